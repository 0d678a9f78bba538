package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAttrDefIP;
import com.ibm.mm.sdk.common.DKConstantIP;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDDOBase;
import com.ibm.mm.sdk.common.DKDatastoreError;
import com.ibm.mm.sdk.common.DKDate;
import com.ibm.mm.sdk.common.DKEntityDefIP;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIP;
import com.ibm.mm.sdk.common.DKMessageIdIP;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKTimestamp;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastoreIntIP;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.P2ndaryIndexIP;
import com.ibm.mm.sdk.internal.PAnnotationsIP;
import com.ibm.mm.sdk.internal.PDocumentInfoIP;
import com.ibm.mm.sdk.internal.PFolderIDStructIP;
import com.ibm.mm.sdk.internal.PFolderInfoIP;
import com.ibm.mm.sdk.internal.PLocControlIP;
import com.ibm.mm.sdk.internal.PResultRecordIP;

/**
 * Datastore whose check-out state is kept as locks on the server reached through _IPServer. The
 * check-out, check-in and query methods share the object-type and mapping fields below as per-call
 * state.
 */
public class DKDatastoreIP
    extends dkAbstractDatastore
    implements dkDatastoreIntIP, DKConstantIP, DKMessageIdIP {
  /**
   * Starts false; checkOut and checkedOutUserid refuse to run while it is false.
   */
  private boolean _connected;
  private String  _user_name               = null;
  private PDatastoreImpIP _IPServer                = new PDatastoreImpIP();
  private String _FAFSite          = "";
  /**
   * Set at the start of each public call and read for the rest of that call, so overlapping calls
   * on one instance overwrite each other's value.
   */
  private String _natObjectType;
  private dkCollection _mapping;

  /**
   * This method is used to check out a DKDataObject (Document or Folder).
   * See the introduction topic in the on-line documentation for details.
   *
   * @param  ( dkDataObjectBase ) dataObjectBase
   * @exception  DKException  The Information Access Foundation
   * Architecture Reference
   */
  public void checkOut(dkDataObject dataObjectBase)
      throws DKException, Exception {
    int rc = 0;
    int secIndex = 0;
    String fafFolderToken = "";
    String fafDocument_ID = "";
    PFolderIDStructIP fafFolderIDStruct = null;
    String docsite = null;
    byte[] doIndex = null;
    int[] docsize = new int[1];

    if (!_connected) {
      throw new DKUsageError(DKMessage.getMessage(310), 310);
    }
    // A null object or one that is not a DKDDOBase is rejected with error 303, and the message
    // includes the object's text.
    if (dataObjectBase != null && dataObjectBase instanceof DKDDOBase) {
      PResultRecordIP FafRc = new PResultRecordIP();
      doIndex = new byte[128];
      // Translation works on the object returned by copyDDO, while the pid is read from and
      // written back to dataObjectBase itself.
      DKDDO dataObject = copyDDO((DKDDO) dataObjectBase);
      // Determine the native Object Type
      _natObjectType = dataObject.getObjectType();
      // iterate through the attribute list of the DDO and get the
      // attribute name stored in the table as a string
      _mapping = null;
      _getMappingInfo(dataObject);
      translateDDO(dataObject, _natObjectType, _mapping);
      // Get the piDocument to get the folder token for the document
      DKPid piDocument = dataObjectBase.getPidObject();

      // Get the folder from the document
      fafFolderIDStruct = new PFolderIDStructIP();
      // The pid slot layout differs by type. A document keeps its folder ID in slot 2 and its
      // folder token in slot 7. A folder keeps its ID in slot 0 and its token in slot 2. Any other
      // object type is rejected with error 399.
      if (_natObjectType.equals(DK_IP_DOC)) {
        fafFolderIDStruct.FolderID = piDocument.getIdString(2);
        fafFolderIDStruct.FolderToken = piDocument.getIdString(7);
      }
      else if (_natObjectType.equals(DK_IP_FOLD)
               || _natObjectType.equals(DK_IP_FOLDS)) {
        fafFolderIDStruct.FolderID = piDocument.getIdString(0);
        fafFolderIDStruct.FolderToken = piDocument.getIdString(2);
      }
      else {
        throw new DKUsageError(DKMessage.getMessage(399), 399);
      }
      // A token found by the lookup is written back into the caller's pid, so later calls on the
      // same object skip the lookup.
      if (fafFolderIDStruct.FolderToken.equals("")) {
        // No folder token yet, so look the folder up
        PFolderInfoIP folderInfo = new PFolderInfoIP();
        rc = _IPServer.FafFindFolderSingle(fafFolderIDStruct, null, FafRc,
                                          folderInfo);
        // Return code 1500 counts as success, but the folder is accepted only when the result
        // record reports at least one returned value.
        if (rc == 1500) {
          rc = 0;
        }
        if (rc == 0 && FafRc.usCount1 > 0 && FafRc.pRetVals1 > 0) {
          // Got the folder back...
          fafFolderToken = folderInfo.FolderToken;
          if (_natObjectType.equals(DK_IP_DOC)) {
            piDocument.setIdString(7, fafFolderToken);
          }
          else {
            piDocument.setIdString(2, fafFolderToken);
          }
          dataObjectBase.setPidObject(piDocument);
        }
        else { // otherwise give an error..
          ProcessFafRc(rc, FafRc, 0x18A);
        }
      }
      else {
        fafFolderToken = fafFolderIDStruct.FolderToken;
      }
      String docId = "";
      int docClass = 0;
      String userIndicator = "";

      if (_natObjectType.equals(DK_IP_DOC)) {
        // Get the "TOKEN" or ID key tag for the FAF Server
        // Have to call this routine first so that we can LOCK THE ITEM
        fafDocument_ID = piDocument.getIdString(0);
        // Slot 4 holds the secondary index. Empty text means 0, and non-numeric text throws
        // NumberFormatException. The cast to short wraps values outside its range, e.g. 40000
        // becomes -25536.
        if (piDocument.getIdString(4).length() != 0) {
          secIndex = (new Integer(piDocument.getIdString(4))).intValue();
        }
        // The key must be built into doIndex before any lock call, because the lock calls identify
        // the item through doIndex.
        rc =
            _IPServer.FafCreateFEAKey(fafFolderToken, fafDocument_ID,
                                          (short) secIndex, doIndex, null,
                                          FafRc);
        if (rc != 0) {
          ProcessFafRc(rc, FafRc, 0x18A);
        }
        // retrieve the doc and first lock it
        PLocControlIP locControl = new PLocControlIP();
        locControl.LocOpts = 0x01;
        locControl.Annotations = new PAnnotationsIP();
        docId = piDocument.getIdString(1);
        String vtstamp = piDocument.getIdString(5);
        int attr_docsite_id = dataObject.dataId(DK_IP_ATTR_DOC_STRSITE);
        int attr_docclass_id = dataObject.dataId(DK_IP_ATTR_DOC_CLASS);
        // check the docsite and docclass
        if (attr_docsite_id > 0 && attr_docclass_id > 0) {
          if (dataObject.getDataByName(DK_IP_ATTR_DOC_STRSITE) != null) {
            docsite = dataObject.getDataByName(DK_IP_ATTR_DOC_STRSITE).toString();
          }
          if (dataObject.getDataByName(DK_IP_ATTR_DOC_CLASS) != null) {
            // The class is parsed from its text form and later cast to short, so a non-numeric
            // value throws NumberFormatException.
            docClass = (new Integer(dataObject.getDataByName(DK_IP_ATTR_DOC_CLASS).toString())).intValue();
          }
        }
        else {
          DKDDO dataObject2 = this.createDDO(_natObjectType, 0);
          dataObject2.setPidObject(piDocument);
          dataObject2.retrieve();

          if (dataObject2.getDataByName(DK_IP_ATTR_DOC_STRSITE) != null) {
            docsite = dataObject2.getDataByName(DK_IP_ATTR_DOC_STRSITE).toString();
          }
          if (dataObject2.getDataByName(DK_IP_ATTR_DOC_CLASS) != null) {
            docClass = (new Integer(dataObject2.getDataByName(DK_IP_ATTR_DOC_CLASS).toString())).intValue();
          }
        }
        // get the docsize
        rc =
            _IPServer.FafGetDocumentSize(docId, (short) docClass,
                vtstamp, docsite,
                                             docsize, null, FafRc);
        if (rc != 0) {
          ProcessFafRc(rc, FafRc, 0x18A);
        }
        // The lock buffer length is the document size the server just reported.
        locControl.ulBuflen = docsize[0];
        // On reason code 00BB, read the document header so the lock call
        // gets the current index buffer.
        if (FafRc.HostReas1 != null && FafRc.HostReas1.equals("00BB")) {
          int rcFGDH = 0;
          int offset = 0;
          int length = 0;
          PLocControlIP headerLocControl = new PLocControlIP();
          headerLocControl.LocOpts = 0x00;
          headerLocControl.Annotations = new PAnnotationsIP();
          try {
            rcFGDH = _IPServer.FafGetDocument( docId,
                                                    (short)
                                                    docClass,
                                                    vtstamp, docsite,
                                                    3,
                                                    1,
                                                    offset, length,
                                                    headerLocControl, null,
                                                    FafRc);
            if (rcFGDH == 0 || rcFGDH == 1500) {
              locControl.Annotations.ulIdxLength = headerLocControl.ulBuflen;
              locControl.Annotations.pIdxBuffer  = headerLocControl.pBuffer;
            }
          }
          catch (Exception e) {
            // ignored; the lock is requested without the header
          }
        }
        // lock the document with FafLockDocAnnotation
        rc =
          _IPServer.FafLockDocAnnotation((short) docClass, docId, vtstamp, docsite,
              _FAFSite, 0,
                                        doIndex, locControl, null,
                                        FafRc);
      }
      else if (_natObjectType.equals(DK_IP_FOLD)
               || _natObjectType.equals(DK_IP_FOLDS)) {
        // For folders, fafDocument_ID stays empty and secIndex stays 0, so the key names the
        // folder alone.
        rc =
            _IPServer.FafCreateFEAKey(fafFolderToken, fafDocument_ID,
                                          (short) secIndex, doIndex, null, FafRc);
        if (rc != 0) {
          ProcessFafRc(rc, FafRc, 0x18A);
        }
        // lock the item
        rc =
            _IPServer.FafUpdateItemLock(_FAFSite, 224, doIndex,
                                            null, FafRc);
      }
      else {
        throw new DKUsageError(DKMessage.getMessage(399), 399);
      }

      // Check the rc for proper return codes...
      if (rc != 0) {
        // Return code 2001 with host code "80" means the item is already locked. The holder is
        // then read back. If the holder is this user, checkOut returns without error, so a second
        // checkout by the same user succeeds. Any other holder raises error 1617 with its id
        // appended.
        if (rc == 2001 && "80".equals(FafRc.HostRC)) {
          // read who holds the lock
          _IPServer.FafCreateFEAKey(fafFolderToken, fafDocument_ID,
              (short) secIndex, doIndex, null, FafRc);
          // Action 172 is the same lock query that checkedOutUserid issues. It writes the holder
          // into doIndex.
          _IPServer.FafUpdateItemLock(_FAFSite, 172,
              doIndex, null, FafRc);
          // The holder id is the first 8 bytes of doIndex, decoded with the platform default
          // charset and compared after trimming. If _user_name is null, the comparison never
          // matches and error 1617 is thrown.
          userIndicator = new String(doIndex, 0, 8);
          if (!userIndicator.trim().equals(_user_name)) {
            throw new DKDatastoreError(DKMessageIP.getMessage(1617)+" "+userIndicator,
                                       1617);
          }
        }
        else if (rc != 1500) { // 1500 is tolerated
          ProcessFafRc(rc, FafRc, 0x18A);
        }
      }
    }
    else {
      throw new DKUsageError(DKMessage.getMessage(303)
                             + " [" + dataObjectBase + "]", 303);
    }
  }

  /**
   * This method is used to check in a DKDataObject (Document or Folder).
   * See the introduction topic in the on-line documentation for details.
   *
   * @param ( dkDataObjectBase ) dataObjectBase
   * @exception DKException The Information Access Foundation
   */
  public void checkIn(dkDataObject dataObjectBase)
      throws DKException, Exception {
    int rc = 0;
    int secIndex = 0;
    String fafFolderToken = "";
    String fafDocument_ID = "";
    PFolderIDStructIP fafFolderIDStruct = null;
    String docsite = null;
    byte[] doIndex = null;

    // only an object that is checked out is checked in
    if (isCheckedOut(dataObjectBase) == true) {
      PResultRecordIP FafRc = new PResultRecordIP();
      // Determine the native Object Type
      DKDDO dataObject = copyDDO((DKDDO) dataObjectBase);
      _natObjectType = dataObject.getObjectType();
      // iterate through the attribute list of the DDO and get the
      // attribute name stored in the table as a string
      _mapping = null;
      _getMappingInfo(dataObject);
      translateDDO(dataObject, _natObjectType, _mapping);
      // Get the piDocument to get the folder token for the document
      DKPid piDocument = dataObjectBase.getPidObject();
      // Get the folder from the document
      fafFolderIDStruct = new PFolderIDStructIP();
      if (_natObjectType.equals(DK_IP_DOC)) {
        fafFolderIDStruct.FolderID = piDocument.getIdString(2);
        fafFolderIDStruct.FolderToken = piDocument.getIdString(7);
      }
      else if (_natObjectType.equals(DK_IP_FOLD)
               || _natObjectType.equals(DK_IP_FOLDS)) {
        fafFolderIDStruct.FolderID = piDocument.getIdString(0);
        fafFolderIDStruct.FolderToken = piDocument.getIdString(2);
      }
      else {
        throw new DKUsageError(DKMessage.getMessage(399), 399);
      }
      if (fafFolderIDStruct.FolderToken.equals("")) {
        // No folder token yet, so look the folder up
        PFolderInfoIP folderInfo = new PFolderInfoIP();
        rc = _IPServer.FafFindFolderSingle(fafFolderIDStruct, null, FafRc,
                                          folderInfo);
        if (rc == 1500) {
          rc = 0;
        }
        if (rc == 0 && FafRc.usCount1 > 0 && FafRc.pRetVals1 > 0) {
          // Got the folder back...
          fafFolderToken = folderInfo.FolderToken;
          if (_natObjectType.equals(DK_IP_DOC)) {
            piDocument.setIdString(7, fafFolderToken);
          }
          else {
            piDocument.setIdString(2, fafFolderToken);
          }
          dataObjectBase.setPidObject(piDocument);
        }
        else { // otherwise give an error..
          ProcessFafRc(rc, FafRc, 0x18A);
        }
      }
      else {
        fafFolderToken = fafFolderIDStruct.FolderToken;
      }
      // Get the "TOKEN" or ID key tag for the FAF Server
      // Have to call this routine first so that we can LOCK THE ITEM
      if (_natObjectType.equals(DK_IP_DOC)) {
        fafDocument_ID = piDocument.getIdString(0);
        if (piDocument.getIdString(4).length() != 0) {
          secIndex = (new Integer(piDocument.getIdString(4))).intValue();
        }
      }
      // The key is built for folders too; for them the document ID is empty and the index is 0.
      doIndex = new byte[128];
      rc =
          _IPServer.FafCreateFEAKey(fafFolderToken, fafDocument_ID,
                                        (short) secIndex, doIndex, null, FafRc);
      if (rc != 0) {
        ProcessFafRc(rc, FafRc, 0x18A);
      }
      String docId = "";
      int docClass = 0;

      // checkIn passes 170 to FafLockDocAnnotation and 234 to FafUpdateItemLock, where checkOut
      // passes 0 and 224. The size and header steps of checkOut are not repeated here.
      if (_natObjectType.equals(DK_IP_DOC)) {
        PLocControlIP locControl = new PLocControlIP();
        locControl.LocOpts = 0x01;
        locControl.Annotations = new PAnnotationsIP();
        docId = piDocument.getIdString(1);
        String vtstamp = piDocument.getIdString(5);
        int attr_docsite_id = dataObject.dataId(DK_IP_ATTR_DOC_STRSITE);
        int attr_docclass_id = dataObject.dataId(DK_IP_ATTR_DOC_CLASS);

        // check the docsite and docclass
        if (attr_docsite_id > 0 && attr_docclass_id > 0) {
          if (dataObject.getDataByName(DK_IP_ATTR_DOC_STRSITE) != null) {
            docsite = dataObject.getDataByName(DK_IP_ATTR_DOC_STRSITE).toString();
          }
          if (dataObject.getDataByName(DK_IP_ATTR_DOC_CLASS) != null) {
            docClass = (new Integer(dataObject.getDataByName(DK_IP_ATTR_DOC_CLASS).toString())).intValue();
          }
        }
        else {
          DKDDO dataObject2 = this.createDDO(_natObjectType, 0);
          dataObject2.setPidObject(piDocument);
          dataObject2.retrieve();

          if (dataObject2.getDataByName(DK_IP_ATTR_DOC_STRSITE) != null) {
            docsite = dataObject2.getDataByName(DK_IP_ATTR_DOC_STRSITE).toString();
          }
          if (dataObject2.getDataByName(DK_IP_ATTR_DOC_CLASS) != null) {
            docClass = (new Integer(dataObject2.getDataByName(DK_IP_ATTR_DOC_CLASS).toString())).intValue();
          }
        }
        // unlock the document with FafLockDocAnnotation
        rc =
          _IPServer.FafLockDocAnnotation((short) docClass, docId, vtstamp, docsite,
              _FAFSite, 170,
                                        doIndex, locControl, null,
                                        FafRc);
      }
      else if (_natObjectType.equals(DK_IP_FOLD)
               || _natObjectType.equals(DK_IP_FOLDS)) {
        // unlock the folder
        rc =
            _IPServer.FafUpdateItemLock(_FAFSite, 234, doIndex, null, FafRc);
      }
      else {
        throw new DKUsageError(DKMessage.getMessage(399), 399);
      }
      // Unlike checkOut and checkedOutUserid, return code 1500 is not tolerated here and goes to
      // ProcessFafRc.
      if (rc != 0)
      {
        ProcessFafRc(rc, FafRc, 0x18A);
      }
    }
  }

  /**
   * This method is used to test if a DKDataObject (Document or Folder)
   * is checked out.
   * See the introduction topic in the on-line documentation for details.
   *
   * @return ( boolean) checked out status
   * @param  ( dkDataObjectBase ) dataObjectBase
   * @exception  DKException  The Information Access Foundation
   * Architecture Reference
   */
  public boolean isCheckedOut(dkDataObject dataObjectBase)
      throws DKException, Exception {
    // True whenever any user holds the lock; the same errors as checkedOutUserid propagate.
    boolean status = false;
    if (checkedOutUserid(dataObjectBase).equals("")) {
      status = false;
    }
    else {
      status = true;
    }

    return status;
  }

  /**
   * This method returns the user id that holds the lock on a DKDataObject
   * (Document or Folder), or an empty string if it is not checked out.
   * See the introduction topic in the on-line documentation for details.
   *
   * @return ( String ) user id holding the lock
   * @param  ( dkDataObjectBase ) dataObjectBase
   * @exception  DKException  The Information Access Foundation
   * Architecture Reference
   */
  public String checkedOutUserid(dkDataObject dataObjectBase)
      throws DKException, Exception {
    int rc = 0;
    int secIndex = 0;
    String fafFolderToken = "";
    String fafDocument_ID = "";
    PFolderIDStructIP fafFolderIDStruct = null;
    byte[] doIndex = null;

    // Not connected gives error 391 here, where checkOut uses 310.
    if (!_connected) {
      throw new DKUsageError(DKMessage.getMessage(391), 391);
    }
    if (dataObjectBase != null && dataObjectBase instanceof DKDDOBase) {
      // This query neither copies nor translates the DDO, but it still resets _natObjectType and
      // _mapping.
      DKDDO dataObject = (DKDDO) dataObjectBase;
      DKPid piDocument = dataObject.getPidObject();
      // Determine the native Object Type
      _natObjectType = dataObject.getObjectType();
      // iterate through the attribute list of the DDO and get the
      // attribute name stored in the table as a string
      _mapping = null;
      _getMappingInfo(dataObject);
      PResultRecordIP FafRc = new PResultRecordIP();
      // Action 172 asks for the current lock holder without taking the lock.
      int lgsacn = 172;
      // Get the folder from the document
      fafFolderIDStruct = new PFolderIDStructIP();
      if (_natObjectType.equals(DK_IP_DOC)) {
        fafFolderIDStruct.FolderID = piDocument.getIdString(2);
        fafFolderIDStruct.FolderToken = piDocument.getIdString(7);
      }
      else if (_natObjectType.equals(DK_IP_FOLD)
               || _natObjectType.equals(DK_IP_FOLDS)) {
        fafFolderIDStruct.FolderID = piDocument.getIdString(0);
        fafFolderIDStruct.FolderToken = piDocument.getIdString(2);
      }
      else {
        throw new DKUsageError(DKMessage.getMessage(399), 399);
      }
      if (fafFolderIDStruct.FolderToken.equals("")) {
        // No folder token yet, so look the folder up
        PFolderInfoIP folderInfo = new PFolderInfoIP();
        rc = _IPServer.FafFindFolderSingle(fafFolderIDStruct, null, FafRc,
                                          folderInfo);
        if (rc == 1500) {
          rc = 0;
        }
        if (rc == 0 && FafRc.usCount1 > 0 && FafRc.pRetVals1 > 0) {
          // Got the folder back...
          fafFolderToken = folderInfo.FolderToken;
          if (_natObjectType.equals(DK_IP_DOC)) {
            piDocument.setIdString(7, fafFolderToken);
          }
          else {
            piDocument.setIdString(2, fafFolderToken);
          }
          dataObjectBase.setPidObject(piDocument);
        }
        else { // otherwise give an error..
          ProcessFafRc(rc, FafRc, 0x18A);
        }
      }
      else {
        fafFolderToken = fafFolderIDStruct.FolderToken;
      }
      // Get the "TOKEN" or ID key tag for the FAF Server
      // Have to call this routine first so that we can LOCK THE ITEM
      if (_natObjectType.equals(DK_IP_DOC)) {
        fafDocument_ID = piDocument.getIdString(0);
        if (piDocument.getIdString(4).length() != 0) {
          secIndex = (new Integer(piDocument.getIdString(4))).intValue();
        }
      }
      doIndex = new byte[128];
      rc =
          _IPServer.FafCreateFEAKey(fafFolderToken, fafDocument_ID,
                                        (short) secIndex, doIndex, null, FafRc);
      if (rc != 0) {
        ProcessFafRc(rc, FafRc, 0x18A);
      }
      // UpdateItemLock
      rc =
          _IPServer.FafUpdateItemLock(_FAFSite, lgsacn, doIndex, null,
                                          FafRc);
      String userIndicator = "";
      // Check the rc for proper return codes...
      if (rc != 0) {
        // Any nonzero rc with host code "80" is read as locked; checkOut additionally requires rc
        // 2001. Return code 1500 leaves the id empty, which means not checked out.
        if (FafRc.HostRC != null && FafRc.HostRC.equals("80")) {
          userIndicator = new String(doIndex, 0, 8);
        }
        else if (rc != 1500) { // 1500 is tolerated
          ProcessFafRc(rc, FafRc, 0x18A);
        }
      }
      // An empty result means no lock is held, and isCheckedOut depends on exactly that.
      userIndicator = userIndicator.trim();
      return (userIndicator);
    }
    else {
      throw new DKUsageError(DKMessage.getMessage(303)
                             + " [" + dataObjectBase + "]", 303);
    }
  }

  /**
   * This method is used for:  1) Copies attributes from a PFolderInfoIP
   * structure into a DDO (Folder). 2) Processes attributes in the mapping
   * table attributes for name transformation. 3) Adds any attributes base
   * on attribute-collection passed in.  See the introduction topic in the
   * on-line documentation for details.
   *
   * @param  ( DKDDO ) dataObject
   * @param  ( PFolderInfoIP ) fi
   * @param  ( DKEntityDefIP ) entity
   * @param  ( P2ndaryIndexIP ) sI
   * @param  ( dkCollection ) aColl - attribute collection
   * @param  ( String ) natObjectType - native object type
   * @param  ( dkCollection ) mappingCol - mapping collection
   * @exception  DKException  The Information Access Foundation
   * Architecture Reference
   */
  public void setFldAttrs(DKDDO dataObject, PFolderInfoIP fi,
                          DKEntityDefIP entity, P2ndaryIndexIP sI,
                          dkCollection aColl, String natObjectType,
                          dkCollection mappingCol)
      throws DKException, Exception {

    // create all attributes passed in as a collection and if a mapping
    // exists for them then establish the new attr name in its place
    addAttrs(dataObject, entity, mappingCol, aColl, false);
    // Copy all the attribute information form the PFolderInfoIP structure
    // to the DDO
    FldInfo2Attr(dataObject, fi, entity, sI);
    // iterate through the attribute list of the DDO and get the
    // attribute name stored in the table as a string
    untranslateDDO(dataObject, natObjectType, mappingCol);
  }

  /**
   * This method is used for:  1) Copies attributes from a PDocumentInfoIP
   * structure into a DDO (Document). 2) Processes attributes in the mapping
   * table attributes for name transformation. 3) Adds any attributes base
   * on attribute-collection passed in.  See the introduction topic in the
   * on-line documentation for details.
   *
   * @param  ( DKDDO ) dataObject
   * @param  ( PDocumentInfoIP ) di
   * @param  ( DKEntityDefIP ) entity
   * @param  ( PFolderIDStructIP ) fISt
   * @param  ( dkCollection ) aColl - attribute collection
   * @param  ( String ) natObjectType - native object type
   * @param  ( dkCollection ) mappingCol - mapping collection
   * @exception  DKException  The Information Access Foundation
   * Architecture Reference
   */
  public void setDocAttrs(DKDDO dataObject, PDocumentInfoIP di,
                          DKEntityDefIP entity, PFolderIDStructIP fISt,
                          dkCollection aColl, String natObjectType,
                          dkCollection mappingCol)
      throws DKException, Exception {
    // create all attributes passed in as a collection and if a mapping
    // exists for them then establish the new attr name in its place
    addAttrs(dataObject, entity, mappingCol, aColl, false);
    // Copy all the attribute information form the PDocumentInfoIP structure
    // to the DDO
    DocInfo2Attr(dataObject, di, entity, fISt);
    // iterate through the attribute list of the DDO and get the
    // attribute name stored in the table as a string
    untranslateDDO(dataObject, natObjectType, mappingCol);
  }

  /**
   * This method is used to set attributes from a PFolderInfoIP and an
   * optional P2ndaryIndexIP into a DDO.
   * See the introduction topic in the on-line documentation for details.
   *
   * @param  ( DKDDO ) dataObject
   * @param  ( PFolderInfoIP ) fi
   * @param  ( DKEntityDefIP ) entity
   * @param  ( P2ndaryIndexIP ) sI
   * @exception  DKException  The Information Access Foundation
   * Architecture Reference
   */
  public void FldInfo2Attr(DKDDO dataObject, PFolderInfoIP fi,
                           DKEntityDefIP entity, P2ndaryIndexIP sI)
      throws DKException, Exception {

    String attrName;
    short attrId;
    short dataId;

    // The loop walks the entity's attribute definitions. Attributes missing from the DDO (dataId
    // 0) are skipped, so the DDO decides which attributes get filled.
    dkCollection col = entity.listAttrs();

    /*************************************
     * Parse each attribute's information
     *************************************/
    dkIterator iter = col.createIterator();

    while (iter.more()) {
      // Every definition in the entity must be a DKAttrDefIP, or the cast throws
      // ClassCastException.
      dkAttrDef attrDef = (DKAttrDefIP) iter.next();
      /*******************************************
       * Name the attribute correctly
       *******************************************/
      attrName = attrDef.getName();
      attrId = attrDef.getId();
      dataId = dataObject.dataId(attrName);
      if (dataId > 0) {
        // Ids 6, 7 and 9 through 18 are handled. Any other id, including 8, on an attribute
        // present in the DDO throws error 437.
        switch (attrId) {
              case 6:
                  // For ids 6, 7, 9, 10, 12 and 16, both null and empty text are stored as null.
                  if (fi.FolderID != null && !fi.FolderID.equals(""))
                      dataObject.setData(dataId, fi.FolderID);
                  else
                      dataObject.setNull(dataId);
                  break;
              case 7:
                  // The folder token is stored as a DKTimestamp parsed from its text.
                  if (fi.FolderToken != null && !fi.FolderToken.equals(""))
                      dataObject.setData(dataId, (DKTimestamp) DKTimestamp.valueOf(fi.FolderToken));
                  else
                      dataObject.setNull(dataId);
                  break;
              case 9:
                  // sI is optional; when it is null, ids 9 and 10 are set to null. A non-numeric
                  // IndexID throws NumberFormatException.
                  if (sI != null && sI.IndexID != null && !sI.IndexID.equals(""))
                      dataObject.setData(dataId, Integer.valueOf(sI.IndexID));
                  else
                      dataObject.setNull(dataId);
                  break;
              case 10:
                  if (sI != null && sI.szIndexValue != null && !sI.szIndexValue.equals(""))
                      dataObject.setData(dataId, sI.szIndexValue);
                  else
                      dataObject.setNull(dataId);
                  break;
              case 11:
                  // Ids 11 and 13 are always set and never null.
                  dataObject.setData(dataId, new Integer(fi.usFolderType));
                  break;
              case 12:
                  if (fi.dCreateDate != null && !fi.dCreateDate.equals("") )
                      dataObject.setData(dataId, (DKDate) DKDate.valueOf(fi.dCreateDate));
                  else
                      dataObject.setNull(dataId);
                  break;
              case 13:
                  dataObject.setData(dataId, new Integer(fi.usCodePage));
                  break;
              case 14:
                  // The boolean is stored as a Short, 1 for an empty folder and 0 otherwise.
                  int tempBool = 0;
                  if (fi.fEmptyFolder)
                      tempBool = 1;
                  dataObject.setData(dataId, new Short((short) tempBool));
                  break;
              case 15:
                  // For ids 15, 17 and 18 only null becomes null; an empty string is stored as it
                  // is.
                  if (fi.szFolderSec == null)
                      dataObject.setNull(dataId);
                  else
                      dataObject.setData(dataId, fi.szFolderSec);
                  break;
              case 16:
                  if (fi.tsTimeChanged !=null && !fi.tsTimeChanged.equals(""))
                      dataObject.setData(dataId, (DKTimestamp) DKTimestamp.valueOf(fi.tsTimeChanged));
                  else
                      dataObject.setNull(dataId);
                  break;
              case 17:
                  if (fi.szFolderDesc == null)
                      dataObject.setNull(dataId);
                  else
                      dataObject.setData(dataId, fi.szFolderDesc);
                  break;
              case 18:
                  if (fi.szUserData == null)
                      dataObject.setNull(dataId);
                  else
                      dataObject.setData(dataId, fi.szUserData);
                  break;
              default:
                  throw new DKUsageError(DKMessage.getMessage(437), 437);
          }
      }
    } // end of while
  }
}
