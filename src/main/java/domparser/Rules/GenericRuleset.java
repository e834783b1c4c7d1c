/*
 * Builds a rule set of four rule classes, childCountCheck, compareNameAttribute,
 * compareConformanceTypeAttribute and compareMinMaxAttribute, all registered with active false.
 * Each class is loaded by name once and cached in a static field. An addRule failure becomes an
 * HL7Exception prefixed "Generic Ruleset: ", and a missing class surfaces as NoClassDefFoundError.
 */
package domparser.Rules;

import domparser.ca.uhn.hl7v2.HL7Exception;

public class GenericRuleset extends AbstractRuleset {
    
    /**
     * Null until the first construction, then reused by every later GenericRuleset.
     */
    static Class childCountCheckClass, compareNameAttributeClass, compareConformanceTypeAttributeClass, compareMinMaxAttributeClass;

    public GenericRuleset() throws HL7Exception {
    
        try { 
            this.addRule("childCountCheck", (GenericRuleset.childCountCheckClass == null ? GenericRuleset.childCountCheckClass = GenericRuleset.loadClass("domparser.Rules.RuleObjects.childCountCheck")
                        : GenericRuleset.childCountCheckClass), new Boolean(false));
            this.addRule("compareNameAttribute", (GenericRuleset.compareNameAttributeClass == null ? GenericRuleset.compareNameAttributeClass = GenericRuleset.loadClass("domparser.Rules.RuleObjects.compareNameAttribute")
                    : GenericRuleset.compareNameAttributeClass), new Boolean(false));
            this.addRule("compareConformanceTypeAttribute", (GenericRuleset.compareConformanceTypeAttributeClass == null ? GenericRuleset.compareConformanceTypeAttributeClass = GenericRuleset.loadClass("domparser.Rules.RuleObjects.compareConformanceTypeAttribute")
                    : GenericRuleset.compareConformanceTypeAttributeClass), new Boolean(false));
            // Unlike the paragraph, note and condition rulesets, this set also registers
            // compareMinMaxAttribute.
            this.addRule("compareMinMaxAttribute", (GenericRuleset.compareMinMaxAttributeClass == null ? GenericRuleset.compareMinMaxAttributeClass = GenericRuleset.loadClass("domparser.Rules.RuleObjects.compareMinMaxAttribute")
                    : GenericRuleset.compareMinMaxAttributeClass), new Boolean(false));
        } catch (Exception e) {
            throw new HL7Exception("Generic Ruleset: " + e.getMessage());
        }
    }
    
    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError, an Error that passes through the
     * constructor's catch (Exception) unchanged.
     */
    static Class loadClass(final String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
