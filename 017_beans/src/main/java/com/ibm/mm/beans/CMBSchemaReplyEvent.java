package com.ibm.mm.beans;

/**
 *
 *	<p> The <code>CMBSchemaReplyEvent</code> class is used to pass schema information back to
 *	applications. This class defines those event types:
 *	</p><p>
 *	<ul>
 *		<li> <code>
 *		<a href="#CMB_REPLY_SEVER_NAMES">
 *			CMB_REPLY_SEVER_NAMES</a></code>
 *		<li> <code>
 *		<a href="#CMB_REPLY_SEARCH_TEMPLATE_NAMES">
 *			CMB_REPLY_SEARCH_TEMPLATE_NAMES</a></code>
 *		<li> <code>
 *		<a href="#CMB_REPLY_ENTITY_NAMES">
 *			CMB_REPLY_ENTITY_NAMES</a></code>
 *		<li> <code>
 *		<a href="#CMB_REPLY_ENTITY_ATTR_NAMES">
 *			CMB_REPLY_ENTITY_ATTR_NAMES</a></code>
 *		<li> <code>
 *		<a href="#CMB_REPLY_CLEAR_SCHEMA_CACHE">
 *			CMB_REPLY_CLEAR_SCHEMA_CACHE</a></code>
 *	</ul></p>
 *	@see com.ibm.mm.beans.CMBSchemaReplyListener
 */

public class CMBSchemaReplyEvent extends CMBEventBase
{
	/**
	 * Reply for the called to get the name of all servers.
	 */
	public static final int CMB_REPLY_SEVER_NAMES				= 3201;

	/**
	 * Reply for the called to get the names of all predefined search templates for current logon user.
	 */
	public static final int CMB_REPLY_SEARCH_TEMPLATE_NAMES		= 3202;

	/**
	 * Reply for the called to get the names of entities for current attached server.
	 */
	public static final int CMB_REPLY_ENTITY_NAMES				= 3203;

	/**
	 * Reply for the called to get the names of all attributes in a given entity for current attached server.
	 */
	public static final int CMB_REPLY_ENTITY_ATTR_NAMES			= 3204;

	/**
	 * Reply for the called to clear schema cache.
	 */
	public static final int CMB_REPLY_CLEAR_SCHEMA_CACHE		= 3207;

	/**
	 *	Creates a CMBSchemaReplyEvent object.
     *
     *	@param source java.lang.Object
     *	@param id int
     *	@param type int
	 */
	public CMBSchemaReplyEvent(Object source,
						 	   int id,
							   int type)
	{
		// The id is one of the CMB_REPLY constants, and each reply code is its request code plus
		// 100, so CMB_REQUEST_ENTITY_NAMES 3103 is answered by 3203. The type is passed through
		// unchecked. Callers sending names or an error should use the constructors that fix it at
		// 1 or 2.
		super(source, id, type);
	}

	/**
	 *	This method is use to contruct an event type base object.
	 *
     *	@param source java.lang.Object
     */
	public CMBSchemaReplyEvent(Object source,
							   int id,
	   						   String[] result)
	{
		// info type 1: the result carries names
		super(source, id, 1, result);
	}

	/**
	 *	This method is use to contruct an event type base object.
	 *
     *	@param source java.lang.Object
     */
	public CMBSchemaReplyEvent(Object source,
							   int id,
	   						   Exception exception)
	{
		// info type 2: the result carries an error
		super(source, id, 2, exception);
	}

	private static final String copyright = "Examplecorp Confidential\nOCO Source Materials\n\nExamplecorp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(c ) Copyright Examplecorp Corp. 1998,2004.\n\nThe source code for this program is not published or otherwise divested of its trade secrets, \nirrespective of what has been deposited with the U.S. Copyright Office.\n";
}
