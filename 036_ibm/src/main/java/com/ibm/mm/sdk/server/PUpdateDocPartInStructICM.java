package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKComponentTypeViewDefICM;
import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKExitExceptionICM;
import com.ibm.mm.sdk.common.DKExitPropertiesICM;
import com.ibm.mm.sdk.common.DKItemExitsICM;
import com.ibm.mm.sdk.common.DKItemTypeDefICM;
import com.ibm.mm.sdk.common.DKItemTypeRelationDefICM;
import com.ibm.mm.sdk.common.DKItemTypeViewDefICM;
import com.ibm.mm.sdk.common.DKLobICM;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKParts;
import com.ibm.mm.sdk.common.DKPidICM;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.PCommonExitEngineICM;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PLogAccessorICM;
import com.ibm.mm.sdk.internal.PResourceMetaICM;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.logtool.dkLog;

import java.io.File;
import java.sql.Timestamp;
import java.util.Vector;

/**
 * Builds the stored-procedure input for updating a document root and its added, updated and
 * deleted parts. It then runs the part exits, stores the parts and reads the returned values back
 * onto the DDO and its lobs.
 */
public class PUpdateDocPartInStructICM
{
  private DKDatastoreICM      dsICM;
  private DKDatastoreDefICM   dsDefICM;
  private PLSUtilICM          lsUtil;
  /**
   * Field initializers run before the constructor body, so this logger is created while dsICM is
   * still null. The constructor replaces it once dsICM has been assigned.
   */
  protected dkLog logger =
    new PLogAccessorICM(dsICM, PUpdateDocPartInStructICM.class.getName())
        .getLogger();
  protected String             ls            = DKConstant.DK_CM_LINE_SEPARATOR;
  protected StringBuffer       trcBuf        = new StringBuffer();    

  /**
   * These lists only ever grow: store, storeForChangeSMS and preparePartStructs append to them.
   * clear must be called before reusing an instance for another document, or stale parts get built
   * again.
   */
  private Vector               vUpdatedPartInOutStruct = new Vector();
  private Vector               vAddedPartInOutStruct   = new Vector();
  private Vector               vDeletedPartInOutStruct = new Vector();

  /**
   * docVersionFlag and docPartChanged are only recomputed when action is 8. For any other action,
   * store reuses the values left by an earlier call; on a fresh instance docPartChanged is false,
   * so store returns without storing anything.
   */
  private int                  docVersionFlag = 0;
  /**
   * This stays -1 until parse sees a changed version id. clear does not reset it, so store passes
   * on whatever the last parse recorded.
   */
  private int                  oldVersionId   = -1;
  private boolean              docPartChanged = false;

