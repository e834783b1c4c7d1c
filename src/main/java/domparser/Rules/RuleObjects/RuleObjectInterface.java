package domparser.Rules.RuleObjects;

import domparser.ca.uhn.hl7v2.HL7Exception;

/**
 * Every rule object reports its outcome through executeRule; false means the rule does not hold.
 */
public interface RuleObjectInterface
{
    //when this rule object is called it will process
    //and then return whether the rule holds
    public Boolean executeRule()throws HL7Exception;
    
}
