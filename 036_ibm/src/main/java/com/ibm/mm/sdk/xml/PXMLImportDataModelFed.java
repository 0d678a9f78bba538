/*
 * Imports a data model, given as an XSD schema, into a federated datastore's definitions. The
 * `Document` and `InputStream` entry points parse the input and pass the schema to the protected
 * `importDM`. That method sends each top-level element declaration through
 * `PXMLElementTransformerFed` and then adds or updates the resulting entity definition and its
 * schema mappings on the datastore. A log manager, progress reporter and result summary are set
 * through setters and shared by every element. The log manager must be set before an import,
 * because both the success path and `handlingError` call it without a null check.
 */
package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.DKDatastoreDefFed;
import com.ibm.mm.sdk.common.DKEntityDefFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKSchemaMappingFed;
import com.ibm.mm.sdk.common.DKXMLException;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

import java.io.InputStream;
import java.util.ArrayList;

import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.xsd.XSDElementDeclaration;
import org.eclipse.xsd.XSDSchema;
import org.eclipse.xsd.util.XSDResourceFactoryImpl;
import org.w3c.dom.Document;

public class PXMLImportDataModelFed {
           
    private dkDatastore _ds = null;    
    private DKDatastoreDefFed _dsDef = null;    
	private PXMLOpLogManagerFed _logManager=null;
	private static dkLog logger = DKLogAccessor.getInstance(PXMLImportDataModelFed.class.getName());	
	private DKXMLProgressHandler _progressReporter=null;
	private DKXMLOperationResultSummary _resultSummary=null;
    
	public PXMLImportDataModelFed(dkDatastore ds) throws DKXMLException {
		try {
			_ds = ds;			
			_dsDef = (DKDatastoreDefFed)_ds.datastoreDef();
		}		
		catch(Exception ex) {
			throw new DKXMLException(ex.toString());				
		}	
		// Registers the XSD resource factory for the "xsd" extension in EMF's global registry, so
		// the setting reaches every EMF user in the process, not just this instance.
		Resource.Factory.Registry.INSTANCE.getExtensionToFactoryMap().put("xsd",new XSDResourceFactoryImpl());
	}	
    	
	public void importDM(Document dom, PXMLResultBucket importResult, int processFlag) throws DKXMLException, DKException { 
		XSDSchema schema = PXMLUtil.parseDataModelObjDef(dom);		
		importDM(schema,importResult,processFlag); 	 
	}	
	   	
	public void importDM(InputStream is, PXMLResultBucket importResult, int processFlag) throws DKXMLException, DKException {
	    XSDSchema schema = PXMLUtil.parseDataModelObjDef(is);	    
	    importDM(schema,importResult,processFlag);  
	}
	  
	public XSDSchema validate(Document dom) throws DKXMLException, DKException {	    	    
		PXMLLogUtility.traceEntryExitLog(logger	, "PXMLImportDataModelFed: entry to validate(dom)");
		XSDSchema schema = PXMLUtil.parseDataModelObjDef(dom);	
		// Runs the full import loop with flag 512 and no result bucket, and returns the parsed
		// schema to the caller.
		importDM(schema,null,512);
		PXMLLogUtility.traceEntryExitLog(logger, "PXMLImportDataModelFed: exit validate(dom)");				
		return schema;
	}

