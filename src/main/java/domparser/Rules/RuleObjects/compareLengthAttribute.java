package domparser.Rules.RuleObjects;

import domparser.ca.uhn.hl7v2.HL7Exception;
import domparser.ca.uhn.hl7v2.model.DocumentObject;

public class compareLengthAttribute extends AbstractRuleObject
{

    public compareLengthAttribute(DocumentObject profileA, DocumentObject profileB) throws HL7Exception
    {
        this.name = "compareLengthAttribute";
        this.Description = "Compares text equality of an attribute of the supplied nodes.";
        this.profileA = profileA;
        this.profileB = profileB;
    }
    
    @Override
    public Boolean executeRule() throws HL7Exception
    {
        System.out.println("Executing.");
        try
        {
            String attributename = "Length";
            boolean result = true;
            
            //check if the nodes have this attribute
            boolean proAattribexist = profileA.attributes.attributeExists(attributename);
            // Presence table: both present compares numerically, only B fails, only A or neither
            // passes.
            boolean proBattribexist = profileB.attributes.attributeExists(attributename);
            
            /*
            1. If both profiles have the length attribute, Profile A's length 
            must be at least Profile B's length.
            2. If only Profile B has the attribute, the result is false.
            3. Otherwise the result is true.
            */
            if(proAattribexist && proBattribexist)
            {
                String valueA = profileA.attributes.getAttribute(attributename).getValue();
                String valueB = profileB.attributes.getAttribute(attributename).getValue();
                System.out.println(valueA);
                System.out.println(valueB);
                int intvalueA = 0;
                int intvalueB = 0;
                try
                {
                    // Non-numeric text, such as an empty value, throws here and is caught just
                    // below.
                    intvalueA = Integer.valueOf(valueA);
                    intvalueB = Integer.valueOf(valueB);
                    // A may be longer or equal, not shorter, e.g. 20 against 10 passes and 10
                    // against 20 fails.
                    result = (intvalueA >= intvalueB);
                }
                catch(Exception e)
                {
                    System.out.println("Exception/cast error: " + e.getMessage());
                    // Unparseable lengths fail the rule and are not rethrown like outer errors.
                    return new Boolean(false);
                }
            }
            else
            {
                //only a missing attribute in A while B has it fails
                if (!proAattribexist && proBattribexist)
                    result = false;
                else
                    result = true;
            }
            return new Boolean(result);
        }
        catch(Exception e)
        {
            // Errors outside the number parsing reach the caller as HL7Exception.
            throw new HL7Exception("Rule Execution Errror: " + e.getMessage());
        }
    }
}
