package com.ibm.mm.sdk.server;
import com.ibm.mm.sdk.common.DKAutoLinkDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKItemTypeDefICM;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKMessageLS;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.PParseUpdatedAutoLinks;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This is an implementation class for item type definition related functions.
 */
public class PItemTypeDefImpICM {
  // variables
  private DKDatastoreICM      _ds = null;     // ICM Datastore

  private PDatastoreDefCacheICM _defCache;
  private PTxManagerICM      _txMan;

  /**
   * Per-update state shared by updateItemType and updateCompType; clearUpdateVariables resets it
   * after every success or failure.
   */
  private DKItemTypeDefICM   itUpdate = null;
  private Hashtable    _hCompUpdate = null;
  private Vector       _addItemTypeVec = null;

  private PConnectHandleICM   _icmHandle;

  private Connection _con = null;// Used for LOBs

  /**
   * Updates an auto folder.
   *
   * @param autoLink DKAutoLinkDef Auto link anchor object to be updated
   *
   * @exception DKException
   * @exception Exception
   */
  void updateAutoLink(DKAutoLinkDefICM autoLink) throws DKException, Exception {
    // Same stored procedure as add and delete; only the action code 2 differs.
    defineAutoLink(autoLink, 2); 

  } // end-of-updateAutoLink

  /**
   * Deletes an auto folder.
   *
   * @param autoLink DKAutoLinkDefICM Auto link anchor object to be removed
   *
   * @exception DKException
   */
  void delAutoLink(DKAutoLinkDefICM autoLink) throws DKException, Exception {

    defineAutoLink(autoLink, 3); 

  } // end-of-delAutoLink

