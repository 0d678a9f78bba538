package com.ibm.mm.sdk.server;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKFolder;
import com.ibm.mm.sdk.common.DKLink;
import com.ibm.mm.sdk.common.DKLinkCollection;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkIterator;

/**
 * Creates, deletes, updates and retrieves links and ICM folder relationships for DKDDO objects.
 * Direction constants are 0 for both, 1 for inbound and 2 for outbound. Public mutating methods
 * are synchronized because they share the reusable collections held in fields.
 */
public class PLinkCRUDICM
{

  /**
   * Supplies the link type names used to find the link attributes of a DDO.
   */
  private DKDatastoreDefICM dsDefICM;
  /**
   * This is scratch storage reused across calls to deleteAllLinksThatUseDDO and emptied at its
   * end.
   */
  private DKLinkCollection deleteAllLinksThatUseDDO_links;
  private java.util.Vector updateLinks_pLinks;
  private java.util.Vector updateICMFolderRelationships_pLinks;
  private boolean debugMode;

  /**
  * deletes the outbound links of the DDO in the datastore and removes them
  * from the DDO.
  *
  * @param ddo DKDDO whose outbound links are deleted.
  */
  public synchronized void deleteOnlyOutboundLinksThatUseDDO(DKDDO ddo)
    throws DKException, Exception
  {
    if (logger.isEnabled_debug())
    {
      logger.debug(new StringBuffer("")
        .append(" + PLinkCRUDICM::deleteOnlyOutboundLinksThatUseDDO(")
        .append(obj2String(ddo))
        .append(")").toString());
    }
    else
    if (logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" + PLinkCRUDICM::deleteOnlyOutboundLinksThatUseDDO(DKDDO ddo)");
    }
    // 2 = outbound direction
    deleteAllLinksThatUseDDO(ddo, 2);
    if (logger.isEnabled_debug())
    {
      logger.debug(new StringBuffer("")
        .append(" - PLinkCRUDICM::deleteOnlyOutboundLinksThatUseDDO(")
        .append(obj2String(ddo))
        .append(")").toString());
    }
    else
    if (logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" - PLinkCRUDICM::deleteOnlyOutboundLinksThatUseDDO(DKDDO ddo)");
    }
  }


  /**
   * Deletes from the datastore every link of this DDO in the given direction, then removes those
   * links from the DDO in memory. When no links are found, neither step runs.
   */
  private void deleteAllLinksThatUseDDO(DKDDO ddo,
    int plinkcrudicm_direction_constant)
    throws DKException, Exception
  {
    if (logger.isEnabled_debug())
    {
      logger.debug(new StringBuffer("")
        .append(" + PLinkCRUDICM::deleteAllLinksThatUseDDO(")
        .append(obj2String(ddo))
        .append(",direction=")
        .append(direction2String(plinkcrudicm_direction_constant))
        .append(")").toString());
    }
    else
    if (logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" + PLinkCRUDICM::deleteAllLinksThatUseDDO(DKDDO ddo, int plinkcrudicm_direction_constant)");
    }
    if (debugMode)
    {
      debugMessage("Deleting All Links That Use DDO...");
    }

    // create memory collection if it's not there yet
    if (deleteAllLinksThatUseDDO_links==null)
      deleteAllLinksThatUseDDO_links = new DKLinkCollection();
    else
    // Reset collection
    if (deleteAllLinksThatUseDDO_links.cardinality() > 0)
      deleteAllLinksThatUseDDO_links.removeAllElements();

    // Step 1: Collect All Links Involving This DDO
    getLinkObjects(ddo, plinkcrudicm_direction_constant, null, deleteAllLinksThatUseDDO_links);

    // Step 2: Delete All Links
    if (deleteAllLinksThatUseDDO_links.cardinality() > 0)
    {
      deleteLinks(deleteAllLinksThatUseDDO_links);

      // The datastore links are deleted before the in-memory copies are dropped. If deleteLinks
      // throws, the DDO still lists every link it had, so what it shows in memory matches what is
      // stored.
      removeLinkObjectsFromDDO(ddo, plinkcrudicm_direction_constant);
    }

    // The collection is a reused field, so it is emptied before returning. That way it holds no
    // link objects between calls.
    if (deleteAllLinksThatUseDDO_links.cardinality() > 0)
      deleteAllLinksThatUseDDO_links.removeAllElements();

    if (debugMode)
    {
      debugMessage("Deleted All Links That Use DDO.");
    }
    if (logger.isEnabled_debug())
    {
      logger.debug(new StringBuffer("")
        .append(" - PLinkCRUDICM::deleteAllLinksThatUseDDO(")
        .append(obj2String(ddo))
        .append(",direction=")
        .append(direction2String(plinkcrudicm_direction_constant))
        .append(")").toString());
    }
    else
    if (logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" - PLinkCRUDICM::deleteAllLinksThatUseDDO(DKDDO ddo, int plinkcrudicm_direction_constant)");
    }
  }


