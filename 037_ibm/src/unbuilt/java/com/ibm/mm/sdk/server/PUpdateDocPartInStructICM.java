/*
 * Prepares and interprets a library-server request that updates a document together with its
 * parts. store, or storeForChangeSMS, sorts the DDO's parts into added, updated and deleted
 * PPartInOutStructICM lists and decides the document's version flag. It writes the document struct
 * into the parameter buffer, then the part count under key 150, then each part struct. After the
 * server call, parse reads the results back from the same buffer and pairs each returned entry
 * with a queued part of the same type. storeParts, updateParts and changeSMSForPartsOnRM then act
 * on the resource side using those same lists, which keep growing until clear is called.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKComponentTypeDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeViewDefICM;
import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKItemTypeDefICM;
import com.ibm.mm.sdk.common.DKItemTypeRelationDefICM;
import com.ibm.mm.sdk.common.DKItemTypeViewDefICM;
import com.ibm.mm.sdk.common.DKLobICM;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKParts;
import com.ibm.mm.sdk.common.DKPidICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PResourceMetaICM;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

import java.sql.Timestamp;
import java.util.Vector;

public class PUpdateDocPartInStructICM
{
  /*Datastore */
  private DKDatastoreICM dsICM;
  /**Datastore definition*/
  private DKDatastoreDefICM dsDefICM;

  /**
   * Helper shared with every in-struct object built here; it checks attribute changes, finds
   * parts, computes version states and extracts output values.
   */
  private PLSUtilICM lsUtil;

  /** Logger for this class*/
  protected static dkLog logger = DKLogAccessor.getInstance(
            PCreateDocPartInStructICM.class.getName());

  /** Platform independent line separator*/
  protected String lineSep = DKConstant.DK_CM_LINE_SEPARATOR;

  /**String buffer used for creating trace messages*/
  protected StringBuffer trcBuf = new StringBuffer();

  /**
   * Structs for changed parts (or change-SMS parts), built with an update in-struct; buildParts,
   * parse, updateParts and changeSMSForPartsOnRM all walk this list by index, so its order must
   * stay fixed between them.
   */
  private Vector vUpdatedPartInOutStruct = new Vector();

  /**
   * Structs for parts from the DKParts added tracks, built with a create in-struct; only
   * storeParts acts on these after the call.
   */
  private Vector vAddedPartInOutStruct = new Vector();

  /**
   * Structs for parts from the DKParts removed tracks, built with a base in-struct.
   */
  private Vector vDeletedPartInOutStruct = new Vector();

  /**
   * Result of computeDocumentVersion: 0, 2, or -1 when neither the attributes nor any part
   * changed; store merges it into the export flag.
   */
  private int docVersionFlag =0;

  /**
   * Stays -1 until parse sees the document's version id change; store passes it on to the
   * document's update in-struct.
   */
  private int oldVersionId = -1;

  /**
   * Set only by store when action is 8, so calls with any other action see the value left by an
   * earlier call (false on a fresh instance).
   */
  private boolean docPartChanged = false;

 //-------------------------------------------------------------------

  public PUpdateDocPartInStructICM(DKDatastoreICM ds,
                  PLSUtilICM lsUtil)
  throws DKException, Exception
  {
      if (logger.isEnabled_trace_entry_exit())
      {
          logger.trace_entry_exit("EnterPCreateDocPartInStructICM::PCreateDocPartInStructICM");
      }
      // The datastore definition kept here is what getItemTypeViewDefFromDDO and
      // getPartVersionControl query for type definitions.
      dsICM = ds;
      dsDefICM = (DKDatastoreDefICM) ds.datastoreDef();
      this.lsUtil = lsUtil;
      if (logger.isEnabled_trace_entry_exit())
      {
          logger.trace_entry_exit("Exit PCreateDocPartInStructICM::PCreateDocPartInStructICM");
      }
 }

  /**
   * Use this method to update a document with parts in the library server
   * @param spParm Use this to send/receive parameter using buffer
   * @param dkddo A DDO (Document)
   * @param exportId the export-update flag passed by user
   * @param action the store action
   * @return true if the document or its parts changed
   */
 public boolean store(PSpParmICM spParm, DKDDO dkddo, int exportId, boolean bStoreSrc, Vector vectorA, Vector vectorB, Vector vectorC, Vector vectorD, int action)
 throws DKException, Exception
 {
     if (logger.isEnabled_trace_entry_exit())
     {
         logger.trace_entry_exit("Enter PUpdateDocPartInStructICM::store");
     }
     // Only the action-8 branch below recomputes the version fields; for other actions the fields
     // keep their earlier values.
     int documentVersion = 0; //Document does not require a new version, default.
     int partVersionControl = 0;
  	 // The following set the new version flag based on the attrsChanged flag and
     // the versionControl attribute of the document. If the versionControl attribute
     // is set to none(0), then changes to attributes does not cause the creation of
     // a new version. If the versionControl attribute is set to automatic(1), changes
     // to the attributes will generate a new version.  If the versionControl attribute
   	 // is set to user(2), then the new version flag will be tied to indicator flag of the
   	 // document.

     if(action == 8)
     {

         boolean attrsChanged = lsUtil.isAttrsChanged(dkddo);

         // The root item type view supplies versionControl: 0, 1 or 2 as described in the comment
         // above.
         DKItemTypeViewDefICM docDef = getItemTypeViewDefFromDDO(dkddo);
         short versionControl = docDef.getVersionControl();
         documentVersion =
         getDocumentVersion(dkddo,exportId,attrsChanged,versionControl);
         // Must run before computeDocumentVersion, which reads the three lists this fills and the
         // new-version mark it sets on each part.
         boolean partsChanged =
         preparePartStructs(spParm,dkddo,exportId,bStoreSrc,action);
        docVersionFlag =
         computeDocumentVersion(dkddo,documentVersion,versionControl,attrsChanged,exportId);
         // Either the document's own attributes or any added, updated or deleted part counts as a
         // change.
         if(!attrsChanged && !partsChanged)
         {
            docPartChanged = false;
            }
         else
         {
            docPartChanged = true;
            }
         if(logger.isEnabled_debug()){
               logger.debug(new StringBuffer()
               .append("PUpdateDocPartInStructICM::store()-->Changes to Document or Parts = ")
               .append(docPartChanged).toString() );
         }
         if(logger.isEnabled_debug()){
               logger.debug(new StringBuffer()
               .append("PUpdateDocPartInStructICM::store()-->docVersionFlag=")
               .append(docVersionFlag).toString() );
         }
      }
     // Example: exportId 3 with flag -1 gives 3 & ~2 = 1, clearing the bit with value 2; exportId
     // 1 with flag 2 gives 1 | 2 = 3; flag 0 leaves exportId as is.
     int docflag = 0;
     if(docVersionFlag == -1)
     {
           docflag = exportId & ~2;
     }
     else
     {
         docflag = exportId | docVersionFlag;
     }
     // Returning here writes nothing to spParm, so no document or part struct is sent.
     if(docPartChanged == false)
     {
		if(logger.isEnabled_debug()){
               logger.debug("PUpdateDocPartInStructICM::store()-->No changes to document or parts, exiting method");
         }
		return docPartChanged;
  	 }
     // The document struct goes into the buffer before the part count and part structs that
     // buildParts writes; parse reads them in that same order.
     PUpdateItemInStructICM docStruct = new PUpdateItemInStructICM(dsICM,lsUtil);

     // oldVersionId is -1 unless an earlier parse on this instance recorded a version change.
     docStruct.store(spParm,dkddo,docflag,bStoreSrc, vectorA,vectorB,vectorC,vectorD, action,null, getOldVersionId());
     buildParts(spParm,action);
     if (logger.isEnabled_trace_entry_exit())
     {
        logger.trace_entry_exit("Exit PUpdateDocPartInStructICM::store");
     }

     return docPartChanged;
 }

 /**
  * Queues only the parts flagged for a change-SMS request, each with a state asking for a replace
  * order on the resource manager and no new version. It then writes the document struct with the
  * caller's exportId and old version id -1, followed by the parts. The added and deleted lists are
  * not filled here, so buildParts also writes whatever an earlier call left in them.
  */
 public void storeForChangeSMS(PSpParmICM spParm, DKDDO dkddo, int exportId, boolean bStoreSrc, int action)
 throws DKException, Exception
 {
     if (logger.isEnabled_trace_entry_exit())
     {
        logger.trace_entry_exit("Enter#PUpdateDocPartInStructICM::storeForChangeSMS()-->");
     }

     DKSequentialCollection fparts = lsUtil.getParts(dkddo);
     // Without a parts collection nothing is written to spParm, not even the document struct.
     if (fparts == null)
     {
         return;
     }

     PResourceMetaICM rmeta;
     DKLobICM tpart = null;
     PPartInOutStructICM pios1 = null;
     PUpdateItemInStructICM dStr = null;
     PPartInOutStructICM updStr = null;

     for( dkIterator iterf = fparts.createIterator(); iterf.more();)
     {
          DKLobICM part = (DKLobICM) iterf.next();
          if (part.isChangeSMSRequested())
          {
              // Records the part's current RM code, collection code and resource flag in the temp
              // slots of its resource meta before the state transition handler runs.
              rmeta = part.getResourceMeta();
              rmeta.setTempRMCode(part.getRMCode());
              rmeta.setTempCollCode(part.getCollCode());
              rmeta.setTempResFlag(rmeta.getResoureFlag());

              // The part is marked so that this request does not create a new version of it.
              part.setNewVersion(false);
              dStr = new PUpdateItemInStructICM(dsICM,lsUtil);
              updStr = new PPartInOutStructICM(dStr,spParm,part,exportId,bStoreSrc,action);
              PResourceVersionStateICM tstate = new PResourceVersionStateICM();

              // changeSMSForPartsOnRM checks this replace-order flag before calling changeSMSInfo
              // for the part.
              tstate.setUpdateOnRMWithReplaceOrder(true);
              lsUtil.stateTransitionHandler(part, tstate);
              updStr.setVersionState(tstate);

              tstate = null;
              vUpdatedPartInOutStruct.add(updStr);
          }
      }

      dStr = new PUpdateItemInStructICM(dsICM,lsUtil);
      // No extra vectors and old version id -1 are passed, unlike the call in store.
      dStr.store(spParm,dkddo,exportId,bStoreSrc, null,null,null,null, action, null, -1);
      buildParts(spParm,action);
      if (logger.isEnabled_trace_entry_exit())
      {
          logger.trace_entry_exit("Exit#PUpdateDocPartInStructICM::storeForChangeSMS()..");
      }
 }

 /**
  * This method computes the version of the document whether a new version is required or not.
  * @param dkddo  A DDO (Document)
  * @param bStoreSrc  True if the attributes of the document has changed
  *
  * @return int documentVersion, or -1 if nothing changed
  */
