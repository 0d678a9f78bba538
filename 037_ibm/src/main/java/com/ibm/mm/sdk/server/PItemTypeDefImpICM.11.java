package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKComponentTypeDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKItemTypeDefICM;
import com.ibm.mm.sdk.common.DKItemTypeRelationDefICM;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKSizeOutOfBoundsException;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

import java.sql.CallableStatement;
import java.sql.Connection;

/**
 * Runs item type definition procedures (component type build, access module, text index and item
 * type relation changes), each in its own implicit transaction that commits on a zero return code
 * and rolls back on any exception.
 */
public class PItemTypeDefImpICM {
	 
	private DKDatastoreICM _ds = null;
	private PDatastoreDefCacheICM _defCache = null;
	private PTxManagerICM _txMan = null;	
	private PConnectHandleICM _icmHandle = null;		
	private Connection _con = null;	

	// builds the component type of the given item type through ICMBUILDCOMPTYPE
	private void buildCompType(int ItemID)
		throws DKSizeOutOfBoundsException, DKException, Exception
	{
		if(logger.isEnabled_debug()){logger.debug("+ PItemTypeDefImpICM::buildCompType");}
	
		PSpParmICM parm = null;
		CallableStatement cs = null;
		String spName = "ICMBUILDCOMPTYPE";

		StringBuffer sbSql = new StringBuffer();
		sbSql.append("Call ");
		sbSql.append(spName);
		sbSql.append("(?,?,?,?,?,?,?,?,?,?) ");
		String sql = sbSql.toString();

		// create the callable statement 	

		try{
			startImplicitTransaction();
			prepareConnection();
				    
			cs = _con.prepareCall(sql);
			parm = new PSpParmICM(cs, _icmHandle, true);
			// Of the ten markers only the tenth, the item type id, is set here.
			cs.setInt(10, ItemID); // itemid is 10th parm
			_ds.callSP(parm);

			// handle return code and any possible error 

			int parm_rc = parm.returnCode();
						
			if (parm_rc != 0) { // error
				String errmsg = null;
				int errno = 0;											 
				String state = parm.getState();
				int extRc = parm.extReturnCode();
						
				// Return codes 7300 to 7308 map one-to-one onto message numbers 3704 to 3712, an
				// offset of 3596; 7305, for example, gives 3709, and 7019 gives 4164.
				switch (parm_rc)
				{
					case 7300:
					{
							errno = 3704;
							errmsg = DKMessageICM.getMessage(errno, parm_rc) ;
							throw new DKUsageError(errmsg, errno, state, parm_rc); 
					}
					case 7301:
					{
							errno = 3705;
							errmsg = DKMessageICM.getMessage(errno, parm_rc) ;
							throw new DKUsageError(errmsg, errno, state, parm_rc); 
					}
					case 7302:
					{
							errno = 3706;
							errmsg = DKMessageICM.getMessage(errno, parm_rc) ;
							throw new DKUsageError(errmsg, errno, state, parm_rc); 
					}
					case 7303:
					{
							errno = 3707;
							errmsg = DKMessageICM.getMessage(errno, parm_rc) ;
							throw new DKUsageError(errmsg, errno, state, parm_rc); 
					}
					case 7304:
					{
							errno = 3708;
							errmsg = DKMessageICM.getMessage(errno, parm_rc) ;
							throw new DKUsageError(errmsg, errno, state, parm_rc); 
					}
					case 7305:
					{
							errno = 3709;
							errmsg = DKMessageICM.getMessage(errno, parm_rc) ;
							throw new DKUsageError(errmsg, errno, state, parm_rc); 
					}
					case 7306:
					{
							errno = 3710;
							errmsg = DKMessageICM.getMessage(errno, parm_rc) ;
							throw new DKUsageError(errmsg, errno, state, parm_rc); 
					}
					case 7307:
					{
							errno = 3711;
							errmsg = DKMessageICM.getMessage(errno, parm_rc) ;
							throw new DKUsageError(errmsg, errno, state, parm_rc); 
					}
					case 7308:
					{
							errno = 3712;
							errmsg = DKMessageICM.getMessage(errno, parm_rc) ;
							throw new DKUsageError(errmsg, errno, state, parm_rc); 
					}
					case 7019:
					{
						int et = 4164;
						errmsg = DKMessageICM.getMessage(et, parm_rc) ;
						throw new DKUsageError(errmsg, et, state, parm_rc); 
					}
					default:
					{
						// Any other return code with extended code -670 is reported as
						// DKSizeOutOfBoundsException 5195; everything else as usage error 3731.
						if(extRc == -670) {
							errno = 5195;
							errmsg = DKMessageICM.getMessage(errno, parm_rc) ;
							throw new DKSizeOutOfBoundsException(errmsg, errno, state, parm_rc); 
						}
						// ICMBUILDCOMPTYPE failed
						errno = 3731;
						errmsg = DKMessageICM.getMessage(errno, parm_rc) ;
						throw new DKUsageError(errmsg, errno, state, parm_rc); 
					}
				} // end switch
			} // end if parm_rc==0

			// Reached only when the return code is 0, since every nonzero code throws above.
			commitImplicitTransaction();  // only commit inside proper try block
		}
		catch (Exception e) {

			// Runs for every failure, including the DKException subclasses thrown by the switch,
			// so an error ends the implicit transaction before the exception leaves.
			rollbackImplicitTransaction();
			// DKException and its subclasses pass through unchanged; anything else is logged and
			// rewrapped with its message only, losing its type.
			if(e instanceof DKException) {
				throw e;// do no more																  
			}
			logger.error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(e.getMessage());
		} // end catch
		finally { 
			// If prepareCall failed, cs is still null; the NullPointerException from close is
			// absorbed by the empty catch.
			try{cs.close();}
			catch(Exception e){}
		} // end finally

		if(logger.isEnabled_debug()){logger.debug("- PItemTypeDefImpICM::buildCompType");}					 
    } // end buildCompType
	
