package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKXMLException;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

import java.io.InputStream;

import org.eclipse.xsd.XSDSchema;
import org.w3c.dom.Document;

/**
 * Federated import front end. It connects the data model and admin importers to one shared log
 * manager, progress reporter and result summary.
 */
public class PXMLImportFed
{
    //Constructor
    public PXMLImportFed(dkDatastore ds, PXMLSysAdminCommonUtilFed sau, DKXMLProgressHandler hand, 
        DKXMLOperationResultSummary summ)
      throws DKXMLException
    {
    	// Any failure while building the helpers is rethrown as a DKXMLException with the original
    	// as its cause.
    	try {
	        _saUtil = sau;
	        _ds = ds;
	        _importAdminFed = new PXMLImportAdminObjectFed(_ds, _saUtil);
	        _importDataModel = new PXMLImportDataModelFed(_ds);
	        PXMLExportDataModelFed exportDM = new PXMLExportDataModelFed(_ds, sau);
	        PXMLExportAdminObjectFed exportAdmin = new PXMLExportAdminObjectFed(_ds, sau);
	        // The same log manager is given to both importers, so the exception count checked
	        // after an import covers data model and admin objects together.
	        _logManager = new PXMLOpLogManagerFed(_importDataModel, exportDM, 
	          _importAdminFed, exportAdmin, sau);
	        _importAdminFed.setLogManager(_logManager);
	        _importDataModel.setLogManager(_logManager);
	        _reporter = hand;
	        _summary = summ;
	        _importAdminFed.setProgressReporter(hand);
	        _importAdminFed.setResultSummary(summ);
	        _importDataModel.setProgressReporter(hand);
	        _importDataModel.setResultSummary(summ);
    	} catch (Exception e) {
    		throw (DKXMLException)new DKXMLException(e.getMessage()).initCause(e);
        }
    }
    
    //Add the admin and data model definitions contained in a given XML document 
    //to the content server. errors from adding the admin and data model objects 
    //into the content server are stored in the given result bucket.
    //Parameters: defs - an instance of DKXMLObjectDefs that contains the xml docs or xml input streams
    //                   that will be added to the server
    //            action - the import desired action
    //            bucket - a bucket to collect result object
    //Returns: N/A
    public void importToCM(DKXMLObjectDefs defs, int action, PXMLResultBucket bucket)
      throws DKException, DKXMLException
    {
        PXMLLogUtility.traceEntryExitLog(logger, " entering importToCM()");
        // With a reporter, the input is parsed and validated first, and the parsed path then
        // resets the reporter and reports the object total. Without a reporter no total is
        // reported, and _summary must not be null.
        if (_reporter != null) {
            //do the validate first
            PXMLParsedObjectDefs parsedObject = validate(defs);
            //actual import and pass it to the regular method
            importToCM(parsedObject, action, bucket);
        }
        else {
            _summary.reset();
            _summary.setOperationType((short) 0);
            _logManager.reset();
            // The data model is always imported before the admin definitions. A defs object of any
            // other type imports nothing, but the exception check still runs.
            if (defs instanceof DKXMLDOMObjectDefs) {
                Document dm = ((DKXMLDOMObjectDefs)defs).getSysAdminDefs();
                Document ad = ((DKXMLDOMObjectDefs)defs).getDataModelDefs();
                //import the data model definitions into the content server
                if (ad != null) _importDataModel.importDM(ad, bucket, action);
                //import the administrative definitions into the content server
                if (dm != null) _importAdminFed.importSA(dm, bucket, action);
            }
            else if (defs instanceof DKXMLStreamObjectDefs) {
                InputStream dm = ((DKXMLStreamObjectDefs)defs).getSysAdminDefs();
                InputStream ad = ((DKXMLStreamObjectDefs)defs).getDataModelDefs();
                //import the data model definitions into the content server
                if (ad != null) _importDataModel.importDM(ad, bucket, action);
                //import the administrative definitions into the content server
                if (dm != null) _importAdminFed.importSA(dm, bucket, action);
            }
            //clear the log manager
            _logManager.clear();
            //need to test for any exceptions occurred duringn the import from XML
            if (_logManager.getNumOfExceptions() > 0) {
                // Per-object errors do not stop the import. They are counted by the log manager
                // and reported once here as 802, after every object has been tried. The count is
                // read after clear(), so clear() must keep it for this check to fire.
                throw new DKXMLException(DKMessage.getMessage(802), 802);
            }
        }
        PXMLLogUtility.traceEntryExitLog(logger, " exiting importToCM()");
    }
    
