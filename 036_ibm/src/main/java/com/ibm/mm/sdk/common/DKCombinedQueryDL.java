/*
 * Runs parametric, text and image queries given as name-value pairs, each on its own PQueryThread,
 * and intersects their results into one DKResults. execute checks the pair names in one pass. A
 * second pass starts a thread per query while it reads the scope collections; execute then picks
 * the datastore and joins the threads in start order. Each query type's results are narrowed by
 * its scope, and text and image results are then merged into the parametric ones with
 * intersectCombine, before an optional rank sort. intersectScope and intersectCombine are merge
 * walks over collections sorted by the keys of the given sort objects. The accessor methods read
 * the result, status and datastore fields that execute leaves behind.
 */
package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PQueryThread;

/**
 * Only execute does real work; prepare and resultSetCursor reject every call.
 */
public class DKCombinedQueryDL implements dkQueryBase, DKMessageId, DKConstant
{
	
	// Member Attributes
	private int   _status; // Query staus please see dkConstant for potential values.
	/**
	 * Null until execute produces a result. It stays null when no query pair is given, or when a
	 * scope comes out empty and there is no datastore.
	 */
	private DKResults _result; // Result set returned from query
	/**
	 * Datastore used to build empty results. A constructor sets it; when it is null, execute takes
	 * it from the first query of the call.
	 */
	protected dkDatastore _ds;
    /**
     * True when _ds came from a query in execute. The next execute may then replace it with its
     * own first query's datastore, while a datastore given to a constructor is kept.
     */
    private boolean fDsSetByQuery; // was ds changed by query object

  /**
  Default DKCombinedQuery constructor.
  */
  public DKCombinedQueryDL()
  {
    // Status starts at 1 and becomes 0 only when execute gets past its checks; a call with no
    // query pairs leaves it unchanged.
    _status = 1;
    _result = null;
    _ds = null;
    fDsSetByQuery = false;
  }

  public DKCombinedQueryDL( dkDatastore ds )
  {
    this();
    // A non-null datastore given here is never replaced by execute, because fDsSetByQuery stays
    // false.
    _ds = ds;
  }

/**
  Creates a combined query using the datastore of another one.

  @param qCombined DKCombinedQuery object whose datastore is used.
*/
  public DKCombinedQueryDL(DKCombinedQueryDL qCombined)
  {
    this();
    // Only the datastore is taken from the other query; status and result start fresh.
    _ds = qCombined.datastore();
  }
  
  /**
  Not supported by this class.
  @param props an array of name-value pairs (DKNVPair).
  @exception com.ibm.mm.sdk.common.DKException always, as a DKUsageError.
  */
  public void prepare(DKNVPair props[]) throws DKException
  {
    // Always throws; a combined query gets its pairs only through execute.
    throw new DKUsageError ( DKMessage.getMessage(341) + getClass().getName() + ".prepare() ", 341 );
  }