	public XSDSchema validate(InputStream is) throws DKXMLException, DKException {  	   	   	       	    	
		PXMLLogUtility.traceEntryExitLog(logger	, "PXMLImportDataModelFed: entry to validate(inputstream)");
		XSDSchema schema = PXMLUtil.parseDataModelObjDef(is);	    
	    importDM(schema,null,512);
	    PXMLLogUtility.traceEntryExitLog(logger, "PXMLImportDataModelFed: exit validate(inputstream)");
	    return schema;    
	}  
   
    
    public void remove(int type, String name) throws DKXMLException,DKException {           
		PXMLLogUtility.traceEntryExitLog(logger	, "PXMLImportDataModelFed: entry remove()");		
		try {			    	      
			// Only type 529 is handled; any other type returns without doing anything.
			switch(type){		    
			    case 529:
			        DKEntityDefFed entityDef = (DKEntityDefFed)_dsDef.getEntity(name);	         
			        // A name with no matching entity is quietly ignored.
			        if (entityDef != null)	entityDef.del();	             
			    	break;
			}	
		}
		catch(DKException dke) {
			// A `DKException` is rethrown unchanged, while any other exception is wrapped in a
			// `DKXMLException` that carries its text.
			throw dke;
		}
		catch(Exception ex) {
			throw new DKXMLException(ex.toString());			
		}  
		PXMLLogUtility.traceEntryExitLog(logger, "PXMLImportDataModelFed: exit remove()");			     
    }
   
    public void setLogManager(PXMLOpLogManagerFed logManager){  
    	_logManager=logManager;
    }
    
    public PXMLOpLogManager getLogManager(){
    	return _logManager;
    }
    
    public void setProgressReporter(DKXMLProgressHandler progressReporter){
    	_progressReporter=progressReporter;
    }

    public void setResultSummary(DKXMLOperationResultSummary resultSummary){
    	_resultSummary=resultSummary;
    }
         
          
   	
