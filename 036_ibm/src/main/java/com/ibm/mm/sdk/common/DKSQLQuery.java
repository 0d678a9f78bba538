/*
 * Wraps one query string or one DKCQExpr against a dkDatastore and manages the result cursor the
 * datastore returns. prepare stores the caller's name/value parameters followed by a "Prepare
 * Query" marker and an "End" marker, then runs the query. execute either runs it again or reopens
 * the prepared cursor, and records the cursor's cardinality. The results are taken once, either
 * drained into a DKResults by result() or handed over raw by resultSetCursor(); both reset the
 * object to unprepared. The cursor and the datastore are transient, so a deserialized query has
 * neither until setDatastore is called.
 */
package com.ibm.mm.sdk.common;

import java.io.Serializable;

public class DKSQLQuery implements dkQuery, DKConstant, DKMessageId, Serializable
{

    /**
     * Query built from a string; _queryExpr stays null, so every later execution passes the
     * string, qlType() and the parameters to the datastore.
     */
    public DKSQLQuery(dkDatastore datastore, String queryString)
    {
        _ds = datastore;
        _qryStr = queryString;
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
     * Query built from an expression; wherever _queryExpr is non-null the datastore's expression
     * overload is used and the parameters are not passed.
     */
    public DKSQLQuery(dkDatastore datastore, DKCQExpr queryExpr)
    {
        _ds = datastore;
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
     * Copies the datastore, string, name, expression and stored parameters, but not the cursor or
     * its results, so the copy starts unprepared with status 1.
     */
    public DKSQLQuery(DKSQLQuery query)
    {
        boolean unusedFlag = false;
        boolean unusedFlag1 = false;
        boolean unusedFlag2 = false;
        Object unusedValue = null;
        _ds = query.datastore();
        _qryStr = query.queryString();
        _name = query._name;
        _queryExpr = query._queryExpr;
        _status = 1;
        _pCur = null;
        _prepare = false;
        _parms = null;
        _numResults = 0;
        _gotResult = false;
        if(query._parms != null)
        {
            // Count the pairs up to the "End" marker, copy them, then append the prepare and end markers
            int i = 0;
            for(boolean endFound = false; !endFound;)
            {
                if(query._parms[i].getName().equals("End"))
                {
                    endFound = true;
                    // The stored array ends with "Prepare Query" then "End". With n caller pairs,
                    // "End" sits at index n+1; subtracting 2 and the increment leave i = n, so the
                    // new array gets n+2 slots.
                    i -= 2;
                }
                i++;
            }

            _parms = new DKNVPair[i + 2];
            i = 0;
            boolean copyDone = false;
            while(!copyDone)
            {
                String name = query._parms[i].getName();
                if(name.equals("End"))
                {
                    copyDone = true;
                    // The loop also copies the old "Prepare Query" pair to index n. After this
                    // adjustment i is n again, so the lines below overwrite it and add "End" at
                    // n+1.
                    i -= 2;
                } else
                {
                    Object value = query._parms[i].getValue();
                    _parms[i] = new DKNVPair(name, value);
                }
                i++;
            }

            Object nullValue = null;
            _parms[i] = new DKNVPair("Prepare Query", nullValue);
            _parms[i + 1] = new DKNVPair("End", nullValue);
        }
    }

    /**
     * The caller's array must contain a pair named "End"; the counting loop has no other stop and
     * runs past the array's end without one. Any previous result flag is cleared and any open
     * cursor is closed before the query runs again.
     */
    public void prepare(DKNVPair parms[])
            throws DKException, Exception
    {
        int i = 0;
        boolean unusedFlag = false;
        boolean unusedFlag1 = false;
        Object unusedValue = null;
        _parms = null;
        if(_gotResult)
            _gotResult = false;
        if(parms != null)
        {
            // Count the pairs up to the "End" marker, then copy them
            boolean endFound = false;
            while(!endFound)
            {
                if(parms[i].getName().equals("End"))
                {
                    endFound = true;
                    // For example, [a, b, End] reaches "End" at i=2, which drops to 1 and comes
                    // back to 2. That gives 2 copied pairs, a 4-slot array and the markers at
                    // indices 2 and 3.
                    i -= 1;
                }
                i++;
            }

            _parms = new DKNVPair[i + 2];
            i = 0;
            boolean copyDone = false;
            while(!copyDone)
            {
                String name = parms[i].getName();
                if(name.equals("End"))
                {
                    copyDone = true;
                    i -= 1;
                } else
                {
                    Object value = parms[i].getValue();
                    _parms[i] = new DKNVPair(name, value);
                }
                i++;
            }

        } else
        {
            // With no parameters, i is 0, so the stored array is just ["Prepare Query", "End"].
            _parms = new DKNVPair[i + 2];
        }
        Object nullValue = null;
        _parms[i] = new DKNVPair("Prepare Query", nullValue);
        _parms[i + 1] = new DKNVPair("End", nullValue);
        if(_pCur != null && _pCur.isOpen())
            _pCur.close();
        if(_queryExpr == null)
            _pCur = _ds.execute(_qryStr, qlType(), _parms);
        else
            _pCur = _ds.execute(_queryExpr);
        _prepare = true;
    }

    /**
     * Unprepared queries run fresh on each call and pass the caller's array unchanged, without the
     * added markers. Prepared queries reopen the existing cursor instead, with or without new
     * parameters.
     */
    public void execute(DKNVPair parms[])
            throws DKException, Exception
    {
        if(_gotResult)
            _gotResult = false;
        if(!_prepare)
        {
            if(_pCur != null && _pCur.isOpen())
                _pCur.close();
            if(_queryExpr == null)
                _pCur = _ds.execute(_qryStr, qlType(), parms);
            else
                _pCur = _ds.execute(_queryExpr);
            _numResults = _pCur.cardinality();
        } else
        {
            // This path uses _pCur without a null check, so it depends on prepare having set it
            // and on no result()/resultSetCursor() call since, because both clear _prepare.
            if(parms != null)
            {
                if(_pCur.isOpen())
                {
                    _pCur.close();
                    _pCur.open(parms);
                } else
                {
                    _pCur.open(parms);
                }
            } else
            if(_pCur.isOpen())
            {
                _pCur.close();
                _pCur.open();
            } else
            {
                _pCur.open();
            }
            _numResults = _pCur.cardinality();
        }
        // Status 0 marks a query that has been executed and whose results have not been taken; the
        // constructors and the result methods set it back to 1.
        _status = 0;
    }

    public int status()
    {
        return _status;
    }

    /**
     * Drains every DDO the cursor yields into a new DKResults, skipping nulls, then destroys the
     * cursor. A second call before the next execute finds _gotResult set and returns null.
     */
    public Object result()
            throws DKException, Exception
    {
        DKResults results = null;
        Object unusedValue = null;
        Object unusedValue1 = null;
        if(!_gotResult && _pCur != null)
        {
            DKResults collected = new DKResults(_ds);
            while(_pCur.isValid())
            {
                DKDDO ddo = _pCur.fetchNext();
                if(ddo != null)
                    collected.addElement(ddo);
            }
            _pCur.destroy();
            _pCur = null;
            results = collected;
            _gotResult = true;
            _numResults = 0;
            _prepare = false;
            _status = 1;
        }
        return results;
    }

    /**
     * Hands the open cursor to the caller, who then owns it; this object forgets the cursor and is
     * unprepared afterwards. A later call returns null until the query runs again.
     */
    public dkResultSetCursor resultSetCursor()
            throws DKException, Exception
    {
        dkResultSetCursor cursor = _pCur;
        if(!_gotResult && cursor != null)
        {
            _gotResult = true;
            _pCur = null;
            _numResults = 0;
            _prepare = false;
            _status = 1;
        }
        return cursor;
    }

    /**
     * Fixed query-language code passed to the datastore with the query string.
     */
    public short qlType()
    {
        return 4;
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
        return _ds;
    }

    /**
     * The old cursor is closed only if the old datastore is still connected. A prepared query is
     * run again at once on the new datastore with the stored parameters; an unprepared one just
     * switches datastores.
     */
    public void setDatastore(dkDatastore datastore)
            throws DKException, Exception
    {
        if(_prepare && _pCur != null && _ds.isConnected() && _pCur.isOpen())
            _pCur.close();
        _ds = datastore;
        if(_prepare)
        {
            if(_queryExpr == null)
                _pCur = _ds.execute(_qryStr, qlType(), _parms);
            else
                _pCur = _ds.execute(_queryExpr);
        }
    }

    public String getName()
    {
        return _name;
    }

    public void setName(String name)
    {
        _name = name;
    }

    public int numberOfResults()
    {
        return _numResults;
    }

    private static final String copyright = "\n\nLicensed Materials - Property of IBM\nIBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
    /**
     * Not serialized, so both are null after deserialization.
     */
    private transient dkDatastore _ds;
    private transient dkResultSetCursor _pCur;
    private String _qryStr;
    private int _status;
    private boolean _prepare;
    /**
     * Null until prepare or the copy constructor; once set it always ends with "Prepare Query" and
     * "End".
     */
    private DKNVPair _parms[];
    private String _name;
    private int _numResults;
    /**
     * Set once results have been taken; blocks result() and resultSetCursor() from handing
     * anything out again until execute or prepare clears it.
     */
    private boolean _gotResult;
    private DKCQExpr _queryExpr;
}
