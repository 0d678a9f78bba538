/*
 * Reads and writes the named fields of one WCM_Document item in the Library Server, using a single
 * attribute, WCM_Fields, that holds all fields as one string. Every read retrieves the item again
 * and parses that string into a Hashtable. Every write reads it again, changes the table, and
 * stores Hashtable.toString() back between checkOut and checkIn. Commas in values are stored as
 * '^' and turned back into commas on read, so they cannot split entries. Calls to the store that
 * add or retrieve the item are synchronized on the shared WCMConnection.
 */
package com.ibm.mm.beans.wcm;

import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;
import com.ibm.mm.sdk.server.DKDatastoreExtICM;
import com.ibm.mm.sdk.server.DKDatastoreICM;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.ejb.FinderException;
import javax.servlet.http.HttpServletRequest;

public class ExtendedDocumentAccessBean implements Serializable {
  //Trace attribute
  static dkLog log = DKLogAccessor.getInstance(ExtendedDocumentAccessBean.class.getName());
  //variables to be used for tracing only
  private static final boolean debug = false; 

  private static final String DOCUMENT_ITEM_TYPE = "WCM_Document";
  private static final String FIELD_NAME_JSP = "JSP";
  static final String ATTR_NAME_FIELDS = "WCM_Fields";

  /**
   * Holds whatever table was read or built most recently; each read or write replaces it, so it is
   * never treated as the current stored state.
   */
  Hashtable fieldHashtable = null;

  private DKDDO ddoDocument = null;
  private DKDatastoreICM dsICM = null;
  private WCMConnection connection = null;

  /**
   * Uses the session's WCMConnection while its datastore is still connected, and otherwise
   * connects a new one. A null key or null pid is rejected here, and every failure is rethrown as
   * a RemoteException carrying the original message.
   */
  public ExtendedDocumentAccessBean(DocumentKey documentKey, HttpServletRequest request)
                                    throws RemoteException, FinderException {
    trace("Entering ExtendedDocAccessBean constructor 1\n");
    trace("EDAB constructor 1 - SessionID = " + request.getSession().getId());

    try {
      //Verify the key to the document
      if ( (documentKey == null) || (documentKey._getDocumentPid() == null)) {
        throw new WCMException(DKMessage.getMessage(385));
      }
      // set up connection, reusing the one stored in the session if still connected
      connection = (WCMConnection) request.getSession().getAttribute("WCMConnection");
      if (connection == null || !connection._getDatastoreICM().isConnected()) {
        connection = new WCMConnection();
        trace("ExtendedDocumentAccessBean: connecting...\n");
        connection.connect(request);
        trace("ExtendedDocumentAccessBean: connected successfully\n");
      } else {
        trace("Reusing connection\n");
        trace("EDAB constructor 1 - connection = " + connection);
      }
      // Initialize the remaining WCM class attributes
      initialize(documentKey);
      trace("Exiting ExtendedDocAccessBean constructor 1\n");
    } catch (Exception e) {
      logException(e);
      throw new RemoteException(e.toString());
    }
  }

  /**
   * The connection is taken without a null check, and a null pid is allowed. Through this
   * constructor a key with a null pid creates a new document, while a null key fails in initialize
   * and surfaces as a RemoteException.
   */
  ExtendedDocumentAccessBean(WCMConnection wcmConn, DocumentKey documentKey, HttpServletRequest request)
                             throws RemoteException, FinderException {
    try {
      trace("Entering ExtendedDocAccessBean constructor 2\n");
      trace("EDAB constructor 2 - connection = " + wcmConn);
      this.connection = wcmConn;

      // Initialize Document class attributes
      initialize(documentKey);
      trace("Exiting ExtendedDocAccessBean constructor 2\n");
    } catch (Exception e) {
      logException(e);
      throw new RemoteException(e.toString());
    }
  }

  /**
   * Reads the stored value again on every call. A missing field is rethrown as
   * NoSuchFieldException, and any other failure becomes a RemoteException with no message.
   */
  public String getField(String fieldNameClassDotProperty) throws NoSuchFieldException, RemoteException {

    Object valueObj = null;
    try {
      fieldHashtable = _getFieldsFromCM(); //Retrieve the field hashtable
      valueObj = fieldHashtable.get(fieldNameClassDotProperty);
      if (valueObj != null) {
        return valueObj.toString().replace('^', ',');
      } else {
        throw new NoSuchFieldException();
      }
    }// customer can handle this exception
     catch (NoSuchFieldException e) {
      throw e;
    }// package the rest of the exceptions in a generic RemoteException
    catch (Exception e) {
      logException(e);
      throw new RemoteException();
    }
  }
  /**
   * Works like getField, except that a missing field gives null instead of an exception.
   */
  String _getField(String fieldNameClassDotProperty) throws Exception {
    Object valueObj = null;
    try {
      fieldHashtable = _getFieldsFromCM(); //Retrieve the field hashtable
      valueObj = fieldHashtable.get(fieldNameClassDotProperty);
      if (valueObj != null)
        return valueObj.toString().replace('^', ',');
      else
        return null;
    }
    catch (Exception e) {
      throw e;
    }
  }

