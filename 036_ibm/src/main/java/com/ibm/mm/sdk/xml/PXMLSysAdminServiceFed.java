package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKXMLException;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.TreeSet;

import org.w3c.dom.Document;

/*****************************************************************************/
/*                                                                           */
/* This service provides functionality to extract, ingest and validate       */ 
/* metadata, schema and property mapping definitions of the Federated       */ 
/* Server.                                                                   */ 
/*                                                                           */
/*   * ingest -- imports metadata, schema definitions and property           */ 
/*                  mappings into the Federated Server                       */
/*                                                                           */
/*   * extract -- exports metadata, schema definitions and property          */
/*                  mappings from the Federated Server                       */
/*                                                                           */
/*   * validate -- validates the input XML and returns the parsed            */
/*                   object definitions                                      */
/*                                                                           */
/*****************************************************************************/

public class PXMLSysAdminServiceFed implements PXMLSysAdminService {
	
	private dkDatastore _ds = null;
	private PXMLExportICM exportImp ;
	private String _rmName = null;


	
	/** debugging facility. */
	private static dkLog logger = DKLogAccessor.getInstance(PXMLSysAdminServiceFed.class.getName());
	
	private DKXMLProgressHandler _progressReporter = null;
	
	private DKXMLOperationResultSummary _resultSummary = null;
	
	/**
	 * Set only by extract. It is cleared at the start and end of each reported operation.
	 */
	private boolean _cycleExisted = false;

	public PXMLSysAdminServiceFed(dkDatastore ds) throws DKXMLException{
		_ds = ds;
		_rmName = null;
		
		// result summary list
		_resultSummary = new DKXMLOperationResultSummary();
	}
	
	/**
	 * Imports metadata and the property mapping definitions from an input XML document 
	 * and stores them into the Federated Server.
	 * 
	 * @param objDefs    the object definitions to import
	 * @param flag       parameter to control the ingest() operation
	 */
	public void ingest(DKXMLObjectDefs objDefs, int flag)
	throws DKXMLException, DKException{
		
		// The null check comes before initStatusReport, so this failure leaves the previous
		// summary untouched.
		if(objDefs == null)
			throw new DKXMLException(DKMessage.getMessage(303), 
					303);

		try{
			// This resets the progress handler and the shared summary. Operation type 0 is used by
			// ingest and 1 by extract.
			initStatusReport((short) 0);
			
			PXMLLogUtility.debugLog(logger, "PXMLSysAdminServiceFed -- begin ingest ");
			
			PXMLResultBucket resultBucket = new PXMLResultBucket();
			
			PXMLSysAdminCommonUtilFed sysAdminCommonUtil = new PXMLSysAdminCommonUtilFed(_ds);
			
			// load the hash maps used for system administration
			sysAdminCommonUtil.loadHashMapsForSA(flag);
			
			// The importer writes into the same progress handler and summary that this service
			// reports on.
			PXMLImportFed importFed = new PXMLImportFed(_ds, sysAdminCommonUtil, _progressReporter,_resultSummary);
			
			importFed.importToCM(objDefs, flag, resultBucket);
				
			reportEndStatus(null);
		}catch(DKXMLException exception){
			reportEndStatus(exception);
			throw exception;
		}catch(DKException exception){
			reportEndStatus(exception);
			throw exception;
		}

	}
	
	/**
	 * Imports already parsed metadata and property mapping definitions 
	 * and stores them into the Federated Server.
	 * 
	 * @param objDefs    the parsed object definitions to import
	 * @param flag       parameter to control the ingest() operation
	 */
	public void ingest(PXMLParsedObjectDefs objDefs, int flag)
	throws DKXMLException, DKException{
		if(objDefs == null)
			throw new DKXMLException(DKMessage.getMessage(303), 
					303);

		try{
			initStatusReport((short) 0);
			
			PXMLLogUtility.debugLog(logger, "PXMLSysAdminServiceFed -- begin ingest ");
			
			PXMLResultBucket resultBucket = new PXMLResultBucket();
			PXMLSysAdminCommonUtilFed sysAdminCommonUtil = new PXMLSysAdminCommonUtilFed(_ds);
			// load the hash maps used for system administration
			sysAdminCommonUtil.loadHashMapsForSA(flag);
			PXMLImportFed importFed = new PXMLImportFed(_ds, sysAdminCommonUtil, _progressReporter, _resultSummary );
			
			importFed.importToCM(objDefs, flag, resultBucket);
			reportEndStatus(null);
		}catch(DKXMLException exception){
			reportEndStatus(exception);
			throw exception;
		}catch(DKException exception){
			reportEndStatus(exception);
			throw exception;
		}
	}
	
