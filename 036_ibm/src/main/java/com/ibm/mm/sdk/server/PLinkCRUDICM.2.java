package com.ibm.mm.sdk.server;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKFolder;
import com.ibm.mm.sdk.common.DKImageICM;
import com.ibm.mm.sdk.common.DKLink;
import com.ibm.mm.sdk.common.DKLinkCollection;
import com.ibm.mm.sdk.common.DKLobICM;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKPidICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKStreamICM;
import com.ibm.mm.sdk.common.DKTextICM;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.DKVideoStreamICM;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PCollItemNode;
import java.util.Vector;

/**
 * Builds PLink change lists from a DDO's link collections and DKFolder tracking, and clears those
 * tracked changes. The link types come from dsDefICM.
 */
public class PLinkCRUDICM {

  // Private Data.
  private DKDatastoreDefICM dsDefICM;
  /**
   * Enables debugMessage output independently of the logger's level. It is off unless changed.
   */
  private boolean debugMode = false;

  public static String obj2String(DKDDO obj) {
    if (obj == null)
      return("DKDDO<NULL>");

    String typeName = "";

    // Types are tested most specific first. Because instanceof also matches subclasses, a broader
    // test placed earlier would hide the narrower name.
    if (obj instanceof DKVideoStreamICM)
      typeName = "DKVideoStreamICM";
    else if (obj instanceof DKStreamICM)
      typeName = "DKStreamICM";
    else if (obj instanceof DKTextICM)
      typeName = "DKTextICM";
    else if (obj instanceof DKImageICM)
      typeName = "DKImageICM";
    else if (obj instanceof DKLobICM)
      typeName = "DKLobICM";
    else
      typeName = "DKDDO";

    DKPid pidObj = obj.getPidObject();

    if (pidObj == null)
      return (typeName + "<PID IS NULL>");

    String objType = pidObj.getObjectType();
    String itemid = "";

    try {
      itemid = ((DKPidICM) pidObj).getItemId();
    } catch (ClassCastException e) {
      // A non-ICM pid yields the exception text in place of the item id and drops the @ITEMID
      // wrapper.
      itemid = "[NOT ICM PID:'" + e.getMessage() + "']";
      return (typeName + "<" + objType + itemid + ">");
    }

    // For example, a DKTextICM whose pid has object type "T" and item id "A1" gives
    // DKTextICM<T[@ITEMID="A1"]>.
    return (typeName + "<" + objType + "[@ITEMID=\"" + itemid + "\"]>");
  }

  public static String obj2String(DKFolder obj) {
    if (obj == null)
      return("DKFolder<NULL>");

    return "DKFolder[Size='" + obj.cardinality() + "']";
  }

  public static String obj2String(DKLink obj) {
    if (obj == null)
      return("DKLink<NULL>");

    return "DKLink" + PLink.toString(obj);
  }

  public static String obj2String(DKLinkCollection obj) {
    if (obj == null)
      return("DKLinkCollection<NULL>");

    return "DKLinkCollection[Size='" + obj.cardinality() + "']";
  }

  public static String obj2String(DKSequentialCollection obj) {
    if (obj == null)
      return("DKSequentialCollection<NULL>");

    return "DKSequentialCollection[Size='" + obj.cardinality() + "']";
  }

  public static String obj2String(PLink obj) {
    if (obj == null)
      return("PLink<NULL>");

    return "PLink" + obj.toString();
  }

  public static String obj2String(PTxManagerICM obj) {
    if (obj == null)
      return("PTxManagerICM<NULL>");

    // Concatenating obj calls its own toString, so this text depends on PTxManagerICM's
    // implementation.
    return "PTxManagerICM<instance=[" + obj + "]>";
  }

  public static String obj2String(Vector obj) {
    if (obj == null)
      return("Vector<NULL>");

    return "Vector[Size='" + obj.size() + "']";
  }

