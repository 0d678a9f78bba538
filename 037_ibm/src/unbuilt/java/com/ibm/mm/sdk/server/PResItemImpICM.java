package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKChildCollection;
import com.ibm.mm.sdk.common.DKComponentTypeViewDefICM;
import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDDOBase;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKItemTypeViewDefICM;
import com.ibm.mm.sdk.common.DKLobICM;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKPidICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PResItemICM;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.util.Vector;

/**
 * Provides implementation of Resource Item API's (Create and Update) for
 * prepareCall processing.
 * The prepareCall processing as follows.
 *
 * 1. prepareCreateResItem() and prepareUpdateResItem() is called from Resourcemanager
 */

public class PResItemImpICM implements PResItemICM {
	/**
	 * dkLog object
	 */
	protected static dkLog  logger = DKLogAccessor.getInstance(PResItemImpICM.class.getName());
	
	/**
	 * Holds the platform dependent line separator.
	 */
	String  lineSep = DKConstant.DK_CM_LINE_SEPARATOR;
	
	/**
	 * Trace buffer used for debugging extension
	 */
	protected StringBuffer trcBuf = new StringBuffer();
	
	
	/**
	 * Instance of PLSUtilICM
	 */
	private PLSUtilICM lsUtil = null;
	
	/**
	 * Instance of DKDatastoreICM
	 */
	private DKDatastoreICM dsICM=null;
	
	/**
	 * Instance of DKDatastoreDefICM
	 */
	private DKDatastoreDefICM dsDefICM=null;
	
	
	
	/**
	 *Instance of PConnectHandle
	 */
	private PConnectHandleICM icmHandle = null;
	
	/**
	 * Instance of PCreateResItemInStructICM
	 */
	private PCreateResItemInStructICM createInStruct=null;
	
	/**
	 * Instance of PUpdateItemInStructICM
	 */
	private PUpdateItemInStructICM updateInStruct=null;
	
	/**
	 * Instance of PTxManagerICM
	 */
	private PTxManagerICM txMgr = null;
	
	/**
	 * Instance of PLinkCRUDICM
	 */
	private PLinkCRUDICM linkCRUD = null;
	
	/**
	 * Attribute collection passed to the update input struct
	 */
	DKSequentialCollection attrColl = null;
	
	/**
	 * Added DDO's for update
	 */
	private Vector vAddedDDOs = null;
	
	/**
	 * Deleted Pids for update
	 */
	private Vector vDeletedPids = null;
	
	/**
	 * Updated DDO's for update
	 */
	private Vector vUpdatedDDOs = null;
	
	/**
	 * Child Collection objects for update
	 */
	private Vector vChildColl = null;
	/**
	 * name of this extension
	 */
	private String _extName = "PResItemImpICM";
	
	/**
	 * Connection object
	 */
	
	private Connection con = null;
	
	/**
	 * flag for creating new version in LS while update.
	 */
	private boolean  updateOnLSToCreateNewVersion = false;
	
	/**
	 * flag set for RM for update with Replace order
	 */
	private boolean  updateOnRMWithReplaceOrder = false;
	
	/**
	 * flag set for RM for update
	 */
	private boolean  updateOnRMWithStoreOrder = false;	
	
	/**
	 * TxInfo
	 */
	private int STMT_PARAM_TX_ID =16; 
	
	/**
	 * token
	 */
	private int STMT_PARAM_TX_TOKEN =17;
	
	///////////////////////////////////////////////////////////////////////////////
	// Version control constant
	///////////////////////////////////////////////////////////////////////////////
	/**
	 * Version controlled is set to Disabled for Item Type
	 */
    public static final short ITEMTYPE_VERSION_DISABLED                     = 0;
    /**
	 * Version controlled is set to Always Enabled for Item Type
	 */
    public static final short ITEMTYPE_VERSION_ALWAYS_ENABLED             = 1;
    /**
	 * Version controlled is set to Application Control
	 * for Item Type
	 */
    public static final short ITEMTYPE_VERSION_APP_CONTROL                 = 2;
	
	
	///////////////////////////////////////////////////////////////////////////////
	///Flags for setting contentChanged In Obj
	///////////////////////////////////////////////////////////////////////////////
	private static final int CONTENT_TO_MEM      = 1;
	private static final int CONTENT_TO_FILE    = 2;
	private static final int CONTENT_TO_STREAM = 3;
	private static final int CONTENT_FROM_MEM     = 4;
	private static final int CONTENT_FROM_FILE     = 5;
	private static final int CONTENT_FROM_STREAM = 6;
	private static final int CONTENT_HEADERSONLY = 7;
	
	
	
	///////////////////////////////////////////////////////////////////////////////
	///Prepare Create and Update SP static declarations
	///////////////////////////////////////////////////////////////////////////////
	
	/**
	 * Prepare Create ResItem stmt
	 */
	private static String PREPARE_CREATEITEMSTMT = "Call ICMPREPCRTRSITEM(?,?,?,?,?,?,?,?,?, ?,?,?,?,?,?,?,?)";
	
	/**
	 * Create Item
	 */
	private static String CREATEITEMSTMT = "Call ICMCREATEITEMS  (?,?,?,?,?,?,?,?,?, ?,?,?,?,?,?,?,?)";
	
	/**
	 * Prepare Update ResItem stmt
	 */
	private static String PREPARE_UPDATEITEMSTMT = "Call ICMPREPUPDRSITEM(?,?,?,?,?,?,?,?,?, ?,?,?,?,?,?,?,?)";
	
	/**
	 * Update Item
	 */
	private static String UPDATEITEMSTMT = "Call ICMUPDATEITEMS(?,?,?,?,?,?,?,?,?, ?,?,?,?,?,?,?,?)";
	
	/**
	 * Update object data
	 */
	private static String UPDATEOBJDATASTMT = "Call ICMUPDATEOBJDATA(?,?,?,?,?,?,?,?,?, ?,?,?,?,?,?,?,?)";
	
	
	/**
	 * Prepare change of the SMS token
	 */
	private static String PREPARE_CHANGESMSSTMT = "Call ICMPREPSMSTOKEN(?,?,?,?,?,?,?,?,?, ?,?,?,?,?,?,?,?)";
	
    /**
    * PResItemImpICM constructor
    * 
    * @param datastore DKDatastoreICM object
    */
	
