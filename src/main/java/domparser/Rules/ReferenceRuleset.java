/*
 * Builds the reference rule set by adding childCountCheck, compareNameAttribute and
 * compareConformanceTypeAttribute with active false. Class lookups by name happen only while each
 * static cache field is null. An addRule failure is rethrown as HL7Exception prefixed "Reference
 * Ruleset: ", and a class that cannot be found escapes as NoClassDefFoundError.
 */
package domparser.Rules;

import domparser.ca.uhn.hl7v2.HL7Exception;

public class ReferenceRuleset extends AbstractRuleset {
    
    /**
     * Cached per class and shared by all ReferenceRuleset instances.
     */
    static Class childCountCheckClass, compareNameAttributeClass,  compareConformanceTypeAttributeClass;

    public ReferenceRuleset() throws HL7Exception {
        
        try {
            this.addRule("childCountCheck", (ReferenceRuleset.childCountCheckClass == null ? ReferenceRuleset.childCountCheckClass = ReferenceRuleset.loadClass("domparser.Rules.RuleObjects.childCountCheck")
                        : ReferenceRuleset.childCountCheckClass), new Boolean(false));
            this.addRule("compareNameAttribute", (ReferenceRuleset.compareNameAttributeClass == null ? ReferenceRuleset.compareNameAttributeClass = ReferenceRuleset.loadClass("domparser.Rules.RuleObjects.compareNameAttribute")
                    : ReferenceRuleset.compareNameAttributeClass), new Boolean(false));
            this.addRule("compareConformanceTypeAttribute", (ReferenceRuleset.compareConformanceTypeAttributeClass == null ? ReferenceRuleset.compareConformanceTypeAttributeClass = ReferenceRuleset.loadClass("domparser.Rules.RuleObjects.compareConformanceTypeAttribute")
                    : ReferenceRuleset.compareConformanceTypeAttributeClass), new Boolean(false));
        } catch (Exception e) {
            // Rewraps with a prefix naming this ruleset; only the original message is kept.
            throw new HL7Exception("Reference Ruleset: " + e.getMessage());
        }
    }
    
    /**
     * ClassNotFoundException becomes an Error here, so a missing rule class is not converted to an
     * HL7Exception by the constructor.
     */
    static Class loadClass(final String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
