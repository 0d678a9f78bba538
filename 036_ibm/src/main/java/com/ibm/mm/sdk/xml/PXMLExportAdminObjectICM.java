package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKLSCfgDefICM;
import com.ibm.mm.sdk.common.DKLinkTypeDefICM;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMimeTypeDefICM;
import com.ibm.mm.sdk.common.DKProcessICM;
import com.ibm.mm.sdk.common.DKResourceMgrDefICM;
import com.ibm.mm.sdk.common.DKSMSCollectionDefICM;
import com.ibm.mm.sdk.common.DKSemanticTypeDefICM;
import com.ibm.mm.sdk.common.DKUserDefICM;
import com.ibm.mm.sdk.common.DKUserGroupDefICM;
import com.ibm.mm.sdk.common.DKWorkFlowActionICM;
import com.ibm.mm.sdk.common.DKWorkFlowActionListICM;
import com.ibm.mm.sdk.common.DKWorkListICM;
import com.ibm.mm.sdk.common.DKWorkNodeICM;
import com.ibm.mm.sdk.common.DKXDOClassificationDefICM;
import com.ibm.mm.sdk.common.DKXMLException;
import com.ibm.mm.sdk.common.dkAccessControlList;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkDatastoreIntICM;
import com.ibm.mm.sdk.common.dkPrivilege;
import com.ibm.mm.sdk.common.dkPrivilegeGroup;
import com.ibm.mm.sdk.common.dkPrivilegeSet;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import com.ibm.mm.sdk.logtool.dkLog;

import java.util.ArrayList;

import org.apache.xerces.dom.DocumentImpl;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
* This class provides the export functionality
*
*/
public class PXMLExportAdminObjectICM {
	/**
	 * Exports ICM sysadmin objects into the shared sysadmin Document, which is stored in the
	 * output bucket under key 548.
	 */
	private static dkLog logger = DKLogAccessor.getInstance(PXMLExportAdminObjectICM.class.getName());
	private dkDatastore	_ds = null;
	private PXMLSysAdminCommonUtilICM _saUtil = null;

	private DKXMLProgressHandler _progressReporter = null;
    private DKXMLOperationResultSummary _resultSummary = null;

	/**
	 * Constructor
	 *
	 * @param	ds	dkDatastore to perform the export action
	 * @param	util PXMLSysAdminCommonUtilICM to get all the sysadmin def from
	 */
	public PXMLExportAdminObjectICM(
			dkDatastore ds,
			PXMLSysAdminCommonUtilICM util) {
		// The cast makes construction fail with a ClassCastException for a non-ICM datastore, and
		// nothing wraps it. The field keeps the dkDatastore type, so the routing and resource
		// manager cases cast it again.
		_ds = (dkDatastoreIntICM)ds;

		_saUtil = util;
	}

	/**
	 * export entry point for sysadmin objects
	 *
	 * @param objectType the type of the object
	 * @param listSystemAdminObjects  a list of PXMLExportObjectInfo objects
	 * @param objexportform the export form in int
	 * @param outputbucket the output bucket
	 *
	 * @exception   Exception   - all Errors are of the form DKXMLException or DKException
	 */
	public void exportAO(int objectType,
			ArrayList listSystemAdminObjects,
			int objexportform,
			PXMLOutputBucket outputbucket)
	throws com.ibm.mm.sdk.common.DKException,
	com.ibm.mm.sdk.common.DKXMLException {
		
		Document doc = null;
		Element sysadminroot = null;
		boolean loopholequit = false;

		PXMLLogUtility.debugLog(logger,"Export Admin Object");

		// When the list is empty, the method returns before a Document is created or stored, which
		// leaves the bucket as it was.
		Object doc_obj = outputbucket.getSysAdminObject(548);

        // check object count - return if no object requested
        if(listSystemAdminObjects.size()==0)
          return;

		if(doc_obj != null) {
			// document has already been created for other sysadmin objects, reuse it
			doc = (Document)doc_obj;
		}
		else { //create a new Document
			// The root element is created only for a new Document. A reused Document keeps
			// whatever root it already has.
			doc = new DocumentImpl();
			PXMLUtil.addVersionInfo(doc);

			int version = 1;
			sysadminroot = doc.createElementNS(PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION,
					PXMLConstant.DK_XML_CM_SYSADMIN_ROOTELEMENT_NAME);
			doc.appendChild(sysadminroot);
			PXMLUtil.addCMSYSNamespaceLocation(sysadminroot);
		}

		exportSysAdminElements(listSystemAdminObjects,doc,objectType,objexportform);

		// store the document with all exported sysadmin objects in the output bucket
		outputbucket.addSysAdminObject(548, doc);
	}

	/**
	  * This registers the NIL's progress reporter interface
	  * @param handler
	  */
	 public void setProgressReporter(DKXMLProgressHandler handler)
	 {
        _progressReporter = handler;
	 }

	/**
	  * This registers the NIL's result summary object
	  * @param summary
	  */
	 public void setResultSummary(DKXMLOperationResultSummary summary)
	 {
         _resultSummary = summary;
	 }

