package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.DKDatastoreDefFed;
import com.ibm.mm.sdk.common.DKEntityDefFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKSearchTemplateFed;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.DKXMLException;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

/**
 * 
 * Common utility class for Federated System Administration apis in the
 * Export/Import API
 * 
 */
public class PXMLSysAdminCommonUtilFed extends PXMLCommonUtilFed {

	// cached class of this type, resolved lazily for the logger
	static Class ownClass;

	// tracing
	private static dkLog logger = DKLogAccessor
			.getInstance(ownClass == null ? (ownClass = classForName("com.ibm.mm.sdk.xml.PXMLSysAdminCommonUtilFed"))
					.getName()
					: ownClass.getName());

	/**
	 * Constructor
	 * 
	 * @param con
	 *            dkDatastore that is connected to the CM datastore
	 * @exception DKException
	 * @throws DKXMLException
	 */
	public PXMLSysAdminCommonUtilFed(dkDatastore con) throws DKException,
			DKXMLException {
		super(con);
	}

	// -----------------------------------------------------
	// Methods to list cm objects from the target system.
	// Datastore must be connected before these methods are
	// invoked.
	// -----------------------------------------------------

	public String[] listObjectNames(int objectType) throws DKException,
			DKXMLException {
		String[] list = null;
		try {
			PXMLLogUtility.debugLog(logger,
					"PXMLSysAdminCommonUtil - getObjectDef" + " -- object type = " + objectType);
			// 528 lists servers, 529 entities and 530 search templates. Any other type fails with
			// message 341.
			switch (objectType) {
			case 528:
				list = ((DKDatastoreAdminFed) _dsAdmin).listServerNames();
				break;
			case 529:
				list = ((DKDatastoreDefFed) _dsDef).listEntityNames();
				break;
			case 530:
				list = ((DKDatastoreDefFed) _dsDef).listSearchTemplateNames();
				break;
			default:
				throw new DKXMLException(
						DKMessage
								.getMessage(341),
						341);
			}

		} catch (DKException e) {
			// DKException passes through unchanged. Any other exception is wrapped with its cause
			// kept, so the original stack trace is not lost.
			throw e;
		} catch (Exception e) {
			DKXMLException xe = new DKXMLException(e.getMessage());
			xe.initCause(e);
			throw xe;
		}

		return list;
	}

	// -----------------------------------------------------
	// Methods to retrieve cm objects using name from the
	// target system.
	// Datastore must be connected before these methods are
	// invoked.
	// -----------------------------------------------------
	public Object retrieveObjectDef(int objectType, String name)
			throws DKException, DKXMLException {
		// Null is returned when the object does not exist. A DKUsageError from any lookup below is
		// treated as not found instead of being thrown.
		Object objDef = null;
		try {
			PXMLLogUtility.debugLog(logger,
					"PXMLSysAdminCommonUtilFed - getObjectDef"
							+ " -- object type = " + objectType
							+ " object name= " + name);
			switch (objectType) {

			// Servers are looked up through the admin object of _dsDef. Listing uses _dsAdmin
			// instead.
			case 528:
				objDef = ((DKDatastoreAdminFed) _dsDef.datastoreAdmin())
						.getServer(name);
				break;
			case 529:
				objDef = (DKEntityDefFed) ((DKDatastoreDefFed) _dsDef)
						.getEntity(name);
				break;
			case 530:
				objDef = (DKSearchTemplateFed) ((DKDatastoreDefFed) _dsDef)
						.getSearchTemplate(name);
				break;
			default:
				throw new DKXMLException(
						DKMessage
								.getMessage(341),
						341);
			}
		} catch (DKUsageError e) {
			// object not found in the target system
			objDef = null;
		} catch (DKException e) {
			throw e;
		} catch (Exception e) {
			DKXMLException xe = new DKXMLException(e.getMessage());
			xe.initCause(e);
			throw xe;
		}

		return objDef;
	}

	/**
	 * ClassNotFoundException becomes an Error, so the logger initialiser needs no checked
	 * handling.
	 */
	static Class classForName(String p1) {
		try {
			return Class.forName(p1);
		} catch (ClassNotFoundException x1) {
			throw new NoClassDefFoundError(x1.getMessage());
		}
	}

}
