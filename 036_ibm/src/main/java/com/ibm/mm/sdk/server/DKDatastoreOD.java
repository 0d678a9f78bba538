/*
 * Wraps a native document-server client library behind the datastore interface. Constructors read
 * settings, seed the option table and, for the first live instance, initialise the native library;
 * connect opens a native session kept in _handle. Queries given as SQL strings, dkQuery objects,
 * DKCQExpr expressions or search templates become DKResultSetCursorOD cursors over the folder or
 * application-group schema, as _entityType (option 53) selects, after date, time and case
 * normalisation and optional schema-mapping translation. Native calls on one session synchronize
 * on _handle, and a static count under lock pairs dllInit with dllTerm. Callers construct,
 * connect, execute or retrieve, disconnect, then destroy.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKCC2Mime;
import com.ibm.mm.sdk.common.DKConstantOD;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdOD;
import com.ibm.mm.sdk.common.DKMessageOD;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDatastoreDef;
import com.ibm.mm.sdk.common.dkDatastoreIntOD;
import com.ibm.mm.sdk.internal.PConnectRecordOD;
import com.ibm.mm.sdk.internal.PKeyIntCollection;
import com.ibm.mm.sdk.internal.PKeyStringCollection;
import com.ibm.mm.sdk.internal.PParseSeparatedString;
import com.ibm.mm.sdk.internal.PParseTokenString;
import com.ibm.mm.sdk.internal.PUtilOD;

import java.io.File;
import java.net.URL;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKDatastoreError;
import com.ibm.mm.sdk.common.DKLogonFailure;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKPasswordExpiredException;
import com.ibm.mm.sdk.common.dkUserExit;
import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKResults;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.common.dkSearchTemplate;
import com.ibm.mm.sdk.common.DKQExpr;
import com.ibm.mm.sdk.common.DKQSubExpr;
import com.ibm.mm.sdk.common.DKQTerm;
import com.ibm.mm.sdk.common.DKSearchCriteria;
import com.ibm.mm.sdk.internal.PFieldStructOD;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.DKDDOBase;
import com.ibm.mm.sdk.common.DKSQLQuery;
import com.ibm.mm.sdk.common.dkAttrMapping;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import java.util.Vector;
import com.ibm.mm.sdk.common.DKDatastoreDefOD;
import com.ibm.mm.sdk.common.DKParts;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKViewDataOD;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkServerDef;
import java.util.Enumeration;
import java.util.Hashtable;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkExtension;
import java.util.Properties;
/**
 * One instance holds one native session. The option table, both schemas, the cursor, callback and
 * extension registries and the mapping table belong to the instance, while dll_count and lock are
 * shared by every instance in the process. The package-private addRemoveCursor and
 * addRemoveCallbackThread maintain the registries that disconnect later tears down.
 */
public class DKDatastoreOD extends dkAbstractDatastore implements dkDatastoreIntOD, DKConstantOD, DKMessageIdOD
{
	/**
	 * Value of the IBMCMROOT environment variable, read through the native getenv in both
	 * constructors; initialize tries this directory, and then its cmgmt subdirectory, when
	 * cmbdsod.ini is not found in the common directory.
	 */
	private String _ibmcmroot;
	/**
	 * Set to the empty string by both constructors and passed to PUtilOD.traceInit as its third
	 * argument.
	 */
	private String _cmcommon;

	/**
	 * Option values keyed by option number. Only getSetOption reads or writes it, and it stores
	 * only options that method knows and has validated, so unknown option numbers never end up
	 * here.
	 */
	private PKeyIntCollection	_optionList;
	/**
	 * True only between a successful native connect and the start of disconnect. The string and
	 * search-template exeCommon methods and _verifyObject refuse to work while it is false, and
	 * destroy reads it to decide whether a disconnect is needed.
	 */
	private boolean				_connected;
	/**
	 * Result record handed to the native connect, disconnect and password calls; the native side
	 * leaves the return code, the extended return code and the session handle in it. connect
	 * creates a fresh record for every attempt.
	 */
	private PConnectRecordOD	_conStruct;
	/**
	 * Wraps the integer session handle. Besides being passed to both schemas, it is the monitor
	 * that disconnect, changePassword, retrieveObject and refreshServer synchronize on, so only
	 * one of them calls into the native session at a time. It is null before connect and after a
	 * successful disconnect.
	 */
	private DKHandle 			_handle;

	/**
	 * Number of instances that counted themselves in initialize and have not yet left in
	 * terminate. The move from 0 to 1 runs dllInit and the move from 1 to 0 runs dllTerm; it is
	 * read and written only while holding lock.
	 */
	public static long dll_count;
    /**
     * Class-wide monitor for dll_count, created by the static block at the end of the class, so it
     * exists before any constructor can run.
     */
    static Object lock;

	/**
	 * Under the class-wide lock, the first instance locates cmbdsod.ini and initialises the native
	 * library from that directory; every instance that gets past that step adds one to dll_count
	 * and marks itself counted. It runs last in both constructors because it needs
	 * _strCMCOMMONPath and _ibmcmroot. When dllInit fails, the exception leaves before the
	 * increment, so the failed instance is never counted and terminate will not decrement for it.
	 */
	private synchronized void initialize() throws DKUsageError
	{
		if (PUtilOD.traceOn) PUtilOD.traceEntry("**server.DKDatastoreOD.initialize()**this="+this);

	    String strIniDir = "";

        synchronized(lock) {
    	// Only the first live instance searches for the ini file and calls dllInit; later
    	// instances skip straight to the increment.
    	if (dll_count == 0)
	    {
	        String strIniFile = null;
        	File file = null;

	        // Candidates are tried in a fixed order: the common directory from processCMBCMENV,
	        // then IBMCMROOT, then IBMCMROOT/cmgmt, then, on platforms whose separator is '/', a
	        // fixed install directory. Each step runs only when the file from the previous step
	        // does not exist, so strIniDir ends as the first directory holding the file, or as the
	        // last candidate tried.
	        strIniDir = _strCMCOMMONPath;
 			strIniFile = strIniDir + File.separatorChar + "cmbdsod.ini";
			file = new File(strIniFile);

	        if (PUtilOD.traceOn) PUtilOD.traceln("  (1)dll_count="+dll_count+", strIniFile=>"+strIniFile+"<=");

	        // try to read cmbdsod.ini in the <common> or <commondata> directory
	        if (PUtilOD.traceOn) PUtilOD.traceln("  (1a)(CommonPath)strIniFile=>"+strIniFile+"<=");
 			if (! file.exists())
	        {
		        strIniDir = _ibmcmroot;
 				strIniFile = strIniDir + File.separatorChar + "cmbdsod.ini";
				file = new File(strIniFile);

	        	if (PUtilOD.traceOn) PUtilOD.traceln("  (1b)(IBMCMROOT)strIniFile=>"+strIniFile+"<=");
			}

	        // if still not found, try to read cmbdsod.ini in the root/cmgmt directory
    	    if (!file.exists())
			{
		        strIniDir = _ibmcmroot + File.separatorChar + "cmgmt";
 				strIniFile = strIniDir + File.separatorChar + "cmbdsod.ini";
				file = new File(strIniFile);

 				if (PUtilOD.traceOn) PUtilOD.traceln("  (1c)(IBMCMROOT+cmgmt)strIniFile=>"+strIniFile+"<=");
			}

	        // if still not found and if UNIX, try to look for
	        // cmbdsod.ini in the standard directory
			if (!file.exists() && (File.separatorChar == '/'))
			{
				strIniDir = "/opt/IBM/db2cmv8/cmgmt";
				strIniFile = strIniDir + File.separatorChar + "cmbdsod.ini";
				file = new File(strIniFile);

 				if (PUtilOD.traceOn) PUtilOD.traceln("  (1d)(AIX/SUN/LINUX)strIniFile=>"+strIniFile+"<=");
			}

	        // The DKUsageError thrown here for a missing file is caught by the handler just below,
	        // which only prints it, so the search result alone never stops initialisation; dllInit
	        // is still called with the last candidate directory and its return code decides
	        // success.
	        try
	        {
				file = new File(strIniFile);
    	        if (!file.exists())
        	    {
					throw new DKUsageError(DKMessage.getMessage(352) + " " + strIniFile);
                }
        	}
	        catch (Exception e)
    	    {
            	System.out.println(e);
 				if (PUtilOD.traceOn) PUtilOD.traceln("  Exception: strIniFile=>"+strIniFile+"<=");
            }

 			if (PUtilOD.traceOn) PUtilOD.traceln("  calling dllInit(strIniDir="+strIniDir+")...");
        	int rc;
	        // dllInit returns 0 on success; any other code becomes a DKUsageError, which leaves
	        // before the count is incremented. Codes 1 and 3 append the ini path, 2 appends
	        // "<ICONV>", 4 appends "<CACHEDIR>", and any other code uses message 2016 with no
	        // detail. For example rc 4 gives message 2002 followed by " <CACHEDIR>".
	        if ((rc = dllInit(strIniDir)) != 0)
	        {
 				if (PUtilOD.traceOn) PUtilOD.traceln("  initialization failed");

        	    switch (rc)
            	{
                	case 1: // ini file
	                case 3:
    	            {
 						if (PUtilOD.traceOn) PUtilOD.traceln("  DKUsageError exception=> "+
    	                    "DK_OD_MSG_INIT_FAILED: strIniFile=>"+strIniFile+"<=");
                        throw new DKUsageError(DKMessageOD.getMessage(2002) + " " + strIniFile);
	                }
    	            case 2: // iconv
        	        {
 						if (PUtilOD.traceOn) PUtilOD.traceln("  DKUsageError exception=> "+
    	                    "DK_OD_MSG_INIT_FAILED: ICONV");
                        throw new DKUsageError(DKMessageOD.getMessage(2002) + " <ICONV>");
            	    }
	                case 4: // cache directory
    	            {
 						if (PUtilOD.traceOn) PUtilOD.traceln("  DKUsageError exception=> "+
    	                    "DK_OD_MSG_INIT_FAILED: CACHEDIR");
                        throw new DKUsageError(DKMessageOD.getMessage(2002) + " <CACHEDIR>");
            	    }
	                default:
    	            {
 						if (PUtilOD.traceOn) PUtilOD.traceln("  DKUsageError exception=> "+
    	                    "DK_OD_MSG_UNKNOWN_ERROR"+"(rc="+rc+")");
                        throw new DKUsageError(DKMessageOD.getMessage(2016));
                   	}
            	}
	        }
	    }
	    // Reached by the first instance after a successful dllInit and by every later instance;
	    // _dllCounted records that this instance owes exactly one decrement to terminate.
	    dll_count++;
	    _dllCounted = true;
        } // synchronized

		if (PUtilOD.traceOn) PUtilOD.traceln("  (2)dll_count="+dll_count);
		if (PUtilOD.traceOn) PUtilOD.traceExit("**server.DKDatastoreOD.initialize()**this="+this);

   }
  	/**
  	 * Gives back this instance's share of the native library. Under lock, an instance that counted
  	 * itself decrements dll_count once, and the instance that brings the count to zero calls
  	 * dllTerm. destroy calls it after the session has been closed.
  	 */
  	private synchronized void terminate()
  	{
		if (PUtilOD.traceOn) PUtilOD.traceEntry("**server.DKDatastoreOD.terminate()**this="+this);

        synchronized(lock) {
		if (PUtilOD.traceOn) PUtilOD.traceln("  (1)dll_count="+dll_count);
    	// The two tests keep the count from going negative and make a second terminate on the same
    	// instance a no-op, because _dllCounted is cleared as part of the first decrement.
    	if (_dllCounted && dll_count > 0)
        {
            _dllCounted = false;
            dll_count--;
            if (dll_count == 0)
            {
 				if (PUtilOD.traceOn) PUtilOD.traceln("  calling dllTerm()...");
                dllTerm();
            }
        }
		if (PUtilOD.traceOn) PUtilOD.traceln("  (2)dll_count="+dll_count);
        } // synchronized

		if (PUtilOD.traceOn) PUtilOD.traceExit("**server.DKDatastoreOD.terminate()**this="+this);
    }

	/**
	 * Directory found by processCMBCMENV. Field initializers run before the constructor body, so
	 * it is already "" when processCMBCMENV starts and stays "" when no setting is found.
	 */
	private String _strCMCOMMONPath = "";
	/**
	 * Fills _strCMCOMMONPath from the resource bundle "cmbcmenv": CMCOMMON_URL is preferred, and
	 * CMCFGDIR is used when that key is missing or its value is empty. A missing bundle, or both
	 * keys missing, is caught by the outer handler and leaves the path unchanged, so nothing is
	 * thrown to the constructor.
	 */
	private void processCMBCMENV()
   	{
		if (PUtilOD.traceOn) PUtilOD.traceEntry("**server.DKDatastoreOD.processCMBCMENV()**this="+this);

    	ResourceBundle rb = null;
	   	try
	   	{
 			rb = ResourceBundle.getBundle("cmbcmenv");

 			if (PUtilOD.traceOn) PUtilOD.traceln("(0): _strCMCOMMONPath=>"+_strCMCOMMONPath+"<=");
	   	   	try
   			{
	        	// If CMCOMMON_URL is missing, the catch reads CMCFGDIR; should that key also be
	        	// missing, its exception is thrown from inside the catch block and is caught by
	        	// the outer handler instead.
	        	_strCMCOMMONPath = rb.getString("CMCOMMON_URL");
   	 			if (PUtilOD.traceOn) PUtilOD.traceln("(1): _strCMCOMMONPath=>"+_strCMCOMMONPath+"<=");
   			}
   			catch (MissingResourceException e)
			{
	        	_strCMCOMMONPath = rb.getString("CMCFGDIR");
   	 			if (PUtilOD.traceOn) PUtilOD.traceln("(2): _strCMCOMMONPath=>"+_strCMCOMMONPath+"<=");
   			}

   			// Covers a CMCOMMON_URL key that exists but holds an empty value; a missing CMCFGDIR
   			// in this case is caught here and the path stays empty.
   			if (_strCMCOMMONPath.equals(""))
			{
				try
		   		{
	   				_strCMCOMMONPath = rb.getString("CMCFGDIR");
   		 			if (PUtilOD.traceOn) PUtilOD.traceln("(3): _strCMCOMMONPath=>"+_strCMCOMMONPath+"<=");
		   		}
	   			catch (MissingResourceException e)
		   		{
	   		 		if (PUtilOD.traceOn) PUtilOD.traceln("(4): _strCMCOMMONPath=>"+_strCMCOMMONPath+"<=");
			   	}
   			}
	    }
		catch (MissingResourceException e)
		{
		 	if (PUtilOD.traceOn) PUtilOD.traceln("(5): _strCMCOMMONPath=>"+_strCMCOMMONPath+"<=");
		}

		if (PUtilOD.traceOn) PUtilOD.traceExit("**server.DKDatastoreOD.processCMBCMENV()**this="+this);
   	}

  	/**
  	 * Builds an unconnected datastore with default options. processCMBCMENV and the IBMCMROOT
  	 * lookup come first because trace setup and initialize both use those paths, and initialize
  	 * comes last so native-library setup happens only after every field has been given its
  	 * starting value.
  	 */
  	public DKDatastoreOD() throws DKException, Exception
  	{
	   	processCMBCMENV();
		_ibmcmroot = getenv("IBMCMROOT");
		_cmcommon = "";
   		// Starts Java tracing from the discovered paths, then passes the resulting trace file name
   		// and flags to the native layer so both layers trace with the same settings.
   		PUtilOD.traceInit(_strCMCOMMONPath,_ibmcmroot,_cmcommon);
   		setTraceFileName(PUtilOD.getTraceFileName(),
   						 PUtilOD.getTraceScopeFlag(),
   						 PUtilOD.getPerfTraceOnly());

		if (PUtilOD.traceOn) PUtilOD.traceEntry("**default constructor server.DKDatastoreOD()**this="+this);

        DKCC2Mime cc2Mime = null;

		// Datastore type stamped into each DKPid built by createDDO and compared by _verifyObject.
		_datastore_type = "OD";
		// The collections are created before the setOption calls below, because getSetOption
		// stores values in _optionList.
		_optionList = new PKeyIntCollection();
		_cursorList = new PKeyStringCollection();
		_callbackList = new PKeyStringCollection();
		_extensionList = new PKeyStringCollection();

    	// Defaults pass through setOption and so get the same validation as caller values: port 0
    	// for option 50, connect type 'T' for option 51, type conversion 1 for option 58 and
    	// entity type 0 for option 53, which also sets _entityType to 0 (application groups).
    	setOption(50, new Integer(0));
   		setOption(51, new Character('T'));
   		setOption(58, new Integer(1));
   		setOption(53, new Integer(0));

		try
		{
        	// Option 70 receives a default DKCC2Mime; a failure is ignored and leaves option 70
        	// unset, so a later getOption(70) would throw message 311.
        	cc2Mime = new DKCC2Mime();
			setOption(70, cc2Mime);
 		}
 		catch (Exception exc) {} // ignore

   		if (PUtilOD.traceOn) PUtilOD.traceCC2MimeList(cc2Mime);

		_connected = false;
		_handle = null;

   		_conStruct = null;
		_agSchema = null;
	   	_fldSchema = null;
   		_datastore_name = "";
		_user_name = "";
  		_dsDef = null;
  		_cacheAGs = false;

  		// Starts with the flag cleared; connect can only set it, never clear it.
  		resetOD390v2FolderFlag();

  		initialize();

  		if (PUtilOD.traceOn) PUtilOD.traceExit("**default constructor server.DKDatastoreOD()**");
   }

  	/**
  	 * Same setup as the default constructor, plus a ';'-separated configuration string read for
  	 * CC2MIMEURL, CC2MIMEFILE, DSNAME, CACHEAGS and ENTITY_TYPE. An empty configuration skips all
  	 * of them, including the default DKCC2Mime, so option 70 stays unset in that case.
  	 */
  	public DKDatastoreOD(String configuration) throws DKException, Exception
  	{
	   	processCMBCMENV();
		_ibmcmroot = getenv("IBMCMROOT");
		_cmcommon = "";
   		PUtilOD.traceInit(_strCMCOMMONPath,_ibmcmroot,_cmcommon);
   		setTraceFileName(PUtilOD.getTraceFileName(),
   						 PUtilOD.getTraceScopeFlag(),
   						 PUtilOD.getPerfTraceOnly());

  		if (PUtilOD.traceOn) PUtilOD.traceEntry("**constructor server.DKDatastoreOD(configuration=\""+configuration+"\")**this="+this);

		_datastore_type = "OD";
		_optionList = new PKeyIntCollection();
		_cursorList = new PKeyStringCollection();
		_callbackList = new PKeyStringCollection();
		_extensionList = new PKeyStringCollection();

    	setOption(50, new Integer(0));
   		setOption(51, new Character('T'));
   		setOption(58, new Integer(1));
   		setOption(53, new Integer(0));

		_connected = false;
		_handle = null;

   		_conStruct = null;
		_agSchema = null;
	   	_fldSchema = null;
   		_datastore_name = "";
		_user_name = "";
  		_dsDef = null;
  		_cacheAGs = false;

  		resetOD390v2FolderFlag();

	    int valueLen = 0;
   		String strFile = "";
	   	String strURL = "";
  		PParseTokenString curStr = null;

    	DKCC2Mime cc2Mime = null;

		if (!configuration.equals(""))
		{
	   		// tokenStringNumber returns the token's position for a keyword and 0 when the keyword
	   		// is absent; every keyword check in this constructor and in connect relies on that
	   		// zero.
	   		PParseSeparatedString tokenList = new PParseSeparatedString(configuration, ';');

	        int strNum = tokenList.tokenStringNumber("CC2MIMEURL");
		    if (strNum != 0)
		    {
    	        if (PUtilOD.traceOn) PUtilOD.traceln("  Found CC2MIMEURL: strNum="+strNum);

        	    strURL = tokenList.tokenString(strNum).value();

   				// Both CC2MIMEURL and CC2MIMEFILE values must be wrapped in parentheses, which are
   				// then stripped, so "(abc)" becomes "abc". A value missing either parenthesis
   				// throws DKUsageError 303, while an empty value is simply skipped.
   				valueLen = strURL.length();
	   			if ((valueLen > 0))
   				{
	   				// the value must be enclosed in parentheses
   					if (strURL.charAt(0) != '(')
	   				{
   						throw new DKUsageError(DKMessage.getMessage(303)+" ["+strURL+"]", 303);
	   				}

   					if (strURL.charAt(valueLen-1) != ')')
	   				{
   						throw new DKUsageError(DKMessage.getMessage(303)+" ["+strURL+"]", 303);
	   				}

   					strURL = strURL.substring(1,valueLen-1);
	   				if (PUtilOD.traceOn) PUtilOD.traceln("  strURL="+strURL);
			   		// The URL object is built outside the try, so a malformed URL propagates out
			   		// of the constructor; only failures while creating the DKCC2Mime are ignored.
			   		URL javaURL = new URL(strURL);

		   			try
			   		{
        		    	cc2Mime = new DKCC2Mime(javaURL);
			 			if (PUtilOD.traceOn) PUtilOD.traceln("  cc2Mime="+cc2Mime);

						setOption(70, cc2Mime);
					}
			   		catch (DKException exc) {} // ignore
			   		catch (Exception exc) {} // ignore
				}
   			}

			// CC2MIMEFILE is consulted only when no CC2MIMEURL value was given. A URL value that
			// failed to load still blocks both the file and the default below, leaving option 70
			// unset.
			if (strURL.equals(""))
   			{
	       		strNum = tokenList.tokenStringNumber("CC2MIMEFILE");
		       	if (strNum != 0)
   				{
 		       		if (PUtilOD.traceOn) PUtilOD.traceln("  Found CC2MIMEFILE: strNum="+strNum);

	            	strFile = tokenList.tokenString(strNum).value();

   		    		valueLen = strFile.length();
 	   				if ((valueLen > 0))
	   				{
		   				// the value must be enclosed in parentheses
   						if (strFile.charAt(0) != '(')
						{
   							throw new DKUsageError(DKMessage.getMessage(303)+" ["+strFile+"]", 303);
   						}

   						if (strFile.charAt(valueLen-1) != ')')
	   					{
   							throw new DKUsageError(DKMessage.getMessage(303)+" ["+strFile+"]", 303);
	   					}

   						strFile = strFile.substring(1,valueLen-1);
	   					if (PUtilOD.traceOn) PUtilOD.traceln("  strFile="+strFile);

		   				try
			   			{
	    	    		    cc2Mime = new DKCC2Mime(strFile);
			 				if (PUtilOD.traceOn) PUtilOD.traceln("  cc2Mime="+cc2Mime);

 							setOption(70, cc2Mime);
						}
			   			catch (DKException exc) {} // ignore
			   			catch (Exception exc) {} // ignore
					}
   				}
			}

			// The default mapping is used only when neither a URL value nor a file value was
			// given.
			if (strURL.equals("") &&
				strFile.equals(""))
			{
 				try
  				{
   	    		   	cc2Mime = new DKCC2Mime();

 		 			setOption(70, cc2Mime);
				}
 				catch (DKException exc) {} // ignore
 				catch (Exception exc) {} // ignore
			}

			if (PUtilOD.traceOn) PUtilOD.traceCC2MimeList(cc2Mime);

	        // DSNAME only presets _datastore_name; a later successful connect overwrites it with
	        // its own datastore name.
	        strNum = tokenList.tokenStringNumber("DSNAME");
		    if (strNum != 0)
	    	{
	    	    if (PUtilOD.traceOn) PUtilOD.traceln("  Found DSNAME: strNum="+strNum);
           		_datastore_name = tokenList.tokenString(strNum).value();
		   	    if (PUtilOD.traceOn) PUtilOD.traceln("  _datastore_name=>"+_datastore_name+"<=");
	        }

			// Three spellings are accepted and checked in this order; any other mixed-case
			// spelling is not found.
			strNum = tokenList.tokenStringNumber("CACHEAGS");
			if (strNum == 0)
				strNum = tokenList.tokenStringNumber("cacheags");
			if (strNum == 0)
				strNum = tokenList.tokenStringNumber("CacheAGs");

		    if (strNum != 0)
	    	{
				if (PUtilOD.traceOn) PUtilOD.traceln("  Found CACHEAGS: strNum="+strNum);
    	    	curStr = tokenList.tokenString(strNum);
        		if (curStr.value().length() != 0)
	        	{
            		// Here only the value 1 changes _cacheAGs, to true; any other number leaves
            		// the false default. A non-numeric value makes Integer.parseInt throw
            		// NumberFormatException out of the constructor.
            		if (Integer.parseInt(curStr.value()) == 1)
            		    _cacheAGs = true;

	 	   	    	if (PUtilOD.traceOn) PUtilOD.traceln("  _cacheAGs="+_cacheAGs);
		       	}
    	    }

			strNum = tokenList.tokenStringNumber("ENTITY_TYPE");
			if (strNum == 0)
				strNum = tokenList.tokenStringNumber("entity_type");
		    if (strNum != 0)
	    	{
				if (PUtilOD.traceOn) PUtilOD.traceln("  Found ENTITY_TYPE: strNum="+strNum);
    	    	curStr = tokenList.tokenString(strNum);
        		if (curStr.value().length() != 0)
	        	{
					// TEMPLATES in upper or lower case selects entity type 1 (folders, per
					// getEntityType), and any other non-empty value selects 0; setOption copies
					// the choice into _entityType as well.
					if (!curStr.value().equals("TEMPLATES") &&
						!curStr.value().equals("templates") )
            		{
            		    setOption(53, new Integer(0));
            		}
					else
					{
            		    setOption(53, new Integer(1));
					}
		       	}
    	    }
    	}

  		// The native library is set up only after all configuration parsing has succeeded; an
  		// exception above leaves this instance uncounted.
  		initialize();

  		if (PUtilOD.traceOn) PUtilOD.traceExit("**constructor server.DKDatastoreOD(configuration=\""+configuration+"\")**");
   }

