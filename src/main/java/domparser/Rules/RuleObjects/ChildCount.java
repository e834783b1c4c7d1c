package domparser.Rules.RuleObjects;

import domparser.ca.uhn.hl7v2.HL7Exception;
import domparser.ca.uhn.hl7v2.model.DocumentObject;

/*
    Checks the element count of the children of a given element.
    This particular check only checks for the 1st level children.


*/
public class ChildCount extends AbstractRuleObject
{
    /**
     * The implicit super() call still builds two default DocumentObjects before these assignments.
     */
    public ChildCount(DocumentObject profileA, DocumentObject profileB) throws HL7Exception
    {
        this.name = "ChildCount";
        this.Description = "Checks the number of element-type children from the 1st level children from a given tree.";
        this.profileA = profileA;
        this.profileB = profileB;
    }
    
    @Override
    public Boolean executeRule()
    {
        boolean ret;
        System.out.println("Executing.");
        // The rule only applies when both nodes carry the same element name; otherwise it fails
        // without counting.
        String eleA = profileA.getElement();
        String eleB = profileB.getElement();
        
        if(eleA.equals(eleB))
        {
            try
            {
                // Counts every element-type child, whatever its name.
                int proA = profileA.numChild();
                System.out.println(proA);
                
                int proB = profileB.numChild();
                System.out.println(proB);
                
                // Passes when A has at least as many children as B, so equal counts pass,
                // e.g. 3 against 3.
                ret = new Boolean(proA >= proB);
                return ret;
            }
            catch(Exception e)
            {
                // Any counting failure is logged and reported as a failed rule instead of being
                // thrown.
                System.out.println("Exception" + e.getMessage());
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
