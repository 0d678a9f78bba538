/*
 * Runs a combined search. execute reads name/value pairs naming parametric, text and image queries
 * plus optional scope collections, starts one PQueryThread per query, and narrows each kind's
 * scope by intersecting sorted collections. After joining the threads in start order, it
 * intersects results of the same kind, then merges the kinds through intersectCombine, keyed on
 * persistent identifiers, and leaves the outcome in _result for result() and numberOfResults().
 * intersectScope and intersectCombine walk two collections sorted ascending on one string key in
 * step and drop target elements without a match, so both need sorted inputs. Errors raised inside
 * threads are gathered and rethrown as one DKException.
 */
package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PQueryThread;

/**
 * The query interface for a combined query; prepare and resultSetCursor always throw usage errors,
 * so callers run it only through execute and read the outcome with result.
 */
public class DKCombinedQueryDL implements dkQueryBase, DKMessageId, DKConstant{
   /**
    * With no datastore, execute later takes _ds from the first query it runs and marks it with
    * fDsSetByQuery.
    */
   public DKCombinedQueryDL(){
      _ds = null;
   }

   public DKCombinedQueryDL(dkDatastore ds){
      _ds = ds;
   }

   /**
    * Only the source's datastore is taken; results, status and fDsSetByQuery start fresh.
    */
   public DKCombinedQueryDL(DKCombinedQueryDL source){
      _ds = source.datastore();
   }

