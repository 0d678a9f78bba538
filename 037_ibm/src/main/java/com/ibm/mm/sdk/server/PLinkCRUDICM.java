/*
 * Keeps links between items in step in two places: the link collections and folder attribute held
 * in each DDO's memory, and the datastore, which the ICMLINKITEMS procedure writes and
 * ICMGETLINKEDITEMS reads. Write paths turn a DDO's tracked changes, or explicit arguments, into
 * PLink actions, validate them, and send them in batches under one implicit transaction. Only
 * after a commit are the changes copied into the DDOs at both ends without tracking. Read paths
 * strip a DDO's links, call the retrieve procedure once per direction, rebuild DKLink objects and
 * folder members, then complete link item DDOs with one query.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKChildCollection;
import com.ibm.mm.sdk.common.DKComponentTypeViewDefICM;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKFolder;
import com.ibm.mm.sdk.common.DKItemTypeViewDefICM;
import com.ibm.mm.sdk.common.DKLink;
import com.ibm.mm.sdk.common.DKLinkCollection;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKPidICM;
import com.ibm.mm.sdk.common.DKResults;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKSequentialIterator;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.internal.PCollItemNode;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.util.Vector;

/**
 * Holds only one datastore's definition objects, connect handle and transaction manager, plus
 * reusable scratch lists. Link state itself lives in the DDOs that callers pass in. Public
 * operations are synchronized because the scratch lists are instance fields shared by every call
 * on one object.
 */
public class PLinkCRUDICM {
	/**
	 * Action codes carried by each PLink. Each is stored as the first value per link sent to
	 * ICMLINKITEMS, and addOrRemoveFromAllDDOsInvolvedIfNotAlready rejects any other value.
	 */
	private static final short ACTION_LINK = 1;
	private static final short ACTION_UNLINK = 2;

	/**
	 * Filters for reading tracking lists: entries with op code 1 only, op code 2 only, or both.
	 * clearChangesInCollection accepts only CHANGE_ALL.
	 */
	private static final int CHANGE_ADDED = 3;
	private static final int CHANGE_REMOVED = 4;
	private static final int CHANGE_ALL = 5;

	/**
	 * Select which stored procedure prepareCallableStatement prepares; any other value throws
	 * 3854.
	 */
	private static final int COMMAND_CREATE_DELETE_LINKS = 1;
	private static final int COMMAND_RETRIEVE_LINKS = 2;

	/**
	 * Direction is judged from the DDO being worked on: outbound when it is the link's source,
	 * inbound otherwise, and all takes every link. The public retrieve overloads with an options
	 * argument pass 0, 1 and 2 as literals, so these values must not change.
	 */
	private static final int DIRECTION_ALL = 0;
	private static final int DIRECTION_INBOUND = 1;
	private static final int DIRECTION_OUTBOUND = 2;

	/**
	 * Component id given to skeleton link item PIDs. createLinkItemDDOsWorkaround looks for it
	 * afterwards to find link items its query did not return.
	 */
	private static final String SKELETON_LINK_ITEM_DDO_COMPONENT_ID = "LINK RETRIEVAL PROCESS - Skeleton DDO that is not yet complete.";
	/**
	 * Serves as both the name of the folder data item ("ATTR") on folder-like DDOs and the link
	 * type name used for folder membership in the datastore.
	 */
	protected static final String ICM_FOLDER_INTERNAL_LINKTYPENAME = "DKFolder";

	/**
	 * Bound to parameter 11 of the retrieve call.
	 */
	private static final int STATEMENT_OPTION11_RETRIEVE_ALL_LINKS = -1;

	/**
	 * Bound to parameter 12 of the retrieve call. The value is 1 when the DDO is the source
	 * (outbound retrieval) and 0 when it is the target (inbound retrieval).
	 */
	private static final short STATEMENT_OPTION12_DDO_IS_SOURCE = 1;

	private static final short STATEMENT_OPTION12_DDO_IS_TARGET = 0;

	/**
	 * Batch size for performLinkingOrUnlinking. For example, 7001 queued links go out as three
	 * calls of 3000, 3000 and 1001 links.
	 */
	private static final int MAXIMUM_LINK_UPDATES_PER_LS_SP_ICMLINKITEMS_CALL = 3000;

	/**
	 * These are 1-based column positions in the retrieve procedure's result set. The OTHERDDO
	 * columns describe the item at the far end of each link from the DDO being worked on.
	 */
	private static final int RS_OTHERDDO_ITEMID = 1;
	private static final int RS_OTHERDDO_ITEMTYPEID = 2;

	private static final int RS_OTHERDDO_COMPONENTTYPEID = 6;
	private static final int RS_OTHERDDO_COMPONENTID = 8;

	private static final int RS_OTHERDDO_CHANGED_TSTAMP = 3;
	private static final int RS_OTHERDDO_VERSION = 7;

	private static final int RS_LINKTYPE = 4;

	/**
	 * Column holding the link item id. performRetrieveLinks turns it into a skeleton DDO that is
	 * completed after the transaction.
	 */
	private static final int RS_LINK_ITEMID = 5;

	private static final int RS_LINK_ITEMTYPEID = -1;
	private static final int RS_LINK_COMPONENTTYPEID = -1;

	private static final int RS_LINK_CHANGED_TSTAMP = -1;
	private static final int RS_LINK_VERSION = -1;

	/**
	 * Version string handed to the two-argument createDDO for link item skeletons.
	 */
	private static final String LATESTVERSION = "0";

	/**
	 * Set once in the constructor from the datastore passed in. Every method that reads
	 * definitions, resolves type ids or calls a stored procedure depends on them.
	 */
	private DKDatastoreICM dsICM = null;
	private DKDatastoreDefICM dsDefICM = null;
	private PDatastoreDefImpICM pdsDefICM = null;
	private PConnectHandleICM icmHandle = null;

	/**
	 * Supplies the JDBC connection and the start, commit and rollback of the implicit transaction
	 * around every stored procedure call.
	 */
	private PTxManagerICM txMgr = null;

	private static dkLog logger = DKLogAccessor
			.getInstance(PLinkCRUDICM.class.getName());

	/**
	 * These are scratch lists, one per operation. The owning method empties its list on entry and
	 * again after success. A failed call can leave entries behind, which the next entry clears.
	 */
	private Vector createAddedLinks_pLinks = null;

	private Vector createAddedICMFolderRealationships_pLinks = null;

	private Vector createLink_pLinks = null;

	private Vector createICMFolderRelationship_pLinks = null;

	private Vector deleteRemovedLinks_pLinks = null;

	private Vector deleteRemovedICMFolderRelationships_pLinks = null;

	private Vector deleteLink_pLinks = null;

	private Vector deleteICMFolderRelationship_pLinks = null;

	private Vector deleteLinks_pLinks = null;

	private Vector deleteICMFolderRelationships_pLinks = null;

	/**
	 * A DKLinkCollection rather than a Vector, so deleteAllLinksThatUseDDO can hand it straight to
	 * deleteLinks.
	 */
	private DKLinkCollection deleteAllLinksThatUseDDO_links = null;

	private Vector updateLinks_pLinks = null;

	private Vector updateICMFolderRelationships_pLinks = null;

	/**
	 * Holds links retrieved with a skeleton link item. They wait here until
	 * createLinkItemDDOsWorkaround replaces or drops that item.
	 */
	private Vector performRetrieveLinks_workaroundDKLinks = null;

	private Vector removeLinksFromOtherDDOsWithoutTracking_dkLinks = null;

	/**
	 * Collects links that validateLink rejected in the current validatePLinks pass. Their
	 * descriptions go into the thrown 3975 message.
	 */
	private Vector validatePLinks_pLinksThatFailedValidation = null;

	/**
	 * When true, progress text is also printed to standard output through debugMessage, in
	 * addition to the logger.
	 */
	private boolean debugMode = false;

	/**
	 * When true, stored procedure statements are prepared and bound but never executed. The
	 * implicit transaction is rolled back and the method returns normally.
	 */
	private boolean doNotExecute = false;

