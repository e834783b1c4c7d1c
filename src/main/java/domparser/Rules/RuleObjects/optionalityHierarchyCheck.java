/*
 * Checks that the Optionality codes of node A and node B follow a constraint hierarchy. The
 * allowed pairs are X to X, R to R, RE to R or RE, C to C or R, CE to CE, RE or R, and O to any of
 * O, X, R, RE, C or CE. Any other pairing, including unknown codes, fails. Missing attributes,
 * disallowed pairs and read errors all come back as false; no exception leaves the method.
 */
package domparser.Rules.RuleObjects;

import domparser.ca.uhn.hl7v2.HL7Exception;
import domparser.ca.uhn.hl7v2.model.DocumentObject;

public class optionalityHierarchyCheck extends AbstractRuleObject
{

    public optionalityHierarchyCheck(DocumentObject profileA,
            DocumentObject profileB) throws HL7Exception
    {
        this.name = "optionalityHierarchyCheck";
        this.Description = "If the node(s) has/have an optionality, they must follow a constrain hierarchy.";
        this.profileA = profileA;
        this.profileB = profileB;
    }

    public Boolean executeRule()
    {
        System.out.println("Executing.");

        String attributename = "Optionality";
        // Both nodes must define Optionality, otherwise the result is false and no values are
        // read.
        if ((this.profileA.attributes.attributeExists(attributename) && this.profileB.attributes.attributeExists(attributename)))
        {
            // ret starts false, so a pair that no block below accepts, such as A=R with B=RE,
            // stays false. Since valueA can equal only one code, at most one block changes ret.
            boolean ret = false;
            try
            {
                // Any exception while reading the values is caught below and turns into false.
                String valueA = this.profileA.attributes.getAttribute(attributename).getValue();
                String valueB = this.profileB.attributes.getAttribute(attributename).getValue();

                System.out.println(valueA);
                System.out.println(valueB);

                //Simple checks
                if (valueA.equals("X") && valueB.equals("X"))
                {
                    ret = true;
                }
                if (valueA.equals("R") && valueB.equals("R"))
                {
                    ret = true;
                }

                //RE->R, RE->RE valid
                if (valueA.equals("RE"))
                {
                    // Example: A=RE and B=C gives ret false, which leads to the throw further
                    // down, the catch, and a false result.
                    if (valueB.equals("R") || valueB.equals("RE"))
                    {
                        ret = true;
                    }
                    else
                    {
                        ret = false;
                    }
                }

                //C->C, C->R valid
                if (valueA.equals("C"))
                {
                    if (valueB.equals("C") || valueB.equals("R"))
                    {
                        ret = true;
                    }
                    else
                    {
                        ret = false;
                    }
                }

                //CE-> CE, CE -> R, CE->RE valid
                if (valueA.equals("CE"))
                {
                    if (valueB.equals("CE") || valueB.equals("RE") || valueB.equals("R"))
                    {
                        ret = true;
                    }
                    else
                    {
                        ret = false;
                    }
                }

                if (valueA.equals("O"))
                {
                    if (valueB.equals("O") || valueB.equals("X") || valueB.equals("R") || valueB.equals("RE") || valueB.equals("C") || valueB.equals("CE"))
                    {
                        ret = true;
                    }
                    else
                    {
                        ret = false;
                    }
                }


                // The throw only jumps to the catch below, which prints the message and returns
                // false.
                if (ret == false)
                {
                    throw new HL7Exception("Optionality hierachy rule defied.");
                }
            }
            catch (Exception e)
            {
                System.out.println("Exception:" + e.getMessage());
                return new Boolean(false);
            }
            // Reached only when ret is true.
            return new Boolean(ret);
        }
        else
        {
            return new Boolean(false);
        }
    }

}
