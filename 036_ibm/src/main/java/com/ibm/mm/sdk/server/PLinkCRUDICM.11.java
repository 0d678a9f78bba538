package com.ibm.mm.sdk.server;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKFolder;
import com.ibm.mm.sdk.common.DKLink;
import com.ibm.mm.sdk.common.DKLinkCollection;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKPidICM;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PCollItemNode;
import java.util.Vector;

/**
 * Applies link additions and removals to the in-memory DDOs at both ends of a link, reads and
 * clears the tracked changes of link collections and folders, and passes document-model checks to
 * the datastore.
 */
public class PLinkCRUDICM
{
	/**
	 * Datastore that answers the folder and document-model checks below.
	 */
	private DKDatastoreICM dsICM;
	private Vector removeLinksFromOtherDDOsWithoutTracking_dkLinks; //used and reused by removeLinksFromOtherDDOsWithoutTracking() so that the Vector doesn't have to get instantiated on every call to this function
	/**
	 * When set, getPLinksFromCollection also reports its filtered results through debugMessage, in
	 * addition to the logger.
	 */
	private boolean debugMode;

	/**
	    * Adds the link to, or removes it from, both its source and its target DDO
	    * where it is not already there (or still there); folder links are skipped.
	    *
	    * @param pLink The link change to apply.
	    * @exception Exception When the link action is unsupported or the processing fails
	    */
	private void addOrRemoveFromAllDDOsInvolvedIfNotAlready(PLink pLink)
			throws Exception
	{
		DKLink dkLink;

		// Debug logging replaces the plain entry trace, so each entry and exit is logged at most
		// once.
		if (logger.isEnabled_debug()) {
			logger.debug(" + PLinkCRUDICM::addOrRemoveFromAllDDOsInvolvedIfNotAlready("
					+ obj2String(pLink) + ")");
		} else {
			if (logger.isEnabled_trace_entry_exit()) {
				logger
						.trace_entry_exit(" + PLinkCRUDICM::addOrRemoveFromAllDDOsInvolvedIfNotAlready(PLink pLink)");
			}
		}

		//If it is a DKFolder relationship, it doesn't need the additional processing
		if (pLink.getLinkTypeName().compareTo("DKFolder") == 0) {
			if (logger.isEnabled_debug()) {
				logger
						.debug("   PLinkCRUDICM::addOrRemoveFromAllDDOsInvolvedIfNotAlready: "
								+ "Link determined to be a folder relationship.  No additional processing "
								+ "is required on this type of link by this function.  Returning.");
				logger
						.debug(" - PLinkCRUDICM::addOrRemoveFromAllDDOsInvolvedIfNotAlready("
								+ obj2String(pLink) + ")  return()");
			} else {
				if (logger.isEnabled_trace_entry_exit()) {
					logger
							.trace_entry_exit(" - PLinkCRUDICM::addOrRemoveFromAllDDOsInvolvedIfNotAlready(PLink pLink)  return()");
				}
			}

			return; //we have pure folder type links
		}

		dkLink = new DKLink(pLink.getLinkTypeName(), pLink.getSource(), pLink
				.getTarget(), pLink.getLinkDDO());

		// action 1 adds the link, action 2 removes it
		if (pLink.action == 1) {
			// Each end is checked on its own, so a link already present on one end is still added
			// to the other. Repeating the same PLink does not add it twice.
			if (!linkExistsInDDO(pLink.getSource(), dkLink)) {
				addLinkToDDOWithoutTracking(pLink.getSource(), dkLink);
			} //if

			if (!linkExistsInDDO(pLink.getTarget(), dkLink)) {
				addLinkToDDOWithoutTracking(pLink.getTarget(), dkLink);
			} //if
		} else {
			if (pLink.action == 2) {
				// Removal also checks each end on its own; an end that no longer has the link is
				// left as is.
				if (linkExistsInDDO(pLink.getSource(), dkLink)) {
					removeLinkFromDDOWithoutTracking(pLink.getSource(), dkLink);
				} //if

				if (linkExistsInDDO(pLink.getTarget(), dkLink)) {
					removeLinkFromDDOWithoutTracking(pLink.getTarget(), dkLink);
				} //if
			} else {
				// Thrown before either DDO is touched, so an unsupported action leaves both ends
				// unchanged.
				throw new DKException(
						DKMessage
								.getMessage(562)
								+ ": Unsupported Link action in PLinkCRUDICM.addOrRemoveLinkFromAllDDOsInvolvedIfNotAlready().",
						562);
			} //if
		} //if

		if (logger.isEnabled_debug()) {
			logger.debug(" - PLinkCRUDICM::addOrRemoveFromAllDDOsInvolvedIfNotAlready("
					+ obj2String(pLink) + ")");
		} else {
			if (logger.isEnabled_trace_entry_exit()) {
				logger
						.trace_entry_exit(" - PLinkCRUDICM::addOrRemoveFromAllDDOsInvolvedIfNotAlready(PLink pLink)");
			}
		}
	} //addOrRemoveFromAllDDOsInvolvedIfNotAlready()

