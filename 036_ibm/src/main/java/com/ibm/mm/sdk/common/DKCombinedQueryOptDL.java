/*
 * Runs one parametric query together with any number of text and image queries as a single
 * combined search. execute() validates the name/value pairs, starts one worker thread per query,
 * and chooses the text or image result with the fewest non-zero hits as the driver. It keeps only
 * the item ids found in every other text or image result, and averages their ranks. It then asks a
 * datastore extension for a cursor built from the parametric query, the surviving ids and ranks,
 * and any text-search UDF strings. The cursor is stored in shared fields, and exactly one later
 * call to result() or resultSetCursor() can take it.
 */
package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PParametricQueryOptDL;
import com.ibm.mm.sdk.internal.PResultSetCursorOptExtDL;
import com.ibm.mm.sdk.internal.PThreadOptDL;

import java.io.Serializable;

/**
 * A combined query has no prepare step; callers build it, call execute(), and then read status(),
 * numberOfResults() and either result() or resultSetCursor().
 */
public class DKCombinedQueryOptDL
   implements dkQueryBase, DKMessageId, DKConstantDL, Serializable
{
   /*
    * construct a DKCombinedQueryOptDL object that allows to execute a parametric
    * query option, a TEXT query option and a IMAGE query option as a
    * combined query.
    */

   public DKCombinedQueryOptDL()
   {
      _ds = null;
      // Status starts at 1 and is set to 0 only at the end of execute().
      _status = 1;
   }

   /*
    * construct a DKCombinedQueryOptDL object; the given object is not copied.
    *
    * @param   qry An existing DKCombinedQueryOptDL object.
    *
    */
   public DKCombinedQueryOptDL(DKCombinedQueryOptDL qry)
   {
      _status = 1;
   }

   public void prepare(DKNVPair[] input) throws DKException, Exception
   {
      // Preparing is not supported, so any call to prepare fails with usage error 386.
      DKUsageError excep = new DKUsageError(DKMessage.getMessage(386) + getClass().getName() + ".prepare() ", 386);
      throw excep;
   }

   /*
    * Runs the parametric, text and image queries in separate threads and
    * merges the item ids and ranks found by all of them into one result cursor.
    */
   public void execute(DKNVPair input[]) throws DKException, Exception
   {
      // The first pass only validates and counts the pairs; no thread starts until every name up
      // to "End" is known to be legal.
      int nvpCount = input.length;

      if( nvpCount < 1) {
         DKUsageError excep = new DKUsageError(DKMessage.getMessage(303), 303);
         throw excep;
      }
      int i,j;
      short nbrTextQuery, nbrImageQuery, nbrParQuery;
      short textCnt, imageCnt, parCnt;
      int xTextSearchUdfFound = 0;
      int xCaseSensitiveFound = 0;
      nbrTextQuery = nbrImageQuery = nbrParQuery = 0;
      for (i = 0; i < nvpCount; i++) {
         String nvpName = input[i].getName();
         if (nvpName == null) {
            DKUsageError excep = new DKUsageError(DKMessage.getMessage(400) + ", DKNVPair[" + i + "]", 400);
            throw excep;
         }
         // "End" stops scanning in both passes, so pairs after it are ignored even if malformed.
         if (nvpName.equals("End"))
            break;
         else if (nvpName.equals("Case Sensitive"))
            xCaseSensitiveFound = 1;
         else if (nvpName.equals("Text Search UDF"))
            xTextSearchUdfFound = 1;
         else if (nvpName.equals("Parametric Query")){
            nbrParQuery++;
            // Only one parametric query is allowed; a second "Parametric Query" pair fails with
            // usage error 386 at that index.
            if (nbrParQuery >= 2) {
               DKUsageError excep = new DKUsageError(DKMessage.getMessage(386) + ", DKNVPair[" + i + "]", 386);
               throw excep;
            }
         }
         else if (nvpName.equals("Text Query"))
            nbrTextQuery++;
         else if (nvpName.equals("Image Query"))
            nbrImageQuery++;
         else {
            DKUsageError excep = new DKUsageError(DKMessage.getMessage(400) + ", DKNVPair[" + i + "]", 400);
            throw excep;
         }
      }

      // A parametric query is mandatory, because the final cursor is built from its query string
      // and options.
      if (nbrParQuery == 0) {
         DKUsageError excep = new DKUsageError(DKMessage.getMessage(331) + ", <" + "Parametric Query" + ">", 331);
         throw excep;
      }

      textCnt = imageCnt = parCnt = 0;
      PThreadOptDL[] thread = null;
      int partNo = 0;
      int nbrResults = 0;
      int nbrRecords = 0;
      int indexQlType = 0;
      boolean fThreadException = false;
      PParametricQueryOptDL  qryP = null;
      DKTextQuery[] qryT = new DKTextQuery[nbrTextQuery+1];
      DKImageQuery[] qryI = new DKImageQuery[nbrImageQuery+1];
      String[] idToSearch = null;
      int[] rankTmp = null;
      int nbrRemoteQueryThread = 0;
      // With "Text Search UDF" present, text queries get no thread of their own, so the thread
      // array leaves out their slots.
      if ((xTextSearchUdfFound == 0)) {
         thread = new PThreadOptDL[(nbrParQuery + nbrTextQuery + nbrImageQuery + 1)];
      }
      else {
         thread = new PThreadOptDL[(nbrParQuery + nbrImageQuery + 1)];
      }
      String[] sQueries = null;
      String[] sDataStores = null;
      short nbrUdfTextQuery = 0;
      // In UDF mode the text query strings and datastore names are collected in parallel arrays
      // and passed to the cursor factory instead.
      if ((xTextSearchUdfFound != 0)) {
         sQueries = new String[nbrTextQuery];
         sDataStores = new String[nbrTextQuery];
      }
      for(j = 0; j< nvpCount; j++) {
         String nvpName = input[j].getName();
         if(nvpName == null) {
            DKUsageError excep = new DKUsageError(DKMessage.getMessage(400) + ", DKNVPair[" + j + "]", 400);
            throw excep;
         }
         if (nvpName.equals("Parametric Query")) {
            Object field2 = input[j].getValue();
            if (field2 != null && field2 instanceof DKParametricQuery){
               // The datastore is taken from the parametric query only when none is set yet, so it
               // persists across later execute() calls.
               if ((_ds == null))
                  _ds = ((DKParametricQuery)field2).getDatastore();
               qryP = new PParametricQueryOptDL(_ds, ((DKParametricQuery)field2).queryString());
               parCnt++;
               // Threads start as soon as their pair is read, so thread indexes follow the order
               // of the input pairs.
               thread[nbrRemoteQueryThread] = new PThreadOptDL(qryP);
               thread[nbrRemoteQueryThread++].start();
            } else {
               DKUsageError excep = new DKUsageError(DKMessage.getMessage(400) + ", DKNVPair[" + j + "]", 400);
               throw excep;
            }
         }
         else if (nvpName.equals("Text Query")) {
            Object field2 = input[j].getValue();
            if (field2 != null && field2 instanceof DKTextQuery){
               if ((xTextSearchUdfFound != 0)){
                  sQueries[nbrUdfTextQuery] = ((DKTextQuery)field2).queryString();
                  sDataStores[nbrUdfTextQuery++] = ((DKTextQuery)field2).getDatastore().datastoreName();
               }
               else {
                  qryT[textCnt++] = (DKTextQuery) field2;
                  thread[nbrRemoteQueryThread] = new PThreadOptDL((DKTextQuery) field2);
                  thread[nbrRemoteQueryThread++].start();
               }
            } else {
               DKUsageError excep = new DKUsageError(DKMessage.getMessage(400) + ", DKNVPair[" + j + "]", 400);
               throw excep;
            }
         }
         else if (nvpName.equals("Image Query")) {
            Object field2 = input[j].getValue();
            if (field2 != null && field2 instanceof DKImageQuery) {
               qryI[imageCnt++] = (DKImageQuery) field2;
               thread[nbrRemoteQueryThread] = new PThreadOptDL((DKImageQuery) field2);
               thread[nbrRemoteQueryThread++].start();
            } else {
               DKUsageError excep = new DKUsageError(DKMessage.getMessage(400) + ", DKNVPair[" + j + "]", 400);
               throw excep;
            }
         }
         else if (nvpName.equals("End"))
            break;
         else if (nvpName.equals("Text Search UDF")) {
         } else if (nvpName.equals("Case Sensitive")) {
         } else {
            DKUsageError excep = new DKUsageError(DKMessage.getMessage(303) + ", DKNVPair[" + j + "]", 303);
            throw excep;
         }
      }

      if (nbrRemoteQueryThread > 0 && fThreadException == false) {
         int xThreadNo = 0, sumRank;
         try {
            // Waits on each text/image thread and picks the driver with the smallest non-zero hit
            // count; e.g. counts 50, 0, 20 give nbrResults 50, then skip 0, then 20 with
            // indexQlType on the third thread. With no text or image thread the loop never runs
            // and nbrResults stays 0.
            while((textCnt !=0 || imageCnt != 0)  && xThreadNo < (nbrRemoteQueryThread)) {
               // Threads whose qlType() is 3 are not waited for here; they are joined after the
               // merge.
               if (thread[xThreadNo].qlType() == 3) {
                  xThreadNo++;
                  continue;
               }
               // A failure recorded by a thread is rethrown here and then turned into usage error
               // 400 by the catch below.
               if (thread[xThreadNo].isAlive()) {
                  thread[xThreadNo].join();
                  if(thread[xThreadNo].exc != null)
                     throw thread[xThreadNo++].exc;
               }
               nbrRecords = thread[xThreadNo].numberOfResult();
               if ((nbrResults == 0) || ((nbrRecords != 0) && (nbrRecords < nbrResults))) {
                  nbrResults = nbrRecords;
                  indexQlType = xThreadNo;
               }
               xThreadNo++;
            }
         }
         catch (Throwable e) {
            DKUsageError excep = new DKUsageError(DKMessage.getMessage(400) + ", thread count " + xThreadNo, 400);
            throw excep;
         }

         // The id and rank arrays are sized to the driver's hit count, which caps the merged
         // result, with at least one element.
         if ((imageCnt == 0) && (textCnt == 0) || (nbrResults ==0)) {
            idToSearch = new String[1];
            rankTmp = new int[1];
         } else {
            idToSearch = new String[nbrResults];
            rankTmp = new int[nbrResults];
         }

         dkResultSetCursor pCur = null;
         // The merge branch runs unless exactly one non-parametric thread exists; in that case its
         // rows are copied directly in the else branch.
         if (nbrRemoteQueryThread - nbrParQuery  != 1)  {
            int nOtherQuery = 0;
            int index;
            int[] pInt = new int[nbrRemoteQueryThread];
            // One slot per non-driver result set, filled in thread order.
            dkIterator[] iQT = new dkIterator[nbrRemoteQueryThread];
            for (index = 0; index < iQT.length; iQT[index++] = null);
            DKResults[] r = new DKResults[nbrRemoteQueryThread];
            for (index = 0; index < r.length; r[index++] = null);
            // Gathers the result sets of every thread except the driver and those with qlType 3
            // into slots 0, 1, 2... in thread order. Every switch case maps the count n to slot
            // n-1.
            for (index = 0; index < nbrRemoteQueryThread; index++) {
               int ql = thread[index].qlType();
               if (index == indexQlType)
                  continue;
               if (ql == 3)
                  continue;
               switch (++nOtherQuery) {
                  case 1:
                     r[0] = (DKResults) thread[index].result();
                     if (r[0] != null)
                        iQT[0] = r[0].createIterator();
                     break;
                  case 2:
                     r[1] = (DKResults) thread[index].result();
                     if (r[1] != null)
                        iQT[1] = r[1].createIterator();
                     break;
                  case 3:
                     r[2] = (DKResults) thread[index].result();
                     if (r[2] != null)
                        iQT[2] = r[2].createIterator();
                     break;
                  case 4:
                     r[3] = (DKResults) thread[index].result();
                     if (r[3] != null)
                        iQT[3] = r[3].createIterator();
                     break;
                  default:
                     r[nOtherQuery - 1] = (DKResults) thread[index].result();
                     if (r[nOtherQuery - 1] != null)
                        iQT[nOtherQuery - 1] = r[nOtherQuery - 1].createIterator();
                     break;
               }
            }

            // Walks the driver's cursor; each row's item id is searched for in all other result
            // sets, and its rank goes into pInt at the driver's index.
            pCur = thread[indexQlType].resultSetCursor();
            int nbr = 0;
            int nOtherQueryCnt;
            for (i = 0; i < nbrResults; i++) {
               // The count starts at 1 to include the driver itself.
               nOtherQueryCnt = 1;
               if (pCur == null)
                  break;
               if (pCur.isValid() == false)
                  break;
               pCur.setToNext();
               Object field = null;
               if (pCur.isValid()) {
                  field = pCur.fetchObjectByName( "DKDLItemId");
                  pInt[indexQlType] = ((Integer)pCur.fetchObjectByName( "DKRank")).intValue();
               }
               nOtherQuery=0;
               // Revisits the other threads in the same order as the gathering loop, so
               // nOtherQuery selects the same slot.
               for (index = 0; index < nbrRemoteQueryThread; index++) {
                  int ql = thread[index].qlType();
                  dkIterator iQTI = null;
                  int nResult = 0;
                  if (index == indexQlType)
                     continue;
                  if (ql == 3)
                     continue;
                  switch (++nOtherQuery) {
                     case 1:
                         iQTI = iQT[0];
                         nResult = r[0].cardinality();
                        break;
                     case 2:
                         iQTI = iQT[1];
                         nResult = r[1].cardinality();
                        break;
                     case 3:
                         iQTI = iQT[2];
                         nResult = r[2].cardinality();
                        break;
                     case 4:
                         iQTI = iQT[3];
                         nResult = r[3].cardinality();
                        break;
                     default:
                         iQTI = iQT[nOtherQuery - 1];
                         nResult = r[nOtherQuery - 1].cardinality();
                        break;
                  }
                  // Each other result set is scanned from its start, for at most its cardinality
                  // elements, until an element with the same DKDLItemId is found.
                  iQTI.reset();
                  while(nResult !=0) {
                     nResult--;
                      if ((iQTI != null)  && (iQTI.more() )) {
                        DKDDO pDDO2 = (DKDDO) iQTI.next();
                        if (pDDO2 == null)
                           continue;
                        int dataCount = pDDO2.dataCount();
                        int dataNo;
                        for (dataNo = 1; dataNo <= dataCount; dataNo++){
                          if (pDDO2.getDataName((short)dataNo).equals("DKRank")) {
                            // pInt holds the rank of the element last scanned, so after a match it
                            // is the matching element's rank; a missing DKRank counts as 0.
                            pInt[index] = ((Integer)pDDO2.getData((short)dataNo)).intValue();
                            break;
                         }
                        }
                        if (dataNo > dataCount)
                           pInt[index] = 0;
                        for (dataNo =1; dataNo <=dataCount; dataNo++) {
                          if (pDDO2.getDataName((short)dataNo).equals("DKDLItemId"))
                            if (field.equals(pDDO2.getData((short)dataNo))) {
                               nOtherQueryCnt++;
                               break;
                            }
                        }
                        // dataNo stays within range only when the id loop broke on a match, which
                        // ends the scan of this result set.
                        if (dataNo <= dataCount) break;
                     }
                  }
               }

               // An item is kept only if matched in every other set. For example, 4 threads with 1
               // parametric query need nOtherQueryCnt 3, the driver plus two matches.
               if (nOtherQueryCnt == (nbrRemoteQueryThread - nbrParQuery)) {
                  sumRank =0;
                  idToSearch[nbr] = (String) field;
                  for (index =0; index < nbrRemoteQueryThread; index++)
                  {
                    if (thread[index].qlType() == 3)
                       continue;
                    sumRank = sumRank + pInt[index];
                  }
                  // After the loop, index equals the thread count, so the sum is divided by
                  // threads minus one; e.g. 4 threads with ranks 60, 30, 90 give 180/3 = 60.
                  rankTmp[nbr++] = sumRank/(index-1);
               }
            }
            // From here on, nbrResults counts the kept items instead of the driver's hits.
            nbrResults = nbr;
         }
         else {
            // With a single text or image thread, its ids and ranks are taken in cursor order
            // without any intersection.
            pCur = thread[indexQlType].resultSetCursor();
            for (i = 0; i < nbrResults; i++) {
               if (pCur == null)
                  break;
               if (pCur.isValid() == false)
                  break;
               pCur.setToNext();

               if (pCur.isValid()) {
                  idToSearch[i] = (String) pCur.fetchObjectByName( "DKDLItemId");
                  rankTmp[i] = ((Integer) pCur.fetchObjectByName( "DKRank")).intValue();
                  if (partNo == 0)
                     partNo = ((Integer) pCur.fetchObjectByName( "DKPartNo")).intValue();
               }
            }
         }
         // The driver's cursor is consumed here and destroyed once its ids are copied.
         if (pCur != null)
            pCur.destroy();
         // The qlType 3 threads are joined only now. A DKException they raised passes through
         // unchanged, and any other failure becomes usage error 400.
         try {
          for (j = 0; j < nbrRemoteQueryThread; j++) {
             if( thread[j].qlType() == 3) {
               if(thread[j].isAlive()) {
                  thread[j].join();
                  if(thread[j].exc != null)
                     throw thread[j].exc;
               }
             }
          }
        } catch (DKException xe) {
          throw xe;
        } catch (Throwable e) {
           DKUsageError excep = new DKUsageError(DKMessage.getMessage(400) + ", threadcount[" + j + "]", 400);
           throw excep;
        }
      }
      int qlType;
      PResultSetCursorOptExtDL pRsExtension = null;
      // The cursor factory is an extension looked up by name on the datastore, which the
      // parametric query set earlier.
      pRsExtension = (PResultSetCursorOptExtDL) _ds.getExtension("PResultSetCursorOptImpDL");
      // qlType counts the non-parametric queries that ran in their own thread; UDF text queries
      // are not counted.
      if ((xTextSearchUdfFound != 0))
         qlType = imageCnt;
      else
         qlType = imageCnt + textCnt;
      // An empty cursor is made only when such queries ran but no id survived. With only the
      // parametric query, qlType is 0, so the full cursor is requested even with nbrResults 0.
      if ((nbrResults == 0) && qlType !=0)
      {
         _pCur = pRsExtension.createResultSetCursorEmpty();
         _numberOfResult=0;
      }
      else{

         _pCur = pRsExtension.createResultSetCursor(qryP.getQueryString(),qryP.getTypeFilter(),qryP.getContent(),qryP.getWIPStatus(),qryP.getSuspend(),nbrResults, idToSearch,rankTmp,(short)xCaseSensitiveFound,nbrUdfTextQuery,sQueries,sDataStores);
         // The reported count comes from the built cursor, not from the merged id list.
         _numberOfResult = _pCur.cardinality();
      }

      if (_pCur != null) {
         _status = 0;
      }
      else{
         _status = 0;
      }

      // Resetting the flag lets exactly one of result() or resultSetCursor() hand out the new
      // cursor.
      _gotResult = false;
      // This block joins every thread and chains their messages, newest first, into one
      // DKException.
      if (fThreadException == true) {
         DKException initExc = null;
         try {
            for (i = 0; i < (nbrRemoteQueryThread) ; i++) {
               if(thread[i].isAlive()) 
                  thread[i].join();
               if(thread[i].exc != null) {
                  if(initExc == null)
                     initExc = new DKException(thread[i].exc.getMessage());
                  else
                     initExc = new DKException(thread[i].exc.getMessage() + "\n" + initExc.getMessage());
               }
               }
            }
            catch (Throwable t) {
               // A failure while joining is only printed, and any exception collected before it is
               // still thrown.
               System.out.println(" ***unexpected exception: " +t.toString());
            }
            if(initExc != null)
               throw initExc;
         }
   }
   /**
    * Get query status.
    *
    * @return The returned int value.
    */
   public int status()
   {
      return _status;
   }

   /**
    * Returns the results of the preceding execute() as a DKResults object.
    * Returns null if there is no result cursor or the results were already taken.
    *
    *
    * @throws DKException
    *
    * @return Object containing references to query results.
    */
   public Object result() throws DKException, Exception
   {
      Object obj = null;
      // Drains the cursor into a DKResults bound to the same datastore and destroys the cursor, so
      // a second call, or a call after resultSetCursor(), returns null.
      if (!_gotResult && (_pCur != null)) {
         DKResults res = new DKResults(_ds);
         while (_pCur.isValid()) {
            DKDDO pDDO = _pCur.fetchNext();
            if (pDDO != null)
               res.addElement(pDDO);
         }
         _pCur.destroy();
         _pCur = null;
         _gotResult = true;
         obj = res;
      }
      return obj;
   }

   /**
    * Returns the result cursor pertaining to the preceding execute().
    *
    *
    * @throws DKException
    *
    * @return dkResultSetCursor Result returned from this query.
    */
   public dkResultSetCursor resultSetCursor() throws DKException, Exception
   {
      // Hands the cursor itself to the caller, who then owns it; the field is cleared so later
      // calls return null.
      dkResultSetCursor obj = _pCur;
      if (!_gotResult && (_pCur != null)) {
         _gotResult = true;
         _pCur = null;
      }
      return obj;
   }

   /*
    * get total number of results for the preceding execute().
    *
    *
    * @return The returned int value.
    */
   public int numberOfResults()
   {
      return _numberOfResult;
   }



   /**
    * Transient, so the open cursor is not serialized with the query object.
    */
   private transient dkResultSetCursor _pCur;
   /**
    * Set by execute() from the final cursor's cardinality, or to 0 for the empty cursor.
    */
   private int _numberOfResult;
   private int _status;
   /**
    * Datastore shared by the parametric query, the extension lookup and the DKResults built by
    * result().
    */
   private dkDatastore _ds;
   /**
    * True once the current cursor has been taken through result() or resultSetCursor().
    */
   private boolean _gotResult;
   private boolean fDsSetByQuery = false;
   private final short ITEMID_LENGTH = 16;
   
   private final static String copyright = "\n\nLicensed Materials - Property of Example Vendor\nContent Manager Enterprise Edition V8\n(C) Copyright Example Vendor. All Rights Reserved.\n\n";
}