	public PResItemImpICM(dkDatastore datastore) throws Exception
	{
		
		// The datastore must be a DKDatastoreICM, or the cast throws.
		dsICM= (DKDatastoreICM)((DKDatastoreICM)datastore);
		dsDefICM = (DKDatastoreDefICM)dsICM.datastoreDef();	
		lsUtil = new PLSUtilICM(dsICM);
		try{
		 // Exceptions from the handle, transaction manager or link setup are logged and rethrown
		 // unchanged.
		 this.icmHandle = (PConnectHandleICM) dsICM.handle("DSICM").handle();
		 this.txMgr = dsICM.txManager(); 
		 this.linkCRUD = new PLinkCRUDICM(dsICM, false);
		}catch(Exception e){
		 logger.error(e.toString());	
		 throw e;
		}	
		_extName="PResItemImpICM";		
	}
	

	/**
	 * returns the name of this extension
	 */
	public String getName() throws Exception
	{
		return _extName;
		
	}
	
	
	/**
	 * sets the name of this extension is invoked with
	 */
	
	public void setName(String name) throws Exception
	{
		_extName = name;
		
	}

	
	/**
	 * Implementation for prepare CreateReSItem processing
	 */
	
	public void prepareCreateResItem(DKLobICM lob, int option, boolean returnObjectToken) throws DKException, Exception{
		
		// First step of a create. It calls the prepare procedure, hands the returned transaction
		// id and token to txMgr, and keeps createInStruct for createResItem.
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("Enter#PResItemImpICM::prepareCreateResItem()-->"+lineSep);
		
		CallableStatement stmt = null;
		PSpParmICM spParm = null;
		
		try
		{
			//get a prepared callable statement for the stored procedure
			stmt = lsUtil.prepareCallableStatement(PREPARE_CREATEITEMSTMT,txMgr);
			
			//create a new empty spParm and set the lob access bit 
			spParm = new PSpParmICM(stmt,icmHandle,true);
				
			//input struct for create item
			createInStruct= new PCreateResItemInStructICM(dsICM,lsUtil);
			
			//set the tracing info with short description if debug is enabled.
			
			boolean checkOutItem = false;
			// Bit value 8 of option marks check-out. The flag is only traced here; the option goes
			// to store unchanged. Example: option 9 gives 9 & 8 = 8, so true.
			if ( (option & 8) > 0)
			  checkOutItem = true;
					
			if (logger.isEnabled_debug())
			{
			   // trcBuf is shared by all methods of this instance and emptied after each log. Text
			   // left in it is printed with the next log that uses it.
			   trcBuf.append("PResItemImpICM::prepareCreateResItem()-->"	)
				.append("option             = "	).append(option)			  .append(lineSep)
				.append("checkOutItem       = "	).append(checkOutItem)		  .append(lineSep)
				
				
				.append("returnObjectOtken  = " ).append(returnObjectToken)   .append(lineSep);
								   				   
			   logger.debug(trcBuf.toString());
			   trcBuf.setLength(0);			
			}
						
						
			
			//store method
			createInStruct.store(spParm, lob, option, returnObjectToken,null,null,null,null, 0, 1);
			
			if (logger.isEnabled_trace())
				logger.trace("PResItemImpICM::prepareCreateResItem()-->Call"+
							 "createItemInStruct.store(..) returned SUCCESS"+lineSep);	
			
			//bind the output lob column
			spParm.setLobParametersForOutput(12);
			// A non-zero return code closes the statement and throws DKUsageError, so the
			// extraction and output reads below run only after a successful call.
			executeAndValidateReturnCode(spParm);
			spParm.extractLobParameters();
			
			// Parameters 16 and 17 carry the transaction id and token set by the procedure. They
			// are stored in txMgr, which prepareCallableStatement receives on later calls.
			String  txId  = stmt.getString( STMT_PARAM_TX_ID );
			txMgr.setTxInfo(txId);
			String  token = stmt.getString( STMT_PARAM_TX_TOKEN );
			txMgr.setTxToken(token);
			
			
			if (logger.isEnabled_debug()){
			 trcBuf.append("PResItemImpICM::prepareCreateResItem()-->TxId    : "	).append(txId)	.append(lineSep)
				   .append("PResItemImpICM::prepareCreateResItem()-->TxToken    : "	).append(token)	.append(lineSep);
			 logger.debug(trcBuf.toString());
			 trcBuf.setLength(0);			
			}
			
			//extract create item output struct
			createInStruct.extract(lob, spParm, 0);
			if (logger.isEnabled_trace())
				logger.trace("PResItemImpICM::prepareCreateResItem()-->Call"+
							 "createItemInStruct.extract(..) returned SUCCESS"+lineSep);	
			
			
		}catch (DKException de){
			// DKException and its subclasses pass through unchanged. Any other exception is logged
			// and replaced by a DKException carrying only its message.
			throw de;
		}
		catch (Exception e)	{
			logger.error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(e.getMessage());
		}
		finally{
			
			if (logger.isEnabled_debug())
   				logger.debug(dsICM+"PResItemImpICM::prepareCreateResItem()-->closing callable statement");
			
			// The statement may already be closed by executeAndValidateReturnCode; closing a
			// closed JDBC statement has no effect.
			if (stmt!= null)  stmt.close();
				
			
		}
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("Exit#PResItemImpICM::prepareCreateResItem()-->"+lineSep);
	}
 
