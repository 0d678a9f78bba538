/*
 * Implements the PLobExtDL large-object operations. These take a DKPidXDODL identifier, a
 * PApiParmDL parameter block, a PLobDataDL buffer and, for writes and deletes,
 * DKSearchEngineInfoDL indexing details. No state is kept and no argument is read or changed: the
 * writes return at once, the state and size queries return 0 or false, and the text queries return
 * empty strings. The asynchronous retrieve calls report 0.
 */
package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKConstantDL;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdDL;
import com.ibm.mm.sdk.common.DKPidXDODL;
import com.ibm.mm.sdk.common.DKSearchEngineInfoDL;
import com.ibm.mm.sdk.internal.PApiParmDL;
import com.ibm.mm.sdk.internal.PLobDataDL;
import com.ibm.mm.sdk.internal.PLobExtDL;

public class PClientLobImpDL implements PLobExtDL, DKConstantDL, DKMessageIdDL
{
   public String getName() throws Exception { return ""; }

   public void setName(String name) throws Exception { }

   /**
    * Returns without touching pid, parmBlock, indexingInfo or lobData, so nothing from lobData is
    * written anywhere.
    */
   public void add(DKPidXDODL pid , PApiParmDL parmBlock , DKSearchEngineInfoDL
                           indexingInfo ,PLobDataDL lobData) throws DKException, Exception{}

   public void add(String path, DKPidXDODL pid , PApiParmDL parmBlock,DKSearchEngineInfoDL
                          indexingInfo , PLobDataDL lobData) throws DKException, Exception{}

   public void retrieve(DKPidXDODL pid, PApiParmDL myPapi, PLobDataDL lobData)
                                                 throws DKException,Exception { }

   public void retrieve(String path, DKPidXDODL pid,
                                PApiParmDL parmBlock,PLobDataDL lobData)
                         throws DKException,Exception  { }

   /**
    * The freeInstanceData flag changes nothing; lobData and indexingInfo are left as passed in
    * either case.
    */
   public void del(boolean freeInstanceData,
                         DKPidXDODL pid, PApiParmDL parmBlock,PLobDataDL lobData, DKSearchEngineInfoDL
                          indexingInfo ) throws DKException,Exception{ }

   public void update (DKPidXDODL myPid, PApiParmDL parmBlock,
        PLobDataDL lobData,DKSearchEngineInfoDL indexingInfo ) throws DKException,Exception{ }

   public void update(String path,DKPidXDODL pid, PApiParmDL parmBlock,
                   PLobDataDL lobData,DKSearchEngineInfoDL indexingInfo) throws DKException,Exception { }

   public String mimeType(PApiParmDL parmBlock) throws DKException, Exception { return ""; }

   public void setToBeIndexed(DKPidXDODL pid , PApiParmDL parmBlock,
                                   DKSearchEngineInfoDL indexingInfo) throws DKException,Exception{}

   public String getCreatedTimestamp(DKPidXDODL pid, PApiParmDL parmBlock, PLobDataDL lobData)
                                                                throws DKException, Exception { return ""; }

   public String getUpdatedTimestamp(DKPidXDODL pid, PApiParmDL parmBlock, PLobDataDL lobData)
                                                                throws DKException, Exception { return ""; }

   public int getSize(DKPidXDODL pid, PApiParmDL parmBlock, PLobDataDL lobData)
                                                                throws DKException, Exception { return 0; }

   /**
    * Returns 0 for any pid, so callers that branch on the media state always take the 0 path.
    */
   public int retrieveMediaState(DKPidXDODL pid , PApiParmDL parmBlock,
                            PLobDataDL lobData ) throws DKException ,Exception { return 0; }

   public boolean   queryMediaObject(DKPidXDODL pid , PApiParmDL parmBlock,
                            PLobDataDL lobData ) throws DKException,Exception  { return false; }

   /**
    * Returns 0 for every object, in line with isIndexedObject, which returns false for the same
    * arguments.
    */
   public short retrieveIndexedState(DKPidXDODL  xdo, PApiParmDL myPapi,
                                PLobDataDL lobData , DKSearchEngineInfoDL irl)
                                              throws DKException,Exception { return 0; }

   public boolean isIndexedObject(DKPidXDODL  xdo, PApiParmDL myPapi,
                                    PLobDataDL lobData,DKSearchEngineInfoDL irl)
                                                   throws DKException,Exception  { return false; }

   public void getItemAffiliatedTOC(DKPidXDODL pid , PApiParmDL papi,
                                 PLobDataDL lobData)throws DKException,Exception{}

   public void changeStorage(DKPidXDODL pid, PApiParmDL parmBlock)
                                   throws DKException,Exception{ }

   /**
    * Returns false for any path, including null or empty, and never throws the declared
    * DKException.
    */
   public boolean isNTFSFileSystem(String filepath) throws DKException{ return false; }

   /**
    * Returns an empty string for every combination of path, reSubPart, limit and arrayName.
    */
   public String getMultiStreamInfo(String path, int reSubPart, int limit, String arrayName)
                    throws DKException { return ""; }

   public boolean isServer() { return false; }

   /**
    * The sequence retrieveAsync, retrieveAsyncNext and retrieveAsyncEnd may be called in any order
    * here, because none of the three keeps state; both counting calls return 0.
    */
   public int retrieveAsync(DKPidXDODL pid, PApiParmDL parmBlock, PLobDataDL lobData)
      throws DKException, Exception { return 0; }

   /**
    * Returns 0 whatever bufSize is, including 0 or a negative value, so a loop that reads until it
    * gets 0 ends after one call.
    */
   public int retrieveAsyncNext(PLobDataDL lobData, int bufSize) throws DKException, Exception { return 0; }

   public void retrieveAsyncEnd(PLobDataDL lobData) throws DKException, Exception {}

   public String contentType (PApiParmDL parmBlock) throws DKException,Exception { return ""; }
}
