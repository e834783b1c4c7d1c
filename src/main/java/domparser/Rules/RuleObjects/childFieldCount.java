/*
 * Rule that passes when nodes A and B share an element name and A has at least as many Field
 * children as B, counted with numChild("Field"). Differing names or any exception during counting
 * make the result false.
 */
package domparser.Rules.RuleObjects;

import domparser.ca.uhn.hl7v2.HL7Exception;
import domparser.ca.uhn.hl7v2.model.DocumentObject;

public class childFieldCount  extends AbstractRuleObject
{
        public childFieldCount(DocumentObject profileA, DocumentObject profileB) throws HL7Exception
        {
        this.name = "childFieldCount";
        this.Description = "Checks the number of field-type children from the 1st level children from a given tree.";
        this.profileA = profileA;
        this.profileB = profileB;
        }

    @Override
    public Boolean executeRule() 
    {
        Boolean ret;
        System.out.println("Executing.");
        String eleA = profileA.getElement();
        String eleB = profileB.getElement();
        
        String element = "Field";
        // The element names must match exactly, case included, before any counting happens.
        if(eleA.equals(eleB))
        {
            try
            {
                int proA = profileA.numChild(element);
                System.out.println(proA);
                
                int proB = profileB.numChild(element);
                System.out.println(proB);
                
                // Equal counts pass: A with 4 Fields against B with 4 passes, while A with 3
                // against B with 4 fails.
                ret = new Boolean(proA >= proB);
                return ret;
            }
            catch(Exception e)
            {
                // The exception is only printed, then reported as a failed rule instead of being
                // rethrown.
                System.out.println("Exception:" + e.getMessage());
                ret = new Boolean(false);
                return ret;
            }
        }
        else
        {
            ret = new Boolean(false);
        }
        return ret;
    }
    
}
