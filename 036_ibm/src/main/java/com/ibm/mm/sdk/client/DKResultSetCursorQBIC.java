package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKConstantDL;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMessageIdDL;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PColHolder;
import com.ibm.mm.sdk.remote.dkRemoteRSCursor;

import java.rmi.Remote;
import java.rmi.RemoteException;

/*****************************************************************************
 ***
 *** The client-side resultset cursor class for a QBIC datastore
 ***
 *****************************************************************************
 **/
public class DKResultSetCursorQBIC
  extends dkAbstractResultSetCursor
  implements DKConstantDL, DKMessageIdDL, Remote {
private static final String copyright =
  "\n\nLicensed Materials - Property of IBM" +
  "\nIBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)" +
  "\n(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved." +
  "\nUS Government Users Restricted Rights - Use, duplication or" +
  "\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

  /**
   * Remote cursor that does the real work; every call passes _clientId with it. destroy() sets it
   * to null, after which any method that calls through it throws NullPointerException.
   */
  private dkRemoteRSCursor _rsc;
  /**
   * Datastore set on each DDO returned by fetchObject, fetchNext, fetchNextN and findObject.
   * newObject returns its DDO without it.
   */
  private dkDatastore _ds;

/************************************
***
****IMPLEMENTED METHODS
***
*************************************/

  /**
   * Checks whether the resultset cursor is scrollable.
   * @return true if this resultset cursor is scrollable.
   */
  public boolean isScrollable() throws DKException, java.rmi.RemoteException, Exception
  { return _rsc.isScrollable(_clientId); }

  /**
   * Checks whether the client-side object is updatable.
   * @return true if this resultset cursor is updatable.
   */
  public boolean isUpdatable() throws DKException, java.rmi.RemoteException, Exception
  { return _rsc.isUpdatable(_clientId); }

  /**
   * Checks whether the client-side object is valid.
   * @return true if the resultset cursor is valid, otherwise false.
   */
  public boolean isValid() throws DKException, java.rmi.RemoteException, Exception
  { return _rsc.isValid(_clientId); }

  /**
   * Checks whether the client-side object is open.
   * @return true if the resultset cursor is open, otherwise false.
   */
  public boolean isOpen() throws DKException, java.rmi.RemoteException, Exception
  { return _rsc.isOpen(_clientId); }

  /**
   * Determines whether the cursor is at the beginning position.
   * @return true if and only if the cursor is positioned at the beginning.
   */
  public boolean isBegin() throws DKException, java.rmi.RemoteException, Exception
  { return _rsc.isBegin(_clientId); }

  /**
   * Determines whether the cursor is at the ending position.
   * @return true if and only if the cursor is positioned at the end.
   */
  public boolean isEnd() throws DKException, java.rmi.RemoteException, Exception
  { return _rsc.isEnd(_clientId); }

  /**
   * Determines whether the cursor is in between the beginning and ending
   * positions.
   * @return true if and only if the cursor is positioned in between the beginning
   * and ending positions.
   */
  public boolean isInBetween() throws DKException, java.rmi.RemoteException, Exception
  { return _rsc.isInBetween(_clientId); }

  /**
   * Returns the current position.
   * @return The position of the resultset as one of the positions defined in
   * dkConstantOD as DK_CM_POSITION_* (DK_CM_POSITION_BEGIN, DK_CM_POSITION_END,
   * or DK_CM_POSITION_IN_BETWEEN).
   */
  public int getPosition() throws DKException, java.rmi.RemoteException, Exception
  { return _rsc.getPosition(_clientId); }

  /**
   * Sets the new position.
   * @param position the cursor position, as one of the positions defined
   * dkConstantOD as DK_CM_POSITION_* (DK_CM_POSITION_BEGIN, DK_CM_POSITION_END,
   * or DK_CM_POSITION_IN_BETWEEN).
   * @param toObject the cursor (reference) object when position is set to
   * DK_CM_POSITION_IN_BETWEEN. The object should include enough information
   * to locate the item in the resultset.
   */
  public void setPosition(int position, Object toObject)
    throws DKException, java.rmi.RemoteException, Exception
  { _rsc.setPosition(_clientId, position, toObject); }

  /**
   * Sets to the next cursor.
   */
  public void setToNext() throws DKException, java.rmi.RemoteException, Exception
  { _rsc.setToNext(_clientId); }

  /**
   * Fetches a cursor (reference object).
   * @return     A cursor (reference object).
   */
  public DKDDO fetchObject() throws DKException, java.rmi.RemoteException, Exception
  { DKDDO ddo = _rsc.fetchObject(_clientId);
  	// Only the DDO itself gets the datastore. Unlike in the OnDemand cursor, the extended data
  	// objects it holds are not visited. A null result is returned as it is.
  	if(ddo != null)
    	ddo.setDatastore(_ds);
    return ddo;
  }

  /**
   * Fetches the next cursor (reference object).
   */
  public DKDDO fetchNext() throws DKException, java.rmi.RemoteException, Exception
  { DKDDO ddo = _rsc.fetchNext(_clientId);
  	// As in fetchObject, a null result is returned without change and only the top-level DDO gets
  	// the datastore.
  	if(ddo != null)
    	ddo.setDatastore(_ds);
    return ddo;
  }

  /**
   * Fetches the next N cursor (reference objects). The fetched cursor
   * objects could be less than the requested. It happens when there are not
   * enough cursor objects left in the result set. In this situation, check the
   * return code to learn the number of cursor objects returned and also check fRet to determine
   * whether more cursor objects are to be fetched.
   *
   * @param how_many - number of cursor objects to be fetched.
   * @param collection - a valid empty dkICollection where the fetched objects will be added.
   * @return true if more cursor objects are to be fetched, otherwise false.
   */
  public boolean fetchNextN(int how_many, dkCollection collection)
    throws DKException, java.rmi.RemoteException, Exception
  { PColHolder pcol_holder = null;
    boolean fRet = false;
    dkIterator iter = null;
    DKDDO dkddo = null;
    // The fetched DDOs come back in the holder rather than in the collection argument, so they are
    // copied into collection below.
    pcol_holder = (PColHolder)_rsc.fetchNextN(_clientId, how_many, collection);
    // This becomes the return value; true means more objects remain to be fetched.
    fRet = pcol_holder.doneIndicator();
    dkCollection fetched_big_col = pcol_holder.fetchedCollection();
    iter = fetched_big_col.createIterator();
    // Elements already in collection stay, so a non-empty collection grows. If nothing was fetched
    // the loop does not run and collection is unchanged.
    while (iter.more()) {
    	dkddo = (DKDDO)iter.next();
    	// Every fetched element must be non-null here, or NullPointerException is thrown before it
    	// is added.
    	dkddo.setDatastore(_ds);
    	collection.addElement(dkddo);
    }
    return fRet;
  }

  /**
   * Fetches a cursor object (reference or data object).
   * Depending on the parameter, a cursor reference object can be viewed as a data object
   * to be used in any operations related to data. The retrieval  method and setData method
   * for this data object need to be supported. However the system may not keep type and size
   * information for each data element.
   *
   * @param dataIdName - specifies the which data item is to be fetched.
   * @return       A cursor object.
   */
  public Object fetchObjectByName(String dataIdName)
    throws DKException, java.rmi.RemoteException, Exception
  { return _rsc.fetchObjectByName(_clientId, dataIdName); }

  /**
   * Fetches the next cursor object (reference or data object) and update the cursor
   * object property arrays in the result set.
   * Depending on the parameter, a cursor reference object can be viewed as a data object
   * to be used in any operations related to data. The retrieval  method and setData method
   * for this data object need to be supported. However the system may not keep type and size
   * information for each data element.
   *
   * @param dataIdName - specifies the which data item is to be fetched.
   * @return       A cursor object.
   */
  public Object fetchNextByName(String dataIdName)
    throws DKException, java.rmi.RemoteException, Exception
  { return _rsc.fetchNextByName(_clientId, dataIdName); }

  /**
   * Fetches the next N cursor objects (reference or data objects) and
   * update the cursor objects properties in the result set. The caller may
   * need to check the cursor objects property values to determine if all  cursor objects
   * contain valid data. The fetched cursor objects could be less than the
   * requested since the resource has timed out or there are not
   * enough cursor objects left in the result set. Check the returned value to lean
   * the number of cursor objects returned before using any of the cursor objects.
   *
   * Depending on the parameters, cursor reference objects can be viewed as data objects
   * to be used in any operations related to data. The retrieval method and setData method
   * for this data object need to be supported. However the system may not keep type and size
   * information for each data element.
   *
   * @param dataIdName - specifies the which data to be fetched
   * @param how_many - number of cursor objects to be fetched.
   * @param arrayObjects - a Object array with new values of the specified property.
   * @return true if more cursor objects are to be fetched, otherwise false.
   */
  public boolean fetchNextNByName(String dataIdName, int how_many, Object[] arrayObjects)
    throws DKException, java.rmi.RemoteException, Exception
  { PColHolder pcol_holder = null;
    boolean fRet = false;
    Object[] fetchedObjectArray = null;
    int fetchedActualSize = 0;
    int i;
    int fetchedObjectArrayLength = 0;
    fetchedActualSize = 0;
    // The values come back in the holder and are copied out as they are, with no datastore set on
    // them.
    pcol_holder = (PColHolder)_rsc.fetchNextNByName(_clientId, dataIdName, how_many, arrayObjects);
    fRet = pcol_holder.doneIndicator();
    fetchedObjectArray = pcol_holder.fetchedObjectArray();
    // Only the first fetchedObjectArrayLength slots are overwritten; the rest keep their old
    // values. arrayObjects must be at least that long. For example, 5 values into an array of
    // length 2 throws ArrayIndexOutOfBoundsException at index 2.
    fetchedObjectArrayLength = pcol_holder.fetchedObjectArrayLength();
    for (i=0; i<fetchedObjectArrayLength; i++)
    	arrayObjects[i]=fetchedObjectArray[i];
    return fRet;
  }

  /**
   * Finds a cursor (reference object) by id name.
   * @param idType a valid pidName literal which should be unique
   * for the particular DDO.
   * @param idValue a user assigned name
   * @return A DKDDO.
   */
  public DKDDO findObject(int idType, String idValue)
    throws DKException, java.rmi.RemoteException, Exception
  { DKDDO ddo = _rsc.findObject(_clientId, idType, idValue);
  	// A null result, when nothing matches the id, is returned as it is; otherwise the DDO gets the
  	// datastore.
  	if(ddo != null)
    	ddo.setDatastore(_ds);
    return ddo;
  }

  /**
   * Deletes the current cursor (reference object).
   */
  public void deleteObject()
    throws DKException, java.rmi.RemoteException, Exception
  { _rsc.deleteObject(_clientId); }

  /**
  * Updates the current cursor (reference objects).
  *
  * @param item - DKDDO to be updated. The DKDDO
  * should be retrieved from this resultset.
  */
  public void updateObject(DKDDO item)
    throws DKException, java.rmi.RemoteException, Exception
  { _rsc.updateObject(_clientId, item); }

  /**
  * Creates a DKDDO with the default resultSetCursor fid definition.
  */
  public DKDDO newObject()
    throws DKException, java.rmi.RemoteException, Exception
  { return _rsc.newObject(_clientId); }

  /**
   * Adds a data index object.
   * @param item - DKDDO to be added.
   */
  public void addObject(DKDDO item)
    throws DKException, java.rmi.RemoteException, Exception
  { _rsc.addObject(_clientId, item); }

  /**
   * Opens this resultset with default attributes.
   */
  public void open() throws DKException, java.rmi.RemoteException, Exception
  { _rsc.open(_clientId); }

  /**
   * Closes this resultset.
   */
  public void close() throws DKException, java.rmi.RemoteException, Exception
  { _rsc.close(_clientId); }

  /**
   * Destroys the resultset and reclaims the local and server resources.
   */
  public void destroy() throws DKException, java.rmi.RemoteException, Exception
  { if (_rsc!=null)
  	  _rsc.destroy(_clientId);
    // Both fields are cleared even if _rsc was already null, so a second destroy() makes no remote
    // call and does not throw.
    _rsc = null;
    _ds = null;
  }

  /**
   * Opens this resultset.
   * @param openOptions a DKNVPair array containing the Open Options.
   */
  public void open(DKNVPair[] openOptions)
    throws DKException, java.rmi.RemoteException, Exception
  { _rsc.open(_clientId, openOptions); }

  /**
   * Returns name of the datastore.
   * @return Datastore name in String format.
   */
  public String datastoreName()
    throws java.rmi.RemoteException, Exception
  { return _rsc.datastoreName(_clientId); }

  /**
   * Returns datastore type.
   * @return Datastore type in String format.
   */
  public String datastoreType()
    throws java.rmi.RemoteException, Exception
  { return _rsc.datastoreType(_clientId); }

  /**
   * Retrieves a Data handle object from this cursor.
   * @param handleId one of the Data Handle ids defined in dkConstantOD, namely,
   * DK_CM_ITEMTYPE_HANDLE or DK_CM_ROOTCOMPONENT_HANDLE.
   * @return a Data handle object associated with this cursor.
   */
  public DKHandle handle(int handleId)
    throws java.rmi.RemoteException, Exception
  { return _rsc.handle(_clientId, handleId); }

  /**
   * Returns a Data Handle object for a given name.
   * @param name the data handle name.
   * @return the Data Handle object associated with datastore.
   */
  public DKHandle handle(String name)
    throws java.rmi.RemoteException, Exception
  { return _rsc.handle(_clientId, name); }

  /**
   * Returns the number of rows in the result set cursor.
   * @return number of rows of the DKResultSetCursor.
   */
  public int cardinality()
    throws DKException, java.rmi.RemoteException, Exception
  { return _rsc.cardinality(_clientId); }

/************************************
***
****CONSTRUCTORS/DESTRUCTORS/FINALIZE METHODS
***
*************************************/

  DKResultSetCursorQBIC(dkRemoteRSCursor rsc, dkDatastore ds, int clientId)
    throws RemoteException, Exception
  { _rsc = rsc;
    // Package-private, so only code in this package pairs a remote cursor with its datastore and
    // client id.
    _ds = ds;
    // This id is passed on every remote call. It overwrites the field initializer of 0, which runs
    // before this body.
    _clientId = clientId;
  }

/************************************
***
****MISCELLANEOUS METHODS
***
*************************************/

  private int _clientId = 0;

}