	/**
	    * Removes every link of the given DDO from the DDO on the other end of
	    * that link, without tracking the change.
	    *
	    * @param ddo The DDO whose links are removed from the other DDOs.
	    * @exception DKException When the PDK internal processing fails
	    */
	protected synchronized void removeLinksFromOtherDDOsWithoutTracking(DKDDO ddo)
			throws DKException, Exception
	{
		if (logger.isEnabled_debug()) {
			logger.debug(" + PLinkCRUDICM::removeLinksFromOtherDDOsWithoutTracking("
					+ obj2String(ddo) + ")");
		} else {
			if (logger.isEnabled_trace_entry_exit()) {
				logger
						.trace_entry_exit(" + PLinkCRUDICM::removeLinksFromOtherDDOsWithoutTrcking(DKDDO ddo)");
			}
		}

		// The shared vector is safe to reuse only because this method is synchronized on the
		// instance. It is emptied here as well as at the end because an exception in the loop
		// skips the final clear and would leave stale links for the next call.
		if (removeLinksFromOtherDDOsWithoutTracking_dkLinks == null) {
			removeLinksFromOtherDDOsWithoutTracking_dkLinks = new Vector();
		} else {
			if (removeLinksFromOtherDDOsWithoutTracking_dkLinks.size() > 0) {
				removeLinksFromOtherDDOsWithoutTracking_dkLinks.removeAllElements();
			}
		}

		String sItemId = ((DKPidICM) ddo.getPidObject()).getItemId();
		getLinkObjects(ddo, 0, removeLinksFromOtherDDOsWithoutTracking_dkLinks, null);
		int nSize = removeLinksFromOtherDDOsWithoutTracking_dkLinks.size();
		for (int i = 0; i < nSize; i++) {
			DKLink dkLink = (DKLink) removeLinksFromOtherDDOsWithoutTracking_dkLinks.elementAt(i);
			// Both ends must carry DKPidICM PIDs; any other PID type fails the cast with
			// ClassCastException.
			String sSourceItemId = ((DKPidICM) dkLink.getSource().getPidObject()).getItemId();
			((DKPidICM) dkLink.getTarget().getPidObject()).getItemId();
			DKDDO otherDDO;

			//the other DDO is whichever end of the link is not this DDO
			if (sItemId.compareTo(sSourceItemId) == 0) {
				otherDDO = (DKDDO) dkLink.getTarget();
			} else {
				otherDDO = (DKDDO) dkLink.getSource();
			} //if
			removeLinkFromDDOWithoutTracking(otherDDO, dkLink);
		} //for

		// Emptied after use so the shared field does not keep the links, and the DDOs they hold,
		// reachable between calls.
		if (removeLinksFromOtherDDOsWithoutTracking_dkLinks.size() > 0) {
			removeLinksFromOtherDDOsWithoutTracking_dkLinks.removeAllElements();
		}

		if (logger.isEnabled_debug()) {
			logger.debug(" - PLinkCRUDICM::removeLinksFromOtherDDOsWithoutTracking("
					+ obj2String(ddo) + ")");
		} else {
			if (logger.isEnabled_trace_entry_exit()) {
				logger
						.trace_entry_exit(" - PLinkCRUDICM::removeLinksFromOtherDDOsWithoutTrcking(DKDDO ddo)");
			}
		}
	} //removeLinksFromOtherDDOsWithoutTracking()

