/*
 * Imports resource manager definitions from a system-administration XML document and removes them
 * by numeric type code. Import parses the stream through _rmUtil, then importRM visits tag names
 * in the fixed importRMOrderArray order and hands each matching element to an import method looked
 * up by tag in PXMLSAImportMethodFinderICM's map. Each returned definition object is logged
 * through _logManager, added (action 0) or updated (action 1), its log record set to status 0, and
 * reported through the progress handler and result summary. A failing element goes to
 * handlingError, which logs and reports it and ends the import with message 691 once reporting
 * returns false. setLogManager, setProgressReporter and setResultSummary must be called before
 * importing, since importRM uses those fields directly.
 */
package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKSMSCollectionDefICM;
import com.ibm.mm.sdk.common.DKXMLException;
import com.ibm.mm.sdk.common.dkDatastoreIntICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;
import com.ibm.mm.sdk.rm.DKRMCollectionDefSMS;
import com.ibm.mm.sdk.rm.DKRMConfigDefSMS;
import com.ibm.mm.sdk.rm.DKRMDeviceMgrDefSMS;
import com.ibm.mm.sdk.rm.DKRMMigratePolicyDefSMS;
import com.ibm.mm.sdk.rm.DKRMServerDefinitionDefSMS;
import com.ibm.mm.sdk.rm.DKRMStagingAreaDefSMS;
import com.ibm.mm.sdk.rm.DKRMStorageClassDefSMS;
import com.ibm.mm.sdk.rm.DKRMStorageGroupDefSMS;
import com.ibm.mm.sdk.rm.DKRMVolumeDefSMS;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/* import RM objects */
public class PXMLImportRMObjectICM {
	// The constructor
	public PXMLImportRMObjectICM(dkDatastoreIntICM	ds, PXMLRMCommonUtilICM rmUtil, 
									String rmName) {
		// The datastore definition is read once here; any failure leaves _dsDef null instead of
		// failing construction.
		_ds = ds;	
		
		try {
			 _dsDef = (DKDatastoreDefICM)_ds.datastoreDef(); 
		} catch (DKException e) {
			_dsDef = null;
		} catch (Exception e) {
			_dsDef = null;
		}
		
		_rmUtil = rmUtil;
		_rmName = rmName;
	}
	
	// import RM object
	public void importObj(InputStream inputStream, PXMLResultBucket bucket, int operation)
				throws DKXMLException, DKException {
		// Parsing and importing are split so the Document overload can also be called directly
		// with an already parsed tree.
		Document d = _rmUtil.parseSysAdminDocument(inputStream);

		importObj(d, bucket, operation);
	}
	
	// import RM object
	public void importObj(Document d, PXMLResultBucket bucket, int operation)
				throws DKXMLException, DKException {
		// DKXMLException and DKException pass through unchanged; any other exception is wrapped in
		// a DKXMLException with the original as its cause, so callers only see these two types.
		try {
			// we handle RM import at the RM level
			importRM(d, bucket, operation);
		} catch (DKXMLException e) {
			throw e;
		} catch (DKException e) {
			throw e;
		} catch (Exception e) {
			DKXMLException e1 = new DKXMLException(e.toString());
			e1.initCause(e);

			throw e1;
		}
	}
	
	// returns the document unchanged
	public Document validate(Document d) throws DKXMLException, DKException {
		// No checks are done on an already parsed document; it is returned as given.
		return d;
	}
	
	// parses the RM document from the stream
	public Document validate(InputStream is) throws DKXMLException, DKException {
		final String methodName = " entering validate()";
		PXMLLogUtility.traceEntryExitLog(logger, methodName);
		
		// The only validation is the parse itself; a document that parses is returned without
		// structural checks.
		Document ret = _rmUtil.parseSysAdminDocument(is);
		
		final String methodName2 = " exiting validate()";
		PXMLLogUtility.traceEntryExitLog(logger, methodName2);
		
		return ret;
	}
	
