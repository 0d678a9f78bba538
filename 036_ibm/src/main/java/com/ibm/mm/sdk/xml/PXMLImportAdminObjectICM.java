/*
 * Imports content management administration objects from an XML document into a datastore, and
 * deletes single objects by type and name on request. importObj parses the stream or takes the
 * document as given. importSA then walks a fixed list of element names. For each element that sits
 * directly under the system administration root, it looks up an import method by the element's
 * local name and runs it to build a PXMLImportResult. It then records the operation with the log
 * manager, applies any add or update through managers obtained from the shared
 * PXMLSysAdminCommonUtilICM, and reports progress. Objects that come with imported work nodes are
 * returned as pending objects for a later processPendingObjects call, and setLogManager must be
 * called before either method because both use the log manager without a null check.
 */
package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.DKAccessControlListICM;
import com.ibm.mm.sdk.common.DKAdminDomainDefICM;
import com.ibm.mm.sdk.common.DKDatastoreAdminICM;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKLSCfgDefICM;
import com.ibm.mm.sdk.common.DKLinkTypeDefICM;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMimeTypeDefICM;
import com.ibm.mm.sdk.common.DKPrivilegeGroupICM;
import com.ibm.mm.sdk.common.DKPrivilegeICM;
import com.ibm.mm.sdk.common.DKPrivilegeSetICM;
import com.ibm.mm.sdk.common.DKProcessICM;
import com.ibm.mm.sdk.common.DKResourceMgrDefICM;
import com.ibm.mm.sdk.common.DKSemanticTypeDefICM;
import com.ibm.mm.sdk.common.DKUserDefICM;
import com.ibm.mm.sdk.common.DKUserGroupDefICM;
import com.ibm.mm.sdk.common.DKWorkFlowActionICM;
import com.ibm.mm.sdk.common.DKWorkFlowActionListICM;
import com.ibm.mm.sdk.common.DKWorkListICM;
import com.ibm.mm.sdk.common.DKWorkNodeICM;
import com.ibm.mm.sdk.common.DKXDOClassificationDefICM;
import com.ibm.mm.sdk.common.DKXMLException;
import com.ibm.mm.sdk.common.dkAbstractAccessControlList;
import com.ibm.mm.sdk.common.dkAccessControlList;
import com.ibm.mm.sdk.common.dkAdminDomainDef;
import com.ibm.mm.sdk.common.dkDatastoreIntICM;
import com.ibm.mm.sdk.common.dkPrivilege;
import com.ibm.mm.sdk.common.dkPrivilegeGroup;
import com.ibm.mm.sdk.common.dkPrivilegeSet;
import com.ibm.mm.sdk.common.dkUserDef;
import com.ibm.mm.sdk.common.dkUserGroupDef;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Holds the datastore, its cached definition and the admin utility, all passed to the constructor,
 * plus the log manager, progress reporter and result summary, which are set through setters. The
 * reporter and summary are handed unchanged to PXMLUtil.reportImportStatus on every reported
 * element.
 */
public class PXMLImportAdminObjectICM {
	/**
	 * Construct a new PXMLImportAdminObject
	 */
	public PXMLImportAdminObjectICM(dkDatastoreIntICM ds, PXMLSysAdminCommonUtilICM saUtil) {
		_ds = ds;
		try {
			// Any failure to fetch the datastore definition leaves _dsDef null. The link type,
			// semantic type and XDO class branches of importSA fetch it again when it is null.
			_dsDef = (DKDatastoreDefICM) _ds.datastoreDef();
		} catch (DKException dke) {
			_dsDef = null;
		} catch (Exception e) {
			_dsDef = null;
		}

		_saUtil = saUtil;

	}

	/**
	 * Import admin objects
	 *
	 * @param in		the stream holding the system administration document
	 * @param bucket	the bucket to hold the pending object hierarchy during import
	 * @param code		the import option passed on to the import methods and the log manager
	 *
	 * @return		pending objects in arraylist
	 *
	 * @exception DKXMLException
	 * @exception DKException
	 */
	public ArrayList importObj(InputStream in, PXMLResultBucket bucket, int code)
		throws DKXMLException, DKException {
		// Parsing happens before any import step, so a parse failure propagates without anything
		// having been logged or applied.
		return importObj(_saUtil.parseSysAdminDocument(in), bucket, code);
	}

	/**
	 * Import admin objects
	 *
	 * @param doc		the system administration document
	 * @param bucket	the bucket to hold the pending object hierarchy during import
	 * @param code		the import option passed on to the import methods and the log manager
	 *
	 * @return		pending objects in arraylist
	 *
	 * @exception DKXMLException
	 * @exception DKException
	 */
	public ArrayList importObj(Document doc, PXMLResultBucket bucket, int code)
		throws DKXMLException, DKException {

		// The bucket and option code are handed unchanged to importSA, which passes them on to
		// every import method it invokes.
		return importSA(doc, bucket, code);
	}