	/**
	 * Generates the access module for the item type through ICMGENACCESSMODULE in its own implicit
	 * transaction and returns the procedure's return code.
	 */
	int generateAccessModule(int ItemID)
		throws DKSizeOutOfBoundsException, DKException, Exception
	{
		PSpParmICM parm = null;
		CallableStatement cs = null;

		String spName = "ICMGENACCESSMODULE";
		StringBuffer sbSql = new StringBuffer();
		sbSql.append("Call ");
		sbSql.append(spName);
		sbSql.append("(?,?,?,?,?,?,?,?,?,?) ");
		String sql = sbSql.toString();

		int parm_rc = 0;
		int et = 0;
		String errmsg = null;

		if(logger.isEnabled_trace_entry_exit()){logger.trace_entry_exit("+ PItemTypeDefImpICM:generateAccessModule");}		
	   
		try {
			startImplicitTransaction();			 
			prepareConnection();

			cs = _con.prepareCall(sql);				
			parm = new PSpParmICM(cs, _icmHandle, true);			
			cs.setInt(10, ItemID); // itemid is the given function parm
			_ds.callSP(parm);

			// handle return code and any possible error 

			parm_rc = parm.returnCode();
			int ext_rc = parm.extReturnCode();
			
			if (parm_rc != 0) { // error
	            String state = parm.getState();
 					
				// Same mapping as buildCompType: 7300 to 7308 give 3704 to 3712, 7019 gives 4164,
				// extended code -670 gives 5195, otherwise 3731.
				switch (parm_rc)
				{
					case 7019:
					{
						et = 4164;
						errmsg = DKMessageICM.getMessage(et, parm_rc) ;
						throw new DKUsageError(errmsg, et, state, parm_rc); 
					}
					case 7300:
					{
						et = 3704; 
						errmsg = DKMessageICM.getMessage(et, parm_rc) ;
						throw new DKUsageError(errmsg, et, state, parm_rc); 
					}
					case 7301:
					{
						et = 3705; 
						errmsg = DKMessageICM.getMessage(et, parm_rc) ;
						throw new DKUsageError(errmsg, et, state, parm_rc);
					}
					case 7302:
					{
						et = 3706; 
						errmsg = DKMessageICM.getMessage(et, parm_rc) ;
						throw new DKUsageError(errmsg, et, state, parm_rc);
					}
					case 7303:
					{
						et = 3707;
						errmsg = DKMessageICM.getMessage(et, parm_rc) ;
						throw new DKUsageError(errmsg, et, state, parm_rc); 
					}
					case 7304:
					{
						et = 3708; 
						errmsg = DKMessageICM.getMessage(et, parm_rc) ;
						throw new DKUsageError(errmsg, et, state, parm_rc);
					}
					case 7305:
					{
						et = 3709;
						errmsg = DKMessageICM.getMessage(et, parm_rc) ;
						throw new DKUsageError(errmsg, et, state, parm_rc); 
					}
					case 7306:
					{
						et = 3710;
						errmsg = DKMessageICM.getMessage(et, parm_rc) ;
						throw new DKUsageError(errmsg, et, state, parm_rc); 
					}
					case 7307:
					{
						et = 3711;
						errmsg = DKMessageICM.getMessage(et, parm_rc) ;
						throw new DKUsageError(errmsg, et, state, parm_rc); 
					}
					case 7308:
					{
						et = 3712;
						errmsg = DKMessageICM.getMessage(et, parm_rc) ;
						throw new DKUsageError(errmsg, et, state, parm_rc); 
					}
					default:
					if(ext_rc == -670) {
						et = 5195;
						errmsg = DKMessageICM.getMessage(et, parm_rc) ;
						throw new DKSizeOutOfBoundsException(errmsg, et, state, parm_rc); 
					}
					 // error in generating the access module
					et = 3731;
					errmsg = DKMessageICM.getMessage(et, parm_rc) ;
					throw new DKUsageError(errmsg, et, state, parm_rc); 
				} // end switch
			} // end if parm_rc==0

			commitImplicitTransaction();  // only commit inside proper try block

		}
		catch (Exception e) {
			rollbackImplicitTransaction();
			if(e instanceof DKException) {
				throw e;// do no more																  
			}
			logger.error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(e.getMessage());
		}
		finally { 
			try{
				if(cs!=null){cs.close();}
			}
			catch(Exception e){}
		} // end finally

	   if(logger.isEnabled_trace_entry_exit()){logger.trace_entry_exit("- PItemTypeDefImpICM:generateAccessModule");}		
  		// Every nonzero return code throws, so a normal return always yields 0.
  		return parm_rc;
	} // end generateAccessModule