    /*************************************************************************
     * Import or update data model from given schema.
	 * Parse and validate import data model, and import or update data to server.
     *************************************************************************/
	protected void importDM(XSDSchema schema, PXMLResultBucket importResult, int processFlag) 
	throws DKXMLException, DKException {  	    
	    DKEntityDefFed dsEntityDef=null;
		Object tObj = null;
		ArrayList resultObjs=null;
		int newAction=-1;	
		String msg=null;       
    	boolean continueReporting=true;

		PXMLLogUtility.traceEntryExitLog(logger	, "PXMLImportDataModelFed: entry importDM()");	
					
		// get top level global elements			
        ArrayList globalElements = 
        	PXMLUtil.getGlobalDeclaration(schema,XSDElementDeclaration.class);
	
		for (int l=0;l<globalElements.size();l++) {	 
            XSDElementDeclaration globalElementDecl =
            	(XSDElementDeclaration)globalElements.get(l);	
            
			int returnCode = 0;			
            // The bucket key is 529 followed by the raw element name, so an element named Foo gets
            // the key "529Foo".
            String eleKey = new StringBuffer().append(529)            
            .append(globalElementDecl.getName()).toString();
            
			PXMLLogUtility.debugLog(logger, "PXMLImportDataModelFed: importDM(): value of key "+eleKey); 
			
            // Reset for each element, so a failed element records null in the result bucket
            // instead of the previous element's definition.
            dsEntityDef = null;
            // Until the transformer returns, error reports use the decoded element name; after
            // that, `msg` becomes the entity's own name.
            msg = PXMLEncoderDecoder.decodeName(globalElementDecl.getName());
            try {            	          	            	            	
            	PXMLImportResult transformerRet = 
            		(PXMLImportResult)PXMLElementTransformerFed.toCMDataModel(
            			null, 
            			globalElementDecl,importResult,2,
            			_ds,processFlag,newAction);
            	// A null result, or a null transformed object, skips the server calls and
            	// reporting, yet the element is still added to the bucket with code 0.
            	if (transformerRet!=null) {
            		tObj = transformerRet.getTransformedObject();
				    dsEntityDef = (DKEntityDefFed)tObj;
					if (tObj!=null) {
					    resultObjs=null;
                		msg=dsEntityDef.getName();

						PXMLOpLogRecord logRecord=_logManager.logOperation(transformerRet.getAction(),
							529,dsEntityDef.getName(),processFlag); 
													
						// Action 0 adds the entity first, then each associated mapping. Action 1
						// deletes the mappings in the to-be-deleted list (which may be null),
						// updates the entity, then adds the associated mappings. Any other action
						// makes no server call but is still marked and reported as successful.
						switch (transformerRet.getAction()) {
							case 0:		
						    	dsEntityDef.add();
						    	resultObjs=transformerRet.getAssociatedObjects();
						    	// `getAssociatedObjects` must not return null here, or `size()`
						    	// throws, and that error is handled as a failure of this element.
						    	for (int i=0;i<resultObjs.size();i++) {
						    	    DKSchemaMappingFed sm=(DKSchemaMappingFed)resultObjs.get(i);
						    	    sm.add();
						    	}											
						        break;
						    case 1:
						    	resultObjs=transformerRet.getToBeDeletedObjects();
						    	int j=0;
						    	if (resultObjs !=null)	{
						    	    j = resultObjs.size();
							    	for (int i=0;i<j;i++) {
							    	    DKSchemaMappingFed sm=(DKSchemaMappingFed)
							    	    	resultObjs.get(i);
							    	    sm.del();
							    	}
						    	}
							    dsEntityDef.update();
						    	resultObjs=transformerRet.getAssociatedObjects();
						    	for (int i=0;i<resultObjs.size();i++) {
						    	    DKSchemaMappingFed sm=(DKSchemaMappingFed)
						    	    	resultObjs.get(i);
						    	    sm.add();
						    	}	
						        break;
						}
						// The log record is marked with status 0 only when every server call above
						// succeeded; an exception skips this step.
						if (logRecord!=null) {
							logRecord.setStatus(0);							
						}
						continueReporting = PXMLUtil.reportImportStatus(
							_progressReporter, _resultSummary,processFlag,
							529,msg,null);
				        // A cancel reported here throws a 691 error, which the catch below passes
				        // to `handlingError` with `continueReporting` now false. That call logs
				        // the error without reporting it again and rethrows, so the cancel ends
				        // the whole loop.
				        if (!continueReporting) {	   // op cancelled by user  
							throw new DKXMLException(
       		                    DKMessage.getMessage(691), 
							691);							   			        	
				        }
						PXMLLogUtility.debugLog(logger, "PXMLImportDataModelFed:importDM():Entity Type Definition added to server " 
							+ dsEntityDef.getName()); 	
					}							
				}				                       		
			}
			catch (DKXMLException pe) {						
				returnCode = handlingError(continueReporting,
					529,msg,processFlag,pe);	
			}
			catch (DKException dke) {
				returnCode = handlingError(continueReporting,
					529,msg,processFlag,dke);
			}
			catch (Exception ex) {
				returnCode = handlingError(continueReporting,
					529,msg,processFlag,ex);
			}	

			// `returnCode` stays 0 on success; on failure it holds the value returned by the log
			// manager's `errorHandling`.
			if (importResult!=null) {
				importResult.add(eleKey,(short)returnCode,dsEntityDef);		
				PXMLLogUtility.debugLog(logger, "PXMLImportDataModelFed:importDM():Element Key "+
					eleKey + " added to result bucket with resultCode "+returnCode); 		            
			}
		}
		PXMLLogUtility.traceEntryExitLog(logger, "PXMLImportDataModelFed: exit importDM()");		
	}
		   
	/**
	 * Returns the log manager's code for the error so the loop can continue with the next element.
	 * It throws only when reporting has been cancelled.
	 */
	private int handlingError(boolean isContinue, int type, String mesg,
		int flag, Exception ex) throws DKXMLException, DKException {
		
		boolean continueReport=isContinue;
		int returnValue=0;
		
		if (continueReport) {
			// Reports the error only while reporting is still allowed; the reporter's answer can
			// then switch it off.
			continueReport = PXMLUtil.reportImportStatus(_progressReporter,
				_resultSummary,flag,type,mesg,ex);
		}
		// Called before the cancel check, so the error is logged even when the import is about to
		// abort.
		returnValue=_logManager.errorHandling(ex,flag);
		
		if (!continueReport) {	   // op cancelled by user  
			throw new DKXMLException(
				DKMessage.getMessage(691),
				691
			);
		}
		return returnValue;
	}		
	    
}