  public PUpdateDocPartInStructICM(DKDatastoreICM dsICM, PLSUtilICM lsUtil)
  throws DKException, Exception
  {
    if(logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit("+ PUDPISICM::PUpdateDocPartInStructICM");

    this.dsICM     = dsICM;
    this.logger =
        new PLogAccessorICM(dsICM, PUpdateDocPartInStructICM.class.getName())
        .getLogger();
    this.dsDefICM  = (DKDatastoreDefICM)dsICM.datastoreDef();
    this.lsUtil    = lsUtil;

    if(logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit("- PUDPISICM::PCreateDocPartInStructICM");
  }

  /**
   * Prepares the part structures, computes the document version and
   * builds the root and part input structures.
   * @param spParm
   * @param rootDDO
   * @param options
   * @param docAttrsChanged
   * @param docUpdatedParts
   * @param docAddUpdParts
   * @param docDelParts
   * @param pidList
   * @param action
   * @return true if the document or its parts have changed
   * @throws DKException
   * @throws Exception
   */
  public boolean store(PSpParmICM spParm,
                       DKDDO      rootDDO,
                       int        options,
                       boolean    docAttrsChanged,
                       Vector     docUpdatedParts,
                       Vector     docAddUpdParts,
                       Vector     docDelParts,
                       Vector     pidList,
                       int        action)
  throws DKException, Exception
  {
    if(logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit("+ PUDPISICM::store");

    int docVersion = 0;
    boolean partsChanged = false;
    boolean isAttrsChanged = false;

    if(action == 8)
    {

      // Check if document attributes have changed
      isAttrsChanged = lsUtil.isAttrsChanged(rootDDO);

      // find version control info
      DKItemTypeViewDefICM itemTypeViewDef = 
        getItemTypeViewDefFromDDO(rootDDO);
      short docVersionControl = itemTypeViewDef.getVersionControl();

      // this either returns 0 (no new version) or 2 (new version)
      docVersion =
        getDocumentVersion(rootDDO,
                           options,
                           isAttrsChanged,
                           docVersionControl);

      // This must run before computeDocumentVersion, which reads the three lists it fills and the
      // new-version flags it sets on their lobs.
      partsChanged = preparePartStructs(spParm, 
                                        rootDDO,
                                        options, 
                                        docAttrsChanged, 
                                        action);

      // return value docVersionFlag = [-1 | 2 | 0]
      // -1 means no versions
      // 2 means the new version
      // 0 means no new version

      docVersionFlag = computeDocumentVersion(rootDDO, 
                                              docVersion,
                                              docVersionControl,
                                              isAttrsChanged,
                                              options);

      if (isAttrsChanged || partsChanged)
        docPartChanged = true;
      else
        docPartChanged = false;

      if(logger.isEnabled_debug())
        logger.debug("PUDPISICM::store()--> Changes to Document or Parts = "
                     + docPartChanged);
      if(logger.isEnabled_debug())
        logger.debug("PUDPISICM::store()--> docVersionFlag=" + docVersionFlag);
    }


    // Bit 2 of options carries the new-version request. A flag of -1 clears it and any other flag
    // (0 or 2) is ORed in. For example, options 7 becomes 5 with a flag of -1, and options 5
    // becomes 7 with a flag of 2.
    if(docVersionFlag == -1)
      options = ( options & (~2));
    else
      options = ( options | docVersionFlag );

    // When nothing changed, neither the root nor any part is written into spParm, not even the
    // part count.
    if(!docPartChanged)
    {
      if(logger.isEnabled_debug())
        logger.debug("PUpdateDocPartInStructICM::store()--> No changes to document or parts, exiting method");
      
      if(logger.isEnabled_trace_entry_exit())
        logger.trace_entry_exit("- PUDPISICM::store");
      
      return docPartChanged;
    }

    // Call add or update the root
    PUpdateItemInStructICM updateRootItem = 
      new PUpdateItemInStructICM(dsICM, lsUtil);

    // The root is stored before the parts, so its structure precedes the part count in spParm.
    // parse reads them back in that same order.
    updateRootItem.store(spParm,
                         rootDDO, 
                         options,
                         docAttrsChanged,
                         docUpdatedParts,
                         docAddUpdParts,
                         docDelParts,
                         pidList, 
                         action,
                         null, 
                         getOldVersionId());

    // build the structures of the added, updated and deleted parts
    buildParts(spParm, action);

    if(logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit("Exit PUpdateDocPartInStructICM::store");

    return docPartChanged;
  }

  /**
   * 
   * @param spParm
   * @param rootDDO
   * @param options
   * @param isAttrsChanged
   * @param action
   * @throws DKException
   * @throws Exception
   */
  public void storeForChangeSMS(PSpParmICM spParm,
                                DKDDO      rootDDO,
                                int        options,
                                boolean    isAttrsChanged,
                                int        action)
  throws DKException, Exception
  {
    if(logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit("+ PUDPISICM::storeForChangeSMS()");

    DKParts parts = lsUtil.getParts(rootDDO);
    // Without parts the method returns before the root is stored or anything is built.
    if(parts == null)
      return;

    // get each part in parts and create a part in structure instance
    DKLobICM lob;
    for (dkIterator Iter = parts.createIterator();Iter.more();)
    {
      lob = (DKLobICM)Iter.next();

      // only parts with a requested change SMS are updated with a replace order
      if(lob.isChangeSMSRequested())
      {
        // The current RM code, collection code and resource flag are copied into the temp fields
        // before the state transition runs on this lob.
        PResourceMetaICM lrmeta = lob.getResourceMeta();
        lrmeta.setTempRMCode(lob.getRMCode());
        lrmeta.setTempCollCode(lob.getCollCode());
        lrmeta.setTempResFlag(lrmeta.getResoureFlag());
        // A change SMS never creates a new version. The part is marked for a replace order, which
        // is the only order changeSMSForPartsOnRM acts on.
        lob.setNewVersion(false);

        PUpdateItemInStructICM PIIS =
          new PUpdateItemInStructICM(dsICM, lsUtil);

        PPartInOutStructICM    pos =
          new PPartInOutStructICM(PIIS,
                                  spParm,
                                  lob,
                                  options,
                                  isAttrsChanged,
                                  action);

        PResourceVersionStateICM lstate = new PResourceVersionStateICM();
        lstate.setUpdateOnRMWithReplaceOrder(true); 
        lsUtil.stateTransitionHandler(lob,lstate);
        pos.setVersionState(lstate);
          
        vUpdatedPartInOutStruct.add(pos);
      }
    }

    PUpdateItemInStructICM updateRootItem = 
      new PUpdateItemInStructICM(dsICM, lsUtil);

    // The root goes through with no part vectors and an old version id of -1.
    updateRootItem.store(spParm,
                         rootDDO, 
                         options,
                         isAttrsChanged,
                         null, 
                         null,
                         null,
                         null, 
                         action,
                         null,
                         -1);

    // build the structures of the updated parts
    buildParts(spParm, action);
    
    if(logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit("- PUDPISICM::storeForChangeSMS()");
  }


  /**
   * Compute the DocumentVersion for a Document
   * @param rootDDO
   * @param docVersion
   * @param docVersionControl
   * @param isAttrsChanged
   * @param options
   * @return -1, 2 or the passed docVersion
   * @throws DKException
   * @throws Exception
   */
  private int computeDocumentVersion(DKDDO    rootDDO,
                                     int      docVersion,
                                     int      docVersionControl,
                                     boolean  isAttrsChanged,
                                     int      options)
  throws DKException, Exception
  {
    // Decision order: with no part changes, return docVersion if the attributes changed, otherwise
    // -1. With part changes, return 2 as soon as any added, updated or deleted part is a new
    // version. Otherwise throw 5251 if a conflict was seen, or else return docVersion.
    boolean versionsConflict = false;
    
    if(logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit("+ PUDPISICM::computeDocumentVersion");
    
    // this checks if any of the parts in the document
    // are new versions if any part is a new version, we need to update
    // the version id for RootDDO
    
    // if the attributes of the documents are not changed and the
    // parts are not changed, do not compute the version
    
    if (vAddedPartInOutStruct.size()     == 0 && 
        vUpdatedPartInOutStruct.size()   == 0 &&
        vDeletedPartInOutStruct.size()   == 0 &&
        isAttrsChanged)
    {
      if(logger.isEnabled_trace())
      {
        trcBuf.append("PUPDISICM::computeDocVersion ").append(ls)
        .append("Not computing doc version as parts have not been ")
        .append("added updated or deleted and only doc attrs changed")
        .append(ls)
        .append("returning ").append(docVersion);
        logger.trace(trcBuf.toString());
        trcBuf.setLength(0);
      }
      if(logger.isEnabled_trace_entry_exit())
        logger.trace_entry_exit("- PUDPISICM::computeDocumentVersion");
      return docVersion;
    }
    
    if (vAddedPartInOutStruct.size()     == 0 && 
        vUpdatedPartInOutStruct.size()   == 0 &&
        vDeletedPartInOutStruct.size()   == 0 && 
        !isAttrsChanged)
    {
      if(logger.isEnabled_trace())
      {
        trcBuf.append("PUPDISICM::computeDocVersion ").append(ls)
        .append("No parts have been added/updated/deleted and the ")
        .append("document attributes have not changed")
        .append(ls)
        .append("returning -1");
        logger.trace(trcBuf.toString());
        trcBuf.setLength(0);
      }
      
      if(logger.isEnabled_trace_entry_exit())
        logger.trace_entry_exit("- PUDPISICM::computeDocumentVersion");
      
      return -1;
    }
    
    DKLobICM        lob = null;

    // if parts have been added
    for (int i=0; i <vAddedPartInOutStruct.size(); i++)
    {
      lob = ((PPartInOutStructICM)vAddedPartInOutStruct.elementAt(i)).getLob();

      // A conflict means the item type leaves versioning to the caller (control 2), the caller
      // asked for a new version (bit 2), the attributes are unchanged, and this part is not a new
      // version.
      if (!isAttrsChanged && docVersionControl == 2 && (options & 2) > 0)
      {
        if (!lob.getNewVersion())
          versionsConflict=true;
        
      }
      
      // An early return of 2 overrides any conflict recorded earlier. For example, with control 2,
      // bit 2 set and unchanged attributes, a non-versioned added part followed by a versioned
      // updated part yields 2 rather than an error.
      if (lob.getNewVersion())
      {
        if(logger.isEnabled_trace())
          logger.trace("PUPDISICM::computeDocVersion version computed :2");

        if(logger.isEnabled_trace_entry_exit())
          logger.trace_entry_exit("- PUDPISICM::computeDocumentVersion");
        return 2;
      }
    }

    // if parts have been updated
    for (int i=0; i <vUpdatedPartInOutStruct.size(); i++)
    {
      lob = ((PPartInOutStructICM)vUpdatedPartInOutStruct.elementAt(i)).getLob();

      if (!isAttrsChanged && docVersionControl == 2 &&  (options & 2) > 0 && !lob.getNewVersion())
      {

        if(logger.isEnabled_trace())
        {
          trcBuf.append("PUPDISICM::computeDocVersion ").append(ls)
          .append("The doc version control is user specified and the ")
          .append(" user has requested to create a new version ").append(ls)
          .append(" The versioning for the parts is off ")
          .append("and document attributes have not changed");
          logger.trace(trcBuf.toString());
          trcBuf.setLength(0);
        }

        versionsConflict = true;
        
      }
      if (lob.getNewVersion())
      {
        if(logger.isEnabled_trace_entry_exit())
          logger.trace_entry_exit("- PUDPISICM::computeDocVersion()");
        return 2;
      }
    }

    // if parts have been deleted
    for (int i=0; i <vDeletedPartInOutStruct.size(); i++)
    {
      lob = ((PPartInOutStructICM)vDeletedPartInOutStruct.elementAt(i)).getLob();
      

      if (!isAttrsChanged && docVersionControl == 2 &&  (options & 2) > 0)
      {
        if (!lob.getNewVersion())
          versionsConflict=true;
      }

      if (lob.getNewVersion())
      {
        if(logger.isEnabled_trace_entry_exit())
          logger.trace_entry_exit("- PUDPISICM::computeDocumentVersion");
        return 2;
      }
    }

    // a user requested new version is not possible when the document
    // attributes are unchanged and none of the parts is versioned
    if (versionsConflict)
    {
      if(logger.isEnabled_error())
        logger.error("PUpdateDocPartInStructICM::computeDocumentVersion:The Document cannot be versioned if its attributes are not updated and if the versioning on part(s) is off");
      // This is reached only when no part in any list is a new version, so the requested version
      // cannot be produced from either the attributes or the parts.
      throw new DKUsageError(DKMessageICM.getMessage(5251), 5251);
    }
    if(logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit("- PUDPISICM::computeDocumentVersion");
    return docVersion;
  }

  /**
   *
   * @param rootDDO
   * @param options
   * @param isAttrsChanged
   * @param isVersionControl
   * @return int
   * @throws DKException
   * @throws Exception
   */
  private int getDocumentVersion(DKDDO    rootDDO,
                                 int      options,
                                 boolean  isAttrsChanged,
                                 int      isVersionControl)
  throws DKException, Exception
  {

    // Version rule: unchanged attributes always give 0. Otherwise control 0 gives 0, control 1
    // gives 2, and control 2 gives 2 only if options has bit 2 set. Any other control value gives
    // 0.
    int version = 0;

    if ((isAttrsChanged && (isVersionControl == 0) ))
      version = 0;

    if ((isAttrsChanged && (isVersionControl == 1) ))
      version = 2;

    if ((isAttrsChanged && (isVersionControl == 2) ))
      version = ((options & 2) > 0 ? 2 : 0);

    if(logger.isEnabled_debug())
    {
      trcBuf.append("PUpdateDocPartInStructICM::getDocumentVersion()-->")
      .append  ("doc changed         : ").append(isAttrsChanged).append(ls)
      .append  ("doc versionControl  : ").append(isVersionControl).append(ls);
      logger.debug(trcBuf.toString());
      trcBuf.setLength(0);
    }

    return version;
  }

  /**
   * finds the updated parts given a parts collection.
   * @param collParts
   * @return Vector vecUpdParts
   */
  private Vector getUpdatedParts(DKParts collParts)
  throws DKUsageError, DKException, Exception
  {

    Vector vecUpdParts = new Vector();
    DKLobICM lob;
    DKPidICM pid;

    // get an iterator
    dkIterator iterParts = collParts.createIterator();

    while(iterParts.more())
    {
      lob = (DKLobICM) iterParts.next();
      // A part counts as updated when either its attributes or its content changed.
      if(lsUtil.isAttrsChanged(lob) || lob.isContentChanged())
      {
        if(logger.isEnabled_debug())
          logger.debug("PUpdateDocPartInStructICM::getUpdatedParts()--> isAttrChanged()||isContentChanged()=TRUE");
        // check for the validity of item and componentID for the part
        pid = (DKPidICM) lob.getPidObject();
        // A changed part whose pid lacks a non-blank item id or a non-blank component id is left
        // out of the update list altogether.
        String itemId = pid.getItemId();
        String compId = pid.getComponentId();
        // there has to be a item id and component id for each part
        if (itemId != null &&
            itemId.trim().length() != 0 &&
            compId != null &&
            compId.trim().length() != 0)
          vecUpdParts.add(lob);
      }
    }

    return vecUpdParts;
  }
  

  /**
   * Builds the part structures from the parts of the DDO.
   * This method sets the following
   * vAddedPartInOutStruct   = <PartInStruct>
   * vUpdatedPartInOutStruct = <PartInStruct>
   * vDeletedPartInOutStruct = <PartInStruct>
   * @param spParm
   * @param rootDDO
   * @return isPartsChanged
   * @throws DKException
   * @throws Exception
   */  
  
  private boolean preparePartStructs(PSpParmICM spParm,
                                     DKDDO      rootDDO,
                                     int        options,
                                     boolean    docAttrsChanged,
                                     int        action)
  throws DKException, Exception
  {
    boolean isPartsChanged = false;
    DKParts parts = null;
    
    PCreateResItemInStructICM createPartFromAddedPartsArray =  new PCreateResItemInStructICM(dsICM, lsUtil);

    PUpdateItemInStructICM updatePartFromUpdatedPartsArray = new PUpdateItemInStructICM(dsICM, lsUtil);

    PBaseItemInStructICM deletePartFromDeletedPartArray = new PBaseItemInStructICM(dsICM,
                                                        lsUtil);

    // A dataId of 0 means the DDO has no DKParts attribute. In that case the method returns false
    // and leaves the lists empty.
    short dataId = rootDDO.dataId("DKParts");

    // check for dataId!=0
    if ( dataId!=0)
    {
       parts = (DKParts)rootDDO.getData(dataId);

      // get the added, updated and deleted parts array
      // check for null
      if(parts == null)
        return false;

      // An empty collection still counts as changed when parts were removed from it.
      if( parts.cardinality()==0 && parts.listRemovedTracks().length==0 )
        return false;

      // Removed tracks are listed and their pre-delete-meta exits run before any part struct is
      // built. An exception thrown by an exit therefore stops the store before the root or any
      // part reaches spParm.
      Object[] addedParts = parts.listAddedTracks();
      Object[] deletedParts = parts.listRemovedTracks();
      Vector updatedParts = getUpdatedParts(parts);


      // Pre delete meta processing of all deleted parts
      callPreDeleteMetaExits(deletedParts);


      if(logger.isEnabled_debug())
      {
        trcBuf
          .append("PUpdateDocPartInStructICM::preparePartStructs()>")
          .append("Parts Cardinality   :").append(parts.cardinality()).append(ls)
          .append("No Of added Parts   :").append(addedParts.length).append(ls)
          .append("No Of updated Parts :").append(updatedParts.size()).append(ls)
          .append("No Of deleted Parts :").append(deletedParts.length).append(ls);
        logger.debug(trcBuf.toString());
        trcBuf.setLength(0);
      }

      if (addedParts.length <= 0 && updatedParts.size() <=0 && deletedParts.length <= 0)
        isPartsChanged = false;
      else
        isPartsChanged = true;

      for(int i=0; i < addedParts.length; i++)
      {        
        // Version flags and user-settable attributes are applied only for action 8. Other actions
        // build the struct from the lob as it stands.
        if (action == 8)
        {
          setPartVersion(rootDDO, (DKLobICM)addedParts[i]);
          lsUtil.addUserSettableResAttrsToUpdateVector((DKLobICM)addedParts[i]);
        }
          vAddedPartInOutStruct.add( new PPartInOutStructICM(createPartFromAddedPartsArray,
                                             spParm,
                                             (DKLobICM)addedParts[i],
                                             options,
                                             docAttrsChanged,
                                             action));
      }

      PPartInOutStructICM pis = null;
      PResourceVersionStateICM stateToUpdate = null;

      for(int i=0; i < updatedParts.size(); i++)
      {
        DKLobICM lob = (DKLobICM) updatedParts.get(i);
        {

          pis = new PPartInOutStructICM(updatePartFromUpdatedPartsArray,
                                        spParm,
                                        lob,
                                        options,
                                        docAttrsChanged,
                                        action);
          // The part's version control is placed on its resource meta before
          // getPartVersionForUpdate runs for the same lob.
          if ((action== 8))
          {
            int versionControl = getPartVersionControl(rootDDO, lob);
            lob.getResourceMeta().setPartVersionControl(versionControl);
          }
          
          if(action == 8)
          {
              stateToUpdate = getPartVersionForUpdate(lob);
              
              boolean isCreateNewVersion = stateToUpdate.getUpdateOnLSToCreateNewVersion();
              
              if(logger.isEnabled_trace())
              {
                trcBuf.append("PUDPISICM::preparePartStructs() ");
                trcBuf.append("createNewVersion ").append(isCreateNewVersion);
                logger.trace(trcBuf.toString());
                trcBuf.setLength(0);
              }
              
              // The lob's new-version flag mirrors the computed state. computeDocumentVersion
              // reads this flag for updated parts.
              if(isCreateNewVersion)
                lob.setNewVersion(true);
              else
                lob.setNewVersion(false);
              
              if(logger.isEnabled_trace())
              {
                trcBuf.append("PUDPISICM::preparePartStructs() ");
                trcBuf.append("versionstate ").append(stateToUpdate);
                logger.trace(trcBuf.toString());
                trcBuf.setLength(0);
              }
              
              // Only action 8 attaches a version state. updateParts and changeSMSForPartsOnRM read
              // this state from every updated struct.
              pis.setVersionState(stateToUpdate);
              
          }
            
          if(logger.isEnabled_trace())
          {
            trcBuf.append("PUDPISICM::preparePartStructs() ");
            trcBuf.append("partInOutStruct ").append(pis);
            logger.trace(trcBuf.toString());
            trcBuf.setLength(0);
          }
          vUpdatedPartInOutStruct.add(pis);
        }
      }

      for(int i=0; i < deletedParts.length; i++)
      {
         
        // Deleted parts get their new-version flag from the relation too, so a deleted part can
        // also force a new document version.
        if (action == 8)
          setPartVersion(rootDDO, (DKLobICM)deletedParts[i]);
        
        vDeletedPartInOutStruct.add( new PPartInOutStructICM(deletePartFromDeletedPartArray,
                                             spParm,
                                             (DKLobICM)deletedParts[i],
                                             options,
                                             docAttrsChanged,
                                             action));
      }      
    }

    return isPartsChanged;
  } // preparePartStructs()


  /**
   * Calls the continue and pre-delete-meta exits for each part that
   * was removed from the document.
   *
   * @param deletedParts the removed parts
   */
  public final void callPreDeleteMetaExits(Object[] deletedParts)
  throws DKExitExceptionICM, Exception
  {
    if (logger.isEnabled_debug())
      logger.debug(" + PUpdateDocPartInStructICM.callPreDeleteMetaExits(deletedParts[] = '"
                   + PLinkCRUDICM.obj2String(deletedParts) + "')");
    if (logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit(" + PUpdateDocPartInStructICM.callPreDeleteMetaExits(Object[] deletedParts)");

    // With no removed parts, the exit lookups are skipped. deletedParts itself must not be null.
    if (deletedParts.length > 0)
    {
      if (logger.isEnabled_debug())
        logger.debug("   Found '" + deletedParts.length +
                     "' parts removed/deleted.  Calling preDeleteMeta for each...");

      DKItemExitsICM dkItemExitsICM = PUtilCRUDICM.getItemExits(dsICM);

      PUtilCRUDICM.getResourceItemExits(dsICM);

      DKExitPropertiesICM dkExitPropertiesICM = PUtilCRUDICM.getItemExitProperties(dsICM);

      for (int iCtrPart = 0; iCtrPart < deletedParts.length; iCtrPart++)
      {
        DKLobICM lob = (DKLobICM) deletedParts[iCtrPart];
        // For each removed part the continue exits run before pre-delete-meta.
        PCommonExitEngineICM.exitOpContinueExits(lob, (short) 3,
            dkItemExitsICM, dkExitPropertiesICM, logger);
        PCommonExitEngineICM.exitOpPreDeleteMeta(lob, (short) 3,
            dkItemExitsICM, dkExitPropertiesICM, logger);
      }
    }

    if (logger.isEnabled_debug())
      logger.debug(" - PUpdateDocPartInStructICM.callPreDeleteMetaExits(deletedParts[] = '"
                   + PLinkCRUDICM.obj2String(deletedParts) + "')");
    if (logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit(" - PUpdateDocPartInStructICM.callPreDeleteMetaExits(Object[] deletedParts)");
  }


   /**
   * Calls the dkItemExits.postAddMeta() with a dkLobICM for each part that
   * was added via a store() operation.
   *
   * @param dkItemExitsICM      Contains registered exits.
   * @param dkExitPropertiesICM Contains exit properties to be passed
   *                            to each Exit call.
   * @param logger              The logging object for this class.
   */
final void callPostAddMetaExits(DKItemExitsICM dkItemExitsICM,
                                DKExitPropertiesICM dkExitPropertiesICM,
                                dkLog logger) throws DKExitExceptionICM,
    DKUsageError,
    DKException,
    Exception {
  // A null exits object means none are registered, and the method does nothing apart from logging.
  // The logger parameter is used here, not the field.
  if (logger.isEnabled_trace_entry_exit()) {
    logger.trace_entry_exit(" + PUpdateDocPartInStructICM.callPostAddMetaExits(DKItemExitsICM dkItemExitsICM, " +
                 "DKExitPropertiesICM dkExitPropertiesICM,dkLog logger)");
  }
  // Only continue if there are some exits registered, else just return.
  if (dkItemExitsICM != null) {
    int sizePartCollection = 0;
    sizePartCollection = vAddedPartInOutStruct.size();

    if (logger.isEnabled_debug())
      logger.debug("   Found '" + sizePartCollection +
                   "' parts added.  Calling postAddMeta for each...");

    for (int iCtrPart = 0; iCtrPart < sizePartCollection; iCtrPart++) {
        PCommonExitEngineICM.exitOpPostAddMeta( ( (PPartInOutStructICM)
                                                 vAddedPartInOutStruct.
                                                 elementAt(iCtrPart)).getLob(),
                                               (short) 3,
                                               dkItemExitsICM,
                                               dkExitPropertiesICM,
                                               logger);
    }
  }
  else {
    if (logger.isEnabled_debug()) {
      logger.debug(
          "   dkItemExitsICM paramaeter to PUpdateDocInStructICM::callPostAddMetaExits "
          +
          "is 'null' indicating no exits were registered.  Function will return.");
    }
  }

  if (logger.isEnabled_trace_entry_exit()) {
    logger.trace_entry_exit(" - PUpdateDocPartInStructICM.callPostAddMetaExits(DKItemExitsICM dkItemExitsICM, " +
                 "DKExitPropertiesICM dkExitPropertiesICM,dkLog logger)");
  }
  return;
} // End callPostAddMetaExits()

   /**
   * Calls the dkItemExits.postUpdateMeta() with a dkLobICM for each part that
   * was updated.
   *
   * @param dkItemExitsICM      Contains registered exits.
   * @param dkExitPropertiesICM Contains exit properties to be passed
   *                            to each Exit call.
   * @param logger              The logging object for this class.
   */
  final void callPostUpdateMetaExits(DKItemExitsICM dkItemExitsICM,
                                     DKExitPropertiesICM dkExitPropertiesICM,
                                     dkLog logger) throws DKExitExceptionICM,
      DKUsageError,
      DKException,
      Exception
  {
    // Exits are called once per updated part, in list order. They are skipped when dkItemExitsICM
    // is null.
    if (logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit(" + PUpdateDocPartInStructICM.callPostUpdateMetaExits(DKItemExitsICM dkItemExitsICM, " +
                   "DKExitPropertiesICM dkExitPropertiesICM,dkLog logger)");

    // Only continue if there are some exits registered, else just return.
    if (dkItemExitsICM != null)
    {
      int sizePartCollection = 0;
      sizePartCollection =  vUpdatedPartInOutStruct.size();


      if (logger.isEnabled_debug())
        logger.debug("   Found '" + sizePartCollection +
                     "' parts added.  Calling postUpdateMeta for each...");

      for (int iCtrPart = 0; iCtrPart < sizePartCollection; iCtrPart++)
      {
          PCommonExitEngineICM.exitOpPostUpdateMeta(
              ( (PPartInOutStructICM) vUpdatedPartInOutStruct.elementAt(iCtrPart)).getLob(),
              (short) 3,
              dkItemExitsICM, dkExitPropertiesICM, logger);
      }

    }
    else
    {
      if (logger.isEnabled_debug())
        logger.debug("   dkItemExitsICM paramaeter to PUpdateDocInStructICM::callPostUpdateMetaExits "
                     + "is 'null' indicating no exits were registered.  Function will return.");
    }
    if (logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit(" - PUpdateDocPartInStructICM.callPostUpdateMetaExits(DKItemExitsICM dkItemExitsICM, " +
                   "DKExitPropertiesICM dkExitPropertiesICM,dkLog logger)");
    return;

  } // End callPostUpdateMetaExits()

   /**
   * Calls the dkItemExits.postDeleteMeta() with a dkLobICM for each part that
   * was deleted.
   *
   * @param dkItemExitsICM      Contains registered exits.
   * @param dkExitPropertiesICM Contains exit properties to be passed
   *                            to each Exit call.
   * @param logger              The logging object for this class.
   */
  final void callPostDeleteMetaExits(DKItemExitsICM dkItemExitsICM,
                                     DKExitPropertiesICM dkExitPropertiesICM,
                                     dkLog logger) throws DKExitExceptionICM,
      DKUsageError,
      DKException,
      Exception
  {
    // Exits are called once per deleted part, in list order. They are skipped when dkItemExitsICM
    // is null.
    if (logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit(" + PUpdateDocPartInStructICM.callPostDeleteMetaExits(DKItemExitsICM dkItemExitsICM, " +
                   "DKExitPropertiesICM dkExitPropertiesICM,dkLog logger)");

    // Only continue if there are some exits registered, else just return.
    if (dkItemExitsICM != null)
    {
      int sizePartCollection = 0;
      sizePartCollection =  vDeletedPartInOutStruct.size();

      if (logger.isEnabled_debug())
        logger.debug("   Found '" + sizePartCollection +
                     "' parts added.  Calling postDeleteMeta for each...");

      for (int iCtrPart = 0; iCtrPart < sizePartCollection; iCtrPart++)
      {
          PCommonExitEngineICM.exitOpPostDeleteMeta(
              ( (PPartInOutStructICM) vDeletedPartInOutStruct.elementAt(iCtrPart)).getLob(),
              (short) 3, dkItemExitsICM,
              dkExitPropertiesICM, logger);
      }

    }
    else
    {
      if (logger.isEnabled_debug())
        logger.debug("   dkItemExitsICM paramaeter to PUpdateDocInStructICM::callPostDeleteMetaExits "
                     + "is 'null' indicating no exits were registered.  Function will return.");
    }
    if (logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit(" - PUpdateDocPartInStructICM.callPostDeleteMetaExits(DKItemExitsICM dkItemExitsICM, " +
                   "DKExitPropertiesICM dkExitPropertiesICM,dkLog logger)");
    return; // No return value expected.

  } // End callPostDeleteMetaExits()


  /**
   * Determines the version state of an updated part, which
   * dictates what the LS is to return after the operation
   * is complete. Accordingly it changes and sets the state
   * of the LobICM passed viz. ContentChanged etc
   *
   * This method has to be called before the Store or Update
   * operation on the Parts.
   * @param lob
   * @return lstate
   * @throws DKException
   * @throws Exception
   */
  private PResourceVersionStateICM getPartVersionForUpdate(DKLobICM lob) 
  throws DKException, Exception
  {   
    boolean isAttrsChanged = lsUtil.isAttrsChanged(lob);
   
    if(logger.isEnabled_debug())
    {
      trcBuf.append("PUDPISICM::getPartVersionForUpdate()-->")
      .append("AttrsChanged : ").append(isAttrsChanged)
      .append("for partNumber  :").append(lob.getPartNumber());
      logger.debug(trcBuf.toString());
      trcBuf.setLength(0);
    }

    // User-settable attributes are queued before the version state is computed.
    lsUtil.addUserSettableResAttrsToUpdateVector(lob);
            
    // content is treated as changed for third party stores
    // and when an update option is set
    if(lob.getThirdPartyStore())
      lob.setContentChanged(true);
    else if(lob.getUpdateOp() != null)
      lob.setContentChanged(true);
    
    // The content-changed flag is forced first, so the version handler already sees
    // third-party-store parts and parts with an update option as changed content.
    PResourceVersionStateICM stateICM = lsUtil.resourceVersionHandler(0,
                                                                      lob,
                                                                      isAttrsChanged);
    if(!lob.getThirdPartyStore())
    {
      String opt       = "null";
      String updateOps = lob.getUpdateOp();
      String addOps    = lob.getAddOp();
      
      if(logger.isEnabled_trace())
      {
        trcBuf.append("PUDPISICM::getPartVersionForUpdate() ");
        trcBuf.append("up options : ").append(updateOps).append(ls);
        trcBuf.append("add options: ").append(addOps);
        logger.trace(trcBuf.toString());
        trcBuf.setLength(0);
      }
      
      // When both an update option and an add option are present, the update option wins.
      if(updateOps != null)
        opt = updateOps;
      else if(addOps != null)
        opt = addOps;
      
      //std update
      if(updateOps==null && addOps == null)
      {
        if(logger.isEnabled_trace())
        {
          trcBuf.append("PUDPISICM::getPartVersionForUpdate() ");
          trcBuf.append("memory operation");
          logger.trace(trcBuf.toString());
          trcBuf.setLength(0);
        }
        
        // With no add or update option, changed content takes its length from the lob in memory,
        // and unchanged content keeps its stored size.
        long lSize = 0;
        if(lob.isContentChanged())
          lSize = lob.length();
        else
          lSize = lob.getSize();

        lob.getResourceMeta().setResourceLength(lSize);  
      }
      else
      {
        if(logger.isEnabled_trace())
        {
          trcBuf.append("PUDPISICM::getPartVersionForUpdate() ");
          trcBuf.append("Opt : ").append(opt);
          logger.trace(trcBuf.toString());
          trcBuf.setLength(0);
        }

        // Option values other than MEMORY, FILE and STREAM leave the resource length untouched.
        // The comparison is case-sensitive here.
        if( opt.equals("MEMORY")
            ||
            opt.equals("FILE")
            ||
            opt.equals("STREAM"))
        {
          //get length from lob or nvpair
          long fLength = 0;

          if(opt.equals("MEMORY"))
          {
            fLength = lob.length();
            lob.getResourceMeta().setResourceLength(fLength);
          }
          else
          {
            fLength = getLengthFromNVPair(lob.getUpdateNP(), opt);
            lob.getResourceMeta().setResourceLength(fLength);
          }
        }
      }
    }// no third party store
    // sets the lob properties
    lsUtil.stateTransitionHandler(lob, stateICM);

    if(logger.isEnabled_debug())
    {
      trcBuf
        .append("PUpdateDocPartInStructICM::getPartVersionForUpdate()")
        .append("for partNumber  :").append(lob.getPartNumber()).append(ls)
        .append("updateOnLSToCreateNewVersion    :").append(stateICM.getUpdateOnLSToCreateNewVersion()).append(ls)
        .append("updateOnRMWitReplaceOrder       :").append(stateICM.getUpdateOnRMWithReplaceOrder()).append(ls)
        .append("updateOnRMWithStoreOrder        :").append(stateICM.getUpdateOnRMWithStoreOrder());
      logger.debug(trcBuf.toString());
      trcBuf.setLength(0);
    }
    return stateICM;
  }
  
  /**
   * Returns the length for a FILE or STREAM option, or 0 if no pair names the option. When several
   * pairs match, the last one wins.
   */
  private long getLengthFromNVPair(DKNVPair[] nvPairs, String option)
  {
    long fLength=0;
    
    for(int i=0; i < nvPairs.length; i++)
    {
      // Names are trimmed and matched without regard to case, so " file " matches FILE.
      String key   = nvPairs[i].getName().trim().toUpperCase();
      
      if(key.equalsIgnoreCase(option))
      {
        // This is the length in bytes of the named file. File.length returns 0 when the file does
        // not exist.
        if(key.equalsIgnoreCase("FILE"))
        {
          String fileName = nvPairs[i].getValue().toString().trim();
          File   file     = new File(fileName);
          fLength  =  file.length();
        }
        else if(key.equalsIgnoreCase("STREAM"))
        {
          // the stream length is held in the following pair
          i++;
          // The STREAM pair must be followed by a pair holding the length as a decimal number. For
          // example, STREAM followed by a pair with value "1024" gives 1024. If STREAM is the last
          // pair, the index runs past the array.
          fLength = Long.parseLong(nvPairs[i].getValue().toString().trim());
        }
      }
    }
    
    return fLength;
  }
  
  
  /*
   * sets the new version flag of the part from the version control
   * of its item type relation; called from preparePartStructs
   * for added and deleted parts
   */
  
  private void setPartVersion(DKDDO rootDDO, DKLobICM lob) 
  throws DKException, Exception
  {
    // Control 0 clears the new-version flag and 1 sets it. Any other value, such as 2, keeps the
    // flag already on the lob.
    int versionControl  = getPartVersionControl(rootDDO, lob);
    
    if ( versionControl == 0)
      lob.setNewVersion (false);
    
    if ( versionControl == 1)
      lob.setNewVersion(true);
  }
 
  
  private void buildParts(PSpParmICM spParm, int action) 
  throws DKException, Exception
  {
    if (logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit(" + PUDPISICM::buildParts(spParms,action)");

    // The sizes are taken once, so the count written under 150 matches the number of structs built
    // after it.
    int sizeAdd = vAddedPartInOutStruct.size();
    int sizeUpd = vUpdatedPartInOutStruct.size();
    int sizeDel = vDeletedPartInOutStruct.size();

    if(logger.isEnabled_trace())
    {
      trcBuf.append("PUDPISICM::buildParts(spParms,action)")
      .append(ls).append(" Parts added ").append(sizeAdd)
      .append(ls).append(" Parts updated ").append(sizeUpd)
      .append(ls).append(" Parts deleted ").append(sizeDel).append(ls);
      
      logger.trace(trcBuf.toString());
      trcBuf.setLength(0);
    }

    int totalSize = sizeAdd + sizeUpd + sizeDel;

    // The part count is written even when it is 0, because parse always reads it back. It is cast
    // to short, so a total above 32767 wraps.
    spParm.store((short) 150,
                 (short)   totalSize);

    // Parts are built in the fixed order adds, updates, deletes. parse depends on this order to
    // map each returned part back to its struct.
    if(totalSize == 0)
      return;

    // add parts
    for(int i=0; i < sizeAdd; i++)
    {
      ((PPartInOutStructICM)vAddedPartInOutStruct.get(i)).build(spParm, action);
    }

    // update parts
    for(int i=0; i < sizeUpd; i++)
    {
      ((PPartInOutStructICM)vUpdatedPartInOutStruct.get(i)).build(spParm, action);
    }

    // delete parts
    for(int i=0; i < sizeDel; i++)
    {
      ((PPartInOutStructICM)vDeletedPartInOutStruct.get(i)).build(spParm, action);
    }

   if (logger.isEnabled_trace_entry_exit())
     logger.trace_entry_exit(" - PUDPISICM::buildParts(spParms, act)");

  }

  /**
   * Stores each of the added parts, calling the continue and
   * pre-add-meta exits first.
   */
  public void storeParts()
  throws DKException, Exception
  {
    if(logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit("+ PUDPISICM::storeParts()");
    
    if(logger.isEnabled_trace())
    {
      trcBuf.append("PUDPISICM::storeParts() ");
      trcBuf.append("vAddedPartInOutStruct.size():")
      .append(vAddedPartInOutStruct.size());
      logger.trace(trcBuf.toString());
      trcBuf.setLength(0);
    }

    // Do Pre-exits for Parts if there are any
    DKItemExitsICM dkItemExitsICM = PUtilCRUDICM.
        getItemExits(dsICM);

    PUtilCRUDICM.getResourceItemExits(dsICM);

    DKExitPropertiesICM dkExitPropertiesICM = PUtilCRUDICM.
        getItemExitProperties(dsICM);


    // For each added part, the continue and pre-add-meta exits run before its content is stored.
    for(int i=0; i < vAddedPartInOutStruct.size(); i++)
    {
      PPartInOutStructICM pis = (PPartInOutStructICM)vAddedPartInOutStruct.elementAt(i);
      DKLobICM lob = pis.getLob();
      PCommonExitEngineICM.exitOpContinueExits(lob, (short) 3,
          dkItemExitsICM, dkExitPropertiesICM, logger);

      PCommonExitEngineICM.exitOpPreAddMeta(lob, (short) 3, 
          dkItemExitsICM, dkExitPropertiesICM, logger);    
      
      pis.store();
      // The XDO class id and the key values are set only after the store.
      lob.getResourceMeta().setXDOClassId(lsUtil.getXDOClassId(lob));
      lob.getResourceMeta().setAttributesToUpdate(lob.getResourceMeta().getKeyValues());
      
      // newer library servers also take the original file name
      if (lsUtil.isLSVersionEqualtoOrAbove(lob, 8, 2, 0, 700))
        {
          // The original file name is passed only when the library server is at or above 8, 2, 0,
          // 700.
          DKNVPair[] newNVPair = new DKNVPair[1];
          newNVPair[0] = new DKNVPair("ORIFNAME", lob.getResourceMeta().getOriginalFileName());  
          lob.getResourceMeta().setAttributesToUpdate(newNVPair);          
        }
    }
    if(logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit("- PUDPISICM::storeParts()");
    }
    
    
  /**
   * Similar to storeParts() above, for the updated parts.
   * Depending on the version state the content is stored
   * as a new version or replaced.
   */
  public void updateParts()
  throws DKException, Exception
  {
    if(logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit("+ PUDPISICM::updateParts()");

    PResourceVersionStateICM state = null;
    
    if(logger.isEnabled_trace())
    {
      trcBuf.append("PUDPISICM::updateParts() ");
      trcBuf.append("vUpdatedPartInOutStruct.size():")
      .append(vUpdatedPartInOutStruct.size());
      logger.trace(trcBuf.toString());
      trcBuf.setLength(0);
    }
    // Do Pre-exits for Parts if there are any
    DKItemExitsICM dkItemExitsICM = PUtilCRUDICM.
        getItemExits(dsICM);

    PUtilCRUDICM.getResourceItemExits(dsICM);

    DKExitPropertiesICM dkExitPropertiesICM = PUtilCRUDICM.
        getItemExitProperties(dsICM);

    for(int i=0; i < vUpdatedPartInOutStruct.size(); i++)
    {
      PPartInOutStructICM pis = (PPartInOutStructICM)vUpdatedPartInOutStruct.elementAt(i);
      DKLobICM lob = pis.getLob();
      PCommonExitEngineICM.exitOpContinueExits(lob, (short) 3,
          dkItemExitsICM, dkExitPropertiesICM, logger);
      PCommonExitEngineICM.exitOpPreUpdateMeta(lob, (short) 3, 
          dkItemExitsICM, dkExitPropertiesICM, logger);

      if(logger.isEnabled_trace())
      {
        trcBuf.append("PUDPISICM::updateParts() ");
        trcBuf.append("PPIOS : ").append(pis);
        logger.trace(trcBuf.toString());
        trcBuf.setLength(0);      
      }
      state = pis.getVersionState();
      if(logger.isEnabled_trace())
      {
        trcBuf.append("PUDPISICM::updateParts() ");
        trcBuf.append("versionState : ").append(state);
        logger.trace(trcBuf.toString());
        trcBuf.setLength(0);
      }
      
      // The store order and the replace order are checked separately. A state with both set gets a
      // store followed by an update.
      if(state.getUpdateOnRMWithStoreOrder())
      {
        if(logger.isEnabled_trace())
        {
          trcBuf.append("PUDPISICM::updateParts() ");
          trcBuf.append("Storing content as it is a new version ");
          logger.trace(trcBuf.toString());
          trcBuf.setLength(0);
        }
        // This marks the store as a new version of an existing part rather than a new part.
        pis.newVersionForUpdate = true;
        pis.store();
        DKLobICM lob1 = pis.getLob(); 
        lsUtil.addRMResonseValuesToAttrsToUpdateVector(lob1);
      }
      if (state.getUpdateOnRMWithReplaceOrder())
      {
        if(logger.isEnabled_trace())
        {
          trcBuf.append("PUDPISICM::updateParts() ");
          trcBuf.append("updating content as version unchanged");
          logger.trace(trcBuf.toString());
          trcBuf.setLength(0);
        }
        pis.update();
      }
      
      if(logger.isEnabled_trace())
      {
        trcBuf.append("PUDPISICM::updateParts() ");
        trcBuf.append("Neither store not update.");
        logger.trace(trcBuf.toString());
        trcBuf.setLength(0);
      }
      
      lob = pis.getLob();
      
      if(logger.isEnabled_trace())
      {
        trcBuf.append("PUDPISICM::updateParts() ");
        trcBuf.append("lob.getSize() ").append(lob.getSize()).append(ls);
        trcBuf.append("isContentChanged() ").append(lob.isContentChanged());
        logger.trace(trcBuf.toString());
        trcBuf.setLength(0);
      }
      // A zero size with changed content switches the part to no content.
      if (lob.getSize() == 0 && lob.isContentChanged())
      {
        if(logger.isEnabled_debug())
          logger.debug("PUpdateDocPartInStructICM::updateParts()  -->state transition from CONTENT->NOCONTENT");

        PResourceMetaICM lrmeta = lob.getResourceMeta();
        lrmeta.setNoContent(true);

        // The resource is deleted only when no new library server version is made. When a new
        // version is made, the older version keeps its content.
        if(!state.getUpdateOnLSToCreateNewVersion())
        {
          if(logger.isEnabled_debug())
            logger.debug("PUDPISICM::updateParts()-->  calling deleteResource()..");
          
          lob.deleteResource();
        }

        // The mime type and external name are reset, and the update time is stamped in
        // Timestamp.toString form.
        lrmeta.setMime("dummy");
        lrmeta.setExtObjectName("");

        // set remaining rmeta attributes
        lrmeta.setObjectUpdatedTS(new Timestamp(System.currentTimeMillis()).toString());
        lsUtil.addRMResonseValuesToAttrsToUpdateVector(lob);
      }
    }
    if(logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit("- PUDPISICM::updateParts()");
  }

  /**
   * performs the change SMS operation for the updated parts
   * whose version state has a replace order.
   *
   * @return Vector vectDktaLobs the lobs of all updated parts
   */
  public  Vector changeSMSForPartsOnRM() throws DKException, Exception
  {
    // Returns the lobs of all updated parts, including those whose SMS info was not changed.
    PResourceVersionStateICM state     = null;
    PPartInOutStructICM      pis       = null;
    Vector                   vectDktaLobs = new Vector();
    
    for(int i=0; i < vUpdatedPartInOutStruct.size(); i++)
    {
      pis   = (PPartInOutStructICM)vUpdatedPartInOutStruct.elementAt(i);
      vectDktaLobs.addElement(pis.getLob());
      state = pis.getVersionState();
            
      // Only parts in a replace-order state get their SMS info changed, which is the state
      // storeForChangeSMS sets.
      if(state.getUpdateOnRMWithReplaceOrder())
        pis.changeSMSInfo();
    }
    return vectDktaLobs;
  }


  /**
   * gets the item type view def of the root component of the DDO
   *
   * @param dkRootDDO
   * @return
   *
   * @throws DKException
   */

  private DKItemTypeViewDefICM getItemTypeViewDefFromDDO(DKDDO dkRootDDO)
  throws DKException, Exception
  {

    if(logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit("+ PUDPISICM::getItemViewTypeDefFromDDO");

    if(logger.isEnabled_trace())
    {
      trcBuf.append(" --DDO : ").append(dkRootDDO.toString());
      logger.trace(trcBuf.toString());
      trcBuf.setLength(0);
    }

    // The lookup starts at the DDO's own component type and walks parent links until it reaches
    // the root. That root's name then selects the item type view.
    String rootObjName =
      ((DKPidICM)dkRootDDO.getPidObject()).getObjectType();
    // get the component type view def
    DKComponentTypeViewDefICM rootCTVDef = (DKComponentTypeViewDefICM)
                                           dsDefICM.retrieveComponentTypeView(rootObjName);
    // walk up to the root component type view def
    while (!rootCTVDef.isRoot())
      rootCTVDef =
        (DKComponentTypeViewDefICM) rootCTVDef.retrieveParent();
    DKItemTypeViewDefICM itemTypeViewDef = dsDefICM.
                                           retrieveItemTypeView(rootCTVDef.getName());

    if(logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit(" - PUDPISICM::getItemTypeDefFromDDO");

    return itemTypeViewDef;
  }

  /**
   * Returns the version control of the first relation from the root's item type whose target is
   * the lob's item type, or 0 if no relation matches.
   */
  public int getPartVersionControl(DKDDO rootDDO, DKLobICM lob)
  throws DKException, Exception
  {
  
    // get the name of the rootDDO and the itemTypeViewDef
    String objectType = rootDDO.getObjectType();
    DKItemTypeViewDefICM itemTypeViewDef = dsDefICM.retrieveItemTypeView(objectType);

    // get the itemTypeRelations for this itemTypeView
    DKItemTypeDefICM itemTypeDef = 
      (DKItemTypeDefICM) dsDefICM.retrieveEntity(itemTypeViewDef.getItemTypeId());
      dkIterator relationsIterator = itemTypeDef.retrieveItemTypeRelations().createIterator();

    int relationCount = 0;
    DKItemTypeRelationDefICM itemTypeRelation = null;
    boolean found = false;

    // Also retrieve the target itemTypeID from the object type of the lob, as we need to
    // iterate to find the itemtypeRelation def for the Source and Target itemType
    DKItemTypeDefICM itemTypeDefGotFromLob = 
      (DKItemTypeDefICM) dsDefICM.retrieveEntity(lob.getObjectType());
    int targetItemTypeID = itemTypeDefGotFromLob.getItemTypeId();

    while(relationsIterator.more())
    {
      relationCount++;
      itemTypeRelation =  (DKItemTypeRelationDefICM) relationsIterator.next();

      if (targetItemTypeID == itemTypeRelation.getTargetItemTypeID())
      {
        // we have found it
        found = true;
        break;
      }
    }

    if(found)
      return itemTypeRelation.getVersionControl();
    else
      return 0;

  }


  /*
   * sets the version id the document had before
   * a new version was created
   */

  public void setOldVersionId(int oldVersionId)
  {
    this.oldVersionId = oldVersionId;
  }

  /*
   * gets the old version id of the document
   */
  public int getOldVersionId()
  {
    return this.oldVersionId;
  }

  /**
   * This must be called between documents, because the lists keep their entries across calls.
   */
  public void clear()
  {
    vAddedPartInOutStruct.clear();
    vUpdatedPartInOutStruct.clear();
    vDeletedPartInOutStruct.clear();
  }

  /**
   * extracts the outputs from the sp call and parses
   * them back to the appropriate part components
   */
  public void parse(DKDDO rootDDO, 
                    PSpParmICM spParm, 
                    Vector exclusionList,
                    int action)
  throws DKException, Exception
  {
    // extract RootDDO
    int versionId = lsUtil.extractDocOutStruct(rootDDO,
                                               spParm,
                                               exclusionList,
                                               action);

    // set the version id on the rootDDO
    DKPidICM pid = (DKPidICM) rootDDO.getPidObject();
    // The root output structure has to be read first, because it precedes the part count in
    // spParm. The old version id is saved before the pid is overwritten, so it keeps the number
    // the document had before this call.
    if(lsUtil.versionIdChanged(pid, new Short( (short) versionId)))
    {
      setOldVersionId(Integer.parseInt(pid.getVersionNumber()));
      pid.setVersionNumber(String.valueOf(versionId));
    }

    // get total number of parts
    short sizeOfParts = spParm.extractShort((short) 150);

    if(logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit("- PLSUtilICM::extractDocOutStruct");

    DKParts parts     = lsUtil.getParts(rootDDO);
    short cSize       = 0;

    if (parts != null)
    {
      cSize = (short) parts.cardinality();
    }
    // With a count of 0 nothing more is read, even when the DDO still holds parts.
    if(sizeOfParts == 0)
    {
      return;
    }

    //////////////////////////////////////////
    // get back the added , updated and deleted parts
    // set the items from the returned ddo to the part lob objects


    DKPidICM pidICM = null;
    DKLobICM lob    = null;

    // There is one running index per list, so adds, updates and deletes may come back interleaved
    // without losing their position within their own list.
    int addIdx = 0, updIdx = 0, delIdx = 0, parentAddIdx = 0;
    PPartInOutStructICM pis = null; 
    
    // for each part (it could be parts for an add or update operation)

    for(int i=0; i < sizeOfParts; i++)
    {
      // Each returned part starts with its action code and sequence number. The action code alone
      // picks which list the part belongs to, so the k-th part with code 2 is matched to the k-th
      // entry of vUpdatedPartInOutStruct. This only holds while the stored procedure returns each
      // kind of part in the order buildParts wrote it.
      short actionCode = spParm.extractShort((short) 15);

      // get the parts seq number
      int  seqNum  = spParm.extractInt((short) 149);
      
      if(actionCode == 1)
      {

        pis = (PPartInOutStructICM) vAddedPartInOutStruct.get(addIdx++);
        lob = pis.getLob();
        
        lob.setPartNumber(seqNum);
        pidICM = lsUtil.extractPid(spParm);
        lsUtil.setPidInDDO(lob, pidICM, action);

        int actionCodeToUse = pis.convertDocActionsToPartActions(action, actionCode);

        // extract the name spaces for each part-item
        lsUtil.extractCommonItemStruct(lob,
                                       spParm,
                                       null,
                                       actionCodeToUse);
                   
      }
      else if(actionCode == 2)
      {        
        pidICM = lsUtil.extractPid(spParm);

        int partsversionNumber = Integer.parseInt(pidICM.getVersionNumber());

        pis     = (PPartInOutStructICM) vUpdatedPartInOutStruct.get(updIdx++);
        lob     = pis.getLob();

        // The part's previous version number is kept in its own struct before the new number is
        // copied onto the returned pid.
        if (lsUtil.versionIdChanged((DKPidICM) lob.getPidObject(), new Short( (short) partsversionNumber)))
        {
          pis.setOldVersionId(Integer.parseInt( ((DKPidICM) lob.getPidObject()).getVersionNumber()));
          pidICM.setVersionNumber(String.valueOf(partsversionNumber));
        }

        lsUtil.setPidInDDO(lob,pidICM,action,false);

        int actionCodeToUse = pis.convertDocActionsToPartActions(action, actionCode);

        lsUtil.extractCommonItemStruct(lob,
                                       spParm,
                                       null,
                                       actionCodeToUse);
      }
      else if(actionCode == 3)
      {
        pidICM = lsUtil.extractPid(spParm);
        String itemIdGotFromSp = pidICM.getItemId();

        pis  = (PPartInOutStructICM) vDeletedPartInOutStruct.get(delIdx++);
        lob  = pis.getLob();

        int actionCodeToUse = pis.convertDocActionsToPartActions(action, actionCode);

        // Output for a deleted part is applied only when the returned item id equals the lob's
        // item id. On a mismatch the lob is left as it was and only a trace line is written.
        DKPidICM pidGotFromRootDDO = (DKPidICM)lob.getPidObject();
        
        // check the pid got from the sp with the pid got from the ddo
        if (pidGotFromRootDDO.getItemId().equals(itemIdGotFromSp))
          lsUtil.extractCommonItemStruct(lob,spParm,null,actionCodeToUse);
        else
          logger.trace("The deleted pid " + pidGotFromRootDDO.toString() 
                       + " is different from the one sent back from the sp call "
                       + " itemid = " + itemIdGotFromSp );
      } // deleted part
    }
  }
}
