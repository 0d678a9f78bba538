package com.ibm.mm.beans;

import java.io.Serializable;

/**
 * CMBResultData class provides the result object, query type, and query object
 * for the latest result returned by the {@link CMBQueryService} object when the
 * result is available.
 */
public class CMBResultData	implements Serializable
{
	/**
	 * The CMBResultData constructor.
	 *
	 * @param results    The new search result object.
	 * @param queryType  The new query type.
	 * @param queryObject The new query object.
	 */
	public CMBResultData( Object results,
						  short queryType,
						  Object queryObject)
	{
		// The objects are stored as given, not copied.
		_results = results;
		_qryType = queryType;
		_qryObj = queryObject;
	}

	/**
	 * Returns the search result object.
     *
     * @return The result object.
     */
	public Object getResultObject()
	{
		return _results;
	}

	/**
	 * The query type is one of several search types.
	 * @return The query type.
	 */
	public short getQueryType()
	{
		return _qryType;
	}

	/**
	 * Retrieves the query object that produced the result.
     *
     * @return The query object.
	 */
	public Object getQueryObject()
	{
		return _qryObj;
	}

	/////////////////////////
	// private area
	/////////////////////////

	private transient Object _results = null;
	/**
	 * The constructor always overwrites this default of 5.
	 */
	private short _qryType = 5;
	/**
	 * The result and query objects are transient. After deserialization both getters return null
	 * and only the query type survives.
	 */
	private transient Object _qryObj = null;

	private static final String copyright =
		"Example Corp Confidential\n" +
		"OCO Source Materials\n\n" +
		"Example Corp DB2 Content Manager Enterprise Edition V8" + "  " +
		"(program number 5724-B19)\n" +
		"(c ) Copyright Example Corp. 1998,2004.\n\n" +
		"The source code for this program is not published " +
		"or otherwise divested of its trade secrets, \n" +
		"irrespective of what has been deposited with " +
		"the U.S. Copyright Office.\n";
}
