package domparser.Rules.RuleObjects;

import domparser.ca.uhn.hl7v2.HL7Exception;
import domparser.ca.uhn.hl7v2.model.DocumentObject;

/*
    Checks the element count of the children of a given element.
    This particular check only checks for the 1st level children.


*/
public class childCountCheck extends AbstractRuleObject
{
    public childCountCheck(DocumentObject profileA, DocumentObject profileB) throws HL7Exception
    {
        this.name = "childCountCheck";
        this.Description = "Checks the number of 1st level children from a given tree.";
        this.profileA = profileA;
        this.profileB = profileB;
    }
    
    @Override
    public Boolean executeRule()
    {
        // Unlike the typed child counts, this compares all first-level children and never checks
        // that the element names match.
        System.out.println("Executing.");
        System.out.println("Num child profileA:" + profileA.numChild());
        System.out.println("Num child profileB:" + profileB.numChild());
        // numChild is called again after logging; A passes with at least as many children as B,
        // e.g. 4 against 4 passes.
        Boolean ret = new Boolean(profileA.numChild() >= profileB.numChild());
        return ret;
    }
}