	void updateTextIndexes(int ItemID) throws DKException, Exception
	{
		// Operation code 2; reorg passes 8 and recreate passes 1 to the same procedure.
		defineTextIndex(ItemID, (short) 2) ;
	}

	void reorgTextIndexes(int ItemID) throws DKException, Exception
	{
		defineTextIndex(ItemID, (short) 8) ;
	}

	void recreateTextIndexes(int ItemID) throws DKException, Exception
	{
		defineTextIndex(ItemID, (short) 1) ;
	}

	// runs the given text index operation on the item type through ICMDEFINETIEINDEX
	private void defineTextIndex(int ItemID, short tieOp) throws DKException, Exception
	{
		if(logger.isEnabled_debug()){logger.debug("- PItemTypeDefImpICM::defineTextIndex");}

		// Create and initialize the internal variables
		// the text index operation is passed as the control code
		short ctrlCode = tieOp;
		int itemtypeid = ItemID;

		// for stored procedure invocation  
		PSpParmICM parm = null;
		CallableStatement cs = null;

		// Name of stored procedure to be called
		String spName = "ICMDEFINETIEINDEX";

		StringBuffer sbSql = new StringBuffer();
		sbSql.append("Call ");
		sbSql.append(spName);
		sbSql.append("(?,?,?,?,?,?,?,?,?, ?,?) ");
		String sql = sbSql.toString();

		try{
			startImplicitTransaction();
			prepareConnection();

			// prepare the stored procedure call
			cs = _con.prepareCall(sql);

			//Adding parameters to the stored procedure.
			parm = new PSpParmICM(cs, _icmHandle, true);

			// - Add parameters as per the stored procedure
			cs.setInt(10, itemtypeid);
			// The call has eleven markers; only the last two are set here, the item type id at 10
			// and the operation code at 11.
			cs.setShort(11, ctrlCode);

			//execute the callable statement.
			_ds.callSP(parm);

			//Get the returnCode from the stored procedure.
			int rc = parm.returnCode();
			int ext_rc = parm.extReturnCode();

			//Check this returnCode. Handle appriopriate error
			if (parm.returnCode() != 0) { // error
	            String state = parm.getState();
				String errMsg = null;

				// The extended return code is checked first: 184 and 141 give 5207 and 5206
				// whatever the return code is; only other extended codes fall through to the
				// switch on the return code.
				switch (ext_rc)
				{
                    case 184:
                    {
                        int errId = 5207;
                        errMsg = DKMessageICM.getMessage(errId, rc) ;
                        throw new DKUsageError(errMsg, errId, state, rc);
                    }
					case 141:
					{
						int errId = 5206;
						errMsg = DKMessageICM.getMessage(errId, rc) ;
						throw new DKUsageError(errMsg, errId, state, rc);
					}
					default:  // not 141 or 184 extRc, switch into rc
					{
						switch (rc)
						{
							case 7172:
							{
								int errId = 5203 ;
								errMsg = DKMessageICM.getMessage(errId, rc) ;
								throw new DKUsageError(errMsg, errId, state, rc);
							}
							case 7171:
							{
								int errId = 5202 ;
								errMsg = DKMessageICM.getMessage(errId, rc) ;
								throw new DKUsageError(errMsg, errId, state, rc);
							}
							case 7079:
							{
								int errId = 5201 ;
								errMsg = DKMessageICM.getMessage(errId, rc) ;
								throw new DKUsageError(errMsg, errId, state, rc);
							}
							// For 7064 the message inserts are the item type id and the extended
							// return code, in that order.
							case 7064:
							{
								int errId = 5200;
								DKLogMessageInserts inserts = new DKLogMessageInserts();
								inserts.insert(Integer.toString(itemtypeid));
								inserts.insert(Integer.toString(parm.extReturnCode()));
								errMsg = DKMessageICM.getMessage(errId, rc) ;
								throw new DKUsageError(errMsg, errId, state, rc, inserts);
							}
							case 7108:
							{
								int errId = 5204 ;
								DKLogMessageInserts inserts = new DKLogMessageInserts();
								inserts.insert(Integer.toString(itemtypeid));
								errMsg = DKMessageICM.getMessage(errId, rc) ;
								throw new DKUsageError(errMsg, errId, state, rc, inserts);
							}
							// Unrecognized return codes carry three inserts: item type id, return
							// code, extended return code.
							default: // unrecognized rc
							{
								int errId = 5205 ;
								DKLogMessageInserts inserts = new DKLogMessageInserts();
								inserts.insert(Integer.toString(itemtypeid));
								inserts.insert(Integer.toString(parm.returnCode()));
								inserts.insert(Integer.toString(parm.extReturnCode()));
								errMsg = DKMessageICM.getMessage(errId, rc) ;
								throw new DKUsageError(errMsg, errId, state, rc, inserts);
							}
						}//end switch
					}// end default
				} // end switch
			} // end if parm.returnCode
            commitImplicitTransaction(); // only commit now

		} catch(Exception e){
			rollbackImplicitTransaction();

			if(e instanceof DKException){
				// no more process
				throw e;
			}
			logger.error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(e.getMessage());
		}
		finally {
			//Close cs object- the callable statement
			try{
				if(cs!=null){cs.close();}
			}catch(Exception eope){}
		}

		if(logger.isEnabled_debug()){logger.debug("- PItemTypeDefImpICM::defineTextIndex");}
	} // end defineTextIndex