	///////////////////////////////////////////////////////////////////////////////
	// Start of createResItem() implementation
	///////////////////////////////////////////////////////////////////////////////
	public void createResItem(DKLobICM lob, int option)	throws DKException, Exception
	{
		
		// Second step of a create. It relies on createInStruct built by a prior
		// prepareCreateResItem on this instance.
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("Enter#PResItemImpICM::createResItem()-->"+lineSep);
		
		CallableStatement stmt = null;
		PSpParmICM spParm = null;
		
		try
		{
			//get a prepared callable statement for the stored procedure
			stmt = lsUtil.prepareCallableStatement(CREATEITEMSTMT,txMgr);
			
			//create a new empty spParm and set the lob access bit 
			spParm = new PSpParmICM(stmt,icmHandle,true);
				
			
			//set the tracing info with short description if debug is enabled.
			
			if (logger.isEnabled_debug())
			{
			   trcBuf.append("PResItemImpICM::createResItem()-->")
				.append("option             = ").append(option).append(lineSep);
			   logger.debug(trcBuf.toString());					
			   trcBuf.setLength(0);	
			}
			
			//if the vectors are null, create new one
			if (vAddedDDOs == null)
				vAddedDDOs = new Vector();
			
			if (vChildColl == null)
				vChildColl = new Vector();
			
			
						
			//Store method			
			createInStruct.store(spParm, lob, option,false,vChildColl, vAddedDDOs ,null,null,1,1);
			
			if (logger.isEnabled_trace())
				logger.trace("PResItemImpICM::createResItem()-->Call"+
						 "createItemInStruct.store(..) returned SUCCESS"+lineSep);	
			
			
			
			
			//bind the output lob column
			spParm.setLobParametersForOutput(12);
			
			//Execute the Stored procedure
			executeAndValidateReturnCode(spParm);
			
			spParm.extractLobParameters();
			
						
			//Extract ResItem common struct
			DKPidICM pid = lsUtil.extractPid(spParm);
			
			if (logger.isEnabled_debug())
					logger.debug("PResItemImpICM::createResItem()-->Pid : "+pid.getIdString());
			// 1 is the same command value passed to createInStruct.store in this method;
			// updateResItem uses 4 in both places.
			lsUtil.setPidInDDO(lob,pid, 1);
			
			lsUtil.extractCommonItemStruct(lob, spParm,vAddedDDOs);
			if (logger.isEnabled_trace())
				logger.trace("PResItemImpICM::prepareCreateResItem()-->Call"+
							"extractCommonItemStruct.extract(..) returned SUCCESS"+lineSep);	
							
			//Update the parent , collection, links 
			createICMFolderRelationships( lob );
			// Folder relationships and links are created after setPidInDDO, so the lob already
			// carries the new PID.
			createLinks(lob);
					
			//reset datachanged on ddo's
			resetDataChangedFieldInDDOs(vAddedDDOs);
			clearAndSetChildCollectionTracking(true,vChildColl);
			//reset propertyChanged and datachanged in lob.
			lob.resetDataChanged();
			lob.resetPropertyChanged();
			
			
		}catch (DKException de){
			throw de;
		}catch (Exception e){
			logger.error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(e.getMessage());
		}
		finally{
			if (vChildColl != null) vChildColl.clear();
			if (vAddedDDOs != null) vAddedDDOs.clear();
			if (logger.isEnabled_debug())
   				logger.debug(dsICM+"PResItemImpICM::createResItem()-->closing callable statement");
			if (stmt!= null)  stmt.close();
							
		}
		
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("Exit#PResItemImpICM::createResItem()-->"+lineSep);

}
	
 	
	///////////////////////////////////////////////////////////////////////////////
	// Start of isAttrsChanged() implementation
	///////////////////////////////////////////////////////////////////////////////
 	
 	/**
	 * isAttrChanged
	 */
	public boolean isAttrsChanged(DKLobICM lob) throws Exception {
 		//checks whether attributes are changed or not
 		return (lsUtil.isAttrsChanged(lob)) ;
	}
	
	
	
	
	///////////////////////////////////////////////////////////////////////////////
	// Start of prepareUpdateResItem() implementation
	///////////////////////////////////////////////////////////////////////////////
 	public int prepareUpdateResItem(DKLobICM lob,int option, 
									boolean returnObjectToken,
									  boolean isThirdParty,
									  boolean attrsChanged) throws DKException, Exception 
	{
		
		// Variant where the caller supplies attrsChanged. isThirdParty is only traced here, and
		// stateTransitionHandler runs in every case. updateInStruct is kept for updateResItem.
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("Enter#PResItemImpICM::prepareUpdateResItem()-->"+lineSep);
		CallableStatement stmt= null;
 		int rsItemOutCode = -1;	
 		try{

			//get a prepared callable statement for the stored procedure
			stmt = lsUtil.prepareCallableStatement(PREPARE_UPDATEITEMSTMT,txMgr);
			
			//create a new empty spParm and set the lob access bit 
			PSpParmICM spParm = new PSpParmICM(stmt,icmHandle,true);
				
			//set the tracing info with short description if debug is enabled.
			if (logger.isEnabled_debug())
			{
			   trcBuf.append("PResItemImpICM::prepareUpdateResItem()-->"	)
				.append("option             = "	).append(option)			  .append(lineSep)
				.append("isThirdParty       = "	).append(isThirdParty)		  .append(lineSep)									   
				.append("returnObjectOtken  = " ).append(returnObjectToken)   .append(lineSep);
								   				   
			   logger.debug(trcBuf.toString());
			   trcBuf.setLength(0);			
			}			
			//input struct for update item
			updateInStruct = new PUpdateItemInStructICM(dsICM,dsDefICM,lsUtil);
			
			// update stmt
	        updateInStruct.store(spParm,lob,option,returnObjectToken,null,null,null,null,3,attrColl,-1);
			
	        if (logger.isEnabled_trace())
				logger.trace("PResItemImpICM::prepareCreateResItem()-->Call"+
							 "updateItemInStruct.store(..) returned SUCCESS"+lineSep);	
	        
 			if (logger.isEnabled_trace())
 			  logger.trace("PResItemImpICM::prepareUpdateResItem()-->attrsChanged : "+attrsChanged+lineSep);
 			
 			// defaultVersionHandler must run before stateTransitionHandler. It sets the three
 			// order flags and stores the version flag in parameter 106; stateTransitionHandler may
 			// then overwrite the store and replace flags from the content state. Swapping the
 			// calls would let the version rules override the content-state rules. It can also
 			// throw DKException 5251 before the procedure is called.
 			defaultVersionHandler(option, 0, lob, attrsChanged, spParm);
 			
 			// A lob size above 0 counts as content in the lob. isNoContent of the resource meta
 			// tells whether LS is marked as having no content.
 			stateTransitionHandler( (lob.getSize()>0), lob.getResourceMeta().isNoContent());
	    
			//bind the output lob column
			spParm.setLobParametersForOutput(12);
			
			//Execute the Stored procedure
			executeAndValidateReturnCode(spParm);
			spParm.extractLobParameters();
	    		    
			String txId  = stmt.getString( STMT_PARAM_TX_ID );
			txMgr.setTxInfo(txId);
			String token = stmt.getString( STMT_PARAM_TX_TOKEN );
			txMgr.setTxToken(token);

			if (logger.isEnabled_debug())
			{
		   	 trcBuf.append("PResItemImpICM::prepareUpdateResItem()-->TxId    : "	).append(txId).append(lineSep)
			       .append("PResItemImpICM::prepareUpdateResItem()-->TxToken    : "	).append(token).append(lineSep);
		   
			 logger.debug(trcBuf.toString());
			 trcBuf.setLength(0);
			}
			rsItemOutCode = lsUtil.extractRSItemOutStruct(lob,spParm,3);
			
			if (logger.isEnabled_trace())
				logger.trace("PResItemImpICM::prepareCreateResItem()-->Call"+
							 "extractRSItemOutStruct.extract(..) returned SUCCESS"+lineSep);	
		
			
 		}finally{
			if (logger.isEnabled_debug())
   				logger.debug(dsICM+"PResItemImpICM::prepareCreateResItem()-->closing callable statement");
			if (stmt!= null)  stmt.close();
 		}
								
    
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("Exit#PResItemImpICM::prepareUpdateResItem()-->"+lineSep);
		
	 
		return rsItemOutCode;
	}

