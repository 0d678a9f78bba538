package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 * The DKImageQuery class is an implementation of the dkQuery interface for Image Objects
 *
 * @see DKNVPair
 */
public class DKImageQuery implements dkQuery, DKConstant, DKMessageId,
		Serializable
{
	/**
	 * These fields are transient, so after deserialization the datastore, cursor and result are
	 * null; call setDatastore before prepare or execute.
	 */
	private transient dkDatastore _ds;
	private transient dkResultSetCursor _pCur;	// for result sets
	transient Object _result;
	private String _qryStr;
	/**
	 * _status is 1 until execute completes and 0 after it; it returns to 1 once result() or
	 * resultSetCursor() takes the cursor.
	 */
	private int _status;
	private boolean _prepare;
	private DKNVPair[] _parms;
	private String _name;
	private int _numResults;
	private boolean _gotResult;
	private DKCQExpr _queryExpr;
	private static final String copyright = "\n" +
			"\n" + 
			"Licensed Materials - Property of IBM\n" + 
			"IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" + 
			"(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" + 
			"US Government Users Restricted Rights - Use, duplication or\n" + 
			"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n" + 
			"\n";

	/*
	 * Initializes a new instance of a query against the given datastore. This instance
	 * handles a query string.
	 *
	 * @param ds
	 *            The datastore against which the query executes.
	 * @param qry
	 *            The query string.
	 */
	public DKImageQuery(dkDatastore ds, String qry)
	{
		_ds = ds;
		_qryStr = qry;
		_status = 1;
		_pCur = null;
		_prepare = false;
		_parms = null;
		_name = "";
		_numResults = 0;
		_gotResult = false;
		_queryExpr = null;
	}

	/*
	 * Initializes a new instance of a query against the given datastore. This instance
	 * handles a query expression.
	 *
	 * @param ds
	 *            The datastore against which the query executes.
	 * @param expr
	 *            The query expression.
	 */
	public DKImageQuery(dkDatastore ds, DKCQExpr expr)
	{

		_ds = ds;
		// Queries built from an expression keep an empty string; the expression is used whenever
		// _queryExpr is non-null.
		_qryStr = "";
		_status = 1;
		_pCur = null;
		_prepare = false;
		_parms = null;
		_name = "";
		_numResults = 0;
		_gotResult = false;
		_queryExpr = expr;
	}

	/**
     * The DKImageQuery constructor creates a new DKImageQuery object. The
	 * repositories query engine processes the query.
     * 
     * @param c The query to copy from.
     */
    public DKImageQuery(DKImageQuery c)
    {
		int k = 0;
		boolean foundEnd;
		String name;
		Object data = null;

		// Copies only the execution inputs. The copy starts unprepared with no cursor or result,
		// and it shares the same DKCQExpr instance.
		_ds = c.datastore();
		_qryStr = c.queryString();
		_name = c._name;
		_queryExpr = c._queryExpr;
		_status = 1;
		_pCur = null;
		_prepare = false;
		_parms = null;
		_numResults = 0;
		_gotResult = false;

		// c._parms must contain a pair named End. The scan stops only there and indexes past the
		// array otherwise.
		if (c._parms != null)
		{
			k = 0;
			foundEnd = false;

			while (!foundEnd)
			{
				if (c._parms[k].getName().equals("End"))
				{
					foundEnd = true;
					k = k - 2;
				}
				k++;
			}

			_parms = new DKNVPair[k + 2];
			// alloc 2 more for the "Prepare Query" and "End" pairs
			k = 0;
			foundEnd = false;

			while (!foundEnd)
			{
				name = c._parms[k].getName();

				if (name.equals("End"))
				{
					foundEnd = true;
					k = k - 2;
				}
				else
				{
					data = c._parms[k].getValue();
					_parms[k] = new DKNVPair(name, data);
				}

				k++;
			} // endwhile

			// Every stored parameter list ends with Prepare Query followed by End, both holding
			// null values.
			data = null;
			_parms[k] = new DKNVPair("Prepare Query", data);
			_parms[k + 1] = new DKNVPair("End", data);
		} // endif
	} // endcopyCtor

	/*
	 * Prepares the query. The given parameters are copied, the "Prepare Query"
	 * and "End" pairs are appended, and a cursor is created for the query.
	 *
	 * @prepare retrieve array of NVPair to substitute for parameters in the
	 *          stored query.
	 */
	public void prepare(DKNVPair[] prepare)  throws DKException,Exception
	{
		int k = 0;
		boolean end;
		String name;
		Object data = null;

		// Any parameters from an earlier prepare are discarded.
		_parms = null;

		// prime it to be prepared
		if (_gotResult)
		{
			_gotResult = false;
		}

		if (prepare != null)
		{
			k = 0;
			end = false;

			while (!end)
			{
				if (prepare[k].getName().equals("End"))
				{
					end = true;
					k = k - 1;
				}
				k++;
			}

			_parms = new DKNVPair[k + 2];
			// alloc 2 more for the "Prepare Query" and "End" pairs
			k = 0;
			end = false;

			while (!end)
			{
				name = prepare[k].getName();
				if (name.equals("End"))
				{
					end = true;
					k = k - 1;
				}
				else
				{
					data = prepare[k].getValue();
					_parms[k] = new DKNVPair(name, data);
				}
				k++;
			}
		}
		else
		{
			// With no parameters, the list holds just the two trailing pairs, Prepare Query and
			// End, so its length is 2.
			_parms = new DKNVPair[k + 2];
		}

		data = null;
		_parms[k] = new DKNVPair("Prepare Query", data);
		_parms[k + 1] = new DKNVPair("End", data); // done NVPair handshaking
		if (_pCur != null && _pCur.isOpen())
		{
			_pCur.close();
		}
		// execute with parms
		if (_queryExpr == null)
		{
			_pCur = _ds.execute(_qryStr, qlType(), _parms);
		}
		else
		{
			_pCur = _ds.execute(_queryExpr);
		}
		_prepare = true;
	} // endprepare

	/*
	 * Executes query. This method upon called either executes the prepared
	 * query object or performs the non-prepared query again.
	 * 
	 * @prepare retrieve array of NVPair to substitute for parameters in the
	 *          stored query.
	 */
	public void execute(DKNVPair[] exec) throws DKException,Exception
	{
		if (_gotResult)
		{
			_gotResult = false;
		}

		// An unprepared query runs fresh on every call. A prepared query reuses the cursor from
		// prepare and closes it first if it is open, so it can be reopened.
		if (!_prepare)
		{
			if (_pCur != null && _pCur.isOpen())
			{
				_pCur.close();
			}
			if (_queryExpr == null)
			{
				_pCur = _ds.execute(_qryStr, qlType(), exec);
			}
			else
			{
				_pCur = _ds.execute(_queryExpr);
			}
			_numResults = _pCur.cardinality();
		}
		else
		{

			if (exec != null)
			{
				if (_pCur.isOpen())
				{
					_pCur.close();
					_pCur.open(exec);
				}
				else
				{ // may not have been executed before
					_pCur.open(exec);
				}
			}
			else
			{
				if (_pCur.isOpen())
				{
					_pCur.close();
					_pCur.open();
				}
				else
				{ // may not have been executed before
					_pCur.open();
				}
			}
			_numResults = _pCur.cardinality();
		}
		_status = 0;
	} // end execute

	/*
	 * Returns the status of the query. Status indicates whether the query
	 * has been executed with any new results.
	 * @return An integer indication if the query completed
	 */
	public int status()
	{
		return _status;
	}
	/*
	 * Returns the results of the query. The first call consumes the cursor and
	 * collects its DDOs; later calls return the stored results.
	 *
     * @return The DKResults collection of DDOs returned by the query.
     * @exception DKException
	 */
	public Object result() throws DKException,Exception
	{
		dkResultSetCursor pCur = null;
		DKResults results = null;
		DKDDO obj = null;
		
		// The first call after execute drains and destroys the cursor. Later calls, or calls
		// before any execute, return the stored _result, which is null if nothing was collected.
		if (!_gotResult && _pCur != null)
		{
			// create Results to be returned
			results = new DKResults(_ds);
			pCur = _pCur;
			while (pCur.isValid())
			{
				obj = pCur.fetchNext();
				// Null fetches are skipped rather than added.
				if (obj != null)
				{
					results.addElement(obj);
				}
			}
			pCur.destroy();
			_pCur = null; // done with the cursor
			
			// store the result & cleanup
			_result = results;
			_gotResult = true;
			// These are reset so the next run must prepare again and numberOfResults reads 0.
			_numResults = 0;
			_prepare = false;
			_status = 1;
		}
		return _result;
	}

	/*
	 * Returns the DataStore Query Cursor. Query execution creates a new cursor.
	 * @return The cursor of DDOs from latest query
	 * 
	 **/
	public dkResultSetCursor resultSetCursor() throws DKException,Exception
	{
		// Hands the cursor to the caller, who then owns it. A later result() does not read it and
		// returns the earlier _result.
		dkResultSetCursor pCur = _pCur;

		// note that result might not have been enumerated.
		if (!_gotResult && _pCur != null)
		{
			_gotResult = true;
			_pCur = null;
			_numResults = 0;
			_prepare = false;
			_status = 1;
		}

		return pCur;
	}

	/**
	 * Passed as the query-language type on every string query; the expression path does not use
	 * it.
	 */
	public short qlType()
	{
		return 2;
	}

	public String queryString()
	{
		return _qryStr;
	}

	public dkDatastore datastore()
	{
		return _ds;
	}

	public dkDatastore getDatastore()
	{
		return(_ds);
	}

	public void setDatastore(dkDatastore ds) throws DKException,Exception
	{
		if (_prepare && _pCur != null && _ds.isConnected() && _pCur.isOpen())
		{
			_pCur.close();
		}
		_ds = ds;
		// NOTE:  If already prepared, need to reprepare in new schema.
		if (_prepare)
		{
			if (_queryExpr == null)
			{
				_pCur = _ds.execute(_qryStr, qlType(), _parms);
			}
			else
			{
				_pCur = _ds.execute(_queryExpr);
			}
		}
	}

	public String getName()
	{
		return _name;
	}

	public void setName(String fname)
	{
		_name = fname;
	}

	public int numberOfResults()
	{
		return _numResults;
	}
} // end DKImageQuery
