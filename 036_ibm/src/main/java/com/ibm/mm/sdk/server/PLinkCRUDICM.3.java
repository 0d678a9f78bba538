package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKFolder;
import com.ibm.mm.sdk.common.DKLink;
import com.ibm.mm.sdk.common.DKLinkCollection;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKPidICM;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkIterator;
import java.util.Vector;

/**
 * The public methods are synchronized on the instance, so calls through one instance run one at a
 * time.
 */
public class PLinkCRUDICM
{

    /**
     * Supplies the link type names that getLinkObjects searches; it must be set before that method
     * runs.
     */
    private DKDatastoreDefICM dsDefICM;

    /**
     * When true, progress is also sent to debugMessage, separately from the logger.
     */
    private boolean debugMode = false;

   /**
    * Removes the first link, from the DDO's collection of the same link type, whose source and
    * target item ids equal those of link. The collection does not record the removal.
    */
   private void removeLinkFromDDOWithoutTracking(DKDDO tempDDO, DKLink link) throws DKException, Exception
   {


        // When debug logging is on, it takes the place of the entry/exit trace, so only one of the
        // two is written.
        if (logger.isEnabled_debug())
            logger.debug(" + PLinkCRUDICM::removeLinkFromDDOWithoutTracking(" + obj2String(tempDDO) + "," + obj2String(link) + ")");
        else if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit(" + PLinkCRUDICM::removeLinkFromDDOWithoutTracking(DKDDO ddo, DKLink dklinkToRemove)");

        if (debugMode)
            debugMessage("Removing link '" + (new PLink((DKLink) link, (short) 0)).toString() + "' from DDO...");
        if (logger.isEnabled_debug())
            logger.debug("Removing link '" + (new PLink((DKLink) link, (short) 0)).toString() + "' from DDO without tracking...");


        DKLinkCollection linkColl = null;
        DKLink tempLink = null;

        String sourcePidOfLinkToRemove = null;
        String targetPidOfLinkToRemove = null;

        // Both ends of the link must carry DKPidICM pids, or the cast throws ClassCastException.
        DKPidICM sourcePidObjICM = (DKPidICM) link.getSource().getPidObject();
        sourcePidOfLinkToRemove = sourcePidObjICM.getItemId();

        DKPidICM targetPidObjICM = (DKPidICM) link.getTarget().getPidObject();
        targetPidOfLinkToRemove = targetPidObjICM.getItemId();

        dkIterator iter = null;
        short dataId = 0;

        // A dataId of 0 or less means the DDO holds no collection of this link type. That is
        // treated as nothing to remove, not as an error.
        dataId = tempDDO.dataId("LINK", link.getTypeName());
        if (dataId <= 0)
        {
            if (logger.isEnabled_debug())
                logger.debug( "   PLinkCRUDICM::removeLinkFromDDOWithoutTracking: No link collection of type '" + link.getTypeName() + "' found in DDO.  No further action is required since no links exist of this type in this DDO.  Returning.");

            if (logger.isEnabled_debug())
                logger.debug(" - PLinkCRUDICM::removeLinkFromDDOWithoutTracking(" + obj2String(tempDDO) + "," + obj2String(link) + ")  return()");
            else if (logger.isEnabled_trace_entry_exit())
                logger.trace_entry_exit(" - PLinkCRUDICM::removeLinkFromDDOWithoutTracking(DKDDO ddo, DKLink dklinkToRemove)  return()");

            return;
        }


        linkColl = (DKLinkCollection)tempDDO.getData(dataId);
        if (linkColl.cardinality() > 0)
        {
            iter =  linkColl.createIterator();
            while (iter.more())
            {
                //Get the link in linkColl
                tempLink = (DKLink)iter.next();

                //A link matches when both its source and target item ids match those of the link to remove.
                String sourcePidOfEachLinkInLinkColl = ((DKPidICM)tempLink.getSource().getPidObject()).getItemId();
                String targetPidOfEachLinkInLinkColl = ((DKPidICM)tempLink.getTarget().getPidObject()).getItemId();

                // Links match on the item ids of source and target alone; no other part of the
                // link is compared. Only the first match is removed, so a second link with the
                // same pair stays in the collection.
                if ((sourcePidOfEachLinkInLinkColl.compareTo(sourcePidOfLinkToRemove) == 0) &&
                    (targetPidOfEachLinkInLinkColl.compareTo(targetPidOfLinkToRemove) == 0))
                {

                    // Tracking is turned off only for this one removal, so the collection does not
                    // record it as a change. It is turned back on at once, so later edits to this
                    // collection are tracked as usual.
                    linkColl.setTracking(false);
                    // This removes the element at the iterator's current position. The method
                    // returns right after, so the iterator is never advanced over the changed
                    // collection.
                    linkColl.removeElementAt(iter);
                    linkColl.setTracking(true);

                    if (debugMode)
                        debugMessage("Found and removed link.");
                    if (logger.isEnabled_debug())
                        logger.debug("Found and removed link.");
                    if (logger.isEnabled_debug())
                        logger.debug(" - PLinkCRUDICM::removeLinkFromDDOWithoutTracking(" + obj2String(tempDDO) + "," + obj2String(link) + ")  return()");
                    else if (logger.isEnabled_trace_entry_exit())
                        logger.trace_entry_exit(" - PLinkCRUDICM::removeLinkFromDDOWithoutTracking(DKDDO ddo, DKLink dklinkToRemove)  return()");


                    return;

                }
            }
        }

        // Reached when the collection is empty or holds no matching link. This is only logged, and
        // the caller gets no error.
        if (debugMode)
            debugMessage("ERROR!  Link not found in DDO.  Could not remove it.");
        if (logger.isEnabled_debug())
            logger.debug("ERROR!  Link not found in DDO.  Could not remove it.");
        if (logger.isEnabled_debug())
            logger.debug(" - PLinkCRUDICM::removeLinkFromDDOWithoutTracking(" + obj2String(tempDDO) + "," + obj2String(link) + ")");
        else if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit(" - PLinkCRUDICM::removeLinkFromDDOWithoutTracking(DKDDO ddo, DKLink dklinkToRemove)");

        return;

    }