	// remove RM object identified by the type and name
	public void remove(int objTypeCode, String objName)
				throws DKXMLException, DKException {
		final String methodName = " entering remove()";
		PXMLLogUtility.traceEntryExitLog(logger, methodName);
		
		final String logMsg = "Going to remove object, " + objName + ", of type " + PXMLCommonUtil.getObjectTypeName(objTypeCode);
		PXMLLogUtility.debugLog(logger, logMsg);
		
		try {
			// delete the object according to its type code
			switch (objTypeCode) {
				// Each type code selects one delete call by name on the store definition, except
				// 590, which goes through the configuration management object, and 592, which
				// takes no name.
				case 599:
					_rmUtil.getRMStoreDefSMS().deleteCollection(objName);
					break;    
				case 593:
					_rmUtil.getRMStoreDefSMS().deleteConfiguration(objName);
					break;
				case 594:			
					_rmUtil.getRMStoreDefSMS().deleteServerDef(objName);
					break;
				case 596:			
					_rmUtil.getRMStoreDefSMS().deleteStorageClass(objName);
					break;
				case 598:			
					_rmUtil.getRMStoreDefSMS().deleteMigratePolicy(objName);
					break;
				case 595:			
					_rmUtil.getRMStoreDefSMS().deleteDeviceMgr(objName);
					break;
				case 597:			
					_rmUtil.getRMStoreDefSMS().deleteStorageGroup(objName);
					break;
	          	case 606:			
					_rmUtil.getRMStoreDefSMS().deleteVolume(objName);
					break;
				case 590:			
					_rmUtil.getRMCfgMgmt().delResourceMgr(objName);
					break;
				case 592:		
					// The staging area is retrieved, not looked up by objName, so the name is
					// ignored for this type; if none exists nothing is deleted.
					DKRMStagingAreaDefSMS staDef = _rmUtil.getRMStoreDefSMS().retrieveStagingArea();
					if (staDef != null)
						staDef.del();	
					break;
				// An unknown type code is only logged, so remove returns normally without deleting
				// anything.
				default:
					// unknown object type
					PXMLLogUtility.errorLog(logger,"PXMLImportRMObjectICM -- error recovery. Unexpected Object type (" + objTypeCode +") with object name ("+objName+")" );
			}
		} catch (DKException e) {
			// Other exceptions are wrapped with their cause so callers only deal with DKException
			// types.
			throw e;
		} catch (Exception e) {
			DKXMLException e1 = new DKXMLException(e.toString());
			e1.initCause(e);

			throw e1;
		}
		
		final String methodName2 = " exiting remove()";
		PXMLLogUtility.traceEntryExitLog(logger, methodName2);
	}
	
	// allows you to set the logManager
	public void setLogManager(PXMLOpLogManagerICM logMgr){
		// Must be set before importObj, because importRM and handlingError call _logManager
		// without a null check.
		_logManager = logMgr;
	}
	
	// returns the LogManager.
	public PXMLOpLogManager getLogManager(){
		return _logManager;
	}
	
	/**
	 * The handler and the summary are both passed to PXMLUtil.reportImportStatus once per imported
	 * or failed element.
	 */
	public void setProgressReporter(DKXMLProgressHandler handler) {
		_progressReporter = handler;
	}

	public void setResultSummary(DKXMLOperationResultSummary resultSummary){
		_resultSummary = resultSummary;
	}
	
	
	/////////////////////////////////////////////////////////////////////////////
	//
	//	private methods
	//
	//////////////////////////////////////////////////////////////////////////////

	private int handlingError(boolean reportStatus, int objectTypeCode, String objectName, int operationID,Exception e) 
			throws DKXMLException, DKException{
		// When reportStatus is already false the failure is not reported again, but the log
		// manager still handles the error before the method throws.
		int errorCode = 0;
		if (reportStatus)
			reportStatus = PXMLUtil.reportImportStatus(_progressReporter, _resultSummary, operationID, objectTypeCode, objectName, e);
		
		errorCode = _logManager.errorHandling(e, operationID);
		
		// stop when status reporting returned false
		if (!reportStatus) {
			// Example: reportImportStatus returns false after a successful element, the 691 thrown
			// in the loop is caught, this method is called with false, skips reporting and throws
			// 691 again, and since it runs inside a catch block the exception leaves importRM and
			// stops the import.
			throw new DKXMLException(DKMessage.getMessage(691), 691);
		}
		
		return errorCode;
	}

