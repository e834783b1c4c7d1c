/*
 * Builds the postcondition rule set by registering childCountCheck, compareNameAttribute and
 * compareConformanceTypeAttribute, all inactive. Rule classes are looked up by name only while
 * their static cache field is null, then reused. An addRule failure becomes an HL7Exception
 * prefixed "Postcondition Ruleset: ", while a missing class surfaces as NoClassDefFoundError.
 */
package domparser.Rules;

import domparser.ca.uhn.hl7v2.HL7Exception;

public class PostconditionRuleset extends AbstractRuleset {
    
    /**
     * Per-class cache: each field is assigned inside the ternary the first time the constructor
     * finds it null.
     */
    static Class childCountCheckClass, compareNameAttributeClass,  compareConformanceTypeAttributeClass;

    public PostconditionRuleset() throws HL7Exception {
        
        try {
            this.addRule("childCountCheck", (PostconditionRuleset.childCountCheckClass == null ? PostconditionRuleset.childCountCheckClass = PostconditionRuleset.loadClass("domparser.Rules.RuleObjects.childCountCheck")
                        : PostconditionRuleset.childCountCheckClass), new Boolean(false));
            this.addRule("compareNameAttribute", (PostconditionRuleset.compareNameAttributeClass == null ? PostconditionRuleset.compareNameAttributeClass = PostconditionRuleset.loadClass("domparser.Rules.RuleObjects.compareNameAttribute")
                    : PostconditionRuleset.compareNameAttributeClass), new Boolean(false));
            this.addRule("compareConformanceTypeAttribute", (PostconditionRuleset.compareConformanceTypeAttributeClass == null ? PostconditionRuleset.compareConformanceTypeAttributeClass = PostconditionRuleset.loadClass("domparser.Rules.RuleObjects.compareConformanceTypeAttribute")
                    : PostconditionRuleset.compareConformanceTypeAttributeClass), new Boolean(false));
        } catch (Exception e) {
            // Keeps only the message of the failure, so callers see which ruleset failed but not
            // the original exception type.
            throw new HL7Exception("Postcondition Ruleset: " + e.getMessage());
        }
    }
    
    /**
     * Converts ClassNotFoundException to NoClassDefFoundError, an Error that the constructor's
     * catch (Exception) lets through as is.
     */
    static Class loadClass(final String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
    
}