	/**
	    * Filters the tracked changes of a link collection by change type and
	    * direction and appends them as PLinks to the destination vector.
	    *
	    * @param linkCollection The collection whose tracked changes are read.
	    * @param change 3 for additions, 4 for removals, 5 for both.
	    * @param ddo The DDO from whose point of view the direction is judged.
	    * @param direction 0 for any, 1 for inbound, 2 for outbound.
	    * @param destinationVector The vector the results are added to.
	    * @return The destination vector.
	    * @exception DKUsageError When the change type is unsupported
	    */
	private Vector getPLinksFromCollection(DKLinkCollection linkCollection, int change, DKDDO ddo,
			int direction, Vector destinationVector) throws DKException, DKUsageError
	{
		if (logger.isEnabled_debug()) {
			logger.debug(" + PLinkCRUDICM::getPLinksFromCollection(sourceLinkCollection="
					+ obj2String(linkCollection) + ", change=" + change2String(change) + ", ownerDDO="
					+ obj2String(ddo) + ", direction=" + direction2String(direction)
					+ ", destinationVector=" + obj2String(destinationVector) + ")");
		} else {
			if (logger.isEnabled_trace_entry_exit()) {
				logger
						.trace_entry_exit(" + PLinkCRUDICM::getPLinksFromCollection(DKLinkCollection linkCollection, int change, DKDDO ddo, int direction, Vector destinationVector)");
			}
		}

		if (logger.isEnabled_debug()) {
			logger.debug("Filtering collection for changes of type '"
					+ change2String(change) + "' and direction '" + direction2String(direction)
					+ "' and then storing results in destinationVector.");
		}

		// Results are appended: whatever the caller already put in destinationVector stays. Nodes
		// with op codes other than 1 or 2 are skipped for every change type.
		dkIterator trackingItr = linkCollection.listTracking().createIterator();
		while (trackingItr.more()) {
			// op code 1 is an added member, 2 a removed one
			PCollItemNode node = (PCollItemNode) trackingItr.next();
			if (change == 3) {
				if (node.getOpCode() == 1) {
					DKLink dkLink = (DKLink) node.getMember();
					if (isDirection(dkLink, ddo, direction)) {
						// PLink action 1 means add and 2 means remove, the same codes
						// addOrRemoveFromAllDDOsInvolvedIfNotAlready acts on.
						destinationVector.add(new PLink(dkLink, (short) 1));
					}
				}
				continue;
			}
			if (change == 4) {
				if (node.getOpCode() == 2) {
					DKLink dkLink = (DKLink) node.getMember();
					if (isDirection(dkLink, ddo, direction)) {
						destinationVector.add(new PLink(dkLink, (short) 2));
					}
				}
				continue;
			}
			// An unsupported change value is only detected once a tracked node exists. With an
			// empty tracking list the method returns without error and adds nothing.
			if (change != 5) {
				throw new DKUsageError(DKMessageICM.getMessage(3854), 3854);
			}
			if (node.getOpCode() == 1) {
				DKLink dkLink = (DKLink) node.getMember();
				if (isDirection(dkLink, ddo, direction)) {
					destinationVector.add(new PLink(dkLink, (short) 1));
				}
				continue;
			}
			if (node.getOpCode() == 2) {
				DKLink dkLink = (DKLink) node.getMember();
				if (isDirection(dkLink, ddo, direction)) {
					destinationVector.add(new PLink(dkLink, (short) 2));
				}
			}
		} //while

		// The summary lists the whole destination vector, including entries it held before this
		// call.
		if (debugMode) {
			debugMessage("Filtered for change type '" + change2String(change)
					+ "'.  Found: " + getPLinkDescriptions(destinationVector));
		}

		if (logger.isEnabled_debug()) {
			logger.debug("Filtered for change type '" + change2String(change)
					+ "'.  Found: " + getPLinkDescriptions(destinationVector));
		}

		if (logger.isEnabled_debug()) {
			logger.debug(" - PLinkCRUDICM::getPLinksFromCollection(sourceLinkCollection="
					+ obj2String(linkCollection) + ", change=" + change2String(change) + ", ownerDDO="
					+ obj2String(ddo) + ", direction=" + direction2String(direction)
					+ ", destinationVector=" + obj2String(destinationVector)
					+ ")  results added to destinationVector");
		} else {
			if (logger.isEnabled_trace_entry_exit()) {
				logger
						.trace_entry_exit(" - PLinkCRUDICM::getPLinksFromCollection(DKLinkCollection linkCollection, int change, DKDDO ddo, int direction, Vector destinationVector)  results added to destinationVector.");
			}
		}

		return destinationVector;
	} //getPLinksFromCollection()