 	/**
	 * updateLinks
	 */
 	public void updateLinks(DKLobICM lob) throws Exception
		{
 				// Update the ICMFolderRelationships and create/delete links
 				lsUtil.updateICMFolderRelationships( lob, linkCRUD);
 				lsUtil.updateLinks( lob, linkCRUD );
	}
	
	/**
	 * prepareUpdateResItem() that determines the attribute changes itself
	 * 
	 */
	public int prepareUpdateResItem(DKLobICM lob,int option, 
			boolean returnObjectToken,
			  boolean isThirdParty) throws DKException, Exception
{
	// Variant that computes attrsChanged itself from the lob after store. The last store argument
	// is 0 here and -1 in the other variant.
	if (logger.isEnabled_trace_entry_exit())
		logger.trace_entry_exit("Enter#PResItemImpICM::prepareUpdateResItem()-->"+lineSep);
	CallableStatement stmt= null;
		int rsItemOutCode = -1;	
		
		try
		{
								
			//get a prepared callable statement for the stored procedure
			stmt = lsUtil.prepareCallableStatement(PREPARE_UPDATEITEMSTMT,txMgr);
			
			//create a new empty spParm and set the lob access bit 
			PSpParmICM spParm = new PSpParmICM(stmt,icmHandle,true);
				
			
			//set the tracing info with short description if debug is enabled.
			if (logger.isEnabled_debug())
			{
			   trcBuf.append("PResItemImpICM::prepareUpdateResItem()-->"	)
				.append("option             = "	).append(option)			  .append(lineSep)
				.append("isThirdParty       = "	).append(isThirdParty)		  .append(lineSep)
									   
				.append("returnObjectOtken  = " ).append(returnObjectToken)   .append(lineSep);
								   				   
			   logger.debug(trcBuf.toString());
			   trcBuf.setLength(0);			
			}			
			//input struct for update item
			updateInStruct = new PUpdateItemInStructICM(dsICM,dsDefICM,lsUtil);
				
			// update stmt
	        updateInStruct.store(spParm,lob,option,returnObjectToken,null,null,null,null,
		                             3,
                                      attrColl,0);
			
	        if (logger.isEnabled_trace())
				logger.trace("PResItemImpICM::prepareUpdateResItem()-->Call"+
							 "updateItemInStruct.store(..) returned SUCCESS"+lineSep);	
	        
	        boolean attrsChanged = lsUtil.isAttrsChanged(lob);
 			if (logger.isEnabled_trace()){
 			  logger.trace("PResItemImpICM::prepareUpdateResItem()-->attrsChanged : "+attrsChanged+lineSep);
 			}
 			defaultVersionHandler(option, 0, lob, attrsChanged, spParm);
 			
 			//The state transition handler is not called for third party resource managers.
 			if(!isThirdParty) {
 			  // For third-party resource managers the order flags stay as defaultVersionHandler
 			  // left them.
 			  stateTransitionHandler( (lob.getSize()>0), lob.getResourceMeta().isNoContent());
 			}
			//bind the output lob column
			spParm.setLobParametersForOutput(12);
			
			//Execute the Stored procedure
			executeAndValidateReturnCode(spParm);
			spParm.extractLobParameters();
				    
			
			String  txId  = stmt.getString( STMT_PARAM_TX_ID );
			txMgr.setTxInfo(txId);
			String  token = stmt.getString( STMT_PARAM_TX_TOKEN );
			txMgr.setTxToken(token);

			if (logger.isEnabled_debug())
			{
		   	 trcBuf.append("PResItemImpICM::prepareUpdateResItem()-->TxId    : "	).append(txId).append(lineSep)
			       .append("PResItemImpICM::prepareUpdateResItem()-->TxToken    : "	).append(token).append(lineSep);
		   
			 logger.debug(trcBuf.toString());
			 trcBuf.setLength(0);
			}

			rsItemOutCode = lsUtil.extractRSItemOutStruct(lob,spParm,3);
			
			if (logger.isEnabled_trace())
				logger.trace("PResItemImpICM::prepareUpdateResItem()-->Call"+
							 "extractRSItemOutStruct.extract(..) returned SUCCESS"+lineSep);	
			
		}catch (DKException de){
			throw de;
		}
		catch (Exception e){
			logger.error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(e.getMessage());
		}
		finally{
			if (logger.isEnabled_debug())
   				logger.debug(dsICM+"PResItemImpICM::prepareUpdateResItem()-->closing callable statement");

			if (stmt!= null)  stmt.close();
						
			
		}
	if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("Exit#PResItemImpICM::prepareUpdateResItem()-->"+lineSep);
		
				
    	return rsItemOutCode;
}
 ///////////////////////////////////////////////////////////////////////////////
 // Start of updateResItem() implementation
 ///////////////////////////////////////////////////////////////////////////////
 	public void updateResItem(DKLobICM lob,int option, 
								  boolean returnObjectToken) throws DKException, Exception
	{
		// Second step of an update. It relies on updateInStruct from a prior prepareUpdateResItem
		// on this instance. The old version id is parsed from the resource meta; a null or
		// non-numeric value throws NumberFormatException, which surfaces as DKException.
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("Enter#PResItemImpICM::updateResItem()-->"+lineSep);
		CallableStatement stmt= null;
		PSpParmICM spParm = null;
		
		try
		{
			//if the vectors are null, create new one
			if (vAddedDDOs == null)	vAddedDDOs = new Vector();
			if (vUpdatedDDOs == null) vUpdatedDDOs = new Vector();
			if (vChildColl == null)	vChildColl = new Vector();
			if (vDeletedPids == null)	vDeletedPids = new Vector();
			
			
			//get a prepared callable statement for the stored procedure
			stmt = lsUtil.prepareCallableStatement(UPDATEITEMSTMT,txMgr);
			
			//create a new empty spParm and set the lob access bit 
			spParm = new PSpParmICM(stmt,icmHandle,true);
				
			//old version id of the resource
			int oldVersionId = Integer.parseInt(lob.getResourceMeta().getOldVersionId());
						
			//set the tracing info with short description if debug is enabled.
			if (logger.isEnabled_debug())
			{
				trcBuf.append("PResItemImpICM::updateResItem()-->")
					.append("option             = ").append(option)	 	  .append(lineSep)
					.append("oldVersionId       = ").append(oldVersionId)	  .append(lineSep)				
					
					.append("returnObjectOtken  = ").append(returnObjectToken).append(lineSep);
								   				   
				logger.debug(trcBuf.toString());
				trcBuf.setLength(0);			
			}
			
			// The four vectors are passed to store and read after the call to set PIDs, reset
			// change flags and reset child collections.
			updateInStruct.store(spParm,lob,option,returnObjectToken,vChildColl,vAddedDDOs,vUpdatedDDOs,vDeletedPids,4,attrColl,oldVersionId);
			if (logger.isEnabled_trace())
				logger.trace("PResItemImpICM::prepareCreateResItem()-->Call"+
							 "updateItemInStruct.store(..) returned SUCCESS"+lineSep);	
			//store the version flag hint
			if(updateOnLSToCreateNewVersion){
				// The version flag is re-stored from updateOnLSToCreateNewVersion as it stands on
				// this instance, normally left there by defaultVersionHandler during
				// prepareUpdateResItem; the version rules are not evaluated again here. The flag
				// stays set until clearStateAfterUpdate or a setter changes it.
				spParm.store((short)106,(short)1);
			    if (logger.isEnabled_debug()){				    		
				   logger.debug("PResItemImpICM::updateResItem()-->ID_VERSION_FLAG  : 1");
				}
			}else {
				spParm.store((short)106,(short)0);
				if (logger.isEnabled_debug()){
				   logger.debug("PResItemImpICM::updateResItem()-->ID_VERSION_FLAG  : 0");
				}
			}
			
			//bind the output lob column
			spParm.setLobParametersForOutput(12);
			
			//Execute the Stored procedure
			executeAndValidateReturnCode(spParm);
			spParm.extractLobParameters();
				    
			DKPidICM pid = lsUtil.extractPid(spParm);
			if (logger.isEnabled_debug())
			    logger.debug("PResItemImpICM::updateResItem()-->Pid : "+pid.getIdString());

			//Set PID in DDO
			lsUtil.setPidInDDO( lob, pid, 4);
			
			//Extract ResItem common struct
			lsUtil.extractCommonItemStruct(lob, spParm,vAddedDDOs);
			if (logger.isEnabled_trace())
				logger.trace("PResItemImpICM::updateResItem()-->Call"+
						"createCommonItemStruct.extract(..) returned SUCCESS"+lineSep);
			
			//Update the parent , collection, links  
			lsUtil.updateICMFolderRelationships( lob, linkCRUD);
			lsUtil.updateLinks( lob, linkCRUD );
							
			//reset datachanged on ddo's
			resetDataChangedFieldInDDOs(vUpdatedDDOs);
			clearAndSetChildCollectionTracking(true,vChildColl);
			//reset propertyChanged and datachanged in lob.
			lob.resetDataChanged();
			lob.resetPropertyChanged();
			
		}catch (DKException de)	{
			throw de;
		} catch (Exception e) {
			logger.error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(e.getMessage());
		} finally {
			if (logger.isEnabled_debug())
				logger.debug(dsICM+
				             "PResItemImpICM::updateResItem()-->closing callable statement");
			if (stmt!= null)  stmt.close();
			
			// The vectors are dropped, not cleared, on every exit, so each updateResItem call
			// starts with fresh ones; createResItem clears and keeps them instead.
			vUpdatedDDOs=null;vAddedDDOs=null;vChildColl=null;vDeletedPids=null;
		}
	}
 		
