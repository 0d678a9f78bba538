/*
 * Wraps a native image-search library behind the generic datastore interface, so Java callers can
 * connect, manage databases, catalogs, features, users and servers, run image queries and queue
 * images for indexing. Construction loads the native library and gives a single PConnectRecordQBIC
 * the API entry structure; every later native call is passed that same record and reports its
 * outcome through the record's return code, which the Java wrapper turns into a
 * DKDatastoreAccessError. Most calls need a prior connect, and catalog-level calls also need the
 * record's handle to be nonzero, which disconnect resets to zero. Options and named extensions
 * live in two key-indexed collections shared by the getters and setters, and destroy tears
 * everything down once.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKConstantDL;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKDatastoreDefQBIC;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKImageQuery;
import com.ibm.mm.sdk.common.DKImageRecordQBIC;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdDL;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKResults;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKSystemError;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastoreDef;
import com.ibm.mm.sdk.common.dkDatastoreIntQBIC;
import com.ibm.mm.sdk.common.dkExtension;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.common.dkServerDef;
import com.ibm.mm.sdk.internal.PConnectRecordQBIC;
import com.ibm.mm.sdk.internal.PDynLoad;
import com.ibm.mm.sdk.internal.PKeyIntCollection;
import com.ibm.mm.sdk.internal.PKeyStringCollection;
import com.ibm.mm.sdk.internal.PParseSeparatedString;

/**
 * Datastore for the QBIC type whose record-level operations (add, update, delete, retrieve,
 * commit, rollback) all refuse with a usage error, while queries, catalog administration and image
 * processing go through native methods. Connection state lives partly in Java fields (_connected
 * and the cached names) and partly in the shared connection record, and the two are updated
 * together only after a native call returns a zero code.
 */
