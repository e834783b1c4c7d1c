/*
 * Registers three inactive rule classes for descriptions, caching each loaded Class in a static
 * field so repeat constructions skip Class.forName. Since every flag is false, getAllActiveRules
 * returns an empty array, while getRule still finds each class by its name.
 */
package domparser.Rules;

import domparser.ca.uhn.hl7v2.HL7Exception;

public class DescriptionRuleset extends AbstractRuleset
{
	 static Class compareConformanceTypeAttributeClass;
	static Class compareNameAttributeClass;
     static Class childCountCheckClass;
     
	/**
	 * Creates a Description Ruleset 
	 */
	public DescriptionRuleset() throws HL7Exception{
	 try{
		// Added first, so it sits at index 0 in the name, class and flag lists, and getRuleNames
		// returns it first.
		this.addRule("childCountCheck",
			 (childCountCheckClass==null ?
			 (childCountCheckClass = loadClass("domparser.Rules.RuleObjects.childCountCheck")):
			  childCountCheckClass), new Boolean(false));
		this.addRule("compareNameAttribute",
			 (compareNameAttributeClass==null ?
			 (compareNameAttributeClass = loadClass("domparser.Rules.RuleObjects.compareNameAttribute")):
			  compareNameAttributeClass), new Boolean(false));
		this.addRule("compareConformanceTypeAttribute",
			 (compareConformanceTypeAttributeClass==null ?
			 (compareConformanceTypeAttributeClass = loadClass("domparser.Rules.RuleObjects.compareConformanceTypeAttribute")):
			  compareConformanceTypeAttributeClass), new Boolean(false));
	}catch(Exception e){ throw new HL7Exception("Description Ruleset: "+e.getMessage()); }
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
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
