/*
 * Rule that passes only when both nodes carry a Max attribute; the attribute's value is never
 * read.
 */
package domparser.Rules.RuleObjects;

import domparser.ca.uhn.hl7v2.HL7Exception;
import domparser.ca.uhn.hl7v2.model.DocumentObject;

public class existenceMaxAttribute  extends AbstractRuleObject {

    public existenceMaxAttribute(DocumentObject profileA, DocumentObject profileB) throws HL7Exception
    {
        this.name = "existenceMaxAttribute";
        this.Description = "Determines if a Max Attribute is present.";
        this.profileA = profileA;
        this.profileB = profileB;
    }
    
    @Override
    public Boolean executeRule() 
    {
        System.out.println("Executing.");
        String attributename = "Max";

        // A with Max and B without gives false; compareMinMaxAttribute runs this as a guard before
        // reading Max values.
        if(profileA.attributes.attributeExists(attributename) && profileB.attributes.attributeExists(attributename))
        {
            return new Boolean(true);
        }
        else
        {
            return new Boolean(false);
        }
    }
}