public class DKDatastoreQBIC
   extends dkAbstractDatastore
   implements dkDatastoreIntQBIC, DKConstantDL, DKMessageIdDL
{
   /**
    * Option values keyed by option constant; getSetOption only accepts constants 58 and 60, so
    * after construction both keys are always present.
    */
   private PKeyIntCollection _optionList;
   /**
    * True between a successful connect and a successful disconnect; almost every public operation
    * checks it first.
    */
   private boolean _connected;
   /**
    * Returned by connection(); the shown code only ever sets it to null.
    */
   private DKHandle _handle;
   private String _server_name;
   private String _database_name;
   private String _catalog_name;
   /**
    * Set from the DSNAME token in the string constructor or from connect, and cleared to null by
    * disconnect.
    */
   private String _datastore_name;
   /**
    * Fixed to "QBIC" by both constructors and returned by datastoreType().
    */
   private String _datastore_type;
   private String _user_name;
   /**
    * Holds the authenticator passed to connect; disconnect does not clear it.
    */
   private String _authentication;
   /**
    * Loader state for the native library; its API entry structure address is copied into every
    * native request record, so it must outlive all of them.
    */
   private PDynLoad _dynLoad;
   /**
    * The one connection record reused for every connection on this instance; native calls read and
    * write its handle, session and return code.
    */
   private PConnectRecordQBIC _conStruct;
   /**
    * Set by reset() before it disconnects.
    */
   private boolean _reset;
   /**
    * Copied from the connection record after connect succeeds; getLibServerName returns it.
    */
   private String _libServerName;
   /**
    * Lazily built by datastoreDef() and reused by the listEntity methods until destroy nulls it.
    */
   private dkDatastoreDef _dsDef;
   /**
    * Named extensions keyed by string; holds "PConnectRecordQBIC" while connected and
    * "PDatastoreDefImpQBIC" once requested.
    */
   private PKeyStringCollection _extensionList;

   /**
    * Builds an unconnected datastore: sets default options, loads the native library and primes
    * the connection record. Both collections must exist before setOption runs, since getSetOption
    * reads _optionList.
    */
   public DKDatastoreQBIC()
      throws DKException, Exception
   {
      String dsName = "";
      int i = 0;
      int ndx = 0;
	  String message, errtext;
      _dynLoad = new PDynLoad();
      _datastore_type = "QBIC";
      _optionList = new PKeyIntCollection();
      _extensionList = new PKeyStringCollection();
      Object oldObject = null;
      //Initialize _optionList with default options.
      setOption(60, new Integer(61));
      setOption(58, new Integer(1));
      //Initialize other attributes to unconnected values.
      _connected = false;
      _reset = false;
      _handle = null;
      _datastore_name = "";
      _user_name = "";
      _libServerName = null;
      _dsDef = null;
      //Load DLL into JVM.
      loadDLLNativeQBIC(_dynLoad);
      //If there was a problem with loading DLL,
      //throw a system error.
      int rc = _dynLoad.getRC();
      // Example: a code of 2 for library name lib produces the text "<message 394>:LoadLibrary
      // Function [RC=2,Library=lib]" and a DKSystemError carrying 394 and 2; the connection record
      // is then never created.
      if (rc != 0)
         {
            message = DKMessage.getMessage(394);
            errtext = message + ":LoadLibrary Function [RC=";
            errtext = errtext + rc;
            errtext = errtext + ",Library=";
            errtext = errtext + _dynLoad.getLibName();
            errtext = errtext + "]";
            throw new DKSystemError(errtext, 394, "", rc);
         }
      // create the connection record object
      _conStruct = new PConnectRecordQBIC();
      // retrieve the API entry structure from the dynamic load object
      int apiEntryStructLoc = _dynLoad.getApiEntryStruct();
      // Every later native call depends on this address being in the record, so nothing that
      // touches _conStruct may run before this line.
      _conStruct.setApiEntryStruct(apiEntryStructLoc);
   }

   /**
    * Same setup as the no-argument constructor, then reads an optional datastore name from a
    * semicolon-separated option string.
    */
   public DKDatastoreQBIC(String dsName)
      throws DKException, Exception
   {
      String dsNameValue = "";
      int methodNum = 0;
      int tsNum = 0;
	  String message, errtext;
      _dynLoad = new PDynLoad();
      _datastore_type = "QBIC";
      _optionList = new PKeyIntCollection();
      _extensionList = new PKeyStringCollection();
      Object oldObject = null;
      //Initialize _optionList with default options.
      setOption(60, new Integer(61));
      setOption(58, new Integer(1));
      //Initialize other attributes to unconnected values.
      _connected = false;
      _reset = false;
      _handle = null;
      _datastore_name = "";
      _user_name = "";
      _libServerName = null;
      _dsDef = null;
      //Load DLL into JVM.
      loadDLLNativeQBIC(_dynLoad);
      //If there was a problem with loading DLL,
      //throw a system error.
      int rc = _dynLoad.getRC();
      if (rc != 0)
      {
         message = DKMessage.getMessage(394);
         errtext = message + ":LoadLibrary Function [RC=";
         errtext = errtext + rc;
         errtext = errtext + ",Library=";
         errtext = errtext + _dynLoad.getLibName();
         errtext = errtext + "]";
         throw new DKSystemError(errtext, 394, "", rc);
      }
      // create the connection record object
      _conStruct = new PConnectRecordQBIC();
      // retrieve the API entry structure from the dynamic load object
      int apiEntryStructLoc = _dynLoad.getApiEntryStruct();
      _conStruct.setApiEntryStruct(apiEntryStructLoc);
      // An empty string skips parsing and leaves _datastore_name as "".
      if (!dsName.equals(""))
      {
        // Tokens are split on ';'; tokenStringNumber returns 0 when no DSNAME token is present, in
        // which case the name also stays "".
        PParseSeparatedString contents = new PParseSeparatedString(dsName, ';');
        tsNum = contents.tokenStringNumber("DSNAME");
        if (tsNum != 0)
        {
          dsNameValue = contents.tokenString(tsNum).value();
          _datastore_name = dsNameValue;
        }
      }
   }

   /**
    * Opens a connection through the native layer; reserved is ignored. On success the names and
    * authenticator are cached and the connection record becomes available as an extension.
    */
   public void connect(String datastoreName, String userName,
                       String authenticator, String reserved)
      throws DKException, Exception
   {
      Object oldObject = null;
      String message, errtext;
      //Check if the datastore is already connected.
      if (_connected)
      {
         message = DKMessage.getMessage(309);
         throw new DKUsageError(message, 309);
      }
      // Call native connect method and collect results.
      connectNative(datastoreName,userName,authenticator,_conStruct);
      // Check the rc field in the PConnectRecordQBIC.
      int rc = _conStruct.getRC();
      if (rc != 0)
      {
         message = DKMessage.getMessage(307);
         errtext = message + " [QBIC=";
         errtext = errtext + rc; 
         errtext = errtext + "]";
         throw new DKDatastoreAccessError(errtext, 307, rc);
      }
      // If everything is ok, set the
      // state and instance fields of DKDatastoreQBIC.
      _libServerName = _conStruct.getLibServerName(); 
      _connected = true;
      _datastore_name = datastoreName;
      _user_name = userName;
      _authentication = authenticator;
      // Save the connection record in the extension list.
      addExtension("PConnectRecordQBIC",_conStruct);
   }

   /**
    * Closes the connection and resets the cached names and the record's handle and session so the
    * instance can connect again.
    */
   public void disconnect()
   throws DKException, Exception
   {
      String message, errtext; 
      // If there is not connection, throw a usage error.
      if (!_connected)
      {
         message = DKMessage.getMessage(307);
         throw new DKUsageError(message, 307);
      }
      // Runs before any field is cleared, so if the native call fails the object still reports
      // itself connected.
      disconnectNative(_conStruct);
      // Check the return code (RC)
      int rc = _conStruct.getRC();
      if (rc != 0)
      {
         message = DKMessage.getMessage(307);
         errtext = message + " [QBIC=";
         errtext = errtext + rc; 
         errtext = errtext + "]";
         throw new DKDatastoreAccessError(errtext, 307, rc);
      }
      // If no error, set the _connected, _datastore_name,
      // and _user_name fields of DKDatastoreQBIC as appropriate.
      _connected = false;
      _datastore_name = null;
      _user_name = null;
      _database_name = null;
      _catalog_name = null;
      _conStruct.setHandle(0);
      _conStruct.setSession(0);
      // Matches the addExtension done in connect.
      removeExtension("PConnectRecordQBIC");
   }

   /**
    * Reads an option value; getSetOption with mode 0 throws usage error 311 if the constant was
    * never set, which cannot happen for 58 or 60 after construction.
    */
   public Object getOption(int optionsConstant)
      throws DKException, Exception
   {
      Object ret = null;
      ret = getSetOption(optionsConstant,null,0);
      return ret;
   }

   /**
    * Validates and stores an option value through getSetOption with mode 1; the returned value is
    * discarded.
    */
   public void setOption(int optionsConstant,
                         Object optionValue)
      throws DKException, Exception
   {
      getSetOption(optionsConstant,optionValue,1);
      return;
   }

   /**
    * Runs a query string and collects every result into a DKResults instead of returning a cursor.
    * It delegates all checks to execute, so it inherits its connection, language-type and
    * null-string errors.
    */
   public Object evaluate(String queryString,
                          short queryLanguageType,
                          DKNVPair options[])
      throws DKException, Exception
   {
      DKResults results = null;
      Object unusedResult = null;
      DKResults collection = new DKResults(this);
      // options is passed through, but the cursor built by execute does not receive it.
      dkResultSetCursor dkCursor = execute(queryString,queryLanguageType,
                                           options);
      if (dkCursor != null)
      {
         // The cursor is drained while it reports valid; null fetches are skipped, so the
         // collection may hold fewer items than fetch calls.
         while (dkCursor.isValid())
         {
            DKDDO retDDO = dkCursor.fetchNext();
            if (retDDO != null)
               collection.addElement(retDDO);
         }
         results = collection;
      }
      // Stays null only if execute returned no cursor.
      return results;
   } 

   /**
    * Evaluates a prepared query object; the query runs itself and this method just hands back the
    * query's result.
    */
   public Object evaluate(dkQuery dkQuery)
      throws DKException, Exception
   { 
      Object unusedResult = null;
      Object retval = null;
      Object results = null;
      DKNVPair[] options = null;
      String message;
      // Only queries of language type 2 are accepted, the same value execute(String, ...)
      // requires; a null query gives the same usage error 303.
      if (dkQuery == null || dkQuery.qlType() != 2)
      {
         message = DKMessage.getMessage(303);
         throw new DKUsageError(message, 303);
      }
      // Passing null options means the query runs with its own settings; no connection check is
      // made here, so the query object is responsible for that.
      dkQuery.execute(options);
      results = dkQuery.result();
      return results;
   } 


   /**
    * Combined-expression evaluation is not handled by this datastore and yields null.
    */
   public Object evaluate(DKCQExpr expr)
      throws DKException, Exception
   {
      return null;
   } 


   /**
    * Checks connection, language type and query string in that order, then wraps the string in a
    * new cursor bound to this datastore and the loader. Example: an unconnected call with type 3
    * fails with 307, not 303, because the connection test comes first.
    */
   public dkResultSetCursor execute(String queryString,
                                    short queryLanguageType,
                                    DKNVPair options[])
      throws DKException, Exception
   {
      dkResultSetCursor dkCursor = null;
      Object oldobject = null;
      String message;
      // if datastore is not connected, throw DKUsageError
      if (!_connected)
      {
         message = DKMessage.getMessage(307);
         throw new DKUsageError(message, 307);
      }
      // if queryLanguageType is not a QBIC query, throw DKUsageError
      if (queryLanguageType != 2)
      {
         message = DKMessage.getMessage(303);
         throw new DKUsageError(message, 303);
      }
      // if queryString is null, throw useage error
      if (queryString == null)
      {
         message = DKMessage.getMessage(331);
         throw new DKUsageError(message, 331);
      }
      // The cursor is given _dynLoad so it can make native calls of its own against the same
      // loaded library.
      dkCursor = 
      (dkResultSetCursor) new DKResultSetCursorQBIC(this,queryString,_dynLoad);
      return dkCursor;
   }

   /**
    * Executes a query object and returns the cursor it produced; the type check matches
    * evaluate(dkQuery).
    */
   public dkResultSetCursor execute(dkQuery dkQuery)
      throws DKException, Exception
   {
      dkResultSetCursor dkCursor = null;
      Object oldobject = null;
      Object results = null;
      DKNVPair[] options = null;
      String message;
      // if dkQuery is not valid, throw usage error
      if (dkQuery == null || dkQuery.qlType() != 2)
      {
         message = DKMessage.getMessage(303);
         throw new DKUsageError(message, 303);
      }
      dkQuery.execute(options);
      dkCursor = dkQuery.resultSetCursor();
      return dkCursor;
   }


   /**
    * Combined expressions are not supported and yield a null cursor.
    */
   public dkResultSetCursor execute(DKCQExpr expr)
      throws DKException, Exception
   {
      return null;
   } 


   /**
    * Callback-style execution returns immediately without running the query or invoking the
    * callback; the same holds for the other two overloads below.
    */
   public void executeWithCallback(String queryString,
                                 short queryLanguageType,
                                 DKNVPair options[],
                                 dkCallback callbackObj)
      throws DKException, Exception
   {
      return;
   } 


   public void executeWithCallback(DKCQExpr expr, dkCallback callbackObj)
      throws DKException, Exception
   {
      return;
   } 


   public void executeWithCallback(dkQuery dkQuery,
                                   dkCallback callbackObj)
      throws DKException, Exception
   {
      return;
   } 


   /**
    * Builds an image query for a query string; a null string is rejected with usage error 303, and
    * options and language type are not consulted.
    */
   public dkQuery createQuery(String queryString,
                              short queryLanguageType,
                              DKNVPair options[])
      throws DKException, Exception
   {
      DKImageQuery query = new DKImageQuery(this,queryString);
      if (queryString == null)
      {
         //Throw a usage error
         String message = DKMessage.getMessage(303);
         throw new DKUsageError(message, 303);
      }
      return query;
   }

   
   /**
    * Builds an image query from a combined expression; a null expression is rejected before any
    * query is created.
    */
   public dkQuery createQuery(DKCQExpr expr)
      throws DKException, Exception
   {
      Object unusedResult = null;
      if (expr == null)
      {
         //Throw a usage error
         String message = DKMessage.getMessage(303);
         throw new DKUsageError(message, 303);
      }
      DKImageQuery query = new DKImageQuery(this,expr);
      return query;
   }


   /**
    * Per-object writes are not offered by this datastore: the call always throws usage error 341
    * with the class and method name appended to the message, as do deleteObject, retrieveObject,
    * updateObject, commit and rollback below.
    */
   public void addObject(dkDataObject obj)
      throws DKException, Exception
   {
      String message = 
            DKMessage.getMessage(341);
      throw new DKUsageError(message + getClass().getName() + ".addObject ", 
                             341);
   }

   
  public void deleteObject(dkDataObject obj)
     throws DKException, Exception
  {
      String message = 
            DKMessage.getMessage(341);
      throw new DKUsageError(message + getClass().getName() + ".deleteObject ", 
                             341);
  }

   public void retrieveObject(dkDataObject obj)
      throws DKException, Exception
   {
      String message =
            DKMessage.getMessage(341);
      throw new DKUsageError(message + getClass().getName() + 
                             ".retrieveObject ", 
                             341);
   }

   public void updateObject(dkDataObject obj)
      throws DKException, Exception
   {
      String message = 
            DKMessage.getMessage(341);
      throw new DKUsageError(message + getClass().getName() + 
                             ".updateObject ", 341);
   }
  
   public void commit()
      throws DKException, Exception
   {
      String message = 
            DKMessage.getMessage(341);
      throw new DKUsageError(message + getClass().getName() + ".commit ", 
                             341);
   }
  
   public void rollback()
      throws DKException, Exception
   {
      String message = 
            DKMessage.getMessage(341);
      throw new DKUsageError(message + getClass().getName() + ".rollback ", 
                             341);
   }
  
   
   /**
    * Reflects only the Java flag; it is not confirmed against the native layer.
    */
   public boolean isConnected()
      throws Exception
   {
      return _connected;
   }
   

   public String datastoreName()
      throws Exception
   {
      return _datastore_name;
   }

   
  public String datastoreType()
     throws Exception
  {
     return _datastore_type;
  }

   
  public DKHandle connection()
     throws Exception
  {
     return _handle;
  }

    
   /**
    * The protocol argument is ignored and no handle is returned.
    */
   public DKHandle handle(String protocol)
      throws Exception
   {
      return null;
   }


   public String userName()
      throws Exception
   {
      return _user_name;
   }


   /**
    * Asks the native layer for the available servers. A fresh PServerListQBIC wraps the result
    * collection, receives the API entry address, and the native call fills the collection through
    * it.
    */
   public dkCollection listDataSources()
      throws DKException, Exception
   {
      DKSequentialCollection serverList = new DKSequentialCollection();
      // The wrapper holds the collection, so entries added natively appear in serverList that is
      // returned below.
      PServerListQBIC serverStruct = new PServerListQBIC(serverList);
      int apiEntryStructLoc = _dynLoad.getApiEntryStruct();
      serverStruct.setApiEntryStruct(apiEntryStructLoc); 
      // Unlike listServers, this request record is given the datastore, so what the native side
      // builds can refer back to this instance.
      serverStruct.setDatastore(this);
      // Call native listServers method and collect results.
      listServersNative(serverStruct);
      // Check the rc field in the PServerListQBIC.
      int rc = serverStruct.getRC();
      if (rc != 0)
      {
         String message = DKMessage.getMessage(307);
         String errtext = message + " [QBIC=";
         errtext = errtext + rc; 
         errtext = errtext + "]";
         throw new DKDatastoreAccessError(errtext, 307, rc);
      }
      // List of servers returned from native method
      // should now be stored in serverList.
      return serverList;
   }


   /**
    * Flattens listDataSources into an array of server names in iteration order.
    */
   public String[] listDataSourceNames()
      throws DKException, Exception
   {
      Object unsuedResult = null;
      Object collection = null;
      int i;
      String[] list = null;
      dkIterator iter = null;
      i = 0;
      collection = listDataSources();
      // Sized from the collection's count before iterating, which assumes every element is a
      // dkServerDef; an empty list gives a zero-length array.
      list = new String[((DKSequentialCollection) collection).cardinality()];
      iter = ((DKSequentialCollection) collection).createIterator();
      while (iter.more())
      {
         list[i++] = ((dkServerDef) iter.next()).getName();
      }
      return list;
   }


   /**
    * Same native server listing as listDataSources, but the request record gets no datastore
    * reference and the result is returned as Object.
    */
   public Object listServers()
      throws DKException, Exception
   {
      DKSequentialCollection serverList = new DKSequentialCollection();
      PServerListQBIC serverStruct = new PServerListQBIC(serverList);
      int apiEntryStructLoc = _dynLoad.getApiEntryStruct();
      serverStruct.setApiEntryStruct(apiEntryStructLoc); 
      listServersNative(serverStruct);
      // Check the rc field in the PServerListQBIC.
      int rc = serverStruct.getRC();
      if (rc != 0)
      {
         String message = DKMessage.getMessage(307);
         String errtext = message + " [QBIC=";
         errtext = errtext + rc; 
         errtext = errtext + "]";
         throw new DKDatastoreAccessError(errtext, 307, rc);
      }
      // List of servers returned from native method
      // should now be stored in serverList.
      return serverList;
   }


   /**
    * Schema listing is not supported; null is returned, as it is from listSchemaAttributes.
    */
   public Object listSchema()
      throws DKException, Exception
   {
      return null;
   }


   public Object listSchemaAttributes(java.lang.String schemaName)
      throws DKException, Exception
   {
      return null;
   }

   
  /**
   * Entity queries are served by the datastore definition, which is built on first use; the same
   * lazy step guards listEntityNames, listEntityAttrs and listEntityAttrNames.
   */
  public dkCollection listEntities()
     throws DKException, Exception
  {
     Object unusedResult = null;
     if (_dsDef == null)
     {
        // datastoreDef stores its result in _dsDef, so the return value here need not be kept.
        datastoreDef();
     }
     return _dsDef.listEntities();
  }


  public String[] listEntityNames()
     throws DKException, Exception
  {
     Object unusedResult = null;
     if (_dsDef == null)
     {
        datastoreDef();
     }
     return _dsDef.listEntityNames();
  }

   
  public dkCollection listEntityAttrs(String entityTypeName)
     throws DKException, Exception
  {
     Object unusedResult = null;
     if (_dsDef == null)
     {
        datastoreDef();
     }
     return _dsDef.listEntityAttrs(entityTypeName);
  }


  public String[] listEntityAttrNames(String entityTypeName)
     throws DKException, Exception
  {
     Object unusedResult = null;
     if (_dsDef == null)
     {
        datastoreDef();
     }
     return _dsDef.listEntityAttrNames(entityTypeName);
  }

  
  /**
   * Idempotent teardown: disconnects if needed, unloads the native library and drops all
   * references. Once _destroy is set, later calls, including the one from finalize, do nothing.
   */
  public void destroy()
     throws DKException, Exception
  {
     if (!_destroy)
     {
        if (isConnected())
        {
           // Disconnect runs while _conStruct and _dynLoad still exist, since the native
           // disconnect needs the record; if it throws, unloading and the flag are skipped and a
           // later call will try again.
           disconnect();
        }
        // After unloading, no native method on this instance may be called; the nulled fields make
        // most later calls fail.
        unLoadDLLNativeQBIC(_dynLoad); 
        _optionList = null;
        _handle = null;
        _dynLoad = null;
        _conStruct = null;
        _dsDef = null;
        _extensionList = null;
        _destroy = true;
     }
  }

   
  /**
   * Releases native resources if the owner never called destroy; the _destroy flag keeps this from
   * repeating an explicit teardown.
   */
  protected void finalize()
     throws Throwable
  {
     destroy();
     super.finalize();
  }

   /**
    * Creates a database through the native layer and, only on success, remembers its name as the
    * current database.
    */
   public void createDatabase(java.lang.String databaseName)
      throws DKException, Exception
   {
     String message; 
     String errtext;
     // If not connected to Library Server, throw usage error
     if (!_connected)
     {
        message = DKMessage.getMessage(307);
        throw new DKUsageError(message, 307);
     }
     createDatabaseNative(databaseName,_conStruct);
     int rc = _conStruct.getRC();
     if (rc != 0)
     {
        message = DKMessage.getMessage(307);
        errtext = message + " [QBIC=";
        errtext = errtext + rc; 
        errtext = errtext + "]";
        throw new DKDatastoreAccessError(errtext, 307, rc);
     }
     _database_name = databaseName;
     return;
   }

   /**
    * Deletes a database and clears the cached database name on success, whether or not it was the
    * current one.
    */
   public void deleteDatabase(java.lang.String databaseName)
      throws DKException, Exception
   {
     String message; 
     String errtext;
     // If not connected to Library Server, throw usage error
     if (!_connected)
     {
        message = DKMessage.getMessage(307);
        throw new DKUsageError(message, 307);
     }
     deleteDatabaseNative(databaseName, _conStruct);
     int rc = _conStruct.getRC();
     if (rc != 0)
     {
        message = DKMessage.getMessage(307);
        errtext = message + " [QBIC=";
        errtext = errtext + rc; 
        errtext = errtext + "]";
        throw new DKDatastoreAccessError(errtext, 307, rc);
     }
     _database_name = null;
     return;
   }

   /**
    * Creates a catalog within a database and, on success, records both names as current.
    */
   public void createCatalog(java.lang.String databaseName, java.lang.String catalogName)
      throws DKException, Exception
   {
     String message; 
     String errtext;
     // If not connected to Library Server, throw usage error
     if (!_connected)
     {
        message = DKMessage.getMessage(307);
        throw new DKUsageError(message, 307);
     }
     createCatalogNative(databaseName, catalogName, _conStruct);
     int rc = _conStruct.getRC();
     if (rc != 0)
     {
        message = DKMessage.getMessage(307);
        errtext = message + " [QBIC=";
        errtext = errtext + rc; 
        errtext = errtext + "]";
        throw new DKDatastoreAccessError(errtext, 307, rc);
     }
     _database_name = databaseName;
     _catalog_name = catalogName;
   }

   /**
    * Deletes a catalog; the cached names are cleared only when the deleted catalog is the one
    * currently recorded.
    */
   public void deleteCatalog(java.lang.String databaseName, java.lang.String catalogName)
      throws DKException, Exception
   {
     String message; 
     String errtext;
     // If not connected to Library Server, throw usage error
     if (!_connected)
     {
        message = DKMessage.getMessage(307);
        throw new DKUsageError(message, 307);
     }
     // When the catalog to delete is not the current one, the handle is cleared before the native
     // call and restored right after it, so the open catalog stays usable.
     int openHandle = _conStruct.getHandle();
     // Example: with mydb/cat1 recorded, deleting mydb/cat2 gives otherCatalog true, so the handle
     // is zeroed for the call and then restored; deleting mydb/cat1 leaves the handle in place.
     boolean otherCatalog = !sameName(_database_name, databaseName) || !sameName(_catalog_name, catalogName);
     if (otherCatalog)
     {
        _conStruct.setHandle(0);
     }
     // The handle is restored before the return code is checked, so a failing delete of another
     // catalog still leaves the open catalog's handle intact.
     deleteCatalogNative(databaseName, catalogName, _conStruct);
     if (otherCatalog)
     {
        _conStruct.setHandle(openHandle);
     }
     int rc = _conStruct.getRC();
     if (rc != 0)
     {
        message = DKMessage.getMessage(307);
        errtext = message + " [QBIC=";
        errtext = errtext + rc; 
        errtext = errtext + "]";
        throw new DKDatastoreAccessError(errtext, 307, rc);
     }
     // Uses the null-safe comparison, so deleting with a null name matches a null cached name.
     if (sameName(_database_name, databaseName) && sameName(_catalog_name, catalogName))
     {
        _database_name = null;
        _catalog_name = null;
     }  
     return;
   }

   // Null-safe comparison of database and catalog names.
   private static boolean sameName(String name1, String name2)
   {
     return (name1 == null) ? (name2 == null) : name1.equals(name2);
   }

   /**
    * Opens a catalog and, on success, records its database and catalog names; the native call
    * works on the shared record, which later catalog operations read.
    */
   public void openCatalog(java.lang.String databaseName, java.lang.String catalogName)
      throws DKException, Exception
   {
     String message; 
     String errtext;
     // If not connected to Library Server, throw usage error
     if (!_connected)
     {
        message = DKMessage.getMessage(307);
        throw new DKUsageError(message, 307);
     }
     openCatalogNative(databaseName,catalogName,_conStruct);
     int rc = _conStruct.getRC();
     if (rc != 0)
     {
        message = DKMessage.getMessage(307);
        errtext = message + " [QBIC=";
        errtext = errtext + rc; 
        errtext = errtext + "]";
        throw new DKDatastoreAccessError(errtext, 307, rc);
     }
     _database_name = databaseName;
     _catalog_name = catalogName;
   }

   /**
    * Closes the open catalog; a zero handle means none is open and is reported as an access error
    * carrying that zero.
    */
   public void closeCatalog()
      throws DKException, Exception
   {
     String message; 
     String errtext;
     // If not connected to Library Server, throw usage error
     if (!_connected)
     {
        message = DKMessage.getMessage(307);
        throw new DKUsageError(message, 307);
     }
     int handle = _conStruct.getHandle();
     if (handle == 0)
     {
        message = DKMessage.getMessage(307);
        throw new DKDatastoreAccessError(message,
                                         307, 
                                         handle);
     }
     // Cached names are cleared only after a zero code, so a failed close leaves them describing
     // the catalog still believed open.
     closeCatalogNative(_conStruct);
     int rc = _conStruct.getRC();
     if (rc != 0)
     {
        message = DKMessage.getMessage(307);
        errtext = message + " [QBIC=";
        errtext = errtext + rc; 
        errtext = errtext + "]";
        throw new DKDatastoreAccessError(errtext, 307, rc);
     }
     _database_name = null;
     _catalog_name = null;
   }

   /**
    * Adds the color feature class to the open catalog without keeping blobs; the connection and
    * handle checks match the other catalog operations.
    */
   public void addColorFeature()
      throws DKException, Exception
   {
     String message; 
     String errtext;
     // If not connected to Library Server, throw usage error
     if (!_connected)
     {
        message = DKMessage.getMessage(307);
        throw new DKUsageError(message, 307);
     }
     int handle = _conStruct.getHandle();
     if (handle == 0)
     {
        message = DKMessage.getMessage(307);
        throw new DKDatastoreAccessError(message,
                                         307, 
                                         handle);
     }
     // The false argument is the keepBlobs flag that addFeature lets callers choose.
     addFeatureNative("QbColorFeatureClass", false, _conStruct);
     int rc = _conStruct.getRC();
     if (rc != 0)
     {
        message = DKMessage.getMessage(307);
        errtext = message + " [QBIC=";
        errtext = errtext + rc; 
        errtext = errtext + "]";
        throw new DKDatastoreAccessError(errtext, 307, handle);
     }
   }

   /**
    * Adds the draw feature class to the open catalog with keepBlobs false.
    */
   public void addDrawFeature()
      throws DKException, Exception
   {
     String message; 
     String errtext;
     // If not connected to Library Server, throw usage error
     if (!_connected)
     {
        message = DKMessage.getMessage(307);
        throw new DKUsageError(message, 307);
     }
     int handle = _conStruct.getHandle();
     if (handle == 0)
     {
        message = DKMessage.getMessage(307);
        throw new DKDatastoreAccessError(message,
                                         307, 
                                         handle);
     }
     addFeatureNative("QbDrawFeatureClass", false, _conStruct);
     int rc = _conStruct.getRC();
     if (rc != 0)
     {
        message = DKMessage.getMessage(307);
        errtext = message + " [QBIC=";
        errtext = errtext + rc; 
        errtext = errtext + "]";
        throw new DKDatastoreAccessError(errtext, 307, rc);
     }
   }

   /**
    * Adds the color histogram feature class to the open catalog with keepBlobs false.
    */
   public void addColorHistogramFeature()
      throws DKException, Exception
   {
     String message; 
     String errtext;
     // If not connected to Library Server, throw usage error
     if (!_connected)
     {
        message = DKMessage.getMessage(307);
        throw new DKUsageError(message, 307);
     }
     int handle = _conStruct.getHandle();
     if (handle == 0)
     {
        message = DKMessage.getMessage(307);
        throw new DKDatastoreAccessError(message,
                                         307, 
                                         handle);
     }
     addFeatureNative("QbColorHistogramFeatureClass", false, _conStruct);
     int rc = _conStruct.getRC();
     if (rc != 0)
     {
        message = DKMessage.getMessage(307);
        errtext = message + " [QBIC=";
        errtext = errtext + rc; 
        errtext = errtext + "]";
        throw new DKDatastoreAccessError(errtext, 307, rc);
     }
   }

   /**
    * Adds the texture feature class to the open catalog with keepBlobs false.
    */
   public void addTextureFeature()
      throws DKException, Exception
   {
     String message; 
     String errtext;
     // If not connected to Library Server, throw usage error
     if (!_connected)
     {
        message = DKMessage.getMessage(307);
        throw new DKUsageError(message, 307);
     }
     int handle = _conStruct.getHandle();
     if (handle == 0)
     {
        message = DKMessage.getMessage(307);
        throw new DKDatastoreAccessError(message,
                                         307, 
                                         handle);
     }
     addFeatureNative("QbTextureFeatureClass", false, _conStruct);
     int rc = _conStruct.getRC();
     if (rc != 0)
     {
        message = DKMessage.getMessage(307);
        errtext = message + " [QBIC=";
        errtext = errtext + rc; 
        errtext = errtext + "]";
        throw new DKDatastoreAccessError(errtext, 307, rc);
     }
   }
   /**
    * General form of the add-feature methods: maps a numeric feature to its class name and passes
    * the caller's keepBlobs flag.
    */
   public void addFeature(int feature, boolean keepBlobs)
      throws DKException, Exception
   {
     String message; 
     String errtext;
     String featureClass;
     // Only the single values 1, 2, 4 and 8 are recognised; for example 2 selects the color
     // histogram class, while 3 or 0 throw usage error 303. The mapping runs before the connection
     // check, so a bad feature value is reported even when unconnected.
     switch (feature)
     {
        case 1:
           featureClass = "QbColorFeatureClass";
           break;
        case 2:
           featureClass = "QbColorHistogramFeatureClass";
           break;
        case 4:
           featureClass = "QbDrawFeatureClass";
           break;
        case 8:
           featureClass = "QbTextureFeatureClass";
           break;
        default:
           message = DKMessage.getMessage(303);
           throw new DKUsageError(message, 303);
     }
     // If not connected to Library Server, throw usage error
     if (!_connected)
     {
        message = DKMessage.getMessage(307);
        throw new DKUsageError(message, 307);
     }
     int handle = _conStruct.getHandle();
     if (handle == 0)
     {
        message = DKMessage.getMessage(307);
        throw new DKDatastoreAccessError(message,
                                         307, 
                                         handle);
     }
     addFeatureNative(featureClass, keepBlobs, _conStruct);
     int rc = _conStruct.getRC();
     if (rc != 0)
     {
        message = DKMessage.getMessage(307);
        errtext = message + " [QBIC=";
        errtext = errtext + rc; 
        errtext = errtext + "]";
        throw new DKDatastoreAccessError(errtext, 307, rc);
     }
   }
   /**
    * Removes the color feature class from the open catalog; the other remove methods below differ
    * only in the class name passed.
    */
   public void removeColorFeature()
      throws DKException, Exception
   {
     String message; 
     String errtext;
     // If not connected to Library Server, throw usage error
     if (!_connected)
     {
        message = DKMessage.getMessage(307);
        throw new DKUsageError(message, 307);
     }
     int handle = _conStruct.getHandle();
     if (handle == 0)
     {
        message = DKMessage.getMessage(307);
        throw new DKDatastoreAccessError(message,
                                         307, 
                                         handle);
     }
     removeFeatureNative("QbColorFeatureClass", _conStruct);
     int rc = _conStruct.getRC();
     if (rc != 0)
     {
        message = DKMessage.getMessage(307);
        errtext = message + " [QBIC=";
        errtext = errtext + rc; 
        errtext = errtext + "]";
        throw new DKDatastoreAccessError(errtext, 307, rc);
     }
   }

   /**
    * Removes the draw feature class from the open catalog.
    */
   public void removeDrawFeature()
      throws DKException, Exception
   {
     String message; 
     String errtext;
     // If not connected to Library Server, throw usage error
     if (!_connected)
     {
        message = DKMessage.getMessage(307);
        throw new DKUsageError(message, 307);
     }
     int handle = _conStruct.getHandle();
     if (handle == 0)
     {
        message = DKMessage.getMessage(307);
        throw new DKDatastoreAccessError(message,
                                         307, 
                                         handle);
     }
     removeFeatureNative("QbDrawFeatureClass", _conStruct);
     int rc = _conStruct.getRC();
     if (rc != 0)
     {
        message = DKMessage.getMessage(307);
        errtext = message + " [QBIC=";
        errtext = errtext + rc; 
        errtext = errtext + "]";
        throw new DKDatastoreAccessError(errtext, 307, rc);
     }
   }

   /**
    * Removes the color histogram feature class from the open catalog.
    */
   public void removeColorHistogramFeature()
      throws DKException, Exception
   {
     String message; 
     String errtext;
     // If not connected to Library Server, throw usage error
     if (!_connected)
     {
        message = DKMessage.getMessage(307);
        throw new DKUsageError(message, 307);
     }
     int handle = _conStruct.getHandle();
     if (handle == 0)
     {
        message = DKMessage.getMessage(307);
        throw new DKDatastoreAccessError(message,
                                         307, 
                                         handle);
     }
     removeFeatureNative("QbColorHistogramFeatureClass", _conStruct);
     int rc = _conStruct.getRC();
     if (rc != 0)
     {
        message = DKMessage.getMessage(307);
        errtext = message + " [QBIC=";
        errtext = errtext + rc; 
        errtext = errtext + "]";
        throw new DKDatastoreAccessError(errtext, 307, rc);
     }
   }

   /**
    * Removes the texture feature class from the open catalog.
    */
   public void removeTextureFeature()
      throws DKException, Exception
   {
     String message; 
     String errtext;
     // If not connected to Library Server, throw usage error
     if (!_connected)
     {
        message = DKMessage.getMessage(307);
        throw new DKUsageError(message, 307);
     }
     int handle = _conStruct.getHandle();
     if (handle == 0)
     {
        message = DKMessage.getMessage(307);
        throw new DKDatastoreAccessError(message,
                                         307, 
                                         handle);
     }
     removeFeatureNative("QbTextureFeatureClass", _conStruct);
     int rc = _conStruct.getRC();
     if (rc != 0)
     {
        message = DKMessage.getMessage(307);
        errtext = message + " [QBIC=";
        errtext = errtext + rc; 
        errtext = errtext + "]";
        throw new DKDatastoreAccessError(errtext, 307, rc);
     }
   }

   /**
    * Sends a batch of image records to the native layer for immediate processing in the open
    * catalog.
    */
   public void processImages(DKImageRecordQBIC[] records, int count)
      throws DKException, Exception
   {
     String message; 
     String errtext;
     // count only gates the call: zero or less is a usage error, but the native call receives the
     // whole array, not just count entries.
     if (count <= 0)
     {
        message = DKMessage.getMessage(307);
        throw new DKUsageError(message, 307);
     }
     // If not connected to Library Server, throw usage error
     if (!_connected)
     {
        message = DKMessage.getMessage(307);
        throw new DKUsageError(message, 307);
     }
     int handle = _conStruct.getHandle();
     if (handle == 0)
     {
        message = DKMessage.getMessage(307);
        throw new DKDatastoreAccessError(message,
                                         307, 
                                         handle);
     }
     processImagesNative(records,_conStruct);
     int rc = _conStruct.getRC();
     if (rc != 0)
     {
        message = DKMessage.getMessage(307);
        errtext = message + " [QBIC=";
        errtext = errtext + rc; 
        errtext = errtext + "]";
        throw new DKDatastoreAccessError(errtext, 307, rc);
     }
   }
   /**
    * Adds image records to the native processing queue; synchronized, so concurrent callers on one
    * instance enqueue one batch at a time.
    */
   public synchronized void queueImages(DKImageRecordQBIC[] records,
                                        int count)
      throws DKException, Exception
   {
     String message; 
     String errtext;
     // As in processImages, count is only checked for being positive and is not passed on.
     if (count <= 0)
     {
        message = DKMessage.getMessage(307);
        throw new DKUsageError(message, 307);
     }
     // If not connected to Library Server, throw usage error
     if (!_connected)
     {
        message = DKMessage.getMessage(307);
        throw new DKUsageError(message, 307);
     }
     int handle = _conStruct.getHandle();
     if (handle == 0)
     {
        message = DKMessage.getMessage(307);
        throw new DKDatastoreAccessError(message,
                                         307, 
                                         handle);
     }
     queueImagesNative(records,_conStruct);
     int rc = _conStruct.getRC();
     if (rc != 0)
     {
        message = DKMessage.getMessage(307);
        errtext = message + " [QBIC=";
        errtext = errtext + rc; 
        errtext = errtext + "]";
        throw new DKDatastoreAccessError(errtext, 307, rc);
     }
   }
   /**
    * Processes the queued images; only the connection is checked here, not the catalog handle.
    */
   public void processImageQueue()
      throws DKException, Exception
   {
     String message; 
     String errtext;
     // If not connected to Library Server, throw usage error
     if (!_connected)
     {
        message = DKMessage.getMessage(307);
        throw new DKUsageError(message, 307);
     }
     processImageQueueNative(_conStruct);
     int rc = _conStruct.getRC();
     if (rc != 0)
     {
        message = DKMessage.getMessage(307);
        errtext = message + " [QBIC=";
        errtext = errtext + rc; 
        errtext = errtext + "]";
        throw new DKDatastoreAccessError(errtext, 307, rc);
     }
   }
   /**
    * Re-catalogs images in the open catalog, passing batchSize straight to the native layer
    * without a range check.
    */
   public void reCatalogImages(int batchSize)
      throws DKException, Exception
   {
     String message; 
     String errtext;
     // If not connected to Library Server, throw usage error
     if (!_connected)
     {
        message = DKMessage.getMessage(307);
        throw new DKUsageError(message, 307);
     }
     int handle = _conStruct.getHandle();
     if (handle == 0)
     {
        message = DKMessage.getMessage(307);
        throw new DKDatastoreAccessError(message,
                                         307, 
                                         handle);
     }
     reCatalogImagesNative(batchSize,_conStruct);
     int rc = _conStruct.getRC();
     if (rc != 0)
     {
        message = DKMessage.getMessage(307);
        errtext = message + " [QBIC=";
        errtext = errtext + rc; 
        errtext = errtext + "]";
        throw new DKDatastoreAccessError(errtext, 307, rc);
     }
   }

   /**
    * Lists databases on the connected server; no open catalog is needed.
    */
   public Object listDatabases()
      throws DKException, Exception
   {
     String message; 
     String errtext;
     // If not connected to Library Server, throw usage error
     if (!_connected)
     {
        message = DKMessage.getMessage(307);
        throw new DKUsageError(message, 307);
     }
     DKSequentialCollection list_db = new DKSequentialCollection();
     // The index list wraps the result collection and this datastore, so the native call fills
     // list_db through it.
     PIndexListQBIC iList = new PIndexListQBIC(list_db, 0, this);
     listDatabasesNative(iList,_conStruct);
     int rc = _conStruct.getRC();
     if (rc != 0)
     {
        message = DKMessage.getMessage(307);
        errtext = message + " [QBIC=";
        errtext = errtext + rc; 
        errtext = errtext + "]";
        throw new DKDatastoreAccessError(errtext, 307, rc);
     }
     return (list_db);
   }
   /**
    * Lists catalogs of the current database; requires an open catalog handle.
    */
   public Object listCatalogs()
      throws DKException, Exception
   {
     String message; 
     String errtext;
     // If not connected to Library Server, throw usage error
     if (!_connected)
     {
        message = DKMessage.getMessage(307);
        throw new DKUsageError(message, 307);
     }
     int handle = _conStruct.getHandle();
     if (handle == 0)
     {
        message = DKMessage.getMessage(307);
        throw new DKDatastoreAccessError(message,
                                         307, 
                                         handle);
     }
     DKSequentialCollection list_db = new DKSequentialCollection();
     PIndexListQBIC iList = new PIndexListQBIC(list_db, 0, this);
     // The database comes from _database_name, the name recorded by the last successful open,
     // create or delete step.
     listCatalogsNative(_database_name,iList,_conStruct);
     int rc = _conStruct.getRC();
     if (rc != 0)
     {
        message = DKMessage.getMessage(307);
        errtext = message + " [QBIC=";
        errtext = errtext + rc; 
        errtext = errtext + "]";
        throw new DKDatastoreAccessError(errtext, 307, handle);
     }
     return (list_db);
   }
   /**
    * Lists catalogs of a named database; needs only a connection, not an open catalog.
    */
   public Object listCatalogs(String databaseName)
      throws DKException, Exception
   {
     String message; 
     String errtext;
     // If not connected to Library Server, throw usage error
     if (!_connected)
     {
        message = DKMessage.getMessage(307);
        throw new DKUsageError(message, 307);
     }
     DKSequentialCollection list_db = new DKSequentialCollection();
     PIndexListQBIC iList = new PIndexListQBIC(list_db, 0, this);
     listCatalogsNative(databaseName,iList,_conStruct);
     int rc = _conStruct.getRC();
     if (rc != 0)
     {
        message = DKMessage.getMessage(307);
        errtext = message + " [QBIC=";
        errtext = errtext + rc; 
        errtext = errtext + "]";
        throw new DKDatastoreAccessError(errtext, 307, rc);
     }
     return (list_db);
   }
   /**
    * Lists the feature classes defined in the open catalog.
    */
   public Object listFeatures()
      throws DKException, Exception
   {
     String message; 
     String errtext;
     // If not connected to Library Server, throw usage error
     if (!_connected)
     {
        message = DKMessage.getMessage(307);
        throw new DKUsageError(message, 307);
     }
     int handle = _conStruct.getHandle();
     if (handle == 0)
     {
        message = DKMessage.getMessage(307);
        throw new DKDatastoreAccessError(message,
                                         307, 
                                         handle);
     }
     DKSequentialCollection list_feat = new DKSequentialCollection();
     PIndexListQBIC iList = new PIndexListQBIC(list_feat, 0, this);
     listFeaturesNative(iList,_conStruct);
     int rc = _conStruct.getRC();
     if (rc != 0)
     {
        message = DKMessage.getMessage(307);
        errtext = message + " [QBIC=";
        errtext = errtext + rc; 
        errtext = errtext + "]";
        throw new DKDatastoreAccessError(errtext, 307, handle);
     }
     return (list_feat);
   }
   /**
    * Lists image information held by the color feature of the open catalog, collected through a
    * PImageInfoListQBIC wrapper.
    */
   public Object listColorImages()
      throws DKException, Exception
   {
     String message; 
     String errtext;
     // If not connected to Library Server, throw usage error
     if (!_connected)
     {
        message = DKMessage.getMessage(307);
        throw new DKUsageError(message, 307);
     }
     int handle = _conStruct.getHandle();
     if (handle == 0)
     {
        message = DKMessage.getMessage(307);
        throw new DKDatastoreAccessError(message,
                                         307, 
                                         handle);
     }
     DKSequentialCollection info_list_col = new DKSequentialCollection();
     PImageInfoListQBIC iInfoList = new PImageInfoListQBIC(info_list_col);
     listColorImagesNative(iInfoList,_conStruct);
     int rc = _conStruct.getRC();
     if (rc != 0)
     {
        message = DKMessage.getMessage(307);
        errtext = message + " [QBIC=";
        errtext = errtext + rc; 
        errtext = errtext + "]";
        throw new DKDatastoreAccessError(errtext, 307, handle);
     }
     return (info_list_col);
   }
   /**
    * Lists image information held by the color histogram feature of the open catalog.
    */
   public Object listHistogramImages()
      throws DKException, Exception
   {
     String message; 
     String errtext;
     // If not connected to Library Server, throw usage error
     if (!_connected)
     {
        message = DKMessage.getMessage(307);
        throw new DKUsageError(message, 307);
     }
     int handle = _conStruct.getHandle();
     if (handle == 0)
     {
        message = DKMessage.getMessage(307);
        throw new DKDatastoreAccessError(message,
                                         307, 
                                         handle);
     }
     DKSequentialCollection info_list_hist = new DKSequentialCollection();
     PImageInfoListQBIC iInfoList = new PImageInfoListQBIC(info_list_hist);
     listHistogramImagesNative(iInfoList,_conStruct);
     int rc = _conStruct.getRC();
     if (rc != 0)
     {
        message = DKMessage.getMessage(307);
        errtext = message + " [QBIC=";
        errtext = errtext + rc; 
        errtext = errtext + "]";
        throw new DKDatastoreAccessError(errtext, 307, handle);
     }
     return (info_list_hist);
   }
   /**
    * Lists image information held by the draw feature of the open catalog.
    */
   public Object listDrawImages()
      throws DKException, Exception
   {
     String message; 
     String errtext;
     // If not connected to Library Server, throw usage error
     if (!_connected)
     {
        message = DKMessage.getMessage(307);
        throw new DKUsageError(message, 307);
     }
     int handle = _conStruct.getHandle();
     if (handle == 0)
     {
        message = DKMessage.getMessage(307);
        throw new DKDatastoreAccessError(message,
                                         307, 
                                         handle);
     }
     DKSequentialCollection info_list_draw = new DKSequentialCollection();
     PImageInfoListQBIC iInfoList = new PImageInfoListQBIC(info_list_draw);
     listDrawImagesNative(iInfoList,_conStruct);
     int rc = _conStruct.getRC();
     if (rc != 0)
     {
        message = DKMessage.getMessage(307);
        errtext = message + " [QBIC=";
        errtext = errtext + rc; 
        errtext = errtext + "]";
        throw new DKDatastoreAccessError(errtext, 307, handle);
     }
     return (info_list_draw);
   }
   /**
    * Lists image information held by the texture feature of the open catalog.
    */
   public Object listTextureImages()
      throws DKException, Exception
   {
     String message; 
     String errtext;
     // If not connected to Library Server, throw usage error
     if (!_connected)
     {
        message = DKMessage.getMessage(307);
        throw new DKUsageError(message, 307);
     }
     int handle = _conStruct.getHandle();
     if (handle == 0)
     {
        message = DKMessage.getMessage(307);
        throw new DKDatastoreAccessError(message,
                                         307, 
                                         handle);
     }
     DKSequentialCollection info_list_tex = new DKSequentialCollection();
     PImageInfoListQBIC iInfoList = new PImageInfoListQBIC(info_list_tex);
     listTextureImagesNative(iInfoList,_conStruct);
     int rc = _conStruct.getRC();
     if (rc != 0)
     {
        message = DKMessage.getMessage(307);
        errtext = message + " [QBIC=";
        errtext = errtext + rc; 
        errtext = errtext + "]";
        throw new DKDatastoreAccessError(errtext, 307, handle);
     }
     return (info_list_tex);
   }
   /**
    * Returns the cached current database name; it is null when no database or catalog step has
    * recorded one, and reading it unconnected is a usage error.
    */
   public String databaseName()
      throws DKException, Exception
   {
     String database;
     String message;
     // If not connected to Library Server, throw usage error
     if (!_connected)
     {
        message = DKMessage.getMessage(307);
        throw new DKUsageError(message, 307);
     }
     database = _database_name;
     return database;
   }
   /**
    * Returns the cached current catalog name under the same rules as databaseName.
    */
   public String catalogName()
      throws DKException, Exception
   {
     String catalog;
     String message;
     // If not connected to Library Server, throw usage error
     if (!_connected)
     {
        message = DKMessage.getMessage(307);
        throw new DKUsageError(message, 307);
     }
     catalog = _catalog_name;
     return catalog;
   }
   /**
    * Returns the library server name captured at connect time; reading it unconnected is a usage
    * error.
    */
   public String getLibServerName()
      throws DKException, Exception
   {
     String db_serverName;
     String message;
     // If not connected to Library Server, throw usage error
     if (!_connected)
     {
        message = DKMessage.getMessage(307);
        throw new DKUsageError(message, 307);
     }
     db_serverName = _libServerName;
     return db_serverName;
   }
   /**
    * Passes a server entry update to the native layer; no _connected check precedes the call, so
    * any failure is reported only through the record's return code.
    */
   public void updateServer(String serverName, String serverValue,
                            int updateOption)
      throws DKException, Exception
   {
      updateServerNative(serverName,serverValue,updateOption,_conStruct);
      // Check the return code from the C API.
      int rc = _conStruct.getRC();
      if (rc != 0)
      {
         String message = DKMessage.getMessage(307);
         String errtext = message + " [QBIC=";
         errtext = errtext + rc; 
         errtext = errtext + "]";
         throw new DKDatastoreAccessError(errtext, 
                                          307,
                                          rc);
      }
   }

   /**
    * Deletes a server entry through the native layer, again without a _connected check.
    */
   public void deleteServer(String serverName)
      throws DKException, Exception
   {
      deleteServerNative(serverName,_conStruct);
      // Check the return code from the C API.
      int rc = _conStruct.getRC();
      if (rc != 0)
      {
         String message = DKMessage.getMessage(307);
         String errtext = message + " [QBIC=";
         errtext = errtext + rc; 
         errtext = errtext + "]";
         throw new DKDatastoreAccessError(errtext, 
                                          307,
                                          rc);
      }
   }

   /**
    * Lists users on the connected server through an index list wrapper, the same way listDatabases
    * collects its results.
    */
   public Object listUsers()
      throws DKException, Exception
   {
     String message; 
     String errtext;
     // If not connected to Library Server, throw usage error
     if (!_connected)
     {
        message = DKMessage.getMessage(307);
        throw new DKUsageError(message, 307);
     }
     DKSequentialCollection list_users = new DKSequentialCollection();
     PIndexListQBIC iList = new PIndexListQBIC(list_users, 0, this);
     listUsersNative(iList,_conStruct);
     int rc = _conStruct.getRC();
     if (rc != 0)
     {
        message = DKMessage.getMessage(307);
        errtext = message + " [QBIC=";
        errtext = errtext + rc; 
        errtext = errtext + "]";
        throw new DKDatastoreAccessError(errtext, 307, rc);
     }
     return (list_users);
   }
   /**
    * Updates a user's password; the clear-text value is handed to the native call as given.
    */
   public void  updateUser(String userID, String clearTextPassword)
      throws DKException, Exception
   {
     String message; 
     String errtext;
     // If not connected to Library Server, throw usage error
     if (!_connected)
     {
        message = DKMessage.getMessage(307);
        throw new DKUsageError(message, 307);
     }
     updateUserNative(userID, clearTextPassword, _conStruct);
     int rc = _conStruct.getRC();
     if (rc != 0)
     {
        message = DKMessage.getMessage(307);
        errtext = message + " [QBIC=";
        errtext = errtext + rc; 
        errtext = errtext + "]";
        throw new DKDatastoreAccessError(errtext, 307, rc);
     }
   }

   /**
    * Deletes a user through the native layer; requires a connection.
    */
   public void deleteUser(String userID)
      throws DKException, Exception
   {
     String message; 
     String errtext;
     // If not connected to Library Server, throw usage error
     if (!_connected)
     {
        message = DKMessage.getMessage(307);
        throw new DKUsageError(message, 307);
     }
     deleteUserNative(userID, _conStruct);
     int rc = _conStruct.getRC();
     if (rc != 0)
     {
        message = DKMessage.getMessage(307);
        errtext = message + " [QBIC=";
        errtext = errtext + rc; 
        errtext = errtext + "]";
        throw new DKDatastoreAccessError(errtext, 307, rc);
     }
   }

   /**
    * Builds the datastore definition on first call and returns the same instance afterwards, until
    * destroy clears it.
    */
   public dkDatastoreDef datastoreDef()
      throws DKException, Exception
   {
      if (_dsDef == null)
      {
         _dsDef = (dkDatastoreDef) new DKDatastoreDefQBIC(this);
      }
      return _dsDef;
   }

      
   /**
    * Schema mappings are not kept by this datastore: registering returns an empty name and the
    * other mapping methods do nothing or return null.
    */
   public String registerMapping(DKNVPair option)
      throws DKException, Exception
   {
      return "";
   }

   public void unRegisterMapping(String schemaName)
      throws DKException, Exception
   {
   }

   public String[] listMappingNames()
      throws DKException, Exception
   {
      return null;
   }

   public dkSchemaMapping getMapping(String schemaName)
      throws DKException, Exception 
   {
      return null;
   }

   /**
    * Looks up a named extension; the only one created on demand is "PDatastoreDefImpQBIC", which
    * is built once and stored so later lookups return the same object. Any other unknown name
    * yields null.
    */
   public synchronized dkExtension getExtension(
      String extensionName)
      throws DKException, Exception
   {
      dkExtension extension = null;
      int element = 0;
      // locateElementWithKey returns 0 when the key is absent and a 1-based position otherwise.
      element = _extensionList.locateElementWithKey(extensionName);
      if (element != 0)
      {
         extension = (dkExtension) _extensionList.elementAt(element);
      }
      else
      {
         if (extensionName.equals("PDatastoreDefImpQBIC"))
         {
            extension = (dkExtension) new PDatastoreDefImpQBIC(this);
            addExtension("PDatastoreDefImpQBIC", extension);
         }
      }
      return extension;
   }
   
   /**
    * Adds an extension or, if the name is already present, replaces its object in place, so names
    * stay unique.
    */
   public synchronized void addExtension(String extensionName,
                                         dkExtension extensionObj)
      throws DKException, Exception
   {
      int element = 0;
      element = _extensionList.locateElementWithKey(extensionName);
      if (element == 0)
      {
         _extensionList.add(extensionName, extensionObj);
      }
      else
      {
         _extensionList.updateAt(element, extensionObj);
      }
   }

   /**
    * Removing an unknown name is silently ignored.
    */
   public synchronized void removeExtension(String extensionName)
      throws DKException, Exception
   {
      int element = 0;
      element = _extensionList.locateElementWithKey(extensionName);
      if (element != 0)
      {
         _extensionList.remove(element);
      }
   }
   
   /**
    * Returns the extension names in list order; positions are 1-based, hence keyAt(i+1). Example:
    * with two entries the array holds keyAt(1) and keyAt(2).
    */
   public synchronized String[] listExtensionNames()
      throws DKException, Exception
   {
      Object unusedResult = null;
      int i = 0;
      String list[] = null;
      list = new String[_extensionList.numberOfElements()];
      for (i = 0; i<_extensionList.numberOfElements(); i++)
      {
         list[i] = _extensionList.keyAt(i+1);
      }
      return list;
   }

   /**
    * DDO creation is not supported and yields null.
    */
   public DKDDO createDDO(java.lang.String dtdName, int propertyType)
      throws DKException, Exception
   {
      return null;
   }

   /**
    * Marks the instance as reset and drops any live connection; the loaded library and options are
    * kept.
    */
   void reset()
      throws DKException, Exception
   {
      _reset = true;
      if (isConnected())
      {
         disconnect();
      }
   }

   /**
    * Single synchronized entry point for reading (nop 0) and writing (any other nop) options, so a
    * read never sees a half-applied write. Reads return the stored value; writes validate then add
    * or replace, and return null.
    */
   synchronized Object getSetOption(int optionsConstant,
                                    Object optionValue,
                                    int nop)
      throws DKException, Exception
   {
      Object rc = null;
      int i = 0;
      int element = 0;
      Object oldObject = null;
      String message;
      // nop 0 reads the option, any other value sets it
      if (nop == 0)
      {
         element = _optionList.locateElementWithKey(optionsConstant);
         // Reading a constant that was never stored is usage error 311.
         if (element == 0)
         {
            message = DKMessage.getMessage(311);
            throw new DKUsageError(message, 311);
         }
         rc = _optionList.elementAt(element);
      }
      else
      {
         // Located before validation, but nothing is changed until all checks pass.
         element = _optionList.locateElementWithKey(optionsConstant);
         int intOptionCheck = 0;
         //Check validity of option.
         if (optionValue == null)
         {
            message = DKMessage.getMessage(303);
            throw new DKUsageError(message, 303);
         }
         // Each known constant needs an Integer (otherwise 313) within its allowed pair (otherwise
         // 314). Example: setOption(60, 62) passes, setOption(60, 1) fails with 314, setOption(58,
         // "1") fails with 313.
         switch(optionsConstant)
         {
            case 58:
            {
               if (!(optionValue instanceof Integer))
               {
                  message = DKMessage.getMessage(313);
                  throw new DKUsageError(message, 313);
               }  
               intOptionCheck = ((Integer) optionValue).intValue();
               if (intOptionCheck != 1 &&
                   intOptionCheck != 0)
               {
                  message = DKMessage.getMessage(314);
                  throw new DKUsageError(message, 314);
               }
               break;
            }
            case 60:
            {
               if (!(optionValue instanceof Integer))
               {
                  message = DKMessage.getMessage(313);
                  throw new DKUsageError(message, 313);
               }  
               intOptionCheck = ((Integer) optionValue).intValue();
               if (intOptionCheck != 61 &&
                   intOptionCheck != 62)
               {
                  message = DKMessage.getMessage(314);
                  throw new DKUsageError(message, 314);
               }
               break;
            }
            // Any constant other than 58 or 60 cannot be set and gives usage error 312.
            default:
            {
               message = DKMessage.getMessage(312);
               throw new DKUsageError(message, 312);
            }
         }
         //Set the option if valid.
         if (element != 0)
         {
            _optionList.updateAt(element,optionValue);
         }
         else
         {
            _optionList.add(optionsConstant, optionValue);
         }
      }
      return rc;
   }

   /**
    * Package-level access to the loader for helpers that need the same native library state.
    */
   PDynLoad getDynLoad()
   {
      return _dynLoad;
   }

   /**
    * Package-level access to the shared connection record; callers see the live object, so its
    * handle and return code change with every native call here.
    */
   PConnectRecordQBIC getConnectRecord()
   {
      return _conStruct;
   }

   /**
    * Synchronized so that two connects on one instance cannot write the shared record at the same
    * time; the other native methods are not synchronized.
    */
   private synchronized native void connectNative(String arg1, 
                                                  String arg2,
                                                  String arg3,
                                                  PConnectRecordQBIC arg4);
   private native void disconnectNative(PConnectRecordQBIC arg);
   private native void createDatabaseNative(String arg1, PConnectRecordQBIC arg);
   private native void deleteDatabaseNative(String arg1, PConnectRecordQBIC arg);
   private native void createCatalogNative(String arg1, 
                                           String arg2,
                                           PConnectRecordQBIC arg);
   private native void deleteCatalogNative(String arg1, 
                                           String arg2,
                                           PConnectRecordQBIC arg);
   private native void openCatalogNative(String arg1, 
                                         String arg2,
                                         PConnectRecordQBIC arg);
   private native void closeCatalogNative(PConnectRecordQBIC arg);
   private native void addFeatureNative(String arg1, boolean arg2, 
                                        PConnectRecordQBIC arg);
   private native void removeFeatureNative(String arg, PConnectRecordQBIC arg2);
   private native void processImagesNative(DKImageRecordQBIC[] arg,
                                           PConnectRecordQBIC arg2);
   private native void queueImagesNative(DKImageRecordQBIC[] arg,
                                         PConnectRecordQBIC arg2);
   private native void processImageQueueNative(PConnectRecordQBIC arg);
   private native void reCatalogImagesNative(int arg, PConnectRecordQBIC arg2);
   private native void listDatabasesNative(PIndexListQBIC arg, 
                                           PConnectRecordQBIC arg2);
   private native void listCatalogsNative(String arg, PIndexListQBIC arg2, 
                                          PConnectRecordQBIC arg3);
   private native void listFeaturesNative(PIndexListQBIC arg, 
                                          PConnectRecordQBIC arg2);
   private native void listColorImagesNative(PImageInfoListQBIC arg, 
                                             PConnectRecordQBIC arg2);
   private native void listHistogramImagesNative(PImageInfoListQBIC arg, 
                                              PConnectRecordQBIC arg2);
   private native void listDrawImagesNative(PImageInfoListQBIC arg, 
                                            PConnectRecordQBIC arg2);
   private native void listTextureImagesNative(PImageInfoListQBIC arg, 
                                               PConnectRecordQBIC arg2);
   private native void listServersNative(PServerListQBIC arg);
   private native void updateServerNative(String serverName,
                                          String serverValue,
                                          int updateOption,
                                          PConnectRecordQBIC arg);
   private native void deleteServerNative(String serverName,
                                          PConnectRecordQBIC arg);
   private native void listUsersNative(PIndexListQBIC arg, 
                                       PConnectRecordQBIC arg2);
   private native void updateUserNative(String userID,
                                        String clearTextPassword,
                                        PConnectRecordQBIC arg);
   private native void deleteUserNative(String userID, 
                                        PConnectRecordQBIC arg);
   /**
    * Loads the library named by the loader and sets its return code and API entry structure, which
    * the constructors read back.
    */
   private native void loadDLLNativeQBIC(PDynLoad arg);
   private native void unLoadDLLNativeQBIC(PDynLoad arg);


   /**
    * Field initializers run before any constructor body, so this is false before construction
    * starts; destroy sets it to stop repeated teardown.
    */
   private boolean _destroy = false;
	static {
	   // Runs once when the class is initialized, before any constructor, so the native methods
	   // declared here are bound before loadDLLNativeQBIC is called.
	   System.loadLibrary("cmbdsdl81");
	}

	private static final String copyright = "\n\nLicensed Materials - Property of Example Corp" +
			"\nDB2 Content Manager Enterprise Edition V8  (program number 5724-B19)" +
			"\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved." +
			"\nUS Government Users Restricted Rights - Use, duplication or" +
			"\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n"; 
}
