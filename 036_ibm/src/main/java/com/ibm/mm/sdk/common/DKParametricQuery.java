package com.ibm.mm.sdk.common;

import java.io.Serializable;

/** 
 * DKParametricQuery holds a parametric query, given either as a query string
 * or as a DKCQExpr, and runs it on a datastore.
 */
public class DKParametricQuery implements dkQuery, DKConstant, DKMessageId, Serializable
{

/**   This constructor constructs a DKParametricQuery object based on <i>datastore</i> and a query string <i>qstr</i>.
   * <p>
   * @param <i>datastore</i> The object which provides access to execute the query.
   * @param <i>qstr</i>      The parametric query string.
   * @see  com.ibm.mm.sdk.common.dkResultSetCursor
 */

  public DKParametricQuery(dkDatastore datastore, String qstr) {
    _ds = datastore;
    _qryStr = qstr;
    // Status 1 means not yet executed or results already taken; execute sets it to 0.
    _status = 1;
    _pCur = null;
    _prepare = false;
    _parms = null;
    _name = "";
    _numResults = 0;
    _gotResult = false;
    _queryExpr = null;     //this constructor uses query string 
  }
  /**
   * This constructor constructs a DKParametricQuery object based on <i>datastore</i> and a query expression <i>qexpr</i>.
   * <p>
   * The parameter qexpr specifies the DKCQExpr object which contains the compound-query information.
   * <p>
   * @param <i>datastore</i> The object which provides access to execute the query.
   * @param <i>qexpr</i>      The DKCQExpr object to be executed.  
   * @see  com.ibm.mm.sdk.common.dkResultSetCursor
   */
  public DKParametricQuery(dkDatastore datastore, DKCQExpr qexpr) {
    _ds = datastore;
    _qryStr = "";
    _status = 1;
    _pCur = null;
    _prepare = false;
    _parms = null;
    _name = "";
    _numResults = 0;
    _gotResult = false;
    _queryExpr = qexpr;     //this constructor uses query expression
  }
  /**
   * This constructor is for copying DKParametricQuery.
   * <p>
   * Copies the datastore, query string, name, query expression and parameters
   * of <i>src</i>; the result state starts fresh.
   * <p>
   * @param <i>src</i> The DKParametricQuery object to copy.
   */
  public DKParametricQuery(DKParametricQuery src)
                 { int i,j;
                   boolean endFlag;
                   String  str;
                   Object  obj = null;

		    _ds = src.datastore();
                    _qryStr = src.queryString();
		    _name = src._name;
                    // The expression object is shared with src by reference.
                    _queryExpr = src._queryExpr;
		    _status = 1;
		    // The copy starts unprepared and without a cursor, so it must be prepared or executed
		    // itself before results exist.
		    _pCur = null;
		    _prepare = false;
                    _parms = null;
                    _numResults = 0;
                    _gotResult = false;
                    // Like prepare, this expects an "End" entry with at least one entry before it.
                    if ( src._parms != null )
	               { i      = 0;
	                 endFlag = false;
	                 // count the parameters before "End"; the last of them gives way to the prepare flag
	                 while (!endFlag)
		               {
                         // The count stops at "End", steps back two, and the ++ below adds one
                         // back, leaving one less than the index of "End".
                         if ( src._parms[i].getName().equals("End") )
		                    { endFlag = true;
		                      i = i - 2;
		                    }
                         ++i;
		               }
                     // For [a, b, Prepare Query, End] the count ends at 2, so 4 slots are made.
                     // The loop copies slots 0 to 2, then slot 2 is overwritten with a fresh
                     // Prepare Query entry and slot 3 gets End.
                     _parms = new DKNVPair[i+2];
	                 i = 0; endFlag = false; j = 0;
	                 while (!endFlag)
		               { 
                         str = src._parms[j].getName();
                         if ( str.equals("End") )
		                     { endFlag = true;
			                   i = i - 2;			      
		                     }
                         else
			               { obj = src._parms[j].getValue();
                             _parms[i] = new DKNVPair(str,obj);
			               }
                         ++i;
			             ++j;
		               }
                    // A fresh entry replaces the last one copied, so the copy always ends with
                    // "Prepare Query" then "End", whatever src held there.
                    _parms[i] = new DKNVPair("Prepare Query",(Object) null);
                    _parms[i+1] = new DKNVPair("End",(Object) null);
                   }
                }
  /**
   * Returns the query type.
   * <p>
   * @return  3, the parametric query type
   */
  public short qlType() { return 3; }


  /**
   * Returns the query string. Use this to get the query string.
   * <p>
   * @return  The query string given in the constructor.
   * @see  com.ibm.mm.sdk.common.dkDatastore
   * @see  com.ibm.mm.sdk.common.dkResultSetCursor
   */
  public String queryString()  { return _qryStr; }

