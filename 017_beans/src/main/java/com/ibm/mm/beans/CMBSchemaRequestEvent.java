package com.ibm.mm.beans;

/**
 *
 *	<p> The <code>CMBSchemaRequestEvent</code> class is used to request schema
 *	information from connected server.
 *	This class defines those event types:
 *	</p><p>
 *	<ul>
 *		<li> <code>
 *		<a href="#CMB_REQUEST_SEVER_NAMES">
 *			CMB_REQUEST_SEVER_NAMES</a></code>
 *		<li> <code>
 *		<a href="#CMB_REQUEST_SEARCH_TEMPLATE_NAMES">
 *			CMB_REQUEST_SEARCH_TEMPLATE_NAMES</a></code>
 *		<li> <code>
 *		<a href="#CMB_REQUEST_ENTITY_NAMES">
 *			CMB_REQUEST_ENTITY_NAMES</a></code>
 *		<li> <code>
 *		<a href="#CMB_REQUEST_ENTITY_ATTR_NAMES">
 *			CMB_REQUEST_ENTITY_ATTR_NAMES</a></code>
 *		<li> <code>
 *		<a href="#CMB_REQUEST_CLEAR_SCHEMA_CACHE">
 *			CMB_REQUEST_CLEAR_SCHEMA_CACHE</a></code>
 *	</ul></p>
 *	@see com.ibm.mm.beans.CMBSchemaRequestListener
 */

public class CMBSchemaRequestEvent extends CMBEventBase
{
	/**
	 * Request for the name of all server.
	 */
	public static final int CMB_REQUEST_SEVER_NAMES				= 3101;

	/**
	 * Request for the names of the search templates.
	 */
	public static final int CMB_REQUEST_SEARCH_TEMPLATE_NAMES	= 3102;

	/**
	 * Request for the names of the entities.
	 */
	public static final int CMB_REQUEST_ENTITY_NAMES			= 3103;


	/**
	 * Request for the names of the attributes of an entity.
	 */
	public static final int CMB_REQUEST_ENTITY_ATTR_NAMES		= 3104;

	/**
	 * Request to clear schema cache.
	 */
	public static final int CMB_REQUEST_CLEAR_SCHEMA_CACHE		= 3107;


	/**
	 *	Creates a CMBSchemaRequestEvent object.
     *
     *	@param source java.lang.Object
     */
	public CMBSchemaRequestEvent(Object source,
							     int id)
	{
		// This is for requests that take no argument. Request ids are 31xx, and each reply uses
		// the same code plus 100.
		super(source, id);
	}

	/**
	 *	Creates a CMBSchemaRequestEvent object.
     *
     *	@param source java.lang.Object
     */
	public CMBSchemaRequestEvent(Object source,
							     int id,
							 	 String[] param)
	{
		// The string array goes to the base class unchanged. Nothing here checks that the id takes
		// parameters, or rejects a null or empty array.
		super(source, id, param);
	}

	private static final String copyright = "Examplecorp Confidential\nOCO Source Materials\n\nExamplecorp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(c ) Copyright Examplecorp Corp. 1998,2004.\n\nThe source code for this program is not published or otherwise divested of its trade secrets, \nirrespective of what has been deposited with the U.S. Copyright Office.\n";
}
