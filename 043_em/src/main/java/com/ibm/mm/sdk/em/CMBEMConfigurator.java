package com.ibm.mm.sdk.em;

import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * This class parses the config file associated with the event monitor and stores
 * the values for the directives in CMBEMContext.
 * 
 * @see com.ibm.mm.sdk.em.CMBEMMessage
 * @see com.ibm.mm.sdk.em.CMBEMUtil
 * @see com.ibm.mm.sdk.em.CMBEMContext
 * 
 */
public class CMBEMConfigurator {
	/**
	 * These are static and are only overwritten when a key is present. A key missing from the file
	 * keeps the value an earlier call loaded, or the initial default.
	 */
	private static String INITIAL_CONTEXT_FACTORY = "";
	private static String PROVIDER_URL = "";
	private static String QUEUE_CONNECTION_FACTORY = "";
	private static String QUEUE_NAME = "";
	private static int SCAN_INTERVAL = 0;
	private static int PURGE_INTERVAL = 0;
	private static int EXPIRATION_TIME = 0;
	private static int DUMP_EM_CFG = 0;
	private static int DUMP_EM_EVT = 0;
	private static int VERBOSE = 0;
	private static int SCAN_SIZE = 0;
	private static String LDAP_BASE_DN = "";
	private static String LDAP_PREFIX = "";
	/**
	 * The event monitor context that this configurator writes into.
	 */
	private CMBEMContext _emContext = null;
	private static dkLog _logger = DKLogAccessor
			.getInstance(CMBEMConfigurator.class.getName());
	private static final String copyright = "\n\nLicensed Materials - Property of IBM\nIBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\nIBM DB2 Content Manager Express Edition V8 (program number 5724-F73)\nIBM DB2 Content Manager for z/OS V8 (program number 5697-H60)\nCopyright IBM Corp. 1994, 2007.  All Rights Reserved.\nIBM DB2 Information Integrator for Content  V8 (program number 5724-B43)\nCopyright IBM Corp. 1998, 2007.  All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	/**
	 * This is the constructor of the class. It stores the event monitor context.
	 * 
	 * @param emContext
	 * 				the event monitor context.
	 *          	It should not be null; otherwise an exception is thrown.
	 * @exception Throwable
	 * 				the event monitor context is null.
	 * 
	 */
	public CMBEMConfigurator(CMBEMContext emContext) throws Throwable {
		if (emContext == null)  {
			_logger.error("Event monitor context is null");
			throw new Exception(CMBEMMessage.getMessage(265));
		}else
			_emContext = emContext;
	}

