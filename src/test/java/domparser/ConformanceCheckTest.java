/*
 * Runs ConformanceCheck.main on pairs of profile files and captures what it prints through
 * ProfileFixtures.output. The tests check how the output ends or begins: OK then FIN for the
 * example pair, NOT OK then FIN when profile B has one datatype changed, and a usage or error
 * message for zero or one argument.
 */
package domparser;

import static domparser.ProfileFixtures.output;
import static domparser.ProfileFixtures.profile;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConformanceCheckTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void conformingProfilesPrintOkThenFin() throws Exception
	{
		String out = output(() -> ConformanceCheck.main(new String[] {"examples/profileA.xml", "examples/profileB.xml"}));
		assertTrue(out, out.endsWith("\nOK\nFIN\n"));
	}

	@Test
	public void profileBreakingARulePrintsNotOkThenFin() throws Exception
	{
		String b = Files.readString(Paths.get("examples/profileB.xml"));
		// Keeps only the body from <Specification on, because ProfileFixtures.profile writes its
		// own XML declaration and DOCTYPE, then turns every XPN datatype into CX.
		b = b.substring(b.indexOf("<Specification")).replace("Datatype=\"XPN\"", "Datatype=\"CX\"");
		String fileB = profile(folder, b);
		String out = output(() -> ConformanceCheck.main(new String[] {"examples/profileA.xml", fileB}));
		assertTrue(out, out.endsWith("\nNOT OK\nFIN\n"));
	}

	@Test
	public void wrongNumberOfArgumentsPrintsWhy() throws Exception
	{
		// No arguments prints the usage text first, while one argument prints the invalid-count
		// error first.
		assertTrue(output(() -> ConformanceCheck.main(new String[0])).startsWith("Usage: ConformanceCheck <XML ProfileA"));
		assertTrue(output(() -> ConformanceCheck.main(new String[] {"a"})).startsWith("Error: Invalid number of arguments"));
	}
}
