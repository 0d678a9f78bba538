package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKXMLException;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

import java.util.ArrayList;

import org.eclipse.xsd.XSDSchema;
import org.w3c.dom.Document;

/**
 * The Operation Log Manager of the data model/admin obj export/import against a federated system.  It manages the reading,
 * writing and processing of the log records.
 */
public class PXMLOpLogManagerFed extends PXMLOpLogManager {


  /**
   * Constructor
   *
   * @param importDMfed The data model import handler used by the data model xfer handler for a federated system
   * @param exportDMfed The data model export handler used by the data model xfer handler for a federated system
   * @param importAOfed The admin object import handler used by the data model xfer handler for a federated system
   * @param exportAOfed The admin object export handler used by the data model xfer handler for a federated system
   * @param commonU The common utility object used by the data model xfer handler for a federated system
   */
  public PXMLOpLogManagerFed(PXMLImportDataModelFed importDMfed,
                             PXMLExportDataModelFed exportDMfed,
                             PXMLImportAdminObjectFed importAOfed,
                             PXMLExportAdminObjectFed exportAOfed,
                             PXMLCommonUtil commonU) {
    super(commonU);

    _importDataModel = importDMfed;
    _exportDataModel = exportDMfed;
    _importAdminObject = importAOfed;
    _exportAdminObject = exportAOfed;
  }

  // super class (Operation Log Manager) method
  protected void processNextRecord(PXMLOpLogRecord logRecord) throws DKXMLException, DKException {
    PXMLLogUtility.traceEntryExitLog(logger, " entering processNextRecord()");
  
    int objectType = logRecord.getObjectType();
    short action = logRecord.getActionType();
    String objectName = logRecord.getEntityName();
  
    // Action 0 is undone by removing the object. Any other action is undone by importing the
    // before-image back with control 1152.
    if (action == 0) {
      PXMLLogUtility.infoLog(logger, "Rollback action: undo the creation of the object " + objectName +
                                     "(with type " + PXMLCommonUtil.getObjectTypeName(objectType) + ")");
    } else {
      PXMLLogUtility.infoLog(logger, "Rollback action: update the object " + objectName +
                                     "(with type " + PXMLCommonUtil.getObjectTypeName(objectType) + ") back to the before image");
    }

    try {
      // Category 0 objects are data model objects parsed as XSDSchema. Category 1 objects are
      // admin objects parsed as DOM Document.
      switch(PXMLCommonUtilFed.determineCategory(objectType)) {
        case 0:
          if (action == 0)
            _importDataModel.remove(objectType, objectName);
          else { // import the before image of the object definition back
            XSDSchema beforeImgObject = (XSDSchema)parseBeforeImgObject(logRecord.getOpData(), true);
            // Null comes from a failed extraction or a missing or unreadable temp file. The record
            // is skipped and recovery goes on.
            if (beforeImgObject == null)
              PXMLLogUtility.infoLog(logger, "The before-image object for object " + objectName + " with type " +
                                             PXMLCommonUtil.getObjectTypeName(objectType) + " is null. It implies there is an export error " +
                                             "when trying to extract the before image to create the operation log record. So will skip this " +
                                             "object for the undo processing.");
            else {
              // call the import function to import the object back
              PXMLResultBucket resultInfo = new PXMLResultBucket();
              _importDataModel.importDM(beforeImgObject, resultInfo, 1152);
            }
          }
          break;
  
        case 1:
          if (action == 0)
            _importAdminObject.remove(objectType, objectName);
          else { // import the before image of the object definition back
            Document beforeImgObject = (Document)parseBeforeImgObject(logRecord.getOpData(), false);
            if (beforeImgObject == null)
              PXMLLogUtility.infoLog(logger, "The before-image object for object " + objectName + " with type " +
                                             PXMLCommonUtil.getObjectTypeName(objectType) + " is null. It implies there is an export error " +
                                             "when trying to extract the before image to create the operation log record. So will skip this " +
                                             "object for the undo processing.");
            else {
              // call the import function to import the object back
              PXMLResultBucket resultInfo = new PXMLResultBucket();
              _importAdminObject.importSA(beforeImgObject, resultInfo, 1152);
            }
          }
          break;
  
        default: {
          PXMLLogUtility.errorLog(logger, "Invalid object type " + objectType + " found in the log record.");
          // This is caught by the handler below, so an unknown type is logged and skipped rather
          // than ending the recovery.
          throw new DKXMLException(DKMessage.getMessage(607), 607);
        }
      } // end switch
    } catch(DKXMLException xexc) {
      PXMLLogUtility.errorLog(logger, "Error encountered during recovery: \n" + xexc.toString());
    } catch(DKException exc) {
      PXMLLogUtility.errorLog(logger, "Error encountered during recovery: \n" + exc.toString());
    }
  
    PXMLLogUtility.traceEntryExitLog(logger, " exiting processNextRecord()");
  }