  /**
   Runs the queries given in the name-value pairs and combines their results.
   Pair names are "Parametric Query", "Text Query" and "Image Query" with the
   matching query object as value, "Scope DL", "Scope TS" and "Scope QBIC" with a
   DKSequentialCollection of DDOs as value, and "End", which ends the list.
   @param qProps This array of name value pairs (DKNVPair).
   @exception com.ibm.mm.sdk.common.DKException on any error.
   */
  public void execute(DKNVPair qProps[]) throws DKException
  {
		// Cleared first so an early return does not leave results from an earlier call.
		_result = null;
		
		// An empty array is rejected with message 303.
		int propertiesLength = qProps.length;
		if ( propertiesLength < 1 )
			throw new DKUsageError (DKMessage.getMessage(303), 303);
		
		// count the queries and check the pair names
		int i;
		short DKParametricQuery_cnt = 0;
		short DKTextQuery_cnt = 0;
		short DKImageQuery_cnt = 0;
		// The first pass only counts queries and checks names up to "End", so an unknown name
		// fails before any thread starts. Pairs after "End" are never read.
		for ( i = 0; i < propertiesLength; i++)
		{
			String name = qProps[i].getName();
			
			if (name.equals("End"))
			{
				break;
			}
			else if ( name.equals("Parametric Query" ))
				DKParametricQuery_cnt++;
			else if ( name.equals("Text Query" ))
				DKTextQuery_cnt++;
			else if ( name.equals("Image Query" ))
					DKImageQuery_cnt++;
			else if ( (name.equals("Scope DL")) ||
						(name.equals("Scope TS")) ||
						(name.equals("Scope QBIC")))
				continue;
			else
				throw new DKUsageError ( DKMessage.getMessage(400) + ", DKNVPair[" + i + "]", 400);
		}

		// With only scopes or an immediate "End", execute returns here with a null result and
		// _status unchanged.
		if ( DKParametricQuery_cnt == 0 && DKTextQuery_cnt == 0 && DKImageQuery_cnt == 0 ) {
			// No query specified, just return
			return;
		}

		// setup combined query arrays
		short pQcnt = 0;
		short tQcnt = 0;
		short iQcnt = 0;
		int i_PQT = 0;       // number of query objects put in array to be executed

		// Example: two parametric pairs and one text pair give arrays of length 3, 2 and 1, and
		// room for 4 threads.
		DKParametricQuery[] DKParametricQuery_arr = new DKParametricQuery[ DKParametricQuery_cnt+1];
		DKTextQuery[] DKTextQuery_arr = new DKTextQuery[ DKTextQuery_cnt+1];
		DKImageQuery[] DKImageQuery_arr = new DKImageQuery[ DKImageQuery_cnt+1];
		PQueryThread [] pqtThr = new PQueryThread [ DKParametricQuery_cnt + DKTextQuery_cnt + DKImageQuery_cnt + 1];

		// These sort objects supply the keys. ddoSort serves every parametric thread and the
		// "Scope DL" collection; ddoPartSort serves text threads and "Scope TS"; ddoPartSort_Q
		// serves image threads and "Scope QBIC". ddoTS and ddoSort_Q give the text and image keys
		// in the final merge.
		DKSortString keyGen = new DKSortString();
		DKSortDDOId ddoSort = new DKSortDDOId();
		DKSortDDOId ddoTS = new DKSortDDOId();
		DKSortDDOIdPart ddoPartSort = new DKSortDDOIdPart();
		DKSortDDOId ddoSort_Q = new DKSortDDOId();
		DKSortDDOIdPart ddoPartSort_Q = new DKSortDDOIdPart();

		DKNVPair [] parmsPQT = null;
		// This marker list goes to parametric threads only when a text or image query is also
		// present; otherwise they get null.
		DKNVPair [] parmsNVP1 ={new DKNVPair("Combined Query", null),
								new DKNVPair("End", null)};

		// scopes given for the queries
		DKSequentialCollection scopePQ = null;
		DKSequentialCollection scopeTS = null;
		DKSequentialCollection scopeQ = null;

        // Becomes true once the combined result is known to be empty: an empty scope, a query with
        // no results, or an intersection that removes everything.
        boolean complete = false;

        if ( DKTextQuery_cnt > 0 || DKImageQuery_cnt > 0 ) {
			// combined with a text or image query, so the parametric query
			// gets the combined query marker
			parmsPQT = parmsNVP1;
        }

		// build query arrays and initiate threads
		for (i = 0; i < propertiesLength; i++)
		{
			// The second pass starts each query thread as soon as its pair is read, so queries run
			// while later pairs and scopes are still being processed.
			String name = qProps[i].getName();
			
			if ( name == null ) throw new DKUsageError (DKMessage.getMessage(400) + ", DKNVPair[" + i + "]", 400);
			
			if ( name.equals("Parametric Query" ))
			{
				Object obj = qProps[i].getValue();
				
				if ( (obj == null) || ((obj instanceof DKParametricQuery) == false) )
					throw new DKUsageError (DKMessage.getMessage(400) + ", DKNVPair[" + i + "]", 400);
				
				// i_PQT counts threads in start order across all query types; the per-type
				// counters index only the per-type arrays.
				DKParametricQuery_arr[pQcnt++] = (DKParametricQuery)obj;
				pqtThr[i_PQT] = new PQueryThread( (DKParametricQuery) obj,
                                        ddoSort, 
                                        parmsPQT);
				pqtThr[i_PQT++].start();
			}
			else if ( name.equals("Text Query" ))
			{
				Object obj = qProps[i].getValue();
				
				if ( (obj == null) || ((obj instanceof DKTextQuery) == false) )
					throw new DKUsageError (DKMessage.getMessage(400) + ", DKNVPair[" + i + "]", 400);
				
				DKTextQuery_arr[tQcnt++] = (DKTextQuery)obj;
				pqtThr[i_PQT] = new PQueryThread( (DKTextQuery) obj, ddoPartSort, null);
				pqtThr[i_PQT++].start();
			}
			else if ( name.equals("Image Query" ))
			{
				Object obj = qProps[i].getValue();
				
				if ( (obj == null) || ((obj instanceof DKImageQuery) == false) )
					throw new DKUsageError (DKMessage.getMessage(400) + ", DKNVPair[" + i + "]", 400);
				
				DKImageQuery_arr[iQcnt++] = (DKImageQuery)obj;
				pqtThr[i_PQT] = new PQueryThread( (DKImageQuery) obj, ddoPartSort_Q, null);
				pqtThr[i_PQT++].start();
			}
			else if ( name.equals("Scope DL" )) 
			{
				Object obj = qProps[i].getValue();
				
				if ( (obj == null) || ((obj instanceof DKSequentialCollection) == false) )
					throw new DKUsageError (DKMessage.getMessage(400) + ", DKNVPair[" + i + "]", 400);
				
				DKSequentialCollection scope = (DKSequentialCollection) obj;
				// The first scope of a kind is copied, keeping only non-null DKDDO elements, and
				// sorted ascending by that query type's key. Each later scope of the same kind is
				// sorted and intersected into the copy. Example: scopes with keys {a,b,c} and then
				// {b,c,d} leave {b,c}.
				if(scopePQ == null) {
					// Don't add null elements
					scopePQ = new DKSequentialCollection();
					dkIterator iter = scope.createIterator();
					while(iter.more()) {
						Object o = iter.next();
						if (o != null)
						{
							if (o instanceof DKDDO)
							{
								scopePQ.addElement(o);
							}
						}
					}
					scopePQ.sort(ddoSort, true);
				}
				else {
					// This sorts the caller's collection itself, not a copy.
					scope.sort(ddoSort, true);
					intersectScope(scope,
									scopePQ,
									ddoSort);
				}
				// An empty scope means nothing can match, so the whole query is complete and
				// empty.
				if(scopePQ.cardinality() == 0) 
				{
					complete = true;
				}
			}
			else if ( name.equals("Scope TS" )) 
			{
				Object obj = qProps[i].getValue();
				
				if ( (obj == null) || ((obj instanceof DKSequentialCollection) == false) )
					throw new DKUsageError (DKMessage.getMessage(400) + ", DKNVPair[" + i + "]", 400);
				
				DKSequentialCollection scope = (DKSequentialCollection) obj;
				if(scopeTS == null) {
					// Don't add null elements
					scopeTS = new DKSequentialCollection();
					dkIterator iter = scope.createIterator();
					while(iter.more()) {
						Object o = iter.next();
						if (o != null)
						{
							if (o instanceof DKDDO)
							{
								scopeTS.addElement(o);
							}
						}
					}
					scopeTS.sort(ddoPartSort, true);
				}
				else {
					scope.sort(ddoPartSort, true);
					intersectScope(scope,
									scopeTS,
									ddoPartSort);
				}
				if(scopeTS.cardinality() == 0) 
				{
					complete = true;
				}
			}
			else if ( name.equals("Scope QBIC") )
			{
				Object obj = qProps[i].getValue();
				
				if ( (obj == null) || ((obj instanceof DKSequentialCollection) == false) )
					throw new DKUsageError (DKMessage.getMessage(400) + ", DKNVPair[" + i + "]", 400);
				
				DKSequentialCollection scope = (DKSequentialCollection) obj;
				if(scopeQ == null) {
					// Don't add null elements
					scopeQ = new DKSequentialCollection();
					dkIterator iter = scope.createIterator();
					while(iter.more()) {
						Object o = iter.next();
						if (o != null)
						{
							if (o instanceof DKDDO)
							{
								scopeQ.addElement(o);
							}
						}
					}
					scopeQ.sort(ddoPartSort_Q, true);
				}
				else {
					scope.sort(ddoPartSort_Q, true);
					intersectScope(scope,
									scopeQ,
									ddoPartSort_Q); 
				}
				// Unlike the other two scope kinds, an empty image scope also stops the threads
				// started so far. Threads for query pairs after this one still start.
				if(scopeQ.cardinality() == 0) 
				{
					// stop the queries that are still running
					for ( int j = 0; j<i_PQT; j++)
					{
						if ( pqtThr[j].isAlive())
						{
							pqtThr[j].stop();
						}
					}
					complete = true;
				}

			}
			else if ( name.equals("End") )
			{
				break;
			}
			else 
			{ //throw exception
					throw new DKUsageError ( DKMessage.getMessage(303) + ", DKNVPair[" + i + "]", 303);
				
			}
		}

		// The datastore is taken from the first query, in the order parametric, text, image. This
		// happens only when none was given or the current one also came from a query.
		if ( (_ds == null) || fDsSetByQuery )
		{
			// take the datastore from the first query
			if (pQcnt > 0) {
				_ds = DKParametricQuery_arr[0].datastore();
                fDsSetByQuery = true;
			}
			else if (tQcnt > 0)
			{
				_ds = DKTextQuery_arr[0].datastore();
                fDsSetByQuery = true;
			}
			else if (iQcnt > 0)
			{
				_ds = DKImageQuery_arr[0].datastore();
                fDsSetByQuery = true;
			}
            else if (fDsSetByQuery)
			{
				_ds = null; 
                fDsSetByQuery = false;
			}
		}
		// An empty scope was found before any join. The result becomes an empty DKResults on the
		// datastore, or stays null if there is none.
		if (complete && (_ds != null))
		{
			_result = new DKResults ( _ds);
		}
		// Threads are joined here only while no empty outcome is known; otherwise they are joined
		// in the last block of this method.
		if ( i_PQT > 0 && !complete)
		{
			DKResults resText = null;
			DKResults resImage = null;
			int i_join = 0;

			try
			{
				for ( i_join = 0; i_join < i_PQT; i_join++)
				{

					// Joining in start order means a slow early thread delays checking later ones,
					// even if those already finished.
					pqtThr[i_join].join();

					if (pqtThr[i_join].exc != null )
					{
						// The post-increment moves i_join past the failing thread. The catch block
						// already holds that thread's message, so it starts joining at the next
						// one.
						throw (pqtThr[i_join++].exc );
					}
					// Type 3 is parametric, 1 text and 2 image. Each type keeps its own running
					// intersection: _result, resText or resImage.
					short  qtype = pqtThr[i_join].qlType();
					DKResults res = (DKResults) pqtThr[i_join].result();
					// A query with null or no results makes the combined result empty, since every
					// query must match.
					if(res != null && res.cardinality() > 0) {
							if ( qtype == 3 ) // parametric query
							{
								dkSort dkS =  pqtThr[i_join].sortFunction();

								if (_result== null) 
								{
									// The first parametric result is adopted as the running result
									// and narrowed by the DL scope. Each later parametric result
									// removes every item whose key it lacks. Example: {a,b,c},
									// then {b,c,d}, leaves {b,c}.
									_result = res;
									if ((scopePQ!= null) && (scopePQ.cardinality() > 0))
									{
										intersectScope(scopePQ, _result, dkS);
									}
								}
								else
								{
									intersectScope(res, _result, dkS);
								}
								if (_result.cardinality() == 0)
								{
									complete = true;
								}
							}
							else if (qtype == 1) // text query
							{
								dkSort dkS = pqtThr[i_join].sortFunction();

								// Same pattern as the parametric case, using the TS scope.
								if (resText== null) 
								{
									resText = res;
									if ((scopeTS!= null) && (scopeTS.cardinality() > 0))
									{
										intersectScope(scopeTS, resText, dkS);
									}
								}
								else
								{
									intersectScope(res, resText, dkS);
								}
								if (resText.cardinality() == 0)
								{
									complete = true;
								}
							}
							else if (qtype == 2) // image query
							{
								dkSort dkS = pqtThr[i_join].sortFunction();
          						if (resImage== null) 
								{
                                    resImage = res;
                                         
                                    // intersect the image query results against the image scope, if any
									if ((scopeQ != null) && (scopeQ.cardinality() > 0))
									{
										intersectScope(scopeQ, resImage, dkS);
									}
								}
								else
								{
									intersectScope(res, resImage, dkS);
								}

								if (resImage.cardinality() == 0)
								{
									complete = true;
								}
							}
					} 
					else 
					{
						// This query returned null or nothing.
						complete = true;
					}
                    // Joining stops at the first empty outcome and the result is emptied; the
                    // remaining threads are joined in the final block.
                    if (complete)
					{
						if ( _result == null)
						{
							_result = new DKResults ( _ds);
						}
						else if (_result.cardinality() != 0)
						{
							_result.removeAllElements();
						}
						break;
					}
				}
			}
			catch ( Throwable e )
			{
				// Wraps the first failure, then joins the later threads and puts each of their
				// messages in front. Example: a first failure "A" and a later one "B" give "B", a
				// newline, then "A".
				DKException tempEx = null;
				// there was an error on one of the queries
				// join any other threads we might have left
				tempEx = new DKException(e.getMessage());
				try
				{
					for (int j = i_join; j < i_PQT; j++)
					{
						if (pqtThr[j].isAlive()) 
						{
							pqtThr[j].join();
						}
						if (pqtThr[j].exc != null )
						{
							tempEx = new DKException(pqtThr[j].exc.getMessage() + "\n"+tempEx.getMessage());
						}
					}
				}catch (Throwable e2)
				{  // we are in trouble
					// A failure while joining is only printed to standard output; the collected
					// exception is still thrown.
					System.out.println(" ***unexpected exception: " + e2.toString());
				}
				// the messages of all failed queries are concatenated
				throw tempEx;
			}

			// Merge step. Parametric results, when present, are the target; text results are
			// merged next and image results last. A query type that was requested but has no
			// result gives an empty result.
			if (!complete)
			{
				if ( _result != null) {
                    if (resText != null) {
                        if (resImage != null) {
                            // Text and then image results are merged into the parametric result,
                            // each keyed by its own sort object against ddoSort.
                            intersectCombine(resText,
                                             ddoTS,
                                             _result,
                                             ddoSort);
                            intersectCombine(resImage,
                                             ddoSort_Q,
                                             _result,
                                             ddoSort);
                        }
						else if (	( iQcnt == 0) && (resImage == null )) {
                            intersectCombine(resText,
                                             ddoTS,
                                             _result,
                                             ddoSort);
                        }
                        else {						 
                            // image query with no results
                            _result = new DKResults ( _ds); 
						}
					}
                    else if ( (tQcnt == 0) && (resText == null)) {
                        if (resImage != null) {
                            intersectCombine(resImage,
                                             ddoSort_Q,
                                             _result,
                                             ddoSort);
                        }
                        else if (iQcnt == 0 && resImage == null)
						{
							// Only parametric queries were given, so _result is already final.
							;
						}
                        else {
							// image query with no results
							_result = new DKResults ( _ds); 
						}
					}
					else {							
                        // text query with no results
                        _result = new DKResults ( _ds);
					}
				}
				else if ( (pQcnt == 0) && (_result == null)) {
                        
					if (resText != null) {
                       	if (resImage != null) {
                       		// Without parametric queries the text result is the target. Image
                       		// results are merged into it, with keys from ddoSort_Q against ddoTS.
                       		intersectCombine(resImage,
                                             ddoSort_Q,
                                             resText,
                                             ddoTS);
							_result = resText;
                       	}
						else if (iQcnt == 0 && resImage == null)
						{
							_result = resText;
                       	}
                       	else	{
							// image query with no results
							_result = new DKResults ( _ds); 
                       	}
					}
					else if (tQcnt == 0 && resText == null)
					{
						if (resImage != null)
						{
							_result = resImage;
						}
                       	else if (iQcnt == 0 && resImage == null)
						{
							// Neither text nor image results exist, so the result is empty.
							_result = new DKResults ( _ds);
						}
						else
                       	{
							_result = new DKResults( _ds);
						}
					}
					else 
					{                    
						// text query with no results
						_result = new DKResults ( _ds);
					}
				}
				else {
					// parametric query with no results
					_result = new DKResults ( _ds);
				}

	 			//Keyword search does not return results in score order
				if(_result != null && _result.cardinality() > 1)
				{
					// Only the first element's DKRank decides whether to sort. A rank above zero,
					// stored as Long, String or Integer, triggers a rank sort of the whole result;
					// any other type leaves rank 0 and the order unchanged.
					int rank = 0;
					DKSortDDORank sortRank = null;
					dkIterator iterResult = _result.createIterator();
					try
					{
						if (iterResult.more())
						{
							DKDDO ddo = (DKDDO) iterResult.next();
							short rankID = ddo.dataId("DKRank");
							if(rankID > 0)
							{
								// Get the score value
								Object rankObj = ddo.getData(rankID);
								if (rankObj instanceof Long)
									rank = ((Long) rankObj).intValue();
								else if (rankObj instanceof String)
									rank = Integer.parseInt((String) rankObj);
								else if (rankObj instanceof Integer)
									rank = ((Integer) ddo.getData(rankID)).intValue();
								if(rank > 0)
								{
									sortRank = new DKSortDDORank();
									// Sorted with the flag false, opposite to the true used for
									// the key sorts.
									_result.sort(sortRank, false);
								}
							}
						}
					}
					catch(DKException e)
					{
						throw e;
					}
					catch(Throwable e)
					{
						// Any other failure, such as a non-numeric rank string or a first element
						// that is not a DKDDO, becomes usage error 400.
						throw new DKUsageError ( DKMessage.getMessage(400) + ", DKSortDDORank", 400);
					}
					finally
					{
						iterResult = null;
					}
					sortRank = null;
				}
			}
		}
		
		// Set even when the result is empty; an exception from the block below is thrown after
		// this.
		_status = 0;

		// Every started thread, including any stopped earlier, is joined here and all their
		// failures are chained into one exception. That exception is thrown even though _result
		// may already hold an empty result.
		if ( complete )
		{
			// join the remaining threads
			DKException tempEx = null;
			try
			{
				for (int j = 0; j < i_PQT; j++)
				{
					if (pqtThr[j].isAlive()) 
					{
						pqtThr[j].join();
					}
					if (pqtThr[j].exc != null )
					{
						if(tempEx == null) {
							tempEx = new DKException(pqtThr[j].exc.getMessage());
						}
						else {
							tempEx = new DKException(pqtThr[j].exc.getMessage() + "\n"+tempEx.getMessage());
						}
					}
				}
			}catch (Throwable e2)
			{  // we are in trouble
				System.out.println(" ***unexpected exception: " + e2.toString());
			}
			if(tempEx != null)
			throw tempEx;
		}


}
  /**
   * Works in place on target, which callers read afterwards. Example: scope {b,c,e} and target
   * {a,b,b,c,d,e,f}. a is below b and removed; b matches; the second b repeats and is removed; c
   * matches; d is below e and removed; e matches; f is removed after scope runs out. This leaves
   * {b,c,e}.
   */
  static void intersectScope(DKSequentialCollection scope, DKSequentialCollection target, dkSort sort) throws DKUsageError
    {
	/* Intersects target with scope. Both collections must be sorted by the
	   keys of sort. Elements of target whose key is not in scope, and target
	   elements repeating the key of the element before them, are removed. */

    if(scope == null || scope.cardinality() == 0) 
    {
        // A null or empty scope empties target, since nothing can match it.
        if(target == null || target.cardinality() == 0)
            return;
        else 
        	target.removeAllElements();
        return;
    }

    Object objTarget = null;
    Object objScope = null;
    
    DKSequentialIterator iteratorTarget;
    DKSequentialIterator iteratorScope;
    
	String keyScope = null;
    String keyTarget = null;
    String tempKeyTarget = null;
    
	boolean targetChangeNeeded = true;
	boolean scopeChangeNeeded = true;
	boolean more = false;
	boolean resetFlag = true;

    iteratorTarget = (DKSequentialIterator)target.createIterator();
	iteratorScope = (DKSequentialIterator)scope.createIterator();

    while (iteratorScope.more() && iteratorTarget.more()) 
    {
        // On the first pass both iterators are placed on their first elements.
        if (resetFlag == true)
        {
            iteratorTarget.setToFirst();
            iteratorScope.setToFirst();
            more = true;
            resetFlag = false;
        }

        if (scopeChangeNeeded)
        {
            objScope = scope.retrieveElementAt(iteratorScope); 
            keyScope = (String)sort.getKey( objScope );
            scopeChangeNeeded = false;
        }
        if (targetChangeNeeded)
        {
            // tempKeyTarget holds the key of the target element read before, even one just
            // removed, so adjacent repeats of a key are dropped.
            tempKeyTarget = keyTarget;
            objTarget = target.retrieveElementAt(iteratorTarget); 
            keyTarget = (String)sort.getKey( objTarget );
            
            while(keyTarget.equals(tempKeyTarget))
            {
                target.removeElementAt(iteratorTarget);
                if(iteratorTarget.more() == true)
                {
                    objTarget = target.retrieveElementAt(iteratorTarget);
                    keyTarget = (String)sort.getKey( objTarget );
                    
                }
                else 
                {
                	// If the repeats reach the end of target, the walk ends.
                	more = false;
                    break;
                }
                
            }
            targetChangeNeeded = false;
            if (more == false)
            	break;        
        }
        
        // Scope key smaller: advance scope. Equal: keep the target element and advance both.
        // Greater: the target key is not in scope, so it is removed and the element now at the
        // iterator is read next.
        int cmpKey = keyScope.compareTo(keyTarget);
        if( cmpKey < 0 )
        {
            iteratorScope.setToNext();
            scopeChangeNeeded = true;
        }
        else if (cmpKey == 0 )
        {
            iteratorScope.setToNext();
            iteratorTarget.setToNext();
            scopeChangeNeeded = true;
            targetChangeNeeded = true;
       }
        else if ( cmpKey > 0 )
        {
            target.removeElementAt(iteratorTarget);
            targetChangeNeeded = true;

        }

    }// end while
        
    // Target elements left after scope runs out have keys above every scope key.
    while(iteratorTarget.more())
    {
        target.removeElementAt(iteratorTarget);
    }
        
	return;
        
}

