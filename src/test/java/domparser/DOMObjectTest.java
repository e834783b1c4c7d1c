/*
 * Parses profile files with DOMObject while capturing the listing it prints, then walks the
 * DocumentObject tree it builds. The first child of getTree is the root element, and its XML
 * attributes are held in attributes. Text content becomes a child node with element ST, and the
 * text itself is stored in a Value attribute, line breaks included.
 */
package domparser;

import static domparser.ProfileFixtures.output;
import static domparser.ProfileFixtures.profile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import domparser.ca.uhn.hl7v2.model.DocumentObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DOMObjectTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void profileBecomesATreeUnderItsRootElement() throws Exception
	{
		// A one-slot array lets the lambda, which can only capture effectively final locals, hand
		// the parsed object back.
		DOMObject[] parsed = new DOMObject[1];
		String listing = output(() -> parsed[0] = new DOMObject("examples/profileA.xml"));
		assertTrue(listing.contains("==SUBCOMPONENT=="));

		// Child 0 of the tree is the Specification element.
		DocumentObject root = parsed[0].getTree().getChild(0);
		assertEquals("Specification", root.getElement());
		assertEquals("Constrainable", root.attributes.getAttribute("ConformanceType").getValue());
		// Only ImpNote and Message: the white space between elements adds no node.
		assertEquals(2, root.numChild());
		// This is the first child of ImpNote, the node holding its text.
		DocumentObject text = root.getChild(0).getChild(0);
		assertEquals("ST", text.getElement());
		assertEquals("Base profile: admit a patient.", text.attributes.getAttribute("Value").getValue());
	}

	@Test
	public void textOverSeveralLinesIsKept() throws Exception
	{
		String file = profile(folder, "<Specification><ImpNote>first line\nsecond line</ImpNote></Specification>");
		DOMObject[] parsed = new DOMObject[1];
		output(() -> parsed[0] = new DOMObject(file));

		// The path goes from Specification to ImpNote to its text node.
		DocumentObject text = parsed[0].getTree().getChild(0).getChild(0).getChild(0);
		assertEquals("first line\nsecond line", text.attributes.getAttribute("Value").getValue());
	}
}
