/*
 * Builds the rule set for a single segment by registering six rule classes with the inherited
 * addRule, each under its class's simple name and each with the flag true. As in the segment group
 * rule set, classes are loaded by reflection on first construction and kept in static fields that
 * later instances reuse.
 */
package domparser.Rules;

import domparser.ca.uhn.hl7v2.HL7Exception;

public class SegmentRuleset
    extends AbstractRuleset
{
	/**
	 * Lazily filled cache: each field holds the Class for the rule of matching name and stays null
	 * until this class's constructor first assigns it.
	 */
	static Class optionalityMinMaxPropertyClass;
	static Class optionalityHierarchyCheckClass;
	static Class optionalityPredicateRequiredClass;
	static Class childFieldCountClass;
	static Class compareMinMaxAttributeClass;
	static Class compareNameAttributeClass;

    public SegmentRuleset() throws HL7Exception
    {
        // get the existing implementation classes
        try {
           	// The count rule here is childFieldCount rather than childSegmentGroupCount, and no
           	// conformance type comparison is registered.
           	addRule("childFieldCount",
        		childFieldCountClass == null ? 
        					(childFieldCountClass = classForName("domparser.Rules.RuleObjects.childFieldCount")) : 
        					childFieldCountClass, 
        			new Boolean(true));
            addRule("compareNameAttribute",
                    	compareNameAttributeClass == null ? 
                    				(compareNameAttributeClass = classForName("domparser.Rules.RuleObjects.compareNameAttribute")) :
                    				compareNameAttributeClass,
                    	new Boolean(true));
            addRule("optionalityPredicateRequired",
            		optionalityPredicateRequiredClass == null ? 
            					(optionalityPredicateRequiredClass = classForName("domparser.Rules.RuleObjects.optionalityPredicateRequired")) : 
            					optionalityPredicateRequiredClass, 
            		new Boolean(true));
            addRule("compareMinMaxAttribute",
            		compareMinMaxAttributeClass == null ? 
            					(compareMinMaxAttributeClass = classForName("domparser.Rules.RuleObjects.compareMinMaxAttribute")) :
            					compareMinMaxAttributeClass, 
            		new Boolean(true));
            addRule("optionalityHierarchyCheck",
            		optionalityHierarchyCheckClass == null ? 
            					(optionalityHierarchyCheckClass = classForName("domparser.Rules.RuleObjects.optionalityHierarchyCheck")) : 
            					optionalityHierarchyCheckClass, 
            		new Boolean(true));
            addRule("optionalityMinMaxProperty",
            		optionalityMinMaxPropertyClass == null ? 
            					(optionalityMinMaxPropertyClass = classForName("domparser.Rules.RuleObjects.optionalityMinMaxProperty")) : 
            					optionalityMinMaxPropertyClass, 
            		new Boolean(true));
        } catch (Exception e) {
            // A NoClassDefFoundError from classForName is not an Exception and bypasses this
            // handler. Anything else thrown during registration is rethrown with only its message,
            // behind the SegmentRuleset prefix.
            throw new HL7Exception("SegmentRuleset: " + e.getMessage());
        }
    }

    /**
     * Same wrapper as in the other rule sets. A failed lookup surfaces as an unchecked error
     * rather than a checked exception.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);

        } catch(ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }
}