  /**
   * Merges a text or image result (source) into target by key, in place. Target elements whose
   * sort_T key matches no sort_S key of source are removed. Behaviour splits on whether target
   * elements carry a DKPartNo item. Without it, matching source ranks are copied onto the target
   * DDOs. With it, target is rebuilt from the matched source and target elements collected in
   * addSource.
   */
  void intersectCombine(DKSequentialCollection source,
						dkSort sort_S,
						DKSequentialCollection target,
						dkSort sort_T) throws DKUsageError, DKException
	{
		//This method takes two result sets and combines them.

		if(source == null || source.cardinality() == 0) 
		{
			// An empty source leaves nothing to match, so target is emptied.
			if(target == null || target.cardinality() == 0)
				return;
			else 
				target.removeAllElements();
			return;
		}

		DKDDO objSourceDDO = null;
		DKDDO objTargetDDO = null;
		DKSequentialIterator iterator_T;
		DKSequentialIterator iterator_S;
		boolean beforeInit = true;
		boolean haveMatch = false;
		boolean containerFound = false;
		// Property values given to any DKRank item this method adds to a target DDO.
		Boolean boolTransient= new Boolean(true);
		Short shortType = new Short((short) 4);

		Object objPartNo = null;
		Object objPartNo2 = null;
		Object objRankSource = null;
		Object objTargetType = null;

		short containerCount = 0;
		short i_containerCnt=0;

		int SourceRank = 0;
		int TargetRank = 0;
		int partNo = 0;
		int cmpKey = 0;

		short partID = 0;
		short partNoId = 0;
		short id_TargetRank = 0;
		short id_SourceRank = 0;

		String keyTarget = null;
		String keySource = null;
		String tempKeyTarget = null;

		boolean targetFlag = true;
		boolean sourceFlag = true;
		boolean targetAddFlag = false;

		DKSequentialCollection addSource = null;

		iterator_T = (DKSequentialIterator)target.createIterator();
		iterator_S = (DKSequentialIterator)source.createIterator();
 
        // Filled and used only once haveMatch is set.
        addSource = new DKSequentialCollection();
 
        while (iterator_S.more() && iterator_T.more()) 
        {
            if (beforeInit == true)
            {
                iterator_T.setToFirst();
                iterator_S.setToFirst();
                beforeInit = false;
            }
    
            if (sourceFlag == true)
            {
                objSourceDDO = (DKDDO)source.retrieveElementAt(iterator_S);
                keySource = (String)sort_S.getKey( objSourceDDO );
                sourceFlag = false;
            }
            if (targetFlag == true)
            {
                objTargetDDO = (DKDDO)target.retrieveElementAt(iterator_T);
                keyTarget = (String)sort_T.getKey( objTargetDDO );
                targetFlag = false;
            }
                
            cmpKey = keySource.compareTo(keyTarget);
               
            // Check for Part Number
            partID = objTargetDDO.dataId("DKPartNo");
    
            // Do this once for whole collection, if at all
            if( (haveMatch != true) && (partID > 0)) 
            {
                // haveMatch is decided by the first target element read that has a DKPartNo item,
                // and stays set for the rest of the walk.
                objPartNo = objTargetDDO.getData(partID);
                haveMatch = true;
            }

            // Source key smaller: this source element matches nothing in target and is skipped.
            if(cmpKey < 0) 
            { // the key of the current source element is the smaller
                targetAddFlag = false;
                iterator_S.setToNext();
                sourceFlag = true;
            } 
            else if ( cmpKey == 0 ) 
            { // they are equal
                // Only the source iterator advances on a match, so several source elements can
                // match one target element.
                if(haveMatch)
                {
                    // the target has part numbers: collect the source and the
                    // target elements, they replace the target at the end
                    String tempKeyS = new String(keySource);
                    tempKeyTarget = new String(keyTarget);
                    iterator_S.setToNext();
                    sourceFlag = true;

                    // Each matching source element is collected, but the target element only once.
                    // So source {b1,b2} matching target b gives the order b1, b, b2.
                    addSource.addElement(objSourceDDO);
			                        		
                    if (targetAddFlag == false)
                    {	
                        addSource.addElement(objTargetDDO);
                        targetAddFlag = true;
                    }
                    continue;
                }
                else
                { 
					// copy the rank of the source DDO to the target DDO
					iterator_S.setToNext();
					sourceFlag = true;
					// Copy-rank path: the source rank is read from its DKRank item and its part
					// number from DKPartNo.
					id_SourceRank = objSourceDDO.dataId("DKRank");
					partNoId = objSourceDDO.dataId("DKPartNo");
					if (partNoId > 0 )
					{
						objPartNo2 = objSourceDDO.getData(partNoId);

					}
					partID = objTargetDDO.dataId("DKPartNo");
					if( (haveMatch != true) && (partID > 0)) 
					{
						objPartNo = objTargetDDO.getData(partID);
						haveMatch = true;
					}
					// The number of data items, used to scan the target DDO for a collection.
					containerCount = objTargetDDO.dataCount();
					if (id_SourceRank != 0)
					{
						objRankSource = objSourceDDO.getData(id_SourceRank);
						id_TargetRank = objTargetDDO.dataId("DKRank");
						if(  id_TargetRank != 0 ) 
						{
							// if already set, only reset if it's a lower rank 
							// than the source value
							if(targetAddFlag == true) 
							{
								// On a repeated match the target keeps the highest rank, with each
								// value read as Long, Integer or String. Example: source ranks 30
								// then 55 for one target leave 55; 55 then 30 also leave 55.
								objTargetType = objTargetDDO.getData(id_TargetRank); 
								if (objTargetType instanceof java.lang.Long)
								{
									TargetRank = ((Long) objTargetType).intValue();
								}
								else if (objTargetType instanceof java.lang.Integer)
								{
									TargetRank = ((Integer) objTargetType).intValue();
								}
								else if (objTargetType instanceof java.lang.String)
								{
									TargetRank = Integer.parseInt((String) objTargetType);
								}
								if(objRankSource instanceof java.lang.Long) 
								{
									SourceRank = ((Long) objRankSource).intValue();
								}
								else if(objRankSource instanceof java.lang.Integer) 
								{
									SourceRank = ((Integer) objRankSource).intValue();
								}
								else if(objRankSource instanceof java.lang.String) 
								{
									SourceRank = Integer.parseInt((String) objRankSource );  
								}

								if ( SourceRank > TargetRank ) 
								{
									objTargetDDO.setData(id_TargetRank, objRankSource);
								}						 
							}
							else
							{
								// The first match overwrites whatever rank the target DDO had.
								objTargetDDO.setData(id_TargetRank, objRankSource);
							}

		                    // find the first collection of the target DDO and set the
		                    // source rank on its parts with the source part number
		                    i_containerCnt = 1;
			                
		                    // Only the first data item that is a dkCollection is scanned; the
		                    // break after it ends the search.
		                    while (i_containerCnt <= containerCount)
		                    {
		                    	Object objContainer = objTargetDDO.getData(i_containerCnt);
		                    	if ( !(objContainer instanceof dkCollection))
		                    	{
		                    		i_containerCnt++;
		                    		continue;
		                    	}

		                    	dkIterator tempColIter = ((dkCollection)objContainer).createIterator();    
	                                            
		                    	while (tempColIter.more())
		                    	{
		                    		dkDataObjectBase dataObject = (dkDataObjectBase)tempColIter.next();
		                    		// For elements with protocol 12, id string 1 of the pid is
		                    		// parsed in base 10, cut to short, and compared with the
		                    		// source part number. On equality the source rank is set on
		                    		// that part.
		                    		if (dataObject.protocol() == 12)
								    {
		                    			DKPidXDO pid= (DKPidXDO) ((dkXDO) dataObject).getPid();
		                    			if (objPartNo2 instanceof java.lang.Long) 
		                    			{
		                    				partNo = ((Long) objPartNo2).intValue();
		                    			}
		                    			else if (objPartNo2 instanceof java.lang.String) 
		                    			{
		                    				partNo = Integer.parseInt((String) objPartNo2 );  
		                    			}
		                    			else if (objPartNo2 instanceof java.lang.Integer) 
		                    			{
		                    				partNo = ((Integer) objPartNo2).intValue();
		                    			}
		                    			// the part number is in the pid string
		                    			if ( (short) (Integer.parseInt(pid.getIdString(1), 10)) ==  partNo)
		                    			{
		                    				if ( objRankSource instanceof java.lang.Long) 
		                    				{
		                    					SourceRank = ((Long) objRankSource).intValue();
		                    				}
		                    				else if ( objRankSource instanceof java.lang.String)  
		                    				{
		                    					SourceRank = Integer.parseInt((String) objRankSource );  
		                    				}
		                    				else if ( objRankSource instanceof java.lang.Integer)  
		                    				{
		                    					SourceRank = ((Integer) objRankSource).intValue();
		                    				}

		                    				((dkXDO)dataObject).setRank(SourceRank);
		                    			}
	                        		}
		                    	}
		                    	containerFound = true;
		                    	break;
		                    }

		                    if (!containerFound && haveMatch && objPartNo2 != objPartNo)
		                    {
		                    	target.insertElementAt(objSourceDDO, iterator_T);
		                    }
						} 
						else 
						{						
							//create the rank data since it wasn't in the to-be-modified DDO
							id_TargetRank = objTargetDDO.addData("DKRank");

							// The new DKRank item is marked transient, with type 4, before it
							// takes the source rank.
							objTargetDDO.addDataProperty(id_TargetRank,"transient",boolTransient);
							objTargetDDO.addDataProperty(id_TargetRank,"type",shortType);

							objTargetDDO.setData(id_TargetRank, objRankSource);
						}
					}
					// Marks the current target element as matched; the target iterator stays put
					// for further equal source keys.
					targetAddFlag = true;
                    continue;
                }
            }
            else if (cmpKey > 0 ) 
            	{// source precedes target 
                    // Source key greater: the current target element has no more matches, and a
                    // matched one is kept by moving past it. An unmatched one is removed, except
                    // in part-number mode once a key is recorded. There it is skipped, and
                    // collected into addSource if it repeats the last recorded key.
                    if (targetAddFlag == true)  
                    {	
                        if (haveMatch == true && tempKeyTarget != null){

                        	if(tempKeyTarget.compareTo(keyTarget) == 0)
                        	{
                            	targetAddFlag = false;
                        	}
                        
	                        tempKeyTarget = new String(keyTarget);
                        }
                        iterator_T.setToNext();
                    }
                    else if (haveMatch == true && tempKeyTarget != null)
                    {
                        // a duplicate of the previous target key is kept for later
                        if(tempKeyTarget.compareTo(keyTarget) == 0)
                        {
                            targetAddFlag = false;
                            addSource.addElement(objTargetDDO);
                        }
                        tempKeyTarget = new String(keyTarget);
                    	iterator_T.setToNext();
                    }
                    else {    
                        target.removeElementAt(iterator_T);
                    }
                    targetFlag = true;
                    // The next target element is read next, with no match yet.
                    targetAddFlag = false;
                }
        }
        // If the walk ended on a match, moving past that target element keeps it from the removal
        // below. Example without part numbers: source {b}, target {a,b,c}. a is removed, b matches
        // and takes the source rank, the walk ends, and c is removed, leaving {b}.
        if (cmpKey == 0 ) 
        {
            // Execute this if we've iterated to the end of the source   
        	if( iterator_T.more())  
        	{
        		iterator_T.setToNext(); 
        	}
        }


        // Everything from the iterator onward is unmatched.
        while(iterator_T.more())
        {
            target.removeElementAt(iterator_T);
        }


        // In part-number mode target is emptied and refilled from addSource, in collection order.
        if(haveMatch == true)
        {
            // replace the target contents with the collected elements
            iterator_T = (DKSequentialIterator)target.createIterator();
			beforeInit = true;
			while(iterator_T.more())
			{
				if(beforeInit == true)
				{
					iterator_T.setToFirst();
					beforeInit = false;
				}
				target.removeElementAt(iterator_T);
            }
            iterator_T = (DKSequentialIterator)addSource.createIterator();
            beforeInit = true;
            while(iterator_T.more())
            {
                if(beforeInit == true)
                {
                	iterator_T.setToFirst();
                    beforeInit = false;
                }
                target.addElement(addSource.retrieveElementAt(iterator_T));
                iterator_T.setToNext();
            }
        }

		return;
	}

