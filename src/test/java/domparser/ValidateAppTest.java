/*
 * Writes minimal profiles to a temporary folder and builds ValidateApp on pairs of them. A
 * required PID segment in A that is missing from an empty B Message throws, while an optional one
 * prints OK then FIN. Files with no DOCTYPE, files that are not well formed and files that do not
 * exist each throw an HL7Exception whose message begins "Exception During Parsing".
 */
package domparser;

import static domparser.ProfileFixtures.output;
import static domparser.ProfileFixtures.profile;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import domparser.ca.uhn.hl7v2.HL7Exception;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ValidateAppTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private String profileA(String optionality) throws Exception
	{
		// A is Constrainable and holds one PID segment, 0 to 1, with the given optionality.
		return profile(folder, "<Specification ConformanceType=\"Constrainable\"><Message>"
			+ "<Segment Name=\"PID\" Optionality=\"" + optionality + "\" Min=\"0\" Max=\"1\"/></Message></Specification>");
	}

	private String profileBWithoutSegments() throws Exception
	{
		// B is Implementation, and its Message has no segments.
		return profile(folder, "<Specification ConformanceType=\"Implementation\"><Message/></Specification>");
	}

	@Test
	public void requiredElementOfAMissingFromBThrows() throws Exception
	{
		HL7Exception e = assertThrows(HL7Exception.class, () -> new ValidateApp(profileA("R"), profileBWithoutSegments()));
		assertTrue(e.getMessage(), e.getMessage().contains("Non-optional Profile A object doesn't exist in Profile B."));
	}

	@Test
	public void optionalElementOfAMissingFromBPasses() throws Exception
	{
		String a = profileA("O");
		String b = profileBWithoutSegments();
		assertTrue(output(() -> new ValidateApp(a, b)).endsWith("\nOK\nFIN\n"));
	}

	@Test
	public void profileThatCannotBeParsedThrows() throws Exception
	{
		File noGrammar = folder.newFile();
		// Written directly rather than through profile, so the file names no DTD.
		Files.writeString(noGrammar.toPath(), "<?xml version=\"1.0\"?>\n<Specification/>");
		String notWellFormed = profile(folder, "<Specification>");
		// Each broken file is passed as profile A, with the example profile B.
		String[] broken = {noGrammar.getPath(), notWellFormed, folder.getRoot() + "/no-such-file.xml"};
		for (String file : broken)
		{
			HL7Exception e = assertThrows(HL7Exception.class, () -> new ValidateApp(file, "examples/profileB.xml"));
			assertTrue(e.getMessage(), e.getMessage().startsWith("Exception During Parsing"));
		}
	}
}
