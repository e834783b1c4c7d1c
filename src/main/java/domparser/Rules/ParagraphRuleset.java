/*
 * Builds the rule set for paragraphs from childCountCheck, compareNameAttribute and
 * compareConformanceTypeAttribute, each added with active false. Each class is loaded by name on
 * the first construction and cached in a static field for later instances. An addRule failure is
 * rethrown as HL7Exception prefixed "Paragraph Ruleset: ", and a class that cannot be found
 * escapes as NoClassDefFoundError.
 */
package domparser.Rules;

import domparser.ca.uhn.hl7v2.HL7Exception;

public class ParagraphRuleset extends AbstractRuleset {
    
    /**
     * Lazily filled caches; once set, they are never reset to null.
     */
    static Class childCountCheckClass, compareNameAttributeClass,  compareConformanceTypeAttributeClass;

    public ParagraphRuleset() throws HL7Exception {
        
        try {
            this.addRule("childCountCheck", (ParagraphRuleset.childCountCheckClass == null ? ParagraphRuleset.childCountCheckClass = ParagraphRuleset.loadClass("domparser.Rules.RuleObjects.childCountCheck")
                        : ParagraphRuleset.childCountCheckClass), new Boolean(false));
            this.addRule("compareNameAttribute", (ParagraphRuleset.compareNameAttributeClass == null ? ParagraphRuleset.compareNameAttributeClass = ParagraphRuleset.loadClass("domparser.Rules.RuleObjects.compareNameAttribute")
                    : ParagraphRuleset.compareNameAttributeClass), new Boolean(false));
            this.addRule("compareConformanceTypeAttribute", (ParagraphRuleset.compareConformanceTypeAttributeClass == null ? ParagraphRuleset.compareConformanceTypeAttributeClass = ParagraphRuleset.loadClass("domparser.Rules.RuleObjects.compareConformanceTypeAttribute")
                    : ParagraphRuleset.compareConformanceTypeAttributeClass), new Boolean(false));
        } catch (Exception e) {
            // The prefix identifies the ruleset, because the same three rules are registered by
            // several other rulesets.
            throw new HL7Exception("Paragraph Ruleset: " + e.getMessage());
        }
    }
    
    /**
     * Rethrows a failed lookup as NoClassDefFoundError, so the constructor's catch (Exception)
     * does not turn it into an HL7Exception.
     */
    static Class loadClass(final String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
