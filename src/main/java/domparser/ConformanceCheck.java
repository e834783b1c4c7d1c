/*
 * Reads two XML profile paths from the command line into static fields, prints them, and then
 * builds a ConformanceCheck, whose constructor hands both paths to ValidateApp. main must fill the
 * static fields before the constructor runs, because the constructor reads them directly.
 */
package domparser;

import ca.uhn.hl7v2.Log;

import domparser.ca.uhn.hl7v2.HL7Exception;

/** 
 * Purpose: Control the validation of two xml profiles. 
 */
public class ConformanceCheck 
{	
	/**
	 * Static so that the constructor, which takes no arguments, can read the paths that main
	 * stored.
	 */
	private static String xmlfile1;
	private static String xmlfile2;
	private static String UsageText = "Usage: ConformanceCheck <XML ProfileA filename and path> <XML ProfileB filename and path>";

	public ConformanceCheck() throws Exception
	{
		new ValidateApp(xmlfile1,xmlfile2);
	}
	
	public static void main(String args[]) throws HL7Exception, Exception 
	{	
		try 
		{
			// Only exactly two arguments get past these checks, and zero arguments gets the usage
			// text instead of the count error.
			if(args.length != 2 && args.length != 0)
			{
				throw new Exception("Error: Invalid number of arguments");
			}
			if(args.length == 0)
			{
				// Both argument errors are plain Exceptions, so the catch (Exception e) below
				// prints their messages rather than letting them escape main.
				throw new Exception(UsageText);
			}
            
			xmlfile1 = args[0];
			System.out.println("XML Profile A: " + xmlfile1);

			xmlfile2 = args[1];
			System.out.println("XML Profile B: " + xmlfile2);

			
			new ConformanceCheck();
		} 
		catch (ArrayIndexOutOfBoundsException aioobe) 
		{
			throw new HL7Exception("Caught AIOOBException: " + aioobe.getMessage());
		} 
		catch (HL7Exception he) 
		{
			// HL7Exceptions from validation are logged, not rethrown, so main returns normally
			// after them.
			Log.tryToLog(he, "");
		}
		catch (Exception e)
		{
			System.out.println(e.getMessage());
		}		
		catch (Throwable t) 
		{
			throw new Exception(t.getMessage());
		}
	}
}