	/**
	 * Process the pending object in the arraylist
	 */
	public void processPendingObjects(ArrayList objs, PXMLResultBucket bucket, int code)
		throws DKXMLException, DKException {

		// Walks the list in order and handles each entry on its own: a failure is logged and
		// passed to the log manager, and the loop moves on to the next entry unless errorHandling
		// itself throws.
		PXMLLogUtility.traceEntryExitLog(logger, " exiting processPendingObjects()");

		// Holds -1 until the first entry is read; after that it keeps the type of the entry being
		// processed.
		int curObjType = -1;
		for (int i = 0; i < objs.size(); i++) {
			try {
				// An entry that is not a PXMLPendingObjectDef fails this cast with a
				// ClassCastException, which the generic catch below handles like any other
				// failure.
				PXMLPendingObjectDef pendingObj = (PXMLPendingObjectDef) objs.get(i);

				curObjType = pendingObj.getType();
				switch (curObjType) {
					case 539 :
						// For type 539 the object definition is an ArrayList whose first element
						// is a String naming the object; an empty list makes get(0) throw, and
						// that is routed through the generic catch.
						ArrayList objDef = (ArrayList) pendingObj.getObjDef();
						String pendingObjDef = (String) objDef.get(0);
						PXMLLogUtility.infoLog(
							logger,
							"Processing global pending object ( "
								+ pendingObjDef
								+ " with object type "
								+ PXMLCommonUtil.getObjectTypeName(curObjType)
								+ ") for import.");
						// The whole definition list, not only its first element, is passed on
						// together with the type code and the shared admin utility.
						PXMLDocRoutingElementTransformerICM.processPendingObjects(
							curObjType,
							objDef,
							_saUtil);
						break;

					// Any other type code is only logged; it is neither thrown nor passed to the
					// log manager, so processing goes on with the next entry.
					default :
						PXMLLogUtility.errorLog(
							logger,
							"PXMLImportAdminObjectICM: unexpected pending object with type "
								+ curObjType);
				}

			} catch (DKXMLException dkxe) {
				// All three catch branches log the exception text and then call errorHandling with
				// the option code; the value errorHandling returns is discarded here.
				PXMLLogUtility.errorLog(
					logger,
					"Error encountered during the pending operation processing. "
						+ "Exception: "
						+ dkxe.toString());
				// Handle the error situation
				_logManager.errorHandling(dkxe, code);
			} catch (DKException dke) {
				PXMLLogUtility.errorLog(
					logger,
					"Error encountered during the pending operation processing. "
						+ "Exception: "
						+ dke.toString());
				// Handle the error situation
				_logManager.errorHandling(dke, code);
			} catch (Exception e) {
				PXMLLogUtility.errorLog(
					logger,
					"Error encountered during the pending operation processing. "
						+ "Exception: "
						+ e.toString());
				// Handle the error situation
				_logManager.errorHandling(e, code);
			}
		}
		PXMLLogUtility.traceEntryExitLog(logger, " exiting processPendingObjects()");
	}

	/**
	 * Send in a Document. XML should be validated already
	 */
	public Document validate(Document doc)
		throws DKXMLException, DKException {
		// The doc is trusted and pre-validated
		return doc;
	}

	/**
	 * Incoming is a Stream. Stream should be validated at this point.
	 */
	public Document validate(InputStream in)
		throws DKXMLException, DKException {
		// Unlike the Document overload, which returns its argument unchanged, this one builds the
		// document by parsing the stream through the admin utility.
		return _saUtil.parseSysAdminDocument(in);
	}