	// checks a componentType object to see if any item type relationship is needed
	// then add them as necessary
	private void checkItemTypeRelations(DKItemTypeDefICM cmp)
		throws DKException, Exception
	{
		dkCollection relColl = cmp.getItemTypeRelations();
		dkIterator iter = null;
		// The iterator is made before the null test; a null collection returns at the next check
		// without using it.
		if(relColl!=null){iter = relColl.createIterator();}

		DKItemTypeRelationDefICM rel = null;

		if(relColl==null){return;} // nothing to do

		// check for valid type of relation, if collection is non-empty
		if(relColl.cardinality()>0 && cmp.getClassification() != 2){
			throw new DKException(DKMessageICM.getMessage(4023),4023) ;
		}

		// insure the source item type id in each is set correctly
		while(iter.more()){
			rel = (DKItemTypeRelationDefICM)iter.next();
			// Sources of 0 or below are replaced with the owning item type's id, so the name
			// lookup in addItemTypeRelation applies only if that id is itself negative.
			if(rel.getSourceItemTypeID() <= 0){
				// unresolved source
				rel.setSourceItemTypeID(cmp.getItemTypeId());
			}
		}

		addItemTypeRelation(relColl);
		return;
	}

	void addItemTypeRelation(DKItemTypeRelationDefICM rel)
		throws DKException, Exception
	{
		// resolve source item type if possible
		if(rel.getSourceItemTypeID()<0){ // unresolved source item type
			String targetName = rel.getSourceItemTypeName();
			int    targetID   = -1;

			if(targetName!=null && targetName.length()!=0){
				DKComponentTypeDefICM srcModel = _defCache.getItemType(targetName);
				if(srcModel!=null){
					rel.setSourceItemTypeID(srcModel.getItemTypeId());
				}
			}
		}

		DKSequentialCollection relColl = new DKSequentialCollection();
		relColl.addElement(rel);
		defineItemTypeRelation(relColl,(short) 1);
		return;
	}

