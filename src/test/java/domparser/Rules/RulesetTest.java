/*
 * Checks that FieldRuleset returns its active rule classes in a fixed order and that
 * ConformanceRuleset has none active. Also checks that getRule finds a class by its simple name
 * and throws HL7Exception for a name it does not know.
 */
package domparser.Rules;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import domparser.Rules.RuleObjects.*;
import domparser.ca.uhn.hl7v2.HL7Exception;

import org.junit.Test;

public class RulesetTest
{
	@Test
	public void onlyActiveRulesAreReturnedInTheirOrder() throws Exception
	{
		Class[] field = {childComponentCount.class, compareNameAttribute.class, compareDatatypeAttribute.class,
			compareMinMaxAttribute.class, optionalityPredicateRequired.class, optionalityHierarchyCheck.class,
			optionalityMinMaxProperty.class, compareItemNoAttribute.class, compareTableAttribute.class};
		// assertArrayEquals compares order as well as members, so reordering the active rules
		// fails this test.
		assertArrayEquals(field, new FieldRuleset().getAllActiveRules());
		assertEquals(0, new ConformanceRuleset().getAllActiveRules().length);
	}

	@Test
	public void unknownRuleNameThrows() throws Exception
	{
		FieldRuleset rules = new FieldRuleset();
		assertEquals(compareTableAttribute.class, rules.getRule("compareTableAttribute"));
		assertThrows(HL7Exception.class, () -> rules.getRule("noSuchRule"));
	}
}
