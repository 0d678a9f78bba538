package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKAttrDefICM;
import com.ibm.mm.sdk.common.DKAutoLinkDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeDefICM;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKItemTypeDefICM;
import com.ibm.mm.sdk.common.DKItemTypeRelationDefICM;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKSizeOutOfBoundsException;
import com.ibm.mm.sdk.common.DKTextIndexDefICM;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

public class PItemTypeDefImpICM {
  
  private DKDatastoreICM          _ds = null;
  private PDatastoreDefCacheICM   _defCache = null;
  private Vector                  _addItemTypeVec = null;
  
  private boolean	              isLS_8_3 = true;         // assume by default it is version 8.3
  private boolean	              isLSVersionRetrieved = false;   
  
  /**
   * Reads columns 3 to 8 and 12 to 18 of the current row, turning null strings into "". When aAttr
   * is null the definition is only returned.
   */
  private DKTextIndexDefICM setAttrTextIndexInfo(DKAttrDefICM aAttr, ResultSet rs) throws DKException, Exception
  {
    DKTextIndexDefICM aTextIndexDef = new DKTextIndexDefICM();    
    aTextIndexDef.setIndexCCSID(rs.getInt(3));          // ccsid/index
    aTextIndexDef.setModelCCSID(rs.getInt(4));          // ccsid/model
    aTextIndexDef.setMinChanges(rs.getInt(5));          // min changes/index
    aTextIndexDef.setCommitCount(rs.getInt(6));         // commit count
    if(rs.getString(7) == null)                         // language code
      aTextIndexDef.setIndexLangCode("");
    else
      aTextIndexDef.setIndexLangCode(rs.getString(7));

    if(rs.getString(8)==null)	                          // index format
      aTextIndexDef.setFormat("");
    else
      aTextIndexDef.setFormat(rs.getString(8));

    if(rs.getString(12)==null)	                        // update frequency
      aTextIndexDef.setUpdateFrequency("");
    else
      aTextIndexDef.setUpdateFrequency(rs.getString(12));

    if(rs.getString(13)==null)	                        // index directory
      aTextIndexDef.setIndexDir("");
    else
      aTextIndexDef.setIndexDir(rs.getString(13));

    if(rs.getString(14)==null)	                        // working directory
      aTextIndexDef.setWorkingDir("");
    else
      aTextIndexDef.setWorkingDir(rs.getString(14));

    if(rs.getString(15)==null)                          // model name
      aTextIndexDef.setModelName("");
    else
      aTextIndexDef.setModelName(rs.getString(15));

    if(rs.getString(16)==null)                          // model file
      aTextIndexDef.setModelFile("");
    else
      aTextIndexDef.setModelFile(rs.getString(16));

    if(rs.getString(17) == null)                        // UDF Name
      aTextIndexDef.setUDFName("");
    else
      aTextIndexDef.setUDFName(rs.getString(17));

    if(rs.getString(18) == null)                        // UDF schema
      aTextIndexDef.setUDFSchema("");
    else
      aTextIndexDef.setUDFSchema(rs.getString(18));

    if (aAttr != null)
      aAttr.setTextIndexDef(aTextIndexDef);
    return aTextIndexDef;
   
  }
  
  private void setAutoLinkInfo(Hashtable cTypeList, ResultSet rs) throws DKException, Exception
  { 
    if (logger.isEnabled_debug()) {
      logger.debug("+ PItemTypeDefImpICM::setAutoLinkInfo");
    }
    
    while(rs.next())
    {
      int sourceEntityId=rs.getInt(1);
      int sourceCompTypeId=rs.getInt(2);
      int targetEntityId=rs.getInt(3);
      int targetCompTypeId=rs.getInt(4);
      Integer key = new Integer(targetEntityId);
      // Rules are keyed by target entity id; rows whose target is not in cTypeList, or maps to a
      // different id, are skipped.
      DKItemTypeDefICM tmpItemType = (DKItemTypeDefICM)cTypeList.get(key);
      if(tmpItemType == null)
        continue;
      if(tmpItemType.getItemTypeId() != targetEntityId)
        continue;
      DKAutoLinkDefICM autolink = 
        new DKAutoLinkDefICM(_ds);
      autolink.setSourceEntityId(sourceEntityId);
      autolink.setSourceCompTypeId(sourceCompTypeId);
      autolink.setTargetEntityId(targetEntityId);
      autolink.setTargetCompTypeId(targetCompTypeId);
      autolink.setLinkTypeId(rs.getInt(5));
      autolink.setAttributeId(rs.getInt(6));
      int aGroupId = rs.getInt(7);
      autolink.setAttrGroupId(aGroupId);
      // A group id of 0 or below means the rule has no attribute group.
      if(aGroupId <= 0)
        autolink.setAttrGroupName("");
      autolink.setSequenceNo(rs.getShort(8));
      tmpItemType.addAutoLinkRule(autolink);
    }
    
    if (logger.isEnabled_debug()) {
      logger.debug("- PItemTypeDefImpICM::setAutoLinkInfo");
    }
      
  }
  
