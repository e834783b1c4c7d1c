/*
 * Base for rule objects that each compare two DocumentObject nodes, A and B; subclasses store both
 * nodes and implement executeRule to report whether the pair satisfies one check.
 */
package domparser.Rules.RuleObjects;

import domparser.ca.uhn.hl7v2.HL7Exception;
import domparser.ca.uhn.hl7v2.model.DocumentObject;

public abstract class AbstractRuleObject implements RuleObjectInterface 
{
    protected String name = new String();
    protected String Description = new String();
    protected DocumentObject profileA;
    protected DocumentObject profileB;
    
    /**
     * Subclass constructors run this first and then overwrite both fields with the nodes they are
     * given.
     */
    public AbstractRuleObject() throws HL7Exception
    {
        try
        {
            profileA = new DocumentObject();
            profileB = new DocumentObject();
        }
        catch (HL7Exception e)
        {
            // Only the message is kept, prefixed to show where the failure arose.
            throw new HL7Exception("AbsRuleObject: " + e.getMessage());
        }
    }
    
    @Override
    public abstract Boolean executeRule() throws HL7Exception;
}
