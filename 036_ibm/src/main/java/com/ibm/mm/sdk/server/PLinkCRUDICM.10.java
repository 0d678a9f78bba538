package com.ibm.mm.sdk.server;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKItemTypeViewDefICM;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKPidICM;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.internal.sql.PConnectionICM;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.util.Vector;

/**
 * Persists link and unlink requests for PLink objects through Library Server stored procedure
 * calls.
 */
public class PLinkCRUDICM 
{
	/**
	 * StringBuffer to be used for trace. 
	 */
	StringBuffer trcBuf = new StringBuffer(50);

    private DKDatastoreICM dsICM;
    private DKDatastoreDefICM dsDefICM;
    private PDatastoreDefImpICM pdsDefICM;
    private PConnectHandleICM icmHandle;
    private PTxManagerICM txMgr;
	
    private boolean debugMode = false;
    private boolean doNotExecute = false;


    /**
     * Maps 1 to ICMLINKITEMS and 2 to ICMGETLINKEDITEMS. Any other value throws a DKUsageError
     * with message 3854.
     */
    private CallableStatement prepareCallableStatement(
        int spProcedure) throws DKUsageError, DKException, Exception
    {
        if ( logger.isEnabled_debug() )
        {
            logger.debug(
                " + PLinkCRUDICM::prepareCallableStatement(command="
                + spCommand2String( spProcedure ) + ")" );
        }
        else if ( logger.isEnabled_trace_entry_exit() )
        {
            logger.trace_entry_exit(
                " + PLinkCRUDICM::prepareCallableStatement(int command)" );
        }

        Connection conn = txMgr.connection();
        CallableStatement cs = null;
        switch ( spProcedure )
        {
            // link or unlink items
            case 1 :
                cs = ((PConnectionICM)conn).prepareCallByName(
                    "ICMLINKITEMS", PDBCallSpecICM.callSpec);
                break;
        
            // retrieve linked items
            case 2 :
                cs = ((PConnectionICM)conn).prepareCallByName(
                    "ICMGETLINKEDITEMS", PDBCallSpecICM.callSpec);
                break;
        
            default :
                throw new DKUsageError(
                    DKMessageICM.getMessage(3854), 3854);
        }

        if ( logger.isEnabled_debug() )
        {
            logger.debug(
                " - PLinkCRUDICM::prepareCallableStatement(command="
                + spCommand2String( spProcedure ) + ")"
                + "  return(CallableStatement="
                + cs + ")" );
        }
        else if ( logger.isEnabled_trace_entry_exit() )
        {
            logger.trace_entry_exit(
                " - PLinkCRUDICM::prepareCallableStatement(int command)"
                + "  return(CallableStatement stmt)" );
        }
        return cs;
    }


    /**
     * Links or unlinks every PLink in pLinks using the default update options.
     */
    private void performLinkingOrUnlinking(
        Vector pLinks) throws DKException, Exception, DKUsageError
    {
        if ( logger.isEnabled_debug() )
        {
            logger.debug(
                " + PLinkCRUDICM::performLinkingOrUnlinking(pLinks="
                + obj2String( pLinks ) + ")" );
            logger.debug(
                "   Processing the following links for persistent linking"
                + " or unlinking: " + getPLinkDescriptions(pLinks)
                + ")" );
        }
        else if ( logger.isEnabled_trace_entry_exit() )
        {
            logger.trace_entry_exit(
                " + PLinkCRUDICM::performLinkingOrUnlinking(Vector pLinks)" );
        }

        // call and flow through to next function
        performLinkingOrUnlinking(pLinks, 0);

        if ( logger.isEnabled_debug() )
        {
            logger.debug(
                " - PLinkCRUDICM::performLinkingOrUnlinking(pLinks="
                + obj2String( pLinks ) + ")" );
        }
        else if ( logger.isEnabled_trace_entry_exit() )
        {
            logger.trace_entry_exit(
                " - PLinkCRUDICM::performLinkingOrUnlinking(Vector pLinks)" );
        }
    }