  // action -> add1/upd2/del3
  private void defineAutoLink(DKAutoLinkDefICM autoLink, int action) throws DKException, Exception {

    int lActionCode = action;
    int lActionFlag = 1;

    
    int oParentEntityId = autoLink.getAttributeId();
    int lSrcId = autoLink.getSourceEntityId();
    int lTgtId = autoLink.getTargetEntityId();
    int lSrcCId = autoLink.getSourceCompTypeId();
    int lTgtCId = autoLink.getTargetCompTypeId();
    int lLinkTypeId = autoLink.getLinkTypeId();
    int oChildEntityId = autoLink.getAttrGroupId();
    short sequence_no = (short) autoLink.getSequenceNo();
    String oParentEntityName = autoLink.getSourceEntityName();
    autoLink.getTargetEntityName();
    String oFolderName = autoLink.getAttrGroupName();

    String sSP = "ICMDEFINEAUTOFLDR";

    CallableStatement hs = null;
    PSpParmICM spParm = null;

    // retrieve Anchor and Folder Components Id's
    if (lSrcId == -1 && null != oParentEntityName && oParentEntityName.length() != 0) {
      lSrcId = _defCache.retrieveID((short)2, oParentEntityName);
    }

    if (lSrcCId == -1 && null != oParentEntityName && oParentEntityName.length() != 0) {
      lSrcCId = _defCache.retrieveID((short)5, oParentEntityName);
    }

    if (oChildEntityId == -1 && null != oFolderName && oFolderName.length() != 0) {
      oChildEntityId = _defCache.retrieveID((short)6, oFolderName);
    }
    if (logger.isEnabled_debug())
    {
      logger.debug("+ PItemTypeDefImpICM::defineAutoLink");    
    }

    // On add, a negative attribute group id or sequence number is sent as 0.
    if (lActionCode == 1)
    {
      if (oChildEntityId < 0)
        oChildEntityId = 0;

      if (sequence_no < 0)
        sequence_no = 0;
    }

    // On delete, link type and sequence number are sent as 0 whatever the object holds.
    if (lActionCode == 3)
    {
      lLinkTypeId = 0;
      sequence_no = 0;
    }

    if (logger.isEnabled_debug())
    {
      logger.debug("  PItemTypeDefImpICM::defineAutoLink -> SRCID = "+lSrcId
                   +", TGTID = "+lTgtId+", SRCCID = "+lSrcCId+", TGTCID = "+lTgtCId
                   +", lLinkTypeId = "+lLinkTypeId
                   +", AttributeId = "+oParentEntityId
                   +", CompAttrId = "+oChildEntityId);
    }

    try
    {
      _txMan.startImplicitTx();    

      String sqlStm = "Call "+sSP+"(?,?,?,?,?,?,?,?,?, ?,?,?,?) ";

      _con = (Connection)_ds.handle("ICM").handle();
      hs = (CallableStatement)_con.prepareCall(sqlStm);

      spParm = new PSpParmICM(hs, _icmHandle, true);

      // Source and target ids share a parameter code, as do their component type ids, so only the
      // order of these calls tells them apart.
      spParm.store((short)55, lSrcId);
      spParm.store((short)37, lSrcCId);
      spParm.store((short)55, lTgtId);
      spParm.store((short)37, lTgtCId);
      spParm.store((short)109, lLinkTypeId);
      spParm.store((short)16, oParentEntityId);
      spParm.store((short)36, oChildEntityId);
      spParm.store((short)110, sequence_no);
      // Action and flag go straight to positions 10 and 11 of the call rather than through spParm.
      hs.setShort(10, (short)lActionCode);
      hs.setInt(11, lActionFlag);

      // Establish the order that LOB parameters are bound to
      // the SP parameters
      spParm.setLobParameters(12);

      _ds.callSP(spParm);
        
      int rc = spParm.returnCode();
   
      // Any nonzero return code becomes a DKUsageError; the catch below rolls back the implicit
      // transaction before it is rethrown.
      if (rc != 0)
      {
        String sState = spParm.getState();
        switch (rc) {
          case 7123:
             throw new DKUsageError(DKMessage.getMessage(303)+"; "+DKMessageLS.getMessage(rc), 303, sState, rc);
          case 7178:
             throw new DKUsageError(DKMessageICM.getMessage(3933, rc), 3933, sState, rc);
          case 7179:
             throw new DKUsageError(DKMessageICM.getMessage(3934, rc), 3934, sState, rc);
          default:
             throw new DKUsageError(DKMessageICM.getMessage(3935, rc), 3935, sState, rc);
        }
      } 
      _txMan.commitImplicitTx();

    } catch (Exception e) {
      rollbackImplicitTransaction();    
      // DKExceptions pass through unchanged; anything else is logged and rewrapped keeping only
      // its message.
      if (e instanceof DKException)
      {
        throw (DKException)e;
      }
      else
      {
        logger.error(PDKLogUtil.format_msg_exception(e));
        throw new DKException(e.getMessage());
      }
    } finally {
      // Only the statement is closed here; the connection stays in _con.
      try { if(null != hs) hs.close(); } catch (Exception ignore) { }      
    }

    if (logger.isEnabled_debug())
    {
      logger.debug("- PItemTypeDefImpICM::defineAutoLink");
    }

  }  // end of defineAutoLink


  /**
  * Delete an item type and its attributes from the datastore.
  * This function also removes all component types of the item type
  * and deletes them one by one.
  * This function deletes the item type immediately without checking the item type usage.
  *
  * @param itemType an DKItemTypeDefICM object
  *
  * @exception DKException detailed error message
  */
  void delItemType(DKItemTypeDefICM itemType) throws DKException, Exception {
    if (logger.isEnabled_debug())
    {
      logger.debug("+ PItemTypeDefImpICM::delItemType");
    }
    int it_id = itemType.getId();
    if (it_id == -1) {
      String it_nm = itemType.getName();
      it_id = _defCache.retrieveID((short)2, it_nm);
      // The looked-up id is stored on the object before the negative check, so an unknown name
      // leaves a negative id on it.
      itemType.setItemTypeId(it_id);
      if( it_id < 0 ) {
        throw new DKNotExistException( DKMessageICM.getMessage(3886), 3886 );
      }
    }

    short classType = itemType.getClassification();
    Vector vCompVec = findAllCompTypesForItemType( it_id );
    int Allsize = vCompVec.size();

    if (logger.isEnabled_debug()) 
    {
      logger.debug("  PItemTypeDefImpICM::delItemType -> size = "+Allsize);
    }

    try {
      // Walks the list from its end, so the last component types returned are deleted first and
      // the item type itself goes last.
      for (int i=Allsize-1; i>=0; i--) { // delete all item comp types reversely
        DKComponentTypeDefICM cmpT = (DKComponentTypeDefICM)vCompVec.elementAt( i );

        if (logger.isEnabled_debug())
        {
          int compTypeId = cmpT.getComponentTypeId();
          logger.debug("  PItemTypeDefImpICM::delItemType -> compTypeId = "+compTypeId);
        }
        defineComponentType(cmpT, (short)3);
      }

      // For classification 2 the item type relations are removed before the item type definition
      // is deleted.
      if (classType == 2) {
         dkCollection collection1 = (dkCollection)itemType.getItemTypeRelations();
         if (collection1 != null && collection1.cardinality() != 0) {
           itemType.del(collection1);
         }
      }

      defineItemType( itemType, (short)3 );
    } catch (Exception e) {
      throw e;
    }

    if (logger.isEnabled_debug())
    {
      logger.debug("- PItemTypeDefImpICM::delItemType");
    }
  } // end of delItemType

