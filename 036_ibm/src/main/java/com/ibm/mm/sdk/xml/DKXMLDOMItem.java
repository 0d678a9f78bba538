package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKXMLException;

import java.io.OutputStream;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;

/**
 * Holds an item as a DOM Document, together with an optional system properties Document. Content
 * streams and their lengths come from DKXMLItem.
 */
public class DKXMLDOMItem extends DKXMLItem
{

	/**
	 * Creates an empty org.w3c.dom.Document based item and initializes its internal structures.
	 * 
	 * @exception DKXMLException if initialization failed. 
	 */
	public DKXMLDOMItem() throws DKXMLException
	{
		// The superclass constructor creates both content maps, so the clear below runs on a map
		// that already exists.
		super();
		htContentStream.clear();
	}
    
	/**
	 * Creates an org.w3c.dom.Document based item from the specified org.w3c.dom.Document object.
	 * No validation on the contents will be performed. 
	 * 
	 * @param	xmlSource the xml document to be associated this data item.
	 * @exception DKXMLException if initialization failed.
	 */
	public DKXMLDOMItem(Document xmlSource) throws DKXMLException
	{
		super();
		// The caller's Document is stored by reference, not copied. Later changes made through
		// either reference show up in both places.
		this.xmlSource = xmlSource;
		htContentStream.clear();
	}
	
	/**
	 * Creates an org.w3c.dom.Document based item from the specified xml document 
	 * and the specified system properties xml document.
	 * No validation on the contents will be performed. 
	 * 
	 * @param	xmlSource the xml document to be associated this data item
	 * @param	sysProperty xml document containing system properties for this data item 
	 * @exception DKXMLException if initialization failed.
	 */
	public DKXMLDOMItem(Document xmlSource, Document sysProperty) throws DKXMLException
	{
		super();
		this.xmlSource = xmlSource;
		this.sysProperty = sysProperty;
		htContentStream.clear();
	}
    
    /**
     * Retrieves this data item's xml source if any. 
     * The xml source is typically the store item as an xml document.
     *  
     * @return	the xml document if this data item has one defined, null otherwise
     * @exception DKXMLException usually thrown if initialization of this data item failed.
     */
    public Document getXMLItem() throws DKXMLException
    {
        return xmlSource;
    }

    /**
     * Retrieves this data item's system properties if any. 
     * The system properties are typically retrieved from the store item as an xml document.
     * 
     * @return	the xml document representing this data item's system properties
     * @exception DKXMLException usually thrown if initialization of this data item failed.
     */
    public Document getItemProperties() throws DKXMLException
    {
        return sysProperty;
    }
    
    /**
     * Associates a xml document with this data item. 
     * The parameter xmlSource is typically the store item as an xml document.
     * No validation on the contents will be performed. 
      * 
     * @param	xmlSource the xml document to be associated this data item
     * @exception DKXMLException usually thrown if initialization of this data item failed.
     */
    public void setXMLItem(Document xmlSource) throws DKXMLException
    {
        this.xmlSource = xmlSource;
    }

    /**
     * Associates an xml document containing the system properties for this data item.
     * The system properties are typically for the store item as an xml document.
     * 
     * @param	sysProperty xml document containing the system properties for this data item
     * @exception DKXMLException usually thrown if initialization of this data item failed.
     */
    public void setItemProperties(Document sysProperty) throws DKXMLException
    {
        this.sysProperty = sysProperty;
    }

	/**
     * Convenience method to convert an org.w3c.dom.Document document into xml 
     * and serializes it to an output stream.  
     * Serializing the document means that the structure with all the elements 
     * and attributes as well as undefined entity references and text 
     * and CDATA sections of the document are written to the output stream.
	 *  
	 * @param doc  the document to be serialized.
	 * @param os  the output stream the xml serialized document is written to.
	 * 
	 * @exception DKXMLException if the document or the stream is missing or serialization failed.
	 */
	public void convertToStream(Document doc, OutputStream os) throws DKXMLException
	{
		// Both arguments are checked before the OutputFormat is built, because that step already
		// reads the document. Code 603 means the document is missing and 604 means the stream is
		// missing.
		if (doc == null)
			throw new DKXMLException(DKMessage.getMessage(603), 603);
		if (os == null)
			throw new DKXMLException(DKMessage.getMessage(604), 604);
		// The format is built from doc, so settings such as the output method are taken from the
		// document itself.
		OutputFormat format = new OutputFormat(doc);
		// Each nesting level is indented by four spaces. Whitespace is not preserved, so the
		// written text can differ from the original layout.
		format.setIndenting(true);
		format.setIndent(4);
		format.setPreserveSpace(false);
		XMLSerializer serializer = new XMLSerializer(os, format);
		try
		{
		serializer.serialize(doc);
		} catch (Exception e) {
			// Every serialization failure is rethrown as DKXMLException with the original kept as
			// its cause. The cast is needed because initCause returns Throwable.
			throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e);
		}
	}
	
	/**
	 * Both documents stay null until a constructor or setter assigns them, and the getters return
	 * null until then.
	 */
	protected org.w3c.dom.Document xmlSource = null; 
	protected org.w3c.dom.Document sysProperty = null; 
}
