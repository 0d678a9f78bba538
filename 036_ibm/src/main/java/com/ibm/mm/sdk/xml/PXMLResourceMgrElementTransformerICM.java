package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.DKAccessTypeDef;
import com.ibm.mm.sdk.common.DKAdminDomainDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKRMSMSPairDefICM;
import com.ibm.mm.sdk.common.DKResourceMgrDefICM;
import com.ibm.mm.sdk.common.DKSMSCollectionDefICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKXMLException;
import com.ibm.mm.sdk.common.dkAdminDomainDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import com.ibm.mm.sdk.logtool.dkLog;
import com.ibm.mm.sdk.rm.DKRMCollectionDefSMS;
import com.ibm.mm.sdk.rm.DKRMConfigDefSMS;
import com.ibm.mm.sdk.rm.DKRMDeviceMgrDefSMS;
import com.ibm.mm.sdk.rm.DKRMMigratePolicyDefSMS;
import com.ibm.mm.sdk.rm.DKRMMigrateTransitionSMS;
import com.ibm.mm.sdk.rm.DKRMScheduleSMS;
import com.ibm.mm.sdk.rm.DKRMServerDefinitionDefSMS;
import com.ibm.mm.sdk.rm.DKRMStagingAreaDefSMS;
import com.ibm.mm.sdk.rm.DKRMStorageClassDefSMS;
import com.ibm.mm.sdk.rm.DKRMStorageGroupDefSMS;
import com.ibm.mm.sdk.rm.DKRMStoreDefSMS;
import com.ibm.mm.sdk.rm.DKRMVolumeDefSMS;

