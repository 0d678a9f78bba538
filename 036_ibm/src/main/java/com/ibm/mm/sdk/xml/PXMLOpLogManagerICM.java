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
 * This class manages the operation logs for XML import transactions on the ICM side.
 * It undoes logged operations either by removing created objects or by
 * re-importing the before image of updated objects.
 */
public class PXMLOpLogManagerICM extends PXMLOpLogManager
{
	/**
	 * Only the fields passed to the constructor used are set and the rest stay null, so an
	 * instance handles only the object categories whose import and export objects it was given.
	 */
	PXMLImportDataModelICM _importDataModel = null;
	PXMLImportRMObjectICM _importRMObject = null;
	PXMLImportAdminObjectICM _importAdminObject = null;
	PXMLExportDataModelICM _exportDataModel = null;
	PXMLExportAdminObjectICM _exportAdminObject = null;
	PXMLExportRMObjectICM _exportRMObject = null;
	
	private static dkLog logger = DKLogAccessor.getInstance(PXMLOpLogManagerICM.class.getName());

	/**
	 * Creates an operation log manager for data model and system admin objects.
	 * 
	 * @param importDataModel The PXMLImportDataModelICM object.
	 * @param exportDataModel The PXMLExportDataModelICM object.
	 * @param importAdminObject The PXMLImportAdminObjectICM object.
	 * @param exportAdminObject The PXMLExportAdminObjectICM object.
	 * @param util The PXMLCommonUtil object.
	 */
	public PXMLOpLogManagerICM(PXMLImportDataModelICM importDataModel, 
			PXMLExportDataModelICM exportDataModel,
			PXMLImportAdminObjectICM importAdminObject,
			PXMLExportAdminObjectICM exportAdminObject,
			PXMLCommonUtil util)
	{
		super(util);
		_importDataModel = importDataModel;
		_exportDataModel = exportDataModel;
		_importAdminObject = importAdminObject;
		_exportAdminObject = exportAdminObject;
	}

	/**
	 * Creates an operation log manager for resource manager objects.
	 * 
	 * @param importRMObject The PXMLImportRMObjectICM object.
	 * @param exportRMObject The PXMLExportRMObjectICM object.
	 * @param util The PXMLCommonUtil object.
	 */
	public PXMLOpLogManagerICM(PXMLImportRMObjectICM importRMObject,
			PXMLExportRMObjectICM exportRMObject,
			PXMLCommonUtil util)
	{
		super(util);
		_importRMObject = importRMObject;
		_exportRMObject = exportRMObject;
	}
	    
	
	/**
	 * Process next record in the log file.
	 * It undoes the action corresponding to an operation log record.
	 * Algorithm:
	 * - For a log record with action type 0, the created object is removed.
	 * - For any other action type, the before image stored in the record
	 *   is re-imported into ICM. A missing before image is skipped.
	 * Errors are logged and not rethrown.
	 *                
	 * @param opRecord  The next operation log record to be processed.
	 * @exception DKXMLException
	 * @exception DKException
	 */	
	protected void processNextRecord(PXMLOpLogRecord opRecord) 
	throws DKXMLException,
    	   DKException
	{					
		PXMLLogUtility.traceEntryExitLog(logger, " entering processNextRecord()");
		int objType = opRecord.getObjectType();
		short actionType = opRecord.getActionType();
		String objName = opRecord.getEntityName();
		Object opData = null;

		// This branch only chooses the log wording; the switch below tests actionType again to
		// pick the undo step.
		if (actionType == 0) 
		{
			PXMLLogUtility.infoLog(logger, "Rollback action: undo the creation of the object " + objName + 
					"(with type " + PXMLCommonUtil.getObjectTypeName(objType) +
					")");
		}
	    else 
		{
			PXMLLogUtility.infoLog(logger, "Rollback action: update the object " + objName + 
					"(with type " + PXMLCommonUtil.getObjectTypeName(objType) + 
					") back to the before image");
		}

	    try
		{
			// Category 0 is undone through the data model objects, 1 through the admin objects and
			// 2 through the resource manager objects.
			int objCategory = PXMLCommonUtilICM.determineCategory(objType);

	    	switch (objCategory)
			{
		   		case 0:
					if (actionType == 0) 
					{
						// Action type 0 records a creation, so undoing it removes the object by
						// type and name.
						_importDataModel.remove(objType, objName);
			    	}
					else 
					{
						// Only the data model category passes true here, and its result is cast to
						// XSDSchema; the other categories cast to Document.
						XSDSchema xsdSchemaObject = (XSDSchema) parseBeforeImgObject(opRecord.getOpData(), true);
						if (xsdSchemaObject == null)
						{
							PXMLLogUtility.infoLog(logger, "The before-image object for object " + objName + 
										" with type " + 
										PXMLCommonUtil.getObjectTypeName(objType) + 
										" is null. It implies there is an export error when trying to" +
										" extract the before image to create the operation log record." +
										" So will skip this object for the undo processing." );
							// The break leaves the switch without throwing, so a record with no
							// before image is skipped and the method still returns normally.
							break;
						}
						PXMLResultBucket resultBucket = new PXMLResultBucket();
						// Re-imports the before image over the current object to restore it.
						_importDataModel.importDM(xsdSchemaObject, resultBucket, 1152);					
					}
					break;

		    	case 1:
					if (actionType == 0)
					{
						_importAdminObject.remove(objType, objName);						
					}	
					else
					{
						opData = parseBeforeImgObject(opRecord.getOpData(), false);
						if (opData == null)
						{
							PXMLLogUtility.infoLog(logger, "The before-image object for object " + objName + 
										" with type " + 
										PXMLCommonUtil.getObjectTypeName(objType) + 
										" is null. It implies there is an export error when trying to" +
										" extract the before image to create the operation log record." +
										" So will skip this object for the undo processing." );
							break;
						}
						PXMLResultBucket resultBucket = new PXMLResultBucket();
						_importAdminObject.importObj((Document) opData, resultBucket, 1152);
					}
					break;

		    	case 2:
					if (actionType == 0)
					{
						_importRMObject.remove(objType, objName);						
					}	
					else
					{	
						opData = parseBeforeImgObject(opRecord.getOpData(), false);
						if (opData == null)
						{
							PXMLLogUtility.infoLog(logger, "The before-image object for object " + objName + 
										" with type " + PXMLCommonUtil.getObjectTypeName(objType) + 
										" is null. It implies there is an export error when trying to" +
										" extract the before image to create the operation log record." +
										" So will skip this object for the undo processing." );
							break;
						}
						PXMLResultBucket resultBucket = new PXMLResultBucket();
						_importRMObject.importObj((Document) opData, resultBucket, 1152);
					}
					break;
			
		    	default:
					PXMLLogUtility.errorLog(logger, "Invalid object type " + objType + " found in the log record.");
					// This exception is caught just below, so an unknown category is logged rather
					// than passed to the caller.
					throw new DKXMLException(DKMessage.getMessage(607), 607); 
			}
		}
	    catch (DKXMLException xmlEx)
		{
			PXMLLogUtility.errorLog(logger, "Error encountered during recovery: \n" + xmlEx.toString()); 
		}
	    catch (DKException exDK)
		{
			PXMLLogUtility.errorLog(logger, "Error encountered during recovery: \n" + exDK.toString()); 
		}

		PXMLLogUtility.traceEntryExitLog(logger, " exiting processNextRecord()"); 
	}
	
