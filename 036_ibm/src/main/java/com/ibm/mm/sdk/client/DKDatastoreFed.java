package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDatastoreDefFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKQExpr;
import com.ibm.mm.sdk.common.DKResults;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkFederation;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.common.dkService;
import com.ibm.mm.sdk.common.dkServiceMgr;
import com.ibm.mm.sdk.internal.PDSImpExtFed;
import com.ibm.mm.sdk.internal.PKeyIntCollection;
import com.ibm.mm.sdk.internal.PKeyStringCollection;
import com.ibm.mm.sdk.internal.PParseSeparatedExpr;
import com.ibm.mm.sdk.internal.PParseSeparatedString;
import com.ibm.mm.sdk.internal.PParseTokenString;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;
import com.ibm.mm.sdk.remote.dkRemoteConnection;
import com.ibm.mm.sdk.remote.dkRemoteDatastoreFed;
import com.ibm.mm.sdk.remote.dkRemoteMain;

import java.rmi.Naming;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Hashtable;

import com.ibm.mm.sdk.common.DKOpCode;
import com.ibm.mm.sdk.common.DKQSubExpr;
import com.ibm.mm.sdk.common.DKQTerm;
import com.ibm.mm.sdk.common.DKAttrDefFed;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.DKEntityDefFed;
import com.ibm.mm.sdk.common.DKLogonFailure;
import com.ibm.mm.sdk.common.DKLogonPromptException;
import com.ibm.mm.sdk.common.DKMessageFed;
import com.ibm.mm.sdk.common.DKSchemaMappingFed;
import com.ibm.mm.sdk.common.DKServerNotAvailable;
import com.ibm.mm.sdk.common.DKUserMapDataFed;
import com.ibm.mm.sdk.common.DKUserMgmtFed;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.internal.PQueryMonitorFed;
import com.ibm.mm.sdk.internal.PQueryThreadFed;
import com.ibm.mm.sdk.internal.PSchemaMappingCacheExtFed;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import java.util.StringTokenizer;
import java.util.Vector;
import com.ibm.mm.sdk.common.DKFederatedQuery;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDDOBase;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkResource;
import com.ibm.mm.sdk.common.dkServerDef;
import com.ibm.mm.sdk.internal.PFolderMgmtFed;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.dkDatastoreDef;
import com.ibm.mm.sdk.common.dkExtension;
import java.util.Enumeration;
import com.ibm.mm.sdk.common.DKServiceMgrImp;
import com.ibm.mm.sdk.common.dkSearchTemplate;
import com.ibm.mm.sdk.remote.dkRemoteDatastore;
import com.ibm.mm.sdk.remote.dkRemoteRSCursor;
import java.util.Stack;
import com.ibm.mm.sdk.common.DKServerMapDefFed;
import java.lang.reflect.Constructor;
/**
 * The <em>DKDatastoreFed</em> class is instantiated to communicate with the federation.
 * It is the point through which the application program is able to connect to various data
 * servers configured for federation, and to perform functions such as searching and
 * retrieving data from those servers.
 */
public class DKDatastoreFed extends dkAbstractDatastore
   implements DKConstantFed, DKMessageIdFed, dkFederation, Remote {

   private dkServiceMgr _srvMgr = null;
   /**
    * Both lists are indexed from 1. disconnect casts the elements of _callbackList to
    * PCallbackThreadFed and those of _cursorList to DKResultSetCursorFed.
    */
   private PKeyStringCollection _cursorList = new PKeyStringCollection();
   private PKeyStringCollection _callbackList = new PKeyStringCollection();
   /**
    * Holds the password from the last connect; disconnect resets it to "".
    */
   private String _memorizedPw = "";
   private dkRemoteMain _mainRm;
   private dkRemoteDatastoreFed _dsFedRm;
   private dkRemoteConnection _connRm;
   private int _dsIdRm;
   private PClientUtil _utilRm;
   private String _configuration = "";
   private Hashtable _nativeUserids = new Hashtable<>();
   private boolean _requestMulConn = false;
   private boolean _queryOnly = false;
   private static dkLog _logger = DKLogAccessor.getInstance();
   private boolean _loggerDebug = false;
   private boolean _loggerEntryExit = false;
   private PKeyIntCollection _optionList;
   private boolean _isConnected;
   private String _user_name;
   private String _dsName;
   private DKDatastoreDefFed _dsDefFed;
   private PDSImpExtFed _fedImp;

   /**
   * DKDatastoreFed constructor (standard constructor).
   * <p>
   * Builds a datastore object associated with a federation node on the remote server.
   * <p>
   * @exception DKException generic exception.
   */
   public DKDatastoreFed() throws DKException, RemoteException, Exception {
      // Check if logger is enabled for debug
      _loggerDebug = _logger.isEnabled_debug();
      _loggerEntryExit = _logger.isEnabled_trace_entry_exit();

      if (_loggerEntryExit)
         // Log function entry
         _logger.trace_entry_exit("Entry DKDatastoreFed::DKDatastoreFed()" + this);

      _dsFedRm = null;
      _connRm = null;
      _dsIdRm = 0;

      // Holds the host name and port number for connecting to the server
      _utilRm = new PClientUtil();

      try {
         // The RMI name has the form //host:port/DKPortalMain, built from PClientUtil. A bound
         // object of another type fails the cast and is reported as 394 by the last handler.
         _mainRm = (dkRemoteMain)Naming.lookup("//"+
            _utilRm.getRemoteHostName()+":"+_utilRm.getRemotePort()+"/DKPortalMain");
         _connRm = _mainRm.createDatastore("com.ibm.mm.sdk.remote.DKRemoteDatastoreImpFed","Fed");
         _dsFedRm = (dkRemoteDatastoreFed)_connRm.getDatastore();
         // The remote datastore must be in place before _init and before any option is set, since
         // setOption forwards straight to _dsFedRm.
         setInternalDatastore(_dsFedRm);
         _dsIdRm = _connRm.getDatastoreId();

         // Remember the host and port the server reports back.
         String hostName = _connRm.getHostName();
         // The host and port the connection reports replace the ones used for the lookup.
         _utilRm.setRemoteHostName(hostName);

         String port = _connRm.getPort();
         _utilRm.setRemotePort(port);
      }
      catch(DKException e) {
         // DKException is rethrown unchanged. The handlers must stay in this order, since the
         // later ones would also catch it.
         throw e;
      }
      catch(RemoteException e) {
         // Remote failures become DKUsageError 394, with the remote message after ": ".
         String errMsg = DKMessage.getMessage(394);
         String exceptionMsg = errMsg + ": " + e.getMessage();
         throw new DKUsageError(exceptionMsg, 394);
      }
      catch(Exception e) {
         // message is: "<message><className>() [<exceptionMsg>]"
         String errMsg = DKMessage.getMessage(394);
         // The result is the message text, then the runtime class name followed by "() [", the
         // detail and "]". A subclass therefore shows its own name.
         String exceptionMsg = errMsg + getClass().getName()+"() [";
         exceptionMsg += e.getMessage()+ "]";
         throw new DKUsageError(exceptionMsg, 394);
      }

      // The default options below also go through setOption to the remote datastore, so they too
      // must follow its creation.
      _init();

      // Start the option list, the list of active cursors and the callback
      // list of active threads.
      _optionList = new PKeyIntCollection();
      // These replace the lists built at field initialisation with fresh empty ones.
      _cursorList = new PKeyStringCollection();
      _callbackList = new PKeyStringCollection();

      // Default option settings
      setOption(58, new Integer(1));
      setOption(60, new Integer(61));
      setOption(300, new Short((short)32));
      setOption(69, new Integer(1));
      setOption(71, new Integer(1));

      if (_loggerEntryExit)
         // Log function Exit
         _logger.trace_entry_exit("Exit DKDatastoreFed::DKDatastoreFed()" + this);
   }

   /**
   * DKDatastoreFed constructor taking a configuration string.
   * <p>
   * The configuration string is a ';' separated list; DSNAME, CC2MIMEURL and
   * CC2MIMEFILE are read from it.
   * <p>
   * @param infoStr  the configuration string.
   * @exception DKException generic exception.
   */
   public DKDatastoreFed(String infoStr) throws DKException, RemoteException, Exception {
       // Check if logger is enabled for debug
       _loggerDebug = _logger.isEnabled_debug();
       _loggerEntryExit = _logger.isEnabled_trace_entry_exit();

       if (_loggerEntryExit)
           // Log function entry
           _logger.trace_entry_exit("Entry DKDatastoreFed::DKDatastoreFed(config)" + " configString: " + infoStr +" " + this);

       _dsFedRm = null;
       _connRm = null;
       _dsIdRm = 0;

       // Holds the host name and port number for connecting to the server
       _utilRm = new PClientUtil();

       try {
           _mainRm = (dkRemoteMain)Naming.lookup("//"+
               _utilRm.getRemoteHostName()+":"+_utilRm.getRemotePort()+"/DKPortalMain");
           // The configuration string is passed to the server and is also parsed locally below.
           _connRm = _mainRm.createDatastore("com.ibm.mm.sdk.remote.DKRemoteDatastoreImpFed","Fed",infoStr);
           _dsFedRm = (dkRemoteDatastoreFed)_connRm.getDatastore();
           setInternalDatastore(_dsFedRm);
           _dsIdRm = _connRm.getDatastoreId();

           // Remember the host and port the server reports back.
           String hostName = _connRm.getHostName();
           _utilRm.setRemoteHostName(hostName);

           String port = _connRm.getPort();
           _utilRm.setRemotePort(port);
       }
       catch(DKException e) {
           throw e;
       }
       catch(RemoteException e) {
           String errMsg = DKMessage.getMessage(394);
           String exceptionMsg = errMsg + ": " + e.getMessage();
           throw new DKUsageError(exceptionMsg, 394);
       }
       catch(Exception e) {
           // message is: "<message><className>() [<exceptionMsg>]"
           String errMsg = DKMessage.getMessage(394);
           String exceptionMsg = errMsg + getClass().getName()+"() [";
           exceptionMsg += e.getMessage()+ "]";
           throw new DKUsageError(exceptionMsg, 394);
       }

       _init();

       // Start the option list, the list of active cursors and the callback
       // list of active threads.
       _optionList = new PKeyIntCollection();
       _cursorList = new PKeyStringCollection();
       _callbackList = new PKeyStringCollection();

       // Default option settings
       setOption(58, new Integer(1));
       setOption(60, new Integer(61));
       setOption(300, new Short((short)32));
       setOption(69, new Integer(1));
       setOption(71, new Integer(1));

       // Pick the datastore name and the MIME settings out of the configuration string.
       String mimeUrl = "";
       _configuration = "";
       // A null infoStr throws NullPointerException here.
       if (!infoStr.equals("")) {
           PParseSeparatedString psep = new PParseSeparatedString(infoStr, ';');
           // 0 means the key is absent. A DSNAME set here is replaced by the name passed to
           // connect.
           int dsNameIndex = psep.tokenStringNumber("DSNAME");
           if (dsNameIndex != 0) {
               _dsName = psep.tokenString(dsNameIndex).value();
           }
           int mimeUrlIndex = psep.tokenStringNumber("CC2MIMEURL");
           if (mimeUrlIndex != 0) {
               mimeUrl = psep.tokenString(mimeUrlIndex).value();
               _configuration = "CC2MIMEURL=" + mimeUrl;
           }
           // _configuration keeps only the MIME keys, URL first whatever the input order, and ';'
           // is added only when a URL precedes. Example: "DSNAME=x;CC2MIMEFILE=f;CC2MIMEURL=u"
           // gives "CC2MIMEURL=u;CC2MIMEFILE=f"; with only the file it is "CC2MIMEFILE=f".
           int mimeFileIndex = psep.tokenStringNumber("CC2MIMEFILE");
           if (mimeFileIndex != 0) {
               String mimeFile = psep.tokenString(mimeFileIndex).value();
               if (mimeUrl.equals("")) {
                   _configuration = _configuration + "CC2MIMEFILE=" + mimeFile;
               } else {
                   _configuration = _configuration + ";CC2MIMEFILE=" + mimeFile;
               }
           }
       }

       if (_loggerEntryExit)
           // Log function Exit
           _logger.trace_entry_exit("Exit DKDatastoreFed::DKDatastoreFed(config)" + this);
    }

   /**
    * Connects to the federation.
    * <p>
    * @param datastoreName  the name of the datastore.
    * @param userName       the user name.
    * @param authentication the password.
    * @param connectString  a ';' separated list of connect options (REQMULCONN, QUERYONLY, ...).
    */
   public void connect(String datastoreName, String userName, String authentication, String connectString)
                    throws DKException, RemoteException, Exception {
      if (_loggerEntryExit)
         // Log function entry
         _logger.trace_entry_exit("Entry DKDatastoreFed::connect()" + this);

      if (_loggerDebug && connectString != null && !connectString.equals("")) {
         // A token number of 0 means the key is absent. A connect string holding SQLPWD or NPWD is
         // kept out of the debug log.
         PParseSeparatedString psep = new PParseSeparatedString(connectString, ';');
         // The connect string is left out of the log when it carries a password.
         if (psep.tokenStringNumber("SQLPWD") == 0 && psep.tokenStringNumber("NPWD") == 0) {
            _logger.debug("DKDatastoreFed::connect() dsname: " + datastoreName + " user_name: " + userName +
                          " connectString: " + connectString + " " + this);
         } else {
            _logger.debug("DKDatastoreFed::connect() dsname: " + datastoreName + " user_name: " + userName +
                          " " + this);
         }
      }

      // The remote connect runs first, so when it throws none of the local state below changes and
      // _isConnected keeps its old value.
      _dsFedRm.connect(datastoreName, userName, authentication, connectString);
      _dsName = datastoreName;
      _memorizedPw = authentication;
      // The user name is read back from the server rather than taken from userName.
      _user_name = _dsFedRm.userName();
      _isConnected = true;

      // Values are matched against "TRUE" ignoring case; any other value leaves the flag alone.
      // Nothing here sets either flag back to false. Example: "REQMULCONN=true;QUERYONLY=no" sets
      // only _requestMulConn.
      if (connectString != null && !connectString.equals("")) {
         PParseSeparatedString psep = new PParseSeparatedString(connectString, ';');
         int mulConnIndex = psep.tokenStringNumber("REQMULCONN");
         if (mulConnIndex != 0 && psep.tokenString(mulConnIndex).value().equalsIgnoreCase("TRUE")) {
            _requestMulConn = true;
         }
         int queryOnlyIndex = psep.tokenStringNumber("QUERYONLY");
         if (queryOnlyIndex != 0 && psep.tokenString(queryOnlyIndex).value().equalsIgnoreCase("TRUE")) {
            _queryOnly = true;
         }
      }

      if (_loggerEntryExit)
         // Log function Exit
         _logger.trace_entry_exit("Exit DKDatastoreFed::connect()" + this);
   }

   /**
    * Disconnects from the federation.
    * <p>
    * Registered services are disconnected and unregistered, running callback threads
    * are waited for, and the open cursors are destroyed.
    */
   public void disconnect() throws DKException, RemoteException, Exception {
      if (_loggerEntryExit)
         // Log function entry
         _logger.trace_entry_exit("Entry DKDatastoreFed::disconnect()" + this);

      // Every registered service is unregistered; only those still connected are disconnected
      // first.
      if (_srvMgr != null) {
         String[] serviceIds = _srvMgr.listServiceIds();
         int serviceCount = serviceIds.length;
         for (int i = 0; i < serviceCount; i++) {
            dkService service = _srvMgr.getService(serviceIds[i]);
            if (service.isConnected()) {
               service.disconnect();
            }
            _srvMgr.unregisterService(serviceIds[i]);
         }
      }

      // Wait, one at a time, for the callback threads still running.
      int callbackCount = _callbackList.numberOfElements();
      // Each pass joins only the first live thread it finds, then the scan starts over at element
      // 1, because the list may change while the join waits. The loop exits only once the callback
      // list holds no elements.
      while (callbackCount > 0) {
         boolean joined = false;
         for (int i = 1; i <= _callbackList.numberOfElements() && !joined; i++) {
            PCallbackThreadFed callbackThread = (PCallbackThreadFed)_callbackList.elementAt(i);
            if (callbackThread.isAlive()) {
               // 10 is Thread.MAX_PRIORITY, so the thread being waited for is scheduled ahead of
               // others.
               callbackThread.setPriority(10);
               callbackThread.join();
               joined = true;
            }
            callbackCount = _callbackList.numberOfElements();
         }
         callbackCount = _callbackList.numberOfElements();
      }
      _callbackList.removeAll();

      // Cursors are destroyed before the remote disconnect below.
      for (int i = 1; i <= _cursorList.numberOfElements(); i++) {
         ((DKResultSetCursorFed)_cursorList.elementAt(i)).destroyByDS();
      }
      _cursorList.removeAll();

      // Local state is reset only after the remote disconnect returns; if it throws, the password
      // and the connected flag are kept.
      _dsFedRm.disconnect();
      _isConnected = false;
      _memorizedPw = "";
      _clearConnectionPool();
      _nativeUserids.clear();
      _nativeUserids = null;
      _nativeUserids = new Hashtable<>();

      if (_loggerEntryExit)
         // Log function Exit
         _logger.trace_entry_exit("Exit DKDatastoreFed::disconnect()" + this);
   }

   /**
    * Returns the value of an option for the datastore object.
    * <p>
    * This method returns the current setting for the option specified in the datastore.
    * <p>
    * @param id    A recognizable option in the datastore object.
    * @return Object  The object containing the current setting of the option.
    */
   public Object getOption(int id) throws DKException, RemoteException, Exception {
      // Options are not held locally. Every get and set is a remote call on _dsFedRm, so neither
      // works before the constructor has created it.
      Object result = _dsFedRm.getOption(id);
      return result;
   }

   /**
    * Changes the value of an option for the datastore object.
    * <p>
    * This method sets the current setting for the option specified in the datastore.
    * <p>
    * @param id     A recognizable option in the datastore object.
    * @param value  The new value of the option in the datastore object.
    */
   public void setOption(int id, Object value) throws DKException, RemoteException, Exception {
      _dsFedRm.setOption(id, value);
   }

   /**
    * Builds a query from the text, executes it and returns the results as a
    * federated result collection.
    * <p>
    * @param command  the text of the query.
    * @param type     type of the query.
    * @param content  source of any input data for the query.
    * @return Object  the query results.
    */
   public Object evaluate(String command, short type, DKNVPair content[]) throws DKException, RemoteException, Exception{
      if (_loggerEntryExit)
      // Log function entry
          _logger.trace_entry_exit("Entry DKDatastoreFed::evaluate(String,short,DKNVPair) " + this);

      if (_loggerDebug)
         _logger.debug("DKDatastoreFed::evaluate(String,short,DKNVPair) command: " + command + " " + type + " " + this);

      // execute must return a DKResultSetCursorFed, or the cast raises ClassCastException. _fedImp
      // then turns the cursor into a DKResults collection.
      DKResults results =
         _fedImp.toFedResults((DKResultSetCursorFed)execute(command, type, content));

      if (_loggerEntryExit)
      // Log function Exit
          _logger.trace_entry_exit("Exit DKDatastoreFed::evaluate(String,short,DKNVPair)" + this);

      return results;
   }

   /**
    * Executes the query object and returns the results as a federated result collection.
    * <p>
    * @param query a query object that defines the query expression to be evaluated.
    */
   public Object evaluate(dkQuery query) throws DKException, RemoteException, Exception {
      if (_loggerEntryExit)
         // Log function entry
          _logger.trace_entry_exit("Entry DKDatastoreFed::evaluate(dkQuery) " + this);

      DKResults results;
      results = _fedImp.toFedResults((DKResultSetCursorFed)execute(query));

      if (_loggerEntryExit)
         // Log function Exit
          _logger.trace_entry_exit("Exit DKDatastoreFed::evaluate(dkQuery) " + this);

      return results;
   }

   /**
    * Executes the query expression and returns the results as a federated result collection.
    * <p>
    * @param query a query expression that defines the query to be evaluated.
    */
   public Object evaluate(DKCQExpr query) throws DKException, RemoteException, Exception {
      if (_loggerEntryExit)
          // Log function entry
          _logger.trace_entry_exit("Entry DKDatastoreFed::evaluate(DKCQExpr) " + this);

      DKResults results;
      results = _fedImp.toFedResults((DKResultSetCursorFed)execute(query));

      if (_loggerEntryExit)
          // Log function Exit
          _logger.trace_entry_exit("Exit DKDatastoreFed::evaluate(DKCQExpr) " + this);

      return results;
   }

   /*
   * Removes all matching open and close delimiters that surround a string.
   * <p>
   * @param s       A query expression.
   * @param open    A char for an open delimiter.
   * @param closed  A char for a closed delimiter.
   * @param rmSep   true removes every surrounding matching pair; false removes exactly one pair of parentheses.
   * @return String The query expression without the matching open and close delimiters.
   */
   private String removeDelim(String s, char open, char closed, boolean rmSep) throws DKException, RemoteException {
      // Surrounding whitespace is ignored here and again after each pair is removed, so "( (a) )"
      // strips down to "a" when rmSep is true.
      String reStr = s.trim();  // String to return, minus delimiters.
      int reStrLen = 0;         // Length of return string.
      long cnt = 0;             // Counter for delimiter matching.
      int i = 0;                // Index into return string.
      boolean cont = true;      // Flag for loop termination.
      boolean cBOK = true;      // Flag for alternating equal delimiters.

      // With rmSep true, pairs are peeled from the outside until the ends no longer match or the
      // outer pair turns out not to belong together. Example: "((a) (b))" loses its outer pair. In
      // "(a) (b)" the count drops below zero at the first ')', so that string comes back
      // unchanged. An empty or blank string comes back as "".
      if (rmSep == true) {
         // Returns the string without matching open and close delimiters.
         while (cont == true) {
            reStrLen = reStr.length();
            if (reStrLen > 0 && reStr.charAt(0) == open &&
                    reStr.charAt(reStrLen - 1)== closed) {
               cnt = 0;
               // Only the characters between the two outer delimiters are counted; cnt is the
               // nesting depth at each point.
               for (i = 1; i < (reStrLen - 1); i++) {
                  // When open and close are the same character, occurrences alternate between
                  // opening and closing, so cnt stays 0 or 1 and an odd number inside raises 405.
                  if (open == closed) {
                     // Common open and close delimiters.
                     if (reStr.charAt(i) == open) {
                        if (cBOK == true) {
                           cnt++;
                           cBOK = false;
                        } else {
                           cnt--;
                           cBOK = true;
                        }
                     }
                  } else {
                     // Distinct open and close delimiters.
                     if (reStr.charAt(i) == open) {
                        cnt++;
                     } else if (reStr.charAt(i) == closed) {
                        cnt--;
                     }
                     // A close that drops the depth below zero ends the scan: the leading
                     // delimiter was closed before the end of the string.
                     if (cnt < 0) {
                        break;
                     }
                  }
               }

               // A depth left above zero means an opener inside is never closed. For example
               // "((a)" has the inner text "(a", and that is reported as 405 rather than stripped.
               if (cnt > 0) {
                  String errMsg = DKMessage.getMessage(405);
                  throw new DKUsageError(errMsg, 405);
               } else if (cnt < 0) {
                  if (open == closed) {
                     String errMsg = DKMessage.getMessage(405);
                     throw new DKUsageError(errMsg, 405);
                  } else {
                     // The outer delimiters do not belong together, so nothing more is removed.
                     return reStr;
                  }
               } else {
                  // The inside is balanced, so the outer pair belongs together; "()" becomes "".
                  // cBOK is reset so the next round starts from an opening state.
                  reStr = reStr.substring(1,(reStrLen - 1)).trim();
                  cont = true;
                  cBOK = true;
               }
            } else {
               cont = false;
            }
         }
      } else {
         // Returns the string without one pair of surrounding parentheses.
         reStrLen = reStr.length();
         // With rmSep false, open and closed are not used. Exactly one '(' ... ')' pair must
         // surround the trimmed string, and the inside is not checked; otherwise, and for an empty
         // string, 405 is raised.
         if (reStrLen > 0 && reStr.charAt(0) == '(' &&
                 reStr.charAt(reStrLen-1)== ')') {
            reStr = reStr.substring(1,(reStrLen - 1)).trim();
         } else {
            String errMsg = DKMessage.getMessage(405);
            throw new DKUsageError(errMsg, 405);
         }
      }
      return reStr;
   }

   /*
   * Removes the parentheses that surround an expression.
   * <p>
   * @param s       A query expression.
   * @param rmSep   true removes every surrounding matching pair; false removes exactly one pair.
   * @return String The query expression with the leading and ending parenthesis removed.
   */
   private String removeParen(String s, boolean rmSep) throws DKException, RemoteException {
      // Use method for removing parenthesis.
      return removeDelim(s, '(', ')', rmSep);
   }

   /**
   * Builds a query expression from a token query string and executes it.
   * <p>
   * The string may hold at most one PARAMETRIC_SEARCH and one TEXT_SEARCH condition
   * group, joined by AND or OR.
   * <p>
   * @param qString    the text of the query.
   * @param qLanguage  type of the query; only 6 is accepted.
   * @param nvPairs    source of any input data for the query.
   * @return dkResultSetCursor  the cursor of the executed query.
   */
   public dkResultSetCursor execute(String qString, short qLanguage, DKNVPair nvPairs[]) throws DKException, RemoteException, Exception{
      if (_loggerEntryExit)
      // Log function entry
          _logger.trace_entry_exit("Entry DKDatastoreFed::execute(String,short,DKNVPair) " + this);

      if (_loggerDebug)
         _logger.debug("DKDatastoreFed::execute(String,short,DKNVPair) command: " + qString + " " + qLanguage + " " + this);

      PParseTokenString testToken = new PParseTokenString();
      // Queries are refused with 310 until connect has succeeded, and again after disconnect.
      if (_isConnected == false) {
         String exceptionMsg = DKMessage.getMessage(310) + getClass().getName() + ".execute ()";
         throw new DKUsageError(exceptionMsg, 310);
      }

      // Only query language 6 is handled; any other value is rejected with 303.
      if (qLanguage == 6) {
         // Parse with the token string logical operators that separate condition groups.
         String symOps[] = new String[2];
         symOps[0] = "AND";
         symOps[1] = "OR";
         // The string is split at AND and OR into condition groups. More than two groups, a
         // repeated group name, or a name other than PARAMETRIC_SEARCH or TEXT_SEARCH makes
         // tokenOK false.
         PParseSeparatedExpr tokenSepParse = new PParseSeparatedExpr(qString, symOps, true);
         boolean tokenCMFound = false;
         boolean tokenTSFound = false;
         boolean tokenOK = true;

         if (tokenSepParse.numberOfStrings() > 2) {
            tokenOK = false;
         }

         for (int i = 1; (tokenOK==true) && (i <= tokenSepParse.numberOfStrings()); i++) {
            testToken.setString(tokenSepParse.string(i));
            if ( testToken.name().equals("PARAMETRIC_SEARCH") == true ) {
               if (tokenCMFound == false){
                  tokenCMFound = true;
               } else {
                  tokenOK = false;
               }
            } else if ( testToken.name().equals("TEXT_SEARCH") == true ) {
               if (tokenTSFound == false){
                  tokenTSFound = true;
               } else {
                  tokenOK = false;
               }
            } else {
               tokenOK = false;
            }
         }

         if (tokenOK==false) {
            String errMsg = DKMessage.getMessage(303);
            String exceptionMsg = errMsg + " [" +testToken.name()+ "]" + getClass().getName()+".execute ()";
            throw new DKUsageError(exceptionMsg, 303);
         }

         DKQExpr pQuery = null;       // Parametric query
         DKQExpr tQuery = null;       // Text search query
         DKCQExpr finalQuery;

         // Get reference to the Parametric query element.
         int tokenIndex = tokenSepParse.tokenStringNumber("PARAMETRIC_SEARCH");
         if (tokenIndex > 0) {
            pQuery = _createPQExpr(tokenSepParse.string(tokenIndex));
         }

         // Get a reference to the Text Search query element.
         tokenIndex = tokenSepParse.tokenStringNumber("TEXT_SEARCH");
         if (tokenIndex > 0) {
            tQuery = _createTQExpr(tokenSepParse.string(tokenIndex));
         }

         // Combine both parts with the separator found between them (AND, otherwise OR).
         if ((pQuery != null) && (tQuery != null))  {
            // Example: "PARAMETRIC_SEARCH=... AND TEXT_SEARCH=..." joins the two parts with
            // operator 6; any other separator, i.e. OR, gives 7. pQuery is always the left
            // operand, whatever order the groups appear in.
            if (tokenSepParse.seperator(1).equals("AND")){
               finalQuery = new DKCQExpr(new DKQExpr(pQuery, (short)6, tQuery));
            } else {
               finalQuery = new DKCQExpr(new DKQExpr(pQuery, (short)7, tQuery));
            }
         } else if (pQuery != null) {
            finalQuery = new DKCQExpr(pQuery);
         } else if (tQuery != null) {
            finalQuery = new DKCQExpr(tQuery);
         } else {
            // Reached when the string holds no group at all, e.g. an empty query.
            String exceptionMsg = DKMessage.getMessage(303) + " [" +
                                  testToken.name()+ "]" + getClass().getName() +".execute ()";
            throw new DKUsageError(exceptionMsg, 303);
         }

         finalQuery.setQLType((short)6);

         // Set the datastore name and type.
         finalQuery.setDatastoreType(datastoreType());
         finalQuery.setDatastoreName(datastoreName());

         // The exit trace is written before the delegated execute(DKCQExpr) runs, so that call's
         // own trace follows this one.
         if (_loggerEntryExit)
         // Log function Exit
         _logger.trace_entry_exit("Exit DKDatastoreFed::execute(String,short,DKNVPair) " + this);
         return execute(finalQuery);
      } else {
         String exceptionMsg = DKMessage.getMessage(303) + getClass().getName() +".execute ()";
         throw new DKUsageError(exceptionMsg, 303);
      }
   }

   /**
    * Creates a DKQExpr object from a parametric search string.
    *
    * @param sb The search string
    * @return A DKQExpr object
    */
   private DKQExpr _createPQExpr(String sb)
      throws DKException, Exception
   {
      PParseTokenString tpts = new PParseTokenString();
      PParseSeparatedString psepstring = new PParseSeparatedString(sb, ';');
      // Every top-level ';'-separated token must be PARAMETRIC_SEARCH or OPTION. Any other name
      // throws 303 before anything is built. Indexes are 1-based.
      for (int i = 1; i <= psepstring.numberOfStrings(); i++) {
         // Get token
         tpts.setString(psepstring.string(i));
         // Check for PARAMETRIC_SEARCH
         if ((!tpts.name().equals("PARAMETRIC_SEARCH")) &&
             (!tpts.name().equals("OPTION")))
         {
            throw new DKUsageError(DKMessage.getMessage(303) +
                                   " [" + tpts.name() + "]" +
                                   getClass().getName() + "._createPQExpr ()",
                                   303);
         }
      }

      // Create return object
      DKQExpr rqexpr = new DKQExpr();
      // Parametric expressions are tagged with QL type 3. _createTQExpr uses 1 for text.
      rqexpr.setQLType((short) 3);

      // Get token with PARAMETRIC_SEARCH
      int psidx = psepstring.tokenStringNumber("PARAMETRIC_SEARCH");
      // A non-positive index means the token is absent, which throws 406. OPTION is only looked at
      // when PARAMETRIC_SEARCH is present.
      if (psidx > 0) {
         tpts = psepstring.tokenString(psidx);
         String tpsearch = tpts.value();
         // An empty PARAMETRIC_SEARCH value is rejected before any sub-expression is created.
         if (tpsearch.length() == 0) {
            throw new DKUsageError(DKMessage.getMessage(303) +
                                   " [" + tpts.name() + "]" +
                                   getClass().getName() + "._createPQExpr ()",
                                   303);
         }
         tpsearch = removeParen(tpsearch, false);
         PParseSeparatedString ppsstring =
            new PParseSeparatedString(tpsearch, ';');
         for (int i = 1; i <= ppsstring.numberOfStrings(); i++) {
            DKQSubExpr qexpr1 = new DKQSubExpr();
            qexpr1.setTranslation(true);
            String s1 = removeParen(ppsstring.string(i), true);
            PParseSeparatedString ppsstring1 =
               new PParseSeparatedString(s1, ',');

            // Get token with ENTITY
            int endx = ppsstring1.tokenStringNumber("ENTITY");
            if(endx > 0 && tpts.value().length() > 0) {
               tpts = ppsstring1.tokenString(endx);
               qexpr1.setEntityName(tpts.value());
            }

            // Get token with MAX_RESULTS
            int ridx = ppsstring1.tokenStringNumber("MAX_RESULTS");
            // An empty MAX_RESULTS value is silently ignored, unlike an empty COND, which throws.
            if (ridx > 0) {
               tpts = ppsstring1.tokenString(ridx);
               if (tpts.value().length() > 0) {
                  DKNVPair nvparray1[] = {new DKNVPair("MAX_RESULTS",
                                                       tpts.value())};
                  qexpr1.setOptionList(nvparray1);
               }
            }
            // Get token with COND
            int condidx = ppsstring1.tokenStringNumber("COND");
            if (condidx > 0) {
               tpts = ppsstring1.tokenString(condidx);
               String value = tpts.value();
               // A COND with a literally empty value throws 331, but braces with nothing inside
               // pass this check. They become empty after removeParen and get an empty DKQTerm.
               if (value.length() == 0)
                  throw new DKUsageError(DKMessage.getMessage(331) +
                                         getClass().getName() + "._createPQExpr ()",
				                             331);
               // Remove braces
               value = removeParen(value, false);
               // Create DKQTerm object, or an empty one for an empty condition
               if(value.length() > 0)
                  qexpr1.setQueryTerm(_createQTerm(value));
               else
                  qexpr1.setQueryTerm(new DKQTerm());
            }
            // Every ';'-separated part becomes a sub-expression, even one without COND, which then
            // has no query term.
            rqexpr.addSubQuery(qexpr1);
         }
         // Get token with OPTION
         int oidx = psepstring.tokenStringNumber("OPTION");
         if (oidx > 0) {
            String options = psepstring.tokenString(oidx).value();
            // OPTION given with an empty value throws 407 rather than being ignored.
            if(options.length() == 0)
               throw new DKUsageError(DKMessage.getMessage(407) +
                                      getClass().getName() + "._createPQExpr ()",
                                      407);
            // Remove braces
            options = removeParen(options, false);
            // Get token with CONTENT
            PParseSeparatedString ppsstring1 = new PParseSeparatedString(options, ';');
            int cidx = ppsstring1.tokenStringNumber("CONTENT");
            if (cidx > 0) {
               tpts = ppsstring1.tokenString(cidx);
               // CONTENT must be one of four exact, case-sensitive values. Any other value throws
               // 408 before the option list is set.
               if ((!tpts.value().equals("YES")) &&
                   (!tpts.value().equals("IDONLY")) &&
                   (!tpts.value().equals("NO")) &&
                   (!tpts.value().equals("ATTRONLY")) 
               ){
                  throw new DKUsageError(DKMessage.getMessage(408) +
                                         " [" + tpts.name() + "]" +
                                         getClass().getName() + "._createPQExpr ()",
                                         408);
               }

               DKNVPair nvparray1[] = {new DKNVPair("CONTENT",
                                                    tpts.value())};
               // CONTENT goes on the whole expression, not on the sub-expressions. It is the only
               // pair in that list.
               rqexpr.setOptionList(nvparray1);
            }
         }
      }
      else {
         throw new DKUsageError(DKMessage.getMessage(406) +
                                getClass().getName() + "._createPQExpr ()",
                                406);
      }

      return rqexpr;
   }

   /**
    * Creates a DKQExpr object from a text search string.
    *
    * @param sb The search string
    * @return A DKQExpr object
    */
   private DKQExpr _createTQExpr(String sb)
      throws DKException, Exception
   {
      PParseTokenString tpts = new PParseTokenString();
      PParseSeparatedString psepstring = new PParseSeparatedString(sb, ';');
      // Same gate as the parametric parser, allowing only TEXT_SEARCH and OPTION.
      for (int i = 1; i <= psepstring.numberOfStrings(); i++) {
         // Get token
         tpts.setString(psepstring.string(i));
         // Check for TEXT_SEARCH
         if ((!tpts.name().equals("TEXT_SEARCH")) &&
             (!tpts.name().equals("OPTION")))
         {
            throw new DKUsageError(DKMessage.getMessage(303) +
                                   " [" + tpts.name() + "]" +
                                   getClass().getName() + "._createTQExpr ()",
                                   303);
         }
      }
      DKQExpr rqexpr = new DKQExpr();
      rqexpr.setQLType((short) 1);

      // An empty string means the option was not given. Only non-empty values are copied into
      // option lists.
      String maxRes = "";
	  String timeLimit = "";
	  String assocEntity = "";

      // Get token with TEXT_SEARCH
      int ridx = psepstring.tokenStringNumber("TEXT_SEARCH");
      if (ridx > 0) {
         String textsearch = psepstring.tokenString(ridx).value();

		 if (textsearch.length() == 0)
		 	throw new DKUsageError(DKMessage.getMessage(331) +
			                       getClass().getName() + "._createTQExpr ()",
			331);
		textsearch = removeParen(textsearch, false);
		PParseSeparatedString ppsstring = new PParseSeparatedString(textsearch, ';');
		// COND is required inside TEXT_SEARCH. Its absence throws 331 further down.
		int forCond = ppsstring.tokenStringNumber("COND");
		if (forCond > 0) {
			 String cond = ppsstring.tokenString(forCond).value();


			// Get token with OPTION
			int oidx = psepstring.tokenStringNumber("OPTION");
			// A text search must carry OPTION. Without it the search is rejected with 406 even
			// when COND is present.
			if (oidx > 0) {
				String options = psepstring.tokenString(oidx).value();
				// Put MAX_RESULTS, TIME_LIMIT and ASSOCIATED_ENTITY into the sub expressions
				if(options.length() == 0)
				   throw new DKUsageError(DKMessage.getMessage(407) +
										  getClass().getName() + "._createTQExpr ()",
										  407);
				// Remove braces
				options = removeParen(options, false);
				// Parse the options
				PParseSeparatedString ppsstring1 = new PParseSeparatedString(options, ';');
				int saxEntity = ppsstring1.tokenStringNumber("MAX_RESULTS");
				if (saxEntity > 0) {
					maxRes = ppsstring1.tokenString(saxEntity).value();
				}
				saxEntity = ppsstring1.tokenStringNumber("ASSOCIATED_ENTITY");
				if (saxEntity > 0) {
					assocEntity = ppsstring1.tokenString(saxEntity).value();
				}
				saxEntity = ppsstring1.tokenStringNumber("TIME_LIMIT");
				if (saxEntity > 0) {
					timeLimit = ppsstring1.tokenString(saxEntity).value();
				}

				// With SEARCH_INDEX, one sub-expression is built per comma-separated index name.
				// Each gets the same condition and options.
				saxEntity = ppsstring1.tokenStringNumber("SEARCH_INDEX");
				if (saxEntity > 0) {
					textsearch = ppsstring1.tokenString(saxEntity).value();
					// Remove braces
					textsearch = removeParen(textsearch, true);
					// Create a sub expression for each index

					ppsstring1 = new PParseSeparatedString(textsearch,',');
					for (int i = 1; i <= ppsstring1.numberOfStrings(); i++)
					{
						DKQSubExpr qexpr1 = new DKQSubExpr();
						qexpr1.setTranslation(true);
						qexpr1.setEntityName(ppsstring1.string(i));
						if (!assocEntity.equals("")) { // Put ASSOCIATED_ENTITY into the sub expressions
							qexpr1.setAssociatedEntityName(assocEntity);
						}
                        cond = removeParen(ppsstring.tokenString(forCond).value(), false);

						// If the condition is enclosed in single quotes then strip them.
						int search_len = cond.length();
						// The length check keeps charAt off an empty condition. Enclosing single
						// quotes are stripped, so 'abc' becomes abc.
						if (search_len > 0 && (cond.charAt(0) == '\'' &&
							   cond.charAt(search_len-1) == '\'')) {
							cond = cond.substring(1, search_len-1);
						}
						if(cond.length() > 0) {
							qexpr1.setQueryTerm(new DKQTerm(cond));
						}
						else {
							qexpr1.setQueryTerm(new DKQTerm());
						}
						// Only non-empty options are passed on. Both give a two-entry list, one
						// gives a single entry, and neither leaves the option list unset.
						if ((maxRes.length() > 0) && (timeLimit.length() > 0)) {
							DKNVPair nvparray1[] = new DKNVPair[2];
							nvparray1[0] = new DKNVPair("MAX_RESULTS", maxRes);
							nvparray1[1] = new DKNVPair("TIME_LIMIT", timeLimit);
							qexpr1.setOptionList(nvparray1);
						}
						else if(maxRes.length() > 0) {
							DKNVPair nvparray1[] = {new DKNVPair("MAX_RESULTS",
																 maxRes)};
							qexpr1.setOptionList(nvparray1);
						}
						else if (timeLimit.length() > 0) {
							DKNVPair nvparray1[] = {new DKNVPair("TIME_LIMIT",timeLimit)};
							qexpr1.setOptionList(nvparray1);
						}
						rqexpr.addSubQuery(qexpr1);


					}
				}
				else {
					// Without SEARCH_INDEX, ASSOCIATED_ENTITY is required. It yields a single
					// sub-expression with no entity name, and a missing value throws 406.
					if (!assocEntity.equals("")) {
						// Create DKQSubExpr sub expression
						DKQSubExpr qexpr1 = new DKQSubExpr();
						qexpr1.setTranslation(true);
						qexpr1.setAssociatedEntityName(assocEntity);

						// Remove braces
						cond = removeParen(cond, false);

						// If the condition is enclosed in single quotes then strip them.
						int text_len = cond.length();
						if (text_len > 0 && (cond.charAt(0) == '\'' &&
							cond.charAt(text_len-1) == '\'') )
						{
							cond = cond.substring(1, text_len-1);
						}

						if(cond.length() > 0) {
							qexpr1.setQueryTerm(new DKQTerm(cond));
						}
						else {
							qexpr1.setQueryTerm(new DKQTerm());
						}
						if ((maxRes.length() > 0) && (timeLimit.length() > 0)) {
							DKNVPair nvparray1[] = new DKNVPair[2];
							nvparray1[0] = new DKNVPair("MAX_RESULTS", maxRes);
							nvparray1[1] = new DKNVPair("TIME_LIMIT", timeLimit);
							qexpr1.setOptionList(nvparray1);
						}
						else if(maxRes.length() > 0) {
							DKNVPair nvparray1[] = {new DKNVPair("MAX_RESULTS",
																 maxRes)};
							qexpr1.setOptionList(nvparray1);
						}
						else if (timeLimit.length() > 0) {
							DKNVPair nvparray1[] = {new DKNVPair("TIME_LIMIT",timeLimit)};
							qexpr1.setOptionList(nvparray1);
						}
						rqexpr.addSubQuery(qexpr1);
					} else {
						throw new DKUsageError(DKMessage.getMessage(406) +
										   getClass().getName() + "._createPQExpr ()",
										   406);
					}
				}
			}
			else {
				throw new DKUsageError(DKMessage.getMessage(406) +
									   getClass().getName() + "._createPQExpr ()",
									   406);
			}
		}
		else {
			throw new DKUsageError(DKMessage.getMessage(331) +
								   getClass().getName() + "._createTQExpr ()",
								   331);
		}
	  }
      else {
         throw new DKUsageError(DKMessage.getMessage(406) +
                                " [TXT_SEARCH]" +
                                getClass().getName() + "._createTQExpr ()",
                                406);
      }
      return rqexpr;
   }


   /**
    * Creates a DKQTerm object from a search expression.
    *
    * @param sb The search expr
    * @return A DKQTerm object
    */
   private DKQTerm _createQTerm(String sb)
      throws DKException, Exception
   {
      // OR is split before AND, so AND binds tighter: "A = 1 AND B = 2 OR C = 3" becomes (A = 1
      // AND B = 2) OR C = 3. Each part is parsed again by a recursive call.
      String[] strArray = new String[1];
      strArray[0] = "OR";
      // Ignore braces
      String s1 = removeParen(sb, true);
      // Get the "OR" separated expressions
      PParseSeparatedExpr ppsexpr = new PParseSeparatedExpr(s1, strArray, false);
      if (ppsexpr.numberOfStrings() > 1) {
         DKQTerm qterm = _createQTerm(ppsexpr.string(1));
         // Terms are folded from the left, so "a OR b OR c" becomes ((a OR b) OR c), joined with
         // code 7. The AND branch does the same with code 6.
         for (int i = 2; i <= ppsexpr.numberOfStrings(); i++) {
            qterm = new DKQTerm(qterm,
                                (short) 7,
                                _createQTerm(ppsexpr.string(i)));
         }
         return qterm;
      }
      else {
         strArray = new String[1];
         strArray[0] = "AND";
         // Ignore braces
         s1 = removeParen(s1, true);
         // Get the "AND" separated terms
         ppsexpr = new PParseSeparatedExpr(s1, strArray, false);
         if (ppsexpr.numberOfStrings() > 1) {
            DKQTerm qterm = _createQTerm(ppsexpr.string(1));
            for (int i = 2; i <= ppsexpr.numberOfStrings(); i++) {
               qterm = new DKQTerm(qterm,
                                   (short) 6,
                                   _createQTerm(ppsexpr.string(i)));
            }
            return qterm;
         }
         else {
            // Leaf node, e.g. "XYZ = value"
            DKQTerm qterm = null;
			PParseTokenString tpts = new PParseTokenString(s1);

			// Remove single quotations
            s1 = removeDelim(new String(tpts.name()),
			     '\'',
				 '\'',
				 true);
            // Create QTerm object
            String ltname = new String(tpts.op()).trim();

			// The operator text is trimmed, then wrapped in single spaces before the lookup.
			short oc = DKOpCode.toOpCode(" " + ltname + " ");

			// These codes take the value as one unsplit string.
			if (oc == 1 ||
                oc == 2 ||
                oc == 4 ||
                oc == 14 ||
                oc == 3 ||
                oc == 13 ||
                oc == 5 ||
                oc == 16 ||
	            oc == 17 ||
				oc == 9)
            {
               qterm = new DKQTerm(s1, oc, tpts.value());
			}
			else if(oc == 10 ||
			        oc == 15)
			{
				// Codes 10 and 15 need exactly two space-separated values, e.g. "5 10" gives {"5",
				// "10"}. One value or three values throws 408.
				PParseSeparatedString  ppvalues = new PParseSeparatedString(tpts.value(), ' ');
				if(ppvalues.numberOfStrings() == 2)
				{
					String[] strValues = new String[ppvalues.numberOfStrings()];
					for (int i = 1; i <= ppvalues.numberOfStrings(); i++)
					{
						strValues[i-1] = ppvalues.string(i);
					}
					qterm = new DKQTerm(s1, oc, strValues);
				}
				else
				{
					throw new DKUsageError(DKMessage.getMessage(408) +
                                  " [" + tpts.op() + "]" +
                                  getClass().getName() + "._createQTerm ()",
                                  408);
				}
			}
			else if(oc == 11 ||
			        oc == 12)
			{
				// Codes 11 and 12 take a list: double quotes and braces are stripped, then the
				// rest is split on commas, so "a,b,c" gives three values. An empty list throws
				// 408.
				String values = removeDelim(new String(tpts.value()),
		   	                     '\"',
			   	                 '\"',
				  	             true);
				values = removeParen(values, true);

				if(values.length() > 0)
				{
					PParseSeparatedString  ppvalues = new PParseSeparatedString(values, ',');
					String[] strValues = new String[ppvalues.numberOfStrings()];
					for (int i = 1; i <= ppvalues.numberOfStrings(); i++)
					{
						strValues[i-1] = ppvalues.string(i);
					}
					qterm = new DKQTerm(s1, oc, strValues);
				}
				else
				{
					throw new DKUsageError(DKMessage.getMessage(408) +
                                  " [" + tpts.op() + "]" +
                                  getClass().getName() + "._createQTerm ()",
                                  408);
				}
			}
            else {
               // An operator code not listed above throws 408, so a term is never returned null.
               throw new DKUsageError(DKMessage.getMessage(408) +
                                      " [" + tpts.op() + "]" +
                                      getClass().getName() + "._createQTerm ()",
                                      408);
            }

            return qterm;
         }
      }
   }

	///
	/// This method executes the specified query.
	///
	/// @param query
	/// The query to execute.
	///
	/// @return A cursor that represents the results of the query.
	///
	/// @exception com.ibm.mm.sdk.common.DKUsageError
	/// Thrown when the query is null or of an unsupported type.
	///
	/// @see com.ibm.mm.sdk.common.dkResultSetCursor
	///
	public dkResultSetCursor execute(dkQuery query)
			throws DKException, RemoteException, Exception {
		if(_loggerEntryExit) _logger.trace_entry_exit("Entry DKDatastoreFed::execute(dkQuery) " + this);
		// Only queries of QL type 6 are accepted. Null or any other type throws 303.
		if ((query != null) &&
			(query.qlType() == 6)) {
			// The query runs with no options, and its cursor is only read afterwards.
			query.execute(null);
			dkResultSetCursor rset = query.resultSetCursor();
			// The exit trace is written only on success. The error path throws without it.
			if(_loggerEntryExit) _logger.trace_entry_exit("Exit DKDatastoreFed::execute(dkQuery) " + this);
			return rset;
		}
		else {
			throw new DKUsageError(DKMessage.getMessage(303) +
								   getClass().getName() + ".execute ()",
								   303);
		}
	}

	private java.util.Hashtable _dsConnection = new java.util.Hashtable();
	/**
	 * Per datastore name, a table from mapping key to schema mapping.
	 */
	private static java.util.Hashtable _beSMap = new java.util.Hashtable();
	/*** Schema mapping cache ***/
	private PSchemaMappingCacheExtFed _schemaCach = null;
	/**
	 * Federated cursor name to a table of type+name keys, each holding the in-use back-end
	 * datastores.
	 */
	private java.util.Hashtable _cursorDsTable = new java.util.Hashtable();
	/**
	 * Datastore name to the native user data supplied for prompting.
	 */
	private java.util.Hashtable _tempNativeUserids = new java.util.Hashtable();
	DKDatastoreAdminFed dsAdmin = null;
	DKUserMgmtFed userMgmt = null;
	boolean alwaysPrompt = true;
	boolean promptCheck = false;

	/**
	 * Runs federated folder subqueries as SQL, then each generated back-end query. Each back end
	 * is connected with the federated or a native user id as needed, and its schema mappings are
	 * registered before its query thread starts.
	 */
	public dkResultSetCursor execute(DKCQExpr cqExpr)
		throws DKException, RemoteException, Exception {

		if (_loggerEntryExit) {
			_logger.trace_entry_exit("Entry DKDatastoreFed::execute(DKCQExpr) " + this);
		}

		//Throw invalid argument exception
		if (cqExpr == null) {
			throw new DKUsageError(DKMessage.getMessage(303), 303);
		}

		if (_loggerDebug) {
			logCQExpr("Federated DKCQExpr ", cqExpr);
		}

		//throws an error if datastore has not been connected.
		if (_isConnected == false) {
			throw new DKUsageError(DKMessage.getMessage(391), 391);
		}

		//federated cursor returned to the caller
		DKResultSetCursorFed rsCursor = new DKResultSetCursorFed(this, null);
		String cursorID = rsCursor.cursorName();
		DKResultSetCursorFolderFed folderRsCursor = null;
		DKEntityDefFed edf = null;
		StringBuffer sql = new StringBuffer();
		int i = 0, j = 0, entityType = 0, nb = 1;
		short dcType = 0, entityid = 0;
		DKQExpr qe = cqExpr.getQueryExpr();
		DKQExpr qe1 = qe.left();

		String dsName = "";

		// mapping names of the current back-end query
		String map[] = null;
		// number of attributes in the display list
		int fl = 0;

		//should the back ends be queried (default yes)
		boolean doQueryBe = true;

		//back-end datastores in use, keyed by datastore type and name
		Hashtable btVector = new Hashtable();

		//local variables for subqueries
		boolean foundOne = false;
		String beEntName = "";

		//check if sublevel exists
		if (qe1 != null) {
			dcType = qe1.getQLType();
			if (dcType == 3) {
				foundOne = true;
				qe = qe1;
			}
		}
		qe1 = qe.right();

		//check if sublevel exists
		if (qe1 != null) {
			dcType = qe1.getQLType();
			if (dcType == 3) {
				//found it
				qe = qe1;
				foundOne = true;
			}
		}
		//check to be sure there is no sub-select clause
		if (!foundOne) {
			dcType = qe.getQLType();
		}
		//check for folder display
		if (dcType == 3) {
			//subqueries present
			for (i = 0, nb = qe.subQueryCount(); i < nb; i++) {

				DKQSubExpr subQuery = qe.getSubQuery(i);
				beEntName = subQuery.getEntityName();
				edf = (DKEntityDefFed) _dsDefFed.getEntity(beEntName);
				if (edf == null) {
					throw new DKUsageError(DKMessage.getMessage(470) + beEntName, 470);
				}
				entityType = edf.getType();

				if (entityType == 5) {

					String schema = "";
					if (edf.listSchemaMappingNames().length == 0) {
						// A folder entity with no schema mapping names switches off back-end
						// querying for the whole call, even when its own query term is invalid.
						// The flag is never set back for later subqueries.
						doQueryBe = false;
					}
					boolean validqe = validQE(subQuery.getQueryTerm());
					if (validqe) {
						schema = schemaName();
						sql.append(" SELECT A.FedFolderID, A.DKFolder_name, A.security ");
						String[] fList = subQuery.getDisplayList();

						if (fList != null) {
							fl = fList.length;
						}
						entityid = edf.getId();
						//check for attribute selection, if none, select all attributes

						if (fl == 0) {
							for (dkIterator it = edf.listAttrs().createIterator(); it.more();) {
								sql.append(", B.").append(makeSQLName(((DKAttrDefFed) it.next()).getName()));
							}
						} else {
							for (int m = 0; m < fl; m++) {
								sql.append(", B.").append(makeSQLName(fList[m]));
							} //for m
						} //else
						sql.append(" FROM ").append(schema).append(".FAFedFolder A, ").append(schema).append(".FA_").append(makeSQLName(beEntName)).append(" B ");
						sql.append("WHERE A.FedFolderId = B.FedFolderId ");
						sql.append("AND A.FedEntityId = ").append(entityid);
						// The parentheses produce "and ((A.security = 0 OR A.userid = 'u') and
						// <term>)", so the term narrows rows by access and is not OR-ed with the
						// access test.
						sql.append(" and ((A.security = 0");
						// The user name goes inside a quoted literal, so embedded quotes are
						// doubled first.
						sql.append(" OR A.userid = '").append(quoteSQLLiteral(this.userName())).append("')");
						String subSQL = buildSQL(subQuery.getQueryTerm());
						if (subSQL.equals("")) {
							sql.append(")");
						} else {
							sql.append(" and ").append(subSQL).append(")");
						}

						if (_loggerDebug) {
							_logger.debug("DKDatastoreFed::execute - Fed Folder query " + sql.toString() + this);
						}
						folderRsCursor = (DKResultSetCursorFolderFed) this.getFolderRSC(qe, sql.toString());
					} else {
						if (_loggerDebug) {
							_logger.debug("DKDatastoreFed::execute - Fed Folder empty RSC created " + this);
						}
						folderRsCursor = (DKResultSetCursorFolderFed) this.getFolderRSC();
					}
					// Folder cursors that are invalid or already at their end are not merged.
					if (folderRsCursor.isValid() && (! folderRsCursor.isEnd())) {
						rsCursor.addRSCursor(folderRsCursor);
					}

				}
			}
		}

		DKCQExpr[] cqArray = null;
		//count of sucessful creation of threads
		int threads = 0;
		//pool of processor threads
		PQueryThreadFed[] threadPool = null;
		//thread monitor
		PQueryMonitorFed watchDog = null;
		//onError action for back-end failures
		short maxOnError = 0;

		if (doQueryBe) {
			cqArray = _generateBackEndQueries(cqExpr);
			// With no back-end queries, the cursor is returned holding at most the folder results.
			if ((cqArray == null) || (cqArray.length == 0)) {
				return rsCursor;
			}
			int nc = cqArray.length;
			String cpd = "";
			String[] nameList = new String[nc];
			dkDatastore[] bedsList = new dkDatastore[nc];

			String beDsType = "";
			String searchTemplateName = cqExpr.getSearchTemplateName();
			// The search template name must not be null; an empty name means no server is
			// excluded.
			boolean hasSearchTemplate = !searchTemplateName.equals("") ? true : false;
			//monitor for number of processors that are excluded via templates
			int excluded = 0;
			boolean excludeThisDs = false;
			//user id used to connect to the back end
			String beUserName = "";
			dkDatastore be_ds = null;

			// Worker slots are numbered from 1, so the array has nc+1 entries and slot 0 stays
			// empty; back end i runs in slot i+1, the same id the monitor hands back from get().
			threadPool = new PQueryThreadFed[nc+1];
			watchDog = new PQueryMonitorFed(nc);

			// Admin and user management objects are fetched lazily and kept for later calls.
			if (dsAdmin == null) {
				dsAdmin = (DKDatastoreAdminFed) _dsDefFed.datastoreAdmin();
				userMgmt = (DKUserMgmtFed) dsAdmin.userManagement();
			} else if (userMgmt == null) {
				userMgmt = (DKUserMgmtFed) dsAdmin.userManagement();
			}

			// The user-mapping check runs once per instance. Prompting is needed whenever user
			// mapping is disabled.
			if (promptCheck == false) {
				alwaysPrompt = !userMgmt.isUserMappingEnabled();
				promptCheck = true;
			}

			//errormode used for back-ends
			maxOnError = ((Short) this.getOption(300)).shortValue();

			//send a query to each back end
			for (i = 0; i < nc; i++) {

				boolean nativeConnect = false;

				//set DS defs from bes query expression
				beDsType = cqArray[i].getDatastoreType();
				dsName = cqArray[i].getDatastoreName();
				nameList[i] = beDsType + dsName;

				map = cqArray[i].getMappingNames();
				int[] typeList = cqArray[i].getMappingTypes();
				int mapnull = map.length;

				//check to see if we are skipping this server -
				excludeThisDs = false;
				if (hasSearchTemplate) {

					if (isServerExcluded(dsName, searchTemplateName)) {
						excludeThisDs = true;
					}
				}

				if (excludeThisDs) {
					excluded++;
					// An excluded server keeps a null slot and gets neither a connection nor a
					// thread.
					bedsList[i] = null;
				}
				//for all those that weren't excluded, do the following
				else {

					//get connection from pool if available, otherwise create a connection
					be_ds = _allocateDatastore(beDsType, dsName);
					bedsList[i] = be_ds;

					//check newly allocated Server is connected or not.
					if (!be_ds.isConnected()) {
						//1. Check if it is supposed to prompt
						if (alwaysPrompt) {
							//verify exisance of user-id
							DKUserMapDataFed tmpUserData = (DKUserMapDataFed) _tempNativeUserids.get(dsName);
							// In prompt mode, a native user id must already be stored for this
							// server. Otherwise the caller gets a logon prompt exception that
							// names the server.
							if (tmpUserData == null) {
								throw (new DKLogonPromptException(DKMessageFed.getMessage(2672) + " : " + dsName, 483, dsName, 0, dsName, _user_name));
							}
							//create user ID string and password strings
							beUserName = tmpUserData.getMapUserName();
							String pw = tmpUserData.getMapPassword();
							//go get the connect string
							cpd = _lookUpConnectString(dsName);
							if (cpd == null) {
								cpd = "";
							}
							be_ds = _requestConnection(dsName, beUserName, pw, cpd);
							bedsList[i] = be_ds;
							// A thread is started only if _requestConnection returned a datastore
							// that is connected.
							nativeConnect = (be_ds != null) && (be_ds.isConnected()) ? true : false;
						}
						//don't need to prompt
						else {
							try {
								//use the federated user id and password unless a native mapping exists
								beUserName = _user_name;
								String pw = _memorizedPw;
								DKUserMapDataFed tmpUserData = _getNativeUserData(dsName);
								if (tmpUserData != null) {
									beUserName = tmpUserData.getMapUserName();
									pw = tmpUserData.getMapPassword();
								}

								//go get the connect string
								cpd = _lookUpConnectString(dsName);
								if (cpd == null) {
									cpd = "";
								}
								if (_loggerDebug) {
									_logger.debug("DKDatastoreFed::execute(DKCQExpr) - Before BE connect()  dsname: " + dsName + " beUID: " + beUserName + " beConnStr: " + cpd + " beds: " + be_ds + " userMap: " + tmpUserData + " " + this);
								}

								be_ds.connect(dsName, beUserName, pw, cpd);

								if (_loggerDebug) {
									_logger.debug("DKDatastoreFed::execute(DKCQExpr) - After BE connect()  dsname: " + dsName + " beds: " + be_ds + " " + this);
								}

								nativeConnect = true;
								_registerAllMappingsForServer(be_ds);
							}
							catch (DKLogonFailure lfex) {
								System.out.println(" *** connection failure, to = " + dsName + ", UserName = " + beUserName + "; --> continuing ");

								if (maxOnError == 8 || maxOnError == 32) {

									// The allocated list and the current index are handed back to
									// the pool before the exception propagates.
									returnDsArrayToPool(bedsList, i);
									String em = lfex.getMessage();
									// The server and user tag is appended only once. For example,
									// "Logon failed" becomes "Logon failed[SERVER=DS1:USERID=u1]",
									// and a message that already contains "[SERVER=" is left as
									// is.
									if (em.indexOf("[SERVER=") < 0) {
										em = em + "[SERVER=" + dsName + ":USERID=" + beUserName + "]";
									}
									throw new DKLogonFailure(em, lfex.getErrorId(), dsName, lfex.errorCode(), dsName, beUserName);
								}
								else {
									String em = " *** excluded server = " + dsName;
									DKLogAccessor.getInstance().error(em);
								}

							} catch (DKDatastoreAccessError exx) {
								System.out.println(" *** connection failure, to = " + dsName + ", UserName = " + beUserName + "; --> continuing ");

								if (maxOnError == 8 || maxOnError == 32) {

									returnDsArrayToPool(bedsList, i);
									String em = exx.getMessage();
									if (em.indexOf("[SERVER=") < 0) {
										em = em + "[SERVER=" + dsName + ":USERID=" + beUserName + "]";
									}
									throw new DKServerNotAvailable(em, exx.getErrorId(), dsName, exx.errorCode(), dsName);
								}
								else {
									String em = " *** excluded server = " + dsName;
									DKLogAccessor.getInstance().error(em);
								}

							} catch (DKException ex) {

								if (maxOnError != 16) {

									returnDsArrayToPool(bedsList, i);
									String em = ex.getMessage();
									if (em.indexOf("[SERVER=") < 0) {
										em = em + "[SERVER=" + dsName + ":USERID=" + beUserName + "]";
									}
									throw new DKException(em, ex.getErrorId(), dsName, ex.errorCode());
								}
								else {
									String em = " *** excluded server = " + dsName;
									DKLogAccessor.getInstance().error(em);
								}
							} catch (Exception e) {
								System.out.println(" *** connection failure, to = " + dsName + ", UserName = " + beUserName + "; --> continuing ");

								if (maxOnError != 16) {
									returnDsArrayToPool(bedsList, i);
									String em = e.getMessage();
									if (em.indexOf("[SERVER=") < 0) {
										em = em + "[SERVER=" + dsName + ":USERID=" + beUserName + "]";
									}
									throw new Exception(em);
								}
								else {
									String em = PDKLogUtil.format_msg_exception(e);
									DKLogAccessor.getInstance().error(em);
									em = " *** excluded server = " + dsName;
									DKLogAccessor.getInstance().error(em);
								}
							}

						} //connect and register schema mapping of incoming native ID
						//assume connect
					} else {
						nativeConnect = true;
					}

					//set mapping
					boolean newMapping = false;
					//get back-end specific schema map table

					java.util.Hashtable beSMapTable = (java.util.Hashtable) _beSMap.get(dsName);
					if (beSMapTable == null) {
						beSMapTable = new java.util.Hashtable();
					}

					for (j = 0; j < mapnull; j++) {
						dkSchemaMapping sMap = null;

						//mappings of type 1 are not registered
						int tempType = typeList[j];
						if (tempType == 1) {

							continue;
						}
						//get the mapping for the this mapped entity
						sMap = be_ds.getMapping(map[j]);
						if (sMap == null) {
							sMap = (dkSchemaMapping) beSMapTable.get(map[j]);

							if (sMap == null) {
								StringTokenizer st = new StringTokenizer(map[j], String.valueOf(';'));
								String mES = st.hasMoreTokens() ? st.nextToken() : "";
								String mS = st.hasMoreTokens() ? st.nextToken() : "";
								String mE = st.hasMoreTokens() ? st.nextToken() : "";

								if (mES.equals("") || mS.equals("") || mE.equals("")) {
									throw (new DKUsageError(DKMessage.getMessage(467) + map[j], 467));
								}
								//create a new mapping
								sMap = new DKSchemaMappingFed((dkDatastore) this);
								sMap.setMappedEntityName(mES);
								sMap.setServerName(mS);
								sMap.setEntityName(mE);
								sMap.setMappedEntityType((short) typeList[j]);

								// When caching is on, the cache builds the mapping and replaces
								// the object just set up, then stores it in the per-server table.
								// Without caching, the new mapping loads itself through
								// retrieve().
								if (isCached()) {
									sMap = this._schemaCach.createSchemaMapping(mS, mES, mE);
									beSMapTable.put(map[j], sMap);
								} else {
									sMap.retrieve();
								}
								newMapping = true;
							}
							be_ds.registerMapping(new DKNVPair("SCHEMA", sMap));
						} //end if
						// Association mappings are registered only for type-2 mappings in a
						// back-end query of QL type 1, and only when the mapping's own mapped
						// entity type is also 2. Their key uses the same three-part ';' form.
						if ((typeList[j] == 2) && (cqArray[i].getQLType() == 1)) {
							//check for second (assoc) mappings
							String amE = "";
							String amES = "";
							String amS = "";
							String assocMS = "";
							int amt = sMap.getMappedEntityType();
							if (amt == 2) {
								//get container name
								amES = sMap.getAssocMappedEntityName();
								amS = sMap.getAssocServerName();
								amE = sMap.getAssocEntityName();
								assocMS = amES + String.valueOf(';') + amS + String.valueOf(';') + amE;

								if (be_ds.getMapping(assocMS) == null) {

									dkSchemaMapping asMap = (dkSchemaMapping) beSMapTable.get(assocMS);
									//build it and register it
									if (asMap == null) {
										asMap = new DKSchemaMappingFed((dkDatastore) this);
										asMap.setMappedEntityName(amES);
										asMap.setServerName(amS);
										asMap.setEntityName(amE);
										if (isCached()) {
											asMap = this._schemaCach.createSchemaMapping(amS, amES, amE);
											beSMapTable.put(assocMS, asMap);
										} else {
											asMap.retrieve();
										}
									}
									//otherwise use pre-built mapping
									be_ds.registerMapping(new DKNVPair("SCHEMA", asMap));
									newMapping = true;

								}
							} //end if assoc mapping
						} //end relational outflow support
					} //end for each mapping
					if (isCached()) {
						if (newMapping) {
							synchronized (_beSMap) {
								//refresh the mapping for this ds
								_beSMap.put(dsName, beSMapTable);
							}
						}
					}

					if (nativeConnect) {
						try {

							if (_loggerDebug) {
								logCQExpr("Backend DKCQExpr ", cqArray[i]);
							}

							//run the back-end query in its own thread
							threadPool[i + 1] = new PQueryThreadFed(i + 1, be_ds, cqArray[i], null, watchDog);
							threadPool[i + 1].setDaemon(true);
							threadPool[i + 1].start();
							threads++;

						} catch (Exception ex) {
							// A worker that fails to start is marked with status 2 and queued to
							// the monitor, so its slot still shows up as finished.
							threadPool[i + 1].stop();
							watchDog.setQueryStatus(i + 1, 2);
							watchDog.put(i + 1);
							if (maxOnError == 8 || maxOnError == 32) {
								String em = ex.getMessage();
								if (em.indexOf("[SERVER=") < 0) {
									em = em + "[SERVER=" + dsName + ":USERID=" + beUserName + "]";
								}
								throw new DKDatastoreAccessError(em, 484, dsName, 0);
							} else {
								String em = PDKLogUtil.format_msg_exception(ex);
								DKLogAccessor.getInstance().error(em);
								//log the error and roll on
							}
						}
					}

				} //end else excluded handling

			}
		}
		DKException except = null;
		// At most one dequeue per started thread. A non-positive id from the monitor ends
		// collection early.
		for (i = 0; i < threads; i++) {

			if ((j = watchDog.get()) > 0) {

				int sts = watchDog.getQueryStatus(j);
				// Only status 4 leads to a merged cursor. Every other status goes through error
				// handling.
				if (sts != 4) {

					//get the trap from request array
					except = threadPool[j].getException();

					if (except != null) {

						dkDatastore clientDs = threadPool[j].getDatastore();
						String dsn = clientDs.datastoreName();
						String uid = clientDs.userName();

						// Error 478 only frees that worker's cursor and datastore, then collection
						// continues.
						if (except.getErrorId() == 478) {

							//free the resources related to this aborted subquery
							dkResultSetCursor rsc = threadPool[j].resultSetCursor();
							if (rsc != null) {
								rsc.destroy();
								rsc = null;
							}
							//just clean up the datastore
							this.returnDsToPool(threadPool[j].getDatastore());
						} else {

							if (maxOnError == 8 || maxOnError == 32) {

								try {
									if (_loggerDebug) {
										_logger.debug("DKDatastoreFed::execute(DKCQExpr) Before BE ds.disconnect() " + clientDs + " " + this);
									}
									clientDs.disconnect();
									if (_loggerDebug) {
										_logger.debug("DKDatastoreFed::execute(DKCQExpr) After BE ds.disconnect() " + clientDs + " " + this);
									}
								} catch (Exception exx) {
									String em = PDKLogUtil.format_msg_exception(exx);
									DKLogAccessor.getInstance().error(em);
									DKLogAccessor.getInstance().error(" ... continuing");
								}
								try {
									if (_loggerDebug) {
										_logger.debug("DKDatastoreFed::execute(DKCQExpr) Before BE ds.destroy() " + clientDs + " " + this);
									}
									clientDs.destroy();
									if (_loggerDebug) {
										_logger.debug("DKDatastoreFed::execute(DKCQExpr) After BE ds.destroy() " + clientDs + " " + this);
									}
								} catch (Exception exx) {
									String em = PDKLogUtil.format_msg_exception(exx);
									DKLogAccessor.getInstance().error(em);
									DKLogAccessor.getInstance().error(" ... continuing");
								}

								//shut down all sub-threads & free cursors, if any
								for (j = threads; --j >= 0;) {
									if (threadPool[j + 1].isAlive()) {
										threadPool[j + 1].join();
									}

									dkResultSetCursor rsc = threadPool[j + 1].resultSetCursor();
									if (rsc != null) {
										rsc.destroy();
										rsc = null;
									}
									//clean up the datastore
									this.returnDsToPool(threadPool[j + 1].getDatastore());
								}
								rsCursor.done();
								//free any db resource
								rsCursor.destroy();
								rsCursor = null;

								String em;
								// The tagged message is only logged. The original exception is
								// rethrown unchanged.
								String tempmsg = except.getMessage();
								if (tempmsg != null && tempmsg.indexOf("[SERVER=") < 0) {
									em = tempmsg + "[SERVER=" + dsn + ":USERID=" + uid + "]";
								} else {
									em = "[SERVER=" + dsn + ":USERID=" + uid + "]";
								}

								DKLogAccessor.getInstance().error("DKDatastoreFed::execute(DKCQExpr) After BE error found: " + em + " " + this);
								throw except;
							}

						} //end wrap exception up for return on DSA error

					} //fi on exception thrown from processor
					else {

						//no exception reported: free the cursor and the datastore
						dkResultSetCursor worker = null;

						worker = threadPool[j].resultSetCursor();
						if (worker != null) {
							worker.destroy();
							worker = null;
						}

						this.returnDsToPool(threadPool[j].getDatastore());
					} //end else exceptions
				} //end if query not idle
				else {

					dkDatastore worker = null;
					dkResultSetCursor rsc = threadPool[j].resultSetCursor();
					if (rsc != null) {
						worker = threadPool[j].getDatastore();
						String key = worker.datastoreType() + worker.datastoreName();
						if (_loggerDebug) {
							_logger.debug("DKDatastoreFed::execute(DKCQExpr) BE rsc to be added to Fed RSC if valid " + rsc + " dsType,dsName: " + key + " BeDS: " + worker + " " + this);
						}
						// Only valid cursors with rows are merged. Their datastore is recorded
						// under type+name so it stays out of the free pool while the federated
						// cursor uses it. Every other datastore goes straight back to the free
						// pool.
						if (rsc.isValid() && (! rsc.isEnd())) {
							rsCursor.addRSCursor(rsc);
							if (_loggerDebug) {
								_logger.debug("DKDatastoreFed::execute(DKCQExpr) BE rsc added to Fed RSC and InUse Pool: " + rsc + " dsType,dsName: " + key + " BeDS: " + worker + " " + this);
							}

							Vector datastores = (Vector) btVector.get(key);
							if (datastores == null) {
								datastores = new Vector();
							}
							datastores.add(worker);
							btVector.put(key, datastores);
						} else {
							if (_loggerDebug) {
								_logger.debug("DKDatastoreFed::execute(DKCQExpr) BE rsc added to freePool since invalid: " + rsc + " dsType,dsName: " + key + " BeDS: " + worker + " " + this);
							}
							rsc.destroy();
							rsc = null;
							putDSToFreePool(_dsConnection, key, worker);
						}
					} else {
						worker = threadPool[j].getDatastore();
						String key = worker.datastoreType() + worker.datastoreName();
						if (_loggerDebug) {
							_logger.debug("DKDatastoreFed::execute(DKCQExpr) BE rsc added to freePool since cursor is null: " + rsc + " dsType,dsName: " + key + " BeDS: " + worker + " " + this);
						}
						putDSToFreePool(_dsConnection, key, worker);
					}
				} //end else for completed threads
			} //end if for successful dequeue from thread manager
			else {
				break;
			}
		} //for each thread completed

		//add only if cursor table is not empty
		if (btVector != null && btVector.size() > 0) {
			if (_loggerDebug) {
				_logger.debug("DKDatastoreFed::execute(DKCQExpr) Fed cursor to cursor table with be ds - cursorName : " + cursorID + " " + this);
			}
			// Maps the federated cursor name to the back-end datastores its sub-cursors still
			// need. It is stored only when at least one back-end cursor was merged.
			_cursorDsTable.put(cursorID, btVector);
		}

		Hashtable cp = new Hashtable();

		//force done
		rsCursor.done();
		// Native user ids supplied for prompting serve this call only and are dropped on normal
		// completion.
		_tempNativeUserids.clear();
		if (_loggerEntryExit) {
			_logger.trace_entry_exit("Exit DKDatastoreFed::execute(DKCQExpr) " + this);
		}
		return rsCursor;
	}

	/**
	 * Doubles every single quote so the value cannot end a SQL string literal early, e.g. ab'c
	 * becomes ab''c. A null value returns null, and an empty value returns an empty string.
	 */
	private static String quoteSQLLiteral(String value) {
		if (value == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer(value.length() + 8);
		for (int k = 0; k < value.length(); k++) {
			char c = value.charAt(k);
			if (c == '\'') {
				sb.append('\'');
			}
			sb.append(c);
		}
		return sb.toString();
	}

    public void executeWithCallback(dkQuery query, dkCallback callback)
            throws DKException, RemoteException, java.lang.Exception {
        if (_loggerEntryExit)
            _logger.trace_entry_exit(
                "Entry DKDatastoreFed::executeWithCallback(dkQuery,dkCallback) " + this);
        // only federated queries (type 6) are accepted
        if ((query == null) || (query.qlType() != 6)) {
            throw new DKUsageError(
                DKMessage.getMessage(303)
                + getClass().getName()
                + ".execute ()",
                303);
        }
        DKFederatedQuery fQ = (DKFederatedQuery) query;
        DKCQExpr cQ = fQ.queryExpression();
        String command = "";
        short type = (short) 6;
        DKNVPair parm[] = null;
        // A prebuilt expression takes precedence; the query string is parsed only when no
        // expression is present.
        if (cQ != null) {
            executeWithCallback(cQ, callback);
        } else {
            executeWithCallback(fQ.queryString(), type, parm, callback);
        }
        if (_loggerEntryExit)
            _logger.trace_entry_exit(
                "Exit DKDatastoreFed::executeWithCallback(dkQuery,dkCallback) " + this);
        return;
    }

    public void executeWithCallback(
            String command,
            short type,
            DKNVPair parms[],
            dkCallback callback)
            throws DKException, RemoteException, java.lang.Exception {
        if (_loggerEntryExit)
            _logger.trace_entry_exit(
                "Entry DKDatastoreFed::executeWithCallback(String,short,DKNVPair,dkCallback) "
                + this);
        if (_loggerDebug)
            _logger.debug(
                "DKDatastoreFed::executeWithCallback(String,short,DKNVPair,dkCallback) command: "
                + command
                + " "
                + type
                + " "
                + this);
        
        PParseTokenString parser = new PParseTokenString();

        if (_isConnected) {
            if (type == 6) {
                // the command holds at most one PARAMETRIC_SEARCH and one TEXT_SEARCH part, joined by AND or OR

                String separators[] = new String[2];
                separators[0] = "AND";
                separators[1] = "OR";
                PParseSeparatedExpr sep1 = new PParseSeparatedExpr(command, separators, true);
                boolean sep1Error = false;
                boolean sep2Error1 = false;
                boolean sep2Error2 = false;

                // More than two parts can never be one parametric plus one text search, so they
                // are rejected before any part is parsed.
                if (sep1.numberOfStrings() > 2)
                    sep1Error = true;

                // Parts are numbered from 1. The two flags record whether a parametric or a text
                // part has been seen, so a second part of the same kind, or any other name, is an
                // error.
                for (int i = 1; (sep1Error == false) && i <= sep1.numberOfStrings(); i++) {
                    parser.setString(sep1.string(i));
                    if (parser.name().equals("PARAMETRIC_SEARCH")) {
                        if (sep2Error1)
                            sep1Error = true;
                        else
                            sep2Error1 = true;
                    } else if (parser.name().equals("TEXT_SEARCH")) {
                        if (sep2Error2)
                            sep1Error = true;
                        else
                            sep2Error2 = true;
                    } else
                        sep1Error = true;
                }

                if (sep1Error) {
                    // The bracketed name is that of the last part parsed, which is the part that
                    // caused the error.
                    throw new DKUsageError(
                        DKMessage.getMessage(303)
                        + " ["
                        + parser.name()
                        + "]"
                        + getClass().getName()
                        + ".execute ()",
                        303);
                }
                DKQExpr dkQE1 = null;
                DKQExpr dkQE2 = null;
                DKQExpr dkQExpr = null;
                // A position above zero means that kind of part was found.
                int pos = sep1.tokenStringNumber("PARAMETRIC_SEARCH");
                if (pos > 0)
                    dkQE1 = _createPQExpr(sep1.string(pos));
                int pos1 = sep1.tokenStringNumber("TEXT_SEARCH");
                if (pos1 > 0)
                    dkQE2 = _createTQExpr(sep1.string(pos1));
                // With two parts there is exactly one separator, so separator 1 decides the join:
                // AND builds operator 6 and OR builds operator 7.
                if (dkQE1 != null && dkQE2 != null) {
                    if (sep1.seperator(1).equals("AND")) {
                        dkQExpr = new DKQExpr(dkQE1, (short) 6, dkQE2);
                    } else {
                        dkQExpr = new DKQExpr(dkQE1, (short) 7, dkQE2);
                    }
                } else if (dkQE1 != null) {
                    dkQExpr = dkQE1;
                } else if (dkQE2 != null) {
                    dkQExpr = dkQE2;
                } else {
                    // invalid federated query expression, insufficient query parameters
                    throw new DKUsageError(
                        DKMessage.getMessage(303)
                        + " ["
                        + parser.name()
                        + "]"
                        + getClass().getName()
                        + ".execute ()",
                        303);
                }
                // The combined expression is marked as a federated query for this datastore's type
                // and name before it goes to the expression overload.
                DKCQExpr cqE = new DKCQExpr(dkQExpr);
                cqE.setQLType((short) 6);
                cqE.setDatastoreType(datastoreType());
                cqE.setDatastoreName(datastoreName());

                executeWithCallback(cqE, callback);
            } else {
                // only the federated query type is supported
                throw new DKUsageError(
                    DKMessage.getMessage(303)
                    + getClass().getName()
                    + ".execute ()",
                    303);
            }
            if (_loggerEntryExit)
                _logger.trace_entry_exit(
                    "Exit DKDatastoreFed::executeWithCallback(String,short,DKNVPair,dkCallback) "
                    + this);
            return;
        } else {
            // Parsing is never attempted without a connection; this raises error 310 instead of
            // the 303 usage error.
            throw new DKUsageError(
                DKMessage.getMessage(310)
                + getClass().getName()
                + ".execute ()",
                310);
        }
    }

    /**
     * Execute query expression using callback mechanism to return results.
     * 
     * The callback method is registered to interface dkCallback.
     * 
     * @param query_expr
     *            the DKCQExpr object that contains the search query expression.The query expression for a federated
     *            search processes on multiple servers and the participating datastores. The execution of the query
     *            expression will return a result set of items.
     * @param callback
     *            the callback object that receives the query results.
     * @exception DKException
     */
    public void executeWithCallback(DKCQExpr query_expr, dkCallback callback) throws DKException, RemoteException, Exception
    {
        if (_loggerEntryExit)
            _logger.trace_entry_exit("Entry DKDatastoreFed::executeWithCallback(DKCQExpr,dkCallback) " + this);
        if (query_expr == null)
            throw new DKUsageError(DKMessage.getMessage(303), 303);
        if (!(_isConnected))
            throw new DKUsageError(DKMessage.getMessage(391), 391);
        if (_loggerDebug)
            logCQExpr("Federated DKCQExpr ", query_expr);
        DKCQExpr[] bequeries = null; //BE query expressions
        PCallbackThreadFed cbThread = null; //the Fed callback Thread
        cbThread = new PCallbackThreadFed(this, callback);

        int qtype = 0;
        DKQExpr qexpr = query_expr.getQueryExpr();
        DKQExpr qexpr1;
        DKQExpr qexpr2;
        DKEntityDefFed tEnt = null;
        String ename;
        boolean tempBool = false;
        boolean backEnd = true;
        String sqlQuery1 = "";
        int dispListCnt = 0;
        StringBuffer sqlQuery = new StringBuffer();
        String schName;
        int numBEDStarted = 0;
        qexpr1 = qexpr.left();
        if (qexpr1 != null)
        {
            qtype = qexpr1.getQLType();
            if (qtype == 3)
            {
                tempBool = true;
                qexpr = qexpr1;
            }
        }
        qexpr2 = qexpr.right();
        if (qexpr2 != null)
        {
            qtype = qexpr2.getQLType();
            if (qtype == 3)
            {
                qexpr = qexpr2;
                tempBool = true;
            }
        }
        if (!tempBool)
            qtype = qexpr.getQLType();
        // --- test for federated folder here
        if (qtype == 3)
        {
            //find out if query entity is a fedFolder type.
            //qexpr is subquery expr

            int qCnt = qexpr.subQueryCount();
            for (int cnt = 0; cnt < qCnt; ++cnt)
            {
                DKQSubExpr qS = qexpr.getSubQuery(cnt);
                ename = qS.getEntityName();
                tEnt = (DKEntityDefFed) _dsDefFed.getEntity(ename);
                // ------ (if the specified entity is not found) ------
                if (tEnt == null)
                {
                    callback.dataCallback(new DKSequentialCollection(), true);
                    addRemoveCallbackThread(cbThread, 1);
                    throw new DKUsageError(DKMessage.getMessage(470) + ename, 470);
                }
                if (tEnt.getType() == 5)
                { // fed folder
                    // a folder entity without schema mappings needs no back-end query
                    if (tEnt.listSchemaMappingNames().length == 0)
                        backEnd = false;
                    DKResultSetCursorFolderFed tempFolderRSC = null;

                    if (validQE(qS.getQueryTerm()))
                    {
                        //Create SQL from QE stored in the DKSubQueryExpr and
                        //execute query on the federated database.
                        schName = schemaName();
                        sqlQuery.append(" SELECT A.FedFolderID, A.DKFolder_name, A.security ");
                        String tAttrs[] = qS.getDisplayList();
                        if (tAttrs != null)
                            dispListCnt = tAttrs.length;

                        short eID = tEnt.getId();
                        if (dispListCnt == 0)
                        {
                            dkIterator tIter = tEnt.listAttrs().createIterator();
                            while (tIter.more())
                            {
                                sqlQuery.append(", B.");
                                sqlQuery.append(makeSQLName(((DKAttrDefFed) tIter.next()).getName()));
                            }
                        }
                        else
                        {
                            for (int f = 0; f < dispListCnt; f++)
                            {
                                sqlQuery.append(", B.");
                                sqlQuery.append(makeSQLName(tAttrs[f]));
                            }
                        }
                        String quotedUserName = userName();
                        if (quotedUserName != null)
                            quotedUserName = quotedUserName.replace("'", "''");
                        sqlQuery.append(" FROM " + schName + ".FAFedFolder A, " + schName + ".FA_" +
                                makeSQLName(ename) + " B WHERE " + "A.FedFolderId = B.FedFolderId AND " + "A.FedEntityId = " +
                                eID + " and (" + "(A.security = 0 OR A.userid = '" + quotedUserName +
                                "')");

                        sqlQuery1 = buildSQL(qS.getQueryTerm());
                        if (sqlQuery1.equals(""))
                            sqlQuery.append(")");
                        else
                            sqlQuery.append(" and " + sqlQuery1 + ")");
                        if (_loggerDebug)
                            _logger.debug("DKDatastoreFed::executeWithCallback - Fed Folder query " +
                                    sqlQuery.toString() + this);
                        tempFolderRSC = (DKResultSetCursorFolderFed) getFolderRSC(qexpr, sqlQuery
                                .toString());
                    }
                    else
                    {
                        if (_loggerDebug)
                            _logger.debug("DKDatastoreFed::executeWithCallback - Fed Folder empty RSC created " +
                                    this);
                        //create a RSC and set it empty, no rows         
                        tempFolderRSC = (DKResultSetCursorFolderFed) getFolderRSC();
                    }

                    if (tempFolderRSC.isValid() == true)
                    {
                        if (tempFolderRSC.isEnd() == false)
                        {
                            //set indicator for fed folders for callback thread
                            cbThread.fedFolderInd();
                            numBEDStarted = 1;
                            //invoke rsc callback thread here to do work to send data to DKQuery
                            if (backEnd == false)
                                cbThread.addDSDone(); //we're only doing FF
                            PCallbackThreadFolderFed ffcbThread = new PCallbackThreadFolderFed(this,
                                    tempFolderRSC, cbThread);
                            ffcbThread.setDaemon(true);
                            ffcbThread.start();
                            if (_loggerDebug)
                                _logger.debug("DKDatastoreFed::executeWithCallback - Fed Folder executeWithCallback() issued "
                                        + this);
                        }
                    }
                }
                //not a FedFolder, no-op
            } //end of loop thru fed folder sections
        }

        if (backEnd)
        {
            try
            {
                bequeries = _generateBackEndQueries(query_expr);
            }
            catch (Exception excp)
            {
                callback.dataCallback(new DKSequentialCollection(), true);
                addRemoveCallbackThread(cbThread, 1);
                throw excp;
            }

        }

        if (backEnd)
        {
            if ((bequeries != null) && (bequeries.length != 0))
            {
                int numBEDs = 0;
                numBEDs = bequeries.length;
                int kmCnt = 0;
                String serverNames[] = new String[numBEDs];
                dkDatastore[] tdses = new dkDatastore[numBEDs];
                String srName = query_expr.getSearchTemplateName();
                boolean isSR = (srName.equals("") ? false : true);
                int searchExcpCnt = 0;
                String beUserName = "";
                String beUserPassword = "";
                DKDatastoreAdminFed temporary_datastore_admin_temp = (DKDatastoreAdminFed) _dsDefFed.datastoreAdmin();
                DKUserMgmtFed temporary_usrMgt_temp = (DKUserMgmtFed) temporary_datastore_admin_temp.userManagement();
                boolean nonUserMapping = !temporary_usrMgt_temp.isUserMappingEnabled();
                short optionPolicy = ((Short) getOption(300)).shortValue();

                for (int ii = 0; (numBEDs >= 1) && (ii < numBEDs); ii++)
                {

                    //define error of the back-end server
                    int tBadServer = 0; //0-good, 1-bad
                    String tSName = bequeries[ii].getDatastoreType();
                    String tSN = bequeries[ii].getDatastoreName();

                    serverNames[ii] = tSName + tSN;
                    String[] tempMapNames = bequeries[ii].getMappingNames();
                    int[] tempMapTypes = bequeries[ii].getMappingTypes();

                    kmCnt = tempMapNames.length;
                    if (isSR && isServerExcluded(tSN, srName))
                    {
                        searchExcpCnt += 1;
                        tdses[ii] = null;
                        continue; // go to next BE if found 
                    }

                    dkDatastore tds = _allocateDatastore(tSName, tSN);
                    tdses[ii] = tds;

                    if (tds.isConnected() == false)
                    {
                        if (nonUserMapping)
                        {
                            boolean foundUID = true;
                            DKUserMapDataFed tmpNUMD = (DKUserMapDataFed) _tempNativeUserids.get(tSN);
                            if (tmpNUMD == null)
                            {
                                //throw a special DKException right away ->for client login dialog
                                if (ii != 0)
                                {
                                    tdses[ii] = null;
                                    cbThread.addDSDone();
                                    cbThread.setDaemon(true);
                                    cbThread.start();
                                }
                                else
                                {
                                    callback.dataCallback(new DKSequentialCollection(), true);
                                    addRemoveCallbackThread(cbThread, 1);
                                    //clear out callback vector
                                    _callbackList.removeAll();
                                }

                                throw new DKLogonPromptException(DKMessageFed
                                        .getMessage(2672)
                                        + " : " + tSN, 483, tSN, 0, tSN, _user_name);
                            }
                            beUserName = tmpNUMD.getMapUserName();
                            beUserPassword = tmpNUMD.getMapPassword();
                            String tbeConnStr = _lookUpConnectString(tSN);
                            if (tbeConnStr == null)
                                tbeConnStr = "";
                            tds = _requestConnection(tSN, beUserName, beUserPassword, tbeConnStr);
                            tdses[ii] = tds;
                            if ((tds != null) && (tds.isConnected() == true))
                            {
                                foundUID = true;
                            }
                        }
                        else
                        {
                            try
                            {
                                beUserName = _user_name;
                                beUserPassword = _memorizedPw;
                                DKUserMapDataFed tempUMData = _getNativeUserData(tSN);
                                if (tempUMData != null) {
                                    beUserName = tempUMData.getMapUserName();
                                    beUserPassword = tempUMData.getMapPassword();
                                }
                                String beConnStr = _lookUpConnectString(tSN);
                                if (beConnStr == null)
                                    beConnStr = "";
                                if (_loggerDebug)
                                    _logger.debug("DKDatastoreFed::executeWithCallback(DKCQExpr,dkCallback) - Before BE connect()  dsname: "
                                            + tSN + " beUID: " + beUserName + " beConnStr: " + beConnStr + " beds: " + tds + " userMap: " + tempUMData + " " + this);
                                tds.connect(tSN, beUserName, beUserPassword, beConnStr);
                                if (_loggerDebug)
                                    _logger.debug("DKDatastoreFed::executeWithCallback(DKCQExpr,dkCallback) - After BE connect()  dsname: "
                                            + tSN + " beds: " + tds + " " + this);
                                //now register all the maps associated with the srv
                                _registerAllMappingsForServer(tds);
                            }
                            catch (DKLogonFailure failure)
                            {
                                System.out.println(" *** connection failure, to = " + tSN + ", UserName = " +
                                        beUserName + "; --> continuing ");
                                // policies 8 and 32 end the search on a failed back-end connection
                                if (optionPolicy == 8 || optionPolicy == 32)
                                {
                                    returnDsArrayToPool(tdses, ii);
                                    String message = failure.getMessage();
                                    if (message.indexOf("[SERVER=") < 0)
                                        message = message + "[SERVER=" + tSN + ":USERID=" + beUserName + "]";
                                    if (numBEDStarted == 0)
                                    {
                                        callback.dataCallback(new DKSequentialCollection(), true);
                                        addRemoveCallbackThread(cbThread, 1);
                                    }
                                    else
                                    {
                                        cbThread.addDSDone();
                                        cbThread.setDaemon(true);
                                        cbThread.start();
                                    }
                                    throw new DKLogonFailure(message, failure.getErrorId(), tSN,
                                            failure.errorCode(), tSN, beUserName);
                                }
                                DKLogAccessor.getInstance().error(" *** excluded server = " + tSN);
                            }
                            catch (DKDatastoreAccessError excp)
                            {
                                System.out.println(" *** connection failure, to = " + tSN + ", UserName = " +
                                        beUserName + "; --> continuing ");
                                if (optionPolicy == 8 || optionPolicy == 32)
                                {
                                    returnDsArrayToPool(tdses, ii);
                                    String message = excp.getMessage();
                                    if (message.indexOf("[SERVER=") < 0)
                                        message = message + "[SERVER=" + tSN + ":USERID=" + beUserName + "]";
                                    if (numBEDStarted == 0)
                                    {
                                        callback.dataCallback(new DKSequentialCollection(), true);
                                        addRemoveCallbackThread(cbThread, 1);
                                    }
                                    else
                                    {
                                        cbThread.addDSDone();
                                        cbThread.setDaemon(true);
                                        cbThread.start();
                                    }
                                    throw new DKServerNotAvailable(message, excp.getErrorId(), tSN,
                                            excp.errorCode(), tSN);
                                }
                                DKLogAccessor.getInstance().error(" *** excluded server = " + tSN);
                            }
                            catch (DKException excp)
                            {
                                // policy 16 skips the failing back-end server
                                if (optionPolicy != 16)
                                {
                                    returnDsArrayToPool(tdses, ii);
                                    String message = excp.getMessage();
                                    if (message.indexOf("[SERVER=") < 0)
                                        message = message + "[SERVER=" + tSN + ":USERID=" + beUserName + "]";
                                    if (numBEDStarted == 0)
                                    {
                                        callback.dataCallback(new DKSequentialCollection(), true);
                                        addRemoveCallbackThread(cbThread, 1);
                                    }
                                    else
                                    {
                                        cbThread.addDSDone();
                                        cbThread.setDaemon(true);
                                        cbThread.start();
                                    }
                                    throw new DKException(message, excp.getErrorId(), tSN, excp.errorCode());
                                }
                                DKLogAccessor.getInstance().error(" *** excluded server = " + tSN);
                            }
                            catch (Exception excp)
                            {
                                if (optionPolicy != 16)
                                {
                                    returnDsArrayToPool(tdses, ii);
                                    String message = excp.getMessage();
                                    if (message.indexOf("[SERVER=") < 0)
                                        message = message + "[SERVER=" + tSN + ":USERID=" + beUserName + "]";
                                    if (numBEDStarted == 0)
                                    {
                                        callback.dataCallback(new DKSequentialCollection(), true);
                                        addRemoveCallbackThread(cbThread, 1);
                                    }
                                    else
                                    {
                                        cbThread.addDSDone();
                                        cbThread.setDaemon(true);
                                        cbThread.start();
                                    }
                                    throw new Exception(message);
                                }
                                DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(excp));
                                DKLogAccessor.getInstance().error(" *** excluded server = " + tSN);
                            }
                        }
                    }
                    int isMapped = 0;
                    Hashtable ssCache = (Hashtable) _beSMap.get(tSN);
                    if (ssCache == null)
                        ssCache = new Hashtable();
                    for (int jj = 0; jj < kmCnt; jj++)
                    {
                        //if this mapping is not registered then
                        //add it to the handle
                        dkSchemaMapping smap = null;
                        if (tempMapTypes[jj] != 1) //for all non-document
                        {
                            smap = tds.getMapping(tempMapNames[jj]);
                            if (smap == null)
                            { //if not already registered in connection object
                                smap = (dkSchemaMapping) ssCache.get(tempMapNames[jj]);
                                if (smap == null)
                                { //not in the cache
                                    StringTokenizer strT = new StringTokenizer(tempMapNames[jj], String
                                            .valueOf(';'));
                                    String mName = (strT.hasMoreTokens() ? strT.nextToken() : "");
                                    String serverName = 
                                    		(strT.hasMoreTokens() ? strT.nextToken() : "");
                                    String eName = (strT.hasMoreTokens() ? strT.nextToken() : "");
                                    if (mName.equals("") || serverName.equals("") || 
                                    			eName.equals(""))
                                    {
                                        if (numBEDStarted == 0)
                                        {
                                            callback.dataCallback(new DKSequentialCollection(), true);
                                            addRemoveCallbackThread(cbThread, 1);
                                        }
                                        else
                                        {
                                            cbThread.addDSDone();
                                            cbThread.setDaemon(true);
                                            cbThread.start();
                                        }
                                        throw new DKUsageError(DKMessage.getMessage(467)
                                                + tempMapNames[jj], 467);
                                    }
                                    smap = new DKSchemaMappingFed(this); 
                                    smap.setMappedEntityName(mName);
                                    smap.setServerName(serverName);
                                    smap.setEntityName(eName);
                                    smap.setMappedEntityType((short) tempMapTypes[jj]);

                                    if (isCached() == true)
                                    {
                                        // go get the mapping from schemaCache
                                        smap = _schemaCach.createSchemaMapping(serverName, mName, eName);
                                        // save to ssCache 
                                        ssCache.put(tempMapNames[jj], smap); //the style is mapped entity;server;entity
                                    }
                                    else
                                    {
                                        smap.retrieve();
                                    }
                                    isMapped = 1; //set mapped indicator = true
                                }
                                //auto register the map object, for federated case the name is : 
                                //  client_side_map + ';' + server + ';' + end_entity_name
                                tds.registerMapping(new DKNVPair("SCHEMA", smap));
                            }
                        }
                        //for associations of an IN query get the assoc. map also and register it
                        if ((tempMapTypes[jj] == 2) &&
                                (bequeries[ii].getQLType() == 1))
                        {

                            String assocMappedEntityName = smap.getAssocMappedEntityName();
                            String assocServerName = smap.getAssocServerName();
                            String assocEntityName = smap.getAssocEntityName();
                            String tName = assocMappedEntityName + String.valueOf(';') + assocServerName + String.valueOf(';') + assocEntityName;
                            if (tds.getMapping(tName) == null)
                            { //if not already registered in connection object
                                dkSchemaMapping assocsmap = (dkSchemaMapping) ssCache.get(tName);
                                if (assocsmap == null)
                                { //not in the cache
                                    assocsmap = new DKSchemaMappingFed(this); 
                                    assocsmap.setMappedEntityName(assocMappedEntityName);
                                    assocsmap.setServerName(assocServerName);
                                    assocsmap.setEntityName(assocEntityName);

                                    if (isCached() == true)
                                    {
                                        // go get the mapping from schemaCache
                                        assocsmap = 
                                        		_schemaCach.createSchemaMapping(assocServerName, assocMappedEntityName, assocEntityName);
                                        // save to ssCache        
                                        ssCache.put(tName, assocsmap); //the style is mapped entity;server;entity
                                    }
                                    else
                                    {
                                        assocsmap.retrieve();
                                    }
                                }
                                // now register the new index map
                                tds.registerMapping(new DKNVPair("SCHEMA", assocsmap));
                                isMapped = 1; //set mapped indicator = true
                            }

                        } //if (tempMapTypes[jj] ==2)
                    } // for non-doc mappings
                    if (isCached() == true && isMapped == 1)
                    {
                        synchronized (_beSMap)
                        {
                            _beSMap.put(tSN, ssCache);
                        }
                    }

                    cbThread.addDS(tdses[ii]);
                    numBEDStarted = 1;
                    if (_loggerDebug)
                        _logger.debug("DKDatastoreFed::executeWithCallback - Before BE executeWithCallback()  beds: "
                                + tdses[ii] + " " + this);
                    if (_loggerDebug)
                        logCQExpr("Backend DKCQExpr ", bequeries[ii]);
                    tdses[ii].executeWithCallback(bequeries[ii], cbThread);
                    if (_loggerDebug)
                        _logger.debug("DKDatastoreFed::executeWithCallback - After BE executeWithCallback()  beds: " +
                                tdses[ii] + " " + this);
                } //end for array of back-end queries

                cbThread.addDSDone();
                if (_loggerDebug)
                    _logger.debug("DKDatastoreFed::executeWithCallback - All BE executeWithCallback() issued " +
                            this);
            }
            _tempNativeUserids.clear();
        } //end of backEnd true block
        if (numBEDStarted == 1)
        {
            cbThread.setDaemon(true);
            cbThread.start();
        }
        else
        {
            callback.dataCallback(new DKSequentialCollection(), true);
            addRemoveCallbackThread(cbThread, 1);
        }
        if (_loggerEntryExit)
            _logger.trace_entry_exit("Exit DKDatastoreFed::executeWithCallback(DKCQExpr,dkCallback) " + this);
    }

   /**
    * A null query string is rejected before a federated query is built.
    */
   public dkQuery createQuery(String query_p, short qlType_p, DKNVPair[] params_p)
      throws DKException, RemoteException, Exception {
      if (query_p == null)
         throw new DKUsageError(DKMessage.getMessage(303), 303);
      return new DKFederatedQuery(this, query_p);
   }

   /**
    * A null expression is rejected before a federated query is built.
    */
   public dkQuery createQuery(DKCQExpr qe_p)
      throws DKException, RemoteException, Exception {
      if (qe_p == null)
         throw new DKUsageError(DKMessage.getMessage(303), 303);
      return new DKFederatedQuery(this, qe_p);
   }

   public Object listServers() throws DKException, RemoteException, Exception {
      return listDataSources();
   }

   public dkCollection listDataSources()
      throws DKException, RemoteException, Exception {
      dkCollection servers = _dsFedRm.listDataSources();
      dkIterator iter = servers.createIterator();
      // each server definition refers back to this federated datastore
      while (iter.more()) {
         ((dkServerDef) iter.next()).setDatastore(this);
      }
      return servers;
   }

   public String[] listDataSourceNames()
      throws DKException, RemoteException, Exception {
      return _dsFedRm.listDataSourceNames();
   }

   /**
    * An object already bound to a non-federated datastore is added through that datastore. Any
    * other object is routed by its pid: a "Fed" type goes to folder management, and every other
    * type goes to a backend connection that is found in the pool or newly opened.
    */
   public void addObject(dkDataObject obj_p)
      throws DKException, RemoteException, Exception {
      if (_loggerEntryExit)
         _logger.trace_entry_exit(
            "Entry DKDatastoreFed::addObject(dkDataObject) " + this);

      if (obj_p == null)
         throw new DKUsageError(DKMessage.getMessage(385), 385);

      DKDDO ddo = null;
      boolean bFed = true; // set the backend datastore on the ddo afterwards
      short proto = obj_p.protocol();
      // Only these protocol and type pairs are accepted. For 5 and 13, the object's current
      // datastore decides the route. For 1, the object is never rebound afterwards.
      if (proto == 5 && obj_p instanceof DKDDO) {
         ddo = (DKDDO) obj_p;
         dkDatastore oldDs = ddo.getDatastore();
         String oldDsType = "";
         if (oldDs != null)
            oldDsType = oldDs.datastoreType();
         if (oldDs != null && oldDsType != "Fed") {
            ddo.add();
            if (_loggerEntryExit)
               _logger.trace_entry_exit(
                  "Exit DKDatastoreFed::addObject(dkDataObject) " + this);
            return;
         }
         // The binding is cleared before routing. Only a successful backend add rebinds it, so
         // after a failure the object has no datastore.
         ddo.setDatastore(null);
      } else if (proto == 1 && obj_p instanceof DKDDOBase) {
         bFed = false;
      } else if (proto == 13 && obj_p instanceof dkResource) {
         ddo = (DKDDO) obj_p;
         dkDatastore oldDs = ddo.getDatastore();
         String oldDsType = "";
         if (oldDs != null)
            oldDsType = oldDs.datastoreType();
         if (oldDs != null && oldDsType != "Fed") {
            ddo.add();
            if (_loggerEntryExit)
               _logger.trace_entry_exit(
                  "Exit DKDatastoreFed::addObject(dkDataObject) " + this);
            return;
         }
         ddo.setDatastore(null);
      } else {
         throw new DKUsageError(DKMessage.getMessage(386) + ": " + proto, 386);
      }

      DKDDOBase ddoBase = (DKDDOBase) obj_p;
      DKPid pid = ddoBase.getPidObject();
      String itsBeDsType = pid.getDatastoreType();
      String itsBeDsMgr = pid.getDatastoreName();
      String itsBeDsName = pid.getObjectType();
      if (itsBeDsMgr.equals("")) {
         throw new DKUsageError(DKMessage.getMessage(474), 474);
      }
      if (itsBeDsName.equals("")) {
         throw new DKUsageError(DKMessage.getMessage(389), 389);
      }
      // The pid type is compared case-insensitively here. The object is bound to this federated
      // datastore before the folder is added.
      if (itsBeDsType.equalsIgnoreCase("Fed")) {
         PFolderMgmtFed pfed = (PFolderMgmtFed) getExtension("PFolderMgmtFed");
         ddo.setDatastore(this);
         pfed.addFolder(ddo);
         if (_loggerEntryExit)
            _logger.trace_entry_exit(
               "Exit DKDatastoreFed::addObject(dkDataObject) " + this);
         return;
      }

      dkSchemaMapping dsSchMap = null;
      String itsSchemaName = "";
      // The object type must read "schema;server;entity". For example, "S1;SRV;ENT" gives schema
      // S1, server SRV and entity ENT. StringTokenizer skips empty tokens, so "S1;;ENT" gives
      // server ENT and an empty entity, which is rejected. Tokens after the third are ignored.
      StringTokenizer stVal =
         new StringTokenizer(itsBeDsName, String.valueOf(';'));
      itsSchemaName = stVal.hasMoreTokens() ? stVal.nextToken() : "";
      String itsEntityMgrName = stVal.hasMoreTokens() ? stVal.nextToken() : "";
      String itsEntityName = stVal.hasMoreTokens() ? stVal.nextToken() : "";
      if (itsSchemaName.equals("")
         || itsEntityMgrName.equals("")
         || itsEntityName.equals("")) {
         throw new DKUsageError(
            DKMessage.getMessage(400) + itsBeDsName,
            400);
      }

      // The server named inside the object type must equal the pid's datastore name exactly,
      // because that name keys both the mapping cache and the connection.
      if (!itsBeDsMgr.equals(itsEntityMgrName)) {
         throw new DKUsageError(
            DKMessage.getMessage(388) + ":" + itsBeDsMgr + "<->" + itsEntityMgrName,
            388);
      }

      // If no table exists yet for this server, a fresh one is used. It is published below only
      // when caching is on. Otherwise the mapping is retrieved again on every call.
      Hashtable tmpSchemaMaps = (Hashtable) _beSMap.get(itsBeDsMgr);
      boolean inSchemaCache = true;
      if (tmpSchemaMaps == null) {
         tmpSchemaMaps = new Hashtable();
         inSchemaCache = false;
      }
      if (!tmpSchemaMaps.isEmpty()) {
         dsSchMap = (dkSchemaMapping) tmpSchemaMaps.get(itsBeDsName);
      }
      if (dsSchMap == null) {
         dsSchMap = new DKSchemaMappingFed(this);
         dsSchMap.setMappedEntityName(itsSchemaName);
         dsSchMap.setServerName(itsEntityMgrName);
         dsSchMap.setEntityName(itsEntityName);
         // The mapping is retrieved before it is stored, so a failed retrieve leaves nothing in
         // the cache.
         dsSchMap.retrieve();
         tmpSchemaMaps.put(itsBeDsName, dsSchMap);
      }
      // Only a newly created table needs publishing. An existing table was already updated in
      // place by the put above.
      if (isCached() && !inSchemaCache) {
         synchronized (_beSMap) {
            _beSMap.put(itsBeDsMgr, tmpSchemaMaps);
         }
      }

      // try to reuse the be datastore
      boolean isnewds = false;
      // An empty type must be resolved before the pool lookup, because the pool key is type plus
      // server name. For example, type "T" and server "SRV" give the key "TSRV".
      if (itsBeDsType.equals("")) {
         itsBeDsType = _lookUpServerType(itsBeDsMgr);
      }
      dkDatastore beDs = datastoreByServerName(itsBeDsType, itsBeDsMgr);
      if (beDs == null) {
         isnewds = true;
         beDs = _allocateDatastore(itsBeDsType, itsBeDsMgr);
      }

      // The mapping is registered on every call, including calls that reuse a pooled datastore, so
      // the backend always has this object type's mapping before the add.
      beDs.registerMapping(new DKNVPair("SCHEMA", dsSchMap));
      if (!beDs.isConnected()) {
         String itsUserId = "";
         String itsPw = "";
         dkServerDef servdef = null;
         DKUserMapDataFed clmap = null;
         try {
            // The backend logon defaults to the federated user and the memorized password. A user
            // map for the server replaces both.
            itsUserId = _user_name;
            itsPw = _memorizedPw;
            clmap = _getNativeUserData(itsBeDsMgr);
            if (clmap != null) {
               itsUserId = clmap.getMapUserName();
               itsPw = clmap.getMapPassword();
            }
            String itsConnectStr = _lookUpConnectString(itsBeDsMgr);
            if (itsConnectStr == null)
               itsConnectStr = "";
            // The password is not part of this debug line.
            if (_loggerDebug)
               _logger.debug(
                  "DKDatastoreFed::addObject - Before BE connect() "
                     + " dsname: "
                     + itsBeDsMgr
                     + " beUID: "
                     + itsUserId
                     + " beConnStr: "
                     + itsConnectStr
                     + " beds: "
                     + beDs
                     + " userMap: "
                     + clmap
                     + " "
                     + this);
            beDs.connect(itsBeDsMgr, itsUserId, itsPw, itsConnectStr);
            if (_loggerDebug)
               _logger.debug(
                  "DKDatastoreFed::addObject - After BE connect() "
                     + " dsname: "
                     + itsBeDsMgr
                     + " beds: "
                     + beDs
                     + " "
                     + this);
         } catch (DKLogonFailure le) {
            // A datastore allocated by this call is destroyed so that it never reaches the pool. A
            // reused pooled datastore is kept.
            if (isnewds) {
               beDs.destroy();
               beDs = null;
            }
            String errMsg = le.getMessage();
            // The server and user id are appended only once. A message that already carries a
            // "[SERVER=" tag is passed on unchanged.
            if (errMsg.indexOf("[SERVER=") < 0)
               errMsg = errMsg + "[SERVER=" + itsBeDsMgr + ":USERID=" + itsUserId + "]";
            throw new DKLogonFailure(
               errMsg,
               le.getErrorId(),
               itsBeDsMgr,
               le.errorCode(),
               itsBeDsMgr,
               itsUserId);
         } catch (Exception e) {
            // Same cleanup as for a logon failure. The exception is then rethrown unchanged.
            if (isnewds) {
               beDs.destroy();
               beDs = null;
            }
            throw e;
         }
      }

      // Pooling and full mapping registration happen only after the connection succeeded or was
      // already open.
      if (isnewds) {
         _registerAllMappingsForServer(beDs);
         putDSToFreePool(
            _dsConnection,
            itsBeDsType + itsBeDsMgr,
            beDs);
      }

      // The backend add happens before rebinding. If it throws, the object stays unbound.
      beDs.addObject(ddoBase);
      if (bFed == true) {
         // After this, a later add of the same object goes straight to the backend through the
         // early return.
         ddo.setDatastore(beDs);
      }
      if (_loggerEntryExit)
         _logger.trace_entry_exit(
            "Exit DKDatastoreFed::addObject(dkDataObject) " + this);
   }

   /**
    * Same routing as addObject(dkDataObject). option_p is passed unchanged to ddo.add and to the
    * backend addObject. Folder adds through the "Fed" type do not use it.
    */
   public void addObject(dkDataObject obj_p, int option_p)
      throws DKException, RemoteException, Exception {
      if (_loggerEntryExit)
         _logger.trace_entry_exit("Entry DKDatastoreFed::addObject(dkDataObject,int) " + this);

      if (obj_p == null)
         throw new DKUsageError(DKMessage.getMessage(385), 385);

      DKDDO ddo = null;
      boolean bFed = true; // set the backend datastore on the ddo afterwards
      short proto = obj_p.protocol();
      if (proto == 5 && obj_p instanceof DKDDO) {
         ddo = (DKDDO) obj_p;
         dkDatastore oldDs = ddo.getDatastore();
         String oldDsType = "";
         if (oldDs != null)
            oldDsType = oldDs.datastoreType();
         if (oldDs != null && oldDsType != "Fed") {
            ddo.add(option_p);
            if (_loggerEntryExit)
               _logger.trace_entry_exit(
                  "Exit DKDatastoreFed::addObject(dkDataObject,int) " + this);
            return;
         }
         ddo.setDatastore(null);
      } else if (proto == 1 && obj_p instanceof DKDDOBase) {
         bFed = false;
      } else if (proto == 13 && obj_p instanceof dkResource) {
         ddo = (DKDDO) obj_p;
         dkDatastore oldDs = ddo.getDatastore();
         String oldDsType = "";
         if (oldDs != null)
            oldDsType = oldDs.datastoreType();
         if (oldDs != null && oldDsType != "Fed") {
            ddo.add(option_p);
            if (_loggerEntryExit)
               _logger.trace_entry_exit(
                  "Exit DKDatastoreFed::addObject(dkDataObject,int) " + this);
            return;
         }
         ddo.setDatastore(null);
      } else {
         throw new DKUsageError(DKMessage.getMessage(386) + ": " + proto, 386);
      }

      DKDDOBase ddoBase = (DKDDOBase) obj_p;
      DKPid pid = ddoBase.getPidObject();
      String itsBeDsType = pid.getDatastoreType();
      String itsBeDsMgr = pid.getDatastoreName();
      String itsBeDsName = pid.getObjectType();
      if (itsBeDsMgr.equals("")) {
         throw new DKUsageError(DKMessage.getMessage(474), 474);
      }
      if (itsBeDsName.equals("")) {
         throw new DKUsageError(DKMessage.getMessage(389), 389);
      }
      if (itsBeDsType.equalsIgnoreCase("Fed")) {
         PFolderMgmtFed pfed = (PFolderMgmtFed) getExtension("PFolderMgmtFed");
         ddo.setDatastore(this);
         pfed.addFolder(ddo);
         if (_loggerEntryExit)
            _logger.trace_entry_exit(
               "Exit DKDatastoreFed::addObject(dkDataObject,int) " + this);
         return;
      }

      dkSchemaMapping dsSchMap = null;
      String itsSchemaName = "";
      StringTokenizer stVal =
         new StringTokenizer(itsBeDsName, String.valueOf(';'));
      itsSchemaName = stVal.hasMoreTokens() ? stVal.nextToken() : "";
      String itsEntityMgrName = stVal.hasMoreTokens() ? stVal.nextToken() : "";
      String itsEntityName = stVal.hasMoreTokens() ? stVal.nextToken() : "";
      if (itsSchemaName.equals("")
         || itsEntityMgrName.equals("")
         || itsEntityName.equals("")) {
         throw new DKUsageError(
            DKMessage.getMessage(400) + itsBeDsName,
            400);
      }

      if (!itsBeDsMgr.equals(itsEntityMgrName)) {
         throw new DKUsageError(
            DKMessage.getMessage(388) + ":" + itsBeDsMgr + "<->" + itsEntityMgrName,
            388);
      }

      Hashtable tmpSchemaMaps = (Hashtable) _beSMap.get(itsBeDsMgr);
      boolean inSchemaCache = true;
      if (tmpSchemaMaps == null) {
         tmpSchemaMaps = new Hashtable();
         inSchemaCache = false;
      }
      if (!tmpSchemaMaps.isEmpty()) {
         dsSchMap = (dkSchemaMapping) tmpSchemaMaps.get(itsBeDsName);
      }
      if (dsSchMap == null) {
         dsSchMap = new DKSchemaMappingFed(this);
         dsSchMap.setMappedEntityName(itsSchemaName);
         dsSchMap.setServerName(itsEntityMgrName);
         dsSchMap.setEntityName(itsEntityName);
         dsSchMap.retrieve();
         tmpSchemaMaps.put(itsBeDsName, dsSchMap);
      }
      if (isCached() && !inSchemaCache) {
         synchronized (_beSMap) {
            _beSMap.put(itsBeDsMgr, tmpSchemaMaps);
         }
      }

      // try to reuse the be datastore
      boolean isnewds = false;
      if (itsBeDsType.equals("")) {
         itsBeDsType = _lookUpServerType(itsBeDsMgr);
      }
      dkDatastore beDs = datastoreByServerName(itsBeDsType, itsBeDsMgr);
      if (beDs == null) {
         isnewds = true;
         beDs = _allocateDatastore(itsBeDsType, itsBeDsMgr);
      }

      beDs.registerMapping(new DKNVPair("SCHEMA", dsSchMap));
      if (!beDs.isConnected()) {
         String itsUserId = "";
         String itsPw = "";
         dkServerDef servdef = null;
         DKUserMapDataFed clmap = null;
         try {
            itsUserId = _user_name;
            itsPw = _memorizedPw;
            clmap = _getNativeUserData(itsBeDsMgr);
            if (clmap != null) {
               itsUserId = clmap.getMapUserName();
               itsPw = clmap.getMapPassword();
            }
            String itsConnectStr = _lookUpConnectString(itsBeDsMgr);
            if (itsConnectStr == null)
               itsConnectStr = "";
            if (_loggerDebug)
               _logger.debug(
                  "DKDatastoreFed::addObject - Before BE connect() "
                     + " dsname: "
                     + itsBeDsMgr
                     + " beUID: "
                     + itsUserId
                     + " beConnStr: "
                     + itsConnectStr
                     + " beds: "
                     + beDs
                     + " userMap: "
                     + clmap
                     + " "
                     + this);
            beDs.connect(itsBeDsMgr, itsUserId, itsPw, itsConnectStr);
            if (_loggerDebug)
               _logger.debug(
                  "DKDatastoreFed::addObject - After BE connect() "
                     + " dsname: "
                     + itsBeDsMgr
                     + " beds: "
                     + beDs
                     + " "
                     + this);
         } catch (DKLogonFailure le) {
            // A datastore allocated by this call is destroyed so that it never reaches the pool.
            if (isnewds) {
               beDs.destroy();
               beDs = null;
            }
            String errMsg = le.getMessage();
            // The server and user id are appended only once, and an existing "[SERVER=" tag is
            // left as is.
            if (errMsg.indexOf("[SERVER=") < 0)
               errMsg = errMsg + "[SERVER=" + itsBeDsMgr + ":USERID=" + itsUserId + "]";
            throw new DKLogonFailure(
               errMsg,
               le.getErrorId(),
               itsBeDsMgr,
               le.errorCode(),
               itsBeDsMgr,
               itsUserId);
         } catch (Exception e) {
            if (isnewds) {
               beDs.destroy();
               beDs = null;
            }
            throw e;
         }
      }

      // The datastore is pooled only after the connection succeeded.
      if (isnewds) {
         _registerAllMappingsForServer(beDs);
         putDSToFreePool(
            _dsConnection,
            itsBeDsType + itsBeDsMgr,
            beDs);
      }

      beDs.addObject(ddoBase, option_p);
      if (bFed == true) {
         ddo.setDatastore(beDs);
      }
      if (_loggerEntryExit)
         _logger.trace_entry_exit(
            "Exit DKDatastoreFed::addObject(dkDataObject,int) " + this);
   }


	/**
	 * Adds a data object to the datastore, putting it under the
	 * management and control of the back-end datastore named in its PID.
	 * The back-end datastore is allocated and connected if necessary.
	 *
	 * <p>Supported data objects are:
	 * <ul>
	 * <li><tt>DKDDO</tt>,</li>
	 * <li><tt>DKDDOBase</tt>,</li>
	 * <li><tt>dkResource</tt>.</li>
	 * </ul>
	 *
	 * <p>A DDO that is already associated with a non-federated datastore is
	 * added through that datastore. Objects whose PID datastore type is
	 * "Fed" are added as federated folders.
	 *
	 * @param dObj the data object to add.
	 * @param pParm name-value pair parameters passed to the back-end datastore.
	 * @exception DKException.
	 * @exception RemoteException.
	 * @exception Exception.
	 */
	public void addObject(dkDataObject dObj, DKNVPair pParm[])
	  throws DKException, RemoteException, Exception
	{
		if (_loggerEntryExit) 
			_logger
				.trace_entry_exit("Entry DKDatastoreFed::addObject(dkDataObject,DKNVPair) "
						+ this);

		// A null object is rejected before its protocol() is read.
		if (dObj == null)
			throw new DKUsageError(DKMessage.getMessage(385), 385);
		boolean needsToBeMapped = true;
		DKPid thePid;
		DKDDO ddo = null;
		short classId = dObj.protocol();

		// Determine the PID information.
		// First check on specified input - DKDDO, DKDDOBase or dkResource.
		if (classId == 5 && dObj instanceof DKDDO) {
			ddo = (DKDDO)dObj; // must be of type DKDDO

			// If a DDO was provided, check whether a datastore is set.
			// If so, the DDO was already added to the back-end server.
			dkDatastore theDs = ddo.getDatastore();
			String dsType = "";
			if (theDs != null)
				dsType = theDs.datastoreType();
			// A DDO already bound to a non-federated datastore is added through that datastore and
			// returns early. Pid checks, schema mapping and connection handling are all skipped.
			if (theDs!=null && dsType != "Fed") {
				ddo.add(pParm);
				if (_loggerEntryExit) 
					_logger
				.trace_entry_exit("Exit DKDatastoreFed::addObject(dkDataObject,DKNVPair) "
						+ this);

				return;
			} else {
				// Set Datastore to null. In case the DKDDO is actually associated
				// with this server we reset it for adding the object.
				ddo.setDatastore(null);
			}
		} else if (classId == 1 && dObj instanceof DKDDOBase) {
			needsToBeMapped = false;
		} else if (classId == 13 && dObj instanceof dkResource) {
			// must be of type dkResource
			ddo = (DKDDO)dObj;

			// If a DDO was provided, check whether a datastore is set.
			// If so, the DDO was already added to the back-end server.
			dkDatastore theDs = ddo.getDatastore();
			String dsType = "";
			if (theDs!=null)
				dsType = theDs.datastoreType();
			if (theDs!=null && dsType != "Fed") {
				ddo.add(pParm);
				if (_loggerEntryExit) 
					_logger
					.trace_entry_exit("Exit DKDatastoreFed::addObject(dkDataObject,DKNVPair) "
						+ this);

				return;
			} else {
				// Set Datastore to null. In case the DKDDO is actually associated
				// with this server we reset it for adding the object.
				ddo.setDatastore(null);
			}
		} else {
			// The class id must match its type check; otherwise the id is appended to message 386.
			throw new DKUsageError(DKMessage.getMessage(386)
				+ ": " + classId,
				386);
		}

		// Get the pid elements: datastore type, datastore name and object type
		DKDDOBase ddoB = (DKDDOBase)dObj;
		thePid = ddoB.getPidObject();
		String thePidDsType = thePid.getDatastoreType();
		String objId = thePid.getDatastoreName();
		String sMap = thePid.getObjectType();

		// These checks run before the "Fed" test, so federated folders also need a datastore name
		// and an object type.
		if (objId.equals(""))
			throw new DKUsageError(DKMessage.getMessage(474), 474);
		if (sMap.equals(""))
			throw new DKUsageError(DKMessage.getMessage(389), 389);
		if (thePidDsType.equalsIgnoreCase("Fed")){
			// Federated folders are handled by the folder management extension.
			PFolderMgmtFed pde = (PFolderMgmtFed)this.getExtension("PFolderMgmtFed");
			// The folder is bound to this federated datastore before addFolder runs.
			ddo.setDatastore(this);
			pde.addFolder(ddo);
			if (_loggerEntryExit) 
				_logger
					.trace_entry_exit("Exit DKDatastoreFed::addObject(dkDataObject,DKNVPair) "
						+ this);

			return;
		}

		// Retrieve the objectType definitions from the map.
		dkSchemaMapping tempSMap = null;	// schema map
		String tempSMapName = null;
		String tempSMapSvrName = null;
		String tempSMapEntityName = null;

		// type = "mapName;serverName;entityName"
		StringTokenizer parser = new StringTokenizer(sMap,Character.toString(';'));
	 
		// StringTokenizer skips empty tokens, so "M1;;ENT" yields only two tokens and fails the
		// check below. "M1;SRV;ENT" gives map M1, server SRV and entity ENT, and any fourth token
		// is ignored.
		tempSMapName = (parser.hasMoreTokens()) ? parser.nextToken() : "";
		tempSMapSvrName = (parser.hasMoreTokens()) ? parser.nextToken() : "";
		tempSMapEntityName = (parser.hasMoreTokens()) ? parser.nextToken() : "";

		if (tempSMapName.equals("") || tempSMapSvrName.equals("") || tempSMapEntityName.equals("")) {
			throw new DKUsageError(DKMessage.getMessage(400) + sMap,
						400);
		}

		// Verify the back-end server database name.
		if (!(objId.equals(tempSMapSvrName)))
			throw new DKUsageError(DKMessage.getMessage(388)
				+ ":" + objId + "<->" + tempSMapSvrName,
				388);
    			
		// A new per-server table is published to the shared cache only when isCached() holds.
		// Otherwise it stays local, and its schema maps are retrieved again on the next call.
		boolean isNewSMap = true;
		// get schemaMap table for this server
		Hashtable serverSMap = (Hashtable)_beSMap.get(objId);
		if (serverSMap == null) {
			serverSMap = new Hashtable();
		}
		else
			isNewSMap = false;

		// Retrieve the map from cache 
		if (!(serverSMap.isEmpty()))
			tempSMap = (dkSchemaMapping)serverSMap.get(sMap);
		if (tempSMap == null) {

			tempSMap = new DKSchemaMappingFed(this);
			tempSMap.setMappedEntityName(tempSMapName); 
			tempSMap.setServerName(tempSMapSvrName); 
			tempSMap.setEntityName(tempSMapEntityName); 
			tempSMap.retrieve();

			// This put goes into a table that may already be shared through _beSMap, and it
			// happens outside the synchronized block.
			serverSMap.put(sMap,tempSMap);
		}

		if (isCached() && isNewSMap) {
			// lock the shared schema map cache
			synchronized (_beSMap) {
				// _beSMap is static and shared by every instance, so the publish is done under its
				// lock.
				_beSMap.put(objId, serverSMap);
			}
		}

		// Retrieve the datastore from its connection cache.
		dkDatastore ds = null; // back-end datastore
		// Set to 1 only when the back-end datastore was allocated in this call. Connect failures
		// destroy only those, so datastores taken from the pool stay alive.
		int setdDSAlloc = 0;
		// An empty pid datastore type is resolved from the server name. The resolved type is then
		// part of the pool key.
		if (thePidDsType.equals(""))
			thePidDsType = _lookUpServerType(objId);

		String dsName = objId;
		ds = datastoreByServerName(thePidDsType, dsName);

		if (ds == null)
		{
			// New server
			ds = _allocateDatastore(thePidDsType, dsName);
			setdDSAlloc = 1;
		}

		// Register mappings for this server.
		ds.registerMapping(new DKNVPair("SCHEMA", tempSMap));

		if (!ds.isConnected()){
			// new connection
			String beConnStr = "";
			DKUserMapDataFed beUserMap = null;

			// Retrieve user profile: native uid/pw.
			String theBeUId = ""; // back-end/native user id and password
			String theBePw = "";
			try {
				theBeUId = _user_name;
				theBePw = _memorizedPw;
				
				// A user mapping for this server overrides the default user id and password.
				beUserMap = _getNativeUserData(dsName);
				if (beUserMap != null) {
					theBeUId = beUserMap.getMapUserName();
					theBePw = beUserMap.getMapPassword();
				}
					
				beConnStr = _lookUpConnectString(dsName);
				if (beConnStr == null)
					beConnStr = "";

				if (_loggerDebug)
					_logger
						.debug("DKDatastoreFed::addObject - Before BE connect() "
							+	" dsname: " + dsName 
							+	" beUID: " + theBeUId
							+	" beConnStr: " + beConnStr
							+	" beds: " + ds
							+	" userMap: " + beUserMap
							+ " " + this);

				ds.connect(dsName, theBeUId, theBePw, beConnStr);

				if (_loggerDebug) {
					_logger
						.debug("DKDatastoreFed::addObject - After BE connect() "
							+	" dsname: " + dsName 
							+	" beds: " + ds
							+ " " + this);
				}
			}
			catch (DKLogonFailure exc1)
			{
				if (setdDSAlloc == 1)
					ds.destroy();
				
				String logonMsg = exc1.getMessage();
				// Server and user details are appended only once. A message that already carries
				// "[SERVER=" is passed on unchanged, so nested calls do not repeat them.
				if (logonMsg.indexOf("[SERVER=") < 0) {
					logonMsg = logonMsg + "[SERVER=" + dsName + ":USERID=" + theBeUId + "]";
				}
				// pass extra server/userid information
				DKLogonFailure e = new DKLogonFailure(logonMsg,exc1.getErrorId(),dsName,exc1.errorCode(),dsName,theBeUId);
				throw e;
			}
			catch(Exception exc2)
			{
				if (setdDSAlloc == 1)
					ds.destroy();

				throw exc2;
			}
		}
		
		// Register all generated mappings with new connection.
		if (setdDSAlloc == 1)
		{
			// All mappings are registered and the datastore is pooled only after a successful
			// connect. A failed connect never leaves a broken entry in _dsConnection.
			_registerAllMappingsForServer(ds);

			// Save the connection info.
			putDSToFreePool(_dsConnection, thePidDsType + dsName, ds);
		}

		// Add the object to the back-end datastore.
		ds.addObject(ddoB, pParm);
		// Set associate server and its datastore with the input DDO.
		if (needsToBeMapped) {
			// DKDDOBase objects leave needsToBeMapped false and ddo null, so they are never bound
			// to the back-end datastore.
			ddo.setDatastore(ds);
		}
		if (_loggerEntryExit) 
			_logger
				.trace_entry_exit("Exit DKDatastoreFed::addObject(dkDataObject,DKNVPair) "
						+ this);

		return;
	}

	/**
	 * Adds multiple data objects to the datastore, placing them under
	 * the management and control of their back-end datastores.
	 *
	 * <p>The objects are grouped by back-end datastore and each group is
	 * passed to the <tt>addObjects</tt> method of that datastore. Objects
	 * whose PID datastore type is "Fed" are added as federated folders.
	 *
	 * @param coll collection of data objects to add.
	 * @exception DKException.
	 * @exception Exception.
	 */
	public void addObjects(dkCollection coll)
	  throws DKException, Exception
	{
		if (_loggerEntryExit) 
			_logger
				.trace_entry_exit("Entry DKDatastoreFed::addObjects(dkCollection) "
						+ this);

		if (coll == null)
			throw new DKUsageError(DKMessage.getMessage(303),
						303);
		int noCollIdx = 0; // # of unique back-end datastore collections in batch
		int searchIdx = 0;

		int ddoCnt = coll.cardinality(); // no of items in list
		// At most one group per object, so arrays sized to the object count cannot overflow.
		dkCollection theColls[] = new dkCollection[ddoCnt];
		dkDatastore theDSs[] = new dkDatastore[ddoCnt];
		DKDDO ddo = null;
		String theDsType = "";

		dkIterator iter = coll.createIterator();
		// Loop through the collection grouping all objects
		// that belong to the same back-end datastore.
		while (iter.more()) {
			// Cleared for folders, which are stored through the folder extension instead of a
			// back-end batch.
			boolean toBeAdded = true;
			dkDataObject dataObj = (dkDataObject)iter.next();
			DKDDOBase ddoB = (DKDDOBase)dataObj;
			short classId = dataObj.protocol();
			dkDatastore ds = null; // back-end datastore

			// A DDO bound to a non-federated datastore keeps ds, so it skips mapping and is
			// grouped under that datastore directly. DKDDOBase objects leave ds null and go
			// through mapping.
			if (classId == 5 && dataObj instanceof DKDDO) {
				ddo = (DKDDO)dataObj;
				// If a DDO was provided, check whether a datastore is set.
				ds = ddo.getDatastore();
				if (ds != null)
					theDsType = ds.datastoreType();
				if (ds == null || theDsType == "Fed") {
					// Set Datastore to null. In case the DKDDO is actually associated
					// with this server we reset it for adding the object.
					ddo.setDatastore(null);
				}
			} else if (classId != 1 || !(dataObj instanceof DKDDOBase)) {
				if (classId != 13 || !(dataObj instanceof dkResource)) {
					throw new DKUsageError(DKMessage.getMessage(386) + ": "
						+ classId,
						386);
				}
				ddo = (DKDDO)dataObj;
				// If a DDO was provided, check whether a datastore is set.
				ds = ddo.getDatastore();
				if (ds != null)
					theDsType = ds.datastoreType();
				if (ds == null || theDsType == "Fed") {
					// Set Datastore to null. In case the DKDDO is actually associated
					// with this server we reset it for adding the object.
					ddo.setDatastore(null);
				}
			}

			DKPid thePid = ddoB.getPidObject();
			String thePidDsType = thePid.getDatastoreType();
			String objId = thePid.getDatastoreName();
			String sMap = thePid.getObjectType();

			// A "Fed" pid forces the folder path even if the DDO carried a datastore.
			if (thePidDsType.equalsIgnoreCase("Fed")) {
				ds = null;
			}
                
			if (ds == null) {
				if (objId.equals(""))
					throw new DKUsageError(DKMessage.getMessage(474),
									474);
				if (sMap.equals(""))
					throw new DKUsageError(DKMessage.getMessage(389), 389);

				// Folders are added at once, not batched, so they are already stored if a later
				// object in the collection fails.
				if (thePidDsType.equalsIgnoreCase("Fed")) {
					// Federated folders are handled by the folder management extension.
					PFolderMgmtFed pde = (PFolderMgmtFed)this.getExtension("PFolderMgmtFed");
					ddo.setDatastore(this);
					pde.addFolder(ddo);
					toBeAdded = false;
				} else {
					// Retrieve the objectType definitions from the map.
					dkSchemaMapping tempSMap = null;	// schema map

					// type = "mapName;serverName;entityName"
					StringTokenizer parser = new StringTokenizer(sMap, Character.toString(';'));

					String tempSMapName = (parser.hasMoreTokens()) ? parser.nextToken() : "";
					String tempSMapSvrName = (parser.hasMoreTokens()) ? parser.nextToken() : "";
					String tempSMapEntityName = (parser.hasMoreTokens()) ? parser.nextToken() : "";
                
					if (tempSMapName.equals("") || tempSMapSvrName.equals("") || tempSMapEntityName.equals(""))
						throw new DKUsageError(DKMessage.getMessage(400) + sMap, 400);

					// Verify the back-end server database name.
					if (!(objId.equals(tempSMapSvrName)))
						throw new DKUsageError(DKMessage.getMessage(388)
							+ ":" + objId + "<->" + tempSMapSvrName,
							388);

					boolean isNewSMap = true;
					// get schemaMap table for this server
					Hashtable serverSMap = (Hashtable)_beSMap.get(objId);
					if (serverSMap == null) {
						serverSMap = new Hashtable();
					}
					else
						isNewSMap = false;
					// Retrieve the map from cache 
					if (!(serverSMap.isEmpty()))
						tempSMap = (dkSchemaMapping)serverSMap.get(sMap);
					if (tempSMap == null) {
						tempSMap = new DKSchemaMappingFed(this);
						tempSMap.setMappedEntityName(tempSMapName); 
						tempSMap.setServerName(tempSMapSvrName); 
						tempSMap.setEntityName(tempSMapEntityName); 
						tempSMap.retrieve();

						// Recache the map for future use.
						serverSMap.put(sMap, tempSMap);
					}

					if (isCached() && isNewSMap) {
						// lock the shared schema map cache
						synchronized (_beSMap) {
							_beSMap.put(objId, serverSMap);
						}
					}

					// Retrieve the datastore from its connection cache.
					boolean setdDSAlloc = false;
					if (thePidDsType.equals(""))
						thePidDsType = _lookUpServerType(objId);
					String dsName = objId;
					ds = datastoreByServerName(thePidDsType, dsName);

					if (ds == null) {
						// New server
						ds = _allocateDatastore(thePidDsType, dsName);
						setdDSAlloc = true;
					}

					// Register mappings for this server.
					ds.registerMapping(new DKNVPair("SCHEMA", tempSMap));

					if (!ds.isConnected()) {
						// new connection
						String beConnStr = "";
						DKUserMapDataFed beUserMap = null;
						String theBeUId = ""; // back-end/native user id and password
						String theBePw = "";
						try {
							theBeUId = _user_name;
							theBePw = _memorizedPw;
					
							beUserMap = _getNativeUserData(dsName);
							if (beUserMap != null) {
								theBeUId = beUserMap.getMapUserName();
								theBePw = beUserMap.getMapPassword();
							}
					
							beConnStr = _lookUpConnectString(dsName);
							if (beConnStr == null)
								beConnStr = "";

							if (_loggerDebug)
								_logger
									.debug("DKDatastoreFed::addObjects - Before BE connect() "
										+	" dsname: " + dsName 
										+	" beUID: " + theBeUId
										+	" beConnStr: " + beConnStr
										+	" beds: " + ds
										+	" userMap: " + beUserMap
										+ " " + this);

							ds.connect(dsName, theBeUId, theBePw, beConnStr);
                    						
							if (_loggerDebug) {
								_logger
									.debug("DKDatastoreFed::addObjects - After BE connect() "
										+	" dsname: " + dsName 
										+	" beds: " + ds
										+ " " + this);
							}
						}
						catch (DKLogonFailure exc1) {
							if (setdDSAlloc)
								ds.destroy();

							String logonMsg = exc1.getMessage();
							if (logonMsg.indexOf("[SERVER=") < 0) {
								logonMsg = logonMsg + "[SERVER=" + dsName + ":USERID=" + theBeUId + "]";
							}
							// pass extra server/userid information
							DKLogonFailure e = new DKLogonFailure(logonMsg,exc1.getErrorId(),dsName,exc1.errorCode(),dsName,theBeUId);
							throw e;
						}
						catch (Exception exc2) {
							if (setdDSAlloc)
								ds.destroy();

							// This method logs non-logon connect failures before rethrowing;
							// addObject does not.
							DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(exc2));

							throw exc2;
						}
					}
		
					// Register all generated mappings with new connection.
					if (setdDSAlloc) {
						_registerAllMappingsForServer(ds);

						// Save the connection info.
						putDSToFreePool(_dsConnection, (thePidDsType + dsName), ds);
					}
				}
			}

			// Now add the object to its server's list.
			if (toBeAdded && ds != null) {
				// Grouping is by datastore reference. For objects on A, B, A, group 0 holds
				// objects 1 and 3 for A, and group 1 holds object 2 for B.
				int thdFndSvr = 0; // assume not found
				if (noCollIdx == 0) {
					noCollIdx++;
					theColls[noCollIdx - 1] = new DKSequentialCollection();
					theColls[noCollIdx - 1].addElement(ddoB);
					theDSs[noCollIdx - 1] = ds;
				}
				else
				{
					// This is a linear search over the groups built so far, so cost grows with the
					// number of distinct servers.
					for (searchIdx = 0; thdFndSvr == 0 && searchIdx < noCollIdx; ++searchIdx)
					{
						if (ds == theDSs[searchIdx])
						{
							thdFndSvr = 1;
							theColls[searchIdx].addElement(ddoB);
							break;
						}
					}
					if (thdFndSvr == 0)
					{
						// add new server to collection
						noCollIdx++;
						theColls[noCollIdx - 1] = new DKSequentialCollection();
						theColls[noCollIdx - 1].addElement(ddoB);
						theDSs[noCollIdx - 1] = ds;
					}
				}
			}

		} // end while through collection to be added
		// Add each group to its back-end datastore.
		for(searchIdx = 0; searchIdx < noCollIdx; ++searchIdx) {
			theDSs[searchIdx].addObjects(theColls[searchIdx]);
			// Slots are cleared after each batch, so finished collections and datastores are no
			// longer referenced from the arrays.
			theColls[searchIdx] = null;
			theDSs[searchIdx] = null;
		}

		if (_loggerEntryExit) 
			_logger
				.trace_entry_exit("Exit DKDatastoreFed::addObjects(dkCollection) "
						+ this);

		return;
	}

    /**
     * Add a collection of DDOs/document routers, grouped by their backend datastore.
     * Federated folders are added through the folder management extension.
     * @param ddoCollection The collection of DDOs/document routers to add.
     * @param option Specifies the property of DDOs/document routers to add.
     * @exception DKException
     * @exception Exception
     */  
    public void addObjects(dkCollection ddoCollection, int option)
            throws DKException, Exception
    {
      if ( _loggerEntryExit == true ){
         _logger.trace_entry_exit("Entry DKDatastoreFed::addObjects(dkCollection,int)"
                                + " "  + this);
      }
        // A null collection fails at once with error 303, before any logging of items or any
        // backend work.
        if (ddoCollection == null)
            throw new DKUsageError(DKMessage.getMessage(303), 303);

        int numAdded = 0;  //number of datastore groups
        int numRejected = 0;
		int numc = ddoCollection.cardinality();
		// At most one group per input item, so arrays sized to the cardinality cannot overflow. An
		// empty collection makes no groups and calls no backend.
		dkCollection[] colArray = new dkCollection[numc];
        dkDatastore[] dsArray = new dkDatastore[numc];
		PFolderMgmtFed fmgr = null;
		dkIterator iterA = null;
		DKDDO ddo   = null;
		dkDatastore ds   = null;
		dkDatastore tds  = null;
		dkSchemaMapping map = null;
		String dsType = "";
		String dsName = "";
		String dsServerType = "";
		String lpServerName = "";
		String objType = "";
		short pro;
		boolean freeConnection = true;
		String ritemType = "";
		int ID;	
		DKNVPair DKNV[] = null;
		boolean got_one = true;  //just a flag use to set flow structure of code
		int retCode = 0;

        //Iterate over the input items and segregate them by datastore
        iterA = ddoCollection.createIterator();

        DKDDOBase tBase = null;
        DKPid pid = null;
		
        String tc1 = "";
        String tc2 = "";
        String tc3 = "";
        String memo = "";
        String xuid = "";
        int icounter = 0;
        while(iterA.more() == true) {
	       got_one = true;
           dkDataObject dCO = (dkDataObject)iterA.next();
           tBase = (DKDDOBase)dCO;
		   pro   = dCO.protocol();
		   ds    = null;
		   if((pro == 5) && (dCO instanceof DKDDO))
		   {
			  ddo = (DKDDO)dCO;
              ds = ddo.getDatastore();
			  if(ds != null)
			    dsType = ds.datastoreType();
			  // With no datastore, or a federated one, the object's datastore is cleared so it is
			  // resolved and connected again below.
			  if((ds == null) || (dsType == "Fed"))
                 //reset to null - MUST connect each item
		         ddo.setDatastore((dkDatastore)null);
           }
		   else if((pro == 1) && (dCO instanceof DKDDOBase))
		   {
              //nothing to reset for protocol 1 data objects
		   }
		   else if((pro == 13) && (dCO instanceof dkResource))
		   {
			  ddo = (DKDDO)dCO;
              ds = ddo.getDatastore();
			  if(ds != null)
			    dsType = ds.datastoreType();
			  if((ds == null) || (dsType == "Fed"))
                 //reset to null - MUST connect each item
		         ddo.setDatastore((dkDatastore)null);
		   }
		   else
		   {
               // Only protocol 5 DDOs, protocol 1 DDOBase objects and protocol 13 resources are
               // accepted. Anything else fails with error 386, and the unknown protocol number is
               // appended.
               throw new DKUsageError(DKMessage.getMessage(386) +
                                       ": " + pro, 386);			
		   }

           // Routing uses the PID's datastore type, name and object type, not the datastore object
           // set on the item.
           pid = tBase.getPidObject();			
		   dsType   = pid.getDatastoreType();
		   dsName   = pid.getDatastoreName();
		   objType  = pid.getObjectType();
           // A PID of type "Fed" (any case) routes the item to folder handling, even when the
           // object already had a datastore set.
           if(dsType.equalsIgnoreCase("Fed") == true)
           {
               //we shouldn't have a DS to process
               ds = null;
           }

           // Items that already carry a non-federated datastore skip the checks and the connect
           // below and are grouped under that datastore as-is.
           if(ds == null) //need to connect to the DS
           {
               //datastore name MUST be present for allocating a resource
               //and obj type
               if(dsName.equals("") == true)
                   throw new DKUsageError(DKMessage.getMessage(474), 474);

               if(objType.equals("") == true)
                   throw new DKUsageError(DKMessage.getMessage(389), 389);
				
	           //find out if DS is a federated or non federated object
			   if( dsType.equalsIgnoreCase("Fed") == true )
			   {
                   //federated folders go through the folder extension
  			       fmgr = (PFolderMgmtFed)this.getExtension("PFolderMgmtFed");
                   // The folder's datastore is set to this federation before the folder manager
                   // adds it.
                   ddo.setDatastore(this);
                   got_one = false;
				   // This folder is added now, while the loop is still running. Because got_one is
				   // false it never joins a backend group.
				   fmgr.addFolder(ddo);
			   }
               else
			   {
                   //get the schema map object for this item
				   DKNVPair pair = null;
				   String mem = null;
			       String dsn = "";
				   String ent = "";
				   map = null;
					 //parse the object type: mapped entity;server name;entity
				   StringTokenizer str = new StringTokenizer(objType, String.valueOf(';'));
				   mem = (str.hasMoreTokens() == true) ? str.nextToken() : "";
				   dsn = (str.hasMoreTokens() == true) ? str.nextToken() : "";
				   ent = (str.hasMoreTokens() == true) ? str.nextToken() : "";
				   if(mem.equals("") == true || dsn.equals("") == true ||
					  ent.equals("") == true)
				   {
                       //problem in objType
					   throw new DKUsageError(DKMessage.getMessage(400) +
                                              objType, 400);

				   }
                   // The server named in the object type must equal the PID's datastore name
                   // exactly, case included. With "A;S1;T", dsName must be "S1" or error 388 is
                   // thrown.
                   if (dsName.equals(dsn) == false )
                       throw new DKUsageError(DKMessage.getMessage(388) + ":" +
                                              dsName + "<->" + dsn,
                                              388);

                   /*
                      Find the BE in the hashtable; if no hashtable then create one
					  and put that hashtable in the BE hashtable - the dataobject
                      name is key.
                    */
				   boolean wasCached = true;
                   // _beSMap is static and shared by every federation instance. It holds one table
                   // per datastore name, and each table maps full object type strings to schema
                   // mappings.
                   Hashtable mapByObjType = (Hashtable)_beSMap.get(dsName); //BE hashtable
				   if(mapByObjType == null) {
                       mapByObjType = new Hashtable();
			           wasCached = false;
				   }
                   if( ( mapByObjType.isEmpty() == false ))                       
				       //find mapping by object type
					   map = (dkSchemaMapping)mapByObjType.get(objType); //find by obj type

                   if(map == null)
    	           {
	                 //if not in cache then create/get and store it - pass in "this" dkFed object
                     map = new DKSchemaMappingFed(this);
 					 map.setMappedEntityName(mem); //mapped entity
                     map.setServerName(dsn);  //server name 
                     map.setEntityName(ent); //server table
                     map.retrieve();
                     // When the inner table is already cached, this put adds to the shared cache
                     // directly, with no re-put into _beSMap.
                     mapByObjType.put(objType, map); //obj type put into inner hashmap
               } 

			   /*
		           Process user option on caching
                 */
			   if ((isCached() == true ) && (wasCached == false)){
				   // Hashtable already synchronizes single get and put calls. The lock here covers
				   // only the publish step.
				   synchronized(_beSMap){
					   _beSMap.put(dsName, mapByObjType); // DS name  into hashtable (cache)
				   }
			   }
				  
			       /*
		             Find the DS if not then allocate one - find by the DS type and the
                     name; compute the type if not passed in
                   */
               dsServerType = dsType; //DS server type
			   // An empty datastore type in the PID is resolved from the datastore name before the
			   // pool lookup.
			   if(dsServerType.equals("") == true)
                   dsServerType = _lookUpServerType(dsName);
			         	   
               ds = datastoreByServerName(dsServerType, dsName);
               if(ds == null) //allocate the resource; if couldn't will throw
               {
                  //DS hasn't been connected yet, so create one and connect to it
                  //if connect fails then don't put the DS into the pool
                  ds = _allocateDatastore(dsServerType, dsName); 
	              // freeConnection false marks a datastore allocated for this item. It is pooled
	              // only after a successful connect, and it is destroyed if the connect throws.
	              freeConnection = false;
               } 

               //register the schema mapping with the backend datastore
               ds.registerMapping( new DKNVPair("SCHEMA", map)); //set the ptr
			         
               //If not connected; connect to the backend
               if(ds.isConnected() == false)
               {
                  String userID  = "";
                  String userPwd = "";
				  DKUserMapDataFed nudat = null;
				  String tmp = null;
				  try
				  {
				      //client userID/pwd
                      userID  = _user_name;
                      userPwd = _memorizedPw;					 
					  nudat = _getNativeUserData(dsName);  //server/qualifier frm DSName
					  if(nudat != null)
					  {
						  //use the mapped backend credentials
						  userID  = nudat.getMapUserName();
		                  userPwd = nudat.getMapPassword();
					  }
					  //look up the connect string on the local side
                      tmp = _lookUpConnectString(dsName);
                      // A missing connect string is passed to connect as an empty string, not
                      // null.
                      if( tmp == null) 
                         tmp = "";
                      if ( _loggerDebug == true ){
                         _logger.debug("DKDatastoreFed::addObjects - Before BE connect()  dsname: "
 				                     + dsName + " beUID: " + userID + " beConnStr: " + tmp + " beds: " + ds 
                                     + " userMap: " + nudat + " " + this);
                      }
					  ds.connect(dsName, userID, userPwd, tmp);
                      if ( _loggerDebug == true ){
                         _logger.debug("DKDatastoreFed::addObjects - After BE connect()  dsname: "
 				                   + dsName + " beds: " + ds + " " + this);
                      }

				  } catch (DKLogonFailure auErr) {
					   // Only a datastore allocated for this item is destroyed. A datastore taken
					   // from the pool is left in place.
					   if(freeConnection == false)
					      ds.destroy();  //release the newly allocated datastore
			           freeConnection = true;
					   nudat = null;
					   tmp   = null;
					   //append the server name to the message string unless
					   //it has been set
					   String msg = auErr.getMessage();
					   // The server and user are appended only once. A message already carrying
					   // "[SERVER=" from a nested federation is passed on as it is. For example,
					   // "Logon failed" becomes "Logon failed[SERVER=S1:USERID=u1]".
					   if(msg.indexOf("[SERVER=") < 0)
					   {
					      StringBuffer sbf = new StringBuffer(msg);
					      sbf.append("[SERVER=");
					      sbf.append(dsName);
			              sbf.append(":USERID=");
			              sbf.append(userID);
			              sbf.append("]");
					      msg = sbf.toString();
					   }
		               // Rethrown as a new DKLogonFailure that keeps the original error id and
		               // error code and adds the server name and user id.
		               throw new DKLogonFailure(msg, auErr.getErrorId(),
                                     dsName, auErr.errorCode(), dsName, userID);
					   
				  } catch (Exception err) {
					   if(freeConnection == false)
					   {
                           ds.destroy();  //release the newly allocated datastore
                           ds = null;
					   }
			           freeConnection = true;
					   nudat = null;
					   tmp = null;
				       // Any other connect failure is logged and rethrown unchanged.
				       DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(err));
					   throw err;

				  }
				}

			    //newly allocated datastore: register all mappings and put it into the free pool
            	if(freeConnection == false)
                {
			        // Runs only for a newly allocated, connected datastore. It gets every mapping
			        // for its server, then goes into the pool under key dsServerType+dsName. For
			        // example, "T1" and "S1" give "T1S1". freeConnection goes back to true so the
			        // next item starts clean.
			        _registerAllMappingsForServer(ds);  //copy pointer to all servers  
			        freeConnection = true;
                    putDSToFreePool(_dsConnection, dsServerType+dsName, ds);
                }

               }
           }//if

           //build the collection per datastore
           if(got_one == true && ds != null)
           {
	           //check dsArray[index] against ds, if same then add to that collection
		       if(numAdded == 0)  // 1st one set 
		       {
				   numAdded++;;
			       colArray[numAdded-1] = new DKSequentialCollection(); //1st one allocate it
			       colArray[numAdded-1].addElement((dkDataObject)tBase); //1 element
		           dsArray[numAdded-1]  = ds; //1 element
			       ds = null;
		       } 
		       else
		       {
                  //see if elements is in one of the containers
			      boolean diff = true;
			      // Groups are matched by datastore instance identity, not by name. Pooled
			      // datastores come back as the same instance, so items for one backend share a
			      // group. Groups keep the order in which each datastore first appears, and items
			      // keep input order inside a group.
			      for(int ig0 = 0; (diff == true) && (ig0 < numAdded); ig0++)
			      {
                     //does ds belong to one of the ds in the datastore array
                     if(ds == dsArray[ig0])
                     {
	                   diff = false;
	                   colArray[ig0].addElement((dkDataObject)tBase);
	                 }
				  }
				  if(diff == true)
				  {
				     numAdded++;;
				     colArray[numAdded-1] = new DKSequentialCollection(); //1st one allocate it
			         colArray[numAdded-1].addElement((dkDataObject)tBase); //1 element
		             dsArray[numAdded-1]  = ds; //1 element
			         ds = null;
				  }
			   } //else
		   }
        } // while
        
        //Add each datastore's collection with the input options.
        for(int n = 0; n < numAdded; n++)
        {
            // Backend adds run only after every item has been routed, so a bad item throws before
            // any backend addObjects call. Federated folders are different: they were already
            // added inside the loop, and a later failure does not undo them.
            dsArray[n].addObjects(colArray[n], option);
	        // Each group is released as soon as its datastore has taken it.
	        colArray[n] = null;
 	        dsArray[n] = null;
 	    }
        colArray = null;
        dsArray  = null;
        iterA = null;
        fmgr = null;
        iterA = null;
        DKNV = null;
        ddo  = null;
        ds  = null;
        tds  = null;
        map  = null;
        tBase = null;
        pid = null;
        ID = 0;
        if ( _loggerEntryExit == true ){
           _logger.trace_entry_exit("Exit DKDatastoreFed::addObjects(dkCollection,int)"
                                  + " "  + this);
        }
    }

	/**
	  * Add a collection of DDOs/document routers, grouped by their backend datastore.
     * Federated folders are added through the folder management extension.
     * @param ddoCollection The collection of DDOs/document routers to add.
     * @param attrList The extra options you can choose.
     * @exception DKException
     * @exception Exception
     */  
    public void addObjects(dkCollection ddoCollection, DKNVPair[] attrList)
            throws DKException, Exception
    {
      if ( _loggerEntryExit == true ){
         _logger.trace_entry_exit("Entry DKDatastoreFed::addObjects(dkCollection,DKNVPair)"
                                + " "  + this);
      }
        if (ddoCollection == null)
            throw new DKUsageError(DKMessage.getMessage(303), 303);

        int numAdded = 0;  //number of datastore groups
        int numRejected = 0;
		int numc = ddoCollection.cardinality();
		dkCollection[] colArray = new dkCollection[numc];
        dkDatastore[] dsArray = new dkDatastore[numc];
		PFolderMgmtFed fmgr = null;
		dkIterator iterA = null;
		DKDDO ddo   = null;
		dkDatastore ds   = null;
		dkDatastore tds  = null;
		dkSchemaMapping map = null;
		String dsType = "";
		String dsName = "";
		String dsServerType = "";
		String lpServerName = "";
		String objType = "";
		short pro;
		boolean freeConnection = true;
		String ritemType = "";
		int ID;	
		DKNVPair DKNV[] = null;
		boolean got_one = true;  //just a flag use to set flow structure of code
		int retCode = 0;

        //Iterate over the input items and segregate them by datastore
        iterA = ddoCollection.createIterator();

        DKDDOBase tBase = null;
        DKPid pid = null;
		
        String tc1 = "";
        String tc2 = "";
        String tc3 = "";
        String memo = "";
        String xuid = "";
        int icounter = 0;
        while(iterA.more() == true) {
	       got_one = true;
           dkDataObject dCO = (dkDataObject)iterA.next();
           tBase = (DKDDOBase)dCO;
		   pro   = dCO.protocol();
		   ds    = null;
		   if((pro == 5) && (dCO instanceof DKDDO))
		   {
			  ddo = (DKDDO)dCO;
              ds = ddo.getDatastore();
			  if(ds != null)
			    dsType = ds.datastoreType();
			  if((ds == null) || (dsType == "Fed"))
                 //reset to null - MUST connect each item
		         ddo.setDatastore((dkDatastore)null);
           }
		   else if((pro == 1) && (dCO instanceof DKDDOBase))
		   {
              //nothing to reset for protocol 1 data objects
		   }
		   else if((pro == 13) && (dCO instanceof dkResource))
		   {
			  ddo = (DKDDO)dCO;
              ds = ddo.getDatastore();
			  if(ds != null)
			    dsType = ds.datastoreType();
			  if((ds == null) || (dsType == "Fed"))
                 //reset to null - MUST connect each item
		         ddo.setDatastore((dkDatastore)null);
		   }
		   else
		   {
               throw new DKUsageError(DKMessage.getMessage(386) +
                                       ": " + pro, 386);			
		   }

           pid = tBase.getPidObject();			
		   dsType   = pid.getDatastoreType();
		   dsName   = pid.getDatastoreName();
		   objType  = pid.getObjectType();
           if(dsType.equalsIgnoreCase("Fed") == true)
           {
               //we shouldn't have a DS to process
               ds = null;
           }

           if(ds == null) //need to connect to the DS
           {
               //datastore name MUST be present for allocating a resource
               //and obj type
               if(dsName.equals("") == true)
                   throw new DKUsageError(DKMessage.getMessage(474), 474);

               if(objType.equals("") == true)
                   throw new DKUsageError(DKMessage.getMessage(389), 389);
				
	           //find out if DS is a federated or non federated object
			   if( dsType.equalsIgnoreCase("Fed") == true )
			   {
                   //federated folders go through the folder extension
  			       fmgr = (PFolderMgmtFed)this.getExtension("PFolderMgmtFed");
                   ddo.setDatastore(this);
                   got_one = false;
				   // The folder is added during the loop, so a later item's failure does not undo
				   // it.
				   fmgr.addFolder(ddo);
			   }
               else
			   {
                   //get the schema map object for this item
				   DKNVPair pair = null;
				   String mem = null;
			       String dsn = "";
				   String ent = "";
				   map = null;
					 //parse the object type: mapped entity;server name;entity
				   StringTokenizer str = new StringTokenizer(objType, String.valueOf(';'));
				   mem = (str.hasMoreTokens() == true) ? str.nextToken() : "";
				   dsn = (str.hasMoreTokens() == true) ? str.nextToken() : "";
				   ent = (str.hasMoreTokens() == true) ? str.nextToken() : "";
				   if(mem.equals("") == true || dsn.equals("") == true ||
					  ent.equals("") == true)
				   {
                       //problem in objType
					   throw new DKUsageError(DKMessage.getMessage(400) +
                                              objType, 400);

				   }
                   if (dsName.equals(dsn) == false )
                       throw new DKUsageError(DKMessage.getMessage(388) + ":" +
                                              dsName + "<->" + dsn,
                                              388);

                   /*
                      Find the BE in the hashtable; if no hashtable then create one
					  and put that hashtable in the BE hashtable - the dataobject
                      name is key.
                    */
				   boolean wasCached = true;
                   Hashtable mapByObjType = (Hashtable)_beSMap.get(dsName); //BE hashtable
				   if(mapByObjType == null) {
                       mapByObjType = new Hashtable();
			           wasCached = false;
				   }
                   if( ( mapByObjType.isEmpty() == false ))                       
				       //find mapping by object type
					   map = (dkSchemaMapping)mapByObjType.get(objType); //find by obj type

                   if(map == null)
    	           {
	                 //if not in cache then create/get and store it - pass in "this" dkFed object
                     map = new DKSchemaMappingFed(this);
 					 map.setMappedEntityName(mem); //mapped entity
                     map.setServerName(dsn);  //server name 
                     map.setEntityName(ent); //server table
                     map.retrieve();
                     mapByObjType.put(objType, map); //obj type put into inner hashmap
               } 

			   /*
		           Process user option on caching
                 */
			   if ((isCached() == true ) && (wasCached == false)){
				   synchronized(_beSMap){
					   _beSMap.put(dsName, mapByObjType); // DS name  into hashtable (cache)
				   }
			   }
				  
			       /*
		             Find the DS if not then allocate one - find by the DS type and the
                     name; compute the type if not passed in
                   */
               dsServerType = dsType; //DS server type
			   if(dsServerType.equals("") == true)
                   dsServerType = _lookUpServerType(dsName);
			         	   
               ds = datastoreByServerName(dsServerType, dsName);
               if(ds == null) //allocate the resource; if couldn't will throw
               {
                  //DS hasn't been connected yet, so create one and connect to it
                  //if connect fails then don't put the DS into the pool
                  ds = _allocateDatastore(dsServerType, dsName); 
	              freeConnection = false;
               } 

               //register the schema mapping with the backend datastore
               ds.registerMapping( new DKNVPair("SCHEMA", map)); //set the ptr
			         
               //If not connected; connect to the backend
               if(ds.isConnected() == false)
               {
                  String userID  = "";
                  String userPwd = "";
				  DKUserMapDataFed nudat = null;
				  String tmp = null;
				  try
				  {
				      //client userID/pwd
                      userID  = _user_name;
                      userPwd = _memorizedPw;					 
					  nudat = _getNativeUserData(dsName);  //server/qualifier frm DSName
					  if(nudat != null)
					  {
						  //use the mapped backend credentials
						  userID  = nudat.getMapUserName();
		                  userPwd = nudat.getMapPassword();
					  }
					  //look up the connect string on the local side
                      tmp = _lookUpConnectString(dsName);
                      if( tmp == null) 
                         tmp = "";
                      if ( _loggerDebug == true ){
                         _logger.debug("DKDatastoreFed::addObjects - Before BE connect()  dsname: "
 				                     + dsName + " beUID: " + userID + " beConnStr: " + tmp + " beds: " + ds 
                                     + " userMap: " + nudat + " " + this);
                      }
					  ds.connect(dsName, userID, userPwd, tmp);
                      if ( _loggerDebug == true ){
                         _logger.debug("DKDatastoreFed::addObjects - After BE connect()  dsname: "
 				                   + dsName + " beds: " + ds + " " + this);
                      }

				  } catch (DKLogonFailure auErr) {
					   // Only a datastore allocated for this item is destroyed before the logon
					   // failure is rethrown with the server and user appended.
					   if(freeConnection == false)
					      ds.destroy();  //release the newly allocated datastore
			           freeConnection = true;
					   nudat = null;
					   tmp   = null;
					   //append the server name to the message string unless
					   //it has been set
					   String msg = auErr.getMessage();
					   if(msg.indexOf("[SERVER=") < 0)
					   {
					      StringBuffer sbf = new StringBuffer(msg);
					      sbf.append("[SERVER=");
					      sbf.append(dsName);
			              sbf.append(":USERID=");
			              sbf.append(userID);
			              sbf.append("]");
					      msg = sbf.toString();
					   }
		               throw new DKLogonFailure(msg, auErr.getErrorId(),
                                     dsName, auErr.errorCode(), dsName, userID);
					   
				  } catch (Exception err) {
					   if(freeConnection == false)
					   {
                           ds.destroy();  //release the newly allocated datastore
                           ds = null;
					   }
			           freeConnection = true;
					   nudat = null;
					   tmp = null;
				       DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(err));
					   throw err;

				  }
				}

			    //newly allocated datastore: register all mappings and put it into the free pool
            	if(freeConnection == false)
                {
			        _registerAllMappingsForServer(ds);  //copy pointer to all servers  
			        freeConnection = true;
                    putDSToFreePool(_dsConnection, dsServerType+dsName, ds);
                }

               }
           }//if

           //build the collection per datastore
           if(got_one == true && ds != null)
           {
	           //check dsArray[index] against ds, if same then add to that collection
		       if(numAdded == 0)  // 1st one set 
		       {
				   numAdded++;;
			       colArray[numAdded-1] = new DKSequentialCollection(); //1st one allocate it
			       colArray[numAdded-1].addElement((dkDataObject)tBase); //1 element
		           dsArray[numAdded-1]  = ds; //1 element
			       ds = null;
		       } 
		       else
		       {
                  //see if elements is in one of the containers
			      boolean diff = true;
			      // Matching is by datastore instance, as in addObjects(dkCollection,int).
			      for(int ig0 = 0; (diff == true) && (ig0 < numAdded); ig0++)
			      {
                     //does ds belong to one of the ds in the datastore array
                     if(ds == dsArray[ig0])
                     {
	                   diff = false;
	                   colArray[ig0].addElement((dkDataObject)tBase);
	                 }
				  }
				  if(diff == true)
				  {
				     numAdded++;;
				     colArray[numAdded-1] = new DKSequentialCollection(); //1st one allocate it
			         colArray[numAdded-1].addElement((dkDataObject)tBase); //1 element
		             dsArray[numAdded-1]  = ds; //1 element
			         ds = null;
				  }
			   } //else
		   }
        } // while
        
        //Add each datastore's collection with the input options.
        for(int n = 0; n < numAdded; n++)
        {
            // attrList is passed unchanged to every backend group.
            dsArray[n].addObjects(colArray[n], attrList);
	        colArray[n] = null;
 	        dsArray[n] = null;
 	    }
        colArray = null;
        dsArray  = null;
        iterA = null;
        fmgr = null;
        iterA = null;
        DKNV = null;
        ddo  = null;
        ds  = null;
        tds  = null;
        map  = null;
        tBase = null;
        pid = null;
        ID = 0;
        if ( _loggerEntryExit == true ){
           _logger.trace_entry_exit("Exit DKDatastoreFed::addObjects(dkCollection,DKNVPair)"
                                  + " "  + this);
        }
    }

    /**
     * Deletes a data object through the back end that owns it. Protocol 5 needs a DKDDO, 13 a
     * dkResource and 1 a DKDDOBase; any other protocol is a usage error. An object already bound
     * to a non-federated datastore deletes itself. Otherwise the back end is found from the
     * object's pid, connected if needed, pooled if new, and asked to delete.
     */
    public void deleteObject(dkDataObject _dObj) throws DKException, RemoteException, Exception
    {
        if (_loggerEntryExit)
            _logger.trace_entry_exit("Entry DKDatastoreFed::deleteObject(dkDataObject) " + this);

        if (_dObj==null)       throw new DKUsageError(DKMessage.getMessage(385),
                385);

        boolean restoreDatastore = true;
        dkDatastore ds = null;
        DKDDO ddo = null;

        // The protocol and the runtime type must both match a branch; a matching protocol on the
        // wrong class falls through to error 386.
        short _dType = _dObj.protocol();
        if (_dType == 5 && _dObj instanceof DKDDO) {
            ddo = (DKDDO)_dObj;
            ds = ddo.getDatastore();
            String dsType = "";
            if(ds != null)
                dsType = ds.datastoreType();
            // The object already knows its back end, so the delete goes straight to it and no pid
            // lookup or pooling happens.
            if (ds!=null &&  dsType != "Fed") {
                ddo.del();
                if (_loggerEntryExit)
                    _logger.trace_entry_exit("Exit DKDatastoreFed::deleteObject(dkDataObject) " + this);
                return;
            }
            // Unbind the object from the federated store before the back end handles it. It is
            // bound to the back end again once the delete succeeds.
            ddo.setDatastore(null);
        }
        else if (_dType == 1 &&
                _dObj instanceof DKDDOBase) {
            restoreDatastore = false;  // no need to restore dummy DKDDOBase back
        } else if (_dType == 13 &&
                _dObj instanceof dkResource) {
            ddo = (DKDDO) _dObj;
            ds = ddo.getDatastore();
            String dsType = "";
            if(ds != null)
                dsType = ds.datastoreType();
            if (ds!=null &&  dsType != "Fed") {
                ddo.del();
                if (_loggerEntryExit)
                    _logger.trace_entry_exit("Exit DKDatastoreFed::deleteObject(dkDataObject) " + this);
                return;
            }
            ddo.setDatastore(null);
        } else {
            // The message carries the rejected protocol number.
            throw new DKUsageError(DKMessage.getMessage(386)+": "+
                    _dType, 386);
        }

        DKDDOBase ddoBase = (DKDDOBase)_dObj;
        DKPid pidObj = ddoBase.getPidObject();
        String dsType = pidObj.getDatastoreType();
        String dsName = pidObj.getDatastoreName();
        String objectType = pidObj.getObjectType();

        // Server name is checked before object type, so a pid missing both reports 474.
        if(dsName.equals(""))
            throw new DKUsageError(DKMessage.getMessage(474), 474);
        else if( objectType.equals(""))
            throw new DKUsageError(DKMessage.getMessage(389), 389);

        // Folder object with dsType = "Fed"
        if( dsType.equalsIgnoreCase("Fed") ) {
            // Federated folders are removed by the folder extension. The object must be bound to
            // this store for that call.
            PFolderMgmtFed folderFed = (PFolderMgmtFed)getExtension("PFolderMgmtFed");
            ddo.setDatastore(this);
            folderFed.removeFolder(ddo);
            if (_loggerEntryExit)
                _logger.trace_entry_exit("Exit DKDatastoreFed::deleteObject(dkDataObject) " + this);
            return;
        }

        // Now for document object with dsType != "Fed"
        // This could be the first time the back end datastore see by the Fed server
        // The connection may have already established with the back end datastore in previous calling
        StringTokenizer paramSt = new StringTokenizer(objectType,
                String.valueOf(';'));  // the delimiter is ';'
        // The object type must hold three ';'-separated parts: type, server name and document
        // class. StringTokenizer skips empty tokens, so "T;;Class1" yields only two parts, leaves
        // the class empty and is rejected with 400.
        String fedType = paramSt.hasMoreTokens() ? paramSt.nextToken() : "";
        String fedName = paramSt.hasMoreTokens() ? paramSt.nextToken() : "";
        String fedDocclass = paramSt.hasMoreTokens() ? paramSt.nextToken() : "";

        if(fedType.equals("") || fedName.equals("") || fedDocclass.equals("") )
            throw new DKUsageError(DKMessage.getMessage(400)+objectType,
                    400);

        // The server named in the object type must equal the pid's server name exactly, including
        // case.
        if(!dsName.equals(fedName)) {
            throw new DKUsageError(DKMessage.getMessage(388)+":"+
                    dsName +"<->" +fedName,  388);
        }
        boolean new_ds = false;
        // An empty type is resolved from the server name. It must be resolved before the pool
        // lookup and the pool key depend on it.
        if ( dsType.equals(""))
            dsType = _lookUpServerType(dsName);
        // Reuse a pooled datastore for this type and server. Only a freshly allocated one counts
        // as new.
        ds = datastoreByServerName(dsType,dsName);
        if(ds == null) {
            ds = _allocateDatastore(dsType,dsName);
            new_ds = true;
        }

        // Connect only when needed; a pooled datastore may already hold a live connection.
        if(!ds.isConnected()) {
            String beUID = "";
            String bePW = "";
            String beConnect = "";
            DKUserMapDataFed bemapdata = null;
            try
            {
                // The federated user's name and stored password are the default credentials. A
                // user mapping for this server replaces both.
                beUID = _user_name;
                bePW = _memorizedPw;
                bemapdata = _getNativeUserData(dsName);
                if(bemapdata != null) {
                    beUID = bemapdata.getMapUserName();
                    bePW = bemapdata.getMapPassword();
                }
                beConnect = _lookUpConnectString(dsName);
                // A null connect string is passed on as empty.
                if ( beConnect == null )
                    beConnect = "";

                if(_loggerDebug)
                    _logger.debug("DKDatastoreFed::deleteObject - Before BE connect()  dsname: "+dsName+
                            " beUID: "+beUID+" beConnStr: "+beConnect+" beds: "+ds+ " userMap: "+bemapdata+" "+this);
                ds.connect(dsName,beUID,bePW,beConnect);
                if(_loggerDebug)
                    _logger.debug("DKDatastoreFed::deleteObject - After BE connect()  dsname: "+dsName+
                            " beds: "+ds+" "+this);

            } catch( DKLogonFailure ex1) {
                // A datastore allocated in this call is destroyed on failure so it never reaches
                // the pool. A pooled one is left as it was.
                if(new_ds == true) {
                    ds.destroy();
                    ds = null;
                }
                String exMessage = ex1.getMessage();
                // Add the server and user id only when the message has none, so a failure passed
                // up through several layers is tagged once.
                if( exMessage.indexOf("[SERVER=") < 0) {
                    exMessage += "[SERVER=" + dsName +
                            ":USERID=" + beUID + "]";
                }
                throw new DKLogonFailure(exMessage, ex1.getErrorId(),
                        dsName, ex1.errorCode(), dsName, beUID);
            } catch( Exception ex1) {
                if(new_ds == true) {
                    ds.destroy();
                    ds = null;
                }
                throw ex1;
            }
        }
        // A new datastore is registered and pooled only after it has connected.
        if(new_ds == true) {
            _registerAllMappingsForServer(ds);
            putDSToFreePool(_dsConnection,dsType+dsName,ds);
        }

        // If this throws, the object stays unbound from any datastore.
        ds.deleteObject(ddoBase);

        /* restore the DKDDO's ds to the back end ds instead of "Fed" */
        if(restoreDatastore)
            ddo.setDatastore(ds);
        if (_loggerEntryExit)
            _logger.trace_entry_exit("Exit DKDatastoreFed::deleteObject(dkDataObject) " + this);
    }

    /**
     * Same as the single-argument form, but passes _flag to del() or to the back-end deleteObject.
     * Protocols, pid checks, connection, pooling and failure cleanup follow the same rules.
     */
    public void deleteObject(dkDataObject _dObj, int _flag) throws DKException, RemoteException, Exception
    {
        if (_loggerEntryExit)
            _logger.trace_entry_exit("Entry DKDatastoreFed::deleteObject(dkDataObject,int) " + this);

        if (_dObj==null)       throw new DKUsageError(DKMessage.getMessage(385),
                385);

        boolean restoreDatastore = true;
        dkDatastore ds = null;
        DKDDO ddo = null;

        short _dType = _dObj.protocol();
        if (_dType == 5 && _dObj instanceof DKDDO) {
            ddo = (DKDDO)_dObj;
            ds = ddo.getDatastore();
            String dsType = "";
            if(ds != null)
                dsType = ds.datastoreType();
            // An object bound to a non-federated back end deletes itself with the given flag.
            if (ds!=null &&  dsType != "Fed") {
                ddo.del(_flag);
                if (_loggerEntryExit)
                    _logger.trace_entry_exit("Exit DKDatastoreFed::deleteObject(dkDataObject,int) " + this);
                return;
            }
            // Unbind the object before the back-end delete; it is bound to the back end again
            // afterwards.
            ddo.setDatastore(null);
        }
        else if (_dType == 1 &&
                _dObj instanceof DKDDOBase) {
            restoreDatastore = false;  // no need to restore dummy DKDDOBase back
        } else if (_dType == 13 &&
                _dObj instanceof dkResource) {
            ddo = (DKDDO) _dObj;
            ds = ddo.getDatastore();
            String dsType = "";
            if(ds != null)
                dsType = ds.datastoreType();
            if (ds!=null &&  dsType != "Fed") {
                ddo.del(_flag);
                if (_loggerEntryExit)
                    _logger.trace_entry_exit("Exit DKDatastoreFed::deleteObject(dkDataObject,int) " + this);
                return;
            }
            ddo.setDatastore(null);
        } else {
            throw new DKUsageError(DKMessage.getMessage(386)+": "+
                    _dType, 386);
        }

        DKDDOBase ddoBase = (DKDDOBase)_dObj;
        DKPid pidObj = ddoBase.getPidObject();
        String dsType = pidObj.getDatastoreType();
        String dsName = pidObj.getDatastoreName();
        String objectType = pidObj.getObjectType();

        if(dsName.equals(""))
            throw new DKUsageError(DKMessage.getMessage(474), 474);
        else if( objectType.equals(""))
            throw new DKUsageError(DKMessage.getMessage(389), 389);

        // Folder object with dsType = "Fed"
        if( dsType.equalsIgnoreCase("Fed") ) {
            PFolderMgmtFed folderFed = (PFolderMgmtFed)getExtension("PFolderMgmtFed");
            ddo.setDatastore(this);
            folderFed.removeFolder(ddo);
            if (_loggerEntryExit)
                _logger.trace_entry_exit("Exit DKDatastoreFed::deleteObject(dkDataObject,int) " + this);
            return;
        }

        // Now for document object with dsType != "Fed"
        // This could be the first time the back end datastore see by the Fed server
        // The connection may have already established with the back end datastore in previous calling
        StringTokenizer paramSt = new StringTokenizer(objectType,
                String.valueOf(';'));  // the delimiter is ';'
        String fedType = paramSt.hasMoreTokens() ? paramSt.nextToken() : "";
        String fedName = paramSt.hasMoreTokens() ? paramSt.nextToken() : "";
        String fedDocclass = paramSt.hasMoreTokens() ? paramSt.nextToken() : "";

        // Type, server name and document class must all be present after splitting on ';'.
        if(fedType.equals("") || fedName.equals("") || fedDocclass.equals("") )
            throw new DKUsageError(DKMessage.getMessage(400)+objectType,
                    400);

        if(!dsName.equals(fedName)) {
            throw new DKUsageError(DKMessage.getMessage(388)+":"+
                    dsName +"<->" +fedName,  388);
        }
        // The pool key is type plus server name, so an empty type is resolved first.
        boolean new_ds = false;
        if ( dsType.equals(""))
            dsType = _lookUpServerType(dsName);
        ds = datastoreByServerName(dsType,dsName);
        if(ds == null) {
            ds = _allocateDatastore(dsType,dsName);
            new_ds = true;
        }

        if(!ds.isConnected()) {
            String beUID = "";
            String bePW = "";
            String beConnect = "";
            DKUserMapDataFed bemapdata = null;
            try
            {
                beUID = _user_name;
                bePW = _memorizedPw;
                bemapdata = _getNativeUserData(dsName);
                if(bemapdata != null) {
                    beUID = bemapdata.getMapUserName();
                    bePW = bemapdata.getMapPassword();
                }
                beConnect = _lookUpConnectString(dsName);
                if ( beConnect == null )
                    beConnect = "";

                if(_loggerDebug)
                    _logger.debug("DKDatastoreFed::deleteObject - Before BE connect()  dsname: "+dsName+
                            " beUID: "+beUID+" beConnStr: "+beConnect+" beds: "+ds+ " userMap: "+bemapdata+" "+this);

                ds.connect(dsName,beUID,bePW,beConnect);
                if(_loggerDebug)
                    _logger.debug("DKDatastoreFed::deleteObject - After BE connect()  dsname: "+dsName+
                            " beds: "+ds+" "+this);

            } catch( DKLogonFailure ex1) {
                // Only a datastore allocated in this call is destroyed, which keeps failed
                // connections out of the pool.
                if(new_ds == true) {
                    ds.destroy();
                    ds = null;
                }
                String exMessage = ex1.getMessage();
                // The server and user id are added to the message only when missing, so it is
                // tagged once.
                if( exMessage.indexOf("[SERVER=") < 0) {
                    exMessage += "[SERVER=" + dsName +
                            ":USERID=" + beUID + "]";
                }
                throw new DKLogonFailure(exMessage, ex1.getErrorId(),
                        dsName, ex1.errorCode(), dsName, beUID);
            } catch( Exception ex1) {
                if(new_ds == true) {
                    ds.destroy();
                    ds = null;
                }
                throw ex1;
            }
        }
        // Pool a new datastore only after a successful connect.
        if(new_ds == true) {
            _registerAllMappingsForServer(ds);
            putDSToFreePool(_dsConnection,dsType+dsName,ds);
        }

        ds.deleteObject(ddoBase,_flag);

        /* restore the DKDDO's ds to the back end ds instead of "Fed" */
        if(restoreDatastore)
            ddo.setDatastore(ds);
        if (_loggerEntryExit)
            _logger.trace_entry_exit("Exit DKDatastoreFed::deleteObject(dkDataObject,int) " + this);
    }

    /**
     * Same as the single-argument form, but passes _options to del() or to the back-end
     * deleteObject. Protocols, pid checks, connection, pooling and failure cleanup follow the same
     * rules.
     */
    public void deleteObject(dkDataObject _dObj, DKNVPair[] _options) throws DKException, RemoteException, Exception
    {
        if (_loggerEntryExit)
            _logger.trace_entry_exit("Entry DKDatastoreFed::deleteObject(dkDataObject,DKNVPair) " + this);

        if (_dObj==null)       throw new DKUsageError(DKMessage.getMessage(385),
                385);

        boolean restoreDatastore = true;
        dkDatastore ds = null;
        DKDDO ddo = null;

        short _dType = _dObj.protocol();
        if (_dType == 5 && _dObj instanceof DKDDO) {
            ddo = (DKDDO)_dObj;
            ds = ddo.getDatastore();
            String dsType = "";
            if(ds != null)
                dsType = ds.datastoreType();
            // An object bound to a non-federated back end deletes itself with the given options.
            if (ds!=null &&  dsType != "Fed") {
                ddo.del(_options);
                if (_loggerEntryExit)
                    _logger.trace_entry_exit("Exit DKDatastoreFed::deleteObject(dkDataObject,DKNVPair) " + this);
                return;
            }
            // Unbind the object before the back-end delete; it is bound to the back end again
            // afterwards.
            ddo.setDatastore(null);
        }
        else if (_dType == 1 &&
                _dObj instanceof DKDDOBase) {
            restoreDatastore = false;  // no need to restore dummy DKDDOBase back
        } else if (_dType == 13 &&
                _dObj instanceof dkResource) {
            ddo = (DKDDO) _dObj;
            ds = ddo.getDatastore();
            String dsType = "";
            if(ds != null)
                dsType = ds.datastoreType();
            if (ds!=null &&  dsType != "Fed") {
                ddo.del(_options);
                if (_loggerEntryExit)
                    _logger.trace_entry_exit("Exit DKDatastoreFed::deleteObject(dkDataObject,DKNVPair) " + this);
                return;
            }
            ddo.setDatastore(null);
        } else {
            throw new DKUsageError(DKMessage.getMessage(386)+": "+
                    _dType, 386);
        }

        DKDDOBase ddoBase = (DKDDOBase)_dObj;
        DKPid pidObj = ddoBase.getPidObject();
        String dsType = pidObj.getDatastoreType();
        String dsName = pidObj.getDatastoreName();
        String objectType = pidObj.getObjectType();

        if(dsName.equals(""))
            throw new DKUsageError(DKMessage.getMessage(474), 474);
        else if( objectType.equals(""))
            throw new DKUsageError(DKMessage.getMessage(389), 389);

        // Folder object with dsType = "Fed"
        if( dsType.equalsIgnoreCase("Fed") ) {
            PFolderMgmtFed folderFed = (PFolderMgmtFed)getExtension("PFolderMgmtFed");
            ddo.setDatastore(this);
            folderFed.removeFolder(ddo);
            if (_loggerEntryExit)
                _logger.trace_entry_exit("Exit DKDatastoreFed::deleteObject(dkDataObject,DKNVPair) " + this);
            return;
        }

        // Now for document object with dsType != "Fed"
        // This could be the first time the back end datastore see by the Fed server
        // The connection may have already established with the back end datastore in previous calling
        StringTokenizer paramSt = new StringTokenizer(objectType,
                String.valueOf(';'));  // the delimiter is ';'
        String fedType = paramSt.hasMoreTokens() ? paramSt.nextToken() : "";
        String fedName = paramSt.hasMoreTokens() ? paramSt.nextToken() : "";
        String fedDocclass = paramSt.hasMoreTokens() ? paramSt.nextToken() : "";

        // Type, server name and document class must all be present after splitting on ';'.
        if(fedType.equals("") || fedName.equals("") || fedDocclass.equals("") )
            throw new DKUsageError(DKMessage.getMessage(400)+objectType,
                    400);

        if(!dsName.equals(fedName)) {
            throw new DKUsageError(DKMessage.getMessage(388)+":"+
                    dsName +"<->" +fedName,  388);
        }
        // The pool key is type plus server name, so an empty type is resolved first.
        boolean new_ds = false;
        if ( dsType.equals(""))
            dsType = _lookUpServerType(dsName);
        ds = datastoreByServerName(dsType,dsName);
        if(ds == null) {
            ds = _allocateDatastore(dsType,dsName);
            new_ds = true;
        }

        if(!ds.isConnected()) {
            String beUID = "";
            String bePW = "";
            String beConnect = "";
            DKUserMapDataFed bemapdata = null;
            try
            {
                beUID = _user_name;
                bePW = _memorizedPw;
                bemapdata = _getNativeUserData(dsName);
                if(bemapdata != null) {
                    beUID = bemapdata.getMapUserName();
                    bePW = bemapdata.getMapPassword();
                }
                beConnect = _lookUpConnectString(dsName);
                if ( beConnect == null )
                    beConnect = "";

                if(_loggerDebug)
                    _logger.debug("DKDatastoreFed::deleteObject - Before BE connect()  dsname: "+dsName+
                            " beUID: "+beUID+" beConnStr: "+beConnect+" beds: "+ds+ " userMap: "+bemapdata+" "+this);

                ds.connect(dsName,beUID,bePW,beConnect);
            } catch( DKLogonFailure ex1) {
                // Only a datastore allocated in this call is destroyed, which keeps failed
                // connections out of the pool.
                if(new_ds == true) {
                    ds.destroy();
                    ds = null;
                }
                String exMessage = ex1.getMessage();
                // The server and user id are added to the message only when missing, so it is
                // tagged once.
                if( exMessage.indexOf("[SERVER=") < 0) {
                    exMessage += "[SERVER=" + dsName +
                            ":USERID=" + beUID + "]";
                }
                throw new DKLogonFailure(exMessage, ex1.getErrorId(),
                        dsName, ex1.errorCode(), dsName, beUID);
            } catch( Exception ex1) {
                if(new_ds == true) {
                    ds.destroy();
                    ds = null;
                }
                throw ex1;
            }
        }
        // Pool a new datastore only after a successful connect.
        if(new_ds == true) {
            _registerAllMappingsForServer(ds);
            putDSToFreePool(_dsConnection,dsType+dsName,ds);
        }

        ds.deleteObject(ddoBase,_options);

        /* restore the DKDDO's ds to the back end ds instead of "Fed" */
        if(restoreDatastore)
            ddo.setDatastore(ds);
        if (_loggerEntryExit)
            _logger.trace_entry_exit("Exit DKDatastoreFed::deleteObject(dkDataObject,DKNVPair) " + this);
    }

    /*****************************************************************************
    Deletes the objects of the given collection. The objects are grouped by
    their backend datastore and each group is deleted on that datastore;
    folders of the federated datastore are removed through PFolderMgmtFed.

    @param p_datafed    collection of the objects to delete.
	******************************************************************************/
    public void deleteObjects(dkCollection p_datafed)
        throws DKException, Exception
    {
        if (_loggerEntryExit)
            _logger.trace_entry_exit( "Entry DKDatastoreFed::deleteObjects(dkCollection) " + this);
			
        /************************************************************************
          Exception Handling
        ************************************************************************/
        if ( p_datafed == null )
        {
            /*************************************************************
              User has passed null for object collection.
            *************************************************************/
            throw new DKUsageError( DKMessage.getMessage(303), 303 );
        }

        /************************************************************************
          Build a collection of objects by datastore classification (Fed, Content).
        ************************************************************************/
        int grp_cnt = 0;
		int grpcnt0 = 0;
        int card = p_datafed.cardinality();
        // Each object adds at most one group, so grpcnt0 never exceeds card. An empty collection
        // allocates zero-length arrays and deletes nothing.
        dkCollection[] grp_collection = new dkCollection[card];
		dkDatastore[] ds = new dkDatastore[card];
        dkIterator iter = null;
        Object nxtobj = null;
        short protocol = 0;
		DKDDOBase bobj = null;
		DKDDO obj = null;
		DKPid pid = null;
		String objtype = "";
		String server = "";
		dkDatastore dobj = null;
		String errmsg = "";
		String dstype = "";
		String dsname = "";
		int dsNewAlloc = 0;
		boolean indserver;
		int addelement = 0;
		String type = "";

        /************************************************************************
          Iterate through the dkCollection of objects.
		  Classify objects into groups by datastore name.
        ************************************************************************/
        iter = p_datafed.createIterator();
        while ( iter.more() ) 
        {
           	addelement = 1;
			nxtobj = iter.next();
            // Every element must be a DKDDOBase and a dkDataObject. Anything else fails here with
            // a ClassCastException before the protocol check.
            bobj = (DKDDOBase) nxtobj;
            dobj = null;

            // Only protocols 5, 1 and 13 are accepted; any other value throws 386 with the
            // protocol appended. Protocol 1 objects keep dobj null and are always resolved from
            // their Pid.
            protocol = ((dkDataObject)nxtobj).protocol();
            if ( (protocol == 5) && (nxtobj instanceof com.ibm.mm.sdk.common.DKDDO) )
            {
                obj = (DKDDO)nxtobj;
                dstype = "";
                dobj = obj.getDatastore();
                if (dobj != null)
                    dstype = dobj.datastoreType();
                if ( (dobj == null) || (dstype == "Fed") )
                    obj.setDatastore(null);
            }
            else if ( (protocol == 1) && (nxtobj instanceof DKDDOBase))
                ;
            else if ( (protocol == 13) && 
                (nxtobj instanceof dkResource) )
            {
                obj = (DKDDO)nxtobj;
                dstype = "";
                dobj = obj.getDatastore();
                if (dobj != null)
                    dstype = dobj.datastoreType();
                if ( (dobj == null) || (dstype == "Fed") )
                    obj.setDatastore(null);
            }
            else
                throw new DKUsageError( DKMessage.getMessage(386) + ": " + protocol, 386 );

            /*************************************************************
                Get Pid information.
            *************************************************************/
            pid = bobj.getPidObject();
			type = pid.getDatastoreType();
            dsname = pid.getDatastoreName();
            objtype = pid.getObjectType();

			/*************************************************************
                Objects of the federated datastore are always resolved
                from their Pid.
			*************************************************************/
			if ( type.equalsIgnoreCase("Fed") )
				dobj = null;

			if ( dobj == null )
			{
	            /*************************************************************
                No datastore assigned: find it from the Pid information.
			*************************************************************/
			
				if ( dsname.equals("") )
				{ 
					/* no datastore name */
					throw new DKUsageError(DKMessage.getMessage(474), 474);
				}
            
				if ( objtype.equals("") ) 
				{
					/* no objtype, bail out */
					throw new DKUsageError(DKMessage.getMessage(389), 389);
        	    }


				// Folders are removed at once, during the scan. They stay removed even if a later
				// object fails or a group delete throws.
				if ( type.equalsIgnoreCase("Fed") )
				{
					PFolderMgmtFed mgmt=(PFolderMgmtFed )getExtension("PFolderMgmtFed");
					obj.setDatastore(this);
					mgmt.removeFolder(obj);
					/* removed as a folder, not added to any group */
					addelement = 0;
				}
				else
				{
					dkSchemaMapping smo = null;
					String mappedentityname;
					String servernamePid;
					String entityname;
					// The object type holds three parts split on ';'. For "M;DS1;E" the mapped
					// entity is "M", the server is "DS1" and the entity is "E". The tokenizer
					// skips empty parts, so "M;;E" yields only two parts and fails the check
					// below. Parts past the third are ignored.
					StringTokenizer st = new StringTokenizer(objtype, String.valueOf(';'));
					if (st.hasMoreTokens())
						mappedentityname = st.nextToken();
					else
						mappedentityname = "";
					if (st.hasMoreTokens())
						servernamePid = st.nextToken();
					else
						servernamePid = "";
					if (st.hasMoreTokens())
						entityname = st.nextToken();
					else
						entityname = "";

					/*************************************************************
						Object type must hold all three parts
					*************************************************************/
					if ( mappedentityname.equals("") || 
						servernamePid.equals("") || 
						entityname.equals("") ) 
					{
						throw new DKUsageError( DKMessage.getMessage(
							400) + objtype,
								400);

					} 

					/*************************************************************
						DatastoreName should equal the specified server name
					*************************************************************/
					if ( ! dsname.equals(servernamePid) )
					{
						throw new DKUsageError( DKMessage.getMessage(
							388) + 
						":"	+ dsname + "<->" + servernamePid, 
							388);
					} 
					boolean schemaCacheBool = true;
					// _beSMap is static and shared by every instance. Per datastore name, it maps
					// the full object type string to its schema mapping.
					Hashtable mapcache = (Hashtable)_beSMap.get(dsname);
					if (mapcache == null)
					{
						mapcache = new Hashtable();
						schemaCacheBool = false;
					}
					/*****************************************************************************
					// test to see whether SCHEMA of objtype is in mapcache (cache of schemas for the 
					// looked up datastore (dtstore).  If not, go ahead and build DKSchemaMappingFed,
					// place in cache. 
					*****************************************************************************/
					if (mapcache.isEmpty() == false)
					{
						if (mapcache.containsKey(objtype))
						{
							smo = (dkSchemaMapping) mapcache.get(objtype);
						}
					}

					if ( smo == null )
					{
						smo = new DKSchemaMappingFed(this);
						smo.setMappedEntityName(mappedentityname);
						smo.setServerName(servernamePid);
						smo.setEntityName(entityname);
						smo.retrieve();
						mapcache.put(objtype, smo);
					}
					// only bother knowing if caching is switched on when cache not found for type
					if (isCached() && (schemaCacheBool == false))
					{
						synchronized(_beSMap)
						{
							_beSMap.put(dsname, mapcache);
						}
					}
					dsNewAlloc = 0;
					// An empty Pid type is looked up by datastore name. The resulting type is also
					// part of the pool key below.
					if (type.equals("")) 
						type = _lookUpServerType (dsname);
			
					// Reuse a datastore already known for this type and name. Only a freshly
					// allocated one is marked for pooling and cleanup.
					dobj = datastoreByServerName(type, dsname);
					if (dobj == null)
					{
						dobj = _allocateDatastore(type, dsname);
						dsNewAlloc = 1;
					}
			
					// The schema mapping is registered for every object, whether the datastore is
					// new or reused.
					dobj.registerMapping(new DKNVPair("SCHEMA",smo));
					// Credentials default to the federated user and the memorized password. A user
					// mapping for dsname replaces both. A missing connect string is passed as "".
					if (! dobj.isConnected() ) 
					{
						String bebeUserid = "";
						String bebePassword = "";
						DKUserMapDataFed osobj = null;
						String connstr = null;
						try
						{
							bebeUserid = _user_name;
							bebePassword = _memorizedPw;
							osobj = _getNativeUserData(dsname);
							if (osobj != null)
							{
								bebeUserid = osobj.getMapUserName();
								bebePassword = osobj.getMapPassword();
							}
							connstr = _lookUpConnectString(dsname);
							if (connstr == null)
							{
								connstr = "";
							}
							if (_loggerDebug)
							{
								_logger.debug("DKDatastoreFed::deleteObjects - " +
									"Before BE connect()  dsname: " + dsname +
									" beUID: " + bebeUserid +
									" beConnStr: " + connstr + 
									" beds: " + dobj +
									" userMap: " + osobj + " " + this);
							}
							// Connect to the heterogeneous Datastore
							dobj.connect( dsname, bebeUserid, bebePassword, connstr );
							if (_loggerDebug)
							{
								_logger.debug("DKDatastoreFed::deleteObjects - " +
									"After BE connect()  dsname: " + dsname + 
									" beds: " + dobj +
									" " + this);
							}
						}
						catch( DKLogonFailure logex )
						{
							// Only a datastore allocated in this call is destroyed on failure. One
							// found through datastoreByServerName is left as it was.
							if ( dsNewAlloc != 0 )
							{
								dobj.destroy();
							}
							errmsg = logex.getMessage();
							// Server and user id are appended once. With DS1 and u1, "logon
							// failed" becomes "logon failed[SERVER=DS1:USERID=u1]". A message
							// already carrying "[SERVER=" is kept unchanged.
							if (errmsg.indexOf("[SERVER=") < 0)
							{
								errmsg = errmsg + "[SERVER=" + dsname + ":USERID=" + bebeUserid + "]";
							}
							throw new DKLogonFailure(errmsg, logex.getErrorId(), dsname, logex.errorCode(), dsname, bebeUserid );
						}
						catch (Exception e)
						{
							if ( dsNewAlloc != 0 )
							{
								dobj.destroy();
							}
							DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
							throw e;
						}
					}	
					// Reached only after a successful connect or with an already connected
					// datastore. The pool key is the type followed by the name, e.g. "T" and "DS1"
					// give "TDS1".
					if ( dsNewAlloc != 0 )
					{
						_registerAllMappingsForServer(dobj);
						putDSToFreePool(_dsConnection, type + dsname, dobj );
					}
				}
			}

			if ( (addelement == 1) && (dobj != null) )
			{
				/*************************************************************
					Add the object to the group of its datastore, or
					start a new group for a datastore not seen yet.
				*************************************************************/
				if (grpcnt0 == 0)
				{
					grpcnt0++;
					grp_collection[grpcnt0-1] = new DKSequentialCollection();
					grp_collection[grpcnt0-1].addElement(bobj);
					ds[grpcnt0-1] = dobj;
				}
				else
				{
					indserver = false;
					int i = 0;
					while ( (indserver == false) && (i < grpcnt0) )
					{
						// Groups are keyed by datastore identity, so objects share a group only
						// when they resolved to the same instance.
						if ( dobj == ds[i] )
						{
							indserver = true;
							grp_collection[i].addElement(bobj);
						}
						i++;
					}
					if (indserver == false)
					{
						grpcnt0++;
						grp_collection[grpcnt0-1] = new DKSequentialCollection();
						grp_collection[grpcnt0-1].addElement(bobj);
						ds[grpcnt0-1] = dobj;
					}
				}
			}
        } /* end of while */

        /************************************************************************
          Delete each group on its own datastore.
        ************************************************************************/
		for (int z=0; z < grpcnt0; z++)
		{
			// Groups are deleted in order of first appearance. An exception stops the remaining
			// groups, and groups already deleted stay deleted. Clearing the slots drops the
			// references.
			ds[z].deleteObjects(grp_collection[z]); 
			grp_collection[z] = null;
			ds[z] = null;
		}
		
        if (_loggerEntryExit)
            _logger.trace_entry_exit( "Exit DKDatastoreFed::deleteObjects(dkCollection) " + this);
        return;
    }

    /*****************************************************************************
    Deletes the objects of the given collection. The objects are grouped by
    their backend datastore and each group is deleted on that datastore with
    the given option; folders of the federated datastore are removed through
    PFolderMgmtFed.

    @param p_datafed    collection of the objects to delete.
    @param p_dmToggle   option passed on to each backend datastore.
	******************************************************************************/
    public void deleteObjects(dkCollection p_datafed, int p_dmToggle)
        throws DKException, Exception
    {
        // Same flow as deleteObjects(dkCollection). Only the final backend call differs, passing
        // p_dmToggle.
        if (_loggerEntryExit)
            _logger.trace_entry_exit( "Entry DKDatastoreFed::deleteObjects(dkCollection,int) " + this);
			
        /************************************************************************
          Exception Handling
        ************************************************************************/
        if ( p_datafed == null )
        {
            /*************************************************************
              User has passed null for object collection.
            *************************************************************/
            throw new DKUsageError( DKMessage.getMessage(303), 303 );
        }

        /************************************************************************
          Build a collection of objects by datastore classification (Fed, Content).
        ************************************************************************/
        int grp_cnt = 0;
		int grpcnt0 = 0;
        int card = p_datafed.cardinality();
        dkCollection[] grp_collection = new dkCollection[card];
		dkDatastore[] ds = new dkDatastore[card];
        dkIterator iter = null;
        Object nxtobj = null;
        short protocol = 0;
		DKDDOBase bobj = null;
		DKDDO obj = null;
		DKPid pid = null;
		String objtype = "";
		String server = "";
		dkDatastore dobj = null;
		String errmsg = "";
		String dstype = "";
		String dsname = "";
		int dsNewAlloc = 0;
		boolean indserver;
		int addelement = 0;
		String type = "";

        /************************************************************************
          Iterate through the dkCollection of objects.
		  Classify objects into groups by datastore name.
        ************************************************************************/
        iter = p_datafed.createIterator();
        while ( iter.more() ) 
        {
           	addelement = 1;
			nxtobj = iter.next();
            bobj = (DKDDOBase) nxtobj;
            dobj = null;

            protocol = ((dkDataObject)nxtobj).protocol();
            if ( (protocol == 5) && (nxtobj instanceof com.ibm.mm.sdk.common.DKDDO) )
            {
                obj = (DKDDO)nxtobj;
                dstype = "";
                dobj = obj.getDatastore();
                if (dobj != null)
                    dstype = dobj.datastoreType();
                if ( (dobj == null) || (dstype == "Fed") )
                    obj.setDatastore(null);
            }
            else if ( (protocol == 1) && (nxtobj instanceof DKDDOBase))
                ;
            else if ( (protocol == 13) && 
                (nxtobj instanceof dkResource) )
            {
                obj = (DKDDO)nxtobj;
                dstype = "";
                dobj = obj.getDatastore();
                if (dobj != null)
                    dstype = dobj.datastoreType();
                if ( (dobj == null) || (dstype == "Fed") )
                    obj.setDatastore(null);
            }
            else
                throw new DKUsageError( DKMessage.getMessage(386) + ": " + protocol, 386 );

            /*************************************************************
                Get Pid information.
            *************************************************************/
            pid = bobj.getPidObject();
			type = pid.getDatastoreType();
            dsname = pid.getDatastoreName();
            objtype = pid.getObjectType();

			/*************************************************************
                Objects of the federated datastore are always resolved
                from their Pid.
			*************************************************************/
			if ( type.equalsIgnoreCase("Fed") )
				dobj = null;

			if ( dobj == null )
			{
	            /*************************************************************
                No datastore assigned: find it from the Pid information.
			*************************************************************/
			
				if ( dsname.equals("") )
				{ 
					/* no datastore name */
					throw new DKUsageError(DKMessage.getMessage(474), 474);
				}
            
				if ( objtype.equals("") ) 
				{
					/* no objtype, bail out */
					throw new DKUsageError(DKMessage.getMessage(389), 389);
        	    }


				// Folders are removed during the scan and are not restored if later work fails.
				if ( type.equalsIgnoreCase("Fed") )
				{
					PFolderMgmtFed mgmt=(PFolderMgmtFed )getExtension("PFolderMgmtFed");
					obj.setDatastore(this);
					mgmt.removeFolder(obj);
					/* removed as a folder, not added to any group */
					addelement = 0;
				}
				else
				{
					dkSchemaMapping smo = null;
					String mappedentityname;
					String servernamePid;
					String entityname;
					// Same three-part split as in deleteObjects(dkCollection): "M;DS1;E" gives
					// "M", "DS1" and "E". Empty parts are skipped, so "M;;E" fails the check
					// below.
					StringTokenizer st = new StringTokenizer(objtype, String.valueOf(';'));
					if (st.hasMoreTokens())
						mappedentityname = st.nextToken();
					else
						mappedentityname = "";
					if (st.hasMoreTokens())
						servernamePid = st.nextToken();
					else
						servernamePid = "";
					if (st.hasMoreTokens())
						entityname = st.nextToken();
					else
						entityname = "";

					/*************************************************************
						Object type must hold all three parts
					*************************************************************/
					if ( mappedentityname.equals("") || 
						servernamePid.equals("") || 
						entityname.equals("") ) 
					{
						throw new DKUsageError( DKMessage.getMessage(
							400) + objtype,
								400);

					} 

					/*************************************************************
						DatastoreName should equal the specified server name
					*************************************************************/
					if ( ! dsname.equals(servernamePid) )
					{
						throw new DKUsageError( DKMessage.getMessage(
							388) + 
						":"	+ dsname + "<->" + servernamePid, 
							388);
					} 
					boolean schemaCacheBool = true;
					Hashtable mapcache = (Hashtable)_beSMap.get(dsname);
					if (mapcache == null)
					{
						mapcache = new Hashtable();
						schemaCacheBool = false;
					}
					/*****************************************************************************
					// test to see whether SCHEMA of objtype is in mapcache (cache of schemas for the 
					// looked up datastore (dtstore).  If not, go ahead and build DKSchemaMappingFed,
					// place in cache. 
					*****************************************************************************/
					if (mapcache.isEmpty() == false)
					{
						if (mapcache.containsKey(objtype))
						{
							smo = (dkSchemaMapping) mapcache.get(objtype);
						}
					}

					if ( smo == null )
					{
						smo = new DKSchemaMappingFed(this);
						smo.setMappedEntityName(mappedentityname);
						smo.setServerName(servernamePid);
						smo.setEntityName(entityname);
						smo.retrieve();
						mapcache.put(objtype, smo);
					}
					// only bother knowing if caching is switched on when cache not found for type
					if (isCached() && (schemaCacheBool == false))
					{
						// Stored only for a newly built map while caching is on. An existing map
						// already holds the new entry.
						synchronized(_beSMap)
						{
							_beSMap.put(dsname, mapcache);
						}
					}
					dsNewAlloc = 0;
					if (type.equals("")) 
						type = _lookUpServerType (dsname);
			
					dobj = datastoreByServerName(type, dsname);
					if (dobj == null)
					{
						dobj = _allocateDatastore(type, dsname);
						dsNewAlloc = 1;
					}
			
					dobj.registerMapping(new DKNVPair("SCHEMA",smo));
					if (! dobj.isConnected() ) 
					{
						String bebeUserid = "";
						String bebePassword = "";
						DKUserMapDataFed osobj = null;
						String connstr = null;
						try
						{
							bebeUserid = _user_name;
							bebePassword = _memorizedPw;
							osobj = _getNativeUserData(dsname);
							if (osobj != null)
							{
								bebeUserid = osobj.getMapUserName();
								bebePassword = osobj.getMapPassword();
							}
							connstr = _lookUpConnectString(dsname);
							if (connstr == null)
							{
								connstr = "";
							}
							if (_loggerDebug)
							{
								_logger.debug("DKDatastoreFed::deleteObjects - " +
									"Before BE connect()  dsname: " + dsname +
									" beUID: " + bebeUserid +
									" beConnStr: " + connstr + 
									" beds: " + dobj +
									" userMap: " + osobj + " " + this);
							}
							// Connect to the heterogeneous Datastore
							dobj.connect( dsname, bebeUserid, bebePassword, connstr );
							if (_loggerDebug)
							{
								_logger.debug("DKDatastoreFed::deleteObjects - " +
									"After BE connect()  dsname: " + dsname + 
									" beds: " + dobj +
									" " + this);
							}
						}
						catch( DKLogonFailure logex )
						{
							// As in deleteObjects(dkCollection), only a datastore allocated in
							// this call is destroyed.
							if ( dsNewAlloc != 0 )
							{
								dobj.destroy();
							}
							errmsg = logex.getMessage();
							// Server and user id are appended once, as in
							// deleteObjects(dkCollection).
							if (errmsg.indexOf("[SERVER=") < 0)
							{
								errmsg = errmsg + "[SERVER=" + dsname + ":USERID=" + bebeUserid + "]";
							}
							throw new DKLogonFailure(errmsg, logex.getErrorId(), dsname, logex.errorCode(), dsname, bebeUserid );
						}
						catch (Exception e)
						{
							if ( dsNewAlloc != 0 )
							{
								dobj.destroy();
							}
							DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
							throw e;
						}
					}	
					// The pool key is type followed by dsname, e.g. "TDS1".
					if ( dsNewAlloc != 0 )
					{
						_registerAllMappingsForServer(dobj);
						putDSToFreePool(_dsConnection, type + dsname, dobj );
					}
				}
			}

			if ( (addelement == 1) && (dobj != null) )
			{
				/*************************************************************
					Add the object to the group of its datastore, or
					start a new group for a datastore not seen yet.
				*************************************************************/
				if (grpcnt0 == 0)
				{
					grpcnt0++;
					grp_collection[grpcnt0-1] = new DKSequentialCollection();
					grp_collection[grpcnt0-1].addElement(bobj);
					ds[grpcnt0-1] = dobj;
				}
				else
				{
					indserver = false;
					int i = 0;
					while ( (indserver == false) && (i < grpcnt0) )
					{
						// Grouping is by datastore identity, not by name.
						if ( dobj == ds[i] )
						{
							indserver = true;
							grp_collection[i].addElement(bobj);
						}
						i++;
					}
					if (indserver == false)
					{
						grpcnt0++;
						grp_collection[grpcnt0-1] = new DKSequentialCollection();
						grp_collection[grpcnt0-1].addElement(bobj);
						ds[grpcnt0-1] = dobj;
					}
				}
			}
        } /* end of while */

        /************************************************************************
          Delete each group on its own datastore.
        ************************************************************************/
		for (int z=0; z < grpcnt0; z++)
		{
			// Each group gets the same p_dmToggle. An exception stops the remaining groups.
			ds[z].deleteObjects(grp_collection[z], p_dmToggle); 
			grp_collection[z] = null;
			ds[z] = null;
		}
		
        if (_loggerEntryExit)
            _logger.trace_entry_exit( "Exit DKDatastoreFed::deleteObjects(dkCollection,int) " + this);
        return;
    }

 
	/**
	* Deletes the data objects in a collection. The objects are grouped by
	* their backend datastore and each group is deleted there; folders of the
	* federated server are removed through the folder extension.
	* 
	* @param coll is the collection containing the source data objects.
	* @param deleteParameters is a list of parameters passed on to the
	*                backend datastores.
	* 
	* @exception DKUsageError if a usage error occurs.
	*/
 public void deleteObjects(dkCollection coll, DKNVPair deleteParameters[])
      throws DKException, Exception
 {
  if (_loggerEntryExit) {
    _logger.trace_entry_exit("Entry DKDatastoreFed::deleteObjects(dkCollection,DKNVPair) "+this);
  }
  // A null collection raises 303. An empty collection builds no groups and deletes nothing.
  if( coll == null )
    throw new DKUsageError(
         DKMessage.getMessage(303),
         303);

  // get the dkDatastore pointer first
  int nbrDS = 0;                          
  int nbrPIDS = coll.cardinality();
  // These two arrays run in parallel: pidSets[k] holds the objects for dsList[k]. They are sized
  // to the cardinality because there can be at most one group per object, and only the first nbrDS
  // entries are used.
  dkCollection pidSets[] = new dkCollection[nbrPIDS];   
  dkDatastore  dsList[] = new dkDatastore[nbrPIDS];   
                                          
  dkDatastore  ds = null;
  DKPid        pid = null;
  DKDDO        ddo = null;

  int i = 0;
  dkIterator iter = null;
  String dType = "";

  String tableName = "";
  
  iter = coll.createIterator();
  while(iter.more())
  {
    int addToList=1;                      
    dkDataObject dObj = (dkDataObject)iter.next();
    DKDDOBase    ddoObj = (DKDDOBase)dObj;
    short ddoType = dObj.protocol();
    ds = null;
    // A DDO whose datastore is unset or federated has it cleared, so the PID decides where the
    // object goes.
    if ((ddoType == 5) && (dObj instanceof DKDDO))
      {
              ddo = (DKDDO)dObj;
              ds = ddo.getDatastore();
              if( ds != null)
              {
	                dType = ds.datastoreType();
              }
              if (ds == null || dType == "Fed")
              {
               ddo.setDatastore(null);
              }
      } 
      
    else if ((ddoType == 1) && (dObj instanceof DKDDOBase))
    {
      // the backend datastore is resolved from the PID below
    }
    
    else if ((ddoType == 13) && (dObj instanceof dkResource))
    {
      ddo = (DKDDO)dObj;
      ds = ddo.getDatastore();
      if( ds != null)
        dType = ds.datastoreType();
      if (ds == null || dType == "Fed")
        ddo.setDatastore(null);
    } else {
      // Any other protocol, or a protocol whose object has the wrong class, is rejected. The
      // message includes the protocol value.
      throw new DKUsageError(DKMessage.getMessage(386)+": "+ddoType,
        386);
    }
        
    pid = ddoObj.getPidObject();
    dType = pid.getDatastoreType();
    String sName = pid.getDatastoreName();
    String objType = pid.getObjectType();

    // A federated PID sends the object to the folder path even when the DDO carried a backend
    // datastore.
    if( dType.equalsIgnoreCase("Fed"))
	  ds = null;
    if (ds == null)       
    {
                if (sName.equals("")) 
      {
                 throw new DKUsageError(
                     DKMessage.getMessage(474),
                     474);
            }
                if (objType.equals(""))
      {
                 throw new DKUsageError(
                     DKMessage.getMessage(389),
                     389);
            }
            
        if (dType.equalsIgnoreCase("Fed"))
        {
                 PFolderMgmtFed f = (PFolderMgmtFed)getExtension("PFolderMgmtFed");
                 ddo.setDatastore(this);
            f.removeFolder(ddo);
                 // Federated folders are removed here at once and are not added to any backend
                 // group.
                 addToList = 0;
	    }
      else
      {
        dkSchemaMapping schemaObj = null;
        dkSchemaMapping sObj = null;
                // The object type must hold three parts separated by ';': mapped datastore,
                // server, table. For example, "M1;SRV;T1" gives M1, SRV and T1. If any part is
                // missing or empty, message 400 is raised.
                StringTokenizer st = new StringTokenizer(objType,String.valueOf(';'));
                String mdatastoreName="";
                if( st.hasMoreTokens() )
                	  mdatastoreName = st.nextToken();
        String bsName ="";
        if( st.hasMoreTokens() )
          bsName = st.nextToken();
        tableName= "";
        if( st.hasMoreTokens() )
                    tableName  = st.nextToken();
                if (mdatastoreName.equals("") ||
                    bsName.equals("") ||
                    tableName.equals(""))
        {
                  throw new DKUsageError(DKMessage.getMessage(400)+objType,
                                       400);
            }
              
              // The server part of the object type must match the PID's datastore name exactly,
              // and the match is case-sensitive.
              if (!sName.equals(bsName))
        {
                throw new DKUsageError(DKMessage.getMessage(388)+":"+
                                       sName+"<->"+bsName,388);                             
            }
              boolean foundserver=true;
             
                // _beSMap is static, so all instances share it. It maps server name to a table
                // that maps object type to schema mapping. A new per-server table is stored only
                // when this datastore is cached. Otherwise the mapping built below is used for
                // this call and then dropped.
                Hashtable schemaTable = (Hashtable)_beSMap.get(sName);
                if(schemaTable == null)
          {            	
                schemaTable = new Hashtable();
                foundserver=false;            
                }

            if (!schemaTable.isEmpty())           
              schemaObj = (dkSchemaMapping)schemaTable.get(objType);                      
            if (schemaObj == null)
            {
              sObj = new DKSchemaMappingFed(this);
                sObj.setMappedEntityName(mdatastoreName);
                sObj.setServerName(bsName);
                sObj.setEntityName(tableName);             
                sObj.retrieve();                   
                schemaTable.put(objType, sObj);               
                // Only a server that was missing is registered here. When the server table already
                // existed, the put above has added the mapping to it.
                if( this.isCached() && !foundserver)
              synchronized(_beSMap)
            {

                    _beSMap.put(sName,schemaTable);
                  }
              }    

          
            else 
          {
                  sObj = schemaObj;
            }
              
        boolean needPutCache = false;
              // A PID with an empty datastore type takes its type from the server name. The
              // connection pool key is the type followed by the server name, so the type must be
              // known before the lookup.
              if( dType.equals("") )
                  dType = _lookUpServerType(sName);
                            
              ds = datastoreByServerName(dType, sName);
              if( ds == null )
              {
                  ds = _allocateDatastore(dType, sName);
                  needPutCache = true;
          }
              ds.registerMapping(new DKNVPair("SCHEMA", sObj));
              if (!ds.isConnected() ) 
            {
                DKUserMapDataFed mapData = null;
                String mapUid = "";
                try {
                  // The federated user's name and memorized password are the default. A native
                  // user mapped for this server replaces both.
                  mapUid = _user_name;
                  String mapPw = _memorizedPw;
                  mapData = _getNativeUserData(sName);
                  // Prefer the native user mapped for this server when there is one.
                  if (mapData != null) {
                    mapUid = mapData.getMapUserName();
                    mapPw = mapData.getMapPassword();
                  }
                  String beCStr = _lookUpConnectString(sName);
                  if (beCStr == null)
                  {
                    beCStr = "";
                  }
                  if (_loggerDebug) { _logger.debug("DKDatastoreFed::deleteObjects - "+
                                        "Before BE connect()  dsname: "+sName+" beUID: "
                                        +mapUid+" beConnStr: "+beCStr+" beds: "+ds+" userMap: "+mapData+" "+this); }
                  ds.connect(sName, mapUid, mapPw, beCStr);
                  if (_loggerDebug) { _logger.debug("DKDatastoreFed::deleteObjects - "+
                                        "After BE connect()  dsname: "+sName+" beds: "+ds+" "+this); }              
                  
                } catch (DKLogonFailure e) {
                    // Only a datastore allocated in this call is destroyed. One taken from the
                    // pool stays there, still unconnected.
                    if (needPutCache) {
            ds.destroy();
                      ds = null;
                            }
                    String errMsg = e.getMessage();
                    // The server and user tag is added only once, so a failure that comes back
                    // through nested federation does not repeat it.
                    if (errMsg.indexOf("[SERVER=") < 0) {
                      errMsg += "[SERVER="+sName+":USERID="+mapUid+"]";
                    }
                    throw new DKLogonFailure( errMsg, e.getErrorId(), 
                                            sName, e.errorCode(), sName,mapUid);
                } catch (Exception e) {
                    if (needPutCache) {
                      ds.destroy();
                      ds = null;
                            }

                    DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));                  
            throw e;
                }
              }
        // A newly allocated datastore is pooled only after it has connected, so a failed connect
        // never leaves an entry in the pool.
        if (needPutCache ) { 
        _registerAllMappingsForServer(ds); 
                putDSToFreePool(_dsConnection, dType+sName, ds);        
              }
			  
      }
    }                 
    // Objects are grouped by the identity of their backend datastore, not by name, so each pooled
    // connection gets one group. Five objects on servers A, B, A, C, B give three groups: A with
    // 2, B with 2, C with 1. Groups keep the order in which their server first appears.
    if (addToList == 1 && ds != null) {                           
    	if (nbrDS == 0)
        	{
    	  nbrDS++;
    	  pidSets[nbrDS-1] =  new DKSequentialCollection();
    	  pidSets[nbrDS-1].addElement(ddoObj);
    	  dsList[0] = ds;            
    	}
        	else 
    	{
    	  int found = 0;
    	  for(i=0; found==0 && i<nbrDS; i++) 
        	{
    	    if (ds == dsList[i]) 
          	{
    	      found = 1;
    	      pidSets[i].addElement(ddoObj);
    	    }
        	}
    	  if (found == 0) 
        	{
    	    nbrDS++;
    	    pidSets[nbrDS-1] =  new DKSequentialCollection();
    	    pidSets[nbrDS-1].addElement(ddoObj);
    	    dsList[nbrDS-1] = ds;            
    	  }
    	}
    }
  }    
  // Each backend gets one deleteObjects call with its whole group. If one call throws, the groups
  // after it are not deleted.
  for(i=0; i<nbrDS; i++) 
  {
    dsList[i].deleteObjects(pidSets[i], deleteParameters);
    pidSets[i] = null;
    dsList[i] = null;
  }
   pidSets = null;
   ds = null;
   iter = null;
   pid = null;
   ddo = null;
   if (_loggerEntryExit) {
    _logger.trace_entry_exit("Exit DKDatastoreFed::deleteObjects(dkCollection,DKNVPair) "+this);
   }
 }

 
	/**
	* Retrieves the attributes and resources of a data object from the
	* backend datastore named in its persistent identifier.
	* 
	* @param ddo is the data object to retrieve
	* @exception DKUsageError if a usage error occurs.
	* @exception RemoteException if a general RMI exception occurs.
	* @exception Exception if a general exception occurs.
	*/
 public void retrieveObject( dkDataObject ddo ) 
   throws DKException, RemoteException, Exception
 {
  if (_loggerEntryExit) {
    _logger.trace_entry_exit("Entry DKDatastoreFed::retrieveObject(dkDataObject) "+this);
  }
  if( ddo == null )
    throw new DKUsageError(
      DKMessage.getMessage(385),
      385);

  // get the dkDatastore pointer first
  dkDatastore ds = null;

  DKDDO ddoObject = null;
  // whether the backend datastore is set on the DDO after the retrieve
  boolean setBackendDatastore = true;
    
  short type = ddo.protocol();

  if ((type == 5) && (ddo instanceof DKDDO))
    {
      ddoObject = (DKDDO)ddo;
      ds = ddoObject.getDatastore();

      String dType ="";
      if( ds != null)
        dType = ds.datastoreType();

      // A DDO already bound to a backend datastore retrieves itself and skips the PID lookup. This
      // is the binding that the end of this method sets.
      if (ds != null && dType != "Fed")
        {
          ddoObject.retrieve();
          if (_loggerEntryExit) {
            _logger.trace_entry_exit("Exit DKDatastoreFed::retrieveObject(dkDataObject) "+this);
          }
          return;
        }
      
      ddoObject.setDatastore(null);
    } else if ((type == 1) && (ddo instanceof DKDDOBase))
    {
      // Protocol 1 objects are not DDOs, so ddoObject stays null and no datastore is bound after
      // the retrieve.
      setBackendDatastore = false;
    }
  else if ((type == 13) && (ddo instanceof dkResource)){
      ddoObject = (DKDDO)ddo;
      ds = ddoObject.getDatastore();
      
      String dType ="";
      if( ds != null)
        dType = ds.datastoreType();
      
      if (ds != null && dType != "Fed")
        {
          ddoObject.retrieve();
          if (_loggerEntryExit) {
            _logger.trace_entry_exit("Exit DKDatastoreFed::retrieveObject(dkDataObject) "+this);
          }
          return;
        }
      
      ddoObject.setDatastore(null);
    

  }  else
    throw new DKUsageError(DKMessage.getMessage(386)+": "+type,
      386);
    
    DKDDOBase tObj = (DKDDOBase) ddo;
    DKPid pid = tObj.getPidObject();
    String dType = pid.getDatastoreType();
    String sName = pid.getDatastoreName();
    String objType = pid.getObjectType();
                
    if (sName.equals(""))
    {
      throw new DKUsageError(
        DKMessage.getMessage(474),
        474);                    
    } else if (objType.equals("")) {
      throw new DKUsageError(
        DKMessage.getMessage(389),
        389);
    } 
  
    // Federated objects are folders, and they are read through the folder extension with the DDO
    // bound to this datastore.
    if (dType.equalsIgnoreCase("Fed"))
    {
      PFolderMgmtFed f = (PFolderMgmtFed)getExtension("PFolderMgmtFed");
      ddoObject.setDatastore(this);
      f.retrieveFolder(ddoObject);
      if (_loggerEntryExit) {
        _logger.trace_entry_exit("Exit DKDatastoreFed::retrieveObject(dkDataObject) "+this);
      }
      return ;
  } else {
    
    dkSchemaMapping schemaObj = null;
    dkSchemaMapping sObj = null;
    StringTokenizer st = new StringTokenizer(objType,String.valueOf(';'));
    String mdatastoreName="";
    if( st.hasMoreTokens() )
      mdatastoreName = st.nextToken();
    String bsName ="";
    if( st.hasMoreTokens() )
      bsName = st.nextToken();
    String tableName= "";
    if( st.hasMoreTokens() )
      tableName  = st.nextToken();
    if (mdatastoreName.equals("") ||
      bsName.equals("") ||
      tableName.equals(""))
      throw new DKUsageError(DKMessage.getMessage(400)+objType,
        400);
  
    if (!sName.equals(bsName))
    { 
      throw new DKUsageError(DKMessage.getMessage(388)+":"+
        sName+"<->"+bsName,388);                
    } 
  
    boolean foundserver=true;

    Hashtable schemaTable = (Hashtable)_beSMap.get(sName);
    if(schemaTable == null)
    {    	
      schemaTable = new Hashtable();
      foundserver=false;            
    } 

    if (!schemaTable.isEmpty()) {           
      schemaObj = (dkSchemaMapping)schemaTable.get(objType);
    }
                        
    if (schemaObj == null)
    {
      sObj = new DKSchemaMappingFed(this);
      sObj.setMappedEntityName(mdatastoreName);
      sObj.setServerName(bsName);
      sObj.setEntityName(tableName);             
      sObj.retrieve();                   
      schemaTable.put(objType, sObj);             
      if( this.isCached() && !foundserver)
      {
        synchronized(_beSMap)
        {            	
        _beSMap.put(sName,schemaTable);
      }
      }
    }    

    else 
    {
      sObj = schemaObj     ;
    }
  
    boolean needPutCache = false;
    if( dType.equals("") )
      dType = _lookUpServerType(sName);

    // try to get the datastore object from cache first
    ds = datastoreByServerName(dType, sName);

    if(ds == null )
    {
      ds = _allocateDatastore(dType, sName);
      needPutCache = true;
    }

    // The schema mapping is registered before connecting, so even an existing pooled datastore
    // receives the mapping for this object type.
    ds.registerMapping(new DKNVPair("SCHEMA", sObj));
    if (!ds.isConnected()) { 

      DKUserMapDataFed mapData = null;
      String mapUid = "";
      try {
        mapUid = _user_name;
        String mapPw = _memorizedPw;
        mapData = _getNativeUserData(sName);
        if (mapData != null) {
          mapUid = mapData.getMapUserName();
          mapPw = mapData.getMapPassword();
        }              
        String beCStr = _lookUpConnectString(sName);
        if (beCStr == null)
        {
          beCStr = "";
        }
        if (_loggerDebug) { _logger.debug("DKDatastoreFed::retrieveObject - "+
          "Before BE connect()  dsname: "+sName+" beUID: "
          +mapUid+" beConnStr: "+beCStr+" beds: "+ds+" userMap: "+mapData+" "+this); }
        ds.connect(sName, mapUid, mapPw, beCStr);
        if (_loggerDebug) { _logger.debug("DKDatastoreFed::retrieveObject - "+
          "After BE connect()  dsname: "+sName+" beds: "+ds+" "+this); }              
      } catch (DKLogonFailure e) {
        if (needPutCache) {
          ds.destroy();
          ds = null;

        }
        String errMsg = e.getMessage();
        if (errMsg.indexOf("[SERVER=") < 0) {
          errMsg += "[SERVER="+sName+":USERID="+mapUid+"]";
        }
        throw new DKLogonFailure( errMsg, e.getErrorId()
                                  , sName, e.errorCode(), sName,mapUid);
      } catch (Exception e) {
        if (needPutCache) {
          ds.destroy();
          ds = null;

        }
        throw e;
      }
    }
    if (needPutCache ) {
      _registerAllMappingsForServer(ds); 
      putDSToFreePool(_dsConnection, dType+sName, ds);
    }
    // After a successful backend retrieve, the DDO is bound to the backend. Later calls on it then
    // take the direct path above.
    ds.retrieveObject( tObj );
    if (setBackendDatastore) {
      ddoObject.setDatastore(ds);
    }
    if (_loggerEntryExit) {
      _logger.trace_entry_exit("Exit DKDatastoreFed::retrieveObject(dkDataObject) "+this);
    }
    }
       
  }


   /**
    * Retrieves an item through the back-end datastore named in its pid. Accepts protocol 5
    * (DKDDO), 1 (DKDDOBase) or 13 (dkResource); any other protocol fails with 386, and a null
    * object fails with 385.
    */
   public void retrieveObject(dkDataObject object, int howMuch)
            throws DKException, RemoteException, Exception
   {
        if(_loggerEntryExit)	_logger.trace_entry_exit(
			"Entry DKDatastoreFed::retrieveObject(dkDataObject,int) "+this);
        DKDDO  ddo   = null;
        DKDDOBase ddoBase = null;

        // check for null object
        if (object == null)
        {
            throw new DKUsageError( DKMessage.getMessage(385),
			    385 );
        } // end if

        boolean attachDS = true;

        // what type is the dkDataObject ?
        short objProtocol = object.protocol();

        // If the item has no datastore or a "Fed" one, it is detached and routed by its pid below.
        // Any other datastore retrieves it directly and the method returns.
        if ( objProtocol == 5 && ( object instanceof DKDDO ))
        {
			ddo = (DKDDO)object;
			dkDatastore ds = ddo.getDatastore();
			String dsType = "";
			if ( ds != null )
				dsType = ds.datastoreType();

			if(ds == null || dsType == "Fed"){
				ddo.setDatastore(null);
			}else {
				ddo.retrieve( howMuch );
				if(_loggerEntryExit)	_logger.trace_entry_exit(
					"Exit DKDatastoreFed::retrieveObject(dkDataObject,int) "+this);
				return;
			}
	   }
        else if (( objProtocol == 1 ) && 
						( object instanceof DKDDOBase ))
        {
			// A plain DKDDOBase has no DKDDO, so no back-end datastore is attached to it
			// afterwards.
			attachDS = false;
        } // end else if
        else if (( objProtocol == 13 ) &&
						( object instanceof dkResource ))
        {
			ddo = (DKDDO)object;
			dkDatastore ds = ddo.getDatastore();
			String dsType = "";
			if ( ds != null )
				dsType = ds.datastoreType();

			if(ds == null || dsType == "Fed"){
				ddo.setDatastore(null);
			}else {
				ddo.retrieve( howMuch );
				if(_loggerEntryExit)	_logger.trace_entry_exit(
					"Exit DKDatastoreFed::retrieveObject(dkDataObject,int) "+this);
				return;
			}
        } // end else if
        else
        {
            // throw 'unknown protocol' error
            String excMsg = new String(DKMessage.getMessage(
			   386)+": ");
            throw new DKUsageError(excMsg + objProtocol,
			    386);
        } // end else if
		ddoBase = (DKDDOBase)object;

		DKPid pid = ddoBase.getPidObject();
		String datastoreType = pid.getDatastoreType();
		String datastoreName = pid.getDatastoreName();
		String objectType = pid.getObjectType();

        // check for null datastore or null object type in pid object

        if (datastoreName.equals(""))
        {
            throw new DKUsageError( DKMessage.getMessage(
					474),
			    474 );
        } // end if

        if ( objectType.equals("") )
        {
            throw new DKUsageError( DKMessage.getMessage(
                   389),
			   389 );
        } // end if


        // is this for fed ?
		if(datastoreType.equalsIgnoreCase( "Fed" ) ){
				// Federated folders are not routed to a back-end. The folder extension retrieves
				// them with this datastore as owner.
				PFolderMgmtFed pff=(PFolderMgmtFed)getExtension("PFolderMgmtFed");

				// set myself as the ds for this fed folder and
				// pass the DKFolder object in to retrieve
				ddo.setDatastore( (dkDatastore) this );
				pff.retrieveFolder( ddo );

				if(_loggerEntryExit)	_logger.trace_entry_exit(
					"Exit DKDatastoreFed::retrieveObject(dkDataObject,int) "+this);
				return;

		}else{
			 dkDatastore beds = null;

			 // retrieve the schema mapping first
			 dkSchemaMapping schema = null;

			 // split the object type and see if its mapping is cached or not...
			 // attributeSpecifer is in this form:
			 // FED_ENTITY;BE_DSNAME;BE_ENTITY
			 String federatedEntityName,beDSName,beEntityName=null;

			 // Example: "Claims;LS1;ClaimDoc" splits into federated entity "Claims", back-end
			 // "LS1" and back-end entity "ClaimDoc". Empty tokens are skipped, so
			 // "Claims;;ClaimDoc" yields only two parts and fails with 400. Tokens past the third
			 // are ignored.
			 StringTokenizer st = new StringTokenizer(objectType, String.valueOf(';'));

			 if (st.hasMoreTokens())
				federatedEntityName = st.nextToken();
			 else
				federatedEntityName = "";

			 if (st.hasMoreTokens())
				beDSName = st.nextToken();
			 else
				beDSName = "";

			 if (st.hasMoreTokens())
				beEntityName = st.nextToken();
			 else
				beEntityName = "";

			 if (federatedEntityName.equals("") || 
					 beDSName.equals("") ||
					 beEntityName.equals("")) {
				throw new DKUsageError(DKMessage.getMessage(
					400) + objectType,
					400 );
			 }
			
			 // the back-end datastore name must match the pid's
			 if (datastoreName.equals(beDSName)) {
				Hashtable mappings;
				boolean mappingCreated = false;

				// check in cache table
				mappings = (Hashtable)_beSMap.get(datastoreName);
				if(mappings == null){
					mappings = new Hashtable();
					mappingCreated = true;
				}

				// have a mapping ?
				if(!mappings.isEmpty())
				   schema = (dkSchemaMapping)mappings.get(objectType);

				// Mappings are keyed by the whole object type string, so the same entity under a
				// different federated name gets its own entry.
				if(schema == null){
					schema = new DKSchemaMappingFed( this );

					schema.setMappedEntityName(federatedEntityName);
					schema.setServerName(beDSName);
					((DKSchemaMappingFed)schema).setEntityName(beEntityName);
					schema.retrieve();
					mappings.put(objectType, schema);
				}

				// Only a newly created table has to be stored, because additions to an existing
				// cached table already happened in place. When caching is off, the new table is
				// dropped after this call and the mapping is retrieved again on the next call.
				if(isCached() && mappingCreated)
					synchronized(_beSMap){
						_beSMap.put( datastoreName, mappings);
					}

			} else
				throw new DKUsageError(DKMessage.getMessage(
					388)+":"+datastoreName+"<->"+beDSName,
					388);

			// now we have the schema for this backend datastore
			boolean datastoreCreated = false;

			// A pid with an empty type gets its type from the server name.
			if(datastoreType.equals(""))
				datastoreType = _lookUpServerType(datastoreName);	// already validated.

			// see if a back-end datastore for this server is already available
			beds = datastoreByServerName(datastoreType, datastoreName);

			// No pooled datastore exists for this type and name yet. A new one is allocated and
			// tracked so it can be destroyed on failure or pooled on success.
			if(beds==null){
				// ds is not allocated yet.
				beds = _allocateDatastore(datastoreType, datastoreName);
				datastoreCreated = true;
			}

			// now, a be ds obj in hand, we have to register this mapping object
			// to it so that it knows what to do next

			beds.registerMapping(new DKNVPair("SCHEMA",(Object)schema));

			// Credentials are resolved only for an unconnected datastore. A pooled, connected one
			// is reused as is.
			if(!beds.isConnected()){	// not connected yet
				String beUID="";
				String bePwd="";
				String beConnect="";
				DKUserMapDataFed userMap = null;

				// now do user/password stuff
				try{
					// default to the federated user, overridden by the native user mapping if one exists
					beUID = _user_name;
					bePwd = _memorizedPw;
					userMap = _getNativeUserData(datastoreName);
					// A native user mapping replaces both the user id and the password, never just
					// one of them.
					if (userMap != null ) {
						beUID = userMap.getMapUserName();
						bePwd = userMap.getMapPassword();
					}

					// at least we've got the user id, password, let's get the connect string
					beConnect = _lookUpConnectString(datastoreName);

					// beConnect could be null string
					if ( beConnect == null)
						beConnect = "";

					// a newly allocated datastore is cached for re-use
					// once it has connected successfully.
					if(_loggerDebug)	_logger.debug(
						"DKDatastoreFed::retrieveObject - Before BE connect()  dsname: "+datastoreName+
								" beUID: "+beUID+
								" beConnStr: "+beConnect+
								" beds: "+beds+
								" userMap: "+userMap+" "+this
								);
					beds.connect(datastoreName, beUID, bePwd, beConnect);
					if(_loggerDebug)	_logger.debug(
						"DKDatastoreFed::retrieveObject - After BE connect()  dsname: "+datastoreName+
								" beds: "+beds+" "+this
								);
				}catch(DKLogonFailure lf){
					// Only a datastore allocated in this call is destroyed. A pooled one stays in
					// the pool.
					if(datastoreCreated) beds.destroy();
					String str = lf.getMessage();

					// The server and user are appended only once, so a failure rethrown through
					// nested federated calls keeps a single tag, e.g.
					// "...[SERVER=LS1:USERID=joe]".
					if(str.indexOf("[SERVER=") < 0)
						str = str + "[SERVER="+datastoreName+
									":USERID="+beUID+"]";

					throw new DKLogonFailure(str,lf.getErrorId(),datastoreName,
												lf.errorCode(),datastoreName, beUID);
				}catch(Exception all){
					if(datastoreCreated) beds.destroy();
					throw all;
				}
			}

			// cache new be ds after register all the mappings
			if(datastoreCreated){
				// All mappings for the server are registered before pooling, so later callers get
				// a datastore that knows every cached entity.
				_registerAllMappingsForServer(beds);
				// The pool key is the type followed by the name, e.g. "DL" + "LS1" gives "DLLS1".
				putDSToFreePool(_dsConnection, datastoreType+datastoreName, beds); // only when ds is allocated!
			}

			beds.retrieveObject( (dkDataObject)ddoBase, howMuch);
			// The back-end datastore is attached so that later operations on this item go to it
			// directly.
			if(attachDS) ddo.setDatastore( beds );

         }

	 if(_loggerEntryExit)	_logger.trace_entry_exit(
		"Exit DKDatastoreFed::retrieveObject(dkDataObject,int) "+this);
	 return;
	}


	/**
	 * Same routing as retrieveObject(dkDataObject,int). The only difference is that the name/value
	 * options are passed to the item or back-end retrieve instead of a howMuch level.
	 */
	public void retrieveObject(dkDataObject object, DKNVPair[] varParms)
            throws DKException, RemoteException, Exception
	{
        if(_loggerEntryExit)	_logger.trace_entry_exit(
			"Entry DKDatastoreFed::retrieveObject(dkDataObject,DKNVPair) "+this);
        DKDDO  ddo   = null;
        DKDDOBase ddoBase = null;

        // check for null object
        if (object == null)
        {
            throw new DKUsageError( DKMessage.getMessage(385),
			    385 );
        } // end if

		boolean attachDS = true;

        // what type is the dkDataObject ?
        short objProtocol = object.protocol();

        // Same rule as the int variant: a non-"Fed" datastore already on the item retrieves it
        // directly.
        if ( objProtocol == 5 && ( object instanceof DKDDO ))
        {
			ddo = (DKDDO)object;
			dkDatastore ds = ddo.getDatastore();
			String dsType = "";
			if ( ds != null )
				dsType = ds.datastoreType();

			if(ds == null || dsType == "Fed"){
				ddo.setDatastore(null);
			}else {
				ddo.retrieve( varParms );
				if(_loggerEntryExit)	_logger.trace_entry_exit(
					"Exit DKDatastoreFed::retrieveObject(dkDataObject,DKNVPair) "+this);
				return;
			}
	   }
        else if (( objProtocol == 1 ) && 
						( object instanceof DKDDOBase ))
        {
			attachDS = false;
        } // end else if
        else if (( objProtocol == 13 ) &&
						( object instanceof dkResource ))
         {
			ddo = (DKDDO)object;
			dkDatastore ds = ddo.getDatastore();
			String dsType = "";
			if ( ds != null )
				dsType = ds.datastoreType();

			if(ds == null || dsType == "Fed" ){
				ddo.setDatastore(null);
			}else {
				ddo.retrieve( varParms );
				if(_loggerEntryExit)	_logger.trace_entry_exit(
					"Exit DKDatastoreFed::retrieveObject(dkDataObject,DKNVPair) "+this);
				return;
			}
        } // end else if
        else
        {
            // throw 'unknown protocol' error
            String excMsg = new String(DKMessage.getMessage(
			   386)+": ");
            throw new DKUsageError(excMsg + objProtocol,
			    386);
        } // end else if
		ddoBase = (DKDDOBase)object;

		DKPid pid = ddoBase.getPidObject();
		String datastoreType = pid.getDatastoreType();
		String datastoreName = pid.getDatastoreName();
		String objectType = pid.getObjectType();

        // check for null datastore or null object type in pid object

        if (datastoreName.equals(""))
        {
            throw new DKUsageError( DKMessage.getMessage(
					474),
			    474 );
        } // end if

        if ( objectType.equals("") )
        {
            throw new DKUsageError( DKMessage.getMessage(
                   389),
			   389 );
        } // end if


        // is this for fed ?
		if(datastoreType.equalsIgnoreCase( "Fed" ) ){
				PFolderMgmtFed pff=(PFolderMgmtFed)getExtension("PFolderMgmtFed");

				// set myself as the ds for this fed folder and
				// pass the DKFolder object in to retrieve
				ddo.setDatastore( (dkDatastore) this );
				pff.retrieveFolder( ddo );
				if(_loggerEntryExit)	_logger.trace_entry_exit(
					"Exit DKDatastoreFed::retrieveObject(dkDataObject,DKNVPair) "+this);
				return;

		}else{
			 dkDatastore beds = null;

			 // retrieve the schema mapping first
			 dkSchemaMapping schema = null;

			 // split the object type and see if its mapping is cached or not...
			 // attributeSpecifer is in this form:
			 // FED_ENTITY;BE_DSNAME;BE_ENTITY
			 String federatedEntityName,beDSName,beEntityName=null;

			 // The object type must have three non-empty ';'-separated parts, e.g.
			 // "Claims;LS1;ClaimDoc". Otherwise it fails with 400.
			 StringTokenizer st = new StringTokenizer(objectType, String.valueOf(';'));

			 if (st.hasMoreTokens())
				federatedEntityName = st.nextToken();
			 else
				federatedEntityName = "";

			 if (st.hasMoreTokens())
				beDSName = st.nextToken();
			 else
				beDSName = "";

			 if (st.hasMoreTokens())
				beEntityName = st.nextToken();
			 else
				beEntityName = "";

			 if (federatedEntityName.equals("") || 
					 beDSName.equals("") ||
					 beEntityName.equals("")) {
				throw new DKUsageError(DKMessage.getMessage(
					400) + objectType,
					400 );
			 }
			
			 // the back-end datastore name must match the pid's
			 if (datastoreName.equals(beDSName)) {
				Hashtable mappings;
				boolean mappingCreated = false;

				// check in cache table
				mappings = (Hashtable)_beSMap.get(datastoreName);
				if(mappings == null){
					mappings = new Hashtable();
					mappingCreated = true;
				}

				// have a mapping ?
				if(!mappings.isEmpty())
				   schema = (dkSchemaMapping)mappings.get(objectType);

				if(schema == null){
					schema = new DKSchemaMappingFed( this );

					schema.setMappedEntityName(federatedEntityName);
					schema.setServerName(beDSName);
					((DKSchemaMappingFed)schema).setEntityName(beEntityName);
					schema.retrieve();
					mappings.put(objectType, schema);
				}

				// Only a new table is stored in the shared cache, and only when caching is on.
				if(isCached() && mappingCreated)
					synchronized(_beSMap){
						_beSMap.put( datastoreName, mappings);
					}

			} else
				throw new DKUsageError(DKMessage.getMessage(
					388)+":"+datastoreName+"<->"+beDSName,
					388);

			// now we have the schema for this backend datastore
			boolean datastoreCreated = false;

			if(datastoreType.equals(""))
				datastoreType = _lookUpServerType(datastoreName);	// already validated.

			// see if a back-end datastore for this server is already available
			beds = datastoreByServerName(datastoreType, datastoreName);

			if(beds==null){
				// ds is not allocated yet.
				beds = _allocateDatastore(datastoreType, datastoreName);
				datastoreCreated = true;
			}

			// now, a be ds obj in hand, we have to register this mapping object
			// to it so that it knows what to do next

			beds.registerMapping(new DKNVPair("SCHEMA",(Object)schema));

			// Same credential order as the int variant: federated user and memorized password
			// first, then the native mapping overrides both.
			if(!beds.isConnected()){	// not connected yet
				String beUID="";
				String bePwd="";
				String beConnect="";
				DKUserMapDataFed userMap = null;

				// now do user/password stuff
				try{
					// default to the federated user, overridden by the native user mapping if one exists
					beUID = _user_name;
					bePwd = _memorizedPw;
					userMap = _getNativeUserData(datastoreName);
					if (userMap != null ) {
						beUID = userMap.getMapUserName();
						bePwd = userMap.getMapPassword();
					}

					// at least we've got the user id, password, let's get the connect string
					beConnect = _lookUpConnectString(datastoreName);

					// beConnect could be null string
					if ( beConnect == null)
						beConnect = "";

					// a newly allocated datastore is cached for re-use
					// once it has connected successfully.
					if(_loggerDebug)	_logger.debug(
						"DKDatastoreFed::retrieveObject - Before BE connect()  dsname: "+datastoreName+
								" beUID: "+beUID+
								" beConnStr: "+beConnect+
								" beds: "+beds+
								" userMap: "+userMap+" "+this
								);
					beds.connect(datastoreName, beUID, bePwd, beConnect);
					if(_loggerDebug)	_logger.debug(
						"DKDatastoreFed::retrieveObject - After BE connect()  dsname: "+datastoreName+
								" beds: "+beds+" "+this
								);
				}catch(DKLogonFailure lf){
					// A failed connect destroys only a datastore created in this call.
					if(datastoreCreated) beds.destroy();
					String str = lf.getMessage();

					if(str.indexOf("[SERVER=") < 0)
						str = str + "[SERVER="+datastoreName+
									":USERID="+beUID+"]";

					throw new DKLogonFailure(str,lf.getErrorId(),datastoreName,
												lf.errorCode(),datastoreName, beUID);
				}catch(Exception all){
					if(datastoreCreated) beds.destroy();
					throw all;
				}
			}

			// cache new be ds after register all the mappings
			if(datastoreCreated){
				// Pooling happens only after a successful connect, with all of the server's
				// mappings registered first.
				_registerAllMappingsForServer(beds);
				putDSToFreePool(_dsConnection, datastoreType+datastoreName, beds); // only when ds is allocated!
			}

			beds.retrieveObject( (dkDataObject)ddoBase, varParms);
			if(attachDS) ddo.setDatastore( beds );

         }

	 if(_loggerEntryExit)	_logger.trace_entry_exit(
		"Exit DKDatastoreFed::retrieveObject(dkDataObject,DKNVPair) "+this);
	 return;
	}

//////////////////////////////////////
//  Datastore Specific Methods

    /**
     * Retrieve a collection of objects.
     *
     * @param coll collection
     * @exception DKException
     * @exception Exception
     */
    public void retrieveObjects(dkCollection coll)
            throws DKException, Exception {
        if (_loggerEntryExit)
            _logger.trace_entry_exit(
                    "Entry DKDatastoreFed::retrieveObjects(dkCollection) " + this);

        // A null collection throws 303 before anything is allocated.
        if (coll == null)
            throw new DKUsageError(DKMessage.getMessage(303), 303);

        int count = 0;
        int collCount = coll.cardinality();
        dkCollection[] collArray = new dkCollection[collCount];
        dkDatastore[] dsArray = new dkDatastore[collCount];
        dkIterator iter = null;
        DKDDO ddo = null;
        String boolStr = null;
        int allocated = 0; // Indicator if DS was allocated here or taken from pool
        String dsType = "";
        dkDatastore ds = null;
        String beUserid = "";
        String beConnectStr = "";
        DKUserMapDataFed userMap;

        iter = coll.createIterator();
        boolean addToColl = true;

        while (iter.more()) {
            addToColl = true;
            dkDataObject dObj = (dkDataObject) iter.next();
            DKDDOBase ddobase = (DKDDOBase) dObj;

            short objType = dObj.protocol();

            ds = null;
            if ((objType == 5) && (dObj instanceof DKDDO)) {
                ddo = (DKDDO) dObj;

//              assign ds object to particular schema's namespace
                ds = ddo.getDatastore();
                if (ds != null)
                    dsType = ds.datastoreType();

                if ((ds == null) || (dsType == "Fed"))
                    ddo.setDatastore(null);
            } else if ((objType == 1) && (dObj instanceof DKDDOBase)) {
                // Plain DDOBase: the datastore is resolved from its pid below
            } else if ((objType == 13) && (dObj instanceof dkResource)) {
//              assign ds object to particular schema's namespace
                ddo = (DKDDO)dObj;
                ds = ddo.getDatastore();
                if (ds != null)
                    dsType = ds.datastoreType();

                if ((ds == null) || (dsType == "Fed"))
                    ddo.setDatastore(null);
            } else {
                // Only protocols 5, 1 and 13 with the matching class are accepted. Anything else
                // throws 386 with the protocol number.
                throw new DKUsageError(
                    DKMessage.getMessage(386) + ": " + objType,
                    386);
            }

//          Lookup "BE-Wannabe" DS
            DKPid objPidO = ddobase.getPidObject();
            String dsTypeName = objPidO.getDatastoreType();
            String dsNameO = objPidO.getDatastoreName();
            String objTypeName = objPidO.getObjectType();

            // A federated pid overrides any datastore the object carries, so the object always
            // goes through the lookup below.
            if (dsTypeName.equalsIgnoreCase("Fed"))
                ds = null;  // By pid is Fed DS object so if object is in an evnelope wiht any other DS - ignore that DS.

            // Only objects without an attached datastore are looked up. An attached backend
            // datastore is used directly for grouping.
            if (ds == null) {
                // A datastore name is required to find the backend. Error 474 is thrown otherwise.
                if (dsNameO.equals(""))
                    throw new DKUsageError(
                            DKMessage.getMessage(474),
                            474);
                // An object type is required to find the schema mapping. Error 389 is thrown
                // otherwise.
                if (objTypeName.equals(""))
                    throw new DKUsageError(
                            DKMessage.getMessage(389),
                            389);

                // Federated folders are retrieved at once through the PFolderMgmtFed extension
                // with this datastore attached. They are not grouped for a backend call.
                if (dsTypeName.equalsIgnoreCase("Fed")) {
                    PFolderMgmtFed fmgmtFed =
                            (PFolderMgmtFed) getExtension("PFolderMgmtFed");
                    ddo.setDatastore(this);
                    fmgmtFed.retrieveFolder(ddo);
                    addToColl = false;
                } else {  // Not Fed Folder

                    dkSchemaMapping beMap = null;
                    java.util.Hashtable schMap = null;

                    StringTokenizer strTok =
                            new StringTokenizer(objTypeName, String.valueOf(';'));
                    // objTypeName must read "entity;server;mapping". For example, "Doc;S1;MapA"
                    // gives entityName Doc, servName S1 and mappingName MapA. StringTokenizer
                    // skips empty tokens, so "Doc;;MapA" gives servName MapA and an empty
                    // mappingName, and error 400 follows.
                    String entityName = strTok.hasMoreTokens() ? strTok.nextToken() : "";
                    String servName = strTok.hasMoreTokens() ? strTok.nextToken() : "";
                    String mappingName = strTok.hasMoreTokens() ? strTok.nextToken() : "";

                    if (entityName.equals("") || servName.equals("") || mappingName.equals(""))
                        throw new DKUsageError(
                                DKMessage.getMessage(400) + objTypeName,
                                400);

                    // The server named in the object type must match the pid's datastore name, or
                    // error 388 is thrown.
                    if (!dsNameO.equals(servName))
                        throw new DKUsageError(
                                DKMessage.getMessage(388) + ":" + dsNameO + "<->" + servName,
                                388);

                    // cachMap stays true when this server's map is already in _beSMap. Mappings
                    // retrieved later are then added straight into that shared map.
                    boolean cachMap = true;
                    schMap = (Hashtable) _beSMap.get(dsNameO);
                    // Without a cached map, a fresh per-call map is used, so the mapping is
                    // retrieved from the server again.
                    if (schMap == null) {
                        cachMap = false;
                        schMap = new Hashtable();
                    }

                    if (!schMap.isEmpty())
                        beMap = (dkSchemaMapping) schMap.get(objTypeName);

                    if (beMap == null) {
                        beMap = new DKSchemaMappingFed(this);
                        beMap.setMappedEntityName(entityName);
                        beMap.setServerName(servName);
                        beMap.setEntityName(mappingName);
                        beMap.retrieve();
                        schMap.put(objTypeName, beMap);
                    }

                    // A server's map is published to the shared cache only when caching is on and
                    // no map existed for it yet.
                    if (isCached() && !cachMap)  // Cache complete Ds schema map.
                        synchronized (_beSMap) {
                            _beSMap.put(dsNameO, schMap);
                        }

                    // Is current DS object allready used ?
                    allocated = 0;
                    // An empty pid datastore type is resolved from the server name. The resolved
                    // type is also used in the pool key below.
                    if (dsTypeName.equals(""))
                        dsTypeName = _lookUpServerType(dsNameO);
                    // A datastore already held for this type and server is reused. Otherwise a new
                    // one is allocated, and allocated = 1 marks it as owned by this call.
                    ds = datastoreByServerName(dsTypeName, dsNameO);
                    if (ds == null) {
                        ds = _allocateDatastore(dsTypeName, dsNameO);
                        allocated = 1;
                    }

                    // The object's schema mapping is registered on every pass, for reused
                    // datastores as well as new ones, before any connect.
                    ds.registerMapping(new DKNVPair("SCHEMA", beMap));

                    if (!ds.isConnected()) {
                        beUserid = "";
                        beConnectStr = "";
                        userMap = null;
                        try {
                            // lookup backend user
                            beUserid = _user_name;
                            String beUIDpw = _memorizedPw;
                            userMap = _getNativeUserData(dsNameO);
                            if (userMap != null) { // Get BE Userid and its Password if can.
                                beUserid = userMap.getMapUserName();
                                beUIDpw = userMap.getMapPassword();
                            }

                            // A null connect string is passed on as empty.
                            beConnectStr = _lookUpConnectString(dsNameO); // May be empty if this is local
                            if (beConnectStr == null)
                                beConnectStr = "";

                            if (_loggerDebug)
                                _logger.debug("DKDatastoreFed::retrieveObjects - Before BE connect() "
                                        + " dsname: " + dsNameO + " beUID: " + beUserid
                                        + " beConnStr: " + beConnectStr + " beds: " + ds
                                        + " userMap: " + userMap
                                        + " " + this);
                            ds.connect(dsNameO, beUserid, beUIDpw, beConnectStr);

                            if (_loggerDebug)
                                _logger.debug("DKDatastoreFed::retrieveObjects - After BE connect() "
                                        + " dsname: " + dsNameO
                                        + " beds: " + ds + " " + this);
                        } catch (DKLogonFailure lfe) {
                            // Only a datastore allocated in this call is destroyed. One taken from
                            // the pool stays with its owner.
                            if (allocated != 0) {
                                ds.destroy();
                                ds = null;
                            } // on error destroy datastore

                            String msg = lfe.getMessage();
                            // The server and user tag is appended only when absent, so a failure
                            // that already carries it is not tagged twice.
                            if (msg.indexOf("[SERVER=") < 0)
                                msg = msg + "[SERVER=" + dsNameO + ":USERID=" + beUserid + "]";

                            // Rethrown as DKLogonFailure carrying the server name and backend user
                            // id, keeping the original error id and code.
                            throw new DKLogonFailure(msg, lfe.getErrorId(), dsNameO, lfe.errorCode(), dsNameO, beUserid);
                        } catch (Exception e2) {
                            if (allocated != 0) {
                                ds.destroy();
                                ds = null;
                            } // on error destroy datastore
                            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e2));
                            throw e2;
                        }
                    }

                    // Newly allocated, so register its mappings and put it into the connection pool
                    if (allocated != 0) {
                        _registerAllMappingsForServer(ds);

                        // Populate connection "pool"
                        boolStr = dsTypeName + dsNameO;
                        putDSToFreePool(_dsConnection, boolStr, ds);
                    }
                }  // END Not Fed Folder
            }  // END DS lookup

            // Objects are grouped by backend datastore identity (==), so each backend gets exactly
            // one retrieveObjects call. For example, objects on S1, S2, S1 give count 2: group 0
            // holds the first and third objects, group 1 the second. Each object opens at most one
            // group, so collCount-sized arrays never overflow.
            if ((addToColl == true) && (ds != null)) {
                // Any RM objects
                if (count == 0) {
                    count++;
                    collArray[count - 1] = new DKSequentialCollection();
                    collArray[count - 1].addElement(ddobase);
                    dsArray[count - 1] = ds;
                    continue;
                } else {
                    boolean isElementAdded = false;
                    // Count > 0
                    for (int x = 0; !isElementAdded && x < count; x++) {
                        if (ds == dsArray[x]) {
                            isElementAdded = true;
                            collArray[x].addElement(ddobase);
                        } // if
                    } // for

                    if (!isElementAdded) {
                        // Not found should create a new one to the end.
                        count++;
                        collArray[count - 1] = new DKSequentialCollection();
                        collArray[count - 1].addElement(ddobase);
                        dsArray[count - 1] = ds;
                    } // if
                } // if count
            } // if addToColl == true
        } // while next DDO

        // Here has all requests to  RM
        for (int x = 0; x < count; x++) {
            dsArray[x].retrieveObjects(collArray[x]);
            collArray[x] = null;
            dsArray[x] = null;
        }

        if (_loggerEntryExit)
            _logger.trace_entry_exit(
                    "Exit DKDatastoreFed::retrieveObjects(dkCollection) " + this);

    } // retrieveObjects(dkCollection)

    /**
     * Retrieve a collection of objects. The collection can hold DDOs, DDOBases or resources.
     *
     * @param coll collection
     * @param retrieveOptions options passed on to each backend datastore's retrieve
     * @exception DKException
     * @exception Exception
     */
    public void retrieveObjects(dkCollection coll, int retrieveOptions)
            throws DKException, Exception {
        // Same routing as retrieveObjects(dkCollection), except that retrieveOptions is passed to
        // each backend. Changes to one method need the same change in the other.
        if (_loggerEntryExit)
            _logger.trace_entry_exit(
                    "Entry DKDatastoreFed::retrieveObjects(dkCollection,int) " + this);

        if (coll == null)
            throw new DKUsageError(DKMessage.getMessage(303), 303);

        int count = 0;
        int collCount = coll.cardinality();
        dkCollection[] collArray = new dkCollection[collCount];
        dkDatastore[] dsArray = new dkDatastore[collCount];
        dkIterator iter = null;
        DKDDO ddo = null;
        String boolStr = null;
        int allocated = 0; // Indicator if DS was allocated here or taken from pool
        String dsType = "";
        dkDatastore ds = null;
        String beUserid = "";
        String beConnectStr = "";
        DKUserMapDataFed userMap;

        iter = coll.createIterator();
        boolean addToColl = true;

        while (iter.more()) {
            addToColl = true;
            dkDataObject dObj = (dkDataObject) iter.next();
            DKDDOBase ddobase = (DKDDOBase) dObj;

            short objType = dObj.protocol();

            ds = null;
            if ((objType == 5) && (dObj instanceof DKDDO)) {
                ddo = (DKDDO)dObj;

//              assign ds object to particular schema's namespace
                ds = ddo.getDatastore();
                if (ds != null)
                    dsType = ds.datastoreType();

                if ((ds == null) || (dsType == "Fed"))
                    ddo.setDatastore(null);
            } else if ((objType == 1) && (dObj instanceof DKDDOBase)) {
                // Plain DDOBase: the datastore is resolved from its pid below
            } else if ((objType == 13) && (dObj instanceof dkResource)) {
                //              assign ds object to particular schema's namespace
                ddo = (DKDDO)dObj;
                ds = ddo.getDatastore();
                if (ds != null)
                    dsType = ds.datastoreType();

                if ((ds == null) || (dsType == "Fed"))
                    ddo.setDatastore(null);
            } else {
                throw new DKUsageError(
                    DKMessage.getMessage(386) + ": " + objType,
                    386);
            }

//          Lookup "BE-Wannabe" DS
            DKPid objPidO = ddobase.getPidObject();
            String dsTypeName = objPidO.getDatastoreType();
            String dsNameO = objPidO.getDatastoreName();
            String objTypeName = objPidO.getObjectType();

            if (dsTypeName.equalsIgnoreCase("Fed"))
                ds = null;  // By pid is Fed DS object so if object is in an evnelope wiht any other DS - ignore that DS.

            if (ds == null) {
                if (dsNameO.equals(""))
                    throw new DKUsageError(
                            DKMessage.getMessage(474),
                            474);
                if (objTypeName.equals(""))
                    throw new DKUsageError(
                            DKMessage.getMessage(389),
                            389);

                if (dsTypeName.equalsIgnoreCase("Fed")) {
                    PFolderMgmtFed fmgmtFed =
                            (PFolderMgmtFed) getExtension("PFolderMgmtFed");
                    ddo.setDatastore(this);
                    fmgmtFed.retrieveFolder(ddo);
                    addToColl = false;
                } else {  // Not Fed Folder
                    dkSchemaMapping beMap = null;
                    java.util.Hashtable schMap = null;

                    StringTokenizer strTok =
                            new StringTokenizer(objTypeName, String.valueOf(';'));
                    String entityName = strTok.hasMoreTokens() ? strTok.nextToken() : "";
                    String servName = strTok.hasMoreTokens() ? strTok.nextToken() : "";
                    String mappingName = strTok.hasMoreTokens() ? strTok.nextToken() : "";

                    if (entityName.equals("") || servName.equals("") || mappingName.equals(""))
                        throw new DKUsageError(
                                DKMessage.getMessage(400) + objTypeName,
                                400);

                    if (!dsNameO.equals(servName))
                        throw new DKUsageError(
                                DKMessage.getMessage(388) + ":" + dsNameO + "<->" + servName,
                                388);

                    // Shares the cache rules of the one-argument form: a server's map is published
                    // to _beSMap only when caching is on and none existed.
                    boolean cachMap = true;
                    schMap = (Hashtable) _beSMap.get(dsNameO);
                    if (schMap == null) {
                        cachMap = false;
                        schMap = new Hashtable();
                    }

                    if (!schMap.isEmpty())
                        beMap = (dkSchemaMapping) schMap.get(objTypeName);

                    if (beMap == null) {
                        beMap = new DKSchemaMappingFed(this);
                        beMap.setMappedEntityName(entityName);
                        beMap.setServerName(servName);
                        beMap.setEntityName(mappingName);
                        beMap.retrieve();
                        schMap.put(objTypeName, beMap);
                    }

                    if (isCached() && !cachMap)  // Cache complete Ds schema map.
                        synchronized (_beSMap) {
                            _beSMap.put(dsNameO, schMap);
                        }

                    // Is current DS object allready used ?
                    allocated = 0;
                    if (dsTypeName.equals(""))
                        dsTypeName = _lookUpServerType(dsNameO);
                    ds = datastoreByServerName(dsTypeName, dsNameO);
                    if (ds == null) {
                        ds = _allocateDatastore(dsTypeName, dsNameO);
                        allocated = 1;
                    }

                    ds.registerMapping(new DKNVPair("SCHEMA", beMap));

                    if (!ds.isConnected()) {
                        beUserid = "";
                        beConnectStr = "";
                        userMap = null;
                        try {
                            // lookup backend user
                            beUserid = _user_name;
                            String beUIDpw = _memorizedPw;
                            userMap = _getNativeUserData(dsNameO);
                            if (userMap != null) { // Get BE Userid and its Password if can.
                                beUserid = userMap.getMapUserName();
                                beUIDpw = userMap.getMapPassword();
                            }

                            beConnectStr = _lookUpConnectString(dsNameO); // May be empty if this is local
                            if (beConnectStr == null)
                                beConnectStr = "";

                            if (_loggerDebug)
                                _logger.debug("DKDatastoreFed::retrieveObjects - Before BE connect() "
                                        + " dsname: " + dsNameO + " beUID: " + beUserid
                                        + " beConnStr: " + beConnectStr + " beds: " + ds
                                        + " userMap: " + userMap
                                        + " " + this);
                            ds.connect(dsNameO, beUserid, beUIDpw, beConnectStr);

                            if (_loggerDebug)
                                _logger.debug("DKDatastoreFed::retrieveObjects - After BE connect() "
                                        + " dsname: " + dsNameO
                                        + " beds: " + ds + " " + this);
                        } catch (DKLogonFailure lfe) {
                            // Only a datastore allocated in this call is destroyed. Pooled ones
                            // are left alone.
                            if (allocated != 0) {
                                ds.destroy();
                                ds = null;
                            } // on error destroy datastore

                            String msg = lfe.getMessage();
                            if (msg.indexOf("[SERVER=") < 0)
                                msg = msg + "[SERVER=" + dsNameO + ":USERID=" + beUserid + "]";

                            throw new DKLogonFailure(msg, lfe.getErrorId(), dsNameO, lfe.errorCode(), dsNameO, beUserid);
                        } catch (Exception e2) {
                            if (allocated != 0) {
                                ds.destroy();
                                ds = null;
                            } // on error destroy datastore
                            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e2));
                            throw e2;
                        }
                    }

                    // Newly allocated, so register its mappings and put it into the connection pool
                    if (allocated != 0) {
                        _registerAllMappingsForServer(ds);

                        // Populate connection "pool"
                        boolStr = dsTypeName + dsNameO;
                        putDSToFreePool(_dsConnection, boolStr, ds);
                    }
                }  // END Not Fed Folder
            }  // END DS lookup

            if ((addToColl == true) && (ds != null)) {
                // Any RM objects
                if (count == 0) {
                    count++;
                    collArray[count - 1] = new DKSequentialCollection();
                    collArray[count - 1].addElement(ddobase);
                    dsArray[count - 1] = ds;
                    continue;
                } else {
                    boolean isElementAdded = false;
                    // Count > 0
                    for (int x = 0; !isElementAdded && x < count; x++) {
                        if (ds == dsArray[x]) {
                            isElementAdded = true;
                            collArray[x].addElement(ddobase);
                        } // if
                    } // for

                    if (!isElementAdded) {
                        // Not found should create a new one to the end.
                        count++;
                        collArray[count - 1] = new DKSequentialCollection();
                        collArray[count - 1].addElement(ddobase);
                        dsArray[count - 1] = ds;
                    } // if
                } // if count
            } // if addToColl == true
        } // while next DDO

        // Here has all requests to  RM
        for (int x = 0; x < count; x++) {
            // Each backend receives all its objects in one call with the caller's options.
            dsArray[x].retrieveObjects(collArray[x], retrieveOptions);
            collArray[x] = null;
            dsArray[x] = null;
        }

        if (_loggerEntryExit)
            _logger.trace_entry_exit(
                    "Exit DKDatastoreFed::retrieveObjects(dkCollection,int) " + this);

    }

    /**
     * Retrieves a list of data object's data from the backend datastore
     * corresponding to the objects ids in the collection.
     *
     * @param collection        the objects to be retrieved.
     * @param pairs             the necessary parameters to facilitate the
     *                          retrieval operation.
     *
     * @exception               DKException
     * @exception               Exception
     */
    public void retrieveObjects(dkCollection collection, DKNVPair pairs[])
        throws DKException, Exception {
        if (_loggerEntryExit)
            _logger.trace_entry_exit("Entry DKDatastoreFed::retrieveObjects(dkCollection,DKNVPair) " + this);
        if (collection == null)
            throw new DKUsageError(DKMessage.getMessage(303), 303);
        int numGroup = 0;
        int collSize = collection.cardinality();
        // At most one group per object, so collSize is an upper bound on numGroup.
        dkCollection collArray[] = new dkCollection[collSize];
        dkDatastore beDSArray[] = new dkDatastore[collSize];
        dkIterator collIter = null;
        DKPid dkPid1 = null;
        String beType = null;
        dkDataObject dObj = null;
        DKDDO dkddo = null;
        short proflag;
        DKUserMapDataFed userMap = null;
        String beServerName = "";
//              Iterate through the collection of objects to retrieve and gather them
//              into groups by backend datastore, one collection per group.
        collIter = collection.createIterator();
        String beName = "";
        int foundIt = 0;
        int addToGroup = 1;
        while (collIter.more()) {
            addToGroup = 1;
            dObj = (dkDataObject) (collIter.next());
            DKDDOBase ddob = (DKDDOBase) dObj;
            proflag = dObj.protocol();
            dkDatastore beDS = null;
            // Protocol 5 marks a DDO, 13 a resource, and 1 a plain DDOBase. Any other protocol is
            // rejected with message 386 followed by the protocol value.
            if (proflag == 5 && dObj instanceof DKDDO) {
                dkddo = (DKDDO) (dObj);
                beDS = dkddo.getDatastore();
                if (beDS != null)
                    beType = beDS.datastoreType();
                // A missing or federated datastore on the object is cleared, so the object is
                // resolved from its pid.
                if (beDS == null || beType == "Fed") {
                    dkddo.setDatastore(null);
                }
            }
            else if (proflag == 13 && dObj instanceof dkResource) {
                dkddo = (DKDDO) (dObj);
                beDS = dkddo.getDatastore();
                if (beDS != null)
                    beType = beDS.datastoreType();
                if (beDS == null || beType == "Fed") {
                    dkddo.setDatastore(null);
                }
            }
            else if (proflag == 1 && dObj instanceof DKDDOBase) { // plain DKDDOBase objects need no DDO handling
            }
            else {
                throw new DKUsageError(DKMessage.getMessage(386) + ": " + proflag, 386);
            }
            dkPid1 = ddob.getPidObject();
            beType = dkPid1.getDatastoreType();
            beName = dkPid1.getDatastoreName();
            beServerName = dkPid1.getObjectType();
            // A federated pid always goes through the federated path, even when the object still
            // carries a datastore.
            if (beType.equalsIgnoreCase("Fed")) {
                beDS = null;
            }
            if (beDS == null) {
                // A pid needs a datastore name (message 474) and an object type (message 389)
                // before the server can be resolved.
                if (beName.equals("")) {
                    throw new DKUsageError(DKMessage.getMessage(474), 474);
                }
                else if (beServerName.equals("")) {
                    throw new DKUsageError(DKMessage.getMessage(389), 389);
                }
                else if (beType.equalsIgnoreCase("Fed")) {
                    // Folders of the federated datastore are handled by the folder extension. The
                    // DDO is pointed at this datastore before the call.
                    PFolderMgmtFed fMgmtExt = (PFolderMgmtFed) (getExtension("PFolderMgmtFed"));
                    dkddo.setDatastore(this);
                    fMgmtExt.retrieveFolder(dkddo);
                    addToGroup = 0;
                }
                else {
                    dkSchemaMapping schemaMap = null;
                    // The object type of a pid holds three parts separated by ';'. StringTokenizer
                    // skips empty parts, so "A;B;C" gives te=A, tn=B, tf=C, while "A;;C" gives
                    // te=A, tn=C, tf="" and fails with message 400.
                    StringTokenizer tokenizer = new StringTokenizer(beServerName, String.valueOf(';'));
                    String te = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : "";
                    String tn = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : "";
                    String tf = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : "";
                    if (te.equals("") || tn.equals("") || tf.equals("")) {
                        throw new DKUsageError(DKMessage.getMessage(400) + beServerName, 400);
                    }
                    // The middle part must name the same server as the pid's datastore name, or
                    // message 388 reports both names.
                    if (!beName.equals(tn)) {
                        throw new DKUsageError(DKMessage.getMessage(388) + ":" + beName + "<->" + tn, 388);
                    }
                    // _beSMap is static and shared by all instances. It is keyed by server name,
                    // and each value is keyed by the full object-type string. A mapping retrieved
                    // for an existing entry is added to that shared table in place.
                    Hashtable schemaItems = (Hashtable) (_beSMap.get(beName));

                    boolean doHaveSchemaCache = true;
                    if (schemaItems == null) {
                        schemaItems = new Hashtable();
                        doHaveSchemaCache = false;
                    }
                    else {
                        schemaMap = (dkSchemaMapping) (schemaItems.get(beServerName));
                    }
                    if (schemaMap == null) {
                        schemaMap = new DKSchemaMappingFed(this);
                        schemaMap.setMappedEntityName(te);
                        schemaMap.setServerName(tn);
                        schemaMap.setEntityName(tf);
                        schemaMap.retrieve();
                        schemaItems.put(beServerName, schemaMap);
                    }
                    // A new per-server table is published only when caching is on and no entry
                    // existed before. Otherwise the mapping is used for this object alone and
                    // retrieved again next time.
                    if (isCached() && doHaveSchemaCache == false)
                        synchronized (_beSMap) {
                        _beSMap.put(beName, schemaItems);
                    }

                    // gotDSFromFreePool is set only when the datastore was newly allocated here.
                    // Only such a datastore is destroyed when connecting fails, and only such a
                    // datastore is stored in the pool after connecting succeeds.
                    boolean gotDSFromFreePool = false;
                    if (beType.equals("")) {
                        // An empty type in the pid is resolved from the server name.
                        beType = _lookUpServerType(beName);
                    }
                    // An already connected datastore for this server is reused before a new one is
                    // allocated.
                    beDS = datastoreByServerName(beType, beName);
                    if (beDS == null) {
                        beDS = _allocateDatastore(beType, beName);
                        gotDSFromFreePool = true;
                    }
                    // The schema mapping is registered before connecting, on both reused and new
                    // datastores.
                    beDS.registerMapping(new DKNVPair("SCHEMA", schemaMap));
                    if (!beDS.isConnected()) {
                        String beUserId = "";
                        String beConnStr = "";
                        try {
                            // The federated user and password are used unless a user mapping
                            // exists for this server.
                            beUserId = _user_name;
                            String beUserPasswd = _memorizedPw;

                            userMap = _getNativeUserData(beName);
                            if (userMap != null) {
                                beUserId = userMap.getMapUserName();
                                beUserPasswd = userMap.getMapPassword();
                            }

                            // Don't send a null pointer if there is no conn string.
                            beConnStr = _lookUpConnectString(beName);
                            // A missing connect string is passed as an empty string.
                            if(beConnStr == null)
                              beConnStr = "";

                            if (_loggerDebug)
                                _logger.debug("DKDatastoreFed::retrieveObjects - Before BE connect()  dsname: " + beName + " beUID: " + beUserId + " beConnStr: " + beConnStr + " beds: " + beDS + " userMap: " + userMap + " " + this);
                            beDS.connect(beName, beUserId, beUserPasswd, beConnStr);
                            if (_loggerDebug)
                                _logger.debug("DKDatastoreFed::retrieveObjects - After BE connect()  dsname: " + beName + " beds: " + beDS + " " + this);
                        }
                        catch (DKLogonFailure dkLogonFailure) {
                            // A datastore allocated for this call is destroyed before rethrowing,
                            // so a failed connection never reaches the pool.
                            if (gotDSFromFreePool) {
                                beDS.destroy();
                                beDS = null;
                            }
                            String errorMsg = dkLogonFailure.getMessage();
                            // The server and user tag is appended only once. An error passed up
                            // from a nested federated call keeps its first tag.
                            if (errorMsg.indexOf("[SERVER=") < 0) {
                                errorMsg += ( ((("[SERVER=" + beName) + ":USERID=") + beUserId) + "]");
                            }
                            throw new DKLogonFailure(errorMsg, dkLogonFailure.getErrorId(), beName, dkLogonFailure.errorCode(), beName, beUserId);
                        }
                        catch (Exception e) {
                            if (gotDSFromFreePool) {
                                beDS.destroy();
                                beDS = null;
                            }
                            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
                            throw e;
                        }
                    }
                    if (gotDSFromFreePool) {
                        _registerAllMappingsForServer(beDS);
                        // The pool key joins type and name, so type T and server S give key "TS".
                        putDSToFreePool(_dsConnection, (beType + beName), beDS);
                    }
                }
            }
            // foundIt is reset for every object.
            foundIt = 0;
            // Objects are grouped by datastore identity, so each backend gets one retrieveObjects
            // call for all of its objects. Federated folders (addToGroup 0) are already retrieved
            // and are left out.
            if (addToGroup == 1 && beDS != null) {
                if (numGroup == 0) {
                    numGroup++;
                    collArray[ (numGroup - 1)] = new DKSequentialCollection();
                    collArray[ (numGroup - 1)].addElement(dObj);
                    beDSArray[ (numGroup - 1)] = beDS;
                }
                else {
                    // The scan stops at the first group with the same datastore instance, compared
                    // by reference.
                    for (int i = 0; foundIt == 0 && i < numGroup; i++) {
                        if (beDS == beDSArray[i]) {
                            foundIt = 1;
                            collArray[i].addElement(dObj);
                        }
                    }
                    if (foundIt == 0) {
                        numGroup++;
                        collArray[ (numGroup - 1)] = new DKSequentialCollection();
                        collArray[ (numGroup - 1)].addElement(dObj);
                        beDSArray[ (numGroup - 1)] = beDS;
                    }
                }
            }
        }
        // Each group is sent to its backend once. Slots are cleared as they are sent.
        for (int ijk = 0; ijk < numGroup; ijk++) {
            beDSArray[ijk].retrieveObjects(collArray[ijk], pairs);
            collArray[ijk] = null;
            beDSArray[ijk] = null;
        }
        collIter = null;
        collArray = null;
        beDSArray = null;
        if (_loggerEntryExit)
            _logger.trace_entry_exit("Exit DKDatastoreFed::retrieveObjects(dkCollection,DKNVPair) " + this);
    }

    /**
     * Update a data object's data in the backend datastore with the specified
     * data object.
     *
     * @param dataObject        the object to be updated.
     *
     * @exception               DKException
     * @exception               Exception
     */
    public void updateObject(dkDataObject dataObject)
        throws DKException,
        RemoteException,
        Exception {
        if (_loggerEntryExit)
            _logger.trace_entry_exit("Entry DKDatastoreFed::updateObject(dkDataObject) " + this);
        if (dataObject == null) {
            throw new DKUsageError(DKMessage.getMessage(385), 385);
        }
        boolean theDkddo = true;
        DKDDO dkddo = null;
        dkDatastore beDS = null;
        DKPid dkPid1 = null;
        String beType = null;
        String beDS0 = "";
        DKUserMapDataFed userMap = null;
        String beServerName = "";
        short proflag0 = dataObject.protocol();

        if (proflag0 == 5 && dataObject instanceof DKDDO) {
            dkddo = (DKDDO) (dataObject);
            beDS = dkddo.getDatastore();
            beType = "";
            if (beDS != null) {
                beType = beDS.datastoreType();
            }
            // A DDO bound to a backend datastore updates itself and returns early. Only objects
            // with no datastore, or a federated one, are routed here.
            if (beDS == null || beType == "Fed") {
                dkddo.setDatastore(null);
            }
            else {
                dkddo.update();
                if (_loggerEntryExit)
                    _logger.trace_entry_exit("Exit DKDatastoreFed::updateObject(dkDataObject) " + this);
                return;
            }
        }
        else if (proflag0 == 1 && dataObject instanceof DKDDOBase) { // plain DKDDOBase objects need no DDO handling
            // A plain DDOBase has no datastore to set afterwards, so the final setDatastore step
            // is skipped for it.
            theDkddo = false;
        }
        else if (proflag0 == 13 && dataObject instanceof dkResource) {
            dkddo = (DKDDO) (dataObject);
            beDS = dkddo.getDatastore();
            beType = "";
            if (beDS != null) {
                beType = beDS.datastoreType();
            }
            if (beDS == null || beType == "Fed") {
                dkddo.setDatastore(null);
            }
            else {
                dkddo.update();
                if (_loggerEntryExit)
                    _logger.trace_entry_exit("Exit DKDatastoreFed::updateObject(dkDataObject) " + this);
                return;
            }
        }
        else {
            throw new DKUsageError(DKMessage.getMessage(386) + ": " + proflag0, 386);
        }

        DKDDOBase ddob = (DKDDOBase) dataObject;
        dkPid1 = ddob.getPidObject();
        beType = dkPid1.getDatastoreType();
        beDS0 = dkPid1.getDatastoreName();
        beServerName = dkPid1.getObjectType();
        if (beDS0.equals("")) {
            throw new DKUsageError(DKMessage.getMessage(474), 474);
        }
        else if (beServerName.equals("")) {
            throw new DKUsageError(DKMessage.getMessage(389), 389);
        }
        else if (beType.equalsIgnoreCase("Fed")) {
            PFolderMgmtFed fMgmtExt = (PFolderMgmtFed) (getExtension("PFolderMgmtFed"));
            dkddo.setDatastore(this);
            fMgmtExt.updateFolder(dkddo);
            if (_loggerEntryExit)
                _logger.trace_entry_exit("Exit DKDatastoreFed::updateObject(dkDataObject) " + this);
            return;
        }
        dkSchemaMapping schemaMap = null;
        StringTokenizer tokenizer = new StringTokenizer(beServerName, String.valueOf(';'));
        String te = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : "";
        String tn = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : "";
        String tf = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : "";
        if (te.equals("") || tn.equals("") || tf.equals("")) {
            throw new DKUsageError(DKMessage.getMessage(400) + beServerName, 400);
        }
        else {
            if (!beDS0.equals(tn)) {
                throw new DKUsageError(DKMessage.getMessage(388) + ":" + beDS0 + "<->" + tn, 388);
            }
            else {
                // The same schema cache rules apply as in retrieveObjects: the shared table is
                // keyed by server name and then by the full object-type string.
                Hashtable schemaItems = (Hashtable) (_beSMap.get(beDS0));

                boolean doHaveSchemaCache = true;
                if (schemaItems == null) {
                    schemaItems = new Hashtable();
                    doHaveSchemaCache = false;
                }
                else {
                    schemaMap = (dkSchemaMapping) (schemaItems.get(beServerName));
                }
                if (schemaMap == null) {
                    schemaMap = new DKSchemaMappingFed(this);
                    schemaMap.setMappedEntityName(te);
                    schemaMap.setServerName(tn);
                    schemaMap.setEntityName(tf);
                    schemaMap.retrieve();
                    schemaItems.put(beServerName, schemaMap);
                }
                if (isCached() && doHaveSchemaCache == false) {
                    synchronized (_beSMap) {
                        _beSMap.put(beDS0, schemaItems);
                    }
                }
            }
        }
        boolean gotDSFromFreePool = false;
        if (beType.equals("")) {
            beType = _lookUpServerType(beDS0);
        }
        beDS = datastoreByServerName(beType, beDS0);
        if (beDS == null) {
            beDS = _allocateDatastore(beType, beDS0);
            gotDSFromFreePool = true;
        }
        beDS.registerMapping(new DKNVPair("SCHEMA", schemaMap));
        if (!beDS.isConnected()) {
            String beUserId = "";
            String beConnStr = "";
            try {
                beUserId = this._user_name;
                String beUserPasswd = this._memorizedPw;

                userMap = this._getNativeUserData(beDS0);
                if (userMap != null) {
                    beUserId = userMap.getMapUserName();
                    beUserPasswd = userMap.getMapPassword();
                }

                // Don't send a null pointer if there is no conn string.
                beConnStr = _lookUpConnectString(beDS0);
                if(beConnStr == null)
                  beConnStr = "";

                if (_loggerDebug)
                    _logger.debug("DKDatastoreFed::updateObject - Before BE connect()  dsname: " + beDS0 + " beUID: " + beUserId + " beConnStr: " + beConnStr + " beds: " + beDS + " userMap: " + userMap + " " + this);
                beDS.connect(beDS0, beUserId, beUserPasswd, beConnStr);
                if (_loggerDebug)
                    _logger.debug("DKDatastoreFed::updateObject - After BE connect()  dsname: " + beDS0 + " beds: " + beDS + " " + this);
            }
            catch (DKLogonFailure dkLogonFailure) {
                // Only a datastore newly allocated here is destroyed on failure. A reused one
                // stays in the pool.
                if (gotDSFromFreePool) {
                    beDS.destroy();
                    beDS = null;
                }
                String errorMsg = dkLogonFailure.getMessage();
                if (errorMsg.indexOf("[SERVER=") < 0) {
                    errorMsg += ( ((("[SERVER=" + beDS0) + ":USERID=") + beUserId) + "]");
                }
                throw new DKLogonFailure(errorMsg, dkLogonFailure.getErrorId(), beDS0, dkLogonFailure.errorCode(), beDS0, beUserId);
            }
            catch (Exception e) {
                if (gotDSFromFreePool) {
                    beDS.destroy();
                    beDS = null;
                }
                throw e;
            }
        }
        // A new datastore is pooled only after it has connected, and after all mappings for its
        // server are registered.
        if (gotDSFromFreePool) {
            _registerAllMappingsForServer(beDS);
            putDSToFreePool(_dsConnection, (beType + beDS0), beDS);
        }
        // The backend performs the update using the pid-based object.
        beDS.updateObject(ddob);
        if (theDkddo == true) {
            // Afterwards the DDO is bound to the backend datastore, so later updates on it go
            // straight to that backend.
            dkddo.setDatastore(beDS);
        }
        if (_loggerEntryExit)
            _logger.trace_entry_exit("Exit DKDatastoreFed::updateObject(dkDataObject) " + this);
    }
    static {
        _logger = DKLogAccessor.getInstance();
    }

   /**
     * Updates an object of type <code>DKDDO</code>, <code>DKDDOBase</code>,
     * or <code>dkResource</code>.
     * <p>
     * If the input object is of type <code>DKDDO</code> or
     * <code>dkResource</code>, and its datastore is assigned and is not a
     * federated datastore, the update is processed by the object itself.
     * Otherwise this datastore (a <code>DKDatastoreFed</code> object)
     * directs the request to the backend datastore indicated by the
     * object's pid and the schema mapping. Objects whose pid names the
     * federated datastore type are updated as federated folders.
     * <p>
     * If required elements of the mapping are missing, or the server name of
     * the mapping does not match the datastore name of the pid, a
     * <code>DKUsageError</code> exception is thrown.
     * 
     * @param dataObject Object being updated using the current attribute
     * settings. The object can be of class <code>DKDDO</code>,
     * <code>DKDDOBase</code>, or <code>dkResource</code>.
     * @param options Options passed on to the update operation.
     * @exception DKException for all the Content Manager-specific errors.
     * @exception RemoteException may be thrown if a Java Remote Procedure Call
     * (RPC) error occurs during the distributed operation.
     * @exception Exception for all other errors.
     * @see com.ibm.mm.sdk.client.DKDatastoreFed#add(dkDataObject)
     */
    public void updateObject(dkDataObject dataObject, int options) 
           throws DKException, RemoteException, Exception
    {
        if (_loggerEntryExit)
          _logger.trace_entry_exit("Entry DKDatastoreFed::updateObject(dkDataObject,int) "+this);

        if (dataObject == null)
            throw new DKUsageError(DKMessage.getMessage(385),385);

        boolean handlingDDO = false;
        DKDDOBase ddOBase = null;
        DKDDO ddObject = null;
        // The protocol value together with the runtime class picks the path. Any other combination
        // is rejected with message 386, which includes the protocol value.
        short nVerb = dataObject.protocol();
        if (nVerb == 5 && dataObject instanceof DKDDO) {
            ddObject = (DKDDO) dataObject;
            dkDatastore dsTemp = ddObject.getDatastore();
            String dsType = "";
            if (dsTemp != null)
                dsType = dsTemp.datastoreType();
            // When the object has a datastore that does not take this branch, the object updates
            // itself and the method returns. Otherwise its datastore is cleared here and set to
            // the backend datastore only after the backend update succeeds, so if that update
            // throws it stays null.
            if ((dsTemp == null) || (dsType == "Fed")) {
                handlingDDO = true;
                ddObject.setDatastore(null);
            }
            else {
                ddObject.update(options);
                if (_loggerEntryExit)
                  _logger.trace_entry_exit("Exit DKDatastoreFed::updateObject(dkDataObject,int) "+this);
                return;
            }
        }
        else if (nVerb == 1 && dataObject instanceof DKDDOBase) {
            ddOBase = (DKDDOBase) dataObject;
        }
        else if (nVerb == 13 && dataObject instanceof dkResource) {
            ddObject = (DKDDO) dataObject;
            dkDatastore dsTemp = ddObject.getDatastore();
            String dsType = "";
            if (dsTemp != null)
                dsType = dsTemp.datastoreType();
            if ((dsTemp == null) || (dsType == "Fed")) {
                handlingDDO = true;
                ddObject.setDatastore(null);
            }
            else {
                ddObject.update(options);
                if (_loggerEntryExit)
                  _logger.trace_entry_exit("Exit DKDatastoreFed::updateObject(dkDataObject,int) "+this);
                return;
            }
        }
        else
          throw new DKUsageError(DKMessage.getMessage(386)+": "+nVerb,386);

        // The DKDDO and dkResource paths reach this point with ddOBase unset, so the object itself
        // is used as the base.
        if (ddOBase == null)
            ddOBase = (DKDDOBase) dataObject;

        DKPid ddoBasePid = null;
        ddoBasePid = ddOBase.getPidObject();
        // The backend type may be empty and is resolved later from the server name. An empty
        // server name fails with 474 and an empty object type with 389.
        String beTypeStr = ddoBasePid.getDatastoreType();
        String dsnameStr = ddoBasePid.getDatastoreName();
        String librefStr = ddoBasePid.getObjectType();
        if (dsnameStr.equals(""))
            throw new DKUsageError(DKMessage.getMessage(474),474);
        if (librefStr.equals(""))
            throw new DKUsageError(DKMessage.getMessage(389),389);

		// The type is compared ignoring case. This branch returns before any schema mapping or
		// backend connection is looked up.
		if (beTypeStr.equalsIgnoreCase("Fed")){
			// Federated folders are updated through the folder management extension
			PFolderMgmtFed pf = (PFolderMgmtFed)getExtension("PFolderMgmtFed");
			ddObject.setDatastore(this);
			pf.updateFolder(ddObject);
			if (_loggerEntryExit)
			  _logger.trace_entry_exit("Exit DKDatastoreFed::updateObject(dkDataObject,int) "+this);
			return;
		}

        dkSchemaMapping beSchema = null;

        // The object type must have the form "entityName;serverName;entityType". For "A;S1;T" the
        // three values are A, S1 and T. StringTokenizer skips empty tokens, so "A;;T" yields
        // server name T and an empty entity type, which fails with 400. Tokens after the third are
        // ignored here but remain part of the cache key.
        StringTokenizer  st = new StringTokenizer(librefStr, String.valueOf(';'));
        String mapEntityName = "";
        if (st.hasMoreTokens()) {
            mapEntityName = st.nextToken();
        }
        String mapServerName = "";
        if (st.hasMoreTokens()) {
            mapServerName = st.nextToken();
        }
        String mapEntityType = "";
        if (st.hasMoreTokens()) {
            mapEntityType = st.nextToken();
        }

        if ((mapEntityName.equals("")) || (mapServerName.equals("")) || (mapEntityType.equals("")))
            throw new DKUsageError(DKMessage.getMessage(400)+librefStr,400);

        // The server named in the mapping must equal the pid's datastore name exactly, including
        // case; otherwise 388 is raised showing both names.
        if (!dsnameStr.equals(mapServerName))
            throw new DKUsageError(DKMessage.getMessage(388)+":"+dsnameStr+"<->"+mapServerName,388);

        // A newly built inner table is published to the shared cache only when isCached() is true.
        // Otherwise it lives only for this call, and the mapping is retrieved again on the next
        // update for this server.
        boolean existingBeS = true;
        Hashtable myBeS = (Hashtable) _beSMap.get(dsnameStr);
        if (myBeS == null) {
            myBeS = new Hashtable();
            existingBeS = false;
        }

        if (!myBeS.isEmpty()) {
            beSchema = (dkSchemaMapping) myBeS.get(librefStr);
        }

        if (beSchema == null) {

            beSchema = new DKSchemaMappingFed(this);
            beSchema.setMappedEntityName(mapEntityName);
            beSchema.setServerName(mapServerName);
            beSchema.setEntityName(mapEntityType);
            beSchema.retrieve();

            myBeS.put(librefStr,beSchema);
        }

        if ((isCached()) && (existingBeS == false))
            synchronized(_beSMap) {
                _beSMap.put(dsnameStr,myBeS);
            }

        //
        //  Check to see if we already have an active connection to the
        //  backend server.
        //
        boolean newBEds = false;

        // An empty pid type is resolved from the server name first, because both the connection
        // lookup and the pool key depend on the type.
        if (beTypeStr.equals(""))
            beTypeStr = _lookUpServerType(dsnameStr);
        dkDatastore beds = datastoreByServerName(beTypeStr, dsnameStr);

        if (beds == null) {

            //  We don't have an existing connection to this server.
            //
            //  Create an instance of this backend datastore type
            //  and cache it.
            //
            beds = _allocateDatastore(beTypeStr,dsnameStr);
            newBEds = true;
        }

        // register the schema mapping with the backend datastore
        beds.registerMapping(new DKNVPair("SCHEMA", beSchema));

        // The schema mapping above is registered on every call, for new and reused backends alike,
        // before any connect.
        if (beds.isConnected() == false) {
           //  We have not connected to this backend datastore yet.
           //
           //  Get the user id and password for this backend connection.
           //  Unless a user mapping exists, use the user id and password
           //  from the current federated connection.
           String beUID = "";
           // Credentials default to the federated user name and the remembered password. A user
           // mapping for this server replaces both. A null connect string is passed on as empty.
           String beConnStr = "";
           DKUserMapDataFed beUserMap = null;
           try {
              beUID =_user_name;
              String bePw = _memorizedPw;
			  beUserMap = _getNativeUserData(dsnameStr);

              if (beUserMap != null) {
                 beUID = beUserMap.getMapUserName();
                 bePw = beUserMap.getMapPassword();
			  }
              beConnStr = _lookUpConnectString(dsnameStr);

              if (beConnStr == null)
                 beConnStr = "";

			  if (_loggerDebug)
				_logger.debug("DKDatastoreFed::updateObject - Before BE connect()  dsname: "+dsnameStr+" beUID: "+beUID+" beConnStr: "+beConnStr+" beds: "+beds+" userMap: "+beUserMap+" "+this);

              beds.connect(dsnameStr,beUID,bePw,beConnStr);

			  if (_loggerDebug)
				_logger.debug("DKDatastoreFed::updateObject - After BE connect()  dsname: "+dsnameStr+" beds: "+beds+" "+this);

            }
			catch (DKLogonFailure  ex) {
           	// Only a datastore allocated in this call is destroyed; a reused one is left as it
           	// was. The failure is rethrown with the server and user id appended, for example
           	// "...[SERVER=S1:USERID=u1]", unless the message already carries a server tag.
           	if (newBEds == true) {
                 // If connect fails, free the newly allocated datastore.
				 beds.destroy();
				 beds = null;
              }
			  String msg = ex.getMessage();
			  if (msg.indexOf("[SERVER=") < 0){
				  msg = msg+"[SERVER="+dsnameStr+":USERID="+beUID+"]";
			  }
			  ex = new DKLogonFailure(msg,ex.getErrorId(),dsnameStr,ex.errorCode(),dsnameStr,beUID);
			  throw ex;
           }
           catch (Exception e) {
           	if (newBEds == true) {
                 // If connect fails, free the newly allocated datastore.
                 try {
                     // If destroy() itself throws, that exception propagates in place of the
                     // original connect failure.
                     beds.destroy();
                 }
                 finally {
                    beds = null;
                 }
           	}
			throw e;
           }
        }

        // If it is a new backend datastore, save it in _dsConnection for later use.
        if (newBEds == true) {
			// Reached only when connect did not throw, so a datastore destroyed above is never
			// pooled. The pool key is the type followed directly by the server name with no
			// separator, so type "T" and server "S1" give "TS1".
			_registerAllMappingsForServer(beds);

            //  If we allocated this connection, then we need to
            //  cache the connection information for later use.

            String cacheKey = beTypeStr + dsnameStr;
            putDSToFreePool(_dsConnection, cacheKey, beds);
        }
        // On the DKDDO and dkResource paths, ddOBase and ddObject are the same object.
        beds.updateObject(ddOBase, options);
        if (handlingDDO == true)
            ddObject.setDatastore(beds);
		if (_loggerEntryExit)
		  _logger.trace_entry_exit("Exit DKDatastoreFed::updateObject(dkDataObject,int) "+this);

    }

   /**
     * Updates an object of type <code>DKDDO</code>, <code>DKDDOBase</code>,
     * or <code>dkResource</code>.
     * <p>
     * If the input object is of type <code>DKDDO</code> or
     * <code>dkResource</code>, and its datastore is assigned and is not a
     * federated datastore, the update is processed by the object itself.
     * Otherwise this datastore (a <code>DKDatastoreFed</code> object)
     * directs the request to the backend datastore indicated by the
     * object's pid and the schema mapping. Objects whose pid names the
     * federated datastore type are updated as federated folders.
     * <p>
     * If required elements of the mapping are missing, or the server name of
     * the mapping does not match the datastore name of the pid, a
     * <code>DKUsageError</code> exception is thrown.
     * 
     * @param dataObject Object being updated using the current attribute
     * settings. The object can be of class <code>DKDDO</code>,
     * <code>DKDDOBase</code>, or <code>dkResource</code>.
     * @param parms an array of name-value pairs passed on to the update
     * operation.
     * @exception DKException for all the Content Manager-specific errors.
     * @exception RemoteException may be thrown if a Java Remote Procedure Call
     * (RPC) error occurs during the distributed operation.
     * @exception Exception for all other errors.
     * @see com.ibm.mm.sdk.client.DKDatastoreFed#add(dkDataObject)
     */
    public void updateObject(dkDataObject dataObject, DKNVPair[] parms) 
           throws DKException, RemoteException, Exception
    {
        // Same routing, checks and caching as updateObject(dkDataObject,int). The only difference
        // is that the name-value pairs are passed to the self-update and to the backend update
        // instead of the integer options.
        if (_loggerEntryExit)
          _logger.trace_entry_exit("Entry DKDatastoreFed::updateObject(dkDataObject,DKNVPair) "+this);

        if (dataObject == null) {
                throw new DKUsageError(DKMessage.getMessage(385), 385);
        }

        boolean handlingDDO = false;
        DKDDOBase ddOBase = null;
        DKDDO ddObject = null;

        short nVerb = dataObject.protocol();

        if (nVerb == 5 && dataObject instanceof DKDDO) {
            ddObject = (DKDDO) dataObject;
            dkDatastore dsTemp = ddObject.getDatastore();
            String dsType = "";
            if (dsTemp != null)
                dsType = dsTemp.datastoreType();
            // As in the int variant, an object reset here regains a datastore only after the
            // backend update succeeds.
            if ((dsTemp == null) || (dsType == "Fed")) {
                handlingDDO = true;
                ddObject.setDatastore(null);
            }
            else {
                ddObject.update(parms);
                if (_loggerEntryExit)
                  _logger.trace_entry_exit("Exit DKDatastoreFed::updateObject(dkDataObject,DKNVPair) "+this);
                return;
            }
        }
        else if (nVerb == 1 && dataObject instanceof DKDDOBase) {
            ddOBase = (DKDDOBase) dataObject;
        }
        else if (nVerb == 13 && dataObject instanceof dkResource) {
            ddObject = (DKDDO) dataObject;
            dkDatastore dsTemp = ddObject.getDatastore();
            String dsType = "";
            if (dsTemp != null)
                dsType = dsTemp.datastoreType();
            if ((dsTemp == null) || (dsType == "Fed")) {
                handlingDDO = true;
                ddObject.setDatastore(null);
            }
            else {
                ddObject.update(parms);
                if (_loggerEntryExit)
                  _logger.trace_entry_exit("Exit DKDatastoreFed::updateObject(dkDataObject,DKNVPair) "+this);
                return;
            }
        }
        else
            throw new DKUsageError(DKMessage.getMessage(386)+": "+nVerb, 386);

        if (ddOBase == null) {
            ddOBase = (DKDDOBase) dataObject;
        }

        DKPid ddoBasePid = null;
        ddoBasePid = ddOBase.getPidObject();
        String beTypeStr = ddoBasePid.getDatastoreType(); 
        String dsnameStr = ddoBasePid.getDatastoreName();
        String librefStr = ddoBasePid.getObjectType();

        if (dsnameStr.equals(""))
            throw new DKUsageError(DKMessage.getMessage(474), 474);

        if (librefStr.equals(""))
            throw new DKUsageError(DKMessage.getMessage(389), 389);

		if (beTypeStr.equalsIgnoreCase("Fed")){
			// Federated folders are updated through the folder management extension
			PFolderMgmtFed pf = (PFolderMgmtFed)getExtension("PFolderMgmtFed");
			ddObject.setDatastore(this);
			pf.updateFolder(ddObject);
			if (_loggerEntryExit)
			  _logger.trace_entry_exit("Exit DKDatastoreFed::updateObject(dkDataObject,DKNVPair) "+this);
			return;
		}

        dkSchemaMapping beSchema = null;

        // Same three-token "entityName;serverName;entityType" parse; empty tokens are skipped, so
        // a missing middle part shifts the later tokens forward.
        StringTokenizer  st = new StringTokenizer(librefStr, String.valueOf(';'));
        String mapEntityName = "";
        if (st.hasMoreTokens()) {
            mapEntityName = st.nextToken();
        }
        String mapServerName = "";
        if (st.hasMoreTokens()) {
            mapServerName = st.nextToken();
        }
        String mapEntityType = "";
        if (st.hasMoreTokens()) {
            mapEntityType = st.nextToken();
        }

        if ((mapEntityName.equals("")) || (mapServerName.equals("")) || (mapEntityType.equals("")))
            throw new DKUsageError(DKMessage.getMessage(400)+librefStr, 400);

        if (!dsnameStr.equals(mapServerName))
            throw new DKUsageError(DKMessage.getMessage(388)+":"+dsnameStr+"<->"+mapServerName, 388);

        boolean existingBeS = true;
        Hashtable myBeS = (Hashtable) _beSMap.get(dsnameStr);
        if (myBeS == null) {
            myBeS = new Hashtable();
            existingBeS = false;
        }

        if (!myBeS.isEmpty()) {
            beSchema = (dkSchemaMapping) myBeS.get(librefStr);
        }
    
        if (beSchema == null) {
    
            beSchema = new DKSchemaMappingFed(this);
            beSchema.setMappedEntityName(mapEntityName);
            beSchema.setServerName(mapServerName);
            beSchema.setEntityName(mapEntityType);
            beSchema.retrieve();

            myBeS.put(librefStr,beSchema);    
        }

        // The inner table reaches the shared cache only when caching is on and the server had no
        // entry yet.
        if ((isCached()) && (existingBeS == false))
            synchronized(_beSMap) {
                _beSMap.put(dsnameStr,myBeS);
            }

        //  Check to see if we already have an active connection to the
        //  backend server.
        boolean newBEds = false;
        
        if (beTypeStr.equals(""))
            beTypeStr = _lookUpServerType(dsnameStr);
        // The lookup uses the resolved type, so an empty pid type and its resolved type find the
        // same pooled datastore.
        dkDatastore beds = datastoreByServerName(beTypeStr, dsnameStr);

        if  (beds == null) {

            //  We don't have an existing connection to this server.
            //  Create a new backend datastore and cache it.
            beds = _allocateDatastore(beTypeStr,dsnameStr);
            newBEds = true;
        }

        // register the schema mapping with the backend datastore
        beds.registerMapping(new DKNVPair("SCHEMA", beSchema));

        if (beds.isConnected() == false) {

           //  We have not connected to this backend datastore yet.
           //  Get the user id and password for this backend connection.
           String beUID = "";
           String beConnStr = "";
           DKUserMapDataFed beUserMap = null;

           try {
              beUID =_user_name;
              String bePw = _memorizedPw;
			  beUserMap = _getNativeUserData(dsnameStr);

              if (beUserMap != null) {
                 beUID = beUserMap.getMapUserName();
                 bePw = beUserMap.getMapPassword();
			  }
              beConnStr = _lookUpConnectString(dsnameStr); 

			  if (beConnStr == null)
                 beConnStr = "";
           	
			  if (_loggerDebug)
				_logger.debug("DKDatastoreFed::updateObject - Before BE connect()  dsname: "+dsnameStr+" beUID: "+beUID+" beConnStr: "+beConnStr+" beds: "+beds+" userMap: "+beUserMap+" "+this);

			  beds.connect(dsnameStr,beUID,bePw,beConnStr);

			  if (_loggerDebug)
				_logger.debug("DKDatastoreFed::updateObject - After BE connect()  dsname: "+dsnameStr+" beds: "+beds+" "+this);

            }
            catch (DKLogonFailure  ex) {
				// Only a datastore created in this call is freed before rethrowing; a pooled one
				// stays in the pool.
				if (newBEds == true) {
                 // If connect fails, free the newly allocated datastore.
				 beds.destroy();
				 beds = null;
               }
			   String msg = ex.getMessage();
			   if (msg.indexOf("[SERVER=") < 0){
				  msg = msg+"[SERVER="+dsnameStr+":USERID="+beUID+"]";
			   }
			   ex = new DKLogonFailure(msg,ex.getErrorId(),dsnameStr,ex.errorCode(),dsnameStr,beUID);
               throw ex;
            }
            catch (Exception e) {
				if (newBEds == true) {
                 // If connect fails, free the newly allocated datastore.
                 try {
                     beds.destroy();
                 }
                 finally {
                    beds = null;
                 }
				}
				throw e;
            }
        }


        if (newBEds == true) {
			// register all mapping tables for this same backendid and server type
			_registerAllMappingsForServer(beds);

            //  If we allocated this connection, then we need to
            //  cache the connection information for later use.
            String cacheKey = beTypeStr+dsnameStr; 
            // Key is type plus server name with no separator, the same form as in the int variant.
            putDSToFreePool(_dsConnection, cacheKey, beds);
        }

        beds.updateObject(ddOBase, parms);
        if (handlingDDO == true)
            ddObject.setDatastore(beds);
        if (_loggerEntryExit)
          _logger.trace_entry_exit("Exit DKDatastoreFed::updateObject(dkDataObject,DKNVPair) "+this);

    }

    /**
     * Updates the objects of the collection, grouped by their backend datastore.
     */
    public void updateObjects(dkCollection pids_coll)
	throws DKException, Exception
    {
        // entry trace
        if (_loggerEntryExit)
        {
            _logger.trace_entry_exit("Entry DKDatastoreFed::updateObjects(dkCollection) " + this);
        }

        if (pids_coll == null)
        {
            throw new DKUsageError(DKMessage.getMessage(303), 303);
        }

        // Iterate thru the collection in order to drive the proper datastore:
        //  (~ sort collection by datastore)
        int caret = 0; // number of datastore groups
        int cardinality = pids_coll.cardinality();
        // Sized by cardinality because there can be at most one group per object. Only the first
        // caret slots are filled.
        dkCollection[] pidArray = new dkCollection[cardinality];
        dkDatastore[] datastoreArray = new dkDatastore[cardinality];
        DKDDO ddo = null;
        String ddoDsType = "";
        dkIterator pids_iter = pids_coll.createIterator();

        while (pids_iter.more())
        {
            boolean forwardToBackend = true;
            dkDataObject obj = (dkDataObject)pids_iter.next();
            DKDDOBase ddoBase = (DKDDOBase)obj;
            short protocol = obj.protocol();
            dkDatastore beDstore = null;
            // A protocol 5 DDO supplies its own datastore. If it has none, or the datastore is the
            // federated one, it is cleared so the pid below decides the backend.
            if (protocol == 5 && obj instanceof DKDDO)
            {
                ddo = (DKDDO)obj;
                beDstore = ddo.getDatastore();
                if (beDstore != null)
                {
                    ddoDsType = beDstore.datastoreType();
                }
                if (beDstore == null || ddoDsType == "Fed")
                {
                    ddo.setDatastore(null);
                }
            }
            else if (protocol != 1 || !(obj instanceof DKDDOBase))
            {
                if (protocol != 13 || !(obj instanceof dkResource))
                {
                    throw new DKUsageError(DKMessage.getMessage(386) + ": " + protocol, 386);
                }
                ddo = (DKDDO)obj;
                beDstore = ddo.getDatastore();
                if (beDstore != null)
                {
                    ddoDsType = beDstore.datastoreType();
                }
                if (beDstore == null || ddoDsType == "Fed")
                {
                    ddo.setDatastore(null);
                }
            }

            DKPid pid = ddoBase.getPidObject();
            String beType = pid.getDatastoreType();
            String beName = pid.getDatastoreName();
            String backEndId = pid.getObjectType();
            // A federated pid type overrides any datastore already on the object.
            if (beType.equalsIgnoreCase("Fed"))
            {
                beDstore = null;
            }

            if (beDstore == null)
            {
                // These checks apply only when the backend has to be resolved from the pid. An
                // object that already carries a backend datastore skips them.
                if (beName.equals(""))
                {
                    throw new DKUsageError(DKMessage.getMessage(474), 474);
                }
                if (backEndId.equals(""))
                {
                    throw new DKUsageError(DKMessage.getMessage(389), 389);
                }

                // Federated folders are updated right here in the first pass and never join a
                // group. They are already applied even if a later object in the collection fails.
                if (beType.equalsIgnoreCase("Fed"))
                {
                    // federated folder: handled by the folder extension
                    PFolderMgmtFed folderMgmt = (PFolderMgmtFed)getExtension("PFolderMgmtFed");
                    ddo.setDatastore(this);
                    folderMgmt.updateFolder(ddo);
                    forwardToBackend = false;
                }
                else
                {
                    dkSchemaMapping beSchemaMapObj = null;
                    // object type is "mappedEntity;server;entity"
                    StringTokenizer consolidatedNames = new StringTokenizer(backEndId, String.valueOf(';'));
                    String mappedEntityName = consolidatedNames.hasMoreTokens() ? consolidatedNames.nextToken() : "";
                    String beServerName = consolidatedNames.hasMoreTokens() ? consolidatedNames.nextToken() : "";
                    String beEntityName = consolidatedNames.hasMoreTokens() ? consolidatedNames.nextToken() : "";

                    if (mappedEntityName.equals("") || beServerName.equals("") || beEntityName.equals(""))
                    {
                        throw new DKUsageError(DKMessage.getMessage(400) + backEndId, 400);
                    }
                    // The server part of the object type must equal the pid's datastore name, or
                    // error 388 is thrown.
                    if (!beName.equals(beServerName))
                    {
                        //DKID has two DS names, it is inconsistent
                        throw new DKUsageError(DKMessage.getMessage(388) + ":" + beName + "<->" + beServerName, 388);
                    }

                    //check the cache
                    Hashtable ttBESmap = (Hashtable)_beSMap.get(beName);
                    // mapCached records whether the per-server table came from the shared cache. A
                    // fresh table is published only when isCached(). Otherwise it lives for this
                    // object alone, and the mapping is retrieved again next time.
                    boolean mapCached = true;
                    if (ttBESmap == null)
                    {
                        ttBESmap = new Hashtable();
                        mapCached = false;
                    }
                    if (!ttBESmap.isEmpty())
                    {
                        beSchemaMapObj = (dkSchemaMapping)ttBESmap.get(backEndId);
                    }

                    //no cache
                    if (beSchemaMapObj == null)
                    {
                        // retrieve() runs before put(), so a failing retrieve leaves no entry in
                        // the table.
                        beSchemaMapObj = new DKSchemaMappingFed(this);
                        beSchemaMapObj.setMappedEntityName(mappedEntityName);
                        beSchemaMapObj.setServerName(beServerName);
                        beSchemaMapObj.setEntityName(beEntityName);
                        beSchemaMapObj.retrieve();
                        ttBESmap.put(backEndId, beSchemaMapObj);
                    }
                    // A concurrent caller may also publish a table for the same server. The later
                    // put replaces the earlier one, and any mappings held only in the replaced
                    // table are lost from the cache.
                    if (isCached() && !mapCached)
                    {
                        synchronized (_beSMap)
                        {
                            _beSMap.put(beName, ttBESmap);
                        }
                    }

                    boolean newlyAllocated = false;
                    // An empty pid type is resolved from the server name before looking up a
                    // datastore.
                    if (beType.equals(""))
                    {
                        beType = _lookUpServerType(beName);
                    }
                    // An existing datastore for this type and server is reused. Otherwise one is
                    // allocated, and newlyAllocated marks that this call owns it.
                    beDstore = datastoreByServerName(beType, beName);
                    if (beDstore == null)
                    {
                        beDstore = _allocateDatastore(beType, beName);
                        newlyAllocated = true;
                    }
                    // The schema mapping is registered on every object, for reused datastores as
                    // well as new ones, and always before any connect.
                    beDstore.registerMapping(new DKNVPair("SCHEMA", beSchemaMapObj));

                    // got to connect to backend
                    if (!beDstore.isConnected())
                    {
                        String beUserId = "";
                        try
                        {
                            // Credentials default to the federated user and the memorized
                            // password. A native user map for the server replaces both.
                            beUserId = _user_name;
                            String bePassword = _memorizedPw;
                            DKUserMapDataFed userMap = _getNativeUserData(beName);
                            if (userMap != null)
                            {
                                beUserId = userMap.getMapUserName();
                                bePassword = userMap.getMapPassword();
                            }
                            String beConnString = _lookUpConnectString(beName);
                            // A missing connect string is passed to connect as "".
                            if (beConnString == null)
                            {
                                beConnString = "";
                            }
                            if (_loggerDebug)
                            {
                                _logger.debug("DKDatastoreFed::updateObjects - Before BE connect()  dsname: " + beName
                                        + " beUID: " + beUserId + " beConnStr: " + beConnString + " beds: " + beDstore
                                        + " userMap: " + userMap + " " + this);
                            }
                            beDstore.connect(beName, beUserId, bePassword, beConnString);
                            if (_loggerDebug)
                            {
                                _logger.debug("DKDatastoreFed::updateObjects - After BE connect()  dsname: " + beName
                                        + " beds: " + beDstore + " " + this);
                            }
                        }
                        catch (DKLogonFailure failure)
                        {
                            // Only a datastore allocated by this call is destroyed. One obtained
                            // from datastoreByServerName is left as it was.
                            if (newlyAllocated)
                            {
                                beDstore.destroy();
                            }
                            String message = failure.getMessage();
                            // The server and user suffix is added only when the message does not
                            // already hold "[SERVER=", so it never appears twice.
                            if (message.indexOf("[SERVER=") < 0)
                            {
                                message = message + "[SERVER=" + beName + ":USERID=" + beUserId + "]";
                            }
                            throw new DKLogonFailure(message, failure.getErrorId(), beName, failure.errorCode(),
                                    beName, beUserId);
                        }
                        catch (Exception e)
                        {
                            if (newlyAllocated)
                            {
                                beDstore.destroy();
                            }
                            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
                            // Other failures are logged and rethrown unchanged.
                            throw e;
                        }
                    }

                    // hold on to a newly allocated connection for later use
                    if (newlyAllocated)
                    {
                        // Reached only after a successful connect, because both failure paths
                        // rethrow. The pool key joins type and name with no separator: type
                        // "TYPEA" and name "SRV1" give "TYPEASRV1".
                        _registerAllMappingsForServer(beDstore);
                        putDSToFreePool(_dsConnection, beType + beName, beDstore);
                    }
                }
            }

            // add the object to the group of its datastore
            if (forwardToBackend && beDstore != null)
            {
                // Groups keep first-seen order, and objects keep collection order within a group.
                if (caret == 0)
                {
                    caret++;
                    pidArray[caret - 1] = new DKSequentialCollection();
                    pidArray[caret - 1].addElement(ddoBase);
                    datastoreArray[caret - 1] = beDstore;
                    continue;
                }
                boolean found = false;
                for (int j = 0; !found && j < caret; j++)
                {
                    // Grouping compares datastore references. Two distinct datastore objects for
                    // the same server form separate groups.
                    if (beDstore == datastoreArray[j])
                    {
                        found = true;
                        pidArray[j].addElement(ddoBase);
                    }
                }
                if (!found)
                {
                    caret++;
                    pidArray[caret - 1] = new DKSequentialCollection();
                    pidArray[caret - 1].addElement(ddoBase);
                    datastoreArray[caret - 1] = beDstore;
                }
            }
        }

        // forward each group to its datastore
        for (int k = 0; k < caret; k++)
        {
            // Backends are called only after every object has been resolved, so a resolution error
            // stops the method before any backend update. A failing group stops the groups after
            // it.
            datastoreArray[k].updateObjects(pidArray[k]);
            // Slots are cleared once their group is sent.
            pidArray[k] = null;
            datastoreArray[k] = null;
        }

        // exit trace
        if (_loggerEntryExit)
        {
            _logger.trace_entry_exit("Exit DKDatastoreFed::updateObjects(dkCollection) " + this);
        }
    }

    /**
     * Updates the objects of the collection, grouped by their backend datastore,
     * passing the given options on to each datastore.
     */
    public void updateObjects(dkCollection pids_coll, int options)
	throws DKException, Exception
    {
        // entry trace
        if (_loggerEntryExit)
        {
            _logger.trace_entry_exit("Entry DKDatastoreFed::updateObjects(dkCollection,int) " + this);
        }

        // Routes objects exactly like updateObjects(dkCollection). The only difference is that
        // options are passed on to each backend group.
        if (pids_coll == null)
        {
            throw new DKUsageError(DKMessage.getMessage(303), 303);
        }

        // Iterate thru the collection in order to drive the proper datastore:
        //  (~ sort collection by datastore)
        int caret = 0; // number of datastore groups
        int cardinality = pids_coll.cardinality();
        dkCollection[] pidArray = new dkCollection[cardinality];
        dkDatastore[] datastoreArray = new dkDatastore[cardinality];
        DKDDO ddo = null;
        String ddoDsType = "";
        dkIterator pids_iter = pids_coll.createIterator();

        while (pids_iter.more())
        {
            boolean forwardToBackend = true;
            dkDataObject obj = (dkDataObject)pids_iter.next();
            DKDDOBase ddoBase = (DKDDOBase)obj;
            short protocol = obj.protocol();
            dkDatastore beDstore = null;
            if (protocol == 5 && obj instanceof DKDDO)
            {
                ddo = (DKDDO)obj;
                beDstore = ddo.getDatastore();
                if (beDstore != null)
                {
                    ddoDsType = beDstore.datastoreType();
                }
                if (beDstore == null || ddoDsType == "Fed")
                {
                    ddo.setDatastore(null);
                }
            }
            else if (protocol != 1 || !(obj instanceof DKDDOBase))
            {
                if (protocol != 13 || !(obj instanceof dkResource))
                {
                    throw new DKUsageError(DKMessage.getMessage(386) + ": " + protocol, 386);
                }
                ddo = (DKDDO)obj;
                beDstore = ddo.getDatastore();
                if (beDstore != null)
                {
                    ddoDsType = beDstore.datastoreType();
                }
                if (beDstore == null || ddoDsType == "Fed")
                {
                    ddo.setDatastore(null);
                }
            }

            DKPid pid = ddoBase.getPidObject();
            String beType = pid.getDatastoreType();
            String beName = pid.getDatastoreName();
            String backEndId = pid.getObjectType();
            if (beType.equalsIgnoreCase("Fed"))
            {
                beDstore = null;
            }

            if (beDstore == null)
            {
                if (beName.equals(""))
                {
                    throw new DKUsageError(DKMessage.getMessage(474), 474);
                }
                if (backEndId.equals(""))
                {
                    throw new DKUsageError(DKMessage.getMessage(389), 389);
                }

                // As in the single-argument form, folders are updated in the first pass. They do
                // not receive options.
                if (beType.equalsIgnoreCase("Fed"))
                {
                    // federated folder: handled by the folder extension
                    PFolderMgmtFed folderMgmt = (PFolderMgmtFed)getExtension("PFolderMgmtFed");
                    ddo.setDatastore(this);
                    folderMgmt.updateFolder(ddo);
                    forwardToBackend = false;
                }
                else
                {
                    dkSchemaMapping beSchemaMapObj = null;
                    // object type is "mappedEntity;server;entity"
                    StringTokenizer consolidatedNames = new StringTokenizer(backEndId, String.valueOf(';'));
                    String mappedEntityName = consolidatedNames.hasMoreTokens() ? consolidatedNames.nextToken() : "";
                    String beServerName = consolidatedNames.hasMoreTokens() ? consolidatedNames.nextToken() : "";
                    String beEntityName = consolidatedNames.hasMoreTokens() ? consolidatedNames.nextToken() : "";

                    if (mappedEntityName.equals("") || beServerName.equals("") || beEntityName.equals(""))
                    {
                        throw new DKUsageError(DKMessage.getMessage(400) + backEndId, 400);
                    }
                    if (!beName.equals(beServerName))
                    {
                        //DKID has two DS names, it is inconsistent
                        throw new DKUsageError(DKMessage.getMessage(388) + ":" + beName + "<->" + beServerName, 388);
                    }

                    //check the cache
                    Hashtable ttBESmap = (Hashtable)_beSMap.get(beName);
                    boolean mapCached = true;
                    if (ttBESmap == null)
                    {
                        ttBESmap = new Hashtable();
                        mapCached = false;
                    }
                    if (!ttBESmap.isEmpty())
                    {
                        beSchemaMapObj = (dkSchemaMapping)ttBESmap.get(backEndId);
                    }

                    //no cache
                    if (beSchemaMapObj == null)
                    {
                        beSchemaMapObj = new DKSchemaMappingFed(this);
                        beSchemaMapObj.setMappedEntityName(mappedEntityName);
                        beSchemaMapObj.setServerName(beServerName);
                        beSchemaMapObj.setEntityName(beEntityName);
                        beSchemaMapObj.retrieve();
                        ttBESmap.put(backEndId, beSchemaMapObj);
                    }
                    if (isCached() && !mapCached)
                    {
                        synchronized (_beSMap)
                        {
                            _beSMap.put(beName, ttBESmap);
                        }
                    }

                    boolean newlyAllocated = false;
                    if (beType.equals(""))
                    {
                        beType = _lookUpServerType(beName);
                    }
                    beDstore = datastoreByServerName(beType, beName);
                    if (beDstore == null)
                    {
                        beDstore = _allocateDatastore(beType, beName);
                        newlyAllocated = true;
                    }
                    // The mapping is registered on reused and new datastores alike, before any
                    // connect.
                    beDstore.registerMapping(new DKNVPair("SCHEMA", beSchemaMapObj));

                    // got to connect to backend
                    if (!beDstore.isConnected())
                    {
                        String beUserId = "";
                        try
                        {
                            // The federated user and memorized password apply unless a native user
                            // map for the server replaces them.
                            beUserId = _user_name;
                            String bePassword = _memorizedPw;
                            DKUserMapDataFed userMap = _getNativeUserData(beName);
                            if (userMap != null)
                            {
                                beUserId = userMap.getMapUserName();
                                bePassword = userMap.getMapPassword();
                            }
                            String beConnString = _lookUpConnectString(beName);
                            if (beConnString == null)
                            {
                                beConnString = "";
                            }
                            if (_loggerDebug)
                            {
                                _logger.debug("DKDatastoreFed::updateObjects - Before BE connect()  dsname: " + beName
                                        + " beUID: " + beUserId + " beConnStr: " + beConnString + " beds: " + beDstore
                                        + " userMap: " + userMap + " " + this);
                            }
                            beDstore.connect(beName, beUserId, bePassword, beConnString);
                            if (_loggerDebug)
                            {
                                _logger.debug("DKDatastoreFed::updateObjects - After BE connect()  dsname: " + beName
                                        + " beds: " + beDstore + " " + this);
                            }
                        }
                        catch (DKLogonFailure failure)
                        {
                            // Only a datastore allocated by this call is destroyed on failure.
                            if (newlyAllocated)
                            {
                                beDstore.destroy();
                            }
                            String message = failure.getMessage();
                            // The server and user suffix is added once at most.
                            if (message.indexOf("[SERVER=") < 0)
                            {
                                message = message + "[SERVER=" + beName + ":USERID=" + beUserId + "]";
                            }
                            throw new DKLogonFailure(message, failure.getErrorId(), beName, failure.errorCode(),
                                    beName, beUserId);
                        }
                        catch (Exception e)
                        {
                            if (newlyAllocated)
                            {
                                beDstore.destroy();
                            }
                            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
                            throw e;
                        }
                    }

                    // hold on to a newly allocated connection for later use
                    if (newlyAllocated)
                    {
                        _registerAllMappingsForServer(beDstore);
                        // Reached only after a successful connect. The key is type followed by
                        // name, with no separator.
                        putDSToFreePool(_dsConnection, beType + beName, beDstore);
                    }
                }
            }

            // add the object to the group of its datastore
            if (forwardToBackend && beDstore != null)
            {
                if (caret == 0)
                {
                    caret++;
                    pidArray[caret - 1] = new DKSequentialCollection();
                    pidArray[caret - 1].addElement(ddoBase);
                    datastoreArray[caret - 1] = beDstore;
                    continue;
                }
                boolean found = false;
                for (int j = 0; !found && j < caret; j++)
                {
                    // Groups are formed by datastore reference, not by server name.
                    if (beDstore == datastoreArray[j])
                    {
                        found = true;
                        pidArray[j].addElement(ddoBase);
                    }
                }
                if (!found)
                {
                    caret++;
                    pidArray[caret - 1] = new DKSequentialCollection();
                    pidArray[caret - 1].addElement(ddoBase);
                    datastoreArray[caret - 1] = beDstore;
                }
            }
        }

        // forward each group to its datastore
        for (int k = 0; k < caret; k++)
        {
            // options are passed unchanged to every group, in first-seen order. A failing group
            // stops the groups after it.
            datastoreArray[k].updateObjects(pidArray[k], options);
            pidArray[k] = null;
            datastoreArray[k] = null;
        }

        // exit trace
        if (_loggerEntryExit)
        {
            _logger.trace_entry_exit("Exit DKDatastoreFed::updateObjects(dkCollection,int) " + this);
        }
    }

	// hashed by mapping name
	private Hashtable _smap = new Hashtable();
	// hashed by type;server:entityname
	// dkSchemaMapping name
	private static Hashtable _smNames = new Hashtable();

	private PKeyStringCollection _extensionList = new PKeyStringCollection();

	/*
	 * Replaces the shared back-end schema mapping table
	 */
	public synchronized static void setBackendMappings(Hashtable map) {
		// This swaps the whole static table shared by all instances. updateObjects locks the table
		// object itself, not the class.
		_beSMap = map;
	}

	public static Hashtable getBackendMappings() {
		// Returns the live static table, which every instance shares.
		return _beSMap;
	}

	public synchronized static void setBackendMappingNames(Hashtable map) {
		_smNames = map;
	}

	/**
	 * Splits the root DDOs by back-end datastore and makes one updateObjects call per datastore. A
	 * null collection raises 303, and an empty one forwards nothing.
	 */
	public void updateObjects(com.ibm.mm.sdk.common.dkCollection rootDDOs,
		DKNVPair parms[])
		throws com.ibm.mm.sdk.common.DKException, Exception
	{
		if (_loggerEntryExit) {
			_logger.trace_entry_exit("Entry DKDatastoreFed::updateObjects(dkCollection,DKNVPair) " + this);
		}
		//
		// Validate the input
		//
		if (rootDDOs == null) {
			throw new com.ibm.mm.sdk.common.DKUsageError(com.ibm.mm.sdk.common.DKMessage
				.getMessage(303), 303);
		}

		short protocol;
		int numberDDOs = 0;
		int numberDatastores = 0;

		int count = rootDDOs.cardinality();

		// Sized to the element count, since in the worst case every DDO goes to a different
		// datastore.
		dkCollection[] newDDOs = new dkCollection[count];

		dkDatastore[] groupDatastores = new dkDatastore[count];

		dkDatastore currentDS = null;

		com.ibm.mm.sdk.common.DKDDO ddo = null;
		com.ibm.mm.sdk.common.DKDDOBase ddoBase = null;
		int add;
		java.lang.String dsType = "";
		java.lang.String beConStr = "";

		dkDataObject obj = null;

		dkIterator iter = rootDDOs.createIterator();

		java.lang.String mappingName = "";
		java.lang.String otName = "";
		java.lang.String beDSName = "";
		java.lang.String entityName = "";

		boolean createdDatastore = true;
		int del = 0;

		while (iter.more()) {
			// This is reset for each element and cleared only when the element was handled as a
			// folder.
			add = 1;
			obj = (dkDataObject) iter.next();
			ddoBase = (com.ibm.mm.sdk.common.DKDDOBase) obj;
			protocol = obj.protocol();
			currentDS = null;
			// For a DDO, its own datastore is kept when it is a back-end one. That skips the
			// mapping lookup below, and the DDO is grouped under that datastore directly.
			if ((protocol == 5) && (obj instanceof com.ibm.mm.sdk.common.DKDDO)) {
				ddo = (com.ibm.mm.sdk.common.DKDDO) obj;
				currentDS = ddo.getDatastore();
				// 
				// clear the datastore if it is unset or the federated one
				// 
				if ((currentDS != null)) {
					dsType = currentDS.datastoreType();
				}
				if ((currentDS == null) || (dsType == "Fed")) {
					ddo.setDatastore(null);
				}
			} else if ((protocol != 1) || !(obj instanceof com.ibm.mm.sdk.common.DKDDOBase)) {
				// anything other than a DDO or a DDOBase has to be a resource
				if ((protocol != 13) || !(obj instanceof com.ibm.mm.sdk.common.dkResource)) {
					throw new com.ibm.mm.sdk.common.DKUsageError((new StringBuffer())
							.append(com.ibm.mm.sdk.common.DKMessage.getMessage(386))
							.append(": ").append(protocol).toString(), 386);
				}
				ddo = (com.ibm.mm.sdk.common.DKDDO) obj;
				currentDS = ddo.getDatastore();
				// 
				// clear the datastore if it is unset or the federated one
				// 
				if ((currentDS != null)) {
					dsType = currentDS.datastoreType();
				}
				if ((currentDS == null) || (dsType == "Fed")) {
					ddo.setDatastore(null);
				}
			}
			
			// 
			// ok so far lets see if this DDOBase belongs to a backend ds
			// 
			com.ibm.mm.sdk.common.DKPid pid = ddoBase.getPidObject();
			java.lang.String dsType_t = pid.getDatastoreType();
			java.lang.String dsName_t = pid.getDatastoreName();
			java.lang.String objType_t = pid.getObjectType();
			// A pid typed Fed overrides whatever datastore the DDO carried, so the object is
			// routed by its pid.
			if (dsType_t.equalsIgnoreCase("Fed") == true) {
				currentDS = null;
			}
			if (currentDS == null) {
				// Without a server name or object type a DDO cannot be routed: 474 and 389
				// respectively.
				if (dsName_t.equals(""))
					throw new com.ibm.mm.sdk.common.DKUsageError(com.ibm.mm.sdk.common.DKMessage
						.getMessage(474), 474);
				if (objType_t.equals(""))
					throw new com.ibm.mm.sdk.common.DKUsageError(com.ibm.mm.sdk.common.DKMessage
						.getMessage(389), 389);
				//
				// Since object type current can be : Fed or ODMA or backend Object type
				//
				if (dsType_t.equalsIgnoreCase("Fed") == true) {
					// 
					// a federated object is updated as a folder
					// 
					
					PFolderMgmtFed folderMgmt = (PFolderMgmtFed) getExtension(
						"PFolderMgmtFed");
					// A federated object is bound to this datastore and updated as a folder. add =
					// 0 keeps it out of the back-end groups.
					ddo.setDatastore((dkDatastore) this);
					folderMgmt.updateFolder(ddo);
					add = 0;
				} else {
					//
					// lets check if current ddo is for a backend datastore
					//
					dkSchemaMapping smap = null;
					Hashtable smap_h = null;
					// The object type must have the form mapped entity;server;entity. For example
					// "Claims;SRV1;CLAIM" gives headTok "Claims", midTok "SRV1" and endTok
					// "CLAIM". StringTokenizer skips empty tokens, so "A;;B" yields only two
					// tokens and fails the check below with 400.
					java.util.StringTokenizer mainToks = new java.util.StringTokenizer(objType_t,
						";");
					java.lang.String headTok = (mainToks.hasMoreTokens()
						? mainToks.nextToken()
						: "");
					java.lang.String midTok = (mainToks.hasMoreTokens() ? mainToks.nextToken()
						: "");
					java.lang.String endTok = (mainToks.hasMoreTokens() ? mainToks.nextToken()
						: "");
					if (headTok.equals("") || midTok.equals("") || endTok.equals(""))
						throw new com.ibm.mm.sdk.common.DKUsageError(
							(new StringBuffer())
								.append(com.ibm.mm.sdk.common.DKMessage.getMessage(
								400)).append(objType_t).toString(),
							400);
					// The server part of the object type must equal the pid's datastore name;
					// otherwise error 388 reports both names.
					if (dsName_t.equals(midTok) == false)
						throw new com.ibm.mm.sdk.common.DKUsageError(
							(new StringBuffer())
								.append(com.ibm.mm.sdk.common.DKMessage.getMessage(
								388))
								.append(":").append(dsName_t).append("<->").append(midTok)
								.toString(), 388);
					// first lets try to find if this has been already registered
					//
					smap_h = (Hashtable) _beSMap.get(dsName_t);
					// This is true when the server already had a table in _beSMap. False means
					// smap_h is a fresh local table that is published below only when caching is
					// on.
					boolean pol_sht_noexist = true;
					if (smap_h == null) {
						smap_h = new Hashtable();
						//Assumes null returned if not found
						pol_sht_noexist = false;
					}
					
					if (smap_h.isEmpty() == false) {
						smap = (dkSchemaMapping) smap_h.get(objType_t);
					}
					
					//
					// need to create a mapping:
					// fill in the mapping slot with the initial info
					// and retrieve the rest of the mapping
					//
					if (smap == null) {
						// The three tokens seed the mapping and retrieve() fills in the rest. The
						// mapping is cached only after retrieve() returns, so a failed retrieve
						// leaves nothing cached.
						smap = new DKSchemaMappingFed(this);
						smap.setMappedEntityName(headTok);
						smap.setServerName(midTok);
						smap.setEntityName(endTok);
						smap.retrieve();
						//freshly fetched mapping, cache it and associate it with this DS
						smap_h.put(objType_t, smap);
					}
					
					//
					// cache the new mapping table for this server
					//
					if (isCached() && !pol_sht_noexist) {
						// An existing table was already shared and the put above changed it in
						// place, so only a newly created table needs publishing.
						synchronized (_beSMap) {
							_beSMap.put(dsName_t, smap_h);
						}
					}
					
					//there may be pre-allocated free pool.
					//look up the pool first then create a new one if necessary
					createdDatastore = false;
					//
					// if the pid has no datastore type then we need to lookup the type
					//
					if (dsType_t.equals("")) {
						//using dsName_t to find back-end type
						dsType_t = _lookUpServerType(dsName_t);
					}
					
					// An existing connection for this type and server is reused. Only a newly
					// allocated one sets createdDatastore, so a failed connect destroys just what
					// this call created and leaves older datastores alone.
					currentDS = datastoreByServerName(dsType_t, dsName_t);
					if (currentDS == null) {
						//
						// created a new backend connection
						//
						currentDS = _allocateDatastore(dsType_t, dsName_t);
						createdDatastore = true;
					}
					
					//registering the schema mapping to backend datastore
					mappingName = currentDS.registerMapping(new DKNVPair("SCHEMA", smap));
					//
					// ready to connect to the backend ds
					//
					if (!currentDS.isConnected()) {
						java.lang.String beUID = "";
						java.lang.String beConnStr = "";
						String pswd = "";
						DKUserMapDataFed usrmap = null;
						try {
							// Defaults are the federated user and the remembered password. A
							// native user mapping for this server replaces both.
							beUID = _user_name;
							pswd = _memorizedPw;
							//look into native user table. If entry exists, use it. If not, use it as is.
							usrmap = _getNativeUserData(dsName_t);
							if (usrmap != null) {
								beUID = usrmap.getMapUserName();
								pswd = usrmap.getMapPassword();
							}
							
							beConnStr = _lookUpConnectString(dsName_t);
							// A missing connect string becomes empty before connect.
							if (beConnStr == null) {
								beConnStr = "";
							}
							
							if (_loggerDebug) {
								_logger.debug((new StringBuffer())
										.append("DKDatastoreFed::updateObjects - Before BE connect()  dsname: ")
										.append(dsName_t).append(" beUID: ").append(beUID)
										.append(" beConnStr: ").append(beConnStr)
										.append(" beds: ").append(currentDS).append(" userMap: ")
										.append(usrmap).append(" ").append(this).toString());
							}
							
							// connecting to real datastore
							currentDS.connect(dsName_t, beUID, pswd, beConnStr);
							if (_loggerDebug) {
								_logger.debug((new StringBuffer())
										.append("DKDatastoreFed::updateObjects - After BE connect()  dsname: ")
										.append(dsName_t).append(" beds: ").append(currentDS)
										.append(" ").append(this).toString());
							}
							
						} catch (com.ibm.mm.sdk.common.DKLogonFailure lf) {
							// new'ed dkDatastore that is not needed in the hash table
							if (createdDatastore == true) {
								// Only a datastore created in this call is destroyed; one found
								// already existing is kept.
								currentDS.destroy();
								currentDS = null;
							}
							
							java.lang.String msg = lf.getMessage();
							//parsing against string 
							//"[SERVER={0}:USERID={1}]"
							if (msg.indexOf("[SERVER=") < 0) {
								// The server and user suffix is added only if the back-end message
								// lacks "[SERVER="; for example, "Logon failed" becomes "Logon
								// failed[SERVER=SRV1:USERID=USER1]".
								msg = (new StringBuffer()).append(msg).append("[SERVER=")
									.append(dsName_t).append(":USERID=").append(beUID)
									.append("]").toString();
							}
							
							throw new com.ibm.mm.sdk.common.DKLogonFailure(msg, lf.getErrorId(),
								dsName_t, lf.errorCode(), dsName_t, beUID);
						} catch (Exception e) {
							// Other failures are logged and then rethrown unchanged.
							if (createdDatastore == true) {
								currentDS.destroy();
								currentDS = null;
							}
							
							//log it and throw
							com.ibm.mm.sdk.logtool.DKLogAccessor
								.getInstance().error(
								com.ibm.mm.sdk.logtool.PDKLogUtil.format_msg_exception(e));
							throw e;
						}
					}
					
					if (createdDatastore == true) {
						// 
						//  If new ds created for the backend type and server then we will need
						//  to register all the mappings for this ds. Also before we can use 
						//  this datastore, we must put it in the freepool
						// 
						_registerAllMappingsForServer(currentDS);
						//
						// Add to free pool, keyed by datastore type and server name
						//
						dsType_t = (new StringBuffer()).append(dsType_t).append(dsName_t)
							.toString();
						// The pool key is the type followed directly by the server name, so type
						// "T1" and server "SRV1" give "T1SRV1". All server mappings are registered
						// before pooling, so a pooled datastore already carries them.
						putDSToFreePool(_dsConnection, dsType_t, currentDS);
					}
					
				}
				
			}
			
			//
			// now group this collection to the appropriate backend datastore's collection
			//
			if ((add == 1) && (currentDS != null)) {
				// make sure we add the fed/ds wrapper and not the backend DataObject
				//
				int i;
				// Groups are matched by reference identity of the datastore, so each datastore
				// instance gets exactly one collection. Groups keep the order in which their first
				// DDO appeared.
				if (numberDatastores == 0) {
					++numberDatastores;
					newDDOs[numberDatastores - 1] = (dkCollection) new DKSequentialCollection();
					newDDOs[numberDatastores - 1].addElement(ddoBase);
					groupDatastores[numberDatastores - 1] = currentDS;
				} else {
					add = 1;
					for (i = 0; (add == 1) && (i < numberDatastores); ++i) {
						if (currentDS == groupDatastores[i]) {
							add = 0;
							newDDOs[i].addElement(ddoBase);
						}
						
					}
					
					if (add == 1) {
						++numberDatastores;
						newDDOs[numberDatastores - 1] = (dkCollection) new DKSequentialCollection();
						newDDOs[numberDatastores - 1].addElement(ddoBase);
						groupDatastores[numberDatastores - 1] = currentDS;
					}
					
				}
				
			}
			
		}
		//
		// we've got our DDObjects grouped according to backend ds
		//
		for (int iDs = 0; iDs < numberDatastores; ++iDs) {
			// One updateObjects call is made per back-end group. An exception from one group stops
			// the later groups, and groups already updated are not undone here, since commit and
			// rollback are unsupported.
			groupDatastores[iDs].updateObjects(newDDOs[iDs], (parms));
			// Each slot is cleared once its group has been sent.
			newDDOs[iDs] = null;
			groupDatastores[iDs] = null;
		}
		newDDOs = null;
		groupDatastores = null;
		iter = null;
		if (_loggerEntryExit) {
			_logger.trace_entry_exit(
				"Exit DKDatastoreFed::updateObjects(dkCollection,DKNVPair) " + this);
		}
		
	}

	public void commit()
		throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, Exception
	{
		// Transactions are not supported at the federated level; this always throws 341.
		throw new com.ibm.mm.sdk.common.DKUsageError(
			(new StringBuffer())
				.append(com.ibm.mm.sdk.common.DKMessage.getMessage(
				341)).append(getClass().getName()).append(".commit() ")
				.toString(), 341);
		
	}

	public void rollback()
		throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, Exception
	{
		// This always throws 341, like commit.
		throw new com.ibm.mm.sdk.common.DKUsageError(
			(new StringBuffer())
				.append(com.ibm.mm.sdk.common.DKMessage.getMessage(
				341)).append(getClass().getName()).append(".rollback() ")
				.toString(), 341);
		
	}

	public boolean isConnected()
		throws java.rmi.RemoteException, Exception
	{
		return _isConnected;
	}

	public DKHandle connection()
		throws java.rmi.RemoteException, Exception
	{
		// There is no single federated connection handle; this always returns null.
		return null;
	}

	public DKHandle handle(java.lang.String index)
		throws java.rmi.RemoteException, Exception
	{
		return null;
	}

	public java.lang.String userName()
		throws java.rmi.RemoteException, Exception
	{
		return _user_name;
	}

	public java.lang.String datastoreName()
		throws java.rmi.RemoteException, Exception
	{
		return _dsName;
	}

	public java.lang.String datastoreType()
		throws java.rmi.RemoteException, Exception
	{
		// This is the type that updateObjects compares against to clear federated datastores.
		return "Fed";
	}

	public dkDatastoreDef datastoreDef()
		throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, Exception
	{
		return _dsDefFed;
	}

	public com.ibm.mm.sdk.common.dkCollection listEntities()
		throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, Exception
	{
		return _dsDefFed.listEntities();
	}

	public String[] listEntityNames()
		throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, Exception
	{
		return _dsDefFed.listEntityNames();
	}

	public String[] listTextEntityNames()
		throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, Exception
	{
		return _dsDefFed.listTextEntityNames();
	}

	public String[] listParmEntityNames()
		throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, Exception
	{
		return _dsDefFed.listParmEntityNames();
	}

	public String[] listParmEntityNames(java.lang.String qname)
		throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, Exception
	{
		return _dsDefFed.listParmEntityNames(qname);
	}

	public com.ibm.mm.sdk.common.dkCollection listEntityAttrs(java.lang.String entityname)
		throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, Exception
	{
		return _dsDefFed.listEntityAttrs(entityname);
	}

	public String[] listEntityAttrNames(java.lang.String entityname)
		throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, Exception
	{
		return _dsDefFed.listEntityAttrNames(entityname);
	}

	public java.lang.Object listSchema()
		throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, Exception
	{
		return listEntities();
	}

	public java.lang.Object listSchemaAttributes(java.lang.String name)
		throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, Exception
	{
		return listEntityAttrs(name);
	}

	/**
	 * Only the name "SCHEMA", in any case, is accepted; other names throw
	 * IllegalArgumentException. A mapping with a name already present replaces the earlier one.
	 */
	public java.lang.String registerMapping(DKNVPair pair)
		throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, Exception
	{
		java.lang.String sName = pair.getName();
		java.lang.String mName = "";
		if (sName.equalsIgnoreCase("SCHEMA") == true) {
			dkSchemaMapping map = (dkSchemaMapping) pair.getValue();
			//
			// keep the mapping under its own name
			//
			mName = map.getName();
			_smap.put(mName, map);
			return mName;
		} else {
			throw new java.lang.IllegalArgumentException(sName + " != SCHEMA");
		}
		
	}

	public void unRegisterMapping(java.lang.String mapName)
		throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, Exception
	{
		_smap.remove(mapName);
	}

	public String[] listMappingNames()
		throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, Exception
	{
		int cnt = _smap.size();
		if (cnt == 0) {
			return new String[0];
		}
		
		// The array is filled from the end backward, in Hashtable enumeration order, unsorted.
		String[] arrayStr = new String[cnt];
		// construct the array
		Enumeration keys = _smap.keys();
		while (keys.hasMoreElements()) {
			--cnt;
			arrayStr[cnt] = (java.lang.String) keys.nextElement();
		}
		
		keys = null;
		return arrayStr;
	}

	public dkSchemaMapping getMapping(java.lang.String mapName)
		throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, Exception
	{
		return (dkSchemaMapping) _smap.get(mapName);
	}

	/**
	 * An extension is created on first request and then cached. Unknown names return null and
	 * register nothing. Being synchronized keeps two threads from creating two instances of the
	 * same extension.
	 */
	public synchronized dkExtension getExtension(java.lang.String extName)
		throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, Exception
	{
		dkExtension rObj = null;
		int iw = 0;
		iw = _extensionList.locateElementWithKey(extName);
		// locateElementWithKey returns 0 when the key is absent; positions start at 1.
		if (iw != 0) {
			rObj = (dkExtension) _extensionList.elementAt(iw);
		} else if ((extName.equals("PDSImpFed"))) {
			rObj = new PDSImpFed(this);
			//registers it as an extension
			addExtension("PDSImpFed", rObj);
		} else if ((extName.equals("PDSAdminFed"))) {
			rObj = new PDSAdminImpFed(this);
			//registers it as an extension
			addExtension(extName, rObj);
		} else if ((extName.equals("PACLMgmtFed"))) {
			rObj = new PACLMgmtImpFed(this);
			//registers it as an extension
			addExtension(extName, rObj);
		} else if ((extName.equals("PMimeMgmtFed"))) {
			rObj = new PMimeMgmtImpFed(this);
			//registers it as an extension
			addExtension(extName, rObj);
		} else if ((extName.equals("PFolderMgmtFed"))) {
			rObj = new PFolderMgmtImpFed(this);
			//registers it as an extension
			addExtension(extName, rObj);
		} else if ((extName.equals("DATASTORE_EXTENSION"))) {
			rObj = new DKDatastoreExtFed(this);
			//registers it as an extension
			addExtension("DATASTORE_EXTENSION", rObj);
		} else if ((extName.equals("PSchemaMappingExtImpFed"))) {
			rObj = new PSchemaMappingExtImpFed(this);
			//registers it as an extension
			addExtension("PSchemaMappingExtImpFed", rObj);
		} else if ((extName.equals("PUserMgmtFed"))) {
			rObj = new PUserMgmtImpFed(this);
			//registers it as an extension
			addExtension(extName, rObj);
		} else if ((extName.equals("PWFMgmtFed"))) {
			rObj = new PWFMgmtImpFed(this);
			//registers it as an extension
			addExtension(extName, rObj);
		} else if ((extName.equals("PAdminDomainsMgmt"))) {
			rObj = new PAdminDomainsMgmtImpFed(this);
			//registers it as an extension
			addExtension(extName, rObj);
		} else if ((extName.equals("PSchemaMappingCacheFed"))) {
			rObj = new PSchemaMappingCacheFed(this);
			//registers it as an extension
			addExtension(extName, rObj);
		} 
		return rObj;
	}

	/**
	 * Adding an existing name replaces the stored object in place.
	 */
	public synchronized void addExtension(java.lang.String extName, dkExtension extObj)
		throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, Exception
	{
		int iw = 0;
		iw = _extensionList.locateElementWithKey(extName);
		if (iw == 0) {
			_extensionList.add(extName, extObj);
		} else //override it
		{
			_extensionList.updateAt(iw, extObj);
		} 
	}

	public synchronized void removeExtension(java.lang.String extName)
		throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, Exception
	{
		int iw = 0;
		iw = _extensionList.locateElementWithKey(extName);
		if (iw != 0) {
			_extensionList.remove(iw);
		} 
	}

	public synchronized String[] listExtensionNames()
		throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, Exception
	{
		int arraysize = 0;
		String[] arrayStr = null;
		arraysize = _extensionList.numberOfElements();
		// constructs the array
		arrayStr = new String[arraysize];
		for (int idx = 0; idx < _extensionList.numberOfElements(); ++idx) {
			// Keys sit at positions 1 to n, hence idx + 1.
			arrayStr[idx] = _extensionList.keyAt(idx + 1);
		}
		
		return arrayStr;
	}

	/**
	 * Creates a DDO based on the supplied object type.
	 * An object type of the form name;server;entity is created by that back-end
	 * datastore; otherwise a stub DDO is built from the federated item type definition.
	 * @param	objType name of the object type of the ddo
	 * @param	flags see the DDO_xx descriptions
	 * @return	a DDO
	 */
	public com.ibm.mm.sdk.common.DKDDO createDDO(java.lang.String objType, int flags)
		throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, Exception
	{
		if (_loggerEntryExit) {
			_logger.trace_entry_exit("Entry DKDatastoreFed::createDDO(String,int) " + this);
		}
		
		// An empty object type raises 389, and an empty first token raises 400.
		if (objType.equals("")) {
			throw new com.ibm.mm.sdk.common.DKUsageError(com.ibm.mm.sdk.common.DKMessage
				.getMessage(389), 389);
		}
		
		if (_loggerDebug) {
			_logger.debug((new StringBuffer())
					.append("DKDatastoreFed::cteateDDO(String,int) objType: ").append(objType)
					.append(" Flags: ").append(flags).append(" ").append(this).toString());
		}
		
		java.util.StringTokenizer mainToks = new java.util.StringTokenizer(objType, ";");
		java.lang.String headTok = (mainToks.hasMoreTokens() ? mainToks.nextToken() : "");
		java.lang.String midTok = (mainToks.hasMoreTokens() ? mainToks.nextToken() : "");
		java.lang.String endTok = (mainToks.hasMoreTokens() ? mainToks.nextToken() : "");
		com.ibm.mm.sdk.common.DKDDO ddoRef = null;
		dkDatastore currentDS = null;
		java.lang.String beDs = "";
		if (headTok.equals(""))
			throw new com.ibm.mm.sdk.common.DKUsageError(
				(new StringBuffer())
					.append(com.ibm.mm.sdk.common.DKMessage.getMessage(
					400)).append(objType).toString(),
				400);
		// 
		//  If the string tokenizer tells us this DDO belongs to an external DS then
		//  we must use that server to create the DDO.  If not then everything else
		//  should come together and hash string for objType will help us find that info.
		// 
		if ((midTok.length() > 0) && (endTok.length() > 0)) {
			// Only an object type with both server and entity parts goes to a back-end datastore.
			// If no datastore is found or allocated, null is returned.
			java.lang.String beDsType = _lookUpServerType(midTok);
			currentDS = datastoreByServerName(beDsType, midTok);
			if (currentDS == null) {
				//
				// this means we must create a new connection to a new backend ds
				//
				currentDS = _allocateDatastore(beDsType, midTok);
			}
			
			if (currentDS != null) {
				if (_loggerDebug) {
					_logger.debug((new StringBuffer())
							.append("DKDatastoreFed::cteateDDO(String,int) createDDO on backend ds: ")
							.append(currentDS).append(" ").append(this).toString());
				}
				
				ddoRef = currentDS.createDDO(objType, flags);
			}
			
			if (_loggerEntryExit) {
				_logger.trace_entry_exit("Exit DKDatastoreFed::createDDO(String,int) " + this);
			}
			
			return ddoRef;
		}
		
		//
		// this only apply to ddo created for a true fed ds
		//
		//
		//datastore fed  checking for item type
		//
		DKDatastoreDefFed dsDefFed = (DKDatastoreDefFed) datastoreDef();
		//verify that the object type exists
		if (((DKEntityDefFed) dsDefFed.getEntity(headTok)).getType() == 5) {
			//
			// create a stub DDO for this item type
			//
			com.ibm.mm.sdk.common.DKPid pid = new com.ibm.mm.sdk.common.DKPid();
			// The stub pid is typed Fed, so updateObjects later routes it to folder update.
			pid.setDatastoreType("Fed");
			pid.setDatastoreName(datastoreName());
			pid.setObjectType(objType);
			ddoRef = new com.ibm.mm.sdk.common.DKDDO(this, pid);
			//
			// add a typed placeholder for each attribute of the federated entity
			//
			dkCollection attrCollection = dsDefFed.listEntityAttrs(headTok);
			if (attrCollection != null) {
				dkIterator iter = attrCollection.createIterator();
				DKAttrDefFed tempAttr = null;
				java.lang.String tempAttrName = "";
				short tempAttrType = 0;
				short tempIdx = 0;
				java.lang.Short tempAttrVal = null;
				while (iter.more()) {
					tempAttr = (DKAttrDefFed) iter.next();
					tempAttrName = tempAttr.getName();
					tempAttrType = tempAttr.getType();
					tempIdx = ddoRef.addData(tempAttrName);
					tempAttrVal = null;
					// map the attribute type to the DDO property type
					switch (tempAttrType) {
						// Attribute types map to DDO property types: 1, 2 and 6 give 1; 5 and 10
						// give 10; 18, 19 and 25 give 49; 3, 4, 7, 8 and 9 map to themselves. Type
						// 0 and any unlisted type raise 396.
						case 0:
							throw new com.ibm.mm.sdk.common.DKUsageError(
								com.ibm.mm.sdk.common.DKMessage
									.getMessage(396), 0);
						case 1:
						case 2:
							tempAttrVal = new Short((short) 1);
							break;
						case 3:
							tempAttrVal = new Short((short) 3);
							break;
						case 4:
							tempAttrVal = new Short((short) 4);
							break;
						case 5:
						case 10:
							tempAttrVal = new Short((short) 10);
							break;
						case 6:
							tempAttrVal = new Short((short) 1);
							break;
						case 7:
							tempAttrVal = new Short((short) 7);
							break;
						case 8:
							tempAttrVal = new Short((short) 8);
							break;
						case 9:
							tempAttrVal = new Short((short) 9);
							break;
						case 18:
						case 19:
						case 25:
							tempAttrVal = new Short((short) 49);
							break;
						default :
							// more error
							throw new com.ibm.mm.sdk.common.DKUsageError(
								com.ibm.mm.sdk.common.DKMessage
									.getMessage(396), tempAttrType);
					}
					ddoRef.addDataProperty(tempIdx, "type", (Object) tempAttrVal);
				}
				
			}
			
			//
			// adding some extra DDO properties.
			//
			ddoRef.addProperty("item-type", new java.lang.Short((short) 2));
			ddoRef.addProperty("folder-name", "");
			ddoRef.addProperty("folder-security", new java.lang.Short((short) 0));
			if (_loggerEntryExit) {
				_logger.trace_entry_exit("Exit DKDatastoreFed::createDDO(String,int) " + this);
			}
			
			return ddoRef;
		}
		
		// This is reached when the entity exists but its type is not 5.
		throw new com.ibm.mm.sdk.common.DKUsageError(
			(new StringBuffer())
				.append(com.ibm.mm.sdk.common.DKMessage.getMessage(303))
				.append(objType).toString(), 303);
		
	}
    private java.util.Hashtable _svrTable = new java.util.Hashtable();
    private java.util.Hashtable _excludeServers = new java.util.Hashtable();
    private boolean _destroy = false;
    private int _RSCCnt = 0;
    private int _CallbkCnt = 0;

    /**
     * Returns the service manager for the Datastore.
     * Use result to connect to a service component.
     *
     * @see com.ibm.mm.sdk.common.DKConstant
     * @return the service manager
     * @exception DKException When the datastore is disconnected.
     * @see com.ibm.mm.sdk.common.dkService
     */
    public dkServiceMgr serviceMgr( ) throws DKException, RemoteException, java.lang.Exception
    { 

        if ( isConnected() == false )
          throw new DKUsageError( DKMessage.getMessage(310) + getClass().getName() + ".serviceMgr()", 310 ); 

        // Created on first use and then shared by later calls on this object.
        if (_srvMgr == null)
          _srvMgr = new DKServiceMgrImp();
  
        return _srvMgr;
    }

    /**
     * Connect to a service component for the current server.
     *
     * @param DKService - service component object
     * @exception DKException 
     * @see com.ibm.mm.sdk.common.DKConstant
     */
    public void connectToService(dkService srvcomp) throws DKException, RemoteException, java.lang.Exception
    {

        if ( isConnected() == false )
          throw new DKUsageError( DKMessage.getMessage(310) + getClass().getName() + ".connectToService()", 310 ); 

	// The service connects with the federated user name and remembered password, with an empty
	// connect string.
	srvcomp.connect(_dsName, _user_name, _memorizedPw, "");


    }

    /**
     * Connect to a service component for the current server.
     * @param String - name of the service component
     * @exception DKException 
     * @see com.ibm.mm.sdk.common.DKConstant
     */
    public void connectToService(String srvcomp) throws DKException, RemoteException, java.lang.Exception
    {
        dkService mysCmp = null;

        if ( isConnected() == false )
          throw new DKUsageError( DKMessage.getMessage(310) + getClass().getName() + ".connectToService()", 310 ); 

	// Called for its side effect: it creates _srvMgr if needed, which the next line reads
	// directly.
	serviceMgr();
        mysCmp = _srvMgr.getService(srvcomp);
	mysCmp.connect(_dsName, _user_name, _memorizedPw, "");

    }

    /**
     * Lists all search templates in the current datastore.
     * @return A collection of search templates.
     */
    public dkCollection listSearchTemplates() throws DKException, RemoteException, java.lang.Exception
    {
         return _dsDefFed.listSearchTemplates();
    }

    public String[] listSearchTemplateNames() throws DKException, RemoteException, java.lang.Exception
    {
         return _dsDefFed.listSearchTemplateNames();
    }

    public String[] listSearchTemplateNames( String args ) throws DKException, RemoteException, java.lang.Exception
    {
         return _dsDefFed.listSearchTemplateNames(args);
    }

    /**
     * Returns the search template information from the current
     * datastore when the name of the template is given.
     *
     * @param szSTName The name of the search template.
     * @return the template
     */
    public dkSearchTemplate getSearchTemplate(String szSTName) throws DKException, RemoteException, java.lang.Exception
    {
         return _dsDefFed.getSearchTemplate(szSTName);
    }  

    public void clearCache() throws DKException, RemoteException, java.lang.Exception
    {
	// _beSMap and _smNames are static, so clearing them affects every DKDatastoreFed in this JVM,
	// not just this one.
	_beSMap.clear();
	_smNames.clear();
	_schemaCach.clearCache();
    }

    /**
    * Disconnects if still connected and releases the remote datastore
    * and all resources held by this object.
    * @exception DKException
    */
    public void destroy()
    throws DKException, RemoteException, java.lang.Exception
    {
      String server = "";
      String port = "";
      // The flag makes destroy() run only once, so the call from finalize() after an explicit
      // destroy() does nothing.
      if ( _destroy == false ) {

        // Disconnect runs first, while the remote references it may need are still set.
        if ( isConnected() ) {
          disconnect();
        }

        _dsFedRm.destroy();

        _optionList  = null;
        _dsDefFed      = null;
        _fedImp      = null;
        _cursorList  = null;
        _callbackList = null;
        _smap        = null;
        _srvMgr      = null;
        _dsConnection = null;
        _cursorDsTable = null;
        _svrTable    = null;
        _excludeServers = null;
        _extensionList  = null;
        _dsFedRm                = null;
        // Host and port are read before _connRm is cleared, because removeDatastore needs them to
        // find the registration.
        server = _connRm.getHostName();
        port = _connRm.getPort();
        _connRm       = null;
        _utilRm       = null;

        _mainRm.removeDatastore( server, port, "Fed", _dsIdRm );
        _mainRm = null;
        _destroy = true;
        // Detaches the remote datastore from the base class as the last step.
        setInternalDatastore( (dkRemoteDatastore) null );
      }
    }

    /**
     * Releases the remote datastore if the caller never called destroy().
     */
    protected void finalize() throws java.lang.Throwable
    {
      destroy();
      super.finalize();
    }

    public dkRemoteDatastoreFed get_remoteDatastore(){ return _dsFedRm; }

    public int get_datastoreId(){ return _dsIdRm; }

    public Object get_clientUtil(){ return _utilRm; }

    synchronized String addRemoveCursor( dkResultSetCursor objCursor, int value ) throws DKException, Exception, RemoteException       
    {
       DKResultSetCursorFed myObjCursor = null;
       String cName = null;
       myObjCursor = (DKResultSetCursorFed) objCursor;

       // A value of 0 registers the cursor under a new decimal name from getRSCCnt(). Any other
       // value removes it by its own name and recycles the datastores held for that name.
       if (value == 0){
         int cursorNo = getRSCCnt();
         cName = (new Integer(cursorNo)).toString();
         _cursorList.add(cName, myObjCursor);
       }
       else{
         cName = myObjCursor.cursorName();
         int index = _cursorList.locateElementWithKey(cName);
         _cursorList.remove(index);
         // recycle datastores
         recycleDatastore(cName);
       }

       return cName; 

    }

    synchronized String addRemoveCallbackThread( PCallbackThreadFed cbThread, int value ) throws DKException, Exception, RemoteException{
       String cbName = null;
       int cursorNo = 0;

       // Same protocol as addRemoveCursor: 0 adds under a new counter name, and anything else
       // removes by the thread's name.
       if( value == 0 ){
            cursorNo = getCallbkCnt();
            cbName = (new Integer(cursorNo)).toString();
            _callbackList.add( cbName, cbThread );
       }else{
            cbName = cbThread.getCallbackName();
            int index = _callbackList.locateElementWithKey( cbName );
            _callbackList.remove( index );
       }
       return cbName;
    }


    /**
     * Wraps to 1 once past 90000000, so names stay positive. For example, after 90000000 the next
     * call gives 1. A name can repeat after a wrap.
     */
    public synchronized int getRSCCnt(){
       _RSCCnt = _RSCCnt + 1;
       if ( _RSCCnt > 90000000 ) _RSCCnt = 1;
       return _RSCCnt;
    }

    public synchronized int getCallbkCnt(){
       _CallbkCnt = _CallbkCnt + 1;
       if ( _CallbkCnt > 90000000 ) _CallbkCnt = 1;
       return _CallbkCnt;
    }
   
    public dkDatastore datastoreByServerNameAndQueue ( String dsType, String dsName ) throws DKException, Exception, RemoteException { 
       dkDatastore mydd = null;
       String key = null;
       if ( _loggerEntryExit)
              _logger.trace_entry_exit("Entry DKDatastoreFed::datastoreByServerNameAndQueue(String,String) " + this);

       mydd = null;       

       // For example, type "T" and name "S1" give the key "TS1".
       key = dsType + dsName;

       // First make sure we are not already connected to this specific server. Look into the _dsConnection hash table for the connection. 
       mydd = datastoreByServerName(dsType, dsName);
          
       // check to make sure we are not already connected to this datastore, try to avoid of getting a dup connection. 
       if (mydd == null){
           // datastoreByServerName already returns a pooled or newly allocated datastore, so this
           // branch runs only if it returned null.
           mydd = _allocateDatastore(dsType, dsName);
           putDSToFreePool(_dsConnection, key, mydd);
       }
 
       if ( _loggerEntryExit)
              _logger.trace_entry_exit("Exit DKDatastoreFed::datastoreByServerNameAndQueue(String,String) " + this);
       return mydd; 
    }

    public dkResultSetCursor getFolderRSC( DKQExpr qexp, String szFolderPrefix ) throws DKException, RemoteException, java.lang.Exception{
	int clientId = _dsFedRm.getClientId();
	dkRemoteRSCursor remoteRSC = _dsFedRm.getFolderRSC( qexp, szFolderPrefix, clientId );
	// The same client id goes to the remote call and to the wrapper, so the cursor and its wrapper
	// refer to the same client.
	DKResultSetCursorFolderFed rsrsc = new DKResultSetCursorFolderFed( remoteRSC, this , clientId );
	return rsrsc;
    }

    public dkResultSetCursor getFolderRSC() throws DKException, RemoteException, java.lang.Exception{
	int clientId = _dsFedRm.getClientId();
	dkRemoteRSCursor remoteRSC = _dsFedRm.getFolderRSC( clientId );
	DKResultSetCursorFolderFed rsrsc = new DKResultSetCursorFolderFed( remoteRSC, this , clientId );
	return rsrsc;
    }

    public void turnOffPool() throws DKException, RemoteException, java.lang.Exception{ _dsFedRm.turnOffPool(); }

    /* Returns a connected back-end datastore for the server, reusing a pooled or cursor-held one when possible. */
    public dkDatastore datastoreByServerName( String dsType, String dsName ) throws DKException, Exception, RemoteException { 
       dkDatastore mydd = null;
       DKUserMapDataFed userObj = null;
       // The federated credentials are the default, replaced below by a user mapping for the
       // server when one exists.
       String nativeUid = _user_name;   //default to the $federated uid
       String nativePw = _memorizedPw;  //default to the $federated pw
       String beUid = null;
       String bePw = null;
       String beConnStr = null;
       java.util.Hashtable cursorTable = null;
       String key = null;
       int newlyAllocated = 0; 

       if ( _loggerEntryExit)
              _logger.trace_entry_exit("Entry DKDatastoreFed::datastoreByServerName(String,String) " + this);
       Vector vdd = null;

       // Look up the server type when none is given
       if (dsType == null || dsType == "" )
          dsType = _lookUpServerType(dsName);

       // A server type that is still empty after the lookup is a usage error, code 2434.
       if (dsType == "")
         throw new DKUsageError ( DKMessageFed.getMessage(2434) + dsName, 2434 );
         
       key = dsType + dsName;
      
       if (_loggerDebug) {
          String dbgMsg = "DKDatastoreFed::datastoreByServerName(String,String) " +
                    "dsType: " + dsType + " dsName: " + dsName + " " + this;
          _logger.debug(dbgMsg);
       }
       // First make sure we are not already connected to this specific server. Look into the _dsConnection hash table for the connection.  
       mydd = getDSFromFreePool(_dsConnection, key);

       // A pooled datastore is reused only while it is still connected. Otherwise the cursor
       // tables are searched next.
       if (mydd != null &&  mydd.isConnected()) {
           if ( _loggerEntryExit)
              _logger.trace_entry_exit("Exit DKDatastoreFed::datastoreByServerName(String,String) " + this);
           return mydd;   // reuse  DS object from free pool
       }
       
       // Each value of _cursorDsTable is a table from that key to a Vector of datastores. Only
       // element 0 of each Vector is tried, and the first one that is non-null and connected is
       // taken.
       Enumeration e = _cursorDsTable.elements();
       mydd = null;
       while (e.hasMoreElements()) {
            cursorTable = (java.util.Hashtable)e.nextElement();
            if( cursorTable == null) continue;
            vdd = (Vector)cursorTable.get(key);
            if( vdd == null || vdd.size() == 0 ) continue;
            mydd =  (dkDatastore)vdd.elementAt(0);
            if( mydd == null || !mydd.isConnected() ) continue;
            break;
       }
       // Nothing usable was found in the pool or the cursor tables. A new datastore is allocated
       // and flagged so that it goes into the free pool only after it connects.
       if(mydd == null){
           mydd = _allocateDatastore(dsType, dsName);  
           newlyAllocated = 1;  
       }

       if (mydd.isConnected() == false)
       {
           try{
              beUid = nativeUid;
              bePw = nativePw;

              userObj = _getNativeUserData(dsName);
              if (userObj != null)
              {
                 beUid = userObj.getMapUserName();
                 bePw = userObj.getMapPassword();
              }

              beConnStr = _lookUpConnectString(dsName);
              // A missing connect string is passed to connect() as an empty string.
              if (beConnStr == null)
                 beConnStr = "";

              if (_loggerDebug) {
                 String dbgMsg = "DKDatastoreFed::datastoreByServerName(String,String) - " + 
                                  "Before BE connect()  dsname: " + dsName + " beUID: " + beUid + 
                                  " beConnStr: " + beConnStr + " beds: " + mydd + " userMap: " + userObj + " " + this;
                 _logger.debug(dbgMsg);
              }

              mydd.connect(dsName, beUid, bePw, beConnStr);

              if (_loggerDebug) {
                 String dbgMsg = "DKDatastoreFed::datastoreByServerName - " + 
                                  "After BE connect()  dsname: " + dsName + " beds: " + mydd + " " + this;
                 _logger.debug(dbgMsg); 
              }

              // Only newly allocated datastores enter the free pool. One borrowed from a cursor
              // table stays where it is. Mappings are registered after every connect attempt that
              // does not throw.
              if( newlyAllocated == 1 && mydd.isConnected() ) putDSToFreePool(_dsConnection, key, mydd);
              _registerAllMappingsForServer(mydd);
	   }
            catch(Exception de){ 
		// Logged here and rethrown unchanged to the caller.
		DKLogAccessor.getInstance().error( PDKLogUtil.format_msg_exception(de) );
		throw de; 
	    }
       }

       if ( _loggerEntryExit)
              _logger.trace_entry_exit("Exit DKDatastoreFed::datastoreByServerName(String,String) " + this);
       return mydd; 
    }


   /* Same as datastoreByServerName(String,String), but connects a newly found datastore only when conn is true */

    public dkDatastore datastoreByServerName( String dsType, String dsName, boolean conn) throws DKException, Exception { 
       dkDatastore mydd = null;
       DKUserMapDataFed userObj = null;
       String nativeUid = _user_name;   //default to the $federated uid
       String nativePw = _memorizedPw;  //default to the $federated pw
       String beUid = null;
       String bePw = null;
       String beConnStr = null;
       java.util.Hashtable cursorTable = null;
       String key = null;
       int newlyAllocated = 0;
       if ( _loggerEntryExit)
              _logger.trace_entry_exit("Entry DKDatastoreFed::datastoreByServerName(String,String,boolean) " + this);

       Vector vdd = null;

       // Look up the server type when none is given
       if (dsType == null || dsType == "" )
          dsType = _lookUpServerType(dsName);

       if (dsType == "")
         throw new DKUsageError ( DKMessageFed.getMessage(2434) + dsName, 2434 );
         
       key = dsType + dsName;      
      
       if (_loggerDebug) {
          String dbgMsg = "DKDatastoreFed::datastoreByServerName(String,String,boolean) " +
                    "dsType: " + dsType + " dsName: " + dsName + 
                    " connect flag: " + conn + " " + this;
          _logger.debug(dbgMsg);
       }
        mydd = getDSFromFreePool(_dsConnection, key);

        if (mydd != null &&  mydd.isConnected()) {
           if ( _loggerEntryExit)
              _logger.trace_entry_exit("Exit DKDatastoreFed::datastoreByServerName(String,String,boolean) " + this);
           return mydd;  //reuse oject from free pool
        }
      
       Enumeration e = _cursorDsTable.elements();
       mydd = null;
       while (e.hasMoreElements()) {
            cursorTable = (java.util.Hashtable)e.nextElement();
             if( cursorTable == null) continue;
            vdd = (Vector)cursorTable.get(key);
            if( vdd == null || vdd.size() == 0 ) continue;
            mydd =  (dkDatastore)vdd.elementAt(0);
            if( mydd == null || !mydd.isConnected() ) continue;
           if ( _loggerEntryExit)
              _logger.trace_entry_exit("Exit DKDatastoreFed::datastoreByServerName(String,String,boolean) " + this);
            return mydd;
       }
       if(mydd == null){
           mydd = _allocateDatastore(dsType, dsName);
           newlyAllocated = 1;
       }

       if ( conn && mydd.isConnected() == false )
       {
           beUid = nativeUid;
           bePw = nativePw;

           userObj = _getNativeUserData(dsName);
           if (userObj != null)
           {
              beUid = userObj.getMapUserName();
              bePw = userObj.getMapPassword();
           }

           beConnStr = _lookUpConnectString(dsName);
 
           if (beConnStr == null)
              beConnStr = "";

           try{
              if (_loggerDebug) {
                 String dbgMsg = "DKDatastoreFed::datastoreByServerName(String,String,boolean) - " + 
                                  "Before BE connect()  dsname: " + dsName + " beUID: " + beUid + 
                                  " beConnStr: " + beConnStr + " beds: " + mydd + " userMap: " + userObj + " " + this;
                 _logger.debug(dbgMsg);
              }

              mydd.connect(dsName, beUid, bePw, beConnStr);

              if (_loggerDebug) {
                 String dbgMsg = "DKDatastoreFed::datastoreByServerName - " + 
                                  "After BE connect()  dsname: " + dsName + " beds: " + mydd + " " + this;
                 _logger.debug(dbgMsg); 
              }

              if( newlyAllocated == 1 && mydd.isConnected() ) putDSToFreePool(_dsConnection, key, mydd);
              _registerAllMappingsForServer(mydd);
           }
               catch(Exception de){throw de;}

       }
       if ( _loggerEntryExit)
              _logger.trace_entry_exit("Exit DKDatastoreFed::datastoreByServerName(String,String,boolean) " + this);
       return mydd; 
    }

    public void changePassword( String dsName, String userId, String newPassword, String passwordConfirm )
      throws DKException, Exception, RemoteException
    {
       dkDatastore mydd = null;
       String connectString = _lookUpConnectString(dsName);
       
       // The back-end connection is requested with newPassword as the password. The change goes
       // through federated user management only if that connection is live.
       mydd = _requestConnection(dsName, userId, newPassword, connectString);
       if ( mydd != null && mydd.isConnected() )
         _dsDefFed.datastoreAdmin().userManagement().changePassword( userId, newPassword, passwordConfirm );
    }

    public void requestConnection( String dsName, String userId, String password, String connectString )
      throws DKException, Exception, RemoteException
    {
       if ( _loggerEntryExit)
              _logger.trace_entry_exit("Entry DKDatastoreFed::requestConnection(String,String,String,String) " + this);
       if (_loggerDebug) {
          String dbgMsg = "DKDatastoreFed::requestConnection " +
                    "dsname: " + dsName + " userId: " + userId +
                    " ConnStr: " + connectString + " " + this;
          _logger.debug(dbgMsg);
       }

       _requestConnection(dsName, userId, password, connectString);
       if ( _loggerEntryExit)
              _logger.trace_entry_exit("Exit DKDatastoreFed::requestConnection(String,String,String,String) " + this);
    } 

    /**
     * Request the datastore object to try to make a new connection 
     * with a different User ID.
     *
     * @param String   a native datastore name
     * @param String   a User ID of that native datastore
     * @param String   a String value of the Password for that User ID
     * @param String   the connect string for that native datastore
     * @exception DKException
     */
    private dkDatastore _requestConnection( String dsName, String userId, String password, String connectString )
      throws DKException, Exception, RemoteException
    {
    dkDatastore mydd = null;
    DKUserMapDataFed userObj = null;

    // A null connect string is looked up by server name. An empty one is passed through as given.
    if (connectString == null)
      connectString = _lookUpConnectString(dsName);
    
    String dsType = _lookUpServerType(dsName);
    boolean cntDsConn = false;

    // An unknown server type fails with code 2406 before any pool lookup.
    if (dsType == "")
      throw new DKUsageError ( DKMessageFed.getMessage(2406) + " : " + dsName, 2406 ); 

    // Unless multiple connections were requested, an existing datastore is returned as is. The
    // userId and password passed in are then not used to connect.
    if( !_requestMulConn ){
      // Reuse a pooled or cursor-held datastore unless multiple connections were requested.
      String key = dsType + dsName;
      mydd = getDSFromFreePool(_dsConnection, key);

      if( mydd == null || !mydd.isConnected() ){
         java.util.Hashtable cursorTable = null;
         Vector vdd = null;
         Enumeration e = _cursorDsTable.elements();
         mydd = null;
         while (e.hasMoreElements()) {
            cursorTable = (java.util.Hashtable)e.nextElement();
            if( cursorTable == null) continue;
            vdd = (Vector)cursorTable.get(key);
            // The loop does not stop at the first hit. The last table holding a non-empty Vector
            // supplies the datastore, and its connection is not checked.
            if( vdd != null && vdd.size() > 0 )mydd =  (dkDatastore)vdd.elementAt(0);
         }
      }
    }

    if (mydd == null){
      // Only this branch connects with the caller's credentials.
      mydd = _newDSInstance(dsType, dsName);
      
      if (_loggerDebug) {
        String dbgMsg = "DKDatastoreFed::_requestConnection - " +
                  "Before BE connect()  dsname: " + dsName +" beUID: " + userId +
                  " beConnStr: " + connectString + " beds: " + mydd + " " + this;
        _logger.debug(dbgMsg);
      }
      
      mydd.connect(dsName, userId, password, connectString);
      
      if (_loggerDebug) {
        String dbgMsg = "DKDatastoreFed::_requestConnection - " +
                  "After BE connect()  dsname: " + dsName + " beds: " + mydd + " " + this;
        _logger.debug(dbgMsg);
      }
      
      if (mydd.isConnected()){
        // Admin and user management are fetched once and kept for later calls.
        if( dsAdmin == null ) {
          dsAdmin = (DKDatastoreAdminFed) _dsDefFed.datastoreAdmin();
          userMgmt = (DKUserMgmtFed) dsAdmin.userManagement(); 
        }
        else if( userMgmt == null ) userMgmt = (DKUserMgmtFed) dsAdmin.userManagement();
        // With user mapping disabled, the credentials just used are kept per server name. A later
        // call for the same server replaces them.
        if( !userMgmt.isUserMappingEnabled())cntDsConn = true;
        if (cntDsConn){
          userObj = new DKUserMapDataFed();
          userObj.setMapServerName(dsName);
          userObj.setMapServerType(dsType);
          userObj.setMapUserName(userId);
          userObj.setMapPassword(password);
          _tempNativeUserids.put(dsName, userObj);
        }

        String key = dsType + dsName;
        putDSToFreePool(_dsConnection, key, mydd);
      }


      // Runs whenever a new datastore was created here, even if connect() left it unconnected.
      _registerAllMappingsForServer(mydd);

    }
    
    return mydd;
    }
  
  //****************************************************************/
  //           private methods                                      */
  //****************************************************************/
  /*
  * To register all schema mapping 
  */
  private void _registerAllMappingsForServer(dkDatastore ds)
    throws DKException, Exception, RemoteException
  {
    if (_loggerEntryExit) {
            _logger.trace_entry_exit("Entry DKDatastoreFed::_registerAllMappingsForServer(ds) " + ds + " " + this);
    }
    
    // In query-only mode no schema mappings are registered for the server.
    if (!_queryOnly) {
      // classic mode needs schema mapping
      String serverName = ds.datastoreName();
      String[] schemas = null;

      // try to find schemas for server
      if(isCached()) {
        // check if the schemas already been retrieved 
        schemas = (String[]) _smNames.get(serverName);
        // _smNames is shared across instances, so a server's list of mapping names is fetched once
        // and reused by later calls for the same server name.
        if (schemas == null) {
          // oops! we didn't find the schemes so go get them for the back-end server
          schemas = _dsDefFed.listSchemaMappingNamesByServer(serverName);
          if (isCached()) {
            // put schemas in _smNames table
            synchronized (_smNames) {
              _smNames.put(serverName, schemas);
            }
          }
        } 
      } 
      else {
        // cache isn't on so get the list
        schemas = _dsDefFed.listSchemaMappingNamesByServer(serverName);
      } 
            
      // how many schemas do we have
      int nbr = schemas.length;
      String name = null;
      StringTokenizer st;
      String mappedServer = "";
      String mappedEntity = "";
      String me = "";
      boolean value = false;
      // take the shared table of this server, or start a new one
      Hashtable tb = (Hashtable) _beSMap.get(serverName);
      // _beSMap is shared by all instances and keyed only by server name. A table found here is
      // the shared one itself, so entries put into it are visible to other connections straight
      // away.
      if (tb == null) {
        tb = new Hashtable();
      }
      // for each schema retrieved, see if the schema mapping already registered
      // with the data store connection. If not, create a schema mapping object
      // and register it with connection.
      for (int i = 0; i < nbr; i++)
      {
        name = schemas[i];
        // if the schema mapping is registered, get it.
        dkSchemaMapping sm = ds.getMapping(name);
        // if the mapping isn't registered, look it up or create a new schema mapping object
        if (sm == null) {
          // see if this schema mapping already retrieved from the cached table
          sm = (dkSchemaMapping) tb.get(name);
          if (sm == null) {
            // Tokens are mapped entity, server, then entity, as in "E;S1;B". StringTokenizer
            // collapses adjacent separators, so "E;;B" yields only two tokens and leaves
            // mappedEntity empty, which message 467 rejects below.
            st = new StringTokenizer(name, String.valueOf(';'));
           
            /* get token stream */
            if (st.hasMoreTokens()) {
              me = st.nextToken(); /* get first token */
            }
            else {
              me = "";
            }
           
            if (st.hasMoreTokens()) {
              mappedServer = st.nextToken(); /* get next token */
            }
            else {
              mappedServer = "";
            }
           
            if (st.hasMoreTokens()) {
              mappedEntity = st.nextToken(); /* get next token */
            }
            else {
              mappedEntity = "";
            }
           
            if ((me.equals("")) || (mappedServer.equals("")) || 
                  (mappedEntity.equals(""))){
              throw new DKUsageError(DKMessage.getMessage(467)+schemas[i], 467);
            }
          
            // With caching on, the cache extension builds the mapping. Otherwise a new
            // DKSchemaMappingFed is filled in and retrieved on every call.
            if(isCached()) {
              sm = _schemaCach.createSchemaMapping(
                     mappedServer, me, mappedEntity);
            }
            else {
              sm = new DKSchemaMappingFed(this);
              sm.setMappedEntityName(me);
              sm.setServerName(mappedServer);
              sm.setEntityName(mappedEntity);
              sm.setMappedEntityType((short) 1);
              sm.retrieve();
            } 
            
            // put the schema in hash table for possible cache
            if (isCached()) {
              tb.put(name, sm); 
            }
            value = true;
           
          }
          // register the schema mapping with the connection for this ds server 
          ds.registerMapping(new DKNVPair("SCHEMA", sm));
        }
      }
      
      // if a new mapping was found, reput _beSMap tabel
      if (isCached() && value) {
        // A newly made table becomes shared only when stored here, and that happens only when this
        // call created at least one mapping.
        synchronized (_beSMap) {
          // put the table in global for share
          _beSMap.put(serverName, tb);
        }
      }
    }    
    
    if (_loggerEntryExit) {
       _logger.trace_entry_exit("Exit DKDatastoreFed::_registerAllMappingsForServer(ds) " + ds + " " + this);
    }
  }
  
  /**
   * Excludes a data store from the federated data store connection given the server name.
   * <br>
   * @param server_name String representing the data store name
   * @param dsType String representing the datastore type
   *
   * @exception Exception
   */
  public void excludeServer(String server_name, String dsType) 
       throws DKException, Exception, RemoteException
  {

    // already excluded?
    Vector v = (Vector) _excludeServers.get(dsType);
    if (v == null) { 
      v = new Vector();  
    }
    else {
      // Server names are compared ignoring case, so "srv1" and "SRV1" count as one entry and the
      // second call returns without change.
      for (int i=0; i<v.size(); i++) {
        if ( ((String) v.elementAt(i)).equalsIgnoreCase(server_name)) {
          return;
        }
      }
    }
    v.addElement(server_name);
    // Exclusions are kept per datastore type, and the type key must match exactly.
    _excludeServers.put(dsType, v);
  }
  
  /**
   * Check to see whether a data store is excluded from the federated data store connection.
   * @param server_name String representing the data store name
   * @param dsType String representing the datastore type
   * 
   * @exception Exception
   */
  public boolean isServerExcluded(String server_name, String dsType) 
    throws DKException, Exception, RemoteException
  {
    // already excluded?
    Vector v = (Vector) _excludeServers.get(dsType);
    if (v != null) {
      for (int i=v.size()-1; i>=0; i--) {
        // The case-insensitive match mirrors excludeServer, so a name is reported excluded in
        // whatever case it was added.
        if ( ((String) v.elementAt(i)).equalsIgnoreCase(server_name)) {
          return true;
        }
      }
    }
    return false;
  }
  
  /**
   * Return a list of data stores which are excluded from the federated data store connection.
   * @param dsType String representing the datastore type
   *
   * @return array of excluded data stores
   *
   * @exception Exception
   */
  public String [] listExcludedServers(String dsType) 
    throws DKException, Exception, RemoteException
  {
    // The result is a new array of the current entries, and it is empty when nothing is excluded
    // for the type.
    String [] s = new String[0]; // default empty
    Vector v = (Vector) _excludeServers.get(dsType);
    if (v != null && v.size()>0) {
      s = new String[v.size()];
      for (int i=0; i<v.size(); i++) {
        s[i] = (String) v.elementAt(i);
      }
    }
    return s;
  }
  
  /**
   *  Clear all excluded data stores for a data store type.  All data stores will
   * participate in the federated data store connection for that data store type.
   * @param dsType String representing the datastore type
   *
   * @exception Exception
   */
  public void clearExcludedServers(String dsType) 
    throws DKException, Exception, RemoteException
  {
    Vector v = (Vector) _excludeServers.get(dsType);
    if (v != null) {
      // Removing the type's entry means every data store of that type takes part again.
      _excludeServers.remove(dsType);
    }
  }
  
    /**
   * List all schema mapping objects in the specified server.
   *
   * @param serverName the name of the data store as specified in the <b>DKDatastoreDefFed</b> object
   * @param dsType String representing the datastore type
   *
   * @return A dkCollection containing the schema mapping objects registered in this server
   *
   * @exception DKUsageError
   * @exception Exception
   *
   */
  public dkCollection listSchemaMappingInServer(String serverName, String dsType)
          throws DKException, Exception, RemoteException {
    int i;
    DKSequentialCollection schemas = new DKSequentialCollection();
    // datastore interface object
    dkDatastore ds = datastoreByServerName(serverName, dsType);
    if (ds != null) {
      String[] names = ds.listMappingNames();
      // Names are walked backwards, so the collection lists mappings in reverse order of
      // listMappingNames. An unknown server gives an empty collection.
      for (i = names.length-1; i >= 0; i--) {
        dkSchemaMapping tmp = ds.getMapping(names[i]);
        schemas.addElement(tmp);
      }
    }
    return schemas;
  }
  
    /**
   * Check a flag to see whether the data store will cache the schema mapping object.
   *
   * @return boolean on cache value
   *
   * @exception DKUsageError
   * @exception Exception
   *
   */
  public boolean isCached() throws DKException, Exception {
    // option 71: schema caching
    Object obj = getOption(71);
    
    // Option 71 must be an Integer equal to 0 or 1. Any other value throws 313, so every
    // isCached() call, including those inside loops, can throw.
    if (!(obj instanceof Integer))
    {
      throw new DKUsageError(DKMessage.getMessage(313), 313);
    }

    int option = ((Integer) obj).intValue();
        
    if ((option != 1) && (option != 0))
    {
      throw new DKUsageError(DKMessage.getMessage(313), 313);
    }
    return (option == 1);
  }

  /**
   * Returns the schema mapping cache extension.
   *
   * @return the schema mapping cache
   */
  public PSchemaMappingCacheExtFed getCache() {
    return _schemaCach;
  }
  
  /**
   * Retrieve the schema name of this data store.
   *
   * @return String of name of schema
   *
   * @exception DKUsageError
   * @exception Exception
   *
   */
  public String schemaName()
    throws DKException, Exception, RemoteException
  {
    return this._dsFedRm.schemaName();
  }

  // initial method
  private void _init() throws DKException, Exception, RemoteException { 
    // create DKDatastoreDefFed object
    // do it here in case to keep the correct mapping between the DKDatastoreFed and DKDatastoreDefFed 
    _dsDefFed = new DKDatastoreDefFed(this);
    
    // some extensions needed for query
    this._fedImp = (PDSImpExtFed) getExtension("PDSImpFed");
    this._schemaCach = (PSchemaMappingCacheExtFed) getExtension("PSchemaMappingCacheFed");
  }
 
  private void _verifyObject(dkDataObject item) throws DKException, Exception, RemoteException {
    // Checks run in order: connection first, then null item, protocol, type, name, object type and
    // primary id. The first failing check decides the message.
    if (_isConnected == false) {
      throw new DKUsageError(DKMessage.getMessage(391), 391);
    }
    
    if (item == null) {
      throw new DKUsageError(DKMessage.getMessage(385), 385);
    }

    short protocol = item.protocol();
    // Only protocols 5 and 1 are accepted. The cast below relies on the item being a DKDDOBase.
    if ((protocol != 5) &&
        (protocol != 1))
    {
      throw new DKUsageError(DKMessage.getMessage(386) + protocol, 386);
    }    
    
    boolean valid = false;  
    // update datastore type and name if they are empty
    
    DKPid pid = ((DKDDOBase)item).getPid();

    String serverType = pid.getDatastoreType();

    // An empty type or name is filled in from this connection, while a non-empty one must equal it
    // exactly, including case.
    if (serverType.equals("")) 
    {
      pid.setDatastoreType(this.datastoreType());
      valid = true;
    }
    else if (!serverType.equals(this.datastoreType())) 
    {
      // ERROR:  datastore type doesn't match connection
      throw new DKUsageError(DKMessage.getMessage(387), 387);
    }
    
    String serverName = pid.getDatastoreName();

    if (serverName.equals("")) 
    {
      pid.setDatastoreName(this.datastoreName());
      valid = true;
    }
    else if (!serverName.equals(this.datastoreName())) 
    {
      // ERROR:  datastore name doesn't match connection
      throw new DKUsageError(DKMessage.getMessage(388), 388);
    }

    String objectType = pid.getObjectType();
    if (objectType.equals(""))
    {
      throw new DKUsageError(DKMessage.getMessage(473), 473);
    }

    String primaryId = pid.getPrimaryId();
    if (primaryId.equals(""))
    {
      throw new DKUsageError(DKMessage.getMessage(472), 472);
    }

    // The pid is written back only when a field was filled in above.
    if (valid) 
    {
      /* update is needed on input pid */
      item.setPid(pid);
    }
    
  }
  
  // generate back-end server queries
  private DKCQExpr[] _generateBEQuery (DKCQExpr qe) throws DKException, Exception, RemoteException {
    short qtype = qe.getQLType();

    // Only query language types 5, 6 and 3 are accepted here.
    if ((qtype != 5) &&
        (qtype != 6) &&
        (qtype != 3)
       ) {
      throw new DKUsageError(DKMessage.getMessage(471)+qtype, 471);
    }

    DKQExpr nq = qe.getQueryExpr();
    Vector queries = new Vector();
    // The "dummy-start" marker tells _generateBEQ that no mapping names are loaded yet. The first
    // type-3 subquery it meets replaces the marker with every mapping name of its entity. Each
    // pass of the loop below pops one name, so one back-end query is built per mapping, and the
    // loop ends once every name is used.
    Stack sstk = new Stack();
    // push dummy information
    sstk.push("dummy-start");
    // do it iteratively since the query tree could be quite large
    while (!sstk.empty()) {
      // generate the complete query expression tree;
      DKQExpr backE = _generateBEQ(nq, sstk);
      DKCQExpr beqe = new DKCQExpr(backE);
      beqe.setQLType(nq.getQLType());
      
      // get the schema setting
      String ms = (String) sstk.pop();

      // to get the back-end server and entity name
      StringTokenizer st = new StringTokenizer(ms, String.valueOf(';'));

      // A mapping name has the form "federatedEntity;server;backEndEntity". For "E;S1;B" the
      // back-end query goes to server S1 and is typed by S1's data store type.
      st.nextToken();   // skip the federated entity name

      // second token is the back-end server name
      String serverName = st.nextToken();
      backE.setDatastoreName(serverName);
      beqe.setDatastoreName(serverName);
      // look for the data store type 
      String dstype = _lookUpServerType(serverName);
      
      // Every server named in a mapping must resolve to a known type. Otherwise 2434 stops the
      // whole generation, and no partial array is returned.
      if (dstype == null || dstype.equals("")) {
        // couldn't found the data store type, throw out the exception
        throw new DKUsageError(DKMessageFed.getMessage(2434)+serverName, 2434);
      }
      backE.setDatastoreType(dstype);
      beqe.setDatastoreType(dstype);
      queries.addElement(beqe);

    } // while
    
    // create an array of back-end queries, use Vector to facilitate the construction
    int nbrQ = queries.size();
    DKCQExpr[] qArgs = new DKCQExpr[nbrQ];
    if (nbrQ > 0) {
      queries.copyInto(qArgs);    
    }
    return qArgs;
  }

  private DKQExpr _generateBEQ(DKQExpr q, Stack sstk)
    throws DKException, Exception, RemoteException
  {
    int i;
    DKQSubExpr qsubi;
    DKQExpr backEQ;

    DKQExpr left = q.left();
    DKQExpr backelQ = null;
    if (null != left) {
      // The left subtree is walked before the right, so the leftmost leaf's first subquery decides
      // which entity's mapping names fill the stack.
      backelQ = _generateBEQ(left,sstk);  // recursive call
    }
    
    DKQExpr right = q.right();
    DKQExpr backerQ = null;
    
    if (null != right) {
      backerQ = _generateBEQ(right, sstk);
    }
    
    if ((null == left) && (null == right)) { // must be a leaf node
      short qlType = q.getQLType();
      backEQ = new DKQExpr();
      backEQ.setQLType(qlType);

      // setup the option list for this expression
      DKNVPair [] tempOpts = q.getOptionList();
      backEQ.setOptionList(tempOpts);
      
      // setup the parameter list
      DKNVPair [] tempParams = q.getParameterList();
      backEQ.setParameterList(tempParams);
      
      // Only type-3 leaves can be translated per back end; any other leaf type throws 341.
      switch(qlType) {
        case 3: {
          String [] nameList = null;
          String ms = null;
          DKQSubExpr backESub = null;
          
          // check the sub-query expressions for mappings
          int nbrSub = q.subQueryCount();

          for (i=0; i<nbrSub; i++) {
            qsubi = q.getSubQuery(i);
            // rebuild the sub query expression using schema mapping
            // information based on back-end server
            DKQSubExpr backQsub = new DKQSubExpr();
            
            String ename = null;
            ename = qsubi.getEntityName();
            backQsub.setEntityName(ename);
            
            // The name is only peeked here, so every subquery in the same pass takes the same
            // mapping name. _generateBEQuery pops it after the whole tree has been rebuilt.
            ms = (String)sstk.peek();
                        
            if(ms.equals("dummy-start")) {
              // delete the dummy marker from stack
              sstk.pop();
              // use DKEntityDefFed to retrieve all potential mapping names
              DKEntityDefFed _entDef = (DKEntityDefFed) _dsDefFed.getEntity(ename);
              // An entity unknown to the federated definition throws 470. An entity with no
              // mapping names throws 476, since no back-end query could be built for it.
              if(_entDef == null) {
                throw new DKUsageError(DKMessage.getMessage(470)+ename, 470);
              }
              nameList = _entDef.listSchemaMappingNames();
              int nl = nameList.length;
              if (nl == 0) {
                throw new DKUsageError(DKMessage.getMessage(476)+ename, 476);
              }
              // put schema mapping names into stack
              for(int j=nl-1; j>=0; j--) {
                // Names are pushed last to first so the first listed mapping ends up on top and is
                // used by the first pass. For example, names {"M1","M2"} leave M1 on top, giving
                // back-end queries for M1 and then M2.
                sstk.push(nameList[j]);
              }
              /* take the mapping name on top */
              ms = (String)sstk.peek();
            }
            
            // setup qsub expression with info from frontQsub:
            // associator mapping name with top level entity name
            backQsub.setMappingName(ms);
            
            // The query term is cloned on each pass so each back-end query holds its own term
            // object.
            DKQTerm xqTerm = (DKQTerm)(qsubi.getQueryTerm().clone());
            backQsub.setQueryTerm(xqTerm);
            backQsub.setOptionList(qsubi.getOptionList());
            backQsub.setParameterList(qsubi.getParameterList());
            // keep the translation
            backQsub.setTranslation(qsubi.isTranslation());
            backQsub.setDisplayList(qsubi.getDisplayList());

            backESub = backQsub;
            
            // add the sub query node to query expression
            backEQ.addSubQuery(backESub);
          }
          break;
        }
        default:
          throw new DKUsageError(DKMessage.getMessage(341) +
                                  getClass().getName() +
                                  ".execute(TEXT/IMAGE query) ", 341);
      } // switch
    } // leaf
    else if (((null != left) && (null != right))) {
      // do inductive step
      if ( (null != backelQ) && (null != backerQ))
      {
        // An interior node is rebuilt with the same operator over the rebuilt children. A node
        // with only one child throws 303.
        backEQ = new DKQExpr(backelQ, q.opCode(), backerQ);
        backEQ.setQLType(q.getQLType());
      }
      else {
        throw new DKUsageError(DKMessage.getMessage(303), 303);
      }
    }  // inductive step
    else {
      throw new DKUsageError(DKMessage.getMessage(303), 303);
    }
    
    return backEQ;
  } 
 
  // use for federated datastore
  private DKCQExpr[] _generateBackEndQueries(DKCQExpr qe)
     throws DKException, Exception
  {
    // generate the query recursively
    if (qe == null) {
      // A null expression yields an empty array rather than an error.
      return new DKCQExpr[0];
    }

    String st_name = qe.getSearchTemplateName();
    if (st_name == null) st_name = "";
    
    // When a search template name is set, every generated back-end query is stamped with it.
    boolean stid = false;
    // the search_template_name is not null, so we should add
    // this information into the back end query
    if (!st_name.equals("")) {
      stid = true;
    }    
    
    // get the query expression
    DKQExpr nq = qe.getQueryExpr();
    if (nq == null) {
      throw new DKUsageError(DKMessage.getMessage(480), 480);
    }

    short qType = nq.getQLType();
    // check to see if this is a leaf node or not
    if (nq.isLeaf()) {
      // if this is simple query, no combined query
      if (qType == 3) {
        DKCQExpr[] qArgs = _generateBEQuery(qe);
        if (stid) {
          int int_i = qArgs!=null?qArgs.length:0;
          for (int i = 0; i < int_i; i++) {
            (qArgs[i]).setSearchTemplateName(st_name);
            DKQExpr qExpr = qArgs[i].getQueryExpr();
            
            if (qExpr != null)
            {
              // ICM back ends keep their CONTENT option unchanged. For other back ends, IDONLY is
              // widened to ATTRONLY on the expression and on each subquery, while any other
              // CONTENT value is left alone.
              if (qExpr.getDatastoreType().equals("ICM"))
              {
                continue;
              }
              DKNVPair nvp1 = qExpr.getOption("CONTENT");
              if (nvp1 != null)
              {
                String cstr = (String)nvp1.getValue();
                if (cstr != null)
                {
                  if (cstr.equals("IDONLY")) {
                    qExpr.setOption("CONTENT", "ATTRONLY");
                  }
                } // if (cstr != null)
              }  // if (nvp1 != null)
              
              int sqI, sqL;
              DKQSubExpr qSub;
              
              for (sqI = 0, sqL = qExpr.subQueryCount(); sqI < sqL; sqI++)
              {
                qSub = qExpr.getSubQuery(sqI);
                
                if (qSub != null)
                {
                  nvp1 = qSub.getOption("CONTENT");
                  if (nvp1 != null)
                  {
                    String cstr = (String)nvp1.getValue();
                    if (cstr != null)
                    {
                      if (cstr.equals("IDONLY"))
                      {
                        qSub.setOption("CONTENT", "ATTRONLY");
                      }
                    }
                  }
                }
              }
            }
          }  
        }
        return qArgs;
      }
      else if (qType == 1)
      {
        // text leaf node, call _generateBETextQueries
        DKCQExpr[] qArgs = _generateBETextQueries(qe);
        if (stid) {
          int int_i = qArgs!=null?qArgs.length:0;
          for (int i = 0; i < int_i; i++) {
            (qArgs[i]).setSearchTemplateName(st_name);
            DKQExpr qExpr2 = qArgs[i].getQueryExpr();

            if (qExpr2 != null)
            {
              if (qExpr2.getDatastoreType().equals("ICM"))
              {
                continue;
              }

              DKNVPair nvp1 = qExpr2.getOption("CONTENT");
              if (nvp1 != null)
              {
                String cstr = (String)nvp1.getValue();
                if (cstr != null)
                {
                  if (cstr.equals("IDONLY")) {
                    qExpr2.setOption("CONTENT", "ATTRONLY");
                  }
                } // if (cstr != null)
              }  // if (nvp1 != null)
              
              int sqI, sqL;
              DKQSubExpr qSub;
              for (sqI = 0, sqL = qExpr2.subQueryCount(); sqI < sqL; sqI++)
              {
                qSub = qExpr2.getSubQuery(sqI);
                if (qSub != null)
                {
                  nvp1 = qSub.getOption("CONTENT");
                  
                  if (nvp1 != null)
                  {
                    String cstr = (String)nvp1.getValue();
                    if (cstr != null)
                    {
                      if (cstr.equals("IDONLY"))
                      {
                        qSub.setOption("CONTENT", "ATTRONLY");
                      }
                    }
                  }
                }
              }
            } // if (qExpr2 != null)      
          }
        }                                                                                                  
        return qArgs;
      } // end if text
      else {
        throw new DKUsageError(DKMessage.getMessage(471), qType, 471);
      }
    }
    else { // we have to generate both the text/dkQuery queries
    /* combined Query parse starts here */
    /* one sub tree should be query type and the other should be text type */
      DKQExpr left = nq.left();
      DKQExpr right = nq.right();
      DKQExpr pqe_ctl = null;
      DKQExpr pqe_txt = null;
      // A combined query must be exactly one parameter leaf (type 3) and one text leaf (type 1),
      // in either order. Anything else, including a missing child, throws 468.
      if ((left != null) && (right != null)) {
        // sort out the tree elements
        if ((left.isLeaf()) && (left.getQLType() == 3)) {
          pqe_ctl = left;
          if ((right.isLeaf()) &&
              (right.getQLType() == 1)) {
            pqe_txt = right;
          }
          else {
            // the other part has to be a text query
            throw new DKUsageError(DKMessage.getMessage(468), 468);
          }
        }
        else if ((left.isLeaf()) &&
                 (left.getQLType() == 1)) {
          pqe_txt = left;
          if ((right.isLeaf()) &&
              ((right.getQLType() == 3))) {
            pqe_ctl = right;
          }
          else {
            throw new DKUsageError(DKMessage.getMessage(468), 468);
          }
        }
        else {
          throw new DKUsageError(DKMessage.getMessage(468), 468);
        }
      }
      else {
        throw new DKUsageError(DKMessage.getMessage(468), 468);
      }
      
      /* if we get here, we have valid query sub-trees */
      DKCQExpr[] qArgsT = null;
      /* what kind of boolean operator ? */
      short opCode = nq.opCode();
      // Only operators 6 and 7 may join the parameter and text halves; any other operator throws
      // 469.
      switch (opCode) {
        case 6:
        case 7:
          qArgsT = _generateBECombinedQueries(pqe_ctl, opCode, pqe_txt);
          break;
        default:
          throw new DKUsageError(DKMessage.getMessage(469), 469);
      }  // switch

      if (stid) {
        int int_i = qArgsT!=null?qArgsT.length:0;
        for (int i = 0; i < int_i; i++) {
          (qArgsT[i]).setSearchTemplateName(st_name);
          DKQExpr qExpr3 = qArgsT[i].getQueryExpr();

          if (qExpr3 != null)
          {
            if (qExpr3.getDatastoreType().equals("ICM"))
            {
              continue;
            }

            DKNVPair nvp1 = qExpr3.getOption("CONTENT");
            if (nvp1 != null)
            {
              String cstr = (String)nvp1.getValue();
              if (cstr != null)
              {
                if (cstr.equals("IDONLY")) {
                  qExpr3.setOption("CONTENT", "ATTRONLY");
                }
              } // if (cstr != null)
            }  // if (nvp1 != null)

            int sqI, sqL;
            DKQSubExpr qSub;
            for (sqI = 0, sqL = qExpr3.subQueryCount(); sqI < sqL; sqI++)
            {
              qSub = qExpr3.getSubQuery(sqI);
              if (qSub != null)
              {
                nvp1 = qSub.getOption("CONTENT");

                if (nvp1 != null)
                {
                  String cstr = (String)nvp1.getValue();
                  if (cstr != null)
                  {
                    if (cstr.equals("IDONLY"))
                    {
                      qSub.setOption("CONTENT", "ATTRONLY");
                    }
                  }
                }
              }
            }
          } // if (qExpr3 != null)
        }
      }
      return qArgsT;
    }
  }

	/**
	 * Splits a combined query into one query per data source and mapping of the entity, pairing
	 * the parametric part with the text part tq under op. Each result names the datastore that
	 * runs it.
	 */
	private DKCQExpr[] _generateBECombinedQueries(DKQExpr queryExpr, short op,
			DKQExpr tq) throws DKException, Exception
	{
		String entityName;

		String[] assocEntityList;
		DKEntityDefFed entityDef, assocEntityDefFed=null, assocEntity=null;
		String[] dataSourceNameList;
		int dataSourceListLength;
		String[] schemaMappingList, fedSchemaMappingList, fedSchemaList=null;
		dkSchemaMapping dsMapping;
		String errorMsg;
		String assocMapEntName, assocServerName, assocEntName;
		String serverType, fedServerType;
		DKQExpr pq, tq2;
		int x, y, z;

		String associatedEntityNameFromQuery = "";
		String fedServerName = null;

		String [] associatedEntityNames = queryExpr.getEntityNames();

		// The parametric query must name exactly one entity; zero or several throw 468.
		if ((associatedEntityNames.length != 1))
		{
			throw new DKUsageError(DKMessage.getMessage(468), 468);
		}
		entityName = associatedEntityNames[0];

		entityDef = (DKEntityDefFed) _dsDefFed.getEntity(entityName);
		if (entityDef == null)
		{
			throw new DKUsageError(DKMessage.getMessage(470) + entityName, 470);
		}

		assocEntityList = tq.getEntityNames();
		associatedEntityNameFromQuery = tq.getAssociatedEntityName();
		// tq must either name an associated entity or carry exactly one entity name; otherwise it
		// throws 468.
		if( ((assocEntityList == null) && (associatedEntityNameFromQuery.equals(""))) ||
			((associatedEntityNameFromQuery.equals("")) && (assocEntityList != null) && (assocEntityList.length != 1)))
		{
			throw new DKUsageError(DKMessage.getMessage(468), 468);
		}
		assocEntName="";

		int assocEntListLength = 0;
		// fedSchemaList is set only here. When the query names no entity, assocEntListLength stays
		// 0 and the server search below does not run.
		if (assocEntityList!=null && assocEntityList.length > 0)
		{
			assocEntName = (assocEntityList)[0];
			assocEntity = (DKEntityDefFed) _dsDefFed.getEntity(assocEntName);
			if (assocEntity == null)
			{
				throw new DKUsageError(DKMessage.getMessage(470) + assocEntName, 470);
			}
			fedSchemaList = assocEntity.listDataSourceNames();
			assocEntListLength = fedSchemaList.length;
		}
		if (!associatedEntityNameFromQuery.equals(""))
		{
			//get entity from associatedEntityNameFromQuery
			assocEntityDefFed = (DKEntityDefFed) _dsDefFed.getEntity(associatedEntityNameFromQuery);
			if (assocEntityDefFed == null)
			{
				throw new DKUsageError(DKMessage.getMessage(470) + associatedEntityNameFromQuery, 470);
			}
			int assocDataSourceDefListLength = assocEntityDefFed.listDataSourceNames().length;
		}
		//get schema mappings for dsName (entityName)
		dataSourceNameList = entityDef.listDataSourceNames();
		dataSourceListLength = dataSourceNameList.length;

		String dsName = null;

		Vector queryList = new Vector();

		// The admin object is fetched on first use and kept in the field for later calls.
		if(dsAdmin==null)
		{
			dsAdmin = (DKDatastoreAdminFed)_dsDefFed.datastoreAdmin();
		}

		boolean isAssociatedServerValid = false;

		//entityname= dsName
		for (x=0; x < dataSourceListLength; x++)
		{
			dsName = dataSourceNameList[x];
			schemaMappingList = entityDef.listSchemaMappingNamesByServer(dsName);

			dkIterator itl = dsAdmin.listAssocSearchServers(dsName).createIterator();
			// Reset for each data source so that a match found for one source is not reused for
			// the next.
			isAssociatedServerValid = false;

			// find a server of the associated entity that allows associated search from dsName
			for ( y=0; y < assocEntListLength; y++)
			{
				while(itl.more())
				{
						dkServerDef fedServerDef = (dkServerDef)itl.next();
						if(fedSchemaList[y].equals(fedServerDef.getName()))
						{
							fedServerName = fedSchemaList[y];
							isAssociatedServerValid = true;
							break;
						}
				}
				if(isAssociatedServerValid)
				{
					break;
				}
			}

			// A query whose associated entity is the entity itself counts as valid without a
			// matching search server.
			if (!isAssociatedServerValid && entityName.equals(associatedEntityNameFromQuery))
			{
				isAssociatedServerValid = true;
			}

			int serverDataSourceListLength = schemaMappingList.length;
			// With no valid associated server, a plain parametric query (QL type 3) is built for
			// each mapping, except when op is 6, where this source adds nothing. Either way,
			// continue skips the combined steps.
			if (!isAssociatedServerValid)
			{
				if(op != 6)
				{
					for ( y=0; y < serverDataSourceListLength; y++)
					{
						// create query for just dsName
						String  queryTypeFromServType = _lookUpServerType(dsName);
						if(queryTypeFromServType==null || queryTypeFromServType.equals(""))
						{
							throw new DKUsageError(DKMessageFed.getMessage(2434)+ dsName, 2434);
						}

						// This call changes the caller's queryExpr, and _generatePQExpr copies its
						// datastore name and type, so both setters must run before the call.
						queryExpr.setDatastoreType(queryTypeFromServType);
						queryExpr.setDatastoreName(dsName);

						pq = _generatePQExpr(queryExpr, schemaMappingList[y]);
						if (pq!=null)
						{
							DKCQExpr tempQueryExpr = new DKCQExpr(pq);
							tempQueryExpr.setDatastoreName(dsName);
							tempQueryExpr.setDatastoreType(queryTypeFromServType);
							tempQueryExpr.setQLType((short) 3);
							(queryList).addElement(tempQueryExpr);
						}
					}
				}
				continue;
			}
			// Each mapping of the associated entity on fedServerName is retrieved as type 2. Its
			// associated triple is then matched against the entity's mappings on dsName, and every
			// match becomes a combined query of QL type 6.
			if (assocEntity != null)
			{
				fedSchemaMappingList = assocEntity.listSchemaMappingNamesByServer(fedServerName);
				for ( y=0; y < fedSchemaMappingList.length; y++)
				{
					// a schema mapping name has the form mappedEntity;server;entity
					String schemaMap = (fedSchemaMappingList[y]).trim();
					// StringTokenizer skips empty tokens, so "A;;E" yields A and E with the third
					// part empty, and "A;S" also leaves the entity empty; both throw 467.
					StringTokenizer subSchemaMap = new StringTokenizer(schemaMap, String.valueOf(';'));
					String mappedEntityName = (subSchemaMap.hasMoreTokens())?(subSchemaMap.nextToken()):"";
					String serverName = (subSchemaMap.hasMoreTokens())?(subSchemaMap.nextToken()):"";
					String entityNameFromMapping = (subSchemaMap.hasMoreTokens())?(subSchemaMap.nextToken()):"";

					if (mappedEntityName.equals("") || serverName.equals("") || entityNameFromMapping.equals(""))
					{
						errorMsg = DKMessage.getMessage(467)+ schemaMap;
						throw new DKUsageError(errorMsg, 467);
					}
					dsMapping = new DKSchemaMappingFed(this);

					dsMapping.setMappedEntityName(mappedEntityName);
					dsMapping.setServerName(serverName);
					dsMapping.setEntityName(entityNameFromMapping);
					dsMapping.setMappedEntityType((short) 2);

					// retrieve reads the mapping named by the three setters above, so it must
					// follow them.
					dsMapping.retrieve();

					assocMapEntName = dsMapping.getAssocMappedEntityName();
					assocServerName = dsMapping.getAssocServerName();
					assocEntName = dsMapping.getAssocEntityName();

					//check list mappings for assoc with list of names and servename of assoc entity
					for ( z=0; z < serverDataSourceListLength; z++)
					{
						String assocSchemaMap = (schemaMappingList[z]).trim();
						StringTokenizer subAssocSchemaMap = new StringTokenizer(assocSchemaMap,
									String.valueOf(';'));
						String assocMappedEntityName = (subAssocSchemaMap.hasMoreTokens())?(subAssocSchemaMap.nextToken()):"";
						String assocServerNameFromList = (subAssocSchemaMap.hasMoreTokens())?(subAssocSchemaMap.nextToken()):"";
						String assocEntityNameFromList = (subAssocSchemaMap.hasMoreTokens())?(subAssocSchemaMap.nextToken()):"";

						if (assocMappedEntityName.equals("") || assocServerNameFromList.equals("") || assocEntityNameFromList.equals(""))
						{
							errorMsg = DKMessage.getMessage(467) + schemaMappingList[z];
							throw new DKUsageError(errorMsg, 467);
						}
						if (assocMappedEntityName.equals(assocMapEntName) && assocServerNameFromList.equals(assocServerName)
							&& assocEntityNameFromList.equals(assocEntName))
						{
							//server type for current server
							serverType = _lookUpServerType(assocServerName);
							if(serverType==null || serverType.equals(""))
							{
								throw new DKUsageError(DKMessageFed.getMessage(2434)+ dataSourceNameList[x], 2434);
							}

							queryExpr.setDatastoreType(serverType);
							queryExpr.setDatastoreName(assocServerName);
							pq = _generatePQExpr(queryExpr, assocSchemaMap);

							//server type for the associated server
							fedServerType = _lookUpServerType(fedServerName);
							if(serverType==null || serverType.equals(""))
							{
								throw new DKUsageError(DKMessageFed.getMessage(2434)+ fedServerName, 2434);
							}

							// The caller's tq is changed here as well; _generateTQExpr copies this
							// name and type into the new expression.
							tq.setDatastoreType(fedServerType);
							tq.setDatastoreName(fedServerName);
							tq2 = _generateTQExpr(tq, schemaMap);

							// Joins the parametric and text parts with the caller's operator.
							DKQExpr combExpr = new DKQExpr(pq, op, tq2);
							DKCQExpr tempQueryExpr = new DKCQExpr(combExpr);

							// The combined query takes the current data source's name but the
							// server type looked up for the associated server.
							tempQueryExpr.setDatastoreName(dataSourceNameList[x]);

							tempQueryExpr.setDatastoreType(serverType);
							tempQueryExpr.setQLType((short) 6);

							(queryList).addElement(tempQueryExpr);
						}//end if
					}//end for assoc mapping list
				}// end for
			}
			// For an associated entity given by name, only mappings whose associated entity is
			// text searchable produce a combined query, and both parts use the same mapping and
			// server.
			if( assocEntityDefFed != null)
			{
				for ( y=0; y < serverDataSourceListLength; y++)
				{
					String schemaMap = (schemaMappingList[y]).trim();
					StringTokenizer subSchemaMap = new StringTokenizer(schemaMap, String.valueOf(';'));
					String mappedEntityName = (subSchemaMap.hasMoreTokens())?(subSchemaMap.nextToken()):"";
					String serverName = (subSchemaMap.hasMoreTokens())?(subSchemaMap.nextToken()):"";
					String entityNameFromMapping = (subSchemaMap.hasMoreTokens())?(subSchemaMap.nextToken()):"";

					if (mappedEntityName.equals("") || serverName.equals("") || entityNameFromMapping.equals(""))
					{
						errorMsg = DKMessage.getMessage(467) + schemaMappingList[y];
						throw new DKUsageError(errorMsg, 467);
					}
					dsMapping = new DKSchemaMappingFed(this);

					dsMapping.setMappedEntityName(mappedEntityName);
					dsMapping.setServerName(serverName);
					dsMapping.setEntityName(entityNameFromMapping);
					dsMapping.setMappedEntityType((short) 1);

					dsMapping.retrieve();

					if (dsMapping.isAssocEntityTextSearchable())
					{
						//server type for current server
						serverType = _lookUpServerType(dataSourceNameList[x]);
						if(serverType==null || serverType.equals(""))
						{
							throw new DKUsageError(DKMessageFed.getMessage(2434)+ dataSourceNameList[x], 2434);
						}

						queryExpr.setDatastoreType(serverType);
						queryExpr.setDatastoreName(dataSourceNameList[x]);
						pq = _generatePQExpr(queryExpr, schemaMap);

						tq.setDatastoreType(serverType);
						tq.setDatastoreName(dataSourceNameList[x]);
						tq2 = _generateTQExpr(tq, schemaMap);

						if (pq!=null && tq2 != null)
						{
							//combine pq and tq into queryExpr , and do for each dsName

							DKQExpr combExpr = new DKQExpr(pq, op, tq2);
							DKCQExpr tempQueryExpr = new DKCQExpr(combExpr);

							tempQueryExpr.setDatastoreName(dataSourceNameList[x]);
							tempQueryExpr.setDatastoreType(serverType);
							tempQueryExpr.setQLType((short) 6);

							(queryList).addElement(tempQueryExpr);
						}
					}
				}//end for
			}
		}//end for source dsName

		// Returns an empty array, never null, when no query was built.
		int qListSize=queryList.size();
		DKCQExpr queryArray[] = new DKCQExpr[qListSize];
		if (qListSize > 0)
		{
			queryList.copyInto(queryArray);
		}

		return queryArray;
	}

	/**
	 * Builds a parametric expression (QL type 3) in which every sub-query uses schemaMap as
	 * mapping type 1. Query terms are cloned, while option, parameter and display lists are passed
	 * on as the getters return them.
	 */
	private DKQExpr _generatePQExpr(DKQExpr queryExpr, String schemaMap) throws DKException, Exception
	{
		DKQSubExpr pqat;

		DKQSubExpr newSubExpr;
		short qLType=(short) 3;

		DKQExpr pq = new DKQExpr();
		pq.setQLType(qLType);
		pq.setOptionList(queryExpr.getOptionList());
		pq.setParameterList(queryExpr.getParameterList());
		pq.setDatastoreName(queryExpr.getDatastoreName());
		pq.setDatastoreType(queryExpr.getDatastoreType());

		int queryCount = queryExpr.subQueryCount();
		for (int x=0; x < queryCount; x++)
		{
			pqat = queryExpr.getSubQuery(x);
			newSubExpr = new DKQSubExpr();

			newSubExpr.setEntityName(pqat.getEntityName());
			newSubExpr.setMappingName(schemaMap);
			newSubExpr.setMappingType(1);

			// The clone keeps changes to the new term from reaching the caller's sub-query.
			newSubExpr.setQueryTerm((DKQTerm)pqat.getQueryTerm().clone());
			newSubExpr.setOptionList(pqat.getOptionList());
			newSubExpr.setParameterList(pqat.getParameterList());
			newSubExpr.setTranslation(pqat.isTranslation());

			// copy the display list of the source sub-query
			newSubExpr.setDisplayList(pqat.getDisplayList());

			pq.addSubQuery(newSubExpr);
		}
		return pq;
	}
	/**
	 * Builds a text expression (QL type 1) like _generatePQExpr, but with mapping type 2 and the
	 * associated entity name of each sub-query carried over.
	 */
	private DKQExpr _generateTQExpr(DKQExpr queryExpr, String schemaMap) throws DKException,
			Exception
	{
		DKQSubExpr pqat;

		DKQSubExpr newSubExpr;
		short qLType=(short) 1;

		DKQExpr tq = new DKQExpr();
		tq.setQLType(qLType);
		tq.setOptionList(queryExpr.getOptionList());
		tq.setParameterList(queryExpr.getParameterList());
		tq.setDatastoreName(queryExpr.getDatastoreName());
		tq.setDatastoreType(queryExpr.getDatastoreType());

		int queryCount = queryExpr.subQueryCount();
		for (int x=0; x < queryCount; x++)
		{
			pqat = queryExpr.getSubQuery(x);
			newSubExpr = new DKQSubExpr();

			newSubExpr.setEntityName(pqat.getEntityName());
			newSubExpr.setAssociatedEntityName(pqat.getAssociatedEntityName());
			newSubExpr.setMappingName(schemaMap);
			newSubExpr.setMappingType(2);

			newSubExpr.setQueryTerm((DKQTerm)pqat.getQueryTerm().clone());
			newSubExpr.setOptionList(pqat.getOptionList());
			newSubExpr.setParameterList(pqat.getParameterList());
			newSubExpr.setTranslation(pqat.isTranslation());

			// copy the display list of the source sub-query
			newSubExpr.setDisplayList(pqat.getDisplayList());


			tq.addSubQuery(newSubExpr);
		}
		return tq;
	}


	/**
		Builds the text search queries for a combined query: one query for each
		schema mapping of the entity and of the associated entity, each set to the
		datastore that has to run it.
		*/

	private DKCQExpr[] _generateBETextQueries(DKCQExpr queryExpr) throws DKException, Exception
	{
		String[] assocEntityNameList;

		String entityName;
		DKEntityDefFed entityDef;
		String[] dsNameList;
		int dsNameListLength, dsNameDefListLength;
		String[] schemaMappingList;

		dkSchemaMapping pschemaMap;
		String                          localKey, errorMsg;
		String                          assocMapEntName, assocServerName, assocEntName;
		String dsName;
		int x, y;


		Vector queryList = null;

		// The outer expression only wraps the query; entity names and the associated entity name
		// are read from the inner one.
		DKQExpr queryExpr1 = queryExpr.getQueryExpr();
		assocEntityNameList = queryExpr1.getEntityNames();

		String associatedEntityNameFromQuery = queryExpr1.getAssociatedEntityName();

		// Same rule as for combined queries: either an associated entity name or exactly one
		// entity name.
		if((assocEntityNameList == null) && (associatedEntityNameFromQuery.equals("")))
		{
			throw new DKUsageError(DKMessage.getMessage(468), 468);
		}
		if (associatedEntityNameFromQuery.equals("") && assocEntityNameList!=null &&
				assocEntityNameList.length != 1)
		{
			throw new DKUsageError(DKMessage.getMessage(468), 468);
		}
		entityName="";
		queryList=null;
		if (assocEntityNameList!=null && assocEntityNameList.length > 0)
		{
			entityName = (assocEntityNameList)[0];
			entityDef = (DKEntityDefFed) _dsDefFed.getEntity(entityName);
			if (entityDef == null)
			{
				throw new DKUsageError(DKMessage.getMessage(470) + entityName, 470);
			}

			//get schema mappings for dsName (entityName)
			dsNameList = entityDef.listDataSourceNames();
			dsNameListLength = dsNameList.length;


			queryList = new Vector();
			DKQExpr tempQueryExpr=null;

			for (x=0; x < dsNameListLength; x++)
			{
				dsName = dsNameList[x];
				schemaMappingList = entityDef.listSchemaMappingNamesByServer(dsName);
				dsNameDefListLength = schemaMappingList.length;

				//check compatible text search entity mappings for each dsName
				for (y=0; y < dsNameDefListLength; y++)
				{
					// a schema mapping name has the form mappedEntity;server;entity
					String schemaMap = (schemaMappingList[y]).trim();
					StringTokenizer subSchemaMap = new StringTokenizer(schemaMap, String.valueOf(';'));
					String mappedEntityName = (subSchemaMap.hasMoreTokens())?(subSchemaMap.nextToken()):"";
					String serverName = (subSchemaMap.hasMoreTokens())?(subSchemaMap.nextToken()):"";
					String entityNameFromMapping = (subSchemaMap.hasMoreTokens())?(subSchemaMap.nextToken()):"";

					if (mappedEntityName.equals("") || serverName.equals("") || entityNameFromMapping.equals(""))
					{
						errorMsg = DKMessage.getMessage(467)+ schemaMappingList[y] ;
						throw new DKUsageError(errorMsg, 467);
					}

					// Mappings whose mapped entity is the associated entity are skipped here; the
					// second pass below builds their queries.
					if(!associatedEntityNameFromQuery.equals(mappedEntityName))
					{
						//get the entityDef from the mapped entity name
						if(isCached())
						{
							pschemaMap = _schemaCach.createSchemaMapping(serverName, mappedEntityName, entityNameFromMapping);
						}
						else
						{
							pschemaMap = new DKSchemaMappingFed(this);
							pschemaMap.setMappedEntityName(mappedEntityName);
							pschemaMap.setServerName(serverName);
							pschemaMap.setEntityName(entityNameFromMapping);
							pschemaMap.setMappedEntityType((short) 2);
							pschemaMap.retrieve();

						}
						assocMapEntName = pschemaMap.getAssocMappedEntityName();
						assocServerName = pschemaMap.getAssocServerName();
						assocEntName = pschemaMap.getAssocEntityName();
						// Rebuilds the associated mapping key in the same form as the mapping
						// names, for example "M;S;E".
						localKey = assocMapEntName + String.valueOf(';') + assocServerName +
								String.valueOf(';') + assocEntName;

						//check pqat_mapping for assoc of assocMapEntName,assocServerName and assocEntName
						if (assocMapEntName == null || assocMapEntName.equals("") || assocServerName == null ||
							assocServerName.equals("") || assocEntName == null || assocEntName.equals(""))
						{
							throw new DKUsageError(DKMessageFed.getMessage(2436)+ localKey, 2436);
						}
						// create queryExpr for BE entityName and dsName
						tempQueryExpr = _generateTQExpr(queryExpr1, schemaMap);

						// The inner query targets the mapping's own server, while its wrapper
						// targets the associated server taken from the retrieved mapping.
						tempQueryExpr.setDatastoreName(serverName);

						String serverTypeForList = _lookUpServerType(serverName);

						if(serverTypeForList==null || serverTypeForList.equals(""))
						{
							throw new DKUsageError(DKMessageFed.getMessage(2434)+ serverName, 2434);
						}

						tempQueryExpr.setDatastoreType(serverTypeForList);


						tempQueryExpr.setAssociatedMapping(localKey);

						DKCQExpr tempQueryExpr1 = new DKCQExpr(tempQueryExpr);

						// set the dsName for this associatedentity
						tempQueryExpr1.setDatastoreName(assocServerName);
						serverTypeForList = _lookUpServerType(assocServerName);
						if(serverTypeForList==null || serverTypeForList.equals(""))
						{
							throw new DKUsageError(DKMessageFed.getMessage(2434)+ assocServerName, 2434);
						}
						tempQueryExpr1.setDatastoreType(serverTypeForList);
						tempQueryExpr1.setQLType((short) 1);

						//add query to query list
						(queryList).addElement(tempQueryExpr1);
					}
				}//end for schemaMappingList
			}
		}

		if (!associatedEntityNameFromQuery.equals(""))
		{
			entityDef = (DKEntityDefFed) _dsDefFed.getEntity(associatedEntityNameFromQuery);
			if (entityDef == null)
			{
				throw new DKUsageError(DKMessage.getMessage(470) + associatedEntityNameFromQuery, 470);
			}

			//get schema mappings for dsName (entityName)
			dsNameList = entityDef.listDataSourceNames();
			dsNameListLength = dsNameList.length;

			// queryList is still null only when the first pass did not run. The checks above make
			// at least one pass run, so it is never null at the size call below.
			if(queryList==null)
			{
				queryList = new Vector();
			}

			DKQExpr tempQueryExpr1=null;


			for (x=0; x < dsNameListLength; x++)
			{
				dsName = dsNameList[x];
				schemaMappingList = entityDef.listSchemaMappingNamesByServer(dsName);
				dsNameDefListLength = schemaMappingList.length;

				//check compatible text search entity mappings for each dsName
				for (y=0; y < dsNameDefListLength; y++)
				{
					String schemaMap = (schemaMappingList[y]).trim();
					StringTokenizer subSchemaMap = new StringTokenizer(schemaMap, String.valueOf(';'));
					String mappedEntityName = (subSchemaMap.hasMoreTokens())?(subSchemaMap.nextToken()):"";
					String serverName = (subSchemaMap.hasMoreTokens())?(subSchemaMap.nextToken()):"";
					String entityNameFromMapping = (subSchemaMap.hasMoreTokens())?(subSchemaMap.nextToken()):"";

					if (mappedEntityName.equals("") || serverName.equals("") || entityNameFromMapping.equals(""))
					{
						errorMsg = DKMessage.getMessage(467) + schemaMappingList[y];
						throw new DKUsageError(errorMsg, 467);
					}

					//get the entityDef from the mapped entity name
					if(isCached())
					{
						// Cached mappings are created from the three names alone; uncached ones
						// are read as mapped entity type 1.
						pschemaMap = _schemaCach.createSchemaMapping(serverName, mappedEntityName, entityNameFromMapping);
					}
					else
					{
						pschemaMap = new DKSchemaMappingFed(this);
						pschemaMap.setMappedEntityName(mappedEntityName);
						pschemaMap.setServerName(serverName);
						pschemaMap.setEntityName(entityNameFromMapping);
						pschemaMap.setMappedEntityType((short) 1);
						pschemaMap.retrieve();

					}
					// Only mappings with a text-searchable associated entity are queried. Inner
					// and outer expressions both target the mapping's own server, and no
					// associated mapping key is set.
					if(pschemaMap.isAssocEntityTextSearchable())
					{
						// create queryExpr for BE entityName and dsName
						tempQueryExpr1 = _generateTQExpr(queryExpr1, schemaMap);

						tempQueryExpr1.setDatastoreName(serverName);

						String serverTypeForList = _lookUpServerType(serverName);

						if(serverTypeForList==null || serverTypeForList.equals(""))
						{
							throw new DKUsageError(DKMessageFed.getMessage(2434)+ serverName, 2434);
						}

						tempQueryExpr1.setDatastoreType(serverTypeForList);


						DKCQExpr tempQueryExpr2 = new DKCQExpr(tempQueryExpr1);

						// set the dsName for this associatedentity
						tempQueryExpr2.setDatastoreName(serverName);
						tempQueryExpr2.setDatastoreType(serverTypeForList);

						tempQueryExpr2.setQLType((short) 1);

						//add query to query list
						(queryList).addElement(tempQueryExpr2);
					}
				}//end for schemaMappingList
			}//end for source dsName
		}

		int qListSize=queryList.size();
		DKCQExpr queryArray[] = new DKCQExpr[qListSize];
		if (qListSize > 0)
		{
			queryList.copyInto(queryArray);
		}

		return queryArray;
	}

  /**
   * Pool key is datastore type and name joined with no separator, for example "ICM" + "LIBSRV"
   * gives "ICMLIBSRV"; putDSToFreePool(Hashtable,dkDatastore) must build the same key or returned
   * datastores land in a different pool.
   */
  private dkDatastore _allocateDatastore(String dsType, String dsName) throws Exception, RemoteException
  {
    if ( _loggerEntryExit ) _logger.trace_entry_exit("Entry DKDatastoreFed::_allocateDatastore(String,String) "+this);
    String key = dsType + dsName;
    if ( _loggerDebug ) _logger.debug("DKDatastoreFed::_allocateDatastore(String,String) dsType: "+dsType+" dsName: "+dsName+" "+this);
    dkDatastore ds = removeDSFromFreePool(_dsConnection, key);

    if (ds == null)
    {
      ds = _newDSInstance(dsType, dsName);
    }
    // Copying option 69 is best effort: any failure, including a non-Integer value from getOption,
    // is ignored and the datastore is still returned.
    try
    {
      // pass option 69 of this federated datastore on to the backend datastore
      ds.setOption(69, (Integer)getOption(69));
    }
    catch (Exception e){}

    if ( _loggerDebug ) _logger.debug("DKDatastoreFed::_allocateDatastore(String,String) be ds: "+ds+" "+this);
    if ( _loggerEntryExit ) _logger.trace_entry_exit("Exit DKDatastoreFed::_allocateDatastore(String,String) "+this);
    return ds;
  }

  private dkDatastore _newDSInstance(String dsType, String dsName) throws Exception, RemoteException
  {
    dkDatastore ds = null;
    Class c = null;

    if (dsAdmin == null)
      dsAdmin = (DKDatastoreAdminFed)_dsDefFed.datastoreAdmin();
    String dsClassName = dsAdmin.getServerType(dsType).getJavaClass();
    String className = null;
    String  configStr = "";
    Constructor con = null;

    // A non-empty local configuration is placed before the server's initialization string, so "A"
    // and "B" give "A;B". If the server has no string the result is "A;", which is non-empty and
    // still takes the String constructor.
    if (!_configuration.equals(""))
    {
      configStr = _lookUpConfigString(dsName);
      configStr = _configuration + ";" + configStr;
    }
    else
    {
      configStr = _lookUpConfigString(dsName);
    }

    try
    {
      className = dsClassName;
      c = Class.forName(className);

      // An empty or null configuration uses the no-argument constructor, so the backend class
      // needs a public no-argument constructor or a public String constructor, depending on
      // configuration.
      if (configStr != null && !(configStr.equals("")))
      {
        Class con_params[] = new Class[1];
        con_params[0] = Class.forName("java.lang.String");

        Object con_args[] = new Object[1];
        con_args[0] = configStr;

        con = c.getConstructor(con_params);
        ds = (dkDatastore)con.newInstance(con_args);
      }
      else
      {
        ds = (dkDatastore)c.newInstance();
      }
    }
    catch (ClassNotFoundException classex)
    {
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(classex));
      throw classex;
    }
    catch (Exception ex)
    {
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ex));
      throw new DKUsageError(ex.getMessage() + " : " + className + "(" + configStr + ")");
    }

    return ds;
  }

  /**
  *
  *  RecycleDatastore
  *     returns the dkDatastore object to the free pool
  */
  void recycleDatastore(String cursorId) throws RemoteException
  {
    if ( _loggerDebug ) _logger.debug("DKDatastoreFed::recycleDatastore cursorName : "+cursorId+" "+this);
    Hashtable dsTable = (Hashtable)_cursorDsTable.get(cursorId);

    if (dsTable == null) // no datastores recorded for this cursor
    {
      return;
    }

    // Each key is removed as it is handled. Connected datastores go back to the free pool under
    // that same key; disconnected ones are destroyed, not pooled.
    Enumeration keyList = dsTable.keys();
    String key;
    Vector dsVector;

    while (keyList.hasMoreElements())
    {
      key = (String)keyList.nextElement();
      dsVector = (Vector)dsTable.remove(key);
      int numOfDS = 0;

      if (dsVector != null) numOfDS = dsVector.size();
      for (int i=0; i<numOfDS; i++)
      {
        dkDatastore ds = (dkDatastore)dsVector.elementAt(i);

        if (ds != null)
        {
          try
          {
            if (ds.isConnected())
            {
              putDSToFreePool(_dsConnection, key, ds);
            }
            else
            {
              try
              {
                ds.destroy();
              }
              catch (Exception ex) {}
              ds = null;
            }
          }
          catch (Exception e) {}
        }
      }
    }

    // After the loop has removed every key the table is empty, so the cursor's entry is dropped
    // and a second call for this cursor returns at once.
    if (dsTable.size() == 0)
    {
          _cursorDsTable.remove(cursorId);
    }
  }


  /**
  *
  *  returnDsArrayToPool
  *     returns the array of dkDatastore object to the free pool
  */
  void returnDsArrayToPool(dkDatastore[] dslist, int num_ds) throws RemoteException
  {

    dkDatastore ds = null;

    // Only the first num_ds entries are handled; num_ds must not exceed dslist.length, because the
    // array read is outside the try block. Null entries are skipped.
    for (int i=0; i<num_ds; i++)
    {
      ds = dslist[i];

      try
      {
        if (ds != null)
        {
          if (ds.isConnected())
          {
            putDSToFreePool(_dsConnection, ds);
          }
          else
          {
            try
            {
              if ( _loggerDebug ) _logger.debug("DKDatastoreFed::returnDsArrayToPool() Before BE ds.destroy() "+ds+" "+this);
              ds.destroy();
              if ( _loggerDebug ) _logger.debug("DKDatastoreFed::returnDsArrayToPool() After BE ds.destroy() "+ds+" "+this);
            }
            catch (Exception e) {}
            ds = null;
          }
        }
      }
      catch (Exception e) {}
    }
  }

  /**
  *
  *  returnDsToPool
  *     returns the dkDatastore object to the free pool
  */
  void returnDsToPool(dkDatastore ds) throws RemoteException
  {
    if ( _loggerDebug )
    {
      _logger.debug("DKDatastoreFed::returnDsToPool() Entry ds  "+ds+" "+this);
      if (ds!=null)
        try {_logger.debug("DKDatastoreFed::returnDsToPool() Entry ds name "+ds.datastoreName() + " dsType: "+ds.datastoreType()+" "+this);} catch(Exception e) {}
    }

    try
    {
      if (ds != null)
      {
        if (ds.isConnected())
        {
          putDSToFreePool(_dsConnection, ds);
        }
        else
        {
          try
          {
            if ( _loggerDebug ) _logger.debug("DKDatastoreFed::returnDsToPool() Before BE ds.destroy() "+ds+" "+this);
            ds.destroy();
            if ( _loggerDebug ) _logger.debug("DKDatastoreFed::returnDsToPool() After BE ds.destroy() "+ds+" "+this);
          }
          catch (Exception e) {}
        }
      }
    }
    catch (Exception e) {}
  }

  /**
  *
  *  putDsToFreePool
  *     Put a datastore into the specified pool
  */
  private void putDSToFreePool(Hashtable conPool, dkDatastore ds)
  {
    if ( _loggerDebug )
    {
      _logger.debug("DKDatastoreFed::putDsToFreePool(Hashtable,dkDatastore) ds  "+ds+" "+this);
      if (ds!=null)
        try {_logger.debug("DKDatastoreFed::putDsToFreePool(Hashtable,dkDatastore) Entry ds name "+ds.datastoreName() + " dsType: "+ds.datastoreType()+" "+this);} catch(Exception e) {}
    }
    String key;

    // If datastoreType() or datastoreName() throws, the datastore is neither pooled nor destroyed.
    try
    {
      key = ds.datastoreType() + ds.datastoreName();
      putDSToFreePool(conPool,key,ds);
    }
    catch (Exception e1) {}
  }

  /**
  *
  *  putDsToFreePool
  *     Put a datastore into the specified pool
  */
  private void putDSToFreePool(Hashtable conPool, String key, dkDatastore ds)
  {
    if ( _loggerDebug )
    {
      _logger.debug("DKDatastoreFed::putDsToFreePool(Hashtable,String,dkDatastore) ds  "+ds+" "+this);
      if (ds!=null)
        try {_logger.debug("DKDatastoreFed::putDsToFreePool(Hashtable,String,dkDatastore) Entry ds name "+ds.datastoreName() + " dsType: "+ds.datastoreType()+" "+this);} catch(Exception e) {}
    }
    Vector dsPool = null;

    try
    {
      if (ds != null)
      {
        if (ds.isConnected())
        {
          dsPool = (Vector)conPool.get(key);

          if (dsPool == null)
          {
            dsPool = new Vector();
            dsPool.addElement(ds);
            conPool.put(key,dsPool);
          }
          else
          {
            // The contains check stops one datastore being pooled twice, which would let two
            // callers take the same instance.
            if (!dsPool.contains(ds))
              dsPool.addElement(ds);
          }
        }
        else
        {
          try
          {
            if ( _loggerDebug ) _logger.debug("DKDatastoreFed::putDsToFreePool(Hashtable,String,dkDatastore) Before BE ds.destroy() "+ds+" "+this);
            ds.destroy();
            if ( _loggerDebug ) _logger.debug("DKDatastoreFed::putDsToFreePool(Hashtable,String,dkDatastore) After BE ds.destroy() "+ds+" "+this);
          }
          catch (Exception e) {}
        }
      }
    }
    catch (Exception e1) {}
  }

  /**
  *
  *  getDsFromFreePool
  *     Get a datastore from the specified pool
  */
  private dkDatastore getDSFromFreePool(Hashtable conPool, String key)
  {
    dkDatastore ds = null;
    Vector dsPool = (Vector)conPool.get(key);

    if (dsPool != null && dsPool.size() > 0)
    {
      // Unlike removeDSFromFreePool, this only peeks and leaves the datastore in the pool.
      ds = (dkDatastore)dsPool.lastElement();
    }
    if ( _loggerDebug )
    {
      _logger.debug("DKDatastoreFed::getDsFromFreePool() ds  "+ds+" "+this);
      if (ds!=null)
        try {_logger.debug("DKDatastoreFed::getDsFromFreePool() ds name "+ds.datastoreName() + " dsType: "+ds.datastoreType()+" "+this);} catch(Exception e) {}
    }
    return ds;
  }

  /**
  *
  *  removeDsFromFreePool
  *     Remove a datastore from the specified pool
  */
  private dkDatastore removeDSFromFreePool(Hashtable conPool, String key)
  {
    dkDatastore ds = null;
    int size;

    Vector dsPool = (Vector)conPool.get(key);
    if (dsPool != null)
    {
      // Locking the vector keeps the size check and the removal together, so two callers cannot
      // take the same datastore. An emptied vector stays in the pool under its key.
      synchronized (dsPool)
      {
        size = dsPool.size();
        if (size > 0)
        {
          // The pool works last in, first out: the most recently returned datastore is reused
          // first.
          ds = (dkDatastore)dsPool.lastElement();
          if ( _loggerDebug )
          {
            _logger.debug("DKDatastoreFed::removeDsFromFreePool() ds  "+ds+" "+this);
            if (ds!=null)
              try {_logger.debug("DKDatastoreFed::removeDsFromFreePool() Entry ds name "+ds.datastoreName() + " dsType: "+ds.datastoreType()+" "+this);} catch(Exception e) {}
          }
          dsPool.removeElementAt(size - 1);
        }
      }
    }

    return ds;
  }

  /**
  *
  *  _clearConnectionPool
  *     clear information used by this datastore object
  *
  *
  */
  private void _clearConnectionPool() throws RemoteException
  {
    Vector serverPool;
    Hashtable dsTable;
    dkDatastore ds;

    Enumeration VectorList = _dsConnection.elements();

    while (VectorList.hasMoreElements())
    {
      // close all datastores in the connection pool
      serverPool = (Vector)VectorList.nextElement();
      if (serverPool != null)
      {
        int i = serverPool.size();
        // Disconnect only when connected but always destroy. Each datastore has its own catch, so
        // one failure does not stop the rest from being closed.
        while (--i >= 0)
        {
          // loop through the vector and do the disconnect and destroy
          ds = (dkDatastore) serverPool.elementAt(i);
          try
          {
            if (ds.isConnected())
            {
              try
              {
                if ( _loggerDebug )
                  _logger.debug("DKDatastoreFed::_clearConnPool() serverPool Before BE ds.disconnect() "+ds+" dsName: "+ds.datastoreName()+" dsType: "+ds.datastoreType()+" "+this);
              }
              catch (Exception e) {}

              ds.disconnect();
              
              if ( _loggerDebug ) _logger.debug("DKDatastoreFed::_clearConnPool() serverPool After BE ds.disconnect() "+ds+" "+this);
            }
            if ( _loggerDebug ) _logger.debug("DKDatastoreFed::_clearConnPool() serverPool Before BE ds.destroy() "+ds+" "+this);
            ds.destroy();
            if ( _loggerDebug ) _logger.debug("DKDatastoreFed::_clearConnPool() serverPool After BE ds.destroy() "+ds+" "+this);
          }
          catch (Exception ex) {}
          ds = null;
        }
        serverPool.removeAllElements();
        serverPool = null;
      }
    }
    _dsConnection.clear(); // Pool of (one-shot) connections to a backend server
    // Datastores still in use by cursors are closed too, so cursors open at this point lose their
    // backend connections.
    Enumeration dsTableList = _cursorDsTable.elements();

    while (dsTableList.hasMoreElements())
    {
      dsTable = (Hashtable)dsTableList.nextElement();
      if (dsTable != null)
      {
        Enumeration vectorList = dsTable.elements();
        while (vectorList.hasMoreElements())
        {
          serverPool = (Vector)vectorList.nextElement();
          if (serverPool != null)
          {
            int i = serverPool.size();
            while (--i >= 0)
            {
              // loop through the vector and do the disconnect and destroy
              ds = (dkDatastore) serverPool.elementAt(i);
              if (ds != null)
              {
                try
                {
                  if (ds.isConnected())
                  {
                    try
                    {
                      if ( _loggerDebug )
                        _logger.debug("DKDatastoreFed::_clearConnPool() dsConnInUse Before BE ds.disconnect() "+ds+" dsName: "+ds.datastoreName()+" dsType: "+ds.datastoreType()+" "+this);
                    }
                    catch (Exception e) {}

                    ds.disconnect();
                    
                    if ( _loggerDebug ) _logger.debug("DKDatastoreFed::_clearConnPool() dsConnInUse After BE ds.disconnect() "+ds+" "+this);
                  }
                  if ( _loggerDebug ) _logger.debug("DKDatastoreFed::_clearConnPool() dsConnInUse Before BE ds.destroy() "+ds+" "+this);
                  ds.destroy();
                  if ( _loggerDebug ) _logger.debug("DKDatastoreFed::_clearConnPool() dsConnInUse After BE ds.destroy() "+ds+" "+this);
                }
                catch (Exception ex) {}
                ds = null;
              }
            }
          }
        }
        dsTable.clear();
        dsTable = null;
      }
    }
    _cursorDsTable.clear();
  }


  private void _loadServerTable() throws Exception, RemoteException
  {
    if (dsAdmin == null)
      dsAdmin = (DKDatastoreAdminFed)_dsDefFed.datastoreAdmin();
    String [] serverMapNames = dsAdmin.listServerNames();
    DKServerMapDefFed serverMapDef;

    // The table is emptied before reloading, so servers that no longer exist drop out. Entries are
    // keyed by getName() of each definition.
    _svrTable.clear();

    for (int i=0; i < serverMapNames.length; i++)
    {
      serverMapDef = dsAdmin.getServer(serverMapNames[i]);
      _svrTable.put(serverMapDef.getName(), serverMapDef);
    }
  }

  private String _lookUpServerType(String serverName) throws Exception, RemoteException
  {
    if (serverName == null)
      return "";

    DKServerMapDefFed serverMapDef = null;
    // The cache is read only when isCached() is true; otherwise every call reloads the whole
    // server table.
    if (isCached())
      serverMapDef = (DKServerMapDefFed)_svrTable.get(serverName);

    // An unknown or null server name gives "" rather than an exception.
    if (serverMapDef == null)
    {
      _loadServerTable();
      serverMapDef = (DKServerMapDefFed)_svrTable.get(serverName);
      if (serverMapDef == null)
        return "";
    }
    return serverMapDef.getServerType();
  }

  private String _lookUpConnectString(String serverName) throws Exception, RemoteException
  {
    return _lookUpConString(serverName, 0);
  }

  private String _lookUpConfigString(String serverName) throws Exception, RemoteException
  {
    return _lookUpConString(serverName, 1);
  }

  // confTag 0 selects the connect string, any other value the initialization string
  private String _lookUpConString(String serverName, int confTag) throws Exception, RemoteException
  {
    if (serverName == null)
      return "";

    DKServerMapDefFed serverMapDef = null;
    // Unlike _lookUpServerType, this reads the cache whatever isCached() says. A miss reloads all
    // servers once, and a name still unknown gives "".
    serverMapDef = (DKServerMapDefFed)_svrTable.get(serverName);

    if (serverMapDef == null)
    {
      _loadServerTable();
      serverMapDef = (DKServerMapDefFed)_svrTable.get(serverName);
      if (serverMapDef == null)
        return "";
    }

    String initStr = "";

    if (confTag == 0)
    {
      initStr = serverMapDef.getConnectString();
    }
    else
    {
      initStr = serverMapDef.getInitializationString();
    }

    return initStr;
  }

  /**
   * Emptying the map makes the next _getNativeUserData call reload all mappings.
   */
  void clearUserMapping() throws DKException, RemoteException, Exception
  {
    if (_nativeUserids.size() > 0)
      _nativeUserids.clear();
  }

  private void _loadNativeUserids() throws DKException, Exception
  {
    // dsAdmin and userMgmt are fetched lazily and then kept for reuse.
    if (dsAdmin == null)
    {
      dsAdmin = (DKDatastoreAdminFed)_dsDefFed.datastoreAdmin();
      userMgmt = (DKUserMgmtFed)dsAdmin.userManagement();
    }
    else if (userMgmt == null)
    {
      userMgmt = (DKUserMgmtFed)dsAdmin.userManagement();
    }

    if (_nativeUserids.size()>0)
      _nativeUserids.clear();

    // cache all map user table info
    dkIterator iter = userMgmt.listMapUsers().createIterator();
    DKUserMapDataFed userMapData;

    while (iter.more())
    {
      userMapData = (DKUserMapDataFed)iter.next();
      // When two mappings share a map server name, the later one replaces the earlier.
      _nativeUserids.put(userMapData.getMapServerName(), userMapData);
    }
  }

  private DKUserMapDataFed _getNativeUserData(String serverName) throws DKException, Exception
  {
    // Null or empty server names give null without touching the cache.
    if (serverName == null || serverName.equals(""))
      return null;
    if (_nativeUserids.size()==0)
      _loadNativeUserids();

    DKUserMapDataFed userMapData = (DKUserMapDataFed)_nativeUserids.get(serverName);
    // A miss reloads every mapping, so a server with no mapping costs one full reload on each call
    // and still returns null.
    if (userMapData == null)
    {
      _loadNativeUserids();
      userMapData = (DKUserMapDataFed)_nativeUserids.get(serverName);
    }
    return userMapData;
  }

  // private function logCQExpr(DKCQExpr)  decompose a DKCQExpr and log the information of it
  private void logCQExpr(String msg, DKCQExpr cqExpr) throws DKException
  {
    String[] sArray = null;
    int[] iArray = null;

    if (cqExpr != null)
    {
      if (_loggerDebug)
      {
        _logger.debug(
          "DKDatastoreFed::logCQExpr(DKCQExpr) " + msg + " - dsName: " + cqExpr.getDatastoreName() + "  dsType: " +
          cqExpr.getDatastoreType() + " qlType: " + cqExpr.getQLType() + " srchTemplateName: " + cqExpr.getSearchTemplateName() + " " + this);

        sArray = cqExpr.getMappingNames();
        if (sArray != null)
        {
          _logger.debug("DKDatastoreFed::logCQExpr(DKCQExpr) number of mappingNames: " + sArray.length + " " + this);
          for (int i = 0; i<sArray.length; i++)
          {
            _logger.debug("DKDatastoreFed::logCQExpr(DKCQExpr) mappingName: " + sArray[i] + " " + this);
          }
        }

        iArray = cqExpr.getMappingTypes();
        if (iArray != null)
        {
          _logger.debug("DKDatastoreFed::logCQExpr(DKCQExpr) number of mappingTypes: " + iArray.length + " " + this);
          for (int i = 0; i<iArray.length; i++)
          {
            _logger.debug("DKDatastoreFed::logCQExpr(DKCQExpr) mappingType: " + iArray[i] + " " + this);
          }
        }

        sArray = cqExpr.getEntityNames();
        if (sArray != null)
        {
          _logger.debug("DKDatastoreFed::logCQExpr(DKCQExpr) number of entityNames: " + sArray.length + " " + this);
          for (int i = 0; i<sArray.length; i++)
          {
            _logger.debug("DKDatastoreFed::logCQExpr(DKCQExpr) entityName: " + sArray[i] + " " + this);
          }
        }
      }

      logQExpr(cqExpr.getQueryExpr());
    }
  }

  // private function logQExpr(DKQExpr)  decompose a DKQExpr and log the information of it
  private void logQExpr(DKQExpr qExpr) throws DKException
  {
    int i = 0;
    int nq = 0;
    DKNVPair[] nvArray = null;
    if (qExpr != null)
    {
      if (_loggerDebug)
      {
        _logger.debug("DKDatastoreFed::logQExpr(DKQExpr) dsName: " + qExpr.getDatastoreName() + "  dsType: " +
                      qExpr.getDatastoreType() + " qlType: " + qExpr.getQLType() +
                      " assocMapping: " + qExpr.getAssociatedMapping() + " assocEntityName: " + qExpr.getAssociatedEntityName() + " " + this);

        nvArray = qExpr.getOptionList();
        if (nvArray != null)
        {
          _logger.debug("DKDatastoreFed::logQExpr(DKQExpr) number of optionList: " + nvArray.length + " " + this);
          for (i = 0; i<nvArray.length; i++)
          {
            _logger.debug("DKDatastoreFed::logQExpr(DKQExpr) option Name: " +
                          nvArray[i].getName() + " option Value: " + nvArray[i].getValue() + " " + this);
          }
        }

        nvArray = qExpr.getParameterList();
        if (nvArray != null)
        {
          _logger.debug("DKDatastoreFed::logQExpr(DKQExpr) number of parmList: " + nvArray.length + " " + this);
          for (i = 0; i<nvArray.length; i++)
          {
            _logger.debug("DKDatastoreFed::logQExpr(DKQExpr) parm Name: " +
                          nvArray[i].getName() + " parm Value: " + nvArray[i].getValue() + " " + this);
          }
        }

        nq = qExpr.subQueryCount();
        _logger.debug("DKDatastoreFed::logQExpr(DKQExpr) number of subQueries: " + nq + " " + this);
        for (i = 0; i<nq; i++)
        {
          logQSubExpr(qExpr.getSubQuery(i));
        }
      }
    }
  }

  // private function logQSubExpr(DKQSubExpr)  decompose the DKQSubExpr list and log the information of it
  private void logQSubExpr(DKQSubExpr subExpr) throws DKException
  {
    DKNVPair[] nvArray = null;
    String[] sArray = null;
    int i = 0;

    if (subExpr != null)
    {
      if (_loggerDebug)
      {
        _logger.debug("DKDatastoreFed::logQSubExpr(DKQSubExpr) entityName: " + subExpr.getEntityName() + "  getAssocEntityName: " +
                      subExpr.getAssociatedEntityName() + " mappingName: " + subExpr.getMappingName() + " mappingType: " +
                      subExpr.getMappingType() + " " + this);

        sArray = subExpr.getDisplayList();
        if (sArray != null)
        {
          _logger.debug("DKDatastoreFed::logQSubExpr(DKQSubExpr) number of displayList: " + sArray.length + " " + this);
          for (i = 0; i<sArray.length; i++)
          {
            _logger.debug("DKDatastoreFed::logQSubExpr(DKQSubExpr) displayList Item: " + sArray[i] + " " + this);
          }
        }

        nvArray = subExpr.getOptionList();
        if (nvArray != null)
        {
          _logger.debug("DKDatastoreFed::logQSubExpr(DKQSubExpr) number of optionList: " + nvArray.length + " " + this);
          for (i = 0; i<nvArray.length; i++)
          {
            _logger.debug("DKDatastoreFed::logQSubExpr(DKQSubExpr) option Name: " +
                          nvArray[i].getName() + " option Value: " + nvArray[i].getValue() + " " + this);
          }
        }

        nvArray = subExpr.getParameterList();
        if (nvArray != null)
        {
          _logger.debug("DKDatastoreFed::logQSubExpr(DKQSubExpr) number of parmList: " + nvArray.length + " " + this);
          for (i = 0; i<nvArray.length; i++)
          {
            _logger.debug("DKDatastoreFed::logQSubExpr(DKQSubExpr) parm Name: " +
                          nvArray[i].getName() + " parm Value: " + nvArray[i].getValue() + " " + this);
          }
        }

        logQTerm(subExpr.getQueryTerm());
      }
    }
  }

  // private function logQTerm(DKQTerm)  decompose the DKQTerm list and log the information of it
  private void logQTerm(DKQTerm qTerm) throws DKException
  {
    DKNVPair[] nvArray = null;
    short opCode = -1;
    int i = 0;
    if (qTerm != null)
    {
      if (_loggerDebug)
      {
        DKQTerm left = qTerm.getLeft();
        DKQTerm right = qTerm.getRight();
        opCode = qTerm.getOpCode();

        if (qTerm.isLeaf())
        {
          _logger.debug("DKDatastoreFed::logQTerm(DKQTerm) DKQTerm : " + qTerm.toString() +
                        " : MultiValues: " + qTerm.hasMultiValues() + " " + this);

          nvArray = qTerm.getOptions();
          if (nvArray != null)
          {
            _logger.debug("DKDatastoreFed::logQTerm(DKQTerm) number of optionList: " + nvArray.length + " " + this);
            for (i = 0; i<nvArray.length; i++)
            {
              _logger.debug("DKDatastoreFed::logQTerm(DKQTerm) option Name: " +
                            nvArray[i].getName() + " option Value: " + nvArray[i].getValue() + " " + this);
            }
          }
        }
        else
        {
          if (left != null)
            logQTerm(left);

          _logger.debug("DKDatastoreFed::logQTerm(DKQTerm) DKQTerm op Code: " + opCode + " " + this);

          if (right != null)
            logQTerm(right);
        }
      }
    }
  }

  private String makeSQLName(String oldName)
  {
    String newName = oldName;
    char[] c;   // convert old name to char array
    c = oldName.toCharArray();
    for (int i = 0; i<c.length; i++)
    {
      // replace a blank space or an apostrophe by a '_' character
      if (c[i] == ' ')
      {
        c[i] = '_';
      }
      else if (c[i] == 0x27)
      {
        c[i] = '_';
      }
    }

    // now convert the 'edited' char array to a string
    newName = new String(c);
    return newName;
  }

  private boolean validQE(DKQTerm qe)
  {
    boolean result = true;
    DKQTerm left = null;
    DKQTerm right = null;
    short opCode = -1;
    if (qe == null)
    {
      // null qe is bogus
      result = false;
    }
    else
    {
      // call ourselves recursively to validate QTerm.
      opCode = qe.getOpCode();

      left = qe.getLeft();
      right = qe.getRight();

      if (left != null)
        result = validQE(left);
      if (result)
      {
        if (right != null)
          result = validQE(right);
        if (result)
        {
          if (opCode == 16)
          {
            // terms with op code 16 are not accepted
            result = false;
          }
          else if (opCode == 17)
          {
            // terms with op code 17 are not accepted
            result = false;
          }
        }
      }
    }
    return result;
  }

  /**
  * Build a SQL "WHERE" clause from a query term
  */
  private String buildSQL(DKQTerm qe)
  {
    StringBuffer sq = new StringBuffer();
    String stringTerm = "";
    String name = null;
    String[] values = null;
    short opCode = -1;
    DKQTerm left = null;
    DKQTerm right = null;
    int nvalues = -1;
    String value = "";
    int i = -1;

    if (qe == null)
    {
      return "";
    }
    else
    {
      stringTerm = qe.getStringTerm();
      name = qe.getName();
      values = qe.getValues();
      opCode = qe.getOpCode();
      left = qe.getLeft();
      right = qe.getRight();
    }

    // If stringTerm != null, means this is a custom query.
    if (stringTerm == null)
    {
      if (left != null)
      {
        sq.append('(').append(buildSQL(left)).append(')');
      }
      else if (opCode != 8)
      {
        if (name != null)
        {
          // prepend attribute name with "B."
          sq.append("B.");
          sq.append(name);
        }
      }
      if (opCode == 1 && values[0].equals("NULL"))
      {
        sq.append(" IS NULL ");
      }
      else if (opCode == 2 && values[0].equals("NULL"))
      {
        sq.append(" IS NOT NULL ");
      }
      else
      {
        // usual cases.
        if (opCode == 9)
          sq.append(" NOT LIKE ");
        else if (opCode == 12)
          sq.append(" NOT IN ");
        else if (opCode == 15)
          sq.append(" NOT BETWEEN ");
        else
          sq.append(opCode == 1 ? " = " : DKOpCode.toString(opCode));
        if (right != null)
        {
          sq.append('(').append(buildSQL(right)).append(')');
        }
        else if (opCode == 10 || opCode == 15)
        {
          sq.append(values[0]);
          sq.append(" AND ");
          sq.append(values[1]);
        }
        else
        {
          if (opCode == 11 || opCode == 12)
          {
            nvalues = values.length;
            sq.append('(');
            for (i = 0; i<nvalues; i++)
            {
              if (i > 0)
                sq.append(',');
              sq.append(values[i]);
            }
            sq.append(')');
          }
          else
          {
            sq.append(values[0]);
          }
        }
      }
    }
    return sq.toString();
  }

  private static final String copyright =
    "\n\nLicensed Materials - Property of IBM\n" +
    "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
    "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
}
