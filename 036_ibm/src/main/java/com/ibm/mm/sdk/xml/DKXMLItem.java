package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.DKXMLException;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Set;

/**
 * <P>
 * Base abstract class  for XML Item object.
 *
 *
 * <h3>Import type</h3>
 * A DKXMLItem object is used for importing the instance data in to the datastore.
 * 
 * @see                         com.ibm.mm.sdk.xml.DKXMLDataInstanceService
 */

public abstract class DKXMLItem
{
    /**
     * Constructs a DKXMLItem object. Extending classes can use this constructor to create an item object.
     * @exception com.ibm.mm.sdk.common.DKXMLException
     */
    public DKXMLItem() throws DKXMLException
    {
        htContentStream = new HashMap();
    }
    
    /**
     * Constructs a DKXMLItem object using Object passed as argument.
     * @exception com.ibm.mm.sdk.common.DKXMLException
     */
    public DKXMLItem(Object document) throws DKXMLException
    {
       // htContentStream is left null here
    }

    /**
     * Sets the content stream in the DKXMLItem object under the given label.
     * 
     * @param label The label associated with the content.
     * @param inputStream Input stream at the content
     * @exception com.ibm.mm.sdk.common.DKXMLException
     */
    public void setContentAsStream(String label, InputStream inputStream)
        throws DKXMLException
    {
        // Requires htContentStream to be set, and only the no-argument constructor does that here.
        // Subclasses built through the Object constructor must assign it first. A second stream
        // under the same label replaces the first.
        htContentStream.put(label, inputStream);
    }

    /**
     * Returns the content of this DKXMLItem object as stream. 
     * @param strLabel The label associated with the content.
     * @return InputStream object containing item contents, or null if no content is set for the label
     * @exception com.ibm.mm.sdk.common.DKXMLException
     */
    public InputStream getContentAsStream(String strLabel)
        throws DKXMLException
    {
            // Returns null both for an unknown label and for a label stored with a null stream.
            return (InputStream) htContentStream.get(strLabel);
    }

    /**
    * Returns the labels of the content set.
    */
    public Set getContentLabels()
    {
            // This is the map's live key view, so removing a label through it also removes that
            // label's stream.
            return htContentStream.keySet();
        
    }

    // Instance variables
    protected HashMap htContentStream = null;

}
