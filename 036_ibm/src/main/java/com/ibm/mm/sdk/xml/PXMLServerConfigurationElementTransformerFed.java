package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKServerMapDefFed;
import com.ibm.mm.sdk.common.DKXMLException;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * 
 * DOM transformers to convert from DOM nodes to Server Configuration objects,
 * and vice versa.
 */
public class PXMLServerConfigurationElementTransformerFed extends
		PXMLSysAdminTransformer {

	// cached class of this type, resolved lazily for the logger
	static Class ownClass;

	// tracing
	private static dkLog logger = DKLogAccessor
			.getInstance(ownClass == null ? (ownClass = classForName("com.ibm.mm.sdk.xml.PXMLServerConfigurationElementTransformerFed"))
					.getName()
					: ownClass.getName());

	// Names of the server configuration attributes in the XML document
	public static String[] onlyServerConfigurationAttributes = { "name",
			"description", "serverType", "serverID", "newName", "remoteHost",
			"remotePort", "javaClass", "cppClass", "axClass", "connParam",
			"initParam", "refreshTime" };

	// Server configuration attribute names mapped for the CM object,
	// index-aligned with onlyServerConfigurationAttributes
	private static String[] serverConfigurationAttributes = mapAttributes(528,
			onlyServerConfigurationAttributes);

	// -----------------------------------
	// Object to node transformer
	// -----------------------------------

	/**
	 * Method to add a server configuration in the XML instance document
	 * 
	 * @param parent
	 *            parent Node
	 * @param convObjDef
	 *            server configuration object
	 * @param userID
	 *            userid
	 * @param sdu
	 *            PXMLCommonUtil for common operations
	 * @param compatibility
	 *            compatibility level
	 * @return The resulting Element Node
	 * @throws DKXMLException
	 * @throws DKException
	 */
	public static Node toXMLServerConfigurationInstance(Node parent,
			Object convObjDef, String userID, PXMLCommonUtil sdu,
			int compatibility) throws DKXMLException, DKException {

		PXMLLogUtility.traceEntryExitLog(logger,
				"entering toXMLServerConfigurationInstance");

		// A null object fails before the document is touched, so no empty element is ever
		// appended.
		if (convObjDef == null) {
			// There is no Server Configuration object to be exported
			PXMLLogUtility
					.errorLog(logger,
							"Fed Server Configuration object to be exported is null");
			throw new DKXMLException(
					DKMessage.getMessage(368),
					368);
		}

		Node newNode = null;

		Document doc = getNodeDocument(parent);

		// The parent is used only to find the owning document. The new element goes under the
		// document's root element, not under parent.
		newNode = sdu.getElementInfoAddXMLElement(doc, "528serverConfig");

		doc.getDocumentElement().appendChild(newNode);

		// add Attributes specific to the server configuration object
		addAttributesToXMLElement((Element) newNode, convObjDef,
				 sdu,
				serverConfigurationAttributes);

		PXMLLogUtility.traceEntryExitLog(logger,
				"exiting toXMLServerConfigurationInstance");
		return newNode;

	}

	// ---------------------------------------------
	// Node to object (Add and Update) tranformers
	// --------------------------------------------

	/**
	 * Convert XML to Server Configuration object
	 * 
	 * @param ds
	 *            dkDatastore to use in the conversion
	 * @param xmlObject
	 *            XML document to convert
	 * @param targetDatastoreVendorName
	 *            vendor name of the target Vendor
	 * @param su
	 *            PXMLSysAdminCommonUtilFed for common operations
	 * @param resultBucket
	 *            result bucket
	 * @param targetVersion
	 *            target System version
	 * @return The CM object converted
	 * @exception java.lang.Exception
	 */
	public static Object toCMServerConfiguration(dkDatastore ds, Node xmlObject,
			String targetDatastoreVendorName, PXMLSysAdminCommonUtilFed su,
			PXMLResultBucket resultBucket, int targetVersion)
			throws DKXMLException, DKException, Exception {
		PXMLLogUtility.traceEntryExitLog(logger,
				"entering toCMServerConfiguration");
		Object returnObject = null;
		int opType;

		// A node that is not an Element fails here with a ClassCastException.
		Element element = (Element) xmlObject;

		// get name of the serverConfig
		String mapName = element.getAttribute("name");
		PXMLLogUtility
				.debugLog(
						logger,
						"PXMLServerConfigurationElementTransformer -- toCMServerConfiguration, "
								+ "the server configuration name= " + mapName);

		// Null means not found. The lookup turns a DKUsageError into null, and that null is what
		// selects create over update.
		DKServerMapDefFed cmObject = (DKServerMapDefFed) su
				.retrieveObjectDef(
						528,
						mapName);

		if (cmObject == null) {
			// The case where the serverconfig specified in doc does not exist
			// in target system.
			// So "create" serverconfiguration with everything from the doc
			PXMLLogUtility
					.debugLog(
							logger,
							"PXMLServerConfigurationElementTransformer -- "
									+ "toCMServerConfiguration, server configuration does not exist in target system, "
									+ "so creating server configuration...");
			// 0 means create, and is matched by case 0 in createOrUpdateServerConfiguration.
			opType = 0;
			cmObject = new DKServerMapDefFed(ds);
		} else {
			// updating a serverconfig that exists in target system
			PXMLLogUtility
					.debugLog(
							logger,
							"PXMLServerConfigurationElementTransformer -- toCMServerConfiguration, update Server Configuration");
			// 1 means update. The existing definition is rebound to the datastore passed in.
			opType = 1;

			// set Datastore
			cmObject.setDatastore(ds);
		}

		PXMLLogUtility.traceEntryExitLog(logger,
				"exiting toCMServerConfiguration");
		// The exit trace is written before the create or update runs. An exception thrown from it
		// therefore follows the exit line in the log.
		return createOrUpdateServerConfiguration((short) opType, element,
				cmObject, su);
	}

	// create a serverconfig that does not yet exist in target system (opType 0)
	// update a serverconfig that already exists in target system (opType 1)
	private static PXMLImportResult createOrUpdateServerConfiguration(
			short opType, Element element, DKServerMapDefFed cmObject,
			PXMLCommonUtil sdu) throws DKXMLException, DKException {

		PXMLLogUtility.traceEntryExitLog(logger,
				"entering createOrUpdateServerConfiguration");
		// Names are read by index from both arrays. A new attribute only needs adding to
		// onlyServerConfigurationAttributes, because the mapped array is built from it.
		for (int k = 0; k < onlyServerConfigurationAttributes.length; k++) {
			PXMLLogUtility
					.debugLog(
							logger,
							"PXMLServerConfigurationElementTransformer -- toCMServerConfiguration, processing Attribute "
									+ onlyServerConfigurationAttributes[k]);
			// This is reset for each attribute. For an opType other than 0 or 1, null is what gets
			// passed to the add call.
			String result = null;

			// add Attributes specific to the server configuration object
			switch (opType) {
			case 0:
				result = createAttribute(element,
						onlyServerConfigurationAttributes[k]);
				break;
			case 1:
				// The update merges the document value with the current value of the object. No
				// prior result is supplied.
				result = updateAttribute(sdu, element,
						cmObject, serverConfigurationAttributes[k],
						onlyServerConfigurationAttributes[k], null);
				break;
			}

			// dynamically call the appropriate method in Attribute Manager
			// class to create Attribute
			sdu.dynamicallyInvokeAddCMAttribute(element, cmObject,
					serverConfigurationAttributes[k], new Object[] { result });
		}

		PXMLLogUtility.traceEntryExitLog(logger,
				"exiting createOrUpdateServerConfiguration");

		// The import result carries opType so callers can tell a created definition from an
		// updated one.
		PXMLImportResult importResult = new PXMLImportResult(opType,
				cmObject);
		return importResult;
	}

	// use the Single attribute value for all types of attributes -- string or
	// short
	private static String createAttribute(Element element, String attrName) {
		String attr = element.getAttribute(attrName);
		return attr;
	}

	// use the Single attribute value for all types of attributes -- string or
	// short
	private static String updateAttribute(PXMLCommonUtil sdu,
			Element element, DKServerMapDefFed cmObject,
			String cmAttrName, String edfAttrName, Object[] result)
			throws DKXMLException, DKException {
		String s = sdu.updateCMAttribute(element, cmObject,
				cmAttrName, edfAttrName, result);
		return s;
	}

	/**
	 * Loads the class with the given name
	 * 
	 * @param p1
	 *            Name of the class
	 * @return Class
	 */
	static Class classForName(String p1) {
		// This runs during static initialisation of the logger. A failure surfaces as
		// NoClassDefFoundError, and the class cannot be loaded.
		try {
			return Class.forName(p1);
		} catch (ClassNotFoundException x1) {
			throw new NoClassDefFoundError(x1.getMessage());
		}
	}
}