import java.util.ArrayList;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PXMLResourceMgrElementTransformerICM extends
		PXMLElementTransformerICM {

	/**
	 * Shared logger for every static method of the class; all debug and error messages below go
	 * through PXMLLogUtility with this instance.
	 */
	private static dkLog logger = DKLogAccessor
			.getInstance(PXMLResourceMgrElementTransformerICM.class
					.getName());

	private dkDatastore _ds = null;

	/**
	 * Attribute names of the resource manager element, eight in all. Export and import treat the
	 * last two, platForm and domainName, separately by indexing size-2 and size-1, so any new
	 * plain attribute must be inserted before platForm or it will be routed through the platform
	 * or domain branch.
	 */
	private static String[] rmDefAttributeArray = { "name", "hostName", "rmUserId", "rmPassword",
			"lanCacheEnabled", "tokenDurationTime", "platForm",
			"domainName" };

	/**
	 * Staging area attribute names; each one is combined with the prefix 592 to form the key, e.g.
	 * 592 + "maxCacheSize" gives "592maxCacheSize".
	 */
	private static String[] rmStagingAttributeArray = { "path", "maxSize",
			"maxSubDirs","maxCacheSize","startPurgeRate","stopPurgeRate" };
	
	/**
	 * Attribute names of each access-type child of the resource manager element, keyed with prefix
	 * 591 on export and on import.
	 */
	private static String[] rmAccessTypeAttributeArray = { "accessTypeName",
			"portNumber", "accessData", "accessType" };

	/**
	 * Plain configuration attributes written and read with prefix 593, one value per name;
	 * isMigratorEveryday and isReplicatorEveryday are also read directly on import to pick between
	 * everyday and weekly schedules.
	 */
	private static String[] rmConfigurationAttributeArray = { "name",
			"description", "libTimeOut", "clientTimeOut", "purgerTimeOut","purgerBatchesSize","migratorBatchesSize", 
			"stagerBatchesSize", "isMigratorEveryday", "isReplicatorEveryday" };

	/**
	 * Frequency attributes stored as hours/minutes pairs. Import steps through this array two at a
	 * time and passes element i and i+1 together under the key of element i, so every Hours name
	 * must sit directly before its Minutes name and the length must stay even.
	 */
	private static String[] rmConfigFrequencyAttributeArray = {
			"purgerFrequencyHours", "purgerFrequencyMinutes",
			"migratorFrequencyHours", "migratorFrequencyMinutes", "thresholdFrequencyHours",
				"thresholdFrequencyMinutes", "stagerFrequencyHours", "stagerFrequencyMinutes" , "replicatorFrequencyHours", 
			"replicatorFrequencyMinutes"};
	
	/**
	 * Everyday migrator schedule attributes, also in hours/minutes pairs. Export passes the
	 * configuration object as argument for each one, which matches the getMigratorEveryday...
	 * getters of this class; import reads them pairwise.
	 */
	private static String[] rmConfigMigScheduleAttributeArray = {
		"migratorEverydayStartHours", "migratorEverydayStartMinutes",
		"migratorEverydayDurationHours", "migratorEverydayDurationMinutes"};

	/**
	 * Everyday replicator schedule attributes, same pair layout and handling as the migrator array
	 * above.
	 */
	private static String[] rmConfigRepScheduleAttributeArray = {
		"replicatorEverydayStartHours", "replicatorEverydayStartMinutes", "replicatorEverydayDurationHours", 
		"replicatorEverydayDurationMinutes"};

	/**
	 * Schedule keys used with prefix 609 when filling a new everyday schedule. Import indexes this
	 * array with the same even i it uses on the everyday arrays, so only positions 0 and 2 are
	 * used: startHours receives the start hour/minute pair and durationHours the duration pair.
	 */
	private static String[] rmScheduleAttributeArray = {"startHours", "startMinutes", "durationHours", 
			"durationMinutes"};
	
	/**
	 * Day attribute of a weekly migrator schedule child, read as a single value with prefix 607.
	 */
	private static String[] rmConfigMigratorWeeklyScheduleAttributeArray = { "migratorStartDay" };
	
	/**
	 * Time attributes of a weekly migrator schedule child in pairs; import steps by two, sending
	 * start hour/minute under the start key and duration hour/minute under the duration key.
	 */
	private static String[] rmConfigMigratorWeeklyScheduleAttributeArray1 = { "migratorStartTimeHour",
		"migratorStartTimeMinute", "migratorDurationTimeHour", "migratorDurationTimeMinute"  };
	
	/**
	 * Day attribute of a weekly replicator schedule child, read as a single value with prefix 608.
	 */
	private static String[] rmConfigReplicatorWeeklyScheduleAttributeArray = { "replicatorStartDay" };
	
	/**
	 * Time attributes of a weekly replicator schedule child, paired the same way as the migrator
	 * array with prefix 608.
	 */
	private static String[] rmConfigReplicatorWeeklyScheduleAttributeArray1 = { "replicatorStartTimeHour",
			"replicatorStartTimeMinute", "replicatorDurationTimeHour", "replicatorDurationTimeMinute"};

	/**
	 * Device manager attribute names, keyed with prefix 595 on both export and import.
	 */
	private static String[] rmDeviceMgrAttributeArray = { "name", "description",
			"parameters", "className", "enabled"};

	/**
	 * Storage class attribute names, keyed with prefix 596; isRemote is copied like the others.
	 */
	private static String[] rmStorageClassAttributeArray = { "name",
			"isRemote", "deviceMgrName", "RMName", "RMCollName" };

	/**
	 * File-system volume attributes with prefix 600. status must stay last: import copies the
	 * first size-1 entries verbatim and converts the last one from text to a numeric code.
	 */
	private static String[] rmFileVolumeAttributeArray = { "volumeLabel", "mediaType",
			"mountPoint", "defaultPath", "maxSubDirs", "threshold",
			"storageClass", "fileSize", "freeSpace", "offlineLocation","serverName",
			"status"};
	
	/**
	 * Video volume attributes with prefix 601; assetGroupName is the lookup key on import and
	 * status must stay last.
	 */
	private static String[] rmVideoVolumeAttributeArray = { "assetGroupName", "mediaType","serverName",
				"threshold",  "storageClass", "offlineLocation","status" };

	/**
	 * Media volume attributes with prefix 602; name is the lookup key on import and status must
	 * stay last.
	 */
	private static String[] rmMediaVolumeAttributeArray = { "name", "mediaType",
			"serverName",  "storageClass", "offlineLocation","status" };

	/**
	 * TSM volume attributes with prefix 603; TSMClass is the lookup key on import and status must
	 * stay last.
	 */
	private static String[] rmTSMVolumeAttributeArray = { "TSMClass", "mediaType",
				"serverName",  "storageClass", "offlineLocation","status" };
	
	/**
	 * The only attribute written for a BLOB volume, with prefix 604.
	 */
	private static String[]	rmBLOBVolumeAttributeArray = {"ResourceMgrDBName"};
	
	private static String[] rmVolumeDataAttributeArray = {"name"};
	
	/**
	 * Storage group attributes with prefix 597. Import stops at the first empty value, so with
	 * this single entry an unnamed group is populated with nothing.
	 */
	private static String[] rmStorageGroupAttributeArray = {"name"};
	
	/**
	 * Attribute of the storage group data element, prefix 605.
	 */
	private static String[] rmStorageGroupDataAttributeArray = {"storageGroupName"};
	
	/**
	 * Attributes of each associated-volume child of the storage group data element, prefix 611.
	 */
	private static String[] rmStorageGroupDataVolumeAttributeArray = {"volumeName","storageClassName"};
	
	/**
	 * Migration policy attributes, prefix 598; migrationPolicyName is also the lookup key on
	 * import.
	 */
	private static String[] rmMigPolicyAttributeArray = { "migrationPolicyName"};

	/**
	 * Attributes of each migration transition child, prefix 612.
	 */
	private static String[] rmMigTransitionAttributeArray = {"storageClassName",
			"retentionPeriod", "sequenceNum" };

	/**
	 * RM collection attributes, prefix 599. The first three come from the RM collection object;
	 * the last, smsCollDomainName, is handled separately through the SMS collection and a
	 * two-element list argument.
	 */
	private static String[] rmSMSCollectionAttributeArray = {
			"collectionName", "migPolicyName", "storageGroupName",
			"smsCollDomainName" };

	/**
	 * Attributes of each replica pair child, prefix 614.
	 */
	private static String[] rmCollectionPairAttributeArray = {
				"replicaRMName", "replicaCollectionName" };
	
	/**
	 * Server definition attributes, prefix 594; on export, password is replaced by the default
	 * password unless bit 0x800 of mode is set.
	 */
	private static String[] rmServerDefAttributeArray = { "name", "serverType",
				"hostName", "platForm", "userID", "password", "protocol", 
				"portNumber", "schema", "path" };
	
	/**
	 * Library-server collection attributes, prefix 558; the last one, adminDomainName, is written
	 * with a list argument instead of directly.
	 */
	private static String[] lsSMSCollectionAttributeArray = { "name", "userId",
		"createdTime", "adminDomainName" };
	
	/**
	 * RM name shared by every call because it is static. toXMLRMDefinitionInstance,
	 * toXMLRMStagingAreaInstance and toXMLRMVolumeInstance write it; toRMStagingArea passes it to
	 * connectRM and getDBName returns it. Concurrent exports overwrite each other's value.
	 */
	private static String _rmName = null;

	private static DKRMStoreDefSMS _rmStoreDefSMS = null;

	private static boolean _migDaily = false;

	private static boolean _repDaily = false;
	
	/**
	 * Compared with equalsIgnoreCase against the everyday flags, so "TRUE" and "True" also select
	 * the everyday path.
	 */
	private static String TRUE = "true";

	/**
	 * Platform display names used by getPlatForm (code to text) and setPlatFormType (text to
	 * code). SUN is only accepted on input; export always writes SOLARIS for code 2.
	 */
	private static String WINDOW = "Window";

	private static String AIX = "AIX";
	
	private static String SUN = "Sun Solaris";

	private static String SOLARIS = "Solaris";

	private static String ZOS = "OS/390";

	private static String LINUX = "Linux";

	private static String ISERIES = "iSeries";

	private static DKSMSCollectionDefICM smsColl = null;
	
	/**
	 * Exports a resource manager definition, with its access types, as an XML element.
	 */
	public static Node toXMLRMDefinitionInstance(Node parent, Object value, String name, Object extra,
			PXMLCommonUtilICM cmUtilObj, int mode) throws DKXMLException,DKException, Exception 
	{
		
		// Records the export name in the shared static field for a later toRMStagingArea or
		// getDBName call; the last export to run decides the value.
		_rmName = name;
		Node node = null;
		PXMLLogUtility.debugLog(logger,"PXMLResourceMgrElementTransformer -- toXMLRMDefinitionInstance --");
		// if object is null, exception
		if (value == null) {
			// A null definition is logged and reported as DKXMLException 368 before the document
			// is touched, so no partial element is left behind.
			PXMLLogUtility
					.errorLog(
							logger,
							"PXMLResourceMgrElementTransformer -- toXMLRMDefinitionInstance -- RM definition is null and export RM definition failed");
			DKXMLException e = new DKXMLException(
					DKMessage
							.getMessage(368),
					368);
			throw e;
		}

		int dt = 0;
		Document tempDoc = null;
		Element retElement = null;
		// A Document is needed to create elements. A Document parent is used directly, an Element
		// parent contributes its owner document, and any other node kind, such as a Text node,
		// fails with 611.
		if (parent instanceof Document) {
			dt = 1;
			tempDoc = (Document) parent;
		} else {
			if (parent instanceof Element) {
				tempDoc = ((Element) parent).getOwnerDocument();
			} else {
				// Error logs.
				DKXMLException e = new DKXMLException(
						DKMessage
								.getMessage(611),
						611);
				throw e;
			}
		}

		// create the RM definition element.
		retElement = (Element) cmUtilObj.getElementInfoAddXMLElement(tempDoc,
				"590RMDef");
		// The new element is appended to the document root whatever parent was passed, so an
		// Element parent only supplies its owner document and successive exports become siblings
		// under the root.
		tempDoc.getDocumentElement().appendChild((Node) retElement);
		
		// Add RMDef element's access type sub-elements
		addAccessType((Node)retElement, (DKResourceMgrDefICM)value, cmUtilObj);
		
		// Add RMDef Element's Attributes
		addRMDefElementAttrs(retElement, (DKResourceMgrDefICM) value, cmUtilObj, mode);
		
		node = (Node)retElement;
		// The returned node is the element just appended, already holding its access-type children
		// and its attributes.
		return (Node) retElement;
	}

	/**
	 * Reads the access-type collection through the utility under key 590accessTypeDef and emits
	 * one 591accessTypeDef child per entry, placed with PXMLUtil.prependChild. A null collection
	 * gives no children.
	 */
	private static void addAccessType(Node parentElem, DKResourceMgrDefICM rmDef, PXMLCommonUtilICM cmUtilObj)
			throws DKXMLException,Exception, DKException 
	{

		// Create RMDef Sub-Element because it is a collection
		// only creates sub-element if it is not null.

		dkCollection atdColl = (dkCollection) cmUtilObj.dynamicallyInvoke(
				rmDef, "590accessTypeDef", null, false);
		
		// A null collection is accepted and simply yields an element without access-type children.
		if (atdColl != null) {
			// iterator
			dkIterator iter = atdColl.createIterator();
			DKAccessTypeDef atd = null;
			Element retElement = null;
			while (iter.more()) {
				try {
					// The child is created before iter.next() is called; each loop pass pairs one
					// new child with exactly one collection entry.
					retElement = (Element) cmUtilObj.getElementInfoAddXMLElement(parentElem,
							"591accessTypeDef");

					PXMLUtil.prependChild(parentElem,retElement);
					
					atd = (DKAccessTypeDef) iter.next();

					// Set RMDef's Sub-element one of it's attributes
					for (int i = 0; i < rmAccessTypeAttributeArray.length; i++) {
						// The key is built by string concatenation: 591 + "portNumber" gives
						// "591portNumber", which the utility receives together with atd as the
						// source object and no argument.
						cmUtilObj.dynamicallyInvokeAddXMLAttribute(
								retElement,
								atd,
								591 + rmAccessTypeAttributeArray[i], null);
					}
					
			} catch (Exception e) {
					throw e;
				}
			}
		}

	}

	/**
	 * Writes the eight resource-manager attributes. The first six, name through tokenDurationTime,
	 * are fetched with no argument, except rmPassword when bit 0x800 is clear. The last two,
	 * platForm and domainName, are fetched with rmDef as the argument, which matches getPlatForm
	 * and getAdminDomainName in this class.
	 */
	private static void addRMDefElementAttrs(Node retElement, DKResourceMgrDefICM rmDef,
			PXMLCommonUtilICM cmUtilObj, int mode) throws DKXMLException, DKException 
	{
		// With the current array size is 8, so the first loop covers indices 0 to 5 and the second
		// covers 6 and 7.
		int size = rmDefAttributeArray.length;

		for (int i = 0; i < size - 2; i++) 
		{
            // Only in advanced export mode, export password from the database
			if ((mode & 0x800) == 0
					&& "rmPassword".equals(rmDefAttributeArray[i])) 
			{
				// Worked case: mode 0x80 gives (0x80 & 0x800) = 0, so rmPassword carries
				// getDefaultPassword(); mode 0x880 gives 0x800, and the stored password is read
				// like the other attributes.
				cmUtilObj.getAttrInfoAddToXML(
						retElement,
						590 + rmDefAttributeArray[i],
						PXMLSysAdminConstant.getDefaultPassword());
			} 
			else 
			{
				// Every other attribute in this range is written from the definition with a null
				// argument array, e.g. key 590hostName.
				cmUtilObj.dynamicallyInvokeAddXMLAttribute(retElement, rmDef,
					590 + rmDefAttributeArray[i], null);
			}
		}
		// Passing the definition as the argument lets a static helper compute the text, e.g.
		// getPlatForm maps platform code 1 to "AIX" and getAdminDomainName returns the attached
		// domain's name.
		for (int i = size - 2; i < size; i++) {
			cmUtilObj.dynamicallyInvokeAddXMLAttribute(retElement, rmDef,
					590 + rmDefAttributeArray[i], new Object[] { rmDef });

		}
	}


	/**
	 * <pre>
	 * Resource Manager staging area Definition
	 * -------------------------------------------------------
	 * 592path       592maxSize      592maxSubDirs      
	 * </pre>
	 */
	public static Node toXMLRMStagingAreaInstance(Node parent, Object value, String name, Object extra,
			PXMLRMCommonUtilICM cmUtilObj, int mode) throws DKXMLException, DKException, Exception 
	{
		
		// Keeps the RM name in the shared static field; toRMStagingArea relies on it when no RM
		// store is cached yet.
		_rmName = name;
		Node node = null;
		PXMLLogUtility.debugLog(logger,"PXMLResourceMgrElementTransformer -- toXMLRMStagingArea --");
		// if object is null, exception
		if (value == null) {
			PXMLLogUtility
					.errorLog(
							logger,
							"PXMLResourceMgrElementTransformer -- toXMLRMStagingAreaInstance -- RM definition is null and export RM definition failed");
			DKXMLException e = new DKXMLException(
					DKMessage
							.getMessage(368),
					368);
			throw e;
		}

		int dt = 0;
		Document tempDoc = null;
		Element retElement = null;
		// Same parent resolution as the other exports: a Document is used as is, an Element
		// supplies its owner document, anything else fails with 611.
		if (parent instanceof Document) {
			dt = 1;
			tempDoc = (Document) parent;
		} else {
			if (parent instanceof Element) {
				tempDoc = ((Element) parent).getOwnerDocument();
			} else {
				// Error logs.
				DKXMLException e = new DKXMLException(
						DKMessage
								.getMessage(611),
						611);
				throw e;
			}
		}

		// create the staging area element.
		retElement = (Element) cmUtilObj.getElementInfoAddXMLElement(tempDoc,
				"592RMStagingAreaDef");
		// Attached under the document root, not under parent; the attributes are filled after
		// attachment.
		tempDoc.getDocumentElement().appendChild((Node) retElement);
		// value must be a DKRMStagingAreaDefSMS; any other type fails here with
		// ClassCastException.
		addRMStagingElementAttrs(retElement, (DKRMStagingAreaDefSMS) value,
					cmUtilObj);
		node = (Node) retElement;
		return (Node) retElement;
	}

	/**
	 * Writes all six staging attributes, path through stopPurgeRate, each under prefix 592 and
	 * with a null argument.
	 */
	private static void addRMStagingElementAttrs(Node retElement,
			DKRMStagingAreaDefSMS smsStaging, PXMLRMCommonUtilICM cmUtilObj)
			throws DKXMLException, Exception {
		for (int i = 0; i < rmStagingAttributeArray.length; i++) {
			cmUtilObj.dynamicallyInvokeAddXMLAttribute(retElement,
					smsStaging, 592 + rmStagingAttributeArray[i], null);
		}
	}

	
	/**
	 * the top element is resource manager definition.
	 * 
	 */

	public static Object toRMDefinition(dkDatastore ds, Node element,
			String elementName, PXMLSysAdminCommonUtilICM commonUtilObj,
			PXMLResultBucket bucket, int mode) throws DKXMLException,
			DKException, Exception {

		// The element name is logged only; the lookup below uses the name attribute, not
		// elementName.
		PXMLLogUtility
				.debugLog(
								logger,
								"PXMLResourceMgrElementTransformer -- toRMDefinition"
										+ elementName);
		DKResourceMgrDefICM retrievedRM = null;

		PXMLImportResult result = null;

		Element local_element = (Element) element;

		// DOM getAttribute returns an empty string, never null, when the attribute is absent, so
		// name_in_xml is at worst "".
		String name_in_xml = local_element.getAttribute("name");
		
		// Looks up an existing resource manager definition under type key 590 by the XML name.
		retrievedRM = (DKResourceMgrDefICM) commonUtilObj.retrieveObjectDef(
				590, name_in_xml);

		PXMLLogUtility.debugLog(logger,"ResourceMgrElementTransformer -- toRMDefintion "+ retrievedRM);
		
		String import_name = null;
		if (retrievedRM != null) {	
			import_name = retrievedRM.getName();
		}
		
		// Existence requires both a returned object and a non-empty name on it. An object returned
		// with name "" takes the create branch, which builds a fresh DKResourceMgrDefICM and drops
		// the retrieved one.
		if (retrievedRM != null
				&& import_name != null
                && !import_name.equals("")) {
			
			PXMLLogUtility.debugLog(logger, "*** update *** ");

			PXMLLogUtility.debugLog(logger, " target storage class exist ");

			// Bit 0x80 of mode decides what happens to an existing definition. Clear means
			// DKXMLException 824 with the kind and name as inserts; set means the attributes are
			// overwritten. Example: mode 0x880 & 0x80 = 0x80, so the update runs.
			if ((mode & 0x80) == 0) {

				DKLogMessageInserts inserts = new DKLogMessageInserts();
				inserts.insert("RM definition");
				inserts.insert(name_in_xml);

				DKXMLException e = new DKXMLException(DKMessage
						.getMessage(824),
						824, inserts);

				throw e;
			} else {

				PXMLLogUtility.debugLog(logger, " call update resource manager ");
				// Update keeps the retrieved object, so its identity and any fields not listed in
				// the arrays are carried over.
				result = updateResourceMgrDefinition(local_element,
						retrievedRM, commonUtilObj,
						bucket);
			}

		} 
		else 
		{

			PXMLLogUtility.debugLog(logger, "*** create *** ");

			// A new definition is filled entirely from XML; the caller receives it wrapped in the
			// result with code 0.
			retrievedRM = new DKResourceMgrDefICM();
			result = createResourceMgrDefinition(local_element, retrievedRM,
					commonUtilObj, bucket);
		}
		
		return result;

	}

	/**
	 * Copies the six plain attributes from XML, converts the platform text to a code, attaches the
	 * admin domain by name and id, and builds one access type per element child. Returns code 0
	 * with retrievedRM.
	 */
	public static PXMLImportResult createResourceMgrDefinition(
			Element local_element, DKResourceMgrDefICM retrievedRM,
			PXMLSysAdminCommonUtilICM commonUtilObj, PXMLResultBucket bucket)
			throws DKXMLException, DKException, Exception {

		int connRC = -1;
		int size = rmDefAttributeArray.length;
		// Each value is passed as a one-element argument array under key 590+name; a missing
		// attribute arrives as "".
		for (int i = 0; i < size - 2; i++) 
		{
			String s = local_element.getAttribute(rmDefAttributeArray[i]);
			
			
			Object[] num = new Object[] { s };

			commonUtilObj.dynamicallyInvokeAddCMAttribute(local_element,
					retrievedRM, 590 + rmDefAttributeArray[i], num);
		}

		connRC = -1;
		// set platform type
		String platform = local_element.getAttribute(rmDefAttributeArray[size - 2]);
		// setPlatFormType compares most names exactly. Example: "Windows" does not equal "Window",
		// so the stored platform becomes -1; "sun solaris" becomes 2.
		retrievedRM.setPlatform(setPlatFormType(platform));

		// set rm domain name and id
		String admindomain_name = local_element.getAttribute(rmDefAttributeArray[size - 1]);
		
        // The domain id is looked up from the domain name, and both are stored together on a new
        // DKAdminDomainDefICM by setRMAdminDomain.
        int domain_id_DA = commonUtilObj.getDomainId(admindomain_name);
        setRMAdminDomain(retrievedRM, admindomain_name, domain_id_DA);

		PXMLLogUtility.debugLog(
						logger,
						"PXMLResourceMgrElementTransformer -- createResourceMgrDefinitions -- import rm definition");
		// getChildNodes also returns whitespace text and comments; only Element children are
		// processed below.
		NodeList nl = local_element.getChildNodes();

		if (nl.getLength() > 0) {

			Vector v_atd = new Vector();
			for (int i = 0; i < nl.getLength(); i++) {
				// Every element child is taken as an access type whatever its tag name, and
				// children are added in document order.
				if (nl.item(i) instanceof Element) {
					Element child = (Element) nl.item(i);
					String access_type_name = child
							.getAttribute("accessTypeName");

					PXMLLogUtility
							.debugLog(
											logger,
											" process the rm definition sub element "
													+ access_type_name);
					// One new DKAccessTypeDef per child, filled from the four access-type
					// attributes under prefix 591 and then added to the definition.
					DKAccessTypeDef accessd = new DKAccessTypeDef();
					for (int j = 0; j < rmAccessTypeAttributeArray.length; j++) {
						String s = child
								.getAttribute(rmAccessTypeAttributeArray[j]);
						Object[] num = new Object[] { s };

						commonUtilObj
								.dynamicallyInvokeAddCMAttribute(child, accessd,
										591 + rmAccessTypeAttributeArray[j],
										num);
					}
					retrievedRM.addAccessType(accessd);
				}
			}
		}
		
		connRC = 0;
		return new PXMLImportResult(
				(short) 0, retrievedRM);
	}

	/**
	 * Overwrites an existing definition in place. Each plain value comes from updateCMAttribute
	 * and is then applied through the same reflective setter used on create. Platform and domain
	 * go through updateCMAttribute with retrievedRM as argument before conversion. Every stored
	 * access type is removed and the XML children are added instead, so an access type absent from
	 * the XML disappears. Returns code 1.
	 */
	public static PXMLImportResult updateResourceMgrDefinition(
			Element local_element, DKResourceMgrDefICM retrievedRM,
			PXMLSysAdminCommonUtilICM commonUtilObj, PXMLResultBucket bucket)
			throws DKXMLException, DKException, Exception {

		int connRC = -1;

		int size = rmDefAttributeArray.length;
		for (int i = 0; i < size - 2; i++) 
		{

			// updateCMAttribute receives the XML element, the existing object, the prefixed key
			// and the plain attribute name, and its return value is the one written back.
			String s = commonUtilObj.updateCMAttribute(local_element,
					retrievedRM, 590 + rmDefAttributeArray[i],
					rmDefAttributeArray[i], null);
			Object[] num = new Object[] { s };

			commonUtilObj.dynamicallyInvokeAddCMAttribute(local_element,
					retrievedRM, 590 + rmDefAttributeArray[i], num);
		}

		connRC = -1;
		// set platform type
		String platform = commonUtilObj.updateCMAttribute(local_element,
				retrievedRM, 590 + rmDefAttributeArray[size - 2],
				rmDefAttributeArray[size - 2], new Object[] { retrievedRM });
		// The platform text from updateCMAttribute goes through the same text-to-code conversion
		// as on create, so unmatched text stores -1.
		retrievedRM.setPlatform(setPlatFormType(platform));

		// set rm domain name, set both the name and id.
		String admindomain_name = commonUtilObj.updateCMAttribute(
				local_element, retrievedRM, 590 + rmDefAttributeArray[size - 1],
				rmDefAttributeArray[size - 1], new Object[] { retrievedRM });

		// The id is resolved again from the possibly updated domain name, so name and id on the
		// stored domain always come from the same lookup.
		int domain_id_DA = commonUtilObj.getDomainId(admindomain_name);
		setRMAdminDomain(retrievedRM, admindomain_name, domain_id_DA);

		// remove the access type.

		dkIterator iter = retrievedRM.getAccessType().createIterator();

		DKAccessTypeDef atd = null;

		// Removes every existing access type by name before the rebuild, so the final set is
		// exactly the element children below.
		while (iter.more()) {
			PXMLLogUtility
					.debugLog(logger, "*** remove access type *** ");
			atd = (DKAccessTypeDef) iter.next();
			retrievedRM.removeAccessType(atd.getName());
		}

		PXMLLogUtility
				.debugLog(
								logger,
								"PXMLResourceMgrElementTransformer -- updateResourceMgrDefinition  ");
		NodeList nl = local_element.getChildNodes();

		if (nl.getLength() > 0) {

			Vector v_atd = new Vector();
			for (int i = 0; i < nl.getLength(); i++) {
				if (nl.item(i) instanceof Element) {
					Element child = (Element) nl.item(i);
					String access_type_name = child
							.getAttribute("accessTypeName");

					// Rebuilt access types are new objects, filled from the child attributes under
					// prefix 591, not copies of the removed ones.
					DKAccessTypeDef accessd = new DKAccessTypeDef();
					for (int j = 0; j < rmAccessTypeAttributeArray.length; j++) {
						String s = child
								.getAttribute(rmAccessTypeAttributeArray[j]);
						Object[] num = new Object[] { s };

						commonUtilObj
								.dynamicallyInvokeAddCMAttribute(child, accessd,
										591 + rmAccessTypeAttributeArray[j],
										num);
					}
					retrievedRM.addAccessType(accessd);
				}
			}
		}

		connRC = 1;
		// Code 1 marks the result as an update of retrievedRM.
		return new PXMLImportResult(
				(short) 1, retrievedRM);
	}

	/**
	 * the top element is resource manager staging area.
	 * 
	 */

	public static Object toRMStagingArea(dkDatastore ds, Node element,
			String elementName, PXMLRMCommonUtilICM commonUtilObj,
			PXMLResultBucket bucket, int mode) throws DKXMLException,
			DKException, Exception {

		// The staging area is always updated, never created, and the mode bit is not consulted.
		PXMLLogUtility.debugLog(logger,"PXMLResourceMgrElementTransformer -- toRMStagingArea");

		DKRMStagingAreaDefSMS retrievedRM = null;

		PXMLImportResult result = null;

		Element local_element = (Element) element;

		// The name attribute is only logged; the staging area is reached through the RM store, not
		// by name lookup.
		String name_in_xml = local_element.getAttribute("name");
		PXMLLogUtility
				.debugLog(
								logger,
								"ResourceMgrElementTransformer -- toRMStagingArea, the resource manager name= "
										+ name_in_xml);

		// When no store definition is cached, connects to the RM named by _rmName. That field is
		// written only by the export methods of this class, so an earlier export in the same JVM
		// decides which RM is used; with none it is null.
		if ( commonUtilObj.getRMStoreDefSMS() == null )
		{
			commonUtilObj.connectRM( _rmName);
		}
		// there is only one staging area, suppose it is already there.
		retrievedRM = commonUtilObj.getRMStoreDefSMS().retrieveStagingArea();
		
		PXMLLogUtility.debugLog(logger,
				" call update staging arearesource manager ");
		// Existing values are overwritten from XML using the same update sequence as the other
		// update methods, returning code 1.
		result = updateStagingArea(local_element, 
				retrievedRM, commonUtilObj, bucket);

		return result;

	}
	
	/**
	 * Copies all six staging attributes verbatim from XML onto the given object under prefix 592
	 * and returns code 0; toRMStagingArea goes through updateStagingArea instead.
	 */
	public static PXMLImportResult createStagingArea(
			Element local_element, DKRMStagingAreaDefSMS retrievedRM,
			PXMLRMCommonUtilICM commonUtilObj, PXMLResultBucket bucket)
			throws DKXMLException, DKException, Exception 
	{

		int connRC = -1;
		for (int i = 0; i < rmStagingAttributeArray.length; i++) 
		{
			String s = local_element.getAttribute(rmStagingAttributeArray[i]);
			Object[] num = new Object[] { s   };

			commonUtilObj.dynamicallyInvokeAddCMAttribute(local_element,
						retrievedRM, 592 + rmStagingAttributeArray[i], num);
		}

		connRC = 0;
		return new PXMLImportResult(
				(short) 0, retrievedRM);
	}

	/**
	 * For each staging attribute, takes the value from updateCMAttribute and applies it through
	 * the reflective setter; returns code 1 with the same object.
	 */
	public static PXMLImportResult updateStagingArea(
			Element local_element, DKRMStagingAreaDefSMS retrievedRM,
			PXMLRMCommonUtilICM commonUtilObj, PXMLResultBucket bucket)
			throws DKXMLException, DKException, Exception {

		int connRC = -1;
		PXMLLogUtility.debugLog(logger, "updateStagingArea ");
		for (int i = 0; i < rmStagingAttributeArray.length; i++) 
		{
			String s = commonUtilObj.updateCMAttribute(local_element,
						retrievedRM, 592 + rmStagingAttributeArray[i],
						rmStagingAttributeArray[i], null);
			Object[] num = new Object[] { s };

			commonUtilObj.dynamicallyInvokeAddCMAttribute(local_element,
					retrievedRM, 592 + rmStagingAttributeArray[i], num);
		}

		connRC = 1;

		return new PXMLImportResult(
				(short) 1, retrievedRM);
	}

	/**
	 * Exports a library-server collection definition as a 558SMSCollection element under the
	 * document root. value must be a DKSMSCollectionDefICM; null fails with 368 and a parent that
	 * is neither Document nor Element fails with 611.
	 */
	public static Node toXMLLSSMSCollectionInstance(Node parent, Object value,
			String name, Object extra, PXMLCommonUtilICM cmUtilObj, int mode)
			throws DKXMLException, DKException 
	{

		Node node = null;
		if (value == null) 
		{
			PXMLLogUtility
					.errorLog(
							logger,
							"PXMLResourceMgrElementTransformer -- toXMLRMSMSCollectionInstance -- RM SMS definition is null and export RM definition failed");
			DKXMLException e = new DKXMLException(
					DKMessage
							.getMessage(368),
					368);
			throw e;
		}
		PXMLLogUtility
				.debugLog(logger,"PXMLResourceMgrElementTransformer -- toXMLRMSMSCollectionInstance --");
		int dt = 0;
		Document tempDoc = null;
		Element retElement = null;
		// Owner document resolution as in the other exports; dt is set but not read afterwards.
		if (parent instanceof Document) 
		{
			dt = 1;
			tempDoc = (Document) parent;
	    } 
		else 
		{
			if (parent instanceof Element) 
			{
				tempDoc = ((Element) parent).getOwnerDocument();
			} 
			else 
			{
				DKXMLException e = new DKXMLException(
						DKMessage.getMessage(611),
						611);
				throw e;
			}
		}

		// create the SMS collection element.
		retElement = (Element) cmUtilObj.getElementInfoAddXMLElement(tempDoc,
				"558SMSCollection");
		// Appended to the document root, then filled by addLSSMSCollectionElementAttrs.
		tempDoc.getDocumentElement().appendChild((Node) retElement);
		addLSSMSCollectionElementAttrs(retElement, (DKSMSCollectionDefICM) value,
				cmUtilObj);
		node = (Node) retElement;
		return (Node) retElement;
	}
	
	/**
	 * Writes name, userId and createdTime directly, then adminDomainName with a two-element list
	 * as the single argument. getLSCollAdminDomainName reads exactly that list shape.
	 */
	private static void addLSSMSCollectionElementAttrs(Node retElement, DKSMSCollectionDefICM collence_obj,
			PXMLCommonUtilICM cmUtilObj) throws DKXMLException, DKException {
		
		int size = lsSMSCollectionAttributeArray.length;
		for (int i = 0; i < size - 1; i++) 
		{
			cmUtilObj.dynamicallyInvokeAddXMLAttribute(retElement, collence_obj,
					558 + lsSMSCollectionAttributeArray[i], null);
		}
		
		// Order matters: index 0 must be the collection and index 1 the utility, because
		// getLSCollAdminDomainName casts them in that order.
		ArrayList nail_info_converter = new ArrayList();
		nail_info_converter.add(collence_obj);
		nail_info_converter.add(cmUtilObj);
		
		cmUtilObj.dynamicallyInvokeAddXMLAttribute(retElement, collence_obj,
				558 + lsSMSCollectionAttributeArray[size - 1],new Object[] { nail_info_converter });
	}

	/**
	 * Exports a configuration as a 593RMConfig element: first its attributes, then weekly
	 * replicator children, then weekly migrator children. Null fails with 368 and an unsupported
	 * parent with 611.
	 */
	public static Node toXMLRMConfigInstance(Node parent, Object value,
			String name, Object extra, PXMLRMCommonUtilICM cmUtilObj, int mode)
			throws DKXMLException, DKException 
	{

		Node node = null;
		PXMLLogUtility.debugLog(logger,"PXMLResourceMgrElementTransformer -- toXMLRMConfigInstance --");
		if (value == null) 
		{
			PXMLLogUtility
					.errorLog(
							logger,
							"PXMLResourceMgrElementTransformer -- toXMLRMConfigInstance -- RM Configuration is null and export RM configuration failed");
			DKXMLException e = new DKXMLException(
					DKMessage
							.getMessage(368),
					368);
			throw e;
		}

		int dt = 0;
		Document tempDoc = null;
		Element retElement = null;
		// Same owner-document resolution as the other export methods.
		if (parent instanceof Document) 
		{
			dt = 1;
			tempDoc = (Document) parent;
		} 
		else 
		{
			if (parent instanceof Element) 
			{
				tempDoc = ((Element) parent).getOwnerDocument();
			} 
			else 
			{
				DKXMLException e = new DKXMLException(
						DKMessage.getMessage(611),
						611);
				throw e;
			}
		}

		// The configuration element is created from the owner document and appended under the root
		// before any attributes or children are added.
		retElement = (Element) cmUtilObj.getElementInfoAddXMLElement(tempDoc,
				"593RMConfig");
		tempDoc.getDocumentElement().appendChild((Node) retElement);
		
		//Set the RMConfig element's attributes
		addRMConfigElementAttrs(retElement, (DKRMConfigDefSMS) value, cmUtilObj);
		
		//Add the RMConfig element's sub-elements for replicator
		addRMConfigReplicatorWeeklyElementAttrs(retElement, (DKRMConfigDefSMS) value,
					cmUtilObj);
		//Add the RMConfig element's sub-elements for migrator
		addRMConfigMigratorWeeklyElementAttrs(retElement, (DKRMConfigDefSMS) value,
					cmUtilObj);
		node = (Node) retElement;
		return (Node) retElement;
	}

	/**
	 * Emits four groups in order: the ten plain attributes, the ten frequency attributes, then the
	 * four migrator and four replicator everyday attributes. The everyday groups pass rmConfig as
	 * the argument, matching the getMigratorEveryday... and getReplicatorEveryday... getters here.
	 */
	private static void addRMConfigElementAttrs(Node retElement, DKRMConfigDefSMS rmConfig,
			PXMLRMCommonUtilICM cmUtilObj) throws DKXMLException, DKException 
	{
		PXMLLogUtility.debugLog(logger,"PXMLResourceMgrElementTransformer -- addRMConfigElementAttrs --");
		for (int i = 0; i < rmConfigurationAttributeArray.length; i++) 
		{
			cmUtilObj.dynamicallyInvokeAddXMLAttribute(retElement, rmConfig,
					593 + rmConfigurationAttributeArray[i], null);
		}

		for (int i = 0; i < rmConfigFrequencyAttributeArray.length; i++) 
		{
			cmUtilObj.dynamicallyInvokeAddXMLAttribute(retElement, rmConfig,
					593 + rmConfigFrequencyAttributeArray[i], null);
		}

		// The everyday attributes are written whatever the everyday flags say; those getters read
		// getMigratorEverydaySchedule() or getReplicatorEverydaySchedule(), so the configuration
		// must carry both schedules.
		for (int i = 0; i < rmConfigMigScheduleAttributeArray.length; i++) 
		{
			cmUtilObj.dynamicallyInvokeAddXMLAttribute(retElement, rmConfig,
					593 + rmConfigMigScheduleAttributeArray[i],new Object[] { rmConfig });
		}	

		for (int i = 0; i < rmConfigRepScheduleAttributeArray.length; i++) 
		{
			cmUtilObj.dynamicallyInvokeAddXMLAttribute(retElement, rmConfig,
					593 + rmConfigRepScheduleAttributeArray[i],new Object[] { rmConfig });
		}
	}
	
	//Add the migrator weekly sub-elements to the RMConfig element
	private static void addRMConfigMigratorWeeklyElementAttrs(Node retElement, DKRMConfigDefSMS config, PXMLRMCommonUtilICM cmUtilObj)
		throws DKXMLException, DKException
		{
		// A migrator on the everyday schedule gets no weekly children. Otherwise each entry of the
		// collection under key 593migratorSchedule becomes one 607migratorSchedule child carrying
		// the day and the start and duration times.
		if(config.isMigratorInEverydaySchedule())
			return;
		
		PXMLLogUtility.debugLog(logger,"PXMLResourceMgrElementTransformer -- addRMConfigMigratorWeeklyElementAttrs --");
		// The collection is iterated directly, so the weekly case needs a non-null collection from
		// the utility.
		dkCollection dColl = (dkCollection)cmUtilObj.dynamicallyInvoke(config, "593migratorSchedule", null,false);
		dkIterator iter = dColl.createIterator();
		
        Element retElement1 = null;
      
        while (iter.more()) 
        {
        	// The child is created and placed before iter.next(); any exception inside the try is
        	// rethrown as DKXMLException built from its toString text.
        	retElement1 = (Element) cmUtilObj.getElementInfoAddXMLElement(retElement,"607migratorSchedule");
        	PXMLUtil.prependChild(retElement, retElement1); 
        	  
            try 
            {
                
                DKRMScheduleSMS struct = (DKRMScheduleSMS)iter.next();
                      
                for (int i = 0; i < rmConfigMigratorWeeklyScheduleAttributeArray.length; i++) 
                {
					// Each attribute receives the schedule itself as argument, e.g. key
					// 607migratorStartDay with argument struct.
					cmUtilObj.dynamicallyInvokeAddXMLAttribute(retElement1, struct,
						607 + rmConfigMigratorWeeklyScheduleAttributeArray[i], new Object[]{struct});
                }
                
                for (int i = 0; i < rmConfigMigratorWeeklyScheduleAttributeArray1.length; i++) 
                {
					cmUtilObj.dynamicallyInvokeAddXMLAttribute(retElement1, struct,
						607 + rmConfigMigratorWeeklyScheduleAttributeArray1[i], new Object[]{struct});
                }
            } 
            catch (Exception e) 
            {
                throw new DKXMLException(e.toString());
            }
        }	
		}
	
	//Add the replicator weekly sub-elements to the RMConfig element
	private static void addRMConfigReplicatorWeeklyElementAttrs(Node retElement, DKRMConfigDefSMS config, PXMLRMCommonUtilICM cmUtilObj)
		throws DKXMLException, DKException
		{
		// A replicator on the everyday schedule gets no weekly children. Otherwise each entry
		// under key 593replicatorSchedule becomes one 608replicatorSchedule child.
		if(config.isReplicatorInEverydaySchedule())
			return;
		
		PXMLLogUtility.debugLog(logger,"PXMLResourceMgrElementTransformer -- addRMConfigReplicatorWeeklyElementAttrs ");
		dkCollection dColl = (dkCollection)cmUtilObj.dynamicallyInvoke(config, "593replicatorSchedule", null,false);
		dkIterator iter = dColl.createIterator();
		
        Element retElement1 = null;
      
        while (iter.more()) 
        {
        	// The replicator children are created in the same way as the migrator ones, each
        	// placed with PXMLUtil.prependChild before its attributes are filled.
        	retElement1 = (Element) cmUtilObj.getElementInfoAddXMLElement(retElement,"608replicatorSchedule");
        	PXMLUtil.prependChild(retElement, retElement1); 
        	  
            try 
            {
                
                DKRMScheduleSMS struct = (DKRMScheduleSMS)iter.next();
                      
                for (int i = 0; i < rmConfigReplicatorWeeklyScheduleAttributeArray.length; i++) 
                {
					// The four time attributes follow the single day attribute, each fetched from
					// the schedule passed as argument.
					cmUtilObj.dynamicallyInvokeAddXMLAttribute(retElement1, struct,
						608 + rmConfigReplicatorWeeklyScheduleAttributeArray[i], new Object[]{struct});
                }
                
                for (int i = 0; i < rmConfigReplicatorWeeklyScheduleAttributeArray1.length; i++) 
                {
					cmUtilObj.dynamicallyInvokeAddXMLAttribute(retElement1, struct,
						608 + rmConfigReplicatorWeeklyScheduleAttributeArray1[i], new Object[]{struct});
                }
            } 
            catch (Exception e) 
            {
                throw new DKXMLException(e.toString());
            }
        }	
		}


	/**
	 * the top element is resource manager configuration.
	 */

	public static Object toRMConfiguration(dkDatastore ds, Node element,
			String elementName, PXMLRMCommonUtilICM commonUtilObj,
			PXMLResultBucket bucket, int mode) throws DKXMLException,
			DKException 
	{
		// The RM store is only logged here; new objects below are bound to it.
		PXMLLogUtility.debugLog(logger,"PXMLResourceMgrElementTransformer -- toRMConfiguration"+ elementName+ " rm store sms "+ commonUtilObj.getRMStoreSMS());

		DKRMConfigDefSMS rmConfig = null;

		PXMLImportResult result = null;

		Element local_element = (Element) element;

		// The configuration is matched by its name attribute, "" when absent.
		String name_in_xml = local_element.getAttribute("name");
		// Every exception inside, including the 824 DKXMLException thrown below, is rewrapped into
		// a new DKXMLException built from its toString() text.
		try {
			// check if we find it in the current system
			rmConfig = (DKRMConfigDefSMS) commonUtilObj.retrieveObjectDef(
					593, name_in_xml);

			PXMLLogUtility.debugLog(logger,"ResourceMgrElementTransformer -- toRMConfiguration, configuration name="+ name_in_xml);
			// Not found: a new configuration bound to the RM store is created and filled; unlike
			// the RM definition, no empty-name check is made on the retrieved object.
			if ( rmConfig == null)
			{
				PXMLLogUtility.debugLog(logger,
										"*** call create RM configuration *** ");
				rmConfig = new DKRMConfigDefSMS(commonUtilObj.getRMStoreSMS());
				result = createRMConfiguration(local_element, 
						rmConfig, commonUtilObj, bucket);
			}
			else
			{
				PXMLLogUtility.debugLog(logger,
										" update rm configuration ");
				// Bit 0x80 of mode selects update of the existing configuration; without it the
				// import reports 824 with kind and name.
				if ((mode & 0x80) == 0) 
				{
					DKLogMessageInserts inserts = new DKLogMessageInserts();
					inserts.insert("RM Configuration");
					inserts.insert(name_in_xml);
			
					DKXMLException e = new DKXMLException(
							DKMessage
									.getMessage(824),
							824, inserts);
			
					throw e;
				} 
				else 
				{
					PXMLLogUtility.debugLog(logger,
											" call update RM configuration  ");
					result = updateRMConfiguration(local_element, 
							rmConfig, commonUtilObj, bucket);
				}
			}
			return result;
		} catch (Exception e) {
			throw new DKXMLException(e.toString());
		}

	}
	
	/**
	 * Fills a new configuration from XML. It sets the plain attributes, the frequency pairs, and
	 * an everyday schedule for each side flagged "true". Weekly schedules are collected from
	 * migratorSchedule and replicatorSchedule children and installed only for sides not flagged
	 * everyday. Returns code 0.
	 */
	public static PXMLImportResult createRMConfiguration(
			Element local_element, DKRMConfigDefSMS retrievedRM,
			PXMLRMCommonUtilICM commonUtilObj, PXMLResultBucket bucket)
			throws DKXMLException, DKException, Exception 
	{
		int connRC = -1;
		PXMLLogUtility.debugLog(logger,"PXMLResourceMgrElementTransformer -- tcreateRMconfiguration -- import configuration  ");
		//Set the RMConfig element's tag type attributes
		for (int i = 0; i < rmConfigurationAttributeArray.length; i++) 
		{
			// Plain attributes are copied one by one as single-value argument arrays under prefix
			// 593.
			String s = local_element.getAttribute(rmConfigurationAttributeArray[i]);
			Object[] num = new Object[] { s };

			commonUtilObj.dynamicallyInvokeAddCMAttribute(local_element,retrievedRM, 593 + rmConfigurationAttributeArray[i], num);
		}
		//Set the RMConfig element's time interval type attributes, in hour/minute pairs
		for (int i = 0; i < rmConfigFrequencyAttributeArray.length; i++,i++) 
		{
			// Because i steps by two (0, 2, 4, 6, 8), each pair is read together and sent under
			// the hours key. Example: i=0 passes purgerFrequencyHours and purgerFrequencyMinutes
			// to 593purgerFrequencyHours.
			String s = local_element.getAttribute(rmConfigFrequencyAttributeArray[i]);
			String s1 = local_element.getAttribute(rmConfigFrequencyAttributeArray[i+1]);
			Object[] num = new Object[] { s, s1  };

			commonUtilObj.dynamicallyInvokeAddCMAttribute(local_element,retrievedRM, 593 + rmConfigFrequencyAttributeArray[i], num);
		}
		//Get isMigratorEveryday and isReplicatorEveryday attributes
		String migratorEveryday = local_element.getAttribute("isMigratorEveryday");
		// Both flags are compared case-insensitively with "true"; a missing attribute yields ""
		// and therefore selects weekly handling.
		String replicatorEveryday = local_element.getAttribute("isReplicatorEveryday");
		
		//Set the migrator everyday schedule
		if(migratorEveryday.equalsIgnoreCase(TRUE))
		{
			// The everyday schedule is built from two pairs. i=0 sends start hours and minutes
			// under 609startHours, and i=2 sends duration hours and minutes under
			// 609durationHours, since rmScheduleAttributeArray is indexed by the same i.
			DKRMScheduleSMS migEveryDay = new DKRMScheduleSMS();
			for (int i = 0; i < rmConfigMigScheduleAttributeArray.length; i++,i++) 
			{
				String s = local_element.getAttribute(rmConfigMigScheduleAttributeArray[i]);
				String s1 = local_element.getAttribute(rmConfigMigScheduleAttributeArray[i+1]);
				Object[] num = new Object[] { s, s1  };

				commonUtilObj.dynamicallyInvokeAddCMAttribute(local_element,migEveryDay, 609 + rmScheduleAttributeArray[i], num);
			}	
			// setDay(0) is applied to every everyday schedule, both here and in the update path,
			// before it is installed.
			migEveryDay.setDay(0);
			retrievedRM.setMigratorEverydaySchedule(migEveryDay);
		}
		
		//Set the replicator everyday schedule
		if(replicatorEveryday.equalsIgnoreCase(TRUE))
		{
			// Replicator everyday schedule built the same way from its own four attributes, again
			// keyed through rmScheduleAttributeArray positions 0 and 2.
			DKRMScheduleSMS repEveryDay = new DKRMScheduleSMS();
			for (int i = 0; i < rmConfigRepScheduleAttributeArray.length; i++,i++) 
			{
				String s = local_element.getAttribute(rmConfigRepScheduleAttributeArray[i]);
				String s1 = local_element.getAttribute(rmConfigRepScheduleAttributeArray[i+1]);
				Object[] num = new Object[] { s, s1  };

				commonUtilObj.dynamicallyInvokeAddCMAttribute(local_element,repEveryDay, 609 + rmScheduleAttributeArray[i], num);
			}	
			repEveryDay.setDay(0);
			retrievedRM.setReplicatorEverydaySchedule(repEveryDay);
		}
		
		NodeList nl = local_element.getChildNodes();

		// Both weekly collections start empty; a weekly side with no matching children therefore
		// receives an empty collection at the end.
		dkCollection replicatorWeeklyColl = (dkCollection)new DKSequentialCollection();
		dkCollection migratorWeeklyColl = (dkCollection)new DKSequentialCollection();
		
		if (nl.getLength() > 0) 
		{
			for (int i = 0; i < nl.getLength(); i++) 
			{
				if (nl.item(i) instanceof Element) 
				{
					Element child = (Element) nl.item(i);
					
					// Children must come from a namespace-aware parse: for DOM Level 1 nodes
					// getLocalName returns null. Tag names are compared case-insensitively, and
					// other children are ignored.
					String name = child.getLocalName();
					PXMLLogUtility.debugLog(logger,"process the rm configuration's sub element "+ name);

					//Add the sub-elements for Migrator element
					if(name.equalsIgnoreCase("migratorSchedule"))
					{
						// The day goes in as a single value under 607migratorStartDay; the four
						// time attributes go in as two pairs keyed 607migratorStartTimeHour and
						// 607migratorDurationTimeHour.
						DKRMScheduleSMS migratorWeekly = new DKRMScheduleSMS();
						for (int j = 0; j < rmConfigMigratorWeeklyScheduleAttributeArray.length; j++) 
						{
							String s = child.getAttribute(rmConfigMigratorWeeklyScheduleAttributeArray[j]);
							Object[] num = new Object[] { s  };

							commonUtilObj.dynamicallyInvokeAddCMAttribute(child,migratorWeekly, 607 + rmConfigMigratorWeeklyScheduleAttributeArray[j], num);
						}
						for (int j = 0; j < rmConfigMigratorWeeklyScheduleAttributeArray1.length; j++,j++) 
						{
							String s = child.getAttribute(rmConfigMigratorWeeklyScheduleAttributeArray1[j]);
							String s1 = child.getAttribute(rmConfigMigratorWeeklyScheduleAttributeArray1[j+1]);
							Object[] num = new Object[] { s, s1  };

							commonUtilObj.dynamicallyInvokeAddCMAttribute(child,migratorWeekly, 607 + rmConfigMigratorWeeklyScheduleAttributeArray1[j], num);
						}
						//Add sub-element weekly object to collection
						migratorWeeklyColl.addElement(migratorWeekly);
					}
					
					//Add the sub-elements for replicator element
					if(name.equalsIgnoreCase("replicatorSchedule"))
					{
						// Replicator weekly entry, filled like the migrator one but with the 608
						// keys and its own attribute names.
						DKRMScheduleSMS replicatorWeekly = new DKRMScheduleSMS();
						for (int j = 0; j < rmConfigReplicatorWeeklyScheduleAttributeArray.length; j++) 
						{
							String s = child.getAttribute(rmConfigReplicatorWeeklyScheduleAttributeArray[j]);
							Object[] num = new Object[] { s  };

							commonUtilObj.dynamicallyInvokeAddCMAttribute(child,replicatorWeekly, 608 + rmConfigReplicatorWeeklyScheduleAttributeArray[j], num);
						}
						for (int j = 0; j < rmConfigReplicatorWeeklyScheduleAttributeArray1.length; j++,j++) 
						{
							String s = child.getAttribute(rmConfigReplicatorWeeklyScheduleAttributeArray1[j]);
							String s1 = child.getAttribute(rmConfigReplicatorWeeklyScheduleAttributeArray1[j+1]);
							Object[] num = new Object[] { s, s1  };

							commonUtilObj.dynamicallyInvokeAddCMAttribute(child,replicatorWeekly, 608 + rmConfigReplicatorWeeklyScheduleAttributeArray1[j], num);
						}
						//Add sub-element weekly object to collection
						replicatorWeeklyColl.addElement(replicatorWeekly);
					}	
				}
			}
		}		
		
		//Set the collections if the migrator and/or replicator is not everyday
		if(!migratorEveryday.equalsIgnoreCase(TRUE))
		{
			// Weekly schedules are installed only for a side not flagged everyday; an everyday
			// side keeps the weekly schedule value the object already held.
			retrievedRM.setMigratorWeeklySchedule(migratorWeeklyColl);
		}
		if(!replicatorEveryday.equalsIgnoreCase(TRUE))
		{
			retrievedRM.setReplicatorWeeklySchedule(replicatorWeeklyColl);
		}
		
		connRC = 0;

		return new PXMLImportResult(
				(short) 0, retrievedRM);
	}

	/**
	 * Same structure as createRMConfiguration, but plain, frequency and everyday values come from
	 * updateCMAttribute before being applied. Weekly children are still read straight from XML and
	 * replace the weekly collections wholesale. Returns code 1.
	 */
	public static PXMLImportResult updateRMConfiguration(
			Element local_element, DKRMConfigDefSMS retrievedRM,
			PXMLRMCommonUtilICM commonUtilObj, PXMLResultBucket bucket)
			throws DKXMLException, DKException, Exception 
	{
		int connRC = -1;
		PXMLLogUtility.debugLog(logger,"PXMLResourceMgrElementTransformer -- updateRMconfigurati -- update rm configuration *** ");
		//Set the RMConfig element's tag type attributes
		for (int i = 0; i < rmConfigurationAttributeArray.length; i++) 
		{
			String s = commonUtilObj.updateCMAttribute(local_element,
					retrievedRM, 593 + rmConfigurationAttributeArray[i],
					rmConfigurationAttributeArray[i], null);
			Object[] num = new Object[] { s };

			commonUtilObj.dynamicallyInvokeAddCMAttribute(local_element,
					retrievedRM, 593 + rmConfigurationAttributeArray[i], num);
		}
		//set the RMConfig element's time frequency attributes
		for (int i = 0; i < rmConfigFrequencyAttributeArray.length; i++,i++) 
		{
			// Both halves of each frequency pair go through updateCMAttribute separately, then are
			// applied together under the hours key, e.g. 593migratorFrequencyHours.
			String s = commonUtilObj.updateCMAttribute(local_element,
					retrievedRM, 593 + rmConfigFrequencyAttributeArray[i],
					rmConfigFrequencyAttributeArray[i], null);
			String s1 = commonUtilObj.updateCMAttribute(local_element,
					retrievedRM, 593 + rmConfigFrequencyAttributeArray[i+1],
					rmConfigFrequencyAttributeArray[i+1], null);
			Object[] num = new Object[] { s,s1 };
			PXMLLogUtility.debugLog(logger,"rm configuration frequency "+rmConfigFrequencyAttributeArray[i]);
			commonUtilObj.dynamicallyInvokeAddCMAttribute(local_element,
					retrievedRM, 593 + rmConfigFrequencyAttributeArray[i], num);
		}
		
		//Get isMigratorEveryday and isReplicatorEveryday attributes
		String migratorEveryday = local_element.getAttribute("isMigratorEveryday");
		String replicatorEveryday = local_element.getAttribute("isReplicatorEveryday");
		
		//Set the migrator everyday schedule
		if(migratorEveryday.equalsIgnoreCase(TRUE))
		{
			DKRMScheduleSMS migEveryDay = new DKRMScheduleSMS();
			for (int i = 0; i < rmConfigMigScheduleAttributeArray.length; i++,i++) 
			{
				// Everyday values are fetched with the 593 everyday keys and retrievedRM as
				// argument, then applied to a fresh schedule under the 609 keys; the previous
				// everyday schedule object is replaced, not edited.
				String s = commonUtilObj.updateCMAttribute(local_element,
						retrievedRM, 593 + rmConfigMigScheduleAttributeArray[i],
						rmConfigMigScheduleAttributeArray[i], new Object[]{ retrievedRM});
				String s1 = commonUtilObj.updateCMAttribute(local_element,
						retrievedRM, 593 + rmConfigMigScheduleAttributeArray[i+1],
						rmConfigMigScheduleAttributeArray[i+1], new Object[]{ retrievedRM});
				
				Object[] num = new Object[] { s, s1  };

				commonUtilObj.dynamicallyInvokeAddCMAttribute(local_element,migEveryDay, 609 + rmScheduleAttributeArray[i], num);
			}
			migEveryDay.setDay(0);

			retrievedRM.setMigratorEverydaySchedule(migEveryDay);
		}
		
		//Set the replicator everyday schedule
		if(replicatorEveryday.equalsIgnoreCase(TRUE))
		{
			// The replicator everyday schedule is rebuilt the same way, also replacing the earlier
			// one.
			DKRMScheduleSMS repEveryDay = new DKRMScheduleSMS();
			for (int i = 0; i < rmConfigRepScheduleAttributeArray.length; i++,i++) 
			{
				String s = commonUtilObj.updateCMAttribute(local_element,
						retrievedRM, 593 + rmConfigRepScheduleAttributeArray[i],
						rmConfigRepScheduleAttributeArray[i], new Object[]{ retrievedRM});
				String s1 = commonUtilObj.updateCMAttribute(local_element,
						retrievedRM, 593 + rmConfigRepScheduleAttributeArray[i+1],
						rmConfigRepScheduleAttributeArray[i+1], new Object[]{ retrievedRM});
				
				Object[] num = new Object[] { s, s1  };

				commonUtilObj.dynamicallyInvokeAddCMAttribute(local_element,repEveryDay, 609 + rmScheduleAttributeArray[i], num);
			}	
			repEveryDay.setDay(0);
			
			retrievedRM.setReplicatorEverydaySchedule(repEveryDay);
		}
		
		NodeList nl = local_element.getChildNodes();

		dkCollection replicatorWeeklyColl = (dkCollection)new DKSequentialCollection();
		dkCollection migratorWeeklyColl = (dkCollection)new DKSequentialCollection();
		
		if (nl.getLength() > 0) 
		{
			// The count includes whitespace text nodes, so it is larger than the number of
			// schedule children.
			PXMLLogUtility.debugLog(logger," the length of config child nodes are "+ nl.getLength());

			for (int i = 0; i < nl.getLength(); i++) 
			{
				if (nl.item(i) instanceof Element) 
				{
					Element child = (Element) nl.item(i);
					
					String name = child.getLocalName();

					//Add the sub-elements for Migrator element
					if(name.equalsIgnoreCase("migratorSchedule"))
					{
						DKRMScheduleSMS migratorWeekly = new DKRMScheduleSMS();
						for (int j = 0; j < rmConfigMigratorWeeklyScheduleAttributeArray.length; j++) 
						{
							String s = child.getAttribute(rmConfigMigratorWeeklyScheduleAttributeArray[j]);
							Object[] num = new Object[] { s  };

							commonUtilObj.dynamicallyInvokeAddCMAttribute(child,migratorWeekly, 607 + rmConfigMigratorWeeklyScheduleAttributeArray[j], num);
						}
						for (int j = 0; j < rmConfigMigratorWeeklyScheduleAttributeArray1.length; j++,j++) 
						{
							String s = child.getAttribute(rmConfigMigratorWeeklyScheduleAttributeArray1[j]);
							String s1 = child.getAttribute(rmConfigMigratorWeeklyScheduleAttributeArray1[j+1]);
							Object[] num = new Object[] { s, s1  };

							commonUtilObj.dynamicallyInvokeAddCMAttribute(child,migratorWeekly, 607 + rmConfigMigratorWeeklyScheduleAttributeArray1[j], num);
						}
						//Add sub-element weekly object to collection
						migratorWeeklyColl.addElement(migratorWeekly);
					}
					
					//Add the sub-elements for replicator element
					if(name.equalsIgnoreCase("replicatorSchedule"))
					{
						DKRMScheduleSMS replicatorWeekly = new DKRMScheduleSMS();
						for (int j = 0; j < rmConfigReplicatorWeeklyScheduleAttributeArray.length; j++) 
						{
							String s = child.getAttribute(rmConfigReplicatorWeeklyScheduleAttributeArray[j]);
							Object[] num = new Object[] { s  };

							commonUtilObj.dynamicallyInvokeAddCMAttribute(child,replicatorWeekly, 608 + rmConfigReplicatorWeeklyScheduleAttributeArray[j], num);
						}
						for (int j = 0; j < rmConfigReplicatorWeeklyScheduleAttributeArray1.length; j++,j++) 
						{
							String s = child.getAttribute(rmConfigReplicatorWeeklyScheduleAttributeArray1[j]);
							String s1 = child.getAttribute(rmConfigReplicatorWeeklyScheduleAttributeArray1[j+1]);
							Object[] num = new Object[] { s, s1  };

							commonUtilObj.dynamicallyInvokeAddCMAttribute(child,replicatorWeekly, 608 + rmConfigReplicatorWeeklyScheduleAttributeArray1[j], num);
						}
						//Add sub-element weekly object to collection
						replicatorWeeklyColl.addElement(replicatorWeekly);
					}	
				}
			}
		}
		//Set the collections if the migrator and/or replicator is not everyday
		if(!migratorEveryday.equalsIgnoreCase(TRUE))
		{
			// As on create, the weekly collections built from children replace the stored ones
			// only for sides not flagged everyday.
			retrievedRM.setMigratorWeeklySchedule(migratorWeeklyColl);
		}
		if(!replicatorEveryday.equalsIgnoreCase(TRUE))
		{
			retrievedRM.setReplicatorWeeklySchedule(replicatorWeeklyColl);
		}
		connRC = 1;

		// Code 1 marks the configuration as updated in place.
		return new PXMLImportResult(
				(short) 1, retrievedRM);
	}

	
	/*
	 * <pre>
	 * Resource Manager Device Manager Definition
	 * -------------------------------------------------------
	 * 595name       595description          	595parameters     
	 *  595	         595                     595className  
	 *                                           595enabled   
	 * 
	 * -------------------------------------------------------
	 * <pre>
	 */
	public static Node toXMLRMDeviceInstance(Node parent, Object value,
			String name, Object extra, PXMLRMCommonUtilICM cmUtilObj, int mode)
			throws DKXMLException, DKException 
	{

		// Exports a device manager as a 595RMDeviceMgr element under the document root; null fails
		// with 368 and an unsupported parent with 611.
		Node node = null;
		PXMLLogUtility
				.debugLog(logger,"resourceMgrElementTransformer -- toXMLUserInstance --");
		if (value == null) 
		{
			PXMLLogUtility
					.errorLog(
							logger,
							"PXMLResourceMgrElementTransformer -- toXMLRMDeviceInstance -- RM device mgr is null and export RM device mgr failed");
			DKXMLException e = new DKXMLException(
					DKMessage
							.getMessage(368),
					368);
			throw e;
		}

		int dt = 0;
		Document tempDoc = null;
		Element retElement = null;
		// Owner-document resolution identical to the other export methods.
		if (parent instanceof Document) {
			dt = 1;
			tempDoc = (Document) parent;
		} else {
			if (parent instanceof Element) {
				tempDoc = ((Element) parent).getOwnerDocument();
			} else {
				DKXMLException e = new DKXMLException(
						DKMessage
								.getMessage(611),
						611);
				throw e;
			}
		}

		// create the device manager element.
		retElement = (Element) cmUtilObj.getElementInfoAddXMLElement(tempDoc,
				"595RMDeviceMgr");
		// The element is attached to the root before its five attributes are written.
		tempDoc.getDocumentElement().appendChild((Node) retElement);
		addRMDeviceElementAttrs(retElement, (DKRMDeviceMgrDefSMS) value,
					cmUtilObj);
		node = (Node) retElement;
		return (Node) retElement;
	}

	/**
	 * Writes the five device manager attributes with prefix 595, each read from the device manager
	 * with no argument.
	 */
	private static void addRMDeviceElementAttrs(Node retElement,
			DKRMDeviceMgrDefSMS rmDeviceMgr, PXMLRMCommonUtilICM cmUtilObj)
			throws DKXMLException, DKException 
	{
		// name, description, parameters, className, enabled
		for (int i = 0; i < rmDeviceMgrAttributeArray.length; i++) 
		{
			cmUtilObj.dynamicallyInvokeAddXMLAttribute(retElement,
					rmDeviceMgr, 595 + rmDeviceMgrAttributeArray[i], null);
		}
	}

	// rm device mgr def
	public static Object toRMDeviceMgr(dkDatastore ds, Node element,
			String elementName, PXMLRMCommonUtilICM commonUtilObj,
			PXMLResultBucket bucket, int mode) throws DKXMLException,
			DKException, Exception {

		// Imports one device manager: matched by its name attribute, created when absent, and
		// otherwise updated or rejected according to bit 0x80 of mode.
		PXMLLogUtility.debugLog(logger,"PXMLResourceMgrElementTransformer -- toRMDeviceMgr"+ elementName+ " rm store sms "+ commonUtilObj.getRMStoreSMS());

		DKRMDeviceMgrDefSMS retrievedRM = null;

		PXMLImportResult result = null;

		Element local_element = (Element) element;

		String name_in_xml = local_element.getAttribute("name");
		
		// check if we find it in the current system

		retrievedRM = (DKRMDeviceMgrDefSMS) commonUtilObj.retrieveObjectDef(595, name_in_xml);
		PXMLLogUtility.debugLog(logger,"ResourceMgrElementTransformer -- toRMDeviceMgr, the import device manager eixst? target system "+ retrievedRM);

		// No device manager with this name exists: a new one bound to the RM store is created and
		// filled from XML.
		if ( retrievedRM == null )
		{
			retrievedRM = new DKRMDeviceMgrDefSMS(commonUtilObj.getRMStoreSMS());
			result = createDeviceMgr(local_element, 
					retrievedRM, commonUtilObj, bucket);
		}
		else
		{
			PXMLLogUtility.debugLog(logger,
					" target exist, update device manager ");
			// Existing device manager with bit 0x80 clear reports 824 with kind "RM Device
			// Manager" and the name.
			if ((mode & 0x80) == 0) 
			{
				DKLogMessageInserts inserts = new DKLogMessageInserts();
				inserts.insert("RM Device Manager");
				inserts.insert(name_in_xml);
		
				DKXMLException e = new DKXMLException(
						DKMessage
								.getMessage(824),
						824, inserts);
		
				throw e;
			} 
			else 
			{
				result = updateDeviceMgr(local_element, 
						retrievedRM, commonUtilObj, bucket);
			}
		}
		return result;

	}
	
	/**
	 * Copies all five device manager attributes verbatim from XML under prefix 595 and returns
	 * code 0.
	 */
	public static PXMLImportResult createDeviceMgr(
			Element local_element, DKRMDeviceMgrDefSMS retrievedRM,
			PXMLRMCommonUtilICM commonUtilObj, PXMLResultBucket bucket)
			throws DKXMLException, DKException, Exception {
		int connRC = -1;
		PXMLLogUtility.debugLog(logger,
								"ResourceMgrElementTransformer -- createDeviceMgr, import device manager ");
		for (int i = 0; i < rmDeviceMgrAttributeArray.length; i++) 
		{
			String s = local_element.getAttribute(rmDeviceMgrAttributeArray[i]);
			Object[] num = new Object[] { s  };

			commonUtilObj.dynamicallyInvokeAddCMAttribute(local_element,
						retrievedRM, 595 + rmDeviceMgrAttributeArray[i], num);
		}
		connRC = 0;

		return new PXMLImportResult( (short) 0, retrievedRM);
	}

	/**
	 * Applies updateCMAttribute's value for each of the five attributes to the existing device
	 * manager and returns code 1.
	 */
	public static PXMLImportResult updateDeviceMgr(
			Element local_element, DKRMDeviceMgrDefSMS retrievedRM,
			PXMLRMCommonUtilICM commonUtilObj, PXMLResultBucket bucket)
			throws DKXMLException, DKException, Exception {
		int connRC = -1;
		PXMLLogUtility
				.debugLog(logger,
								"ResourceMgrElementTransformer -- updateDeviceMgr, update device manager ");
		for (int i = 0; i < rmDeviceMgrAttributeArray.length; i++) 
		{
			String s = commonUtilObj.updateCMAttribute(local_element,
						retrievedRM, 595 + rmDeviceMgrAttributeArray[i],
						rmDeviceMgrAttributeArray[i], null);
			Object[] num = new Object[] { s };

			commonUtilObj.dynamicallyInvokeAddCMAttribute(local_element,
					retrievedRM, 595 + rmDeviceMgrAttributeArray[i], num);
		}
		connRC = 1;

		return new PXMLImportResult(
				(short) 1, retrievedRM);
	}

	/**
	 * Returns the name of the domain attached to an RM definition; the definition must carry an
	 * admin domain, or this throws NullPointerException.
	 */
	public static String getAdminDomainName(DKResourceMgrDefICM rmDef)
			throws DKXMLException {

		dkAdminDomainDef dkDomain = rmDef.getAdminDomain();
		return dkDomain.getName();
	}

	/**
	 * Expects the list built by addLSSMSCollectionElementAttrs: the collection at index 0 and a
	 * PXMLSysAdminCommonUtilICM at index 1. When the stored domain name is null or empty, it is
	 * looked up by the domain id.
	 */
	public static String getLSCollAdminDomainName(ArrayList nail_info_converter)
		throws DKException, DKXMLException
	{
		DKSMSCollectionDefICM collObj = (DKSMSCollectionDefICM)nail_info_converter.get(0);
		
		PXMLSysAdminCommonUtilICM cmObj = (PXMLSysAdminCommonUtilICM)nail_info_converter.get(1);
		
		dkAdminDomainDef dkDomain = collObj.getAdminDomain();
		
		String adName = dkDomain.getName();
		//If admin domain name is null or empty, get it using the 
		//ID
		if(adName == null || adName.length()==0)
		{
			// Fallback by id, e.g. a domain object holding an id but name "" returns whatever
			// getDomainName reports for that id.
			int adId = dkDomain.getID();
			adName = cmObj.getDomainName(adId);
		}
			
		return adName;

	}
	
	/**
	 * RM-side twin of getLSCollAdminDomainName: index 1 must be a PXMLRMCommonUtilICM, as placed
	 * by addRMCollectionElementAttrs and updateRMCollection. It uses the same name-or-id fallback.
	 */
	public static String getRMCollAdminDomainName(ArrayList nail_info_converter)
			throws DKException, DKXMLException
	{
		DKSMSCollectionDefICM collObj = (DKSMSCollectionDefICM)nail_info_converter.get(0);
		
		PXMLRMCommonUtilICM cmObj = (PXMLRMCommonUtilICM)nail_info_converter.get(1);
		
		dkAdminDomainDef dkDomain = collObj.getAdminDomain();
		
		String adName = dkDomain.getName();
		//If admin domain name is null or empty, get it using the 
		//ID
		if(adName == null || adName.length()==0)
		{
			int adId = dkDomain.getID();
			adName = cmObj.getDomainName(adId);
		}
			
		return adName;
	}

	/**
	 * Maps volume status codes 0 to 4 to UNASSIGNED, OVERFLOW, ASSIGNED, FULL and OFFLINE; any
	 * other code yields null. The volume import methods apply the inverse mapping.
	 */
	public static String getVolumeStatus(DKRMVolumeDefSMS vol)
			throws DKXMLException {
		int status = vol.getStatus();
		String statusText = null;
		switch (status) {
		case 0:
			statusText = "UNASSIGNED";
			break;
		case 1:
			statusText = "OVERFLOW";
			break;
		case 2:
			statusText = "ASSIGNED";
			break;
		case 3:
			statusText = "FULL";
			break;
		case 4:
			statusText = "OFFLINE";
			break;
		default:
			break;
		}
		return statusText;
	}

	// set value

	public static void setReplicatorDailyEnabled(boolean flag)
			throws DKXMLException {
		_repDaily = flag;
	}

	public static void setMigratorDailyEnabled(boolean flag)
			throws DKXMLException {
		_migDaily = flag;
	}

	/**
	 * Replaces the migrator everyday schedule with a new one built from day, start and duration
	 * values; any failure is rewrapped as DKXMLException with its toString text.
	 */
	public static void setMigratorEveryday(DKRMConfigDefSMS config, int day, int hour1,
			int min1, int hour2, int min2) throws DKXMLException {
		try {
			config.setMigratorEverydaySchedule(new DKRMScheduleSMS(day, hour1, min1, hour2, min2));
		} catch (Exception e) {
			throw new DKXMLException(e.toString());
		}
	}
	
	/* 
	 * migrator everyday tag getter
	 */
	
	public static int getMigratorEverydayStartHours(DKRMConfigDefSMS config)
			throws DKXMLException {
		
		// Reads from the everyday migrator schedule; the configuration must hold one, or this
		// throws NullPointerException.
		return config.getMigratorEverydaySchedule().getStartHours();
	}

	public static int getMigratorEverydayStartMinutes(DKRMConfigDefSMS config)
			throws DKXMLException {
		
		// Start minutes of the same everyday migrator schedule.
		return config.getMigratorEverydaySchedule().getStartMinutes();
	}

	public static int getMigratorEverydayDurationHours(DKRMConfigDefSMS config)
			throws DKXMLException {
		// Duration hours of the everyday migrator schedule.
		return config.getMigratorEverydaySchedule().getDurationHours();
	}

	public static int getMigratorEverydayDurationMinutes(DKRMConfigDefSMS config)
			throws DKXMLException {
		// Duration minutes of the everyday migrator schedule.
		return config.getMigratorEverydaySchedule().getDurationMinutes();
	}
	
	/* 
	 * replicator everyday tag getter
	 */
	public static int getReplicatorEverydayStartHours(DKRMConfigDefSMS config)
		throws DKXMLException {
		// Reads from the everyday replicator schedule, which must be present.
		return config.getReplicatorEverydaySchedule().getStartHours();
	}

	public static int getReplicatorEverydayStartMinutes(DKRMConfigDefSMS config)
		throws DKXMLException {
		// Start minutes of the everyday replicator schedule.
		return config.getReplicatorEverydaySchedule().getStartMinutes();
	}
	
	public static int getReplicatorEverydayDurationHours(DKRMConfigDefSMS config)
		throws DKXMLException {
		// Duration hours of the everyday replicator schedule.
		return config.getReplicatorEverydaySchedule().getDurationHours();
	}
	
	public static int getReplicatorEverydayDurationMinutes(DKRMConfigDefSMS config)
		throws DKXMLException {
		// Duration minutes of the everyday replicator schedule.
		return config.getReplicatorEverydaySchedule().getDurationMinutes();
	}
	
	/* 
	 * Weekly object's attributes' getter
	 */
	
	public static int getWeeklyScheduleDay(DKRMScheduleSMS weeklySchedule) throws DKXMLException 
	{
		// Accessors on a single weekly schedule entry; each takes the schedule as its only
		// argument, the same object the weekly export loops pass.
		return weeklySchedule.getDay();
	}
	
	public static int getWeeklyScheduleStartHours(DKRMScheduleSMS weeklySchedule) throws DKXMLException 
	{
		// Start hour of the weekly entry.
		return weeklySchedule.getStartHours();
	}
			
	public static int getWeeklyScheduleStartMinutes(DKRMScheduleSMS weeklySchedule) throws DKXMLException 
	{
		// Start minute of the weekly entry.
		return weeklySchedule.getStartMinutes();
	}
	
	public static int getWeeklyScheduleDurationHours(DKRMScheduleSMS weeklySchedule) throws DKXMLException 
	{
		// Duration hours of the weekly entry.
		return weeklySchedule.getDurationHours();
	}
			
	public static int getWeeklyScheduleDurationMinutes(DKRMScheduleSMS weeklySchedule) throws DKXMLException 
	{
		// Duration minutes of the weekly entry.
		return weeklySchedule.getDurationMinutes();
	}

	public static Node toXMLRMStorageClassInstance(Node parent, Object value,
			String name, Object extra, PXMLRMCommonUtilICM cmUtilObj, int mode)
			throws DKXMLException, DKException 
	{

		// Exports a storage class as a 596RMStorageClass element under the document root; null
		// fails with 368 and an unsupported parent with 611.
		Node node = null;
		if (value == null) 
		{
			PXMLLogUtility
					.errorLog(
							logger,
							"PXMLResourceMgrElementTransformer -- toXMLRMStorageClassInstance -- RM storage class is null and export RM storage class failed");
			DKXMLException e = new DKXMLException(
					DKMessage
							.getMessage(368),
					368);
			throw e;
		}

		PXMLLogUtility.debugLog(logger,"resourceMgrElementTransformer -- toXMLStorageClasssInstance");
		int dt = 0;
		Document tempDoc = null;
		Element retElement = null;
		// Same owner-document resolution as the other exports.
		if (parent instanceof Document) 
		{
			dt = 1;
			tempDoc = (Document) parent;
		} 
		else 
		{
			if (parent instanceof Element) 
			{
				tempDoc = ((Element) parent).getOwnerDocument();
			} 
			else 
			{
				DKXMLException e = new DKXMLException(
						DKMessage.getMessage(611),
						611);
				throw e;
			}
		}

		// create the storeClass element.
		retElement = (Element) cmUtilObj.getElementInfoAddXMLElement(tempDoc,
				"596RMStorageClass");
		// Attached to the document root before its five attributes are written.
		tempDoc.getDocumentElement().appendChild((Node) retElement);
		addRMStorageClassElementAttrs(retElement, (DKRMStorageClassDefSMS) value,
					cmUtilObj);
		node = (Node) retElement;
		return (Node) retElement;
	}

	/**
	 * Writes the five storage class attributes under prefix 596, each with a null argument.
	 */
	private static void addRMStorageClassElementAttrs(Node retElement,
			DKRMStorageClassDefSMS rmStorage, PXMLRMCommonUtilICM cmUtilObj)
			throws DKXMLException, DKException 
	{
		for (int i = 0; i < rmStorageClassAttributeArray.length; i++) 
		{

			cmUtilObj.dynamicallyInvokeAddXMLAttribute(retElement, rmStorage,
					596 + rmStorageClassAttributeArray[i], null);
		}
	}

	/**
	 * toRMStorageClass()
	 * 
	 * 
	 */
	// rm storage class
	public static Object toRMStorageClass(dkDatastore ds, Node element,
			String elementName, PXMLRMCommonUtilICM commonUtilObj,
			PXMLResultBucket bucket, int mode) throws DKXMLException,DKException, Exception 
	{

		// Imports one storage class: matched by name, created when absent, otherwise updated only
		// when bit 0x80 of mode is set.
		PXMLLogUtility.debugLog(logger,"PXMLResourceMgrElementTransformer -- toRMStorageClass"+ elementName+ " rm store sms "+ commonUtilObj.getRMStoreSMS());

		DKRMStorageClassDefSMS retrievedRM = null;

		PXMLImportResult result = null;

		Element local_element = (Element) element;

		String name_in_xml = local_element.getAttribute("name");
		// check if we find it in the current system

		retrievedRM = (DKRMStorageClassDefSMS) commonUtilObj.retrieveObjectDef(596, name_in_xml);
		PXMLLogUtility.debugLog(logger,"ResourceMgrElementTransformer -- toRMStorageClass, the import storage class exist in target system "+ retrievedRM);

		// Not found: a new storage class bound to the RM store is filled from XML.
		if ( retrievedRM == null )
		{
			retrievedRM = new DKRMStorageClassDefSMS(commonUtilObj.getRMStoreSMS());
			result = createStorageClass (local_element, 
					retrievedRM, commonUtilObj, bucket);
		}
		else
		{
			PXMLLogUtility.debugLog(logger,
					" target storage class exist, update storage class ");
			// An existing storage class with bit 0x80 clear fails with 824, "RM Storage Class" and
			// the name as inserts.
			if ((mode & 0x80) == 0) 
			{
				DKLogMessageInserts inserts = new DKLogMessageInserts();
				inserts.insert("RM Storage Class");
				inserts.insert(name_in_xml);
		
				DKXMLException e = new DKXMLException(
						DKMessage
								.getMessage(824),
						824, inserts);
		
				throw e;
			} 
			else 
			{
				result = updateStorageClass(local_element, 
						retrievedRM, commonUtilObj, bucket);
			}
		}
		return result;

	}
	
	/**
	 * Copies the five storage class attributes verbatim under prefix 596 and returns code 0.
	 */
	public static PXMLImportResult createStorageClass(
			Element local_element, DKRMStorageClassDefSMS retrievedRM,
			PXMLRMCommonUtilICM commonUtilObj, PXMLResultBucket bucket)
			throws DKXMLException, DKException, Exception {
		int connRC = -1;

		// set is local type
		String is_remote = local_element.getAttribute("isRemote");

		int location = 0;
		if (is_remote.equalsIgnoreCase("false"))
			location = 3;
		else 
		{
			location = 5;
		}

		// isRemote is passed as its raw text like every other attribute, e.g. "false" goes to
		// 596isRemote.
		for (int i = 0; i < rmStorageClassAttributeArray.length; i++) 
		{
			String s = local_element.getAttribute(rmStorageClassAttributeArray[i]);
			Object[] num = new Object[] { s  };

			commonUtilObj.dynamicallyInvokeAddCMAttribute(local_element,
						retrievedRM, 596 + rmStorageClassAttributeArray[i], num);
		}
		PXMLLogUtility
				.debugLog(
								logger,
								"PXMLResourceMgrElementTransformer -- toRMStorageClass -- import storageClass  ");

		connRC = 0;

		return new PXMLImportResult( (short) 0, retrievedRM);
	}
	
	/**
	 * Applies updateCMAttribute's value for each storage class attribute to the existing object
	 * and returns code 1.
	 */
	public static PXMLImportResult updateStorageClass(
			Element local_element, DKRMStorageClassDefSMS retrievedRM,
			PXMLRMCommonUtilICM commonUtilObj, PXMLResultBucket bucket)
			throws DKXMLException, DKException, Exception {
		int connRC = -1;
		
		for (int i = 0; i < rmStorageClassAttributeArray.length; i++) 
		{
			String s = commonUtilObj.updateCMAttribute(local_element,
						retrievedRM, 596 + rmStorageClassAttributeArray[i],
						rmStorageClassAttributeArray[i], null);
			Object[] num = new Object[] { s  };

			commonUtilObj.dynamicallyInvokeAddCMAttribute(local_element,
					retrievedRM, 596 + rmStorageClassAttributeArray[i], num);
		}
		PXMLLogUtility
				.debugLog(
								logger,
								"PXMLResourceMgrElementTransformer -- toRMStorageClass -- import storageClass  ");
		connRC = 1;

		return new PXMLImportResult(
				(short) 1, retrievedRM);

	}

	/*
	 * toXMLVolume() Each type of volume has its own instance to xml mapping
	 * function.
	 * 
	 */

	public static Node toXMLRMVolumeInstance(Node parent, Object value,
			String name, Object extra, PXMLRMCommonUtilICM cmUtilObj, int mode)
			throws DKXMLException, DKException,Exception  
	{

		// Exports one volume. The element kind depends on the export name and media type: LOCAL,
		// VC, MA and TSM give file-system, video, media-archive and TSM elements, and the name
		// BLOBS gives a BLOB element.
		Node node = null;
		if (value == null) 
		{
			PXMLLogUtility
					.errorLog(
							logger,
							"PXMLResourceMgrElementTransformer -- toXMLRMVolumeInstance -- RM System Volume is null and export RM System volume failed");
			DKXMLException e = new DKXMLException(
					DKMessage
							.getMessage(368),
					368);
			throw e;
		}

		PXMLLogUtility.debugLog(logger,"resourceMgrElementTransformer -- toXMLRMVolumeInstance --");
		int dt = 0;
		Document tempDoc = null;
		Element retElement = null;
		if (parent instanceof Document) 
		{
			dt = 1;
			tempDoc = (Document) parent;
		} 
		else 
		{
			if (parent instanceof Element) 
			{
				tempDoc = ((Element) parent).getOwnerDocument();
			} 
			else 
			{
				DKXMLException e = new DKXMLException(
						DKMessage.getMessage(611),
						611);
				throw e;
			}
		}

		// mediaType is read before the BLOB check, so value must be a DKRMVolumeDefSMS even for
		// BLOB exports.
		String mt = ((DKRMVolumeDefSMS) value).getMediaType();

		// Overwrites the shared RM name with the utility's current RM name, so a later
		// toRMStagingArea connects to this RM.
		_rmName = cmUtilObj.getRMName();
		PXMLLogUtility.debugLog(logger," media type = "+ mt+ "name= "+ name + "rmName = "+ cmUtilObj.getRMName()+ " " + _rmName);
		
		// is_mt encodes the chosen element: 1 file system, 2 VC, 3 MA, 4 TSM, 5 BLOB; it stays -1
		// when nothing matches.
		int is_mt = -1;

		// The export name, compared case-insensitively with "BLOBS", decides the BLOB case and
		// skips the media-type checks entirely.
		if ( !name.equalsIgnoreCase("BLOBS"))
		{
			// A non-BLOB volume with a null or empty media type fails with 634 before any element
			// is created.
			if ((mt == null) || (mt.equals("")))
			{
				DKXMLException e = new DKXMLException(
						DKMessage.getMessage(634),
						634);
				throw e;
				
			}
				
			// Only LOCAL, compared case-insensitively, selects the file-system form.
			if (mt.equalsIgnoreCase("LOCAL") ||  mt.equalsIgnoreCase("LOCAL") 
					|| mt.equalsIgnoreCase("LOCAL")|| mt.equalsIgnoreCase("LOCAL"))
				is_mt = 1;
	
			if (mt.equalsIgnoreCase("VC"))
				is_mt = 2;
	
			if (mt.equalsIgnoreCase("MA"))
				is_mt = 3;
	
			if (mt.equalsIgnoreCase("TSM"))
				is_mt = 4;
		}
		else
		{
			is_mt = 5;
		}

		// Example: media type "tsm" matches TSM case-insensitively, sets is_mt to 4, and produces
		// a 603TSMVolume element.
		if (is_mt == 1) 
		{
			retElement = (Element) cmUtilObj.getElementInfoAddXMLElement(tempDoc, "600fileSystemVolume");

		}
		if (is_mt == 2)
		{
			retElement = (Element) cmUtilObj.getElementInfoAddXMLElement(tempDoc, "601videoChargerVolume");
		}

		if (is_mt == 3)
		{
			retElement = (Element) cmUtilObj.getElementInfoAddXMLElement(tempDoc,  "602mediaArchiveVolume");
		}

		if (is_mt == 4)
		{
			retElement = (Element) cmUtilObj.getElementInfoAddXMLElement(tempDoc, "603TSMVolume");
		}
		
		if (is_mt == 5)
		{
			retElement = (Element) cmUtilObj.getElementInfoAddXMLElement(tempDoc, "604BLOBVolume");
		}
		
		//append the element
		tempDoc.getDocumentElement().appendChild((Node) retElement);
		//Add the storage group sub element to the volume element
		if(is_mt != 5)
		{
			// Non-BLOB volumes get their storage-group children first, then the attribute set of
			// their media kind; BLOB volumes only get the ResourceMgrDBName attribute.
			addStorageGroupToVolume(retElement,(DKRMVolumeDefSMS) value,cmUtilObj);
			if ( is_mt == 1 )
				addRMFileVolumeElementAttrs(retElement, (DKRMVolumeDefSMS) value,cmUtilObj);
			if ( is_mt == 2 )
				addRMVideoVolumeElementAttrs(retElement, (DKRMVolumeDefSMS) value, cmUtilObj);
			if ( is_mt == 3 )
				addRMMediaVolumeElementAttrs(retElement, (DKRMVolumeDefSMS) value,cmUtilObj);
			if ( is_mt == 4 )
				addRMTSMVolumeElementAttrs(retElement, (DKRMVolumeDefSMS) value, cmUtilObj);
	
			node = (Node) retElement;
			return (Node) retElement;
		}
		else
		{
			addRMBlobVolumeElementAttrs(retElement, (DKRMVolumeDefSMS) value,cmUtilObj);
			node = (Node) retElement;
			return (Node) retElement;
		}
	}

	
    /**
     * Add the storage group sub-element to a volume.
     * */
	private static void addStorageGroupToVolume(Node retElement,
			DKRMVolumeDefSMS vol,
		PXMLRMCommonUtilICM cmUtilObj) throws DKXMLException, Exception 
	{
		// The key 600RMStorageGroup yields the volume's storage-group names as a String array;
		// null means the volume is exported without group children.
		String[] obj = (String[]) cmUtilObj.dynamicallyInvoke(vol, "600RMStorageGroup", null, false);
		
		if ( obj == null )
			return;
		
		for ( int i = 0; i < obj.length; i++ )
		{
			
			// One 597RMStorageGroup child per name, placed with PXMLUtil.prependChild.
			Element retElement1 = (Element) cmUtilObj.getElementInfoAddXMLElement(retElement, "597RMStorageGroup");
			PXMLUtil.prependChild(retElement, retElement1);
			// A DKRMStorageGroupDefSMS is built just to hold the name, so the generic attribute
			// writer can emit 597name from it; no retrieve is called on it.
			DKRMStorageGroupDefSMS rmStgGrp = new DKRMStorageGroupDefSMS(cmUtilObj.getRMStoreSMS());
			rmStgGrp.setName(obj[i]);
			//add the attribute, name of the the storage group
			cmUtilObj.dynamicallyInvokeAddXMLAttribute(retElement1,
						rmStgGrp, "597name", null);
		}

	}

	
	/**
	 * Writes the twelve file-system volume attributes under prefix 600. Only status takes the
	 * volume as argument, matching getVolumeStatus, which turns the code into text.
	 */
	private static void addRMFileVolumeElementAttrs(Node retElement,
			DKRMVolumeDefSMS vol, PXMLRMCommonUtilICM cmUtilObj)
			throws DKXMLException, DKException 
	{

		for (int i = 0; i < rmFileVolumeAttributeArray.length; i++) 
		{
			if (!rmFileVolumeAttributeArray[i].equals("status")) 
			{
				cmUtilObj.dynamicallyInvokeAddXMLAttribute(retElement, vol, 600
						+ rmFileVolumeAttributeArray[i], null);
			} 
			else 
			{
				cmUtilObj.dynamicallyInvokeAddXMLAttribute(
						retElement, vol, 600 + rmFileVolumeAttributeArray[i],
						new Object[] { vol });
			}
		}
	}

	
	/**
	 * Writes the seven video volume attributes under prefix 601, with the volume as argument only
	 * for status.
	 */
	private static void addRMVideoVolumeElementAttrs(Node retElement,
			DKRMVolumeDefSMS vol, PXMLRMCommonUtilICM cmUtilObj)
			throws DKXMLException, DKException 
	{

		for (int i = 0; i < rmVideoVolumeAttributeArray.length; i++) 
		{
			if (!rmVideoVolumeAttributeArray[i].equals("status")) 
			{
				cmUtilObj.dynamicallyInvokeAddXMLAttribute(retElement, vol, 601
						+ rmVideoVolumeAttributeArray[i], null);
			} 
			else 
			{
				cmUtilObj.dynamicallyInvokeAddXMLAttribute(
						retElement, vol, 601 + rmVideoVolumeAttributeArray[i],
						new Object[] { vol });
			}
		}
	}

	
	/**
	 * Writes the six media volume attributes under prefix 602, with the volume as argument only
	 * for status.
	 */
	private static void addRMMediaVolumeElementAttrs(Node retElement,
			DKRMVolumeDefSMS vol, PXMLRMCommonUtilICM cmUtilObj)
			throws DKXMLException, DKException 
	{

		for (int i = 0; i < rmMediaVolumeAttributeArray.length; i++) 
		{
			if (!rmMediaVolumeAttributeArray[i].equals("status")) 
			{
				cmUtilObj.dynamicallyInvokeAddXMLAttribute(retElement, vol, 602
						+ rmMediaVolumeAttributeArray[i], null);
			} 
			else 
			{
				cmUtilObj.dynamicallyInvokeAddXMLAttribute(
						retElement, vol, 602 + rmMediaVolumeAttributeArray[i],
						new Object[] { vol });
			}
		}
	}

	/**
	 * Writes the six TSM volume attributes under prefix 603, with the volume as argument only for
	 * status.
	 */
	private static void addRMTSMVolumeElementAttrs(Node retElement,
			DKRMVolumeDefSMS vol, PXMLRMCommonUtilICM cmUtilObj)
			throws DKXMLException, DKException 
	{
		for (int i = 0; i < rmTSMVolumeAttributeArray.length; i++) 
		{
			if (!rmTSMVolumeAttributeArray[i].equals("status")) 
			{
				cmUtilObj.dynamicallyInvokeAddXMLAttribute(retElement, vol, 603
						+ rmTSMVolumeAttributeArray[i], null);
			} 
			else 
			{
				cmUtilObj.dynamicallyInvokeAddXMLAttribute(
						retElement, vol, 603 + rmTSMVolumeAttributeArray[i],
						new Object[] { vol });
			}
		}
	}
	
	/**
	 * A BLOB volume carries only ResourceMgrDBName under prefix 604.
	 */
	private static void addRMBlobVolumeElementAttrs(Node retElement,
			DKRMVolumeDefSMS vol, PXMLRMCommonUtilICM cmUtilObj)
			throws DKXMLException, DKException 
	{
		for (int i = 0; i < rmBLOBVolumeAttributeArray.length; i++) 
		{
			cmUtilObj.dynamicallyInvokeAddXMLAttribute(retElement, vol, 604
						+ rmBLOBVolumeAttributeArray[i], null);
		}
	}
	

	/**
	 * toRMSystemVolume() It calls out the correct volume type to create the
	 * volume object.
	 * 
	 */
	public static Object toRMSystemVolume(dkDatastore ds, Node element,
			String elementName, PXMLRMCommonUtilICM commonUtilObj,
			PXMLResultBucket bucket, int mode) throws DKXMLException,DKException, Exception {

		// Dispatches volume import by media type; BLOB volumes have no import branch here.
		PXMLLogUtility.debugLog(logger,"PXMLResourceMgrElementTransformer -- toRMSystemVolume"+ elementName+ " rm store sms "+ commonUtilObj.getRMStoreDefSMS());

		PXMLImportResult result = null;

		Element local_element = (Element) element;

		// Compared case-insensitively; any value other than LOCAL, VC, MA or TSM, including an
		// absent attribute, returns null.
		String media_type = local_element.getAttribute("mediaType");

		if (media_type.equalsIgnoreCase("LOCAL") || media_type.equalsIgnoreCase("LOCAL") 
				|| media_type.equalsIgnoreCase("LOCAL")|| media_type.equalsIgnoreCase("LOCAL"))
			return toRMFileSystemVolume(ds, element, elementName, commonUtilObj, bucket, mode);

		if (media_type.equalsIgnoreCase("VC"))
			return toRMVideoSystemVolume(ds, element, elementName,
					commonUtilObj, bucket, mode);

		if (media_type.equalsIgnoreCase("MA"))
			return toRMMediaSystemVolume(ds, element, elementName,
					commonUtilObj, bucket, mode);

		if (media_type.equalsIgnoreCase("TSM"))
			return toRMTSMSystemVolume(ds, element, elementName, commonUtilObj,
					bucket, mode);

		return result;
	}

	// rm file volume
	public static Object toRMFileSystemVolume(dkDatastore ds, Node element,
			String elementName, PXMLRMCommonUtilICM commonUtilObj,
			PXMLResultBucket bucket, int mode) throws DKXMLException,
			DKException, Exception {

		// Imports a file-system volume under type key 600.
		PXMLLogUtility.debugLog(logger,"PXMLResourceMgrElementTransformer -- toRMSystemVolume"+ elementName+ " rm store sms "+ commonUtilObj.getRMStoreDefSMS());

		PXMLImportResult result = null;

		DKRMVolumeDefSMS retrievedVol = null;

		Element local_element = (Element) element;

		// File-system volumes are matched by volumeLabel; the other kinds use assetGroupName, name
		// or TSMClass.
		String name_in_xml = local_element.getAttribute("volumeLabel");
		// check if we find it in the current system
	
		retrievedVol = (DKRMVolumeDefSMS) commonUtilObj.retrieveObjectDef(
				600, name_in_xml);
		PXMLLogUtility.debugLog(logger,"PXMLResourceMgrElementTransformer -- toRMSystemVolume "+ retrievedVol);

		// Not found: a new volume bound to the RM store is filled from XML.
		if ( retrievedVol == null )
		{
			retrievedVol = new DKRMVolumeDefSMS(commonUtilObj.getRMStoreSMS());
			result = createFileSystemVolume(local_element, 
					retrievedVol, commonUtilObj, bucket);
		}
		else
		{
			PXMLLogUtility.debugLog(logger,
					" target system volume exist, -- update volume ");
			// An existing volume with bit 0x80 clear fails with 824, "RM File System Volume" and
			// the label as inserts.
			if ((mode & 0x80) == 0) 
			{
				DKLogMessageInserts inserts = new DKLogMessageInserts();
				inserts.insert("RM File System Volume");
				inserts.insert(name_in_xml);
		
				DKXMLException e = new DKXMLException(
						DKMessage
								.getMessage(824),
						824, inserts);
		
				throw e;
			} 
			else 
			{
				result = updateFileSystemVolume(local_element, 
						retrievedVol, commonUtilObj, bucket);
			}
		}
		return result;

	}
	
	/*
	 * copy the attribute values to the system object
	 */	
	public static PXMLImportResult createFileSystemVolume(Element local_element,
			DKRMVolumeDefSMS retrievedVol, PXMLRMCommonUtilICM commonUtilObj,
			PXMLResultBucket bucket) throws DKXMLException, DKException, Exception 
	{
		
		// Fills a new file-system volume: attributes, then status code, then storage groups from
		// element children. Returns code 0.
		int connRC = -1;
	
		int size = rmFileVolumeAttributeArray.length;
		
		// All attributes but status are copied verbatim; status is the last array entry and is
		// converted below.
		for (int i = 0; i < size-1; i++) 
		{
			String s = local_element.getAttribute(rmFileVolumeAttributeArray[i]);
			Object[] num = new Object[] { s  };
			commonUtilObj.dynamicallyInvokeAddCMAttribute(local_element,
						retrievedVol, 600 + rmFileVolumeAttributeArray[i], num);
		}

		String status = local_element.getAttribute(rmFileVolumeAttributeArray[size-1]);
		// Text-to-code table, the inverse of getVolumeStatus, compared case-sensitively. Example:
		// "FULL" gives 3, while "full" or "" stays -1, and -1 is what setStatus then receives.
		int dk_status = -1;
		if ( status.equals("UNASSIGNED") )
		{
			dk_status = 0;
		}
		if ( status.equals("OVERFLOW") )
		{
			dk_status = 1;

		}
		if ( status.equals("ASSIGNED") )
		{
			dk_status = 2;
		}
		if ( status.equals("FULL") )
		{
			dk_status = 3;
		}
		if ( status.equals("OFFLINE") )
		{
			dk_status = 4;
		}
		retrievedVol.setStatus(dk_status);
		PXMLLogUtility.debugLog(logger," PXMLResourceMgrElementTransformer -- toRMSystemVolume -- import volume , process child statement ");
	
		// Every element child names a storage group in its name attribute; each must exist under
		// key 597, or the import stops with 692 before any group names are set.
		NodeList nl = local_element.getChildNodes();
		if (nl.getLength() > 0) 
		{
	
			Vector v_atd = new Vector();
			for (int i = 0; i < nl.getLength(); i++) 
			{
				if (nl.item(i) instanceof Element) 
				{
					Element child = (Element) nl.item(i);
	
					String localName = child.getLocalName();
		
					String storage_group_name = child.getAttribute("name");
					
					Object targetObj = null;
					targetObj = (DKRMStorageGroupDefSMS) commonUtilObj.retrieveObjectDef(597, storage_group_name);

					if ( targetObj == null )
					{
						throw  new DKXMLException(DKMessage.getMessage(692),
											692);
					}
					v_atd.addElement(storage_group_name);
				}
				
			}
			// Names are copied in document order and replace the volume's group list. If the
			// element has only whitespace text children, an empty array is set; with no child
			// nodes at all, the list is left as it was.
			String[] temp = new String[v_atd.size()];
			
			for (int i = 0; i < v_atd.size(); i++) 
			{
				temp[i] = (String) v_atd.elementAt(i);
			}
			retrievedVol.setAssociatedStorageGroupNames(temp);
		}
	
		connRC = 0;
	
		return new PXMLImportResult(
				(short) 0, retrievedVol);
	}
	
	/**
	 * Update counterpart of createFileSystemVolume. Attribute values come from updateCMAttribute,
	 * status passes the volume as argument, and the group list is rebuilt from the children with
	 * the same existence check. Returns code 1.
	 */
	public static PXMLImportResult updateFileSystemVolume(Element local_element,
			DKRMVolumeDefSMS retrievedVol, PXMLRMCommonUtilICM commonUtilObj,
			PXMLResultBucket bucket) throws DKXMLException, DKException, Exception 
	{

		int connRC = -1;
		int size = rmFileVolumeAttributeArray.length;
		for (int i = 0; i < size-1; i++) 
		{
			// Each attribute except status is resolved by updateCMAttribute under its 600 key
			// before being applied.
			String s = commonUtilObj.updateCMAttribute(local_element, retrievedVol, 
						600 + rmFileVolumeAttributeArray[i], rmFileVolumeAttributeArray[i],null);
			
			Object[] num = new Object[] { s };

			commonUtilObj.dynamicallyInvokeAddCMAttribute(local_element,
						retrievedVol, 600 + rmFileVolumeAttributeArray[i], num);
	
		}

		

		// Status text from updateCMAttribute, with the volume as argument, then goes through the
		// same case-sensitive text-to-code table.
		String status = commonUtilObj.updateCMAttribute(local_element,
					retrievedVol, 600 + rmFileVolumeAttributeArray[size-1],
					rmFileVolumeAttributeArray[size-1], new Object[]{ retrievedVol});
		
		int dk_status = -1;
		if ( status.equals("UNASSIGNED") )
		{
			dk_status = 0;
		}
		if ( status.equals("OVERFLOW") )
		{
			dk_status = 1;

		}
		if ( status.equals("ASSIGNED") )
		{
			dk_status = 2;
		}
		if ( status.equals("FULL") )
		{
			dk_status = 3;
		}
		if ( status.equals("OFFLINE") )
		{
			dk_status = 4;
		}
		retrievedVol.setStatus(dk_status);

		PXMLLogUtility
				.debugLog(
									logger,
									"PXMLResourceMgrElementTransformer -- toRMSystemVolume -- import volume  ");
	
		NodeList nl = local_element.getChildNodes();
		if (nl.getLength() > 0) 
		{
	
			Vector v_atd = new Vector();
			for (int i = 0; i < nl.getLength(); i++) 
			{
				if (nl.item(i) instanceof Element) {
					Element child = (Element) nl.item(i);
	
					String localName = child.getLocalName();
		
					String storage_group_name = child.getAttribute("name");
					PXMLLogUtility
							.debugLog(
											logger,
											" process the user's sub element "
													+ storage_group_name);
					Object targetObj = null;
					// A group missing on the target stops the update with 692 after attributes and
					// status have already been applied to the object.
					targetObj = (DKRMStorageGroupDefSMS) commonUtilObj.retrieveObjectDef(597, storage_group_name);
	
					if ( targetObj == null )
					{
						throw  new DKXMLException(DKMessage.getMessage(692), 692);
					}
					v_atd.addElement(storage_group_name);
				}
				
			}
			String[] temp = new String[v_atd.size()];
			
			for (int i = 0; i < v_atd.size(); i++) 
			{
				temp[i] = (String) v_atd.elementAt(i);
			}
			retrievedVol.setAssociatedStorageGroupNames(temp);
		}
	
		connRC = 1;

	
		return new PXMLImportResult(
				(short) 1, retrievedVol);
	}

	// rm video volume
	public static Object toRMVideoSystemVolume(dkDatastore ds, Node element,
			String elementName, PXMLRMCommonUtilICM commonUtilObj,
			PXMLResultBucket bucket, int mode) throws DKXMLException,DKException, Exception {

		// Imports a video volume under type key 601.
		PXMLLogUtility.debugLog(logger,"PXMLResourceMgrElementTransformer -- toRMSystemVolume"+ elementName+ " rm store sms "+ commonUtilObj.getRMStoreDefSMS());

		PXMLImportResult result = null;

		DKRMVolumeDefSMS retrievedVol = null;

		Element local_element = (Element) element;

		// Video volumes are matched by assetGroupName.
		String name_in_xml = local_element.getAttribute("assetGroupName");
		retrievedVol = (DKRMVolumeDefSMS) commonUtilObj.retrieveObjectDef(601, name_in_xml);
		PXMLLogUtility.debugLog(logger,"ResourceMgrElementTransformer -- toRMSystemVolume, the import storage class exist in target system "+ retrievedVol);

		if ( retrievedVol == null )
		{
			retrievedVol = new DKRMVolumeDefSMS(commonUtilObj.getRMStoreSMS());
			result = createVideoSystemVolume(local_element, retrievedVol, commonUtilObj, bucket);
		}
		else
		{
			PXMLLogUtility.debugLog(logger," target system volume exist, -- update volume ");
			// With bit 0x80 clear an existing video volume fails with 824, "RM Video System
			// Volume" and the asset group name.
			if ((mode & 0x80) == 0) 
			{
				DKLogMessageInserts inserts = new DKLogMessageInserts();
				inserts.insert("RM Video System Volume");
				inserts.insert(name_in_xml);
		
				DKXMLException e = new DKXMLException(
						DKMessage
								.getMessage(824),
						824, inserts);
		
				throw e;
			} 
			else 
			{
				result = updateVideoSystemVolume(local_element, 
						retrievedVol, commonUtilObj, bucket);
			}
		}
	
		return result;
	}
	
	/*
	 * copy the video volume attribute values to the system object
	 */	
	public static PXMLImportResult createVideoSystemVolume(Element local_element,
			DKRMVolumeDefSMS retrievedVol, PXMLRMCommonUtilICM commonUtilObj,
			PXMLResultBucket bucket) throws DKXMLException, DKException, Exception 
	{
		// Fills a new video volume: the six attributes before status, the status code, and storage
		// groups from element children. Returns code 0.
		int connRC = -1;

		int size = rmVideoVolumeAttributeArray.length;
		
		for (int i = 0; i < size-1; i++) 
		{
			String s = local_element.getAttribute(rmVideoVolumeAttributeArray[i]);
			Object[] num = new Object[] { s };
			commonUtilObj.dynamicallyInvokeAddCMAttribute(local_element, 
					retrievedVol, 601 + rmVideoVolumeAttributeArray[i], num);
		}

		// status is the last of the seven video attributes and uses the same text-to-code table as
		// the other volume kinds.
		String status = local_element.getAttribute(rmVideoVolumeAttributeArray[size-1]);
		
		int dk_status = -1;
		if ( status.equals("UNASSIGNED") )
		{
			dk_status = 0;
		}
		if ( status.equals("OVERFLOW") )
		{
			dk_status = 1;

		}
		if ( status.equals("ASSIGNED") )
		{
			dk_status = 2;
		}
		if ( status.equals("FULL") )
		{
			dk_status = 3;
		}
		if ( status.equals("OFFLINE") )
		{
			dk_status = 4;
		}
		retrievedVol.setStatus(dk_status);

		PXMLLogUtility
				.debugLog(logger," PXMLResourceMgrElementTransformer -- toRMSystemVolume -- import volume , process child statement ");

		NodeList nl = local_element.getChildNodes();
		if (nl.getLength() > 0) 
		{

			Vector v_atd = new Vector();
			for (int i = 0; i < nl.getLength(); i++) 
			{
				if (nl.item(i) instanceof Element) 
				{
					Element child = (Element) nl.item(i);

					String localName = child.getLocalName();

					String storage_group_name = child.getAttribute("name");

					Object targetObj = null;

					// Every group named by a child must already exist on the target, otherwise 692
					// is raised.
					targetObj = (DKRMStorageGroupDefSMS) commonUtilObj.retrieveObjectDef(597, storage_group_name);

					if ( targetObj == null )
					{
						throw  new DKXMLException(DKMessage.getMessage(692), 692);
					}
					v_atd.addElement(storage_group_name);

				}
			}
			String[] temp = new String[v_atd.size()];
			for (int i = 0; i < v_atd.size(); i++) 
			{
				temp[i] = (String) v_atd.elementAt(i);
			}
			retrievedVol.setAssociatedStorageGroupNames(temp);
		}

		connRC = 0;

		return new PXMLImportResult( (short) 0, retrievedVol);
	}
	
	public static PXMLImportResult updateVideoSystemVolume(Element local_element,
			DKRMVolumeDefSMS retrievedVol, PXMLRMCommonUtilICM commonUtilObj,
			PXMLResultBucket bucket) throws DKXMLException, DKException, Exception 
	{

		// Update counterpart for video volumes, using the 601 keys; status passes the volume as
		// argument to updateCMAttribute. Returns code 1.
		int connRC = -1;
		int size = rmVideoVolumeAttributeArray.length;

		for (int i = 0; i < size-1; i++) 
		{

			String s = commonUtilObj.updateCMAttribute(local_element, retrievedVol, 
					601 + rmVideoVolumeAttributeArray[i], rmVideoVolumeAttributeArray[i],null);
			
			Object[] num = new Object[] { s };
			commonUtilObj.dynamicallyInvokeAddCMAttribute(local_element,
					retrievedVol, 601 + rmVideoVolumeAttributeArray[i], num);
		}

		// Status resolution for the existing video volume before conversion to a code.
		String status = commonUtilObj.updateCMAttribute(local_element,
					retrievedVol, 601 + rmVideoVolumeAttributeArray[size-1],
					rmVideoVolumeAttributeArray[size-1], new Object[]{ retrievedVol});
		int dk_status = -1;
		if ( status.equals("UNASSIGNED") )
		{
			dk_status = 0;
		}
		if ( status.equals("OVERFLOW") )
		{
			dk_status = 1;

		}
		if ( status.equals("ASSIGNED") )
		{
			dk_status = 2;
		}
		if ( status.equals("FULL") )
		{
			dk_status = 3;
		}
		if ( status.equals("OFFLINE") )
		{
			dk_status = 4;
		}
		retrievedVol.setStatus(dk_status);
	
		PXMLLogUtility.debugLog(logger,"PXMLResourceMgrElementTransformer -- toRMSystemVolume -- import volume  ");

		NodeList nl = local_element.getChildNodes();
		if (nl.getLength() > 0) 
		{

			Vector v_atd = new Vector();
			for (int i = 0; i < nl.getLength(); i++) 
			{
				if (nl.item(i) instanceof Element) 
				{
					Element child = (Element) nl.item(i);

	
					String localName = child.getLocalName();
	
					String storage_group_name = child.getAttribute("name");
					PXMLLogUtility
							.debugLog(
											logger,
											" process the user's sub element "
													+ storage_group_name);
					Object targetObj = null;
					targetObj = (DKRMStorageGroupDefSMS) commonUtilObj.retrieveObjectDef(597, storage_group_name);

					if ( targetObj == null )
					{
						throw  new DKXMLException(DKMessage.getMessage(692), 692);
					}
					v_atd.addElement(storage_group_name);

				}
			}
			String[] temp = new String[v_atd.size()];
			for (int i = 0; i < v_atd.size(); i++) 
			{
				temp[i] = (String) v_atd.elementAt(i);
			}
			retrievedVol.setAssociatedStorageGroupNames(temp);
		}

		connRC = 1;

		return new PXMLImportResult(
				(short) 1, retrievedVol);
	}

	/*
	 * rm media volume
	 */
	public static Object toRMMediaSystemVolume(dkDatastore ds, Node element,
			String elementName, PXMLRMCommonUtilICM commonUtilObj,
			PXMLResultBucket bucket, int mode) throws DKXMLException,DKException, Exception 
	{

		// Imports a media-archive volume under type key 602.
		PXMLLogUtility.debugLog(logger,"PXMLResourceMgrElementTransformer -- toRMSystemVolume"+ elementName+ " rm store sms "+ commonUtilObj.getRMStoreDefSMS());

		PXMLImportResult result = null;

		DKRMVolumeDefSMS retrievedVol = null;

		Element local_element = (Element) element;

		// Media volumes are matched by their name attribute.
		String name_in_xml = local_element.getAttribute("name");
		retrievedVol = (DKRMVolumeDefSMS) commonUtilObj.retrieveObjectDef(
				602, name_in_xml);
		PXMLLogUtility.debugLog(logger,"ResourceMgrElementTransformer -- toRMSystemVolume, the import storage class exist in target system "+ retrievedVol);

		if ( retrievedVol == null )
		{
			retrievedVol = new DKRMVolumeDefSMS(commonUtilObj.getRMStoreSMS());
			result = createMediaSystemVolume(local_element, 
					retrievedVol, commonUtilObj, bucket);
		}
		else
		{
			PXMLLogUtility.debugLog(logger,
					" target system volume exist, -- update volume ");
			// With bit 0x80 clear, an existing media volume fails with 824 whose inserts are "RM
			// Video System Volume" and the name.
			if ((mode & 0x80) == 0) 
			{
				DKLogMessageInserts inserts = new DKLogMessageInserts();
				inserts.insert("RM Video System Volume");
				inserts.insert(name_in_xml);
		
				DKXMLException e = new DKXMLException(
						DKMessage
								.getMessage(824),
						824, inserts);
		
				throw e;
			} 
			else 
			{
				result = updateMediaSystemVolume(local_element, 
						retrievedVol, commonUtilObj, bucket);
			}
		}

	
		return result;
	}
	
	public static PXMLImportResult createMediaSystemVolume(Element local_element,
			DKRMVolumeDefSMS retrievedVol, PXMLRMCommonUtilICM commonUtilObj,
			PXMLResultBucket bucket) throws DKXMLException, DKException, Exception 
	{

		// Fills a new media volume from the five attributes before status, then status and storage
		// groups; returns code 0.
		int connRC = -1;
		int size = rmMediaVolumeAttributeArray.length;
		
		for (int i = 0; i < size-1; i++) 
		{
			String s = local_element.getAttribute(rmMediaVolumeAttributeArray[i]);
			Object[] num = new Object[] { s };
			commonUtilObj.dynamicallyInvokeAddCMAttribute(local_element, 
					retrievedVol, 602 + rmMediaVolumeAttributeArray[i], num);
		}
		
		// The last media attribute, status, is converted from text to a code with the shared
		// table.
		String status = local_element.getAttribute(rmMediaVolumeAttributeArray[size-1]);
		int dk_status = -1;
		if ( status.equals("UNASSIGNED") )
		{
			dk_status = 0;
		}
		if ( status.equals("OVERFLOW") )
		{
			dk_status = 1;

		}
		if ( status.equals("ASSIGNED") )
		{
			dk_status = 2;
		}
		if ( status.equals("FULL") )
		{
			dk_status = 3;
		}
		if ( status.equals("OFFLINE") )
		{
			dk_status = 4;
		}
		retrievedVol.setStatus(dk_status);

		PXMLLogUtility
				.debugLog(logger,
								" PXMLResourceMgrElementTransformer -- toRMSystemVolume -- import volume , process child statement ");

		NodeList nl = local_element.getChildNodes();
		if (nl.getLength() > 0) 
		{

			Vector v_atd = new Vector();
			for (int i = 0; i < nl.getLength(); i++) 
			{
				if (nl.item(i) instanceof Element) 
				{
					Element child = (Element) nl.item(i);

					String localName = child.getLocalName();

					String storage_group_name = child.getAttribute("name");

					Object targetObj = null;
					// Group names from children are checked against the target under key 597; a
					// missing group raises 692.
					targetObj = (DKRMStorageGroupDefSMS) commonUtilObj.retrieveObjectDef(597, storage_group_name);

					if ( targetObj == null )
					{
						throw  new DKXMLException(
								DKMessage.getMessage(692),
								692);
					}
					v_atd.addElement(storage_group_name);

				}
			}
			String[] temp = new String[v_atd.size()];
			for (int i = 0; i < v_atd.size(); i++) 
			{
				temp[i] = (String) v_atd.elementAt(i);
			}
			retrievedVol.setAssociatedStorageGroupNames(temp);
		}

		connRC = 0;

		return new PXMLImportResult(
				(short) 0, retrievedVol);
	}
	
	public static PXMLImportResult updateMediaSystemVolume(Element local_element,
			DKRMVolumeDefSMS retrievedVol, PXMLRMCommonUtilICM commonUtilObj,
			PXMLResultBucket bucket) throws DKXMLException, DKException, Exception 
	{

		// Update counterpart for media volumes using the 602 keys; returns code 1.
		int connRC = -1;
		int size = rmMediaVolumeAttributeArray.length;


		for (int i = 0; i < size-1; i++) 
		{
			String s = commonUtilObj.updateCMAttribute(local_element, retrievedVol, 
					602 + rmMediaVolumeAttributeArray[i], rmMediaVolumeAttributeArray[i],null);
			
			Object[] num = new Object[] { s };
			commonUtilObj.dynamicallyInvokeAddCMAttribute(local_element,
					retrievedVol, 602 + rmMediaVolumeAttributeArray[i], num);
		}

		// Status text for the existing media volume is resolved with the volume as argument, then
		// mapped to a code.
		String status = commonUtilObj.updateCMAttribute(local_element,
					retrievedVol, 602 + rmMediaVolumeAttributeArray[size-1],
					rmMediaVolumeAttributeArray[size-1], new Object[]{ retrievedVol});

		int dk_status = -1;
		if ( status.equals("UNASSIGNED") )
		{
			dk_status = 0;
		}
		if ( status.equals("OVERFLOW") )
		{
			dk_status = 1;

		}
		if ( status.equals("ASSIGNED") )
		{
			dk_status = 2;
		}
		if ( status.equals("FULL") )
		{
			dk_status = 3;
		}
		if ( status.equals("OFFLINE") )
		{
			dk_status = 4;
		}
		retrievedVol.setStatus(dk_status);

		PXMLLogUtility
				.debugLog(logger,
								"PXMLResourceMgrElementTransformer -- toRMSystemVolume -- import volume  ");

		NodeList nl = local_element.getChildNodes();
		if (nl.getLength() > 0) 
		{

			Vector v_atd = new Vector();
			for (int i = 0; i < nl.getLength(); i++) 
			{
				if (nl.item(i) instanceof Element) 
				{
					Element child = (Element) nl.item(i);

					String localName = child.getLocalName();

					String storage_group_name = child.getAttribute("name");
					PXMLLogUtility.debugLog(logger," process the user's sub element "+ storage_group_name);
					Object targetObj = null;
					targetObj = (DKRMStorageGroupDefSMS) commonUtilObj.retrieveObjectDef(597, storage_group_name);

					if ( targetObj == null )
					{
						throw  new DKXMLException(DKMessage.getMessage(692), 692);
					}
					v_atd.addElement(storage_group_name);
				}
			}
			String[] temp = new String[v_atd.size()];
			for (int i = 0; i < v_atd.size(); i++) {
				temp[i] = (String) v_atd.elementAt(i);
			}
			retrievedVol.setAssociatedStorageGroupNames(temp);
		}

		connRC = 1;

		return new PXMLImportResult(
				(short) 1, retrievedVol);
	}

	// rm tsm volume
	public static Object toRMTSMSystemVolume(dkDatastore ds, Node element,
			String elementName, PXMLRMCommonUtilICM commonUtilObj,
			PXMLResultBucket bucket, int mode) throws DKXMLException,DKException, Exception 
	{

		// Imports a TSM volume under type key 603.
		PXMLLogUtility.debugLog(logger,"PXMLResourceMgrElementTransformer -- toRMSystemVolume"+ elementName+ " rm store sms "+ commonUtilObj.getRMStoreDefSMS());

		PXMLImportResult result = null;

		DKRMVolumeDefSMS retrievedVol = null;

		Element local_element = (Element) element;

		// TSM volumes are matched by their TSMClass attribute.
		String name_in_xml = local_element.getAttribute("TSMClass");
		retrievedVol = (DKRMVolumeDefSMS) commonUtilObj.retrieveObjectDef(603, name_in_xml);
		PXMLLogUtility.debugLog(logger,"ResourceMgrElementTransformer -- toRMSystemVolume, the import storage class exist in target system "+ retrievedVol);

		if ( retrievedVol == null )
		{
			retrievedVol = new DKRMVolumeDefSMS(commonUtilObj.getRMStoreSMS());
			result = createTSMSystemVolume(local_element, retrievedVol, commonUtilObj, bucket);
		}
		else
		{
			PXMLLogUtility.debugLog(logger," target system volume exist, -- update volume ");
			// With bit 0x80 clear an existing TSM volume fails with 824, "RM TSM System Volume"
			// and the class name.
			if ((mode & 0x80) == 0) 
			{
				DKLogMessageInserts inserts = new DKLogMessageInserts();
				inserts.insert("RM TSM System Volume");
				inserts.insert(name_in_xml);
		
				DKXMLException e = new DKXMLException(
						DKMessage
								.getMessage(824),
						824, inserts);
		
				throw e;
			} 
			else 
			{
				result = updateTSMSystemVolume(local_element, 
						retrievedVol, commonUtilObj, bucket);
			}
		}
	
		return result;
	}
	
	public static PXMLImportResult createTSMSystemVolume(Element local_element,
			DKRMVolumeDefSMS retrievedVol, PXMLRMCommonUtilICM commonUtilObj,
			PXMLResultBucket bucket) throws DKXMLException, DKException, Exception 
	{

		// Fills a new TSM volume from the five attributes before status, then status and storage
		// groups; returns code 0.
		int connRC = -1;
		int size = rmTSMVolumeAttributeArray.length;

		for (int i = 0; i < size-1; i++) 
		{
			String s = local_element.getAttribute(rmTSMVolumeAttributeArray[i]);
			Object[] num = new Object[] { s };
			commonUtilObj.dynamicallyInvokeAddCMAttribute(local_element, 
					retrievedVol, 603 + rmTSMVolumeAttributeArray[i], num);
		}
		
		// status, the last TSM attribute, maps through the shared text-to-code table.
		String status = local_element.getAttribute(rmTSMVolumeAttributeArray[size-1]);

		int dk_status = -1;
		if ( status.equals("UNASSIGNED") )
		{
			dk_status = 0;
		}
		if ( status.equals("OVERFLOW") )
		{
			dk_status = 1;

		}
		if ( status.equals("ASSIGNED") )
		{
			dk_status = 2;
		}
		if ( status.equals("FULL") )
		{
			dk_status = 3;
		}
		if ( status.equals("OFFLINE") )
		{
			dk_status = 4;
		}
		retrievedVol.setStatus(dk_status);

		PXMLLogUtility
				.debugLog(logger," PXMLResourceMgrElementTransformer -- toRMSystemVolume -- import volume , process child statement ");

		NodeList nl = local_element.getChildNodes();
		if (nl.getLength() > 0) 
		{

			Vector v_atd = new Vector();
			for (int i = 0; i < nl.getLength(); i++) 
			{
				if (nl.item(i) instanceof Element) 
				{
					Element child = (Element) nl.item(i);

					String localName = child.getLocalName();

					String storage_group_name = child.getAttribute("name");

					Object targetObj = null;
					// Each referenced group must exist on the target, or 692 is raised.
					targetObj = (DKRMStorageGroupDefSMS) commonUtilObj.retrieveObjectDef(597, storage_group_name);

					if ( targetObj == null )
					{
						throw  new DKXMLException(DKMessage.getMessage(692), 692);
					}
					v_atd.addElement(storage_group_name);

				}
			}
			String[] temp = new String[v_atd.size()];
			for (int i = 0; i < v_atd.size(); i++) 
			{
				temp[i] = (String) v_atd.elementAt(i);
			}
			retrievedVol.setAssociatedStorageGroupNames(temp);
		}

		connRC = 0;
		return new PXMLImportResult( (short) 0, retrievedVol);
	}
	
	public static PXMLImportResult updateTSMSystemVolume(Element local_element,
			DKRMVolumeDefSMS retrievedVol, PXMLRMCommonUtilICM commonUtilObj,
			PXMLResultBucket bucket) throws DKXMLException, DKException, Exception 
	{

		// Update counterpart for TSM volumes using the 603 keys; returns code 1.
		int connRC = -1;

		int size = rmTSMVolumeAttributeArray.length;

		for (int i = 0; i < size-1; i++) 
		{
			String s = commonUtilObj.updateCMAttribute(local_element, retrievedVol, 
					603 + rmTSMVolumeAttributeArray[i], rmTSMVolumeAttributeArray[i],null);
			
			Object[] num = new Object[] { s };
			commonUtilObj.dynamicallyInvokeAddCMAttribute(local_element,
					retrievedVol, 603 + rmTSMVolumeAttributeArray[i], num);
		}


		// Status text for the existing TSM volume comes from updateCMAttribute with the volume as
		// argument.
		String status = commonUtilObj.updateCMAttribute(local_element,
				retrievedVol, 603 + rmTSMVolumeAttributeArray[size-1],
				rmTSMVolumeAttributeArray[size-1], new Object[]{ retrievedVol});
	
		int dk_status = -1;
		if ( status.equals("UNASSIGNED") )
		{
			dk_status = 0;
		}
		if ( status.equals("OVERFLOW") )
		{
			dk_status = 1;

		}
		if ( status.equals("ASSIGNED") )
		{
			dk_status = 2;
		}
		if ( status.equals("FULL") )
		{
			dk_status = 3;
		}
		if ( status.equals("OFFLINE") )
		{
			dk_status = 4;
		}
		retrievedVol.setStatus(dk_status);

		PXMLLogUtility.debugLog(logger,"PXMLResourceMgrElementTransformer -- toRMSystemVolume -- import volume  ");

		NodeList nl = local_element.getChildNodes();
		if (nl.getLength() > 0) 
		{

			Vector v_atd = new Vector();
			for (int i = 0; i < nl.getLength(); i++) 
			{
				if (nl.item(i) instanceof Element) 
				{
					Element child = (Element) nl.item(i);

					String localName = child.getLocalName();

					String storage_group_name = child.getAttribute("name");
					PXMLLogUtility.debugLog(logger," process the user's sub element "+ storage_group_name);
					Object targetObj = null;
					targetObj = (DKRMStorageGroupDefSMS) commonUtilObj.retrieveObjectDef(597, storage_group_name);

					if ( targetObj == null )
					{
						throw  new DKXMLException(DKMessage.getMessage(692), 692);
					}
					v_atd.addElement(storage_group_name);
				}
				
			}
			String[] temp = new String[v_atd.size()];
			for (int i = 0; i < v_atd.size(); i++) 
			{
				temp[i] = (String) v_atd.elementAt(i);
			}
			retrievedVol.setAssociatedStorageGroupNames(temp);
		}

		connRC = 1;
		return new PXMLImportResult(
				(short) 1, retrievedVol);
	}

	public static Node toXMLRMStorageGroupInstance(Node parent, Object value,
			String name, Object extra, PXMLRMCommonUtilICM cmUtilObj, int mode)
			throws DKXMLException, DKException  
	{

		// Exports a storage group as a 597RMStorageGroup element with only its name attribute;
		// null fails with 368 and an unsupported parent with 611.
		Node node = null;
		if (value == null) 
		{
			PXMLLogUtility.errorLog(logger,"PXMLResourceMgrElementTransformer -- toXMLRMStorageGroupInstance -- RM storage null and export RM storage group failed");
			DKXMLException e = new DKXMLException(
					DKMessage.getMessage(368),
					368);
			throw e;
		}

		PXMLLogUtility.debugLog(logger,"resourceMgrElementTransformer -- toXMLRMStorageGroupInstance");
		int dt = 0;
		Document tempDoc = null;
		Element retElement = null;
		if (parent instanceof Document) 
		{
			dt = 1;
			tempDoc = (Document) parent;
		} 
		else 
		{
			if (parent instanceof Element) 
			{
				tempDoc = ((Element) parent).getOwnerDocument();
			} 
			else 
			{
				DKXMLException e = new DKXMLException(DKMessage.getMessage(611),
						611);
				throw e;
			}
		}

		// create the storageGroup element.
		retElement = (Element) cmUtilObj.getElementInfoAddXMLElement(tempDoc,
				"597RMStorageGroup");
		// Attached to the document root, then given its name attribute.
		tempDoc.getDocumentElement().appendChild((Node) retElement);
		addRMStorageGroupElementAttrs(retElement, (DKRMStorageGroupDefSMS) value,
					cmUtilObj);
		node = (Node) retElement;
		return (Node) retElement;
	}

	public static Node toXMLRMStorageGroupDataInstance(Node parent, Object value,
			String name, Object extra, PXMLRMCommonUtilICM cmUtilObj, int mode)
			throws DKXMLException, DKException  
	{

		// Exports a storage group's volume associations as a 605RMStorageGroupData element: child
		// entries first, then the storageGroupName attribute.
		Node node = null;
		if (value == null) 
		{
			PXMLLogUtility.errorLog(logger, "PXMLResourceMgrElementTransformer -- toXMLRMStorageGroupInstance -- RM storage null and export RM storage group failed");
			DKXMLException e = new DKXMLException(
					DKMessage.getMessage(368),
					368);
			throw e;
		}

		PXMLLogUtility.debugLog(logger,"resourceMgrElementTransformer -- toXMLRMStorageGroupInstance");
		int dt = 0;
		Document tempDoc = null;
		Element retElement = null;
		if (parent instanceof Document) 
		{
			dt = 1;
			tempDoc = (Document) parent;
		} 
		else 
		{
			if (parent instanceof Element) 
			{
				tempDoc = ((Element) parent).getOwnerDocument();
			} 
			else 
			{
				DKXMLException e = new DKXMLException(DKMessage.getMessage(611),
						611);
				throw e;
			}
		}

		// create the storageGroupData element.
		retElement = (Element) cmUtilObj.getElementInfoAddXMLElement(tempDoc,
				"605RMStorageGroupData");
		// Attached to the root before the child entries are added, so they can be placed under it.
		tempDoc.getDocumentElement().appendChild((Node) retElement);
		addAssociatedStorageGroupData( retElement, (DKRMStorageGroupDefSMS)value,cmUtilObj);
		addRMStorageGroupDataElementAttrs(retElement, (DKRMStorageGroupDefSMS) value,
					cmUtilObj);
		node = (Node) retElement;
		return (Node) retElement;
	}
	
	private static void addAssociatedStorageGroupData( Node retElement, DKRMStorageGroupDefSMS storageGroup,
			PXMLRMCommonUtilICM cmUtilObj) throws DKXMLException, DKException
	{
		// Volume names come from key 597RMStorageGroupData as a String array; null or empty yields
		// no children.
		String[] temp_data =  (String[]) cmUtilObj.dynamicallyInvoke( (Object) storageGroup, "597RMStorageGroupData", null, false);	
		String storageGroupName = storageGroup.getName();
		Element retElement1 = null;
		if ( temp_data != null && temp_data.length > 0 )
		{
				
			for ( int i = 0; i < temp_data.length; i++ )
			{
				retElement1 = (Element) cmUtilObj.getElementInfoAddXMLElement(retElement,"611associatedStorageSystem");
				// The group name is set as a namespaced attribute on the parent in every pass with
				// the same value, in addition to the 605 attribute written later.
				PXMLUtil.prependChild(retElement, retElement1);
				//add the storage group name as an attribute of the parent element
				((org.w3c.dom.Element) retElement).setAttributeNS(PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION, "storageGroupName", storageGroupName);
				
				String volName = temp_data[i];
				try
				{
				
					// Each volume is named and retrieved so that volumeName and storageClassName
					// (prefix 611) come from stored data; any failure is rewrapped with its
					// toString text.
					DKRMVolumeDefSMS volObj = new DKRMVolumeDefSMS(cmUtilObj.getRMStoreSMS());
					volObj.setName(volName);
					volObj.retrieve();
					for (int j = 0; j < rmStorageGroupDataVolumeAttributeArray.length; j++) 
					{
						cmUtilObj.dynamicallyInvokeAddXMLAttribute(retElement1, volObj,
								611 + rmStorageGroupDataVolumeAttributeArray[j], null);
					}
				}catch( Exception e )
				{
					throw new DKXMLException(e.toString());
				}	
			}
			
			}
	}
	
	/**
	 * Writes storageGroupName under prefix 605 from the group object.
	 */
	private static void addRMStorageGroupDataElementAttrs(Node retElement,
			DKRMStorageGroupDefSMS smsStGrpData, PXMLRMCommonUtilICM cmUtilObj)
			throws DKXMLException, DKException 
	{
		for (int i = 0; i < rmStorageGroupDataAttributeArray.length; i++) 
		{
			cmUtilObj.dynamicallyInvokeAddXMLAttribute(retElement,
					smsStGrpData, 605 + rmStorageGroupDataAttributeArray[i], null);
		}
	}
	
	/**
	 * Writes the group name under prefix 597.
	 */
	private static void addRMStorageGroupElementAttrs(Node retElement,
			DKRMStorageGroupDefSMS smsStGrp, PXMLRMCommonUtilICM cmUtilObj)
			throws DKXMLException, DKException 
	{
		for (int i = 0; i < rmStorageGroupAttributeArray.length; i++) 
		{
			cmUtilObj.dynamicallyInvokeAddXMLAttribute(retElement,
					smsStGrp, 597 + rmStorageGroupAttributeArray[i], null);
		}
	}
	
	public static Object toRMStorageGroup(dkDatastore ds, Node element,
			String elementName, PXMLRMCommonUtilICM commonUtilObj,
			PXMLResultBucket bucket, int mode) throws DKXMLException,DKException, Exception 
	{

		// Imports one storage group: matched by name, created when absent, otherwise updated only
		// when bit 0x80 is set.
		PXMLLogUtility.debugLog(logger,"PXMLResourceMgrElementTransformer -- toRMStorageGroup"+ elementName+ " rm store sms "+ commonUtilObj.getRMStoreSMS());

		DKRMStorageGroupDefSMS retrievedRM = null;

		PXMLImportResult result = null;

		Element local_element = (Element) element;

		String name_in_xml = local_element.getAttribute("name");
		// check if we find it in the current system

		retrievedRM = (DKRMStorageGroupDefSMS) commonUtilObj.retrieveObjectDef(597, name_in_xml);
		PXMLLogUtility.debugLog(logger,"ResourceMgrElementTransformer -- toRMStorageGroup, the import storage class exist in target system "+ retrievedRM);

		// Not found: a new group bound to the RM store is created.
		if ( retrievedRM == null )
		{
			retrievedRM = new DKRMStorageGroupDefSMS(commonUtilObj.getRMStoreSMS());
			result = createStorageGroup(local_element, 
					retrievedRM, commonUtilObj, bucket);
		}
		else
		{
			// With bit 0x80 clear an existing group fails with 824, "RM Storage Group" and the
			// name.
			if ((mode & 0x80) == 0) 
			{
				DKLogMessageInserts inserts = new DKLogMessageInserts();
				inserts.insert("RM Storage Group");
				inserts.insert(name_in_xml);
		
				DKXMLException e = new DKXMLException(
						DKMessage
								.getMessage(824),
						824, inserts);
		
				throw e;
			} 
			else 
			{
				result = updateStorageGroup(local_element, 
						retrievedRM, commonUtilObj, bucket);
			}
		}

		return result;

	}

	/**
	 * Copies the group attributes from XML under prefix 597 and returns code 0.
	 */
	public static PXMLImportResult createStorageGroup(
			Element local_element, DKRMStorageGroupDefSMS retrievedRM,
			PXMLRMCommonUtilICM commonUtilObj, PXMLResultBucket bucket)
			throws DKXMLException, DKException, Exception {
		int connRC = -1;
		PXMLLogUtility
				.debugLog(
								logger,
								"PXMLResourceMgrElementTransformer -- createStorageGroup -- import storage group ");
		for (int i = 0; i < rmStorageGroupAttributeArray.length; i++) 
		{
			String s = local_element.getAttribute(rmStorageGroupAttributeArray[i]);
			Object[] num = new Object[] { s  };

			// An empty value ends the loop, so a group element without a name leaves the new
			// object unnamed.
			if ( s == null || s.equals(""))
			{
				/*Not an optional attribute */
				break;
			}
			
			commonUtilObj.dynamicallyInvokeAddCMAttribute(local_element,retrievedRM, 597 + rmStorageGroupAttributeArray[i], num);
		}

		connRC = 0;

		return new PXMLImportResult((short) 0, retrievedRM);
	}

	/**
	 * Applies updateCMAttribute's value for each group attribute to the existing group and returns
	 * code 1.
	 */
	public static PXMLImportResult updateStorageGroup(
			Element local_element, DKRMStorageGroupDefSMS retrievedRM,
			PXMLRMCommonUtilICM commonUtilObj, PXMLResultBucket bucket)
			throws DKXMLException, DKException, Exception {
		int connRC = -1;
		PXMLLogUtility
				.debugLog(logger,"PXMLResourceMgrElementTransformer -- updateStorageGroup -- update storage group ");
		for (int i = 0; i < rmStorageGroupAttributeArray.length; i++) 
		{
			String s = commonUtilObj.updateCMAttribute(local_element, retrievedRM,  597 + rmStorageGroupAttributeArray[i],
					rmStorageGroupAttributeArray[i], null);
			Object[] num = new Object[] { s };

			commonUtilObj.dynamicallyInvokeAddCMAttribute(local_element,
					retrievedRM, 597 + rmStorageGroupAttributeArray[i], num);
		}
		connRC = 1;

		return new PXMLImportResult(
				(short) 1, retrievedRM);
	}
	
	public static Object toRMStorageGroupData(dkDatastore ds, Node element,
			String elementName, PXMLRMCommonUtilICM commonUtilObj,
			PXMLResultBucket bucket, int mode) throws DKXMLException,DKException, Exception 
	{

		// Replaces the volume list of an existing storage group. A group that is not found fails
		// with 823 whatever the mode, and nothing is created here. Returns code 1.
		int connRC = -1;

		DKRMStorageGroupDefSMS retrievedRM = null;


		Element local_element = (Element) element;

		// The group is identified by storageGroupName, the attribute written by the 605 export.
		String name_in_xml = local_element.getAttribute("storageGroupName");
		PXMLLogUtility.debugLog(logger,"ResourceMgrElementTransformer -- toRMStorageGroupData, the storageGroup name= "+ name_in_xml);
		// check if we find it in the current system
		retrievedRM = (DKRMStorageGroupDefSMS) commonUtilObj.retrieveObjectDef(597, name_in_xml);
		PXMLLogUtility.debugLog(logger,"ResourceMgrElementTransformer -- toRMStorageGroupData, the import storage class exist in target system "+ retrievedRM);
		
		// the storage group must already exist; this method only updates it
		if ( retrievedRM == null )
		{
			throw new DKXMLException(DKMessage.getMessage(823), 
					823);			
		}
		
		connRC = 1;
		
		// getElementsByTagName("*") returns every descendant element in document order, not just
		// direct children. Each one contributes its volumeName, and a missing attribute adds "".
		NodeList nodeList = local_element.getElementsByTagName("*");
        int numItems = nodeList.getLength(); 
        Vector v_atd = new Vector();
        
        if (numItems > 0)
        {
        	String volume_name;
        	String class_name;
			for (int i = 0; i < numItems; i++) 
			{
				Node n = nodeList.item(i);
				String localName = n.getLocalName();
				Element child = (Element) n;
	
				volume_name = child.getAttribute("volumeName");
				class_name = child. getAttribute("storageClassName");
				v_atd.addElement(volume_name);
			}
			
			String[] temp = new String[v_atd.size()];
			for (int i = 0; i < v_atd.size(); i++) 
			{
				temp[i] = (String) v_atd.elementAt(i);
			}
			// Set only when at least one descendant element exists; otherwise the group's volume
			// list stays as retrieved.
			retrievedRM.setAssociatedVolumeNames(temp);
        }

		connRC = 1;
		return new PXMLImportResult(
				(short) 1, retrievedRM);
	}

	public static Node toXMLRMMigrationPolicyInstance(Node parent, Object value,
			String name, Object extra, PXMLRMCommonUtilICM cmUtilObj, int mode)
			throws DKXMLException, DKException 
	{
		// Exports a migration policy as a 598RMMigrationPolicy element with one child per
		// transition; null fails with 368 and an unsupported parent with 611.
		Node node = null;
		// if object is null, exception
		if (value == null) 
		{
			PXMLLogUtility.errorLog(logger,"PXMLResourceMgrElementTransformer -- toXMLRMMigrationPolicyInstance -- RM migration policy is null and export RM migration policy failed");
			DKXMLException e = new DKXMLException(
					DKMessage.getMessage(368),
					368);
			throw e;
		}

		PXMLLogUtility.debugLog(logger,"PXMLResourceMgrElementTransformer -- toXMLUserInstance --");
		int dt = 0;
		Document tempDoc = null;
		Element retElement = null;
		if (parent instanceof Document) 
		{
			dt = 1;
			tempDoc = (Document) parent;
		} 
		else 
		{
			if (parent instanceof Element) 
			{
				tempDoc = ((Element) parent).getOwnerDocument();
			} 
			else 
			{
				DKXMLException e = new DKXMLException(
						DKMessage.getMessage(611),
						611);
				throw e;
			}
		}

		// create the migrationPolicy element.
		retElement = (Element) cmUtilObj.getElementInfoAddXMLElement(tempDoc,
				"598RMMigrationPolicy");
		// Attached to the root; transitions are added before the policy attribute.
		tempDoc.getDocumentElement().appendChild((Node) retElement);
		
		//Add the sub-element "migrationTransition" to the migration policy element
		addMigrationTransitionAttrs((Node) retElement, (DKRMMigratePolicyDefSMS)value, cmUtilObj);
		
		//Set the migration policy attribute
		addRMMigratePolicyElementAttrs(retElement, (DKRMMigratePolicyDefSMS) value,
					cmUtilObj);
		node = (Node) retElement;
		return (Node) retElement;
	}

	//Add the sub-element migrationTransition to the migration Policy element
	private static void addMigrationTransitionAttrs(Node parentElem,
			DKRMMigratePolicyDefSMS migPolicy, PXMLRMCommonUtilICM cmUtilObj)
			throws DKXMLException, DKException 
	{
	    
		// Transitions from key 598migrationTransition become 612migrationTransition children
		// carrying storageClassName, retentionPeriod and sequenceNum; a null collection gives
		// none.
		dkCollection atdColl = (dkCollection) cmUtilObj.dynamicallyInvoke(migPolicy, "598migrationTransition", null, false);
	
		if (atdColl != null) 
		{
			// iterator
			dkIterator iter = atdColl.createIterator();
			DKRMMigrateTransitionSMS atd = null;
			Element retElement = null;
			
			while (iter.more()) 
			    {
				retElement = (Element) cmUtilObj.getElementInfoAddXMLElement(parentElem,"612migrationTransition");
				// Each transition child is placed with PXMLUtil.prependChild before its attributes
				// are filled.
				PXMLUtil.prependChild(parentElem, retElement); 
				atd = (DKRMMigrateTransitionSMS) iter.next();
				
				// Set MigrationPolicy's Sub-element one of it's attributes
				for (int i = 0; i < rmMigTransitionAttributeArray.length; i++) 
				{
					cmUtilObj.dynamicallyInvokeAddXMLAttribute(retElement, atd, 612 + rmMigTransitionAttributeArray[i], null);
			
				}
			}
		}
	}
	
	//Set the Migration Policy element's attribute
	private static void addRMMigratePolicyElementAttrs(Node retElement,
			DKRMMigratePolicyDefSMS migPolicy, PXMLRMCommonUtilICM cmUtilObj)
			throws DKXMLException, DKException 
	{
		// Migration Policy Name
		for (int i = 0; i < rmMigPolicyAttributeArray.length; i++) 
		{
			// Writes migrationPolicyName under prefix 598.
			cmUtilObj.dynamicallyInvokeAddXMLAttribute(retElement,
					migPolicy, 598 + rmMigPolicyAttributeArray[i], null);
		}
	}

	/**
	 * toRMMigrationPolicy()
	 * 
	 */
	public static Object toRMMigrationPolicy(dkDatastore ds, Node element,
			String elementName, PXMLRMCommonUtilICM commonUtilObj,
			PXMLResultBucket bucket, int mode) throws DKXMLException,DKException, Exception {

		// Imports one migration policy: create when absent, otherwise update only when bit 0x80 is
		// set.
		PXMLLogUtility.debugLog(logger,"PXMLResourceMgrElementTransformer -- toRMMigrationPolicy"+ elementName+ " rm store sms "+ commonUtilObj.getRMStoreSMS());

		DKRMMigratePolicyDefSMS retrievedRM = null;

		PXMLImportResult result = null;

		Element local_element = (Element) element;

		// Policies are matched by migrationPolicyName, not by name.
		String name_in_xml = local_element.getAttribute("migrationPolicyName");
		PXMLLogUtility.debugLog(logger,"ResourceMgrElementTransformer -- toRMMigrationPolicy, the volume name= "+ name_in_xml);
		// check if we find it in the current system
		retrievedRM = (DKRMMigratePolicyDefSMS) commonUtilObj.retrieveObjectDef(598, name_in_xml);

		// Not found: a new policy bound to the RM store is created.
		if ( retrievedRM == null )
		{
			retrievedRM = new DKRMMigratePolicyDefSMS(commonUtilObj.getRMStoreSMS());
			result = createMigrationPolicy(local_element, 
					retrievedRM, commonUtilObj, bucket);
		}
		else
		{
			PXMLLogUtility.debugLog(logger,
					" target storage class exist -- update migraiton policy");
			
			// With bit 0x80 clear an existing policy fails with 824, "RM Migration Policy" and the
			// name.
			if ((mode & 0x80) == 0) 
			{
				DKLogMessageInserts inserts = new DKLogMessageInserts();
				inserts.insert("RM Migration Policy");
				inserts.insert(name_in_xml);
		
				DKXMLException e = new DKXMLException(
						DKMessage
								.getMessage(824),
						824, inserts);
		
				throw e;
			} 
			else 
			{
				result = updateMigrationPolicy(local_element, 
						retrievedRM, commonUtilObj, bucket);
			}
		}

		return result;

	}

	//Create a Migration Policy Object
	public static PXMLImportResult createMigrationPolicy(
			Element local_element, DKRMMigratePolicyDefSMS retrievedRM,
			PXMLRMCommonUtilICM commonUtilObj, PXMLResultBucket bucket)
			throws DKXMLException, DKException, Exception {

		// Copies the policy name, then builds a transition from each element child and installs
		// the whole list, empty if there are no element children. Returns code 0.
		int connRC = -1;
		for (int i = 0; i < rmMigPolicyAttributeArray.length; i++) 
		{
			String s = local_element.getAttribute(rmMigPolicyAttributeArray[i]);
			Object[] num = new Object[] { s  };
			commonUtilObj.dynamicallyInvokeAddCMAttribute(local_element,retrievedRM, 598 + rmMigPolicyAttributeArray[i], num);
		}
		//Get the migrate transitions and associated storage classes elements
		NodeList nl = local_element.getChildNodes();
		dkCollection migrateTransColl = (dkCollection)new DKSequentialCollection();
		 
		if (nl.getLength() > 0) 
		{
		
		for (int i = 0; i < nl.getLength(); i++) 
			{
				  if (nl.item(i) instanceof Element) 
				  {
	
					// localName := element-name in xml document
					Element child = (Element) nl.item(i);
					String localName = child.getLocalName();
					String storage_class_name = child.getAttributeNS(PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION, "storageClassName");
					DKRMMigrateTransitionSMS atd = new DKRMMigrateTransitionSMS();
					
					// Each element child becomes one transition filled from three attributes under
					// prefix 612; the tag name is not checked.
					for (int j = 0; j < rmMigTransitionAttributeArray.length; j++) 
					{
						String s = child.getAttribute(rmMigTransitionAttributeArray[j]);
						Object[] num = new Object[] { s  };
						commonUtilObj.dynamicallyInvokeAddCMAttribute(child,atd, 612 + rmMigTransitionAttributeArray[j], num);
					} 
				  migrateTransColl.addElement(atd);
			}}}

		// Transitions are installed as one collection in document order.
		retrievedRM.setMigrateTransitions(migrateTransColl);
		
		connRC = 0;

		return new PXMLImportResult((short) 0, retrievedRM);
	}
	
	//Update a existing Migration Policy object
	public static PXMLImportResult updateMigrationPolicy(
			Element local_element, DKRMMigratePolicyDefSMS retrievedRM,
			PXMLRMCommonUtilICM commonUtilObj, PXMLResultBucket bucket)
			throws DKXMLException, DKException, Exception {

		// Update counterpart: the policy name goes through updateCMAttribute, and the transitions
		// are rebuilt entirely from the XML children, replacing the stored list. Returns code 1.
		int connRC = -1;

		PXMLLogUtility.debugLog(logger,"PXMLResourceMgrElementTransformer -- toRMMigrationPolicy -- update migration policy  ");
		
		for (int i = 0; i < rmMigPolicyAttributeArray.length; i++) 
		{
			String s = commonUtilObj.updateCMAttribute(local_element, retrievedRM, 
					598 + rmMigPolicyAttributeArray[i], rmMigPolicyAttributeArray[i],null);
			Object[] num = new Object[] { s };

			commonUtilObj.dynamicallyInvokeAddCMAttribute(local_element,retrievedRM, 598 + rmMigPolicyAttributeArray[i], num);
		}
		
		//Get the migrate transitions and associated storage classes elements
		NodeList nl = local_element.getChildNodes();
		dkCollection migrateTransColl = (dkCollection)new DKSequentialCollection();
		
		if (nl.getLength() > 0) 
		{	
			for (int i = 0; i < nl.getLength(); i++) 
			{
				if (nl.item(i) instanceof Element) 
				{
					// localName := element-name in xml document
					Element child = (Element) nl.item(i);
					String localName = child.getLocalName();
					String storage_class_name = child.getAttribute("storageClassName");
					DKRMMigrateTransitionSMS atd = new DKRMMigrateTransitionSMS();
	
						for (int j = 0; j < rmMigTransitionAttributeArray.length; j++) 
						{
							String s = child.getAttribute(rmMigTransitionAttributeArray[j]);
							Object[] num = new Object[] { s  };
							// Transition values are read directly from each child, not through
							// updateCMAttribute.
							commonUtilObj.dynamicallyInvokeAddCMAttribute(child, atd,  612 + rmMigTransitionAttributeArray[j], num);
						} 
					 migrateTransColl.addElement(atd);}}}
		retrievedRM.setMigrateTransitions(migrateTransColl);
		
		connRC = 1;
		return new PXMLImportResult( (short) 1, retrievedRM);
	}


	//Create Collection element, Collection root element, replication element
	public static Node toXMLRMSMSCollectionInstance(Node parent, Object value, DKSMSCollectionDefICM smsColl,
			String collName, Object extra, PXMLRMCommonUtilICM cmUtilObj, int mode)
			throws DKXMLException, DKException {
		// Exports an RM collection (value) with its SMS collection definition (smsColl) as a
		// 599RMCollection element. The element holds attributes from both objects and one
		// replication child per replica of the SMS collection named collName.
		Node node = null;
		if (value == null) {
			PXMLLogUtility
					.errorLog(
							logger,
							"PXMLResourceMgrElementTransformer -- toXMLRMSMSCollectionInstance -- RM SMS definition is null and export RM definition failed");
			DKXMLException e = new DKXMLException(
					DKMessage
							.getMessage(368),
					368);
			throw e;
		}
		PXMLLogUtility
				.debugLog(logger,"PXMLResourceMgrElementTransformer -- toXMLRMSMSCollectionInstance --");
		int dt = 0;
		Document tempDoc = null;
		Element retElement = null;
		// Same owner-document resolution as the other exports.
		if (parent instanceof Document) {
			dt = 1;
			tempDoc = (Document) parent;
		} else {
			if (parent instanceof Element) {
				tempDoc = ((Element) parent).getOwnerDocument();
			} else {
				// Error logs.
				DKXMLException e = new DKXMLException(
						DKMessage
								.getMessage(611),
						611);
				throw e;
			}
		}

		// create the smsCollection element.
		retElement = (Element) cmUtilObj.getElementInfoAddXMLElement(tempDoc,
				"599RMCollection");
		tempDoc.getDocumentElement().appendChild((Node) retElement);
		// Attributes first from both objects, then replica children looked up by collName on the
		// utility's current RM.
		addRMCollectionElementAttrs(retElement, (DKRMCollectionDefSMS) value,
				smsColl,cmUtilObj);
		addCollectionReplicaData(retElement, (DKRMCollectionDefSMS) value,
				collName,cmUtilObj);
		node = (Node) retElement;
		return (Node) retElement;
	}

	private static void addCollectionReplicaData(Node retElement,
			DKRMCollectionDefSMS cd, String collName, PXMLRMCommonUtilICM cmUtilObj)
			throws DKXMLException 
	{
		PXMLLogUtility.debugLog(logger,"ResourceMgrElementTransformer -- addCollectionReplicaData --");
		// Retrieves the SMS collection by collName and the current RM name, then writes one
		// 614replication child per replica pair. Each attribute receives the pair and the utility
		// as arguments, matching getRMNameFromCollPair and getSMSNameFromCollPair. Any failure
		// prints a stack trace and is rethrown as DKXMLException with the original message.
		String rmName = cmUtilObj.getRMName();
		try 
		{
			//retrieve the replica information
			DKSMSCollectionDefICM tempObj = cmUtilObj.getRMCfgMgmt().retrieveSMSCollection(collName, rmName);
			
			dkCollection repColl = tempObj.listReplica();
			dkIterator itrObj = repColl.createIterator();
			DKRMSMSPairDefICM dprObj = null;
			while (itrObj.more()) 
			{
				dprObj = (DKRMSMSPairDefICM) itrObj.next();
				
				Element retElement1 = (Element) cmUtilObj.getElementInfoAddXMLElement(retElement,"614replication");
				PXMLUtil.prependChild(retElement, retElement1);
				
				//Set all attributes of the replication element
				for (int i = 0; i < rmCollectionPairAttributeArray.length; i++) 
				{
					//add the attributes to the retElement.
					cmUtilObj.dynamicallyInvokeAddXMLAttribute(retElement1, dprObj,
							614 + rmCollectionPairAttributeArray[i], new Object[]{dprObj,cmUtilObj});
				}
			}
		}
		catch(Exception exc)
		{
			exc.printStackTrace();
			throw new DKXMLException(exc.getMessage());
		}
	}

	/**
	 * collectionName, migPolicyName and storageGroupName are read from the RM collection;
	 * smsCollDomainName is read from smsColl with the [smsColl, utility] list, matching
	 * getRMCollAdminDomainName.
	 */
	private static void addRMCollectionElementAttrs(Node retElement,
			DKRMCollectionDefSMS ce, DKSMSCollectionDefICM smsColl,PXMLRMCommonUtilICM cmUtilObj)
			throws DKXMLException, DKException 
	{
		int size = rmSMSCollectionAttributeArray.length;
		for (int i = 0; i < size - 1; i++) 
		{
			cmUtilObj.dynamicallyInvokeAddXMLAttribute(retElement, ce,
					599 + rmSMSCollectionAttributeArray[i], null);
		}
		
		ArrayList nail_info_converter = new ArrayList();
		nail_info_converter.add(smsColl);
		nail_info_converter.add(cmUtilObj);
		
		cmUtilObj.dynamicallyInvokeAddXMLAttribute(retElement, smsColl,
				599 + rmSMSCollectionAttributeArray[size - 1],new Object[] { nail_info_converter });
	}

	/**
	 * toRMSMSCollection()
	 * 
	 */
	public static Object toRMSMSCollection(dkDatastore ds, Node element,
			String elementName, PXMLRMCommonUtilICM commonUtilObj,
			PXMLResultBucket bucket, int mode) throws DKXMLException, DKException, Exception 
	{

		// Imports one RM collection together with its SMS collection definition.
		PXMLLogUtility.debugLog(logger,"PXMLResourceMgrElementTransformer -- toRMSMSCollection, name="+ elementName+ " rm store sms "+ commonUtilObj.getRMStoreSMS());


		PXMLImportResult result = null;

		Element local_element = (Element)element;
		
		// Collections are matched by collectionName under type key 599.
		String name_in_xml = local_element.getAttribute("collectionName");
		
		DKRMCollectionDefSMS stgClass= null;
		stgClass = (DKRMCollectionDefSMS) commonUtilObj.retrieveObjectDef(599, name_in_xml);
		Object smsColl = null;
		
		// The RM name and code come from the utility's current RM definition; a new SMS collection
		// takes that code.
		String rm_name = commonUtilObj.getRMDef().getName();
		short rmCode = commonUtilObj.getRMDef().getRMCode();
		
		PXMLLogUtility.debugLog(logger,"PXMLResourceMgrElementTransformer -- toRMSMSCollection, create/update RM SMS *** sms coll+"+ name_in_xml+ "rm name= "+rm_name+"rm code=" +rmCode);
		
		// Not found: a new RM collection bound to the RM store and a new SMS collection with the
		// XML name are created.
		if ( stgClass == null )
		{
			PXMLLogUtility.debugLog(logger,
					"*** create RM collection *** ");

			DKRMCollectionDefSMS newObject = new DKRMCollectionDefSMS(commonUtilObj.getRMStoreSMS());
			smsColl = new DKSMSCollectionDefICM(name_in_xml);
			((DKSMSCollectionDefICM) smsColl).setName(name_in_xml);

			((DKSMSCollectionDefICM) smsColl).setRMCode(rmCode);
			
			result = createRMCollection(local_element, newObject, 
					(DKSMSCollectionDefICM)smsColl, commonUtilObj, bucket);
		}
		else
		{
			PXMLLogUtility.debugLog(logger, " target storage class exist ");
			// For an existing collection the SMS definition is fetched before the mode check, so
			// the update receives it.
			smsColl = commonUtilObj.getRMCfgMgmt().retrieveSMSCollection(name_in_xml, rm_name);
			// With bit 0x80 clear an existing collection fails with 824, "RM SMS Collection" and
			// the name.
			if ((mode & 0x80) == 0) 
			{
				DKLogMessageInserts inserts = new DKLogMessageInserts();
				inserts.insert("RM SMS Collection");
				inserts.insert(name_in_xml);
		
				DKXMLException e = new DKXMLException(
						DKMessage
								.getMessage(824),
						824, inserts);
		
				throw e;
			} 
			else 
			{
				result = updateRMCollection(local_element, stgClass, 
						(DKSMSCollectionDefICM)smsColl, commonUtilObj, bucket);
			}
		}

		return result;

	}


	/**
	 * Copies the three RM collection attributes, attaches an admin domain to the SMS collection,
	 * and adds one replica pair per element child. Returns code 0 with the RM collection and a
	 * list holding the SMS collection.
	 */
	public static PXMLImportResult createRMCollection(
			Element local_element, DKRMCollectionDefSMS retrievedRM,
			DKSMSCollectionDefICM smsColl, PXMLRMCommonUtilICM commonUtilObj, PXMLResultBucket bucket)
			throws DKXMLException, DKException, Exception 
	{
		int connRC = -1;
		int size = rmSMSCollectionAttributeArray.length;
		for (int i = 0; i < size-1; i++) 
		{
			String s = local_element.getAttribute(rmSMSCollectionAttributeArray[i]);
			Object[] num = new Object[] { s  };
			
			// Plain attributes are copied verbatim under prefix 599.
			commonUtilObj.dynamicallyInvokeAddCMAttribute(local_element,retrievedRM, 599 + rmSMSCollectionAttributeArray[i], num);
		}
		
		//set the domain name specially
		String da_name =  local_element.getAttribute(rmSMSCollectionAttributeArray[size-1]);
		
		DKAdminDomainDefICM dkDomain = new DKAdminDomainDefICM();
		
		// DOM getAttribute returns an empty string rather than null for a missing attribute, so
		// "DefaultDomain" replaces a null or empty value. The id is then looked up for whichever
		// name is kept.
		if ( da_name == null || da_name.equals("") )
		{
			da_name = "DefaultDomain";
		}
		dkDomain.setName(da_name);
		// The id comes from the chosen name, so "DefaultDomain" is looked up when the XML gives
		// none.
		int da_id = commonUtilObj.getDomainId(da_name);
		dkDomain.setID(da_id);
		smsColl.setAdminDomain(dkDomain);
		PXMLLogUtility.debugLog(logger,
									"PXMLResourceMgrElementTransformer -- toRMSMSCollection -- import smsCollection  ");

		// Child nodes include whitespace; only elements become replica pairs.
		NodeList nl = local_element.getChildNodes();
		ArrayList retObj = new ArrayList();
		if (nl.getLength() > 0) 
		{
			for (int i = 0; i < nl.getLength(); i++) 
			{
			
			  if (nl.item(i) instanceof Element) 
			  {
	
				// localName := element-name in xml document
				Element child = (Element) nl.item(i);
				String localName = child.getLocalName();
				String storage_group_name = child.getAttributeNS(PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION, "storageClassName");
				DKRMSMSPairDefICM thrsh = new DKRMSMSPairDefICM();
	
					for (int j = 0; j < rmCollectionPairAttributeArray.length; j++) 
					{
						String s = child.getAttribute(rmCollectionPairAttributeArray[j]);
						Object[] num = new Object[] { s  };
						// Replica RM name and collection name are copied under the 614 keys.
						commonUtilObj.dynamicallyInvokeAddCMAttribute(child, thrsh, 614 + rmCollectionPairAttributeArray[j], num);
					} 

					//set both the rm code and sms code from the target system
					String rmName = thrsh.getRMName();
					String smsName = thrsh.getSMSName();
				 
					// The XML only carries names; the codes are resolved on the target by those
					// names, so the replica RM and its SMS collection must exist there for these
					// lookups.
					short replacedRMCode = commonUtilObj.getRMCfgMgmt().retrieveResourceMgr(rmName).getRMCode();
					short replacedSMSCode = commonUtilObj.getRMCfgMgmt().retrieveSMSCollection(smsName, rmName).getSMSCollectionCode();
					
					thrsh.setRMCode(replacedRMCode);
					thrsh.setSMSCode(replacedSMSCode);
				 	
					smsColl.addReplica(thrsh);
					// smsColl is appended once per replica element, e.g. two replica children
					// leave it in retObj twice; without any child nodes it is added once in the
					// else branch.
					retObj.add(smsColl);
			  }
			}
		}
		else
			retObj.add(smsColl);
		
		connRC = 0;
		// The four-argument result carries the RM collection and the list holding the SMS
		// collection.
		return new PXMLImportResult((short) 0, retrievedRM, retObj, null);
	}

	/**
	 * Update counterpart of createRMCollection. Plain values and the domain name come through
	 * updateCMAttribute. Every stored replica is deleted, then the replicas are rebuilt from the
	 * XML children with codes resolved on the target. Returns code 1.
	 */
	public static PXMLImportResult updateRMCollection(
			Element local_element, DKRMCollectionDefSMS retrievedRM,
			DKSMSCollectionDefICM smsColl, PXMLRMCommonUtilICM commonUtilObj, PXMLResultBucket bucket)
			throws DKXMLException, DKException, Exception {

		int connRC = -1;

		int size = rmSMSCollectionAttributeArray.length;
		String s = "";
		PXMLLogUtility.debugLog(logger," PXMLResourceMgrElementTransformerICM -- updateRMCollection ***");
		for (int i = 0; i < size-1; i++) 
		{
			 // Each value from updateCMAttribute is logged with its index and attribute name, then
			 // applied.
			 s = commonUtilObj.updateCMAttribute(local_element, retrievedRM, 
					599 + rmSMSCollectionAttributeArray[i], rmSMSCollectionAttributeArray[i], null);
			PXMLLogUtility.debugLog(logger," PXMLResourceMgrElementTransformerICM --  target value= "+ s+" "+i+ " " +rmSMSCollectionAttributeArray[i]);
			Object[] num = new Object[] { s };
			commonUtilObj.dynamicallyInvokeAddCMAttribute(local_element,
					retrievedRM, 599 + rmSMSCollectionAttributeArray[i], num);
		}
		
		//get the domain name first
		
		ArrayList nail_info_converter = new ArrayList();
		nail_info_converter.add(smsColl);
		nail_info_converter.add(commonUtilObj);
		
		// The domain name goes through updateCMAttribute with the [smsColl, utility] list, and
		// then follows the same empty-to-DefaultDomain rule as on create.
		s = commonUtilObj.updateCMAttribute(local_element, smsColl,  599 + rmSMSCollectionAttributeArray[size-1], 
				rmSMSCollectionAttributeArray[size-1], new Object[] { nail_info_converter });
		
		PXMLLogUtility.debugLog(logger," PXMLResourceMgrElementTransformerICM -- target value= "+ s+ "attribute "+rmSMSCollectionAttributeArray[size-1]);
		DKAdminDomainDefICM dkDomain = new DKAdminDomainDefICM();
		//in case the domain is null or empty.
		if ( s == null || s.equals("") )
		{
			s = "DefaultDomain";
		}
		dkDomain.setName(s);
		int i_value = commonUtilObj.getDomainId(s);
		dkDomain.setID(i_value);
		
		smsColl.setAdminDomain(dkDomain);
	
		// remove the replication data from the rm collection		
		PXMLLogUtility.debugLog(logger,"PXMLResourceMgrElementTransformer -- toRMSMSCollection -- import smsCollection  ");

		// Every existing replica is removed before the XML ones are added, so the final replica
		// set mirrors the XML exactly.
		dkCollection accesTypeColl = smsColl.listReplica();
		dkIterator iter = accesTypeColl.createIterator();
		DKRMSMSPairDefICM atd = null;
		
		while (iter.more()) 
		{
			atd = (DKRMSMSPairDefICM) iter.next();
			smsColl.delReplica(atd);
		}	
		//now add the new replication list into the collection
		NodeList nl = local_element.getChildNodes();
		ArrayList retObj = new ArrayList();
		if (nl.getLength() > 0) 
		{
			for (int i = 0; i < nl.getLength(); i++) 
			{
			
			  if (nl.item(i) instanceof Element) 
			  {
	
				// localName := element-name in xml document
				Element child = (Element) nl.item(i);
				String localName = child.getLocalName();
				String storage_group_name = child.getAttributeNS(PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION, "storageClassName");
				DKRMSMSPairDefICM thrsh = new DKRMSMSPairDefICM();
	
					for (int j = 0; j < rmCollectionPairAttributeArray.length; j++) 
					{
						String s2 = child.getAttribute(rmCollectionPairAttributeArray[j]);
						Object[] num = new Object[] { s2  };
						commonUtilObj.dynamicallyInvokeAddCMAttribute(child, thrsh, 614 + rmCollectionPairAttributeArray[j], num);
					} 

					//set both the rm code and sms code from the target system
					String rmName = thrsh.getRMName();
					String smsName = thrsh.getSMSName();
				 	// Code lookup by the replica RM name; the SMS code is then looked up by both
				 	// names.
				 	short replacedRMCode = commonUtilObj.getRMCfgMgmt().retrieveResourceMgr(rmName).getRMCode();
					PXMLLogUtility.debugLog(logger,"PXMLResourceMgrElementTransformer -- toRMSMSCollection -- replica collection pair "+ rmName+ "sms name= "+ smsName+ " rmcdoe "+ replacedRMCode);
					short replacedSMSCode = commonUtilObj.getRMCfgMgmt().retrieveSMSCollection(smsName, rmName).getSMSCollectionCode();
					thrsh.setRMCode(replacedRMCode);
					thrsh.setSMSCode(replacedSMSCode);
				    smsColl.addReplica(thrsh);
					// As on create, smsColl is appended once per replica element.
					retObj.add(smsColl);
			  }
			}
		}
		else 
			retObj.add(smsColl);
			
		connRC = 1;

		return new PXMLImportResult((short) 1, retrievedRM, retObj, null);
	}

	/**
	 * Returns the pair's stored RM name, or looks it up from the RM code when the name is null or
	 * empty. A lookup failure is printed and rethrown as DKXMLException with its message.
	 */
	public static String getRMNameFromCollPair(DKRMSMSPairDefICM obj, PXMLRMCommonUtilICM commonUtilobj) 
				throws DKXMLException
	{
		String str = obj.getRMName();
		short rmCode = obj.getRMCode();
		
		if ( str == null || str.equals(""))
		{
			try
			{
				str = commonUtilobj.getRMCfgMgmt().retrieveResourceMgrByID(rmCode).getName();
			}catch( Exception e )
			{
				e.printStackTrace();
				throw new DKXMLException(e.getMessage());
			}
		}
		
		return str;
	}
	
	public static String getSMSNameFromCollPair(DKRMSMSPairDefICM obj, PXMLRMCommonUtilICM commonUtilobj) 
			throws DKXMLException
	{
		// Returns the stored SMS collection name, or looks it up by SMS code and RM code when the
		// name is null or empty; failures are rethrown as DKXMLException.
		String str = obj.getSMSName();
		if ( str == null || str.equals(""))
		{
			try
			{
				short rmCode = obj.getRMCode();
				short smsCode = obj.getSMSCode();
				str = commonUtilobj.getRMCfgMgmt().retrieveSMSCollectionByID(smsCode,rmCode).getName();
			}catch( Exception e )
			{
				e.printStackTrace();
				throw new DKXMLException(e.getMessage());
			}
			
		}
		return str;
	}

	public static Node toXMLRMServerDefinitionInstance(Node parent, Object value,
			String name, Object extra, PXMLRMCommonUtilICM cmUtilObj, int mode)
			throws DKXMLException, DKException 
	{
		// if object is null, exception
		if (value == null) 
		{
			PXMLLogUtility.errorLog(logger,"PXMLResourceMgrElementTransformer -- toXMLRMServerDefinitionInstance -- RM server definition is null and export RM server definition failed");
			DKXMLException e = new DKXMLException(
					DKMessage.getMessage(368),
					368);
			throw e;
		}

		// Exports a server definition as a 594serverDef element under the document root; null
		// fails with 368 and an unsupported parent with 611.
		Node node = null;
		PXMLLogUtility.debugLog(logger,"PXMLResourceMgrElementTransformer -- toXMLRMServerDefinitionInstance");
		
		int dt = 0;
		Document tempDoc = null;
		Element retElement = null;
		// Same owner-document resolution as the other exports.
		if (parent instanceof Document) 
		{
			dt = 1;
			tempDoc = (Document) parent;
		} 
		else 
		{
			if (parent instanceof Element) 
			{
				tempDoc = ((Element) parent).getOwnerDocument();
			} 
			else 
			{
				DKXMLException e = new DKXMLException(
						DKMessage.getMessage(611),
						611);
				throw e;
			}
		}

		// create the server definition element.
		retElement = (Element) cmUtilObj.getElementInfoAddXMLElement(tempDoc,
				"594serverDef");
		// Attached to the root; the attribute writer also needs mode for the password rule.
		tempDoc.getDocumentElement().appendChild((Node) retElement);
		addRMServerElementAttrs(retElement, (DKRMServerDefinitionDefSMS) value,	cmUtilObj, mode);
		node = (Node) retElement;
		return (Node) retElement;
	}

	/**
	 * Writes the ten server attributes under prefix 594, each with a null argument, except that
	 * password takes the default password value when bit 0x800 of mode is clear.
	 */
	private static void addRMServerElementAttrs(Node retElement, DKRMServerDefinitionDefSMS rmServerDef,
			PXMLRMCommonUtilICM cmUtilObj, int mode) throws DKXMLException, DKException 
	{
		for (int i = 0; i < rmServerDefAttributeArray.length; i++) 
		{
			// Only in advanced export mode, export password from the database
			if ((mode & 0x800) == 0
					&& "password".equals(rmServerDefAttributeArray[i])) 
			{
				// Example: mode 0 gives (0 & 0x800) = 0, so 594password carries
				// getDefaultPassword(); any mode with 0x800 set reads the stored password.
				cmUtilObj.getAttrInfoAddToXML(
						retElement,
						594 + rmServerDefAttributeArray[i],
						PXMLSysAdminConstant.getDefaultPassword());
			} 
			else 
			{
				cmUtilObj.dynamicallyInvokeAddXMLAttribute(retElement, rmServerDef,
					594 + rmServerDefAttributeArray[i], null);
			}
		}		
	}
	
	public static Object toRMServerDefinition(dkDatastore ds, Node element, 
			String name, PXMLRMCommonUtilICM commonUtilObj, PXMLResultBucket bucket, int mode) 
			throws DKXMLException, DKException, Exception 
			{
		// Imports one server definition: matched by name, created when absent, otherwise updated
		// only when bit 0x80 is set.
		PXMLLogUtility.debugLog(logger,"PXMLResourceMgrElementTransformer -- toRMServerDefinition"+ name+ " rm store sms "+ commonUtilObj.getRMStoreSMS());

		DKRMServerDefinitionDefSMS retrievedObj = null;

		PXMLImportResult result = null;

		Element local_element = (Element) element;

		String name_in_xml = local_element.getAttribute("name");
	
		retrievedObj = ( DKRMServerDefinitionDefSMS ) commonUtilObj.retrieveObjectDef(594, name_in_xml);

		// Not found: a new server definition bound to the RM store is filled from XML.
		if ( retrievedObj == null )
		{
			retrievedObj = new DKRMServerDefinitionDefSMS(commonUtilObj.getRMStoreSMS());
			result = createServerDefinition(local_element, 
					retrievedObj, commonUtilObj, bucket);
		}
		else
		{
			PXMLLogUtility.debugLog(logger,
					" target storage class exist ");
			// With bit 0x80 clear an existing server definition fails with 824, "RM Server
			// Definition" and the name.
			if ((mode & 0x80) == 0) 
			{
				DKLogMessageInserts inserts = new DKLogMessageInserts();
				inserts.insert("RM Server Definition");
				inserts.insert(name_in_xml);
		
				DKXMLException e = new DKXMLException(
						DKMessage
								.getMessage(824),
						824, inserts);
		
				throw e;
			} 
			else 
			{
				result = updateServerDefinition(local_element, 
						retrievedObj, commonUtilObj, bucket);
			}
		}

		return result;
	}

	/**
	 * Copies all ten server attributes verbatim under prefix 594 and returns code 0. password is
	 * copied like the others, so a file exported without bit 0x800 imports the default password
	 * value.
	 */
	public static PXMLImportResult createServerDefinition(
			Element local_elem, 
			DKRMServerDefinitionDefSMS retrievedObj,
			PXMLRMCommonUtilICM commonUtilObj, 
			PXMLResultBucket bucket) 
			throws DKXMLException, DKException, Exception 
	{
		int connRC = -1;

		PXMLLogUtility.debugLog(logger, "*** create storage class *** ");
		for (int i = 0; i < rmServerDefAttributeArray.length; i++) 
		{
			String elem_val = local_elem.getAttribute(rmServerDefAttributeArray[i]);
			Object[] num = new Object[] { elem_val };
			commonUtilObj.dynamicallyInvokeAddCMAttribute(local_elem,	retrievedObj, 594 + rmServerDefAttributeArray[i], num);
		}

		PXMLLogUtility.debugLog(logger,"PXMLResourceMgrElementTransformer -- toRMServerMgr -- import serverDef  ");

		connRC = 0;

		return new PXMLImportResult((short) 0, retrievedObj);
	}
	
	/**
	 * Applies updateCMAttribute's value for each server attribute to the existing definition and
	 * returns code 1.
	 */
	public static PXMLImportResult updateServerDefinition(
			Element local_elem,
			DKRMServerDefinitionDefSMS retrievedObj, 
			PXMLRMCommonUtilICM commonUtilObj, PXMLResultBucket bucket) 
			throws DKXMLException, DKException, Exception 
	{
		int connRC = -1;
		PXMLLogUtility
				.debugLog(logger, "*** update server definition *** ");
		
		for (int i = 0; i < rmServerDefAttributeArray.length; i++) 
		{
			String elem_val = commonUtilObj.updateCMAttribute(local_elem, 
					retrievedObj, 594 + rmServerDefAttributeArray[i],
					rmServerDefAttributeArray[i], null);
			
			Object[] num = new Object[] { elem_val };

			commonUtilObj.dynamicallyInvokeAddCMAttribute( local_elem, 
					retrievedObj, 594 + rmServerDefAttributeArray[i], num);
		}

		PXMLLogUtility.debugLog(logger,"PXMLResourceMgrElementTransformer -- toRMServerMgr -- import serverDef  ");
		
		connRC = 1;

		return new PXMLImportResult(
				(short) 1, retrievedObj);
	}
	
	public static String getPlatForm(DKResourceMgrDefICM rmName)
			throws DKXMLException {
		// Maps platform codes 0 to 5 to Window, AIX, Solaris, OS/390, Linux and iSeries; any other
		// code returns null.
		short i_pf = rmName.getPlatform();
		String temp_pf = null;

		switch (i_pf) {
		case 0:
			temp_pf = WINDOW;
			break;
		case 1:
			temp_pf = AIX;
			break;
		case 2:
			temp_pf = SOLARIS;
			break;
		case 3:
			temp_pf = ZOS;
			break;
		case 4:
			temp_pf = LINUX;
			break;
		case 5:
			temp_pf = ISERIES;
			break;
		default:
			break;
		}

		return temp_pf;
	}

	// set it to the platForm field
	public static short setPlatFormType(String platForm)
			throws DKXMLException {
		// Reverse of getPlatForm. Matches are exact except the Solaris names, which are
		// case-insensitive and also accept "Sun Solaris"; unmatched or empty text gives -1.
		// Example: "sun solaris" gives 2, while "aix" gives -1. A null argument throws
		// NullPointerException.
		int i_pf = -1;
		if (platForm.equals(WINDOW)) {
			i_pf = 0;
		}
		if (platForm.equals(AIX)) {
			i_pf = 1;

		}
		if (platForm.equalsIgnoreCase(SUN) || platForm.equalsIgnoreCase(SOLARIS)) {
			i_pf = 2;
		}
		if (platForm.equals(ZOS)) {
			i_pf = 3;
		}
		if (platForm.equals(LINUX)) {
			i_pf = 4;
		}
		if (platForm.equals(ISERIES)) {
			i_pf = 5;
		}

		return (short) i_pf;
	}

	/*
	 * Set an admin domain, given by name and id, for the RM definition.
	 */
	public static void setRMAdminDomain(DKResourceMgrDefICM retsrievedRM,
			String rmDomain_name, int rmDAID) throws DKXMLException 
	{
		// Builds a fresh domain object from the given name and id and attaches it, replacing any
		// domain the definition held.
		DKAdminDomainDefICM dkDomain = new DKAdminDomainDefICM();
		dkDomain.setName(rmDomain_name);
		dkDomain.setID(rmDAID);
		retsrievedRM.setAdminDomain(dkDomain);
	}

	public static String getDBName() throws DKXMLException 
	{
		// Returns the RM name last recorded by an export method of this class, or null if none has
		// run in this JVM.
		return _rmName;
	}

}