    /**
     * Application-group schema, rebuilt on every successful connect from _handle and _cacheAGs;
     * used while _entityType is 0.
     */
    private PAppGrpSchemaOD _agSchema;
   	/**
   	 * Folder schema, rebuilt on every successful connect; used while _entityType is 1 and by
   	 * execute(st) in either mode.
   	 */
   	private PFolderSchemaOD _fldSchema;
   	/**
   	 * Open cursors keyed by the names addRemoveCursor assigns; disconnect calls destroyByDS on
   	 * each one and then clears the list.
   	 */
   	private PKeyStringCollection _cursorList;
   	/**
   	 * Extensions keyed by name; getExtension creates and caches the built-in ones on first
   	 * request.
   	 */
   	private PKeyStringCollection _extensionList;
   	/**
   	 * Callback threads keyed by names taken from getCallbkCnt; disconnect joins those still alive
   	 * before it closes the session.
   	 */
   	private PKeyStringCollection _callbackList;
   	/**
   	 * Preset by DSNAME, then replaced by the datastore name of each successful connect and cleared
   	 * by a successful disconnect; _verifyObject and createDDO put it into PIDs.
   	 */
   	private String _datastore_name;
	/**
	 * Set to "OD" by both constructors and returned by datastoreType.
	 */
	private String _datastore_type; // used to hold datastore type
   	/**
   	 * User of the last successful connect; cleared by a successful disconnect.
   	 */
   	private String _user_name;
   	/**
   	 * Created lazily by datastoreDef and reused by every list method.
   	 */
   	private dkDatastoreDef _dsDef;
    /**
     * Passed to PAppGrpSchemaOD on connect; the CACHEAGS keyword sets it in the configuration
     * constructor and again in connect.
     */
    private boolean _cacheAGs = false;
    // refresh interval from the REFRESH connect option, -1 when not given
    private int                 _refreshInterval = -1;

    /** Connect to the OnDemand datastore.
     *	@param datastore_name	the datastore name
     *	@param user_name	the user name
     *	@param password		the password
     *	@param connect_string	';'-separated connect options
   
     *	@exception   com.ibm.mm.sdk.common.DKException.
     *	@exception   com.ibm.mm.sdk.common.DKDatastoreAccessError.
     *	@exception   com.ibm.mm.sdk.common.DKDatastoreError.
     *	@exception   com.ibm.mm.sdk.common.DKLogonFailure.
     *	@exception   com.ibm.mm.sdk.common.DKPasswordExpiredException.
     *	@exception   com.ibm.mm.sdk.common.DKUsageError.
    */
    public void connect( String datastore_name, 
                         String user_name, 
                         String password,
                         String connect_string )
                         throws com.ibm.mm.sdk.common.DKException, Exception
    {
	if (PUtilOD.traceOn) PUtilOD.traceEntry("***server.DKDatastoreOD.connect()***this="+this);
  	if (PUtilOD.traceOn) PUtilOD.traceln("  datastore_name=>"+datastore_name+"<=");
	if (PUtilOD.traceOn) PUtilOD.traceln("  user_name=>"+user_name+"<=");
	// The trace masks the NPWD value case-insensitively up to the next ';', so "npwd = abc;X=1" is
	// traced as "npwd =***;X=1".
	if (PUtilOD.traceOn) PUtilOD.traceln("  connect_string=>"+(connect_string == null ? null : connect_string.replaceAll("(?i)(NPWD\\s*=)[^;]*", "$1***"))+"<=");
        // Stays empty unless NPWD is given; the native connect receives it in the new-password
        // position.
        String new_password = new String("");
        int session_port = 0;
        char session_type = 0;
        String local_dir ="";
        int rc = 0,extRC = 0;
        int strNum = 0;
        PParseSeparatedString parsePT = null;
        PParseTokenString token = null;
	String tmp;
        Class dynaClass;
        boolean stayConnect=false;
	String userExitClassName = null;
        dkUserExit dkuser_exit = null;
        String userExitConnStr = null;


        // Datastore name, user and password must all be non-null, otherwise DKUsageError 303 is
        // thrown before anything is parsed; empty strings are let through to the native call.
        if ( datastore_name != null && user_name != null &&
             password != null )
        {
            int value_len = 0;
	    // Starts from options 50 and 51; ODPORT, ODCONNECT and ODLOCAL override these locals for
	    // this call only and leave the stored options unchanged.
	    session_port = ((Integer)getOption(50)).intValue();
            session_type = ((Character)getOption(51)).charValue();
            // With a null or empty connect string every keyword below is skipped, parsePT stays
            // null and the option defaults apply.
            if ( connect_string != null && !connect_string.equals("") )
            {
               // Split the connect string into ';'-separated tokens
               parsePT = new PParseSeparatedString(connect_string,';');
               // Parse ConnectStructure for 'DSJUSEREXIT' tokens
               strNum = parsePT.tokenStringNumber("DSJUSEREXIT");
               // if not found test the lower case keyword
	       if ( strNum == 0 ) {
		   strNum = parsePT.tokenStringNumber("dsjuserexit");
               }

	       // User-exit handling runs before the other keywords, so a CONNECT_STRING returned by
	       // the exit replaces parsePT and supplies every later keyword.
	       if ( strNum != 0 )
               {
                  /* If 'DSJUSEREXIT' was found then we do the following things
                   * 1. Load the class
                   * 2. Create an object with the class
                   * 3. Transfer the user name, connect string and old password
                   *    to the preCondition user exit method
                   * 4. Transfer the new user name, connect string and
                   *    new password from the preCondition user exit method
                   */
		  if (PUtilOD.traceOn) PUtilOD.traceln("  found string 'DSJUSEREXIT', strNum="+strNum);
                  token = parsePT.tokenString( strNum );
                  tmp = token.value();
                  value_len = tmp.length();
                  // sanity check
                  if (value_len > 0) {
                      char tc = tmp.charAt(0);
                      if (tc != '(') {
                          String msgId = "";
                          msgId += DKMessage.getMessage(303);
                          msgId += " [";
			  msgId += tmp;
                          msgId += ']';
            		  throw new DKUsageError(msgId,303);
		      }
                      tc = tmp.charAt(value_len-1);
                      if (tc != ')') {
                          String msgId = "";
                          msgId += DKMessage.getMessage(303);
                          msgId += " [";
			  msgId += tmp;
                          msgId += ']';
            		  throw new DKUsageError(msgId,303);
		      }
                    
                      userExitClassName = tmp.substring(1,value_len-1);

	              /* 1. Load the userExit class */
		      try {
		          if (PUtilOD.traceOn) PUtilOD.traceln("  try to load userExitClassName=>"+userExitClassName+"<=");
                          // ClassNotFoundException is rethrown unchanged; any other loading
                          // failure becomes DKUsageError 303 carrying the class name.
                          dynaClass = Class.forName(userExitClassName);
		      }
		      catch (ClassNotFoundException e) {
                          throw e;
  		      }	
		      catch (Exception e) {
                          String msgId = "";
                          msgId += DKMessage.getMessage(303);
                          msgId += e.getMessage();
                          msgId += " [";
			  msgId += userExitClassName;
                          msgId += "]";
            		  throw new DKUsageError(msgId,303);
                      }

		      /* 2.Create an object with the class */
		      try {
                          // The class needs an accessible no-argument constructor and must
                          // implement dkUserExit; a failed instantiation or cast is reported as
                          // DKUsageError 303.
                          dkuser_exit =(dkUserExit)dynaClass.newInstance();
		      }
			
		      catch (Exception e) {
                          String msgId = "";
                          msgId += DKMessage.getMessage(303);
                          msgId += e.getMessage();
                          msgId += " [";
			  msgId += userExitClassName;
                          msgId += "]";
            		  throw new DKUsageError(msgId,303);	
		      }  
              
     
		      /* 3.Transfer the user name, connect string and old password 
		       *   to the preCondition user exit method
		       */

                      int nom_exit_connstr = 4;
                      // The exit sees the original datastore name, user, password and connect
                      // string as four named pairs.
                      DKNVPair[] exit_connstr = new DKNVPair[nom_exit_connstr];
                      exit_connstr[0] = new DKNVPair("DSN", datastore_name);  
                      exit_connstr[1] = new DKNVPair("UID", user_name);
                      exit_connstr[2] = new DKNVPair("PWD", password);
                      exit_connstr[3] = new DKNVPair("CONNECT_STRING", connect_string);

		      /* 4. Transfer the new user name, connect string and new password from the preCondition user exit method */
	       
		      DKNVPair[] new_exit_connstr = dkuser_exit.preCondition(exit_connstr);
                      // Returned pairs override the locals by exact name, DSN, UID, PWD or
                      // CONNECT_STRING, and any other name throws DKUsageError 303. A null or
                      // empty array leaves every value as the caller passed it.
                      if (new_exit_connstr != null && new_exit_connstr.length > 0) {
 		          for (int idx = 0; idx < new_exit_connstr.length; ++idx) {
			      String nval = new_exit_connstr[idx].getName();
			      if ( nval.equals("DSN") ) {
                                  datastore_name = (String)new_exit_connstr[idx].getValue();
			  	  if (PUtilOD.traceOn) PUtilOD.traceln("  found datastore_name=>"+datastore_name+"<=");
                              }
			      else if ( nval.equals("UID") ) {
				  user_name = (String)new_exit_connstr[idx].getValue();
			          if (PUtilOD.traceOn) PUtilOD.traceln("  found user_name=>"+user_name+"<=");
                              }
			      else if ( nval.equals("PWD") ) {
			          password = (String)new_exit_connstr[idx].getValue();
			          if (PUtilOD.traceOn) PUtilOD.traceln("  found new password");

                              }
			      else if ( nval.equals("CONNECT_STRING") ) {
			          // Only the parser is replaced; connect_string itself keeps the caller's
			          // text.
			          userExitConnStr = (String)new_exit_connstr[idx].getValue();
                                  parsePT = new PParseSeparatedString(userExitConnStr,';');
			     	  if (PUtilOD.traceOn) PUtilOD.traceln("  found userExitConnStr=>"+userExitConnStr+"<=");
                              }
			      else {
                                  String msgId = DKMessage.getMessage(303);
	                          throw new DKUsageError(msgId,303);    
                              } 
                          }
                      }
                      /* else there is no Return argument */
		  }
              }

              // Parse ConnectStructure for 'NPWD=' tokens 
              strNum = parsePT.tokenStringNumber("NPWD");
              // if not found test the lower case keyword
	      if ( strNum == 0 ) {
		  // NPWD and npwd are both recognised, upper case first; the raw value, without any
		  // parenthesis stripping, becomes the new password.
		  strNum = parsePT.tokenStringNumber("npwd");
              }

	      if ( strNum != 0 )
              {
	          if (PUtilOD.traceOn) PUtilOD.traceln("  found 'NPWD',  strNum="+strNum);
                  token = parsePT.tokenString( strNum );
		  new_password = token.value();
              }
              // Parse ConnectStructure for 'ODPORT=' tokens 
              strNum = parsePT.tokenStringNumber("ODPORT");
              if ( strNum == 0 ) {
	          strNum = parsePT.tokenStringNumber("odport");    
              }
	      if ( strNum != 0 )
              {
                  token = parsePT.tokenString( strNum );
		  // An empty ODPORT value keeps the option 50 port; a non-numeric value throws
		  // NumberFormatException.
		  if ( token.value().length() != 0 ) 
                  {
                      session_port = Integer.parseInt(token.value());
	              if (PUtilOD.traceOn) PUtilOD.traceln("  found 'ODPORT',  session_port="+session_port);
                  }
              }
              // Parse ConnectStructure for 'ODCONNECT=' tokens 
              strNum = parsePT.tokenStringNumber("ODCONNECT");
              if ( strNum == 0 ) {
	          strNum = parsePT.tokenStringNumber("odconnect");    
              }
	      if ( strNum != 0 )
	      {
                  token = parsePT.tokenString( strNum );
		  // Only the first character is used, so "TCP" yields 'T'; an empty value keeps the type
		  // from option 51.
		  if ( token.value().length() != 0 )
		      session_type = token.value().charAt( 0 );
 	          if (PUtilOD.traceOn) PUtilOD.traceln("  found 'ODCONNECT',  session_type="+session_type);
              }
              // Parse ConnectStructure for 'ODLOCAL=' tokens 
              strNum = parsePT.tokenStringNumber("ODLOCAL");
              if ( strNum == 0 ) {
	          strNum = parsePT.tokenStringNumber("odlocal");    
              }
	      if ( strNum != 0 )
              {
	          if (PUtilOD.traceOn) PUtilOD.traceln("  found 'ODLOCAL',  strNum="+strNum);
                  token = parsePT.tokenString( strNum );
		  local_dir = token.value();
		  if (PUtilOD.traceOn) PUtilOD.traceln("  local_dir=>"+local_dir+"<=");
		  // ODLOCAL is read after ODCONNECT, so it forces session type 'L' even when ODCONNECT
		  // named another type; its value, possibly empty, is passed as the local directory.
		  session_type = 'L';
              }
              // Parse ConnectStructure for 'CACHEAGs' tokens 
              strNum = parsePT.tokenStringNumber("CACHEAGS");
              // if not found test the other spellings of the keyword
	      if ( strNum == 0 ) {
		  strNum = parsePT.tokenStringNumber("cacheags");
              }
              if ( strNum == 0 ) {
		  strNum = parsePT.tokenStringNumber("CacheAGs");
              }

	      if ( strNum != 0 )
              {
	          if (PUtilOD.traceOn) PUtilOD.traceln("  found 'CACHEAGS': strNum="+strNum);
                  token = parsePT.tokenString( strNum );
                  if ( token.value().length() != 0 ) 
                  {
                      // Unlike the configuration constructor, any number other than 1 here sets
                      // _cacheAGs back to false, so the connect string wins over the configuration
                      // string.
                      int oneOrZero = Integer.parseInt(token.value());
		      if ( oneOrZero == 1 )
		          _cacheAGs = true;
		      else 
			  _cacheAGs = false;

	              if (PUtilOD.traceOn) PUtilOD.traceln("  _cacheAGs=" + _cacheAGs);
                  }
              }
            // 	Parse ConnectStructure for STAYCONNECT keyword.
              // without an explicit STAYCONNECT keyword the connection does not stay connected.
		strNum=parsePT.tokenStringNumber("STAYCONNECT");
		if ( strNum == 0 ) {
		    strNum=parsePT.tokenStringNumber("stayconnect");
                }
		if ( strNum == 0 ) {
		    strNum=parsePT.tokenStringNumber("StayConnect");
                }

                if ( strNum != 0 )
                {
                    if (PUtilOD.traceOn) PUtilOD.traceln("  found 'STAYCONNECT': strNum="+strNum);
                    token=parsePT.tokenString(strNum);
                    if ( token.value().length() != 0 )
                    {
		        // Without the keyword, or with an empty value, stayConnect stays false; 1 sets it
		        // true and any other number false.
		        int oneOrZero = Integer.parseInt(token.value());
			if ( oneOrZero == 1 )
			    stayConnect = true;		// overwrite
			else
			    stayConnect = false;	// overwrite

			if (PUtilOD.traceOn) PUtilOD.traceln("  stayConnect="+stayConnect);
                    }// end if
                }// end if
                // Parse ConnectStructure for 'ENTITY_TYPE=' tokens                                       
                strNum = parsePT.tokenStringNumber("ENTITY_TYPE");
                if ( strNum == 0 ) {
                        strNum = parsePT.tokenStringNumber("entity_type");
                }
                if ( strNum != 0 )
                {
                  if (PUtilOD.traceOn) PUtilOD.traceln("  Found ENTITY_TYPE: strNum="+strNum);
                  token = parsePT.tokenString( strNum );
                  if ( token.value().length() != 0 )
                  {
                      // This goes through setOption, so the entity type chosen here stays in
                      // option 53 and _entityType after this call and governs later queries,
                      // retrieves and createDDO.
                      if ( token.value().equals("TEMPLATES") || token.value().equals ("templates") )
		          this.setOption(53, new Integer(1));
                      else this.setOption(53, new Integer(0));

                  }
                }

                // Parse ConnectStructure for 'OD390V2_FOLDER=' token
                strNum = parsePT.tokenStringNumber("OD390V2_FOLDER");
                if ( strNum == 0 ) {
                        strNum = parsePT.tokenStringNumber("od390v2_folder");
                }
                if ( strNum != 0 )
                {
                  if (PUtilOD.traceOn) PUtilOD.traceln("  Found OD390V2_FOLDER: strNum="+strNum);
                  token = parsePT.tokenString( strNum );
                  if ( token.value().length() != 0 )
                  {
                    int oneOrZero = 0;
                    oneOrZero = Integer.parseInt(token.value());
                    // Only 1 sets the flag; 0 does not clear it, so a flag set by an earlier
                    // connect on this instance stays set.
                    if ( oneOrZero == 1 )
                      this.setOD390v2FolderFlag();
                    if (PUtilOD.traceOn) PUtilOD.traceln("  _od390v2Folder="+this.getOD390v2FolderFlag());
                  }
                }

                // Parse ConnectStructure for 'REFRESH=' tokens 
                strNum = parsePT.tokenStringNumber("REFRESH");
                if ( strNum == 0 )  {
                        strNum = parsePT.tokenStringNumber("refresh");
                }
                if ( strNum != 0 )
                {
                    if (PUtilOD.traceOn) PUtilOD.traceln("  Found REFRESH: strNum="+strNum);
                    token = parsePT.tokenString( strNum );
                    if ( token.value().length() != 0 )
                    {
                        // Stored in the field, so a later connect without REFRESH reuses the
                        // earlier interval; a non-numeric value throws NumberFormatException.
                        _refreshInterval = Integer.parseInt(token.value());
			if (PUtilOD.traceOn) PUtilOD.traceln("  _refreshInterval ="+_refreshInterval);
                    }
                }
            }

  	    // A connect on an already connected instance throws DKDatastoreError 309 instead of
  	    // opening a second session; the connect string, including any user exit, has already been
  	    // processed at this point.
  	    if ( _connected == false ) 
            {
                _conStruct = new PConnectRecordOD();
  	        if (PUtilOD.traceOn) PUtilOD.traceln("  calling connectNativeOD datastore_name=>"+datastore_name+"<=");
		if (PUtilOD.traceOn) PUtilOD.traceln("  user_name=>"+user_name+"<=, session_port="+session_port);
		if (PUtilOD.traceOn) PUtilOD.traceln("  session_type="+session_type+", local_dir=>"+local_dir+"<=");
                //***********************************************************
                long startTimer = PUtilOD.startTimer();
    		// The native overload receives, in order, the datastore name, user, password, new
    		// password, port, session type, local directory, stayConnect and the result record;
    		// its results come back only through _conStruct.
    		connect(datastore_name, user_name, password, new_password, session_port, 
			session_type, local_dir, stayConnect, _conStruct);
                //***********************************************************
   		if (PUtilOD.tracePerf) {
    		    long ms = PUtilOD.getElapsedTime(startTimer);
    		    if (ms > 0)
		        PUtilOD.perf_traceln("connect: "+ms+"ms");
		}

    		rc = _conStruct.getRC();
  		if (PUtilOD.traceOn) PUtilOD.traceln("  connectNativeOD rc="+rc);
		// Failures are classified from the record: RC 6 with ExtRC 28 becomes DKLogonFailure, RC 3
		// becomes DKPasswordExpiredException with message 586, and anything else
		// DKDatastoreAccessError 394. For example RC 5 with ExtRC 0 gives "...connect
		// [RC=5(<name>),ExtRC=0]", the ExtRC name being added only when it is non-zero. _connected
		// stays false on every failure.
		if ( rc != 0 ) {    // connect failed
	   	    extRC = _conStruct.getExtRC();
                    String msgId = DKMessage.getMessage(394); 
                    msgId += ":DKDatastoreOD.connect [RC="+rc+"("+PUtilOD.RC2Str(rc)+")";
                    msgId += ",ExtRC=" + extRC; 
                    if ( extRC != 0 ) 
			msgId += ("("+PUtilOD.MsgID2Str(extRC)+")"); 

                    msgId += ']';
		    if ( rc == 6 && extRC == 28) 	
                    {   
		        if (PUtilOD.traceOn) PUtilOD.traceln("  **DKLogonFailure exception with datastore_name=>"+datastore_name+"<=, user_name=>"+user_name+"<=");
                        throw new DKLogonFailure(msgId, 394, extRC+"", rc, datastore_name, user_name);
		    }	
		 
                    if ( rc == 3 )
                    {
                        String msgId2 = "";
                        msgId2 += DKMessage.getMessage(586); 
                        msgId2 += ": [RC=" + rc + "(" + PUtilOD.RC2Str(rc) + ")";
                        msgId2 += ",ExtRC=" + extRC;
                        if ( extRC != 0 )
                              msgId2 += ("(" + PUtilOD.MsgID2Str(extRC) + ")");

                        msgId2 += ']';

			if (PUtilOD.traceOn) PUtilOD.traceln("  **DKPasswordExpiredException with datastore_name=>"+datastore_name+"<=, user_name=>"+user_name+"<=");
		        throw new DKPasswordExpiredException(msgId2, 586, extRC+"", rc, datastore_name, user_name);
		    }
		    if (PUtilOD.traceOn) PUtilOD.traceln("  **DKDatastoreAccessError exception");
                    throw new DKDatastoreAccessError(msgId, 394, extRC+"", rc);
    		} 

 	        // connected
    	        _connected = true;
		int temp = _conStruct.getHandle();
	        if (PUtilOD.traceOn) PUtilOD.traceln("  server= "+temp);
		Integer server = new Integer(temp);
    		_handle = new DKHandle(server , "OD");
                _datastore_name = datastore_name;
                _user_name      = user_name;

                /* start the refresh thread if specified  
                 */
		startRefreshThread();
                // Both schemas are rebuilt for the new session, and the application-group schema
                // takes the _cacheAGs value settled by this connect.
                _fldSchema = new PFolderSchemaOD(_handle, this);
                _agSchema  = new PAppGrpSchemaOD(_handle, _cacheAGs);
                if (PUtilOD.traceOn) PUtilOD.traceExit("***server.DKDatastoreOD.connect()***");
	    }
	    else
	        throw new DKDatastoreError(DKMessage.getMessage(309),309);	

        } // end of if ( datastore_name != null && user_name != null &&
          // password != null )
        else
            throw new DKUsageError(DKMessage.getMessage(303),303);
    }
  /**
   * 1 selects folders and 0 application groups (see getEntityType); it changes only through option
   * 53 in getSetOption, which rejects every other value.
   */
  private int _entityType = 0;
  /**
   * Serialises disconnect calls so only one caller at a time tears the session down.
   */
  private Object dlock = new Object();