 	/**
 	* Prepares the change of the SMS token of the resource item.
 	*/
 	public int prepareForChangeSMS(DKLobICM lob,boolean returnObjectToken) throws DKException, Exception {
 		// The flags are fixed to no new version and replace order before stateTransitionHandler,
 		// which may still switch to store order or to no order. The flags stay set on the instance
 		// after return. Option 0 is passed to store whatever the caller wants.
 		CallableStatement stmt = null;
		PSpParmICM spParm = null;
		int rsItemOutCode=-1;
		try {
 		stmt = lsUtil.prepareCallableStatement(PREPARE_CHANGESMSSTMT,txMgr);
 		spParm  =  new PSpParmICM(stmt,icmHandle,true);
		PUpdateItemInStructICM uisICM = new PUpdateItemInStructICM(dsICM,dsDefICM,lsUtil);
		// update stmt		
		uisICM.store(spParm,lob,0,returnObjectToken,null,null,null,null,3,attrColl,-1);
        
		updateOnLSToCreateNewVersion = false;
		updateOnRMWithReplaceOrder = true;
		updateOnRMWithStoreOrder = false;

		// Version flag 0 matches updateOnLSToCreateNewVersion being forced to false above.
		spParm.store((short)106,(short)0);
		
		//Setting the state transition flag based on presence of content in LOB
		stateTransitionHandler( (lob.getSize()>0), lob.getResourceMeta().isNoContent());
		
		//bind the output lob column
		spParm.setLobParametersForOutput(12);
			
		//Execute the Stored procedure
		executeAndValidateReturnCode(spParm);
		spParm.extractLobParameters();
		
		
		String  txId  = stmt.getString( STMT_PARAM_TX_ID );
		txMgr.setTxInfo(txId);
		String  token = stmt.getString( STMT_PARAM_TX_TOKEN );
		txMgr.setTxToken(token);
		rsItemOutCode = lsUtil.extractRSItemOutStruct(lob,spParm,3);
		} finally {
			if (stmt!= null)  stmt.close();
		}
		return rsItemOutCode;
 		
    }
 	/**
 	* Updates the object data of the resource item.
 	*/
 	public void updateObjectData(DKLobICM lob,int option,boolean updateFlag) throws DKException, Exception {
 			
		CallableStatement stmt=null;
		PSpParmICM spParm=null;
 		stmt = lsUtil.prepareCallableStatement(UPDATEOBJDATASTMT,txMgr);
		spParm  =  new PSpParmICM(stmt,icmHandle,true);
		// The flag is passed as a short: 1 for update, 0 otherwise.
		short isUpdate = 0;
		if(updateFlag) isUpdate = 1;  
 		lsUtil.storeUpdateObjectDataStruct(lob, spParm, isUpdate);
 		
 		//bind the output lob column
 		spParm.setLobParametersForOutput(12);
 			
 			
 		//Execute the Stored procedure
 		executeAndValidateReturnCode(spParm);
 		stmt.close();
 		
    }
    
