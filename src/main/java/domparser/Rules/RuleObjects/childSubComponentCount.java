/*
 * Rule that passes when nodes A and B have the same element name and A has at least as many
 * SubComponent children as B, counted with numChild. A name mismatch or any exception while
 * counting yields false, so the method returns a result instead of throwing.
 */
package domparser.Rules.RuleObjects;

import domparser.ca.uhn.hl7v2.HL7Exception;
import domparser.ca.uhn.hl7v2.model.DocumentObject;

public class childSubComponentCount extends AbstractRuleObject
{
    public childSubComponentCount(DocumentObject profileA, DocumentObject profileB) throws HL7Exception
    {
        this.name = "childSubComponentCount";
        this.Description = "Checks the number of subcomponent-type children from the 1st level children from a given tree.";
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
        
        String element = "SubComponent";
        // Different element names end the check with false before any counting.
        if(eleA.equals(eleB))
        {
            try
            {
                int proA = profileA.numChild(element);
                System.out.println(proA);
                
                int proB = profileB.numChild(element);
                System.out.println(proB);
                
                // A needs at least B's count: 6 SubComponents against 6 passes, 5 against 6 fails.
                ret = new Boolean(proA >= proB);
                return ret;
            }
            catch(Exception e)
            {
                // Counting failures are printed and reported as a broken rule.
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
