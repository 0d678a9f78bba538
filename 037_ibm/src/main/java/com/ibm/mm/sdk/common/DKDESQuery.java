/*
 * Wraps one query against a datastore and drives its result cursor through prepare, execute and
 * fetch. The query is either a query string, sent with qlType() and a parameter array, or a
 * DKCQExpr, which takes precedence when set and is sent alone. prepare() builds the cursor once,
 * and later execute() calls only reopen it; without prepare, each execute() runs the query afresh.
 * Results are then taken as a collection through result() or as the live cursor through
 * resultSetCursor(), and both return the query to unprepared with status 1.
 */
package com.ibm.mm.sdk.common;

import java.io.Serializable;

public class DKDESQuery implements dkQuery, DKConstantDES, DKMessageId, Serializable
{
  /**
   * Transient like the cursor and the cached result, so a deserialized query has none of them
   * until setDatastore is called.
   */
  private transient dkDatastore _ds;
  private transient dkResultSetCursor _pCur;
  transient Object _result = null;
  private String _qryStr;
  /**
   * 1 before any execute and after results are taken; 0 once execute() has run.
   */
  private int _status;
  /**
   * True from prepare() until results are taken; decides whether execute() reopens the cursor or
   * runs the query again.
   */
  private boolean _prepare;
  /**
   * When non-null, always ends with a "Prepare Query" pair and then an "End" pair; setDatastore
   * reuses it to rebuild the cursor.
   */
  private DKNVPair _parms[];
  private String _name;
  private int _numResults;
  private boolean _gotResult;
  /**
   * When non-null, used instead of the query string and sent without parameters.
   */
  private DKCQExpr _queryExpr;
  
  public DKDESQuery(dkDatastore ds, String qstr)
  {
    this._ds = ds;
    this._qryStr = qstr;
    this._status = 1;
    this._pCur = null;
    this._prepare = false;
    this._parms = null;
    this._name = "";
    this._numResults = 0;
    this._gotResult = false;
    this._queryExpr = null;
  }
  
  public DKDESQuery(dkDatastore ds, DKCQExpr qexpr)
  {
    this._ds = ds;
    this._qryStr = "";
    this._status = 1;
    this._pCur = null;
    this._prepare = false;
    this._parms = null;
    this._name = "";
    this._numResults = 0;
    this._gotResult = false;
    this._queryExpr = qexpr;
  }
  
  /**
   * Copies the datastore, query string, name and expression reference but no cursor or results, so
   * the copy starts unprepared.
   */
  public DKDESQuery(DKDESQuery q)
  {
    int i = 0;
    int j = 0;
    boolean morePairs = false;
    Object value = null;
    
    this._ds = q.datastore();
    this._qryStr = q.queryString();
    this._name = q._name;
    this._queryExpr = q._queryExpr;
    this._status = 1;
    this._pCur = null;
    this._prepare = false;
    this._parms = null;
    this._numResults = 0;
    this._gotResult = false;
    if (q._parms != null)
    {
      // Stops at the first pair named "End", which must be present, and leaves out the pair before
      // it as the prepare marker: [A, B, Prepare Query, End] stops at i = 3, then 3 - 2 + 1 = 2,
      // giving 4 slots.
      i = 0;
      while (morePairs == false) 
      {
        if (q._parms[i].getName().equals("End")) 
        {
          morePairs = true;
          i -= 2;
        }
        i++;
      }
      this._parms = new DKNVPair[i + 2];
      i = 0;
      for (j = 0; j == 0;)
      {
        String name = q._parms[i].getName();
        if (name.equals("End"))
        {
          j = 1;
          i -= 2;
        }
        else
        {
          value = q._parms[i].getValue();
          this._parms[i] = new DKNVPair(name, value);
        }
        i++;
      }
      value = null;
      // i ends at 2 again in that example, so the copied marker is overwritten here and End
      // follows it.
      this._parms[i] = new DKNVPair("Prepare Query", value);
      this._parms[(i + 1)] = new DKNVPair("End", value);
    }
  }
  
  public void prepare(DKNVPair parms[])
    throws DKException,
      Exception
  {
    int i = 0;
    int j = 0;
    boolean morePairs = false;
    Object value = null;
    
    // Drops earlier parameters and clears the taken-results flag, so result() drains the new
    // cursor.
    this._parms = null;
    if (this._gotResult) {
      this._gotResult = false;
    }
    // Scans for "End" like the copy constructor, keeping every pair before it. "Prepare Query" and "End" are always written into
    // the last two slots.
    if (parms != null)
    {
      // Example: [A, B, End] stops at i = 2, then 2 - 1 + 1 = 2, giving 4 slots: A, B, Prepare
      // Query, End.
      i = 0;
      while (morePairs == false) 
      {
        if (parms[i].getName().equals("End")) 
        {
          morePairs = true;
          i -= 1;
        }
        i++;
      }
      this._parms = new DKNVPair[i + 2];
      i = 0;
      for (j = 0; j == 0;)
      {
        String name = parms[i].getName();
        if (name.equals("End"))
        {
          j = 1;
          i -= 1;
        }
        else
        {
          value = parms[i].getValue();
          this._parms[i] = new DKNVPair(name, value);
        }
        i++;
      }
    }
    else
    {
      // With no parms, i is still 0, so the array holds only the marker and End.
      this._parms = new DKNVPair[i + 2];
    }
    value = null;
    this._parms[i] = new DKNVPair("Prepare Query", value);
    this._parms[(i + 1)] = new DKNVPair("End", value);
    // The cursor is built now, and execute() only reopens it; an expression query ignores the
    // stored parameters.
    if (this._queryExpr == null) {
      this._pCur = this._ds.execute(this._qryStr, 
        qlType(), this._parms);
    } else {
      this._pCur = this._ds.execute(this._queryExpr);
    }
    this._prepare = true;
  }
  
