package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.DKAttrDefICM;
import com.ibm.mm.sdk.common.DKAttrGroupDefICM;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKItemTypeViewDefICM;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKXMLException;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkDatastoreIntICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import com.ibm.mm.sdk.logtool.dkLog;

import java.util.ArrayList;
import java.util.Map;

import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.xsd.XSDAttributeDeclaration;
import org.eclipse.xsd.XSDAttributeGroupDefinition;
import org.eclipse.xsd.XSDElementDeclaration;
import org.eclipse.xsd.XSDFactory;
import org.eclipse.xsd.XSDImport;
import org.eclipse.xsd.XSDSchema;
import org.eclipse.xsd.util.XSDResourceFactoryImpl;
import org.eclipse.xsd.util.XSDSchemaBuildingTools;

/// <summary>
/// Exports ICM data models (i.e. attributes, attribute groups, item types)
/// from the given datastore.
/// </summary>
/// <see cref="PXMLExportAdminObjectICM"/>
public class PXMLExportDataModelICM
{
  private dkDatastore _ds = null;
  private DKDatastoreDefICM _dsDef = null;
  private XSDFactory xsdFactory = null;
  private PXMLSysAdminCommonUtilICM _saUtil = null;
  
  private DKXMLProgressHandler _progressReporter = null;
  private DKXMLOperationResultSummary _resultSummary = null;
  
  /// <summary>
  /// Constructor initializing instance variables.
  /// </summary>
  /// <param name="ds">A connected data source</param>
  /// <param name="saUtil">An instance of ICM admin common utility for exporting to XML</param>
  /// <preconditions>
  ///   <precond>ds connected to datastore</precond>
  /// </preconditions>
  /// <see cref="PXMLSysAdminCommonUtilICM"/>
  public PXMLExportDataModelICM(dkDatastore ds, PXMLSysAdminCommonUtilICM saUtil)
  {
    // The cast sits outside the try, so a datastore that is not ICM fails here with an unwrapped
    // ClassCastException.
    this._ds = (dkDatastoreIntICM) ds;
    try
    {
      // If the definition cannot be read, _dsDef stays null. The helpers that call
      // retrieveAttrGroup then hit a NullPointerException, which their catch wraps as
      // DKXMLException.
      this._dsDef = (DKDatastoreDefICM) _ds.datastoreDef();
    }
    catch(DKException de)
    { 
      this._dsDef = null;
    }
    catch(Exception e)
    {
      this._dsDef = null;
    }
    
    this._saUtil = saUtil;
    
    // The "xsd" factory goes into the process-wide EMF registry and is replaced on every
    // construction.
    Resource.Factory.Registry reg = Resource.Factory.Registry.INSTANCE ;
     
    Map m = reg.getExtensionToFactoryMap() ;
    
    m.put("xsd", new XSDResourceFactoryImpl()) ;

  }  
  
  
  /// <summary>
  /// Exports the attribute, attribute group and item type definitions of ICM from a 
  /// data source into the schema held by the given output bucket.
  /// </summary>
  /// <param name="objType">Admin object type to be exported</param>
  /// <param name="nameList">An array of object infos to be exported</param>
  /// <param name="exportMode">Export mode (depth)</param>
  /// <param name="modelObjects">The bucket to store the exported xsd schema object.</param>
  /// <exception cref="DKException">Generic exception for DKException from the java api layer.</exception>
  /// <exception cref="DKXMLException">Generic exception for DKXMLException from the XML API layer.</exception>
  /// <postconditions>
  ///   <postcond>Data model schema stored in the bucket.</postcond>
  /// </postconditions>
  /// <see cref="PXMLOutputBucket"/>
  /// <see cref="PXMLSysAdminCommonUtilICM.retrieveObjectDef(int, string)"/>
  /// <see cref="PXMLAttributeTransformerICM.toXMLDataModel"/>
  /// <see cref="PXMLAttributeGroupTransformerICM.toXMLDataModel"/>
  /// <see cref="PXMLResourceElementTransformerICM.toXMLDataModel"/>
  /// <see cref="PXMLElementTransformerICM.toXMLDataModel"/>
  /// <see cref="PXMLDocumentElementTransformerICM.toXMLDataModel"/>
  /**
   * This function uses: PXMLSysAdminCommonUtilICM.retrieveObjectDef().
   */
  public void exportDM(int objType, ArrayList nameList,int exportMode, PXMLOutputBucket modelObjects)
      throws DKXMLException, DKException
  {
	PXMLLogUtility.traceEntryExitLog(logger, " entering exportDM()");

    // Admin object def of ICM
    DKAttrDefICM attrDef = null;
    DKAttrGroupDefICM attrGroupDef = null;
    DKItemTypeViewDefICM folderDef = null;
    
    String objName = null;
    
    PXMLExportObjectInfo objInfo = null;
    
    // attribute is XSDAttributeDeclaration
    XSDAttributeDeclaration newXsdAttr = null;
    // Attribute Group is XSDAttributeGroupDefinition
    XSDAttributeGroupDefinition newXsdAttrGroup = null;
    // component type is XSDElementDeclaration
    XSDElementDeclaration newXsdElement = null;

	XSDSchema schema = null;   


	XSDFactory f = XSDFactory.eINSTANCE; 

    // export mode
    int currentExportMode = 2;
    
    // whether the export status was reported
    boolean isLogged = true;
  
    // get the schema stored under the data model token 547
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
      
      java.util.Map map = schema.getQNamePrefixToNamespaceMap();
      
      map.put(PXMLConstant.DK_XML_CM_NAMESPACE_PREFIX, PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION);
      
      // Besides the CM prefix, this schema also binds the xsi prefix to the standard XML Schema
      // instance namespace.
      map.put(PXMLConstant.DK_XML_XSI_NAMESPACE_PREFIX, "http://www.w3.org/2001/XMLSchema-instance");
      
      XSDSchema cmdmSchema = null;
      
      String schemaLocation = PXMLUtil.getSchemaLocation();
	  
      PXMLLogUtility.debugLog(logger, "Importing cmdatamodel.xsd schema from location " + schemaLocation);		      
	  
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
      // The import is given the cmdatamodel schema loaded above, so references into that namespace
      // resolve against it.
      cmInclude.setResolvedSchema(cmdmSchema);            
      
      // set default schema version
      schema.setVersion ("1.0");      

      // Turns off incremental updating, so the many additions below do not each trigger an update
      // of the schema.
      schema.setIncrementalUpdate(false);

      // Stored before the loop, so the bucket holds the schema even if an object below fails.
      modelObjects.addDataModelObject(547, schema);
    }
    