	/**
	 * The debug flags are assigned after delegating, because the three-argument constructor sets
	 * both back to false. autoCommit appears only in the trace text.
	 */
	public PLinkCRUDICM(DKDatastoreICM icm, boolean autoCommit, boolean debug,
			boolean noExecute) throws DKUsageError, DKException, Exception {
		this(icm, autoCommit, (PTxManagerICM) null);

		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::CTOR(" + obj2String(icm) + ","
					+ bool2String(autoCommit) + "," + bool2String(debug) + ","
					+ bool2String(noExecute) + ")  Already Entered.");

		debugMode = debug;

		doNotExecute = noExecute;

		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName() + "::CTOR **EXIT()**");
	}

	/**
	 * Passes a null transaction manager, so the datastore's own PTxManagerICM extension is used.
	 */
	public PLinkCRUDICM(DKDatastoreICM icm, boolean autoCommit)
			throws DKUsageError, DKException, Exception {
		this(icm, autoCommit, (PTxManagerICM) null);
	}

	/**
	 * Resolves the datastore definition, the ICM connect handle and the PDatastoreDefImpICM
	 * extension from ds. A null externalTxMgr falls back to the datastore's PTxManagerICM
	 * extension; otherwise the caller's manager drives every transaction.
	 */
	public PLinkCRUDICM(DKDatastoreICM ds, boolean autoCommit,
			PTxManagerICM externalTxMgr) throws DKUsageError, DKException,
			Exception {
		// Re-fetches the shared static logger each time an instance is built.
		logger = DKLogAccessor.getInstance(PLinkCRUDICM.class.getName());

		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::CTOR(" + obj2String(ds) + ","
					+ bool2String(autoCommit) + ", " + obj2String(externalTxMgr)
					+ ")");

		if (logger.isEnabled_debug())
			logger.debug("Datastore:  " + ds);

		debugMode = false;

		doNotExecute = false;

		dsICM = ds;

		dsDefICM = (DKDatastoreDefICM) dsICM.datastoreDef();

		icmHandle = (PConnectHandleICM) dsICM.handle("DSICM").handle();

		pdsDefICM = (PDatastoreDefImpICM) dsICM.getExtension("PDatastoreDefImpICM");

		if (externalTxMgr == null)
			txMgr = (PTxManagerICM) dsICM.getExtension("PTxManagerICM");
		else
			txMgr = externalTxMgr;

		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName() + "::CTOR **EXIT()**");
	}

	public static String bool2String(boolean input) {
		if (input == true)
			return "true";
		else
			return "false";
	}

	/**
	 * Used only for log and debug text. An unknown value prints as "Unknown (n)".
	 */
	private static String change2String(int change) {
		if (change == CHANGE_ALL)
			return "CHANGE_ALL";
		else if (change == CHANGE_ADDED)
			return "CHANGE_ADDED";
		else if (change == CHANGE_REMOVED)
			return "CHANGE_REMOVED";
		else
			return "Unknown (" + change + ")";
	}

	private static String spCommand2String(int command) {
		if (command == COMMAND_CREATE_DELETE_LINKS)
			return "COMMAND_CREATE_DELETE_LINKS";
		else if (command == COMMAND_RETRIEVE_LINKS)
			return "COMMAND_RETRIEVE_LINKS";
		else
			return "Unknown (" + command + ")";
	}

	private static String direction2String(int direction) {
		if (direction == DIRECTION_ALL)
			return "DIRECTION_ALL";
		else if (direction == DIRECTION_INBOUND)
			return "DIRECTION_INBOUND";
		else if (direction == DIRECTION_OUTBOUND)
			return "DIRECTION_OUTBOUND";
		else
			return "Unknown (" + direction + ")";
	}

	/**
	 * Matches on the exact runtime class name, so a subclass of DKDDO or Vector falls through to
	 * the last branch and prints only its class name. A DKDDO prints its item id and object type,
	 * the collections and Vector print their size, and a String prints itself.
	 */
	public static String obj2String(Object obj) {
		if (obj == null)
			return "null";
		else if (obj.getClass().getName().compareTo(DKDDO.class.getName()) == 0)
			return obj.getClass().getName()
					+ "[Item ID: "
					+ ((DKPidICM) ((DKDDO) obj).getPidObject()).getItemId()
					+ " ("
					+ ((DKDDO) obj).getPidObject().getObjectType() + ")]";
		else if (obj.getClass().getName().compareTo(DKFolder.class.getName()) == 0)
			return obj.getClass().getName() + "[Size: "
					+ ((DKFolder) obj).cardinality() + "]";
		else if (obj.getClass().getName().compareTo(
				DKLinkCollection.class.getName()) == 0)
			return obj.getClass().getName() + "[Size: "
					+ ((DKLinkCollection) obj).cardinality() + "]";
		else if (obj.getClass().getName().compareTo(
				DKSequentialCollection.class.getName()) == 0)
			return obj.getClass().getName() + "[Size: "
					+ ((DKSequentialCollection) obj).cardinality() + "]";
		else if (obj.getClass().getName().compareTo(String.class.getName()) == 0)
			return (String) obj;
		else if (obj.getClass().getName().compareTo(Vector.class.getName()) == 0)
			return obj.getClass().getName() + "[Size: "
					+ ((Vector) obj).size() + "]";
		else
			return obj.getClass().getName();
	}

	/**
	 * Reads the DDO's "item-type" property, which must hold a Short. validateLink checks it for
	 * folder-type links.
	 */
	public static short getDDOSemanticType(DKDDO dkddo) throws DKUsageError {
		return ((Short) dkddo.getPropertyByName("item-type")).shortValue();
	}

	/**
	 * Appends to pLinks without clearing it. For each link type defined in the datastore that the
	 * DDO carries as a "LINK" data item, tracked changes that match changeMode and direction
	 * become PLinks. Link types the DDO lacks are skipped.
	 */
	private void getLinkChanges(DKDDO dkddo, int direction, int changeMode,
			Vector pLinks) throws DKException, Exception {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::getLinkChanges(" + obj2String(dkddo) + ","
					+ direction2String(direction) + ","
					+ change2String(changeMode) + ", " + obj2String(pLinks)
					+ ")");

		if (debugMode)
			debugMessage("Getting Link Changes of type '"
					+ change2String(changeMode) + "' and direction '"
					+ direction2String(direction) + "'...");

		String[] linkTypeNames = null;

		short attribute_id = 0;

		DKLinkCollection collection = null;

		linkTypeNames = dsDefICM.listLinkTypeNames();

		for (int i = 0; i < linkTypeNames.length; i++) {
			String linkTypeName = linkTypeNames[i];

			if (debugMode)
				debugMessage("Checking for DDO collection for LinkTypeName = '"
						+ linkTypeName + "'");

			if (logger.isEnabled_debug())
				logger.debug("Checking for DDO collection for LinkTypeName = '"
						+ linkTypeName + "'");

			// A data id of 0 means the DDO has no data item under this name, for example a link
			// type it was never given.
			attribute_id = dkddo.dataId("LINK", linkTypeNames[i]);

			if (attribute_id != 0) {
				collection = (DKLinkCollection) dkddo.getData(attribute_id);

				getPLinksFromCollection(collection, changeMode, dkddo,
						direction, pLinks);
			} else {
				if (debugMode)
					debugMessage("No links of link type '" + linkTypeName
							+ "' in this DDO.");

				if (logger.isEnabled_debug())
					logger.debug("No links of link type '" + linkTypeName
							+ "' in this DDO.");
			}
		}

		if (debugMode)
			debugMessage("Link Changes Found of change type '"
					+ change2String(changeMode) + "' and direction '"
					+ direction2String(direction) + "'");

		if (debugMode)
			debugMessage(getPLinkDescriptions(pLinks));

		if (logger.isEnabled_debug())
			logger.debug("Link Changes Found of change type '"
					+ change2String(changeMode) + "' and direction '"
					+ direction2String(direction) + "'");

		if (logger.isEnabled_debug())
			logger.debug(getPLinkDescriptions(pLinks));

		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::getLinkChanges **Exit(" + obj2String(pLinks) + ")**");
	}

	/**
	 * Turns the folder attribute's tracking list into PLinks that run from the folder DDO to each
	 * added or removed member. No direction filter applies, because the folder is always the
	 * source. An unknown changeMode is rejected only once a tracking entry is read, so an empty
	 * list returns quietly.
	 */
	private void getICMFolderChanges(DKDDO dkddo, int changeMode, Vector pLinks)
			throws DKException, Exception {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::getICMFolderChanges(" + obj2String(dkddo) + ","
					+ change2String(changeMode) + ")");

		if (debugMode)
			debugMessage("Getting Folder Changes of type '"
					+ change2String(changeMode) + "'...");

		short attribute_id = 0;

		DKFolder folder = null;
		DKDDO otherddo = null;

		attribute_id = dkddo.dataId("ATTR", ICM_FOLDER_INTERNAL_LINKTYPENAME);

		if (attribute_id != 0) {
			folder = (DKFolder) dkddo.getData(attribute_id);

			dkIterator tracking_iter = folder.listTracking().createIterator();
			PCollItemNode currentNode = null;

			while (tracking_iter.more()) {
				currentNode = (PCollItemNode) tracking_iter.next();

				// Op code 1 entries become link actions and op code 2 entries unlink actions.
				// Under CHANGE_ALL any other code is skipped.
				if (changeMode == CHANGE_ADDED) {
					if (currentNode.getOpCode() == 1) {
						otherddo = (DKDDO) currentNode.getMember();
						DKLink dkLink = new DKLink(
								ICM_FOLDER_INTERNAL_LINKTYPENAME, dkddo, otherddo);
						pLinks.add(new PLink(dkLink, ACTION_LINK));
					}
				} else if (changeMode == CHANGE_REMOVED) {
					if (currentNode.getOpCode() == 2) {
						otherddo = (DKDDO) currentNode.getMember();
						DKLink dkLink = new DKLink(
								ICM_FOLDER_INTERNAL_LINKTYPENAME, dkddo, otherddo);
						pLinks.add(new PLink(dkLink, ACTION_UNLINK));
					}
				} else if (changeMode == CHANGE_ALL) {
					if (currentNode.getOpCode() == 1) {
						otherddo = (DKDDO) currentNode.getMember();
						DKLink dkLink = new DKLink(
								ICM_FOLDER_INTERNAL_LINKTYPENAME, dkddo, otherddo);
						pLinks.add(new PLink(dkLink, ACTION_LINK));
					} else if (currentNode.getOpCode() == 2) {
						otherddo = (DKDDO) currentNode.getMember();
						DKLink dkLink = new DKLink(
								ICM_FOLDER_INTERNAL_LINKTYPENAME, dkddo, otherddo);
						pLinks.add(new PLink(dkLink, ACTION_UNLINK));
					} else {
						// Ignore Change / It is Already Processed
					}
				} else {
					throw new DKUsageError(DKMessageICM.getMessage(3854), 3854);
				}
			}
		}

		if (debugMode)
			debugMessage("Found Folder Changes of change type '"
					+ change2String(changeMode) + "':");

		if (debugMode)
			debugMessage(getPLinkDescriptions(pLinks));

		if (logger.isEnabled_debug())
			logger.debug("Found Folder Changes of change type '"
					+ change2String(changeMode) + "':");

		if (logger.isEnabled_debug())
			logger.debug(getPLinkDescriptions(pLinks));

		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::getICMFolderChanges **Exit(" + obj2String(pLinks)
					+ ")**");
	}

	/**
	 * Empties the tracking list of every link collection the DDO carries, so already-sent changes
	 * are not sent again. Because clearChangesInCollection throws for anything but CHANGE_ALL,
	 * every caller passes CHANGE_ALL.
	 */
	private void clearLinkChanges(DKDDO dkddo, int changeMode)
			throws DKException, Exception {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::clearLinkChanges(" + obj2String(dkddo) + ","
					+ change2String(changeMode) + ")");

		if (debugMode)
			debugMessage("Clearing Link Changes for change '"
					+ change2String(changeMode) + "'...");

		String[] linkTypeNames = null;

		short attribute_id = 0;
		DKLinkCollection collection = null;

		linkTypeNames = dsDefICM.listLinkTypeNames();

		for (int i = 0; i < linkTypeNames.length; i++) {
			String linkTypeName = linkTypeNames[i];

			attribute_id = dkddo.dataId("LINK", linkTypeNames[i]);

			if (attribute_id != 0) {
				if (debugMode)
					debugMessage("Clearing changes in collection for LinkTypeName = '"
							+ linkTypeName + "'");

				if (logger.isEnabled_debug())
					logger.debug("Clearing changes in collection for LinkTypeName = '"
							+ linkTypeName + "'");

				collection = (DKLinkCollection) dkddo.getData(attribute_id);

				clearChangesInCollection(collection, changeMode);
			} else {
				if (debugMode)
					debugMessage("No changes to be cleared for links of link type '"
							+ linkTypeName + "' in this DDO.");

				if (logger.isEnabled_debug())
					logger.debug("No changes to be cleared for links of link type '"
							+ linkTypeName + "' in this DDO.");
			}
		}

		if (debugMode)
			debugMessage("Cleared Link Changes for change '"
					+ change2String(changeMode) + "'.");

		if (logger.isEnabled_debug())
			logger.debug("Cleared Link Changes for change '"
					+ change2String(changeMode) + "'.");

		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::clearLinkChanges **Exit()**");
	}

	/**
	 * Does the same for the folder attribute. A DDO without that attribute is left alone rather
	 * than rejected.
	 */
	private void clearICMFolderChanges(DKDDO dkddo, int changeMode)
			throws DKException, Exception {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::clearICMFolderChanges(" + obj2String(dkddo) + ","
					+ change2String(changeMode) + ")");

		if (debugMode)
			debugMessage("Clearing Folder Changes for change '"
					+ change2String(changeMode) + "'...");

		short attribute_id = 0;
		DKFolder collection = null;

		attribute_id = dkddo.dataId("ATTR", ICM_FOLDER_INTERNAL_LINKTYPENAME);

		if (attribute_id != 0) {
			collection = (DKFolder) dkddo.getData(attribute_id);

			clearChangesInCollection(collection, changeMode);
		} else {
			if (debugMode)
				debugMessage("No changes to be cleared for changes in DKFolder in this DDO.");

			if (logger.isEnabled_debug())
				logger.debug("No changes to be cleared for changes in DKFolder in this DDO.");
		}

		if (debugMode)
			debugMessage("Cleared Folder Changes for change '"
					+ change2String(changeMode) + "'.");

		if (logger.isEnabled_debug())
			logger.debug("Cleared Folder Changes for change '"
					+ change2String(changeMode) + "'.");

		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::clearICMFolderChanges **Exit()**");
	}

	/**
	 * Removes, with tracking, the first link in the collection for dkLink's type whose source and
	 * target item ids equal dkLink's; the link item is not compared. Because the removal is
	 * recorded, a later deleteRemovedLinks or updateLinks sends it to the datastore. A missing
	 * collection or no match only logs; nothing is thrown.
	 */
	public synchronized void removeLinkFromDDO(DKDDO dkddo_to_work_on,
			DKLink dkLink_to_remove_from_in_memory_ddo) throws DKException,
			Exception {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::removeLinkFromDDO(" + obj2String(dkddo_to_work_on)
					+ "," + obj2String(dkLink_to_remove_from_in_memory_ddo)
					+ ")");

		if (debugMode)
			debugMessage("Removing link '"
					+ new PLink(dkLink_to_remove_from_in_memory_ddo, (short) 0)
							.toString() + "' from DDO...");

		if (logger.isEnabled_debug())
			logger.debug("Removing link '"
					+ new PLink(dkLink_to_remove_from_in_memory_ddo, (short) 0)
							.toString() + "' from DDO...");

		String linkTypeName = null;
		short attribute_id = 0;
		DKLinkCollection collection = null;
		dkIterator iter = null;

		// Matching uses item ids, so a different DDO instance for the same item still matches.
		String lookfor_source = ((DKPidICM) dkLink_to_remove_from_in_memory_ddo
				.getSource().getPidObject()).getItemId();
		String lookfor_target = ((DKPidICM) dkLink_to_remove_from_in_memory_ddo
				.getTarget().getPidObject()).getItemId();

		String compare_source = null;
		String compare_target = null;

		// Get Collection of Links of the specific type in the input DKLink
		linkTypeName = dkLink_to_remove_from_in_memory_ddo.getTypeName();
		attribute_id = dkddo_to_work_on.dataId("LINK", linkTypeName);

		if (attribute_id <= 0) {
			if (debugMode)
				debugMessage("ERROR!  DDO Either not Retrieved or has no Links of this Link Type.  No action taken.");

			if (logger.isEnabled_debug())
				logger.debug("ERROR!  DDO Either not Retrieved or has no Links of this Link Type.  No action taken.");

			if (logger.isEnabled_trace_entry_exit())
				logger.trace_entry_exit(getClass().getName()
						+ "::removeLinkFromDDO **Exit()**");
			return;
		}

		collection = (DKLinkCollection) dkddo_to_work_on
				.getData(attribute_id);

		// Try and Find the Link in the Collection
		if (collection.cardinality() > 0) {
			iter = collection.createIterator();

			while (iter.more()) {
				DKLink dkLink = (DKLink) iter.next();

				compare_source = ((DKPidICM) dkLink.getSource()
						.getPidObject()).getItemId();
				compare_target = ((DKPidICM) dkLink.getTarget()
						.getPidObject()).getItemId();

				// Removal goes through the iterator so the iteration stays valid. The method
				// returns at the first hit, so a second entry for the same pair stays.
				if ((compare_source.compareTo(lookfor_source) == 0)
						&& (compare_target.compareTo(lookfor_target) == 0)) {
					// Found. Remove it.
					collection.removeElementAt(iter);

					if (debugMode)
						debugMessage("Found and removed link.");

					if (logger.isEnabled_debug())
						logger.debug("Found and removed link.");

					if (logger.isEnabled_trace_entry_exit())
						logger.trace_entry_exit(getClass().getName()
								+ "::removeLinkFromDDO **Exit()**");
					return;
				}
			}
		}

		if (debugMode)
			debugMessage("ERROR!  Link not found in DDO.  Could not remove it.");

		if (logger.isEnabled_debug())
			logger.debug("ERROR!  Link not found in DDO.  Could not remove it.");

		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::removeLinkFromDDO **Exit()**");
	}

	/**
	 * In-memory counterpart used after a datastore change is already done. The removal is not
	 * recorded, so no later update sends it again. A DDO without a collection for the type returns
	 * without any log.
	 */
	private void removeLinkFromDDOWithoutTracking(DKDDO dkddo_to_work_on,
			DKLink dkLink_to_remove_from_in_memory_ddo) throws DKException,
			Exception {
		if (logger.isEnabled_trace_entry_exit())
			logger
					.trace_entry_exit(getClass().getName()
							+ "::removeLinkFromDDOWithoutTracking("
							+ obj2String(dkddo_to_work_on) + ","
							+ obj2String(dkLink_to_remove_from_in_memory_ddo)
							+ ")");

		if (debugMode)
			debugMessage("Removing link '"
					+ new PLink(dkLink_to_remove_from_in_memory_ddo, (short) 0)
							.toString() + "' from DDO...");

		if (logger.isEnabled_debug())
			logger.debug("Removing link '"
					+ new PLink(dkLink_to_remove_from_in_memory_ddo, (short) 0)
							.toString() + "' from DDO...");

		String linkTypeName = null;
		short attribute_id = 0;
		DKLinkCollection collection = null;
		dkIterator iter = null;

		String lookfor_source = ((DKPidICM) dkLink_to_remove_from_in_memory_ddo
				.getSource().getPidObject()).getItemId();
		String lookfor_target = ((DKPidICM) dkLink_to_remove_from_in_memory_ddo
				.getTarget().getPidObject()).getItemId();

		String compare_source = null;
		String compare_target = null;

		// Get Collection of Links of the specific type in the input DKLink
		linkTypeName = dkLink_to_remove_from_in_memory_ddo.getTypeName();
		attribute_id = dkddo_to_work_on.dataId("LINK", linkTypeName);

		if (attribute_id <= 0) {
			if (logger.isEnabled_trace_entry_exit())
				logger.trace_entry_exit(getClass().getName()
						+ "::removeLinkFromDDOWithoutTracking **Exit()**");
			return;
		}

		collection = (DKLinkCollection) dkddo_to_work_on
				.getData(attribute_id);

		// Try and Find the Link in the Collection
		if (collection.cardinality() > 0) {
			iter = collection.createIterator();

			while (iter.more()) {
				DKLink dkLink = (DKLink) iter.next();

				compare_source = ((DKPidICM) dkLink.getSource()
						.getPidObject()).getItemId();
				compare_target = ((DKPidICM) dkLink.getTarget()
						.getPidObject()).getItemId();

				if ((compare_source.compareTo(lookfor_source) == 0)
						&& (compare_target.compareTo(lookfor_target) == 0)) {
					// Found. Remove it without tracking the change.
					collection.setTracking(false);
					collection.removeElementAt(iter);
					// Tracking is switched back on unconditionally, whatever its state before this
					// call.
					collection.setTracking(true);

					if (debugMode)
						debugMessage("Found and removed link.");

					if (logger.isEnabled_debug())
						logger.debug("Found and removed link.");

					if (logger.isEnabled_trace_entry_exit())
						logger.trace_entry_exit(getClass().getName()
								+ "::removeLinkFromDDOWithoutTracking **Exit()**");
					return;
				}
			}
		}

		if (debugMode)
			debugMessage("ERROR!  Link not found in DDO.  Could not remove it.");

		if (logger.isEnabled_debug())
			logger.debug("ERROR!  Link not found in DDO.  Could not remove it.");

		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::removeLinkFromDDOWithoutTracking **Exit()**");
	}

	/**
	 * Removes, with tracking, the first folder member whose item id equals oEntity's. A later
	 * updateICMFolderRelationships or deleteRemovedICMFolderRelationships then unlinks it in the
	 * datastore. A DDO without folder attribute throws 5047, but a member that is not found only
	 * logs.
	 */
	public synchronized void removeObjectFromICMFolder(DKDDO dkddo_to_work_on,
			DKDDO oEntity) throws DKException, Exception {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::removeObjectFromICMFolder(" + obj2String(dkddo_to_work_on)
					+ "," + obj2String(oEntity) + ")");

		if (debugMode)
			debugMessage("Removing Object from ICM Document Model Folder...");

		short attribute_id = 0;
		DKFolder collection = null;
		dkIterator iter = null;

		String lookfor_itemid = ((DKPidICM) oEntity.getPidObject())
				.getItemId();

		String compare_itemid = null;

		// Get the folder contents collection
		attribute_id = dkddo_to_work_on.dataId("ATTR",
				ICM_FOLDER_INTERNAL_LINKTYPENAME);

		if (attribute_id <= 0) {
			throw new DKUsageError(DKMessageICM.getMessage(5047), 5047);
		}

		collection = (DKFolder) dkddo_to_work_on.getData(attribute_id);

		// Try and Find the object in the Folder
		if (collection.cardinality() > 0) {
			iter = collection.createIterator();

			while (iter.more()) {
				DKDDO dkddo = (DKDDO) iter.next();

				compare_itemid = ((DKPidICM) dkddo.getPidObject())
						.getItemId();

				if (compare_itemid.compareTo(lookfor_itemid) == 0) {
					// Found. Remove it.
					collection.removeElementAt(iter);

					if (debugMode)
						debugMessage("Found and removed object.");

					if (logger.isEnabled_debug())
						logger.debug("Found and removed object.");

					if (logger.isEnabled_trace_entry_exit())
						logger.trace_entry_exit(getClass().getName()
								+ "::removeObjectFromICMFolder **Exit()**");
					return;
				}
			}
		}

		if (debugMode)
			debugMessage("Did NOT find object in Folder.  Could not remove it.");

		if (logger.isEnabled_debug())
			logger.debug("Did NOT find object in Folder.  Could not remove it.");

		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::removeObjectFromICMFolder **Exit()**");
	}

	/**
	 * Uses the same match without tracking. Unlike the tracked version, a DDO with no folder
	 * attribute is silently left alone rather than raising 5047.
	 */
	private void removeObjectFromICMFolderWithoutTracking(
			DKDDO dkddo_to_work_on, DKDDO oEntity) throws DKException,
			Exception {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::removeObjectFromICMFolderWithoutTracking("
					+ obj2String(dkddo_to_work_on) + "," + obj2String(oEntity)
					+ ")");

		if (debugMode)
			debugMessage("Removing Object from Folder (Without Tracking)...");

		short attribute_id = 0;
		DKFolder collection = null;
		dkIterator iter = null;

		String lookfor_itemid = ((DKPidICM) oEntity.getPidObject())
				.getItemId();

		String compare_itemid = null;

		// Get the folder contents collection
		attribute_id = dkddo_to_work_on.dataId("ATTR",
				ICM_FOLDER_INTERNAL_LINKTYPENAME);

		if (attribute_id <= 0) {
			if (logger.isEnabled_trace_entry_exit())
				logger.trace_entry_exit(getClass().getName()
						+ "::removeObjectFromICMFolderWithoutTracking **Exit()**");
			return;
		}

		collection = (DKFolder) dkddo_to_work_on.getData(attribute_id);

		// Try and Find the object in the Folder
		if (collection.cardinality() > 0) {
			iter = collection.createIterator();

			while (iter.more()) {
				DKDDO dkddo = (DKDDO) iter.next();

				compare_itemid = ((DKPidICM) dkddo.getPidObject())
						.getItemId();

				if (compare_itemid.compareTo(lookfor_itemid) == 0) {
					// Found. Remove it without tracking the change.
					collection.setTracking(false);
					collection.removeElementAt(iter);
					// Tracking is restored to on regardless of its earlier state.
					collection.setTracking(true);

					if (debugMode)
						debugMessage("Found and removed object (Without Tracking).");

					if (logger.isEnabled_debug())
						logger.debug("Found and removed object (Without Tracking).");

					if (logger.isEnabled_trace_entry_exit())
						logger.trace_entry_exit(getClass().getName()
								+ "::removeObjectFromICMFolderWithoutTracking **Exit()**");
					return;
				}
			}
		}

		if (debugMode)
			debugMessage("Did not find object in Folder.  Could not remove it.");

		if (logger.isEnabled_debug())
			logger.debug("Did not find object in Folder.  Could not remove it.");

		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::removeObjectFromICMFolderWithoutTracking **Exit()**");
	}

	/**
	 * Returns every link in every link collection the DDO carries, whichever end the DDO is on.
	 * The DKLink objects are the ones in the DDO, not copies.
	 */
	public synchronized Vector getLinkObjects(DKDDO dkddo)
			throws DKException, Exception {
		Vector v = new Vector();
		getLinkObjects(dkddo, DIRECTION_ALL, v, null);
		return v;
	}

	/**
	 * Returns links whose source item id differs from this DDO's.
	 */
	public synchronized Vector getOnlyInboundLinkObjects(DKDDO dkddo)
			throws DKException, Exception {
		Vector v = new Vector();
		getLinkObjects(dkddo, DIRECTION_INBOUND, v, null);
		return v;
	}

	/**
	 * Returns links whose source item id equals this DDO's.
	 */
	public synchronized Vector getOnlyOutboundLinkObjects(DKDDO dkddo)
			throws DKException, Exception {
		Vector v = new Vector();
		getLinkObjects(dkddo, DIRECTION_OUTBOUND, v, null);
		return v;
	}

	/**
	 * Walks each link collection the DDO carries and copies matching links into whichever of
	 * optional_v and optional_collection is non-null, or into both when both are given. The DDO's
	 * own collections are read, never changed. Nothing is read from the datastore.
	 */
	private void getLinkObjects(DKDDO dkddo, int direction, Vector optional_v,
			dkCollection optional_collection) throws DKException, Exception {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::getLinkObjects(" + obj2String(dkddo) + ","
					+ direction2String(direction) + ", " + obj2String(optional_v)
					+ ", " + obj2String(optional_collection) + ")");

		if (debugMode)
			debugMessage("Getting Link Objects of direction '"
					+ direction2String(direction) + "' from DDO...");

		String[] linkTypeNames = null;

		short attribute_id = 0;
		DKLink temp_dkLink = null;

		linkTypeNames = dsDefICM.listLinkTypeNames();

		for (int i = 0; i < linkTypeNames.length; i++) {
			String linkTypeName = linkTypeNames[i];

			attribute_id = dkddo.dataId("LINK", linkTypeNames[i]);

			if (attribute_id != 0) {
				if (debugMode)
					debugMessage("Getting links of type '" + linkTypeName
							+ "' for this DDO...");

				if (logger.isEnabled_debug())
					logger.debug("Getting links of type '" + linkTypeName
							+ "' for this DDO...");

				DKLinkCollection cols = (DKLinkCollection) dkddo
						.getData(attribute_id);

				if (cols.cardinality() > 0) {
					dkIterator iter = cols.createIterator();

					// Loop Through the Collection and Test Condition in
					// Direction
					while (iter.more()) {
						temp_dkLink = (DKLink) iter.next();

						if (direction == DIRECTION_ALL) {
							if (optional_v != null)
								optional_v.add(temp_dkLink);

							if (optional_collection != null)
								optional_collection.addElement(temp_dkLink);
						} else if (direction == DIRECTION_INBOUND) {
							// isInbound is the negation of isOutbound, so any link whose source is
							// not this DDO lands here.
							if (isInbound(temp_dkLink, dkddo)) {
								if (optional_v != null)
									optional_v.add(temp_dkLink);

								if (optional_collection != null)
									optional_collection
											.addElement(temp_dkLink);
							}
						} else if (direction == DIRECTION_OUTBOUND) {
							if (isOutbound(temp_dkLink, dkddo)) {
								if (optional_v != null)
									optional_v.add(temp_dkLink);

								if (optional_collection != null)
									optional_collection
											.addElement(temp_dkLink);
							}
						}
					}
				}
			} else {
				if (debugMode)
					debugMessage("No links of type '" + linkTypeName
							+ "' in this DDO.");

				if (logger.isEnabled_debug())
					logger.debug("No links of type '" + linkTypeName
							+ "' in this DDO.");
			}
		}

		if (debugMode) {
			if (optional_v != null) {

				if (debugMode)
					debugMessage("Obtained Link Objects of direction '"
							+ direction2String(direction) + "' from DDO:");

				String msg = "[";

				for (int index = 0; index < optional_v.size(); index++) {
					msg += new PLink((DKLink) optional_v.get(index), (short) -1)
							.toString();
					msg += ",";
				}

				if (debugMode)
					debugMessage(msg);
			}
		}

		if (logger.isEnabled_debug() && (optional_v != null)) {
			logger.debug("Obtained Link Objects of direction '"
					+ direction2String(direction) + "' from DDO:");

			String msg = "[";

			for (int index = 0; index < optional_v.size(); index++) {
				msg += new PLink((DKLink) optional_v.get(index), (short) -1)
						.toString();
				msg += ",";
			}

			logger.debug(msg);
		}

		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::getLinkObjects **Exit(" + obj2String(optional_v) + " / "
					+ obj2String(optional_collection) + ")**");
	}

	/**
	 * Returns a new Vector of the folder's current members, so changing it does not change the
	 * folder. A DDO without folder attribute throws 5047, and an empty folder gives an empty
	 * Vector.
	 */
	public synchronized Vector getICMFolderContents(DKDDO dkddo)
			throws DKException, Exception {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::getICMFOlderContents(" + obj2String(dkddo) + ")");

		if (debugMode)
			debugMessage("Getting Folder Contents...");

		Vector v = new Vector();

		short attribute_id = 0;

		attribute_id = dkddo.dataId("ATTR", ICM_FOLDER_INTERNAL_LINKTYPENAME);

		if (attribute_id <= 0) {
			throw new DKUsageError(DKMessageICM.getMessage(5047), 5047);
		}

		DKFolder cols = (DKFolder) dkddo.getData(attribute_id);

		int number = cols.cardinality();

		if (number > 0) {
			dkIterator iter = cols.createIterator();

			// Copy the folder contents
			while (iter.more()) {
				v.add((DKDDO) iter.next());
			}
		}

		if (debugMode)
			debugMessage("Got '" + number + "' Folder Contents.");

		if (logger.isEnabled_debug())
			logger.debug("Got '" + number + "' Folder Contents.");

		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::getLinkObjects **Exit(" + obj2String(v) + ")**");

		return v;
	}

	/**
	 * Counts the current in-memory members, including tracked additions not yet sent. Throws 5047
	 * when the DDO has no folder attribute.
	 */
	public synchronized int numItemsInICMFolder(DKDDO dkddo)
			throws DKException, Exception {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::numItemsInICMFolder(" + obj2String(dkddo) + ")");

		short attribute_id = 0;

		attribute_id = dkddo.dataId("ATTR", ICM_FOLDER_INTERNAL_LINKTYPENAME);

		if (attribute_id <= 0) {
			throw new DKUsageError(DKMessageICM.getMessage(5047), 5047);
		}

		DKFolder cols = (DKFolder) dkddo.getData(attribute_id);

		int numobjects = cols.cardinality();

		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::numItemsInICMFolder **Exit(" + numobjects + ")**");

		return numobjects;
	}

	/**
	 * True when the collection for dkLink's type holds a link with the same source and target item
	 * ids. A missing or empty collection gives false; the link item is ignored.
	 */
	public synchronized boolean linkExistsInDDO(DKDDO dkddo, DKLink dkLink)
			throws DKUsageError {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::linkExistsInDDO(" + obj2String(dkddo) + ","
					+ obj2String(dkLink) + ")");

		if (debugMode)
			debugMessage("Determining if a link exists in the specified DDO...");

		if (logger.isEnabled_debug())
			logger.debug("Determining if a link exists in the specified DDO...");

		String linkTypeName = null;
		short attribute_id = 0;
		DKLinkCollection collection = null;
		DKLink result = null;

		String compare_source = null;
		String compare_target = null;
		String lookfor_source = ((DKPidICM) dkLink.getSource().getPidObject())
				.getItemId();
		String lookfor_target = ((DKPidICM) dkLink.getTarget().getPidObject())
				.getItemId();

		// Get Collection of Links of the specific type in the input DKLink
		linkTypeName = dkLink.getTypeName();
		attribute_id = dkddo.dataId("LINK", linkTypeName);

		if (attribute_id != 0) {
			if (debugMode)
				debugMessage("Looking at links of type '" + dkLink.getTypeName()
						+ "'...");

			if (logger.isEnabled_debug())
				logger.debug("Looking at links of type '" + dkLink.getTypeName()
						+ "'...");

			collection = (DKLinkCollection) dkddo.getData(attribute_id);

			// An empty collection cannot hold the link, so it falls through to the false result.
			if (collection.cardinality() <= 0)
				;
			else {
				dkIterator iter = collection.createIterator();

				while (iter.more()) {
					result = (DKLink) iter.next();

					compare_source = ((DKPidICM) result.getSource()
							.getPidObject()).getItemId();
					compare_target = ((DKPidICM) result.getTarget()
							.getPidObject()).getItemId();

					if ((compare_source.compareTo(lookfor_source) == 0)
							&& (compare_target.compareTo(lookfor_target) == 0)) {
						if (logger.isEnabled_trace_entry_exit())
							logger.trace_entry_exit(getClass().getName()
									+ "::linkExistsInDDO **Exit("
									+ bool2String(true) + ")**");

						return true;
					}
				}
			}
		} else {
			if (debugMode)
				debugMessage("No links of type '" + dkLink.getTypeName()
						+ "' in this DDO.");

			if (logger.isEnabled_debug())
				logger.debug("No links of type '" + dkLink.getTypeName()
						+ "' in this DDO.");
		}

		if (debugMode)
			debugMessage("Link Not Found in DDO.");

		if (logger.isEnabled_debug())
			logger.debug("Link Not Found in DDO.");

		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::linkExistsInDDO **Exit(" + bool2String(false) + ")**");

		return false;
	}

	/**
	 * Compares the item ids of the folder's members with oEntity's. Unlike the other folder
	 * readers, a DDO without folder attribute gives false instead of throwing.
	 */
	public synchronized boolean isObjectInICMFolder(
			DKDDO dkddo_folderDDOAssumed, DKDDO oEntity) throws DKUsageError {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::isObjectInICMFolder(" + obj2String(dkddo_folderDDOAssumed)
					+ "," + obj2String(oEntity) + ")");

		// If Assumed Folder DDO has an ICM Folder Relationship Defined, Read it
		if (debugMode)
			debugMessage("Determining if an object is in the specified Folder...");

		if (logger.isEnabled_debug())
			logger.debug("Determining if an object is in the specified Folder...");

		short attribute_id = 0;
		DKFolder oFolder = null;

		String compare_itemid = null;
		String lookfor_itemid = ((DKPidICM) oEntity.getPidObject())
				.getItemId();

		attribute_id = dkddo_folderDDOAssumed.dataId("ATTR",
				ICM_FOLDER_INTERNAL_LINKTYPENAME);

		if (attribute_id != 0) {
			oFolder = (DKFolder) dkddo_folderDDOAssumed.getData(attribute_id);

			if (oFolder.cardinality() <= 0)
				;
			else {
				dkIterator iter = oFolder.createIterator();

				while (iter.more()) {
					DKDDO result = (DKDDO) iter.next();

					compare_itemid = ((DKPidICM) result.getPidObject())
							.getItemId();

					if (compare_itemid.compareTo(lookfor_itemid) == 0) {
						if (logger.isEnabled_trace_entry_exit())
							logger.trace_entry_exit(getClass().getName()
									+ "::isObjectInICMFolder **Exit("
									+ bool2String(true) + ")**");

						return true;
					}
				}
			}
		} else {
			if (debugMode)
				debugMessage("DDO specified passed in as the Folder does not have a DKFolder Attribute & Collection.  The following may be causes:  1. It not a DDO of type Folder.  2. It was not created using the DKDatastoreICM.createDDO() function.  3. Or it is not retrieved.");

			if (logger.isEnabled_debug())
				logger.debug("DDO specified passed in as the Folder does not have a DKFolder Attribute & Collection.  The following may be causes:  1. It not a DDO of type Folder.  2. It was not created using the DKDatastoreICM.createDDO() function.  3. Or it is not retrieved.");
		}

		if (debugMode)
			debugMessage("Object not found in Folder.");

		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::isObjectInICMFolder **Exit(" + bool2String(false) + ")**");

		return false;
	}

	/**
	 * Checks every queued link before anything is sent. Each end, and the link item if present,
	 * must have a primary id, and then validateLink applies its rules. Any failure throws, so
	 * performLinkingOrUnlinking never runs for the batch.
	 */
	private synchronized void validatePLinks(
			Vector pLinksAssumedToBeinLinkedCondition) throws DKUsageError,
			DKException, Exception {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::validatePLinks(" + obj2String(pLinksAssumedToBeinLinkedCondition)
					+ ")");

		DKDDO dkddo_source = null;
		DKDDO dkddo_target = null;

		String linkTypeName = null;
		short failed = 0;

		PLink plink = null;

		if (debugMode)
			debugMessage("Validating PLinks: "
					+ getPLinkDescriptions(pLinksAssumedToBeinLinkedCondition));

		if (logger.isEnabled_debug())
			logger.debug("Validating PLinks: "
					+ getPLinkDescriptions(pLinksAssumedToBeinLinkedCondition));

		// Reuses the failure list field. It is cleared first so that failures from an earlier call
		// are not reported again.
		if (validatePLinks_pLinksThatFailedValidation == null)
			validatePLinks_pLinksThatFailedValidation = new Vector();
		else if (validatePLinks_pLinksThatFailedValidation.size() > 0)
			validatePLinks_pLinksThatFailedValidation.removeAllElements();

		for (int rr = 0; rr < pLinksAssumedToBeinLinkedCondition.size(); rr++) {
			plink = (PLink) pLinksAssumedToBeinLinkedCondition.get(rr);

			// Throws 3982, 3983 or 3984 for the first link whose source, target or link item has
			// an empty primary id, before validateLink sees that link.
			enforceLinkedDDOsMustAlreadyBeAdded(plink);

			dkddo_source = plink.getSource();
			dkddo_target = plink.getTarget();

			linkTypeName = plink.getLinkTypeName();

			if (debugMode)
				debugMessage("Validating Link: "
						+ new PLink(new DKLink(linkTypeName, dkddo_source,
								dkddo_target), (short) 1).toString());

			if (logger.isEnabled_debug())
				logger.debug("Validating Link: "
						+ new PLink(new DKLink(linkTypeName, dkddo_source,
								dkddo_target), (short) 1).toString());

			// Validate and Only keep invalid links in
			// validatePLinks_pLinksThatFailedValidation

			if (validateLink(dkddo_source, dkddo_target, linkTypeName)) {
				if (debugMode)
					debugMessage("Link Validated.");

				if (logger.isEnabled_debug())
					logger.debug("Link Validated.");
			} else {
				validatePLinks_pLinksThatFailedValidation.add(plink);
				failed = 1;

				if (debugMode)
					debugMessage("Link Failed Validation.");

				if (logger.isEnabled_debug())
					logger.debug("Link Failed Validation.");
			}
		}

		// When any link failed, the 3975 message lists each failing link through
		// getPLinkDescriptions.
		if (failed == 1) {
			String msg_desc = getPLinkDescriptions(validatePLinks_pLinksThatFailedValidation);

			throw new DKUsageError(DKMessageICM.getMessage(3975) + ": "
					+ msg_desc, 3975);
		} else {
			if (debugMode)
				debugMessage("Validated PLinks: "
						+ getPLinkDescriptions(validatePLinks_pLinksThatFailedValidation));

			if (logger.isEnabled_debug())
				logger.debug("Validated PLinks: "
						+ getPLinkDescriptions(validatePLinks_pLinksThatFailedValidation));

			if (validatePLinks_pLinksThatFailedValidation.size() > 0)
				validatePLinks_pLinksThatFailedValidation.removeAllElements();
		}

		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::validatePLinks **Exit()**");
	}

	/**
	 * A DDO counts as added or retrieved when its PID's primary id is not the empty string. The
	 * source is checked first, then the target, then the optional link item.
	 */
	private static void enforceLinkedDDOsMustAlreadyBeAdded(PLink plink)
			throws DKException, Exception {
		if (!hasBeenAddedOrRetrieved(plink.getSource()))
			throw new DKUsageError(DKMessageICM.getMessage(3982), 3982);

		if (!hasBeenAddedOrRetrieved(plink.getTarget()))
			throw new DKUsageError(DKMessageICM.getMessage(3983), 3983);

		if (plink.getLinkDDO() != null)
			if (!hasBeenAddedOrRetrieved(plink.getLinkDDO()))
				throw new DKUsageError(DKMessageICM.getMessage(3984), 3984);
	}

	/**
	 * Validates the ends and type name held in the DKLink; the link item is not checked here.
	 */
	public synchronized boolean validateLink(DKLink dkLink)
			throws DKUsageError, Exception {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::validateLink(" + obj2String(dkLink) + ")");

		boolean ret = validateLink((DKDDO) dkLink.getSource(), (DKDDO) dkLink
				.getTarget(), dkLink.getTypeName());

		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::validateLink **Exit(" + bool2String(ret) + ")**");

		return ret;
	}

	/**
	 * Checks in this order and throws at the first failure: null source (5141), null target
	 * (5142), source not root (5139), target not root (5140), same item id at both ends (5143),
	 * null or empty type name (5144), and for the folder type a source whose item-type is not 2
	 * (5145). Otherwise it returns true; no path returns false.
	 */
	public synchronized boolean validateLink(DKDDO dkddo_source,
			DKDDO dkddo_target, String linkTypeName) throws DKUsageError,
			Exception {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::validateLink(" + obj2String(dkddo_source) + ","
					+ obj2String(dkddo_target) + "," + obj2String(linkTypeName)
					+ ")");

		if (dkddo_source == null)
			throw new DKUsageError(DKMessageICM.getMessage(5141), 5141);

		if (dkddo_target == null)
			throw new DKUsageError(DKMessageICM.getMessage(5142), 5142);

		// isRoot looks up the component type view named by the PID's object type.
		if (!isRoot(dkddo_source))
			throw new DKUsageError(DKMessageICM.getMessage(5139), 5139);

		if (!isRoot(dkddo_target))
			throw new DKUsageError(DKMessageICM.getMessage(5140), 5140);

		String dkddo_source_itemid = ((DKPidICM) dkddo_source.getPidObject())
				.getItemId();
		String dkddo_target_itemid = ((DKPidICM) dkddo_target.getPidObject())
				.getItemId();

		// A link from an item to itself is rejected. The comparison uses item ids, not object
		// identity.
		if (dkddo_source_itemid.compareTo(dkddo_target_itemid) == 0)
			throw new DKUsageError(DKMessageICM.getMessage(5143), 5143);

		if (linkTypeName == null)
			throw new DKUsageError(DKMessageICM.getMessage(5144), 5144);
		else if (linkTypeName.compareTo("") == 0)
			throw new DKUsageError(DKMessageICM.getMessage(5144), 5144);
		else if (linkTypeName.compareTo(ICM_FOLDER_INTERNAL_LINKTYPENAME) == 0) {
			// The reserved folder link type may only start at a folder
			if (getDDOSemanticType(dkddo_source) != 2)
				throw new DKUsageError(DKMessageICM.getMessage(5145), 5145);
		} else
			;

		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::validateLink **Exit(" + bool2String(true) + ")**");

		return true;
	}

	/**
	 * The target is never consulted, so only the source item id decides the direction.
	 */
	private boolean isOutbound(DKLink dkLink, DKDDO dkddo) {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::isOutbound(" + obj2String(dkLink) + ","
					+ obj2String(dkddo) + ")");

		boolean pass = false;

		String compare_source = ((DKPidICM) dkLink.getSource()
				.getPidObject()).getItemId();

		String user_itemid = ((DKPidICM) dkddo.getPidObject()).getItemId();

		// Outbound when the DDO is the source of the link
		if (compare_source.compareTo(user_itemid) == 0)
			pass = true;
		else
			pass = false;

		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::isOutbound **Exit(" + bool2String(pass) + ")**");

		return pass;
	}

	/**
	 * Covers every link that is not outbound, including one that names the DDO at neither end.
	 */
	private boolean isInbound(DKLink dkLink, DKDDO dkddo) {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::isInbound(" + obj2String(dkLink) + ","
					+ obj2String(dkddo) + ")");

		boolean pass = !(isOutbound(dkLink, dkddo));

		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::isInbound **Exit(" + bool2String(pass) + ")**");

		return pass;
	}

	/**
	 * Sends the DDO's tracked link additions in all directions.
	 */
	public synchronized void createAddedLinks(DKDDO dkddo_to_work_on)
			throws DKUsageError, DKException, Exception {
		createAddedLinks(dkddo_to_work_on, DIRECTION_ALL);
	}

	/**
	 * Changes are read, validated and sent, and the tracking lists are cleared only after the send
	 * returns. If validation or the stored procedure fails, the tracking stays, so a retry resends
	 * the same changes. Clearing uses CHANGE_ALL, so tracked removals are discarded here as well,
	 * without being sent.
	 */
	private void createAddedLinks(DKDDO dkddo_to_work_on, int direction)
			throws DKUsageError, DKException, Exception {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::createAddedLinks(" + obj2String(dkddo_to_work_on) + ","
					+ direction2String(direction) + ")");

		if (debugMode)
			debugMessage("Creating Added Links...");

		if (createAddedLinks_pLinks == null)
			createAddedLinks_pLinks = new Vector();
		else if (createAddedLinks_pLinks.size() > 0)
			createAddedLinks_pLinks.removeAllElements();

		getLinkChanges(dkddo_to_work_on, direction, CHANGE_ADDED,
				createAddedLinks_pLinks);

		validatePLinks(createAddedLinks_pLinks);

		performLinkingOrUnlinking(createAddedLinks_pLinks);

		clearLinkChanges(dkddo_to_work_on, CHANGE_ALL);

		if (createAddedLinks_pLinks.size() > 0)
			createAddedLinks_pLinks.removeAllElements();

		if (debugMode)
			debugMessage("Created Added Links.");

		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::createAddedLinks **Exit()**");
	}

	/**
	 * Runs the same sequence for members added to the folder attribute. Each one becomes a
	 * folder-type link from the folder DDO to the member, and then all folder tracking is cleared.
	 */
	public synchronized void createAddedICMFolderRelationships(DKDDO dkddo)
			throws DKUsageError, DKException, Exception {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::createAddedICMFolderRelationships("
					+ obj2String(dkddo) + ")");

		if (debugMode)
			debugMessage("Creating Added Folder Relationships (Creating Links for Objects Added to a Folder)...");

		if (createAddedICMFolderRealationships_pLinks == null)
			createAddedICMFolderRealationships_pLinks = new Vector();
		else if (createAddedICMFolderRealationships_pLinks.size() > 0)
			createAddedICMFolderRealationships_pLinks.removeAllElements();

		getICMFolderChanges(dkddo, CHANGE_ADDED,
				createAddedICMFolderRealationships_pLinks);

		validatePLinks(createAddedICMFolderRealationships_pLinks);

		performLinkingOrUnlinking(createAddedICMFolderRealationships_pLinks);

		clearICMFolderChanges(dkddo, CHANGE_ALL);

		if (createAddedICMFolderRealationships_pLinks.size() > 0)
			createAddedICMFolderRealationships_pLinks.removeAllElements();

		if (debugMode)
			debugMessage("Created Added Folder Relationships.");

		if (logger.isEnabled_trace_entry_exit())
			logger
					.trace_entry_exit(getClass().getName()
							+ "::createAddedICMFolderRelationships **Exit()**");
	}

	/**
	 * Convenience overload with no link item.
	 */
	public synchronized void createLink(DKDDO dkddo_source, DKDDO dkddo_target,
			String linkType_name_source_content) throws DKUsageError,
			DKException, Exception {
		createLink(dkddo_source, dkddo_target, linkType_name_source_content,
				null);
	}

	/**
	 * Builds a DKLink from the parts. The link item DDO may be null, in which case an empty link
	 * item id is sent.
	 */
	public synchronized void createLink(DKDDO dkddo_source, DKDDO dkddo_target,
			String linkType_name_source_content, DKDDO dkddo_attribute_object)
			throws DKUsageError, DKException, Exception {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::createLink(" + obj2String(dkddo_source) + ","
					+ obj2String(dkddo_target) + ","
					+ obj2String(linkType_name_source_content) + ","
					+ obj2String(dkddo_attribute_object) + ")");

		DKLink dkLink = new DKLink(linkType_name_source_content, dkddo_source,
				dkddo_target, dkddo_attribute_object);

		createLink(dkLink);

		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::createLink **Exit()**");
	}

	/**
	 * Creates one link at once, independent of tracking. It is validated, sent in its own implicit
	 * transaction, and then copied into both end DDOs without tracking unless it is a folder-type
	 * link.
	 */
	public synchronized void createLink(DKLink dkLink) throws DKUsageError,
			DKException, Exception {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::createLink(" + obj2String(dkLink) + ")");

		if (debugMode)
			debugMessage("Creating Link...");

		if (createLink_pLinks == null)
			createLink_pLinks = new Vector();
		else if (createLink_pLinks.size() > 0)
			createLink_pLinks.removeAllElements();

		createLink_pLinks.add(new PLink(dkLink, ACTION_LINK));

		validatePLinks(createLink_pLinks);

		performLinkingOrUnlinking(createLink_pLinks);

		if (createLink_pLinks.size() > 0)
			createLink_pLinks.removeAllElements();

		if (debugMode)
			debugMessage("Created Link.");

		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::createLink **Exit()**");
	}

	/**
	 * Creates one folder-type link from dkddo to oEntity in the datastore only. The folder
	 * attribute's members in memory are not changed, because folder-type links are skipped when
	 * DDOs are updated after the send.
	 */
	public synchronized void createICMFolderRelatinship(DKDDO dkddo,
			DKDDO oEntity) throws DKUsageError, DKException, Exception {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::createICMFolderRelationship(" + obj2String(dkddo) + ","
					+ obj2String(oEntity) + ")");

		if (debugMode)
			debugMessage("Creating a Folder Relationship (Creating a Link for an object added to a Folder)...");

		if (createICMFolderRelationship_pLinks == null)
			createICMFolderRelationship_pLinks = new Vector();
		else if (createICMFolderRelationship_pLinks.size() > 0)
			createICMFolderRelationship_pLinks.removeAllElements();

		DKLink dkLink = new DKLink(ICM_FOLDER_INTERNAL_LINKTYPENAME, dkddo,
				oEntity);

		createICMFolderRelationship_pLinks.add(new PLink(dkLink, ACTION_LINK));

		validatePLinks(createICMFolderRelationship_pLinks);

		performLinkingOrUnlinking(createICMFolderRelationship_pLinks);

		if (createICMFolderRelationship_pLinks.size() > 0)
			createICMFolderRelationship_pLinks.removeAllElements();

		if (debugMode)
			debugMessage("Created Folder Relationship.");

		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::createICMFolderRelationship **Exit()**");
	}

	/**
	 * Sends tracked link removals in all directions.
	 */
	public synchronized void deleteRemovedLinks(DKDDO dkddo)
			throws DKUsageError, DKException, Exception {
		deleteRemovedLinks(dkddo, DIRECTION_ALL);
	}

	/**
	 * Unlike the create paths, there is no validation step: removed links go straight to the
	 * stored procedure. Afterwards all tracked changes, additions included, are cleared.
	 */
	private void deleteRemovedLinks(DKDDO dkddo, int direction)
			throws DKUsageError, DKException, Exception {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::deleteRemovedLinks(" + obj2String(dkddo) + ","
					+ direction2String(direction) + ")");

		if (debugMode)
			debugMessage("Deleting Removed Links (Breaks links in Datastore)...");

		if (deleteRemovedLinks_pLinks == null)
			deleteRemovedLinks_pLinks = new Vector();
		else if (deleteRemovedLinks_pLinks.size() > 0)
			deleteRemovedLinks_pLinks.removeAllElements();

		getLinkChanges(dkddo, direction, CHANGE_REMOVED,
				deleteRemovedLinks_pLinks);

		performLinkingOrUnlinking(deleteRemovedLinks_pLinks);

		clearLinkChanges(dkddo, CHANGE_ALL);

		if (deleteRemovedLinks_pLinks.size() > 0)
			deleteRemovedLinks_pLinks.removeAllElements();

		if (debugMode)
			debugMessage("Deleted Removed Links.");

		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::deleteRemovedLinks **Exit()**");
	}

	/**
	 * Sends unlinks for members removed from the folder attribute, then clears all its tracking,
	 * additions included, without validating.
	 */
	public synchronized void deleteRemovedICMFolderRelationships(DKDDO dkddo)
			throws DKUsageError, DKException, Exception {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::deleteRemovedICMFolderRelationships("
					+ obj2String(dkddo) + ")");

		if (debugMode)
			debugMessage("Deleting Folder Relationships (Breaking Links) for objects removed from the folder...");

		if (deleteRemovedICMFolderRelationships_pLinks == null)
			deleteRemovedICMFolderRelationships_pLinks = new Vector();
		else if (deleteRemovedICMFolderRelationships_pLinks.size() > 0)
			deleteRemovedICMFolderRelationships_pLinks.removeAllElements();

		getICMFolderChanges(dkddo, CHANGE_REMOVED,
				deleteRemovedICMFolderRelationships_pLinks);

		performLinkingOrUnlinking(deleteRemovedICMFolderRelationships_pLinks);

		clearICMFolderChanges(dkddo, CHANGE_ALL);

		if (deleteRemovedICMFolderRelationships_pLinks.size() > 0)
			deleteRemovedICMFolderRelationships_pLinks.removeAllElements();

		if (debugMode)
			debugMessage("Deleted Folder Relationships (Links) for objects removed from the folder.");

		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::deleteRemovedICMFolderRelationships **Exit()**");
	}

	/**
	 * Convenience overload with no link item.
	 */
	public synchronized void deleteLink(DKDDO dkddo_source, DKDDO dkddo_target,
			String linkType_name_source_content) throws DKUsageError,
			DKException, Exception {
		deleteLink(dkddo_source, dkddo_target, linkType_name_source_content,
				null);
	}

	/**
	 * The datastore call identifies the link by source, target, link item id and link type id. A
	 * null link item sends an empty id.
	 */
	public synchronized void deleteLink(DKDDO dkddo_source, DKDDO dkddo_target,
			String linkType_name_source_content, DKDDO dkddo_attribute_object)
			throws DKUsageError, DKException, Exception {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::deleteLink(" + obj2String(dkddo_source) + ","
					+ obj2String(dkddo_target) + ","
					+ obj2String(linkType_name_source_content) + ","
					+ obj2String(dkddo_attribute_object) + ")");

		DKLink dkLink = new DKLink(linkType_name_source_content, dkddo_source,
				dkddo_target, dkddo_attribute_object);

		deleteLink(dkLink);

		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::deleteLink **Exit()**");
	}

	/**
	 * Removes one link in the datastore without validation, then removes it without tracking from
	 * whichever end DDOs still hold it.
	 */
	public synchronized void deleteLink(DKLink dkLink) throws DKUsageError,
			DKException, Exception {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::deleteLink(" + obj2String(dkLink) + ")");

		if (debugMode)
			debugMessage("Deleting Link...");

		if (deleteLink_pLinks == null)
			deleteLink_pLinks = new Vector();
		else if (deleteLink_pLinks.size() > 0)
			deleteLink_pLinks.removeAllElements();

		deleteLink_pLinks.add(new PLink(dkLink, ACTION_UNLINK));

		performLinkingOrUnlinking(deleteLink_pLinks);

		if (deleteLink_pLinks.size() > 0)
			deleteLink_pLinks.removeAllElements();

		if (debugMode)
			debugMessage("Deleted Link.");

		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::deleteLink **Exit()**");
	}

	/**
	 * Unlinks oEntity from the folder in the datastore only. The in-memory folder members are
	 * untouched.
	 */
	public synchronized void deleteICMFolderRelationship(DKDDO dkddo,
			DKDDO oEntity) throws DKUsageError, DKException, Exception {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::deleteICMFolderRelationship(" + obj2String(dkddo) + ","
					+ obj2String(oEntity) + ")");

		if (debugMode)
			debugMessage("Deleting Folder Relationship (Deleting Link in Persistent Datastore)...");

		if (deleteICMFolderRelationship_pLinks == null)
			deleteICMFolderRelationship_pLinks = new Vector();
		else if (deleteICMFolderRelationship_pLinks.size() > 0)
			deleteICMFolderRelationship_pLinks.removeAllElements();

		DKLink dkLink = new DKLink(ICM_FOLDER_INTERNAL_LINKTYPENAME, dkddo,
				oEntity);

		deleteICMFolderRelationship_pLinks.add(new PLink(dkLink, ACTION_UNLINK));

		performLinkingOrUnlinking(deleteICMFolderRelationship_pLinks);

		if (deleteICMFolderRelationship_pLinks.size() > 0)
			deleteICMFolderRelationship_pLinks.removeAllElements();

		if (debugMode)
			debugMessage("Deleted Folder Relationship (Link).");

		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::deleteICMFolderRelationship **Exit()**");
	}

	/**
	 * Queues an unlink for each link in the collection and sends them all through one batched
	 * sequence in a single implicit transaction. A failure rolls back the whole set. The
	 * collection itself is only read.
	 */
	public synchronized void deleteLinks(DKLinkCollection collection)
			throws DKUsageError, DKException, Exception {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::deleteLinks(" + obj2String(collection) + ")");

		if (debugMode)
			debugMessage("Deleting Links...");

		DKLink temp_dkLink = null;
		dkIterator iter = null;

		if (deleteLinks_pLinks == null)
			deleteLinks_pLinks = new Vector();
		else if (deleteLinks_pLinks.size() > 0)
			deleteLinks_pLinks.removeAllElements();

		iter = (DKSequentialIterator) collection.createIterator();

		while (iter.more()) {
			temp_dkLink = (DKLink) iter.next();

			deleteLinks_pLinks.add(new PLink(temp_dkLink, ACTION_UNLINK));
		}

		performLinkingOrUnlinking(deleteLinks_pLinks);

		if (deleteLinks_pLinks.size() > 0)
			deleteLinks_pLinks.removeAllElements();

		if (debugMode)
			debugMessage("Deleted Links.");

		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::deleteLinks **Exit()**");
	}

	/**
	 * Builds one folder-type unlink from dkddo to each member of iFolder. iFolder is only read, so
	 * its members stay in memory.
	 */
	public synchronized void deleteICMFolderRelationships(DKDDO dkddo,
			DKFolder iFolder) throws DKUsageError, DKException, Exception {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::deleteICMFolderRelationships(" + obj2String(dkddo) + ","
					+ obj2String(iFolder) + ")");

		if (debugMode)
			debugMessage("Deleting Folder Relationships (Deleting Links in Persistent Datastore)...");

		DKDDO temp_dkddo = null;
		dkIterator iter = null;
		DKLink dkLink = null;

		if (deleteICMFolderRelationships_pLinks == null)
			deleteICMFolderRelationships_pLinks = new Vector();
		else if (deleteICMFolderRelationships_pLinks.size() > 0)
			deleteICMFolderRelationships_pLinks.removeAllElements();

		iter = (DKSequentialIterator) iFolder.createIterator();

		while (iter.more()) {
			temp_dkddo = (DKDDO) iter.next();

			dkLink = new DKLink(ICM_FOLDER_INTERNAL_LINKTYPENAME, dkddo,
					temp_dkddo);

			deleteICMFolderRelationships_pLinks.add(new PLink(dkLink,
					ACTION_UNLINK));
		}

		performLinkingOrUnlinking(deleteICMFolderRelationships_pLinks);

		if (deleteICMFolderRelationships_pLinks.size() > 0)
			deleteICMFolderRelationships_pLinks.removeAllElements();

		if (debugMode)
			debugMessage("Deleted Folder Relationships (Links).");

		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::deleteICMFolderRelationships **Exit()**");
	}

	/**
	 * Deletes both inbound and outbound links.
	 */
	public synchronized void deleteAllLinksThatUseDDO(DKDDO oEntity)
			throws DKException, Exception {
		deleteAllLinksThatUseDDO(oEntity, DIRECTION_ALL);
	}

	/**
	 * Deletes only links whose source is not oEntity.
	 */
	public synchronized void deleteOnlyInboundLinksThatUseDDO(DKDDO oEntity)
			throws DKException, Exception {
		deleteAllLinksThatUseDDO(oEntity, DIRECTION_INBOUND);
	}

	/**
	 * Deletes only links whose source is oEntity.
	 */
	public synchronized void deleteOnlyOutboundLinksThatUseDDO(DKDDO oEntity)
			throws DKException, Exception {
		deleteAllLinksThatUseDDO(oEntity, DIRECTION_OUTBOUND);
	}

	/**
	 * Gathers the DDO's links of the given direction from memory, deletes them in the datastore in
	 * one batch, and then strips them from the DDO itself without tracking. Only links already
	 * loaded into the DDO are affected; nothing is queried from the datastore. If no link matches,
	 * no call is made.
	 */
	private void deleteAllLinksThatUseDDO(DKDDO oEntity, int direction)
			throws DKException, Exception {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::deleteAllLinksThatUseDDO(" + obj2String(oEntity)
					+ "," + direction2String(direction) + ")");

		if (debugMode)
			debugMessage("Deleting All Links That Use DDO...");

		if (deleteAllLinksThatUseDDO_links == null)
			deleteAllLinksThatUseDDO_links = new DKLinkCollection();
		else if (deleteAllLinksThatUseDDO_links.cardinality() > 0)
			deleteAllLinksThatUseDDO_links.removeAllElements();

		getLinkObjects(oEntity, direction, null,
				deleteAllLinksThatUseDDO_links);

		// Remove Entire Collection of Links ALL AT ONCE
		if (deleteAllLinksThatUseDDO_links.cardinality() > 0) {
			// deleteLinks goes through performLinkingOrUnlinking, which on success removes each
			// link from the DDOs named as its ends, without tracking.
			deleteLinks(deleteAllLinksThatUseDDO_links);

			// Makes sure oEntity's own collections are cleared as well, for example when a link
			// names a different DDO instance for the same item.
			removeLinkObjectsFromDDO(oEntity, direction);
		}

		if (deleteAllLinksThatUseDDO_links.cardinality() > 0)
			deleteAllLinksThatUseDDO_links.removeAllElements();

		if (debugMode)
			debugMessage("Deleted All Links That Use DDO.");

		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::deleteAllLinksThatUseDDO **Exit()**");
	}

	/**
	 * Removes every member with tracking, in memory only. The datastore changes when
	 * updateICMFolderRelationships or deleteRemovedICMFolderRelationships later sends the tracked
	 * removals. Throws 5047 when the DDO has no folder attribute.
	 */
	public synchronized void removeAllElementsFromICMFolder(DKDDO dkddo)
			throws DKException, Exception {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::removeAllElementsFromICMFolder(" + obj2String(dkddo)
					+ ")");

		if (debugMode)
			debugMessage("Removing All Elements From Folder (Removes Contents in Memory Only.  DKDDO.update Needed).");

		short attribute_id = 0;

		attribute_id = dkddo.dataId("ATTR", ICM_FOLDER_INTERNAL_LINKTYPENAME);

		if (attribute_id <= 0) {
			throw new DKUsageError(DKMessageICM.getMessage(5047), 5047);
		}

		DKFolder cols = (DKFolder) dkddo.getData(attribute_id);

		cols.removeAllElements();

		if (debugMode)
			debugMessage("Removed All Elements From Folder (Memory Only.  Update makes persistent).");

		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::removeAllElementsFromICMFolder **Exit()**");
	}

	/**
	 * Used before outbound retrieval refills a folder, so that emptying it is not later taken for
	 * member removals. Throws 5047 when the DDO has no folder attribute.
	 */
	private void removeAllElementsFromICMFolderWithoutTracking(DKDDO dkddo)
			throws DKException, Exception {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::removeAllElementsFromICMFolderWithoutTracking("
					+ obj2String(dkddo) + ")");

		if (debugMode)
			debugMessage("Removing All Elements From Folder (Without Tracking)...");

		short attribute_id = 0;
		attribute_id = dkddo.dataId("ATTR", ICM_FOLDER_INTERNAL_LINKTYPENAME);

		if (attribute_id <= 0) {
			throw new DKUsageError(DKMessageICM.getMessage(5047), 5047);
		}

		DKFolder cols = (DKFolder) dkddo.getData(attribute_id);

		cols.setTracking(false);
		cols.removeAllElements();
		cols.setTracking(true);

		if (debugMode)
			debugMessage("Removed All Elements From Folder. (Without Tracking)");

		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::removeAllElementsFromICMFolderWithoutTracking **Exit()**");
	}

	/**
	 * Unlinks every member in the datastore, then empties the folder in memory. Throws 5047 when
	 * the DDO has no folder attribute.
	 */
	public synchronized void removeAllMembersFromICMFolder(DKDDO dkddo)
			throws DKException, Exception {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::removeAllMembersFromICMFolder(" + obj2String(dkddo)
					+ ")");

		if (debugMode)
			debugMessage("Removing All Members From Folder (Removes from Memory & Persistent Datastore).");

		short attribute_id = 0;
		DKFolder folder = null;

		attribute_id = dkddo.dataId("ATTR", ICM_FOLDER_INTERNAL_LINKTYPENAME);

		if (attribute_id <= 0) {
			throw new DKUsageError(DKMessageICM.getMessage(5047), 5047);
		}

		folder = (DKFolder) dkddo.getData(attribute_id);

		// Delete the relationships first; they are built from the folder contents
		deleteICMFolderRelationships(dkddo, folder);

		// Tracking is off for the clear because the datastore side is already done. Tracked
		// removals would make a later folder update queue the same unlinks again.
		folder.setTracking(false);
		folder.removeAllElements();
		folder.setTracking(true);

		if (debugMode)
			debugMessage("Removed All Members From Folder.");

		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::removeAllMembersFromICMFolder **Exit()**");
	}

	/**
	 * Removes links from the DDO in memory without tracking. For one direction, a new collection
	 * holding only the other direction's links replaces the old one, so the old object and its
	 * tracking list are dropped from the DDO.
	 */
	private void removeLinkObjectsFromDDO(DKDDO dkddo, int direction)
			throws DKException, Exception {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::removeLinkObjectsFromDDO(" + obj2String(dkddo) + ","
					+ direction2String(direction) + ")");

		String[] linkTypeNames = null;

		short attribute_id = 0;
		DKLink temp_dkLink = null;

		linkTypeNames = dsDefICM.listLinkTypeNames();

		for (int i = 0; i < linkTypeNames.length; i++) {
			String linkTypeName = linkTypeNames[i];

			attribute_id = dkddo.dataId("LINK", linkTypeNames[i]);

			if (attribute_id != 0) {
				if (logger.isEnabled_debug())
					logger.debug("Getting links of type '" + linkTypeName
							+ "' for this DDO...");

				DKLinkCollection cols = (DKLinkCollection) dkddo
						.getData(attribute_id);

				// For DIRECTION_ALL each collection is emptied in place with tracking off, so the
				// cleared links are never sent as removals.
				if (direction == DIRECTION_ALL) {
					cols.setTracking(false);
					cols.removeAllElements();
					cols.setTracking(true);
				} else if ((cols.cardinality() <= 0))
					;
				else {
					// The new collection is filled with tracking off, so its tracking list starts
					// empty.
					DKLinkCollection new_cols = new DKLinkCollection();

					new_cols.setTracking(false);

					dkIterator iter = cols.createIterator();

					// Keep only the links not in the given direction
					while (iter.more()) {
						temp_dkLink = (DKLink) iter.next();

						if (isDirection(temp_dkLink, dkddo, direction))
							;
						else
							new_cols.addElement(temp_dkLink);
					}

					new_cols.setTracking(true);

					// Replace the collection with the remaining links
					dkddo.setData(attribute_id, new_cols);
				}
			} else {
				if (logger.isEnabled_debug())
					logger.debug("PLinkCRUDICM.removeLinkObjectsFromDDO:  No links of type '"
							+ linkTypeName + "' in this DDO.");
			}
		}

		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::removeLinkObjectsFromDDO **Exit()**");
	}

	/**
	 * Sends both tracked additions and removals in all directions.
	 */
	public synchronized void updateLinks(DKDDO dkddo_to_work_on)
			throws DKUsageError, DKException, Exception {
		updateLinks(dkddo_to_work_on, DIRECTION_ALL);
	}

	/**
	 * Additions and removals go out in one batch, and both pass through validatePLinks. Every
	 * queued end therefore needs a primary id and must pass validateLink, even for an unlink. All
	 * tracking is cleared only after the send returns.
	 */
	private void updateLinks(DKDDO dkddo_to_work_on, int direction)
			throws DKUsageError, DKException, Exception {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::updateLinks(" + obj2String(dkddo_to_work_on)
					+ "," + direction2String(direction) + ")");

		if (debugMode)
			debugMessage("Updating Links in Datastore (if needed)...");

		if (updateLinks_pLinks == null)
			updateLinks_pLinks = new Vector();
		else if (updateLinks_pLinks.size() > 0)
			updateLinks_pLinks.removeAllElements();

		getLinkChanges(dkddo_to_work_on, direction, CHANGE_ALL,
				updateLinks_pLinks);

		validatePLinks(updateLinks_pLinks);

		performLinkingOrUnlinking(updateLinks_pLinks);

		clearLinkChanges(dkddo_to_work_on, CHANGE_ALL);

		if (updateLinks_pLinks.size() > 0)
			updateLinks_pLinks.removeAllElements();

		if (debugMode)
			debugMessage("Updated Links in Datastore (if needed).");

		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::updateLinks **Exit()**");
	}

	/**
	 * Sends both folder additions and removals, validated, in one batch, then clears the folder
	 * tracking only after the send returns.
	 */
	public synchronized void updateICMFolderRelationships(DKDDO dkddo)
			throws DKUsageError, DKException, Exception {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::updateICMFolderRelationships(" + obj2String(dkddo)
					+ ")");

		if (debugMode)
			debugMessage("Updating Folder Relationships in Datastore (Create or Break Links as needed for contents added or removed)...");

		if (updateICMFolderRelationships_pLinks == null)
			updateICMFolderRelationships_pLinks = new Vector();
		else if (updateICMFolderRelationships_pLinks.size() > 0)
			updateICMFolderRelationships_pLinks.removeAllElements();

		getICMFolderChanges(dkddo, CHANGE_ALL,
				updateICMFolderRelationships_pLinks);

		validatePLinks(updateICMFolderRelationships_pLinks);

		performLinkingOrUnlinking(updateICMFolderRelationships_pLinks);

		clearICMFolderChanges(dkddo, CHANGE_ALL);

		if (updateICMFolderRelationships_pLinks.size() > 0)
			updateICMFolderRelationships_pLinks.removeAllElements();

		if (debugMode)
			debugMessage("Updated Folder Relationships (Links).");

		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::updateICMFolderRelationships **Exit()**");
	}

	/**
	 * Not synchronized itself; the lock is taken in the private three-argument overload.
	 */
	public void retrieveLinks(DKDDO dkddo) throws DKException, DKUsageError,
			Exception {
		retrieveLinks(dkddo, DIRECTION_ALL, 0);
	}

	/**
	 * Takes only links whose source is not this DDO.
	 */
	public void retrieveOnlyInboundLinks(DKDDO dkddo) throws DKException,
			DKUsageError, Exception {
		retrieveLinks(dkddo, DIRECTION_INBOUND, 0);
	}

	/**
	 * Takes only links whose source is this DDO.
	 */
	public void retrieveOnlyOutboundLinks(DKDDO dkddo) throws DKException,
			DKUsageError, Exception {
		retrieveLinks(dkddo, DIRECTION_OUTBOUND, 0);
	}