	// exports each listed sysadmin object into the given document and reports the
	//  progress for every object
	private void exportSysAdminElements(ArrayList listSystemAdminObjects,
			Document root,
			int objectType,
			int objexportform)
	throws DKXMLException, com.ibm.mm.sdk.common.DKException {

		Object objectvalue = null;
		boolean progressHandlerReturnVal = true;

		for(int i=0; i<listSystemAdminObjects.size(); i++) {
			PXMLExportObjectInfo sysadminobj = (PXMLExportObjectInfo)listSystemAdminObjects.get(i);
			String objectname = sysadminobj.getObjectName();
			objectvalue = sysadminobj.getObjectValue();
			// A value not supplied in the list is fetched by name. Without a util this fails with
			// error 634.
			if(objectvalue==null) {
				if(_saUtil==null)
					throw new DKXMLException(DKMessage.getMessage(634), 634);
				objectvalue = _saUtil.retrieveObjectDef(objectType, objectname);
			}

			// we wrap an exception handling with progress reports here
			// we always want to get into the try block for successful status report first
			try {
				// The export runs before the report, so a successful report is only made for an
				// object that was actually exported.
				exportEachSysAdminElement(root, objectvalue, objectname, _saUtil,
						objexportform, objectType);
				progressHandlerReturnVal = PXMLUtil.reportExportStatus(_progressReporter,
						_resultSummary, objectType, objectname,
						sysadminobj.getParentObjectType(), sysadminobj.getParentObjectName(), null);
				if(progressHandlerReturnVal==false) {
					// end user has asked us to cancel/stop
					// We throw an error code: 691
					throw new DKXMLException(DKMessage.getMessage(691), 691);
				}
			}
			catch (com.ibm.mm.sdk.common.DKException dkex) {
				// The flag still holds the result of the previous object's report. It is false only
				// when the handler has just asked to stop; then no failure report is made.
				if(progressHandlerReturnVal==true) { // do not report again if handler has been called and returned false
					progressHandlerReturnVal = PXMLUtil.reportExportStatus(_progressReporter,
							_resultSummary, objectType, objectname,
							sysadminobj.getParentObjectType(), sysadminobj.getParentObjectName(), dkex);
					if(progressHandlerReturnVal==false) {
						// end user has asked us to cancel/stop
						// We throw an error code: 691
						throw new DKXMLException(DKMessage.getMessage(691), 691);
					}
				}
				// otherwise pass the original exception on
				throw dkex;
			}
		}
	}

