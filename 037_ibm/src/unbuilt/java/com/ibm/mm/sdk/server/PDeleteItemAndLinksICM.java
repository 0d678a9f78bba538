/*
 * Deletes one or more items through one call to the ICMDELETEITEM stored procedure. Every public
 * deleteItem overload ends in the collection form. That form first removes the links other items
 * hold to each item. It then runs one implicit transaction: prepare the statement, pack one delete
 * struct per item, execute, check the return code and commit. Any exception inside the transaction
 * is rolled back and rethrown, and the statement is closed in every case.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKComponentTypeDefICM;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKPidICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PDatastoreDefExtICM;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Types;

public class PDeleteItemAndLinksICM
{
	private DKDatastoreICM dsICM = null;
	private DKDatastoreDefICM dsDefICM = null;
	private PDatastoreDefExtICM dsExtICM = null;
	private boolean fdebug = true;
	private Connection conn = null;
	private PConnectHandleICM icmHandle = null;
	private PTxManagerICM txMgr = null;
	private DKComponentTypeDefICM componentTypeDef = null;
	private PLinkCRUDICM linkCRUD = null;

	/**
	 * Stored under tag 96 to open each item's delete struct in the parameter block.
	 */
	private static final int ICM_STRUCT_DELETEITEM = 1012;
	/**
	 * One-based positions among the thirteen placeholders of DELETEITEMSTATEMENT.
	 */
	private static final int CSPH_NOOFITEMS = 10;
	private static final int CSPH_CLOB = 11;
	private static final int CSPH_BLOB = 12;
	private static final int CSPH_ITEMREQNUM = 13;

	private static final String DELETEITEMSTATEMENT =
		"Call ICMDELETEITEM(?,?,?,?,?,?,?,?,?, ?,?,?,?)";

	private static dkLog logger = DKLogAccessor.getInstance( PDeleteItemAndLinksICM.class.getName() );

	/**
	 * Fails with message 385 if either argument is null. The datastore is cast to the ICM type, so
	 * a datastore of another type fails with ClassCastException.
	 */
	public PDeleteItemAndLinksICM(dkDatastore ds, PTxManagerICM txMgr) throws DKUsageError, DKException, Exception{

		if ((txMgr == null) || (ds == null) ) {
			throw new DKUsageError(DKMessage.getMessage(385), 385);
		}

		dsICM = (DKDatastoreICM) ds;
		dsDefICM = (DKDatastoreDefICM) ds.datastoreDef();
		dsExtICM = (PDatastoreDefExtICM) ds.getExtension("PDatastoreDefImpICM");
		icmHandle = (PConnectHandleICM) dsICM.handle("DSICM").handle();
		this.txMgr = txMgr;

		linkCRUD = new PLinkCRUDICM(dsICM, false); // dont want track
	}


	public void deleteItem(dkDataObject dobj) throws DKUsageError, DKException, Exception{
		deleteItem(dobj, 0);
	}

	/**
	 * Wraps one object in a one-element collection so single and batch deletes take the same path.
	 */
	public void deleteItem(dkDataObject dobj, int retainFlag) throws DKUsageError, DKException, Exception{
		DKSequentialCollection itemColl = new DKSequentialCollection();
		itemColl.addElement(dobj);
		deleteItem(itemColl, retainFlag);
	}

	public void deleteItem(dkCollection itemColl) throws DKUsageError, DKException, Exception{
		deleteItem(itemColl, 0);
	}

	public void deleteItem(dkCollection itemColl, int retainFlag) throws DKUsageError, DKException, Exception{

		CallableStatement cs = null;
		int rc = 0;
		DKDDO ddo = null;

		dkIterator iter = itemColl.createIterator();
		// Bound later with setShort, so a collection of more than 32767 items wraps when cast to
		// short.
		short totalItems = (short) itemColl.cardinality();
		iter.reset();

        // Link cleanup runs before the transaction starts and outside the try block, so an
        // exception here propagates with no rollback call and no statement opened. Every element
        // must be a DKDDO or the cast fails.
        while ( iter.more() ) {
            ddo = (DKDDO)iter.next();
            if ( PLinkCRUDICM.ddoHasLinks(ddo) ) {
                linkCRUD.removeLinksFromOtherDDOsWithoutTracking(ddo);
            }
        }

		try{

			startImplicitTransaction();
			// prepareCallableStatement does not read its second argument; the caller's retainFlag
			// reaches the items only through prepareSPParms.
			cs = prepareCallableStatement(totalItems, rc);
			PSpParmICM spParms = prepareSPParms(itemColl, cs, retainFlag);
			executeCallableStatement(spParms);
			// A nonzero procedure return code is thrown from here, so the catch blocks roll back
			// instead of committing.
			parseReturnParameters(spParms, cs);
			commitImplicitTransaction();

		}
		catch(DKException dke){
			// DKException is rolled back here. Other exception types are rolled back in the next
			// catch block.
			rollbackImplicitTransaction();

			// pass dkException along...
			if(dke instanceof DKException) throw dke;
			else {
				throw new DKException( PDKLogUtil.format_msg_exception(dke) );
			}
		}
		catch(Exception e){
			rollbackImplicitTransaction();
			throw e;
		}
		finally{
			try{
				// Close failures are swallowed so they cannot replace the outcome of the delete
				// itself.
				if(cs != null)cs.close();
			}
			catch(Exception ignoreIt){}
		}
	}

	private void startImplicitTransaction() throws Exception{
		txMgr.startImplicitTx();
	}

	private void rollbackImplicitTransaction() throws Exception{
		txMgr.rollbackImplicitTx();
	}

	private void commitImplicitTransaction() throws Exception{
		txMgr.commitImplicitTx();
	}

	/*
	*
	* This method executes the SP.
	*
	*/
	private void executeCallableStatement(PSpParmICM spParms) throws Exception{
        dsICM.callSP(spParms);
	}

	/**
	 * This method checks the SP return code and extracts the LOB parms
	 * that were bound for output.
	 */
	private void parseReturnParameters(PSpParmICM params, CallableStatement cs) throws DKUsageError, DKException, Exception{

		// Return codes are loaded before they are read. A nonzero code is thrown with its ICM
		// message, message id and SQL state. LOB output is extracted only when the code is 0.
		params.setReturnCodes();

		// test for SP fail... if it is not a DKException, have to raise one here
		int rc = params.returnCode();
		if(rc != 0){
			String state = params.getState();
            throw new DKUsageError(dkAbstractItemCRUDICM.getErrorMessageICM(rc), dkAbstractItemCRUDICM.getErrorMessageIdICM(rc), state, rc);
		}
		// otherwise...process the Output Parameters...
		else{
			// extract LOB params
			params.extractLobParameters();
		}

	}

	/*
	* This method creates and sets the CallableStatement
	* required for the call to the ICMDELETEITEM SP
	*/
	private CallableStatement prepareCallableStatement(short totalItems, int retainFlag) throws Exception{
		CallableStatement cs = null;

		try{
			// The connection is fetched anew on every call. A DKException passes through
			// unchanged; any other failure is rewrapped with only its message.
			conn = (java.sql.Connection) dsICM.handle("ICM").handle();
		}
		catch(DKException dke){
			throw dke;
		}
		catch(Exception e){
			throw new DKException(e.getMessage());
		}

		// Only the item count is bound as input and the item request number registered as SMALLINT
		// output; the other placeholders are not touched here.
		cs = conn.prepareCall(DELETEITEMSTATEMENT);

		// set no of items
		cs.setShort(CSPH_NOOFITEMS, totalItems);

		// set the output parm specs
		cs.registerOutParameter(CSPH_ITEMREQNUM, Types.SMALLINT);

		return cs;
	}

	/*
	* This method does the parameter preparation for use in the SP
	* call.
	*/

	private PSpParmICM prepareSPParms(dkCollection itemColl, CallableStatement cs) throws DKException, Exception{
		return prepareSPParms(itemColl, cs, 0);
	}

	private PSpParmICM prepareSPParms(dkCollection itemColl, CallableStatement cs, int retainFlag) throws DKException, Exception{

		PSpParmICM spParms = new PSpParmICM( cs, icmHandle, true );

		DKDDO ddo = null;
		dkIterator iter = itemColl.createIterator();
		iter.reset();

		// Structs are stored in collection order, and LOB output is set up only after every item
		// is stored.
		while(iter.more()){
			ddo = (DKDDO)iter.next();
			prepareDeleteItemStruct(spParms, ddo, retainFlag);
		}

		spParms.setLobParametersForOutput(CSPH_CLOB);

		return spParms;
	}

	/*
	* This method prepares the ICM_STRUCT_DELETEITEM struct and stores it
	* in the SP parameters.
	*/
	private void prepareDeleteItemStruct(PSpParmICM params, DKDDO ddo){
		prepareDeleteItemStruct(params, ddo, 0);
	}

	private void prepareDeleteItemStruct(PSpParmICM params, DKDDO ddo, int retainFlag){

		// get the pid object
		DKPidICM pidObj = (DKPidICM) ddo.getPidObject();
		pidObj.getVersionNumber();

		// Each item adds the struct marker and then seven tagged fields, in the order the store
		// calls below give.
		params.store((short) 96, ICM_STRUCT_DELETEITEM);

		// building ICM_STRUCT_DELETEITEM
		params.store((short) 53, pidObj.getItemId());
		params.store((short) 107, getVersionToDeleted(pidObj, retainFlag));
		params.store((short) 41, getDeleteParentOption());
		params.store((short) 81, getParentLinkTypeId());
		params.store((short) 40, getDeleteChildOption());
 		params.store((short) 25, getChildLinkTypeId());
 		params.store((short) 45, getForceDeleteOption());
	}

	/**
	 * These getters return fixed values (0, 0, 1, 0, 1), so every item in a batch is sent the same
	 * options.
	 */
	private short getDeleteParentOption(){
		return 0;
	}

	// unimplemented
	private short getParentLinkTypeId(){
		return 0;
	}

	private short getDeleteChildOption(){
		return 1;
	}

	private short getChildLinkTypeId(){
		return 0;
	}

	private short getForceDeleteOption(){
		return 1;
	}

	private short getVersionToDeleted(DKPidICM pidObj){
		return getVersionToDeleted(pidObj, 0);
	}

	/**
	 * Example: retainFlag -1 sends -1, while retainFlag 0 with pid version "3" sends 3. A version
	 * that Short.parseShort cannot read throws NumberFormatException, which deleteItem rolls back.
	 */
	private short getVersionToDeleted(DKPidICM pidObj, int retainFlag){

		// a retain flag of -1 passes -1 as the version;
		// otherwise use version determined by pid
		short ver;
		if (retainFlag == -1){
			ver = -1;
		} else {
			ver = Short.parseShort(pidObj.getVersionNumber());
		}

		return ver;
	}
}
