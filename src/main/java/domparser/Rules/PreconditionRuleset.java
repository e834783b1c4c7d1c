/*
 * Builds the precondition rule set from three rule classes, childCountCheck, compareNameAttribute
 * and compareConformanceTypeAttribute, each with active false. The first instance loads each class
 * by name into a static field, and later instances reuse it. An addRule failure is rethrown as
 * HL7Exception prefixed "Precondition Ruleset: ", and a missing class escapes as
 * NoClassDefFoundError.
 */
package domparser.Rules;

import domparser.ca.uhn.hl7v2.HL7Exception;

public class PreconditionRuleset extends AbstractRuleset {
    
    /**
     * Static, so the Class.forName cost is paid once for this ruleset class.
     */
    static Class childCountCheckClass, compareNameAttributeClass,  compareConformanceTypeAttributeClass;

    public PreconditionRuleset() throws HL7Exception {
        
        try {
            this.addRule("childCountCheck", (PreconditionRuleset.childCountCheckClass == null ? PreconditionRuleset.childCountCheckClass = PreconditionRuleset.loadClass("domparser.Rules.RuleObjects.childCountCheck")
                        : PreconditionRuleset.childCountCheckClass), new Boolean(false));
            this.addRule("compareNameAttribute", (PreconditionRuleset.compareNameAttributeClass == null ? PreconditionRuleset.compareNameAttributeClass = PreconditionRuleset.loadClass("domparser.Rules.RuleObjects.compareNameAttribute")
                    : PreconditionRuleset.compareNameAttributeClass), new Boolean(false));
            this.addRule("compareConformanceTypeAttribute", (PreconditionRuleset.compareConformanceTypeAttributeClass == null ? PreconditionRuleset.compareConformanceTypeAttributeClass = PreconditionRuleset.loadClass("domparser.Rules.RuleObjects.compareConformanceTypeAttribute")
                    : PreconditionRuleset.compareConformanceTypeAttributeClass), new Boolean(false));
        } catch (Exception e) {
            // Only the message is passed on; the original exception and its trace are not
            // attached.
            throw new HL7Exception("Precondition Ruleset: " + e.getMessage());
        }
    }
    
    /**
     * Turns the checked lookup failure into an Error, so it skips the constructor's catch
     * (Exception) and gets no prefix.
     */
    static Class loadClass(final String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
