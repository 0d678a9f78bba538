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

/**
 * Datastore whose instances share one native library session. The static dll_count counts live
 * instances, and only the first instance's initialize() and the last instance's terminate() touch
 * the library.
 */
public class DKDatastoreOD extends dkAbstractDatastore implements dkDatastoreIntOD, DKConstantOD, DKMessageIdOD
{
	private String _ibmcmroot;
	private String _cmcommon;

	private PKeyIntCollection	_optionList;
	private boolean				_connected;
	private PConnectRecordOD	_conStruct;
	private DKHandle 			_handle;

	public static long dll_count;
    static Object lock;

	private synchronized void initialize() throws DKUsageError
	{
		if (PUtilOD.traceOn) PUtilOD.traceEntry("**server.DKDatastoreOD.initialize()**this="+this);

	    String strIniDir = "";

        // The count is checked and changed under the static lock rather than the instance monitor,
        // because every instance shares it.
        synchronized(lock) {
    	// Only the first instance loads the library. Later instances just increment the count and
    	// ignore the ini search.
    	if (dll_count == 0)
	    {
	        String strIniFile = null;
        	File file = null;

	        strIniDir = _strCMCOMMONPath;
 			strIniFile = strIniDir + File.separatorChar + "cmbdsod.ini";
			file = new File(strIniFile);

	        if (PUtilOD.traceOn) PUtilOD.traceln("  (1)dll_count="+dll_count+", strIniFile=>"+strIniFile+"<=");

	        // try to read cmbdsod.ini in the <common> or <commondata> directory
	        if (PUtilOD.traceOn) PUtilOD.traceln("  (1a)(CommonPath)strIniFile=>"+strIniFile+"<=");
 			// The ini search order is the CMCOMMON path, then IBMCMROOT, then IBMCMROOT/cmgmt,
 			// then on '/'-separator systems a fixed directory. Each step runs only if the previous
 			// candidate file does not exist.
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

	        // A missing ini file is only printed here. dllInit still runs, with the directory of
	        // the last candidate tried.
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
	        // A nonzero rc throws before the increment below, so a failed load leaves dll_count
	        // unchanged and terminate() stays balanced.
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
	    // The count is reached only after a successful dllInit or when the library is already
	    // loaded.
	    dll_count++;
        } // synchronized

		if (PUtilOD.traceOn) PUtilOD.traceln("  (2)dll_count="+dll_count);
		if (PUtilOD.traceOn) PUtilOD.traceExit("**server.DKDatastoreOD.initialize()**this="+this);

   }
  	private synchronized void terminate()
  	{
		if (PUtilOD.traceOn) PUtilOD.traceEntry("**server.DKDatastoreOD.terminate()**this="+this);

        synchronized(lock) {
		if (PUtilOD.traceOn) PUtilOD.traceln("  (1)dll_count="+dll_count);
    	// The zero guard keeps an extra terminate() from driving the count negative or calling
    	// dllTerm twice.
    	if (dll_count > 0)
        {
            dll_count--;
            // dllTerm runs only when the last counted instance ends.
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
	 * The field initializer runs before the constructor body, so processCMBCMENV starts from "".
	 * If the cmbcmenv bundle is absent, the path stays "".
	 */
	private String _strCMCOMMONPath = "";
	/**
	 * CMCOMMON_URL is preferred and CMCFGDIR is the fallback. If both keys are missing, the
	 * exception thrown inside the inner catch reaches the outer catch, and the path keeps its old
	 * value.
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
	        	_strCMCOMMONPath = rb.getString("CMCOMMON_URL");
   	 			if (PUtilOD.traceOn) PUtilOD.traceln("(1): _strCMCOMMONPath=>"+_strCMCOMMONPath+"<=");
   			}
   			catch (MissingResourceException e)
			{
	        	_strCMCOMMONPath = rb.getString("CMCFGDIR");
   	 			if (PUtilOD.traceOn) PUtilOD.traceln("(2): _strCMCOMMONPath=>"+_strCMCOMMONPath+"<=");
   			}

   			// A present but empty CMCOMMON_URL also falls back to CMCFGDIR.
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

  	public DKDatastoreOD() throws DKException, Exception
  	{
	   	// This must run before traceInit and initialize(), which both read _strCMCOMMONPath.
	   	// _ibmcmroot is likewise set before initialize() uses it.
	   	processCMBCMENV();
		_ibmcmroot = getenv("IBMCMROOT");
		_cmcommon = "";
   		PUtilOD.traceInit(_strCMCOMMONPath,_ibmcmroot,_cmcommon);
   		setTraceFileName(PUtilOD.getTraceFileName(),
   						 PUtilOD.getTraceScopeFlag(),
   						 PUtilOD.getPerfTraceOnly());

		if (PUtilOD.traceOn) PUtilOD.traceEntry("**default constructor server.DKDatastoreOD()**this="+this);

        DKCC2Mime cc2Mime = null;

		_datastore_type = "OD";
		_optionList = new PKeyIntCollection();
		_cursorList = new PKeyStringCollection();
		_callbackList = new PKeyStringCollection();
		_extensionList = new PKeyStringCollection();

    	setOption(50, new Integer(0));
   		setOption(51, new Character('T'));
   		setOption(58, new Integer(1));
   		setOption(53, new Integer(0));

		// If the default mapping cannot be built, option 70 stays unset and construction
		// continues.
		try
		{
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

  		resetOD390v2FolderFlag();

  		// The library is initialized last, so a failure here throws after all fields are set.
  		initialize();

  		if (PUtilOD.traceOn) PUtilOD.traceExit("**default constructor server.DKDatastoreOD()**");
   }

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

		// An empty configuration skips every block below, so option 70 is never set on this path.
		// The string is split on ';', and tokenStringNumber returns 0 when a key is absent.
		if (!configuration.equals(""))
		{
	   		PParseSeparatedString tokenList = new PParseSeparatedString(configuration, ';');

	        int strNum = tokenList.tokenStringNumber("CC2MIMEURL");
		    if (strNum != 0)
		    {
    	        if (PUtilOD.traceOn) PUtilOD.traceln("  Found CC2MIMEURL: strNum="+strNum);

        	    strURL = tokenList.tokenString(strNum).value();

   				valueLen = strURL.length();
	   			// An empty value is skipped. Otherwise the parentheses are stripped, e.g. "(abc)"
	   			// gives "abc".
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
			   		// This is outside the try, so a malformed URL, including "()" which leaves "",
			   		// propagates out of the constructor.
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

			// The stripped URL is non-empty even if loading it failed, so a given CC2MIMEURL
			// suppresses both CC2MIMEFILE and the default mapping.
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

			// The default mapping is used only when neither a URL nor a file value was given.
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

	        strNum = tokenList.tokenStringNumber("DSNAME");
		    if (strNum != 0)
	    	{
	    	    if (PUtilOD.traceOn) PUtilOD.traceln("  Found DSNAME: strNum="+strNum);
           		_datastore_name = tokenList.tokenString(strNum).value();
		   	    if (PUtilOD.traceOn) PUtilOD.traceln("  _datastore_name=>"+_datastore_name+"<=");
	        }

			// Only these three spellings of the key are recognised.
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
            		// Only the value 1 enables caching. A non-numeric value throws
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
					// TEMPLATES or templates sets option 53 to 1, and any other non-empty value
					// sets 0. An empty value keeps the 0 set above.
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

  		// This runs for every configuration, including an empty one.
  		initialize();

  		if (PUtilOD.traceOn) PUtilOD.traceExit("**constructor server.DKDatastoreOD(configuration=\""+configuration+"\")**");
   }

    private PAppGrpSchemaOD _agSchema;
   	private PFolderSchemaOD _fldSchema;
   	private PKeyStringCollection _cursorList;
   	private PKeyStringCollection _extensionList;
   	private PKeyStringCollection _callbackList;
   	private String _datastore_name;
	private String _datastore_type; // used to hold datastore type
   	private String _user_name;
   	private dkDatastoreDef _dsDef;
    private boolean _cacheAGs = false;
}