    /**
     * removeObjectFromICMFolder
     * @param DKDDO holder - an DKDDO containing a DKFolder attribute
     * @param DKDDO objectToRemove - an DKDDO that the user wishes to remove from the holder
     * @exception DKException
     * @exception Exception
     */
   public synchronized void removeObjectFromICMFolder(DKDDO holder, DKDDO objectToRemove) throws DKException, Exception
   {
        if (logger.isEnabled_debug())
            logger.debug(" + PLinkCRUDICM::removeObjectFromICMFolder(holder=" + obj2String(holder) + ", objectToRemove=" + obj2String(objectToRemove) + ")");
        else if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit(" + PLinkCRUDICM::removeObjectFromICMFolder(DKDDO holder, DKDDO objectToRemove)");

        DKDDO tempObject = null;
        DKFolder folder = null;
        String tempPid = null;

        // objectToRemove must carry a DKPidICM pid; only its item id is used to find a match.
        String pidOfObjectToRemove = ((DKPidICM)objectToRemove.getPidObject()).getItemId();

        dkIterator iter = null;
        short dataId = 0;

        dataId = holder.dataId("ATTR", "DKFolder");

        // Unlike the untracked variant, a holder without a DKFolder attribute is a usage error
        // here (message 5047), not a silent return.
        if (dataId <= 0)
        {
            DKUsageError err = new DKUsageError(DKMessageICM.getMessage(5047), 5047);
            throw err;
        }


        folder = (DKFolder)holder.getData(dataId);
        if (folder.cardinality() > 0)
        {
            iter =  folder.createIterator();
            while (iter.more())
            {
                tempObject = (DKDDO)iter.next();
                tempPid = ((DKPidICM)tempObject.getPidObject()).getItemId();

                // Items match by item id only. The first match is removed with tracking left as it
                // is, so the folder can record the removal.
                if (tempPid.compareTo(pidOfObjectToRemove) == 0)
                {
                    //Found object!
                    folder.removeElementAt(iter);
                    if (debugMode)
                        debugMessage("Found and removed object.");
                    if (logger.isEnabled_debug())
                        logger.debug("Found and removed object.");
                    if (logger.isEnabled_debug())
                        logger.debug(" - PLinkCRUDICM::removeObjectFromICMFolder(holder=" + obj2String(holder) + ", objectToRemove=" + obj2String(objectToRemove) + ")  return()");
                    else if (logger.isEnabled_trace_entry_exit())
                        logger.trace_entry_exit(" - PLinkCRUDICM::removeObjectFromICMFolder(DKDDO holder, DKDDO objectToRemove)  return()");
                    return;
                }
            }
        }

        // Reached when the folder is empty or no item id matches. This is only logged, not thrown.
        if (debugMode)
            debugMessage("Did NOT find object in Folder.  Could not remove it.");
        if (logger.isEnabled_debug())
            logger.debug("Did NOT find object in Folder.  Could not remove it.");
        if (logger.isEnabled_debug())
            logger.debug(" - PLinkCRUDICM::removeObjectFromICMFolder(holder=" + obj2String(holder) + ", objectToRemove=" + obj2String(objectToRemove) + ")");
        else if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit(" - PLinkCRUDICM::removeObjectFromICMFolder(DKDDO holder, DKDDO objectToRemove)");

        return;
    }

