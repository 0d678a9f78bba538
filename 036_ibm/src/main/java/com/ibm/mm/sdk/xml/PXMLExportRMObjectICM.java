/*
 * Exports resource-manager object definitions into one XML document held in an output bucket.
 * exportRM looks that document up under bucket key 548, or builds a new one with version
 * information and a namespaced root element, then passes the object list to exportRMElements.
 * exportRMElements resolves each entry to a definition object, retrieving it by name when the
 * entry carries no value, and hands it to the static exportEachRMElement. That method picks a
 * transformer by the numeric object type and rethrows any failure inside its switch as a
 * DKXMLException. After each object, success or failure is reported through the progress reporter
 * and result summary, which are set through the setters.
 */
package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKResourceMgrDefICM;
import com.ibm.mm.sdk.common.DKSMSCollectionDefICM;
import com.ibm.mm.sdk.common.DKXMLException;
import com.ibm.mm.sdk.common.dkDatastoreIntICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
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

import java.util.ArrayList;

import org.apache.xerces.dom.DocumentImpl;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 *  This class provides the capability to export RM objects into the
 *  resource manager document kept in an output bucket.
 */
public class PXMLExportRMObjectICM {
 
    /**
     * logger singleton logger instance
     */
    private static dkLog logger = DKLogAccessor.getInstance(PXMLExportRMObjectICM.class.getName());
    /**
     * Datastore connection, handed unchanged to every transformer call made by
     * exportEachRMElement.
     */
    dkDatastoreIntICM _ds = null; 
    /**
     * Static, so all instances share it: each constructor call overwrites it. The static
     * exportEachRMElement reads it for type 599, so the name used there comes from the most
     * recently constructed instance.
     */
    static String _rmName = null; 
    /**
     * Used to retrieve definitions by name and also passed through to the transformers.
     * exportRMElements throws error 600 when this is null and an entry has no value.
     */
    PXMLRMCommonUtilICM _rmUtil = null;
    /**
     * Both stay null until the setters run. exportRMElements passes them as they are to
     * PXMLUtil.reportExportStatus for every object.
     */
    private DKXMLProgressHandler _progressReporter = null;
    private DKXMLOperationResultSummary _resultSummary = null;

    /**
     * @param ds the DatastoreICM connection
     * @param rmUtil the ICM resource manager common utility
     * @param rmName the name of the resource manager
     */
    public PXMLExportRMObjectICM(dkDatastoreIntICM ds, PXMLRMCommonUtilICM rmUtil, String rmName) {
        // The connection and utility are kept per instance, but the name goes into the static
        // field shared with every other instance.
        _ds = ds;
        _rmUtil = rmUtil;
        _rmName = rmName;
    }

