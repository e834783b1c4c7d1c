/*
 * Rule that passes when nodes A and B have the same element name and A has at least as many
 * Component children as B, as counted by numChild. A name mismatch or any exception while counting
 * gives false instead of an error.
 */
package domparser.Rules.RuleObjects;

import domparser.ca.uhn.hl7v2.HL7Exception;
import domparser.ca.uhn.hl7v2.model.DocumentObject;

public class childComponentCount extends AbstractRuleObject {

    public childComponentCount(DocumentObject profileA, DocumentObject profileB) throws HL7Exception
    {
        this.name = "childComponentCount";
        this.Description = "Checks the number of component-type children from the 1st level children from a given tree.";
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
        
        String element = "Component";
        // Nodes with different element names are never compared; the rule simply fails.
        if(eleA.equals(eleB))
        {
            try
            {
                int proA = profileA.numChild(element);
                System.out.println(proA);
                
                int proB = profileB.numChild(element);
                System.out.println(proB);
                
                // A must match or exceed B: 3 Components in A against 2 in B passes, 2 against 2
                // passes, 1 against 2 fails.
                ret = new Boolean(proA >= proB);
                return ret;
            }
            catch(Exception e)
            {
                // Counting errors are printed and turned into false, so callers see a failed rule
                // rather than an exception.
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
