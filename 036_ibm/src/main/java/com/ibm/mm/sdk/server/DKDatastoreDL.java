/*
 * Implements a datastore connection that does its work through native calls. The constructors fill
 * an integer-keyed option table with defaults, and the string form can also read MIME,
 * datastore-name and federated-text settings. connect() logs on through a native call that reports
 * its outcome in a shared connection record, and the object operations (add, retrieve, update,
 * delete, move, check-in/out) first verify the object and resolve its entity, through an optional
 * registered schema mapping, to a class ID in the index-class schema. Queries given as command
 * strings or expression trees become result-set cursors; text parts run on pooled TS datastores
 * that are recycled when their cursor is unregistered. Every object operation uses the transaction
 * handle while one is open and the connection handle otherwise.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAttributeDef;
import com.ibm.mm.sdk.common.DKBlobDL;
import com.ibm.mm.sdk.common.DKCC2Mime;
import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKCombinedQuery;
import com.ibm.mm.sdk.common.DKConstantDL;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDDOBase;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKDatastoreDefDL;
import com.ibm.mm.sdk.common.DKDatastoreError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKFolder;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKLogonFailure;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdDL;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKParametricQuery;
import com.ibm.mm.sdk.common.DKParts;
import com.ibm.mm.sdk.common.DKPasswordExpiredException;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKPidXDODL;
import com.ibm.mm.sdk.common.DKQExpr;
import com.ibm.mm.sdk.common.DKQSubExpr;
import com.ibm.mm.sdk.common.DKQTerm;
import com.ibm.mm.sdk.common.DKResults;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKSequentialIterator;
import com.ibm.mm.sdk.common.DKSystemError;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.DKWorkFlowServiceDL;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkAttrMapping;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDataObjectBase;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkDatastoreDef;
import com.ibm.mm.sdk.common.dkDatastoreIntDL;
import com.ibm.mm.sdk.common.dkExtension;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.common.dkServerDef;
import com.ibm.mm.sdk.common.dkXDO;
import com.ibm.mm.sdk.internal.PAny;
import com.ibm.mm.sdk.internal.PAttrInfoStructDL;
import com.ibm.mm.sdk.internal.PClassAttrStructDL;
import com.ibm.mm.sdk.internal.PClassInfoStructDL;
import com.ibm.mm.sdk.internal.PCollItemNode;
import com.ibm.mm.sdk.internal.PConnectRecordDL;
import com.ibm.mm.sdk.internal.PDynLoad;
import com.ibm.mm.sdk.internal.PKeyIntCollection;
import com.ibm.mm.sdk.internal.PKeyStringCollection;
import com.ibm.mm.sdk.internal.PParseSeparatedString;
import com.ibm.mm.sdk.internal.PParseTokenString;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * <code>DKDatastoreDL</code> class represents a connection to a DL datastore
 * and provides methods to access the objects and collections contained in it.
 */
