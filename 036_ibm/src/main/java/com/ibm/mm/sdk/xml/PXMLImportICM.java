/*
 * Imports administration and data model definitions into a content management datastore, or
 * resource manager objects, depending on which constructor built the instance. The constructors
 * connect the importers to one shared operation log manager, progress reporter and result summary.
 * When a progress reporter is present, importToCM first runs validate to turn DOM or stream input
 * into parsed definitions, then passes them to the parsed-object overload, which also reports the
 * object count. Admin definitions are imported before the data model, and pending permission
 * groups returned by the admin import are processed afterwards. Exceptions recorded by the log
 * manager are raised together at the end as message 802.
 */
package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKXMLException;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkDatastoreIntICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

import java.io.InputStream;
import java.util.ArrayList;

import org.eclipse.xsd.XSDSchema;
import org.w3c.dom.Document;

/**
 * A null _importRMObj selects the administration and data model path in every method; a non-null
 * one selects the resource manager path.
 */
public class PXMLImportICM 
{
    /**
     * Set only by the first constructor and stays null in resource manager mode.
     */
    PXMLImportDataModelICM              _importDataModel                = null;
    /**
     * Set only by the second constructor, so its null check is the mode switch.
     */
    PXMLImportRMObjectICM               _importRMObj                    = null;
    PXMLImportAdminObjectICM            _importAdminICM                 = null;
    PXMLOpLogManagerICM                 _logManager                     = null;
    PXMLSysAdminCommonUtilICM           _saUtil                         = null;
    PXMLRMCommonUtilICM                 _rmUtil                         = null;
    dkDatastore                         _ds                             = null;
    /**
     * Resource manager name passed to both the RM import and RM export objects.
     */
    String                              _rmName                         = null;
    /**
     * A non-null reporter makes the DKXMLObjectDefs overload validate first and delegate to the
     * parsed overload.
     */
    DKXMLProgressHandler                _reporter                       = null;
    DKXMLOperationResultSummary         _summary                        = null;
    private static dkLog logger = DKLogAccessor.getInstance(PXMLImportICM.class.getName());

  /**
   * Constructor of PXMLImportICM.  The input parameter for the 
   * constructor includes:
     <ul>
	<li>datastore object
	<li> PXMLSysAdminCommonUtilICM Utility object
	<li> DKXMLProgressHandler system administration progress reporter
	<li> DKXMLOperationResultSummary result summary
        */
  public PXMLImportICM(dkDatastore ds,
                       PXMLSysAdminCommonUtilICM saCommonUtil,
	               DKXMLProgressHandler progressReporter,
                       DKXMLOperationResultSummary summary) throws DKXMLException 
  { 
    // Any failure while wiring, including a failed datastore cast, is rethrown as a DKXMLException
    // that keeps the original cause.
    try {
           _saUtil = saCommonUtil;
	  _ds      = (dkDatastoreIntICM)ds;
	  _importAdminICM  = new PXMLImportAdminObjectICM((dkDatastoreIntICM) _ds, _saUtil);
	  _importDataModel = new PXMLImportDataModelICM((dkDatastoreIntICM) _ds);
          // The export objects are not kept in fields; they are only handed to the log manager.
          PXMLExportDataModelICM exportDataModel = new PXMLExportDataModelICM(_ds, saCommonUtil);
          PXMLExportAdminObjectICM exportAdminObject = new PXMLExportAdminObjectICM(_ds, saCommonUtil);
 	  _logManager      = new PXMLOpLogManagerICM(_importDataModel, exportDataModel, _importAdminICM, exportAdminObject, saCommonUtil);
 	  // Both importers get the same log manager, so exceptions from either are counted together by
 	  // getNumOfExceptions.
 	  _importAdminICM.setLogManager(this._logManager);
 	  _importDataModel.setLogManager(this._logManager);
          _reporter = progressReporter;
          _summary = summary;
 	  _importAdminICM.setProgressReporter(progressReporter);
	  _importAdminICM.setResultSummary(summary);
	  _importDataModel.setProgressReporter(progressReporter);
	  _importDataModel.setResultSummary(summary);
          
        } catch (Exception e) {
          // initCause returns Throwable, so the result is cast back to throw it as a
          // DKXMLException.
          throw((DKXMLException) new DKXMLException(e.getMessage()).initCause(e));  
        }
  }

  /**
   * Constructor of PXMLImportICM.  The input parameter for the 
   * constructor includes:
     <ul>
	<li>datastore object
	<li> PXMLRMCommonUtilICM Utility object
	<li>resource manager string name
	<li> DKXMLProgressHandler resource manager object progress reporter
	<li> DKXMLOperationResultSummary result summary
        */

