/*
 * Parses one XML profile with a validating Xerces DOM parser and copies the resulting DOM into a
 * tree of DocumentObject nodes, which getTree returns. The constructor configures the parser,
 * parses, walks the DOM through EvaluateNode, and prints the finished tree with listTree.
 * EvaluateNode recurses through the DOM and calls EvaluateAttributes to copy each element's
 * attributes. It also turns non-blank text into "ST" children that carry a "Value" attribute. For
 * example, <Segment Name="MSH"><Field>abc</Field></Segment> becomes a root whose kid is Segment
 * (Name=MSH), whose kid is Field, whose kid is ST (Value=abc).
 */
package domparser;

import domparser.ca.uhn.hl7v2.DataTypeException;
import domparser.ca.uhn.hl7v2.HL7Exception;
import domparser.ca.uhn.hl7v2.model.AttributeList;
import domparser.ca.uhn.hl7v2.model.AttributeValue;
import domparser.ca.uhn.hl7v2.model.DocumentObject;

import java.io.IOException;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

public class DOMObject 
{
	/**
	 * Starts as an empty DocumentObject, and after parsing is the top node whose kid is the
	 * document element.
	 */
	private DocumentObject doc;
	private String xmlFile;
	
	public DOMObject(String xmlFile) throws Exception
	{
		this.xmlFile = xmlFile;
		// Create our Xerces DOM Parser with validation on
		DOMParser responseParser = null;
		DocumentObject tree = null;
		
		this.doc = new DocumentObject();
		responseParser = new DOMParser();
		// Features and the property must be set before parse is called. If the parser rejects one,
		// the constructor fails with a plain Exception.
		try
		{
			// Set a feature on the Xerces parser: start with validation
			responseParser.setFeature("http://xml.org/sax/features/validation", true);
			// Keep the DOCTYPE, but do not pull in external general or parameter entities
			responseParser.setFeature("http://xml.org/sax/features/external-general-entities", false);
			responseParser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// Limit entity expansion within the document
			responseParser.setProperty("http://apache.org/xml/properties/security-manager", new org.apache.xerces.util.SecurityManager());
		}
		catch(SAXNotRecognizedException snre)
		{
			throw new Exception("DOMObject SAXNotRecognized Error: " + snre.getMessage());
		}
		catch(SAXNotSupportedException snse)
		{
			throw new Exception("DOMObject SAXNotSupportedException Error: " + snse.getMessage());
		}
		// Our DOM Parser will invoke the errorListener (inside the ErrorHandler)
		// when it detects a violation of a schema constraint
		responseParser.setErrorHandler(new ValidatingParserErrorHandler());
		
		try
		{
			// The parse uses the error handler set just above, so schema violations are reported
			// through it.
			responseParser.parse(xmlFile);
			// Extract the DOM Document from the parser
			Document document = responseParser.getDocument();
			// Create an HL7 Document Object from the DOM Document Object
			tree = this.EvaluateNode(document, doc);
			
			//List the attributes that are obtained
			// Prints every parsed element and attribute to standard output as a debug listing.
			this.listTree(tree.getKids());
			
			// EvaluateNode returns the DocumentObject it was given, so tree is the same object as
			// doc and this assignment keeps the same root.
			this.doc = tree;
		}
		catch(SAXException sax) 
		{
			// Every failure leaves the constructor as a plain Exception prefixed with the file
			// name. The specific catches come first, so their messages are labelled by kind.
			throw new Exception("DOMObject SAX Error: " + this.xmlFile + ":" + sax.getMessage());
		}
		catch(IOException ioe) 
		{		
			throw new Exception("DOMObject I/O Error: " + this.xmlFile + ":" + ioe.getMessage());
		}
		catch(Exception ex)
		{
			throw new Exception("DOMObject Error: " + this.xmlFile + ":" + ex.getMessage());
		}
	}
	 
	public DocumentObject getTree()
	{
		return(doc); 
	}
	
	/**
	 * Prints one name=value line per attribute and turns any failure into an HL7Exception.
	 */
	public void listAttributes(AttributeList list) throws Exception
	{
		try
		{
			for (int i = 0; i < list.numAttributes(); i++)
			{
				AttributeValue attrib = list.getAttribute(i);
				System.out.println(attrib.getName() + "=" + attrib.getValue());
			}
		}
		catch(Exception ex)
		{
			throw new HL7Exception("listAttributes(): " + ex.getMessage());
		}
	}
	
