package com.ibm.mm.sdk.jaas;

import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.internal.PEnDeCrypt;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;
import com.ibm.mm.sdk.server.DKDatastoreICM;

import java.io.IOException;
import java.util.Map;
import java.util.StringTokenizer;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.security.auth.login.LoginException;
import javax.security.auth.spi.LoginModule;

/**
 * The DKLoginModuleICM is an IBM implementation of a JAAS LoginModule.
 * An instance of this LoginModule holds the userid, password, and
 * list of CM Library servers for validation and client access to multiple
 * CM Library servers.
 * <p>
 * The LoginModule object is instantiated and initialized with the
 * server list and optional entry name in the configuration file, which
 * in the server list option property are included as a comma delimited
 * list of servers. For example,
 * </p>
 * <pre>
 * DataStore {
 * com.ibm.mm.sdk.jaas.DKLoginModuleICM Required
 * serversList="server1.dbname.example";
 * };
 * DataStore2 {
 * com.ibm.mm.sdk.jaas.DKLoginModuleICM Required
 * serversList="server1.dbname.example, server1.dbname2.example";
 * };
 * </pre>
 **/

public class DKLoginModuleICM implements LoginModule
{


/****************************************************************
 *    CONSTANTS and Utilities
 ****************************************************************/


/**
 *   The serversList option string should contain one or more
 *   CM Library server names separated by commas ','.
 * <pre>
 * name = "...";
 * serversList = "...";
 * </pre>
 *
 * Each of the listed server's name is a valid DKDatastoreICM
 * server name to be connected to when the connect() with
 * datastoreName = dmRootClass is used.
 *
 **/
public final static String DK_ICM_LOGINMOD_SERVERS_LIST =
   "serversList";

/**
 *   The queryMaxResultsList option string should contain one or more
 *   integers separated by commas ','.
 * <pre>
 * name = "...";
 * serversList = "...";
 * queryMaxResultsList = "...";
 * </pre>
 *
 * Each of the listed integer is overriding the default max results
 *   value of queries per each of the DKDatastoreICM servers included in
 *   the serversList.
 *
 **/
public final static String DK_ICM_LOGINMOD_QRY_MAX_RESULTS_LIST =
   "queryMaxResultsList";


/****************************************************************
 *    Instance Variables
 ****************************************************************/

private Subject _subject = null;

private CallbackHandler _handler = null;

private Map _sharedState = null;
private Map _options = null;

/**
 * Filled by login() in serversList order, so _servers[j] and _maxResultsList[j] belong to the same
 * server. Set to null by logout().
 */
private String[] _servers = null;  // list of servers

/**
 * Stays null unless queryMaxResultsList has at least one token. When it is filled, it holds
 * exactly one entry per server.
 */
private String[] _maxResultsList = null;  // max query result list

private String _userid = "";  // default

/**
 * _fLogin is set only after every server accepted the credentials. _fCommit is set only after the
 * principal reached a non-null Subject. abort() checks both to choose between dropping private
 * state and calling logout().
 */
private boolean _fLogin = false;
private boolean _fCommit = false;

private DKPrincipalICM _principal = null;  

/**
 * Holds the encrypted password produced in login(). commit() casts it to String, hands it to the
 * principal, and then sets it to null.
 */
private Object _pw = null;

private static dkLog logger = DKLogAccessor.getInstance(DKLoginModuleICM.class.getName());

/****************************************************************
 *    DKLoginModuleICM Implementation
 ****************************************************************/

/**
 * Initializes this LoginModule with the specified objects.
 * Called by the LoginContext which has created this LoginModule.
 * This is called before the login() method has been called
 * for each subject.  No runtime exception is thrown from
 * this method.
 *
 *
 * @param subject The Subject object to be authenticated.
 * @param handler The CallbackHandler object to obtain any necessary
 * information such as the username and password.
 * @param sharedState The map shared between all loaded LoginModules.
 * @param options The options specified in the login configuration for
 * this LoginModule.
 */
public void initialize(Subject subject, CallbackHandler handler,
   Map sharedState, Map options)
{
  if (logger.isEnabled_trace_entry_exit())
    logger.trace_entry_exit("+ DKLoginModuleICM::initialize(Subject,CallbackHandler,Map,Map) " + this);

  _subject = subject;
  _handler = handler;
  _sharedState = sharedState;
  _options = options;

  if (logger.isEnabled_trace_entry_exit())
    logger.trace_entry_exit("- DKLoginModuleICM::initialize(Subject,CallbackHandler,Map,Map) " + this);
}

/**
 * Performs login and authentication.
 *
 * <p> The login implementation for this LoginModule, setup
 * during initialization, authenticates a user (e.g. userid and password)
 * when a DKDatastoreICM.connect() is called.
 *
 * <pre>
 * (Class)
 * lc = Class.forName("com.ibm.mm.sdk.jaas.DKLoginModuleICM");
 *
 * (LoginContext)
 * LoginContext ctx = new LoginContext(name);
 * ctx.login();
 *
 * (DKDatastoreICM)
 * DKDatastoreICM datastore = new DKDatastoreICM();
 *
 * </pre>
 *
 * This method will authenticate the user by validating a DKUser
 * for access to the CM Library server or database by ...
 * <pre>
 * datastore.connect("[dmRootClass]", (userid), "<password>", "<new password>");
 * </pre>
 *
 * See DKDatastoreICM and the Content Manager HTML Javadoc for DKUserICM
 *   and additional DKDatastoreICM non-standard options.
 *
 *
 * @return true if the authentication succeeds, otherwise false.
 * @exception LoginException if this LoginModule was not initialized with
 * a callback handler, or the serversList or queryMaxResultsList options
 * are missing or invalid.
 */
public boolean login() throws LoginException
{
   if (logger.isEnabled_trace_entry_exit())
     logger.trace_entry_exit("+ DKLoginModuleICM::login() " + this);

   boolean success = false;
   String message = "";

   // Configuration problems here and below are thrown as LoginException. Callback and connection
   // failures inside the try block are also thrown as LoginException.
   if (_handler == null)
   {
      message = DKMessageICM.getMessage(7294);
      message = "DKLoginModuleICM.login() " + message;
      throw new LoginException(message);
   }

   String serversProp = (String)_options.get(DK_ICM_LOGINMOD_SERVERS_LIST);

   if (serversProp == null)
   {
      message = DKMessageICM.getMessage(7295);
      message = "DKLoginModuleICM.login() " + message;
      throw new LoginException(message);
   }

   // StringTokenizer drops empty fields, so "a,,b" gives two servers and "," gives none. A count
   // of none is rejected below.
   StringTokenizer st = new StringTokenizer(serversProp,",");

   int numToks = 0;
   int i = 0;
   numToks = st.countTokens();

   if (logger.isEnabled_debug())
     logger.debug("  DKLoginModuleICM::login() Number of CM Library Servers specified: " + numToks + " " + this);

   if (numToks == 0)
   {
      message = DKMessageICM.getMessage(7296);
      message = "DKLoginModuleICM.login() " + message;
      throw new LoginException(message);
   }

   /* Pickup queryMaxResults per server included in the serversList */

   String maxResultsListProp = (String)_options.get(DK_ICM_LOGINMOD_QRY_MAX_RESULTS_LIST);
   int maxResultsToks = 0;
   StringTokenizer maxResultsSt = null;

   // A missing or empty queryMaxResultsList leaves maxResultsToks at 0. In that case no count
   // check is made and _maxResultsList stays null.
   if (maxResultsListProp != null)
   {
      maxResultsSt = new StringTokenizer(maxResultsListProp,",");
      maxResultsToks = maxResultsSt.countTokens();
   }

   if (maxResultsToks > 0)
   {

      // if max results tokens found, there MUST be the same number
      // of tokens as server tokens 

      if (maxResultsToks != numToks)
      {
         // Entries pair by position. With serversList "s1, s2", the list "100, 200" gives s1 100
         // and s2 200, while "100" alone is rejected.
         message = DKMessageICM.getMessage(7314);
         message = "DKLoginModuleICM.login() " + message;
         throw new LoginException(message);
      }

      _maxResultsList = new String[maxResultsToks];
   }

   _servers = new String[numToks];

   while (st.hasMoreTokens())
   {
     _servers[i++] = st.nextToken();
     // Trimming happens after counting, so "s1, s2" yields "s2" without the space. An entry of
     // spaces only still counts and becomes an empty name.
     _servers[i-1] = _servers[i-1].trim();

     if (logger.isEnabled_debug())
       logger.debug("  DKLoginModuleICM::login() CM Library Server " + i + " : " + _servers[i-1] + " " + this);
   }

   if (maxResultsToks > 0)
   {
      int m = 0;
      int nxtMaxResults = 0;

      if (maxResultsSt != null)
      {
         while (maxResultsSt.hasMoreTokens())
         {
            // The trimmed text is what is kept; the parsed int only feeds the trace. A non-integer
            // entry is reported as a LoginException.
            _maxResultsList[m++] = maxResultsSt.nextToken();
            _maxResultsList[m-1] = _maxResultsList[m-1].trim();

            // try to parse out the integer value

            try
            {
               nxtMaxResults = Integer.parseInt(_maxResultsList[m-1],10);
            }
            catch (NumberFormatException nfe)
            {
               message = "DKLoginModuleICM.login() " + nfe.getMessage();
               throw new LoginException(message);
            }

            if (logger.isEnabled_debug())
              logger.debug("  DKLoginModuleICM::login() CM Library Server Query Result Max: " + m + " : " + nxtMaxResults + " " + this);
         }
      }
   }

  DKDatastoreICM datastore = null;

  try
  {
    String userid = "";

    // Obtain the userid and password value from the shared state (if any)
    _userid = (String)_sharedState.get("javax.security.auth.login.name");
    String pw = (String)_sharedState.get("javax.security.auth.login.password");
    if (logger.isEnabled_debug())
      logger.debug("  DKLoginModuleICM::login() Userid from sharedState: " + _userid + " " + this);
    // Shared-state credentials are used only when both name and password are present. Otherwise
    // both are requested from the handler, and the shared-state entries are overwritten with the
    // result.
    if (_userid == null || pw == null)
    {
      // Callback user handler to obtain userid and password
      Callback[] cbs = new Callback[2];
      cbs[0] = new NameCallback("userid: ");
      cbs[1] = new PasswordCallback("password: ",false);

      _handler.handle(cbs);

      userid = ((NameCallback)cbs[0]).getName();
      // A null name becomes "", so connect() and the principal get an empty userid rather than
      // null.
      if (userid == null)
        userid = "";

      _userid = userid;

      if (logger.isEnabled_debug())
        logger.debug("  DKLoginModuleICM::login() Userid from callback handler: " + _userid + " " + this);

      // Caller knows password is sensitive
      char []password = ((PasswordCallback)cbs[1]).getPassword();

      if (password != null)
      {
         if (logger.isEnabled_debug())
           logger.debug("  DKLoginModuleICM::login() Password from callback handler found " + this);

         // The String is built before clearPassword() below blanks the callback's stored password.
         // If the handler returns no password, pw keeps the shared-state value, which may be null.
         pw = new String(password);
      }
   
      // Caller done with password so clear it
      ((PasswordCallback)cbs[1]).clearPassword();

      // Store the userid and password for other modules
      _sharedState.put("javax.security.auth.login.name",_userid);
      // Stored so that later modules in the same LoginContext can reuse these values without
      // prompting again.
      _sharedState.put("javax.security.auth.login.password",pw);
    }
    else
    {
       if (logger.isEnabled_debug())
         logger.debug("  DKLoginModuleICM::login() Userid and password from sharedState will be used " + this);
    }

    if (logger.isEnabled_debug())
      logger.debug("  DKLoginModuleICM::login() Validate connections " + this);

    // Each server is checked by a full connect, disconnect and destroy, in list order. The first
    // failure jumps to the catch blocks, so later servers are not tried and _fLogin stays false.
    for (int j=0; j<numToks; j++)
    {
       datastore = new DKDatastoreICM();

       if (logger.isEnabled_debug())
         logger.debug("  DKLoginModuleICM::login() Connect to server " + (j+1) + " : " + _servers[j] + " " + this);

       datastore.connect(_servers[j],_userid,pw,"");

       if (logger.isEnabled_debug())
         logger.debug("  DKLoginModuleICM::login() Disconnect from server " + (j+1) + " : " + _servers[j] + " " + this);

       datastore.disconnect();

       if (logger.isEnabled_debug())
         logger.debug("  DKLoginModuleICM::login() Destroy datastore to server " + (j+1) + " : " + _servers[j] + " " + this);

      datastore.destroy();

      datastore = null;

    }

    PEnDeCrypt penc = new PEnDeCrypt();

    // Only the encrypted form is kept on the instance.
    _pw = penc.encrypt(pw);

    success = true;
    // Set last, after every server connected and encryption succeeded.
    _fLogin = true;

    if (logger.isEnabled_debug())
      logger.debug("  DKLoginModuleICM::login() Login successful " + this);
  }
  catch (UnsupportedCallbackException e)
  {
    // Callback, I/O and connection failures are all logged and then thrown as LoginException.
    if (logger.isEnabled_error())
      logger.error("  DKLoginModuleICM::login() error: " + e.getMessage() + " " + this);
    throw new LoginException("DKLoginModuleICM.login() " + e.getMessage());
  }
  catch (IOException e2)
  {
    if (logger.isEnabled_error())
      logger.error("  DKLoginModuleICM::login() error: " + e2.getMessage() + " " + this);
    throw new LoginException("DKLoginModuleICM.login() " + e2.getMessage());
  }
  catch (Exception e3)
  {
    if (logger.isEnabled_error())
      logger.error("  DKLoginModuleICM::login() error: " + e3.getMessage() + " " + this);
    throw new LoginException("DKLoginModuleICM.login() " + e3.getMessage());
  }
  finally
  {
    if (datastore != null)
    {
      try
      {
        datastore.disconnect();
      }
      catch (Exception e4)
      {
      }
      try
      {
        datastore.destroy();
      }
      catch (Exception e5)
      {
      }
    }
  }

  if (logger.isEnabled_trace_entry_exit())
    logger.trace_entry_exit("- DKLoginModuleICM::login() " + this);

  return success;
}

/**
 * This method is called if the LoginContext's
 * overall authentication succeeded
 * (the relevant REQUIRED, REQUISITE, SUFFICIENT and OPTIONAL LoginModules
 * succeeded).
 *
 * If this LoginModule's own authentication attempt
 * succeeded (checked by retrieving the private state saved by the
 * login method), then this method associates a DKPrincipalICM
 * with the Subject located in the LoginModule.
 *
 * @exception LoginException if the commit fails.
 *
 * @return true if this LoginModule's own login and commit
 * attempts succeeded, or false otherwise.
 */
public boolean commit()
throws LoginException
{
  boolean success = false;

  if (logger.isEnabled_trace_entry_exit())
    logger.trace_entry_exit("+ DKLoginModuleICM::commit() " + this);

  if (_fLogin == true)
  {
    // The principal receives the encrypted password and the same arrays held here, not copies.
    _principal = new DKPrincipalICM(_servers,_userid,(String)_pw,_maxResultsList);

    if (logger.isEnabled_debug())
      logger.debug("  DKLoginModuleICM::commit() DKPrincipalICM object created: " + _principal + " " + this);

    // With no Subject, the principal is built but not attached. commit() then returns false, and
    // _userid and _pw are left set.
    if (_subject != null)
    {
      if (logger.isEnabled_debug())
        logger.debug("  DKLoginModuleICM::commit() Subject object found " + this);

      // contains() relies on DKPrincipalICM.equals(), so an equal principal already in the set is
      // not added a second time.
      if (!_subject.getPrincipals().contains(_principal))
      {
        if (logger.isEnabled_debug())
          logger.debug("  DKLoginModuleICM::commit() Principal object: " + _principal + " added to Subject object " + this);

          // Add the DKPrincipalICM object to the subject's set of Principals

          _subject.getPrincipals().add(_principal);
      }

      // The credentials are dropped once the principal holds them. logout() still needs
      // _principal.
      _userid = "";
      _pw = null;

      success = true;
      _fCommit = true;

      if (logger.isEnabled_debug())
        logger.debug("  DKLoginModuleICM::commit() commit successful " + this);
    }
  }

  if (logger.isEnabled_trace_entry_exit())
    logger.trace_entry_exit("- DKLoginModuleICM::commit() " + this);

  return success;
}

/**
 * This method is called if the LoginContext's
 * overall authentication failed.
 *
 * This method removes or destroys
 * any state that was originally saved.
 *
 * @exception LoginException if the abort fails.
 *
 * @return true if this LoginModule's own login had succeeded,
 * otherwise return false.
 */
public boolean abort()
throws LoginException
{
  boolean success = false;

  if (logger.isEnabled_trace_entry_exit())
    logger.trace_entry_exit("+ DKLoginModuleICM::abort() " + this);

  if (_fLogin == true)
  {
    if (logger.isEnabled_debug())
      logger.debug("  DKLoginModuleICM::abort() login is true " + this);

    // Returns true because this module's own login had succeeded. Without that, there is nothing
    // to undo and false is returned.
    success = true;

    // If login succeeded but commit did not, only the private state is dropped. After a commit,
    // logout() also removes the principal from the Subject.
    if (_fLogin == true && _fCommit == false)
    {
      _fLogin = false;
      _userid = "";
      _pw = null;
      _principal = null;
    }
    else
    {
      // The overall authentication failed.
      // Release the objects that were saved.

      logout();
    }
  }

  if (logger.isEnabled_trace_entry_exit())
    logger.trace_entry_exit("- DKLoginModuleICM::abort() " + this);

  return success;
}

/**
 * This method is called to logout a subject.
 *
 * @exception LoginException if logout fails.
 *
 * @return always true.
 */
public boolean logout()
throws LoginException
{
  boolean success = false;

  if (logger.isEnabled_trace_entry_exit())
    logger.trace_entry_exit("+ DKLoginModuleICM::logout() " + this);

  // Requires the non-null Subject passed to initialize(). The principal is matched by equals().
  _subject.getPrincipals().remove(_principal);

  _userid = "";
  _pw = null;
  _servers = null;
  _principal = null;

  success = true;

  if (logger.isEnabled_trace_entry_exit())
    logger.trace_entry_exit("- DKLoginModuleICM::logout() " + this);

  return success;
}

private static final String copyright =
   "\n\nLicensed Materials - Property of IBM\n" +
   "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
   "IBM DB2 Content Manager Express Edition V8 (program number 5724-F73)\n"+
   "IBM DB2 Content Manager for z/OS V8 (program number 5697-H60)\n" +
   "Copyright IBM Corp. 1994, 2007.  All Rights Reserved.\n"+
   "IBM DB2 Information Integrator for Content  V8 (program number 5724-B43)\n" +
   "Copyright IBM Corp. 1998, 2007.  All Rights Reserved.\n"+
   "US Government Users Restricted Rights - Use, duplication or\n" +
   "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

} // end of DKLoginModuleICM class
