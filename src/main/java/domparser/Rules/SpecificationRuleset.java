/*
 * Builds the rule set for a specification by registering childCountCheck, compareNameAttribute and
 * compareConformanceTypeAttribute with the inherited addRule. Each class is loaded by reflection
 * once and cached in a static field.
 */
package domparser.Rules;

import domparser.ca.uhn.hl7v2.HL7Exception;

public class SpecificationRuleset
    extends AbstractRuleset
{
	static Class compareConformanceTypeAttributeClass;
	static Class compareNameAttributeClass;
	static Class childCountCheckClass;

    /**
     * Only compareConformanceTypeAttribute is passed true here; the count and name rules are
     * passed false, unlike the segment rule sets where those rules get true.
     */
    public SpecificationRuleset() throws HL7Exception
    {
        // get the existing implementation classes
        try {
            	// count group
            addRule("childCountCheck",
            		childCountCheckClass == null ? 
            					(childCountCheckClass = classForName("domparser.Rules.RuleObjects.childCountCheck")) :
            					childCountCheckClass, 
            		new Boolean(false));
            	// compare name
            addRule("compareNameAttribute",
            		compareNameAttributeClass == null ? 
            					(compareNameAttributeClass = classForName("domparser.Rules.RuleObjects.compareNameAttribute")) :
            					compareNameAttributeClass, 
            		new Boolean(false));
            	// compare conformance type
            addRule("compareConformanceTypeAttribute",
        			compareConformanceTypeAttributeClass == null ? 
        						(compareConformanceTypeAttributeClass = classForName("domparser.Rules.RuleObjects.compareConformanceTypeAttribute")) :
        						compareConformanceTypeAttributeClass, 
        			new Boolean(true));
        } catch (Exception e) {
            // Only the original message text is kept. A missing class raises NoClassDefFoundError
            // from classForName, which this Exception handler does not catch.
            throw new HL7Exception("Specification Ruleset: " + e.getMessage());
        }
    }

    static Class classForName(String name) {
        try {
            return Class.forName(name);

        } catch(ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }
}