/**
* removes all Items from ICM Folder in memory.  Does Not Update Datastore!
*/
  public synchronized void removeAllElementsFromICMFolder(DKDDO icmFolder)
    throws DKException, Exception
  {
    if (logger.isEnabled_debug())
    {
      logger.debug(new StringBuffer("")
        .append(" + PLinkCRUDICM::removeAllElementsFromICMFolder(")
        .append(obj2String(icmFolder))
        .append(")").toString());
    }
    else
    if (logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" + PLinkCRUDICM::removeAllElementsFromICMFolder(DKDDO icmFolder)");
    }

    if (debugMode)
    {
      debugMessage("Removing All Elements From Folder (Removes Contents in Memory Only.  DKDDO.update Needed).");
    }
    // The folder contents live in the DKFolder attribute of the ATTR namespace.
    short dkFolderDataId = icmFolder.dataId("ATTR", "DKFolder");
    // A data id of 0 or less means the DDO has no DKFolder attribute, so it is not an ICM folder
    // and a usage error 5047 is thrown.
    if (dkFolderDataId <= 0)
    {
      throw new DKUsageError(DKMessageICM.getMessage(5047), 5047);
    }
    ((DKFolder)icmFolder.getData(dkFolderDataId)).removeAllElements();

    if (debugMode)
    {
      debugMessage("Removed All Elements From Folder (Memory Only.  Update makes persistent).");
    }
    if (logger.isEnabled_debug())
    {
      logger.debug(new StringBuffer("")
        .append(" - PLinkCRUDICM::removeAllElementsFromICMFolder(")
        .append(obj2String(icmFolder))
        .append(")").toString());
    }
    else
    if (logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" - PLinkCRUDICM::removeAllElementsFromICMFolder(DKDDO icmFolder)");
    }
  }


  /**
   * Empties the folder in memory with tracking off, so the removal is neither recorded nor made
   * persistent by a later update.
   */
  private void removeAllElementsFromICMFolderWithoutTracking(DKDDO icmFolder)
    throws DKException, Exception
  {
    if (logger.isEnabled_debug())
    {
      logger.debug(new StringBuffer("")
        .append(" + PLinkCRUDICM::removeAllElementsFromICMFolderWithoutTracking(")
        .append(obj2String(icmFolder))
        .append(")").toString());
    }
    else
    if (logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" + PLinkCRUDICM::removeAllElementsFromICMFolderWithoutTracking(DKDDO icmFolder)");
    }
    if (debugMode)
    {
      debugMessage("Removing All Elements From Folder (Without Tracking)...");
    }

    short dkFolderDataId = icmFolder.dataId("ATTR", "DKFolder");
    // A DDO without a DKFolder attribute, with a data id of 0 or less, is rejected with usage
    // error 5047.
    if (dkFolderDataId <= 0)
    {
      throw new DKUsageError(DKMessageICM.getMessage(5047), 5047);
    }
    DKFolder dkFolder = (DKFolder)icmFolder.getData(dkFolderDataId);
    // Tracking is switched off so that removing the members is not recorded as a change. A later
    // updateICMFolderRelationships therefore finds no removals to unlink in the datastore.
    dkFolder.setTracking(false);
    dkFolder.removeAllElements();
    dkFolder.setTracking(true);

    if (debugMode)
    {
      debugMessage("Removed All Elements From Folder. (Without Tracking)");
    }
    if (logger.isEnabled_debug())
    {
      logger.debug(new StringBuffer("")
        .append(" - PLinkCRUDICM::removeAllElementsFromICMFolderWithoutTracking(")
        .append(obj2String(icmFolder))
        .append(")").toString());
    }
    else
    if (logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" - PLinkCRUDICM::removeAllElementsFromICMFolderWithoutTracking(DKDDO icmFolder)");
    }
  }