 /**
  * The method defaultVersionHandler will sets the flags for the following DBL extensions<BR>
  * <BR>UpdateOnLSToCreateNewVersion
  * <BR>UpdateOnRMWithReplaceOrder
  * <BR>UpdateOnRMWithStoreOrder
  * <BR>
  * <BR>For application controlled versioning the new version bit of option is checked.
  * 
  */
	public void defaultVersionHandler(int option,
									  int command,
									  DKLobICM dkLob,
									  boolean attrsChanged,
									  PSpParmICM spParm)
									  throws DKException, Exception{
		
		// command is only traced; the decision uses option, attrsChanged and the lob.
		if (logger.isEnabled_trace_entry_exit()) 
		  logger.trace_entry_exit("Enter defaultVersionHandler(option,command):");
		if (logger.isEnabled_debug())
		  logger.trace("PResItemImpICM.defaultVersionHandler(option,command):Values("+option+ "," +command+")");

        // This may throw DKException 5251 or DKUsageError before anything is stored into parameter
        // 106.
        validateContentChangedAndAttrChangesWithITVersionControl(option, attrsChanged, dkLob);     
		
		//store the version flag hint
		if(updateOnLSToCreateNewVersion){
			spParm.store((short)106,(short)1);
		    if (logger.isEnabled_debug()){				    		
			   logger.debug("PResItemImpICM::defaultVersionHandler()-->ID_VERSION_FLAG  : 1");
			}
		}else {
			spParm.store((short)106,(short)0);
			if (logger.isEnabled_debug()){
			   logger.debug("PResItemImpICM::defaultVersionHandler()-->ID_VERSION_FLAG  : 0");
			}
		}
		
	  if (logger.isEnabled_debug()) {
			trcBuf.append("PResItemImpICM::defaultVersionHandler()-->")
				.append("updateOnLSToCreateNewVersion = ").append(updateOnLSToCreateNewVersion).append(lineSep)
				.append("updateOnRMWithReplaceOrder= ").append(updateOnRMWithReplaceOrder).append(lineSep)
				.append("updateOnRMWithStoreOrder  = ").append(updateOnRMWithStoreOrder).append(lineSep);        
			logger.debug(trcBuf.toString());
			trcBuf.setLength(0);			
		}
		if (logger.isEnabled_trace_entry_exit())
		  logger.trace_entry_exit("Exit defaultVersionHandler(option,command)..");
	}

	
	/**
	 * Validates the content changed and attribute changes
	 * with version control
	 *
	 * @param option 	   Checkin Option
	 * @param attrsChanged Flag for attr changes
	 * @param lob          DKLobICM Object
	 * 
	 * @throws DKException If only the attributes changed while a new version has to be created.
	 * @throws DKUsageError If the item type definition is not valid.
	 */
	private void validateContentChangedAndAttrChangesWithITVersionControl(
				int option,
				boolean attrsChanged,
				DKLobICM lob
			)throws DKException, Exception{
		
		// Version control 0 (disabled), 1 (always) or 2 (application) picks a handler. Any other
		// value leaves all three flags as they were. Under application control, option 2 follows
		// the always-enabled rules and option 0 follows the disabled rules.
		boolean contentChanged         = lob.isContentChanged();
		if(logger.isEnabled_debug())
		  logger.debug("PLSUtilICM::defaultVersionHandler()-->contentChanged="+contentChanged);
		
		//Get item type object from the database
				
		String objectType = lob.getPidObject().getObjectType();
		
		
		DKComponentTypeViewDefICM compTypeView = (DKComponentTypeViewDefICM) dsDefICM.retrieveComponentTypeView(objectType);
		
		// This must run before the cast below. It rejects a missing view (400), a non-root
		// component (5233), and an undefined internal id (3654) or component type id (3642).
		checkEntityTypeDef(compTypeView, objectType);
		
		// Version control is read from the item type view, so the retrieved view is cast to one.
		DKItemTypeViewDefICM it = (DKItemTypeViewDefICM) compTypeView;  
		short versionControl = (short)it.getVersionControl();
		if(logger.isEnabled_debug()){
		  logger.trace("PResItemImpICM.defaultVersionHandler():versionControl="+versionControl);
		}
       
		switch(versionControl){
		 
		 case ITEMTYPE_VERSION_DISABLED                      :				
			versionDisabledHandler(attrsChanged, contentChanged);
		  	break;                     				
		 
		 case ITEMTYPE_VERSION_ALWAYS_ENABLED              : 
		  	versionAlwaysEnabledHandler( attrsChanged , contentChanged);
		  	break;
		 
		 case ITEMTYPE_VERSION_APP_CONTROL                  : 
			boolean isNewVersion = parseNewVersionOption(option);
		  	if( isNewVersion ){				
			  versionAlwaysEnabledHandler(attrsChanged, contentChanged);
		   	}else{				
			   versionDisabledHandler(attrsChanged, contentChanged);												
		    }
		 	break;        				
      }
        
	}
		