	/**
	 * Extracts metadata and the property mapping definitions from the Federated Server and stores them into 
	 * DKXMLObjectDefs for export. 
	 * @param exportList    exportList, objects to be exported
	 * @param flag       parameter to control the extract()
	 * 
	 */
	public DKXMLObjectDefs extract(DKXMLExportList exportList, int flag)
	throws DKXMLException, DKException {		

		try{
			PXMLDependencyFinder dependencyFinder = null;
			
			Object exportImpObj = null;
			
			initStatusReport((short) 1);
			
			PXMLOutputBucket outputBucket = new PXMLOutputBucket();
			
			PXMLSysAdminCommonUtilFed sysAdminCommonUtil = new PXMLSysAdminCommonUtilFed(_ds);
			// load the hash maps used for system administration
			sysAdminCommonUtil.loadHashMapsForSA(flag);
			
			//load donot export list for internal objects.
			sysAdminCommonUtil.loadDoNotExportListFed();
			
			// Scan export list to find any dependent objects, add as more 
			// completed object information into export object list
			ArrayList dependentObjIDs;
			String[] dependentObjNames;
			boolean existedCycle = false;
			int theOjtType = 0;
			Object theOjtSetElement = null;
			
			// Types are copied into a sorted set so they are processed in ascending numeric order,
			// and types added to exportList during this loop are not visited in this pass.
			TreeSet theOjtSetEach = new TreeSet();
			theOjtSetEach.addAll(exportList.getObjectTypes());
				
			for(Iterator theOjtSetIterator=theOjtSetEach.iterator(); theOjtSetIterator.hasNext();)
			{
				theOjtSetElement = theOjtSetIterator.next();
				theOjtType = ((Integer)theOjtSetElement).intValue();
				
				dependentObjIDs = exportList.getObjectNames(theOjtType);
				
				// A null name list is treated as an internal error (812). An empty list is valid
				// and means every object of the type.
				if (dependentObjIDs == null)
				{
					PXMLLogUtility.debugLog(logger, "PXMLSysAdminServiceFed.extract() Internal error: The objNames for objType " + theOjtType + " is null " );
					
					throw new DKXMLException(DKMessage.getMessage(812),  812);
				}
				
				// an empty name list means all objects of this type
				if ( dependentObjIDs.size() == 0 ) {
	 
						dependentObjNames = sysAdminCommonUtil.listObjectNames(theOjtType);
	 
					// If no names are returned, nothing is added and the type keeps its empty
					// list.
					if (dependentObjNames != null) {
						ArrayList temp_dependentObj = new ArrayList(Arrays.asList(dependentObjNames));
					 
						// This relies on loadDoNotExportListFed having run earlier in this method.
						PXMLUtil.removeSysDefinedObjects(theOjtType, temp_dependentObj, sysAdminCommonUtil.hmDoNotExportObject);
					
						exportList.addAllObjects(theOjtType, temp_dependentObj);
					}
				}
				
				// collect dependent objects when any dependency flag is set
				if ( (flag & 0x1780) != 0 ) {				
					boolean existedCycleEach = false;
					
					// The finder is created lazily, once per extract and only when needed, then
					// reused for later types.
					if (dependencyFinder == null)
					{
						try
						{
							dependencyFinder = new PXMLDependencyFinderFed(_ds, sysAdminCommonUtil);
						}catch (DKXMLException DKXMLE)
						{
							throw DKXMLE;
						}catch (DKException DKE)
						{
							throw DKE;
						}catch (Exception DKFE)
						{
							// Other exception types are wrapped in a DKXMLException that keeps the
							// original as its cause.
							DKXMLException DKXMLException1 = new DKXMLException (DKFE.getMessage());							
							throw (DKXMLException) DKXMLException1.initCause(DKFE);
						}
					}
					
					existedCycleEach = dependencyFinder.getDependencies(theOjtType, exportList, flag);
					
					// The cycle flag accumulates across types, so a cycle found for any type ends
					// the whole extract with result 2.
					existedCycle = existedCycle || existedCycleEach;
				}
			}
		
			// Kept in the field so reportEndStatus can report the cycle result.
			_cycleExisted = existedCycle;
				
					PXMLLogUtility.debugLog(logger, "Export List -- " + exportList.toString());
					PXMLExportFed exportImp = new PXMLExportFed(_ds, sysAdminCommonUtil, _progressReporter, _resultSummary);		
				//set total number of objects
				if(_progressReporter != null)
					{ 
					//get the total number of objects to export
					int numOfObjects = 0;
					// The size is read after the dependency scan, so the total includes the added
					// dependent objects.
					numOfObjects = exportList.size();
					
					//set the total number of objects to export
					
					_progressReporter.reportTotalNumberOfObjects(numOfObjects, (short) 1);
					
					}
				
				// The type set is rebuilt because the dependency scan above may have added new
				// types, and those must be exported too.
				theOjtSetEach.clear();
				theOjtSetEach.addAll(exportList.getObjectTypes());

				for(Iterator theOjtSetIterator=theOjtSetEach.iterator(); theOjtSetIterator.hasNext();)
				{
					theOjtSetElement = theOjtSetIterator.next();
					theOjtType = ((Integer)theOjtSetElement).intValue();
					
					PXMLLogUtility.debugLog(logger, "Export Object --  objType is " + theOjtType);
					
					exportImp.exportToXML(theOjtType, exportList.getObjectInfo(theOjtType), flag, outputBucket);
				}
	
			//------------------------------------------------------------------

			// Returns the outputbucket as a DKXMLObjectDefs
			DKXMLObjectDefs objectDefs = outputBucket.materialize(flag);
			
			reportEndStatus(null);
			
		return objectDefs;
		}catch(DKXMLException exception){
			reportEndStatus(exception);
			throw exception;
		}catch(DKException exception){
			reportEndStatus(exception);
			throw exception;
		}
	}

