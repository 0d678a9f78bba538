/*
 * Triggers retention events for stored items by calling the ICMTRIGGEREVENT stored procedure in
 * batches. The collection form of triggerRetention first checks the server version. It then groups
 * each item's id under its item type view id, drops ids repeated within a view, and hands each
 * batch to callTriggerRetentionSP. That method fills a parameter blob, runs the procedure, and
 * turns per-item failures reported back into DKErrorInfoItemICM entries, using a statement built
 * by prepareCallableStatement. All batches of one call share one implicit transaction from the
 * PTxManagerICM given to the constructor, and the other overloads delegate to the collection form.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKComponentTypeViewDefICM;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKErrorInfoItemICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKPidICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKTimestamp;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PLogAccessorICM;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.internal.sql.PConnectionICM;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * PTriggerRetentionICM triggers retention events for items through the
 * ICMTRIGGEREVENT stored procedure.
 */
public class PTriggerRetentionICM 
{
	private DKDatastoreICM dsICM = null;
	private DKDatastoreDefICM dsDefICM = null;
	private Connection conn = null;
	private PConnectHandleICM icmHandle = null;
	private PTxManagerICM txMgr = null;
	private dkLog logger = new PLogAccessorICM(dsICM, PTriggerRetentionICM.class.getName()).getLogger();
	private static final int INITIALTRACEBUFFER = 50;
	/**
	 * Shared scratch buffer for trace and debug text; every use clears it with setLength(0)
	 * afterwards so the next message starts empty.
	 */
	StringBuffer trcBuf = new StringBuffer(INITIALTRACEBUFFER);
	/**
	 * Upper bound on distinct item ids sent in one procedure call; the collection method sends a
	 * batch as soon as its count reaches this value.
	 */
	private static final int MAXIMUM_PER_LS_SP_ICMTRIGGEREVENT_CALL = 3000;
	/**
	 * Fixed width used when reading each failing item id back out of the output CLOB.
	 */
	private static final int ICM_ITEM_ID_LENGTH = 26;
	/**
	 * Statement parameter index used twice: it carries the number of item type views in, and after
	 * execution it is read back as the number of item errors.
	 */
	private static final int CSPH_NOOFITEMS = 10;
	/**
	 * Statement parameter index of the CLOB through which the procedure returns per-item error
	 * records.
	 */
	private static final int CSPH_CLOB = 11;
	
	/**
	 * Constructor for the PTriggerRetentionICM class
	 * 
	 * @param dkDatastore srcObj
	 * @param PTxManagerICM txMgr
	 * @throws Exception 
	 * @throws DKException 
	 * @throws DKUsageError
	 */
	public PTriggerRetentionICM(dkDatastore srcObj, PTxManagerICM txMgr)
		throws DKUsageError, DKException, Exception 
	{
     if(logger.isEnabled_trace_entry_exit())
                logger.trace_entry_exit("+ PTriggerRetentionICM::constructor dsICM = " + srcObj);

     // Checked before any cast or handle lookup, so a null argument gives usage error 385 instead
     // of a NullPointerException.
     if(txMgr == null || srcObj == null)
                throw new DKUsageError(DKMessage.getMessage(385), 385);

        // The cast means a datastore that is not a DKDatastoreICM fails here with a
        // ClassCastException.
        this.dsICM = (DKDatastoreICM)srcObj;
        this.txMgr = txMgr;
        this.dsDefICM = (DKDatastoreDefICM)srcObj.datastoreDef();
        // This handle is used later for the server version check and is passed to every PSpParmICM
        // parameter blob.
        this.icmHandle = (PConnectHandleICM)dsICM.handle("DSICM").handle();

     if(logger.isEnabled_trace_entry_exit())
                logger.trace_entry_exit("- PTriggerRetentionICM::constructor dsICM = " + srcObj);
    }

