package com.ibm.mm.sdk.logtool;

import java.io.Serializable;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ResourceBundle;

/**
 * Helper class to retrieve relative path and file separator for calculating log file path.
 */
public class PDKLogRelPath implements Serializable 
{
	/**
	 * Set when the relative log path setting is TRUE
	 */
	private boolean _isRelPath = false;
	
	/**
	 * Initialize file separator using system property file.separator
	 */
	private static String _fs = System.getProperty("file.separator");
	
	/**
	 * Initialize ibmcmconfig constant
	 */
	private static final String CM_COMMON_CONFIG_FILE = "ibmcmconfig";
	/**
	 * ResourceBundle takes the base name, while getResource needs the full ".properties" file
	 * name. Both forms are kept for that reason.
	 */
	private static final String CM_COMMON_CONFIG_FILE_PROP = CM_COMMON_CONFIG_FILE + ".properties";
	
	/**
	 * Initialize cmbcmenv constant
	 */
	private static final String CM_COMMON_LOG_CONFIG_FILE = "cmbcmenv";
	private static final String CM_COMMON_LOG_CONFIG_FILE_PROP = CM_COMMON_LOG_CONFIG_FILE + ".properties";
	
	/**
	 * Initialize cmblogconfig constant
	 */
	private static final String CM_COMMON_LOGCONFIG_FILE = "cmblogconfig";
	private static final String CM_COMMON_LOGCONFIG_FILE_PROP = CM_COMMON_LOGCONFIG_FILE + ".properties";
	
