package com.ibm.mm.sdk.server;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKItemTypeViewDefICM;
import com.ibm.mm.sdk.common.DKLink;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKPidICM;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.util.Vector;

/**
 * Retrieves the links of a DDO through a stored procedure and rebuilds them on the DDO. Links
 * typed "DKFolder" become folder contents or folder sources; all other links become DKLink
 * objects.
 */
public class PLinkCRUDICM
{
   private DKDatastoreICM	dsICM;
   private DKDatastoreDefICM	dsDefICM;
   private PDatastoreDefImpICM		pdsDefICM;
   private PConnectHandleICM	icmHandle;
   private PTxManagerICM	txMgr;

   private boolean		debugMode	 = false;
   private boolean		doNotExecute	 = false;

   // 
   // Allocated only once and reused by repeated performRetrieveLinks() calls.
   private Vector               performRetrieveLinks_workaroundDKLinks = null;


   /**
    * Synchronized because every call shares the reused performRetrieveLinks_workaroundDKLinks
    * vector. Direction 1 is parents, 2 is children and 0 is both.
    */
   private synchronized void retrieveLinks(
      DKDDO           ddo
   ,  int             direction		// 1 = parents, 2 = children, 0 = both
   ,  int             retrieveOptions
   )
            throws DKException, DKUsageError, Exception
   {
      if (logger.isEnabled_debug()) {
         logger.debug(" + PLinkCRUDICM::retrieveLinks("
            + obj2String(ddo)
            + ", direction = " + direction2String(direction)
            + "), retrieveOptions = " + retrieveOptions
            );
      }
      else if (logger.isEnabled_trace_entry_exit()) {
         logger.trace_entry_exit(" + PLinkCRUDICM::retrieveLinks(DKDDO ddo, int direction, int retrieveOptions)");
      }

      // Old link objects are removed first, so calling this again replaces the links instead of
      // adding duplicates.
      this.removeLinkObjectsFromDDO(ddo,direction);

      // Ensure that this DDO is set up as an ICM Folder.
      dsICM.reSetupAsICMFolder(ddo);

      this.performRetrieveLinks(ddo,direction,retrieveOptions);
      if (logger.isEnabled_debug()) {
         logger.debug("   PLinkCRUDICM::retrieveLinks: Retrieval Complete.");
      }

      if (logger.isEnabled_debug()) {
         logger.debug(" - PLinkCRUDICM::retrieveLinks("
            + obj2String(ddo)
            + ",direction=" + direction2String(direction)
            + "), retrieveOptions = " + retrieveOptions
            );
      }
      else if (logger.isEnabled_trace_entry_exit()) {
         logger.trace_entry_exit(" - PLinkCRUDICM::retrieveLinks(DKDDO ddo, int direction,int retrieveOptions)");
      }
   }