/**
* removes all Items from the ICM Folder in memory and in the persistent
* storage.
*/
  public synchronized void removeAllMembersFromICMFolder(DKDDO icmFolder)
    throws DKException, Exception
  {
    if (logger.isEnabled_debug())
    {
      logger.debug(new StringBuffer("")
        .append(" + PLinkCRUDICM::removeAllMembersFromICMFolderWithoutTracking(")
        .append(obj2String(icmFolder))
        .append(")").toString());
    }
    else
    if (logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" + PLinkCRUDICM::removeAllMembersFromICMFolderWithoutTracking(DKDDO icmFolder)");
    }
    if (debugMode)
    {
      debugMessage("Removing All Members From Folder (Removes from Memory & Persistent Datastore).");
    }

    short dkFolderDataId = icmFolder.dataId("ATTR", "DKFolder");
    // A DDO without a DKFolder attribute, with a data id of 0 or less, is rejected with usage
    // error 5047 before anything is deleted.
    if (dkFolderDataId <= 0)
    {
      throw new DKUsageError(DKMessageICM.getMessage(5047), 5047);
    }
    DKFolder dkFolder = (DKFolder)icmFolder.getData(dkFolderDataId);

    // The relationships are deleted while dkFolder still holds its members, before the in-memory
    // contents are cleared below.
    deleteICMFolderRelationships(icmFolder,dkFolder);

    // The members are removed with tracking off because their datastore relationships were already
    // deleted above. Recording the removal as a change would make a later folder update act on
    // them again.
    dkFolder.setTracking(false);
    dkFolder.removeAllElements();
    dkFolder.setTracking(true);

    if (debugMode)
    {
      debugMessage("Removed All Members From Folder.");
    }
    if (logger.isEnabled_debug())
    {
      logger.debug(new StringBuffer("")
        .append(" - PLinkCRUDICM::removeAllMembersFromICMFolderWithoutTracking(")
        .append(obj2String(icmFolder))
        .append(")").toString());
    }
    else
    if (logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" - PLinkCRUDICM::removeAllMembersFromICMFolderWithoutTracking(DKDDO icmFolder)");
    }
  }


  /**
   * Removes links of the given direction from every link-type attribute of the DDO, in memory
   * only. A direction of 0 removes all links; otherwise only links matching the direction are
   * dropped.
   */
  private void removeLinkObjectsFromDDO(DKDDO ddo,
    int plinkcrudicm_direction_constant)
    throws DKException, Exception
  {
    if (logger.isEnabled_debug())
    {
      logger.debug(new StringBuffer("")
        .append(" + PLinkCRUDICM::removeLinkObjectsFromDDO(")
        .append(obj2String(ddo))
        .append(",direction=")
        .append(direction2String(plinkcrudicm_direction_constant))
        .append(")").toString());
    }
    else
    if (logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" + PLinkCRUDICM::removeLinkObjectsFromDDO(DKDDO ddo, int plinkcrudicm_direction_constant)");
    }

    DKLinkCollection linkObjs = null;
    dkIterator iter = null;
    DKLink link = null;

  // Get the link types and their corresponding dataids
  String[] linkTypes = dsDefICM.listLinkTypeNames();
  for (int ndx = 0; ndx < linkTypes.length; ndx++)
  {
    String linkType = linkTypes[ndx];
    short linkTypeDataId = ddo.dataId("LINK", linkTypes[ndx]);
    // A data id of 0 means the DDO has no link attribute of this type, so there is nothing to
    // remove.
    if (linkTypeDataId != 0)
    {
      if (logger.isEnabled_debug())
      {
        logger.debug(new StringBuffer("")
          .append("Getting links of type '")
          .append(linkType)
          .append("' for this DDO...").toString());
      }
      // The link attribute is expected to hold a DKLinkCollection.
      linkObjs = (DKLinkCollection)ddo.getData(linkTypeDataId);

      // 0 = both directions: drop every link of this type
      if (plinkcrudicm_direction_constant == 0)
      {
        // With tracking off, removing every link of this type is not recorded as a change. The
        // datastore links were already deleted by the caller.
        linkObjs.setTracking(false);
        linkObjs.removeAllElements();
        linkObjs.setTracking(true);
      }
      else
      if (linkObjs.cardinality() > 0)
      {
        // keep only the links that are not in the given direction
        DKLinkCollection newLinks = new DKLinkCollection();
        // Survivors are copied into a fresh collection with tracking off, so they are not recorded
        // as newly added links. Tracking is switched back on before the collection is stored.
        newLinks.setTracking(false);

        iter = linkObjs.createIterator();
        while (iter.more())
        {
          link = (DKLink)iter.next();
          // Links running in the requested direction relative to this DDO are dropped. All other
          // links are kept.
          if (!isDirection(link,ddo,plinkcrudicm_direction_constant))
          {
            newLinks.addElement(link);
          }
        }
        newLinks.setTracking(true);

        // The filtered collection replaces the old one under the same data id. An empty collection
        // of this type is left untouched because the branch above is skipped.
        ddo.setData(linkTypeDataId, newLinks);
      }
    }
    else
    {
      if (logger.isEnabled_debug())
      {
        logger.debug(new StringBuffer("")
          .append("PLinkCRUDICM.removeLinkObjectsFromDDO:  No links of type '")
          .append(linkType)
          .append("' in this DDO.").toString());
      }
    }
  }

  if (logger.isEnabled_debug())
  {
    logger.debug(new StringBuffer("")
      .append(" - PLinkCRUDICM::removeLinkObjectsFromDDO(")
      .append(obj2String(ddo))
      .append(",direction=")
      .append(direction2String(plinkcrudicm_direction_constant))
      .append(")").toString());
  }
  else
  if (logger.isEnabled_trace_entry_exit())
  {
    logger.trace_entry_exit(" - PLinkCRUDICM::removeLinkObjectsFromDDO(DKDDO ddo, int plinkcrudicm_direction_constant)");
  }

  }




