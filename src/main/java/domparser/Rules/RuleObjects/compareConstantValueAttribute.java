package domparser.Rules.RuleObjects;

import domparser.ca.uhn.hl7v2.HL7Exception;
import domparser.ca.uhn.hl7v2.model.DocumentObject;

public class compareConstantValueAttribute extends AbstractRuleObject {

    public compareConstantValueAttribute(DocumentObject profileA, DocumentObject profileB) throws HL7Exception
    {
        this.name = "compareConstantValueAttribute";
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
            String attributename = "ConstantValue";
            boolean result = true;
            
            //check if the nodes have this attribute
            boolean proAattribexist = profileA.attributes.attributeExists(attributename);
            // The four presence cases give: both present compares, only B fails, only A passes,
            // neither passes.
            boolean proBattribexist = profileB.attributes.attributeExists(attributename);
            
            /*
            1. Compare Profile B's constant value with Profile A's constant value only if 
            both profiles have the constant value attribute.
            2. If only Profile B has a constant value attribute, the result is false.
            3. Otherwise the result is true.
            */
            if(proAattribexist && proBattribexist)
            {
                String valueA = profileA.attributes.getAttribute(attributename).getValue();
                String valueB = profileB.attributes.getAttribute(attributename).getValue();
                System.out.println(valueA);
                System.out.println(valueB);
                // Exact text equality; values differing only in case or spacing fail.
                result =valueA.equals(valueB);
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
            // Attribute lookup failures surface as HL7Exception rather than a false result.
            throw new HL7Exception("Rule Execution Errror: " + e.getMessage());
        }
    }
}