	private void importRM(Document d, PXMLResultBucket bucket, int operationID) throws DKXMLException, DKException, Exception {
		final String methodName = " entering importRM()";
		PXMLLogUtility.traceEntryExitLog(logger, methodName);
		
		Document adminDoc = d;
		NodeList nl = null;
		// The root is found by the constant element name anywhere in the document; if there is
		// none the import fails with message 634 before anything is written.
		nl = adminDoc.getElementsByTagName(PXMLConstant.DK_XML_CM_RM_ROOTELEMENT_NAME);
		
		if (nl.getLength() == 0) {
			throw new DKXMLException(DKMessage.getMessage(634), 634);
		}
		
		// This local name of the first match is what each imported element's parent must have, and
		// it is separate from the field _rmName passed to the finder.
		String rmName = nl.item(0).getLocalName();
	
		// A new finder is built per import; its map is keyed by the local tag name and gives each
		// tag's import method and object type code.
		PXMLSAImportMethodFinderICM finder = new PXMLSAImportMethodFinderICM(_ds, _rmUtil, _rmName);
		
		HashMap objMap = finder._importMethodMap;
		
		// Declared outside the loops so the catch blocks can pass the failing element's type code
		// and name to handlingError.
		int objTypeCode  = -1;
		
		String eleName = null;
		// Stays true while reporting succeeds; a false value is passed to handlingError so the
		// failure is not reported a second time.
		boolean hasRightStatus = true;

		//--------------------
		// import the children of the RM root element, tag by tag in import order
		//--------------------
		for (int i = 0; i < 	importRMOrderArray.length; i++) {
			String methodName2 = "PXMLImportRMObjectICM -start process the child nodes in this XML document, the child's tag name  "+ importRMOrderArray[i];
			PXMLLogUtility.debugLog(logger, methodName2);
			
			// getElementsByTagName searches the whole document at every depth, which is why the
			// parent name is checked below.
			nl = adminDoc.getElementsByTagName(importRMOrderArray[i]);
			
			if (nl.getLength() > 0) {
				PXMLLogUtility.debugLog(logger, "PXMLImportRMObjectICM -- the child Nodes length for this tag name  "+ nl.getLength());
				
				for (int j = 0; j < nl.getLength(); j++) {
					Node n = nl.item(j);
					String pname = n.getParentNode().getLocalName();
					
					try{
						if (n instanceof Element) {
							
							// Only direct children of an element named like the root are imported;
							// elements with the same tag nested elsewhere are skipped.
							if ((pname.equals(rmName))) {
								
								PXMLLogUtility.debugLog(logger, "PXMLImportRMObjectICM -start import RM object with name = "+ n.getLocalName());
								
								String tempTag = n.getLocalName();
								// Reset per element so a failure before the object is known
								// reports -1 and null rather than the previous element's values.
								objTypeCode = -1;
								eleName = null;
		
								PXMLSAImportMethodTableRow mtr = (PXMLSAImportMethodTableRow)objMap.get(tempTag);
								
								objTypeCode = mtr.getObjectTypeCode();
								
								// A null result means nothing is to be written for this element;
								// it is skipped without logging or status reporting.
								PXMLImportResult xres = (PXMLImportResult) mtr.invokeImportMethod(_ds,n,tempTag,_rmUtil,bucket, operationID);
								
								if (xres == null)	
									continue;
								else{
									Object tobj = xres.getTransformedObject();
									
									PXMLOpLogRecord rec = null;
									
									PXMLLogUtility.debugLog(logger, "the import object = "+ tobj + " rm name= "+ _rmName + "rm store"+_rmUtil.getRMStoreSMS());
									
									
									if (tobj instanceof DKRMStagingAreaDefSMS){
										eleName = ((DKRMStagingAreaDefSMS)tobj).getName();
										//	process the result
										rec = _logManager.logOperation((short)1, objTypeCode, eleName, operationID ); 
										// the staging area is updated for both actions
										switch (xres.getAction()) {
											case 0 :
												((DKRMStagingAreaDefSMS)tobj).update();
												break;
											case 1 :
												((DKRMStagingAreaDefSMS)tobj).update();
												break;
										}
									}
									// These are separate if tests, not else-if chains; rec and
									// eleName keep the values of the last matching type.
									if (tobj instanceof DKRMConfigDefSMS){
										eleName = ((DKRMConfigDefSMS)tobj).getName();
										//	process the result
										rec = _logManager.logOperation(xres.getAction(), objTypeCode, eleName, operationID ); 
										// Action 0 adds and action 1 updates; any other action
										// value writes nothing, yet the operation is still logged,
										// marked status 0 and reported.
										switch (xres.getAction()) {
											case 0 :
												((DKRMConfigDefSMS)tobj).add();
												break;
											case 1 :
												((DKRMConfigDefSMS)tobj).update();
												break;
										}
									}
									if (tobj instanceof DKRMStorageClassDefSMS){
										eleName = ((DKRMStorageClassDefSMS)tobj).getName();
										
										//	process the result
										rec = _logManager.logOperation(xres.getAction(), objTypeCode, eleName, operationID ); 
										switch (xres.getAction()) {
											case 0 :
												((DKRMStorageClassDefSMS)tobj).add();
												break;
											case 1 :
												((DKRMStorageClassDefSMS)tobj).update();
												break;
										}
									}
									
									if (tobj instanceof DKRMDeviceMgrDefSMS){
										eleName = ((DKRMDeviceMgrDefSMS)tobj).getName();
										
										//	process the result
										rec = _logManager.logOperation(xres.getAction(), objTypeCode, eleName, operationID ); 
										switch (xres.getAction()) {
											case 0 :
												((DKRMDeviceMgrDefSMS)tobj).add();
												break;
											case 1 :
												((DKRMDeviceMgrDefSMS)tobj).update();
												break;
										}
									}
									if (tobj instanceof DKRMVolumeDefSMS){
										eleName = ((DKRMVolumeDefSMS)tobj).getName();
										
										//	process the result
										rec = _logManager.logOperation(xres.getAction(), objTypeCode, eleName, operationID ); 
										switch (xres.getAction()) {
											case 0 :
												((DKRMVolumeDefSMS)tobj).add();
												break;
											case 1 :
												((DKRMVolumeDefSMS)tobj).update();
												break;
										}
									}
									if (tobj instanceof DKRMStorageGroupDefSMS){
										eleName = ((DKRMStorageGroupDefSMS)tobj).getName();
										
										//	process the result
										rec = _logManager.logOperation(xres.getAction(), objTypeCode, eleName, operationID ); 
										switch (xres.getAction()) {
											case 0 :
												((DKRMStorageGroupDefSMS)tobj).add();
												break;
											case 1 :
												((DKRMStorageGroupDefSMS)tobj).update();
												break;
										}
									}
									if (tobj instanceof DKRMMigratePolicyDefSMS){
										eleName = ((DKRMMigratePolicyDefSMS)tobj).getName();
										
										//	process the result
										rec = _logManager.logOperation(xres.getAction(), objTypeCode, eleName, operationID ); 
										switch (xres.getAction()) {
											case 0 :
												((DKRMMigratePolicyDefSMS)tobj).add();
												break;
											case 1 :
												((DKRMMigratePolicyDefSMS)tobj).update();
												break;
										}
									}
									if (tobj instanceof DKRMCollectionDefSMS){
										eleName = ((DKRMCollectionDefSMS)tobj).getName();
										
										//	process the result
										rec = _logManager.logOperation(xres.getAction(), objTypeCode, eleName, operationID ); 
										
										// The associated objects are handled only after the
										// collection itself has been added or updated: on add each
										// one is added through configuration management, on update
										// its replica rules are updated.
										ArrayList al = xres.getAssociatedObjects();
										
										switch (xres.getAction()) {
											case 0 :
												((DKRMCollectionDefSMS)tobj).add();
												for (int x=0; x<al.size(); x++) {
													DKSMSCollectionDefICM smsC = (DKSMSCollectionDefICM)al.get(x);
													_rmUtil.getRMCfgMgmt().addSMSCollection(smsC);
												}
												break;
											case 1 :
												((DKRMCollectionDefSMS)tobj).update();
												for (int x=0; x<al.size(); x++) {
													DKSMSCollectionDefICM smsC = (DKSMSCollectionDefICM)al.get(x);
													_rmUtil.getRMCfgMgmt().updateReplicaRulesForSMSCollection(smsC);
												}
												break;
										}
									}
									if (tobj instanceof DKRMServerDefinitionDefSMS){
										eleName = ((DKRMServerDefinitionDefSMS)tobj).getName();
										//	process the result
										rec = _logManager.logOperation(xres.getAction(), objTypeCode, eleName, operationID ); 
										switch (xres.getAction()) {
											case 0 :
												((DKRMServerDefinitionDefSMS)tobj).add();
												break;
											case 1 :
												((DKRMServerDefinitionDefSMS)tobj).update();
												break;
										}
									}

									// Status 0 is set only after the add or update has returned;
									// if it throws, the record keeps its status and goes to the
									// log manager's error handling.
									if (rec != null) {
										// update the OpLog record status
										rec.setStatus(0);
									}
									
									// Success is reported with a null exception; a false return
									// stops the import through the 691 thrown below.
									hasRightStatus = PXMLUtil.reportImportStatus(_progressReporter, _resultSummary, operationID, objTypeCode, eleName,null);
									
									// stop when status reporting returned false
									if (!hasRightStatus) {
										throw new DKXMLException(DKMessage
												.getMessage(691), 691);
									}
								}
							}
						}
					} catch (DKXMLException e) {
						// A failure of one element is handled here and the loop goes on to the
						// next element unless handlingError throws.
						handlingError(hasRightStatus, objTypeCode, eleName, operationID, e);
					} catch (DKException e) {
						handlingError(hasRightStatus, objTypeCode, eleName, operationID, e);
					} catch (Exception e) {
						handlingError(hasRightStatus, objTypeCode, eleName, operationID, e);
					}
				}
			}
		}
		
		final String methodName3 = " exiting importRM()";
		PXMLLogUtility.traceEntryExitLog(logger, methodName3);
	}	
				

	
	/////////////////////////////////////////////////////////////////////////////
	//
	//	Data members
	//	
	//////////////////////////////////////////////////////////////////////////////  				
	
