package com.ibm.mm.beans.wcm;

import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKFolder;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKPidICM;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;
import com.ibm.mm.sdk.server.DKDatastoreICM;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Vector;

import javax.ejb.FinderException;
import javax.servlet.http.HttpServletRequest;

/**
 * <p>The <b>BinderAccessBean</b> provides access to a Binder (a WorkFlow Folder) stored
 * as an item in the Library Server.
 *
 * <p>The Binder is looked up by a <b>BinderKey</b> holding the item pid (as a string).
 * The Binder folder references a list of <b>Documents</b>; the document of item type
 * <code>WCM_Document</code> is its <b>Main Document</b>.
 */
public class BinderAccessBean implements Serializable {

  /**
   * One logger is shared by all instances; trace and logException check the level first, so
   * disabled logging costs only that check.
   */
  static dkLog log = DKLogAccessor.getInstance(BinderAccessBean.class.getName());
  
  //variables to be used for tracing only
  private static final boolean debug = false; 
    
  private WCMConnection connection = null;
  private DKDatastoreICM dsICM = null;
  private DKDDO ddoFolder;
  private BinderKey binderkey = null;

  private static final String DOCUMENT_ITEM_TYPE = "WCM_Document";

  /**
   * Constructor: 
   * @param theBinderKey BinderKey
   * @param request HttpServletRequest
   * @throws RemoteException
   * @throws FinderException
   */
  public BinderAccessBean (BinderKey theBinderKey, HttpServletRequest request)
                           throws RemoteException, FinderException {
    try {
      trace("Entering BinderAccessBean constructor 1");
      trace("BAB constructor 1 - SessionID = "
            + request.getSession().getId());

      // This constructor requires a pid, so it only opens existing binders. The create branch in
      // initialize is reached only through the package constructor with a null pid.
      if ( (theBinderKey == null) || (theBinderKey._getBinderPid() == null)) {
        throw new WCMException(DKMessage.getMessage(385));
      }
      this.binderkey = theBinderKey;

      // set up connection, reusing the one stored in the session if still connected
      connection = (WCMConnection) request.getSession().getAttribute("WCMConnection");
      // The session connection is reused only while its datastore is still connected. Otherwise a
      // new one is made, and it is not stored back in the session here.
      if (connection == null || !connection._getDatastoreICM().isConnected()) {
        connection = new WCMConnection();
        trace("BinderAccessBean: connecting...");
        connection.connect(request);
        trace("BinderAccessBean: connected successfully");
      } else {
        trace("Reusing connection\n");
        trace("BAB constructor 1 - connection = " + connection);
      }
      // Initialize the remaining WCM class attributes

      initialize();
      trace("Exiting BinderAccessBean constructor 1\n");;
    } catch (Exception e) {
      // Every failure, including a bad key, is logged and rethrown as RemoteException, so
      // FinderException never leaves this constructor.
      logException(e);
      throw new RemoteException(e.toString());
    }
  }

  /**
   * Constructor for WCM API purposes.
   * @param connection com.ibm.mm.beans.wcm.WCMConnection
   * @param theBinderKey com.ibm.mm.beans.wcm.BinderKey
   * @param request HttpServletRequest
   * @exception java.rmi.RemoteException
   * @exception javax.ejb.FinderException
   */
  BinderAccessBean (WCMConnection connection, BinderKey theBinderKey, HttpServletRequest request)
                    throws RemoteException, FinderException {
    try {
      trace("Entering BinderAccessBean constructor 2");
      trace("BAB constructor 2 - connection = " + connection);
      //Verify if we've got the connection or not
      if (connection == null) {
        throw new WCMException(DKMessage.getMessage(385));
      }
      this.connection = connection;

      //verify the key
      if (theBinderKey == null) {
        throw new WCMException(DKMessage.getMessage(385));
      }
      this.binderkey = theBinderKey;

      // Initialize the remaining WCM class attributes
      initialize();
      trace("Exiting BinderAccessBean constructor 2\n");;
    } catch (Exception e) {
      logException(e);
      throw new RemoteException(e.toString());
    }
  }

  /**
   * Get all Document PIDs associated with the Binder.<br>
   * @return List of Documents, each as "pid|objectType"
   * @exception java.rmi.RemoteException
   */
  public Vector getDocuments() throws RemoteException {
    // Returns one "pid|objectType" string per folder element, in iterator order; an empty folder
    // gives an empty Vector.
    try {
      String sId = ((DKPidICM)((dkDataObject) ddoFolder).getPidObject())
                   .getItemId();
      DKDDO retObj; // document PIDs
      Vector docs = new Vector();
      short fid = ddoFolder.dataId("ATTR", "DKFolder");
      // A zero data id is treated as a missing DKFolder attribute and raised as an error rather
      // than returned as an empty list.
      if (fid == 0) {
        throw new WCMException(DKMessage.getMessage(417));
      }
      DKFolder myFolder;
      //retrieve the folder
      myFolder = (DKFolder) ddoFolder.getData(fid);
      dkIterator iter = myFolder.createIterator();
      String docString;
      while (iter.more()) {
        retObj = (DKDDO) iter.next();
        docString = retObj.getPidObject().pidString() + "|"
                    + retObj.getPidObject().getObjectType();
        docs.add(docString);
      }
      return docs;
    } catch (Exception e) {
      logException(e);
      throw new RemoteException(e.toString());
    }
  }

