package com.ibm.mm.sdk.server;
import com.ibm.mm.sdk.common.DKCC2MimeFed;
import com.ibm.mm.sdk.common.DKCC2MimeMgr;
import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDatabaseLogonFailure;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.DKDatastoreDefFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKLogonFailure;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageId;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKPasswordExpiredException;
import com.ibm.mm.sdk.common.DKQExpr;
import com.ibm.mm.sdk.common.DKQSubExpr;
import com.ibm.mm.sdk.common.DKQTerm;
import com.ibm.mm.sdk.common.DKResults;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.DKUserMgmtFed;
import com.ibm.mm.sdk.common.dkFederation;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.common.dkService;
import com.ibm.mm.sdk.common.dkServiceMgr;
import com.ibm.mm.sdk.internal.PDSImpExtFed;
import com.ibm.mm.sdk.internal.PKeyStringCollection;
import com.ibm.mm.sdk.internal.PParseSeparatedExpr;
import com.ibm.mm.sdk.internal.PParseSeparatedString;
import com.ibm.mm.sdk.internal.PParseTokenString;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;
import java.io.Serializable;
import java.util.Hashtable;

public class DKDatastoreFed extends dkAbstractDatastore
  implements DKConstantFed, DKConstant, DKMessageIdFed, DKMessageId, dkFederation, Serializable
{
  private String _user_name = "";
  private String _dsName = "";
  private DKDatastoreDefFed _dsDefFed;
  private PDSImpExtFed _fedImp;
  private boolean _isConnected;
  private dkServiceMgr _srvMgr = null;
  private PKeyStringCollection _cursorList = new PKeyStringCollection();
  private PKeyStringCollection _callbackList = new PKeyStringCollection();
  private PSchemaMappingCacheFed _schemaCach = null;
  private String _memorizedPw = "";
  private Hashtable _nativeUserids = new Hashtable();
  DKDatastoreAdminFed dsAdmin = null;
  DKUserMgmtFed userMgmt = null;
  private boolean _requestMulConn = false;
  private boolean _queryOnly = false;

  private static dkLog _logger = DKLogAccessor.getInstance();
  private boolean _loggerDebug = false;

  private boolean _loggerEntryExit = false;

  public void connect(String dsName, String userName, String password, String connectString)
    throws DKException, Exception
  {
    if (this._loggerEntryExit) {
      _logger.trace_entry_exit("Entry DKDatastoreFed::connect()" + this);
    }
    this._dsName = dsName;
    try
    {
      // No branch writes the password or the connect string to the log.
      if ((this._loggerDebug) && (connectString != null) && (!connectString.equals("")))
      {
        PParseSeparatedString options = new PParseSeparatedString(connectString, ';');
        if (options.tokenStringNumber("SQLPWD") == 0)
        {
          if (options.tokenStringNumber("NPWD") == 0) _logger.debug(new StringBuffer().append("DKDatastoreFed::connect() dsname: ").append(dsName).append(" user_name: ").append(userName).append(this).toString());
          else _logger.debug(new StringBuffer().append("DKDatastoreFed::connect() dsname: ").append(dsName).append(" user_name: ").append(userName).append(" ").append(this).toString()); 
        }
        else
        {
          _logger.debug(new StringBuffer().append("DKDatastoreFed::connect() dsname: ").append(dsName).append(" user_name: ").append(userName).append(" ").append(this).toString());
        }
      }
      this._fedImp.connect(dsName, userName, password, connectString);
    }
    catch (DKPasswordExpiredException e)
    {
      String message = e.getMessage();
      String state = e.errorState();
      int errorCode = e.errorCode();
      int errorId = e.getErrorId();

      throw new DKPasswordExpiredException(message, errorId, state, errorCode);
    }
    catch (DKDatabaseLogonFailure e)
    {
      String message = e.getMessage();
      String state = e.errorState();
      int errorCode = e.errorCode();
      int errorId = e.getErrorId();

      throw new DKDatabaseLogonFailure(message, errorId, state, errorCode);
    }
    catch (DKLogonFailure e)
    {
      String message = e.getMessage();
      String state = e.errorState();
      int errorCode = e.errorCode();
      int errorId = e.getErrorId();

      // Each catch rethrows a new exception of the same type with the same message, id, state and
      // code. The logon failure also carries the datastore name and user.
      throw new DKLogonFailure(message, errorId, state, errorCode, this._dsName, userName);
    }
    catch (DKDatastoreAccessError e)
    {
      String message = e.getMessage();
      String state = e.errorState();
      int errorCode = e.errorCode();
      int errorId = e.getErrorId();

      throw new DKDatastoreAccessError(message, errorId, state, errorCode);
    }this._user_name = ((PDSImpFed)this._fedImp).getUserName();
    this._memorizedPw = password;
    try
    {
      // The admin and user management objects are created once and kept across reconnects. Only a
      // missing userMgmt is filled in.
      if (this.dsAdmin == null) {
        this.dsAdmin = ((DKDatastoreAdminFed)this._dsDefFed.datastoreAdmin());
        this.userMgmt = ((DKUserMgmtFed)this.dsAdmin.userManagement());
      } else if (this.userMgmt == null) {
        this.userMgmt = ((DKUserMgmtFed)this.dsAdmin.userManagement());
      }

      // The CC2-to-MIME table is shared through DKCC2MimeMgr and loaded only while it is empty, so
      // later connects reuse it.
      if (DKCC2MimeMgr.isEmpty()) {
        dkIterator iterator = this.dsAdmin.mimetypeManagement().listAllCC2Mimes().createIterator();
        Hashtable mimes = new Hashtable();
        while (iterator.more()) {
          DKCC2MimeFed cc2Mime = (DKCC2MimeFed)iterator.next();
          mimes.put(cc2Mime.getKey(), cc2Mime.getMimeType());
        }
        DKCC2MimeMgr.setCC2Mimes(mimes);
      }
    } catch (DKException e) {
      // A DKException passes through unchanged. Any other failure is logged and rewrapped as a
      // DKException that keeps only its message.
      throw e;
    } catch (Exception e) {
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
      throw new DKException(e.getMessage());
    }

    // _isConnected is set only after the admin objects and the MIME table are ready. If that setup
    // throws, execute() keeps refusing with error 310.
    this._isConnected = true;

    // Options are separated by ';'. An absent key gives index 0 and is skipped, and only a value
    // equal to TRUE, in any case, takes effect.
    if ((connectString != null) && (!connectString.equals("")))
    {
      PParseSeparatedString options = new PParseSeparatedString(connectString, ';');
      String value = null;

      int index = options.tokenStringNumber("LOADSM");
      if (index != 0) {
        value = options.tokenString(index).value();
        if (value.equalsIgnoreCase("TRUE")) {
          // Option 71 is set before the load so it is already in force while every server's
          // mappings are cached.
          if (!isCached()) {
            setOption(71, new Integer(1));
          }
          loadAllOfSchemaMappingInfo();
        }
      }

      index = options.tokenStringNumber("REQMULCONN");
      if (index != 0) {
        value = options.tokenString(index).value();
        if (value.equalsIgnoreCase("TRUE")) {
          this._requestMulConn = true;
        }
      }

      index = options.tokenStringNumber("QUERYONLY");
      if (index != 0) {
        value = options.tokenString(index).value();
        if (value.equalsIgnoreCase("TRUE")) {
          this._queryOnly = true;
        }
      }
    }

    // The schema mapping cache reference is fetched again on every connect, replacing any earlier
    // one.
    this._schemaCach = ((PSchemaMappingCacheFed)getExtension("PSchemaMappingCacheFed"));

    if (this._loggerEntryExit)
      _logger.trace_entry_exit("Exit DKDatastoreFed::connect()" + this);
  }

  private void loadAllOfSchemaMappingInfo()
    throws DKException, Exception
  {
    DKDatastoreAdminFed admin = (DKDatastoreAdminFed)this._dsDefFed.datastoreAdmin();
    String[] serverNames = admin.listServerNames();

    int count = serverNames.length;

    for (int k = 0; k < count; k++)
      _cacheAllMappingsForServer(serverNames[k]);
  }

  public boolean isOracle()
  {
    return ((PDSImpFed)this._fedImp).getDBType() == 1;
  }

  public void disconnect()
    throws DKException, Exception
  {
    if (this._loggerEntryExit) {
      _logger.trace_entry_exit("Entry DKDatastoreFed::disconnect()" + this);
    }
    String[] serviceIds = null;
    dkService service = null;
    int count = 0;
    DKResultSetCursorFed cursor = null;

    PCallbackThreadFed callbackThread = null;
    int joined = 0;

    // Services, callback threads and cursors are all wound down before _fedImp.disconnect(), so
    // none is left running against a closed connection.
    if (this._srvMgr != null) {
      serviceIds = this._srvMgr.listServiceIds();
      for (int k = 0; k < serviceIds.length; k++)
      {
        service = this._srvMgr.getService(serviceIds[k]);
        if (service.isConnected()) {
          service.disconnect();
        }
        this._srvMgr.unregisterService(serviceIds[k]);
      }
    }

    // Wait for running callback threads, one join per pass, until the list is empty
    count = this._callbackList.numberOfElements();
    while (count > 0) {
      joined = 0;
      // After each join the scan restarts from the first element, and count is re-read from the
      // list on every step.
      int k = 1; while ((k <= this._callbackList.numberOfElements()) && (joined == 0)) {
        callbackThread = (PCallbackThreadFed)this._callbackList.elementAt(k);
        if (callbackThread.isAlive()) {
          // 10 is Thread.MAX_PRIORITY, which gives the thread being waited on the most scheduling
          // weight.
          callbackThread.setPriority(10);
          callbackThread.join();
          joined = 1;
        }
        count = this._callbackList.numberOfElements();

        k++;
      }
    }
    this._callbackList.removeAll();

    // The collection is indexed from 1. Each cursor is destroyed through destroyByDS, and the list
    // is emptied afterwards.
    for (int i = 1; i <= this._cursorList.numberOfElements(); i++) {
      cursor = (DKResultSetCursorFed)this._cursorList.elementAt(i);
      cursor.destroyByDS();
    }
    this._cursorList.removeAll();

    this._fedImp.disconnect();
    this._isConnected = false;
    // The password memorized by connect is dropped here, and the native user ids are dropped
    // below.
    this._memorizedPw = "";

    _clearConnectionPool();

    this._nativeUserids.clear();
    this._nativeUserids = null;
    this._nativeUserids = new Hashtable();

    if (this._loggerEntryExit)
      _logger.trace_entry_exit("Exit DKDatastoreFed::disconnect()" + this);
  }

  public Object getOption(int option)
    throws DKException
  {
    Object value = null;
    // The last argument selects the mode: 0 reads, as here, and 1 writes, as setOption uses.
    value = getSetOption(option, null, 0);
    return value;
  }

  public void setOption(int option, Object value)
    throws DKException
  {
    getSetOption(option, value, 1);
  }

  public Object evaluate(String command, short language, DKNVPair[] params)
    throws DKException, Exception
  {
    if (this._loggerEntryExit) {
      _logger.trace_entry_exit("Entry DKDatastoreFed::evaluate(String,short,DKNVPair) " + this);
    }
    if (this._loggerDebug) {
      _logger.debug(new StringBuffer().append("DKDatastoreFed::evaluate(String,short,DKNVPair) command: ").append(command).append(" ").append(language).append(" ").append(this).toString());
    }

    // The cast requires execute to return a DKResultSetCursorFed. _fedImp then turns that cursor
    // into a DKResults.
    DKResultSetCursorFed cursor = (DKResultSetCursorFed)execute(command, language, params);

    DKResults results = this._fedImp.toFedResults(cursor);
    if (this._loggerEntryExit) {
      _logger.trace_entry_exit("Exit DKDatastoreFed::evaluate(String,short,DKNVPair)" + this);
    }

    return results;
  }

  public Object evaluate(dkQuery query)
    throws DKException, Exception
  {
    if (this._loggerEntryExit) {
      _logger.trace_entry_exit("Entry DKDatastoreFed::evaluate(dkQuery) " + this);
    }
    DKResultSetCursorFed cursor = (DKResultSetCursorFed)execute(query);

    DKResults results = this._fedImp.toFedResults(cursor);
    if (this._loggerEntryExit) {
      _logger.trace_entry_exit("Exit DKDatastoreFed::evaluate(dkQuery) " + this);
    }

    return results;
  }

  public Object evaluate(DKCQExpr queryExpr)
    throws DKException, Exception
  {
    if (this._loggerEntryExit) {
      _logger.trace_entry_exit("Entry DKDatastoreFed::evaluate(DKCQExpr) " + this);
    }
    DKResultSetCursorFed cursor = (DKResultSetCursorFed)execute(queryExpr);

    DKResults results = this._fedImp.toFedResults(cursor);
    if (this._loggerEntryExit) {
      _logger.trace_entry_exit("Exit DKDatastoreFed::evaluate(DKCQExpr) " + this);
    }

    return results;
  }

  // Strips enclosing delimiters; with repeat set, strips balanced outer pairs until none remain
  private String removeDelim(String text, char open, char close, boolean repeat)
    throws DKException
  {
    String str = text.trim();
    int expectOpen = 1;
    int length = 0;
    long depth = 0L;

    if (repeat) {
      expectOpen = 1;
      do {
        length = str.length();
        if ((length <= 0) || (str.charAt(0) != open) || (str.charAt(length - 1) != close)) {
          break;
        }
        depth = 0L;
        // With distinct delimiters, depth tracks nesting inside the outer pair. If it drops below
        // zero, the first opener closes before the end, as in "(a)(b)", and the text is returned
        // unstripped. When both delimiters are the same character, inner ones toggle expectOpen
        // and must pair up.
        for (int i = 1; i < length - 1; i++) {
          if (open == close) {
            if (str.charAt(i) == open) {
              if (expectOpen != 0) {
                depth += 1L;
                expectOpen = 0;
              } else {
                depth -= 1L;
                expectOpen = 1;
              }
            }
          } else {
            if (str.charAt(i) == open) {
              depth += 1L;
            } else if (str.charAt(i) == close) {
              depth -= 1L;
            }
            if (depth < 0L) {
              break;
            }
          }
        }

        // An inner opener that is never closed, such as "((a)", is usage error 405.
        if (depth > 0L) {
          throw new DKUsageError(DKMessage.getMessage(405), 405);
        }
        if (depth < 0L) {
          if (open == close) throw new DKUsageError(DKMessage.getMessage(405), 405);

          return str;
        }

        // Example: "((a b))" becomes "(a b)" and then "a b". The loop stops once the text no
        // longer starts with open and ends with close.
        str = str.substring(1, length - 1).trim();
      }while (true);
    }
    else
    {
      length = str.length();
      // This branch tests '(' and ')' directly and needs one enclosing pair. "()" yields an empty
      // string, and "a" throws 405.
      if ((length <= 0) || (str.charAt(0) != '(') || (str.charAt(length - 1) != ')')) throw new DKUsageError(DKMessage.getMessage(405), 405);
      str = str.substring(1, length - 1).trim();
    }

    return str;
  }

  private String removeParen(String text, boolean repeat)
    throws DKException
  {
    return removeDelim(text, '(', ')', repeat);
  }

  public dkResultSetCursor execute(String command, short language, DKNVPair[] params)
    throws DKException, Exception
  {
    if (this._loggerEntryExit) {
      _logger.trace_entry_exit("Entry DKDatastoreFed::execute(String,short,DKNVPair) " + this);
    }
    if (this._loggerDebug) {
      _logger.debug(new StringBuffer().append("DKDatastoreFed::execute(String,short,DKNVPair) command: ").append(command).append(" ").append(language).append(" ").append(this).toString());
    }
    PParseTokenString token = new PParseTokenString();

    if (!this._isConnected) {
      throw new DKUsageError(DKMessage.getMessage(310) + getClass().getName() + ".execute ()", 310);
    }

    // Only query language 6 is accepted, and only while connected.
    if (language != 6) {
      throw new DKUsageError(DKMessage.getMessage(303) + getClass().getName() + ".execute ()", 303);
    }

    int textSeen = 0;
    int paramSeen = 0;
    int valid = 0;
    String[] separators = { "AND", "OR" };

    PParseSeparatedExpr parts = new PParseSeparatedExpr(command, separators, true);

    // The command may hold at most two parts split on AND or OR. Each part must be
    // PARAMETRIC_SEARCH or TEXT_SEARCH, and neither may repeat.
    if (parts.numberOfStrings() > 2)
      valid = 0;
    else {
      valid = 1;
    }

    for (int n = 1; (valid != 0) && (n <= parts.numberOfStrings()); n++) {
      token.setString(parts.string(n));
      if (token.name().equals("PARAMETRIC_SEARCH")) {
        if (paramSeen != 0)
          valid = 0;
        else
          paramSeen = 1;
      }
      else if (token.name().equals("TEXT_SEARCH")) {
        if (textSeen != 0)
          valid = 0;
        else
          textSeen = 1;
      }
      else {
        valid = 0;
      }

    }

    if (valid != 0)
    {
      DKQExpr paramExpr = null;
      DKQExpr textExpr = null;
      DKQExpr queryExpr = null;
      int index = 0;
      index = parts.tokenStringNumber("PARAMETRIC_SEARCH");
      if (index > 0) {
        paramExpr = _createPQExpr(parts.string(index));
      }

      index = parts.tokenStringNumber("TEXT_SEARCH");
      if (index > 0) {
        textExpr = _createTQExpr(parts.string(index));
      }

      if ((paramExpr != null) && (textExpr != null)) {
        // The first separator picks the operator: 6 for AND, and 7 otherwise, which means OR.
        if (parts.seperator(1).equals("AND"))
          queryExpr = new DKQExpr(paramExpr, (short)6, textExpr);
        else
          queryExpr = new DKQExpr(paramExpr, (short)7, textExpr);
      }
      else if (paramExpr != null) {
        queryExpr = paramExpr;
      } else if (textExpr != null) {
        queryExpr = textExpr;
      } else {
        // Reached when the command has no parts at all.
        throw new DKUsageError(DKMessage.getMessage(303) + " [" + token.name() + "]" + getClass().getName() + ".execute ()", 303);
      }

      // The combined expression is tagged with this datastore's type and name and then run through
      // execute(DKCQExpr).
      DKCQExpr combinedExpr = new DKCQExpr(queryExpr);
      combinedExpr.setQLType((short)6);
      combinedExpr.setDatastoreType(datastoreType());
      combinedExpr.setDatastoreName(datastoreName());
      if (this._loggerEntryExit) {
        _logger.trace_entry_exit("Exit DKDatastoreFed::execute(String,short,DKNVPair) " + this);
      }

      return execute(combinedExpr);
    }
    // The message names the last token that was parsed.
    throw new DKUsageError(DKMessage.getMessage(303) + " [" + token.name() + "]" + getClass().getName() + ".execute ()", 303);
  }

  private DKQExpr _createPQExpr(String query)
    throws DKException, Exception
  {
    PParseTokenString token = new PParseTokenString();
    PParseSeparatedString parts = new PParseSeparatedString(query, ';');
    int i = 0;
    String value = null;
    int index = 0;
    String fieldValue = null;

    // Every ';'-separated part must be PARAMETRIC_SEARCH or OPTION. The loop stops at the first
    // other name, which leaves i within range.
    for (i = 1; i <= parts.numberOfStrings(); i++) {
      token.setString(parts.string(i));
      if ((!token.name().equals("PARAMETRIC_SEARCH")) && (!token.name().equals("OPTION"))) break;
    }

    if (i <= parts.numberOfStrings()) {
      throw new DKUsageError(DKMessage.getMessage(303) + " [" + token.name() + "]" + getClass().getName() + "._createPQExpr ()", 303);
    }

    DKQExpr queryExpr = new DKQExpr();
    queryExpr.setQLType((short)3);

    // PARAMETRIC_SEARCH is mandatory (error 406). Its value must be non-empty and wrapped in one
    // pair of parentheses.
    i = parts.tokenStringNumber("PARAMETRIC_SEARCH");
    if (i <= 0) {
      throw new DKUsageError(DKMessage.getMessage(406) + getClass().getName() + "._createPQExpr ()", 406);
    }

    token = parts.tokenString(i);
    value = token.value();
    if (value.length() == 0) {
      throw new DKUsageError(DKMessage.getMessage(303) + " [" + token.name() + "]" + getClass().getName() + "._createPQExpr ()", 303);
    }

    value = removeParen(value, false);

    // Each ';'-separated subquery may carry any number of balanced outer parentheses. Its fields
    // are then split on ','.
    PParseSeparatedString subQueries = new PParseSeparatedString(value, ';');
    for (i = 1; i <= subQueries.numberOfStrings(); i++) {
      DKQSubExpr subExpr = new DKQSubExpr();
      subExpr.setTranslation(true);
      value = subQueries.string(i);
      value = removeParen(value, true);
      PParseSeparatedString fields = new PParseSeparatedString(value, ',');

      index = fields.tokenStringNumber("ENTITY");
      if ((index > 0) && (token.value().length() > 0)) {
        token = fields.tokenString(index);
        subExpr.setEntityName(token.value());
      }

      // MAX_RESULTS becomes the subquery's only option, and only when it has a value.
      index = fields.tokenStringNumber("MAX_RESULTS");
      if (index > 0) {
        token = fields.tokenString(index);
        if (token.value().length() > 0) {
          DKNVPair[] maxResultsOptions = { new DKNVPair("MAX_RESULTS", token.value()) };

          subExpr.setOptionList(maxResultsOptions);
        }

      }

      // COND needs a value in parentheses. "()" gives an empty DKQTerm, and a subquery without
      // COND gets no term at all.
      index = fields.tokenStringNumber("COND");
      if (index > 0) {
        token = fields.tokenString(index);
        fieldValue = token.value();
        if (fieldValue.length() == 0) {
          throw new DKUsageError(DKMessage.getMessage(331) + getClass().getName() + "._createPQExpr ()", 331);
        }

        fieldValue = removeParen(fieldValue, false);
        if (fieldValue.length() > 0)
          subExpr.setQueryTerm(_createQTerm(fieldValue));
        else {
          subExpr.setQueryTerm(new DKQTerm());
        }
      }
      queryExpr.addSubQuery(subExpr);
    }

    index = parts.tokenStringNumber("OPTION");
    if (index > 0) {
      token = parts.tokenString(index);
      fieldValue = token.value();
      if (fieldValue.length() == 0) {
        // An OPTION part needs a non-empty value in parentheses, or it is error 407.
        throw new DKUsageError(DKMessage.getMessage(407) + getClass().getName() + "._createPQExpr ()", 407);
      }

      fieldValue = removeParen(fieldValue, false);
      PParseSeparatedString options = new PParseSeparatedString(fieldValue, ';');

      // CONTENT must match YES, IDONLY, NO or ATTRONLY exactly, case included, or it is error 408.
      // It becomes the query's only option.
      index = options.tokenStringNumber("CONTENT");
      if (index > 0) {
        token = options.tokenString(index);
        if ((!token.value().equals("YES")) && (!token.value().equals("IDONLY")) && (!token.value().equals("NO")) && (!token.value().equals("ATTRONLY"))) {
          throw new DKUsageError(DKMessage.getMessage(408) + " [" + token.name() + "]" + getClass().getName() + "._createPQExpr ()", 408);
        }

        DKNVPair[] contentOptions = { new DKNVPair("CONTENT", token.value()) };

        queryExpr.setOptionList(contentOptions);
      }
    }

    return queryExpr;
  }
}
