/*
 * Rule that passes when nodes A and B have the same element name and A holds at least as many
 * Segment children as B, using numChild("Segment") on each. A name mismatch, or any exception
 * while counting, makes the rule fail instead of throwing.
 */
package domparser.Rules.RuleObjects;

import domparser.ca.uhn.hl7v2.HL7Exception;
import domparser.ca.uhn.hl7v2.model.DocumentObject;

//check if profile a has less equal number segment nodes than profile B
public class childSegmentCount extends AbstractRuleObject {

    public childSegmentCount(DocumentObject profileA, DocumentObject profileB) throws HL7Exception
    {
        this.name = "childSegmentCount";
        this.Description = "Checks the number of segment-type children from the 1st level children from a given tree.";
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
        
        String element = "Segment";
        // Without matching element names the counts are not compared and the rule fails.
        if(eleA.equals(eleB))
        {
            try
            {
                int proA = profileA.numChild(element);
                System.out.println(proA);
                
                int proB = profileB.numChild(element);
                System.out.println(proB);
                
                // With A holding 5 Segments and B holding 3 the rule passes; with A at 0 and B at
                // 1 it fails.
                ret = new Boolean(proA >= proB);
                return ret;
            }
            catch(Exception e)
            {
                // Failures while counting are printed and mapped to false.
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