  public void execute(DKNVPair parms[])
    throws DKException,
      Exception
  {
    if (this._gotResult) {
      this._gotResult = false;
    }
    if (!this._prepare)
    {
      // Unprepared: an open cursor from an earlier run is closed before being replaced, and the
      // caller's parms are passed through without being stored.
      if ((this._pCur != null) && (this._pCur.isOpen())) {
        this._pCur.close();
      }
      if (this._queryExpr == null) {
        this._pCur = this._ds.execute(this._qryStr, 
          qlType(), parms);
      } else {
        this._pCur = this._ds.execute(this._queryExpr);
      }
      this._numResults = this._pCur.cardinality();
    }
    else
    {
      // Prepared: reuses the cursor from prepare(), closing it first if open, and opens it with
      // the new parms when given.
      if (parms != null)
      {
        if (this._pCur.isOpen())
        {
          this._pCur.close();
          this._pCur.open(parms);
        }
        else
        {
          this._pCur.open(parms);
        }
      }
      else if (this._pCur.isOpen())
      {
        this._pCur.close();
        this._pCur.open();
      }
      else
      {
        this._pCur.open();
      }
      this._numResults = this._pCur.cardinality();
    }
    this._status = 0;
  }
  
  public int status()
  {
    return this._status;
  }
  
  /**
   * Drains the cursor into a DKResults, skipping null fetches, then destroys the cursor and resets
   * the query to unprepared. Later calls return the same cached collection until the next execute
   * or prepare.
   */
  public Object result()
    throws DKException,
      Exception
  {
    Object rc = null;
    Object result = null;
    // With no cursor this returns the cached collection, which is null before any run.
    if ((!this._gotResult) && (this._pCur != null))
    {
      DKSequentialCollection results = new DKResults(this._ds);
      while (this._pCur.isValid())
      {
        result = this._pCur.fetchNext();
        if (result != null) {
          results.addElement((DKDDO) result);
        }
      }
      this._pCur.destroy();
      this._pCur = null;
      this._result = results;
      this._gotResult = true;
      this._numResults = 0;
      this._prepare = false;
      this._status = 1;
    }
    return this._result;
  }
  
  /**
   * Hands the live cursor to the caller and keeps no reference, resetting to unprepared; a second
   * call returns null.
   */
  public dkResultSetCursor resultSetCursor()
    throws DKException,
      Exception
  {
    dkResultSetCursor pCur = this._pCur;
    if ((!this._gotResult) && (this._pCur != null))
    {
      this._gotResult = true;
      this._pCur = null;
      this._numResults = 0;
      this._prepare = false;
      this._status = 1;
    }
    return pCur;
  }
  
  /**
   * Fixed query-language code sent with the query string to the datastore's execute.
   */
  public short qlType()
  {
    return 88;
  }
  
  public String queryString()
  {
    return this._qryStr;
  }
  
  public dkDatastore datastore()
  {
    return this._ds;
  }
  
  public dkDatastore getDatastore()
  {
    return this._ds;
  }
  
  /**
   * When prepared, the cursor is rebuilt from the expression, or the query string and the stored parameters, against
   * the new datastore.
   */
  public void setDatastore(dkDatastore ds)
    throws DKException,
      Exception
  {
    // Closes the old cursor only when prepared, still open and its datastore is connected.
    if ((this._prepare) && (this._pCur != null) && (this._ds.isConnected()) && (this._pCur.isOpen())) {
      this._pCur.close();
    }
    this._ds = ds;
    // An unprepared query only switches datastore; the next execute runs there.
    if (this._prepare) {
      if (this._queryExpr == null) {
        this._pCur = this._ds.execute(this._qryStr, 
          qlType(), this._parms);
      } else {
        this._pCur = this._ds.execute(this._queryExpr);
      }
    }
  }
  
  public String getName()
  {
    return this._name;
  }
  
  public void setName(String name)
  {
    this._name = name;
  }
  
  /**
   * Cardinality from the last execute; 0 before one and after results are taken.
   */
  public int numberOfResults()
  {
    return this._numResults;
  }
  
}
