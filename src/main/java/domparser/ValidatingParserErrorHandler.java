package domparser;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Tries to catch the errors which Xerces doesn't normally
 * report but are still bad
 */
public class ValidatingParserErrorHandler implements ErrorHandler {
public ValidatingParserErrorHandler() throws SAXException {
	super();
}
/**
 * Treats a parser warning as a failure.
 * @param exception org.xml.sax.SAXParseException
 */
public void warning(SAXParseException exception) throws SAXException {
	// Throwing here stops the parse on a warning, so input that only draws a warning is still
	// rejected.
	throw new SAXException("SAXParser Warning:  "+exception);
}
/**
 * Treats a recoverable parser error as a failure.
 * @param exception org.xml.sax.SAXParseException
 */
public void error(SAXParseException exception) throws SAXException {
	throw new SAXException("SAXParser Error:  "+exception);
}
/**
 * @param exception org.xml.sax.SAXParseException
 */
public void fatalError(SAXParseException exception) throws SAXException {
	// The parser is expected to stop after a fatal error; rethrowing passes that failure on to the
	// caller.
	throw new SAXException("SAXParser Fatal Error:  "+exception);
}
}
