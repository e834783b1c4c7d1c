/*
 * Builds small Message trees in code and runs ProfileComparison.traverseTrees on them. A child of
 * A is compared only with the child of B that has the same Name. A failing child makes the result
 * false without stopping the walk. A required A child with no partner in B throws HL7Exception
 * with a fixed message, and one with no Optionality attribute throws a different one.
 */
package domparser;

import static domparser.ProfileFixtures.node;
import static domparser.ProfileFixtures.output;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import domparser.ca.uhn.hl7v2.HL7Exception;
import domparser.ca.uhn.hl7v2.model.DocumentObject;

import org.junit.Test;

public class ProfileComparisonTest
{
	private static final String MISSING = "Non-optional Profile A object doesn't exist in Profile B.";

	/**
	 * Each string becomes one Segment child, so "PID O 0 1" gives Name PID, Optionality O, Min 0
	 * and Max 1.
	 */
	private static DocumentObject message(String... segments) throws Exception
	{
		DocumentObject message = node(null, "Message");
		for (String segment : segments)
		{
			// name, optionality, min and max, apart by spaces
			String[] s = segment.split(" ");
			node(message, "Segment", "Name", s[0], "Optionality", s[1], "Min", s[2], "Max", s[3]);
		}
		return message;
	}

	private static boolean traverse(DocumentObject a, DocumentObject b) throws Exception
	{
		// The comparison is built with the same two roots it then traverses.
		return new ProfileComparison(a, b).traverseTrees(a, b);
	}

	private static String failure(DocumentObject a, DocumentObject b)
	{
		return assertThrows(HL7Exception.class, () -> traverse(a, b)).getMessage();
	}

	@Test
	public void childrenArePairedByName() throws Exception
	{
		DocumentObject a = message("PID O 0 1");
		DocumentObject b = message("ZZZ O 0 1");
		// PID in A has no partner ZZZ in B, yet the result is true and ZZZ is never printed, so
		// B's unmatched child is not visited.
		String out = output(() -> assertTrue(traverse(a, b)));
		assertFalse(out, out.contains("ZZZ"));
	}

	@Test
	public void failingChildFailsItsParentAndLaterChildrenAreStillVisited() throws Exception
	{
		// Max 1 in A against * in B makes the result false. Adding a required PID after MSH then
		// throws, which shows the later sibling is still checked after the earlier failure.
		assertFalse(traverse(message("MSH O 0 1"), message("MSH O 0 *")));
		assertEquals(MISSING, failure(message("MSH O 0 1", "PID R 1 1"), message("MSH O 0 *")));
	}

	@Test
	public void requiredChildWithOnlyOthersOfItsKindInBThrows() throws Exception
	{
		assertEquals(MISSING, failure(message("PID R 1 1"), message("ZZZ R 1 1")));
		DocumentObject noOptionality = node(null, "Message");
		node(noOptionality, "Segment", "Name", "PID", "Min", "1", "Max", "1");
		// Without Optionality on A's segment, the missing-partner check fails with its own
		// message.
		assertEquals("Error during Optionality Check.", failure(noOptionality, message("ZZZ R 1 1")));
	}

	@Test
	public void differentElementsRunNoRuleAndPass() throws Exception
	{
		// A Segment against a Field finds no rules to run and gives true.
		assertTrue(traverse(node(null, "Segment"), node(null, "Field")));
	}
}
