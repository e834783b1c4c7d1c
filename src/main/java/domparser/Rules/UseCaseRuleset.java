package domparser.Rules;

import domparser.ca.uhn.hl7v2.HL7Exception;

/**
 * Rule set for use cases. It has the same three rules as the specification ruleset, but all three
 * get false here.
 */
public class UseCaseRuleset
    extends AbstractRuleset
{
	/**
	 * Lazily filled caches, kept separate from those in the other rulesets.
	 */
	static Class compareConformanceTypeAttributeClass;
	static Class compareNameAttributeClass;
	static Class childCountCheckClass;

    /**
     * All three rules get false as the third argument, unlike the specification ruleset, which
     * gives true to the conformance type rule.
     */
    public UseCaseRuleset() throws HL7Exception
    {
        // get the existing implementation classes
        try {
            	// count the number of Use Cases
            addRule("childCountCheck",
            		childCountCheckClass == null ? 
            					(childCountCheckClass = classForName("domparser.Rules.RuleObjects.childCountCheck")) :
            					childCountCheckClass, 
            		new Boolean(false));
            	// check if name of the Use Cases match in IG and HL7
            addRule("compareNameAttribute",
            		compareNameAttributeClass == null ? 
            					(compareNameAttributeClass = classForName("domparser.Rules.RuleObjects.compareNameAttribute")) :
            					compareNameAttributeClass, 
            		new Boolean(false));
            	// check if their the Conformance Type is same or not, check its children
            addRule("compareConformanceTypeAttribute",
            		compareConformanceTypeAttributeClass == null ? 
            					(compareConformanceTypeAttributeClass = classForName("domparser.Rules.RuleObjects.compareConformanceTypeAttribute")) :
            					compareConformanceTypeAttributeClass, 
            		new Boolean(false));
        } catch (Exception e) {
            // Only Exceptions are wrapped with this prefix; NoClassDefFoundError from classForName
            // propagates as is.
            throw new HL7Exception("UseCase Ruleset: " + e.getMessage());
        }
    }

    /**
     * Rethrows a failed lookup as NoClassDefFoundError so the caller sees an unchecked Error.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);

        } catch(ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }
}