	/**
	 * Walks the tree depth first, printing the kid count at each level and then each kid's
	 * attributes before descending into it.
	 */
	public void listTree(DocumentObject[] tree) throws HL7Exception
	{
		try
		{
			System.out.println("# kids:" + tree.length);
			for(int i = 0; i < tree.length; i++)
			{
				// getParent is called on every kid, so each printed node needs a parent set.
				System.out.println("Element:" + tree[i].getParent().getElement() + ":" + tree[i].getElement());
			
				listAttributes(tree[i].attributes);
				listTree(tree[i].getKids());
			}
		}
		catch(HL7Exception ex)
		{
			throw new HL7Exception("listTree(): " + ex.getMessage());
		}
		catch(Exception ex)
		{
			throw new HL7Exception("listTree(): " + ex.getMessage());
		}
		
	}
	
  /**
   * Evaluate an XML Node and identify the type of Node that was returned from the parser.
   * Call the node's respective method for analysis.
   */
    public DocumentObject EvaluateNode(Node theNode, DocumentObject doc) throws Exception
	{
		// A fresh node is built on every call, but it joins the tree only if an element name gets
		// set below.
		DocumentObject newdoc = new DocumentObject(doc);
		if(theNode == null)
		{
			// A null node adds nothing, for example when the document has no root element.
			return(doc);
		}
		
		int nodeType = theNode.getNodeType();
		switch (nodeType)
		{
			case Node.ELEMENT_NODE :
			{
				NamedNodeMap NodeMap = theNode.getAttributes();
				
				System.out.println();
				System.out.println("== ELEMENT NODE ==");
				System.out.println((theNode.getParentNode().getNodeName() + ":"
					+ theNode.getNodeName()));
				// These name checks only print banners and do not change the tree. Unlisted
				// element names are handled the same way.
				if(theNode.getNodeName().equals("Segment"))
				{
					System.out.println("== SEGMENT ==");
				}
				else
				if(theNode.getNodeName().equals("SegGroup"))
				{
					System.out.println("== SEGMENT GROUP ==");
				}
				else
				if(theNode.getNodeName().equals("Conformance"))
				{
					System.out.println("== CONFORMANCE ==");
				}
				else
				if(theNode.getNodeName().equals("Component"))
				{
					System.out.println("== COMPONENT ==");
				}
				else
				if(theNode.getNodeName().equals("Field"))
				{
					System.out.println("== FIELD ==");
				}
				else
				if(theNode.getNodeName().equals("SubComponent"))
				{
					System.out.println("==SUBCOMPONENT==");
				}
				else
				if(theNode.getNodeName().equals("Description"))
				{
					System.out.println("==DESCRIPTION==");
				}
				else
				if(theNode.getNodeName().equals("ImpNote"))
				{
					System.out.println("==IMPNOTE==");
				}
				else
				if(theNode.getNodeName().equals("Predicate"))
				{
					System.out.println("==PREDICATE==");
				}
				else
				if(theNode.getNodeName().equals("Reference"))
				{
					System.out.println("==REFERENCE==");
				}
				else
				if(theNode.getNodeName().equals("DataValues"))
				{
					System.out.println("==DATA VALUES==");
				}
				else
				if(theNode.getNodeName().equals("Message"))
				{
					System.out.println("==MESSAGE==");
				}
				else
				if(theNode.getNodeName().equals("PostCondition"))
				{
					System.out.println("== POST CONDITION ==");
				}
				else
				if(theNode.getNodeName().equals("PreCondition"))
				{
					System.out.println("== PRE CONDITION ==");
				}
				else
				if(theNode.getNodeName().equals("UseCase"))
				{
					System.out.println("== USE CASE ==");
				}
				else
				if(theNode.getNodeName().equals("EventFlow"))
				{
					System.out.println("== EVENT FLOW ==");
				}
				else
				if(theNode.getNodeName().equals("Specification"))
				{
					System.out.println("== SPECIFICATION ==");
				}
				else
				if(theNode.getNodeName().equals("DerivativeEvent"))
				{
					System.out.println("== DERIVATIVE EVENT ==");
				}
				else
				if(theNode.getNodeName().equals("Encodings"))
				{
					System.out.println("== ENCODINGS ==");
				}
				else
				if(theNode.getNodeName().equals("Encoding"))
				{
					System.out.println("== ENCODING ==");
				}

				String charData = theNode.getNodeName().trim();
				if(charData.indexOf("\n") < 0 || charData.length() > 0)
				{
					// Attributes are copied before the children are visited, so each node holds
					// its own attributes before its kids are attached.
					newdoc.setElement(theNode.getNodeName().trim());
					// Now that we have a new element object, so let's start processing the attributes
					this.EvaluateAttributes(NodeMap, newdoc);
					
					System.out.println("Looking for children.." + theNode.hasChildNodes());
					if (theNode.hasChildNodes()) 
					{
						// Iterate over all of the child nodes
						// Evaluate each child node by recursively calling this method.
						NodeList childNodes = theNode.getChildNodes();
						System.out.println("Number of child nodes, not for use in rules..." + childNodes.getLength());
						for (int i = 0; i < childNodes.getLength(); i++) 
						{
							// Children hang under newdoc, not doc. The return value is ignored
							// because it is always the newdoc passed in.
							this.EvaluateNode(childNodes.item(i), newdoc);
						}
					} 
					System.out.println("== END ELEMENT ==");
				}				
				break;
			}

			// Handle DOCUMENT_NODE
    	case Node.DOCUMENT_NODE:
    	{
    		System.out.println();
    		System.out.println("== DOCUMENT NODE ==");
			    		
    		// The root element is evaluated against doc itself, so it becomes a direct kid of the
    		// top node. This call's own newdoc gets no element name and is dropped.
    		EvaluateNode(((Document)theNode).getDocumentElement(), doc);
			    		
			break;
		}

    	// Handle TEXT_NODE
    	case Node.TEXT_NODE :
    	{
    		// Text that is only whitespace (such as indentation between tags) trims to empty and
    		// yields no node.
    		String charData = theNode.getNodeValue().trim();
    		//Ignore white space; text over several lines is kept whole
    		if(charData.length() > 0)
    		{
    			System.out.println("== TEXT DATA ==");
    			// Text becomes a pseudo-element named "ST", holding the trimmed text in a "Value"
    			// attribute.
    			newdoc.setElement("ST");
    			try
    			{
	    			AttributeValue newAttrib = new AttributeValue("Value", charData);
					newdoc.attributes.addAttribute(newAttrib);
    			}
    			catch (Exception ex)
    			{
    				// If the attribute cannot be added, the error is only printed and the ST node
    				// is still attached without a value.
    				System.out.println(ex.getMessage());
    			}
	    		System.out.println(charData);
	    		System.out.println("== END TEXT DATA ==");
    		}
    		break;
	    }
	}
	try
	{
		// Only nodes given an element name are attached. Comments, other node types and blank text
		// set none here.
		if(newdoc.getElement() != null)
		{
			String charData = newdoc.getElement().trim();
			//Ignore new lines
			if(charData.indexOf("\n") < 0 && charData.length() > 0)
			{
				newdoc.trimArrays();
				// A node is appended after its own children were processed, so each kid list keeps
				// document order.
				doc.addChild(newdoc);
			}
		}
		return doc;
	}
	catch(Exception ex)
	{
		// Any failure while attaching is wrapped with the method name, and the exception type is
		// lost.
		throw new Exception("EvaluateNode() Error: " + ex.getMessage());
	}

 }

  /**
   * Evaluate the attributes of an XML node and add them to the document object
   * provided.
   */
	public void EvaluateAttributes(NamedNodeMap NodeMap, DocumentObject doc) throws Exception
	{
		// Copies each DOM attribute's name and value into the node's attribute list, in the order
		// the map returns them.
		System.out.println("Attributes Evaluation:");
		if (NodeMap != null)
		{
    	System.out.println("Number of Attributes:" + NodeMap.getLength());
		
			for(int i = 0; i < NodeMap.getLength(); i++)
			{
				try
				{
					AttributeValue newAttribute = new AttributeValue(NodeMap.item(i).getNodeName(), NodeMap.item(i).getNodeValue());
					doc.attributes.addAttribute(newAttribute);
				}
				catch(DataTypeException dte)
				{
					// The DataTypeException's own message is not kept, and processing stops at the
					// first attribute that fails.
					throw new Exception("EvaluateAttributes Error: Invalid Data Type Exception.");
				}
				System.out.println(i + " " + NodeMap.item(i).getNodeName());
				System.out.println(i + " " + NodeMap.item(i).getNodeValue());
			}
		}
		System.out.println("Attribute Evaluation Finished");

	}

}