  /**
   * Returns the dkDatastore object specified in the constructor.
   * <p>
   * @return  The dkDatastore object specified in the constructor.
   */
  public dkDatastore datastore() { return _ds; }

  /**
   * Returns the dkDatastore object specified in the constructor.
   * <p>
   * @return  The dkDatastore object which provides access to execute the query.
   * @see  com.ibm.mm.sdk.common.dkDatastore
   */
  public dkDatastore getDatastore() { return _ds; }

  /**
   * Sets the dkDatastore object used to execute the query.
   * <p>
   * If the query is prepared, it is executed again on the new datastore.
   * <p>
   * @param <i>ds</i> The dkDatastore object to use.
   */

  public void setDatastore(dkDatastore ds)
    throws  DKException, Exception
    {
                  if ( _prepare == true && _pCur != null && _ds.isConnected() && _pCur.isOpen() )
                    _pCur.close();
                  _ds = ds;
                  // OVERRIDE DS that was set in constructor
                  if ( _prepare == true )
                    { 
                     // A prepared query gets a new cursor from the new datastore, using the stored
                     // parameters or expression; the earlier cursor is closed and replaced.
                     if(_queryExpr == null)
                       _pCur = _ds.execute(_qryStr,qlType(),_parms);
                     else
                       _pCur = _ds.execute(_queryExpr);
                    } 
                }
                /**
                 * Gets the query name.
                 * <p>
                 * @return The query name.
                 */

                public String getName() { return _name; }

                /**
                 * Sets the query name.
                 * <p>
                 * @param <i>name</i> The query name.
                 */

                public void setName(String name) { _name = name; }
                /**
                 * Returns the status of query execution.
                 * <p>
                 * @return 0 after execute(), 1 before execution or once the results have been taken.
                 */

                public int status() { return _status; }

                public int numberOfResults() { return _numResults; }

                /**
                 * This method is one of three possible result-gathering methods.
                 * <p>
                 * It gives you a cursor over the results and allows you to handle each DDO individually. 
                 * This allows you to handle potentially huge results sets without consuming large amounts of memory.
                 * <p>
                 * @return dkResultSetCursor The cursor over the result set.
                 * @see  com.ibm.mm.sdk.common.dkResultSetCursor
                 */
                public dkResultSetCursor resultSetCursor()
                   throws  DKException, Exception
                    { dkResultSetCursor pcr = _pCur;
                      // The cursor is handed out only once per execution. Later calls return null
                      // until execute runs again, and the caller now owns the cursor.
                      if (( _gotResult == false ) && ( pcr != null ))
		                      { _gotResult  = true;
			                    // Clearing _prepare means the next execute runs the query again on
			                    // the datastore instead of reopening this cursor.
			                    _pCur = null;
	                        _numResults = 0;
                            _prepare = false;
                            _status = 1;
		                      }
                     return pcr;
                    }

                /**
                 * Fetches all DDOs from the cursor of the executed query into a DKResults collection.
                 * <p>
                 * This method is one of three possible result-gathering methods.
                 * The cursor is destroyed afterwards; later calls return the same collection.
                 * <p>
                 * @return  The DKResults collection of the fetched DDOs.
                 */
                public Object result()
                  throws  DKException, Exception
                   { Object          rc  = null;
                     DKResults         res = null;
                     DKDDO				dkDDO;
                      // Once results are taken, this returns the stored _result unchanged. After
                      // resultSetCursor took the cursor, that is whatever an earlier result() call
                      // left, or null.
                      if (  ( _gotResult == false ) && (_pCur != null) )
                        {
					              res = new DKResults(_ds);
					              while (_pCur.isValid() == true)
										          {
                                dkDDO = _pCur.fetchNext();  // find next ddo
	          	                // Null DDOs from the cursor are skipped, so the collection can
	          	                // hold fewer items than were fetched.
	          	                if (dkDDO != null)
	                                 res.addElement(dkDDO);		              
										          }
										        // The cursor is destroyed once all DDOs are read,
										        // and the query drops back to unprepared, so it must
										        // run again before it yields new results.
										        _pCur.destroy();
					              _pCur = null;
								       rc = res;	            
								       _result = rc;
								       _gotResult = true;
								       _numResults = 0;
								       _prepare = false;
								       _status = 1;
                       }
			                 return _result;
                    } // end-result
                /**
                 * These transient fields come back null after deserialization, so setDatastore has
                 * to be called before execute.
                 */
                transient        Object                _result = null;
                private transient          dkDatastore _ds;
				        private           String      _qryStr;
				        private transient        dkResultSetCursor _pCur;
				        private                 int _status;
				        private                boolean _prepare;
				        private          DKNVPair[] _parms;
				        private          String _name;
				        private                 int _numResults;
				        private                boolean _gotResult;
				        private         DKCQExpr _queryExpr;

