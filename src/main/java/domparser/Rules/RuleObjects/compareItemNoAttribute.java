package domparser.Rules.RuleObjects;

import domparser.ca.uhn.hl7v2.HL7Exception;
import domparser.ca.uhn.hl7v2.model.DocumentObject;

public class compareItemNoAttribute extends AbstractRuleObject
{

    public compareItemNoAttribute(DocumentObject profileA, DocumentObject profileB) throws HL7Exception
    {
        this.name = "compareItemNoAttribute";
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
            String attributename = "ItemNo";
            boolean result = true;
            
            //check if the nodes have this attribute
            boolean proAattribexist = profileA.attributes.attributeExists(attributename);
            // Same presence table as the ConstantValue rule: only B having ItemNo fails, only A or
            // neither passes.
            boolean proBattribexist = profileB.attributes.attributeExists(attributename);
            
            /*
            1. Compare Profile B's value with Profile A's value only if 
            both profiles have the attribute.
            2. If only Profile B has the attribute, the result is false.
            3. Otherwise the result is true.
            */
            if(proAattribexist && proBattribexist)
            {
                String valueA = profileA.attributes.getAttribute(attributename).getValue();
                String valueB = profileB.attributes.getAttribute(attributename).getValue();
                System.out.println(valueA);
                System.out.println(valueB);
                // Compared as text, so numerically equal values written differently, such as 1 and
                // 01, fail.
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
            // Lookup failures are rethrown as HL7Exception instead of yielding false.
            throw new HL7Exception("Rule Execution Errror: " + e.getMessage());
        }
    }
}