    private static final String copyright =
    "\n\nLicensed Materials - Property of IBM\n" +
    "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
    "IBM DB2 Content Manager Express Edition V8 (program number 5724-F73)\n" +
    "IBM DB2 Content Manager for z/OS V8 (program number 5697-H60)\n" +
    "Copyright IBM Corp. 1994, 2007.  All Rights Reserved.\n" +
    "IBM DB2 Information Integrator for Content  V8 (program number 5724-B43)\n" +
    "Copyright IBM Corp. 1998, 2007.  All Rights Reserved.\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	/**
	 * Retrieve path to common logging from Java system property, cmbcmenv.properties and ibmcmconfig.properties
	 * Case sensitive for system properties
	 */
	public String retrieveRelativePathLog( boolean verbose ) {
		
		// initialize variables
		String relPath = "";
		// Stays null when no source defines the setting.
		String relPathValue = null;
		boolean isRelPathCmbcmenv = false;
		boolean isRelPathSysProp = false;
		String relPathSysProp = "";
		
		// Any exception, including a missing property file, ends up in the outer catch, and the
		// method returns "".
		try {
			// get system property from Java VM if there is any
			if ( verbose ) System.out.println("*** Attention *** PDKLogRelPath.retrieveRelativePathLog(boolean) : get system property com.ibm.mm.sdk.logtool.cmlogrelativepath");
			// The system property wins. When it is set, neither file's keyword is read, but
			// cmbcmenv.properties is still located below.
			relPathValue = System.getProperty("com.ibm.mm.sdk.logtool.cmlogrelativepath");
			if ( relPathValue == null ) {
				try {
					// get property from cmbcmenv.properties if there is any
					if ( verbose ) System.out.println("*** Attention *** PDKLogRelPath.retrieveRelativePathLog(boolean) : get bundle property file: "+PDKLogRelPath.CM_COMMON_LOG_CONFIG_FILE);
					// getBundle throws when cmbcmenv is absent, and the rethrow ends the method.
					// So ibmcmconfig is only consulted when cmbcmenv exists but lacks the keyword.
					ResourceBundle resBundla = ResourceBundle.getBundle(PDKLogRelPath.CM_COMMON_LOG_CONFIG_FILE);			
					try {
						if ( verbose ) System.out.println("*** Attention *** PDKLogRelPath.retrieveRelativePathLog(boolean) : get CMLOGRELATIVEPATH keyword in "+PDKLogRelPath.CM_COMMON_LOG_CONFIG_FILE);
						// getString throws on a missing key, so the flag on the next line is set
						// only when the keyword exists.
						relPathValue = resBundla.getString("CMLOGRELATIVEPATH");
						isRelPathCmbcmenv = true;
						if ( verbose && relPathValue != null) System.out.println("*** Attention *** PDKLogRelPath.retrieveRelativePathLog(boolean) : property file: "+PDKLogRelPath.CM_COMMON_LOG_CONFIG_FILE+" found CMLOGRELATIVEPATH keyword value = "+relPathValue);
					} catch ( Exception excstring ) {
						if ( verbose ) System.out.println("*** Attention *** PDKLogRelPath.retrieveRelativePathLog(boolean) : keyword CMLOGRELATIVEPATH not found ");
					}
				} catch ( Exception exccmcmenv ) {
					if ( verbose ) System.out.println("*** Attention *** PDKLogRelPath.retrieveRelativePathLog(boolean) : property file: "+PDKLogRelPath.CM_COMMON_LOG_CONFIG_FILE+" not found ");
					throw exccmcmenv;
				}
				try {
					// get property from ibmcmconfig.properties if there is any
					if ( isRelPathCmbcmenv != true ) {
						if ( verbose ) System.out.println("*** Attention *** PDKLogRelPath.retrieveRelativePathLog(boolean) : get bundle property file: "+PDKLogRelPath.CM_COMMON_CONFIG_FILE);
						// A missing ibmcmconfig is rethrown as well, giving "".
						ResourceBundle resBundle = ResourceBundle.getBundle(PDKLogRelPath.CM_COMMON_CONFIG_FILE);			
						try {
							if ( verbose ) System.out.println("*** Attention *** PDKLogRelPath.retrieveRelativePathLog(boolean) : get IBMCMLOGRELATIVEPATH keyword in "+PDKLogRelPath.CM_COMMON_CONFIG_FILE);
							relPathValue = resBundle.getString("IBMCMLOGRELATIVEPATH");
							if ( verbose && relPathValue != null) System.out.println("*** Attention *** PDKLogRelPath.retrieveRelativePathLog(boolean) : property file: "+PDKLogRelPath.CM_COMMON_CONFIG_FILE+" found IBMCMLOGRELATIVEPATH keyword value = "+relPathValue);
						} catch ( Exception excstring ) {
							if ( verbose ) System.out.println("*** Attention *** PDKLogRelPath.retrieveRelativePathLog(boolean) : keyword IBMCMLOGRELATIVEPATH not found ");
						}
					}
				} catch ( Exception excconfig ) {
					if ( verbose ) System.out.println("*** Attention *** PDKLogRelPath.retrieveRelativePathLog(boolean) : property file: "+PDKLogRelPath.CM_COMMON_CONFIG_FILE+" not found ");
					throw excconfig;
				}
			} else {
				// Log relative path found in system property rather than property file
				isRelPathSysProp = true;
			}
			// check value e.g. TRUE
			if ( relPathValue != null && ! relPathValue.equals("") ){
				// Only "TRUE", in any case, enables relative paths. Any other value returns "" and
				// leaves _isRelPath false.
				if ( relPathValue.equalsIgnoreCase("TRUE") ) {
					// Set before the file is located, so it stays true even if the lookup below
					// fails. retrieveBaseLogPath reads this flag, so this method must run first on
					// the same instance.
					_isRelPath = true;
					URL urp_Path = null;
					// locate cmbcmenv.properties when the setting came from it or from the system property, otherwise ibmcmconfig.properties
					if ( isRelPathCmbcmenv == true || isRelPathSysProp == true) {
						// getResource returns null when the file is not on the class path. The
						// getFile call then throws, and the result is "".
						urp_Path = this.getClass().getClassLoader().getResource(PDKLogRelPath.CM_COMMON_LOG_CONFIG_FILE_PROP);					
					} else {
						urp_Path = this.getClass().getClassLoader().getResource(PDKLogRelPath.CM_COMMON_CONFIG_FILE_PROP);																
					}
					// Decoding turns escapes back into characters; a literal '+' is escaped first so
					// it is not turned into a space. Example: "/opt/cm%20cfg/cmbcmenv.properties"
					// becomes "/opt/cm cfg/cmbcmenv.properties".
					relPath = URLDecoder.decode(urp_Path.getFile().replace("+", "%2B"),"UTF-8");
					// keep only the directory part of the file path
					if ( isRelPathCmbcmenv == true || isRelPathSysProp == true) {
						// Cuts at the first occurrence of the file name and keeps the trailing
						// separator. The example above gives "/opt/cm cfg/".
						relPath = relPath.substring(0,relPath.indexOf(PDKLogRelPath.CM_COMMON_LOG_CONFIG_FILE_PROP));
					} else {
						relPath = relPath.substring(0,relPath.indexOf(PDKLogRelPath.CM_COMMON_CONFIG_FILE_PROP));	
					}
					if ( verbose ) System.out.println("*** Attention *** PDKLogRelPath.retrieveRelativePathLog(boolean) relPath: "+relPath);
				}
			}
		} catch ( Exception exc ) {
			if ( verbose ) System.out.println("*** Attention *** PDKLogRelPath.retrieveRelativePathLog(boolean) error: "+exc.getMessage());
		}

		// "" means relative paths are off or a lookup failed. Callers cannot tell which.
		return relPath;
	}
	