        /**
         * Executes the query.
         * <p>
         * If the query is not prepared, it is executed on the datastore with the given
         * parameters; otherwise the cursor of the prepared query is (re)opened, with the
         * given parameters if there are any.
         * <p>
         * @param pParms list of DKNVPair objects ending with an entry named "End", or null
        */
		        public void execute(DKNVPair[] pParms)
                  throws  DKException, Exception
                 { 
                   // A new execution lets result() and resultSetCursor() hand out results again.
                   if ( _gotResult == true )
		                    _gotResult = false; // reset since queries are re-executed  
                    if ( _prepare == false )       
                       {
                         if(_pCur != null && _pCur.isOpen())
                           _pCur.close();
                         // An expression, when given, takes precedence over the query string, and
                         // pParms is not passed with it.
                         if(_queryExpr == null){
                         _pCur = _ds.execute(_qryStr,qlType(),pParms);
                         }
                         else
                         _pCur = _ds.execute(_queryExpr);
                         _numResults = _pCur.cardinality();
                       }
	                    else{ // prepared: reopen the cursor
                         // The prepared branch reuses the cursor from prepare, so it needs that
                         // cursor still to be held. After result() or resultSetCursor, _prepare is
                         // false and the branch above runs instead.
                         if(pParms != null){
                            // An open cursor is closed first so that it restarts from the
                            // beginning with the new parameters.
                            if(_pCur.isOpen() == true){
                              _pCur.close();
                              _pCur.open(pParms);
                            }
                            else
                              _pCur.open(pParms);
                         }
                         else{
						            if(_pCur.isOpen() == true){
							            _pCur.close();
							            _pCur.open();
							          }
						            else
										   _pCur.open();
                         }
						           _numResults = _pCur.cardinality();
                       }
                  // 0 marks a completed execution until the results are taken.
                  _status = 0;
                }

              /**
               * Prepares the query with the given parameters and executes it on the datastore.
               * <p>
               * The parameters are copied up to the entry named "End", followed by a "Prepare
               * Query" entry and "End".
               * <p>
               * @param pParms list of DKNVPair objects ending with an entry named "End", or null
               */
               
              public void prepare(DKNVPair[] pParms)       
            			   throws DKException, Exception
              { int i;
                DKNVPair dkpv[] =null;
                
                i = 0;
                // Parameters and a taken-result flag from an earlier preparation are dropped
                // before the new ones are built.
                if ( ( _gotResult == true   ) || //previous result
                     ( _parms != null ) )   
                     { _parms = null;
                     	_gotResult = false;
                     }
                if (pParms != null){
                	// pParms must contain an "End" entry; i counts the entries before it.
                	while ("End".compareTo(pParms[i].getName()) != 0)
                      i++;       
                    // For [a, b, End], i is 2, so 4 slots are made, giving [a, b, Prepare Query,
                    // End].
                    _parms = new DKNVPair[i+2];
                    i = 0;
                    while ("End".compareTo(pParms[i].getName()) != 0)
                    {
                       dkpv = _parms;
                       dkpv[i] = new DKNVPair(pParms[i].getName(),pParms[i].getValue());
                       i++;
                     }
                }
                else
                    _parms = new DKNVPair[i+2];
                 _parms[i] = new DKNVPair("Prepare Query", (Object) null);
                 i++;
                 _parms[i] = new DKNVPair("End", (Object) null);
                // The expression path gets a cursor without the built parameter list.
                if(_queryExpr == null)
                    { _pCur = _ds.execute(_qryStr,qlType(),_parms);
                     }
                 else{
                	_pCur = _ds.execute(_queryExpr);
                }
                // From here on, execute reopens this cursor instead of running the query again.
                _prepare = true;
                                                                      
              }//end prepare(pParms)

    private static final String copyright =
      "\n\nLicensed Materials - Property of Example Corp\n" +
      "Example Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
      "Example Corp DB2 Content Manager Express Edition V8 (program number 5724-F73)\n" +
      "Example Corp DB2 Content Manager for z/OS V8 (program number 5697-H60)\n"+
      "Copyright Example Corp. 1994, 2007.  All Rights Reserved.\n" +
      "Example Corp DB2 Information Integrator for Content  V8 (program number 5724-B43)\n" +
      "Copyright Example Corp. 1998, 2007.  All Rights Reserved.\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n" +
      "\n";
		    
}//end-service
