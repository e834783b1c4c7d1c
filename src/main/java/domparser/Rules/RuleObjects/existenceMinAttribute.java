/*
 * A comparison rule that passes only when both profile nodes carry an attribute named "Min".
 * optionalityMinMaxProperty runs it first, as a precondition, before it reads the Min values.
 */
package domparser.Rules.RuleObjects;

import domparser.ca.uhn.hl7v2.HL7Exception;
import domparser.ca.uhn.hl7v2.model.DocumentObject;

public class existenceMinAttribute extends AbstractRuleObject
{
    public existenceMinAttribute(DocumentObject profileA, DocumentObject profileB)
            throws HL7Exception
    {
        this.name = "existenceMinAttribute";
        this.Description = "Determines if a Min Attribute is present.";
        this.profileA = profileA;
        this.profileB = profileB;
    }

    public Boolean executeRule()
    {
        System.out.println("Executing.");

        String attributename = "Min";
        // Only the presence of the attribute is tested. Its value is never read here, so a
        // non-numeric Min still passes.
        if ((this.profileA.attributes.attributeExists(attributename) && this.profileB.attributes.attributeExists(attributename)))
        {
            return new Boolean(true);
        }
        else
        {
            return new Boolean(false);
        }
    }

}