    /**
     * the actual export: look for a right transformer, and call its transformer method
     *
     * @param root
     * @param element
     * @param name
     * @param util
     * @param operationtype
     * @param objectType
     *
     * @return the node created by the transformer
     * @throws DKXMLException
     * @throws DKException
     */
	public Node exportEachSysAdminElement(Document root,
			Object element,
			String name,
			PXMLSysAdminCommonUtilICM util,
			int operationtype,
			int objectType)
	throws DKXMLException, com.ibm.mm.sdk.common.DKException {

        // Unlike the federated export, a null element is an error here (695). The message inserts
        // are the object name and the type name.
        if(element==null) {
		   	DKLogMessageInserts logMsgIns = new DKLogMessageInserts();
		   	logMsgIns.insert(name);
		   	logMsgIns.insert(PXMLSysAdminCommonUtilICM.getObjectTypeName(objectType));

            throw new DKXMLException(DKMessage.getMessage(695), 695, logMsgIns);
        }

		Node sysAdminElement = null;

		// DKXMLException and DKException pass through unchanged. Any other exception, such as a
		// ClassCastException when the element does not match its type, is wrapped in a
		// DKXMLException with the original kept as its cause.
		try {
			dkDatastore ds = null;

			switch(objectType) {
			case 501:
				sysAdminElement = PXMLAdminDomainElementTransformerICM.toXMLAdminDomainInstance(root,element,name,util,operationtype);
				break;

			case 502:
				sysAdminElement = PXMLAuthorizationElementTransformerICM.toXMLPrivilegeInstance(root,(dkPrivilege)element,name,util,operationtype);
				break;

			case 503:
				sysAdminElement = PXMLAuthorizationElementTransformerICM.toXMLPrivilegeGroupInstance(root,(dkPrivilegeGroup)element,name,util,operationtype);
				break;

			case 504:
				sysAdminElement = PXMLAuthorizationElementTransformerICM.toXMLPrivilegeSetInstance(root,(dkPrivilegeSet)element,name,util,operationtype);
				break;

			case 505:
				sysAdminElement = PXMLAuthorizationElementTransformerICM.toXMLACLListInstance(root,(dkAccessControlList)element,name,util,operationtype);
				break;

			case 506:
				sysAdminElement = PXMLAuthenticationElementTransformerICM.toXMLUserInstance(root,(DKUserDefICM)element,name,util,operationtype);
				break;

			// Types 505 and 510 take the same dkAccessControlList but go to different
			// transformers, ACL list and ACL data. Types 507 and 508 likewise share
			// DKUserGroupDefICM.
			case 510:
				sysAdminElement = PXMLAuthorizationElementTransformerICM.toXMLACLDataInstance(root,(dkAccessControlList)element,name,util,operationtype);
				break;

			case 507:
				sysAdminElement = PXMLAuthenticationElementTransformerICM.toXMLUserGroupInstance(root,(DKUserGroupDefICM)element,name,util,operationtype);
				break;

			case 508:
				sysAdminElement = PXMLAuthenticationElementTransformerICM.toXMLGroupDataInstance(root,(DKUserGroupDefICM)element,name,util,operationtype);
				break;

			case 511:
				sysAdminElement = PXMLLibraryServerElementTransformerICM.toXMLLanguageDefInstance(root,(String)element,name,util,operationtype);
				break;

			case 512:
				sysAdminElement = PXMLLibraryServerElementTransformerICM.toXMLLSConfigInstance(root, (DKLSCfgDefICM)element, name, util,operationtype);
				break;

			case 522:
				sysAdminElement = PXMLXDOClassElementTransformerICM.toXMLXDOClassInstance(root, (DKXDOClassificationDefICM)element, name, util, operationtype);
				break;

			case 520:
				sysAdminElement = PXMLMimeTypeElementTransformerICM.toXMLMimeTypeInstance(root, (DKMimeTypeDefICM)element, name, util, operationtype);
				break;

			case 519:
				sysAdminElement = PXMLLinkTypeElementTransformerICM.toXMLLinkTypeInstance(root, (DKLinkTypeDefICM)element, name, util, operationtype);
				break;

			case 521:
				sysAdminElement = PXMLSemanticTypeElementTransformerICM.toXMLSemanticTypeInstance(root, (DKSemanticTypeDefICM)element, name, util, operationtype);
				break;

			case 536:
				sysAdminElement = PXMLDocRoutingElementTransformerICM.toXMLWFActionListInstance(root,(DKWorkFlowActionListICM)element,name,(dkDatastoreIntICM)_ds,util,operationtype);
				break;

			case 535:
				sysAdminElement = PXMLDocRoutingElementTransformerICM.toXMLWFActionInstance(root,(DKWorkFlowActionICM)element,name,(dkDatastoreIntICM)_ds,util,operationtype);
				break;

			// all work node types
			case 537:
			case 538:
			case 539:
			case 540:
			case 541:
			case 542:
			case 543:
			case 544:
				sysAdminElement = PXMLDocRoutingElementTransformerICM.toXMLWorkNodeInstance(root,(DKWorkNodeICM)element,name,(dkDatastoreIntICM)_ds,util,operationtype);
				break;

			case 545:
				sysAdminElement = PXMLDocRoutingElementTransformerICM.toXMLProcessInstance(root,(DKProcessICM)element,name,(dkDatastoreIntICM)_ds,util,operationtype);
				break;

			case 546:
				sysAdminElement = PXMLDocRoutingElementTransformerICM.toXMLWorkListInstance(root,(DKWorkListICM)element,name,(dkDatastoreIntICM)_ds,util,operationtype);
				break;

			case 558:
				sysAdminElement = PXMLResourceMgrElementTransformerICM.toXMLLSSMSCollectionInstance(root, (DKSMSCollectionDefICM)element, name, (dkDatastoreIntICM)_ds, util, operationtype);
				break;

			case 590:
				sysAdminElement = PXMLResourceMgrElementTransformerICM.toXMLRMDefinitionInstance(root, (DKResourceMgrDefICM)element, name, (dkDatastoreIntICM)_ds, util, operationtype);
				break;

			// An unknown type fails with error 600 instead of exporting nothing.
			default:
				String msg = DKMessage.getMessage(600);
				 throw new DKXMLException(msg, 600);
			}
		}
		catch(DKXMLException dkex) {
			throw dkex;
		}
		catch(com.ibm.mm.sdk.common.DKException dkex) {
			throw dkex;
		}
		catch(Exception ex) {
			// initCause returns a Throwable, so the cast back to DKXMLException is needed for the
			// throw.
			throw (DKXMLException)new DKXMLException(ex.getMessage()).initCause(ex);
		}
		return sysAdminElement;
	}

    /**
     * exports the given object and returns the resulting sysadmin document
     *
     * @param dsICM
     * @param operationType
     * @param xmlfilename
     * @param beforeval
     * @param util
     *
     * @return the sysadmin document from the output bucket
     * @throws DKXMLException
     * @throws DKException
     * @throws Exception
     */
	public Object getBeforeImageObject(dkDatastore dsICM,
			int operationType, String xmlfilename,
			Object beforeval,
			PXMLSysAdminCommonUtilICM util)
	throws DKXMLException, com.ibm.mm.sdk.common.DKException, Exception {
		// The single object is named by xmlfilename. Because a fresh bucket is used, the returned
		// Document holds only this object. Progress is still reported through this instance's
		// reporter and summary.
		ArrayList beforeObjList = new ArrayList();
		beforeObjList.add(new PXMLExportObjectInfo(xmlfilename, beforeval));
		PXMLOutputBucket bucket = new PXMLOutputBucket();
		exportAO(operationType, beforeObjList,
				2048, bucket);

		// get the document (admin object)
		return bucket.getSysAdminObject(548);
	}

	static Class class$(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
