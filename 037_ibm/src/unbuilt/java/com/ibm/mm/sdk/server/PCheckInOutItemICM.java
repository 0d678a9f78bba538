package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKComponentTypeDefICM;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKItemTypeDefICM;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKPidICM;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PDatastoreDefExtICM;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

import java.sql.CallableStatement;
import java.sql.Connection;

/**
 * This internal class implements the full checkin/out logic (calling the Stored Procedures,
 * parsing the return parameters, etc.
 */
public class PCheckInOutItemICM
{
	////////////////////////////////////////////////////////////////////////
	// data members
	////////////////////////////////////////////////////////////////////////	
	private DKDatastoreICM 			dsICM;
	private DKDatastoreDefICM 		dsDefICM;
	private PDatastoreDefExtICM 	dsExtICM;	
	private Connection 				conn;	
	private PConnectHandleICM 		icmHandle; 
	private PTxManagerICM			txMgr;
	private DKItemTypeDefICM		itemTypeDef;
	
	// for check in/out
	short isChkinChkoutFlag;
	/**
	 * Set to 1 only while isCheckedOut or checkedOutUserId runs. It is sent as the CSPH_ISCHKOUT
	 * input, and it makes checkOutItem read the returned checkout fields.
	 */
	short isCheckedOutFlag;
	/**
	 * alreadyCheckedOut and chkOutUserId hold the result of the last extractChkOutParameters call.
	 * chkOutUserId stays null until one has run.
	 */
	boolean alreadyCheckedOut;
	String chkOutUserId;
	
	
	////////////////////////////////////////////////////////////////////////
	// constants for stored procedures
	////////////////////////////////////////////////////////////////////////
	// SQLJ Stored Procedure Calls
    private final static String CHECKINITEMSTATEMENT = 
		"Call ICMCHECKINITEM(?,?,?,?,?,?,?,?,?, ?,?,?,?,?,?)";	
	private final static String CHECKOUTITEMSTATEMENT = 
		"Call ICMCHECKOUTITEM(?,?,?,?,?,?,?,?,?, ?,?,?,?,?,?,?)";
		
	/**
	 * The checkout statement takes one more parameter than the checkin statement (16 placeholders
	 * against 15). Every checkout position past 11 is therefore one later, which is why the
	 * checkout code adds 1 to CSPH_TXINPROGRESS and CSPH_TXID.
	 */
	private final static int CSPH_NOOFITEMS_CHKOUT = 12;//num of items struct to be passed in the SP (for checkOut)
	
	private final static int CSPH_NOOFITEMS = 10;//num of items struct to be passed in the SP (for checkIn)
	/**
	 * These are 1-based JDBC parameter positions. CSPH_FORCECHKOUT and CSPH_ITEMREQNUM share
	 * position 11 because they belong to different statements.
	 */
	private final static int CSPH_ISCHKOUT    = 10;
	private final static int CSPH_FORCECHKOUT = 11;
	private final static int CSPH_ITEMREQNUM  = 11;
	private final static int CSPH_ITEMCLOB    = 12;
	private final static int CSPH_ITEMBLOB    = 13;
	private final static int CSPH_TXINPROGRESS= 14;
	private final static int CSPH_TXID		 = 15;

	// check in/out operation flags
	private final static short OPTION_CHKIN		= 1;
	private final static short OPTION_CHKOUT	= 2;

	private final static int ITEM_ID_STRING_LENGTH       = 26;
	private final static int USER_ID_STRING_LENGTH       = 32;
	private final static int TIMESTAMP_STRING_LENGTH     = 26;


	//--------------------------------------------------------------------------------
	//  init the PCheckInOutItemICM object
	//--------------------------------------------------------------------------------	
	public PCheckInOutItemICM(dkDatastore ds, PTxManagerICM tx) throws 
		DKUsageError, DKException,
		Exception
	{		
		// Both arguments are required. ds is then cast to DKDatastoreICM, so any other datastore
		// type fails with ClassCastException.
		if(tx == null || ds == null)
			throw new DKUsageError(DKMessage.getMessage(385), 385);
		
		this.dsICM = (DKDatastoreICM) ds;
		this.dsDefICM = (DKDatastoreDefICM) ds.datastoreDef();
		this.dsExtICM = (PDatastoreDefExtICM)ds.getExtension("PDatastoreDefImpICM");
		this.icmHandle = (PConnectHandleICM) this.dsICM.handle("DSICM").handle();  
		this.txMgr = tx;
		
		isChkinChkoutFlag = 0; // no checkin or checkout
		isCheckedOutFlag= 0;
		alreadyCheckedOut = false;
		chkOutUserId = null;		
	}
	