    for (int i = 0; i < nameList.size(); i++)
    {
      // pack the object info
      objInfo = (PXMLExportObjectInfo)nameList.get(i);
      objName = objInfo.getObjectName();
      // Unlike the federated export, definitions are fetched inside the try, so fetch failures
      // follow the same reporting path as transform failures.
      try
      {
        // transform the object definition
        switch (objType)
        {
          case 531: // attribute
          {
        	PXMLLogUtility.debugLog(logger, "Exporting an attribute definition for " + objName);
            //get the attribute definition
            attrDef = (DKAttrDefICM) getObjectDef(objType, objName, objInfo);
            // call the transformer class to complete the action
            newXsdAttr = (XSDAttributeDeclaration) PXMLAttributeTransformerICM.toXMLDataModel(schema, 
                                                    attrDef, (dkDatastoreIntICM)_ds, currentExportMode);
          }
          break;
           
          case 532: // attribute group
          {
        	PXMLLogUtility.debugLog(logger, "Exporting an attribute group definition for " + objName);      
            //get the attribute group definition
            attrGroupDef = (DKAttrGroupDefICM) getObjectDef(objType, objName, objInfo);
            // call the transformer class to complete the action

            newXsdAttrGroup = (XSDAttributeGroupDefinition)
                                   PXMLAttributeGroupTransformerICM.toXMLDataModel(schema, 
                                   attrGroupDef, (dkDatastoreIntICM) _ds, 
                                   currentExportMode);
            
          }
          break;  //end case attribute group
           
          case 533: // reference attribute
          {
        	PXMLLogUtility.debugLog(logger, "Exporting a reference attribute definition " + objName);      
            //get the reference attribute definition
            attrGroupDef = (DKAttrGroupDefICM) getObjectDef(objType, objName, objInfo);

            // A reference attribute is fetched as an attribute group definition but handed to the
            // attribute transformer, which yields an attribute declaration.
            newXsdAttr = (XSDAttributeDeclaration)
                                   PXMLAttributeTransformerICM.toXMLDataModel(schema, 
            		                   attrGroupDef, (dkDatastoreIntICM) _ds, 
                                   currentExportMode);
          }
          break; //end case reference attribute
           
          case 534: // item type
          {
        	PXMLLogUtility.debugLog(logger, "Exporting an item type definition for " + objName);      
            // getObjectDef throws 695 instead of returning null, so the null branch of
            // transformCMItemTypeToXSDObject is not reached from here.
            folderDef = (DKItemTypeViewDefICM)getObjectDef(objType, objName, objInfo);
            newXsdElement = transformCMItemTypeToXSDObject(schema, objName, folderDef, currentExportMode);
          }      
          break;
                     
          // objType is the same for every item, so an unsupported type fails on the first item
          // before anything is reported.
          default:
            // error 600: Wrong object type for exporting
        	PXMLLogUtility.errorLog(logger, "Invalid object type " + objType + " for export.");
            throw new DKXMLException(DKMessage.getMessage(600), 600);            
        }
         
        // A false result from the progress handler means cancel, which becomes error 691. By then
        // the object is already in the schema.
        isLogged = PXMLUtil.reportExportStatus(_progressReporter, _resultSummary, objType, objName, objInfo.getParentObjectType(), objInfo.getParentObjectName(), null);
        
        if(!isLogged)
        {
          // error 691: Cancelled by user
          throw new DKXMLException(DKMessage.getMessage(691), 691);
        }
      }
      catch(DKException de)
      { 
        // isLogged carries over from the previous object and starts true, so it is false only
        // after a cancel, which is rethrown unreported. Other failures are reported with the
        // exception first.
        if(isLogged)
        {
          isLogged = PXMLUtil.reportExportStatus(_progressReporter, _resultSummary, objType, objName, objInfo.getParentObjectType(), objInfo.getParentObjectName(), de);
          
          if(!isLogged)
          {
            // error 691: Cancelled by user
            throw new DKXMLException(DKMessage.getMessage(691), 691);
          }
        }
        // The original exception is rethrown after reporting, so items later in the list are not
        // exported.
        throw de; 
      }
    }
    
 
	// add the schema with the object defs to the bucket
	modelObjects.addDataModelObject(547, schema);
	PXMLLogUtility.traceEntryExitLog(logger, " exiting exportDM()");
  }

  /// <summary>
  /// Sets the progress reporter for reporting the export status.
  /// </summary>
  /// <param name="pr">Progress reporting handler</param>
  public void setProgressReporter(DKXMLProgressHandler pr)
  {
    _progressReporter = pr;
  }

  /// <summary>
  /// Sets operation result to store the operation result of export process.
  /// </summary>
  /// <param name="rs">Operation result summary</param>
  public void setResultSummary(DKXMLOperationResultSummary rs)
  {
    _resultSummary = rs;
  }  
   
  /// <summary>
  /// Generates a XSD attribute group object.
  /// </summary>
	/// <param name="schema">The XMLSchema document</param>
  /// <param name="objName">Name of the attribute group to be exported</param>
  /// <param name="currentExportMode">Export mode</param>
  /// <returns>The generated XSD attribute group object.</returns>
  /// <see cref="DKDatastoreDefICM.retrieveAttrGroup(string)"/>
  /// <see cref="PXMLAttributeGroupTransformerICM.toXMLDataModel"/>
  private XSDAttributeGroupDefinition transformCMAttributeGroupToXSDObject(XSDSchema schema, String objName, int currentExportMode)
      throws DKException, DKXMLException
  {
    PXMLLogUtility.traceEntryExitLog(logger, " entering transformCMAttributeGroupToXSDObject()");

    DKAttrGroupDefICM attrGroupDef = null;
    XSDAttributeGroupDefinition newXsdAttrGroup = null;
    
    try
    {
      // Reads straight from the datastore definition, with no cached value from an object info.
      attrGroupDef = (DKAttrGroupDefICM) _dsDef.retrieveAttrGroup(objName);
    }
    catch(DKException de)
    {
      throw de;
    }
    catch(Exception e)
    {
      throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e);
    }
    
    newXsdAttrGroup = (XSDAttributeGroupDefinition)PXMLAttributeGroupTransformerICM.toXMLDataModel(schema, attrGroupDef, (dkDatastoreIntICM) _ds, currentExportMode);
    PXMLLogUtility.traceEntryExitLog(logger, " exiting transformCMAttributeGroupToXSDObject()");

    return newXsdAttrGroup;
  }
  
  /// <summary>
  /// Generates a XSD component type object.
  /// </summary>
  /// <param name="schema">The XMLSchema document</param>
  /// <param name="objName">Name of the component type to be exported</param>
  /// <param name="folderDefLatest">Object definition of the item type</param>
  /// <param name="currentExportMode">Export mode</param>
  /// <returns>The generated XSD component type object.</returns>
  /// <exception cref="DKException">Generic exception for DKException from the java api layer.</exception>
  /// <exception cref="DKXMLException">Generic exception for DKXMLException from the XML API layer.</exception>
  /// <preconditions>
  ///   <precond>folderDefLatest not null</precond>
  /// </preconditions>
  /// <see cref="PXMLElementTransformerICM.toXMLDataModel"/>
  /// <see cref="PXMLDocumentElementTransformerICM.toXMLDataModel"/>
  /// <see cref="PXMLResourceElementTransformerICM.toXMLDataModel"/>
  private XSDElementDeclaration transformCMItemTypeToXSDObject(XSDSchema schema, String objName, DKItemTypeViewDefICM folderDefLatest, int currentExportMode)
      throws DKException, DKXMLException
  {
	PXMLLogUtility.traceEntryExitLog(logger, " entering transformCMItemTypeToXSDObject()");

    XSDElementDeclaration newXsdElement = null;
    
    if (folderDefLatest != null)
    {
      switch(folderDefLatest.getClassification())
      {
        // resource classifications
        case 1:
        case 3:
          newXsdElement = (XSDElementDeclaration) PXMLResourceElementTransformerICM.toXMLDataModel(
               schema, folderDefLatest, (dkDatastoreIntICM)_ds, currentExportMode);
          break;

        // document classification
        case 2:            
          newXsdElement = (XSDElementDeclaration) PXMLDocumentElementTransformerICM.toXMLDataModel(
               schema, folderDefLatest, (dkDatastoreIntICM)_ds, currentExportMode);
          break;
        
        // Any other classification, including unknown values, goes to the generic element
        // transformer.
        default:
          newXsdElement = (XSDElementDeclaration) PXMLElementTransformerICM.toXMLDataModel(
               schema, folderDefLatest, (dkDatastoreIntICM)_ds, currentExportMode);
          break;
      }
    }
    else
    {
      // no item type definition to transform
      String msg = DKMessage.getMessage(399) + " " + objName;
      // The message gets the object name appended, e.g. the 399 text followed by a space and
      // objName.
      throw new DKXMLException(msg, 399);
    }

    PXMLLogUtility.traceEntryExitLog(logger, " exiting transformCMItemTypeToXSDObject()");

    return newXsdElement;
  }

  /// <summary>
  /// Generates a XSD reference attribute object.
  /// </summary>
	/// <param name="schema">The XMLSchema document</param>
  /// <param name="objName">Name of the attribute group to be exported</param>
  /// <param name="currentExportMode">Export mode</param>
  /// <returns>The generated XSD reference attribute object.</returns>
  /// <see cref="DKDatastoreDefICM.retrieveAttrGroup(string)"/>
  /// <see cref="PXMLAttributeTransformerICM.toXMLDataModel"/>
  private XSDAttributeDeclaration transformCMReferenceAttributeToXSDObject(XSDSchema schema, String objName, int currentExportMode)
      throws DKException, DKXMLException
  {
	PXMLLogUtility.traceEntryExitLog(logger, " entering transformCMReferenceAttributeToXSDObject()");

    // Admin object def of ICM
    DKAttrGroupDefICM attrDef = null;
    XSDAttributeDeclaration newXsdAttr = null;
    
    try
    {
      attrDef = (DKAttrGroupDefICM)_dsDef.retrieveAttrGroup(objName);
    }
    catch(DKException de)
    {
      throw de;
    }
    catch(Exception e)
    {
      throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e);
    }
    
    newXsdAttr = (XSDAttributeDeclaration) PXMLAttributeTransformerICM.toXMLDataModel(schema, attrDef, (dkDatastoreIntICM)_ds, currentExportMode);
    PXMLLogUtility.traceEntryExitLog(logger, " exiting transformCMReferenceAttributeToXSDObject()");

    return newXsdAttr;
  }
  
  /**
   * This function uses: PXMLSysAdminCommonUtilICM.retrieveObjectDef().
   * This function is referenced by exportDM().
   */
  private Object getObjectDef(int objType, String objName, PXMLExportObjectInfo objInfo)
      throws DKXMLException, DKException
  {
    // A definition carried by the object info takes precedence. Only when it is absent is the
    // datastore asked.
    Object objDef = objInfo.getObjectValue();
    
    try
    {
      if(objDef == null)
      {
        objDef = _saUtil.retrieveObjectDef(objType, objName);
      }
      
      // When neither source gives a definition, error 695 is raised with the object name and its
      // type name as inserts.
      if(objDef == null)
      {
        DKLogMessageInserts inserts = new DKLogMessageInserts();
        inserts.insert(objName);
        inserts.insert(PXMLCommonUtil.getObjectTypeName(objType));
        throw new DKXMLException(DKMessage.getMessage(695), 695, inserts);
      }      
      return objDef;
    }
    catch(DKException de)
    {
      throw de;
    }
    catch(Exception e)
    {
		  // DKException passes through unchanged. Anything else is wrapped with its cause kept.
		  throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e);
	  }
  }
 
  /**
   * The logger for this class
   */
  private static dkLog logger = DKLogAccessor.getInstance(PXMLExportDataModelICM.class.getName());
}
