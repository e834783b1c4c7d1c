package domparser.Rules.RuleObjects;

import domparser.ca.uhn.hl7v2.HL7Exception;
import domparser.ca.uhn.hl7v2.model.DocumentObject;

/**
 * Simple rule that checks the Min values against the optionality of both nodes.
 */
public class optionalityMinMaxProperty extends AbstractRuleObject
{

    public optionalityMinMaxProperty(DocumentObject profileA,
            DocumentObject profileB) throws HL7Exception
    {
        this.name = "optionalityMinMaxProperty";
        this.Description = "Ensures that for a given optionality, the Min/Max values coincide.";
        this.profileA = profileA;
        this.profileB = profileB;
    }

    /**
     * Checks that required nodes have a Min value of at least 1.
     * @return true if both nodes have valid Min values for their optionality
     * @throws domparser.ca.uhn.hl7v2.HL7Exception
     */
    public Boolean executeRule() throws HL7Exception
    {
        System.out.println("Executing.");

        try
        {
            boolean ret = true;

            //Rule level check - to ensure that the Min and Optionality attributes exist.
            ret = ret && (new existenceMinAttribute(this.profileA, this.profileB)).executeRule();
            // Optionality must exist on both nodes as well as Min, otherwise the result is false.
            ret = ret && (this.profileA.attributes.attributeExists("Optionality") && this.profileB.attributes.attributeExists("Optionality"));

            if (ret)
            {
                boolean result = false;

                //Get all appropriate attributes.
                String minA = this.profileA.attributes.getAttribute("Min").getValue();
                String minB = this.profileB.attributes.getAttribute("Min").getValue();
                String optionA = this.profileA.attributes.getAttribute("Optionality").getValue();
                String optionB = this.profileB.attributes.getAttribute("Optionality").getValue();

                try
                {
                    //Min values must parse as integers and must not be negative.
                    int intminA = Integer.valueOf(minA);
                    int intminB = Integer.valueOf(minB);

                    // A negative Min on either side fails regardless of optionality.
                    if ((intminA >= 0) && (intminB >= 0))
                    {
                        //This is where the actual bulk of logic is done.
                        //if its required, the number must be greater than 0. Otherwise we just check
                        if (optionA.equals("R"))
                        {
                            // A required node needs Min of at least 1; for example R with Min 0
                            // fails, while O with Min 0 passes.
                            result = intminA >= 1;
                        }
                        else
                        {
                            result = true;
                        }

                        if (optionB.equals("R"))
                        {
                            result = result && (intminB >= 1);
                        }
                    }
                    else
                    {
                        result = false;
                        System.out.println("Min value(s) for Profile A and/or profile B are < 0.");
                    }


                }
                catch (Exception e)
                {
                    System.out.println("Cast exception.");
                    return new Boolean(false);
                }

                ret = ret && result;
                return new Boolean(ret);

            }
            else
            {
                return new Boolean(false);
            }

        }
        catch (Exception e)
        {
            // Only errors outside the integer parsing reach here, such as a null Optionality value
            // in equals.
            throw new HL7Exception("Rule Execution Errror: " + e.getMessage());
        }


    }

}