	/**
	    * Clears the tracked changes of a link collection; only change type 5
	    * (all changes) is supported.
	    *
	    * @param linkCollection The collection to clear.
	    * @param change The change type.
	    * @exception DKUsageError When the change type is unsupported
	    */
	public static void clearChangesInCollection(DKLinkCollection linkCollection, int change)
			throws DKException, DKUsageError
	{
		if (logger.isEnabled_debug()) {
			logger.debug(" + PLinkCRUDICM::clearChangesInCollection("
					+ obj2String(linkCollection) + ", change=" + change2String(change) + ")");
		} else {
			if (logger.isEnabled_trace_entry_exit()) {
				logger
						.trace_entry_exit(" + PLinkCRUDICM::clearChangesInCollection(DKLinkCollection linkCollection, int change)");
			}
		}

		// Clearing is all or nothing. deleteItemList drops every tracked addition and removal
		// together.
		if (change == 5) {
			linkCollection.deleteItemList();
			if (logger.isEnabled_debug()) {
				logger.debug(" - PLinkCRUDICM::clearChangesInCollection("
						+ obj2String(linkCollection) + ", change=" + change2String(change) + ")");
			} else {
				if (logger.isEnabled_trace_entry_exit()) {
					logger
							.trace_entry_exit(" - PLinkCRUDICM::clearChangesInCollection(DKLinkCollection linkCollection, int change)");
				}
			}
			return;
		}

		// Both paths throw. The split only changes the message: 3 and 4 are shown by name, any
		// other value as the raw number.
		if (change != 3 && change != 4) {
			throw new DKUsageError(DKMessageICM.getMessage(3854) + " :::: "
					+ DKMessage.getMessage(303) + ":  " + change, 3854);
		}
		throw new DKUsageError(DKMessageICM.getMessage(3854) + " :::: "
				+ DKMessage.getMessage(303) + ":  " + change2String(change), 3854);
	} //clearChangesInCollection(DKLinkCollection linkCollection, int change)

	/**
	    * Clears the tracked changes of a folder; only change type 5 (all
	    * changes) is supported.
	    *
	    * @param dkFolder The folder to clear.
	    * @param change The change type.
	    * @exception DKUsageError When the change type is unsupported
	    */
	public static void clearChangesInCollection(DKFolder dkFolder, int change)
			throws DKException, DKUsageError
	{
		if (logger.isEnabled_debug()) {
			logger.debug(" + PLinkCRUDICM::clearChangesInCollection("
					+ obj2String(dkFolder) + ", change=" + change2String(change) + ")");
		} else {
			if (logger.isEnabled_trace_entry_exit()) {
				logger
						.trace_entry_exit(" + PLinkCRUDICM::clearChangesInCollection(DKFolder dkFolder, int change)");
			}
		}

		// Folders follow the same rule as link collections: only change type 5 clears anything.
		if (change == 5) {
			dkFolder.deleteItemList();
			if (logger.isEnabled_debug()) {
				logger.debug(" - PLinkCRUDICM::clearChangesInCollection("
						+ obj2String(dkFolder) + ", change=" + change2String(change) + ")");
			} else {
				if (logger.isEnabled_trace_entry_exit()) {
					logger
							.trace_entry_exit(" - PLinkCRUDICM::clearChangesInCollection(DKFolder dkFolder, int change)");
				}
			}
			return;
		}

		if (change != 3 && change != 4) {
			throw new DKUsageError(DKMessageICM.getMessage(3854) + " :::: "
					+ DKMessage.getMessage(303) + ":  " + change, 3854);
		}
		throw new DKUsageError(DKMessageICM.getMessage(3854) + " :::: "
				+ DKMessage.getMessage(303) + ":  " + change2String(change), 3854);
	} //clearChangesInCollection(DKFolder dkFolder, int change)