  private void setItemTypeRelationsInfo(Hashtable cTypeList, ResultSet rs)
    throws DKException, Exception
  {

    if (logger.isEnabled_debug()) {
      logger.debug("+ PItemTypeDefImpICM::setItemTypeRelationsInfo");
    }

    while (rs.next()) {
      int sourceItemTypeId = rs.getInt(1);
      int targetItemTypeId = rs.getInt(2);
      Integer key = new Integer(sourceItemTypeId);

      // Relations are attached to their source item type, so rows with an unknown source are
      // dropped.
      DKItemTypeDefICM sourceItemTypeDef =
        (DKItemTypeDefICM) cTypeList.get(key);
      if (sourceItemTypeDef == null)
        continue;

      key = new Integer(targetItemTypeId);
      DKItemTypeDefICM targetItemTypeDef =
        (DKItemTypeDefICM) cTypeList.get(key);

      DKItemTypeRelationDefICM itemTypeRel =
        new DKItemTypeRelationDefICM(_ds);

      itemTypeRel.setSourceItemTypeID(sourceItemTypeId);
      itemTypeRel.setSourceItemTypeName(sourceItemTypeDef.getName());

      // A target missing from cTypeList still yields a relation, with only the target id set and
      // no target name.
      if (targetItemTypeDef != null)
        itemTypeRel.setTargetItemTypeName(targetItemTypeDef.getName());

      itemTypeRel.setTargetItemTypeID(targetItemTypeId);
      itemTypeRel.setDefaultRMCode(rs.getShort(3));
      itemTypeRel.setDefaultCollCode(rs.getShort(4));

      itemTypeRel.setDefaultACLCode(rs.getInt(5));
      itemTypeRel.setDefaultPrefetchCollCode(rs.getShort(6));
      itemTypeRel.setVersionControl(rs.getShort(7));

      sourceItemTypeDef.addItemTypeRelation(itemTypeRel);
    }

    if (logger.isEnabled_debug()) {
      logger.debug("- PItemTypeDefImpICM::setItemTypeRelationsInfo");
    }
  }
  
  
  // listItemTypeAttrs
  //
  dkCollection listItemTypeAttrs(String cName) 
    throws DKException, Exception
  {
    return (dkCollection)getComponentTypes1(-1, cName, 8, true);
  }
  
  // listItemTypeAttrGroup
  //
  dkCollection listItemTypeAttrGroup(String aGroupName) 
    throws DKException, Exception {
    // A null or empty group name is rejected; the message then ends with "null" or nothing.
    if (aGroupName == null || aGroupName.equals(""))
    { 
      throw new DKUsageError(
		                 DKMessage.getMessage(400)
		                 + aGroupName , 400);
    }
    
    return (dkCollection)getComponentTypes1(-1, aGroupName, 9, true);
  }
  
  // listComponentTypeAttrsInGroup
  //
  dkCollection listComponentTypeAttrsInGroup(String aGroupName) 
    throws DKException, Exception {
    if (aGroupName == null || aGroupName.equals(""))
    { 
      throw new DKUsageError(
		                 DKMessage.getMessage(400)
		                 + aGroupName , 400);
    }
    
    return (dkCollection)getComponentTypes1(-1, aGroupName, 22, false);
  }
  
