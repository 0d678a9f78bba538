package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKXMLException;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

import java.util.ArrayList;

/// <summary>
/// DKXMLFed main class used to export Federated dataModel and admin objects to XML datastream.
/// </summary>
public class PXMLExportFed {

	PXMLExportAdminObjectFed exportAdmin = null;

	PXMLExportDataModelFed exportDM = null;


	dkDatastore _ds = null;

	PXMLSysAdminCommonUtilFed _saUtil = null;
      
	DKXMLProgressHandler _reporter = null;
	
	DKXMLOperationResultSummary _summary = null;
  
	/// <summary>
	/// Constructor initializing instance variables.
	/// </summary>
	/// <param name="ds">A connected data source</param>
	/// <param name="saUtil">An instance of federated admin common utility</param>
	/// <param name="reporter">Instance of progress control handler for sending status updates to the caller</param>
	/// <param name="summary">An instance of operation result summary for storing the output results of operation</param>
	/// <preconditions>
	///   <precond>ds connected to datastore</precond>
	/// </preconditions>
	/// <see cref="DKXMLProgressHandler"/>
	/// <see cref="DKXMLOperationResultSummary"/>
	public PXMLExportFed(dkDatastore ds, PXMLSysAdminCommonUtilFed saUtil, 
				DKXMLProgressHandler reporter, DKXMLOperationResultSummary summary)
		throws DKXMLException
	{
		this._saUtil = saUtil;

	 // Any failure while building either exporter is wrapped with its cause kept, including a
	 // DKXMLException from PXMLExportDataModelFed.
	 try{
			this._ds = ds;
		 this.exportAdmin = new PXMLExportAdminObjectFed(_ds, _saUtil);
		 this.exportDM = new PXMLExportDataModelFed(_ds, _saUtil);
	 
			this._reporter = reporter;
			this._summary = summary;
	 
			// Both exporters share one reporter and one summary, so their statuses accumulate in
			// the same summary.
			exportDM.setProgressReporter(_reporter);
			exportDM.setResultSummary(_summary);
			
			exportAdmin.setProgressReporter(this._reporter);
			exportAdmin.setResultSummary(this._summary);
	 }catch(Exception e) 
	 { 
		 throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e);
	 }

	}  

  	/// <summary>
  	/// Exports Federated dataModel and admin objects to XML datastream by objectType and objectList.
  	/// </summary>
  	/// <param name="objectType">Admin object type to be exported</param>
  	/// <param name="objectList">An array of object infos to be exported</param>
  	/// <param name="exportMode">The depth of the object definition to be exported</param>
  	/// <param name="bucket">Model object container</param>
  	/// <exception cref="DKException">Generic exception for DKException from the java api layer.</exception>
	/// <exception cref="DKXMLException">Generic exception for DKXMLException from the XML API layer.</exception>
	/// <preconditions>
	///   <precond>ds connected to datastore</precond>
	/// </preconditions>
	/// <see cref="PXMLExportAdminObjectFed.exportAO(int, ArrayList, int, PXMLOutputBucket)"/>
	/// <see cref="PXMLExportDataModelFed.exportDM(int, ArrayList, int,PXMLOutputBucket)"/>
	/**
	 * This function references: PXMLExportAdminObjectFed.exportAO().
	 * This function references: PXMLExportDataModelFed.exportDM().
	 */
	public void exportToXML(int objectType, ArrayList objectList, int exportMode, PXMLOutputBucket bucket)
			throws DKException, DKXMLException 
	{
		PXMLLogUtility.traceEntryExitLog(logger, "PXMLExportFed: entry to exportToXML()");
  		PXMLLogUtility.debugLog(logger, "PXMLExportFed: exportToXML(): value of Object type is " + objectType);
	
		// 528 and 530 go to the admin object exporter and 529 to the data model exporter, with the
		// type passed on unchanged. Any other type raises 607 before anything is exported.
		switch (objectType)
	 	{
			case 528:
				exportAdmin.exportAO(objectType, objectList, exportMode, bucket);       
				break;

			case 529:
				exportDM.exportDM(objectType, objectList, exportMode, bucket);
				break;

			case 530:
				exportAdmin.exportAO(objectType, objectList, exportMode, bucket);
				break;

			default:
				// error 607: Failed exporting object; unsupported object type
				throw new DKXMLException(DKMessage.getMessage(607), 607);
		}
    
  		// Logged only when the export returns normally, not when it throws.
  		PXMLLogUtility.traceEntryExitLog(logger, "PXMLExportFed: exit exportToXML()");
	}
	
	/**
	 * The logger for this class
	 */
	private static dkLog logger = DKLogAccessor.getInstance(PXMLExportFed.class.getName());
  
}
