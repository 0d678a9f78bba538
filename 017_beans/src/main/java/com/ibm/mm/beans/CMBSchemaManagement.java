/*
 * Serves schema information (data source names, entity names and attributes, search templates,
 * MIME types and sub-entity trees) from the datastore of a CMBConnection, and keeps each answer in
 * fields until the cache is reset. A connection arrives through setConnection or a connected reply
 * in onCMBConnectionReply. Getters such as getEntityNames then call _validateConnection, lock on
 * the connection bean and fetch _ds through getDatastoreHandle when it is null; they turn checked
 * failures into CMBException after firing trace and exception events. Lookups of a single entity
 * by name go through _findEntity, which searches a cached entity list, then the sub-entities, and
 * reloads the list once if nothing matches. setCurrentServer saves the current server's caches in
 * a SchemaInfo snapshot and restores any snapshot saved for the new server; schema requests that
 * arrive as events are answered with reply events sent to the registered listeners.
 */
package com.ibm.mm.beans;

import com.ibm.mm.sdk.common.DKAttrDefICM;
import com.ibm.mm.sdk.common.DKAttrGroupDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeAttrGroupDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeDefICM;
import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKItemTypeDefICM;
import com.ibm.mm.sdk.common.DKItemTypeViewDefICM;
import com.ibm.mm.sdk.common.DKMime2AppFed;
import com.ibm.mm.sdk.common.DKMimeTypeDefICM;
import com.ibm.mm.sdk.common.DKMimeTypeMgmtICM;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkAttrGroupDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkDatastoreDef;
import com.ibm.mm.sdk.common.dkDatastoreIntICM;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.common.dkFederation;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkSearchTemplate;
import com.ibm.mm.sdk.xml.DKXMLDOMObjectDefs;
import com.ibm.mm.sdk.xml.DKXMLExportList;
import com.ibm.mm.sdk.xml.DKXMLSysAdminService;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.Vector;

import org.w3c.dom.Document;

/**
 * Implements both listener interfaces so it can be wired to a connection bean and to any bean
 * sending schema requests. Serializable through the custom writeObject and readObject below, which
 * rebuild the transient listener list and datastore handle.
 */