	/**
	    * Tells whether the link has the given direction as seen from the DDO:
	    * 0 matches any link, 1 inbound links, 2 outbound links.
	    *
	    * @param dkLink The link to check.
	    * @param pointOfViewDDO The DDO from whose point of view the direction is judged.
	    * @param direction The direction to check for.
	    * @return true if the link has that direction.
	    */
	private boolean isDirection(DKLink dkLink, DKDDO pointOfViewDDO, int direction)
	{
		if (logger.isEnabled_debug()) {
			logger.debug(" + PLinkCRUDICM::isDirection(link=" + obj2String(dkLink)
					+ ", pointOfViewDDO=" + obj2String(pointOfViewDDO) + ", direction="
					+ direction2String(direction) + ")");
		} else {
			if (logger.isEnabled_trace_entry_exit()) {
				logger
						.trace_entry_exit(" + PLinkCRUDICM::isDirection(DKLink dklink, DKDDO pointOfViewDDO, int direction)");
			}
		}

		boolean bIsDirection = false;
		// A direction other than 0, 1 or 2 matches nothing and returns false rather than throwing.
		if (direction == 0) {
			bIsDirection = true;
		} else {
			if (direction == 1) {
				bIsDirection = isInbound(dkLink, pointOfViewDDO);
			} else {
				if (direction == 2) {
					bIsDirection = isOutbound(dkLink, pointOfViewDDO);
				}
			}
		}

		if (logger.isEnabled_debug()) {
			logger.debug(" - PLinkCRUDICM::isDirection(link=" + obj2String(dkLink)
					+ ", pointOfViewDDO=" + obj2String(pointOfViewDDO) + ", direction="
					+ direction2String(direction) + ")  return(" + bool2String(bIsDirection) + ")");
		} else {
			if (logger.isEnabled_trace_entry_exit()) {
				logger
						.trace_entry_exit(" - PLinkCRUDICM::isDirection(DKLink dklink, DKDDO pointOfViewDDO, int direction)  return(boolean bIsDirection)");
			}
		}

		return bIsDirection;
	} //isDirection()

	/**
	    * Tells whether the DDO has been added to or retrieved from the datastore,
	    * judged by whether its PID has a primary id.
	    *
	    * @param dkddo The DDO to check.
	    * @return true if the primary id is not empty.
	    */
	public static boolean hasBeenAddedOrRetrieved(DKDDO dkddo)
	{
		if (logger.isEnabled_debug()) {
			logger.debug(" + PLinkCRUDICM::hasBeenAddedOrRetrieved("
					+ obj2String(dkddo) + ")");
		} else {
			if (logger.isEnabled_trace_entry_exit()) {
				logger
						.trace_entry_exit(" + PLinkCRUDICM::hasBeenAddedOrRetrieved(DKDDO dkddo)");
			}
		}

		String sPrimaryId = dkddo.getPidObject().getPrimaryId();
		boolean bHasBeenAddedOrRetrieved;
		// An empty primary id means the DDO has not been added to or retrieved from the datastore
		// yet. A null primary id would throw here rather than return false.
		if (sPrimaryId.equals("")) {
			bHasBeenAddedOrRetrieved = false;
		} else {
			bHasBeenAddedOrRetrieved = true;
		}

		if (logger.isEnabled_debug()) {
			logger.debug(" - PLinkCRUDICM::hasBeenAddedOrRetrieved("
					+ obj2String(dkddo) + ")  return(" + bool2String(bHasBeenAddedOrRetrieved) + ")");
		} else {
			if (logger.isEnabled_trace_entry_exit()) {
				logger
						.trace_entry_exit(" - PLinkCRUDICM::hasBeenAddedOrRetrieved(DKDDO dkddo)  return(boolean bHasBeenAddedOrRetrieved)");
			}
		}

		return bHasBeenAddedOrRetrieved;
	} //hasBeenAddedOrRetrieved()

	/**
	 * Delegates to the datastore. Being synchronized, it waits for any other synchronized call on
	 * this instance, including removeLinksFromOtherDDOsWithoutTracking.
	 */
	public synchronized boolean isSetupLikeICMFolder(DKDDO ddo)
			throws DKUsageError, Exception
	{
		if (logger.isEnabled_debug()) {
			logger.debug(" + PLinkCRUDICM::isSetupLikeICMFolder(" + obj2String(ddo) + ")");
		} else {
			if (logger.isEnabled_trace_entry_exit()) {
				logger
						.trace_entry_exit(" + PLinkCRUDICM::isSetupLikeICMFolder(DKDDO ddo)");
			}
		}

		boolean bIsSetupLikeICMFolder = dsICM.isSetupLikeICMFolder(ddo);

		if (logger.isEnabled_debug()) {
			logger.debug(" - PLinkCRUDICM::isSetupLikeICMFolder(" + obj2String(ddo)
					+ ")  return(" + bool2String(bIsSetupLikeICMFolder) + ")");
		} else {
			if (logger.isEnabled_trace_entry_exit()) {
				logger
						.trace_entry_exit(" - PLinkCRUDICM::isSetupLikeICMFolder(DKDDO ddo)  return(bIsSetupLikeICMFolder)");
			}
		}

		return bIsSetupLikeICMFolder;
	} //isSetupLikeICMFolder()

