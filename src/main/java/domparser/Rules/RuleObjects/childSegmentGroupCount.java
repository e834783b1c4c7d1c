/*
 * Rule that passes when nodes A and B have the same element name and A has at least as many
 * SegGroup children as B, counted through numChild. Any mismatch in names, or an exception during
 * counting, returns false instead of raising it.
 */
package domparser.Rules.RuleObjects;

import domparser.ca.uhn.hl7v2.HL7Exception;
import domparser.ca.uhn.hl7v2.model.DocumentObject;

public class childSegmentGroupCount extends AbstractRuleObject {

    public childSegmentGroupCount(DocumentObject profileA, DocumentObject profileB) throws HL7Exception
    {
        this.name = "childSegmentGroupCount";
        this.Description = "Checks the number of segmentgroup-type children from the 1st level children from a given tree.";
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
        
        // The child type is matched by this exact string, so it must agree with the name numChild
        // counts.
        String element = "SegGroup";
        if(eleA.equals(eleB))
        {
            try
            {
                int proA = profileA.numChild(element);
                System.out.println(proA);
                
                int proB = profileB.numChild(element);
                System.out.println(proB);
                
                // For example 2 SegGroups in A and 2 in B passes, 1 in A and 2 in B fails.
                ret = new Boolean(proA >= proB);
                return ret;
            }
            catch(Exception e)
            {
                // The error is printed and the rule reports false.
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