	/**
	 * @return the status of the query.
	 */ 
  public int status()
  {
    // 1 until execute gets past its checks, then 0.
    return _status;
  }

  /**
  @return the results of the last call to <code>execute</code>.
   */
  public Object result()
  {
    // Returns the field itself, which can be a thread's DKResults or one built in execute. It is
    // null before any execute or when no query was given.
    return _result;
  }
  
  public dkResultSetCursor resultSetCursor() throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
  {
    // Always throws; this class offers no cursor.
    throw new DKUsageError ( DKMessage.getMessage(341) + getClass().getName() + ".resultSetCursor() ", 341 );
  }

  public int numberOfResults()
  {
    // 0 when execute has not produced a result.
    if ( _result != null)
      return _result.cardinality();
    else
      return 0;
  }

  public dkDatastore datastore()
  {
    // May be null, or set by execute from the first query.
    return _ds;
  }

	private static final String copyright =
	  "\n\nLicensed Materials - Property of Examplecorp\n" +
	  "Examplecorp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
	  "(C) Copyright Examplecorp 1998, 2004. All Rights Reserved.\n" +
	  "US Government Users Restricted Rights - Use, duplication or\n" +
	  "disclosure restricted by GSA ADP Schedule Contract with Examplecorp.\n\n";
}
