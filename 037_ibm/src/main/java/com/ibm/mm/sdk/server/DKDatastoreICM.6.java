package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAttrDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeViewDefICM;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKFactoryICM;
import com.ibm.mm.sdk.common.DKFolder;
import com.ibm.mm.sdk.common.DKItemTypeViewDefICM;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKParts;
import com.ibm.mm.sdk.common.DKPidICM;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkAttrMapping;
import com.ibm.mm.sdk.common.dkDatastoreIntICM;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import java.util.StringTokenizer;

public class DKDatastoreICM extends dkAbstractDatastore implements dkDatastoreIntICM 
	{

	private	DKDatastoreDefICM _dsDef;
	
   	public DKDDO createDDO(String pidString, int semanticType)
                  throws DKException,
                         Exception {
            String  objectType;
            boolean singleDocument = false;
            objectType = pidString;//*** pidString is fed mapped object type.
            // An empty type is rejected with 389; a null pidString would throw
            // NullPointerException here instead.
            if( objectType.equals("")) {String	tmpMsg = DKMessage.getMessage(389);
                                        throw new DKUsageError(tmpMsg,389);}

            // _dsDef must be set before retrieveComponentTypeView below.
            if (_dsDef == null) datastoreDef();
            String componentTypeName  = objectType;
            // Splits on ';' to tell a federated "schema;context;componentType" string from a plain
            // name; for "S;C;T" the component type is T and any fourth token is ignored. With one
            // token the whole string, delimiters included, stays the name. StringTokenizer skips
            // empty tokens, so "S;;T" gives only S and T and fails with 400.
            StringTokenizer st = new StringTokenizer(objectType, String.valueOf(';'));
            if (st.countTokens() > 1)
            {
                String schemaName = st.hasMoreTokens() ? st.nextToken() : "";
                String fedContext = st.hasMoreTokens() ? st.nextToken() : "";
                componentTypeName = st.hasMoreTokens() ? st.nextToken() : "";
                // The federated form takes the mapped-attribute path below, with no ICM
                // attributes, defaults or folder/document setup.
                singleDocument = true;
                if (schemaName.equals("") || fedContext.equals("") || componentTypeName.equals(""))
                {
                    String	        tmpMsg = DKMessage.getMessage(400) + objectType;
                    throw new DKUsageError(tmpMsg, 400);
                }
            }               
            DKComponentTypeViewDefICM dci= (DKComponentTypeViewDefICM)_dsDef.retrieveComponentTypeView(componentTypeName);
            checkEntityTypeDef(dci,componentTypeName);       
            // The view must be an item-type view, or this cast throws ClassCastException.
            DKDDO            result  = constructDDO((DKItemTypeViewDefICM) dci);          
            setPidComponents(result, dci);
            setItemTypePropertyInDDO(result, semanticType);
            setSemanticTypeInDDO(result, semanticType);
            if( singleDocument )
            {
               // Gets the full federated string, not the stripped component name, for the mapping
               // lookup.
               setFedAttributesInDDO(result, pidString);
            }
            else
            {
                // default values are only set when the semantic type is known (-1 = unknown).
                if( semanticType == -1 ) setICMAttributesInDDO(result, dci, false);
                else setICMAttributesInDDO(result, dci, true);
                // special setup for DKFolder from SemanticType (2 = folder).
                if( semanticType == 2){
                   setupAsICMFolder( result );}
                checkForAndSetupIfICMDocumentModel(result, semanticType);
            }  
            // Clear change flags so the new DDO starts unchanged.
            result.resetPropertyChanged();
            result.resetDataChanged();
            return result;
	}
        
private DKDDO constructDDO(DKItemTypeViewDefICM itemTypeViewDefICM) throws Exception{
             Object           javaBeanObj = null;
             DKDDO            ddo         = null;
            // Resources and document parts are built as instances of the view's Java class, which
            // must extend DKDDO for the cast below.
            if (isResource(itemTypeViewDefICM.getClassification()) ||
                isDocPart (itemTypeViewDefICM.getClassification()) ){
                // IF it's a Resource or part create the associated bean.
                String className = itemTypeViewDefICM.getJavaXDOClassName();
                setClassName(className);
                DKFactoryICM factory = new DKFactoryICM(this);
                javaBeanObj = factory.createObject(className);
                ddo = (DKDDO)javaBeanObj;
                DKPidICM pid = (DKPidICM)ddo.getPidObject();
                // A bean may arrive without a pid; one is added so setPidComponents can cast it
                // and set fields.
                if( pid == null ) ddo.setPidObject(new DKPidICM());
            } else {
                DKPidICM pid = new DKPidICM();
                ddo = new DKDDO(this,pid);
            }
            return ddo;
}

/**
 * Adds one data item per attribute mapping, with its type mapped through PUtilCRUDICM and its
 * nullable flag. A missing mapping fails with 476 and the pid string.
 */
private void setFedAttributesInDDO(DKDDO result,
                                   String pidString)throws Exception {
    try  {
           dkSchemaMapping sMapping = getMapping(pidString);
           if( sMapping == null){
               String errMsg = DKMessage.getMessage(476) + ": " + pidString;
               throw new DKUsageError(errMsg, 476);} 
           dkIterator attrMappingListIterator = sMapping.listAttrMappings().createIterator();
            while(attrMappingListIterator.more()) {
                 // get the attr mapping.
                 dkAttrMapping attrMapping  = (dkAttrMapping)attrMappingListIterator.next();
                 // get the attrdef from the mapping.
                 dkAttrDef     dataITemgaad = attrMapping.getMappedAttr();
                 // using the attrdef name add the fed attribut to the DDO.
                 short dID          =  result.addData(dataITemgaad.getName());
                 // get type.
                 short attrType     =  dataITemgaad.getType();
                 // map type.
                 short dType        =  PUtilCRUDICM.mapAttributeTypeToDataItemType(attrType);
                 if( logger.isEnabled_debug() )
                     logger.debug("DKDatastoreICM.setFedAttributesInDDO(ddo," + pidString+ "):  Mapped Fed Attribute '" + dataITemgaad.getName() +
                                                                         "' of Type '"  + PUtilCRUDICM.attributeType2String(attrType)  +
                                                                         "' to '"       + PUtilCRUDICM.dataItemType2String(dType)      + "'.");
                 // add type property for DD.
                 result.addDataProperty(dID,"type",new Short(dType));
                 // add the nullable property for DD.
                 result.addDataProperty(dID,"nullable",new Boolean( dataITemgaad.isNullable() ) );}}  
     catch (Exception excep) {throw excep;}             
}//********************************************************************************
	
/**
 * A null or empty attrVector means all mapped attributes. Otherwise only mappings whose name is in
 * the list are added, in mapping order; listed names without a mapping are ignored.
 */
private void setFedAttributesInDDO(DKDDO result,String pidString, String[] attrVector)throws Exception {
   
    if( (attrVector == null) || (attrVector.length == 0)){
      setFedAttributesInDDO(result, pidString);
      return;}
    
    try  {
           dkSchemaMapping sMapping = getMapping(pidString);
           if( sMapping == null){
               String errMsg = DKMessage.getMessage(476) + ": " + pidString;
               throw new DKUsageError(errMsg, 476);} 
           dkIterator attrMappingListIterator = sMapping.listAttrMappings().createIterator();
            while(attrMappingListIterator.more()) {
                 // get the attr mapping.
                 dkAttrMapping attrMapping  = (dkAttrMapping)attrMappingListIterator.next();
                 // get the attrdef from the mapping.
                 dkAttrDef     dataITemgaad = attrMapping.getMappedAttr();
                 if( !isNameInFedAttrList( dataITemgaad.getName(), attrVector) ) continue;//This attr is not in the list, so don't want it.
                 // using the attrdef name add the fed attribut to the DDO.
                 short dID          =  result.addData(dataITemgaad.getName());
                 // get type.
                 short attrType     =  dataITemgaad.getType();
                 // map type.
                 short dType        =  PUtilCRUDICM.mapAttributeTypeToDataItemType(attrType);
                 if( logger.isEnabled_debug() )
                     logger.debug("DKDatastoreICM.setFedAttributesInDDO(ddo," + pidString+ "):  Mapped Fed Attribute '" + dataITemgaad.getName() +
                                                                         "' of Type '"  + PUtilCRUDICM.attributeType2String(attrType)  +
                                                                         "' to '"       + PUtilCRUDICM.dataItemType2String(dType)      + "'.");
                 // add type property for DD.
                 result.addDataProperty(dID,"type",new Short(dType));
                 // add the nullable property for DD.
                 result.addDataProperty(dID,"nullable",new Boolean( dataITemgaad.isNullable() ) );}}  
     catch (Exception excep) {throw excep;}             
}//*********************************************************************************
	
// Sets the "item-type" property from the semantic type: 1 (document) and 2 (folder)
// are kept as they are, any other known semantic type becomes item-type 4.
// An unknown semantic type (-1) sets no property.
private void setItemTypePropertyInDDO( DKDDO result,
                                       int  semanticType)
               throws DKUsageError,
                      DKException,
                      Exception{
                if( semanticType == -1) return;     
                if( semanticType == 1){// a document to be. 
                         result.addProperty("item-type",new Short((short) 1));}
                else if( semanticType == 2){  // a folder to be
                         result.addProperty("item-type",new Short((short) 2));}
                else
                      result.addProperty("item-type",new Short((short) 4));
 }
 
private void setSemanticTypeInDDO( DKDDO result,
                                   int  value  )
               throws DKUsageError,
                      DKException,
                      Exception{
                result.addProperty("semantic-type",new Integer(value));
}
 
/**
 * Sub-entity collections are added after the plain attributes.
 */
private void setICMAttributesInDDO( DKDDO ddo,  DKComponentTypeViewDefICM dci, boolean getDefaultValues)
                 throws Exception{
                setAttributesInDDO(ddo, dci, getDefaultValues);
                // Now add sub entity collection data items, if the 
        	// DKDDO has a component im ICM for sub entities. 
        	if( dci.hasSubEntities() ) addSubEntityCollectionsToDDO(ddo, dci); 
  }

/**
 * The pid takes the view name, not a federated string, and the component type id as a decimal
 * string, e.g. 1005 becomes "1005".
 */
private void setPidComponents(DKDDO myddo, DKComponentTypeViewDefICM dci)
                 throws DKUsageError,
                        DKException,
                        Exception{
                 DKPidICM cou   = (DKPidICM)myddo.getPidObject();
                 cou.setObjectType(dci.getName());
                 cou.setDatastoreName(datastoreName());
                 int ctid   = dci.getComponentTypeId();
                 String myId= new Integer(ctid).toString();
                 cou.setComponentTypeId(myId);
        }
		
	/**
	 * Parse failures of pidString become DKUsageError 3974 with the cause text appended; a
	 * DKException with id 303 is converted the same way and any other is rethrown unchanged.
	 */
	public DKDDO createDDO(String pidString, boolean getDefaultValues)
                   throws DKException,
                          DKUsageError,
                          Exception{
                DKDDO myddo = null;
                DKPidICM cou = null;
		try {
                     cou = new DKPidICM(pidString); } 
                catch(DKException dke) {
                      if (dke.getErrorId() == 303) {
                          String msgString = DKMessageICM.getMessage(3974);
			  String fullMsgString = msgString + " :::: " +  dke.getMessage();
			  throw new DKUsageError(fullMsgString, 3974);}  
                      else throw dke;}
		catch(NumberFormatException nfe) { 
                      com.ibm.mm.sdk.common.PUtil.logErrorMessageAndStackTrace(nfe);
                      String msgString = DKMessageICM.getMessage(3974);
		      String fullMsgString = msgString + " :::: " +  nfe.getClass().getName() + ": " + nfe.getMessage();
		      throw new DKUsageError(fullMsgString, 3974); }	
	        catch(IllegalArgumentException je) { 
                      com.ibm.mm.sdk.common.PUtil.logErrorMessageAndStackTrace(je);
                      String msgString = DKMessageICM.getMessage(3974);
		      String fullMsgString = msgString + " :::: " +  je.getClass().getName() + ": " + je.getMessage();
		      throw new DKUsageError(fullMsgString, 3974); }	    
                myddo  = createDDO(cou, getDefaultValues);		
		return myddo;
	}
	
	/**
	 * Builds the DDO without default values.
	 */
	public DKDDO createDDO(String pidString)
                   throws DKException,
                          DKUsageError,
                          Exception {
               DKDDO ddo = createDDO(pidString, false);
               return ddo;	
    	}
	
	/**
	 * Builds a federated DDO with only the named mapped attributes. No semantic type, item-type or
	 * pid components are set; the given pid replaces the constructed one after the attributes are
	 * added.
	 */
	public DKDDO createDDO(DKPidICM pid, String[] attrNames )
                    throws DKException,
                           DKUsageError,
                           Exception {
            String  objectType;
            objectType = pid.getObjectType();//*** objectType == fedMappedObjectType
            String fedMappedObjectType = objectType; 
            if( objectType.equals("")) {String tmpMsg = DKMessage.getMessage(389);throw new DKUsageError(tmpMsg, 389);}
            String ccomponentTypeName  = objectType;
            StringTokenizer st = new StringTokenizer(objectType, String.valueOf(';'));
            if (st.countTokens() > 1)
            {
                String schemaName = st.hasMoreTokens() ? st.nextToken() : "";
                String fedContext = st.hasMoreTokens() ? st.nextToken() : "";
                ccomponentTypeName = st.hasMoreTokens() ? st.nextToken() : "";
                if (schemaName.equals("") || fedContext.equals("") || ccomponentTypeName.equals(""))
                {
                    String	        tmpMsg = DKMessage.getMessage(400) + ccomponentTypeName;
                    throw new DKUsageError(tmpMsg, 400);
                }
            }                 
            DKComponentTypeViewDefICM ei      = (DKComponentTypeViewDefICM)_dsDef.retrieveComponentTypeView(ccomponentTypeName);
            checkEntityTypeDef(ei,ccomponentTypeName);        
            DKDDO            result  = constructDDO((DKItemTypeViewDefICM) ei);
            setFedAttributesInDDO(result, fedMappedObjectType, attrNames);  
            result.setPidObject(pid);
            result.resetPropertyChanged();
            result.resetDataChanged();
            return result;
    	}	

 /**
  * Exact, case-sensitive match; a null entry in attrList throws NullPointerException.
  */
 private boolean isNameInFedAttrList(String name, String [] attrList){
    for( int i=0;(i < attrList.length); i++){
      if( attrList[i].equals(name) ) return true;
    }return false;
 }//*********************************************************************************
public DKDDO createDDO(DKPidICM pid) throws DKException,DKUsageError,Exception {return createDDO(pid,false);}
/**
 * Item id and component id are required, plus either the component type id or the object type. A
 * missing datastore name or type, or an empty version, is filled in on the caller's pid object
 * itself; the version becomes "0".
 */
public DKDDO createDDO(DKPidICM pid,boolean getDefaultValues)throws DKException,DKUsageError,Exception{

   String objectType = pid.getObjectType();
   String itemId 	= pid.getItemId();
   String componentId   = pid.getComponentId();
   String ctId		= pid.getComponentTypeId();
   String version 	= pid.getVersionNumber();
   String dsName	= pid.getDatastoreName();
   String dsType        = pid.getDatastoreType();

   DKDDO result           = null;

   // Item ID must be non-null.
   if( itemId == null )
   {
       throw new DKUsageError( DKMessage.getMessage(472),472 );		
   }
   // Component ID must be non-null.
   if( componentId == null )
   {
       throw new DKUsageError( DKMessage.getMessage(390),390 );		
   }
   // Entity type ID or name must be non-null.
   if( (ctId == null) && (objectType == null) )
   {
       throw new DKUsageError( DKMessage.getMessage(385) + ": " + DKMessageICM.getMessage(4019) +" , " +
                               DKMessage.getMessage(473), 385);		
   }
   if( dsName == null || dsName.trim().length() == 0 )
       pid.setDatastoreName(datastoreName());
   if( dsType == null || dsType.trim().length() == 0 )
       pid.setDatastoreType(datastoreType());
   if( (version == null) || (version.length() == 0) ) pid.setVersionNumber(new String("0"));  	
   String componentTypeName  = objectType;
   StringTokenizer st = new StringTokenizer(objectType, String.valueOf(';'));
   if (st.countTokens() > 1)
   {
       String schemaName = st.hasMoreTokens() ? st.nextToken() : "";
       String fedContext = st.hasMoreTokens() ? st.nextToken() : "";
       componentTypeName = st.hasMoreTokens() ? st.nextToken() : "";
       if (schemaName.equals("") || fedContext.equals("") || componentTypeName.equals(""))
       {
           String  tmpMsg = DKMessage.getMessage(400) + objectType;
           throw new DKUsageError(tmpMsg, 400);
       }
   }                   
   DKComponentTypeViewDefICM ei      = (DKComponentTypeViewDefICM)_dsDef.retrieveComponentTypeView(componentTypeName);
   // unknown semantic type, used when the root DDO is created with default values.
   int semanticType = -1;
   
   // Non-root components are built under their root component type.
   if (ei.isRoot() == false)
   {
      DKComponentTypeViewDefICM rootComponentTypeViewDefICM = (DKComponentTypeViewDefICM)ei.retrieveParent();
      // Walks up retrieveParent until a root view is reached; every non-root view must lead to a
      // root.
      while (rootComponentTypeViewDefICM.isRoot() == false)
      {
         rootComponentTypeViewDefICM = (DKComponentTypeViewDefICM)rootComponentTypeViewDefICM.retrieveParent();
      }
      // Without defaults a non-root component gets a bare DDO bound only to this datastore.
      if (getDefaultValues)
      {
         result = createChildDDO(rootComponentTypeViewDefICM.getName(), componentTypeName);
      }
      else
      {
         result = new DKDDO();
      }
      result.setDatastore(this);
   } else {
       if (getDefaultValues)
       {
          // Passes semantic type -1, so the String overload adds no item-type property and does no
          // folder or document setup; the pid it builds is replaced below.
          result = createDDO(objectType, semanticType);
       }
       else
       {
          result = constructDDO((DKItemTypeViewDefICM) ei);
       }
   }
   
  // The caller's pid, already completed above, replaces whatever pid construction produced, so the
  // returned DDO always carries the pid passed in.
  result.setPidObject(pid);
  result.resetPropertyChanged();
  result.resetDataChanged();
  return result;
}


/**
 * Does nothing for -1. For classification 2 only semantic types 1 and 2 are allowed; any other
 * fails with 5046 and the value.
 */
private void checkForAndSetupIfICMDocumentModel(DKDDO ddo, int semanticType)
                 throws DKUsageError,
                        DKException,
                        Exception{
                if( semanticType == -1 ) return; // unknown semantic type
                String           type         = ddo.getPidObject().getObjectType();
                DKItemTypeViewDefICM itemTypeViewDef= (DKItemTypeViewDefICM)_dsDef.retrieveComponentTypeView(type);
                int    classification = itemTypeViewDef.getClassification();
                // classification 2 is the ICM document model; only semantic types 1 and 2 fit it.
                if( classification == 2 ){
                    if ( (semanticType == 1) ||
                         (semanticType == 2))
                         setupAsICMDocument(ddo);
                    else {
                         throw new DKUsageError(DKMessageICM.getMessage(5046)+ "'"  + semanticType + "'",
                                                         5046);
                    }
               }
}
        
/**
 * The "ATTR"/"DKParts" name must match the lookup in isSetupLikeICMDocumentModelDocument, or the
 * re-setup check adds a second copy.
 */
protected static void setupAsICMDocument(DKDDO ddo)throws DKUsageError{
        // Give ddo the property of an DKParts and add a DKParts attribute.
        short sid = ddo.addData("ATTR","DKParts");
        ddo.addDataProperty(sid,"type",new Short((short) 1073));
        ddo.setData(sid,new DKParts());
}
         
 /**
  * The "ATTR"/"DKFolder" name must match the lookup in isSetupLikeICMFolder.
  */
 protected static void setupAsICMFolder(DKDDO ddo)
                      throws DKUsageError{
                // Give ddo the property of a DKFolder and add a DKFolder attribute.
                short sid = ddo.addData("ATTR","DKFolder");
                ddo.addDataProperty(sid,"type",new Short((short) 1072));
                ddo.setData(sid,new DKFolder());
       }       
 /**
  * Only root DDOs with semantic type 2 are touched, and the folder attribute is added only when
  * missing, so repeated calls add it once.
  */
 protected void reSetupAsICMFolder(DKDDO ddo)
                      throws DKUsageError,
                             Exception{
                if( !isRoot(ddo) ) return;// not a root document.
                int semanticType = getSemanticTypeOfDDO(ddo);
                if( semanticType == 2 ){
                    // now see if folder is setup like a DKFolder.
                    if( !isSetupLikeICMFolder(ddo) ) setupAsICMFolder(ddo);
                }
       }       
 /**
  * Adds the DKParts attribute only to a root classification-2 DDO with semantic type 1 that lacks
  * it.
  */
 protected void reSetupAsICMDocument(DKDDO ddo)
                      throws DKUsageError,
                             Exception{
                if( !isDefinedAsICMDocumentModelDocument(ddo) ) return;// Is not a ICM Document-Model document.            
                if( !isSetupLikeICMDocumentModelDocument(ddo) ) setupAsICMDocument(ddo);
       }       
        protected boolean isSetupLikeICMFolder(DKDDO ddo)
                      throws DKUsageError,
                             Exception{
                if( !isRoot(ddo) ) return false;// not a root document.
                int semanticType = getSemanticTypeOfDDO(ddo);
                if( semanticType == 2 ){
                    // now see if folder is setup like a DKFolder.
                    int sid = ddo.dataId("ATTR","DKFolder");
                    if( sid > 0 ) return (true);}
                return (false);
       }
                
        protected boolean isSetupLikeICMDocumentModelDocument(DKDDO ddo)
                      throws DKUsageError,
                             Exception{
                if( !isRoot(ddo) ) return false;// not a root document.
                int semanticType = getSemanticTypeOfDDO(ddo);
                if( semanticType == 1 ){
                    int sid = ddo.dataId("ATTR","DKParts");
                    if( sid > 0 ) return (true);}
                return (false);
       }
  /**
   * An unknown object type fails with 400 instead of returning false.
   */
  protected boolean isDefinedAsICMDocumentModel(DKDDO ddo)
                throws DKUsageError,
                       Exception{
                String          type     =       ddo.getPidObject().getObjectType();
                DKItemTypeViewDefICM itemTypeViewDef=(DKItemTypeViewDefICM)_dsDef.retrieveComponentTypeView(type);
                if( itemTypeViewDef == null ) throw new DKUsageError(DKMessage.getMessage(400) + type, 400);
                if( itemTypeViewDef.getClassification() == 2 ) return true;
                else return false;}
  
  protected boolean isDefinedAsICMDocumentModelDocument(DKDDO ddo)
                throws DKUsageError,
                       Exception{
                if( !isRoot(ddo) ) return false;// not a root document.
                String          type     =       ddo.getPidObject().getObjectType();
                DKItemTypeViewDefICM itemTypeViewDef=(DKItemTypeViewDefICM)_dsDef.retrieveComponentTypeView(type);
                if( itemTypeViewDef == null ) throw new DKUsageError(DKMessage.getMessage(400) + type, 400);
                if( itemTypeViewDef.getClassification() == 2 ){
                   // now see if It's being considered as an ICMBaseDocument object.
                   int semanticType = getSemanticTypeOfDDO(ddo);
                   if( semanticType == 1 ) return true;
                   else return false;}
                else return false;}

     /**
      * Strips any federated mapping from the pid's object type; a null or empty result fails with
      * 400.
      */
     private String getObjectType(DKPidICM pid)
                   throws DKUsageError{
                   String objectType = pid.getObjectType();
                   String strippedObjectType = PUtilCRUDICM.stripObjectTypeOfFedMapping(objectType);
                   if( strippedObjectType == null ) {String tmpMsg = DKMessage.getMessage(400) + "null";
                                                     throw new DKUsageError(tmpMsg, 400);}
                   if( strippedObjectType.compareTo("") == 0 ) {String tmpMsg = DKMessage.getMessage(400) + objectType;
                                                                throw new DKUsageError(tmpMsg, 400);}
                   return strippedObjectType;
       }
     /**
      * The root test uses the stripped type, so federated and plain pids resolve to the same view.
      */
     protected boolean isRoot(DKDDO ddo)
                throws DKUsageError,
                       Exception{
                DKPidICM    pid    = (DKPidICM)ddo.getPidObject();
                String          objectType = getObjectType(pid);
                DKComponentTypeViewDefICM ddefComponentType = (DKComponentTypeViewDefICM)_dsDef.retrieveComponentTypeView(objectType);
                if( ddefComponentType == null ) {String tmpMsg = DKMessage.getMessage(400)+objectType; throw new DKUsageError(tmpMsg,400);}
                return (ddefComponentType.isRoot());}
     
     /**
      * Adds one data item per attribute of the view. Attribute types 1, 2, 19 and any unlisted
      * type map to data type 1, types 3 to 10 keep their number, and 18 maps to 11. Each item also
      * gets its group member id, size and nullable flag.
      */
     private void setAttributesInDDO( DKDDO dd, DKComponentTypeViewDefICM c, boolean setDefValues) 
                 throws DKUsageError,
                        DKException,
                        Exception
	{
          // Get item view attributes and add them to ddo
        dkIterator iter = c.listAllAttributes().createIterator();
        DKAttrDefICM gm = null;

        iter.reset();
        while(iter.more()) {

             gm = (DKAttrDefICM)iter.next();
	     short dataId = dd.addData(gm.getName());
	   	   
	     // map the attribute type to the data item type.
	     switch( gm.getType() ) {
		case 1:
		case 2:
                case 19:
		  dd.addDataProperty( dataId, "type", new Short((short) 1) );
		  break;
                case 3:
                     dd.addDataProperty(dataId,"type",new Short((short) 3));
                     break;
               case 4:
                    dd.addDataProperty(dataId,"type",new Short((short) 4));
                    break;
               case 5:
                    dd.addDataProperty(dataId,"type",new Short((short) 5));
                    break;
               case 6:
                    dd.addDataProperty(dataId,"type",new Short((short) 6));
                    break;
              case 7:
		    dd.addDataProperty( dataId, "type", new Short((short) 7));
		  break;
             case 8:
                    dd.addDataProperty(dataId,"type",new Short((short) 8));
                    break;
             case 9:
                    dd.addDataProperty(dataId,"type",new Short((short) 9));
                    break;
             case 10:
                    dd.addDataProperty(dataId,"type",new Short((short) 10));
                    break; 
             case 18:
                    dd.addDataProperty(dataId,"type",new Short((short) 11));
                    break;
             default:
		  dd.addDataProperty( dataId, "type", new Short ((short) 1) );
                  break;}
	  // Stored as a Long even though the other numeric properties are Short or Integer.
	  dd.addDataProperty( dataId, "attribute-id", new Long(gm.getGroupMemberId()));
	  dd.addDataProperty( dataId, "size", new Integer (gm.getSize()) );
	  dd.addDataProperty( dataId, "nullable", new Boolean (gm.isNullable()) );
          if( setDefValues ) setAttrDefaultValueInDDO(dd, dataId, gm); }
        
	// Reference attributes are added only after all plain attributes, and every DDO gets the
	// "defaultACL" ACL code.
	setReferenceAttrInDDO(dd,c);
	dd.addProperty("SYSROOTATTRS.ACLCODE", "defaultACL");
}			
	}