	void addItemTypeRelation(dkCollection relColl) throws DKException, Exception
	{
		DKSequentialCollection newColl = new DKSequentialCollection();
		dkIterator iter = relColl.createIterator();
		DKItemTypeRelationDefICM rel    = null ;
		while(iter.more()){
			rel = (DKItemTypeRelationDefICM)iter.next();

			// resolve source item type if this is now possible
			if(rel.getSourceItemTypeID()<0){ // unresolved source item type
				String targetName = rel.getSourceItemTypeName();
				int    targetID   = -1;

				if(targetName!=null && targetName.length()!=0){
					DKComponentTypeDefICM srcModel = _defCache.getItemType(targetName);
					if(srcModel!=null){
						rel.setSourceItemTypeID(srcModel.getItemTypeId());
					}
				}
			}

			newColl.addElement(rel);
		}

		// do this call now that unresolved sources have possibly been resolved
		defineItemTypeRelation(newColl,(short) 1);
		return;
	}
	
    /**
	* Deletes the given item type relation definition from the datastore.
     *
     * @param rel         Item type relation to be deleted.
     * @exception         DKException if the deletion fails.
     */
	public void delItemTypeRelation(DKItemTypeRelationDefICM rel)
		throws DKException, Exception
	{
		DKSequentialCollection delCol = new DKSequentialCollection();
		delCol.addElement(rel);

		// Control code 3 deletes; 1 adds and 2 updates, matching the failure messages in
		// defineItemTypeRelation.
		defineItemTypeRelation(delCol,(short) 3);
		return;
	}

	public void delItemTypeRelation(dkCollection delCol)
		throws DKException, Exception
	{
		defineItemTypeRelation(delCol,(short) 3);
		return;
	}

