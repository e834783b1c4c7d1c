/*
 * Contract for a node's named attribute store: add, count, test by name, fetch by name or
 * position, and shrink storage.
 */
package domparser.ca.uhn.hl7v2.model;

import domparser.ca.uhn.hl7v2.HL7Exception;

public interface AttributeListInterface
{
    public abstract int numAttributes();

    public abstract void addAttribute(AttributeValue newAttribute);

    public abstract boolean attributeExists(String name);

    public abstract AttributeValue getAttribute(String name) throws HL7Exception;


    public abstract AttributeValue getAttribute(int index) throws HL7Exception;

    public abstract void trimArrays();
}
