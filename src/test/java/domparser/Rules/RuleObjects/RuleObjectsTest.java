/*
 * Builds each rule class by reflection through its two-DocumentObject constructor and runs
 * executeRule on pairs of Field nodes or small parent trees. Each test walks a table of inputs for
 * one kind of rule: min/max ranges, optionality moves, minimums for required elements, predicates
 * for conditional elements, conformance types, equality or presence of attributes, and counts of
 * children. Assertion messages carry the rule name and both attribute counts, so a failing case
 * can be told apart.
 */
package domparser.Rules.RuleObjects;

import static domparser.ProfileFixtures.node;
import static org.junit.Assert.assertEquals;

import domparser.ca.uhn.hl7v2.model.DocumentObject;

import org.junit.Test;

public class RuleObjectsTest
{
	/** Builds and runs a rule the way ProfileComparison does. */
	private static boolean holds(Class rule, DocumentObject a, DocumentObject b) throws Exception
	{
		// Class is raw here, so the new instance must be cast to RuleObjectInterface.
		RuleObjectInterface built = (RuleObjectInterface) rule.getConstructor(DocumentObject.class, DocumentObject.class).newInstance(a, b);
		return built.executeRule().booleanValue();
	}

	private static DocumentObject with(String... namesAndValues) throws Exception
	{
		return node(null, "Field", namesAndValues);
	}

	private static void expect(boolean expected, Class rule, DocumentObject a, DocumentObject b) throws Exception
	{
		// The message reads, for example, "compareMinMaxAttribute 2/2".
		assertEquals(rule.getSimpleName() + " " + a.attributes.numAttributes() + "/" + b.attributes.numAttributes(), expected, holds(rule, a, b));
	}

	private static void minMax(boolean expected, String minA, String maxA, String minB, String maxB) throws Exception
	{
		expect(expected, compareMinMaxAttribute.class, with("Min", minA, "Max", maxA), with("Min", minB, "Max", maxB));
	}

	@Test
	public void rangeOfBMustFitInsideRangeOfA() throws Exception
	{
		// B's range must lie inside A's: 0..* holds 1..5 and 0..5 holds 1..3, but B starting lower
		// (0..* against 1..*) or ending higher (0..5 or 0..* against 0..3) fails.
		minMax(true, "0", "*", "1", "5");
		minMax(false, "1", "*", "0", "*");
		minMax(true, "0", "5", "1", "3");
		minMax(false, "0", "3", "0", "5");
		minMax(false, "0", "3", "0", "*");
		// Max 0 in A, a negative Min in A or a non-numeric Min each fail.
		minMax(false, "0", "0", "0", "0");
		minMax(false, "-1", "1", "0", "1");
		minMax(false, "x", "1", "0", "1");
		// If A has no Max, the rule fails even against a complete B.
		expect(false, compareMinMaxAttribute.class, with("Min", "0"), with("Min", "0", "Max", "1"));
	}

	/** Each move is the Optionality of A and of B, apart by a space. */
	private static void moves(boolean expected, String... moves) throws Exception
	{
		for (String move : moves)
		{
			// "RE R", for example, gives A the Optionality RE and B the Optionality R.
			String[] ab = move.split(" ");
			expect(expected, optionalityHierarchyCheck.class, with("Optionality", ab[0]), with("Optionality", ab[1]));
		}
	}

	@Test
	public void optionalityMayOnlyNarrowFromAToB() throws Exception
	{
		// Allowed moves are keeping the same value, C to R, CE to RE or R, RE to R, and O to any
		// value listed. X passes only against X.
		moves(true, "X X", "R R", "RE R", "RE RE", "C C", "C R", "CE CE", "CE RE", "CE R",
			"O O", "O X", "O R", "O RE", "O C", "O CE");
		// Moves that widen (X to R, R or RE to O), moves between the conditional kinds, and the
		// unknown Z all fail.
		moves(false, "X R", "R O", "RE O", "C RE", "CE C", "O Z");
		// A with no Optionality fails.
		expect(false, optionalityHierarchyCheck.class, with(), with("Optionality", "R"));
	}

	private static void minFor(boolean expected, String optionalityA, String minA, String optionalityB, String minB) throws Exception
	{
		expect(expected, optionalityMinMaxProperty.class, with("Optionality", optionalityA, "Min", minA), with("Optionality", optionalityB, "Min", minB));
	}

	@Test
	public void requiredElementsNeedAMinOfOne() throws Exception
	{
		// R on either side with Min 0 fails, and a negative or non-numeric Min fails even for O.
		minFor(false, "R", "0", "O", "0");
		minFor(false, "O", "0", "R", "0");
		minFor(true, "R", "1", "R", "1");
		minFor(true, "O", "0", "O", "0");
		minFor(false, "O", "-1", "O", "0");
		minFor(false, "O", "x", "O", "0");
	}