    /**
    * Handler when version control is disabled.
    * It sets the following flags<BR>
   	* -updateOnLSToCreateNewVersion : false<BR>
   	* -updateOnRMWithReplaceOrder   : true/false
   	* 
   	* @param attrsChanged Flag for attr changes
   	* @param contentChanged Flag for content changes
    */
	private void versionDisabledHandler(boolean attrsChanged, boolean contentChanged){
		
		if (logger.isEnabled_trace_entry_exit())
		  logger.trace("Enter versionDisabledHandler():ITEMTYPE_VERSION_DISABLED");
		
		// Store order is not touched here. A content change sets replace to true, and attributes
		// only set it to false. If nothing changed, replace keeps its previous value.
		updateOnLSToCreateNewVersion = false;
		
		if(		attrsChanged && contentChanged) 
		  updateOnRMWithReplaceOrder = true;
		else
		if(	   !attrsChanged && contentChanged) 
		  updateOnRMWithReplaceOrder = true;
		else
		if(		attrsChanged && !contentChanged) 
		  updateOnRMWithReplaceOrder = false;
		
		if (logger.isEnabled_debug()) 		  
		  printVersionHandlerState();
			
	}
		
	/**
	  * Handler when a new version has to be created.
	  *
	  * @param attrsChanged Flag for attr changes
   	  * @param contentChanged Flag for content changes
	  * @return void
	  * @throws Exception
	  */
		private void versionAlwaysEnabledHandler(boolean attrsChanged, boolean contentChanged)throws Exception {
			if(logger.isEnabled_trace())
			  logger.trace("Enter versionEnabledHandler():ITEMTYPE_VERSION_ALWAYS_ENABLED");
			
			// Any content change requests a new version and store order; replace order is left as
			// is. Attributes only throw DKException 5251, and if nothing changed the flags stay
			// untouched.
			if(		attrsChanged && contentChanged) {
				updateOnLSToCreateNewVersion = true;
				updateOnRMWithStoreOrder = true;		
			}			
			else if(   !attrsChanged && contentChanged) {

				updateOnLSToCreateNewVersion = true;
				updateOnRMWithStoreOrder = true;
						
			}
			else if (  attrsChanged && !contentChanged){
			
					
					// The text goes into trcBuf so printVersionHandlerState logs it together with
					// the flags before the exception.
					trcBuf.append("if the resource object is not updated then ")
					.append("you are restricted from creating a new version of this resource")
					.append("of resource item.").append(lineSep);
													
					//Printing trace buffers.
					printVersionHandlerState();
					throw new DKException(DKMessageICM.getMessage(5251), 5251);			
			}

			
			if(logger.isEnabled_debug())
			{
				printVersionHandlerState();
			}	
			if(logger.isEnabled_trace_entry_exit())
			logger.trace("Exit versionAlwaysEnabledHandler()..");
				
		}
		
	
	/**
	 * 
	 * Checks if the option value is for create new version
	 * 
	 * @param option COM designated option value
	 * @return true or false
	 */
	private boolean parseNewVersionOption(int option){
			
			// Bit value 2 of option requests a new version. Example: option 10 gives 10 & 2 = 2,
			// true; option 8 gives 0, false.
			boolean newVersion = ( (option & 2) > 0)?true:false;
			if(logger.isEnabled_debug())
			  logger.trace("parseNewVersionOption() returned with :"+newVersion);
			return newVersion;		
	}

	/**
	 * Prints the state of flags used in defaultVersionHandler.
	 *
	 */
	private void printVersionHandlerState(){
		
			// This appends to trcBuf, so any text already pending there is logged with the flags;
			// the buffer is then emptied.
			trcBuf.append("updateOnLSToCreateNewVersion=")
				.append(updateOnLSToCreateNewVersion)				
				.append(lineSep)
				.append("updateOnRMWithReplaceOrder=")
				.append(updateOnRMWithReplaceOrder)
				.append(lineSep)
				.append("updateOnRMWithStoreOrder=")
				.append(updateOnRMWithStoreOrder)
				.append(lineSep);					
	        logger.debug(trcBuf.toString());
		    trcBuf.setLength(0);
		
	}
	 	
 	
 	
 	/**
 	* This method sets the RM order flags based on following
 	* state transition rules<br>
    * <br>NoContent To Content: store order, no replace order.
    * <br>Neither noContent in LS nor content in the lob: no store and no replace order.
 	* 
 	* @param isContentSetInLob true if content is specified in DKLobICM
 	* @param isNoContentSetInLS true if noContent is already set in LS
 	*/
 	private void stateTransitionHandler(boolean isContentSetInLob, boolean isNoContentSetInLS){
 		
 		// Only two of the four combinations change the flags. No-content in LS with content in the
 		// lob forces store order, and neither forces no order at all. Content in both, or
 		// no-content in LS with an empty lob, keeps what the version handler or caller set.
 		if (logger.isEnabled_debug()){			
 			logger.debug("PLSUtilICM::stateTransitionHandler()-->isContentSetInLob="+isContentSetInLob);
 		    logger.debug("PLSUtilICM::stateTransitionHandler()-->isNoContentSetInLS="+isNoContentSetInLS);
 		}	
 	    
 		//check if noContent is set and content specified in the lob
 		if( (isNoContentSetInLS) && isContentSetInLob) {
 			updateOnRMWithStoreOrder=true;
 			updateOnRMWithReplaceOrder=false;
 		} 
 		//check if noContent is not set and no content specified in the lob
  		else if( (!isNoContentSetInLS) && (!isContentSetInLob) ) {
 			updateOnRMWithStoreOrder=false;
 			updateOnRMWithReplaceOrder=false;
 		}
 		
 		if(logger.isEnabled_debug())
 		{
			printVersionHandlerState();
		}	
 	}
 	/**
 	 * Return code 0 means success. On any other code the statement is closed, then DKUsageError is
 	 * thrown with the message, id and SQL state for that code.
 	 */
 	private void executeAndValidateReturnCode(PSpParmICM spParm)throws DKException, Exception{
		dsICM.callSP(spParm);
		spParm.setReturnCodes();
		int RC = spParm.returnCode();
		if (RC != 0){
			/* get the sql state */
		    String sqlState = spParm.getState();
		    /* free prepared statement */
		    spParm.statement().close();
		    /* throw RM specific message */
		    throw new DKUsageError(lsUtil.getErrorMessageICM(RC), lsUtil.getErrorMessageIdICM(RC),sqlState,RC);
	 	}
	}	
 	