	/**
	 * This method reads the config file and gets the values of the directives
	 * from the config file, then stores them in the event monitor context.
	 * On any failure the event monitor exits.
	 * 
	 */
	public void configurate() {
		FileInputStream inStream = null;

		_logger.info("Entering configurate");

		try {
			// open the properties file and put its contents in a Property object

			ResourceBundle bundle = null;
			// getBundle throws MissingResourceException when no "ibmcmconfig" bundle is found, and
			// getString throws it when the key is missing. Both lead to an exit.
			bundle = ResourceBundle.getBundle("ibmcmconfig");

			String wsDir = bundle
					.getString("IBMCMWorkingDirectory");
			Properties properties = new Properties();
			// The path is the working directory from the bundle plus a fixed relative path; a
			// working directory "W" gives "W/cmgmt/em/cmbemconfig.properties".
			inStream = new FileInputStream(wsDir + "/cmgmt/em/cmbemconfig.properties");
			properties.load(inStream);

			// initialize global variables
			Object obj = properties
					.get("INITIAL_CONTEXT_FACTORY");
			// Properties.load stores only String values, so a loaded key always passes this test.
			// An absent key returns null and is skipped.
			if (obj != null)
				if (obj instanceof String) {
					INITIAL_CONTEXT_FACTORY = (String) obj;
				}

			obj = properties.get("PROVIDER_URL");
			if (obj != null)
				if (obj instanceof String) {
					PROVIDER_URL = (String) obj;
				}

			obj = properties.get("QUEUE_CONNECTION_FACTORY");
			if (obj != null)
				if (obj instanceof String) {
					QUEUE_CONNECTION_FACTORY = (String) obj;
				}

			obj = properties.get("QUEUE_NAME");
			if (obj != null)
				if (obj instanceof String) {
					QUEUE_NAME = (String) obj;
				}

			obj = properties.get("SCAN_INTERVAL");
			if (obj != null)
				if (obj instanceof String) {
					// new Integer parses a signed decimal. Properties.load keeps trailing spaces,
					// so "30 " fails like "abc" or a value past int range. The
					// NumberFormatException reaches the Throwable branch and the monitor exits.
					SCAN_INTERVAL = new Integer((String) obj).intValue();
				}

			obj = properties.get("PURGE_INTERVAL");
			if (obj != null)
				if (obj instanceof String) {
					PURGE_INTERVAL = new Integer((String) obj).intValue();
				}

			obj = properties.get("EXPIRATION_TIME");
			if (obj != null)
				if (obj instanceof String) {
					EXPIRATION_TIME = new Integer((String) obj).intValue();
				}

			obj = properties.get("DUMP_EM_CFG");
			if (obj != null)
				if (obj instanceof String) {
					DUMP_EM_CFG = new Integer((String) obj).intValue();
				}

			obj = properties.get("DUMP_EM_EVT");
			if (obj != null)
				if (obj instanceof String) {
					DUMP_EM_EVT = new Integer((String) obj).intValue();
				}

			obj = properties.get("VERBOSE");
			if (obj != null)
				if (obj instanceof String) {
					VERBOSE = new Integer((String) obj).intValue();
				}

		   // scan_size can be set in cmbemconfig.properties
			obj = properties.get("SCAN_SIZE");
			if (obj != null)
				if (obj instanceof String) {
					SCAN_SIZE = new Integer((String) obj).intValue();
				}

			obj = properties.get("LDAP_BASE_DN");
			if (obj != null)
				if (obj instanceof String) {
					LDAP_BASE_DN = (String) obj;
				}

			obj = properties.get("LDAP_PREFIX");
			if (obj != null)
				if (obj instanceof String) {
					LDAP_PREFIX = (String) obj;
				}

			// set the value to the CMBEMContext object
			_emContext.setInitialConextFactory(INITIAL_CONTEXT_FACTORY);
			_emContext.setProviderUrl(PROVIDER_URL);
			_emContext.setQueueConnectionFactory(QUEUE_CONNECTION_FACTORY);
			_emContext.setQueueName(QUEUE_NAME);
			_emContext.setScanInterval(SCAN_INTERVAL);
			_emContext.setPurgeInterval(PURGE_INTERVAL);
			_emContext.setExpirationTime(EXPIRATION_TIME);
			_emContext.setDumpEmCfg(DUMP_EM_CFG);
			_emContext.setDumpEmEvt(DUMP_EM_EVT);
			_emContext.setVerbose(VERBOSE);
			_emContext.setScanSize(SCAN_SIZE);
			_emContext.setLDAPBaseDN(LDAP_BASE_DN);
			_emContext.setLDAPPrefix(LDAP_PREFIX);
			_logger.info("Exiting configurate");

		} catch (MissingResourceException mre) {
			_logger.error("MissingResourceException - " + mre.getMessage()
					+ CMBEMUtil.getStackTrace(mre));
			System.out.println(CMBEMMessage
					.getMessage(270));
			_logger.error("Exiting from the event monitor");
			System.out.println(CMBEMMessage
					.getMessage(254));
			// Every failure path exits with a non-zero status, unlike a normal end.
			System.exit(1);
		} catch (FileNotFoundException fnfe) {
			_logger.error("FileNotFoundException - " + fnfe.getMessage()
					+ CMBEMUtil.getStackTrace(fnfe));
			System.out.println(CMBEMMessage
					.getMessage(270));
			_logger.error("Exiting from the event monitor");
			System.out.println(CMBEMMessage
					.getMessage(254));
			System.exit(1);
		} catch (IOException ioe) {
			_logger.error("IOException - " + ioe.getMessage()
					+ CMBEMUtil.getStackTrace(ioe));
			System.out.println(CMBEMMessage
					.getMessage(270));
			_logger.error("Exiting from the event monitor");
			System.out.println(CMBEMMessage
					.getMessage(254));
			System.exit(1);
		} catch (Throwable t) {
			_logger.error("Throwable - " + t.getMessage()
					+ CMBEMUtil.getStackTrace(t));
			System.out.println(CMBEMMessage
					.getMessage(270));
			_logger.error("Exiting from the event monitor");
			System.out.println(CMBEMMessage
					.getMessage(254));
			System.exit(1);
		}finally{
			// On the failure paths System.exit halts the JVM before this finally block runs, so
			// the close happens only after a successful load.
			try{
				if(inStream != null)
					inStream.close();
			}catch(Throwable t){
				_logger.error("Throwable - "	+ t.getMessage()
						+ CMBEMUtil.getStackTrace(t));
			}
		}
	}
}