  public PXMLImportICM(dkDatastore ds,
                       PXMLRMCommonUtilICM rmCommonUtil,
                       String rmName,
	               DKXMLProgressHandler progressReporter,
                       DKXMLOperationResultSummary summary) 
  {
    _rmName = rmName;
    _rmUtil = rmCommonUtil; 
    // Unlike the first constructor, nothing here is wrapped, so a datastore that is not a
    // dkDatastoreIntICM throws ClassCastException directly.
    _ds = (dkDatastoreIntICM)ds;
    _importRMObj = new PXMLImportRMObjectICM((dkDatastoreIntICM)_ds, _rmUtil, _rmName);
    PXMLExportRMObjectICM exportRMObject = new PXMLExportRMObjectICM((dkDatastoreIntICM)_ds, _rmUtil, _rmName);
    // The log manager here is built from the RM import and export pair instead of the admin and
    // data model importers.
    _logManager  = new PXMLOpLogManagerICM(_importRMObj, exportRMObject, rmCommonUtil);
    _importRMObj.setLogManager(_logManager);
    _reporter = progressReporter;
    _summary = summary;
    _importRMObj.setProgressReporter(progressReporter);
    _importRMObj.setResultSummary(summary);
    
  }


  /**
   * importToCM  
   * The input parameter for the import method includes:
   * <ul>
      <li>dkXMLObjectDef - object stream of the DKXML format
      <li>operation - the operation mode for import
      <li>PXMLResultBucket - tracks the relationship of item name and pid when adding or updating the items.
      * @exception  
      * com.ibm.mm.sdk.common.DKXMLException
      * com.ibm.mm.sdk.common.DKException 
   */

  public void importToCM(DKXMLObjectDefs streamObject,
                         int operation,
                         PXMLResultBucket bucket) throws DKException, DKXMLException 
  {
    PXMLLogUtility.traceEntryExitLog(logger,  " entering importToCM()");
    // The reset of reporter, summary and log manager is then done by the parsed overload, not
    // here.
    if ( _reporter != null )
    {
        PXMLLogUtility.debugLog(logger, " Import with progress reporter enabled.");
        importToCM ( validate(streamObject), operation, bucket );
    }
    else 
    {
      // Without a reporter this path still needs a non-null summary, because it is reset here.
      _summary.reset();
      _summary.setOperationType((short) 0); 
      _logManager.reset();
      ArrayList permissionsGroups = null;
      // If the input is neither DOM nor stream definitions, nothing is imported, but the log
      // manager is still cleared and checked below.
      if ( streamObject instanceof DKXMLDOMObjectDefs) 
      {
       Document _adminDoc = ((DKXMLDOMObjectDefs)streamObject).getSysAdminDefs();
       Document _dataModelDoc = ((DKXMLDOMObjectDefs)streamObject).getDataModelDefs();
       // Resource manager mode passes only the admin document as it is; the data model document is
       // ignored.
       if ( _importRMObj == null )
       {      
        if ( _adminDoc != null )
        {
          // The admin import can return permission groups that are processed after the data model
          // import.
          permissionsGroups = _importAdminICM.importObj( _adminDoc, bucket, operation);
        }
        if ( _dataModelDoc != null )
        {
          _importDataModel.importDM( _dataModelDoc, bucket, operation);
        }
       }
       else 
       {
          // Reads the admin definitions of the resource manager objects.
          _importRMObj.importObj( _adminDoc, bucket, operation);
       }
      }
      else if ( streamObject instanceof DKXMLStreamObjectDefs)
      {
        InputStream adminStream = ((DKXMLStreamObjectDefs)streamObject).getSysAdminDefs();
        InputStream dataModelStream = ((DKXMLStreamObjectDefs)streamObject).getDataModelDefs();
        if ( _importRMObj == null ) 
        {
          if ( adminStream != null )
          {
            // Same order as the DOM branch: admin stream first, then data model stream.
            permissionsGroups = _importAdminICM.importObj( adminStream, bucket, operation);
          }
          if ( dataModelStream != null )
          {
            _importDataModel.importDM( dataModelStream, bucket, operation);
          }
       }
       else 
       {
           _importRMObj.importObj( adminStream, bucket, operation);
       }
      }

      // Pending permission groups exist only in admin mode, because permissionsGroups stays null
      // on the resource manager path.
      if ( permissionsGroups != null && permissionsGroups.size() > 0 ) 
      {
        _importAdminICM.processPendingObjects( permissionsGroups, bucket, operation);  
      }
      // The exception count is read after clear, and any recorded failure produces message 802
      // once all parts have run.
      _logManager.clear();
      if ( _logManager.getNumOfExceptions() > 0 )
          throw new DKXMLException(DKMessage.getMessage(802), 802);
    }
    PXMLLogUtility.traceEntryExitLog(logger,  " exiting importToCM()");
  }


  /**
   * importToCM
   * The input parameter for the import method includes:
   * <ul>
      <li>PXMLParsedObjectDefs - the PXMLParsedObjectDef contains the parsed objects
      <li>operation - the operation mode for import
      <li>PXMLResultBucket - tracks the relationship of item name and pid when adding or updating the items.
      * @exception
      * com.ibm.mm.sdk.common.DKXMLException
      * com.ibm.mm.sdk.common.DKException
   */

