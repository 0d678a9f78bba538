package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.DKXMLException;

import java.io.InputStream;

/**
 * Holds an xml item in form of an input stream, its system properties stream and its content.
 * Possible content are BLOB or CLOB, which represent additional streamed data.
 * 
 * @see InputStream
 */
public class DKXMLStreamItem extends DKXMLItem
{

	/**
	 * Creates an empty stream based item and initializes its internal structures.
	 * 
	 * @exception DKXMLException if initialization failed. 
	 */
	public DKXMLStreamItem() throws DKXMLException
	{
		// The superclass constructor creates both content maps before this clear runs.
		super();
		htContentStream.clear();
	}
	
	/**
	 * Creates a stream based xml item from the specified input stream. 
	 * no validation on the contents will be performed. 
	 * 
	 * @param	xmlSource the input stream of xml 
	 * @exception DKXMLException if initialization failed.
	 */
	public DKXMLStreamItem(InputStream xmlSource) throws DKXMLException
	{
		super();
		// The stream is stored as given and is neither read nor buffered here.
		this.xmlSource = xmlSource;
		htContentStream.clear();
	}
	
	/**
	 * Creates a stream based xml item from the specified "item" stream and the system properties stream of the item. 
	 * No validation on the contents will be performed.
	 *  
	 * @param	xmlSource the stream of xml item
	 * @param	sysProperty the system properties stream of the item
	 * @exception DKXMLException if initialization failed.
	 */
	public DKXMLStreamItem(InputStream xmlSource, InputStream sysProperty) throws DKXMLException
	{
		super();
		this.xmlSource = xmlSource;
		this.sysProperty = sysProperty;
		htContentStream.clear();
	}
    
    /**
     * Retrieves this item's stream. The stream is typically stored away from the
     * item as an xml document.
     * 
     * @return	the xml item as stream
     * @exception DKXMLException usually thrown if initialization of this data item failed.
     */
    public InputStream getXMLItem() throws DKXMLException
    {
        // Returns the same stream object every time. Once one caller has read it, later callers
        // get it at its current position.
        return xmlSource;
    }

    /**
     * Retrieves this item's system properties as a stream. The system
     * properties are typically retrieved from the item as an xml document.
     * 
     * @return	the xml stream representing this item's system properties
     * @exception DKXMLException usually thrown if initialization of this data item failed.
     */
    public InputStream getItemProperties() throws DKXMLException
    {
        return sysProperty;
    }
    
    /**
     * Associates an xml stream with this item.
     * The parameter xmlSource is typically the item's xml text as an xml stream.
     * No validation on the contents will be performed. 
     * 
     * @param	xmlSource the xml stream to be associated this data item
     * @exception DKXMLException usually thrown if initialization of this data item failed.
     */
    public void setXMLItem(InputStream xmlSource) throws DKXMLException
    {
        this.xmlSource = xmlSource;
    }

    /**
     * Associates an xml stream containing the system properties for this data item.
     * The system properties are typically the item's properties as an xml stream.
     * 
     * @param	sysProperty xml stream containing the system properties for this data item
     * @exception DKXMLException usually thrown if initialization of this data item failed.
     */
    public void setItemProperties(InputStream sysProperty) throws DKXMLException
    {
        this.sysProperty = sysProperty;
    }

	/**
	 * Both streams stay null until a constructor or setter assigns them.
	 */
	protected java.io.InputStream xmlSource = null; 
	protected java.io.InputStream sysProperty = null; 
}