	/**
	 * Disconnects this DKDatastoreOD object from the datastore.
	 * Waits for the running callback threads, destroys the open cursors
	 * and closes the native connection.
	 *
	 * @exception DKDatastoreAccessError - The disconnection failed.
	 * @exception DKDatastoreError - The datastore is not connected.
	 */
	public void disconnect() throws DKException, Exception
	{
		if (PUtilOD.traceOn) PUtilOD.traceEntry("***server.DKDatastoreOD.disconnect()**this="+this);
		int cnt=0,rc=0,ii=0,jj=0;
		DKResultSetCursorOD pCur=null;
		PCallbackThreadOD pCallback=null;

		// The whole teardown runs under dlock; a second concurrent caller waits, then finds
		// _connected false and gets DKDatastoreError 310.
		synchronized(dlock)
		{
			if (_connected==false) 
                        {
                            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
                        }
			// Cleared before the teardown so new string and template executes fail with 310 while
			// threads and cursors are being shut down. If the native disconnect later fails, it
			// stays false while _handle is kept.
			_connected = false;

			stopRefreshThread(); //refresh thread

			//callback thread
			cnt = _callbackList.numberOfElements();
			if (PUtilOD.traceOn) PUtilOD.traceln("  --1--...cnt="+cnt);
			for (;cnt>0;)
			{
				if (PUtilOD.traceOn) PUtilOD.traceln("  --2--");
				jj = 0;
				for (ii=1;ii<=_callbackList.numberOfElements() && jj==0;ii++)
				{
					pCallback = (PCallbackThreadOD)_callbackList.elementAt(ii);
					if (pCallback.isAlive())
					{
						if (PUtilOD.traceOn) PUtilOD.traceln("  --3--");
						pCallback.setPriority(Thread.MAX_PRIORITY);
						pCallback.join();
						if (PUtilOD.traceOn) PUtilOD.traceln("  --4--");
						jj = 1;
					}
					cnt = _callbackList.numberOfElements();
					if (PUtilOD.traceOn) PUtilOD.traceln("  --5--...cnt="+cnt);
				}
			}
			if (PUtilOD.traceOn) PUtilOD.traceln("  --6--");

			// Clears whatever entries remain once the loop has ended.
			_callbackList.removeAll();
			if (PUtilOD.traceOn) PUtilOD.traceln("  --7-");

			//cursor thread
			for (ii=1;ii<=_cursorList.numberOfElements();ii++)
			{
				// Each open cursor is destroyed through destroyByDS; the list is cleared once
				// afterwards rather than cursor by cursor.
				pCur = (DKResultSetCursorOD)_cursorList.elementAt(ii);
				if (PUtilOD.traceOn) PUtilOD.traceln("  --8--...pCur="+pCur);
				pCur.destroyByDS();
				if (PUtilOD.traceOn) PUtilOD.traceln("  --9--");
			}
			_cursorList.removeAll();

            if (PUtilOD.traceOn) PUtilOD.traceln("^^^waiting for _handle...");
			long sjd = PUtilOD.startTimer();
			// Waits for any native call already running on this session, such as a retrieve or a
			// refresh, before closing it.
			synchronized(_handle)
            {
				if (PUtilOD.tracePerf)
				{
					long wwtime = PUtilOD.getElapsedTime(sjd);
					if (wwtime>0) PUtilOD.perf_traceln(" waited "+wwtime+"ms for _handle");
				}
                if (PUtilOD.traceOn) PUtilOD.traceln("calling disconnect...");
				long sjd0 = PUtilOD.startTimer();
                // The native return value is overwritten just below; success is decided by the RC
                // the native disconnect left in _conStruct.
                rc = disconnect(_conStruct);
				if (PUtilOD.tracePerf)
				{
					long jtime = PUtilOD.getElapsedTime(sjd0);
					if (jtime>0) PUtilOD.perf_traceln(" disconnect: "+jtime+"ms");
					if (!PUtilOD.traceOn) PUtilOD.perf_traceln(">>>***server.DKDatastoreOD.disconnect()***<<<<");
				}
            }

			if (PUtilOD.traceOn) PUtilOD.traceln("  --10--");

			rc = _conStruct.getRC();
			// On failure DKDatastoreAccessError 394 carries both codes, for example RC 2 with
			// ExtRC 0 gives "[RC=2(<name>),ExtRC=0]", and _handle, the datastore name and the user
			// are left as they were.
			if (rc!=0) //something went wrong
			{
				String orig = DKMessage.getMessage(394);
				String strError = orig + ":DKDatastoreOD.disconnect [RC=";
				strError += rc;
				strError += "("+PUtilOD.RC2Str(rc)+")";
				strError += ",ExtRC=";
				int extrc = _conStruct.getExtRC();
                String sAPIrc = Integer.toString(extrc);
                if (extrc==0)
                {
					strError = strError + sAPIrc;
                }
                else
                {
					strError = strError + sAPIrc+"("+PUtilOD.MsgID2Str(extrc)+")";
                }
				strError += "]";
				throw new DKDatastoreAccessError(strError, 394, sAPIrc, rc);
			}
			// Cleared only after a successful native disconnect.
			_handle = null;
			_datastore_name="";
			_user_name="";
		}
		if (PUtilOD.traceOn) PUtilOD.traceExit("***server.DKDatastoreOD.disconnect()");
	}

	/**
	 * Changes the password of a user on the current connection.
	 *
	 * @param usrid  User ID that wants to change password.
	 * @param oldpw  The user's existing password.
	 * @param newpw  The user's new password.
	 * @exception DKDatastoreError - An error occurred during the changing of the password.
	 * @exception DKUsageError - An invalid parameter is specified (missing user ID,
	 *   old password or new password, or a rejected password).
	 */
	public void changePassword(String usrid, String oldpw, String newpw) 
			throws DKException, Exception
	{
		if (PUtilOD.traceOn) PUtilOD.traceEntry("***server.DKDatastoreOD.changePassword(userId,oldPwd,newPwd)");
		if (PUtilOD.traceOn) PUtilOD.traceln("  userId="+usrid);
		String strError = null;
		String orig = null;
		String sAPIrc = null;
		int extrc = 0;
		int iDKrc = 0;
		int rc = 0;

		// A null or empty user id throws 462, a null old password 463 and a null new password 464;
		// empty passwords are passed on to the native call.
		if (usrid==null || usrid.length()==0) 
		{
			if (PUtilOD.traceOn) PUtilOD.traceln("userId is null or empty: throw DKUsageError exception");
			{throw new DKUsageError(DKMessage.getMessage(462), 462);}
		}
		if (oldpw==null) 
		{
			if (PUtilOD.traceOn) PUtilOD.traceln("old password is null: throw DKUsageError exception");
			{throw new DKUsageError(DKMessage.getMessage(463), 463);}
		}
		if (newpw==null)
		{
			if (PUtilOD.traceOn) PUtilOD.traceln("new password is null: throw DKUsageError exception");
			{throw new DKUsageError(DKMessage.getMessage(464), 464);}
		}
		if (PUtilOD.traceOn) PUtilOD.traceln("^^^waiting for _handle...");
		long sjd = PUtilOD.startTimer();
		// Needs an open session, since _handle is set only between connect and disconnect; holding
		// it keeps other native calls on this session out while the password changes.
		synchronized(_handle)  
		{
			if (PUtilOD.tracePerf)
			{
				long wwtime = PUtilOD.getElapsedTime(sjd);
				if (wwtime>0) PUtilOD.perf_traceln(" waited "+wwtime+"ms for _handle");
			}
			sjd = PUtilOD.startTimer();
            rc = changePasswordNativeOD(usrid, oldpw, newpw, _conStruct);
			if (PUtilOD.tracePerf)
			{
				long jws = PUtilOD.getElapsedTime(sjd);
				if (jws>0) PUtilOD.perf_traceln(" changePasswordNativeOD: "+jws+"ms");
			}
		}
        if (PUtilOD.traceOn) PUtilOD.traceln("changePasswordNativeOD: RC="+rc);
		iDKrc = _conStruct.getRC();
    	// The native return value decides failure, while the message reports the RC and ExtRC
    	// stored in _conStruct.
    	if (rc != 0) //something went wrong
    	{
			orig = DKMessage.getMessage(394);
			strError = orig + ":DKDatastoreOD.changePassword [RC=";
			strError += iDKrc;
			strError += "("+PUtilOD.RC2Str(iDKrc)+")";
			strError += ",ExtRC=";
			extrc = _conStruct.getExtRC();
			if (PUtilOD.traceOn) PUtilOD.traceln("extrc="+extrc);
            sAPIrc = Integer.toString(extrc);
            if (extrc==0)
            {
				strError = strError + sAPIrc;
            }
            else
            {
				strError = strError + sAPIrc+"("+PUtilOD.MsgID2Str(extrc)+")";
            }
			strError += "]";
			if (PUtilOD.traceOn) PUtilOD.traceln("strError="+strError);
            // ExtRC 21, 28, 29, 30 and 32 raise DKUsageError 464 carrying both codes; any other
            // ExtRC raises a DKDatastoreError holding only the built text.
            switch (extrc)
            {
                // server codes that reject the user or password
                case 21:
                case 28:
                case 29:
                case 30:
                case 32:
                    if (PUtilOD.traceOn) PUtilOD.traceln("throwing DKUsageError exception: DK_CM_MSG_INVPASSWORD");
                    {throw new DKUsageError(strError, 464, sAPIrc, iDKrc);}
                default:
                    if (PUtilOD.traceOn) PUtilOD.traceln("throwing DKDatastoreError exception");
                    {throw new DKDatastoreError(strError);}
            }
		}
		if (PUtilOD.traceOn) PUtilOD.traceExit("***server.DKDatastoreOD.changePassword(userId,oldPwd,newPwd)");
	}



	/**
	 * Gets the current value of an option.
	 *
	 * @param option Specifies the option to get.
	 * @return The value of the specified option.
	 * @exception DKUsageError - The option is not set.
	 */
	public Object getOption(int option) throws DKException, Exception
	{
		if (PUtilOD.traceOn) PUtilOD.traceEntry("***server.DKDatastoreOD.getOption(option)...option="+option);
		Object newval=null;
		// Action 0 asks getSetOption for the stored value; an option never set throws DKUsageError
		// 311.
		newval = getSetOption(option, null, 0);
		if (PUtilOD.traceOn) PUtilOD.traceExit("***server.DKDatastoreOD.getOption(option)...retobj="+newval);
		return newval;
	}


	/**
	 * Sets the specified option.
	 *
	 * @param option  Specifies the option to set.
	 * @param value   The new value of the specified option.
	 * @exception DKUsageError - The value is null, of the wrong type or not valid
	 *   for the option.
	 */
	public void setOption(int option, Object value) 
			throws DKException, Exception
	{
		if (PUtilOD.traceOn) PUtilOD.traceEntry("***server.DKDatastoreOD.SetOption(option,value)...");
		if (PUtilOD.traceOn) PUtilOD.traceln("  option="+option+", value="+value);
		// Any non-zero action makes getSetOption validate and store the value.
		getSetOption(option, value, 1);
		if (PUtilOD.traceOn) PUtilOD.traceExit("***server.DKDatastoreOD.setOption(option,value)...");
	}

	// getorset: 0 gets the option, any other value sets it
    synchronized Object getSetOption(int option, Object value, int getorset) 
			throws DKException, Exception
	{
		// Serves both getOption and setOption under this object's monitor, so reads and writes of
		// _optionList and the _entityType update never interleave.
		if (PUtilOD.traceOn) PUtilOD.traceEntry("***server.DKDatastoreOD.getSetOption(option,value,action)...");
		if (PUtilOD.traceOn) PUtilOD.traceln("  option="+option+", value="+value+", action="+getorset);
		Object newval=null;
		int ii=0,opv=0;
		boolean flag=false;
		int errOptNotSet = 311;
		// Action 0 reads. locateElementWithKey returns a 1-based position, and 0 means the key is
		// not stored.
		if (getorset==0) //get option
		{
			ii = _optionList.locateElementWithKey(option);
			if (ii==0)
			{
				if (PUtilOD.traceOn) PUtilOD.traceln("  (A)index=0, DK_CM_MSG_OPTIONNOTSET exception");
				{throw new DKUsageError(DKMessage.getMessage(errOptNotSet), errOptNotSet);}
			}
			newval = _optionList.elementAt(ii);
		}
		else //set option
		{
			// The position is looked up before validation so the store step can choose between
			// update and add.
			ii = _optionList.locateElementWithKey(option);

			opv = 0;
			Integer hv = new Integer(opv);
			char hvc = 'S';
			// A null value is rejected for every option, known or unknown.
			if (value==null)
			{
				if (PUtilOD.traceOn) PUtilOD.traceln("  (B)value=null, DK_CM_MSG_INVPARM exception");
				{throw new DKUsageError(DKMessage.getMessage(303), 303);}
			}
			switch (option)
			{
				// Port: must be an Integer (otherwise 313) and not negative (otherwise 314); 0 is
				// accepted.
				case 50: // DK_OD_OPT_PORT
					if (!(value instanceof Integer))
					{
						if (PUtilOD.traceOn) PUtilOD.traceln("  (C)value is not an Integer, DK_CM_MSG_BADOPTTYPE exception");
						{throw new DKUsageError(DKMessage.getMessage(313), 313);}
					}
					opv = ((Integer)value).intValue();
					if (PUtilOD.traceOn) PUtilOD.traceln("  option=DK_OD_OPT_PORT, iVal="+opv);
					if (opv<0) 
					{
						if (PUtilOD.traceOn) PUtilOD.traceln("  (D)iVal<0, DK_CM_MSG_BADOPTVALUE exception");
						{throw new DKUsageError(DKMessage.getMessage(314), 314);}
					}
					break;
				// Connect type: a Character that is 'L', 'S' or 'T'; a wrong type gives 313 and
				// any other letter 314.
				case 51: // DK_OD_OPT_CONNECT
					if (!(value instanceof Character))
					{
						if (PUtilOD.traceOn) PUtilOD.traceln("  (E)value is not character, DK_CM_MSG_BADOPTTYPE exception");
						{throw new DKUsageError(DKMessage.getMessage(313), 313);}
					}
					hvc = ((Character)value).charValue();
					if (PUtilOD.traceOn) PUtilOD.traceln("  option=DK_OD_OPT_CONNECT, cVal="+hvc);
					switch(hvc)
					{
						case 'L':
						case 'S':
						case 'T':
							break;
						default:
							if (PUtilOD.traceOn) PUtilOD.traceln("  (F)unknown value, DK_CM_MSG_BADOPTVALUE exception");
							{throw new DKUsageError(DKMessage.getMessage(314), 314);}
					}
					break;
				// Entity type: an Integer, 0 or 1. A valid value is copied into _entityType here,
				// before it is stored, so the field and the option always agree.
				case 53: // DK_OD_OPT_ENTITY_TYPE
					if (!(value instanceof Integer))
					{
						if (PUtilOD.traceOn) PUtilOD.traceln("  (E)value is not integer, DK_CM_MSG_BADOPTTYPE exception");
						{throw new DKUsageError(DKMessage.getMessage(313), 313);}
					}
					opv = ((Integer)value).intValue();
					if (PUtilOD.traceOn) PUtilOD.traceln("  option=DK_OD_OPT_ENTITY_TYPE, iVal="+opv);
					switch(opv)
					{
				        case 0:
				        case 1:
				        	_entityType = opv;
				        	break;
                        default:
                            if (PUtilOD.traceOn) PUtilOD.traceln("  (F)unknown value, DK_CM_MSG_BADOPTVALUE exception");
                            {throw new DKUsageError(DKMessage.getMessage(314), 314);}
				    }
					break;
				// Any non-null object is stored for option 70 without a type check.
				case 70: // DK_CM_OPT_CC2MIME
					if (PUtilOD.traceOn) PUtilOD.traceln("  option=DK_CM_OPT_CC2MIME");
					break;
				// Type conversion: an Integer, 0 or 1; setDateData, setStringData and createDDO
				// read it.
				case 58: // DK_CM_OPT_TYPE_CONVERSION
					if (!(value instanceof Integer))
					{
						if (PUtilOD.traceOn) PUtilOD.traceln("  (G)value is not an Integer, DK_CM_MSG_BADOPTTYPE exception");
						{throw new DKUsageError(DKMessage.getMessage(313), 313);}
					}
					opv = ((Integer)value).intValue();
					if (PUtilOD.traceOn) PUtilOD.traceln("  option=DK_CM_OPT_TYPE_CONVERSION, iVal="+opv);
					if ((opv==1) || (opv==0))
					{
					}
					else
					{
						if (PUtilOD.traceOn) PUtilOD.traceln("  (H)unknown value, DK_CM_MSG_BADOPTVALUE exception");
						{throw new DKUsageError(DKMessage.getMessage(314), 314);}
					}
					break;
				// Unknown option numbers are accepted without error, but flag keeps them out of
				// _optionList, so a later get of such an option throws 311.
				default:
                    flag = true;
                    if (PUtilOD.traceOn) PUtilOD.traceln("  (I)unknown option");
			}

			// unknown options are not stored
			if (!flag)
			{
				// A known option already stored is replaced in place; otherwise it is appended.
				if (ii!=0)
				{
					if (PUtilOD.traceOn) PUtilOD.traceln("  index="+ii+"...updating...value="+value);
					_optionList.updateAt(ii,value);
				}
				else //not found, add
				{
					if (PUtilOD.traceOn) PUtilOD.traceln("  index="+ii+"...adding...value="+value);
					_optionList.add(option, value);
				}
			}
		}
		if (PUtilOD.traceOn) PUtilOD.traceExit("***server.DKDatastoreOD.getSetOption(option,value,action)...retobj="+newval);
		// A set returns null; a get returns the stored object.
		return newval;
	}



	/**
	 * Executes the command and collects all fetched DDOs into a DKResults.
	 */
	public Object evaluate(String command, short commandLangType, DKNVPair[] params)
			throws DKException, Exception
	{
		if (PUtilOD.traceOn) PUtilOD.traceEntry("**server.DKDatastoreOD.evaluate(command, commandLangType, params[])...this="+this);
		if (PUtilOD.traceOn) PUtilOD.traceln("  command=>"+command+"<=");
		if (PUtilOD.traceOn) PUtilOD.traceln("  commandLangType="+commandLangType);
		if (PUtilOD.traceOn) PUtilOD.traceln("  params[]="+params);
		DKResults results = null;
		dkResultSetCursor pCur=null;
		DKResults pResults=null;
		DKDDO ddo=null;
		// Refused in folder mode (_entityType 1) as well as for a null command; folder searches go
		// through search templates or DKCQExpr instead.
		if (command==null || _entityType==1)
		{
			if (PUtilOD.traceOn) PUtilOD.traceln("  command is null or _entityType is DK_OD_TEMPLATES, DK_CM_MSG_INVPARM exception");
			{throw new DKUsageError(DKMessage.getMessage(303), 303);}
		}
		pResults = new DKResults(this);
		// execute either returns a new cursor or throws, and an unsupported language type fails
		// there with 303.
		pCur = this.execute(command, commandLangType, params);
		if (pCur!=null) 
		{
			try {
			// Drains the cursor with isValid and fetchNext, skipping null DDOs; the finally block
			// destroys the cursor even when a fetch throws.
			for (;pCur.isValid();) {
				ddo = pCur.fetchNext();
				if (ddo!=null) pResults.addElement(ddo);
			}
			} finally {
			pCur.destroy();
			}
			results = pResults;
		}

		if (PUtilOD.traceOn) PUtilOD.traceExit("**server.DKDatastoreOD.evaluate(command, commandLangType, params[])...ret="+results);
		return results;
	}

	/**
	 * Executes an SQL query and returns its result.
	 */
	public Object evaluate(dkQuery q) throws DKException, Exception
	{
		if (PUtilOD.traceOn) PUtilOD.traceEntry("**server.DKDatastoreOD.evaluate(query)...query="+q+"..this="+this);
		Object results = null;
		DKNVPair[] params = null;

		// Only query language type 4, the SQL type named in the trace text, is accepted.
		if (q==null || q.qlType() != 4 ) {
			if (PUtilOD.traceOn) PUtilOD.traceln("  query is null or query.qlType()!=DK_CM_SQL_QL_TYPE, DK_CM_MSG_INVPARM exception");
			{throw new DKUsageError(DKMessage.getMessage(303), 303);}
		}
		// Runs the query without parameters and returns whatever the query holds as its result
		// afterwards.
		q.execute(params);
		results = q.result();
		if (PUtilOD.traceOn) PUtilOD.traceExit("**server.DKDatastoreOD.evaluate(query)...ret="+results);
		return results;
	}

	/**
	 * Executes the SQL form of the expression and collects all fetched DDOs into a DKResults.
	 */
	public Object evaluate(DKCQExpr q) throws DKException, Exception
	{
		if (PUtilOD.traceOn) PUtilOD.traceEntry("**server.DKDatastoreOD.evaluate(qe)...qe="+q+"...this="+this);
		DKResults results = null;
		dkResultSetCursor pCur=null;
		String command = null;
		DKNVPair[] params = null;
		DKResults pResults=null;
		DKDDO ddo=null;
		// A null expression or a null SQL text throws 303; otherwise the SQL text is run as
		// language type 4 and drained like the command form.
		if (q==null || (command = q.toSQL())==null ) {
			if (PUtilOD.traceOn) PUtilOD.traceln("  qe is null or qe.toSQL() is null, DK_CM_MSG_INVPARM exception");
			{throw new DKUsageError(DKMessage.getMessage(303), 303);}
		}
		pResults = new DKResults(this);
		pCur = this.execute(command, (short) 4, params);
		if (pCur!=null) 
		{
			try {
			for (;pCur.isValid();) {
				ddo = pCur.fetchNext();
				if (ddo!=null) pResults.addElement(ddo);
			}
			} finally {
			pCur.destroy();
			}
			results = pResults;
		}
		if (PUtilOD.traceOn) PUtilOD.traceExit("**server.DKDatastoreOD.evaluate(qe)...ret="+results);
		return results;
	}

	/**
	 * Evaluates the search template without parameters.
	 */
	public Object evaluate(dkSearchTemplate pTemplate)
			throws DKException, Exception
	{
		if (PUtilOD.traceOn) PUtilOD.traceEntry("**server.DKDatastoreOD.evaluate(st)...st="+pTemplate);
		Object st_list = null;

		// Delegates with a null parameter array.
		st_list = this.evaluate(pTemplate, null);

		if (PUtilOD.traceOn) PUtilOD.traceExit("**server.DKDatastoreOD.evaluate(st)...ret="+st_list);
		return st_list;
	}

    /**
     * Runs a search template as a folder search and collects each non-null DDO into a DKResults.
     * It is allowed only in folder mode (_entityType 1); otherwise DKUsageError 303 is thrown
     * before anything runs.
     */
    public Object evaluate(dkSearchTemplate st, DKNVPair params[])
        throws DKException, Exception
    {
        if(PUtilOD.traceOn)
            PUtilOD.traceEntry("**server.DKDatastoreOD.evaluate(st,params)...");
        if(PUtilOD.traceOn)
            PUtilOD.traceln((new StringBuffer("st=")).append(st).append(", params=").append(params).toString());
        DKException de = null;
        DKResults results = null;
        dkResultSetCursor rsc = null;
        Object ret = null;
        // entity type 1: folder templates
        if(_entityType != 1)
        {
            if(PUtilOD.traceOn)
                PUtilOD.traceln("  _entityType is not DK_OD_TEMPLATES, DK_CM_MSG_INVPARM exception");
            String msg = DKMessage.getMessage(303);
            de = new DKUsageError(msg, 303);
            throw de;
        }
        results = new DKResults(this);
        rsc = execute(st, params, null);
        if(rsc != null)
        {
            while(rsc.isValid()) 
            {
                DKDDO dkObject = rsc.fetchNext();
                if(dkObject != null)
                    results.addElement(dkObject);
            }
            rsc.destroy();
            ret = results;
        }
        if(PUtilOD.traceOn)
            PUtilOD.traceExit((new StringBuffer("**server.DKDatastoreOD.evaluate(st,params)...ret=")).append(ret).toString());
        return ret;
    }

    /**
     * Runs a command with no callback thread; the checks are in exeCommon.
     */
    public dkResultSetCursor execute(String command, short commandLangType, DKNVPair params[])
        throws DKException, Exception
    {
        if(PUtilOD.traceOn)
            PUtilOD.traceEntry((new StringBuffer("**server.DKDatastoreOD.execute(command, commandLangType, params[])...this=")).append(this).toString());
        dkResultSetCursor result = exeCommon(command, commandLangType, params, null);
        if(PUtilOD.traceOn)
            PUtilOD.traceExit((new StringBuffer("**server.DKDatastoreOD.execute(command, commandLangType, params[])...rsc=")).append(result).toString());
        return result;
    }

    /**
     * Same as the three-argument form, but the cursor is created with the given callback thread.
     */
    public dkResultSetCursor execute(String command, short commandLangType, DKNVPair params[], PCallbackThreadOD callbackThread)
        throws DKException, Exception
    {
        if(PUtilOD.traceOn)
            PUtilOD.traceEntry((new StringBuffer("**server.DKDatastoreOD.execute(command, commandLangType, params[], callbackThread)...this=")).append(this).toString());
        dkResultSetCursor result = exeCommon(command, commandLangType, params, callbackThread);
        if(PUtilOD.traceOn)
            PUtilOD.traceExit((new StringBuffer("**server.DKDatastoreOD.execute(command, commandLangType, params[], callbackThread)...rsc=")).append(result).toString());
        return result;
    }

