package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.DKDatastoreDefFed;
import com.ibm.mm.sdk.common.DKEntityDefFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKXMLException;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

import java.util.ArrayList;
import java.util.Map;

import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.xsd.XSDElementDeclaration;
import org.eclipse.xsd.XSDFactory;
import org.eclipse.xsd.XSDImport;
import org.eclipse.xsd.XSDSchema;
import org.eclipse.xsd.util.XSDResourceFactoryImpl;
import org.eclipse.xsd.util.XSDSchemaBuildingTools;

/// <summary>
/// Exports Federated data models (entity definitions)
/// from the given datastore.
/// </summary>
/// <see cref="PXMLExportAdminObjectFed"/>
public class PXMLExportDataModelFed
{
  	private dkDatastore _ds = null;
  	private DKDatastoreDefFed _dsDef = null;
  	private XSDFactory xsdFactory = null;
  	private PXMLSysAdminCommonUtilFed _saUtil = null;
  	private DKXMLProgressHandler _progressReporter = null;
  	private DKXMLOperationResultSummary _resultSummary = null;

  	/// <summary>
  	/// Constructor initializing instance variables.
  	/// </summary>
  	/// <param name="ds">A connected data source</param>
  	/// <param name="saUtil">An instance of federated admin common utility for exporting to XML</param>
  	/// <preconditions>
  	///   <precond>ds connected to datastore</precond>
  	/// </preconditions>
  	/// <see cref="PXMLSysAdminCommonUtilFed"/>
  	public PXMLExportDataModelFed(dkDatastore ds, PXMLSysAdminCommonUtilFed saUtil)
			throws DKXMLException 
	{
		try
		{
			this._ds = ds;
	 		this._dsDef = (DKDatastoreDefFed) ds.datastoreDef();
	 		this._saUtil = saUtil;
	 	}
	 	catch(Exception e)
	 	{
		 	// A failing datastoreDef call or a cast failure, when the definition is not federated,
		 	// is wrapped with its cause kept.
		 	throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e);
	 	}
	 
		// The "xsd" factory goes into the process-wide EMF registry, so it affects every user of
		// that registry. Each construction replaces it with a new factory instance.
		Resource.Factory.Registry reg = Resource.Factory.Registry.INSTANCE ;
      
		Map m = reg.getExtensionToFactoryMap() ;
      