    /**
     * Sends pLinks to ICMLINKITEMS in batches of up to 3000 inside one implicit transaction. It
     * commits only when every call returns 0; otherwise it rolls back and throws an exception
     * chosen from the return code.
     */
    private void performLinkingOrUnlinking(
        Vector pLinks,
        int bitwiseUpdateOptionInt
        ) throws DKException, Exception, DKUsageError
    {
        if ( logger.isEnabled_debug() )
        {
            logger.debug(
                " + PLinkCRUDICM::performLinkingOrUnlinking(pLinks="
                + obj2String( pLinks )
                + ", bitwiseUpdateOptionInt = " + bitwiseUpdateOptionInt + ")" );
            logger.debug(
                "   Processing the following links for persistent linking"
                + " or unlinking: " + getPLinkDescriptions(pLinks)
                + ")" );
        }
        else if ( logger.isEnabled_trace_entry_exit() )
        {
            logger.trace_entry_exit(
                " + PLinkCRUDICM::performLinkingOrUnlinking(Vector pLinks,"
                + " int bitwiseUpdateOptionInt)" );
        }

        PLink pLink = null;
        String sourceItemClassName = "";
        String targetItemClassName = "";
        String sourceItemId = null;
        String targetItemId = null;
        String linkTypeName = null;
        String linkItemId = null;
        int linkCount = pLinks.size();
        int linkBatchSize = 3000;
        int linkBatchCount = 0;
        int linkSubLc = 0;
        int tmpcount = 0;
        int spReturnCode = -1;
        CallableStatement cs = null;
        PSpParmICM spParms = null;

    	DKItemTypeViewDefICM itemTypeView = null;
    	// Read once per call, so every link in every batch is treated the same way.
    	boolean useViewForLinkAndDeleteEnabled = icmHandle.isUseViewForLinkAndDeleteEnabled();


        // Log and don't do anything if there is nothing to process

        if (linkCount <= 0)
        {
            if (this.debugMode)
            {
                this.debugMessage( "No Links to Link or Unlink in Datastore." );
            }

            if ( logger.isEnabled_debug() )
            {
                logger.debug(
                    "   No Links to Link or Unlink in Datastore." );

                logger.debug(
                    " - PLinkCRUDICM::performLinkingOrUnlinking(pLinks="
                    + obj2String( pLinks )
                    + ")  return()" );
            }
            else if ( logger.isEnabled_trace_entry_exit() )
            {
                logger.trace_entry_exit(
                    " - PLinkCRUDICM::performLinkingOrUnlinking(Vector pLinks)"
                    + "  return()" );
            }
            return;
        }


        // Set linkBatchCount correctly so we will fit the max number of items
        // in a given batch and will process the complete set of items

        linkBatchCount = linkCount / linkBatchSize;
        // Ceiling division, so a partial last batch still gets its own call: 7000 links give 7000
        // / 3000 = 2, and the remainder of 1000 raises it to 3 batches.
        if ((linkCount - (linkBatchCount * linkBatchSize)) > 0) linkBatchCount++;
        if (logger.isEnabled_debug())
        {
             logger.debug("Total of '" + linkCount
                       + "' Link Updates will be broken up into '" + linkBatchCount
                       + "' LS SP Calls Based on the 'Maximum Links Per LS SP "
                       + "ICMLINKITEMS Call' of '" + linkBatchSize + "'.");
        }


        // Execute the SP number of calls required to process the LINK
        // request properly

        try
        {
            // A single implicit transaction covers all batches, so the whole vector is linked or
            // unlinked as one unit.
            txMgr.startImplicitTx();  // We use LOBs so use implicit transactions

            for (int batchNum = 0; batchNum < linkBatchCount; batchNum++)
            {
                // Each batch takes the smaller of 3000 and what remains. linkCount is used up as
                // it goes, so 7000 is split as 3000, 3000, 1000 and linkCount ends at 0.
                if (linkCount > linkBatchSize) linkSubLc = linkBatchSize;
                else linkSubLc = linkCount;
                linkCount = linkCount - linkSubLc;
                if (logger.isEnabled_debug())
                {
                    logger.debug("Preparing/Packaging SP Call # '"
                        + (batchNum + 1) + "' of '" + linkBatchCount
                        + "'.  Packaging '" + linkSubLc
                        + "' Link Updates Leaving '" + linkCount
                        + "' Remaining for Further SP Call Packages.");
                }

                // Get a PreparedStatement for linking items
                cs = prepareCallableStatement(1);

                // Setup SP specific input parameters

                spParms = new PSpParmICM(cs, icmHandle, true); //dedicated parms for setting LOB positions

                // Prepare the SP
                for (int iii=0; iii<linkSubLc; iii++)
                {
                    // tmpcount is never reset between batches, so each batch picks up where the
                    // previous one stopped. With 7000 links, batch two reads indices 3000 to 5999
                    // and batch three reads 6000 to 6999.
                    pLink = (PLink) pLinks.get(tmpcount);
                    tmpcount++;

                    // Extract and set this one link's keyword data on
                    // the SP

                    DKDDO dkSourceDDO = pLink.getSource();
                    boolean sourceViewFound = false;
                    int sourceItemTypeViewId = 0;
                    if (dkSourceDDO != null)
                    {
                        DKPidICM dkSourcePid = (DKPidICM)dkSourceDDO.getPidObject();
                        sourceItemClassName = (String) dkSourcePid.getObjectType();
                        sourceItemId = (String) dkSourcePid.getItemId();

                        if(useViewForLinkAndDeleteEnabled){
                        	  if ( logger.isEnabled_debug() )
                              {
                         		 trcBuf.append(" --PLinkCRUDICM::performLinkingOrUnlinking() Search for source ItemType View : ")
                         	 				   .append(sourceItemClassName);
                         		logger.debug(trcBuf.toString());
                         		// trcBuf is an instance field shared by every trace message, so it
                         		// is emptied after each use to keep messages from running
                         		// together.
                         		trcBuf.setLength(0);
                              }
	                           // An empty class name skips the view lookup, so the view id stays 0
	                           // and nothing is stored in slot 138 for that item.
	                           if(!sourceItemClassName.equals(""))
	                           {
		                           itemTypeView = dsDefICM.retrieveItemTypeView( sourceItemClassName );
		                           if (itemTypeView !=null){
		                      		sourceItemTypeViewId = itemTypeView.getItemTypeViewId();
		                               // The shared variable is cleared after use, so a later
		                               // lookup that returns null cannot leave a stale view
		                               // behind.
		                               itemTypeView = null;
		                               sourceViewFound = true;
		                           }
	                           }
                        }//end View
                    }

                    DKDDO dkTargetDDO = pLink.getTarget();
                    boolean targetViewFound = false;
                    int targetItemTypeViewId = 0;
                    if (dkTargetDDO != null)
                    {
                        DKPidICM dkTargetPid = (DKPidICM)dkTargetDDO.getPidObject();
                        targetItemClassName = (String) dkTargetPid.getObjectType();
                        targetItemId = (String) dkTargetPid.getItemId();

                        if(useViewForLinkAndDeleteEnabled){
                            // Get the target itemtype view id
                           if ( logger.isEnabled_debug() )
                           {
                        		 trcBuf.append(" --PLinkCRUDICM::performLinkingOrUnlinking() Search for target ItemType View : ")
                        	 				  .append(targetItemClassName);
                        		logger.debug(trcBuf.toString());
                        		trcBuf.setLength(0);
                           }
	                        if(!targetItemClassName.equals(""))
	                        {
		                       itemTypeView = dsDefICM.retrieveItemTypeView( targetItemClassName  );
		                        if (itemTypeView !=null){
		                   		targetItemTypeViewId = itemTypeView.getItemTypeViewId();
		                            itemTypeView = null;
		                            targetViewFound = true;
		                        }
	                       }

                        }//end View
                    }


                    DKDDO linkDDO = pLink.getLinkDDO();
                    String indclassname = "";
                    // linkItemId is reset for every link, so a link without a link DDO sends an
                    // empty item id rather than the previous link's id.
                    linkItemId = "";
                    boolean linkViewFound = false;
                    int linkItemTypeViewId = 0;

                    if (linkDDO != null)
                    {

                    	 DKPidICM dkLinkDDOPid = (DKPidICM)linkDDO.getPidObject();

                    	indclassname = dkLinkDDOPid.getObjectType();
	                     linkItemId = (String) dkLinkDDOPid.getItemId();
	                     if(useViewForLinkAndDeleteEnabled){
	                      	 // Get the link itemtype view id
		                    	if ( logger.isEnabled_debug() )
		                    	{
		                     		trcBuf.append(" --PLinkCRUDICM::performLinkingOrUnlinking() Search For link ItemType View : ")
		                      						   .append(indclassname);
		                     		logger.debug(trcBuf.toString());
		                     		trcBuf.setLength(0);
		            	        }

	                         if(!indclassname.equals(""))
	                         {
		                         itemTypeView = dsDefICM.retrieveItemTypeView( indclassname );
		                         if (itemTypeView !=null){
		                    		linkItemTypeViewId = itemTypeView.getItemTypeViewId();
		                             itemTypeView = null;
		                             linkViewFound = true;
		                         }
	                         }
	                     }//end View
                    }


                    short linkAction = pLink.getAction();
                    if(logger.isEnabled_debug())
                    	logger.debug("  PLinkCRUDICM::performLinkingOrUnlinking(Vector) action: "
                    		+ linkAction + " target: " + targetItemId+ " source: " + sourceItemId+" link item: "+linkItemId);

                    linkTypeName = ((PLink)pLink).getLinkTypeName();
                    // The link type name is resolved to its numeric id, and that id is what is
                    // sent to the stored procedure.
                    int linkTypeNameId = pdsDefICM.retrieveID((short) 4, linkTypeName);

                    // Store Link specific input parameters
                    spParms.store((short) 15, linkAction);

                    // A view id (slot 138) is stored only when a view was found for that item. It
                    // is stored just before the item id it goes with, so target, source and link
                    // each keep their own view id next to their own item id.
                    if (useViewForLinkAndDeleteEnabled && targetViewFound)
                    {
               	    			if ( logger.isEnabled_debug() )
                				{
                    				trcBuf.append(" --PLinkCRUDICM::performLinkingOrUnlinking() target ItemType View : ")
                    							   .append(targetItemClassName);
                    				trcBuf.append("  found - ItemType ViewId: ").append(targetItemTypeViewId);
                    				logger.debug(trcBuf.toString());
                    				trcBuf.setLength(0);
                				}
		                         spParms.store((short) 138, targetItemTypeViewId);
	                 }
                    spParms.store((short) 97, targetItemId);

                    if (useViewForLinkAndDeleteEnabled && sourceViewFound)
                     {
               	    			if ( logger.isEnabled_debug() )
                				{
                    				trcBuf.append(" --PLinkCRUDICM::performLinkingOrUnlinking() source ItemType View : ")
                    							   .append(sourceItemClassName);
                    				trcBuf.append("  found - ItemType ViewId: ").append(sourceItemTypeViewId);
                    				logger.debug(trcBuf.toString());
                    				trcBuf.setLength(0);
                				}
                          spParms.store((short) 138, sourceItemTypeViewId);
                     }
                     spParms.store((short) 95, sourceItemId);

                    if (useViewForLinkAndDeleteEnabled && linkViewFound)
                     {
                        	if ( logger.isEnabled_debug() )
                			{
                				trcBuf.append(" --PLinkCRUDICM::performLinkingOrUnlinking() link ItemType View : ")
                							   .append(targetItemClassName);
                				trcBuf.append("  found - ItemType ViewId: ").append(linkItemTypeViewId);
                				logger.debug(trcBuf.toString());
                				trcBuf.setLength(0);
                			}
                                spParms.store((short) 138, linkItemTypeViewId);
                     }
                    spParms.store((short) 61, linkItemId);

                    spParms.store((short) 63, linkTypeNameId);

               }

                // This check runs after the first batch is packaged but before its call is made.
                // When it is set, no stored procedure call is ever sent, and the implicit
                // transaction is rolled back before returning.
                if ( doNotExecute )
                {
                    if (this.debugMode)
                    {
                        this.debugMessage(
                            "Debug Option: DO NOT EXECUTE in place."
                            + " Operation Bypassed as Requested." );
                        this.debugMessage(
                            "Processed Links: "
                            +  getPLinkDescriptions(pLinks) );
                    }
                    if ( logger.isEnabled_debug() )
                    {
                        logger.debug(
                            "Debug Option: DO NOT EXECUTE in place."
                            + " Operation Bypassed as Requested." );
                        logger.debug(
                            "Processed Links: "
                            +  getPLinkDescriptions(pLinks) );
                    }

                    // close prepared statement and return
                    try { if (cs != null) cs.close(); } catch (Exception nsp) { }
                    txMgr.rollbackImplicitTx();

                    if ( logger.isEnabled_debug() )
                    {
                        logger.debug(
                            " - PLinkCRUDICM::performLinkingOrUnlinking(pLinks="
                            + obj2String( pLinks )
                            + ")  return()" );
                    }
                    else if ( logger.isEnabled_trace_entry_exit() )
                    {
                        logger.trace_entry_exit(
                            " - PLinkCRUDICM::performLinkingOrUnlinking(Vector pLinks)"
                            + "  return()" );
                    }
                    return;
                }
                // number of links packaged in this call
                cs.setInt(12, linkSubLc);

                // Called after every link of the batch has been stored in spParms.
                spParms.setLobParameters(10);


                if ( logger.isEnabled_debug() )
                {
                    logger.debug( "Executing SP Callable Statement Num '" + (batchNum + 1) + "' of '" + linkBatchCount + "':  " +  cs );
                }

                if ( logger.isEnabled_debug() )
                {
                    logger.debug( "   PLinkCRUDICM::performLinkingOrUnlinking: Sent '" + linkSubLc + "' links to the SP." );
                }
                dsICM.callSP( spParms);
                spReturnCode = spParms.returnCode();

                if (spReturnCode != 0)
                {
                    // Bail on out and throw exception if retcode is at all in error
                    if ( logger.isEnabled_debug() )
                    {
                        logger.debug( "LS SP Call Num '" + (batchNum + 1) + "' of '" + linkBatchCount + "' Returned in Failure from the Library Server.  Will not make further calls." );
                    }
                    // Setting batchNum to linkBatchCount ends the loop after a failed call. cs is
                    // left open here for the finally block to close, and spParms still holds the
                    // failing call's codes for the error handling below.
                    batchNum = linkBatchCount;
                }
                else
                {
                    // close prepared statement and continue loop
                    try { if (cs != null) cs.close(); cs = null;} catch (Exception nsp) { }
                }
            }

            // A failure stops the loop, so a nonzero spReturnCode here always belongs to the last
            // batch sent. linkCount is above zero at this point, so at least one call has replaced
            // the initial -1.
            if ( spReturnCode != 0 )
            {
                if (this.debugMode)
                {
                    this.debugMessage( "performLinkingOrUnlinking: Return Codes Not OK.  Rolling Back & Throwing Link-Unlink Failed Exception..." );
                }
                if ( logger.isEnabled_debug() )
                {
                    logger.debug( "performLinkingOrUnlinking: Return Codes Not OK.  Rolling Back & Throwing Link-Unlink Failed Exception..." );
                }
                if (this.debugMode)
                {
                    PLinkCRUDICM.printReturnCodes( spParms);
                    this.debugMessage( "Processed Links: "
                                         +  getPLinkDescriptions(pLinks) );
                }

                String retcodestates = spParms.getState();
                int xSqlCode = spParms.extReturnCode();

                // Every branch throws, and the throw is inside the try, so the catch block below
                // rolls back before the exception leaves this method.
                switch ( spReturnCode )
                {
                    case 7015 :
                    {
                        // duplicate key and not-found SQL codes depend on the database type
                        int sqlExpected = -803;
                        int sqlAlternate = 100;
                        short dbType = dsICM.getDBType();
                        // Duplicate-key and not-found codes differ by database type. Any dbType
                        // other than 0 or 1 keeps the defaults set above.
                        if (dbType == 0)
                        {
                        	sqlExpected = -803;
                        	sqlAlternate = 100;
                        }
                        else if (dbType == 1)
                        {
                        	sqlExpected = -1;
                        	sqlAlternate = 1403;
                        }
                    	// For dbType 1, an extended code of 1 is treated the same as the expected
                    	// duplicate code.
                    	if(xSqlCode==sqlExpected || (dbType==1 && xSqlCode==1)){
                            throw new DKUsageError(
                            DKMessageICM.getMessage(3855)
                            +" :::: "+DKMessageICM.getMessage(5043, spReturnCode),
                            3855, retcodestates, spReturnCode);
                    	}
                    	else if ((xSqlCode == sqlAlternate) ){
                    		throw new DKException(
                    		        DKMessageICM.getMessage(5146, spReturnCode), 5146,
                    		        retcodestates, spReturnCode);
                    	}
                    	else{
                    		throw new DKException(
                		        DKMessageICM.getMessage(5133, spReturnCode), 5133,
                		        retcodestates, spReturnCode);
                    	}
                    }
                    case 7102 :
                        throw new DKException(
                            DKMessageICM.getMessage(5135, spReturnCode), 5135,
                            retcodestates, spReturnCode);
                    case 7121 :
                        throw new DKException(
                            DKMessageICM.getMessage(5134, spReturnCode), 5134,
                            retcodestates, spReturnCode);
                    case 7123 :
                        throw new DKException(
                            DKMessageICM.getMessage(5132, spReturnCode), 5132,
                            retcodestates, spReturnCode);
                    case 7209 :
                        throw new DKException(
                            DKMessageICM.getMessage(3682, spReturnCode), 3682,
                            retcodestates, spReturnCode);
                    default :
                        String errMessage = dkAbstractItemCRUDICM.getErrorMessageICM(spReturnCode);
                        int errMessageId = dkAbstractItemCRUDICM.getErrorMessageIdICM(spReturnCode);
                        throw new DKUsageError(
                            DKMessageICM.getMessage(3855) + ": " + errMessage,
                            errMessageId, retcodestates, spReturnCode);
                }
            }

            // The commit happens only after every batch has returned 0. Because all batches share
            // the implicit transaction started above, one failing batch rolls back links already
            // sent in earlier batches.
            txMgr.commitImplicitTx();

            // 0x20: no links memory currency requested
            if ( (bitwiseUpdateOptionInt & 0x20) == 0 )
            {
                if ( logger.isEnabled_debug() )
                {
                    logger.debug(
                        "PLinkCRUDICM::performLinkingOrUnlinking: Links Memory Currency Requested (by default)." +
                        "  Calling in-memory links currency update for all links individually." +
                        "  See documentation for DKconstantICM.DK_ICM_NO_LINKS_MEMORY_CURRENCY for more information" );
                }

                for (int j=0; j<pLinks.size(); j++)
                {
                    pLink = (PLink) pLinks.get(j);
                    addOrRemoveFromAllDDOsInvolvedIfNotAlready(pLink);
                }
            }
            else
            {
                if ( logger.isEnabled_debug() )
                {
                    logger.debug(
                        "PLinkCRUDICM::performLinkingOrUnlinking: Links Memory Currency DISABLED by Request." +
                        " Skipping in-memory links currency update for all links." +
                        " See documentation for DKconstantICM.DK_ICM_NO_LINKS_MEMORY_CURRENCY for more information" );
                }
            }
        }
        catch (Exception e)
        {
            // Rolls back on any exception, including the return-code exceptions thrown above and
            // failures while preparing or packaging a batch.
            txMgr.rollbackImplicitTx( );

            if (this.debugMode)
            {
                this.debugMessage( "performLinkingOrUnlinking: Execute Threw Exception.  Rolling Back & Rethrowing Exception..." );
            }
            if ( logger.isEnabled_debug() )
            {
                logger.debug( "performLinkingOrUnlinking: Execute Threw Exception.  Rolling Back & Rethrowing Exception..." );
            }
            logger.error( "PLinkCRUDICM.performLinkingOrUnlinking: Execute Threw Exception.  Rolling Back & Rethrowing Exception..." );

            // DKException instances are rethrown unchanged. Any other exception is replaced by a
            // new DKException that carries only the message.
            if (e instanceof DKException)
            {
                throw e;
            }

            logger.error( PDKLogUtil.format_msg_exception(e) );
            throw new DKException(e.getMessage());
        }
        finally
        {
            // close prepared statement
            try
            {
                if ( cs != null )
                {
                    cs.close();
                }
            }
            catch ( Exception nsp )
            {
            }
        }

        if ( logger.isEnabled_debug() )
        {
            logger.debug(
                " - PLinkCRUDICM::performLinkingOrUnlinking(pLinks="
                + obj2String( pLinks )
                + ", bitwiseUpdateOptionInt = " + bitwiseUpdateOptionInt + ")" );
        }
        else if ( logger.isEnabled_trace_entry_exit() )
        {
            logger.trace_entry_exit(
                " - PLinkCRUDICM::performLinkingOrUnlinking(Vector pLinks,"
                + " int bitwiseUpdateOptionInt)" );
        }
    }

}
