/*
 * Builds a component ruleset by registering eight rule classes from domparser.Rules.RuleObjects
 * through the inherited addRule, each with a name and an active flag. Each class is loaded by name
 * on first construction and cached in a static field, so later instances reuse it. The order of
 * registration sets the order of the parallel name, class and flag lists. As a result,
 * getAllActiveRules returns the six classes flagged true in the order they are added here.
 */
package domparser.Rules;

import domparser.ca.uhn.hl7v2.HL7Exception;

public class ComponentRuleset extends AbstractRuleset
{
	 /**
	  * Class objects shared by every ComponentRuleset instance; each stays null until the first
	  * constructor call loads it.
	  */
	 static Class  childSubComponentCountClass;
     static Class  compareTableAttributeClass;
	static Class compareConstantValueAttributeClass;
	static Class compareDatatypeAttributeClass;
	static Class optionalityHierarchyCheckClass;
	static Class optionalityPredicateRequiredClass;
	static Class compareConformanceTypeAttributeClass;
	static Class compareNameAttributeClass;

    /**
     * Creates a Component ruleset 
     */
	public ComponentRuleset() throws HL7Exception{
      // An HL7Exception from addRule is wrapped again with this class's prefix, giving messages
      // such as "Component Ruleset: addRule: ...".
      try{
		this.addRule("childSubComponentCount",
			   (childSubComponentCountClass==null ? 
			   (childSubComponentCountClass = loadClass("domparser.Rules.RuleObjects.childSubComponentCount")):
               childSubComponentCountClass), new Boolean(true));
		this.addRule("compareNameAttribute",
			   (compareNameAttributeClass==null ? 
			   (compareNameAttributeClass = loadClass("domparser.Rules.RuleObjects.compareNameAttribute")):
			   compareNameAttributeClass), new Boolean(true));
		// Registered but flagged false, so getAllActiveRules skips it while getRuleNames and
		// getClasses still list it; compareConstantValueAttribute is the only other inactive rule
		// here.
		this.addRule("compareConformanceTypeAttribute",
			   (compareConformanceTypeAttributeClass==null ?
			   (compareConformanceTypeAttributeClass = loadClass("domparser.Rules.RuleObjects.compareConformanceTypeAttribute")):
			   compareConformanceTypeAttributeClass), new Boolean(false));
		this.addRule("compareDatatypeAttribute",
			   (compareDatatypeAttributeClass==null ?
			   (compareDatatypeAttributeClass = loadClass("domparser.Rules.RuleObjects.compareDatatypeAttribute")):
			   compareDatatypeAttributeClass), new Boolean(true));
		this.addRule("optionalityPredicateRequired",
			   (optionalityPredicateRequiredClass==null ?
			   (optionalityPredicateRequiredClass = loadClass("domparser.Rules.RuleObjects.optionalityPredicateRequired")):
			   optionalityPredicateRequiredClass), new Boolean(true));
		this.addRule("optionalityHierarchyCheck",
			   (optionalityHierarchyCheckClass==null ?
			   (optionalityHierarchyCheckClass = loadClass("domparser.Rules.RuleObjects.optionalityHierarchyCheck")):
			   optionalityHierarchyCheckClass), new Boolean(true));
		this.addRule("compareConstantValueAttribute",
			   (compareConstantValueAttributeClass==null ?
			   (compareConstantValueAttributeClass = loadClass("domparser.Rules.RuleObjects.compareConstantValueAttribute")):
			   compareConstantValueAttributeClass), new Boolean(false));
		this.addRule("compareTableAttribute",
			   (compareTableAttributeClass==null ?
			   (compareTableAttributeClass = loadClass("domparser.Rules.RuleObjects.compareTableAttribute")):
			   compareTableAttributeClass), new Boolean(true));
      }catch(Exception e){ throw new HL7Exception("Component Ruleset: "+e.getMessage()); }
	}

	/**
	 * A utility method to load classes
	 * @param className
	 * @return Class
	 */
	static Class loadClass(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			// NoClassDefFoundError is an Error, not an Exception, so a missing rule class escapes
			// the constructor's catch and propagates without the ruleset prefix.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