  public static short getDDOSemanticType(DKDDO dkDDO) throws DKUsageError {
    // Log the message
    if (logger.isEnabled_debug()) {
      logger.debug(" + PLinkCRUDICM::getDDOSemanticType(" +
		   PLinkCRUDICM.obj2String(dkDDO) + ")");
    }
    else if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit(" + PLinkCRUDICM::getDDOSemanticType(DKDDO ddo)");
    }

    // The "item-type" property must hold a Short. Any other type fails this cast, and a missing
    // value fails when it is unboxed for the log or the return.
    Short shortSemanticType = (Short) dkDDO.getPropertyByName("item-type");

    // Log the message
    if (logger.isEnabled_debug()) {
      logger.debug(" - PLinkCRUDICM::getDDOSemanticType(" +
		   PLinkCRUDICM.obj2String(dkDDO) +
		   ")  return(semanticType=" +
		   shortSemanticType.shortValue() + ")");
    }
    else if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit(" - PLinkCRUDICM::getDDOSemanticType(DKDDO ddo)" +
			      "  return(short semanticType)");
    }

    return shortSemanticType;
  }

  /**
   * Appends the PLinks for one change kind and direction to destinationVector. The vector is owned
   * by the caller and is never cleared here, so repeated calls accumulate results.
   */
  private void getLinkChanges(DKDDO dkDDO, int directionConstant, int change,
			      Vector destinationVector)
    throws DKException, Exception {

    // Log the message
    if (logger.isEnabled_debug()) {
      logger.debug(" + PLinkCRUDICM::getLinkChanges(" +
		   PLinkCRUDICM.obj2String(dkDDO) +
		   ", direction=" + direction2String(directionConstant) +
		   ", change=" + change2String(change) +
		   ", destinationVector=" +
		   PLinkCRUDICM.obj2String(destinationVector) + ")");
    }
    else if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit(" + PLinkCRUDICM::getLinkChanges(DKDDO ddo, " +
			      "int directionContant, int change, " +
			      "Vector destinationVector)");
    }

    // Basically right here we will make a list of all of the LinkTypeNames
    //   for this datastore and check for changes for each link type one at a
    //   time.

    if (this.debugMode) {
      this.debugMessage("Getting Link Changes of type '" +
			change2String(change) + "' and direction '" +
			direction2String(directionConstant) + "'...");
    }

    short linkTypeDataId = 0;

    // Every link type defined in the datastore is checked, whether or not the DDO uses it. Cost
    // grows with the number of defined types.
    String[] aLinkTypeName = this.dsDefICM.listLinkTypeNames();
    DKLinkCollection aCollection = null;

    for (int x = 0; x < aLinkTypeName.length; x++) {
      String linkTypeName = aLinkTypeName[x];

      if (this.debugMode) {
	this.debugMessage("Checking for DDO collection for LinkTypeName = '" +
			  linkTypeName + "'");
      }

      // Log the message
      if (logger.isEnabled_debug()) {
	logger.debug("Checking for DDO collection for LinkTypeName = '" +
		     linkTypeName + "'");
      }

      // A dataId of 0 means this DDO has no attribute for the link type, so that type is skipped
      // and not treated as an error.
      linkTypeDataId = dkDDO.dataId("LINK", aLinkTypeName[x]);

      if (linkTypeDataId != 0) {
	aCollection = (DKLinkCollection) dkDDO.getData(linkTypeDataId);
	this.getPLinksFromCollection(aCollection, change, dkDDO,
				     directionConstant, destinationVector);
      }
      else {
	// Log the message
	if (this.debugMode) {
	  this.debugMessage("No links of link type '" + linkTypeName +
			    "' in this DDO.");
	}

	if (logger.isEnabled_debug()) {
	  logger.debug("No links of link type '" + linkTypeName +
		       "' in this DDO.");
	}
      }
    }

    // Log the message
    if (this.debugMode) {
      this.debugMessage("Link Changes Found of change type '" +
			change2String(change) + "' and direction '" +
			direction2String(directionConstant) + "'");
    }

    if (this.debugMode) {
      this.debugMessage(this.getPLinkDescriptions(destinationVector));
    }

    // Log the message
    if (logger.isEnabled_debug()) {
      logger.debug("Link Changes Found of change type '" +
		   change2String(change) + "' and direction '" +
		   direction2String(directionConstant) + "'");
    }

    if (logger.isEnabled_debug()) {
      logger.debug(this.getPLinkDescriptions(destinationVector));
    }

    // Log the message
    if (logger.isEnabled_debug()) {
      logger.debug(" - PLinkCRUDICM::getLinkChanges(" +
		   PLinkCRUDICM.obj2String(dkDDO) +
		   ", direction=" + direction2String(directionConstant) +
		   ", change=" + change2String(change) +
		   ", destinationVector=" +
		   PLinkCRUDICM.obj2String(destinationVector) +
		   ")  results in destination vector.");
    }
    else if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit(" - PLinkCRUDICM::getLinkChanges(DKDDO ddo, " +
			      "int directionContant, int change, " +
			      "Vector destinationVector)  results in " +
			      "destination vector.");
    }
  }

  /**
   * Appends PLinks built from the folder's tracking list to destinationVector without clearing it
   * first. The change code selects which tracked operations are taken.
   */
  private void getICMFolderChanges(DKDDO dkDDO, int change,
				   Vector destinationVector)
    throws DKException, Exception {

    // Log the message
    if (logger.isEnabled_debug()) {
      logger.debug(" + PLinkCRUDICM::getICMFolderChanges(" +
		   PLinkCRUDICM.obj2String(dkDDO) +
		   ", change=" + change2String(change) +
		   ", destinationVector=" +
		   PLinkCRUDICM.obj2String(destinationVector)+ ")");
    }
    else if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit(" + PLinkCRUDICM::getICMFolderChanges(" +
			      "DKDDO icmFolder, int change, " +
			      "Vector destinationVector)");
    }

    if (this.debugMode) {
      this.debugMessage("Getting Folder Changes of type '" +
			change2String(change) + "'...");
    }

    short fdrDataId = 0;
    PCollItemNode aCollItemNode = null;
    DKDDO itemInFolder;
    PLink aPLink;

    // A dataId of 0 means the DDO has no DKFolder attribute, so ordinary items contribute no
    // folder changes.
    fdrDataId = dkDDO.dataId("ATTR", "DKFolder");

    if (fdrDataId != 0) {
      dkIterator aTrackIterator = ((DKFolder)dkDDO.getData(fdrDataId)).listTracking().createIterator();

      // change: 3 = inserted, 4 = deleted, 5 = modified;
      // op code: 1 = added, 2 = removed
      while (aTrackIterator.more()) {
	aCollItemNode = (PCollItemNode) aTrackIterator.next();

	// The PLink op code mirrors the tracking op code: 1 for a member added and 2 for a member
	// removed. Modified (5) collects both kinds into one vector.
	if (change == 3) {
	  if (aCollItemNode.getOpCode() == 1) {
	    itemInFolder = (DKDDO) aCollItemNode.getMember();
	    // Folder links are typed "DKFolder", with the folder DDO as source and the member as
	    // target.
	    aPLink = new PLink(new DKLink("DKFolder", dkDDO, itemInFolder), (short) 1);
	    destinationVector.add(aPLink);
	  }
	}
	else if (change == 4) {
	  if (aCollItemNode.getOpCode() == 2) {
	    itemInFolder = (DKDDO) aCollItemNode.getMember();
	    aPLink = new PLink(new DKLink("DKFolder", dkDDO, itemInFolder), (short) 2);
	    destinationVector.add(aPLink);
	  }
	}
	else if (change == 5) {
	  if (aCollItemNode.getOpCode() == 1) {
	    itemInFolder = (DKDDO) aCollItemNode.getMember();
	    aPLink = new PLink(new DKLink("DKFolder", dkDDO, itemInFolder), (short) 1);
	    destinationVector.add(aPLink);
	  }
	  else if (aCollItemNode.getOpCode() == 2) {
	    itemInFolder = (DKDDO) aCollItemNode.getMember();
	    aPLink = new PLink(new DKLink("DKFolder", dkDDO, itemInFolder), (short) 2);
	    destinationVector.add(aPLink);
	  }
	}
	else {
	  // Any change code other than 3, 4 or 5 is rejected here, inside the loop. A DDO with no
	  // DKFolder attribute, or with an empty tracking list, returns without error even for an
	  // invalid code.
	  throw new DKUsageError(DKMessageICM.getMessage(3854), 3854);
	}
      } // while (aTrackIterator.more ...
    } // if (fdrDataId != 0)

    // Log the message
    if (this.debugMode) {
      this.debugMessage("Found Folder Changes of change type '" +
			change2String(change) + "':");
    }

    if (this.debugMode) {
      this.debugMessage(this.getPLinkDescriptions(destinationVector));
    }

    // Log the message
    if (logger.isEnabled_debug()) {
      logger.debug("Found Folder Changes of change type '" +
		   change2String(change) + "':");
    }

    if (logger.isEnabled_debug()) {
      logger.debug(this.getPLinkDescriptions(destinationVector));
    }

    // Log the message
    if (logger.isEnabled_debug()) {
      logger.debug(" - PLinkCRUDICM::getICMFolderChanges(" +
		   PLinkCRUDICM.obj2String(dkDDO) +
		   ", change=" + change2String(change) +
		   ", destinationVector=" +
		   PLinkCRUDICM.obj2String(destinationVector) +
		   ")  results in destinationVector.");
    }
    else if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit(" - PLinkCRUDICM::getICMFolderChanges(" +
			      "DKDDO icmFolder, int change, " +
			      "Vector destinationVector)  results in " +
			      "destinationVector.");
    }
  }

  /**
   * Clears tracked changes of the given kind in every link collection this DDO holds. Link types
   * absent from the DDO are skipped.
   */
  private void clearLinkChanges(DKDDO dkDDO, int change)
    throws DKException, Exception {

    // Log the message
    if (logger.isEnabled_debug()) {
      logger.debug(" + PLinkCRUDICM::clearLinkChanges(" +
		   PLinkCRUDICM.obj2String(dkDDO) +
		   ", change=" + change2String(change) + ")");
    }
    else if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit(" + PLinkCRUDICM::clearLinkChanges(DKDDO ddo, " +
			      "int change)");
    }

    // Basically right here we will make a list of all of the LinkTypeNames
    //   for this datastore and check for changes for each link type one at a
    //   time.

    if (this.debugMode) {
      this.debugMessage("Clearing Link Changes for change '" +
			change2String(change) + "'...");
    }

    short linkTypeDataId = 0;

    String[] aLinkTypeName = this.dsDefICM.listLinkTypeNames();
    DKLinkCollection aCollection = null;

    for (int x = 0; x < aLinkTypeName.length; x++) {
      String linkTypeName = aLinkTypeName[x];

      linkTypeDataId = dkDDO.dataId("LINK", aLinkTypeName[x]);

      if (linkTypeDataId != 0) {
	if (this.debugMode) {
	  this.debugMessage("Clearing changes in collection for LinkTypeName = '" +
			    linkTypeName + "'");
	}

	// Log the message
	if (logger.isEnabled_debug()) {
	  logger.debug("Clearing changes in collection for LinkTypeName = '" +
		       linkTypeName + "'");
	}

	aCollection = (DKLinkCollection) dkDDO.getData(linkTypeDataId);
	clearChangesInCollection(aCollection, change);
      }
      else {
	// Log the message
	if (this.debugMode) {
	  this.debugMessage("No changes to be cleared for links of link type '" +
			    linkTypeName + "' in this DDO.");
	}

	if (logger.isEnabled_debug()) {
	  logger.debug("No changes to be cleared for links of link type '" +
		       linkTypeName + "' in this DDO.");
	}
      }
    }

    // Log the message
    if (this.debugMode) {
      this.debugMessage("Cleared Link Changes for change '" +
			change2String(change) + "'.");
    }

    // Log the message
    if (logger.isEnabled_debug()) {
      logger.debug("Cleared Link Changes for change '" +
		   change2String(change) + "'.");
    }

    // Log the message
    if (logger.isEnabled_debug()) {
      logger.debug(" - PLinkCRUDICM::clearLinkChanges(" +
		   PLinkCRUDICM.obj2String(dkDDO) +
		   ", change=" + change2String(change) + ")");
    }
    else if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit(" - PLinkCRUDICM::clearLinkChanges(DKDDO ddo, " +
			      "int change)");
    }
  }

  /**
   * Clears tracked changes in the DDO's DKFolder attribute, if any. A DDO without one is left
   * untouched.
   */
  private void clearICMFolderChanges(DKDDO dkDDO, int change)
    throws DKException, Exception {

    // Log the message
    if (logger.isEnabled_debug()) {
      logger.debug(" + PLinkCRUDICM::clearICMFolderChanges(" +
		   PLinkCRUDICM.obj2String(dkDDO) +
		   ", change=" + change2String(change) + ")");
    }
    else if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit(" + PLinkCRUDICM::clearICMFolderChanges(" +
			      "DKDDO icmFolder, int change)");
    }

    if (this.debugMode) {
      this.debugMessage("Clearing Folder Changes for change '" + 
			change2String(change) + "'...");
    }

    short fdrDataId = 0;

    fdrDataId = dkDDO.dataId("ATTR", "DKFolder");

    if (fdrDataId != 0) {
      clearChangesInCollection((DKFolder) dkDDO.getData(fdrDataId),
			       change);
    }
    else {
      if (this.debugMode) {
	this.debugMessage("No changes to be cleared for changes in " +
			  "DKFolder in this DDO.");
      }

      if (logger.isEnabled_debug()) {
	logger.debug("No changes to be cleared for changes in " +
		     "DKFolder in this DDO.");
      }
    }

    if (this.debugMode) {
      this.debugMessage("Cleared Folder Changes for change '" +
			change2String(change) + "'.");
    }

    if (logger.isEnabled_debug()) {
      logger.debug("Cleared Folder Changes for change '" +
		   change2String(change) + "'.");
    }

    if (logger.isEnabled_debug()) {
      logger.debug(" - PLinkCRUDICM::clearICMFolderChanges(" +
		   PLinkCRUDICM.obj2String(dkDDO) +
		   ", change=" + change2String(change) + ")");
    }
    else if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit(" - PLinkCRUDICM::clearICMFolderChanges(" +
			      "DKDDO icmFolder, int change)");
    }
  }

  /**
   * Synchronized on this instance, so concurrent removals through one PLinkCRUDICM are serialized.
   * Other objects sharing the same DDO are not covered by this lock.
   */
  public synchronized void removeLinkFromDDO(DKDDO dkDDO,
					     DKLink dklinkToRemove)
    throws DKException, Exception {

    // Log the message
    if (logger.isEnabled_debug()) {
      logger.debug(" + PLinkCRUDICM::removeLinkFromDDO(" +
		   PLinkCRUDICM.obj2String(dkDDO) + "," +
		   PLinkCRUDICM.obj2String(dklinkToRemove) + ")");
    }
    else if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit(" + PLinkCRUDICM::removeLinkFromDDO(DKDDO ddo, " +
        "DKLink dklinkToRemove)");
    }

    DKLinkCollection linkCollection = null;
    DKLink aLink;

    if (this.debugMode) {
      // The op code 0 PLink is built only to describe the link in the message. It is never stored.
      this.debugMessage("Removing link '" +
			(new PLink(dklinkToRemove, (short) 0)).toString() +
			"' from DDO...");
    }

    if (logger.isEnabled_debug()) {
      logger.debug("Removing link '" +
		   PLink.toString(dklinkToRemove) +
		   "' from DDO...");
    }

    String tmpItemId = null;
    String tmpTargetItemId = null;
    // Both ends of the link must carry DKPidICM pids; otherwise the cast throws before anything is
    // removed.
    String itemIdToRemoveSource =
      ((DKPidICM) dklinkToRemove.getSource().getPidObject()).getItemId();
    String itemIdToRemoveTarget =
      ((DKPidICM) dklinkToRemove.getTarget().getPidObject()).getItemId();

    dkIterator aLinkIterator;
    boolean linkFound = false;

    short dataId;
    dataId = dkDDO.dataId("LINK", dklinkToRemove.getTypeName());

    // get the DataID for this LinkCollection
    if (dataId > 0) {
      linkCollection = (DKLinkCollection) dkDDO.getData(dataId);
    }
    else {
      if (this.debugMode) {
	this.debugMessage("ERROR!  DDO Either not Retrieved or has no Links " +
			  "of this Link Type.  No action taken.");
      }

      if (logger.isEnabled_debug()) {
	logger.debug("ERROR!  DDO Either not Retrieved or has no Links " +
		     "of this Link Type.  No action taken.");
      }

      // Log the message
      if (logger.isEnabled_debug()) {
	logger.debug(" - PLinkCRUDICM::removeLinkFromDDO(" +
		     PLinkCRUDICM.obj2String(dkDDO) + "," +
		     PLinkCRUDICM.obj2String(dklinkToRemove) + ")  return()");
      }
      else if (logger.isEnabled_trace_entry_exit()) {
	logger.trace_entry_exit(" - PLinkCRUDICM::removeLinkFromDDO(" +
				"DKDDO ddo, DKLink dklinkToRemove)  return()");
      }

      return;
    }

    // An empty collection is not iterated, so it falls straight to the not-found path.
    if (linkCollection.cardinality() > 0) {
      aLinkIterator = linkCollection.createIterator();

      while (aLinkIterator.more()) {
	aLink = (DKLink) aLinkIterator.next();

	tmpItemId =
	  ((DKPidICM) aLink.getSource().getPidObject()).getItemId();
	tmpTargetItemId =
	  ((DKPidICM) aLink.getTarget().getPidObject()).getItemId();
	// A link is matched by source and target item ids only. The type name was used just to pick
	// the collection. The loop stops at the first match, so if the same pair appears twice, only
	// one copy is removed.
	if (tmpItemId.compareTo(itemIdToRemoveSource) == 0 &&
	    tmpTargetItemId.compareTo(itemIdToRemoveTarget) == 0) {
	  linkCollection.removeElementAt(aLinkIterator);
	  linkFound = true;
	  break;
	}
      }
    }

    if (linkFound) {
      if (this.debugMode) {
	this.debugMessage("Found and removed link.");
      }

      if (logger.isEnabled_debug()) {
	logger.debug("Found and removed link.");
      }

      if (logger.isEnabled_debug()) {
	logger.debug(" - PLinkCRUDICM::removeLinkFromDDO(" +
		     PLinkCRUDICM.obj2String(dkDDO) + "," +
		     PLinkCRUDICM.obj2String(dklinkToRemove) + ")  return()");
      }
      else if (logger.isEnabled_trace_entry_exit()) {
	logger.trace_entry_exit(" - PLinkCRUDICM::removeLinkFromDDO(" +
				"DKDDO ddo, DKLink dklinkToRemove)  return()");
      }

      return;
    }
    else {
      if (this.debugMode) {
	this.debugMessage("ERROR!  Link not found in DDO.  " +
			  "Could not remove it.");
      }

      if (logger.isEnabled_debug()) {
	logger.debug("ERROR!  Link not found in DDO.  Could not remove it.");
      }

      if (logger.isEnabled_debug()) {
	logger.debug(" - PLinkCRUDICM::removeLinkFromDDO(" +
		     PLinkCRUDICM.obj2String(dkDDO) + "," +
		     PLinkCRUDICM.obj2String(dklinkToRemove) + ")");
      }
      else if (logger.isEnabled_trace_entry_exit()) {
	logger.trace_entry_exit(" - PLinkCRUDICM::removeLinkFromDDO(" +
				"DKDDO ddo, DKLink dklinkToRemove)");
      }

      // A missing link is reported only through the debug output. The caller gets no exception and
      // no return value, so it cannot tell removal from a miss.
      return;
    }
  }
}