public class CMBSchemaManagement
    implements Serializable,
               PropertyChangeListener,
               CMBConnectionReplyListener,
               CMBSchemaRequestListener,
               CMBBaseConstant {

    /**
     * Declare class instance members.
     */
    private CMBTraceSupport logSupport = null;
    private CMBExceptionSupport errSupport = null;
    private boolean traceEnabled = false;
    /**
     * Decides whether the server, search template, entity and attribute name lists and the current
     * entity definition are reused. getEntities, getMimeTypeDefs, the _entityAttributes lookup and
     * the entity list used by _findEntity are reused whatever this flag holds.
     */
    private boolean cacheEnabled = true;  // default is true
    private boolean _childComponentsAsAttributes = false;
    /**
     * Registered schema reply listeners. The field is transient, so writeObject writes the
     * serializable listeners one by one and readObject rebuilds the vector from them.
     */
    private transient Vector listenerVector = null;
    // connection bean
    private CMBConnection _connBean = null;
    private boolean isConnected = false;

    // the datastore handle
    private transient dkDatastore _ds = null;

    // local objects created by schema bean
    private String[] serverName = null;
    /**
     * Cached results of getSearchTemplateNames, getEntityNames and getEntityNonDisplayNames. Null
     * means not loaded yet, and _resetSchemaCache sets them back to null.
     */
    private String[] searchTemplateName = null;
    private String[] entityName = null;
    private String[] entityNonDisplayName = null;
    /**
     * Attribute names returned by the latest getEntityAttrNames call; the index getter
     * getEntityAttrNames(String, int) reads it right after that call.
     */
    private String[] entityAttrName = null;
    /**
     * Maps an entity name, as the caller passed it, to its attribute name array.
     */
    private Hashtable HashAttrName = null;
    /**
     * Maps a search template name to its CMBSearchTemplate. getSearchTemplates treats an empty
     * table as nothing loaded.
     */
    private Hashtable searchTemplate = new Hashtable();
    /**
     * Name and type of the selected server. getDatastoreHandle uses them to pick the datastore,
     * and setCurrentServer uses them to key _allServersCache.
     */
    private String _curServerName = null;
    private String _curServerType = "Fed"; // default
    /**
     * Entity definition from the last getEntityAttrs call. It is reused while its getName() equals
     * the requested entity name and caching is on.
     */
    private transient dkEntityDef _curEntDef = null;
    /**
     * Collection of top-level entity definitions read from the datastore definition. _findEntity
     * and getEntities share it.
     */
    private dkCollection _entityList = null;
    private CMBEntity[] _entityObjectList = null;
    /**
     * Maps "entity;attribute" keys, e.g. "Journal;Title", to CMBAttribute objects built by
     * getEntityAttrs.
     */
    private Hashtable _entityAttributes = new Hashtable();
    private CMBMimeType[] _cmbMimeTypes = null;
    /**
     * Maps "serverName ; serverType" keys, with the spaces around the semicolon, to the SchemaInfo
     * snapshot saved when leaving that server.
     */
    private transient Hashtable _allServersCache= new Hashtable();

    /**
     * Last reply event fired, kept for getSchemaReplyEvent.
     */
    private transient CMBSchemaReplyEvent schemaReplyEvent = null;
/**
 * Creates the schema management bean.
 */

    public CMBSchemaManagement() {
        super();
        // Trace support exists from construction, so every trace call guarded by traceEnabled has
        // a target. isForceTraceEnabled can switch tracing on for every new bean.
        logSupport = new CMBTraceSupport(this);
        if( CMBTraceSupport.isForceTraceEnabled() )
           setTraceEnabled( true );
        errSupport = new CMBExceptionSupport(this);
        listenerVector = new Vector();
    }

/**
 * Handles connection and disconnection replies.
 *
 * @param evt CMBConnectionReplyEvent
 */
public synchronized void onCMBConnectionReply(CMBConnectionReplyEvent evt) {

    if (traceEnabled) {
        logSupport.fireCMBTraceDebug(
              "CMBSchemaManagement.OnCMBConnectionReply(evt)",
          "event id=" +  evt.getID() + ";" +
          "event.getStatus()=" + evt.getStatus()
        );
    }

    // failed connection replies are ignored
    if ( evt.getStatus() == 2)
      return;

    // On 1201 the event data is the connection bean itself, and its datastore, server name and
    // type become current. The cached schema is not reset here, so names cached for an earlier
    // connection stay until clearSchemaCache or setCurrentServer. On 1202 only _ds is dropped; the
    // bean is kept, so a later getter calls getDatastoreHandle to get a datastore from it again.
    switch (evt.getID()) {
      case 1201 : // connected
        _connBean = (CMBConnection) evt.getData();
        _ds = _connBean.getDatastore();
        _curServerName = _connBean.getServerName();
        _curServerType = _connBean.getDsType();
        if (traceEnabled)
          logSupport.fireCMBTrace(CMBResourceCenter.getMessageString("MID_SCHEMA_GOT_CONNECTION"));
        break;
      case 1202 : // disconnected
        _ds = null;
        if (traceEnabled)
          logSupport.fireCMBTrace(CMBResourceCenter.getMessageString("MID_SCHEMA_GOT_DISCONNECTION"));
        break;
      default :
    }
    evt = null;
}
/**
 * Answers a schema request with a schema reply event.
 *
 * @param evt CMBSchemaRequestEvent
 */
public synchronized void onCMBSchemaRequest(CMBSchemaRequestEvent evt) {
    // nextAction is set before each case does its work, so the catch block answers with the reply
    // id that matches the request. For an unrecognised request id it stays 0 and no reply is sent.
    int nextAction = 0;

    if (traceEnabled) {
        logSupport.fireCMBTraceDebug(
              "CMBSchemaManagement.onCMBSchemaRequest(evt)",
            "event source=" + evt.getSource().toString() + ";" +
            "event type=" + evt.getID());
    }

    try {
        switch (evt.getID()) {
          case 3101 : // server names
            nextAction = 3201;
            fireCMBSchemaReply(nextAction, getServerName());
            break;
          case 3102 : // search template names
            nextAction = 3202;
            fireCMBSchemaReply(nextAction, getSearchTemplateName());
            break;
          case 3103 : // entity names
            nextAction = 3203;
            fireCMBSchemaReply(nextAction, getEntityName());
            break;
          case 3104 : // entity attribute names
            nextAction = 3204;
            // Request 3104 carries a String[] whose first element is the entity name. An empty
            // array raises ArrayIndexOutOfBoundsException, which the catch reports as a 3204 reply
            // carrying that exception.
            fireCMBSchemaReply(nextAction, getEntityAttrName( ((String[]) evt.getData())[0] ));
            break;
          case 3107: // clear cache
            nextAction = 3207;
            clearSchemaCache();
            // The clear-cache reply carries the status value 1 rather than a name array.
            Integer i = new Integer(1);
            fireCMBSchemaReply(nextAction, i.intValue());
            break;
          default :
        }
    }
    catch (Exception e) {
        // On failure, reply listeners get a reply event of the same id holding the exception, and
        // exception listeners get an exception event. Nothing is rethrown, because the caller is
        // an event source.
        fireCMBSchemaReply(nextAction, e);
        errSupport.fireCMBException(e);
        if (traceEnabled)
          logSupport.fireCMBTrace(e);
    }
    evt = null;
}
/**
 * propertyChange
 *
 * @param evt PropertyChangeEvent
 */
public synchronized void propertyChange(PropertyChangeEvent evt) {
    String friendlyPropName;

    // A null property name or a null new value is reported only through exception listeners and
    // the method returns without throwing. Only the "traceEnabled" property has an effect, and its
    // new value must be a Boolean for the cast to succeed.
    friendlyPropName = evt.getPropertyName();

    if (friendlyPropName == null) {
        if (traceEnabled)
            logSupport.fireCMBTraceDebug("CMBSchemaManagement.propertyChange(evt)",
              CMBResourceCenter.getMessageString("MID_UNKNOWN_PROP") + friendlyPropName);
        errSupport.fireCMBException(CMBResourceCenter.getMessageString("MID_UNKNOWN_PROP"));
        return;
    }

    //check to make sure we have a value
    if (evt.getNewValue() == null) {
        if (traceEnabled)
            logSupport.fireCMBTraceDebug("CMBSchemaManagement.propertyChange(evt)",
              CMBResourceCenter.getMessageString("MID_PROP_NO_VALUE") +
              friendlyPropName);
        errSupport.fireCMBException(CMBResourceCenter.getMessageString("MID_PROP_NO_VALUE"));
        return;
    }

    // only traceEnabled is handled here
    if ("traceEnabled".equals(friendlyPropName)) {
        setTraceEnabled( ( (Boolean) evt.getNewValue()).booleanValue());
        return;
    }
}
/**
 * addCMBExceptionListener
 *
 * @param listener CMBExceptionListener
 */
public void addCMBExceptionListener(CMBExceptionListener listener) {
    // Exception and trace listener registration is delegated to the support objects, which fire
    // the events used throughout this class.
    errSupport.addCMBExceptionListener(listener);
}
/**
 * removeCMBExceptionListener
 *
 * @param listener CMBExceptionListener
 */
public void removeCMBExceptionListener(CMBExceptionListener listener) {
    errSupport.removeCMBExceptionListener(listener);
}
/**
 * addCMBTraceListener
 *
 * @param listener CMBTraceListener
 */
public void addCMBTraceListener(CMBTraceListener listener) {
    logSupport.addCMBTraceListener(listener);
}
/**
 * removeCMBTraceListener
 *
 * @param listener CMBTraceListener
 */
public void removeCMBTraceListener(CMBTraceListener listener) {
   logSupport.removeCMBTraceListener(listener);
}
/**
 * addCMBSchemaReplyListener
 *
 * @param l CMBSchemaReplyListener
 */
public void addCMBSchemaReplyListener(CMBSchemaReplyListener l) {
  // Duplicate registration is ignored, so each listener receives each reply once; Vector.contains
  // compares with equals.
  if (!listenerVector.contains(l))
    listenerVector.addElement(l);
}
/**
 * removeCMBSchemaReplyListener
 *
 * @param l CMBSchemaReplyListener
 */
public void removeCMBSchemaReplyListener(CMBSchemaReplyListener l) {
  if (listenerVector.contains(l))
    listenerVector.removeElement(l);
}



//------------------ START EXPOSE BEAN PROPERTIES ------------


/**
 * @return boolean
 */

public boolean isTraceEnabled() {
    return traceEnabled;
}
/**
 * @param val boolean
 */
public void setTraceEnabled(boolean val) {
    // Switching tracing on recreates the trace support if it is missing, so trace calls made after
    // this never lack a target.
    traceEnabled = val;

    if (traceEnabled && logSupport == null)
      logSupport = new CMBTraceSupport(this);
}

public boolean isChildComponentsAsAttributes() {
   return _childComponentsAsAttributes;
}
/**
 * @param enabled boolean
 */
public void setChildComponentsAsAttributes(boolean enabled) {
   _childComponentsAsAttributes = enabled;
}

public boolean isCacheEnabled() {
    return cacheEnabled;
}
/**
 * @param val boolean
 */
public void setCacheEnabled(boolean val) {
    cacheEnabled = val;
}
/**
 * @param con CMBConnection
 */
public void setConnection(CMBConnection con) {
  // A null connection resets the datastore handle, empties the server name and returns the server
  // type to the default "Fed".
  if (con == null) {
    _ds = null;
    _curServerName = "";
    // default expected is Fed
    _curServerType = "Fed";
    return;
  }

  // A bean that is not yet connected is still accepted. _ds stays null, and getDatastoreHandle
  // fetches the datastore when a getter first needs it, after _validateConnection has checked the
  // connection state.
  if (con.isConnected()) {
    _ds = con.getDatastore();
  }
  else
    _ds = null;

  _connBean = con;
  // Only the server identity changes here; cached schema from a previous connection is not
  // cleared.
  _curServerName = con.getServerName();
  _curServerType = con.getDsType();
}

public CMBConnection getConnection() {
   return _connBean;
}
/**
 * Clear the cached schema information. The subsequent schema query will result in server-side schema retrieval which will be re-cached.
 */

public void clearSchemaCache() {
    if (traceEnabled) {
        String s = "CMBSchemaManagement.clearSchemaCache()";
        logSupport.fireCMBTraceEnter(s);
    }

    try {
      // The definition object's own cache is emptied first, but only when connected and only for a
      // DKDatastoreDefICM, so the next lookups read definitions again instead of reusing held
      // ones.
      if (_ds != null && isDSConnected())
      {
        dkDatastoreDef dsdef = _ds.datastoreDef();
         if (dsdef instanceof DKDatastoreDefICM)
            ((DKDatastoreDefICM)dsdef).clearCache();
      }
    }
    catch(Exception e) {
           // Any failure here becomes a RuntimeException carrying only the message, and the local
           // caches below are then left as they were.
           throw new RuntimeException(e.getMessage());
    }

    // The template table is emptied in place before _resetSchemaCache replaces it with a new
    // table.
    if (searchTemplate != null)
      searchTemplate.clear();

    _resetSchemaCache();

    if (traceEnabled) {
        String s = "CMBSchemaManagement.clearSchemaCache()";
        logSupport.fireCMBTraceExit(s);
    }
}
// could throw exception
private boolean isDSConnected() throws Exception {
   try {
     // A null _ds yields false through the caught NullPointerException instead of failing the
     // caller.
     return _ds.isConnected();
   }
   catch (NullPointerException ne) {
      return false;
   }
}
/**
 * String[]getServerName().
 *
 * @return serverName String[].
 */
// obtain the data source names from the datastore
public String[] getServerName() throws CMBException {
    return getServerNames();
}

/**
 * Returns the cached array itself while caching is on. Unlike the other name getters it takes no
 * lock and does not check that the connection is connected; getDatastoreHandle only checks that a
 * connection bean exists.
 */
public String[] getServerNames() throws CMBException {

    if (cacheEnabled && serverName != null) {
       return serverName; // it may be already obtained
    }
    if (_ds == null)
       getDatastoreHandle();

    String[] names = null;

    try {
      // Runtime exceptions pass through unchanged. Checked ones are wrapped as CMBException code
      // 12 and traced, without an exception event.
      names = _ds.listDataSourceNames();
    }
    catch (RuntimeException e) {
      throw e;
    }
    catch (Exception e) {
       CMBException mEx = new CMBException(CMBResourceCenter.getMessageString("MID_SERVER_ERROR") + ": " + e.getMessage(), 12, e);
       if (traceEnabled)
         logSupport.fireCMBTrace(mEx);
       throw mEx;
    }

    // A null answer is cached as an empty array, so callers can always take .length.
    if (names == null)
      serverName = new String[0]; // added protection
    else {
      //setup the return array
      serverName = new String[names.length];
      //Perform the copy
      System.arraycopy(names, 0, serverName, 0, names.length);
    }

    if (traceEnabled) {
        logSupport.fireCMBTraceDebug(
          "CMBSchemaManagement.getServerName()",
           "Server names= ");
        for (int lCntr = 0; lCntr < serverName.length; lCntr++) {
           logSupport.fireCMBTrace(6002, serverName[lCntr]);
        }
    }

    return serverName;
}
/**
 * @param id int
 * @return String
 */
public String getServerName(int id) throws ArrayIndexOutOfBoundsException, CMBException {

    // call getServerName() to assure that the serverNames are cached
    getServerName();

    // getServerName() loads the cache first, or reloads it when caching is off; an id outside
    // 0..length-1 raises ArrayIndexOutOfBoundsException.
    return serverName[id];
}
/**
 * To get server name list which could be added to the Federation Server.
 * @return String[] the array of server names.
 */
public String[] getNativeServerNames(String nodename)
throws CMBException,Exception {

    if (traceEnabled) {
        String s = "CMBSchemaManagement.getNativeServerNames(String)";
        logSupport.fireCMBTraceEnter(s);
    }

    // A missing or disconnected connection throws CMBNoConnectionException before the lock is
    // taken on the bean.
    _validateConnection();

    // Locking on the connection bean makes this call wait for, and block, the other schema calls
    // made on the same connection.
    synchronized (_connBean) {

        // Listing servers that could be added is offered only on a federated connection; any other
        // type gets a CMBException with code 7.
        if (_connBean.getDsType().equals("Fed") == false){

            CMBException ex =new CMBException(
                  CMBResourceCenter.getMessageString("MID_SCHEMA_INVALID_METHOD"),
                  7
            );
            if (traceEnabled) {
                logSupport.fireCMBTrace(ex);

                String s = "CMBSchemaManagement.getNativeServerNames(String)";
                logSupport.fireCMBTraceExitAbnormal(s, ex.getMessage());
            }

            throw ex;
        }

        String [] serverNames = new String[0];

        try{

            // The admin object comes from the connection's main datastore rather than _ds, so the
            // answer does not depend on which server setCurrentServer selected.
            DKDatastoreAdminFed adminFed =(DKDatastoreAdminFed)_connBean.getDatastore().datastoreDef().datastoreAdmin();

            serverNames = adminFed.listServerNames(nodename);
        }
        catch( DKException e ) {
            // Datastore errors are wrapped with code 12, reported to exception listeners and then
            // thrown.
            String txt = CMBResourceCenter.getMessageString("MID_SERVER_ERROR") + ": " + e.getMessage();
            CMBException cEx = new CMBException(txt,12,e);
            if (traceEnabled) {
                logSupport.fireCMBTrace(e);
                logSupport.fireCMBTraceExitAbnormal("CMBSchemaManagement.getNativeServerNames(String)",
                            e.getMessage());
            }

            errSupport.fireCMBException(cEx);
            throw cEx;
        }

        if (traceEnabled) {
            String s = "CMBSchemaManagement.getNativeServerNames(String)";
            logSupport.fireCMBTraceExit(s);
        }

        return serverNames;
    }// end synch
}

/**
 * To get server name list which could be added to the Federation Server.
 * @return String[] the array of server names.
 */
public String[] getNativeServerNames() throws CMBException,Exception {

    if (traceEnabled) {
        String s = "CMBSchemaManagement.getNativeServerNames()";
        logSupport.fireCMBTraceEnter(s);
    }

    // Same checks and flow as the node-specific variant, but lists servers without a node name.
    _validateConnection();

    synchronized (_connBean) {

        if (_connBean.getDsType().equals("Fed") == false){

            CMBException ex =new CMBException(
                  CMBResourceCenter.getMessageString("MID_SCHEMA_INVALID_METHOD"),
                  7
            );
            if (traceEnabled) {
                logSupport.fireCMBTrace(ex);

                String s = "CMBSchemaManagement.getNativeServerNames()";
                logSupport.fireCMBTraceExitAbnormal(s, ex.getMessage());
            }

            throw ex;
        }

        String [] serverNames = new String[0];

        try{

            DKDatastoreAdminFed adminFed =(DKDatastoreAdminFed)_connBean.getDatastore().datastoreDef().datastoreAdmin();

            // listServerNames with no argument.
            serverNames = adminFed.listServerNames();
        }
        catch( DKException e ) {
            String txt = CMBResourceCenter.getMessageString("MID_SERVER_ERROR") + ": " + e.getMessage();
            CMBException cEx = new CMBException(txt,12,e);
            if (traceEnabled) {
                logSupport.fireCMBTrace(e);
                logSupport.fireCMBTraceExitAbnormal("CMBSchemaManagement.getNativeServerNames()",
                            e.getMessage());
            }

            errSupport.fireCMBException(cEx);
            throw cEx;
        }

        if (traceEnabled) {
            String s = "CMBSchemaManagement.getNativeServerNames()";
            logSupport.fireCMBTraceExit(s);
        }

        return serverNames;
    }// end synch
}

/**
 * To get the types of the servers which could be added to the Federation Server.
 * @return String[] the array of server types.
 */
public String[] getNativeServerTypes() throws CMBException,Exception {

    if (traceEnabled) {
        String s = "CMBSchemaManagement.getNativeServerTypes()";
        logSupport.fireCMBTraceEnter(s);
    }

    _validateConnection();

    synchronized (_connBean) {

        // Same federation-only rule as getNativeServerNames.
        if (_connBean.getDsType().equals("Fed") == false){

            CMBException ex =new CMBException(
                  CMBResourceCenter.getMessageString("MID_SCHEMA_INVALID_METHOD"),
                  7
            );
            if (traceEnabled) {
                logSupport.fireCMBTrace(ex);

                String s = "CMBSchemaManagement.getNativeServerNames()";
                logSupport.fireCMBTraceExitAbnormal(s, ex.getMessage());
            }

            throw ex;
        }

        // getNativeServerNames locks the same connection bean again. Java monitors are re-entrant,
        // so this nested call does not block.
        String serverNames[] = getNativeServerNames();
        String[] serverTypes = new String[serverNames.length];
        try{

            DKDatastoreAdminFed adminFed =(DKDatastoreAdminFed)_connBean.getDatastore().datastoreDef().datastoreAdmin();

            for (int i=0; i<serverNames.length; i++)
            {
                // serverTypes[i] is the type of serverNames[i]. A failure for any one server
                // aborts the whole call, so no partial array is returned.
                serverTypes[i]=adminFed.getServer(serverNames[i]).datastoreType();
            }
        }
        catch( DKException e ) {
            String txt = CMBResourceCenter.getMessageString("MID_SERVER_ERROR") + ": " + e.getMessage();
            CMBException cEx = new CMBException(txt,12,e);
            if (traceEnabled) {
                logSupport.fireCMBTrace(e);
                logSupport.fireCMBTraceExitAbnormal("CMBSchemaManagement.getNativeServerTypes()",
                            e.getMessage());
            }

            errSupport.fireCMBException(cEx);
            throw cEx;
        }

        if (traceEnabled) {
            String s = "CMBSchemaManagement.getNativeServerTypes()";
            logSupport.fireCMBTraceExit(s);
        }

        return serverTypes;
    }// end synch
}

/**
 * String[]getSearchTemplateName().
 *
 * @return searchTemplateName String[].
 */
// get the search template names from the ds object
public String[] getSearchTemplateName() throws CMBNoConnectionException, CMBException {
    return getSearchTemplateNames();
}

/**
 * Returns the cached names while caching is on; otherwise the names are read again under the
 * connection lock and cached.
 */
public String[] getSearchTemplateNames() throws CMBNoConnectionException, CMBException {

     if (traceEnabled) {
        String s = "CMBSchemaManagement.getSearchTemplateName()";
        logSupport.fireCMBTraceEnter(s);
     }

     _validateConnection();

     synchronized (_connBean) {

        String[] names = new String[0];

        // reload unless cached names can be used
        if (!cacheEnabled || searchTemplateName == null) {
            if (_ds == null)
              getDatastoreHandle();

            // getDatastoreHandle can still leave _ds null, so this second check turns that case
            // into a CMBException with code 7.
            if (_ds == null) {
               CMBException ex = new CMBException(CMBResourceCenter.getMessageString("MID_NO_CONNECTION"), 7);
               if (traceEnabled) {
                 logSupport.fireCMBTrace(ex);
                 String s = "CMBSchemaManagement.getSearchTemplateName()";
                 logSupport.fireCMBTraceExitAbnormal(s, ex.getMessage());
               }
               throw ex;
            }

            dkDatastoreDef def = null;
            try {
                try{
                  def = _ds.datastoreDef();
                  // When the definition is null, names stays the empty array and that empty result
                  // is cached.
                  if (def != null) {
                     names = def.listSearchTemplateNames();
                  }
                }
                catch (DKUsageError duex) {
                  // fall back to reading the names from the template objects
                  dkCollection templates = null;
                  // Templates whose names cannot be listed directly are read as objects, and their
                  // names are taken from each template.
                  try {
                    templates = _ds.datastoreDef().listSearchTemplates();
                  }
                  catch (DKUsageError ex) {
                    templates = null;
                  }

                  // This early return does not cache anything or fire the exit trace, so the next
                  // call tries the server again.
                  if (templates == null)
                     return (new String[0]);
                  int len = templates.cardinality();
                  names = new String[len];
                  dkIterator iterator = templates.createIterator();
                  // The loop stops at whichever ends first, the iterator or the cardinality. If
                  // the iterator yields fewer items, the trailing entries stay null.
                  for (int i = 0; iterator.more() && i < len; i++) {
                      names[i] = ((dkSearchTemplate)iterator.next()).getName();
                  }
                }
            }
            catch (RuntimeException e) {
              throw e;
            }
            catch (Exception e) {
               String messg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR") + ": " + e.getMessage();
               CMBException cEx = new CMBException(messg, 12, e);
               if (traceEnabled) {
                 logSupport.fireCMBTrace(cEx);
                 String s = "CMBSchemaManagement.getSearchTemplateName()";
                 logSupport.fireCMBTraceExitAbnormal(s, cEx.getMessage());
               }
             errSupport.fireCMBException(cEx);
             throw cEx;
            }

            // The names are copied into the cache field, which is then returned directly.
            searchTemplateName =new String[names.length];
            System.arraycopy(names, 0, searchTemplateName, 0, names.length);

            if (traceEnabled) {
              logSupport.fireCMBTraceDebug("CMBSchemaManagement.getSearchTemplateName()", "Templates = ");
              for (int lCntr = 0; lCntr < searchTemplateName.length; lCntr++){
                logSupport.fireCMBTrace(6002, searchTemplateName[lCntr]);
              }
            }
        }

        if (traceEnabled) {
           String s = "CMBSchemaManagement.getSearchTemplateName()";
           logSupport.fireCMBTraceExit(s);
      }

      return searchTemplateName;
   }      // end synch
}
/**
 * @param id int
 * @return String
 */
public String getSearchTemplateName(int id) throws ArrayIndexOutOfBoundsException, CMBNoConnectionException, CMBException {
    // call getSearchTemplateName() to assure that the names are cached.
    getSearchTemplateName();

    // The index lookup runs after getSearchTemplateName() has filled the cache; an out-of-range id
    // raises ArrayIndexOutOfBoundsException.
    return searchTemplateName[id];
}
/**
 * String[]getEntityName().
 *
 * @return entityName String[].
 */

// get the entity names from the datastore objects
public String[] getEntityName() throws CMBNoConnectionException, CMBException {
    return getEntityNames();
}

/**
 * For an ICM datastore the names come from user item type views, and they are display names when
 * the connection enables them. Other datastores list entity names with system names removed.
 */
public String[] getEntityNames() throws CMBNoConnectionException, CMBException {
     if (traceEnabled) {
        logSupport.fireCMBTraceEnter("CMBSchemaManagement.getEntityNames()");
     }

     _validateConnection();

     synchronized (_connBean) {
        try {
            // reload unless cached names can be used
            if (!cacheEnabled || entityName == null) {
                 if (_ds == null)
                    getDatastoreHandle();

                Vector vTemp = new Vector();
                if (_ds instanceof dkDatastoreIntICM) { // list the item type views
                   dkIterator iterator =
                      ((DKDatastoreDefICM)_ds.datastoreDef()).listItemTypeViews().createIterator();
                   while (iterator.more()) {
                       DKItemTypeViewDefICM itvDef = (DKItemTypeViewDefICM)iterator.next();
                        /*
                        * Views with a component view id below 1000
                        * are not user defined and are not listed
                        */
                        if ( itvDef.getComponentViewId()< 1000 ){
                           continue;
                        }

                       // Display names use the connection's language code; a view with no
                       // description yet contributes an empty string, which keeps its place in the
                       // list.
                       if (_connBean.isDisplayNamesEnabled() == true){
                          String curLocale = _connBean.getLanguageCode();
                          String desc= PBaseUtil.getDKDescription(itvDef, curLocale);
                          /*
                          * For the new created one, DKDescription may be null
                          */
                          if (desc==null){
                              desc ="";
                          }
                          vTemp.addElement(desc);
                       }
                       else{
                          vTemp.addElement(itvDef.getName());
                       }
                   }
                }
                else {
                   // Names starting with "FRN$" or "*FRN$" are dropped. For example, from
                   // ["FRN$ITEM", "Claims", "*FRN$X"] only "Claims" is kept. The ICM view branch
                   // above applies no such filter.
                   String[] names = _ds.listEntityNames();
                   for (int i = 0; i < names.length; i++)
                   {
                       if (!names[i].startsWith("FRN$") && !names[i].startsWith("*FRN$"))
                          vTemp.addElement(names[i]);
                   }
                }
                // The vector is converted to an array of exactly its size and cached in
                // entityName.
                entityName = new String[vTemp.size()];
                vTemp.copyInto(entityName);

                if (traceEnabled) {
                  logSupport.fireCMBTraceDebug("CMBSchemaManagement.getEntityNames()", "Entity names=");
                  for (int lCntr = 0; lCntr < entityName.length; lCntr++){
                    logSupport.fireCMBTrace(6002, entityName[lCntr]);
                  }
                }
            }
        }
        catch (RuntimeException e) {
          throw e;
        }
        catch (Exception e) {
          CMBException cEx = new CMBException(CMBResourceCenter.getMessageString("MID_SERVER_ERROR") + ": " + e.getMessage(), 12, e);
          errSupport.fireCMBException(cEx);
          if (traceEnabled) {
            logSupport.fireCMBTrace(cEx);
            logSupport.fireCMBTraceExitAbnormal("CMBSchemaManagement.getEntityNames()", cEx.getMessage());
          }
          throw cEx;
        }

        if (traceEnabled) {
          logSupport.fireCMBTraceExit("CMBSchemaManagement.getEntityNames()");
        }

        return entityName;
    } // end sync
}
/**
 * Returns entity names of a particular type
 *
 * @param type specify the type of entity to obtain
 * @return String [] list of all entity names of the specified type
 */
public String[] getEntityNames(short type) throws CMBNoConnectionException, CMBException {
    // Built from getEntities, so the names come from CMBEntity.getName and follow the order of the
    // entity list; an unmatched type yields an empty array.
    if (traceEnabled) {
      String s = "CMBSchemaManagement.getEntityNames(short type)";
      logSupport.fireCMBTraceEnter(s);
    }
    Vector vTemp = new Vector();
    CMBEntity[] entities = getEntities();
    for (int i = 0; i < entities.length; i++) {
      if (entities[i].getType() == type) {
        vTemp.addElement(entities[i].getName());
      }
    }
    String[] returns = new String[vTemp.size()];
    vTemp.copyInto(returns);

    if (traceEnabled) {
      String s = "CMBSchemaManagement.getEntityNames(short type)";
      logSupport.fireCMBTraceExit(s);
    }

    return returns;

}
/**
 * Returns the entity non-display names.
 */
private String[] getEntityNonDisplayNames() throws CMBNoConnectionException, CMBException {
     if (traceEnabled) {
        String s = "CMBSchemaManagement.getEntityNonDisplayNames()";
        logSupport.fireCMBTraceEnter(s);
     }

    // Unlike getEntityNames, this always yields internal names and applies the FRN$ filter on both
    // branches. getEntities relies on this because it matches these names against
    // dkEntityDef.getName().
    _validateConnection();

    synchronized (_connBean) {

       try {
            // reload unless cached names can be used
            if (!cacheEnabled || entityNonDisplayName == null) {
                if (_ds == null)
                  getDatastoreHandle();

                String[] names = null;

                // The ICM branch is chosen by datastoreType() equal to "ICM", whereas
                // getEntityNames tests for dkDatastoreIntICM.
                if (_ds.datastoreType().equals("ICM"))
                {
                  Vector vTemp = new Vector();
                  dkIterator iterator =
                     ((DKDatastoreDefICM)_ds.datastoreDef()).listItemTypeViews().createIterator();

                  while (iterator.more()) {
                      DKItemTypeViewDefICM itvDef = (DKItemTypeViewDefICM)iterator.next();
                      /*
                      * Views with a component view id below 1000
                      * are not user defined and are not listed
                      */
                      if ( itvDef.getComponentViewId() < 1000 ){
                        continue;
                      }
                      else { // user defined item type view
                         vTemp.addElement(itvDef.getName());
                      }
                  }
                  names = new String[vTemp.size()];
                  vTemp.copyInto(names);
                }
                else {
                  names = _ds.listEntityNames();
                }

                /*
                 * Exclude the system entities in the FRN$ names
                 */
                Vector vTemp = new Vector(names.length);
                for (int i = 0; i < names.length; i++)
                {
                  if (!names[i].startsWith("FRN$") && !names[i].startsWith("*FRN$"))
                      vTemp.addElement(names[i]);
                }
                entityNonDisplayName = new String[vTemp.size()];
                vTemp.copyInto(entityNonDisplayName);

                if (traceEnabled) {
                  logSupport.fireCMBTraceDebug("CMBSchemaManagement.getEntityNonDisplayNames()",
                    "Entity names=");
                  for (int lCntr = 0; lCntr < entityNonDisplayName.length; lCntr++){
                    logSupport.fireCMBTrace(6002, entityNonDisplayName[lCntr]);
                  }
                }
            }
        }
        catch (RuntimeException e) {
          throw e;
        }
        catch (Exception e) {
          CMBException cEx = new CMBException(CMBResourceCenter.getMessageString("MID_SERVER_ERROR") + ": " + e.getMessage(), 12, e);
          errSupport.fireCMBException(cEx);
          if (traceEnabled) {
            logSupport.fireCMBTrace(cEx);
            logSupport.fireCMBTraceExitAbnormal("CMBSchemaManagement.getEntityNonDisplayNames()", cEx.getMessage());
          }
          throw cEx;
        }

        if (traceEnabled) {
          logSupport.fireCMBTraceExit("CMBSchemaManagement.getEntityNonDisplayNames()");
        }
        return entityNonDisplayName;
    }  // end sync
}
/**
 * @param id int
 * @return String
 */
public String getEntityName(int id) throws ArrayIndexOutOfBoundsException, CMBNoConnectionException, CMBException {
    // call getEntityName() to assure that the entityNames are cached
    getEntityName();

    // getEntityName() runs first to fill or refresh the cache, and the id then indexes that array.
    return entityName[id];
}
/**
 * Returns the attribute names (String []) for the specific entity
 *
 * @param entityName The entity name (in String) from which we want the primitive attributes from
 * @return String [] The array of primitive attribute names of entityName
 */
public String[] getEntityAttrName(String entityName) throws CMBNoConnectionException, CMBException {
   return getEntityAttrNames(entityName);
}

/**
 * Returns attribute names for one entity, cached per entity name. Grouped attributes may carry a
 * dotted group prefix, and on ICM the names of reference attribute groups are appended after the
 * regular attributes.
 */
public String[] getEntityAttrNames(String entityName) throws CMBNoConnectionException, CMBException {
  if (traceEnabled) {
     String s = "CMBSchemaManagement.getEntityAttrName(entityName)";
     logSupport.fireCMBTraceEnter(s);
  }

  _validateConnection();

  synchronized (_connBean) {
     if (traceEnabled) {
      logSupport.fireCMBTraceDebug("CMBSchemaManagement.getEntityAttrName(entityName)",
                                      "entityName=" + entityName);
     }

     Vector extraAttrs = null;
     extraAttrs = new Vector();


     // reload unless cached names can be used
     if (!cacheEnabled || (HashAttrName == null) || HashAttrName.get(entityName) == null)  {
        if (_ds == null)
          getDatastoreHandle();

        dkEntityDef ed = null;
        String[] names = null;

        try {
           // _findEntity accepts display names and the compound "name1;server;name2" form, so the
           // lookup matches the other entity methods.
           ed = _findEntity(entityName);
           if (ed == null) {
               IllegalArgumentException e = new IllegalArgumentException(
                   CMBResourceCenter.getMessageString(
                   "MID_SCHEMA_ENTITY_NOT_DEFINED", new String[] {entityName, _curServerName}));
                throw e;
           }

           // attribute group attributes
           if (ed instanceof DKComponentTypeDefICM) {
              DKComponentTypeDefICM cTypeDef = (DKComponentTypeDefICM) ed;
              dkCollection attrs = cTypeDef.listAllAttributes();
              dkIterator itr = attrs.createIterator();
              // The array is sized by cardinality and filled in iterator order.
              names = new String[attrs.cardinality()];

              for (int i=0; i<names.length; i++) {
                 DKAttrDefICM nextAttr = (DKAttrDefICM) itr.next();
                 String groupName = null;
                 String curLocale = _connBean.getLanguageCode();

                 // attributes of a group get the group name as dotted prefix
                 if (nextAttr.getAttrGroupName() != null &&
                    nextAttr.getAttrGroupName().length() != 0) { // there is a group
                    DKAttrGroupDefICM gtguptemp = (DKAttrGroupDefICM)cTypeDef.getAttrGroup(nextAttr.getAttrGroupName());
                    if (_connBean.isDisplayNamesEnabled()) {
                       groupName = PBaseUtil.getDKDescription(gtguptemp, curLocale);
                       String tinyAttrName = PBaseUtil.getDKDescription(nextAttr, curLocale);
                       names[i] = groupName + "." + tinyAttrName; // add dotted prefix
                    }
                    else
                       names[i] = nextAttr.getName();
                 }
                 else {
                    // An ungrouped attribute shows its description, or an empty string when it has
                    // none.
                    if (_connBean.isDisplayNamesEnabled()) {
                       String desc = PBaseUtil.getDKDescription(nextAttr, curLocale);
                       if (desc==null)
                          names[i] ="";
                       else
                          names[i] = desc;
                    }
                    else
                       names[i] = nextAttr.getName();
                 }
              }
           }
           else // else get the primitive attribute names for the entity
              names = ed.listAttrNames();

           // single_child or multiple_child
           if (_connBean.getDsType().equals("ICM") == true) {
              if ( ed instanceof DKComponentTypeDefICM) {
                 DKComponentTypeDefICM cTypeDef = (DKComponentTypeDefICM) ed;
                 dkCollection refGrpCol = cTypeDef.listAttrGroups(99);
                 if (refGrpCol != null ){
                    String curLocale = _connBean.getLanguageCode();
                    dkIterator iter = refGrpCol.createIterator();
                    String refGrpName = null;
                    while (iter.more()){
                       DKAttrGroupDefICM refGroup = (DKAttrGroupDefICM) iter.next();
                       // listAttrGroups(99) can return other groups too; only those flagged as
                       // reference attribute groups are added.
                       if (!refGroup.isReferenceAttributeGroup()) {
                          continue;
                       }
                       if ( _connBean.isDisplayNamesEnabled() ){
                          refGrpName = PBaseUtil.getDKDescription(refGroup, curLocale);
                          extraAttrs.add(refGrpName);
                       }
                       else {
                          extraAttrs.add(refGroup.getName());
                       }
                    }
                 }
              }
           }
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (Exception e) {
            CMBException cEx = new CMBException(CMBResourceCenter.getMessageString("MID_SERVER_ERROR") + ": " + e.getMessage(), 12, e);
            if (traceEnabled) {
              logSupport.fireCMBTrace(cEx);
              logSupport.fireCMBTraceExitAbnormal("CMBSchemaManagement.getEntityAttrName(entityName)",
                        cEx.getMessage());
            }
            errSupport.fireCMBException(cEx);
            throw cEx;
        }
        // Regular names come first, then the extras. For example, four attributes and one
        // reference group give five entries, with the group at index 4.
        entityAttrName = new String[names.length+extraAttrs.size()];
        // Perform the copy
        System.arraycopy(names, 0, entityAttrName, 0, names.length);
        for (int i=0; i<extraAttrs.size(); i++)
        {
            entityAttrName[names.length+i] = (String) extraAttrs.get(i);
        }

        if (traceEnabled) {
           logSupport.fireCMBTraceDebug("CMBSchemaManagement.getEntityAttrName(entityName)", "Entity Attr Names =");
           for (int lCntr = 0; lCntr < entityAttrName.length; lCntr++){
              logSupport.fireCMBTrace(6002, entityAttrName[lCntr]);
           }
        }

        if (HashAttrName == null) {
           HashAttrName = new Hashtable(10);
        }

        // Stored under the caller's entity name, so a display name and an internal name for the
        // same entity are cached separately.
        HashAttrName.put(entityName, entityAttrName);

        if (traceEnabled)
        {
          logSupport.fireCMBTrace("Entity attribute name cached.");
        }

    }

    // Reading back from the table makes entityAttrName reflect this entity whether it was just
    // loaded or already cached.
    entityAttrName = (String[]) HashAttrName.get(entityName);

    if (traceEnabled) {
       String s = "CMBSchemaManagement.getEntityAttrName(entityName)";
       logSupport.fireCMBTraceExit(s);
    }

    return entityAttrName;
  }
}
/**
 * @param entityName String
 * @param attrID int
 * @return String
 */
public String getEntityAttrName(String entityName, int attrID) throws ArrayIndexOutOfBoundsException, CMBNoConnectionException, CMBException {
   return getEntityAttrNames(entityName, attrID);
}
/**
 * @param entityName String
 * @param attrID int
 * @return String
 */
public String getEntityAttrNames(String entityName, int attrID) throws ArrayIndexOutOfBoundsException, CMBNoConnectionException, CMBException {
    // call getEntityAttrNames() method to assure that the entityAttrNames are cached
    getEntityAttrNames(entityName);

    // entityAttrName was just set by getEntityAttrNames(entityName), so the index applies to this
    // entity's list.
    return entityAttrName[attrID];
}
/**
 * @param entityName String
 * @param attrName String
 * @return short
 */

// one entity can have more than one attribute
// get the int type of a specific entity attribute
public short getEntityAttrType(String entityName, String attrName) throws CMBNoConnectionException, CMBException {
    // 0 is returned when getEntityAttr finds no attribute of that name.
    short type = 0;

    if (traceEnabled)
       logSupport.fireCMBTraceEnter("CMBSchemaManagement.getEntityAttrType(entityName, attrName)");

    if (traceEnabled) {
      logSupport.fireCMBTraceDebug(
        "CMBSchemaManagement.getEntityAttrType(entityName, attrName)",
        "entityName=" + entityName
        + ";"
        + "attrName=" + attrName
      );
    }

    _validateConnection();

    synchronized (_connBean) {
        try {
          // getEntityAttr takes the same connection lock again, which is re-entrant.
          CMBAttribute attr = getEntityAttr(entityName, attrName);
          if (attr != null)
            type = attr.getType();

          if (traceEnabled) {
            logSupport.fireCMBTraceDebug("CMBSchemaManagement.getEntityAttrType(entityName, attrName)",
                "Entity Attr Type=" + type);
            logSupport.fireCMBTraceExit("CMBSchemaManagement.getEntityAttrType(entityName, attrName)");
          }
        }
        catch (RuntimeException e) {
          throw e;
        }
        catch (Exception e) {
          CMBException cEx = new CMBException(CMBResourceCenter.getMessageString("MID_SERVER_ERROR") + ": " + e.getMessage(), 12, e);
          if (traceEnabled) {
            logSupport.fireCMBTrace(cEx);
            logSupport.fireCMBTraceExitAbnormal("CMBSchemaManagement.getEntityAttrType(entityName, attrName)",
                        cEx.getMessage());
          }
          errSupport.fireCMBException(cEx);
          throw cEx;
        }
        return type;
    } // end synch
}
/**
 * @param entityName String
 * @param attrName String
 * @return CMBAttribute
 */
public CMBAttribute getEntityAttr(String entityName, String attrName) throws CMBNoConnectionException, CMBException {
    return getEntityAttrs(entityName, attrName);
}
/**
 * @param entityName String
 * @param attrName String
 * @return CMBAttribute
 */
public CMBAttribute getEntityAttrs(String entityName, String attrName) throws CMBNoConnectionException, CMBException {
    if (traceEnabled)
       logSupport.fireCMBTraceEnter("CMBSchemaManagement.getEntityAttr(entityName, attrName)");
      if (traceEnabled)
        logSupport.fireCMBTraceDebug("CMBSchemaManagement.getEntityAttr(entityName, attrName)",
        "entityName=" + entityName
        + ";"
        + "attrName=" + attrName
      );

   _validateConnection();

   synchronized (_connBean) {
      try {
          if (_ds == null)
            getDatastoreHandle();

          // The held definition is reused only while caching is on and its getName() equals the
          // requested name. A request by display name therefore calls _findEntity each time.
          if (!cacheEnabled ||(_curEntDef == null)||((_curEntDef != null) && !_curEntDef.getName().equals(entityName)))
            _curEntDef = _findEntity(entityName);

          if (_curEntDef == null)  {
              IllegalArgumentException ex = new IllegalArgumentException(
                                                CMBResourceCenter.getMessageString(
                                                  "MID_SCHEMA_ENTITY_NOT_DEFINED",
                                                 new String[] {entityName, _curServerName}));
              throw ex;
          }

          // This cache is consulted whatever cacheEnabled holds. The key joins entity and
          // attribute names as given, e.g. "Journal;Title".
          CMBAttribute attr = (CMBAttribute) _entityAttributes.get(entityName + ";" + attrName);
          if (attr != null)
          {
             if (traceEnabled)
                logSupport.fireCMBTraceExit(
                  "CMBSchemaManagement.getEntityAttr(entityName, attrName)"
                );

             return attr; // in cache
          }

          String tempAttrName = attrName;

          //get the Non-Display Name
          if( _connBean.isDisplayNamesEnabled() &&
              (_curEntDef instanceof DKComponentTypeDefICM)){
              // For item types with display names on, the given name is translated to the internal
              // attribute name; if no translation exists the method returns null.
              tempAttrName = PBaseUtil._getAttrNonDisplayName(attrName, _curEntDef, _connBean.getLanguageCode());
          }

          if (tempAttrName == null ){
              return null;
          }

          // Find the attribute definition
          dkAttrDef attrDef = _curEntDef.getAttr(tempAttrName);

          // The further searches run only when the direct lookup failed and the entity is a
          // component type.
          if ((attrDef == null) && (_curEntDef instanceof DKComponentTypeDefICM))
          {
              // A dotted name is split at its first dot. "Address.City" looks for member "City" in
              // group "Address", while "A.B.C" looks for member "B.C" in group "A". Members are
              // compared case-insensitively and the first match wins.
              if (tempAttrName.indexOf(".") >= 0) //if it is "Group.Member" style
              {
                 // Check if this is attribute group attribute
                 String group = tempAttrName.substring(0, tempAttrName.indexOf("."));
                 dkAttrGroupDef attrGroup = ((DKComponentTypeDefICM) _curEntDef).getAttrGroup(group);
                 if (attrGroup != null)
                 {
                    String attrName_tiny = tempAttrName.substring(tempAttrName.indexOf(".")+1);
                    dkIterator iter = attrGroup.listAttrs().createIterator();
                    while (iter.more() && attrDef == null)
                    {
                        DKAttrDefICM tempAttrDef = (DKAttrDefICM) iter.next();
                        String gMemberName = tempAttrDef.getAttrGroupMemberName();
                        if (tempAttrDef.getAttrGroupMemberName().equalsIgnoreCase(attrName_tiny))
                        {
                            attrDef = tempAttrDef;
                        }
                    }
                 }
              }
              // then check if this attribute is single_child_component or multiple_child_component
              dkCollection refGrpCol = ((DKComponentTypeDefICM) _curEntDef).
                                      listAttrGroups(99);
              // Each reference group becomes a synthetic attribute definition of type 48, named
              // after the group, described by its localized description and flagged as a
              // reference. All reference groups are cached on every pass, under the display name
              // when display names are on.
              if (refGrpCol != null ){
                  String curLocale = null;
                  DKAttrDefICM obj = null;
                  dkIterator iter = refGrpCol.createIterator();
                  String refGrpName = null;
                  while (iter.more()){
                      DKAttrGroupDefICM refGroup = (DKAttrGroupDefICM) iter.next();
                      if (! refGroup.isReferenceAttributeGroup()) {
                          continue;
                      }
                      obj = new DKAttrDefICM(_ds);
                      obj.setType((short) 48);
                      obj.setName(refGroup.getName());
                      curLocale = _connBean.getLanguageCode();
                      obj.setDescription(PBaseUtil.getDKDescription(refGroup, curLocale));
                      CMBAttribute cmbAttr1 = new CMBAttribute(obj, this);
                      cmbAttr1.setReferenceAttr(true);
                      if ( _connBean.isDisplayNamesEnabled() ){
                          refGrpName = PBaseUtil.getDKDescription(refGroup, curLocale);
                          _entityAttributes.put(entityName + ";" + refGrpName, cmbAttr1);
                      }
                      else {// if no display name Enabled
                          _entityAttributes.put(entityName + ";" + refGroup.getName(), cmbAttr1);
                      }
                  }
                  // check if this attribute is a child component and cached
                  CMBAttribute cmbAttr1 = (CMBAttribute) _entityAttributes.get(entityName + ";" + attrName);
                  // The lookup uses the name the caller gave. A cached entry under that key is
                  // returned here, even when the dotted search above already found a definition.
                  if (cmbAttr1 != null) {
                      if (traceEnabled)
                          logSupport.fireCMBTraceExit("CMBSchemaManagement.getEntityAttr(entityName, attrName)");
                      return cmbAttr1;
                  }
              }
          }

          // A definition found directly or through its group is wrapped and cached under the
          // caller's name, so the next request returns it straight from the cache.
          if (attrDef != null ){
              CMBAttribute cmbAttr = new CMBAttribute(attrDef, this);
              _entityAttributes.put(entityName + ";" + attrName, cmbAttr);
              if (traceEnabled)
                 logSupport.fireCMBTraceExit("CMBSchemaManagement.getEntityAttr(entityName, attrName)");
              return cmbAttr;
          }
          if (traceEnabled)
            logSupport.fireCMBTraceExit("CMBSchemaManagement.getEntityAttr(entityName, attrName)");

       } // << end try >>
       catch (RuntimeException e) {
            throw e;
       }
       catch (Exception e) {
            CMBException cEx = new CMBException(CMBResourceCenter.getMessageString("MID_SERVER_ERROR") + ": " + e.getMessage(), 12, e);
            if (traceEnabled) {
               logSupport.fireCMBTrace(cEx);
               logSupport.fireCMBTraceExitAbnormal("CMBSchemaManagement.getEntityAttr(entityName, attrName)", cEx.getMessage());
            }

            errSupport.fireCMBException(cEx);
            throw cEx;
       }

       // No attribute, group member or reference group matched, so null is returned rather than an
       // exception.
       return null;
    } // end synch

}
/**
 * CMBEntity[]getEntities().
 *
 * @return entityObjectList CMBEntity[].
 */
// get the entity info from the datastore objects
public CMBEntity[] getEntities() throws CMBException, CMBNoConnectionException {
    if (traceEnabled)
       logSupport.fireCMBTraceEnter("CMBSchemaManagement.getEntities()");

    _validateConnection();

    synchronized (_connBean) {
        try {
            String[] arr;
            // The entity objects are built once and then kept until _resetSchemaCache, whatever
            // cacheEnabled holds.
            if (_entityObjectList == null)
            {
              // Internal names are needed because they are compared with dkEntityDef.getName()
              // below.
              arr = (_ds instanceof dkDatastoreIntICM) ?
                getEntityNonDisplayNames() : getEntityNames();

              // The entity list is shared with _findEntity, so whichever runs first loads it for
              // both.
              if (_entityList == null) {
                if( _ds.datastoreType().equals("ICM") )
                    _entityList =
                        ((DKDatastoreDefICM)_ds.datastoreDef()).listEntities();
               else
                    _entityList = _ds.datastoreDef().listEntities();
              }

              if (arr == null)
                 _entityObjectList = new CMBEntity[0];
              else {
                  ArrayList temp_list_entObj = new ArrayList(arr.length);
                  dkIterator iterator = _entityList.createIterator();

                  // The result follows the order of the entity list, not the order of the names.
                  // Each definition is added at most once thanks to the break, and only top-level
                  // entities are considered.
                  while (iterator.more()) {
                      dkEntityDef edTemp = (dkEntityDef)iterator.next();
                      for (int i = 0; i < arr.length; i++) {
                          // item types are compared by their non-display names
                          if (edTemp instanceof DKComponentTypeDefICM) {
                             // An exception while reading an item type's name skips that
                             // comparison only, and the loop goes on with the next name.
                             try {
                                 if (edTemp.getName().equals(arr[i])) {
                                    temp_list_entObj.add(new CMBEntity(this, edTemp));
                                    break;
                                 }
                             }
                             catch (Exception ex)
                             {
                                 // entities that cannot be read are skipped
                             }
                          }
                          // non-item-type entity
                          else if (edTemp.getName().equals(arr[i])){
                              temp_list_entObj.add(new CMBEntity(this, edTemp));
                              break;
                          }
                      }
                  }

                 _entityObjectList = (CMBEntity[]) temp_list_entObj.toArray(new CMBEntity[temp_list_entObj.size()]);
              }
            }

            if (traceEnabled)
              logSupport.fireCMBTraceExit("CMBSchemaManagement.getEntities()");

        }
        catch (DKException dke) {
            // Datastore exceptions keep their own message and become code 12 errors; no exception
            // event is fired on this path.
            CMBException cEx = new CMBException(dke.getMessage(), 12, dke);
            if (traceEnabled) {
              logSupport.fireCMBTrace(cEx);
              logSupport.fireCMBTraceExitAbnormal("CMBSchemaManagement.getEntities()", cEx.getMessage());
            }

            throw cEx;
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (Exception e) {
            CMBException cEx = new CMBException(e.getMessage(), 12, e);
            if (traceEnabled) {
              logSupport.fireCMBTrace(cEx);
              logSupport.fireCMBTraceExitAbnormal("CMBSchemaManagement.getEntities()", cEx.getMessage());
            }

            throw cEx;
        }

        return _entityObjectList;
    } // end synch
}
/**
 * Invoked via getEntity method, which is called by any bean needing information on a specific entity
 *
 * @param entityName the name of the entity
 * @return CMBEntity object containing comprehensive information about the entity
 */
public CMBEntity getEntity(String entityName) throws CMBException, CMBNoConnectionException {
    if (traceEnabled)
       logSupport.fireCMBTraceEnter("CMBSchemaManagement.getEntity(entityName)");

    _validateConnection();

    synchronized (_connBean) {
       try {

            // A null name is rejected before any search, using the same not-defined message as an
            // unknown name.
            if (entityName == null) {
               IllegalArgumentException ex = new IllegalArgumentException(
                  CMBResourceCenter.getMessageString(
                  "MID_SCHEMA_ENTITY_NOT_DEFINED",
                  new String[] {entityName, _curServerName}));
               throw ex;
            }

            dkEntityDef edTemp = _findEntity(entityName);
            if (edTemp == null) {
                IllegalArgumentException ex = new IllegalArgumentException(CMBResourceCenter.getMessageString("MID_SCHEMA_ENTITY_NOT_DEFINED",
                                           new String[] {entityName, _curServerName}));
                throw ex;
            }

            if (traceEnabled) {
              logSupport.fireCMBTraceExit("CMBSchemaManagement.getEntity(entityName)");
            }

            // A new CMBEntity is built on each call and is not cached; it is given the current
            // _ds.
            CMBEntity entity = new CMBEntity(this, edTemp);
            entity.setDatastore(_ds);
            return entity;
        }
        catch (DKException dke) {
            CMBException cEx = new CMBException(dke.getMessage(), 12, dke);
            if (traceEnabled) {
              logSupport.fireCMBTrace(cEx);
              logSupport.fireCMBTraceExitAbnormal("CMBSchemaManagement.getEntity(entityName)", cEx.getMessage());
            }

            throw cEx;
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (Exception e) {
            CMBException cEx = new CMBException(e.getMessage(), 12, e);
            if (traceEnabled) {
              logSupport.fireCMBTrace(cEx);
              logSupport.fireCMBTraceExitAbnormal("CMBSchemaManagement.getEntity(entityName)", cEx.getMessage());
            }

            throw cEx;
        }
    } // en sych
}
/**
 * Tells whether the named entity has sub-entities.
 *
 * @param entityName the name of the entity
 * @return true if the entity has sub-entities
 */
public boolean hasSubEntities(String entityName) throws CMBException {
    // A null name answers false at once, without checking the connection.
    if (entityName == null)
      return false;

    _validateConnection();

    synchronized (_connBean) {
        try {
            dkEntityDef edTemp = _findEntity(entityName);
            if (edTemp == null) {
                IllegalArgumentException ex = new IllegalArgumentException(CMBResourceCenter.getMessageString("MID_SCHEMA_ENTITY_NOT_DEFINED",
                                           new String[] {entityName, _curServerName}));
                throw ex;
            }
            // The overload taking a definition turns DKException into CMBException.
            return hasSubEntities(edTemp);
        }
        catch (RuntimeException e) {
          throw e;
        }
        catch (Exception e) {
          CMBException cEx = new CMBException(e.getMessage(), 12,
                                               e);
          errSupport.fireCMBException(cEx);
          if(traceEnabled)
          {
            logSupport.fireCMBTrace(cEx);
            logSupport.fireCMBTraceExitAbnormal("CMBSchemaManagement.hasSubEntities(entityName)", cEx.getMessage());
          }
          throw cEx;
        }
    } // end sync
}
/**
 * get sub entity objects
 *
 * @param entityName the entity name
 * @return Entity definition CMBEntity[] objects, subentities of the specified entity
 */
public CMBEntity[] getSubEntities(String entityName) throws CMBException {
    if (traceEnabled)
       logSupport.fireCMBTraceEnter("CMBSchemaManagement.getSubEntities(entityName)");

    _validateConnection();

    synchronized (_connBean) {
        try {
            dkEntityDef entity = _findEntity(entityName);
            if (entity == null) {
                IllegalArgumentException ex = new IllegalArgumentException(CMBResourceCenter.getMessageString("MID_SCHEMA_ENTITY_NOT_DEFINED",
                                           new String[] {entityName, _curServerName}));
                throw ex;
            }
            // An entity without sub-entities gets an empty array rather than null.
            if (!entity.hasSubEntities())
               return (new CMBEntity[0]);

            dkCollection subentities = entity.listSubEntities();
            dkIterator iterator = subentities.createIterator();
            // The array is sized by cardinality and filled in iterator order, one CMBEntity per
            // direct sub-entity; deeper levels are not included.
            CMBEntity[] temp_list_entObj = new CMBEntity[subentities.cardinality()];

            for (int i = 0; iterator.more(); i++) {
                dkEntityDef edTemp = (dkEntityDef)iterator.next();
                temp_list_entObj[i] = new CMBEntity(this, edTemp);
            }
            if (traceEnabled)
              logSupport.fireCMBTraceExit("CMBSchemaManagement.getSubEntities(entityName)");
            return temp_list_entObj;
        }
        catch (com.ibm.mm.sdk.common.DKUsageError dk) {
              // A usage error from the datastore is treated as having no sub-entities.
              return (new CMBEntity[0]); // none exist - return []
        }
        catch (DKException dke) {
            CMBException cEx = new CMBException(dke.getMessage(), 12, dke);
           if (traceEnabled) {
              logSupport.fireCMBTrace(cEx);
              logSupport.fireCMBTraceExitAbnormal("CMBSchemaManagement.getSubEntities(entityName)", cEx.getMessage());
           }
           throw cEx;
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (Exception e) {
            CMBException cEx = new CMBException(e.getMessage(), 12, e);
            if (traceEnabled) {
              logSupport.fireCMBTrace(cEx);
              logSupport.fireCMBTraceExitAbnormal("CMBSchemaManagement.getSubEntities(entityName)", cEx.getMessage());
            }

            throw cEx;
        }
    } // end sync
}
/**
 * CMBSearchTemplate getSearchTemplate() .
 *
 * @return CMBSearchTemplate.
 */
// get the search template detailed info from the datastore object
public CMBSearchTemplate[] getSearchTemplate() throws CMBNoConnectionException, CMBException {
    return getSearchTemplates();
}

public CMBSearchTemplate[] getSearchTemplates() throws CMBNoConnectionException, CMBException {
     if (traceEnabled)
        logSupport.fireCMBTraceEnter("CMBSchemaManagement.getSearchTemplate()");

     _validateConnection();

     synchronized (_connBean) {
        // _ds is fetched before the cache test so that both the load path and the refresh path
        // below have a datastore to use.
        if(_ds==null)
            getDatastoreHandle();

        // Everything is loaded when caching is off or the table is empty. Otherwise only names
        // missing from the table are fetched one by one.
        if (!cacheEnabled || (searchTemplate.size() == 0) ) {
            if (_ds == null) {
               CMBException ex = new CMBException(CMBResourceCenter.getMessageString("MID_METHOD_NOT_SUPPORTED"), 7);
               if (traceEnabled) {
                 logSupport.fireCMBTrace(ex);
                 logSupport.fireCMBTraceExitAbnormal("CMBSchemaManagement.getSearchTemplate()",
                            ex.getMessage());
               }
               throw ex;
            }

            try {
                dkCollection collection = _ds.datastoreDef().listSearchTemplates();
                if (collection == null) {
                    if (traceEnabled)
                      logSupport.fireCMBTraceExit("CMBSchemaManagement.getSearchTemplate()");
                   return new CMBSearchTemplate[0];
                }

                int len = collection.cardinality();
                dkIterator iterator = collection.createIterator();
                int start = 0;
                if (traceEnabled)
                  logSupport.fireCMBTraceDebug("CMBSchemaManagement.getSearchTemplate()", len + " templates");

                // Each template is stored under its own name, so templates sharing a name keep
                // only the last one read.
                while (iterator.more() && start < len) {
                    dkSearchTemplate next = (dkSearchTemplate)iterator.next();
                    CMBSearchTemplate stemp = new CMBSearchTemplate();
                    stemp.setTemplate(next);
                    stemp.setName(next.getName());
                    stemp.setConnection(_connBean);

                    searchTemplate.put(stemp.getName(), stemp);
                }
            }
            catch (DKUsageError du) {
               // A usage error means this datastore cannot list templates, and it becomes a code 7
               // MID_METHOD_NOT_SUPPORTED exception.
               CMBException ex = new CMBException(CMBResourceCenter.getMessageString("MID_METHOD_NOT_SUPPORTED" ), 7);
               if (traceEnabled) {
                logSupport.fireCMBTrace(ex);
                logSupport.fireCMBTraceExitAbnormal("CMBSchemaManagement.getSearchTemplate()", ex.getMessage());
               }
               throw ex;
            }
            catch (RuntimeException e) {
              throw e;
            }
            catch (Exception e) {
                CMBException cEx = new CMBException(e.getMessage(), 12, e);
               if (traceEnabled) {
                  logSupport.fireCMBTrace(cEx);
                  logSupport.fireCMBTraceExitAbnormal("CMBSchemaManagement.getSearchTemplate()", cEx.getMessage());
               }
               throw cEx;
            }
        }
        else {
            //there are search templates cached in memory
            // Provide for cases where the cache of
            // search templates may be out of date.
            String[] names = getSearchTemplateName();
            // Names present in the current name list but missing from the table are loaded
            // individually, so templates added since the last load appear.
            for (int i = 0; i < names.length; i++){
                if(searchTemplate.get(names[i])==null){
                    CMBSearchTemplate tmpTmplt =
                                getSearchTemplate(names[i]);
                    searchTemplate.put(names[i], tmpTmplt);
                }
            }
        }

        // The result array follows the order of the template names, with one entry per name.
        String[] names = getSearchTemplateName();
        // A name with no matching entry in the table leaves a null slot in the result.
        CMBSearchTemplate[] temp_list = new CMBSearchTemplate[names.length];
        for (int i = 0; i < names.length; i++)
            temp_list[i] = (CMBSearchTemplate) searchTemplate.get(names[i]);

        if (traceEnabled)
          logSupport.fireCMBTraceExit("CMBSchemaManagement.getSearchTemplate()");

        return temp_list;
    } // end synch
}
/**
 * @param id int
 * @return CMBSearchTemplate
 */
public CMBSearchTemplate getSearchTemplate(int id) throws ArrayIndexOutOfBoundsException, CMBNoConnectionException, CMBException {
    if (traceEnabled)
       logSupport.fireCMBTraceEnter("CMBSchemaManagement.getSearchTemplate(index)");

    _validateConnection();

    synchronized (_connBean) {
        if (traceEnabled)
            logSupport.fireCMBTraceDebug("CMBSchemaManagement.getSearchTemplate(index)", "index=" + id);

        String[] names = getSearchTemplateName();

        // For example, with three template names an id of 3 or -1 is rejected; the exception is
        // also fired to exception listeners before it is thrown.
        if (id < 0 || id >= names.length) {
            ArrayIndexOutOfBoundsException err = new ArrayIndexOutOfBoundsException();
            if (traceEnabled) {
              logSupport.fireCMBTrace(err);
              logSupport.fireCMBTraceExitAbnormal("CMBSchemaManagement.getSearchTemplate(index)", err.getMessage());
            }
           errSupport.fireCMBException(err);
           throw err;
        }
        else {
           CMBSearchTemplate temptmp = null;

           // The cached template is used when caching is on; otherwise, or when it is missing, it
           // is fetched by name.
           if (cacheEnabled )
              temptmp = (CMBSearchTemplate) searchTemplate.get(names[id]);

           if (temptmp == null)
              temptmp = getSearchTemplate(names[id]);

           if (traceEnabled)
              logSupport.fireCMBTraceExit("CMBSchemaManagement.getSearchTemplate(index)");

           return temptmp;
        }
    } // end synch
}
/**
 * @param name String
 * @return CMBSearchTemplate
 */
public CMBSearchTemplate getSearchTemplate(String name) throws CMBNoConnectionException, CMBException {
    CMBSearchTemplate stemp = null;

    if (traceEnabled)
       logSupport.fireCMBTraceEnter("CMBSchemaManagement.getSearchTemplate(name)");

    // A null or empty name is rejected before the connection is checked.
    if (name == null || name.length() == 0) {
        CMBException ex = new CMBException(CMBResourceCenter.getMessageString("MID_TEMPLATE_NAME_INVALID", new String[] {name}));
        if (traceEnabled) {
          logSupport.fireCMBTrace(ex);
          logSupport.fireCMBTraceExitAbnormal("CMBSchemaManagement.getSearchTemplate(name)", ex.getMessage());
        }
        errSupport.fireCMBException(ex);
        throw ex;
    }

    _validateConnection();

    synchronized (_connBean) {
        if (traceEnabled)
            logSupport.fireCMBTraceDebug("CMBSchemaManagement.getSearchTemplate(name)", "template name=" + name);

        // A cache hit is returned only when caching is on.
        if (cacheEnabled && (stemp = (CMBSearchTemplate) searchTemplate.get(name)) != null)
        {
            if (traceEnabled)
                logSupport.fireCMBTraceExit("CMBSchemaManagement.getSearchTemplate(name)");
            return stemp;
        }

        if (_ds == null)
          getDatastoreHandle();

        if (_ds != null) {
            try {
                dkSearchTemplate temp = null;
                // A federated datastore returns the template directly. Others are scanned linearly
                // for an exact, case-sensitive name match, stopping at the first one.
                if (_ds instanceof dkFederation) {
                   dkFederation ds = (dkFederation) _ds;
                   temp = ds.getSearchTemplate(name);
                }
                else {
                   dkCollection collection = _ds.datastoreDef().listSearchTemplates();
                   if (collection != null) {
                   int len = collection.cardinality();
                   dkIterator iterator = collection.createIterator();

                   // search for template given template name
                   while (iterator.more() && temp == null) {
                       dkSearchTemplate st = (dkSearchTemplate)iterator.next();
                       if (st.getName().equals(name))
                           temp = st;
                   }
                   }
               }
               // A name that matches no template raises IllegalArgumentException, which passes
               // through the RuntimeException handler unchanged.
               if (temp == null ){
                     IllegalArgumentException exArg = new IllegalArgumentException(
                           CMBResourceCenter.getMessageString(
                           "MID_SCHEMA_TEMPLATE_NOT_DEFINED",
                           new String[] {name, _curServerName}));
                     throw exArg;
                }

                if (temp != null) {
                    CMBSearchTemplate stemp2 = new CMBSearchTemplate();
                    stemp2.setTemplate(temp);
                    stemp2.setName(temp.getName());
                    stemp2.setConnection(_connBean);
                    // New templates are cached only when caching is on, under the name that was
                    // requested.
                    if (cacheEnabled)
                        searchTemplate.put(name, stemp2);
                    if (traceEnabled)
                        logSupport.fireCMBTraceExit("CMBSchemaManagement.getSearchTemplate(name)");
                    return stemp2;
                }
            }
            catch (DKException dke) {
                String messg = dke.getMessage();
                CMBException ce = new CMBException(messg, 12, dke);
                if (traceEnabled) {
                    logSupport.fireCMBTrace(ce);
                    logSupport.fireCMBTraceExitAbnormal("CMBSchemaManagement.getSearchTemplate(name)", ce.getMessage());
                }
                throw ce;
            }
            catch (RuntimeException e) {
               throw e;
            }
            catch(Exception e) {
               String messg = e.getMessage();
               CMBException ce = new CMBException(messg, 12, e);
               if (traceEnabled) {
                  logSupport.fireCMBTrace(ce);
                  logSupport.fireCMBTraceExitAbnormal("CMBSchemaManagement.getSearchTemplate(name)", ce.getMessage());
               }
               throw ce;
            }
        }
        if (traceEnabled)
          logSupport.fireCMBTraceExit("CMBSchemaManagement.getSearchTemplate(name)");

    } // end synch

    // Reached only when no datastore could be obtained.
    return null;
}
/**
 * getCurrentServerName().
 *
 * @return _curServerName String.
 */
// get current server name
public String getCurrentServerName() {
    return _curServerName;
}
/**
 * getCurrentServerType().
 *
 * @return _curServerType String.
 */
// get current server type
public String getCurrentServerType() {
    return _curServerType;
}
/**
 * Change current server
 */
public void setCurrentServer(String newServerName, String newServerType) {
    // Selecting the current server again does nothing. Otherwise the current caches are stored
    // under "oldName ; oldType" before the fields switch, and any snapshot saved under "newName ;
    // newType" is restored, which also restores the server name and type.
    if (_curServerName.equals(newServerName)&& _curServerType.equals(newServerType))
        return;

    /*
     * Save the schema information of the current server
     * under its name and type.
     */
    _allServersCache.put(_curServerName+" ; "+_curServerType, new SchemaInfo());

    _curServerName = newServerName;
    _curServerType = newServerType;
    // The reset replaces the cache fields with new objects, so the snapshot just saved keeps its
    // own references.
    _resetSchemaCache();

    // restore the schema information saved for the new server
    if (_allServersCache.containsKey(newServerName+" ; "+newServerType)) {
       SchemaInfo info = (SchemaInfo) _allServersCache.get(
                                                              newServerName+" ; "+newServerType);
       readSchemaInfo(info);
    }

    try {
       // The datastore for the new server is obtained last; a failure is rethrown as
       // RuntimeException after the server fields have already changed.
       getDatastoreHandle();
    }
    catch(CMBException e) {
       throw new RuntimeException(e.getMessage());
    }
}
/**
 * getDefaultMime2App().
 *
 * @return mimeProperties java.util.Properties.
 */

public Properties getDefaultMime2App() throws CMBException {
    if (traceEnabled)
        logSupport.fireCMBTraceEnter("CMBSchemaManagement.getDefaultMime2App()");

    _validateConnection();

    synchronized (_connBean) {
        // The handle is fetched on every call, so _ds matches the selected server before the
        // federation check.
        getDatastoreHandle();
        // Default MIME-to-application mappings exist only on a federated datastore; other types
        // get a code 7 exception that is also fired to listeners.
        if ( !(_ds instanceof dkFederation)) {
            CMBException ex = new CMBException(CMBResourceCenter.getMessageString("MID_METHOD_NOT_SUPPORTED"), 7);
            if (traceEnabled) {
                logSupport.fireCMBTrace(ex);
                logSupport.fireCMBTraceExitAbnormal("CMBSchemaManagement.getDefaultMime2App()",
                            ex.getMessage());
            }

            errSupport.fireCMBException(ex);
            throw ex;
        }

        try {
            dkIterator iterator = ((DKDatastoreAdminFed) _ds.datastoreDef().datastoreAdmin()).mimetypeManagement()
                        .listMime2Apps().createIterator();
            Properties returnProperties = new Properties();

            while (iterator.more()) {
                  DKMime2AppFed m2afed = (DKMime2AppFed) iterator.next();
                  // The property value starts with "a=" and the application, followed by optional
                  // parts. For example, application "viewer", options "-r", extension "tif" and
                  // content-as-argument set give "a=viewer -r x=tif args=yes".
                  String appArgs = "a=" + m2afed.getApplication();
                  String appOptions = m2afed.getApplOptions();
                  if (appOptions != null && appOptions.length() > 0)
                  {
                      appArgs += (" " + appOptions);
                  }
                  String extension = m2afed.getExtension();
                  if (extension != null && extension.length() > 0)
                  {
                      appArgs += (" x=" + extension);
                  }

                  if (m2afed.isUseContentAsArg())
                  {
                      appArgs += (" args=yes");
                  }

                  // The key is the MIME type, so a later mapping for the same type replaces an
                  // earlier one.
                  returnProperties.put(m2afed.getMimeType(), appArgs);
                  logSupport.fireCMBTraceDebug("CMBCSchemaManagement.getDefaultMime2App()", "Mime Type=" + m2afed.getMimeType() + ";" + "App String=" + appArgs);
            }

            if (traceEnabled) {
               logSupport.fireCMBTraceExit("CMBSchemaManagement.getDefaultMime2App()");
            }

            return returnProperties;
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (Exception e) {
            String messg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR") + ": " + e.getMessage();
            CMBException cEx = new CMBException(messg, 12, e);
            if (traceEnabled) {
                logSupport.fireCMBTrace(cEx);
                logSupport.fireCMBTraceExitAbnormal("CMBSchemaManagement.getDefaultMime2App()",
                            cEx.getMessage());
            }
            errSupport.fireCMBException(cEx);
            throw cEx;
        }
    } // end synch
}
/**
 * getMimeTypeNames().
 *
 * @return mimeList String[].
 */
public String[] getMimeTypeNames()
    throws CMBException {
    String [] mimeList;

    _validateConnection();

    synchronized (_connBean) {
        getDatastoreHandle();
        String serverType = "";

        try {
            // A failure to read the type leaves "", which the check below rejects like any non-ICM
            // type.
            serverType = _ds.datastoreType();
        } catch (Exception e) {
        }
        if (!serverType.equals("ICM")) {
            // This is only supported on an ICM connection
            throw new CMBException(CMBResourceCenter.getMessageString("MID_INVALID_SERVER_TYPE"));
        }

        try {
            DKMimeTypeMgmtICM mimeTypeMgmt = new DKMimeTypeMgmtICM(_ds);
            dkCollection col = mimeTypeMgmt.listMimeTypes();
            // Internal names of all MIME type definitions, in iterator order; nothing is cached.
            mimeList = new String [col.cardinality()];
            dkIterator iter = col.createIterator();
            for (int i = 0; iter.more(); i++) {
                DKMimeTypeDefICM mType = (DKMimeTypeDefICM) iter.next();
                mimeList [i] = mType.getName();
            }
        } catch (Exception e) {
            throw new CMBException(CMBResourceCenter.getMessageString("MID_SERVER_ERROR"), 12, e);
        }
    } // end synch
    return mimeList;
}
/**
 * getMimeTypeDef().
 * @return mime type CMBMimeType.
 */
public CMBMimeType getMimeTypeDef(String type)
    throws CMBException {
    // Loads the definitions if needed, then returns the first whose MIME type matches; it returns
    // null when none matches.
    CMBMimeType returnValue = null;
    if (_cmbMimeTypes == null) {
        this.getMimeTypeDefs();
    }
    
    for (int i=0;i<_cmbMimeTypes.length;i++){
        CMBMimeType tmp_cmbMineType = _cmbMimeTypes[i];
        // Matching ignores case, so "image/TIFF" finds "image/tiff". A null type never matches,
        // because equalsIgnoreCase(null) is false.
        if(tmp_cmbMineType.getType().equalsIgnoreCase(type)){
            returnValue =tmp_cmbMineType;
            break;
        }
    }
    return returnValue;
}

public CMBMimeType[] getMimeTypeDefs()
    throws CMBException {
    // Once loaded, the array is returned without checking the connection, and it stays until
    // _resetSchemaCache.
    if (_cmbMimeTypes != null) {
        return _cmbMimeTypes;
    }
    
    _validateConnection();
   
    synchronized (_connBean) {

        getDatastoreHandle();

        String serverType = "";

        try {
            serverType = _ds.datastoreType();
        } catch (Exception e) {
        }
        if (!serverType.equals("ICM")) {
            // This is only supported on an ICM connection
            throw new CMBException(CMBResourceCenter.getMessageString("MID_INVALID_SERVER_TYPE"));
        }

        CMBMimeType[] mimeTypes;
        try {
            DKMimeTypeMgmtICM mimeTypeMgmt = new DKMimeTypeMgmtICM(_ds);
            dkCollection col = mimeTypeMgmt.listMimeTypes();
            mimeTypes = new CMBMimeType [col.cardinality()];
            dkIterator iter = col.createIterator();
            int count = 0;
            while (iter.more()) {
                DKMimeTypeDefICM mType = (DKMimeTypeDefICM) iter.next();
                CMBMimeType cmbMimType = new CMBMimeType();
                cmbMimType.setName(mType.getName());
                cmbMimType.setDescription(mType.getDisplayName());
                cmbMimType.setType(mType.getMimeType());
                // Suffixes are split on single spaces: "tif tiff" gives ["tif", "tiff"]. A missing
                // suffix string gives an empty array.
                String mimeSuffixes = mType.getSuffixes();
                String[] fileExtensions = null ;
                if (mimeSuffixes != null ){
                    fileExtensions = mimeSuffixes.split(" ");
                } else {
                    fileExtensions = new String [0];
                }
                cmbMimType.setFileExtensions(fileExtensions);
                mimeTypes[count] = cmbMimType;
                count++;
            }
        } catch (Exception e) {
            throw new CMBException(CMBResourceCenter.getMessageString("MID_SERVER_ERROR"), 12, e);
        }
        _cmbMimeTypes = mimeTypes;
    } // end synch
    
    return _cmbMimeTypes;
}

/**
 * getMimeTypes().
 *
 * @return mimeList String[].
 */
public String[] getMimeTypes()
    throws CMBException {
    // Unlike getMimeTypeNames, this returns the MIME type strings themselves rather than the
    // definition names.
    String [] mimeList = null;

    _validateConnection();

    synchronized (_connBean) {
        getDatastoreHandle();

        String serverType = "";

        try {
            serverType = _ds.datastoreType();
        } catch (Exception e) {
        }

        if (!serverType.equals("ICM")) {
            // This is only supported on an ICM connection
            throw new CMBException(CMBResourceCenter.getMessageString("MID_INVALID_SERVER_TYPE"));
        }

        try {
            DKMimeTypeMgmtICM mimeTypeMgmt = new DKMimeTypeMgmtICM(_ds);
            dkCollection col = mimeTypeMgmt.listMimeTypes();
            mimeList = new String [col.cardinality()];
            int count = 0;
            dkIterator iter = col.createIterator();
            while (iter.more()) {
                DKMimeTypeDefICM mType = (DKMimeTypeDefICM) iter.next();
                mimeList [count] = mType.getMimeType();
                count++;
            }
        } catch (Exception e) {
            throw new CMBException(CMBResourceCenter.getMessageString("MID_SERVER_ERROR"), 12, e);
        }
    } // end synch
    return mimeList;
}
/**
 * getFileExtensionList().
 *
 * @return String[].
 * @exception CMBException.
 */
public String[] getFileExtensionList()
        throws CMBException {
    // The TreeSet removes duplicates and sorts with String ordering, which is case-sensitive. For
    // example, "tif", "TIF", "jpg" and "tif" give ["TIF", "jpg", "tif"].
    TreeSet extTree = new TreeSet();
    CMBMimeType[] mimTypes = getMimeTypeDefs();
    for (int i = 0; i < mimTypes.length; i++) {
        String[] extStr = mimTypes[i].getFileExtensions();
        for (int cnt = 0;cnt < extStr.length; cnt++) {
            extTree.add(extStr[cnt]);
        }
    }
    int i = 0;
    String[] extList = new String[extTree.size()];
    Iterator iter = extTree.iterator();
    // The array is filled in ascending order from the sorted set.
    while (iter.hasNext() && i < extTree.size())
        extList[i++] = (String) iter.next();
    return extList;
}
/**
 * getParentEntityName(eName).
 *
 *            @param entityName String.
 * @return parentName String.
 */
public String getParentEntityName(String entityName) {
    String parentName = null;
    try {
        // An unknown entity raises IllegalArgumentException, which propagates; checked failures
        // are swallowed and yield null.
        dkEntityDef edTemp = _findEntity(entityName);
        if (edTemp == null )
        {
          IllegalArgumentException ex = new IllegalArgumentException(CMBResourceCenter.
                             getMessageString("MID_SCHEMA_ENTITY_NOT_DEFINED",
                             new String[]{entityName,_curServerName}));

          throw ex;
        }

        parentName = edTemp.getParentEntityName();
    }
    catch (RuntimeException e)
    {
        throw e;
    }
    catch (Exception e) {
        // checked failures yield null
    }
    return parentName;
}


/**
 * isEntityTextSearchable(eName).
 *
 *            @param entityName String.
 * @return boolean.
 */
public boolean isEntityTextSearchable(String entityName) {
    try {
        // As in getParentEntityName, an unknown name throws, while a checked failure answers
        // false.
        dkEntityDef edTemp = _findEntity(entityName);
        if (edTemp == null ){
           IllegalArgumentException ex = new IllegalArgumentException(
                               CMBResourceCenter.getMessageString("MID_SCHEMA_ENTITY_NOT_DEFINED",
                               new String[]{entityName,_curServerName}));
           throw ex;
        }

        return edTemp.isTextSearchable();
    }
    catch( RuntimeException rtEx)
    {
        throw rtEx;
    }
    catch(Exception ex)
    {
        return false;
    }

}
/**
 * getResourceAttributeGroup(entityName).
 *
 *            @param entityName String.
 * @return String.
 */
public String getResourceAttributeGroup(String entityName)
    throws CMBException {
    String agName = "";
    // Only the presence of a connection bean is checked, not whether it is connected; the type
    // check then limits this to ICM.
    _validateConnection(false);
    if (!_connBean.getDsType().equals("ICM")) {
      CMBException ex = new CMBException(CMBResourceCenter.getMessageString
                ("MID_SCHEMA_INVALID_METHOD"), 7);

      if (traceEnabled) {
        logSupport.fireCMBTrace(ex);

        String s = "CMBSchemaManagement.getAttributeGroups()";
        logSupport.fireCMBTraceExitAbnormal(s,ex.getMessage());
      }

      throw ex;
   }

    try {
        dkEntityDef edTemp = _findEntity(entityName);

        if (edTemp instanceof DKItemTypeDefICM) {
           // Takes the name of the first group returned by getAttrGroups(107) for an item type.
           // Other entity kinds, and item types without such a group, leave the empty string.
           Vector attrGroups = ((DKItemTypeDefICM) edTemp).getAttrGroups(107);
           if (attrGroups != null && attrGroups.size() > 0)
              agName = ((DKComponentTypeAttrGroupDefICM) attrGroups.iterator().next()).getName();
        }
    }
    catch (RuntimeException rte) {
        throw rte;
    }
    catch(Exception ex) {
        // an entity without a resource attribute group yields a blank name
    }

    return agName;
}
/**
 * getEntityType(eName).
 *
 *            @param entityName String.
 * @return short.
 */
public short getEntityType(String entityName) {
    try {
        dkEntityDef edTemp = _findEntity(entityName);

        if (edTemp == null ){
            IllegalArgumentException ex = new IllegalArgumentException(
                               CMBResourceCenter.getMessageString
                ("MID_SCHEMA_ENTITY_NOT_DEFINED",
                               new String[]{entityName,_curServerName}));
            throw ex;
        }
        // Checked failures answer 0; an unknown entity throws IllegalArgumentException.
        return edTemp.getType();
    }
    catch (RuntimeException e)
    {
        throw e;
    }
    catch(Exception ex) {
        return 0;
    }

}
/**
 * Returns Schema Reply object
 *
 * @return CMBSchemaReplyEvent object
 */
public CMBSchemaReplyEvent getSchemaReplyEvent() {
    return schemaReplyEvent;
}
/**
 * Returns trace event
 *
 * @return CMBTraceEvent object
 */
public CMBTraceEvent getTraceEvent() {
    return logSupport.getEvent();
}
/**
 * Returns exception event
 *
 * @return CMBExceptionEvent object
 */
public CMBExceptionEvent getExceptionEvent() {
    return errSupport.getEvent();
}



//------------------ END EXPOSE BEAN PROPERTIES ------------

    /**
     * Obtains the datastore for the current server.
     */
    void getDatastoreHandle() throws CMBException {
        // Only the type is compared. When the selected type equals the connection's type, the
        // connection's main datastore is used even if the selected server name differs; otherwise
        // a datastore is requested by name and type.
        _validateConnection(false);
        if (_curServerType.equals(_connBean.getDsType()))
                _ds = _connBean.getDatastore();
        else
                _ds = _connBean.getDatastore(_curServerName, _curServerType);
    }


    /**
     * Throws if there is no connection bean, or, when checkConnState is set,
     * if it is not connected.
     */
    void _validateConnection(boolean checkConnState) throws CMBNoConnectionException {

        // With checkConnState false, any non-null bean passes. With true, the bean must also
        // report itself connected. A failure is traced, fired to exception listeners and thrown.
        if (_connBean != null && (checkConnState == false || _connBean.isConnected() == true))
            return;

        String messg = PBaseUtil.getNoConnectionMsgString(_connBean);

        CMBNoConnectionException ex = new CMBNoConnectionException(messg);

        if (traceEnabled)
          logSupport.fireCMBTrace(ex);

        errSupport.fireCMBException(ex);

        throw ex;
    }

    void _validateConnection() throws CMBNoConnectionException {
        // The no-argument form always requires a connected bean.
        this._validateConnection(true);
    }

    /**
      * @returns CMBTraceSupport CMBTraceSupport object
      *
      */
    CMBTraceSupport getLogSupport() {
        return logSupport;
    }

    /**
      * @returns CMBExceptionSupport CMBExceptionSupport object
      *
      */
    CMBExceptionSupport getErrorSupport() {
        return errSupport;
    }

    /**
     *  @return Hashtable containing hashed attribute names of entities
     * @undocumented method
     */
    Hashtable getCachedAttrNames() {
        // Returns the live tables, not copies, so changes by the caller alter this bean's cache.
        return HashAttrName;
    }

    /**
     *  @return Hashtable containing attributes of entities
     * @undocumented method
     */
    Hashtable getCachedEntityAttrs() {
        return _entityAttributes;
    }

    /**
     *  @return DKItemTypeDefICM object of the entity ID
     * @undocumented method
     */
    DKItemTypeDefICM retrieveEntity(int entityID) throws CMBException {
      _validateConnection();

      synchronized(_connBean){
        try {
           // Casts _ds's definition to the ICM type and the result to an item type. Any failure,
           // including a failed cast, becomes a code 12 exception with the generic server message
           // and the cause attached.
           DKDatastoreDefICM def = (DKDatastoreDefICM) _ds.datastoreDef();
           return (DKItemTypeDefICM) def.retrieveEntity(entityID);
        }
        catch (Exception e) {
           String messg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR");
           throw new CMBException(messg, 12, e);
        }
      } // end synch
    }

    /**
     *  @return a boolean indicating if the specified entity has sub-entities under it
     *
     * @undocumented method
     */
    boolean hasSubEntities(dkEntityDef dkEntity) throws CMBException {
        try {
            // Checked failures become code 12 CMBException; no exception event is fired here.
            return dkEntity.hasSubEntities();
        }
        catch (DKException dke) {
            CMBException mEx = new CMBException( dke.getMessage(),
                                                 12,
                                                 dke
            );
          if (traceEnabled) {
            logSupport.fireCMBTrace(mEx) ;
            logSupport.fireCMBTraceExitAbnormal("CMBSchemaManagement.hasSubEntities(entity)",
                        mEx.getMessage());
          }
          throw mEx;
        }
        catch (RuntimeException e) {
          throw e;
        }
        catch (Exception e) {
            CMBException mEx = new CMBException(e.getMessage(), 12, e);

            if (traceEnabled) {
               logSupport.fireCMBTrace(mEx) ;
               logSupport.fireCMBTraceExitAbnormal("CMBSchemaManagement.hasSubEntities(entity)",
                           mEx.getMessage());
            }
            throw mEx;
        }

    }


        Document getEntitiesXSD(ArrayList al) throws CMBNoConnectionException, CMBException {
        Document domXSD = null;
        if (traceEnabled) {
         String s = "CMBSchemaManagement.getXMLEntityNames()";
         logSupport.fireCMBTraceEnter(s);
        }

        _validateConnection();
        synchronized (_connBean) {

            try {
                // Checked failures from the export are wrapped with code 12, fired to listeners
                // and thrown.
                domXSD = _getXSD(al);
            }
            catch (RuntimeException e) {
              throw e;
            }
            catch (Exception e) {
                CMBException ce = new CMBException(CMBResourceCenter.getMessageString("MID_SERVER_ERROR") + ": " + e.getMessage(), 12, e);
                errSupport.fireCMBException(ce);
                if (traceEnabled) {
                    logSupport.fireCMBTrace(ce);
                    logSupport.fireCMBTraceExitAbnormal("CMBSchemaManagement.getXMLEntityNames()", ce.getMessage());
                }

                throw ce;
            }

            if (traceEnabled) {
              String s = "CMBSchemaManagement.getXMLEntityNames()";
              logSupport.fireCMBTraceExit(s);
            }

            return domXSD;
        } // end synch

    }

    private Document _getXSD(ArrayList al)  throws java.lang.Exception  {
      DKXMLExportList exlst = null;

      int size = 0;
      // A null list counts as empty.
      if (al != null ) {
         size  = al.size();
      }

      // an empty or missing list exports without a name list
      if ( size == 0 ) {
         // An empty or missing name list builds the export list without names; otherwise the given
         // names are passed.
         exlst = new DKXMLExportList(534);
      }
      else {

         exlst = new DKXMLExportList(534, al);
      }


      DKXMLSysAdminService dxsas = new DKXMLSysAdminService(_ds);
      // The extraction result is cast to the DOM form so that the data model definitions can be
      // returned as a Document.
      DKXMLDOMObjectDefs xmlObjectDef = (DKXMLDOMObjectDefs) dxsas.extract( exlst, 2 );

      return xmlObjectDef.getDataModelDefs();
    }


    private dkEntityDef _findEntity(String entityName) throws Exception {

        _validateConnection();

        synchronized (_connBean) {
            // "name1;server;name2" picks name2 on the current server, otherwise name1
            if (entityName.indexOf(";") != -1) {
                // For "Doc;SRV1;Doc2" the name becomes "Doc2" when the current server is SRV1, and
                // "Doc" otherwise. StringTokenizer skips empty tokens, so "A;;B" reads the server
                // as "B" and the second name as "".
                StringTokenizer tk = new StringTokenizer(entityName, String.valueOf(';'));
                String entityName1 = (tk.hasMoreTokens()) ? tk.nextToken() : "";
                String preServer = (tk.hasMoreTokens()) ? tk.nextToken() : "";
                String entityName2 = (tk.hasMoreTokens()) ? tk.nextToken() : "";
                if (_curServerName.equals(preServer))
                    entityName = entityName2;
                else
                    entityName = entityName1;
            }

            // The entity list is loaded once and then reused until the schema cache is reset,
            // whatever cacheEnabled is set to; it is loaded again for an entity defined since.
            boolean listed = _entityList == null;
            // listed records whether this call loaded the list itself; the reload step below uses
            // it.
            if (_entityList == null)
               _entityList = _ds.datastoreDef().listEntities();

            dkIterator iterator = _entityList.createIterator();
            dkEntityDef ed = null;
            boolean found = false;

            while (iterator.more()) {
                ed = (dkEntityDef)iterator.next();

                // item types are compared by display name when display names are enabled
                if (ed instanceof DKComponentTypeDefICM) {
                    try{
                      // With display names on, an item type matches by its localized description,
                      // and a type without one never matches. Other entity kinds always match by
                      // internal name.
                      if( _connBean.isDisplayNamesEnabled() == true ){
                         String curLocale = _connBean.getLanguageCode();
                         String compName = PBaseUtil.getDKDescription((DKComponentTypeDefICM) ed, curLocale);
                         if (compName != null)
                             found = compName.equals(entityName);
                      } else {
                         found = ed.getName().equals(entityName);
                      }
                    } catch (RuntimeException e) {
                         throw e;
                    } catch (Exception e) {
                         String messg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR") + ": " + e.getMessage();
                         CMBException cEx = new CMBException(messg, 12, e);
                        if (traceEnabled) {
                              logSupport.fireCMBTrace(cEx);
                              logSupport.fireCMBTraceExitAbnormal
                                ("CMBSchemaManagement.getEntityAttr(entityName, attrName)", cEx.getMessage());
                        }

                        errSupport.fireCMBException(cEx);
                        throw cEx;
                    }
                } else { // Non-Item Entities get checked the normal way
                    found = ed.getName().equals(entityName);
                }

                if (found) {
                    if (traceEnabled)
                       logSupport.fireCMBTraceDebug("CMBCSchemaManagement._findEntity(entityName)",
                                                    "Entity " + entityName + " found.");

                    return ed;
                }
            }


            // not a top-level entity: search the sub-entities recursively
            dkIterator iter = _entityList.createIterator();
            dkEntityDef dkEntity = null;
            // Each top-level entity's sub-entity tree is searched in list order, and the first
            // match is returned.
            while(iter.more()) {
                ed = (dkEntityDef)iter.next();
                dkEntity = _findSubEntity(entityName, ed);

                if(dkEntity != null) {
                   if (traceEnabled)
                    logSupport.fireCMBTraceDebug("CMBCSchemaManagement._findEntity(entityName)",
                                                    "SubEntity " + entityName + " found.");
                   return dkEntity;
                }
            }

            if (!listed) {   // read again once, past the definitions' cache as clearSchemaCache does
               // The definition object's cache is emptied and the list dropped. The recursive call
               // therefore loads the list itself and sees listed as true, which limits the retry
               // to one reload.
               if (_ds.datastoreDef() instanceof DKDatastoreDefICM)
                  ((DKDatastoreDefICM) _ds.datastoreDef()).clearCache();
               _entityList = null;
               return _findEntity(entityName);
            }

            if (traceEnabled)
               logSupport.fireCMBTraceDebug("CMBCSchemaManagement._findEntity(entityName)",
                                                    "Entity " + entityName + " not found.");
        }
       // Reached when the name is unknown even after a fresh load.
       return null;
    }


    /**
     * Recursively searches subentities for the specified entity name
     *
     * @param entityName the name of the entity to be found
     * @param dkEntity the entity to start the find from
     * @return the matching subentity, or null
     */
    private dkEntityDef _findSubEntity(String entityName, dkEntityDef dkEntity) throws Exception {
       // Checks all direct children of dkEntity before going deeper, then recurses into each child
       // in order. With A having children B and C, and C having child D, a search for D checks B
       // and C, then B's subtree, then finds D under C.
       _validateConnection();

       synchronized (_connBean) {
            // An entity without sub-entities ends this branch with null.
            if(dkEntity.hasSubEntities()) {   //has subentity
                dkCollection dkSubEnt = dkEntity.listSubEntities();

                // search subentity collection for matching name
                dkIterator iter = dkSubEnt.createIterator();
                dkEntityDef ed = null;
                boolean found = false;

                while (iter.more()) {
                    dkEntityDef ed2 = (dkEntityDef) iter.next();

                    // item types are compared by display name when display names are enabled
                    if (ed2 instanceof DKComponentTypeDefICM) {
                        try{
                          if( _connBean.isDisplayNamesEnabled() == true ){
                             String curLocale = _connBean.getLanguageCode();
                             String compName = PBaseUtil.getDKDescription((DKComponentTypeDefICM) ed2, curLocale);
                             if (compName != null)
                                 found = compName.equals(entityName);
                          } else {
                             found = ed2.getName().equals(entityName);
                             }
                        } catch (RuntimeException e) {
                             throw e;
                        } catch (Exception e) {
                             String messg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR") + ": " + e.getMessage();
                             CMBException cEx = new CMBException(
                                                  messg,
                                                  12, e
                                                 );
                            if (traceEnabled) {
                                logSupport.fireCMBTrace(cEx);
                                logSupport.fireCMBTraceExitAbnormal
                                    ("CMBSchemaManagement.getEntityAttr(entityName, attrName)",
                                    cEx.getMessage());
                            }

                            errSupport.fireCMBException(cEx);
                            throw cEx;
                        }
                    } else { // Non-Item Entities get checked the normal way
                        found = ed2.getName().equals(entityName);
                    }

                    // found it
                    if(found) {
                        ed = ed2;
                        break;
                    }//  end found == true code block
                } //  end iterator check while

                if(found)  // found it
                    return ed;

                // not found here, recursive call on subentities for next level search
                iter = dkSubEnt.createIterator();
                while(iter.more()) {
                    ed = (dkEntityDef) iter.next();
                    dkEntityDef dkEnt = _findSubEntity(entityName, ed);
                    if(dkEnt != null)
                        return dkEnt;
                }
            } else
                return null;  // no subentities
       } // end sych

       return null;
    }


    private void _resetSchemaCache() {
        // The fields are replaced with new tables or nulls rather than emptied, so SchemaInfo
        // snapshots keep their own content. Server name, type, _ds and listeners are not touched.
        searchTemplateName = null;
        serverName = null;
        searchTemplateName = null;
        entityName = null;
        entityNonDisplayName = null;
        entityAttrName = null;
        searchTemplate = new Hashtable();
        _curEntDef = null;
        _entityList = null;
        _entityAttributes = null;
        _entityAttributes = new Hashtable();
        _entityObjectList = null;
        _cmbMimeTypes = null;
        HashAttrName = new Hashtable();
    }


    private void fireCMBSchemaReply(CMBSchemaReplyEvent cmbEvt) {
        // Stored before delivery, so getSchemaReplyEvent returns this event even while listeners
        // are still running.
        schemaReplyEvent = cmbEvt;
        Vector l;

        synchronized (this) {
            // The listener vector is copied under the bean's lock and the copy is iterated, so a
            // listener that adds or removes listeners does not disturb this delivery.
            l = (Vector) listenerVector.clone();
        }

        CMBSchemaReplyListener listener = null;
        int size = l.size();

        for (int i=0; i<size; i++) {
           CMBSchemaReplyListener listener2 = (CMBSchemaReplyListener) l.elementAt(i);
           // Listeners are called in registration order; an exception from one stops delivery to
           // the rest.
           listener2.onCMBSchemaReply(cmbEvt);
        }

        listener = null;
        cmbEvt = null;
        l = null;
    }


    private void fireCMBSchemaReply(    int id, String[] data) {
        // The three overloads wrap names, a status or an exception in a reply event of the given
        // id.
        CMBSchemaReplyEvent cmbEvt = new CMBSchemaReplyEvent(this, id, data);
        fireCMBSchemaReply(cmbEvt);
        cmbEvt = null;
    }

    private void fireCMBSchemaReply(    int id,     int status) {
        CMBSchemaReplyEvent cmbEvt = new CMBSchemaReplyEvent(this, id, status);
        fireCMBSchemaReply(cmbEvt);
        cmbEvt = null;
    }

    private void fireCMBSchemaReply(int id, Exception data) {
        CMBSchemaReplyEvent cmbEvt = new CMBSchemaReplyEvent(this, id, data);
        fireCMBSchemaReply(cmbEvt);
        cmbEvt = null;
    }

    private void writeObject(ObjectOutputStream s) throws IOException {

        Object listener;

        if (traceEnabled)
            logSupport.fireCMBTraceEnter("CMBSchemaManagement.writeObject(stream)");

        // Non-transient fields are written first, including the cached names, template table and
        // connection bean.
        s.defaultWriteObject();

        Vector l = null;

        synchronized (this) {
            if (listenerVector.size() > 0)
                l = (Vector) listenerVector.clone();
        }

        // write the serializable listeners, terminated by null
        if (l != null){
            int size = l.size();
            CMBSchemaReplyListener listener2 = null;

            for (int i = 0; i < size; i++) {
                listener2 = (CMBSchemaReplyListener) l.elementAt(i);
                // Only serializable listeners are written; the others are silently left out.
                if (listener2 instanceof Serializable)
                    s.writeObject(listener2);
            }
        }

        listener = null;
        l = null;
        // The null marks the end of the listener sequence that readObject reads until null.
        s.writeObject(null);

        if (traceEnabled)
            logSupport.fireCMBTraceExit("CMBSchemaManagement.writeObject(stream)");
    }

    private void readObject(ObjectInputStream s) throws java.lang.Exception {

        CMBSchemaReplyListener listener2;

        if (traceEnabled)
            logSupport.fireCMBTraceEnter("CMBSchemaManagement.readObject(stream)");

        // Transient collections are recreated, because deserialization leaves them null.
        listenerVector = new Vector();
        _curEntDef = null;
        s.defaultReadObject();
        _allServersCache = new Hashtable();

        // Reads listeners until the null terminator written by writeObject.
        while ( (listener2 = (CMBSchemaReplyListener) s.readObject()) != null)
            listenerVector.addElement(listener2);

        // Getting the handle requires the deserialized connection bean to be present, otherwise
        // deserialization fails with CMBNoConnectionException. Clearing the cache afterwards makes
        // the restored bean read schema afresh.
        getDatastoreHandle();
        clearSchemaCache();

        if (traceEnabled)
            logSupport.fireCMBTraceExit("CMBSchemaManagement.readObject(stream)");
    }

     String[] getPartNames() throws CMBException
     {
        String[] partName = new String[0];

        try
        {
           // Non-ICM datastores, and a null _ds, give an empty array.
           if( _ds != null && _ds.datastoreType().equals("ICM"))
           {
             // Names of the entities returned by listEntities(4), in iterator order, with the
             // array sized by cardinality.
             dkCollection parts =  ( ( DKDatastoreDefICM) _ds.datastoreDef()).listEntities(4);
             partName = new String[parts.cardinality()];
             dkIterator iter = parts.createIterator();
             for(int i = 0; iter.more(); i++)
             {
                dkEntityDef eDef = ( dkEntityDef) iter.next();
                partName[i] = eDef.getName();
             }
          }

          return partName;
       }
       catch (DKException dke)
       {
             CMBException cEx = new CMBException(dke.getMessage(), 12, dke);
            if (traceEnabled) {
               logSupport.fireCMBTrace(cEx);
               logSupport.fireCMBTraceExitAbnormal
                      ("CMBSchemaManagement.getPartNames()",cEx.getMessage());
            }

            throw cEx;
      }
      catch (RuntimeException e)
      {
          throw e;
      }
      catch (Exception e)
      {
            CMBException cEx = new CMBException(e.getMessage(), 12, e);
            if (traceEnabled) {
               logSupport.fireCMBTrace(cEx);
               logSupport.fireCMBTraceExitAbnormal
                      ("CMBSchemaManagement.getPartNames()",cEx.getMessage());
            }

            throw cEx;
      }
  }

   // snapshot of the cached schema information of one server
   private class SchemaInfo
   {
      /**
       * The _ds field is never filled by readSchemaValues, and readSchemaInfo does not restore it.
       */
      dkDatastore _ds = null;
      String[] serverName = null;
      String[] searchTemplateName = null;
      String[] entityName = null;
      String[] entityNonDisplayName = null;
      String[] entityAttrName = null;
      Hashtable HashAttrName = null;
      Hashtable searchTemplate = null;

      String curServerName = null;
      String curServerType = null;

      dkEntityDef curEntDef = null;
      dkCollection entityList = null;
      CMBEntity[] entityObjectList = null;

      Hashtable entityAttributes = null;
      CMBMimeType[] cmbMimeTypes = null;

      public SchemaInfo()
      {
         // Values are captured at construction, so the snapshot reflects the bean at the moment
         // setCurrentServer creates it.
         readSchemaValues();
      }

      public String getServerName()
      {
          return this.curServerName;
      }

      public String getServerType()
      {
         return this.curServerType;
      }

      public void readSchemaValues()
      {
               // The snapshot holds references, not copies. It stays independent only because
               // _resetSchemaCache assigns new objects instead of emptying the shared ones.
               serverName = CMBSchemaManagement.this.serverName;
               searchTemplateName = CMBSchemaManagement.this.searchTemplateName;
               entityName = CMBSchemaManagement.this.entityName;
               entityNonDisplayName = CMBSchemaManagement.this.entityNonDisplayName;
               entityAttrName = CMBSchemaManagement.this.entityAttrName;
               HashAttrName = CMBSchemaManagement.this.HashAttrName;
               searchTemplate = CMBSchemaManagement.this.searchTemplate;

               curServerName = CMBSchemaManagement.this._curServerName;
               curServerType = CMBSchemaManagement.this._curServerType;
               curEntDef = CMBSchemaManagement.this._curEntDef;
               entityList = CMBSchemaManagement.this._entityList;
               entityObjectList = CMBSchemaManagement.this._entityObjectList;

               entityAttributes = CMBSchemaManagement.this._entityAttributes;
               cmbMimeTypes = CMBSchemaManagement.this._cmbMimeTypes;
      }
   } //End of SchemaInfo
  /**
   * Reads the schema info cached in _allServersCache back into this bean.
   * @param schema the cached schema info
   */
   private void readSchemaInfo(SchemaInfo schema)
   {
          // Puts the saved references back, including the server name and type, so the bean
          // continues with exactly the caches it had for that server.
          serverName = schema.serverName;
          searchTemplateName = schema.searchTemplateName;
          entityName = schema.entityName;
          entityNonDisplayName = schema.entityNonDisplayName;
          entityAttrName = schema.entityAttrName;
          HashAttrName = schema.HashAttrName;
          searchTemplate = schema.searchTemplate;

          _curServerName = schema.curServerName;
          _curServerType = schema.curServerType;
          _curEntDef = schema.curEntDef ;

          _entityList = schema.entityList;
          _entityObjectList = schema.entityObjectList;

          _entityAttributes = schema.entityAttributes;
          _cmbMimeTypes = schema.cmbMimeTypes;
   }
} // End of class