    /**
     * Shared body of both string execute methods. The null check comes first, then the connection
     * check (DKDatastoreError 310), then the language type: only type 4 builds a cursor, over the
     * application-group schema with the command as SQL text; other types throw 303.
     */
    private dkResultSetCursor exeCommon(String command, short commandLangType, DKNVPair params[], PCallbackThreadOD callbackThread)
        throws DKException, Exception
    {
        if(PUtilOD.traceOn)
            PUtilOD.traceEntry((new StringBuffer("**server.DKDatastoreOD.exeCommon(command, commandLangType, params[], callbackThread)...this=")).append(this).toString());
        if(PUtilOD.traceOn)
            PUtilOD.traceln((new StringBuffer("  command=>")).append(command).append("<=").toString());
        if(PUtilOD.traceOn)
            PUtilOD.traceln((new StringBuffer("  commandLangType=")).append(commandLangType).toString());
        if(PUtilOD.traceOn)
            PUtilOD.traceln((new StringBuffer("  params[]=")).append(params).append(", callbackThread=").append(callbackThread).toString());
        DKException de = null;
        dkResultSetCursor result = null;
        if(command == null)
        {
            if(PUtilOD.traceOn)
                PUtilOD.traceln("  command is null, DK_CM_MSG_INVPARM exception");
            String msg = DKMessage.getMessage(303);
            de = new DKUsageError(msg, 303);
            throw de;
        }
        if(_connected)
        {
            // language type 4: SQL
            if(commandLangType == 4)
            {
                result = new DKResultSetCursorOD(this, params, command, _agSchema, callbackThread);
                if(PUtilOD.traceOn)
                    PUtilOD.traceExit((new StringBuffer("**server.DKDatastoreOD.exeCommon(command, commandLangType, params[], callbackThread)...result=")).append(result).toString());
                return result;
            }
            if(PUtilOD.traceOn)
                PUtilOD.traceln("  commandLangType is not DK_CM_SQL_QL_TYPE, DK_CM_MSG_INVPARM exception");
            String msg = DKMessage.getMessage(303);
            de = new DKUsageError(msg, 303);
            throw de;
        }
        if(PUtilOD.traceOn)
            PUtilOD.traceln("  _connected is false, DK_CM_MSG_CONNECTNOTFOUND exception");
        String msg = DKMessage.getMessage(310);
        de = new DKDatastoreError(msg, 310);
        throw de;
    }

    /**
     * Copies a search template's criteria into the folder definition named by the template's
     * entity and opens a folder cursor on it with no parameters, options or callback thread.
     */
    public dkResultSetCursor execute(dkSearchTemplate st)
        throws DKException, Exception
    {
        if(PUtilOD.traceOn)
            PUtilOD.traceEntry((new StringBuffer("**server.DKDatastoreOD.execute(st)...this=")).append(this).toString());
        dkResultSetCursor result = null;
        PFolderOD fldDef = null;
        String fldName = st.getEntityName();
        String critList[] = st.listSearchableCriteriaNames();
        fldDef = _fldSchema.fldDef(fldName);
        // A template criterion is copied only when the folder has a criterion of the same name:
        // its operator always, its values when non-null, and the template's parametric operator
        // when it is 1 or 2.
        for(int i = 0; i < critList.length; i++)
        {
            DKSearchCriteria critListSC = st.getCriteria(critList[i]);
            String critName = critListSC.getName();
            for(int j = 0; j < fldDef.getNumCrit(); j++)
            {
                DKSearchCriteria fldInfo = fldDef.getCriteria(critName);
                if(fldInfo != null && critName.equals(fldInfo.getName()))
                {
                    fldInfo.setOperator(critListSC.getOperator());
                    String listValues[] = critListSC.getValues();
                    if(listValues != null)
                        fldInfo.setValues(listValues);
                    switch(st.getParametricOp())
                    {
                    default:
                        break;

                    case 1: // '\001'
                    case 2: // '\002'
                        fldDef.setParametricOp(st.getParametricOp());
                        break;
                    }
                }
            }

        }

        // The cursor reads fldDef, which now holds the template's operators and values.
        result = new DKResultSetCursorOD(this, null, null, fldDef, _fldSchema, null, null);
        if(PUtilOD.traceOn)
            PUtilOD.traceExit((new StringBuffer("**server.DKDatastoreOD.execute(st)...ret=")).append(result).toString());
        return result;
    }

    /**
     * Delegates without a callback thread.
     */
    public dkResultSetCursor execute(dkSearchTemplate st, DKNVPair params[], DKNVPair options[])
        throws DKException, Exception
    {
        if(PUtilOD.traceOn)
            PUtilOD.traceEntry((new StringBuffer("**server.DKDatastoreOD.execute(st,params[])...this=")).append(this).toString());
        dkResultSetCursor result = exeCommon(st, params, options, null);
        if(PUtilOD.traceOn)
            PUtilOD.traceExit((new StringBuffer("**server.DKDatastoreOD.execute(st,params[])...rsc=")).append(result).toString());
        return result;
    }

    /**
     * Delegates and hands the callback thread to the cursor.
     */
    public dkResultSetCursor execute(dkSearchTemplate st, DKNVPair params[], DKNVPair options[], PCallbackThreadOD callbackThread)
        throws DKException, Exception
    {
        if(PUtilOD.traceOn)
            PUtilOD.traceEntry((new StringBuffer("**server.DKDatastoreOD.execute(st,params[],options[],callbackThread)...this=")).append(this).toString());
        dkResultSetCursor result = exeCommon(st, params, options, callbackThread);
        if(PUtilOD.traceOn)
            PUtilOD.traceExit((new StringBuffer("**server.DKDatastoreOD.execute(st,params[],options[],callbackThread)...rsc=")).append(result).toString());
        return result;
    }

    /**
     * Shared body for search templates. After the null and connection checks it copies matching
     * template criteria into the folder definition, converts date and time values of non-string
     * fields into the folder field formats through native converters, merges IN and NOT IN value
     * lists, and opens a folder cursor with the given parameters, options and callback thread.
     */
    private dkResultSetCursor exeCommon(dkSearchTemplate st, DKNVPair params[], DKNVPair options[], PCallbackThreadOD callbackThread)
        throws DKException, Exception
    {
        if(PUtilOD.traceOn)
            PUtilOD.traceEntry((new StringBuffer("**server.DKDatastoreOD.exeCommon(st,params[],options[],callbackThread)...this=")).append(this).toString());
        if(PUtilOD.traceOn)
            PUtilOD.traceln((new StringBuffer("  st=")).append(st).append(", params[]=").append(params).append(", ").append("options[]=").append(options).append(", ").append("callbackThread=").append(callbackThread).toString());
        DKException de = null;
        dkResultSetCursor result = null;
        if(st == null)
        {
            if(PUtilOD.traceOn)
                PUtilOD.traceln("  st is null, DK_CM_MSG_INVPARM exception");
            String msg = DKMessage.getMessage(303);
            de = new DKUsageError(msg, 303);
            throw de;
        }
        if(_connected)
        {
            PFolderOD fldDef = null;
            String fldName = st.getEntityName();
            String critList[] = st.listSearchableCriteriaNames();
            fldDef = _fldSchema.fldDef(fldName);
            // Same name-matching copy as execute(st); a template with no searchable criteria skips
            // it.
            for(int i = 0; critList != null && i < critList.length; i++)
            {
                DKSearchCriteria critListSC = st.getCriteria(critList[i]);
                String critName = critListSC.getName();
                for(int j = 0; j < fldDef.getNumCrit(); j++)
                {
                    DKSearchCriteria fldInfo = fldDef.getCriteria(critName);
                    if(fldInfo != null && critName.equals(fldInfo.getName()))
                    {
                        fldInfo.setOperator(critListSC.getOperator());
                        String listValues[] = critListSC.getValues();
                        if(listValues != null)
                            fldInfo.setValues(listValues);
                        switch(st.getParametricOp())
                        {
                        default:
                            break;

                        case 1: // '\001'
                        case 2: // '\002'
                            fldDef.setParametricOp(st.getParametricOp());
                            break;
                        }
                    }
                }

            }

            // Read again after the copy, so the conversion below sees the template's operators and
            // values.
            DKSearchCriteria critList1[] = fldDef.getCritInfo();
            PFieldStructOD fields[] = fldDef.getFieldInfo();
            if(PUtilOD.traceOn)
                PUtilOD.traceln((new StringBuffer("fields.length=")).append(fields.length).toString());
            if(fields != null && fields.length != 0)
            {
                // convert date/time criteria values into the folder field formats
                for(int i = 0; critList1 != null && i < critList1.length; i++)
                {
                    DKSearchCriteria odCrit = critList1[i];
                    if(odCrit != null)
                    {
                        String odCritName = odCrit.getName();
                        for(int j = 0; j < fields.length; j++)
                            if(fields[j].szName.equals(odCritName) && fields[j].usQual != 66)
                            {
                                // Only values[0] and values[1] are converted, each after
                                // formatWithoutSingleQuotes has stripped its quotes.
                                String values[] = odCrit.getValues();
                                if(values != null)
                                {
                                    String value0 = values[0];
                                    value0 = DKQTerm.formatWithoutSingleQuotes(value0);
                                    switch(fields[j].usQual)
                                    {
                                    // Timestamp qualifiers: a value is converted only when longer
                                    // than 19 characters, and then only its first 19 characters
                                    // are used, so a 26-character value keeps 19 while a
                                    // 19-character value is left unconverted. A "%x" field format
                                    // is replaced by an explicit month/day/year hour:minute:second
                                    // pattern before conversion.
                                    case 67: // 'C'
                                    case 90: // 'Z'
                                    {
                                        String odfmt = fields[j].defaultFormat;  
                                        if(value0.length() > 19)
                                        {
                                            String st1 = value0.substring(0, 19);
                                            if(odfmt.equals("%x"))
                                                odfmt = "%m/%d/%y %H:%M:%S";  
                                            values[0] = convertFolderTimeStamp(st1, odfmt, fields[j].defaultFmtQual);
                                        }
                                    }
                                    break;

                                    // Time qualifier: converted only when a '.' appears after the
                                    // first character.
                                    case 84: // 'T'
                                        if(value0.indexOf('.') > 0)
                                            values[0] = convertFolderTime(value0, fields[j].defaultFormat, fields[j].defaultFmtQual);
                                        break;

                                    // Every other non-string qualifier is treated as a date and is
                                    // always converted.
                                    default:
                                        values[0] = convertFolderDate(value0, fields[j].defaultFormat, fields[j].defaultFmtQual);
                                        break;
                                    }
                                    if(values.length > 1)
                                    {
                                        String value1 = values[1];
                                        value1 = DKQTerm.formatWithoutSingleQuotes(value1);
                                        switch(fields[j].usQual)
                                        {
                                        case 67: // 'C'
                                        case 90: // 'Z'
                                        {
                                            String odfmt = fields[j].defaultFormat;  
                                            if(value1.length() > 19)
                                            {
                                                String st2 = value1.substring(0, 19);
                                                if(odfmt.equals("%x"))
                                                    odfmt = "%m/%d/%y %H:%M:%S";  
                                                values[1] = convertFolderTimeStamp(st2, odfmt, fields[j].defaultFmtQual);
                                            }
                                        }
                                        break;

                                        case 84: // 'T'
                                            if(value1.indexOf('.') > 0)
                                                values[1] = convertFolderTime(value1, fields[j].defaultFormat, fields[j].defaultFmtQual);
                                            break;

                                        default:
                                            values[1] = convertFolderDate(value1, fields[j].defaultFormat, fields[j].defaultFmtQual);
                                            break;
                                        }
                                    }
                                    // Writes the converted array back into the folder criterion.
                                    odCrit.setValues(values);
                                }
                            }

                    }
                }

            }
            DKSearchCriteria critList2[] = fldDef.getCritInfo();
            // Multi-value IN and NOT IN criteria are merged into one space-separated value before
            // the cursor reads them.
            combineINoperatorValues(critList2);
            if(PUtilOD.traceOn)
                PUtilOD.traceln("  After converting criteria...");
            if(PUtilOD.traceOn)
                PUtilOD.traceCriteria(fldDef.getCritInfo());
            result = new DKResultSetCursorOD(this, params, options, fldDef, _fldSchema, null, callbackThread);
            if(PUtilOD.traceOn)
                PUtilOD.traceExit((new StringBuffer("**server.DKDatastoreOD.exeCommon(folder,params[],options[],callbackThread)...result=")).append(result).toString());
            return result;
        }
        if(PUtilOD.traceOn)
            PUtilOD.traceln("  _connected is false, DK_CM_MSG_CONNECTNOTFOUND exception");
        String msg = DKMessage.getMessage(310);
        de = new DKDatastoreError(msg, 310);
        throw de;
    }

    public dkResultSetCursor execute(dkQuery query)
        throws DKException, Exception
    {
        if(PUtilOD.traceOn)
            PUtilOD.traceEntry((new StringBuffer("**server.DKDatastoreOD.execute(query)...this=")).append(this).toString());
        dkResultSetCursor result = exeCommon(query, null);
        if(PUtilOD.traceOn)
            PUtilOD.traceExit((new StringBuffer("**server.DKDatastoreOD.execute(query)...rsc=")).append(result).toString());
        return result;
    }

    public dkResultSetCursor execute(dkQuery query, PCallbackThreadOD callbackThread)
        throws DKException, Exception
    {
        if(PUtilOD.traceOn)
            PUtilOD.traceEntry((new StringBuffer("**server.DKDatastoreOD.execute(query,callbackThread)...this=")).append(this).toString());
        dkResultSetCursor result = exeCommon(query, callbackThread);
        if(PUtilOD.traceOn)
            PUtilOD.traceExit((new StringBuffer("**server.DKDatastoreOD.execute(query,callbackThread)...rsc=")).append(result).toString());
        return result;
    }

    /**
     * Shared body for dkQuery objects: rejects a null query, a non-SQL query and folder mode with
     * 303, then runs the query string through the three-argument execute with no parameters.
     */
    private dkResultSetCursor exeCommon(dkQuery query, PCallbackThreadOD callbackThread)
        throws DKException, Exception
    {
        if(PUtilOD.traceOn)
            PUtilOD.traceEntry((new StringBuffer("**server.DKDatastoreOD.exeCommon(query,callbackThread)...this=")).append(this).toString());
        if(PUtilOD.traceOn)
            PUtilOD.traceln((new StringBuffer("  query=")).append(query).append(", callbackThread=").append(callbackThread).toString());
        DKException de = null;
        dkResultSetCursor result = null;
        DKNVPair parameterList[] = null;
        if(query == null || query.qlType() != 4 || _entityType == 1)
        {
            if(PUtilOD.traceOn)
                PUtilOD.traceln("  query is null or query.qlType()!=DK_CM_SQL_QL_TYPE or entityType is TEMPLATE DK_CM_MSG_INVPARM exception");
            String msg = DKMessage.getMessage(303);
            de = new DKUsageError(msg, 303);
            throw de;
        } else
        {
            result = execute(query.queryString(), query.qlType(), parameterList);
            if(PUtilOD.traceOn)
                PUtilOD.traceExit((new StringBuffer("**server.DKDatastoreOD.exeCommon(query,callbackThread)...ret=")).append(result).toString());
            return result;
        }
    }

    public dkResultSetCursor execute(DKCQExpr cqe)
        throws DKException, Exception
    {
        if(PUtilOD.traceOn)
            PUtilOD.traceEntry((new StringBuffer("**server.DKDatastoreOD.execute(cqe)...this=")).append(this).toString());
        dkResultSetCursor result = exeCommon(cqe, null);
        if(PUtilOD.traceOn)
            PUtilOD.traceExit((new StringBuffer("**server.DKDatastoreOD.execute(cqe)...rsc=")).append(result).toString());
        return result;
    }

    public dkResultSetCursor execute(DKCQExpr cqe, PCallbackThreadOD callbackThread)
        throws DKException, Exception
    {
        if(PUtilOD.traceOn)
            PUtilOD.traceEntry((new StringBuffer("**server.DKDatastoreOD.execute(cqe,callbackThread)...this=")).append(this).toString());
        dkResultSetCursor result = exeCommon(cqe, callbackThread);
        if(PUtilOD.traceOn)
            PUtilOD.traceExit((new StringBuffer("**server.DKDatastoreOD.execute(cqe,callbackThread)...rsc=")).append(result).toString());
        return result;
    }

    /**
     * Shared body for DKCQExpr. A null expression throws 303; an expression marked for translation
     * is first translated through the schema mappings, and if translation yields null the method
     * returns null instead of a cursor. Only the first sub-query supplies the entity name,
     * parameters and options.
     */
    private dkResultSetCursor exeCommon(DKCQExpr cqe, PCallbackThreadOD callbackThread)
        throws DKException, Exception
    {
        if(PUtilOD.traceOn)
            PUtilOD.traceEntry((new StringBuffer("**server.DKDatastoreOD.exeCommon(cqe,callbackThread)...this=")).append(this).toString());
        if(PUtilOD.traceOn)
            PUtilOD.traceln((new StringBuffer("  cqe=")).append(cqe).append(", callbackThread=").append(callbackThread).toString());
        DKException de = null;
        dkResultSetCursor result = null;
        String fldName = null;
        if(cqe == null)
        {
            if(PUtilOD.traceOn)
                PUtilOD.traceln("  cqe is null, DK_CM_MSG_INVPARM exception");
            String msg = DKMessage.getMessage(303);
            de = new DKUsageError(msg, 303);
            throw de;
        }
        PFolderOD fldDef = null;
        DKCQExpr tcqe = null;
        if(cqe.isTranslation())
            tcqe = translate(cqe);
        else
            tcqe = cqe;
        if(tcqe == null)
        {
            if(PUtilOD.traceOn)
                PUtilOD.traceExit("(A)**server.DKDatastoreOD.exeCommon(cqe,callbackThread)...return null");
            return null;
        }
        DKQExpr queryExpr = tcqe.getQueryExpr();
        DKQSubExpr subQuery = queryExpr.getSubQuery(0);
        // Folder mode: every criterion of the folder is cleared and then refilled by toSQL, whose
        // term walk copies operators and values into the matching criteria.
        if(_entityType == 1)
        {
            fldName = subQuery.getEntityName();
            fldDef = _fldSchema.fldDef(fldName);
            if(PUtilOD.traceOn)
                PUtilOD.traceln((new StringBuffer("  fldName=>")).append(fldName).append("<=, fldDef=").append(fldDef).toString());
            DKSearchCriteria odCrits[] = fldDef.getCritInfo();
            if(PUtilOD.traceOn)
                PUtilOD.traceln((new StringBuffer("odCrits.length=")).append(odCrits.length).toString());
            for(int i = 0; i < odCrits.length; i++)
            {
                DKSearchCriteria odCrit = odCrits[i];
                if(odCrit != null)
                    odCrit.clearSearchData();
            }

            if(PUtilOD.traceOn)
                PUtilOD.traceln("  Before calling toSQL()...");
            String cqeSQL;
            if((cqeSQL = toSQL(tcqe, fldDef)) == null)
            {
                if(PUtilOD.traceOn)
                    PUtilOD.traceln("  toSQL(tcqe) is null, DK_CM_MSG_INVPARM exception");
                String msg = DKMessage.getMessage(303);
                de = new DKUsageError(msg, 303);
                throw de;
            }
            // IN lists are merged only after toSQL has filled the criteria.
            DKSearchCriteria critList[] = fldDef.getCritInfo();
            combineINoperatorValues(critList);
            if(PUtilOD.traceOn)
                PUtilOD.traceln("  After calling toSQL()...");
            if(PUtilOD.traceOn)
                PUtilOD.traceCriteria(fldDef.getCritInfo());
            result = new DKResultSetCursorOD(this, subQuery.getParameterList(), subQuery.getOptionList(), fldDef, _fldSchema, queryExpr, callbackThread);
        } else
        {
            // Application-group mode: the SQL text goes to the cursor, and the entity name is
            // added as the sub-query's APPL_GROUP parameter.
            String cqeSQL;
            if((cqeSQL = toSQL(tcqe, null)) == null)
            {
                if(PUtilOD.traceOn)
                    PUtilOD.traceln("  toSQL(tcqe) is null, DK_CM_MSG_INVPARM exception");
                String msg = DKMessage.getMessage(303);
                de = new DKUsageError(msg, 303);
                throw de;
            }
            subQuery.setParameter("APPL_GROUP", subQuery.getEntityName());
            result = new DKResultSetCursorOD(this, subQuery.getParameterList(), subQuery.getOptionList(), cqeSQL, _agSchema, queryExpr, callbackThread);
        }
        if(PUtilOD.traceOn)
            PUtilOD.traceExit((new StringBuffer("(B)**server.DKDatastoreOD.exeCommon(cqe,callbackThread)...ret=")).append(result).toString());
        return result;
    }

	private boolean _callbackDone = true;
	private boolean _od390v2Folder = false;
	private Object flock = new Object();	

	/**
	 * Used internally to generate a valid SQL clause from the given parsed
	 * query in DKCQExpr format based on the field definition supplied. 
	 * 
	 * @param cqe The parsed query in DKCQExpr format.
	 * @param def The field definition object for the item type or folder.
	 *            
	 * @return A SQL clause representation of the given query.
	 *          
	 * @reserved
	 */
	public String toSQL(DKCQExpr cqe, PFolderOD def)
	{
		// Returns "" when the expression has no query expression; otherwise the text from
		// _generateSQL, which also rewrites term values in place along the way.
		if (PUtilOD.traceOn)
			PUtilOD.traceEntry(("==server.DKDatastoreOD.toSQL(cqe,fldDef)..."));
		if (PUtilOD.traceOn)
			PUtilOD.traceln("  cqe=" + cqe + ", fldDef=" + def);
		if ( cqe.getQueryExpr() == null)
		{
			if (PUtilOD.traceOn)
				PUtilOD.traceExit("(A)==server.DKDatastoreOD.toSQL(cqe,fldDef)...return \"\"");
			return "";
		}		
		String retStr = _generateSQL(cqe.getQueryExpr(), def).toString();
		if (PUtilOD.traceOn)
			PUtilOD.traceExit("(B)==server.DKDatastoreOD.toSQL(cqe)...retStr=>"+retStr+"<=");
		return retStr;
	}

	/**
	 * Builds a WHERE clause recursively. Every return path appends a space, so a result is never
	 * empty: when the expression has a left side, that side's text is returned as is, and the
	 * right side is reached only when the left is null. A leaf of query language type 3 yields
	 * "WHERE " plus the SQL of its first sub-query's term after the term overload has normalised
	 * its values.
	 */
	public StringBuffer _generateSQL(DKQExpr qe, PFolderOD def)
	{
		if (PUtilOD.traceOn)
			PUtilOD.traceEntry(("==server.DKDatastoreOD._generateSQL(qe,fldDef)..."));
		if (PUtilOD.traceOn)
			PUtilOD.traceln("  qe=" + qe + ", fldDef=" + def);
		DKQExpr le = null;
		DKQExpr re = null;
		if (qe != null)
		{
			le = qe.left();
			re = qe.right();

			if (PUtilOD.traceOn)
				PUtilOD.traceln("  (1) le=" + le + " re=" + re);

		}

		if (le != null)
		{
			StringBuffer sql = _generateSQL(le, def);
			if (PUtilOD.traceOn)
				PUtilOD.traceln("  (2) sql=>" + sql + "<=");
			if (sql.length() > 0)
			{
				if (PUtilOD.traceOn)
					PUtilOD.traceExit("(A)server.DKDatastoreOD._generateSQL(qe,fldDef), sql=>"+ sql+"<=");
				return sql;
			}
		}

		if (re != null)
		{
			StringBuffer sql = _generateSQL(re, def);
			if (PUtilOD.traceOn)
				PUtilOD.traceln("  (3) sql=>" + sql + "<=");
			if (sql.length() > 0)
			{
				if (PUtilOD.traceOn)
					PUtilOD.traceExit("(B)server.DKDatastoreOD._generateSQL(qe,fldDef), sql=>"+ sql+"<=");
				return sql;
			}
		}

		StringBuffer sql = new StringBuffer();
		// Only leaves reach this point, since a child's result always carries its trailing space
		// and is returned above.
		if (le == null && re == null)
		{
			// 3 = sub-expression query language type
			if (qe.getQLType() == 3)
			{
				DKQSubExpr subQE = qe.getSubQuery(0);

				if (PUtilOD.traceOn)
					PUtilOD.traceln("  (4) subQE=" + subQE + ", sql=>" + sql + "<=");

				if (subQE != null)
				{
					sql.append("WHERE ");
					DKQTerm qt = subQE.getQueryTerm();
					if (PUtilOD.traceOn)
						PUtilOD.traceln("  (5) qt=" + qt + ", sql=>" + sql
								+ "<=");
					if (qt != null)
					{
						String qtName = qt.getName();
						if (PUtilOD.traceOn)
							PUtilOD.traceln("  (6) qtName=>" + qtName + "<=");

						if (qtName != null)
						{

							if (PUtilOD.traceOn)
								PUtilOD.traceln("  (7) sql=>" + sql + "<=");

							// A named term is normalised directly; an unnamed term is a
							// combination, so both of its sides are normalised before the whole
							// term is rendered.
							_generateSQL(subQE, qt);
						} else
						{

							if (PUtilOD.traceOn)
								PUtilOD.traceln("  (8) sql=>" + sql + "<=");

							_generateSQL(subQE, qt.getLeft());
							_generateSQL(subQE, qt.getRight());
						}
						sql.append(qt.toSQL());
					}
				}
			}
		}
		if (PUtilOD.traceOn)
			PUtilOD.traceln("  (9) sql=>" + sql + "<=");
		// Appended on every path, which is what makes the length tests above succeed for any
		// child.
		sql.append(" ");
		if (PUtilOD.traceOn)
			PUtilOD.traceExit("(C)server.DKDatastoreOD._generateSQL(qe,fldDef), sql=>"+ sql+"<=");
		return sql;
	}

