package com.ibm.mm.sdk.server;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKFolder;
import com.ibm.mm.sdk.common.DKLink;
import com.ibm.mm.sdk.common.DKLinkCollection;
import com.ibm.mm.sdk.common.DKSequentialIterator;
import com.ibm.mm.sdk.common.DKUsageError;
import java.util.Vector;

/**
 * Every public entry point is synchronized because each one reuses a Vector field of its own as
 * scratch space. Two threads on one instance would otherwise fill and clear the same Vector. Each
 * Vector is emptied when its method starts and again after the work succeeds. A call that threw
 * part way leaves its entries behind only until the next call of that same method.
 */
public class PLinkCRUDICM {
	/**
	 * createLink() method
	 * 
	 * @param DKLink
	 *            dkLink
	 * @exception DKUsageError
	 * @exception DKException
	 * @exception Exception
	 */
	public synchronized void createLink(DKLink dkLink)
			throws DKUsageError, DKException, Exception {
		// Debug output takes precedence over entry/exit tracing, so at most one of the two entry
		// lines is written. obj2String is called only on the debug path, so its string building is
		// skipped when debug is off.
		if (logger.isEnabled_debug()) {
			logger.debug(" + PLinkCRUDICM::createLink("
					+ PLinkCRUDICM.obj2String(dkLink) + ")");
		} else if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit(" + PLinkCRUDICM::createLink(DKLink dkLink)");
		}

		/* Show debug message, if necessary. */
		if (debugMode)
			debugMessage("Creating Link...");

		/* Create createLink_pLinks Vector. */
		if (createLink_pLinks == null)
			createLink_pLinks = new Vector();
		else if (createLink_pLinks.size() > 0)
			createLink_pLinks.removeAllElements();

		/* Create pLink object. */
		PLink pLink = new PLink(dkLink, (short) 1);
		// Create paths pass 1 to PLink and every delete path in this class passes 2. If
		// validatePLinks throws, performLinkingOrUnlinking is never reached.
		createLink_pLinks.add(pLink);

		/* Call validatePLinks(). */
		this.validatePLinks(createLink_pLinks);

		/*
		 * Call performLinkingOrUnlinking(). This creates the link in the
		 * Persistent Datastore
		 */
		this.performLinkingOrUnlinking(createLink_pLinks);

		/* Delete all pLinks. */
		if (createLink_pLinks.size() > 0)
			createLink_pLinks.removeAllElements();

		/* Show debug message, if necessary. */
		if (debugMode)
			debugMessage("Created Link.");

