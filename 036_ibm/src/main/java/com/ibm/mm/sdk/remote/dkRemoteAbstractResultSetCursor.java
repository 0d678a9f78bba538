/*
 * A single remote result-set cursor in which every operation is a placeholder. Creating an
 * instance exports it for RMI, because it extends UnicastRemoteObject. Each query answers false,
 * 0, null or an empty string, each action does nothing, and objectType names the cursor type. A
 * private static counter, raised in the constructor and lowered in finalize, tracks how many
 * instances are alive.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.dkCollection;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class dkRemoteAbstractResultSetCursor extends UnicastRemoteObject
       implements dkRemoteResultSetCursor {

  /**
   * The constructor has package access. UnicastRemoteObject exports the object first, then the
   * count is raised under the class lock and DKRemoteMainImp.refreshMem() is called.
   */
  dkRemoteAbstractResultSetCursor() throws RemoteException, Exception {
    super();
    synchronized (dkRemoteAbstractResultSetCursor.class) {
      _instCounter++;
    }
    DKRemoteMainImp.refreshMem();
  }

  /**
   * All of the state queries here return false, so a caller sees a cursor that is not scrollable,
   * not open and at no position.
   */
  public boolean isScrollable() throws DKException, RemoteException, Exception { return false; }

  public boolean isUpdatable() throws DKException, RemoteException, Exception { return false; }

  public boolean isValid() throws DKException, RemoteException, Exception { return false; }

  public boolean isOpen() throws DKException, RemoteException, Exception { return false; }

  public boolean isBegin() throws DKException, RemoteException, Exception { return false; }

  public boolean isEnd() throws DKException, RemoteException, Exception { return false; }

  public boolean isInBetween() throws DKException, RemoteException, Exception { return false; }

  /**
   * The position is always 0, and setPosition below ignores both the position and the key.
   */
  public int getPosition() throws DKException, RemoteException, Exception { return 0; }

  public void setPosition(int _iPosition, Object _key) throws DKException, RemoteException, Exception {}

  public void setToNext() throws DKException, RemoteException, Exception {}

  public DKDDO fetchObject() throws DKException, RemoteException, Exception { return null; }

  public DKDDO fetchNext() throws DKException, RemoteException, Exception { return null; }

  /**
   * Returns null instead of a PColHolder, and the caller's collection is not filled. The by-name
   * variants behave the same way.
   */
  public Object fetchNextN(int nExpected, dkCollection aCollection) throws DKException, RemoteException, Exception { return null; }

  public Object fetchObjectByName(String sAttrName) throws DKException, RemoteException, Exception { return null; }

  public Object fetchNextByName(String sAttrName) throws DKException, RemoteException, Exception { return null; }

  public Object fetchNextNByName(String sAttrName, int nExpected, Object[] aCollection) throws DKException, RemoteException, Exception { return null; }

  public DKDDO findObject(int _iFindKey, String _sKeyVal) throws DKException, RemoteException, Exception { return null; }

  public void deleteObject() throws DKException, RemoteException, Exception {}

  public void updateObject(DKDDO _object) throws DKException, RemoteException, Exception {}

  public DKDDO newObject() throws DKException, RemoteException, Exception { return null; }

  public void addObject(DKDDO _object) throws DKException, RemoteException, Exception {}

  public void open() throws DKException, RemoteException, Exception {}

  public void close() throws DKException, RemoteException, Exception {}

  /**
   * Does nothing and keeps no state, so calling destroy or close more than once has no effect.
   */
  public void destroy() throws DKException, RemoteException, Exception {}

  public void open(DKNVPair _pairs[]) throws DKException, RemoteException, Exception {}

  public String datastoreName() throws RemoteException, Exception { return ""; }

  public String datastoreType() throws RemoteException, Exception { return ""; }

  /**
   * Both handle overloads return null whatever position or name is given.
   */
  public DKHandle handle(int _iPos) throws RemoteException, Exception { return null; }

  public DKHandle handle(String  _sName) throws RemoteException, Exception { return null; }

  public int cardinality() throws DKException, RemoteException, Exception { return 0; }

  /**
   * The only method here that returns a fixed non-empty value, the interface type name.
   */
  public String objectType() throws RemoteException, Exception { return "dkResultSetCursor"; }

/*
+--------------------------------------------------------------+
|                          Counting methods                    |
+--------------------------------------------------------------+
*/
  protected void finalize() throws Throwable
  {
     // Lowers the count under the same class lock as the constructor, then lets
     // UnicastRemoteObject finalize.
     synchronized (dkRemoteAbstractResultSetCursor.class) {
       _instCounter--;
     }
     super.finalize();
  }

  public static int getInstCount()
  {
     // Unlike dkRemoteAbstractRSCursor.getInstCount, this read takes the class lock, so it sees
     // the latest value written under that lock.
     synchronized (dkRemoteAbstractResultSetCursor.class) {
       return _instCounter;
     }
  }
/*
+--------------------------------------------------------------+
|			private data fields									|
+--------------------------------------------------------------+
*/
  private static int _instCounter = 0;
  private static final String copyright = "\n\n" + "Licensed Materials - Property of Example\n" + "Example DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" + "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n" + "US Government Users Restricted Rights - Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n" + "\n";
}
