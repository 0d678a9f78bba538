/*
 * Answers schema questions about the datastore behind a CMBConnection: server names, search
 * template names and objects, entity names and objects, attribute names and definitions,
 * sub-entities and mime types. Requests arrive either as direct method calls or as
 * CMBSchemaRequestEvent objects, which onCMBSchemaRequest dispatches to the matching getter and
 * answers by firing a CMBSchemaReplyEvent to every registered reply listener. Most getters follow
 * one path: check the connection, obtain the datastore handle lazily through _getDatastoreHandle,
 * query the datastore or its definition, then keep the result in a field that later calls reuse
 * while cacheEnabled is true. Connection reply events, setConnection and setCurrentServer change
 * the current server name, type and handle, and clearSchemaCache drops the cached lists so later
 * calls reread the server. Most catch blocks rethrow runtime exceptions unchanged and wrap checked
 * datastore failures into a CMBException with code 12.
 */
package com.ibm.mm.beans;

import com.ibm.mm.sdk.common.DKAttrDefICM;
import com.ibm.mm.sdk.common.DKAttrGroupDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeDefICM;
import com.ibm.mm.sdk.common.DKContentDefDL;
import com.ibm.mm.sdk.common.DKDatastoreAdminDL;
import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKItemTypeDefICM;
import com.ibm.mm.sdk.common.DKMime2AppFed;
import com.ibm.mm.sdk.common.DKMimeTypeDefICM;
import com.ibm.mm.sdk.common.DKMimeTypeMgmtICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkAbstractAttrDef;
import com.ibm.mm.sdk.common.dkAbstractAttrGroupDef;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkAttrGroupDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkDatastoreDef;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.common.dkFederation;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkSearchTemplate;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**	CMBSchemaManagement is a facility for querying the server about searchable items.
 * It provides dynamic introspection capabilities to identify server capabilities
 * that can be used in building queries. This component
 * allows a client application to learn about the different entity types,
 * attributes and search templates
 * in the target information source. All these pieces of information
 * are used to form a query to the information source.
 * <br><br>
 *
 * With this bean, using the <code>getEntityAttrNames</code> method,
 * you can get a list of valid attributes for a specific entity type.
 * Use the <code>getSearchTemplates</code> method to get
 * a list of the search templates defined on the current server.
 * <br><br>
 *
 * The organization of this class reflects
 * a typical sequence of querying the following information in the datastore:
 * <pre>CurrentServer -> Entity -> Attribute or Search Template</pre>
 * In addition there are methods to reveal information about the datastore connected to.
 */