    //Add the admin and data model definitions contained in a given PXMLParsedObjectDefs object
    //into the server.
    //Parameters: defs - an instance of PXMLParsedObjectDefs that contains parsed definitions of
    //                   objects that will be added to the server
    //            action - the import desired action
    //            bucket - a bucket to collect result object
    //Returns: N/A   
    public void importToCM(PXMLParsedObjectDefs defs, int action, PXMLResultBucket bucket)
      throws DKException, DKXMLException
    {
        PXMLLogUtility.traceEntryExitLog(logger, " entering importToCM()");
        //call reporter here
        _reporter.reset();
        _summary.reset();
        _summary.setOperationType((short) 0);
        _logManager.reset();
        //report the total number of objects found in the document
        int totalNumOfObjects = PXMLUtil.countNumOfImportObjects(defs);
        _reporter.reportTotalNumberOfObjects(totalNumOfObjects, (short) 0);
        //get the admin doc
        Document dm = defs.getSysAdminDefs();
        //get the data model doc
        XSDSchema parsedSchema = defs.getDataModelDefs();
        //import the data model definitions into the content server
        if (parsedSchema != null) _importDataModel.importDM(parsedSchema, bucket, action);
        //import the administrative definitions into the content server
        if (dm != null) _importAdminFed.importSA(dm, bucket, action);
        //clear the log manager
        _logManager.clear();
        //need to test for any exceptions occurred duringn the import from XML
        if (_logManager.getNumOfExceptions() > 0) {
            throw new DKXMLException(DKMessage.getMessage(802), 802);
        }
        PXMLLogUtility.traceEntryExitLog(logger, " exiting importToCM()");
    }

    //Validate the admin and data model definitions contained in a given XML document 
    //Parameters: defs - an instance of DKXMLObjectDefs that contains the xml docs or xml input streams
    //                   that will be validated
    //Returns: PXMLParsedObjectDefs - an instance of PXMLParsedObjectDefs containing the
    //                                parsed objects (Document object and XSDSchema object)
    public PXMLParsedObjectDefs validate(DKXMLObjectDefs defs)
      throws DKException, DKXMLException
    {
        PXMLParsedObjectDefs _parsedObjectDefs = new PXMLParsedObjectDefs();
        PXMLLogUtility.traceEntryExitLog(logger, " entering validate()");
        // Only the parts that are present are parsed. A defs object of any other type gives back
        // an empty PXMLParsedObjectDefs. Data model validation goes through importDM with action
        // 512.
        if (defs instanceof DKXMLDOMObjectDefs) {
            Document dm = ((DKXMLDOMObjectDefs)defs).getSysAdminDefs();
            Document ad = ((DKXMLDOMObjectDefs)defs).getDataModelDefs();
            //validate the sysAdmin
            if (dm != null) _parsedObjectDefs.setSysAdminDefs(_saUtil.validate(dm));
            //validate the data model definitions
            if (ad != null) _parsedObjectDefs.setDataModelDefs(_importDataModel.validate(ad));
        }
        else if (defs instanceof DKXMLStreamObjectDefs) {
            InputStream dm = ((DKXMLStreamObjectDefs)defs).getSysAdminDefs();
            InputStream ad = ((DKXMLStreamObjectDefs)defs).getDataModelDefs();
            //validate the sysAdmin
            if (dm != null) _parsedObjectDefs.setSysAdminDefs(_saUtil.validate(dm));
            //validate the data model definitions
            if (ad != null) _parsedObjectDefs.setDataModelDefs(_importDataModel.validate(ad));
        }
        PXMLLogUtility.traceEntryExitLog(logger, " exiting validate()");
        return _parsedObjectDefs;
    }

    //Member Variables
    PXMLImportDataModelFed      _importDataModel = null;
    PXMLImportAdminObjectFed    _importAdminFed= null;
    PXMLOpLogManagerFed         _logManager = null;
    DKXMLProgressHandler        _reporter = null;
    DKXMLOperationResultSummary _summary = null;
    PXMLSysAdminCommonUtilFed   _saUtil = null;
    dkDatastore                 _ds = null;
    //Logger
    private static dkLog logger = DKLogAccessor.getInstance(PXMLImportFed.class.getName());

}