	/**
	 * Normalises a term tree in place before rendering. Unnamed terms are combinations and recurse
	 * into both sides; a named term is matched to a field of the sub-query's entity, a folder or
	 * an application group as _entityType selects. Date, time and timestamp values are reformatted
	 * by native converters, string values of type 83 get the field's case, and in folder mode the
	 * operator and unquoted values are also copied into the folder's search criterion. A
	 * DKDatastoreAccessError from the lookup is ignored.
	 */
	public void _generateSQL(DKQSubExpr subQE, DKQTerm qt)
	{
		if (PUtilOD.traceOn)
			PUtilOD.traceEntry(("server.DKDatastoreOD._generateSQL(subQE,qt)"));
		if (PUtilOD.traceOn)
			PUtilOD.traceln("  subQE=" + subQE + ", qt=" + qt);
		PAppGrpDefOD appGrpDef = null;
		PFolderOD     fldDef = null;

		if ((subQE != null) && (qt != null))
		{
			if (qt.getName() == null)
			{
				_generateSQL(subQE, qt.getLeft());
				_generateSQL(subQE, qt.getRight());
			} else
			{
				if (_entityType == 1 )
					fldDef = _fldSchema.fldDef(subQE.getEntityName());
				else
				    appGrpDef = _agSchema.agDef(subQE.getEntityName());

                // Nothing is changed when the entity is unknown for the current mode.
                if( (_entityType == 1  && fldDef != null )  ||
                		(_entityType == 0 && appGrpDef != null ) )
                {
				try
				{
					PFieldStructOD fieldDefs[] = null;
					String opValue;
					if (_entityType == 1 )
						fieldDefs = fldDef.getFieldInfo();
					else
					    fieldDefs = appGrpDef.getFieldInfo();

					if (fieldDefs != null && fieldDefs.length != 0)
					{
					String qtName = qt.getName();

					// qualifiers: 66 = string, 67/90 = date-time/timestamp, 84 = time
					for (int i = 0; i < fieldDefs.length; i++)
					{
						// Matching is by exact field name; qualifier 66 fields go to the string
						// branch below, which acts only on type 83.
						if (fieldDefs[i].szName.equals(qtName) && fieldDefs[i].usQual != 66 )
						{
							String values[] = qt.getValues();
							// Application groups use the plain converters and folders the folder
							// converters; each converts values[0] here and values[1] further down
							// when present.
							if(_entityType != 1)
							{
							switch (fieldDefs[i].usQual)
							{
								case 67 :
								case 90 :
									{
										String opVal = DKQTerm
												.formatWithoutSingleQuotes(values[0]);
										// Timestamps are cut to 19 characters before conversion.
										if (opVal.length() > 19) 
											opVal = opVal.substring(0, 19);
										values[0] = convertTimeStamp(opVal,
												fieldDefs[i].defaultFormat,
												fieldDefs[i].defaultFmtQual);
									}
									break;
								case 84 :
									values[0] = convertTime(
											DKQTerm.formatWithoutSingleQuotes(values[0]),
											fieldDefs[i].defaultFormat,
											fieldDefs[i].defaultFmtQual);
									break;
								default :
									values[0] = convertDate(
											DKQTerm.formatWithoutSingleQuotes(values[0]),
											fieldDefs[i].defaultFormat,
											fieldDefs[i].defaultFmtQual);
									break;
							}
							}
							else // folder pre-processing

							{
								switch (fieldDefs[i].usQual)
								{
									case 67 :
									case 90 :
										{
											String opVal = DKQTerm
													.formatWithoutSingleQuotes(values[0]);
											if (opVal.length() > 19) 
												opVal = opVal.substring(0, 19);
											String dataFormat = fieldDefs[i].defaultFormat ;
											// For folders the "%x" format is replaced only when
											// the trimmed value is exactly 19 characters long; a
											// shorter value keeps "%x".
											if ( dataFormat.equals("%x") && (opVal.length() == 19) )
											{
											    dataFormat = "%m/%d/%y %H:%M:%S";	
											}
											values[0] = convertFolderTimeStamp(opVal,
													dataFormat,
													fieldDefs[i].defaultFmtQual);
										}
										break;
									case 84 :
										values[0] = convertFolderTime(
												DKQTerm.formatWithoutSingleQuotes(values[0]),
												fieldDefs[i].defaultFormat,
												fieldDefs[i].defaultFmtQual);
										break;
									default :
										values[0] = convertFolderDate(
												DKQTerm.formatWithoutSingleQuotes(values[0]),
												fieldDefs[i].defaultFormat,
												fieldDefs[i].defaultFmtQual);
										break;
								}	
							}							
							// With two or more values the whole array is written back; with one
							// value only values[0] is set as the single value.
							if (values.length > 1)
							{
								if(_entityType != 1)
								{
							    switch (fieldDefs[i].usQual)
								{
									case 67 :
									case 90 :
										{
											String opVal = DKQTerm
													.formatWithoutSingleQuotes(values[1]);
											if (opVal.length() > 19) 
												opVal = opVal.substring(0, 19);
											values[1] = convertTimeStamp(opVal,
													fieldDefs[i].defaultFormat,
													fieldDefs[i].defaultFmtQual);
										}
										break;
									case 84 :
										values[1] = convertTime(
												DKQTerm.formatWithoutSingleQuotes(values[1]),
												fieldDefs[i].defaultFormat,
												fieldDefs[i].defaultFmtQual);
										break;
									default :
										values[1] = convertDate(
												DKQTerm.formatWithoutSingleQuotes(values[1]),
												fieldDefs[i].defaultFormat,
												fieldDefs[i].defaultFmtQual);
										break;
								}
							}
							else
							{
							    switch (fieldDefs[i].usQual)
							{
								case 67 :
								case 90 :
									{
										String opVal = DKQTerm
												.formatWithoutSingleQuotes(values[1]);
										if (opVal.length() > 19) 
											opVal = opVal.substring(0, 19);
										String dataFormat = fieldDefs[i].defaultFormat ;
										if ( dataFormat.equals("%x") && (opVal.length() == 19) )
										{
											dataFormat = "%m/%d/%y %H:%M:%S";	
										}
										values[1] = convertFolderTimeStamp(opVal,
												dataFormat,
												fieldDefs[i].defaultFmtQual);
									}
									break;
								case 84 :
									values[1] = convertFolderTime(
											DKQTerm.formatWithoutSingleQuotes(values[1]),
											fieldDefs[i].defaultFormat,
											fieldDefs[i].defaultFmtQual);
									break;
								default :
									values[1] = convertFolderDate(
											DKQTerm.formatWithoutSingleQuotes(values[1]),
											fieldDefs[i].defaultFormat,
											fieldDefs[i].defaultFmtQual);
									break;
							} 
							}
							qt.setValues(values);
							}
							else
							{
								opValue = values[0];
								qt.setValue(opValue);
							}
						}
						// string field of type 83: apply the field's case rule (85 = upper, 76 = lower)
						else if (fieldDefs[i].szName.equals(qtName)
								&& (fieldDefs[i].usQual == 66)
								&& (fieldDefs[i].usType == 83))
						{
							String values[] = qt.getValues();
							// values[1] gets the same case rule when present; fields with any
							// other case code are left untouched.
							if ( fieldDefs[i].usStringCase == 85 )
							{
							    values[0] = values[0].toUpperCase();					    
							}
							else
							   if ( fieldDefs[i].usStringCase == 76 )
							      {
								      values[0] = values[0].toLowerCase();					    
							      }
							if (values.length > 1)
							{
							    if ( fieldDefs[i].usStringCase == 85 )
								{
									values[1] = values[1].toUpperCase();					    
								}
								else
									if ( fieldDefs[i].usStringCase == 76 )
								{
									values[1] = values[1].toLowerCase();					    
								}
								qt.setValues(values);
							}
							else
							{
								opValue = values[0];
								qt.setValue(opValue);
							}

						}
					}
					
					// for folders, copy the term's operator and values
					// into the matching search criteria
					if ( _entityType == 1 )
					{
					    // The same criterion is looked up once per folder criterion and receives
					    // the same operator and unquoted values each time; any exception during
					    // the copy is ignored.
					    int     loopCnt = fldDef.getNumCrit();
					    DKSearchCriteria searchCrit = null;
					    
					    for (int j=0; j<loopCnt; j++)
					    {
							try
							{
								searchCrit = fldDef.getCriteria(qtName);
								if ( searchCrit != null )
								{
									searchCrit.setOperator(qt.getOpCode());
									String values[] = qt.getValues();
									for (int x=0; x<values.length; x++)
										 values[x] = DKQTerm.formatWithoutSingleQuotes(values[x]);
									searchCrit.setValues(values);
								}
							}
							catch(Exception e)
							{
							}
						}
					}
					}
				}
				catch (DKDatastoreAccessError e)
				{

				}
			}
			}
			if( qt.getValue() != null )
			{
				// For example the value NULL becomes 'NULL'; other casings such as Null are left
				// as they are.
				if (qt.getValue().equals("NULL") || qt.getValue().equals("null")) // quote literal NULL values
				   qt.setValue("'"+qt.getValue()+"'");
			}
			if (PUtilOD.traceOn)
				PUtilOD.traceExit("(B)server.DKDatastoreOD._generateSQL(subQE,qt)");
			return;
		}
		if (PUtilOD.traceOn)
			PUtilOD.traceExit("(A)server.DKDatastoreOD._generateSQL(subQE,qt)");
	}

	/**
	 * For criteria with operator 11 or 12 and more than one value, joins the values with single
	 * spaces and stores the result through setValue; other criteria, and IN lists with a single
	 * value, are left as they are. For example values A, B and C become "A B C".
	 */
	public void combineINoperatorValues(DKSearchCriteria odCrits[]) throws DKException, Exception
	{
		if (PUtilOD.traceOn)
			PUtilOD.traceEntry("**server.DKDatastoreOD.combineINoperatorValues(odCrits)...odCrits="+odCrits);
		DKSearchCriteria odCriteria = null;
		String critValue = null;
		for (int i=0; odCrits != null && i < odCrits.length; i++)
		{
			odCriteria = odCrits[i];
			if ( odCriteria != null )
			{
				String critName = odCriteria.getName();
				int critOP = odCriteria.getOperator();
				switch (critOP)
				{
					// IN / NOT IN operators
					case 11:
					case 12:
						{
							String values[] = odCriteria.getValues();
							if (values != null && values.length > 1)
							{
								if (PUtilOD.traceOn)
									PUtilOD.traceln(critName+" had "+values.length+" values");
								for (int x=0; (values != null) && (x < values.length); x++)
								{
									if (PUtilOD.traceOn)
										PUtilOD.traceln(" values["+x+"]=>"+values[x]+"<=");
									if ( x == 0)
										critValue = new String(values[x]);
									else
									    critValue = critValue + " " + values[x];
								}
								if (PUtilOD.traceOn)
									PUtilOD.traceln("combined value=>"+critValue+"<=");
								odCriteria.setValue(critValue);
							}
						}
					// Operators 11 and 12 fall through to this break after their merge.
					default:
						break;
				}
			}
		}
		if (PUtilOD.traceOn)
			PUtilOD.traceExit("**server.DKDatastoreOD.combineINoperatorValues(odCrits)");
	}
	/**
	 * Start a JAVA/JNI trace on OnDemand DK client class files and "C"/"C++" 
	 * JNI layers of the module.
	 * 
	 * @param traceFile the trace file name and directory path (e.g. /tmp/tracefile.log).
	 *
	 * @param traceScope the trace scope to start a trace or perform a performance trace 
	 *        on the OnDemand client DK program.
	 *              
	 * @reserved
	 */
   public void startTrace(String traceFile, String traceScope) throws DKException, Exception	
   {
	   // The Java trace starts first, so the native trace below receives the file name and flags
	   // as PUtilOD resolved them.
	   PUtilOD.startJavaTrace(traceFile, traceScope);

	   startJNITrace(PUtilOD.getTraceFileName(), 
		             PUtilOD.getTraceScopeFlag(),
	    		     PUtilOD.getPerfTraceOnly());
   }
   
	/**
	 * This method is used to set the trace scope options on the OnDemand client DK 
	 * JAVA cient class files and JNI "C"/"C++" layer of the module.
	 * 
	 * @param traceScope the trace scope levels to set the trace scope for the 
	 *        OnDemand client DK. 
	 *              
	 * @reserved
	 */
   public void setTraceScope(String traceScope) throws DKException, Exception	
   {
   	PUtilOD.setTraceScope( traceScope);
	   
   	// Passes the scope flags PUtilOD derived from the scope string, so both layers trace the same
   	// scope.
   	setJNITraceScope( PUtilOD.getTraceScopeFlag(), 
                   PUtilOD.getPerfTraceOnly());
   }

   
	/**
	 * Stop any started trace on the OnDemand client DK program.
	 * 
	 * @reserved
	 */
   public void stopTrace() throws DKException, Exception	
   {
	   PUtilOD.stopJavaTrace();
	   // Stops the native trace after the Java one.
	   stopJNITrace();
   }

   
   /**
    * Called by both constructors; all three flag accessors synchronize on flock.
    */
   public void resetOD390v2FolderFlag()
   {
       synchronized(flock)
       {   	   
   	       _od390v2Folder = false;
       }
   }

   /**
    * Reached only from connect when OD390V2_FOLDER is 1.
    */
   public void setOD390v2FolderFlag()
   {
       synchronized(flock)
       {   	   
   	       _od390v2Folder = true;
       }
   }

   public boolean getOD390v2FolderFlag()
   {
       synchronized(flock)
       {   	   
           return _od390v2Folder;
       }
   }
   
	/**
	 * The executeWithCallback method submits an OnDemand query on a daemon
	 * thread and presents the results through the callback interface.
	 * 
	 * @param objQuery The dkQuery object to be executed.
	 * @param callbackObj A object that implements the dkCallback interface.
	 * 
	 * @see dkCallback
	 * @reserved
	 */

	public void executeWithCallback(
		dkQuery objQuery,
		dkCallback callbackObj)
		throws DKException, Exception
	{

		if (PUtilOD.traceOn)
			PUtilOD.traceEntry("**server.DKDatastoreOD.executeWithCallback(query, callbackObj)...this="+this);	

		PCallbackThreadOD aPCallbackThread = null;

		// The thread receives this datastore, the query and the callback object.
		aPCallbackThread = new PCallbackThreadOD(this, objQuery, callbackObj);
		// Cleared before the thread starts, so a retrieveObject made from now on waits until
		// callbackIsDone sets it again.
		_callbackDone = false;
		// A daemon thread does not keep the JVM running once the other threads have ended.
		aPCallbackThread.setDaemon(true);
		aPCallbackThread.start();

		if (PUtilOD.traceOn)
			PUtilOD.traceExit("**server.DKDatastoreOD.executeWithCallback(query, callbackObj)...");	

		return;
	}

	/**
	 * The executeWithCallback method submits a statement or command on a
	 * daemon thread and presents the results through the callback interface.
	 * 
	 * @param command The statement or command you want to execute.
	 * @param commandLangType The language in which the statement is expressed. 
	 * @param params The parameters in the statement or command. 
	 * @param callbackObj A object that implements the dkCallback interface.
	 * 
	 * @see dkCallback
	 * @reserved
	 */

	public void executeWithCallback(
		String command,
		short commandLangType,
		DKNVPair[] params,
		dkCallback callbackObj)
		throws DKException, Exception
	{

		if (PUtilOD.traceOn)
			PUtilOD.traceEntry(
				"**server.DKDatastoreOD.executeWithCallback(command, commandLangType, params[], callbackObj)...this="+ this);
		if (PUtilOD.traceOn)
			PUtilOD.traceln("  command=>" + command + "<=");
		if (PUtilOD.traceOn)
			PUtilOD.traceln("  commandLangType="
				+ commandLangType);
		if (PUtilOD.traceOn)
			PUtilOD.traceln("  params[]="
				+ params
				+ ", callbackObj="
				+ callbackObj);

		PCallbackThreadOD aPCallbackThread = null;

		aPCallbackThread =
			new PCallbackThreadOD(this, command, commandLangType, params, callbackObj);
		// Same flag handling as the query form.
		_callbackDone = false;
		aPCallbackThread.setDaemon(true);
		aPCallbackThread.start();

		if (PUtilOD.traceOn)
			PUtilOD.traceExit("**server.DKDatastoreOD.executeWithCallback(command, commandLangType, params[], callbackObj)...");

		return;
	}

	/**
	* The executeWithCallback method submits a parsed query expression
	* (DKCQExpr) on a daemon thread and presents the results through the
	* callback interface.
	* 
	* @param cqe The parsed query expression.
	* @param callbackObj A object that implements the dkCallback interface.
	* 
	* @see dkCallback
	* @reserved
	*/

	public void executeWithCallback(DKCQExpr cqe, dkCallback callbackObj)
		throws DKException, Exception
	{

		if (PUtilOD.traceOn)
			PUtilOD.traceEntry("**server.DKDatastoreOD.executeWithCallback(qe, callbackObj)...this="+ this);
		if (PUtilOD.traceOn)
			PUtilOD.traceln("  qe=" + cqe + ", callbackObj=" + callbackObj);
		PCallbackThreadOD aPCallbackThread = null;

		aPCallbackThread = new PCallbackThreadOD(this, cqe, callbackObj);
		// Same flag handling as the query form.
		_callbackDone = false;
		aPCallbackThread.setDaemon(true);
		aPCallbackThread.start();

		if (PUtilOD.traceOn)
			PUtilOD.traceExit("**server.DKDatastoreOD.executeWithCallback(qe, callbackObj)...");

		return;
	}

	/**
	 * The executeWithCallback method submits a search template without
	 * parameters and presents the results through the callback interface.
	 * 
	 * @param st The search template.
	 * @param callbackObj A object that implements the dkCallback interface.
	 * 
	 * @see dkCallback
	 * @reserved
	 */

	public void executeWithCallback(
		dkSearchTemplate st,
		dkCallback callbackObj)
		throws DKException, Exception
	{
		if (PUtilOD.traceOn)
			PUtilOD.traceEntry(
				"**server.DKDatastoreOD.executeWithCallback(st, callbackObj)...this="+ this);
		if (PUtilOD.traceOn)
			PUtilOD.traceln("  st=" + st + ", callbackObj=" + callbackObj);

		// An empty parameter array, not null, is passed to the three-argument form.
		executeWithCallback(st, new DKNVPair[] {}, callbackObj);

		if (PUtilOD.traceOn)
			PUtilOD.traceExit("**server.DKDatastoreOD.executeWithCallback(st, callbackObj)...this="+ this);

		return;
	}
	
	/**
	 * The executeWithCallback method submits a search template on a daemon
	 * thread and presents the results through the callback interface.
	 * 
	 * @param st The search template.
     * @param params The search template parameters.
	 * @param callbackObj A object that implements the dkCallback interface.
	 * 
	 * @see dkCallback
	 * @reserved
	 */

	public void executeWithCallback(
		dkSearchTemplate st,
		DKNVPair[] params,
		dkCallback callbackObj)
		throws DKException, Exception
	{
		if (PUtilOD.traceOn)
			PUtilOD.traceEntry(
				"**server.DKDatastoreOD.executeWithCallback(st, params[], callbackObj)...this="
					+ this);
		if (PUtilOD.traceOn)
			PUtilOD.traceln("  st="	+ st	+ ", params[]=" + params	+ ", callbackObj=" + callbackObj);

		PCallbackThreadOD aPCallbackThread = null;

		aPCallbackThread = new PCallbackThreadOD(this, st, params, callbackObj);
		// Same flag handling as the query form.
		_callbackDone = false;
		aPCallbackThread.setDaemon(true);
		aPCallbackThread.start();

		if (PUtilOD.traceOn)
			PUtilOD.traceExit("**server.DKDatastoreOD.executeWithCallback(st, params[], callbackObj)...");

		return;		
	}

	/**
	 * Translates the query expression of the given DKCQExpr when it is
	 * marked for translation; otherwise the given DKCQExpr is returned as is.
	 *  
	 * @param cqe A DKCQExpr to be translated.
	 * 
	 * @return The translated DKCQExpr, or null if the query expression
	 *         could not be translated.
	 * 
	 * @see DKCQExpr
	 * @reserved
	 */
	public DKCQExpr translate( DKCQExpr cqe) throws DKException, Exception
	{
		if (PUtilOD.traceOn)
			PUtilOD.traceEntry("==server.DKDatastoreOD.translate(cqe)...cqe="+cqe);		
		// An expression not marked for translation is returned unchanged.
		if ( !cqe.isTranslation())
		{
		    if (PUtilOD.traceOn)
			    PUtilOD.traceExit("(A)==server.DKDatastoreOD.translate(cqe)..cqe="+cqe);
		    return cqe;
		}
		// A null from the tree walk is passed on as null; otherwise the translated tree is wrapped
		// in a new DKCQExpr with the original query language type.
		DKQExpr tran_qe = _translateQExpr(cqe.getQueryExpr());
		if ( tran_qe == null)
		{
		    if (PUtilOD.traceOn)
	           PUtilOD.traceExit("(B)==server.DKDatastoreOD.translate(cqe)...return null");	
		    return null;
		}
		DKCQExpr ret_cqe = new DKCQExpr( tran_qe);
		ret_cqe.setQLType( cqe.getQLType());
		if (PUtilOD.traceOn)
		    PUtilOD.traceExit("(C)==server.DKDatastoreOD.translate(cqe)");				
		return ret_cqe;
	}  // 1 selects folders, otherwise application groups

