/*
 * Builds the predicate rule set: childCountCheck, compareNameAttribute and
 * compareConformanceTypeAttribute are registered, all with active false. Each class is loaded by
 * name once into a static field and then reused. An addRule failure is rethrown as HL7Exception
 * prefixed "Predicate Ruleset: ", while a missing class escapes as NoClassDefFoundError.
 */
package domparser.Rules;

import domparser.ca.uhn.hl7v2.HL7Exception;

public class PredicateRuleset extends AbstractRuleset {
    
    /**
     * Null until the first construction assigns it; after that, every instance passes the same
     * Class to addRule.
     */
    static Class childCountCheckClass, compareNameAttributeClass,  compareConformanceTypeAttributeClass;

    public PredicateRuleset() throws HL7Exception {
        
        try {
            this.addRule("childCountCheck", (PredicateRuleset.childCountCheckClass == null ? PredicateRuleset.childCountCheckClass = PredicateRuleset.loadClass("domparser.Rules.RuleObjects.childCountCheck")
                        : PredicateRuleset.childCountCheckClass), new Boolean(false));
            this.addRule("compareNameAttribute", (PredicateRuleset.compareNameAttributeClass == null ? PredicateRuleset.compareNameAttributeClass = PredicateRuleset.loadClass("domparser.Rules.RuleObjects.compareNameAttribute")
                    : PredicateRuleset.compareNameAttributeClass), new Boolean(false));
            this.addRule("compareConformanceTypeAttribute", (PredicateRuleset.compareConformanceTypeAttributeClass == null ? PredicateRuleset.compareConformanceTypeAttributeClass = PredicateRuleset.loadClass("domparser.Rules.RuleObjects.compareConformanceTypeAttribute")
                    : PredicateRuleset.compareConformanceTypeAttributeClass), new Boolean(false));
        } catch (Exception e) {
            // The prefix names this ruleset; the original exception is reduced to its message.
            throw new HL7Exception("Predicate Ruleset: " + e.getMessage());
        }
    }
    
    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError, which is not an Exception, so the
     * catch above does not handle it.
     */
    static Class loadClass(final String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