  // addItemType
  //
  int addItemType( DKItemTypeDefICM aItemType )
    throws DKAlreadyExistException, DKException, Exception
  {
    if (logger.isEnabled_debug()) {
      logger.debug("+ PItemTypeDefImpICM::addItemType");
    }
    
    int ptID = 0;  
    int ccID = -1;
    boolean bFirst = true;   
    // Set only after defineItemType succeeds, so failures before that point (including the checks
    // above) never trigger cleanUpItemType, while any later failure does.
    boolean bDefined = false;   // set once the item type has been defined, so it must be cleaned up on error
    _addItemTypeVec = null;       
    
    // Adding an item type is refused while a transaction flag is set.
    if ( _ds.txManager().getTxFlag() != 0 )       
    {
      throw new DKUsageError( 
        DKMessageICM.getMessage(5048)
        , 5048 );
    }
    if( aItemType.getClassification() == 3 &&
      aItemType.hasSubEntities()) {
      throw new DKUsageError( DKMessageICM.getMessage(4165)
        , 4165 );  
    }
    if (aItemType.getClassification() == 3 &&   
      aItemType.getAutoLinkEnable() )
    {
      throw new DKUsageError( DKMessageICM.getMessage(4165) +
	  " Or can not be autolink enable."
	  , 4165 );  	
    }
    
    if( !_ds.textSearchEnabled()
      && aItemType.isTextSearchable() )
    {
      String strTmp = DKMessageICM.getMessage(5206);
      strTmp += " (" + aItemType.getName() +") is text search enabled ";
      throw new DKException( strTmp, 5206 );
    }
   
    try  
    {
      ptID = defineItemType( aItemType, (short)1 );       
      aItemType.setItemTypeId(ptID);        
      bDefined = true;
      ccID = aItemType.getClassification();   
      //Deletion trigger event registration is not allowed
      //if the item type classification is 0 or 3
      if( (aItemType.getItemEventFlag() & 0x20) > 0
        && ( 
        ccID == 0 
        || ccID == 3
        )
        )
      {
        throw new DKUsageError(DKMessageICM.getMessage(7252),
                               7252 );
      }
      if (ccID == 2 ){	  
        DKComponentTypeDefICM subEntity = (DKComponentTypeDefICM) aItemType
              .createSubEntity() ;
        
        // cleanUpItemType removes this sub-entity by the same "ICMParts" plus item type id name,
        // so both must change together.
        subEntity.setName(new String("ICMParts" + ptID)) ; 
        subEntity.setDescription(new String("ICMParts" + ptID)) ; 
        subEntity.setParentId(aItemType.getComponentTypeId()) ; 
        subEntity.setItemTypeId(aItemType.getItemTypeId()) ; 
        subEntity.setDeleteRule((short)1) ;
        
        // Versioning type 1 gives class 1, while 0 and 2 give class 2; any other value leaves the
        // sub-entity's class as created.
        if(aItemType.getVersioningType() == 1){
          subEntity.setComponentTypeClass((short)1) ; 
        }else if(aItemType.getVersioningType() == 2 ){
          subEntity.setComponentTypeClass((short)2);
        }
        if(aItemType.getVersioningType() == 0){
          subEntity.setComponentTypeClass((short)2);
        }
        
        // check for text search
        if ( aItemType.isTextSearchable() )
          subEntity.addAttr(aItemType.getTextSearchAttr()) ; 
        else {
          // Without its own text search attribute, the parts sub-entity gets a default one with
          // group member id 20, the id cleanUpItemType removes.
          DKAttrDefICM aTextSearch = new DKAttrDefICM(_ds);
          aTextSearch.setGroupMemberId(20);
          aTextSearch.setTextSearchable(true);
          aTextSearch.setSequenceNo((short)1);
          aTextSearch.setAttrFlag((short)3);
          subEntity.addAttr(aTextSearch);
        } // check for text search attributes
       	
        aItemType.addSubEntity(subEntity) ; 
      }
      
      addCompType( aItemType, bFirst );    
      
      checkAutoLinks(aItemType);        
      
      if (_addItemTypeVec != null)
      {
        _addItemTypeVec.clear();
        _addItemTypeVec = null;      
      }
    }
    catch ( DKAlreadyExistException dktmpe )
    {
      if( bDefined )
      { 
        cleanUpItemType( aItemType );      
      }         
      throw dktmpe;
    }
    catch ( DKException dktme )
    {
      if( bDefined )
      {        
        cleanUpItemType( aItemType );      
      }      
      throw dktme;      
    }
    catch ( Exception ex )
    {
      if( bDefined )
      {
        cleanUpItemType( aItemType );      
      }           
      logger.error(PDKLogUtil.format_msg_exception(ex));
      // Any other exception is logged and rethrown as DKException with only its message, after the
      // item type is cleaned up.
      throw new DKException(ex.getMessage());
    }
    
    if (logger.isEnabled_debug()) {
      logger.debug("- PItemTypeDefImpICM::addItemType");
    }
    
    return ptID;
  }
  
