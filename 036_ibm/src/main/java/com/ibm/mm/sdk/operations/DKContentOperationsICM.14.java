package com.ibm.mm.sdk.operations;

import com.ibm.mm.sdk.common.DKAttrDefICM;
import com.ibm.mm.sdk.common.DKChildCollection;
import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKFolder;
import com.ibm.mm.sdk.common.DKLink;
import com.ibm.mm.sdk.common.DKLinkCollection;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKMessageIdICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;
import com.ibm.mm.sdk.server.DKDatastoreExtICM;
import com.ibm.mm.sdk.server.DKDatastoreICM;

import filenet.contentops.IContentOperations;

import java.io.Serializable;
import java.util.Vector;

/**
 * Content operations for the datastore. The private helpers copy folder contents, links and folder
 * membership from a source item DDO to a target DDO, and the copy helpers return targetDDO
 * unchanged when there is nothing to copy.
 */
public class DKContentOperationsICM implements IContentOperations, DKConstantICM, DKMessageIdICM, Serializable {

    /**
     * Trace/debug log
     */
    private static dkLog logger = DKLogAccessor.getInstance(DKContentOperationsICM.class.getName());

    /**
     * Internal function to copy the DKFolder of folderDDO sourceDDO to targetDDO
     */
    private DKDDO copyDKFolder(DKDatastoreICM clientDatastore,
            DKDDO sourceDDO,
            DKDDO targetDDO)
            throws Exception {

        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("+ DKContentOperationsICM::copyDKFolder(DKDatastoreICM,DKDDO,DKDDO,) " + this);

        // Folder members are not duplicated. Each member goes into the target folder as a new DDO
        // built from its pid string, so both folders refer to the same items.
        int ddoSemanticType = 0; // semantic type of ddo
        int cardinalityOfFolder = 0; // cardinality of DKFolder
        short attrDataId = 0;
        short folderDataId = 0;
        DKFolder sourceDKFolder = null;
        DKFolder targetDKFolder = null;
        DKDDO sourceItemDDO = null;

        // Every failure in this block, including the DKUsageError below, reaches the caller as a
        // plain Exception carrying only the message. The original type and cause are dropped.
        try {
            // 1. Only a ddo of semantic type 2 has a DKFolder to copy
            ddoSemanticType = getSemanticTypeOfDDO(sourceDDO);
            // Any other semantic type is not an error; targetDDO comes back untouched.
            if (ddoSemanticType != 2) {
                return targetDDO;
            }

            // 2. Get the source DKFolder of the sourceDDO
            attrDataId = sourceDDO.dataId("ATTR", "DKFolder");
            // A missing DKFolder part means the source was not retrieved with its folder contents.
            // This is raised as 5047 and then rewrapped by the catch.
            if (attrDataId <= 0) {
                throw new DKUsageError(DKMessageICM.getMessage(5047) + "  This ddo: " + sourceDDO
                        + ", has not been properly retrieved.", 5047);
            }
            sourceDKFolder = (DKFolder) sourceDDO.getData(attrDataId);
            cardinalityOfFolder = sourceDKFolder.cardinality();
            if (cardinalityOfFolder <= 0) { // the Folder is empty, nothing to copy, not a problem
                return targetDDO;
            }

            // 3. Get the target DKFolder of the targetDDO
            // If the targetDDO does not have a DKFolder Part, add one
            folderDataId = targetDDO.dataId("ATTR", "DKFolder");
            if (folderDataId <= 0) {
                // The new part is typed 1072 and holds an empty DKFolder. Resetting both change
                // flags afterwards keeps this setup from marking targetDDO as modified.
                folderDataId = targetDDO.addData("ATTR", "DKFolder");
                targetDDO.addDataProperty(folderDataId, "type", new Short((short) 1072));
                targetDDO.setData(folderDataId, new DKFolder());
                targetDDO.resetDataChanged();
                targetDDO.resetPropertyChanged();
            }
            targetDKFolder = (DKFolder) targetDDO.getData(folderDataId);

            // 4. Iterate the sourceDDO's DKFolder and add a new DDO for each item
            //    to the targetDKFolder of targetDDO
            dkIterator sIterator = sourceDKFolder.createIterator();
            while (sIterator.more()) {
                sourceItemDDO = (DKDDO) sIterator.next();
                // Null members are skipped rather than copied.
                if (sourceItemDDO != null)
                    targetDKFolder.addElement(clientDatastore.createDDO(sourceItemDDO.getPidObject().pidString()));
            } // sIterator.more()
        } catch (Exception e) {
            // throw an exception that the caller can understand
            throw new Exception(e.getMessage());
        }
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("- DKContentOperationsICM::copyDKFolder(DKDatastoreICM,DKDDO,DKDDO) " + this);

        return targetDDO;
    }