/**
* retrieves the links of the DDO in both directions.
*
* @param ddo DKDDO whose links are retrieved.
*/
  public void retrieveLinks(DKDDO ddo,
    int retrieveOptions)
    throws DKException, DKUsageError, Exception
  {
    // When debug logging is on, it replaces the entry trace line rather than adding to it.
    if (logger.isEnabled_debug())
    {
      logger.debug(new StringBuffer("")
        .append(" + PLinkCRUDICM::retrieveLinks(")
        .append("ddo = ").append(obj2String(ddo)).append(")")
        .append(", retrieveOptions = ").append(retrieveOptions)
        .toString());
    }
    else
    if (logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" + PLinkCRUDICM::retrieveLinks(DKDDO ddo, int retrieveOptions)");
    }
    // The literal 0 equals DIRECTION_ALL.
    retrieveLinks(ddo,0,retrieveOptions);



    if (logger.isEnabled_debug())
    {
      logger.debug(new StringBuffer("")
        .append(" - PLinkCRUDICM::retrieveLinks(")
        .append(obj2String(ddo)).append(")")
        .append(", retrieveOptions = ").append(retrieveOptions)
        .toString());
    }
    else
    if (logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" - PLinkCRUDICM::retrieveLinks(DKDDO ddo, int retrieveOptions)");
    }
  }