  private void cleanUpItemType( DKItemTypeDefICM aItemType )
    throws DKAlreadyExistException, DKException, Exception
  {
    if (logger.isEnabled_debug()) {
      logger.debug("+ PItemTypeDefImpICM::cleanUpItemType");
    }
    
    // Each step swallows its own failure so the later steps still run; cleanup is best effort and
    // never replaces the caller's original exception.
    try {
      delItemType( aItemType );         
    } 
    catch ( Exception ex )
    { }
    
    if( aItemType.isTextSearchable() )
    {      
      try {
        aItemType.removeAttr(20);
      }
      catch (Exception ex)
      {  }  
    }        
    if (aItemType.getClassification() == 2)
    {
      try {
	    int itemtypeid = aItemType.getItemTypeId();
        aItemType.removeSubEntity("ICMParts"+itemtypeid) ; 
      } 
      catch ( DKException ex )
      { 
      }      
    }
    
    if (logger.isEnabled_debug()) {
      logger.debug("- PItemTypeDefImpICM::cleanUpItemType");
    }
  }
    
  private void cleanUpCompType()
    throws DKAlreadyExistException, DKException, Exception
  {  
   
    if ( _addItemTypeVec != null )
    {
      int k = 0;          
      int count = _addItemTypeVec.size();
      DKComponentTypeDefICM cType = null;            
      
      // drop in reverse order, from the child to the parent      
      k = count;
      // Every drop is attempted even if an earlier one fails, so one stuck type does not leave the
      // rest defined.
      while ( --k >= 0 )
      {
        cType = (DKComponentTypeDefICM)_addItemTypeVec.elementAt(k);
        try { 
          defineComponentType( cType, (short)3 );
        }
        catch ( Exception exin )
        { }                                               
      }           
      _addItemTypeVec.clear();
      _addItemTypeVec = null;
    } 
  }
  
  // addCompType
  //
  int addCompType(DKComponentTypeDefICM aCompType, boolean bFirst)
    throws DKSizeOutOfBoundsException, DKException, 
    Exception, DKUsageError {
    
    int ret = -1;

    if ( _addItemTypeVec == null )
    {
      _addItemTypeVec = new Vector();
    }  
    // Recorded before defineComponentType, so a type whose define call fails is still dropped on
    // cleanup. Parents always precede their children in the vector, which cleanUpCompType relies
    // on to drop in reverse.
    _addItemTypeVec.addElement( aCompType );
    
    try
    { 
      int cID = -1;
      int k = 0, count = 0;
      DKComponentTypeDefICM cType;
      
      cID = defineComponentType( aCompType, (short)1 );
      aCompType.setComponentTypeId(cID);  

      // Only the root component type, with parent id 0, is the item type itself, so item type
      // relations are checked once per item type.
      if( aCompType.getParentId() == 0 )
      {                    
        checkItemTypeRelations((DKItemTypeDefICM)aCompType);                      
      }  
      
      buildCompType( cID );	          
       // generate Access Tables
      if ( bFirst )
      {
        ret = generateAccessModule(cID);
        
        if ( _ds.textSearchEnabled() )
        {	
          defineTextIndex( cID, (short)1 );
        }
      }
 
      // With no sub-entities the access module result is returned; a null or empty sub-entity
      // vector instead returns 0.
      if( !aCompType.hasSubEntities())
        return ret;    

      Vector attrVec = aCompType.getSubEntitiesFromMemory();
          
      if (attrVec == null)
      {
        return 0;
      }
      count = attrVec.size();

      if ( count == 0 )
        return 0;

      // iterating the sub entities collection
      for ( k = 0; k < count; k++ )
      {
        cType = (DKComponentTypeDefICM) attrVec.elementAt(k);
        cType.setParentId(aCompType.getComponentTypeId());
        cType.setItemTypeId(aCompType.getItemTypeId());
        // Recursion
        addCompType(cType, bFirst);
      
      } 
    }      
    catch ( DKAlreadyExistException dktmpe )
    {  
      // When a nested call has already cleaned up, _addItemTypeVec is null, so the repeated
      // cleanup in each enclosing frame does nothing.
      cleanUpCompType();  
      throw dktmpe;
    }
    catch ( DKException dktme )
    {     
      cleanUpCompType();
      throw dktme;
    }
    catch ( Exception ex )
    {     
      cleanUpCompType();      
      logger.error(PDKLogUtil.format_msg_exception(ex));
      throw new DKException(ex.getMessage());
    }
    
    return ret;
  }
  