    /**
     * Internal function to copy all link collections belonging to sourceDDO
     * to targetDDO
     */
    private DKDDO copyLinkCollection(DKDatastoreICM datastore,
            DKDDO sourceDDO,
            DKDDO targetDDO)
            throws Exception {

        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("+ DKContentOperationsICM::copyLinkCollection(DKDatastoreICM,DKDDO,DKDDO,) " + this);

        int linkNameSpaceId = 0;
        short[] dataIds = null;
        DKLinkCollection linkC = null;
        DKDDO sourceDDOForLink = null;
        DKDDO targetDDOForLink = null;
        DKDDO itemDDOForLink = null;
        DKLink dkLink = null;
        DKDDO sourceDDO_link = null; //which represents source ddo of a link
        DKDDO targetDDO_link = null; //which represents target ddo of a link
        DKDDO linkItem = null;
        String linkType = "";
        String sourceDDOPid = "";
        String targetDDOPid = "";
        String itemDDOPid = "";

        // These pids are read outside the try, so a failure here propagates without being
        // rewrapped.
        String sourceDocPid_link = sourceDDO.getPidObject().pidString();
        String targetDocPid_link = targetDDO.getPidObject().pidString();

        try {
            DKDatastoreExtICM clientDSExt = (DKDatastoreExtICM) datastore.getExtension("DATASTORE_EXTENSION");
            dataIds = sourceDDO.dataIdsByNameSpace("LINK");
            // With no LINK data items there is nothing to copy.
            if (dataIds == null || dataIds.length <= 0) {
                return targetDDO;
            }

            for (linkNameSpaceId = 0; linkNameSpaceId < dataIds.length; linkNameSpaceId++) {
                // Non-positive data ids are skipped.
                if (dataIds[linkNameSpaceId] > 0) {

                    // get the link collection
                    linkC = (DKLinkCollection) sourceDDO.getData(dataIds[linkNameSpaceId]);

                    if (linkC != null && linkC.cardinality() > 0) {
                        // iterate thru this link collection
                        dkIterator iter = linkC.createIterator();
                        // iterate the links in the link collection and setup
                        // new link ddos
                        while (iter.more()) {
                            dkLink = (DKLink) iter.next();
                            sourceDDO_link = (DKDDO) dkLink.getSource();
                            targetDDO_link = (DKDDO) dkLink.getTarget();
                            linkItem = (DKDDO) dkLink.getLinkItem(); //link item could be optional
                            linkType = dkLink.getTypeName();

                            sourceDDOPid = sourceDDO_link.getPidObject().pidString();
                            targetDDOPid = targetDDO_link.getPidObject().pidString();
                            itemDDOPid = "";
                            if (linkItem != null) {
                                itemDDOPid = linkItem.getPidObject().pidString();
                            }

                            // The copy takes sourceDDO's place at whichever end of the link it
                            // held. With S = sourceDDO and S' = targetDDO, S->T becomes S'->T and
                            // P->S becomes P->S'. Any link whose source is not sourceDDO is
                            // treated as having sourceDDO as its target. Every DDO in the new link
                            // is freshly built from a pid.
                            if (sourceDocPid_link.equals(sourceDDOPid)) {
                                sourceDDOForLink = datastore.createDDO(targetDocPid_link);
                                targetDDOForLink = datastore.createDDO(targetDDOPid);
                            } else {
                                sourceDDOForLink = datastore.createDDO(sourceDDOPid);
                                targetDDOForLink = datastore.createDDO(targetDocPid_link);
                            }

                            // create the new link
                            if (!itemDDOPid.equals("")) {
                                itemDDOForLink = datastore.createDDO(itemDDOPid);
                                dkLink = new DKLink(linkType, sourceDDOForLink, targetDDOForLink, itemDDOForLink);
                            } else {
                                dkLink = new DKLink(linkType, sourceDDOForLink, targetDDOForLink);
                            }
                            // add the new link
                            clientDSExt.addLink(dkLink);

                        } //	while (iter.more()) 

                    } //if (linkC != null)

                } // if (dataIds[linkNameSpaceId] > 0)
            } //for (linkNameSpaceId = 0; linkNameSpaceId < dataIds.length; linkNameSpaceId++) 

        } catch (Exception e) {
            // throw an exception that the caller can understand
            throw new Exception(e.getMessage());
        }

        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("- DKContentOperationsICM::copyLinkCollection(DKDatastoreICM,DKDDO,DKDDO) " + this);

        return targetDDO;
    }

