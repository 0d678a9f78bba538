package com.ibm.mm.sdk.operations;
import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKFolder;
import com.ibm.mm.sdk.common.DKItemTypeDefICM;
import com.ibm.mm.sdk.common.DKLobICM;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKMessageIdICM;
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
 * Content operations on attachments whose library is reached through a DKDatastoreICM connection.
 * Each writing method rolls back its open transaction, checks the library connection and rethrows
 * as a plain Exception.
 */
public class DKContentOperationsICM
    implements IContentOperations, DKConstantICM, DKMessageIdICM, Serializable
{
    private static dkLog logger = DKLogAccessor.getInstance(DKContentOperationsICM.class.getName());

  /**
   * Copy a VWAttachment object.
   *
   * @param attachment         a VWAttachment object
   * @param addToFolder        true: the copy is added to the folders
   *                           of the source document
   * @return VWAttachment      the identifier of the copy
   * @throws Exception
   */
  public VWAttachment copy(VWAttachment attachment,
                           boolean addToFolder)
    throws Exception
  {
    // The copy always lands in the library of the source. Attributes, content and folder data are
    // prepared outside the transaction; add, link copy and the optional folder add run inside one
    // transaction.
    String methodName = "DKContentOperationsICM::copy(VWAttachment,boolean) ";
    DKLobICM srcLob = null;
    DKDDO srcDDO = null;
    DKDDO destDDO = null;
    DKFolder srcFolder = null;
    DKFolder destFolder = null;
    String destDocId = "";
    String srcDSName = "";
    DKDatastoreICM dstDS = null;
    DKDatastoreDefICM dsDef = null;
    DKItemTypeDefICM itemTypeDef = null;
    DKSequentialCollection linkColl = null;
    DKSequentialCollection trgLinkColl = null;
    int docType = 0;
    String errMsg = "";
    String structClassName = "";
    boolean trans = false;                   // flag is true when transaction started

    try
    {
      if (logger.isEnabled_trace_entry_exit())
      {
        logger.trace_entry_exit("+ " + methodName + this);
      }
      // parameter check
      validateVWAttachment(attachment,
                           methodName,
                           true);         // cannot be null

      // get the source document
      srcDSName = attachment.getLibraryName();
      dstDS = getConnection(srcDSName,
                            methodName);
      srcDDO = dstDS.createDDO(attachment.getId(),
                               true);

      dsDef = (DKDatastoreDefICM)dstDS.datastoreDef();

      // need to know if source document is resource or root part
      // document
      srcDDO.retrieve(128);
      String srcITemType = srcDDO.getPidObject().getObjectType();
      itemTypeDef = (DKItemTypeDefICM)dsDef.retrieveEntity(srcITemType);
      // An unknown item type stops the copy with usage error 3721 before anything is created or
      // any transaction is opened.
      if (itemTypeDef == null)
      {
        DKLogMessageInserts logMsgInsert = new DKLogMessageInserts();
        logMsgInsert.insert(srcITemType);
        throw new DKUsageError(DKMessageICM.getMessage(3721),
                               3721,
                               logMsgInsert);
      }

      // get semantic-type of source document
      int srcSemanticType = ((Integer)(srcDDO.getPropertyByName("semantic-type"))).intValue();

      // create ddo of same item type of source element
      destDDO = dstDS.createDDO(srcITemType,
                                srcSemanticType);

      // add all content to destination object, if available
      // copy attribute values from source ddo to target ddo
      destDDO = copyDDOAttrValues(dstDS,
                                  srcDDO,
                                  destDDO,
                                  srcITemType);

      // check classification of source item type
      switch (itemTypeDef.getClassification())
      {
        // Only classifications 1 and 2 copy content; any other classification gets attributes and
        // folder data only.
        case 1:         // resource item
          copyContentForResourceItem((DKLobICM)srcDDO,
                                     (DKLobICM)destDDO);
          break;
        case 2:         // root document part
          copyContentsForDocParts(srcDDO,
                                  destDDO);
          break;
      }

      // copy folder data from source ddo to target ddo
      destDDO = copyDKFolder(dstDS,
                             srcDDO,
                             destDDO);

      // add the new element created to the content server
      dstDS.startTransaction();
      // Set only after startTransaction returns, so a failure before this point skips the
      // rollback; reset after commit so a later error does not roll back a committed copy.
      trans = true;
      destDDO.add();
      destDocId = (destDDO.getPidObject()).pidString();

      // retrieve the added document
      DKDDO trgDDO = dstDS.createDDO(destDocId);
      trgDDO.retrieve(128);

      // copy link collection
      trgDDO = copyLinkCollection(dstDS,
                                  srcDDO,
                                  trgDDO);

      // true: add target document to the folders in which source document stands
      if (addToFolder)
      {
        addDDOToSourceDDOFolders(dstDS,
                                 srcDDO,
                                 trgDDO);
      }
      dstDS.commit();
      trans = false;

      // create a VWAttachment for return value
      VWAttachment attc = new VWAttachment();
      attc.setLibraryType(4);
      attc.setLibraryName(srcDSName);
      attc.setId(destDocId);
      // Semantic type 2 maps to attachment type 2; every other semantic type yields type 3.
      if (srcSemanticType == 2)
      {
        attc.setType(2);
      }
      else
      {
        attc.setType(3);
      }  

      if (logger.isEnabled_trace_entry_exit())
      {
        logger.trace_entry_exit("- " + methodName + this);
      }

      return attc;

    }
    catch (Exception e)
    {
      logger.error(PDKLogUtil.format_msg_exception(e));
      // rollback of the transaction
      try
      {
        // dstDS may still be null if getConnection failed. Rollback errors are swallowed so that
        // the original exception is the one rethrown.
        if ((trans == true) && (dstDS != null))
        {
          dstDS.rollback();
          if (logger.isEnabled_debug())
          {
            logger.debug("  DKContentOperationsICM::copy(VWAttachment,boolean) transaction rollback " + this);
          }
        }
      }
      catch (Exception ex)
      {
        // no exception (transaction may not be running)
      }


      if (attachment != null)
      {
        srcDSName = attachment.getLibraryName();
        try
        {
          // Connection check is best effort: its errors are logged and swallowed so the original
          // failure still reaches the caller.
          if ((srcDSName != null) && (!srcDSName.equals("")))
          {
            validateConnection(srcDSName,
                               methodName);
          }
        }
        catch (Exception ex2)
        {
          logger.error(PDKLogUtil.format_msg_exception(ex2));
          // no exception (connection may not be established)
        }
      }

      // Callers receive a plain Exception carrying only the message; the original type and stack
      // trace are kept only in the error log written above.
      throw new Exception(e.getMessage());
    }
  }

  /**
   * Copy an array of VWAttachment objects. The documents of each data store are
   * copied in one transaction; if an error occurs, the current transaction is
   * rolled back and an exception is thrown.
   *
   * @param attachment    the VWAttachment objects to copy
   * @param addToFolder   true: the copies are added to the folders
   *                      of the source documents
   * @return VWAttachment[] identifiers of the copies
   * @throws Exception
   */
  public VWAttachment[] copyMany(VWAttachment[] attachment,
                                 boolean addToFolder)
    throws Exception
  {
    // Documents are grouped by library and each group is copied in its own transaction. Every
    // element is validated before any connection is used, so one invalid attachment fails the call
    // before anything is written.
    String methodName = "DKContentOperationsICM::copyMany(VWAttachment[],boolean) ";
    DKLobICM srcLob = null;
    DKDDO[] srcDDO = null;
    DKDDO[] destDDO = null;
    DKFolder srcFolder = null;
    DKFolder destFolder = null;
   // define an array object
    String[] destDocId = null;
    String[] srcDSName = null;
    // define an array object
    int [] docTypeArray = null;
    DKDatastoreICM dstDS = null;               // datastore object
    DKDatastoreDefICM dsDef = null;            // datastore definition object
    DKItemTypeDefICM itemTypeDef = null;       // itemtype definition object
    DKSequentialCollection linkColl = null;      // link collection of source ddo
    DKSequentialCollection trgLinkColl = null;   // link collection of target ddo
    int docType = 0;
    String errMsg = "";                         // error message
    String structClassName = "";                // name of the structure
    VWAttachment [] attc = null;                // VWAttachment object
    boolean trans = false;                      // transaction commited or not
    DKSequentialCollection coll = null;         // auxiliary sequential collection
    // Hashtable - key: datastoreName, element: collection of DDO
    Hashtable hashtableDS = null;


    try
    {
      if (logger.isEnabled_trace_entry_exit())
      {
        logger.trace_entry_exit("+ " + methodName + "file: " +
                                addToFolder + " " + this);
      }
      // check that the attachment array is not empty
      if (attachment == null ||
          attachment.length == 0)
      {
        // A null or zero-length array is rejected with error 7307.
        String subStr = DKMessageICM.getMessage(7307);
        errMsg = methodName + subStr + " VWAttachments: null ";
        throw new DKException(errMsg,
                              7307);
      }
      // get the number of items
      int size = attachment.length;

      // go over all items
      for (int i = 0;
           i < size;
           i++)
      {
        // parameter check
        validateVWAttachment(attachment[i],
                             methodName,
                             true);    // cannot be null
      }

      if (logger.isEnabled_debug())
      {
        logger.debug("  DKContentOperationsICM::copyMany(VWAttachment[],boolean) number of source doucments: " +
                     size + " " + this);
      }

      // define array objects
      destDDO = new DKDDO[size];
      srcDDO = new DKDDO[size];
      destDocId = new String[size];
      srcDSName = new String[size];
      docTypeArray = new int[size];
      attc = new VWAttachment[size];
      // This counter runs across all data store groups, not per group, because it indexes the
      // shared result arrays of length size.
      int currDSDocCnt = 0;     // number of documents copied so far

      // group the VWAttachments in a hashtable with the data store name
      // as key and the collection of source DDOs as value
      hashtableDS = changeVWArrayToDSNameDDOCollectionHashTable(attachment,
                                                                methodName,
                                                                true);

      if (hashtableDS.size() > 0)             // hashtable is not empty
      {
        Enumeration enum1 = hashtableDS.keys();
        while (enum1.hasMoreElements())
        {
          String clDSName = (String)enum1.nextElement();

          // Groups with a null library name are skipped and open no transaction.
          if (clDSName != null)             // check to see that key is not null
          {
            // get connection
            dstDS = getConnection(clDSName,
                                  methodName);
            dsDef = (DKDatastoreDefICM)dstDS.datastoreDef();


            // start the transaction for all source documents to copy
            // which belong to the same data store
            dstDS.startTransaction();
            // Set right after the transaction opens so the catch block rolls back only while a
            // transaction is running; cleared after each commit so a later failure never rolls
            // back committed work.
            trans = true;           // transaction started
            if (logger.isEnabled_debug())
            {
              logger.debug("  DKContentOperationsICM::copyMany(VWAttachment[],boolean) transaction started " + this);
            }

            // retrieve DKSequentialCollection belonging to the current datastore name
            coll = (DKSequentialCollection)hashtableDS.get(clDSName);

            // go through all documents to copy
            if (coll != null)
            {
              // set the iterator to get the DDOs
              dkIterator iter = coll.createIterator();
              while (iter.more())
              {
                DKDDO currDDO = (DKDDO)iter.next();
                srcDDO[currDSDocCnt] = currDDO;
                // need to know if source item is resource or root part
                // document
                srcDDO[currDSDocCnt].retrieve(128);
                String srcITemType = srcDDO[currDSDocCnt].getPidObject().getObjectType();
                itemTypeDef = (DKItemTypeDefICM)dsDef.retrieveEntity(srcITemType);
                if (itemTypeDef == null)
                {
                  DKLogMessageInserts logMsgInsert = new DKLogMessageInserts();
                  logMsgInsert.insert(srcITemType);
                  throw new DKUsageError(DKMessageICM.getMessage(3721),
                                         3721,
                                         logMsgInsert);
                }

                // get semantic-type of source document
                int srcSemanticType = ( ( (Integer)(srcDDO[currDSDocCnt].getPropertyByName(
                    "semantic-type"))).intValue());

                // create ddo of same item type of source element
                destDDO[currDSDocCnt] = dstDS.createDDO(srcITemType,
                                                        srcSemanticType);
                // copy attribute values from source ddo to target ddo
                destDDO[currDSDocCnt] = copyDDOAttrValues(dstDS,
                                                          srcDDO[currDSDocCnt],
                                                          destDDO[currDSDocCnt],
                                                          srcITemType);
                // check classification of source item type
                switch (itemTypeDef.getClassification())
                {
                  case 1:       // resource item
                    copyContentForResourceItem( (DKLobICM)srcDDO[currDSDocCnt],
                                               (DKLobICM)destDDO[currDSDocCnt]);
                    break;
                  case 2:       // root document part
                    copyContentsForDocParts(srcDDO[currDSDocCnt],
                                            destDDO[currDSDocCnt]);
                    break;
                }

                // copy folder data from source ddo to target ddo
                destDDO[currDSDocCnt] = copyDKFolder(dstDS,
                                                     srcDDO[currDSDocCnt],
                                                     destDDO[currDSDocCnt]);

                // add the new element to the content server
                destDDO[currDSDocCnt].add();

                // remember pid, data store name and semantic type of the copy
                destDocId[currDSDocCnt] = (destDDO[currDSDocCnt].getPidObject()).pidString();
                // The data store name for the result is taken from the new item's pid, not from
                // the source attachment.
                srcDSName[currDSDocCnt] = (destDDO[currDSDocCnt].getPidObject()).getDatastoreName();
                docTypeArray[currDSDocCnt] = srcSemanticType;

                // retrieve the added document
                destDDO[currDSDocCnt] = dstDS.createDDO(destDocId[currDSDocCnt]);
                destDDO[currDSDocCnt].retrieve(128);

                // copy link collection
                destDDO[currDSDocCnt] = copyLinkCollection(dstDS,
                                                           srcDDO[currDSDocCnt],
                                                           destDDO[currDSDocCnt]);

                if (addToFolder == true)
                {
                  addDDOToSourceDDOFolders(dstDS,
                                           srcDDO[currDSDocCnt],
                                           destDDO[currDSDocCnt]);
                }

                // create a VWAttachment for return value
                attc[currDSDocCnt] = new VWAttachment();
                currDSDocCnt++;
              } // end while
            }   // end if collection

            // commit transaction for the current datastore
            dstDS.commit();
            trans = false;
          }
        } //while
      }

      // Entries are filled in the order the data store groups and their collections were walked,
      // so attc[i] describes the i-th copied document, which need not be the copy of
      // attachment[i]; Hashtable key order is not the caller's order.
      for (int i = 0; i < size; i++)
      {
        attc[i].setLibraryType(4);
        attc[i].setLibraryName(srcDSName[i]);
        attc[i].setId(destDocId[i]);
        // set attachment type (only document or document part)
        if (docTypeArray[i] == 2)
        {
          attc[i].setType(2);
        }
        else
        {
          attc[i].setType(3);
        }
      }

      if (logger.isEnabled_trace_entry_exit())
      {
        logger.trace_entry_exit("- " + methodName + "file: " +
                                addToFolder + " " + this);
      }

      return attc;

    }
    catch (Exception e)
    {
      logger.error(PDKLogUtil.format_msg_exception(e));
      // if a transaction has started, rollback the whole transaction
      try
      {
        // After a failure dstDS is the connection of the group being processed, so only its open
        // transaction is rolled back.
        if ((trans == true) && (dstDS != null))
        {
          dstDS.rollback();
          if (logger.isEnabled_debug())
          {
            logger.debug("  DKContentOperationsICM::copyMany(VWAttachment[],boolean) transaction rollback " + this);
          }
        }
      }
      catch (Exception ex)
      {
        // no exception (transaction may not be running)
      }

      if ((hashtableDS != null) &&
          (hashtableDS.size() > 0))
      {
        Enumeration enum1 = hashtableDS.keys();
        while (enum1.hasMoreElements())
        {
          String clDSName = (String)enum1.nextElement();
          if ( (clDSName != null) && (!clDSName.equals(""))) 
          {
            // Unlike copy and createDocument, this call has no try of its own, so an exception
            // here propagates in place of the original error.
            validateConnection(clDSName,
                               methodName);
          }
        }
      }

       throw new Exception(e.getMessage());
    }
  }
  /** Creating a custom object is not supported.
  *
  * Callers always get an error.
  */
 public VWAttachment createCustomObject(VWAttachment attachment,
                                        String className,
                                        String [] clNames)
                                 throws Exception
   {
     // This method always fails: the DKException with code 482 is logged and rethrown as a plain
     // Exception with the same message.
     try
     {
       String subMsg = DKMessage.getMessage(482);
       String errMsg = subMsg + " Content Manager [DKContentOperationsICM.createCustomObject(VWAttachment,String,String[])]";

       throw new DKException(errMsg,
                             482);

     }
     catch (Exception e)
     {
       logger.error(PDKLogUtil.format_msg_exception(e));
       throw new Exception(e.getMessage());
     }
   }

  /**
   * Create a document in a datastore and add it to the folder identified by
   * the given VWAttachment.
   *
   * @param attachment           the VWAttachment of the parent folder
   * @param clParentDoc          not used
   * @param propArray            specifies an array of document properties. The first
   *                             element of the array (propArray[0]) is the item type
   *                             name. The remaining propArray elements line up with the
   *                             list of properties associated with the item type.
   * @param mimeType             specifies the MIME type of the content.
   * @param _class               not used
   * @param content              specifies the content of the object.
   * @return VWAttachment        the identifier of the new document
   * @throws Exception
   */
  public VWAttachment createDocument(VWAttachment attachment,
                                     String clParentDoc,
                                     String[] propArray,
                                     String mimeType,
                                     String _class,
                                     String content)
    throws Exception
  {
        // The new item is always created with semantic type 1 and returned as attachment type 3,
        // in the library of the parent folder.
        DKDDO srcDDO = null;
        short dataId = 0;
        int propCt;
        DKDatastoreICM dstDS = null;
        DKDatastoreExtICM connExt = null;              // datastore extension interface
        String destDocId = "";
        String errMsg = "";
        String rootPartString = "";                // root document part as string
        boolean trans = false;                     // transaction started
        String methodName = "DKContentOperationsICM::createDocument(VWAttachment,String,String[],String,String,String) ";
        VWAttachment attc = null;                  // new VWAttachment object for return

    try
    {
      if (logger.isEnabled_trace_entry_exit())
      {
        logger.trace_entry_exit("+ " + methodName + this);
      }

      validateVWAttachment(attachment,
                           methodName,
                           true);        // cannot be null


      // propArray is NOT optional
      if (propArray == null)
      {
        // Only null is rejected here; the item type and property names are checked by
        // validateStringArray below.
        String subStr = DKMessageICM.getMessage(7319);
        errMsg = methodName + subStr + " propArray: null " +
            " ";
        throw new DKException(errMsg,
                              7319);
      }


      // get parent document
      String subStrSrc = "";
      String parentDSName = attachment.getLibraryName();
      String parentDocId = attachment.getId();

      // Both the new document and the parent folder use this one connection, so they must be in
      // the same library.
      dstDS = getConnection(parentDSName,
                            methodName);

      connExt = (DKDatastoreExtICM) dstDS.getExtension("DATASTORE_EXTENSION");



      // Read the target: parent folder
      DKDDO pfDDO = dstDS.createDDO(parentDocId);
      pfDDO.retrieve(2112);
      String folderDDOPid = (pfDDO.getPidObject()).pidString();
      if (logger.isEnabled_debug())
      {
        logger.debug("  DKContentOperationsICM::createDocument(VWAttachment,String,String[],String,String,String) folder ddo: " +
                     folderDDOPid + " retrieved " + this);
      }
      // folder property supplied?
      if (pfDDO.dataId("ATTR", "DKFolder") <= 0)
      {
        // The folder item has no DKFolder attribute yet, so an empty one is added locally;
        // clearing the change flags keeps this setup from being marked as changed data on the
        // folder DDO.
        dataId = pfDDO.addData("ATTR", "DKFolder");
        pfDDO.addDataProperty(dataId, "type", new Short((short) 1072));
        pfDDO.setData(dataId, new DKFolder());
        pfDDO.resetDataChanged();
        pfDDO.resetPropertyChanged();
      }

      // validating propArray - itemType and propertyNames
      validateStringArray(propArray,
                          parentDSName,
                          false);

      // look up the item type of the new document
      subStrSrc = propArray[0];                 // itemType name
      DKItemTypeDefICM itemTypeDef = null;

      DKDDO resItemDoc = null;
      DKDatastoreDefICM dsDef = (DKDatastoreDefICM)dstDS.datastoreDef();
      itemTypeDef = (DKItemTypeDefICM)dsDef.retrieveEntity(subStrSrc);
      if (itemTypeDef == null)
      {
        DKLogMessageInserts logMsgInsert = new DKLogMessageInserts();
        logMsgInsert.insert(subStrSrc);
        throw new DKUsageError(DKMessageICM.getMessage(3721),
                               3721,
                               logMsgInsert);
      }
      int classification = itemTypeDef.getClassification();

      // Classification 0 forbids both a mime type and content; an empty string counts as absent.
      if (classification == 0)    // plain item: neither mime type nor content allowed
      {
         // check to  see that mimeType is not null
        if ( (mimeType != null) && (!mimeType.equals("")))
        {
          String subMsg = DKMessageICM.getMessage(7322);
          errMsg = methodName + subMsg + " mimeType: " +
                    mimeType + " ";
          throw new DKException(errMsg,
                                7322);
        }

        if ( (content != null) && (!content.equals("")))
        {
          String subMsg = DKMessageICM.getMessage(7323);
          errMsg = methodName + subMsg + " content ";
          throw new DKException(errMsg,
                                7323);
        }
      }
      else
      {
        // if content file is specified, MimeType should not be null
        // check to  see that mimeType is not null
        if ( (content != null) && (!content.equals("")) &&
            ( (mimeType == null) || (mimeType.equals(""))))
        {
          // Other classifications need a mime type whenever content is given; a mime type without
          // content is accepted.
          throw new DKUsageError(DKMessageICM.getMessage(7324),
                                 7324);
        }
      }


      resItemDoc = dstDS.createDDO(subStrSrc,
                                   1);

      String attrName = "";
      int idx = 1;                           // first property name starts with 1

      // if first property name is DOCPARTTYPE, rootPartTpye is the following property element
      String rootDocType = "";
      // propArray needs at least two elements here; when element 1 is DOCPARTTYPE, element 2 holds
      // the root part type and must exist. For {type, "DOCPARTTYPE", partType, ...} rootDocType
      // becomes partType. The whole array, this pair included, is still passed to setDDOAttrs.
      if (propArray[idx].equals("DOCPARTTYPE"))
      {
        idx++;
        rootDocType = propArray[idx];
      }

      // set all properties from propArray to the DKDDO
      setDDOAttrs(propArray,
                  resItemDoc,
                  (short) 1);

      // Now add content if it exists
      if (classification == 1)            // resource item
      {
        setContentForResourceItem(resItemDoc,
                                  mimeType,
                                  content);
      }
      else if (classification == 2)       // root document part
      {
        setContentForDocPart(resItemDoc,
                             mimeType,
                             content,
                             rootDocType);
      }

      // start transaction for adding
      dstDS.startTransaction();
      trans = true;               // transaction started
      if (logger.isEnabled_debug())
      {
        logger.debug("  DKContentOperationsICM::createDocument(VWAttachment,String,String[],String,String,String) transaction started " + this);
      }

      resItemDoc.add();

      // pid of the new document
      destDocId = (resItemDoc.getPidObject()).pidString();
      if (logger.isEnabled_debug())
      {
        logger.debug("  DKContentOperationsICM::createDocument(VWAttachment,String,String[],String,String,String) ddo: " +
                     destDocId + " added to Content Manager " + this);
      }

      // create a new VWAttachment object for return
      attc = new VWAttachment();
      // The attachment is built before the folder add and the commit, but it is returned only
      // after the commit succeeds.
      attc.setLibraryType(4);
      attc.setLibraryName(parentDSName);
      attc.setId(destDocId);
      attc.setType(3);

      // add document to the folder with the extension object
      if (logger.isEnabled_debug())
      {
        logger.debug("  DKContentOperationsICM::createDocument(VWAttachment,String,String[],String,String,String) add doc to folder " + this);
      }

      // Folder membership is added inside the same transaction, so the new document and its folder
      // link are committed or rolled back together.
      connExt.addToFolder(pfDDO,
                          resItemDoc);
      if (logger.isEnabled_debug())
      {
        logger.debug("  DKContentOperationsICM::createDocument(VWAttachment,String,String[],String,String,String) doc added to folder " + this);
      }

      // and commit the transaction
      dstDS.commit();
      trans = false;                // transaction commited

      if (logger.isEnabled_debug())
      {
        logger.debug("  DKContentOperationsICM::createDocument(VWAttachment,String,String[],String,String,String) transaction commit " + this);
      }

      String folderPid = (pfDDO.getPidObject()).pidString();
      if (logger.isEnabled_debug())
      {
        logger.debug("  DKContentOperationsICM::createDocument(VWAttachment,String,String[],String,String,String) ddo added to folder ddo: " +
                     folderPid + " " + this);
      }
      if (logger.isEnabled_trace_entry_exit())
      {
        logger.trace_entry_exit("- " + methodName + this);
      }

      return attc;

    }
    catch (Exception e)
    {
      logger.error(PDKLogUtil.format_msg_exception(e));

      // rollback and validate connection
      try
      {
        // The rollback runs only when startTransaction succeeded; failures before it, such as
        // validation errors, leave nothing to undo.
        if ((trans == true) && (dstDS != null))
        {
          dstDS.rollback();
          if (logger.isEnabled_debug())
          {
            logger.debug("  DKContentOperationsICM::createDocument(VWAttachment,String,String[],String,String,String) transaction rollback " + this);
          }
        }
      }
      catch (Exception ex)
      {
        // no exception (transaction may not be running)
      }

      if (attachment != null)
      {
        String srcDSName = attachment.getLibraryName();
        try
        {
          if ((srcDSName != null) &&
              (!srcDSName.equals("")))
          {
            validateConnection(srcDSName,
                               methodName);
          }
        }
        catch (Exception ex2)
        {
          logger.error(PDKLogUtil.format_msg_exception(ex2));
          // no exception (connection may not be established)

        }
      }

      throw new Exception(e.getMessage());
    }
  }
}