public class CMBSchemaManagement implements Serializable,
        PropertyChangeListener,
        CMBConnectionReplyListener,
        CMBSchemaRequestListener,
        CMBBaseConstant
{
  // $Event- CMBTraceEvent,CMBExceptionEvent,CMBSchemaReplyEvent
  // $Listen- CMBConnectionReplyListener,CMBSchemaRequestListener
  // $Listen+ CMBSchemaReplyListener,CMBExceptionListener,CMBTraceListener

  //
  // PRIVATE CLASS MEMBERS
  // 
  // EVENTS
  //
  /** Methods registering event listeners
   *<ul>
   *<li><code>addCMBExceptionListener</code>
   *<li><code>addCMBTraceListener</code>
   *<li><code>addCMBSchemaReplyListener</code>
   *<li><code>removeCMBExceptionListener</code>
   *<li><code>removeCMBTraceListener</code>
   *<li><code>removeCMBSchemaReplyListener</code>
   *</ul>
   * <b>NOTES:</b><ul><blockquote>
   * <li>This component fires the following events:
   *<ul>
   *<li><code>CMBTraceEvent</code>
   *<li><code>CMBExceptionEvent</code>
   *<li><code>CMBSchemaReplyEvent</code>
   *</ul>
   * <li>This component listens to the following events:
   *<ul>
   *<li><code>CMBConnectionReplyEvent</code>
   *<li><code>CMBSchemaRequestEvent</code>
   *</ul>
   *</ul></blockquote>
   */
  /** CMBTraceSupport handles tracing and registration/messaging of trace listeners. */
  private CMBTraceSupport logSupport = null;
  /** CMBExceptionSupport handles error/exception messaging. */
  private CMBExceptionSupport errSupport = null;
  /**
   * When true, methods report entry, exit, debug values and wrapped exceptions through logSupport.
   * The constructor switches it on when CMBTraceSupport reports forced tracing, and a property
   * change event named 'traceEnabled' can switch it later.
   */
  private boolean traceEnabled = false;
  /**
   * When true, the cached name arrays and maps are reused between calls; when false most getters
   * reread the server on every call, yet still store what they read in the same fields.
   */
  private boolean cacheEnabled = true;
  /**
   * Reply listeners in registration order, each at most once. The field is transient, so
   * writeObject writes the serializable listeners explicitly after the default fields and
   * readObject rebuilds the vector from them.
   */
  private transient Vector listenerVector = null;
  
  //
  //CONNECTION
  
  private CMBConnection connBean = null;
  
  private boolean isConnected = false;
  
  /**
   * Handle for the current server. It is transient, so after deserialization it is null until
   * readObject calls _getDatastoreHandle; it is also set to null on a disconnect reply, and most
   * getters reacquire it on demand.
   */
  private transient dkDatastore _ds = null;
  
  //
  //SERVER
  
  private String serverName[] = null;
  
  //
  //SEARCHTEMPLATE
  
  private String searchTemplateName[] = null;
  
  //
  //ENTITY
  
  private String entityName[] = null;
  
  //
  //ATTRIBUTE
  
  private String entityAttrName[] = null;
  
  /**
   * Attribute name arrays keyed by the entity name exactly as passed to getEntityAttrNames. It
   * starts null and is created either by clearSchemaCache or on the first store.
   */
  private Hashtable HashAttrName = null;
  
  //
  //SEARCHTEMPLATE OBJECT
  
  private Hashtable searchTemplate = new Hashtable();
  
  //
  //CURRENT/ACTIVE SERVER
  //Use these for the active connection
  
  String _curServerName = null; //current server name
  
  /**
   * Compared against 'ICM', 'IKF', 'Fed' and the connection's own type to choose code paths; with
   * 'IKF' the entity and attribute getters return fixed 'URL' answers without touching the server.
   */
  String _curServerType = "Fed"; //current server type
  
  /**
   * Last entity definition found by getEntityAttrs, reused by the next call only while caching is
   * on and the requested name equals its name.
   */
  private transient dkEntityDef _curEntDef = null; //used by getEntityAttr
  
  //
  //ENTITY
  
  private dkCollection _entityList = null; //used by _findEntity and getEntities
  
  /**
   * Built once by getEntities and kept until clearSchemaCache resets it; unlike the other caches
   * it is reused even when cacheEnabled is false.
   */
  private CMBEntity[] _entityObjectList = null; //used by getEntities
  
  //
  //ATTRIBUTE
  
  private Hashtable _entityAttributes = new Hashtable(); //entityname;attrname=CMBAttribute

  /**
   * Last reply event fired, returned by getSchemaReplyEvent; transient, so it is not written when
   * the bean is serialized.
   */
  private transient CMBSchemaReplyEvent schemaReplyEvent;
  
  //
  // PRIVATE CLASS MEMBERS END
  //

  //
  // PUBLIC CONSTRUCTORS 
  //

  /** Construct a standalone CMBSchemaManagement object. */
  public
  CMBSchemaManagement()
  {
    super();
    // Trace support is created before tracing can be forced on, so setTraceEnabled finds it
    // already present and any guarded trace call has a target.
    logSupport = new CMBTraceSupport(this);
    if(CMBTraceSupport.isForceTraceEnabled())
      setTraceEnabled(true);
    // Exception support is created after the trace setup; it holds the exception listeners that
    // most failure paths report to before throwing.
    errSupport = new CMBExceptionSupport(this);
    // The reply listener vector is created here and again in readObject, because the field is
    // transient and would otherwise be null after deserialization.
    listenerVector = new Vector();
  }
  
  //
  // PUBLIC CONSTRUCTORS END 
  //

  //
  // PUBLIC EVENT-HANDLING METHODS
  //

  //
  // LISTENER METHODS: For CMBConnectionReplyEvent and CMBSchemaRequestEvent 
  //
  /**
   * Connects or disconnects the bean to a server.
   * @param <code>CMBConnectionReplyEvent</code>
   */
  public synchronized void
  onCMBConnectionReply(CMBConnectionReplyEvent e)
  {
    if(traceEnabled) {
      logSupport.fireCMBTraceDebug(
                                   "CMBSchemaManagement.OnCMBConnectionReply(evt)",
                                   ""+"event id="+e.getID()+";"+
                                   "event.getStatus()="+e.getStatus());
    }
    
    // ignore the reply when the connection request failed
    if (e.getStatus() == 2)
      return;
    
    // Only ids 1201 and 1202 change state; any other id is traced (when enabled) and otherwise
    // ignored.
    switch(e.getID()) {
    case 1201: // connected
      // The event data is cast to the connected CMBConnection, so any other data type here fails
      // with ClassCastException before the state changes.
      connBean = (CMBConnection)e.getData();
        
      // Handle, server name and type all follow the connection, so a server chosen earlier through
      // setCurrentServer is replaced on every connect reply; the schema cache is not cleared on
      // connect.
      _ds = connBean.getDatastore();
      _curServerName = connBean.getServerName();
      _curServerType = connBean.getDsType();
      
      if(traceEnabled) {
        logSupport.fireCMBTrace(CMBResourceCenter.getMessageString(
                                                                   "MID_SCHEMA_GOT_CONNECTION"));
      }
      break;
    case 1202: // disconnected
      
      // The cache is cleared while _ds still refers to the old datastore, so for an 'ICM' server
      // the definition cache is cleared on that handle rather than on a newly fetched one.
      clearSchemaCache();
      // The server name and type are kept; only the handle is dropped, and the getters fetch a new
      // one lazily after their connection check passes.
      _ds = null;
      
      if(traceEnabled) {
        logSupport.fireCMBTrace(CMBResourceCenter.getMessageString(
                                                                   "MID_SCHEMA_GOT_DISCONNECTION"));
      }
      break;
    }
  }
  
  /**
   * Responds to various schema-related (insp) requests: serverNames,SearchTemplateNames,entity name and entity attribute names.
   * @param <code>CMBSchemaRequestEvent</code>
   */
  public synchronized void
  onCMBSchemaRequest(CMBSchemaRequestEvent e)
  {
    if(traceEnabled) {
      logSupport.fireCMBTraceDebug(
                                   "CMBSchemaManagement.onCMBSchemaRequest(evt)",
                                   ""+"event source="+e.
                                   getSource().toString()+";"+
                                   "event type="+e.
                                   getID());
    }
    
    // replyId is set before each getter runs, so a failure inside the getter is answered under the
    // matching reply id. For an unrecognized request id it stays 0 and no reply is fired at all.
    int replyId = 0;
    try {
      switch(e.getID()) {
      case 3101:
        //Get the possible data servers for the connection
        
        replyId = 3201;
        fireCMBSchemaReply(replyId,getServerName());
        break;
      case 3102:
        //Get the search templates
        replyId = 3202;
        fireCMBSchemaReply(replyId,getSearchTemplateName());
        break;
      case 3103:
        //Get the entity list;
        replyId = 3203;
        fireCMBSchemaReply(replyId,getEntityName());
        break;
      case 3104:
        //Get the attr list for the entity;
        replyId = 3204;
        // For 3104 the event data must be a String array whose first element is the entity name; a
        // null or empty array raises a runtime exception that the catch below turns into an
        // exception reply.
        fireCMBSchemaReply(replyId,getEntityAttrName(((String[])e.
                                                      getData())[0]));
        
        break;
        
      case 3107:
        //Clear cache and fire reply event.
        
        replyId = 3207;
        clearSchemaCache();
        // The 1 is sent through the int-valued reply constructor after the cache has been cleared;
        // a failure while clearing is answered instead with an exception reply under 3207.
        fireCMBSchemaReply(replyId,1);
        break;
        
      }
    }
    catch(Exception except) {
      // A failure is reported three ways: as an exception reply to the schema listeners, to the
      // exception listeners, and to the trace when enabled. Nothing is rethrown to the event
      // source.
      fireCMBSchemaReply(replyId,except);
      errSupport.fireCMBException(except);
      if(traceEnabled) {
        logSupport.fireCMBTrace(except);
      }
    }
    finally {
      e = null;
    }
  }
  
  /**
   * Base support for bound properties.
   * @param <code>PropertyChangeEvent</code>
   */
  public synchronized void
  propertyChange(PropertyChangeEvent e)
  {
    //Set the property described by the event to the new value
    // The value is retrieved using e.getNewValue()
    String propName = e.getPropertyName();
    // A null property name is reported to the exception listeners and ignored; the trace text
    // appends the null name, which prints as 'null'.
    if(propName == null) {
      if(traceEnabled) {
        logSupport.fireCMBTraceDebug(
                                     "CMBSchemaManagement.propertyChange(evt)",
                                     CMBResourceCenter.getMessageString(
                                                                        "MID_UNKNOWN_PROP")+
                                     propName);
      }
      errSupport.fireCMBException(CMBResourceCenter.getMessageString(
                                                                     "MID_UNKNOWN_PROP"));
      return;
    }
    // A null new value is rejected before any name is matched, so the Boolean cast below never
    // receives null.
    if(e.getNewValue() == null) {
      if(traceEnabled) {
        logSupport.fireCMBTraceDebug(
                                     "CMBSchemaManagement.propertyChange(evt)",
                                     CMBResourceCenter.getMessageString(
                                                                        "MID_PROP_NO_VALUE")+
                                     propName);
      }
      errSupport.fireCMBException(CMBResourceCenter.getMessageString(
                                                                     "MID_PROP_NO_VALUE"));
      return;
    }
    // Only 'traceEnabled' is acted on; other names pass silently. The new value must be a Boolean,
    // or the cast throws ClassCastException.
    if("traceEnabled".equals(propName)) {
      setTraceEnabled(((Boolean)e.getNewValue()).booleanValue());
    }
  }
  
  //
  // PUBLIC EVENT-HANDLING METHODS END
  //

  //
  // PUBLIC CLASS (LISTENER) METHODS 
  //

  /** A listener to be called when an exception occurs. */
  public void
  addCMBExceptionListener(CMBExceptionListener e)
  {
    // Exception listeners are held by errSupport, separately from the schema reply listeners kept
    // in listenerVector.
    errSupport.addCMBExceptionListener(e);
  }
  
  /** Remove an existing <code>CMBExceptionListener</code>. */
  public void
  removeCMBExceptionListener(CMBExceptionListener e)
  {
    errSupport.removeCMBExceptionListener(e);
  }
  
  /** A listener to be called when a trace message occurs. */
  public void
  addCMBTraceListener(CMBTraceListener e)
  {
    // Trace listeners are held by logSupport; they receive the messages fired only while
    // traceEnabled is true.
    logSupport.addCMBTraceListener(e);
  }
  
  /** Remove an existing <code>CMBTraceListener</code>. */
  public void
  removeCMBTraceListener(CMBTraceListener e)
  {
    logSupport.removeCMBTraceListener(e);
  }
  
  /** A listener to be called when a schema reply occurs. */
  public void
  addCMBSchemaReplyListener(CMBSchemaReplyListener e)
  {
    // The contains check keeps each listener once, so adding the same listener twice still
    // delivers one reply per event.
    if(!listenerVector.contains(e))
      listenerVector.addElement(e);
  }
  
  /** Remove an existing <code>CMBSchemaReplyListener</code>. */
  public void
  removeCMBSchemaReplyListener(CMBSchemaReplyListener e)
  {
    // Removing a listener that was never added leaves the vector unchanged.
    if(listenerVector.contains(e))
      listenerVector.removeElement(e);
  }

  //
  // PUBLIC METHODS
  //

  /** Return the state of tracing for this object. */
  public boolean
  isTraceEnabled()
  {
    return traceEnabled;
  }
  
  /** Set the state of tracing for this object. */
  public void
  setTraceEnabled(boolean e)
  {
    this.traceEnabled = e;
    // Trace support is created lazily when tracing is switched on and none exists, so trace calls
    // guarded by traceEnabled always have a target.
    if(this.traceEnabled && this.logSupport == null) {
      this.logSupport = new CMBTraceSupport(this);
    }
  }

  /**
   * Reports whether the getters reuse cached schema data instead of rereading the server.
   */
  public boolean
  isCacheEnabled()
  {
    return cacheEnabled;
  }
  
  public void
  setCacheEnabled(boolean e)
  {
    // Switching caching off does not discard what is already cached; later getters reread the
    // server and overwrite their cache fields, while getEntities and the entity list used by
    // _findEntity keep their data until clearSchemaCache.
    cacheEnabled = e;
  }

  /** Set the connection to use. A null connection resets the current server. */
  public void 
  setConnection(CMBConnection con) 
  {
    // A null connection clears the handle and resets the server to an empty name and the 'Fed'
    // type, but connBean keeps the previous connection, which later calls still use.
    if (con == null) {
      _ds = null;
      _curServerName = "";
      _curServerType = "Fed";
    }
    else {
      // The handle is taken only from a live connection; otherwise it stays null and the getters
      // fetch it lazily once their connection check passes.
      if (con.isConnected())
        _ds = con.getDatastore();
      else
        _ds = null;

      // Unlike a disconnect reply, switching connections here does not call clearSchemaCache, so
      // names cached from the previous server stay until the cache is cleared.
      connBean = con;
      _curServerName = con.getServerName();
      _curServerType = con.getDsType();
    }
  }
  
  /** Get current connection*/
  public CMBConnection
  getConnection() {
    return connBean;
  }
  
  /** Discards all cached schema information. */
  public void 
  clearSchemaCache() 
  {
    if(traceEnabled) {
      logSupport.fireCMBTraceEnter(
                                   "CMBSchemaManagement.clearSchemaCache()");
    }
    
    //Call the datastore def clearCache method
    if ("ICM".equals(_curServerType)) {
      try {
        if (_ds == null)
          _getDatastoreHandle();
        dkDatastoreDef ddef = _ds.datastoreDef();
        if (ddef != null) {
          if (ddef instanceof DKDatastoreDefICM) {
            ((DKDatastoreDefICM)ddef).clearCache();
          }
        }
      } catch (Exception e) {
        // Any failure, checked or not, is rethrown as an unchecked RuntimeException carrying only
        // the message; the local caches below are then left as they were.
        throw new RuntimeException(e.getMessage());
      }
    }

    // Setting the name arrays to null makes each getter's 'cache is null' test true, forcing a
    // reread on the next call even with caching on.
    searchTemplateName = null;
    serverName = null;
    searchTemplateName = null;
    entityName = null;
    entityAttrName = null;
    if(searchTemplate != null) {
      searchTemplate.clear();
    }
    _curEntDef = null;
    _entityList = null;
    
    _entityAttributes = null; //EntityName;AttrName=AttrObj
    // The attribute map is replaced by an empty one rather than left null, because getEntityAttrs
    // reads and writes it without a null check.
    _entityAttributes = new Hashtable();
    
    _entityObjectList = null;
    
    // The attribute name map is reset to an empty table; getEntityAttrNames tests for both a null
    // map and a missing key, so either state forces a reread.
    HashAttrName = new Hashtable();
    
    if(traceEnabled) {
      logSupport.fireCMBTraceExit(
                                  "CMBSchemaManagement.clearSchemaCache()");
    }
  }
  
  //
  //SERVER METHODS
  
  /** Return a list of possible data servers for the connection.
   * <p><b>NOTES:</b><ul><blockquote>
   * <li>If no data servers or datasources are found, an empty array is returned
   *</blockquote></ul>
   */
  public String[] getServerName() throws CMBException {
	// Returns the same cached array as getServerNames, so a caller that modifies it changes the
	// cache seen by later calls.
	return getServerNames();
  }

  public String[] 
  getServerNames() throws CMBException
  {
    String serverArray[] = null;
    String tmp[] = null;
    // The server is read only when caching is off or nothing is cached yet; unlike the other
    // getters, this one does not call _validateConnection first.
    if(!cacheEnabled || serverName == null) {
      if(_ds == null) {
        _getDatastoreHandle();
      }
      // Server names are listed by the datastore handle itself, not by its definition object.
      try {
        //Server names obtained from datastore
        tmp = _ds.listDataSourceNames(); //list of strings = servernames
      }
      catch(RuntimeException e1) {
        // Runtime exceptions pass through unwrapped; checked ones become a CMBException with code
        // 12 and the original as cause, and are not fired to exception listeners here.
        throw e1;
      }
      catch(Exception e2) {
        CMBException e3 = new CMBException(
                                           CMBResourceCenter.getMessageString(
                                                                              "MID_SERVER_ERROR")+
                                           ": "+e2.getMessage(),
                                           12,
                                           e2);
        if(traceEnabled) {
          logSupport.fireCMBTrace(e3);
        }
        throw e3;
      }
      // A null list from the datastore becomes an empty array, so callers of this method never
      // receive null.
      if(tmp == null) {
        serverName = new String[0];
      }
      else {
        // The names are copied into a new array held by this bean, so the cache does not share the
        // array returned by the datastore.
        serverName = new String[tmp.length];
        System.arraycopy(tmp,0,serverName,0,tmp.length);
      }
      if(traceEnabled) {
        logSupport.fireCMBTraceDebug(
                                     "CMBSchemaManagement.getServerName()",
                                     "Server names= ");
        for(int i = 0;i < serverName.length;i++) {
          logSupport.fireCMBTrace(6002,serverName[i]);
        }
      }
    }
    
    // The cached array itself is returned, not a copy.
    serverArray = serverName;
    
    return serverArray;
  }
  
  /** @param index Get one server name
   */
  public String 
  getServerName(int index) throws CMBException, ArrayIndexOutOfBoundsException
  {
    // The call refreshes or fills the cache first; an index outside 0 to length-1 throws
    // ArrayIndexOutOfBoundsException from the array access.
    getServerName();
    return(serverName[index]);
  }
  
  /** @param global Get the servers (strings) specified in the global attribute
   * @return String[] the servers
   */
  public String[] 
  getNativeServerNames (String global) 
    throws CMBException,Exception
  {
    if (traceEnabled)
      logSupport.fireCMBTraceEnter (
                                    "CMBSchemaManagement.getNativeServerNames(String)");
    String serverNames[] = null;
    
    // Only a connection of type 'Fed' supports this; the test uses the connection's type rather
    // than _curServerType and throws a CMBException with code 7 otherwise.
    if (!"Fed".equals(connBean.getDsType())) {
      CMBException e = new CMBException (
                                         CMBResourceCenter.getMessageString("MID_SCHEMA_INVALID_METHOD"),
                                         7);
      if (traceEnabled) {
        logSupport.fireCMBTrace(e);
        logSupport.fireCMBTraceExitAbnormal(
                                            "CMBSchemaManagement.getNativeServerNames(String)",
                                            e.getMessage());
      }
      throw e;
    }
    
    serverNames = new String[0];
    try {
      // The names come from the federated admin object reached through the connection's datastore,
      // bypassing _ds and the cache, so every call queries the server again.
      serverNames = ((DKDatastoreAdminFed)
                     connBean.getDatastore().
                     datastoreDef().
                     datastoreAdmin()).
        listServerNames(global);
    }
    catch (DKException e) {
      // Only DKException is wrapped, reported and rethrown as a CMBException; other checked
      // exceptions propagate unwrapped through the declared 'throws Exception'.
      CMBException e1 = new CMBException (
                                          (CMBResourceCenter.getMessageString ("MID_SERVER_ERROR") + ": " +
                                           e.getMessage()),
                                          12, e);
      if (traceEnabled) {
        logSupport.fireCMBTrace (e);
        logSupport.fireCMBTraceExitAbnormal (
                                             "CMBSchemaManagement.getNativeServerNames(String)", e.getMessage());
      }
      errSupport.fireCMBException (e1);
      throw e1;
    }
    if (traceEnabled)
      logSupport.fireCMBTraceExit (
                                   "CMBSchemaManagement.getNativeServerNames(String)");
    return serverNames;
  }
  
  /** Get a list of server names.
   * Only valid for a federated connection.
   */
  public String[] 
  getNativeServerNames () 
    throws CMBException,Exception
  {
    if (traceEnabled)
      logSupport.fireCMBTraceEnter (
                                    "CMBSchemaManagement.getNativeServerNames()");
    String serverNames[] = null;
    
    if (!"Fed".equals(connBean.getDsType())) {
      CMBException e = new CMBException (
                                         CMBResourceCenter.getMessageString("MID_SCHEMA_INVALID_METHOD"),
                                         7);
      if (traceEnabled) {
        logSupport.fireCMBTrace(e);
        logSupport.fireCMBTraceExitAbnormal(
                                            "CMBSchemaManagement.getNativeServerNames()",
                                            e.getMessage());
      }
      throw e;
    }
    
    serverNames = new String[0];
    try {
      // Same admin route as the overload taking a global value, but without that argument, so all
      // server names known to the admin object are listed.
      serverNames = ((DKDatastoreAdminFed)
                     connBean.getDatastore().
                     datastoreDef().
                     datastoreAdmin()).
        listServerNames();
    }
    catch (DKException e) {
      CMBException e1 = new CMBException (
                                          (CMBResourceCenter.getMessageString ("MID_SERVER_ERROR") + ": " +
                                           e.getMessage()),
                                          12, e);
      if (traceEnabled) {
        logSupport.fireCMBTrace (e);
        logSupport.fireCMBTraceExitAbnormal (
                                             "CMBSchemaManagement.getNativeServerNames()", e.getMessage());
      }
      errSupport.fireCMBException (e1);
      throw e1;
    }
    if (traceEnabled)
      logSupport.fireCMBTraceExit (
                                   "CMBSchemaManagement.getNativeServerNames()");
    return serverNames;
  }
  
  /** Get a list of server types, corresponding to getNativeServerNames.
   */
  public String[] 
  getNativeServerTypes ()
    throws CMBException,Exception
  {
    if (traceEnabled)
      logSupport.fireCMBTraceEnter (
                                    "CMBSchemaManagement.getNativeServerTypes()");
    String serverTypes[] = null;
    String serverNames[] = null;
    
    // The same 'Fed' test as in getNativeServerNames is repeated here so the failure is reported
    // before any server is queried.
    if (!"Fed".equals(connBean.getDsType())) {
      CMBException e = new CMBException (
                                         CMBResourceCenter.getMessageString("MID_SCHEMA_INVALID_METHOD"),
                                         7);
      if (traceEnabled) {
        logSupport.fireCMBTrace(e);
        logSupport.fireCMBTraceExitAbnormal(
                                            "CMBSchemaManagement.getNativeServerNames()", e.getMessage());
      }
      throw e;
    }
    
    // Names are fetched first and the types read in the same order, so serverTypes[i] belongs to
    // serverNames[i]; an empty name list yields an empty type array.
    serverNames = getNativeServerNames();
    serverTypes = new String[serverNames.length];
    try {

      DKDatastoreAdminFed dadmin = (DKDatastoreAdminFed)
        connBean.getDatastore().
        datastoreDef().
        datastoreAdmin();

      for (int i=0;i<serverNames.length;i++) {
        // Each name costs one getServer lookup on the admin object; a DKException from any lookup
        // aborts the whole method.
        serverTypes[i] =
          dadmin.getServer(serverNames[i]).datastoreType();
      }
    }
    catch (DKException e) {
      CMBException e1 = new CMBException (
                                          (CMBResourceCenter.getMessageString ("MID_SERVER_ERROR") + ": " +
                                           e.getMessage()),
                                          12, e);
      if (traceEnabled) {
        logSupport.fireCMBTrace (e);
        logSupport.fireCMBTraceExitAbnormal (
                                             "CMBSchemaManagement.getNativeServerTypes()", e.getMessage());
      }
      errSupport.fireCMBException (e1);
      throw e1;
    }
    if (traceEnabled)
      logSupport.fireCMBTraceExit (
                                   "CMBSchemaManagement.getNativeServerTypes()");
    return serverTypes;
  }
  
  //
  //SEARCHTEMPLATE METHODS
  
  /** Get search templates by name.  */
  public String[] 
  getSearchTemplateName() throws CMBNoConnectionException, CMBException
  {
	  return getSearchTemplateNames();
  }

  public String[] 
  getSearchTemplateNames() throws CMBNoConnectionException, CMBException
  {
    String searchArray[] = null;
    if(traceEnabled) {
      logSupport.fireCMBTraceEnter(
                                   "CMBSchemaManagement.getSearchTemplateName()");
    }
    
    // The empty array is the result kept when the datastore definition is null.
    searchArray = new String[0];
    
    // The connection is checked before the cache is consulted, so even cached names require a live
    // connection; a failed check throws CMBNoConnectionException.
    _validateConnection();
    
    //cacheEnabled-----------------
    if(!cacheEnabled || searchTemplateName == null) {
      if(_ds == null) {
        _getDatastoreHandle();
      }
      // A second null test covers _getDatastoreHandle leaving no handle; this case throws a
      // CMBException with code 7, apart from the server error code 12 used below.
      if(_ds == null) {
        CMBException e = new CMBException(
                                          CMBResourceCenter.getMessageString(
                                                                             "MID_DATA_INVALID_METHOD"),
                                          7);
        if(traceEnabled) {
          logSupport.fireCMBTrace(e);
          logSupport.fireCMBTraceExitAbnormal(
                                              "CMBSchemaManagement.getSearchTemplateName()",
                                              e.getMessage());
        }
        throw e;
      }
      try {
        //get the search templates
        try {
          // The definition's name list is tried first; datastores that reject it with DKUsageError
          // fall back to listing full template objects and reading each name.
          dkDatastoreDef ddef = _ds.datastoreDef();
          if(ddef != null) {
            searchArray = ddef.listSearchTemplateNames();
          }
        }
        catch(com.ibm.mm.sdk.common.
              DKUsageError sdke) {
          //This datastore type does not support 
          //listSearchTemplateNames.
          //Get the names from the datastores
          //listSearchTemplates method.
          dkCollection searchList = null;
          // A DKUsageError from this fallback is swallowed, leaving searchList null; other
          // exceptions are rethrown to the outer handler, which wraps checked ones with code 12.
          try {
            searchList = _ds.datastoreDef().
              listSearchTemplates();
            
          }
          catch(com.ibm.mm.sdk.common.
                DKUsageError sdku) {
            
          }
          catch(Exception e2) {
            throw e2;
            
          }
          if(searchList == null) {
            // This early return skips both the cache assignment and the exit trace, so the next
            // call queries the server again.
            return(new String[0]);
          }
          int size = searchList.cardinality();
          searchArray = new String[size];
          //Get cardinality & make iter
          dkIterator iterSearchTemplateList = searchList.
            createIterator();
          
          int count = 0;
          // The count limit keeps the loop inside the array sized from cardinality even if the
          // iterator yields more items than that.
          while(iterSearchTemplateList.more() && count < size) {
            // iter the return value, get objects
            // and populate the search templates
            dkSearchTemplate mysearch = (dkSearchTemplate)
              iterSearchTemplateList.
              next();
            searchArray[count] = mysearch.getName();
            count++;
          }
        }
      }
      catch(RuntimeException e1) {
        // Runtime exceptions, including a ClassCastException from a non-template item, pass
        // through unwrapped.
        throw e1;
      }
      catch(Exception e4) {
        CMBException e5 = new CMBException(
                                           CMBResourceCenter.getMessageString(
                                                                              "MID_SERVER_ERROR")+
                                           ": "+e4.getMessage(),
                                           12,e4);
        if(traceEnabled) {
          logSupport.fireCMBTrace(e5);
          logSupport.fireCMBTraceExitAbnormal(
                                              "CMBSchemaManagement.getSearchTemplateName()",
                                              e5.getMessage());
        }
        errSupport.fireCMBException(e5);
        throw e5;
      }
      // The names are copied into a new cache array; the method then returns that cached array
      // itself, shared across callers.
      searchTemplateName = new String[searchArray.length];
      System.arraycopy(searchArray,0,searchTemplateName,0,
                       searchArray.
                       length);
      if(traceEnabled) {
        logSupport.fireCMBTraceDebug(
                                     "CMBSchemaManagement.getSearchTemplateName()",
                                     "Templates = ");
        for(int i = 0;i < searchTemplateName.length;i++) {
          logSupport.fireCMBTrace(6002,searchTemplateName[i]);
        }
      }
    }
    
    if(traceEnabled) {
      logSupport.fireCMBTraceExit(
                                  "CMBSchemaManagement.getSearchTemplateName()");
    }
    return searchTemplateName;
  }
  
  /** @param index Returns the search template at the specified index.
   */
  public String 
  getSearchTemplateName(int index) throws CMBNoConnectionException, CMBException,ArrayIndexOutOfBoundsException
  {
    // The call fills or refreshes the cache first; an index outside 0 to length-1 throws
    // ArrayIndexOutOfBoundsException from the array access.
    getSearchTemplateName();
    return(searchTemplateName[index]);
  }
  
  //
  //ENTITY METHODS
  
  /** @return String All entity names in the datastore.  */
  public String[] getEntityName() throws CMBNoConnectionException, CMBException {
	  return getEntityNames();
  }

  public String[] 
  getEntityNames() throws CMBNoConnectionException, CMBException
  {
    String entityArray[] = null;
    if(traceEnabled) {
      logSupport.fireCMBTraceEnter(
                                   "CMBSchemaManagement.getEntityName()");
    }
    
    // 'IKF' servers answer with the single entity 'URL' before the connection check and without
    // touching the cache.
    if(_curServerType.equals("IKF")) {
      if(traceEnabled) {
        logSupport.fireCMBTraceDebug(
                                     "CMBSchemaManagement.getEntityName()",
                                     ""+
                                     "Server Type="+
                                     _curServerType);
        logSupport.fireCMBTraceExit(
                                    "CMBSchemaManagement.getEntityName()");
      }
      entityArray = new String[] { "URL" };
      return entityArray;
    }
    
    Object arg[] = null;
    // A dropped connection throws CMBNoConnectionException here, after reporting it to the trace
    // and the exception listeners.
    _validateConnection();//throws exception
    
    try {
      // The whole read is skipped when caching is on and names are already cached; the cached
      // array is then returned as is.
      if(!cacheEnabled || entityName == null) {
        if(_ds == null) {
          _getDatastoreHandle();
        }
        
        //ICM lists its entity names through the datastore definition
        
        if (_ds.datastoreType().equals(
                                       "ICM")) {       
          // The type is read from the handle itself; an 'ICM' datastore lists names through its
          // ICM definition, and any other type asks the datastore directly.
          entityArray = ( (DKDatastoreDefICM)_ds.datastoreDef()
                          ).listEntityNames();
        }
        else {
          entityArray = _ds.listEntityNames(); //from datastore
        }
        
        // The vector starts with room for every raw name, since at most that many are kept.
        Vector entityVector = new Vector(entityArray.length);
        
        for(int i = 0;i < entityArray.length;i++) {
          // Names beginning with 'FRN$' or '*FRN$' are left out, so the cache can be shorter than
          // the server's list; for example {'A','FRN$X','B'} becomes {'A','B'}.
          if( entityArray[i].startsWith("FRN$") || 
              entityArray[i].startsWith("*FRN$") )
            continue; //skip system owned entities
          else
            entityVector.addElement(entityArray[i]);
        }
        // The filtered names become the cache, and the cached array itself is what the method
        // returns.
        entityName = new String[entityVector.size()];
        entityVector.copyInto(entityName);
        
        // Debugging
        if(traceEnabled) {
          logSupport.fireCMBTraceDebug(
                                       "CMBSchemaManagement.getEntityName()",
                                       "Entity names=");
          for(int i = 0;i < entityName.length;i++) {
            logSupport.fireCMBTrace(
                                    6002,
                                    entityName[i]);
          }
        }
      }
    }
    catch(RuntimeException cmbe1) {
      throw cmbe1;
    }
    catch(Exception e) {
      // Checked failures are wrapped with code 12, reported to the exception listeners, and then
      // traced when enabled.
      CMBException cmbe2 = new CMBException(
                                            CMBResourceCenter.getMessageString(
                                                                               "MID_SERVER_ERROR")+
                                            ": "+e.getMessage(),
                                            12,e);
      errSupport.fireCMBException(cmbe2);
      if(traceEnabled) {
        logSupport.fireCMBTrace(cmbe2);
        logSupport.fireCMBTraceExitAbnormal(
                                            "CMBSchemaManagement.getEntityName()",
                                            cmbe2.getMessage());
      }
      throw cmbe2;
    }
    if(traceEnabled) {
      logSupport.fireCMBTraceExit(
                                  "CMBSchemaManagement.getEntityName()");
    }
    return entityName;
  }
  
  /** @param index Entities names at the specified index.
   */
  public String 
  getEntityName(int index) throws CMBNoConnectionException, CMBException,ArrayIndexOutOfBoundsException
  {
    // The index applies to the filtered array, so positions differ from the server's raw list
    // whenever names were skipped.
    return(getEntityName()[index]);
  }
  
  //
  //ATTRIBUTE METHODS
  
  /** @param String Return all attribute names for a specified entity.
   */
  public String[] getEntityAttrName(String entityName) 
	throws CMBNoConnectionException, CMBException 
  {
	  // Returns the same shared array as getEntityAttrNames.
	  return getEntityAttrNames(entityName);
  }

  public String[] 
  getEntityAttrNames(String entityName)
    throws CMBNoConnectionException, CMBException
  {
    if(traceEnabled) {
      logSupport.fireCMBTraceEnter(
                                   "CMBSchemaManagement.getEntityAttrName(entityName)");
    }
    if(traceEnabled) {
      logSupport.fireCMBTraceDebug(
                                   "CMBSchemaManagement.getEntityAttrName(entityName)",
                                   "entityName="+entityName);
    }
    
    // GET Attr for IKF
    if(_curServerType.equals("IKF")) {
      if(traceEnabled) {
        logSupport.fireCMBTraceDebug(
                                     "CMBSchemaManagement.getEntityAttrName(entityName)",
                                     ""+
                                     "Server Type="+
                                     _curServerType);
        logSupport.fireCMBTraceExit(
                                    "CMBSchemaManagement.getEntityAttrName(entityName)");
      }
      String attrArray[] = null; //attr names in use
      attrArray = new String[] { "URL" };
      return attrArray;
    }
    
    // End GET Attr for IKF 
    
    String attrArray[] = null; //attr names from the datastore(s)
    // Reference attribute group names are gathered separately so they can be appended after the
    // ordinary attribute names.
    Vector attrArrayArray = new Vector();
    _validateConnection();
    // The cache key is the entity name as passed; 'Doc' and 'Doc;x;y' on a server not named 'x'
    // resolve to the same entity through _findEntity, yet are cached under separate keys.
    if(!cacheEnabled || HashAttrName == null
       || HashAttrName.get(entityName) == null) {
      if(_ds == null) {
        _getDatastoreHandle();
      }
      try {
        // Retrieve attributes from the datastore
        // using appropriate methods for the
        // base data type.
        
        dkEntityDef entityDef = _findEntity(entityName);
        // An unknown entity raises IllegalArgumentException, which the runtime catch passes to the
        // caller unwrapped and without an exception event.
        if(entityDef == null) {
          throw new IllegalArgumentException(
                                             CMBResourceCenter.
                                             getMessageString(
                                                              "MID_SCHEMA_ENTITY_NOT_DEFINED",
                                                              new String[] { entityName,
                                                                             _curServerName }));
        }
        // ICM item types and component types list every attribute through listAllAttributes; any
        // other definition uses its own listAttrNames.
        if(entityDef instanceof DKItemTypeDefICM) {
          dkCollection attrs = ((DKItemTypeDefICM)entityDef).
            listAllAttributes();
          dkIterator iter = attrs.createIterator();
          // The array is sized from cardinality and filled by exactly that many next() calls, one
          // name each.
          attrArray = new String[attrs.cardinality()];
          for(int i = 0;i < attrArray.length;i++) {
            DKAttrDefICM attr = (DKAttrDefICM)iter.next();
            attrArray[i] = attr.getName();
          }
        }
        else if(entityDef instanceof DKComponentTypeDefICM) {
          dkCollection attrs = ((DKComponentTypeDefICM)entityDef).
            listAllAttributes();
          dkIterator iter = attrs.createIterator();
          attrArray = new String[attrs.cardinality()];
          for(int i = 0;i < attrArray.length;i++) {
            DKAttrDefICM attr = (DKAttrDefICM)iter.next();
            attrArray[i] = attr.getName();
          }
        }
        else {
          attrArray = entityDef.listAttrNames();
        }
        // get the reference attr groups 
        if(connBean.getDsType().equals("ICM") 
           && entityDef instanceof DKComponentTypeDefICM) 
          {
            // Groups are read with the value 99 also used in getEntityAttrs, and only groups
            // marked as reference groups contribute a name.
            dkCollection attrgrouplist = 
              ( (DKComponentTypeDefICM)entityDef ).
              listAttrGroups(99); 
            if(attrgrouplist != null) {
              dkIterator attrgroup_iter = null;
              dkIterator iterator = attrgrouplist.createIterator();
              while(iterator.more()) {
                DKAttrGroupDefICM element = 
                  (DKAttrGroupDefICM)iterator.next();
                // Each reference group adds its group name, which getEntityAttrs later resolves to
                // a synthetic attribute for that group.
                if( element.isReferenceAttributeGroup() )
                  attrArrayArray.add( ( (dkAbstractAttrGroupDef)element
                                        ).getName() );
              }
            }
          }
      }
      catch(RuntimeException rex) {
        throw rex;
      }
      catch(Exception e1) {
        CMBException e2 = new CMBException(
                                           CMBResourceCenter.getMessageString(
                                                                              "MID_SERVER_ERROR")+": "+
                                           e1.getMessage(),
                                           12,e1);
        if(traceEnabled) {
          logSupport.fireCMBTrace(e2);
          logSupport.fireCMBTraceExitAbnormal(
                                              "CMBSchemaManagement.getEntityAttrName(entityName)",
                                              e2.getMessage());
        }
        errSupport.fireCMBException(e2);
        throw e2;
      }
      
      // Attribute names followed by the reference attribute group names
      entityAttrName = new String[attrArray.length + attrArrayArray.size()];
      // Ordinary names come first, then the group names; for example 3 attributes and 2 reference
      // groups give an array of length 5 with the groups at indices 3 and 4.
      System.arraycopy(attrArray,0,entityAttrName,0,attrArray.length);
      for(int i = 0;i < attrArrayArray.size();i++) {
        entityAttrName[attrArray.length + i] = (String)attrArrayArray.get(i);
      }
      
      if(traceEnabled) {
        logSupport.fireCMBTraceDebug(
                                     "CMBSchemaManagement.getEntityAttrName(entityName)",
                                     "Entity Attr Names =");
        for(int i = 0;i < entityAttrName.length;i++) {
          logSupport.fireCMBTrace(6002,entityAttrName[i]);
        }
      }
      if(HashAttrName == null) {
        HashAttrName = new Hashtable(10);
      }
      // The map keeps one array per entity key, while entityAttrName holds only the array produced
      // most recently.
      HashAttrName.put(entityName,entityAttrName);
      if(traceEnabled) {
        logSupport.fireCMBTrace("Entity attribute name cached.");
      }
    }
    // The result is always read back from the map, so the array returned is the cached one, shared
    // between callers.
    entityAttrName = (String[]) (HashAttrName.get(entityName));
    if(traceEnabled) {
      logSupport.fireCMBTraceExit(
                                  "CMBSchemaManagement.getEntityAttrName(entityName)");
    }
    return entityAttrName;
  }
  
  /** @param index Returns the entity attribute name for this index.
   */
  public String getEntityAttrName(String entityName,int index)
	throws CMBNoConnectionException, CMBException,ArrayIndexOutOfBoundsException 
  {  
	return getEntityAttrNames(entityName,index);
  }

  public String 
  getEntityAttrNames(String entityName,int index)
    throws CMBNoConnectionException, CMBException,ArrayIndexOutOfBoundsException
  {
    // The names are taken from the array returned for this entity. An
    // index past the end throws ArrayIndexOutOfBoundsException.
    return(getEntityAttrNames(entityName)[index]);
  }
  
  /** Get an entity + attr type */
  public short getEntityAttrType (String entityName, String attrName)
      throws CMBNoConnectionException, CMBException {
    if (traceEnabled) {
      logSupport.fireCMBTraceEnter (
        "CMBSchemaManagement.getEntityAttrType(entityName, attrName)");
      logSupport.fireCMBTraceDebug (
        "CMBSchemaManagement.getEntityAttrType(entityName, attrName)",
        "entityName=" + entityName + ";" +
        "attrName=" + attrName);
    }
    // Zero is kept when getEntityAttr finds nothing, so a missing attribute yields 0 rather than
    // an exception.
    short type = 0;

    // 'IKF' answers type 1 without a connection check or a lookup.
    if (_curServerType.equals("IKF")) {
      if (traceEnabled) {
        logSupport.fireCMBTraceDebug (
          "CMBSchemaManagement.getEntityAttrType(entityName, attrName)",
          "Server Type=" + _curServerType);
        logSupport.fireCMBTraceExit (
          "CMBSchemaManagement.getEntityAttrType(entityName, attrName)");
      }
      type = 1;
      return type;
    }

    _validateConnection ();
    try {
      // The type comes from the CMBAttribute built by getEntityAttr, which also fills and reads
      // the attribute cache.
      CMBAttribute attribute = getEntityAttr(entityName, attrName);
      if (attribute != null) {
        type = attribute.getType ();
      }
      if (traceEnabled) {
        logSupport.fireCMBTraceDebug (
            "CMBSchemaManagement.getEntityAttrType(entityName, attrName)",
            "Entity Attr Type=" + type);
        logSupport.fireCMBTraceExit (
            "CMBSchemaManagement.getEntityAttrType(entityName, attrName)");
      }
      return type;
    }
    catch (RuntimeException cmbe1) {
      throw cmbe1;
    }
    catch (Exception e) {
      CMBException cmbe2 = new CMBException (
          CMBResourceCenter.getMessageString ("MID_SERVER_ERROR") + ": " +
          e.getMessage (), 12, e);
      if (traceEnabled) {
        logSupport.fireCMBTrace (cmbe2);
        logSupport.fireCMBTraceExitAbnormal (
            "CMBSchemaManagement.getEntityAttrType(entityName, attrName)",
            cmbe2.getMessage ());
      }
      errSupport.fireCMBException (cmbe2);
      throw cmbe2;
    }
  }

  /**
   * Same as getEntityAttrs, under the singular name.
   */
  public CMBAttribute getEntityAttr(String entityName, String attrName)
		throws CMBNoConnectionException, CMBException
  {
	return getEntityAttrs(entityName,attrName);
  }

  /** Get the attribute definition of an entity by entity name and attribute name.
   * Attribute names are returned by the method getEntityAttrName.
   */
  public CMBAttribute 
  getEntityAttrs(String entityName, String attrName)
    throws CMBNoConnectionException, CMBException
  {
    // Holds the definition found by a plain name lookup or by the dotted group member search
    // below.
    dkAttrDef atn=null;
    if(traceEnabled) {
      logSupport.fireCMBTraceEnter(
                                   "CMBSchemaManagement.getEntityAttr(entityName, attrName)");
      logSupport.fireCMBTraceDebug(
                                   "CMBSchemaManagement.getEntityAttr(entityName, attrName)",
                                   "entityName="+entityName+";"+
                                   "attrName="+attrName);
    }
    
    // GET Attr for IKF
    if(_curServerType.equals("IKF")) {
      if(traceEnabled) {
        logSupport.fireCMBTraceDebug(
                                     "CMBSchemaManagement.getEntityAttr(entityName, attrName)",
                                     ""+
                                     "Server Type="+
                                     _curServerType);
        logSupport.fireCMBTraceExit(
                                    "CMBSchemaManagement.getEntityAttr(entityName, attrName)");
      }
      // For 'IKF' a new anonymous definition is built on every call: entity and name 'URL', type
      // 1, size, precision and max 100, min and scale 1, nullable, updatable and queryable false;
      // every setter ignores its input.
      return new CMBAttribute (
                               new dkAbstractAttrDef () {
                                   /** Set containing datastore */
                                   public void setDatastore(dkDatastore a) {}
                                   /** Read containing datastore */
                                   public dkDatastore getDatastore() { return null; }
                                   public dkEntityDef getEntity() { return null; }
                                   public void setEntity(dkEntityDef a) { }
                                   public String /* override */ datastoreName()
                                       throws Exception {return _curServerName;}
                                   public String /* override */ datastoreType()
                                       throws DKException,Exception
                                       { return _curServerType; }

                                   //get
                                   public String getEntityName() {return "URL";}
                                   //set
                                   public void setEntityName(String name) {}
                                   //get
                                   public String getName() {return "URL";}
                                   //set
                                   public void setName(String name) {}
                                   //get
                                   public String getDescription() {return "";}
                                   //set
                                   public void setDescription(String name) {}
                                   //get
                                   public short getType() {return ((short)1);}
                                   //set
                                   public void setType(short type) {}
                                   //get
                                   public int getSize() { return 100; }
                                   //set
                                   public void setSize(int i) {}
                                   //get
                                   public short getId() { return 0; }
                                   //set
                                   public void setId(short type) {}
                                   //get
                                   public boolean isNullable() { return false; }
                                   //set
                                   public void setNullable(boolean type) {}
                                   //get
                                   public int getPrecision() { return 100; }
                                   //set
                                   public void setPrecision(int type) {}
                                   //get
                                   public int getScale() { return 1; }
                                   //set
                                   public void setScale(int type) {}
                                   //get
                                   public int getMax() { return 100; }
                                   //set
                                   public void setMax(int type) {}
                                   //get
                                   public int getMin() { return 1; }
                                   //set
                                   public void setMin(int type) {}
                                   //get
                                   public int getStringType() { return 16; }
                                   //set
                                   public void setStringType(int type) {}
                                   //get
                                   public boolean isUpdatable() { return false; }
                                   //set
                                   public void setUpdatable(boolean type) {}
                                   //get
                                   public boolean isQueryable() { return false; }
                                   //set
                                   public void setQueryable(boolean type) {}
                                   // methods
                                   public void add() throws DKException,Exception {}
                                   public void del() throws DKException,Exception {}
                               });
    }
    
    // End GET Attr for IKF 
    
    _validateConnection();
    try {
      if(_ds == null) {
        _getDatastoreHandle();
      }
      // The remembered definition is reused only when caching is on and its name equals the
      // request exactly; a compound name such as 'a;b;c' never equals a resolved name, so it is
      // looked up each time.
      if(!cacheEnabled || _curEntDef == null 
         || !_curEntDef.getName().equals(entityName)) 
        {
          _curEntDef = _findEntity(entityName);
        }
      // An unknown entity raises IllegalArgumentException naming the entity and the current
      // server.
      if(_curEntDef == null) {
        throw new IllegalArgumentException(
                                           CMBResourceCenter.
                                           getMessageString(
                                                            "MID_SCHEMA_ENTITY_NOT_DEFINED",
                                                            new String[] { entityName,
                                                                           _curServerName }));
      }
      // Attributes are cached under 'entity;attr' with the names as passed, for example
      // 'Doc;Title'.
      CMBAttribute attribute = 
        ( CMBAttribute )_entityAttributes.get(
                                              entityName+";"+attrName );
      if(attribute != null) {
        if(traceEnabled) {
          logSupport.fireCMBTraceExit(
                                      "CMBSchemaManagement.getEntityAttr(entityName, attrName)");
        }
        return attribute;
      }
      
      //check for individual ICM attributes

      atn = (dkAttrDef)_curEntDef.getAttr(attrName);

      // Only component types get the fallbacks below when the plain lookup finds nothing: a dotted
      // group.member name, then the entity's reference attribute groups.
      if (atn == null && _curEntDef instanceof DKComponentTypeDefICM){
          
          // long names of the form attrgroup.member
          
          if (attrName.indexOf(".") >= 0){
              // For 'Addr.City' the group is 'Addr' and the member 'City'; only the first dot
              // splits, so 'A.B.C' looks for member 'B.C' in group 'A'.
              String attrgroup = attrName.substring(0,attrName.indexOf("."));
              
              dkAttrGroupDef agd = (dkAttrGroupDef)((DKComponentTypeDefICM)_curEntDef).getAttrGroup(attrgroup);
              if (agd != null){
                  String memberName = attrName.substring(attrName.indexOf(".")+1);
                  
                  dkCollection al = agd.listAttrs();
                  dkIterator ai = al.createIterator();
                  // The loop stops at the first member whose group member name matches ignoring
                  // case.
                  while (ai.more() && atn == null){
                      DKAttrDefICM t = (DKAttrDefICM)ai.next();
                      String tt = t.getAttrGroupMemberName();
                      if (t.getAttrGroupMemberName().equalsIgnoreCase(memberName)){
                          atn = t;
                      }
                  }
              }
          }
          // getEntityAttr also returns the reference attribute groups listed by getEntityAttrNames;
          // the attribute name of a reference attribute group is just the attr group name.
          dkCollection allAttrGroups = 
            ( (DKComponentTypeDefICM)_curEntDef ).
            listAttrGroups(99);
          // This runs even when the dotted search already found a member; every reference group of
          // the entity is cached as a synthetic attribute, so later requests for any of them hit
          // the cache.
          if(allAttrGroups != null) {
            dkIterator attrgroup_iter = null;
            dkIterator iterator = allAttrGroups.createIterator();
            while(iterator.more()) {
              DKAttrGroupDefICM element = 
                (DKAttrGroupDefICM)iterator.next();
              if( element.isReferenceAttributeGroup() ) {
                // The synthetic definition carries only type 48 and the group name, and the
                // wrapping CMBAttribute is flagged as a reference attribute.
                DKAttrDefICM attrDefICM = new DKAttrDefICM(_ds);
                attrDefICM.setType( (short)48 );
                attrDefICM.setName( ( (dkAbstractAttrGroupDef)element
                                      ).getName() );
                // keyed on entity name and attr group name
                CMBAttribute tmpattr =  new CMBAttribute(attrDefICM);
                tmpattr.setReferenceAttr( true );
                _entityAttributes.put( entityName+";"+( (dkAbstractAttrGroupDef)element ).getName(), tmpattr );
              }
            }
            // If attrName names a reference group, its synthetic entry is returned here; otherwise
            // control falls through to atn, which may hold a dotted member found above.
            attribute = ( CMBAttribute )_entityAttributes.get(
                                                              entityName+";"+attrName );
            if(attribute != null) {
              if(traceEnabled) {
                logSupport.fireCMBTraceExit(
                                            "CMBSchemaManagement.getEntityAttr(entityName, attrName)");
              }
              return attribute;
            }
          }
      }

      // A found definition is wrapped and cached under the requested name, so a dotted name is
      // cached in its dotted form.
      if(atn != null) {
        CMBAttribute attribute0 = new CMBAttribute(atn);
        _entityAttributes.put(entityName+";"+attrName, attribute0 );
        if(traceEnabled) {
          logSupport.fireCMBTraceExit(
                                      "CMBSchemaManagement.getEntityAttr(entityName, attrName)");
        }
        return attribute0;
      }
    }
    catch(RuntimeException rex) {
      throw rex;
    }
    catch(Exception e) {
      CMBException e2 = new CMBException(
                                         CMBResourceCenter.getMessageString(
                                                                            "MID_SERVER_ERROR")+
                                         ": "+e.getMessage(),
                                         12,e);
      
      if(traceEnabled) {
        logSupport.fireCMBTrace(e2);
        logSupport.fireCMBTraceExitAbnormal(
                                            "CMBSchemaManagement.getEntityAttr(entityName, attrName)",
                                            e2.getMessage());
      }
      errSupport.fireCMBException(e2);
      throw e2;
    }
    
    if(traceEnabled) {
      logSupport.fireCMBTraceExit(
                                  "CMBSchemaManagement.getEntityAttr(entityName, attrName)");
    }
    // Reached when neither an attribute nor a reference group matches; the caller gets null
    // instead of an exception.
    return null;
  }
  
  /** Return a list of all entity object for this connection. */
  public CMBEntity[] 
  getEntities() throws CMBException, CMBNoConnectionException
  {
    if(traceEnabled) {
      logSupport.fireCMBTraceEnter(
                                   "CMBSchemaManagement.getEntities()");
    }
    
    _validateConnection();
    
    try {
      // The object list is built once and reused regardless of cacheEnabled until clearSchemaCache
      // resets it to null.
      if(_entityObjectList == null) {
        // Names come from getEntityNames, so entities filtered out there are absent here and the
        // array follows that name order.
        String entityNames[] = getEntityNames();
        if(_entityList == null) {
          // _entityList is shared with _findEntity; whichever runs first fills it, and here an
          // 'ICM' datastore lists entities through its ICM definition.
          if(_ds.datastoreType().equals(
                                        "ICM")) {
            _entityList = ( (DKDatastoreDefICM)_ds.datastoreDef()
                            ).listEntities();
          }
          else {
            _entityList = _ds.datastoreDef().listEntities();
          }
        }
        if(entityNames != null) {
          _entityObjectList = new CMBEntity[entityNames.length];
          dkIterator iter = _entityList.createIterator();
          while(iter.more()) {
            dkEntityDef entity = (dkEntityDef)iter.next();
            // Each definition is placed at the index of its name; a name with no matching
            // top-level definition leaves a null slot.
            for(int i = 0;i < entityNames.length;i++) {
              if(entity.getName().equals(entityNames[i])) {
                _entityObjectList[i] = new CMBEntity(this,entity);
                break;
              }
            }
          }
        }
        else {
          _entityObjectList = new CMBEntity[0];
        }
      }
      
      if(traceEnabled) {
        logSupport.fireCMBTraceExit(
                                    "CMBSchemaManagement.getEntities()");
      }
      return _entityObjectList;
    }
    catch(DKException se1) {
      // DKException messages are used as they stand, without the server error prefix that other
      // getters add, and are not fired to exception listeners.
      CMBException ce1 = new CMBException(se1.getMessage(),
                                          12,se1);
      if(traceEnabled) {
        logSupport.fireCMBTrace(ce1);
        logSupport.fireCMBTraceExitAbnormal(
                                            "CMBSchemaManagement.getEntities()",
                                            ce1.getMessage());
      }
      throw ce1;
    }
    catch(RuntimeException cmbe2) {
      throw cmbe2;
    }
    catch(Exception e2) {
      CMBException cmbe3 = new CMBException(e2.getMessage(),
                                            12,e2);
      if(traceEnabled) {
        logSupport.fireCMBTrace(cmbe3);
        logSupport.fireCMBTraceExitAbnormal(
                                            "CMBSchemaManagement.getEntities()",
                                            cmbe3.getMessage());
      }
      throw cmbe3;
    }
  }
  
  /** Return the entity with the name specified.
   * @param String entityName
   */
  public CMBEntity 
  getEntity(String entityName) throws CMBException, CMBNoConnectionException
  {
    if(traceEnabled) {
      logSupport.fireCMBTraceEnter(
                                   "CMBSchemaManagement.getEntity(entityName)");
    }
    
    _validateConnection();
    
    try {
      // Lookup goes through _findEntity, so sub-entities and compound 'a;server;c' names are
      // accepted as well as top-level names.
      dkEntityDef entity = _findEntity(entityName);
      if(entity == null) {
        throw new IllegalArgumentException(
                                           CMBResourceCenter.
                                           getMessageString(
                                                            "MID_SCHEMA_ENTITY_NOT_DEFINED",
                                                            new String[] { entityName,
                                                                           _curServerName }));
      }
      if(traceEnabled) {
        logSupport.fireCMBTraceExit(
                                    "CMBSchemaManagement.getEntity(entityName)");
      }
      // A new CMBEntity is created on each call and given the current handle explicitly;
      // getEntities and getSubEntities build theirs without this step.
      CMBEntity eee = new CMBEntity(this,entity);
      eee.setDatastore(_ds);
      return eee;
    }
    catch(DKException se1) {
      CMBException ce1 = new CMBException(se1.getMessage(),
                                          12,se1);
      if(traceEnabled) {
        logSupport.fireCMBTrace(ce1);
        logSupport.fireCMBTraceExitAbnormal(
                                            "CMBSchemaManagement.getEntity(entityName)",
                                            ce1.getMessage());
      }
      throw ce1;
    }
    catch(RuntimeException cmbe2) {
      throw cmbe2;
    }
    catch(Exception e2) {
      CMBException cmbe3 = new CMBException(e2.getMessage(),
                                            12,e2);
      if(traceEnabled) {
        logSupport.fireCMBTrace(cmbe3);
        logSupport.fireCMBTraceExitAbnormal(
                                            "CMBSchemaManagement.getEntity(entityName)",
                                            cmbe3.getMessage());
      }
      throw cmbe3;
    }
  }
  
  /** Determines whether the entity has member entities.
   * @param entityName
   */
  public boolean 
  hasSubEntities(String entityName) throws CMBException
  {
    boolean hasSubEntity = false;
    
    // A null name returns false without a lookup.
    if(entityName == null) {
      return false;
    }
    
    try {
      // Unlike getEntity, no connection check runs first; an unknown name throws
      // IllegalArgumentException.
      dkEntityDef entityObj0 = _findEntity(entityName);
      if(entityObj0 == null) {
        throw new IllegalArgumentException(
                                           CMBResourceCenter.
                                           getMessageString(
                                                            "MID_SCHEMA_ENTITY_NOT_DEFINED",
                                                            new String[] { entityName,
                                                                           _curServerName }));
      }
      
      hasSubEntity = hasSubEntities(entityObj0);
    }
    catch(RuntimeException cmbe1) {
      throw cmbe1;
    }
    catch(Exception e1) {
      CMBException e2 = new CMBException(e1.getMessage(),
                                         12,e1);
      
      if(traceEnabled) {
        logSupport.fireCMBTrace(e2);
        logSupport.fireCMBTraceExitAbnormal(
                                            "CMBSchemaManagement.hasSubEntities(entityName)",
                                            e2.getMessage());
      }
      errSupport.fireCMBException(e2);
      throw e2;
    }
    return hasSubEntity;
  }
  
  /**
   * Returns an array of subentities, if any, for the specified entity.
   * @param entityName 
   */
  public CMBEntity[] 
  getSubEntities(String entityName) throws CMBException
  {
    if(traceEnabled) {
      logSupport.fireCMBTraceEnter(
                                   "CMBSchemaManagement.getSubEntities(entityName)");
    }
    dkEntityDef entity;
    CMBEntity entityArray[] = null;
    try {
      entity = _findEntity(entityName);
      if(entity == null) {
        throw new IllegalArgumentException(
                                           CMBResourceCenter.
                                           getMessageString(
                                                            "MID_SCHEMA_ENTITY_NOT_DEFINED",
                                                            new String[] { entityName,
                                                                           _curServerName }));
      }
      // Only direct sub-entities are returned, in iterator order; deeper levels are not flattened
      // into the result.
      if(!entity.hasSubEntities()) {
        return new CMBEntity[0];
      }
      else {
        // A DKUsageError from these calls is answered with an empty array instead of an exception.
        dkCollection subEntityList = entity.listSubEntities();
        dkIterator iter = subEntityList.createIterator();
        dkEntityDef entityObj;
        // The array is sized from cardinality and the loop fills one slot per item the iterator
        // yields.
        entityArray = new CMBEntity[subEntityList.cardinality()];
        int count = 0;
        while(iter.more()) {
          entityObj = (dkEntityDef)iter.next();
          entityArray[count] = new CMBEntity(this,entityObj);
          count++;
        }
      }
      
      if(traceEnabled) {
        logSupport.fireCMBTraceExit(
                                    "CMBSchemaManagement.getSubEntities(entityName)");
      }
      return entityArray;
    }
    catch(DKUsageError kke) {
      //if subentities not supported
      return (new CMBEntity[0]);
    }
    
    catch(DKException se1) {
      CMBException ce1 = new CMBException(se1.getMessage(),
                                          12,se1);
      if(traceEnabled) {
        logSupport.fireCMBTrace(ce1);
        logSupport.fireCMBTraceExitAbnormal(
                                            "CMBSchemaManagement.getSubEntities(entityName)",
                                            ce1.getMessage());
      }
      throw ce1;
    }
    catch(RuntimeException cmbe1) {
      throw cmbe1;
    }
    catch(Exception e1) {
      CMBException ce1 = new CMBException(e1.getMessage(),
                                          12,e1);
      if(traceEnabled) {
        logSupport.fireCMBTrace(ce1);
        logSupport.fireCMBTraceExitAbnormal(
                                            "CMBSchemaManagement.getSubEntities(entityName)",
                                            ce1.getMessage());
      }
      throw ce1;
    }
  }
  
  //
  //SEARCHTEMPLATE OBJECT METHODS
  
  /** Various getSearchTemplate methods.  */
  public CMBSearchTemplate[] 
  getSearchTemplate() throws CMBNoConnectionException, CMBException
  {
	  // Returns the same array as getSearchTemplates.
	  return getSearchTemplates();
  }

  public CMBSearchTemplate[] 
  getSearchTemplates() throws CMBNoConnectionException, CMBException
  {
    CMBSearchTemplate[] templateList = null;
    String templateName[] = null;
    if(traceEnabled) {
      logSupport.fireCMBTraceEnter(
                                   "CMBSchemaManagement.getSearchTemplate()");
    }
    
    _validateConnection();
    if(_ds == null) {
      _getDatastoreHandle();
    }
    // With caching on and a filled map, only templates missing from it are fetched by name;
    // otherwise the full list is read from the server into the map.
    if(cacheEnabled && searchTemplate.size() != 0) {
      templateName = getSearchTemplateName();
      for(int i = 0;i < templateName.length;i++) {
        if(searchTemplate.get(templateName[i]) == null) {
          // Each missing name costs one getSearchTemplate(name) call, which stores the template in
          // the map itself before this put repeats it.
          CMBSearchTemplate sTemp = getSearchTemplate(
                                                      templateName[i]);
          searchTemplate.put(templateName[i],sTemp);
        }
      }
    }
    else {
      // Without a handle this path throws a CMBException with code 7 rather than returning an
      // empty list.
      if(_ds == null) {
        CMBException cmbe1 = new CMBException(CMBResourceCenter.
                                              getMessageString(
                                                               "MID_METHOD_NOT_SUPPORTED"),
                                              7);
        if(traceEnabled) {
          logSupport.fireCMBTrace(cmbe1);
          logSupport.fireCMBTraceExitAbnormal(
                                              "CMBSchemaManagement.getSearchTemplate()",
                                              cmbe1.
                                              getMessage());
        }
        throw cmbe1;
      }
      else {
        try {
          //get the list of search templates
          dkCollection searchList = _ds.datastoreDef().
            listSearchTemplates();
          // A null template list returns an empty array and leaves the map unchanged.
          if(searchList == null) {
            if(traceEnabled) {
              logSupport.fireCMBTraceExit(
                                          "CMBSchemaManagement.getSearchTemplate()");
            }
            return(new CMBSearchTemplate[0]);
          }
          int size = searchList.cardinality();
          
          //Get cardinality & make iter
          dkIterator iterSearchTemplateList = searchList.
            createIterator();
          
          int count = 0;
          if(traceEnabled) {
            logSupport.fireCMBTraceDebug(
                                         "CMBSchemaManagement.getSearchTemplate()",
                                         ""+size+
                                         " templates");
          }
          // The count limit mirrors the cardinality, although count is not advanced inside this
          // loop.
          while(iterSearchTemplateList.more() && count < size) {
            // iter the return value, get objects
            // and populate the search templates
            
            dkSearchTemplate mysearch = (dkSearchTemplate)
              iterSearchTemplateList.
              next();
            CMBSearchTemplate st = new CMBSearchTemplate();
            st.setTemplate(mysearch);
            st.setName(mysearch.getName());
            st.setConnection(connBean);
            // Templates are stored by name even when caching is off, so the map always feeds the
            // result array built below.
            searchTemplate.put(st.getName(),st);
            
          }
        }
        catch(DKUsageError sdke) {
          //This datastore type does not support 
          //listSearchTemplates.
          CMBException cmbe1 = new CMBException(CMBResourceCenter.
                                                getMessageString(
                                                                 "MID_METHOD_NOT_SUPPORTED"),
                                                7);
          if(traceEnabled) {
            logSupport.fireCMBTrace(cmbe1);
            logSupport.fireCMBTraceExitAbnormal(
                                                "CMBSchemaManagement.getSearchTemplate()",
                                                cmbe1.
                                                getMessage());
          }
          throw cmbe1;
        }
        catch(RuntimeException e1) {
          throw e1;
        }
        catch(Exception e2) {
          CMBException ce2 = new CMBException(e2.getMessage(),
                                              12,e2);
          if(traceEnabled) {
            logSupport.fireCMBTrace(ce2);
            logSupport.fireCMBTraceExitAbnormal(
                                                "CMBSchemaManagement.getSearchTemplate()",
                                                ce2.getMessage());
          }
          throw ce2;
        }
      }
    }
    // The result follows the order of getSearchTemplateName and pairs the i-th name with its map
    // entry; a name with no entry gives a null slot.
    templateName = getSearchTemplateName();
    templateList = new CMBSearchTemplate[searchTemplate.size()];
    for(int i = 0;i < searchTemplate.size();i++) {
      templateList[i] = (CMBSearchTemplate)
        searchTemplate.get(templateName[i]);
    }
    
    if(traceEnabled) {
      logSupport.fireCMBTraceExit(
                                  "CMBSchemaManagement.getSearchTemplate()");
    }
    return templateList;
  }
  
  /** Get a working search template with the index specified.
   * @param <code>index</code> int an index in an array of search templates-for-the-datastore
   */
  public CMBSearchTemplate 
  getSearchTemplate(int index)
    throws CMBNoConnectionException, CMBException,ArrayIndexOutOfBoundsException
  {
    String templateName[] = null;
    if(traceEnabled) {
      logSupport.fireCMBTraceEnter(
                                   "CMBSchemaManagement.getSearchTemplate(index)");
    }
    
    _validateConnection();
    
    if(traceEnabled) {
      logSupport.fireCMBTraceDebug(
                                   "CMBSchemaManagement.getSearchTemplate(index)",
                                   "index="+index);
    }
    
    CMBSearchTemplate object = null;
    templateName = getSearchTemplateName();
    // Bounds are checked here so the exception is also reported to the trace and exception
    // listeners before being thrown; indices 0 to length-1 are valid.
    if(index < 0 || index >= templateName.length) {
      ArrayIndexOutOfBoundsException ex = 
        new ArrayIndexOutOfBoundsException();
      if(traceEnabled) {
        logSupport.fireCMBTrace(ex);
        logSupport.fireCMBTraceExitAbnormal(
                                            "CMBSchemaManagement.getSearchTemplate(index)",
                                            ex.getMessage());
      }
      errSupport.fireCMBException(ex);
      throw ex;
    }
    else {
      object = null;
      // With caching off the map is skipped and the template is fetched by name from the server
      // every time.
      if(cacheEnabled) { //get the object from the cache
        object = (CMBSearchTemplate)searchTemplate.
          get(templateName[index]);
      }
      if(object == null) {
        //not cached: get it from the server
        object = getSearchTemplate(templateName[index]);
      }
      if(traceEnabled) {
        logSupport.fireCMBTraceExit(
                                    "CMBSchemaManagement.getSearchTemplate(index)");
      }
      return object;
    }
  }
  
  /** Get a working search template called the name specified.
   * @param <code>String templateName</code> the name of a search template with the datastore
   */
  public CMBSearchTemplate 
  getSearchTemplate(String templateName)
    throws CMBNoConnectionException, CMBException
  {
    if(traceEnabled) {
      logSupport.fireCMBTraceEnter(
                                   "CMBSchemaManagement.getSearchTemplate(name)");
    }
    // A null or empty name is rejected before the connection check, with a CMBException that
    // carries no error code.
    if(templateName == null || templateName.length() == 0) {
      CMBException e = new CMBException(
                                        CMBResourceCenter.getMessageString(
                                                                           "MID_TEMPLATE_NAME_INVALID"));
      if(traceEnabled) {
        logSupport.fireCMBTrace(e);
        logSupport.fireCMBTraceExitAbnormal(
                                            "CMBSchemaManagement.getSearchTemplate(name)",
                                            e.getMessage());
      }
      errSupport.fireCMBException(e);
      throw e;
    }
    _validateConnection();
    
    if(traceEnabled) {
      logSupport.fireCMBTraceDebug(
                                   "CMBSchemaManagement.getSearchTemplate(name)",
                                   "template name="+templateName);
    }
    
    CMBSearchTemplate object = null;
    // With caching on, a template found in the map is returned without touching the server.
    if(cacheEnabled) { //get the object from the cache
      object = (CMBSearchTemplate)searchTemplate.
        get(templateName);
    }
    if(object == null) {
      //not cached: get it from the server
      if(_ds == null) {
        _getDatastoreHandle();
      }
      // If no handle can be obtained the method returns null instead of throwing.
      if(_ds == null) {
        if(traceEnabled) {
          logSupport.fireCMBTraceExit(
                                      "CMBSchemaManagement.getSearchTemplate(name)");
        }
        return null;
      }
      dkSearchTemplate mysearch = null;
      
      // Get the search templates
      dkCollection searchList = null;
      
      try {
        // Federated datastores look the template up directly by name; others list every template
        // and scan for an exact, case-sensitive name match.
        if(_ds instanceof dkFederation) {
          mysearch = ( (dkFederation)_ds ).
            getSearchTemplate(templateName);
        }
        else {
          
          searchList = _ds.datastoreDef().listSearchTemplates();
          if(searchList != null) {
          
          int size = searchList.cardinality();
          
          //Get cardinality & make iter
          dkIterator iterSearchTemplateList = searchList.
            createIterator();
          
          // The scan stops at the first matching template; a null list leaves mysearch null.
          while(iterSearchTemplateList.more() && mysearch == null) {
            // iter the return value, get objects
            // and look for the template by name
            
            dkSearchTemplate mysearch0 = 
              (dkSearchTemplate)iterSearchTemplateList.next();
            if(mysearch0.getName().equals(templateName)) {
              mysearch = mysearch0;
            }
          }
          }
        }
      }
      catch(DKException se1) {
        CMBException ce1 = new CMBException(se1.getMessage(),
                                            12,se1);
        if(traceEnabled) {
          logSupport.fireCMBTrace(ce1);
          logSupport.fireCMBTraceExitAbnormal(
                                              "CMBSchemaManagement.getSearchTemplate(name)",
                                              ce1.
                                              getMessage());
        }
        throw ce1;
      }
      catch(RuntimeException cmbe2) {
        throw cmbe2;
      }
      catch(Exception e2) {
        CMBException cmbe3 = new CMBException(e2.getMessage(),
                                              12,e2);
        if(traceEnabled) {
          logSupport.fireCMBTrace(cmbe3);
          logSupport.fireCMBTraceExitAbnormal(
                                              "CMBSchemaManagement.getSearchTemplate(name)",
                                              cmbe3.
                                              getMessage());
        }
        throw cmbe3;
      }
      
      // A template that cannot be found raises IllegalArgumentException naming the template and
      // the current server.
      if(mysearch == null) {
        throw new IllegalArgumentException(
                                           CMBResourceCenter.
                                           getMessageString(
                                                            "MID_SCHEMA_TEMPLATE_NOT_DEFINED",
                                                            new String[] { templateName,
                                                                           _curServerName }));
      }
      
      if(mysearch != null) {
        object = new CMBSearchTemplate();
        object.setTemplate(mysearch);
        object.setName(mysearch.getName());
        object.setConnection(connBean);
        // A new template object is cached under the requested name only when caching is on.
        if(cacheEnabled) { // new template obj
          searchTemplate.put(templateName,object);
        }
      }
    }
    if(traceEnabled) {
      logSupport.fireCMBTraceExit(
                                  "CMBSchemaManagement.getSearchTemplate(name)");
    }
    
    return object;
  }
  
  //
  //CONVENIENCE METHODS
  
  /** Return the current server name. */
  public String 
  getCurrentServerName()
  {
    // Initially null; this value may change on a setCurrentServer
    // method call.
    return _curServerName;
  }
  
  /** When instantiated the server type is set to "Fed".
   * This may be used to verify that the specified server type
   * is the type appropriate for the application.
   */
  public String 
  getCurrentServerType() {
    return _curServerType;
  }
  
  /** Set the working server name. */
  public void 
  setCurrentServer(String name,String type)
  {
    // _curServerName starts as null, so a call made before any connection or setConnection sets a
    // name throws NullPointerException here.
    if(_curServerName.equals(name) && _curServerType.equals(type)) {
      return;
    }
    
    _curServerName = name;
    _curServerType = type;
    // Clearing runs after the name and type change but before _ds is replaced, so for an 'ICM'
    // type the definition cache of the handle still held is cleared.
    clearSchemaCache();
    try {
      // A CMBException from fetching the new handle is rethrown unchecked with only its message,
      // because this setter declares no checked exceptions.
      _getDatastoreHandle();
    }
    catch(CMBException cex) {
      throw new RuntimeException(cex.getMessage());
    }
  }
  
  /**Get a Properties object describing the Mime2App settings for the current
   * datastore. Only supported for a federated datastore.
   *
   * @return Properties mimetype and "mime2app string" (as viewed by mime2app)
   * for mimetypes on the server
   */
  public Properties getDefaultMime2App() throws CMBException {
    if(traceEnabled) {
      logSupport.fireCMBTraceEnter(
                                   "CMBSchemaManagement.getDefaultMime2App()");
    }
    // The handle is fetched again on every call, not only when it is null.
    _getDatastoreHandle();
    
    //getDefaultMime2App only works with federated systems
    if( !( _ds instanceof dkFederation ) ) {
      CMBException e = new CMBException(
                                        CMBResourceCenter.getMessageString(
                                                                           "MID_METHOD_NOT_SUPPORTED"),
                                        7);
      if(traceEnabled) {
        logSupport.fireCMBTrace(e);
        logSupport.fireCMBTraceExitAbnormal(
                                            "CMBSchemaManagement.getDefaultMime2App()",
                                            e.getMessage());
      }
      errSupport.fireCMBException(e);
      throw e;
    }
    
    String appstring = "";
    Properties p = null;
    try {
      DKDatastoreAdminFed admin = 
        (DKDatastoreAdminFed)_ds.
        datastoreDef().
        datastoreAdmin();
      
      // 1 get the mimetype manager
      // 2 get collection of mime2apps
      // 3 write out info associated with each
      dkIterator iter;
      // The chain goes admin object, mime type manager, list of mime-to-application entries,
      // iterator.
      iter = admin.mimetypeManagement().listMime2Apps().createIterator();
      p = new Properties();

      while(iter.more()) {
        DKMime2AppFed line = (DKMime2AppFed)iter.next();
        // Each mime type gets 'a=' and the application, then ' ' plus options, ' x=' plus the
        // extension and ' args=yes' when present; application 'view', extension 'txt' and
        // content-as-argument give 'a=view x=txt args=yes'.
        appstring = "a="+line.getApplication();
        String applOptions = line.getApplOptions();
        if( applOptions != null && applOptions.length() > 0 ) {
          appstring += (" "+applOptions);
        }
        String extension = line.getExtension();
        if( extension != null && extension.length() > 0 ) {
          appstring += (" x="+extension);
        }
        boolean var = line.isUseContentAsArg();
        if(var) {
          appstring += " args=yes";
        }
        // Properties holds one value per mime type, so a later entry for the same type replaces an
        // earlier one.
        p.put(line.getMimeType(),appstring);
        logSupport.fireCMBTraceDebug(
                                     "CMBCSchemaManagement.getDefaultMime2App()",""+"Mime Type="+line.
                                     getMimeType()+";"+
                                     "App String="+appstring);
      }
      if(traceEnabled) {
        logSupport.fireCMBTraceExit(
                                    "CMBSchemaManagement.getDefaultMime2App()");
      }
    }
    catch(RuntimeException e) {
      throw e;
    }
    catch(Exception e0) {
      CMBException e1 = new CMBException(
                                         CMBResourceCenter.getMessageString(
                                                                            "MID_SERVER_ERROR")+
                                         ": "+e0.getMessage(),
                                         12,e0);
      
      if(traceEnabled) {
        logSupport.fireCMBTrace(e1);
        logSupport.fireCMBTraceExitAbnormal(
                                            "CMBSchemaManagement.getDefaultMime2App()",
                                            e1.getMessage());
      }
      errSupport.fireCMBException(e1);
      throw e1;
    }
    return p;
  } //end of getDefaultMime2App

  // Get the names of all mime types defined on an ICM server
  public String[]
  getMimeTypeNames()
    throws CMBException
  {
    String mimeTypeNames[];
    _getDatastoreHandle();
    String serverType = "";
    // If reading the type fails it stays empty, which then falls into the invalid server type
    // exception below.
    try {
      serverType = _ds.datastoreType();
    }
    catch (Exception se) {
      // ignore
    }
    // Only 'ICM' is accepted; any other type throws a CMBException without an error code.
    if(!serverType.equals("ICM")) {
      throw new CMBException(
                             CMBResourceCenter.getMessageString(
                                                                "MID_INVALID_SERVER_TYPE"));
    }
    try {
      DKMimeTypeMgmtICM mimeMgr = new DKMimeTypeMgmtICM(_ds);
      dkCollection c = mimeMgr.listMimeTypes();
      mimeTypeNames = new String[c.cardinality()];
      dkIterator iter = c.createIterator();
      int i = 0;
      while(iter.more()) {
        // Names are read with getName, whereas getMimeTypes reads getMimeType from the same kind
        // of definition.
        mimeTypeNames[i++] = ((DKMimeTypeDefICM)iter.next()).getName();
      }
      return mimeTypeNames;
    }
    catch (Exception e) {
      throw new CMBException(
                             CMBResourceCenter.getMessageString(
                                                                "MID_SERVER_ERROR"),
                             12,
                             e);
    }
  }
  
  /** Get the mime types defined on an ICM or DL server.
   */
  public String[]
  getMimeTypes() throws CMBException
  {
    _getDatastoreHandle();
    String serverType = "";
    try {
      serverType = _ds.datastoreType();
    }
    catch (Exception se) {
      // ignore
    }
    String arr[] = null;
    // 'ICM' lists mime type definitions, 'DL' collects types from content definitions, and any
    // other type, including an unreadable one, throws a CMBException.
    if(serverType.equals("ICM")) {
      // ICM datastore
      try {
        DKMimeTypeMgmtICM mimeMgr = new DKMimeTypeMgmtICM(_ds);
        dkCollection c = mimeMgr.listMimeTypes();
        arr = new String[c.cardinality()];
        dkIterator iter = c.createIterator();
        int i = 0;
        while(iter.more()) {
          arr[i++] = ((DKMimeTypeDefICM)iter.next()).getMimeType();
        }
      }
      catch (Exception e) {
        throw new CMBException(
                               CMBResourceCenter.getMessageString(
                                                                  "MID_SERVER_ERROR"),
                               12,
                               e);
      }
    }
    else {
      if(serverType.equals("DL")){
        // this server is a simple DL server
        try {
          // The content definitions are listed through a new DL admin object built on the current
          // handle, and the collection is cast to the sequential kind.
          DKSequentialCollection c = 
            (DKSequentialCollection)(new DKDatastoreAdminDL(_ds)
                                     ).listContentDef();

          // a Hashtable keeps each mime type only once
          Hashtable table = new Hashtable(10);

          dkIterator iter = c.createIterator();
          int i = 0;
          while(iter.more()) {
            DKContentDefDL cDef = (DKContentDefDL)iter.next();
            // ignore empty mimetype string
            String mt = cDef.getMimeType();
            
            // A null mime type from a content definition would throw here and be wrapped as a
            // server error with code 12.
            if(mt.length() != 0)
              table.put(mt, mt);
            i++;
          }
          // The output order follows the Hashtable's internal order, not the order the server
          // listed the definitions.
          arr = (String[])table.values().toArray(new String[table.size()]);
        }
        catch (Exception e) {
          throw new CMBException(
                                 CMBResourceCenter.getMessageString(
                                                                    "MID_SERVER_ERROR"),
                                 12,
                                 e);
        }
      }
      else {
        throw new CMBException(
                               CMBResourceCenter.getMessageString(
                                                                  "MID_INVALID_SERVER_TYPE"));
      }
    }
    return arr;
  }

  
  // returns the name of the parent entity, or null if it cannot be read
  public String getParentEntityName(String entityName) {
    dkEntityDef entity;
    String pName = null;
    
    try {
      
      entity = _findEntity(entityName);
      if (entity == null) {
        throw new IllegalArgumentException(
                                           CMBResourceCenter.
                                           getMessageString(
                                                            "MID_SCHEMA_ENTITY_NOT_DEFINED",
                                                            new String[] { entityName,
                                                                           _curServerName }));
      }
      // An unknown name is not treated as unreadable: it throws IllegalArgumentException, which
      // the runtime catch rethrows, while checked failures leave null.
      pName = entity.getParentEntityName();
    }
    catch (RuntimeException e) {
      throw e;
    }
    catch (Exception e) {
    }
    return pName;
  }  
  
  
  // returns a boolean value that is true if an entity is text searchable
  public boolean isEntityTextSearchable(String entityName)
  {
    dkEntityDef entity;
    boolean textSearchable = false;
    try {
      entity= _findEntity(entityName);
      if (entity == null)
      {
        throw new IllegalArgumentException(
					   CMBResourceCenter.
					   getMessageString(
							    "MID_SCHEMA_ENTITY_NOT_DEFINED",
							    new String[] { entityName,
									   _curServerName }));
      }
      // Checked failures leave false, so false can mean either not searchable or not readable; an
      // unknown name still throws IllegalArgumentException.
      textSearchable = entity.isTextSearchable();
    }
    catch (RuntimeException e) {
      throw e;
    }
    catch (Exception e) {
    }
    return textSearchable;
  }

  // returns the type of an entity, or 0 if it cannot be read
  public short getEntityType(String entityName)
  {
    dkEntityDef entity;
    short typeId = 0;
    try {
      entity= _findEntity(entityName);
      if (entity == null)
      {
        throw new IllegalArgumentException(
					   CMBResourceCenter.
					   getMessageString(
							    "MID_SCHEMA_ENTITY_NOT_DEFINED",
							    new String[] { entityName,
									   _curServerName }));
      }
      // Checked failures leave 0, so callers cannot tell an unreadable type from a type of 0; an
      // unknown name throws IllegalArgumentException.
      typeId = entity.getType();
    }
    catch (RuntimeException e) {
      throw e;
    }
    catch (Exception e) {
    }
    return typeId;
  }

  //
  // PUBLIC METHODS END
  //

  //
  // GETTER/SETTER METHODS 
  //

  public CMBSchemaReplyEvent getSchemaReplyEvent(){ return schemaReplyEvent; }
  /**
   * Both getters return the last event held by the support objects, not a new one.
   */
  public CMBTraceEvent getTraceEvent(){return logSupport.getEvent();}
  public CMBExceptionEvent getExceptionEvent(){ return errSupport.getEvent();}
  
  //
  // GETTER/SETTER METHODS END 
  //

  //
  // PRIVATE METHODS
  //

  // Get a handle to the datastore
  private void 
  _getDatastoreHandle() throws CMBException
  {
    // When the current type equals the connection's type the connection's default datastore is
    // used; otherwise connBean is asked for a handle to _curServerName of _curServerType. connBean
    // must be set, or this throws NullPointerException.
    if(_curServerType.equals(connBean.getDsType())) {
      _ds = connBean.getDatastore();
    }
    else {
      _ds = connBean.getDatastore(_curServerName,_curServerType);
    }
  }
  
  private void _validateConnection() 
    throws CMBNoConnectionException {
    // A failed check is reported to the trace when enabled and to the exception listeners before
    // the exception is thrown.
    if( !connBean.isConnected() ) {
      String msg = PBaseUtil.getNoConnectionMsgString(connBean);
      CMBNoConnectionException e = new CMBNoConnectionException(msg);
      if(traceEnabled) {
        logSupport.fireCMBTrace(e);
      }
      errSupport.fireCMBException(e);
      throw e;
    }
  }

  // retrieveEntity for ICM datastore
  DKItemTypeDefICM retrieveEntity (int id) throws CMBException {
    // The handle's definition is cast to the ICM kind; a failed cast, like any other failure here,
    // becomes a CMBException with code 12 and the original as cause.
    try {
      DKDatastoreDefICM dfDS = (DKDatastoreDefICM)_ds.datastoreDef();
      return (DKItemTypeDefICM)dfDS.retrieveEntity(id);
    } catch (Exception e) {
      throw new CMBException(
          CMBResourceCenter.getMessageString("MID_SERVER_ERROR"),
          12, e);
    }
  }


  // find entity; a name of the form name1;server;name3 selects name3 on the current server, else name1
  
  private dkEntityDef 
  _findEntity(String entityN) throws Exception
  {
    String entityName=entityN;
    StringTokenizer st = new StringTokenizer(entityName,String.valueOf(';'));
    String name1 = "";
    String name2 = "";
    String name3 = "";
    
    // Names without ';' are used as they stand; with ';', for example 'A;srv1;B' selects 'B' when
    // the current server is 'srv1' and 'A' otherwise.
    if(entityName.indexOf(";") != -1) {
      if(st.hasMoreTokens()) {
        name1 = st.nextToken();
      }
      if(st.hasMoreTokens()) {
        name2 = st.nextToken();
      }
      if(st.hasMoreTokens()) {
        name3 = st.nextToken();
      }
      
      if(_curServerName.equals(name2)) {
        entityName = name3;
      }
      else {
        entityName = name1;
      }
    }
    
    // The top-level list is read once and kept until clearSchemaCache regardless of cacheEnabled;
    // it comes from the handle's definition without the ICM cast used in getEntities.
    if(_entityList == null) {
      _entityList = _ds.datastoreDef().listEntities();
    }
    
    // Top-level names are searched first, so a top-level entity wins over a sub-entity with the
    // same name.
    dkIterator iter = _entityList.createIterator();
    while(iter.more()) {
      dkEntityDef entity = (dkEntityDef)iter.next();
      if(entity.getName().equals(entityName)) {
        if(traceEnabled) {
          logSupport.fireCMBTraceDebug(
                                       "CMBCSchemaManagement._findEntity(entityName)",
                                       ""+
                                       "Entity "+
                                       entityName+
                                       " found.");
        }
        return entity;
      }
    }
    
    // Only when no top-level name matches is each entity tree searched for a sub-entity, in list
    // order.
    iter = _entityList.createIterator();
    while(iter.more()) {
      dkEntityDef entity = (dkEntityDef)iter.next();
      dkEntityDef sent = _findSubEntity(entityName,entity);
      if(sent != null) {
        if(traceEnabled) {
          logSupport.fireCMBTraceDebug(
                                       "CMBCSchemaManagement._findEntity(entityName)",
                                       ""+
                                       "SubEntity "+
                                       entityName+
                                       " found.");
        }
        return sent;
      }
    }
    
    if(traceEnabled) {
      logSupport.fireCMBTraceDebug(
                                   "CMBCSchemaManagement._findEntity(entityName)",
                                   ""+
                                   "Entity "+
                                   entityName+
                                   " not found.");
    }
    // Null means not found; every caller turns it into IllegalArgumentException.
    return null;
  }

  private dkEntityDef
  _findSubEntity(String entityName, dkEntityDef entity) throws Exception
  {
    // All direct children are compared before recursing into any of them, so within one subtree a
    // shallower match is found first.
    if(entity.hasSubEntities()) {
      dkCollection subEntityList = entity.listSubEntities();
      dkIterator iter;
      dkEntityDef entityObj;
      iter = subEntityList.createIterator();
      while(iter.more()) {
        entityObj = (dkEntityDef)iter.next();
        if(entityObj.getName().equals(entityName)) {
          return entityObj;
        }
      }
      
      // The second pass recurses child by child and returns the first match found anywhere below.
      iter = subEntityList.createIterator();
      while(iter.more()) {
        entityObj = (dkEntityDef)iter.next();
        dkEntityDef sent = _findSubEntity(entityName,entityObj);
        if(sent != null) {
          return sent;
        }
      }
    }
    return null;
  }
  
  boolean
  hasSubEntities(dkEntityDef entity) throws CMBException
  {
    boolean hasSubEntity = false;
    try {
      // The datastore check is wrapped so DKException and other checked failures surface as a
      // CMBException with code 12.
      hasSubEntity = (boolean)entity.hasSubEntities();
    }
    catch(DKException se1) {
      CMBException ce1 = new CMBException(se1.getMessage(),
                                          12,se1);
      if(traceEnabled) {
        logSupport.fireCMBTrace(ce1);
        logSupport.fireCMBTraceExitAbnormal(
                                            "CMBSchemaManagement.hasSubEntities(entity)",
                                            ce1.
                                            getMessage());
      }
      throw ce1;
    }
    catch(RuntimeException cmbe1) {
      throw cmbe1;
    }
    catch(Exception e1) {
      CMBException ce1 = new CMBException(e1.getMessage(),
                                          12,e1);
      
      if(traceEnabled) {
        logSupport.fireCMBTrace(ce1);
        logSupport.fireCMBTraceExitAbnormal(
                                            "CMBSchemaManagement.hasSubEntities(entity)",
                                            ce1.
                                            getMessage());
      }
      throw ce1;
    }
    return hasSubEntity;
  }
  
  //Serialization-Bean customizer
  private void 
  fireCMBSchemaReply(CMBSchemaReplyEvent evt)
  {
    // thread-safe invocation on a copy of the listener list
    schemaReplyEvent = evt; // set as instance variable.
    // Listeners are called on a clone taken under the bean's lock, so adding or removing listeners
    // during delivery affects only later events.
    Vector listeners;
    synchronized(this) {
      listeners = (Vector)listenerVector.clone();
    }
    int size = listeners.size();
    CMBSchemaReplyListener listener = null;
    for(int i = 0;i < size;i++) {
      listener = (CMBSchemaReplyListener)listeners.elementAt(i);
      listener.onCMBSchemaReply(evt);
    }
    listener = null;
  }
  
  private void 
  fireCMBSchemaReply(int replyId,int ok)
  {
    // Each overload wraps its payload in a CMBSchemaReplyEvent with this bean as source: an int
    // status, a String array, or an exception.
    fireCMBSchemaReply(new CMBSchemaReplyEvent(this,replyId,ok));
  }
  
  private void 
  fireCMBSchemaReply(int replyId,String values[])
  {
    fireCMBSchemaReply(new CMBSchemaReplyEvent(this,replyId,values));
  }
  
  private void 
  fireCMBSchemaReply(int replyId,Exception e)
  {
    fireCMBSchemaReply(new CMBSchemaReplyEvent(this,replyId,e));
  }
  
  private void writeObject(ObjectOutputStream out) throws IOException
  {
    if(traceEnabled) {
      logSupport.fireCMBTraceEnter(
                                   "CMBSchemaManagement.writeObject(stream)");
    }
    // Default fields go first; transient fields such as listenerVector, _ds, _curEntDef and
    // schemaReplyEvent are skipped.
    out.defaultWriteObject(); //standard Serialization
    Vector listeners = null;
    synchronized(this) {
      if(listenerVector.size() > 0) {
        listeners = (Vector)listenerVector.clone();
      }
    }
    if(listeners != null) {
      int size = listeners.size();
      CMBSchemaReplyListener listener = null;
      for(int i = 0;i < size;i++) {
        listener = (CMBSchemaReplyListener)listeners.elementAt(i);
        // Listeners that are not serializable are left out of the stream and are absent after
        // reading.
        if(listener instanceof java.io.Serializable) {
          out.writeObject(listener);
        }
      }
    }
    // The null written last ends the listener sequence that readObject reads until it meets null.
    out.writeObject(null);
    if(traceEnabled) {
      logSupport.fireCMBTraceExit(
                                  "CMBSchemaManagement.writeObject(stream)");
    }
  }
  
  private void readObject(ObjectInputStream in) throws Exception
  {
    if(traceEnabled) {
      logSupport.fireCMBTraceEnter(
                                   "CMBSchemaManagement.readObject(stream)");
    }
    // Transient fields are reset before the default fields are read, so the listener vector exists
    // when the loop below fills it.
    listenerVector = new Vector(); //init listeners
    _curEntDef = null; //init _curEntDef
    in.defaultReadObject(); //standard Serialization
    Object ref;
    // Each object up to the null marker must be a CMBSchemaReplyListener, or the cast throws
    // ClassCastException.
    while((ref = in.readObject()) != null) {
      listenerVector.addElement( (CMBSchemaReplyListener)ref);
    }
    // A new handle is fetched from the deserialized connBean before the caches are cleared,
    // because clearSchemaCache may use the handle for 'ICM' servers.
    _getDatastoreHandle();
    clearSchemaCache();
    if(traceEnabled) {
      logSupport.fireCMBTraceExit(
                                  "CMBSchemaManagement.readObject(stream)");
    }
  }
  //
  // PRIVATE METHODS END
  //

  //
  // DATA MEMBER DECLARATIONS 
  //

  private static final String copyright = 
    "Example Corp Confidential\n" +
    "OCO Source Materials\n\n" +
    "Example Corp Enterprise Information Portal " +
    " for Multiplatforms V8.1 " +
    " (program number 5724-B43)\n" +
    "(c ) Copyright Example Corp. 1998,2002.\n\n" +
    "The source code for this program is not published or otherwise divested of its trade secrets, \n" +
    "irrespective of what has been deposited with the U.S. Copyright Office.\n";

  //
  // DATA MEMBER DECLARATIONS END 
  //

}