	public void updateItemTypeRelation(DKItemTypeRelationDefICM rel)
		throws DKException, Exception
	{
		DKSequentialCollection relCol = new DKSequentialCollection();
		relCol.addElement(rel);

		defineItemTypeRelation(relCol,(short) 2);
		return;
	}

	public void updateItemTypeRelation(dkCollection relCol)
		throws DKException, Exception
	{
		defineItemTypeRelation(relCol,(short) 2);
		return;
	}

	public dkCollection listItemTypeRelations()
		throws DKException, Exception
	{
		// Listing uses mode 1 with item type -1 and relation 0; retrieval by item type uses 19,
		// and by item type and relation 20.
		Object retObj = listItemTypeRelationByCaller(-1, 1,0);
		return (dkCollection)retObj;
	}

	public dkCollection retrieveItemTypeRelation(int itemTypeId)
		throws DKException, Exception
	{
		Object retObj = listItemTypeRelationByCaller(itemTypeId, 19,0);
		return (dkCollection)retObj;
	}

	public DKItemTypeRelationDefICM retrieveItemTypeRelation(int itemTypeId,int relationId)
		throws DKException, Exception
	{
		Object retObj = listItemTypeRelationByCaller(itemTypeId, 20,relationId);
		// Mode 20's result is cast to a single relation definition, modes 1 and 19 to
		// dkCollection; any other result type throws ClassCastException.
		return ((DKItemTypeRelationDefICM)retObj);
	}