  public void importToCM(PXMLParsedObjectDefs streamObject,
                         int operation,
                         PXMLResultBucket bucket) throws DKException, DKXMLException 
  {
    PXMLLogUtility.traceEntryExitLog(logger,  " entering importToCM() with parsed objects");

    // Requires a non-null reporter and summary, so a direct call on an instance built without a
    // reporter fails here.
    _reporter.reset();
    _summary.reset();
    _summary.setOperationType((short) 0); 
    _logManager.reset();
    
    // The total is reported before any import starts, so progress can be measured against it.
    int count = PXMLUtil.countNumOfImportObjects( streamObject );
    _reporter.reportTotalNumberOfObjects( count, (short) 0);
      
    Document _adminDoc = streamObject.getSysAdminDefs();
    // At this stage the data model is already a parsed XSDSchema, not a Document or stream.
    XSDSchema _dataModelDoc = streamObject.getDataModelDefs();
    ArrayList permissionsGroups = null;

    if ( _importRMObj == null )
    {      
      if ( _adminDoc != null )
      {
        permissionsGroups = _importAdminICM.importObj( _adminDoc, bucket, operation);
      }
      if ( _dataModelDoc != null )
      {
        _importDataModel.importDM( _dataModelDoc, bucket, operation);
      }
    }
    else 
    {
      // In resource manager mode the parsed admin document is passed even when validate left it
      // unset.
      _importRMObj.importObj( _adminDoc, bucket, operation);
    }

    // Runs only when the admin import returned at least one pending group.
    if ( permissionsGroups != null && permissionsGroups.size() > 0 ) 
    {
      _importAdminICM.processPendingObjects( permissionsGroups, bucket, operation);  
    }
    _logManager.clear();
    if ( _logManager.getNumOfExceptions() > 0 )
        throw new DKXMLException(DKMessage.getMessage(802), 802);

    PXMLLogUtility.traceEntryExitLog(logger,  " exiting importToCM() with parsed objects");

  }



  /**
   * The input parameter for the validate method includes:
   * <ul>
      <li>dkXMLObjectDef - object stream of the DKXML format.
      * @exception
      * com.ibm.mm.sdk.common.DKXMLException
      * com.ibm.mm.sdk.common.DKException 
   */

  public PXMLParsedObjectDefs validate(DKXMLObjectDefs streamObject) throws DKException, DKXMLException 
  {
    PXMLLogUtility.traceEntryExitLog(logger,  " entering validate()");
      
    // Parts missing from the input stay unset in the result, so importToCM skips them by its null
    // checks.
    PXMLParsedObjectDefs returnParsedObject  = new PXMLParsedObjectDefs();  
    
    if ( streamObject instanceof DKXMLDOMObjectDefs) 
    {
     Document _adminDoc = ((DKXMLDOMObjectDefs)streamObject).getSysAdminDefs();
     Document _dataModelDoc = ((DKXMLDOMObjectDefs)streamObject).getDataModelDefs();
     
       if ( _importRMObj == null )
       {      
	       // Each part is validated only when present; for example, input with only a data model
	       // document gives a result with only data model definitions.
	       if ( _adminDoc != null )
         {
           returnParsedObject.setSysAdminDefs( _importAdminICM.validate(_adminDoc));
         }
         if ( _dataModelDoc != null )
         {
           returnParsedObject.setDataModelDefs( _importDataModel.validate(_dataModelDoc));
         }
      }
      else 
      {
	       // Resource manager mode validates only the admin definitions and drops any data model.
	       if ( _adminDoc != null )
           returnParsedObject.setSysAdminDefs( _importRMObj.validate(_adminDoc));
      }
    }
    else if ( streamObject instanceof DKXMLStreamObjectDefs)
    {
        InputStream adminStream = ((DKXMLStreamObjectDefs)streamObject).getSysAdminDefs();
        InputStream dataModelStream = ((DKXMLStreamObjectDefs)streamObject).getDataModelDefs();

         // Stream input follows the same mode split as DOM input.
         if ( _importRMObj == null ) 
         {
	         if ( adminStream != null )
                    returnParsedObject.setSysAdminDefs( _importAdminICM.validate(adminStream));
           if ( dataModelStream != null )
                    returnParsedObject.setDataModelDefs( _importDataModel.validate(dataModelStream));
         }
         else 
         {
           if ( adminStream != null )
               returnParsedObject.setSysAdminDefs( _importRMObj.validate(adminStream));
            
         }
    }
    PXMLLogUtility.traceEntryExitLog(logger,  " exiting validate()");
    // An input type that matches neither branch returns an empty parsed object, which the import
    // then treats as having nothing to import.
    return returnParsedObject;
  }


}