    /**
     * Forms the XML from the list of rm objects
     * 
     * @param rmObjectInfoArray the list of rm object information
     * @param rmXml the XML record for the rm object information
     * @param options the export operation options
     * @param objType the object type
     * @throws DKXMLException error exit for the command function call
     * @throws DKException error exit for the command function call
     */
    private void exportRMElements(ArrayList rmObjectInfoArray, Document rmXml, int options, int objType) throws DKXMLException, DKException
    {
        // Holds the definition to export for the current entry: either the entry's own value or
        // the one retrieved by name.
        Object rmObj = null;
        // Result of the last status report; false means the reporter refused to continue. If the
        // resulting 691 exception reaches the catch block, rc being false keeps the object from
        // being reported a second time.
        boolean rc = true;

        String traceMessageKey = "PXMLExportRMObjectICM: exportRMElements():";
        PXMLLogUtility.traceEntryExitLog(logger, traceMessageKey);

        // Entries are handled in list order, and the loop stops at the first failure because every
        // catch path ends in a throw; an empty list exports and reports nothing. For example, with
        // entry A carrying a definition and entry B carrying only a name, A is transformed
        // directly, while B is first fetched through _rmUtil.retrieveObjectDef with the same
        // objType, because one call handles one object type.
        for (int i = 0; i < rmObjectInfoArray.size(); i++) {

            PXMLExportObjectInfo objInfo = (PXMLExportObjectInfo) rmObjectInfoArray.get(i);
            String objName = objInfo.getObjectName();
            Object objVal = objInfo.getObjectValue();
            PXMLLogUtility.debugLog(logger, "PXMLExportRMObjectICM: exportRMElements():objName is " + objName);

            rmObj = objVal;
            // Objects given only by name have to be retrieved first
            if (objVal == null) {
                // Retrieve the rm object def based on the object name
                if (_rmUtil == null)
                    throw new DKXMLException(DKMessage.getMessage(600), 600);
                PXMLLogUtility.debugLog(logger, "PXMLExportRMObjectICM:exportRMElements():calling retrieveObjDef");
                // The lookup may return null. That null goes on to exportEachRMElement, which
                // raises error 695 naming the object and its type.
                rmObj = _rmUtil.retrieveObjectDef(objType, objName);
            }
            try {

                // A missing definition is only logged here. The error itself comes from
                // exportEachRMElement, so it is reported through the catch block like any other
                // export failure.
                if (rmObj == null)
                    PXMLLogUtility.debugLog(logger, "PXMLExportRMObjectICM:exportRMElements():object is null");
                PXMLLogUtility.debugLog(logger, "PXMLExportRMObjectICM:exportRMElements():calling exportEachRMElement");
                // The returned node is discarded here. exportEachRMElement receives the shared
                // document rmXml, and the transformers build their nodes from it.
                exportEachRMElement(rmXml, rmObj, objName, _rmUtil, options, objType, _ds);

                // A null exception argument reports success for this object. The parent type and
                // name are passed along, and these are -1 and null for entries not included by
                // dependency.
                rc = PXMLUtil.reportExportStatus(_progressReporter,
                                                 _resultSummary,
                                                 objType,
                                                 objName,
                                                 objInfo.getParentObjectType(),
                                                 objInfo.getParentObjectName(),
                                                 null);
                // A false result ends the whole export with error 691 instead of going on to the
                // next entry.
                if (!rc)
                    throw new DKXMLException(DKMessage.getMessage(691), 691);

            }
            catch (DKException e) {
                // The failure is passed to the reporter only while rc is true, meaning no status
                // report has been refused. If this report is refused, 691 replaces the original
                // exception.
                if (rc) {
                    // Reports the failure with the caught exception, so the reporter and summary
                    // see it before the exception leaves this method.
                    rc = PXMLUtil.reportExportStatus(_progressReporter, _resultSummary, objType, objName, objInfo.getParentObjectType(), objInfo.getParentObjectName(), e);
                    if (!rc)
                        throw new DKXMLException(DKMessage.getMessage(691), 691);
                }
                // The caught exception is rethrown unchanged, so the caller sees the real cause
                // unless the failure report itself was refused.
                throw e;
            }
        } // for loop

        traceMessageKey = "PXMLExportRMObjectICM:exit exportRMElements()";
        PXMLLogUtility.traceEntryExitLog(logger, traceMessageKey);

        return;
    }