	/**
	 * Retrieve path to base log path from Java system property, cmbcmenv.properties and ibmcmconfig.properties
	 * Case sensitive for system properties
	 */
	public String retrieveBaseLogPath( boolean verbose ) {
		
		// initialize variables
		String relPath = "";
		// Same lookup order as retrieveRelativePathLog: system property, then CMBASELOGPATH in
		// cmbcmenv, then IBMCMBASELOGPATH in ibmcmconfig.
		String relPathValue = null;
		boolean isRelPathCmbcmenv = false;
		
		try {
			// check relative path property to get base log path
			if (_isRelPath) {
				// get system property from Java VM if there is any
				if ( verbose ) System.out.println("*** Attention *** PDKLogRelPath.retrieveBaseLogPath(boolean) : get system property com.ibm.mm.sdk.logtool.cmbaselogpath");
				// Skipped entirely unless retrieveRelativePathLog found TRUE, in which case the
				// method returns "".
				relPathValue = System.getProperty("com.ibm.mm.sdk.logtool.cmbaselogpath");
				if ( relPathValue == null ) {
					try {
						// get property from cmbcmenv.properties if there is any
						if ( verbose ) System.out.println("*** Attention *** PDKLogRelPath.retrieveBaseLogPath(boolean) : get bundle property file: "+PDKLogRelPath.CM_COMMON_LOG_CONFIG_FILE);
						// cmbcmenv must exist. Its absence is rethrown and gives "" even if
						// ibmcmconfig defines the keyword.
						ResourceBundle resBundla = ResourceBundle.getBundle(PDKLogRelPath.CM_COMMON_LOG_CONFIG_FILE);			
						try {
							if ( verbose ) System.out.println("*** Attention *** PDKLogRelPath.retrieveBaseLogPath(boolean) : get CMBASELOGPATH keyword in "+PDKLogRelPath.CM_COMMON_LOG_CONFIG_FILE);
							relPathValue = resBundla.getString("CMBASELOGPATH");
							isRelPathCmbcmenv = true;
							if ( verbose && relPathValue != null) System.out.println("*** Attention *** PDKLogRelPath.retrieveBaseLogPath(boolean) : property file: "+PDKLogRelPath.CM_COMMON_LOG_CONFIG_FILE+" found CMBASELOGPATH keyword value = "+relPathValue);
						} catch ( Exception excstring ) {
							if ( verbose ) System.out.println("*** Attention *** PDKLogRelPath.retrieveBaseLogPath(boolean) : keyword CMBASELOGPATH not found ");
						}
					} catch ( Exception exccmcmenv ) {
						if ( verbose ) System.out.println("*** Attention *** PDKLogRelPath.retrieveBaseLogPath(boolean) : property file: "+PDKLogRelPath.CM_COMMON_LOG_CONFIG_FILE+" not found ");
						throw exccmcmenv;
					}
					try {
						// get property from ibmcmconfig.properties if there is any
						if ( isRelPathCmbcmenv != true ) {
							if ( verbose ) System.out.println("*** Attention *** PDKLogRelPath.retrieveBaseLogPath(boolean) : get bundle property file: "+PDKLogRelPath.CM_COMMON_CONFIG_FILE);
							ResourceBundle resBundle = ResourceBundle.getBundle(PDKLogRelPath.CM_COMMON_CONFIG_FILE);			
							try {
								if ( verbose ) System.out.println("*** Attention *** PDKLogRelPath.retrieveBaseLogPath(boolean) : get IBMCMBASELOGPATH keyword in "+PDKLogRelPath.CM_COMMON_CONFIG_FILE);
								relPathValue = resBundle.getString("IBMCMBASELOGPATH");
								if ( verbose && relPathValue != null) System.out.println("*** Attention *** PDKLogRelPath.retrieveBaseLogPath(boolean) : property file: "+PDKLogRelPath.CM_COMMON_CONFIG_FILE+" found IBMCMBASELOGPATH keyword value = "+relPathValue);
							} catch ( Exception excstring ) {
								if ( verbose ) System.out.println("*** Attention *** PDKLogRelPath.retrieveBaseLogPath(boolean) : keyword IBMCMBASELOGPATH not found ");
							}
						}
					} catch ( Exception excconfig ) {
						if ( verbose ) System.out.println("*** Attention *** PDKLogRelPath.retrieveBaseLogPath(boolean) : property file: "+PDKLogRelPath.CM_COMMON_CONFIG_FILE+" not found ");
						throw excconfig;
					}
				}
				// check value
				if ( relPathValue != null && ! relPathValue.equals("") ){
					// base log path followed by the file separator
					relPath = relPathValue+PDKLogRelPath._fs;
					// Example: a value of "/var/cmlogs", with file.separator "/", gives
					// "/var/cmlogs/".
					if ( verbose ) System.out.println("*** Attention *** PDKLogRelPath.retrieveBaseLogPath(boolean) relPath: "+relPath);
				}
			}
		} catch ( Exception exc ) {
			if ( verbose ) System.out.println("*** Attention *** PDKLogRelPath.retrieveBaseLogPath(boolean) error: "+exc.getMessage());
		}
		
		return relPath;
	}