public class DKDatastoreDL extends dkAbstractDatastore
    implements dkDatastoreIntDL, DKConstantDL, DKMessageIdDL
{
    /**
     * Operation codes passed to cNativeAddRemoveFolderItem: addFolderItem sends 0 and
     * removeFolderItem sends 1.
     */
    private static final int DK_DL_ADDFOLDER = 0;
    private static final int DK_DL_REMOVEFOLDER = 1;
    /**
     * Operation codes passed to cNativeCheckinCheckoutItem; checkOut sends 0, while both checkIn
     * and unlockCheckedOut send 1.
     */
    private static final int DK_DL_CHECKOUT = 0;
    private static final int DK_DL_CHECKIN = 1;

    /**
     * Integer-keyed option table; only getSetOption reads or writes it, so every value in it has
     * passed that method's validation, and reading a key that was never set throws message 311.
     */
    private PKeyIntCollection _optionList;
    /**
     * Set true only in connect, after the native logon's error checks, and cleared by disconnect;
     * object operations, execute and the transaction methods throw 310 or 391 while it is false.
     */
    private boolean _connected;
    /**
     * Connection record shared with the native calls: setters pass inputs such as the transaction
     * action or search engine name, and getters return RC, failing function, extended RC, reason
     * and handles afterwards. connect creates a new one for each logon.
     */
    private PConnectRecordDL _conStruct;
    /**
     * Wraps the integer connection handle from the logon as an Integer; callers unbox it with
     * ((Integer)handle()).intValue() whenever no transaction handle is set.
     */
    private DKHandle _handle;
    /**
     * Non-null only between startTransaction and commit, rollback or disconnect; every object
     * operation checks it first and sends its handle to the native call instead of _handle.
     */
    private DKHandle _handleTransact;
    /**
     * Created only when the logon returns a nonzero DE handle.
     */
    private DKHandle _sqlHandle;
    /**
     * Name of the server the instance is connected to; empty until connect, reset to empty by
     * disconnect, and preset from DSNAME by the configuration constructor.
     */
    private String _datastore_name;
    /**
     * Set to "DL" by both constructors; it stamps new PIDs in createDDO and _verifyObject, and
     * _verifyObject rejects PIDs carrying any other type.
     */
    private String _datastore_type;
    private String _user_name;
    /**
     * Index-class schema loaded for the connection handle in connect; it resolves entity names to
     * class IDs and definitions, and startTransaction, commit and rollback switch the handle it
     * uses.
     */
    private PIndexClassSchemaDL _schema;

    /**
     * Default constructor.
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception Exception
     */
    public DKDatastoreDL()
                      throws DKException,Exception
    {
        // The logger flags are read into fields here and nowhere else, so each instance keeps the
        // log levels that were active when it was built.
        _loggerDebug = _logger.isEnabled_debug();
        _loggerEntryExit = _logger.isEnabled_trace_entry_exit();
        if (_loggerEntryExit)
            _logger.trace_entry_exit( "+ DKDatastoreDL::DKDatastoreDL() constructor " + this );


        _datastore_type = "DL";

        // The collections must exist before the setOption calls below, because getSetOption looks
        // up each key in _optionList.
        _optionList = new PKeyIntCollection();
        _cursorList = new PKeyStringCollection();
        _callbackList = new PKeyStringCollection();
        _extensionList = new PKeyStringCollection();

        // Defaults for the option table; each passes getSetOption's validation. Option 65 starts
        // at 67, the value commit and rollback restore outside a transaction, and option 68 starts
        // at 512, which execute treats as retrieving both content and attributes.
        setOption( 1001, new Integer(52) );
        setOption( 60, new Integer(61) );
        setOption( 65, new Integer(67) );
        setOption( 1002, new Integer(1) );
        setOption( 1003, new Integer(2) );
        setOption( 58, new Integer(1) );
        setOption( 59, new Integer(0) );
        setOption( 1004, new Integer(1) );
        setOption( 1007, new Integer(2) );
        setOption( 68, new Integer(512) );
        setOption( 69, new Integer(1) );
        setOption( 73, new Integer(512) );
        setOption( 1008, new Integer(21000) );
        setOption( 1009, new Integer(1) );

        // Starts disconnected with no handles, schema or definition; connect fills these in.
        _connected = false;
        _handle = null;
        _handleTransact = null;
        _conStruct = null;
        _schema = null;
        _datastore_name = "";
        _user_name = "";
        _dsDef = null;


        // Handed to the native connect and disconnect calls; connect also reads its library name
        // for the load-failure message.
        _dynLoad = new PDynLoad();

        // A failing MIME table load is swallowed so construction still succeeds; option 70 then
        // has no entry, and a later getOption(70) throws 311.
        try
        {
            setOption( 70, new DKCC2Mime() );
        }
        catch(DKException theException)
        {
        }
        catch(Exception theException)
        {
        }

        if (_loggerEntryExit)
            _logger.trace_entry_exit( "- DKDatastoreDL::DKDatastoreDL() constructor " + this );

    } // DKDatastoreDL()


    /**
     * Constructor with a configuration string.
     * @param config_string may contain CC2MIMEURL, CC2MIMEFILE, DSNAME and GENFEDTEXTQRY
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception Exception
     */
    public DKDatastoreDL(String config_string )
                      throws DKException,Exception
    {
        // Same logger setup as the no-argument constructor.
        _loggerDebug = _logger.isEnabled_debug();
        _loggerEntryExit = _logger.isEnabled_trace_entry_exit();

        if (_loggerEntryExit)
            _logger.trace_entry_exit( "+ DKDatastoreDL::DKDatastoreDL(configuration) "
                                                 + "constructor " + this );
        if (_loggerDebug)
            _logger.debug( "DKDatastoreDL::DKDatastoreDL(configuration) " +
                                      "config_string: " + config_string + " " + this );

        // Receives the GENFEDTEXTQRY value when that token is present.
        String configurationString = "";

        //initialization first
        _datastore_type = "DL";

        // Same defaults as the no-argument constructor; a change to one list of defaults must be
        // made in both constructors.
        _optionList = new PKeyIntCollection();
        _cursorList = new PKeyStringCollection();
        _callbackList = new PKeyStringCollection();
        _extensionList = new PKeyStringCollection();

        setOption( 1001, new Integer(52) );
        setOption( 60, new Integer(61) );
        setOption( 65, new Integer(67) );
        setOption( 1002, new Integer(1) );
        setOption( 1003, new Integer(2) );
        setOption( 58, new Integer(1) );
        setOption( 59, new Integer(0) );
        setOption( 1004, new Integer(1) );
        setOption( 1007, new Integer(2) );
        setOption( 68, new Integer(512) );
        setOption( 69, new Integer(1) );
        setOption( 73, new Integer(512) );
        setOption( 1008, new Integer(21000) );
        setOption( 1009, new Integer(1) );

        _connected = false;
        _handle = null;
        _handleTransact = null;
        _conStruct = null;
        _schema = null;
        _datastore_name = "";
        _user_name = "";
        _dsDef = null;


         // Locals for the MIME configuration; cc2MimeURL and cc2MimeFile stay empty unless a
         // non-empty token is found, and that decides whether the default table is loaded.
         _dynLoad = new PDynLoad();

         String cc2MimeURL = "";
         String cc2MimeFile = "";
         int tokenStringNumber = 0;
         int length = 0;
         URL theURL = null;
         PParseSeparatedString parser = null;
        // end initialization

        // check if there is a CC2MIME configuration in config_string
        if ( !(config_string.equals("")) )
        {
            // config_string, which must not be null, is split at ';' into NAME=value tokens;
            // tokenStringNumber returns 0 for an absent name, so each setting is optional.
            parser = new PParseSeparatedString(config_string, ';');
            tokenStringNumber = parser.tokenStringNumber("CC2MIMEURL");
            if (tokenStringNumber != 0)
            {
               // The value must be wrapped in parentheses: "(abc)" becomes "abc". A missing
               // opening or closing parenthesis throws usage error 303 with the raw value
               // appended.
               cc2MimeURL = parser.tokenString(tokenStringNumber).value();

               length = cc2MimeURL.length();

               if (length > 0)
               {
                  // check parentheses
                  if (cc2MimeURL.charAt(0) != '(')
                  {
                     String errorMessage = DKMessage.getMessage(303);
                     errorMessage = errorMessage + " [" +
                     cc2MimeURL + "]";
                     throw new DKUsageError(errorMessage, 303);
                  }
                  if (cc2MimeURL.charAt(length-1) != ')')
                  {
                     String errorMessage = DKMessage.getMessage(303);
                     errorMessage = errorMessage + " [" +
                     cc2MimeURL + "]";
                     throw new DKUsageError(errorMessage, 303);
                  }

                  // A malformed URL string makes the URL constructor throw out of this
                  // constructor, while a failing MIME load from a valid URL is swallowed like in
                  // the no-argument constructor.
                  cc2MimeURL = cc2MimeURL.substring(1,length-1);
                  //read URL here
                  theURL = new URL(cc2MimeURL);
                  try
                  {
                     setOption( 70, new DKCC2Mime(theURL) );
                  }
                  catch(DKException theException)
                  {
                  }
                  catch(Exception theException)
                  {
                  }
               }    // end of if (length > 0)
            } // end of if (tokenStringNumber != 0)

            // The file setting is read only when no URL value was taken, so a non-empty CC2MIMEURL
            // wins when both are given.
            if (cc2MimeURL.equals(""))
            {
                 tokenStringNumber = parser.tokenStringNumber("CC2MIMEFILE");
                 if (tokenStringNumber != 0)
                 {
                    // Same parenthesis rule as CC2MIMEURL: "(name)" yields "name", anything else
                    // throws 303.
                    cc2MimeFile = parser.tokenString(tokenStringNumber).value();
                    length = cc2MimeFile.length();
                    if (length > 0)
                    {
                      // check parentheses
                      if (cc2MimeFile.charAt(0) != '(')
                      {
                          String errorMessage = DKMessage.getMessage(303);
                          errorMessage = errorMessage + " [" +
                          cc2MimeFile + "]";
                          throw new DKUsageError(errorMessage, 303);
                      }
                      if (cc2MimeFile.charAt(length-1) != ')')
                      {
                          String errorMessage = DKMessage.getMessage(303);
                          errorMessage = errorMessage + " [" +
                          cc2MimeFile + "]";
                          throw new DKUsageError(errorMessage, 303);
                      }

                      cc2MimeFile = cc2MimeFile.substring(1,length-1);
                      //read File here
                      try
                      {
                          setOption( 70, new DKCC2Mime(cc2MimeFile) );
                      }
                      catch(DKException theException)
                      {
                      }
                      catch(Exception theException)
                      {
                      }
                   }
                }
            }

           // With neither a URL nor a file value, the default MIME table is loaded, matching the
           // no-argument constructor.
           if ( cc2MimeURL.equals("") && cc2MimeFile.equals("") )
           {
             //read from default file
                try
                {
                   setOption( 70, new DKCC2Mime() );
                }
                catch(DKException theException)
                {
                }
                catch(Exception theException)
                {
                }
           }

           // DSNAME only presets the name; a later connect overwrites it with its own
           // datastoreName argument.
           tokenStringNumber = parser.tokenStringNumber("DSNAME");
           if (tokenStringNumber != 0)
           {
               _datastore_name = parser.tokenString(tokenStringNumber).value();
           }

           // Only the exact values YES and NO change _genFedTextQuery, which otherwise stays
           // false; _allocateDatastore passes this flag to every new text datastore.
           tokenStringNumber = parser.tokenStringNumber( "GENFEDTEXTQRY" );
           if ( tokenStringNumber != 0 )
           {
               configurationString = parser.tokenString( tokenStringNumber ).value();

               if ( configurationString.equals("YES") )
                  _genFedTextQuery = true;
               else if ( configurationString.equals("NO") )
                          _genFedTextQuery = false;
           }

       } //end if

       // A null config_string never reaches here, but an empty one skips all parsing and leaves
       // option 70 unset, unlike the no-argument constructor.
       if (_loggerEntryExit)
            _logger.trace_entry_exit( "- DKDatastoreDL::DKDatastoreDL(configuration) "
                                                 + "constructor " + this );

    } // DKDatastoreDL(String)


    /** Make a connection to the datastore's server.
     * @param datastoreName The name of the server
     * @param userName The name of the user who is logging on
     * @param password The password
     * @param dsOptions  Connect options separated by ";": NPWD, SQLDSTYPE, SQLUID, SQLPWD and SQLLSUID.
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception Exception
     */
    public void connect(String datastoreName, String userName,
                        String password,      String dsOptions )
                 throws DKException,Exception
    {
        // Logs the user name but never the password.
        if (_loggerEntryExit)
            _logger.trace_entry_exit( "+ DKDatastoreDL::connect() " + this );
        if (_loggerDebug)
            _logger.debug( "DKDatastoreDL::connect() " +
                   "dsname: " + datastoreName +
                   " user_name: " + userName + " " + this );

        // Locals filled from the connection record once the native logon returns.
        int tokenStringNumber = 0;
        String newPassword = "";
        int connectOption = 0;
        int returnCode = 0;
        int function = 0;
        int extRC = 0;
        int reason = 0;
        String extRCStr = null;
        PParseSeparatedString parser = null;
        String SQLDSType = "";
        String SQLUID = "";
        String SQLPWD = "";
        String SQLLSUID = "";

        //check if datastoreName, userName and password are specified
        if ( (datastoreName == null) || (userName == null) || (password == null) )
        {
            // Null credentials are rejected before any native call; empty strings pass through to
            // the server.
            String errorMessage = DKMessage.getMessage(303);
            throw new DKUsageError(errorMessage, 303);
        }

        // Option 1001 (default 52, may be set to 51 or 52) is handed unchanged to the native logon
        // as its connect option.
        connectOption = ((Integer)getOption(1001)).intValue();

        //parsing newPassword and SQL connect parameters
        if (! (dsOptions == null) && ! (dsOptions.equals("")) )
        {
             // dsOptions holds ';'-separated NAME=value pairs; NPWD gives a new password sent with
             // the logon, and each name that is absent keeps its empty default.
             parser = new PParseSeparatedString( dsOptions, ';' );
             tokenStringNumber = parser.tokenStringNumber("NPWD");
             if (tokenStringNumber != 0)
             {
                 newPassword = parser.tokenString(tokenStringNumber).value();
             }


            tokenStringNumber = parser.tokenStringNumber("SQLDSTYPE");
            if (tokenStringNumber != 0)
            {
                SQLDSType = parser.tokenString(tokenStringNumber).value();
            }

            tokenStringNumber = parser.tokenStringNumber("SQLUID");
            if (tokenStringNumber != 0)
            {
                SQLUID = parser.tokenString(tokenStringNumber).value();
            }

            tokenStringNumber = parser.tokenStringNumber("SQLPWD");
            if (tokenStringNumber != 0)
            {
                SQLPWD = parser.tokenString(tokenStringNumber).value();
            }

            tokenStringNumber = parser.tokenStringNumber("SQLLSUID");
            if (tokenStringNumber != 0)
            {
                SQLLSUID = parser.tokenString(tokenStringNumber).value();
            }
        }

        // A connect on an instance that is already connected throws 309 instead of opening a
        // second session.
        if (! _connected)
        {
            // A new connection record for each logon; it then carries the inputs and return codes
            // of every later native call on this connection.
            _conStruct = new PConnectRecordDL();

            // The SQL values reach the record only when SQLDSTYPE is non-empty, so SQLUID or
            // SQLPWD alone are ignored.
            if (! SQLDSType.equals(""))
            {
                _conStruct.setSQLDSType(SQLDSType);
                _conStruct.setSQLUID(SQLUID);
                _conStruct.setSQLPWD(SQLPWD);
                _conStruct.setSQLLSUID(SQLLSUID);
            }

            // The native logon writes its outcome into _conStruct: getRC is 0 on success,
            // otherwise getFunc tells which step failed, and each step has its own message below.
            connectNativeDL( datastoreName, userName,
                           password, newPassword, connectOption,
                           _dynLoad, _conStruct );

            returnCode = _conStruct.getRC();
            if (returnCode != 0)
            {
                // Function 1 is the library logon; its message carries FRN, extended RC and reason
                // code so the server error can be traced.
                function = _conStruct.getFunc();
                if (function == 1)
                {
                    String errorMessage = DKMessage.getMessage(394);
                    errorMessage = errorMessage + ":" +
                    "SimLibLogon [FRN=";
                    errorMessage = errorMessage + returnCode;
                    errorMessage = errorMessage + ",ExtRC=";
                    extRC = _conStruct.getExtRC();
                    extRCStr = (new Integer(extRC)).toString();
                    errorMessage = errorMessage + extRCStr;
                    reason = _conStruct.getReason();
                    errorMessage = errorMessage + ",ReasonCode=";
                    errorMessage = errorMessage + reason;
                    errorMessage = errorMessage + "]";
                    // these return codes report an unusable user id or password
                    if ( (returnCode == 3011 ) ||
                         (returnCode == 3013 ) ||
                         (returnCode == 6243 ) ||
                         (returnCode == 6244 ) ||
                         (returnCode == 6245 ) ||
                         (returnCode == 6246 ) ||
                         (returnCode == 6241 ) )
                    {
                       errorMessage = errorMessage + "[SERVER=";
                       errorMessage = errorMessage + datastoreName;
                       errorMessage = errorMessage + ":USERID=";
                       errorMessage = errorMessage + userName;
                       errorMessage = errorMessage + "]";
                       throw new DKLogonFailure(errorMessage, 394, extRCStr, returnCode);
                    }
                    else
                    {
                        // password expired
                        if (returnCode == 3031)
                        {
                            errorMessage = DKMessage.getMessage(586);
                            errorMessage = errorMessage +
                            " :SimLibLogon [FRN=";
                            errorMessage = errorMessage + returnCode;
                            errorMessage = errorMessage + ",ExtRC=";
                            errorMessage = errorMessage + extRCStr;
                            errorMessage = errorMessage + ",ReasonCode=";
                            errorMessage = errorMessage + reason;
                            errorMessage = errorMessage + "]";
                            errorMessage = errorMessage + "[SERVER=";
                            errorMessage = errorMessage + datastoreName;
                            errorMessage = errorMessage + ":USERID=";
                            errorMessage = errorMessage + userName;
                            errorMessage = errorMessage + "]";
                            throw new DKPasswordExpiredException(errorMessage, 586,
                             extRCStr,returnCode);
                        }
                        else
                        {
                          // The one combination RC 6288 with extended RC 9005 gets message 584 put
                          // in front; every other function-1 code becomes a plain
                          // DKDatastoreAccessError.
                          if ( (returnCode == 6288) && (extRC == 9005) ){
                                 errorMessage = DKMessage.getMessage(584) + "; " + errorMessage;
                          }
                          throw new DKDatastoreAccessError(errorMessage,
                                    394, extRCStr,returnCode);
                        }
                    }
                }
                else
                {
                    if (function == 2)
                    {
                        // Functions 2 to 4 name the DE steps that failed; only function 4 adds the
                        // DE error text from the record.
                        String errorMessage = DKMessage.getMessage(394);
                        errorMessage = errorMessage + ":" +
                        "DEgetFuncs ";
                        throw new DKDatastoreAccessError(errorMessage,
                            394);
                    }
                    else
                    {
                        if (function == 3)
                        {
                            String errorMessage = DKMessage.getMessage(394);
                            errorMessage = errorMessage + ":" +
                            "DEInit_v ";
                            throw new DKDatastoreAccessError(errorMessage,
                                394);
                        }
                        else
                        {
                            if (function == 4)
                            {
                                String errorMessage = DKMessage.getMessage(394);
                                errorMessage = errorMessage + ":" +
                                "DEConnect_v [DERRR=";
                                errorMessage = errorMessage + returnCode;
                                errorMessage = errorMessage + "] ";
                                errorMessage = errorMessage +
                                _conStruct.getDEStrError();
                                throw new DKDatastoreAccessError(errorMessage,
                                              394);
                            }
                            else
                            {
                                if (function == 5)
                                {
                                    // Function 5 is a library load failure, reported as a
                                    // DKSystemError naming the library held by _dynLoad.
                                    String errorMessage = DKMessage.getMessage(394);
                                    errorMessage = errorMessage + ":" +
                                    "LoadLibrary Function ";
                                    errorMessage = errorMessage +
                                    "[RC=";
                                    errorMessage = errorMessage +
                                    returnCode;
                                    errorMessage = errorMessage +
                                    ",Library=";
                                    errorMessage = errorMessage +
                                    _dynLoad.getLibName();
                                    errorMessage = errorMessage +
                                    "] ";

                                    throw new DKSystemError(errorMessage,
                                        394, "",
                                        returnCode);
                                }
                            }
                        }
                    }
                }
            }

            // From here on the instance counts as connected, so disconnect and the object
            // operations accept it.
            _connected = true;

            // The native handle is boxed into an Integer inside a DKHandle; every later operation
            // unboxes it the same way.
            int pdshandle = _conStruct.getHandle();
            Integer intHandle = new Integer(pdshandle);
            _handle = new DKHandle(intHandle, "DL");

            // A zero DE handle means no SQL connection was opened, so _sqlHandle is left as it
            // was.
            int pODbShandle = _conStruct.getDEHandle();
            if (pODbShandle != 0)
            {
                Integer intDBHandle = new Integer(pODbShandle);
                _sqlHandle = new DKHandle(intDBHandle, "SQL Connection Handle");
            }

            // Name and user are recorded only after a successful logon; userName() and
            // checkedOutUserid read them back.
            _datastore_name = datastoreName;
            _user_name = userName;

             // Index Class Schema object
            _schema = new PIndexClassSchemaDL(_handle);

        }
        else
        {
            // Message 309 reports an existing connection.
            String errorMessage = DKMessage.getMessage(309);
            throw new DKDatastoreError(errorMessage,
                          309);
        }

        if (_loggerEntryExit)
            _logger.trace_entry_exit( "- DKDatastoreDL::connect() " + this );

    } // connect( String, String, String, String )

    /** Cleanup at the server and disconnect from the datastore.
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception Exception
     */
    public void disconnect() throws DKException,Exception
    {
        // Tears down in a fixed order: wait for callback threads, destroy cursors, release schema
        // definitions, then log off natively.
        if (_loggerEntryExit)
            _logger.trace_entry_exit( "+ DKDatastoreDL::disconnect() " + this );

        int returnCode = 0;
        int function = 0;
        PCallbackThreadDL callbkthread = null;
        boolean noThreadChanged = false;
        int numberOfElement = 0;
        int actualElement = 0;
        dkResultSetCursor theCursor = null;
        String rscClassName = "";

        transactionConnection();

        // Disconnecting an unconnected instance throws 310; destroy avoids this by testing
        // isConnected first.
        if ((_connected == false))

        {
            String errorMessage = DKMessage.getMessage(310);
            throw new DKDatastoreError(errorMessage,
                          310);
        }

        // wait for running callback threads
        numberOfElement = _callbackList.numberOfElements();

        // Leaves the outer loop only once _callbackList has no elements; the count is re-read
        // after each element, since addRemoveCallbackThread may remove entries while the threads
        // run.
        while (numberOfElement > 0) {
            noThreadChanged = false;
            for (actualElement=1;
              actualElement<=_callbackList.numberOfElements() &&
              !noThreadChanged;
              actualElement++) {
                // Entries are 1-based; each pass stops at the first live thread it finds and then
                // rescans from the start of the list.
                callbkthread =
                    (PCallbackThreadDL)
                    _callbackList.elementAt(actualElement);
                if (callbkthread.isAlive()) {
                    // The live thread is raised to maximum priority and joined, so disconnect
                    // blocks until that callback has finished.
                    callbkthread.setPriority(Thread.MAX_PRIORITY);
                        callbkthread.join();
                    noThreadChanged = true;
                }
                numberOfElement = _callbackList.numberOfElements();

            }
        }

        // Any remaining entries are dropped once no listed thread is running.
        _callbackList.removeAll();

        // Each open cursor is destroyed through its concrete class, chosen by its objectType
        // string; a cursor of any other type is only dropped when the list is cleared below.
        for (int y=1;y<=_cursorList.numberOfElements();y++){
            theCursor = (dkResultSetCursor)_cursorList.elementAt(y);
            rscClassName = theCursor.objectType();
            if (rscClassName.equals("DKResultSetCursorDL"))
            {
                 ((DKResultSetCursorDL)theCursor).destroyByDS();
            }
            else if (rscClassName.equals("DKResultSetCursorFedDL"))
            {
                 ((DKResultSetCursorFedDL)theCursor).destroyByDS();
            }
            else if (rscClassName.equals("DKResultSetCursorOptDL"))
            {
                 ((DKResultSetCursorOptDL)theCursor).destroyByDS();
            }
            else if (rscClassName.equals("DKResultSetCursorEmptyDL"))
            {
                 ((DKResultSetCursorEmptyDL)theCursor).destroyByDS();
            }
            else if (rscClassName.equals("DKResultSetCursorCollDL"))
            {
                 ((DKResultSetCursorCollDL)theCursor).destroyByDS();
            }
        }

        // The list is emptied after the loop, so the indexes walked above stay stable.
        _cursorList.removeAll();

        // _schema is null before the first successful connect; otherwise its class definitions are
        // released before the native logoff.
        if ( _schema != null )
            _schema.cleanUpIndexClassDefs();

        // The native logoff reports through _conStruct the same way the logon does.
        disconnectNativeDL( _dynLoad, _conStruct );

        returnCode = _conStruct.getRC();
        // On a failed logoff the local state is reset before the error is thrown, so the instance
        // counts as disconnected either way and a second disconnect throws 310.
        if (returnCode != 0)
        {
            _connected = false;
            _handle = null;
            _handleTransact = null;
            setOption( 65, new Integer(67) );
            _datastore_name = "";
            _user_name = "";
            function = _conStruct.getFunc();
            if (function == 1)
            {
                // Function 1 is the library logoff; functions 2 and 3 name the DE disconnect and
                // release steps.
                String errorMessage = DKMessage.getMessage(394);
                errorMessage = errorMessage +
                ":" + "SimLibLogoff " +
                "[FRN=";
                errorMessage = errorMessage + returnCode;
                errorMessage = errorMessage + ",ExtRC=";
                int extRC = _conStruct.getExtRC();
                String s = (new Integer(extRC)).toString();
                errorMessage = errorMessage + s;
                int reason = _conStruct.getReason();
                errorMessage = errorMessage + ",ReasonCode=";
                errorMessage = errorMessage + reason;
                errorMessage = errorMessage + "]";
                throw new DKDatastoreAccessError(errorMessage, 394, s,
                                                 returnCode);
            }
            else
            {
                if (function == 2)
                {
                    String errorMessage = DKMessage.getMessage(394);
                    errorMessage = errorMessage +
                    ":" + "DEDisconnect_v [DERRR=";
                    errorMessage = errorMessage + returnCode;
                    errorMessage = errorMessage + "] ";
                    errorMessage = errorMessage +
                    _conStruct.getDEStrError();
                    throw new DKDatastoreAccessError(errorMessage,
                                                     394);
                }
                else
                {
                    if (function == 3)
                    {
                        String errorMessage = DKMessage.getMessage(394);
                        errorMessage = errorMessage +
                        ":" + "DERelease_v ";
                        throw new DKDatastoreAccessError(errorMessage,
                            394);
                    }
                }
            }
        }

        // Same reset as the failure path: no handles, transaction mode back to 67, empty name and
        // user.
        _connected = false;
        _handle = null;
        _handleTransact = null;
        setOption( 65, new Integer(67) );
        _datastore_name = "";
        _user_name = "";

        // Registered schema mappings are dropped on disconnect and must be registered again after
        // the next connect.
        _smap.clear();

        if (_loggerEntryExit)
            _logger.trace_entry_exit( "- DKDatastoreDL::disconnect() " + this );

    } // disconnect()


    /**
     * Query an option of the datastore.
     * @param dkAnyOption the option
     * @return <code>Object</code>.
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception Exception
     */
    public Object getOption(int dkAnyOption)
                     throws DKException,Exception
    {
        // 0 selects reading the option
        return getSetOption(dkAnyOption, null, 0);
    } // getOption( dkAny )


    /**
     * Set an option of the datastore.
     * @param dkAnyOption the option
     * @param value  the value
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception Exception
     */
    public void setOption(int dkAnyOption, Object value)
                   throws DKException,Exception
    {
        // 1 selects writing the option
        getSetOption(dkAnyOption, value, 1);

    } // setOption( dkAnyOption, value )

    /**
     * Evaluate the command and return all results at once.
     * @param command The command.
     * @param language The command language type.
     * @param params The parameters in the format of name-value pair for the command.
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception Exception
     */
    public Object evaluate( String command, short language, DKNVPair params[])
        throws DKException,Exception
    {
        // Runs the command through execute and then drains the cursor, so every row is loaded into
        // memory at once.
        if (_loggerEntryExit)
            _logger.trace_entry_exit( "+ DKDatastoreDL::evaluate(command,commandLangType,DKNVPair) " +
                     "command=" + command + " " + this );
        dkResultSetCursor resultSetCursor = null;
        DKDDO ddo = null;
        DKResults results = null;

        // A null command throws 303 here, before execute repeats the same check.
        if (command == null)
        {
            String errorMessage = DKMessage.getMessage(303);
            throw new DKUsageError(errorMessage, 303);
        }

        // The result collection is bound to this datastore; fetchNext may return null for a row,
        // and such rows are skipped.
        DKResults bigCollection = new DKResults(this);

        // execute also enforces the connection and language type 3, so those errors come from
        // there.
        resultSetCursor = execute(command, language, params);

        if (resultSetCursor != null) {

          while (resultSetCursor.isValid())
          {
            ddo = resultSetCursor.fetchNext();

            if (ddo != null) {
              bigCollection.addElement(ddo);
            }
          }

         // The cursor is destroyed as soon as it is drained; only the collected DDOs outlive this
         // call.
         resultSetCursor.destroy();
         results = bigCollection;
       }

       if (_loggerEntryExit)
       _logger.trace_entry_exit( "- DKDatastoreDL::evaluate(command,commandLangType,DKNVPair) " + this );

       // Returns null only if execute returned no cursor; otherwise a DKResults, which may be
       // empty.
       return results;

    } // evaluate( String, short, DKNVPair[] )


    /**
     * Evaluate the query and return its result.
     * @param query The query to be executed.
     * @return <code>Object</code>.
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception Exception
     */
    public Object evaluate(dkQuery query)
                    throws DKException,Exception
    {
        if (_loggerEntryExit)
            _logger.trace_entry_exit( "+ DKDatastoreDL::evaluate(dkQuery query) " + this );

        Object theObject = null;
        DKNVPair[] parameters_noused = null;

        // Only query language type 3 is accepted, the same value the command form of execute
        // requires; null or any other type throws 303.
        if (query == null || query.qlType() != 3)
        {
            String errorMessage = DKMessage.getMessage(303);
            throw new DKUsageError(errorMessage, 303);
        }

        // The query runs with no parameters, and its own result() is returned as it stands,
        // without draining a cursor here.
        query.execute(parameters_noused);

        theObject = query.result();

        if (_loggerEntryExit)
            _logger.trace_entry_exit( "- DKDatastoreDL::evaluate(dkQuery query) " + this );

        return theObject;

    } // evaluate(dkQuery)

    /**
     * Evaluate the query expression and return all results at once.
     * @param qe The query expression.
     * @return <code>Object</code>.
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception Exception
     */
     public Object evaluate(DKCQExpr qe)
    throws DKException,Exception {

         if (_loggerEntryExit)
        _logger.trace_entry_exit( "+ DKDatastoreDL::evaluate(DKCQExpr qe) " + this );

        dkResultSetCursor resultSetCursor = null;
        DKDDO ddo = null;
        DKResults results = null;


        // A null expression throws 303 before execute sees it.
        if (qe == null) {
            String errorMessage = DKMessage.getMessage(303);
            throw new DKUsageError(errorMessage, 303);
        }

        // execute(qe) may return null when translation removes every branch; the collection is
        // then discarded and null is returned.
        DKResults bigCollection = new DKResults(this);
        resultSetCursor = execute(qe);

        if (resultSetCursor != null) {

          // Same drain-and-destroy loop as the command form; null rows are skipped.
          while (resultSetCursor.isValid()) {
            ddo = resultSetCursor.fetchNext();

            if (ddo != null) {
              bigCollection.addElement(ddo);
            }
          }

         resultSetCursor.destroy();
         results = bigCollection;
       }

    if (_loggerEntryExit)
           _logger.trace_entry_exit( "- DKDatastoreDL::evaluate(DKCQExpr qe) " + this );

       return results;
    }

    /**
     * Executes the command.
     * @param command The command, made of SEARCH=(...) and an optional OPTION=(...).
     * @param language The command language type.
     * @param params The parameters in the format of name-value pair for the command.
     */
    public dkResultSetCursor execute(String command,
                                     short language, DKNVPair params[] )
                                     throws DKException,Exception
    {
        // Only builds a cursor from the parsed settings; no search is issued in this method.
        if (_loggerEntryExit)
            _logger.trace_entry_exit( "+ DKDatastoreDL::execute(command,commandLangType,DKNVPair) " +
                                                "command=" + command + " " + this );

        // Defaults before parsing: content and attributes off, the filter strings null and the
        // numeric filters 0; the OPTION branches below replace each of them.
        boolean retrieveContent = false;
        boolean retrieveAttributes = false;
        boolean idOnly = false;
        int tokenStringNumber = 0;
        PParseTokenString parserTK = null;
        int i = 0;

        PParseSeparatedString parserSC = null;
        int locPage = 0;
        String searchString = null;
        String typeFilter = null;
        String typeQuery = null;
        int wfItemFilter = 0;
        int numberOfItemNames = 0;
        String tokenIn = null;
        int suspendParts = 0;

        if (command == null)
        {
            String errorMessage = DKMessage.getMessage(303);
            throw new DKUsageError(errorMessage, 303);
        }

        // A connection is needed before any parsing, so an unconnected instance throws 310 even
        // for a malformed command.
        if (! _connected)
        {
            String errorMessage = DKMessage.getMessage(310);
            throw new DKDatastoreError(errorMessage, 310);
        }

        // Only language type 3 is accepted; any other value throws 303.
        if ( (language != 3))
        {
            String errorMessage = DKMessage.getMessage(303);
            throw new DKUsageError(errorMessage, 303);
        }

        // First pass over the whole command: every ';'-separated token must be named SEARCH or
        // OPTION, so "SEARCH=(x);OPTION=(y)" passes and a misspelt name throws 303 with that name
        // appended.
        parserSC = new PParseSeparatedString( command, ';' );
        parserTK = new PParseTokenString();

        for (i = 1; i <= parserSC.numberOfStrings(); i++)
        {
            parserTK.setString(parserSC.string(i));
            tokenIn = parserTK.name();
            if (! ( (tokenIn.equals("SEARCH")) || (tokenIn.equals("OPTION")) ) )
            {
                String errorMessage = DKMessage.getMessage(303);
                errorMessage = errorMessage +
                " [" + tokenIn + "]";
                throw new DKUsageError(errorMessage, 303);
            }
        }

        // SEARCH is mandatory (406 when missing), must be non-empty (331) and must be wrapped in
        // parentheses (405); only the outer pair is stripped, so "(abc)" becomes "abc".
        tokenStringNumber = parserSC.tokenStringNumber("SEARCH");
        if (tokenStringNumber != 0)
        {
            searchString = parserSC.tokenString(tokenStringNumber).value();

            locPage = searchString.length();
            if (locPage == 0)
            {
              String errorMessage = DKMessage.getMessage(331);
              throw new DKUsageError(errorMessage, 331);
            }
            else
            {
                if ( searchString.charAt(0) == '(' && searchString.charAt(locPage-1) == ')' )
                {
                    searchString = searchString.substring(1, locPage-1);
                }
                else
                {
                      String errorMessage = DKMessage.getMessage(405);
                      throw new DKUsageError(errorMessage, 405);
                }
            }
        }
        else
        {
               String errorMessage = DKMessage.getMessage(406);
               String value = "SEARCH";
               errorMessage = errorMessage + " [" +
               value + "]";
               throw new DKUsageError(errorMessage, 406);
        }

        // The OPTION value, again wrapped in parentheses, is re-parsed by ';' into CONTENT,
        // WIPSTATUS, SUSPEND, TYPE_FILTER and TYPE_QUERY; the command variable is reused to hold
        // each piece in turn.
        tokenStringNumber = parserSC.tokenStringNumber("OPTION");
        if (tokenStringNumber != 0)
        {
           command = parserSC.tokenString(tokenStringNumber).value(); //option value

           locPage = command.length();
           // An empty OPTION value throws 407, a missing parenthesis 405.
           if (locPage == 0)
           {
                  String errorMessage = DKMessage.getMessage(407);
                  throw new DKUsageError(errorMessage, 407);
           }
           if ( command.charAt(0) != '(' )
           {
               String errorMessage = DKMessage.getMessage(405);
               throw new DKUsageError(errorMessage, 405);
           }
           if ( command.charAt(locPage-1) != ')' )
           {
               String errorMessage = DKMessage.getMessage(405);
               throw new DKUsageError(errorMessage, 405);
           }
           command = command.substring(1, locPage-1);

           parserSC = new PParseSeparatedString( command, ';' );

           // CONTENT picks one of four modes: YES fetches content and attributes, NO neither,
           // ATTRONLY only attributes, IDONLY only identifiers; any other word throws 408.
           tokenStringNumber = parserSC.tokenStringNumber("CONTENT");
           if (tokenStringNumber != 0)
           {
              command = parserSC.tokenString(tokenStringNumber).value();
              if ( command.equals("YES") )
              {
                  retrieveContent = true;
                  retrieveAttributes = true;
              }
              else if ( command.equals("NO") )
              {
                  retrieveContent = false;
                  retrieveAttributes = false;
              }
              else if ( command.equals("ATTRONLY") )
              {
                  retrieveContent = false;
                  retrieveAttributes = true;
              }
              else if ( command.equals("IDONLY") )
              {
                  retrieveContent = false;
                  retrieveAttributes = false;
                  idOnly = true;
              }
              else
              {
                  String errorMessage = DKMessage.getMessage(408);
                  errorMessage = errorMessage +
                  " [" + command + "]";
                  throw new DKUsageError(errorMessage,
                         408);
              }
           }
           else
           {
              // no CONTENT option, use the datastore option 68
              int uBitField = ((Integer) getOption(68)).intValue();
              // Without CONTENT, option 68 picks the same four modes: 1 is NO, 2 ATTRONLY, 4
              // IDONLY, and any other value, including the default 512, is YES.
              if ( uBitField == 1 )
              {
                 retrieveContent = false;
                 retrieveAttributes = false;
              }
              else if ( uBitField == 2 )
              {
                 retrieveContent = false;
                 retrieveAttributes = true;
              }
              else if ( uBitField == 4 )
              {
                 retrieveContent = false;
                 retrieveAttributes = false;
                 idOnly = true;
              }
              else
              {
                 retrieveContent = true;
                 retrieveAttributes = true;
              }
           }

           // WIPSTATUS builds the workflow filter bit mask handed to the cursor; an empty value
           // throws 407.
           tokenStringNumber = parserSC.tokenStringNumber("WIPSTATUS");
           if (tokenStringNumber != 0)
           {
              String wipStatus = parserSC.tokenString(tokenStringNumber).value(); //wipstatus value

              locPage = wipStatus.length();
              if (locPage == 0)
              {
                     String errorMessage = DKMessage.getMessage(407);
                     throw new DKUsageError(errorMessage, 407);
              }

              // A parenthesised list is ORed together: (CURRENT_WF_ITEMS,ITEMS_NOT_IN_WF) gives
              // 4|2 = 6. ALL sets the mask to 1 and later names OR onto it, so
              // (ALL,CURRENT_WF_ITEMS) gives 5 while (CURRENT_WF_ITEMS,ALL) gives 1.
              if ( wipStatus.charAt(0) == '(' )
              {
                  // An opening parenthesis without a closing one throws 405; a value without an
                  // opening parenthesis is read as a single name.
                  if ( wipStatus.charAt(locPage-1) != ')' )
                  {
                      String errorMessage = DKMessage.getMessage(405);
                      throw new DKUsageError(errorMessage, 405);
                  }
                  wipStatus = wipStatus.substring(1, locPage-1);

                  // a list of work flow filters is combined bitwise
                  PParseSeparatedString wipParser = new PParseSeparatedString( wipStatus, ',' );
                  numberOfItemNames = wipParser.numberOfStrings();

                  for (i = 1; i <= numberOfItemNames; i++)
                  {
                      tokenIn = wipParser.string(i);
                      if (tokenIn.equals("CANCELLED_WF_ITEMS"))
                      {
                         wfItemFilter = wfItemFilter | 16;
                      }
                      else if (tokenIn.equals("COMPLETED_WF_ITEMS"))
                      {
                         wfItemFilter = wfItemFilter | 8;
                      }
                      else if (tokenIn.equals("CURRENT_WF_ITEMS"))
                      {
                         wfItemFilter = wfItemFilter | 4;
                      }
                      else if (tokenIn.equals("ITEMS_NOT_IN_WF"))
                      {
                         wfItemFilter = wfItemFilter | 2;
                      }
                      else if (tokenIn.equals("ALL"))
                      {
                         wfItemFilter = 1;
                      }
                      else
                      {
                          String errorMessage = DKMessage.getMessage(408);
                          errorMessage = errorMessage +
                          " [" + tokenIn + "]";
                          throw new DKUsageError(errorMessage, 408);
                      }
                  }

                  // An empty list "()" holds no names and falls back to 1, the same as ALL.
                  if (numberOfItemNames == 0)
                  {
                     wfItemFilter = 1;
                  }
              }
              else if (wipStatus.equals("CANCELLED_WF_ITEMS"))
              {
                 // A single unparenthesised name sets exactly one bit: 16, 8, 4, 2, or 1 for ALL;
                 // anything else throws 408.
                 wfItemFilter = 16;
              }
              else if (wipStatus.equals("COMPLETED_WF_ITEMS"))
              {
                 wfItemFilter = 8;
              }
              else if (wipStatus.equals("CURRENT_WF_ITEMS"))
              {
                 wfItemFilter = 4;
              }
              else if (wipStatus.equals("ITEMS_NOT_IN_WF"))
              {
                 wfItemFilter = 2;
              }
              else if (wipStatus.equals("ALL"))
              {
                 wfItemFilter = 1;
              }
              else
              {
                  String errorMessage = DKMessage.getMessage(408);
                  errorMessage = errorMessage +
                  " [" + wipStatus + "]";
                  throw new DKUsageError(errorMessage, 408);
              }
           }
           else
           {
               // Without WIPSTATUS the mask is 1, the value ALL gives.
               wfItemFilter = 1;
           }

           // SUSPEND maps ITEMS_SUSPENDED to 1, ITEMS_NOT_SUSPENDED to 2 and ALL to 3, and
           // defaults to 3; any other word throws 408.
           tokenStringNumber = parserSC.tokenStringNumber("SUSPEND");
           if (tokenStringNumber != 0)
           {
              command = parserSC.tokenString(tokenStringNumber).value();
              if ( command.equals("ITEMS_SUSPENDED") )
              {
                  suspendParts = 1;
              }
              else if ( command.equals("ITEMS_NOT_SUSPENDED") )
              {
                  suspendParts = 2;
              }
              else if (command.equals("ALL"))
              {
                  suspendParts = 3;
              }
              else
              {
                   String errorMessage = DKMessage.getMessage(408);
                   errorMessage = errorMessage +
                   " [" + command + "]";
                   throw new DKUsageError(errorMessage,
                          408);
              }
           }
           else
           {
               suspendParts = 3;
           }

           // TYPE_FILTER must be DOC, FOLDER or FOLDERDOC and defaults to FOLDERDOC; the
           // comparison is case-sensitive, so "doc" throws 408.
           tokenStringNumber = parserSC.tokenStringNumber("TYPE_FILTER");
           if (tokenStringNumber != 0)
           {
              typeFilter = parserSC.tokenString(tokenStringNumber).value();
              if ( !(typeFilter.equals("DOC") || typeFilter.equals("FOLDER") || typeFilter.equals("FOLDERDOC")) )
              {
                 String errorMessage = DKMessage.getMessage(408);
                 errorMessage = errorMessage +
                 " [" + typeFilter + "]";
                 throw new DKUsageError(errorMessage,
                                   408);
              }
           }
           else
           {
              typeFilter = new String("FOLDERDOC");
           }

           // TYPE_QUERY must be STATIC, DYNAMIC or BUILDONLY and defaults to STATIC.
           tokenStringNumber = parserSC.tokenStringNumber("TYPE_QUERY");
           if (tokenStringNumber != 0)
           {
             typeQuery = parserSC.tokenString(tokenStringNumber).value();
             if ( !(typeQuery.equals("STATIC") || typeQuery.equals("DYNAMIC") || typeQuery.equals("BUILDONLY")) )
             {
                 String errorMessage = DKMessage.getMessage(408);
                 errorMessage = errorMessage +
                 " [" + typeQuery + "]";
                 throw new DKUsageError(errorMessage, 408);
             }
           }
           else
           {
              typeQuery = new String("STATIC");
           }
        }
        else
        {
            // With no OPTION at all, content and attributes are always fetched, whatever option 68
            // holds; option 68 only counts when OPTION is present without CONTENT.
            retrieveAttributes = true;
            retrieveContent = true;
            typeFilter = new String("FOLDERDOC");   //filter option
            typeQuery = new String("STATIC");
            wfItemFilter = 1;
            suspendParts = 3;
        }

        DKResultSetCursorDL theRSC = null;
        // Every parsed setting goes to the cursor together with the caller's params and the
        // schema, so the cursor works from the same class definitions this datastore loaded.
        theRSC = new DKResultSetCursorDL( this, params, searchString, typeFilter,
                              typeQuery, retrieveContent, retrieveAttributes,
                              idOnly, wfItemFilter, suspendParts,
                              _schema);

        if (_loggerEntryExit)
            _logger.trace_entry_exit( "- DKDatastoreDL::execute(command,commandLangType,DKNVPair) " +
                                             this );
        return theRSC;

    } // execute( String, short, DKNVPair[] )


    /**
     * Executes the query.
     * @param query The dkQuery object.
     */
    public dkResultSetCursor execute( dkQuery query)
                           throws DKException,Exception
    {
       if (_loggerEntryExit)
            _logger.trace_entry_exit( "+ DKDatastoreDL::execute(dkQuery query) " + this );

        dkResultSetCursor rsc = null;
        DKNVPair[] params = null;

        // Same type-3 rule as evaluate(dkQuery); null or another type throws 303.
        if (query == null || query.qlType() != 3)
        {
            String errorMessage = DKMessage.getMessage(303);
            throw new DKUsageError(errorMessage, 303);
        }

        // The query object runs itself and supplies its cursor; this datastore only checks the
        // language type.
        query.execute(params);

        rsc = query.resultSetCursor();

        if (_loggerEntryExit)
           _logger.trace_entry_exit( "- DKDatastoreDL::execute(dkQuery query) " + this );

       return rsc;

     } // execute( dkQuery query )

     /**
      * Execute the query expression.
      * @param qe The query expression.
      */
     public dkResultSetCursor execute( DKCQExpr qe)
    throws DKException,Exception{

       if (_loggerEntryExit)
            _logger.trace_entry_exit( "+ DKDatastoreDL::execute(DKCQExpr cqe) " + this );

       // A null expression throws 303.
       if (qe == null) {
           String errorMessage = DKMessage.getMessage(303);
            throw new DKUsageError(errorMessage, 303);
       }

       DKCQExpr translatedQE = null;


       // Translatable expressions are first rewritten through the registered mappings; translate
       // returns null when no branch survives, and this method then returns null instead of a
       // cursor.
       if (qe.isTranslation())
       {
           translatedQE = translate(qe);
       }
       else
       {
           translatedQE = qe;
       }

       if (translatedQE == null)
         return null;

       // Only the root's language type decides the leaf case: 3 runs a parametric query, 1 a text
       // query wrapped in a federated cursor, and anything else throws 471 with the type appended.
       DKQExpr qExpr = translatedQE.getQueryExpr();
       short queryLanguageType = qExpr.getQLType();


       if (qExpr.isLeaf())
       {
           // 3: parametric query, 1: text query
           if (queryLanguageType == 3)
           {
             return _executeParametricQuery(qExpr);
           }
           else if (queryLanguageType == 1)
           {
               return _executeTextQuery(qExpr, true);
           }
           else
           {
             throw new DKUsageError(DKMessage.getMessage(471)+queryLanguageType, 471);
           }
       }

       // A non-leaf root is accepted only as exactly one parametric leaf and one text leaf, in
       // either order; a missing child, a deeper tree or two leaves of the same type throws 468.
       DKQExpr expr1 = qExpr.left();
       DKQExpr expr2 = qExpr.right();

       DKQExpr pqExpr = null;
       DKQExpr tqExpr = null;


       if ( (expr1 == null) || (expr2 == null))
       {
            throw new DKUsageError(DKMessage.getMessage(468), 468);
       }

       if ( (expr1.isLeaf()) && (expr1.getQLType() == 3))
       {
           pqExpr = expr1;
           if ( (!expr2.isLeaf()) || (!(expr2.getQLType() == 1)))
           {
               throw new DKUsageError(DKMessage.getMessage(468), 468);
           }

           tqExpr = expr2;
        }
        else if ( (expr1.isLeaf()) && (expr1.getQLType() == 1))
        {
            tqExpr = expr1;

            if ( (!expr2.isLeaf()) || (!(expr2.getQLType() == 3)))
            {
               throw new DKUsageError(DKMessage.getMessage(468), 468);
            }
           pqExpr = expr2;
         }
         else
         {
            throw new DKUsageError(DKMessage.getMessage(468), 468);
         }

         // The root's operator chooses how the two parts meet: 6 runs the combined AND query, 7
         // merges both results, and any other operator throws 469.
         short opCode = qExpr.opCode();

         // 6: AND, 7: OR
         if (opCode == 6)
         {
           return _executeCombinedQuery(pqExpr, tqExpr);
         }
         else if (opCode == 7)
         {
             // For OR both queries run separately and each non-empty cursor is added to one
             // federated cursor; a null or empty cursor is skipped.
             DKResultSetCursorFedDL rs = null;
             dkResultSetCursor pqRSC = null;
             dkResultSetCursor tqRSC = null;
             String tsHandle = "";
             String[] mappings = null;
             boolean placeHolder1 = false;
             boolean placeHolder2 = false;
             DKNVPair[] parameters_noused = null;

             // Progress lines for the OR case are printed to standard output.
             System.out.println(" *** Executing Parametric and Text query, combined OR ");

             rs = new DKResultSetCursorFedDL(this, parameters_noused);

             // The parametric cursor counts as empty when it is null or its cardinality is 0.
             pqRSC = _executeParametricQuery(pqExpr);

             if ( (pqRSC != null) && (pqRSC.cardinality() > 0) ) {
                System.out.println(" PQResults cardinality = " + pqRSC.cardinality());
                 rs.addRSCursor(pqRSC);
             }
             else {
                placeHolder1 = true;
             }

             // The text part runs with execFlag false, so _executeTextQuery returns the raw text
             // cursor, or null when it found nothing, instead of wrapping it.
             tqRSC = _executeTextQuery(tqExpr,false);

             if ( (tqRSC != null) && (tqRSC.cardinality() > 0) ) {
                System.out.println(" TQResults cardinality = " + tqRSC.cardinality());
                 rs.addRSCursor(tqRSC);

                 // The text cursor is registered under its hash code as a string and linked to the
                 // first mapping name of the parametric expression; when that expression has no
                 // mapping names, 476 is thrown after the cursor was already added.
                 tsHandle = Integer.toString(tqRSC.hashCode());

                 mappings = pqExpr.getMappingNames();

                if (mappings.length == 0)
                 throw new DKUsageError(DKMessage.getMessage(476), 476);

                 rs.registerCursor(tsHandle, mappings[0]);
            }
            else {
                placeHolder2 = true;
            }

           // When neither part found anything, an empty cursor is returned in place of the
           // federated one.
           if (placeHolder1 && placeHolder2) {
               return new DKResultSetCursorEmptyDL(this, parameters_noused);
           }

           // done() is called only after every cursor has been added and registered.
           rs.done();

           if (_loggerEntryExit)
               _logger.trace_entry_exit( "- DKDatastoreDL::execute(DKCQExpr cqe) " + this );

           return rs;
       }
       else
       {
         throw new DKUsageError(DKMessage.getMessage(469), 469);
       }
     }


    /**
     * Executes the query and use a callback instead of a result object.
     * @param query The dkQuery object.
     * @param callback The dkCallback object to be executed.
     */
    public void executeWithCallback( dkQuery query, dkCallback callback)
                          throws DKException,Exception
    {

        // The three callback forms differ only in which execute builds the cursor.
        dkResultSetCursor rsc = null;
        PCallbackThreadDL callbkthread = null;

        // The cursor is built in the calling thread, so parse and usage errors reach the caller;
        // only the delivery to the callback runs on the new thread.
        rsc = execute( query );
        callbkthread = new PCallbackThreadDL( this, rsc, callback );
        // As a daemon thread it does not keep the JVM alive; disconnect still waits for the
        // callback threads listed in _callbackList.
        callbkthread.setDaemon( true );
        callbkthread.start();

    } // executeWithCallback( dkQuery, dkCallback )


    /**
     * Executes the command and use a callback instead of a result object
     * @param command The command.
     * @param commandLangType The command language type.
     * @param params The parameters in the format of name-value pair for the command.
     * @param callback The dkCallback object to be executed.
     */
    public void executeWithCallback( String command,
                                     short commandLangType, DKNVPair params[],
                                     dkCallback callback)
                                     throws DKException,Exception
    {
        dkResultSetCursor rsc = null;
        PCallbackThreadDL callbkthread = null;

        // Same pattern as the query form: command errors surface here, delivery runs on a daemon
        // thread.
        rsc = execute( command, commandLangType, params );
        callbkthread = new PCallbackThreadDL( this, rsc, callback );
        callbkthread.setDaemon( true );
        callbkthread.start();

    }      // executeWithCallback( String, short, DKNVPair[], dkCallback )

   /**
     * Executes the query expression and use a callback instead of a result object.
     * @param qe The query expression.
     * @param callback The dkCallback object to be executed.
     */

     public void executeWithCallback( DKCQExpr qe,
                                      dkCallback callback)
                   throws DKException,Exception
    {

       dkResultSetCursor rsc = null;
       PCallbackThreadDL callbkthread = null;

       // A null cursor from execute(qe), left when translation removes every branch, is handed to
       // the thread as it is.
       rsc = execute( qe );
       callbkthread = new PCallbackThreadDL( this, rsc, callback );
       callbkthread.setDaemon( true );
       callbkthread.start();

     }


    /**
     * Creates a parametric query object for the command.
     * @param command The command.
     * @param commandLangType The command language type.
     * @param params The parameters in the format of name-value pair for the command.
     * @return  <code>dkQuery</code>.
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception Exception
     */
    public dkQuery createQuery(String command, short commandLangType, DKNVPair params[])
         throws DKException,Exception
    {

        dkQuery query = null;

    // Only a null command is rejected; the command string goes unchanged into a new
    // DKParametricQuery bound to this datastore.
    if (command == null)
        {
            String errorMessage = DKMessage.getMessage(303);
            throw new DKUsageError(errorMessage, 303);
        }

        query = new DKParametricQuery(this, command);

        return query;

    } // createQuery( String, short, DKNVPair[] )

   /**
     * Creates a dkQuery object.
     * @param qe The query expression.
     */
     public dkQuery createQuery( DKCQExpr qe)
    throws DKException,Exception
    {

        dkQuery query = null;


        // A null expression throws 303; the expression is not translated here.
        if (qe == null) {
            String errorMessage = DKMessage.getMessage(303);
            throw new DKUsageError(errorMessage, 303);
        }

        query = new DKParametricQuery(this, qe);

        return query;

     }


    /**
     * Adds this object to the datastore.
     * @param ddo The dkDataObject to be added to datastore.
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception Exception
     */
    public void addObject( dkDataObject ddo )
                throws DKException,Exception
    {
        // Adds the item first, then stores its parts, so a part failure leaves the item already on
        // the server.
        if (_loggerEntryExit)
            _logger.trace_entry_exit( "+ DKDatastoreDL::addObject(dkDataObject ddo) " + this );
        if (_loggerDebug)
            _logger.debug( "DKDatastoreDL::addObject(ddo) " +
                                     "ddo: " + ddo + " " + this );

        // _verifyObject throws unless the instance is connected and the object is a DDO or folder
        // for this datastore; it also fills an empty datastore type or name in the PID.
        _verifyObject(ddo);

        DKFolder folder = null;
        String distItemPids[] = null;
        PAttrInfoStructDL attrInfo[] = null;
        PClassInfoStructDL classInfo = null;

        DKDDOBase ddobase = (DKDDOBase)ddo;
        DKPid pid = ddobase.getPidObject();
        // A new object must not have an item id yet; an existing id throws 398. The native add
        // writes the new id into this same pid.
        String langType = pid.getId();

        if (!langType.equals(""))
        {
            String errorMessage = DKMessage.getMessage(398);
            throw new DKUsageError(errorMessage, 398);
        }

        // mapped starts at 1 and drops to 0 whenever the object type names a class directly rather
        // than a mapping.
        String entityName = "";
        int mapped = 1;
        dkSchemaMapping associatedMapping = null;
        String mapToAttr[] = { };
        int mapToID[] = { };

        String objectType = pid.getObjectType();
        entityName = objectType;

        // Check if schema mapping has been registered.  If not then everything maps directly.
        if (_smap.size() == 0)
        {
            // No mappings are registered, so the object type is used directly as the class name.
            mapped = 0;
        }

        if (mapped == 1)
        {
            // Only an object type containing ';' is looked up in _smap; a plain class name maps
            // directly even when mappings exist, and an unknown mapping name throws 476 with the
            // name appended.
            if (! (objectType.equals("")) )
            {
                int sep = objectType.indexOf(';');
                if (sep < 0)
                {
                    mapped = 0;
                }
                else
                {
                    associatedMapping = getMapping(objectType);

                    if ( associatedMapping == null )
                    {
                        String errorMessage = DKMessage.getMessage(476);
                        errorMessage += objectType;
                        throw new DKUsageError(errorMessage, 476);
                    }
                    entityName = associatedMapping.getEntityName();
                }
            }
            else
            {
                mapped = 0;
            }
        }


        // An empty object type, or a mapping with an empty entity name, throws 389.
        if (entityName.equals(""))
        {
            String errorMessage = DKMessage.getMessage(389);
            throw new DKUsageError(errorMessage, 389);
        }

        short classID = 0;

        // Retrieve the class ID
        classID = _schema.classID( entityName );

        // A class ID of 0 means the schema has no class of that name; 426 names the missing class.
        if (classID == 0)
        {
            String errorMessage = DKMessage.getMessage(426);
            errorMessage = errorMessage +
            entityName;
            throw new DKUsageError(errorMessage, 426);
        }

        // The item-type property set by createDDO selects the path below: 1 is a document, 2 a
        // folder, and any other value throws 399.
        Short item_type = (Short)ddobase.getPropertyByName("item-type");
        short ddoItemType = item_type.shortValue();



        if (mapped == 1)
        {
            // For a mapped object every class attribute whose name is a map-to name in the mapping
            // adds a logical name and its index in the attribute array. E.g. class attributes [A,
            // B, C] with only C mapped from L give mapToAttr [L] and mapToID [2].
            PIndexClassDefDL classDef = _schema.classDef( classID );
            classInfo = classDef.getClassInfo();
            short nbAttrIds = classInfo.usNbrAttrIds;

            attrInfo = classDef.getAttrInfo();

            Vector mapToAttrVec = new Vector();
            Vector mapToIDVec = new Vector();
            String mapToName = null;

            for (int i=0; i<nbAttrIds; i++)
            {
                dkAttrMapping attrMap = null;

                attrMap = associatedMapping.getAttrMappingByMapToName( attrInfo[i].szAttributeName );

                if (attrMap != null)
                {
                    // Only mappings without conversion (checkConversion 0) are accepted; any other
                    // result throws 341.
                    switch (attrMap.checkConversion())
                    {
                        case 0:
                             mapToName = attrMap.getMappedAttrName();
                             mapToAttrVec.addElement( mapToName );
                             mapToIDVec.addElement( new Integer(i) );
                             break;
                        default:
                             String errorMessage = DKMessage.getMessage(341);
                             errorMessage = errorMessage + this.getClass().getName()+".addObject(with conversion) ";
                             throw new DKUsageError(errorMessage, 341);
                    }

                }
            }

            //set the list of strings to the appropriate size
            mapToAttr = new String[mapToAttrVec.size()];

            //copy the list of string into our array
            mapToAttrVec.copyInto(mapToAttr);

            //copy the list of integers into our array
            int i = mapToIDVec.size();
            // Copies the boxed indexes into the int array back to front; index i still lands at
            // position i, so both arrays stay in step.
            mapToID = new int[i];
            while(--i >=0)
                mapToID[i] = ((Integer)mapToIDVec.elementAt(i)).intValue();
        }


        // item type 1: document, 2: folder
        switch (ddoItemType)
        {
        // A document needs no extra data for the native add.
        case 1:
             break;
        case 2:
             // For a folder, the item ids of its member DDOs are collected so the native add can
             // place them in the new folder; a member whose protocol is not 1 or 5, or that is not
             // a DKDDOBase, throws 400.
             short folder_id = ddobase.dataId("DKFolder");
             if (folder_id != 0)
             {
                 folder = (DKFolder)ddobase.getData(folder_id);

                 if (folder != null && folder.cardinality() > 0)
                 {
                       distItemPids = new String[folder.cardinality()];

                       int p = 0;
                       dkIterator fiter = folder.createIterator();
                       while (fiter.more())
                       {
                           dkDataObjectBase obj = (dkDataObjectBase)fiter.next();
                           if (obj != null)
                           {
                               short objType = obj.protocol();
                               if ((objType == 5 || objType == 1) && obj instanceof DKDDOBase)
                               {
                                   distItemPids [p++] = ((DKDDOBase)obj).getPid().getId();
                               }
                               else
                               {
                                   String errorMessage = DKMessage.getMessage(400);
                                   errorMessage = errorMessage + " :" + obj.getClass().getName();
                                   throw new DKUsageError( errorMessage, 400);
                               }
                           }
                       }
                 }

             }
             break;
        default:
             throw new DKUsageError(DKMessage.getMessage(399), 399);
        }

        // On a nonzero return code the exception held by the PAny is logged and thrown; if the
        // native side set none, the generic error with code -1 is what the caller gets.
        PAny ddoAny = new PAny(new DKDatastoreAccessError("Unknown Error", -1,0));
        // The transaction handle is used while a transaction is open, so the add joins it.
        int retcode = cNativeAddObject(_handleTransact != null ?     ((Integer)_handleTransact.handle()).intValue() :
                                     ((Integer)_handle.handle()).intValue(),
                             ddobase, pid, classID, ddoItemType, mapped,
                             mapToAttr, mapToID, _schema, distItemPids,
                             _objectFactory, ddoAny);

        if (retcode != 0)
        {
            DKLogAccessor.getInstance().error((DKException) ddoAny.getValue());
            throw (DKException) ddoAny.getValue();
        }

        // The native add must have written an id into pid; an id that is still empty throws 390
        // even though the return code was 0.
        langType = pid.getId();
        if (langType.equals(""))
        {
            String errorMessage = DKMessage.getMessage(390);
            throw new DKUsageError(errorMessage, 390);
        }
        // Writing the pid back gives the DDO its new id; recording the object type lets
        // _verifyDDODefType compare it on later retrieves.
        ddobase.setPid(pid);
        ddobase.setDefObjectType(objectType);

        // Clears the folder's change list, which updateObject reads through listTracking, so
        // members sent with the add are not sent again.
        if (folder != null)
        {
           folder.deleteItemList();
        }

        // Each XDO part (protocol 12) gets the new item id and this datastore and is then stored
        // with add(); any other part throws 400 after the item itself was already stored.
        int part_id = ddobase.dataId("DKParts");
        if (part_id != 0)
        {
            DKParts parts = (DKParts)ddobase.getData((short)part_id);
            if (parts != null)
            {
                dkIterator piter = parts.createIterator();
                while (piter.more())
                {
                    dkDataObjectBase part_obj = (dkDataObjectBase)piter.next();
                    if (part_obj != null)
                    {
                        short objType = part_obj.protocol();
                        if (objType == 12 && part_obj instanceof dkXDO)
                        {
                            dkXDO xdo = (dkXDO)part_obj;
                            DKPidXDODL xdoPid = (DKPidXDODL)xdo.getPid();

                            xdoPid.setId(langType);

                            xdo.setPid(xdoPid);

                            if (xdo.getDatastore() != this)
                             {
                                   xdo.setDatastore(this);
                             }
                             xdo.add();
                        }
                        else
                        {
                            String errorMessage = DKMessage.getMessage(400);
                            errorMessage = errorMessage + " :" + part_obj.getClass().getName();
                            throw new DKUsageError( errorMessage, 400);
                        }
                    }
                }
                // Parts stored here are cleared from the change list that updateObject reads.
                parts.deleteItemList();
            }
        }

        if (_loggerDebug)
            if (ddo != null)
                _logger.debug( "DKDatastoreDL::addObject(ddo) " +
                                  "ddo pid: " + pid.pidString() + " " + this );

        if (_loggerEntryExit)
            _logger.trace_entry_exit( "- DKDatastoreDL::addObject(dkDataObject ddo) " + this );

    } // addObject( dkDataObject )


    /**
     * Deletes this object from the datastore.
     * @param ddo The dkDataObject to be deleted from datastore.
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception Exception
     */
    public void deleteObject( dkDataObject ddo)
                   throws DKException,Exception
    {

        // Deletes the parts first and the item last, so a part failure leaves the item in place.
        if (_loggerEntryExit)
            _logger.trace_entry_exit( "+ DKDatastoreDL::deleteObject(dkDataObject ddo) " + this );
        if (_loggerDebug)
            _logger.debug( "DKDatastoreDL::deleteObject(ddo) " +
                                      "ddo: " + ddo + " " + this );

        // Same checks as addObject: connected, a DDO or folder, and a PID belonging to this
        // datastore.
        _verifyObject(ddo);

        int part_id = 0;
        dkDataObjectBase part_obj = null;
        dkXDO xdo = null;
        DKPidXDODL xdoPid = null;
        String savedId = null;
        dkCollection changedparts = null;
        Object fAddDelUpd = null;

        DKDDOBase ddobase = (DKDDOBase)ddo;

        DKPid pid = ddobase.getPidObject();
        String langType = pid.getId();
        if (_loggerDebug && ddo != null)
            _logger.debug( "DKDatastoreDL::deleteObject(ddo) " +
                                      "ddo pid: " + pid.pidString() + " " + this );

        // Deleting needs the item id; an empty id throws 390.
        if (langType.equals(""))
        {
            String errorMessage = DKMessage.getMessage(390);
            throw new DKUsageError(errorMessage, 390);
        }

        // Parts that were removed from the collection since the last store are tracked with opcode
        // 2 and deleted first, then every part still in the collection is deleted.
        part_id = ddobase.dataId("DKParts");
        if (part_id != 0)
        {
            DKParts parts = (DKParts)ddobase.getData((short)part_id);
            if (parts != null)
            {
                changedparts = parts.listTracking();

                        // delete the parts removed from the collection
                        if ( changedparts.cardinality() > 0 )
                        {
                            dkIterator iter = changedparts.createIterator();
                            while (iter.more())
                            {
                                fAddDelUpd = iter.next();
                                if (((PCollItemNode)fAddDelUpd).getOpCode() == 2)
                                {
                                    part_obj = (dkDataObjectBase)((PCollItemNode)fAddDelUpd).getMember();
                                    if (part_obj != null && part_obj.protocol() == 12 && part_obj instanceof dkXDO)
                                    {
                                        xdo = (dkXDO)part_obj;

                                        // Acquire synchronization lock on the object
                                        synchronized (xdo)
                                        {
                                            // The XDO's pid id is set to the item id for del() and
                                            // put back afterwards, while holding the XDO's monitor
                                            // across the swap.
                                            xdoPid = (DKPidXDODL)xdo.getPid();
                                            savedId = xdoPid.getId();

                                            xdoPid.setId(langType);
                                            xdo.setPid(xdoPid);

                                            if (xdo.getDatastore() != this)
                                                xdo.setDatastore(this);

                                            try
                                            {
                                                xdo.del();
                                            }
                                            catch ( DKException e )
                                            {
                                                // a part that no longer exists is ignored
                                                if ( e.errorCode() != 6267 )
                                                    throw e;
                                            }

                                            xdoPid.setId(savedId);
                                            xdo.setPid(xdoPid);
                                        } //end synchronized block
                                    }
                                }
                            }
                            // Clears the change list once the tracked removals have been
                            // processed.
                            parts.deleteItemList();
                        }

                dkIterator piter = parts.createIterator();
                while (piter.more())
                {
                    part_obj = (dkDataObjectBase)piter.next();

                    // A part that is not an XDO throws 400, and parts deleted before it stay
                    // deleted.
                    if (part_obj != null && part_obj.protocol() == 12 && part_obj instanceof dkXDO)
                    {
                        xdo = (dkXDO)part_obj;

                        // Acquire synchronization lock on the object
                        synchronized (xdo)
                        {
                            xdoPid = (DKPidXDODL)xdo.getPid();
                            savedId = xdoPid.getId();

                            xdoPid.setId(langType);
                            xdo.setPid(xdoPid);

                            if (xdo.getDatastore() != this)
                             {
                                   xdo.setDatastore(this);
                             }

                            // The same rule for error 6267 applies to every part still in the
                            // collection.
                            try
                            {
                                xdo.del();
                            }
                            catch ( DKException e )
                            {
                                // a part that no longer exists is ignored
                                if ( e.errorCode() != 6267 )
                                    throw e;
                            }

                            xdoPid.setId(savedId);
                            xdo.setPid(xdoPid);
                        } //end synchronized block
                    }
                    else if (part_obj != null)
                    {
                        String errorMessage = DKMessage.getMessage(400);
                        errorMessage = errorMessage + " :" + part_obj.getClass().getName();
                        throw new DKUsageError( errorMessage, 400);
                    }
                }
            }
        }
        // The native delete runs only after all parts; its error in the PAny is logged and thrown
        // as a DKDatastoreAccessError.
        PAny ddoAny = new PAny(new DKDatastoreAccessError("Unknown Error", -1,0));
        int retcode = cNativeDeleteObject(_handleTransact != null ? ((Integer)_handleTransact.handle()).intValue() :
                                  ((Integer)_handle.handle()).intValue(),
                          langType, _objectFactory, ddoAny);

        if (retcode != 0)
        {
            DKDatastoreAccessError e = (DKDatastoreAccessError)ddoAny.getValue();
            DKLogAccessor.getInstance().error(e);

            throw (DKDatastoreAccessError)ddoAny.getValue();
        }
        // Clears the folder's change list once the item is gone.
        int folder_id = ddobase.dataId("DKFolder");
        if (folder_id != 0)
        {
            DKFolder folder = (DKFolder)ddobase.getData((short)folder_id);
            if (folder != null)
            {
                folder.deleteItemList();
            }
        }

        if (_loggerEntryExit)
            _logger.trace_entry_exit( "- DKDatastoreDL::deleteObject(dkDataObject ddo) " + this );

    } // deleteObject( dkDataObject )


    /**
     * This method retrieves the attributes and parts of the provided dkDataObject.
     * @param ddo  Data Descriptor Object
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception Exception
     */
    public void retrieveObject( dkDataObject ddo )
                 throws DKException,Exception
    {
        // Resolves the class and view, clears the local parts and folder members, calls the native
        // retrieve, then regroups multi-stream parts.
        if (_loggerEntryExit)
            _logger.trace_entry_exit( "+ DKDatastoreDL::retrieveObject(dkDataObject ddo) " + this );
        if (_loggerDebug)
            _logger.debug( "DKDatastoreDL::retrieveObject(ddo) " +
                                     "ddo: " + ddo + " " + this );

        // Same verification as the other object operations.
        _verifyObject(ddo);

        DKDDOBase ddobase = (DKDDOBase)ddo;
        DKPid pid = ddobase.getPidObject();
        String langType = pid.getId();

        if (_loggerDebug && ddo != null)
            _logger.debug( "DKDatastoreDL::retrieveObject(ddo) " +
                                     "ddo pid: " + pid.pidString() + " " + this );

        // Retrieval needs an item id; an empty id throws 390.
        if (langType.equals(""))
        {
            String errorMessage = DKMessage.getMessage(390);
            throw new DKUsageError(errorMessage, 390);
        }

        PIndexClassDefDL classDef = null;
        int part_id = 0;
        DKParts parts = null;
        short classID = 0;
        // Same resolution of a mapping name to an entity name as in addObject.
        int mapped = 1;
        String entityName = "";
        dkSchemaMapping associatedMapping = null;
        String mapToAttr[] = { };
        int mapToID[] = { };
        String objectType = pid.getObjectType();
        entityName = objectType;
        short baseID = 0;
        short viewID = 0;

        // Check if schema mapping has been registered.  If not then everything maps directly.
        if (_smap.size() == 0)
        {
            mapped = 0;
        }

        if (mapped == 1)
        {
            if (! (objectType.equals("")) )
            {
                int sep = objectType.indexOf(';');
                if (sep < 0)
                {
                    mapped = 0;
                }
                else
                {
                    associatedMapping = getMapping(objectType);

                    if ( associatedMapping == null )
                    {
                        String errorMessage = DKMessage.getMessage(476);
                        errorMessage += objectType;
                        throw new DKUsageError(errorMessage, 476);
                    }
                    entityName = associatedMapping.getEntityName();
                }
            }
            else
            {
                mapped = 0;
            }
        }

        // an empty entity name is allowed for retrieve
        if (entityName.length() != 0)
        {
            // Unlike add and update, an empty entity name skips the class lookup and leaves
            // classID, baseID and viewID at 0 for the native call.
            classID = _schema.classID( entityName );
            if (classID == 0)
            {
                String errorMessage = DKMessage.getMessage(426);
                errorMessage = errorMessage +
                entityName;
                throw new DKUsageError(errorMessage, 426);
            }

            PClassInfoStructDL classInfo = null;
            // A class of type 1 is its own base; any other class names its base through
            // baseIndexClassID.
            classDef = _schema.classDef( classID );

            // handle baseclass objects
            if (classDef.type() == 1)
                baseID = classID;
            else
                baseID = classDef.baseIndexClassID();

            // viewID is the base class's current view, or the base ID itself when the base has no
            // definition.
            PIndexClassDefDL baseIndexClassDef = _schema.classDef( baseID );
            if (baseIndexClassDef != null)
                viewID = baseIndexClassDef.getCurrentViewID();
            else
                viewID = baseID;

            // set the view of the base class to this entity if it differs
            if (classID != viewID)
            {
                // The base's current view is switched to this class and stays switched after the
                // call. E.g. base 10 with view 10, retrieving class 12: this call still sends
                // viewID 10, and the base's view becomes 12.
                if (baseIndexClassDef != null)
                    baseIndexClassDef.setCurrentViewID(classID);

            }

            // Same attribute mapping as addObject, with 341 for conversions.
            if (mapped == 1)
            {
                classInfo = classDef.getClassInfo();
                short nbAttrIds = classInfo.usNbrAttrIds;

                PAttrInfoStructDL attrInfo[] = null;
                attrInfo = classDef.getAttrInfo();

                Vector mapToAttrVec = new Vector();
                Vector mapToIDVec = new Vector();
                String mapToName = null;

                for (int i=0; i<nbAttrIds; i++)
                {
                    dkAttrMapping attrMap = null;

                    attrMap = associatedMapping.getAttrMappingByMapToName( attrInfo[i].szAttributeName );

                    if (attrMap != null)
                    {
                        switch (attrMap.checkConversion())
                        {
                            case 0:
                                 mapToName = attrMap.getMappedAttrName();
                                 mapToAttrVec.addElement( mapToName );
                                 mapToIDVec.addElement( new Integer(i) );
                                 break;
                            default:
                                 String errorMessage = DKMessage.getMessage(341);
                                 errorMessage = errorMessage + this.getClass().getName()+".retrieveObject(with conversion) ";
                                 throw new DKUsageError(errorMessage, 341);
                        }

                    }
                }

                //set the list of strings to the appropriate size
                mapToAttr = new String[mapToAttrVec.size()];

                //copy the list of string into our array
                mapToAttrVec.copyInto(mapToAttr);

                //copy the list of integers into our array
                int i = mapToIDVec.size();
                mapToID = new int[i];
                while(--i >=0)
                    mapToID[i] = ((Integer)mapToIDVec.elementAt(i)).intValue();
            }

            // handle the cases where the base object is changed on retrieve
            _verifyDDODefType(ddobase, classDef,objectType);
        }

        // The transaction handle is used while a transaction is open.
        int pdshandle = _handleTransact != null ? ((Integer)_handleTransact.handle()).intValue() :
                                    ((Integer)_handle.handle()).intValue();
        PAny ddoa = new PAny(new DKDatastoreAccessError("Unknown Error", -1,0));

        // Parts and folder members are cleared with tracking off, so the clearing is not recorded
        // as deletions; tracking is then turned back on and the change list emptied before the
        // native retrieve runs.
        part_id = ddobase.dataId("DKParts");
        if (part_id != 0)
        {
            parts = (DKParts)ddobase.getData((short)part_id);
            if (parts != null)
            {
                parts.setTracking(false);
                parts.removeAllElements();
                parts.setTracking(true);
                parts.deleteItemList();
            }
        }
        int farrid = ddobase.dataId("DKFolder");
        if (farrid != 0)
        {
            DKFolder farr = (DKFolder)ddobase.getData((short)farrid);
            if (farr != null)
            {
                farr.setTracking(false);
                farr.removeAllElements();
                farr.setTracking(true);
                farr.deleteItemList();
            }
        }

        // Options 58, 69, 73 and 1008 are read here for the native call; their defaults are 1, 1,
        // 512 and 21000.
        int retrieveOption = ((Integer)getOption(58)).intValue();
        int p_retrieveSize = ((Integer)getOption(69)).intValue();
        String defObjName = objectType;
        int readOption = ((Integer)getOption(73)).intValue();

        int pageLib = ((Integer)getOption(1008)).intValue();

        int retcode = cNativeRetrieveObject(pdshandle,
                            langType, (DKDDOBase)ddo, retrieveOption, classID, baseID, viewID,
                            mapped, mapToAttr, mapToID, defObjName, p_retrieveSize,
                            readOption, _schema, _datastore_type, _datastore_name,
                            _objectFactory, ddoa, pageLib);

        // Any failure is logged and the exception from the PAny is thrown as it stands.
        if (retcode != 0)
        {
            DKLogAccessor.getInstance().error((DKException)ddoa.getValue());

            throw (DKException)ddoa.getValue();
        }

        // Parts with content class 307 are replaced by their streams: the first rep type is saved
        // in deleteMulti and deleteMultiSt, later rep types in lastPartVector and
        // lastPartVectorSt, and the 307 part itself is removed. E.g. part 5 with rep types [A, B,
        // C] saves (5, A) and then (5, B), (5, C).
        part_id = ddobase.dataId("DKParts");
        if (part_id != 0)
        {
            parts = (DKParts)ddobase.getData((short)part_id);
            if (parts != null)
            {
                // Tracking stays off while parts are regrouped, so the removals below are not
                // reported to updateObject as deletions.
                parts.setTracking(false);

                Vector deleteMulti = new Vector();
                Vector lastPartVector = new Vector();
                Vector deleteMultiSt = new Vector();
                Vector lastPartVectorSt = new Vector();

                int i = 0;
                DKSequentialIterator piter = (DKSequentialIterator) parts.createIterator();

                // multi stream parts (content class 307) are replaced by their streams
                while (piter.more())
                {
                    DKBlobDL obj = (DKBlobDL) piter.next();

                    if (obj.getContentClass() == 307)
                    {
                        Vector repTypes_Ret = obj.retrieveRepTypes(); // Find the repTypes
                        deleteMulti.addElement(new Integer(obj.getPartId()));  //Save the partID
                        deleteMultiSt.addElement((String)repTypes_Ret.elementAt(0));

                        for (i = 1; i < repTypes_Ret.size(); i++)
                        {
                            lastPartVector.addElement(new Integer(obj.getPartId()));
                            lastPartVectorSt.addElement((String)repTypes_Ret.elementAt(i));
                        }
                        parts.removeElementAt(piter);
                    }
                }

                // Second pass: the part matching a saved (id, first rep type) is kept and marked
                // as a multi-stream blob; parts matching a later rep type are removed; all others
                // are marked as plain blobs.
                piter = (DKSequentialIterator) parts.createIterator();

                while (piter.more())
                {
                    DKBlobDL obj = (DKBlobDL)piter.next();
                    boolean found = false;

                    for(i=0; i < deleteMulti.size(); i++)
                    {
                        if (obj.getPartId() == ((Integer)deleteMulti.elementAt(i)).intValue() &&
                            (obj.getRepType()).equals((String)deleteMultiSt.elementAt(i)))
                        {
                            // Continue use the obj for the 1st part only.
                            obj.setMultiStreamBlob(true);
                            obj.setMultiStreamFlag(true);
                            found = true;
                        }
                    }

                    if (!found)
                    {
                        for (i=0; (found == false) && (i < lastPartVector.size()); i++)
                        {
                            if (obj.getPartId() == ((Integer)lastPartVector.elementAt(i)).intValue() &&
                                obj.getRepType().equals((String)lastPartVectorSt.elementAt(i)))
                            {
                                parts.removeElementAt(piter);    // delete the obj for the 2nd or 3rd part...
                                found = true;
                            }
                        }
                    }

                     // Both marking paths set the multi-stream flag to true; they differ only in
                     // setMultiStreamBlob.
                     if (!found)
                     {    // This not a mixed blob object
                         obj.setMultiStreamBlob(false);
                         obj.setMultiStreamFlag(true);
                     }

                }
                // Tracking is back on, so later changes to the parts are recorded for
                // updateObject.
                parts.setTracking(true);
            }
        }


        if (_loggerEntryExit)
            _logger.trace_entry_exit( "- DKDatastoreDL::retrieveObject(dkDataObject ddo) " + this );

    } // retrieveObject( dkDataObject )


    /**
     * Not supported.
     * @param ddo The dkDataObject to be retrieved.
     * @param option The option.
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception Exception
     */
    public void retrieveObject( dkDataObject ddo, int option)
                  throws DKException,Exception
    {
        // Every call throws 341 naming this class, whatever the option.
        String errorMessage = DKMessage.getMessage(341);
        errorMessage = errorMessage + this.getClass().getName()+".retrieveObject ";
        throw new DKUsageError(errorMessage, 341);

    } // retrieveObject( dkDataObject, int )


    /**
     * Retrieves each dkDataObject of the collection.
     * @param collection  a collection of dkDataObjects to be retrieved.
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception Exception
     */
    public void retrieveObjects( dkCollection collection )
                  throws DKException,Exception
    {
        if (_loggerEntryExit)
            _logger.trace_entry_exit( "+ DKDatastoreDL::retrieveObjects(dkCollection ddoCollection) " + this );

        dkIterator iterator = null;
        DKDDO ddo = null;

        // check if collection is null
        if (collection != null)
        {
            // A null collection does nothing; each element must be a DKDDO, and the first failure
            // stops the loop, leaving the earlier objects already retrieved.
            iterator = collection.createIterator();
            while (iterator.more())
            {
                ddo = (DKDDO)iterator.next();
                retrieveObject(ddo);
            }
        }

        if (_loggerEntryExit)
            _logger.trace_entry_exit( "- DKDatastoreDL::retrieveObjects(dkCollection ddoCollection) " + this );

    } // retrieveObjects( dkCollection )


    /**
     * Retrieves each dkDataObject of the collection with the given option.
     * @param collection  A collection of dkDataObjects to be retrieved
     * @param option      The option
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception Exception
     */
    public void retrieveObjects( dkCollection collection, int option )
                  throws DKException,Exception
    {
        if (_loggerEntryExit)
            _logger.trace_entry_exit( "+ DKDatastoreDL::retrieveObjects(dkCollection, option) " + this );

        dkIterator iterator = null;
        DKDDO ddo = null;

        // check if collection is null
        if (collection != null)
        {
            // Each element goes to the two-argument retrieveObject, which throws 341, so a
            // non-empty collection fails on its first element.
            iterator = collection.createIterator();
            while (iterator.more())
            {
                ddo = (DKDDO)iterator.next();
                retrieveObject(ddo, option);
            }
        }

        if (_loggerEntryExit)
            _logger.trace_entry_exit( "- DKDatastoreDL::retrieveObjects(dkCollection, option) " + this );

    } // retrieveObjects( dkCollection, int )


    /**
     * This method updates the dkDataObject in the datastore.
     * @param ddo The dkDataObject to be updated in the datastore.
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception Exception
     */
    public void updateObject( dkDataObject ddo )
                   throws DKException,Exception
    {
        // Updates the item first, then applies folder and part changes, so a failure in the part
        // phase leaves the item already updated.
        if (_loggerEntryExit)
            _logger.trace_entry_exit( "+ DKDatastoreDL::updateObject(dkDataObject ddo) " + this );
        if (_loggerDebug)
            _logger.debug( "DKDatastoreDL::updateObject(ddo) " +
                                      "ddo: " + ddo + " " + this );

        _verifyObject(ddo);

        int part_id = 0;
        dkDataObjectBase part_obj = null;
        dkXDO xdo = null;
        DKPidXDODL xdoPid = null;
        dkCollection changedparts = null;
        Object fAddDelUpd = null;
        String folderlangType = null;

        // The PID is read from the dkDataObject interface; the DKDDOBase cast is only needed
        // further down.
        DKPid pid = ddo.getPidObject();
        String langType = pid.getId();

        if (_loggerDebug && ddo != null)
            _logger.debug( "DKDatastoreDL::updateObject(ddo) " +
                                      "ddo pid: " + pid.pidString() + " " + this );

        // Updating needs an item id; an empty id throws 390.
        if (langType.equals(""))
        {
            String errorMessage = DKMessage.getMessage(390);
            throw new DKUsageError(errorMessage, 390);
        }

        String entityName = "";
        // Same resolution of mapping name to entity name as addObject, with the same errors 476,
        // 389 and 426.
        int mapped = 1;
        dkSchemaMapping associatedMapping = null;
        String mapToAttr[] = { };
        int mapToID[] = { };

        String objectType = pid.getObjectType();
        entityName = objectType;


        // Check if schema mapping has been registered.  If not then everything maps directly.
        if (_smap.size() == 0)
        {
            mapped = 0;
        }

        if (mapped == 1)
        {
            if (! (objectType.equals("")) )
            {
                int sep = objectType.indexOf(';');
                if (sep < 0)
                {
                    mapped = 0;
                }
                else
                {
                    associatedMapping = getMapping(objectType);

                    if ( associatedMapping == null )
                    {
                        String errorMessage = DKMessage.getMessage(476);
                        errorMessage += objectType;
                        throw new DKUsageError(errorMessage, 476);
                    }
                    entityName = associatedMapping.getEntityName();
                }
            }
            else
            {
                mapped = 0;
            }

        }


        if (entityName.equals(""))
        {
            String errorMessage = DKMessage.getMessage(389);
            throw new DKUsageError(errorMessage, 389);
        }

        short classID = 0;

        // Retrieve the class ID
        classID = _schema.classID( entityName );

        if (classID == 0)
        {
            String errorMessage = DKMessage.getMessage(426);
            errorMessage = errorMessage +
            entityName;
            throw new DKUsageError(errorMessage, 426);
        }

        PClassInfoStructDL classInfo = null;

        if (mapped == 1)
        {
            // Same attribute mapping as addObject, with 341 for conversions.
            PIndexClassDefDL classDef = _schema.classDef( classID );
            classInfo = classDef.getClassInfo();
            short nbAttrIds = classInfo.usNbrAttrIds;

            PAttrInfoStructDL attrInfo[] = null;
            attrInfo = classDef.getAttrInfo();

            Vector mapToAttrVec = new Vector();
            Vector mapToIDVec = new Vector();
            String mapToName = null;

            for (int i=0; i<nbAttrIds; i++)
            {
                dkAttrMapping attrMap = null;

                attrMap = associatedMapping.getAttrMappingByMapToName( attrInfo[i].szAttributeName );

                if (attrMap != null)
                {
                    switch (attrMap.checkConversion())
                    {
                        case 0:
                             mapToName = attrMap.getMappedAttrName();
                             mapToAttrVec.addElement( mapToName );
                             mapToIDVec.addElement( new Integer(i) );
                             break;
                        default:
                             String errorMessage = DKMessage.getMessage(341);
                             errorMessage = errorMessage + this.getClass().getName()+".updateObject(with conversion) ";
                             throw new DKUsageError(errorMessage, 341);
                    }

                }
            }

            //set the list of strings to the appropriate size
            mapToAttr = new String[mapToAttrVec.size()];

            //copy the list of string into our array
            mapToAttrVec.copyInto(mapToAttr);

            //copy the list of integers into our array
            int i = mapToIDVec.size();
            mapToID = new int[i];
            while(--i >=0)
                mapToID[i] = ((Integer)mapToIDVec.elementAt(i)).intValue();
        }

        String folderPids[] = null;
        int folderOpCodes[] = null;
        DKFolder folder = null;
        DKDDOBase ddobase = (DKDDOBase)ddo;

        // Folder changes since the last store are sent as two parallel arrays: the first id string
        // of each member's PID and its opcode. E.g. one added and one removed member give
        // folderPids [id1, id2] and folderOpCodes [1, 2].
        int folder_id = ddobase.dataId("DKFolder");
        if (folder_id != 0)
        {
            folder = (DKFolder)ddobase.getData((short)folder_id);
            if (folder != null)
            {
                dkCollection changedFolderItems = folder.listTracking();
                int n = changedFolderItems.cardinality();
                if (n > 0)
                {
                    folderPids = new String[n];
                    folderOpCodes = new int[n];

                    dkIterator iter = changedFolderItems.createIterator();
                    int i=0;

                    while (iter.more())
                    {
                        PCollItemNode folderItem = (PCollItemNode)iter.next();

                        DKPid theFolderPid = new DKPid(folderItem.getPidString());
                        folderlangType = theFolderPid.getIdString(0);
                        folderPids[i] = folderlangType;
                        folderOpCodes[i++] = folderItem.getOpCode();
                    }
                }
            }
        }


        // The item and its folder changes go to the server in one native call.
        PAny ppvm = new PAny(new DKDatastoreAccessError("Unknown Error", -1,0));
        int retcode = cNativeUpdateObject(_handleTransact != null ? ((Integer)_handleTransact.handle()).intValue() :
                                    ((Integer)_handle.handle()).intValue(),
                            langType, ddobase, classID, mapped,
                            mapToAttr, mapToID, folderPids, folderOpCodes, _schema,
                            _objectFactory, ppvm);

        if (retcode != 0)
        {
            DKLogAccessor.getInstance().error((DKException) ppvm.getValue());
            throw (DKException) ppvm.getValue();
        }

        // The folder's change list is cleared only after a successful update, so a failed update
        // keeps it for another try.
        if (folder != null)
        {
            folder.deleteItemList();
        }


        // Part changes are applied after the item: opcode 1 stores the XDO with add(), opcode 2
        // deletes it; each XDO gets the item id and this datastore first.
        part_id = ddobase.dataId("DKParts");
        if (part_id != 0)
        {
            DKParts parts = (DKParts)ddobase.getData((short)part_id);
            if (parts != null)
            {
                changedparts = parts.listTracking();
                // add or delete the parts changed in the collection
                if ( changedparts.cardinality() > 0 )
                {
                    dkIterator iter = changedparts.createIterator();
                    while (iter.more())
                    {
                        fAddDelUpd = iter.next();
                        part_obj = (dkDataObjectBase)((PCollItemNode)fAddDelUpd).getMember();
                        if (part_obj != null && part_obj.protocol() == 12 && part_obj instanceof dkXDO)
                        {
                             xdo = (dkXDO)part_obj;
                             xdoPid = (DKPidXDODL)xdo.getPidObject();
                             xdoPid.setId(langType);
                             xdo.setPid(xdoPid);
                             if (xdo.getDatastore() != this)
                             {
                                 xdo.setDatastore(this);
                             }
                             int op = ((PCollItemNode)fAddDelUpd).getOpCode();
                             // 1: added, 2: deleted
                             if ( op == 1 )
                             {
                                 try
                                 {
                                     xdo.add();
                                 }
                                 catch ( DKException e )
                                 {
                                     // the part exists already, update it if its content changed
                                    if ( e.errorCode() == 6257 )
                                      {
                                    if (xdo.isContentChanged() == true)
                                        xdo.update();
                                    }
                                    else
                                        throw e;
                                }
                             }
                             else if ( op == 2 )
                             {
                                 // A deletion failing with 6267 is ignored; any other error stops
                                 // the loop.
                                 try
                                 {
                                     xdo.del();
                                 }
                                 catch ( DKException e )
                                 {
                                     // a part that no longer exists is ignored
                                     if ( e.errorCode() != 6267 )
                                       {
                                          throw e;
                                       }
                                 }
                             }
                        }
                    }
                    // Change list cleared only after every tracked change was applied.
                    parts.deleteItemList();
                }

                // update the parts whose content changed
                dkIterator avayiter = parts.createIterator();
                while (avayiter.more())
                {
                     part_obj = (dkDataObjectBase)avayiter.next();
                     if (part_obj != null)
                     {
                         if (part_obj.protocol() == 12 && part_obj instanceof dkXDO)
                         {
                                  xdo = (dkXDO)part_obj;
                                  xdoPid = (DKPidXDODL)xdo.getPidObject();
                                  xdoPid.setId(langType);
                                  xdo.setPid(xdoPid);

                                  if (xdo.isContentChanged() == true)
                                      {
                                            if (xdo.getDatastore() != this)
                                            {
                                                xdo.setDatastore(this);
                                            }
                                            xdo.update();
                                      }
                                }
                                else
                                {
                                      // A part that is not an XDO throws 400 after the item and
                                      // earlier parts were already updated.
                                      String errorMessage = DKMessage.getMessage(400);
                                      errorMessage = errorMessage + " :" + part_obj.getClass().getName();
                                      throw new DKUsageError( errorMessage, 400);
                                 }
                         }
                     }
                }
        }


        if (_loggerEntryExit)
            _logger.trace_entry_exit( "- DKDatastoreDL::updateObject(dkDataObject ddo) " + this );

    } // updateObject( dkDataObject )

    /**
     * This method moves an existing object to a different entity.
     * @param ddo The dkDataObject to be moved to a new entity.
     * @param entityName the name of the new entity for the object.
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception Exception
     */
    public void moveObject( dkDataObject ddo, String entityName )
                            throws DKException,Exception
   {
        // Moves the item to another class, sending the object's current values for every attribute
        // of the target class.
        if (_loggerEntryExit)
            _logger.trace_entry_exit( "+ DKDatastoreDL::moveObject(dkDataObject ddo,String entityName) " +
                  this );
        if (_loggerDebug)
            _logger.debug( "DKDatastoreDL::moveObject(ddo) " +
                                      "ddo: " + ddo + " entityName: " + entityName + " " + this );

        _verifyObject(ddo);

        int pdshandle = 0;
        short classID = 0;

        DKPid pid = ddo.getPidObject();
        String langType = pid.getId();
        if (_loggerDebug && ddo != null)
            _logger.debug( "DKDatastoreDL::moveObject(ddo) " +
                    "ddo pid: " + pid.pidString() + " " + this );

        // Moving needs an item id; an empty id throws 390.
        if (langType.equals(""))
        {
            String errorMessage =
                DKMessage.getMessage(390);
            throw new
                DKUsageError(errorMessage, 390);
        }

        String objectType = pid.getObjectType();

        // The transaction handle is used while a transaction is open.
        pdshandle = _handleTransact != null ? ((Integer)_handleTransact.handle()).intValue() :
                                    ((Integer)_handle.handle()).intValue();

        PAny ddoAny =
            new PAny(new
                     DKDatastoreAccessError("Unknown Error",
                                            -1, 0));

        PIndexClassDefDL classDef = null;
        PAttrInfoStructDL attrInfo[] = null;
        int nbAttr = 0;

        // Retrieve the class ID of old entity
        short currentClassId = _schema.classID( objectType );

        // Retrieve the class ID of target entity
        classID = _schema.classID( entityName );

        // Only the target class is checked; an unknown target throws 426 before any native call.
        if (classID == 0)
        {
            String errorMessage =
                DKMessage.getMessage(426);
            errorMessage = errorMessage +
                entityName;
            throw new
                DKUsageError(errorMessage, 426);
        }

        // For each target attribute its id and the object's value, read by the same name and sent
        // as a string, are collected; attributes the object lacks or holds as null are sent as
        // empty strings. E.g. target attributes [A, B] with only A set to 7 give attrValue ["7",
        // ""].
        classDef = _schema.classDef( classID );
        attrInfo = classDef.getAttrInfo();
        nbAttr = attrInfo.length;
        int attrId[] = new int[nbAttr];
        String attrValue[] = new String[nbAttr];
        // collect the attribute ids of the target entity and the values of the object
        for (int i=0; i<nbAttr; i++)
        {
            String attrName = attrInfo[i].szAttributeName;
            attrId[i] = classDef.attrId( attrName );

            short iDataId = ((DKDDO)ddo).dataId(attrName);
            if (iDataId > 0)
            {
               Object pDataHandle = ((DKDDO)ddo).getData(iDataId);
               if (pDataHandle != null)
               {
                  attrValue[i] = pDataHandle.toString();
               }
               else
               {
                  attrValue[i] = new String("");
               }
            }
            else
            {
               attrValue[i] = new String("");
            }
        }

        int retcode = 0;
        retcode = cNativeMoveObject(pdshandle,
                            langType, nbAttr, attrId, attrValue, currentClassId, classID, _schema,
                            _objectFactory, ddoAny);
        if (retcode != 0)
        {
            DKLogAccessor.getInstance().error((DKException) ddoAny.getValue());

            throw ((DKException)
                   ddoAny.getValue());
        }

        // The PID's object type changes to the new entity only after the native move succeeded.
        pid.setObjectType( entityName );
        ddo.setPid( pid );

        if (_loggerEntryExit)
            _logger.trace_entry_exit( "- DKDatastoreDL::moveObject(dkDataObject ddo,String entityName) " +
                  this );

    } // moveObject( dkDataObject, String )


    /**
     * Start a datastore transaction.
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception Exception
     */
    public void startTransaction()
                          throws DKException,Exception
    {
        int returnCode = 0;
        int extRC = 0;
        int reason = 0;
        String extRCStr = null;
        int transAction = 1;

        // A transaction needs a connection (310); a second start while one is open throws 413, so
        // transactions do not nest.
        if (! _connected)
        {
            String errorMessage = DKMessage.getMessage(310);
            throw new DKDatastoreError(errorMessage,
                          310);
        }

        if (_handleTransact != null)
        {
            String errorMessage = DKMessage.getMessage(413);
            throw new DKDatastoreError(errorMessage,413);
        }

        // The same native call handles start, commit and rollback, chosen by the action in the
        // record: 1 here, 2 in commit, 3 in rollback.
        _conStruct.setTransAction(transAction);

        transactNativeDL(_conStruct);

        returnCode = _conStruct.getRC();
        if (returnCode != 0)
        {
            String errorMessage = DKMessage.getMessage(394);
            errorMessage = errorMessage + ":" +
            "Ip2StartTransaction [FRN=";
            errorMessage = errorMessage + returnCode;
            errorMessage = errorMessage + ",ExtRC=";
            extRC = _conStruct.getExtRC();
            extRCStr = (new Integer(extRC)).toString();
            errorMessage = errorMessage + extRCStr;
            reason = _conStruct.getReason();
            errorMessage = errorMessage + ",ReasonCode=";
            errorMessage = errorMessage + reason;
            errorMessage = errorMessage + "]";
            throw new DKDatastoreAccessError(errorMessage,
                            394, extRCStr,returnCode);
        }

        // Transaction mode 66 marks an open transaction; commit, rollback and disconnect restore
        // 67.
        setOption(65, new Integer(66));

        // The transaction handle is wrapped like the connection handle, and the schema is switched
        // to it so class lookups run inside the transaction.
        int transHandle = _conStruct.getTransHandle();
        Integer intHandle = new Integer(transHandle);
        _handleTransact =
            new DKHandle(intHandle, "DL");

        // change the schema handle too
        _schema.setHandle(transHandle);

    } // startTransaction()

    /**
     * Commit a datastore transaction.
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception Exception
     */
    public void commit()
                 throws DKException,Exception
    {
        int returnCode = 0;
        int pdshandle = 0;
        int extRC = 0;
        int reason = 0;
        String extRCStr = null;
        int transAction = 2;

        if (! _connected)
        {
            String errorMessage = DKMessage.getMessage(310);
            throw new DKDatastoreError(errorMessage,
                          310);
        }

        // Committing without an open transaction throws 412.
        if (_handleTransact == null)
        {
            String errorMessage = DKMessage.getMessage(412);
            throw new DKDatastoreError(errorMessage,412);
        }

        _conStruct.setTransAction(transAction);

        transactNativeDL(_conStruct);

        returnCode = _conStruct.getRC();
        // The schema is pointed back at the connection handle before the return code is checked;
        // on failure _handleTransact and option 65 keep their transaction values.
        pdshandle = ((Integer)_handle.handle()).intValue();
        _schema.setHandle(pdshandle);

        if (returnCode != 0)
        {
            String errorMessage = DKMessage.getMessage(394);
            errorMessage = errorMessage + ":" +
            "Ip2EndTransaction [FRN=";
            errorMessage = errorMessage + returnCode;
            errorMessage = errorMessage + ",ExtRC=";
            extRC = _conStruct.getExtRC();
            extRCStr = (new Integer(extRC)).toString();
            errorMessage = errorMessage + extRCStr;
            reason = _conStruct.getReason();
            errorMessage = errorMessage + ",ReasonCode=";
            errorMessage = errorMessage + reason;
            errorMessage = errorMessage + "]";
            throw new DKDatastoreAccessError(errorMessage,
                                             394, extRCStr,returnCode);
        }

        // Only a successful commit clears the transaction handle, so later operations use the
        // connection handle again.
        setOption( 65, new Integer(67) );
        _handleTransact = null;

    } // commit()


    /**
     * Rollback a datastore transaction.
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception Exception
     */
    public void rollback()
                   throws DKException,Exception
    {
        int returnCode = 0;
        int pdshandle = 0;
        int extRC = 0;
        int reason = 0;
        String extRCStr = null;
        int transAction = 3;

        if (! _connected)
        {
            String errorMessage = DKMessage.getMessage(310);
            throw new DKDatastoreError(errorMessage,
                          310);
        }

        // Rolling back without an open transaction throws 412.
        if (_handleTransact == null)
        {
            String errorMessage = DKMessage.getMessage(412);
            throw new DKDatastoreError(errorMessage,412);
        }

        _conStruct.setTransAction(transAction);

        transactNativeDL(_conStruct);

        returnCode = _conStruct.getRC();
        // As in commit, the schema goes back to the connection handle whatever the return code.
        pdshandle = ((Integer)_handle.handle()).intValue();
        _schema.setHandle(pdshandle);

        if (returnCode != 0)
        {
            // The message names the same end-transaction function as commit.
            String errorMessage = DKMessage.getMessage(394);
            errorMessage = errorMessage + ":" +
            "Ip2EndTransaction [FRN=";
            errorMessage = errorMessage + returnCode;
            errorMessage = errorMessage + ",ExtRC=";
            extRC = _conStruct.getExtRC();
            extRCStr = (new Integer(extRC)).toString();
            errorMessage = errorMessage + extRCStr;
            reason = _conStruct.getReason();
            errorMessage = errorMessage + ",ReasonCode=";
            errorMessage = errorMessage + reason;
            errorMessage = errorMessage + "]";
            throw new DKDatastoreAccessError(errorMessage,
                                             394, extRCStr,returnCode);
        }

        // Only a successful rollback clears the transaction state.
        setOption( 65, new Integer(67) );
        _handleTransact = null;


    } // rollback()


    /**
     * @return boolean true if connected, false otherwise.
     * @exception Exception
     */
    public boolean isConnected()throws Exception
    {
        return _connected;

    } // isConnected()


    /**
     * Returns the name of the datastore to which this datastore
     * object is currently connected.
     * @return String.
     */
    public String datastoreName()
                          throws Exception
    {
        return _datastore_name;

    } // datastoreName()


    /**
     * Returns the type of the datastore.
     * @return String.
     */
    public String datastoreType()
                          throws Exception
    {
        return _datastore_type;

    } // datastoreType()


    /**
     * Returns the connection handle of the datastore.
     * @return com.ibm.mm.sdk.common.DKHandle.
     * @exception Exception
     */
    public DKHandle connection()
                         throws Exception
    {
        // Returns null before connect and after disconnect, because both constructors and
        // disconnect clear the handle.
        return _handle;

    } // connection()

    /**
     * Returns null for every attribute name.
     */
    public DKHandle handle(String attribute)throws Exception{
        return null;
    }

    /**
     * Returns the transaction handle, if any.
     * @return com.ibm.mm.sdk.common.DKHandle.
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception Exception
     */
    public DKHandle transactionConnection()
                                    throws DKException,Exception
    {
        DKHandle handle = null;

        // Option 65 can only hold 66 or 67, since getSetOption rejects other values, so this
        // returns _handleTransact, which is null outside a transaction.
        int transMode =
            ((Integer) getOption(65)).intValue();
        if ( (transMode == 66) ||
             (transMode == 67))
        {
            handle = _handleTransact;
        }

        return handle;

    } // transactionConnection()


    /**
     * Returns the user name of the current datastore connection.
     * @return String.
     */
    public String userName()
                     throws Exception
    {
        return _user_name;

    } // userName()


    /**
     * Returns a collection of the servers available for connection.
     * @return com.ibm.mm.sdk.common.dkCollection.
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception Exception
     */
    public dkCollection listDataSources()
                                 throws DKException,Exception
    {
        if (_loggerEntryExit)
            _logger.trace_entry_exit( "+ DKDatastoreDL::listDataSources() " + this );

        int returnCode = 0;
        int extRC = 0;
        int reason = 0;
        String extRCStr = null;

        // The native call fills the collection through the PServerListDL wrapper and reports
        // through its getRC.
        DKSequentialCollection collection = new DKSequentialCollection();
        PServerListDL serverListInstance =
            new PServerListDL(collection);
        // Unlike listServers, the server list is given this datastore before the native call.
        serverListInstance.setDatastore(this);

        listServersNativeDL(serverListInstance);

        returnCode = serverListInstance.getRC();
        if (returnCode != 0)
        {
            String errorMessage = DKMessage.getMessage(394);
            errorMessage = errorMessage + ":" +
            "Ip2ListServers [FRN=";
            errorMessage = errorMessage + returnCode;
            errorMessage = errorMessage + ",ExtRC=";
            extRC = serverListInstance.getExtRC();
            extRCStr = (new Integer(extRC)).toString();
            errorMessage = errorMessage + extRCStr;
            reason = serverListInstance.getReason();
            errorMessage = errorMessage + ",ReasonCode=";
            errorMessage = errorMessage + reason;
            errorMessage = errorMessage + "]";
            throw new DKDatastoreAccessError(errorMessage, 394, extRCStr,
                                             returnCode);
        }

        if (_loggerEntryExit)
            _logger.trace_entry_exit( "- DKDatastoreDL::listDataSources() " + this );

        return collection;

    } // listDataSources()


    /**
     * Gets an array of names of the servers available for connection.
     * @return String[].
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception Exception
     */
    public String[] listDataSourceNames()
                                 throws DKException,Exception
    {
        dkCollection collection = null;
        dkIterator ditem = null;
        dkServerDef server = null;

        String ServerNames[] = null;

        collection = listDataSources();

        int index = 0;
        // The array is sized by the collection's cardinality, and every element is read as a
        // dkServerDef.
        ServerNames = new String[collection.cardinality()];
        for (ditem = collection.createIterator(); ditem.more();)
        {
            server = (dkServerDef)ditem.next();
            ServerNames[index++] = server.getName();
        }

        return ServerNames;

    } // listDataSourceNames()


    /**
     * Returns the list of the servers available for connection
     * @return com.ibm.mm.sdk.common.dkCollection.
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception Exception
     */
    public Object listServers()
                       throws DKException,Exception
    {
        if (_loggerEntryExit)
            _logger.trace_entry_exit( "+ DKDatastoreDL::listServers() " + this );

        int returnCode = 0;
        int extRC = 0;
        int reason = 0;
        String extRCStr = null;

        // Same native listing as listDataSources, but the list is not given this datastore.
        DKSequentialCollection collection = new DKSequentialCollection();
        PServerListDL serverListInstance =
            new PServerListDL(collection);

        listServersNativeDL(serverListInstance);

        returnCode = serverListInstance.getRC();
        if (returnCode != 0)
        {
            String errorMessage = DKMessage.getMessage(394);
            errorMessage = errorMessage + ":" +
            "Ip2ListServers [FRN=";
            errorMessage = errorMessage + returnCode;
            errorMessage = errorMessage + ",ExtRC=";
            extRC = serverListInstance.getExtRC();
            extRCStr = (new Integer(extRC)).toString();
            errorMessage = errorMessage + extRCStr;
            reason = serverListInstance.getReason();
            errorMessage = errorMessage + ",ReasonCode=";
            errorMessage = errorMessage + reason;
            errorMessage = errorMessage + "]";
            throw new DKDatastoreAccessError(errorMessage, 394, extRCStr,
                                             returnCode);
        }

        if (_loggerEntryExit)
            _logger.trace_entry_exit( "- DKDatastoreDL::listServers() " + this );

        return collection;

    } // listServers()


    /**
     * Lists the names of the base index classes.
     */
    public Object listSchema()
          throws DKUsageError
    {
        DKSequentialCollection collection = null;
        // _schema is created by connect, so before the first connect this throws 391.
        if ( _schema != null )
        {
            // connected, thus we have _schema
            collection = new DKSequentialCollection();
            PIndexClassDefDL classDef = null;
            for ( short i = 0 ; i < _schema.size(); i++ )
            {
                classDef = (PIndexClassDefDL)_schema.elementAt( i );
                // Only classes of type 1, which retrieveObject treats as base classes, are listed.
                if ( classDef.type() == 1 )
                    collection.addElement( classDef.name() );
            }
        }
        else
        {
            String errorMessage = DKMessage.getMessage(391);
            throw new DKUsageError(errorMessage, 391);
        }

        return collection;

    } // listSchema()


    /**
     * Lists the attribute definitions of an index class.
     */
    public Object listSchemaAttributes(String collName)
          throws DKUsageError,
                 DKDatastoreAccessError
    {
        PIndexClassDefDL classDef = null;
        DKSequentialCollection collection = null;
        PAttrInfoStructDL[] pNames = null;
        PClassInfoStructDL pClassInfo = null;
        PClassAttrStructDL[] pClassAttrs = null;

        if ( _schema != null )
        {
             // An unknown class name throws 426; before the first connect the method throws 391.
             classDef = _schema.classDef( collName );
             if ( classDef == null )
             {
                 String errorMessage = DKMessage.getMessage(426);
                 throw new DKUsageError(errorMessage, 426);
              }
              pNames    = classDef.getAttrInfo();
              pClassInfo = classDef.getClassInfo();
              pClassAttrs     =  pClassInfo.pClassAttrStruct ;

            collection = new DKSequentialCollection();
            for ( short i=0; i<pClassInfo.usNbrAttrIds; i++ )
            {
                int length = 0;
                int min = 0;
                int max = 0;
                int type_flags = 0;
                // Length, bounds and flags depend on the attribute type: 1 and 2 take lMax as
                // length and max, 3 gets length 6, 4 gets 11, 6 gets max + 2, 7 to 9 take lMax as
                // length only, and other types keep 0. E.g. a type 6 attribute with lMax 10 gets
                // length 12.
                switch (pNames[i].usAttrType)
                {
                    case 1:
                    case 2:
                        max = length = pNames[i].lMax;
                        min = pNames[i].lMin;
                        type_flags = pNames[i].fTypeFlags;
                        break;
                    case 3:
                        max = pNames[i].lMax;
                        min = pNames[i].lMin;
                        length = 6;
                        break;
                    case 4:
                        max = pNames[i].lMax;
                        min = pNames[i].lMin;
                        length = 11;
                        break;
                    case 6:
                        max = pNames[i].lMax;
                        min = pNames[i].lMin;
                        length = max + 2;
                        type_flags = pNames[i].fTypeFlags;
                        break;
                    case 7:
                    case 8:
                    case 9:
                        length = pNames[i].lMax;
                        break;
                    default:
                        break;
                }
                // pClassAttrs is indexed in step with pNames, so the i-th entries of both arrays
                // must describe the same attribute.
                collection.addElement(
                    new DKAttributeDef(_datastore_type, classDef.name(),
                                       pNames[i].szAttributeName, pNames[i].usAttrType, length,
                                       pClassAttrs[i].usAttrId, pClassAttrs[i].fAttrRequiredField,
                                       max, min, type_flags));
             }
        }
        else
        {
            String errorMessage = DKMessage.getMessage(391);
            throw new DKUsageError(errorMessage, 391);
        }

        return collection;

    } // listSchemaAttributes( String )


    /**
     * Returns a collection of the entities in the datastore.
     * @return com.ibm.mm.sdk.common.dkCollection.
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception Exception
     */
    public dkCollection listEntities()
                          throws DKException,Exception
    {
        if (_loggerEntryExit)
            _logger.trace_entry_exit( "+ DKDatastoreDL::listEntities() " + this );

        dkCollection collection = null;

        // The datastore definition is created on first use and kept until destroy; disconnect does
        // not clear it.
        if (_dsDef == null)
           datastoreDef();

        collection = ((DKDatastoreDefDL)_dsDef).listEntities();

        if (_loggerEntryExit)
            _logger.trace_entry_exit( "- DKDatastoreDL::listEntities() " + this );

        return collection;

    } // listEntities()


    /**
     * Returns an array of the entity names in the datastore.
     * @return String[].
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception Exception
     */
    public String [] listEntityNames()
                           throws DKException,Exception
    {
        // Like listEntities, reads from the lazily created definition.
        String[] names = null;

        if (_dsDef == null)
           datastoreDef();

        names = ((DKDatastoreDefDL)_dsDef).listEntityNames();

        return names;

    } // listEntityNames()


    /**
     * Lists the attributes of an entity.
     * @param entityName  The entity name
     * @return com.ibm.mm.sdk.common.dkCollection.
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception Exception
     */
    public dkCollection listEntityAttrs(String entityName)
                              throws DKException,Exception
    {
        if (_loggerEntryExit)
            _logger.trace_entry_exit( "+ DKDatastoreDL::listEntityAttrs(entityName) " +
                                                "entityName=" + entityName + " " + this );

        dkCollection collection = null;

        // Attribute lookup is delegated entirely to the datastore definition.
        if (_dsDef == null)
           datastoreDef();

        collection = ((DKDatastoreDefDL)_dsDef).listEntityAttrs(entityName);

        if (_loggerEntryExit)
            _logger.trace_entry_exit( "- DKDatastoreDL::listEntityAttrs(entityName) " + this );

        return collection;

    } // listEntityAttrs( String )


    /**
     * Returns the attribute names of one entity from the lazily created datastore definition.
     */
    public String[] listEntityAttrNames(String entityName)
                         throws DKException,Exception
    {
        String[] names = null;

        if (_dsDef == null)
           datastoreDef();

        names = ((DKDatastoreDefDL)_dsDef).listEntityAttrNames(entityName);

        return names;

    } // listEntityAttrNames( String )


    /**
     * Returns a collection of the attributes in the datastore.
     * @return com.ibm.mm.sdk.common.dkCollection.
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception Exception
     */
    public dkCollection listAttrs()
                    throws DKException,Exception
    {
        // All attributes of the datastore, read from the same lazily created definition.
        dkCollection collection = null;

        if (_dsDef == null)
           datastoreDef();

        collection = ((DKDatastoreDefDL)_dsDef).listAttrs();

        return collection;

    } // listAttrs()


    /**
     * Returns an array of the attribute names in the datastore.
     * @return String[].
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception Exception
     */
    public String[] listAttrNames()
                     throws DKException,Exception
    {
        String[] names = null;

        if (_dsDef == null)
           datastoreDef();

        names = ((DKDatastoreDefDL)_dsDef).listAttrNames();

        return names;

    } // listAttrNames()


    /**
     * Wakes up a search engine associated with the server.
     * @param srchEngine The name of the search engine
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception Exception
     */
    public void wakeUpService( String srchEngine )
                        throws DKException,Exception
    {
        int returnCode = 0;
        int extRC = 0;
        int reason = 0;
        String extRCStr = null;

        // Needs a connection; the engine name travels to the native call in the connection record.
        if (! _connected)
        {
            String errorMessage = DKMessage.getMessage(310);
            throw new DKDatastoreError(errorMessage,
                          310);
        }

        _conStruct.setSrchEngine(srchEngine);

        wakeupNativeDL(_conStruct);

        // The native call reports through the record, as the logon does.
        returnCode = _conStruct.getRC();

        if (returnCode != 0)
        {
            String errorMessage = DKMessage.getMessage(394);
            errorMessage = errorMessage + ":" +
            "SimLibProcExtSrch [FRN=";
            errorMessage = errorMessage + returnCode;
            errorMessage = errorMessage + ",ExtRC=";
            extRC = _conStruct.getExtRC();
            extRCStr = (new Integer(extRC)).toString();
            errorMessage = errorMessage + extRCStr;
            reason = _conStruct.getReason();
            errorMessage = errorMessage + ",ReasonCode=";
            errorMessage = errorMessage + reason;
            errorMessage = errorMessage + "]";
            throw new DKDatastoreAccessError(errorMessage,
                                             394, extRCStr,returnCode);
        }


        return ;

    } // wakeUpService( String )


    /**
     * Requests the server to call the search engine and perform indexing.
     * @param srchEngine The name of the search engine
     * @param srchIndex The name of the searched index.
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception Exception
     */
    public void invokeSearchEngine( String srchEngine, String srchIndex )
                         throws DKException,Exception
    {
        int returnCode = 0;
        int extRC = 0;
        int reason = 0;
        String extRCStr = null;

        if (! _connected)
        {
            String errorMessage = DKMessage.getMessage(310);
            throw new DKDatastoreError(errorMessage,
                          310);
        }

        // Option 1003 (default 2, may be 1, 2 or 4) is passed to the native call together with
        // engine and index names.
        int tsOption =
            ((Integer) getOption(1003)).intValue();
        _conStruct.setOption(tsOption);
        _conStruct.setSrchEngine(srchEngine);
        _conStruct.setSrchIndex(srchIndex);

        invokeSrchEngineNativeDL(_conStruct);


        returnCode = _conStruct.getRC();
        if (returnCode != 0)
        {
            String errorMessage = DKMessage.getMessage(394);
            errorMessage = errorMessage + ":" +
            "SimLibInvokeSearchEngine [FRN=";
            errorMessage = errorMessage + returnCode;
            errorMessage = errorMessage + ",ExtRC=";
            extRC = _conStruct.getExtRC();
            extRCStr = (new Integer(extRC)).toString();
            errorMessage = errorMessage + extRCStr;
            reason = _conStruct.getReason();
            errorMessage = errorMessage + ",ReasonCode=";
            errorMessage = errorMessage + reason;
            errorMessage = errorMessage + "]";
            throw new DKDatastoreAccessError(errorMessage, 394, extRCStr,
                                             returnCode);
        }

        return ;

    } // invokeSearchEngine( String, String )


    /**
     * Gets the datastore definition object.
     * @return dkDatastoreDef.
     */
    public dkDatastoreDef datastoreDef()
    {
        // Created on first use and cached in _dsDef; every list method above goes through this
        // method.
        if (_dsDef == null)
        _dsDef = (dkDatastoreDef)new DKDatastoreDefDL(this);

        return _dsDef;

    } // datastoreDef()

    /**
     * Returns a work flow service for this datastore.
     */
    public DKWorkFlowServiceDL createWorkFlowService()
                                     throws DKException,Exception
    {

      DKWorkFlowServiceDL ppw = null;

      // A work flow service can only be created while connected; otherwise 310 is thrown.
      if (_connected) {

        ppw = new DKWorkFlowServiceDL(this);
      }
      else
      {
            String errorMessage = DKMessage.getMessage(310);
            throw new DKDatastoreError(errorMessage,
                          310);
      }


      return ppw;


    } // createWorkFlowService()


    /**
     * Register a schema mapping.
     * @param mappingEntry a pair named SCHEMA whose value is the dkSchemaMapping
     */
    public String registerMapping( DKNVPair mappingEntry )
        throws DKException, Exception
    {
        // Only a pair named SCHEMA, in any letter case, is accepted; the mapping is stored under
        // its own name, so registering a second mapping with that name replaces the first.
        String entryName = mappingEntry.getName();
        if ( entryName.equalsIgnoreCase( "SCHEMA" ) )
        {
            dkSchemaMapping datastoreAttr =
                (dkSchemaMapping) mappingEntry.getValue();
            String name = datastoreAttr.getName();
            _smap.put( name, datastoreAttr );

            return name;
        }
        else
        {
            // Other pair names throw IllegalArgumentException rather than a DKException.
            throw new IllegalArgumentException( entryName
                    + " != SCHEMA" );
        }
    } // registerMapping( DKNVPair )

    /**
    * Unregister a mapping.
    * @param mappingName The name of the mapping to be removed
    */
    public void unRegisterMapping( String mappingName)
    throws DKException, Exception{

        // Removing a name that was never registered changes nothing.
        _smap.remove(mappingName);
    } // unRegisterMapping( String )

    /**
     * List names of all mapping entries owned by this datastore.
     */
    public String[] listMappingNames()
        throws DKException, Exception
    {
        String[] names = null;
        Enumeration enumeration = null;
        int i = _smap.size();

        // With no mappings registered, null is returned rather than an empty array.
        if (i == 0)
            return names;

        names = new String[i];
        enumeration = _smap.keys();
        while (enumeration.hasMoreElements())
        {
            // The array is filled from its last slot backwards in the table's enumeration order,
            // which Hashtable does not define.
            names[--i] = (String) enumeration.nextElement();
        }
        return names;
    } // listMappingNames

    /**
    * Retrieve a mapping.
    * @param mappingName The name of the mapping to be retrieved
    */
    public dkSchemaMapping getMapping( String mappingName )
    throws DKException, Exception{

        dkSchemaMapping theMapping = null;

        // Returns null for an unknown name; addObject, retrieveObject, updateObject and createDDO
        // turn that into error 476.
        if (_smap.size() > 0)
          theMapping = (dkSchemaMapping)_smap.get(mappingName);

        return theMapping;

    } // getMapping

   /**
     * Gets the extension with the specified name, creating the known ones on first use.
     * @param objName  The name of the extension.
     * @return <code>dkExtension</code>.
     */
    public synchronized dkExtension getExtension(String objName)
                           throws DKException,Exception
    {

        dkExtension extension = null;
        int num = 0;
        // Extension positions are 1-based; 0 means the name is not in the collection yet.
        num = _extensionList.locateElementWithKey(objName);
        if (num != 0 )
        {
           // we have the object in our local collection
           extension = (dkExtension)_extensionList.elementAt(num);
        }
        else if (objName.equals("PDatastoreDefImpDL"))
        {
           // Known names are created on first request and cached through addExtension; an unknown
           // name returns null without caching anything.
           extension = new PDatastoreDefImpDL(this,_schema);
           addExtension("PDatastoreDefImpDL",extension);
        }
        else if (objName.equals("PWorkFlowServiceImpDL"))
        {
           extension = new PWorkFlowServiceImpDL(this);
           addExtension("PWorkFlowServiceImpDL",extension);
        }
        else if (objName.equals("PAccessControlImpDL"))
        {
           extension = new PAccessControlImpDL(this);
           addExtension("PAccessControlImpDL",extension);
        }
        else if (objName.equals("PLobImpDL"))
        {
           extension = new PLobImpDL(this);
           addExtension("PLobImpDL",extension);
        }
        else if (objName.equals("PResultSetCursorOptImpDL"))
        {
           extension = new PResultSetCursorOptImpDL(this);
           addExtension("PResultSetCursorOptImpDL",extension);
        }
        else if (objName.equals("DATASTORE_EXTENSION"))
        {
           extension = new DKDatastoreExtDL(this);
           addExtension("DATASTORE_EXTENSION",extension);
        }
        else if (objName.equals("PContentImpDL"))
        {
           extension = new PContentImpDL(this);
           addExtension("PContentImpDL",extension);
        }
       return extension;
    }

    /**
     * Adds an extension to the extension collection for this datastore.
     * @param objName the name of the extension
     * @param extension the extension
     */
    public synchronized void addExtension(String objName, dkExtension extension)
                          throws DKException, Exception
    {
       int num = 0;
       num = _extensionList.locateElementWithKey(objName);
       // A new name is appended; an existing name has its extension replaced at the same position.
       if (num == 0 )
       {
        _extensionList.add(objName,extension);
       }
       else
       {
        _extensionList.updateAt(num,extension);
       }
    }

   /**
    * Removes an extension from the extension collection for this datastore.
    * @param objName the name of the extension.
    */
    public synchronized void removeExtension(String objName)
                                throws DKException, Exception
    {
        int num = 0;
        num = _extensionList.locateElementWithKey(objName);
        // Removing an unknown name does nothing.
        if (num != 0 )
          _extensionList.remove(num);

    }

   /**
    * Lists all names of extensions available from this datastore's
    * extension collection.
    */
    public synchronized String[] listExtensionNames()
                               throws DKException,Exception
    {
        String[] extensionNames = null;
        int extensions = _extensionList.numberOfElements();
        extensionNames = new String[extensions];
        // keyAt is 1-based, so slot i of the array takes key i + 1.
        for ( int i=0; i<extensions; i++)
        {
             extensionNames[i] = _extensionList.keyAt(i+1);
        }

        return extensionNames;

    } // listExtensionNames()

    /**
    * Create a DDO instance
    * @param objectType the object's class or mapping name
    * @param flags 0 or 1 for a document, 2 for a folder
    * @return a valid DDO with the specified object type
    */
    public DKDDO createDDO(String objectType, int flags)
       throws DKException, Exception
    {
        if ( _loggerEntryExit )
            _logger.trace_entry_exit("+ DKDatastoreDL::createDDO() "
            + this);

        // An empty object type throws 389.
        if ( objectType.equals("") )
        {
            String errorMsg = DKMessage.getMessage(389);
            throw new DKUsageError( errorMsg, 389 );
        }

        if ( _loggerDebug )
            _logger.debug(" DKDatastoreDL::createDDO() " +
                "objectType: " + objectType + " Flags: " + flags + " " + this );

        // Flags 0 and 1 both make a document and 2 a folder; any other value throws 303 naming the
        // flag.
        if ( flags != 1 &&
             flags != 2 &&
             flags != 0 )
        {
            String errorMessage =
                DKMessage.getMessage( 303 );
            errorMessage += ( getClass().getName() +
                ".createDDO(): Flags = " + String.valueOf(flags) );
            throw new DKUsageError( errorMessage, 303 );
        }

        DKDDO theDDO = null;
        PClassInfoStructDL classinfo = null;
        PAttrInfoStructDL[] attrinfo = null;
        short attridlen = 0;
        short classid = 0;
        // A DDO is built from a mapping only when mappings are registered and the object type
        // contains ';'; otherwise the type must name a class directly.
        boolean mapped = (_smap.size() == 0) ? false : true;
        dkSchemaMapping smap = null;
        boolean	     useTypeDB2 = false;
        PIndexClassDefDL classDef = null;
        Short ddoAttrType = null;
        boolean nullable;
        Boolean nullability = new Boolean(true);

        if ( mapped == true )
        {
            int pos = objectType.indexOf( ';' );
            if ( pos < 0 )
                mapped = false;
        }

        // objectType represents a mapping name
        if ( mapped == true )
        {
            // The mapping must exist (476), name an entity (470), and that entity must be a class
            // in the schema (426).
            smap = getMapping( objectType );
            if ( smap == null )
            {
                // Unable to find mapping
                String errorMsg = DKMessage.getMessage(476);
                errorMsg += objectType;
                throw new DKUsageError( errorMsg, 476 );
            }

            String classname = smap.getEntityName();
            if ( classname.equals("") )
            {
                // Object Type Must be Mapped to an Entity Name
                String errorMsg = DKMessage.getMessage(470);
                throw new DKUsageError( errorMsg, 470 );
            }

            // Get Class Identifier
            if ( _schema.classID( classname ) == 0 )
            {
                // Class Name Not Found
                String errorMessage =
                    DKMessage.getMessage( 426 );
                errorMessage += classname;
                throw new DKUsageError( errorMessage, 426 );
            }

            // Create new DKDDO for Mapping
            DKPid docPid = new DKPid();
            docPid.setDatastoreType( _datastore_type );
            docPid.setDatastoreName( _datastore_name );
            docPid.setObjectType( objectType );
            theDDO = new DKDDO( this, docPid );

            // Get All Attribute Mappings
            dkCollection mcol = smap.listAttrMappings();

            // Check for attribute mappings
            if ( mcol != null )
            {
                dkIterator iter = mcol.createIterator();

                // Iterate All Mappings
                while ( iter.more() )
                {
                    // Attributes come from the mapping, not from the class; mappings over several
                    // attributes are skipped.
                    dkAttrMapping attrMap = (dkAttrMapping) iter.next();
                    // only one to one attribute mappings are added
                    if ( attrMap.numberOfMappedAttr() == 1 )
                    {
                        // Get Attribute Information
                        dkAttrDef attrColl = attrMap.getMappedAttr();
                        String mappedAttrName = attrColl.getName();
                        short mappedAttrType = attrColl.getType();
                        nullable = attrColl.isNullable();
                        Boolean mappedNullability = new Boolean(nullable);

                        // Add Attribute
                        short attrID = theDDO.addData(mappedAttrName);
                        Short mappedAttrTypeProp;

                        // Mapped types are narrowed to DDO types: 1, 2, 5 and 6 become 1; 3, 4 and
                        // 7 to 10 keep their value; 18, 19 and 25 become 49; 0 and any other value
                        // throw 396.
                        switch ( mappedAttrType )
                        {
                            case 0:
                                throw new DKUsageError
                                (
                                    DKMessage.getMessage(396),
                                    0
                                );
                            case 1:
                            case 2:
                                mappedAttrTypeProp = new Short( (short) 1 );
                                break;
                            case 3:
                                mappedAttrTypeProp = new Short( (short) 3 );
                                break;
                            case 4:
                                mappedAttrTypeProp = new Short( (short) 4 );
                                break;
                            case 5:
                            case 6:
                                mappedAttrTypeProp = new Short( (short) 1 );
                                break;
                            case 7:
                                mappedAttrTypeProp = new Short( (short) 7 );
                                break;
                            case 8:
                                mappedAttrTypeProp = new Short( (short) 8 );
                                break;
                            case 9:
                                mappedAttrTypeProp = new Short( (short) 9 );
                                break;
                            case 10:
                                mappedAttrTypeProp = new Short( (short) 10 );
                                break;
                            case 18:
                            case 19:
                            case 25:
                                mappedAttrTypeProp = new Short( (short) 49 );
                                break;
                            default:
                                throw new DKUsageError
                                (
                                    DKMessage.getMessage(396),
                                    mappedAttrType
                                );
                        }

                        // Set the type
                        theDDO.addDataProperty(attrID, "type",
                            mappedAttrTypeProp );

                        // Set the nullability
                        theDDO.addDataProperty( attrID, "nullable",
                            mappedNullability );
                    }
                }
            }
        }
        else
        {
            // Must not contain a ; for non mapped ddo's
            if ( objectType.indexOf( ';' ) >= 0 )
            {
                String errorMsg = DKMessage.getMessage( 400 );
                errorMsg += objectType;
                throw new DKUsageError( errorMsg, 400 );
            }

            // Get Class Identifier
            classid = _schema.classID( objectType );
            if ( classid == 0 )
            {
                // Class Name Not Found
                String errorMessage =
                    DKMessage.getMessage( 426 );
                errorMessage += objectType;
                throw new DKUsageError( errorMessage, 426 );
            }

            // A class-based DDO gets the class name as object type, so later operations skip the
            // mapping lookup.
            DKPid docPid = new DKPid();
            docPid.setDatastoreType( _datastore_type );
            docPid.setDatastoreName( _datastore_name );
            docPid.setObjectType( objectType );
            theDDO = new DKDDO( this, docPid );

            // Get Class Definition Object
            classDef = _schema.classDef( classid );
            classinfo = classDef.getClassInfo();
            // attrinfo and classinfo.pClassAttrStruct are walked with the same index, so both must
            // list the class attributes in the same order.
            attridlen = classinfo.usNbrAttrIds;  // number of attributes

            // Get Attribute Information
            attrinfo = classDef.getAttrInfo();

            // with option 58 set to 0 every attribute gets type 1
            useTypeDB2 = (((Integer) getOption(58)).intValue() == 0) ?
                true : false;
            Short typeDefault = new Short((short) 1);

            // Iterate Through All Attributes
            for (int index = 0; index < attridlen; index++)
            {
                // Add Attribute
                short attrID = theDDO.addData(attrinfo[index].szAttributeName);

                // With option 58 at 0 the switch below is skipped, so attribute types never
                // checked there cannot throw 396.
                if ( useTypeDB2 == true )
                    ddoAttrType = typeDefault;
                else
                {
                    // Class attribute types map as on the mapped path except that 10, 18, 19 and
                    // 25 are not accepted here and throw 396.
                    switch ( attrinfo[index].usAttrType )
                    {
                        case 0:
                            throw new DKUsageError
                            (
                                DKMessage.getMessage(396),
                                0
                            );
                        case 1:
                        case 2:
                            ddoAttrType = new Short( (short) 1 );
                            break;
                        case 3:
                            ddoAttrType = new Short( (short) 3 );
                            break;
                        case 4:
                            ddoAttrType = new Short( (short) 4 );
                            break;
                        case 5:
                        case 6:
                            ddoAttrType = new Short( (short) 1 );
                            break;
                        case 7:
                            ddoAttrType = new Short( (short) 7 );
                            break;
                        case 8:
                            ddoAttrType = new Short( (short) 8 );
                            break;
                        case 9:
                            ddoAttrType = new Short( (short) 9 );
                            break;
                        default:
                            throw new DKUsageError
                            (
                                DKMessage.getMessage(396),
                                attrinfo[index].usAttrType
                            );
                    }

                }

                // Set the type
                theDDO.addDataProperty( attrID, "type", ddoAttrType );

                // Set type reference number
                theDDO.addDataProperty( attrID, "attribute-id",
                    new Integer( classinfo.pClassAttrStruct[index].usAttrId ) );

                // Set the access right
                theDDO.addDataProperty( attrID, "access-right",
                    new Integer( classinfo.pClassAttrStruct[index].fAttrAccess ) );

                // Set the nullability
                nullable = (classinfo.pClassAttrStruct[index].fAttrRequiredField)
                    ? false
                    : true;
                // Only optional attributes get a nullable property, set to true; required ones get
                // none, while the mapped path always sets it from the mapped attribute.
                if ( nullable == true )
                    theDDO.addDataProperty( attrID, "nullable",
                        nullability );
            }
        }

        // Set the item type (1: document, 2: folder)
        if ( flags == 1 ||
            flags == 0)
            theDDO.addProperty( "item-type", new Short( (short) 1 ) );
        else if ( flags == 2 )
            theDDO.addProperty( "item-type", new Short( (short) 2 ) );

        if ( _loggerEntryExit )
            _logger.trace_entry_exit("- DKDatastoreDL::createDDO() " + this);

        return theDDO;
    } // createDDO( String, int )

    /**
     * Disconnects if needed and releases the resources of this datastore.
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception Exception
     */
    public void destroy()
                 throws DKException,Exception
    {
        // Runs at most once: the _destroy flag makes later calls, including the one from finalize,
        // do nothing.
        if (_loggerEntryExit)
            _logger.trace_entry_exit( "+ DKDatastoreDL::destroy() " + this );

        if (!_destroy)
        {
            // A connected instance is disconnected first, which waits for callback threads and
            // destroys open cursors.
            if (isConnected())
                disconnect();

            // After this the collections are null, so the instance cannot be used again.
            _optionList = null;
            _conStruct = null;
            _schema = null;
            _objectFactory = null;
            _cursorList = null;
            _extensionList = null;
            _callbackList = null;
            _dsDef = null;
            _smap = null;
            _dynLoad = null;
            _destroy = true;
        }

        if (_loggerEntryExit)
            _logger.trace_entry_exit( "- DKDatastoreDL::destroy() " + this );

    } // destroy()

    /**
     * Runs destroy when the object is collected, disconnecting an instance that is still
     * connected.
     */
    protected void finalize() throws Throwable
    {
        destroy();
        super.finalize();
    }

    /**
     * Registers (addRemove 0) or unregisters a result set cursor.
     * @return the cursor name
     */
    synchronized String addRemoveCursor(dkResultSetCursor cursor, int addRemove)
                 throws DKException,Exception
    {
        // Adding names the cursor after the next counter value, e.g. the third registration is
        // "3"; removing reads the name back from the cursor's own class.
        String cursorName = null;

        if (addRemove == 0)
        {
            int rscCnt = getRSCCnt();
            cursorName = (new Integer(rscCnt)).toString();
            _cursorList.add(cursorName, cursor);
        }
        else
        {
            String rscClassName = cursor.objectType();
            if (rscClassName.equals("DKResultSetCursorDL"))
            {
                cursorName = ((DKResultSetCursorDL)cursor).cursorName();
            }
            else if (rscClassName.equals("DKResultSetCursorFedDL"))
            {
                // For federated and collection cursors the text datastore linked to the cursor
                // name in _dsConnInUse is disconnected and returned to the pool.
                cursorName = ((DKResultSetCursorFedDL)cursor).cursorName();
                _recycleDatastore(cursorName);
            }
            else if (rscClassName.equals("DKResultSetCursorOptDL"))
            {
                cursorName = ((DKResultSetCursorOptDL)cursor).cursorName();
            }
            else if (rscClassName.equals("DKResultSetCursorEmptyDL"))
            {
                cursorName = ((DKResultSetCursorEmptyDL)cursor).cursorName();
            }
            else if (rscClassName.equals("DKResultSetCursorCollDL"))
            {
                cursorName = ((DKResultSetCursorCollDL)cursor).cursorName();
                _recycleDatastore(cursorName);
            }
            // The cursor leaves the list under the name read back above.
            int num = _cursorList.locateElementWithKey(cursorName);
            _cursorList.remove(num);
        }

        return cursorName;

    } // addRemoveCursor( dkResultSetCursor, int )

    /**
     * Registers (addRemove 0) or unregisters a callback thread.
     * @return the callback name
     */
    synchronized String addRemoveCallbackThread(PCallbackThreadDL callbkthread, int addRemove)
                 throws DKException,Exception
    {
        String callbackName;

        // Same naming scheme as cursors, with its own counter; removal looks the thread up by the
        // name it reports.
        if (addRemove == 0)
        {
            int callbkCnt = getCallbkCnt();
            callbackName = (new Integer(callbkCnt)).toString();
            _callbackList.add(callbackName, callbkthread);
        }
        else
        {
            callbackName = callbkthread.getCallbackName();
            int num = _callbackList.locateElementWithKey(callbackName);
            _callbackList.remove(num);
        }

        return callbackName;

    } // addRemoveCallbackThread( PCallbackThreadDL, int )

    /**
     * Counts 1, 2, 3 and wraps from 90000000 back to 1, so cursor names repeat only after ninety
     * million registrations; synchronized so two cursors never draw the same value.
     */
    public synchronized int getRSCCnt()
    {
        _RSCCnt++;
        if (_RSCCnt > 90000000)
            _RSCCnt = 1;

        return _RSCCnt;
    }

    /**
     * Same wrapping counter as getRSCCnt, kept separately for callback thread names.
     */
    public synchronized int getCallbkCnt()
    {
        _CallbkCnt++;
        if (_CallbkCnt > 90000000)
            _CallbkCnt = 1;

        return _CallbkCnt;
    }

    /**
     * Reads (getSet 0) or validates and writes an option.
     */
    synchronized Object getSetOption(int option, Object value, int getSet)
                 throws DKException,Exception
    {
        Object result = null;

        // Reading an option that was never set throws 311 rather than returning null.
        if (getSet == 0)
        {
            int num = _optionList.locateElementWithKey(option);
            if (num == 0)
            {
                String errorMessage = DKMessage.getMessage(311);
                throw new DKUsageError(errorMessage, 311);
            }
            result = _optionList.elementAt(num);
        }
        else
        {
            int num = _optionList.locateElementWithKey(option);

            // Writing null is refused with 303 for every option.
            if (value == null)
            {
                String errorMessage = DKMessage.getMessage(303);
                throw new DKUsageError(errorMessage, 303);
            }

            // Each known option allows a fixed set of Integer values: 58, 59, 69, 1002 allow 0 or
            // 1; 60 allows 61 or 62; 65 allows 66 or 67; 68 allows 1, 2, 4 or 512; 73 allows 2 or
            // 512; 1001 allows 51 or 52; 1003 allows 1, 2 or 4; 1004, 1007, 1009 allow 1 to 6. A
            // non-Integer throws 313, a value outside the set 314.
            switch (option)
            {
                case 58:
                case 59:
                case 69:
                case 1002:
                {
                    if (!(value instanceof Integer))
                        throw new DKUsageError(DKMessage.getMessage(313), 313);
                    int intValue = ((Integer)value).intValue();
                    if (intValue != 1 && intValue != 0)
                        throw new DKUsageError(DKMessage.getMessage(314), 314);
                    break;
                }
                case 60:
                {
                    if (!(value instanceof Integer))
                        throw new DKUsageError(DKMessage.getMessage(313), 313);
                    int intValue = ((Integer)value).intValue();
                    if (intValue != 61 && intValue != 62)
                        throw new DKUsageError(DKMessage.getMessage(314), 314);
                    break;
                }
                case 65:
                {
                    if (!(value instanceof Integer))
                        throw new DKUsageError(DKMessage.getMessage(313), 313);
                    int intValue = ((Integer)value).intValue();
                    if (intValue != 66 && intValue != 67)
                        throw new DKUsageError(DKMessage.getMessage(314), 314);
                    break;
                }
                case 68:
                {
                    if (!(value instanceof Integer))
                        throw new DKUsageError(DKMessage.getMessage(313), 313);
                    int intValue = ((Integer)value).intValue();
                    if (intValue != 1 && intValue != 2 && intValue != 4 && intValue != 512)
                        throw new DKUsageError(DKMessage.getMessage(314), 314);
                    break;
                }
                // Options 70 and 1008 accept any non-null object without further checks.
                case 70:
                case 1008:
                    break;
                case 73:
                {
                    if (!(value instanceof Integer))
                        throw new DKUsageError(DKMessage.getMessage(313), 313);
                    int intValue = ((Integer)value).intValue();
                    if (intValue != 2 && intValue != 512)
                        throw new DKUsageError(DKMessage.getMessage(314), 314);
                    break;
                }
                case 1001:
                {
                    if (!(value instanceof Integer))
                        throw new DKUsageError(DKMessage.getMessage(313), 313);
                    int intValue = ((Integer)value).intValue();
                    if (intValue != 51 && intValue != 52)
                        throw new DKUsageError(DKMessage.getMessage(314), 314);
                    break;
                }
                case 1003:
                {
                    if (!(value instanceof Integer))
                        throw new DKUsageError(DKMessage.getMessage(313), 313);
                    int intValue = ((Integer)value).intValue();
                    if (intValue != 1 && intValue != 2 && intValue != 4)
                        throw new DKUsageError(DKMessage.getMessage(314), 314);
                    break;
                }
                case 1004:
                case 1007:
                case 1009:
                {
                    if (!(value instanceof Integer))
                        throw new DKUsageError(DKMessage.getMessage(313), 313);
                    int intValue = ((Integer)value).intValue();
                    if (intValue != 1 && intValue != 2 && intValue != 3 && intValue != 4 && intValue != 5
                            && intValue != 6)
                        throw new DKUsageError(DKMessage.getMessage(314), 314);
                    break;
                }
                // An option key not listed above throws 312, so new options must be added to this
                // switch first.
                default:
                    throw new DKUsageError(DKMessage.getMessage(312), 312);
            }

            // An existing key is overwritten in place; a new one is appended.
            if (num != 0)
                _optionList.updateAt(num, value);
            else
                _optionList.add(option, value);
        }

        return result;

    } // getSetOption( int, Object, int )

    /**
     * Adds the item to the folder on the server by id alone, with no DDO involved; empty ids throw
     * 303.
     */
    public void addFolderItem( String folderId, String itemId )
                throws DKUsageError, DKDatastoreAccessError
    {
        _AddRemoveFolderItem(folderId, itemId, DK_DL_ADDFOLDER);

    } // addFolderItem( String, String )


    /**
     * Removes the item from the folder on the server through the same native call with opcode 1.
     */
    public void removeFolderItem( String folderId, String itemId )
                   throws DKUsageError, DKDatastoreAccessError
    {
        _AddRemoveFolderItem(folderId, itemId, DK_DL_REMOVEFOLDER);

    } // removeFolderItem( String, String )


    /**
     * True when checkedOutUserid returns a non-empty name; as a side effect that call also records
     * the name in the DDO's checkout property.
     */
    public boolean isCheckedOut(dkDataObject ddo)
                 throws DKUsageError,
                        DKDatastoreAccessError
    {
        if (_loggerEntryExit)
            _logger.trace_entry_exit( "+ DKDatastoreDL::isCheckedOut() " +
                                       ((DKDDO)ddo).getPidObject().pidString()
                                       + " " + this );

        boolean checkedOut;
        if (checkedOutUserid(ddo).equals(""))
            checkedOut = false;
        else
            checkedOut = true;

        if (_loggerEntryExit)
            _logger.trace_entry_exit( "- DKDatastoreDL::isCheckedOut() " + this );

        return checkedOut;

    } // isCheckedOut( dkDataObject )


    /**
     * Asks the server who has the item checked out and returns that user name, or an empty string
     * when nobody does.
     */
    public String checkedOutUserid(dkDataObject ddo)
                            throws DKUsageError,
                                   DKDatastoreAccessError
    {
        if (_loggerEntryExit)
            _logger.trace_entry_exit( "+ DKDatastoreDL:: checkedOutUserid() "
                                       + ((DKDDO)ddo).getPidObject().pidString()
                                       + " " + this );

        int pdshandle = 0;

        // Needs a connection (391) and a DKDDOBase (303).
        if (!_connected)
        {
            String errorMessage = DKMessage.getMessage(391);
            throw new DKUsageError(errorMessage, 391);
        }


        if( ( ddo == null ) || ( ! ( ddo instanceof DKDDOBase ) ) )
        {
            String errorMessage = DKMessage.getMessage( 303 );
            throw new DKUsageError( errorMessage, 303 );
        }

        String langType = ((DKDDOBase)ddo).getPid().getId();

        // The transaction handle is used while a transaction is open.
        pdshandle = _handleTransact != null ? ((Integer)_handleTransact.handle()).intValue() :
                         ((Integer)_handle.handle()).intValue();
        PAny ppvm = new PAny( new DKDatastoreAccessError("Unknown Error", -1,0) );

        int retcode = cNativeCheckedOutUserid( pdshandle, langType, _conStruct,
                           _objectFactory, ppvm);
        if (retcode != 0)
        {
            DKLogAccessor.getInstance().error((DKDatastoreAccessError) ppvm.getValue());
            throw (DKDatastoreAccessError) ppvm.getValue();
        }

        // The native call leaves the user id in the connection record rather than in a return
        // value.
        String sampleName = _conStruct.getCheckedOutUserid();
        // An empty name means the item is not checked out, and the DDO's properties are left
        // unchanged.
        if (sampleName.equals(""))
        {
            return sampleName;
        }
        else
        {
            // this marker stands for the user of this connection
            if (sampleName.equals("s@e%l#f!"))
                sampleName = _user_name;

            // The name is stored in the checkout property, added on first use and overwritten
            // afterwards.
            short tagid = ((DKDDOBase)ddo).propertyId("checkout");
            if (tagid == 0)
            {
                ((DKDDOBase)ddo).addProperty( "checkout", sampleName );
            }
            else
            {
                ((DKDDOBase)ddo).setProperty( tagid, sampleName );
            }
        }


        if (_loggerEntryExit)
            _logger.trace_entry_exit( "- DKDatastoreDL:: checkedOutUserid() " + this );

        return sampleName;

    } // checkedOutUserid( dkDataObject )


    /**
     * Releases a checkout with the same opcode as checkIn.
     */
    public void unlockCheckedOut(dkDataObject ddo)
                          throws DKUsageError,
                                 DKDatastoreAccessError
    {

        if (_loggerEntryExit)
            _logger.trace_entry_exit( "+ DKDatastoreDL:: unlockCheckedOut() " +
                                       ((DKDDO)ddo).getPidObject().pidString()
                                       + " " + this );

        _CheckInCheckOut(ddo, DK_DL_CHECKIN);

        if (_loggerEntryExit)
            _logger.trace_entry_exit( "- DKDatastoreDL:: unlockCheckedOut() " + this );

        return ;

    } // unlockCheckedOut( dkDataObject )


    /**
     * Checks the item out on the server with opcode 0.
     */
    public void checkOut(dkDataObject ddo)
                  throws DKUsageError,
                        DKDatastoreAccessError
    {

        if (_loggerEntryExit)
            _logger.trace_entry_exit( "+ DKDatastoreDL:: checkOut() " +
                                       ((DKDDO)ddo).getPidObject().pidString()
                                       + " " + this );

        _CheckInCheckOut(ddo, DK_DL_CHECKOUT);

        if (_loggerEntryExit)
            _logger.trace_entry_exit( "- DKDatastoreDL:: checkOut() " + this );

        return ;

    } // checkOut( dkDataObject )


    /**
     * Checks the item in on the server with opcode 1.
     */
    public void checkIn(dkDataObject ddo)
                 throws DKUsageError,
                        DKDatastoreAccessError
    {

        if (_loggerEntryExit)
            _logger.trace_entry_exit( "+ DKDatastoreDL:: checkIn() " +
                                       ((DKDDO)ddo).getPidObject().pidString()
                                       + " " + this );

        _CheckInCheckOut(ddo, DK_DL_CHECKIN);

        if (_loggerEntryExit)
            _logger.trace_entry_exit( "- DKDatastoreDL:: checkIn() " + this );

        return ;

    } // checkIn( dkDataObject )


    /**
     * Changes the password of a user on the DL datastore.
     * @param name the user name
     * @param oldpassword the old password, at most 8 characters
     * @param password the new password, at most 8 characters
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception Exception
     */
    public void changePassword ( String name, String oldpassword, String password )
                throws DKException, Exception
    {
        int pdshandle = 0;

        // Validation order: name (462), old password present (463), old password at most 8
        // characters (464), new password 1 to 8 characters (464).
        if ( ( name == null || name.length() == 0 ) )
        {
            String errorMessage = DKMessage.getMessage( 462 );
            throw new DKUsageError( errorMessage, 462 );
        }

        if ( oldpassword == null || oldpassword.length() == 0 )
        {
            String errorMessage =
                DKMessage.getMessage( 463 );
            throw new DKUsageError( errorMessage, 463 );
        }

        if ( oldpassword.length() > 8 )
        {
            String errorMessage = DKMessage.getMessage( 464 );
            throw new DKUsageError( errorMessage, 464 );
        }

        if ( password == null || password.length() == 0 || password.length() > 8 )
        {
            String errorMessage = DKMessage.getMessage( 464 );
            throw new DKUsageError( errorMessage, 464 );
        }

        // The transaction handle is used while a transaction is open.
        pdshandle = _handleTransact != null ? ((Integer)_handleTransact.handle()).intValue() :
                             ((Integer)_handle.handle()).intValue();
        PAny ppvm = new PAny( new DKDatastoreAccessError("Unknown Error", -1,0) );

        // All three strings are sent upper-cased, e.g. "abc" is sent as "ABC".
        int retcode = cNativeChangePassword( pdshandle, name.toUpperCase(),
                        oldpassword.toUpperCase(), password.toUpperCase(),
                        _objectFactory,
                        ppvm);
        if (retcode != 0)
        {
            DKLogAccessor.getInstance().error((DKException) ppvm.getValue());
            throw (DKException) ppvm.getValue();
        }

        return ;

    } // changePassword(String,String,String)


    /**
     * Retrieves the overlay content with the specified object identifier.
     *
     * @param objid the identifier of the overlay object.
     *
     * @return <code>dkXDO</code> holding the overlay content.
     */
    public synchronized dkXDO retrieveFormOverlay(String objid)
                      throws DKException, Exception
     {
        if (_loggerEntryExit)
            _logger.trace_entry_exit( "+ DKDatastoreDL::retrieveFormOverlay(String objid) "
                                       + "objid: " + objid + " " + this );

        int pdshandle = 0;
        int retcode = 0;
        DKBlobDL blob = null;

        // Needs a connection; otherwise 391 is thrown.
        if (!_connected)
        {
            String errorMessage = DKMessage.getMessage(391);
            throw new DKUsageError(errorMessage, 391);
        }

        pdshandle = _handleTransact != null ? ((Integer)_handleTransact.handle()).intValue() :
                             ((Integer)_handle.handle()).intValue();
        PAny ppvm = new PAny( new DKDatastoreAccessError("Unknown Error", -1,0) );
        // the native call stores the content in _lobDataBytes
        retcode = cNativeRetrieveFormOverlay(pdshandle, objid,_objectFactory,ppvm);

        // On success the blob is built from the bytes as they then stand in _lobDataBytes; its
        // size is their length and its content class is 15.
        if (0 == retcode)
        {
           blob = new DKBlobDL(this);

           blob.setContent(_lobDataBytes);
           blob.setSize(_lobDataBytes.length);
           blob.setContentClass(15);

        }
        else
        {
           // On failure the PAny's exception is logged and thrown and no blob is returned.
           DKLogAccessor.getInstance().error((DKException) ppvm.getValue());
           throw (DKException) ppvm.getValue();
        }

        if (_loggerEntryExit)
            _logger.trace_entry_exit( "- DKDatastoreDL::retrieveFormOverlay(String objid) "
                                      + this );

        return blob;

    }

    /**
     * Lists the ids of the folders that contain the object.
     */
    public String[] listRefFolders( dkDataObject ddo )
                         throws DKException, Exception
    {
        if (_loggerEntryExit)
            _logger.trace_entry_exit( "+ DKDatastoreDL::listRefFolders(dkDataObject ddo) " + this );

        int iterNum = 0;
        String folderPids[] = null;

        _verifyObject(ddo);

        DKPid pid = ddo.getPid();
        // The primary id of the PID names the item on the server; an empty one throws 390.
        String langType = pid.getPrimaryId();
        if (_loggerDebug && ddo != null)
            _logger.debug( "DKDatastoreDL::listRefFolders(dkDataObject ddo) " +
                                      "ddo pid: " + pid.pidString() + " " + this );

        if (langType.equals(""))
        {
            String errorMessage = DKMessage.getMessage(390);
            throw new DKUsageError(errorMessage, 390);
        }
        int index = 0;

        if (_connected)
        {
           // The record's folder id list is prepared before the native call fills it.
           _conStruct.createFolderItemIdList(index);
           listRefFoldersNativeDL(langType,_conStruct);
           // The native call reports through the record; a nonzero code becomes error 394 with
           // FRN, extended RC and reason.
           iterNum = _conStruct.getRC();
           if (iterNum != 0)
           {
               String errorMessage = DKMessage.getMessage(394);
               errorMessage = errorMessage + ":" +
               "SimLibGetItemXREF [FRN=";
               errorMessage = errorMessage + iterNum;
               errorMessage = errorMessage + ",ExtRC=";
               index = _conStruct.getExtRC();
               String extRCStr = (new Integer(index)).toString();
               errorMessage = errorMessage + extRCStr;
               int reason = _conStruct.getReason();
               errorMessage = errorMessage + ",ReasonCode=";
               errorMessage = errorMessage + reason;
               errorMessage = errorMessage + "]";
               throw new DKDatastoreAccessError(errorMessage, 394, extRCStr, iterNum);
           }
           else
           {
               // The folder ids come back from the record the native call filled.
               folderPids = _conStruct.folderItemIdList();
           }
        }
        else
        {
            String errorMessage = DKMessage.getMessage(310);
            throw new DKDatastoreError(errorMessage, 310);
        }

        if (_loggerEntryExit)
            _logger.trace_entry_exit( "- DKDatastoreDL::listRefFolders(dkDataObject ddo) " + this );

        return folderPids;

    } // listRefFolders( dkDataObject )


    /**
     * Translates the content query into the query language of this datastore.
     * @param cqExpr the translatable content query
     * @return the native content query in the query language of this datastore
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception Exception
     */
    public DKCQExpr translate( DKCQExpr cqExpr )
        throws DKException,Exception
    {
        // An expression that needs no translation is returned unchanged, so callers can pass any
        // expression.
        if (!cqExpr.isTranslation())
            return cqExpr;

        // A null result means every branch was dropped, and that null reaches execute(DKCQExpr) as
        // no cursor.
        DKQExpr qExpr = _translateQExpr(cqExpr.getQueryExpr());
        if (qExpr == null)
            return null;

        DKCQExpr nativeCQExpr = new DKCQExpr(qExpr);

        // The new expression keeps the query language type of the original.
        nativeCQExpr.setQLType(cqExpr.getQLType());

        return nativeCQExpr;

    } // translate( DKCQExpr )


    /**
     * Translates the query expression using the associated mappings.
     * @param qExpr the translatable query expression
     * @return the native query expression in the query language of this datastore
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception Exception
     */
    private DKQExpr _translateQExpr( DKQExpr qExpr )
        throws DKException,Exception
    {
        // Walks the expression tree bottom-up; each leaf's sub-queries are rewritten through their
        // own mappings.
        if (qExpr == null)
            return null;

        DKQExpr left = null;
        DKQExpr right = null;
        DKQExpr leftTransLate = null;
        DKQExpr rightTransLate = null;
        DKQExpr translateExpr = null;
        DKQSubExpr sqe = null;
        int i;
        int j;
        dkSchemaMapping mapping = null;
        String mapName = null;
        String entityName = null;
        short opCode;
        short QLType;
        Vector attrMapNames = null;
        String mappedAttrName = "";
        String[] displayList = null;
        String[] attrMapNameStr = null;
        dkAttrMapping attrMap = null;

        // Translate left and right branches
        left = qExpr.left();
        // A branch that is not itself translatable leaves its translated value null and is treated
        // like a dropped branch below.
        if (left != null)
        {
            if (left.isTranslation())
            {
                leftTransLate = _translateQExpr(left);
            }
        }

        right = qExpr.right();
        if (right != null)
        {
            if (right.isTranslation())
            {
                rightTransLate = _translateQExpr(right);
            }
        }

        opCode = qExpr.opCode();

        // A node without children is a leaf whose options, parameters, datastore name and type and
        // associated mapping are copied unchanged.
        if ( (left == null) && (right == null) )
        {
            QLType = qExpr.getQLType();
            translateExpr = new DKQExpr();

            translateExpr.setQLType( QLType );
            translateExpr.setOptionList( qExpr.getOptionList() );
            translateExpr.setParameterList( qExpr.getParameterList() );
            translateExpr.setDatastoreName( qExpr.getDatastoreName() );
            translateExpr.setDatastoreType( qExpr.getDatastoreType() );
            translateExpr.setAssociatedMapping( qExpr.getAssociatedMapping() );

            int numberOfSubExpr;
            switch (QLType)
            {
                // Text sub-queries: the mapping must exist (476) and its mapped entity must match
                // the sub-query's entity ignoring case (477); the entity becomes the mapping's
                // trimmed entity name and the text term is copied unchanged.
                case 1:
                     numberOfSubExpr = qExpr.subQueryCount();

                     // iterate through the sub-expressions
                     for ( i=0; i<numberOfSubExpr; i++ )
                     {
                         sqe = qExpr.getSubQuery(i);

                         // retrieve mapping name from sub query
                         mapName = sqe.getMappingName();

                         // find mapping definition in collection
                         if ( (mapping = getMapping(mapName)) == null )
                             throw new DKUsageError(DKMessage.getMessage(476)+mapName, 476);

                         // check entity to mapped entity
                         entityName = sqe.getEntityName();
                         if ( !(entityName.equalsIgnoreCase(
                             mapping.getMappedEntityName())) )
                             throw new DKUsageError(
                               DKMessage.getMessage(477)+mapName, 477);

                         // create new sub query
                         DKQSubExpr translateSQE = new DKQSubExpr();

                         // replace entity name with mapped entity name
                         mappedAttrName = mapping.getEntityName();
                         mappedAttrName = mappedAttrName.trim();
                         translateSQE.setEntityName( mappedAttrName );

                         translateSQE.setMappingName( sqe.getMappingName() );

                         // the text query term is copied unchanged
                         DKQTerm tree = sqe.getQueryTerm();
                         DKQTerm translateQuery = new DKQTerm(tree.getStringTerm());
                         translateSQE.setQueryTerm( translateQuery );

                         // associate options
                         translateSQE.setOptionList( sqe.getOptionList() );
                         translateSQE.setParameterList( sqe.getParameterList() );

                         // add sub query to query expression
                         translateExpr.addSubQuery( translateSQE );
                     }

                     break;

                // Parametric sub-queries pass the same checks, and the mapping's entity must also
                // be a class in the schema (478).
                case 3:
                     numberOfSubExpr = qExpr.subQueryCount();

                     // iterate through the sub-expressions
                     for ( i=0; i<numberOfSubExpr; i++ )
                     {
                         sqe = qExpr.getSubQuery(i);

                         // retrieve mapping name from sub query
                         mapName = sqe.getMappingName();

                         // find mapping definition in collection
                         if ( (mapping = getMapping(mapName)) == null )
                             throw new DKUsageError(DKMessage.getMessage(476)+mapName, 476);

                         // check entity to mapped entity
                         entityName = sqe.getEntityName();
                         if ( !(entityName.equalsIgnoreCase(
                             mapping.getMappedEntityName())) )
                             throw new DKUsageError(DKMessage.getMessage(477)+mapName, 477);

                         // create new sub query
                         DKQSubExpr translateSQE = new DKQSubExpr();

                         // replace entity name with mapped entity name
                         mappedAttrName = mapping.getEntityName();
                         int indexOv = _schema.classID( mappedAttrName );
                         if (indexOv == 0)
                         {
                              String errorMessage = DKMessage.getMessage(478);
                              errorMessage = errorMessage +
                              mappedAttrName;
                              throw new DKUsageError(errorMessage, 478);
                         }
                         translateSQE.setEntityName( mappedAttrName );

                         translateSQE.setMappingName( sqe.getMappingName() );

                         // replace the display list attribute names with the map-to attribute names
                         displayList = sqe.getDisplayList();

                         // Each logical name in the display list is replaced by all its map-to
                         // names, and names without a mapping are dropped; e.g. [L1, X] with L1
                         // mapped to [A, B] gives [A, B].
                         if ( displayList != null )
                         {
                            String[] retList = null;
                            attrMapNames = new Vector();
                            for ( j=0; j<displayList.length; j++ )
                            {
                                // retrieve appropriate attribute mapping
                                if ( (attrMap = mapping.getAttrMappingByMappedName(displayList[j])) == null )
                                    continue;

                                retList = attrMap.listMapToAttrNames();

                                for (int k = 0; k<retList.length; k++)
                                {
                                      attrMapNames.addElement( retList[k] );
                                }
                            }

                            // convert attribute map names vector to a string array
                            attrMapNameStr = new String[attrMapNames.size()];
                            attrMapNames.copyInto(attrMapNameStr);

                            translateSQE.setDisplayList( attrMapNameStr );

                            attrMapNames = null;
                         }

                         // translate query tree
                         DKQTerm tree = sqe.getQueryTerm();
                         // The parametric term tree is rewritten name by name through
                         // _translateQTerm.
                         DKQTerm translateQuery = _translateQTerm( tree, mapping );
                         translateSQE.setQueryTerm( translateQuery );

                         // associate options
                         translateSQE.setOptionList( sqe.getOptionList() );
                         translateSQE.setParameterList( sqe.getParameterList() );

                         // add sub query to query expression
                         translateExpr.addSubQuery( translateSQE );
                     }

                     break;

                // Language types other than 1 and 3 throw 341.
                default:
         String errorMessage = DKMessage.getMessage(341);
         errorMessage = errorMessage + this.getClass().getName()+".translate(IMAGE query) ";
         throw new DKUsageError(errorMessage, 341);
            }
            return translateExpr;
        }
        else if ( (left != null) && (right != null) )
        {
            // Both sides survived, so the node is rebuilt with its operator and type.
            if ( (leftTransLate != null) && (rightTransLate != null) )
            {
                translateExpr = new DKQExpr(leftTransLate, opCode, rightTransLate);
                translateExpr.setQLType( qExpr.getQLType() );
            }
            else if ( (leftTransLate == null) && (rightTransLate != null) )
            {
                // 7: OR
                if ( opCode == 7 )
                    return rightTransLate;
                else
                    return null;
            }
            else if ( (leftTransLate != null) && (rightTransLate == null) )
            {
                if ( opCode == 7 )
                    return leftTransLate;
                else
                    return null;
            }
            else  // ((leftTransLate == null) && (rightTransLate == null))
            {
                // Both sides missing throws 303.
                throw new DKUsageError(DKMessage.getMessage(303), 303);
            }
        }
        else
        {
            // A node with exactly one child is not a valid expression and throws 303.
            throw new DKUsageError(DKMessage.getMessage(303), 303);
        }

        // return translated query expression
        return translateExpr;

    }     // _translateQExpr(DKQExpr)


    /**
     * Translates the attribute names of the query tree.
     * @param qt the query tree in logical mapped namespace to be translated
     * @param mapping the schema mapping corresponding to this query tree
     * @return the attribute translated query tree
     */
    private DKQTerm _translateQTerm( DKQTerm qt, dkSchemaMapping mapping )
        throws DKException
    {
        // Rewrites attribute names in a term tree; a term that cannot be mapped is dropped and the
        // operators decide what survives.
        if (qt == null)
            return null;

        // get query tree left and right branches
        DKQTerm leftQT = null;
        DKQTerm rightQT = null;

        // translated query tree left and right branches
        DKQTerm transLeft = null;
        DKQTerm transRight = null;

        DKQTerm tempQT = null;
        dkAttrMapping attrMap = null;
        String attrName = null;
        short opCode;

        leftQT = qt.getLeft();
        if ( leftQT != null )
        {
            transLeft = _translateQTerm( leftQT, mapping );
        }

        rightQT = qt.getRight();
        if ( rightQT != null )
        {
            transRight = _translateQTerm( rightQT, mapping );
        }

        opCode = qt.getOpCode();

        if ( (transLeft == null) && (transRight == null) )
        {
            // A leaf's attribute name must have a mapping; an unmapped name returns null, which
            // drops this term.
            attrName = qt.getName();

            // get mapped attribute name from mapping
            if ( (attrMap = mapping.getAttrMappingByMappedName(attrName)) == null )
            {
                return null;
            }

            short isConverted = attrMap.checkConversion();
            switch (isConverted)
            {
                case 0:
                     // The leaf is cloned so the caller's tree is not changed, and only the name
                     // is replaced.
                     tempQT = (DKQTerm)
                         qt.clone();
                     tempQT.setName( attrMap.getMapToAttrName() );
                     return tempQT;
                default:
                     //  conversion are not yet supported at this level
                     String errorMessage =
                         DKMessage.getMessage(341);
                     errorMessage += this.getClass().getName()+".translate(with conversion = ";
                     errorMessage += isConverted;
                         errorMessage += "), AttrName=";
                         errorMessage += attrName;
                     throw new DKUsageError(errorMessage, 341);
            }
        }

        // 8: NOT
        if ( (transLeft == null) && (transRight != null) && (opCode == 8) )
            return new DKQTerm(null, (short) 8, transRight);

        // Both sides survived, so the node is rebuilt with its operator.
        if ( (transLeft != null) && (transRight != null) )
            return new DKQTerm(transLeft, opCode, transRight);

        // 7: OR
        if ( (transLeft == null) && (transRight != null) )
        {
            // Under OR the surviving side replaces the node; e.g. A OR B with only A mapped gives
            // the translated A, while A AND B gives null.
            if ( opCode == 7 )
                return transRight;
        }
        else if ( (transLeft != null) && (transRight == null) && (opCode == 7) )
        {
            return transLeft;
        }

        // Every other combination drops the node.
        return null;

    }     // _translateQTerm(DKQTerm,dkSchemaMapping)


    /**
     * Shared by addFolderItem and removeFolderItem; bAddRemove carries the opcode straight to the
     * native call.
     */
    private void _AddRemoveFolderItem( String folderId, String itemId, int bAddRemove )
             throws DKUsageError, DKDatastoreAccessError
    {
        int pdshandle = 0;

        // Both ids are required; null or empty throws 303.
        if( ( folderId == null || folderId.equals("") ) ||
           ( itemId == null || itemId.equals("") ) )
        {
            String errorMessage = DKMessage.getMessage( 303 );
            throw new DKUsageError( errorMessage, 303 );
        }

        // The transaction handle is used while a transaction is open.
        pdshandle = _handleTransact != null ? ((Integer)_handleTransact.handle()).intValue() :
                         ((Integer)_handle.handle()).intValue();
        PAny ppvm = new PAny( new DKDatastoreAccessError("Unknown Error", -1,0) );

        int retcode = cNativeAddRemoveFolderItem( pdshandle, folderId, itemId, bAddRemove,
                          _objectFactory, ppvm);
        if (retcode != 0)
        {
            DKLogAccessor.getInstance().error((DKDatastoreAccessError) ppvm.getValue());
            throw (DKDatastoreAccessError) ppvm.getValue();
        }

        return ;

    }


    /**
     * Shared by checkOut, checkIn and unlockCheckedOut; checkInOut goes to the native call
     * unchanged.
     */
    private void _CheckInCheckOut( dkDataObject ddo, int checkInOut )
             throws DKUsageError, DKDatastoreAccessError
    {
        int pdshandle = 0;

        if (_loggerEntryExit)
            _logger.trace_entry_exit( "+ DKDatastoreDL::  _CheckInCheckOut() "
                                       + "checkInOut=" + checkInOut + " "
                                   + this );

        // Needs a connection (391) and a DKDDOBase (303).
        if (!_connected)
        {
            String errorMessage = DKMessage.getMessage(391);
            throw new DKUsageError(errorMessage, 391);
        }


        // check if ddo to be checked in or checked out is valid
        if ( ddo == null || (! (ddo instanceof DKDDOBase)) )
        {
            String errorMessage = DKMessage.getMessage( 303 );
            throw new DKUsageError( errorMessage, 303 );
        }

        // The item id from the PID identifies the item on the server.
        String langType = ((DKDDOBase)ddo).getPid().getId();

        pdshandle = _handleTransact != null ? ((Integer)_handleTransact.handle()).intValue() :
                         ((Integer)_handle.handle()).intValue();
        PAny ddoAny = new PAny( new DKDatastoreAccessError("Unknown Error", -1,0) );

        if (_loggerEntryExit)
            _logger.trace_entry_exit( "  DKDatastoreDL-_CheckInCheckOut() "
                                        + "before cNativeCheckinCheckoutItem "
                                        + "itemId="
                                        + langType + " "
                                         + this );

        // The trace lines around this call record the item id and the native return code.
        int retcode = cNativeCheckinCheckoutItem( pdshandle, langType, checkInOut, _objectFactory,ddoAny);

        if (_loggerEntryExit)
            _logger.trace_entry_exit( "  DKDatastoreDL-_CheckInCheckOut() "
                                        + "after cNativeCheckinCheckoutItem "
                                        + "rc="
                                        + retcode + " "
                                        + this );

        // On failure the exit trace is written before the PAny's exception is logged and thrown.
        if (retcode != 0)
        {
            if (_loggerEntryExit)
                _logger.trace_entry_exit( "- DKDatastoreDL::  _CheckInCheckOut() "
                                            + " " + this );

            DKLogAccessor.getInstance().error((DKDatastoreAccessError) ddoAny.getValue());
            throw (DKDatastoreAccessError) ddoAny.getValue();
        }

        if (_loggerEntryExit)
            _logger.trace_entry_exit( "- DKDatastoreDL::  _CheckInCheckOut() "
                                       + " " + this );

        return ;

    } // _CheckInCheckOut( dkDataObject, int )


    /**
     * Common entry check for the object operations; the checks run in a fixed order and the first
     * failure decides the message.
     */
    private void _verifyObject(dkDataObject ddo)
                throws DKException, Exception
    {
        // Not connected throws 391; null or a class other than DKDDOBase throws 385.
        if ( !_connected )
        {
            String errorMessage = DKMessage.getMessage(391);
            throw new DKUsageError(errorMessage, 391);
        }

        short nProtocol = 0;
        boolean changed = false;

        if( ( ddo == null ) || ( ! ( ddo instanceof DKDDOBase ) ) )
        {
            // Invalid Data Descriptor Object
            String errorMessage = DKMessage.getMessage( 385 );
            throw new DKUsageError( errorMessage, 385 );
        }

        // Only protocols 5 and 1 are accepted; anything else throws 386.
        nProtocol = ddo.protocol();
        if ( nProtocol != 5 &&
           nProtocol != 1 )
        {
            // Invalid DataObject (needs to be DDO or folder)
            String errorMessage = DKMessage.getMessage( 386 );
            throw new DKUsageError( errorMessage, 386 );
        }


        DKPid pidObject = ((DKDDOBase)ddo).getPid();
        String dstType = pidObject.getDatastoreType();

        // An empty datastore type in the PID is filled with this one; a different type throws 387.
        if ( dstType.equals("") )
        {
            pidObject.setDatastoreType( datastoreType() );
            changed = true;
        }
        else if ( !dstType.equals(datastoreType()) )
        {
            // Invalid Datastore Type
            String errorMessage = DKMessage.getMessage( 387 );
            throw new DKUsageError( errorMessage, 387 );
        }

        String dstName = pidObject.getDatastoreName();
        // An empty datastore name is filled in; a different name throws 388, compared ignoring
        // case.
        if ( dstName.equals("") )
        {
            pidObject.setDatastoreName( datastoreName() );
            changed = true;
        }
        else if ( !dstName.equalsIgnoreCase(datastoreName()) )
        {
            // Invalid Datastore Name
            String errorMessage = DKMessage.getMessage( 388 );
            throw new DKUsageError( errorMessage, 388 );
        }

        // check if we have to reSet the PID
        if ( changed == true )
            ddo.setPid( pidObject );
    }

    // Redefines the DDO with the class definition if the retrieved object
    // type differs from the type the DDO was defined with.
    private void _verifyDDODefType( DKDDOBase ddo,
                    PIndexClassDefDL classDef,
                    String actualObjectType )
                            throws DKUsageError,DKDatastoreAccessError
    {
            // The first retrieve records the object type; a later retrieve under a different type
            // resets the DDO to that class's DDO definition.
            String objectType = ddo.getDefObjectType();

            if (objectType.length() == 0 )
                ddo.setDefObjectType( actualObjectType );

            else if ( ! objectType.equals(actualObjectType) )
            {
                    ddo.reset( classDef.getDDODef() );
            }

            return;
    }


    /**
     * @return Object the index class schema of the datastore
     */
    Object getSchema()
    {
        // Exposes the schema to other classes of the package.
        return _schema;
    } // getSchema()


    /**
     * @return Object the loaded library
     */
    Object getDLL()
    {
        // Exposes the library handle to other classes of the package.
        return _dynLoad;
    } // getDLL()


    /**
     * @return Object the connection record of the logon
     */
    Object getConnRec()
    {
        // Exposes the connection record to other classes of the package.
        return _conStruct;
    } // getConnRec()

/** Executes the parametric part of a query.
 * @param qexpr the query expression with mapping name and entity name resolved.
 * @return the parametric result set cursor
 */
private dkResultSetCursor _executeParametricQuery(DKQExpr qexpr)
                  throws DKException,Exception
{
        dkResultSetCursor returnValue = null;
        DKNVPair[] parameters_noused = null;
        DKQSubExpr sub_query = null;
        boolean executeQ = false;

        // a mapped sub query without a query term is not executed
        int numberOfSubExpr = qexpr.subQueryCount();
        // Turns true if any sub-query is unmapped, or mapped and holding a query term.
        for ( int i=0; i<numberOfSubExpr; i++ )
        {
            sub_query= qexpr.getSubQuery(i);
            if ( (sub_query.getMappingName()).equals("") == false )
            {
              if ( ( sub_query.getQueryTerm() ) != null )
                   executeQ = true;
            }
            else
               executeQ = true;
        }


        // Only when every sub-query is mapped without a term, or there are none, is an empty
        // cursor returned.
        if ( executeQ == true )
            returnValue = new DKResultSetCursorDL(this, qexpr, _schema);
        else {
            returnValue = new DKResultSetCursorEmptyDL(this, parameters_noused);
        }

        return returnValue;
}

/** Executes the text part of a query.
 **/
private dkResultSetCursor _executeTextQuery(DKQExpr qexpr, boolean execFlag)
                  throws DKException,Exception
{
        dkResultSetCursor returnValue = null;
        dkResultSetCursor texQ = null;
        DKCQExpr tqExpr = null;
        dkDatastore textDatastore= null;
        String textQStr;
        DKNVPair[] parameters_noused = null;
        String textDatastoreType;
        String textDatastoreName;
        String tsHandle = "";

        textDatastoreName = qexpr.getDatastoreName();
        textDatastoreType = qexpr.getDatastoreType();

        // Only text datastores of type TS are supported; any other type throws 475.
        if ( !textDatastoreType.equals("TS") )
         throw new DKUsageError(DKMessage.getMessage(475)+textDatastoreType, 475);

        // Takes a pooled datastore for this type and name, or creates a new one.
        textDatastore = _allocateDatastore(textDatastoreType, textDatastoreName);

        // A pooled datastore may have been disconnected by _recycleDatastore, so it connects again
        // with the server name and empty credentials.
        if ( !(textDatastore.isConnected()) )
        {
             try
           {
                 textDatastore.connect(textDatastoreName, "", "", "");
           }
                catch (Exception e)
        {

                    System.out.println(" *** connection failure, to = "+textDatastoreName);
              throw e;
        }
     }

        // The text expression is copied and tagged with the text datastore's name, type and
        // language 1 before it runs there.
        tqExpr = new DKCQExpr( qexpr);
      tqExpr.setDatastoreName(textDatastoreName);
      tqExpr.setDatastoreType(textDatastoreType);
      tqExpr.setQLType((short) 1);

        // An execution error is printed and treated like an empty result rather than thrown.
        try
      {
               texQ =   textDatastore.execute(tqExpr);

      } catch (Exception e){
     	  texQ = null;
     	  e.printStackTrace();
       }

       returnValue = texQ;

    // Empty results release the text datastore and give an empty cursor, or null when unwrapped.
    if (texQ != null && texQ.cardinality() > 0)
    {
        // With execFlag true the text cursor is wrapped in a federated cursor, and the text
        // datastore is filed under that cursor's name so unregistering the cursor recycles it.
        if ( execFlag == true )
        {
             // wrap the text results in a federated cursor
             DKResultSetCursorFedDL fedRSC = null;
             fedRSC = new DKResultSetCursorFedDL(this,parameters_noused);

             fedRSC.addRSCursor(texQ);
             textQStr = fedRSC.cursorName();
             _dsConnInUse.put(textQStr, textDatastore);

             System.out.println(" TQResults cardinality = "+texQ.cardinality());
             tsHandle = Integer.toString(texQ.hashCode());

             // The wrapped cursor is linked to the expression's associated mapping; a missing
             // mapping throws 476.
             String mappingName = qexpr.getAssociatedMapping();
             if ( (mappingName == null) || (mappingName.equals("")) )
                 throw new DKUsageError(DKMessage.getMessage(476), 476);

             fedRSC.registerCursor(tsHandle, mappingName);
             fedRSC.done();
             returnValue = fedRSC;
        }
        else
        {
             // Unwrapped, the text cursor's own name becomes the key in _dsConnInUse.
             textQStr = ((DKResultSetCursorTS)returnValue).cursorName();
             _dsConnInUse.put(textQStr, textDatastore);
        }
    }
    else
    {
        // An empty result is destroyed and the datastore filed under a key made of type plus hash
        // code, e.g. "TS" followed by the number, then recycled at once.
        if (texQ != null)
            texQ.destroy();
        textQStr = textDatastoreType + textDatastore.hashCode();
        _dsConnInUse.put(textQStr, textDatastore);
        _recycleDatastore(textQStr);
        // With execFlag true an empty cursor stands for no results; otherwise null, which the OR
        // case in execute reads as empty.
        returnValue = execFlag ? new DKResultSetCursorEmptyDL(this, parameters_noused) : null;
    }

        return returnValue;
    }

/** Executes a query with text and parametric terms as a combined query
 * that intersects the results of both.
*/
private dkResultSetCursor _executeCombinedQuery(DKQExpr pqExpr, DKQExpr tqExpr)
 throws DKException,Exception
    {
      // Prints a progress line to standard output.
      System.out.println(" *** Executing Parametric and Text query, combined AND ");

      String textQStr;
      dkResultSetCursor returnValue = null;

      // parametric query
      DKCQExpr cqe = new DKCQExpr(pqExpr);
      // The parametric part becomes a language-3 query created on this datastore.
      cqe.setDatastoreName(pqExpr.getDatastoreName());
      cqe.setDatastoreType(pqExpr.getDatastoreType());
      cqe.setQLType((short)3);

      dkQuery pqQ = this.createQuery(cqe);

      // text query
      String textDatastoreType = tqExpr.getDatastoreType();
      // The text part is copied and tagged with language 1 before a query is created for it on the
      // text datastore.
      String textDatastoreName = tqExpr.getDatastoreName();
      DKCQExpr tqExprCopy = new DKCQExpr(tqExpr);
      tqExprCopy.setDatastoreName(textDatastoreName);
      tqExprCopy.setDatastoreType(textDatastoreType);
      tqExprCopy.setQLType((short)1);

  // Same allocation and reconnect as in _executeTextQuery.
  dkDatastore textDatastore = this._allocateDatastore(textDatastoreType, textDatastoreName);
       if ( !(textDatastore.isConnected()) )
       {
             try
                   {textDatastore.connect(textDatastoreName, "", "", "");}
                   catch (Exception e)
             {
               System.out.println(" *** connection failure, to = "+textDatastoreName);
                     throw e;
             }
        }
  dkQuery tqQ = textDatastore.createQuery(tqExprCopy);

  // combine the queries
  DKCombinedQuery cq = new DKCombinedQuery(this);
  // The combined query reads its parts from this list, which ends with an "End" pair holding null.
  DKNVPair options[] = new DKNVPair[3];
  options[0] = new DKNVPair("Parametric Query", pqQ);
  options[1] = new DKNVPair("Text Query", tqQ);
  options[2] = new DKNVPair("End", null);
  cq.execute(options);
  DKResultSetCursorCollDL combRSC = null;
  DKResults coll = (DKResults) cq.result();

  // A non-empty result becomes a collection cursor; the text datastore is filed under that
  // cursor's name, so unregistering the cursor recycles it.
  if ( (coll != null) && (coll.cardinality() > 0) )
  {
           combRSC = new DKResultSetCursorCollDL(this, coll);
           // link connection with cursor handle
           textQStr = combRSC.cursorName();
           _dsConnInUse.put(textQStr, textDatastore);

           returnValue = combRSC;
       }
       else
       {
           // An empty result recycles the text datastore at once and returns an empty cursor.
           textQStr = textDatastoreType + textDatastore.hashCode();
           _dsConnInUse.put(textQStr, textDatastore);
           _recycleDatastore(textQStr);
           returnValue = new DKResultSetCursorEmptyDL(this, null);
       }
return returnValue;
}

/** Takes a pooled text datastore or creates a new one
 **/
private dkDatastore _allocateDatastore(String textDatastoreType, String textDatastoreName)
   throws Exception
{
    String connectStr = null;
    dkDatastore textDatastore = null;

      // Pool key is type plus name, e.g. "TS" and "SRV" give "TSSRV".
      connectStr = textDatastoreType+textDatastoreName;
      textDatastore = (dkDatastore)_dsConnection.get(connectStr);

      // A new datastore gets the federated text flag from this datastore's configuration.
      if (textDatastore == null)
      {
          String keyStr = null;
          if (_genFedTextQuery)
             keyStr = "GENFEDTEXTQRY=" + "YES";
          else
             keyStr = "GENFEDTEXTQRY=" + "NO";

          textDatastore = new DKDatastoreTS(keyStr);

      }
      else
        _dsConnection.remove(connectStr);

      return textDatastore;
}

/** Disconnects the text datastore of a cursor and returns it to the pool **/
private void _recycleDatastore(String cursorName)
{
   dkDatastore textDatastore = null;
   // Unknown names do nothing; otherwise the entry leaves the in-use table.
   textDatastore = (dkDatastore)_dsConnInUse.remove(cursorName);

   if (textDatastore == null)
    return;

   String connectStr = null;

   try
   {

       // The pool key is rebuilt from the datastore's own type and name before it disconnects.
       connectStr = textDatastore.datastoreType()+textDatastore.datastoreName();

       if ( textDatastore.isConnected())
      textDatastore.disconnect();

   } catch (Exception e)
   {
     // A failed disconnect is printed and the datastore is not pooled again.
     e.printStackTrace();
     return;
   }

   // if no other datastore for the server is pooled keep this one
   if ( (dkDatastore)_dsConnection.get(connectStr) == null )
   {
     // At most one idle datastore is kept per key; a second one is simply dropped.
     _dsConnection.put(connectStr, textDatastore);
   }

   return;

}

   // Native Function Declarations
   private native void connectNativeDL( String datastoreName, String userName,
                                        String password, String newPassword,
                                        int connectOption,
                                        PDynLoad dllHandle,
                                        PConnectRecordDL conStruct);

   /**
    * Like the other void natives, reports its outcome through getRC, getFunc and the other getters
    * of the connection record rather than by exception.
    */
   private native void disconnectNativeDL( PDynLoad dllHandle, PConnectRecordDL conStruct);

   /**
    * Reads the search engine name from the record.
    */
   private native void wakeupNativeDL(PConnectRecordDL conStruct);

   /**
    * Reads the option, search engine and index from the record.
    */
   private native void invokeSrchEngineNativeDL(PConnectRecordDL conStruct);

   /**
    * Reads the transaction action from the record and, on start, leaves the new transaction handle
    * in it.
    */
   private native void transactNativeDL(PConnectRecordDL conStruct);

   /**
    * Leaves the ids of the folders holding the item in the record's folder id list.
    */
   private native void listRefFoldersNativeDL(String itemId, PConnectRecordDL conStruct);

   /**
    * Fills the collection held by the server list and its return codes.
    */
   private native void listServersNativeDL(PServerListDL serverListInstance);

   /**
    * The int natives return 0 on success; otherwise the callers throw the exception held by the
    * PAny argument.
    */
   private native int cNativeAddObject(int pdshandle, DKDDOBase ddo,
                                       DKPid pidObject,
                                       short classID, short IT_op, int anc_type_op,
                                       String mapToAttr[], int mapToID[], PIndexClassSchemaDL schema,
                                       String distInsert[], PObjectFactoryDL objectfactory, PAny ddoAny);

   /**
    * Takes the item id and deletes the item.
    */
   private native int cNativeDeleteObject(int pdshandle, String id,
                                          PObjectFactoryDL objectfactory, PAny ddoAny);

   /**
    * Fills the given DDO, its parts and folder members for the item id, using the class, base,
    * view and mapping arrays built by retrieveObject.
    */
   private native int cNativeRetrieveObject(int pdshandle, String id,
                                            DKDDOBase ddo, int class_type_op,
                                            short classID, short baseClassID,
                                            short currentViewID, int mapped,
                                            String[] mapToAttr, int mapToID[],
                                            String defObjName, int p_retrieveSize,
                                            int readOption, PIndexClassSchemaDL schema,
                                            String datastore_type, String datastore_name,
                                            PObjectFactoryDL objectfactory, PAny ppvm, int pageLib);

   /**
    * Receives the parallel mapping arrays and the parallel folder id and opcode arrays built by
    * updateObject.
    */
   private native int cNativeUpdateObject(int pdshandle, String id,
                                          DKDDOBase ddo, short classid, int mapped,
                                          String[] mapToAttr, int mapToID[], String distItem[],
                                          int distItemOpcodes[], PIndexClassSchemaDL schema,
                                          PObjectFactoryDL objectfactory, PAny ppvm);

   /**
    * Receives parallel attribute id and value arrays of length noofAttrs plus the old and new
    * class IDs.
    */
   private native int cNativeMoveObject(int pdshandle, String id,
                                        int noofAttrs, int attrId[],
                                        String attrValue[], short oldClassID,
                                        short classID, PIndexClassSchemaDL schema, PObjectFactoryDL objectfactory, PAny ddoAny);

   /**
    * add_op is 0 to add and 1 to remove.
    */
   private native int cNativeAddRemoveFolderItem(int pdshandle, String a_id, String p_id, int add_op, PObjectFactoryDL objectfactory, PAny ppvm);

   /**
    * checkInOut is 0 to check out and 1 to check in.
    */
   private native int cNativeCheckinCheckoutItem(int pdshandle, String id, int checkInOut, PObjectFactoryDL objectfactory, PAny ppvm);

   /**
    * Receives the name and both passwords already upper-cased.
    */
   private native int cNativeChangePassword( int pdshandle, String name, String oldpassword, String newpassword,
                                             PObjectFactoryDL objectfactory,PAny ppvm);

   /**
    * Leaves the checked-out user id in the connection record.
    */
   private native int cNativeCheckedOutUserid(int pdshandle,String id,
                                              PConnectRecordDL conStruct,PObjectFactoryDL objectfactory,PAny ppvm);

   private native int cNativeRetrieveFormOverlay(int pdshandle, String objid, PObjectFactoryDL objectfactory,PAny ppvm);

   /**
    * Handed to every int native call.
    */
   private PObjectFactoryDL _objectFactory = new PObjectFactoryDL();

   /**
    * Open cursors keyed by counter strings from getRSCCnt; disconnect destroys each one.
    */
   private PKeyStringCollection _cursorList;
   /**
    * Extensions keyed by name, filled on demand by getExtension.
    */
   private PKeyStringCollection _extensionList;
   /**
    * Callback threads keyed by counter strings; disconnect joins the live ones before logging off.
    */
   private PKeyStringCollection _callbackList;
   /**
    * Created by datastoreDef on first use.
    */
   private dkDatastoreDef _dsDef;
   /**
    * Library handle passed to the native connect and disconnect.
    */
   private PDynLoad  _dynLoad;
   //Smap Collection
   private Hashtable  _smap = new Hashtable();
   /**
    * Text datastores in use, keyed by the name of the cursor or of the empty-result key that holds
    * them; _recycleDatastore takes them out.
    */
   private Hashtable  _dsConnInUse = new Hashtable();
   /**
    * Idle text datastores, at most one per type-plus-name key.
    */
   private Hashtable  _dsConnection = new Hashtable();

   /**
    * Set by destroy so later calls do nothing.
    */
   private boolean _destroy = false;
   /**
    * Starts as an empty array and holds overlay bytes for retrieveFormOverlay.
    */
   private byte[] _lobDataBytes =  "".getBytes();

   /**
    * Counter behind cursor names; getRSCCnt wraps it.
    */
   private int _RSCCnt = 0;
   /**
    * Counter behind callback thread names; getCallbkCnt wraps it.
    */
   private int _CallbkCnt = 0;
  /**
   * Set only by the GENFEDTEXTQRY setting of the configuration constructor.
   */
  private boolean _genFedTextQuery = false;
   /**
    * Shared by all instances and set in the static block before any constructor runs.
    */
   private static dkLog _logger;
   /**
    * Cached flags, so disabled trace or debug calls skip building their messages.
    */
   private boolean _loggerDebug = false;
   private boolean _loggerEntryExit = false;

   /**
    * The native library is loaded when the class is initialised; if it is missing, class
    * initialisation fails with UnsatisfiedLinkError and no instance can be created.
    */
   static
   {
       System.loadLibrary("cmbdsdl81");
       // The logger is taken under this class's name.
       _logger = DKLogAccessor.getInstance(DKDatastoreDL.class.getName());
   }

}