	/**
	 * Delete an object
	 */
	public void remove(int objType, String objName) throws DKXMLException, DKException {
		// The existing definition is looked up first; when it is null the switch is skipped, so
		// removing an object that does not exist does nothing and raises no error.
		Object oldObj = _saUtil.retrieveObjectDef(objType, objName);
		// delete the obj
		try {
			if (oldObj != null) {
				// Most cases delete the retrieved object through the matching manager, after a
				// cast that fails if the retrieved object has another type. The language,
				// workflow, process, work list and resource manager cases delete by name, so for
				// them the lookup only serves as an existence check.
				switch (objType) {
					case 501 : // DK_CM_XML_ADMINDOMAINDEF
						_saUtil.getAdminDomainsMgmt().del((dkAdminDomainDef) oldObj);
						break;
					case 502 : // DK_CM_XML_PRIVILEGE
						_saUtil.getAuthorizationMgmt().del((dkPrivilege) oldObj);
						break;
					case 503 : // DK_CM_XML_PRIVILEGEGROUP
						_saUtil.getAuthorizationMgmt().del((dkPrivilegeGroup) oldObj);
						break;
					case 504 : // DK_CM_XML_PRIVILEGESET
						_saUtil.getAuthorizationMgmt().del((dkPrivilegeSet) oldObj);
						break;
					case 505 : // DK_CM_XML_ACCESSCONTROLLIST
					case 510 : // DK_CM_XML_ACCESSCONTROLDEFININGLIST
						_saUtil.getAuthorizationMgmt().del((dkAccessControlList) oldObj);
						break;
					case 506 : // DK_CM_XML_USERDEF
						_saUtil.getUserMgmt().del((dkUserDef) oldObj);
						break;
					case 507 : // DK_CM_XML_USERGROUPDEF
						_saUtil.getUserMgmt().del((dkUserGroupDef) oldObj);
						break;
					case 511 : // DK_CM_XML_LANGDEF
						((DKDatastoreAdminICM) _saUtil._dsAdmin).deleteNLSLanguage(objName);
						break;
					// These seven type codes are accepted and left untouched.
					case 512 : // DK_CM_XML_LINKDIRECTION --- Nonoperation
					case 513 : // DK_CM_XML_XDOCLASSID --- Nonoperation
					case 514 : // DK_CM_XML_SEMTYPEID --- Nonoperation
					case 515 : // DK_CM_XML_MIMETYPEID  --- Nonoperation
					case 516 : // DK_CM_XML_SEMLINKTYPEID  --- Nonoperation
					case 517 : // DK_CM_XML_XDOCLASSDEFATTR --- Nonoperation
					case 518 : // DK_CM_XML_XDOATTRID  --- Nonoperation
						break;
					case 519 : // DK_CM_XML_LINKTYPEDEF
						// Deletions of link types, semantic types and XDO classes go through the
						// utility's datastore definition, not through the _dsDef field used by
						// importSA.
						_saUtil.getDSDef().del((DKLinkTypeDefICM) oldObj);
						break;

					case 520 : // DK_CM_XML_MIMETYPEDEF
						_saUtil.getMimeTypeMgmt().del((DKMimeTypeDefICM) oldObj);
						break;

					case 521 : // DK_CM_XML_SEMTYPEDEF
						_saUtil.getDSDef().del((DKSemanticTypeDefICM) oldObj);
						break;

					case 522 : // DK_CM_XML_XDOCLASSDEF
						_saUtil.getDSDef().del((DKXDOClassificationDefICM) oldObj);
						break;

					case 535 : // DK_CM_XML_WORKFLOWACTION
						_saUtil.getDocMgmt().delWorkFlowAction(objName);
						break;

					case 536 : // DK_CM_XML_WORFLOWACTIONLIST
						_saUtil.getDocMgmt().delWorkFlowActionList(objName);
						break;

					case 537 : // DK_CM_XML_ROUTERNODE
					case 538 : // DK_CM_XML_COLLPOINTNODE
					case 539 : // DK_CM_XML_SUBPROCESSNODE
					case 540 : // DK_CM_XML_USERNODE
						// The four node type codes share one deletion call that takes only the
						// node name.
						_saUtil.getDocMgmt().delWorkNode(objName);
						break;

					case 545 : // DK_CM_XML_PROCESS
						_saUtil.getDocMgmt().delProcess(objName);
						break;

					case 546 : // DK_CM_XML_WORKLIST
						_saUtil.getDocMgmt().delWorkList(objName);
						break;

					case 590 : //DK_CM_XML_RMDEF
						_saUtil.getRMCfgMgmt().delResourceMgr(objName);
						break;

					default :
						// Unknown type codes are logged at debug level only, so the caller gets no
						// sign that nothing was deleted.
						PXMLLogUtility.debugLog(
							logger,
							"PXMLImportAdminObjectICM -- error recovery. "
								+ "Unrecognized object type ("
								+ objType
								+ ") with object name ("
								+ objName
								+ ")");

				}
			}
		} catch (DKException dke) {
			// A DKException is rethrown as it is, keeping its own type and message.
			throw dke;
		} catch (Exception e) {
			// Any other exception, such as a ClassCastException from the casts above, is wrapped
			// with its message and cause; the cast is needed because initCause returns Throwable.
			throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e);
		}

	}

	/**
	 * Must be called before importObj or processPendingObjects, as both use the log manager
	 * directly.
	 */
	public void setLogManager(PXMLOpLogManagerICM manager) {
		_logManager = manager;
	}

	/**
	 * Returns the manager typed as its base class PXMLOpLogManager.
	 */
	public PXMLOpLogManager getLogManager() {
		return _logManager;
	}

	/**
	 * Used for every element reported by importSA and handlingError; a false result from reporting
	 * stops the import.
	 */
	public void setProgressReporter(DKXMLProgressHandler reporter) {
		_progressReporter = reporter;
	}

	/**
	 * Passed together with the progress reporter to PXMLUtil.reportImportStatus.
	 */
	public void setResultSummary(DKXMLOperationResultSummary summary) {
		_resultSummary = summary;
	}

	/**
	 * Imports the admin objects found directly under the system administration
	 * root element, going through the element names in importAdminOrderArray.
	 *
	 * @param doc XML document
	 * @param bucket  Bucket to hold dependent objects during import
	 * @param code the import option passed on to the import methods and the log manager
	 *
	 * @return the pending objects collected during import
	 *
	 * @throws DKXMLException
	 * @throws DKException
	 */
	private ArrayList importSA(Document doc, PXMLResultBucket bucket, int code)
		throws DKXMLException, DKException {
		// Set to the local name of the first root element found; an element is imported only when
		// its parent has this same local name.
		String methodId = null;
		PXMLLogUtility.debugLog(logger, "PXMLImportAdminObjectICM --ImportSA -");
		// Without a root element the import stops at once with message 634, before any object is
		// touched.
		NodeList nodes =
			doc.getElementsByTagName(PXMLConstant.DK_XML_CM_SYSADMIN_ROOTELEMENT_NAME);
		if (nodes.getLength() == 0)
			throw new DKXMLException(
				DKMessage.getMessage(634),
				634);
		else
			methodId = nodes.item(0).getLocalName();

		// A new mapper is built on each call; its map links element local names to
		// PXMLSAImportMethodTableRow entries that know the object type code and how to run the
		// import.
		PXMLSAImportMethodFinderICM categoryMapper = new PXMLSAImportMethodFinderICM(_ds, _saUtil);
		HashMap map = categoryMapper._importMethodMap;
		PXMLSAImportMethodTableRow impTableRow = null;

		String categoryId = null;
		// Starts true and becomes false only when progress reporting asks to stop; once false, the
		// next error handling skips reporting and aborts.
		boolean reportStatus = true;
		int curObjType = -1;
		String curObjName = null;
		// Collects the associated objects returned for work nodes; importSA returns this list,
		// empty when no work node carried any.
		ArrayList pendingObjs = new ArrayList();
		// The array fixes the import order, for example resource managers before admin domains and
		// users before access list data. Elements whose names are not in the array are never
		// imported.
		for (int k = 0; k < importAdminOrderArray.length; k++) {
			PXMLLogUtility.debugLog(
				logger,
				"PXMLImportAdminObjectICM -start process the child nodes in this XML document, the child's tag name  "
					+ importAdminOrderArray[k]);
			// getElementsByTagName searches the whole document at every depth, so nested elements
			// with a listed name turn up here as well.
			NodeList childnodes = doc.getElementsByTagName(importAdminOrderArray[k]);
			if (childnodes.getLength() > 0) {

				PXMLLogUtility.debugLog(
					logger,
					"PXMLImportAdminObjectICM --the child Nodes length for this tag name  "
						+ childnodes.getLength()
						+ " first child's name "
						+ methodId);
				for (int i = 0; i < childnodes.getLength(); i++) {
					Node child = childnodes.item(i);
					String parentName = child.getParentNode().getLocalName();
					try {
						// The parent check skips such nested matches, for example a listed name
						// that appears inside another object's element instead of directly under
						// the root.
						if (child instanceof Element && parentName.equals(methodId)) {
							PXMLLogUtility.debugLog(
								logger,
								"PXMLImportAdminObjectICM -start import child name = "
									+ child.getLocalName());
							categoryId = child.getLocalName();
							PXMLImportResult result = null;
							// If the local name has no map entry, impTableRow is null and
							// getObjectTypeCode throws; the generic catch then handles that as the
							// failure of this element.
							impTableRow = (PXMLSAImportMethodTableRow) map.get(categoryId);
							curObjType = impTableRow.getObjectTypeCode();
							// A null result means nothing is logged, applied or reported for this
							// element.
							result =
								(PXMLImportResult) impTableRow.invokeImportMethod(
									_ds,
									child,
									categoryId,
									_saUtil,
									bucket,
									code);
							if (result != null) {
								// The result carries the new object, the object as it was before
								// import, and any associated objects; the branch below is picked
								// by the new object's class.
								Object newObj = result.getTransformedObject();
								Object oldObj = result.getBeforeImageObject();
								ArrayList objs = result.getAssociatedObjects();
								PXMLLogUtility.debugLog(
									logger,
									" the import object = " + newObj);

								// Stays null when the new object matches none of the branches. In
								// that case nothing is applied and no status is set, but the
								// element is still reported, with the name left from the reset
								// below, which is null.
								PXMLOpLogRecord logRec = null;
								//log for special cases
								if (newObj instanceof DKLSCfgDefICM) {
									// DK_CM_XML_LIBSRVCONFIG
									curObjName = "Library Server Configuration";
									// The library server configuration is logged under a fixed
									// name and without a before image; only the update action
									// changes anything.
									logRec =
										_logManager.logOperation(
											result.getAction(),
											curObjType,
											curObjName,
											code);

									switch (result.getAction()) {
										case 0 : // DK_CM_XML_OPERATION_ADD
											// Should never go here
											break;

										case 1 : // DK_CM_XML_OPERATION_UPDATE
											_saUtil.getLSCfgMgmt().defineConfigParameters(
												(DKLSCfgDefICM) newObj);
											break;

										case 2 : // DK_CM_XML_OPERATION_DELETE
											// Should never go here
											break;

										case 3 : // DK_CM_XML_OPERATION_VALIDATE
											break;

										default :
									}
								} else if (newObj instanceof String[]) {
									// DK_CM_XML_LANGDEF
									String nlsDef = ((String[]) newObj)[1];
									// A language arrives as a String array, with the language name
									// at index 0 and its definition at index 1; add and update
									// both take the definition first.
									curObjName = ((String[]) newObj)[0];
									logRec =
										_logManager.logOperation(
											result.getAction(),
											curObjType,
											curObjName,
											code);

									switch (result.getAction()) {
										case 0 : // DK_CM_XML_OPERATION_ADD
											((DKDatastoreAdminICM) _saUtil._dsAdmin)
												.addNLSLanguage(nlsDef, curObjName);
											break;

										case 1 : // DK_CM_XML_OPERATION_UPDATE
											((DKDatastoreAdminICM) _saUtil._dsAdmin)
												.updateNLSLanguage(nlsDef, curObjName);
											break;

										case 2 : // DK_CM_XML_OPERATION_DELETE
											// Should never go here
											break;

										case 3 : // DK_CM_XML_OPERATION_VALIDATE
											break;

										default :
									}

								} else if (newObj instanceof DKAdminDomainDefICM) {
									// DK_CM_XML_ADMINDOMAINDEF
									curObjName = ((dkAdminDomainDef) newObj).getName();
									// This overload of logOperation also receives the before
									// image. The configuration, language and resource manager
									// branches use the shorter form without it.
									logRec =
										_logManager.logOperation(
											result.getAction(),
											curObjType,
											curObjName,
											code,
											oldObj);

									switch (result.getAction()) {
										case 0 : // DK_CM_XML_OPERATION_ADD
											_saUtil.getAdminDomainsMgmt().add(
												(dkAdminDomainDef) newObj);
											break;
										case 1 : // DK_CM_XML_OPERATION_UPDATE
											_saUtil.getAdminDomainsMgmt().update(
												(dkAdminDomainDef) newObj);
											break;
										case 2 : // DK_CM_XML_OPERATION_DELETE
											break;
										case 3 : // DK_CM_XML_OPERATION_VALIDATE
											break;
										default :
									}
								} else if (newObj instanceof DKResourceMgrDefICM) {
									// DK_CM_XML_RMDEF
									curObjName = ((DKResourceMgrDefICM) newObj).getName();
									logRec =
										_logManager.logOperation(
											result.getAction(),
											curObjType,
											curObjName,
											code);
									switch (result.getAction()) {
										case 0 : // DK_CM_XML_OPERATION_ADD
											_saUtil.getRMCfgMgmt().addResourceMgr(
												(DKResourceMgrDefICM) newObj);
											break;

										case 1 : // DK_CM_XML_OPERATION_UPDATE
											_saUtil.getRMCfgMgmt().updateResourceMgr(
												(DKResourceMgrDefICM) newObj);
											break;

										case 2 : // DK_CM_XML_OPERATION_DELETE
											break;

										case 3 : // DK_CM_XML_OPERATION_VALIDATE
											// Validation nonoperation
											break;
										default :
									}
								} else if (newObj instanceof DKUserDefICM) {
									// DK_CM_XML_USERDEF
									curObjName = ((dkUserDef) newObj).getName();
									logRec =
										_logManager.logOperation(
											result.getAction(),
											curObjType,
											curObjName,
											code,
											oldObj);
									switch (result.getAction()) {
										case 0 : // DK_CM_XML_OPERATION_ADD
											_saUtil.getUserMgmt().add((dkUserDef) newObj);
											break;
										case 1 : // DK_CM_XML_OPERATION_UPDATE
											_saUtil.getUserMgmt().update((dkUserDef) newObj);
											break;
										case 2 : // DK_CM_XML_OPERATION_DELETE
											break;
										case 3 : // DK_CM_XML_OPERATION_VALIDATE
											// Validation nonoperation
											break;
									}
								} else if (newObj instanceof DKUserGroupDefICM) {
									// DK_CM_XML_USERGROUPDEF
									curObjName = ((dkUserGroupDef) newObj).getName();
									logRec =
										_logManager.logOperation(
											result.getAction(),
											curObjType,
											curObjName,
											code,
											oldObj);
									switch (result.getAction()) {
										case 0 : // DK_CM_XML_OPERATION_ADD
											_saUtil.getUserMgmt().add((dkUserGroupDef) newObj);
											break;
										case 1 : // DK_CM_XML_OPERATION_UPDATE
											_saUtil.getUserMgmt().update((dkUserGroupDef) newObj);
											break;
										case 2 : // DK_CM_XML_OPERATION_DELETE
											// Should never go here
											break;
										case 3 : // DK_CM_XML_OPERATION_VALIDATE
											// Validation nonoperation
											break;
									}
								} else if (newObj instanceof DKPrivilegeICM) {
									// DK_CM_XML_PRIVILEGE
									curObjName = ((dkPrivilege) newObj).getName();
									logRec =
										_logManager.logOperation(
											result.getAction(),
											curObjType,
											curObjName,
											code,
											oldObj);
									switch (result.getAction()) {
										case 0 : // DK_CM_XML_OPERATION_ADD
											_saUtil.getAuthorizationMgmt().add(
												(dkPrivilege) newObj);
											break;
										case 1 : // DK_CM_XML_OPERATION_UPDATE
											_saUtil.getAuthorizationMgmt().update(
												(dkPrivilege) newObj);
											break;
										case 2 : // DK_CM_XML_OPERATION_DELETE
											break;
										case 3 : // DK_CM_XML_OPERATION_VALIDATE
											// Validation nonoperation
											break;
									}
								} else if (newObj instanceof DKPrivilegeSetICM) {
									// DK_CM_XML_PRIVILEGESET
									curObjName = ((dkPrivilegeSet) newObj).getName();
									logRec =
										_logManager.logOperation(
											result.getAction(),
											curObjType,
											curObjName,
											code,
											oldObj);
									switch (result.getAction()) {
										case 0 : // DK_CM_XML_OPERATION_ADD
											_saUtil.getAuthorizationMgmt().add(
												(dkPrivilegeSet) newObj);
											break;
										case 1 : // DK_CM_XML_OPERATION_UPDATE
											_saUtil.getAuthorizationMgmt().update(
												(dkPrivilegeSet) newObj);
											break;
										case 2 : // DK_CM_XML_OPERATION_DELETE
											break;
										case 3 : // DK_CM_XML_OPERATION_VALIDATE
											// Validation nonoperation
											break;
									}
								} else if (newObj instanceof DKPrivilegeGroupICM) {
									// DK_CM_XML_PRIVILEGEGROUP
									curObjName = ((dkPrivilegeGroup) newObj).getName();
									logRec =
										_logManager.logOperation(
											result.getAction(),
											curObjType,
											curObjName,
											code,
											oldObj);
									switch (result.getAction()) {
										case 0 : // DK_CM_XML_OPERATION_ADD
											_saUtil.getAuthorizationMgmt().add(
												(dkPrivilegeGroup) newObj);
											break;
										case 1 : // DK_CM_XML_OPERATION_UPDATE
											_saUtil.getAuthorizationMgmt().update(
												(dkPrivilegeGroup) newObj);
											break;
										case 2 : // DK_CM_XML_OPERATION_DELETE
											break;
										case 3 : // DK_CM_XML_OPERATION_VALIDATE
											// Validation nonoperation
											break;
									}
								} else if (newObj instanceof DKAccessControlListICM) {
									// DK_CM_XML_ACLDEF
									curObjName = ((dkAbstractAccessControlList) newObj).getName();
									logRec =
										_logManager.logOperation(
											result.getAction(),
											curObjType,
											curObjName,
											code,
											oldObj);
									switch (result.getAction()) {
										case 0 : // DK_CM_XML_OPERATION_ADD
											_saUtil.getAuthorizationMgmt().add(
												(dkAbstractAccessControlList) newObj);
											break;
										case 1 : // DK_CM_XML_OPERATION_UPDATE
											_saUtil.getAuthorizationMgmt().update(
												(dkAbstractAccessControlList) newObj);
											break;
										case 2 : // DK_CM_XML_OPERATION_DELETE
											break;
										case 3 : // DK_CM_XML_OPERATION_VALIDATE
											// Validation nonoperation
											break;
									}
								} else if (newObj instanceof DKWorkNodeICM) {
									// DK_CM_XML_WORKFLOWNODES
									// May return pending stuff
									curObjName = ((DKWorkNodeICM) newObj).getName();
									// Associated objects are added to the pending list before the
									// datastore call, so they are returned even when the add or
									// update below fails.
									if (objs != null && objs.size() > 0) {
										pendingObjs.addAll(objs);
									}
									logRec =
										_logManager.logOperation(
											result.getAction(),
											curObjType,
											curObjName,
											code,
											oldObj);
									switch (result.getAction()) {
										case 0 : // DK_CM_XML_OPERATION_ADD
											// Caching on the admin utility is switched on only for
											// the duration of the document routing call and
											// switched off after it returns or fails.
											_saUtil.setCache(true);
											try {
												_saUtil.getDocMgmt().add((DKWorkNodeICM) newObj);
											} finally {
												_saUtil.setCache(false);
											}
											break;
										case 1 : // DK_CM_XML_OPERATION_UPDATE
											_saUtil.setCache(true);
											try {
												_saUtil.getDocMgmt().update((DKWorkNodeICM) newObj);
											} finally {
												_saUtil.setCache(false);
											}
											break;
										case 2 : // DK_CM_XML_OPERATION_DELETE
											// XML Sys Admin services don't
											// allow deletion
											break;
										case 3 : // DK_CM_XML_OPERATION_VALIDATE
											break;
										default :
									}
								} else if (newObj instanceof DKProcessICM) {
									// DK_CM_XML_PROCESS
									curObjName = ((DKProcessICM) newObj).getName();
									logRec =
										_logManager.logOperation(
											result.getAction(),
											curObjType,
											curObjName,
											code,
											oldObj);
									switch (result.getAction()) {
										case 0 : // DK_CM_XML_OPERATION_ADD
											// Processes, work lists, actions and action lists use
											// the same cache bracket as work nodes, so the cache
											// is switched off again even if the call throws.
											_saUtil.setCache(true);
											try {
												_saUtil.getDocMgmt().add((DKProcessICM) newObj);
											} finally {
												_saUtil.setCache(false);
											}
											break;
										case 1 : // DK_CM_XML_OPERATION_UPDATE
											_saUtil.setCache(true);
											try {
												_saUtil.getDocMgmt().update((DKProcessICM) newObj);
											} finally {
												_saUtil.setCache(false);
											}
											break;
										case 2 : // DK_CM_XML_OPERATION_DELETE
											// XML Sys Admin services don't
											// allow deletion
											break;
										case 3 : // DK_CM_XML_OPERATION_VALIDATE
											break;
										default :
									}
								} else if (newObj instanceof DKWorkListICM) {
									// DK_CM_XML_WORKLIST object
									curObjName = ((DKWorkListICM) newObj).getName();
									logRec =
										_logManager.logOperation(
											result.getAction(),
											curObjType,
											curObjName,
											code,
											oldObj);
									switch (result.getAction()) {
										case 0 : // DK_CM_XML_OPERATION_ADD
											_saUtil.setCache(true);
											try {
												_saUtil.getDocMgmt().add((DKWorkListICM) newObj);
											} finally {
												_saUtil.setCache(false);
											}
											break;
										case 1 : // DK_CM_XML_OPERATION_UPDATE
											_saUtil.setCache(true);
											try {
												_saUtil.getDocMgmt().update((DKWorkListICM) newObj);
											} finally {
												_saUtil.setCache(false);
											}
											break;
										case 2 : // DK_CM_XML_OPERATION_DELETE
											// XML Sys Admin services don't allow deletion
											break;
										case 3 : // DK_CM_XML_OPERATION_VALIDATE
											break;
										default :
									}

								} else if (newObj instanceof DKWorkFlowActionICM) {
									// DK_CM_XML_WORKFLOWACTION object
									curObjName = ((DKWorkFlowActionICM) newObj).getName();
									logRec =
										_logManager.logOperation(
											result.getAction(),
											curObjType,
											curObjName,
											code,
											oldObj);
									switch (result.getAction()) {
										case 0 : // DK_CM_XML_OPERATION_ADD
											_saUtil.setCache(true);
											try {
												_saUtil.getDocMgmt().add((DKWorkFlowActionICM) newObj);
											} finally {
												_saUtil.setCache(false);
											}
											break;
										case 1 : // DK_CM_XML_OPERATION_UPDATE
											_saUtil.setCache(true);
											try {
												_saUtil.getDocMgmt().update(
													(DKWorkFlowActionICM) newObj);
											} finally {
												_saUtil.setCache(false);
											}
											break;
										case 2 : // DK_CM_XML_OPERATION_DELETE
											// XML Sys Admin services don't allow deletion
											break;
										case 3 : // DK_CM_XML_OPERATION_VALIDATE
											break;
										default :
									}
								} else if (newObj instanceof DKWorkFlowActionListICM) {
									// DK_CM_XML_WORKFLOWACTIONLIST object
									curObjName = ((DKWorkFlowActionListICM) newObj).getName();
									logRec =
										_logManager.logOperation(
											result.getAction(),
											curObjType,
											curObjName,
											code,
											oldObj);
									switch (result.getAction()) {
										case 0 : // DK_CM_XML_OPERATION_ADD
											_saUtil.setCache(true);
											try {
												_saUtil.getDocMgmt().add(
													(DKWorkFlowActionListICM) newObj);
											} finally {
												_saUtil.setCache(false);
											}
											break;
										case 1 : // DK_CM_XML_OPERATION_UPDATE
											_saUtil.setCache(true);
											try {
												_saUtil.getDocMgmt().update(
													(DKWorkFlowActionListICM) newObj);
											} finally {
												_saUtil.setCache(false);
											}
											break;
										case 2 : // DK_CM_XML_OPERATION_DELETE
											// XML Sys Admin services don't allow deletion

											break;
										case 3 : // DK_CM_XML_OPERATION_VALIDATE
											break;
										default :
									}
								} else if (newObj instanceof DKLinkTypeDefICM) {
									// DK_CM_XML_LINKTYPEDEF object
									curObjName = ((DKLinkTypeDefICM) newObj).getName();
									// The datastore definition is fetched again only when the
									// constructor failed to get it. Once set, it is shared by the
									// link type, semantic type and XDO class branches, and a fetch
									// failure here is handled as the failure of this element.
									if (_dsDef == null)
										_dsDef = (DKDatastoreDefICM) _ds.datastoreDef();
									logRec =
										_logManager.logOperation(
											result.getAction(),
											curObjType,
											curObjName,
											code,
											oldObj);
									switch (result.getAction()) {
										case 0 : // DK_CM_XML_OPERATION_ADD
											// Link types, semantic types and XDO classes are added
											// and updated through the cached datastore definition,
											// not through a manager from the utility.
											_dsDef.add((DKLinkTypeDefICM) newObj);
											break;

										case 1 : // DK_CM_XML_OPERATION_UPDATE
											_dsDef.update((DKLinkTypeDefICM) newObj);
											break;

										case 2 : // DK_CM_XML_OPERATION_DELETE
											// XML Sys Admin services don't allow deletion
											break;

										case 3 : // DK_CM_XML_OPERATION_VALIDATE
											break;

										default :
									}
								} else if (newObj instanceof DKMimeTypeDefICM) {
									// DK_CM_XML_MIMETYPEDEF object
									curObjName = ((DKMimeTypeDefICM) newObj).getName();
									logRec =
										_logManager.logOperation(
											result.getAction(),
											curObjType,
											curObjName,
											code,
											oldObj);
									switch (result.getAction()) {
										case 0 : // DK_CM_XML_OPERATION_ADD
											_saUtil.getMimeTypeMgmt().add((DKMimeTypeDefICM) newObj);
											break;

										case 1 : // DK_CM_XML_OPERATION_UPDATE
											_saUtil.getMimeTypeMgmt().update(
												(DKMimeTypeDefICM) newObj);
											break;

										case 2 : // DK_CM_XML_OPERATION_DELETE
											break;

										case 3 : // DK_CM_XML_OPERATION_VALIDATE
											break;

										default :
									}
								} else if (newObj instanceof DKSemanticTypeDefICM) {
									// DK_CM_XML_SEMTYPEDEF object
									curObjName = ((DKSemanticTypeDefICM) newObj).getName();
									if (_dsDef == null)
										_dsDef = (DKDatastoreDefICM) _ds.datastoreDef();
									logRec =
										_logManager.logOperation(
											result.getAction(),
											curObjType,
											curObjName,
											code,
											oldObj);
									switch (result.getAction()) {
										case 0 : // DK_CM_XML_OPERATION_ADD
											_dsDef.add((DKSemanticTypeDefICM) newObj);
											break;

										case 1 : // DK_CM_XML_OPERATION_UPDATE
											_dsDef.update((DKSemanticTypeDefICM) newObj);
											break;

										case 2 : // DK_CM_XML_OPERATION_DELETE
											// XML Sys Admin services don't allow deletion
											break;

										case 3 : // DK_CM_XML_OPERATION_VALIDATE
											break;

										default :
									}
								} else if (newObj instanceof DKXDOClassificationDefICM) {
									// DK_CM_XML_XDOCLASSDEF object
									curObjName = ((DKXDOClassificationDefICM) newObj).getName();
									if (_dsDef == null)
										_dsDef = (DKDatastoreDefICM) _ds.datastoreDef();
									logRec =
										_logManager.logOperation(
											result.getAction(),
											curObjType,
											curObjName,
											code,
											oldObj);
									switch (result.getAction()) {
										case 0 : // DK_CM_XML_OPERATION_ADD
											_dsDef.add((DKXDOClassificationDefICM) newObj);
											break;

										case 1 : // DK_CM_XML_OPERATION_UPDATE
											_dsDef.update((DKXDOClassificationDefICM) newObj);
											break;

										case 2 : // DK_CM_XML_OPERATION_DELETE
											// XML Sys Admin services don't allow deletion
											break;

										case 3 : // DK_CM_XML_OPERATION_VALIDATE
											break;

										default :
									}
								} else if (newObj instanceof DKResourceMgrDefICM) {
									// DK_CM_XML_RMDEFs
									curObjName = ((DKResourceMgrDefICM) newObj).getName();
									_saUtil.getRMCfgMgmt();
									switch (result.getAction()) {
										case 0 : // DK_CM_XML_OPERATION_ADD
											_saUtil._rmCfgMgmt.addResourceMgr(
												(DKResourceMgrDefICM) newObj);
											break;

										case 1 : // DK_CM_XML_OPERATION_UPDATE
											_saUtil._rmCfgMgmt.updateResourceMgr(
												(DKResourceMgrDefICM) newObj);
											break;

										case 2 : // DK_CM_XML_OPERATION_DELETE
											// XML Sys Admin services don't allow deletion
											break;

										case 3 : // DK_CM_XML_OPERATION_VALIDATE
											break;

										default :
									}
								}

								// The record gets status 0 only after the datastore call returns
								// normally. A throwing call skips this line, so the record keeps
								// the status logOperation gave it.
								if (logRec != null) {
									logRec.setStatus(0);
								}

								// report status to progress reporter & result summary receiver
								reportStatus =
									PXMLUtil.reportImportStatus(
										_progressReporter,
										_resultSummary,
										code,
										curObjType,
										curObjName,
										null);
								// This throw is caught by the catch below. handlingError is then
								// called with reportStatus false, so it skips reporting, runs
								// errorHandling and throws message 691 again, which ends importSA
								// without handling the remaining elements.
								if (reportStatus == false)
									throw new DKXMLException(
										DKMessage.getMessage(691),
										691);
							}
						}

					} catch (DKXMLException dke) {
						// The three catches pass the same values. If handlingError throws, the
						// exception leaves importSA and pending objects gathered so far are not
						// returned; otherwise the loop goes on with the next element.
						handlingError(reportStatus, curObjType, curObjName, code, dke);
					} catch (DKException dkxml) {
						handlingError(reportStatus, curObjType, curObjName, code, dkxml);
					} catch (Exception e) {
						handlingError(reportStatus, curObjType, curObjName, code, e);
					}
					// Cleared after each element so that a failure before the next element sets
					// its name is not reported under this element's name.
					curObjName = null;

				}
			}
			// The type code is reset after each listed name; within one name it carries over from
			// the previous element until the next table lookup sets it.
			curObjType = -1;

		}
		return pendingObjs;
	}

	/**
	 * Reports the failure first, but only while reporting has not already asked to stop, and then
	 * always calls errorHandling, which may itself throw. If reporting asks to stop, it throws
	 * message 691. For example, with isReportStatus true and the reporter returning false,
	 * errorHandling still runs and then 691 is thrown. The returned abort code is not used by
	 * importSA.
	 */
	private int handlingError(
		boolean isReportStatus,
		int curObjType,
		String curObjName,
		int code,
		Exception anException)
		throws DKXMLException, DKException {
		// Stays 0 only if errorHandling throws before assigning it; otherwise it holds
		// errorHandling's result.
		int abortCode = 0;

		// Check to see if the error should be reported.
		if (isReportStatus)
			isReportStatus =
				PXMLUtil.reportImportStatus(
					_progressReporter,
					_resultSummary,
					code,
					curObjType,
					curObjName,
					anException);

		// Handle the error situation
		abortCode = _logManager.errorHandling(anException, code);

		// if the xml transform reports it should be canceled, throw an
		// exception to cancel it.
		if (isReportStatus == false)
			throw new DKXMLException(
				DKMessage.getMessage(691),
				691);

		return abortCode;
	}

	/**
	 * The datastore passed to the constructor; the datastore definition is read from it and it is
	 * handed to every import method.
	 */
	private dkDatastoreIntICM _ds = null;
	/**
	 * May be null when the constructor's fetch failed; the link, semantic type and XDO class
	 * branches of importSA fetch it again in that case and keep the result.
	 */
	private DKDatastoreDefICM _dsDef = null;
	/**
	 * Shared admin utility: it parses documents, looks up existing definitions, supplies the
	 * management objects and holds the cache switch used around document routing calls.
	 */
	private PXMLSysAdminCommonUtilICM _saUtil = null;
	/**
	 * Set through setLogManager; used to log each operation and to handle every import and pending
	 * object error.
	 */
	private PXMLOpLogManagerICM _logManager = null;
	private DKXMLProgressHandler _progressReporter = null;
	private DKXMLOperationResultSummary _resultSummary = null;
	/**
	 * A single static logger shared by all instances of this class.
	 */
	private static dkLog logger =
		DKLogAccessor.getInstance(PXMLImportAdminObjectICM.class.getName());
	// element names of the admin objects, in import order
	private static String[] importAdminOrderArray = {
		"RMDef",
		"adminDomain",
		"libraryServerConfiguration",
		"languageDefinition",
		"privilegeDef",
		"privilegeSets",
		"privilegeGroup",
		"accessList",
		"userGroup",
		"user",
		"accessListData",
		"linkType",
		"mimeType",
		"semanticType",
		"XDOClass",
		"groupData",
		"actionDefs",
		"actionListDefs",
		"workNodeDefs",
		"workListDefs",
		"processDefs"
	};
}