/**
* updates links in both directions without any update options.
*/
  public synchronized void updateLinks(DKDDO ddo)
    throws DKUsageError,DKException, Exception
  {
    if (logger.isEnabled_debug())
    {
      logger.debug(new StringBuffer("")
        .append(" + PLinkCRUDICM::updateLinks(")
        .append(obj2String(ddo))
        .append(")").toString());
    }
    else
    if (logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" + PLinkCRUDICM::updateLinks(DKDDO ddo)");
    }

    if (debugMode)
    {
      debugMessage("Updating Links in Datastore (if needed)...");
    }

    // Direction 0 updates links in both directions, and option 0 passes no update options.
    updateLinks(ddo,0,0);

    if (logger.isEnabled_debug())
    {
      logger.debug(new StringBuffer("")
        .append(" - PLinkCRUDICM::updateLinks(")
        .append(obj2String(ddo))
        .append(")").toString());
    }
    else
    if (logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" - PLinkCRUDICM::updateLinks(DKDDO ddo)");
    }

  }

  /**
   * Updates links in both directions, passing the given options through to linking and unlinking.
   */
  public synchronized void updateLinks(DKDDO ddo, int bitwiseUpdateOptionsInt)
    throws DKUsageError,DKException, Exception
  {
    if (logger.isEnabled_debug())
    {
      logger.debug(new StringBuffer("")
        .append(" + PLinkCRUDICM::updateLinks(")
        .append(obj2String(ddo))
        .append(", bitwiseUpdateOptionsInt ").append(bitwiseUpdateOptionsInt)
        .append(")").toString());
    }
    else
    if (logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" + PLinkCRUDICM::updateLinks(DKDDO ddo, int bitwiseUpdateOptionsInt)");
    }

    if (debugMode)
    {
      debugMessage("Updating Links in Datastore (if needed)...");
    }

    // Direction 0 means both directions.
    updateLinks(ddo,0,bitwiseUpdateOptionsInt);

    if (logger.isEnabled_debug())
    {
      logger.debug(new StringBuffer("")
        .append(" - PLinkCRUDICM::updateLinks(")
        .append(obj2String(ddo))
        .append(",bitwiseUpdateOptionsInt = ").append(bitwiseUpdateOptionsInt)
        .append(")").toString());
    }
    else
    if (logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" - PLinkCRUDICM::updateLinks(DKDDO ddo, int bitwiseUpdateOptionsInt)");
    }

  }