    /**
     * The three flags are instance state carried from the prepare calls into updateResItem;
     * clearStateAfterUpdate resets all of them.
     */
    public boolean getUpdateOnLSToCreateNewVersion(){
    	return updateOnLSToCreateNewVersion;
    }	
    public boolean getUpdateOnRMWithReplaceOrder(){
    	return updateOnRMWithReplaceOrder;
    }
    public boolean getUpdateOnRMWithStoreOrder(){
    	return updateOnRMWithStoreOrder;
    }	
    public void setUpdateOnLSToCreateNewVersion(boolean toSet){
    	updateOnLSToCreateNewVersion = toSet;
    }	
    public void setUpdateOnRMWithReplaceOrder(boolean toSet){
    	 updateOnRMWithReplaceOrder = toSet;
    }
    public void setUpdateOnRMWithStoreOrder(boolean toSet){
    	updateOnRMWithStoreOrder = toSet;
    }
 	
    /**
     * Creates the folder relationships added to a newly created item.
     * 
     * @param item the created item
     * @throws DKUsageError
     * @throws DKException
     * @throws Exception
     */
	protected void createICMFolderRelationships( DKDDO item )
			throws DKUsageError, DKException, Exception {
		
        if ( logger.isEnabled_trace_entry_exit() ) logger.trace_entry_exit( dsICM + " + PCreateItemICM::createICMFolderRelationships" );
		
        if ( logger.isEnabled_trace() ) {
			trcBuf.append( "--DDO : " ).append( item.toString() );
			logger.trace( trcBuf.toString() );
			trcBuf.setLength( 0 );
		}
		
        // Folder relationships are created only for items set up like an ICM folder.
        if ( dsICM.isSetupLikeICMFolder( item ) ) linkCRUD.createAddedICMFolderRelationships( item );	
		
		if ( logger.isEnabled_trace_entry_exit() ) logger.trace_entry_exit( dsICM + " - PCreateItemICM::createICMFolderRelationships" );
	}
	
	protected void createLinks( DKDDO item )
			throws DKUsageError, DKException, Exception {
		
        if ( logger.isEnabled_trace_entry_exit() ) logger.trace_entry_exit( dsICM + " + PCreateItemICM::createLinks" );
		
        // Links are created only when the "islinked" property is true.
        if ( ddoHasLinks( item ) ) linkCRUD.createAddedLinks( item );	
		
		if ( logger.isEnabled_trace_entry_exit() ) logger.trace_entry_exit( dsICM + " - PCreateItemICM::createLinks" );
	}
	
	/**
	 * Test if item has links.
	 * 
	 * @param item
	 * @return true if the "islinked" property of the item is set
	 */
	protected boolean ddoHasLinks( DKDDO item ) {
		Boolean has_links = new Boolean( false );
		
		try 
		{
			 // A property id of 0 means the item has no "islinked" property, so it counts as
			 // unlinked. Any exception from the lookup also yields false.
			 short relInfoID = item.propertyId("islinked");
			 if(relInfoID!=0 )
				has_links = (Boolean) item.getProperty(relInfoID);
		}
		catch ( Exception e ) 
		{
			return false;
        }
        
        return has_links;
	}
	
	/**
	 * This resets the three flags and attrColl, which store receives in every update and SMS call.
	 */
	public void clearStateAfterUpdate(){
		updateOnLSToCreateNewVersion = false;
		updateOnRMWithReplaceOrder = false;
		updateOnRMWithStoreOrder = false;
		attrColl = null;
	}


	/**
	 * Resets the datachanged and propertychanged flags in each ddo 
	 * 
	 * @param vddos
	 * 
	 */
	protected void resetDataChangedFieldInDDOs(Vector vddos) throws DKUsageError {
		
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(dsICM+" + PResItemImpICM::resetDataChangedFieldInDDOs");
		
		DKDDOBase item = null;

		// Every element must be a DKDDO, or the cast fails.
		for (int i = 0; i < vddos.size(); i++) {
			item = (DKDDO)vddos.get(i);
			item.resetDataChanged();
			// Reset propertyChanged field flag.
			item.resetPropertyChanged();
		}
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(dsICM+" - PResItemImpICM::resetDataChangedFieldInDDOs");		
	}   
		
  /**
   * Gets the DKChildCollection instance from vChildColl vector and
   * calls setTracking on each collection instance and deletes the item list
   * 
   * @param setTracking
   * @param vChildColl Vector
   * 
   */
   private void clearAndSetChildCollectionTracking(boolean setTracking, Vector vChildColl)throws DKUsageError {
		
		DKChildCollection dkChildColl = null;
		for (int i = 0; i < vChildColl.size(); i++) {
			dkChildColl = (DKChildCollection)vChildColl.elementAt(i);	
			// Each item list is deleted before tracking is set, so tracking restarts from an empty
			// list.
			dkChildColl.deleteItemList();
			dkChildColl.setTracking(setTracking);		
		}
		
 	}
	 /**
	     * checkEntityTypeDef
	     * 
	     * @param compTypeView
	     * @param objectType
	     * @throws DKUsageError
	     */
	    private void checkEntityTypeDef(DKComponentTypeViewDefICM compTypeView,
	                          String objectType) throws DKUsageError {
	        // The checks run in this order and stop at the first failure. Messages 400, 3654 and
	        // 3642 get the object type appended; 5233 gets it as an insert.
	        if (compTypeView == null) {
	            throw new DKUsageError(DKMessage.getMessage(400) + objectType, 400);
	        } else if (!compTypeView.isRoot()) {
	            String msg = DKMessageICM.getMessage(5233);
	            DKLogMessageInserts messageInserts = new DKLogMessageInserts();
	            messageInserts.insert(objectType);
	            throw new DKUsageError(msg, 5233, messageInserts);
	        } else if (compTypeView.getIntId() == -1) {
	            throw new DKUsageError(DKMessageICM.getMessage(3654) + objectType, 3654);
	        } else if (compTypeView.getComponentTypeId() == -1) {
	            throw new DKUsageError(DKMessageICM.getMessage(3642) + objectType, 3642);
	        }
	    }

	  
}