	dkDatastoreIntICM _ds = null;
	/**
	 * Null when the datastore definition could not be read in the constructor.
	 */
	DKDatastoreDefICM _dsDef = null;
	
	// current resource manager name
	String _rmName = null;

	/**
	 * Parses the document and supplies the store definition and configuration management objects
	 * used for every add, update and delete.
	 */
	PXMLRMCommonUtilICM _rmUtil = null;
	private DKXMLProgressHandler _progressReporter = null;
	private DKXMLOperationResultSummary _resultSummary = null;

	private static dkLog logger = DKLogAccessor.getInstance(PXMLImportRMObjectICM.class.getName());
	
	/**
	 * Creates the operation log record for each imported object and handles import errors; it must
	 * be set before importing.
	 */
	private PXMLOpLogManagerICM _logManager = null;
	
	private PXMLCMEntityResolver _xmlEntityResolver = null;
	private PXMLCMErrorHandler _xmlErrorHandler = null;
	
	/*
	 * The order in which objects will be imported
	 */
	private static String[] importRMOrderArray = { 
		   "RMDef",
		   "RMStagingAreaDef",
		   "accessTypeDef",
		   "RMConfig",
		   "serverDef",
           "RMDeviceMgr",
           "RMStorageClass",
           "RMStorageGroup",
           "fileSystemVolume",
           "videoChargerVolume",
           "mediaArchiveVolume",
           "TSMVolume",
           "RMStorageGroupData",
           "RMMigrationPolicy",
           "RMCollection"
    };

	
}
