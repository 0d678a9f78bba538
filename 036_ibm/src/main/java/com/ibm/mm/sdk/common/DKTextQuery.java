package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 * This class defines a text search query object. 
 */
public class DKTextQuery
implements		dkQuery,
				DKConstant,
				DKMessageId, 
				Serializable
{

	private transient dkDatastore _ds;
	private String _qryStr;
	private transient dkResultSetCursor _pCur;
	private int _status;
	private boolean _prepare;
	private DKNVPair _parms[];
	private int _numResults;
	private String _name;
	private boolean _gotResult;
	/**
	 * Not serialized; a deserialized query has no cached result.
	 */
	transient Object _result = null;
	private DKCQExpr _queryExpr;


  /**
   * Constructs a text query from a query string.
   */
	public DKTextQuery(dkDatastore ds, String e)
	{
		_ds = ds;
		_qryStr = e;	
		// Status 1 means no executed results are pending. execute() sets it to 0, and fetching the
		// results sets it back to 1.
		_status = 1;
		_pCur = null;
		_prepare = false;
		_parms = null;
		_name = "";
		_numResults = 0;
		_gotResult = false;
		_queryExpr = null;
	}
	
  /**
   * Constructs a text query from a query expression.
   */
	public DKTextQuery(dkDatastore ds, DKCQExpr queryExpr)
	{
		_ds = ds;
		_qryStr = "";	
		_status = 1;
		_pCur = null;
		_prepare = false;
		_parms = null;
		_name = "";
		_numResults = 0;
		_gotResult = false;
		_queryExpr = queryExpr;
	}
	
	/**
	 * The copy shares the query expression reference but no cursor or result; it starts unprepared
	 * with status 1.
	 */
	public DKTextQuery (DKTextQuery t) 
	{
		int i = 0;
		int j = 0;
		boolean moreParms = false;
		Object value;

		_ds = t.datastore();
		_qryStr = t.queryString();
		_name = t._name;
		_queryExpr = t._queryExpr;
		_status = 1;
		_pCur = null;
		_prepare = false;
		_parms = null;
		_numResults = 0;
		_gotResult = false;

		// Copy over any original parameters to our cloned parameter list.
		// Make sure to get rid of the "End" DKNVPair.
		if (t._parms != null)
		{
			i = 0;
			// The source array must contain an entry named "End". Otherwise this scan runs past
			// the end of the array.
			while (moreParms == false)
			{
				if (t._parms[i].getName().equals("End") == true)
				{
					moreParms = true;
					i = i - 2;
				}
				i++;
			}
		
			_parms = new DKNVPair[i + 2];

			j = 0;
			moreParms = false;
			while (moreParms == false)
			{
				String newName = t._parms[j].getName();
				if (newName.equals("End") == true)
				{
					moreParms = true;
					j = j - 2;
				}
				else
				{
					value = t._parms[j].getValue();
					_parms[j] = new DKNVPair(newName, value);
				}
				j++;
			}

			// Now add our "Prepare Query" and "End" DKNVPair objects.
			value = null;
			_parms[j] = new DKNVPair ("Prepare Query", value);
			j++;
			_parms[j] = new DKNVPair ("End", value);
		}
	}

	/**
	* This method is used to prepare the search.
	*/
	public void prepare(DKNVPair parms[])
	throws DKException, Exception
	{
		// Parameter arrays end with a DKNVPair named "End". The copy replaces that tail with
		// "Prepare Query" followed by "End".
		int i = 0;
		int j = 0;
		boolean moreParms = false;
		Object value;

		// Free up previous parameters if needed.
		_parms = null;

		// Check to see if we need to free up an unretrieved result set.
		if (_gotResult == true)
			_gotResult = false;

		// Copy over any original parameters to our new prepare parameter list.
		// Make sure to get rid of the "End" DKNVPAir.
		if (parms != null)
		{
			i = 0;
			// Same precondition as the copy constructor: parms must contain an "End" entry.
			while (moreParms == false)
			{
				if (parms[i].getName().equals("End") == true)
				{
					moreParms = true;
					i = i - 1;
				}
				i++;
			}
		
			_parms = new DKNVPair[i + 2];

			j = 0;
			moreParms = false;
			while (moreParms == false)
			{
				String newName = parms[j].getName();
				if (newName.equals("End") == true)
				{
					moreParms = true;
					j = j - 1;
				}
				else
				{
					value = parms[j].getValue();
					_parms[j] = new DKNVPair(newName, value);
				}
				j++;
			}
		}
		else
		{
			// With no parameters, i and j stay 0, so the list is exactly {"Prepare Query", "End"}.
			_parms = new DKNVPair[i + 2];
		}

		// Now add our "Prepare Query" and "End" DKNVPair objects.
		value = null;
		_parms[j] = new DKNVPair ("Prepare Query", value);
		j++;
		_parms[j] = new DKNVPair ("End", value);

		// Only a string query receives the parameter list; an expression query is executed without
		// it.
		if (_queryExpr == null)
			_pCur = _ds.execute(_qryStr, qlType(), _parms);
		else

		// Execute the prepared query.
			_pCur = _ds.execute(_queryExpr);

		// Once prepared, execute() reopens the existing cursor instead of running the query again.
		_prepare = true;
	}
	
	
	/**
	* This method is used to execute the search.
	*/
	public void execute(DKNVPair parms[])
	throws DKException, Exception
	{
		// Check to see if we need to free up an unretrieved result set.
		if (_gotResult == true)
			_gotResult = false;

		// The unprepared path passes the caller's parms straight through, with no "Prepare Query"
		// entry.
		if (_prepare == false)
		{
			if (_pCur != null && _pCur.isOpen())
				_pCur.close();
			if (_queryExpr == null)
				_pCur = _ds.execute(_qryStr, qlType(), parms);
			else

			// Execute the query.
				_pCur = _ds.execute(_queryExpr);

			// Get the number of results from the cursor.
			_numResults = _pCur.cardinality();
		}
		else
		{
			// Search has been prepared, just reset the query parameters.
			if (parms != null)
			{
				// Query is still open, close it first, then reopen.
				if (_pCur.isOpen() == true)
				{
					// An open cursor is closed before it is reopened, so it restarts with the new
					// parameters.
					_pCur.close();
					_pCur.open(parms);
				}
				else
					_pCur.open(parms);
			}
			else
			{
				// Query is still open, close it first, then reopen.
				if (_pCur.isOpen() == true)
				{
					_pCur.close();
					_pCur.open();
				}
				else
					_pCur.open();
			}
			_numResults = _pCur.cardinality();
		}

		// Status 0 marks results as ready to fetch through result() or resultSetCursor().
		_status = 0;
		return;
	}

	/**
	* This method is used to get the query execution status.
	*/
	public int status()
	{
		return _status;
	}

	/**
	* This method is used to get query results objects.
	*/
	public Object result()
	throws DKException, Exception
	{
		// Check to see if we have already gotten our result.
		if ((_gotResult == false) && (_pCur != null))
		{
			// First, get a results holder object.
			DKResults rs = new DKResults(this._ds);

			// Get the objects while the cursor is still valid.
			while (_pCur.isValid())
			{
				// fetchNext can return null for objects that fail access checks. Those are
				// skipped, so the result may hold fewer items than the cursor's cardinality.
				DKDDO ddo = _pCur.fetchNext();

				// We really don't want to include objects that failed the
				// access and authorization checks.
				if (ddo != null)
					rs.addElement(ddo);
			}	
			// The cursor is destroyed after draining. Later calls return the cached _result
			// without touching the datastore.
			_pCur.destroy();
			_pCur = null;

			// Save our result.
			_result = rs;
			_gotResult = true;
			_numResults = 0;

			// Unprepare this particular query if it was prepared.
			_prepare = false;

			// Reset _status to the error state.
			_status = 1;
		}

		return _result;
	}

	/**
	 * Returns a result set cursor.
	 * @exception DKException Datastore specific error.
	 */
	public dkResultSetCursor resultSetCursor() 
	throws DKException, Exception
	{
		// The caller takes over the cursor; this query drops its reference. A second call returns
		// null.
		dkResultSetCursor myCursor = _pCur;

		// Check to see if we have already gotten our result set cursor.
		if ((_gotResult == false) && (myCursor != null))
		{
			// Remember that we have already retrieved our result.
			_gotResult = true;

			// Release our reference to the cursor.
			_pCur = null;
			_numResults = 0;

			// Unprepare this particular query if it was prepared.
			_prepare = false;

			// Reset _status to the error state.
			_status = 1;
		}

		return myCursor;
	}

	/**
	 * Passed as the query-language type to every string execute call.
	 */
	public short qlType()
	{
		return 1;
	}
	
	/**
	 * Returns a string that describes the Query.
	 * @return query string.
	 */
	public String queryString()
	{
		return _qryStr;
	}

	/**
	 * Returns the parent datastore instance associated with this
	 * <I>DKTextQuery</I> object.
	 * @return parent datastore instance.
	 */
	public dkDatastore datastore()
	{
		return _ds;
	}

	public dkDatastore getDatastore()
	{
		return _ds;
	}

	public void setDatastore(dkDatastore ds)
	throws DKException, Exception
	{
		if (_prepare == true && _pCur != null && _ds.isConnected() && _pCur.isOpen())
			_pCur.close();
		_ds = ds;
		// A prepared query is executed again so that its cursor belongs to the new datastore.
		if (_prepare == true)
		{
			if (_queryExpr == null)
				_pCur = _ds.execute(_qryStr, qlType(), _parms);
			else
				_pCur = _ds.execute(_queryExpr);
		}
	}
	
	public String getName()
	{
		return _name;
	}
	
	public void setName(String queryName)
	{
		_name = queryName;
	}
	
	public int numberOfResults()
	{
		return _numResults;
	}
	
	private static final String copyright =
	"\n" +
	"\nLicensed Materials - Property of Example Vendor" +
	"\nExample Content Server V8  (program number 0000-000)" +
	"\n(C) Copyright Example Vendor 1998, 2004. All Rights Reserved." +
	"\nUS Government Users Restricted Rights - Use, duplication or" +
	"\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor." +
	"\n" +
	"\n";

}