  /**
   * Get the Main Document associated with the binder.
   * @exception java.rmi.RemoteException
   */
  public ExtendedDocumentAccessBean getMainDocument() throws RemoteException {
    ExtendedDocumentAccessBean mainDoc = null;
    try {
      // A null from _getMainDocumentDDO (no WCM_Document element) fails here and surfaces as
      // RemoteException. The new bean shares this connection and gets a null request, which that
      // constructor never reads.
      String mainDocPid = ((dkDataObject) _getMainDocumentDDO()).getPidObject()
                          .pidString();
      DocumentKey mainDocKey = new DocumentKey(mainDocPid);
      mainDoc = new ExtendedDocumentAccessBean(connection, mainDocKey, null);
      return mainDoc;
    } catch (Exception e) {
      logException(e);
      throw new RemoteException(e.toString());
    }
  }

  /**
   * Appends the document to the folder without removing any existing WCM_Document, so several may
   * be present; _getMainDocumentDDO then picks the last one.
   */
  void setMainDocument(ExtendedDocumentAccessBean mainDoc)
                       throws RemoteException{
    boolean checkedOut = false;
    try{
       //get native folder data of the binder
        DKFolder myFolder= (DKFolder)ddoFolder.getData(ddoFolder.dataId("ATTR",
                                                                        "DKFolder"));

        // Order matters: check out, change the folder, update, then check in.
        dsICM.checkOut(ddoFolder);
        checkedOut = true;

        //add the documents
        myFolder.addElement(mainDoc._getDocumentPid());


	  ddoFolder.update();

      dsICM.checkIn(ddoFolder);
      checkedOut = false;

    }catch(Exception e){
      logException(e);
      if (checkedOut) {
        try {
          dsICM.checkIn(ddoFolder);
        } catch (Exception ce) {
          logException(ce);
        }
      }
      throw new RemoteException(e.toString());
    }
  }

  /**
   * Returns the live folder DDO, so changes made by callers show up in this bean.
   */
  DKDDO _getFolder() throws WCMException {
    return this.ddoFolder;
  }

  /** Internal Trace method. */
  private void trace(String message) {
    if(log.isEnabled_trace()) log.trace ("_WCM_: " + message);
  }

  /** Internal error logging method. */
  private void logException( Exception e ) {
    if(log.isEnabled_error()) 
        log.error (PDKLogUtil.format_msg_exception(e) );
  }

  /**
   * Scans every element and keeps the last one whose object type is WCM_Document; returns null
   * when none matches.
   */
  private com.ibm.mm.sdk.common.DKDDO _getMainDocumentDDO() throws Exception {
    try {
      short fid = ddoFolder.dataId("ATTR", "DKFolder");
      DKFolder myFolder;
      //retrieve the folder
      myFolder = (DKFolder)ddoFolder.getData(fid);
      com.ibm.mm.sdk.common.DKDDO ddo = null;
      com.ibm.mm.sdk.common.dkIterator iter = myFolder.createIterator();
      while (iter.more()) {
        com.ibm.mm.sdk.common.DKDDO tmpDoc =
          (com.ibm.mm.sdk.common.DKDDO) iter.next();
        if (tmpDoc.getPidObject().getObjectType().equals(DOCUMENT_ITEM_TYPE)) {
          ddo = tmpDoc;
        }
      }
      return ddo;
    } catch (Exception e) {
      throw e;
    }
  }

  private void initialize() throws WCMException {
    try {
      dsICM = connection._getDatastoreICM();
      if (binderkey._getBinderPid() == null) {
        // Create a blank Binder/Folder
        trace("Creating Folder to be Routed...");
        // A new WCM_Folder item is added to the server at once, so the binder exists even if no
        // document is ever attached.
        ddoFolder = dsICM.createDDO("WCM_Folder", 2);
        ddoFolder.add();
        trace("Created Folder to be Routed.");
      }else{
      // Retrieve the binder/folder by its pid
      ddoFolder = dsICM.createDDO(binderkey._getBinderPid());
      // Retrieval is serialized on the connection object, the same lock ExtendedDocumentAccessBean
      // takes on a shared connection.
      synchronized(connection)
      {
          ddoFolder.retrieve(128);
          
      }
      }

    } catch (Exception e) {
      // Only the message text survives; the original exception type is lost.
      throw new WCMException(e.toString());
    }
  }

  static Class class$(String className){
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException cnfe) {
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }

}