  /**
  * Delete a component type and its attributes from the datastore.
  * This function also removes all sub components recursively go along the component tree
  * and deletes them one by one.
  * This function deletes the component type immediately without checking the item type usage.
  *
  * @param cmpType a DKComponentTypeDefICM object
  *
  * @exception DKException detailed error message
  */
  void delCompType(DKComponentTypeDefICM cmpType) throws DKException, Exception {
    if( cmpType instanceof DKItemTypeDefICM ) {
      delItemType((DKItemTypeDefICM)cmpType);
      return;
    }
    // Depth first: every sub component is deleted before its parent, and the text index is removed
    // before the component type definition.
    Vector vCompVec = findDirectSubComp(cmpType);
    int Allsize = vCompVec.size();

    if (logger.isEnabled_debug()) 
    {
      logger.debug("  PItemTypeDefImpICM::delCompType -> size = "+Allsize);
    }

    for (int i=Allsize-1; i>=0; i--) { // delete all sub comp types reversely
      DKComponentTypeDefICM c1 = (DKComponentTypeDefICM)vCompVec.elementAt( i );

      if (logger.isEnabled_debug())
      {
        int compTypeId = c1.getComponentTypeId();
        logger.debug("  PItemTypeDefImpICM::delCompType -> compTypeId = "+compTypeId);
      }
      delCompType(c1);
    }
    defineTextIndex(cmpType.getComponentTypeId(), (short)3);
    defineComponentType( cmpType, (short)3 );
  }


  /**
  * Retrieves the component types of a specified item type
  * from the datastore.
  *
  * @param it_id item type id
  * @return collection of DKComponentTypeDefICM objects
  * @exception DKException detailed error message information
  */
  private Vector findAllCompTypesForItemType(int it_id) throws DKException, Exception {
    Vector finalResult = new Vector();
    int type = 4;

    ResultSet rs = null;
    Statement stmt = null;

    if (logger.isEnabled_debug())
    {
      logger.debug("+ PItemTypeDefImpICM::findAllCompTypesForItemType");
    }

    try
    {
      startImplicitTransaction();
      PSpParmICM parms = prepareGetItemTypeSP(null, (short)type, it_id);
      stmt = parms.statement();
      executeGetItemTypeSP(parms);
       
      // With no statement or result set an empty vector is returned, not null.
      if (stmt != null)
      { 
        rs = stmt.getResultSet();
        if (rs != null )
        {
          while (rs.next())

          {
            //make sure the returned component type belongs to the right item type.
            int itemTypeId = rs.getInt(4);
            // Rows for other item types can come back from the same call and are skipped.
            if (itemTypeId == it_id)
            {
              // Result columns: 1 name, 2 description, 3 component type id, 4 item type id, 5
              // parent id, 6 and 7 min and max cardinality, 8 delete rule, 9 class.
              DKComponentTypeDefICM cmpType = new DKComponentTypeDefICM(this._ds);
              cmpType.setName(rs.getString(1));
              cmpType.setDescription(rs.getString(2));
              cmpType.setItemTypeId(rs.getInt(4));
              cmpType.setComponentTypeId(rs.getInt(3));
              cmpType.setParentId(rs.getInt(5));
              cmpType.setCardinalityMin(rs.getShort(6));
              cmpType.setCardinalityMax(rs.getShort(7));
              cmpType.setDeleteRule(rs.getShort(8));
              cmpType.setComponentTypeClass(rs.getShort(9));
              finalResult.addElement(cmpType);
            }
          }
          // Closing here and again in finally is harmless, since close errors are ignored.
          try { rs.close(); stmt.close(); } catch (Exception ignore) { }
        }
      }

      commitImplicitTransaction();

    } catch (Exception e) {
      rollbackImplicitTransaction();  
      if (e instanceof DKException)
      {
        throw (DKException)e;
      }
      else
      {
        logger.error(PDKLogUtil.format_msg_exception(e));
        throw new DKException(e.getMessage());
      }
    } finally {
      try {
        if( null != rs ) rs.close(); 
        if( null != stmt ) stmt.close();
      } catch (Exception ignore) { }
    }
    if (logger.isEnabled_debug())
    {
      logger.debug("- PItemTypeDefImpICM::findAllCompTypesForItemType");
    }
    return finalResult;
  }

