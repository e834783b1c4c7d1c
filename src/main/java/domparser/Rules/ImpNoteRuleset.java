/*
 * Builds a rule set that registers childCountCheck, compareNameAttribute and
 * compareConformanceTypeAttribute, all inactive. Each class is loaded by name the first time it is
 * needed and kept in a static field. An addRule failure is rethrown as HL7Exception prefixed
 * "ImpNote Ruleset: ", while a missing class escapes as NoClassDefFoundError.
 */
package domparser.Rules;

import domparser.ca.uhn.hl7v2.HL7Exception;

public class ImpNoteRuleset extends AbstractRuleset {
    
    /**
     * Static, so each class lookup runs once per ImpNoteRuleset class and not once per instance.
     */
    static Class childCountCheckClass, compareNameAttributeClass,  compareConformanceTypeAttributeClass;

    public ImpNoteRuleset() throws HL7Exception {
        
        try {
            this.addRule("childCountCheck", (ImpNoteRuleset.childCountCheckClass == null ? ImpNoteRuleset.childCountCheckClass = ImpNoteRuleset.loadClass("domparser.Rules.RuleObjects.childCountCheck")
                        : ImpNoteRuleset.childCountCheckClass), new Boolean(false));
            this.addRule("compareNameAttribute", (ImpNoteRuleset.compareNameAttributeClass == null ? ImpNoteRuleset.compareNameAttributeClass = ImpNoteRuleset.loadClass("domparser.Rules.RuleObjects.compareNameAttribute")
                    : ImpNoteRuleset.compareNameAttributeClass), new Boolean(false));
            this.addRule("compareConformanceTypeAttribute", (ImpNoteRuleset.compareConformanceTypeAttributeClass == null ? ImpNoteRuleset.compareConformanceTypeAttributeClass = ImpNoteRuleset.loadClass("domparser.Rules.RuleObjects.compareConformanceTypeAttribute")
                    : ImpNoteRuleset.compareConformanceTypeAttributeClass), new Boolean(false));
        } catch (Exception e) {
            // The prefix tells which of the similar rulesets failed; the original exception object
            // is dropped and only its message is kept.
            throw new HL7Exception("ImpNote Ruleset: " + e.getMessage());
        }
    }
    
    /**
     * Turns the checked lookup failure into an Error, which the constructor's catch (Exception)
     * does not wrap.
     */
    static Class loadClass(final String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