    /** removeObjectFromICMFolderWithoutTracking
    *
    * @param holder
    * @param objectToRemove
    * @exception DKException
    * @exception Exception
    */
    private void removeObjectFromICMFolderWithoutTracking(DKDDO holder, DKDDO objectToRemove) throws DKException,Exception
    {
        if (logger.isEnabled_debug())
            logger.debug(" + PLinkCRUDICM::removeObjectFromICMFolderWithoutTracking(holder=" + obj2String(holder) + ", objectToRemove=" + obj2String(objectToRemove) + ")");
        else if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit(" + PLinkCRUDICM::removeObjectFromICMFolderWithoutTracking(DKDDO holder, DKDDO objectToRemove)");

        if (debugMode)
            debugMessage("Removing Object from Folder (Without Tracking)...");


        DKDDO tempObject = null;
        DKFolder folder = null;
        String tempPid = null;

        String pidOfObjectToRemove = ((DKPidICM)objectToRemove.getPidObject()).getItemId();

        dkIterator iter = null;
        short dataId = 0;

        dataId = holder.dataId("ATTR", "DKFolder");

        // A holder with no DKFolder attribute is not an error here; there is nothing to remove, so
        // the method just returns.
        if (dataId <= 0)
        {
            if (logger.isEnabled_debug())
                logger.debug("   No DKFolder attribute found in DDO.  The item is either not a folder or has not been retrieved with folder contents.  Returning since there is nothing that can be removed.");
            if (logger.isEnabled_debug())
                logger.debug(" - PLinkCRUDICM::removeObjectFromICMFolderWithoutTracking(holder=" + obj2String(holder) + ", objectToRemove=" + obj2String(objectToRemove) + ")  return()");
            else if (logger.isEnabled_trace_entry_exit())
                logger.trace_entry_exit(" - PLinkCRUDICM::removeObjectFromICMFolderWithoutTracking(DKDDO holder, DKDDO objectToRemove)  return()");

            return;
        }


        folder = (DKFolder)holder.getData(dataId);
        if (folder.cardinality() > 0)
        {
            iter =  folder.createIterator();
            while (iter.more())
            {
                tempObject = (DKDDO)iter.next();
                tempPid = ((DKPidICM)tempObject.getPidObject()).getItemId();

                if (tempPid.compareTo(pidOfObjectToRemove) == 0)
                {
                    //Found object!
                    folder.setTracking(false);
                    folder.removeElementAt(iter);
                    folder.setTracking(true);

                    if (debugMode)
                        debugMessage("Found and removed object (Without Tracking).");
                    if (logger.isEnabled_debug())
                        logger.debug("Found and removed object (Without Tracking).");
                    if (logger.isEnabled_debug())
                        logger.debug(" - PLinkCRUDICM::removeObjectFromICMFolderWithoutTracking(holder=" + obj2String(holder) + ", objectToRemove=" + obj2String(objectToRemove) + ")  return()");
                    else if (logger.isEnabled_trace_entry_exit())
                        logger.trace_entry_exit(" - PLinkCRUDICM::removeObjectFromICMFolderWithoutTracking(DKDDO holder, DKDDO objectToRemove)  return()");
                    return;
                }
            }
        }

        if (debugMode)
            debugMessage("Did not find object in Folder.  Could not remove it.");
        if (logger.isEnabled_debug())
            logger.debug("Did not find object in Folder.  Could not remove it.");
        if (logger.isEnabled_debug())
            logger.debug(" - PLinkCRUDICM::removeObjectFromICMFolderWithoutTracking(holder=" + obj2String(holder) + ", objectToRemove=" + obj2String(objectToRemove) + ")");
        else if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit(" - PLinkCRUDICM::removeObjectFromICMFolderWithoutTracking(DKDDO holder, DKDDO objectToRemove)");

        return;

    }

