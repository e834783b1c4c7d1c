/*
 * Builds the rule set for a segment group by registering seven rule classes from
 * domparser.Rules.RuleObjects with the inherited addRule, each under a key equal to its class's
 * simple name and with a Boolean flag. Each class is found by reflection through classForName only
 * while its static cache field is null, so later instances reuse the stored Class objects. An
 * Exception raised during registration comes back as HL7Exception prefixed with the rule set name.
 */
package domparser.Rules;

import domparser.ca.uhn.hl7v2.HL7Exception;

public class SegmentGroupRuleset
        extends AbstractRuleset
{
	/**
	 * Per-class cache of the loaded rule classes. Each field is null until a constructor assigns
	 * it inside the conditional expression, and it is separate from the same-named fields in the
	 * other rule set classes.
	 */
	static Class childSegmentGroupCountClass;
	static Class optionalityMinMaxPropertyClass;
	static Class optionalityHierarchyCheckClass;
	static Class optionalityPredicateRequiredClass;
	static Class compareMinMaxAttributeClass;
	static Class compareConformanceTypeAttributeClass;
	static Class compareNameAttributeClass;

    /**
     * Create a rule set which checks the segment group for conformance
     */
    public SegmentGroupRuleset()
            throws HL7Exception
    {
        // get the existing implementation classes
    	// Check if the number of subgroups are same
        try {
            // Each rule uses the pattern "field == null ? (field = load) : field", so the lookup
            // runs only while the field is still null. The Boolean is true for every rule here
            // except compareConformanceTypeAttribute.
            addRule("childSegmentGroupCount",
                childSegmentGroupCountClass == null ? 
                		(childSegmentGroupCountClass = classForName("domparser.Rules.RuleObjects.childSegmentGroupCount")) :
                		childSegmentGroupCountClass, 
	                new Boolean(true));
            // Compare Name of segment group
            addRule("compareNameAttribute",
            	compareNameAttributeClass == null ?
            			(compareNameAttributeClass = classForName("domparser.Rules.RuleObjects.compareNameAttribute")) :
            			compareNameAttributeClass,
	            new Boolean(true));
            // Compare ConformanceStatements indicated in ApplyType/Conformance
            addRule("compareConformanceTypeAttribute",
            	compareConformanceTypeAttributeClass == null ? 
            			(compareConformanceTypeAttributeClass = classForName("domparser.Rules.RuleObjects.compareConformanceTypeAttribute")) :
            			compareConformanceTypeAttributeClass,
            	new Boolean(false));
            // Compare if Optionality is required in IG whereas it is not defined in HL7
            addRule("optionalityPredicateRequired",
            	optionalityPredicateRequiredClass == null ? 
            			(optionalityPredicateRequiredClass = classForName("domparser.Rules.RuleObjects.optionalityPredicateRequired")) :
            			optionalityPredicateRequiredClass, 
	            new Boolean(true));
            // Compare min maxAttribute
            addRule("compareMinMaxAttribute",
            	compareMinMaxAttributeClass == null ? 
            			(compareMinMaxAttributeClass = classForName("domparser.Rules.RuleObjects.compareMinMaxAttribute")) :
            			compareMinMaxAttributeClass, 
            	new Boolean(true));
            // check optionality check 
            addRule("optionalityHierarchyCheck",
            	optionalityHierarchyCheckClass == null ? 
            			(optionalityHierarchyCheckClass = classForName("domparser.Rules.RuleObjects.optionalityHierarchyCheck")) : 
            			optionalityHierarchyCheckClass, 
            	new Boolean(true));
            // Check Optionality property
            addRule("optionalityMinMaxProperty",
            	optionalityMinMaxPropertyClass == null ? 
            			(optionalityMinMaxPropertyClass = classForName("domparser.Rules.RuleObjects.optionalityMinMaxProperty")) : 
            			optionalityMinMaxPropertyClass, 
            	new Boolean(true));
        } catch (Exception e) {
            // Only the caught exception's message text is passed on, behind a prefix naming this
            // rule set, so callers see a single exception type for registration failures.
            throw new HL7Exception("SegmentGroup Ruleset: " + e.getMessage());
        }
    }

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError carrying the
     * same message, so callers need not declare it.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);

        } catch(ClassNotFoundException cnfe) {
            // NoClassDefFoundError is an Error, not an Exception, so a missing rule class escapes
            // the constructor's catch block and is not turned into HL7Exception.
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }
}