  /**
  * Retrieves direct sub component type of a component type
  * @param parent_c a component type
  * @return vector of DKComponentTypeDefICM objects
  */
  private Vector findDirectSubComp( DKComponentTypeDefICM parent_c ) throws DKException, Exception {
    Vector vDSub = new Vector();

    dkCollection collection1 = parent_c.listSubEntities();
    // Copied into a Vector so callers can walk it by index in reverse.
    for( dkIterator ds_i = collection1.createIterator(); ds_i.more(); ) {
      vDSub.addElement((DKComponentTypeDefICM)ds_i.next());
    }

    return vDSub;
  }

  /**
   * This method is called to find the differences between a newly updated
   * object and the current object in the datastore.
   * All the component attributes of this item type are examined
   * along the component tree famliy. It checks every component attributes and if any part
   * of the attributes have been modified, it will regenerate the access module.
   * It also checks new added/deleted/updated item type relations of this item type and
   * applies them to the database.
   *
   * @param itemType a DKItemTypeDefICM object
   *
   * @exception DKUsageError detailed error message
   * @exception DKException detailed error message
   */
  void updateItemType( DKItemTypeDefICM itemType ) throws DKException, Exception
  {
    if (logger.isEnabled_debug())
    {
      logger.debug("+ PItemTypeDefImpICM::updateItemType");
    }

    // retrieves the original item type object from the datastore
    setItemTypeDS(getItemType( itemType.getItemTypeId() ));

    int result = -1;
    boolean modifyGlobalFlag = false;   // global modification flag
    int autoLinkCnt = 0;
    DKSequentialCollection delItRels = new DKSequentialCollection();
    DKSequentialCollection addItRels = new DKSequentialCollection();
    DKSequentialCollection updItRels = new DKSequentialCollection();

    try
    {
      startImplicitTransaction();

    // first, check whether the item type itself has been modified
    modifyGlobalFlag = checkItemTypeModified(itemType);
    if (modifyGlobalFlag == true) {
      defineItemType(itemType, (short)2);
    }
    // Relations are applied delete first, then add, then update, so a relation that is removed and
    // re-added does not clash.
    if (isITRelationModified(itemType, delItRels, addItRels, updItRels))
    {
      if (delItRels.cardinality() != 0) {
        delItemTypeRelation(delItRels);
      }

      if (addItRels.cardinality() != 0) {
        addItemTypeRelation(addItRels);
      }
      if (updItRels.cardinality() != 0) {
        updateItemTypeRelation(updItRels);
      }
    }

    // In any case, check the differences between new and old autolinks
    checkAutoLinksForUpdate(itemType);

    Vector compTypesModList = new Vector();

    // update the entire component types by recursively scanning the component tree
    // Changed components are kept in this Vector.
    updateCompType( itemType, compTypesModList);

    // Access modules are regenerated only after the whole component tree has been updated.
    if (compTypesModList.size() > 0) {
      // re-generate access modules for modified compTypes
      callGenAccessModules( compTypesModList );
      compTypesModList.clear(); 
    }

    // generates access modules for added component types
    Vector TieIndexVector = null;
    // Component types added during the tree walk get an access module and then a text index.
    if( _addItemTypeVec!=null && _addItemTypeVec.size()>0 ) {
      callGenAccessModules( _addItemTypeVec );
      callGenTieIndex(_addItemTypeVec);
      _addItemTypeVec.clear();
    }

    _addItemTypeVec = null;
    
        commitImplicitTransaction();

    } catch (Exception e) {
      // Cleanup runs before the update state is cleared and the transaction is rolled back.
      cleanUpCompType();
      clearUpdateVariables();
      rollbackImplicitTransaction();
      throw (e);
    }

    clearUpdateVariables();

    if (logger.isEnabled_debug())
    {
      logger.debug("- PItemTypeDefImpICM::updateItemType");
    }

  } // end of updateItemType

