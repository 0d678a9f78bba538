package com.ibm.mm.sdk.operations;
import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKItemTypeDefICM;
import com.ibm.mm.sdk.common.DKLobICM;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKMessageIdICM;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKParts;
import com.ibm.mm.sdk.common.DKRetrieveOptionsICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;
import com.ibm.mm.sdk.server.DKDatastoreExtICM;
import com.ibm.mm.sdk.server.DKDatastoreICM;

import filenet.contentops.IContentOperations;
import filenet.vw.api.VWAttachment;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * This class implements IContentOperations on a Content Manager datastore. On failure each
 * operation logs the error, checks the connection for every library it touched, and rethrows with
 * only the message.
 */
public class DKContentOperationsICM implements IContentOperations, DKConstantICM, DKMessageIdICM,
        Serializable
{
    /**
     * The logger is static, so it is not part of the serialized state of this Serializable class.
     */
    private static dkLog logger = DKLogAccessor.getInstance(DKContentOperationsICM.class.getName());

    @Override
    public VWAttachment createFolder(VWAttachment parent, String newFolderLib, String[] props)
            throws Exception
    {
        DKDDO dkNewFolderddo = null;
        DKDatastoreICM dkDs = null;
        boolean hasParent = true;
        boolean inTransaction = false;
        String dsName = "";
        String methodName = "DKContentOperationsICM::createFolder(VWAttachment,String,String[]) ";

        try
        {
            if (logger.isEnabled_trace_entry_exit())
                logger.trace_entry_exit("+ DKContentOperationsICM::createFolder(VWAttachment,String,String[]) "
                        + this);

            String dkNewFolderDsName = "";

            if (props == null)
            {
                String tmpMsg = DKMessageICM.getMessage(7319);
                String tmpErrText = methodName + tmpMsg + " propArray: null " + " ";
                throw new DKException(tmpErrText, 7319);
            }

            int propsSize = props.length;
            // The props layout is props[0] = "DSNAME", props[1] = datastore name, and the rest
            // describes the folder. For example, length 5 gives props_ of size 3, copied from
            // props[2..4]. Length 2 or less is rejected here, before props[1] is read.
            int propsSizeExscludeDsnameKeyword = propsSize - 2;
            if (propsSizeExscludeDsnameKeyword <= 0)
            {
                String tmpMsg = DKMessageICM.getMessage(7319);
                String tmpErrText = methodName + tmpMsg + " size: " + propsSize + " newSize: "
                        + propsSizeExscludeDsnameKeyword + " ";
                throw new DKException(tmpErrText, 7319);
            }

            String[] props_ = new String[propsSizeExscludeDsnameKeyword];

            // the first two elements are DSNAME and DS Name, so they are not part of props
            if (!props[0].equals("DSNAME"))
            {
                String tmpMsg = DKMessageICM.getMessage(7315);
                String tmpErrText = methodName + tmpMsg + " keyword: " + props[0] + " ";
                throw new DKException(tmpErrText, 7315);
            }

            // dsName is assigned before connecting so that the catch block can check this
            // connection if anything later fails.
            dsName = props[1];
            dkDs = getConnection(dsName, methodName);
            DKDatastoreExtICM dsExt = (DKDatastoreExtICM) dkDs
                    .getExtension("DATASTORE_EXTENSION");

            for (int i = 0; i < propsSizeExscludeDsnameKeyword; i++)
            {
                props_[i] = props[i + 2];
            }

            // Validate the incoming string array
            validateStringArray(props_, dsName, true);

            // create the new folder ddo
            dkNewFolderddo = dkDs.createDDO(props_[0], 2);

            // set the new folder's own attributes
            setDDOAttrs(props_, dkNewFolderddo, (short) 1);

            // The transaction starts only after the DDO is created and its attributes are set.
            // Failures before this point need no rollback, and inTransaction tells the catch block
            // whether one is needed.
            dkDs.startTransaction();
            inTransaction = true;
            if (logger.isEnabled_debug())
            {
                logger.debug("  DKContentOperationsICM::createFolder(VWAttachment,String,String[]) transaction started "
                        + this);
            }

            // add new folder to ICM repository, and get PID of folder
            dkNewFolderddo.add();
            // The PID is read only after add(), and it becomes the id of the returned attachment.
            String dkFolderPid = dkNewFolderddo.getPidObject().pidString();
            if (logger.isEnabled_debug())
            {
                logger.debug("  DKContentOperationsICM::createFolder(VWAttachment,String,String[]) folder ddo: "
                        + dkFolderPid + " created " + this);
            }

            // Add the folder to the parent folder, if there is one
            if (parent != null && parent.getId() != null && !parent.getId().equals(""))
                hasParent = true;
            else
                hasParent = false;

            // A null parent, or one with a null or empty id, creates the folder with no parent
            // link.
            if (hasParent)
            {

                // retrieve parent
                validateVWAttachment(parent, methodName, true);
                // Library names are compared without regard to case. The parent must live in the
                // same datastore as the new folder, because it is retrieved and filed on the same
                // connection inside the transaction.
                dkNewFolderDsName = parent.getLibraryName().toUpperCase();

                String newFolderLibUC = dsName.toUpperCase();

                if ((!newFolderLibUC.equals(dkNewFolderDsName)))
                {
                    String tmpMsg = DKMessageICM.getMessage(7327);
                    String tmpErrText = methodName + tmpMsg + " new folder dsName: "
                            + newFolderLibUC + " parent folder dsName: " + dkNewFolderDsName + " ";
                    throw new DKException(tmpErrText, 7327);
                }

                String parentId = parent.getId();
                DKDDO parentFolderDdo = dkDs.createDDO(parentId);
                parentFolderDdo.retrieve(2112);
                if (logger.isEnabled_debug())
                {
                    logger.debug("  DKContentOperationsICM::createFolder(VWAttachment,String,String[]) parent folder ddo: "
                            + parentId + " retrieved " + this);
                }

                // Filing into the parent runs in the same transaction as the folder add, so a
                // failure here rolls back the new folder as well.
                dsExt.addToFolder(parentFolderDdo, dkNewFolderddo);
                if (logger.isEnabled_debug())
                {
                    logger.debug("  DKContentOperationsICM::createFolder(VWAttachment,String,String[]) new folder ddo added to parent folder ddo: "
                            + parentId + " retrieved " + this);
                }

            }
            else
            {
                if (logger.isEnabled_debug())
                {
                    logger.debug("  DKContentOperationsICM::createFolder(VWAttachment,String,String[]) no parent folder "
                            + " - id: " + (parent == null ? null : parent.getId()) + " " + this);
                }
            }

            // inTransaction is cleared right after commit so that a failure while building the
            // result cannot trigger a rollback of a transaction that has already been committed.
            dkDs.commit();
            inTransaction = false;
            if (logger.isEnabled_debug())
            {
                logger.debug("  DKContentOperationsICM::createFolder(VWAttachment,String,String[]) transaction commit "
                        + this);
            }

            // The returned attachment names the datastore from props[1] and the PID of the new
            // folder.
            VWAttachment result = new VWAttachment();
            result.setLibraryType(4);
            result.setLibraryName(dsName);
            result.setId(dkFolderPid);
            result.setType(2);

            if (logger.isEnabled_trace_entry_exit())
                logger.trace_entry_exit("- DKContentOperationsICM::createFolder(VWAttachment,String,String[]) "
                        + this);
            return result;
        }
        catch (Exception e)
        {
            logger.error(PDKLogUtil.format_msg_exception(e));

            try
            {
                // Rollback runs only when a transaction was started and not yet committed. A
                // rollback failure is swallowed so that the original exception is the one
                // rethrown.
                if (inTransaction && dkDs != null)
                {
                    dkDs.rollback();
                    if (logger.isEnabled_debug())
                    {
                        logger.debug("  DKContentOperationsICM::createFolder(VWAttachment,String,String[]) transaction rollback "
                                + this);
                    }
                }
            }
            catch (Exception ie)
            {
                // rollback failure is ignored
            }

            try
            {
                // dsName is still empty when the failure happened before props[1] was read. In
                // that case no connection is checked.
                if (dsName != null && !dsName.equals(""))
                {
                    validateConnection(dsName, methodName);
                }
            }
            catch (Exception ie)
            {
                logger.error(PDKLogUtil.format_msg_exception(ie));
            }

            // Every failure is rethrown as a plain Exception carrying only the message. The
            // original exception type, the DK error code and the cause are not passed on.
            throw new Exception(e.getMessage());
        }

    } // End of createFolder

    /**
     * These three property and path lookups always throw 482 and are caught, logged and rethrown
     * like every other failure in this class.
     */
    @Override
    public Boolean[] getMultiBooleanProperty(VWAttachment attach, String propName) throws Exception
    {
        try
        {
            String tmpMsg = DKMessage.getMessage(482);
            String tmpErrText = tmpMsg
                    + " Content Manager [DKContentOperationsICM.getMultiBooleanProperty(VWAttachment,String)]";
            throw new DKException(tmpErrText, 482);
        }
        catch (Exception e)
        {
            logger.error(PDKLogUtil.format_msg_exception(e));
            throw new Exception(e.getMessage());
        }
    }

    @Override
    public VWAttachment getObjectProperty(VWAttachment attach, String propName) throws Exception
    {
        try
        {
            // Operation not supported
            String tmpMsg = DKMessage.getMessage(482);
            String tmpErrText = tmpMsg
                    + " Content Manager [DKContentOperationsICM.getObjectProperty(VWAttachment,String)]";
            throw new DKException(tmpErrText, 482);
        }
        catch (Exception e)
        {
            logger.error(PDKLogUtil.format_msg_exception(e));
            throw new Exception(e.getMessage());
        }
    }

    @Override
    public VWAttachment getObjFromPath(String propName, String path, String dsName) throws Exception
    {
        try
        {
            String tmpMsg = DKMessage.getMessage(482);
            String tmpErrText = tmpMsg
                    + " Content Manager [DKContentOperationsICM.getObjFromPath(String,String,String)]";
            throw new DKException(tmpErrText, 482);

        }
        catch (Exception e)
        {
            logger.error(PDKLogUtil.format_msg_exception(e));
            throw new Exception(e.getMessage());
        }
    }

    @Override
    public void delete(VWAttachment attachment) throws Exception
    {
        String methodName = "DKContentOperationsICM::delete(VWAttachment) ";
        String dsName = "";

        try
        {

            if (logger.isEnabled_trace_entry_exit())
                logger.trace_entry_exit("+ DKContentOperationsICM::delete(VWAttachment) " + this);

            DKDatastoreICM tempDs = null;
            String id = "";

            // Validation runs before the library name and id are read from the attachment.
            validateVWAttachment(attachment, methodName, true);

            dsName = attachment.getLibraryName();
            id = attachment.getId();

            tempDs = getConnection(dsName, methodName);

            DKDDO dkObjDDO = tempDs.createDDO(id);

            // The item is retrieved before del() is called on it. The delete runs without an
            // explicit transaction.
            dkObjDDO.retrieve();
            dkObjDDO.del();

            if (logger.isEnabled_trace_entry_exit())
                logger.trace_entry_exit("- DKContentOperationsICM::delete(VWAttachment) " + this);
            return;
        }

        catch (Exception e)
        {
            logger.error(PDKLogUtil.format_msg_exception(e));
            // The attachment may be null here when validation was what failed.
            if (attachment != null) {
            	String dsName2 = attachment.getLibraryName();
		        try
		        {
		            if (dsName2 != null && !dsName2.equals(""))
		            {
		                validateConnection(dsName2, methodName);
		            }
		        }
		        catch (Exception ie)
		        {
		            logger.error(PDKLogUtil.format_msg_exception(ie));
		        }
            }

            throw new Exception(e.getMessage());
        }

    } // End of delete(VWAttachment)

    @Override
    public void deleteMany(VWAttachment[] objArray) throws Exception
    {
        String methodName = "DKContentOperationsICM::delete(VWAttachment[]) ";
        String dsName = "";
        Hashtable dsNameDDOCollectionHashTable = null;

        try
        {
            if (logger.isEnabled_trace_entry_exit())
                logger.trace_entry_exit("+ DKContentOperationsICM::deleteMany(VWAttachment[]) "
                        + this);

            DKDatastoreICM sourceDs = null;
            DKRetrieveOptionsICM retrieveOption = null;

            if (objArray == null)
            {
                String tmpMsg = DKMessageICM.getMessage(7307);
                String tmpErrText = methodName + tmpMsg + " VWAttachments: null ";
                throw new DKException(tmpErrText, 7307);
            }

            // All attachments are validated before any is grouped or retrieved, so one bad entry
            // means nothing is touched.
            for (int k = 0; k < objArray.length; k++)
            {
                validateVWAttachment(objArray[k], methodName, true);
            }

            if (logger.isEnabled_debug())
            {
                logger.debug("  DKContentOperationsICM::delete(VWAttachment[]) number of source doucments: "
                        + objArray.length + " " + this);
            }

            String tmpDsName = "";

            // Group the DDOs by datastore name
            dsNameDDOCollectionHashTable = changeVWArrayToDSNameDDOCollectionHashTable(objArray,
                    methodName, false);

            // Deletion runs in two passes over the datastore groups. The first pass retrieves
            // every group and requires each item to report last_operation SUCCESS, and the second
            // pass deletes. If any item fails the check, nothing is deleted. The deletes are not
            // in one transaction across datastores, so a failure in the second pass can leave
            // earlier groups already deleted.
            if (dsNameDDOCollectionHashTable.size() > 0)
            {
                
                Enumeration tempEnum = dsNameDDOCollectionHashTable.keys();
                while (tempEnum.hasMoreElements())
                {
                    tmpDsName = (String) tempEnum.nextElement();

                    if (tmpDsName != null)
                    {
                        sourceDs = getConnection(tmpDsName, methodName);

                        retrieveOption = DKRetrieveOptionsICM.createInstance(sourceDs);
                        // Only base attributes are retrieved, because the check needs no content.
                        retrieveOption.baseAttributes(true);

                        DKSequentialCollection dkCollection = (DKSequentialCollection) dsNameDDOCollectionHashTable
                                .get(tmpDsName);
                        if (dkCollection != null)
                        {
                            sourceDs.retrieveObjects(dkCollection, retrieveOption.dkNVPair());

                            dkIterator iter = dkCollection.createIterator();
                            DKDDO theddo = null;

                            while (iter.more())
                            {
                                theddo = (DKDDO) iter.next();

                                // A missing last_operation property is treated the same as a
                                // failed retrieve.
                                DKNVPair p = (DKNVPair) theddo.getPropertyByName("last_operation");
                                if (p != null)
                                {
                                    if (!p.getValue().equals("SUCCESS"))
                                    {
                                        String tmpMsg = DKMessageICM.getMessage(7300);
                                        String tmpErrText = methodName + tmpMsg + " pid: "
                                                + theddo.getPidObject().pidString();
                                        throw new DKException(tmpErrText, 7300);
                                    }
                                }
                                else
                                {
                                    String tmpMsg = DKMessageICM.getMessage(7300);
                                    String tmpErrText = methodName + tmpMsg + " pid: "
                                            + theddo.getPidObject().pidString();
                                    throw new DKException(tmpErrText, 7300);
                                }
                            }
                        }
                    }
                } // End of tempEnum.hasMoreElements
                
                // issue a delete after pre-delete verification
                tempEnum = dsNameDDOCollectionHashTable.keys();
                while (tempEnum.hasMoreElements())
                {
                    tmpDsName = (String) tempEnum.nextElement();

                    if (tmpDsName != null)
                    {
                        sourceDs = getConnection(tmpDsName, methodName);
                        DKSequentialCollection dkCollection = (DKSequentialCollection) dsNameDDOCollectionHashTable
                                .get(tmpDsName);
                        if (dkCollection != null)
                        {
                            sourceDs.deleteObjects(dkCollection);
                        }
                    }
                } // End of tempEnum.hasMoreElements
            }

            if (logger.isEnabled_trace_entry_exit())
                logger.trace_entry_exit("- DKContentOperationsICM::delete(VWAttachment[]) " + this);
            return;
        }

        catch (Exception e)
        {
            logger.error(PDKLogUtil.format_msg_exception(e));

            // The map is still null when the failure happened before grouping, and then no
            // connection is checked.
            if (dsNameDDOCollectionHashTable != null && dsNameDDOCollectionHashTable.size() > 0)
            {
                Enumeration tempEnum = dsNameDDOCollectionHashTable.keys();
                while (tempEnum.hasMoreElements())
                {
                    dsName = (String) tempEnum.nextElement();
                    if (dsName != null && !dsName.equals(""))
                    {
                        validateConnection(dsName, methodName);
                    }
                }
            }

            throw new Exception(e.getMessage());
        }

    } // End of delete(VWAttachment[])

    @Override
    public void fileMany(VWAttachment obj, VWAttachment[] objArray) throws Exception
    {
        DKDatastoreICM temp_ds = null;
        DKDatastoreExtICM dk_Ext = null;
        String methodName = "DKContentOperationsICM::fileMany(VWAttachment,VWAttachment[]) ";
        String dsName = "";

        try
        {
            if (logger.isEnabled_trace_entry_exit())
                logger.trace_entry_exit("+ DKContentOperationsICM::fileMany(VWAttachment,VWAttachment[]) "
                        + this);

            int fileObjSize = objArray.length;

            // An empty array is rejected with 7326 before any attachment is validated.
            if (fileObjSize <= 0)
            {
                String tmpMsg = DKMessage.getMessage(7326);
                String tmpErrText = tmpMsg + "  Function name: " + methodName;
                throw new DKUsageError(tmpErrText, 7326);
            }

            for (int k = 0; k < fileObjSize; k++)
            {
                validateVWAttachment(objArray[k], methodName, true);
            }

            validateVWAttachment(obj, methodName, true);

            // The connection is chosen from the library of objArray[0]. The folder and every entry
            // are looked up on that connection.
            dsName = objArray[0].getLibraryName();

            temp_ds = getConnection(dsName, methodName);
            dk_Ext = (DKDatastoreExtICM) temp_ds.getExtension("DATASTORE_EXTENSION");
            DKDDO folderDdo = null;

            // obj is the parent folder
            folderDdo = temp_ds.createDDO(obj.getId());

            folderDdo.retrieve(2048);

            // The target must have semantic type 2, otherwise 5047 is thrown before anything is
            // filed.
            int parentSis = getSemanticTypeOfDDO(folderDdo);
            if (parentSis != 2)
            {
                throw new DKUsageError(
                        DKMessageICM.getMessage(5047),
                        5047);
            }

            // Entries are filed one at a time with no transaction. A failure partway leaves the
            // earlier entries filed.
            for (int k = 0; k < fileObjSize; k++)
            {
                dk_Ext.addToFolder(folderDdo, temp_ds.createDDO(objArray[k].getId()));
            }

            if (logger.isEnabled_trace_entry_exit())
                logger.trace_entry_exit("- DKContentOperationsICM::fileMany(VWAttachment,VWAttachment[]) "
                        + this);

            return;

        }

        catch (Exception e)
        {
            logger.error(PDKLogUtil.format_msg_exception(e));
            try
            {
                if (dsName != null && !dsName.equals(""))
                {
                    validateConnection(dsName, methodName);
                }
            }
            catch (Exception ie)
            {
                logger.error(PDKLogUtil.format_msg_exception(ie));
            }

            throw new Exception(e.getMessage());
        }

    } // End of fileMany

    @Override
    public String[] getContent(VWAttachment obj) throws Exception
    {
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("+ DKContentOperationsICM::getContent(VWAttachment) " + this);

        // Result layout: [0] is always "", [1] is the MIME type and [2] is the content. Both are
        // "" when there is no content. For a classification other than 0, 1 or 2, [1] and [2] stay
        // null.
        String[] rtnStrArr = new String[3];

        String id = "";
        DKDatastoreDefICM datastoreDef = null;
        String methodName = "DKContentOperationsICM::getContent(VWAttachment) ";

        try
        {
            rtnStrArr[0] = new String("");

            validateVWAttachment(obj, methodName, true);

            String dsName = obj.getLibraryName();
            id = obj.getId();

            DKDatastoreICM tempDs = getConnection(dsName, methodName);
            datastoreDef = (DKDatastoreDefICM) tempDs.datastoreDef();
            DKDDO tempDKObjDDO = tempDs.createDDO(id);
            tempDKObjDDO.retrieve();

            // The item type is looked up by the object type name from the PID. An unknown name
            // fails with 3721, with the name inserted into the message.
            String ts = tempDKObjDDO.getPidObject().getObjectType();
            DKItemTypeDefICM itemType = (DKItemTypeDefICM) datastoreDef.retrieveEntity(ts);

            if (itemType == null)
            {
                DKLogMessageInserts insert = new DKLogMessageInserts();
                insert.insert(ts);

                throw new DKUsageError(DKMessageICM
                        .getMessage(3721),
                        3721, insert);
            }

            int sType = itemType.getClassification();

            switch (sType)
            {
                case 0:
                    // plain item, no content
                    rtnStrArr[1] = new String("");
                    rtnStrArr[2] = new String("");

                    break;

                case 1:
                    // the item itself is a LOB
                    DKLobICM tmpLobObj = (DKLobICM) tempDKObjDDO;
                    tmpLobObj.retrieve(512);
                    byte[] buffer = tmpLobObj.getContent();
                    if (buffer == null || buffer.length == 0)
                    {
                        rtnStrArr[1] = new String("");
                        rtnStrArr[2] = new String("");
                    }
                    else
                    {
                        rtnStrArr[1] = new String(tmpLobObj.getMimeType());
                        // new String(byte[]) decodes with the platform default charset, so binary
                        // content does not survive as text.
                        rtnStrArr[2] = new String(buffer);
                    }

                    break;

                case 2:
                    // document with parts

                    short dataId = tempDKObjDDO.dataId("ATTR", "DKParts");
                    // A dataId of 0 or less means the DDO has no DKParts attribute.
                    if (dataId <= 0)
                    {
                        if (logger.isEnabled_error())
                        {
                            logger.error("No DKParts Attribute Found!  DDO is either not a Document Model classified Item or Document has not been explicitly retrieved.");
                        }
                        throw new Exception("No DKParts Attribute Found!  DDO is either not a Document Model classified Item or Document has not been explicitly retrieved.");
                    }
                    DKParts partsObj = (DKParts) tempDKObjDDO.getData(dataId);

                    // only the first part is returned
                    if (partsObj.cardinality() <= 0)
                    {
                        rtnStrArr[1] = new String("");
                        rtnStrArr[2] = new String("");
                        break;
                    }
                    dkIterator iter = partsObj.createIterator();
                    if (iter.more())
                    {
                        DKLobICM lobPart = (DKLobICM) iter.next();
                        lobPart.retrieve(512);
                        byte[] buffer2 = lobPart.getContent();
                        if (buffer2 == null || buffer2.length == 0)
                        {
                            rtnStrArr[1] = new String("");
                            rtnStrArr[2] = new String("");
                        }
                        else
                        {
                            rtnStrArr[1] = new String(lobPart.getMimeType());
                            rtnStrArr[2] = new String(buffer2);
                        }
                    }
                    break;

                default:
                    break;
            }
        }
        catch (Exception ce)
        {
            logger.error(PDKLogUtil.format_msg_exception(ce));
            try
            {
                // obj may be null here when validation was what failed.
                if (obj != null) {
	                String dsName2 = obj.getLibraryName();
                    if (dsName2 != null && !dsName2.equals(""))
	                {
	                    validateConnection(dsName2, methodName);
	                }
                }
            }
            catch (Exception ie)
            {
                logger.error(PDKLogUtil.format_msg_exception(ie));
            }

            throw new Exception(ce.getMessage());
        }
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("- DKContentOperationsICM::getContent(VWAttachment) " + this);
        return rtnStrArr;

    } // End of getContent
} // End of class