	/**
	 * Delegates to the datastore under the same instance lock as the other synchronized methods.
	 */
	public synchronized boolean isSetupLikeICMDocumentModelDocument(DKDDO ddo)
			throws DKUsageError, Exception
	{
		if (logger.isEnabled_debug()) {
			logger.debug(" + PLinkCRUDICM::isSetupLikeICMDocumentModelDocument("
					+ obj2String(ddo) + ")");
		} else {
			if (logger.isEnabled_trace_entry_exit()) {
				logger
						.trace_entry_exit(" + PLinkCRUDICM::isSetupLikeICMDocumentModelDocument(DKDDO ddo)");
			}
		}

		boolean bRetVal = dsICM.isSetupLikeICMDocumentModelDocument(ddo);

		if (logger.isEnabled_debug()) {
			logger.debug(" - PLinkCRUDICM::isSetupLikeICMDocumentModelDocument("
					+ obj2String(ddo) + ")  return(" + bool2String(bRetVal) + ")");
		} else {
			if (logger.isEnabled_trace_entry_exit()) {
				logger
						.trace_entry_exit(" - PLinkCRUDICM::isSetupLikeICMDocumentModelDocument(DKDDO ddo)  return(boolean retval)");
			}
		}

		return bRetVal;
	} //isSetupLikeICMDocumentModelDocument()

	/**
	 * Delegates to the datastore under the same instance lock as the other synchronized methods.
	 */
	public synchronized boolean isDefinedAsICMDocumentModel(DKDDO ddo)
			throws DKUsageError, Exception
	{
		if (logger.isEnabled_debug()) {
			logger.debug(" + PLinkCRUDICM::isDefinedAsICMDocumentModel("
					+ obj2String(ddo) + ")");
		} else {
			if (logger.isEnabled_trace_entry_exit()) {
				logger
						.trace_entry_exit(" + PLinkCRUDICM::isDefinedAsICMDocumentModel(DKDDO ddo)");
			}
		}

		boolean bRetVal = dsICM.isDefinedAsICMDocumentModel(ddo);

		if (logger.isEnabled_debug()) {
			logger.debug(" - PLinkCRUDICM::isDefinedAsICMDocumentModel("
					+ obj2String(ddo) + ")  return(" + bool2String(bRetVal) + ")");
		} else {
			if (logger.isEnabled_trace_entry_exit()) {
				logger
						.trace_entry_exit(" - PLinkCRUDICM::isDefinedAsICMDocumentModel(DKDDO ddo)  return(boolean retval)");
			}
		}

		return bRetVal;
	} //isDefinedAsICMDocumentModel()

	/**
	 * Delegates to the datastore under the same instance lock as the other synchronized methods.
	 */
	public synchronized boolean isDefinedAsICMDocumentModelDocument(DKDDO ddo)
			throws DKUsageError, Exception
	{
		if (logger.isEnabled_debug()) {
			logger.debug(" + PLinkCRUDICM::isDefinedAsICMDocumentModelDocument("
					+ obj2String(ddo) + ")");
		} else {
			if (logger.isEnabled_trace_entry_exit()) {
				logger
						.trace_entry_exit(" + PLinkCRUDICM::isDefinedAsICMDocumentModelDocument(DKDDO ddo)");
			}
		}

		boolean bRetVal = dsICM.isDefinedAsICMDocumentModelDocument(ddo);

		if (logger.isEnabled_debug()) {
			logger.debug(" - PLinkCRUDICM::isDefinedAsICMDocumentModelDocument("
					+ obj2String(ddo) + ")  return(" + bool2String(bRetVal) + ")");
		} else {
			if (logger.isEnabled_trace_entry_exit()) {
				logger
						.trace_entry_exit(" - PLinkCRUDICM::isDefinedAsICMDocumentModelDocument(DKDDO ddo)  return(boolean retval)");
			}
		}

		return bRetVal;
	} //isDefinedAsICMDocumentModelDocument()

} //end class
