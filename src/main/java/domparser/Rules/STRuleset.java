/*
 * Builds the rule set for ST from childCountCheck, compareNameAttribute and
 * compareConformanceTypeAttribute, all registered inactive. Each class is loaded by name on first
 * use and cached statically. An addRule failure becomes an HL7Exception prefixed "ST Ruleset: ",
 * while a missing class escapes as NoClassDefFoundError.
 */
package domparser.Rules;

import domparser.ca.uhn.hl7v2.HL7Exception;

public class STRuleset extends AbstractRuleset {
    
    /**
     * Null until the first STRuleset is built, then reused by later instances.
     */
    static Class childCountCheckClass, compareNameAttributeClass,  compareConformanceTypeAttributeClass;

    public STRuleset() throws HL7Exception {
        
        try {
            this.addRule("childCountCheck", (STRuleset.childCountCheckClass == null ? STRuleset.childCountCheckClass = STRuleset.loadClass("domparser.Rules.RuleObjects.childCountCheck")
                        : STRuleset.childCountCheckClass), new Boolean(false));
            this.addRule("compareNameAttribute", (STRuleset.compareNameAttributeClass == null ? STRuleset.compareNameAttributeClass = STRuleset.loadClass("domparser.Rules.RuleObjects.compareNameAttribute")
                    : STRuleset.compareNameAttributeClass), new Boolean(false));
            this.addRule("compareConformanceTypeAttribute", (STRuleset.compareConformanceTypeAttributeClass == null ? STRuleset.compareConformanceTypeAttributeClass = STRuleset.loadClass("domparser.Rules.RuleObjects.compareConformanceTypeAttribute")
                    : STRuleset.compareConformanceTypeAttributeClass), new Boolean(false));
        } catch (Exception e) {
            // Only the message survives, behind a prefix naming this ruleset.
            throw new HL7Exception("ST Ruleset: " + e.getMessage());
        }
    } 
    
    /**
     * Converts the checked ClassNotFoundException to NoClassDefFoundError, which passes through
     * the constructor's catch (Exception) unchanged.
     */
    static Class loadClass(final String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