    /**
     * Transforms a single rm object definition to XML
     * 
     * @param rmXml the XML document
     * @param rmObj the rm object
     * @param rmObjName the rm object name
     * @param rmUtil the ICM resource manager common utility
     * @param options export options
     * @param objectType the ICM type of the rm object
     * @param ds the DatastoreICM connection
     * @throws DKXMLException error exit for the command function call
     * @throws DKException error exit for the command function call
     */
    public static Node exportEachRMElement(Document rmXml, Object rmObj, String rmObjName, PXMLRMCommonUtilICM rmUtil, int options, int objectType, dkDatastoreIntICM ds)
            throws DKXMLException, DKException {

        String traceMessageKey = "PXMLExportRMObjectICM:entry exportEachRMElement()";
        PXMLLogUtility.traceEntryExitLog(logger, traceMessageKey);

        // This null check runs before the try, so error 695 reaches the caller exactly as thrown
        // and is not rewrapped by the catch blocks below.
        if (rmObj == null) {
            // object name: {0} of object type: {1} was not
            //   found in the resource manager.
            DKLogMessageInserts inserts = new DKLogMessageInserts();
            inserts.insert(rmObjName);
            inserts.insert(PXMLRMCommonUtilICM.getObjectTypeName(objectType));
            throw new DKXMLException(DKMessage.getMessage(695), 695, inserts);
        }

        Node retNode = null;
        Object retDef = null;
        DKSMSCollectionDefICM retRMDef = null;

        // Logs rmObj through its string conversion, so the text depends on the definition class's
        // toString.
        PXMLLogUtility.debugLog(logger, " exportEachRMElement , obj type = " + objectType + " rm obj= " + rmObj + " name= " + rmObjName);
        try {
            // Each case casts rmObj to the definition class its transformer expects. An object
            // whose class does not match objectType fails with ClassCastException, which the
            // generic catch turns into a DKXMLException.
            switch (objectType) {
                case 590:
                    retNode = PXMLResourceMgrElementTransformerICM.toXMLRMDefinitionInstance(rmXml,
                                                                                             (DKResourceMgrDefICM) rmObj,
                                                                                             rmObjName,
                                                                                             ds,
                                                                                             rmUtil,
                                                                                             options);
                    break;
                case 595:
                    retNode = PXMLResourceMgrElementTransformerICM.toXMLRMDeviceInstance(rmXml,
                                                                                         (DKRMDeviceMgrDefSMS) rmObj,
                                                                                         rmObjName,
                                                                                         ds,
                                                                                         rmUtil,
                                                                                         options);
                    break;
                // Codes 600 to 604 and 606 all call the volume transformer with the same
                // arguments. The transformer receives no type code, so it cannot tell these cases
                // apart.
                case 600:
                    retNode = PXMLResourceMgrElementTransformerICM.toXMLRMVolumeInstance(rmXml,
                                                                                         (DKRMVolumeDefSMS) rmObj,
                                                                                         rmObjName,
                                                                                         ds,
                                                                                         rmUtil,
                                                                                         options);
                    break;
                case 601:
                    retNode = PXMLResourceMgrElementTransformerICM.toXMLRMVolumeInstance(rmXml,
                                                                                         (DKRMVolumeDefSMS) rmObj,
                                                                                         rmObjName,
                                                                                         ds,
                                                                                         rmUtil,
                                                                                         options);
                    break;
                case 602:
                    retNode = PXMLResourceMgrElementTransformerICM.toXMLRMVolumeInstance(rmXml,
                                                                                         (DKRMVolumeDefSMS) rmObj,
                                                                                         rmObjName,
                                                                                         ds,
                                                                                         rmUtil,
                                                                                         options);
                    break;
                case 603:
                    retNode = PXMLResourceMgrElementTransformerICM.toXMLRMVolumeInstance(rmXml,
                                                                                         (DKRMVolumeDefSMS) rmObj,
                                                                                         rmObjName,
                                                                                         ds,
                                                                                         rmUtil,
                                                                                         options);
                    break;
                case 604:
                    retNode = PXMLResourceMgrElementTransformerICM.toXMLRMVolumeInstance(rmXml,
                                                                                         (DKRMVolumeDefSMS) rmObj,
                                                                                         rmObjName,
                                                                                         ds,
                                                                                         rmUtil,
                                                                                         options);
                    break;
                case 606:
                    retNode = PXMLResourceMgrElementTransformerICM.toXMLRMVolumeInstance(rmXml,
                                                                                         (DKRMVolumeDefSMS) rmObj,
                                                                                         rmObjName,
                                                                                         ds,
                                                                                         rmUtil,
                                                                                         options);
                    break;
                case 592:
                    retNode = PXMLResourceMgrElementTransformerICM.toXMLRMStagingAreaInstance(rmXml,
                                                                                              (DKRMStagingAreaDefSMS) rmObj,
                                                                                              rmObjName,
                                                                                              ds,
                                                                                              rmUtil,
                                                                                              options);
                    break;
                case 593:
                    retNode = PXMLResourceMgrElementTransformerICM.toXMLRMConfigInstance(rmXml,
                                                                                         (DKRMConfigDefSMS) rmObj,
                                                                                         rmObjName,
                                                                                         ds,
                                                                                         rmUtil,
                                                                                         options);
                    break;
                case 594:
                    retNode = PXMLResourceMgrElementTransformerICM.toXMLRMServerDefinitionInstance(rmXml,
                                                                                                   (DKRMServerDefinitionDefSMS) rmObj,
                                                                                                   rmObjName,
                                                                                                   ds,
                                                                                                   rmUtil,
                                                                                                   options);
                    break;

                case 598:
                    retNode = PXMLResourceMgrElementTransformerICM.toXMLRMMigrationPolicyInstance(rmXml,
                                                                                                  (DKRMMigratePolicyDefSMS) rmObj,
                                                                                                  rmObjName,
                                                                                                  ds,
                                                                                                  rmUtil,
                                                                                                  options);
                    break;
                case 596:

                    retNode = PXMLResourceMgrElementTransformerICM.toXMLRMStorageClassInstance(rmXml,
                                                                                               (DKRMStorageClassDefSMS) rmObj,
                                                                                               rmObjName,
                                                                                               ds,
                                                                                               rmUtil,
                                                                                               options);
                    break;
                case 599:

                    // Only this case makes a second lookup. The collection is fetched again
                    // through the configuration manager by its name and the static _rmName, and
                    // both objects go to the transformer.
                    retRMDef = rmUtil.getRMCfgMgmt().retrieveSMSCollection(rmObjName, _rmName);
                    retNode = PXMLResourceMgrElementTransformerICM.toXMLRMSMSCollectionInstance(rmXml,
                                                                                                (DKRMCollectionDefSMS) rmObj,
                                                                                                retRMDef,
                                                                                                rmObjName,
                                                                                                ds,
                                                                                                rmUtil,
                                                                                                options);
                    break;
                case 597:

                    retNode = PXMLResourceMgrElementTransformerICM.toXMLRMStorageGroupInstance(rmXml, 
                                                                                               (DKRMStorageGroupDefSMS) rmObj,
                                                                                               rmObjName,
                                                                                               ds,
                                                                                               rmUtil,
                                                                                               options);
                    break;
                case 605:

                    // Casts to the same definition class as case 597 but calls a different
                    // transformer method.
                    retNode = PXMLResourceMgrElementTransformerICM.toXMLRMStorageGroupDataInstance(rmXml, (DKRMStorageGroupDefSMS) rmObj, rmObjName, ds, rmUtil, options);
                    break;
                default:
                    // Any type code not listed raises 635. Because it is thrown inside the try, it
                    // is caught below and rethrown as a new DKXMLException built from its message
                    // text, with the original as cause.
                    throw new DKXMLException(DKMessage.getMessage(635), 635);
            }
        } // try
        catch (DKException dke) {
            // The new exception is built only from the message text; the original stays reachable
            // through getCause.
            DKXMLException e = new DKXMLException(dke.getMessage());
            e.initCause(dke);
            throw e;
        } catch (Exception exc) {
            // Runtime failures such as a ClassCastException from the casts above are turned into
            // DKXMLException here, so callers only need to handle the declared exception types.
            DKXMLException e = new DKXMLException(exc.getMessage());
            e.initCause(exc);
            throw e;
        }

        // Returns the node built by the chosen transformer; exportRMElements, the caller in this
        // class, ignores it.
        return retNode;
    }