  //
  // Generates the access module of each component type in the vector.
  //
  public void callGenAccessModules( Vector v )
                throws Exception {
    int s = v.size();
    for( int i=0; i<s; i++ ) {
      generateAccessModule(((DKComponentTypeDefICM)v.elementAt(i)).getComponentTypeId());
    }
  }

  public void callGenTieIndex( Vector v )
                throws Exception {
    int s = v.size();
    for( int i=0; i<s; i++ ) {
      defineTextIndex(((DKComponentTypeDefICM)v.elementAt(i)).getComponentTypeId(), (short)1);
    }
  }

  public void clearUpdateVariables()
                throws Exception {
    // Safe to call when nothing is set; both collections are emptied before being dropped.
    itUpdate=null;
    if( _hCompUpdate != null ) _hCompUpdate.clear();
    _hCompUpdate=null;
    if( _addItemTypeVec != null ) _addItemTypeVec.clear();
    _addItemTypeVec=null;
  }

  private void checkAutoLinksForUpdate( DKItemTypeDefICM itemType ) throws Exception {
    // Existing auto links are read from the datastore before the incoming rules are changed below.
    dkCollection oColl =  listAutoLinks(itemType.getName(), itemType.getId());

    dkCollection upColl = itemType.getAutoLinkRule();
    if (upColl != null) {
       dkIterator iter = upColl.createIterator();
       DKAutoLinkDefICM autoLink = null;
       while (iter.more()) {
          autoLink = (DKAutoLinkDefICM) iter.next();
          // Incoming rules get this item type's ids as target whenever those ids are non-negative,
          // so they match the stored rows.
          if (itemType.getItemTypeId() >= 0)
             autoLink.setTargetEntityId(itemType.getItemTypeId());
          if (itemType.getComponentTypeId() >= 0)
             autoLink.setTargetCompTypeId(itemType.getComponentTypeId());
       }
    }

    PParseUpdatedAutoLinks pa = new PParseUpdatedAutoLinks(itemType.getAutoLinkRule(), oColl);
    updateAutoLinks(pa, itemType);

  } // end of checkAutoLinksForUpdate


  private void updateAutoLinks(PParseUpdatedAutoLinks upAutoLink, DKItemTypeDefICM itemType)
                               throws Exception {

    Vector vAdd = upAutoLink.getAddedAutoLinks();
    Vector vDel = upAutoLink.getDeletedAutoLinks();
    Vector vUpd = upAutoLink.getUpdatedAutoLinks();

    DKAutoLinkDefICM autoLink = null;

    // add auto links
    if (logger.isEnabled_debug())
    {
      logger.debug("  PItemTypeDefImpICM: # of newly added autolinks "+vAdd.size());
    }
    
    // Added links are defined first, then updated, then deleted; each call opens and commits its
    // own implicit transaction.
    for (int i=0; i < vAdd.size(); i++) {
      autoLink = (DKAutoLinkDefICM) vAdd.elementAt(i);
      defineAutoLink(autoLink, 1);
    }

    // update autolinks
    if (logger.isEnabled_debug())
    {
      logger.debug("  PItemTypeDefImpICM: # of updated autolinks "+vUpd.size());
    }
    
    for (int i=0; i < vUpd.size(); i++) {
      autoLink = (DKAutoLinkDefICM) vUpd.elementAt(i);
      defineAutoLink(autoLink, 2);
    }

    // delete auto links
    if (logger.isEnabled_debug())
    {
      logger.debug("  PItemTypeDefImpICM: # of deleted autolinks "+vDel.size());
    }
    
    for (int i=0; i < vDel.size(); i++) {
      autoLink = (DKAutoLinkDefICM) vDel.elementAt(i);
      defineAutoLink(autoLink, 3);
    }

  } // end of updateAutoLinks


