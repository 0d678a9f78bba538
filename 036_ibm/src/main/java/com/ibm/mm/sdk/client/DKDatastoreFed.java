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

}