  // super class (Operation Log Manager) method
  protected Object extractBeforeImage(short action, int objectType, String objectName) throws DKXMLException {
    Object beforeImg = null;
    PXMLLogUtility.traceEntryExitLog(logger, " entering extractBeforeImage()");
  
    // extract the before image definition
    PXMLLogUtility.debugLog(logger, "Extracting the before-image of the object, " + objectName +
                                    ", with type " + objectType);
    try {
      // call the export function for the object's category
      switch(PXMLCommonUtilFed.determineCategory(objectType)) {
        case 0:
          // Only action 1 needs an image. For any other action this returns null, and undo then
          // relies on removal for action 0.
          if (action == 1) {
            ArrayList exportObjList = new ArrayList();
            exportObjList.add(new PXMLExportObjectInfo(objectName, null));
            PXMLOutputBucket returnObj = new PXMLOutputBucket();

            int exportControl = 0x00000;

            this._exportDataModel.exportDM(objectType, exportObjList, exportControl, returnObj);

            // Null if the export produced no object under 547. The record is then logged without a
            // before-image.
            beforeImg = returnObj.getDataModelObject(547);
          }
          break;
  
        case 1:
          if (action == 1) {
            ArrayList exportObjList = new ArrayList();
            exportObjList.add(new PXMLExportObjectInfo(objectName, null));
            PXMLOutputBucket returnObj = new PXMLOutputBucket();

            int exportControl = 2048;

            this._exportAdminObject.exportAO(objectType, exportObjList, exportControl, returnObj);

            beforeImg = returnObj.getSysAdminObject(548);
          }
          break;
  
        default: {
          PXMLLogUtility.errorLog(logger, "Invalid object type " + objectType + " for before image object.");
          throw new DKXMLException(DKMessage.getMessage(607), 607);
        }
      } // end switch
    } catch(DKXMLException e) {
      PXMLLogUtility.errorLog(logger, "Error encountered when extracting the before image of " + objectName + " with type " + objectType + " : \n" +
                                      e.toString());
    } catch(DKException dexc) {
      PXMLLogUtility.errorLog(logger, "Error encountered when extracting the before image of " + objectName + " with type " + objectType + " : \n" + 
                                      dexc.toString());
    } catch(Exception exc) {
      PXMLLogUtility.errorLog(logger, "Error encountered when extracting the before image of " + objectName + " with type " + objectType + " : \n" + 
                                      exc.toString());
    }

    PXMLLogUtility.traceEntryExitLog(logger, " exiting extractBeforeImage()");

    return(beforeImg);
  }


  PXMLImportDataModelFed _importDataModel = null;
  PXMLImportAdminObjectFed _importAdminObject = null;

  PXMLExportDataModelFed _exportDataModel = null;
  PXMLExportAdminObjectFed _exportAdminObject = null;


  private static dkLog logger = DKLogAccessor.getInstance(PXMLOpLogManagerFed.class.getName());

}
