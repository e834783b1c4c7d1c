package domparser.Rules;

import domparser.ca.uhn.hl7v2.HL7Exception;

import java.util.ArrayList;

/**
 * This is the basic framework for all rule sets in DOMParser.
 * To create a new ruleset simply extend this abstract class and add the rules that you
 * want implemented.
 */
public abstract class AbstractRuleset implements RulesetInterface
{
	/**
	 * The three lists are parallel: index i in names, classes and active all describe the same
	 * rule, so entries must be added and removed together.
	 */
	private ArrayList	names = new ArrayList();
	private ArrayList	classes = new ArrayList();
	private ArrayList	active = new ArrayList();
/**
 * Add a Rule to the list
 * @param name
 * @param rule
 * @param activeState
 * @throws HL7Exception
 */
public void addRule(String name, Class rule, Boolean activeState) throws HL7Exception {
	// No check for duplicate names is made, so adding a name twice stores two entries and lookups
	// find only the first.
	try { 		  
		names.add(name);
		classes.add(rule);
		active.add(activeState);
	}catch (Exception e) {
		throw new HL7Exception("addRule: "+e.getMessage()); 
	}
}
/**
 * returns the class represented by the passed in name
 * @param name
 * @return Class
 * @throws HL7Exception
 */
public Class getRule(String name) throws HL7Exception
{
 try{ 		  
	// An unknown name gives index -1, so get throws and the caller receives an HL7Exception rather
	// than null.
	int index = this.names.indexOf(name);
	Class ret = (Class)this.classes.get(index);
	return ret;
}catch (Exception e) {
	throw new HL7Exception("Ruleset: "+e.getMessage()); 
}
}
/**
 * Returns a list of all rule names
 * @return String[]
 * @throws HL7Exception
 */
public String[] getRuleNames() throws HL7Exception
{
 try{ 		  
    names.trimToSize();
    if(names.size()>0)
    {
	  Object[] reto = names.toArray();
	  String[] ret  = new String[reto.length];
	  for(int i=0;i<reto.length;i++)
	  {
		 ret[i]=(String)reto[i];
	  }
	  return ret;
    }else return null; 
}catch (Exception e) {
	throw new HL7Exception("getRuleNames: "+e.getMessage()); 
}
}
/**
 * this method will return a list of all active Classes in the ruleset 
 * @return Class[]
 * @throws HL7Exception
 */
public Class[] getAllActiveRules() throws HL7Exception
{
 try{ 		  
    trimArrays();
    
    ArrayList arr2 = new ArrayList();
    
    //Copy only the active classes into the second array list
    Object[] arr1 = active.toArray();
	// toArray never returns null, so this branch always runs and an empty ruleset gives an empty
	// array here, unlike the other getters.
	if(arr1!=null)
	{
		for(int i=0;i<arr1.length;i++)
		{
			// Relies on active and classes staying aligned; a null flag here would throw and
			// surface as an HL7Exception.
			if((Boolean)arr1[i])
				arr2.add(classes.get(i));
		}

	arr2.trimToSize();
	Class[] ret  = new Class[arr2.size()];

	for(int j=0;j<arr2.size();j++)
		ret[j]=(Class)arr2.get(j);

	return ret;
	}else
		return null;

}catch (Exception e) {
	throw new HL7Exception("getAllActiveRules: "+e.getMessage()); 
}
}
/**
 * Only releases spare capacity; the contents and order of the three lists are unchanged.
 */
public void trimArrays(){
	active.trimToSize();
	classes.trimToSize();
	names.trimToSize();
}
/**
 * returns a list of all the Classes in the packagees ruleset
 * the active list should always be used over this method
 * @return Class[]
 * @throws HL7Exception
 */
public Class[] getClasses() throws HL7Exception
{
 try{ 		  
    classes.trimToSize();
    if(classes.size()>0)
    {
	  Object[] reto = classes.toArray();
	  Class[] ret  = new Class[reto.length];
	  for(int i=0;i<reto.length;i++)
		 ret[i]=(Class)reto[i];
	  
      return ret;
    }else return null;
}catch (Exception e) {
	throw new HL7Exception("getClasses: "+e.getMessage()); 
}
}
/**
 * returns the active flags of all rules, in the order the rules were added
 * @return Boolean[]
 * @throws HL7Exception
 */
public Boolean[] getActiveArray() throws HL7Exception
{
 try{ 		  
    active.trimToSize();
    if(active.size()>0)
    {
	  Object[] reto = active.toArray();
	  Boolean[] ret  = new Boolean[reto.length];
	  for(int i=0;i<reto.length;i++)
		 ret[i]=(Boolean)reto[i];
	  
      return ret;
    }else return null;
}catch (Exception e) {
	throw new HL7Exception("getActiveArray: "+e.getMessage()); 
}
}
}