	/**
	 * A status query performs a full ICMCHECKOUTITEM call with isCheckedOutFlag at 1, then resets
	 * the flag before returning.
	 */
	public boolean isCheckedOut(dkDataObject dObj) throws DKException, Exception
	{
		isCheckedOutFlag = 1;
		try {
			checkOutItem(dObj);	// processes the SPs and stores alreadyCheckedOut
			// and chkOutUserId to check which user has currently checked out the item
		}
		finally {
			isCheckedOutFlag = 0;
		}
		return alreadyCheckedOut;
	}
	/**
	 * Same call as isCheckedOut, but returns the user id read from that call.
	 */
	public String checkedOutUserId(dkDataObject dObj) throws DKException, Exception
	{
		isCheckedOutFlag =1;		
		try {
			checkOutItem(dObj);
		}
		finally {
			isCheckedOutFlag = 0;
		}
		return chkOutUserId;
	}	

	/**
	 * The finally block commits the implicit transaction on every path, including after the catch
	 * block has already rolled it back.
	 */
	public void checkInItem(dkDataObject dObj) throws DKException, Exception {
		
		isChkinChkoutFlag = OPTION_CHKIN;
		CallableStatement cs = null;
		// stored procedure ICMCHECKINITEM
		try {			
			
			startImplicitTransaction();
			
			cs = prepareCallableStatementForChkin(OPTION_CHKIN, CHECKINITEMSTATEMENT);
    
			PSpParmICM spParms = prepareSPParmsForChkin((DKDDO) dObj, cs);
       
			callSP((DKDDO)dObj, spParms, cs, isChkinChkoutFlag);
					
			// check for returned txInfo
			String txInfo = (String)cs.getString(CSPH_TXID);
			// TXID is an in/out parameter. The id returned here is what txMgr.getTxId supplies to
			// the next prepared statement.
			txMgr.setTxInfo(txInfo);
		}
		catch(Exception e) {			
			rollbackImplicitTransaction();			
			if(e instanceof DKException)
				throw (DKException) e;
			else
				// not a DKException: wrap it
				rollbackImplicitTransaction();
				DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
				throw new DKException(e.getMessage());
		}
		finally {						
				commitImplicitTransaction();
				if(cs != null) {
					try {
						cs.close();
					}
					catch(Exception e) {}
				}				
		}    	
	}
    
	// Helper method
	private int getItemTypeClassification(DKDDO dObj) throws DKException, Exception {
		String cmTypeName = PUtilCRUDICM.stripObjectTypeOfFedMapping(((DKPidICM) dObj.getPidObject()).getObjectType());
		DKItemTypeDefICM itemdef = null;
		//get component type name of this data object
		DKComponentTypeDefICM cmdef = (DKComponentTypeDefICM )dsDefICM.retrieveComponentTypeView(cmTypeName); 

		// Walk up to the root component, because the item type view is looked up by the root
		// component's name.
		while (!cmdef.isRoot())
			cmdef = (DKComponentTypeDefICM) cmdef.retrieveParent(); //this should be item type root
		itemdef = (DKItemTypeDefICM )dsDefICM.retrieveItemTypeView(cmdef.getName());
		return itemdef.getClassification();
	}

   
	// Helper method for calling the check in/out stored procedures
	private void callSP(DKDDO dObj, PSpParmICM spParms, CallableStatement cs,
		short isChkinChkoutFlag) throws  DKException, Exception
	{
		getItemTypeClassification(dObj);
    
		executeCallableStatement(spParms);
    
		parseReturnParameters(spParms, cs, isChkinChkoutFlag, dObj);
	}
    

