package com.ibm.mm.admin.client.eip;

/** 
 * A FeTextIndexMap object represents a Text Index.  Each text index on a text
 * search server is mapped to two objects.  They are a text server and text index.
 */

public class FeTextIndexMap implements FeConstants
{
	
	/** Text Server Name */
   	private String _textServer = null;		// text server name

	/** Text Index Name */
   	private String _textIndex = null;		// text index name
	
	/** Is modified */
	private boolean _isModified = false;
	
	/**
   	 * Constructor for FeTextIndexMap
	 *
   	 * @param textServerIn    String text server
   	 * @param textIndexIn     String Text Index name
	 */                    
   	public FeTextIndexMap( String textServerIn, String textIndexIn )
   	{
		_textServer = textServerIn;
		_textIndex = textIndexIn;
	}

	/**
   	 * Is the Map modified!
	 * 
   	 * @return     boolean
   	 *
   	 */
	public boolean isModified()
	{
		return _isModified;
	}

	/**
   	 * Set the Map modification value
	 * 
	 * @param		modifiedIn		boolean
   	 *
   	 */
	public void setModified( boolean modifiedIn )
	{
		_isModified = modifiedIn;
	}

	/**
   	 * Get text server name.
   	 *
     * @return     String text server name
   	 *
   	 */
	public String getTextServer()
	{
		return _textServer;
	}

	/**
   	 * Get the text index.
   	 *
     * @return     String     text index name
   	 *
   	 */
	public String getTextIndex()
	{
		return _textIndex;
	}

	/**
   	 * get the map name
   	 *
     * @return     String     map name in the following format server;index
   	 * 
   	 */
	public String getMapName()
    {
    	// Joins server and index with ';', so server "TS1" and index "IDX" give "TS1;IDX"; a null
    	// part is appended as "null".
    	StringBuffer buffer = new StringBuffer();
		buffer.append( _textServer );
		buffer.append( ";" );
		buffer.append( _textIndex );
		return buffer.toString();
    }

	/**
   	 * get the name of the object as a string
     * @return     String     map name in the following format server;index
   	 * 
   	 */
	public String toString()
    {
    	return getMapName();
    }

	/**
   	 * object comparison
     * @param       other -- the object to compare with.	 
     * @return      boolean true if the string forms of both objects match,
   	 * otherwise false is returned
   	 * 
   	 */
	public boolean equals( Object other )
    {
    	// Equality rests only on the server;index text, so two maps with the same names are equal
    	// whatever their modified flag. other must be non-null or toString throws
    	// NullPointerException.
    	return toString().equals( other.toString() );
    }

	/**
   	 * hash code consistent with equals
     * @return      int hash code of the string form of this object
   	 * 
   	 */
	public int hashCode()
    {
    	return toString().hashCode();
    }
}