    /**
     * Transforms an array of ICM rm object definitions
     * 
     * @param objectType the ICM type of the rm object
     * @param rmObjectInfoArray the list of rm object information
     * @param options the export operation options
     * @param opBucket the operation bucket
     * @throws DKXMLException error exit for the command function call
     * @throws DKException error exit for the command function call
     */

    public void exportRM(int objectType, ArrayList rmObjectInfoArray, int options, PXMLOutputBucket opBucket) throws DKException, DKXMLException {

        int rc = 0;
        Document rmXmlDoc = null;
        Element rmRootElmt = null;
        Node rmElmtInstance = null;

        PXMLLogUtility.debugLog(logger, "PXMLExportRMObjectICM -- exportRM -- Begin Export resource manager Object for object= " + objectType);

        // Return the pre-existing Document if one exists
        Object sysadminObj = opBucket.getSysAdminObject(548);
        // The bucket entry under key 548 is looked up before anything is built. Because the
        // document is stored back under the same key after export, a later call for another object
        // type adds to this document instead of starting a new one.
        if (sysadminObj != null) {
            rmXmlDoc = (Document) sysadminObj;
        } else {

            // A new document gets version information and a root element in the CM namespace
            // before any object is added, so the root already exists when the transformers run.
            rmXmlDoc = new DocumentImpl();
            PXMLUtil.addVersionInfo(rmXmlDoc);
            int rmXmlElmtPosition = 1;
            rmRootElmt = rmXmlDoc.createElementNS(PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION,PXMLConstant.DK_XML_CM_RMGR_ROOTELEMENT_NAME);
            rmXmlDoc.appendChild(rmRootElmt);

            // Add location attribute for schema
            PXMLUtil.addCMSYSNamespaceLocation(rmRootElmt);

        }

        // An exception here skips the store below, so a newly built document is then not put into
        // the bucket.
        exportRMElements(rmObjectInfoArray, rmXmlDoc, options, objectType);

        // set document in the exportedList bucket
        opBucket.addSysAdminObject(548, rmXmlDoc);

        PXMLLogUtility.debugLog(logger, "PXMLExportRMObjectICM -- exportRM-- End Export RM Object");

        return;

    }

   /**
    * Sets the progress reporter during import/export
    * @param progressReporter the progress reporter during import/export
    */
    public void setProgressReporter(DKXMLProgressHandler progressReporter) {
        // Set this before exportRM for progress to be reported; otherwise null is passed to every
        // status report.
        this._progressReporter = progressReporter;
    }
    
   /**
    * Sets the result summary during import/export
    * @param resultSummary the result summary during import/export
    */
    public void setResultSummary(DKXMLOperationResultSummary resultSummary) {
        // Set this before exportRM for results to be recorded; otherwise null is passed to every
        // status report.
        this._resultSummary = resultSummary;
    }

}
