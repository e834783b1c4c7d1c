/*
 * Builds the rule set for fields by registering ten rule classes by name, each with an active
 * flag; every rule is active except compareConstantValueAttribute. Each class is looked up by name
 * through loadClass on the first construction and cached in a static field, so later instances
 * reuse the same Class objects. An exception from addRule is rethrown as HL7Exception prefixed
 * "Field Ruleset: ". A missing class escapes as NoClassDefFoundError, because that is an Error and
 * not an Exception.
 */
package domparser.Rules;

import domparser.ca.uhn.hl7v2.HL7Exception;

public class FieldRuleset extends AbstractRuleset {

    /**
     * Cache of loaded rule classes, null until the first constructor run; these fields belong to
     * FieldRuleset alone, so the other rulesets load and hold their own references.
     */
    static Class childComponentCountClass, compareNameAttributeClass, compareDatatypeAttributeClass, compareMinMaxAttributeClass, optionalityPredicateRequiredClass, optionalityHierarchyCheckClass, optionalityMinMaxPropertyClass,
            compareConstantValueAttributeClass, compareItemNoAttributeClass, compareTableAttributeClass;
    
    /**
     * Rules are added in the order of the calls below; if any call throws, construction stops and
     * the partly filled object is never returned.
     */
    public FieldRuleset() throws HL7Exception {
    
        try {
            // Each call checks the cache, loads and stores the class if the cache is null, and
            // passes that Class to addRule; the rule name matches the simple class name under
            // domparser.Rules.RuleObjects.
            this.addRule("childComponentCount", (FieldRuleset.childComponentCountClass == null ? FieldRuleset.childComponentCountClass = FieldRuleset.loadClass("domparser.Rules.RuleObjects.childComponentCount")
                    : FieldRuleset.childComponentCountClass), new Boolean(true));
            this.addRule("compareNameAttribute", (FieldRuleset.compareNameAttributeClass == null ? FieldRuleset.compareNameAttributeClass = FieldRuleset.loadClass("domparser.Rules.RuleObjects.compareNameAttribute")
                    : FieldRuleset.compareNameAttributeClass), new Boolean(true));
            this.addRule("compareDatatypeAttribute", (FieldRuleset.compareDatatypeAttributeClass == null ? FieldRuleset.compareDatatypeAttributeClass = FieldRuleset.loadClass("domparser.Rules.RuleObjects.compareDatatypeAttribute")
                    : FieldRuleset.compareDatatypeAttributeClass), new Boolean(true));
            this.addRule("compareMinMaxAttribute", (FieldRuleset.compareMinMaxAttributeClass == null ? FieldRuleset.compareMinMaxAttributeClass = FieldRuleset.loadClass("domparser.Rules.RuleObjects.compareMinMaxAttribute")
                    : FieldRuleset.compareMinMaxAttributeClass), new Boolean(true));
            this.addRule("optionalityPredicateRequired", (FieldRuleset.optionalityPredicateRequiredClass == null ? FieldRuleset.optionalityPredicateRequiredClass = FieldRuleset.loadClass("domparser.Rules.RuleObjects.optionalityPredicateRequired")
                    : FieldRuleset.optionalityPredicateRequiredClass), new Boolean(true));
            this.addRule("optionalityHierarchyCheck", (FieldRuleset.optionalityHierarchyCheckClass == null ? FieldRuleset.optionalityHierarchyCheckClass = FieldRuleset.loadClass("domparser.Rules.RuleObjects.optionalityHierarchyCheck")
                    : FieldRuleset.optionalityHierarchyCheckClass), new Boolean(true));
            this.addRule("optionalityMinMaxProperty", (FieldRuleset.optionalityMinMaxPropertyClass == null ? FieldRuleset.optionalityMinMaxPropertyClass = FieldRuleset.loadClass("domparser.Rules.RuleObjects.optionalityMinMaxProperty")
                    : FieldRuleset.optionalityMinMaxPropertyClass), new Boolean(true));
            // The one rule in this set registered inactive: its class is still loaded and added,
            // only with the flag false.
            this.addRule("compareConstantValueAttribute", (FieldRuleset.compareConstantValueAttributeClass == null ? FieldRuleset.compareConstantValueAttributeClass = FieldRuleset.loadClass("domparser.Rules.RuleObjects.compareConstantValueAttribute")
                    : FieldRuleset.compareConstantValueAttributeClass), new Boolean(false));
            this.addRule("compareItemNoAttribute", (FieldRuleset.compareItemNoAttributeClass == null ? FieldRuleset.compareItemNoAttributeClass = FieldRuleset.loadClass("domparser.Rules.RuleObjects.compareItemNoAttribute")
                    : FieldRuleset.compareItemNoAttributeClass), new Boolean(true));
            this.addRule("compareTableAttribute", (FieldRuleset.compareTableAttributeClass == null ? FieldRuleset.compareTableAttributeClass = FieldRuleset.loadClass("domparser.Rules.RuleObjects.compareTableAttribute")
                    : FieldRuleset.compareTableAttributeClass), new Boolean(true));
        } catch (Exception e) {
            // Only the message is carried over, with a prefix naming the ruleset; the original
            // exception itself is not passed on.
            throw new HL7Exception("Field Ruleset: " + e.getMessage());
        }
    }
    
    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError with the
     * same message, so the ternaries above need no try block of their own and the constructor's
     * catch (Exception) lets it through unwrapped.
     */
    static Class loadClass(final String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
    
}
