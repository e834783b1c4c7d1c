/*
 * Builds the rule set for messages from three rule classes. childSegmentCount is registered
 * active, while childCountCheck and compareConformanceTypeAttribute are inactive. Classes are
 * resolved once by name and cached statically, and an addRule failure becomes an HL7Exception
 * prefixed "Message Ruleset: ".
 */
package domparser.Rules;

import domparser.ca.uhn.hl7v2.HL7Exception;

public class MessageRuleset extends AbstractRuleset {
    
    /**
     * Shared by all MessageRuleset instances; a null entry means the class has not been loaded
     * yet.
     */
    static Class childCountCheckClass, compareConformanceTypeAttributeClass, childSegmentCountClass;

    public MessageRuleset() throws HL7Exception {
        
        try {
            this.addRule("childCountCheck", (MessageRuleset.childCountCheckClass == null ? MessageRuleset.childCountCheckClass = MessageRuleset.loadClass("domparser.Rules.RuleObjects.childCountCheck")
                        : MessageRuleset.childCountCheckClass), new Boolean(false));
            // The only active rule here, and a class no other ruleset in this package registers.
            this.addRule("childSegmentCount", (MessageRuleset.childSegmentCountClass == null ? MessageRuleset.childSegmentCountClass = MessageRuleset.loadClass("domparser.Rules.RuleObjects.childSegmentCount")
                    : MessageRuleset.childSegmentCountClass), new Boolean(true));
            this.addRule("compareConformanceTypeAttribute", (MessageRuleset.compareConformanceTypeAttributeClass == null ? MessageRuleset.compareConformanceTypeAttributeClass = MessageRuleset.loadClass("domparser.Rules.RuleObjects.compareConformanceTypeAttribute")
                    : MessageRuleset.compareConformanceTypeAttributeClass), new Boolean(false));
        } catch (Exception e) {
            throw new HL7Exception("Message Ruleset: " + e.getMessage());
        }
    } 
    
    /**
     * ClassNotFoundException becomes NoClassDefFoundError, which bypasses the constructor's catch
     * and so carries no ruleset prefix.
     */
    static Class loadClass(final String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
    
}