/**
* updates the links of the given direction(s) whose tracked collection
* changed.
*
* @param ddo DKDDO whose links are updated.
* @param plinkcrudicm_direction_constant direction(s) of the links to update.
* @param bitwiseUpdateOptionsInt update options passed on to the linking and
*        unlinking.
*/
  private void updateLinks(DKDDO ddo,
    int plinkcrudicm_direction_constant,
    int bitwiseUpdateOptionsInt)
    throws DKUsageError,DKException, Exception
  {
    if (logger.isEnabled_debug())
    {
      logger.debug(new StringBuffer("")
        .append(" + PLinkCRUDICM::updateLinks(")
        .append(obj2String(ddo))
        .append(",direction=")
        .append(direction2String(plinkcrudicm_direction_constant))
        .append("), bitwiseUpdateOptionsInt ").append(bitwiseUpdateOptionsInt)
        .toString());
    }
    else
    if (logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" + PLinkCRUDICM::updateLinks(DKDDO ddo, int plinkcrudicm_direction_constant)");
    }
    if (debugMode)
    {
      debugMessage("Updating Links in Datastore (if needed)...");
    }
    // The vector is a reused field shared by all calls. It is created on first use and emptied
    // otherwise. The synchronized public entry points keep two calls from filling it at once.
    if (updateLinks_pLinks==null)
      updateLinks_pLinks = new java.util.Vector();
    else
    if (updateLinks_pLinks.size() > 0)
      updateLinks_pLinks.removeAllElements();

    // The order matters. Changes are collected, then all of them are validated before any
    // datastore call is made. Only after linking and unlinking succeed is change tracking cleared.
    // If any step throws, clearLinkChanges is skipped and the recorded changes stay on the DDO.
    getLinkChanges(ddo,plinkcrudicm_direction_constant,5,updateLinks_pLinks);
    validatePLinks(updateLinks_pLinks);
    performLinkingOrUnlinking(updateLinks_pLinks, bitwiseUpdateOptionsInt);
    clearLinkChanges(ddo,5);

    // The vector is emptied so it keeps no link references after the call returns.
    if (updateLinks_pLinks.size() > 0)
    {
      updateLinks_pLinks.removeAllElements();
    }
    if (debugMode)
    {
      debugMessage("Updated Links in Datastore (if needed).");
    }
    if (logger.isEnabled_debug())
    {
      logger.debug(new StringBuffer("")
        .append(" - PLinkCRUDICM::updateLinks(")
        .append(obj2String(ddo))
        .append(",direction=")
        .append(direction2String(plinkcrudicm_direction_constant))
        .append(", bitwiseUpdateOptionsInt= ").append(bitwiseUpdateOptionsInt)
        .append(")").toString());
    }
    else
    if (logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" - PLinkCRUDICM::updateLinks(DKDDO ddo, int plinkcrudicm_direction_constant,int bitwiseUpdateOptionsInt)");
    }
  }




