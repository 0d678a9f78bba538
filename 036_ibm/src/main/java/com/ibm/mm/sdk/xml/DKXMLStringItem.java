package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.DKXMLException;

/**
 * Holds an xml item in form of a string, its system properties and its content.
 * Possible content are BLOB or CLOB, which represent additional streamed data.
 * 
 * @see java.io.InputStream
 */
public class DKXMLStringItem extends DKXMLItem
{

	/**
	 * Creates an empty string based item and initializes its internal structures.
	 * 
	 * @exception DKXMLException if initialization failed.  
	 */
	public DKXMLStringItem() throws DKXMLException
	{
		// The superclass constructor creates both content maps before this clear runs.
		super();
		htContentStream.clear();
	}
	
	/**
	 * Creates a string based xml item from the specified xml string. 
	 * No syntactical validation on the contents will be performed. 
	 * 
	 * @param	xmlSource the xml string to be associated with this item
	 * @exception DKXMLException if initialization failed. 
	 */
	public DKXMLStringItem(String xmlSource) throws DKXMLException
	{
		super();
		// Strings are immutable, so unlike the DOM and stream items, the caller cannot change the
		// stored source afterwards.
		this.xmlSource = xmlSource;
		htContentStream.clear();
	}
	
	/**
	 * Creates a string based xml item from the specified xml string. 
	 * No syntactical validation on the contents will be performed. 
	 * 
	 * @param	xmlSource the xml string of the data item
	 * @param	sysProperty the system properties of the item
	 * @exception DKXMLException if initialization failed.
	 */
	public DKXMLStringItem(String xmlSource, String sysProperty) throws DKXMLException
	{
		super();
		this.xmlSource = xmlSource;
		this.sysProperty = sysProperty;
		htContentStream.clear();
	}
    
    /**
     * Retrieves this item's xml source if any. 
     * The xml source is typically the item as an xml document.
     *  
     * @return	the xml as a string if this item has one defined, null otherwise
     * @exception DKXMLException usually thrown if initialization of this item failed.
     */
    public String getXMLItem() throws DKXMLException
    {
        // Returns null when no source was given to a constructor or setter.
        return xmlSource;
    }

    /**
     * Retrieves this item's system properties if any. 
     * The system properties are typically retrieved from the item represented
     * as an xml string.
     * 
     * @return	the xml string representing this item's system properties 
     * @exception DKXMLException usually thrown if initialization of this item failed.
     */
    public String getItemProperties() throws DKXMLException
    {
        // Returns null unless the two-argument constructor or setItemProperties assigned a value.
        return sysProperty;
    }
    
    /**
     * Associates an xml string with this item.
     * The parameter xmlSource is typically the item as an xml text.
     * No validation on the contents will be performed. 
     * 
     * @param	xmlSource the xml document to be associated this data item
     * @exception DKXMLException usually thrown if initialization of this item failed.
     */
    public void setXMLItem(String xmlSource) throws DKXMLException
    {
        this.xmlSource = xmlSource;
    }

    /**
     * Associates the system properties of this item.
     * 
     * @param	sysProperty	an xml string containing the system properties for the item
     * @exception DKXMLException usually thrown if initialization of this item failed.
     */
    public void setItemProperties(String sysProperty) throws DKXMLException
    {
        this.sysProperty = sysProperty;
    }

	/**
	 * Both strings stay null until a constructor or setter assigns them.
	 */
	protected String xmlSource = null; 
	protected String sysProperty = null; 
}