	/**
	 * triggerRetention
	 * 
	 * @param dkDataObject dobj
	 * @param retentionBeginDate
	 * @throws DKException, Exception 
	 * @throws DKUsageError
	 */
	public void triggerRetention(dkDataObject dobj, DKTimestamp retentionBeginDate)
	    throws DKUsageError, DKException, Exception 
	{

     if(logger.isEnabled_trace_entry_exit())
                logger.trace_entry_exit("+ PTriggerRetentionICM::triggerRetention(dkDataObject, DKTimestamp), dsICM = " + dsICM);


     if(logger.isEnabled_trace())
     {
                trcBuf.append(" --ddo : ").append(dobj.toString());
				trcBuf.append(" --gmtTimestamp : ").append(retentionBeginDate);
                logger.trace(trcBuf.toString());
                trcBuf.setLength(0);
     }

	// Wraps the single object in a one-element collection so it gets the same validation, batching
	// and transaction as the collection form.
	DKSequentialCollection ddoCollection = new DKSequentialCollection();
	ddoCollection.addElement(dobj);
	// Call the retention for the ddoCollection
	DKSequentialCollection errorCollection = triggerRetention(ddoCollection, retentionBeginDate);
		
	// Handling errors. There should be at most one error in the errorCollection. If yes, throw it
	if (errorCollection != null && errorCollection.cardinality() > 0)
	{
		// Only the first error entry is used; its message, return code and extended return code
		// become the thrown DKException.
		DKErrorInfoItemICM errObj = (DKErrorInfoItemICM) errorCollection.createIterator().next();
		if (errObj != null)
		{
			throw new DKException(errObj.getErrorMessage(),
				      errObj.getReturnCode(), errObj.getExtendedReturnCode());
		}
	}

     if(logger.isEnabled_trace_entry_exit())
                logger.trace_entry_exit("- triggerRetention::triggerRetention(dkDataObject, DKTimestamp), dsICM = " + dsICM);
	}

   /**
     * Prepare callable statement to call ICMTRIGGEREVENT
     *
     * @param numberOfItems the number of item type views
     * 
     * @return CallableStatement
     *
     * @throws Exception
     */
    private CallableStatement prepareCallableStatement(short numberOfItems) throws Exception 
    {
        if(logger.isEnabled_trace_entry_exit()) 
            logger.trace_entry_exit("+ PTriggerRetentionICM::prepareCallableStatement() dsICM = " + dsICM);

            if(logger.isEnabled_debug()) 
            {
                trcBuf.append("  --statement parameters noOfItems : ").append(numberOfItems);
                logger.debug(trcBuf.toString());
                trcBuf.setLength(0);
            }

        // Connect to Library Server
        try {
            // The connection is fetched again for every statement and kept in the conn field,
            // which the cast to PConnectionICM below relies on.
            conn = (Connection) dsICM.handle("ICM").handle();
          }
          catch (DKException e) {
            throw e;
          }
          catch (Exception e) {
            // Non-DK failures are rewrapped keeping only their message text.
            throw new DKException(e.getMessage());
          }
      // The statement is prepared by procedure name with the shared call spec; the caller owns it
      // and must close it, which callTriggerRetentionSP does in its finally block.
      CallableStatement cs = ((PConnectionICM) conn).prepareCallByName ("ICMTRIGGEREVENT", PDBCallSpecICM.callSpec);
      
      // set input parameters
      cs.setShort(CSPH_NOOFITEMS, numberOfItems);
            
      if(logger.isEnabled_trace_entry_exit()) 
            logger.trace_entry_exit("- PTriggerRetentionICM::prepareCallableStatement() dsICM = " + dsICM);

      return cs;
    }

    /**
     * triggerRetention
     * @param dkDataObject ddo
     * @throws DKException, Exception
     */
    public void triggerRetention(dkDataObject ddo)
    	throws DKException, Exception 
    {
    	// no retention begin date override
    	triggerRetention(ddo, null);
    }
        
    /**
     * triggerRetention
     * @param dkCollection ddoCollection
     * @return DKSequentialCollection
     * @throws DKException, Exception
     */
    public DKSequentialCollection  triggerRetention(dkCollection ddoCollection)
    	 throws DKException, Exception
    {
    	// no retention begin date override
    	return triggerRetention(ddoCollection, null);
    }