  /**
   * Returns the stored "JSP" field, or null when the document has none.
   */
  public String getJSP() throws RemoteException {
    String value = null;
    try {
      value = _getField(FIELD_NAME_JSP);
      return value;
    } catch (Exception e) {
      logException(e);
      throw new RemoteException(e.toString());
    }
  }

  /**
   * A null value removes the field, because updateAttributeValue then deletes the key and puts
   * nothing back.
   */
  public void updateField(String fieldNameClassDotProperty, String value) throws RemoteException {
    try {
      updateAttributeValue(fieldNameClassDotProperty, value);
    } catch (Exception e) {
      logException(e);
      throw new RemoteException(e.toString());
    }
  }

  public void updateField(String fieldNameClassDotProperty, Date value) throws RemoteException {
    try {
      updateAttributeValue(fieldNameClassDotProperty, value.toString());
    } catch (Exception e) {
      logException(e);
      throw new RemoteException(e.toString());
    }
  }

  public void updateField(String fieldNameClassDotProperty, Integer value) throws RemoteException {
    try {
      updateAttributeValue(fieldNameClassDotProperty, value.toString());
    } catch (Exception e) {
      logException(e);
      throw new RemoteException(e.toString());
    }
  }

  /**
   * The list is stored in its toString form, so Vector [a, b] is stored as "[a^ b]" and getField
   * returns "[a, b]". Here and in the Date and Integer forms, a null value throws inside the try
   * and becomes a RemoteException.
   */
  public void updateField(String fieldNameClassDotProperty, Vector value) throws RemoteException {
    try {
      updateAttributeValue(fieldNameClassDotProperty, value.toString());
    } catch (Exception e) {
      logException(e);
      throw new RemoteException(e.toString());
    }
  }

  /**
   * Returns the document DDO itself; BinderAccessBean.setMainDocument passes it to the folder's
   * addElement.
   */
  DKDDO _getDocumentPid() {
    return this.ddoDocument;
  }

  /**
   * Removes every listed key from a freshly read table and writes once; keys that are not present
   * are ignored.
   */
  void _deleteFields(Vector fieldsToDelete) throws WCMException {
    try {
      Hashtable tempfieldHashtable = _getFieldsFromCM(); //Retrieve the field hashtable
      Enumeration fieldsToDeleteEnum = fieldsToDelete.elements();
      while (fieldsToDeleteEnum.hasMoreElements()) {
        tempfieldHashtable.remove(fieldsToDeleteEnum.nextElement());
      }
      _setFieldsInCM(tempfieldHashtable);
    } catch (Exception e) {
      throw new WCMException(e.toString());
    }
  }

  /** Internal Trace method. */
  private static void trace(String message) {
    if(log.isEnabled_trace()) log.trace ("_WCM_: " + message);
  }

  /** Internal error logging method. */
  private static void logException( Exception e ) {
    if(log.isEnabled_error()) 
        log.error (PDKLogUtil.format_msg_exception(e) );
  }

  /**
   * A null pid creates and adds a new WCM_Document item; any other pid is retrieved. The
   * synchronized blocks keep these store calls apart from other beans using the same connection.
   */
  private void initialize(DocumentKey documentKey) throws WCMException {
    try {
      dsICM = connection._getDatastoreICM();

      trace("EDAB.initialize: inside synch....");
      if (documentKey._getDocumentPid() == null) {
        // create new document
        ddoDocument = dsICM.createDDO(DOCUMENT_ITEM_TYPE, 1);
        synchronized(connection){
            ddoDocument.add();
        }
        trace("ddoDocument created sucessfully! pid="
              + ((dkDataObject) ddoDocument).getPidObject().pidString() + "\n");
      } else {
        //retrieve existing document
        ddoDocument = dsICM.createDDO(documentKey._getDocumentPid());
        synchronized (connection) {
            ddoDocument.retrieve();
        }
      }
    } catch (Exception e) {
      throw new WCMException(e.toString());
    }
  }

