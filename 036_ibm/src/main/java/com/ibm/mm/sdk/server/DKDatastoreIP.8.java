package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAttrDefIP;
import com.ibm.mm.sdk.common.DKBlobIP;
import com.ibm.mm.sdk.common.DKConstantIP;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreDefIP;
import com.ibm.mm.sdk.common.DKDate;
import com.ibm.mm.sdk.common.DKEntityDefIP;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKFolder;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdIP;
import com.ibm.mm.sdk.common.DKParts;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKPidIP;
import com.ibm.mm.sdk.common.DKPidXDOIP;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKStorageManageInfoIP;
import com.ibm.mm.sdk.common.DKTime;
import com.ibm.mm.sdk.common.DKTimestamp;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObjectBase;
import com.ibm.mm.sdk.common.dkDatastoreIntIP;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PConnectParmsIP;
import com.ibm.mm.sdk.internal.PDocAttrsIP;
import com.ibm.mm.sdk.internal.PDocEventIP;
import com.ibm.mm.sdk.internal.PDocIDStructIP;
import com.ibm.mm.sdk.internal.PDocStorageIP;
import com.ibm.mm.sdk.internal.PDocTimeIdIP;
import com.ibm.mm.sdk.internal.PFolderIDStructIP;
import com.ibm.mm.sdk.internal.PKeyIntCollection;
import com.ibm.mm.sdk.internal.PKeyStringCollection;
import com.ibm.mm.sdk.internal.PRDefDocAttrsIP;
import com.ibm.mm.sdk.internal.PResultRecordIP;
import com.ibm.mm.sdk.internal.PReturnStringIP;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;
import java.util.Hashtable;

