package domparser.ca.uhn.hl7v2;

/**
 * An exception that might be thrown if a datatype validation check fails.
 */
public class DataTypeException extends Exception
{

    public DataTypeException(String string)
    {
        super(string);
    }
}
