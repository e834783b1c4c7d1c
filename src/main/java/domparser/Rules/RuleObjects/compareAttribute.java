/*
 * Rule that checks whether nodes A and B hold equal values for their "Name" attribute. Both nodes
 * must carry the attribute, otherwise the rule is false. Any exception while reading or comparing
 * the values is rethrown as an HL7Exception carrying only the original message.
 */
package domparser.Rules.RuleObjects;

import domparser.ca.uhn.hl7v2.HL7Exception;
import domparser.ca.uhn.hl7v2.model.DocumentObject;

//Get the name of the attribute and its value
//if exists compare text equality
public class compareAttribute extends AbstractRuleObject {
    public compareAttribute(DocumentObject profileA, DocumentObject profileB) throws HL7Exception
    {
        this.name = "compareAttribute";
        this.Description = "Compares text equality of an attribute of the supplied nodes.";
        this.profileA = profileA;
        this.profileB = profileB;
    }
    @Override
    public Boolean executeRule() throws HL7Exception
    {
        boolean ret;
        System.out.println("Executing.");
        try
        {
            String attributename = "Name";
            // A missing attribute on either side fails the rule rather than passing it.
            if(profileA.attributes.attributeExists(attributename) && profileB.attributes.attributeExists(attributename))
            {
                String valueA = profileA.attributes.getAttribute(attributename).getValue();
                String valueB = profileB.attributes.getAttribute(attributename).getValue();
                
                System.out.println(valueA);
                System.out.println(valueB);
               
                // Exact, case-sensitive text comparison: "PID" and "pid" count as different.
                ret =valueA.equals(valueB);
            }
            else
            {
                ret = false;
            }
            return new Boolean(ret);
        }
        catch(Exception e)
        {
            // Callers only need to handle HL7Exception; the original exception type is lost and
            // only its message survives.
            throw new HL7Exception("Rule Execution Errror: " + e.getMessage());
        }
    }
}