    /**
     * triggerRetention
     * @param dkCollection ddoCollection
     * @param DKTimestamp retentionBeginDate
     * @return DKSequentialCollection
     * @throws DKException, Exception
     */
    public DKSequentialCollection  triggerRetention(dkCollection ddoCollection, DKTimestamp retentionBeginDate)
    	 throws DKException, Exception
    {

        if(logger.isEnabled_trace_entry_exit())
                logger.trace_entry_exit("+ PTriggerRetentionICM::triggerRetention(ddoCollection=" + ddoCollection +
				", gmtTimestamp=" + retentionBeginDate);

       // Rejects an empty or null collection with usage error 303 before any transaction is
       // started.
       if (ddoCollection == null || ddoCollection.cardinality() == 0) 
	   {
	   		// retention trigger list is null or size is 0;
			throw new DKUsageError(DKMessage.getMessage(303) + " - retention trigger list is null or size is 0. ", 
			                       303);
       }

	   if (!icmHandle.isLSVersionEqualtoOrAbove((short) 8,(short) 5,(short) 0,(short) 0)) 
	   {
		   DKLogMessageInserts logInsert = new DKLogMessageInserts();
		   logInsert.insert("CM Retention Management");
		   logInsert.insert(icmHandle.getLSVersion());
		   throw new DKUsageError(DKMessageICM.getMessage(7255), 
			   7255, logInsert);
       }

	   // Maps each item type view id to the set of item ids collected for it in the current batch
	   // only.
	   Map viewMap = new HashMap();
       DKSequentialCollection totalErrorCollection = null;
       DKSequentialCollection spErrorCollection = null;
       
	   // Start implicit transaction
	   txMgr.startImplicitTx();
	   // One try covers every batch, so the commit happens only after all procedure calls return
	   // and any exception rolls back the whole call.
	   try 
	   {
		   int totalItems = 0;
           dkIterator iterator = ddoCollection.createIterator();
		   // Holds the pid objects of the current batch in order of first appearance;
		   // callTriggerRetentionSP searches it to tie error item ids back to pids.
		   ArrayList sortedPidArray = new ArrayList();

           while( iterator.more() )
		   {
               DKDDO ddo = (DKDDO)iterator.next();
			   DKPidICM pidObject = (DKPidICM) ddo.getPidObject();
			   // if pid is null or pid itemId is null, throw DKUsageError
			   if (pidObject == null || pidObject.getItemId() == null) 
			   {
				   // A pid without an item id stops the whole call with usage error 3974, which
				   // also rolls back batches already sent.
				   throw new DKUsageError(DKMessageICM.getMessage(3974), 
				   	3974);
			   }
			   // The view is looked up from the pid's object type; if none is found the call fails
			   // with 7398.
			   DKComponentTypeViewDefICM ctViewDef = (DKComponentTypeViewDefICM)dsDefICM.retrieveComponentTypeView(pidObject.getObjectType());
			   if(ctViewDef ==null)
			   {
			   	logger.error("PTriggerRetentionICM::triggerRetention(), fail to get component type view for pid: "+pidObject.pidString());
			   	// fail to retrieve view for given pid 
				throw new DKException(DKMessageICM.getMessage(7398), 
				   	7398);
			   }
			   int viewId = ctViewDef.getItemTypeViewId();
			   				
			   // put item id in a list of same item type
			   Set itemIds = (Set)viewMap.get((Object)Integer.valueOf(viewId));
			   if (itemIds == null) 
			   {
				   itemIds = new HashSet();
				   viewMap.put(Integer.valueOf(viewId), itemIds);
			   }
			   // Duplicates count once per view: the same item id twice under view 5 is sent once,
			   // but the same id under two different views is sent under both.
			   if (!itemIds.contains(pidObject.getItemId())) 
			   {
				   itemIds.add(pidObject.getItemId());
				   sortedPidArray.add(pidObject);
				   totalItems++;
			   }

			   // A maximum of MAXIMUM_PER_LS_SP_ICMTRIGGEREVENT_CALL input item ids per SP call
			   if (totalItems == MAXIMUM_PER_LS_SP_ICMTRIGGEREVENT_CALL) 
			   {
				   // Example: 7000 distinct items are sent as 3000 here, another 3000 here, and
				   // the last 1000 after the loop; errors from each batch are appended to one
				   // running collection.
				   spErrorCollection = callTriggerRetentionSP(viewMap, sortedPidArray, retentionBeginDate);
				   if (spErrorCollection != null && spErrorCollection.cardinality() > 0) 
				   {
					   if (totalErrorCollection == null) 
					   {
						   totalErrorCollection = spErrorCollection;
					   }
					   else 
					   {
						   totalErrorCollection.addAllElements(spErrorCollection);
					   }
				   }
				   // reset total item count to zero and clear arrays
				   totalItems = 0;
				   sortedPidArray.clear();
				   // A fresh map is used for the next batch rather than clearing the old one.
				   viewMap = new HashMap();
			   }
			} //while

			// Call SP for total items less than MAXIMUM_PER_LS_SP_ICMTRIGGEREVENT_CALL.
			if (viewMap != null && viewMap.size() > 0) // total items less than MAXIMUM_PER_LS_SP_ICMTRIGGEREVENT_CALL. 
			{
				// Sends the last partial batch; when the item count was an exact multiple of 3000
				// the map is empty and no extra call is made.
				spErrorCollection = callTriggerRetentionSP(viewMap, sortedPidArray, retentionBeginDate);
				if (spErrorCollection != null && spErrorCollection.cardinality() > 0) 
				{
					if (totalErrorCollection == null) 
					{
						totalErrorCollection = spErrorCollection;
					}
					else 
					{
						totalErrorCollection.addAllElements(spErrorCollection);
					}
				}
			}
			// Per-item errors returned in the collection do not stop the commit; only an exception
			// prevents it.
			txMgr.commitImplicitTx();
		} 
		catch (Exception e) 
		{
			// Any failure, including a nonzero procedure return code from a later batch, rolls
			// back the transaction.
			txMgr.rollbackImplicitTx();
			// DKException and its subclasses such as DKUsageError pass through unchanged; other
			// exceptions are logged and wrapped in a DKException carrying only their message.
			if (e instanceof DKException) throw (DKException) e;
			if(logger.isEnabled_error()) logger.error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(e.getMessage());
		}

       // The value returned below is null rather than an empty collection when no item reported an
       // error.
       if(logger.isEnabled_trace_entry_exit())
                logger.trace_entry_exit("+ PTriggerRetentionICM::triggerRetention(dkDDOCollection=" + ddoCollection +
				", gmtTimestamp=" + retentionBeginDate);

	   // return error collection - RefCode/ExtRefCode/ErrorMessage
	   return totalErrorCollection;
	}
       