    /**
     * Returns a Vector of the DKLinks of all directions held in the DDO.
     * The source and target objects are not fetched from the server.
     */
    public synchronized Vector getLinkObjects(DKDDO tempDDO) throws DKException, Exception
    {
        if (logger.isEnabled_debug())
            logger.debug(" + PLinkCRUDICM::getLinkObjects(" + obj2String(tempDDO) + ")");
        else if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit(" + PLinkCRUDICM::getLinkObjects(DKDDO ddo)");

        // A new Vector is made on each call and filled by the private overload. The caller owns
        // it, and the DDO is not changed.
        Vector linkObjects = new Vector();
        // 0 = all directions
        getLinkObjects(tempDDO, 0, linkObjects, null);

        if (logger.isEnabled_debug())
            logger.debug(" - PLinkCRUDICM::getLinkObjects(" + obj2String(tempDDO) + ")  return(" + obj2String(linkObjects) + ")");
        else if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit(" - PLinkCRUDICM::getLinkObjects(DKDDO ddo)  return(Vector linkObjects)");

        return linkObjects;
    }

    public synchronized Vector getOnlyInboundLinkObjects(DKDDO tempDDO) throws DKException, Exception
    {
        if (logger.isEnabled_debug())
            logger.debug(" + PLinkCRUDICM::getOnlyInboundLinkObjects(" + obj2String(tempDDO) + ")");
        else if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit(" + PLinkCRUDICM::getOnlyInboundLinkObjects(DKDDO ddo)");

        Vector linkObjects = new Vector();
        // 1 = inbound
        getLinkObjects(tempDDO, 1, linkObjects, null);

        if (logger.isEnabled_debug())
            logger.debug(" - PLinkCRUDICM::getOnlyInboundLinkObjects(" + obj2String(tempDDO) + ")  return(" + obj2String(linkObjects) + ")");
        else if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit(" - PLinkCRUDICM::getOnlyInboundLinkObjects(DKDDO ddo)  return(Vector linkObjects)");

        return linkObjects;
    }

    public synchronized Vector getOnlyOutboundLinkObjects(DKDDO tempDDO) throws DKException, Exception
    {
        if (logger.isEnabled_debug())
            logger.debug(" + PLinkCRUDICM::getOnlyOutboundLinkObjects(" + obj2String(tempDDO) + ")");
        else if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit(" + PLinkCRUDICM::getOnlyOutboundLinkObjects(DKDDO ddo)");

        Vector linkObjects = new Vector();
        // 2 = outbound
        getLinkObjects(tempDDO, 2, linkObjects, null);

        if (logger.isEnabled_debug())
            logger.debug(" - PLinkCRUDICM::getOnlyOutboundLinkObjects(" + obj2String(tempDDO) + ")  return(" + obj2String(linkObjects) + ")");
        else if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit(" - PLinkCRUDICM::getOnlyOutboundLinkObjects(DKDDO ddo)  return(Vector linkObjects)");

        return linkObjects;
    }

