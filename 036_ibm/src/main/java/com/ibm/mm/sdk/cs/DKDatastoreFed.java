package com.ibm.mm.sdk.cs;
import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKQExpr;
import com.ibm.mm.sdk.common.DKResults;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDatastore;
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

import java.lang.reflect.Constructor;
import java.rmi.RemoteException;
import java.util.Hashtable;

import com.ibm.mm.sdk.common.DKOpCode;
import com.ibm.mm.sdk.common.DKQSubExpr;
import com.ibm.mm.sdk.common.DKQTerm;
import com.ibm.mm.sdk.common.DKAttrDefFed;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.DKDatastoreDefFed;
import com.ibm.mm.sdk.common.DKEntityDefFed;
import com.ibm.mm.sdk.common.DKLogonFailure;
import com.ibm.mm.sdk.common.DKLogonPromptException;
import com.ibm.mm.sdk.common.DKMessageFed;
import com.ibm.mm.sdk.common.DKSchemaMappingFed;
import com.ibm.mm.sdk.common.DKServerNotAvailable;
import com.ibm.mm.sdk.common.DKUserMapDataFed;
import com.ibm.mm.sdk.common.DKUserMgmtFed;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.internal.PQueryMonitorFed;
import com.ibm.mm.sdk.internal.PQueryThreadFed;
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
import java.util.Stack;
import com.ibm.mm.sdk.common.DKServerMapDefFed;
public class DKDatastoreFed extends dkAbstractDatastore
                            implements DKConstantFed, DKMessageIdFed, dkFederation {

   private dkDatastore _server = null;
   private com.ibm.mm.sdk.client.DKDatastoreFed
                      _client = null;
   private PKeyIntCollection _optionList;
   private boolean _isConnected = false;
   private String _user_name = "";
   private String _dsName = "";
   private PDSImpExtFed _fedImp;
   private dkServiceMgr _srvMgr = null;
   /**
    * Cursors tracked here are destroyed on disconnect.
    */
   private PKeyStringCollection _cursorList = new PKeyStringCollection();
   /**
    * Callback threads listed here are joined on disconnect.
    */
   private PKeyStringCollection _callbackList = new PKeyStringCollection();
   /**
    * Holds the last connect password until disconnect clears it.
    */
   private String _memorizedPw = "";
   private String _configuration = "";
   private Hashtable _nativeUserids = new Hashtable();
   private boolean _requestMulConn = false;
   private boolean _queryOnly = false;

   private static dkLog _logger = DKLogAccessor.getInstance();
   private boolean _loggerDebug = false;
   private boolean _loggerEntryExit = false;

   /**
    * Default constructor.
    *
    * @exception com.ibm.mm.sdk.common.DKException
    */
   public DKDatastoreFed() throws DKException, RemoteException, Exception {
      _loggerDebug = _logger.isEnabled_debug();
      _loggerEntryExit = _logger.isEnabled_trace_entry_exit();
      if (_loggerEntryExit)
         _logger.trace_entry_exit("Entry DKDatastoreFed::DKDatastoreFed()"+this);
      _server = null;
      _client = null;
      // Exactly one of _server and _client is set, chosen by topologyHost; the server class is
      // loaded by name at runtime rather than referenced directly. Every delegating method relies
      // on this.
      if (dkUtil.topologyHost("FED") == 0) {
         _server = (dkDatastore)Class.forName("com.ibm.mm.sdk.server.DKDatastoreFed").newInstance();
         this.setInternalDatastore(_server);
      }
      else {
         _client = new com.ibm.mm.sdk.client.DKDatastoreFed();
         this.setInternalDatastore(_client);
      }
      // Default options must be set after the internal datastore exists, because setOption
      // forwards to _server or _client.
      _init();
      _optionList = new PKeyIntCollection();
      _cursorList = new PKeyStringCollection();
      _callbackList = new PKeyStringCollection();
      // Setting the default options
      setOption(58, new Integer(1));
      setOption(60, new Integer(61));
      setOption(300, new Short("32"));
      setOption(69, new Integer(1));
      setOption(71, new Integer(1));
      if (_loggerEntryExit)
         _logger.trace_entry_exit("Exit DKDatastoreFed::DKDatastoreFed()"+this);
   }


   /**
    * Constructor
    *
    * @param configString configuration string
    */
   public DKDatastoreFed(String configString)
      throws DKException, RemoteException, Exception {
      _loggerDebug = _loggerDebug;
      _loggerEntryExit = _logger.isEnabled_trace_entry_exit();
      if (_loggerEntryExit)
         _logger.trace_entry_exit("Entry DKDatastoreFed::DKDatastoreFed(config)"+
                                   " configString: "+configString+" "+this);
      _server = null;
      _client = null;
      PParseSeparatedString parser = null;
      int pos = 0;
      String cc2mimeurl = "";
      String cc2mimefile = "";
      _configuration = "";
      // configString must not be null; an empty string skips parsing and leaves _dsName as it was.
      if (!configString.equals("")) {
         parser = new PParseSeparatedString(configString, ';');
         // Has DSNAME in the configString?
         pos = parser.tokenStringNumber("DSNAME");
         // tokenStringNumber returns 0 when the key is absent, and positions start at 1.
         if (pos != 0) {
            _dsName = parser.tokenString(pos).value();
         }

         pos = parser.tokenStringNumber("CC2MIMEURL");
         if (pos != 0) {
            cc2mimeurl = parser.tokenString(pos).value();
            _configuration = "CC2MIMEURL=" + cc2mimeurl;
         }

         pos = parser.tokenStringNumber("CC2MIMEFILE");
         if (pos != 0) {
            cc2mimefile = parser.tokenString(pos).value();
            // A separator is added only when a URL came first, so URL u and file f give
            // "CC2MIMEURL=u;CC2MIMEFILE=f", and a file alone gives "CC2MIMEFILE=f".
            if (cc2mimeurl.equals("")) {
               _configuration = _configuration + "CC2MIMEFILE=" + cc2mimefile;
            } else {
               _configuration = _configuration + ";CC2MIMEFILE=" + cc2mimefile;
            }
         }
      }
      // Here the host is chosen using the DSNAME value, and the server receives the whole
      // configString through its String constructor.
      if (dkUtil.topologyHost("FED", _dsName) == 0) {
         Class svrclass = Class.forName("com.ibm.mm.sdk.server.DKDatastoreFed");
         Class arg[] = new Class[1];
         arg[0] = Class.forName("java.lang.String");
         Constructor arg_cons = svrclass.getConstructor(arg);
         Object arg0[] = new Object[1];
         arg0[0] = (Object) configString;
         _server = (dkDatastore)arg_cons.newInstance(arg0);
         this.setInternalDatastore(_server);
      }
      else {
         _client = new com.ibm.mm.sdk.client.DKDatastoreFed(configString);
         this.setInternalDatastore(_client);
      }
      _init();
      _optionList = new PKeyIntCollection();
      _cursorList = new PKeyStringCollection();
      _callbackList = new PKeyStringCollection();
      // Setting the default options
      setOption(58, new Integer(1));
      setOption(60, new Integer(61));
      setOption(300, new Short("32"));
      setOption(69, new Integer(1));
      setOption(71, new Integer(1));
      if (_loggerEntryExit)
         _logger.trace_entry_exit("Exit DKDatastoreFed::DKDatastoreFed(config)"+this);
   }


   /**
    * Open a connection with a datastore.
    *
    * @param dsName        Name of the datastore.
    * @param userName      Name of the user.
    * @param password      Authorization key needed to connect to the datastore.
    * @param connectString Any special options needed to connect.
    */
   public void connect(String dsName, String userName, String password, String connectString)
                throws DKException, RemoteException, Exception {
      String sublist = null;
      String value = null;
      int ipos = 0;
      if (_loggerEntryExit)
          _logger.trace_entry_exit("Entry DKDatastoreFed::connect()"+this);
      // Whenever the connect string contains an SQLPWD or NPWD entry, it is left out of the debug
      // line.
      if (_loggerDebug && connectString != null && !connectString.equals("")) {
         PParseSeparatedString parser = null;
         parser = new PParseSeparatedString(connectString, ';');
         if (parser.tokenStringNumber("SQLPWD") == 0) {
            if (parser.tokenStringNumber("NPWD") == 0)
               _logger.debug("DKDatastoreFed::connect() dsname: "+dsName+
                             " user_name: "+userName+" connectString: "+connectString+" "+this);
            else
               _logger.debug("DKDatastoreFed::connect() dsname: "+dsName+
                             " user_name: "+userName+" "+this);
         } else
            _logger.debug("DKDatastoreFed::connect() dsname: "+dsName+
                          " user_name: "+userName+" "+this);
      }
      // Do the connect on behalf of the FED server or client
      if (_server != null) {
         _server.connect(dsName, userName, password, connectString);
         // The user name is read back from the delegate after connecting rather than copied from
         // the argument.
         _user_name = _server.userName();
      } else {
         _client.connect(dsName, userName, password, connectString);
         _user_name = _client.userName();
      }
      // This state is recorded only after the delegate's connect returns, so a failing connect
      // leaves _isConnected unchanged.
      _dsName = dsName;
      _memorizedPw = password;
      _isConnected = true;
      //Parse connectString
      if (connectString != null && !connectString.equals("")) {
         sublist = null;
         PParseSeparatedString connParser = new PParseSeparatedString(connectString,';');
         // REQMULCONN and QUERYONLY match TRUE in any case; these flags are only ever set here and
         // are not reset by disconnect.
         ipos = connParser.tokenStringNumber("REQMULCONN");
         if (ipos != 0) {
            value = connParser.tokenString(ipos).value();
            if (value.equalsIgnoreCase("TRUE"))
               _requestMulConn = true;  // request multiple connections within a conversation
         }
         ipos = connParser.tokenStringNumber("QUERYONLY");
         if (ipos != 0) {
            value = connParser.tokenString(ipos).value();
            if (value.equalsIgnoreCase("TRUE"))  // Give out query only connection
               _queryOnly = true;
         }
      }
      if (_loggerEntryExit)
         _logger.trace_entry_exit("Exit DKDatastoreFed::connect()"+this);
   }


   /**
    *  Disconnect from a datastore.
    */
   public void disconnect()
                throws DKException, RemoteException, Exception {
      if (_loggerEntryExit)
          _logger.trace_entry_exit("Entry DKDatastoreFed::disconnect()"+this);
      // shutdown the service manager if one was started
      dkService snService= null;
      boolean joined = false;
      PCallbackThreadFed thread = null;
      String svcId = "";
      int nServiceIndex = 0;
      // Disconnect order: services, then callback threads, then cursors, then the delegate, and
      // finally the local state.
      if (_srvMgr != null) {
         String[] sa = _srvMgr.listServiceIds();
         int max_i = sa.length;
         for (int i = 0; i < max_i; i++)
         {
            snService = _srvMgr.getService(sa[i]);
            // Only connected services are disconnected, but every service is unregistered.
            if (snService.isConnected())
                  snService.disconnect();
            _srvMgr.unregisterService(sa[i]);
         }
      }
      // Callback threads are joined one per pass, raised to maximum priority first, and the scan
      // restarts from element 1 after each join because the list size is re-read and may change
      // meanwhile. The loop runs while _callbackList has any entries, whether alive or not.
      int total_threads = _callbackList.numberOfElements();
      while (total_threads > 0) {
         joined = false;
         for (int i=1; i<=_callbackList.numberOfElements() && !joined; i++) {
            thread = (PCallbackThreadFed)_callbackList.elementAt(i);
            if (thread.isAlive()) {
               thread.setPriority(Thread.MAX_PRIORITY);
               thread.join();
               joined = true;
            }
            total_threads = _callbackList.numberOfElements();
         }
      }
      _callbackList.removeAll();
      // Tracked cursors are destroyed through destroyByDS before the delegate disconnects; the
      // collections are indexed from 1.
      for (int i=1; i<=_cursorList.numberOfElements(); i++) {
           ((DKResultSetCursorFed)_cursorList.elementAt(i)).destroyByDS();
      }
      _cursorList.removeAll();
      if (_server != null)
         _server.disconnect();
      else
         _client.disconnect();
       _isConnected = false;
       // The remembered password, connection pool and native user ids are dropped, so a new
       // connect starts with none of them.
       _memorizedPw = "";
       _clearConnectionPool();
       _nativeUserids.clear();
       _nativeUserids = null;
       _nativeUserids = new Hashtable();
       if (_loggerEntryExit)
          _logger.trace_entry_exit("Exit DKDatastoreFed::disconnect()"+this);
   }


   /**
    * Retrieves the value of the designated option.
    *
    * @param option       The option to retrieve.
    *
    * @return the value of the option
    */
   public Object getOption(int option)
                throws DKException, RemoteException, Exception {
      // Options are not stored locally; reads and writes go straight to the delegate.
      if (_server != null)
         return _server.getOption(option);
      else
         return _client.getOption(option);
   }


   /**
    * Sets the value of the designated option.
    *
    * @param option       The option to set.
    * @param value        The new value for the option.
    *
    * @exception com.ibm.mm.sdk.common.DKException
    */
   public void setOption(int option, Object value)
                throws DKException, RemoteException, Exception {
      if (_server != null)
         _server.setOption(option, value);
      else
         _client.setOption(option, value);
   }


   /**
    * Evaluates a query command using any parameters supplied for the query.
    *
    * @param command  The command to apply to the query.
    * @param type     The query language type.
    * @param parms    A set of parameters to the supplied command.
    *
    * @return Results of the query
    */
   public Object evaluate(String command, short type, DKNVPair[] parms)
                throws DKException, RemoteException, Exception {
      if (_loggerEntryExit)
          _logger.trace_entry_exit("Entry DKDatastoreFed::evaluate(String,short,DKNVPair) "+this);
      if (_loggerDebug)
          _logger.debug("DKDatastoreFed::evaluate(String,short,DKNVPair)"+
                        " command: "+command+" "+type+" "+this);
      DKResults returnFedResultSet = null;
      // The cast requires execute to return a DKResultSetCursorFed, which _fedImp then turns into
      // a DKResults.
      DKResultSetCursorFed rsCursorFed = (DKResultSetCursorFed)execute(command, type, parms);
      returnFedResultSet = _fedImp.toFedResults(rsCursorFed);
      if (_loggerEntryExit)
          _logger.trace_entry_exit("Exit DKDatastoreFed::evaluate(String,short,DKNVPair)"+this);
      return (Object)returnFedResultSet;
   }


   /**
    * Evaluates a query object.
    *
    * @param query  The query to evaluate.
    *
    * @return Results of the query
    */
   public Object evaluate(dkQuery query)
                throws DKException, RemoteException, Exception {
      if (_loggerEntryExit)
          _logger.trace_entry_exit("Entry DKDatastoreFed::evaluate(dkQuery) "+this);
      DKResults returnFedResultSet = null;
      DKResultSetCursorFed rsCursorFed = (DKResultSetCursorFed)execute(query);
      returnFedResultSet = _fedImp.toFedResults(rsCursorFed);
      if (_loggerEntryExit)
          _logger.trace_entry_exit("Exit DKDatastoreFed::evaluate(dkQuery) "+this);
      return returnFedResultSet;
   }


   /**
    * Evaluates a compound query expression against the datastore being accessed.
    *
    * @param expr  The query expression to evaluate.
    *
    * @return Results of the query
    */
   public Object evaluate(DKCQExpr expr)
                throws DKException, RemoteException, Exception {
      if (_loggerEntryExit)
          _logger.trace_entry_exit("Entry DKDatastoreFed::evaluate(DKCQExpr) "+this);
      DKResults returnFedResultSet = null;
      DKResultSetCursorFed rsCursorFed = (DKResultSetCursorFed)execute(expr);
      returnFedResultSet = _fedImp.toFedResults(rsCursorFed);
      if (_loggerEntryExit)
          _logger.trace_entry_exit("Exit DKDatastoreFed::evaluate(DKCQExpr) "+this);
      return (Object)returnFedResultSet;
   }


   // remove starting and ending two side delimiters
   // the necessary check to ensure the starting and ending delmiter are matched is done here
   // if mulitple lays of delimiter nesting is allowed ignoreCharNub has to be true;
   // otherwise exactly one outer pair of parentheses is required and removed
   private String removeDelim(String sdelim, char leftDelim, char rightDelim,
                              boolean ignoreCharNub)
                   throws DKException, RemoteException {
      // With ignoreCharNub true, enclosing pairs are stripped repeatedly while each one wraps the
      // whole string, so "((a))" becomes "a".
      String as_String = sdelim.trim();
      boolean done = false;
      long numOfLeftDelimMatch = 0;
      boolean checkLeft = true;
      long max_i = 0;
      long i = 0;

      if (ignoreCharNub) {
         while (!done) {
            max_i = as_String.length();
            if (max_i <= 0 || as_String.charAt(0) != leftDelim ||
                as_String.charAt((int)max_i - 1) != rightDelim)
               done = true;
            else {
               numOfLeftDelimMatch = 0;
               // Only the characters between the first and last are scanned, since those two are
               // the candidate outer pair.
               for (i = 1; i < (max_i-1); i++) {
                  // With identical delimiters, such as quotes, occurrences toggle between opening
                  // and closing, so an odd count inside the outer pair leaves the depth at 1 and
                  // is rejected.
                  if (leftDelim == rightDelim) {
                     if (as_String.charAt((int)i) == leftDelim) {
                        if (checkLeft) {
                           numOfLeftDelimMatch++;
                           checkLeft = false;
                        }
                        else {
                           numOfLeftDelimMatch--;
                           checkLeft = true;
                        }
                     }
                  }
                  else {
                     if (as_String.charAt((int)i) == leftDelim)
                        numOfLeftDelimMatch++;
                     else if (as_String.charAt((int)i) == rightDelim)
                        numOfLeftDelimMatch--;
                     // A negative depth means the first character's partner closes before the end,
                     // as in "(a) AND (b)", so the outer characters are not one pair and the
                     // string is returned unchanged.
                     if (numOfLeftDelimMatch < 0) // don't remove the out side pair of delim
                        break;
                  }
               }
               // A leftover positive depth, as in "((a)", means an unmatched opening delimiter and
               // raises message 405.
               if (numOfLeftDelimMatch > 0)
                  throw new DKUsageError(DKMessage.getMessage(405), 405);
               else if (numOfLeftDelimMatch < 0) {
                  if (leftDelim == rightDelim)
                     throw new DKUsageError(DKMessage.getMessage(405), 405);
                  return as_String;
               }

               // Each strip trims again, so "( (a) )" becomes "(a)" and then "a"; an empty string,
               // or one not both opening and closing with the delimiters, comes back as is.
               as_String = as_String.substring(1, (int)max_i-1).trim();
            }
         }
      }
      else {
         // Strict mode always looks for '(' and ')' and throws message 405 on an empty string.
         max_i = as_String.length();
         if (max_i <= 0 || as_String.charAt(0) != '(' ||
             as_String.charAt((int)max_i - 1) != ')')
            throw new DKUsageError(DKMessage.getMessage(405), 405);
         as_String = as_String.substring(1, (int)max_i-1).trim();
      }
      return as_String;
   }

   // remove outside parenthsis pairs () from the input String sdelim.
   // if the string is contained with matching pair of (), remove the outside pair
   private String removeParen(String sdelim, boolean ignoreParenNub)
                                throws DKException, RemoteException {
      return removeDelim(sdelim, '(', ')', ignoreParenNub);
   }

   /**
    * Execute a query command using any parameters supplied for the query.
    *
    * @param command  The command to apply to the query.
    * @param type     The query language type.
    * @param parms    A set of parameters to the supplied command.
    *
    * @return A result set cursor
    */
   public dkResultSetCursor execute(String command, short type, DKNVPair[] parms)
                throws DKException, RemoteException, Exception {
      if (_loggerEntryExit)
          _logger.trace_entry_exit("Entry DKDatastoreFed::execute(String,short,DKNVPair) "+this);
      if (_loggerDebug)
          _logger.debug("DKDatastoreFed::execute(String,short,DKNVPair)"+
                        " command: "+command+" "+type+" "+this);
      DKCQExpr cqExpr = null;
      DKQExpr pExpr = null;
      DKQExpr tExpr = null;
      DKQExpr qExpr = null;
      PParseTokenString checkString = new PParseTokenString(); // just for log purpose
      String tokenString = ""; // just for log purpose
      // Queries are refused until connect() has succeeded, and only query language type 6 is
      // accepted.
      if (_isConnected == false)
         throw new DKUsageError(DKMessage.getMessage(310) +
                                this.getClass().getName() + ".execute ()", 310);
      if (type != 6)
         throw new DKUsageError(DKMessage.getMessage(303) +
                                               this.getClass().getName() + ".execute ()", 303);
      // check user specified PARAMETRIC_SEARCH and TEXT_SEARCH tokens.
      // valid usage: PARAMETRIC_SEARCH AND TEXT_SEARCH, PARAMETRIC_SEARCH OR TEXT_SEARCH
      int i_PQ = 0, i_TQ = 0;
      boolean usedPQ = false, usedTQ = false;
      boolean okay = true;
      String[] tokenStrings = {"AND", "OR"};
      PParseSeparatedExpr sepExpr = new PParseSeparatedExpr(command, tokenStrings, true);
      // The command may split into at most two parts around AND or OR; each part must be named
      // PARAMETRIC_SEARCH or TEXT_SEARCH, and neither may appear twice.
      if (sepExpr.numberOfStrings() > 2)
         okay = false;
      for (int i=1; okay && i<= sepExpr.numberOfStrings(); i++) {
         tokenString = sepExpr.string(i);
         // Despite the comments on its declaration, checkString drives this validation, and its
         // last name appears in the error text below.
         checkString.setString(tokenString);
         if (checkString.name().equals("PARAMETRIC_SEARCH")) {
            if (usedPQ == false) usedPQ = true;
            else okay = false;
         }
         else if (checkString.name().equals("TEXT_SEARCH")) {
            if (usedTQ == false) usedTQ = true;
            else okay = false;
         }
         else
            okay = false;
      }
      if (okay == false)
         throw new DKUsageError(DKMessage.getMessage(303) + " [" + checkString.name() + "]" +
                                this.getClass().getName() + ".execute ()", 303);
      // get the parametric and text search strings
      String pqs = null, tqs = null;
      i_PQ = sepExpr.tokenStringNumber("PARAMETRIC_SEARCH");
      if(i_PQ > 0) {
         pqs = sepExpr.string(i_PQ);
         pExpr = _createPQExpr(pqs);
      }
      i_TQ = sepExpr.tokenStringNumber("TEXT_SEARCH");
      if(i_TQ > 0) {
         tqs = sepExpr.string(i_TQ);
         tExpr = _createTQExpr(tqs);
      }
      if(pExpr != null && tExpr != null) {
         // Two parts are joined with operator 6 when the first separator is AND, and with 7
         // otherwise.
         if (sepExpr.seperator(1).equals(tokenStrings[0]))
            qExpr = new DKQExpr(pExpr, (short) 6, tExpr);
         else
            qExpr = new DKQExpr(pExpr, (short) 7, tExpr);
      }
      else if (pExpr != null)
         qExpr = pExpr;
      else if (tExpr != null)
         qExpr = tExpr;
      else
         throw new DKUsageError(DKMessage.getMessage(303) + " [" + checkString.name() + "]" +
                                this.getClass().getName() + ".execute ()", 303);
      // The combined expression is tagged with this datastore's type and name, and
      // execute(DKCQExpr) produces the cursor.
      cqExpr = new DKCQExpr(qExpr);
      cqExpr.setQLType((short) 6);
      cqExpr.setDatastoreType(datastoreType());
      cqExpr.setDatastoreName(datastoreName());
      if (_loggerEntryExit)
          _logger.trace_entry_exit("Exit DKDatastoreFed::execute(String,short,DKNVPair) "+this);
      return execute(cqExpr);
   }
	
	
	/**
	 * Parses a parametric search string into a query expression. Top-level segments are separated
	 * by ';' and each must be PARAMETRIC_SEARCH or OPTION, else error 303. PARAMETRIC_SEARCH is
	 * required, or error 406 is raised.
	 */
	private DKQExpr _createPQExpr( String searchStr ) throws DKException, Exception
	{
		PParseTokenString token;
		PParseSeparatedString separatedStr;

		token = new PParseTokenString();
		separatedStr = new PParseSeparatedString( searchStr, ';' );

		// Every segment is checked before anything is built, so an unknown keyword fails with
		// nothing half-built.
		for ( int i = 1 ; i <= separatedStr.numberOfStrings(); i++ ) {
			token.setString( separatedStr.string(i) );
			if ( token.name().equals( "PARAMETRIC_SEARCH" ) ||
					token.name().equals( "OPTION" ) ) {
			}
			else
				throw new DKUsageError( DKMessage.getMessage( 303 ) +
						" [" + token.name() + "]" +
						getClass().getName() + "._createPQExpr ()", 303 );
		}


		DKQExpr  expr;

		expr = new DKQExpr();
		expr.setQLType( (short) 3 );

		int count;
		String str1;
		PParseSeparatedString tempStr;

		// A positive result means the keyword was found; it is then passed to tokenString to fetch
		// that entry.
		count = separatedStr.tokenStringNumber( "PARAMETRIC_SEARCH" );

		//at least PARAMETRIC_SEARCH is required
		if ( count > 0 ) {
			//add the querys

			token = separatedStr.tokenString( count );
			str1 = token.value();

			//parametric_search value is required
			if ( str1.length() == 0 )
				throw new DKUsageError( DKMessage.getMessage( 303 ) +
						" [" + token.name() + "]" +
						getClass().getName() + "._createPQExpr ()", 303 );

			str1 = removeParen( str1, false );

			// Each ';'-separated piece of the PARAMETRIC_SEARCH value becomes one sub-query.
			PParseSeparatedString queryStr = new PParseSeparatedString( str1, ';' );
			for ( int i = 1 ; i <= queryStr.numberOfStrings(); i++ ) {
				DKQSubExpr subExpr;

				subExpr = new DKQSubExpr();

				subExpr.setTranslation( true );

				str1 = removeParen( queryStr.string(i), true );

				// Inside a sub-query, the ENTITY, MAX_RESULTS and COND entries are separated by
				// ','.
				tempStr = new PParseSeparatedString( str1, ',' );

				count = tempStr.tokenStringNumber( "ENTITY" );
				if ( count > 0 )  {
					if ( token.value().length() > 0 ) {
						subExpr.setEntityName( tempStr.tokenString( count ).value() );
					}
				}

				count = tempStr.tokenStringNumber( "MAX_RESULTS" );
				if ( count > 0 ) {
					String str0;

					str0 =  tempStr.tokenString( count ).value();
					// An empty MAX_RESULTS value is ignored rather than rejected.
					if ( str0.length() > 0 ) {
						DKNVPair[] optList = new DKNVPair[1];
						optList[0] = new DKNVPair( "MAX_RESULTS", str0 );
						subExpr.setOptionList( optList );
					}
				}

				// COND is required in every sub-query, and an empty value raises error 331. A
				// value that becomes empty only after its parentheses are removed yields an empty
				// term instead.
				count = tempStr.tokenStringNumber( "COND" );
				if ( count > 0 ) {
					token = tempStr.tokenString( count );
					str1 = token.value();

					//cond value is required
					if ( str1.length() == 0 )
						throw new DKUsageError( DKMessage.getMessage( 331 ) + 
								getClass().getName() + "._createPQExpr ()", 331 );
					str1 = removeParen( str1, false );
					if ( str1.length() > 0 ) {
						DKQTerm qt = _createQTerm( str1 );
						subExpr.setQueryTerm( qt );
					} else {
						subExpr.setQueryTerm( new DKQTerm() );
					}
				} else {
					//cond value is required
					throw new DKUsageError( DKMessage.getMessage( 331 ) + 
							getClass().getName() + "._createPQExpr ()", 331 );
				}

				expr.addSubQuery( subExpr );
			}

			//parse option
			count = separatedStr.tokenStringNumber( "OPTION" );
			// OPTION is optional here. Only CONTENT is read from it, and its value must be YES,
			// IDONLY, NO or ATTRONLY, else error 408. An OPTION without CONTENT sets nothing.
			if ( count > 0 ) {
				token = separatedStr.tokenString( count );
				str1 = token.value();

				//option value is required
				if ( str1.length() == 0 )
					throw new DKUsageError( DKMessage.getMessage( 407 ) +
							getClass().getName() + "._createPQExpr ()", 407 );

				str1 = removeParen( str1, false );

				tempStr = new PParseSeparatedString( str1, ';' );

				count = tempStr.tokenStringNumber( "CONTENT" );
				if ( count > 0 ) {
					token = tempStr.tokenString( count );
					if ( token.value().equals( "YES" ) ||
							token.value().equals( "IDONLY" ) ||
							token.value().equals( "NO" ) ||
							token.value().equals( "ATTRONLY" ) ) {
						DKNVPair[] optList = new DKNVPair[1];
						optList[0] = new DKNVPair( "CONTENT", token.value() );
						// The option list is set on the whole expression, not on each sub-query.
						expr.setOptionList( optList );
					} else
						throw new DKUsageError( DKMessage.getMessage( 408 ) +
								" [" + token.name() + "]" +
								getClass().getName() + "._createPQExpr ()", 408 );
				}
			}
		} else
			throw new DKUsageError( DKMessage.getMessage( 406 ) +
					getClass().getName() + "._createPQExpr ()", 406 );

		return expr;
	}


	/**
	 * Parses a text search string into a query expression. TEXT_SEARCH must hold a COND entry,
	 * else error 331. An OPTION segment is also required, else error 406, and it must give
	 * SEARCH_INDEX or ASSOCIATED_ENTITY.
	 */
	private DKQExpr _createTQExpr( String searchStr ) throws DKException, Exception
	{
		PParseSeparatedString separatedStr;
		PParseTokenString token;

		token = new PParseTokenString();

		separatedStr = new PParseSeparatedString( searchStr, ';' );
		for ( int i = 1 ; i <= separatedStr.numberOfStrings(); i++ ) {
			token.setString( separatedStr.string(i) );
			if ( token.name().equals( "TEXT_SEARCH" ) ||
					token.name().equals( "OPTION" ) ) {
			}
			else
				throw new DKUsageError( DKMessage.getMessage( 303 ) +
						" [" + token.name() + "]" +
						getClass().getName() + "._createTQExpr ()", 303 );
		}


		DKQExpr  expr;

		expr = new DKQExpr();
		expr.setQLType( (short) 1 );

		String tempStr3;
		String condStr;
		// An empty string means the option was not given; the checks below depend on this.
		String maxResult = new String();
		String timeLimit = new String();
		PParseTokenString option;
		String associatedEntity = "";
		PParseSeparatedString tempStr;

		int count = separatedStr.tokenStringNumber( "TEXT_SEARCH" );

		//at least TEXT_SEARCH is required
		if ( count > 0 ) {
			//add the querys

			procCond: {
				tempStr3 = separatedStr.tokenString( count ).value();

				//text_search value is required
				if ( tempStr3.length() == 0 )
					throw new DKUsageError( DKMessage.getMessage( 331 ) +
							getClass().getName() + "._createTQExpr ()", 331);

				tempStr3 = removeParen( tempStr3, false );

				tempStr = new PParseSeparatedString( tempStr3, ';' );

				count = tempStr.tokenStringNumber( "COND" );

				if ( count > 0 ) {
					condStr = tempStr.tokenString( count ).value();

					//parse option
					count = separatedStr.tokenStringNumber( "OPTION" );

					if ( count > 0 ) {
						option = separatedStr.tokenString( count );
						tempStr3 = option.value();

						//option value is required
						if ( tempStr3.length() == 0 )
							throw new DKUsageError( DKMessage.getMessage( 407 ) +
									getClass().getName() + "._createTQExpr ()", 407);

						tempStr3 = removeParen( tempStr3, false );

						tempStr = new PParseSeparatedString( tempStr3, ';' );

						count = tempStr.tokenStringNumber( "MAX_RESULTS" );
						if ( count > 0 ) {
							maxResult =  tempStr.tokenString( count ).value();
						}

						count = tempStr.tokenStringNumber( "ASSOCIATED_ENTITY" );
						if ( count > 0 ) {
							associatedEntity = tempStr.tokenString( count ).value();
						}

						count = tempStr.tokenStringNumber( "TIME_LIMIT" );
						if ( count > 0 ) {
							timeLimit =  tempStr.tokenString( count ).value();
						}

						count = tempStr.tokenStringNumber( "SEARCH_INDEX" );
						// Each comma-separated index name gets its own sub-query, and all of them
						// share the same condition and options.
						if ( count > 0 ) {
							tempStr3 = tempStr.tokenString( count ).value();
							tempStr3 = removeParen( tempStr3, true );
							tempStr = new PParseSeparatedString( tempStr3, ',' );

							for ( int i = 1 ; i <= tempStr.numberOfStrings(); i++ ) {
								DKQSubExpr subExpr;

								subExpr = new DKQSubExpr();

								subExpr.setTranslation( true );

								subExpr.setEntityName( tempStr.string(i) );

								//if there is associated_entity
								if ( associatedEntity.equals( "" ) == false )
									subExpr.setAssociatedEntityName( associatedEntity );

								//remove parenthese around the query terms and remove single quotes.
								String term = removeParen( condStr, false );
								int len = term.length();

								if ( len > 0 && (term.charAt( 0 ) == 0x27) && (term.charAt( len - 1 ) == 0x27) )
									term = term.substring( 1, len - 1);

								//check if query terms are blank.
								if ( term.length() > 0 ) {
									//create dkQueryTerm
									subExpr.setQueryTerm( new DKQTerm( term ) );
								} else {
									//set empty term
									subExpr.setQueryTerm( new DKQTerm() );
								}

								// Only non-empty option values are passed on. When both values are
								// empty, the sub-query gets no option list.
								if ( maxResult.length() > 0 && timeLimit.length() > 0 ) {
									DKNVPair[] opts = new DKNVPair[2];

									opts[0] = new DKNVPair( "MAX_RESULTS", maxResult );
									opts[1] = new DKNVPair( "TIME_LIMIT", timeLimit );
									subExpr.setOptionList( opts );

								} else if ( maxResult.length() > 0 ) {
									DKNVPair[] opts = new DKNVPair[1];

									opts[0] = new DKNVPair( "MAX_RESULTS", maxResult );
									subExpr.setOptionList( opts );

								} else if ( timeLimit.length() > 0 ) {
									DKNVPair[] opts = new DKNVPair[1];

									opts[0] = new DKNVPair( "TIME_LIMIT", timeLimit );
									subExpr.setOptionList( opts );
								}
								expr.addSubQuery( subExpr );
							}
						} else {
							// Without SEARCH_INDEX, one sub-query is built on the associated
							// entity alone. If that entity is also absent, error 406 is raised.
							if ( associatedEntity.equals( "" ) == true )

								throw new DKUsageError( DKMessage.getMessage( 406 ) +
										getClass().getName() + "._createPQExpr ()", 406);

							DKQSubExpr subExpr;
							//create subExpr
							subExpr = new DKQSubExpr();
							//check if translation is requested
							subExpr.setTranslation( true );
							//check if association is requested
							subExpr.setAssociatedEntityName( associatedEntity );
							//remove parenthese around the query terms and remove single quotes.
							tempStr3 = removeParen( condStr, false );
							int len = tempStr3.length();
							if ( len > 0 && (tempStr3.charAt( 0 ) == 0x27) && (tempStr3.charAt( len - 1 ) == 0x27) ) {
								tempStr3 = tempStr3.substring( 1, len - 1 );
							}

							//check if query terms are blank.
							if ( tempStr3.length() > 0 ) {
								//create dkQueryTerm
								subExpr.setQueryTerm( new DKQTerm( tempStr3 ) );
							} else
								//set empty
								subExpr.setQueryTerm( new DKQTerm() );

							if ( maxResult.length() > 0 && timeLimit.length() > 0 ) {
								DKNVPair[] opts = new DKNVPair[2];

								opts[0] = new DKNVPair( "MAX_RESULTS", maxResult );
								opts[1] = new DKNVPair( "TIME_LIMIT", timeLimit );
								subExpr.setOptionList( opts );

							} else if ( maxResult.length() > 0 ) {
								DKNVPair[] opts = new DKNVPair[1];

								opts[0] = new DKNVPair( "MAX_RESULTS", maxResult );
								subExpr.setOptionList( opts );

							} else if ( timeLimit.length() > 0 ) {
								DKNVPair[] opts = new DKNVPair[1];

								opts[0] = new DKNVPair( "TIME_LIMIT", timeLimit );
								subExpr.setOptionList( opts );

							}
							expr.addSubQuery( subExpr );
						}
						// Leaves the labelled block; every other path through it throws.
						break procCond;

					} else
						throw new DKUsageError( DKMessage.getMessage( 406 ) +
								getClass().getName() + "._createPQExpr ()", 406 );
				} else
					throw new DKUsageError( DKMessage.getMessage( 331 ) +
							getClass().getName() + "._createTQExpr ()", 331 );
			}
		} else
			throw new DKUsageError( DKMessage.getMessage( 406 ) +
					" [TXT_SEARCH]" +
					getClass().getName() + "._createTQExpr ()", 406 );

		return expr;
	}


	/**
	 * Builds a query term by recursive splitting: the text is split on OR first and only then on
	 * AND, so AND groups bind tighter. Split pieces are folded left to right, so "a OR b OR c"
	 * becomes ((a, b), c). A piece with no OR or AND becomes a single comparison term.
	 */
	private DKQTerm _createQTerm( String str ) throws DKException, Exception
	{
		PParseTokenString token;
		PParseSeparatedExpr separatedExpr;
		PParseSeparatedString separatedStr;


		// OR operater
		String str2;
		String[] oprs = new String[1];
		oprs[0] = new String( "OR" );
		str2 = removeParen( str, true );
		separatedExpr = new PParseSeparatedExpr( str2, oprs, false );

		if ( separatedExpr.numberOfStrings() > 1 ) {

			//first term
			DKQTerm term;
			//more then one condition
			term = _createQTerm( separatedExpr.string(1) );

			for ( int i = 2; i <= separatedExpr.numberOfStrings(); i++ ) {
				term = new DKQTerm( term,
						(short) 7,
						_createQTerm( separatedExpr.string(i) ) );

			}
			return term;
		}

		// AND operater
		String str3;
		String[] oprs2 = new String[1];
		oprs2[0] = new String( "AND" );
		str3 = removeParen( str2, true );
		separatedExpr = new PParseSeparatedExpr( str3, oprs2, false );

		if ( separatedExpr.numberOfStrings() > 1 ) {
			DKQTerm term;
			//more then one condition
			term = _createQTerm( separatedExpr.string(1) );

			for ( int i = 2; i <= separatedExpr.numberOfStrings(); i++ ) {
				term = new DKQTerm( term,
						(short) 6,
						_createQTerm( separatedExpr.string(i) ) );

			}
			return term;
		}

		// no more or/and contains in the str3
		// make QueryTerm
		token = new PParseTokenString( str3 );
		String str4 = new String( token.name() );
		//remove quotes from name
		str4 = removeDelim( str4, '\'', '\'', true );
		// The operator is trimmed and then padded with one space on each side, so any spacing in
		// the input reaches toOpCode in the same form.
		String operator = new String( token.op() ).trim();
		operator = " " + operator + " ";
		// convert text to code
		short operatorVal = DKOpCode.toOpCode( operator );

		// single value operators
		if ( (operatorVal == 1) ||
				(operatorVal == 2) ||
				(operatorVal == 4) ||
				(operatorVal == 14) ||
				(operatorVal == 3) ||
				(operatorVal == 13) ||
				(operatorVal == 5) ||
				(operatorVal == 16) ||
				(operatorVal == 17) ||
				(operatorVal == 9) )  {

			return new DKQTerm( str4, operatorVal, token.value() );
		}

		// range operator
		else if ( (operatorVal == 10) ||
				(operatorVal == 15) )  {

			// Range operators need exactly two space-separated values; any other count raises
			// error 408.
			separatedStr = new PParseSeparatedString( token.value(), ' ' );
			if ( separatedStr.numberOfStrings() == 2 ) {
				String[] strValues = new String[separatedStr.numberOfStrings()];
				for (int i = 1; i <= separatedStr.numberOfStrings() ; i++ )  {
					strValues[i - 1] = separatedStr.string( i );
				}
				return new DKQTerm( str4, operatorVal, strValues );
			}

			throw new DKUsageError( DKMessage.getMessage( 408 ) +
					" [" + token.op() + "]" +
					getClass().getName() + "._createQTerm ()", 408 );
		}

		// "IN","NOTIN" multi-valued operators
		if ( (operatorVal == 11) ||
				(operatorVal == 12) ) {

			// Surrounding double quotes and parentheses are removed before the comma split. A list
			// that ends up empty raises error 408.
			str2 = removeParen( removeDelim( new String( token.value() ), '\"', '\"', true ), true );
			if ( str2.length() > 0 )  {
				separatedStr = new PParseSeparatedString( str2, ',' );
				String[] strValues = new String[separatedStr.numberOfStrings()];
				for ( int i = 1 ; i <= separatedStr.numberOfStrings(); i++ )  {
					strValues[i - 1] = separatedStr.string(i);
				}
				return( new DKQTerm( str4, operatorVal, strValues ) );
			}
			throw new DKUsageError( DKMessage.getMessage( 408 ) +
					" [" + token.op() + "]" +
					getClass().getName() + "._createQTerm ()", 408 );
		}
		// Any operator code outside the single-value, range and list groups is rejected with error
		// 408.
		throw new DKUsageError(DKMessage.getMessage( 408 ) +
				" [" + token.op() + "]" +
				getClass().getName() + "._createQTerm ()", 408 );
	}
	
	
	/**
	 * Accepts only a query whose qlType is 6. A null query or any other type raises error 303. The
	 * query runs with null parameters and its result cursor is returned.
	 */
	public dkResultSetCursor  execute( dkQuery dkQuery ) 		
		throws DKException, RemoteException, Exception 
	{  

		if (_loggerEntryExit) {
			_logger.trace_entry_exit("Entry DKDatastoreFed::execute(dkQuery) " + this);
		}
		
		// Exception if query is null or of the wrong type
	    	if ( (dkQuery == null) || (dkQuery.qlType() != 6) )  {
			throw new DKUsageError( DKMessage.getMessage( 303 )
					+ getClass().getName() + ".execute ()",
					303 );
		}
		
		dkQuery.execute(null);
		dkResultSetCursor resultSet = dkQuery.resultSetCursor();

		if (_loggerEntryExit) {
			_logger.trace_entry_exit("Exit DKDatastoreFed::execute(dkQuery) " + this);
		}
		
		return resultSet;
	}
    private Hashtable _tempNativeUserids = new Hashtable();
    DKDatastoreAdminFed dsAdmin = null;
    DKUserMgmtFed userMgmt = null;
    boolean alwaysPrompt = true;
    boolean promptCheck = false;
    private DKDatastoreDefFed _dsDefFed;
    private Hashtable _dsConnection = new Hashtable();
    private static Hashtable _beSMap = new Hashtable();
    private PSchemaMappingCacheFed _schemaCach = null;
    private Hashtable _cursorDsTable = new Hashtable();

    /**
    * Returns an opened cursor for accessing the results of the query
    * expression.
    * @param expr the DKCQExpr query expression
    * @throws DKException
    * @throws java.lang.Exception
    * @returns a cursor for accessing the query results
    * @exception DKException
    */
    public dkResultSetCursor execute(DKCQExpr expr)
        throws DKException,
            RemoteException,
            Exception {
        if (_loggerEntryExit) {
            _logger.trace_entry_exit("Entry DKDatastoreFed::execute(DKCQExpr) " + this);
        }
        // if query expr reference is null, throw usage exception
        if (expr == null) {
            throw new DKUsageError(DKMessage.getMessage(303), 303);
        }
        if (_loggerDebug) {
            logCQExpr("Federated DKCQExpr ", expr);
        }
        // if not connected, throw usage exception
        if (!_isConnected) {
            throw new DKUsageError(DKMessage.getMessage(391), 391);
        }
        short qlType = 0;
        int fedUse = 1;
        boolean containsSubQE = false;
        StringBuffer folderQuery = new StringBuffer();
        int i = 0;
        // List result cursor array
        DKResultSetCursorFed tableSearch = new DKResultSetCursorFed(this, null);
        // The cursor name is taken now; it is the key under which the back end datastores of this
        // result are stored.
        String tcursName = tableSearch.cursorName();
        // backend datastores per datastore type and name, kept for the federated cursor
        Hashtable cursorDefTable = new Hashtable();
        // Get the QueryExpr from the cqExpr
        DKQExpr qe = expr.getQueryExpr();
        DKQExpr leftQE = qe.left();
        if (leftQE != null) {
            qlType = leftQE.getQLType();
            // QL type 3: subquery
            if (qlType == 3) {
                containsSubQE = true;
                // If both sides are subqueries, the right one checked below wins.
                qe = leftQE;
            }
        }
        DKQExpr rightQE = qe.right();
        if (rightQE != null) {
            qlType = rightQE.getQLType();
            if (qlType == 3) {
                qe = rightQE;
                containsSubQE = true;
            }
        }
        if (!containsSubQE) {
            qlType = qe.getQLType();
        }
        if (qlType == 3) {
            int numEntity = qe.subQueryCount();
            for (int j2 = 0; j2 < numEntity; j2++) {
                DKQSubExpr sub = qe.getSubQuery(j2);
                String tmpEN = sub.getEntityName();
                DKEntityDefFed entDefFed = (DKEntityDefFed)_dsDefFed.getEntity(tmpEN);
                if (entDefFed == null) {
                    throw new DKUsageError(DKMessage.getMessage(470) + tmpEN, 470);
                }
                // entity type 5: federated folder entity
                if (entDefFed.getType() == 5) {
                    // no schema mappings: the back end servers are not queried
                    if (entDefFed.listSchemaMappingNames().length == 0) {
                        // A single folder entity without schema mappings turns off the back end
                        // queries for the whole call, including entities in other subqueries; the
                        // result then holds folder rows only.
                        fedUse = 0;
                    }
                    dkResultSetCursor fdRC;
                    // if the subquery has query expression associated with the entity
                    if (validQE(sub.getQueryTerm())) {
                        String schemaName = schemaName();
                        folderQuery.append(" SELECT A.FedFolderID, A.DKFolder_name, A.security ");
                        String displayIt[] = sub.getDisplayList();
                        if (displayIt != null) {
                            i = displayIt.length;
                        }
                        short id = entDefFed.getId();
                        // if the displayIt is not set - get all attributes defined in the Federation
                        if (i == 0) {
                            dkIterator iterator = entDefFed.listAttrs().createIterator();
                            while (iterator.more()) {
                                folderQuery.append(", B.");
                                folderQuery.append(makeSQLName(((DKAttrDefFed)iterator.next()).getName()));
                            }
                        }
                        // else - get the attributes as specified in the displayIt[]
                        else {
                            for (int j = 0; j < i; j++) {
                                folderQuery.append(", B.");
                                folderQuery.append(makeSQLName(displayIt[j]));
                            }
                        }
                        // quotes in the user name are doubled for the SQL literal
                        String folderUser = userName();
                        if (folderUser != null) {
                            folderUser = folderUser.replace("'", "''");
                        }
                        // Only public folders (security 0) or folders owned by the current user
                        // are returned. The group opened here with "((" is closed by the
                        // parenthesis appended below, e.g. schema S, entity E, id 7 gives "FROM
                        // S.FAFedFolder A, S.FA_E B WHERE A.FedFolderId = B.FedFolderId AND
                        // A.FedEntityId = 7 and ((A.security = 0 OR A.userid = 'u') and <terms>)".
                        folderQuery.append(" FROM ").append(schemaName).append(".FAFedFolder A, ")
                                .append(schemaName).append(".FA_").append(makeSQLName(tmpEN))
                                .append(" B WHERE A.FedFolderId = B.FedFolderId AND A.FedEntityId = ").append(id)
                                .append(" and ((A.security = 0 OR A.userid = '").append(folderUser).append("')");
                        // Add the query expression for the entity subquery
                        String qeString = buildSQL(sub.getQueryTerm());
                        if (qeString.equals("")) {
                            folderQuery.append(")");
                        } else {
                            folderQuery.append(" and ").append(qeString).append(")");
                        }
                        if (_loggerDebug) {
                            _logger.debug("DKDatastoreFed::execute - Fed Folder query " + folderQuery.toString() + this);
                        }
                        fdRC = getFolderRSC(qe, folderQuery.toString());
                    } else {
                        if (_loggerDebug) {
                            _logger.debug("DKDatastoreFed::execute - Fed Folder empty RSC created " + this);
                        }
                        fdRC = getFolderRSC();
                    }
                    DKResultSetCursorFolderFed fdRcFed = new DKResultSetCursorFolderFed(fdRC, this);
                    // Only a valid folder cursor that still has rows is added to the federated
                    // result.
                    if (fdRcFed.isValid() && !fdRcFed.isEnd()) {
                        tableSearch.addRSCursor(fdRcFed);
                    }
                }
            }
        }
        int backEndCnt = 0;
        PQueryThreadFed[] qTh = null;
        PQueryMonitorFed qMon = null;
        short act = 0;
        if (fedUse == 1) {
            DKCQExpr[] backEndQryCQ = _generateBackEndQueries(expr);
            // no back end entities defined
            if (backEndQryCQ == null || backEndQryCQ.length == 0) {
                // No back end query to run: return the cursor holding folder results only.
                return tableSearch;
            }
            int num = backEndQryCQ.length;
            String[] dsKeys = new String[num];
            dkDatastore[] beds1 = new dkDatastore[num];
            String searchTemplateName = expr.getSearchTemplateName();
            // An empty template name means no server is checked for exclusion.
            boolean hasTemplate = !searchTemplateName.equals("");
            int excludedCnt = 0;
            String dsMapUserName = "";
            // Thread and monitor ids start at 1, so the array has one extra slot and slot 0 stays
            // unused; back end query i3 runs as id i3 + 1.
            qTh = new PQueryThreadFed[num + 1];
            qMon = new PQueryMonitorFed(num);
            if (dsAdmin == null) {
                dsAdmin = (DKDatastoreAdminFed)_dsDefFed.datastoreAdmin();
                userMgmt = (DKUserMgmtFed)dsAdmin.userManagement();
            } else if (userMgmt == null) {
                userMgmt = (DKUserMgmtFed)dsAdmin.userManagement();
            }
            // The user mapping setting is read once per instance; prompting is used exactly when
            // user mapping is disabled.
            if (!promptCheck) {
                alwaysPrompt = !(userMgmt.isUserMappingEnabled());
                promptCheck = true;
            }
            // the server action option decides whether a failing back end aborts the query
            act = ((Short)getOption(300)).shortValue();
            // begin the query at the back end
            for (int i3 = 0; i3 < num; i3++) {
                boolean connected = false;
                String dsl = backEndQryCQ[i3].getDatastoreType();
                String beverName = backEndQryCQ[i3].getDatastoreName();
                dsKeys[i3] = dsl + beverName;
                String[] mappingName = backEndQryCQ[i3].getMappingNames();
                int[] mappingType = backEndQryCQ[i3].getMappingTypes();
                int numMappings = mappingName.length;
                if (hasTemplate && isServerExcluded(beverName, searchTemplateName)) {
                    excludedCnt++;
                    beds1[i3] = null;
                } else {
                    dkDatastore bedsl = _allocateDatastore(dsl, beverName);
                    beds1[i3] = bedsl;
                    if (!bedsl.isConnected()) {
                        // Prompt mode needs credentials stored per server in _tempNativeUserids;
                        // they are cleared at the end of each completed execute, so they must be
                        // supplied again for the next call.
                        if (alwaysPrompt) {
                            DKUserMapDataFed userMap = (DKUserMapDataFed)_tempNativeUserids.get(beverName);
                            // if the backend DS user is not logged on throw exception
                            if (userMap == null) {
                                throw new DKLogonPromptException(DKMessageFed.getMessage(2672) + " : " + beverName,
                                        483, beverName, 0, beverName, _user_name);
                            }
                            dsMapUserName = userMap.getMapUserName();
                            String dsMapPW = userMap.getMapPassword();
                            String beConnStr = _lookUpConnectString(beverName);
                            if (beConnStr == null) {
                                beConnStr = "";
                            }
                            // If the returned datastore is null or not connected, connected stays
                            // false and no query thread is started for it.
                            bedsl = _requestConnection(beverName, dsMapUserName, dsMapPW, beConnStr);
                            beds1[i3] = bedsl;
                            if ((bedsl != null) && (bedsl.isConnected())) {
                                connected = true;
                            }
                        }
                        // else use the federated logon or the native user mapping
                        else {
                            try {
                                // Start from the federated logon and switch to the native user
                                // mapping for this server when one exists.
                                dsMapUserName = _user_name;
                                String dsMapPW = _memorizedPw;
                                DKUserMapDataFed userMap = _getNativeUserData(beverName);
                                if (userMap != null) {
                                    dsMapUserName = userMap.getMapUserName();
                                    dsMapPW = userMap.getMapPassword();
                                }
                                String beConnStr = _lookUpConnectString(beverName);
                                if (beConnStr == null) {
                                    beConnStr = "";
                                }
                                if (_loggerDebug) {
                                    _logger.debug("DKDatastoreFed::execute(DKCQExpr) - Before BE connect()  dsname: " + beverName + " beUID: " + dsMapUserName + " beConnStr: " + beConnStr + " beds: " + bedsl + " userMap: " + userMap + " " + this);
                                }
                                bedsl.connect(beverName, dsMapUserName, dsMapPW, beConnStr);
                                if (_loggerDebug) {
                                    _logger.debug("DKDatastoreFed::execute(DKCQExpr) - After BE connect()  dsname: " + beverName + " beds: " + bedsl + " " + this);
                                }
                                connected = true;
                                _registerAllMappingsForServer(bedsl);
                            } catch (DKLogonFailure e1) {
                                System.out.println(" *** connection failure, to = " + beverName + ", UserName = " + dsMapUserName + "; --> continuing ");
                                if (act == 8 || act == 32) {
                                    // Hand the datastores gathered in beds1 back to the pool
                                    // before throwing, so an aborted query does not keep holding
                                    // them.
                                    returnDsArrayToPool(beds1, i3);
                                    String sTmp = e1.getMessage();
                                    // The server tag is appended only when absent, so an error
                                    // passed up through several layers carries it once, e.g.
                                    // "logon failed" becomes "logon failed[SERVER=S1:USERID=u1]".
                                    if (sTmp.indexOf("[SERVER=") < 0) {
                                        sTmp += ("[SERVER=" + beverName + ":USERID=" + dsMapUserName + "]");
                                    }
                                    throw new DKLogonFailure(sTmp, e1.getErrorId(), beverName, e1.errorCode(), beverName, dsMapUserName);
                                }
                                // When the query is not aborted, connected stays false, so no
                                // query thread is started for this server and it drops out of the
                                // result.
                                DKLogAccessor.getInstance().error(" *** excluded server = " + beverName);
                            } catch (DKDatastoreAccessError e1) {
                                System.out.println(" *** connection failure, to = " + beverName + ", UserName = " + dsMapUserName + "; --> continuing ");
                                if (act == 8 || act == 32) {
                                    returnDsArrayToPool(beds1, i3);
                                    String sTmp = e1.getMessage();
                                    if (sTmp.indexOf("[SERVER=") < 0) {
                                        sTmp += ("[SERVER=" + beverName + ":USERID=" + dsMapUserName + "]");
                                    }
                                    throw new DKServerNotAvailable(sTmp, e1.getErrorId(), beverName, e1.errorCode(), beverName);
                                }
                                DKLogAccessor.getInstance().error(" *** excluded server = " + beverName);
                            } catch (DKException e1) {
                                // A plain DKException aborts unless the action option is 16, while
                                // the logon and access errors above abort only for 8 or 32; with
                                // any other value a failed logon skips the server but other errors
                                // still abort.
                                if (act != 16) {
                                    returnDsArrayToPool(beds1, i3);
                                    String sTmp = e1.getMessage();
                                    if (sTmp.indexOf("[SERVER=") < 0) {
                                        sTmp += ("[SERVER=" + beverName + ":USERID=" + dsMapUserName + "]");
                                    }
                                    throw new DKException(sTmp, e1.getErrorId(), beverName, e1.errorCode());
                                }
                                DKLogAccessor.getInstance().error(" *** excluded server = " + beverName);
                            } catch (Exception e1) {
                                System.out.println(" *** connection failure, to = " + beverName + ", UserName = " + dsMapUserName + "; --> continuing ");
                                if (act != 16) {
                                    returnDsArrayToPool(beds1, i3);
                                    String sTmp = e1.getMessage();
                                    if (sTmp.indexOf("[SERVER=") < 0) {
                                        sTmp += ("[SERVER=" + beverName + ":USERID=" + dsMapUserName + "]");
                                    }
                                    throw new Exception(sTmp);
                                }
                                DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e1));
                                DKLogAccessor.getInstance().error(" *** excluded server = " + beverName);
                            }
                        }
                    } else {
                        connected = true;
                    }
                    int wasAddSch = 0;
                    // _beSMap is static, so this per-server mapping cache is shared by all
                    // federated connections in the process.
                    Hashtable schemaMap = (Hashtable)_beSMap.get(beverName);
                    if (schemaMap == null) {
                        schemaMap = new Hashtable();
                    }
                    for (int ebe2 = 0; ebe2 < numMappings; ebe2++) {
                        dkSchemaMapping bem = null;
                        if (mappingType[ebe2] != 1) {
                            bem = bedsl.getMapping(mappingName[ebe2]);
                            if (bem == null) {
                                bem = (dkSchemaMapping)schemaMap.get(mappingName[ebe2]);
                                if (bem == null) {
                                    // mapping name is "mappedEntity;server;entity"
                                    StringTokenizer stmp = new StringTokenizer(mappingName[ebe2],
                                            String.valueOf(';'));
                                    // Example: "M;S1;E" gives mapped entity M, server S1, entity
                                    // E; a missing part is a usage error and tokens after the
                                    // third are ignored.
                                    String beName = stmp.hasMoreTokens() ? stmp.nextToken() : "";
                                    String bepName = stmp.hasMoreTokens() ? stmp.nextToken() : "";
                                    String bembName = stmp.hasMoreTokens() ? stmp.nextToken() : "";
                                    if (beName.equals("") || bepName.equals("") || bembName.equals("")) {
                                        throw new DKUsageError(DKMessage.getMessage(467) + mappingName[ebe2], 467);
                                    }
                                    bem = new DKSchemaMappingFed(this);
                                    bem.setMappedEntityName(beName);
                                    bem.setServerName(bepName);
                                    bem.setEntityName(bembName);
                                    bem.setMappedEntityType((short)mappingType[ebe2]);
                                    // When cached, the mapping built above is replaced by the
                                    // cache's copy and remembered in schemaMap; otherwise it is
                                    // filled from the server.
                                    if (isCached()) {
                                        bem = _schemaCach.createSchemaMapping(bepName, beName, bembName);
                                        schemaMap.put(mappingName[ebe2], bem);
                                    } else {
                                        bem.retrieve();
                                    }
                                    wasAddSch = 1;
                                }
                                // attach the Mapping
                                bedsl.registerMapping(new DKNVPair("SCHEMA", bem));
                            }
                        }
                        // Mapping type 2 means the lookup branch above ran, so bem is set here.
                        if (mappingType[ebe2] == 2 && backEndQryCQ[i3].getQLType() == 1) {
                            // an association mapping also needs the mapping of its associated entity
                            if (bem.getMappedEntityType() == 2) {
                                String isName = bem.getAssocMappedEntityName();
                                String isServerName = bem.getAssocServerName();
                                String isEntName = bem.getAssocEntityName();
                                // Same "entity;server;entity" key form as the mapping names, e.g.
                                // "A;S1;B".
                                String amName = isName + String.valueOf(';') + isServerName + String.valueOf(';') + isEntName;
                                if (bedsl.getMapping(amName) == null) {
                                    dkSchemaMapping bemf = (dkSchemaMapping)schemaMap.get(amName);
                                    if (bemf == null) {
                                        bemf = new DKSchemaMappingFed(this);
                                        bemf.setMappedEntityName(isName);
                                        bemf.setServerName(isServerName);
                                        bemf.setEntityName(isEntName);
                                        if (isCached()) {
                                            bemf = _schemaCach.createSchemaMapping(isServerName, isName, isEntName);
                                            schemaMap.put(amName, bemf);
                                        } else {
                                            bemf.retrieve();
                                        }
                                    }
                                    bedsl.registerMapping(new DKNVPair("SCHEMA", bemf));
                                    wasAddSch = 1;
                                }
                            }
                        }
                    }
                    // write schema back to cache
                    if (isCached() && wasAddSch != 0) {
                        synchronized (_beSMap) {
                            _beSMap.put(beverName, schemaMap);
                        }
                    }
                    if (connected) {
                        try {
                            if (_loggerDebug) {
                                logCQExpr("Backend DKCQExpr ", backEndQryCQ[i3]);
                            }
                            // Daemon threads do not keep the JVM alive; each reports its id to
                            // qMon when it finishes.
                            qTh[i3 + 1] = new PQueryThreadFed(i3 + 1, bedsl, backEndQryCQ[i3], null, qMon);
                            qTh[i3 + 1].setDaemon(true);
                            qTh[i3 + 1].start();
                            backEndCnt++;
                        } catch (Exception e1) {
                            qTh[i3 + 1].stop();
                            // set monitor status and put Id in ready list
                            qMon.setQueryStatus(i3 + 1, 2);
                            qMon.put(i3 + 1);
                            if (act == 8 || act == 32) {
                                String sTmp = e1.getMessage();
                                if (sTmp.indexOf("[SERVER=") < 0) {
                                    sTmp += ("[SERVER=" + beverName + ":USERID=" + dsMapUserName + "]");
                                }
                                throw new DKDatastoreAccessError(sTmp, 484, beverName, 0);
                            }
                            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e1));
                        }
                    }
                }
            }
        }
        // Takes exactly backEndCnt finished ids from the monitor, in completion order; a
        // non-positive id ends the wait early.
        for (int arrIndex = 0; arrIndex < backEndCnt; arrIndex++) {
            int sts = qMon.get();
            if (sts <= 0) {
                break;
            }
            // query status 4: completed
            if (qMon.getQueryStatus(sts) != 4) {
                DKException dke1 = qTh[sts].getException();
                if (dke1 != null) {
                    dkDatastore dsdef_error = qTh[sts].getDatastore();
                    String dsName = dsdef_error.datastoreName();
                    String dsUID = dsdef_error.userName();
                    // error 478: release cursor and datastore, go on with the next result
                    if (dke1.getErrorId() == 478) {
                        dkResultSetCursor currCS = qTh[sts].resultSetCursor();
                        if (currCS != null) {
                            currCS.destroy();
                        }
                        returnDsToPool(qTh[sts].getDatastore());
                    } else if (act == 8 || act == 32) {
                        try {
                            if (_loggerDebug) {
                                _logger.debug("DKDatastoreFed::execute(DKCQExpr) Before BE ds.disconnect() " + dsdef_error + " " + this);
                            }
                            dsdef_error.disconnect();
                            if (_loggerDebug) {
                                _logger.debug("DKDatastoreFed::execute(DKCQExpr) After BE ds.disconnect() " + dsdef_error + " " + this);
                            }
                        } catch (Exception e1) {
                            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e1));
                            DKLogAccessor.getInstance().error(" ... continuing");
                        }
                        try {
                            if (_loggerDebug) {
                                _logger.debug("DKDatastoreFed::execute(DKCQExpr) Before BE ds.destroy() " + dsdef_error + " " + this);
                            }
                            dsdef_error.destroy();
                            if (_loggerDebug) {
                                _logger.debug("DKDatastoreFed::execute(DKCQExpr) After BE ds.destroy() " + dsdef_error + " " + this);
                            }
                        } catch (Exception e1) {
                            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e1));
                            System.out.println(" ... continuing");
                        }
                        // wait for the query threads, release their cursors and datastores
                        int bei = backEndCnt;
                        // Thread ids run from 1 to backEndCnt, so bei + 1 walks them from last to
                        // first.
                        while (--bei >= 0) {
                            int thIndex = bei + 1;
                            if (qTh[thIndex].isAlive()) {
                                qTh[thIndex].join();
                            }
                            dkResultSetCursor currCS = qTh[thIndex].resultSetCursor();
                            if (currCS != null) {
                                currCS.destroy();
                            }
                            returnDsToPool(qTh[thIndex].getDatastore());
                        }
                        tableSearch.done();
                        tableSearch.destroy();
                        String sTmp = dke1.getMessage();
                        if ((sTmp != null) && (sTmp.indexOf("[SERVER=") < 0)) {
                            sTmp += ("[SERVER=" + dsName + ":USERID=" + dsUID + "]");
                        } else {
                            sTmp = ("[SERVER=" + dsName + ":USERID=" + dsUID + "]");
                        }
                        DKLogAccessor.getInstance().error("DKDatastoreFed::execute(DKCQExpr) After BE error found: " + sTmp + " " + this);
                        throw dke1;
                    }
                } else {
                    dkResultSetCursor currCS = qTh[sts].resultSetCursor();
                    if (currCS != null) {
                        currCS.destroy();
                    }
                    returnDsToPool(qTh[sts].getDatastore());
                }
            } else {
                dkResultSetCursor currAQS = qTh[sts].resultSetCursor();
                dkDatastore finishDsl = qTh[sts].getDatastore();
                // Same type-plus-name key form as dsKeys above.
                String dsIdentifier = finishDsl.datastoreType() + finishDsl.datastoreName();
                if (currAQS != null) {
                    if (_loggerDebug) {
                        _logger.debug("DKDatastoreFed::execute(DKCQExpr) BE rsc to be added to Fed RSC if valid " + currAQS + " dsType,dsName: " + dsIdentifier + " BeDS: " + finishDsl + " " + this);
                    }
                    if (currAQS.isValid() && !currAQS.isEnd()) {
                        tableSearch.addRSCursor(currAQS);
                        if (_loggerDebug) {
                            _logger.debug("DKDatastoreFed::execute(DKCQExpr) BE rsc added to Fed RSC and InUse Pool: " + currAQS + " dsType,dsName: " + dsIdentifier + " BeDS: " + finishDsl + " " + this);
                        }
                        // Back end datastores with live cursors are grouped by type plus name,
                        // e.g. type "T" and name "N" give key "TN", and stay in use for this
                        // federated cursor.
                        Vector dsRsc = (Vector)cursorDefTable.get(dsIdentifier);
                        if (dsRsc == null) {
                            dsRsc = new Vector();
                        }
                        dsRsc.add(finishDsl);
                        cursorDefTable.put(dsIdentifier, dsRsc);
                    } else {
                        if (_loggerDebug) {
                            _logger.debug("DKDatastoreFed::execute(DKCQExpr) BE rsc added to freePool since invalid: " + currAQS + " dsType,dsName: " + dsIdentifier + " BeDS: " + finishDsl + " " + this);
                        }
                        currAQS.destroy();
                        // An empty or invalid cursor releases its datastore to the free pool at
                        // once.
                        putDSToFreePool(_dsConnection, dsIdentifier, finishDsl);
                    }
                } else {
                    if (_loggerDebug) {
                        _logger.debug("DKDatastoreFed::execute(DKCQExpr) BE rsc added to freePool since cursor is null: " + currAQS + " dsType,dsName: " + dsIdentifier + " BeDS: " + finishDsl + " " + this);
                    }
                    putDSToFreePool(_dsConnection, dsIdentifier, finishDsl);
                }
            }
        }
        // keep the backend datastores of this cursor for later retrieval and closing
        if ((cursorDefTable != null) && (cursorDefTable.size() > 0)) {
            if (_loggerDebug) {
                _logger.debug("DKDatastoreFed::execute(DKCQExpr) Fed cursor to cursor table with be ds - cursorName : " + tcursName + " " + this);
            }
            _cursorDsTable.put(tcursName, cursorDefTable);
        }
        tableSearch.done();
        // Native userids supplied for prompt mode serve one execute only.
        _tempNativeUserids.clear();

        if (_loggerEntryExit) {
            _logger.trace_entry_exit("Exit DKDatastoreFed::execute(DKCQExpr) " + this);
        }

        return tableSearch;
    }

	/**
	 * Executes the supplied federated query with a callback. If the query
	 * carries a compound query expression, that expression is executed;
	 * otherwise its query string is parsed and executed.
	 * 
	 * @param query
	 *                        The query to execute.
	 * @param callback
	 *                        A call back object for the asynchronous call.
	 * @throws	DKUsageError
	 *                        The <i>query</i> is null or is not a federated
	 *                        query (query language type 6).
	 */
	public void executeWithCallback(dkQuery query, dkCallback callback) throws DKException, RemoteException, Exception {
        if (_loggerEntryExit) 
		    _logger.trace_entry_exit("Entry DKDatastoreFed::executeWithCallback(dkQuery,dkCallback) " + this);

        // A null query or any query language type other than federated (6) is rejected before the
        // cast below.
        if ( (query == null) || (query.qlType() != 6)) {
			throw new DKUsageError(DKMessage.getMessage(303)
					+ getClass().getName() + ".execute" + " ()", 303);
        } else {
			DKFederatedQuery sql = (DKFederatedQuery) query;

			DKCQExpr cqexpr = sql.queryExpression();
			DKNVPair[] options = null;
			String searchTemplate = "";

			if (cqexpr != null)
				executeWithCallback(cqexpr, callback);
			else
				executeWithCallback(sql.queryString(), (short) 6, options, callback);
   		}
        if (_loggerEntryExit) 
		    _logger.trace_entry_exit("Exit DKDatastoreFed::executeWithCallback(dkQuery,dkCallback) " + this);
	}        

	/**
	 * Executes the supplied query.
	 * 
	 * @param queryString
	 *            The text string of the query to execute, made of at most one
	 *            PARAMETRIC_SEARCH and one TEXT_SEARCH part joined by AND or OR.
	 * @param qlType
	 *            The query language type. Must be the federated type (6).
	 * @param nvpairs
	 *            Options; not used here.
	 * @param callback
	 *            A call back object for the asynchronous call.
	 */
	public void executeWithCallback(String queryString, short qlType, DKNVPair[] nvpairs, dkCallback callback)
			throws DKException, RemoteException, Exception {
		if (_loggerEntryExit) 
			_logger.trace_entry_exit("Entry DKDatastoreFed::executeWithCallback(String,short,DKNVPair,dkCallback) " + this);
		
		if (_loggerDebug)
			_logger.debug("DKDatastoreFed::executeWithCallback(String,short,DKNVPair,dkCallback) "
					+ "command: " + queryString + " " + qlType + " " + this);
		
		// Declared outside the loop so the error messages below can report the name of the last
		// part examined.
		PParseTokenString _parserTokenString = new PParseTokenString();

        // An unconnected datastore fails with message 310 before the query language type or the
        // query text is checked.
        if ( _isConnected ) {
			if ( qlType != 6) {
				throw new DKUsageError(DKMessage.getMessage(303)
					+ getClass().getName() + ".execute" + " ()", 303);
			}
   
			String seperatorStrings[] = {"AND", "OR"};
			PParseSeparatedExpr parser3 = new PParseSeparatedExpr(queryString, seperatorStrings, true);
   
			// allow at most two parts, each of PARAMETRIC_SEARCH and TEXT_SEARCH at most once
			boolean synError = !true;
			boolean peFound = false;
			boolean teFound = false;
   
			// More than two parts cannot be a PARAMETRIC_SEARCH plus a TEXT_SEARCH, so the query
			// is rejected before any part is parsed.
			if (parser3.numberOfStrings() > 2) {
				synError = true;
			}
   
			// Parts are numbered from 1. The loop stops at the first duplicate or unknown part
			// name.
			for (int i = 1; !synError && i <= parser3.numberOfStrings(); i++) {
				_parserTokenString.setString(parser3.string(i));
   
				if (_parserTokenString.name().equals("PARAMETRIC_SEARCH")) {
					if (!peFound)
						peFound = true;
					else 
						synError = true;
				} else if (_parserTokenString.name().equals("TEXT_SEARCH")) {
					if (!teFound)
						teFound = true;
					else
						synError = true;
				} else {
					synError = true;
				}
			}
   
			if (synError) {
				throw new DKUsageError(DKMessage.getMessage(303) + " ["
						+ _parserTokenString.name() + "]" + getClass().getName() + ".execute" + " ()",
						303);
			}
   
			DKQExpr pqexpr = null;
			DKQExpr tqexpr = null;
			DKQExpr lqexpr = null;
   
			// handle PARAMETRIC_SEARCH query string
			int strIndex = parser3.tokenStringNumber("PARAMETRIC_SEARCH");
			// The part numbers are 1-based, so a value above zero means the part exists.
			if (strIndex > 0) {
				pqexpr = _createPQExpr(parser3.string(strIndex));
			}
   
			// handle TEXT_SEARCH query string
			strIndex = parser3.tokenStringNumber("TEXT_SEARCH");
			if (strIndex > 0) {
				tqexpr = _createTQExpr(parser3.string(strIndex));
			}
   
			// combine both parts with AND (6) or OR (7)
			if (pqexpr != null && tqexpr != null) {
				// With two parts there is exactly one separator, found at position 1. Any
				// separator other than AND is combined as OR (7).
				if (parser3.seperator(1).equals("AND"))
					lqexpr = new DKQExpr(pqexpr, (short) 6, tqexpr);
				else
					lqexpr = new DKQExpr(pqexpr, (short) 7, tqexpr);
			} else if (pqexpr != null)
				lqexpr = pqexpr;
			else if (tqexpr != null)
				lqexpr = tqexpr;
			else {
				// Reached when the query string yields no parts at all: the check loop then runs
				// zero times and leaves synError false.
				throw new DKUsageError(DKMessage.getMessage(303) + " ["
						+ _parserTokenString.name() + "]" + getClass().getName() + ".execute" + " ()",
						303);
			}
   
			// The parsed expression is wrapped as a federated compound expression naming this
			// datastore, so it runs through the same path as a query that already carries one.
			DKCQExpr cqexpr = new DKCQExpr(lqexpr);
			cqexpr.setQLType((short) 6);
			cqexpr.setDatastoreType(datastoreType());
			cqexpr.setDatastoreName(datastoreName());
   
			executeWithCallback(cqexpr, callback);
		} else {
			throw new DKUsageError(DKMessage.getMessage(310)
					+ getClass().getName() + ".execute" + " ()", 310);
		}
		if (_loggerEntryExit) 
			_logger.trace_entry_exit("Exit DKDatastoreFed::executeWithCallback(String,short,DKNVPair,dkCallback) " + this);
	}
  /**
   * Runs a federated query, delivering the results through the given callback.
   */
  public void executeWithCallback(DKCQExpr cqExpr, dkCallback xCallback)
      throws DKException, RemoteException, Exception
  {
    if (_loggerEntryExit) _logger.trace_entry_exit("Entry DKDatastoreFed::executeWithCallback(DKCQExpr,dkCallback) "+this);

    if (cqExpr == null) {
      // cqExpr cannot be null
      throw new DKUsageError(DKMessage.getMessage(303),
                             303);
    }

    if (!_isConnected) {
      throw new DKUsageError(DKMessage.getMessage(391),391);
    }

    if (_loggerDebug) logCQExpr("Federated DKCQExpr ",cqExpr);

    // Collects results from the folder thread and every back end. Each exit path must either start
    // this thread or send an empty final dataCallback and call addRemoveCallbackThread(..., 1), so
    // the caller always gets a closing callback.
    PCallbackThreadFed callbackThread = new PCallbackThreadFed( this, xCallback );

    DKCQExpr[] qryExprList = null;

    int dispTListLen = 0;

    short folderExpr = 0;  // type of query filter expr

    int beQuery = 1;
    int folderSql = 0;

    // set once a folder or back-end query has been started
    int BE_underway = 0;

    StringBuffer folderFrom = new StringBuffer();

    DKQExpr tmpLevel = cqExpr.getQueryExpr();

    // figure out qry term
    DKQExpr lvlExpr = tmpLevel.left();
    // A child of type 3 makes that child the level to work on, and its right child is then
    // examined in turn. If no child is a subquery, the level's own type decides.
    if (lvlExpr != null) {
      folderExpr = lvlExpr.getQLType();
      // check for subquery
      if (folderExpr == 3) {
        folderSql = 1;  // subquery processing needed
        tmpLevel = lvlExpr;
      }
    }
    lvlExpr = tmpLevel.right();
    if (lvlExpr != null) {
      folderExpr = lvlExpr.getQLType();
      // check for subquery
      if (folderExpr == 3) {
        tmpLevel = lvlExpr;
        folderSql = 1;  // subquery processing needed
      }
    }
    if (folderSql == 0) {
      folderExpr = tmpLevel.getQLType();
    }

    if (folderExpr == 3) {
      // subquery
      int numSubQuery = tmpLevel.subQueryCount();
      // loop over sub queries
      for (int i = 0; i < numSubQuery; i++) {
        DKQSubExpr subQryExpr = tmpLevel.getSubQuery(i);

        String folderEntname = subQryExpr.getEntityName ();
        DKEntityDefFed fedFold = (DKEntityDefFed) _dsDefFed.getEntity(folderEntname);
        if( fedFold == null ) {
           xCallback.dataCallback(new DKSequentialCollection(),true);
           addRemoveCallbackThread(callbackThread, 1);
           throw new DKUsageError( DKMessage.getMessage( 470 ) + folderEntname,
                               470 );
        }

        // Only type 5 entities go through folder SQL. If such an entity has no schema mappings, no
        // back-end query is generated.
        if (fedFold.getType() == 5) {
          if (fedFold.listSchemaMappingNames().length == 0) {
            // Only folders are selected
            beQuery = 0;
          }

          dkResultSetCursor folderResultSet;

          if (validQE(subQryExpr.getQueryTerm())) {
            // create folder sql
            String srcName = schemaName();
            // Folder rows are joined to their attribute table, and only rows with security 0 or
            // owned by the current user are kept.
            folderFrom.append(" SELECT A.FedFolderID, A.DKFolder_name, A.security ");

            String[] dispList = subQryExpr.getDisplayList();
            if (dispList != null) {
              dispTListLen = dispList.length;
            }

            short fedEntityID = fedFold.getId();

            // A null or empty display list selects every attribute of the entity.
            if (dispTListLen == 0) {
              // select all attributes of the entity
              dkIterator iter = fedFold.listAttrs().createIterator();
              while (iter.more()) {
                DKAttrDefFed attrDef = (DKAttrDefFed) iter.next();
                folderFrom.append(", B.").append(makeSQLName(attrDef.getName()));
              }
            }
            else {
              // select only the specified display items in specified order
              for (int j = 0; j < dispTListLen; j++) {
                folderFrom.append(", B.").append(makeSQLName(dispList[j]));
              }
            }

            folderFrom.append(" FROM " + srcName + ".FAFedFolder A, "
                + srcName + ".FA_" + makeSQLName(folderEntname)
                + " B" + " WHERE A.FedFolderId = B.FedFolderId"
                + " AND A.FedEntityId = " + fedEntityID
                + " and ((A.security = 0 OR A.userid = '"+quoteSQLLiteral(userName())+"')");

            String folderStr = buildSQL( subQryExpr.getQueryTerm() );
            // Closes the outer parenthesis opened after "and". With no query term the filter ends
            // as "((A.security = 0 OR A.userid = 'u'))".
            if (folderStr.equals("")) {
              folderFrom.append(")");
            } else {
              folderFrom.append(" and " + folderStr + ")");
            }

            if(_loggerDebug) _logger.debug("DKDatastoreFed::executeWithCallback - Fed Folder query " + folderFrom.toString() + this);

            folderResultSet = getFolderRSC( tmpLevel, folderFrom.toString() );

          }
          else {
            if(_loggerDebug) _logger.debug("DKDatastoreFed::executeWithCallback - Fed Folder empty RSC created "+this);
            folderResultSet = getFolderRSC(); // empty result set cursor
          }
          DKResultSetCursorFolderFed folderCursor = new DKResultSetCursorFolderFed(folderResultSet, this);

          // The folder thread starts only when the cursor has rows. BE_underway then tells later
          // error paths to start callbackThread rather than send an empty result.
          if( folderCursor.isValid() && !folderCursor.isEnd() ) {
            callbackThread.fedFolderInd();
            BE_underway = 1;
            // With no back-end query coming, the thread is told now that no more datastores will
            // be added.
            if (beQuery == 0) // folder only query
              callbackThread.addDSDone();
            PCallbackThreadFolderFed folderThread = new PCallbackThreadFolderFed (this, folderCursor, callbackThread);
            folderThread.setDaemon(true);
            folderThread.start();
            if(_loggerDebug) _logger.debug("DKDatastoreFed::executeWithCallback - Fed Folder executeWithCallback() issued "+this);
          }
        }
      }
    }

    if (beQuery == 1) {

      // create backend query for each connect spec
      try {
        // If back-end query generation fails, the caller still gets an empty final result before
        // the exception is rethrown.
        qryExprList = _generateBackEndQueries (cqExpr);
      } catch ( Exception ex ) {
          xCallback.dataCallback(new DKSequentialCollection(),true);
          addRemoveCallbackThread(callbackThread, 1);
          throw ex;
      }

    }

    if (beQuery == 1) {
      if( qryExprList != null && qryExprList.length != 0 ) {

        int numDS = qryExprList.length;

        String[] sNames = new String[numDS];
        dkDatastore[] beDataStores = new dkDatastore[numDS];

        String searchDocs = cqExpr.getSearchTemplateName();
        int searchTemplate;
        // Server exclusion is checked only when a search template is named.
        if (searchDocs.equals("")) {
          searchTemplate = 0;  // no searchTemplate
        } else {
          searchTemplate = 1;
        }

        int excludeCount = 0;
        String tempUserName = "";

        DKUserMgmtFed userManagement = (DKUserMgmtFed) ((DKDatastoreAdminFed)_dsDefFed.datastoreAdmin()).userManagement();
        // With user mapping off, back ends are reached with credentials stored in
        // _tempNativeUserids. Otherwise the federated user and password are used, or the native
        // user data when there is any.
        boolean useSessionSpecificConnections = !userManagement.isUserMappingEnabled();
        // get option for failed back end connection.
        short subque_failed_policy = ((Short)getOption(300)).shortValue();

        for (int i = 0; i < numDS; i++) {
          boolean newConnection = false;
          String sType = qryExprList[i].getDatastoreType();
          String sDSName = qryExprList[i].getDatastoreName();
          sNames[i] = sType + sDSName;
          String[] mapNames = qryExprList[i].getMappingNames();
          int[] mapTypes = qryExprList[i].getMappingTypes();
          int mapNamesSize = mapNames.length;

          // An excluded server leaves a null slot and gets no query.
          if (searchTemplate != 0 && isServerExcluded(sDSName,searchDocs)) {
            excludeCount += 1;
            beDataStores[i] = null;
            continue;
          }

          dkDatastore ds = _allocateDatastore(sType,sDSName);
          beDataStores[i] = ds;
          if (!ds.isConnected()) {
            if (useSessionSpecificConnections) {
              // connect with the native user data kept for this datastore
              DKUserMapDataFed tempUserRow = (DKUserMapDataFed) _tempNativeUserids.get(sDSName);
              if (tempUserRow == null) {
                // For a later datastore, callbackThread is started so results from queries already
                // issued are still delivered. For the first, the caller gets an empty final
                // result.
                if (i != 0) {
                  beDataStores[i] = null;
                  callbackThread.addDSDone();
                  callbackThread.setDaemon(true);
                  callbackThread.start();
                } else {
                  xCallback.dataCallback(new DKSequentialCollection(),true);
                  addRemoveCallbackThread(callbackThread, 1);
                  _callbackList.removeAll();
                }
                // Raised so the caller can prompt for native credentials for sDSName.
                throw new DKLogonPromptException(DKMessageFed.getMessage(2672) + " : " + sDSName,
                                                 483, sDSName, 0, sDSName, _user_name);
              }
              tempUserName = tempUserRow.getMapUserName();
              String tempPW = tempUserRow.getMapPassword();
              String pubStr = _lookUpConnectString( sDSName );
              if (pubStr == null) {
                pubStr = "";
              }
              ds = _requestConnection(sDSName, tempUserName, tempPW, pubStr);
              beDataStores[i] = ds;
              if (ds != null && ds.isConnected()) {
                newConnection = true;
              }
            } else {
              try {
                tempUserName = _user_name;
                String tempPW = _memorizedPw;
                DKUserMapDataFed nativeUserRow = _getNativeUserData(sDSName);
                if (nativeUserRow != null) {
                  tempUserName = nativeUserRow.getMapUserName();
                  tempPW = nativeUserRow.getMapPassword();
                }
                String pubStr = _lookUpConnectString( sDSName );
                if (pubStr == null) {
                  pubStr = "";
                }
                if ( _loggerDebug ) _logger.debug("DKDatastoreFed::executeWithCallback(DKCQExpr,dkCallback) - Before BE connect()  dsname: " + sDSName + " beUID: " + tempUserName + " beConnStr: " + pubStr + " beds: " + ds + " userMap: " + nativeUserRow + " " + this);
                ds.connect ( sDSName,tempUserName,tempPW,pubStr );
                if ( _loggerDebug ) _logger.debug("DKDatastoreFed::executeWithCallback(DKCQExpr,dkCallback) - After BE connect()  dsname: " + sDSName + " beds: " + ds + " " + this);
                newConnection = true;
                _registerAllMappingsForServer( ds );
              } catch ( DKLogonFailure lex ) {
                  System.out.println(" *** connection failure, to = " + sDSName + ", UserName = " + tempUserName + "; --> continuing " );
                  if( ( subque_failed_policy == 8 ) || (subque_failed_policy == 32 ) ) {
                    returnDsArrayToPool( beDataStores, i );
                    String logRes = lex.getMessage();
                    // The server and user tag is added only once, e.g. "msg" becomes
                    // "msg[SERVER=DS1:USERID=u]".
                    if (logRes.indexOf("[SERVER=") < 0) {
                      logRes += "[SERVER=" + sDSName + ":USERID=" + tempUserName + "]";
                    }

                    if( BE_underway == 0 ) {
                      xCallback.dataCallback(new DKSequentialCollection(),true);
                      addRemoveCallbackThread(callbackThread, 1);
                    } else {
                      callbackThread.addDSDone();
                      callbackThread.setDaemon(true);
                      callbackThread.start();
                    }
                    throw new DKLogonFailure(logRes,lex.getErrorId(), sDSName,lex.errorCode(),sDSName,tempUserName);
                  }else { // Excluded  after logged
                    DKLogAccessor.getInstance().error(" *** excluded server = " + sDSName);
                  }
                } catch ( DKDatastoreAccessError ace) {
                   System.out.println(" *** connection failure, to = " + sDSName + ", UserName = " + tempUserName+ "; --> continuing " );
                   if( ( subque_failed_policy == 8 ) || (subque_failed_policy == 32 ) ) {
                     returnDsArrayToPool( beDataStores, i );
                     String logRes = ace.getMessage();
                     if (logRes.indexOf("[SERVER=")<0) {
                       logRes += "[SERVER=" + sDSName + ":USERID=" + tempUserName + "]";
                     }

                     if( BE_underway == 0 ) {
                      xCallback.dataCallback(new DKSequentialCollection(),true);
                      addRemoveCallbackThread(callbackThread, 1);
                     } else {
                      callbackThread.addDSDone();
                      callbackThread.setDaemon(true);
                      callbackThread.start();
                     }
                     throw new DKServerNotAvailable(logRes,ace.getErrorId(), sDSName,ace.errorCode(),sDSName);
                   }else{ // Excluded after logged
                    DKLogAccessor.getInstance().error(" *** excluded server = " + sDSName);
                  }
                } catch ( DKException ex ) {
                    if( subque_failed_policy == 16 )
                    {
                      DKLogAccessor.getInstance().error(" *** excluded server = " + sDSName);
                    } else {
                       returnDsArrayToPool( beDataStores, i );
                       String logRes = ex.getMessage();
                       if (logRes.indexOf("[SERVER=")<0) {
                         logRes += "[SERVER=" + sDSName + ":USERID=" + tempUserName + "]";
                       }

                       if( BE_underway == 0 ) {
                         xCallback.dataCallback(new DKSequentialCollection(),true);
                         addRemoveCallbackThread(callbackThread, 1);
                       } else {
                         callbackThread.addDSDone();
                         callbackThread.setDaemon(true);
                         callbackThread.start();
                       }
                       throw new DKException(logRes,ex.getErrorId(), sDSName,ex.errorCode());
                    }
                } catch ( Exception ex ) {
                    System.out.println(" *** connection failure, to = " + sDSName + ", UserName = " + tempUserName+ "; --> continuing " );
                    if( subque_failed_policy == 16 )
                    {
                      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ex));
                      DKLogAccessor.getInstance().error(" *** excluded server = " + sDSName);
                    } else {
                       returnDsArrayToPool( beDataStores, i );
                       String logRes = ex.getMessage();
                       if (logRes.indexOf("[SERVER=")<0) {
                         logRes += "[SERVER=" + sDSName + ":USERID=" + tempUserName+ "]";
                       }

                       if( BE_underway == 0 ) {
                         xCallback.dataCallback(new DKSequentialCollection(),true);
                         addRemoveCallbackThread(callbackThread, 1);
                       } else {
                         callbackThread.addDSDone();
                         callbackThread.setDaemon(true);
                         callbackThread.start();
                       }
                       throw new Exception(logRes);
                    }
                }
            }
          } else { // already connected
              newConnection = true;
          }

          boolean mapCreated = false;

          // Mappings built for this datastore name, taken from the shared cache when present.
          Hashtable createdMappings = (Hashtable) _beSMap.get(sDSName);
          if (createdMappings == null) {
            createdMappings = new Hashtable();
          }
          //Iterate through schema mappings in the query to register them with DS
          for (int j = 0; j < mapNamesSize; j++) {
            dkSchemaMapping schemaMap = null;
            // Type 1 mappings are never registered. Others are registered only when the datastore
            // does not already hold them.
            if ( mapTypes[j] != 1 ) {
              schemaMap = ds.getMapping(mapNames[j]);
              if (schemaMap == null) {
                schemaMap = (dkSchemaMapping)createdMappings.get(mapNames[j]);
                if (schemaMap == null) {
                  // Build this local mapping
                  StringTokenizer stoken = new StringTokenizer(mapNames[j], String.valueOf(';'));
                  String srcName = "";
                  String serName = "";
                  String entName = "";
                  if ( stoken.hasMoreTokens()) {
                    srcName = stoken.nextToken();
                  }
                  if ( stoken.hasMoreTokens()) {
                    serName = stoken.nextToken();
                  }
                  if ( stoken.hasMoreTokens()){
                    entName = stoken.nextToken();
                  }
                  if(srcName.equals("") || serName.equals("") || entName.equals("")) {
                        if( BE_underway == 0 ) {
                          xCallback.dataCallback(new DKSequentialCollection(),true);
                          addRemoveCallbackThread(callbackThread, 1);
                        } else {
                          callbackThread.addDSDone();
                          callbackThread.setDaemon(true);
                          callbackThread.start();
                        }
                                throw new DKUsageError( DKMessage.getMessage(467) + mapNames[j], 467 );
                  }
                  schemaMap = new DKSchemaMappingFed( this );
                  // Set attributes for schemaMap
                  schemaMap.setMappedEntityName( srcName );
                  schemaMap.setServerName( serName );
                  schemaMap.setEntityName( entName );
                  schemaMap.setMappedEntityType( (short) mapTypes[j] );

                  // When caching, the cache's mapping replaces the one just built and is
                  // remembered for reuse. Otherwise the mapping is loaded with retrieve().
                  if ( isCached() ) {
                    schemaMap = _schemaCach.createSchemaMapping(
                              serName, srcName,  entName );
                    createdMappings.put(mapNames[j], schemaMap);
                  } else {
                    schemaMap.retrieve();
                  }

                  mapCreated = true;
                }

                ds.registerMapping (new DKNVPair("SCHEMA",schemaMap));
              }
            }
            //Register associated view if it is an association mapping
            if (mapTypes[j] == 2 &&
                 qryExprList[i].getQLType() == 1) {
              String mpName1 = schemaMap.getAssocMappedEntityName();
              String dsName1 = schemaMap.getAssocServerName();
              String tbName1 = schemaMap.getAssocEntityName();
              String mpName1Full = mpName1 + String.valueOf(';') + dsName1
                                          + String.valueOf(';') + tbName1;
              if (ds.getMapping( mpName1Full ) == null ) {
                dkSchemaMapping tempMap
                  = (dkSchemaMapping)createdMappings.get(mpName1Full);
                if (tempMap == null) {

                  tempMap = new DKSchemaMappingFed( this );
                  // Set attributes for schemaMap
                  tempMap.setMappedEntityName( mpName1 );
                  tempMap.setServerName( dsName1 );
                  tempMap.setEntityName( tbName1 );

                  if ( isCached() ) {
                    tempMap = _schemaCach.createSchemaMapping(
                    dsName1, mpName1, tbName1 );
                    createdMappings.put(mpName1Full, tempMap);
                  } else {
                    tempMap.retrieve();
                  }

                }

                ds.registerMapping(new DKNVPair("SCHEMA",tempMap));
                mapCreated = true;
                mpName1Full = null;
                tempMap = null;
              }
            }
          }

          // The shared cache is updated only when caching is on and a mapping was actually created
          // here.
          if ( isCached() && mapCreated ) {
            synchronized (_beSMap) {
              _beSMap.put(sDSName,createdMappings);
            }
          }

          // The datastore is added to the collector before its query is issued, so its results
          // have a known source when they arrive.
          callbackThread.addDS(beDataStores[i]);

          BE_underway = 1;
          // execute backend queries
          if(_loggerDebug) _logger.debug("DKDatastoreFed::executeWithCallback - Before BE executeWithCallback()  beds: " + beDataStores[i] + " " + this);
          if(_loggerDebug) logCQExpr("Backend DKCQExpr ",qryExprList[i]);
          beDataStores[i].executeWithCallback(qryExprList[i], callbackThread);
          if(_loggerDebug) _logger.debug("DKDatastoreFed::executeWithCallback - After BE executeWithCallback()  beds: " + beDataStores[i] + " " + this);

        }

        // No more back ends will be added after this point.
        callbackThread.addDSDone();
        if(_loggerDebug) _logger.debug("DKDatastoreFed::executeWithCallback - All BE executeWithCallback() issued "+this);
      }
      // Session credentials are cleared once all back-end queries have been issued. Later queries
      // need them supplied again, and the exception paths above leave them in place.
      _tempNativeUserids.clear();
    }// if (beQuery == 1)
    // The collector is started only if a folder or back-end query is running. Otherwise the caller
    // gets an empty final result directly.
    if( BE_underway == 1 ) {
      callbackThread.setDaemon(true);
      callbackThread.start();
    }
    else {
     xCallback.dataCallback(new DKSequentialCollection(),true);
     addRemoveCallbackThread(callbackThread, 1);
    }

    if (_loggerEntryExit) _logger.trace_entry_exit("Exit DKDatastoreFed::executeWithCallback(DKCQExpr,dkCallback) "+this);
  }

  /**
   * Doubles single quotes so the value can be placed inside an SQL string literal.
   */
  private static String quoteSQLLiteral(String value) {
    if (value == null) {
      return value;
    }
    StringBuffer buf = new StringBuffer(value.length());
    for (int k = 0; k < value.length(); k++) {
      char c = value.charAt(k);
      if (c == '\'') {
        buf.append('\'');
      }
      buf.append(c);
    }
    return buf.toString();
  }
  	
  /**
   * Creates a federated query based on a query expression.
   * 
   * @param expArgs a query expression string
   * @param options query options.
   * @param params query parameters
   * @return dkQuery (Created query object)
   */
  public dkQuery createQuery(
                           String expArgs, // a query expression string
                           short options, // query options.
                           DKNVPair params[]
                             // query parameters
                          )
    throws DKException, RemoteException, Exception 
  {
    dkQuery dkQuery = null;

    if (expArgs == null) {
      // 303 - query string is null
      throw new DKUsageError(DKMessage.getMessage(303), 303);
    }

    dkQuery = new DKFederatedQuery( this, expArgs );
    
    return dkQuery;
  } // createQuery(String, short, DKNVPair[])

  /**
   * Creates a federated query based on a query expression tree.
   * 
   * @param expTree a query predicate tree.
   * @return dkQuery (Created query object)
   */
  public dkQuery createQuery(
                           DKCQExpr expTree
                          )
    throws DKException, RemoteException, Exception 
  {
    dkQuery dkQuery = null;

    if (expTree == null) {
      // 303 - query expression is null
      throw new DKUsageError(DKMessage.getMessage(303), 303);
    }

    dkQuery = new DKFederatedQuery( this, expTree );
    
    return dkQuery;
  } // createQuery(DKCQExpr)

  /**
   * Same as listDataSources().
   */
  public Object listServers()
    throws DKException, RemoteException, Exception 
  {
    return listDataSources();
  }

  /**
   * Gets a list of data servers, represented by dkServerDef objects, 
   * each set to refer to this datastore.
   * 
   * @return A collection of server definition objects.
   */
  public dkCollection listDataSources()
    throws DKException, RemoteException, Exception 
  {
    dkIterator iter = null ;
    dkServerDef sd = null ;
    dkCollection cltn = null ;
    
    // A server-side datastore takes precedence; the client is used only when _server is null.
    if ( _server != null )
    {
      cltn = _server.listDataSources() ;
    }
    else 
    {
      cltn = _client.listDataSources() ;
    }
    // Each server definition is pointed back at this federated datastore, whichever side produced
    // the list.
    for( iter = cltn.createIterator(); iter.more(); )
    {
      sd = (dkServerDef)iter.next();
      sd.setDatastore( this );
    }
    return cltn;
  }//end listDataSources

  public String[] listDataSourceNames()
    throws DKException, RemoteException, Exception
  {
    if ( _server != null ) {
      return _server.listDataSourceNames();
    }
    else {
      return _client.listDataSourceNames();
    }
  }
  
  /**
   * Adds a data object. The PID of the object controls the server to be 
   * used for the operation:
   *   If the PID represents 'Fed' the object is added locally as a folder.
   *   Otherwise it must be a remote server - identified by name and type -
   *   whose datastore is looked up or allocated and connected, and the object
   *   is added there.
   * 
   * @param dataObject The data object to be added to the data store.
   */
  public void addObject(dkDataObject dataObject)
    throws DKException, RemoteException, Exception 
  {
    if( _loggerEntryExit )
      _logger.trace_entry_exit("Entry DKDatastoreFed::addObject(dkDataObject) "+this );

    // Check input parameter
    if( dataObject==null ) {
      // 385 - dataObject is null
      throw new DKUsageError( DKMessage.getMessage(385), 385 );
    }

    // Assume we own the object unless we see something special we won't own it
    boolean doOwn = true;

    dkDatastore ds = null;
    DKDDO obj = null;
    
    // Branch by supported protocols
    short oid = dataObject.protocol();
    String dstype = "";

    // An object already bound to a datastore other than the federated one is added through that
    // datastore, and PID routing is skipped.
    if( oid==5 && dataObject instanceof DKDDO ) {
      obj = (DKDDO) dataObject;
      ds = obj.getDatastore();
      if( ds != null )
        dstype = ds.datastoreType();
      if( ds!=null && dstype!="Fed" ) // it exists and it's not local
      {
        obj.add();
        if( _loggerEntryExit )
          _logger.trace_entry_exit("Exit DKDatastoreFed::addObject(dkDataObject) "+this );
        return;
      }
      // The old binding is cleared so the datastore is chosen from the PID below, and set again
      // after a successful add.
      obj.setDatastore(null); // break any existing relation
    }

    else if( oid==1 && dataObject instanceof DKDDOBase ) {
      // Such objects are routed by PID but are not bound to the backend datastore after the add.
      doOwn = false; // We will not take ownership of any other protocol object
    }

    else if( oid == 13 && dataObject instanceof dkResource ) {
      obj = (DKDDO) dataObject;
      ds = obj.getDatastore();

      if( ds != null ) {
        dstype = ds.datastoreType();
      }

      if( ds != null && dstype != "Fed" ) { // it exists and it's not local
        obj.add();
        if( _loggerEntryExit ) {
          _logger.trace_entry_exit("Exit DKDatastoreFed::addObject(dkDataObject) " + this );
        }
        return;
      }

      obj.setDatastore(null); // break any existing relation
    }

    else { // unknown protocol
      // 386 - unknown protocol
      throw new DKUsageError( DKMessage.getMessage(386) + ": " + oid, 386 );
    }

    // From here on, routing depends only on the PID: datastore type, datastore name and object
    // type.
    DKDDOBase obj2 = (DKDDOBase) dataObject;
    // Get expected PidObject values
    DKPid objPid = obj2.getPidObject();
    String dsType = objPid.getDatastoreType();
    String dsName = objPid.getDatastoreName();
    String iType  = objPid.getObjectType();

    // Check for required object properties
    if( dsName.equals("") ) {
      // 474 - datastore name not specified
      throw new DKUsageError( DKMessage.getMessage(474), 474 );
    }
    if( iType.equals("") ) {
      // 389 - item type name not specified
      throw new DKUsageError( DKMessage.getMessage(389), 389 );
    }

    //---------------------------------------------------------------------
    // If the dsType is "Fed", this datastore does a local add, else it
    // defers to a connected remote datastore.
    //---------------------------------------------------------------------
    if( dsType.equalsIgnoreCase("Fed") ) {
      // Local add operation
      PFolderMgmtFed pfmf = (PFolderMgmtFed) getExtension("PFolderMgmtFed");
      // need to assign object to this datastore
      obj.setDatastore(this);
      // Local adds go through the folder extension, not through a backend datastore.
      pfmf.addFolder( obj );

      if( _loggerEntryExit )
        _logger.trace_entry_exit("Exit DKDatastoreFed::addObject(dkDataObject) "+this );
      return;
    }
    else { // Remote datastore
      // Access needed schema mapping
      dkSchemaMapping sm = null;
      // The item type must hold three ';'-separated parts. For example, "A;srv1;B" gives entity
      // "A", server "srv1" and remote entity "B". Empty parts are skipped, so "A;;srv1;B" gives
      // the same result. Parts after the third are ignored.
      StringTokenizer st = new StringTokenizer(iType,String.valueOf(';'));
      String entity = (st.hasMoreTokens())? st.nextToken() : "";
      String servName = (st.hasMoreTokens())? st.nextToken() : "";
      String remoteObj = (st.hasMoreTokens())? st.nextToken() : "";

      if ((entity.equals(""))||(servName.equals(""))||(remoteObj.equals(""))) {
        // Not really full mapping filled
        // 400 - invalid entity map for item type
        throw new DKUsageError(DKMessage.getMessage(400)+iType,400);
      }

      // The server named inside the item type must equal the PID's datastore name, case included.
      if (!dsName.equals(servName)) {
        // 388 - PID information inconsistent
        throw new DKUsageError(DKMessage.getMessage(388)+":"+dsName+"<->"+servName,388);
      }

      // Look up the schema mapping
      Hashtable sMap = (Hashtable) _beSMap.get( dsName );
      // A mapping retrieved on a cache miss is put into sMap. If sMap came from _beSMap, that also
      // updates the shared cache.
      boolean sMapInCache = true;
      if( sMap == null ) {
        sMap = new Hashtable();
        sMapInCache = false;
      }
      if( sMap.isEmpty() == false ) {
        sm = (dkSchemaMapping) sMap.get( iType );
      }
      if( sm == null ) {
        sm = new DKSchemaMappingFed(this);
        sm.setMappedEntityName( entity );
        sm.setServerName( servName );
        sm.setEntityName( remoteObj );
        sm.retrieve();
        sMap.put( iType, sm );
      }
      // A new per-server table is published only when caching is on. Otherwise it is dropped after
      // this call, and the mapping is retrieved again next time.
      if( isCached() ) {
        if( sMapInCache == false ) {
          synchronized( _beSMap ) {
            _beSMap.put( dsName, sMap );
          }
        }
      }

      // Access remote data store using servername and data store type
      boolean newConnect = false;
      // An empty datastore type is resolved from the server name before the pool lookup.
      if (dsType.equals("")) {
        dsType = _lookUpServerType( dsName );
      }
      ds = datastoreByServerName( dsType,dsName );
      if ( ds==null ) {
        // Allocate a new dkDatastore of requested type
        ds = _allocateDatastore( dsType, dsName );
        // Marks a datastore created by this call. Only such a datastore is destroyed on a connect
        // failure and added to the pool.
        newConnect = true;
      }

      // Register schema mapping for item type
      ds.registerMapping( new DKNVPair( "SCHEMA", sm ) ); 

      // Connect
      if( ds.isConnected() == false ) {
        // Backend credentials default to the federated user's and are replaced by the mapped user
        // when one exists for this server.
        String beuid = "";
        String bepw = "";
        DKUserMapDataFed dkUserMapData = null;

        try {
          // default to the federated user's credentials
          beuid = _user_name;
          bepw = _memorizedPw;
              
          // look up the mapped backend user
          dkUserMapData = _getNativeUserData( dsName );
          // if we found data then we can use it
          if( dkUserMapData != null ) {
            beuid = dkUserMapData.getMapUserName();
            bepw = dkUserMapData.getMapPassword();
          }

          String becs = _lookUpConnectString( dsName );
          if( becs == null ) {
            becs = "";
          }

          if( _loggerDebug ) {
            // The debug line shows the user and connect string but not the password.
            _logger.debug( "DKDatastoreFed::addObject - Before BE connect() "+
                           " dsname: "+dsName+
                           " beUID: " + beuid +
                           " beConnStr: "+ becs +
                           " beds: " + ds +
                           " userMap: " + dkUserMapData +
                           " " + this);
          }

          ds.connect( dsName, beuid, bepw, becs );

          if( _loggerDebug ) {
            _logger.debug( "DKDatastoreFed::addObject - After BE connect() "+
                           " dsname: "+dsName+
                           " beds: " + ds +
                           " " + this);
          }
        }
        catch ( DKLogonFailure e ) {
          // A pooled datastore that failed to connect is left in place. Only one allocated in this
          // call is destroyed.
          if( newConnect == true ) {
            ds.destroy();
            ds = null;
          }
          String msg = e.getMessage();

          // If error message contains server information, don't add it again
          if( msg.indexOf("[SERVER=") < 0 ) {
            msg = msg+ "[SERVER=" + dsName+":USERID="+beuid+"]";
          }
          throw new DKLogonFailure(msg, e.getErrorId()
                                   , dsName, e.errorCode(), dsName
                                   , beuid ) ;
        }
        catch ( Exception e ) {
          if( newConnect == true ) {
            ds.destroy();
            ds = null;
          }
          
          DKLogAccessor.getInstance().error
              (PDKLogUtil.format_msg_exception(e));
              
          throw e;
        }
      
      }
      // Reached only after a successful connect. A new datastore gets all known mappings and is
      // pooled under type + name, e.g. type "X" and name "srv1" give key "Xsrv1".
      if (newConnect) {
        // Register all known mappings
        _registerAllMappingsForServer( ds );
        // insert dsConnection to dsPool
        putDSToFreePool( _dsConnection, (dsType + dsName), ds );
      }

      // Add remote object
      ds.addObject(obj2);
      // The object is bound to the backend datastore that stored it, so later operations on it go
      // there directly.
      if (doOwn) {
        obj.setDatastore(ds);
      }
      
      if( _loggerEntryExit )
        _logger.trace_entry_exit("Exit DKDatastoreFed::addObject(dkDataObject) "+this );
      return;
    }
  } // end addObject(dkDataObject dataObject)

  /**
   * Adds a data object with the given add mode. The PID of the object controls
   * the server to be used for the operation:
   *   If the PID represents 'Fed' the object is added locally as a folder.
   *   Otherwise it must be a remote server - identified by name and type -
   *   whose datastore is looked up or allocated and connected, and the object
   *   is added there.
   * 
   * @param dataObject The data object to be added to the data store.
   * @param mode add mode passed on to the add of the object
   */
  public void addObject(dkDataObject dataObject,int mode)
    throws DKException, RemoteException, Exception 
  {
    if( _loggerEntryExit )
      _logger.trace_entry_exit("Entry DKDatastoreFed::addObject(dkDataObject,int) "+this );

    // Check input parameter
    if( dataObject==null ) {
      // 385 - dataObject is null
      throw new DKUsageError( DKMessage.getMessage(385), 385 );
    }

    // Assume we own the object unless we see something special we won't own it
    boolean doOwn = true;

    dkDatastore ds = null;
    DKDDO obj = null;
    
    // Branch by supported protocols
    short oid = dataObject.protocol();
    String dstype = "";

    // Same routing as addObject(dkDataObject), with mode passed to every add.
    if( oid==5 && dataObject instanceof DKDDO ) {
      obj = (DKDDO) dataObject;
      ds = obj.getDatastore();
      if( ds != null )
        dstype = ds.datastoreType();
      // An object already bound to a datastore other than the federated one is added there with
      // the given mode.
      if( ds!=null && dstype!="Fed" ) // it exists and it's not local
      {
        obj.add(mode);
        if( _loggerEntryExit )
          _logger.trace_entry_exit("Exit DKDatastoreFed::addObject(dkDataObject,int) "+this );
        return;
      }
      // The old binding is cleared so the PID decides the target datastore.
      obj.setDatastore(null); // break any existing relation
    }

    else if( oid==1 && dataObject instanceof DKDDOBase ) {
      // Objects of this protocol are not bound to the backend datastore after the add.
      doOwn = false; // We will not take ownership of any other protocol object
    }

    else if( oid == 13 && dataObject instanceof dkResource ) {
      obj = (DKDDO) dataObject;
      ds = obj.getDatastore();

      if( ds != null ) {
        dstype = ds.datastoreType();
      }

      if( ds != null && dstype != "Fed" ) { // it exists and it's not local
        obj.add( mode );
        if (_loggerEntryExit) {
          _logger.trace_entry_exit("Exit DKDatastoreFed::addObject(dkDataObject,int) " + this );
        }
        return;
      }

      obj.setDatastore(null); // break any existing relation
    }

    else { // unknown protocol
      // 386 - unknown protocol
      throw new DKUsageError( DKMessage.getMessage(386) + ": " + oid, 386 );
    }

    DKDDOBase obj2 = (DKDDOBase) dataObject;
    // Get expected PidObject values
    DKPid objPid = obj2.getPidObject();
    String dsType = objPid.getDatastoreType();
    String dsName = objPid.getDatastoreName();
    String iType  = objPid.getObjectType();

    // Check for required object properties
    if( dsName.equals("") ) {
      // 474 - datastore name not specified
      throw new DKUsageError( DKMessage.getMessage(474), 474 );
    }
    if( iType.equals("") ) {
      // 389 - item type name not specified
      throw new DKUsageError( DKMessage.getMessage(389), 389 );
    }

    //---------------------------------------------------------------------
    // If the dsType is "Fed", this datastore does a local add, else it
    // defers to a connected remote datastore.
    //---------------------------------------------------------------------
    if( dsType.equalsIgnoreCase("Fed") ) {
      // Local add operation
      PFolderMgmtFed pfmf = (PFolderMgmtFed) getExtension("PFolderMgmtFed");
      // need to assign object to this datastore
      obj.setDatastore(this);
      // The local folder add does not receive mode.
      pfmf.addFolder( obj );

      if( _loggerEntryExit )
        _logger.trace_entry_exit("Exit DKDatastoreFed::addObject(dkDataObject,int) "+this );
      return;
    }
    else { // Remote datastore
      // Access needed schema mapping
      dkSchemaMapping sm = null;
      // Same three-part item type rule as in addObject(dkDataObject). "A;srv1;B" gives "A", "srv1"
      // and "B".
      StringTokenizer st = new StringTokenizer(iType,String.valueOf(';'));
      String entity = (st.hasMoreTokens())? st.nextToken() : "";
      String servName = (st.hasMoreTokens())? st.nextToken() : "";
      String remoteObj = (st.hasMoreTokens())? st.nextToken() : "";

      if ((entity.equals(""))||(servName.equals(""))||(remoteObj.equals(""))) {
        // Not really full mapping filled
        // 400 - invalid entity map for item type
        throw new DKUsageError(DKMessage.getMessage(400)+iType,400);
      }

      if (!dsName.equals(servName)) {
        // 388 - PID information inconsistent
        throw new DKUsageError(DKMessage.getMessage(388)+":"+dsName+"<->"+servName,388);
      }

      // Look up the schema mapping
      Hashtable sMap = (Hashtable) _beSMap.get( dsName );
      boolean sMapInCache = true;
      if( sMap == null ) {
        sMap = new Hashtable();
        sMapInCache = false;
      }
      if( sMap.isEmpty() == false ) {
        sm = (dkSchemaMapping) sMap.get( iType );
      }
      if( sm == null ) {
        sm = new DKSchemaMappingFed(this);
        sm.setMappedEntityName( entity );
        sm.setServerName( servName );
        sm.setEntityName( remoteObj );
        sm.retrieve();
        sMap.put( iType, sm );
      }
      // A new per-server table becomes shared only when caching is on.
      if( isCached() ) {
        if( sMapInCache == false ) {
          synchronized( _beSMap ) {
            _beSMap.put( dsName, sMap );
          }
        }
      }

      // Access remote data store using servername and data store type
      boolean newConnect = false;
      // An empty type is resolved from the server name before the pool key is built.
      if (dsType.equals("")) {
        dsType = _lookUpServerType( dsName );
      }
      ds = datastoreByServerName( dsType,dsName );
      if ( ds==null ) {
        // Allocate a new dkDatastore of requested type
        ds = _allocateDatastore( dsType, dsName );
        // Only a datastore created here is destroyed on failure or added to the pool.
        newConnect = true;
      }

      // Register schema mapping for item type
      ds.registerMapping( new DKNVPair( "SCHEMA", sm ) ); 

      // Connect
      if( ds.isConnected() == false ) {
        String beuid = "";
        String bepw = "";
        DKUserMapDataFed dkUserMapData = null;

        try {
          // default to the federated user's credentials
          beuid = _user_name;
          bepw = _memorizedPw;
          // look up the mapped backend user
          dkUserMapData = _getNativeUserData( dsName );
          // if we found data then we can use it
          if( dkUserMapData != null ) {
            beuid = dkUserMapData.getMapUserName();
            bepw = dkUserMapData.getMapPassword();
          }

          String becs = _lookUpConnectString( dsName );
          if( becs == null ) {
            becs = "";
          }

          if( _loggerDebug ) {
            _logger.debug( "DKDatastoreFed::addObject - Before BE connect() "+
                           " dsname: "+dsName+
                           " beUID: " + beuid +
                           " beConnStr: "+ becs +
                           " beds: " + ds +
                           " userMap: " + dkUserMapData +
                           " " + this);
          }

          ds.connect( dsName, beuid, bepw, becs );

          if( _loggerDebug ) {
            _logger.debug( "DKDatastoreFed::addObject - After BE connect() "+
                           " dsname: "+dsName+
                           " beds: " + ds +
                           " " + this);
          }
        }
        catch ( DKLogonFailure e ) {
          // A pooled datastore that failed to connect is kept, not destroyed.
          if( newConnect == true ) {
            ds.destroy();
            ds = null;
          }
          String msg = e.getMessage();
          
          // If error message contains server information, don't add it again
          if( msg.indexOf("[SERVER=") < 0 ) {
            msg = msg+ "[SERVER=" + dsName+":USERID="+beuid+"]";
          }

          throw new DKLogonFailure(msg, e.getErrorId()
                                   , dsName, e.errorCode(), dsName
                                   , beuid ) ;
        }
        catch ( Exception e ) {
          if( newConnect == true ) {
            ds.destroy();
            ds = null;
          }
          
          DKLogAccessor.getInstance().error
              (PDKLogUtil.format_msg_exception(e));
              
          throw e;
        }
      }
      // Mappings are registered and the datastore is pooled only after a successful connect.
      if (newConnect) {
        // Register all known mappings
        _registerAllMappingsForServer( ds );
        // insert dsConnection to dsPool
        putDSToFreePool( _dsConnection, (dsType + dsName), ds );
      }

      // Add remote object
      ds.addObject(obj2,mode);
      // The object is bound to the backend datastore that stored it.
      if (doOwn) {
        obj.setDatastore(ds);
      }
      
      if( _loggerEntryExit )
        _logger.trace_entry_exit("Exit DKDatastoreFed::addObject(dkDataObject,int) "+this );
      return;

    }
  }

    //*****************************************************************************
    /**
     * Adds the object to its back-end datastore. An object that already belongs
     * to a back-end datastore is added there directly, a folder of the federated
     * server is added through the folder extension. Otherwise the back-end
     * datastore named by the object's PID is taken from the cached connections,
     * or allocated and connected, and the object is added there.
     *
     * @param obj the object to add.
     * @param parms options passed on to the back-end datastore.
     * @exception Exception
     * @exception RemoteException
     * @exception DKException
     */
    //*****************************************************************************
    public void addObject(dkDataObject obj, DKNVPair[] parms)
        throws DKException, RemoteException, Exception
    {
        final String METH_NAME="addObject(dkDataObject,DKNVPair)";
        if (_loggerEntryExit) _logger.trace_entry_exit("Entry DKDatastoreFed::"+METH_NAME+" "+this);

        if (obj == null)
            throw new DKUsageError(DKMessage.getMessage(385), 385);

        boolean isDKDDO_Obj=true;
        DKDDOBase tobj = null;
        short pro = obj.protocol();
        dkDatastore bedatastore = null;
        String typebeds = "";

        // A DKDDO that already has a non-federated datastore is added there directly. Otherwise
        // its datastore is cleared and the object is routed by its PID.
        if (pro == 5 && obj instanceof DKDDO)
        {
            bedatastore = ((DKDDO)obj).getDatastore();
            if (bedatastore != null) typebeds = bedatastore.datastoreType();
            if (bedatastore == null || typebeds == "Fed")
                ((DKDDO)obj).setDatastore(null);
            else
            {
                ((DKDDO)obj).add(parms);
                if (_loggerEntryExit) _logger.trace_entry_exit("Exit DKDatastoreFed::"+METH_NAME+" "+this);
                return;
            }
        } else
        if (pro == 1 && obj instanceof DKDDOBase)
        {
            // not a DKDDO: its datastore is not set afterwards
            isDKDDO_Obj = false;
        } else
        if (pro == 13 && obj instanceof dkResource)
        {
            bedatastore = ((DKDDO)obj).getDatastore();
            if (bedatastore != null) typebeds = bedatastore.datastoreType();
            if (bedatastore == null || typebeds == "Fed")
                ((DKDDO)obj).setDatastore(null);
            else
            {
                ((DKDDO)obj).add(parms);
                if (_loggerEntryExit) _logger.trace_entry_exit("Exit DKDatastoreFed::"+METH_NAME+" "+this);
                return;
            }
        }
        else throw new DKUsageError(DKMessage.getMessage(386) + ": " + pro, 386);

        // Extra check to see what to do
        tobj = (DKDDOBase)obj;
        DKPid tpid = tobj.getPidObject();
        String tpid_dstype = tpid.getDatastoreType();
        String tpid_dsname = tpid.getDatastoreName();
        String pobjtype = tpid.getObjectType();
        String last_server;
        String last_entity;
        Hashtable scm_back = null;
        dkSchemaMapping scm_mapping = null;

        // Routing needs a server name and an object type, so both are checked before anything
        // else.
        if (tpid_dsname.equals("")) throw new DKUsageError(DKMessage.getMessage(474), 474);
        if (pobjtype.equals("")) throw new DKUsageError(DKMessage.getMessage(389), 389);

        // folders of the federated server are added through the folder extension
        if (tpid_dstype.equalsIgnoreCase("Fed"))
        {
            PFolderMgmtFed fedExt = (PFolderMgmtFed)this.getExtension("PFolderMgmtFed");
            // mark the folder as belonging to the federated datastore
            ((DKDDO)obj).setDatastore(this);
            fedExt.addFolder((DKDDO)obj);
            if (_loggerEntryExit) _logger.trace_entry_exit("Exit DKDatastoreFed::"+METH_NAME+" "+this);
            return;
        }

        last_server = "";
        last_entity = "";
        // the object type has the form <mapped entity>;<server name>;<entity>
        StringTokenizer st_pobjtype;
        // StringTokenizer skips empty tokens, so "A;;B" yields only two tokens and fails the check
        // below. Tokens after the third are ignored. For example, "M1;SRV1;E1" gives serverpref
        // "M1", server "SRV1" and entity "E1".
        st_pobjtype = new StringTokenizer(pobjtype, String.valueOf(';'));
        String serverpref = "";
        if (st_pobjtype.hasMoreTokens()) serverpref = st_pobjtype.nextToken();
        if (st_pobjtype.hasMoreTokens()) last_server = st_pobjtype.nextToken();
        if (st_pobjtype.hasMoreTokens()) last_entity = st_pobjtype.nextToken();

        if (serverpref.equals("") || last_server.equals("") || last_entity.equals(""))
            throw new DKUsageError(DKMessage.getMessage(400) + pobjtype, 400);
        // The PID's datastore name must equal the server token, because it also keys the mapping
        // cache and the connection pool.
        if (!tpid_dsname.equals(last_server))
            throw new DKUsageError(DKMessage.getMessage(388)+ ":"+ tpid_dsname+ "<->"+ last_server, 388);

        // Cache lookup is two-level: by server name, then by the full object type string.
        scm_back = (Hashtable)_beSMap.get(tpid_dsname);
        boolean schema_inmemory = true;
        if (scm_back == null)
        {
            scm_back = new Hashtable();
            schema_inmemory = false;
        }
        if (!scm_back.isEmpty()) scm_mapping = (dkSchemaMapping)scm_back.get(pobjtype);

        if (scm_mapping == null)
        {
            // not cached yet: retrieve the mapping from the federated server
            scm_mapping = new DKSchemaMappingFed(this);
            scm_mapping.setMappedEntityName(serverpref);
            scm_mapping.setServerName(last_server);
            scm_mapping.setEntityName(last_entity);
            scm_mapping.retrieve();
            // The retrieved mapping is stored even when caching is off, but it is then visible
            // only within this call.
            scm_back.put(pobjtype, scm_mapping);
        }
        // Only a newly created per-server table is published, and only when caching is on. An
        // existing table was already updated in place by the put above. With caching off, the new
        // table is dropped after this call, so the mapping is retrieved again each time.
        if ((isCached()) && !schema_inmemory) synchronized(_beSMap)
        {
            _beSMap.put(tpid_dsname, scm_back);
        }

        dkDatastore beds = null;
        // set when the back-end datastore is allocated here
        boolean justallocated = false;

        // An empty datastore type is resolved from the server name. The resolved type is then used
        // for the pool key too.
        if (tpid_dstype.equals(""))
        {
            tpid_dstype = _lookUpServerType(tpid_dsname);
        }
        beds = datastoreByServerName(tpid_dstype, tpid_dsname);

        if (beds == null)
        {
            // justallocated decides both cleanup on a failed connect and pool registration after a
            // successful one.
            beds = _allocateDatastore(tpid_dstype, tpid_dsname);
            justallocated = true;
        }

        // Register the schema mapping with the back-end datastore
        beds.registerMapping(new DKNVPair("SCHEMA", scm_mapping));

        // Be sure connection is established with this back-end datastore
        if (!beds.isConnected())
        {
            String dsname = tpid_dsname;
            String beUID="";
            String bePassWd="";
            DKUserMapDataFed usermp=null;
            String beConnStr;

            try
            {
                // the user mapping, if any, replaces the federated logon
                beUID = _user_name;
                bePassWd = _memorizedPw;
                // A user mapping replaces both user name and password. Without one, the federated
                // logon is reused.
                usermp = _getNativeUserData(dsname);
                if (usermp != null)
                {
                    beUID = usermp.getMapUserName();
                    bePassWd = usermp.getMapPassword();
                }
                beConnStr = _lookUpConnectString(dsname);
                // A missing connect string is passed as an empty string.
                if (beConnStr == null) beConnStr = "";
                if (_loggerDebug) _logger.debug("DKDatastoreFed::addObject - Before BE connect()  dsname: "+
                   dsname+" beUID: "+beUID+" beConnStr: "+beConnStr+" beds: "+beds+" userMap: "+usermp+" "+this);
                beds.connect(dsname, beUID, bePassWd, beConnStr);
                if (_loggerDebug) _logger.debug("DKDatastoreFed::addObject - After BE connect()  dsname: "+
                   dsname+" beds: "+beds+" "+this);
            } catch (DKLogonFailure LoEx)
            {
                // Only a datastore allocated by this call is destroyed. One taken from the pool
                // stays there, unconnected.
                if (justallocated)
                {
                    beds.destroy();
                    beds = null;
                }
                String logex_msg = LoEx.getMessage();
                // The server and user are appended only when the message has no "[SERVER=" marker
                // yet, so a failure that already carries one is not tagged twice. For example,
                // "Logon failed" becomes "Logon failed[SERVER=SRV1:USERID=u1]".
                if (logex_msg.indexOf("[SERVER=") < 0) logex_msg += ("[SERVER="+dsname+":USERID="+beUID+"]");
                DKLogonFailure myLoEx = new DKLogonFailure(logex_msg, LoEx.getErrorId(), dsname, LoEx.errorCode(), dsname, beUID);
                throw myLoEx;
            } catch (Exception e)
            {
                if (justallocated)
                {
                    beds.destroy();
                    beds = null;
                }
                DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
                throw e;
            }
        }

        // The datastore goes into the pool and gets all mappings only after connect succeeded, so
        // a datastore that failed to connect never enters the pool.
        if (justallocated)
        {
            // Inform all schema mappings for all servers to this new datastore
            _registerAllMappingsForServer(beds);
            // The pool key is type and name concatenated, for example "DL" + "SRV1" gives
            // "DLSRV1".
            putDSToFreePool(_dsConnection, tpid_dstype + tpid_dsname, beds);
        }

        // perform operation on the BE server
        beds.addObject(tobj, parms);

        // the DKDDO now belongs to the back-end datastore
        if (isDKDDO_Obj == true)
        {
            ((DKDDO)obj).setDatastore(beds);
        }
        if (_loggerEntryExit) _logger.trace_entry_exit("Exit DKDatastoreFed::"+METH_NAME+" "+this);
    }


    //*****************************************************************************
    /**
     * Adds the objects of the collection to their back-end datastores. The
     * objects are grouped by back-end datastore, allocating and connecting
     * datastores as needed, and each group is added to its datastore at once.
     * Folders of the federated server are added through the folder extension.
     *
     * @param collection Collection containing the dkDataObjects to add.
     * @exception Exception
     * @exception DKException
     */
    //*****************************************************************************
    public void addObjects(dkCollection collection)
        throws DKException, Exception
    {
        final String METH_NAME="addObjects(dkCollection)";
        if (_loggerEntryExit) _logger.trace_entry_exit("Entry DKDatastoreFed::"+METH_NAME+" "+this);

        int blkCount;      // Counter for the blocks of vDel and vdsDel (1.. blkCount)
        dkCollection vCol;
        dkDatastore vds;
        dkCollection vDel[];
        dkDatastore vdsDel[];

        if (collection == null)
            throw new DKUsageError(DKMessage.getMessage(303), 303);

        int partns;
        blkCount = 0;
        // Each object opens at most one block, so the cardinality bounds blkCount and the arrays
        // cannot overflow.
        partns = collection.cardinality();
        vDel = new dkCollection[partns];
        vdsDel = new dkDatastore[partns];
        vCol = null;
        vds = null;
        dkDatastore bedatastore = null;
        String typebeds = "";
        dkDatastore bedsCollObj = null;
        String dsTypeCollObj = "";
        String dsNameCollObj = "";
        String objTypeCollObj = "";

        boolean isDKDDO_Obj = true;
        DKDDOBase tobj;
        dkDataObject tdata;
        dkDataObject obj;
        short pro;
        dkIterator iterator = collection.createIterator();
        Object qdds = null;
        String tpid_dstype = "";
        String ttmpv = "";
        String tpid_dsname = "";
        String pobjtype = "";
        int do_flg = 0;

        // Apart from folders, nothing is added until every object has been checked and routed. An
        // exception inside this loop leaves earlier folders added and all grouped objects not
        // added, while datastores connected so far stay in the pool.
        while (iterator.more())
        {
            do_flg = 1;
            bedatastore = null;
            obj = (dkDataObject)iterator.next();
            tobj = (DKDDOBase)obj;

            pro = obj.protocol();
            if (pro == 5 && obj instanceof DKDDO)
            {
                // Unlike addObject, an object that already has a non-federated back-end datastore
                // is not added at once. It keeps that datastore, skips the lookup below and is
                // grouped with it.
                bedatastore = ((DKDDO)obj).getDatastore();
                if (bedatastore != null) typebeds = bedatastore.datastoreType();
                if (bedatastore == null || typebeds == "Fed")
                    ((DKDDO)obj).setDatastore(null);
            } else
            if (pro == 1 && obj instanceof DKDDOBase)
            {
                // do nothing
            } else
            if (pro == 13 && obj instanceof dkResource)
            {
                bedatastore = ((DKDDO)obj).getDatastore();
                if (bedatastore != null) typebeds = bedatastore.datastoreType();
                if (bedatastore == null || typebeds == "Fed")
                    ((DKDDO)obj).setDatastore(null);
            }
            else
                throw new DKUsageError(DKMessage.getMessage(386)+ ": "+ pro, 386);

            // Extra check to see what to do
            tobj = (DKDDOBase)obj;
            DKPid tpid = tobj.getPidObject();
            tpid_dstype = tpid.getDatastoreType();
            tpid_dsname = tpid.getDatastoreName();
            pobjtype = tpid.getObjectType();
            String last_server = "";
            String last_entity = "";
            Hashtable scm_back = null;
            dkSchemaMapping scm_mapping = null;

            // A PID of type "Fed" always takes the lookup path, so that it reaches the folder
            // branch even if the object had a datastore.
            if (tpid_dstype.equalsIgnoreCase("Fed")) bedatastore = null;

            // look up the back-end datastore unless the object already has one
            if (bedatastore == null)
            {
                if (tpid_dsname.equals("")) throw new DKUsageError(DKMessage.getMessage(474), 474);
                if (pobjtype.equals("")) throw new DKUsageError(DKMessage.getMessage(389), 389);

                // folders of the federated server are added through the folder extension
                if (tpid_dstype.equalsIgnoreCase("Fed"))
                {
                    PFolderMgmtFed fedExt = (PFolderMgmtFed)this.getExtension("PFolderMgmtFed");
                    // mark the folder as belonging to the federated datastore
                    ((DKDDO)obj).setDatastore(this);
                    fedExt.addFolder((DKDDO)obj);
                    // Folders are added at once and never grouped. The continue skips the grouping
                    // for this object.
                    do_flg =0; continue;
                }

                last_server = "";
                last_entity = "";
                // the object type has the form <mapped entity>;<server name>;<entity>
                StringTokenizer st_pobjtype;
                st_pobjtype = new StringTokenizer(pobjtype, String.valueOf(';'));
                String serverpref = "";
                if (st_pobjtype.hasMoreTokens()) serverpref = st_pobjtype.nextToken();
                if (st_pobjtype.hasMoreTokens()) last_server = st_pobjtype.nextToken();
                if (st_pobjtype.hasMoreTokens()) last_entity = st_pobjtype.nextToken();

                if (serverpref.equals("") || last_server.equals("") || last_entity.equals(""))
                    throw new DKUsageError(DKMessage.getMessage(400) + pobjtype,400);
                if (!tpid_dsname.equals(last_server))
                    throw new DKUsageError(DKMessage.getMessage(388)+ ":"+ tpid_dsname+ "<->"+ last_server,388);

                scm_back = (Hashtable)_beSMap.get(tpid_dsname);
                boolean schema_inmemory = true;
                if (scm_back == null)
                {
                    scm_back = new Hashtable();
                    schema_inmemory = false;
                }
                if (!scm_back.isEmpty()) scm_mapping = (dkSchemaMapping)scm_back.get(pobjtype);

                if (scm_mapping == null)
                {
                    // not cached yet: retrieve the mapping from the federated server
                    scm_mapping = new DKSchemaMappingFed(this);
                    scm_mapping.setMappedEntityName(serverpref);
                    scm_mapping.setServerName(last_server);
                    scm_mapping.setEntityName(last_entity);
                    scm_mapping.retrieve();
                    scm_back.put(pobjtype, scm_mapping);
                }
                if ((isCached()) && !schema_inmemory) synchronized(_beSMap)
                {
                    _beSMap.put(tpid_dsname, scm_back);
                }

                dkDatastore beds = null;
                // set when the back-end datastore is allocated here
                boolean justallocated = false;

                if (tpid_dstype.equals("")) tpid_dstype = _lookUpServerType(tpid_dsname);
                beds = datastoreByServerName(tpid_dstype, tpid_dsname);

                if (beds == null)
                {
                    beds = _allocateDatastore(tpid_dstype, tpid_dsname);
                    justallocated = true;
                }

                // Register the schema mapping with the back-end datastore
                beds.registerMapping(new DKNVPair("SCHEMA", scm_mapping));

                // Be sure connection is established with this back-end datastore
                if (!beds.isConnected())
                {
                    String dsname = tpid_dsname;
                    String usr_name_tryme="";
                    String pwd_str = "";
                    DKUserMapDataFed usermp=null;
                    String beConnStr;

                    try
                    {
                        // the user mapping, if any, replaces the federated logon
                        usr_name_tryme = _user_name;
                        pwd_str = _memorizedPw;
                        usermp = _getNativeUserData(dsname);
                        if (usermp != null)
                        {

                            usr_name_tryme=usermp.getMapUserName();
                            pwd_str=usermp.getMapPassword();
                        }
                        beConnStr = _lookUpConnectString(dsname);
                        if (beConnStr == null) beConnStr = "";

                        if (_loggerDebug) _logger.debug("DKDatastoreFed::addObjects - Before BE connect()  dsname: "+
                           dsname+" beUID: "+usr_name_tryme+" beConnStr: "+beConnStr+" beds: "+beds+" userMap: "+usermp+" "+this);
                        beds.connect(dsname, usr_name_tryme, pwd_str, beConnStr);
                        if (_loggerDebug) _logger.debug("DKDatastoreFed::addObjects - After BE connect()  dsname: "+
                           dsname+" beds: "+beds+" "+this);
                    } catch (DKLogonFailure LoEx)
                    {
                        if (justallocated)
                        {
                            beds.destroy();
                            beds = null;
                        }
                        String logex_msg = LoEx.getMessage();
                        if (logex_msg.indexOf("[SERVER=") < 0) logex_msg += ("[SERVER="+dsname+":USERID="+usr_name_tryme+"]");
                        DKLogonFailure myLoEx = new DKLogonFailure(logex_msg, LoEx.getErrorId(), dsname, LoEx.errorCode(), dsname, usr_name_tryme);
                        throw myLoEx;
                    } catch (Exception e)
                    {
                        if (justallocated)
                        {
                            beds.destroy();
                            beds = null;
                        }
                        DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
                        throw e;
                    }
                }

                if (justallocated)
                {
                    // Inform all schema mappings for all servers to this new datastore
                    _registerAllMappingsForServer(beds);
                    String key = tpid_dstype + tpid_dsname;
                    putDSToFreePool(_dsConnection, key, beds);
                }

                // The object is grouped under the datastore found or allocated here.
                bedatastore = beds;
            }

            vds = bedatastore;
            // ----------------------------
            // Group the objects by back-end datastore
            // ----------------------------
            if (do_flg == 1 && vds != null)
            {
               // The first routed object always opens block 1.
               if (blkCount == 0)
               {
                  // Beginning of 1st block
                  blkCount++;
                  vCol = new DKSequentialCollection();
                  vCol.addElement(tobj);
                  vDel[blkCount-1] = vCol;
                  vdsDel[blkCount-1] = vds;
                  do_flg = 0;
               }
               else
               {
                  // Check if New Block Start
                  int checkFlg = 0;

                  // Blocks are matched by object identity of the datastore, not by server name, so
                  // two distinct instances for one server form two blocks. The scan is linear, so
                  // grouping costs up to objects times blocks comparisons.
                  for (int n=0; ((checkFlg == 0) && (n<blkCount)); n++)
                  {
                     if (vds == vdsDel[n])
                     {
                        checkFlg = 1;
                        vCol = vDel[n];
                        vCol.addElement(tobj);
                     }
                  }

                  if (checkFlg == 0)
                  {
                     // Beginning of New Block
                     blkCount++;
                     vCol = new DKSequentialCollection();
                     vCol.addElement(tobj);
                     vDel[blkCount-1] = vCol;
                     vdsDel[blkCount-1] = vds;
                     do_flg = 0;
                     checkFlg = 0;
                  }
               }
            }
         }

         // ---------------------------------
         // Add each block to its back-end datastore
         // ---------------------------------
         for (int n=0; n<blkCount; n++)
         {
            // Blocks are added in the order their datastores first appeared, and each block keeps
            // the collection order of its objects. If a block fails, earlier blocks stay added and
            // later ones are not attempted.
            vdsDel[n].addObjects(vDel[n]);

            vDel[n] = null;
            vdsDel[n] = null;
         }

      vDel = null;
      vdsDel = null;
      vCol = null;
      vds = null;

      if (_loggerEntryExit) _logger.trace_entry_exit("Exit DKDatastoreFed::"+METH_NAME+" "+this);
   }

    /**
     * Adds the objects of the collection to their backend datastores.
     * Objects are grouped per backend datastore and each group is passed on
     * with one call; folders of the federated datastore are added through
     * the folder management extension.
     *
     * @param colobjs a collection of DKDDOBase objects.
     * @param how the options for the addition.
     * @exception DKUsageError the collection is null or holds an invalid object.
     * @exception Exception the operation failed.
     */
    public void addObjects(dkCollection colobjs, int how) throws DKException, Exception
    {

	if (_loggerEntryExit)
	{
	    _logger.trace_entry_exit(new StringBuffer()
		    .append("Entry DKDatastoreFed::addObjects(dkCollection,int) ")
		    .append(this).toString());
	}

	if (colobjs == null)
	    throw new DKUsageError(DKMessage.getMessage(303), 303);

	int j = 0;
	int indx = 0;
	int curBEDS = colobjs.cardinality();
	dkCollection rowhdls[] = new dkCollection[curBEDS];
	dkDatastore curbeDatastore[] = new dkDatastore[curBEDS];
	Object beSchemaMap = null;
	Object beUserMap = null;
	Object ddotype = null;
	DKDDO ddo = null;
	Object ddo_impl = null;
	int rtn_code = 0;
	String ds_type = "";
	Object pathObj = null;

	dkIterator ddoR = colobjs.createIterator();
	Object ddoObj = null;
	String pathdsn = "";
	String beDSName = "";
	String beUID = "";
	int pass = 1;
	int step = 0;

	while (ddoR.more())
	{
	    // 1 while the object is still to be passed to a backend datastore
	    int toBackend = 1;
	    dkDataObject ddow = (dkDataObject) ddoR.next();
	    DKDDOBase baseobj = (DKDDOBase) ddow;
	    short protocol = ddow.protocol();
	    dkDatastore beds = null;

	    if (protocol == 5 && ddow instanceof DKDDO)
	    {
		ddo = (DKDDO) ddow;
		beds = ddo.getDatastore();
		if (beds != null)
		{
		    ds_type = beds.datastoreType();
		}
		if (beds == null || ds_type == "Fed")
		{
		    ddo.setDatastore(null);
		}
	    }
	    else if (protocol != 1 || !(ddow instanceof DKDDOBase))
	    {
		if (protocol != 13 || !(ddow instanceof dkResource))
		{
		    throw new DKUsageError(new StringBuffer().append(DKMessage.getMessage(386)).append(": ")
			    .append(protocol).toString(), 386);
		}
		ddo = (DKDDO) ddow;
		beds = ddo.getDatastore();
		if (beds != null)
		{
		    ds_type = beds.datastoreType();
		}
		if (beds == null || ds_type == "Fed")
		{
		    ddo.setDatastore(null);
		}
	    }

	    DKPid pid = baseobj.getPidObject();
	    String pidType = pid.getDatastoreType();
	    String pidDry = pid.getDatastoreName();
	    String objTY = pid.getObjectType();

	    if (pidType.equalsIgnoreCase("Fed"))
	    {
		beds = null;
	    }

	    if (beds == null)
	    {
		if (pidDry.equals(""))
		{
		    throw new DKUsageError(DKMessage.getMessage(474), 474);
		}
		if (objTY.equals(""))
		{
		    throw new DKUsageError(DKMessage.getMessage(389), 389);
		}

		if (pidType.equalsIgnoreCase("Fed"))
		{
		    PFolderMgmtFed pfMgr = (PFolderMgmtFed) getExtension("PFolderMgmtFed");
		    ddo.setDatastore(this);
		    pfMgr.addFolder(ddo);
		    toBackend = 0;
		}
		else
		{
		    // object type has the form mappedEntity;server;entity
		    dkSchemaMapping beSchemaMap_t = null;
		    StringTokenizer st1 = new StringTokenizer(objTY, String.valueOf(';'));
		    String objName = st1.hasMoreTokens() ? st1.nextToken() : "";
		    String objSv = st1.hasMoreTokens() ? st1.nextToken() : "";
		    String objCl = st1.hasMoreTokens() ? st1.nextToken() : "";

		    if (objName.equals("") || objSv.equals("") || objCl.equals(""))
		    {
			throw new DKUsageError(new StringBuffer().append(DKMessage.getMessage(400)).append(objTY)
				.toString(), 400);
		    }

		    if (!pidDry.equals(objSv))
		    {
			throw new DKUsageError(new StringBuffer().append(DKMessage.getMessage(388)).append(":")
				.append(pidDry).append("<->").append(objSv).toString(), 388);
		    }

		    Hashtable beObjTbl = (Hashtable) _beSMap.get(pidDry);
		    int cachedTbl = 1;
		    if (beObjTbl == null)
		    {
			beObjTbl = new Hashtable();
			cachedTbl = 0;
		    }

		    if (!beObjTbl.isEmpty())
		    {
			beSchemaMap_t = (dkSchemaMapping) beObjTbl.get(objTY);
		    }

		    if (beSchemaMap_t == null)
		    {
			beSchemaMap_t = new DKSchemaMappingFed(this);
			beSchemaMap_t.setMappedEntityName(objName);
			beSchemaMap_t.setServerName(objSv);
			beSchemaMap_t.setEntityName(objCl);
			beSchemaMap_t.retrieve();
			beObjTbl.put(objTY, beSchemaMap_t);
		    }

		    if (isCached() && cachedTbl == 0)
		    {
			synchronized (_beSMap)
			{
			    _beSMap.put(pidDry, beObjTbl);
			}
		    }

		    // 1 when the backend datastore is allocated here
		    int allocated = 0;
		    if (pidType.equals(""))
		    {
			pidType = _lookUpServerType(pidDry);
		    }
		    beds = datastoreByServerName(pidType, pidDry);
		    if (beds == null)
		    {
			beds = _allocateDatastore(pidType, pidDry);
			allocated = 1;
		    }
		    beds.registerMapping(new DKNVPair("SCHEMA", beSchemaMap_t));

		    if (!beds.isConnected())
		    {
			String beUser = "";
			String bePwd = "";
			Object userMap = null;
			Object connStr = null;
			try
			{
			    beUser = _user_name;
			    String bePassword = _memorizedPw;
			    DKUserMapDataFed usrMap = _getNativeUserData(pidDry);
			    if (usrMap != null)
			    {
				beUser = usrMap.getMapUserName();
				bePassword = usrMap.getMapPassword();
			    }
			    String beConnStr = _lookUpConnectString(pidDry);
			    if (beConnStr == null)
			    {
				beConnStr = "";
			    }
			    if (_loggerDebug)
			    {
				_logger.debug(new StringBuffer()
					.append("DKDatastoreFed::addObjects - Before BE connect()  dsname: ")
					.append(pidDry).append(" beUID: ").append(beUser).append(" beConnStr: ")
					.append(beConnStr).append(" beds: ").append(beds).append(" userMap: ")
					.append(usrMap).append(" ").append(this).toString());
			    }
			    beds.connect(pidDry, beUser, bePassword, beConnStr);
			    if (_loggerDebug)
			    {
				_logger.debug(new StringBuffer()
					.append("DKDatastoreFed::addObjects - After BE connect()  dsname: ")
					.append(pidDry).append(" beds: ").append(beds).append(" ")
					.append(this).toString());
			    }
			}
			catch (DKLogonFailure failure)
			{
			    if (allocated != 0)
			    {
				beds.destroy();
				Object released = null;
			    }
			    String message = failure.getMessage();
			    if (message.indexOf("[SERVER=") < 0)
			    {
				message = new StringBuffer().append(message).append("[SERVER=").append(pidDry)
					.append(":USERID=").append(beUser).append("]").toString();
			    }
			    throw new DKLogonFailure(message, failure.getErrorId(), pidDry, failure.errorCode(),
				    pidDry, beUser);
			}
			catch (Exception e)
			{
			    if (allocated != 0)
			    {
				beds.destroy();
				Object released = null;
			    }
			    DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
			    throw e;
			}
		    }

		    if (allocated != 0)
		    {
			_registerAllMappingsForServer(beds);
			putDSToFreePool(_dsConnection,
				new StringBuffer().append(pidType).append(pidDry).toString(), beds);
		    }
		}
	    }

	    // group the object with the others of the same backend datastore
	    if (toBackend == 1 && beds != null)
	    {
		if (j == 0)
		{
		    j++;
		    rowhdls[j - 1] = new DKSequentialCollection();
		    rowhdls[j - 1].addElement(baseobj);
		    curbeDatastore[j - 1] = beds;
		    continue;
		}
		int found = 0;
		for (int n = 0; found == 0 && n < j; n++)
		{
		    if (beds == curbeDatastore[n])
		    {
			found = 1;
			rowhdls[n].addElement(baseobj);
		    }
		}
		if (found == 0)
		{
		    j++;
		    rowhdls[j - 1] = new DKSequentialCollection();
		    rowhdls[j - 1].addElement(baseobj);
		    curbeDatastore[j - 1] = beds;
		}
	    }
	}

	for (int m = 0; m < j; m++)
	{
	    curbeDatastore[m].addObjects(rowhdls[m], how);
	    rowhdls[m] = null;
	    curbeDatastore[m] = null;
	}

	Object endMap = null;
	Object endUserMap = null;
	Object endDdo = null;
	Object endType = null;
	if (_loggerEntryExit)
	{
	    _logger.trace_entry_exit(new StringBuffer()
		    .append("Exit DKDatastoreFed::addObjects(dkCollection,int) ").append(this)
		    .toString());
	}

    }

    /**
     * Adds the objects of the collection to their backend datastores.
     * Objects are grouped per backend datastore and each group is passed on
     * with one call; folders of the federated datastore are added through
     * the folder management extension.
     *
     * @param colobjs a collection of DKDDOBase objects.
     * @param options the options for the addition.
     * @exception DKUsageError the collection is null or holds an invalid object.
     * @exception Exception the operation failed.
     */
    public void addObjects(dkCollection colobjs, DKNVPair options[]) throws DKException, Exception
    {

	if (_loggerEntryExit)
	{
	    _logger.trace_entry_exit(new StringBuffer()
		    .append("Entry DKDatastoreFed::addObjects(dkCollection,DKNVPair) ").append(this)
		    .toString());
	}

	if (colobjs == null)
	    throw new DKUsageError(DKMessage.getMessage(303), 303);

	int j = 0;
	int indx = 0;
	int curBEDS = colobjs.cardinality();
	dkCollection rowhdls[] = new dkCollection[curBEDS];
	dkDatastore curbeDatastore[] = new dkDatastore[curBEDS];

	Object scMAPgrp = null;
	Object usrMapObj = null;
	Object objDob = null;
	DKDDO pfmDo = null;
	Object ddo_impl = null;
	int rtn_code = 0;
	String ds_type = "";
	Object pathObj = null;

	dkIterator ddoR = colobjs.createIterator();
	Object ddoObj = null;
	String pathdsn = "";
	String beDSName = "";
	String beUID = "";
	int pass = 1;
	int step = 0;

	while (ddoR.more())
	{
	    // 1 while the object is still to be passed to a backend datastore
	    int toBackend = 1;
	    dkDataObject ddow = (dkDataObject) ddoR.next();
	    DKDDOBase baseobj = (DKDDOBase) ddow;
	    short protocol = ddow.protocol();
	    dkDatastore beds = null;

	    if (protocol == 5 && ddow instanceof DKDDO)
	    {
		pfmDo = (DKDDO) ddow;
		beds = pfmDo.getDatastore();
		if (beds != null)
		{
		    ds_type = beds.datastoreType();
		}
		if (beds == null || ds_type == "Fed")
		{
		    pfmDo.setDatastore(null);
		}
	    }
	    else if (protocol != 1 || !(ddow instanceof DKDDOBase))
	    {
		if (protocol != 13 || !(ddow instanceof dkResource))
		{
		    throw new DKUsageError(new StringBuffer().append(DKMessage.getMessage(386)).append(": ")
			    .append(protocol).toString(), 386);
		}
		pfmDo = (DKDDO) ddow;
		beds = pfmDo.getDatastore();
		if (beds != null)
		{
		    ds_type = beds.datastoreType();
		}
		if (beds == null || ds_type == "Fed")
		{
		    pfmDo.setDatastore(null);
		}
	    }

	    DKPid pid = baseobj.getPidObject();
	    String pidType = pid.getDatastoreType();
	    String pidDry = pid.getDatastoreName();
	    String objTY = pid.getObjectType();

	    if (pidType.equalsIgnoreCase("Fed"))
	    {
		beds = null;
	    }

	    if (beds == null)
	    {
		if (pidDry.equals(""))
		{
		    throw new DKUsageError(DKMessage.getMessage(474), 474);
		}
		if (objTY.equals(""))
		{
		    throw new DKUsageError(DKMessage.getMessage(389), 389);
		}

		if (pidType.equalsIgnoreCase("Fed"))
		{
		    PFolderMgmtFed pfMgr = (PFolderMgmtFed) getExtension("PFolderMgmtFed");
		    pfmDo.setDatastore(this);
		    pfMgr.addFolder(pfmDo);
		    toBackend = 0;
		}
		else
		{
		    // object type has the form mappedEntity;server;entity
		    dkSchemaMapping beSchemaMap_t = null;
		    StringTokenizer st1 = new StringTokenizer(objTY, String.valueOf(';'));
		    String objName = st1.hasMoreTokens() ? st1.nextToken() : "";
		    String objSv = st1.hasMoreTokens() ? st1.nextToken() : "";
		    String objCl = st1.hasMoreTokens() ? st1.nextToken() : "";

		    if (objName.equals("") || objSv.equals("") || objCl.equals(""))
		    {
			throw new DKUsageError(new StringBuffer().append(DKMessage.getMessage(400)).append(objTY)
				.toString(), 400);
		    }

		    if (!pidDry.equals(objSv))
		    {
			throw new DKUsageError(new StringBuffer().append(DKMessage.getMessage(388)).append(":")
				.append(pidDry).append("<->").append(objSv).toString(), 388);
		    }

		    Hashtable beObjTbl = (Hashtable) _beSMap.get(pidDry);
		    int cachedTbl = 1;
		    if (beObjTbl == null)
		    {
			beObjTbl = new Hashtable();
			cachedTbl = 0;
		    }

		    if (!beObjTbl.isEmpty())
		    {
			beSchemaMap_t = (dkSchemaMapping) beObjTbl.get(objTY);
		    }

		    if (beSchemaMap_t == null)
		    {
			beSchemaMap_t = new DKSchemaMappingFed(this);
			beSchemaMap_t.setMappedEntityName(objName);
			beSchemaMap_t.setServerName(objSv);
			beSchemaMap_t.setEntityName(objCl);
			beSchemaMap_t.retrieve();
			beObjTbl.put(objTY, beSchemaMap_t);
		    }

		    if (isCached() && cachedTbl == 0)
		    {
			synchronized (_beSMap)
			{
			    _beSMap.put(pidDry, beObjTbl);
			}
		    }

		    // 1 when the backend datastore is allocated here
		    int allocated = 0;
		    if (pidType.equals(""))
		    {
			pidType = _lookUpServerType(pidDry);
		    }
		    beds = datastoreByServerName(pidType, pidDry);
		    if (beds == null)
		    {
			beds = _allocateDatastore(pidType, pidDry);
			allocated = 1;
		    }
		    beds.registerMapping(new DKNVPair("SCHEMA", beSchemaMap_t));

		    if (!beds.isConnected())
		    {
			String beUser = "";
			String bePwd = "";
			Object userMap = null;
			Object connStr = null;
			try
			{
			    beUser = _user_name;
			    String bePassword = _memorizedPw;
			    DKUserMapDataFed usrMap = _getNativeUserData(pidDry);
			    if (usrMap != null)
			    {
				beUser = usrMap.getMapUserName();
				bePassword = usrMap.getMapPassword();
			    }
			    String beConnStr = _lookUpConnectString(pidDry);
			    if (beConnStr == null)
			    {
				beConnStr = "";
			    }
			    if (_loggerDebug)
			    {
				_logger.debug(new StringBuffer()
					.append("DKDatastoreFed::addObjects - Before BE connect()  dsname: ")
					.append(pidDry).append(" beUID: ").append(beUser).append(" beConnStr: ")
					.append(beConnStr).append(" beds: ").append(beds).append(" userMap: ")
					.append(usrMap).append(" ").append(this).toString());
			    }
			    beds.connect(pidDry, beUser, bePassword, beConnStr);
			    if (_loggerDebug)
			    {
				_logger.debug(new StringBuffer()
					.append("DKDatastoreFed::addObjects - After BE connect()  dsname: ")
					.append(pidDry).append(" beds: ").append(beds).append(" ")
					.append(this).toString());
			    }
			}
			catch (DKLogonFailure failure)
			{
			    if (allocated != 0)
			    {
				beds.destroy();
				Object released = null;
			    }
			    String message = failure.getMessage();
			    if (message.indexOf("[SERVER=") < 0)
			    {
				message = new StringBuffer().append(message).append("[SERVER=").append(pidDry)
					.append(":USERID=").append(beUser).append("]").toString();
			    }
			    throw new DKLogonFailure(message, failure.getErrorId(), pidDry, failure.errorCode(),
				    pidDry, beUser);
			}
			catch (Exception e)
			{
			    if (allocated != 0)
			    {
				beds.destroy();
				Object released = null;
			    }
			    DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
			    throw e;
			}
		    }

		    if (allocated != 0)
		    {
			_registerAllMappingsForServer(beds);
			putDSToFreePool(_dsConnection,
				new StringBuffer().append(pidType).append(pidDry).toString(), beds);
		    }
		}
	    }

	    // group the object with the others of the same backend datastore
	    if (toBackend == 1 && beds != null)
	    {
		if (j == 0)
		{
		    j++;
		    rowhdls[j - 1] = new DKSequentialCollection();
		    rowhdls[j - 1].addElement(baseobj);
		    curbeDatastore[j - 1] = beds;
		    continue;
		}
		int found = 0;
		for (int n = 0; found == 0 && n < j; n++)
		{
		    if (beds == curbeDatastore[n])
		    {
			found = 1;
			rowhdls[n].addElement(baseobj);
		    }
		}
		if (found == 0)
		{
		    j++;
		    rowhdls[j - 1] = new DKSequentialCollection();
		    rowhdls[j - 1].addElement(baseobj);
		    curbeDatastore[j - 1] = beds;
		}
	    }
	}

	for (int m = 0; m < j; m++)
	{
	    curbeDatastore[m].addObjects(rowhdls[m], options);
	    rowhdls[m] = null;
	    curbeDatastore[m] = null;
	}

	Object endMap = null;
	Object endUserMap = null;
	Object endDdo = null;
	Object endType = null;

	if (_loggerEntryExit)
	{
	    _logger.trace_entry_exit(new StringBuffer()
		    .append("Exit DKDatastoreFed::addObjects(dkCollection,DKNVPair) ").append(this)
		    .toString());
	}
    }

 /**
  * Delete a data object.
  * <p>
  * An object that already belongs to a back-end datastore is deleted there;
  * a federated folder is removed through the folder extension; otherwise the
  * back-end datastore named in the object's pid is looked up (and connected
  * if needed) and the delete is routed to it.
  *
  * @param      dObj   the object to be deleted.
  * @exception  DKException
  * @exception  java.rmi.RemoteException
  * @exception  java.lang.Exception
  */
 public void deleteObject(dkDataObject dObj)
  throws DKException, java.rmi.RemoteException, java.lang.Exception {
   if (_loggerEntryExit)
    _logger.trace_entry_exit("Entry DKDatastoreFed::deleteObject(dkDataObject) " + this);

   // Null objects are rejected with message 385.
   if (dObj == null) {
    String msg = DKMessage.getMessage(385);
    throw new DKUsageError(msg, 385);
   }
   boolean deleteSelf = true;
   DKDDO ddo = null;
   short tp = dObj.protocol();

   if (tp == 5 && dObj instanceof DKDDO) {
    // check if it is a DDO for an item
    ddo = (DKDDO)dObj;
    dkDatastore ds = ddo.getDatastore();
    String dstp = "";
    if (ds != null)
     dstp = ds.datastoreType();

    // An object already bound to a non-federated datastore is deleted through it directly, without
    // pid routing or pooling.
    if (ds != null && dstp != "Fed") {
     ddo.del();
     if (_loggerEntryExit)
      _logger.trace_entry_exit("Exit DKDatastoreFed::deleteObject(dkDataObject) " + this);
     return;
    }
    // detach the federated datastore before routing the delete
    ddo.setDatastore(null);
   }
   else if (tp == 1 && dObj instanceof DKDDOBase) {
    // A plain DKDDOBase has no DKDDO to rebind, so it is not reattached after the delete.
    deleteSelf = false;
   }
   else if (tp == 13 && dObj instanceof dkResource) {
    // check if it is a DDO for a resource item
    ddo = (DKDDO)dObj;
    dkDatastore ds = ddo.getDatastore();
    String dstp = "";
    if (ds != null)
     dstp = ds.datastoreType();

    if (ds != null && dstp != "Fed") {
     ddo.del();
     if (_loggerEntryExit)
      _logger.trace_entry_exit("Exit DKDatastoreFed::deleteObject(dkDataObject) " + this);
     return;
    }
    // detach the federated datastore before routing the delete
    ddo.setDatastore(null);
   }
   else {
    // Any other protocol/type combination is rejected, and the message carries the protocol
    // number.
    String msg = DKMessage.getMessage(386) + ": " + tp;
    throw new DKUsageError(msg, 386);
   }
   DKDDOBase ddoBase = (DKDDOBase)dObj;

   DKPid pidObj = ddoBase.getPidObject();
   String srcDsType = pidObj.getDatastoreType();
   String srcDsName = pidObj.getDatastoreName();
   String objID = pidObj.getObjectType();

   // An empty datastore name or object type is rejected before any lookup or connection.
   if (srcDsName.equals("")) {
    String msg = DKMessage.getMessage(474);
    throw new DKUsageError(msg, 474);
   }
   if (objID.equals("")) {
    String msg = DKMessage.getMessage(389);
    throw new DKUsageError(msg, 389);
   }

   // Objects whose pid type is "Fed" (any case) are federated folders and are removed through the
   // folder extension with the DDO bound to this datastore.
   if (srcDsType.equalsIgnoreCase("Fed")) {
    PFolderMgmtFed pfolder = (PFolderMgmtFed)getExtension("PFolderMgmtFed");
    ddo.setDatastore(this);
    (pfolder).removeFolder(ddo);

    if (_loggerEntryExit)
     _logger.trace_entry_exit("Exit DKDatastoreFed::deleteObject(dkDataObject) " + this);
    return;
   }
   // The object type must hold at least three non-empty ';'-separated tokens, e.g. "X;DS1;42"
   // gives tmp "X", tmp_dsname "DS1", id "42". StringTokenizer skips empty tokens, so "X;;42"
   // yields only two and is rejected. Tokens after the third are ignored.
   StringTokenizer tok = new StringTokenizer(objID, String.valueOf(';'));
   String tmp = tok.hasMoreTokens() ? tok.nextToken() : "";
   String tmp_dsname = tok.hasMoreTokens() ? tok.nextToken() : "";
   String id = tok.hasMoreTokens() ? tok.nextToken() : "";
   if (tmp.equals("") || tmp_dsname.equals("") || id.equals("")) {
    String msg = DKMessage.getMessage(400) + objID;
    throw new DKUsageError(msg, 400);
   }
   // The second token must match the pid's datastore name exactly, case included, or the delete is
   // refused.
   if (!srcDsName.equals(tmp_dsname)) {
    String msg = DKMessage.getMessage(388) + ":" + srcDsName + "<->" + tmp_dsname;
    throw new DKUsageError(msg, 388);
   }

   boolean dsjustAllocated = false;
   // An empty type is resolved from the server name first, because the lookup and the pool key
   // both depend on it.
   if (srcDsType.equals(""))
    srcDsType = _lookUpServerType(srcDsName);
   dkDatastore theds = datastoreByServerName(srcDsType, srcDsName);

   if (theds == null) {
    theds = _allocateDatastore(srcDsType, srcDsName);
    dsjustAllocated = true;
   }
   // A pooled datastore that is already connected is reused without logging on again.
   if (!theds.isConnected()) {
    String bEUserId = "", bEPasswd = "";
    try {
     // Back-end credentials default to the federated user and remembered password. A user mapping
     // for the server replaces both.
     bEUserId = _user_name;
     bEPasswd = _memorizedPw;

     DKUserMapDataFed usermap = _getNativeUserData(srcDsName);
     if (usermap != null) {
      bEUserId = usermap.getMapUserName();
      bEPasswd = usermap.getMapPassword();
     }
     String bEConnStr = _lookUpConnectString(srcDsName);
	// A missing connect string is passed to connect() as an empty string.
	if(bEConnStr == null) bEConnStr = "";

	 if (_loggerDebug) {
	  _logger.debug("DKDatastoreFed::deleteObject - Before BE connect()  dsname: " + srcDsName +
					" beUID: " + bEUserId + " beConnStr: " + bEConnStr + " beds: " + theds + " userMap: " + usermap + " " + this);
	 }
     theds.connect(srcDsName, bEUserId, bEPasswd, bEConnStr);

	 if (_loggerDebug) {
	  _logger.debug("DKDatastoreFed::deleteObject - After BE connect()  dsname: " + srcDsName +
					" beds: " + theds + " " + this);
	 }
    }
    catch (DKLogonFailure e) {
     // Only a datastore allocated by this call is destroyed. A pooled one that failed to connect
     // stays in the pool.
     if (dsjustAllocated) {
      theds.destroy();
      theds = null;
     }

     String tmpErrMsg = e.getMessage();
     // Server and user id are appended once. A message that already carries "[SERVER=" is passed
     // on unchanged.
     if (tmpErrMsg.indexOf("[SERVER=") < 0)
      tmpErrMsg = tmpErrMsg + "[SERVER=" + srcDsName + ":USERID=" + bEUserId + "]";
     throw new DKLogonFailure(tmpErrMsg, e.getErrorId(), srcDsName, e.errorCode(), srcDsName, bEUserId);
    }
    catch (Exception ex) {
     if (dsjustAllocated) {
      theds.destroy();
      theds = null;
     }
     DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ex));
     // Non-logon failures are logged and rethrown unchanged.
     throw ex;
    }
   }
   // Only a datastore allocated by this call is registered and pooled, and only after it
   // connected. On a failed connect it was destroyed, so it never enters the pool.
   if (dsjustAllocated) {
    _registerAllMappingsForServer(theds);
    // The pool key joins type and name with no separator, e.g. type "T" and name "N" give "TN".
    putDSToFreePool(_dsConnection, srcDsType + srcDsName, theds);
   }
   theds.deleteObject(ddoBase);
   // The DDO is rebound to the back-end datastore only after a successful delete. If the delete
   // throws, it stays detached with no datastore.
   if (deleteSelf == true)
    ddo.setDatastore(theds);

   if (_loggerEntryExit)
    _logger.trace_entry_exit("Exit DKDatastoreFed::deleteObject(dkDataObject) " + this);
  } // method: deleteObject


 /**
  * Delete a data object, passing a delete mode on to the back-end datastore.
  *
  * @param      dObj   the object to be deleted.
  * @param      delMode   the delete mode handed to the back-end delete.
  * @exception  DKException
  * @exception  java.rmi.RemoteException
  * @exception  java.lang.Exception
  */
 public void deleteObject(dkDataObject dObj, int delMode)
  throws DKException, java.rmi.RemoteException, java.lang.Exception {
   // Follows deleteObject(dkDataObject), except that delMode reaches both the direct delete and
   // the back-end delete.
   if (_loggerEntryExit)
    _logger.trace_entry_exit("Entry DKDatastoreFed::deleteObject(dkDataObject,int) " + this);

   if (dObj == null) {
    String msg = DKMessage.getMessage(385);
    throw new DKUsageError(msg, 385);
   }
   boolean deleteSelf = true;
   DKDDO ddo = null;
   short tp = dObj.protocol();

   if (tp == 5 && dObj instanceof DKDDO) {
    // check if it is a DDO for an item
    ddo = (DKDDO)dObj;
    dkDatastore ds = ddo.getDatastore();
    String dstp = "";
    if (ds != null)
     dstp = ds.datastoreType();

    if (ds != null && dstp != "Fed") {
     // The delete mode is passed on here as well.
     ddo.del(delMode);
     if (_loggerEntryExit)
      _logger.trace_entry_exit("Exit DKDatastoreFed::deleteObject(dkDataObject,int) " + this);
     return;
    }
    // detach the federated datastore before routing the delete
    ddo.setDatastore(null);
   }
   else if (tp == 1 && dObj instanceof DKDDOBase) {
    deleteSelf = false;
   }
   else if (tp == 13 && dObj instanceof dkResource) {
    // check if it is a DDO for a resource item
    ddo = (DKDDO)dObj;
    dkDatastore ds = ddo.getDatastore();
    String dstp = "";
    if (ds != null)
     dstp = ds.datastoreType();

    if (ds != null && dstp != "Fed") {
     ddo.del(delMode);
     if (_loggerEntryExit)
      _logger.trace_entry_exit("Exit DKDatastoreFed::deleteObject(dkDataObject,int) " + this);
     return;
    }
    // detach the federated datastore before routing the delete
    ddo.setDatastore(null);
   }
   else {
    String msg = DKMessage.getMessage(386) + ": " + tp;
    throw new DKUsageError(msg, 386);
   }
   DKDDOBase ddoBase = (DKDDOBase)dObj;

   DKPid pidObj = ddoBase.getPidObject();
   String srcDsType = pidObj.getDatastoreType();
   String srcDsName = pidObj.getDatastoreName();
   String objID = pidObj.getObjectType();

   if (srcDsName.equals("")) {
    String msg = DKMessage.getMessage(474);
    throw new DKUsageError(msg, 474);
   }
   if (objID.equals("")) {
    String msg = DKMessage.getMessage(389);
    throw new DKUsageError(msg, 389);
   }

   if (srcDsType.equalsIgnoreCase("Fed")) {
    PFolderMgmtFed pfolder = (PFolderMgmtFed)getExtension("PFolderMgmtFed");
    ddo.setDatastore(this);
    (pfolder).removeFolder(ddo);

    if (_loggerEntryExit)
     _logger.trace_entry_exit("Exit DKDatastoreFed::deleteObject(dkDataObject,int) " + this);
    return;
   }
   StringTokenizer tok = new StringTokenizer(objID, String.valueOf(';'));
   String tmp = tok.hasMoreTokens() ? tok.nextToken() : "";
   String tmp_dsname = tok.hasMoreTokens() ? tok.nextToken() : "";
   String id = tok.hasMoreTokens() ? tok.nextToken() : "";
   if (tmp.equals("") || tmp_dsname.equals("") || id.equals("")) {
    String msg = DKMessage.getMessage(400) + objID;
    throw new DKUsageError(msg, 400);
   }
   if (!srcDsName.equals(tmp_dsname)) {
    String msg = DKMessage.getMessage(388) + ":" + srcDsName + "<->" + tmp_dsname;
    throw new DKUsageError(msg, 388);
   }

   boolean dsjustAllocated = false;
   if (srcDsType.equals(""))
    srcDsType = _lookUpServerType(srcDsName);
   dkDatastore theds = datastoreByServerName(srcDsType, srcDsName);

   if (theds == null) {
    theds = _allocateDatastore(srcDsType, srcDsName);
    dsjustAllocated = true;
   }
   if (!theds.isConnected()) {
    String bEUserId = "", bEPasswd = "";
    try {
     bEUserId = _user_name;
     bEPasswd = _memorizedPw;

     DKUserMapDataFed usermap = _getNativeUserData(srcDsName);
     if (usermap != null) {
      bEUserId = usermap.getMapUserName();
      bEPasswd = usermap.getMapPassword();
     }
     String bEConnStr = _lookUpConnectString(srcDsName);
	if(bEConnStr == null) bEConnStr = "";

	 if (_loggerDebug) {
	  _logger.debug("DKDatastoreFed::deleteObject - Before BE connect()  dsname: " + srcDsName +
					" beUID: " + bEUserId + " beConnStr: " + bEConnStr + " beds: " + theds + " userMap: " + usermap + " " + this);
	 }
     theds.connect(srcDsName, bEUserId, bEPasswd, bEConnStr);

	 if (_loggerDebug) {
	  _logger.debug("DKDatastoreFed::deleteObject - After BE connect()  dsname: " + srcDsName +
					" beds: " + theds + " " + this);
	 }
    }
    catch (DKLogonFailure e) {
     // Only a datastore allocated by this call is destroyed. A pooled one stays.
     if (dsjustAllocated) {
      theds.destroy();
      theds = null;
     }

     String tmpErrMsg = e.getMessage();
     // Server and user id are appended once. A message already carrying "[SERVER=" is not tagged
     // again.
     if (tmpErrMsg.indexOf("[SERVER=") < 0)
      tmpErrMsg = tmpErrMsg + "[SERVER=" + srcDsName + ":USERID=" + bEUserId + "]";
     throw new DKLogonFailure(tmpErrMsg, e.getErrorId(), srcDsName, e.errorCode(), srcDsName, bEUserId);
    }
    catch (Exception ex) {
     if (dsjustAllocated) {
      theds.destroy();
      theds = null;
     }
     DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ex));
     throw ex;
    }
   }
   // Registered and pooled only after a successful connect, under the key type + name.
   if (dsjustAllocated) {
    _registerAllMappingsForServer(theds);
    putDSToFreePool(_dsConnection, srcDsType + srcDsName, theds);
   }
   // The back-end datastore receives the same delMode.
   theds.deleteObject(ddoBase, delMode);
   if (deleteSelf == true)
    ddo.setDatastore(theds);

   if (_loggerEntryExit)
    _logger.trace_entry_exit("Exit DKDatastoreFed::deleteObject(dkDataObject,int) " + this);
  } // method: deleteObject


 /**
  * Delete a data object, passing options on to the back-end datastore.
  *
  * @param      dObj   the object to be deleted.
  * @param      options   name/value pairs handed to the back-end delete.
  * @exception  DKException
  * @exception  java.rmi.RemoteException
  * @exception  java.lang.Exception
  */
 public void deleteObject(dkDataObject dObj, DKNVPair[] options)
  throws DKException, java.rmi.RemoteException, java.lang.Exception {
   // Follows deleteObject(dkDataObject), except that options reach both the direct delete and the
   // back-end delete.
   if (_loggerEntryExit)
    _logger.trace_entry_exit("Entry DKDatastoreFed::deleteObject(dkDataObject,DKNVPair) " + this);

   if (dObj == null) {
    String msg = DKMessage.getMessage(385);
    throw new DKUsageError(msg, 385);
   }
   boolean deleteSelf = true;
   DKDDO ddo = null;
   short tp = dObj.protocol();

   if (tp == 5 && dObj instanceof DKDDO) {
    // check if it is a DDO for an item
    ddo = (DKDDO)dObj;
    dkDatastore ds = ddo.getDatastore();
    String dstp = "";
    if (ds != null)
     dstp = ds.datastoreType();

    if (ds != null && dstp != "Fed") {
     // The options are passed on here as well.
     ddo.del(options);
     if (_loggerEntryExit)
      _logger.trace_entry_exit("Exit DKDatastoreFed::deleteObject(dkDataObject,DKNVPair) " + this);
     return;
    }
    // detach the federated datastore before routing the delete
    ddo.setDatastore(null);
   }
   else if (tp == 1 && dObj instanceof DKDDOBase) {
    deleteSelf = false;
   }
   else if (tp == 13 && dObj instanceof dkResource) {
    // check if it is a DDO for a resource item
    ddo = (DKDDO)dObj;
    dkDatastore ds = ddo.getDatastore();
    String dstp = "";
    if (ds != null)
     dstp = ds.datastoreType();

    if (ds != null && dstp != "Fed") {
     ddo.del(options);
     if (_loggerEntryExit)
      _logger.trace_entry_exit("Exit DKDatastoreFed::deleteObject(dkDataObject,DKNVPair) " + this);
     return;
    }
    // detach the federated datastore before routing the delete
    ddo.setDatastore(null);
   }
   else {
    String msg = DKMessage.getMessage(386) + ": " + tp;
    throw new DKUsageError(msg, 386);
   }
   DKDDOBase ddoBase = (DKDDOBase)dObj;

   DKPid pidObj = ddoBase.getPidObject();
   String srcDsType = pidObj.getDatastoreType();
   String srcDsName = pidObj.getDatastoreName();
   String objID = pidObj.getObjectType();

   if (srcDsName.equals("")) {
    String msg = DKMessage.getMessage(474);
    throw new DKUsageError(msg, 474);
   }
   if (objID.equals("")) {
    String msg = DKMessage.getMessage(389);
    throw new DKUsageError(msg, 389);
   }

   if (srcDsType.equalsIgnoreCase("Fed")) {
    PFolderMgmtFed pfolder = (PFolderMgmtFed)getExtension("PFolderMgmtFed");
    ddo.setDatastore(this);
    (pfolder).removeFolder(ddo);

    if (_loggerEntryExit)
     _logger.trace_entry_exit("Exit DKDatastoreFed::deleteObject(dkDataObject,DKNVPair) " + this);
    return;
   }
   StringTokenizer tok = new StringTokenizer(objID, String.valueOf(';'));
   String tmp = tok.hasMoreTokens() ? tok.nextToken() : "";
   String tmp_dsname = tok.hasMoreTokens() ? tok.nextToken() : "";
   String id = tok.hasMoreTokens() ? tok.nextToken() : "";
   if (tmp.equals("") || tmp_dsname.equals("") || id.equals("")) {
    String msg = DKMessage.getMessage(400) + objID;
    throw new DKUsageError(msg, 400);
   }
   if (!srcDsName.equals(tmp_dsname)) {
    String msg = DKMessage.getMessage(388) + ":" + srcDsName + "<->" + tmp_dsname;
    throw new DKUsageError(msg, 388);
   }

   boolean dsjustAllocated = false;
   if (srcDsType.equals(""))
    srcDsType = _lookUpServerType(srcDsName);
   dkDatastore theds = datastoreByServerName(srcDsType, srcDsName);

   if (theds == null) {
    theds = _allocateDatastore(srcDsType, srcDsName);
    dsjustAllocated = true;
   }
   if (!theds.isConnected()) {
    String bEUserId = "", bEPasswd = "";
    try {
     bEUserId = _user_name;
     bEPasswd = _memorizedPw;

     DKUserMapDataFed usermap = _getNativeUserData(srcDsName);
     if (usermap != null) {
      bEUserId = usermap.getMapUserName();
      bEPasswd = usermap.getMapPassword();
     }
     String bEConnStr = _lookUpConnectString(srcDsName);
	if(bEConnStr == null) bEConnStr = "";

	 if (_loggerDebug) {
	  _logger.debug("DKDatastoreFed::deleteObject - Before BE connect()  dsname: " + srcDsName +
					" beUID: " + bEUserId + " beConnStr: " + bEConnStr + " beds: " + theds + " userMap: " + usermap + " " + this);
	 }
     theds.connect(srcDsName, bEUserId, bEPasswd, bEConnStr);

	 if (_loggerDebug) {
	  _logger.debug("DKDatastoreFed::deleteObject - After BE connect()  dsname: " + srcDsName +
					" beds: " + theds + " " + this);
	 }
    }
    catch (DKLogonFailure e) {
     // Only a datastore allocated by this call is destroyed. A pooled one stays.
     if (dsjustAllocated) {
      theds.destroy();
      theds = null;
     }

     String tmpErrMsg = e.getMessage();
     // Server and user id are appended once. A message already carrying "[SERVER=" is not tagged
     // again.
     if (tmpErrMsg.indexOf("[SERVER=") < 0)
      tmpErrMsg = tmpErrMsg + "[SERVER=" + srcDsName + ":USERID=" + bEUserId + "]";
     throw new DKLogonFailure(tmpErrMsg, e.getErrorId(), srcDsName, e.errorCode(), srcDsName, bEUserId);
    }
    catch (Exception ex) {
     if (dsjustAllocated) {
      theds.destroy();
      theds = null;
     }
     DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ex));
     throw ex;
    }
   }
   // Registered and pooled only after a successful connect, under the key type + name.
   if (dsjustAllocated) {
    _registerAllMappingsForServer(theds);
    putDSToFreePool(_dsConnection, srcDsType + srcDsName, theds);
   }
   // The back-end datastore receives the same options.
   theds.deleteObject(ddoBase, options);
   if (deleteSelf == true)
    ddo.setDatastore(theds);

   if (_loggerEntryExit)
    _logger.trace_entry_exit("Exit DKDatastoreFed::deleteObject(dkDataObject,DKNVPair) " + this);
  }

  public void deleteObjects(dkCollection data)
    throws DKException, Exception
  {
    if (_loggerEntryExit) {
      _logger.trace_entry_exit("Entry DKDatastoreFed::deleteObjects(dkCollection) " + this);
    }

    // A null collection is rejected with 303 before anything is allocated.
    if (data == null) {
      throw new DKUsageError(DKMessage.getMessage(303), 303);
    }
    int dsCount = 0;

    int collectionSize = data.cardinality();

    // Each item lands in at most one group, so sizing both arrays to the item count always
    // suffices. For example, 5 items on 2 servers give dsCount 2 and leave slots 2 to 4 unused. An
    // empty collection allocates zero-length arrays and deletes nothing.
    dkCollection[] dsCollection = new dkCollection[collectionSize];
    dkDatastore[] ds = new dkDatastore[collectionSize];

    dkDatastore dskDatastore = null;
    DKDDO ddoDDO = null;

    String dsDStype = "";

    DKDDOBase simpleFNBase = null;

    dkIterator iter = data.createIterator();
    Object obj;

    String beUID = "";
    String pw = "";

    dkSchemaMapping schema = null;
    Hashtable mapTable;

    boolean found = true;

    boolean isFedServerType = false;

    while (iter.more())
    {
      isFedServerType = true;

      obj = iter.next();
      simpleFNBase = (DKDDOBase)obj;
      dskDatastore = null;

      // A protocol 5 DDO keeps its own datastore unless it has none or is federated. Then the
      // datastore is cleared so the PID decides the backend.
      if ((((dkDataObject)obj).protocol() == 5) && (obj instanceof DKDDO))
      {
        ddoDDO = (DKDDO)obj;

        dskDatastore = ddoDDO.getDatastore();
        if (dskDatastore != null)
        {
          dsDStype = dskDatastore.datastoreType();
        }

        if ((dskDatastore == null) || (dsDStype == "Fed"))
        {
          ddoDDO.setDatastore(null);
        }

      }
      else if ((((dkDataObject)obj).protocol() != 1) || (!(obj instanceof DKDDOBase)))
      {
        if ((((dkDataObject)obj).protocol() != 13) || (!(obj
          instanceof dkResource)))
        {
          throw new DKUsageError(DKMessage.getMessage(386) + 
            ": " + ((dkDataObject)obj).protocol(), 
            386);
        }

        ddoDDO = (DKDDO)obj;

        dskDatastore = ddoDDO.getDatastore();
        if (dskDatastore != null)
        {
          dsDStype = dskDatastore.datastoreType();
        }

        if ((dskDatastore == null) || (dsDStype == "Fed"))
        {
          ddoDDO.setDatastore(null);
        }
      }

      DKPid PidObject = simpleFNBase.getPidObject();
      String Datastoretype = PidObject.getDatastoreType();
      String Datastorename = PidObject.getDatastoreName();
      String ObjectType = PidObject.getObjectType();

      // A PID of type "Fed" (any case) drops any datastore the object carried, so the item always
      // goes through the PID-based path below.
      if (Datastoretype.equalsIgnoreCase("Fed"))
      {
        dskDatastore = null;
      }

      if (dskDatastore == null) {
        if (Datastorename.equals("")) {
          throw new DKUsageError(DKMessage.getMessage(474), 474);
        }
        if (ObjectType.equals("")) {
          throw new DKUsageError(DKMessage.getMessage(389), 389);
        }

       
	{
	  // Federated items are removed as folders through the PFolderMgmtFed extension. Clearing
	  // isFedServerType keeps them out of the per-backend grouping, so no backend deleteObjects is
	  // issued for them.
	  if(Datastoretype.equalsIgnoreCase("Fed"))
	  {
              PFolderMgmtFed fedExt = (PFolderMgmtFed)getExtension("PFolderMgmtFed");
              ddoDDO.setDatastore(this);
              fedExt.removeFolder(ddoDDO);
              isFedServerType = false;
          }
          else{

          schema = null;
          // ObjectType must read "entity;server;type". For example, "A;S1;T" gives entityType "A",
          // serverNameInPid "S1" and typeNameInPid "T". Fewer than three tokens fails with 400.
          StringTokenizer pidst = new StringTokenizer(ObjectType, String.valueOf(';'));
          String entityType = pidst.hasMoreTokens() ? pidst.nextToken() : "";
          String serverNameInPid = pidst.hasMoreTokens() ? pidst.nextToken() : "";
          String typeNameInPid = pidst.hasMoreTokens() ? pidst.nextToken() : "";

          if ((entityType.equals("")) || (serverNameInPid.equals("")) || 
            (typeNameInPid.equals("")))
          {
            throw new DKUsageError(DKMessage.getMessage(400) + ObjectType, 400);
          }

          // The server inside ObjectType must match the PID's datastore name exactly
          // (case-sensitive), or the call fails with 388.
          if (!Datastorename.equals(serverNameInPid)) {
            throw new DKUsageError(DKMessage.getMessage(388) + ":" + Datastorename + "<->" + 
              serverNameInPid, 388);
          }

          // _beSMap is static, so all instances share it. It maps a server name to a table of
          // ObjectType to schema mapping. A table is put back only when isCached() is true and the
          // server was not already present. Otherwise the table built here lives for this item
          // only.
          mapTable = (Hashtable)_beSMap.get(Datastorename);

          boolean foundInCache = true;
          if (mapTable == null)
          {
            mapTable = new Hashtable();
            foundInCache = false;
          }

          if (!(mapTable.isEmpty()))
          {
            schema = (dkSchemaMapping)mapTable.get(ObjectType);
          }
          if (schema == null)
          {
            // On a miss, the mapping is built from the three ObjectType tokens and retrieved, then
            // kept under the full ObjectType string.
            schema = new DKSchemaMappingFed(this);

            schema.setMappedEntityName(entityType);

            schema.setServerName(serverNameInPid);

            schema.setEntityName(typeNameInPid);
            schema.retrieve();

            mapTable.put(ObjectType, schema);
          }

          if ((isCached()) && (!foundInCache))
          {
            synchronized (_beSMap)
            {
              _beSMap.put(Datastorename, mapTable);
            }
          }

          boolean justCreated = false;
          if (Datastoretype.equals(""))
          {
            // An empty PID datastore type is resolved from the server name before the lookup,
            // because the pool key depends on it.
            Datastoretype = _lookUpServerType(Datastorename);
          }

          // An existing backend for this type and server is reused. Only a newly allocated one is
          // marked justCreated, which decides cleanup on failure and pool registration below.
          dskDatastore = datastoreByServerName(Datastoretype, Datastorename);
          if (dskDatastore == null) {
            dskDatastore = _allocateDatastore(Datastoretype, Datastorename);

            justCreated = true;
          }

          // The item's schema mapping is registered on the backend on every pass, connected or
          // not, before any connect attempt.
          dskDatastore.registerMapping(new DKNVPair("SCHEMA", schema));

          if (!(dskDatastore.isConnected())) {
            beUID = "";
            pw = "";
            String beConnStr = "";
            DKUserMapDataFed usermap = null;
            // Credentials default to the federated user's name and the memorized password. A user
            // map for this server replaces both.
            try {
              beUID = this._user_name;
              pw = this._memorizedPw;

              usermap = _getNativeUserData(Datastorename);

              if (usermap != null) {
                beUID = usermap.getMapUserName();
                pw = usermap.getMapPassword();
              }

              beConnStr = _lookUpConnectString(Datastorename);

              if (beConnStr == null) {
                beConnStr = "";
              }

              if (this._loggerDebug) {
                this._logger.debug("DKDatastoreFed::deleteObjects - Before BE connect()  dsname: " + Datastorename + " beUID: " + beUID + " beConnStr: " + beConnStr + " beds: " + dskDatastore + " userMap: " + usermap + " " + this);
              }

              dskDatastore.connect(Datastorename, beUID, pw, beConnStr);

              if (this._loggerDebug)
                this._logger.debug("DKDatastoreFed::deleteObjects - After BE connect()  dsname: " + Datastorename + " beds: " + dskDatastore + " " + this);
            }
            catch (DKLogonFailure logEx)
            {
              // Only a backend allocated in this call is destroyed on failure. A reused backend is
              // left as it was.
              if (justCreated)
              {
                dskDatastore.destroy();
                dskDatastore = null;
              }

              String logonErrMsg = logEx.getMessage();
              // Server and user id are appended only when not already present, so a failure
              // rethrown through several layers carries them once.
              if (logonErrMsg.indexOf("[SERVER=") < 0) {
                logonErrMsg = logonErrMsg + "[SERVER=" + Datastorename + ":USERID=" + beUID + "]";
              }

              throw new DKLogonFailure(logonErrMsg, logEx.getErrorId(), Datastorename, logEx.errorCode(), Datastorename, beUID);
            }
            catch (Exception e) {
              if (justCreated)
              {
                dskDatastore.destroy();
                dskDatastore = null;
              }
              DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
              throw e;
            }

          }

          // A new backend gets every mapping for its server and enters the free pool under type
          // concatenated with name. For example, type "T" and server "S1" give the key "TS1".
          if (justCreated) {
            _registerAllMappingsForServer(dskDatastore);

            putDSToFreePool(this._dsConnection, Datastoretype + Datastorename, dskDatastore);
          }
        }
        }
      }

      // Items are grouped by backend identity (==), in order of first appearance. For example,
      // items on backends A, B, A give groups A with 2 items and B with 1.
      if(isFedServerType == true && dskDatastore != null)
	{
      if (dsCount == 0)
      {
        dsCount++;
        dsCollection[(dsCount - 1)] = new DKSequentialCollection();
        dsCollection[(dsCount - 1)].addElement(simpleFNBase);
        ds[(dsCount - 1)] = dskDatastore;
      }
      else {
        found = false;
        for (int i = 0; (!(found)) && (i < dsCount); ++i) {
          if (dskDatastore == ds[i])
          {
            found = true;
            dsCollection[i].addElement(simpleFNBase);
          }
        }
        if (!(found)) {
          dsCount++;
          dsCollection[(dsCount - 1)] = new DKSequentialCollection();
          dsCollection[(dsCount - 1)].addElement(simpleFNBase);
          ds[(dsCount - 1)] = dskDatastore;
        }
      }
    }

    }

    // One deleteObjects call per backend. An exception from one group propagates at once, so later
    // groups are not deleted. Cleared slots release references to the collections and backends.
    for (int i = 0; i < dsCount; ++i) {
      ds[i].deleteObjects(dsCollection[i]);

      dsCollection[i] = null;

      ds[i] = null;
    }

    if (_loggerEntryExit)
      _logger.trace_entry_exit("Exit DKDatastoreFed::deleteObjects(dkCollection) " + this);
  }

  /**
   * Same grouping and backend resolution as deleteObjects(dkCollection). verifyOption is passed
   * unchanged to each backend's deleteObjects.
   */
  public void deleteObjects(dkCollection data, int verifyOption)
    throws DKException, Exception
  {
    if (_loggerEntryExit) {
      _logger.trace_entry_exit("Entry DKDatastoreFed::deleteObjects(dkCollection,int) " + this);
    }

    if (data == null) {
      throw new DKUsageError(DKMessage.getMessage(303), 303);
    }
    int dsCount = 0;

    int collectionSize = data.cardinality();

    dkCollection[] dsCollection = new dkCollection[collectionSize];
    dkDatastore[] ds = new dkDatastore[collectionSize];

    dkDatastore dskDatastore = null;
    DKDDO ddoDDO = null;

    String dsDStype = "";

    DKDDOBase simpleFNBase = null;

    dkIterator iter = data.createIterator();
    Object obj;

    String beUID = "";
    String pw = "";

    dkSchemaMapping schema = null;
    Hashtable mapTable;

    boolean found = true;

    boolean isFedServerType = false;

    while (iter.more())
    {
      isFedServerType = true;

      obj = iter.next();
      simpleFNBase = (DKDDOBase)obj;
      dskDatastore = null;

      if ((((dkDataObject)obj).protocol() == 5) && (obj instanceof DKDDO))
      {
        ddoDDO = (DKDDO)obj;

        dskDatastore = ddoDDO.getDatastore();
        if (dskDatastore != null)
        {
          dsDStype = dskDatastore.datastoreType();
        }

        if ((dskDatastore == null) || (dsDStype == "Fed"))
        {
          ddoDDO.setDatastore(null);
        }

      }
      else if ((((dkDataObject)obj).protocol() != 1) || (!(obj instanceof DKDDOBase)))
      {
        if ((((dkDataObject)obj).protocol() != 13) || (!(obj
          instanceof dkResource)))
        {
          throw new DKUsageError(DKMessage.getMessage(386) + 
            ": " + ((dkDataObject)obj).protocol(), 
            386);
        }

        ddoDDO = (DKDDO)obj;

        dskDatastore = ddoDDO.getDatastore();
        if (dskDatastore != null)
        {
          dsDStype = dskDatastore.datastoreType();
        }

        if ((dskDatastore == null) || (dsDStype == "Fed"))
        {
          ddoDDO.setDatastore(null);
        }
      }

      DKPid PidObject = simpleFNBase.getPidObject();
      String Datastoretype = PidObject.getDatastoreType();
      String Datastorename = PidObject.getDatastoreName();
      String ObjectType = PidObject.getObjectType();

      if (Datastoretype.equalsIgnoreCase("Fed"))
      {
        dskDatastore = null;
      }

      if (dskDatastore == null) {
        if (Datastorename.equals("")) {
          throw new DKUsageError(DKMessage.getMessage(474), 474);
        }
        if (ObjectType.equals("")) {
          throw new DKUsageError(DKMessage.getMessage(389), 389);
        }

       
	{
	  if(Datastoretype.equalsIgnoreCase("Fed"))
	  {
              PFolderMgmtFed fedExt = (PFolderMgmtFed)getExtension("PFolderMgmtFed");
              ddoDDO.setDatastore(this);
              fedExt.removeFolder(ddoDDO);
              isFedServerType = false;
          }
          else{

          schema = null;
          StringTokenizer pidst = new StringTokenizer(ObjectType, String.valueOf(';'));
          String entityType = pidst.hasMoreTokens() ? pidst.nextToken() : "";
          String serverNameInPid = pidst.hasMoreTokens() ? pidst.nextToken() : "";
          String typeNameInPid = pidst.hasMoreTokens() ? pidst.nextToken() : "";

          if ((entityType.equals("")) || (serverNameInPid.equals("")) || 
            (typeNameInPid.equals("")))
          {
            throw new DKUsageError(DKMessage.getMessage(400) + ObjectType, 400);
          }

          if (!Datastorename.equals(serverNameInPid)) {
            throw new DKUsageError(DKMessage.getMessage(388) + ":" + Datastorename + "<->" + 
              serverNameInPid, 388);
          }

          mapTable = (Hashtable)_beSMap.get(Datastorename);

          boolean foundInCache = true;
          if (mapTable == null)
          {
            mapTable = new Hashtable();
            foundInCache = false;
          }

          if (!(mapTable.isEmpty()))
          {
            schema = (dkSchemaMapping)mapTable.get(ObjectType);
          }
          if (schema == null)
          {
            schema = new DKSchemaMappingFed(this);

            schema.setMappedEntityName(entityType);

            schema.setServerName(serverNameInPid);

            schema.setEntityName(typeNameInPid);
            schema.retrieve();

            mapTable.put(ObjectType, schema);
          }

          if ((isCached()) && (!foundInCache))
          {
            synchronized (_beSMap)
            {
              _beSMap.put(Datastorename, mapTable);
            }
          }

          boolean justCreated = false;
          if (Datastoretype.equals(""))
          {
            Datastoretype = _lookUpServerType(Datastorename);
          }

          dskDatastore = datastoreByServerName(Datastoretype, Datastorename);
          if (dskDatastore == null) {
            dskDatastore = _allocateDatastore(Datastoretype, Datastorename);

            justCreated = true;
          }

          dskDatastore.registerMapping(new DKNVPair("SCHEMA", schema));

          if (!(dskDatastore.isConnected())) {
            beUID = "";
            pw = "";
            String beConnStr = "";
            DKUserMapDataFed usermap = null;
            try {
              beUID = this._user_name;
              pw = this._memorizedPw;

              usermap = _getNativeUserData(Datastorename);

              if (usermap != null) {
                beUID = usermap.getMapUserName();
                pw = usermap.getMapPassword();
              }

              beConnStr = _lookUpConnectString(Datastorename);

              if (beConnStr == null) {
                beConnStr = "";
              }

              if (this._loggerDebug) {
                this._logger.debug("DKDatastoreFed::deleteObjects - Before BE connect()  dsname: " + Datastorename + " beUID: " + beUID + " beConnStr: " + beConnStr + " beds: " + dskDatastore + " userMap: " + usermap + " " + this);
              }

              dskDatastore.connect(Datastorename, beUID, pw, beConnStr);

              if (this._loggerDebug)
                this._logger.debug("DKDatastoreFed::deleteObjects - After BE connect()  dsname: " + Datastorename + " beds: " + dskDatastore + " " + this);
            }
            catch (DKLogonFailure logEx)
            {
              if (justCreated)
              {
                dskDatastore.destroy();
                dskDatastore = null;
              }

              String logonErrMsg = logEx.getMessage();
              if (logonErrMsg.indexOf("[SERVER=") < 0) {
                logonErrMsg = logonErrMsg + "[SERVER=" + Datastorename + ":USERID=" + beUID + "]";
              }

              throw new DKLogonFailure(logonErrMsg, logEx.getErrorId(), Datastorename, logEx.errorCode(), Datastorename, beUID);
            }
            catch (Exception e) {
              if (justCreated)
              {
                dskDatastore.destroy();
                dskDatastore = null;
              }
              DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
              throw e;
            }

          }

          if (justCreated) {
            _registerAllMappingsForServer(dskDatastore);

            putDSToFreePool(this._dsConnection, Datastoretype + Datastorename, dskDatastore);
          }
        }
        }
      }

      if(isFedServerType == true && dskDatastore != null)
	{
      if (dsCount == 0)
      {
        dsCount++;
        dsCollection[(dsCount - 1)] = new DKSequentialCollection();
        dsCollection[(dsCount - 1)].addElement(simpleFNBase);
        ds[(dsCount - 1)] = dskDatastore;
      }
      else {
        found = false;
        for (int i = 0; (!(found)) && (i < dsCount); ++i) {
          if (dskDatastore == ds[i])
          {
            found = true;
            dsCollection[i].addElement(simpleFNBase);
          }
        }
        if (!(found)) {
          dsCount++;
          dsCollection[(dsCount - 1)] = new DKSequentialCollection();
          dsCollection[(dsCount - 1)].addElement(simpleFNBase);
          ds[(dsCount - 1)] = dskDatastore;
        }
      }
    }

    }

    for (int i = 0; i < dsCount; ++i) {
      ds[i].deleteObjects(dsCollection[i], verifyOption);

      dsCollection[i] = null;

      ds[i] = null;
    }

    if (_loggerEntryExit)
      _logger.trace_entry_exit("Exit DKDatastoreFed::deleteObjects(dkCollection,int) " + this);
  }

    public void deleteObjects(dkCollection collection, DKNVPair options[]) throws DKException, Exception {
        if (_loggerEntryExit)
            _logger.trace_entry_exit("Entry DKDatastoreFed::deleteObjects(dkCollection,DKNVPair) " + this);
        if (collection == null)
            throw new DKUsageError(DKMessage.getMessage(303), 303);
        int i = 0;
        int groupCount = 0;
        int cardinality = collection.cardinality();
        // There is at most one group per object, so arrays sized to the collection's cardinality
        // cannot overflow. An empty collection makes zero-length arrays and no delete calls.
        dkCollection groupCollections[] = new dkCollection[cardinality];
        dkDatastore groupDatastores[] = new dkDatastore[cardinality];
        dkIterator iterator = null;
        dkDataObject dataObject = null;
        dkCollection groupCollection = null;
        DKDDO ddo = null;
        dkDatastore groupDatastore = null;
        int index = 0;
        String currentType = "";
        Object entry = null;
        boolean first = true;
        iterator = collection.createIterator();
        DKDDOBase ddoBase = null;
        String typeText = "";
        String nameText = "";
        String entityText = "";
        boolean firstEntry = true;
        int count = 0;
        do {
            boolean groupObject = true;
            if (!iterator.more())
                break;
            dataObject = (dkDataObject) iterator.next();
            ddoBase = (DKDDOBase) dataObject;
            short protocol = dataObject.protocol();
            dkDatastore datastore = null;
            if (protocol == 5 && (dataObject instanceof DKDDO)) {
                ddo = (DKDDO) dataObject;
                datastore = ddo.getDatastore();
                if (datastore != null)
                    currentType = datastore.datastoreType();
                // A DDO with no datastore, or one bound to the federated datastore, is detached so
                // that its pid alone picks the backend below.
                if (datastore == null || currentType == "Fed")
                    ddo.setDatastore(null);
            } else if (protocol == 1 && (dataObject instanceof DKDDOBase))
                ;
            else if (protocol == 13 && (dataObject instanceof dkResource)) {
                ddo = (DKDDO) dataObject;
                datastore = ddo.getDatastore();
                if (datastore != null)
                    currentType = datastore.datastoreType();
                if (datastore == null || currentType == "Fed")
                    ddo.setDatastore(null);
            } else {
                throw new DKUsageError((new StringBuffer()).append(DKMessage.getMessage(386)).append(": ").append(protocol).toString(), 386);
            }
            DKPid pid = ddoBase.getPidObject();
            String datastoreType = pid.getDatastoreType();
            String datastoreName = pid.getDatastoreName();
            String objectType = pid.getObjectType();
            // A pid of type "Fed" wins over any datastore already bound to the DDO, so federated
            // folders always go through the folder extension.
            if (datastoreType.equalsIgnoreCase("Fed"))
                datastore = null;
            // Only objects with no usable backend binding need the pid fields. A DDO already bound
            // to a backend goes straight to grouping.
            if (datastore == null) {
                if (datastoreName.equals(""))
                    throw new DKUsageError(DKMessage.getMessage(474), 474);
                if (objectType.equals(""))
                    throw new DKUsageError(DKMessage.getMessage(389), 389);
                if (datastoreType.equalsIgnoreCase("Fed")) {
                    PFolderMgmtFed folderMgmt = (PFolderMgmtFed) getExtension("PFolderMgmtFed");
                    // The folder extension works against this federated datastore, so the DDO is
                    // bound here first.
                    ddo.setDatastore(this);
                    folderMgmt.removeFolder(ddo);
                    // The folder was removed by the extension, so it must not also be handed to a
                    // backend delete.
                    groupObject = false;
                } else {
                    dkSchemaMapping mapping = null;
                    // objectType has the form mappedEntity;server;entity
                    StringTokenizer tokenizer = new StringTokenizer(objectType, String.valueOf(';'));
                    String mappedEntityName = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : "";
                    String serverName = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : "";
                    String entityName = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : "";
                    if (mappedEntityName.equals("") || serverName.equals("") || entityName.equals(""))
                        throw new DKUsageError((new StringBuffer()).append(DKMessage.getMessage(400)).append(objectType).toString(), 400);
                    // The server token must match the pid's datastore name exactly. "A;SRV2;B"
                    // under datastore "SRV1" fails with 388.
                    if (!datastoreName.equals(serverName))
                        throw new DKUsageError((new StringBuffer()).append(DKMessage.getMessage(388)).append(":").append(datastoreName).append("<->").append(serverName).toString(), 388);
                    // _beSMap is static and shared by every instance. It is keyed by server name,
                    // and each value maps the full objectType string to its schema mapping.
                    Hashtable mappings = (Hashtable) _beSMap.get(datastoreName);
                    boolean cached = true;
                    if (mappings == null) {
                        mappings = new Hashtable();
                        cached = false;
                    }
                    if (!mappings.isEmpty())
                        mapping = (dkSchemaMapping) mappings.get(objectType);
                    // A cache miss builds the mapping from the three tokens and retrieves its
                    // definition before use.
                    if (mapping == null) {
                        mapping = new DKSchemaMappingFed(this);
                        mapping.setMappedEntityName(mappedEntityName);
                        mapping.setServerName(serverName);
                        mapping.setEntityName(entityName);
                        mapping.retrieve();
                        mappings.put(objectType, mapping);
                    }
                    // A server's table is published to the shared cache only when caching is on.
                    // If the table already came from the cache, the new mapping went into it
                    // directly.
                    if (isCached() && !cached) {
                        Hashtable lock = _beSMap;
                        synchronized (lock) {
                            _beSMap.put(datastoreName, mappings);
                        }
                    }
                    boolean allocated = false;
                    // An empty datastore type in the pid is resolved from the server name.
                    if (datastoreType.equals(""))
                        datastoreType = _lookUpServerType(datastoreName);
                    // An existing backend for this type and server is reused. Only a new one is
                    // marked allocated, which decides cleanup and pooling below.
                    datastore = datastoreByServerName(datastoreType, datastoreName);
                    if (datastore == null) {
                        datastore = _allocateDatastore(datastoreType, datastoreName);
                        allocated = true;
                    }
                    // The mapping is registered before connecting, on reused and new backends
                    // alike.
                    datastore.registerMapping(new DKNVPair("SCHEMA", mapping));
                    if (!datastore.isConnected()) {
                        String userName = "";
                        String connectString = "";
                        String message = null;
                        DKUserMapDataFed userMapData = null;
                        try {
                            // The federated user and remembered password are the defaults. A
                            // per-server user map replaces both.
                            userName = _user_name;
                            String password = _memorizedPw;
                            DKUserMapDataFed userMap = _getNativeUserData(datastoreName);
                            if (userMap != null) {
                                userName = userMap.getMapUserName();
                                password = userMap.getMapPassword();
                            }
                            connectString = _lookUpConnectString(datastoreName);
                            if (connectString == null)
                                connectString = "";
                            if (_loggerDebug)
                                _logger.debug((new StringBuffer()).append("DKDatastoreFed::deleteObjects - Before BE connect()  dsname: ").append(datastoreName).append(" beUID: ").append(userName).append(" beConnStr: ").append(connectString).append(" beds: ").append(datastore).append(" userMap: ").append(userMap).append(" ").append(this).toString());
                            datastore.connect(datastoreName, userName, password, connectString);
                            if (_loggerDebug)
                                _logger.debug((new StringBuffer()).append("DKDatastoreFed::deleteObjects - After BE connect()  dsname: ").append(datastoreName).append(" beds: ").append(datastore).append(" ").append(this).toString());
                        } catch (DKLogonFailure failure) {
                            // Only a backend created in this call is destroyed. A reused one is
                            // left as it was.
                            if (allocated) {
                                datastore.destroy();
                                datastore = null;
                            }
                            message = failure.getMessage();
                            // The server and user id are appended only when absent, so a nested
                            // failure is not tagged twice.
                            if (message.indexOf("[SERVER=") < 0)
                                message = (new StringBuffer()).append(message).append("[SERVER=").append(datastoreName).append(":USERID=").append(userName).append("]").toString();
                            // The failure is rethrown with this server's name and user so the
                            // caller can tell which backend refused the logon.
                            throw new DKLogonFailure(message, failure.getErrorId(), datastoreName, failure.errorCode(), datastoreName, userName);
                        } catch (Exception e) {
                            if (allocated) {
                                datastore.destroy();
                                datastore = null;
                            }
                            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
                            throw e;
                        }
                    }
                    // A newly allocated backend gets every mapping for its server and is pooled
                    // under type followed by name. For example, type "T" and name "SRV1" give the
                    // key "TSRV1".
                    if (allocated) {
                        _registerAllMappingsForServer(datastore);
                        putDSToFreePool(_dsConnection, (new StringBuffer()).append(datastoreType).append(datastoreName).toString(), datastore);
                    }
                }
            }
            // Group the objects by backend datastore so each one gets a single delete call.
            if (groupObject && datastore != null) {
                // The first object always opens group 0. Later objects join a matching group or
                // open the next free slot.
                if (groupCount == 0) {
                    groupCount++;
                    groupCollections[groupCount - 1] = new DKSequentialCollection();
                    groupCollections[groupCount - 1].addElement(ddoBase);
                    groupDatastores[groupCount - 1] = datastore;
                } else {
                    boolean found = false;
                    for (int n = 0; !found && n < groupCount; n++)
                        if (datastore == groupDatastores[n]) {
                            found = true;
                            groupCollections[n].addElement(ddoBase);
                        }

                    if (!found) {
                        groupCount++;
                        groupCollections[groupCount - 1] = new DKSequentialCollection();
                        groupCollections[groupCount - 1].addElement(ddoBase);
                        groupDatastores[groupCount - 1] = datastore;
                    }
                }
            }
        } while (true);
        // Each backend gets one deleteObjects call with the caller's options. A failure stops the
        // loop, so later groups are not deleted.
        for (int n = 0; n < groupCount; n++) {
            groupDatastores[n].deleteObjects(groupCollections[n], options);
            // Slots are cleared so the collections and datastores are not held after their delete.
            groupCollections[n] = null;
            groupDatastores[n] = null;
        }

        ddoBase = null;
        ddo = null;
        iterator = null;
        if (_loggerEntryExit)
            _logger.trace_entry_exit("Exit DKDatastoreFed::deleteObjects(dkCollection,DKNVPair) " + this);
        return;
    }

    /**
     * Retrieves one object through its backend. A DDO already bound to a backend retrieves itself,
     * federated folders go through the folder extension, and anything else is resolved from its
     * pid.
     */
    public void retrieveObject(dkDataObject dataObject) throws DKException, RemoteException, Exception {
        if (_loggerEntryExit)
            _logger.trace_entry_exit("Entry DKDatastoreFed::retrieveObject(dkDataObject) " + this);
        if (dataObject == null)
            throw new DKUsageError(DKMessage.getMessage(385), 385);
        DKDDOBase ddoBase = null;
        DKDDO ddo = null;
        boolean setDatastore = true;
        short protocol = dataObject.protocol();
        if (protocol == 5 && (dataObject instanceof DKDDO)) {
            ddo = (DKDDO) dataObject;
            dkDatastore current = ddo.getDatastore();
            String currentType = "";
            if (current != null)
                currentType = current.datastoreType();
            // A DDO already bound to a non-federated datastore needs no routing and retrieves
            // itself directly.
            if (current != null && currentType != "Fed") {
                ddo.retrieve();
                if (_loggerEntryExit)
                    _logger.trace_entry_exit("Exit DKDatastoreFed::retrieveObject(dkDataObject) " + this);
                return;
            }
            // The DDO is detached so that its pid alone chooses the backend.
            ddo.setDatastore(null);
        } else if (protocol == 1 && (dataObject instanceof DKDDOBase))
            setDatastore = false;
        else if (protocol == 13 && (dataObject instanceof dkResource)) {
            ddo = (DKDDO) dataObject;
            dkDatastore current = ddo.getDatastore();
            String currentType = "";
            if (current != null)
                currentType = current.datastoreType();
            if (current != null && currentType != "Fed") {
                ddo.retrieve();
                if (_loggerEntryExit)
                    _logger.trace_entry_exit("Exit DKDatastoreFed::retrieveObject(dkDataObject) " + this);
                return;
            }
            ddo.setDatastore(null);
        } else {
            throw new DKUsageError((new StringBuffer()).append(DKMessage.getMessage(386)).append(": ").append(protocol).toString(), 386);
        }
        ddoBase = (DKDDOBase) dataObject;
        DKPid pid = ddoBase.getPidObject();
        String datastoreType = pid.getDatastoreType();
        String datastoreName = pid.getDatastoreName();
        String objectType = pid.getObjectType();
        if (datastoreName.equals(""))
            throw new DKUsageError(DKMessage.getMessage(474), 474);
        if (objectType.equals(""))
            throw new DKUsageError(DKMessage.getMessage(389), 389);
        // Federated folders are read by the folder extension against this datastore, not by a
        // backend.
        if (datastoreType.equalsIgnoreCase("Fed")) {
            PFolderMgmtFed folderMgmt = (PFolderMgmtFed) getExtension("PFolderMgmtFed");
            ddo.setDatastore(this);
            folderMgmt.retrieveFolder(ddo);
            if (_loggerEntryExit)
                _logger.trace_entry_exit("Exit DKDatastoreFed::retrieveObject(dkDataObject) " + this);
            return;
        }
        dkSchemaMapping mapping = null;
        // objectType has the form mappedEntity;server;entity
        StringTokenizer tokenizer = new StringTokenizer(objectType, String.valueOf(';'));
        String mappedEntityName = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : "";
        String serverName = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : "";
        String entityName = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : "";
        if (mappedEntityName.equals("") || serverName.equals("") || entityName.equals(""))
            throw new DKUsageError((new StringBuffer()).append(DKMessage.getMessage(400)).append(objectType).toString(), 400);
        if (!datastoreName.equals(serverName))
            throw new DKUsageError((new StringBuffer()).append(DKMessage.getMessage(388)).append(":").append(datastoreName).append("<->").append(serverName).toString(), 388);
        // This is the same static, shared mapping cache as in deleteObjects. It is keyed by
        // server, then by the full objectType.
        Hashtable mappings = (Hashtable) _beSMap.get(datastoreName);
        boolean cached = true;
        if (mappings == null) {
            mappings = new Hashtable();
            cached = false;
        }
        if (!mappings.isEmpty())
            mapping = (dkSchemaMapping) mappings.get(objectType);
        if (mapping == null) {
            mapping = new DKSchemaMappingFed(this);
            mapping.setMappedEntityName(mappedEntityName);
            mapping.setServerName(serverName);
            mapping.setEntityName(entityName);
            mapping.retrieve();
            mappings.put(objectType, mapping);
        }
        // A server's table is published only when caching is on and the table was not already
        // cached.
        if (isCached() && !cached) {
            synchronized (_beSMap) {
                _beSMap.put(datastoreName, mappings);
            }
        }
        boolean allocated = false;
        if (datastoreType.equals(""))
            datastoreType = _lookUpServerType(datastoreName);
        // An existing backend is reused. Only a new one is destroyed on connect failure and pooled
        // afterwards.
        dkDatastore datastore = datastoreByServerName(datastoreType, datastoreName);
        if (datastore == null) {
            datastore = _allocateDatastore(datastoreType, datastoreName);
            allocated = true;
        }
        datastore.registerMapping(new DKNVPair("SCHEMA", mapping));
        if (!datastore.isConnected()) {
            String userName = "";
            String connectString = "";
            String message = null;
            DKUserMapDataFed userMapData = null;
            try {
                userName = _user_name;
                String password = _memorizedPw;
                DKUserMapDataFed userMap = _getNativeUserData(datastoreName);
                if (userMap != null) {
                    userName = userMap.getMapUserName();
                    password = userMap.getMapPassword();
                }
                connectString = _lookUpConnectString(datastoreName);
                if (connectString == null)
                    connectString = "";
                if (_loggerDebug)
                    _logger.debug((new StringBuffer()).append("DKDatastoreFed::retrieveObject - Before BE connect()  dsname: ").append(datastoreName).append(" beUID: ").append(userName).append(" beConnStr: ").append(connectString).append(" beds: ").append(datastore).append(" userMap: ").append(userMap).append(" ").append(this).toString());
                datastore.connect(datastoreName, userName, password, connectString);
                if (_loggerDebug)
                    _logger.debug((new StringBuffer()).append("DKDatastoreFed::retrieveObject - After BE connect()  dsname: ").append(datastoreName).append(" beds: ").append(datastore).append(" ").append(this).toString());
            } catch (DKLogonFailure failure) {
                // Only a backend created in this call is destroyed. A reused one stays as it was.
                if (allocated) {
                    datastore.destroy();
                    datastore = null;
                }
                message = failure.getMessage();
                // The server and user id are appended only once, even when a nested failure
                // already carries them.
                if (message.indexOf("[SERVER=") < 0)
                    message = (new StringBuffer()).append(message).append("[SERVER=").append(datastoreName).append(":USERID=").append(userName).append("]").toString();
                throw new DKLogonFailure(message, failure.getErrorId(), datastoreName, failure.errorCode(), datastoreName, userName);
            } catch (Exception e) {
                if (allocated) {
                    datastore.destroy();
                    datastore = null;
                }
                DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
                throw e;
            }
        }
        if (allocated) {
            _registerAllMappingsForServer(datastore);
            putDSToFreePool(_dsConnection, (new StringBuffer()).append(datastoreType).append(datastoreName).toString(), datastore);
        }
        datastore.retrieveObject(ddoBase);
        // After retrieval the DDO stays bound to the backend, so a later retrieve on it goes
        // straight there.
        if (setDatastore)
            ddo.setDatastore(datastore);
        if (_loggerEntryExit)
            _logger.trace_entry_exit("Exit DKDatastoreFed::retrieveObject(dkDataObject) " + this);
        return;
    }

/**
  * Retrieves the given data object, through its own datastore or through the
  * backend datastore named in its pid.
  */
public void retrieveObject (dkDataObject obj, int partType) 
                                   throws DKException, RemoteException, Exception 
{
   if( _loggerEntryExit ) 
		_logger.trace_entry_exit("Entry DKDatastoreFed::retrieveObject(dkDataObject,int) "+this);
	
	if (obj == null) {
	    throw new DKUsageError(DKMessage.getMessage(385), 385);
	}

	short dispatchType = obj.protocol();
	
	boolean setOurDs = true;
	DKDDO ddo = null;
	
	// Only these protocol and class pairs are accepted. A DKDDOBase that is not a DKDDO goes
	// straight to pid-based retrieval.
	if (dispatchType == 5 && obj instanceof DKDDO) {
		     ddo = (DKDDO) obj;
	} else if (dispatchType == 1 && obj instanceof DKDDOBase) {
		setOurDs = false;
	} else if (dispatchType == 13 && obj instanceof dkResource) {
		     ddo = (DKDDO) obj;
	} else {
		throw new DKUsageError(DKMessage.getMessage(386) + ": " + dispatchType, 386);
	}
	if (setOurDs) {
		dkDatastore ds = ddo.getDatastore();

		String oldDsType = "";
	    //Obtain the native retrieve function of the high level datastore object only if the DDO datastore
		//is not this (federated) datastore object. Note that the DDO datastore may be null
		if (ds != null) {
		    oldDsType = ds.datastoreType();
	    }
		
		// When the DDO has no datastore or a federated one, it is detached and fetched through its
		// pid below. Otherwise its own datastore does the retrieve and this method returns early.
		if (ds == null || oldDsType == "Fed") {
		    ddo.setDatastore(null);
		} else {
		    ddo.retrieve(partType);
	    
			if( _loggerEntryExit ) 
			   _logger.trace_entry_exit("Exit DKDatastoreFed::retrieveObject(dkDataObject,int) "+this);
	    
		    return;
		}
	}

	DKDDOBase dds = (DKDDOBase) obj;
	DKPid pid = dds.getPidObject();
	
	String serverType = pid.getDatastoreType();
	String serverName = pid.getDatastoreName();
	String objType = pid.getObjectType();
	
	if (serverName.equals("")) {
	    throw new DKUsageError(DKMessage.getMessage(474), 474);
	}
	if (objType.equals("")) {
	    throw new DKUsageError(DKMessage.getMessage(389), 389);
	}
	
	if (serverType.equalsIgnoreCase("Fed")) {
		// Pids of type "Fed" name federated folders, which the folder extension retrieves with
		// this datastore set on the DDO.
		PFolderMgmtFed retFolder = (PFolderMgmtFed) getExtension("PFolderMgmtFed");
		
		//set datastore to the default datastore 
		ddo.setDatastore(this);  
		retFolder.retrieveFolder(ddo);
		
    	if( _loggerEntryExit ) 
		    _logger.trace_entry_exit("Exit DKDatastoreFed::retrieveObject(dkDataObject,int) "+this);
		
		return;
	}
	
	dkSchemaMapping sMap = null;
	String mappedEntityName = "", beServName = "", entityName = "";

	// object type is "mappedEntityName;serverName;entityName"
	StringTokenizer tkn = new StringTokenizer(objType,String.valueOf(';'));
	if (tkn.hasMoreTokens()) mappedEntityName = tkn.nextToken();
	else mappedEntityName = "";
	if (tkn.hasMoreTokens()) beServName= tkn.nextToken();
	else beServName= "";
	if (tkn.hasMoreTokens()) entityName = tkn.nextToken();
	else entityName = "";
	// StringTokenizer skips empty tokens, so "A;;B" gives only two tokens and fails here just like
	// a missing part. Tokens after the third are ignored. For example, "Doc;S1;Ent" gives mapped
	// entity "Doc", server "S1" and entity "Ent".
	if (mappedEntityName.equals("") || beServName.equals("") || entityName.equals("")) {
        throw new
		DKUsageError(DKMessage.getMessage(400) + objType, 400);
	}

	// The server in the pid must be the same as the server inside the object type.
	if ( !serverName.equals(beServName)) {	
	    // wrong object type
		throw new 
	    DKUsageError(DKMessage.getMessage(388) + ":" + 
	                                           serverName + "<->" + beServName,
	                                           388);
	}
	
	boolean foundBE = true;
	// Mappings are cached per backend server name, then per full object type string.
	Hashtable schemaMapTb = (Hashtable) _beSMap.get(serverName);
	if (schemaMapTb == null) {
	    foundBE = false;
	    schemaMapTb = new Hashtable();
	}
	if (! schemaMapTb.isEmpty()) {
	    sMap = (dkSchemaMapping) schemaMapTb.get(objType);
	}
	if (sMap == null) {
	    // no mapping cached for this object type yet
		sMap = (dkSchemaMapping) new DKSchemaMappingFed(this);
		sMap.setMappedEntityName(mappedEntityName);
		sMap.setServerName(beServName);
		sMap.setEntityName(entityName);
		sMap.retrieve();
		
	    schemaMapTb.put(objType, sMap);
	}
	// The per-server table goes into the shared static cache only when caching is on and no table
	// existed yet. When a table already existed, the mapping put above has already landed in the
	// shared table, whatever isCached() returns.
	if (isCached() && foundBE == false) {
	    synchronized (_beSMap) {
			_beSMap.put(serverName, schemaMapTb);
	    }
	}

	dkDatastore beDs = null;

	// true when a new backend datastore is allocated here
	boolean allocated = false;
	String type = "";
	
	if (serverType.equals("")) {
	    // An empty type in the pid is resolved from the server name.
	    type = _lookUpServerType(serverName);
	} else {
	    type = serverType;
	}

	beDs = datastoreByServerName(type, serverName);
	if (beDs == null) {
	    // allocated marks a datastore created by this call, so a failed connect destroys only that
	    // one and never a pooled datastore.
	    beDs =_allocateDatastore(type, serverName);
	    allocated = true;
	}

    // The mapping is registered before connect, on both reused and new datastores.
    beDs.registerMapping(new DKNVPair("SCHEMA",sMap));

	if (! beDs.isConnected()) {
		String beNameAux = "";
		
		String bePasswordAux = "";
		String beConnStr = "";
		
		try {
			// The federated user's name and memorized password are the defaults. A user mapping
			// for this server replaces both.
			beNameAux = _user_name;
			bePasswordAux = _memorizedPw;
			
			DKUserMapDataFed beConnData =_getNativeUserData(serverName);
			
			if (beConnData != null) {
			    beNameAux = beConnData.getMapUserName();
			    bePasswordAux = beConnData.getMapPassword();
			}
			beConnStr = _lookUpConnectString(serverName);
			
			// A missing connect string is passed to connect as an empty string.
			if (beConnStr == null) {
				beConnStr = "";
			  }
			if (_loggerDebug) {
				_logger.debug("DKDatastoreFed::retrieveObject - Before BE connect()  dsname: " + 
					serverName + " beUID: " + beNameAux + " beConnStr: " +
					beConnStr + " beds: "+ beDs + " userMap: " +
					beConnData + " " + this);
			}
			beDs.connect(serverName, beNameAux, bePasswordAux, beConnStr);
			if (_loggerDebug) {
				_logger.debug("DKDatastoreFed::retrieveObject - After BE connect()  dsname: " +
                 serverName + " beds: "+ beDs + " " + this);
			  }
		} catch (DKLogonFailure exc) {
            // If connection fails on the backend datastore then destroy
			// only if allocated
		    if (allocated) {
		        beDs.destroy();
		        beDs=null;
		    }
		    String errorMessage = exc.getMessage();
		    
		    // Server and user are appended only when the message lacks them, so a failure passed
		    // up through several layers is tagged once. For example, "logon failed" becomes "logon
		    // failed[SERVER=S1:USERID=u1]".
		    if (errorMessage.indexOf("[SERVER=") < 0) {
				errorMessage = errorMessage + "[SERVER=" + serverName + ":USERID=" +
				               beNameAux + "]";
		    }
            throw new DKLogonFailure(errorMessage,
                                     exc.getErrorId(),
                                     serverName,
                                     exc.errorCode(),
                                     serverName, beNameAux);
		} catch (Exception exc) {
			if (allocated) {
		        beDs.destroy();
		        beDs=null;
		    }
	
			// Other failures are logged and rethrown unchanged, after the same cleanup.
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(exc));
			throw exc;
		}
	}

	// register and pool a newly allocated backend datastore
	if (allocated) {
	    // A new datastore is pooled only after it has connected, under the key type + serverName.
	    // For example, type "T" and server "S1" give "TS1".
	    _registerAllMappingsForServer(beDs);
	    putDSToFreePool(_dsConnection, type + serverName, beDs);
	}

	// retrieve the object through the backend datastore
	beDs.retrieveObject(dds, partType);
	// After retrieval, a DDO points at the backend datastore that filled it. A plain DKDDOBase is
	// left as it is.
	if (setOurDs == true) {
        ddo.setDatastore(beDs);
  }

	if( _loggerEntryExit ) 
		_logger.trace_entry_exit("Exit DKDatastoreFed::retrieveObject(dkDataObject,int) "+this);
	
	return;

}

/**
  * Retrieves the given data object with the given options, through its own
  * datastore or through the backend datastore named in its pid.
  */
public void retrieveObject (dkDataObject obj, DKNVPair pairs[]) 
                                    throws DKException, RemoteException, Exception 
{
    if( _loggerEntryExit ) 
		_logger.trace_entry_exit("Entry DKDatastoreFed::retrieveObject(dkDataObject,DKNVPair) "+this);
	
	if (obj == null) {
	    throw new DKUsageError(DKMessage.getMessage(385), 385);
	}

	short dispatchType = obj.protocol();
		
	boolean setOurDs = true;
	DKDDO ddo = null;
	
	if (dispatchType == 5 && obj instanceof DKDDO) {
		     ddo = (DKDDO) obj;
	} else if (dispatchType == 1 && obj instanceof DKDDOBase) {
		setOurDs = false;
	} else if (dispatchType == 13 && obj instanceof dkResource) {
		     ddo = (DKDDO) obj;
	} else {
		throw new DKUsageError(DKMessage.getMessage(386) + ": " + dispatchType, 386);
	}
	
	if (setOurDs) {
		dkDatastore ds = ddo.getDatastore();
		
		String oldDsType = "";
		
		// Obtain the native retrieve function of the high level datastore object
		// only if the DDO datastore is not this (federated) datastore object.
		//
		// Note that the DDO datastore may be null
		if (ds != null) {
		    oldDsType = ds.datastoreType();
		}
	
		// Same dispatch as retrieveObject(dkDataObject,int), except that the pairs are passed to
		// the DDO's own retrieve.
		if (ds == null || oldDsType == "Fed") {
		    ddo.setDatastore(null);
		} else {
		    ddo.retrieve(pairs);
	    
			if( _loggerEntryExit ) 
				_logger.trace_entry_exit("Exit DKDatastoreFed::retrieveObject(dkDataObject,DKNVPair) "+this);
	    
		    return;
		}
	}

	DKDDOBase dds = (DKDDOBase) obj;
	DKPid pid = dds.getPidObject();
	String serverType = pid.getDatastoreType();
	String serverName = pid.getDatastoreName();
	String objType = pid.getObjectType();
	
	if (serverName.equals("")) {
	    throw new DKUsageError(DKMessage.getMessage(474), 474);
	}
	if (objType.equals("")) {
	    throw new DKUsageError(DKMessage.getMessage(389), 389);
	}
	
	if (serverType.equalsIgnoreCase("Fed")) {
	    PFolderMgmtFed retFolder = (PFolderMgmtFed) getExtension("PFolderMgmtFed");
	
	    //set the datastore to be the default datastore 
	    ddo.setDatastore(this);  
	    retFolder.retrieveFolder(ddo);
	    
		if( _loggerEntryExit ) 
			_logger.trace_entry_exit("Exit DKDatastoreFed::retrieveObject(dkDataObject,DKNVPair) "+this);
	    
		return;
	}
	
	dkSchemaMapping sMap = null;
	String mappedEntityName = "", beServName = "", entityName = "";
	
	// object type is "mappedEntityName;serverName;entityName"
	StringTokenizer tkn = new StringTokenizer(objType,String.valueOf(';'));

	if (tkn.hasMoreTokens()) mappedEntityName = tkn.nextToken();
	else mappedEntityName = "";
	if (tkn.hasMoreTokens()) beServName= tkn.nextToken();
	else beServName= "";
	if (tkn.hasMoreTokens()) entityName = tkn.nextToken();
	else entityName = "";
	// The same three-part object type rule applies. Empty parts are skipped by the tokenizer.
	if (mappedEntityName.equals("") || beServName.equals("") || entityName.equals("")) {
        throw new 
        DKUsageError(DKMessage.getMessage(400) + objType, 400);
	}
	
	if (! serverName.equals(beServName)) {		
	    // wrong object type
		throw new 
	    DKUsageError(DKMessage.getMessage(388) + 
	                                           ":" + serverName + "<->" + beServName,
		                                       388);
	}
	
	
	boolean foundBE = true;
	Hashtable schemaMapTb = (Hashtable) _beSMap.get(serverName);

	if (schemaMapTb == null) {
	    foundBE = false;
	    schemaMapTb = new Hashtable();
	}
	if (! schemaMapTb.isEmpty()) {
	    sMap = (dkSchemaMapping) schemaMapTb.get(objType);
	}

	if (sMap == null) {
	    // no mapping cached for this object type yet
		sMap = (dkSchemaMapping) new DKSchemaMappingFed(this);
		sMap.setMappedEntityName(mappedEntityName);
		sMap.setServerName(beServName);
		sMap.setEntityName(entityName);
		sMap.retrieve();
		
	            schemaMapTb.put(objType, sMap);
	}
	
	// The shared cache is updated only when caching is on and the server had no table yet.
	if (isCached() && ( foundBE == false )) {
	            synchronized (_beSMap) {
		        _beSMap.put(serverName,schemaMapTb);
	        }
	}
	
    dkDatastore beDs = null;
	// true when a new backend datastore is allocated here
	boolean allocated = false;
	
	String type = "";
	
    if (serverType.equals("")) {
	    type = _lookUpServerType(serverName);
	} else {
        type = serverType;
	}
	beDs = datastoreByServerName(type, serverName);
	
	// Reuse the pooled datastore when one exists. Otherwise allocate one and clean it up if the
	// connect fails.
	if (beDs == null) {
	    beDs =_allocateDatastore(type, serverName);
	    allocated = true;
	}
	
    beDs.registerMapping(new DKNVPair("SCHEMA",sMap));
	
    if (! beDs.isConnected()) {
		String beNameAux = "";
		String bePasswordAux = "";
		String beConnStr = "";
		
	    try {
			beNameAux = _user_name;
			bePasswordAux = _memorizedPw;
	
			DKUserMapDataFed beConnData = _getNativeUserData(serverName);

			if (beConnData != null) {
			        beNameAux = beConnData.getMapUserName();
			        bePasswordAux = beConnData.getMapPassword();
			}
			beConnStr = _lookUpConnectString(serverName);

			if (beConnStr == null) {
				beConnStr = "";
			}
			if (_loggerDebug) {
			_logger.debug("DKDatastoreFed::retrieveObject - Before BE connect()  dsname: " +
                 serverName + " beUID: " + beNameAux + " beConnStr: " + beConnStr + " beds: "+ beDs + 
                " userMap: " + beConnData + " " + this);
			}			
			beDs.connect(serverName, beNameAux, bePasswordAux, beConnStr);
    
			if (_loggerDebug) {
			_logger.debug("DKDatastoreFed::retrieveObject - After BE connect()  dsname: " +
                 serverName + " beds: "+ beDs + " " + this);
			}           
	    } catch (DKLogonFailure e) {
            //If connection fails on the backend datastore then destroy only if allocated
	        if (allocated) {
			    beDs.destroy();
			    beDs=null;
		    }
	    
			String errMsg = e.getMessage();
			// Server and user are appended only once to the logon failure message.
			if (errMsg.indexOf("[SERVER=") < 0) {
			    errMsg = errMsg + "[SERVER=" + serverName + ":USERID=" + beNameAux + "]";
			}
            throw new DKLogonFailure(errMsg,e.getErrorId(),serverName,e.errorCode(),
                                     serverName, beNameAux);
	    } catch (Exception e) {
		    if (allocated) {
		        beDs.destroy();
		        beDs=null;
	        }
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
			throw e;
		}
    }

    // register and pool a newly allocated backend datastore
	if (allocated) {
	    // Pool a new datastore only after it has connected successfully.
	    _registerAllMappingsForServer(beDs);
	    putDSToFreePool(_dsConnection, type + serverName, beDs);
	}

    // The options go to the backend retrieve unchanged.
    beDs.retrieveObject(dds, pairs);
	
	if (setOurDs) {
	    ddo.setDatastore(beDs);
	}
	
    if( _loggerEntryExit ) 
		_logger.trace_entry_exit("Exit DKDatastoreFed::retrieveObject(dkDataObject,DKNVPair) "+this);
	
	return;

}


	/**
	 * Retrieves the data for all given data objects from their backend
	 * datastores. Objects without a usable datastore are resolved through
	 * their pid, connecting to the backend server where needed.
	 *
	 * @param coll The collection that contains the objects to be retrieved.
	 * @exception com.ibm.mm.sdk.common.DKUsageError
	 *		If the collection is null or holds an object that cannot be
	 *		resolved to a backend datastore.
	 * @see com.ibm.mm.sdk.common.DKDDO
	 */
	public void retrieveObjects(dkCollection coll)
	throws DKException,
	Exception {
		if (_loggerEntryExit)
			_logger.trace_entry_exit("Entry DKDatastoreFed::retrieveObjects(dkCollection) " + this);
		// A null collection fails before any object is looked at.
		if (coll == null)
			throw new DKUsageError(DKMessage.getMessage(303),303);

		// Objects are grouped per backend datastore; each group is
		// retrieved with one call at the end.
		int cnt=0;
		int found = 0;
		int j = 0;
		int kk = coll.cardinality();
		// There is at most one group per object, so cardinality slots suffice. An empty collection
		// gives zero-length arrays, and nothing is retrieved.
		dkCollection dkcols[] = new dkCollection[kk];
		dkDatastore dkds[] = new dkDatastore[kk];
		DKSchemaMappingFed beMap = null;
		dkDatastore bds = null;
		DKDDOBase p = null;
		DKDDO tmpDDO = null;
		DKPid pid = null;
		int freeFlag = 0;
		dkDataObject obj ;
		dkIterator coi = coll.createIterator();
			while (coi.more()) {
				boolean doAdd = true;
				obj = (dkDataObject) coi.next();
				p = (DKDDOBase) obj;
				int cType = obj.protocol();
				String protocolDesc = "";
				bds=null;

		 		/* verify that the type of object is a DDO, if so,
				 * then get the dkDatastore from DDO */

				if ((cType == 1)
					&& (obj instanceof DKDDOBase)) {
					// plain data object: resolved through its pid below
				} else if ((cType == 5) && (obj instanceof DKDDO)) {
					tmpDDO = ((DKDDO) obj);
					bds = tmpDDO.getDatastore();
					if (bds != null)
						protocolDesc = bds.datastoreType();
					if ((bds == null) || (protocolDesc == "Fed"))
						tmpDDO.setDatastore(null);
				} else if ((cType == 13)
					&& (obj instanceof dkResource)) {

					tmpDDO = ((DKDDO) obj);
					bds = tmpDDO.getDatastore();
					if (bds != null)
						protocolDesc = bds.datastoreType();
					if ((bds == null) || (protocolDesc == "Fed"))
						tmpDDO.setDatastore(null);
				} else {
					throw new DKUsageError(
						DKMessage.getMessage(386)
							+ ": "
							+ cType,
						386);
				}

				pid = p.getPidObject();
				String datastoreType = pid.getDatastoreType();
				String datastoreName = pid.getDatastoreName();
				String objectType = pid.getObjectType();
				// A pid of type "Fed" (any case) overrides any datastore the DDO carried, so the
				// object is always resolved from its pid.
				if (datastoreType.equalsIgnoreCase("Fed"))
					bds = null;
				if (bds == null) {
					// Resolving through the pid needs both a datastore name and an object type.
					if (datastoreName.equals(""))
						throw new DKUsageError(
                        					DKMessage.getMessage(474),
                        					474);
                        		if (objectType.equals(""))
						throw new DKUsageError(
                        					DKMessage.getMessage(389),
                        					389);

					// Federated  folder
					if (datastoreType.equalsIgnoreCase("Fed")) {
						// The folder is retrieved here, in place, with this datastore set on it.
						// doAdd is cleared so it is not also queued for a backend.
						PFolderMgmtFed folMgmt =  (PFolderMgmtFed) getExtension("PFolderMgmtFed");
						tmpDDO.setDatastore( (dkDatastore) this);
						folMgmt.retrieveFolder(tmpDDO);
						doAdd = false;
					}
					// Federated documents
					else {
					// look for the schemaMapping first
					int cachedflag = 0;
					dkSchemaMapping beSchemaMapping = null;
					// the object type is mappedEntityName;serverName;entityName
					StringTokenizer tok = new StringTokenizer(objectType,String.valueOf(';'));
                    			String mappedEntityName = (tok.hasMoreTokens()) ? tok.nextToken() : "";
                    			String serverName       = (tok.hasMoreTokens()) ? tok.nextToken() : "";
                    			String entityName       = (tok.hasMoreTokens()) ? tok.nextToken() : "";
                    			if (mappedEntityName.equals("") || serverName.equals("") || entityName.equals(""))
                        			throw new DKUsageError(DKMessage.getMessage(400)+objectType,
                                                                400);
                    			// server name in the object type must match the datastore name in the pid
                    			if (!datastoreName.equals(serverName))
                        			throw new DKUsageError(DKMessage.getMessage(388)+":"+datastoreName+"<->"+serverName,
                                				388);
					// _beSMap is static, so all federated datastores share it. It is keyed by
					// datastore name only, not by type.
					Hashtable beMapH = (Hashtable) _beSMap.get(datastoreName);
					if (beMapH != null)
						cachedflag = 1;
					else
						beMapH = new Hashtable();

					if (!beMapH.isEmpty())
                                		beSchemaMapping = (dkSchemaMapping) beMapH.get(objectType);
                        		if (beSchemaMapping == null) {
						beSchemaMapping = new DKSchemaMappingFed(this);
                        			beSchemaMapping.setMappedEntityName(mappedEntityName);
                        			beSchemaMapping.setServerName(serverName);
                        			beSchemaMapping.setEntityName(entityName);
                        			// retrieve() runs before the put, so a mapping that fails to
                        			// retrieve is never stored.
                        			beSchemaMapping.retrieve();
						// The new mapping goes into beMapH even when that table is already the
						// cached one, so the cached table grows by object type. When caching is
						// off, the table is dropped after this object, and the mapping is
						// retrieved again for each object.
						beMapH.put(objectType,beSchemaMapping);
                        		}
					// Only a table created here is published, and only when caching is on. If
					// another thread stored a table for the same server in the meantime, this put
					// replaces it.
					if (isCached() && (cachedflag == 0)) {
						synchronized (_beSMap) {
							_beSMap.put(datastoreName, beMapH);
                       	     				}
					}
					// Use an existing datastore for the server, otherwise allocate a new one
					int inPool = 0;
					// An empty type in the pid is resolved from the server name. The resolved type
					// is also the one used in the pool key below.
					if (datastoreType.equals("")) {
						datastoreType = _lookUpServerType(datastoreName);
					}
					// inPool marks a datastore allocated by this call. It decides both whether a
					// failed connect destroys it and whether it is pooled afterwards.
					bds = datastoreByServerName(datastoreType, datastoreName);


					if (bds == null) {
							bds = _allocateDatastore(datastoreType, datastoreName);
							inPool = 1;
					}
					// The schema mapping is registered again for every object, before any connect.
					bds.registerMapping(new DKNVPair("SCHEMA", beSchemaMapping));

					// An already connected datastore is reused without logging on again.
					if ((bds != null) && (bds.isConnected() == false)) {
                        			// connect with the federated credentials, or the mapped native ones if a user mapping exists
	                        		DKUserMapDataFed userData = null;
        	                		String beUID = "";
                	        		String beUP = "";
                        			String beConnStr = null;
                        			try {
                                			// These are the federated user and the memorized
                                			// password by default. A native user mapping for the
                                			// server replaces both.
                                			beUID = _user_name;
                                			beUP = _memorizedPw;
                                			userData = _getNativeUserData(datastoreName);
                                			if (userData != null) {
                                        			beUID = userData.getMapUserName();
                                        			beUP = userData.getMapPassword();
                                			}
                                			beConnStr = _lookUpConnectString(datastoreName);
							// A missing connect string is passed on as an empty string.
							if (beConnStr == null) {
								beConnStr="";
							}
    							if (_loggerDebug) _logger.debug("DKDatastoreFed::retrieveObjects - Before BE connect() "+" dsname: " + datastoreName + " beUID: " + beUID + " beConnStr: " + beConnStr + " beds: " + bds+ " userMap: " + userData + " "+ this);
                            				bds.connect(datastoreName, beUID, beUP, beConnStr);
    							if (_loggerDebug) _logger.debug("DKDatastoreFed::retrieveObjects - After BE connect() "+" dsname: " + datastoreName + " beds: " + bds+ " "+ this);
						} catch ( DKLogonFailure lf ) {
                                			// Only a datastore allocated in this call is
                                			// destroyed; one taken from the pool by
                                			// datastoreByServerName is left as it is.
                                			if (inPool == 1) {
                                       		 		bds.destroy();
                                        			bds = null;
                                			}
                                			String dsMsg = lf.getMessage();
                                			// Server and user ID are added only when the message
                                			// has no "[SERVER=" tag yet, so an already tagged
                                			// failure is not tagged twice. For example, "Logon
                                			// failed" becomes "Logon
                                			// failed[SERVER=SRV1:USERID=u1]".
                                			if ( dsMsg.indexOf("[SERVER=") < 0 ) {
                                        			dsMsg += "[SERVER=" + datastoreName + ":" + "USERID="+beUID+"]";
                                			}
                                			// This is thrown from inside a catch clause, so the
                                			// sibling catch (Exception) below does not catch it
                                			// and it leaves the method as is.
                                			throw new DKLogonFailure(dsMsg, lf.getErrorId(),datastoreName,lf.errorCode(),
                                                                 datastoreName,beUID);
                        			} catch ( Exception e ) {
                                			if (inPool == 1) {
                                       			 	bds.destroy();
                                        			bds = null;
                                			}
                                			// Other failures are logged and then rethrown
                                			// unchanged.
                                			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
                                			throw e;
                        			}
                        		}
                        		// The server's mappings are registered, and the datastore is
                        		// pooled, only after connect has succeeded. The pool key is type
                        		// and name joined with no separator, e.g. "TYPEA" + "SRV1" gives
                        		// "TYPEASRV1".
                        		if (inPool == 1) {
                        			// register the server's mappings and pool the new datastore
                        			_registerAllMappingsForServer(bds);

                        			putDSToFreePool(_dsConnection, datastoreType+datastoreName, bds);
					}
					}	// end Federated documents
				}

				// Groups are formed by datastore identity, not equality, and appear in the order
				// their first object was met.
				if (doAdd == true && bds != null) {
					// Don't process the same data store again. This feature avoids several retrieve
					// on same data store.
					if (cnt == 0) {
						dkcols[cnt] = new DKSequentialCollection();
						// cnt++ runs after indexing, so dkds[cnt-1] below refers to the same slot
						// that was just filled.
						dkcols[cnt++].addElement(p);
						dkds[cnt-1] = bds;
					}
					else {
						found = 0;
						// Linear search over the groups found so far; the loop stops at the first
						// match.
						for (j=0; (found == 0) && (j < cnt); j++) {
							if (bds == dkds[j]) {
								found = 1;
								dkcols[j].addElement(p);
							}
						}
						if (found == 0) {
							dkcols[cnt] = new DKSequentialCollection();
							dkcols[cnt++].addElement(p);
							dkds[cnt-1] = bds;
						}
					}
				}
			}

		// retrieve each group of objects from its backend datastore
		for (j=0; j<cnt; j++) {
			// Each backend is called once with its whole group. If one call throws, later groups
			// are not retrieved, while earlier groups and any folders stay retrieved.
			dkds[j].retrieveObjects(dkcols[j]);

			// Slots are cleared as each group is finished.
			dkcols[j] = null;
			dkds[j] = null;
		}

		/* assign null at end to gc properly */
		beMap = null;
		bds = null;
		pid = null;
		p = null;
		tmpDDO = null;

	if (_loggerEntryExit)
		_logger.trace_entry_exit("Exit DKDatastoreFed::retrieveObjects(dkCollection) " + this);
	}

	/**
	 * Retrieves the data for all given data objects from their backend
	 * datastores, passing the given option on to each of them.
	 * @param coll The collection contains the dkDataObjectBase
	 * 		objects to be retrieved
	 * @param option The retrieve option passed on to each backend datastore.
	 * @exception com.ibm.mm.sdk.common.DKUsageError
	 *		If the collection is null or holds an object that cannot be
	 *		resolved to a backend datastore.
	 * @see com.ibm.mm.sdk.common.DKDDO
	 */
	public void retrieveObjects(
		dkCollection coll,
		int option)
		throws DKException,
	Exception {
		if (_loggerEntryExit)
			_logger.trace_entry_exit("Entry DKDatastoreFed::retrieveObjects(dkCollection,int) " + this);
		if (coll == null)
			throw new
			DKUsageError(DKMessage.getMessage(303),303);

		// Objects are grouped per backend datastore; each group is
		// retrieved with one call at the end.
		int cnt=0;
		int found = 0;
		int j = 0;
		int kk = coll.cardinality();
		dkCollection dkcols[] = new dkCollection[kk];
		dkDatastore dkds[] = new dkDatastore[kk];
		DKSchemaMappingFed beMap = null;
		dkDatastore bds = null;
		DKDDOBase p = null;
		DKDDO tmpDDO = null;
		DKPid pid = null;
		int freeFlag = 0;
		dkDataObject obj ;
		dkIterator coi = coll.createIterator();
			while (coi.more()) {
				boolean doAdd = true;
				obj = (dkDataObject) coi.next();
				p = (DKDDOBase) obj;
				int cType = obj.protocol();
				String protocolDesc = "";
				bds=null;

		 		/* verify that the type of object is a DDO, if so,
				 * then get the dkDatastore from DDO */

				if ((cType == 1)
					&& (obj instanceof DKDDOBase)) {
					// plain data object: resolved through its pid below
				} else if ((cType == 5) && (obj instanceof DKDDO)) {
					tmpDDO = ((DKDDO) obj);
					bds = tmpDDO.getDatastore();
					if (bds != null)
						protocolDesc = bds.datastoreType();
					if ((bds == null) || (protocolDesc == "Fed"))
						tmpDDO.setDatastore(null);
				} else if ((cType == 13)
					&& (obj instanceof dkResource)) {

					tmpDDO = ((DKDDO) obj);
					bds = tmpDDO.getDatastore();
					if (bds != null)
						protocolDesc = bds.datastoreType();
					if ((bds == null) || (protocolDesc == "Fed"))
						tmpDDO.setDatastore(null);
				} else {
					throw new DKUsageError(DKMessage.getMessage(386)+
                                                                 ": "+cType, 386);
				}

				pid = p.getPidObject();
                		String datastoreType = pid.getDatastoreType();
                		String datastoreName = pid.getDatastoreName();
                		String objectType = pid.getObjectType();
				if (datastoreType.equalsIgnoreCase("Fed"))
					bds = null;
				if (bds == null) {
					if (datastoreName.equals(""))
						throw new DKUsageError(
                        					DKMessage.getMessage(474),
                        					474);
                        		if (objectType.equals(""))
						throw new DKUsageError(
                        					DKMessage.getMessage(389),
                        					389);

					// Federated  folder
					if (datastoreType.equalsIgnoreCase("Fed")) {
						PFolderMgmtFed folMgmt =  (PFolderMgmtFed) getExtension("PFolderMgmtFed");
						tmpDDO.setDatastore( (dkDatastore) this);
						folMgmt.retrieveFolder(tmpDDO);
						doAdd = false;
					}
					// Federated documents
					else {
					// look for the schemaMapping first
					int cachedflag = 0;
					dkSchemaMapping beSchemaMapping = null;
					// the object type is mappedEntityName;serverName;entityName
					StringTokenizer tok = new StringTokenizer(objectType,String.valueOf(';'));
                    			String mappedEntityName = (tok.hasMoreTokens()) ? tok.nextToken() : "";
                    			String serverName       = (tok.hasMoreTokens()) ? tok.nextToken() : "";
                    			String entityName       = (tok.hasMoreTokens()) ? tok.nextToken() : "";
                    			if (mappedEntityName.equals("") || serverName.equals("") || entityName.equals(""))
                        			throw new DKUsageError(DKMessage.getMessage(400)+objectType,
                                                                400);
                    			// server name in the object type must match the datastore name in the pid
                    			if (!datastoreName.equals(serverName))
                        			throw new DKUsageError(DKMessage.getMessage(388)+":"+datastoreName+"<->"+serverName,
                                				388);
					// This is the same static, server-keyed cache that
					// retrieveObjects(dkCollection) reads and fills.
					Hashtable beMapH = (Hashtable) _beSMap.get(datastoreName);
					if (beMapH != null)
						cachedflag = 1;
					else
						beMapH = new Hashtable();

					if (!beMapH.isEmpty())
                                		beSchemaMapping = (dkSchemaMapping) beMapH.get(objectType);
                        		if (beSchemaMapping == null) {
						beSchemaMapping = new DKSchemaMappingFed(this);
                        			beSchemaMapping.setMappedEntityName(mappedEntityName);
                        			beSchemaMapping.setServerName(serverName);
                        			beSchemaMapping.setEntityName(entityName);
                        			beSchemaMapping.retrieve();
						beMapH.put(objectType,beSchemaMapping);
                        		}
					// Only a newly created table is published, and only when caching is on; a
					// concurrent put for the same server replaces it.
					if (isCached() && (cachedflag == 0)) {
						synchronized (_beSMap) {
							_beSMap.put(datastoreName, beMapH);
                       	     				}
					}
					// Use an existing datastore for the server, otherwise allocate a new one
					int inPool = 0;
					if (datastoreType.equals("")) {
						datastoreType = _lookUpServerType(datastoreName);
					}

					bds = datastoreByServerName(datastoreType, datastoreName);

					if (bds == null) {
							bds = _allocateDatastore(datastoreType, datastoreName);
							inPool = 1;
					}
					bds.registerMapping(new DKNVPair("SCHEMA", beSchemaMapping));

					if ((bds != null) && (bds.isConnected() == false)) {
                        			// connect with the federated credentials, or the mapped native ones if a user mapping exists
	                        		DKUserMapDataFed userData = null;
        	                		String beUID = "";
                	        		String beUP = "";
                        			String beConnStr = null;
                        			try {
                                			beUID = _user_name;
                                			beUP = _memorizedPw;
                                			userData = _getNativeUserData(datastoreName);
                                			if (userData != null) {
                                        			beUID = userData.getMapUserName();
                                        			beUP = userData.getMapPassword();
                                			}
                                			beConnStr = _lookUpConnectString(datastoreName);
							if (beConnStr == null) {
								beConnStr="";
							}
    							if (_loggerDebug) _logger.debug("DKDatastoreFed::retrieveObjects - Before BE connect() "+" dsname: " + datastoreName + " beUID: " + beUID + " beConnStr: " + beConnStr + " beds: " + bds+ " userMap: " + userData + " "+ this);
                            				bds.connect(datastoreName, beUID, beUP, beConnStr);
    							if (_loggerDebug) _logger.debug("DKDatastoreFed::retrieveObjects - After BE connect() "+" dsname: " + datastoreName + " beds: " + bds+ " "+ this);
						} catch ( DKLogonFailure lf ) {
                                			// Only a datastore allocated in this call is
                                			// destroyed; a pooled one is kept.
                                			if (inPool == 1) {
                                       		 		bds.destroy();
                                        			bds = null;
                                			}
                                			String dsMsg = lf.getMessage();
                                			// The server tag is added only once, e.g. "Logon
                                			// failed[SERVER=SRV1:USERID=u1]".
                                			if ( dsMsg.indexOf("[SERVER=") < 0 ) {
                                        			dsMsg += "[SERVER=" + datastoreName + ":" + "USERID="+beUID+"]";
                                			}
                                			// Thrown from a catch clause, so the catch (Exception)
                                			// below does not handle it.
                                			throw new DKLogonFailure(dsMsg, lf.getErrorId(),datastoreName,lf.errorCode(),
                                                                 datastoreName,beUID);
                        			} catch ( Exception e ) {
                                			if (inPool == 1) {
                                       			 	bds.destroy();
                                        			bds = null;
                                			}
                                			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
                                			throw e;
                        			}
                        		}
                        		// Pooled under type plus name, only after a successful connect.
                        		if (inPool == 1) {
                        			// register the server's mappings and pool the new datastore
                        			_registerAllMappingsForServer(bds);

                        			putDSToFreePool(_dsConnection, datastoreType+datastoreName, bds);
					}
					}			// end federated documents
				}

				if (doAdd == true && bds != null) {
					// Don't process the same data store again. This feature avoids several retrieve
					// on same data store.
					if (cnt == 0) {
						dkcols[cnt] = new DKSequentialCollection();
						dkcols[cnt++].addElement(p);
						dkds[cnt-1] = bds;
					}
					else {
						found = 0;
						for (j=0; (found == 0) && (j < cnt); j++) {
							// Grouping is by datastore identity, as in
							// retrieveObjects(dkCollection).
							if (bds == dkds[j]) {
								found = 1;
								dkcols[j].addElement(p);
							}
						}
						if (found == 0) {
							dkcols[cnt] = new DKSequentialCollection();
							dkcols[cnt++].addElement(p);
							dkds[cnt-1] = bds;
						}
					}
				}
			}

		// retrieve each group of objects from its backend datastore
		for (j=0; j<cnt; j++) {
			// The same option is passed on to every backend, once per group. A failure stops the
			// later groups.
			dkds[j].retrieveObjects(dkcols[j], option);

			dkcols[j] = null;
			dkds[j] = null;
		}

		/* assign null at end to gc properly */
		beMap = null;
		bds = null;
		pid = null;
		p = null;
		tmpDDO = null;

	if (_loggerEntryExit)
		_logger.trace_entry_exit("Exit DKDatastoreFed::retrieveObjects(dkCollection,int) " + this);
	}

	/**
	 * <p>
	 * Retrieves a collection of DDOs from the enterprise.
	 * </p>
	 * 
	 * <p>
	 * Optional behavior can be specified when you retrieve an object.
	 * parameters is an array of name-value pairs that indicate the optional
	 * behavior to be applied when retrieving the item. To retrieve a collection
	 * of items, you create an dkCollection, add the IDs of the items to be
	 * retrieved, and specify parameters specific to the environment in which
	 * the datastore was opened.
	 * </p>
	 * 
	 * @param coll
	 *            The collection of resources to retrieve.
	 * 
	 * @param parms
	 *            Additional parameter lists as name-value pairs corresponding
	 *            to the environment.
	 * 
	 * @exception Exception
	 *                When any call to a datastore returns a DKException
	 *                or when any other non-DKException occurs.
	 */
        public void retrieveObjects(dkCollection coll, DKNVPair[] parms) throws DKException, Exception {
            // dsFound turns false for federated folders, which are retrieved here directly and not
            // grouped for a back-end call.
            boolean dsFound = true;
            String entityName = "", mappedEntityName = "", serverName =
		 "", objectName = "",objectStoreName ="";
            dkCollection objColl[];
            dkSchemaMapping rschema;
            dkDatastore dsArr[];
            dkDatastore ds;
            Hashtable beDSMap;
            int count = 0, indx = 0;
            boolean flagGS = true;
            
                 
            if (_loggerEntryExit)
			_logger.trace_entry_exit("Entry DKDatastoreFed::retrieveObjects(dkCollection,DKNVPair) " + this);
            
            // A null collection is rejected. An empty one passes through and makes no back-end
            // call.
            if(coll == null)
			throw new DKUsageError( DKMessage.getMessage(303), 303 );
            int cardinality = coll.cardinality();
            // At most one group per object, so arrays sized by cardinality cannot overflow. count
            // is the number of distinct datastores found.
            objColl = new dkCollection[cardinality];
            dsArr = new dkDatastore[cardinality];
            // DDOs are grouped by the datastore they belong to
            dkIterator iter = coll.createIterator();
			dkDataObject docBase = null;
			DKDDO dobjFed = null;
			short protocal;
			String objectStoreType = "";
			
			while (iter.more()) {
				dsFound = true;
				docBase = (dkDataObject) iter.next();
				DKDDOBase dobjBase = (DKDDOBase) docBase; // all DDO protocols
														   // are DKDDOBase
				protocal = docBase.protocol();
				ds = null;

				if ((protocal == 5) && (docBase instanceof DKDDO)) {
					dobjFed = (DKDDO) docBase;
					ds = dobjFed.getDatastore();
					if (ds != null) {
						objectStoreType = ds.datastoreType();
					}
					// A DDO with no datastore or a federated one is detached, so it is routed by
					// its PID below.
					if ((ds == null) || (objectStoreType == "Fed")) {
						dobjFed.setDatastore(null);
					}
				} else if ((protocal == 1)
						&& (docBase instanceof DKDDOBase)) {
				} else if ((protocal == 13)
						&& (docBase instanceof dkResource)) {
					dobjFed = (DKDDO) docBase;
					ds = dobjFed.getDatastore();
					if (ds != null) {
						objectStoreType = ds.datastoreType();
					}
					if ((ds == null) || (objectStoreType == "Fed")) {
						dobjFed.setDatastore(null);
					}

				} else
					throw new DKUsageError(DKMessage
							.getMessage(386) + ": " //$NON-NLS-1$
							+ protocal, 386);

				DKPid tPid = dobjBase.getPidObject();
				objectStoreType = tPid.getDatastoreType();
				objectStoreName = tPid.getDatastoreName();
				objectName = tPid.getObjectType();
				// A federated PID is always routed here, even if the DDO carried a datastore.
				if (objectStoreType.equalsIgnoreCase("Fed")) {

					ds = null; // We can have null DS for
										// FedDS
				}
				// A DDO still holding a non-federated datastore skips PID routing and is grouped
				// under that datastore.
				if (ds == null) {
					if (objectStoreName.equals("")) // $NON-NLS-1$
						throw new DKUsageError(DKMessage
								.getMessage(474),
								474);
					if (objectName.equals("")) // $NON-NLS-1$
						throw new DKUsageError(DKMessage
								.getMessage(389),
								389);

					if (objectStoreType.equalsIgnoreCase("Fed")) {
						PFolderMgmtFed PFMObj = (PFolderMgmtFed) (this
								.getExtension("PFolderMgmtFed")); //$NON-NLS-1$
						dobjFed.setDatastore(this);
						PFMObj.retrieveFolder(dobjFed);
						dsFound = false;
					} else { // we have real objectName and objectStoreName
						// assign rschema based on objectName
						rschema = null;
                                                // The PID object type must hold
                                                // "mapped;server;entity", e.g. "M;SRV1;E" gives M,
                                                // SRV1 and E. Extra tokens are ignored.
                                                // StringTokenizer skips empty tokens, so ";;SRV1;E"
                                                // shifts to SRV1 and E, and the missing third part
                                                // is then rejected.
                                                StringTokenizer st = new StringTokenizer(objectName, ";");        //$NON-NLS-1$
                                                if(st.hasMoreTokens())
						  mappedEntityName = st.nextToken();
                                                else
                                                  mappedEntityName = "";

						if(st.hasMoreTokens())
						  serverName = st.nextToken();
						else
						  serverName = "";
                                                if(st.hasMoreTokens())
						  entityName = st.nextToken();
						else
						  entityName = "";

						if (mappedEntityName.equals("")||serverName.equals("")||entityName.equals(""))
							throw new DKUsageError(DKMessage
                                                                .getMessage(400) + objectName,
                                                                        400);
						else if (!objectStoreName.equals(serverName))
							throw new DKUsageError(DKMessage.getMessage(388) + ":" + objectStoreName + "<->" + serverName, 388);
						 
                                                // flagGS stays true only when this server's table
                                                // already sits in _beSMap. A new table is published
                                                // below only when caching is on. Otherwise each call
                                                // builds its mapping afresh.
                                                beDSMap = (Hashtable) _beSMap.get(objectStoreName);                                                
                                                flagGS = true;                                            
						if (beDSMap == null) {
						  beDSMap = new Hashtable(); 
                                                  flagGS = false;                          
                                                }  
						if (!beDSMap.isEmpty())
							rschema = (dkSchemaMapping) beDSMap.get(objectName);
						if (rschema == null) {
							rschema = (dkSchemaMapping) (new DKSchemaMappingFed(this));
							rschema.setMappedEntityName(mappedEntityName);
							rschema.setServerName(serverName);
							rschema.setEntityName(entityName);
							// The mapping is loaded before it is stored, so the table only ever
							// holds retrieved mappings.
							rschema.retrieve();
							beDSMap.put(objectName, rschema);
						}
                                                if(isCached()){
                                                 if (!flagGS) {
                                                 synchronized(_beSMap) {_beSMap.put(objectStoreName,  beDSMap);} ;
                                                }
                                               }
                                               boolean allocated = false;
                                                // A PID with no datastore type gets it resolved from
                                                // the server name. The resolved type is also part of
                                                // the pool key.
                                                if( objectStoreType.equals("")) {
                                                  objectStoreType = _lookUpServerType(objectStoreName);
                                                }
                                                 
                                                // Reuse a back-end datastore already known for this
                                                // type and server. allocated records that this call
                                                // created it and is therefore responsible for it on
                                                // failure.
                                                ds = datastoreByServerName(objectStoreType,objectStoreName);

                                                if(ds == null){
                                                 ds =  _allocateDatastore(objectStoreType,objectStoreName);
                                                 allocated = true;
                                                }
                                                // The mapping is registered on every call, including
                                                // on a reused datastore.
                                                ds.registerMapping(new DKNVPair ("SCHEMA", rschema)); //$NON-NLS-1$
                
						if (!ds.isConnected()) {
                                                    String  beUID="", beMemorizedPw="", beConnStr="";
                                                    DKUserMapDataFed userMap = null;

                                                    try{
                                                      // The federated credentials are the default. A user
                                                      // mapping for this server overrides both user and
                                                      // password.
                                                      beUID = _user_name;
                                                      beMemorizedPw = _memorizedPw;
                                                      userMap = _getNativeUserData(objectStoreName);
                                                      if (userMap != null) { //has User mapping data
                                                        beUID = userMap.getMapUserName();
                                                        beMemorizedPw = userMap.getMapPassword();
                                                      }
                                                      beConnStr  = _lookUpConnectString(objectStoreName);
                                                      // A missing connect string becomes "" so connect()
                                                      // always gets a non-null string.
                                                      if(beConnStr == null)
                                                        beConnStr = "";
                                                      if (_loggerDebug)
                                                        _logger.debug("DKDatastoreFed::retrieveObjects - Before BE connect()  dsname: "+objectStoreName+" beUID: "+beUID + " beConnStr: "+beConnStr + " beds: "+ds+" userMap: "+userMap+" "+this);

                                                      ds.connect(objectStoreName,beUID,beMemorizedPw,beConnStr);

                                                     if (_loggerDebug)
                                                         _logger.debug("DKDatastoreFed::retrieveObjects - After BE connect()  dsname: "+objectStoreName+" beds: "+ds+" "+this);
                                                    } catch (DKLogonFailure edKLogon) {
                                                      // Only a datastore created by this call is
                                                      // destroyed. A pooled one is left as it was.
                                                      if(allocated)  {
                                                         ds.destroy();
                                                         ds = null;
                                                      }
                                                      String errMsg = edKLogon.getMessage();
                                                      // The server and user tag is appended only once,
                                                      // e.g. "Logon failed" becomes "Logon
                                                      // failed[SERVER=SRV1:USERID=U1]". A message already
                                                      // carrying "[SERVER=" is kept unchanged.
                                                      if(errMsg.indexOf("[SERVER=") < 0) {
                                                        errMsg = errMsg + "[SERVER=" + objectStoreName +":USERID=" + beUID + "]";
                                                      }
                                                      throw new DKLogonFailure(errMsg, edKLogon.getErrorId(),objectStoreName, edKLogon.errorCode(),objectStoreName,beUID);
                                                    } catch (Exception ed) {
                                                      if(allocated)  {
                                                         ds.destroy();
                                                         ds = null;
                                                      }
                                                     DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ed));   

                                                      throw ed;
                                                    }
                                             }
                                             // Only a newly created, connected datastore gets
                                             // every mapping for its server and joins the pool,
                                             // e.g. type "T" and server "SRV1" give key "TSRV1".
                                             if(allocated) {
                                                _registerAllMappingsForServer(ds);
                                                // put ds into free pool
                                                putDSToFreePool(_dsConnection, objectStoreType+objectStoreName, ds);
                                             }

					}
				}

				// Groups are matched by datastore identity (==) and kept in first-seen order. Each
				// object lands in exactly one group.
				if (dsFound == true) {
					if (ds != null) {
						if (count == 0) {
							count++;
							objColl[count - 1] = new DKSequentialCollection();
							objColl[count - 1].addElement(dobjBase);
							dsArr[count - 1] = ds;
						} else {
							int i = 0;
							boolean dsAdded = false;
							while ((dsAdded == false) && (i < count)) {
								if (ds == dsArr[i]) {
									dsAdded = true;
									objColl[i].addElement(dobjBase);
								}
								i++;
							}
							if (dsAdded == false) {
								count++;
								objColl[count - 1] = new DKSequentialCollection();
								objColl[count - 1].addElement(dobjBase);
								dsArr[count - 1] = ds;
							}
						}
					}
				}
			} // end while

			// One back-end call per datastore, each given the same parms. An exception stops the
			// loop, leaving earlier groups retrieved and later ones not.
			for (indx = 0; indx < count; indx++) {
				// retrieve each group from its own datastore
				dsArr[indx].retrieveObjects(objColl[indx], parms);

				// References are cleared so finished groups and datastores are not kept alive.
				objColl[indx] = null;
				dsArr[indx] = null;
			}
			dobjFed = null;
			beDSMap = null;
			rschema = null;
			docBase = null;
			if (_loggerEntryExit)
			_logger.trace_entry_exit("Exit DKDatastoreFed::retrieveObjects(dkCollection,DKNVPair) "+ this);
			return;
	}
	 
        /**
         * <p> Update a data object in the enterprise.</p>
         *
         *@param docBase The object to update.
         * @exception Exception When any call to a datastore returns a DKException or when any other non-DKException occurs.
         */
        public void updateObject(dkDataObject docBase) throws DKException, RemoteException, Exception {
            String objectStoreType="",objectStoreName = "";
            String entityName = "", mappedEntityName= "", serverName = "", objectName= "";
            dkDatastore ds;
            DKDDOBase dobjBase = null;
            DKDDO dobjFed = null;
                Hashtable beDSMap;
                boolean flagGS = true;
                boolean setDObj = true;
                String beUID="", beMemorizedPw="", beConnStr="";
                DKUserMapDataFed userMap = null;
                dkSchemaMapping rschema;
                
                if (_loggerEntryExit)
			_logger.trace_entry_exit("Entry DKDatastoreFed::updateObject(dkDataObject) "+ this);
		 // A null object is rejected before its protocol is read.
		 if(docBase == null)
			throw new DKUsageError(DKMessage
					.getMessage(385),
					385);

		dobjFed = null;
		short protocal;

		protocal = docBase.protocol();
       
		// A DDO whose datastore is a real back end updates itself through it and returns. Only
		// detached or federated DDOs are routed by PID.
		if (protocal == 5 && docBase instanceof DKDDO) {
                        dobjFed = (DKDDO) docBase;
			ds = dobjFed.getDatastore();
			objectStoreType = "";
			if (ds != null)
				objectStoreType = ds.datastoreType();
			if ((ds == null) || (objectStoreType == "Fed")) {
                                ds = null;
                                dobjFed.setDatastore(null);
		        } else {
				dobjFed.update();
				if (_loggerEntryExit)
					_logger.trace_entry_exit("Exit DKDatastoreFed::updateObject(dkDataObject) "+ this );
				return;
			}
		} else if (protocal == 1 && docBase instanceof DKDDOBase) {
            // A plain DKDDOBase has no datastore to attach, so it is not re-attached after the
            // update.
            setDObj = false; // docBase is a dobjBase object	

		} else if (protocal == 13 && docBase instanceof dkResource) {
            dobjFed = (DKDDO) docBase;
			ds = dobjFed.getDatastore();
			objectStoreType = "";
			if (ds != null)
				objectStoreType = ds.datastoreType();
			if ((ds == null) || (objectStoreType == "Fed")) {
				ds = null;
				dobjFed.setDatastore(null);
			} else {
				dobjFed.update();
				if (_loggerEntryExit)
					_logger.trace_entry_exit("Exit DKDatastoreFed::updateObject(dkDataObject) "+ this);
					return;
			}
		} else
				throw new DKUsageError(DKMessage
					.getMessage(386) + ": " //$NON-NLS-1$
					+ protocal, 386);

				dobjBase = (DKDDOBase) docBase;
				DKPid tPid = dobjBase.getPidObject();
				objectStoreType = tPid.getDatastoreType();
				objectStoreName = tPid.getDatastoreName();
				objectName = tPid.getObjectType();
				if (objectStoreName.equals("")) // $NON-NLS-1$
					throw new DKUsageError(DKMessage.getMessage(474),474);
				if (objectName.equals("")) // $NON-NLS-1$
					throw new DKUsageError(DKMessage.getMessage(389),389);
					// A federated PID means a folder, which is updated through the folder
					// extension with this datastore attached.
					if (objectStoreType.equalsIgnoreCase("Fed")) {
						PFolderMgmtFed PFMObj = (PFolderMgmtFed) (this.getExtension("PFolderMgmtFed")); //$NON-NLS-1$
						dobjFed.setDatastore(this);
						PFMObj.updateFolder(dobjFed);
						if (_loggerEntryExit)
							_logger.trace_entry_exit("Exit DKDatastoreFed::updateObject(dkDataObject) "+ this);
						return;
					} else
					{
						rschema = null;
						StringTokenizer st = new StringTokenizer(objectName, ";");  
						 if(st.hasMoreTokens())
						  mappedEntityName = st.nextToken();
						else
						  mappedEntityName = "";

						if(st.hasMoreTokens())
						  serverName = st.nextToken();
						else
						  serverName = "";
						if(st.hasMoreTokens())
						  entityName = st.nextToken();
						else
						  entityName = "";
						if (mappedEntityName.equals("")||serverName.equals("")||entityName.equals(""))
							throw new DKUsageError(DKMessage
							  .getMessage(400) + objectName,
					400);
						else if (!objectStoreName.equals(serverName))
							throw new DKUsageError(DKMessage.getMessage(388) + ":" + objectStoreName + "<->" + serverName, 388);
						// Schema lookup, caching, allocation and connection follow the same rules
						// as in retrieveObjects.
						beDSMap = null;
						beDSMap = (Hashtable) _beSMap.get(objectStoreName);
						flagGS = true;
						if (beDSMap == null) {
							beDSMap = new Hashtable();
							flagGS = false;
						} 
					if (!beDSMap.isEmpty()) 
						rschema = (dkSchemaMapping) beDSMap.get(objectName);
					if (rschema == null) {
						rschema = (dkSchemaMapping) (new DKSchemaMappingFed(this));
						rschema.setMappedEntityName(mappedEntityName);
						rschema.setServerName(serverName);
						rschema.setEntityName(entityName);
                        rschema.retrieve();
						beDSMap.put(objectName, rschema);

						}
                                                if(isCached()){
                                                 if (!flagGS) {
                                                 synchronized(_beSMap) {_beSMap.put(objectStoreName,  beDSMap);} ;
                                                }
                                               }
                                               boolean allocated = false;
                                                if( objectStoreType.equals("")) {
                                                  objectStoreType = _lookUpServerType(objectStoreName);
                                                }
                                                 
                                                ds = datastoreByServerName(objectStoreType,objectStoreName);

                                                if(ds == null){
                                                 ds =  _allocateDatastore(objectStoreType,objectStoreName);
                                                 allocated = true;
                                                }
                                                ds.registerMapping(new DKNVPair ("SCHEMA", rschema)); //$NON-NLS-1$
                
						if (!ds.isConnected()) {

                      // Credentials are reset so a previous attempt in this call cannot leak into
                      // this one.
                      beUID = "";beMemorizedPw = ""; userMap = null;
                                                  try {
                                                      beUID = _user_name;
                                                      beMemorizedPw = _memorizedPw;
                                                      userMap = _getNativeUserData(objectStoreName);
                                                      if (userMap != null) { //has User mapping data
                                                        beUID = userMap.getMapUserName();
                                                        beMemorizedPw = userMap.getMapPassword();
                                                      }
                                                      beConnStr  = _lookUpConnectString(objectStoreName);
                                                      if(beConnStr == null)
                                                        beConnStr = "";
                                                      if (_loggerDebug)
                                                        _logger.debug("DKDatastoreFed::updateObject - Before BE connect()  dsname: "+objectStoreName+" beUID: "+beUID + " beConnStr: "+beConnStr + " beds: "+ds+" userMap: "+userMap+" "+this);

                                                      ds.connect(objectStoreName,beUID,beMemorizedPw,beConnStr);

                                                     if (_loggerDebug)
                                                         _logger.debug("DKDatastoreFed::updateObject - After BE connect()  dsname: "+objectStoreName+" beds: "+ds+" "+this);
                                                    } catch (DKLogonFailure edKLogon) {
                                                      if(allocated)  {
                                                         ds.destroy();
                                                         ds = null;
                                                      }
                                                      String errMsg = edKLogon.getMessage();
                                                      if(errMsg.indexOf("[SERVER=") < 0) {
                                                        errMsg = errMsg + "[SERVER=" + objectStoreName +":USERID=" + beUID + "]";
                                                      }
                                                      throw new DKLogonFailure(errMsg, edKLogon.getErrorId(),objectStoreName, edKLogon.errorCode(),objectStoreName,beUID);
                                                    } catch (Exception ed) {
                                                      if(allocated)  {
                                                         ds.destroy();
                                                         ds = null;
                                                      }
                                                     DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ed));

                                                      throw ed;
                                                    }				
						}
                    if(allocated) {
                        _registerAllMappingsForServer(ds);
                        // put ds into free pool
                        putDSToFreePool(_dsConnection, objectStoreType+objectStoreName, ds);
		        }

			// The update runs only after the datastore is connected and its mapping registered.
			ds.updateObject(dobjBase);
			if (setDObj) {
				// The DDO now points at the back-end datastore, so a later update takes the direct
				// path above.
				dobjFed.setDatastore(ds);
			}
			dobjBase = null;
			dobjFed = null;
			ds = null;

		if (_loggerEntryExit)
			_logger.trace_entry_exit("Exit DKDatastoreFed::updateObject(dkDataObject) "+ this );
	}
	}

    /**
     * Updates the given object with the given lock type.
     *
     * @param objData the object to be updated
     * @param lockType the lock type
     * @exception DKException for parameters error
     */
    public void updateObject(dkDataObject objData, int lockType)
            throws DKException, RemoteException, Exception {
        // This routes the update either to the DDO's own datastore, to the folder extension, or to
        // a backend datastore resolved from the pid. That backend is connected and pooled on first
        // use.
        if (_loggerEntryExit)
            _logger.trace_entry_exit("Entry DKDatastoreFed::updateObject(dkDataObject,int) " + this);
        DKPid pid = null;
        String mappedEntityName = "";
        String serverName = "";
        String entityName = "";
        dkDatastore beds = null;
        DKDDO ddo = null;
        short l = -1;
        boolean removable = true;

        if (objData == null) {
            throw new DKUsageError(DKMessage.getMessage(385),
                    385);
        }

        // first, try to get the datastore of an object
        l = objData.protocol();
        // A DDO that is already bound to a datastore other than the federated one is updated by
        // that datastore directly. Otherwise its datastore is cleared, and the backend is found
        // from its pid.
        if ((l == 5) && (objData instanceof DKDDO)) {
            ddo = (DKDDO) objData;
            // make sure an datastore exists
            dkDatastore noFedDS = ddo.getDatastore();
            String noFedDSType = "";
            if (noFedDS != null) {
                noFedDSType = noFedDS.datastoreType();
            }
            if ((noFedDS == null) || (noFedDSType == "Fed")) {
                ddo.setDatastore(null);
            } else {
                ddo.update(lockType);
                if (_loggerEntryExit)
                    _logger.trace_entry_exit("Exit DKDatastoreFed::updateObject(dkDataObject,int) "
                            + this);
                return;
            }
        } else if ((l == 1) && (objData instanceof DKDDOBase)) {
            // A plain DKDDOBase has no DDO to rebind afterwards, so the final rebinding step is
            // skipped.
            removable = false;
        }
        else if ((l == 13) && (objData instanceof dkResource)) {
            ddo = (DKDDO) objData;
            // make sure an datastore exists
            dkDatastore noFedDS = ddo.getDatastore();
            String noFedDSType = "";
            if (noFedDS != null) {
                noFedDSType = noFedDS.datastoreType();
            }
            if ((noFedDS == null) || (noFedDSType == "Fed")) {
                ddo.setDatastore(null);
            } else {
                ddo.update(lockType);
                if (_loggerEntryExit)
                    _logger.trace_entry_exit("Exit DKDatastoreFed::updateObject(dkDataObject,int) "
                            + this);
                return;
            }
        } else {
            // Any other combination of protocol and type is rejected, and the message carries the
            // protocol value.
            throw new DKUsageError(DKMessage.getMessage(386)
                    + ": " + l, 386);
        }

        // From here on. all DDOs or resources have no datastore.
        // now we assume it is a FedObject or a folder
        DKDDOBase ddo1 = (DKDDOBase) objData;
        pid = ddo1.getPidObject();
        String dstype = pid.getDatastoreType();
        String dsname = pid.getDatastoreName();
        String objtype = pid.getObjectType();
        // The datastore name and object type must be non-empty before any folder or backend work
        // starts.
        if (dsname.equals("")) {
            throw new DKUsageError(DKMessage.getMessage(474), 474);
        }
        if (objtype.equals("")) {
            throw new DKUsageError(DKMessage.getMessage(389),
                    389);
        }

        // now the folder processing
        if (dstype.equalsIgnoreCase("Fed")) {
            PFolderMgmtFed folderExt = (PFolderMgmtFed) getExtension("PFolderMgmtFed");
            ddo.setDatastore(this);
            folderExt.updateFolder(ddo);
            if (_loggerEntryExit)
                _logger.trace_entry_exit("Exit DKDatastoreFed::updateObject(dkDataObject,int) "
                        + this);
            return;
        }
        // From here on. all DDOs or resources or pid objects have no datastore.
        // now we assume it is a FedObject

        // Validity test before connection to the BE
        dkSchemaMapping beSchema = null;
        // The object type must hold three ';'-separated parts: mapped entity, server and entity.
        // "Claims;SRV1;Doc" gives Claims, SRV1 and Doc. StringTokenizer skips empty tokens, so
        // "Claims;;Doc" gives Claims and Doc, leaves the entity empty and is rejected with 400.
        StringTokenizer objType = new StringTokenizer(objtype, String.valueOf(';'));
        mappedEntityName = (objType.hasMoreTokens() ? objType.nextToken()
                : "");
        serverName = (objType.hasMoreTokens() ? objType.nextToken() : "");
        entityName = (objType.hasMoreTokens() ? objType.nextToken() : "");
        Hashtable bySchema; // by obj type
        if (mappedEntityName.equals("") || serverName.equals("") || entityName.equals("")) {
            throw new DKUsageError(DKMessage.getMessage(400)
                    + objtype, 400);
        }
        // The server part of the object type must match the datastore name in the pid, or the
        // update would go to a different backend than the pid names.
        if (!dsname.equals(serverName)) {
            throw new DKUsageError(DKMessage.getMessage(388)
                    + ":" + dsname + "<->" + serverName, 388);
        }
        // The shared schema cache is keyed by datastore name, and each inner table is keyed by the
        // full object type string. A new inner table is stored only when isCached() is true.
        // Otherwise it is dropped after this call, and retrieve() runs again next time.
        boolean cache_hit = true;
        bySchema = (Hashtable) _beSMap.get(dsname);
        if (bySchema == null) {
            bySchema = new Hashtable();
            cache_hit = false;
        }
        if (!bySchema.isEmpty())
            beSchema = (dkSchemaMapping) bySchema.get(objtype);

        // On a miss, the mapping is built from the three parts and retrieved before use. When the
        // inner table came from the shared cache, the put below adds it to the cache at once.
        if (beSchema == null) {
            beSchema = new DKSchemaMappingFed(this);
            beSchema.setMappedEntityName(mappedEntityName);
            beSchema.setServerName(serverName);
            beSchema.setEntityName(entityName);
            beSchema.retrieve();
            bySchema.put(objtype, beSchema);
        }
        if ((isCached()) && (cache_hit == false)) {
            synchronized (_beSMap) {
                _beSMap.put(dsname, bySchema);
            }
        }
        boolean allocated = false;
        // An empty datastore type is resolved from the server name before the datastore lookup.
        if (dstype.equals(""))
            dstype = _lookUpServerType(dsname);
        // A backend datastore already known for this type and name is reused. Only one allocated
        // here is marked as owned, and only that one is destroyed on a failed connect or added to
        // the free pool.
        beds = datastoreByServerName(dstype, dsname);
        if (beds == null) {
            beds = _allocateDatastore(dstype, dsname);
            allocated = true;
        }

        // The schema mapping is registered on every call, before any connect, including when the
        // backend datastore is reused.
        beds.registerMapping(new DKNVPair("SCHEMA", beSchema));
        if (beds.isConnected() != true) {
            String beUserID = "";
            String beConnStr = "";
            DKUserMapDataFed userMapData = null;
            String beUserPW = null;

            // Now get the backend information
            try {
                // The backend logon uses the federated user name and remembered password, unless a
                // per-server user mapping exists. In that case the mapping replaces both.
                beUserID = _user_name;
                beUserPW = _memorizedPw;
                userMapData = _getNativeUserData(dsname);
                if (userMapData != null) {
                    beUserID = userMapData.getMapUserName();
                    beUserPW = userMapData.getMapPassword();
                }
                beConnStr = _lookUpConnectString(dsname);
                if (beConnStr == null) {
                    beConnStr = "";
                }

                if (_loggerDebug)
                    _logger.debug("DKDatastoreFed::updateObject - Before BE connect()  dsname: " + dsname
                            + " beUID: " + beUserID
                            + " beConnStr: " + beConnStr
                            + " beds: " + beds
                            + " userMap: " + userMapData
                            + " " + this);

                //Now connect to the BE
                beds.connect(dsname, beUserID, beUserPW, beConnStr);

                if (_loggerDebug)
                    _logger.debug("DKDatastoreFed::updateObject - After BE connect()  dsname: " + dsname
                            + " beds: " + beds
                            + " " + this);
            } catch (DKLogonFailure e) {
                if (allocated) {
                    beds.destroy();
                    beds = null;
                }
                String msg = e.getMessage();
                // Server and user are appended only when the message does not already carry them,
                // so a failure passing through again is not tagged twice.
                if (msg.indexOf("[SERVER=") < 0)
                    msg = msg + "[SERVER=" + dsname + ":USERID=" + beUserID + "]";
                throw new DKLogonFailure(msg, e.getErrorId(), dsname,
                        e.errorCode(), dsname, beUserID);
            } catch (Exception e) {
                if (allocated) {
                    beds.destroy();
                    beds = null;
                }
                DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
                throw e;
            }
        }

        // The pool key is the type and the name joined with no separator: "TypeA" and "srv1" give
        // "TypeAsrv1". All mappings for the server are registered before the datastore enters the
        // pool.
        if (allocated == true) {
            _registerAllMappingsForServer(beds);
            putDSToFreePool(_dsConnection, dstype + dsname, beds);
        }

        // now do action
        beds.updateObject(ddo1, lockType);
        // After the backend update, the DDO is bound to the backend datastore, so a later update
        // on it takes the direct path at the top. Objects with protocol 1 are never rebound.
        if (removable) {
            // now remove FedDS
            ddo.setDatastore(beds);
        }

        if (_loggerEntryExit)
            _logger.trace_entry_exit("Exit DKDatastoreFed::updateObject(dkDataObject,int) "
                    + this);
    }

    /**
     * Updates the given object using the given parameters.
     *
     * @param objData the object to be updated
     * @param parmList one or more parameters
     * @exception DKException for parameters error
     */
    public void updateObject(dkDataObject objData, DKNVPair[] parmList)
            throws DKException, RemoteException, Exception {
        // This follows the same steps as the lock-type overload, but passes the parameter list to
        // the DDO or backend update instead of a lock type.
        if (_loggerEntryExit)
            _logger.trace_entry_exit("Entry DKDatastoreFed::updateObject(dkDataObject,DKNVPair) "
                    + this);
        DKPid pid = null;
        String mappedEntityName = "";
        String serverName = "";
        String entityName = "";
        dkDatastore beds = null;
        DKDDO ddo = null;
        short l = -1;
        boolean removable = true;

        if (objData == null) {
            throw new DKUsageError(DKMessage.getMessage(385),
                    385);
        }

        // first, try to get the datastore of an object
        l = objData.protocol();
        if ((l == 5) && (objData instanceof DKDDO)) {
            ddo = (DKDDO) objData;
            // make sure an datastore exists
            dkDatastore noFedDS = ddo.getDatastore();
            String noFedDSType = "";
            if (noFedDS != null) {
                noFedDSType = noFedDS.datastoreType();
            }
            if ((noFedDS == null) || (noFedDSType == "Fed")) {
                ddo.setDatastore(null);
            } else {
                ddo.update(parmList);
                if (_loggerEntryExit)
                    _logger.trace_entry_exit("Exit DKDatastoreFed::updateObject(dkDataObject,DKNVPair) "
                            + this);
                return;
            }
        } else if ((l == 1) && (objData instanceof DKDDOBase)) {
            removable = false;
        }
        else if ((l == 13) && (objData instanceof dkResource)) {
            ddo = (DKDDO) objData;
            // make sure an datastore exists
            dkDatastore noFedDS = ddo.getDatastore();
            String noFedDSType = "";
            if (noFedDS != null) {
                noFedDSType = noFedDS.datastoreType();
            }
            if ((noFedDS == null) || (noFedDSType == "Fed")) {
                ddo.setDatastore(null);
            } else {
                ddo.update(parmList);
                if (_loggerEntryExit)
                    _logger.trace_entry_exit("Exit DKDatastoreFed::updateObject(dkDataObject,DKNVPair) "
                            + this);
                return;
            }
        } else {
            throw new DKUsageError(DKMessage.getMessage(386)
                    + ": " + l, 386);
        }

        // From here on. all DDOs or resources have no datastore.
        // now we assume it is a FedObject or a folder
        DKDDOBase ddo1 = (DKDDOBase) objData;
        pid = ddo1.getPidObject();
        String dstype = pid.getDatastoreType();
        String dsname = pid.getDatastoreName();
        String objtype = pid.getObjectType();
        if (dsname.equals("")) {
            throw new DKUsageError(DKMessage.getMessage(474), 474);
        }
        if (objtype.equals("")) {
            throw new DKUsageError(DKMessage.getMessage(389),
                    389);
        }

        // now the folder processing
        if (dstype.equalsIgnoreCase("Fed")) {
            PFolderMgmtFed folderExt = (PFolderMgmtFed) getExtension("PFolderMgmtFed");
            ddo.setDatastore(this);
            folderExt.updateFolder(ddo);
            if (_loggerEntryExit)
                _logger.trace_entry_exit("Exit DKDatastoreFed::updateObject(dkDataObject,DKNVPair) "
                        + this);
            return;
        }
        // From here on. all DDOs or resources or pid objects have no datastore.
        // now we assume it is a FedObject

        // Validity test before connection to the BE
        dkSchemaMapping beSchema = null;
        // The same three-part object type rule applies: three non-empty ';'-separated parts, with
        // empty tokens skipped by StringTokenizer.
        StringTokenizer objType = new StringTokenizer(objtype, String.valueOf(';'));
        mappedEntityName = (objType.hasMoreTokens() ? objType.nextToken()
                : "");
        serverName = (objType.hasMoreTokens() ? objType.nextToken() : "");
        entityName = (objType.hasMoreTokens() ? objType.nextToken() : "");
        Hashtable bySchema; // by obj type
        if (mappedEntityName.equals("") || serverName.equals("") || entityName.equals("")) {
            throw new DKUsageError(DKMessage.getMessage(400)
                    + objtype, 400);
        }
        if (!dsname.equals(serverName)) {
            throw new DKUsageError(DKMessage.getMessage(388)
                    + ":" + dsname + "<->" + serverName, 388);
        }
        // The same cache rules apply: the shared map is filled only when isCached() is true and no
        // entry existed for this datastore name.
        boolean cache_hit = true;
        bySchema = (Hashtable) _beSMap.get(dsname);
        if (bySchema == null) {
            bySchema = new Hashtable();
            cache_hit = false;
        }
        if (!bySchema.isEmpty())
            beSchema = (dkSchemaMapping) bySchema.get(objtype);

        if (beSchema == null) {
            beSchema = new DKSchemaMappingFed(this);
            beSchema.setMappedEntityName(mappedEntityName);
            beSchema.setServerName(serverName);
            beSchema.setEntityName(entityName);
            beSchema.retrieve();
            bySchema.put(objtype, beSchema);
        }
        if ((isCached()) && (cache_hit == false)) {
            synchronized (_beSMap) {
                _beSMap.put(dsname, bySchema);
            }
        }
        boolean allocated = false;
        if (dstype.equals(""))
            dstype = _lookUpServerType(dsname);
        // A reused backend datastore is not destroyed or pooled here. Only one allocated by this
        // call is.
        beds = datastoreByServerName(dstype, dsname);
        if (beds == null) {
            beds = _allocateDatastore(dstype, dsname);
            allocated = true;
        }

        beds.registerMapping(new DKNVPair("SCHEMA", beSchema));
        if (beds.isConnected() != true) {
            String beUserID = "";
            String beConnStr = "";
            DKUserMapDataFed userMapData = null;
            String beUserPW = null;

            // Now get the backend information
            try {
                beUserID = _user_name;
                beUserPW = _memorizedPw;
                userMapData = _getNativeUserData(dsname);
                if (userMapData != null) {
                    beUserID = userMapData.getMapUserName();
                    beUserPW = userMapData.getMapPassword();
                }
                beConnStr = _lookUpConnectString(dsname);
                if (beConnStr == null) {
                    beConnStr = "";
                }

                if (_loggerDebug)
                    _logger.debug("DKDatastoreFed::updateObject - Before BE connect()  dsname: " + dsname
                            + " beUID: " + beUserID
                            + " beConnStr: " + beConnStr
                            + " beds: " + beds
                            + " userMap: " + userMapData
                            + " " + this);

                //Now connect to the BE
                beds.connect(dsname, beUserID, beUserPW, beConnStr);

                if (_loggerDebug)
                    _logger.debug("DKDatastoreFed::updateObject - After BE connect()  dsname: " + dsname
                            + " beds: " + beds
                            + " " + this);
            } catch (DKLogonFailure e) {
                if (allocated) {
                    beds.destroy();
                    beds = null;
                }
                String msg = e.getMessage();
                // The server and user are appended once, as in the lock-type overload.
                if (msg.indexOf("[SERVER=") < 0)
                    msg = msg + "[SERVER=" + dsname + ":USERID=" + beUserID + "]";
                throw new DKLogonFailure(msg, e.getErrorId(), dsname,
                        e.errorCode(), dsname, beUserID);
            } catch (Exception e) {
                if (allocated) {
                    beds.destroy();
                    beds = null;
                }
                DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
                throw e;
            }
        }

        if (allocated == true) {
            _registerAllMappingsForServer(beds);
            putDSToFreePool(_dsConnection, dstype + dsname, beds);
        }

        // now do action
        beds.updateObject(ddo1, parmList);
        if (removable) {
            // now remove FedDS
            ddo.setDatastore(beds);
        }

        if (_loggerEntryExit)
            _logger.trace_entry_exit("Exit DKDatastoreFed::updateObject(dkDataObject,DKNVPair) "
                    + this);
    }

    /**
     * Objects whose pid type is Fed are passed to the folder extension at once. All other objects
     * are batched per backend and updated only after the whole collection has been walked. A
     * DKUsageError is thrown for a null collection, an unsupported protocol, an empty datastore
     * name or object type, or a malformed objType.
     */
    public void updateObjects(dkCollection collection) throws DKException, Exception {

        if (_loggerEntryExit)
            _logger.trace_entry_exit("Entry DKDatastoreFed::updateObjects(dkCollection) " + this);

        // Exception if collection is null
        if (collection == null) {
            throw new DKUsageError(DKMessage.getMessage(303), 303);
        }

        int collection_count = 0;
        int init_col_allocate = 0;
        int col_size = collection.cardinality();
        // Both arrays are sized to the worst case where every object has its own backend, so
        // collection_count never exceeds col_size. An empty collection gives zero-length arrays
        // and no backend calls.
        dkCollection[] bucket = new dkCollection[col_size];
        dkDatastore[] dsource = new dkDatastore[col_size];

        dkDataObject ddo = null;
        DKDDOBase base = null;
        DKDDO ddo2 = null;
        DKPid pid = null;
        short ddo_protocol = 0;
        String colDsType = "";
        dkDatastore ds = null;
        dkCollection tmpCol = null;

        dkIterator iter = collection.createIterator();

        dkCollection pidList = null;
        String dsType = "";
        String dsName = "";
        String objType = "";
        int allocateDS = 1;
        int updateError = 0;

        while (iter.more()) {
            ds = null;
            allocateDS = 1;
            ddo = (dkDataObject) iter.next();
            base = (DKDDOBase) ddo;
            ddo_protocol = ddo.protocol();
            // Only three protocol/class pairs are accepted. Protocol 1 leaves ds null, so the
            // backend is resolved from the pid. Any other pair, including protocol 5 on an object
            // that is not a DKDDO, throws 386.
            if ((ddo_protocol == 5)
                    && (ddo instanceof com.ibm.mm.sdk.common.DKDDO)) {
                ddo2 = (DKDDO) ddo;
                ds = ddo2.getDatastore();
                if (ds != null) {
                    colDsType = ds.datastoreType();
                }
                // This only detaches the object from its datastore. The local ds keeps its value,
                // so routing still depends on the pid type check below.
                if (ds == null || colDsType == "Fed") {
                    ddo2.setDatastore(null);
                }
            } else if ((ddo_protocol == 1)
                    && (ddo instanceof com.ibm.mm.sdk.common.DKDDOBase)) {
            } else if ((ddo_protocol == 13)
                    && (ddo instanceof com.ibm.mm.sdk.common.dkResource)) {
                ddo2 = (DKDDO) ddo;
                ds = ddo2.getDatastore();
                if (ds != null) {
                    colDsType = ds.datastoreType();
                }
                if (ds == null || colDsType == "Fed") {
                    ddo2.setDatastore(null);
                }
            } else {
                throw new DKUsageError(DKMessage.getMessage(386) + ": " + ddo_protocol,
                        386);
            }
            pid = base.getPidObject();
            dsType = pid.getDatastoreType();
            dsName = pid.getDatastoreName();
            objType = pid.getObjectType();

            // if datastore type is Fed, set ds to null to let PFolder take care of the content
            if (dsType.equalsIgnoreCase("Fed")) {
                ds = null;
            }
            // The backend must be resolved from the pid, so the datastore name (474) and the
            // object type (389) must be non-empty.
            if (ds == null)// called by application
            {
                if (dsName.equals("")) {
                    throw new DKUsageError(DKMessage.getMessage(474),
                            474);
                }
                if (objType.equals("")) {
                    throw new DKUsageError(DKMessage.getMessage(389),
                            389);
                }

                // if datastore type is Fed, handle folder update here
                if (dsType.equalsIgnoreCase("Fed"))
                {
                    // The folder is updated immediately and allocateDS = 0 keeps it out of the
                    // batches. As a result, folder updates run before any batched backend update
                    // in the same call.
                    PFolderMgmtFed pFolderMgmtFed = (PFolderMgmtFed) getExtension("PFolderMgmtFed");
                    ddo2.setDatastore(this);
                    pFolderMgmtFed.updateFolder(ddo2);
                    allocateDS = 0;
                }
                else
                {
                    // extract the mappedEntityName;serverName;entityName triple
                    dkSchemaMapping aSchema = null;
                    String sname;
                    String serverName;
                    String entityName;
                    {
                        // objType has the form "mapped;server;entity". For example,
                        // "Claims;SRV1;CLM" gives sname "Claims". StringTokenizer skips empty
                        // tokens, so "A;;B" yields only two tokens and fails with 400. Tokens
                        // after the third are ignored.
                        java.util.StringTokenizer tok = new java.util.StringTokenizer(objType,
                                String.valueOf(';'));
                        sname = (tok.hasMoreTokens()) ? tok.nextToken() : "";
                        serverName = (tok.hasMoreTokens()) ? tok.nextToken() : "";
                        entityName = (tok.hasMoreTokens()) ? tok.nextToken() : "";
                        if (sname.equals("") || serverName.equals("") || entityName.equals(""))
                            throw new DKUsageError(DKMessage.getMessage(400) + objType,
                                    400);
                        // The server inside objType must equal the pid's datastore name.
                        if (!dsName.equals(serverName))
                            throw new DKUsageError(DKMessage.getMessage(388) + ":" + dsName
                                    + "<->" + serverName, 388);
                    }

                    boolean schemaForSSExist = true;
                    // The cache is looked up by server name, then by the full objType. On a miss
                    // the mapping is retrieved and stored in the local map. If the server already
                    // had a map, that shared map is the one updated in place.
                    Hashtable beSchemaMap = (Hashtable) _beSMap.get(dsName);
                    if (beSchemaMap == null) {
                        beSchemaMap = new Hashtable();
                        schemaForSSExist = false;

                    }
                    if (!beSchemaMap.isEmpty())
                        aSchema = (dkSchemaMapping) beSchemaMap.get(objType);
                    if (aSchema == null) {
                        aSchema = new DKSchemaMappingFed(this);
                        aSchema.setMappedEntityName(sname);
                        aSchema.setServerName(serverName);
                        aSchema.setEntityName(entityName);
                        aSchema.retrieve();
                        beSchemaMap.put(objType, aSchema);
                    }
                    // A new per-server map is published only when caching is on. Otherwise the
                    // mapping is retrieved again on every call.
                    if (isCached()) {
                        if (schemaForSSExist == false) {
                            // publish the new schema map for this server
                            synchronized (_beSMap) {
                                _beSMap.put(dsName, beSchemaMap);
                            }
                        }
                    }

                    boolean addedFreeDs = false;
                    // An empty pid type is looked up by server name.
                    if (dsType.equals("")) {
                        dsType = _lookUpServerType(dsName);
                    }
                    // An existing datastore for this server is reused. A new one is flagged so
                    // that it is destroyed if the connect fails and pooled if it succeeds.
                    ds = datastoreByServerName(dsType, dsName);
                    if (ds == null) {
                        ds = _allocateDatastore(dsType, dsName);
                        addedFreeDs = true;
                    }

                    // The schema is registered on every object, including on reused datastores.
                    ds.registerMapping(new DKNVPair("SCHEMA", aSchema));

                    // set the userid and password for connection to the backend datastore
                    if (!ds.isConnected()) {
                        String beUID = "";
                        String bePW = "";
                        String beConnStr = "";
                        DKUserMapDataFed um = null;

                        // The federated user and memorized password are the defaults, and a user
                        // map replaces both. A null connect string is passed as "".
                        try {
                            // beUID is set to fed uid (_user_name)
                            beUID = _user_name;
                            bePW = _memorizedPw;
                            um = _getNativeUserData(dsName);
                            if (um != null) {
                                beUID = um.getMapUserName();
                                bePW = um.getMapPassword();
                            }

                            beConnStr = _lookUpConnectString(dsName);
                            if (beConnStr == null)
                                beConnStr = "";

                            // connect to the backend datastore
                            if (_loggerDebug)
                                _logger.debug("DKDatastoreFed::updateObjects - Before BE connect()  dsname: "
                                        + dsName + " beUID: " + beUID + " beConnStr: " + beConnStr
                                        + " beds: " + ds + " userMap: " + um + " " + this);

                            ds.connect(dsName, beUID, bePW, beConnStr);

                            if (_loggerDebug)
                                _logger.debug("DKDatastoreFed::updateObjects - After BE connect()  dsname: "
                                        + dsName + " beds: " + ds + " " + this);
                        }// try
                        catch (DKLogonFailure le) {
                            // errors from ds.connect()
                            if (addedFreeDs) { // was not found in the free list
                                ds.destroy();
                                ds = null;
                            }
                            String e = le.getMessage();
                            // The server and user are appended only if the message does not
                            // already carry them, so a failure is tagged once. For example, "Logon
                            // failed" becomes "Logon failed[SERVER=SRV1:USERID=u1]". The password
                            // is never added.
                            if (e.indexOf("[SERVER=") < 0) {
                                e = e + "[SERVER=" + dsName + ":USERID=" + beUID + "]";
                            }
                            throw new DKLogonFailure(e, le.getErrorId(), dsName, le.errorCode(),
                                    dsName, beUID);
                        } catch (Exception e1) {
                            // other errors while connecting
                            if (addedFreeDs) { // was not found in the free list
                                ds.destroy();
                                ds = null;
                            }
                            DKLogAccessor.getInstance().error(
                                    com.ibm.mm.sdk.logtool.PDKLogUtil.format_msg_exception(e1));
                            throw e1;
                        }
                    }

                    // A new datastore is pooled only after a successful connect, with all mappings
                    // for its server registered.
                    if (addedFreeDs) {
                        _registerAllMappingsForServer(ds);
                        putDSToFreePool(_dsConnection, dsType + dsName, ds);
                    }
                }
            }

            // group the object by its backend datastore
            if (allocateDS == 1 && ds != null) {
                if (collection_count == 0) {
                    collection_count = collection_count + 1;
                    bucket[collection_count - 1] = new DKSequentialCollection();
                    bucket[collection_count - 1].addElement(base);
                    dsource[collection_count - 1] = ds;
                } else {
                    int k = 0;
                    boolean collection_found = false;
                    for (k = 0; ((collection_found == false) && (k < collection_count)); k++) {
                        if (ds == dsource[k]) {
                            collection_found = true;
                            bucket[k].addElement(base);
                        }
                    }// for k

                    if (collection_found == false) {
                        collection_count = collection_count + 1;
                        bucket[collection_count - 1] = new DKSequentialCollection();
                        bucket[collection_count - 1].addElement(base);
                        dsource[collection_count - 1] = ds;
                    }
                }
            }
        }

        // Backends are updated one after another. If one throws, earlier backends are already
        // updated and later ones are not.
        for (int i = 0; i < collection_count; i++) {
            dsource[i].updateObjects(bucket[i]);
            bucket[i] = null;
            dsource[i] = null;
        }

        bucket = null;
        dsource = null;
        ds = null;
        tmpCol = null;
        dsName = null;
        pid = null;
        base = null;
        iter = null;
        pidList = null;
        
        if (_loggerEntryExit)
            _logger.trace_entry_exit("Exit DKDatastoreFed::updateObjects(dkCollection) " + this);

    }

    /**
     * Updates the objects in the specified <i>dkCollection</i>. The objects are grouped by their
     * backend datastore and <i>updateObjects</i> is called on each backend datastore with the
     * given operation code.
     * 
     * @param collection contains one or more dkDataObject objects of type DKDDO, DKDDOBase or
     *            dkResource.
     * @param operationCode the update options passed on to the backend datastores.
     * @see com.ibm.mm.sdk.common.DKDDO
     * @see com.ibm.mm.sdk.common.dkCollection
     */
    public void updateObjects(dkCollection collection, int operationCode) throws DKException,
            Exception {

        // Routing, validation and connection follow updateObjects(dkCollection). Only the batched
        // backend call also receives operationCode.
        if (_loggerEntryExit)
            _logger.trace_entry_exit("Entry DKDatastoreFed::updateObjects(dkCollection,int) " + this);

        // Exception if collection is null
        if (collection == null) {
            throw new DKUsageError(DKMessage.getMessage(303), 303);
        }

        int collection_count = 0;
        int init_col_allocate = 0;
        int col_size = collection.cardinality();
        dkCollection[] bucket = new dkCollection[col_size];
        dkDatastore[] dsource = new dkDatastore[col_size];

        dkDataObject ddo = null;
        DKDDOBase base = null;
        DKDDO ddo2 = null;
        DKPid pid = null;
        short ddo_protocol = 0;
        String colDsType = "";
        dkDatastore ds = null;
        dkCollection tmpCol = null;

        dkIterator iter = collection.createIterator();

        dkCollection pidList = null;
        String dsType = "";
        String dsName = "";
        String objType = "";
        int allocateDS = 1;
        int updateError = 0;

        while (iter.more()) {
            ds = null;
            allocateDS = 1;
            ddo = (dkDataObject) iter.next();
            base = (DKDDOBase) ddo;
            ddo_protocol = ddo.protocol();
            if ((ddo_protocol == 5)
                    && (ddo instanceof com.ibm.mm.sdk.common.DKDDO)) {
                ddo2 = (DKDDO) ddo;
                ds = ddo2.getDatastore();
                if (ds != null) {
                    colDsType = ds.datastoreType();
                }
                // This only detaches the object from its datastore. The local ds keeps its value,
                // so routing still depends on the pid type check below.
                if (ds == null || colDsType == "Fed") {
                    ddo2.setDatastore(null);
                }
            } else if ((ddo_protocol == 1)
                    && (ddo instanceof com.ibm.mm.sdk.common.DKDDOBase)) {
            } else if ((ddo_protocol == 13)
                    && (ddo instanceof com.ibm.mm.sdk.common.dkResource)) {
                ddo2 = (DKDDO) ddo;
                ds = ddo2.getDatastore();
                if (ds != null) {
                    colDsType = ds.datastoreType();
                }
                if (ds == null || colDsType == "Fed") {
                    ddo2.setDatastore(null);
                }
            } else {
                throw new DKUsageError(DKMessage.getMessage(386) + ": " + ddo_protocol,
                        386);
            }
            pid = base.getPidObject();
            dsType = pid.getDatastoreType();
            dsName = pid.getDatastoreName();
            objType = pid.getObjectType();

            // if datastore type is Fed, set ds to null to let PFolder take care of the content
            if (dsType.equalsIgnoreCase("Fed")) {
                ds = null;
            }
            if (ds == null)// called by application
            {
                if (dsName.equals("")) {
                    throw new DKUsageError(DKMessage.getMessage(474),
                            474);
                }
                if (objType.equals("")) {
                    throw new DKUsageError(DKMessage.getMessage(389),
                            389);
                }

                // if datastore type is Fed, handle folder update here
                if (dsType.equalsIgnoreCase("Fed")) {
                    // The folder is updated immediately and without operationCode. Folder updates
                    // run before any batched backend update in the same call.
                    PFolderMgmtFed pFolderMgmtFed = (PFolderMgmtFed) getExtension("PFolderMgmtFed");
                    ddo2.setDatastore(this);
                    pFolderMgmtFed.updateFolder(ddo2);
                    allocateDS = 0;
                }
                else
                {
                    // extract the mappedEntityName;serverName;entityName triple
                    dkSchemaMapping aSchema = null;
                    String sname;
                    String serverName;
                    String entityName;
                    {
                        // objType has the form "mapped;server;entity". Empty tokens are skipped,
                        // so "A;;B" fails with 400. Tokens after the third are ignored.
                        java.util.StringTokenizer tok = new java.util.StringTokenizer(objType,
                                String.valueOf(';'));
                        sname = (tok.hasMoreTokens()) ? tok.nextToken() : "";
                        serverName = (tok.hasMoreTokens()) ? tok.nextToken() : "";
                        entityName = (tok.hasMoreTokens()) ? tok.nextToken() : "";
                        if (sname.equals("") || serverName.equals("") || entityName.equals(""))
                            throw new DKUsageError(DKMessage.getMessage(400) + objType,
                                    400);
                        if (!dsName.equals(serverName))
                            throw new DKUsageError(DKMessage.getMessage(388) + ":" + dsName
                                    + "<->" + serverName, 388);
                    }

                    boolean schemaForSSExist = true;
                    // On a cache miss the mapping is retrieved and stored. It is published to
                    // _beSMap only for a new server map and only when caching is on.
                    Hashtable beSchemaMap = (Hashtable) _beSMap.get(dsName);
                    if (beSchemaMap == null) {
                        beSchemaMap = new Hashtable();
                        schemaForSSExist = false;

                    }
                    if (!beSchemaMap.isEmpty())
                        aSchema = (dkSchemaMapping) beSchemaMap.get(objType);
                    if (aSchema == null) {
                        aSchema = new DKSchemaMappingFed(this);
                        aSchema.setMappedEntityName(sname);
                        aSchema.setServerName(serverName);
                        aSchema.setEntityName(entityName);
                        aSchema.retrieve();
                        beSchemaMap.put(objType, aSchema);
                    }
                    if (isCached()) {
                        if (schemaForSSExist == false) {
                            // publish the new schema map for this server
                            synchronized (_beSMap) {
                                _beSMap.put(dsName, beSchemaMap);
                            }
                        }
                    }

                    boolean addedFreeDs = false;
                    if (dsType.equals("")) {
                        dsType = _lookUpServerType(dsName);
                    }
                    // A new datastore is flagged so that it is destroyed on a failed connect and
                    // pooled on success.
                    ds = datastoreByServerName(dsType, dsName);
                    if (ds == null) {
                        ds = _allocateDatastore(dsType, dsName);
                        addedFreeDs = true;
                    }

                    ds.registerMapping(new DKNVPair("SCHEMA", aSchema));

                    // set the userid and password for connection to the backend datastore
                    if (!ds.isConnected()) {
                        String beUID = "";
                        String bePW = "";
                        String beConnStr = "";
                        DKUserMapDataFed um = null;

                        try {
                            // beUID is set to fed uid (_user_name)
                            beUID = _user_name;
                            bePW = _memorizedPw;
                            um = _getNativeUserData(dsName);
                            if (um != null) {
                                beUID = um.getMapUserName();
                                bePW = um.getMapPassword();
                            }

                            beConnStr = _lookUpConnectString(dsName);
                            if (beConnStr == null)
                                beConnStr = "";

                            // connect to the backend datastore
                            if (_loggerDebug)
                                _logger.debug("DKDatastoreFed::updateObjects - Before BE connect()  dsname: "
                                        + dsName + " beUID: " + beUID + " beConnStr: " + beConnStr
                                        + " beds: " + ds + " userMap: " + um + " " + this);

                            ds.connect(dsName, beUID, bePW, beConnStr);

                            if (_loggerDebug)
                                _logger.debug("DKDatastoreFed::updateObjects - After BE connect()  dsname: "
                                        + dsName + " beds: " + ds + " " + this);
                        }// try
                        catch (DKLogonFailure le) {
                            // errors from ds.connect()
                            if (addedFreeDs) { // was not found in the free list
                                ds.destroy();
                                ds = null;
                            }
                            String e = le.getMessage();
                            // The server and user are appended once only, and the password is
                            // never added.
                            if (e.indexOf("[SERVER=") < 0) {
                                e = e + "[SERVER=" + dsName + ":USERID=" + beUID + "]";
                            }
                            throw new DKLogonFailure(e, le.getErrorId(), dsName, le.errorCode(),
                                    dsName, beUID);
                        } catch (Exception e1) {
                            // other errors while connecting
                            if (addedFreeDs) { // was not found in the free list
                                ds.destroy();
                                ds = null;
                            }
                            DKLogAccessor.getInstance().error(
                                    com.ibm.mm.sdk.logtool.PDKLogUtil.format_msg_exception(e1));
                            throw e1;
                        }
                    }

                    // A new datastore is pooled only after a successful connect.
                    if (addedFreeDs) {
                        _registerAllMappingsForServer(ds);
                        putDSToFreePool(_dsConnection, dsType + dsName, ds);
                    }
                }
            }

            // group the object by its backend datastore
            if (allocateDS == 1 && ds != null) {
                if (collection_count == 0) {
                    collection_count = collection_count + 1;
                    bucket[collection_count - 1] = new DKSequentialCollection();
                    bucket[collection_count - 1].addElement(base);
                    dsource[collection_count - 1] = ds;
                } else {
                    int k = 0;
                    boolean collection_found = false;
                    for (k = 0; ((collection_found == false) && (k < collection_count)); k++) {
                        if (ds == dsource[k]) {
                            collection_found = true;
                            bucket[k].addElement(base);
                        }
                    }// for k

                    if (collection_found == false) {
                        collection_count = collection_count + 1;
                        bucket[collection_count - 1] = new DKSequentialCollection();
                        bucket[collection_count - 1].addElement(base);
                        dsource[collection_count - 1] = ds;
                    }
                }
            }
        }

        // operationCode is passed unchanged to each backend. If one backend throws, the later ones
        // are not updated.
        for (int i = 0; i < collection_count; i++) {
            dsource[i].updateObjects(bucket[i], operationCode);
            bucket[i] = null;
            dsource[i] = null;
        }

        bucket = null;
        dsource = null;
        ds = null;
        tmpCol = null;
        dsName = null;
        pid = null;
        base = null;
        iter = null;
        pidList = null;

        if (_loggerEntryExit)
            _logger.trace_entry_exit("Exit DKDatastoreFed::updateObjects(dkCollection,int) " + this);

    }
	/**
	 * Keyed by the name returned from each mapping's getName.
	 */
	private Hashtable _smap = new Hashtable(); // Hashtable to hold all
														// Mappings for all
														// backend servers.
														// Entries are added to
														// it in
														// updateObjects().
														// Entry: key=servername,
														// value=Hashtable with
														// maps(object type,
														// mapping) for that
														// specific backend
														// server.
	private static Hashtable _smNames = new Hashtable();
	/**
	 * Positions in this collection are 1-based, and 0 means not found.
	 */
	private PKeyStringCollection _extensionList = new PKeyStringCollection();

	/*
	 * Begin dkDatastore api
	 */
	/**
	 * Updates a collection of dkDataObjects in the datastore. The collection is
	 * partitioned into sub-collections by datastore prior to invoking the
	 * datastore.updateObjects() method.
	 * 
	 * @param collection
	 *            the collection of dkDataObjects that require update.
	 * 
	 * @param parmNames
	 *            array of parameters passed on to the backend datastores.
	 * 
	 * @exception DKException
	 *                Thrown when a DB2 Content Manager error occurs and is
	 *                generated from the Content Manager Server.
	 * @exception Exception
	 *                Thrown when an unexpected error condition exists.
	 */
	public void updateObjects(dkCollection collection, DKNVPair[] parmNames)
			throws DKException, Exception {
		if (_loggerEntryExit)
			_logger
					.trace_entry_exit("Entry DKDatastoreFed::updateObjects(dkCollection,DKNVPair) "
							+ this);

		// A null collection is rejected with 303 before anything else runs.
		if (collection == null)
			throw new DKUsageError(DKMessage.getMessage(303), 303);

		int pKeySubDSPtr = 0;
		int index = 0;
		int size = collection.cardinality();
		// There can never be more backends than objects, so arrays sized by cardinality cannot
		// overflow. An empty collection makes no backend calls.
		dkCollection[] subDSFedColl = new dkCollection[size];
		dkDatastore[] subDS = new dkDatastore[size];
		dkDataObject dObj = null;
		DKDDOBase ddoB = null;
		DKDDO ddo = null;
		String currentType = "";
		dkIterator coll_it = collection.createIterator();

		String datastoreName = "";
		String datastoreType = "";
		String objType = "";

		while (coll_it.more()) {
			dObj = (dkDataObject) coll_it.next();
			ddoB = (DKDDOBase) dObj;// ibm only

			int dro_protocol = dObj.protocol();
			dkDatastore ddoDs = null;

			// For protocols 5 and 13, a missing datastore or one of type "Fed" is cleared, so
			// routing falls to the pid. Protocol 1 keeps its datastore. Any other protocol is
			// rejected with 386 and the protocol value.
			if (dro_protocol == 5 && dObj instanceof DKDDO) {
				ddo = (DKDDO) dObj;
				ddoDs = ddo.getDatastore();
				if (ddoDs != null) {
					currentType = ddoDs.datastoreType();
				}
				if (ddoDs == null || currentType == "Fed") {
					ddo.setDatastore(null);
				}

			} else if (dro_protocol == 1
					&& dObj instanceof DKDDOBase) {
			} else if (dro_protocol == 13
					&& dObj instanceof dkResource) {
				ddo = (DKDDO) dObj;
				ddoDs = ddo.getDatastore();
				if (ddoDs != null) {
					currentType = ddoDs.datastoreType();
				}
				if (ddoDs == null || currentType == "Fed") {
					ddo.setDatastore(null);
				}

			} else {
				throw new DKUsageError(DKMessage
						.getMessage(386)
						+ ": " + dro_protocol,
						386);
			}
			DKPid pIDs = ddoB.getPidObject();
			datastoreType = pIDs.getDatastoreType();
			datastoreName = pIDs.getDatastoreName();
			objType = pIDs.getObjectType();

			// A pid typed "Fed", matched case-insensitively, always takes the allocate path,
			// whatever datastore the object carries.
			if (datastoreType.equalsIgnoreCase("Fed")) {
				ddoDs = null;
			}

			// Without a datastore, the pid must carry both a datastore name (474) and an object
			// type (389).
			if (ddoDs == null) { // ddo needs allocateDatastore path
				if (datastoreName.equals("")) {
					throw new DKUsageError(
							DKMessage.getMessage(474),
							474);
				}
				if (objType.equals(""))
					throw new DKUsageError(DKMessage
							.getMessage(389),
							389);

				/** ************************************** */
				if (datastoreType.equalsIgnoreCase("Fed")) {
					// Federated folders go to the folder extension with this datastore attached.
					// continue skips grouping, so they never reach a backend updateObjects.
					PFolderMgmtFed folderM = (PFolderMgmtFed) getExtension("PFolderMgmtFed");
					ddo.setDatastore(this);
					folderM.updateFolder(ddo);
					// the folder has been updated here; nothing to partition
					continue;
				}
				/** ************************************** */
				// parse the object type looking for mapped entity, server
				// name, and server object type, to verify we got them all!
				StringTokenizer toker = new StringTokenizer(objType, String.valueOf(';'));
				String mappedName = "";
				String serverName = "";
				String serverObjType = "";
				if (toker.hasMoreTokens())
					mappedName = toker.nextToken();
				if (toker.hasMoreTokens())
					serverName = toker.nextToken();
				if (toker.hasMoreTokens())
					serverObjType = toker.nextToken();
				if (mappedName.equals("") || serverName.equals("")
						|| serverObjType.equals(""))
					throw new DKUsageError(
							DKMessage.getMessage(400)
									+ objType,
							400);
				// verify ds server name from objTyp matches ds server from pid
				if (!datastoreName.equals(serverName))
					throw new DKUsageError(
							DKMessage.getMessage(388) + ":"
									+ datastoreName + "<->" + serverName,
							388);
				// all backend server mappings should stored in
				// _beSMap(Hashtable)
				Hashtable _dsSMap = (Hashtable) _beSMap.get(datastoreName);
				// cached records whether the per-server table came from _beSMap. If it did, the
				// put below adds a new mapping straight into the shared table.
				boolean cached = true;
				if (_dsSMap == null) {
					_dsSMap = new Hashtable();
					cached = false;
				}

				// if no sm is cached, we have to get one from the
				// server
				dkSchemaMapping sm = null;
				if (!_dsSMap.isEmpty())
					sm = (dkSchemaMapping) _dsSMap.get(objType);
				if (sm == null) {
					sm = new DKSchemaMappingFed(this);
					((DKSchemaMappingFed) sm).setMappedEntityName(mappedName);
					((DKSchemaMappingFed) sm).setServerName(serverName);
					((DKSchemaMappingFed) sm).setEntityName(serverObjType);
					((DKSchemaMappingFed) sm).retrieve();

					_dsSMap.put(objType, sm);
				}
				// if not cached(), we still need to check if it should
				// be cached for later.
				if (isCached() && cached == false) {
					synchronized (_beSMap) {
						_beSMap.put(datastoreName, _dsSMap);
					}
				}

				boolean newDs = false;
				// An empty datastore type in the pid is resolved from the server name.
				if (datastoreType.equals(""))
					datastoreType = _lookUpServerType(datastoreName);
				// Connected backends are pooled in _dsConnection under type plus name, for example
				// "ICM" + "SRV1". A datastore is allocated only on a miss, and newDs then marks it
				// as owned by this call.
				ddoDs = datastoreByServerName(datastoreType, datastoreName);
				if (ddoDs == null) {
					ddoDs = _allocateDatastore(datastoreType, datastoreName);
					newDs = true;
				}

				// The mapping is registered on the backend every time, including when a pooled
				// backend is reused.
				DKNVPair nvp = new DKNVPair("SCHEMA", sm);
				ddoDs.registerMapping(nvp);

				if (!ddoDs.isConnected()) { // A backend datastore is not yet
											// connected
					String beUID = "";
					String bePassW = "";
					// connect to a backend datastore with userid/password
					// based on userMap
					DKUserMapDataFed map = null;
					String connectStr = null;
					try {
						// Backend credentials default to the federated user and the memorized
						// password. A user map entry for the server replaces both.
						beUID = _user_name;
						bePassW = _memorizedPw;

						map = _getNativeUserData(datastoreName);
						if (map != null) {
							beUID = map.getMapUserName();
							bePassW = map.getMapPassword();
						}

						// connect to a backend datatastore with connect string
						connectStr = _lookUpConnectString(datastoreName);
						// Backend connect always receives a non-null connect string, with "" when
						// none is configured.
						if (connectStr == null)
							connectStr = "";
						if (_loggerDebug)
							_logger
									.debug("DKDatastoreFed::updateObjects - Before BE connect() "
											+ " dsname: "
											+ datastoreName
											+ " beUID: "
											+ beUID
											+ " beConnStr: "
											+ connectStr
											+ " beds: " + ddoDs + " userMap: " + map + " " + this);
						ddoDs.connect(datastoreName, beUID, bePassW, connectStr);
						if (_loggerDebug)
							_logger.debug("DKDatastoreFed::updateObjects - After BE connect() "
									+ " dsname: " + datastoreName
									+ " beds: " + ddoDs + " " + this);
					} catch (DKLogonFailure ex1) {
						if (newDs)
							ddoDs.destroy();
						ddoDs = null;
						String errMsg = ex1.getMessage();
						if (errMsg.indexOf("[SERVER=") < 0)
							errMsg = errMsg + "[SERVER=" + datastoreName + ":USERID=" + beUID + "]";
						throw new DKLogonFailure(errMsg,
								ex1.getErrorId(), datastoreName,
								ex1.errorCode(), datastoreName, beUID);
					} catch (Exception ex2) {
						if (newDs)
							ddoDs.destroy();
						ddoDs = null;
						DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ex2));
						throw ex2;
					}
				}

				// A new backend gets all mappings and enters the pool only after connect succeeds,
				// so a failed connection is never pooled.
				if (newDs) {
					_registerAllMappingsForServer(ddoDs);
					putDSToFreePool(_dsConnection, datastoreType + datastoreName, ddoDs);
				}
			}

			// group the objects by their backend datastore
			if (ddoDs != null) {
				// Objects are grouped by backend datastore instance, compared by identity, and
				// groups keep the order in which each backend first appears. With objects on A, B,
				// A, subDS becomes [A, B] and the sub-collections become [obj1, obj3] and [obj2].
				if (pKeySubDSPtr == 0) {
					pKeySubDSPtr++;
					subDSFedColl[pKeySubDSPtr - 1] = new DKSequentialCollection();
					subDSFedColl[pKeySubDSPtr - 1].addElement(ddoB);
					subDS[pKeySubDSPtr - 1] = ddoDs;
					continue;
				}

				boolean partitioned = false;
				for (index = 0; partitioned == false && index < pKeySubDSPtr; index++) {
					if (ddoDs == subDS[index]) {
						partitioned = true;
						subDSFedColl[index].addElement(ddoB);
					}
				}

				if (partitioned == false) {
					pKeySubDSPtr++;
					subDSFedColl[pKeySubDSPtr - 1] = new DKSequentialCollection();
					subDSFedColl[pKeySubDSPtr - 1].addElement(ddoB);
					subDS[pKeySubDSPtr - 1] = ddoDs;
				}
			}
		}

		// Each backend gets exactly one updateObjects call with its own sub-collection, in
		// first-seen order. If one call throws, the backends already called stay updated and the
		// rest are not called.
		for (int j = 0; j < pKeySubDSPtr; j++) {
			subDS[j].updateObjects(subDSFedColl[j], parmNames);
			subDSFedColl[j] = null;
			subDS[j] = null;
		}

		subDSFedColl = null;
		subDS = null;
		coll_it = null;
		if (_loggerEntryExit)
			_logger
					.trace_entry_exit("Exit DKDatastoreFed::updateObjects(dkCollection,DKNVPair) "
							+ this);
	}

	/**
	 * Not supported by the federated datastore; always throws a
	 * DKUsageError.
	 * 
	 * @exception DKException
	 *                Thrown when a DB2 Content Manager error occurs and is
	 *                generated from the Content Manager Server.
	 * @exception RemoteException
	 *                Thrown when a CORBA system exception is generated from the
	 *                Content Manager Server to the client program.
	 */
	public void commit() throws DKException, RemoteException, Exception {
		// Always throws 341 with the class and method name appended. Updates are not transactional
		// through this datastore.
		throw new DKUsageError(DKMessage.getMessage(341)
				+ this.getClass().getName() + ".commit() ",
				341);
	}

	/**
	 * Not supported by the federated datastore; always throws a
	 * DKUsageError.
	 * 
	 * @exception DKException
	 *                Thrown when a DB2 Content Manager error occurs and is
	 *                generated from the Content Manager Server.
	 * @exception RemoteException
	 *                Thrown when a CORBA system exception is generated from the
	 *                Content Manager Server to the client program.
	 */
	public void rollback() throws DKException, RemoteException, Exception {
		// Always throws 341, the same as commit.
		throw new DKUsageError(DKMessage.getMessage(341)
				+ this.getClass().getName() + ".rollback() ",
				341);
	}

	/**
	 * Checks the connection status of the dkDatastore.
	 * 
	 * @return Returns a true boolean value if the dkDatastore is connected;
	 *         otherwise, the method returns a false boolean value.
	 * 
	 * @exception RemoteException
	 *                Thrown when a CORBA system exception is generated from the
	 *                Content Manager Server to the client program.
	 * @exception Exception
	 *                Thrown when an unexpected error condition exists.
	 */
	public boolean isConnected() throws RemoteException, Exception {
		return _isConnected;
	}

	/**
	 * The call goes to _server when it is set and to _client otherwise.
	 */
	public DKHandle connection() throws RemoteException, Exception {
		DKHandle handle = null;

		if (_server != null)
			handle = _server.connection();
		else
			handle = _client.connection();
		return handle;
	}

	/**
	 * The call goes to _server when it is set and to _client otherwise.
	 */
	public DKHandle handle(String algorithmId) throws RemoteException, Exception {
		DKHandle handle = null;

		if (_server != null)
			handle = _server.handle(algorithmId);
		else
			handle = _client.handle(algorithmId);
		return handle;
	}

	/**
	 * Gets the user identifier from the connection.
	 * 
	 * @return Returns a string value that contains the user identifier
	 *         associated with the datastore connection.
	 * 
	 * @exception RemoteException
	 *                Thrown when a CORBA system exception is generated from the
	 *                Content Manager Server to the client program.
	 * @exception Exception
	 *                Thrown when an unexpected error condition exists.
	 */
	public String userName() throws RemoteException, Exception {
		return _user_name;
	}

	/**
	 * Gets the name of the connected datastore.
	 * 
	 * @return Returns a string value containing the name of the connected
	 *         datastore.
	 * 
	 * @exception RemoteException
	 *                Thrown when a CORBA system exception is generated from the
	 *                Content Manager Server to the client program.
	 * @exception Exception
	 *                Thrown when an unexpected error condition exists.
	 */
	public String datastoreName() throws RemoteException, Exception {
		return _dsName;
	}

	/**
	 * Gets the datastore type.
	 * 
	 * @return Returns a string value containing the datastore type.
	 * 
	 * @exception RemoteException
	 *                Thrown when a CORBA system exception is generated from the
	 *                Content Manager Server to the client program.
	 * @exception Exception
	 *                Thrown when an unexpected error condition exists.
	 */
	public String datastoreType() throws RemoteException, Exception {
		// This is always "Fed". updateObjects compares pid and datastore types against the same
		// literal.
		return "Fed";
	}

	/**
	 * Gets the schema definition for the datastore. A connection to the
	 * datastore must be established before invoking this method.
	 * 
	 * @return Returns the schema definition for the datastore or null if one
	 *         does not exist. The returned object must be cast to one of the
	 *         datastore-specific definition objects. For example,
	 *         DKDatastoreDef or DKDatastoreDefICM.
	 * 
	 * @exception DKException
	 *                Thrown when a DB2 Content Manager error occurs and is
	 *                generated from the Content Manager Server.
	 * @exception RemoteException
	 *                Thrown when a CORBA system exception is generated from the
	 *                Content Manager Server to the client program.
	 * @exception Exception
	 *                Thrown when an unexpected error condition exists.
	 */
	public dkDatastoreDef datastoreDef() throws DKException, RemoteException, Exception {
		return (dkDatastoreDef) _dsDefFed;
	}

	/**
	 * Gets the list of entities that reside in the datastore.
	 * 
	 * @return Returns a collection of all of the entities in the datastore.
	 * 
	 * @exception DKException
	 *                Thrown when a DB2 Content Manager error occurs and is
	 *                generated from the Content Manager Server.
	 * @exception RemoteException
	 *                Thrown when a CORBA system exception is generated from the
	 *                Content Manager Server to the client program.
	 * @exception Exception
	 *                Thrown when an unexpected error condition exists.
	 */
	public dkCollection listEntities() throws DKException, RemoteException, Exception {
		return _dsDefFed.listEntities();
	}

	/**
	 * List entity names
	 * 
	 * @exception DKException
	 *                Thrown when a DB2 Content Manager error occurs and is
	 *                generated from the Content Manager Server.
	 * @exception RemoteException
	 *                Thrown when a CORBA system exception is generated from the
	 *                Content Manager Server to the client program.
	 * @exception Exception
	 *                Thrown when an unexpected error condition exists.
	 */
	public String[] listEntityNames() throws DKException, RemoteException, Exception {
		return _dsDefFed.listEntityNames();
	}

	/**
	 * List entity names that contain text attributes
	 * 
	 * @exception DKException
	 *                Thrown when a DB2 Content Manager error occurs and is
	 *                generated from the Content Manager Server.
	 * @exception RemoteException
	 *                Thrown when a CORBA system exception is generated from the
	 *                Content Manager Server to the client program.
	 * @exception Exception
	 *                Thrown when an unexpected error condition exists.
	 */
	public String[] listTextEntityNames() throws DKException, RemoteException, Exception {
		return _dsDefFed.listTextEntityNames();
	}

	/**
	 * List parametric entity names.
	 * 
	 * @exception DKException
	 *                Thrown when a DB2 Content Manager error occurs and is
	 *                generated from the Content Manager Server.
	 * @exception RemoteException
	 *                Thrown when a CORBA system exception is generated from the
	 *                Content Manager Server to the client program.
	 * @exception Exception
	 *                Thrown when an unexpected error condition exists.
	 */
	public String[] listParmEntityNames() throws DKException, RemoteException, Exception {
		return _dsDefFed.listParmEntityNames();
	}

	/**
	 * List parametric entities names for the specified entity name
	 * 
	 * @exception DKException
	 *                Thrown when a DB2 Content Manager error occurs and is
	 *                generated from the Content Manager Server.
	 * @exception RemoteException
	 *                Thrown when a CORBA system exception is generated from the
	 *                Content Manager Server to the client program.
	 * @exception Exception
	 *                Thrown when an unexpected error condition exists.
	 */
	public String[] listParmEntityNames(String entityName) throws DKException, RemoteException, Exception {
		return _dsDefFed.listParmEntityNames(entityName);
	}

	/**
	 * 
	 * List entity attributes
	 * 
	 * @exception DKException
	 *                Thrown when a DB2 Content Manager error occurs and is
	 *                generated from the Content Manager Server.
	 * @exception RemoteException
	 *                Thrown when a CORBA system exception is generated from the
	 *                Content Manager Server to the client program.
	 * @exception Exception
	 *                Thrown when an unexpected error condition exists.
	 */
	public dkCollection listEntityAttrs(String name) throws DKException, RemoteException, Exception {
		return _dsDefFed.listEntityAttrs(name);
	}

	/**
	 * List entity attribute names.
	 * 
	 * @exception DKException
	 *                Thrown when a DB2 Content Manager error occurs and is
	 *                generated from the Content Manager Server.
	 * @exception RemoteException
	 *                Thrown when a CORBA system exception is generated from the
	 *                Content Manager Server to the client program.
	 * @exception Exception
	 *                Thrown when an unexpected error condition exists.
	 */
	public String[] listEntityAttrNames(String name) throws DKException, RemoteException, Exception {
		return _dsDefFed.listEntityAttrNames(name);
	}

	/**
	 * List schema; returns the entities of the datastore.
	 * 
	 * @exception DKException
	 *                Thrown when a DB2 Content Manager error occurs and is
	 *                generated from the Content Manager Server.
	 * @exception RemoteException
	 *                Thrown when a CORBA system exception is generated from the
	 *                Content Manager Server to the client program.
	 * @exception Exception
	 *                Thrown when an unexpected error condition exists.
	 */
	public Object listSchema() throws DKException, RemoteException, Exception {
		return listEntities();
	}

	/**
	 * List schema attributes.
	 * 
	 * @exception DKException
	 *                Thrown when a DB2 Content Manager error occurs and is
	 *                generated from the Content Manager Server.
	 * @exception RemoteException
	 *                Thrown when a CORBA system exception is generated from the
	 *                Content Manager Server to the client program.
	 * @exception Exception
	 *                Thrown when an unexpected error condition exists.
	 */
	public Object listSchemaAttributes(String strObjName) throws DKException, RemoteException, Exception {
		return listEntityAttrs(strObjName);
	}

	/**
	 * Registers a datastore mapping to the connected datastore. In this case,
	 * the mapping name becomes the key into the table.
	 * 
	 * @param mapping
	 *            a pair named "SCHEMA" whose value is the schema mapping.
	 * 
	 * @return Returns the name of the mapping that was registered.
	 * 
	 * @exception DKException
	 *                Thrown when a DB2 Content Manager error occurs and is
	 *                generated from the Content Manager Server.
	 * @exception RemoteException
	 *                Thrown when a CORBA system exception is generated from the
	 *                Content Manager Server to the client program.
	 * @exception Exception
	 *                Thrown when an unexpected error condition exists.
	 */
	public String registerMapping(DKNVPair mapping) throws DKException, RemoteException, Exception {
		String rc = "";
		String mapNameVal = mapping.getName();

		// Only a pair named "SCHEMA", matched case-insensitively, is accepted, and anything else
		// throws IllegalArgumentException. The mapping is stored under its own name, so a second
		// mapping with the same name replaces the first.
		if (mapNameVal.equalsIgnoreCase("SCHEMA")) {
			dkSchemaMapping sm = (dkSchemaMapping) mapping.getValue();
			rc = sm.getName();
			_smap.put(rc, sm);
		} else {
			throw new java.lang.IllegalArgumentException(mapNameVal + " != " + "SCHEMA");
		}
		return rc;
	}

	/**
	 * Removes the named mapping.
	 * 
	 * @param mapName
	 *            key name.
	 * 
	 * @exception DKException
	 *                Thrown when a DB2 Content Manager error occurs and is
	 *                generated from the Content Manager Server.
	 * @exception RemoteException
	 *                Thrown when a CORBA system exception is generated from the
	 *                Content Manager Server to the client program.
	 * @exception Exception
	 *                Thrown when an unexpected error condition exists.
	 */
	public void unRegisterMapping(String mapName) throws DKException, RemoteException, Exception {
		_smap.remove(mapName);
	}

	/**
	 * Gets the names of the registered mappings.
	 * 
	 * @return Returns a string array containing the names of the registered
	 *         mappings.
	 * 
	 * @exception DKException
	 *                Thrown when a DB2 Content Manager error occurs and is
	 *                generated from the Content Manager Server.
	 * @exception RemoteException
	 *                Thrown when a CORBA system exception is generated from the
	 *                Content Manager Server to the client program.
	 * @exception Exception
	 *                Thrown when an unexpected error condition exists.
	 */
	public String[] listMappingNames() throws DKException, RemoteException, Exception {
		int size = _smap.size();

		if (size == 0)
			return new String[0];
		String rc[] = new String[size];

		Enumeration cnt = _smap.keys();
		while (cnt.hasMoreElements()) {
			// The array is filled from the end, so names come out in reverse enumeration order.
			// Hashtable order is unspecified either way.
			rc[--size] = (String) cnt.nextElement();
		}
		cnt = null;
		return rc;
	}

	/**
	 * Returns the schema mapping
	 * 
	 * @return Returns the schema mapping. Returns null if no mapping is
	 *         registered under the specified name.
	 * @exception DKException
	 *                Thrown when a DB2 Content Manager error occurs and is
	 *                generated from the Content Manager Server.
	 * @exception Exception
	 *                Thrown when an unexpected error condition exists.
	 */
	public dkSchemaMapping getMapping(String sm_name) throws DKException, RemoteException,
			Exception {

		// Returns null when nothing is registered under the name.
		return (dkSchemaMapping) _smap.get(sm_name);
	}

	/**
	 * This replaces the shared table for all instances. Tables already fetched by other instances
	 * keep pointing at the old one.
	 */
	public static synchronized void setBackendMappings(Hashtable bemap) {
		_beSMap = bemap;
		return;
	}

	/**
	 * This returns the live shared table, not a copy, so changes through it affect every instance.
	 */
	public static Hashtable getBackendMappings() {
		return _beSMap;
	}

	public static synchronized void setBackendMappingNames(Hashtable bemapNames) {
		_smNames = bemapNames;
		return;
	}

	/**
	 * Looks up and returns the specified extension
	 * 
	 * @return Returns the specified extension.
	 * 
	 * @exception DKException
	 *                Thrown when a DB2 Content Manager error occurs and is
	 *                generated from the Content Manager Server.
	 * @exception RemoteException
	 *                Thrown when a CORBA system exception is generated from the
	 *                Content Manager Server to the client program.
	 * @exception Exception
	 *                Thrown when an unexpected error condition exists.
	 */
	public synchronized dkExtension getExtension(String extName) throws DKException,
			RemoteException, Exception {
		dkExtension ext = null;
		int i = 0;
		// locateElementWithKey returns 0 when the key is absent, because positions are 1-based. A
		// known extension is built once on first request and then reused, and an unknown name
		// returns null.
		i = _extensionList.locateElementWithKey(extName);
		if (i != 0) {
			ext = (dkExtension) _extensionList.elementAt(i);
		} else if (extName.equals("PDSImpFed")) {
			ext = new PDSImpFed(this);
			addExtension("PDSImpFed", ext);
		}
		else if (extName.equals("PDSAdminFed")) {
			ext = new PDSAdminImpFed(this);
			addExtension(extName, ext);
		}
		else if (extName.equals("PACLMgmtFed")) {
			ext = new PACLMgmtImpFed(this);
			addExtension(extName, ext);
		}
		else if (extName.equals("PMimeMgmtFed")) {
			ext = new PMimeMgmtImpFed(this);
			addExtension(extName, ext);
		}
		else if (extName.equals("PFolderMgmtFed")) {
			ext = new PFolderMgmtImpFed(this);
			addExtension(extName, ext);
		}
		else if (extName.equals("DATASTORE_EXTENSION")) {
			ext = new DKDatastoreExtFed(this);
			addExtension("DATASTORE_EXTENSION", ext);
		}
		else if (extName.equals("PSchemaMappingExtImpFed")) {
			ext = new PSchemaMappingExtImpFed(this);
			addExtension("PSchemaMappingExtImpFed", ext);
		}
		else if (extName.equals("PUserMgmtFed")) {
			ext = new PUserMgmtImpFed(this);
			addExtension(extName, ext);
		}
		else if (extName.equals("PWFMgmtFed")) {
			ext = new PWFMgmtImpFed(this);
			addExtension(extName, ext);
		}
		else if (extName.equals("PAdminDomainsMgmt")) {
			ext = new PAdminDomainsMgmtImpFed(this);
			addExtension(extName, ext);
		}
		else if (extName.equals("PSchemaMappingCacheFed")) {
			ext = new PSchemaMappingCacheFed(this);
			addExtension(extName, ext);
		}

		return ext;
	}

	/**
	 * Adds a new extension to the list of extensions defined for this
	 * datastore, or replaces the one registered under the same name.
	 * 
	 * @param name
	 *            the extension name.
	 * @param ext
	 *            an extension object.
	 * 
	 * @exception DKException
	 *                Thrown when a DB2 Content Manager error occurs and is
	 *                generated from the Content Manager Server.
	 * @exception RemoteException
	 *                Thrown when a CORBA system exception is generated from the
	 *                Content Manager Server to the client program.
	 * @exception Exception
	 *                Thrown when an unexpected error condition exists.
	 */
	public synchronized void addExtension(String name, dkExtension ext) throws DKException,
			RemoteException, Exception {
		int i = 0;
		i = _extensionList.locateElementWithKey(name);
		// Adding under an existing name replaces the extension in its current position rather than
		// appending.
		if (i == 0) {
			_extensionList.add(name, ext);
		} else {
			_extensionList.updateAt(i, ext);
		}

	}

	/**
	 * Removes an extension from the list of extensions defined for this
	 * datastore.
	 * 
	 * @param name
	 *            string containing name of an extension class.
	 * 
	 * @exception DKException
	 *                Thrown when a DB2 Content Manager error occurs and is
	 *                generated from the Content Manager Server.
	 * @exception RemoteException
	 *                Thrown when a CORBA system exception is generated from the
	 *                Content Manager Server to the client program.
	 * @exception Exception
	 *                Thrown when an unexpected error condition exists.
	 */
	public synchronized void removeExtension(String name) throws DKException, RemoteException,
			Exception {
		int i = 0;
		i = _extensionList.locateElementWithKey(name);
		if (i != 0)
			_extensionList.remove(i);
	}

	/**
	 * Returns a string array containing the names of the extension classes
	 * currently associated with the datastore.
	 * 
	 * @return Returns a string array containing the names of the extension
	 *         classes currently associated with the datastore.
	 * 
	 * @exception DKException
	 *                Thrown when a DB2 Content Manager error occurs and is
	 *                generated from the Content Manager Server.
	 * @exception RemoteException
	 *                Thrown when a CORBA system exception is generated from the
	 *                Content Manager Server to the client program.
	 * @exception Exception
	 *                Thrown when an unexpected error condition exists.
	 */
	public synchronized String[] listExtensionNames() throws DKException, RemoteException, Exception {
		String[] rc = null;
		int i = 0;

		int ecnt = _extensionList.numberOfElements();
		rc = new String[ecnt];
		// Keys are read 1-based, hence i + 1, while the result array is 0-based.
		for (i = 0; i < _extensionList.numberOfElements(); i++) {
			rc[i] = _extensionList.keyAt(i + 1);
		}
		return rc;
	}

	public DKDDO createDDO(String objType, int objOrder) throws DKException, RemoteException,
			Exception {
		if (_loggerEntryExit)
			_logger.trace_entry_exit("Entry DKDatastoreFed::createDDO(String,int) " + this);
		if (objType.equals(""))
			throw new DKUsageError(DKMessage.getMessage(389),
					389);

		if (_loggerDebug)
			_logger.debug("DKDatastoreFed::cteateDDO(String,int) objType: " + objType + " Flags: "
					+ objOrder + " " + this);

		// parse objtype into mapped object ; server name ; server object
		StringTokenizer tokenizer = new StringTokenizer(objType, String.valueOf(';'));
		String mappedObj_name = "";
		String srvrName = "";
		String srvrObjName = "";

		if (tokenizer.hasMoreTokens())
			mappedObj_name = tokenizer.nextToken();
		if (tokenizer.hasMoreTokens())
			srvrName = tokenizer.nextToken();
		if (tokenizer.hasMoreTokens())
			srvrObjName = tokenizer.nextToken();

		DKDDO newDDO = null;
		// An empty mapped name, as in ";SRV1;CLAIM", fails with 400.
		if (mappedObj_name.equals(""))
			throw new DKUsageError(DKMessage.getMessage(400) + objType,
					400);
		else if (srvrName.length() > 0 && srvrObjName.length() > 0)
		{ // let the backend datastore named in the object type create the DDO
			// The full object type string is passed to the backend unchanged. A datastore is
			// allocated when none is pooled for that server.
			String srvrType = _lookUpServerType(srvrName);
			dkDatastore ds = datastoreByServerName(srvrType, srvrName);
			if (ds == null)
				ds = _allocateDatastore(srvrType, srvrName);
			if (ds != null) {
				if (_loggerDebug)
					_logger.debug("DKDatastoreFed::cteateDDO(String,int) createDDO on backend ds: " + ds
							+ " " + this);
				newDDO = ds.createDDO(objType, objOrder);
			}
		}
		else
		{ // create a DDO for mapped object.
			DKDatastoreDefFed def = (DKDatastoreDefFed) this.datastoreDef();
			DKEntityDefFed entity = (DKEntityDefFed) def.getEntity(mappedObj_name);
			// The mapped entity must be of type 5, otherwise 303 is thrown with the object type.
			if (entity.getType() != 5) {
				throw new DKUsageError(DKMessage.getMessage(303)
						+ objType, 303);
			}

			// The federated DDO gets a pid typed "Fed" with this datastore's name, so
			// updateObjects later routes it through the allocate path.
			DKPid pid = new DKPid();
			pid.setDatastoreType("Fed");
			pid.setDatastoreName(this.datastoreName());
			pid.setObjectType(objType);

			newDDO = new DKDDO(this, pid);

			dkCollection dcl = def.listEntityAttrs(mappedObj_name);

			if (dcl != null) {
				dkIterator iter = dcl.createIterator();
				while (iter.more()) {
					DKAttrDefFed attrDef = (DKAttrDefFed) iter.next();
					String propName = attrDef.getName();
					short propType = attrDef.getType();

					short ddoidx = newDDO.addData(propName);
					Short typeVal;
					// map the attribute type to the DDO data property type
					switch (propType) {
					case 0:
						throw new DKUsageError(DKMessage.getMessage(396), 0);
					case 1:
					case 2:
						typeVal = new Short((short) 1);
						break;
					case 3:
						typeVal = new Short((short) 3);
						break;
					case 4:
						typeVal = new Short((short) 4);
						break;
					case 5:
					case 10:
						typeVal = new Short((short) 10);
						break;
					case 6:
						typeVal = new Short((short) 1);
						break;
					case 7:
						typeVal = new Short((short) 7);
						break;
					case 8:
						typeVal = new Short((short) 8);
						break;
					case 9:
						typeVal = new Short((short) 9);
						break;
					case 18:
						typeVal = new Short((short) 49);
						break;
					case 19:
						typeVal = new Short((short) 49);
						break;
					case 25:
						typeVal = new Short((short) 49);
						break;
					default:
						throw new DKUsageError(DKMessage.getMessage(396), propType);
					}
					// Each attribute is added first, and its type property is set afterward at the
					// index addData returned.
					newDDO.addDataProperty(ddoidx, "type", typeVal);
				}

			}
			// Every federated DDO starts with item-type 2, an empty folder name and
			// folder-security 0.
			newDDO.addProperty("item-type", new Short((short) 2));
			newDDO.addProperty("folder-name", "");
			newDDO.addProperty("folder-security", new Short((short) 0));
		}
		// debug start
		if (_loggerEntryExit)
			_logger.trace_entry_exit("Exit DKDatastoreFed::createDDO(String,int) " + this);
		// debug end
		return newDDO;

	}
    
	private  Hashtable					_svrTable = new Hashtable();
	private  Hashtable					_excludeServers = new Hashtable();   // extension list, if any
    
    private  boolean                 _destroy = false;
    
    private  int                     _RSCCnt = 0;
    private  int                     _CallbkCnt = 0;
  
    /**
    * method : serviceMgr
    * Return the service manager instance, creating it on first use. 
    * @return dkServiceMgr   
    * @exception DKUsageError if the datastore is not connected.  
    */
    public dkServiceMgr serviceMgr() throws DKException, RemoteException, Exception
    {
      // The service manager is only available on a connected datastore; once created it is reused
      // for the life of this instance.
      if (!isConnected())
      {
        throw new DKUsageError(DKMessage.getMessage(310)+
          getClass().getName()+".serviceMgr()", 310);
      }
      if (_srvMgr == null)
        _srvMgr = new DKServiceMgrImp();
      return _srvMgr;
    }


    public void connectToService(dkService service)
      throws DKException, RemoteException, Exception
    {	
      if (!isConnected())
      {
        throw new DKUsageError(DKMessage.getMessage(310)+
          getClass().getName()+".connectToService()", 310);
      }
      // The service connects with this datastore's name, user and remembered password, with an
      // empty connect string.
      service.connect(_dsName, _user_name, _memorizedPw, "");
    }


    public void connectToService(String serviceName)
      throws DKException, RemoteException, Exception
    {
      dkService service = null;
      if (!isConnected())
      {
        throw new DKUsageError(DKMessage.getMessage(310)+
          getClass().getName()+".connectToService()", 310);
      }
      // Called for its side effect, so that _srvMgr exists before it is used on the next line.
      serviceMgr();
      service = _srvMgr.getService(serviceName);
      service.connect(_dsName, _user_name, _memorizedPw, "");
    }


    /** 
    * This method returns the list of the special searchs
    * from the federated datastore definition.
    *
    * @return a collection of search templates available for this datastore
    * @exception DKException
    */ 
    public dkCollection listSearchTemplates() throws DKException, RemoteException, Exception
    {
      return _dsDefFed.listSearchTemplates();
    }


    /** 
    * This method returns a list of names of the special searchs
    * from the federated datastore definition.
    *
    * @return a list of names of search templates available for this datastore
    * @exception DKException
    */ 
    public String[] listSearchTemplateNames() throws DKException, RemoteException, Exception
    {
      return _dsDefFed.listSearchTemplateNames();
    }

      
    /**
    * Returns a list of names of the special searches restricted to the supported mimetype of the input item.
    *
    * @param mimetype the mimetype of the input item
    * @return array of names of search templates
    * @exception DKException
    */
    public String[] listSearchTemplateNames(String mimetype)
       throws DKException, RemoteException, Exception
    {
      return _dsDefFed.listSearchTemplateNames(mimetype);
    }

      
    /** 
    * This method returns a search template object given a search template name. 
    *
    * @param templateName name of the search template
    * @return dkSearchTemplate a search template object.
    * @exception DKException
    */ 
    public dkSearchTemplate getSearchTemplate(String templateName)
      throws DKException, RemoteException, Exception
    {
      return _dsDefFed.getSearchTemplate(templateName);
    }
    
    /**
    * Clears the schema mapping information.
    *
    * @exception DKException
    */ 
    public void clearCache() throws DKException, RemoteException, Exception
    {
        // These two caches are static, so clearing them affects every DKDatastoreFed instance in
        // the JVM, not only this one.
        _beSMap.clear();
      	_smNames.clear();	
		_schemaCach.clearCache();  
    }



    /**
    * Destroy this instance. You should call this when you are finished with this datastore.
    * Deletes memory used by this instance.
    * 
    */
    public void destroy() throws DKException, RemoteException, Exception
    {
      // The flag makes destroy safe to call twice; finalize calls it again after an explicit
      // destroy, and the early return avoids touching the fields nulled below.
      if (_destroy)
        return;
        
      // if still connected, disconnect
      if (isConnected())
        disconnect();
      
      // delete memory

      // lcd datastore
      if(_server != null)
        _server.destroy();
      else
        _client.destroy();
      _optionList = null;
      
      
      // def
      _dsDefFed = null;

      // impl
      _fedImp = null;   
      _cursorList = null;
      _callbackList = null;
      _smap = null;
      _srvMgr = null;
      _dsConnection = null;
      _cursorDsTable = null;
     
	  _svrTable = null;
	  _excludeServers = null;

      _extensionList = null;

      _destroy = true;
      // The internal datastore reference is cleared last, after this object's own state has been
      // released.
      setInternalDatastore((dkDatastore) null);
    }
    
    
    /**
    * Destroy this instance
    *
    * @exception Throwable 
    */
    protected void finalize() throws Throwable
    {
      destroy();
      super.finalize();
    }
    
    
    /**
    * Get the interior lcd datastore
    *
    * @return dkDatastore the interior lcd datastore
    */
    protected dkDatastore get_interiorDatastore()
    {
      // The server instance takes precedence; the client instance is returned only when no server
      // instance is set.
      if(_server != null)
        return _server;
      else
        return _client;
    }


    /**
     * Adds or removes a result set cursor in _cursorList. addIt 0 adds under a fresh counter key
     * and returns that key; any other value removes by the cursor's name, recycles its datastore
     * and returns that name.
     */
    synchronized String addRemoveCursor(dkResultSetCursor cur, int addIt)
      throws DKException, Exception, RemoteException
    {
      String key = null;
      int location = 0;
      String rscKey = null;
      DKResultSetCursorFed curr = (DKResultSetCursorFed)cur;
   
      if (addIt == 0) 
      {
        int rscKeycnt = getRSCCnt();
        Integer rscInt = new Integer(rscKeycnt);
       rscKey = rscInt.toString();
       
       _cursorList.add(rscKey, curr);
      } 
      else 
      {
        key = curr.cursorName();
        location = _cursorList.locateElementWithKey(key);
        _cursorList.remove(location);
        // Recycling follows the removal so the cursor is no longer listed when its datastore is
        // handed back.
        recycleDatastore(key);
      }
      return (addIt == 0) ? rscKey : key;
   }

  // Add or remove a callback thread object from _callbackList
  // @param callback - PCallbackThreadFed
  // @param addIt - 0 for add, otherwise remove
  // @return the key of the callback thread
  	
   synchronized String addRemoveCallbackThread(PCallbackThreadFed cur, int addIt)
      throws DKException, Exception, RemoteException
    {
      String key = null;
      int location = 0;
      String callbkKey = null;
   
      if (addIt == 0) 
      {
        int callbkKeycnt = getCallbkCnt();
        Integer callbkInt = new Integer(callbkKeycnt);
       callbkKey = callbkInt.toString();
       
       _callbackList.add(callbkKey, cur);
      } 
      else 
      {
        key = cur.getCallbackName();
        location = _callbackList.locateElementWithKey(key);
        _callbackList.remove(location);
      }
      return (addIt == 0) ? callbkKey : key;
   }
   


      /**
    * Get the next RSC count, wrapping back to 1 after 90000000
    * 
    * @return the new RSC count
    */
    public synchronized int getRSCCnt()
    {
      // The count is raised before the check, so values run 1..90000000 and 0 is never issued; the
      // call after 90000000 returns 1.
      _RSCCnt++; 
      if(_RSCCnt > 90000000)
          _RSCCnt = 1;
      return _RSCCnt;
    }
    
    
 /**
    * Get the next Callback count, wrapping back to 1 after 90000000
    * 
    * @return the new Callback count
    */
    public synchronized int getCallbkCnt()
    {
      // Same wrap as getRSCCnt, kept in a separate counter so cursor and callback keys advance
      // independently.
      _CallbkCnt++; 
      if(_CallbkCnt > 90000000)
          _CallbkCnt = 1;
      return _CallbkCnt;
    }
   
    
   /**	  
    * Returns a backend datastore instance of a specified server name and queue for use in operations
    *
    * @returns dkDatastore
    * @exception DKUsageError, Exception
    */
    public dkDatastore datastoreByServerNameAndQueue(String serverName, String queue)
       throws DKException, Exception, RemoteException
    {
        if (_loggerEntryExit)
        	_logger.trace_entry_exit("Entry DKDatastoreFed::datastoreByServerNameAndQueue(String,String) " + this);
        // The pool key is the plain concatenation of server name and queue, e.g. "S1" and "Q1"
        // give "S1Q1", matching the serverType+dsName key built by datastoreByServerName.
        String key = new StringBuffer().append(serverName).append(queue).toString();
        	
    	dkDatastore beDs = null;
    	
    	// The queue is passed as the datastore name, so this lookup searches the pool, cursor
    	// table and allocation under the same key built above.
    	beDs = datastoreByServerName(serverName,queue);
    	if(beDs == null ){
        	beDs = _allocateDatastore(serverName,queue);
        	putDSToFreePool(_dsConnection, key, beDs);
        }
    	if (_loggerEntryExit)
    			_logger.trace_entry_exit("Exit DKDatastoreFed::datastoreByServerNameAndQueue(String,String) " + this);
    	
    	return beDs;
    	
    }
  /**
    * Returns a backend datastore instance of a specified server name and dsName for use in operations
    *
    * @param serverName 
    * @param dsName 
    * @returns dkDatastore
    * @exception DKUsageError, Exception
    */
    public dkDatastore datastoreByServerName(String serverName, String dsName)
       throws DKException, Exception, RemoteException
    {
        if (_loggerEntryExit)
        	_logger.trace_entry_exit("Entry DKDatastoreFed::datastoreByServerName(String,String) " + this);
        String serverType = null;
        String key = null;
        
        // With no server name given, the server type is looked up from the datastore name.
        if (serverName == null || serverName == "")
            serverType = _lookUpServerType(dsName);
        else
            serverType = serverName;
       	if (serverType == "")  
       	{
            throw new DKUsageError(DKMessageFed.getMessage(2434)+
                                   dsName, 2434);
        } 
        else 
        {
            // Pool key is serverType+dsName, e.g. "T1" and "DS1" give "T1DS1", the same form used
            // by _requestConnection.
            key = new StringBuffer().append(serverType).append(dsName).toString();            
        }

        if (_loggerDebug)
        	_logger.debug("DKDatastoreFed::datastoreByServerName(String,String) " +
        	         "dsType: " + serverType + " dsName: " + dsName + " " + this);

    	dkDatastore beDs = null;
    	
    	// Check to see if the datastore is in the free pool.

    	beDs = getDSFromFreePool( _dsConnection, key);
    	// A pooled instance that has lost its connection is not returned here; the search goes on
    	// to the cursor table.
    	if (beDs != null && beDs.isConnected())
    	{
        	if (_loggerEntryExit)
        		_logger.trace_entry_exit("Exit DKDatastoreFed::datastoreByServerName(String,String) " + this);
    		return beDs;
    	}
    	// The datastore was not found in the free pool.
        
        // Check the RSC hashtable

        // First pull out the hashtable of the servers that are used	
 	    Enumeration schEnum = _cursorDsTable.elements();
	    Hashtable dshash = null;
	    Vector dsList = null;
	    beDs = null;
        // Iterate through the hashtable looking for the right datastore
	    while (schEnum.hasMoreElements()) 
	    {
        	// Each value in _cursorDsTable is a table from pool key to a Vector of datastores;
        	// only the first element of each Vector is examined.
        	dshash = (Hashtable)schEnum.nextElement();

			if (dshash == null) 
            {
				continue;
			} 
            else 
            {
				dsList = (Vector) dshash.get(key);
				if (dsList == null || dsList.size() == 0) {   //if no ds in the dslist
					continue;
				}
				beDs = (dkDatastore) dsList.elementAt(0);
				// The loop stops at the first connected instance; if none is connected, beDs keeps
				// the last non-null candidate seen, which is then connected below instead of
				// allocating a new one.
				if (beDs != null && beDs.isConnected())
		   			break;
			}
		}
	    
		// If the datastore was not found in the RSC table, allocate a new one
	    boolean allocated = false;
    	// A new instance is allocated only when no candidate at all was found in the free pool or
    	// the cursor table.
    	if (beDs == null){
        	beDs = _allocateDatastore(serverType,dsName);
        	allocated = true;
        }

        // if the datastore is not connected connect to it
 
        if (!beDs.isConnected()) 
        {
	        String beMappedUserid = "";
	        String beMappedPassword = "";
	        DKUserMapDataFed dsUser = null;
	        dkDatastore beDsCon = null;
	        String beConString = null;
	        try 
	        {
	          // Lookup usermapping information if available
	          String userid = _user_name;
	          String password = _memorizedPw;
	          // User mapping data for this server, when present, replaces the federated user id
	          // and password for the backend connect.
	          dsUser = _getNativeUserData(dsName);
	          if(dsUser != null)
	          {
	            userid = dsUser.getMapUserName();
	            password = dsUser.getMapPassword();
	          }

	           // lookup BE connection string
	          String beConnectString = _lookUpConnectString(dsName);
	          // A missing connection string is passed to connect as an empty string.
	          if(beConnectString == null) beConnectString = "";
        	  if (_loggerDebug)
        		  _logger.debug("DKDatastoreFed::datastoreByServerName(String,String) - Before BE connect()  dsname: "
                     + dsName + " beUID: " + userid + " beConnStr: " + beConnectString +
                     " beds: " + beDs + " userMap: " + dsUser + " " + this);

	          // connect and register mapping
	          beDs.connect(dsName, userid, password, beConnectString);
	          
	          if (_loggerDebug)
	        	  _logger.debug("DKDatastoreFed::datastoreByServerName - After BE connect()  dsname: "
                      + dsName + " beds: " + beDs + " " + this);
	          // If the datastore was newly allocated and is connected, put it in the free pool.
	          if (allocated == true && beDs.isConnected()) 
              {
	        	  putDSToFreePool(_dsConnection, key, beDs);
	          }
	          // Mappings are registered after every connect made here, whether the instance was
	          // reused or newly allocated.
	          _registerAllMappingsForServer(beDs);
	          
	         
	        } catch(Exception e) {
	              // The failure is logged and rethrown unchanged, so callers see the backend's own
	              // exception.
	              DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
	              throw e; 
	        }
        }
     	if (_loggerEntryExit)
    		_logger.trace_entry_exit("Exit DKDatastoreFed::datastoreByServerName(String,String) " + this);
        return beDs;
    }
    
  /**
    * Returns a backend datastore instance 
    *
    * @param dsType 
    * @param dsName 
    * @param connect
    * @returns dkDatastore
    * @exception DKUsageError, Exception
    */
    public dkDatastore datastoreByServerName(String serverName, String dsName, boolean connect)
       throws DKException, Exception
    {
    	if (_loggerEntryExit)
    		_logger.trace_entry_exit("Entry DKDatastoreFed::datastoreByServerName(String,String,boolean) " + this);
    	String serverType = null;
        String key = null;
        
        if (serverName == null || serverName == "")
            serverType = _lookUpServerType(dsName);
        else
            serverType = serverName;
    	if (serverType == "")  
    	{
            throw new DKUsageError(DKMessageFed.getMessage(2434)+
                                   dsName, 2434);
        } 
        else 
        {
            key = new StringBuffer().append(serverType).append(dsName).toString();            
        }

        if (_loggerDebug)
        	_logger.debug("DKDatastoreFed::datastoreByServerName(String,String,boolean) " +
        	         "dsType: " + serverType + " dsName: " + dsName + " connect flag: " + connect + 
        	         " " + this);

    	dkDatastore beDs = null;

        // Check to see if the datastore is in the free pool.
    	beDs = getDSFromFreePool( _dsConnection, key);
    	if (beDs != null && beDs.isConnected())
    	{
    		if (_loggerEntryExit)
    			_logger.trace_entry_exit("Exit DKDatastoreFed::datastoreByServerName(String,String,boolean) " + this);
    		return beDs;
    	}
    	// The datastore was not found in the free pool.
    	    
    	// Check the RSC hashtable

	    // First pull out the hashtable of the servers that are used	
	    Enumeration schEnum = _cursorDsTable.elements();
	    Hashtable dshash = null;
	    Vector dsList = null;
	    beDs = null;
        // Iterate through the hashtable looking for the right datastore
	    while (schEnum.hasMoreElements()) 
	    {
        	dshash = (Hashtable)schEnum.nextElement();

			if (dshash == null) 
            {
				continue;
			} 
            else 
            {
				dsList = (Vector) dshash.get(key);
				// Unlike the two-argument form, a disconnected candidate is skipped here rather
				// than kept, so only a connected one ends the search early.
				if (dsList != null && dsList.size() > 0) {   //if there is a ds in the dslist
					beDs = (dkDatastore) dsList.elementAt(0);
					if (beDs != null && beDs.isConnected())
					{
						if (_loggerEntryExit)
							_logger.trace_entry_exit("Exit DKDatastoreFed::datastoreByServerName(String,String,boolean) "
									+ this);
						return beDs;
					}
				}
			}
		}
	    
		// If the datastore was not found in the RSC table, allocate a new one
	    boolean allocated = false;
    	if (beDs == null){
        	beDs = _allocateDatastore(serverType, dsName);
        	allocated = true;
        }
  
         // if the datastore is not connected connect to it
  
         if (connect && !beDs.isConnected()) {
	        String beMappedUserid = "";
	        String beMappedPassword = "";
	        DKUserMapDataFed dsUser = null;
	        dkDatastore beDsCon = null;
	        String beConString = null;
	        try 
	        {
	          // Lookup usermapping information if available
	          String userid = _user_name;
	          String password = _memorizedPw;
	          dsUser = _getNativeUserData(dsName);
	          if(dsUser != null)
	          {
	            userid = dsUser.getMapUserName();
	            password = dsUser.getMapPassword();
	          }
	
	           // lookup BE connection string
	          String beConnectString = _lookUpConnectString(dsName);
	          if(beConnectString == null) beConnectString = "";
	          
        	  if (_loggerDebug)
        		  _logger.debug("DKDatastoreFed::datastoreByServerName(String,String,boolean) - Before BE connect()  dsname: "
                     + dsName + " beUID: " + userid + " beConnStr: " + beConnectString +
                     " beds: " + beDs + " userMap: " + dsUser + " " + this);
	          
	          // connect and register mapping
	          beDs.connect(dsName, userid, password, beConnectString);
	          
	          if (_loggerDebug)
	        	  _logger.debug("DKDatastoreFed::datastoreByServerName - After BE connect()  dsname: "
                      + dsName + " beds: " + beDs + " " + this);
	          // If the datastore was newly allocated and is connected, put it in the free pool.
	          if (allocated == true && beDs.isConnected()) 
              {
	        	  putDSToFreePool(_dsConnection, key, beDs);
	          }
	          _registerAllMappingsForServer(beDs);
	
	        } catch(Exception e) {
	              DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
	              throw e;  
	        }
         }
    	if (_loggerEntryExit)
    		_logger.trace_entry_exit("Exit DKDatastoreFed::datastoreByServerName(String,String,boolean) " + this);
        return beDs;
    }
    

    /**
    * Change the password of the user id.
    * 
    * @param dsName, puserName, oldPassword, newPassword 
    * @exception DKException
    */
    public void changePassword(String dsName, String userId, String oldPassword, String newPassword)
        throws DKException, Exception, RemoteException       
    {
        dkDatastore dsFed = null;
        String connectString = null;
  
        connectString = _lookUpConnectString(dsName);
        // The backend connect uses the old password; the change itself then goes through the
        // federated user management, and nothing is changed when the connect did not succeed.
        dsFed = _requestConnection(dsName,userId,oldPassword, connectString);
        if (dsFed != null && dsFed.isConnected())
        {
            _dsDefFed.datastoreAdmin().userManagement().changePassword(userId, oldPassword, newPassword);
        }
    }

    
    /**
    * Request the connection for a user to a native server.
    * 
    * @param dsName, puserName, password, connectString 
    * @exception DKUsageError when the server type of dsName is not found.
    */
    public void requestConnection(String dsName, String userId, String password,
                                  String connectString)
        throws DKException, Exception, RemoteException       
    {
    	if (_loggerEntryExit)
        	_logger.trace_entry_exit("Entry DKDatastoreFed::requestConnection(String,String,String,String) " + this);

      if (_loggerDebug)
      	_logger.debug("DKDatastoreFed::requestConnection dsname: "
          + dsName + " userId: " + userId + " ConnStr: " + connectString
          + " " + this);

      _requestConnection(dsName, userId, password, connectString);
      if (_loggerEntryExit)
      	_logger.trace_entry_exit("Exit DKDatastoreFed::requestConnection(String,String,String,String) " + this);
    }
   

    // private utility method
    private dkDatastore _requestConnection(String dsName, String userId, String password,
        String connectString) 
	throws DKException, Exception, RemoteException 
    {
      	// lookup BE connection string
	    String beConnectString = null;
	    // Only null triggers the lookup; an empty string passed by the caller is used as is.
	    if (connectString == null) 
	    {
	        beConnectString = _lookUpConnectString(dsName);
	    } 
	    else 
	    {
	        beConnectString = connectString;
	    }

	    String serverType = _lookUpServerType(dsName);
	    if (serverType == "") 
	    {
			throw new DKUsageError(DKMessageFed.getMessage(2406)+" : "+dsName, 2406);
		} 

		dkDatastore beDsCon = null;

		String key = null;
		
		// When multiple connections are requested, the pool and cursor table are skipped and a new
		// instance is always created and connected.
		if (!_requestMulConn)
		{
			key = new StringBuffer().append(serverType).append(dsName).toString();
	
		    beDsCon = getDSFromFreePool( _dsConnection, key);
	
		    
		    // A candidate from the cursor table is taken whether or not it is connected, and the
		    // last one seen wins; it is then returned without being connected.
		    if (beDsCon == null || !beDsCon.isConnected()) 
            {
			      	// First pull out the hashtable of the servers that are used	
			      	Enumeration schEnum = _cursorDsTable.elements();
			      	Hashtable dshash = null;
		            beDsCon = null;
		            Vector dsList = null;
			      	// Iterate through the hashtable looking for the right datastore
			      	while (schEnum.hasMoreElements()) 
                    {
						dshash = (Hashtable)schEnum.nextElement();

						if (dshash != null) 
                        {
					       	dsList = (Vector) dshash.get(key);
					       	if (dsList != null && dsList.size() > 0) { //if the dslist is not empty
					       		beDsCon = (dkDatastore) dsList.elementAt(0);
					       	}
					    }
					}
			}
		}
        // The datastore was not found in the RSC table, allocate a new one

		if (beDsCon == null) 
        {
			// connect and register mapping
			beDsCon = _newDSInstance(serverType, dsName);
			if (_loggerDebug)
	        	_logger.debug("DKDatastoreFed::_requestConnection - Before BE connect()  dsname: "
	                    + dsName + " beUID: " + userId + " beConnStr: " + beConnectString +
	                    " beds: " + beDsCon + " " + this);
			// The connect uses the caller's credentials as given, without applying any user
			// mapping.
			beDsCon.connect(dsName, userId, password, beConnectString);
			if (_loggerDebug)
	        	_logger.debug("DKDatastoreFed::_requestConnection - After BE connect()  dsname: "
	                   + dsName + " beds: " + beDsCon + " " + this);
            
			// save datastore in the free pool, if it is connected
			if (beDsCon.isConnected()) 
            {	
				// The admin and user management objects are fetched once on first need and reused
				// afterwards.
				if (dsAdmin == null) {
					dsAdmin = (DKDatastoreAdminFed) _dsDefFed.datastoreAdmin();
					userMgmt = (DKUserMgmtFed) dsAdmin.userManagement();
				} else if (userMgmt == null) {
					userMgmt = (DKUserMgmtFed) dsAdmin.userManagement();
				}
				boolean USER_MAPPING = !userMgmt.isUserMappingEnabled();
				// without user mapping, remember the native user data for this server
				if (USER_MAPPING)
                {
					DKUserMapDataFed userMapData = new DKUserMapDataFed();
					userMapData.setMapServerName(dsName);
					userMapData.setMapServerType(serverType);
					userMapData.setMapUserName(userId);
					userMapData.setMapPassword(password);
					// The entry is keyed by server name, so a later request for the same server
					// replaces the earlier user data.
					_tempNativeUserids.put(dsName, userMapData);
				}
				key = new StringBuffer().append(serverType).append(dsName).toString();
				putDSToFreePool(_dsConnection, key, beDsCon);
			}
			// Mappings are registered even when the connect left the instance disconnected.
			_registerAllMappingsForServer(beDsCon);
		} 
		return beDsCon;
    }
  
  private void _registerAllMappingsForServer(dkDatastore datastore)
    throws DKException, Exception, RemoteException
  {
    if (_loggerEntryExit) {
      _logger.trace_entry_exit("Entry DKDatastoreFed::_registerAllMappingsForServer(ds) " + datastore + " " + this);
    }
    // In query-only mode no mappings are registered.
    if (!_queryOnly)
    {
      String serverName = datastore.datastoreName();
      String[] mappingNames = null;
      if (isCached())
      {
        mappingNames = (String[])_smNames.get(serverName);
        if (mappingNames == null)
        {
          mappingNames = _dsDefFed.listSchemaMappingNamesByServer(serverName);
          if (isCached()) {
            synchronized (_smNames)
            {
              _smNames.put(serverName, mappingNames);
            }
          }
        }
      }
      else
      {
        mappingNames = _dsDefFed.listSchemaMappingNamesByServer(serverName);
      }
      int count = mappingNames.length;
      DKSchemaMappingFed fedMapping = null;
      dkSchemaMapping mapping = null;
      String mappingName = null;
      StringTokenizer tokenizer = null;
      String mappedServerName = null;
      String mappedEntityName = null;
      String entityName = null;
      boolean added = false;
      // _beSMap and _smNames are static, so cached mappings and name lists are shared by every
      // federated datastore instance. They are keyed only by back-end server name.
      Hashtable serverMappings = (Hashtable)_beSMap.get(serverName);
      if (serverMappings == null) {
        serverMappings = new Hashtable();
      }
      for (int j = 0; j < count; j++)
      {
        mappingName = mappingNames[j];
        // Mappings already registered on the back-end datastore are skipped, so repeated calls do
        // not register twice.
        if (datastore.getMapping(mappingName) == null)
        {
          // A cache hit reuses the same mapping object that other instances registered.
          mapping = (dkSchemaMapping)serverMappings.get(mappingName);
          if (mapping == null)
          {
            // mapping names have the form "mappedEntity;server;entity"
            tokenizer = new StringTokenizer(mappingName, String.valueOf(';'));
            mappedEntityName = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : "";
            mappedServerName = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : "";
            entityName = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : "";
            // StringTokenizer drops empty tokens, so "A;;B" yields only A and B. The third field
            // is then empty and the name is rejected, just as one with fewer than three fields
            // would be.
            if ((mappedEntityName.equals("")) || (mappedServerName.equals("")) || (entityName.equals(""))) {
              throw new DKUsageError(DKMessage.getMessage(467) + mappingNames[j], 467);
            }
            if (isCached())
            {
              mapping = _schemaCach.createSchemaMapping(mappedServerName, mappedEntityName, entityName);
            }
            else
            {
              fedMapping = new DKSchemaMappingFed(this);
              fedMapping.setMappedEntityName(mappedEntityName);
              fedMapping.setServerName(mappedServerName);
              fedMapping.setEntityName(entityName);
              fedMapping.setMappedEntityType((short)1);
              fedMapping.retrieve();
              mapping = fedMapping;
            }
            if (isCached()) {
              serverMappings.put(mappingName, mapping);
            }
            added = true;
          }
          // Registration happens both for newly built mappings and for ones taken from the cache.
          datastore.registerMapping(new DKNVPair("SCHEMA", mapping));
        }
      }
      // The shared map is written back only when at least one mapping was newly built in this
      // call.
      if ((isCached()) && (added)) {
        synchronized (_beSMap)
        {
          _beSMap.put(serverName, serverMappings);
        }
      }
    }
    if (_loggerEntryExit) {
      _logger.trace_entry_exit("Exit DKDatastoreFed::_registerAllMappingsForServer(ds) " + datastore + " " + this);
    }
  }
  
  public void excludeServer(String serverName, String key)
    throws DKException, Exception, RemoteException
  {
    // Exclusion lists are grouped by key. A server name already present under that key, ignoring
    // case, is not added again.
    Vector servers = (Vector)_excludeServers.get(key);
    if (servers == null) {
      servers = new Vector();
    } else {
      for (int i = 0; i < servers.size(); i++) {
        // Matching ignores case, so "SRV1" and "srv1" count as the same server.
        if (((String)servers.elementAt(i)).equalsIgnoreCase(serverName)) {
          return;
        }
      }
    }
    servers.addElement(serverName);
    _excludeServers.put(key, servers);
  }
  
  public boolean isServerExcluded(String serverName, String key)
    throws DKException, Exception, RemoteException
  {
    boolean excluded = false;
    Vector servers = (Vector)_excludeServers.get(key);
    if (servers == null) {
      return false;
    }
    for (int i = servers.size(); --i >= 0;) {
      if (((String)servers.elementAt(i)).equalsIgnoreCase(serverName))
      {
        excluded = true;
        break;
      }
    }
    return excluded;
  }
  
  public String[] listExcludedServers(String key)
    throws DKException, Exception, RemoteException
  {
    // The result is never null. An unknown key or an empty list yields a zero-length array.
    String[] serverNames = new String[0];
    Vector servers = (Vector)_excludeServers.get(key);
    if ((servers != null) && (servers.size() > 0))
    {
      serverNames = new String[servers.size()];
      for (int i = 0; i < servers.size(); i++) {
        serverNames[i] = ((String)servers.elementAt(i));
      }
    }
    return serverNames;
  }
  
  public void clearExcludedServers(String key)
    throws DKException, Exception, RemoteException
  {
    Vector servers = (Vector)_excludeServers.get(key);
    if (servers != null) {
      _excludeServers.remove(key);
    }
  }
  
  public dkCollection listSchemaMappingInServer(String serverName, String serverType)
    throws DKException, Exception, RemoteException
  {
    DKSequentialCollection collection = new DKSequentialCollection();
    dkDatastore datastore = datastoreByServerName(serverName, serverType);
    if (datastore != null)
    {
      String[] mappingNames = datastore.listMappingNames();
      int count = mappingNames.length;
      // Walking backwards means the collection holds mappings in the reverse of listMappingNames
      // order. An unknown server gives an empty collection.
      for (int j = count; --j >= 0;)
      {
        collection.addElement(datastore.getMapping(mappingNames[j]));
      }
    }
    return collection;
  }
  
  public boolean isCached()
    throws DKException, Exception
  {
    // Option 71 must be an Integer equal to 0 or 1. Any other value, or a non-Integer, fails with
    // 313 rather than being read as false.
    Object option = getOption(71);
    if (!(option instanceof Integer)) {
      throw new DKUsageError(DKMessage.getMessage(313), 313);
    }
    int value = ((Integer)option).intValue();
    if ((value != 1) && (value != 0)) {
      throw new DKUsageError(DKMessage.getMessage(313), 313);
    }
    return value == 1;
  }
  
  public PSchemaMappingCacheFed getCache()
  {
    return _schemaCach;
  }
  
  public String schemaName()
    throws DKException, Exception, RemoteException
  {
    String name = null;
    if (_server != null) {
      name = ((com.ibm.mm.sdk.server.DKDatastoreFed)_server).schemaName();
    } else {
      name = _client.schemaName();
    }
    return name;
  }
  
  private void _init()
    throws DKException, Exception, RemoteException
  {
    // The definition object and the schema cache take this datastore as their owner. The cache is
    // built even when caching is off, though it is used only while isCached() is true.
    _dsDefFed = new DKDatastoreDefFed(this);
    _fedImp = ((PDSImpExtFed)getExtension("PDSImpFed"));
    
    _schemaCach = new PSchemaMappingCacheFed(this);
  }
  
  private void _verifyObject(dkDataObject dataObject)
    throws DKException, Exception, RemoteException
  {
    if (!_isConnected) {
      throw new DKUsageError(DKMessage.getMessage(391), 391);
    }
    if (dataObject == null) {
      throw new DKUsageError(DKMessage.getMessage(385), 385);
    }
    short protocol = dataObject.protocol();
    // Only protocols 1 and 5 are accepted.
    if ((protocol != 5) && (protocol != 1)) {
      throw new DKUsageError(DKMessage.getMessage(386) + protocol, 386);
    }
    boolean pidChanged = false;
    DKPid pid = ((DKDDOBase)dataObject).getPid();
    String value = pid.getDatastoreType();
    // An empty datastore type or name in the PID is filled in from this datastore. A non-empty
    // value that differs is rejected, with 387 for the type and 388 for the name.
    if (value.equals(""))
    {
      pid.setDatastoreType(datastoreType());
      pidChanged = true;
    }
    else if (!value.equals(datastoreType()))
    {
      throw new DKUsageError(DKMessage.getMessage(387), 387);
    }
    value = pid.getDatastoreName();
    if (value.equals(""))
    {
      pid.setDatastoreName(datastoreName());
      pidChanged = true;
    }
    else if (!value.equals(datastoreName()))
    {
      throw new DKUsageError(DKMessage.getMessage(388), 388);
    }
    if (pid.getObjectType().equals("")) {
      throw new DKUsageError(DKMessage.getMessage(473), 473);
    }
    if (pid.getPrimaryId().equals("")) {
      throw new DKUsageError(DKMessage.getMessage(472), 472);
    }
    // setPid is called only when a field was filled in, so an already complete PID is left
    // untouched.
    if (pidChanged) {
      dataObject.setPid(pid);
    }
  }
  
  private DKCQExpr[] _generateBEQuery(DKCQExpr cqExpr)
    throws DKException, Exception, RemoteException
  {
    short qlType = cqExpr.getQLType();
    if ((qlType != 5) && (qlType != 6) && (qlType != 3)) {
      throw new DKUsageError(DKMessage.getMessage(471) + qlType, 471);
    }
    DKQExpr queryExpr = cqExpr.getQueryExpr();
    Vector result = new Vector();
    // stack of pending schema mapping names; the sentinel is replaced by the entity's mappings on the first pass
    Stack mappingStack = new Stack();
    // The sentinel is never sent to a server. On the first pass _generateBEQ sees it on top, pops
    // it and pushes the entity's mapping names. Each later pass builds one back-end query for the
    // name on top and pops it, so one query is produced per mapping.
    mappingStack.push("dummy-start");
    DKQExpr beExpr = null;
    String serverName = "";
    String serverType = "";
    while (!mappingStack.empty())
    {
      beExpr = _generateBEQ(queryExpr, mappingStack);
      DKCQExpr beCQExpr = new DKCQExpr(beExpr);
      beCQExpr.setQLType(queryExpr.getQLType());
      String mappingName = (String)mappingStack.pop();
      // Mapping names read "mappedEntity;server;entity". The first token is skipped and the second
      // names the target server, so "Emp;SRV1;EMPLOYEE" sends this query to SRV1.
      StringTokenizer tokenizer = new StringTokenizer(mappingName, String.valueOf(';'));
      tokenizer.nextToken();
      serverName = tokenizer.nextToken();
      beExpr.setDatastoreName(serverName);
      beCQExpr.setDatastoreName(serverName);
      serverType = _lookUpServerType(serverName);
      // Every mapped server must resolve to a non-empty server type, or the whole translation
      // fails with 2434.
      if ((serverType == null) || (serverType.equals(""))) {
        throw new DKUsageError(DKMessageFed.getMessage(2434) + serverName, 2434);
      }
      beExpr.setDatastoreType(serverType);
      beCQExpr.setDatastoreType(serverType);
      result.addElement(beCQExpr);
    }
    int size = result.size();
    DKCQExpr[] exprs = new DKCQExpr[size];
    if (size > 0) {
      result.copyInto(exprs);
    }
    return exprs;
  }
  
  private DKQExpr _generateBEQ(DKQExpr queryExpr, Stack mappingStack)
    throws DKException, Exception, RemoteException
  {
    DKQExpr result = null;
    DKQExpr left = queryExpr.left();
    DKQExpr newLeft = null;
    if (left != null) {
      newLeft = _generateBEQ(left, mappingStack);
    }
    DKQExpr right = queryExpr.right();
    DKQExpr newRight = null;
    if (right != null) {
      newRight = _generateBEQ(right, mappingStack);
    }
    if ((left == null) && (right == null))
    {
      short qlType = queryExpr.getQLType();
      DKQExpr leafExpr = new DKQExpr();
      leafExpr.setQLType(qlType);
      leafExpr.setOptionList(queryExpr.getOptionList());
      leafExpr.setParameterList(queryExpr.getParameterList());
      DKQSubExpr sourceSubExpr = null;
      DKQSubExpr targetSubExpr = null;
      DKQTerm term = null;
      DKEntityDefFed entityDef = null;
      String mappingName = null;
      String entityName = "";
      switch (qlType)
      {
      case 3: 
        int subQueryCount = queryExpr.subQueryCount();
        for (int m = 0; m < subQueryCount; m++)
        {
          sourceSubExpr = queryExpr.getSubQuery(m);
          targetSubExpr = new DKQSubExpr();
          entityName = sourceSubExpr.getEntityName();
          targetSubExpr.setEntityName(entityName);
          // Every sub-query in one pass gets the same mapping name, the one on top of the stack.
          // Only the first sub-query's entity is used to expand the sentinel.
          mappingName = (String)mappingStack.peek();
          if (mappingName.equals("dummy-start"))
          {
            mappingStack.pop();
            entityDef = (DKEntityDefFed)_dsDefFed.getEntity(entityName);
            if (entityDef == null) {
              throw new DKUsageError(DKMessage.getMessage(470) + entityName, 470);
            }
            String[] mappingNames = entityDef.listSchemaMappingNames();
            int count = mappingNames.length;
            if (count == 0) {
              throw new DKUsageError(DKMessage.getMessage(476) + entityName, 476);
            }
            // Names are pushed in reverse so that mappingNames[0] ends up on top. For
            // ["a","b","c"] the pushes are c, b, a, and queries are built for a, then b, then c.
            for (int i2 = count; --i2 >= 0;) {
              mappingStack.push(mappingNames[i2]);
            }
            mappingName = (String)mappingStack.peek();
          }
          targetSubExpr.setMappingName(mappingName);
          // The query term is cloned for each back-end sub-query. Option, parameter and display
          // lists are passed on as the source sub-expression returns them.
          term = (DKQTerm)sourceSubExpr.getQueryTerm().clone();
          targetSubExpr.setQueryTerm(term);
          targetSubExpr.setOptionList(sourceSubExpr.getOptionList());
          targetSubExpr.setParameterList(sourceSubExpr.getParameterList());
          targetSubExpr.setTranslation(sourceSubExpr.isTranslation());
          targetSubExpr.setDisplayList(sourceSubExpr.getDisplayList());
          leafExpr.addSubQuery(targetSubExpr);
        }
        result = leafExpr;
        break;
      default: 
        // Only parametric leaves (QL type 3) can be translated here. Every other leaf type fails
        // with 341.
        throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".execute(TEXT/IMAGE query) ", 341);
      }
    }
    else
    {
      // Interior nodes need both children, and both must have translated. A node with only one
      // child fails with 303.
      if ((left != null) && (right != null)) {
        if ((newLeft != null) && (newRight != null))
        {
          DKQExpr combined = new DKQExpr(newLeft, queryExpr.opCode(), newRight);
          combined.setQLType(queryExpr.getQLType());
          result = combined;
        }
        else
        {
          throw new DKUsageError(DKMessage.getMessage(303), 303);
        }
      }
      else
      {
        throw new DKUsageError(DKMessage.getMessage(303), 303);
      }
    }
    return result;
  }
  
  private DKCQExpr[] _generateBackEndQueries(DKCQExpr cqExpr)
    throws DKException, Exception
  {
    // A null query yields no back-end queries instead of an error.
    if (cqExpr == null) {
      return new DKCQExpr[0];
    }
    String templateName = cqExpr.getSearchTemplateName();
    if (templateName == null) {
      templateName = "";
    }
    boolean hasTemplate = false;
    if (!templateName.equals("")) {
      hasTemplate = true;
    }
    DKQExpr queryExpr = cqExpr.getQueryExpr();
    if (queryExpr == null) {
      throw new DKUsageError(DKMessage.getMessage(480), 480);
    }
    short qlType = queryExpr.getQLType();
    // Leaf queries are dispatched by QL type. Type 3 goes through the mapping stack, type 1
    // through _generateBETextQueries, and any other type fails with 471.
    if (queryExpr.isLeaf())
    {
      switch (qlType)
      {
      case 3: 
      {
        DKCQExpr[] exprs = _generateBEQuery(cqExpr);
        // The template name and the CONTENT rewrite below apply only when a search template is
        // named. Without one, the generated queries are returned unchanged.
        if (hasTemplate)
        {
          int count = 0;
          if (exprs != null) {
            count = exprs.length;
          }
          for (int n = 0; n < count; n++)
          {
            exprs[n].setSearchTemplateName(templateName);
            DKQExpr beExpr = exprs[n].getQueryExpr();
            if (beExpr != null)
            {
              String dsType = beExpr.getDatastoreType();
              // non-ICM back ends get ATTRONLY content instead of IDONLY
              if (!dsType.equals("ICM"))
              {
                DKNVPair option = beExpr.getOption("CONTENT");
                if (option != null)
                {
                  String content = (String)option.getValue();
                  // Only the exact value "IDONLY" is rewritten. Any other content option is left
                  // as is, on the query and on each sub-query.
                  if ((content != null) && (content.equals("IDONLY"))) {
                    beExpr.setOption("CONTENT", "ATTRONLY");
                  }
                }
                int subQueryCount = beExpr.subQueryCount();
                for (int m = 0; m < subQueryCount; m++)
                {
                  DKQSubExpr subQuery = beExpr.getSubQuery(m);
                  if (subQuery != null)
                  {
                    DKNVPair subOption = subQuery.getOption("CONTENT");
                    if (subOption != null)
                    {
                      String content = (String)subOption.getValue();
                      if ((content != null) && (content.equals("IDONLY"))) {
                        subQuery.setOption("CONTENT", "ATTRONLY");
                      }
                    }
                  }
                }
              }
            }
          }
        }
        return exprs;
      }
      case 1: 
      {
        DKCQExpr[] exprs = _generateBETextQueries(cqExpr);
        if (hasTemplate)
        {
          int count = 0;
          if (exprs != null) {
            count = exprs.length;
          }
          for (int n = 0; n < count; n++)
          {
            exprs[n].setSearchTemplateName(templateName);
            DKQExpr beExpr = exprs[n].getQueryExpr();
            if (beExpr != null)
            {
              String dsType = beExpr.getDatastoreType();
              // non-ICM back ends get ATTRONLY content instead of IDONLY
              if (!dsType.equals("ICM"))
              {
                DKNVPair option = beExpr.getOption("CONTENT");
                if (option != null)
                {
                  String content = (String)option.getValue();
                  if ((content != null) && (content.equals("IDONLY"))) {
                    beExpr.setOption("CONTENT", "ATTRONLY");
                  }
                }
                int subQueryCount = beExpr.subQueryCount();
                for (int m = 0; m < subQueryCount; m++)
                {
                  DKQSubExpr subQuery = beExpr.getSubQuery(m);
                  if (subQuery != null)
                  {
                    DKNVPair subOption = subQuery.getOption("CONTENT");
                    if (subOption != null)
                    {
                      String content = (String)subOption.getValue();
                      if ((content != null) && (content.equals("IDONLY"))) {
                        subQuery.setOption("CONTENT", "ATTRONLY");
                      }
                    }
                  }
                }
              }
            }
          }
        }
        return exprs;
      }
      }
      throw new DKUsageError(DKMessage.getMessage(471), qlType, 471);
    }
    DKQExpr left = queryExpr.left();
    DKQExpr right = queryExpr.right();
    // A non-leaf query must have both children, or it fails with 468.
    if ((left == null) || (right == null)) {
      throw new DKUsageError(DKMessage.getMessage(468), 468);
    }
    // a combined query must join one parametric (3) leaf with one text (1) leaf
    DKQExpr paramExpr;
    DKQExpr textExpr;
    if ((left.isLeaf()) && (left.getQLType() == 3))
    {
      paramExpr = left;
      if ((!right.isLeaf()) || (right.getQLType() != 1)) {
        throw new DKUsageError(DKMessage.getMessage(468), 468);
      }
      textExpr = right;
    }
    else
    {
      if ((!left.isLeaf()) || (left.getQLType() != 1)) {
        throw new DKUsageError(DKMessage.getMessage(468), 468);
      }
      textExpr = left;
      if ((!right.isLeaf()) || (right.getQLType() != 3)) {
        throw new DKUsageError(DKMessage.getMessage(468), 468);
      }
      paramExpr = right;
    }
    short opCode = queryExpr.opCode();
    // Only op codes 6 and 7 are accepted to join the two leaves. Anything else fails with 469.
    if ((opCode != 6) && (opCode != 7)) {
      throw new DKUsageError(DKMessage.getMessage(469), 469);
    }
    // The parametric leaf is always passed first, whichever side it had in the original
    // expression.
    DKCQExpr[] exprs = _generateBECombinedQueries(paramExpr, opCode, textExpr);
    if (hasTemplate)
    {
      int count = 0;
      if (exprs != null) {
        count = exprs.length;
      }
      for (int n = 0; n < count; n++)
      {
        exprs[n].setSearchTemplateName(templateName);
        DKQExpr beExpr = exprs[n].getQueryExpr();
        if (beExpr != null)
        {
          String dsType = beExpr.getDatastoreType();
          // non-ICM back ends get ATTRONLY content instead of IDONLY
          if (!dsType.equals("ICM"))
          {
            DKNVPair option = beExpr.getOption("CONTENT");
            if (option != null)
            {
              String content = (String)option.getValue();
              if ((content != null) && (content.equals("IDONLY"))) {
                beExpr.setOption("CONTENT", "ATTRONLY");
              }
            }
            int subQueryCount = beExpr.subQueryCount();
            for (int m = 0; m < subQueryCount; m++)
            {
              DKQSubExpr subQuery = beExpr.getSubQuery(m);
              if (subQuery != null)
              {
                DKNVPair subOption = subQuery.getOption("CONTENT");
                if (subOption != null)
                {
                  String content = (String)subOption.getValue();
                  if ((content != null) && (content.equals("IDONLY"))) {
                    subQuery.setOption("CONTENT", "ATTRONLY");
                  }
                }
              }
            }
          }
        }
      }
    }
    return exprs;
  }

  /**
   * Builds one query per usable schema mapping for each data source of the single parametric
   * entity. A query pairs the parametric part with the text part through op, or is parametric only
   * when no search server matches. Returns an empty array, never null, when nothing applies.
   */
  private DKCQExpr[] _generateBECombinedQueries(DKQExpr pDLQuery, short op, DKQExpr pTextQuery) throws DKException, Exception {
    boolean bingo = false;

    String[] entityNames = pDLQuery.getEntityNames();
    if (entityNames.length != 1) {
      throw new DKUsageError(DKMessage.getMessage(468), 468);
    }

    String entityName = entityNames[0];
    DKEntityDefFed dlEntDef = (DKEntityDefFed)this._dsDefFed.getEntity(entityName);
    if (dlEntDef == null) {
      throw new DKUsageError(DKMessage.getMessage(470) + entityName, 470);
    }

    String[] associatedEntityNames = pTextQuery.getEntityNames();
    String associatedEntityName = pTextQuery.getAssociatedEntityName();
    // The text query is rejected with 468 in two cases: it names neither entities nor an
    // associated entity, or it has no associated entity name and does not name exactly one entity.
    // With an associated entity name, any number of entity names is accepted.
    if ((associatedEntityNames == null) && (associatedEntityName.equals(""))){
      bingo = true;
    }

    if ((!bingo) && (associatedEntityName.equals("")) && (associatedEntityNames != null) && (associatedEntityNames.length != 1)) {
      bingo = true;
    }

    if (bingo) {
      throw new DKUsageError(DKMessage.getMessage(468), 468);
    }

    String associatedEntityName1 = "";
    String[] assocEntDS = null;
    DKEntityDefFed assEntDef = null;
    DKEntityDefFed assEntDef2 = null;

    int assocEntDSCount = 0;

    // Only the first entity name of the text query is used. Its data sources are the candidates
    // matched against the search servers.
    if ((associatedEntityNames != null) && (associatedEntityNames.length > 0)) {
      associatedEntityName1 = associatedEntityNames[0];
      assEntDef = (DKEntityDefFed)this._dsDefFed.getEntity(associatedEntityName1);
      if (assEntDef == null) {
        throw new DKUsageError(DKMessage.getMessage(470) + associatedEntityName1, 470);
      }

      assocEntDS = assEntDef.listDataSourceNames();
      assocEntDSCount = assocEntDS.length;
    }

    if (!associatedEntityName.equals("")) {
      assEntDef2 = (DKEntityDefFed)this._dsDefFed.getEntity(associatedEntityName);
      if (assEntDef2 == null) {
        throw new DKUsageError(DKMessage.getMessage(470) + associatedEntityName1, 470);
      }

      String[] assocEntDS2 = assEntDef2.listDataSourceNames();
      int assocEntDSCount2 = assocEntDS2.length;
    }

    String[] entDS = dlEntDef.listDataSourceNames();
    int entDSCount = entDS.length;

    String servName = null;

    String[] schemMapNames = null;
    Vector combinedQueries = new Vector();
    String dlServerType = "";
    String serverType = "";
    DKQExpr dkq = null;
    DKQExpr result = null;

    // Fetched on first use and kept in the field for later calls.
    if (this.dsAdmin == null) {
      this.dsAdmin = ((DKDatastoreAdminFed)this._dsDefFed.datastoreAdmin());
    }
    DKCQExpr dkCQExpr = null;

    for (int i = 0; i < entDSCount; i++) {
      schemMapNames = dlEntDef.listSchemaMappingNamesByServer(entDS[i]);
      int smCnt = schemMapNames.length;

      // Lists the text search servers associated with this data source. Matching stops at the
      // first data source of the associated entity found among them, and servName keeps that name.
      dkIterator it = this.dsAdmin.listAssocSearchServers(entDS[i]).createIterator();
      boolean found = false;
      // look for a data source of the associated entity among the text search servers of this server
      for (int t = 0; (t < assocEntDSCount) && 
        (!found); t++)
      {
        while (it.more()) {
          dkServerDef servDef = (dkServerDef)it.next();
          String servString = servDef.getName();
          if (assocEntDS[t].equals(servString)) {
            found = true;
            servName = assocEntDS[t];
            break;
          }
        }
      }

      // When the text query's associated entity is the parametric entity itself, the data source
      // counts as matched even though no search server was found.
      if ((!found) && (entityName.equals(associatedEntityName))) {
        found = true;
      }

      // An unmatched data source gets parametric-only queries, one per schema mapping. When op is
      // 6, nothing at all is generated for it.
      if (!found) {
        if (op != 6)
        {
          for (int j = 0; j < smCnt; j++) {
            dlServerType = _lookUpServerType(entDS[i]);
            if ((dlServerType == null) || (dlServerType.equals(""))) {
              throw new DKUsageError(DKMessageFed.getMessage(2434) + entDS[i], 2434);
            }
            pDLQuery.setDatastoreType(dlServerType);
            pDLQuery.setDatastoreName(entDS[i]);
            result = _generatePQExpr(pDLQuery, schemMapNames[j]);
            // Mappings for which no expression is produced are skipped.
            if (result == null) continue;
            dkCQExpr = new DKCQExpr(result);
            dkCQExpr.setDatastoreName(entDS[i]);
            dkCQExpr.setDatastoreType(dlServerType);
            // Type 3 marks a parametric-only query, the same type _generatePQExpr sets. Type 6
            // marks a combined one and type 1 a text one.
            dkCQExpr.setQLType((short)3);
            combinedQueries.addElement(dkCQExpr);
          }
        }
      }
      else {
        if (assEntDef != null) {
          String[] schemMapNames2 = assEntDef.listSchemaMappingNamesByServer(servName);
          int smNamCnt2 = schemMapNames2.length;
          for (int j = 0; j < smNamCnt2; j++) {
            String mappingNameParts = schemMapNames2[j].trim();

            // mapping names have the form mappedEntity;server;entity
            StringTokenizer _stKS = new StringTokenizer(mappingNameParts, String.valueOf(';'));
            String mappedEntityName2 = "";
            if (_stKS.hasMoreTokens()) mappedEntityName2 = _stKS.nextToken();
            String serverName2 = "";
            if (_stKS.hasMoreTokens()) serverName2 = _stKS.nextToken();
            String entityName2 = "";
            if (_stKS.hasMoreTokens()) entityName2 = _stKS.nextToken();
            if ((mappedEntityName2.equals("")) || (serverName2.equals("")) || (entityName2.equals(""))) {
              throw new DKUsageError(DKMessage.getMessage(467) + mappingNameParts, 467);
            }

            dkSchemaMapping mapper = new DKSchemaMappingFed(this);

            mapper.setMappedEntityName(mappedEntityName2);
            mapper.setServerName(serverName2);
            mapper.setEntityName(entityName2);
            // Here the text entity's mapping is read with mapped entity type 2. The parametric
            // entity's mappings below use type 1.
            mapper.setMappedEntityType((short)2);
            mapper.retrieve();

            String assocEntMappedEntName = mapper.getAssocMappedEntityName();
            String assocEntServerName = mapper.getAssocServerName();
            String assocEntEntityName = mapper.getAssocEntityName();
            // Only the parametric mapping whose three parts equal the associated mapping read from
            // the text entity's mapping is paired. Every other parametric mapping is skipped for
            // this text mapping.
            for (int t = 0; t < smCnt; t++) {
              String mapNameParts = schemMapNames[t].trim();
              _stKS = new StringTokenizer(mapNameParts, String.valueOf(';'));
              String mappedEntityName = "";
              if (_stKS.hasMoreTokens()) mappedEntityName = _stKS.nextToken();
              String serverName = "";
              if (_stKS.hasMoreTokens()) serverName = _stKS.nextToken();
              String entityName1 = "";
              if (_stKS.hasMoreTokens()) entityName1 = _stKS.nextToken();
              if ((mappedEntityName.equals("")) || (serverName.equals("")) || (entityName1.equals(""))) {
                throw new DKUsageError(DKMessage.getMessage(467) + schemMapNames[t], 467);
              }
              if ((!mappedEntityName.equals(assocEntMappedEntName)) || (!serverName.equals(assocEntServerName)) || (!entityName1.equals(assocEntEntityName))) {
                continue;
              }

              dlServerType = _lookUpServerType(assocEntServerName);
              if ((dlServerType == null) || (dlServerType.equals(""))) {
                throw new DKUsageError(DKMessageFed.getMessage(2434) + entDS[i], 2434);
              }
              pDLQuery.setDatastoreType(dlServerType);
              pDLQuery.setDatastoreName(assocEntServerName);
              // The parametric part targets the associated server named by the mapping, while the
              // text part targets servName.
              dkq = _generatePQExpr(pDLQuery, mapNameParts);

              serverType = _lookUpServerType(servName);
              if ((dlServerType == null) || (dlServerType.equals(""))) {
                throw new DKUsageError(DKMessageFed.getMessage(2434) + servName, 2434);
              }

              pTextQuery.setDatastoreType(serverType);
              pTextQuery.setDatastoreName(servName);
              result = _generateTQExpr(pTextQuery, mappingNameParts);

              // Joins the parametric and the text part with op into one combined expression of
              // type 6. It is still addressed to the current data source.
              DKQExpr finalExpr = new DKQExpr(dkq, op, result);
              dkCQExpr = new DKCQExpr(finalExpr);
              dkCQExpr.setDatastoreName(entDS[i]);
              dkCQExpr.setDatastoreType(dlServerType);
              dkCQExpr.setQLType((short)6);
              combinedQueries.addElement(dkCQExpr);
            }

          }

        }

        // Each parametric mapping whose associated entity is text searchable yields a combined
        // query. Both halves run on the same data source, and the pair is added only when both
        // parts were built.
        if (assEntDef2 != null) {
          for (int j = 0; j < smCnt; j++) {
            String mapNamePart = schemMapNames[j].trim();
            StringTokenizer _stKS = new StringTokenizer(mapNamePart, String.valueOf(';'));
            String mappedEntityName = "";
            if (_stKS.hasMoreTokens()) mappedEntityName = _stKS.nextToken();
            String serverName = "";
            if (_stKS.hasMoreTokens()) serverName = _stKS.nextToken();
            String entityName1 = "";
            if (_stKS.hasMoreTokens()) entityName1 = _stKS.nextToken();
            if ((mappedEntityName.equals("")) || (serverName.equals("")) || (entityName1.equals(""))) {
              throw new DKUsageError(DKMessage.getMessage(467) + schemMapNames[j], 467);
            }

            dkSchemaMapping mapper = new DKSchemaMappingFed(this);

            mapper.setMappedEntityName(mappedEntityName);
            mapper.setServerName(serverName);
            mapper.setEntityName(entityName1);
            mapper.setMappedEntityType((short)1);
            mapper.retrieve();

            if (mapper.isAssocEntityTextSearchable()) {
              dlServerType = _lookUpServerType(entDS[i]);
              if ((dlServerType == null) || (dlServerType.equals(""))) {
                throw new DKUsageError(DKMessageFed.getMessage(2434) + entDS[i], 2434);
              }

              pDLQuery.setDatastoreType(dlServerType);
              pDLQuery.setDatastoreName(entDS[i]);
              dkq = _generatePQExpr(pDLQuery, mapNamePart);

              pTextQuery.setDatastoreType(dlServerType);
              pTextQuery.setDatastoreName(entDS[i]);
              result = _generateTQExpr(pTextQuery, mapNamePart);

              if ((dkq != null) && (result != null)) {
                DKQExpr finalExpr = new DKQExpr(dkq, op, result);
                dkCQExpr = new DKCQExpr(finalExpr);
                dkCQExpr.setDatastoreName(entDS[i]);
                dkCQExpr.setDatastoreType(dlServerType);
                dkCQExpr.setQLType((short)6);
                combinedQueries.addElement(dkCQExpr);
              }
            }

          }

        }

      }

    }

    // copyInto is skipped when empty, and the zero-length array is returned as is.
    int combinedQSize = combinedQueries.size();
    DKCQExpr[] dkcqsearch = new DKCQExpr[combinedQSize];
    if (combinedQSize > 0) combinedQueries.copyInto(dkcqsearch);

    return dkcqsearch;
  }

  /**
   * Copies the query, targeting each subquery at mapping pName with mapping type 1, and marks the
   * copy as type 3. Query terms are cloned per subquery, so the caller's terms are not shared with
   * the copy.
   */
  private DKQExpr _generatePQExpr(DKQExpr pUniQuery, String pName) throws DKException, Exception
  {
    DKQExpr lXPathDKQExpr = new DKQExpr();
    lXPathDKQExpr.setQLType((short)3);
    lXPathDKQExpr.setOptionList(pUniQuery.getOptionList());
    lXPathDKQExpr.setParameterList(pUniQuery.getParameterList());
    lXPathDKQExpr.setDatastoreName(pUniQuery.getDatastoreName());
    lXPathDKQExpr.setDatastoreType(pUniQuery.getDatastoreType());
    int subQCount = 0;
    DKQSubExpr subExpr = null; DKQSubExpr newSubExpr = null;

    subQCount = pUniQuery.subQueryCount();
    for (int i = 0; i < subQCount; i++) {
      subExpr = pUniQuery.getSubQuery(i);
      newSubExpr = new DKQSubExpr();
      newSubExpr.setEntityName(subExpr.getEntityName());
      newSubExpr.setMappingName(pName);
      newSubExpr.setMappingType(1);
      DKQTerm lQTerm = (DKQTerm)subExpr.getQueryTerm().clone();
      newSubExpr.setQueryTerm(lQTerm);
      newSubExpr.setOptionList(subExpr.getOptionList());
      newSubExpr.setParameterList(subExpr.getParameterList());
      newSubExpr.setTranslation(subExpr.isTranslation());
      newSubExpr.setDisplayList(subExpr.getDisplayList());

      lXPathDKQExpr.addSubQuery(newSubExpr);
    }
    return lXPathDKQExpr;
  }

  /**
   * Same as _generatePQExpr, but marks the copy as type 1, uses mapping type 2, and keeps each
   * subquery's associated entity name.
   */
  private DKQExpr _generateTQExpr(DKQExpr pUniQuery, String pName) throws DKException, Exception
  {
    DKQExpr lXPathTQExpr = new DKQExpr();
    lXPathTQExpr.setQLType((short)1);
    lXPathTQExpr.setOptionList(pUniQuery.getOptionList());
    lXPathTQExpr.setParameterList(pUniQuery.getParameterList());
    lXPathTQExpr.setDatastoreName(pUniQuery.getDatastoreName());
    lXPathTQExpr.setDatastoreType(pUniQuery.getDatastoreType());

    DKQSubExpr subExpr = null; DKQSubExpr newSubExpr = null;
    int subQCount = pUniQuery.subQueryCount();
    for (int i = 0; i < subQCount; i++) {
      subExpr = pUniQuery.getSubQuery(i);
      newSubExpr = new DKQSubExpr();
      newSubExpr.setEntityName(subExpr.getEntityName());
      newSubExpr.setAssociatedEntityName(subExpr.getAssociatedEntityName());
      newSubExpr.setMappingName(pName);
      newSubExpr.setMappingType(2);
      DKQTerm lQTerm = (DKQTerm)subExpr.getQueryTerm().clone();
      newSubExpr.setQueryTerm(lQTerm);
      newSubExpr.setOptionList(subExpr.getOptionList());
      newSubExpr.setParameterList(subExpr.getParameterList());
      newSubExpr.setTranslation(subExpr.isTranslation());
      newSubExpr.setDisplayList(subExpr.getDisplayList());
      lXPathTQExpr.addSubQuery(newSubExpr);
    }
    return lXPathTQExpr;
  }

  /**
   * Builds the text queries for a text-only expression in two passes. The first covers the
   * entity's mappings that map to a name other than the associated entity, each routed to its
   * associated server. The second covers the associated entity's mappings whose associated entity
   * is text searchable.
   */
  private DKCQExpr[] _generateBETextQueries(DKCQExpr pCQExpr)
    throws DKException, Exception
  {
    DKQExpr pQExpr = pCQExpr.getQueryExpr();

    boolean bingo = false;

    String[] entityNames = pQExpr.getEntityNames();
    String associatedEntityName = pQExpr.getAssociatedEntityName();

    if ((entityNames == null) && (associatedEntityName.equals(""))) {
      bingo = true;
    }
    if ((!bingo) && (associatedEntityName.equals("")) && (entityNames != null) && (entityNames.length != 1)) {
      bingo = true;
    }
    if (bingo) {
      throw new DKUsageError(DKMessage.getMessage(468), 468);
    }
    String entityName = "";
    String[] schemMapNames = null;
    String mappedEntityName = null;
    String serverName = null;
    DKQExpr dkqExpr = null;
    int smCnt = 0;
    String mappingNameParts = null;
    String associatedKey = null;
    DKEntityDefFed dlEntDef = null;
    dkSchemaMapping mapper = null;
    String assocEntMappedEntName = null;
    String assocEntServerName = null;
    String assocEntEntityName = null;
    Vector combinedQueries = null;
    String dlServerType = "";
    String dlEntDSServerType = "";
    DKCQExpr dkCQExpr = null;
    if ((entityNames != null) && (entityNames.length > 0)) {
      entityName = entityNames[0];
      dlEntDef = (DKEntityDefFed)this._dsDefFed.getEntity(entityName);
      if (dlEntDef == null) {
        throw new DKUsageError(DKMessage.getMessage(470) + entityName, 470);
      }
      String[] entDS = dlEntDef.listDataSourceNames();
      int entDSCount = entDS.length;
      combinedQueries = new Vector();
      for (int i = 0; i < entDSCount; i++) {
        schemMapNames = dlEntDef.listSchemaMappingNamesByServer(entDS[i]);
        smCnt = schemMapNames.length;
        for (int j = 0; j < smCnt; j++) {
          mappingNameParts = schemMapNames[j].trim();
          StringTokenizer _stKS = new StringTokenizer(mappingNameParts, String.valueOf(';'));
          mappedEntityName = "";
          if (_stKS.hasMoreTokens()) mappedEntityName = _stKS.nextToken();
          serverName = "";
          if (_stKS.hasMoreTokens()) serverName = _stKS.nextToken();
          String entityName1 = "";
          if (_stKS.hasMoreTokens()) entityName1 = _stKS.nextToken();
          if ((mappedEntityName.equals("")) || (serverName.equals("")) || (entityName1.equals(""))) {
            throw new DKUsageError(DKMessage.getMessage(467) + schemMapNames[j], 467);
          }

          // Mappings whose mapped entity name equals the associated entity name produce no query
          // in this pass.
          if (!associatedEntityName.equals(mappedEntityName)) {
            // With the cache on, the mapping comes from the cache; otherwise it is retrieved each
            // time.
            if (isCached())
              mapper = this._schemaCach.createSchemaMapping(serverName, mappedEntityName, entityName1);
            else {
              mapper = new DKSchemaMappingFed(this);

              mapper.setMappedEntityName(mappedEntityName);
              mapper.setServerName(serverName);
              mapper.setEntityName(entityName1);
              mapper.setMappedEntityType((short)2);
              mapper.retrieve();
            }

            assocEntMappedEntName = mapper.getAssocMappedEntityName();
            assocEntServerName = mapper.getAssocServerName();
            assocEntEntityName = mapper.getAssocEntityName();
            // The key is built before the check so that the error text shows the faulty parts. A
            // missing server, for example, reads as "Doc;null;DOCS".
            associatedKey = assocEntMappedEntName + String.valueOf(';') + assocEntServerName + String.valueOf(';') + assocEntEntityName;
            if ((assocEntMappedEntName == null) || (assocEntMappedEntName.equals("")) || 
              (assocEntServerName == null) || (assocEntServerName.equals("")) || 
              (assocEntEntityName == null) || (assocEntEntityName.equals(""))) {
              throw new DKUsageError(DKMessageFed.getMessage(2436) + associatedKey, 2436);
            }

            dkqExpr = _generateTQExpr(pQExpr, mappingNameParts);
            dkqExpr.setDatastoreName(serverName);
            dlEntDSServerType = _lookUpServerType(serverName);
            if ((dlEntDSServerType == null) || (dlEntDSServerType.equals(""))) {
              throw new DKUsageError(DKMessageFed.getMessage(2434) + serverName, 2434);
            }

            dkqExpr.setDatastoreType(dlEntDSServerType);
            dkqExpr.setAssociatedMapping(associatedKey);
            // The inner expression is typed for the mapping's own server. The wrapper is sent to
            // the associated entity's server instead.
            dkCQExpr = new DKCQExpr(dkqExpr);
            dkCQExpr.setDatastoreName(assocEntServerName);
            dlServerType = _lookUpServerType(assocEntServerName);
            if ((dlServerType == null) || (dlServerType.equals(""))) {
              throw new DKUsageError(DKMessageFed.getMessage(2434) + assocEntServerName, 2434);
            }

            dkCQExpr.setDatastoreType(dlServerType);
            dkCQExpr.setQLType((short)1);
            combinedQueries.addElement(dkCQExpr);
          }
        }
      }
    }

    if (!associatedEntityName.equals("")) {
      dlEntDef = (DKEntityDefFed)this._dsDefFed.getEntity(associatedEntityName);
      if (dlEntDef == null) {
        throw new DKUsageError(DKMessage.getMessage(470) + entityName, 470);
      }
      String[] entDS = dlEntDef.listDataSourceNames();
      int entDSCount = entDS.length;
      // The checks at the top make sure one of the two branches runs: with no associated entity
      // name, exactly one entity name is required. So the vector is never null by the time it is
      // sized below.
      if (combinedQueries == null) {
        combinedQueries = new Vector();
      }
      for (int i = 0; i < entDSCount; i++) {
        schemMapNames = dlEntDef.listSchemaMappingNamesByServer(entDS[i]);
        smCnt = schemMapNames.length;
        for (int j = 0; j < smCnt; j++) {
          mappingNameParts = schemMapNames[j].trim();
          StringTokenizer _st = new StringTokenizer(mappingNameParts, String.valueOf(';'));
          mappedEntityName = "";
          if (_st.hasMoreTokens()) mappedEntityName = _st.nextToken();
          serverName = "";
          if (_st.hasMoreTokens()) serverName = _st.nextToken();
          String entityName2 = "";
          if (_st.hasMoreTokens()) entityName2 = _st.nextToken();
          if ((mappedEntityName.equals("")) || (serverName.equals("")) || (entityName2.equals(""))) {
            throw new DKUsageError(DKMessage.getMessage(467) + schemMapNames[j], 467);
          }

          if (isCached())
            mapper = this._schemaCach.createSchemaMapping(serverName, mappedEntityName, entityName2);
          else {
            mapper = new DKSchemaMappingFed(this);

            mapper.setMappedEntityName(mappedEntityName);
            mapper.setServerName(serverName);
            mapper.setEntityName(entityName2);
            mapper.setMappedEntityType((short)1);
            mapper.retrieve();
          }

          if (mapper.isAssocEntityTextSearchable()) {
            dkqExpr = _generateTQExpr(pQExpr, mappingNameParts);
            dkqExpr.setDatastoreName(serverName);
            dlEntDSServerType = _lookUpServerType(serverName);
            if ((dlEntDSServerType == null) || (dlEntDSServerType.equals(""))) {
              throw new DKUsageError(DKMessageFed.getMessage(2434) + serverName, 2434);
            }

            dkqExpr.setDatastoreType(dlEntDSServerType);
            dkCQExpr = new DKCQExpr(dkqExpr);
            dkCQExpr.setDatastoreName(serverName);
            dkCQExpr.setDatastoreType(dlEntDSServerType);
            dkCQExpr.setQLType((short)1);
            combinedQueries.addElement(dkCQExpr);
          }

        }

      }

    }

    int combinedQSize = combinedQueries.size();
    DKCQExpr[] dkcqtext = new DKCQExpr[combinedQSize];
    if (combinedQSize > 0) combinedQueries.copyInto(dkcqtext);

    return dkcqtext;
  }

    /**
    Return the datastores held by the given cursor to the free pool, destroying the disconnected ones.
    */
    void recycleDatastore(String cursorName) throws RemoteException{

        // Does nothing when the cursor holds no datastores.
        if(_loggerDebug) {
            _logger.debug("DKDatastoreFed::recycleDatastore cursorName : "+cursorName +" "+ this);
        }
        Hashtable cursorDsTable = (Hashtable)_cursorDsTable.get(cursorName);

        if(cursorDsTable == null){
            return;
        }


        // Hashtable's key enumeration is not fail-fast, so removing each key inside this loop does
        // not throw.
        Enumeration enumKeys = cursorDsTable.keys() ;

        dkDatastore ds = null;

        while ( enumKeys.hasMoreElements())
        {

			String selectedUser = (String)enumKeys.nextElement();

            Vector dsVector = (Vector)cursorDsTable.remove(selectedUser);

		   int size = 0;
		   if(dsVector != null) {
                    size = dsVector.size();
		   }


           for (int i=0; i<size;i++){
                ds = (dkDatastore)dsVector.elementAt(i);
                if (ds!=null){
	                // If isConnected or pooling throws, the error is swallowed and this ds is
	                // neither pooled nor destroyed. The loop then moves on to the next entry.
	                try
	                {
	                    if ( ds.isConnected())
	                    {
	                        // Pooled under the cursor table's key as it stands. _allocateDatastore
	                        // only takes back entries whose key is dsType+dsName.
	                        putDSToFreePool(_dsConnection, selectedUser, ds);
	                    }
	                    else
	                    {
                            try
                            {
                                ds.destroy();
                            }
                            catch (Exception ee) { }
                            ds = null;
                        }
                    }
                    catch (Exception e) { }
                    ds = null;
                }	   }

                dsVector = null;
        }

        // Every key was removed above, so this normally drops the cursor's entry.
        if(cursorDsTable.size() == 0) {
            _cursorDsTable.remove(cursorName);
        }
        cursorDsTable = null;
        ds = null;
    }

    /**
     * Handles only the first count entries. A count above the array length throws
     * ArrayIndexOutOfBoundsException, because the index read sits outside the try. Null entries
     * are skipped.
     */
    void returnDsArrayToPool(dkDatastore [] dsArray, int count) throws RemoteException{

        dkDatastore ds = null;
        Hashtable dsHashTable = null;

        for (int i=0; i<count;i++){
            ds = dsArray[i];
            try
            {
                if  (ds != null) {
                    if ( ds.isConnected())
                    {
                        putDSToFreePool(_dsConnection, ds);
                    }
                    else {
                        try {
                            if(_loggerDebug) {
                                _logger.debug("DKDatastoreFed::returnDsArrayToPool() Before BE ds.destroy() "+ ds + " "+ this);
                            }
                            ds.destroy();
                            if(_loggerDebug) {
                                _logger.debug("DKDatastoreFed::returnDsArrayToPool() After BE ds.destroy() "+ ds + " "+ this);
                            }

                        } catch (Exception e) { }
                        ds = null;
                    }
                }
            }
            catch (Exception e) { }
        }
        dsArray = null;
        ds = null;
        dsHashTable = null;
    }

    /**
     * Null is ignored. A connected ds goes back to the pool under its type+name key; a
     * disconnected one is destroyed. Errors are swallowed.
     */
    void returnDsToPool(dkDatastore ds) throws RemoteException{
        if(_loggerDebug) {
            _logger.debug("DKDatastoreFed::returnDsToPool() Entry ds  "+ ds + " "+ this);
            if (ds != null){
                try{	_logger.debug("DKDatastoreFed::returnDsToPool() Entry ds name "+ ds.datastoreName()+ " dsType: "+ ds.datastoreType()+" "+ this);
                }catch(Exception e){ }
            }
        }

        try {
            if  (ds != null) {
                if ( ds.isConnected())
                {
                    putDSToFreePool(_dsConnection, ds);
                }
                else {
                    try {
                        if(_loggerDebug) {
                            _logger.debug("DKDatastoreFed::returnDsToPool() Before BE ds.destroy() "+ ds + " "+ this);
                        }
                        ds.destroy();
                        if(_loggerDebug) {
                            _logger.debug("DKDatastoreFed::returnDsToPool() After BE ds.destroy() "+ ds + " "+ this);
                        }

                    } catch (Exception e) { }
                    ds = null;
                }
            }
        }

        catch (Exception e) { }

        return ;
    }

    /**
     put a "Server" object into the free pool of "Server" objects
     */
    private void putDSToFreePool(Hashtable ht, dkDatastore ds)
    {
        if(_loggerDebug) {
                _logger.debug("DKDatastoreFed::putDsToFreePool(Hashtable,dkDatastore) ds  "+ ds + " "+ this);
            if (ds != null){
                try{	_logger.debug("DKDatastoreFed::putDsToFreePool(Hashtable,dkDatastore) Entry ds name "+ ds.datastoreName()+ " dsType: "+ ds.datastoreType()+" "+ this);

                }catch(Exception e){ }
            }
        }
        try {
                // The pool key is the type followed by the name with no separator, e.g. type "A"
                // and name "B" give "AB". It must equal the dsType+dsName key built in
                // _allocateDatastore for the instance to be reused. A null ds, or a failure
                // reading type or name, is swallowed and nothing is pooled.
                putDSToFreePool( ht, (ds.datastoreType() + ds.datastoreName()), ds );
        } catch (Exception e){}
        return;
    }

    /**
     put a "Server" object into the free pool of "Server" objects
     */
    private void putDSToFreePool(Hashtable ht, String serverId, dkDatastore ds)
    {

        if(_loggerDebug) {
            _logger.debug("DKDatastoreFed::putDsToFreePool(Hashtable,String,dkDatastore) ds  "+ ds + " "+ this);
            if (ds != null){
                try{	_logger.debug("DKDatastoreFed::putDsToFreePool(Hashtable,String,dkDatastore) Entry ds name "+ ds.datastoreName()+ " dsType: "+ ds.datastoreType()+" "+ this);

                }catch(Exception e){ }
            }
        }

        Vector sharedDs =null;
        dkDatastore dsFromPool =null;
        try {
            if  (ds != null) {

                // A disconnected instance is destroyed instead of pooled, so the pool only holds
                // instances that were connected when they were returned.
                if ( ds.isConnected())
                {

                    // Vector associated with a given serverId string store the dk Ds's
                    sharedDs = (Vector)ht.get( serverId );


                    if ( sharedDs == null )
                    {
                        sharedDs = new Vector();
                        sharedDs.addElement( ds );
                        ht.put( serverId,  sharedDs );
                    }
                    else if (!sharedDs.contains(ds)) {
                        sharedDs.addElement( ds );
                    }
                }
                else {

                    try {
                        if(_loggerDebug) {
                            _logger.debug("DKDatastoreFed::putDsToFreePool(Hashtable,String,dkDatastore) Before BE ds.destroy() "+ ds + " "+ this);
                        }
                        ds.destroy();
                        if(_loggerDebug) {
                            _logger.debug("DKDatastoreFed::putDsToFreePool(Hashtable,String,dkDatastore) After BE ds.destroy() "+ ds + " "+ this);
                        }
                    } catch (Exception e) { }
                    ds = null;
                }
            }
        }
        catch (Exception e) { }

        sharedDs =null;
        dsFromPool =null;

        return;
    }

    /**
     return the last "dkDatastore" object of the free pool without removing it
     */

    private dkDatastore getDSFromFreePool(Hashtable ht, String serverId)
    {

        // Vector associated with a given serverId string store the dk Ds's
        Vector sharedDs = (Vector)ht.get( serverId );

        dkDatastore dsFromPool = null;
        // Returns the last pooled instance but leaves it in the pool, or null when there is none.
        if ( ( sharedDs != null ) && (sharedDs.size() > 0 ) )
            dsFromPool = (dkDatastore)sharedDs.lastElement();


        if(_loggerDebug) {
            _logger.debug("DKDatastoreFed::getDsFromFreePool() ds  "+ dsFromPool + " "+ this);
            if (dsFromPool != null){
                try{	_logger.debug("DKDatastoreFed::getDsFromFreePool() ds name "+ dsFromPool.datastoreName()+ " dsType: "+ dsFromPool.datastoreType()+" "+ this);

                }catch(Exception e){  }
            }
        }
        return dsFromPool;
    }

    private dkDatastore removeDSFromFreePool(Hashtable ht, String serverId)
    {

        // Vector associated with a given serverId string store the dk Ds's
        dkDatastore ds =null;
        Vector sharedDs = (Vector)ht.get( serverId );

        if ( sharedDs != null )
        {
            // Vector's own methods lock the Vector itself, so holding this monitor makes the size
            // check, the read of the last element and its removal act as one step against
            // addElement or other removals on this pool entry.
            synchronized(sharedDs)
            {
                int size = sharedDs.size() ;
                if (size> 0){
                // Takes the most recently returned instance, so each pool entry is last in, first
                // out. The Vector stays in the table even after it becomes empty.
                ds = (dkDatastore)sharedDs.lastElement();

                    if(_loggerDebug) {
                        _logger.debug("DKDatastoreFed::removeDsFromFreePool() ds  "+ ds + " "+ this);
                        if (ds != null){
                            try{	_logger.debug("DKDatastoreFed::removeDsFromFreePool() Entry ds name "+ ds.datastoreName()+ " dsType: "+ ds.datastoreType()+" "+ this);

                            }catch(Exception e){  }
                        }
                    }
                    sharedDs.removeElementAt(size -1);
                }
            }
        }

        return ds;
    }

    private void _clearConnectionPool() throws RemoteException
    {

        Enumeration enumKeys;
        Vector dsVector = null;
        Hashtable dsHashTable = null;
        dkDatastore ds = null;
        int size ;
        enumKeys = _dsConnection.elements() ;

        while ( enumKeys.hasMoreElements())
        {
            dsVector = (Vector)enumKeys.nextElement();
            if(dsVector != null) {
                size = dsVector.size();
                // Walks each Vector from the end. A failed disconnect also skips destroy for that
                // instance, since both share one try.
                while (--size  >= 0) {
                    ds = (dkDatastore)dsVector.elementAt(size);
                    try
                    {
                        if ( ds.isConnected()) {
                            if(_loggerDebug) {
                                try {
                                    _logger.debug("DKDatastoreFed::_clearConnPool() serverPool Before BE ds.disconnect() " + ds + " dsName: " + ds.datastoreName() + " dsType: " + ds.datastoreType()+" "+ this);
                                } catch (Exception e) { }
                            }
                            ds.disconnect();
                            if(_loggerDebug) {
                                _logger.debug("DKDatastoreFed::_clearConnPool() serverPool After BE ds.disconnect() " + ds +" "+ this);
                            }
                        }
                        if(_loggerDebug) {
                            _logger.debug("DKDatastoreFed::_clearConnPool() serverPool Before BE ds.destroy() "+ ds + " "+ this);
                        }
                        // Every pooled instance is destroyed, whether or not it was connected.
                        ds.destroy();
                        if(_loggerDebug) {
                            _logger.debug("DKDatastoreFed::_clearConnPool() serverPool After BE ds.destroy() "+ ds + " "+ this);
                        }
                    }
                    catch (Exception e) {  }
                    ds = null;
                }
                dsVector.removeAllElements();
                dsVector = null;
            }
        }
        // Once both maps are cleared, the next _allocateDatastore always builds a new instance.
        _dsConnection.clear();
        dsVector = null;

        // Instances still held by cursors are disconnected and destroyed too, not only those in
        // the free pool.
        enumKeys = _cursorDsTable.elements() ;
        while ( enumKeys.hasMoreElements())
        {
            dsHashTable = (Hashtable)enumKeys.nextElement();

            if(dsHashTable != null){
                Enumeration cursorKeys = dsHashTable.elements();
                while ( cursorKeys.hasMoreElements())
                {
                    dsVector = (Vector)cursorKeys.nextElement();
                    size = 0;
                    if(dsVector != null){
                        size = dsVector.size();
                        while (--size >= 0){
                            ds = (dkDatastore)dsVector.elementAt(size);
                            if (ds!=null){
                                try
                                {
                                    if ( ds.isConnected())
                                    {
                                        if(_loggerDebug) {
                                            try {
                                                _logger.debug("DKDatastoreFed::_clearConnPool() dsConnInUse Before BE ds.disconnect() " + ds + " dsName: " + ds.datastoreName() + " dsType: " + ds.datastoreType()+" "+ this);


                                            } catch (Exception ee) { }
                                        }
                                        ds.disconnect();
                                        if(_loggerDebug) {
                                            _logger.debug("DKDatastoreFed::_clearConnPool() dsConnInUse After BE ds.disconnect() " + ds +" "+ this);
                                        }


                                    }
                                    if(_loggerDebug) {
                                        _logger.debug("DKDatastoreFed::_clearConnPool() dsConnInUse Before BE ds.destroy() "+ ds + " "+ this);
                                    }
                                    ds.destroy();
                                    if(_loggerDebug) {
                                        _logger.debug("DKDatastoreFed::_clearConnPool() dsConnInUse After BE ds.destroy() "+ ds + " "+ this);
                                    }
                                }
                                catch (Exception e) {  }
                                ds = null;
                            }
                        }
                    }
                }
                dsHashTable.clear();
                dsHashTable = null;
            }
        }
        _cursorDsTable.clear();
    }

    /**
     * Hands out a backend datastore for a server type and server name, preferring a pooled one.
     */
    private dkDatastore _allocateDatastore(String dsType, String dsName) throws Exception, RemoteException
    {
        if(_loggerEntryExit) {
            _logger.trace_entry_exit("Entry DKDatastoreFed::_allocateDatastore(String,String) "+ this);
        }

        dkDatastore ds=null;
        String key = dsType + dsName;

        if(_loggerDebug) {
            _logger.debug("DKDatastoreFed::_allocateDatastore(String,String) dsType: "+ dsType + " dsName: "+ dsName+" "+ this);
        }

        // get dkDatastore DataStore object out of Free pool or create new
        ds =  removeDSFromFreePool (_dsConnection, key);
        // On a pool miss a fresh instance is built. The returned ds stays out of the pool until it
        // is handed back through returnDsToPool, returnDsArrayToPool or recycleDatastore.
        if ( ds == null )
        {
            // cached dkDatastore DataStore object not found create new one
            ds = _newDSInstance(dsType, dsName);
        }


        try {
            // Copies option 69 from this datastore onto every allocated instance, reused or new,
            // so a pooled one picks up the current value. Any failure, including a value that is
            // not an Integer, is ignored.
            ds.setOption(69, (Integer)this.getOption(69));
        } catch (Exception e) { }


        if(_loggerDebug) {
            _logger.debug("DKDatastoreFed::_allocateDatastore(String,String) be ds: "+ ds+" "+ this);
        }

        if(_loggerEntryExit) {
            _logger.trace_entry_exit("Exit DKDatastoreFed::_allocateDatastore(String,String) "+ this);
        }

        return ds;

    }

    /*******************************************************
    create a new instance of the backend datastore class
    ********************************************************/
    private dkDatastore _newDSInstance(String serverType, String serverName)
    throws Exception, RemoteException {

        dkDatastore ds = null;
        // The admin object is fetched once and reused here, in _loadServerTable and in
        // _loadNativeUserids.
        if( dsAdmin == null){
            dsAdmin= ( DKDatastoreAdminFed)_dsDefFed.datastoreAdmin();
        }

        // The server type alone picks the Java class; serverName only picks the initialization
        // string.
        String javaClassName = dsAdmin.getServerType(serverType).getJavaClass();

        String initParamString = null;
        String className = null;
        String initParamsFromMapTable ="";
        // A non-empty _configuration is prefixed with ';', e.g. "a=1" and a server string "b=2"
        // give "a=1;b=2". An unknown server yields "", which gives "a=1;".
        if (!_configuration.equals("")) {
            initParamsFromMapTable = _lookUpConfigString(serverName);
            initParamsFromMapTable = _configuration+';'+initParamsFromMapTable;
        }
        else {
            initParamsFromMapTable = _lookUpConfigString(serverName);
        }

        try {
            className = javaClassName;
            Class c = Class.forName(className);
            // Non-empty parameters need a public constructor taking one String. Otherwise the
            // public no-arg constructor is used.
            if (initParamsFromMapTable != null && !initParamsFromMapTable.equals("") ) {
                 initParamString = initParamsFromMapTable;

                 Class[] argClass = {Class.forName("java.lang.String")};
                 Object[] arguments = {initParamString};
                 Constructor con = c.getConstructor(argClass);
                 ds = (dkDatastore)con.newInstance(arguments);
            }
            else {
                 ds = (dkDatastore)c.newInstance();
            }
        }
        catch (ClassNotFoundException ce) {
            // A missing class is logged and rethrown unchanged.
            DKLogAccessor.getInstance().error(com.ibm.mm.sdk.logtool.PDKLogUtil.format_msg_exception(ce));
            throw ce;
        }
        catch (Exception e){
            // Any other failure, such as a missing constructor or a class that is not a
            // dkDatastore, becomes a DKUsageError naming the class and its parameters.
            DKLogAccessor.getInstance().error (com.ibm.mm.sdk.logtool.PDKLogUtil.format_msg_exception(e));
            throw new DKUsageError(e.getMessage()+" : "+className+"("+initParamsFromMapTable+")");
        }

        return ds;
    }



    /******************************************************************************************
      Get folder result set cursor.
    *******************************************************************************************/

    public dkResultSetCursor getFolderRSC(com.ibm.mm.sdk.common.DKQExpr  queryExpr, String datastoreType ) throws DKException, java.rmi.RemoteException, Exception
    {

        dkResultSetCursor rsCursor = null;
        // _server takes precedence; _client must be set whenever _server is null.
        if (_server != null)
        {
            rsCursor = ((dkFederation)_server).getFolderRSC(queryExpr, datastoreType);
        }else
        {
            rsCursor = _client.getFolderRSC(queryExpr, datastoreType);
        }
        return rsCursor;
    } // getFolderRSC



    /******************************************************************************************
      Get folder result set cursor.
    *******************************************************************************************/

    public dkResultSetCursor getFolderRSC() throws DKException, java.rmi.RemoteException, Exception
    {
        dkResultSetCursor rsCursor = null;
        if (_server != null)
        {
            rsCursor = ((dkFederation)_server).getFolderRSC();
        }else
        {
            rsCursor = _client.getFolderRSC();
        }
        return rsCursor;
    } // getFolderRSC

    /******************************************************************************************
      method to turn the pooling off for this federated stub
    *******************************************************************************************/
    public	void turnOffPool() throws DKException,java.rmi.RemoteException , Exception
    {
        // _server must be the server-side DKDatastoreFed here, or the cast throws
        // ClassCastException.
        if (_server != null)
        {
            ((com.ibm.mm.sdk.server.DKDatastoreFed)_server).turnOffPool();
        }else
        {
            _client.turnOffPool();
        }
    }

  /* Server -> Server Mapping Methods */

    /*******************************************************
       load the servertable for FederatedServer informations
       ********************************************************/

    private void _loadServerTable() throws Exception, RemoteException
    {

        if (dsAdmin == null) {
            dsAdmin= ( DKDatastoreAdminFed)_dsDefFed.datastoreAdmin();
        }

        String [] serverNames = dsAdmin.listServerNames();
        DKServerMapDefFed iServer = null;
        // The table is emptied before it is refilled, so a failure part-way leaves only the
        // servers read so far. Entries are keyed by each definition's getName(), not by the listed
        // name.
        _svrTable.clear();
        int servArrLen = serverNames.length;
        for(int inx=0; inx<servArrLen; inx++) {
            String servName = serverNames[inx];
            iServer = dsAdmin.getServer(servName);
            _svrTable.put(iServer.getName(), iServer);
        }
        iServer = null;
    }

    /*******************************************************
      Lookup a server from the server table
      ********************************************************/
    private String _lookUpServerType(String serverName) throws Exception, RemoteException
    {
        if (serverName == null)
            return "";

        DKServerMapDefFed data = null;

        // caching user's server information
        if (isCached()){
            // The table is consulted first only when caching is on. Otherwise every call reloads
            // the whole server table.
            data = (DKServerMapDefFed)_svrTable.get(serverName);
        }

        // An unknown name reloads the table on every call and returns "" if it is still absent.
        if(data == null) {
            // reload the server table
            _loadServerTable();
            data = (DKServerMapDefFed)_svrTable.get(serverName);
            if (data == null) {
                data = null;
                return "";
            }
        }
        String srvCName = data.getServerType();
        data = null;

        return srvCName;
    }

    /*******************************************************
      Lookup a server from the server table
      ********************************************************/
    private String _lookUpConnectString(String serverName) throws Exception, RemoteException
    {
        return _lookUpConString(serverName, 0);
    }

    /*******************************************************
      Lookup a server from the server table
      ********************************************************/
    private String _lookUpConfigString(String serverName) throws Exception, RemoteException
    {
        return _lookUpConString(serverName, 1);
    }

    /*******************************************************
      Lookup a server from the server table
      ********************************************************/
    private String _lookUpConString(String serverName, int connectOrConfig) throws Exception, RemoteException
    {
        if (serverName == null)
            return "";

        String connStr = null;

        // Unlike _lookUpServerType, this reads the table without checking isCached(). A miss
        // reloads once, and an unknown server gives "".
        DKServerMapDefFed data = (DKServerMapDefFed)_svrTable.get(serverName);
        if(data == null) {
            // reload the server table
            _loadServerTable();
            data = (DKServerMapDefFed)_svrTable.get(serverName);
            if (data == null) {
                data = null;
                return "";
            }
        }

        // 0 selects the connect string, anything else the initialization string
        if (connectOrConfig == 0) {
            connStr = data.getConnectString();
        }
        else {
            connStr = data.getInitializationString();
        }
        data = null;
        return connStr;
    }
    /**
     * Emptying the map makes the next _getNativeUserData reload the mappings.
     */
    void clearUserMapping() throws DKException, Exception, RemoteException
    {
        if (_nativeUserids.size() > 0)
            _nativeUserids.clear();
    }

    private void _loadNativeUserids() throws DKException, Exception
    {
        // dsAdmin and userMgmt are fetched on first need and kept for later calls.
        if (dsAdmin == null) {
            dsAdmin= ( DKDatastoreAdminFed)_dsDefFed.datastoreAdmin();
            userMgmt = (DKUserMgmtFed)dsAdmin.userManagement();
        } else if (userMgmt == null) {
            userMgmt = (DKUserMgmtFed)dsAdmin.userManagement();
        }

        if (_nativeUserids.size() > 0)
            _nativeUserids.clear();

        dkIterator listIt = userMgmt.listMapUsers().createIterator();
        DKUserMapDataFed iUser = null;
        while (listIt.more()) {
            iUser = (DKUserMapDataFed)listIt.next();
            // Keyed by mapped server name, so a later mapping for the same server replaces the
            // earlier one.
            _nativeUserids.put(iUser.getMapServerName(), iUser);
        }
        listIt = null;
        iUser = null;
    }

    private DKUserMapDataFed _getNativeUserData(String serverName) throws DKException, Exception
    {
        // Null or empty names return null without loading the mappings.
        if (serverName == null || serverName.equals(""))
            return null;

        // Loads on first use. A miss below reloads once more, so a name missing right after the
        // first load reads the list twice.
        if (_nativeUserids.size() == 0)
            _loadNativeUserids();

        DKUserMapDataFed data = (DKUserMapDataFed) _nativeUserids.get(serverName);
        if(data == null) {
            // reload the native userids
            _loadNativeUserids();
            data = (DKUserMapDataFed)_nativeUserids.get(serverName);
        }
        return data;
    }

	private static final String copyright =
		"\n\nLicensed Materials - Property of IBM\n"
			+ "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
			+ "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	/**
	 * Log an instance of a DKCQExpr to the DKLogger instance at "DEBUG" level. 
	 * @param label - used to mark log locations
	 * @param cqScope - instance of DKCQExpr 
	 * @throws com.ibm.mm.sdk.common.DKException  
	 */
	private void logCQExpr(String label, DKCQExpr cqScope)
		throws com.ibm.mm.sdk.common.DKException
	{
		if (cqScope != null)
		{
			if (_loggerDebug)
			{
				_logger.debug(
					"DKDatastoreFed::logCQExpr(DKCQExpr) "
						+ label
						+ " - dsName: "
						+ cqScope.getDatastoreName()
						+ "  dsType: "
						+ cqScope.getDatastoreType()
						+ " qlType: "
						+ cqScope.getQLType()
						+ " srchTemplateName: "
						+ cqScope.getSearchTemplateName()
						+ " "
						+ this);

				String[] maps = cqScope.getMappingNames();
				if (maps != null)
				{
					_logger.debug("DKDatastoreFed::logCQExpr(DKCQExpr) number of mappingNames: " + maps.length + " " + this);

					for (int i = 0; i < maps.length; i++)
					{
						_logger.debug("DKDatastoreFed::logCQExpr(DKCQExpr) mappingName: " + maps[i] + " " + this);
					}
				}
				int[] mapTypes = cqScope.getMappingTypes();
				if (mapTypes != null)
				{
					_logger.debug("DKDatastoreFed::logCQExpr(DKCQExpr) number of mappingTypes: " + mapTypes.length + " " + this);

					for (int i = 0; i < mapTypes.length; i++)
					{
						_logger.debug("DKDatastoreFed::logCQExpr(DKCQExpr) mappingType: " + mapTypes[i] + " " + this);
					}
				}

				String[] entNames = cqScope.getEntityNames();
				if (entNames != null)
				{
					_logger.debug("DKDatastoreFed::logCQExpr(DKCQExpr) number of entityNames: " + entNames.length + " " + this);

					for (int i = 0; i < entNames.length; i++)
					{
						_logger.debug("DKDatastoreFed::logCQExpr(DKCQExpr) entityName: " + entNames[i] + " " + this);
					}
				}
			}

			logQExpr(cqScope.getQueryExpr());
		}
	}

	/**
	 * Log an instance of a DKQExpr to the DKLogger instance at "DEBUG" level. 
	 * @param qExpr - instance of DKQExpr 
	 * @throws com.ibm.mm.sdk.common.DKException  
	 */
	private void logQExpr(DKQExpr qExpr)
		throws com.ibm.mm.sdk.common.DKException
	{
		int numSubQueries = 0;
		DKNVPair[] opList = null;
		if (qExpr != null && _loggerDebug)
		{
			_logger.debug(
				"DKDatastoreFed::logQExpr(DKQExpr) dsName: "
					+ qExpr.getDatastoreName()
					+ "  dsType: "
					+ qExpr.getDatastoreType()
					+ " qlType: "
					+ qExpr.getQLType()
					+ " assocMapping: "
					+ qExpr.getAssociatedMapping()
					+ " assocEntityName: "
					+ qExpr.getAssociatedEntityName()
					+ " "
					+ this);

			opList = qExpr.getOptionList();
			if (opList != null)
			{
				_logger.debug("DKDatastoreFed::logQExpr(DKQExpr) number of optionList: " + opList.length + " " + this);

				for (int i = 0; i < opList.length; i++)
				{
					_logger.debug(
						"DKDatastoreFed::logQExpr(DKQExpr) option Name: "
							+ opList[i].getName()
							+ " option Value: "
							+ opList[i].getValue()
							+ " "
							+ this);
				}
			}
			DKNVPair[] parmList = qExpr.getParameterList();
			if (parmList != null)
			{
				_logger.debug("DKDatastoreFed::logQExpr(DKQExpr) number of parmList: " + parmList.length + " " + this);

				for (int i = 0; i < parmList.length; i++)
				{
					_logger.debug(
						"DKDatastoreFed::logQExpr(DKQExpr) parm Name: "
							+ parmList[i].getName()
							+ " parm Value: "
							+ parmList[i].getValue()
							+ " "
							+ this);
				}
			}
			numSubQueries = qExpr.subQueryCount();
			_logger.debug("DKDatastoreFed::logQExpr(DKQExpr) number of subQueries: " + numSubQueries + " " + this);

			for (int i = 0; i < numSubQueries; i++)
			{
				logQSubExpr(qExpr.getSubQuery(i));
			}
		}
	}

	/**
	 * Log an instance of a DKQSubExpr to the DKLogger instance at "DEBUG" level. 
	 * @param qSubExpr - instance of DKQSubExpr 
	 * @throws com.ibm.mm.sdk.common.DKException  
	 */
	private void logQSubExpr(DKQSubExpr qSubExpr)
		throws com.ibm.mm.sdk.common.DKException
	{
		DKNVPair[] opList;
		if (qSubExpr != null && _loggerDebug)
		{
			_logger.debug(
				"DKDatastoreFed::logQSubExpr(DKQSubExpr) entityName: "
					+ qSubExpr.getEntityName()
					+ "  getAssocEntityName: "
					+ qSubExpr.getAssociatedEntityName()
					+ " mappingName: "
					+ qSubExpr.getMappingName()
					+ " mappingType: "
					+ qSubExpr.getMappingType()
					+ " "
					+ this);

			String[] dList = qSubExpr.getDisplayList();
			if (dList != null)
			{
				_logger.debug("DKDatastoreFed::logQSubExpr(DKQSubExpr) number of displayList: " + dList.length + " " + this);

				for (int i = 0; i < dList.length; i++)
				{
					_logger.debug("DKDatastoreFed::logQSubExpr(DKQSubExpr) displayList Item: " + dList[i] + " " + this);
				}
			}
			opList = qSubExpr.getOptionList();
			if (opList != null)
			{
				_logger.debug("DKDatastoreFed::logQSubExpr(DKQSubExpr) number of optionList: " + opList.length + " " + this);

				for (int i = 0; i < opList.length; i++)
				{
					_logger.debug(
						"DKDatastoreFed::logQSubExpr(DKQSubExpr) option Name: "
							+ opList[i].getName()
							+ " option Value: "
							+ opList[i].getValue()
							+ " "
							+ this);
				}
			}
			DKNVPair[] parmList = qSubExpr.getParameterList();
			if (parmList != null)
			{
				_logger.debug("DKDatastoreFed::logQSubExpr(DKQSubExpr) number of parmList: " + parmList.length + " " + this);

				for (int i = 0; i < parmList.length; i++)
				{
					_logger.debug(
						"DKDatastoreFed::logQSubExpr(DKQSubExpr) parm Name: "
							+ parmList[i].getName()
							+ " parm Value: "
							+ parmList[i].getValue()
							+ " "
							+ this);
				}
			}

			logQTerm(qSubExpr.getQueryTerm());
		}
	}

	/**
	 * Log an instance of a DKQTerm to the DKLogger instance at "DEBUG" level. 
	 * @param qTerm - instance of DKQTerm 
	 * @throws com.ibm.mm.sdk.common.DKException  
	 */
	private void logQTerm(DKQTerm qTerm) throws com.ibm.mm.sdk.common.DKException
	{
		DKQTerm qtl = null;
		DKQTerm qtr = null;
		short opCode = 0;
		if (qTerm != null && _loggerDebug)
		{
			qtl = qTerm.getLeft();
			qtr = qTerm.getRight();
			opCode = qTerm.getOpCode();
			if (qTerm.isLeaf())
			{
				_logger.debug("DKDatastoreFed::logQTerm(DKQTerm) DKQTerm : " + qTerm.toString() + " : MultiValues: "+qTerm.hasMultiValues()+" " + this);
				DKNVPair[] qpList = qTerm.getOptions();
				if (qpList != null)
				{
					_logger.debug("DKDatastoreFed::logQTerm(DKQTerm) number of optionList: " + qpList.length + " " + this);

					for (int k = 0; k < qpList.length; k++)
					{
						_logger.debug(
							"DKDatastoreFed::logQTerm(DKQTerm) option Name: "
								+ qpList[k].getName()
								+ " option Value: "
								+ qpList[k].getValue()
								+ " "
								+ this);
					}
				}
			}
			else
			{
				if (qtl != null)
				{
					logQTerm(qtl);
				}
				_logger.debug("DKDatastoreFed::logQTerm(DKQTerm) DKQTerm op Code: " + opCode + " " + this);
				if (qtr != null)
				{
					logQTerm(qtr);
				}
			}
		}
	}

	/**
	 * Replaces blanks and single quotes in the given string with underscores.
	 */
	private String makeSQLName(String sourceName)
	{
		String s = sourceName;

		// replace blanks and single quotes with underscores
		char[] carray = sourceName.toCharArray();
		for (int i = 0; i < carray.length; i++)
		{
			if (carray[i] == ' ')
			{
				carray[i] = '_';
			}
			else
				if (carray[i] == '\'')
				{
					carray[i] = '_';
				}
		}
		s = new String(carray);

		return s;
	}

	/*
	 * Checks if a query simple expression is valid according to SQL syntax.
	 */
	private boolean validQE(DKQTerm qe)
	{
		boolean isValid = true;
		DKQTerm tmpl, tmpr;
		short opr = -1;

		if (qe != null)
		{
			opr = qe.getOpCode();
			tmpl = qe.getLeft();
			tmpr = qe.getRight();

			if (tmpl != null)
			{
				isValid = validQE(tmpl);
			}
			if (isValid)
			{
				if (tmpr != null)
				{
					isValid = validQE(tmpr);
				}
				if (isValid)
				{
					// terms with op code 16 or 17 are rejected
					if (opr == 16)
					{
						isValid = false;
					}
					else
						if (opr == 17)
						{
							isValid = false;
						}
				}
			}
		}
		else
		{
			isValid = false;
		}

		return isValid;
	}

	/*
	 * Builds an SQL statement correctly parenthesized from a DKQTerm instance.
	 */
	private String buildSQL(DKQTerm qe)
	{
		StringBuffer sql = new StringBuffer();
		String stringTerm = "";
		DKQTerm tmpLeft = null, tmpRight = null;
		String columnName = null;
		String[] valueArray = null;
		short opCode = -1;

		if (qe == null)
		{
			return "";
		}

		stringTerm = qe.getStringTerm();
		columnName = qe.getName();
		valueArray = qe.getValues();
		opCode = qe.getOpCode();
		tmpLeft = qe.getLeft();
		tmpRight = qe.getRight();

		if (stringTerm == null) {
			//Add parentheses at the beginning whenever the left operand
			//in this query expression is one.
			if (tmpLeft != null)
			{
				sql.append('(');
				String tempLeftStr = buildSQL(tmpLeft);
				sql.append(tempLeftStr);
				sql.append(')');
			}
			else
			{ // left operand is not a predicate
				if (opCode != 8 && columnName != null)
				{
					sql.append("B.");
					sql.append(columnName);
				}
			}

			// IS NULL or IS NOT NULL
			if (opCode == 1 && valueArray[0].equals("NULL"))
			{
				sql.append(" IS NULL ");
			}
			else if (opCode == 2 && valueArray[0].equals("NULL"))
			{
				sql.append(" IS NOT NULL ");
			}
			else
			{ // opCode is not ISNULL and ISNOTNULL

				// append the operator
				if (opCode == 9)
				{
					sql.append(" ");
					sql.append("NOT LIKE");
					sql.append(" ");
				}
				else if (opCode == 12)
				{
					sql.append(" ");
					sql.append("NOT IN");
					sql.append(" ");
				}
				else if (opCode == 15)
				{
					sql.append(" ");
					sql.append("NOT BETWEEN");
					sql.append(" ");
				}
				else
				{
					String tmpOpCode =
						(opCode == 1 ? " = " : DKOpCode.toString(opCode));
					sql.append(tmpOpCode);
				}

				//Add parentheses at the end if the right operand is a query expression.
				if (tmpRight != null)
				{
					sql.append('(');
					String tempRightStr = buildSQL(tmpRight);
					sql.append(tempRightStr);
					sql.append(')');
				}
				else if (opCode == 10 || opCode == 15)
				{ // two values joined by AND
					sql.append(valueArray[0]);
					sql.append(" AND ");
					sql.append(valueArray[1]);
				}
				else if (opCode == 11 || opCode == 12)
				{
					int size = valueArray.length;
					sql.append('(');
					for (int i = 0; i < size; i++)
					{
						if (i > 0)
							sql.append(',');
						sql.append(valueArray[i]);
					}
					sql.append(')');
				}
				else
				{
					sql.append(valueArray[0]);
				}
			}

		}
		return sql.toString();
	}
}
