package domparser.ca.uhn.hl7v2;

/*
 *  A basic exception object. This defines a "wrapping" exception to provide
 *  extensive error propogation.
 */
public class HL7Exception extends Exception
{
    public HL7Exception(String message)
    {
        super(message);
    }
}
