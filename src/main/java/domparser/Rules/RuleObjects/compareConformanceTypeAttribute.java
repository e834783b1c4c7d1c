/*
 * Rule on the ConformanceType attribute: it passes only when both nodes have it, A's value is
 * exactly Constrainable, and B's value is Constrainable or Implementation. A missing attribute on
 * either node gives false, while an exception while reading the values is rethrown as an
 * HL7Exception.
 */
package domparser.Rules.RuleObjects;

import domparser.ca.uhn.hl7v2.HL7Exception;
import domparser.ca.uhn.hl7v2.model.DocumentObject;

public class compareConformanceTypeAttribute extends AbstractRuleObject {
    
    public compareConformanceTypeAttribute(DocumentObject profileA, DocumentObject profileB) throws HL7Exception
    {
        this.name = "compareConformanceTypeAttribute";
        this.Description = "Compares equality of attribute of the supplied node.";
        this.profileA = profileA;
        this.profileB = profileB;
    }
    @Override
    public Boolean executeRule() throws HL7Exception
    {
        System.out.println("Executing.");
        boolean ret;
        String attributename = "ConformanceType";
        
        // This check sits outside the try, so an exception raised by attributeExists is not
        // wrapped with the executeRule prefix.
        if(profileA.attributes.attributeExists(attributename) && profileB.attributes.attributeExists(attributename))
        {
            try
            {
                String valueA = profileA.attributes.getAttribute(attributename).getValue();
                String valueB = profileB.attributes.getAttribute(attributename).getValue();
                
                System.out.println(valueA);
                System.out.println(valueB);
                
                /*
                The ConformanceType must be present in both profiles.
                It must be Constrainable in ProfileA.
                In ProfileB it must be either Constrainable or Implementation.
                    */
                ret = valueA.equals("Constrainable");
                // A=Constrainable with B=Implementation passes; A=Implementation fails whatever B
                // holds. Comparisons are exact and case-sensitive.
                ret = ret && (valueB.equals("Constrainable") || valueB.equals("Implementation"));
                
                return new Boolean(ret);
            }
            catch(Exception e)
            {
                // Only the message of the original exception is kept in the rethrown HL7Exception.
                throw new HL7Exception("executeRule: " + e.getMessage());
            }
        }
        else
        {
            // Absence on either side breaks the rule without an exception.
            return new Boolean(false);
        }
    }
}
