package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAttrDefIP;
import com.ibm.mm.sdk.common.DKBlobIP;
import com.ibm.mm.sdk.common.DKConstantIP;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDate;
import com.ibm.mm.sdk.common.DKEntityDefIP;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKFolder;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdIP;
import com.ibm.mm.sdk.common.DKParts;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKPidIP;
import com.ibm.mm.sdk.common.DKPidXDOIP;
import com.ibm.mm.sdk.common.DKTimestamp;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastoreIntIP;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PDocumentInfoIP;
import com.ibm.mm.sdk.internal.PFolderIDStructIP;
import com.ibm.mm.sdk.internal.PFolderInfoIP;
import com.ibm.mm.sdk.internal.PKeyIntCollection;
import com.ibm.mm.sdk.internal.PKeyStringCollection;
import com.ibm.mm.sdk.internal.PParseSeparatedString;
import com.ibm.mm.sdk.internal.PPendDocIDStructIP;
import com.ibm.mm.sdk.internal.PResultRecordIP;
import com.ibm.mm.sdk.internal.PReturnStringIP;

public class DKDatastoreIP extends dkAbstractDatastore
        implements dkDatastoreIntIP, DKConstantIP, DKMessageIdIP {

  private boolean _updateable = true;

  private boolean _includePending = false;

  private boolean _includeNonPending = true;

  private PDatastoreImpIP _IPServer = new PDatastoreImpIP();

  private PKeyIntCollection _optionList;

  private PKeyStringCollection _callbackList;

  /**
    * documentinfo to DKDDO attrList
    */
  public void DocInfo2Attr(DKDDO retVal, PDocumentInfoIP docinfo, DKEntityDefIP types, PFolderIDStructIP pFolderIDStruct)
          throws DKException, Exception {
    dkCollection attrs = types.listAttrs();
    dkIterator it;
    short dataId;
    short id;
    it = attrs.createIterator();
    DKAttrDefIP ad;
    while (it.more()) {
      ad = (DKAttrDefIP) it.next();
      id = ad.getId();
      dataId = retVal.dataId(ad.getName());
      // Attributes the DDO has no slot for are skipped, so only the DDO's own attributes are
      // filled.
      if (dataId <= 0) {
        continue;
      }
      switch (id) {
      case 19: //DK_IP_ATTR_FOLDERID
        if (pFolderIDStruct.FolderID == null || pFolderIDStruct.FolderID.equals(""))
          retVal.setNull(dataId);
        else
          retVal.setData(dataId, pFolderIDStruct.FolderID);
        break;
      case 20: //DK_IP_ATTR_FOLDERTOKEN
        if (pFolderIDStruct.FolderToken == null || pFolderIDStruct.FolderToken.equals(""))
          retVal.setNull(dataId);
        else
          retVal.setData(dataId, pFolderIDStruct.FolderToken);
        break;
      case 21: //DK_IP_ATTR_DOCID
        if (docinfo.docid == null || docinfo.docid.equals(""))
          retVal.setNull(dataId);
        else
          retVal.setData(dataId, docinfo.docid);
        break;
      case 22://DK_IP_ATTR_RECEIVEDATE
        // Dates are trimmed before the empty check, so an all-blank date becomes null. The trimmed
        // value is also written back into docinfo.
        if (docinfo.ReceiveDate != null)
          docinfo.ReceiveDate = docinfo.ReceiveDate.trim();
        if (docinfo.ReceiveDate == null || docinfo.ReceiveDate.equals(""))
          retVal.setNull(dataId);
        else
          retVal.setData(dataId, (DKDate) DKDate.valueOf(docinfo.ReceiveDate));
        break;
      case 23://DK_IP_ATTR_USTABCODE
        retVal.setData(dataId, new Integer(docinfo.usTabCode));
        break;
      case 24: //DK_IP_ATTR_USERSTATUS
        // Unlike name-like fields, this and the other free-text fields are nulled only when null.
        // An empty string is stored as is.
        if (docinfo.UserStatus == null)
          retVal.setNull(dataId);
        else
          retVal.setData(dataId, docinfo.UserStatus);
        break;
      case 25://DK_IP_ATTR_DOCNAME
        if (docinfo.szDocName == null || docinfo.szDocName.equals(""))
          retVal.setNull(dataId);
        else
          retVal.setData(dataId, docinfo.szDocName);
        break;
      case 26://DK_IP_ATTR_VERSION
        retVal.setData(dataId, new Integer(docinfo.usVersion));
        break;
      case 27://DK_IP_ATTR_COLLNAME
        if (docinfo.szCollName == null || docinfo.szCollName.equals(""))
          retVal.setNull(dataId);
        else
          retVal.setData(dataId, docinfo.szCollName);
        break;
      case 28://DK_IP_ATTR_DOCCLASS
        retVal.setData(dataId, new Integer(docinfo.usDocClass));
        break;
      case 29://DK_IP_ATTR_CODEPAGE
        retVal.setData(dataId, new Integer(docinfo.usCodePage));
        break;
      case 30://DK_IP_ATTR_ORIGKEPT
        // Boolean flags are stored as Short 1 or 0.
        retVal.setData(dataId, new Short((short) (docinfo.fOrigKept ? 1 : 0)));
        break;
      case 31://DK_IP_ATTR_DOCSTATUS
        retVal.setData(dataId, new Short((short) (docinfo.fDocStatus ? 1 : 0)));
        break;
      case 33://DK_IP_ATTR_USERDATE
        if (docinfo.UserDate != null)
          docinfo.UserDate = docinfo.UserDate.trim();
        if (docinfo.UserDate == null || docinfo.UserDate.equals(""))
          retVal.setNull(dataId);
        else
          retVal.setData(dataId, (DKDate) DKDate.valueOf(docinfo.UserDate));
        break;
      case 34://DK_IP_ATTR_FILEDATE
        if (docinfo.FileDate != null)
          docinfo.FileDate = docinfo.FileDate.trim();
        if (docinfo.FileDate == null || docinfo.FileDate.equals(""))
          retVal.setNull(dataId);
        else
          retVal.setData(dataId, (DKDate) DKDate.valueOf(docinfo.FileDate));
        break;
      case 35://DK_IP_ATTR_DOC_NUMPAGE
        retVal.setData(dataId, new Integer(docinfo.usNumPages));
        break;
      case 36://DK_IP_ATTR_DOCDESC
        if (docinfo.szDocDesc == null)
          retVal.setNull(dataId);
        else
          retVal.setData(dataId, docinfo.szDocDesc);
        break;
      case 37://DK_IP_ATTR_DOC_NUMVERS
        retVal.setData(dataId, new Integer(docinfo.usVersions));
        break;
      case 38://DK_IP_ATTR_FORMCODE
        retVal.setData(dataId, new Integer(docinfo.usFormCode));
        break;
      case 39://DK_IP_ATTR_FORMNUM
        if (docinfo.FormNumber == null)
          retVal.setNull(dataId);
        else
          retVal.setData(dataId, docinfo.FormNumber);
        break;
      case 40://DK_IP_ATTR_USERFIELD
        if (docinfo.szUserData == null)
          retVal.setNull(dataId);
        else
          retVal.setData(dataId, docinfo.szUserData);
        break;
      case 41://DK_IP_ATTR_STORAGESITE
        if (docinfo.szStoreSite == null || docinfo.szStoreSite.equals(""))
          retVal.setNull(dataId);
        else
          retVal.setData(dataId, docinfo.szStoreSite);
        break;
      case 42://DK_IP_ATTR_SECURITYCLASS
        if (docinfo.szSecClass == null)
          retVal.setNull(dataId);
        else
          retVal.setData(dataId, docinfo.szSecClass);
        break;
      case 43://DK_IP_ATTR_USERDATETIME
        if (docinfo.tsTimeChanged == null || docinfo.tsTimeChanged.equals(""))
          retVal.setNull(dataId);
        else
          retVal.setData(dataId, (DKTimestamp) DKTimestamp.valueOf(docinfo.tsTimeChanged));
        break;
      default:
        // Any attribute id not listed above fails the whole conversion with message 437.
        throw new DKUsageError(DKMessage.getMessage(437), 437);
      }
    }
  }

  /**
    * Sets the parts (content and alternate content blobs) of a non-pending document.
    */
  public void setDocContents(DKDDO retVal, PDocumentInfoIP docinfo)
          throws DKException, Exception {
    DKPid pid = retVal.getPidObject();
    DKBlobIP blob;
    DKParts part;
    int blobClass = 0;
    boolean isPendingDoc = false;
    // A pid must carry exactly eight id strings, because slots up to 7 are copied into the part
    // pids below. Any other count is rejected with message 472.
    if (pid.getIdStringCount() != 8)
      throw new DKUsageError(DKMessage.getMessage(472), 472);
    String test = pid.getIdString(0);
    // A first id string (document id) of exactly six characters marks the document as pending,
    // whatever the pid class. Pending documents get no parts.
    if ((test != null) && (test.length() == 6))
      isPendingDoc = true;
    else if (pid.pidType() == "DKPidIP") {
      DKPidIP ip_pid = (DKPidIP) pid;
      isPendingDoc = ip_pid.isPending();
    }
    // if no pending document, create blobs
    if (isPendingDoc == false) {
      int usDocClass = docinfo.usDocClass;
      blob = new DKBlobIP(this);
      part = new DKParts();
      DKPidXDOIP blobPID = new DKPidXDOIP();
      blobPID.setDatastoreType(datastoreType());
      blobPID.setDatastoreName(datastoreName());
      //DKPidXDOIP(7)
      //   0: document name
      //   1: collection name
      //   2: class
      //   3: document id
      //   4: version number
      //   5: folder id
      //   6: folder token
      blobPID.setIdStringCount(7);
      // The 8-slot document pid is remapped into the 7-slot part pid. Name comes from slot 1,
      // collection from 5, docid from 0, version from 4, folder id from 2 and folder token from 7.
      blobPID.setIdString(0, pid.getIdString(1));
      blobPID.setIdString(1, pid.getIdString(5)); // collection name
      blobPID.setIdString(2, new Integer(usDocClass).toString());
      blobPID.setIdString(3, pid.getIdString(0)); //docid
      blobPID.setIdString(4, pid.getIdString(4)); //version
      blobPID.setIdString(5, pid.getIdString(2)); //FolderID
      blobPID.setIdString(6, pid.getIdString(7)); //FolderToken
      // Worked example: an even class such as 4 gives content class 1. An odd class such as 7
      // gives (7 - 1) / 2 = 3.
      if ((usDocClass & 1) == 0)
        blobClass = 1;
      else
        blobClass = (usDocClass - 1) / 2;
      blob.setPidObject(blobPID);
      blob.setAffiliatedType(128);
      blob.setContentClass(blobClass);
      short dataId = retVal.dataId(DKConstantIP.DK_IP_ATTR_DOC_NUMPAGE);
      // The page count defaults to 1 when the DDO has no page-count attribute or it is null. A
      // value that does not parse as an integer throws NumberFormatException.
      int numPages = 1;
      if (dataId > 0) {
        if (retVal.getData(dataId) != null)
          numPages = new Integer(retVal.getData(dataId).toString()).intValue();
      }
      blob.setPageCount(numPages);
      part.addElement(blob);
      // The second part shares the document's identity but carries the fixed class -32720,
      // affiliated type 8 and content class 1.
      blob = new DKBlobIP(this);
      blobPID = new DKPidXDOIP();
      blobPID.setDatastoreType(datastoreType());
      blobPID.setDatastoreName(datastoreName());
      blobPID.setIdStringCount(7);
      blobPID.setIdString(0, pid.getIdString(1));
      blobPID.setIdString(1, pid.getIdString(5)); // collection name
      blobPID.setIdString(2, new Integer(-32720).toString());
      blobPID.setIdString(3, pid.getIdString(0)); //docid
      blobPID.setIdString(4, pid.getIdString(4)); //version
      blobPID.setIdString(5, pid.getIdString(2)); //folder id
      blobPID.setIdString(6, pid.getIdString(7)); //folder token
      blob.setPidObject(blobPID);
      blob.setAffiliatedType(8);
      blob.setContentClass(1);
      part.addElement(blob);

      test = "DKParts";
      short dataId2 = retVal.dataId(test);
      // The DKParts attribute and its properties are created only once. Its "size" records the
      // part count at creation, which is 2 here, and is not updated on later calls.
      if (dataId2 == 0) {
        dataId2 = retVal.addData(test);
        retVal.addDataProperty(dataId2, "type", new Short((short) 1073));
        retVal.addDataProperty(dataId2, "size", new Integer(part.cardinality()));
        retVal.addDataProperty(dataId2, "cardinality-min", new Integer(0));
        retVal.addDataProperty(dataId2, "cardinality-max", new Integer(2));
        retVal.addDataProperty(dataId2, "nullable", new Boolean(true));
        retVal.addDataProperty(dataId2, "access-right", new Integer(6));
      }
      retVal.setData(dataId2, part);
    }
    return;
  }

  /**
    * Fills the DKFolder attribute of a folder DDO with the documents in the folder.
    */
  public void setFldContents(DKDDO retVal, String type, PFolderInfoIP info)
          throws DKException, Exception {
    DKDDO it2;
    DKPidIP pid;
    PParseSeparatedString pss;
    PFolderIDStructIP structFF;
    PDocumentInfoIP docInfo_array[];
    PPendDocIDStructIP pendDoc_array[];
    PReturnStringIP docName_struct;
    DKFolder df = new DKFolder();
    String strSeparator;
    int opNameID = 394;
    short dataId;
    int num;
    int totalNumDoc;
    int nextRetVal = 0;
    int iterationNum = 20;
    int minTemp;
    int minDocIDTemp;
    String maxDate = "9999-12-31";
    String minDate = "0001-01-01";
    int rcValue = 0;
    int startingDocs = 0;
    String docClass = DKConstantIP.DK_IP_DOC;
    boolean findByClass = true;
    boolean mappedClass = false;
    PResultRecordIP tempStruct;
    Integer getDocs = (Integer) getOption(69);

    // Option 69 set to 0 turns off document lookup, but a one-part type below turns it back on.
    if (getDocs.intValue() == 0)
      findByClass = false; // dont get documents
    pss = new PParseSeparatedString(type, ';');
    num = pss.numberOfStrings();
    switch (num) {
    case 1: // object type only
      findByClass = true; // get everything
      break;
    case 2:
      break;
    // A three-part type looks up a mapping for "<part1>;<part2>;" plus the document type. When one
    // exists it is used as the object type of every contained document, and the lookup runs even
    // if option 69 is 0.
    case 3: // use the mapped document class, if there is one
      strSeparator = pss.string(1) + ";" + pss.string(2) + ";" + DKConstantIP.DK_IP_DOC;
      if (getMapping(strSeparator) != null) {
        mappedClass = true;
        docClass = strSeparator;
      }
      break;
    default:
      break;
    }
    if (mappedClass || findByClass) {
      // find the number of documents,
      // then only ask for that number of documents
      maxDate = "9999-12-31";
      minDate = "0001-01-01";
      nextRetVal = 0;
      rcValue = 0;
      PResultRecordIP tResultRecord = new PResultRecordIP();
      PResultRecordIP tResultRecord2 = new PResultRecordIP();
      structFF = new PFolderIDStructIP();
      structFF.FolderID = info.FolderID;
      structFF.FolderToken = info.FolderToken;
      if (_includeNonPending) {
        // The count call fixes totalNumDoc. The find loop below never adds more documents than
        // this, even if later batches return more.
        rcValue = _IPServer.FafCountDocumentsAll(structFF, false, null, tResultRecord);
        startingDocs = 0;
        totalNumDoc = tResultRecord.usCount1;
        if (totalNumDoc != 0) {
          // Documents are fetched in batches of at most 20. The result array is sized once and
          // reused by every find call.
          if (totalNumDoc > iterationNum)
            minTemp = iterationNum;
          else
            minTemp = totalNumDoc;
          docInfo_array = new PDocumentInfoIP[minTemp];
          for (int k = 0; k < minTemp; k++) {
            docInfo_array[k] = new PDocumentInfoIP();
          }
          do {
            rcValue = _IPServer.FafFindDocumentsAll(structFF, minDate, maxDate, nextRetVal, (short) minTemp, null, tResultRecord, docInfo_array);
            // A return code of 1500 is treated as success here and in the final error check.
            if (rcValue == 1500)
              rcValue = 0;
            // A 1002 return with a positive continuation handle means another batch follows from
            // that handle. Any other result sets minTemp to 0, so the loop ends after this batch
            // is added.
            if ((rcValue == 1002)
                    && (tResultRecord.usCount2 > 0)
                    && (tResultRecord.pRetVals2 > 0)) {
              nextRetVal = tResultRecord.pRetVals2;
              rcValue = 0;
            } else // no more records
            {
              minTemp = 0;
            }
            // The loop stops early on an error or an empty batch, and the error is reported after
            // the handle is freed.
            if (rcValue != 0 || tResultRecord.usCount1 <= 0)
              break;
            for (int count = 0; count < tResultRecord.usCount1 && startingDocs < totalNumDoc; count++, startingDocs++) {
              // DKPidIP(8)
              // 0: documentID
              // 1: document name
              // 2: folder id
              // 3: received date
              // 4: version number
              // 5 :collection name
              // 6 : timestamp
              // 7: folder token
              pid = new DKPidIP(8);
              pid.setDatastoreType(datastoreType());
              pid.setDatastoreName(datastoreName());
              pid.setObjectType(docClass);
              // set all document parameters
              pid.setIdString(0, docInfo_array[count].docid);
              pid.setIdString(1, docInfo_array[count].szDocName);
              pid.setIdString(2, structFF.FolderID);
              pid.setIdString(7, structFF.FolderToken);
              pid.setIdString(3, docInfo_array[count].ReceiveDate);
              pid.setIdString(4, new Integer(docInfo_array[count].usVersion).toString());
              pid.setIdString(5, docInfo_array[count].szCollName);
              pid.setIdString(6, docInfo_array[count].tsTimeChanged);
              it2 = new DKDDO(this, pid);
              it2.addProperty("item-type", new Short((short) 1));
              it2.setObjectType(docClass); // set the document type
              df.addElement(it2);
            }    // for   // set all values in contents
          } while (minTemp > 0);
          // A continuation handle left from the last batch is released on the server.
          if (nextRetVal > 0) {
            tempStruct = new PResultRecordIP();
            _IPServer.FafFreeResource(nextRetVal, tempStruct);
          }
          if (rcValue != 0)
            if (rcValue != 1500)
              this.ProcessFafRc(rcValue, tResultRecord,
                      opNameID);
        }    // if contained documents
        else if (rcValue != 0) {
          // only handle error if not expired records returned
          if (rcValue != 1500)
            this.ProcessFafRc(rcValue, tResultRecord,
                    opNameID);
        }
      }    // if include non pending
      if (_includePending) {
        // find the current pending documents
        startingDocs = 0;
        minDocIDTemp = 20;
        // Pending lookups take full timestamps instead of plain dates.
        maxDate = "9999-12-31-00.00.00.000000";
        minDate = "0001-01-01-00.00.00.000000";
        docName_struct = new PReturnStringIP();

        boolean currPend = true;
        pendDoc_array = new PPendDocIDStructIP[minDocIDTemp];
        for (int k = 0; k < minDocIDTemp; k++) {
          pendDoc_array[k] = new PPendDocIDStructIP();
        }
        do {
          // startingDocs is used here as the continuation handle passed to the pending find, not
          // as a document count.
          rcValue = _IPServer.FafFindPendDocsByFolder(structFF, minDate, maxDate, startingDocs, currPend ? 1 : 0, (short) minDocIDTemp, null, tResultRecord, pendDoc_array);
          if (rcValue == 1500)
            rcValue = 0;

          if ((rcValue == 1002)
                  && (tResultRecord.usCount2 > 0)
                  && (tResultRecord.pRetVals2 > 0)) {
            startingDocs = tResultRecord.pRetVals2;
            rcValue = 0;
          } else {
            // no more records
            minDocIDTemp = 0;
          }
          if (rcValue != 0 || tResultRecord.usCount1 <= 0)
            break;
          totalNumDoc = tResultRecord.usCount1;
          for (int count = 0; count < totalNumDoc; count++) {
            // A failed name lookup does not stop the listing. rcValue is reset so the error check
            // after the loop does not report it.
            rcValue = _IPServer.FafGetDefinedDocName(pendDoc_array[count].TempID, null, tResultRecord, docName_struct);
            // a document without a readable name gets an empty one
            if (((rcValue != 0) && (rcValue != 1500)) || (docName_struct.value == null)) {
              rcValue = 0;
              docName_struct.value = "";
            }
            // DKPidIP(8)
            // 0: documentID
            // 1: document name
            // 2: folder id
            // 3: received date
            // 4: version number
            // 5 :collection name
            // 6: timestamp
            // 7 : folder token
            pid = new DKPidIP(8);
            pid.setDatastoreType(datastoreType());
            pid.setDatastoreName(datastoreName());
            pid.setObjectType(docClass);
            // set all document parameters
            pid.setIdString(0, pendDoc_array[count].TempID);
            pid.setIdString(1, docName_struct.value);
            pid.setIdString(2, structFF.FolderID);
            pid.setIdString(7, structFF.FolderToken);
            pid.setIdString(3, "");
            pid.setIdString(4, "0");
            pid.setIdString(5, "");
            pid.setIdString(6, "");

            it2 = new DKDDO(this, pid);
            it2.addProperty("item-type", new Short((short) 1));
            it2.setObjectType(docClass); // set the document type
            df.addElement(it2);
          }   // for
        }
        while (minDocIDTemp != 0);
        if (startingDocs > 0) {
          tempStruct = new PResultRecordIP();
          _IPServer.FafFreeResource(startingDocs, tempStruct);
        }
        if (rcValue != 0) {
          if (rcValue != 1500)
            this.ProcessFafRc(rcValue, tResultRecord,
                    opNameID);
        }
      }
    }
    // The DKFolder attribute is always set, and is empty when no lookup ran. Its declared size of
    // 65535 is fixed.
    dataId = retVal.dataId("DKFolder");
    if (dataId == 0) {
      dataId = retVal.addData("DKFolder");
      retVal.addDataProperty(dataId, "type", new Short((short) 1072));
      retVal.addDataProperty(dataId, "size", new Integer(65535));
      retVal.addDataProperty(dataId, "nullable", new Boolean(true));
      retVal.addDataProperty(dataId, "access-right", new Integer(6));
    }
    retVal.setData(dataId, df);
    return;
  }

  /**
    * Gets (flag 0) or sets the value of an option.
    */
  protected synchronized Object getSetOption(int opt, Object val, int flag)
          throws DKException {
    Integer getDocuments;
    int temp;
    int count;
    Object retVal = null;
    String msgPre;
    // Flag 0 reads. An option that was never stored fails with message 311 rather than returning
    // null.
    if (flag == 0) {
      count = _optionList.locateElementWithKey(opt);
      if (count == 0)
        throw new DKUsageError(DKMessage.getMessage(311), 311);
      retVal = _optionList.elementAt(count);
    } else {
      msgPre = "";
      count = _optionList.locateElementWithKey(opt);
      getDocuments = new Integer(0);
      // Null values are rejected for every option before the option number is checked.
      if (val == null) {
        msgPre = DKMessage.getMessage(303)
                + " [" + val + "]";
        throw new DKUsageError(msgPre, 303);
      }
      switch (opt) {
      case 60:
        // Option 60 accepts only 61, which makes the datastore read-only, or 62, which makes it
        // updateable. Non-Integer values fail with 313 and other numbers with 314.
        if (val instanceof Integer) {
          temp = ((Integer) val).intValue();
          if (temp == 61) {
            _updateable = false;
          } else
          if (temp == 62) {
            _updateable = true;
          } else
            throw new DKUsageError(DKMessage.getMessage(314), 314);
        } else
          throw new DKUsageError(DKMessage.getMessage(313), 313);
        break;
      case 68:
        if (val instanceof Integer) {
          temp = ((Integer) val).intValue();
          // Option 68 accepts only 512, 2 or 1. The value is only validated and stored.
          if (temp == 512 || temp == 2 || temp == 1) {
          } else
            throw new DKUsageError(DKMessage.getMessage(314), 314);
        } else
          throw new DKUsageError(DKMessage.getMessage(313), 313);
        break;
      case 69:
        if (val instanceof Integer) {
          temp = ((Integer) val).intValue();
          if ((temp == 1) || (temp == 0)) {
          } else
            throw new DKUsageError(DKMessage.getMessage(314), 314);
        } else
          throw new DKUsageError(DKMessage.getMessage(313), 313);
        break;
      case 70:
        // Option 70 is stored without any check beyond being non-null.
        break;
      case 1001:
        // Option 1001 picks which documents a folder listing returns. 1 gives non-pending only, 2
        // gives both, and 3 gives pending only.
        if (val instanceof Integer) {
          temp = ((Integer) val).intValue();
          if (temp == 1) {
            _includePending = false;
            _includeNonPending = true;
          } else if (temp == 2) {
            _includePending = true;
            _includeNonPending = true;
          } else if (temp == 3) {
            _includePending = true;
            _includeNonPending = false;
          } else {
            throw new DKUsageError(DKMessage.getMessage(314), 314);
          }
        }
        else {
          throw new DKUsageError(DKMessage.getMessage(313), 313);
        }
        break;
      default:
        // Unknown options fail with 312 and are never stored.
        throw new DKUsageError(DKMessage.getMessage(312), 312);

      } // end switch opt
      // The value is stored only after it passes validation. An existing entry is replaced in
      // place, otherwise a new one is added. The method is synchronized so the lookup and the
      // store stay consistent.
      if (count != 0) {
        _optionList.updateAt(count, val);
      } else {
        _optionList.add(opt, val);
      }

    } // end else flag
    return retVal;
  }

  /**
    * Add and remove a callback thread.
    */
  synchronized String addRemoveCallbackThread(PCallbackThreadIP retVal, int flag)
          throws DKException, Exception {
    String sReturn = null;

    int count = 0;
    // Flag 0 adds and any other value removes.
    if (flag == 0) { // add callback thread
      count = _callbackList.numberOfElements();
      // A new callback is keyed by the list size plus one, e.g. "3" when two are registered. That
      // key is returned to the caller.
      count += 1;
      sReturn = (new Integer(count)).toString();
      _callbackList.add(sReturn, retVal);
    } else {
      //remove callback thread
      sReturn = retVal.getCallbackName();
      count = _callbackList.locateElementWithKey(sReturn);
      _callbackList.remove(count);
    }
    return sReturn;
  }
}
