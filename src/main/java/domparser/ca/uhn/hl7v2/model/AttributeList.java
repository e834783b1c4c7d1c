/*
 * Keeps a node's attributes in two parallel lists, the value objects and their names. The lists
 * are appended together, so one index addresses both. A lookup by name finds the first matching
 * name and reads the value at the same index. Duplicate names are kept, but only the first one can
 * be reached by name.
 */
package domparser.ca.uhn.hl7v2.model;

import domparser.ca.uhn.hl7v2.HL7Exception;

import java.util.ArrayList;

public class AttributeList implements AttributeListInterface
{

    /**
     * Index i here must always match index i of attributenames.
     */
    private ArrayList attributes;
    private ArrayList attributenames;


    public AttributeList()
    {
        this.attributes = new ArrayList();
        this.attributenames = new ArrayList();
    }

    public int numAttributes()
    {
        return this.attributes.size();
    }

    public void addAttribute(AttributeValue newAttribute)
    {
        this.attributes.add(newAttribute);
        // Holds the name captured when the attribute is added, so a later rename of the
        // AttributeValue is not seen by lookups.
        this.attributenames.add(newAttribute.getName());
    }

    public boolean attributeExists(String name)
    {
        // indexOf compares with equals, so matching is exact and case-sensitive.
        if (this.attributenames.indexOf(name) >= 0)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Returns null for an unknown name instead of throwing, so callers test attributeExists first.
     */
    public AttributeValue getAttribute(String name) throws HL7Exception
    {
        if (this.attributeExists(name))
        {
            try
            {

                return (this.getAttribute(this.attributenames.indexOf(name)));
            }
            catch (Exception e)
            {
                throw new HL7Exception("getAttribute: " + e.getMessage());
            }
        }
        else
        {
            return null;
        }
    }

    public AttributeValue getAttribute(int index) throws HL7Exception
    {
        try
        {

            return (AttributeValue) this.attributes.get(index);
        }
        catch (IndexOutOfBoundsException ioob)
        {
            // An out-of-range index, such as 3 on a list of 3, is rethrown as HL7Exception.
            throw new HL7Exception("Index out of bounds: " + ioob.getMessage());
        }
        catch (Exception e)
        {
            throw new HL7Exception(e.getMessage());
        }
    }

    /**
     * Frees spare capacity only; contents and order stay the same.
     */
    public void trimArrays()
    {
        this.attributes.trimToSize();
        this.attributenames.trimToSize();
    }

}
