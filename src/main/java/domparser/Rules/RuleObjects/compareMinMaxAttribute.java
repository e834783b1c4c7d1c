package domparser.Rules.RuleObjects;

import domparser.ca.uhn.hl7v2.HL7Exception;
import domparser.ca.uhn.hl7v2.model.DocumentObject;

/**
 * Passes only when B's Min..Max range fits inside A's range.
 */
public class compareMinMaxAttribute  extends AbstractRuleObject {

    public compareMinMaxAttribute(DocumentObject profileA, DocumentObject profileB) throws HL7Exception
    {
        this.name = "compareMinMaxAttribute";
        this.Description = "Ensures that the min-max range of Profile A is being constrained by the min-max range of Profile B.";
        this.profileA = profileA;
        this.profileB = profileB;
    }
    
    /*
    When the rule object is called it will process and then 
    return whether the rule has been followed.
    
    The rule is broken if the following happens:
    
    Does not contain an existing min-max attribute.
    Does not have a Min value less than the Max Value
    
    In cases where min-max ranges cannot be compared, exceptions are not thrown
    but the rule automatically returns false;
    */
    
   
        @Override
    public Boolean executeRule() throws HL7Exception
    {
        System.out.println("Executing.");
        try
        {
            boolean ret = true;
            
            //Check if min max attributes exists
            ret = ret && (new existenceMinAttribute(profileA, profileB)).executeRule();
            // The short-circuit skips the Max check once the Min check has failed.
            ret = ret && (new existenceMaxAttribute(profileA, profileB)).executeRule();
            
            if(ret)
            {
                boolean result = false;
                //get the min, max
                String minA  = profileA.attributes.getAttribute("Min").getValue();
                // The Min check covers Min only; missing Max is caught by the second existence
                // check.
                String minB  = profileB.attributes.getAttribute("Min").getValue();

                String maxA  = profileA.attributes.getAttribute("Max").getValue();
                String maxB  = profileB.attributes.getAttribute("Max").getValue();
                
                try
                {
                    int intminA = Integer.valueOf(minA);
                    int intminB = Integer.valueOf(minB);
                    
                    // Negative minimums on either side fail the rule.
                    if( (intminA >= 0) && (intminB >=0))
                    {
                        // An asterisk in Max means unbounded; it is matched as text before any
                        // numeric parse.
                        if(maxA.equals("*")) //maxA is unbounded
                        {
                            if(maxB.equals("*"))
                                result = intminA <= intminB;
                            else
                            {
                                int intmaxB = Integer.valueOf(maxB);
                                // Against an unbounded A, B needs a Min no lower than A's and a
                                // Max no lower than its own Min, e.g. A 0..* against B 1..5
                                // passes.
                                result = (intminA <= intminB) && 
                                        (intmaxB >=0) &&
                                        (intminB <= intmaxB);
                            }
                        }
                        else //maxA is a bounded number
                        {
                            int intmaxA = Integer.valueOf(maxA);
                            // An unbounded B cannot fit inside a bounded A, so this always fails.
                            if (maxB.equals("*")) //maxB>maxA
                            {
                                result = false;
                                System.out.println("MaxB > MaxA in " + profileA.getElement());
                            }
                            else
                            {
                                int intmaxB = Integer.valueOf(maxB);
                                // Both bounded: B must sit inside A and both Max values must be
                                // above zero, e.g. A 0..5 against B 1..3 passes, but A 0..0 fails.
                                result = ((intminA <= intminB) )&&
                                         ((intmaxA >= intmaxB) )&&
                                         (intmaxA > 0) && 
                                         (intmaxB > 0) &&
                                         (intminA <= intmaxA) &&
                                         (intminB <= intmaxB);
                            }
                        } 
                    }
                    else
                    {
                        result = false;
                        // Reached for negative minimums, though the message speaks of missing
                        // attributes.
                        System.out.println("Min/Max don't exist in" + profileA.getElement());
                    }
                }
                catch(Exception e)
                {
                    System.out.println("Cast exception.");
                    // Non-numeric Min or Max text fails the rule instead of throwing.
                    return new Boolean(false);
                }
                return new Boolean(ret && result);
            }
            else //MinMax attributes don't exists!
            {
                return new Boolean(false);
            }
        }
        catch(Exception e)
        {
            throw new HL7Exception("Rule Execution Errror: " + e.getMessage());
        }
        }
    }