    // Translates a query expression written against schema mappings into one
    // written against the native entities and attributes.
    private DKQExpr _translateQExpr(DKQExpr qe)
        throws DKException, Exception
    {
        // Walks the expression tree bottom-up. Only children marked for translation are
        // translated, so an unmarked child counts as untranslated (null) when its parent combines
        // the sides.
        if (PUtilOD.traceOn) PUtilOD.traceEntry("server.DKDatastoreOD.translate(qe)...qe="+qe);
        if (qe == null) {
            if (PUtilOD.traceOn) PUtilOD.traceExit("(A)server.DKDatastoreOD.translate(qe)..return null");
            return null;
        }
        DKQExpr tleft = null;
        DKQExpr left = qe.left();
        if (left != null && left.isTranslation()) {
            tleft = _translateQExpr(left);
        }
        DKQExpr tright = null;
        DKQExpr right = qe.right();
        if (right != null && right.isTranslation()) {
            tright = _translateQExpr(right);
        }
        short opCode = qe.opCode();
        // A leaf is rebuilt as a new expression carrying the original options, parameters,
        // datastore name and type; only query language type 3 can be translated, and any other
        // type throws 341.
        if (left == null && right == null) {
            short qlType = qe.getQLType();
            DKQExpr te = new DKQExpr();
            te.setQLType(qlType);
            te.setOptionList(qe.getOptionList());
            te.setParameterList(qe.getParameterList());
            te.setDatastoreName(qe.getDatastoreName());
            te.setDatastoreType(qe.getDatastoreType());
            switch (qlType) {
            case 3:
                {
                    int subQueryCount = qe.subQueryCount();
                    for (int i = 0; i < subQueryCount; i++) {
                        DKQSubExpr subQuery = qe.getSubQuery(i);
                        String mappingName = subQuery.getMappingName();
                        // Each sub-query needs a registered mapping (476), its entity name must
                        // equal the mapping's mapped entity name ignoring case (477), and the
                        // mapping's native entity must exist in the current mode (478).
                        dkSchemaMapping mapping = getMapping(mappingName);
                        if (mapping == null) {
                            if (PUtilOD.traceOn) PUtilOD.traceln("  DK_CM_MSG_SM_NOTFOUND exception for =>"+mappingName+"<=");
                            throw new DKUsageError(DKMessage.getMessage(476) + mappingName, 476);
                        }
                        if (!subQuery.getEntityName().equalsIgnoreCase(mapping.getMappedEntityName())) {
                            if (PUtilOD.traceOn) PUtilOD.traceln("  DK_CM_MSG_SM_INCONSISTENT exception for =>"+mappingName+"<=");
                            throw new DKUsageError(DKMessage.getMessage(477) + mappingName, 477);
                        }
                        DKQSubExpr tsub = new DKQSubExpr();
                        String entityName = mapping.getEntityName();
                        long entityId;
                        if (_entityType == 1) {
                            entityId = _fldSchema.fldID(entityName);
                        } else {
                            entityId = _agSchema.agID(entityName);
                        }
                        if (entityId == 0L) {
                            if (PUtilOD.traceOn) PUtilOD.traceln("  DK_CM_MSG_SM_ERR_ENTITYNOTFOUND exception for =>"+entityName+"<=");
                            throw new DKUsageError(DKMessage.getMessage(478) + entityName, 478);
                        }
                        tsub.setEntityName(entityName);
                        tsub.setMappingName(subQuery.getMappingName());
                        // Each mapped display name expands to all of its native names, and names
                        // without a mapping are dropped. For example ["A","B"] with A mapped to x
                        // and y and B unmapped becomes ["x","y"].
                        String[] displayList = subQuery.getDisplayList();
                        if (displayList != null) {
                            // each mapped display attribute may map to several native attributes
                            Vector attrNames = new Vector();
                            for (String mappedName : displayList) {
                                dkAttrMapping attrMapping = mapping.getAttrMappingByMappedName(mappedName);
                                if (attrMapping != null) {
                                    String[] mapToNames = attrMapping.listMapToAttrNames();
                                    for (String mapToName : mapToNames) {
                                        attrNames.addElement(mapToName);
                                    }
                                }
                            }
                            String[] tdisplayList = new String[attrNames.size()];
                            attrNames.copyInto(tdisplayList);
                            tsub.setDisplayList(tdisplayList);
                        }
                        // The term is translated with the same mapping; options and parameters are
                        // carried over unchanged.
                        tsub.setQueryTerm(_translateQTerm(subQuery.getQueryTerm(), mapping));
                        tsub.setOptionList(subQuery.getOptionList());
                        tsub.setParameterList(subQuery.getParameterList());
                        te.addSubQuery(tsub);
                    }
                    if (PUtilOD.traceOn) PUtilOD.traceExit("(B)server.DKDatastoreOD.translate(qe)..te="+te);
                    return te;
                }
            default:
                if (PUtilOD.traceOn) PUtilOD.traceln("  Exception: unsupported query type: "+qlType);
                throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".translate(IMAGE query) ", 341);
            }
        }
        // Two translated sides are joined with the original operator and query language type.
        // Neither side translated throws 303, and one translated side under an operator other than
        // 7 yields null.
        if (left != null && right != null) {
            if (tleft != null && tright != null) {
                DKQExpr te = new DKQExpr(tleft, opCode, tright);
                te.setQLType(qe.getQLType());
                if (PUtilOD.traceOn) PUtilOD.traceExit("(C)server.DKDatastoreOD.translate(qe)..te="+te);
                return te;
            }
            // with opCode 7 an untranslated side is dropped and the other side is kept
            if (tleft == null && tright != null) {
                if (opCode == 7) {
                    if (PUtilOD.traceOn) PUtilOD.traceExit("(D)server.DKDatastoreOD.translate(qe)..rre="+tright);
                    return tright;
                }
            } else {
                if (tleft == null || tright != null) {
                    if (PUtilOD.traceOn) PUtilOD.traceln("  DK_CM_MSG_INVPARM exception(2)");
                    throw new DKUsageError(DKMessage.getMessage(303), 303);
                }
                if (opCode == 7) {
                    if (PUtilOD.traceOn) PUtilOD.traceExit("(E)server.DKDatastoreOD.translate(qe)..rle="+tleft);
                    return tleft;
                }
            }
            if (PUtilOD.traceOn) PUtilOD.traceExit("(F)server.DKDatastoreOD.translate(qe)..return null");
            return null;
        }
        // A node with exactly one child cannot be translated and throws 303.
        if (PUtilOD.traceOn) PUtilOD.traceln("  DK_CM_MSG_INVPARM exception(1): either le or re is null but not both null");
        throw new DKUsageError(DKMessage.getMessage(303), 303);
    }

    // Translates a query term from mapped attribute names to native attribute names.
    private DKQTerm _translateQTerm(DKQTerm qt, dkSchemaMapping sm)
        throws DKException
    {
        // Translates a term tree with one mapping. Leaves become clones renamed to the native
        // attribute, and combinations are rebuilt from their translated sides; a leaf whose name
        // has no mapping yields null, which the combination rules then drop or pass upward.
        if (PUtilOD.traceOn) PUtilOD.traceEntry("server.DKDatastoreOD._translateQTerm(qt,sm)..");
        if (PUtilOD.traceOn) PUtilOD.traceln("  qt="+qt+", sm="+sm);
        if (qt == null) {
            if (PUtilOD.traceOn) PUtilOD.traceExit("(A)server.DKDatastoreOD._translateQTerm(qt,sm)..return null");
            return null;
        }
        DKQTerm tleft = null;
        DKQTerm tright = null;
        DKQTerm left = qt.getLeft();
        if (left != null) {
            tleft = _translateQTerm(left, sm);
            if (PUtilOD.traceOn) PUtilOD.traceln("  left="+left+", tleft="+tleft);
        }
        DKQTerm right = qt.getRight();
        if (right != null) {
            tright = _translateQTerm(right, sm);
            if (PUtilOD.traceOn) PUtilOD.traceln("  right="+right+", tright="+tright);
        }
        short opCode = qt.getOpCode();
        // Also reached by an unnamed term when neither of its sides translated.
        if (tleft == null && tright == null) {
            dkAttrMapping attrMapping = sm.getAttrMappingByMappedName(qt.getName());
            if (attrMapping == null) {
                if (PUtilOD.traceOn) PUtilOD.traceExit("(B)server.DKDatastoreOD._translateQTerm(qt,sm)..return null");
                return null;
            }
            // Only mappings without conversion (0) are supported; any conversion throws 341.
            short conv = attrMapping.checkConversion();
            switch (conv) {
            case 0:
                {
                    if (PUtilOD.traceOn) PUtilOD.traceExit("dkAttrMapping.NO_CONVERSION: conv="+conv);
                    // The clone keeps the operator and values; only the name changes.
                    DKQTerm tmain = (DKQTerm) qt.clone();
                    tmain.setName(attrMapping.getMapToAttrName());
                    if (PUtilOD.traceOn) PUtilOD.traceExit("(C)server.DKDatastoreOD._translateQTerm(qt,sm)..tmain="+tmain);
                    return tmain;
                }
            default:
                if (PUtilOD.traceOn) PUtilOD.traceExit("not supported: conv="+conv);
                throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".translate(with conversion) ", 341);
            }
        }
        // Operator 8 with only a right side is rebuilt as a one-sided term, with a null left,
        // around the translated right side.
        if (tleft == null && tright != null && opCode == 8) {
            DKQTerm ret = new DKQTerm(null, (short) 8, tright);
            if (PUtilOD.traceOn) PUtilOD.traceExit("(D)server.DKDatastoreOD._translateQTerm(qt,sm)..ret="+ret);
            return ret;
        }
        if (tleft != null && tright != null) {
            DKQTerm ret = new DKQTerm(tleft, opCode, tright);
            if (PUtilOD.traceOn) PUtilOD.traceExit("(E)server.DKDatastoreOD._translateQTerm(qt,sm)..ret="+ret);
            return ret;
        }
        // with opCode 7 an untranslated side is dropped and the other side is kept
        if (tleft == null && tright != null) {
            if (opCode == 7) {
                if (PUtilOD.traceOn) PUtilOD.traceExit("(F)server.DKDatastoreOD._translateQTerm(qt,sm)..tright="+tright);
                return tright;
            }
        } else if (tleft != null && tright == null && opCode == 7) {
            if (PUtilOD.traceOn) PUtilOD.traceExit("(G)server.DKDatastoreOD._translateQTerm(qt,sm)..tleft="+tleft);
            return tleft;
        }
        // Any other mix, such as one translated side under an operator other than 7 or 8, yields
        // null.
        if (PUtilOD.traceOn) PUtilOD.traceExit("(H)server.DKDatastoreOD._translateQTerm(qt,sm)..return null");
        return null;
    }

    public dkQuery createQuery(String query_string, short query_language, DKNVPair[] options)
        throws DKException, Exception
    {
        dkQuery queryprepared = null;

        // Only language type 4 with a non-null string is accepted; the returned query is bound to
        // this datastore.
        if (query_string == null || query_language != 4)
            throw new DKUsageError(DKMessage.getMessage(303), 303);

        queryprepared = new DKSQLQuery(this, query_string);
        return queryprepared;
    }

    public dkQuery createQuery(DKCQExpr qe)
        throws DKException, Exception
    {
        dkQuery queryprepared = null;
        String sql;
        
        // The expression's SQL text is used; a null expression or null text throws 303.
        if (qe == null || (sql=qe.toSQL()) == null)
            throw new DKUsageError(DKMessage.getMessage(303), 303);
        queryprepared = new DKSQLQuery(this, sql);
        return queryprepared;
    }

    public void addObject(dkDataObject ddo)
        throws DKException, Exception
    {
        // Adding objects is not supported here and throws 341, as do deleteObject, updateObject,
        // startTransaction, commit and rollback.
        throw new DKDatastoreError(DKMessage.getMessage(341), 341);
    }

    public void deleteObject(dkDataObject ddo)
        throws DKException, Exception
    {
        throw new DKDatastoreError(DKMessage.getMessage(341), 341);
    }

    /**
     * Stores a date index value as a string and records its expected type in the "type" data
     * property: type 1 when option 58 is 0 and type 7 when it is 1. A null value changes nothing,
     * while an empty value records the type and sets the data to null.
     */
    public void setDateData(dkDataObject ddo, short index, String val,
                            int yyyy, int mm, int dd)
        throws DKException, Exception
    {
        if (PUtilOD.traceOn) PUtilOD.traceEntry("==server.DKDatastoreOD.setDateData(ddo,index,val,yyyy,mm,dd)...");
        if (PUtilOD.traceOn) PUtilOD.traceln("  ddo="+ddo+", index="+index+", val="+val);
        if (PUtilOD.traceOn) PUtilOD.traceln("  yyyy="+yyyy+", mm="+mm+", dd="+dd);
        DKDDOBase ddo_base = (DKDDOBase) ddo;
        String dataproperty_name_type = null;
        short dataproperty_id = 0;
        Short prop_type2 = null;
        Short prop_type = null;
        // Both constructors set option 58 and getSetOption limits it to 0 or 1, so one of the two
        // branches below applies to every non-null value.
        int typeConv  = ((Integer)getOption(58)).intValue();
        if (PUtilOD.traceOn) PUtilOD.traceln("typeConv="+typeConv);

        //for empty indexes, still create a dataproperty in order to keep
        //track of the index type that is expected by the client
        if (val != null) {
            if (val.equals("")) {
                if (typeConv == 0) {
                    prop_type = new Short((short) 1);
                } else if (typeConv == 1) {
                    prop_type = new Short((short) 7);
                }
                dataproperty_name_type = "type";
                // dataPropertyId returns 0 when the property is absent, so the property is added
                // the first time and updated on later calls.
                dataproperty_id = ddo_base.dataPropertyId(index, dataproperty_name_type);
                if (dataproperty_id == 0) {
                    ddo_base.addDataProperty(index, dataproperty_name_type, prop_type);
                } else {
                    ddo_base.setDataProperty(index, dataproperty_id, prop_type);
                }
                ddo_base.setData(index, (java.lang.Object)null);
            } else {
                if (typeConv == 0) {
                    prop_type2 = new Short((short) 1);
                    dataproperty_name_type = "type";
                    dataproperty_id = ddo_base.dataPropertyId(index, dataproperty_name_type);
                    if (dataproperty_id == 0) {
                        ddo_base.addDataProperty(index, dataproperty_name_type, prop_type2);
                    } else {
                        ddo_base.setDataProperty(index, dataproperty_id, prop_type2);
                    }
                    ddo_base.setData(index, val);
                } else if (typeConv == 1) {  
                    prop_type2 = new Short((short) 7);
                    dataproperty_name_type = "type";
                    dataproperty_id = ddo_base.dataPropertyId(index, dataproperty_name_type);
                    if (dataproperty_id == 0) {
                        ddo_base.addDataProperty(index, dataproperty_name_type, prop_type2);
                    } else {
                        ddo_base.setDataProperty(index, dataproperty_id, prop_type2);
                    }
                    ddo_base.setData(index, val);
                }
            }
        }			
        if (PUtilOD.traceOn) PUtilOD.traceExit("==server.DKDatastoreOD.setDateData(ddo,index,val,yyyy,mm,dd)...");
    }

    /**
     * Stores an index value in a DDO. The native type code is mapped to an attribute type; with
     * option 58 at 1 the value is converted to a matching Java object and the "type" property
     * follows the attribute type, and with option 58 at 0 every value is stored as a string of
     * type 1. Null values change nothing and empty values record the type with null data.
     */
    public void setStringData(dkDataObject ddo, short index,
                              String val, short attrtype_native)
        throws DKException, Exception
    {
        if (PUtilOD.traceOn) PUtilOD.traceEntry("==server.DKDatastoreOD.setStringData(ddo,index,val,attrtype_native)...");
        if (PUtilOD.traceOn) PUtilOD.traceln("  ddo="+ddo+", index="+index+", val=>"+val+"<=");
        if (PUtilOD.traceOn) PUtilOD.traceln("  attrtype_native="+attrtype_native);
        DKDDOBase ddo_base = (DKDDOBase) ddo;
        String dataproperty_name_type = null;
        short dataproperty_id = 0;
        Short prop_type  = null;
        int attrtype;
        int typeConv = ((Integer)getOption(58)).intValue();
        if (PUtilOD.traceOn) PUtilOD.traceln("  typeConv="+typeConv);

        // native types are given as character codes: 'B', 'D', 'I', 'N'
        switch (attrtype_native) {
        // 'B' maps to 14, 'D' to 6, 'I' to 4, 'N' to 3 and every other code to 1.
        case 66:
            attrtype = 14;
            break;
        case 68:
            attrtype = 6;
            break;
        case 73:
            attrtype = 4;
            break;
        case 78:
            attrtype = 3;
            break;
        default:
            attrtype = 1;
        }
        if (PUtilOD.traceOn) PUtilOD.traceln("  attrtype="+attrtype);
        //for empty indexes, still create a dataproperty in order to keep
        //track of the index type that is expected by the client
        if (val != null) {
            if (val.equals("")) {
                if (typeConv == 0) {
                    prop_type = new Short((short) 1);
                } else if (typeConv == 1) {
                    // Empty values still record the property type their attribute type implies, so
                    // an empty 'B' field records type 4.
                    switch (attrtype) {
                    case 0:
                        throw new DKUsageError(DKMessage.getMessage(396), 0);
                    case 1:
                    case 2:
                        prop_type = new Short((short) 1);
                        break;
                    case 3:
                        prop_type = new Short((short) 3);
                        break;
                    case 4:
                    case 14:
                        prop_type = new Short((short) 4);
                        break;
                    case 5:
                        prop_type = new Short((short) 5);
                        break;
                    case 6:
                        prop_type = new Short((short) 6);
                        break;
                    case 10:
                        prop_type = new Short((short) 10);
                        break;

                    default:
                        throw new DKUsageError(DKMessage.getMessage(396), attrtype);
                    }
                }
                dataproperty_name_type = "type";
                dataproperty_id = ddo_base.dataPropertyId(index, dataproperty_name_type);
                if (dataproperty_id == 0) {
                    ddo_base.addDataProperty(index, dataproperty_name_type, prop_type);
                } else {
                    ddo_base.setDataProperty(index, dataproperty_id, prop_type);
                }
                ddo_base.setData(index, (java.lang.Object)null);
            } else {
                // With option 58 at 0 the string is stored unchanged whatever the native type.
                if (typeConv == 0) {
                    prop_type = new Short((short) 1);
                    dataproperty_name_type = "type";
                    dataproperty_id = ddo_base.dataPropertyId(index, dataproperty_name_type);
                    if (dataproperty_id == 0) {
                        ddo_base.addDataProperty(index, dataproperty_name_type, prop_type);
                    } else {
                        ddo_base.setDataProperty(index, dataproperty_id, prop_type);
                    } 
                    ddo_base.setData(index, val);
                } else if (typeConv == 1) {
                    switch (attrtype) {
                    case 0:
                        throw new DKUsageError(DKMessage.getMessage(396), 0);

                    case 1:
                    case 2:
                        prop_type = new Short((short) 1);
                        dataproperty_name_type = "type";
                        dataproperty_id = ddo_base.dataPropertyId(index, dataproperty_name_type);
                        if (dataproperty_id == 0) {
                            ddo_base.addDataProperty(index, dataproperty_name_type, prop_type );
                        } else {
                            ddo_base.setDataProperty(index, dataproperty_id,  prop_type);  
                        }
                        ddo_base.setData(index, val);
                        break;
                    case 3:
                        prop_type = new Short((short) 3);
                        dataproperty_name_type = "type";
                        dataproperty_id = ddo_base.dataPropertyId(index, dataproperty_name_type);
                        if (dataproperty_id == 0) {
                            ddo_base.addDataProperty(index, dataproperty_name_type, prop_type);
                        } else {
                            ddo_base.setDataProperty(index, dataproperty_id, prop_type);
                        }
                        // Numeric attribute types are parsed from the string: type 3 becomes a
                        // Short, 4 an Integer and 14 a Long, and a non-numeric value throws
                        // NumberFormatException. For example native 'B' with "123" stores Long 123
                        // under property type 4.
                        ddo_base.setData(index, new Short(val));
                        break;
                    case 4:
                        prop_type = new Short((short) 4);
                        dataproperty_name_type = "type";
                        dataproperty_id = ddo_base.dataPropertyId(index, dataproperty_name_type);
                        if (dataproperty_id == 0) {
                            ddo_base.addDataProperty(index, dataproperty_name_type, prop_type);
                        } else {
                            ddo_base.setDataProperty(index, dataproperty_id, prop_type);
                        }
                        ddo_base.setData(index, new Integer(val));
                        break;
                    case 5:
                        prop_type = new Short((short) 5);
                        dataproperty_name_type = "type";
                        dataproperty_id = ddo_base.dataPropertyId(index, dataproperty_name_type);
                        if (dataproperty_id == 0) {
                            ddo_base.addDataProperty(index, dataproperty_name_type, prop_type);
                        } else {
                            ddo_base.setDataProperty(index, dataproperty_id, prop_type);
                        }
                        ddo_base.setData(index, val);
                        break;    
                    case 6:
                        prop_type = new Short((short) 6);
                        dataproperty_name_type = "type";
                        dataproperty_id = ddo_base.dataPropertyId(index, dataproperty_name_type);
                        if (dataproperty_id == 0) {
                            ddo_base.addDataProperty(index, dataproperty_name_type, prop_type); 
                        } else {
                            ddo_base.setDataProperty(index, dataproperty_id, prop_type); 
                        }
                        ddo_base.setData(index, val);
                        break;
                    case 10:
                        prop_type = new Short((short) 10);
                        dataproperty_name_type = "type";
                        dataproperty_id = ddo_base.dataPropertyId(index, dataproperty_name_type);
                        if (dataproperty_id == 0) {
                            ddo_base.addDataProperty(index, dataproperty_name_type,  prop_type );
                        } else {
                            ddo_base.setDataProperty(index, dataproperty_id, prop_type);
                        }
                        ddo_base.setData(index, val);
                        break;
                    case 14:
                        prop_type = new Short((short) 4);
                        dataproperty_name_type = "type";
                        dataproperty_id = ddo_base.dataPropertyId(index, dataproperty_name_type);
                        if (dataproperty_id == 0) {
                            ddo_base.addDataProperty(index, dataproperty_name_type, prop_type);
                        } else {
                            ddo_base.setDataProperty(index, dataproperty_id, prop_type);
                        }
                        ddo_base.setData(index, new Long(val));
                        break;

                    default:
                        throw new DKUsageError(DKMessage.getMessage(396), attrtype);
                    }
               }
            }
        } 
        if (PUtilOD.traceOn) PUtilOD.traceExit("==server.DKDatastoreOD.setStringData(ddo,index,val,attrtype_native)...");
    }
    /**
     * Passed to the native retrieve call, which receives it with the DDO.
     */
    private PObjectFactoryOD _objectFactory = new PObjectFactoryOD();
    /**
     * Registered schema mappings keyed by mapping name; a non-empty table is what lets
     * retrieveObject and createDDO treat a ';'-containing object type as a mapped name.
     */
    private Hashtable _smap = new Hashtable();
    /**
     * Reset to 0 before each native retrieve and reported in the HandleJNIErrors message; setRC
     * and setExtRC are their setters.
     */
    private int _rc, _extrc;

    /**
     * Fills a DDO from the server by item id. It waits until no callback submission is pending,
     * resolves the native entity directly or through a schema mapping, builds the mapped-name and
     * field-position lists when a mapping applies, verifies the DDO and clears its parts and view
     * data, and then makes one native retrieve under the _handle monitor. A non-zero native code
     * becomes DKDatastoreAccessError through HandleJNIErrors with default message 368.
     */
    public void retrieveObject(dkDataObject ddo) throws DKException, Exception {

        if (PUtilOD.traceOn) {
            PUtilOD.traceEntry("***server.DKDatastoreOD.retrieveObject(ddo)***" +
                    "ddo=" + ddo + "...this=" + this);
        }

        // Polls every 500 ms while a callback submission is pending, with no time limit.
        while (_callbackDone == false) {
            long ls = 500L;
            if (PUtilOD.traceOn) {
                PUtilOD.traceln("  waiting " + ls + "ms for the callbackDone flag");
            }
            Thread.sleep(ls);
        }
        DKDDOBase ddo0 = (DKDDOBase) ddo;
        DKPid oPid = ddo0.getPidObject();

        String itemId = oPid.getPrimaryId();
        String objType = oPid.getObjectType();
        String nativeEntityName = objType;

        if (PUtilOD.traceOn) {
            PUtilOD.traceln(" ObjectType=>" + objType + "<=");
        }
        // Mapping is attempted only when at least one mapping is registered and the object type
        // contains ';'; a plain entity name turns it off.
        int runMapping = _smap.size() == 0 ? 0 : 1;
        dkSchemaMapping schemaMap = null;
        PAppGrpDefOD appGroupDef = null;
        PFolderOD folderDef = null;

        // prepare parameters for c
        String[] faList = new String[0];
        int[] naIdList = new int[0];
        long entityId = 0;

        if (PUtilOD.traceOn) {
            PUtilOD.traceln(" **** mapping is = " + runMapping);
        }
        if (runMapping == 1) {
            String nativeEntityType;
            if (!objType.equals(nativeEntityType = "")) {
                if (PUtilOD.traceOn) {
                    PUtilOD.traceln(" before get mapping: native entity name = " + nativeEntityName + ", object type = " + objType);
                }
                if (objType.indexOf(';') < 0) {
                    runMapping = 0;
                } else {
                    nativeEntityType = objType;
                    // A mapped object type must have a registered mapping (476), and the native
                    // entity name comes from that mapping.
                    schemaMap = getMapping(nativeEntityType);
                    if (schemaMap == null) {
                        int iRC = 0;
                        if (PUtilOD.traceOn) {
                            PUtilOD.traceln(" schema mapping not found : objType=" + nativeEntityType);
                        }
                        throw new DKUsageError(DKMessage.getMessage(476) + objType, 476);
                    } else {
                        nativeEntityName = schemaMap.getEntityName();
                        if (PUtilOD.traceOn) {
                            PUtilOD.traceln("  native entity name = " + nativeEntityName + ", object type = " + objType);
                        }
                    }
                }
            } else {
                runMapping = 0;
            }
        }

        if (PUtilOD.traceOn) {
            PUtilOD.traceln(" **** now mapping is = " + runMapping);
        }
        // An empty object type skips the entity lookup and passes entity id 0 to the native call.
        if (nativeEntityName.length() != 0) {

            // Get the entityId if there's an entity name or a mapping
            if (_entityType == 1) {
                entityId = _fldSchema.fldID(nativeEntityName);
            } else {
                entityId = _agSchema.agID(nativeEntityName);
            }
            // An entity name unknown in the current mode throws 478.
            if (entityId == 0) {
                throw new DKUsageError(DKMessage.getMessage(478) + nativeEntityName, 478);
            }

            // we need to get the result attribute names/values for mapping the retrieved
            // attribute values
            if (runMapping == 1) {
                // get the entity definition
                if (_entityType == 1) {
                    folderDef = _fldSchema.fldDef(nativeEntityName);
                } else {
                    appGroupDef = _agSchema.agDef(nativeEntityName);
                }

                if ((_entityType == 1 && folderDef != null)
                        || (_entityType == 0 && appGroupDef != null)) {
                    PFieldStructOD[] fs = null;
                    int usNbrAttrs = 0;
                    int numFields = 0;
                    // Folders take the field count from the array length, application groups from
                    // getNumFields.
                    if (_entityType == 1) {
                        fs = folderDef.getFieldInfo();
                        usNbrAttrs = fs.length;
                    } else {
                        fs = appGroupDef.getFieldInfo();
                        numFields = appGroupDef.getNumFields();
                        usNbrAttrs = numFields;
                    }
                    String szAttrName;
                    int iRC;
                    Vector faList2 = new Vector();
                    Vector naIdList2 = new Vector();
                    iRC = 0;
                    dkAttrMapping am;
                    int naId;
                    if (PUtilOD.traceOn) {
                        PUtilOD.traceln(" usNbrAttrs=" + usNbrAttrs);
                    }
                    // For each native field with a mapping, the mapped attribute name goes into
                    // faList2 and the field's position into naIdList2, keeping the two lists
                    // parallel. For example fields a, b and c with b and c mapped to B and C give
                    // ["B","C"] and [1,2]. Mappings with a conversion throw 341.
                    for (int i = 0; i < usNbrAttrs; i++) {
                        szAttrName = fs[i].szName;
                        if (PUtilOD.traceOn) {
                            PUtilOD.traceln(" i=" + i + ", naName=" + szAttrName);
                        }
                        am = schemaMap.getAttrMappingByMapToName(szAttrName);
                        if (am != null) {
                            switch (am.checkConversion()) {
                                case 0:
                                    faList2.addElement(am.getMappedAttrName());
                                    naIdList2.addElement(new Integer(i));
                                    break;
                                default:
                                    throw new DKUsageError(DKMessage.getMessage(341) +
                                            this.getClass().getName() + ".retrieveObject(with conversion) ", 341);
                            }
                        }
                    } // end for

                    if (PUtilOD.traceOn) {
                        PUtilOD.traceln(" faList array size = " + faList2.size());
                    }

                    // We can now get the array of string
                    faList = new String[faList2.size()];
                    faList2.copyInto(faList);

                    for (int i = 0; i < faList2.size(); i++) {
                        if (PUtilOD.traceOn) {
                            PUtilOD.traceln(" faList[" + i + "] = " + faList[i]);
                        }
                    }

                    // Also get the array of integers
                    naIdList = new int[naIdList2.size()];
                    // Fills naIdList from the last element to the first; each slot keeps the
                    // position stored at the same index of naIdList2.
                    int i = naIdList2.size();
                    while (--i >= 0) {
                        naIdList[i] = ((Integer) naIdList2.elementAt(i)).intValue();
                        if (PUtilOD.traceOn) {
                            PUtilOD.traceln(" naIdList[" + i + "] = " + naIdList[i]);
                        }
                    }

                } else {
                    throw new DKUsageError(DKMessage.getMessage(478) + nativeEntityName, 478);
                }
            }
        }
        _verifyObject(ddo);

        // An empty item id throws 390 after the object has been verified.
        if (itemId.equals("")) {
            throw new DKUsageError(DKMessage.getMessage(390), 390);
        }

        short dataId = ddo0.dataId("DKParts");
        if (dataId != 0) {
            DKParts parts = (DKParts) ddo0.getData(dataId);
            if (parts != null) {
                // The parts collection is emptied with tracking switched off and back on, and its
                // item list is then deleted, so the native call fills an empty collection.
                parts.setTracking(false);
                parts.removeAllElements();
                parts.setTracking(true);

                parts.deleteItemList();
            }
        }
        if (PUtilOD.traceOn) {
            PUtilOD.traceln(" DKParts (data_id=" + dataId + ") removed from bddo=" + ddo0);
        }

        dataId = ddo0.dataId("DKViewDataOD");
        if (dataId != 0) {
            DKViewDataOD vd = (DKViewDataOD) ddo0.getData(dataId);
            if (vd != null) {
                // Earlier view data is also removed before the retrieve.
                vd.removeAllElements();
            }
        }
        if (PUtilOD.traceOn) {
            PUtilOD.traceln(" DKViewDataOD (data_id=" + dataId + ") removed from bddo=" + ddo0);
        }

        boolean noData = true;
        if (PUtilOD.traceOn) {
            PUtilOD.traceln("^^^waiting for _handle...");
        }
        long lsNT = PUtilOD.startTimer();

        int iNRC;
        // Only one native call at a time runs on this session; disconnect waits on the same
        // monitor.
        synchronized (_handle) {

            if (PUtilOD.tracePerf) {
                // performance tracing
                long ls = PUtilOD.getElapsedTime(lsNT);
                if (ls > 0) {
                    PUtilOD.perf_traceln(" waited " + ls + "ms for _handle");
                }
            }

            _rc = 0;

            _extrc = 0;

            if (PUtilOD.traceOn) {
                PUtilOD.traceln("calling cNativeRetrieveObject");
            }
            // The handle wraps an Integer whose int value identifies the native session.
            int session = ((Integer) _handle.handle()).intValue();
            if (PUtilOD.traceOn) {
                PUtilOD.traceln("   hSession=" + session + ", itemId=>" + itemId + "<=");
            }
            // performance tracing
            lsNT = PUtilOD.startTimer();

            // The native call receives the session, item id, entity id, DDO, mapping flag, the two
            // parallel lists, the object factory and _entityType.
            iNRC = cNativeRetrieveObject(session, itemId, entityId, (DKDDOBase) ddo, runMapping, faList, naIdList, _objectFactory, _entityType);

            if (PUtilOD.tracePerf) {
                // performance tracing
                long ls = PUtilOD.getElapsedTime(lsNT);
                if (ls > 0) {
                    PUtilOD.perf_traceln("cNativeRetrieveObject: " + ls + "ms");
                }
            }

            if (PUtilOD.traceOn) {
                PUtilOD.traceln("cNativeRetrieveObject RC=" + iNRC);
            }

        } // end synchronized

        // Raised after the monitor has been released, so other callers are not blocked while the
        // exception is built.
        HandleJNIErrors(iNRC, 368);

        if (PUtilOD.traceOn) {
            PUtilOD.traceExit("***server.DKDatastoreOD.retrieveObject(ddo)***");
        }
    } // end retrieveObject(ddo)

    private void setRC(int rc) {
        _rc = rc;
    }

    private void setExtRC(int rc) {
        _extrc = rc;
    }

    /**
     * Does nothing for 0. Codes -1 to -10 take messages 2018 to 2027 in order, each with a
     * constant-name fallback when the message text is empty, -14 takes message 427, -15 message
     * 2017, and any other code uses msgCode. The text adds the _rc and _extrc fields, and the
     * exception carries msgCode and rc; for example rc -3 uses message 2020.
     */
    private void HandleJNIErrors(int rc, int msgCode) throws DKException {
        if (rc != 0) { // error
            String rcMsg = "";
            switch (rc) {
                case -1:
                    rcMsg = DKMessageOD.getMessage(2018);
                    if (rcMsg == null || rcMsg.length() == 0) {
                        rcMsg = ":DK_OD_RC_RETRIEVE_NOTES";
                    }
                    break;

                case -2:
                    rcMsg = DKMessageOD.getMessage(2019);
                    if (rcMsg == null || rcMsg.length() == 0) {
                        rcMsg = ":DK_OD_RC_ADD_NOTE";
                    }
                    break;

                case -3:
                    rcMsg = DKMessageOD.getMessage(2020);
                    if (rcMsg == null || rcMsg.length() == 0) {
                        rcMsg = ":DK_OD_RC_DELETE_NOTE";
                    }
                    break;

                case -4:
                    rcMsg = DKMessageOD.getMessage(2021);
                    if (rcMsg == null || rcMsg.length() == 0) {
                        rcMsg = ":DK_OD_RC_UPDATE_NOTE";
                    }
                    break;

                case -5:
                    rcMsg = DKMessageOD.getMessage(2022);
                    if (rcMsg == null || rcMsg.length() == 0) {
                        rcMsg = ":DK_OD_RC_MODIFY_VIEW";
                    }
                    break;

                case -6:
                    rcMsg = DKMessageOD.getMessage(2023);
                    if (rcMsg == null || rcMsg.length() == 0) {
                        rcMsg = ":DK_OD_RC_OPEN_DOC";
                    }
                    break;

                case -7:
                    rcMsg = DKMessageOD.getMessage(2024);
                    if (rcMsg == null || rcMsg.length() == 0) {
                        rcMsg = ":DK_OD_RC_RESTORE_HIT";
                    }
                    break;

                case -8:
                    rcMsg = DKMessageOD.getMessage(2025);
                    if (rcMsg == null || rcMsg.length() == 0) {
                        rcMsg = ":DK_OD_RC_OPEN_FOLDER";
                    }
                    break;

                case -9:
                    rcMsg = DKMessageOD.getMessage(2026);
                    if (rcMsg == null || rcMsg.length() == 0) {
                        rcMsg = ":DK_OD_RC_APPLGRP_NOTFOUND";
                    }
                    break;

                case -10:
                    rcMsg = DKMessageOD.getMessage(2027);
                    if (rcMsg == null || rcMsg.length() == 0) {
                        rcMsg = ":DK_OD_RC_INVALID_ID";
                    }
                    break;

                case -14:
                    rcMsg = DKMessage.getMessage(427);
                    break;

                case -15:
                    rcMsg = DKMessageOD.getMessage(2017);
                    break;

                default:
                    rcMsg = DKMessage.getMessage(msgCode);
            }
            String extendedErrorMsg = rcMsg + " [RC=" + _rc + "(" + PUtilOD.RC2Str(_rc) + ")";
            extendedErrorMsg += ", ExtRC=" + _extrc + "(" + PUtilOD.MsgID2Str(_extrc) + ")]";
            DKDatastoreAccessError ddae = new DKDatastoreAccessError(extendedErrorMsg, msgCode, Integer.toString(rc), rc);
            if (PUtilOD.traceOn) {
                PUtilOD.traceException(ddae);
            }
            throw ddae;
        }
    } // end HandleJNIErrors

    public void updateObject(dkDataObject object) throws DKException, Exception {
        throw new DKDatastoreError(DKMessage.getMessage(341), 341);
    }

    public void startTransaction() throws DKException, Exception {
        throw new DKDatastoreError(DKMessage.getMessage(341), 341);
    }

    public void commit() throws DKException, Exception {
        throw new DKDatastoreError(DKMessage.getMessage(341), 341);
    }

    public void rollback() throws DKException, Exception {
        throw new DKDatastoreError(DKMessage.getMessage(341), 341);
    }

    public boolean isConnected() throws Exception {
        return _connected;
    }

    public String datastoreName() throws Exception {
        return _datastore_name;
    }

    public String datastoreType() throws Exception {
        return _datastore_type;
    }

    public DKHandle connection() throws Exception {
        return _handle;
    }

    /**
     * Returns null for every handle name.
     */
    public DKHandle handle(String handle_name) throws Exception
    {
        return null;
    }

    public String userName() throws Exception {
        return _user_name;
    }

    public dkCollection listDataSources() throws DKException, Exception // list all available data sources
    {
        if (PUtilOD.traceOn) {
            PUtilOD.traceEntry("***server.DKDatastoreOD.listDataSources()***");
        }
        int rc = 0;
        DKSequentialCollection _col = null;
        _col = new DKSequentialCollection();
        // The server list object collects entries into _col on behalf of the native call and keeps
        // the RC and ExtRC.
        PServerListOD osi = new PServerListOD(_col);
        rc = 0;
        osi.setDatastore(this);
        rc = listServersNativeOD(osi);
        // The native return value is replaced by the RC kept in the list object; a non-zero RC
        // throws DKDatastoreAccessError 394 with both codes.
        rc = osi.getRC();
        if (rc != 0) {
            String rcMsg = DKMessage.getMessage(394);
            String extendedErrorMsg = rcMsg + ":DKDatastoreOD.listDataSources [RC=";
            extendedErrorMsg += rc + " (" + PUtilOD.RC2Str(rc) + ")";
            extendedErrorMsg += ",ExtRC=";
            int extRC = osi.getExtRC();
            String extRCStr = Integer.toString(extRC);

            if (extRC == 0) {
                extendedErrorMsg += extRCStr;
            } else {
                extendedErrorMsg += extRCStr + "(" + PUtilOD.MsgID2Str(extRC) + ")";
            }
            extendedErrorMsg += "]";
            DKDatastoreAccessError ddae = new DKDatastoreAccessError(extendedErrorMsg, 394, extRCStr, rc);
            throw ddae;
        }
        if (PUtilOD.traceOn) {
            PUtilOD.traceExit("***server.DKDatastoreOD.listDataSources()***_col=" + _col);
        }
        return _col;
    }

    public String[] listDataSourceNames() throws DKException, Exception // list the names of all available data sources
    {
        if (PUtilOD.traceOn) {
            PUtilOD.traceEntry("***server.DKDatastoreOD.listDataSourceNames()***");
        }
        String ret[] = null;
        dkServerDef serverDef = null;
        DKSequentialCollection _col = null;
        dkIterator it = null;
        int ndx = 0;
        ret = new String[0];
        _col = (DKSequentialCollection) listDataSources();
        // The array is sized from the collection's cardinality and filled with server names in
        // iteration order.
        ret = new String[_col.cardinality()];
        it = _col.createIterator();
        while (it.more()) {
            serverDef = (dkServerDef) it.next();
            ret[ndx] = serverDef.getName();
            ndx++;
        }
        if (PUtilOD.traceOn) {
            PUtilOD.traceExit("***server.DKDatastoreOD.listDataSourceNames()***ret=" + ret);
        }
        return ret;
    }

    /**
     * Returns null, as do listSchema and listSchemaAttributes.
     */
    public Object listServers() throws DKException, Exception
    {
        return null;
    } // end listServers()

    public Object listSchema() throws DKUsageError
    {
        return null;
    } // end listSchema()

    public Object listSchemaAttributes(String rootName) throws DKUsageError,
            DKDatastoreAccessError {
        return null;
    } // end listSchemaAttributes(String)

    public dkCollection listEntities() throws DKException, Exception {
        if (PUtilOD.traceOn) {
            PUtilOD.traceEntry("***server.DKDatastoreOD.listEntities()***");
        }
        dkCollection ret = null;
        // The datastore definition is created on first use; every list method below follows the
        // same pattern before delegating to it.
        if (_dsDef == null) {
            datastoreDef();
        }
        ret = _dsDef.listEntities();
        if (PUtilOD.traceOn) {
            PUtilOD.traceExit("***server.DKDatastoreOD.listEntities()***coll=" + ret);
        }
        return ret;
    } // end listEntities()

    public String[] listEntityNames() throws DKException, Exception {
        if (PUtilOD.traceOn) {
            PUtilOD.traceEntry("***server.DKDatastoreOD.listEntityNames()***");
        }
        String ret[] = null;
        if (_dsDef == null) {
            datastoreDef();
        }
        ret = _dsDef.listEntityNames();
        if (PUtilOD.traceOn) {
            PUtilOD.traceExit("***server.DKDatastoreOD.listEntityNames()***ret=" + ret);
        }
        return ret;
    } // end listEntitieNames()

    public dkCollection listSearchTemplates() throws DKException, Exception
    {
        if (PUtilOD.traceOn) {
            PUtilOD.traceEntry("***server.DKDatastoreOD.listSearchTemplates()***");
        }
        dkCollection ret = null;
        if (_dsDef == null) {
            datastoreDef();
        }
        ret = _dsDef.listSearchTemplates();
        if (PUtilOD.traceOn) {
            PUtilOD.traceExit("***server.DKDatastoreOD.listSearchTemplates()***coll=" + ret);
        }
        return ret;
    } // end listSearchTemplates()

    public String[] listSearchTemplateNames() throws DKException, Exception {
        if (PUtilOD.traceOn) {
            PUtilOD.traceEntry("***server.DKDatastoreOD.listSearchTemplateNames()***");
        }
        String ret[] = null;
        if (_dsDef == null) {
            datastoreDef();
        }
        ret = _dsDef.listSearchTemplateNames();
        if (PUtilOD.traceOn) {
            PUtilOD.traceExit("***server.DKDatastoreOD.listSearchTemplateNames()***folderNames=" + ret);
        }
        return ret;
    } // end listSearchTemplatesNames()

    public dkCollection listSearchableEntities(int abc) throws DKException, Exception
    {
        if (PUtilOD.traceOn) {
            PUtilOD.traceEntry("***server.DKDatastoreOD.listSearchableEntities()***");
        }
        dkCollection ret = null;
        if (_dsDef == null) {
            datastoreDef();
        }
        ret = _dsDef.listSearchableEntities(abc);
        if (PUtilOD.traceOn) {
            PUtilOD.traceExit("***server.DKDatastoreOD.listSearchableEntities()***coll=" + ret);
        }
        return ret;
    } // end listSearchableEntities()


	public dkCollection listEntityAttrs(String entityName ) throws DKException, Exception
    {
    	if (PUtilOD.traceOn)
    	{
			PUtilOD.traceEntry("***server.DKDatastoreOD.listEntityAttrs(entityName)***entityName="+entityName);
    	}
		dkCollection ret = null;
		if (_dsDef==null)
		{
			datastoreDef();
		}
		ret = _dsDef.listEntityAttrs(entityName);
		if (PUtilOD.traceOn)
		{
			PUtilOD.traceExit("***server.DKDatastoreOD.listEntityAttrs(entityName)***coll="+ret);
		}
		return ret;
	}

	public String[] listEntityAttrNames(String entityName ) throws DKException,Exception

    {
    	if (PUtilOD.traceOn)
    	{
			PUtilOD.traceEntry("***server.DKDatastoreOD.listEntityAttrNames(entityName)***entityName="+entityName);
    	}
		String ret[] = null;
		if (_dsDef==null)
		{
			datastoreDef();
		}
		ret = _dsDef.listEntityAttrNames(entityName);
		if (PUtilOD.traceOn)
		{
			PUtilOD.traceExit("***server.DKDatastoreOD.listEntityAttrNames(entityName)***ret="+ret);
		}
		return ret;
	}

	public dkDatastoreDef datastoreDef() // get datastore definition associated with this datastore
    {
        // Creates the definition once and returns the same object on later calls.
        if (_dsDef == null) {
            _dsDef = new DKDatastoreDefOD(this);
        }
        return _dsDef;
    } // end datastoreDef()

	public String registerMapping(DKNVPair pair) throws DKException,Exception
    {
		// Accepts only a pair named SCHEMA, in any case, whose value is a dkSchemaMapping; it is
		// stored under the mapping's own name, replacing any mapping registered under that name,
		// and that name is returned. Any other pair name throws IllegalArgumentException.
		String name = pair.getName();
		if (name.equalsIgnoreCase("SCHEMA"))
		{
			dkSchemaMapping smm = (dkSchemaMapping)pair.getValue();
			String key = smm.getName();
			_smap.put(key,smm);
	  		return key;
  		}
  		else
  		{
			throw new IllegalArgumentException(name+" != SCHEMA");
  		}
  	}

	public void unRegisterMapping(String name ) throws DKException,Exception
    {
  		// Removing a name that is not registered has no effect.
  		_smap.remove(name);
  	}

	public String[] listMappingNames() throws DKException,Exception
    {
  		int nelem = _smap.size();
  		// Returns null, not an empty array, when nothing is registered. The array is filled from
  		// the end, so names appear in reverse enumeration order.
  		if (nelem==0)
  		{
  			return null;
  		}
  		String keys[] = new String[nelem];
  		Enumeration enumeration = _smap.keys();
  		while (enumeration.hasMoreElements())
  		{
  			nelem--;
  			keys[nelem] = (String)enumeration.nextElement();
  		}
  		enumeration = null;
  		return keys;
  	}

    /* ************************************************************************************ */
    /**
    *	Returns mapping associated with the given objectType.
    *	@param	objectType	The name of an objectType that is to be mapped, this is case sensitive.
    *	@return	dkSchemaMapping	value of the mapping associated with the specified objectType if one exists,
    *				null otherwise.
    */

    /* ------------------------------------------------------------------- */
    /* getMapping */
    /* ------------------------------------------------------------------- */
    public dkSchemaMapping getMapping(String objectType) throws DKException, Exception {
        // Lookup is by exact, case-sensitive key; null when no mappings exist or none matches.
        dkSchemaMapping smap = null;

        int size = _smap.size();
        if( size > 0 ) {
            smap = (dkSchemaMapping) _smap.get(objectType);
        } /* end if */

        return smap;
    } // getMapping
    /* ************************************************************************************ */

    /**
    *	getExtension() returns the dkExtension associated with the extensionName. 
    *	A datastore's extension can be used to extend the functionality of the datastore's API services.
    *	@param	extensionName  the name that references the actual extension stored in extensionList.
    *	@return	dkExtension returned by extensionList for the given extensionName.
    */

    public synchronized dkExtension getExtension(String extensionName) throws DKException, Exception {
        // A registered extension is returned first; otherwise three built-in names are created on
        // demand and cached through addExtension, and any other unknown name returns null.
        dkExtension ext = null;
        int index = 0;

        index = _extensionList.locateElementWithKey(extensionName);
        if( index != 0 ) {
            ext = (dkExtension) _extensionList.elementAt(index); 
        } else if( extensionName.equals("PDatastoreDefImpOD") ) {
            ext = new PDatastoreDefImpOD(this, _agSchema, _fldSchema);
            addExtension("PDatastoreDefImpOD", ext);
        } else if( extensionName.equals("PLobImpOD") ) {
            ext = new PLobImpOD(this);
            addExtension("PLobImpOD", ext);
        } else if( extensionName.equals("DATASTORE_EXTENSION") ) {
            ext = new DKDatastoreExtOD(this);
            addExtension("DATASTORE_EXTENSION", ext);
        } /* end if */

        return ext;
    } // getExtension
