/*
 * Rule that passes when nodes A and B both carry a Datatype attribute with identical text. If
 * either node lacks the attribute the rule is false, and any exception while reading the values is
 * rethrown as an HL7Exception with only its message kept.
 */
package domparser.Rules.RuleObjects;

import domparser.ca.uhn.hl7v2.HL7Exception;
import domparser.ca.uhn.hl7v2.model.DocumentObject;

public class compareDatatypeAttribute extends AbstractRuleObject {
    public compareDatatypeAttribute(DocumentObject profileA, DocumentObject profileB) throws HL7Exception
    {
        this.name = "compareDatatypeAttribute";
        this.Description = "Compares text equality of the datatype attribute of the supplied nodes.";
        this.profileA = profileA;
        this.profileB = profileB;
    }
    
    @Override
    public Boolean executeRule() throws HL7Exception
    {
        System.out.println("Executing.");
        String attributename = "Datatype";
           
        try
        {
            // Both nodes must have Datatype; one-sided presence fails just like absence on both.
            if(profileA.attributes.attributeExists(attributename) && profileB.attributes.attributeExists(attributename))
            {
                String valueA = profileA.attributes.getAttribute(attributename).getValue();
                String valueB = profileB.attributes.getAttribute(attributename).getValue();
                
                System.out.println(valueA);
                System.out.println(valueB);
                
                // Exact, case-sensitive match, so "ST" and "st" are different datatypes here.
                return new Boolean(valueA.equals(valueB));
            }
            else
            {
                return new Boolean(false);
            }
        }
        catch(Exception e)
        {
            // Failures while reading attributes surface as HL7Exception rather than as a false
            // result.
            throw new HL7Exception("Rule Execution Errror: " + e.getMessage());
        }
    }
    
}