   /**
    * Runs the link stored procedure for one direction and turns each readable row into a DKLink,
    * folder content or folder source. Direction 0 runs parents and then children. Any other value
    * besides 1 and 2 throws message 3854.
    */
   private void performRetrieveLinks(
      DKDDO		ddo
   ,  int		direction
   ,  int		retrieveOptions
   )
            throws DKException, DKUsageError, Exception
   {
      if (logger.isEnabled_debug()) {
         logger.debug(" + PLinkCRUDICM::performRetrieveLinks("
            + obj2String(ddo)
            + ",direction=" + direction2String(direction)
            + "), retrieveOptions = " + retrieveOptions
            );
      }
      else if (logger.isEnabled_trace_entry_exit()) {
         logger.trace_entry_exit(" + PLinkCRUDICM::performRetrieveLinks(DKDDO ddo, int direction, int retrieveOptions)");
      }


      int rsCol_linkTypeId                        	= 0;
      int rsCol_input_itemId                      	= 0;
      int rsCol_other_itemId                      	= 0;
      int rsCol_other_componentId                 	= 0;
      int rsCol_other_itemTypeId                  	= 0;
      int rsCol_other_componentTypeId             	= 0;
      int rsCol_other_versionId                   	= 0;
      int rsCol_other_lastChangedTs               	= 0;
      int rsCol_other_linksCount                  	= 0;
      int rsCol_description_itemId                	= 0;
      CallableStatement cStmt 		= null;

      dkCollection  newFolderSources	= null;
      boolean	    setupNewFolderSources 	= false;

      // The vector is emptied on entry because a call that threw before the cleanup at the end can
      // leave stale links in it.
      if (this.performRetrieveLinks_workaroundDKLinks == null)
      {
         this.performRetrieveLinks_workaroundDKLinks = new Vector();
      }
      else if (this.performRetrieveLinks_workaroundDKLinks.size() > 0)
      {
         this.performRetrieveLinks_workaroundDKLinks.removeAllElements();
      }


      // Each nested call clears and processes the shared vector on its own. This call returns
      // before touching the stored procedure or the vector again.
      if (direction == 0)
      // both parents and children
      {
         this.performRetrieveLinks(ddo,1,retrieveOptions);
         this.performRetrieveLinks(ddo,2,retrieveOptions);

         if (logger.isEnabled_debug())
         {
            logger.debug(" - PLinkCRUDICM::performRetrieveLinks("
               + obj2String(ddo)
               + ",direction=" + direction2String(direction)
               + "), retrieveOptions = " + retrieveOptions
               );
         }
         else if (logger.isEnabled_trace_entry_exit())
         {
            logger.trace_entry_exit(" - PLinkCRUDICM::performRetrieveLinks(DKDDO ddo, int direction, int retrieveOptions)");
         }

         return;
      }




      this.getLinkTypeSelection(ddo);
      short retrieveOptions_retrieveDetailChoice = this.getLinkRetrieveDetailChoice(retrieveOptions);

      // Folder sources are only recorded while retrieving parents, and only when the DDO asks for
      // them.
      if (direction == 1)
      {
         setupNewFolderSources = this.getRecordFolderSourceChoice(ddo);
         if (setupNewFolderSources == true)
         {
            newFolderSources = this.setNewFolderSourcesProperty(ddo);
         }
      }
      
      // When a folder's children are reloaded, its current contents are dropped without change
      // tracking, so the reloaded contents do not show up as user edits.
      if ( (direction == 2)
         &&(dsICM.isSetupLikeICMFolder(ddo) == true)
         )
      // then this is an ICM Folder
      {
         this.removeAllElementsFromICMFolderWithoutTracking(ddo);
      }

      if (debugMode)
            debugMessage( "Retrieving Links...\t(Direction '" + direction2String(direction) + "')" );

      if (logger.isEnabled_debug())
      {
         logger.debug("   Retrieving Links...\t(Direction '" + direction2String(direction) + "')");
      }


      // Stored procedure input parameters:
      //   10 = item id of the input item
      //   11 = number of levels to return
      //   12 = link direction (0 for parents, 1 for children)
      //   13 = level of detail to return
      try
      {
	 if (logger.isEnabled_debug()) {
	   logger.debug("SP Callable Statement:  " + cStmt);
	 }
         // The implicit transaction is committed only after a zero return code and a full read of
         // the rows. Every exception path below rolls it back.
         txMgr.startImplicitTx();

         cStmt = this.prepareCallableStatement(2);
         PSpParmICM spParmUtil = new PSpParmICM(cStmt,icmHandle,false);

         cStmt.setString(10,((DKPidICM)ddo.getPidObject()).getItemId());
         // A -1 level count with a single starting item returns the full parent or child hierarchy
         // in one result set.
         cStmt.setInt(   11,-1        );  // -1 means return all levels.

         // The SDK direction is mapped to the procedure's flag: 1 (parents) becomes 0, and 2
         // (children) becomes 1. An unknown direction throws inside the try, so the transaction is
         // rolled back.
         switch(direction)
         {
         case 1:
            // input = Child, output = Parents
            cStmt.setShort( 12,(short)0);
            break;
         case 2:
            // input = Parent, output = Children
            cStmt.setShort( 12,(short)1);
            break;
         default:
            throw new DKUsageError(
               DKMessageICM.getMessage(3854)
            ,  3854
            );
         }

         cStmt.setShort(13,retrieveOptions_retrieveDetailChoice);

         // With doNotExecute set, the statement is closed and the transaction rolled back before
         // returning. The finally block closes the statement a second time and ignores any error
         // from that.
         if (doNotExecute)
         {
            if (debugMode)
               debugMessage( "Debug Option: DO NOT EXECUTE in place. Operation Bypassed as Requested." );

	    if (logger.isEnabled_debug())
	    {
	       logger.debug("Debug Option: DO NOT EXECUTE in place. Operation Bypassed as Requested.");
	    }

            try { if (cStmt != null) { cStmt.close(); } } catch (Exception eIgnore) { }
            txMgr.rollbackImplicitTx();
	    if (logger.isEnabled_debug())
		    {
	       logger.debug(
                     " - PLinkCRUDICM::performRetrieveLinks("
                   + obj2String(ddo)
                   + ",direction=" + direction2String(direction)
                   + ")  return()"
                   );
            }
	    else if (logger.isEnabled_trace_entry_exit())
	    {
	       logger.trace_entry_exit(" - PLinkCRUDICM::performRetrieveLinks(DKDDO ddo, int direction)  return()");
	    }
            return; // just return
         }
	    
         dsICM.callSP(spParmUtil);

         if (debugMode)
            debugMessage( "Finished Executing, now creating objects..." );
            
         if (logger.isEnabled_debug())
         {
            logger.debug("Finished Executing, now creating objects...");
         }


         // A nonzero return code ends the call before any result set is read. The reason codes are
         // fetched but only the return code and SQL state go into the exception.
         if (spParmUtil.returnCode() != 0)
         // then error occurred
         {
            if (debugMode) {
               debugMessage( "retrieveLinks: Return Codes not OK.  Rolling Back & Throwing Retrieve Links Failed Exception." );
            }
		    
            if (logger.isEnabled_debug())
            {
               logger.debug("performRetrieveLinks: Return Codes not OK.  Rolling Back & Throwing Retrieve Links Failed Exception.");
            }

            if (debugMode)
               printReturnCodes(spParmUtil);

            int     retCode    = spParmUtil.returnCode    ();
            spParmUtil.reasonCode    ();
            spParmUtil.extReturnCode ();
            spParmUtil.extReasonCode ();
            int     mesgId = 0;
            String  mesg = "";


            // Three return codes get link-specific message ids. Every other code uses the generic
            // item error lookup.
            switch (retCode)
            {
            case 7123:
               mesg = DKMessageICM.getMessage(5136, retCode);
               mesgId = 5136;
               break;
            case 7000:
               mesg = DKMessageICM.getMessage(5137, retCode);
               mesgId = 5137;
               break;
            case 7015:
               mesg = DKMessageICM.getMessage(5138, retCode);
               mesgId = 5138;
               break;
            default:
               mesg = dkAbstractItemCRUDICM.getErrorMessageICM(retCode);
               mesgId = dkAbstractItemCRUDICM.getErrorMessageIdICM(retCode);
               break;
            }
            
            String sqlState = spParmUtil.getState();
            throw new DKUsageError(
               (DKMessageICM.getMessage(3853) + ": " + mesg)
            ,  mesgId
            ,  sqlState
            ,  retCode
            );
         }

         ResultSet rs = cStmt.getResultSet();


         // -1 means that this column is not returned for the requested level of detail
         rsCol_input_itemId     = -1;
         // JDBC columns start at 1, so -1 can never be a real column index. Detail level 0 leaves
         // both input item id and links count at -1, and level 2 leaves only links count at -1.
         rsCol_other_linksCount = -1;
         int callSP_recordCount  = 0;
         int recordsCreatedCount = 0;
         int linkFolderCheckCount = 0;


         // The column layout depends on the detail level. At level 0 the procedure returns a
         // shorter row in a different order: other item id 1, item type 2, timestamp 3, link type
         // 4, description item 5, type of component 6, version 7, component id 8. At levels 1 and
         // 2 link type is column 1 and description item is column 10.
         switch (retrieveOptions_retrieveDetailChoice)
         {
            case 0:
               rsCol_linkTypeId                  = 4;
               rsCol_other_itemId                = 1;
               rsCol_other_itemTypeId            = 2;
               rsCol_other_componentId           = 8;
               rsCol_other_componentTypeId       = 6;
               rsCol_other_versionId             = 7;
               rsCol_other_lastChangedTs         = 3;

               rsCol_description_itemId          = 5;
               break;
            case 1:
               rsCol_linkTypeId                  = 1;
               rsCol_input_itemId                = 2;
               rsCol_other_itemId                = 3;
               rsCol_other_itemTypeId            = 4;
               rsCol_other_componentId           = 5;
               rsCol_other_componentTypeId       = 6;
               rsCol_other_versionId             = 7;
               rsCol_other_lastChangedTs         = 8;
               rsCol_other_linksCount            = 9;

               rsCol_description_itemId          = 10;
               break;
            case 2:
               rsCol_linkTypeId                  = 1;
               rsCol_input_itemId                = 2;
               rsCol_other_itemId                = 3;
               rsCol_other_itemTypeId            = 4;
               rsCol_other_componentId           = 5;
               rsCol_other_componentTypeId       = 6;
               rsCol_other_versionId             = 7;
               rsCol_other_lastChangedTs         = 8;

               rsCol_description_itemId          = 10;
               break;
            default:
               // then error!!
               throw new DKUsageError(
               (  DKMessageICM.getMessage(3854)
                + "PLinkCRUDICM.retrieveLinks() internal error determining level of detail requested.  "
                + "Unexpected detail flag "
                + retrieveOptions_retrieveDetailChoice
               )
               ,  3854
               );
         }

	 if (logger.isEnabled_debug()) {
	   logger.debug(" rsCol_linkTypeId            = " + rsCol_linkTypeId );
	   logger.debug(" rsCol_input_itemId          = " + rsCol_input_itemId  );
	   logger.debug(" rsCol_other_itemId          = " + rsCol_other_itemId  );
	   logger.debug(" rsCol_other_itemTypeId      = " + rsCol_other_itemTypeId  );
	   logger.debug(" rsCol_other_componentId     = " + rsCol_other_componentId  );
	   logger.debug(" rsCol_other_componentTypeId = " + rsCol_other_componentTypeId  );
	   logger.debug(" rsCol_other_versionId       = " + rsCol_other_versionId  );
	   logger.debug(" rsCol_other_lastChangedTs   = " + rsCol_other_lastChangedTs  );
	   logger.debug(" rsCol_other_linksCount      = " + rsCol_other_linksCount  );
	   logger.debug(" rsCol_description_itemId    = " + rsCol_description_itemId  );
	 }


         try
         {

         while(rs.next())
         {
            callSP_recordCount++;

            rs.getInt(rsCol_linkTypeId);

            if (rsCol_input_itemId        != -1)
            {
               rs.getString(rsCol_input_itemId);
            }

            String  local_rsCol_other_itemId         = rs.getString(rsCol_other_itemId);
            int     local_rsCol_other_itemTypeId     = rs.getInt(rsCol_other_itemTypeId);
            String  local_rsCol_other_componentId    = rs.getString(rsCol_other_componentId);
            int     local_rsCol_other_componentTypeId= rs.getInt(rsCol_other_componentTypeId);
            short   local_rsCol_other_versionId      = rs.getShort(rsCol_other_versionId);
            int     local_rsCol_other_linksCount     = 0;

            if (rsCol_other_linksCount != -1) // if = -1, then this column is not returned at all by the SP
            {
               // Links count is only read at detail level 1, which is the only level whose row has
               // column 9.
               local_rsCol_other_linksCount   = rs.getInt(rsCol_other_linksCount);  
            }

            // This value may be null. In that case the description DDO is not created and the link
            // is not queued for the follow-up pass at the end.
            String  local_rsCol_description_itemId= rs.getString(rsCol_description_itemId);

            
            // createDDO returns null when the item id is null or the user cannot see the item type
            // or its active view. Such rows are counted as returned but are skipped below.
            DKDDO sourceDDO = null;
            DKDDO destDDO   = null;

            if (direction == 1)
            {
               // For parents the other item is the link source and the input DDO is the target.
               // For children the roles are swapped.
               sourceDDO = this.createDDO(
                  local_rsCol_other_itemId
               ,  local_rsCol_other_itemTypeId
               ,  local_rsCol_other_componentId
               ,  local_rsCol_other_componentTypeId
               ,  String.valueOf(local_rsCol_other_versionId)
               );
               destDDO = ddo;

               if (rsCol_other_linksCount != -1)
               {
                  this.setSubLinksCount(sourceDDO,direction,local_rsCol_other_linksCount);
               }
            }
            else if (direction == 2)
            {
               sourceDDO = ddo;
               destDDO = this.createDDO(
                  local_rsCol_other_itemId
               ,  local_rsCol_other_itemTypeId
               ,  local_rsCol_other_componentId
               ,  local_rsCol_other_componentTypeId
               ,  String.valueOf(local_rsCol_other_versionId)
               );

               if (rsCol_other_linksCount != -1)
               {
                  this.setSubLinksCount(destDDO,direction,local_rsCol_other_linksCount);
               }
            }
            else
               throw new DKUsageError(DKMessageICM.getMessage(3854),3854);

            DKDDO workaroundDDO = this.createDDO(local_rsCol_description_itemId,String.valueOf(local_rsCol_other_versionId));


            // Only rows whose source and target both resolve are counted as readable and turned
            // into links or folder entries.
            if ( (sourceDDO != null)
               &&(destDDO   != null)
               )
            {
               recordsCreatedCount++;

               int local_rsCol_linkTypeId = rs.getInt(rsCol_linkTypeId);

               String              local_linkTypeName = pdsDefICM.retrieveName((short)4,local_rsCol_linkTypeId);

               // Folder links are recognised by their link type name. The id read from the row is
               // first mapped to a name through the definitions.
               if (local_linkTypeName.compareTo("DKFolder") == 0)
               // Folder links are not turned into DKLink objects: children become folder contents,
               // parents are recorded as folder sources if requested.
               {
                  if (direction == 2)
                  {
                     linkFolderCheckCount++;
                     this.addObjectToICMFolderWithoutTracking(ddo,destDDO);
                  }
                  else if (setupNewFolderSources == true)
                  {
                     // newFolderSources is non-null here because it is only set, and this branch
                     // only taken, when setupNewFolderSources is true.
                     newFolderSources.addElement(sourceDDO);
                  }
               }
               else
               {
                  DKLink link = this.makeDKLinkAndAddToCollection(ddo,sourceDDO,destDDO,local_rsCol_linkTypeId,workaroundDDO);

                  // Only links that have a description item DDO are queued for
                  // createLinkItemDDOsWorkaround after the transaction ends.
                  if (workaroundDDO != null)
                  {
                     this.performRetrieveLinks_workaroundDKLinks.addElement(link);
                  }
               }
            }
         }


         if (logger.isEnabled_debug()) {
           logger.debug("PLinkCRUDICM::performRetrieveLinks: Number of Links Returned From SP: '" + callSP_recordCount + "',  Number of Links Readable (by this user): '" + recordsCreatedCount + "',  Number turned into Folder Contents '"+linkFolderCheckCount+"'.");
         }

         } finally
         {
              // The result set is closed even when building an object for a row throws.
              rs.close();
         }


         if (spParmUtil.returnCode() == 0)
         {
            txMgr.commitImplicitTx();
         }

      }
      catch (Exception e)
      {
         if (debugMode)
            debugMessage("retrieveLinks: Execute Threw Exception.  Rolling Back & Rethrowing Exception...");
            
         if (logger.isEnabled_debug())
         {
            logger.debug("performRetrieveLinks: Execute Threw Exception.  Rolling Back & Rethrowing Exception...");
         }

         if (logger.isEnabled_error())
         {
            logger.error("PLinkCRUDICM.performRetrieveLinks: Execute Threw Exception.  Rolling Back & Rethrowing Exception...");
         }

         // Every failure rolls back the implicit transaction. A DKException is rethrown unchanged;
         // any other exception is logged and replaced by a DKException that keeps only its
         // message.
         txMgr.rollbackImplicitTx();
         try
         {
            // cStmt is still null if preparing the statement failed. The resulting exception is
            // caught and logged here so the original error is not hidden.
            cStmt.close();
         }
         catch (Exception eIgnoreAlso)
         {
            logger.error(PDKLogUtil.format_msg_exception(eIgnoreAlso));
         }
         if (e instanceof DKException)
            throw e;

         logger.error(PDKLogUtil.format_msg_exception(e));
         throw new DKException(e.getMessage());   // so that all that is returned to the app is an SDK defined exception...
      }
      finally
      {
         try { if (cStmt != null) { cStmt.close(); } } catch (Exception eIgnore) { }
      }


      // This runs after the commit and outside the try, so its exceptions reach the caller without
      // a rollback. The vector is then emptied so no DKLink references stay behind for the next
      // call.
      this.createLinkItemDDOsWorkaround(this.performRetrieveLinks_workaroundDKLinks);
      if (this.performRetrieveLinks_workaroundDKLinks.size() > 0)
         this.performRetrieveLinks_workaroundDKLinks.removeAllElements();


      if (debugMode)
            debugMessage( "Retried Links.   (Direction '" + direction2String(direction) + "')" );


      if (logger.isEnabled_debug())
      {
         logger.debug(" - PLinkCRUDICM::performRetrieveLinks("
            + obj2String(ddo)
            + ",direction=" + direction2String(direction)
            + ")"
            );
      }
      else if (logger.isEnabled_trace_entry_exit())
      {
         logger.trace_entry_exit(" - PLinkCRUDICM::performRetrieveLinks(DKDDO ddo, int direction)");
      }

      return;
   }