public class DKDatastoreIP extends dkAbstractDatastore
		implements dkDatastoreIntIP, DKConstantIP, DKMessageIdIP {

	private static final String copyright = "\n\nLicensed Materials - Property of Example Corp\nExample Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n"; //$NON-NLS-1$

	private static dkLog logger = DKLogAccessor.getInstance(DKDatastoreIP.class
			.getName());

	// Data Members
	private String _datastore_name = null;

	private String _datastore_type = null;

	private DKHandle _handle = null;

	private String _user_name = null;

	private boolean _updateable = true;

	private boolean _includePending = false;

	private boolean _includeNonPending = true;

	/**
	 * All server calls in these methods go through this single instance.
	 */
	private PDatastoreImpIP _IPServer = new PDatastoreImpIP();

	private DKStorageManageInfoIP _SMS = null;

	private String _ApplId = null;

	private String _TermId = null;

	private String _FAFSite = ""; //$NON-NLS-1$

	private PConnectParmsIP _conStruct = null;

	private String _OverlayCollect = null;

	private String _LastCollection = null;

	private int _StorageOptionControl = 1;

	private String _natObjectType;

	private dkCollection _mapping;

	private DKDatastoreDefIP _dsDef;

	private PKeyIntCollection _optionList;

	private PKeyStringCollection _cursorList;

	private PKeyStringCollection _extensionList;

	private PKeyStringCollection _callbackList;

	/**
	 * This is passed as the delete control for every non-pending delete in deleteDoc.
	 */
	private int _docDelControl = 2;

	private Hashtable _smap = new Hashtable();

	private boolean _destroy = false;


	/**
	 *
	 * Method: copyDDO => copies an existing DKDDO to a new DKDDO
	 *
	 * @param ddo
	 *          the DKDDO to copy
	 * @return DKDDO the newly created copy of the one passed, or null if the
	 *         one passed is null
	 * @exception DKException
	 */
	public DKDDO copyDDO(DKDDO ddo) throws DKException, Exception {
		short dataLen = 0;
		short len, dLen, i, j;
		Object dObj = null;
		DKSequentialCollection dkColl = null;
		DKFolder folder = null;
		DKParts parts = null;

		if (ddo == null) { // nothing to copy
			return null;
		}

		DKDDO newDDO = new DKDDO(this, ""); //$NON-NLS-1$

		// The pid data is copied into a new DKPidIP, so the new DDO does not hold the source's pid
		// object.
		DKPid ppid = ddo.getPidObject();
		DKPidIP pid = new DKPidIP();
		pid.copyData(ppid);
		newDDO.setPidObject(pid);
		newDDO.setObjectType(ddo.getObjectType());

		// Copy metadata first!
		len = ddo.propertyCount();
		// DDO property and data indexes are 1-based, so loops run from 1 to the count inclusive.
		for (i = 1; i <= len; i++) {
			dObj = ddo.getProperty(i);
			newDDO.addProperty(ddo.getPropertyName(i), dObj);
		}

		dataLen = ddo.dataCount();
		// Copy actual data
		for (i = 1; i <= dataLen; i++) {
			dLen = ddo.dataPropertyCount(i);
			String propName = ddo.getDataName(i);
			// addData appends to newDDO, which starts empty, so the new item lands at index i and
			// addDataProperty(i, ...) writes to it. Data items must be added in source order for
			// this to hold.
			newDDO.addData(propName);
			for (j = 1; j <= dLen; j++) {
				String theProperty = ddo.getDataPropertyName(i, j);
				dObj = ddo.getDataProperty(i, j);
				newDDO.addDataProperty(i, theProperty, dObj);
			}

			Object theItem = ddo.getData(i);

			if (theItem instanceof dkCollection) {
				boolean bIsParts = false;
				if (propName.equals("DKFolder")) { //$NON-NLS-1$
					dkColl = new DKFolder();
					folder = (DKFolder) dkColl;
					// Tracking stays off while the copied elements are added and is turned back on
					// after the loop.
					folder.setTracking(false);
				}
				else if (propName.equals("DKParts")) { //$NON-NLS-1$
					bIsParts = true;
					dkColl = new DKParts();
					parts = (DKParts) dkColl;
					parts.setTracking(false);
				}
				for (dkIterator iterator = ((dkCollection) theItem)
						.createIterator(); iterator.more();) {
					dkDataObjectBase base = (dkDataObjectBase) iterator.next();
					// Nested DDOs are copied recursively, so the members of a folder or parts
					// collection get their own copies instead of being shared with the source.
					if (base.protocol() == 5) {
						// recursive call
						dObj = (DKDDO) copyDDO((DKDDO) base);
					}
					else if (base.protocol() == 12) {
						DKBlobIP dkBlobObjAdd = (DKBlobIP) base;
						DKPidXDOIP dkTmpPid = (DKPidXDOIP) dkBlobObjAdd
								.getPidObject();
						// The blob gets a new pid restamped with this datastore's type and name,
						// so the copy belongs to this datastore whatever the source was.
						DKBlobIP dkBlobAdd = new DKBlobIP(dkBlobObjAdd);
						dkBlobAdd.setDatastore(this);
						DKPidXDOIP dkNewPid = new DKPidXDOIP();
						dkNewPid.copyData(dkTmpPid);
						dkNewPid.setDatastoreType(datastoreType());
						dkNewPid.setDatastoreName(datastoreName());
						dkBlobAdd.setPidObject(dkNewPid);
						dObj = dkBlobAdd;
					}
					// for any other protocol dObj keeps its previous value
					dkColl.addElement(dObj);
				}

				if (bIsParts == true) {
	            	((DKParts) dkColl).setTracking(true);
	            }
	            else {
	            	((DKFolder) dkColl).setTracking(true);
	            }

				dObj = dkColl;
			}
			else if (theItem instanceof dkDataObjectBase) {
				dkDataObjectBase base = (dkDataObjectBase) theItem;
				Object dObjAdd = null;
				dObjAdd = (DKDDO) copyDDO((DKDDO) base); // recursive call
				dObj = dObjAdd;
			}
			else if (theItem instanceof DKTime) {
				// The toString/valueOf round trip gives the copy its own DKTime object rather than
				// the source's instance. DKDate and DKTimestamp below do the same.
				DKTime timeObj = (DKTime) DKTime
						.valueOf(((DKTime) theItem).toString());
				DKTime dkTimeObj = timeObj;
				dObj = dkTimeObj;
			}
			else if (theItem instanceof DKDate) {
				DKDate dateObj = (DKDate) DKDate.valueOf(((DKDate) theItem)
						.toString());
				DKDate dkDateObj = dateObj;
				dObj = dkDateObj;
			}
			else if (theItem instanceof DKTimestamp) {
				DKTimestamp dkTimestampObj = (DKTimestamp) DKTimestamp
						.valueOf(((DKTimestamp) theItem).toString());
				DKTimestamp dTmpObj = dkTimestampObj;
				dObj = dTmpObj;
			}
			else {
				// Any other value is shared by reference with the source.
				dObj = theItem;
			}

			newDDO.setData(i, dObj);
		}

		return newDDO;
	}

	/**
	 * Method: updateDoc => redefines the document attributes found in the
	 * DKDDO. Return codes: 0 = OK
	 *
	 * @param ddo
	 * @param entityDef
	 * @param RC
	 * @exception DKException
	 * @return int
	 */
	private int updateDoc(DKDDO ddo, DKEntityDefIP entityDef,
			PResultRecordIP RC) throws DKException, Exception {
		int retC = 0;
		PDocIDStructIP doc = new PDocIDStructIP();
		PDocTimeIdIP tsInfo = new PDocTimeIdIP();
		PDocEventIP docEvent = new PDocEventIP();

		docEvent.EventCode = ""; //$NON-NLS-1$
		docEvent.fCreateEntry = false;
		docEvent.szEventDesc = ""; //$NON-NLS-1$
		docEvent.szEventData = ""; //$NON-NLS-1$

		DKPid pid = (DKPid) ddo.getPidObject();

		// Let's build the docId structure
		doc.DocID = pid.getIdString(0);
		doc.FolderID = pid.getIdString(2);
		doc.FolderToken = pid.getIdString(7);

		// time stamp info taken from the pid
		tsInfo.ReceiveDate = pid.getIdString(3);
		tsInfo.tsTimeChanged = pid.getIdString(6);

		// Now we will setup to loop over any attr in the datastore and
		// call the FafRedefineDocument to update them.

		short iEleCount = 0;

		dkCollection attrSet = entityDef.listAttrs();

		Object dtObj = null;

		String szDateD = "";

		// This first pass only counts attributes. The iterator is reset and walked again to fill
		// the array.
		dkIterator it = attrSet.createIterator();
		while (it.more()) {
			DKAttrDefIP attr = (DKAttrDefIP) it.next();
			iEleCount++;
		}

		// The array is sized for every attribute of the entity, but only the first ii entries get
		// filled. ii can never exceed iEleCount, since it grows at most once per attribute.
		PRDefDocAttrsIP[] docAttribs = new PRDefDocAttrsIP[iEleCount];

		boolean untilSup = false;
		short Id = 0;
		short iDataId = 0;

		int ii = 0;
		it.reset();
		while (it.more()) {
			// A fresh entry is placed at slot ii on each pass. If the attribute is skipped, ii
			// does not advance and the next attribute overwrites that slot.
			docAttribs[ii] = new PRDefDocAttrsIP();
			String name = "";
			dkAttrDef attr = (DKAttrDefIP) it.next();
			name = attr.getName();
			Id = attr.getId();
			iDataId = ddo.dataId(name);
			if (iDataId > 0) {
				dtObj = ddo.getData(iDataId);
				if (dtObj != null) {
					// Each supported entity attribute Id maps to one server attribute code. Other
					// Ids, missing data items and null values add nothing.
					switch (Id) {
					case 22:
						docAttribs[ii].AttrID = 1084;
						docAttribs[ii].szAttrValue = dtObj.toString();
						szDateD = dtObj.toString();
						untilSup = true;
						ii++;
						break;
					case 23:
						docAttribs[ii].AttrID = 1057;
						docAttribs[ii].szAttrValue = dtObj.toString();
						untilSup = true;
						ii++;
						break;
					case 24:
						docAttribs[ii].AttrID = 1145;
						docAttribs[ii].szAttrValue = dtObj.toString();
						untilSup = true;
						ii++;
						break;
					case 29:
						docAttribs[ii].AttrID = 1006;
						docAttribs[ii].szAttrValue = dtObj.toString();
						untilSup = true;
						ii++;
						break;
					case 30:
						docAttribs[ii].AttrID = 1041;
						docAttribs[ii].szAttrValue = dtObj.toString();
						untilSup = true;
						ii++;
						break;
					case 33:
						docAttribs[ii].AttrID = 1066;
						docAttribs[ii].szAttrValue = dtObj.toString();
						untilSup = true;
						ii++;
						break;
					case 34:
						docAttribs[ii].AttrID = 1022;
						docAttribs[ii].szAttrValue = dtObj.toString();
						untilSup = true;
						ii++;
						break;
					case 36:
						docAttribs[ii].AttrID = 2008;
						docAttribs[ii].szAttrValue = dtObj.toString();
						untilSup = true;
						ii++;
						break;
					case 38:
						docAttribs[ii].AttrID = 1025;
						docAttribs[ii].szAttrValue = dtObj.toString();
						untilSup = true;
						ii++;
						break;
					case 39:
						docAttribs[ii].AttrID = 2014;
						docAttribs[ii].szAttrValue = dtObj.toString();
						untilSup = true;
						ii++;
						break;
					case 40:
						docAttribs[ii].AttrID = 2012;
						docAttribs[ii].szAttrValue = dtObj.toString();
						untilSup = true;
						ii++;
						break;
					case 42:
						docAttribs[ii].AttrID = 1053;
						docAttribs[ii].szAttrValue = dtObj.toString();
						untilSup = true;
						ii++;
						break;
					default:
						break;
					}
				}
			}
		}

		short todo = (short) ii;
		boolean bcheckPending = false;

		// a 6-character DocID or a pending pid marks a pending document
		String tempDocID = doc.DocID;
		if (tempDocID != null && tempDocID.length() == 6) {
			bcheckPending = true;
		}
		else if ((pid.pidType()) == "DKPidIP") //$NON-NLS-1$
			bcheckPending = ((DKPidIP) pid).isPending();

		// Pending documents are never redefined, and the method then returns 0 without calling the
		// server.
		if (!bcheckPending) {
			// The server is called only when at least one attribute was mapped; otherwise 0 is
			// returned.
			if (untilSup != false) {
				retC = _IPServer.FafRedefineDocument(doc, tsInfo, todo,
						docAttribs, docEvent, null, RC);
				// Both 0 and 1500 count as success for updating the pid. The return code itself is
				// passed back unchanged.
				if ((retC == 0) || (retC == 1500)) {
					// set pid to the new receive date
					if (!szDateD.equals("")) //$NON-NLS-1$
						pid.setIdString(3, szDateD);
					ddo.setPidObject(pid);
				}
			}
		}

		return retC;
	}

	/**
	 * Method: deleteDoc => deletes the document, or the pending document.
	 * Return codes: 0 = OK
	 *
	 * @param ddo
	 * @param RC
	 * @exception DKException
	 * @return int
	 */
	private int deleteDoc(DKDDO ddo, PResultRecordIP RC) throws DKException,
			Exception {
		int retC = 0;
		PDocIDStructIP doc = new PDocIDStructIP();
		PDocTimeIdIP tsInfo = new PDocTimeIdIP();
		int psppFlag = 0;
		int instanceToUse = 3;
		// This comes from _docDelControl, which defaults to 2.
		int deleteControl = _docDelControl;

		DKPid pid = (DKPid) ddo.getPidObject();

		//let's build the docId structure
		doc.DocID = pid.getIdString(0);

		int iPendFlag;
		boolean bPendingCheck = false;

		// a 6-character DocID or a pending pid marks a pending document
		String tempDocID = doc.DocID;
		if (tempDocID != null && tempDocID.length() == 6) {
			bPendingCheck = true;
		}
		else if ((pid.pidType()) == "DKPidIP") //$NON-NLS-1$
			bPendingCheck = ((DKPidIP) pid).isPending();

		// A non-pending delete needs the folder, receive date, instance and change time from the
		// pid. A pending delete uses only the DocID.
		if (!bPendingCheck) {
			doc.FolderID = pid.getIdString(2);
			doc.FolderToken = pid.getIdString(7);
			tsInfo.ReceiveDate = pid.getIdString(3);
			String it = pid.getIdString(4);
			// An empty instance id at pid index 4 switches the instance selector from 3 to 2. The
			// id string is passed to the server either way.
			if (it.equals("")) //$NON-NLS-1$
				instanceToUse = 2;
			tsInfo.tsTimeChanged = pid.getIdString(6);

			retC = _IPServer.FafDeleteDocument(doc, tsInfo, instanceToUse, it,
					deleteControl, null, null, null, RC);
		}
		else {
			iPendFlag = 2;
			psppFlag = 1;
			retC = _IPServer.FafDeletePendDoc(doc.DocID, iPendFlag, psppFlag,
					null, RC);
		}

		return retC;
	}

	/**
	 * Method: getDocDefineValues => fills the pid, folder, storage and
	 * document attribute structures from the DKDDO
	 *
	 * @param ddo
	 * @param pid
	 * @param folder
	 * @param server_Name
	 * @param storage
	 * @param mimeType
	 * @param docAttribs
	 * @param forRetrieval
	 * @exception DKException
	 */
	private void getDocDefineValues(DKDDO ddo, DKPid pid,
			PFolderIDStructIP folder, PReturnStringIP server_Name,
			PDocStorageIP storage, int mimeType, PDocAttrsIP docAttribs,
			boolean forRetrieval) throws DKException, Exception {
		folder.FolderID = null;
		folder.FolderToken = ""; //$NON-NLS-1$
		boolean docFlag = false; // set when a document attribute is supplied
		DKEntityDefIP entityDef = (DKEntityDefIP) datastoreDef().getEntity(
			DK_IP_DOC);

		// All eight id strings are reset first, so no value from an earlier use of the pid
		// survives. The instance id starts at "0" and the others start empty.
		pid.setIdStringCount(8);
		pid.setIdString(0, ""); // DOCID //$NON-NLS-1$
		pid.setIdString(1, ""); // VERSION_ID //$NON-NLS-1$
		pid.setIdString(2, ""); // FOLDER_ID //$NON-NLS-1$
		pid.setIdString(7, ""); // FOLDER_TOKEN //$NON-NLS-1$
		pid.setIdString(3, ""); // PID_RECV_DATE //$NON-NLS-1$
		pid.setIdString(4, "0"); // INSTANCE_ID //$NON-NLS-1$
		pid.setIdString(5, ""); // SERVER_ID //$NON-NLS-1$
		pid.setIdString(6, ""); // PID_TIME_CHANGED //$NON-NLS-1$

		// Let's just reset all document attributes to a known initial condition
		docAttribs.CodePage = null;
		docAttribs.ReceiveDate = null;
		docAttribs.UserDate = null;
		docAttribs.FileDate = null;
		docAttribs.szDocDesc = null;
		docAttribs.UserStatus = null;
		docAttribs.TabCode = null;
		docAttribs.FormCode = null;
		docAttribs.szUserData = null;
		docAttribs.szFormNumber = null;
		docAttribs.szSecClass = null;

		if (ddo.dataId(DK_IP_ATTR_DOC_FLDID) != 0
				&& ddo.getDataByName(DK_IP_ATTR_DOC_FLDID) != null) {
			folder.FolderID = ddo.getDataByName(DK_IP_ATTR_DOC_FLDID).toString();
			pid.setIdString(2, new String(folder.FolderID));
		}

		if (ddo.dataId(DK_IP_ATTR_DOC_FLDTKN) != 0
				&& ddo.getDataByName(DK_IP_ATTR_DOC_FLDTKN) != null) {
			folder.FolderToken = ddo.getDataByName(DK_IP_ATTR_DOC_FLDTKN).toString();
			pid.setIdString(7, new String(folder.FolderToken));
		}

		// At least one of folder id or folder token must come from the DDO. FolderToken starts as
		// "", so an absent or empty token with no folder id throws usage error 417.
		if (folder.FolderID == null
				&& ((String) folder.FolderToken).equals("")) { //$NON-NLS-1$
			DKUsageError err = new DKUsageError(DKMessage.getMessage(417),
					417);
			throw err;
		}

		// Ok, now we simply build the 'PDocStorageIP
		DKStorageManageInfoIP theInfo = (DKStorageManageInfoIP) getExtension("DKStorageManageInfoIP"); //$NON-NLS-1$
		// Storage settings come from the DKStorageManageInfoIP extension when one is set,
		// otherwise from a new default instance.
		if (theInfo == null)
			theInfo = new com.ibm.mm.sdk.common.DKStorageManageInfoIP();
		storage.szCollName = theInfo.getCollectionName();
		// Retention is sent as decimal text, so 30 becomes "30".
		storage.RetPer = new Integer(theInfo.getRetention()).toString();
		storage.szMgmtCl = theInfo.getManagementClass();
		storage.szStgClass = theInfo.getStorageClass();
		storage.szStoreSite = theInfo.getStoreSite();

		// Document information from DDO
		dkCollection attrSet = entityDef.listAttrs();
		dkIterator it = attrSet.createIterator();
		while (it.more()) {
			dkAttrDef attr = (DKAttrDefIP) it.next();
			String name = attr.getName();
			short Id = attr.getId();
			short iDataId = ddo.dataId(name);
			if (iDataId > 0) {
				Object dtObj = ddo.getData(iDataId);
				if (dtObj != null) {
					switch (Id) {
					case 22:
						docAttribs.ReceiveDate = dtObj.toString();
						docFlag = true;
						break;
					case 23:
						docAttribs.TabCode = dtObj.toString();
						docFlag = true;
						break;
					case 24:
						docAttribs.UserStatus = dtObj.toString();
						docFlag = true;
						break;
					case 27:
						// a collection name from the extension takes precedence
						if (storage.szCollName != null
								&& !storage.szCollName.equals("")) //$NON-NLS-1$
							break;
						storage.szCollName = dtObj.toString();
						break;
					case 28:
						// The number is parsed and discarded, so nothing is stored. A value that
						// is not an integer still throws NumberFormatException.
						new Integer(dtObj.toString()).intValue();
						break;
					case 29:
						docAttribs.CodePage = dtObj.toString();
						docFlag = true;
						break;
					case 30:
						// This is parsed as a short and discarded, so values outside -32768..32767
						// throw as well.
						new Short(dtObj.toString()).shortValue();
						break;
					case 33:
						docAttribs.UserDate = dtObj.toString();
						docFlag = true;
						break;
					case 34:
						docAttribs.FileDate = dtObj.toString();
						docFlag = true;
						break;
					case 36:
						docAttribs.szDocDesc = dtObj.toString();
						docFlag = true;
						break;
					case 38:
						docAttribs.FormCode = dtObj.toString();
						docFlag = true;
						break;
					case 39:
						docAttribs.szFormNumber = dtObj.toString();
						docFlag = true;
						break;
					case 40:
						docAttribs.szUserData = dtObj.toString();
						docFlag = true;
						break;
					case 41:
						// a store site from the extension takes precedence
						if (storage.szStoreSite != null
								&& !storage.szStoreSite.equals("")) //$NON-NLS-1$
							break;
						storage.szStoreSite = dtObj.toString();
						break;
					case 42:
						docAttribs.szSecClass = dtObj.toString();
						docFlag = true;
						break;
					default:
						break;
					}
				}
			}
		}

		// The reported server name is the store site after any override from the DDO's attribute
		// 41.
		server_Name.value = storage.szStoreSite;
	}
}