private int computeDocumentVersion(DKDDO dkddo, int docVersion, int vControl, boolean bStoreSrc,int exportId) throws DKException, Exception
{
    boolean versionError = false;
   if (logger.isEnabled_trace_entry_exit())
   {
      logger.trace_entry_exit("Enter PUpdateDocPartInStructICM::computeDocumentVersion");
   }
   // bStoreSrc here carries the document's attrsChanged value from store, not store's own
   // bStoreSrc argument.
   if(((vAddedPartInOutStruct.size() == 0) && (vUpdatedPartInOutStruct.size() == 0) && (vDeletedPartInOutStruct.size() == 0)) && bStoreSrc == true)
      return docVersion;
   if(((vAddedPartInOutStruct.size() == 0) && (vUpdatedPartInOutStruct.size() == 0) && (vDeletedPartInOutStruct.size() == 0)) && bStoreSrc == false)
      return -1;
   DKLobICM lob = null;
   for(int i=0; i<vAddedPartInOutStruct.size(); i++)
   {
      lob = ((PPartInOutStructICM)vAddedPartInOutStruct.get(i)).getLob();
      // no version can be created for the document if only unversioned parts change
      if (bStoreSrc == false &&
            vControl == 2 &&
                  (exportId & 2) > 0 &&
                        lob.getNewVersion() == false)
      {
         versionError = true;
      }
      // One versioned part is enough to version the document, whatever its attributes did.
      if(lob.getNewVersion() == true)
         return 2;
   }
   for(int i=0; i<vUpdatedPartInOutStruct.size(); i++)
   {
      lob = ((PPartInOutStructICM)vUpdatedPartInOutStruct.get(i)).getLob();
      // no version can be created for the document if only unversioned parts change
      if (bStoreSrc == false &&
            vControl == 2 &&
                  (exportId & 2) > 0 &&
                        lob.getNewVersion() == false)
      {
         versionError = true;
      }
      if(lob.getNewVersion() == true)
         return 2;
   }
   for(int i=0; i<vDeletedPartInOutStruct.size(); i++)
   {
      lob = ((PPartInOutStructICM)vDeletedPartInOutStruct.get(i)).getLob();
      // no version can be created for the document if only unversioned parts change
      if (bStoreSrc == false &&
            vControl == 2 &&
                  (exportId & 2) > 0 &&
                        lob.getNewVersion() == false)
      {
         versionError = true;
      }

      if(lob.getNewVersion() == true)
         return 2;
   }
   // The Document cannot be versioned if its attributes are not updated and if the versioning on part(s) is off
   if(versionError)
   {
      if(logger.isEnabled_error()){
            logger.error("PUpdateDocPartInStructICM::computeDocumentVersion:" +
                         "The Document cannot be versioned if its attributes are not updated and " +
                         "if the versioning on part(s) is off");
      }
      // Reached only when parts changed, none of them is versioned, and the user asked for a
      // version without changing the attributes.
      throw new DKUsageError(DKMessageICM.getMessage(5251),
                                                   5251);
   }

   if (logger.isEnabled_trace_entry_exit())
   {
      logger.trace_entry_exit("Exit PUpdateDocPartInStructICM::computeDocumentVersion");
   }
    // Example: attributes changed with vControl 1 and only unversioned parts changed;
    // getDocumentVersion gave 2, which is returned here.
    return docVersion;
 }

 /**
  * Maps the document's change and its version control to a flag. Unchanged attributes always give
  * 0. vControl 1 gives 2. vControl 2 gives 2 only when bit 2 of exportId is set: exportId 6 gives
  * 2, exportId 4 gives 0. Any other vControl gives 0.
  */
 private int getDocumentVersion( DKDDO dkddo, int exportId,
                                 boolean attrsChanged, int vControl)
 throws DKException, Exception
 {
     int documentVersion = 0;
     if(attrsChanged && vControl == 0)
         documentVersion = 0;//Default
     if(attrsChanged && vControl == 1)
     {
      documentVersion = 2;
     }
     if(attrsChanged && vControl == 2)
     {
         if ((exportId & 2)>0)
         {
                     documentVersion = 2;
         }
         else
            documentVersion = 0;
     }

     if(logger.isEnabled_debug()){
           trcBuf.append("PUpdateDocPartInStructICM::getDocumentVersion()-->")
            .append("doc changed         : ").append(attrsChanged).append(lineSep)
           .append("doc versionControl  : ").append(vControl)    .append(lineSep);
   logger.debug(trcBuf.toString());
   trcBuf.setLength(0);
     }

     return documentVersion;
 }

 /**
  * Collects changed parts that already carry a stored identity; a part with a null or blank item
  * id or component id is skipped even if it changed.
  */
 private Vector getUpdatedParts(DKParts ps)throws DKUsageError, DKException, Exception
 {

        Vector updateParts = new Vector();

        //iterate on the parts for update
        for (dkIterator iter = ps.createIterator(); iter.more();)
        {
               DKLobICM part = (DKLobICM) iter.next();
               //for updated parts attribute or content changed should be true
               if (lsUtil.isAttrsChanged(part) || part.isContentChanged())
               {
                  if(logger.isEnabled_debug()){
                     logger.debug("PUpdateDocPartInStructICM::getUpdatedParts()-->isAttrChanged()||isContentChanged()=TRUE");
                  }
                  DKPidICM pid = (DKPidICM) part.getPidObject();
                  String itemId = pid.getItemId();
                  String comp = pid.getComponentId();
                  // comp is checked for null in the same condition as its length, so either blank
                  // id excludes the part.
                  if (itemId != null)
                  {
                     if ((itemId.trim().length() != 0 )
                           && (comp != null && comp.trim().length() != 0))
                     {
                        updateParts.add(part);
                     }
                  }
               }
         }
         return updateParts;
 }
 //-------------------------------------------------------------------
 /**
  * This method prepares the vectors of Parts in- out struct  add/update/delete.
  * @param spParm  paramater buffer
  * @param dkddo   document DDO
  * @param exportId  the export-update flag passed by user.
  * @param action  the store action
  * @return true if any part was added, updated or deleted
  */
 private boolean preparePartStructs(PSpParmICM spParm,
                                    DKDDO dkddo,
                                    int exportId,
                                    boolean bStoreSrc, int action)throws DKException, Exception
 {
      PPartInOutStructICM partsInOutStruct = null;
      boolean docPartChanged = false;
      // Each in-struct builder is created once and shared by every part struct of its kind: create
      // for added, update for updated, base for deleted.
      PCreateResItemInStructICM cStr = new PCreateResItemInStructICM(dsICM, lsUtil);
      PUpdateItemInStructICM dStr = new PUpdateItemInStructICM(dsICM, lsUtil);
      PBaseItemInStructICM bStr    = new PBaseItemInStructICM(dsICM, lsUtil);
      // A dataId of 0 means the DDO has no DKParts attribute, so the method returns false with all
      // three lists untouched.
      short dtype = dkddo.dataId("DKParts");
      DKParts dps = null;
      if( dtype != 0 ) // if no part data exists, no part changed
      {
         dps = (DKParts) dkddo.getData(dtype);
         if( dps == null )
            return false;
         else if((dps.cardinality()== 0) &&
                  (((Object[])dps.listRemovedTracks()).length == 0) )
         {
            return false;
         }
         Object [] evs = dps.listAddedTracks();
         Object [] dvs = dps.listRemovedTracks();
         Vector uvs = getUpdatedParts(dps);
         Object [] ivs = null;
         if(logger.isEnabled_debug()){
           trcBuf.append("PUpdateDocPartInStructICM::preparePartStructs()-->")
            .append("Parts Cardinality   :").append(dps.cardinality()).append(lineSep)
           .append("No Of added Parts   :").append(evs.length).append(lineSep)
           .append("No Of updated Parts :").append(uvs.size()).append(lineSep)
           .append("No Of deleted Parts :").append(dvs.length).append(lineSep);
         logger.debug(trcBuf.toString());
         trcBuf.setLength(0);
        }
         // The result is true if any of the three sets is non-empty; the field of the same name is
         // set by store, not here.
         if((evs.length > 0) ||
                   (uvs.size() > 0) ||
                   (dvs.length > 0))
         {
            docPartChanged = true;
            }
         else{
            docPartChanged = false;
            }
         // For action 8, each added part gets its new-version mark from the relation's version
         // control before its struct is built.
         for(int i=0;i<evs.length;i++)
         {
             // set part version from the part's version control
             if(action == 8)
            	 setPartVersion(dkddo, (DKLobICM) evs[i]);
             partsInOutStruct = new PPartInOutStructICM(cStr, spParm, (DKLobICM) evs[i],exportId,bStoreSrc, action);
             vAddedPartInOutStruct.add(partsInOutStruct);
         }
         for(int i=0;i<uvs.size();i++)
         {
           DKLobICM lob = (DKLobICM) uvs.get(i);
           partsInOutStruct = new PPartInOutStructICM(dStr,spParm,lob,exportId,bStoreSrc,action);
           if(action == 8)
           {
               // The part's version control is stored in its resource meta before
               // getPartVersionForUpdate computes the version state.
               int pVersionControl = getPartVersionControl(dkddo,lob);
               lob.getResourceMeta().setPartVersionControl(pVersionControl);
               PResourceVersionStateICM tstate =
                  getPartVersionForUpdate(lob);
               /*
                * mark the part whether a new version has to be created for it
                */
               if(tstate.getUpdateOnLSToCreateNewVersion())
               {
            	 // This mark is what computeDocumentVersion later reads to decide whether the
            	 // document must be versioned.
            	 lob.setNewVersion(true);
               }
               else
               {
                 lob.setNewVersion(false);
               }
               // The stored state later decides in updateParts whether the part is stored,
               // replaced or both on the resource manager.
               partsInOutStruct.setVersionState(tstate);
             }
             vUpdatedPartInOutStruct.add(partsInOutStruct);
          }
          // Deleted parts also get their new-version mark from the relation's version control when
          // action is 8.
          for(int i=0;i<dvs.length;i++)
          {
        	  if(action == 8)
        			  setPartVersion(dkddo, (DKLobICM) dvs[i]);
              partsInOutStruct = new PPartInOutStructICM(bStr, spParm, (DKLobICM) dvs[i],exportId,bStoreSrc, action);
              vDeletedPartInOutStruct.add(partsInOutStruct);
          }

      }
      return docPartChanged;
 }
 /**
  * Builds the version state for an updated part. A third-party store or a pending update operation
  * is first marked as a content change. lsUtil.resourceVersionHandler then computes the state from
  * that flag and the attribute change, and stateTransitionHandler applies it to the part.
  */
 private PResourceVersionStateICM getPartVersionForUpdate(DKLobICM lob)
  throws DKException, Exception
 {
       PResourceVersionStateICM tstate = null;
       //check whether the part's attributes changed
       boolean attrsChanged = lsUtil.isAttrsChanged(lob);
       if(logger.isEnabled_debug()){
           trcBuf.append("PUpdateDocPartInStructICM::getPartVersionForUpdate()-->")
            .append("AttrsChanged : ").append(attrsChanged)
            .append("for partNumber  :").append(lob.getPartNumber());
          logger.debug(trcBuf.toString());
          trcBuf.setLength(0);
       }
       /*
        * third party stores and pending update operations count as content changes
        */
       if (lob.getThirdPartyStore())
       {
            // The content flag must be set before resourceVersionHandler below runs so it sees the
            // change.
            lob.setContentChanged(true);
       }
       else
       {
            if (lob.getUpdateOp() != null)
            {
            	lob.setContentChanged(true);
            }
       }
        tstate = lsUtil.resourceVersionHandler(0, lob, attrsChanged);
        // Resource length is set for non-third-party parts. With no operation pending it takes
        // lob.length(). With an update operation that operation decides, otherwise the add
        // operation: MEMORY takes lob.length(), while FILE and STREAM leave the length unchanged.
        if( ! lob.getThirdPartyStore() )
        {
                 // set the resource length when no operation is pending or the content is in memory
                 String opTer = "null";
                 String uop = lob.getUpdateOp();
                 String aop = lob.getAddOp();
                 if (uop != null)
                 {
                           opTer = uop;
                 }
                 else if (aop != null)
                 {
                           opTer = aop;
                 }

                 if (uop == null && aop == null)
                 {
                            lob.getResourceMeta().setResourceLength(lob.length());
                 }
                 else
                 {
                        if ( opTer.equals("MEMORY") || opTer.equals("FILE")
                                  || opTer.equals("STREAM") )
                        {
                             if (opTer.equals("MEMORY"))
                             {
                                    lob.getResourceMeta().setResourceLength(lob.length());
                             }
                        }
                 }
        }
        /*
         * update the resource manager data
         */
        lsUtil.stateTransitionHandler(lob, tstate);
        if(logger.isEnabled_debug()){
            trcBuf.append("PUpdateDocPartInStructICM::getPartVersionForUpdate()-->")
            .append("for partNumber  :")
            .append(lob.getPartNumber()).append(lineSep)
            .append("updateOnLSToCreateNewVersion    :")
            .append(tstate.getUpdateOnLSToCreateNewVersion()).append(lineSep)
            .append("updateOnRMWitReplaceOrder       :")
            .append(tstate.getUpdateOnRMWithReplaceOrder()).append(lineSep)
            .append("updateOnRMWithStoreOrder        :")
            .append(tstate.getUpdateOnRMWithStoreOrder());
          logger.debug(trcBuf.toString());
          trcBuf.setLength(0);
        }

          return tstate;
 }

 private void setPartVersion(DKDDO dkddo,DKLobICM lob)
 throws DKException, Exception
 {
    // Relation version control 0 clears the part's new-version mark and 1 sets it; any other
    // value, such as 2, leaves the mark as the caller set it.
    int partVersionControl = getPartVersionControl(dkddo,lob);
     if (partVersionControl == 0)
       lob.setNewVersion(false);
     if (partVersionControl == 1)
       lob.setNewVersion(true);
 }
 //-------------------------------------------------------------------

 private void buildParts(PSpParmICM spParm, int xdoType)
      throws DKException, Exception
 {
      // The count is written under key 150 even when it is 0, so parse always finds it. Structs
      // then follow as added, updated, deleted; parse matches returned entries to the next struct
      // of each type, so the order within each list must not change before parse.
      int aSize = vAddedPartInOutStruct.size();
      int uSize = vUpdatedPartInOutStruct.size();
      int dSize = vDeletedPartInOutStruct.size();
     // The total is sent as a short, so it must fit in that range.
     int size = aSize + uSize + dSize;
     spParm.store((short) 150, (short) size);
     if( size == 0 )
        return;
     for(int i=0;i<aSize;i++)
     {
        PPartInOutStructICM partInOutStruct = (PPartInOutStructICM) vAddedPartInOutStruct.get(i);
        partInOutStruct.build(spParm, xdoType);
     }
     for(int i=0;i<uSize;i++)
     {
        PPartInOutStructICM partInOutStruct = (PPartInOutStructICM) vUpdatedPartInOutStruct.get(i);
        partInOutStruct.build(spParm, xdoType);
     }
     for(int i=0;i<dSize;i++)
     {
        PPartInOutStructICM partInOutStruct = (PPartInOutStructICM) vDeletedPartInOutStruct.get(i);
        partInOutStruct.build(spParm, xdoType);
     }
 }
 //-------------------------------------------------------------------

 public void storeParts() throws DKException, Exception
 {
     PPartInOutStructICM partInOutStruct = null;

     DKLobICM tpart = null;
     // Only added parts are handled: each struct stores its content, then the part records its XDO
     // class id and copies its key values into the attributes to update.
     for(int i=0;i<vAddedPartInOutStruct.size();i++)
     {
         partInOutStruct = (PPartInOutStructICM) vAddedPartInOutStruct.get(i);
         partInOutStruct.store();
         tpart = partInOutStruct.getLob();
         tpart.getResourceMeta().setXDOClassId(lsUtil.getXDOClassId(tpart));
         tpart.getResourceMeta().setAttributesToUpdate( tpart.getResourceMeta().getKeyValues());
     }
 }
 //-------------------------------------------------------------------

 public void updateParts() throws DKException, Exception
 {
     PPartInOutStructICM partInOutStruct = null;
     PResourceVersionStateICM state = null;
     DKLobICM tpart = null;
     // A part whose state asks for both a store order and a replace order gets both calls, store
     // first.
     for(int i=0;i<vUpdatedPartInOutStruct.size();i++)
     {
            partInOutStruct = (PPartInOutStructICM) vUpdatedPartInOutStruct.get(i);
            state = partInOutStruct.getVersionState();
            if(state.getUpdateOnRMWithStoreOrder())
            {
           		partInOutStruct.store();
           		tpart = partInOutStruct.getLob();
           		lsUtil.addRMResonseValuesToAttrsToUpdateVector(tpart);
            }
            if(state.getUpdateOnRMWithReplaceOrder())
            {
           		partInOutStruct.update();
            }
            /*
             * check to see if this part needs to have data removed
             * from the resource manager
             */
            tpart = partInOutStruct.getLob();

           // An updated part now of size 0 whose content changed is turned into a no-content part
           // with mime "dummy", an empty external name and the current time, in Timestamp text
           // form, as its update time.
           if ((tpart.getSize() == 0) && (tpart.isContentChanged()))
           {
        		if(logger.isEnabled_debug()){
                logger.debug(new StringBuffer().append("PUpdateDocPartInStructICM::updateParts()-->")
                                                   .append("state transition from CONTENT->NOCONTENT")
                                                   .toString());
        		}
                PResourceMetaICM rmeta = tpart.getResourceMeta();
                rmeta.setNoContent(true);
                rmeta.setMime("dummy");
                rmeta.setExtObjectName("");
                rmeta.setObjectUpdatedTS(new Timestamp(System.currentTimeMillis()).toString());

                 /*
                 * remove the resource unless a new version keeps it
                 */
                if (! state.getUpdateOnLSToCreateNewVersion())
                {
            		if(logger.isEnabled_debug()){
                         logger.debug(new StringBuffer().append("PUpdateDocPartInStructICM::updateParts()-->")
            		                           .append("calling deleteResource()..").toString());
            		 }
            		tpart.deleteResource();
                }
                // The response values are added to the attributes to update whether or not the
                // resource was deleted.
                lsUtil.addRMResonseValuesToAttrsToUpdateVector(tpart);
           }
     }
 }
 //-------------------------------------------------------------------
 /*Updated Parts on RM, because of change SMS request*/
 public Vector changeSMSForPartsOnRM() throws DKException, Exception
 {
     PPartInOutStructICM partInOutStruct = null;
     PResourceVersionStateICM state = null;

     // Every updated part's lob is returned, but changeSMSInfo is called only for those whose
     // state asks for a replace order; after storeForChangeSMS that is all of them.
     Vector v = new Vector();
     for(int i=0; i<vUpdatedPartInOutStruct.size(); i++)
     {
        partInOutStruct = (PPartInOutStructICM) vUpdatedPartInOutStruct.get(i);
        v.addElement(partInOutStruct.getLob());
        state = partInOutStruct.getVersionState();
        if (state.getUpdateOnRMWithReplaceOrder())
        {
           partInOutStruct.changeSMSInfo();
        }
     }
     return v;
 }
 //-------------------------------------------------------------------
 private DKItemTypeViewDefICM getItemTypeViewDefFromDDO(DKDDO dkddo)
   throws DKException, Exception
 {
      if (logger.isEnabled_trace_entry_exit())
      {
         logger.trace_entry_exit(new StringBuffer()
                                       .append(dsICM)
                                       .append(" + PUpdateItemICM::getItemTypeDefFromDDO")
                                       .toString());
      }
      if (logger.isEnabled_trace())
      {
        trcBuf.append(" --DDO : ").append(dkddo.toString());
        logger.trace(trcBuf.toString());
        trcBuf.setLength(0);
      }
      // Starts from the component type view named by the DDO's object type and climbs parents to
      // the root, whose name selects the item type view.
      String objType = ((DKPidICM) dkddo.getPidObject()).getObjectType();
      DKComponentTypeViewDefICM ctvd =
        (DKComponentTypeViewDefICM) dsDefICM.retrieveComponentTypeView(objType);
      while(! ctvd.isRoot())
         ctvd = (DKComponentTypeViewDefICM) ctvd.retrieveParent();
      DKItemTypeViewDefICM itvd = dsDefICM.retrieveItemTypeView(ctvd.getName());
      if (logger.isEnabled_trace_entry_exit())
      {
         logger.trace_entry_exit(new StringBuffer()
                                          .append(dsICM)
                                          .append(" - PUpdateItemICM::getItemTypeDefFromDDO")
                                          .toString());
      }
      return itvd;
 }
 //-------------------------------------------------------------------
 public int getPartVersionControl(DKDDO dkddo,DKLobICM part)throws DKException, Exception{
   // Returns the version control of the first relation of the DDO's item type whose target item
   // type id equals the part's item type id. It returns 0 when no relation matches, which
   // setPartVersion treats as not versioned.
   String objType = dkddo.getObjectType();
   DKComponentTypeDefICM bpltd =
   (DKComponentTypeDefICM) dsDefICM.retrieveItemTypeView(objType);

   DKItemTypeRelationDefICM itrd = null;
   int versionControl;
   DKItemTypeDefICM itld = (DKItemTypeDefICM)dsDefICM.retrieveEntity(bpltd.getItemTypeId());
   DKSequentialCollection dks = itld.retrieveItemTypeRelations();
   dkIterator it = dks.createIterator();
   int count = 0;
   itrd = null;
   DKItemTypeDefICM targetitemtype = (DKItemTypeDefICM)dsDefICM.retrieveEntity(part.getObjectType());
   int targetitemtypeid = targetitemtype.getItemTypeId();
   while((it.more()))
   {  count ++;
      itrd = (DKItemTypeRelationDefICM)it.next();
            if (targetitemtypeid == itrd.getTargetItemTypeID())
         {
        versionControl = itrd.getVersionControl();
        return versionControl;
      }

   }
    return 0;
 }

 public void setOldVersionId(int id)
 {
     oldVersionId = id;
 }

 public int getOldVersionId()
 {
     return oldVersionId;
 }

 /**
  * Only the three part lists are emptied; docVersionFlag, docPartChanged and oldVersionId keep
  * their values. Since both store methods append to the lists, this is needed before reusing the
  * instance.
  */
 public void clear()
 {
    vAddedPartInOutStruct.clear();
    vUpdatedPartInOutStruct.clear();
    vDeletedPartInOutStruct.clear();
 }

 /**
  * Reads the server output from the same buffer store wrote to. It first reads the document
  * output, then the part count under key 150. For each part it reads a type under key 15 and a
  * part number under key 149. Type 1, 2 or 3 is paired with the next struct from the added,
  * updated or deleted list by its own counter. More entries of a type than queued structs raise an
  * index error, and any other type reads nothing further.
  */
 public void parse(DKDDO dkddo, PSpParmICM spParm, Vector po, int exportId)
  throws DKException, Exception
 {
   int newDocVersion = lsUtil.extractDocOutStruct(dkddo,spParm,po, exportId);

   /*
    * now check if a new version was created of the document, if it
    * has been, change the existing pid associated with DDO to old
    * versionID
    */
   DKPidICM dpid = (DKPidICM) dkddo.getPidObject();
   Short newVid = new Short((short)newDocVersion);
   // Example: the pid holds version "3" and the server returns 4, so oldVersionId becomes 3 and
   // the pid is set to "4". A non-numeric version string makes parseInt throw.
   boolean versionIdChanged = lsUtil.versionIdChanged(dpid, newVid);

   if (versionIdChanged)
   {
         /*
          * store the old version, just in case caller needs access to the old document
          * via the DDO
          */
         int version = Integer.parseInt( dpid.getVersionNumber());
         setOldVersionId(version);
         /*add new reference id to DDO */
         dpid.setVersionNumber( String.valueOf(newDocVersion) );
   }

   // The part count is read after the document output, matching the order buildParts wrote it in.
   short np = spParm.extractShort((short) 150);
   if (logger.isEnabled_trace_entry_exit())
   {
     logger.trace_entry_exit(new StringBuffer()
                                    .append("Exit PLSUtilICM::extractDocOutStruct")
                                    .append(lineSep).toString());
   }
      DKSequentialCollection fparts = lsUtil.getParts(dkddo);
      short cp = 0;
      if( fparts == null )
      {
         cp = 0;
         }
      else
      {
         cp = (short) fparts.cardinality();
      }
      // With no parts returned, only the document's output is applied.
      if( np == 0 )
      {
            return;
      }
      PPartInOutStructICM partInStruct;
      int nUp = 0, nAd = 0, nRm = 0;
    PResourceMetaICM pires;
      DKLobICM part;
      String iId;

      for (int i = 0; i < np; i++)
      {
           short partType = spParm.extractShort((short) 15);
           int partNum = spParm.extractInt((short) 149);
           if (partType == 1)
           {
                  part = ((PPartInOutStructICM) vAddedPartInOutStruct.get(nAd++)).getLob();
                  part.setPartNumber(partNum);

               //extract new pid and set it to the part
                  DKPidICM pid = lsUtil.extractPid(spParm);
                   // The new pid from the server replaces the added part's pid before the common
                   // item values are read.
                   lsUtil.setPidInDDO(part, pid, exportId);

                  /*
                   * now extract values that were returned from the Item store function to the RM
                   */
                 lsUtil.extractCommonItemStruct(part, spParm, null);
           }
           else if (partType == 2)
           {
                  //check if a new version of the part document was created
                 DKPidICM pid = lsUtil.extractPid(spParm);
                  // The returned pid's version number is compared with the part's current pid to
                  // detect a new part version.
                  int newPartItemId = Integer.parseInt(pid.getVersionNumber());
                  PPartInOutStructICM updatePartInOutStructItem = (PPartInOutStructICM) vUpdatedPartInOutStruct.get(nUp++);
                  part  = (DKLobICM) updatePartInOutStructItem.getLob();
                  DKPidICM partPid = (DKPidICM) part.getPidObject();
                  versionIdChanged = lsUtil.versionIdChanged(partPid, new Short((short) newPartItemId));
           if (versionIdChanged)
            {
                         /*
                   * store the old version, just in case caller
             * needs access to the old document via the DDO
                         */
                updatePartInOutStructItem.setOldVersionId(Integer.parseInt(partPid.getVersionNumber()));
                       /*add new reference id to DDO */
                      pid.setVersionNumber(String.valueOf(newPartItemId));
                  }
                  /*
             * now extract values that were returned from the Item store function to the RM
             */
               lsUtil.setPidInDDO(part, pid, exportId);
                lsUtil.extractCommonItemStruct(part, spParm, null);
           }
     else if (partType == 3)
     {
          // The common item values are applied only when the returned item id matches the queued
          // deleted part; a mismatch is only traced.
          String iid = lsUtil.extractPid(spParm).getItemId();
                 part = ((PPartInOutStructICM) vDeletedPartInOutStruct.get(nRm++)).getLob();
                 DKPidICM partPid = (DKPidICM) part.getPidObject();
                 if (partPid.getItemId().equals(iid))
                 {
            lsUtil.extractCommonItemStruct(part, spParm, null);
                 }
                 else
                 {
            logger.trace(new StringBuffer().append("The deleted pid ").append(partPid.toString())
                           .append(" is different from the one sent back from the sp call ")
                           .append(" itemid = ").append(iid)
                           .toString());
                 }
          }
    } // for (int i = 0; i < np; i++)
 }
}
