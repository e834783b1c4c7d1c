package domparser.ca.uhn.hl7v2.model;

import domparser.ca.uhn.hl7v2.DataTypeException;

/**
 * Attribute value will store a specific attribute and its associated
 * data member.
 */
public class AttributeValue
{
    private String value;
    private String name;

    public AttributeValue()
    {
    }

    public AttributeValue(String name, String val) throws DataTypeException
    {
        this.setName(name);
        this.setValue(val);
    }

    /**
     * A null argument is ignored, so the previous value stays; the default value is null.
     */
    public void setValue(String val) throws DataTypeException
    {
        //We'll set as a string.
        if (val != null)
        {
            try
            {
                //Reject overly long strings. This will prevent
                //silly (but costly) attacks that use a lot of memory.
                if (val.length() > 255)
                {
                    String msg = "The length of the attribute datatype should be less than 255 characters in length.";
                    DataTypeException e = new DataTypeException(msg);
                    throw e;
                }
                else
                {
                    // Stored trimmed, so " R " compares equal to "R" in the rules.
                    this.value = val.trim();
                }
            }
            catch (DataTypeException e)
            {
                throw e;
            }
        }
    }

    /**
     * Same null and 255-character rules as setValue; a trimmed name is what attributeExists
     * matches against.
     */
    public void setName(String val) throws DataTypeException
    {
        //We'll set as a string.
        if (val != null)
        {
            try
            {
                //Reject overly long strings. This will prevent
                //silly (but costly) attacks that use a lot of memory.
                if (val.length() > 255)
                {
                    String msg = "The length of the attribute datatype should be less than 255 characters in length.";
                    DataTypeException e = new DataTypeException(msg);
                    throw e;
                }
                else
                {
                    this.name = val.trim();
                }
            }
            catch (DataTypeException e)
            {
                throw e;
            }
        }
    }

    public String getValue()
    {
        return this.value;
    }

    public String getName()
    {
        return this.name;
    }
}