		 m.put("xsd", new XSDResourceFactoryImpl()) ;
 	}

 	/// <summary>
 	/// Exports the entity definitions of Federated from a 
 	/// data source into the schema held by the given output bucket.
 	/// </summary>
 	/// <param name="objType">Admin object type to be exported</param>
 	/// <param name="nameList">An array of object infos to be exported</param>
 	/// <param name="exportMode">Export mode (depth)</param>
 	/// <param name="modelObjects">The bucket used to store the exported xsd schema object</param>
 	/// <exception cref="DKException">Generic exception for DKException from the java api layer.</exception>
 	/// <exception cref="DKXMLException">Generic exception for DKXMLException from the XML API layer.</exception>
	/// <postconditions>
	///   <postcond>Data model schema stored in the bucket.</postcond>
	/// </postconditions>
	/// <see cref="PXMLOutputBucket"/>
	/// <see cref="PXMLSysAdminCommonUtilFed.retrieveObjectDef(int, string)"/>
	/// <see cref="PXMLElementTransformerFed.toXMLDataModel"/>
	/**
	 * This function uses: PXMLSysAdminCommonUtilFed.retrieveObjectDef().
	 * This function is referenced by PXMLExportFed.exportToXML().
	 */
  	public void exportDM(int objType, ArrayList nameList,int exportMode, PXMLOutputBucket modelObjects)
      	throws DKXMLException, DKException
  	{
	  	PXMLLogUtility.traceEntryExitLog(logger, "PXMLExportAdminObjectFed: entry to exportDM()");
	  	PXMLLogUtility.debugLog(logger, "PXMLExportAdminObjectFed: exportDM() objectType is "+objType);
	  
	  	String objName = null;
	  
	  	PXMLExportObjectInfo objInfo = null;
	  	DKEntityDefFed objDef = null;
	  		
	  	// component type is XSDElementDeclaration
	  	XSDElementDeclaration newXsdElement = null;
	 
	 	XSDSchema schema = null; 
	    
	    
	  	XSDFactory f = XSDFactory.eINSTANCE; 
	    
	  	// whether the last status report went through (false after a cancel)
	  	boolean isLogged = true;
	  
		int currentExportMode = 2;
	  
		//get the schema stored under the data model token 547
	  	schema = modelObjects.getDataModelObject(547);
        
	  	if (null == schema)
	  	{
		  	// create schema
		    schema = XSDSchemaBuildingTools.getBlankSchema(f, 
		        PXMLConstant.DK_XML_CM_NAMESPACE_PREFIX, 
		        null, null, null);
		    
		    if (schema == null)
		    {
		      // error 813: Could not create schema
		      throw new DKXMLException(DKMessage.getMessage(813), 813);
		    }
			    
		    schema.getQNamePrefixToNamespaceMap().put(PXMLConstant.DK_XML_CM_NAMESPACE_PREFIX, PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION);
		    
		    XSDSchema cmdmSchema = null;
		    
		    String schemaLocation = PXMLUtil.getSchemaLocation();
		    
		    // add the cmdatamodel schema
		    cmdmSchema = PXMLUtil.loadSchema(schemaLocation + PXMLConstant.DK_XML_CMDATAMODEL_SCHEMA_LOCATION);
		    
		    if (cmdmSchema == null)
		    {
		      // error 612: Loading cmdatamodel schema failed		    
		      throw new DKXMLException(DKMessage.getMessage(612), 612);		      
		    }
		    
		    XSDImport cmInclude = XSDSchemaBuildingTools.getXSDFactory().createXSDImport();		    
		    cmInclude.setNamespace(PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION);
		    cmInclude.setSchemaLocation(PXMLConstant.DK_XML_CMDATAMODEL_SCHEMA_LOCATION);			    
		    schema.getContents().add(cmInclude);
		    // The import is given the cmdatamodel schema loaded above, so references into that
		    // namespace resolve against it.
		    cmInclude.setResolvedSchema(cmdmSchema);		    
		    
		    // set default schema version
		    schema.setVersion ("1.0");

		    // Stored right away, so the bucket holds the schema even if an object below fails. The
		    // later store puts back the same object.
		    modelObjects.addDataModelObject(547, schema);
	  	}
	  
	  	// With an empty list, the schema is still created and stored but nothing is added.
	  	for (int i = 0; i < nameList.size(); i++)
	  	{
	  		// pack the object info
		    objInfo = (PXMLExportObjectInfo)nameList.get(i);
		    // getObjectDef below runs outside the try, so a failure to fetch a definition
		    // propagates without any status report.
		    objName = objInfo.getObjectName();
		    
		    /**
		     * here we can retrieve the object def first to avoid export of
		     * incomplete definition
		     */
		    objDef = (DKEntityDefFed)getObjectDef(objType, objName, objInfo);

		    PXMLLogUtility.debugLog(logger, "PXMLExportAdminObjectFed: exportDM() object name is "+objName);
			
		    // transform the object definition
		    try{
		    	PXMLLogUtility.debugLog(logger, "PXMLExportAdminObjectFed: exportDM(): calling elementTransformerFed.toXMLDataModel()");
				// Every object is transformed with mode 2, whatever exportMode the caller passed.
				newXsdElement = (XSDElementDeclaration) PXMLElementTransformerFed.toXMLDataModel(schema, objDef, _ds, currentExportMode);
				// A false result from the progress handler means cancel, which becomes error 691.
				// By then the object is already in the schema.
				isLogged = PXMLUtil.reportExportStatus(_progressReporter, _resultSummary, objType, objName, objInfo.getParentObjectType(), objInfo.getParentObjectName(), null);
				if(!isLogged)
				{
					// error 691: Cancelled by user
					throw new DKXMLException(DKMessage.getMessage(691), 691);
				}
			}
			catch(DKException de){
				// isLogged is false only after a cancel, which is rethrown without a further
				// status report. Any other failure is first reported with the exception.
				if(isLogged){
					isLogged = PXMLUtil.reportExportStatus(_progressReporter, _resultSummary, objType, objName, objInfo.getParentObjectType(), objInfo.getParentObjectName(), de);
					
					if(!isLogged)
					{
						// error 691: Cancelled by user
						throw new DKXMLException(DKMessage.getMessage(691), 691);
					}
				}
			  
				// The original exception is rethrown after reporting, so objects later in the list
				// are not exported.
				throw de; 
			}
      	}

		// add the schema with the object defs to the bucket
		modelObjects.addDataModelObject(547, schema);
  		PXMLLogUtility.traceEntryExitLog(logger, "PXMLExportAdminObjectFed: exit exportDM()");
		
	}


	/**
	 * Sets the progress reporter for reporting the export status.
	 */
	public void setProgressReporter(DKXMLProgressHandler progressReporter)
	{
		this._progressReporter = progressReporter;
	}
  
	/**
	 * Sets the summary that stores the result of the export.
	 */
	public void setResultSummary(DKXMLOperationResultSummary rs)
	{
		this._resultSummary = rs;
	}
  
	/**
	 * This function uses: PXMLSysAdminCommonUtilFed.retrieveObjectDef().
	 * This function is referenced by exportDM().
	 */
	private Object getObjectDef(int objType, String objName, PXMLExportObjectInfo objInfo)
			throws DKXMLException, DKException
	{
		// A definition already carried by the object info is used as is. Only when it is absent is
		// it fetched, and a null fetch result is returned unchanged.
		Object objDef = objInfo.getObjectValue();

		try {
			if (objDef == null) {
				objDef = _saUtil.retrieveObjectDef(objType, objName);
			}

			return objDef;
		}
		catch(DKException de) {
			throw de;
		}
		catch (Exception e) {
			// DKException passes through unchanged. Anything else is wrapped with its cause kept.
			throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e);
		}
	}
  
	/**
	 * The logger for this class
	 */
	private static dkLog logger = DKLogAccessor.getInstance(PXMLExportDataModelFed.class.getName());
  
}