	/**
	 * Extract the before image of the object.
	 * The before image is exported from ICM only for action type 1;
	 * for any other action type no before image is extracted and null is returned.
	 * Errors are logged and null is returned.
	 * 
	 * @param actionType The type of the action performed on the object.
	 * @param objType The object type.
	 * @param objName The object name.
	 * @return An In-Memory object for before image.
	 * @exception DKXMLException
	 */		 
	protected Object extractBeforeImage(short actionType, int objType, String objName)
	throws DKXMLException
	{
		PXMLLogUtility.traceEntryExitLog(logger, " entering extractBeforeImage()"); 
		PXMLLogUtility.debugLog(logger, "Extracting the before-image of the object, " + objName + ", with type " + objType); 
		// Stays null unless an export below succeeds, and is returned as null on every failure.
		Object imgObj = null;

	    try 
		{
			switch (PXMLCommonUtilICM.determineCategory(objType))
			{
		   		case 0:
					// Only action type 1 has a before image; for any other action nothing is
					// exported and null is returned.
					if (actionType == 1)					
					{
						ArrayList csObjectInfos = new ArrayList();
						// Export a single object, looked up by name.
						PXMLExportObjectInfo objInfo =  new PXMLExportObjectInfo(objName, null);
						csObjectInfos.add(objInfo);
						PXMLOutputBucket resultBucket = new PXMLOutputBucket();
						_exportDataModel.exportDM(objType, csObjectInfos, 
						  				    0, resultBucket);
						// Key 547 is where the data model export is read back; materializeDM reads
						// the same key.
						imgObj = resultBucket.getDataModelObject(547);							
					} 
					break;
		
		    	case 1:
					if (actionType == 1)					
					{
						ArrayList objList = new ArrayList();
						PXMLExportObjectInfo objInfo =  new PXMLExportObjectInfo(objName, null);
						objList.add(objInfo);
						PXMLOutputBucket resultBucket = new PXMLOutputBucket();
						_exportAdminObject.exportAO(objType, objList, 2048, 
									 			  resultBucket);
						// Key 548 holds the admin export; materializeAO reads the same key.
						imgObj = resultBucket.getSysAdminObject(548);							
					} 
					break;

		    	case 2:
					if (actionType == 1)					
					{
						ArrayList objList = new ArrayList();
						PXMLExportObjectInfo objInfo =  new PXMLExportObjectInfo(objName, null);
						objList.add(objInfo);
						PXMLOutputBucket resultBucket = new PXMLOutputBucket();
						_exportRMObject.exportRM(objType, objList, 2048,
									resultBucket);
						imgObj = resultBucket.getSysAdminObject(548);							
					} 
					break;
			
		    	default:
					PXMLLogUtility.errorLog(logger, "Invalid object type " + objType + " for before image object.");
					// Caught below, so an unknown type also yields null.
					throw new DKXMLException(DKMessage.getMessage(607), 607); 
			}			
	    }            	
		catch (DKXMLException e)
		{				
			PXMLLogUtility.errorLog(logger, "Error encountered when extracting the before-image of " + 
							objName + " with type " + objType + " : \n" + e.toString()); 
		}
		catch (DKException e)
		{				
			PXMLLogUtility.errorLog(logger, "Error encountered when extracting the before-image of " + 
							objName + " with type " + objType + " : \n" + e.toString());  
		}
		catch (Exception e)
		{				
			PXMLLogUtility.errorLog(logger, "Error encountered when extracting the before-image of " + 
							objName + " with type " + objType + " : \n" + e.toString());  
		}
		PXMLLogUtility.traceEntryExitLog(logger, " exiting extractBeforeImage()"); 
		return imgObj;
	}    
}