	/**
	 * Validates metadata and the property mapping definitions from the XML document and returns 
	 * the parsed object definitions based on the validation result.
	 * @param objDefs the object definitions to validate
	 * 
	 */ 
	public PXMLParsedObjectDefs validate(DKXMLObjectDefs objDefs)
	throws DKXMLException, DKException {
		
		if(objDefs == null)
			throw new DKXMLException(DKMessage.getMessage(303), 
					303);

		PXMLParsedObjectDefs retObjectDefs = null;

		PXMLSysAdminCommonUtilFed sysAdminCommonUtil = new PXMLSysAdminCommonUtilFed(_ds);
		
		// With no progress handler or summary, and no initStatusReport call, validate leaves the
		// last operation's summary unchanged.
		PXMLImportFed importFed = new PXMLImportFed(_ds, sysAdminCommonUtil, null, null);
		
		retObjectDefs =  importFed.validate(objDefs);
		
		return retObjectDefs;
	}
	
	/**
	 * Not supported for the Federated Server; checks the input and returns null.
	 * 
	 * @param list the objects to list
	 * 
	 */ 
	public Document list(ArrayList list)
	throws DKXMLException, DKException {
		
		if(list == null)
			throw new DKXMLException(DKMessage.getMessage(303), 
					303);
		
		// After the null check this always returns null.
		return null;
	}
	
	/**
	 * Return summary list
	 * 
	 */ 
	public DKXMLOperationResultSummary getSummaryOfLastOperation()
	{
		// The same instance is reused and reset by the next ingest or extract, so it reflects only
		// the latest of those.
		return _resultSummary;
	}
	
	/**
	 * set progress handler
	 * 
	 */ 
	public void setProgressHandler(DKXMLProgressHandler progressReporter)
	{
		_progressReporter  = progressReporter;
	}

	
	/**
	 * init status report
	 *
	 */
	private void initStatusReport(short operation)
	{
		if(_progressReporter != null)
		_progressReporter.reset();
				
		if(_resultSummary != null)
		{
			_resultSummary.reset();
			_resultSummary.setOperationType(operation);
		}

		_cycleExisted = false;	
	}
	
	/**
	 * report end status summary
	 *
	 */
	private void reportEndStatus(DKException exception)
	{
		// call progress reporter to report end-of-opertation 
		if(_progressReporter != null)
		{
			// An exception takes precedence over a cycle. Codes are 1 for an exception, 2 for a
			// cycle and 0 otherwise.
			if(exception != null)
				_progressReporter.reportEndOfOperation((short) 1, exception);
			else if(_cycleExisted == true)
				_progressReporter.reportEndOfOperation((short) 2, null);
			else
				_progressReporter.reportEndOfOperation((short) 0, null);

		}
		
		// put result into summary list
		if(_resultSummary != null)
		{
			if(exception != null)
			{
				_resultSummary.setResult((short) 1);
				_resultSummary.setException(exception);
			}
			else if (_cycleExisted == true)
				_resultSummary.setResult((short) 2);
			else
				_resultSummary.setResult((short) 0);
		}
		
		// Cleared so the next operation does not inherit this operation's cycle state.
		_cycleExisted = false;
	}
}
