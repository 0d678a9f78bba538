package com.ibm.mm.beans;

/**
 *
 *	<p> The <code>CMBSearchReplyEvent</code> class is used to pass search
 *	information back to application. This class defines those event types:
 *	</p><p>
 *	<ul>
 *		<li> <code>
 *		<a href="#CMB_REPLY_SEARCH_ASYNCH">
 *			CMB_REPLY_SEARCH_ASYNCH</a></code>
 *		<li> <code>
 *		<a href="#CMB_REPLY_SEARCH_SYNCH">
 *			CMB_REPLY_SEARCH_SYNCH</a></code>
 *		<li> <code>
 *		<a href="#CMB_REPLY_SEARCH_SYNCH_CURSOR">
 *			CMB_REPLY_SEARCH_SYNCH_CURSOR</a></code>
 *		<li> <code>
 *		<a href="#CMB_REPLY_CANCEL_SEARCH">
 *			CMB_REPLY_CANCEL_SEARCH</a></code>
 *		<li> <code>
 *		<a href="#CMB_REPLY_SEARCH_TIMEOUT">
 *			CMB_REPLY_SEARCH_TIMEOUT</a></code>
 *	</ul></p>
 *	@see com.ibm.mm.beans.CMBSearchReplyListener
 */

public class CMBSearchReplyEvent extends CMBEventBase
{
	/**
	 * Reply for the search called to get the search result
   * asynchronously.
	 */
	public static final int CMB_REPLY_SEARCH_ASYNCH 			= 2201;

	/**
	 * Reply  for the search called to get the search result
   * synchronously.
	 */
	public static final int CMB_REPLY_SEARCH_SYNCH				= 2202;

	/**
	 * Reply for the search called to get a cursor as search result.
	 */
	public static final int CMB_REPLY_SEARCH_SYNCH_CURSOR		= 2203;

	/**
	 * Reply for the cancellation of search.
	 */
	public static final int CMB_REPLY_CANCEL_SEARCH				= 2209;

	/**
	 * Reply for search time out.
	 */
	public static final int CMB_REPLY_SEARCH_TIMEOUT			= 2210;

	/**
	 *	Creates a CMBSearchReplyEvent object.
     *
     *	@param source java.lang.Object
     *	@param id int
     *	@param type int
	 */
	public CMBSearchReplyEvent(Object source,
							   int id,
							   int type)
	{
		// Each reply id is its request id plus 100, so CMB_REQUEST_SEARCH_ASYNCH 2101 is answered
		// by 2201. CMB_REPLY_SEARCH_TIMEOUT 2210 has no matching request.
		super(source, id, type);
	}

	/**
	 *	This method is use to contruct an event type base object.
	 *
     *	@param source java.lang.Object
     */
	public CMBSearchReplyEvent(Object source,
							   int id,
							   int type,
	   						   Object result)
	{
		// Here the caller picks the info type, unlike the exception constructor, which always uses
		// 2.
		super(source, id, type, result);
	}


	/**
	 *	This method is use to contruct an event type base object.
	 *
     *	@param source java.lang.Object
     */
	public CMBSearchReplyEvent(Object source,
							   int id,
	   						   Exception exception)
	{
		// info type 2: the result carries an error
		super(source, id, 2, exception);
	}

	/**
	 *	This method is use to contruct an event type base object.
	 *
     *	@param source java.lang.Object
     */
	public CMBSearchReplyEvent(Object source,
							   int id,
							   int type,
	   						   Object result,
							   Object result2)
	{
		// Both results go to the base class unchanged, for replies that carry two objects.
		super(source, id, type, result, result2);
	}

	private static final String copyright = "Examplecorp Confidential\nOCO Source Materials\n\nExamplecorp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(c ) Copyright Examplecorp Corp. 1998,2004.\n\nThe source code for this program is not published or otherwise divested of its trade secrets, \nirrespective of what has been deposited with the U.S. Copyright Office.\n";
}