  /**
   * Retrieves Auto Folder information for an Item Type.
   *
   * @param IT_Name String Item Type Name
   * @param IT_Id int Item Type Id
   *
   * @return AutoLinks List of Auto Link Definition for the Item Type
   *
   * @exception DKException
   * @exception Exception
   */
  public dkCollection listAutoLinks(String IT_Name, int IT_Id)
                                    throws DKException, Exception {

    dkCollection autoLinks_c = null;

    int type = 256;
    Statement stmt = null;
    ResultSet rs = null;

    try{
      startImplicitTransaction();

      PSpParmICM parms = prepareGetItemTypeSP(null, (short)type, IT_Id);

      stmt = parms.statement();
      executeGetItemTypeSP(parms);
      rs = stmt.getResultSet();

      // Returns null, not an empty collection, when the procedure yields no result set.
      if (rs != null) {
        autoLinks_c = getAutoLinkCursor(rs, IT_Name);
      }

      commitImplicitTransaction();

    } catch (Exception e) {
      rollbackImplicitTransaction();   
      if (e instanceof DKException)
      {
        throw (DKException)e;
      }
      else
      {
        logger.error(PDKLogUtil.format_msg_exception(e));
        throw new DKException(e.getMessage());
      }
    } finally {
      try {
        if( null != rs ) rs.close();  
        if( null != stmt ) stmt.close();
      } catch (Exception ignore) { }
    }

    return(autoLinks_c);

  }  // end of listAutoLinks

  /*
   * getAutoLinkCursor - Parse Stored procedure results for Auto Link Information
   *
   * @param rs result set of the executed stored procedure
   * @param IT_Name - Item Type Name
   *
   * @exception Exception
   */
  private dkCollection getAutoLinkCursor(ResultSet rs, String IT_Name)
                                  throws Exception {

    Object o_buff = null;
    dkCollection autoLinks_c = new DKSequentialCollection();

    while (rs.next() == true) {
      DKAutoLinkDefICM autoLink = null;
      // Result columns: 1 and 2 source item and component type, 3 and 4 target item and component
      // type, 5 link type, 6 attribute, 7 attribute group, 8 sequence number.
      int root_it_id = rs.getInt(1);
      int root_ct_id = rs.getInt(2);
      autoLink = new DKAutoLinkDefICM(_ds);
      autoLink.setSourceEntityId(root_it_id);
      autoLink.setSourceCompTypeId(root_ct_id);
      autoLink.setTargetEntityId(rs.getInt(3));
      autoLink.setTargetCompTypeId(rs.getInt(4));
      autoLink.setLinkTypeId(rs.getInt(5));
      autoLink.setAttributeId(rs.getInt(6));
      int lData = rs.getInt(7);
      autoLink.setAttrGroupId( lData );

      // A group id of 0 or less is stored as 0 with an empty name.
      if (lData <= 0) {
        autoLink.setAttrGroupId(0);
        autoLink.setAttrGroupName("");
      }
      autoLink.setSequenceNo(rs.getShort(8));
      // The target name is taken from the caller, not from the result set.
      autoLink.setTargetEntityName(IT_Name);
      autoLinks_c.addElement(autoLink);
    }     // while there are auto link definitions


    return(autoLinks_c);

  }   // end of getAutoLinkCursor