/* ************************************************************************************ */

    /**
    *	addExtension() adds the given extension object to extensionList, using the given extensionName as a key.
    *	@param	extensionName	name used to locate the associated extension in extensionList.
    *	@param	extension	the dkExtension to be stored in extensionList, with extensionName as the key.
    * 	If a dkExtension with the given extensionName is already in the list, that extension will be overwritten.
    */

    /* ------------------------------------------------------------------- */
    /* addExtension */
    /* ------------------------------------------------------------------- */
    public synchronized void addExtension(String extensionName, dkExtension extension) throws DKException, Exception {
        int index = 0;
        // Positions in the extension list are 1-based, so 0 means the name is not yet stored.
        index = _extensionList.locateElementWithKey(extensionName);
        if( index == 0 ) { 
            _extensionList.add(extensionName, extension);
        } else { 
             _extensionList.updateAt(index, extension);
        } // end if
    } // addExtension
    /* ************************************************************************************ */

    /**
    *	removeExtension removes the extension associated with extensionName from extensionList.
    *	@param	extensionName	name used to locate the associated extension in extensionList.
    */

    /* ------------------------------------------------------------------- */
    /* removeExtension */
    /* ------------------------------------------------------------------- */
    public synchronized void removeExtension(String extensionName) throws DKException, Exception {
        int index = 0;
        index = _extensionList.locateElementWithKey(extensionName);
        if( index != 0 ) {
            _extensionList.remove(index);
        } /* end if */
    } // removeExtension
    /* ************************************************************************************ */

    /**
    *	listExtensionNames returns a string array containing the names of all the
    *	extensions added to extensionList.
    *	@return	String[] an array of strings representing the names of the extensions contained in extensionList.
    */

    /* ------------------------------------------------------------------- */
    /* listExtensionNames */
    /* ------------------------------------------------------------------- */
    public synchronized String[] listExtensionNames() throws DKException, Exception {
        int index = 0;

        String[] list = new String[_extensionList.numberOfElements()];

        for( index = 0; index < _extensionList.numberOfElements(); index++ ) {
            // keyAt is 1-based, hence index + 1.
            list[index] = _extensionList.keyAt(index + 1); 
        } /* end for */

        return list;
    } // listExtensionNames
	/* ************************************************************************************ */

    /**
     *  Creates a Data Description Object (DDO) for the specified object type,
     *  with its attribute descriptions.
     *
     *  @param  objectType  The folder or application group name, or, when schema
     *              mappings exist, a mapped name containing ';'.
     *
     *  @param  flags
     *          Creation options:
     *
     *              <ul>
     *              <li><b>0</b> or <b>1</b> - item-type 1</li>
     *              <li><b>4</b> - item-type 4</li>
     *              </ul>
     *          Other values are rejected.
     *
     *  @return The datastore-generated DataDescriptionObject (DDO).
     *
     *  @exception DKException
     *  @exception Exception
     */
    /* ------------------------------------------------------------------- */
    /* createDDO */
    /* ------------------------------------------------------------------- */
    public DKDDO createDDO(String objectType, int flags) throws DKException, Exception
    {
        // Builds a DDO template for an object type. With mappings registered and a ';' in the
        // name, attributes come from the mapping's single-attribute mappings; otherwise they come
        // from the native folder or application-group fields, with extra attribute-id,
        // access-right and nullable properties. Flags 0 and 1 give item type 1 and flag 4 gives
        // item type 4.
        if (PUtilOD.traceOn) {
            PUtilOD.traceEntry("***server.DKDatastoreOD.createDDO(objectType,Flags)***");
        }
        if (PUtilOD.traceOn) {
            PUtilOD.traceln(" objectType=>" + objectType + "<=" + ", Flags=" + flags);
        }

        String attr_name;
        short attr_type;
        short attr_index;
        Short stype;
        String entityName = null;
        long entityID = 0;

        PAppGrpDefOD appGroup = null;
        PFolderOD    folder = null;

        dkSchemaMapping smap = null;
        dkCollection    attrColl = null;
        dkAttrMapping   aMap = null;
        dkIterator   iter = null;

        PFieldStructOD[] attrInfo = null;
        Boolean  isNullable = new Boolean(true);
        Boolean nullableBool;

        int usNbrAttrs = 0;

        DKPid pid;
        DKDDO ddo;

        // An empty object type throws 389 before any lookup.
        if( objectType.equals("") ) {
            if (PUtilOD.traceOn) {
                PUtilOD.traceln("throwing DK_CM_MSG_OBJTYPENOTSET exception");
            }
            throw new DKUsageError(DKMessage.getMessage(389), 389);
        }
        // check Flags argument - must be 0, 1 or 4
        if( flags != 1 && flags != 4 && flags != 0 ) {
            // Any other flags value throws 303 with the value in the text.
            throw new DKUsageError(DKMessage.getMessage(303) + this.getClass().getName() +
				".createDDO(): Flags = " + String.valueOf(flags), 303);
        }

            // with schema mappings, only an objectType containing ';' is a mapped name
            boolean newSchmMapping = ((_smap.size() != 0) ? true : false);

            if (newSchmMapping) {
                if (objectType.indexOf(";") >= 0) {
                    // do nothing
                } else {
                    newSchmMapping = false;
                }
            }

            // Mapped path: the mapping must exist (476), have a non-empty entity name (470), and
            // that entity must exist in the current mode (426).
            if (newSchmMapping) {
                smap = getMapping(objectType);
                if (smap == null) {
                    throw new DKUsageError(DKMessage.getMessage(476) + objectType, 476);
                }

                entityName = smap.getEntityName();
                if (entityName.equals("")) {
                    throw new DKUsageError(DKMessage.getMessage(470), 470);
                }
                if (_entityType == 1) {
                    entityID = _fldSchema.fldID(entityName);
                } else {
                    entityID = _agSchema.agID(entityName);
                }
                if (entityID == 0) {
                    throw new DKUsageError(DKMessage.getMessage(426) + entityName, 426); 
                } /* end if */

				pid = new DKPid();
				pid.setDatastoreType (_datastore_type);
				pid.setDatastoreName (_datastore_name); 
				pid.setObjectType (objectType);
				ddo = new DKDDO(this, pid);

                attrColl = smap.listAttrMappings();
                if (attrColl != null) {
                    iter = attrColl.createIterator();
                    while (iter.more()) {
                        aMap = (dkAttrMapping) iter.next();
                        // Attribute mappings that map to more than one attribute are skipped.
                        if (aMap.numberOfMappedAttr() == 1) {
                            dkAttrDef aObj = aMap.getMappedAttr();

                            attr_name = aObj.getName();
                            attr_type = aObj.getType();
                            nullableBool = new Boolean(aObj.isNullable());

                            attr_index = ddo.addData(attr_name);
                            // Mapped attribute types become DDO types: 1, 2, 5 and 6 give 1; 3, 4
                            // and 7 to 10 keep their value; 18, 19 and 25 give 49; 0 and any other
                            // type throw 396.
                            switch (attr_type) {
                                case 0:
                                    throw new DKUsageError(DKMessage.getMessage(396), 0);
                                case 1:
                                case 2:
                                    stype = new Short((short) 1);
                                    break;
                                case 3:
                                    stype = new Short((short) 3);
                                    break;
                                case 4:
                                    stype = new Short((short) 4);
                                    break;
                                case 5:
                                case 6:
                                    stype = new Short((short) 1);
                                    break;
                                case 7:
                                    stype = new Short((short) 7);
                                    break;
                                case 8:
                                    stype = new Short((short) 8);
                                    break;
                                case 9:
                                    stype = new Short((short) 9);
                                    break;
                                case 10:
                                    stype = new Short((short) 10);
                                    break;
                                case 18:
                                    stype = new Short((short) 49);
                                    break;
                                case 19:
                                    stype = new Short((short) 49);
                                    break;
                                case 25:
                                    stype = new Short((short) 49);
                                    break;
                                default:
                                    throw new DKUsageError(DKMessage.getMessage( 396 ), attr_type);
                            } // switch
                            ddo.addDataProperty(attr_index, "type", stype);
                            ddo.addDataProperty(attr_index, "nullable", nullableBool);
                        } // end if
                    } // end while
                } // end if
            } else {
                // non-mapped datastore (or objectType has no ';')
                if (objectType.indexOf(";") >= 0) {
                    // Without a usable mapping, a ';' in the object type names a mapped type that
                    // cannot be served, so 400 is thrown.
                    throw new DKUsageError(DKMessage.getMessage(400) + objectType, 400);
                }

                // build a DDO from the entity
                if (_entityType == 1) {
                    entityID = _fldSchema.fldID(objectType);
                } else {
                    entityID = _agSchema.agID(objectType);
                } /* end if */

                // An entity unknown in the current mode throws 426.
                if (entityID == 0) {
                    if (PUtilOD.traceOn) {
                        PUtilOD.traceln("entityID="+entityID);
                    }
                    throw new DKUsageError(DKMessage.getMessage(426) + objectType, 426); 
                }

                pid = new DKPid();
                pid.setDatastoreType (_datastore_type);
                pid.setDatastoreName (_datastore_name);
                pid.setObjectType (objectType);
                ddo = new DKDDO(this, pid);

				// get the attributes of the entity and add them to the DDO
				if (_entityType == 1) {
					folder = _fldSchema.fldDef((int) entityID);
				} else {
					appGroup = _agSchema.agDef(entityID);}
				if (_entityType == 1) {
					// Folders use getFieldInfo2 and its array length; application groups use
					// getFieldInfo with getNumFields as the count.
					attrInfo = folder.getFieldInfo2();			
					usNbrAttrs = attrInfo.length;
				} else {
					attrInfo = appGroup.getFieldInfo();
					usNbrAttrs = appGroup.getNumFields();
				} // end if

				isNullable = new Boolean(true);		// set default nullable value
				// option 58 set to 0: every attribute gets the default type
				boolean lUseDefault = ((Integer) getOption(58)).intValue() == 0;
				Short defType = new Short( (short) 1);

				for (int k=0;k<usNbrAttrs; k++) {
					if (PUtilOD.traceOn) {
						PUtilOD.traceln("i=" + k + ", usNbrAttrs="+usNbrAttrs);
					}

					attr_index = ddo.addData(attrInfo[k].szName);
                        
					if (PUtilOD.traceOn) {
						PUtilOD.traceln("added attrInfo[i].szName=>" + attrInfo[k].szName + "<=");
					}
					// With option 58 at 1, native codes 66 and 73 give type 4, 78 gives 3, 0
					// throws 396 and any other code gives 1.
					if( lUseDefault ) {
						stype = defType;
					} else {
						switch ( attrInfo[k].usType )
						{
						case 0:
							throw new DKUsageError(DKMessage.getMessage(396), 0);

						case 66:
						case 73:
							 stype = new Short((short) 4);
							break;

						case 78:
							 stype = new Short((short) 3);
							break;

						default:
							stype = new Short((short) 1);		// all others = default
							break;
						} // end inner switch
					} // end if lUseDefault

					ddo.addDataProperty(attr_index, "type", stype);
					// Every native attribute gets its field id, access right 2 and nullable true.
					ddo.addDataProperty(attr_index, "attribute-id", new Integer(attrInfo[k].usId));
					ddo.addDataProperty(attr_index, "access-right", new Integer(2));
					ddo.addDataProperty(attr_index, "nullable", isNullable);	// default: all nullable
				} // end for
        }

        // set the item type in the data description object
        if( flags != 1 && flags != 0 ) {
            if( flags != 4 ) {
                throw new DKDatastoreError(DKMessage.getMessage(341), 341);
            }
            // Only flag 4 reaches this line, since other values were rejected at the top.
            ddo.addProperty("item-type", new Short((short) 4));
        } else {
            ddo.addProperty("item-type", new Short((short) 1));
        } /* end if */

        if (PUtilOD.traceOn) {
            PUtilOD.traceExit("***server.DKDatastoreOD.createDDO(objectType,Flags)***ddo=" + ddo);
        }

        return ddo;
    } // end createDDO
    /* ************************************************************************************ */
    /* ************************************************************************************ */
    /* ************************************************************************************ */

    /**
    *	Destroy	this datastore
    */
    /* ------------------------------------------------------------------- */
    public void destroy() throws DKException, Exception {
        if (PUtilOD.traceOn) {
            PUtilOD.traceEntry("***server.DKDatastoreOD.destroy()***");
        }

        // The body runs once per instance; _destroy turns later calls into no-ops. It disconnects
        // an open session, drops references, then terminate gives back this instance's share of
        // the native library.
        if( !_destroy ) {
            _destroy = true;
            if( _connected ) {
                disconnect();
            }

	        _optionList = null;
	        _conStruct = null;
	        _agSchema = null;
	        _fldSchema = null;
	        _objectFactory = null;
	        _cursorList = null;
	        _extensionList = null;
	        _callbackList = null;
	        _dsDef = null;
	        _smap = null;

            // terminate this datastore
            if (PUtilOD.traceOn) {
                PUtilOD.traceln("calling terminate()...");
            }
            // terminate follows disconnect, so when this is the last counted instance dllTerm runs
            // only after its session is closed.
            terminate();
        }

        if (PUtilOD.traceOn) {
            PUtilOD.traceExit("***server.DKDatastoreOD.destroy()***");
        }
    } // destroy
    /* ******************************************************************************** */

    protected void finalize() throws Throwable {
        // Garbage collection of an undestroyed instance runs destroy, which disconnects and gives
        // back its native-library count.
        destroy();
        super.finalize();
    } // finalize