	/**
	 * Retrieve path to the log configuration file cmblogconfig.properties
	 */
	public String retrieveLogConfigPath( boolean verbose ) {
		
		// initialize variables
		String relPath = "";
		
		try {
			// fails when cmblogconfig.properties is not available
			if ( verbose ) System.out.println("*** Attention *** PDKLogRelPath.retrieveLogConfigPath(boolean) : get bundle property file: "+PDKLogRelPath.CM_COMMON_LOGCONFIG_FILE);
			// Used only as an existence check. The bundle is discarded, and a missing file throws
			// before the path lookup.
			ResourceBundle.getBundle(PDKLogRelPath.CM_COMMON_LOGCONFIG_FILE);
			URL url_Path = this.getClass().getClassLoader().getResource(PDKLogRelPath.CM_COMMON_LOGCONFIG_FILE_PROP);
			// Unlike retrieveRelativePathLog, this keeps the file name, e.g.
			// "/opt/cfg/cmblogconfig.properties".
			relPath = URLDecoder.decode(url_Path.getFile().replace("+", "%2B"),"UTF-8");
			if ( verbose ) System.out.println("*** Attention *** PDKLogRelPath.retrieveLogConfigPath(boolean) relPath: "+relPath);
		} catch ( Exception exc ) {
			if ( verbose ) System.out.println("*** Attention *** PDKLogRelPath.retrieveLogConfigPath(boolean) error: "+exc.getMessage());
		}
		
		// "" when the file is missing, cannot be located, or fails to decode.
		return relPath;
	}

}
