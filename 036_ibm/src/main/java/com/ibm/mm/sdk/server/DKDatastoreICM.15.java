package com.ibm.mm.sdk.server;
import com.ibm.mm.sdk.common.DKExitExceptionICM;
import com.ibm.mm.sdk.common.DKItemExitsICM;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKResourceItemExitsICM;
import com.ibm.mm.sdk.common.dkDatastoreIntICM;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.StringTokenizer;

/**
 * <p>
 * This class represents a content repository database for IBM Content Manager. This
 * class provides an interface for CRUD operations. A Datastore is the connection
 *  for an application to access IBM Content Manager.
 * </p>
 */
public class DKDatastoreICM extends dkAbstractDatastore implements
		dkDatastoreIntICM {

	/**
	 * Location of the ICM environment properties file, once determined.
	 */
	private String _strICMEnvFile = "";

	/**
	 * The Cmgmt location used as the fallback directory for properties files.
	 */
	private String _cmgmtLocation = "";

	/**
	 * Registers at most one exits implementation from a ';'-separated option list. sourceId 1
	 * means the properties file and 2 the connect string options. Entry numbers in messages are
	 * token positions in that list.
	 */
	private final void registerItemExits(int sourceId, String optionList)
			throws DKExitExceptionICM {

		DKItemExitsICM itemExits;

		if (logger.isEnabled_debug()) {
			logger
					.debug(" + DKDatastoreICM::registerItemExits(sourceId='"
							+ sourceId
							+ "', optionList='"
							+ PLinkCRUDICM.obj2String(optionList) + "')");
		} else if (logger.isEnabled_trace_entry_exit()) {
			logger
					.trace_entry_exit(" + DKDatastoreICM::registerItemExits(int sourceId, String optionList)");
		}

		// Only sources 1 and 2 are accepted. For either one, a null or empty option list registers
		// nothing and is not an error. Any other value throws exception 3854 without reading the
		// list.
		switch (sourceId) {
		case 1: // registration source: properties file
		case 2: // registration source: connect string options
			if ((optionList != null) && (optionList.length() > 0)) {

				final String ITEMEXITS_OPTION_TAG = "ITEM_EXITS";

				StringTokenizer tokenizer = new StringTokenizer(optionList,
						";", false);
				String exitImplementation, previousExitImplementation = null;
				int tokenNumber, previousExitEntry = -1;
				String token;

				// Every non-empty token advances this count, whether it matches or not, so it
				// gives the entry's position among tokens. StringTokenizer skips empty tokens, so
				// a blank file line is not counted and a line holding ';' counts as several. With
				// lines "A", "" and "ITEM_EXITS=x.Y", the entry is reported as number 2.
				tokenNumber = 1; // Token number which we're processing.
				while (tokenizer.hasMoreTokens()) {
					token = tokenizer.nextToken().trim();
					if (token.startsWith(ITEMEXITS_OPTION_TAG)) {
						if (logger.isEnabled_debug()) {
							logger.debug("    Found option starting with tag '"
									+ ITEMEXITS_OPTION_TAG + "':  '" + token
									+ "'");
						}

						int tokenLen = token.length();
						// The tag is 10 characters, so the value starts at index 11 whatever
						// character sits at index 10: "ITEM_EXITS=com.x.Exits" yields
						// "com.x.Exits". A bare "ITEM_EXITS" (length 10) takes the else branch
						// below, while "ITEM_EXITS=" (length 11) gives an empty value that is only
						// logged.
						int afterKeyPos = ITEMEXITS_OPTION_TAG.length() + 1;
						// Plus one to skip the separator following the tag.
						if (tokenLen >= afterKeyPos) {
							exitImplementation = token.substring(
									ITEMEXITS_OPTION_TAG.length() + 1, tokenLen)
									.trim();

							if (logger.isEnabled_debug()) {
								logger.debug("    Non-zero length value, '"
										+ exitImplementation
										+ "', found after tag '"
										+ ITEMEXITS_OPTION_TAG + "'.");
							}

							// A second registration entry is an error: clear
							// the earlier registration and report both entries.
							if (previousExitEntry > -1) {
								// The earlier entry was registered as soon as it was read, so it
								// is cleared here. This must run before the throw below, which
								// leaves the method.
								registerItemExits((DKItemExitsICM) null);
								throwDupliceExitRegistrationError(
										previousExitImplementation,
										previousExitEntry, exitImplementation,
										tokenNumber, sourceId);
							}

							// Recorded for blank values too, so any second tagged entry, blank or
							// not, is rejected as a duplicate.
							previousExitImplementation = exitImplementation;
							previousExitEntry = tokenNumber;

							if (!(exitImplementation.length() > 0)) {
								if (logger.isEnabled_debug()) {
									if (sourceId == 2) {
										logger.debug("   Blank DB2 Content Manager v8 Connector Exits Registration Entry Found at entry '"
											+ tokenNumber
											+ "' in the Connect String Options.");
									} else {
										logger.debug("   Blank DB2 Content Manager v8 Connector Exits Registration Entry Found at line line number '"
												+ tokenNumber
												+ "' in the '" + "cmbicmenv.ini" + "' properties file.");
									}
								}
							} else {
								/*
								 * Create an instance of the exits
								 * implementation and register it with this
								 * very datastore connection.
								 */
								itemExits = createAndValidateExitsImplementation(
										exitImplementation, tokenNumber, sourceId);
								// Registration happens as soon as an entry is read, before later
								// tokens are scanned. If the class cannot be loaded or validated,
								// the call above throws and nothing is registered from this entry.
								registerItemExits(itemExits);
								if (sourceId == 2) {
									if (logger.isEnabled_info()) {
										logger.info("   Registered DB2 Content Manager v8 Connector Exits "
												+ "Implementation '"
												+ exitImplementation
												+ "' from entry '"
												+ tokenNumber
												+ "' in the Connect String Options.");
									}
								} else if (logger.isEnabled_info()) {
									logger.info("   Registered DB2 Content Manager v8 Connector Exits "
											+ "Implementation '"
											+ exitImplementation
											+ "' from line number '"
											+ tokenNumber
											+ "' in the '" + "cmbicmenv.ini" + "' properties file.");
								}
							}
						} // Else string is not long enough to have something
						// to be loaded.
						else {
							/*
							 * An empty entry still counts as a registration
							 * entry.
							 */
							previousExitImplementation = "";
							previousExitEntry = tokenNumber;
						}
					}
					tokenNumber++;
				} // while(tokenizer.hasMoreTokens())
			} // else if option string is valid

			if (logger.isEnabled_debug()) {
				logger
						.debug(" - DKDatastoreICM::registerItemExits(sourceId='"
								+ sourceId
								+ "', optionList='"
								+ PLinkCRUDICM.obj2String(optionList) + "')");
			} else if (logger.isEnabled_trace_entry_exit()) {
				logger
						.trace_entry_exit(" - DKDatastoreICM::registerItemExits(int sourceId, String optionList)");
			}
			break;
		default:
			logger.error("    (ERROR) DKDatastoreICM.registerItemExits: The sourceId parameter does not match any of the valid options, EXITS_REGISTRATION_SOURCE_PROPFILE/CONNOPTS.  Refer to the method documentation for more information.");
			StringBuffer sbuf = new StringBuffer();
			sbuf.append(DKMessageICM.getMessage(3854));
			sbuf.append(" :: ");
			sbuf.append(DKMessage.getMessage(303));
			sbuf.append(" :: ");
			sbuf.append(DKMessage.getMessage(314));
			throw new DKExitExceptionICM(sbuf.toString(), 3854);
		}
	}

	/**
	 * Builds the ';'-separated option list for registration from a properties file. It looks first
	 * at the already located ICM environment file, then the working directory, then the Cmgmt
	 * location. A missing or unreadable file is not an error.
	 */
	private final String getExitRegistrationFileOptionList(String propFileName) {

		if (logger.isEnabled_debug()) {
			logger
					.debug(" + DKDatastoreICM::getExitRegistrationFileOptionList(propFileName='"
							+ PLinkCRUDICM.obj2String(propFileName) + "')");
		} else if (logger.isEnabled_trace_entry_exit()) {
			logger
					.trace_entry_exit(" + DKDatastoreICM::getExitRegistrationFileOptionList(String propFileName)");
		}

		// Read the registration properties file, one option per line, into
		// a ';'-separated option list. A missing or unreadable file yields
		// an empty list.
		StringBuffer optionsBuf = new StringBuffer();
		File propFileHandle = null;
		// This is a substring match. A located environment file whose path contains propFileName
		// is taken as the requested file without searching the working directory or the Cmgmt
		// location. The existence check below still applies.
		if (_strICMEnvFile.indexOf(propFileName)>=0) {
			// The _strICMEnvFile is already set to the proper location given
			// the file requested without a specific expected location.
			propFileHandle = new File(_strICMEnvFile);
			if (logger.isEnabled_debug()) {
				logger.debug("    Recognized properties file requested as the ICM Environment Properties, already determined to be located at '" + _strICMEnvFile + "'.");
			}
		} else {
			// First try relative to wherever the current working directory is
			propFileHandle = new File(propFileName);  
			if (!propFileHandle.exists()) {
				// Now try relative to the Cmgmt location
				if (logger.isEnabled_debug()) {
					logger.debug("    Property file '"
						+ propFileName
						+ "' not found in the working directory at URL '"
						+ propFileName
						+ "'.  Trying CMCOMMON directory...");
				}
				StringBuffer cmgmtLocBuf = new StringBuffer();
				cmgmtLocBuf.append(_cmgmtLocation);
				// A separator is added only when one is missing: "C:\cmgmt" becomes
				// "C:\cmgmt/cmbicmenv.ini", while "/opt/cmgmt/" is used as is.
				if (!(_cmgmtLocation.endsWith("/") || _cmgmtLocation
						.endsWith("\\"))) {
					cmgmtLocBuf.append('/');
				}
				if (logger.isEnabled_debug()) {
					logger
							.debug("    Determined Cmgmt Location to be '"
									+ cmgmtLocBuf.toString() + "'.");
				}
				cmgmtLocBuf.append(propFileName);
				propFileHandle = new File(cmgmtLocBuf.toString());
			} else {
				if (logger.isEnabled_debug()) {
					logger.debug("    Property file '"
							+ propFileName
							+ "' found in the working directory at URL '"
							+ propFileName + "'.");
				}

			}
		}

		// Reached with whichever candidate was chosen above. A missing file is logged and yields
		// an empty list, not an error.
		if (!propFileHandle.exists()) {
			if (logger.isEnabled_debug()) {
				logger.debug("   Property file '"
					+ propFileName
					+ "' not found at URL '"
					+ propFileHandle.getAbsolutePath() + "'.");
			}

			if (logger.isEnabled_info()) {
				logger.info("   Property file '" + propFileName + "' was not located.  "
								+ "DB2 Content Manager v8 Connector Exits registration will not "
								+ "check the properties file since it could not be located.");
			}
		} else {
			if (logger.isEnabled_debug()) {
				logger.debug("   Property file '"
						+ propFileName
						+ "' was located at URL '"
						+ propFileHandle.getAbsolutePath() + "'.");
			}

			// Each line becomes one ';'-terminated entry: lines "ITEM_EXITS=a.B" and "X=1" give
			// "ITEM_EXITS=a.B;X=1;". Lines appended before a read error stay in the returned list.
			try {
				// Open the file and collect its lines into the options String
				// passed to the registration method.
				BufferedReader inputReader = new BufferedReader(new FileReader(
						propFileHandle));
				String line = null;
				while ((line = inputReader.readLine()) != null) {
					optionsBuf.append(line);
					optionsBuf.append(';');
				}
				inputReader.close();
			} catch (Exception opFileReadingEx) {

				// Any failure here is logged, not thrown, so the caller still receives a list.
				if (logger.isEnabled_info()) {
					logger
							.info("   There was an error opening and reading property file '"
									+ propFileHandle.getAbsolutePath()
									+ "', \""
									+ opFileReadingEx.getMessage()
									+ "\".  DB2 Content Manager v8 Connector Exits registration will "
									+ "ignore any registration entries from the properties file.");
				}
				if (logger.isEnabled_debug()) {
					logger
							.debug("   Opening & parsing error '"
									+ opFileReadingEx.getClass().getName()
									+ "' with message '"
									+ opFileReadingEx.getMessage()
									+ "' and the following stack trace:  "
									+ PDKLogUtil
											.format_msg_exception(opFileReadingEx));
				}
			}
		}

		if (logger.isEnabled_debug()) {
			logger
					.debug(" - DKDatastoreICM::getExitRegistrationFileOptionList(propFileName='"
							+ PLinkCRUDICM.obj2String(propFileName)
							+ "')  return(optionList="
							+ PLinkCRUDICM.obj2String(optionsBuf) + ")");
		} else if (logger.isEnabled_trace_entry_exit()) {
			logger
					.trace_entry_exit(" - DKDatastoreICM::getExitRegistrationFileOptionList(String propFileName)  return(optionList)");
		}

		return optionsBuf.toString();
	}

	/**
	 * Always throws. Connect string duplicates (sourceId 2) use message 5417 with inserts in the
	 * order current class, current entry, previous class, previous entry. Any other source uses
	 * 5416 and adds the properties file name after the current entry number.
	 */
	private static final void throwDupliceExitRegistrationError(
		final String previousExitImplementation, 
		final int previousExitEntry,
		final String exitImplementation, 
		final int tokenNumber,
		final int sourceId
	) throws DKExitExceptionICM {
		String msg;

		DKLogMessageInserts originalInserts = new DKLogMessageInserts();
		int msgId;

		if (sourceId == 2) {
			// Duplicate items detected in connection options stream
			msgId = 5417;
			msg = DKMessageICM.getMessage(msgId);

			originalInserts.insert(exitImplementation);
			originalInserts.insert(new Integer(tokenNumber).toString());
			originalInserts.insert(previousExitImplementation);
			originalInserts.insert(new Integer(previousExitEntry).toString());

		} else {
			// Duplicate items detected in cmbicmenv.ini file.
			msgId = 5416;
			msg = DKMessageICM.getMessage(msgId);

			originalInserts.insert(exitImplementation);
			originalInserts.insert(new Integer(tokenNumber).toString());
			originalInserts.insert("cmbicmenv.ini");
			originalInserts.insert(previousExitImplementation);
			originalInserts.insert(new Integer(previousExitEntry).toString());
		}

		// Throw the thing!
		throw new DKExitExceptionICM(msg, msgId, originalInserts);
	}

	/**
	 * Loads the named class, creates it through its no-argument constructor and checks it with
	 * isValidItemExitsInterface. Each failure throws DKExitExceptionICM, whose message id and
	 * inserts name the class, the entry number and the source.
	 */
	@SuppressWarnings("unchecked")
	private final DKItemExitsICM createAndValidateExitsImplementation(
			String exitImplementation, int tokenPosition, 
			final int sourceId) throws DKExitExceptionICM {
		if (logger.isEnabled_debug()) {
			logger
					.debug(" + DKDatastoreICM::createAndValidateExitsImplementation(className='"
							+ PLinkCRUDICM
									.obj2String(exitImplementation)
							+ "', entryNum='"
							+ tokenPosition
							+ "', sourceId='"
							+ sourceId + "')");
		} else if (logger.isEnabled_trace_entry_exit()) {
			logger
				.trace_entry_exit(" + DKDatastoreICM::createAndValidateExitsImplementation(String className, int entryNum, int sourceId)");
		}

		// Left null only when the lookup fails, and then the helper has already thrown. The code
		// below relies on every throw helper never returning.
		Class exitClass = null;
		try {
			// The one-argument Class.forName also runs the class's static initializers. An error
			// they raise leaves this method as ExceptionInInitializerError, because only
			// ClassNotFoundException is caught here.
			exitClass = Class.forName(exitImplementation);
		} catch (ClassNotFoundException classNFEx) {
			// Throw exception for class not found on classpath.
			throwExitImplementationClassNotFound(exitImplementation,
					tokenPosition, sourceId);
		}

		/*
		 * First try the instantiation part so that we can cleanly tell what is
		 * happening.
		 */
		Object exitImplObject = null;
		// newInstance needs an accessible no-argument constructor. It rethrows whatever that
		// constructor throws, including checked exceptions, and none of the catches below handle
		// those, so they leave this method as they are.
		try {
			exitImplObject = exitClass.newInstance();
		} catch (IllegalAccessException iaea) {
			// the class of the object is not public.  Or, you cannot
			// see the class from the current executing enviornment.
			logger
					.error("   ERROR: An error occurred creating an instance of the class, \""
							+ exitImplementation
							+ "\".  More information is provided below and after this exception.");
			logger.error("   Original IllegalAccessException:  "
					+ iaea.getMessage());
			logger.error(PDKLogUtil.format_msg_exception(iaea));
			throwExitImplementationClassNoPublic(exitImplementation,
					tokenPosition, sourceId);
		} catch (InstantiationException iex) {
			logger
					.error("   ERROR: An error occurred creating an instance of the class, \""
							+ exitImplementation
							+ "\".  More information is provided below and after this exception.");
			logger.error("   Original InstantiationException:  "
					+ iex.getMessage());
			logger.error(PDKLogUtil.format_msg_exception(iex));
			throwExitImplementationClassFailedInst(exitImplementation,
					tokenPosition, sourceId);
		} catch (ExceptionInInitializerError ieex) {
			// The initializer has caused an exception, possibly the default
			// constructor.
			logger
					.error("   ERROR: An error occurred creating an instance of the class, \""
							+ exitImplementation
							+ "\".  More information is provided below and after this exception.");
			logger.error("   Original ExceptionInInitializerError:  "
					+ ieex.getMessage());
			logger.error(PDKLogUtil.format_msg_exception(ieex));
			throwExitImplementationClassFailedCtor(exitImplementation,
					tokenPosition, sourceId);
		}

		// A null object, an object not of type DKItemExitsICM, or one reporting an unsupported
		// interface name all end up here.
		if (!this.isValidItemExitsInterface(exitImplObject)) {
			// Throw an exception.
			throwExitImplementationClassInvalid(exitImplementation,
					tokenPosition, sourceId);
		}

		// This cast cannot fail: the check above returns true only after this same cast has
		// succeeded.
		DKItemExitsICM retVal = (DKItemExitsICM) exitImplObject;

		if (logger.isEnabled_debug()) {
			logger
					.debug(" - DKDatastoreICM::createAndValidateExitsImplementation(className='"
							+ PLinkCRUDICM
									.obj2String(exitImplementation)
							+ "', entryNum='"
							+ tokenPosition
							+ "', sourceId='"
							+ sourceId + "')");
		} else if (logger.isEnabled_trace_entry_exit()) {
			logger
				.trace_entry_exit(" - DKDatastoreICM::createAndValidateExitsImplementation(String className, int entryNum, int sourceId)");
		}

		return retVal;
	}

	/**
	 * Always throws, after logging a longer explanation at error level. As with the other helpers,
	 * sourceId 2 selects the connect string message (even id) and any other source selects the
	 * properties file message (odd id). The odd-id inserts put the file name between the class
	 * name and the entry number.
	 */
	private final void throwExitImplementationClassNoPublic(
			String exitImplementation, int tokenPosition,
			final int sourceId) throws DKExitExceptionICM {
		String msg;

		DKLogMessageInserts originalInserts = new DKLogMessageInserts();
		int msgId;

		if (sourceId == 2) {
			msgId = 5422;
			msg = DKMessageICM.getMessage(msgId);
			originalInserts.insert(exitImplementation);
			originalInserts.insert(new Integer(tokenPosition).toString());

		} else {
			msgId = 5421;
			msg = DKMessageICM.getMessage(msgId);
			originalInserts.insert(exitImplementation);
			originalInserts.insert("cmbicmenv.ini");
			originalInserts.insert(new Integer(tokenPosition).toString());
		}

		StringBuffer ewBuf = new StringBuffer();
		ewBuf.append(" The class name specified by the Exit Implementation");
		ewBuf.append(" registration could not be used to create an instance");
		ewBuf.append(" of that object.  In most cases, the class name specified");
		ewBuf.append(" is not declared\tas public.  Package level or private");
		ewBuf.append(" classes cannot be created or used outside of their");
		ewBuf.append("\tpackage or class.  In other cases, there is no public");
		ewBuf.append(" default constructor.  If the object extends any of the");
		ewBuf.append(" supported abstract classes providing the Exits");
		ewBuf.append(" Interface, a public default constructor should not have");
		ewBuf.append(" been hidden.  If none was declared, the default");
		ewBuf.append(" constructor should have been public through the abstract");
		ewBuf.append(" class extended.");

		logger.error(ewBuf.toString());

		// Throw the thing!
		throw new DKExitExceptionICM(msg, msgId, originalInserts);
	}

	/**
	 * Always throws, after logging an explanation at error level. Uses message 5424 for connect
	 * string entries and 5423 otherwise.
	 */
	private final void throwExitImplementationClassFailedInst(
			String exitImplementation, int tokenPosition, 
			final int sourceId)
			throws DKExitExceptionICM {
		String msg;

		DKLogMessageInserts originalInserts = new DKLogMessageInserts();
		int msgId;

		if (sourceId == 2) {
			msgId = 5424;
			msg = DKMessageICM.getMessage(msgId);
			originalInserts.insert(exitImplementation);
			originalInserts.insert(new Integer(tokenPosition).toString());

		} else {
			msgId = 5423;
			msg = DKMessageICM.getMessage(msgId);
			originalInserts.insert(exitImplementation);
			originalInserts.insert("cmbicmenv.ini");
			originalInserts.insert(new Integer(tokenPosition).toString());
		}

		StringBuffer ewBuf = new StringBuffer();
		ewBuf.append(" The class name specified by the Exit Implementation");
		ewBuf.append(" registration could not be used to create an instance");
		ewBuf.append(" of that object.  In most cases, the class name specified");
		ewBuf.append(" is an abstract class, interface, array class, a");
		ewBuf.append(" primitive type, or void.  It could have failed for other");
		ewBuf.append(" reasons that may appear in the API log file.");

		logger.error(ewBuf.toString());

		// Throw the thing!
		throw new DKExitExceptionICM(msg, msgId, originalInserts);
	}

	/**
	 * Always throws, after logging an explanation at error level. Uses message 5426 for connect
	 * string entries and 5425 otherwise.
	 */
	private final void throwExitImplementationClassFailedCtor(
			String exitImplementation, int tokenPosition, 
			final int sourceId)
			throws DKExitExceptionICM {
		String msg;

		DKLogMessageInserts originalInserts = new DKLogMessageInserts();
		int msgId;

		if (sourceId == 2) {
			msgId = 5426;
			msg = DKMessageICM.getMessage(msgId);
			originalInserts.insert(exitImplementation);
			originalInserts.insert(new Integer(tokenPosition).toString());

		} else {
			msgId = 5425;
			msg = DKMessageICM.getMessage(msgId);
			originalInserts.insert(exitImplementation);
			originalInserts.insert("cmbicmenv.ini");
			originalInserts.insert(new Integer(tokenPosition).toString());
		}

		StringBuffer ewBuf = new StringBuffer();
		ewBuf.append(" While creating an instance of the registered Exit");
		ewBuf.append(" Implementation class, an error occurred\tduring");
		ewBuf.append(" initialization through the public default constructor.");
		ewBuf.append(" In most cases, the public default constructor provided");
		ewBuf.append(" threw an exception.  The API log file will contain the");
		ewBuf.append(" error text to the original error message thrown.");

		logger.error(ewBuf.toString());

		// Throw the thing!
		throw new DKExitExceptionICM(msg, msgId, originalInserts);
	}

	/**
	 * Always throws. Uses message 5412 for connect string entries and 5411 otherwise.
	 */
	private static final void throwExitImplementationClassNotFound(
			String exitImplementation, int tokenPosition, 
			final int sourceId)
			throws DKExitExceptionICM {
		String msg;

		DKLogMessageInserts originalInserts = new DKLogMessageInserts();
		int msgId;

		if (sourceId == 2) {
			msgId = 5412;
			msg = DKMessageICM.getMessage(msgId);

			originalInserts.insert(exitImplementation);
			originalInserts.insert(new Integer(tokenPosition).toString());

		} else {
			msgId = 5411;
			msg = DKMessageICM.getMessage(msgId);

			originalInserts.insert(exitImplementation);
			originalInserts.insert("cmbicmenv.ini");
			originalInserts.insert(new Integer(tokenPosition).toString());
		}

		// Throw the thing!
		throw new DKExitExceptionICM(msg, msgId, originalInserts);
	}

	/**
	 * Always throws. Uses message 5414 for connect string entries and 5413 otherwise.
	 */
	private static final void throwExitImplementationClassInvalid(
			String exitImplementation, int tokenPosition, 
			final int sourceId
	) throws DKExitExceptionICM {
		String msg;

		DKLogMessageInserts origImplInserts = new DKLogMessageInserts();
		int msgId;

		if (sourceId == 2) {
			msgId = 5414;
			msg = DKMessageICM.getMessage(msgId);

			origImplInserts.insert(exitImplementation);
			origImplInserts.insert(new Integer(tokenPosition).toString());

		} else {
			msgId = 5413;
			msg = DKMessageICM.getMessage(msgId);

			origImplInserts.insert(exitImplementation);
			origImplInserts.insert("cmbicmenv.ini");
			origImplInserts.insert(new Integer(tokenPosition).toString());
		}

		// Throw the thing!
		throw new DKExitExceptionICM(msg, msgId, origImplInserts);
	}

	/**
	 * Returns true only for a non-null DKItemExitsICM whose getExitInterfaceName() reports exactly
	 * "DKItemExitsICM", or exactly "DKResourceItemExitsICM" while also being of that type. Any
	 * other name fails, even when the first cast succeeds.
	 */
	@SuppressWarnings("unchecked")
	private final boolean isValidItemExitsInterface(
			Object exitImplementation) {
		if (logger.isEnabled_debug()) {
			logger
					.debug(" + DKDatastoreICM::isValidItemExitsInterface("
							+ PLinkCRUDICM.obj2String(exitImplementation)
							+ ")");
		} else if (logger.isEnabled_trace_entry_exit()) {
			logger
					.trace_entry_exit(" + DKDatastoreICM::isValidItemExitsInterface(java.lang.Object exitImplementation)");
		}

		boolean retVal = false;

		if (exitImplementation == null) {
			/*
			 * A null object was passed in. Return the false value as is used by
			 * negative assertions.
			 */
			retVal = false;
		} else {
			/*
			 * Try casting the object to the DKItemExitsICM object, the highest
			 * level exits interface abstraction. If a class cast exception
			 * occurs, then you know the object extends something of a different
			 * context.
			 */
			DKItemExitsICM exitChk = null;
			try {
				exitChk = (DKItemExitsICM) exitImplementation;
			} catch (ClassCastException exitCCastEx) {
				if (logger.isEnabled_debug()) {
					logger
							.debug("   ERROR:  DKDatastoreICM.isValidItemExitsInterface(): ClassCastException.  See following error message(s).");
				}

				if (logger.isEnabled_error()) {
					logger
							.error("   ERROR:  The registered DB2 Content Manager v8 Connector Exits Implementation"
									+ " object does not extend at least the minimum base class, DKItemExitsICM.  It"
									+ " must at least be a subclass of DKItemExitsICM.  For more information, refer to"
									+ " the DKItemExitsICM class documentation.");
				}
			}

			// exitImplementation is non-null here, so exitChk is null only when the cast above
			// failed.
			if (exitChk == null) {
				// Not an exits implementation at all.
				retVal = false;
			} else {
				if (logger.isEnabled_debug()) {
					logger
							.debug("   DKDatastoreICM.isValidItemExitsInterface(): Exit Implementation reports Exit Interface name '"
									+ exitChk.getExitInterfaceName() + "'.");
				}

				// compareTo(...) == 0 is an exact, case-sensitive match.
				if (exitChk.getExitInterfaceName().compareTo(
						"DKItemExitsICM") == 0) {
					if (logger.isEnabled_debug()) {
						logger
								.debug("   DKDatastoreICM.isValidItemExitsInterface(): Object recognized as DKItemExitsICM base class extension.");
					}
					/*
					 * The cast above was successful and there is not object lower
					 * down in the header, so this object is strictly an
					 * DKItemExitsICM object.
					 */
					retVal = true;
				} else if (exitChk.getExitInterfaceName().compareTo(
						"DKResourceItemExitsICM") == 0) {
					if (logger.isEnabled_debug()) {
						logger
								.debug("   DKDatastoreICM.isValidItemExitsInterface(): Object calls itself a DKResourceItemExitsICM class extension.");
					}

					/*
					 * Verify that the object really is a DKResourceItemExitsICM.
					 * If a class cast exception occurs, the object only claims
					 * to be one.
					 */
					DKResourceItemExitsICM innerChkResExts = null;
					// A name claim alone is not enough; the object's class must also be of this
					// type.
					try {
						innerChkResExts = (DKResourceItemExitsICM) exitImplementation;
						retVal = true;
					} catch (ClassCastException exitCCastEx) {
						retVal = false;

						if (logger.isEnabled_debug()) {
							logger
									.debug("   ERROR:  DKDatastoreICM.isValidItemExitsInterface(): ClassCastException.  See following error message(s).");
						}

						if (logger.isEnabled_error()) {
							logger
									.error("   ERROR:  The registered DB2 Content Manager v8 Connector Exits Implementation"
											+ " object reported that it extends the DKResourceItemExitsICM interface, but"
											+ " is not actually a subclass of DKResourceItemExitsICM.  If it reports that"
											+ " it is a subclass of DKResourceItemExitsICM, it must extend the class in"
											+ " actual definition.  For more information, refer to the"
											+ " DKResourceItemExitsICM class documentation.");
						}
					}
				} else {
					if (logger.isEnabled_debug()) {
						logger
								.debug("   DKDatastoreICM.isValidItemExitsInterface(): Object does not call itself by any recognizeable exits interface name.");
					}

					retVal = false;

					if (logger.isEnabled_debug()) {
						logger
								.debug("   ERROR:  DKDatastoreICM.isValidItemExitsInterface(): Object (Java connector) "
										+ "does appear to be a DKItemExitsICM object through a cast operation success, "
										+ "but the getExitInterfaceName() method does not report any supported.  The "
										+ "implementation class has likely overridden the getExitInterfaceName() class "
										+ "against the documentation for that method.  It is also possible that an Exit "
										+ "Interface subclass has been created that is not supported by this "
										+ "registration routine.");
					}

					if (logger.isEnabled_error()) {
						logger
								.error("   ERROR:  The registered DB2 Content Manager v8 Connector Exits Implementation"
										+ " object does not report that it extends any supported Exit Interface abstract"
										+ " classes."
										+ "  It must at least be a subclass of DKItemExitsICM.  Do not override the"
										+ " getExitInterfaceName() method.  For more information, refer to"
										+ " the DKItemExitsICM class documentation.");
					}
				}
			}
		}

		if (logger.isEnabled_debug()) {
			logger
					.debug(" - DKDatastoreICM::isValidItemExitsInterface("
							+ PLinkCRUDICM.obj2String(exitImplementation)
							+ ")  return("
							+ PLinkCRUDICM.bool2String(retVal) + ")");
		} else if (logger.isEnabled_trace_entry_exit()) {
			logger
					.trace_entry_exit(" - DKDatastoreICM::isValidItemExitsInterface(java.lang.Object exitImplementation)  return(boolean)");
		}

		return retVal;
	}

}