    private DKDDO addDDOToSourceDDOFolders(DKDatastoreICM datastore,
            DKDDO sourceDDO,
            DKDDO targetDDO)
            throws Exception {

        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("+ DKContentOperationsICM::addDDOToSourceDDOFolders((DKDatastoreICM,DKDDO,DKDDO,) " + this);

        // Makes targetDDO a member of every folder that currently contains sourceDDO. Failures are
        // rewrapped as a plain Exception with the message only.
        int cardinality = 0;

        DKSequentialCollection coll = null;
        DKDDO currentDDO = null;
        DKFolder currentDKFolder = null;
        short currentDDOContainerId = 0;
        String targetDDOPidString = "";
        dkIterator iter = null;

        try {
            DKDatastoreExtICM clientDSExt = (DKDatastoreExtICM) datastore.getExtension("DATASTORE_EXTENSION");
            // Get the DKSequentialCollection that represents the list of all folder
            // ddo's that contain the source DDO represented by sourceDDO.
            coll = clientDSExt.getFoldersContainingDDO(sourceDDO);
            cardinality = coll.cardinality();
            targetDDOPidString = targetDDO.getPidObject().pidString();

            if (cardinality > 0) {
                iter = coll.createIterator();
                while (iter.more()) {
                    // get current folderDDO
                    currentDDO = (DKDDO) iter.next();
                    // Each containing folder is retrieved before its DKFolder part is read. A
                    // folder without that part raises 5047 and stops the loop.
                    currentDDO.retrieve(2112);

                    currentDDOContainerId = currentDDO.dataId("ATTR", "DKFolder");
                    if (currentDDOContainerId <= 0) {
                        throw new DKUsageError(DKMessageICM.getMessage(5047) + "  This is for the folder object with pidString = " + currentDDO.getPidObject().pidString(), 5047);
                    }
                    currentDKFolder = (DKFolder) currentDDO.getData(currentDDOContainerId);

                    // The target is added as a new DDO built from the pid read once before the
                    // loop. Folders handled before a failure keep the addition.
                    clientDSExt.addToFolder(currentDDO, datastore.createDDO(targetDDOPidString));
                } // while(iter.more())
            } // if (cardinality > 0)
        } catch (Exception e) {
            // throw an exception that the caller can understand
            throw new Exception(e.getMessage());
        }
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("- DKContentOperationsICM::addDDOToSourceDDOFolders((DKDatastoreICM,DKDDO,DKDDO) " + this);

        return targetDDO;
    }