   /**
    * Builds a DDO for a linked item through the user's active item type view. It returns null when
    * the item id is null or the user cannot see the item type or any active view of it.
    * componentTypeID is only logged; the pid takes the view's component view id instead.
    */
   private DKDDO createDDO(
         String		itemID         
      ,  int		itemTypeID     
      ,  String		componentID    
      ,  int		componentTypeID
      ,  String		version        
      )
         throws DKException, Exception
   {
      if (logger.isEnabled_debug())
      {
         logger.debug(" + PLinkCRUDICM::createDDO(itemID='"         + itemID 
                                    + "', itemTypeID='"     + itemTypeID 
                                    + "', componentID='"    + componentID 
                                    + "', componentTypeID='"+ componentTypeID 
                                    + "', version="         + version 
                                    + ")"
                     );
      }
      else if (logger.isEnabled_trace_entry_exit())
      {
         logger.trace_entry_exit(" + PLinkCRUDICM::createDDO(String itemID, int itemTypeID, String componentID, int componentTypeID, String version)");
      }


      if (itemID == null)
      {
         if (logger.isEnabled_debug())
         {
            logger.debug("   PLinkCRUDICM::createDDO: Item ID is NULL.  Since no Item ID was specified, returning DDO reference as NULL.");

            logger.debug(" - PLinkCRUDICM::createDDO(itemID='"         + itemID 
                                       + "', itemTypeID='"     + itemTypeID 
                                       + "', componentID='"    + componentID 
                                       + "', componentTypeID='"+ componentTypeID 
                                       + "', version="         + version 
                                       + ")"
                                       + "  return(null)"
                        );
         }
         else if (logger.isEnabled_trace_entry_exit())
         {
            logger.trace_entry_exit(" - PLinkCRUDICM::createDDO(String itemID, int itemTypeID, String componentID, int componentTypeID, String version)  return(DKDDO ddo)  return(null)");
         }
         return null;
      }

      // A null name means the item type is not visible to this user. The link row is then dropped,
      // not reported as an error.
      String objectType = dsDefICM.getEntityNameById(itemTypeID);
      if (objectType == null)
      // then the user may not have the privilege to see this item type, so the DDO reference will be null
      {
         if (logger.isEnabled_debug())
         {
            logger.debug("   PLinkCRUDICM::createDDO: No Item Type Name was returned based on Item Type ID '"+itemTypeID+"'.  User probably does not have the privilege.  Null will be returned for the DDO reference value.");

            logger.debug(" - PLinkCRUDICM::createDDO(itemID='"         + itemID 
                                       + "', itemTypeID='"     + itemTypeID 
                                       + "', componentID='"    + componentID 
                                       + "', componentTypeID='"+ componentTypeID 
                                       + "', version="         + version 
                                       + ")"
                                       + "  return(null)"
                        );
         }
         else if (logger.isEnabled_trace_entry_exit())
         {
            logger.trace_entry_exit(" - PLinkCRUDICM::createDDO(String itemID, int itemTypeID, String componentID, int componentTypeID, String version)  return(DKDDO ddo)  return(null)");
         }
         return null;
      }


      // Get the active Item Type View
      DKItemTypeViewDefICM ity_ICM  = dsDefICM.getActiveItemTypeView(objectType);
      if (ity_ICM == null)
      // then there may be no active item type view that user has access to, so the DDO reference will be null
      {
         if (logger.isEnabled_debug())
         {
            logger.debug("   PLinkCRUDICM::createDDO: No Active Item Type View was found based on Item Type ID '"+itemTypeID+"'.  User probably does not have the privilege.  Null will be returned for the DDO reference value.");

            logger.debug(" - PLinkCRUDICM::createDDO(itemID='"         + itemID 
                                       + "', itemTypeID='"     + itemTypeID 
                                       + "', componentID='"    + componentID 
                                       + "', componentTypeID='"+ componentTypeID 
                                       + "', version="         + version 
                                       + ")"
                                       + "  return(null)"
                        );
         }
         else if (logger.isEnabled_trace_entry_exit())
         {
            logger.trace_entry_exit(" - PLinkCRUDICM::createDDO(String itemID, int itemTypeID, String componentID, int componentTypeID, String version)  return(DKDDO ddo)  return(null)");
         }
         return null;
      }

      String objectTypeInternal  =  ity_ICM.getName();
      // The component type id comes from the active view, so the DDO is typed by the view the user
      // sees rather than the base item type.
      String componentTypeId     =  new Integer(ity_ICM.getComponentViewId()).toString();

      if (logger.isEnabled_debug()) {
          logger.debug(getClass().getName()+"::createDDO: Item Type ID: '"+itemTypeID+"' -> Base Item Type Name: '"+objectType+"' -> Active Item Type View Name: '"+objectTypeInternal+"' -> PID Object Type");
          logger.debug(getClass().getName()+"::createDDO: Item Type View Def (from above) -> Component View ID: '"+componentTypeId+"' -> PID Component ID");
      }

      DKPidICM pid = new DKPidICM();

      pid.setItemId( itemID );
      pid.setVersionNumber( version );
      pid.setComponentId( componentID );
      pid.setComponentTypeId( componentTypeId );
      pid.setObjectType( objectTypeInternal );
      // The pid is tied to this connection's datastore name, so the DDO resolves against the same
      // datastore it was read from.
      pid.setDatastoreName( dsICM.datastoreName() );

      DKDDO newDDO = dsICM.createDDO(pid);

      
      if (logger.isEnabled_debug())
      {
         logger.debug(" - PLinkCRUDICM::createDDO(itemID='"         + itemID 
                                 + "', itemTypeID='"     + itemTypeID 
                                 + "', componentID='"    + componentID 
                                 + "', componentTypeID='"+ componentTypeID 
                                 + "', version="         + version 
                                 + ")"
                                 + "  return("
                                 + obj2String(newDDO)
                                 + ")"
                           );
      }
      else if (logger.isEnabled_trace_entry_exit())
      {
         logger.trace_entry_exit(" - PLinkCRUDICM::createDDO(String itemID, int itemTypeID, String componentID, int componentTypeID, String version)  return(DKDDO ddo)");
      }
      return newDDO;
   }

}