/* ************************************************************************************ */

    /**
    *	Adds or removes the specified cursor to or from the cursor list.
    *	@param	cursor	The dkResultSetCursor to be added or removed from the cursorList.
    *	@param	addrem	Flag indicating whether cursor is to be added to or removed from the cursorList.	
    *			0 adds, any other value removes.
    *	@return	String	the cursor's key in the CursorList.
    */

    /* ------------------------------------------------------------------- */
    /* addRemoveCursor  */
    /* ------------------------------------------------------------------- */
    synchronized String addRemoveCursor(dkResultSetCursor cursor, int addrem) throws DKException, Exception {
        String cursorName = null;
        int index = 0;
        DKResultSetCursorOD cursorOD = (DKResultSetCursorOD) cursor;
        // Action 0 registers the cursor under a new name and returns it; any other action removes
        // the entry stored under the cursor's own name.
        if( addrem == 0 ) {
            int listSize = _cursorList.numberOfElements();
            listSize = listSize + 1;
            // A new cursor is keyed by the list size plus one, or the next higher number not
            // already in use. For example, with three cursors "1" to "3" listed, the next one gets "4".
            cursorName = new Integer(listSize).toString();
            // With gaps, for example cursors "1" and "3" listed, the first candidate "3" is taken
            // and "4" is used.
            while (_cursorList.locateElementWithKey(cursorName) != 0) {
                listSize = listSize + 1;
                cursorName = new Integer(listSize).toString();
            }
            _cursorList.add(cursorName, cursorOD);
        } else {
            cursorName = cursorOD.cursorName();
            index = _cursorList.locateElementWithKey(cursorName);
            _cursorList.remove (index);
        } /* end if */
        return cursorName;
    } // addRemoveCursor

/* ************************************************************************************ */

    /**
    *	Adds or removes the specified callback thread to or from the callback list.
    *	@param	pCallback	The PCallbackThreadOD to be added or removed from the callbackList.
    *	@param	action		Flag indicating whether pCallback is to be added to or removed from the callbackList.
    *				0 adds, any other value removes.
    *	@return String	the callback's key in the CallbackList.
    */

    /* ------------------------------------------------------------------- */
    /* addRemoveCallbackThread  */
    /* ------------------------------------------------------------------- */
    synchronized String addRemoveCallbackThread(PCallbackThreadOD pCallback, int action) throws DKException, Exception {
        if (PUtilOD.traceOn) {
            PUtilOD.traceEntry("***server.DKDatastoreOD.addRemoveCallbackThread(pCallback,action)***");
        }
        if (PUtilOD.traceOn) {
            PUtilOD.traceln("  pCallback=" + pCallback + ", action=" + action);
        }

        String cbName = null;
        int index = 0;

        // Action 0 registers the thread under the next number from getCallbkCnt; any other action
        // removes the entry stored under the thread's own callback name.
        if( action == 0 ) {
            int cbCnt = getCallbkCnt();
            cbName = new Integer(cbCnt).toString();
            _callbackList.add(cbName, pCallback);
            if (PUtilOD.traceOn) {
                PUtilOD.traceln("  added \"" + cbName + "\" to _callbackList");
            }
        } else {
            cbName = pCallback.getCallbackName();
            index = _callbackList.locateElementWithKey(cbName);
            _callbackList.remove(index);
            if (PUtilOD.traceOn) {
                PUtilOD.traceln("  removed \"" + cbName + "\" from _callbackList");
            }
        } /* end if */
        if (PUtilOD.traceOn) {
            PUtilOD.traceExit("***server.DKDatastoreOD.addRemoveCallbackThread(pCallback,action)***c=>"+cbName+"<=");
        }

        return cbName;
    } // addRemoveCallbackThread

/* ************************************************************************************ */

    /**
    *	getCallbkCnt increments and returns the callback count
    *	@return	int	the ++callback count
    */

    /* ------------------------------------------------------------------- */
    /* getCallbkCnt  */
    /* ------------------------------------------------------------------- */
    public synchronized int getCallbkCnt() {
        if (PUtilOD.traceOn) {
            PUtilOD.traceEntry("***server.DKDatastoreOD.getCallbkCnt()***");
        }
        _CallbkCnt++;
        // Wraps after 90000000: the call that would return 90000001 returns 1 instead.
        if( _CallbkCnt > 90000000  ) {
            _CallbkCnt = 1;
        }
        if (PUtilOD.traceOn) {
            PUtilOD.traceExit("***server.DKDatastoreOD.getCallbkCnt()***_CallbkCnt="+_CallbkCnt);
        }

        return _CallbkCnt;
    } // getCallbkCnt

/* ************************************************************************************ */

 /**
 *	Marks the pending callback as done.
 */

/* ------------------------------------------------------------------- */
/* callbackIsDone  */
/* ------------------------------------------------------------------- */
    public synchronized void callbackIsDone() {
        if (PUtilOD.traceOn) {
            PUtilOD.traceEntry("**server.DKDatastoreOD.callbackIsDone()...");
        }
        // Lets a waiting retrieveObject continue. One flag serves every callback submission, so
        // each submission clears it and any single callbackIsDone sets it.
        _callbackDone = true;
        if (PUtilOD.traceOn) {
            PUtilOD.traceExit("**server.DKDatastoreOD.callbackIsDone()...");
        }
    } // callbackIsDone
/* ************************************************************************************ */

    private void _verifyObject(dkDataObject object) throws DKException, Exception {
        // Checks that a data object belongs to this datastore before a retrieve: connection (391),
        // DKDDOBase type (385), protocol 5 or 1 (386). A blank datastore type or name in its PID
        // is filled from this datastore, and a different one throws 387 or 388.
        if (PUtilOD.traceOn) {
            PUtilOD.traceEntry("***server.DKDatastoreOD._verifyObject(dataObject)***dataObject="+object);
        }

        String dType = "";  
        String dName = "";  
        short protocol;
        DKPid pid = null;

        if( !_connected ) {
            throw new DKUsageError(DKMessage.getMessage(391), 391);
        } /* end if */
        if( object == null || !(object instanceof DKDDOBase) ) {
            throw new DKUsageError(DKMessage.getMessage (385), 385);
        }
        protocol = object.protocol();
        if( protocol != 5 && protocol != 1 ) {
            throw new DKUsageError(DKMessage.getMessage(386), 386);
        }
        boolean updateObject = false;
        pid = ((DKDDOBase)object).getPidObject();
        dType = pid.getDatastoreType();
        if( dType.equals("") ) {
            pid.setDatastoreType(datastoreType());
            updateObject =true;
        } else if( !dType.equals(datastoreType()) ) {
            throw new DKUsageError(DKMessage.getMessage(387), 387);
        } /* end if */
        dName = pid.getDatastoreName();
        if( dName.equals("") ) {
            pid.setDatastoreName(datastoreName());
            updateObject =true;
        } else if( !dName.equals(datastoreName()) ) {
						throw new DKUsageError(DKMessage.getMessage(388), 388);
        } /* end if */
        // The PID is written back only when a blank field was filled.
        if( updateObject ) {
            object.setPid(pid);
        } /* end if */

        if (PUtilOD.traceOn) {
            PUtilOD.traceExit("***server.DKDatastoreOD._verifyObject(dataObject)***");
        }
    } // _verifyObject
/* ************************************************************************************ */
/* ************************************************************************************ */
/* ************************************************************************************ */

    /**  
     *  Returns the Java value of the property name.
     *
     *  @param	name		The name of the property.
     *  @return	The Java value of the property name.
     */
    /* ------------------------------------------------------------------- */
    /* getProperty */
    /* ------------------------------------------------------------------- */
    public String getProperty(String name) {
        // Reads from _properties, which this class creates empty.
        return(_properties.getProperty(name));
    }

    // **********************************************************************/
    // ****                                                              ****/
    // **** Refresh Thread methods                                       ****/
    // ****                                                              ****/
    // **********************************************************************/

    /**  
     *  Method getEntityType()
     *
     *  @return	_entityType:  1 if the entities are folders,
     *				otherwise they are application groups
     */
    /* ------------------------------------------------------------------- */
    /* getEntityType() */
    /* ------------------------------------------------------------------- */
    public int getEntityType() {
        return _entityType;
    }

    /**  
     *  Method getRefreshInterval()
     *
     *  @return	_refreshInterval:  interval for the refresh thread
     */
    /* ------------------------------------------------------------------- */
    /* getRefreshInterval() */
    /* ------------------------------------------------------------------- */
    public int getRefreshInterval() {
        // -1 until a connect string supplies REFRESH.
        return _refreshInterval;
    }

    /**  
     *  Method startRefreshThread()
     *
     */
    /* ------------------------------------------------------------------- */
    /* startRefreshThread() */
    /* ------------------------------------------------------------------- */
    public void startRefreshThread() {
        if (PUtilOD.traceOn) {
            PUtilOD.traceEntry("***server.DKDatastoreOD.startRefreshThread()***");
        }

        // A zero or negative interval, including the -1 default, starts nothing; a new thread
        // replaces any earlier reference under tlock.
        if ( _refreshInterval > 0 ) {
            synchronized (tlock) {
                _refreshThread = new DKRefreshThreadOD(this);
                _refreshThread.start();
                if (PUtilOD.traceOn) {
                    PUtilOD.traceln("DKRefreshThreadOD started...");
                }
            }
        }

        if (PUtilOD.traceOn) {
            PUtilOD.traceExit("***server.DKDatastoreOD.startRefreshThread()***");
        }
    }

    /**  
     *  Method stopRefreshThread()
     *
     */
    /* ------------------------------------------------------------------- */
    /* stopRefreshThread() */
    /* ------------------------------------------------------------------- */
    public void stopRefreshThread() {
        if (PUtilOD.traceOn) {
            PUtilOD.traceEntry("***server.DKDatastoreOD.stopRefreshThread()***");
        }

        // Interrupts the thread and waits for it to end; an interrupt of the waiting caller is
        // traced and swallowed. disconnect calls this before shutting down callbacks and cursors.
        if ( _refreshThread != null && _refreshThread.isAlive() ) {
            synchronized (tlock) {
                try
                {
                    _refreshThread.interrupt();
                    _refreshThread.join();
                }
                catch(InterruptedException e)
                {
                    if (PUtilOD.traceOn) { PUtilOD.traceln("caught InterruptedException e="+e); }
                } // end try
            }
            if (PUtilOD.traceOn) {
                PUtilOD.traceln("DKRefreshThreadOD stopped...");
            }
        }

        if (PUtilOD.traceOn) {
            PUtilOD.traceExit("***server.DKDatastoreOD.stopRefreshThread()***");
        }
    }

    /**  
     *  Method refreshServer()
     *
     *  Calls the native server refresh for the connection handle.
     */
    /* ------------------------------------------------------------------- */
    /* refreshServer() */
    /* ------------------------------------------------------------------- */
    public void refreshServer() {
        if (PUtilOD.traceOn) {
            PUtilOD.traceEntry("***server.DKDatastoreOD.refreshServer()***");
        }

        int rc = 0;
        long l = 0;

        if (PUtilOD.traceOn) {
            PUtilOD.traceln("^^^waiting for _handle...");
        }
        l = PUtilOD.startTimer();
        // Holds the session monitor so the refresh never overlaps another native call on this
        // session; _handle must be set, which is the case only between connect and disconnect.
        synchronized (_handle) {
            if ( PUtilOD.tracePerf ) { 
                l=PUtilOD.getElapsedTime(l); 
                if (l>0) { PUtilOD.perf_traceln(" waited "+l+"ms for _handle"); }
            }
            if (PUtilOD.traceOn) {
                PUtilOD.traceln(" calling cNativeRefreshServer");
            }
            // The Integer handle is unboxed to the native int parameter, and the return code is
            // only traced.
            rc = cNativeRefreshServer((Integer) _handle.handle());
            if (PUtilOD.traceOn) {
                PUtilOD.traceln(" cNativeRefreshServer rc="+rc);
            }
        }	// end synchronized

        if (PUtilOD.traceOn) {
            PUtilOD.traceExit("***server.DKDatastoreOD.refreshServer()***");
        }
    }

    private static final String copyright = "\n\nLicensed Materials - Property of Example Vendor\n"   +
                                            "DB2 Content Manager Enterprise Edition V8"    +
                                            "  (program number 5724-B19)\n"   +
                                            "(C) Copyright Example Vendor 1998, 2004. "          +
                                            "All Rights Reserved.\nUS Government Users "  +
                                            "Restricted Rights - Use, duplication or\n" +
                                            "disclosure restricted by GSA ADP Schedule " +
                                            "Contract with Example Vendor.\n\n";

    //  Load the native library
    static {
        // Runs when the class is initialised, before the static block that sets dll_count and
        // lock; a missing library makes class initialisation fail with UnsatisfiedLinkError.
        System.loadLibrary("cmbdsod81");
    }
    private String _strODEnvFile;
    /**
     * Properties object that getProperty reads.
     */
    private Properties _properties = new Properties();
    /**
     * Set by the first destroy so later calls do nothing.
     */
    private boolean _destroy = false;
    /**
     * True from this instance's increment in initialize until its decrement in terminate.
     */
    private boolean _dllCounted = false;
    /**
     * Last number handed out by getCallbkCnt.
     */
    private int _CallbkCnt = 0;
	/**
	 * Guards starting and stopping of the refresh thread.
	 */
	private Object tlock = new Object();
	/**
	 * Last refresh thread started; stopRefreshThread acts only while it is alive.
	 */
	private Thread _refreshThread = null;

    /////////////////////////////////////////////////////////////////
    //                     Native Methods                          //
    /////////////////////////////////////////////////////////////////
    private native int dllInit( String cmcommonpath );
    /**
     * Called by terminate when the last counted instance leaves.
     */
    private native void dllTerm();
    /**
     * Used by both constructors to read IBMCMROOT.
     */
    private native String getenv( String name );
    /**
     * Reports through the record: RC, ExtRC and, on success, the session handle.
     */
    private native int connect(String host, String userid, String password, 
                String database, int port, char optimizeType, 
                String clientVersion, boolean logging, PConnectRecordOD pConnect);
    /**
     * disconnect reads the RC from the record rather than this return value.
     */
    private native int disconnect (PConnectRecordOD pConnect);
    /**
     * Fills the server list; listDataSources reads the RC from the list object.
     */
    private native int listServersNativeOD (PServerListOD serverList);
    /**
     * A non-zero return means failure, with details left in the record.
     */
    private native int changePasswordNativeOD ( String userid, String oldpassword, String newpassword, PConnectRecordOD pConnect);
    /**
     * Returns 0 on success or a code that HandleJNIErrors turns into a message.
     */
    private native int cNativeRetrieveObject(int conhandle,String id,long itemHandle,DKDDOBase dObj,int flag,String[] szSelect,
                        int[] nSelect,PObjectFactoryOD obFactory,int dsIntPtr);
    /**
     * refreshServer calls it under the session monitor and only traces the result.
     */
    private native int cNativeRefreshServer( int conhandle );
    /**
     * The plain converters serve application-group fields and the Folder variants serve folder
     * fields, each taking the value, the field's default format and its format qualifier.
     */
    private native String convertDate( String pzDate, String objectType, String dateAttribute );
    private native String convertFolderDate ( String pzDate, String objectType, String dateAttribute );
    private native String convertTime( String pzTime, String objectType, String timeAttribute );
    private native String convertFolderTime ( String pzTime, String objectType, String timeAttribute );
    private native String convertTimeStamp( String pzDate, String objectType, String dateAttribute );
    private native String convertFolderTimeStamp ( String pzDate, String objectType, String dateAttribute );
    /**
     * Called by both constructors with the file name and flags resolved by PUtilOD.
     */
    private native void setTraceFileName (String pzFileName, boolean frameInformation, boolean lowerCaseString );
    /**
     * startTrace calls it after the Java trace has started.
     */
    private native void startJNITrace (String pzFileName, boolean frameInformation, boolean lowerCaseString );
    private native void setJNITraceScope (boolean encryptedSessionKey, boolean stackTrace);
    private native void stopJNITrace ();

    static {
        // Static initializers run in textual order, so this runs after the library load and before
        // any instance is created, giving dll_count and lock their starting values.
        dll_count = 0;
        lock = new Object();
    }
}