    private DKDDO addAttrInDDO(DKDDO ddoObj,
            DKAttrDefICM cmArr)
            throws Exception {

        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("+ DKContentOperationsICM::addAttrInDDO(DKDDO,DKAttrDefICM) " + this);

        // This line runs outside the try, so a failure here is not rewrapped like the ones below.
        DKDatastoreDefICM dsDefICM = (DKDatastoreDefICM) ((DKDatastoreICM) (ddoObj.getDatastore())).datastoreDef();
        short clientFolderId = 0;

        try {
            // Adds a data item named after the attribute definition, then sets its type,
            // attribute-id, size and nullable properties.
            clientFolderId = ddoObj.addData(cmArr.getName());
            // map the attribute type to the data property type
            switch (cmArr.getType()) {
                case 1:
                case 2:
                case 19:
                    ddoObj.addDataProperty(clientFolderId, "type", new Short((short) 1));
                    break;
                case 3:
                    ddoObj.addDataProperty(clientFolderId, "type", new Short((short) 3));
                    break;
                case 4:
                    ddoObj.addDataProperty(clientFolderId, "type", new Short((short) 4));
                    break;
                case 5:
                    ddoObj.addDataProperty(clientFolderId, "type", new Short((short) 5));
                    break;
                case 6:
                    ddoObj.addDataProperty(clientFolderId, "type", new Short((short) 6));
                    break;
                case 7:
                    ddoObj.addDataProperty(clientFolderId, "type", new Short((short) 7));
                    break;
                case 8:
                    ddoObj.addDataProperty(clientFolderId, "type", new Short((short) 8));
                    break;
                case 9:
                    ddoObj.addDataProperty(clientFolderId, "type", new Short((short) 9));
                    break;
                case 10:
                    ddoObj.addDataProperty(clientFolderId, "type", new Short((short) 10));
                    break;
                case 18:
                    ddoObj.addDataProperty(clientFolderId, "type", new Short((short) 11));
                    break;
                default:
                    ddoObj.addDataProperty(clientFolderId, "type", new Short((short) 1));
                    break;
            }
            // attribute-id holds the definition's group member id, stored as a Long.
            ddoObj.addDataProperty(clientFolderId, "attribute-id", new Long(cmArr.getGroupMemberId()));
            ddoObj.addDataProperty(clientFolderId, "size", new Integer(cmArr.getSize()));
            ddoObj.addDataProperty(clientFolderId, "nullable", new Boolean(cmArr.isNullable()));

        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }

        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("- DKContentOperationsICM::addAttrInDDO(DKDDO,DKAttrDefICM) " + this);

        return ddoObj;
    }