		// Nothing in this method catches, so this exit line is not written if validation or the
		// datastore work throws.
		if (logger.isEnabled_debug()) {
			logger.debug(" - PLinkCRUDICM::createLink("
					+ PLinkCRUDICM.obj2String(dkLink) + ")");
		} else if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit(" - PLinkCRUDICM::createLink(DKLink dkLink)");
		}
	}

	/**
	 * createICMFolderRelatinship() method. Creates a link of type "DKFolder"
	 * between an ICM folder and an object that has been added to that folder.
	 * 
	 * @param DKDDO
	 *            holder
	 * @param DKDDO
	 *            object
	 * @exception DKUsageError
	 * @exception DKException
	 * @exception Exception
	 */
	public synchronized void createICMFolderRelatinship(DKDDO holder,
			DKDDO object) throws DKUsageError, DKException, Exception {
		if (logger.isEnabled_debug()) {
			logger.debug(" + PLinkCRUDICM::createICMFolderRelationship"
					+ "(holder=" + PLinkCRUDICM.obj2String(holder)
					+ ", object=" + PLinkCRUDICM.obj2String(object) + ")");
		} else if (logger.isEnabled_trace_entry_exit()) {
			logger
					.trace_entry_exit(" + PLinkCRUDICM::createICMFolderRelationship"
							+ "(DKDDO holder, DKDDO object)");
		}

		/* Show debug message, if necessary. */
		if (debugMode)
			debugMessage("Creating a Folder Relationship"
					+ " (Creating a Link for an object added to a Folder)...");

		/* Create createICMFolderRelationship_pLinks Vector. */
		if (createICMFolderRelationship_pLinks == null)
			createICMFolderRelationship_pLinks = new Vector();
		else if (createICMFolderRelationship_pLinks.size() > 0)
			createICMFolderRelationship_pLinks.removeAllElements();

		/* Create pLink object. */
		DKLink dkLink = new DKLink("DKFolder", holder, object);
		// deleteICMFolderRelationship builds the same "DKFolder" link with holder as source and
		// object as target. Both methods must keep that order for them to refer to one link.
		PLink pLink = new PLink(dkLink, (short) 1);
		// Validated before it is written, as in createLink. None of the delete paths call
		// validatePLinks.
		createICMFolderRelationship_pLinks.add(pLink);

		/* Call validatePLinks(). */
		this.validatePLinks(createICMFolderRelationship_pLinks);

		/*
		 * Call performLinkingOrUnlinking(). This creates the link in the
		 * Persistent Datastore
		 */
		this.performLinkingOrUnlinking(createICMFolderRelationship_pLinks);

		/* Delete all pLinks. */
		if (createICMFolderRelationship_pLinks.size() > 0)
			createICMFolderRelationship_pLinks.removeAllElements();

		/* Show debug message, if necessary. */
		if (debugMode)
			debugMessage("Created Folder Relationship.");

		if (logger.isEnabled_debug()) {
			logger.debug(" - PLinkCRUDICM::createICMFolderRelationship"
					+ "(holder=" + PLinkCRUDICM.obj2String(holder)
					+ ", object=" + PLinkCRUDICM.obj2String(object) + ")");
		} else if (logger.isEnabled_trace_entry_exit()) {
			logger
					.trace_entry_exit(" - PLinkCRUDICM::createICMFolderRelationship"
							+ "(DKDDO holder, DKDDO object)");
		}
	}

	/**
	 * deleteRemovedLinks() method(s).
	 * 
	 * @param DKDDO
	 *            ddo
	 * @exception DKUsageError
	 * @exception DKException
	 * @exception Exception
	 */
	// ------------------------------------------------------------------------
	public synchronized void deleteRemovedLinks(DKDDO ddo)
			throws DKUsageError, DKException, Exception {
		// Passes direction 0, the same value that deleteAllLinksThatUseDDO(DKDDO) passes.
		if (logger.isEnabled_debug()) {
			logger.debug(" + PLinkCRUDICM::deleteRemovedLinks("
					+ PLinkCRUDICM.obj2String(ddo) + ")");
		} else if (logger.isEnabled_trace_entry_exit()) {
			logger
					.trace_entry_exit(" + PLinkCRUDICM::deleteRemovedLinks(DKDDO ddo)");
		}

		/* Call private method to get the work done... */
		this.deleteRemovedLinks(ddo, 0);

		if (logger.isEnabled_debug()) {
			logger.debug(" - PLinkCRUDICM::deleteRemovedLinks("
					+ PLinkCRUDICM.obj2String(ddo) + ")");
		} else if (logger.isEnabled_trace_entry_exit()) {
			logger
					.trace_entry_exit(" - PLinkCRUDICM::deleteRemovedLinks(DKDDO ddo)");
		}
	}

	/**
	 * Not synchronized itself. In this class it is only called from the synchronized public
	 * overload, which already holds the lock that guards deleteRemovedLinks_pLinks. The datastore
	 * unlinking runs before clearLinkChanges. If unlinking throws, the change records on ddo are
	 * kept, so a later call sees the same removals again. performLinkingOrUnlinking is called even
	 * when the Vector stays empty.
	 */
	private void deleteRemovedLinks(DKDDO ddo, int direction)
			throws DKUsageError, DKException, Exception {
		if (logger.isEnabled_debug()) {
			logger.debug(" + PLinkCRUDICM::deleteRemovedLinks("
					+ PLinkCRUDICM.obj2String(ddo) + ",direction="
					+ direction2String(direction) + ")");
		} else if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit(" + PLinkCRUDICM::deleteRemovedLinks(DKDDO ddo, int plinkcrudicm_direction_constant)");
		}

		/* Show debug message, if necessary. */
		if (debugMode)
			debugMessage("Deleting Removed Links (Breaks links in Datastore)...");

		/* Create deleteRemovedLinks_pLinks Vector. */
		if (deleteRemovedLinks_pLinks == null)
			deleteRemovedLinks_pLinks = new Vector();
		else if (deleteRemovedLinks_pLinks.size() > 0)
			deleteRemovedLinks_pLinks.removeAllElements();

		/* Populate pLinks Vector. */
		this.getLinkChanges(ddo, direction, 4, deleteRemovedLinks_pLinks);

		/*
		 * Call performLinkingOrUnlinking(). This deletes Links in the
		 * Persistent Datastore
		 */
		this.performLinkingOrUnlinking(deleteRemovedLinks_pLinks);

		/*
		 * Call clearLinkChanges(). This clears the link change records for the
		 * object (DDO).
		 */
		this.clearLinkChanges(ddo, 5);

		/* Delete all pLinks. */
		if (deleteRemovedLinks_pLinks.size() > 0)
			deleteRemovedLinks_pLinks.removeAllElements();

		/* Show debug message, if necessary. */
		if (debugMode)
			debugMessage("Deleted Removed Links.");

		if (logger.isEnabled_debug()) {
			logger.debug(" - PLinkCRUDICM::deleteRemovedLinks("
					+ PLinkCRUDICM.obj2String(ddo) + ",direction="
					+ direction2String(direction) + ")");
		} else if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit(" - PLinkCRUDICM::deleteRemovedLinks(DKDDO ddo, int plinkcrudicm_direction_constant)");
		}
	}

	/**
	 * deleteRemovedICMFolderRelationships() method.
	 * 
	 * @param DKDDO
	 *            icmFolder
	 * @exception DKUsageError
	 * @exception DKException
	 * @exception Exception
	 */
	// ------------------------------------------------------------------------
	public synchronized void deleteRemovedICMFolderRelationships(DKDDO icmFolder)
			throws DKUsageError, DKException, Exception {
		// Uses the same order as deleteRemovedLinks: links are broken in the datastore before
		// clearICMFolderChanges runs. A failure therefore leaves the folder's change records in
		// place.
		if (logger.isEnabled_debug()) {
			logger.debug(" + PLinkCRUDICM::"
					+ "deleteRemovedICMFolderRelationships("
					+ PLinkCRUDICM.obj2String(icmFolder) + ")");
		} else if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit(" + PLinkCRUDICM::"
					+ "deleteRemovedICMFolderRelationships(DKDDO icmFolder)");
		}

		/* Show debug message, if necessary. */
		if (debugMode)
			debugMessage("Deleting Folder Relationships (Breaking Links)"
					+ " for objects removed from the folder...");

		/* Create deleteRemovedICMFolderRelationships_pLinks Vector. */
		if (deleteRemovedICMFolderRelationships_pLinks == null)
			deleteRemovedICMFolderRelationships_pLinks = new Vector();
		else if (deleteRemovedICMFolderRelationships_pLinks.size() > 0)
			deleteRemovedICMFolderRelationships_pLinks.removeAllElements();

		/* Populate pLinks Vector. */
		this.getICMFolderChanges(icmFolder, 4,
				deleteRemovedICMFolderRelationships_pLinks);

		/*
		 * Call performLinkingOrUnlinking(). This deletes Links in the
		 * Persistent Datastore
		 */
		this.performLinkingOrUnlinking(deleteRemovedICMFolderRelationships_pLinks);

		/*
		 * Call clearICMFolderChanges(). This clears the folder change records
		 * for the object (icmFolder).
		 */
		this.clearICMFolderChanges(icmFolder, 5);

		/* Delete all pLinks. */
		if (deleteRemovedICMFolderRelationships_pLinks.size() > 0)
			deleteRemovedICMFolderRelationships_pLinks.removeAllElements();

		/* Show debug message, if necessary. */
		if (debugMode)
			debugMessage("Deleted Folder Relationships (Links)"
					+ " for objects removed from the folder.");

		if (logger.isEnabled_debug()) {
			logger.debug(" - PLinkCRUDICM::"
					+ "deleteRemovedICMFolderRelationships("
					+ PLinkCRUDICM.obj2String(icmFolder) + ")");
		} else if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit(" - PLinkCRUDICM::"
					+ "deleteRemovedICMFolderRelationships(DKDDO icmFolder)");
		}
	}

	/**
	 * deleteLink() method(s).
	 * 
	 * @param DKDDO
	 *            sourceDDO
	 * @param DKDDO
	 *            targetDDO
	 * @param String
	 *            linkTypeName
	 * @exception DKUsageError
	 * @exception DKException
	 * @exception Exception
	 */
	// ------------------------------------------------------------------------
	public synchronized void deleteLink(DKDDO sourceDDO, DKDDO targetDDO,
			String linkTypeName) throws DKUsageError, DKException, Exception {
		// Delegates with a null link DDO. Every deleteLink overload ends in deleteLink(DKLink).
		if (logger.isEnabled_debug()) {
			logger.debug(" + PLinkCRUDICM::deleteLink(" + "sourceDDO="
					+ PLinkCRUDICM.obj2String(sourceDDO) + ", targetDDO="
					+ PLinkCRUDICM.obj2String(targetDDO) + ", linkTypeName="
					+ linkTypeName + ")");
		} else if (logger.isEnabled_trace_entry_exit()) {
			logger
					.trace_entry_exit(" + PLinkCRUDICM::deleteLink(DKDDO sourceDDO, DKDDO targetDDO, String linkTypeName)");
		}

		// Call the version of deleteLink() that also takes a link DDO.
		this.deleteLink(sourceDDO, targetDDO, linkTypeName, null);

		if (logger.isEnabled_debug()) {
			logger.debug(" - PLinkCRUDICM::deleteLink(" + "sourceDDO="
					+ PLinkCRUDICM.obj2String(sourceDDO) + ", targetDDO="
					+ PLinkCRUDICM.obj2String(targetDDO) + ", linkTypeName="
					+ linkTypeName + ")");
		} else if (logger.isEnabled_trace_entry_exit()) {
			logger
					.trace_entry_exit(" - PLinkCRUDICM::deleteLink(DKDDO sourceDDO, DKDDO targetDDO, String linkTypeName)");
		}
	}

	public synchronized void deleteLink(DKDDO sourceDDO, DKDDO targetDDO,
			String linkTypeName, DKDDO linkDDO) throws DKUsageError,
			DKException, Exception {
		if (logger.isEnabled_debug()) {
			logger.debug(" + PLinkCRUDICM::deleteLink(" + "sourceDDO="
					+ PLinkCRUDICM.obj2String(sourceDDO) + ", targetDDO="
					+ PLinkCRUDICM.obj2String(targetDDO) + ", linkTypeName="
					+ linkTypeName + ", linkDDO="
					+ PLinkCRUDICM.obj2String(linkDDO) + ")");
		} else if (logger.isEnabled_trace_entry_exit()) {
			logger
					.trace_entry_exit(" + PLinkCRUDICM::deleteLink(DKDDO sourceDDO, DKDDO targetDDO, "
							+ "String linkTypeName, DKDDO linkDDO)");
		}

		// Create a DKLink object, then call version of deleteLink() that takes
		// a DKLink object for its parameter.
		DKLink dkLink = new DKLink(linkTypeName, sourceDDO, targetDDO, linkDDO);
		// Calling another synchronized method on this instance while holding its lock does not
		// block, because Java monitors are reentrant.
		this.deleteLink(dkLink);

		if (logger.isEnabled_debug()) {
			logger.debug(" - PLinkCRUDICM::deleteLink(" + "sourceDDO="
					+ PLinkCRUDICM.obj2String(sourceDDO) + ", targetDDO="
					+ PLinkCRUDICM.obj2String(targetDDO) + ", linkTypeName="
					+ linkTypeName + ", linkDDO="
					+ PLinkCRUDICM.obj2String(linkDDO) + ")");
		} else if (logger.isEnabled_trace_entry_exit()) {
			logger
					.trace_entry_exit(" - PLinkCRUDICM::deleteLink(DKDDO sourceDDO, DKDDO targetDDO, "
							+ "String linkTypeName, DKDDO linkDDO)");
		}
	}

	/**
	 * Unlike createLink, this method calls validatePLinks nowhere before the datastore delete.
	 */
	public synchronized void deleteLink(DKLink dkLink) throws DKUsageError,
			DKException, Exception {
		if (logger.isEnabled_debug()) {
			logger.debug(" + PLinkCRUDICM::deleteLink("
					+ PLinkCRUDICM.obj2String(dkLink) + ")");
		} else if (logger.isEnabled_trace_entry_exit()) {
			logger
					.trace_entry_exit(" + PLinkCRUDICM::deleteLink(DKLink dkLink)");
		}

		/* Show debug message, if necessary. */
		if (debugMode)
			debugMessage("Deleting Link...");

		/* Create deleteLink_pLinks Vector. */
		if (deleteLink_pLinks == null)
			deleteLink_pLinks = new Vector();
		else if (deleteLink_pLinks.size() > 0)
			deleteLink_pLinks.removeAllElements();

		/* Create pLink object. */
		PLink pLink = new PLink(dkLink, (short) 2);
		// The Vector holds exactly this one PLink, with code 2 as in every delete path here.
		deleteLink_pLinks.add(pLink);

		/*
		 * Call performLinkingOrUnlinking(). This deletes the Link in the
		 * Datastore
		 */
		this.performLinkingOrUnlinking(deleteLink_pLinks);

		/* Delete all pLinks. */
		if (deleteLink_pLinks.size() > 0)
			deleteLink_pLinks.removeAllElements();

		/* Show debug message, if necessary. */
		if (debugMode)
			debugMessage("Deleted Link.");

		if (logger.isEnabled_debug()) {
			logger.debug(" - PLinkCRUDICM::deleteLink("
					+ PLinkCRUDICM.obj2String(dkLink) + ")");
		} else if (logger.isEnabled_trace_entry_exit()) {
			logger
					.trace_entry_exit(" - PLinkCRUDICM::deleteLink(DKLink dkLink)");
		}
	}

	/**
	 * deleteICMFolderRelationship() method. Deletes the "DKFolder" link
	 * between an ICM folder and an object, so there is no longer a
	 * relationship between those two items.
	 * 
	 * @param DKDDO
	 *            holder
	 * @param DKDDO
	 *            object
	 * @exception DKUsageError
	 * @exception DKException
	 * @exception Exception
	 */
	// ------------------------------------------------------------------------
	public synchronized void deleteICMFolderRelationship(DKDDO holder,
			DKDDO object) throws DKUsageError, DKException, Exception {
		if (logger.isEnabled_debug()) {
			logger.debug(" + PLinkCRUDICM::"
					+ "deleteICMFolderRelationship(holder="
					+ PLinkCRUDICM.obj2String(holder) + ", object="
					+ PLinkCRUDICM.obj2String(object) + ")");
		} else if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit(" + PLinkCRUDICM::"
					+ "deleteICMFolderRelationship(DKDDO holder, DKDDO object)");
		}

		/* Show debug message, if necessary. */
		if (debugMode)
			debugMessage("Deleting Folder Relationship"
					+ " (Deleting Link in Persistent Datastore)...");

		/* Create deleteICMFolderRelationship_pLinks Vector. */
		if (deleteICMFolderRelationship_pLinks == null)
			deleteICMFolderRelationship_pLinks = new Vector();
		else if (deleteICMFolderRelationship_pLinks.size() > 0)
			deleteICMFolderRelationship_pLinks.removeAllElements();

		/* Create pLink object. */
		DKLink dkLink = new DKLink("DKFolder", holder, object);
		// Built exactly as createICMFolderRelatinship builds it: type "DKFolder", holder as
		// source, object as target.
		PLink pLink = new PLink(dkLink, (short) 2);
		deleteICMFolderRelationship_pLinks.add(pLink);

		/*
		 * Call performLinkingOrUnlinking(). This deletes a Link in the
		 * Persistent Datastore
		 */
		this.performLinkingOrUnlinking(deleteICMFolderRelationship_pLinks);

		// Delete all pLinks.
		if (deleteICMFolderRelationship_pLinks.size() > 0)
			deleteICMFolderRelationship_pLinks.removeAllElements();

		/* Show debug message, if necessary. */
		if (debugMode)
			debugMessage("Deleted Folder Relationship (Link).");

		if (logger.isEnabled_debug()) {
			logger.debug(" - PLinkCRUDICM::"
					+ "deleteICMFolderRelationship(holder="
					+ PLinkCRUDICM.obj2String(holder) + ", object="
					+ PLinkCRUDICM.obj2String(object) + ")");
		} else if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit(" - PLinkCRUDICM::"
					+ "deleteICMFolderRelationship(DKDDO holder, DKDDO object)");
		}
	}

	/**
	 * deleteLinks() method.
	 * 
	 * @param DKLinkCollection
	 *            links
	 * @exception DKUsageError
	 * @exception DKException
	 * @exception Exception
	 */
	// ------------------------------------------------------------------------
	public synchronized void deleteLinks(DKLinkCollection links)
			throws DKUsageError, DKException, Exception {
		if (logger.isEnabled_debug()) {
			logger.debug(" + PLinkCRUDICM::deleteLinks("
					+ PLinkCRUDICM.obj2String(links) + ")");
			// The per-link listing is produced only at debug level, so getLinkDescriptions stays
			// off the normal path.
			logger.debug("   Links to be deleted:  ");
			logger.debug(this.getLinkDescriptions(links));

		} else if (logger.isEnabled_trace_entry_exit()) {
			logger
					.trace_entry_exit(" + PLinkCRUDICM::deleteLinks(DKLinkCollection links)");
		}

		// Declare local variables.
		DKLink dkLink = null;

		/* Create deleteLinks_pLinks Vector. */
		if (deleteLinks_pLinks == null)
			deleteLinks_pLinks = new Vector();
		else if (deleteLinks_pLinks.size() > 0)
			deleteLinks_pLinks.removeAllElements();

		/* Populate pLinks Vector. */
		DKSequentialIterator linksIterator = null;
		// Every element of links must be a DKLink, or the cast throws ClassCastException. An empty
		// collection leaves the Vector empty, and performLinkingOrUnlinking is still called. All
		// links go to the datastore in one performLinkingOrUnlinking call, not one call per link.
		linksIterator = (DKSequentialIterator) links.createIterator();
		while (linksIterator.more()) {
			dkLink = (DKLink) linksIterator.next();
			PLink pLink = new PLink(dkLink, (short) 2);
			deleteLinks_pLinks.add(pLink);
		}

		/*
		 * Call performLinkingOrUnlinking(). This deletes Links in the
		 * Persistent Datastore
		 */
		this.performLinkingOrUnlinking(deleteLinks_pLinks);

		/* Delete all pLinks. */
		if (deleteLinks_pLinks.size() > 0)
			deleteLinks_pLinks.removeAllElements();

		if (logger.isEnabled_debug()) {
			logger.debug(" - PLinkCRUDICM::deleteLinks("
					+ PLinkCRUDICM.obj2String(links) + ")");
		} else if (logger.isEnabled_trace_entry_exit()) {
			logger
					.trace_entry_exit(" - PLinkCRUDICM::deleteLinks(DKLinkCollection links)");
		}
	}

	/**
	 * deleteICMFolderRelationships() method.
	 * 
	 * @param DKDDO
	 *            folderDDO
	 * @param DKFolder
	 *            dkFolder
	 * @exception DKUsageError
	 * @exception DKException
	 * @exception Exception
	 */
	// ------------------------------------------------------------------------
	public synchronized void deleteICMFolderRelationships(DKDDO folderDDO,
			DKFolder dkFolder) throws DKUsageError, DKException, Exception {
		if (logger.isEnabled_debug()) {
			logger.debug(" + PLinkCRUDICM::"
					+ "deleteICMFolderRelationships(folderDDO="
					+ PLinkCRUDICM.obj2String(folderDDO) + ", dkFolder="
					+ PLinkCRUDICM.obj2String(dkFolder) + ")");
		} else if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit(" + PLinkCRUDICM::"
					+ "deleteICMFolderRelationships(DKDDO icmFolder, DKFolder dkFolder)");
		}

		/* Show debug message, if necessary. */
		if (debugMode)
			debugMessage("Deleting Folder Relationships"
					+ " (Deleting Links in Persistent Datastore)...");

		// Declare local variables.
		DKDDO member = null;
		DKLink dkLink = null;

		/* Create deleteICMFolderRelationships_pLinks Vector. */
		if (deleteICMFolderRelationships_pLinks == null)
			deleteICMFolderRelationships_pLinks = new Vector();
		else if (deleteICMFolderRelationships_pLinks.size() > 0)
			deleteICMFolderRelationships_pLinks.removeAllElements();

		/* Populate pLinks Vector. */
		DKSequentialIterator dkIterator = null;
		// Every folder member must be a DKDDO, or the cast throws ClassCastException. One
		// "DKFolder" link from folderDDO to each member is queued, and all are deleted in a single
		// performLinkingOrUnlinking call. For example, a folder with three members queues three
		// PLinks. An empty folder yields an empty Vector, which is still passed on.
		dkIterator = (DKSequentialIterator) dkFolder.createIterator();
		while (dkIterator.more()) {
			member = (DKDDO) dkIterator.next();
			dkLink = new DKLink("DKFolder", folderDDO, member);
			PLink pLink = new PLink(dkLink, (short) 2);
			deleteICMFolderRelationships_pLinks.add(pLink);
		}

		/*
		 * Call performLinkingOrUnlinking(). This deletes Links in the
		 * Persistent Datastore
		 */
		this.performLinkingOrUnlinking(deleteICMFolderRelationships_pLinks);

		// Delete all pLinks.
		if (deleteICMFolderRelationships_pLinks.size() > 0)
			deleteICMFolderRelationships_pLinks.removeAllElements();

		/* Show debug message, if necessary. */
		if (debugMode)
			debugMessage("Deleted Folder Relationships (Links).");

		if (logger.isEnabled_debug()) {
			logger.debug(" - PLinkCRUDICM::"
					+ "deleteICMFolderRelationships(folderDDO="
					+ PLinkCRUDICM.obj2String(folderDDO) + ", dkFolder="
					+ PLinkCRUDICM.obj2String(dkFolder) + ")");
		} else if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit(" - PLinkCRUDICM::"
					+ "deleteICMFolderRelationships(DKDDO icmFolder, DKFolder dkFolder)");
		}
	}

	/**
	 * deleteAllLinksThatUseDDO() method. This includes both inbound and
	 * outbound links.
	 * 
	 * @param DKDDO
	 *            ddo
	 * @exception DKException
	 * @exception Exception
	 */
	public synchronized void deleteAllLinksThatUseDDO(DKDDO ddo)
			throws DKException, Exception {
		if (logger.isEnabled_debug()) {
			logger.debug(" + PLinkCRUDICM::deleteAllLinksThatUseDDO("
					+ PLinkCRUDICM.obj2String(ddo) + ")");
		} else if (logger.isEnabled_trace_entry_exit()) {
			logger
					.trace_entry_exit(" + PLinkCRUDICM::deleteAllLinksThatUseDDO(DKDDO ddo)");
		}

		// Passing direction 0 here and 1 in deleteOnlyInboundLinksThatUseDDO is the only
		// difference between the two public methods.
		this.deleteAllLinksThatUseDDO(ddo, 0);

		if (logger.isEnabled_debug()) {
			logger.debug(" - PLinkCRUDICM::deleteAllLinksThatUseDDO("
					+ PLinkCRUDICM.obj2String(ddo) + ")");
		} else if (logger.isEnabled_trace_entry_exit()) {
			logger
					.trace_entry_exit(" - PLinkCRUDICM::deleteAllLinksThatUseDDO(DKDDO ddo)");
		}
	}

	/**
	 * deleteOnlyInboundLinksThatUseDDO() method.
	 * 
	 * @param DKDDO
	 *            ddo
	 * @exception DKException
	 * @exception Exception
	 */
	public synchronized void deleteOnlyInboundLinksThatUseDDO(DKDDO ddo)
			throws DKException, Exception {
		if (logger.isEnabled_debug()) {
			logger.debug(" + PLinkCRUDICM::deleteOnlyInboundLinksThatUseDDO("
					+ PLinkCRUDICM.obj2String(ddo) + ")");
		} else if (logger.isEnabled_trace_entry_exit()) {
			logger
					.trace_entry_exit(" + PLinkCRUDICM::deleteOnlyInboundLinksThatUseDDO(DKDDO ddo)");
		}

		// Same worker as deleteAllLinksThatUseDDO(DKDDO), called with direction 1 instead of 0.
		this.deleteAllLinksThatUseDDO(ddo, 1);

		if (logger.isEnabled_debug()) {
			logger.debug(" - PLinkCRUDICM::deleteOnlyInboundLinksThatUseDDO("
					+ PLinkCRUDICM.obj2String(ddo) + ")");
		} else if (logger.isEnabled_trace_entry_exit()) {
			logger
					.trace_entry_exit(" - PLinkCRUDICM::deleteOnlyInboundLinksThatUseDDO(DKDDO ddo)");
		}
	}

	/** For createLink() method */
	private Vector createLink_pLinks;

	/** For createICMFolderRelatinship() method */
	private Vector createICMFolderRelationship_pLinks;

	/** For deleteRemovedLinks() method */
	private Vector deleteRemovedLinks_pLinks;

	/** For deleteRemovedICMFolderRelationships() method */
	private Vector deleteRemovedICMFolderRelationships_pLinks;

	/** For deleteLink() method */
	private Vector deleteLink_pLinks;

	/** For deleteICMFolderRelationship() method */
	private Vector deleteICMFolderRelationship_pLinks;

	/** For deleteLinks() method */
	private Vector deleteLinks_pLinks;

	/** For deleteICMFolderRelationships() method */
	private Vector deleteICMFolderRelationships_pLinks;

	// ------------------------------------------------------------------------

	// This just signifies the mode (via an on or off boolean value).
	private boolean debugMode;
}