   /**
    * Always throws DKUsageError naming this class, because a combined query has no separate
    * prepare step.
    */
   public void prepare( DKNVPair[] nvlist) throws DKException{
       throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".prepare() ", 341);
   }

   /**
    * Two passes over nvlist, each stopping at a pair named "End": the first validates names and
    * counts queries, the second checks values, starts the threads and builds the scopes. Example:
    * [Parametric Query, Text Query, End] starts two threads and ends with the parametric hits that
    * also match a text hit. nvlist must hold at least one pair.
    */
   public void execute( DKNVPair[] nvlist) throws DKException {
      int  nvlistlen    = 0;
      short numParamQ = 0;
      short numTextQ = 0;
      short numImageQ = 0;
      String qname;

      // Cleared first so results from an earlier call never survive a call that returns early or
      // throws.
      _result = null;
      nvlistlen = nvlist.length;
      if (nvlistlen < 1){
         throw new DKUsageError(DKMessage.getMessage(303),303);
      }

      // Only names are checked here; the values are type-checked in the second pass, so a bad
      // value is found only after earlier threads have already started.
      for (int i = 0; i < nvlistlen; i++){
         qname = nvlist[i].getName();
         if (qname.equals("End"))
            break;

         // Scope names are accepted without being counted; any other name throws with the index of
         // the offending pair.
         if (qname.equals("Parametric Query"))
            numParamQ ++;
         else if (qname.equals("Text Query"))
            numTextQ ++;
         else if (qname.equals("Image Query"))
            numImageQ ++;
         else if (qname.equals("Scope DL") || qname.equals("Scope TS") || qname.equals("Scope QBIC"));
         else
            throw new DKUsageError(DKMessage.getMessage(400)
               + ", DKNVPair[" + i + "]", 400);
      }

      // With only scope pairs there is nothing to run: _result stays null and _status keeps its
      // old value.
      if (numParamQ == 0 && numTextQ == 0 && numImageQ == 0)
         return;

      DKParametricQuery[] paramQuery;
      DKTextQuery[] textQuery;
      DKImageQuery[] imageQuery;
      short ipQRef = 0, itQRef = 0, iiQRef = 0;
      int  pThrdNum =0,  pThrdCntr = 0;
      PQueryThread[] pThrdList;
      int combinedNVPairSize = 2;
      DKNVPair[] pQueryNV = null;
      DKNVPair[] pThrdNV = null;
      Object value = null;

      DKSortString sortString = new DKSortString();
      DKSortDDOId sortDDOId = new DKSortDDOId();
      DKSortDDOId sortTDDOId = new DKSortDDOId();
      DKSortDDOIdPart sortTDDOIdPart = new DKSortDDOIdPart();
      DKSortDDOId sortIDDOId = new DKSortDDOId();
      DKSortDDOIdPart sortIDDOIdPart = new DKSortDDOIdPart();

      DKSequentialCollection sc_dl = null;
      DKSequentialCollection sc_ts = null;
      DKSequentialCollection sc_qbic = null;
      DKSequentialCollection scope = null;
      boolean noResultsFlag = false;

      // Each array gets one slot more than its count, so index 0 exists even when a kind is
      // absent; later code tests paramQuery[0], textQuery[0] and imageQuery[0] for null to learn
      // that no such query was given. Example: numTextQ 0 gives textQuery length 1 with
      // textQuery[0] null.
      paramQuery = new DKParametricQuery [numParamQ + 1];
      textQuery = new DKTextQuery [numTextQ + 1];
      imageQuery = new DKImageQuery [numImageQ +  1];
      // One slot per query plus a spare; pThrdNum counts the threads actually started, so
      // pThrdList[0..pThrdNum-1] are always started threads.
      pThrdList = new PQueryThread[numParamQ + numTextQ + numImageQ + 1];
      pThrdNum = 0;

      // A two-pair option list, the option followed by the "End" terminator, that is passed to
      // parametric threads.
      pQueryNV = new DKNVPair[combinedNVPairSize];
      pQueryNV[0] = new DKNVPair("Combined Query",null);
      pQueryNV[1] = new DKNVPair("End",null);
      // parametric query threads get the combined query option only alongside text or image queries
      if (numTextQ > 0 || numImageQ > 0)
         pThrdNV = pQueryNV;

      // start a thread per query and collect the search scopes
      for (int i = 0; i < nvlistlen; i ++){
         // Pairs are handled in list order, so threads start in that order and the join loop later
         // merges results in the same order.
         qname = nvlist[i].getName();
         if (qname == null)
            throw new DKUsageError(DKMessage.getMessage(400)
               + ", DKNVPair[" + i + "]", 400);
         if (qname.equals("Parametric Query")){
            value = nvlist[i].getValue();
            if (value == null || !(value instanceof DKParametricQuery))
               throw new DKUsageError(DKMessage.getMessage(400)
                  + ", DKNVPair[" + i + "]", 400);

            paramQuery[ipQRef] = (DKParametricQuery)value;
            ipQRef ++;

            // Parametric threads share sortDDOId, and each kind has its own sort object;
            // sortFunction of the thread later hands the key back for merging.
            pThrdList[pThrdNum] = new PQueryThread((DKParametricQuery)value, sortDDOId, pThrdNV);
            pThrdList[pThrdNum ++].start();
         }
         else if (qname.equals("Text Query")){
            value = nvlist[i].getValue();
            if (value == null || !(value instanceof DKTextQuery))
               throw new DKUsageError(DKMessage.getMessage(400)
                  + ", DKNVPair[" + i + "]", 400);

            textQuery[itQRef] = (DKTextQuery)value;
            itQRef ++;

            // Text and image threads get no option list, only their part-aware sort object.
            pThrdList[pThrdNum] = new PQueryThread((DKTextQuery)value, sortTDDOIdPart, null);
            pThrdList[pThrdNum ++].start();
         }
         else if (qname.equals("Image Query")){
            value = nvlist[i].getValue();
            if (value == null || !(value instanceof DKImageQuery))
               throw new DKUsageError(DKMessage.getMessage(400)
                  + ", DKNVPair[" + i + "]", 400);

            imageQuery[iiQRef] = (DKImageQuery)value;
            iiQRef ++;

            pThrdList[pThrdNum] = new PQueryThread((DKImageQuery)value, sortIDDOIdPart, null);
            pThrdList[pThrdNum ++].start();
         }
         // search scope related args
         else if (qname.equals("Scope DL")){
            value = nvlist[i].getValue();
            if (value == null || !(value instanceof DKSequentialCollection))
               throw new DKUsageError(DKMessage.getMessage(400)
                  + ", DKNVPair[" + i + "]", 400);

            // The first scope of a kind is copied, keeping only DKDDO elements, and sorted
            // ascending; each later scope of that kind is sorted in place, which reorders the
            // caller's collection, and intersected into the copy. Example: scopes {A,B,C} then
            // {B,D} leave sc_dl holding {B}.
            scope = (DKSequentialCollection)value;
            if (sc_dl == null){
               sc_dl = new DKSequentialCollection();
               for (dkIterator rci = scope.createIterator(); rci.more(); ){
                  value = rci.next();
                  if (value != null && (value instanceof DKDDO))
                     sc_dl.addElement(value);
               }
               sc_dl.sort(sortDDOId, true);
            }
            else {
               scope.sort(sortDDOId, true);
               intersectScope(scope, sc_dl, sortDDOId);
            }
            // An empty scope means no hit can survive, but the loop goes on so that remaining
            // pairs are still checked and their threads started.
            if (sc_dl.cardinality() == 0)
               noResultsFlag = true;
         }
         else if (qname.equals("Scope TS")){
            value = nvlist[i].getValue();
            if (value == null || !(value instanceof DKSequentialCollection))
               throw new DKUsageError(DKMessage.getMessage(400)
                  + ", DKNVPair[" + i + "]", 400);

            // Same handling as the Scope DL case, keyed with the part-aware text sort.
            scope = (DKSequentialCollection)value;
            if (sc_ts == null){
               sc_ts = new DKSequentialCollection();
               for (dkIterator rci = scope.createIterator(); rci.more(); ){
                  value = rci.next();
                  if (value != null && (value instanceof DKDDO))
                     sc_ts.addElement(value);
               }
               sc_ts.sort(sortTDDOIdPart, true);
            }
            else {
               scope.sort(sortTDDOIdPart, true);
               intersectScope(scope, sc_ts, sortTDDOIdPart);
            }
            if (sc_ts.cardinality() == 0)
               noResultsFlag = true;
         }
         else if (qname.equals("Scope QBIC")){
            value = nvlist[i].getValue();
            if (value == null || !(value instanceof DKSequentialCollection))
               throw new DKUsageError(DKMessage.getMessage(400)
                  + ", DKNVPair[" + i + "]", 400);

            // Same handling as the other scopes, keyed with the part-aware image sort.
            scope = (DKSequentialCollection)value;
            if (sc_qbic == null){
               sc_qbic = new DKSequentialCollection();
               for (dkIterator rci = scope.createIterator(); rci.more(); ){
                  value = rci.next();
                  if (value != null && (value instanceof DKDDO))
                     sc_qbic.addElement(value);
               }
               sc_qbic.sort(sortIDDOIdPart, true);
            }
            else {
               scope.sort(sortIDDOIdPart, true);
               intersectScope(scope, sc_qbic, sortIDDOIdPart);
            }
            // For an empty image scope, every live thread started so far is stopped; threads for
            // pairs later in the list still start.
            if (sc_qbic.cardinality() == 0){
               for (int j = 0; j < pThrdNum; j ++){
                  if (pThrdList[j].isAlive())
                     pThrdList[j].stop();
               }
               noResultsFlag = true;
            }
         }  // end if (qname ==...)
         else if (qname.equals("End")){
            break;
         }
         else {
            // Throws with the index of the pair whose name matches no case.
            throw new DKUsageError(DKMessage.getMessage(303)
               + ", DKNVPair[" + i + "]", 303);
         }
      }

      // The datastore is chosen when none was supplied or an earlier execute chose it: first
      // parametric query, else first text query, else first image query. A datastore given to a
      // constructor keeps fDsSetByQuery false and is never replaced.
      if (_ds == null || fDsSetByQuery == true){
         if (ipQRef > 0){
            _ds = paramQuery[0].datastore();
            fDsSetByQuery = true;
         }
         else if (itQRef > 0){
            _ds = textQuery[0].datastore();
            fDsSetByQuery = true;
         }
         else if (iiQRef > 0){
            _ds = imageQuery[0].datastore();
            fDsSetByQuery = true;
         }
         else if (fDsSetByQuery == true){ // reset initial pQ setting
            _ds = null;
            fDsSetByQuery = false;
         }
      }

      // An empty scope already decides the outcome: an empty DKResults on the datastore.
      if (noResultsFlag == true && _ds != null)
         _result = new DKResults(_ds);

      // Merging runs only when threads were started and no scope came out empty.
      if (pThrdNum > 0 && noResultsFlag == false){
         PQueryThread  pThrd;
         DKResults resultSet = null;
         DKResults textResults = null;
         DKResults imageResults = null;
         short qlType = 0;
         int whichQuery = 0;
         dkSort key = null;
         // Copy of the thread count used by both the join loop and the error handler.
         int pThrdTp = pThrdNum;

         try {
            // Threads are joined one at a time in start order. The first non-empty result of a
            // kind becomes that kind's base, cut down to its scope when one is set; later results
            // of the same kind are intersected into the base, since intersectScope keeps only
            // target elements whose key is in the source.
            for (int i = 0; i < pThrdTp; i ++){
               // Remembered so the error handler knows which threads still need joining.
               whichQuery = i;
               pThrd = pThrdList[i];
               pThrd.join();
               if (pThrd.exc != null){
                  // this thread's error is reported by the exception itself
                  whichQuery = i + 1;
                  throw pThrd.exc;
               }
               qlType = pThrd.qlType();
               resultSet = (DKResults)pThrd.result();
               // A null or empty result from any query empties the whole combined result, since
               // the kinds are intersected.
               if (resultSet != null && resultSet.cardinality() > 0){
                  if (qlType == 3){  // parametric query
                     key = pThrd.sortFunction();
                     if (_result == null){
                        _result = (DKResults)resultSet;
                        if (sc_dl != null && sc_dl.cardinality() > 0){
                           intersectScope(sc_dl, _result, key);
                        }
                     }
                     else {
                        intersectScope(resultSet, _result, key);
                     }
                     if (_result.cardinality() == 0)
                              noResultsFlag = true;
                  }
                  else if (qlType == 1){  // text query
                     key = pThrd.sortFunction();
                     if (textResults == null ){
                        textResults = (DKResults)resultSet;
                        if (sc_ts != null && sc_ts.cardinality() > 0){
                           intersectScope(sc_ts, textResults, key);
                        }
                     }
                     else {
                        intersectScope(resultSet, textResults, key);
                     }
                     if (textResults.cardinality() == 0)
                        noResultsFlag = true;
                  }
                  else if (qlType == 2){  // image query
                     key = pThrd.sortFunction();
                     if (imageResults == null ){
                        imageResults = (DKResults)resultSet;
                        if (sc_qbic != null && sc_qbic.cardinality() > 0){
                           intersectScope(sc_qbic, imageResults, key);
                        }
                     }
                     else {
                        intersectScope(resultSet, imageResults, key);
                     }
                     if (imageResults.cardinality() == 0)
                        noResultsFlag = true;
                  }
               }  // end if  (resultSet != null && resultSet.cardinality() > 0)
               else
                  noResultsFlag = true;

               // On an empty outcome _result becomes empty and the loop stops; threads not yet
               // joined are joined in the error-gathering step near the end of execute.
               if (noResultsFlag == true){
                  if (_result == null){
                     _result = new DKResults(_ds);
                  }
                  else {
                     if (_result.cardinality() != 0){
                        _result.removeAllElements();
                     }
                  }
                  break;
               }
            }   // end for(int i=0;;)
         }  // end try
         catch (Throwable e) {
            // The first error is wrapped, then each remaining thread from whichQuery on is joined
            // and its error put in front. Example: threads 0 to 2 with thread 1 failing set
            // whichQuery 2, so thread 2 is joined and, if it also failed, the message reads as its
            // error, a newline, then thread 1's error.
            DKException msg = new DKException(e.getMessage());
            try {
               for (int j = whichQuery; j < pThrdTp; j++) {
                  if (pThrdList[j].isAlive()==true){
                     pThrdList[j].join();
                  }
                  if (pThrdList[j].exc != null){
                     msg = new DKException(pThrdList[j].exc.getMessage() + "\n" + msg.getMessage());
                  }
               }
            }
            catch (Throwable spf) {
               // If joining fails, the original error is printed and the gathered message is still
               // thrown.
               System.out.println(" ***unexpected exception: " +  e.toString());
            }
            throw msg;
         }

         // Kinds are combined into _result. With parametric hits, text and then image hits act as
         // sources that keep only matching parametric hits and copy their ranks. Without a
         // parametric query, text hits become the base, image hits are combined into them, or
         // image hits stand alone. Every other mix yields an empty DKResults.
         if (noResultsFlag == false){
            if (_result != null){
               if (textResults != null){
                  if (imageResults != null){
                     // Source and target use different sort objects because text hits are keyed
                     // part-aware, while the parametric base is keyed with sortDDOId.
                     intersectCombine(textResults, sortTDDOId, _result, sortDDOId);
                     intersectCombine(imageResults, sortIDDOId, _result, sortDDOId);
                  }
                  else {
                     if (imageQuery[0] == null && imageResults == null){
                        intersectCombine(textResults, sortTDDOId, _result, sortDDOId);
                     }
                     else {
                        _result = new DKResults(_ds);
                     }
                  }
               }
               else {
                  if (textQuery[0] == null && textResults == null){
                     if (imageResults != null){
                        intersectCombine(imageResults, sortIDDOId, _result, sortDDOId);
                     }
                     else {
                        if (imageQuery[0] == null && imageResults == null){
                        }
                        else {
                           _result = new DKResults(_ds);
                        }
                     }
                  }
                  else {
                     _result = new DKResults(_ds);
                  }
               }
            }
            else if (paramQuery[0] == null && _result == null){
               if (textResults != null){
                  if (imageResults != null){
                     // No parametric query was given, so the text hits act as the target and image
                     // hits are combined into them.
                     intersectCombine(imageResults, sortIDDOId, textResults, sortTDDOId);
                     _result = textResults;
                  }
                  else {
                     if (imageQuery[0] == null && imageResults == null){
                        _result = textResults;
                     }
                     else {
                        _result = new DKResults(_ds);
                     }
                  }
               }
               else {
                  if (textQuery[0] == null && textResults == null){
                     if (imageResults != null){
                        _result = imageResults;
                     }
                     else {
                        // Both branches give an empty result.
                        if (imageQuery[0] == null && imageResults == null){
                           _result = new DKResults(_ds);
                        }
                        else {
                           _result = new DKResults(_ds);
                        }
                     }
                  }
                  else {
                     _result = new DKResults(_ds);
                  }
               }
            }
            else {
               _result = new DKResults(_ds);
            }

            // Only the first element's DKRank is read, as a Long, String or Integer; if it is
            // positive, the whole result is sorted by rank with the flag false, the opposite of
            // the true used for the scope sorts. Example: a first rank of "75" parses to 75 and
            // triggers the sort; one element or fewer is never sorted.
            if (_result != null && _result.cardinality() > 1){
               int rank = 0;
               Object value2 = null;
               dkIterator resultsIter = _result.createIterator();

               try {
                  if (resultsIter.more()){
                     // A first element that is not a DKDDO, or a rank string that is not an
                     // integer, fails here and is rethrown below as a DKUsageError naming
                     // DKSortDDORank.
                     DKDDOBase ddo = (DKDDO)(resultsIter.next());
                     short rankId = ddo.dataId("DKRank");
                     if (rankId > 0){
                        value2 = ddo.getData(rankId);
                        if (value2 instanceof Long)
                           rank = ((Long)value2).intValue();
                        else if (value2 instanceof String)
                           rank = Integer.parseInt((String)value2);
                        else if (value2 instanceof Integer)
                           rank = ((Integer)ddo.getData(rankId)).intValue();
                        if (rank > 0) {
                           DKSortDDORank sortDDORank = new DKSortDDORank();
                           _result.sort(sortDDORank, false);
                           sortDDORank = null;
                        }
                     }
                  }
               }
               catch (DKException ex) {
                  throw ex;
               }
               catch (Throwable ex) {
                  throw new DKUsageError(DKMessage.getMessage(400)
                     + ", " + "DKSortDDORank",
                     400);
               }
               resultsIter = null;
            }
         }
      }

      // _status becomes 0 on every path that gets this far, even when the gathered errors below
      // are then thrown.
      _status = 0;
      // An empty outcome may stem from failed queries, and the join loop may have broken early, so
      // every thread is joined here and their errors chained with the latest first; the empty
      // _result is already set when this throws.
      if (noResultsFlag == true){
         Throwable msg = null;
         try {
            for (int i = 0; i < pThrdNum; i ++){
               if (pThrdList[i].isAlive())
                  pThrdList[i].join();
               if (pThrdList[i].exc != null){
                  if (msg == null)
                     msg = new DKException(pThrdList[i].exc.getMessage());
                  else
                     msg = new DKException(pThrdList[i].exc.getMessage() + "\n" + msg.getMessage());
               }
            }
         }
         catch (Throwable e) {
            System.out.println(" ***unexpected exception: " +  e.toString());
         }
         if (msg != null)
            throw (DKException)msg;
      }
   }

   /**
    * intersect scope
    **/
    static void intersectScope(DKSequentialCollection source, DKSequentialCollection target, dkSort sortfunc)
                                        throws DKUsageError {
        // Removes from target every element whose key is not in source, plus repeats of a key
        // already kept in target; source is never changed. Both must be sorted ascending by the
        // sortfunc key. Example, with each removal leaving the iterator on the next element:
        // source [B,C] and target [A,B,B,D] become [B], as A is smaller than B, the second B
        // repeats, and D is left over.
        int result = 0;

        // An empty or null source removes everything, since nothing can match.
        if (source == null || source.cardinality() == 0){
            if (target != null && target.cardinality() != 0)
                target.removeAllElements();
            return;
        }

        DKSequentialIterator targetIt = (DKSequentialIterator)target.createIterator();
        DKSequentialIterator sourceIt = (DKSequentialIterator)source.createIterator();
        String tKey =null, sKey =null,tPrev =null;
        boolean sUpdate = true, tUpdate = true, endOfList = false, 
                                    setToFirst = true;
        while (sourceIt.more() == true && targetIt.more() == true){
            // Both iterators go to the first element once, inside the loop, after the more()
            // checks have shown both collections are non-empty.
            if (setToFirst == true){
                targetIt.setToFirst();
                sourceIt.setToFirst();
                setToFirst = false;
            }
            if (sUpdate == true){
                sKey = (String)sortfunc.getKey(source.retrieveElementAt(sourceIt));
                sUpdate = false;
            }
            if (tUpdate == true) {
                // Comparing with the previous key drops consecutive equal keys, so each identifier
                // is matched at most once.
                tPrev = tKey;
                // Remove any duplicate persistent identifiers to enable exact matches
                tKey = (String)sortfunc.getKey(target.retrieveElementAt(targetIt));
                while (tKey.equals(tPrev)){
                    target.removeElementAt(targetIt);
                    if (targetIt.more() == true) {
                        tKey = (String)sortfunc.getKey(target.retrieveElementAt(targetIt));
                    }
                    else {
                        // Removing repeats exhausted the target, so the walk ends and nothing
                        // remains to check.
                        endOfList = true;
                        break;
                    }
                }
                tUpdate = false;
                if (endOfList == true)
                    break;
            }
            // Keys are compared as Strings, so the sort objects must order by this same string
            // order or matches are missed.
            result = sKey.compareTo(tKey);
            if (result < 0){
                sourceIt.setToNext();
                sUpdate = true;
            }
            else if (result == 0){
                sourceIt.setToNext();
                targetIt.setToNext();
                tUpdate = sUpdate = true;
            }
            else if (result > 0){
                // The target key is smaller than every remaining source key, so it has no match
                // and is removed; the source stays put.
                tUpdate = true;
                target.removeElementAt(targetIt);
            }
        }  // end while loop
        // remove element of target if there is no compare element in the source
        while (targetIt.more() == true){
            target.removeElementAt(targetIt);
        }
        return;
    }

    /**
     * Combines result sets based on unique persistent identifiers
     * 
     * DKCollection source->     Source result set.
     * dkSort sourceSort->       Persistent identifier sort function.
     * DKCollection target->     Target result set, combined in place.
     * dkSort targetSort->       Persistent identifier sort function.
     * throws DKException->      Error during merge of results. 
     **/
   void intersectCombine(DKSequentialCollection source, dkSort sourceSort, DKSequentialCollection target, dkSort targetSort)
            throws DKUsageError, DKException{

      // Walks source and target, sorted ascending by their persistent-identifier keys, in step and
      // keeps only target elements with a matching source element, copying the source's DKRank
      // into the target and onto matching parts. An empty or null source removes the whole target.
      if (source == null || source.cardinality() == 0){
         if (target != null && target.cardinality() != 0)
            target.removeAllElements();
         return;
      }

      int result = 0;
      DKSequentialIterator targetIt;
      DKSequentialIterator sourceIt;
      DKDDOBase targetDDO = null;
      DKDDOBase sourceDDO = null;

      boolean sUpdate = true, tUpdate = true, 
               setToFirst = true, foundNew = false,
               partNoFound = false;
      int partNo = 0;
      short dID;
      int sRank = 0, tRank = 0;
      String tKey = null, sKey = null, sPrev = null, insKey = null;
      // Property values given to a DKRank field when one is added to a target element that lacks
      // it.
      Boolean transient01 = new Boolean(true);
      Short dataType = new Short((short)4);
      DKSequentialIterator tIt;
      DKSequentialIterator sIt;

      // part numbers of the last source and first target element carrying one
      Object sourcePartNo = null;
      Object obj = null;

      targetIt = (DKSequentialIterator)target.createIterator();
      sourceIt = (DKSequentialIterator)source.createIterator();

      tIt = targetIt;
      sIt = sourceIt;
      // Used only when a target element carries DKPartNo; the matched pairs collected here replace
      // the whole target at the end.
      DKSequentialCollection alternateTargetList = new DKSequentialCollection();

      while (sourceIt.more() == true && targetIt.more() == true){
         if (setToFirst == true){
            targetIt.setToFirst();
            sourceIt.setToFirst();
            setToFirst = false;
         }
         if (sUpdate == true){
            sourceDDO = (DKDDO)source.retrieveElementAt(sIt);
            // persistent identifier value
            sKey = (String)sourceSort.getKey(sourceDDO);
            sUpdate = false;
         }
         if (tUpdate == true) {
            targetDDO = (DKDDO)target.retrieveElementAt(tIt);
            // persistent identifier value
            tKey = (String)targetSort.getKey(targetDDO);
            tUpdate = false;
         }
         // persistent identifier values used to compare data objects
         result = sKey.compareTo(tKey);

         dkDataObjectBase tobj = null;
         DKPid pid = null;

         // partNoFound latches on the first target element with DKPartNo and obj keeps that
         // element's value; from then on matches are collected into alternateTargetList instead of
         // being ranked in place.
         dID = targetDDO.dataId("DKPartNo");
         if (partNoFound != true && dID > 0){
            obj = targetDDO.getData(dID);
            partNoFound = true;
         }

         // With part numbers, each matching source element is collected, and the target element
         // once per run of matches, with only the source advanced, so several parts of one
         // identifier all match it. Example: source [X part 1, X part 2] and target [X] collect X
         // part 1, X, X part 2.
         if (result == 0){
            if (partNoFound == true){
               sPrev = new String(sKey);
               insKey = new String(tKey);
               sIt.setToNext();
               sUpdate = true;
               alternateTargetList.addElement(sourceDDO);
               if (foundNew == false){
                  alternateTargetList.addElement(targetDDO);
                  foundNew = true;
               }
               continue;
            }
            else {
               // Only the source advances, so several source elements with the same identifier can
               // match the same target element in turn.
               sourceIt.setToNext();
               sUpdate = true;
            }

            // Source Rank and PID Part#
            short sRankID = sourceDDO.dataId("DKRank");
            dID = sourceDDO.dataId("DKPartNo");
            if (dID > 0)
               sourcePartNo = sourceDDO.getData(dID);
            targetDDO.dataId("DKRank");
            dID = targetDDO.dataId("DKPartNo");
            if (partNoFound != true && dID > 0){
               obj = targetDDO.getData(dID);
               partNoFound = true;
            }
            int pare = targetDDO.dataCount();
            sourceDDO.dataCount();

            // The rank is copied only when the source element has a DKRank field.
            if (sRankID != 0){
               Object sourceRankVal = sourceDDO.getData(sRankID);

               // Target Rank
               dID = targetDDO.dataId("DKRank");
               if (dID != 0){
                  // Set client rank value as target rank
                  if (foundNew == true){
                     Object tempRank = targetDDO.getData(dID);
                     if (tempRank instanceof Long)
                        tRank = ((Long)tempRank).intValue();
                     else if (tempRank instanceof Integer)
                        tRank = ((Integer)tempRank).intValue();
                     else if (tempRank instanceof String)
                        tRank = Integer.parseInt((String)tempRank);

                     if (sourceRankVal instanceof Long)
                        sRank = ((Long)sourceRankVal).intValue();
                     else if (sourceRankVal instanceof Integer)
                        sRank = ((Integer)sourceRankVal).intValue();
                     else if (sourceRankVal instanceof String)
                        sRank = Integer.parseInt((String)sourceRankVal);

                     if (sRank > tRank)
                        targetDDO.setData(dID,sourceRankVal);

                     boolean found = false;

                     // Only the first data item that is a collection is visited; each XDO part
                     // whose pid id string 1, read as decimal and cast to short, equals the source
                     // part number gets the source rank.
                     for (short c = 1; c <= pare; c ++){
                        Object p = targetDDO.getData(c);
                        if (p instanceof dkCollection){
                           dkIterator it = ((dkCollection)p).createIterator();
                           while (it.more()){
                              tobj = (dkDataObjectBase)it.next();
                              if (tobj.protocol() == 12){  // XDO protocol
                                 pid = (DKPidXDO)((dkXDO)tobj).getPid();
                                 if (sourcePartNo instanceof Long)
                                    partNo = ((Long)sourcePartNo).intValue();
                                 else if (sourcePartNo instanceof String)
                                    partNo = Integer.parseInt((String)sourcePartNo);
                                 else if (sourcePartNo instanceof Integer)
                                    partNo = ((Integer)sourcePartNo).intValue();

                                 if ( (short)Integer.parseInt(pid.getIdString(1),10) == partNo){
                                    if (sourceRankVal instanceof Long)
                                       sRank = ((Long)sourceRankVal).intValue();
                                    else if (sourceRankVal instanceof String)
                                       sRank = Integer.parseInt((String)sourceRankVal);
                                    else if (sourceRankVal instanceof Integer)
                                       sRank = ((Integer)sourceRankVal).intValue();
                                    // set rank at the part level
                                    ((dkXDO)tobj).setRank(sRank);
                                 }
                              }
                           }
                           found = true;
                           break;
                        }  // end if p instanceof dkCollection
                     }

                     if (found == false && partNoFound == true && sourcePartNo != obj)
                        target.insertElementAt(sourceDDO, tIt);

                  }  // end if same target ddo already matched
                  else {   // If did not find same one then just set...
                     // First match for this target: the source rank simply overwrites the target
                     // rank.
                     targetDDO.setData(dID,sourceRankVal);
                     boolean found = false;
                     for (short c = 1; c <= pare; c ++){
                        Object p = targetDDO.getData(c);

                        if (p instanceof dkCollection){
                           dkIterator it = ((dkCollection)p).createIterator();
                           while (it.more()){
                              tobj = (dkDataObjectBase)it.next();
                              if (tobj.protocol() == 12){  // XDO protocol
                                 pid = (DKPidXDO)((dkXDO)tobj).getPid();
                                 if (sourcePartNo instanceof Long)
                                    partNo = ((Long)sourcePartNo).intValue();
                                 else if (sourcePartNo instanceof String)
                                    partNo = Integer.parseInt((String)sourcePartNo);
                                 else if (sourcePartNo instanceof Integer)
                                    partNo = ((Integer)sourcePartNo).intValue();

                                 if ((short)Integer.parseInt(pid.getIdString(1),10) == partNo){
                                    if (sourceRankVal instanceof Long)
                                       sRank = ((Long)sourceRankVal).intValue();
                                    else if (sourceRankVal instanceof String)
                                       sRank = Integer.parseInt((String)sourceRankVal);
                                    else if (sourceRankVal instanceof Integer)
                                       sRank = ((Integer)sourceRankVal).intValue();
                                    // set rank at the part level
                                    ((dkXDO)tobj).setRank(sRank);
                                 }
                              }
                           }
                           found = true;
                           break;
                        }
                     }  // end for pare

                     if (found == false && partNoFound == true && sourcePartNo != obj)
                        target.insertElementAt(sourceDDO, tIt);
                  }
               }  // end if dID != 0
               else {  // Add new rank and set value
                  // A target without DKRank gets a new field marked transient and typed through
                  // the properties above, holding the source rank.
                  short addedRankID = targetDDO.addData("DKRank");
                  targetDDO.addDataProperty(addedRankID,"transient",transient01);
                  targetDDO.addDataProperty(addedRankID,"type",dataType);
                  targetDDO.setData(addedRankID,sourceRankVal);
               }
            }
            foundNew = true;
         }
         else if (result < 0){
            // No match, get next source document
            foundNew = false;
            sUpdate = true;
            sourceIt.setToNext();
         }
         else if (result > 0) {
            // The target key is smaller than the current source key. A target matched in the run
            // just ended is kept and stepped past; an unmatched one is removed, unless part
            // numbers are in use, where it stays in place, being rebuilt later anyway.
            if (foundNew == true){
               // source matched, so the target element is kept
                  if (partNoFound == true && insKey != null){
                     if (insKey.compareTo(tKey) == 0){
                        // found a match
                     }
                     insKey = new String(tKey);
                  }
                   tIt.setToNext();
            }
            else {
               if (partNoFound == true && insKey != null){
                  if (insKey.compareTo(tKey) == 0){
                     // keep the current target element; it is added with the alternate list
                     alternateTargetList.addElement(targetDDO);
                  }
                  insKey = new String(tKey);
                  tIt.setToNext();
               } else{
                  target.removeElementAt(tIt);
               }
            }
            tUpdate = true;
            foundNew = false;
         }
      }  // end while sourceIt...

      // if at end of list and just matched, get next in target
      if (result == 0 && targetIt.more() == true)
         targetIt.setToNext();

      // remove element of target if there is no compare element in the source
      while (targetIt.more() == true){
            // Trailing target elements beyond the walk have no source match; a target matched last
            // was stepped past just above, so it is kept.
            target.removeElementAt(tIt);
      }
      // if the alternate collection has stored contents for the persistent identifiers
      // then remove the sequential contents and add in the alternate collection contents
      if (partNoFound == true){
            // remove the sequential array
            targetIt = (DKSequentialIterator)target.createIterator();
            // With part numbers, the target is emptied and refilled from alternateTargetList in
            // collection order, so it ends up holding the matched source parts alongside their
            // target elements.
            boolean _first = true;
            while (targetIt.more() == true){
               if (_first){
                     targetIt.setToFirst();
                     _first = false;
               }
               target.removeElementAt(targetIt);
            }
            // add the alternate array, replacing what was previously there
            targetIt = (DKSequentialIterator)alternateTargetList.createIterator();
            _first = true;
            while (targetIt.more() == true){
               if (_first){
                  targetIt.setToFirst();
                  _first = false;
               }
               target.addElement(alternateTargetList.retrieveElementAt(targetIt));
               targetIt.setToNext();
            }
         }
   }  // end method

   /**
    * 1 until an execute call reaches its final error check, where it becomes 0; early returns and
    * earlier throws leave the previous value.
    */
   public int status(){
      return _status;
   }

   /**
    * Returns _result itself, which is null when no query ran, or when nothing was merged and no
    * datastore was known.
    */
   public Object result(){
      Object result = null;
      result = _result;
      return result;
   }

   /**
    * Always throws DKUsageError naming this class; results are read only through result.
    */
   public dkResultSetCursor resultSetCursor() throws DKException, Exception {
      throw new DKUsageError(DKMessage.getMessage(341)
                             + getClass().getName() + ".resultSetCursor() ", 341);
   }

   /**
    * 0 when no result exists, otherwise the size of the last combined result.
    */
   public int numberOfResults(){
      if (_result != null)
         return _result.cardinality();
      return 0;
   }

   public dkDatastore datastore(){
      return _ds;
   }

   /**
    * 1 marks that no execute call has completed yet.
    */
   private int _status = 1;
   private DKResults _result = null;

   protected dkDatastore _ds;
   /**
    * True when _ds was taken from a query, which lets the next execute replace it or reset it to
    * null.
    */
   private boolean fDsSetByQuery = false;
}