/**
* Updates ICM Folders with links and/or removal of link based upon
* any additions or removals.
*/
  public synchronized void updateICMFolderRelationships(DKDDO icmFolderDDO)
    throws DKUsageError, DKException, Exception
  {
    if (logger.isEnabled_debug())
    {
      logger.debug(new StringBuffer("")
        .append(" + PLinkCRUDICM::updateICMFolderRelationships(")
        .append(obj2String(icmFolderDDO))
        .append(")").toString());
    }
    else
    if (logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" + PLinkCRUDICM::updateICMFolderRelationships(DKDDO icmFolder)");
    }
    if (debugMode)
    {
      debugMessage("Updating Folder Relationships in Datastore (Create or Break Links as needed for contents added or removed)...");
    }

    // Option 0 means the folder relationships are updated without update options.
    updateICMFolderRelationships(icmFolderDDO,0);

    if (debugMode)
    {
      debugMessage("Updated Folder Relationships (Links).");
    }
    if (logger.isEnabled_debug())
    {
      logger.debug(new StringBuffer("")
        .append(" - PLinkCRUDICM::updateICMFolderRelationships(")
        .append(obj2String(icmFolderDDO))
        .append(")").toString());
    }
    else
    if (logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" - PLinkCRUDICM::updateICMFolderRelationships(DKDDO icmFolder)");
    }
  }



  /**
   * Links or unlinks folder members according to the additions and removals recorded on the
   * folder. The given options are passed through to that step.
   */
  public synchronized void updateICMFolderRelationships(DKDDO icmFolderDDO, int bitwiseUpdateOptionsInt)
    throws DKUsageError, DKException, Exception
  {
    if (logger.isEnabled_debug())
    {
      logger.debug(new StringBuffer("")
        .append(" + PLinkCRUDICM::updateICMFolderRelationships(")
        .append(obj2String(icmFolderDDO))
        .append(", bitwiseUpdateOptionsInt = ").append(bitwiseUpdateOptionsInt)
        .append(")").toString());
    }
    else
    if (logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" + PLinkCRUDICM::updateICMFolderRelationships(DKDDO icmFolder,int bitwiseUpdateOptionsInt)");
    }
    if (debugMode)
    {
      debugMessage("Updating Folder Relationships in Datastore (Create or Break Links as needed for contents added or removed)...");
    }

    // This is a reused field, created on first use and otherwise emptied before it is refilled.
    if (updateICMFolderRelationships_pLinks==null)
      updateICMFolderRelationships_pLinks = new java.util.Vector();
    else
    if (updateICMFolderRelationships_pLinks.size() > 0)
      updateICMFolderRelationships_pLinks.removeAllElements();

    // This follows the same order as updateLinks. Validation runs before any datastore call, and
    // folder changes are cleared only after linking and unlinking complete without an exception.
    getICMFolderChanges(icmFolderDDO,5,updateICMFolderRelationships_pLinks);
    validatePLinks(updateICMFolderRelationships_pLinks);
    performLinkingOrUnlinking(updateICMFolderRelationships_pLinks, bitwiseUpdateOptionsInt);
    clearICMFolderChanges(icmFolderDDO,5);

    if (updateICMFolderRelationships_pLinks.size() > 0)
    {
      updateICMFolderRelationships_pLinks.removeAllElements();
    }

    if (debugMode)
    {
      debugMessage("Updated Folder Relationships (Links).");
    }
    if (logger.isEnabled_debug())
    {
      logger.debug(new StringBuffer("")
        .append(" - PLinkCRUDICM::updateICMFolderRelationships(")
        .append(obj2String(icmFolderDDO))
        .append(")").toString());
    }
    else
    if (logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(" - PLinkCRUDICM::updateICMFolderRelationships(DKDDO icmFolder)");
    }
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
    // Direction 0 retrieves both inbound and outbound links.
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

 }
