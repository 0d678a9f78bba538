/*
 * Routes XML export requests to one of three exporters, chosen by the category that
 * PXMLCommonUtilICM.determineCategory derives from the request code. The first constructor builds
 * the data-model and admin-object exporters, and the second builds the resource-manager exporter.
 * So an instance handles categories 0 and 1, or category 2, depending on how it was built. Each
 * exporter gets the same progress reporter and result summary.
 */
package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKXMLException;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkDatastoreIntICM;

import java.util.ArrayList;

public class PXMLExportICM {
	
	public PXMLExportICM (dkDatastore ds,PXMLSysAdminCommonUtilICM saUtil,
						DKXMLProgressHandler reporter,
						DKXMLOperationResultSummary summary)
						   throws DKXMLException {
		_saUtil = saUtil;
		
		try {
			// The cast fails for a datastore that is not a dkDatastoreIntICM; the catch below
			// rethrows that as a DKXMLException.
			_ds = (dkDatastoreIntICM)ds;
			exportDataModel = new PXMLExportDataModelICM(_ds, _saUtil);
			exportAdminICM = new PXMLExportAdminObjectICM(_ds, _saUtil);
							
			_reporter = reporter;
			_summary = summary;
			exportDataModel.setProgressReporter(reporter);
			exportDataModel.setResultSummary(summary);
			
			exportAdminICM.setProgressReporter(reporter);
			exportAdminICM.setResultSummary(summary);
					
		} catch (Exception e ) {
			// initCause keeps the original exception, and the cast is needed because initCause
			// returns Throwable.
			throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e);
		}
	}

	public PXMLExportICM (dkDatastore ds, PXMLRMCommonUtilICM rmUtil,String rmName,
			DKXMLProgressHandler reporter,
			DKXMLOperationResultSummary summary)			
	{
		// This constructor has no try block, so a non-ICM datastore surfaces as a
		// ClassCastException.
		_ds = (dkDatastoreIntICM)ds;
		_rmName = rmName; 
		_rmUtil = rmUtil;
		exportRMObj = new PXMLExportRMObjectICM((dkDatastoreIntICM)_ds,
				_rmUtil,_rmName);
		_reporter = reporter;
		_summary = summary;
		
		exportRMObj.setProgressReporter(reporter);
		exportRMObj.setResultSummary(summary);
	}
	
	public void exportToXML(int code, ArrayList at, int op, PXMLOutputBucket outbkt) throws DKException, DKXMLException {
		
		// category: 0 = data model, 1 = admin objects, 2 = resource manager objects
		switch ( PXMLCommonUtilICM.determineCategory(code) )  {
		
			case 0:
			    exportDataModel.exportDM(code,at, op, outbkt);
				break;
			
			case 1:
			        exportAdminICM.exportAO(code, at, op, outbkt);
				break;
				
			case 2:
				exportRMObj.exportRM(code,at,op, outbkt);
			break;
				
			// Any category other than 0, 1 or 2 is rejected with message 607.
			default:
				throw new DKXMLException(DKMessage.getMessage(607),
							 607);
		}
		
	}
	
	/**
	 * Only the exporters for the categories chosen by the constructor are set; the rest stay null.
	 */
	PXMLExportDataModelICM exportDataModel = null;
	PXMLExportAdminObjectICM exportAdminICM = null;
	PXMLExportRMObjectICM exportRMObj = null;
	dkDatastore _ds = null;
	String _rmName = null;
	PXMLSysAdminCommonUtilICM _saUtil = null;
	PXMLRMCommonUtilICM _rmUtil = null;
	DKXMLProgressHandler _reporter = null;
	DKXMLOperationResultSummary _summary = null; 
	
}