     // a helper method that calls the ICMTRIGGEREVENT stored procedure for the given item ids
    private DKSequentialCollection callTriggerRetentionSP(
		Map viewMap,
		ArrayList sortedPidArray,
		DKTimestamp retentionBeginDate) throws Exception 
	{
		if(logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("+ PTriggerRetentionICM::callTriggerRetentionSP(ViewMap=" + viewMap +
			", retentionBeginDate=" + retentionBeginDate);

		// Both the view map and the pid list must be non-empty; otherwise the batch is refused
		// with message 7398.
		if(viewMap == null || viewMap.size() == 0 || sortedPidArray == null || sortedPidArray.size() == 0)
		{
			throw new DKException(DKMessageICM.getMessage(7398) + "The trigger list is invalid.");
		}
		
		CallableStatement cs = null;
		
		DKSequentialCollection totalErrorCollection = null; 

		int errorIndex = 0;
		int errorRC = 0;
		int errorExtRC = 0;
		String errorItemID = null;

		// The view count, narrowed to short, becomes the statement's count input parameter.
		short totalItemTypeViews = (short) viewMap.size();
		// prepare call spec
		cs = prepareCallableStatement(totalItemTypeViews);

		// prepare parameters blob for stored procedure.
		PSpParmICM spblob = new PSpParmICM(cs, icmHandle, true);
		// Blob entries are stored in this order: the optional begin date, then for each view its
		// id and item count followed by each of its item ids.
		try{
			if(logger.isEnabled_debug()) 
			{
                        StringBuffer dbgBuf = new StringBuffer();
                        dbgBuf.append(" Build retention trigger SP blob :").append("\n");
						dbgBuf.append(" DK_ICM_ID_OVERRIDE_START_DATE:").append(retentionBeginDate).append("\n");
						dbgBuf.append(" DK_ICM_ID_NUM_OF_ITEM_ID:").append(sortedPidArray.size()).append("\n");
                        logger.debug(dbgBuf.toString());
			}		
			// start date is null ?
			if(retentionBeginDate != null){
				// The begin date is added only when one was given, stored as its toString text; a
				// null date adds nothing to the blob.
				spblob.store((short) 283, retentionBeginDate.toString());
				if(logger.isEnabled_debug()) 
				{
                        StringBuffer dbgBuf = new StringBuffer();
						dbgBuf.append(" DK_ICM_ID_OVERRIDE_START_DATE: ").append(retentionBeginDate).append("\n");
						logger.debug(dbgBuf.toString());
				}
			}
			for(Iterator ii = viewMap.entrySet().iterator(); ii.hasNext(); )
			{
				Map.Entry viewEntry = (Map.Entry)ii.next();
				int viewId = ((Integer)viewEntry.getKey()).intValue();
				Set items = (Set)viewEntry.getValue();
				int noOfItems = items.size();
				// The view id and count come before that view's item ids, so the ids stored next
				// belong to this view.
				spblob.store((short) 126, viewId);
				spblob.store((short) 74, noOfItems);
				if(logger.isEnabled_debug()) 
				{
                        StringBuffer dbgBuf = new StringBuffer();
                        dbgBuf.append(" Build retention trigger items blob :").append("\n");
						dbgBuf.append(" DK_ICM_ID_ITVIEW_ID:").append(viewId).append("\n");
						dbgBuf.append(" DK_ICM_ID_NUM_OF_ITEM_ID:").append(noOfItems).append("\n");
                        logger.debug(dbgBuf.toString());
				}		
				for(Iterator jj = items.iterator(); jj.hasNext(); )
				{
					String itemId = (String)jj.next();
					spblob.store((short) 53, itemId);
					if(logger.isEnabled_debug()) 
					{
                        StringBuffer dbgBuf = new StringBuffer();
						dbgBuf.append(" DK_ICM_ID_ITEM_ID:").append(itemId).append("\n");
						logger.debug(dbgBuf.toString());
					}		
				}
			}		
				
			// The CLOB output parameter and the count parameter are set up for output before
			// execution so error records can come back through them.
			spblob.setLobParametersForOutput(CSPH_CLOB);
			cs.registerOutParameter(CSPH_NOOFITEMS, java.sql.Types.SMALLINT);

			// call the stored procedure
			if(logger.isEnabled_debug()) logger.debug("Executing ICMTRIGGEREVENT SP invocation.");
			dsICM.callSP(spblob);
			// A nonzero return code aborts the whole batch with an exception instead of producing
			// per-item errors.
			int rc = spblob.returnCode();
		
			// if it failed 
			if(rc != 0) 
			{
				if (logger.isEnabled_debug()) logger.debug("SP Call ICMTRIGGEREVENT returned failure from the Library Server.");
				
				String sqlState = spblob.getState();
				String sqlMessage = "";
				int errorCode = 0;
				int extErrorCode = spblob.extReturnCode();
				// The return code is mapped to a message text and a message id; the thrown
				// exception carries that id, the SQL state and the raw return code.
				String errMsgICM = dkAbstractItemCRUDICM.getErrorMessageICM(rc);
				int errIdICM = dkAbstractItemCRUDICM.getErrorMessageIdICM(rc);

				throw new DKException(DKMessageICM.getMessage(7398)+ ": " + errMsgICM,
					errIdICM, sqlState, rc);
			}

			// Process error status. 
			int numberOfErrors = 0;
			// The same parameter index that carried the view count in is read here as the number
			// of failing items.
			numberOfErrors = cs.getInt(CSPH_NOOFITEMS);

			if (logger.isEnabled_debug())
			{
			   StringBuffer dbgBuf = new StringBuffer();
			   dbgBuf.append("PTriggerRetentionICM::callTriggerRetentionSP() Get  " + 
				  numberOfErrors + " errors from SP");
			   logger.debug(dbgBuf.toString());
			}
			
			// if number of errors > 0
			if(numberOfErrors > 0) 
			{
				// The CLOB is read only when at least one error was reported.
				spblob.extractLobParameters();
				// parse the errors imbedded in the clob
				for (errorIndex = 0; errorIndex < numberOfErrors; ++errorIndex)
				{
					// Each error record is read as a fixed-width item id followed by two integers,
					// taken as return code and then extended return code.
					errorItemID = spblob.extractString((short) 53, ICM_ITEM_ID_LENGTH);
					errorRC = spblob.extractInt((short) 287);
					errorExtRC = spblob.extractInt((short) 287);
					
					// find the pid matching the item id of the error
					DKPidICM pid = null;
					for (Iterator jj = sortedPidArray.iterator(); jj.hasNext(); )
					{
					   pid = (DKPidICM)jj.next();
					   // Item ids are matched ignoring case and the first matching pid wins; an
					   // error record whose id matches no pid in the batch is consumed but adds no
					   // entry.
					   if (pid.getItemId().equalsIgnoreCase(errorItemID)==false) continue;
				   	   if (logger.isEnabled_debug())
					   {
				   		  logger.debug("PTriggerRetentionICM::callTriggerRetentionSP()" +
							" building DKErrorInfoItemICM object - " + 
							"pid "+pid.pidString()+" found for itemid: "+errorItemID +" "+ this);
				   	   }

					   DKErrorInfoItemICM errorInfo = new DKErrorInfoItemICM();

					   // set pid, rc and extRC into DKErrorInfoItemICM object
					   errorInfo.setPidObject(pid);
					   errorInfo.setReturnCode(errorRC);
					   errorInfo.setExtendedReturnCode(errorExtRC);						
					   if (logger.isEnabled_debug())
					   {
				   		  logger.debug("PTriggerRetentionICM::callTriggerRetentionSP()" +
							" built DKErrorInfoItemICM object: "+ errorInfo +
							" msg: "+errorInfo.toString() + " " + this);
				   	   }
					   // Created only on the first matched error, so the method returns null when
					   // nothing matched.
					   if (totalErrorCollection == null) 
					   {
							totalErrorCollection = new DKSequentialCollection();
					   }
					   totalErrorCollection.addElement(errorInfo);
					   break;
					}
				}
			}
		} //try end
		catch (Exception e) 
		{
		  // DKException instances pass through unchanged; anything else is logged and wrapped with
		  // only its message.
		  if (e instanceof DKException) throw (DKException) e;
		  if(logger.isEnabled_error()) logger.error(PDKLogUtil.format_msg_exception(e));
		  throw new DKException(e.getMessage());
		}
		finally
		{
			// cleanup
			try
			{
				// Close failures are swallowed so they cannot replace the returned result or an
				// exception already in flight.
				if ( cs != null ) cs.close();
				cs = null;
			}
			catch (Exception e) { }
		}

		if(logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("+ PTriggerRetentionICM::callTriggerRetentionSP(ViewMap=" + viewMap +
			", retentionBeginDate=" + retentionBeginDate);

     	if(logger.isEnabled_trace_entry_exit())
		        logger.trace_entry_exit("- PTriggerRetentionICM::callTriggerRetentionSP(ViewMap=" + viewMap +
				", retentionBeginDate= " + retentionBeginDate);

		return totalErrorCollection;
    } 
}