    /**
     * Collects the links of the given direction (0 = all, 1 = inbound, 2 = outbound) from every
     * link type of the DDO into the destination vector and/or collection, whichever is not null.
     */
    private void getLinkObjects(DKDDO tempDDO, int quantumDirection, Vector destinationVector, dkCollection destinationColl) throws DKException, Exception
    {
        if (logger.isEnabled_debug())
            logger.debug(" + PLinkCRUDICM::getLinkObjects(" + obj2String(tempDDO) + ", direction=" + direction2String(quantumDirection) + ", destinationVector=" + obj2String(destinationVector) + ", destinationColl=" + obj2String(destinationColl) + ")");
        else if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit(" + PLinkCRUDICM::getLinkObjects(DKDDO ddo, int directionConstant, Vector destinationVector, dkCollection destinationColl)");

        if (debugMode)
            debugMessage("Getting Link Objects of direction '" + direction2String(quantumDirection) + "' from DDO...");

        // Only link types listed in the datastore definition are searched, so dsDefICM must be set
        // before this runs. A link collection in the DDO whose type is not listed is never read.
        String[] linkTypeNames = dsDefICM.listLinkTypeNames();

        for (int i = 0; i < linkTypeNames.length; i++)
        {
            String linkTypeName = linkTypeNames[i];
            short typeDataId = tempDDO.dataId("LINK", linkTypeNames[i]);

            if (typeDataId != 0)
            {
                if (debugMode)
                    debugMessage("Getting links of type '" + linkTypeName + "' for this DDO...");
                if (logger.isEnabled_debug())
                    logger.debug("Getting links of type '" + linkTypeName + "' for this DDO...");

                DKLinkCollection linkColl = (DKLinkCollection) tempDDO.getData(typeDataId);
                if (linkColl.cardinality() > 0)
                {
                    dkIterator iter = linkColl.createIterator();
                    while (iter.more())
                    {
                        DKLink link = (DKLink) iter.next();

                        // Direction 0 takes every link. Each branch ends in continue or at the
                        // loop end, so a link is added at most once to each destination. A
                        // direction other than 0, 1 or 2 matches nothing and raises no error.
                        if (quantumDirection == 0)
                        {
                            // Either destination may be null. With both null, the links are still
                            // walked but nothing is kept.
                            if (destinationVector != null)
                                destinationVector.add(link);
                            if (destinationColl != null)
                                destinationColl.addElement(link);
                            continue;
                        }
                        if (quantumDirection == 1 && isInbound(link, tempDDO))
                        {
                            if (destinationVector != null)
                                destinationVector.add(link);
                            if (destinationColl != null)
                                destinationColl.addElement(link);
                            continue;
                        }
                        if (quantumDirection == 2 && isOutbound(link, tempDDO))
                        {
                            if (destinationVector != null)
                                destinationVector.add(link);
                            if (destinationColl != null)
                                destinationColl.addElement(link);
                        }
                    }
                }
            }
            else
            {
                if (debugMode)
                    debugMessage("No links of type '" + linkTypeName + "' in this DDO.");
                if (logger.isEnabled_debug())
                    logger.debug("No links of type '" + linkTypeName + "' in this DDO.");
            }
        }

        // The listing is built only from destinationVector, so links sent only to destinationColl
        // are not shown. For example, two links give "[" followed by each link's text and a comma
        // after each.
        if (debugMode && destinationVector != null)
        {
            if (debugMode)
                debugMessage("Obtained Link Objects of direction '" + direction2String(quantumDirection) + "' from DDO:");
            String linkString = "[";
            for (int i = 0; i < destinationVector.size(); i++)
            {
                linkString += (new PLink((DKLink) destinationVector.get(i), (short) -1)).toString();
                linkString += ",";
            }
            if (debugMode)
                debugMessage(linkString);
        }

        if (logger.isEnabled_debug() && destinationVector != null)
        {
            logger.debug("Obtained Link Objects of direction '" + direction2String(quantumDirection) + "' from DDO:");
            String linkString = "[";
            for (int i = 0; i < destinationVector.size(); i++)
            {
                linkString += (new PLink((DKLink) destinationVector.get(i), (short) -1)).toString();
                linkString += ",";
            }
            logger.debug(linkString);
        }

        if (logger.isEnabled_debug())
            logger.debug(" - PLinkCRUDICM::getLinkObjects(" + obj2String(tempDDO) + ", direction=" + direction2String(quantumDirection) + ", destinationVector=" + obj2String(destinationVector) + ", destinationColl=" + obj2String(destinationColl) + ")  results in destinationVector and/or destinationColl (" + obj2String(destinationVector) + " / " + obj2String(destinationColl) + ")");
        else if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit(" - PLinkCRUDICM::getLinkObjects(DKDDO ddo, int directionConstant, Vector destinationVector, dkCollection destinationColl)  results in destinationVector and/or destinationColl");
    }

    /**
     * Stores count as an Integer property on the DDO, under a name chosen by the direction.
     */
    void setSubLinksCount(DKDDO ddo, int directionConstant, int count) throws DKException, Exception
    {
        if (logger.isEnabled_debug())
            logger.debug(" + PLinkCRUDICM::setSubLinksCount(ddo = " + obj2String(ddo) + ", directionConstant= " + direction2String(directionConstant) + ", count = " + count);
        else if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit(" + PLinkCRUDICM::setSubLinksCount(DKDDO ddo, int directionConstant, int count)");

        // Take the count and store it as a property of the DDO
        short propId;
        String propName = null;
        // Only inbound (1) and outbound (2) have a count property. Direction 0, or any other
        // value, throws usage error 3854.
        switch (directionConstant)
        {
            case 1:
                propName = "selected inbound links";
                break;
            case 2:
                propName = "selected outbound links";
                break;
            default:
                DKUsageError dku = new DKUsageError(DKMessageICM.getMessage(3854) + ", internal error determining direction of link requested for retrieval. Unexpected direction value " + directionConstant, 3854);
                throw dku;
        }

        // A propertyId of 0 or less means the property does not exist yet, so it is added;
        // otherwise the stored value is replaced. For example, calling twice with direction 1 and
        // counts 3 then 5 leaves one "selected inbound links" property holding 5.
        propId = ddo.propertyId(propName);
        if (propId <= 0)
            ddo.addProperty(propName, new Integer(count));
        else
            ddo.setProperty(propId, new Integer(count));

        if (logger.isEnabled_debug())
            logger.debug(" - PLinkCRUDICM::setSubLinksCount(" + obj2String(ddo) + ", direction=" + direction2String(directionConstant) + ", count=" + count);
        else if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit(" - PLinkCRUDICM::setSubLinksCount(DKDDO ddo, int directionConstant, int count");
    }


}
