package domparser.Rules;

import domparser.ca.uhn.hl7v2.HL7Exception;

/**
 * Rule set for subcomponents. Like the field and component rulesets, it registers the datatype,
 * constant value and table rules.
 */
public class SubcomponentRuleset
    extends AbstractRuleset
{
	/**
	 * Each field stays null until the first instance is built, then holds the loaded class for
	 * every later instance.
	 */
	static Class compareTableAttributeClass;
	static Class compareConstantValueAttributeClass;
	static Class compareDatatypeAttributeClass;
	static Class optionalityHierarchyCheckClass;
	static Class optionalityPredicateRequiredClass;
	static Class compareNameAttributeClass;

    /**
     * The constant value rule is the only one here that gets false as the third argument; the
     * other five get true.
     */
    public SubcomponentRuleset() throws HL7Exception
    {
        // get the existing implementation classes
        try {
            	// Check if the hierarchy of the Components and Subscomponent matches
            addRule("optionalityHierarchyCheck",
            		optionalityHierarchyCheckClass == null ? 
            					(optionalityHierarchyCheckClass = classForName("domparser.Rules.RuleObjects.optionalityHierarchyCheck")) : 
            					optionalityHierarchyCheckClass, 
            		new Boolean(true));
            	// Compare Names of the Subscomponents
            addRule("compareNameAttribute",
            		compareNameAttributeClass == null ? 
            					(compareNameAttributeClass = classForName("domparser.Rules.RuleObjects.compareNameAttribute")) :
            					compareNameAttributeClass, 
            		new Boolean(true));
            	// Compare that there must be a datatype defined in and it must match datatype in HL7 
            addRule("compareDatatypeAttribute",
            		compareDatatypeAttributeClass == null ? 
            					(compareDatatypeAttributeClass = classForName("domparser.Rules.RuleObjects.compareDatatypeAttribute")) : 
            					compareDatatypeAttributeClass, 
            		new Boolean(true));
            	// if Optionality is not specifed in IG while it is defined in HL7 
            addRule("optionalityPredicateRequired",
            		optionalityPredicateRequiredClass == null ? 
            					(optionalityPredicateRequiredClass = classForName("domparser.Rules.RuleObjects.optionalityPredicateRequired")) : 
            					optionalityPredicateRequiredClass, 
            		new Boolean(true));
            	// report if constant value is not specified while it is mentioned in HL7
            addRule("compareConstantValueAttribute",
            		compareConstantValueAttributeClass == null ? 
            					(compareConstantValueAttributeClass = classForName("domparser.Rules.RuleObjects.compareConstantValueAttribute")) : 
            					compareConstantValueAttributeClass, 
            		new Boolean(false));
            // Compares the table attribute of a subcomponent; it is registered last.
            addRule("compareTableAttribute",
            		compareTableAttributeClass == null ? 
            					(compareTableAttributeClass = classForName("domparser.Rules.RuleObjects.compareTableAttribute")) : 
            					compareTableAttributeClass, 
            		new Boolean(true));
        } catch (Exception e) {
            // A missing rule class is thrown as NoClassDefFoundError from classForName and is not
            // caught by this Exception handler.
            throw new HL7Exception("SubComponent Ruleset: " + e.getMessage());
        }
    }

    /**
     * A ClassNotFoundException is turned into an unchecked Error with the same message, so a
     * misspelt class name above stops construction with an Error.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);

        } catch(ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }
}