    /************************************************************************
     * Walks the "/"-separated child type names in attrName and returns the
     * child collection that the last of them names.
     *
     */
    private DKChildCollection traverseAndValidate(
            DKDatastoreICM clientDatastore,
            DKDDO ddo,
            String attrName,
            String[] childAttrNames,
            String[] childAttrTypes,
            String[] childAttrValues,
            int startStringPosition,
            int currentChildAttrNamePos)
            throws Exception {

        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("+ DKContentOperationsICM::traverseAndValidate(DKDatastoreICM,DKDDO,String,String[],String[],String[],int,int) " + this);

        // Call from outside with both positions at 0. Each level consumes one path segment and a
        // run of childAttrNames entries, then recurses into the matched child DDO. For attrName
        // "A/B/C/x" with childAttrNames {"A/id","A/B/code"}, level A takes id (cursor 0->1), level
        // B takes code (cursor 1->2), and level C returns C's child collection.
        String methodName = "DKContentOperationsICM::traverseAndValidate(DKDatastoreICM,DKDDO,String,String[],String[],String[],int,int) ";
        short childCollectionIdx = 0;
        int currentStringPosition = 0;
        int nextStringPosition = 0;
        int attrSeparatorPosition = 0;
        int currPosInChildAttrNamesArrCnt = currentChildAttrNamePos;
        int lastStringPosition = 0;
        DKChildCollection cc = null;
        DKChildCollection childCCObj = null;
        DKDDO childDDO = null;
        String childCompTypeViewName = "";
        String currentChildAttrName = "";
        String currentAttrName = "";
        String attrType = "";
        String attrValue = "";
        Vector attrNameVector = new Vector();
        Vector attrTypeVector = new Vector();
        Vector attrValueVector = new Vector();

        if (startStringPosition < 0 || currentChildAttrNamePos < 0) {
            String errorMessage = DKMessage.getMessage(303) + " - either positionInNameString or positionInArrays is negative. ";
            throw new DKUsageError(errorMessage, 303);
        }

        // Argument checks and the retrieve run only on the top-level call. Recursive calls always
        // pass a string position of at least 1.
        if (startStringPosition == 0) {
            if (attrName == null || attrName.equals("")) {
                String msg = DKMessageICM.getMessage(7302);
                String errMsg = methodName + msg + " attrName: null or empty String.";
                throw new DKException(errMsg, 7302);
            }

            // Verify that childAttrNames, childAttrTypes, and childAttrValues is not null or empty 
            if (childAttrNames == null || childAttrNames.length <= 0) {
                String msg = DKMessageICM.getMessage(7319);
                String errMsg = methodName + msg + " childAttrNames: null or has no element " + " ";
                throw new DKException(errMsg, 7319);
            }

            if (childAttrTypes == null || childAttrTypes.length <= 0) {
                String msg = DKMessageICM.getMessage(7319);
                String errMsg = methodName + msg + " childAttrTypes: null or has no element " + " ";
                throw new DKException(errMsg, 7319);
            }

            if (childAttrValues == null || childAttrValues.length <= 0) {
                String msg = DKMessageICM.getMessage(7319);
                String errMsg = methodName + msg + " childAttrValues: null or has no element " + " ";
                throw new DKException(errMsg, 7319);
            }

            // Entries at the same index describe one attribute, so the three arrays must have
            // equal length.
            if ((childAttrNames.length != childAttrTypes.length)
                    || (childAttrNames.length != childAttrValues.length)
                    || (childAttrTypes.length != childAttrValues.length)) {
                String msg = DKMessageICM.getMessage(7319);
                String errMsg = methodName + msg + " Not all three String arrays have the same size. " + " ";
                throw new DKException(errMsg, 7319);
            }

            // Retrieve the ddo's data before walking its child collections.
            ddo.retrieve(128);

            // At least one child name ending in '/' is required. An attrName with no '/' fails
            // with 7317.
            currentStringPosition = attrName.indexOf('/', 0) + 1;
            if (currentStringPosition == 0) {
                // no "/" was found in the attrName parameter. In other words, the attrName value 
                // does not provide the name of any child type.
                String msg = DKMessageICM.getMessage(7317);
                String errMsg = methodName + msg + " childCompTypeViewName: '" + childCompTypeViewName + "', is not provided by attrName input parameter.";
                throw new DKException(errMsg, 7317);
            }
            startStringPosition = 0;
        } 

        // From the current position, the segment must end in '/'. Text after the last '/' is never
        // used as a child name.
        nextStringPosition = attrName.indexOf('/', startStringPosition);
        if (nextStringPosition == -1) {
            // the value of the attrName parameter does not provide
            // all the child name(s) separated by "/"
            String msg = DKMessageICM.getMessage(7317);
            String errMsg = methodName + msg + " childCompTypeViewName: '" + childCompTypeViewName + "', is not provided by attrName input parameter.";
            throw new DKException(errMsg, 7317);
        }

        if (logger.isEnabled_debug())
            logger.debug(methodName + " attrName: " + attrName + " positionInNameString: " + startStringPosition + " nextPositionInNameString: " + nextStringPosition + " " + this);

        childCompTypeViewName = attrName.substring(startStringPosition, nextStringPosition);
        if (null == childCompTypeViewName || childCompTypeViewName.equals("")) {
            String msg = DKMessageICM.getMessage(7317);
            String errMsg = methodName + msg + " childCompTypeViewName: '" + childCompTypeViewName + "' ";
            throw new DKException(errMsg, 7317);
        }

        if (logger.isEnabled_debug())
            logger.debug(methodName + " attrName: " + attrName + " childCompTypeViewName: " + childCompTypeViewName + " " + this);

        // A missing child collection is an error only for intermediate segments. For the final
        // segment, cc is returned as null.
        childCollectionIdx = ddo.dataId("CHILD", childCompTypeViewName);
        if (childCollectionIdx > 0) {
            // if the child type component already exists, get hold of the DKChildCollection.
            childCCObj = (DKChildCollection) ddo.getData(childCollectionIdx);
        }

        // check if this is the last component of the attrName parameter
        if (nextStringPosition != attrName.lastIndexOf('/')) {
            // The final child name is the segment ending at the last '/'. At that level no
            // attributes are matched and the collection is returned directly.
            if (childCCObj == null) {
                // the child collection for the childCompTypeViewName does not exist and this is not
                // the last string component in the "attrName" parameter value
                String msg = DKMessageICM.getMessage(7317);
                String errMsg = methodName + msg + " childCompTypeViewName: " + childCompTypeViewName + ", no child collection in parent item type. ";
                throw new DKException(errMsg, 7317);
            }

            // --Build the Vector of attribute name(s) for this childCompTypeViewName. 
            // --Search the childAttrNames and verify that each attrName is provided. 
            // --The value of currPosInChildAttrNamesArrCnt will be used after we check for the 
            //   attributes needed for the current childCompTypeViewName.
            for (int j = currPosInChildAttrNamesArrCnt; j < childAttrNames.length; j++) {
                currentChildAttrName = childAttrNames[j];
                currentStringPosition = currentChildAttrName.indexOf(childCompTypeViewName);
                if (logger.isEnabled_debug())
                    logger.debug(methodName + " currentChildAttrName: " + currentChildAttrName + " currentStringPosition: " + currentStringPosition + " " + this);
                // Scanning stops at the first entry that does not contain the segment name, so
                // each level's entries must be contiguous and in path order.
                if (currentStringPosition < 0) {
                    break;
                }

                // check for the "/" in the current childAttrNames entry
                attrSeparatorPosition = currentChildAttrName.indexOf('/', currentStringPosition);
                if (logger.isEnabled_debug())
                    logger.debug(methodName + " currentChildAttrName: " + currentChildAttrName + " nextStringPosition: " + attrSeparatorPosition + " " + this);

                if (attrSeparatorPosition == -1) {
                    String msg = DKMessageICM.getMessage(7302);
                    String errMsg = methodName + msg + " attrName is no supplied in the current childAttrNames entry: " + currentChildAttrName;
                    throw new DKException(errMsg, 7302);
                }

                lastStringPosition = currentChildAttrName.lastIndexOf('/');
                if (logger.isEnabled_debug())
                    logger.debug(methodName + " currentChildAttrName: " + currentChildAttrName + " lastStringPosition: " + lastStringPosition + " " + this);

                // Only an entry whose first '/' after the name is also its last '/' is a direct
                // attribute of this level. Deeper entries are passed over without advancing the
                // cursor, so the next level resumes on them.
                if (attrSeparatorPosition == lastStringPosition) {
                    // this is attribute 
                    currentAttrName = currentChildAttrName.substring(attrSeparatorPosition + 1);
                    attrType = childAttrTypes[j];
                    attrValue = childAttrValues[j];
                    if (logger.isEnabled_debug())
                        logger.debug(methodName + " currentAttrName: " + currentAttrName + " attrType: " + attrType + " attrValue: " + attrValue + " " + this);

                    attrNameVector.addElement(currentAttrName);
                    attrTypeVector.addElement(attrType);
                    attrValueVector.addElement(attrValue);
                    currPosInChildAttrNamesArrCnt++;
                } // end of  if (attrSeparatorPosition == lastStringPosition)                   
            } // end of "for" loop for finding child attributes

            // An intermediate level needs at least one direct attribute, because the child DDO is
            // chosen by matching those values.
            if (attrNameVector.size() <= 0) {
                String msg = DKMessageICM.getMessage(7317);
                String errMsg = methodName + msg + " childCompTypeViewName/attrName string for childCompType: " + childCompTypeViewName + " not in childAttrNames array.";
                throw new DKException(errMsg, 7317);
            }

            // Find the child DDO that matches the attribute names, types, and values
            // collected above, then continue with the next path component.
            childDDO = getMatchingDDO(clientDatastore, childCCObj, attrNameVector, attrTypeVector, attrValueVector, childCompTypeViewName);
            nextStringPosition++; // skip over the '/' character
            // Recursion continues from the matched child DDO, which is not retrieved here, and
            // from the advanced cursor into childAttrNames.
            cc = traverseAndValidate(clientDatastore, childDDO, attrName, childAttrNames, childAttrTypes, childAttrValues, nextStringPosition, currPosInChildAttrNamesArrCnt);
        } else {
            cc = childCCObj;
        } // end of if (nextStringPosition != attrName.lastIndexOf('/'))

        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("- DKContentOperationsICM::traverseAndValidate(DKDatastoreICM,DKDDO,String,String[],String[],String[],int,int) " + this);

        return cc;
    }
}
