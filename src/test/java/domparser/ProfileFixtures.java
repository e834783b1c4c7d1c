package domparser;

import domparser.ca.uhn.hl7v2.model.AttributeValue;
import domparser.ca.uhn.hl7v2.model.DocumentObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.rules.TemporaryFolder;

/**
 * Test helpers: profile nodes built in code, profile files that declare examples/profile.dtd,
 * and the standard output of a call.
 */
public class ProfileFixtures
{
	/**
	 * Runnable cannot throw checked exceptions, so actions use this instead.
	 */
	public interface Action
	{
		void run() throws Exception;
	}

	/** Makes a node with the given attribute names and values and adds it to parent, if any. */
	public static DocumentObject node(DocumentObject parent, String element, String... namesAndValues) throws Exception
	{
		DocumentObject node = new DocumentObject(parent);
		node.setElement(element);
		// Arguments come in name, value pairs; an odd count runs past the end of the array.
		for (int i = 0; i < namesAndValues.length; i += 2)
		{
			node.attributes.addAttribute(new AttributeValue(namesAndValues[i], namesAndValues[i + 1]));
		}
		if (parent != null)
		{
			parent.addChild(node);
		}
		return node;
	}

	/** Writes a profile whose DOCTYPE names examples/profile.dtd and returns its path. */
	public static String profile(TemporaryFolder folder, String body) throws Exception
	{
		// An absolute URI lets the DTD resolve wherever the temporary folder lies.
		String dtd = new File("examples/profile.dtd").toURI().toString();
		File file = folder.newFile();
		Files.writeString(file.toPath(), "<?xml version=\"1.0\"?>\n<!DOCTYPE Specification SYSTEM \"" + dtd + "\">\n" + body);
		return file.getPath();
	}

	/** Runs action and returns what it printed, with the line ends made plain. */
	public static String output(Action action) throws Exception
	{
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Auto-flush keeps every println in the buffer before it is read.
		System.setOut(new PrintStream(printed, true));
		try
		{
			action.run();
		}
		finally
		{
			// Restored in finally so a throwing action does not leave standard output captured.
			System.setOut(out);
		}
		// println writes \r\n on Windows; assertions expect \n.
		return printed.toString().replace("\r\n", "\n");
	}
}