	/**
	 * Sends all relations in one ICMDEFITEMTYPEREL call with control code 1 add, 2 update or 3
	 * delete, so the batch commits or rolls back as a whole.
	 */
	public void defineItemTypeRelation(dkCollection itemTypeRelations, short ctrlCode)
		throws DKException, Exception
	{
		if(logger.isEnabled_trace_entry_exit()){logger.trace_entry_exit("+ PItemTypeDefImpICM:defineItemTypeRelation") ;}

		int va1 = 0;
		int va2 = 0;
		int va3 = 0;
		int va4 = 0;
		int va5 = 0;
		int va6 = 0;
		int va7 = 0;
		int va8 = 0;

		// for stored procedure invocation
		PSpParmICM parm = null;
		CallableStatement cs = null;

		// Name of stored procedure to be called
		String spName = "ICMDEFITEMTYPEREL";

		StringBuffer sbSql = new StringBuffer();
		sbSql.append("Call ");
		sbSql.append(spName);
		sbSql.append("(?,?,?,?,?,?,?,?,?,?,?,?,?) ");
		String sql = sbSql.toString();

		// normal flow here
		try{
			_txMan.startImplicitTx();
			// The connection comes straight from the datastore handle and the transaction is
			// started on the manager itself, yet failures still go through
			// rollbackImplicitTransaction.
			_con = (Connection)_ds.handle("ICM").handle();

			cs = _con.prepareCall(sql);
			parm = new PSpParmICM(cs, _icmHandle, true); 

			// The count is narrowed to short here and again when bound to parameter 11, so more
			// than 32767 relations wrap; 40000 relations arrive as -25536.
			int relCard = (short)itemTypeRelations.cardinality();
			// store all the item type relations as parameters
			int sourceId=0, targetId=0 ;
			short defRmCode=0,defCollCode=0,defPfCode=0,version=0;
			int defACLId = 0;
			boolean isQualifyingPart = true;

			// populate the collection data
			dkIterator iter = itemTypeRelations.createIterator();
			DKItemTypeRelationDefICM rel = null;
			int count = 0;
			while(iter.more()){
				rel = (DKItemTypeRelationDefICM)iter.next();

				sourceId = rel.getSourceItemTypeID();
				targetId = rel.getTargetItemTypeID();

				// check that target item type is a part   
				isQualifyingPart = isPartItemType(targetId) ;
				// One relation whose target is not a part aborts the whole batch before the
				// procedure is called, and the catch rolls the transaction back.
				if ( !isQualifyingPart ) {
					final int reportErr = 4024;
					throw new DKUsageError(DKMessageICM.getMessage(reportErr), reportErr);
				}

				// process the values - only if add/upd
				defRmCode     = rel.getDefaultRMCode();
				defCollCode   = rel.getDefaultCollCode();
				defACLId      = rel.getDefaultACLCode();
				defPfCode     = rel.getDefaultPrefetchCollCode();
				version       = rel.getVersionControl();

				// store the values
				if(ctrlCode==1 ||
				   ctrlCode==2){ // values needed for add/update
						va1 = 1055;  // hardcode for add/update

						parm.store((short)96, va1);
						parm.store((short)55, sourceId);
						parm.store((short)55, targetId);
						parm.store((short)88,defRmCode);
						parm.store((short)27,defCollCode);
						parm.store((short)136,defACLId);
						parm.store((short)27,defPfCode);
						parm.store((short)148,version);
                    }
					else{ // no additional values needed for delete
						va1 = 1055;  // hardcode

						parm.store((short)96, va1);
						parm.store((short)55, sourceId);
						parm.store((short)55, targetId);
					} // end if-else
																	  
			} // end while-loop
																	  
			//Set the parameters into the Callablestatement cs 	 				
			cs.setShort(10, ctrlCode); 
			cs.setShort(11, (short)relCard); 
			
			// Parameter 12 follows the control code at 10 and the relation count at 11.
			parm.setLobParameters(12);
			_ds.callSP(parm);

			int rc = parm.returnCode();
			int extRc = parm.extReturnCode();
			
			if(rc==0){

				_txMan.commitImplicitTx();
						
			}
			else{ // fail crash/exit

				String state = parm.getState();

				String errmsg = null;
				// Return code 3657 maps to its own message number for every control code; other
				// failures map by control code to 4006 for add, 4008 for delete and 4007 for
				// update.
				if(rc==3657){
					errmsg = DKMessageICM.getMessage(3657, rc);
					throw new DKUsageError(errmsg, 3657, state, rc);
				}
				else{
					if(ctrlCode==1){ // add/insert failed
						errmsg = DKMessageICM.getMessage(4006, rc);
						throw new DKException(errmsg, 4006, state, rc);
					}
					else if(ctrlCode==3){
						errmsg = DKMessageICM.getMessage(4008, rc);
						throw new DKException(errmsg, 4008, state, rc);
					}
					else if(ctrlCode==2){
						errmsg = DKMessageICM.getMessage(4007, rc);
						throw new DKException(errmsg, 4007, state, rc);
					} // end if add else if del else upd
				} // end if-else rc==3657
			} // end if-else success
		} // end try
		
		catch (Exception e) {
			rollbackImplicitTransaction();

			if(e instanceof DKException){
				// no more process
				throw e;
			}

			logger.error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(e.getMessage());
		}
		finally { // proactive cleanup
			//Close cs object- the callable statement
			try{
				if(cs!=null){cs.close();}
			}catch(Exception eope){}
		} // end finally

		if(logger.isEnabled_trace_entry_exit()){logger.trace_entry_exit("- PItemTypeDefImpICM:defineItemTypeRelation") ;}
		return;
	}

	// Checks given type id item type relation target for model classification
	private boolean isPartItemType(int itemType_id_num)
		throws DKException, Exception
	{
		DKItemTypeDefICM retType = null;

		// The cache is consulted only when it is on and all item types have been retrieved;
		// otherwise getItemType is asked. An unknown id gives false.
		if(_defCache.cacheIsOn() && _defCache.isItemTypesRetrieved()){
			retType = _defCache.getItemType(itemType_id_num);
		}else{
			retType = getItemType(itemType_id_num);
		}
																	  
		if(retType!=null){ // does exist
			// Only classification 3 qualifies, while checkItemTypeRelations requires the owning
			// type to be classification 2.
			if(retType.getClassification()==3){
				return true;  
			}
		}

		return false;
	}
}