  private void checkAutoLinks( DKItemTypeDefICM aItemType )
    throws DKException, Exception
  {
    boolean autoLink = aItemType.getAutoLinkEnable(); 
    String targetName;     
    DKSequentialCollection coll = null;
    
    // The server level is fetched once per instance; until then isLS_8_3 stays at its default of
    // true.
    if( !isLSVersionRetrieved )
      getLSVer();
    
    // process the AutoLinkRule collection
    coll = new DKSequentialCollection();
    DKSequentialCollection autoLinkRule = (DKSequentialCollection) aItemType.getAutoLinkRule();
    
    // A null rule collection returns before the enable check, so a disabled item type with no rule
    // collection passes.
    if( autoLinkRule == null )
      return; 
    
    if (autoLink)
    {
      ArrayList autoLinkSourceIDs = new ArrayList();
      dkIterator iter = autoLinkRule.createIterator();
      Integer sourceId = null;
      
      while(iter.more())
      {
        DKAutoLinkDefICM thisAutoLink = 
          (DKAutoLinkDefICM) iter.next();
        targetName = thisAutoLink.getTargetEntityName();
      // A negative target id means the item type being added, whose id is only known after
      // defineItemType.
      if (thisAutoLink.getTargetEntityId() < 0)
        thisAutoLink.setTargetEntityId (aItemType.getItemTypeId());
    if (thisAutoLink.getTargetCompTypeId() < 0)
        thisAutoLink.setTargetCompTypeId(((DKDatastoreDefICM)_ds.datastoreDef()).getCompIdByName(targetName));
        addAutoLink(thisAutoLink);        
        
        // On non-8.3 levels each rule is defined alone through the reused one-element collection.
        // On 8.3 the distinct positive source ids are gathered and all rules are processed
        // together after the loop.
        if (!isLS_8_3) {
          coll.addElement(thisAutoLink);
        
          defineAutoLink( 1, coll );            
            
          coll.removeAllElements();

        } else {
        	
          int srcId = thisAutoLink.getSourceEntityId();
          
          if (srcId > 0) {
            sourceId = new Integer(srcId);
          
            if (!autoLinkSourceIDs.contains(sourceId)) {
              autoLinkSourceIDs.add(sourceId); 
            }
          }
        }
      }
      coll = null;
      
      if ( isLS_8_3 )
      {
        processAutoLinksForAdd( autoLinkRule, autoLinkSourceIDs );
      }
    }                     
    else {
      // Rules present while autolink is disabled are a usage error.
      if (autoLinkRule.cardinality() > 0) {
        throw new DKUsageError(DKMessageICM.getMessage(3933),
          3933);    
      }
    }
  }
  
  // addAutoLink
  //
  void addAutoLink ( DKAutoLinkDefICM aAutoLink )
    throws DKException, Exception
  {
    // Only a negative source id is resolved from the source name. An empty name leaves it
    // unchanged, and a name missing from the definition cache sets both ids to -1.
    if ( aAutoLink.getSourceEntityId() < 0 )
    {
      DKItemTypeDefICM itemtype = null;
      String entityName = aAutoLink.getSourceEntityName();
      int entityID = -1;
      int cID = -1;
      if ( entityName != null
        && entityName.length() != 0 )
      {            
        itemtype = _defCache.getItemType( entityName );
        if ( itemtype != null )
        {
          entityID = itemtype.getItemTypeId();
          cID = itemtype.getComponentTypeId();;
        }    
      aAutoLink.setSourceEntityId (entityID);
      aAutoLink.setSourceCompTypeId (cID);          
      }        
    }
  }
  
  // updateAutoLink  
  //
  void updateAutoLink ( DKAutoLinkDefICM aAutoLink )
    throws DKException, Exception
  {
    DKSequentialCollection auCollection = 
      new DKSequentialCollection();
    auCollection.addElement(aAutoLink);
    
    try  {              
      startImplicitTransaction();
        
      // The one-element collection reuses the batch call; a DKException rolls back the implicit
      // transaction before rethrowing.
      defineAutoLink( 2, auCollection );
       
      auCollection.removeAllElements();
      auCollection = null;
        
      commitImplicitTransaction();
    }        
    catch ( DKException dke )
    {      
      auCollection.removeAllElements();
      rollbackImplicitTransaction();
      throw dke;
    }        
  }
  
  // delAutoLink
  //
  void delAutoLink(DKAutoLinkDefICM aAutoLink)
    throws DKException, Exception
  {
    DKSequentialCollection auCollection = 
      new DKSequentialCollection();
    auCollection.addElement(aAutoLink);
    
    try  {              
      startImplicitTransaction();
        
      defineAutoLink(3, auCollection );
      auCollection.removeAllElements();
      auCollection = null;
        
      commitImplicitTransaction();
    }        
    catch ( DKException dke )
    {
      auCollection.removeAllElements();
      rollbackImplicitTransaction();
      throw dke;
    }   
  }
  
}
