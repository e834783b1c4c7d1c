/*
 * Rule that passes when nodes A and B both carry a "Name" attribute with the same text. If either
 * node lacks it the rule is false, and any exception while reading the values is rethrown as an
 * HL7Exception with only the original message.
 */
package domparser.Rules.RuleObjects;

import domparser.ca.uhn.hl7v2.HL7Exception;
import domparser.ca.uhn.hl7v2.model.DocumentObject;

//Get the name of the attribute and its value
//if exists compare text equality
public class compareNameAttribute extends AbstractRuleObject
{
    public compareNameAttribute(DocumentObject profileA, DocumentObject profileB) throws HL7Exception
    {
        this.name = "compareNameAttribute";
        this.Description = "Compares equality of attribute of the supplied node.";
        this.profileA = profileA;
        this.profileB = profileB;
    }
    
    @Override
    public Boolean executeRule() throws HL7Exception
    {
        System.out.println("Executing.");
        String attributename = "Name";
           
        try
        {
            // Presence on both sides is required; a Name on only one node fails the rule.
            if(profileA.attributes.attributeExists(attributename) && profileB.attributes.attributeExists(attributename))
            {
                String valueA = profileA.attributes.getAttribute(attributename).getValue();
                String valueB = profileB.attributes.getAttribute(attributename).getValue();
                
                System.out.println(valueA);
                System.out.println(valueB);
                
                // Exact, case-sensitive text equality: "MSH" matches "MSH" but not "Msh".
                return new Boolean(valueA.equals(valueB));
            }
            else
            {
                return new Boolean(false);
            }
        }
        catch(Exception e)
        {
            // Wrapping means callers see only HL7Exception, losing the original exception type.
            throw new HL7Exception("Rule Execution Errror: " + e.getMessage());
        }
    }
}