  /**
   * This is an internal method which is called by #updateItemType() method.
   * This method examines the entire tree along the component type family
   * recursively, updates modified component types, adds new attributes and
   * attribute groups, and adds or deletes child component types.
   * If the item type has a foreign key, this function checks whether the foreign key
   * has been modified and will update the component type if needed.
   *
   * @param currComp a new DKComponentTypeDefICM object
   * @param v vector for modified component types is obtained upon return
   * @return an integer result flag
   *
   * @exception DKException detailed error message
   */
  int updateCompType( DKComponentTypeDefICM currComp, Vector v )
                             throws DKException, Exception, DKUsageError {

    // Lets this method be called on its own; the stored definition is loaded only if none is set.
    if (this.getItemTypeDS() == null)
    {
      this.setItemTypeDS(this.getItemType( currComp.getItemTypeId() ));
    }

    int compAttrFlag = 0;
    int fkUpdateFlag = -1;

    // All four checks run before any update, so each sees the same state.
    boolean isFkModifed = isForeignKeyModified(currComp, null, null);

    boolean isAnsModified = checkAttrsModified( currComp );
    boolean isAgModified = checkAttrGrpModified(currComp);
    boolean isCompModified = checkComponentModified( currComp );

    // check modified attr and comp type
    if (isAnsModified 
        || isAgModified 
        || isCompModified
        || isFkModifed )
    {
        defineComponentType(currComp, (short)2);
    }

    // check newly added Attribute and Attribute group.
    if (checkNewAttrsAdded( currComp )
          || checkNewAttrGroupsAdded( currComp )) {
      compAttrFlag = modifyCompAttrs(currComp);
      // A nonzero flag aborts the whole update instead of being returned.
      if( compAttrFlag != 0) {
        throw new DKException(DKMessageICM.getMessage(3894, compAttrFlag), 3894);
      }
      v.addElement(currComp);
    }

    // Stop here, If the item type is Document class.
    if ( currComp.isRoot() ) {
      // A root item type of classification 3 has its own attributes updated but its child
      // components are never touched.
      if (((DKItemTypeDefICM)currComp).getClassification() == 3) {
        return(0);
      }
    }

    // check if a sub component is newly added to this component.
    if( checkNewChildCompAddedToThisComponent( currComp ) ) {
      // retrieve the item type from datastore and add the difference attributes
      retrieveNewChildCompAndAdd( currComp );
    }

    // check if an existing sub component is deleted from the current component type
    if( checkChildCompDeletedFromThisComponent( currComp ) ) {
      // retrieve the item type from datastore and delete the attributes and instances
      retrieveDeletedChildCompAndDel( currComp );
    }

    if (!currComp.hasSubEntities()) {
      return(0);
    }

    Vector SubEntities = currComp.getSubEntitiesFromMemory();
    if (SubEntities == null || SubEntities.size() == 0) {
       return 0;
    }

    // Only the last sub component's flag is returned; earlier ones are overwritten.
    for(int i = 0; i < SubEntities.size(); i++) {
      compAttrFlag = updateCompType((DKComponentTypeDefICM)SubEntities.elementAt(i), v );
    }
    return(compAttrFlag);
  }

  /**
   * Updates a component type and its sub component types in an implicit
   * transaction, and regenerates the access modules of modified and added
   * component types.
   *
   * @param currComp a new DKComponentTypeDefICM object
   * @return the result of the recursive component type update
   *
   * @exception DKException detailed error message
   */
  int updateCompType( DKComponentTypeDefICM currComp )
                             throws DKException, Exception, DKUsageError {

    int result = -1;
    try
    {
      startImplicitTransaction();

      Vector TieIndexVector = new Vector();
      result = updateCompType(currComp, TieIndexVector);

      // Modified components get their access modules regenerated before the added ones are
      // processed.
      if( TieIndexVector.size()>0 ) {
         callGenAccessModules( TieIndexVector );
         TieIndexVector.clear();
      }

      // generates access modules for added component types
      Vector GenAccess = null;
      if( _addItemTypeVec!=null && _addItemTypeVec.size()>0 ) {
         callGenAccessModules( _addItemTypeVec );
         callGenTieIndex(_addItemTypeVec);
         _addItemTypeVec.clear();
      }
      _addItemTypeVec=null;

      commitImplicitTransaction();

    } catch (Exception e) {
      cleanUpCompType();
      clearUpdateVariables();
      rollbackImplicitTransaction();  
      throw (e);
    }

    // Update state is cleared on success as well, so the next call starts fresh.
    clearUpdateVariables();
    return (result);
  }

} // end of PItemTypeDefImpICM class
