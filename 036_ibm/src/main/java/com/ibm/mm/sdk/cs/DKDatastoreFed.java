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
      return (Object)(DKResults)returnFedResultSet;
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
      return (DKResults)returnFedResultSet;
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
      return (Object)(DKResults)returnFedResultSet;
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


}