	public void checkOutItem(dkDataObject dObj)
		throws DKException, Exception
	{		
		isChkinChkoutFlag = OPTION_CHKOUT;
		CallableStatement cs = null;
		// stored procedure ICMCHECKOUTITEM
		
		try {					
			
			startImplicitTransaction();
			
			// The item count is fixed at 1, because one item id is stored per call.
			cs = prepareCallableStatementForChkout((short) 1, CHECKOUTITEMSTATEMENT);
    
			PSpParmICM spParms = prepareSPParmsForChkout((DKDDO) dObj, cs);
			
			callSP((DKDDO) dObj, spParms, cs, isChkinChkoutFlag);
				
			// check for returned txInfo
			String txInfo = (String)cs.getString(CSPH_TXID + 1);
			// On the checkout statement TXID sits at position 16, one after the checkin position.
			txMgr.setTxInfo(txInfo);
			
			// After a successful plain checkout, alreadyCheckedOut and chkOutUserId are left
			// unchanged. On a failed call, parseReturnParameters reads them regardless.
			if(isCheckedOutFlag == 1)
				extractChkOutParameters((DKDDO) dObj, spParms);
		}
		catch(Exception e) {			
			rollbackImplicitTransaction();			
			if(e instanceof DKException)
				throw (DKException) e;
			else
				// not a DKException: wrap it
				rollbackImplicitTransaction();
				DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
				throw new DKException(e.getMessage());
		}
		finally {					
				commitImplicitTransaction();
				try {
					if(cs != null)
						cs.close();			
				}
				catch(Exception e) {}					
		}  		
	}
	
	// Helper methods for calling Stored Procedures
    
	// execute Stored Procedure
	private void executeCallableStatement(PSpParmICM spParms)
		throws Exception
	{
		 dsICM.callSP(spParms);
	}
    
	// handles parsing of output parameters after stored procedure execution
	private void parseReturnParameters(PSpParmICM spParms, CallableStatement cs,
		short isChkinChkoutFlag, DKDDO dObj)
		throws DKUsageError, DKException, Exception
	{
		// reading the returned value from the output of the stored procedure call
		int returnCode = spParms.returnCode();
		
		// On a nonzero return code, the LOB and checkout fields are read on a best-effort basis
		// and the statement is closed. Errors from these steps are swallowed, so the exception
		// raised always carries the stored procedure's return code and SQL state.
		if(returnCode != 0)
		{			
			String stateMsg = spParms.getState();// save sql state msg
			
			try {
				spParms.extractLobParameters();
				extractChkOutParameters(dObj, spParms);		
			}
			catch(Exception e) {}			
			
			try {
				spParms.statement().close();
			}
			catch(Exception e) {}
			

			// For return code 7400, the checkout user read above picks the message. If it matches
			// the session user name, ignoring case, message 546 is used; otherwise the generic
			// message for the code is used.
			if (returnCode == 7400) {
				if (chkOutUserId != null && chkOutUserId.equalsIgnoreCase(this.dsICM.userName()))
					throw new DKDatastoreAccessError(DKMessage.getMessage(546),
							546, stateMsg, returnCode);
				else
					throw new DKDatastoreAccessError(dkAbstractItemCRUDICM.getErrorMessageICM(returnCode),
							dkAbstractItemCRUDICM.getErrorMessageIdICM(returnCode), stateMsg, returnCode);
			}

			throw new DKDatastoreAccessError(dkAbstractItemCRUDICM.getErrorMessageICM(returnCode),
					dkAbstractItemCRUDICM.getErrorMessageIdICM(returnCode), stateMsg, returnCode);
		}

		// LOB output parameters are extracted on success as well.
		spParms.extractLobParameters();
	}
    
	/**
	 * The item id and timestamp are read but discarded. Only the user id and the checked-out flag
	 * are kept.
	 */
	private void extractChkOutParameters(DKDDO dObj, PSpParmICM spParms)
		throws DKUsageError, DKException, Exception
	{
		// ItemId out of prep
		spParms.extractString((short )23, ITEM_ID_STRING_LENGTH);
		// userID out of prep
		String userId = spParms.extractString((short )105, USER_ID_STRING_LENGTH);
		// chkoutDate out of prep
		spParms.extractString((short )157, TIMESTAMP_STRING_LENGTH);
		// alreadyCheckedOutFlag out of prep
		short isCheckedOutFlag = spParms.extractShort((short)122).shortValue();
		// Any value other than 1 counts as not checked out.
		if(isCheckedOutFlag == 1)
		{
			alreadyCheckedOut = true;
		}
		else
		{
			alreadyCheckedOut = false;
		}			
		
		chkOutUserId = userId;	
	}	
    
	/////////////////////////////
	// transaction control
	////////////////////////////
	// commit methods
	private void startImplicitTransaction() throws Exception {
		txMgr.startImplicitTx();
	}

