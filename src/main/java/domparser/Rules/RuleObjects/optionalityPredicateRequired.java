package domparser.Rules.RuleObjects;

import domparser.ca.uhn.hl7v2.HL7Exception;
import domparser.ca.uhn.hl7v2.model.DocumentObject;

/**
 * Simple rule that checks that conditional nodes (C or CE) have a Predicate
 * child node.
 */
public class optionalityPredicateRequired extends AbstractRuleObject
{

    public optionalityPredicateRequired(DocumentObject profileA,
            DocumentObject profileB) throws HL7Exception
    {
        this.name = "optionalityPredicateRequired";
        this.Description = "If the node(s) has/have an optionality of C or CE, it must also have a Predicate child node.";
        this.profileA = profileA;
        this.profileB = profileB;
    }

    /**
     * Fails when either node lacks Optionality; otherwise each conditional node needs a Predicate
     * child.
     */
    public Boolean executeRule()
    {
        System.out.println("Executing.");

        String attributename = "Optionality";
        //if either is false, the answer is false for all.
        if ((this.profileA.attributes.attributeExists(attributename) && this.profileB.attributes.attributeExists(attributename)))
        {
            try
            {
                String valueA = this.profileA.attributes.getAttribute(attributename).getValue();
                String valueB = this.profileB.attributes.getAttribute(attributename).getValue();

                System.out.println(valueA);
                System.out.println(valueB);

                boolean proABool = false;
                boolean proBBool = false;

                //Predicate check on Profile A
                if (valueA.equals("C") || valueA.equals("CE"))
                {
                    // getChildren returns null, never an empty array, when no child matches, so
                    // null is the missing-predicate case.
                    DocumentObject[] proAChildren = this.profileA.getChildren("Predicate");
                    if (proAChildren == null)
                    {
                        throw new HL7Exception("Profile A object is conditional but lacks a predicate object.");
                    }
                    // Always true when reached, since a non-null result has at least one element.
                    proABool = (proAChildren.length > 0);
                }
                else
                {
                    //A predicate is either required, or not needed. If not, we set this to be true.
                    proABool = true;
                }

                //Predicate check on Profile B
                if (valueB.equals("C") || valueB.equals("CE"))
                {
                    DocumentObject[] proBChildren = this.profileB.getChildren("Predicate");

                    if (proBChildren == null)
                    {
                        throw new HL7Exception("Profile B object is conditional but lacks a predicate object.");
                    }
                    proBBool = (proBChildren.length > 0);
                }
                else
                {
                    //A predicate is either required, or not needed. If not, we set this to be true.
                    proBBool = true;
                }

                // Both sides must pass; a non-conditional side counts as passing.
                return new Boolean(proABool && proBBool);

            }
            catch (Exception e)
            {
                System.out.println("Exception:" + e.getMessage());
                return new Boolean(false);
            }
        }
        else
        {
            return new Boolean(false);
        }
    }

}
