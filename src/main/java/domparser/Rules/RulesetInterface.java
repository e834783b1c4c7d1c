/*
 * Contract for a ruleset that stores rule classes under names, each with an active flag, and
 * returns them by name, as arrays, or filtered to the active ones.
 */
package domparser.Rules;

import domparser.ca.uhn.hl7v2.HL7Exception;

public interface RulesetInterface {
    
    void addRule(final String name, final Class r, final Boolean active) throws HL7Exception;
    
    Class getRule(final String rulename) throws HL7Exception;
    
    String[] getRuleNames() throws HL7Exception;
    
    Class[] getAllActiveRules() throws HL7Exception;
    
    void trimArrays();
    
    Class[] getClasses() throws HL7Exception;
    
    Boolean[] getActiveArray() throws HL7Exception;
}
