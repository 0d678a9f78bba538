package com.ibm.mm.beans;

/**
 *
 *	<p> The <code>CMBSearchRequestEvent</code> class is used to request search at the
 *	connected server.
 *	This class defines those event types:
 *	</p><p>
 *	<ul>
 *		<li> <code>
 *		<a href="#CMB_REQUEST_SEARCH_ASYNCH">
 *			CMB_REQUEST_SEARCH_ASYNCH </a></code>
 *		<li> <code>
 *		<a href="#CMB_REQUEST_SEARCH_SYNCH">
 *			CMB_REQUEST_SEARCH_SYNCH </a></code>
 *		<li> <code>
 *		<a href="#CMB_REQUEST_SEARCH_SYNCH_CURSOR">
 *			CMB_REQUEST_SEARCH_SYNCH_CURSOR </a></code>
 *		<li> <code>
 *		<a href="#CMB_REQUEST_CANCEL_SEARCH">
 *			CMB_REQUEST_CANCEL_SEARCH </a></code>
 *	</ul></p>
 *	@see com.ibm.mm.beans.CMBSearchRequestListener
 */

public class CMBSearchRequestEvent extends CMBEventBase
{
	/**
	 * Request for the search to be operated asynchronously.
	 */
	public static final int CMB_REQUEST_SEARCH_ASYNCH			= 2101;

	/**
	 * Request for the search to be operated synchronously.
	 */
	public static final int	CMB_REQUEST_SEARCH_SYNCH			= 2102;

	/**
	 * Request for the search to be operated synchronously with cursor returned.
	 */
	public static final int	CMB_REQUEST_SEARCH_SYNCH_CURSOR		= 2103;

	/**
	 * Request to cancel the running search.
	 */
	public static final int	CMB_REQUEST_CANCEL_SEARCH			= 2109;

	/**
	 *	This method is use to contruct an event type base object.
	 *
     *	@param source java.lang.Object
     */
	public CMBSearchRequestEvent(Object source,
								 int id)
	{
		// This is for requests with no argument, such as CMB_REQUEST_CANCEL_SEARCH. Each reply
		// uses the request code plus 100.
		super(source, id);
	}

	/**
	 *	This method is use to contruct an event type base object.
	 *
     *	@param source java.lang.Object
     */
	public CMBSearchRequestEvent(Object source,
								 int id,
								 Object obj)
	{
		// Any object is accepted and passed on unchecked, unlike schema requests, which take only
		// a string array.
		super(source, id, obj);
	}

	private static final String copyright = "Examplecorp Confidential\nOCO Source Materials\n\nExamplecorp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(c ) Copyright Examplecorp Corp. 1998,2004.\n\nThe source code for this program is not published or otherwise divested of its trade secrets, \nirrespective of what has been deposited with the U.S. Copyright Office.\n";
}
