/*
 * A node in an in-memory tree, holding an element name, an attribute list, an optional parent link
 * and an ordered list of children. The parent link is set only by the constructor, and addChild
 * does not set it. Callers must build both directions themselves to keep the tree consistent.
 * Children can be read by position, all at once, or filtered by element name; the rule classes use
 * this to check attributes and Predicate children.
 */
package domparser.ca.uhn.hl7v2.model;

import domparser.ca.uhn.hl7v2.HL7Exception;

import java.util.ArrayList;

/**
 * Document Object is a single node in a simple tree of document nodes.
 */
public class DocumentObject
{

    /**
     * Public so that rules can call attributeExists and getAttribute on it directly.
     */
    public AttributeList attributes;
    private ArrayList children;
    /**
     * Null for a node built with the no-argument constructor, which marks a root.
     */
    private DocumentObject parent;
    /**
     * Null until setElement is called; such a node never matches a getChildren query.
     */
    private String element;

    public DocumentObject() throws HL7Exception
    {
        try
        {
            this.attributes = new AttributeList();
            this.parent = null;
            this.children = new ArrayList();
        }
        catch (Exception e)
        {
            throw new HL7Exception("DocObject: " + e.getMessage());
        }
    }

    public DocumentObject(DocumentObject parent) throws HL7Exception
    {

        try
        {
            this.attributes = new AttributeList();
            this.parent = parent;
            this.children = new ArrayList();
        }
        catch (Exception e)
        {
            throw new HL7Exception("Document Object: " + e.getMessage());
        }
    }

    public DocumentObject getParent()
    {
        return this.parent;
    }

    public void setElement(String name)
    {
        this.element = name;
    }

    public String getElement()
    {
        return this.element;
    }

    public int numChild(String element) throws HL7Exception
    {
        try
        {
            DocumentObject[] kids = this.getChildren(element);
            // getChildren returns null rather than an empty array when nothing matches, so that
            // case maps to 0 here.
            if (kids == null)
            {
                return 0;
            }
            else
            {
                return kids.length;
            }
        }
        catch (Exception e)
        {
            throw new HL7Exception("elementNumChild:" + e.getMessage());
        }
    }

    public int numChild()
    {
        this.children.trimToSize();
        return this.children.size();
    }

    //add a child
    public void addChild(DocumentObject child) throws HL7Exception
    {
        try
        {
            // No duplicate check: the same node added twice is stored, and returned, twice.
            this.children.add(child);
        }
        catch (Exception e)
        {
            throw new HL7Exception("DocObject addChild: " + e.getMessage());
        }
    }

    //get a single child
    public DocumentObject getChild(int index) throws HL7Exception
    {
        try
        {
            // A bad index is rethrown as HL7Exception rather than IndexOutOfBoundsException.
            return (DocumentObject) this.children.get(index);
        }
        catch (Exception e)
        {
            throw new HL7Exception("DocObject getChild: " + e.getMessage());
        }
    }

    //get a list of child
    public DocumentObject[] getChildren(String element) throws HL7Exception
    {
        ArrayList docs = new ArrayList();
        for (int i = 0;
                i < this.children.size();
                i++)
        {
            try
            {
                DocumentObject obj = (DocumentObject) this.children.get(i);
                // The element name decides a match. Example: children named Predicate, Field,
                // Predicate give a two-element array for "Predicate", in insertion order.
                if (element.equals(obj.getElement()))
                {
                    docs.add(children.get(i));
                }
            }
            catch (Exception e)
            {
                throw new HL7Exception("DocObject getChildren: " + e.getMessage());
            }
        }
        docs.trimToSize();
        if (docs.size() > 0)
        {
            DocumentObject[] ret = new DocumentObject[docs.size()];
            for (int i = 0;
                    i < docs.size();
                    i++)
            {
                ret[i] = (DocumentObject) docs.get(i);
            }
            return ret;
        }
        else
        {
            // Null, not an empty array, so callers such as numChild and
            // optionalityPredicateRequired must null-check.
            return null;
        }
    }

    public DocumentObject[] getKids() throws HL7Exception
    {
        this.children.trimToSize();
        // Always returns an array, of length 0 when there are no children, unlike getChildren.
        DocumentObject[] ret = new DocumentObject[this.children.size()];

        try
        {
            for (int i = 0;
                    i < children.size();
                    i++)
            {
                ret[i] = (DocumentObject) this.children.get(i);
            }
            return ret;
        }
        catch (Exception e)
        {
            throw new HL7Exception("DocObj getKids: " + e.getMessage());
        }
    }

    //Other tasks
    public void trimArrays()
    {
        // Trims only this node's lists; child nodes are not trimmed.
        this.children.trimToSize();
        this.attributes.trimArrays();
    }
}
