package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 * This class defines CMBAttrMapDef data.
 */

public class DKAttrMapDef extends dkAbstractAttrDef
implements DKConstant, DKConstantFed, DKMessageId, Serializable
{
	/** 
	 * Throws an exception; not supported.
	 */
	@Override
	public void add()
	throws DKException, Exception {
		// This definition only carries mapping data; add() and del() always throw usage error 341,
		// naming the class and method.
		DKUsageError err =  new DKUsageError( 
			DKMessage.getMessage( 341 ) +
			getClass().getName() + ".add() ", 341 );
		throw err;
	}

	/**
	 * Throws an exception; not supported.
	 */
	@Override
	public void del()
	throws DKException, Exception {
		DKUsageError err =  new DKUsageError( 
			DKMessage.getMessage( 341 ) +
			getClass().getName() + ".del() ", 341 );
		throw err;
	}

	@Override
	public String datastoreName()
	throws Exception {
		// Returns the stored name, empty by default; nothing is looked up.
		return _dsName;
	}

	/**
	 *
	 * Returns the datastore type
	 * @return datastore type
	 * @see #setDatastoreType
	 */
	@Override
	public String datastoreType()
	throws DKException, Exception {
		// Returns the stored type, empty until setDatastoreType is called.
		return _dsType;
	}

	/**
     * Sets the data store name associated to this attribute.
     * @param dsName the data store name.
	 * @see #datastoreName
	 */
	public void setDatastoreName(String dsName)
	{
		_dsName = dsName;
	}

	/**
     * Sets the data store type to be associated to this attribute.
     * @param dsType the data store type.
	 * @see #datastoreType
	 */
	public void setDatastoreType(String dsType)
	{
		_dsType = dsType;
	}


	/**
     * Returns the control field for this attribute. The control field
	 * is a composite field::
	 * <li> queryable,  updatable, nullable, text searchable, entity text
	 * searchable
     * @return  the control
	 * @see #setControl
     */
	public short getControl() {
		return _control;
	}

	/**
     * Change the control attributes. The control field is composed of
	 * multiple values. The possible values are in the attached table:
	 * <p>
	 * <table border=8>
	 *	<tr><th>Meaning</th><th>Bit</th></tr>
	 *	<tr><td>queryable</td><td align=center>4</td></tr>
	 *	<tr><td>updatable</td><td align=center>2</td></tr>
	 *	<tr><td>nullable</td><td align=center>1</td></tr>
	 *	<tr><td>text searchable</td><td align=center>8</td></tr>
	 *	<tr><td>entity text searchable</td><td align=center>16</td></tr>
     * </table>
     * @param control control field
	 *
	 * @see #getControl
     */
	public void setControl(short control) {
        // Same bit layout as the table above. For example, 17 sets nullable and entity text
        // searchable and clears the rest.
        _control = control;
        if ( (_control & 4) > 0 ) 
            setQueryable(true);
        else setQueryable(false);
        if ( (_control & 2) > 0 ) 
            setUpdatable(true);
        else setUpdatable(false);
        if ( (_control & 1) > 0 ) 
            setNullable(true);
        else setNullable(false);
        if ( (_control & 8) > 0 )
            setTextSearchable(true);
        else setTextSearchable(false);
        if ( (_control & 16) > 0 ) 
            setEntityTextSearchable(true);        
        else setEntityTextSearchable(false);
	}

	/**
     * Indicate if the attribute is queryable.
     * @param queryable indicating if the attribute is queryable
     */
	public void setQueryable(boolean queryable) {
		// Passing false clears the flag but not bit 4; only setControl clears control bits. The
		// other four setters behave the same for their bits.
		_queryable = queryable;
        // The cast is needed because short | int yields an int.
        if (queryable)
            _control = (short)(_control | 4); 
	} 

	/**
     * Indicate if the attribute is updatable.
     * @param updatable indicating if the attribute is updatable
     */
	public void setUpdatable(boolean updatable) {
		_updatable = updatable;
        if (updatable)
            _control = (short)(_control | 2); 
	}

	/**
     * Indicate if the attribute is nullable.
     * @param nullable indicating if the attribute is nullable
     */
	public void setNullable(boolean nullable) {
		_nullable = nullable;
        if (nullable)
            _control = (short)(_control | 1);     
	}

	/**
     * Indicate if the attribute is text searchable.
     * @param textSearchable indicating if the attribute is text searchable
     */
	public void setTextSearchable(boolean textSearchable) {
		_textSearchable = textSearchable;
        if (textSearchable)
        	_control = (short)(_control | 8);   
	}

	/**
     * Indicate if the attribute is entity text searchable.
     * @param entityTextSearchable indicating if the attribute is text searchable
     */
	public void setEntityTextSearchable(boolean entityTextSearchable) {
		_entityTextSearchable = entityTextSearchable;
		if (entityTextSearchable)
            _control = (short)(_control | 16); 
	}

	/**
     * Returns the attribute fully qualified name
     * @return  the fully qualified name
	 * @see #setQualifiedName
     */
	public String getQualifiedName() {
		return _fullQualifyName;
	}

	/**
	 * Stored as given; getQualifiedName returns it unchanged.
	 */
	public void setQualifiedName(String name)
	{
	    _fullQualifyName = name;
	}

	/**
     * Returns the status
     * @return  the status
	 * @see #setStatus
     */
	public short getStatus() {
		return _status;
	}

	/**
     * Change the status for this attribute.
     * @param status status field
	 *
	 * @see #getStatus
     */
	public void setStatus(short status) {
		_status = status;
	}

	public String getServerName() {
		return _serverName;
	}
	public void setServerName(String serverName) {
		_serverName = serverName;
	}

    /**
     * Names and types default to empty strings and control to 0 until set.
     */
    private String _dsName = "";
    private String _dsType = ""; 
    private String _fullQualifyName = "";
	private short _control = 0;
	private short _status;
	private String _serverName = "";
	    
	private static final String copyright = 
        "\n\nLicensed Materials - Property of Acme Corp\n" +
        "Acme Archive Server Enterprise Edition V8  (program number 5724-B19)\n" +
        "(C) Copyright Acme Corp. 1998, 2004. All Rights Reserved." +
        "\nUS Government Users Restricted Rights - Use, duplication or" +
        "\ndisclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n\n";
}