/**
* retrieves only the inbound links of the DDO.
*
* @param ddo DKDDO whose links are retrieved.
*/
  public void retrieveOnlyInboundLinks(DKDDO ddo,
    int retrieveOptions)
    throws DKException, DKUsageError, Exception
  {
    if (logger.isEnabled_debug())
    {
      logger.debug(new StringBuffer("")
        .append(" + PLinkCRUDICM::retrieveOnlyInboundLinks(")
        .append(obj2String(ddo))
        .append("), retrieveOptions = ").append(retrieveOptions)
        .toString());
    }
    else
    if (logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" + PLinkCRUDICM::retrieveOnlyInboundLinks(DKDDO ddo, int retrieveOptions)");
    }
    // 1 = inbound direction
    retrieveLinks(ddo,1,retrieveOptions);

    if (logger.isEnabled_debug())
    {
      logger.debug(new StringBuffer("")
        .append(" - PLinkCRUDICM::retrieveOnlyInboundLinks(")
        .append(obj2String(ddo))
        .append("), retriveOptions = ").append(retrieveOptions)
        .toString());
    }
    else
    if (logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" - PLinkCRUDICM::retrieveOnlyInboundLinks(DKDDO ddo, int retrieveOptions)");
    }
  }


/**
* retrieves only the outbound links of the DDO.
*
* @param ddo DKDDO whose links are retrieved.
*/
  public void retrieveOnlyOutboundLinks(DKDDO ddo,
    int retrieveOptions)
    throws DKException, DKUsageError, Exception
  {
    if (logger.isEnabled_debug())
    {
      logger.debug(new StringBuffer("")
        .append(" + PLinkCRUDICM::retrieveOnlyOutboundLinks(")
        .append(obj2String(ddo))
        .append("), retrieveOptions = ").append(retrieveOptions)
        .toString());
    }
    else
    if (logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" + PLinkCRUDICM::retrieveOnlyOutboundLinks(DKDDO ddo, int retrieveOptions)");
    }
    // 2 = outbound direction
    retrieveLinks(ddo,2,retrieveOptions);


    if (logger.isEnabled_debug())
    {
      logger.debug(new StringBuffer("")
        .append(" - PLinkCRUDICM::retrieveOnlyOutboundLinks(")
        .append(obj2String(ddo)).append(")")
        .toString());
    }
    else
    if (logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" - PLinkCRUDICM::retrieveOnlyOutboundLinks(DKDDO ddo)");
    }
  }



	/**
	 * Replaces the DDO's in-memory links of the chosen direction with the datastore's. It strips
	 * them first, lets the datastore re-prepare the folder attribute, and then reads them back.
	 * Because the strip comes before the read, a failed read leaves the DDO without those links.
	 */
	private synchronized void retrieveLinks(DKDDO dkddo, int direction, int retrieveOptions)
			throws DKException, DKUsageError, Exception {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::retrieveLinks(" + obj2String(dkddo) + ","
					+ direction2String(direction) + ")");

		removeLinkObjectsFromDDO(dkddo, direction);

		dsICM.reSetupAsICMFolder(dkddo);

		performRetrieveLinks(dkddo, direction);

		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::retrieveLinks **Exit()**");
	}

	/**
	 * Reads one direction per stored procedure call. Each row becomes either a folder member
	 * (outbound folder-type links) or a DKLink added without tracking to the DDO, with a new DDO
	 * at its far end. Rows whose far end cannot be built are skipped. Link items arrive as
	 * skeletons and are completed after the transaction.
	 */
	private void performRetrieveLinks(DKDDO dkddo_to_work_on, int direction)
			throws DKException, DKUsageError, Exception {
		if (logger.isEnabled_trace_entry_exit())
			logger
					.trace_entry_exit(getClass().getName()
							+ "::performRetrieveLinks("
							+ obj2String(dkddo_to_work_on) + ","
							+ direction2String(direction) + ")");

		CallableStatement cs = null;

		// Emptied on every entry, including each recursive call under DIRECTION_ALL, so each
		// direction completes only its own link items.
		if (performRetrieveLinks_workaroundDKLinks == null)
			performRetrieveLinks_workaroundDKLinks = new Vector();
		else if (performRetrieveLinks_workaroundDKLinks.size() > 0)
			performRetrieveLinks_workaroundDKLinks.removeAllElements();

		// DIRECTION_ALL runs inbound and then outbound as separate calls, each with its own
		// transaction and link item query, and then returns.
		if (direction == DIRECTION_ALL) {
			performRetrieveLinks(dkddo_to_work_on, DIRECTION_INBOUND);

			performRetrieveLinks(dkddo_to_work_on, DIRECTION_OUTBOUND);

			if (logger.isEnabled_trace_entry_exit())
				logger.trace_entry_exit(getClass().getName()
						+ "::performRetrieveLinks **Exit()**");
			return;
		} else {
			// Outbound folder-type rows refill the folder, so its old members are cleared first
			// without tracking. Inbound retrieval leaves the folder as it is.
			if (direction == DIRECTION_OUTBOUND)
				if (dsICM.isSetupLikeICMFolder(dkddo_to_work_on))
					removeAllElementsFromICMFolderWithoutTracking(dkddo_to_work_on);
		}

		if (debugMode)
			debugMessage("Retrieving Links...\t(Direction '"
					+ direction2String(direction) + "')");

		if (logger.isEnabled_debug())
			logger.debug("Retrieving Links...\t(Direction '"
					+ direction2String(direction) + "')");

		try {
			if (logger.isEnabled_debug())
				logger.debug("SP Callable Statement:  " + cs);

			// Use an implicit transaction for the SP call.
			txMgr.startImplicitTx();

			// Prepared after the implicit transaction starts, from the transaction manager's
			// connection.
			cs = prepareCallableStatement(COMMAND_RETRIEVE_LINKS);

			PSpParmICM spParmICM = new PSpParmICM(cs, icmHandle, false);

			// Parameter 10 carries the DDO's item id, 11 the retrieve-all option, 12 which end the
			// DDO is, and 13 zero. A direction other than inbound or outbound throws 3854.
			cs.setString(10, ((DKPidICM) dkddo_to_work_on.getPidObject())
					.getItemId());
			cs.setInt(11, STATEMENT_OPTION11_RETRIEVE_ALL_LINKS);

			if (direction == DIRECTION_INBOUND)
				cs.setShort(12, STATEMENT_OPTION12_DDO_IS_TARGET);
			else if (direction == DIRECTION_OUTBOUND)
				cs.setShort(12, STATEMENT_OPTION12_DDO_IS_SOURCE);
			else
				throw new DKUsageError(DKMessageICM.getMessage(3854), 3854);

			cs.setShort(13, (short) 0);

			// If indicated, do NOT execute/perform the actual DB Operation
			if (doNotExecute) {
				// Closes the statement and rolls back the implicit transaction. No rows are read
				// and no links are rebuilt.
				if (debugMode)
					debugMessage("Debug Option: DO NOT EXECUTE in place. Operation Bypassed as Requested.");

				if (logger.isEnabled_debug())
					logger.debug("Debug Option: DO NOT EXECUTE in place. Operation Bypassed as Requested.");

				try {
					if (cs != null)
						cs.close();
				} catch (Exception lex) {

				} finally {
					txMgr.rollbackImplicitTx();
				}

				if (logger.isEnabled_trace_entry_exit())
					logger.trace_entry_exit(getClass().getName()
							+ "::performRetrieveLinks **Exit()**");
				return;
			}

			dsICM.callSP(spParmICM);

			if (debugMode)
				debugMessage("Finished Executing, now creating objects...");

			if (logger.isEnabled_debug())
				logger.debug("Finished Executing, now creating objects...");

			// A non-zero return code becomes a DKUsageError. Codes 7000, 7015 and 7123 map to
			// messages 5137, 5138 and 5136, and any other code to the generic message and id from
			// dkAbstractItemCRUDICM. The SQL state and raw code ride along, and the catch below
			// rolls back.
			if (spParmICM.returnCode() != 0) {
				if (debugMode)
					debugMessage("retrieveLinks: Return Codes not OK.  Rolling Back & Throwing Retrieve Links Failed Exception.");

				if (logger.isEnabled_debug())
					logger.debug("performRetrieveLinks: Return Codes not OK.  Rolling Back & Throwing Retrieve Links Failed Exception.");

				if (debugMode)
					printReturnCodes(spParmICM);

				int dkReturnCode = spParmICM.returnCode();
				spParmICM.reasonCode();
				spParmICM.extReturnCode();
				spParmICM.extReasonCode();

				String reasonMessage = "";
				int reasonMessageCode = 0;

				switch (dkReturnCode) {
				case 7000:
					reasonMessage = DKMessageICM.getMessage(5137, dkReturnCode);
					reasonMessageCode = 5137;
					break;
				case 7015:
					reasonMessage = DKMessageICM.getMessage(5138, dkReturnCode);
					reasonMessageCode = 5138;
					break;
				case 7123:
					reasonMessage = DKMessageICM.getMessage(5136, dkReturnCode);
					reasonMessageCode = 5136;
					break;
				default:
					reasonMessage = dkAbstractItemCRUDICM.getErrorMessageICM(dkReturnCode);
					reasonMessageCode = dkAbstractItemCRUDICM.getErrorMessageIdICM(dkReturnCode);
				}

				String state = spParmICM.getState();

				throw new DKUsageError(DKMessageICM.getMessage(3853) + ": " + reasonMessage,
					reasonMessageCode, state, dkReturnCode);
			}

			ResultSet rs = cs.getResultSet();

			int linkType_id = 0;

			DKDDO dkddo_source = null;
			DKDDO dkddo_target = null;
			DKDDO linkDDO = null;

			// Loop through buffer
			try {
				int counter_rs_rows = 0;
				int counter_rs_rows_valid = 0;
				int counter_rs_folders = 0;

				while (rs.next()) {
					counter_rs_rows++;

					// For outbound rows the DDO is the source and the row describes the target;
					// for inbound rows the roles swap.
					if (direction == DIRECTION_OUTBOUND) {
						dkddo_source = dkddo_to_work_on;
						dkddo_target = createDDO(
								rs.getString(RS_OTHERDDO_ITEMID),
								rs.getInt(RS_OTHERDDO_ITEMTYPEID),
								rs.getString(RS_OTHERDDO_COMPONENTID),
								rs.getInt(RS_OTHERDDO_COMPONENTTYPEID),
								Short.toString(rs.getShort(RS_OTHERDDO_VERSION)));
					} else if (direction == DIRECTION_INBOUND) {
						dkddo_source = createDDO(
								rs.getString(RS_OTHERDDO_ITEMID),
								rs.getInt(RS_OTHERDDO_ITEMTYPEID),
								rs.getString(RS_OTHERDDO_COMPONENTID),
								rs.getInt(RS_OTHERDDO_COMPONENTTYPEID),
								Short.toString(rs.getShort(RS_OTHERDDO_VERSION)));
						dkddo_target = dkddo_to_work_on;
					} else {
						throw new DKUsageError(DKMessageICM.getMessage(3854), 3854);
					}

					// A null or empty link item id gives a null link item; any other id gives a
					// skeleton to complete later.
					linkDDO = createDDO(rs.getString(RS_LINK_ITEMID), LATESTVERSION);

					// createDDO returns null when the far item's type or active view cannot be
					// resolved. Such rows are counted in the total but produce no link.
					if ((dkddo_source == null) || (dkddo_target == null))
						;
					else {
						counter_rs_rows_valid++;

						linkType_id = rs.getInt(RS_LINKTYPE);

						// The type name is resolved through the definition extension only to spot
						// folder links; makeDKLink resolves it again by id.
						String linkTypeName = pdsDefICM.retrieveName(
								(short) 4, linkType_id);

						// If Link Type is DK Folder, then don't put in Linktype
						// Collection...just add to the folder. No links.
						// Then Add it to the Folder without Tracking, but DO
						// NOT ADD THE RELATIONSHIP
						if (linkTypeName.compareTo(ICM_FOLDER_INTERNAL_LINKTYPENAME) == 0) {
							// Outbound folder rows become folder members without tracking and get
							// no DKLink. Inbound folder rows, where this DDO is the member, are
							// dropped.
							if (direction == DIRECTION_OUTBOUND) {
								counter_rs_folders++;

								addObjectToICMFolderWithoutTracking(
										dkddo_to_work_on, dkddo_target);
							} else {
								// Ignore Parents to Folder Type
							}
						} else {
							DKLink newDKLink = makeDKLinkAndAddToCollection(
									dkddo_to_work_on, dkddo_source,
									dkddo_target, linkType_id, linkDDO);

							// Keep links with skeleton link items to complete them later
							if (linkDDO != null)
								performRetrieveLinks_workaroundDKLinks
										.addElement(newDKLink);
						}
					}
				} // Done looping through JDBC RS

				if (logger.isEnabled_debug()) {
					logger.debug("PLinkCRUDICM::performRetrieveLinks: Number of Links Returned From SP: '"
							+ counter_rs_rows
							+ "',  Number of Links Readable (by this user): '"
							+ counter_rs_rows_valid
							+ "',  Number turned into Folder Contents '"
							+ counter_rs_folders + "'.");
				}
			} finally {
				// The result set is closed even when building a DDO or link throws.
				rs.close();
			}

			// Commits only on a zero return code; the non-zero case has already thrown.
			if (spParmICM.returnCode() == 0) {
				txMgr.commitImplicitTx();
			}
		} catch (Exception e) {
			// Rolls back and closes the statement. DKException instances are rethrown unchanged;
			// any other exception is logged and wrapped in a new DKException that carries only its
			// message.
			try {
				if (debugMode)
					debugMessage("retrieveLinks: Execute Threw Exception.  Rolling Back & Rethrowing Exception...");

				if (logger.isEnabled_debug())
					logger.debug("performRetrieveLinks: Execute Threw Exception.  Rolling Back & Rethrowing Exception...");

				if (logger.isEnabled_error()) {
					logger.error("PLinkCRUDICM.performRetrieveLinks: Execute Threw Exception.  Rolling Back & Rethrowing Exception...");
				}

				txMgr.rollbackImplicitTx();

				try {
					cs.close();
				} catch (Exception e1) {
					logger.error(PDKLogUtil.format_msg_exception(e1));
				}

				if (e instanceof DKException)
					throw (DKException) e;

				logger.error(PDKLogUtil.format_msg_exception(e));
				throw new DKException(e.getMessage());
			} finally {
				// Release SQL resources
				try {
					if (cs != null)
						cs.close();
				} catch (Exception lex) {
				    //ignore
				}
			}
		} finally {
			// Release SQL resources
			try {
				if (cs != null)
					cs.close();
			} catch (Exception lex) {
			}
		}

		// Complete the skeleton link item DDOs by querying them.
		createLinkItemDDOsWorkaround(performRetrieveLinks_workaroundDKLinks);

		if (performRetrieveLinks_workaroundDKLinks.size() > 0)
			performRetrieveLinks_workaroundDKLinks.removeAllElements();

		if (debugMode)
			debugMessage("Retried Links.   (Direction '"
					+ direction2String(direction) + "')");

		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::performRetrieveLinks **Exit()**");
	}

	/**
	 * Builds the far-end DDO of a retrieved link from result-set values. Returns null for a null
	 * item id, or when the item type id or its active view cannot be resolved, which
	 * performRetrieveLinks treats as an unreadable row. The PID takes its object type from the
	 * active view name and its component type id from the view's component view id.
	 */
	private DKDDO createDDO(String item_id, int type_id, String component_id,
			int component_type_id, String version) throws DKException,
			Exception {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::createDDO(" + obj2String(item_id) + "," + type_id
					+ "," + obj2String(component_id) + "," + component_type_id
					+ "," + obj2String(version) + ")");

		if (item_id == null) {
			if (logger.isEnabled_debug())
				logger.debug(getClass().getName()
						+ "::createDDO: Item ID is NULL.  Since no Item ID was specified, returning DDO reference as NULL.");

			if (logger.isEnabled_trace_entry_exit())
				logger.trace_entry_exit(getClass().getName()
						+ "::createDDO **Exit(null)**");

			return null;
		}

		String base_item_type_name = dsDefICM.getEntityNameById(type_id);

		if (base_item_type_name == null) {
			if (logger.isEnabled_debug())
				logger
						.debug(getClass().getName()
								+ "::createDDO: No Item Type Name was returned based on Item Type ID '"
								+ type_id
								+ "'.  User probably does not have the privilege.  Null will be returned for the DDO reference value.");

			if (logger.isEnabled_trace_entry_exit())
				logger.trace_entry_exit(getClass().getName()
						+ "::createDDO **Exit(null)**");

			return null;
		}

		DKItemTypeViewDefICM activedefx = dsDefICM
				.getActiveItemTypeView(base_item_type_name);

		if (activedefx == null) {
			if (logger.isEnabled_debug())
				logger
						.debug(getClass().getName()
								+ "::createDDO: No Active Item Type View was found based on Item Type ID '"
								+ type_id
								+ "'.  User probably does not have the privilege.  Null will be returned for the DDO reference value.");

			if (logger.isEnabled_trace_entry_exit())
				logger.trace_entry_exit(getClass().getName()
						+ "::createDDO **Exit(null)**");

			return null;
		}

		String active_item_type_name = activedefx.getName();
		String component_view_id = (new Integer(activedefx.getComponentViewId()))
				.toString();

		if (logger.isEnabled_debug()) {
			logger.debug(getClass().getName() + "::createDDO: Item Type ID: '"
					+ type_id + "'" + " -> Base Item Type Name: '"
					+ base_item_type_name + "'"
					+ " -> Active Item Type View Name: '" + active_item_type_name
					+ "'" + " -> PID Object Type");

			logger.debug(getClass().getName()
					+ "::createDDO: Item Type View Def (from above) -> Component View ID: '"
					+ component_view_id + "'" + " -> PID Component ID");
		}

		DKPidICM dkDDOPidICM = new DKPidICM();
		dkDDOPidICM.setItemId(item_id);
		dkDDOPidICM.setVersionNumber(version);
		dkDDOPidICM.setComponentId(component_id);
		dkDDOPidICM.setComponentTypeId(component_view_id);
		dkDDOPidICM.setObjectType(active_item_type_name);
		dkDDOPidICM.setDatastoreName(dsICM.datastoreName());

		DKDDO dkddo = dsICM.createDDO(dkDDOPidICM);

		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::createDDO **Exit(" + obj2String(dkddo) + ")**");

		return dkddo;
	}

	/**
	 * Builds a skeleton link item DDO straight from a PID holding only the item id and marker, not
	 * through dsICM.createDDO. A null or empty item id gives null.
	 */
	private DKDDO createDDO(String item_id, String version)
			throws DKException, Exception {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::createDDO(" + obj2String(item_id) + ","
					+ obj2String(version) + ")");

		if (item_id == null) {
			if (logger.isEnabled_trace_entry_exit())
				logger.trace_entry_exit(getClass().getName()
						+ "::createDDO **Exit(null)**");

			return null;
		} else if (item_id.compareTo("") == 0) {
			if (logger.isEnabled_trace_entry_exit())
				logger.trace_entry_exit(getClass().getName()
						+ "::createDDO **Exit(null)**");

			return null;
		}

		DKPidICM dkDDOPidICM = new DKPidICM();

		dkDDOPidICM.setItemId(item_id);

		// Marked as a skeleton so it can be completed or dropped later
		dkDDOPidICM.setComponentId(SKELETON_LINK_ITEM_DDO_COMPONENT_ID);

		DKDDO dkddo = new DKDDO(dsICM, dkDDOPidICM);

		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::createDDO **Exit(" + obj2String(dkddo) + ")**");

		return dkddo;
	}

	// Replace the skeleton link item DDOs with ones read by a query.
	private void createLinkItemDDOsWorkaround(Vector links)
			throws DKException, Exception {
		// Runs after the retrieve transaction has committed. Each fetched object replaces the link
		// item of a link with the same item id. A list that is empty returns before any query is
		// built.
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::createLinkItemDDOsWorkaround(" + obj2String(links)
					+ ")");

		DKLink temp_DKLink = null;

		String query = "";
		String additionQuery = "";
		String item_id = "";
		DKNVPair options[] = null;
		dkResultSetCursor dkDDOCursor = null;
		dkDataObject dataObject = null;
		int number_links = 0;
		boolean found = false;

		String lookfor_itemid = "";
		String candidate_item_id = "";

		number_links = links.size();

		if (number_links <= 0) {
			if (logger.isEnabled_trace_entry_exit())
				logger.trace_entry_exit(getClass().getName()
						+ "::createLinkItemDDOsWorkaround **Exit()**");
			return;
		}

		query = query + additionQuery + "/*[";

		for (int i = 0; i < number_links; i++) {
			temp_DKLink = (DKLink) links.elementAt(i);

			item_id = ((DKPidICM) temp_DKLink.getLinkItem()
					.getPidObject()).getItemId();

			if (i != 0)
				query += " OR ";

			query += "@ITEMID=\"" + item_id + "\"";
		}

		query += "]";

		if (debugMode)
			debugMessage("Runing query for Link Items: " + query);

		if (logger.isEnabled_debug())
			logger.debug("Runing query for Link Items: " + query);

		options = new DKNVPair[4];

		// Results are capped at the number of links; the option array ends with an "End" pair.
		options[0] = new DKNVPair("MAX_RESULTS", "" + number_links);

		options[1] = new DKNVPair("RETRIEVE_OPTION", new Integer(4));

		options[2] = new DKNVPair("RETRIEVE_OPTION", new Integer(256));

		options[3] = new DKNVPair("End", null);

		dkDDOCursor = dsICM.execute(query, (short) 7, options);

		try {
		int counter2 = 0;

		while ((dataObject = dkDDOCursor.fetchNext()) != null) {
			counter2++;

			found = false;

			// The search stops at the first matching link, so when two links share one link item
			// id, only the first is completed.
			for (int ii = 0; (ii < number_links && found == false); ii++) {
				temp_DKLink = (DKLink) links.elementAt(ii);

				lookfor_itemid = ((DKPidICM) temp_DKLink.getLinkItem()
						.getPidObject()).getItemId();

				candidate_item_id = ((DKPidICM) dataObject.getPidObject())
						.getItemId();

				if (candidate_item_id.compareTo(lookfor_itemid) == 0) {
					temp_DKLink.setLinkItem(dataObject);

					found = true;
				}
			}
		}

		// More results than links throws 5256, with both counts as message inserts.
		if (counter2 > number_links) {
			DKLogMessageInserts insert = new DKLogMessageInserts();

			insert.insert((new Integer(counter2)).toString());
			insert.insert((new Integer(number_links)).toString());

			throw new DKException(DKMessageICM.getMessage(5256), 5256, insert);
		}
		} finally {
			// The cursor is destroyed even when the count check throws.
			dkDDOCursor.destroy();
		}

		// Any link whose item still carries the skeleton marker gets a null link item instead of
		// the partial DDO.
		for (int i = 0; i < number_links; i++) {
			temp_DKLink = (DKLink) links.elementAt(i);

			// Not retrieved or not able to be retrieved by the user
			if (((DKPidICM) ((DKDDO) temp_DKLink.getLinkItem()).getPidObject())
					.getComponentId().compareTo(
							SKELETON_LINK_ITEM_DDO_COMPONENT_ID) == 0)
				temp_DKLink.setLinkItem(null);
			else
				;
		}

		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::createLinkItemDDOsWorkaround **Exit()**");
	}

	/**
	 * Builds the DKLink and attaches it, without tracking, to dkddo_to_work_on only. The newly
	 * built far-end DDO gets no link.
	 */
	private DKLink makeDKLinkAndAddToCollection(DKDDO dkddo_to_work_on,
			DKDDO dkddo_source, DKDDO dkddo_target, int link_type_id,
			DKDDO dkddo_linkitem) throws DKException, Exception {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::makeDKLinkAndAddToCollection("
					+ obj2String(dkddo_to_work_on) + ","
					+ obj2String(dkddo_source) + ","
					+ obj2String(dkddo_target) + "," + link_type_id + ","
					+ obj2String(dkddo_linkitem) + ")");

		DKLink newDKLink = makeDKLink(dkddo_source, dkddo_target,
				link_type_id, dkddo_linkitem);

		addLinkToDDOWithoutTracking(dkddo_to_work_on, newDKLink);

		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::makeDKLinkAndAddToCollection **Exit("
					+ newDKLink + ")**");

		return newDKLink;
	}

	private DKLink makeDKLink(DKDDO dkddo_source, DKDDO dkddo_target,
			int link_type_id, DKDDO dkddo_linkitem) throws DKException,
			Exception {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::makeDKLink(" + obj2String(dkddo_source) + ","
					+ obj2String(dkddo_target) + "," + link_type_id + ","
					+ obj2String(dkddo_linkitem) + ")");

		// The link type name comes from the datastore definition by numeric id.
		String linkTypeName = dsDefICM.getLinkTypeNameByID(link_type_id);

		DKLink newDKLink = new DKLink(linkTypeName, dkddo_source,
				dkddo_target, dkddo_linkitem);

		if (debugMode)
			debugMessage("Created DKLink Object: "
					+ new PLink(newDKLink, (short) 0).toString());

		if (logger.isEnabled_debug())
			logger.debug("Created DKLink Object: "
					+ new PLink(newDKLink, (short) 0).toString());

		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::makeDKLink **Exit(" + newDKLink + ")**");

		return newDKLink;
	}

	/**
	 * Appends to the collection for the link's type, creating it when the DDO has no such data
	 * item or its value is null. Tracking is off for the add, so retrieved or already-sent links
	 * are never sent again.
	 */
	private void addLinkToDDOWithoutTracking(DKDDO dkddo, DKLink dkLink)
			throws DKException, Exception {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::addLinkToDDOWithoutTracking("
					+ obj2String(dkddo) + "," + obj2String(dkLink) + ")");

		short attribute_id = 0;

		DKLinkCollection oLinkTypeCollection = null;

		attribute_id = dkddo.dataId("LINK", dkLink.getTypeName());

		if (attribute_id == 0) // Create new Entity/Attribute in memory
		{
			attribute_id = createNewLinkCollection(dkddo, dkLink.getTypeName());
		}

		oLinkTypeCollection = (DKLinkCollection) dkddo.getData(attribute_id);

		if (oLinkTypeCollection == null) {
			attribute_id = createNewLinkCollection(dkddo, dkLink.getTypeName());
			oLinkTypeCollection = (DKLinkCollection) dkddo
					.getData(attribute_id);
		}

		// Turn off tracking and add the link
		oLinkTypeCollection.setTracking(false);
		oLinkTypeCollection.addElement(dkLink);
		oLinkTypeCollection.setTracking(true);

		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::addLinkToDDOWithoutTracking **Exit()**");
	}

	/**
	 * A tracked add: the link exists only in memory until createAddedLinks or updateLinks sends
	 * it. There is no duplicate check, and only this DDO gets the link.
	 */
	public synchronized void addLinkToDDO(DKDDO dkddo, DKLink dkLink)
			throws DKException, Exception {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::addLinkToDDO(" + obj2String(dkddo) + ","
					+ obj2String(dkLink) + ")");

		short attribute_id = 0;

		DKLinkCollection oLinkTypeCollection = null;

		attribute_id = dkddo.dataId("LINK", dkLink.getTypeName());

		if (attribute_id == 0) // Create new Entity/Attribute in memory
		{
			attribute_id = createNewLinkCollection(dkddo, dkLink.getTypeName());
		}

		oLinkTypeCollection = (DKLinkCollection) dkddo.getData(attribute_id);

		if (oLinkTypeCollection == null) {
			attribute_id = createNewLinkCollection(dkddo, dkLink.getTypeName());
			oLinkTypeCollection = (DKLinkCollection) dkddo
					.getData(attribute_id);
		}

		oLinkTypeCollection.addElement(dkLink);

		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::addLinkToDDOWithoutTracking **Exit()**");
	}

	/**
	 * A tracked add of a member to the folder attribute. It throws 5047 when the DDO has no folder
	 * attribute and installs a new DKFolder when the value is null. The datastore changes only
	 * when folder changes are later sent.
	 */
	public synchronized void addObjectToICMFolder(DKDDO dkddo_to_work_on,
			DKDDO oEntity) throws DKException, Exception {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::addObjectToICMFolder(" + obj2String(dkddo_to_work_on)
					+ "," + obj2String(oEntity) + ")");

		DKFolder oLinkTypeCollection = null;
		short attribute_id = 0;

		attribute_id = dkddo_to_work_on.dataId("ATTR",
				ICM_FOLDER_INTERNAL_LINKTYPENAME);

		if (attribute_id <= 0) {
			throw new DKUsageError(DKMessageICM.getMessage(5047), 5047);
		}

		oLinkTypeCollection = (DKFolder) dkddo_to_work_on
				.getData(attribute_id);

		if (oLinkTypeCollection == null) {
			oLinkTypeCollection = new DKFolder();
			dkddo_to_work_on.setData(attribute_id, oLinkTypeCollection);
		}

		oLinkTypeCollection.addElement(oEntity);

		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::addObjectToICMFolder **Exit()**");
	}

	/**
	 * Untracked variant used while refilling folder members from retrieved rows. It has the same
	 * 5047 and null-value handling as the tracked version.
	 */
	private void addObjectToICMFolderWithoutTracking(DKDDO dkddo_to_work_on,
			DKDDO oEntity) throws DKException, Exception {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::addObjectToICMFolderWithoutTracking("
					+ obj2String(dkddo_to_work_on) + "," + obj2String(oEntity)
					+ ")");

		DKFolder oLinkTypeCollection = null;
		short attribute_id = 0;

		attribute_id = dkddo_to_work_on.dataId("ATTR",
				ICM_FOLDER_INTERNAL_LINKTYPENAME);

		if (attribute_id <= 0) {
			throw new DKUsageError(DKMessageICM.getMessage(5047), 5047);
		}

		oLinkTypeCollection = (DKFolder) dkddo_to_work_on
				.getData(attribute_id);

		if (oLinkTypeCollection == null) {
			oLinkTypeCollection = new DKFolder();
			dkddo_to_work_on.setData(attribute_id, oLinkTypeCollection);
		}

		// Turn off tracking and add the object
		oLinkTypeCollection.setTracking(false);
		oLinkTypeCollection.addElement(oEntity);
		oLinkTypeCollection.setTracking(true);

		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::addObjectToICMFolderWithoutTracking **Exit()**");
	}

	/**
	 * Marks the DDO with the "islinked" property that ddoHasLinks reads, adds the "LINK" data item
	 * if missing, sets its "type" data property, and always installs a new empty DKLinkCollection.
	 * On a data item that already holds links, the links would be dropped, so callers use it only
	 * when the data id is 0 or the value is null.
	 */
	private short createNewLinkCollection(DKDDO dkddo,
			String linkTypeNamePassed) throws DKException, Exception,
			DKUsageError {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::createNewLinkCollection(" + obj2String(dkddo) + ","
					+ obj2String(linkTypeNamePassed) + ")");

		if (debugMode)
			debugMessage("Creating new link collection of link type '"
					+ linkTypeNamePassed + "'.");

		short returnPropertyId = 0;
		short returnAttributeId = 0;

		// Mark the DDO as linked
		returnPropertyId = dkddo.propertyId("islinked");

		if (returnPropertyId == 0) {
			dkddo.addProperty("islinked", new Boolean(true));
		}

		returnAttributeId = dkddo.dataId("LINK", linkTypeNamePassed);

		if (returnAttributeId == 0) {
			returnAttributeId = dkddo.addData("LINK", linkTypeNamePassed);
		}

		// Set the 'type' data property to relationship (1071)
		returnPropertyId = dkddo.dataPropertyId(returnAttributeId, "type");

		if (returnPropertyId == 0) {
			dkddo.addDataProperty(returnAttributeId, "type", new Short(
					(short) 1071));
		} else {
			dkddo.setDataProperty(returnAttributeId, returnPropertyId, new Short(
					(short) 1071));
		}

		dkddo.setData(returnAttributeId, new DKLinkCollection());

		if (debugMode)
			debugMessage("Created new link collection of link type '"
					+ linkTypeNamePassed + "'." + "\tDataid = '"
					+ returnAttributeId + "'.");

		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::createNewLinkCollection **Exit("
					+ returnAttributeId + ")**");

		return returnAttributeId;
	}

	/**
	 * Chooses the procedure by command: ICMLINKITEMS with 12 parameters for link changes, or
	 * ICMGETLINKEDITEMS with 13 for retrieval. The statement comes from the transaction manager's
	 * connection, so it runs inside that manager's implicit transaction; the caller must close it.
	 */
	private CallableStatement prepareCallableStatement(int command)
			throws DKUsageError, DKException, Exception {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::prepareCallableStatement(" + spCommand2String(command)
					+ ")");

		String call_statement = null;

		if (command == COMMAND_CREATE_DELETE_LINKS)
			call_statement = "Call ICMLINKITEMS(?,?,?,?,?,?,?,?,?, ?,?,?)";
		else if (command == COMMAND_RETRIEVE_LINKS)
			call_statement = "Call ICMGETLINKEDITEMS(?,?,?,?,?,?,?,?,?, ?,?,?,?)";
		else
			throw new DKUsageError(DKMessageICM.getMessage(3854), 3854);

		CallableStatement cs = txMgr.connection().prepareCall(call_statement);

		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::prepareCallableStatement **Exit(" + cs + ")**");

		return cs;
	}

	/**
	 * Sends queued PLinks to the datastore and, only after commit, copies them into the end DDOs.
	 * An empty list returns before any transaction starts. All batches share one implicit
	 * transaction: a failing return code stops further batches and throws, and the catch rolls
	 * that transaction back.
	 */
	private void performLinkingOrUnlinking(Vector linkages)
			throws DKException, Exception, DKUsageError {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::performLinkingOrUnlinking(" + obj2String(linkages)
					+ ")");

		DKDDO dkddo_link = null;

		PLink plink = null;
		short action = 0;
		String linkTypeName = null;

		int call_count = 1;
		int link_per_call_maximum = 0;
		int link_update_total_size = 0;
		int remaining_link_update_size = 0;
		int current_call_size = 0;
		int link_index = 0;

		int rs_linkTypeID = 0;

		String rs_sourceitemID = null;
		String rs_targetitemID = null;
		String rs_linkitemID = null;

		CallableStatement cs = null;
		PSpParmICM spParmICM = null;

		int returnCodes = -1;

		link_update_total_size = linkages.size();

		if (link_update_total_size <= 0) {
			if (debugMode)
				debugMessage("No Links to Link or Unlink in Datastore.");

			if (logger.isEnabled_debug())
				logger.debug("No Links to Link or Unlink in Datastore.");

			if (logger.isEnabled_trace_entry_exit())
				logger.trace_entry_exit(getClass().getName()
						+ "::performLinkingOrUnlinking **Exit()**");
			return;
		}

		link_per_call_maximum = MAXIMUM_LINK_UPDATES_PER_LS_SP_ICMLINKITEMS_CALL;

		// This is ceiling division by the batch size. 6000 links give 2 calls with remainder 0;
		// 6001 give 2 plus 1 for the remainder, so 3 calls.
		call_count = link_update_total_size / link_per_call_maximum;
		int module_call_count = call_count * link_per_call_maximum;
		module_call_count = link_update_total_size - module_call_count;

		if (module_call_count > 0)
			call_count++;
		else
			;

		remaining_link_update_size = link_update_total_size;

		if (logger.isEnabled_debug()) {
			logger.debug("Total of '" + link_update_total_size
					+ "' Link Updates will be broken up into '"
					+ call_count + "' LS SP Calls Based on"
					+ " the 'Maximum Links Per LS SP ICMLINKITEMS Call' of '"
					+ MAXIMUM_LINK_UPDATES_PER_LS_SP_ICMLINKITEMS_CALL + "'.");
		}

		try {
			// Use an implicit transaction for the SP calls.
			txMgr.startImplicitTx();

			for (int counter = 0; counter < call_count; counter++) {
				// Full batches go first and the remainder last, so 7001 links go out as 3000, 3000
				// and 1001.
				if (remaining_link_update_size > link_per_call_maximum)
					current_call_size = link_per_call_maximum;
				else
					current_call_size = remaining_link_update_size;

				remaining_link_update_size -= current_call_size;

				if (logger.isEnabled_debug()) {
					logger.debug("Preparing/Packaging SP Call # '"
							+ (counter + 1) + "' of '"
							+ call_count + "'.  Packaging '"
							+ current_call_size + "'"
							+ " Link Updates"
							+ " Leaving '" + remaining_link_update_size
							+ "' Remaining for Further SP Call Packages.");
				}

				// Each batch gets a fresh statement and parameter holder; the previous statement
				// was closed after its successful call.
				cs = prepareCallableStatement(COMMAND_CREATE_DELETE_LINKS);

				spParmICM = new PSpParmICM(cs, icmHandle, true);

				for (int i = 0; i < current_call_size; i++) {
					// link_index runs across batches, so the second batch starts at the 3001st
					// link.
					plink = (PLink) linkages.get(link_index);
					link_index++;

					// Source
					rs_sourceitemID = ((DKPidICM) plink.getSource().getPidObject())
							.getItemId();

					// Target
					rs_targetitemID = ((DKPidICM) plink.getTarget().getPidObject())
							.getItemId();

					// Link Item DDO. If null, an empty ID is sent.
					dkddo_link = plink.getLinkDDO();

					// Link Action
					action = plink.getAction();

					linkTypeName = plink.getLinkTypeName();

					// If Link Item DDO is not Null
					if (dkddo_link != null)
						rs_linkitemID = ((DKPidICM) dkddo_link.getPidObject()).getItemId();
					else
						rs_linkitemID = "";

					// The link type id is looked up by name through the definition extension for
					// every link, folder-type links included.
					rs_linkTypeID = pdsDefICM.retrieveID((short) 4, linkTypeName);

					// Stores five values per link, always in this order: action, target item id,
					// source item id, link item id, link type id.
					spParmICM.store((short) 15, action);
					spParmICM.store((short) 97, rs_targetitemID);
					spParmICM.store((short) 95, rs_sourceitemID);
					spParmICM.store((short) 61, rs_linkitemID);
					spParmICM.store((short) 63, rs_linkTypeID);
				} // end loop thru links in collection

				// If indicated, do NOT execute/perform the actual DB Operation
				if (doNotExecute) {
					if (debugMode)
						debugMessage("Debug Option: DO NOT EXECUTE in place. Operation Bypassed as Requested.");

					if (debugMode)
						debugMessage("Processed Links: "
								+ getPLinkDescriptions(linkages));

					if (logger.isEnabled_debug())
						logger.debug("Debug Option: DO NOT EXECUTE in place. Operation Bypassed as Requested.");

					if (logger.isEnabled_debug())
						logger.debug("Processed Links: "
								+ getPLinkDescriptions(linkages));

					try {
						if (cs != null)
							cs.close();
					} catch (Exception lex) {

					} finally {
						txMgr.rollbackImplicitTx();
					}

					if (logger.isEnabled_trace_entry_exit())
						logger.trace_entry_exit(getClass().getName()
								+ "::performLinkingOrUnlinking **Exit()**");
					return;
				}

				// Parameter 12 tells the procedure how many links this batch holds.
				cs.setInt(12, current_call_size);

				spParmICM.setLobParameters(10);

				if (logger.isEnabled_debug()) {
					logger.debug("Executing SP Callable Statement Num '"
							+ (counter + 1) + "' of '"
							+ call_count + "':  "
							+ cs);
				}

				if (logger.isEnabled_debug()) {
					logger.debug("PLinkCRUDICM::performLinkingOrUnlinking: Sent '"
							+ current_call_size + "'" + " links to the SP.");
				}

				dsICM.callSP(spParmICM);

				returnCodes = spParmICM.returnCode();

				// On failure, the loop counter is pushed to the end so no further batch is sent.
				// This statement stays open until the finally blocks close it.
				if (returnCodes != 0) {
					if (logger.isEnabled_debug()) {
						logger.debug("LS SP Call Num '"
								+ (counter + 1) + "' of '"
								+ call_count + "' Returned in Failure from the Library Server.  Will not make further calls.");
					}

					counter = call_count; // Break Out of Loop and Do Not Make
										  // Further SP Calls
				} else {
					// Release SQL resources after a successful call
					try {
						// After a success the statement is closed and set to null, so the finally
						// blocks skip it.
						if (cs != null)
							cs.close();
						cs = null;
					} catch (Exception lex) {
					    // ignore
					}
				}
			} // For each Loopthru to create SP Statement and call the SP once

			if (returnCodes != 0) {
				if (debugMode)
					debugMessage("performLinkingOrUnlinking: Return Codes Not OK.  Rolling Back & Throwing Link-Unlink Failed Exception...");

				if (logger.isEnabled_debug())
					logger.debug("performLinkingOrUnlinking: Return Codes Not OK.  Rolling Back & Throwing Link-Unlink Failed Exception...");

				if (debugMode) {
					printReturnCodes(spParmICM);

					if (debugMode)
						debugMessage("Processed Links: "
								+ getPLinkDescriptions(linkages));
				}

				String DB2_SQLSTATE = spParmICM.getState();

				int extReturnCode = spParmICM.extReturnCode();

				// 7015 gives usage error 3855 with 5043 when the extended code is -803, otherwise
				// 5133. 7102, 7121, 7123 and 7209 give 5135, 5134, 5132 and 3682. Any other code
				// gives usage error 3855 with the generic message and id from
				// dkAbstractItemCRUDICM. Each error carries the SQL state and return code.
				switch (returnCodes) {
				case 7015:
					if (extReturnCode == -803) {
						throw new DKUsageError(DKMessageICM.getMessage(3855)
								+ " :::: " + DKMessageICM.getMessage(5043, returnCodes),
								3855, DB2_SQLSTATE, returnCodes);
					}

					throw new DKException(
							DKMessageICM.getMessage(5133, returnCodes), 5133,
							DB2_SQLSTATE, returnCodes);

				case 7102:
					throw new DKException(
							DKMessageICM.getMessage(5135, returnCodes), 5135,
							DB2_SQLSTATE, returnCodes);

				case 7121:
					throw new DKException(
							DKMessageICM.getMessage(5134, returnCodes), 5134,
							DB2_SQLSTATE, returnCodes);

				case 7123:
					throw new DKException(
							DKMessageICM.getMessage(5132, returnCodes), 5132,
							DB2_SQLSTATE, returnCodes);

				case 7209:
					throw new DKException(
							DKMessageICM.getMessage(3682, returnCodes), 3682,
							DB2_SQLSTATE, returnCodes);
				}//switch (returnCodes)

				String DKFAILED_MESSAGEUTILITY = dkAbstractItemCRUDICM.getErrorMessageICM(returnCodes);
				int DKFAILED_MESSAGEUTILITYCODE = dkAbstractItemCRUDICM.getErrorMessageIdICM(returnCodes);

				throw new DKUsageError((DKMessageICM.getMessage(3855)
						+ ": " + DKFAILED_MESSAGEUTILITY), DKFAILED_MESSAGEUTILITYCODE,
						DB2_SQLSTATE, returnCodes);
			}

			// Only reached when no failure was raised above
			txMgr.commitImplicitTx();

			// Only AFTER Successful, ADD LINK TO DDOs INVOLVED
			for (int i = 0; i < link_update_total_size; i++) {
				// Runs for every queued link, in queue order, after the commit.
				addOrRemoveFromAllDDOsInvolvedIfNotAlready((PLink) linkages.get(i));
			}
		} catch (Exception e) {
			// Every error thrown from the batches, including the mapped ones above, lands here.
			// The transaction is rolled back, DKException instances are rethrown unchanged, and
			// others are logged and wrapped with only their message.
			try {
				txMgr.rollbackImplicitTx();

				if (debugMode)
					debugMessage("performLinkingOrUnlinking: Execute Threw Exception.  Rolling Back & Rethrowing Exception...");

				if (logger.isEnabled_debug())
					logger.debug("performLinkingOrUnlinking: Execute Threw Exception.  Rolling Back & Rethrowing Exception...");

				logger.error("PLinkCRUDICM.performLinkingOrUnlinking: Execute Threw Exception.  Rolling Back & Rethrowing Exception...");

				if (e instanceof DKException)
					throw (DKException) e;
				else {
					logger.error(PDKLogUtil.format_msg_exception(e));
					throw new DKException(e.getMessage());
				}
			} finally {
				// Release SQL resources
				try {
					if (cs != null)
						cs.close();
				} catch (Exception lex) {
				    //ignore
				}
			}
		} finally {
			// Release SQL resources
			try {
				if (cs != null)
					cs.close();
			} catch (Exception lex) {
			}

		}

		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::performLinkingOrUnlinking **Exit()**");
	}

	/**
	 * Brings both end DDOs in line with a sent PLink, without tracking. A link is added where
	 * linkExistsInDDO finds no entry with the same source and target, and an unlink is removed
	 * where it does. Any action other than link or unlink throws 562.
	 */
	private void addOrRemoveFromAllDDOsInvolvedIfNotAlready(PLink plink)
			throws Exception {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::addOrRemoveFromAllDDOsInvolvedIfNotAlready("
					+ obj2String(plink) + ")");

		// Folder membership lives in the folder attribute rather than a link collection, so
		// folder-type links change nothing here.
		if (plink.getLinkTypeName().compareTo(ICM_FOLDER_INTERNAL_LINKTYPENAME) == 0) {
			// Do Nothing, Its Already Set
			if (logger.isEnabled_trace_entry_exit())
				logger.trace_entry_exit(getClass().getName()
						+ "::addOrRemoveFromAllDDOsInvolvedIfNotAlready **Exit()**");
			return;
		}

		// A new DKLink with the PLink's type, ends and link item, so each DDO receives this object
		// rather than the caller's.
		DKLink dkLinkNoLinkItemDDO = new DKLink(plink.getLinkTypeName(), plink
				.getSource(), plink.getTarget(), plink.getLinkDDO());

		if (plink.action == ACTION_LINK) {
			if (linkExistsInDDO(plink.getSource(), dkLinkNoLinkItemDDO))
				;
			else
				addLinkToDDOWithoutTracking(plink.getSource(), dkLinkNoLinkItemDDO);

			if (linkExistsInDDO(plink.getTarget(), dkLinkNoLinkItemDDO))
				;
			else
				addLinkToDDOWithoutTracking(plink.getTarget(), dkLinkNoLinkItemDDO);
		} else if (plink.action == ACTION_UNLINK) {
			if (linkExistsInDDO(plink.getSource(), dkLinkNoLinkItemDDO))
				removeLinkFromDDOWithoutTracking(plink.getSource(),
						dkLinkNoLinkItemDDO);
			else
				;

			if (linkExistsInDDO(plink.getTarget(), dkLinkNoLinkItemDDO))
				removeLinkFromDDOWithoutTracking(plink.getTarget(),
						dkLinkNoLinkItemDDO);
			else
				;
		} else
			throw new DKException(
					DKMessage.getMessage(562)
							+ ": Unsupported Link action in PLinkCRUDICM.addOrRemoveLinkFromAllDDOsInvolvedIfNotAlready().",
					562);

		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::addOrRemoveFromAllDDOsInvolvedIfNotAlready **Exit()**");
	}

	/**
	 * Removes, without tracking, every link dkddo holds from the collection of the DDO at the
	 * link's other end. dkddo's own collections are not changed, and nothing is sent to the
	 * datastore.
	 */
	protected synchronized void removeLinksFromOtherDDOsWithoutTracking(
			DKDDO dkddo) throws DKException, Exception {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::removeLinksFromOtherDDOsWithoutTracking("
					+ obj2String(dkddo) + ")");

		if (removeLinksFromOtherDDOsWithoutTracking_dkLinks == null)
			removeLinksFromOtherDDOsWithoutTracking_dkLinks = new Vector();
		else if (removeLinksFromOtherDDOsWithoutTracking_dkLinks.size() > 0)
			removeLinksFromOtherDDOsWithoutTracking_dkLinks.removeAllElements();

		String ddo_to_remove_from_itemid = null;
		String ddo_to_remove_from_itemid_compare_source = null;
		String ddo_to_remove_from_itemid_compare_target = null;
		DKLink temp_DKLink = null;
		DKDDO other_ddo = null;

		ddo_to_remove_from_itemid = ((DKPidICM) dkddo.getPidObject()).getItemId();

		getLinkObjects(dkddo, DIRECTION_ALL,
				removeLinksFromOtherDDOsWithoutTracking_dkLinks, null);

		int number_ddos = removeLinksFromOtherDDOsWithoutTracking_dkLinks.size();

		for (int i = 0; i < number_ddos; i++) {
			// For all linked DDOs regardless of link-type name and for all
			// links
			// Compare if DDO to Remove From is Source or target
			// If Source... Then remove from target
			// If Target... Then remove from source
			temp_DKLink = (DKLink) removeLinksFromOtherDDOsWithoutTracking_dkLinks
					.elementAt(i);

			ddo_to_remove_from_itemid_compare_source = ((DKPidICM) temp_DKLink
					.getSource().getPidObject()).getItemId();
			ddo_to_remove_from_itemid_compare_target = ((DKPidICM) temp_DKLink
					.getTarget().getPidObject()).getItemId();

			// -----------------------------------------------------------------
			// FIND and delete
			// -----------------------------------------------------------------
			if (ddo_to_remove_from_itemid.compareTo(
					ddo_to_remove_from_itemid_compare_source) == 0) {
				other_ddo = (DKDDO) temp_DKLink.getTarget();

				removeLinkFromDDOWithoutTracking(other_ddo, temp_DKLink);
			} else // DDO is the target; remove from the source
			{
				other_ddo = (DKDDO) temp_DKLink.getSource();

				removeLinkFromDDOWithoutTracking(other_ddo, temp_DKLink);
			}
		}// for

		if (removeLinksFromOtherDDOsWithoutTracking_dkLinks.size() > 0)
			removeLinksFromOtherDDOsWithoutTracking_dkLinks.removeAllElements();

		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::removeLinksFromOtherDDOs **Exit()**");
	}

	// ***************************************************************************************************************************************
	// PRIVATE HELPER METHODS
	private Vector getPLinksFromCollection(DKLinkCollection links,
			int changeMode, DKDDO dkddo, int direction, Vector pLinks)
			throws DKException, DKUsageError {
		// Reads the collection's tracking list and appends a PLink for each entry whose op code
		// fits changeMode and whose link lies in the wanted direction from dkddo. pLinks is both
		// filled and returned. An unknown changeMode is rejected only once an entry is read.
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::getPLinksFromCollection(" + obj2String(links)
					+ "," + change2String(changeMode) + ")");

		if (logger.isEnabled_debug())
			logger.debug("Filtering collection for changes of type '"
					+ change2String(changeMode) + "'.");

		dkIterator iter_tracking = links.listTracking().createIterator();
		PCollItemNode currentNode = null;
		DKLink order_DKLinks_dkLink = null;

		while (iter_tracking.more()) {
			currentNode = (PCollItemNode) iter_tracking.next();

			if (changeMode == CHANGE_ADDED) {
				if (currentNode.getOpCode() == 1) {
					order_DKLinks_dkLink = (DKLink) currentNode.getMember();

					if (isDirection(order_DKLinks_dkLink, dkddo, direction))
						pLinks
								.add(new PLink(order_DKLinks_dkLink, ACTION_LINK));
				}
			} else if (changeMode == CHANGE_REMOVED) {
				if (currentNode.getOpCode() == 2) {
					order_DKLinks_dkLink = (DKLink) currentNode.getMember();

					if (isDirection(order_DKLinks_dkLink, dkddo, direction))
						pLinks
								.add(new PLink(order_DKLinks_dkLink, ACTION_UNLINK));
				}
			} else if (changeMode == CHANGE_ALL) {
				if (currentNode.getOpCode() == 1) {
					order_DKLinks_dkLink = (DKLink) currentNode.getMember();

					if (isDirection(order_DKLinks_dkLink, dkddo, direction))
						pLinks
								.add(new PLink(order_DKLinks_dkLink, ACTION_LINK));
				} else if (currentNode.getOpCode() == 2) {
					order_DKLinks_dkLink = (DKLink) currentNode.getMember();

					if (isDirection(order_DKLinks_dkLink, dkddo, direction))
						pLinks
								.add(new PLink(order_DKLinks_dkLink, ACTION_UNLINK));
				} else {
					// Ignore Change / It is Already Processed
				}
			} else {
				throw new DKUsageError(DKMessageICM.getMessage(3854), 3854);
			}
		}

		if (debugMode)
			debugMessage("Filtered for change type '"
					+ change2String(changeMode) + "'.  Found: "
					+ getPLinkDescriptions(pLinks));

		if (logger.isEnabled_debug())
			logger.debug("Filtered for change type '"
					+ change2String(changeMode) + "'.  Found: "
					+ getPLinkDescriptions(pLinks));

		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::getPLinksFromCollection **Exit("
					+ obj2String(pLinks) + ")**");

		return pLinks;
	}

	/**
	 * Only CHANGE_ALL is supported; it drops the whole tracking list through deleteItemList.
	 * CHANGE_ADDED and CHANGE_REMOVED throw 3854 naming the mode, and any other value throws 3854
	 * with the raw number.
	 */
	public static void clearChangesInCollection(DKLinkCollection oLinks,
			int changeMode) throws DKException, DKUsageError {
		if (changeMode == CHANGE_ALL)
			oLinks.deleteItemList();
		else if ((changeMode == CHANGE_ADDED)
				|| (changeMode == CHANGE_REMOVED)) {
			throw new DKUsageError(
					DKMessageICM.getMessage(3854)
							+ " :::: "
							+ DKMessage.getMessage(303)
							+ ":  " + change2String(changeMode),
							3854);
		} else
			throw new DKUsageError(
					DKMessageICM.getMessage(3854)
							+ " :::: "
							+ DKMessage.getMessage(303)
							+ ":  " + changeMode,
							3854);
	}

	/**
	 * The folder version follows the same rules as the link collection version.
	 */
	public static void clearChangesInCollection(DKFolder iFolder,
			int changeMode) throws DKException, DKUsageError {
		if (changeMode == CHANGE_ALL)
			iFolder.deleteItemList();
		else if ((changeMode == CHANGE_ADDED)
				|| (changeMode == CHANGE_REMOVED)) {
			throw new DKUsageError(
					DKMessageICM.getMessage(3854)
							+ " :::: "
							+ DKMessage.getMessage(303)
							+ ":  " + change2String(changeMode),
							3854);
		} else
			throw new DKUsageError(
					DKMessageICM.getMessage(3854)
							+ " :::: "
							+ DKMessage.getMessage(303)
							+ ":  " + changeMode,
							3854);
	}

	/**
	 * DIRECTION_ALL passes every link; an unknown direction passes none.
	 */
	private boolean isDirection(DKLink dkLink, DKDDO dkddo, int direction) {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::isDirection(" + obj2String(dkLink) + ","
					+ obj2String(dkddo) + ", " + direction2String(direction)
					+ ")");

		boolean pass = false;

		if (direction == DIRECTION_ALL)
			pass = true;
		else if (direction == DIRECTION_INBOUND)
			pass = isInbound(dkLink, dkddo);
		else if (direction == DIRECTION_OUTBOUND)
			pass = isOutbound(dkLink, dkddo);

		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::isDirection **Exit(" + bool2String(pass) + ")**");

		return pass;
	}

	/**
	 * False only when the PID's primary id is the empty string.
	 * enforceLinkedDDOsMustAlreadyBeAdded uses it for both ends and the link item.
	 */
	public static boolean hasBeenAddedOrRetrieved(DKDDO dkddo) {
		if (dkddo.getPidObject().getPrimaryId().equals("")) {
			return false;
		} else
			return true;
	}

	/**
	 * Delegates to the datastore and logs the result at debug level.
	 */
	public synchronized boolean isSetupLikeICMFolder(DKDDO dkddo)
			throws DKUsageError, Exception {
		if (logger.isEnabled_debug())
			logger.debug(getClass().getName()
					+ "::isSetupLikeICMFolder(" + obj2String(dkddo) + ")");

		boolean passed = dsICM.isSetupLikeICMFolder(dkddo);

		if (logger.isEnabled_debug())
			logger.debug(getClass().getName()
					+ "::isSetupLikeICMFolder **Exit(" + bool2String(passed)
					+ ")**");

		return passed;
	}

	/**
	 * Delegates to the datastore and logs the result at debug level.
	 */
	public synchronized boolean isSetupLikeICMDocumentModelDocument(DKDDO dkddo)
			throws DKUsageError, Exception {
		if (logger.isEnabled_debug())
			logger.debug(getClass().getName()
					+ "::isSetupLikeICMDocumentModelDocument("
					+ obj2String(dkddo) + ")");

		boolean passed = dsICM.isSetupLikeICMDocumentModelDocument(dkddo);

		if (logger.isEnabled_debug())
			logger.debug(getClass().getName()
					+ "::isSetupLikeICMDocumentModelDocument **Exit("
					+ bool2String(passed) + ")**");

		return passed;
	}

	/**
	 * Delegates to the datastore and logs the result at debug level.
	 */
	public synchronized boolean isDefinedAsICMDocumentModel(DKDDO dkddo)
			throws DKUsageError, Exception {
		if (logger.isEnabled_debug())
			logger.debug(getClass().getName()
					+ "::isDefinedAsICMDocumentModel(" + obj2String(dkddo) + ")");

		boolean passed = dsICM.isDefinedAsICMDocumentModel(dkddo);

		if (logger.isEnabled_debug())
			logger.debug(getClass().getName()
					+ "::isDefinedAsICMDocumentModel **Exit(" + bool2String(passed)
					+ ")**");

		return passed;
	}

	/**
	 * Delegates to the datastore and logs the result at debug level.
	 */
	public synchronized boolean isDefinedAsICMDocumentModelDocument(DKDDO dkddo)
			throws DKUsageError, Exception {
		if (logger.isEnabled_debug())
			logger.debug(getClass().getName()
					+ "::isDefinedAsICMDocumentModelDocument("
					+ obj2String(dkddo) + ")");

		boolean passed = dsICM.isDefinedAsICMDocumentModelDocument(dkddo);

		if (logger.isEnabled_debug())
			logger.debug(getClass().getName()
					+ "::isDefinedAsICMDocumentModelDocument **Exit("
					+ bool2String(passed) + ")**");

		return passed;
	}

	public synchronized DKSequentialCollection GetFoldersContainingDDO(
			DKDDO dkddo) throws DKUsageError, Exception {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::GetFoldersContainingDDO(" + obj2String(dkddo) + ")");

		if (debugMode)
			debugMessage("Obtaining all Folders that contain the specified DDO...");

		DKDDO folder_DDO = null;

		DKSequentialCollection folderDDOs = new DKSequentialCollection();

		int counter = 0;

		String dkddo_item_type_name = dkddo.getPidObject().getObjectType();

		if (debugMode)
			debugMessage("DDO Item Type Name = " + dkddo_item_type_name);

		DKDDO temp_dkddo = null;
		String query = null;
		DKNVPair options[] = null;
		String item_id = null;

		item_id = ((DKPidICM) dkddo.getPidObject()).getItemId();

		query = "/"
				+ dkddo_item_type_name
				+ "[@ITEMID=\""
				+ item_id
				+ "\"]/INBOUNDLINK[@LINKTYPE = \""
				+ ICM_FOLDER_INTERNAL_LINKTYPENAME
				+ "\"]/@SOURCEITEMREF => *";

		if (debugMode)
			debugMessage("Query String = " + query);

		if (logger.isEnabled_debug())
			logger.debug("Query String = " + query);

		options = new DKNVPair[2];

		options[0] = new DKNVPair("RETRIEVE_OPTION", new Integer(4));

		options[1] = new DKNVPair("End", null);

		DKResults temp_dkResults = (DKResults) dsICM.evaluate(query, // evaluate
																 // statement
				(short) 7, // xpath namespace
				options);

		if (temp_dkResults != null) {
			dkIterator iter = temp_dkResults.createIterator();

			while (iter.more()) {
				temp_dkddo = (DKDDO) iter.next();

				if (temp_dkddo != null) {
					folder_DDO = temp_dkddo;

					folderDDOs.addElement(folder_DDO);
				} else
					;

				counter++;
			}
		} else
			;

		if (debugMode)
			debugMessage("Obtained '" + folderDDOs.cardinality()
					+ "' Folders containing DDO.");

		if (logger.isEnabled_debug())
			logger.debug("Obtained '" + folderDDOs.cardinality()
					+ "' Folders containing DDO.");

		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(getClass().getName()
					+ "::GetFoldersContainingDDO **Exit("
					+ obj2String(folderDDOs) + ")**");

		return folderDDOs;
	}

	/**
	 * Answers from the component type view found by the PID's object type name.
	 */
	public synchronized boolean isRoot(DKDDO dkddo) throws DKUsageError,
			Exception {
		if (logger.isEnabled_debug())
			logger.debug(getClass().getName()
					+ "::isRoot(" + obj2String(dkddo) + ")");

		boolean passed = false;

		DKComponentTypeViewDefICM pdefx = null;

		String item_type_name = ((DKPidICM) dkddo.getPidObject())
				.getObjectType();

		pdefx = (DKComponentTypeViewDefICM) dsDefICM
				.retrieveComponentTypeView(item_type_name);

		passed = pdefx.isRoot();

		if (logger.isEnabled_debug())
			logger.debug(getClass().getName() + "::isRoot **Exit("
					+ bool2String(passed) + ")**");

		return passed;
	}

	/**
	 * Reads the "islinked" property that createNewLinkCollection sets. It gives false when the
	 * property is absent, even if links were otherwise attached.
	 */
	public static boolean ddoHasLinks(DKDDO dkddo) throws DKUsageError {
		Boolean linkState = new Boolean(false); // Default Condition - NO
												// (Linked) Property
		short property_id = 0;

		property_id = dkddo.propertyId("islinked");

		if (property_id != 0) {
			linkState = (Boolean) dkddo.getProperty(property_id);
		} else
			;

		return linkState.booleanValue();
	}

	/**
	 * Joins the PLink descriptions with a comma and newline inside brackets. Two links give "[a,"
	 * then "b]" on the next line, and an empty list gives "[]".
	 */
	private String getPLinkDescriptions(Vector pLinks) {
		String toReturn = "[";

		for (int i = 0; i < pLinks.size(); i++) {
			toReturn += ((PLink) pLinks.get(i)).toString();

			if (i != pLinks.size() - 1)
				toReturn += ",\n";
		}

		toReturn += "]";

		return toReturn;
	}

	/**
	 * Prints to standard output regardless of debugMode. The action value 0 is used only so that
	 * PLink can describe the link.
	 */
	public synchronized void printAllLinks(DKDDO dkddo) throws DKException,
			Exception {
		Vector ddo_items_queue = new Vector();
		Vector v = getLinkObjects(dkddo);

		for (int rr = 0; rr < v.size(); rr++) {
			ddo_items_queue.add(new PLink((DKLink) v.elementAt(rr), (short) 0));
		}

		System.out.println("All Links in DDO: " + "\n"
				+ getPLinkDescriptions(ddo_items_queue));
	}

	/**
	 * Prints the four codes of a finished stored procedure call. In this class it is called only
	 * when debugMode is on.
	 */
	public static void printReturnCodes(PSpParmICM spParm) throws DKException,
			Exception {
		System.out.println(" Return Code\t = " + spParm.returnCode());
		System.out.println(" Reason Code\t = " + spParm.reasonCode());
		System.out.println(" Ext Return Code = " + spParm.extReturnCode());
		System.out.println(" Ext Reason Code = " + spParm.extReasonCode());
	}

	/**
	 * Prints the same one-line description that getLinkDesription builds.
	 */
	public static void printLink(DKLink dkLink) {
		System.out.println(getLinkDesription(dkLink));
	}

	/**
	 * Describes the link through a throwaway PLink with action 0.
	 */
	public static String getLinkDesription(DKLink dkLink) {
		PLink plink = new PLink(dkLink, (short) 0);

		return plink.toString();
	}

	/**
	 * Prints a tagged block with the type, source, target and link item. A null link item prints
	 * "Not Specified".
	 */
	public static void printLinkExtended(DKLink dkLink) throws DKException,
			Exception {
		System.out.println("        <Link>");
		System.out.println("            <LinkTypeName>"
				+ dkLink.getTypeName() + "<LinkTypeName>");

		System.out.println("                <Source>");
		printDDOCoreInfoForLinkedDDOs((DKDDO) dkLink.getSource());
		System.out.println("                </Source>");

		System.out.println("                <Target>");
		printDDOCoreInfoForLinkedDDOs((DKDDO) dkLink.getTarget());
		System.out.println("                </Target>");

		System.out.println("                <Link Item>");
		if (dkLink.getLinkItem() == null)
			System.out.println("                    Not Specified");
		else
			printDDOCoreInfoForLinkedDDOs((DKDDO) dkLink.getLinkItem());
		System.out.println("                </Link Item>");

		System.out.println("        </Link>");
	}

	/**
	 * Prints the PID fields and each data item. Data indices run from 1 to dataCount, and link or
	 * child collections print only their size.
	 */
	private static void printDDOCoreInfoForLinkedDDOs(DKDDO dkDDO)
			throws DKException, Exception {
		DKPidICM dkPid = (DKPidICM) dkDDO.getPidObject();

		System.out.println("                    <PID>");
		System.out.println("                        <OBJECT TYPE>"
				+ dkPid.getObjectType() + "</OBJECT TYPE>");
		System.out.println("                        <ITEM ID>"
				+ dkPid.getItemId() + "</ITEM ID>");
		System.out.println("                        <COMPONENT ID>"
				+ dkPid.getComponentId() + "</COMPONENT ID>");
		System.out.println("                        <COMPONENT TYPE ID>"
				+ dkPid.getComponentTypeId() + "</COMPONENT TYPE ID>");
		System.out.println("                        <PRIMARY ID>"
				+ dkPid.getPrimaryId() + "</PRIMARY ID>");
		System.out.println("                        <DATASTORE TYPE>"
				+ dkPid.getDatastoreType() + "</DATASTORE TYPE>");
		System.out.println("                        <VERSION>"
				+ dkPid.getVersionNumber() + "</VERSION>");
		System.out.println("                    </PID>");

		System.out.println("                    <NUMBER ATTRIBUTES>"
				+ dkDDO.dataCount() + "</NUMBER ATTRIBUTES>");

		for (short i = 1; i <= dkDDO.dataCount(); i++) {
			String shortobject = "";

			if (dkDDO.getData(i) instanceof DKLinkCollection) {
				shortobject = " DKLinkCollection: "
						+ ((DKLinkCollection) dkDDO.getData(i)).cardinality();
			} else if (dkDDO.getData(i) instanceof DKChildCollection) {
				shortobject = " DKChildCollection: "
						+ ((DKChildCollection) dkDDO.getData(i)).cardinality();
			} else
				shortobject = "" + dkDDO.getData(i);

			System.out.println("                    <ATTRIBUTE>");
			System.out.println("                        <NAME>"
					+ dkDDO.getDataName(i) + "</NAME>");
			System.out.println("                        <VALUE>" + shortobject
					+ "</VALUE>");
			System.out.println("                    </ATTRIBUTE>");
		}
	}

	/**
	 * Prints every link of the DDO in the tagged form, preceded by the total count.
	 */
	public synchronized void printLinks(DKDDO dkddo) throws DKException,
			Exception {
		Vector v = getLinkObjects(dkddo);

		System.out.println("    <Links>");
		System.out.println("        <Total Number>" + v.size()
				+ "</Total Number>");

		for (int rr = 0; rr < v.size(); rr++) {
			printLinkExtended((DKLink) v.get(rr));
		}

		System.out.println("    </Links>");
	}

	/**
	 * Prints nothing when the DDO is not set up like a folder; otherwise it prints each member's
	 * core information.
	 */
	public synchronized void printICMFolder(DKDDO dkddo) throws DKException,
			Exception {
		if (dsICM.isSetupLikeICMFolder(dkddo)) {
			Vector folderDDOs = getICMFolderContents(dkddo);

			System.out.println("    <ICM Document Model Folder>");
			System.out.println("        <Total Number>"
					+ folderDDOs.size() + "</Total Number>");

			for (int rr = 0; rr < folderDDOs.size(); rr++) {
				DKDDO folderddo = (DKDDO) folderDDOs.get(rr);

				System.out.println("            <DDO>");

				printDDOCoreInfoForLinkedDDOs(folderddo);

				System.out.println("            </DDO>");
			}

			System.out.println("    </ICM Document Model Folder>");
		} else
			;
	}

	// ***************************************************************************************************************************************
	// PRIVATE DEBUG LOGGING
	private void debugMessage(String msg) {
		if (debugMode)
			System.out.println(msg);
	}

	/**
	 * Static variant that takes the flag as an argument instead of reading the field.
	 */
	private static void debugMessage(String msg, boolean debugMode) {
		if (debugMode)
			System.out.println(msg);
	}

}