	private void rollbackImplicitTransaction() throws Exception {
		txMgr.rollbackImplicitTx();
	} 

	private void commitImplicitTransaction() throws Exception {
		txMgr.commitImplicitTx();
	}
	
	private CallableStatement prepareCallableStatementForChkin(short flag,
		String statement)
		throws Exception
	{
		try {
			this.conn = (Connection) dsICM.handle("ICM").handle();         
		}
		catch(DKException dke) {			
			throw dke;
		}
		catch(Exception e) {
			throw new DKException(e.getMessage());    
		}
		      
		CallableStatement cs = conn.prepareCall(statement);
		// On checkin, position 10 carries the item count. OPTION_CHKIN is 1, matching the single
		// item id stored.
		cs.setInt(CSPH_NOOFITEMS,flag);
        
		cs.registerOutParameter(CSPH_ITEMREQNUM, java.sql.Types.SMALLINT);
		cs.setShort(CSPH_TXINPROGRESS,this.txMgr.getTxFlag());
		cs.registerOutParameter(CSPH_TXID, java.sql.Types.CHAR);
		cs.setString(CSPH_TXID, this.txMgr.getTxId());
		
		return cs;
	}
	
	private CallableStatement prepareCallableStatementForChkout(short flag,
		String statement)
		throws Exception
	{
		try {
			this.conn = (Connection) dsICM.handle("ICM").handle();
		}
		catch(DKException dke) {
			throw dke;
		}
		catch(Exception e) {
			throw new DKException(e.getMessage());
		}

		CallableStatement cs = conn.prepareCall(statement);
		// This is 1 only during a status query. Force checkout is always sent as 0.
		cs.setShort(CSPH_ISCHKOUT,this.isCheckedOutFlag);
		cs.setShort(CSPH_FORCECHKOUT, (short)0);
		cs.setInt(CSPH_NOOFITEMS_CHKOUT,flag);

		cs.setShort((CSPH_TXINPROGRESS + 1),this.txMgr.getTxFlag());
		cs.registerOutParameter((CSPH_TXID + 1), java.sql.Types.CHAR);
		cs.setString((CSPH_TXID + 1), this.txMgr.getTxId());

		return cs;
	}
	
	// create a PSpParmICM object to be passed to the SP - input paramaters
	// built and initialized
	private PSpParmICM prepareSPParmsForChkin(DKDDO dObj, CallableStatement cs) throws  DKException, Exception
	{
		
		PSpParmICM	spParms;
		spParms = new PSpParmICM(cs, icmHandle, true);
		prepareCheckInStruct(spParms, dObj);
		
		// lob parameters flag handling
		spParms.setLobParametersForOutput(12);
		
		return spParms;

	}
	private PSpParmICM prepareSPParmsForChkout(DKDDO dObj, CallableStatement cs) throws  DKException, Exception
	{		
		PSpParmICM	spParms;
		// The LOB output index set below is 13, one higher than the 12 used on checkin, since the
		// checkout parameters sit one place later.
		spParms = new PSpParmICM(cs, icmHandle, true);
		prepareCheckOutStruct(spParms, dObj);
				
		// lob parameters flag handling
		spParms.setLobParametersForOutput(13);
		return spParms;

	}    

	// stores information of the used DKDDO object into a PSpParmICM object
	// building input parameter
	private void prepareCheckInStruct(PSpParmICM spMsg, DKDDO dObj)
		throws DKUsageError, DKException, Exception
	{
		// retrieve the DKPidICM object from the passed DKDDO
		DKPidICM pid = (DKPidICM)dObj.getPidObject();
		// store ItemId
		spMsg.store((short )22, pid.getItemId());
		
	}
	// stores information of the used DKDDO object into a PSpParmICM object
	// building input parameter
	private void prepareCheckOutStruct(PSpParmICM spMsg, DKDDO dObj)
		throws DKUsageError, DKException, Exception
	{
		// retrieve the DKPidICM object from the passed DKDDO
		DKPidICM pid = (DKPidICM)dObj.getPidObject();
		// store ItemId
		spMsg.store((short )23, pid.getItemId());
		// Short.parseShort throws NumberFormatException for a non-numeric version or one above
		// 32767. checkOutItem wraps that in a DKException.
		spMsg.store((short )155, (short) 0);
		spMsg.store((short )107, Short.parseShort(pid.getVersionNumber()));
     
	
	}
}