  private void updateAttributeValue(String attrName, Object attrValue) throws WCMException {
    try {
      String attrValueStr = null;
      Object oldValue = null;
      if (attrValue != null) {
        // Commas become '^' because the stored string separates entries with commas; "a,b" is
        // stored as "a^b".
        attrValueStr = attrValue.toString().replace(',', '^');
      }
      fieldHashtable = _getFieldsFromCM(); //Retrieve the field hashtable
      // The old entry is removed under the untrimmed name, while the new one goes in under the
      // trimmed name, so " X" removes nothing and then replaces "X".
      if (attrName != null && fieldHashtable.containsKey(attrName)) {
        oldValue = fieldHashtable.remove(attrName);
      }
      if ( (attrName != null) && (attrValueStr != null)) {
        fieldHashtable.put(attrName.trim(), attrValueStr.trim());
      }
      // The table is written back even when nothing changed, for example when attrName is null.
      _setFieldsInCM(fieldHashtable);
    } catch (Exception e) {
      throw new WCMException(e.toString());
    }
  }

  private Hashtable _getFieldsFromCM() throws WCMException {
    try {
      String fields = null;
      Object fieldsObj = null;
      //refresh the ddo
      synchronized(connection)
      {
          // Retrieves the item before parsing, so changes stored through other handles are picked
          // up.
          ddoDocument.retrieve();
          
      }
      
      
      //now get the fields from the refreshed DDO
      short dataId = ddoDocument.dataId("ATTR", ATTR_NAME_FIELDS);
      // A zero data id means the item has no WCM_Fields attribute, and reading fails.
      if (dataId == 0) {
        throw new WCMException(DKMessage.getMessage(437)
                               + ATTR_NAME_FIELDS);
      } else {
        fieldHashtable = new Hashtable();
      }

      fieldsObj = ddoDocument.getData(dataId);

      // An attribute with no value yields an empty table.
      if (fieldsObj != null)
        fields = fieldsObj.toString();

      if (fields != null) {
        fieldHashtable = parseNVPairs(fieldHashtable, fields);
      }
      return fieldHashtable;
    } catch (Exception e) {
      throw new WCMException(e.toString());
    }
  }

  private void _setFieldsInCM(Hashtable fieldHashtable) throws WCMException {
    try {
      //lock the document via checkout, unless it is already checked out
      DKDatastoreExtICM dsExt = new DKDatastoreExtICM(dsICM);
      
      
      // Checks out only if the item is not already checked out, but the finally block always
      // checks it in, so a checkout held by a caller is also released here.
      if (!dsExt.isCheckedOut(ddoDocument)){
          dsICM.checkOut(ddoDocument);
      }else{
          trace("Already checked out... do not re-checkout.\n");
      }
      try {
        //retrieve attribute fields attribute id
        short id = ddoDocument.dataId("ATTR", ATTR_NAME_FIELDS);
        // Stores the Hashtable.toString form, for example "{JSP=a.jsp, Title=x^y}", which
        // parseNVPairs can read back.
        ddoDocument.setData(id, fieldHashtable.toString());
        ddoDocument.update();
      } finally {
        dsICM.checkIn(ddoDocument);
      }
    }

    catch (Exception e) {
      throw new WCMException(e.toString());
    }
  }

  /**
   * Splits the entries on commas, then splits each entry on '{', '=' and '}'. For "{JSP=a.jsp,
   * Title=x^y}" the entries are "{JSP=a.jsp" and " Title=x^y}", which give JSP→a.jsp and Title→x^y
   * after trimming. Entries without both a name and a value are skipped.
   */
  static Hashtable parseNVPairs(Hashtable fieldHashtable, String fields) throws WCMException {

    StringTokenizer fieldTokens = new StringTokenizer(fields, ",");

    String nextToken = null;
    String attrName = null;
    String attrValue = null;

    trace("tokens:\n");

    while (fieldTokens.hasMoreTokens()) {
      nextToken = fieldTokens.nextToken();
      trace(nextToken + "\n");
      attrName = null;
      attrValue = null;
      StringTokenizer k_V_pair = new StringTokenizer(nextToken, "{=}");
      if (k_V_pair.hasMoreTokens()) {
        attrName = k_V_pair.nextToken();
      }
      if (k_V_pair.hasMoreTokens()) {
        attrValue = k_V_pair.nextToken();
      }
      if ( (attrName != null) && (attrValue != null)) {
        fieldHashtable.put(attrName.trim(), attrValue.trim());
      }
    }
    return fieldHashtable;
  }

  /**
   * Loads a class by name and rethrows ClassNotFoundException as NoClassDefFoundError.
   */
  static Class class$(String className){
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException cnfe) {
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
   }
}
