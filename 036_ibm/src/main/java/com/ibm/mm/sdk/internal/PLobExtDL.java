/*
 * Declares a dkExtension contract for operations on a large object identified by a DKPidXDODL,
 * with call parameters passed as PApiParmDL and object contents exchanged through a PLobDataDL
 * argument. Most methods take that pid, parms and data trio, several such as add, del and update
 * also take a DKSearchEngineInfoDL, and overloads of add, retrieve and update accept a leading
 * data store name. Most methods declare both DKException and Exception, so callers must handle the
 * general Exception too.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKPidXDODL;
import com.ibm.mm.sdk.common.DKSearchEngineInfoDL;
import com.ibm.mm.sdk.common.dkExtension;

/**
 * dkExtension subinterface  
 */
public interface PLobExtDL extends dkExtension {

  void add(DKPidXDODL pid, PApiParmDL parms, DKSearchEngineInfoDL seInfo, PLobDataDL data)
      throws DKException, Exception;
  /**
   * Same arguments as the other add, with a data store name String placed first.
   */
  void add(String dataStoreName, DKPidXDODL pid, PApiParmDL parms, DKSearchEngineInfoDL seInfo, PLobDataDL data)
    throws DKException, Exception;
  void changeStorage(DKPidXDODL pid, PApiParmDL parms)
    throws DKException, Exception;
  String contentType (PApiParmDL parms) throws DKException, Exception;
  /**
   * Parameter order differs from add: data comes before seInfo, and a boolean flag leads.
   */
  void del(boolean disableIndexFlag, DKPidXDODL pid, PApiParmDL parms, PLobDataDL data, DKSearchEngineInfoDL seInfo)
    throws DKException, Exception;
  String getCreatedTimestamp(DKPidXDODL pid, PApiParmDL parms, PLobDataDL data)
    throws DKException, Exception;
  void getItemAffiliatedTOC(DKPidXDODL pid, PApiParmDL parms, PLobDataDL data)
    throws DKException, Exception;
  /**
   * Takes no pid or PApiParmDL and declares only DKException; its inputs are three strings and two
   * int indexes.
   */
  String getMultiStreamInfo(String colModKey, int mimeIndex, int pathIndex, String fDescPathId)
    throws DKException;
  int getSize(DKPidXDODL pid, PApiParmDL parms, PLobDataDL data)
    throws DKException, Exception;
  String getUpdatedTimestamp(DKPidXDODL pid, PApiParmDL parms, PLobDataDL data)
    throws DKException, Exception;
  boolean isIndexedObject(DKPidXDODL pid, PApiParmDL parms, PLobDataDL data, DKSearchEngineInfoDL seInfo)
    throws DKException, Exception;
  boolean isNTFSFileSystem(String fname) throws DKException;
  /**
   * The only method here that declares no checked exception.
   */
  boolean isServer();
  String mimeType (PApiParmDL parms) throws DKException, Exception;
  boolean queryMediaObject(DKPidXDODL pid, PApiParmDL parms, PLobDataDL data)
    throws DKException, Exception;
  void retrieve(DKPidXDODL pid, PApiParmDL parms, PLobDataDL data)
    throws DKException, Exception;
  void retrieve(String dataStoreName, DKPidXDODL pid, PApiParmDL parms, PLobDataDL data)
      throws DKException, Exception;
  /**
   * Returns an int; retrieveAsyncNext takes the same PLobDataDL plus an int object number, and
   * retrieveAsyncEnd takes only that PLobDataDL.
   */
  int retrieveAsync(DKPidXDODL pid, PApiParmDL parms, PLobDataDL data)
    throws DKException, Exception;
  void retrieveAsyncEnd(PLobDataDL data)
    throws DKException, Exception;
  int retrieveAsyncNext(PLobDataDL data, int objectNumber)
    throws DKException, Exception;
  /**
   * Returns a short, whereas retrieveMediaState returns an int.
   */
  short retrieveIndexedState(DKPidXDODL pid, PApiParmDL parms, PLobDataDL data, DKSearchEngineInfoDL seInfo)
    throws DKException, Exception;
  int retrieveMediaState(DKPidXDODL pid, PApiParmDL parms, PLobDataDL data)
    throws DKException, Exception;
  void setToBeIndexed(DKPidXDODL pid, PApiParmDL parms, DKSearchEngineInfoDL seInfo)
    throws DKException, Exception;
  void update(DKPidXDODL pid, PApiParmDL parms, PLobDataDL data, DKSearchEngineInfoDL seInfo)
    throws DKException, Exception;
  void update(String dataStoreName, DKPidXDODL pid, PApiParmDL parms, PLobDataDL data, DKSearchEngineInfoDL seInfo)
    throws DKException, Exception;
}