	@Test
	public void conditionalElementsNeedAPredicate() throws Exception
	{
		DocumentObject conditional = with("Optionality", "C");
		node(conditional, "Predicate");
		DocumentObject required = with("Optionality", "R");
		// C in A without a Predicate child fails, and so does CE in B without one. A C node that
		// has a Predicate child passes against itself.
		expect(false, optionalityPredicateRequired.class, with("Optionality", "C"), required);
		expect(false, optionalityPredicateRequired.class, required, with("Optionality", "CE"));
		expect(true, optionalityPredicateRequired.class, conditional, conditional);
	}

	@Test
	public void constrainableAMayBeConstrainedOrImplemented() throws Exception
	{
		Class rule = compareConformanceTypeAttribute.class;
		// A Constrainable A may meet a Constrainable or Implementation B. An Implementation A
		// against a Constrainable B fails, and a missing ConformanceType in A fails.
		expect(true, rule, with("ConformanceType", "Constrainable"), with("ConformanceType", "Constrainable"));
		expect(true, rule, with("ConformanceType", "Constrainable"), with("ConformanceType", "Implementation"));
		expect(false, rule, with("ConformanceType", "Implementation"), with("ConformanceType", "Constrainable"));
		expect(false, rule, with(), with("ConformanceType", "Implementation"));
	}

	@Test
	public void attributeOnlyInBFailsAndOnlyInAPasses() throws Exception
	{
		// rule, attribute, values that pass, values that fail
		Object[][] rules = {
			{compareItemNoAttribute.class, "ItemNo", "1", "1", "1", "2"},
			{compareTableAttribute.class, "Table", "0001", "0001", "0001", "0002"},
			{compareConstantValueAttribute.class, "ConstantValue", "Y", "Y", "Y", "N"},
			{compareLengthAttribute.class, "Length", "20", "10", "10", "20"}};
		for (Object[] r : rules)
		{
			Class rule = (Class) r[0];
			String name = (String) r[1];
			// For Length, B's 10 under A's 20 passes and 20 over 10 fails. For the others, equal
			// values pass and different values fail. In all four, the attribute only in B fails
			// and only in A passes.
			expect(true, rule, with(name, (String) r[2]), with(name, (String) r[3]));
			expect(false, rule, with(name, (String) r[4]), with(name, (String) r[5]));
			expect(false, rule, with(), with(name, (String) r[3]));
			expect(true, rule, with(name, (String) r[2]), with());
		}
	}

	@Test
	public void namedAttributeMustBeEqualOnBothSides() throws Exception
	{
		// compareAttribute is checked here on the Name attribute.
		Object[][] rules = {{compareNameAttribute.class, "Name"}, {compareDatatypeAttribute.class, "Datatype"}, {compareAttribute.class, "Name"}};
		for (Object[] r : rules)
		{
			Class rule = (Class) r[0];
			String name = (String) r[1];
			// The same value passes, a different value fails, and an attribute missing from B
			// fails.
			expect(true, rule, with(name, "ST"), with(name, "ST"));
			expect(false, rule, with(name, "ST"), with(name, "TS"));
			expect(false, rule, with(name, "ST"), with());
		}
	}

	private static DocumentObject parent(String element, String kind, int children) throws Exception
	{
		DocumentObject parent = node(null, element);
		for (int i = 0; i < children; i++)
		{
			node(parent, kind);
		}
		return parent;
	}

	@Test
	public void aMayNotHaveFewerChildrenOfAKindThanB() throws Exception
	{
		// rule, element, kind of child counted
		Object[][] rules = {
			{childSegmentCount.class, "Message", "Segment"},
			{childSegmentGroupCount.class, "SegGroup", "SegGroup"},
			{childFieldCount.class, "Segment", "Field"},
			{childComponentCount.class, "Field", "Component"},
			{childSubComponentCount.class, "Component", "SubComponent"},
			{ChildCount.class, "Segment", "Field"},
			{childCountCheck.class, "Message", "Segment"}};
		for (Object[] r : rules)
		{
			Class rule = (Class) r[0];
			String element = (String) r[1];
			String kind = (String) r[2];
			// B with more children of the counted kind fails, and equal counts pass.
			expect(false, rule, parent(element, kind, 1), parent(element, kind, 2));
			expect(true, rule, parent(element, kind, 2), parent(element, kind, 2));
			// A has two children and B, under a different element, has one; only childCountCheck
			// returns true for this pair.
			expect(rule == childCountCheck.class, rule, parent(element, kind, 2), parent("Other", kind, 1));
		}
	}
}
