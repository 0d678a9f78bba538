/*
 * Reads, creates, updates and deletes attribute definitions by calling server stored procedures
 * over a JDBC connection taken from the datastore, each call wrapped in an implicit transaction
 * from the transaction manager. Every lookup runs through listAttrsByCaller, whose short selector
 * picks whether result rows become a collection of definitions, a single definition or a list of
 * names. Every change runs through defineAttribute, which checks the name, maps the attribute type
 * to the server's SQL type code, fills size and scale from the definition and translates procedure
 * return codes into SDK exceptions. The two type mappings, conConstantICMToCM and the chain in
 * defineAttribute, are inverses and must be kept in step.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKAttrDefICM;
import com.ibm.mm.sdk.common.DKDatastoreError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKMessageLS;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;

/**
 * Holds the datastore, its connect handle, the definition cache and the transaction manager, all
 * set once in the constructor; the JDBC connection is fetched again at the start of each procedure
 * call.
 */
public class PAttrDefImpICM {
	
	/**
	 * Reserved column names; isValidAttribute rejects an attribute whose name matches any entry,
	 * ignoring case.
	 */
	private String[]  sysAttrsArray = {
		"ITEMID", "COMPONENTID", "VERSIONID", "TIEREF",
		"INBOUNDLINK", "LINKITEMREF", "TARGETITEMREF",
		"SOURCEITEMREF", "LINKTYPE", "REFERENCER",
		"ITEMTYPEID", "COMPONENTTYPEID"
	};  
	
	private DKDatastoreICM _ds = null; 
	private PConnectHandleICM _icmHandle = null; 
	/**
	 * Overwritten at the start of every procedure call, so it only ever holds the connection of
	 * the most recent call.
	 */
	private Connection _con = null; 
	/**
	 * Supplies the connection check, name validation and name-to-id lookup used below.
	 */
	private PDatastoreDefCacheICM _defCache = null; 

	static Class classRef;

	/**
	 * Resolves the class reference once through loadClass and caches it in classRef before asking
	 * for a named logger.
	 */
	private static dkLog logger = DKLogAccessor.getInstance((classRef==null?(classRef=loadClass("com.ibm.mm.sdk.server.PAttrDefImpICM")):classRef).getName()); 
	private PTxManagerICM _txMan = null; 
  
	/**
	 * Compared with the extended return code when the procedure returns 7015 on an update or
	 * delete.
	 */
	private final static int DK_ICM_RC_DELRESTRICT_VIOLATION = -532; 

	/**
	 * Compared with the extended return code when the procedure returns 7015; this case is
	 * reported as an already-exists error.
	 */
	private final static int DK_ICM_RC_UNIQUE_INDEX_VIOLATION = -803; 

	/**
	 * Lower bound for the precision of type 6 attributes, applied in getLength and again in
	 * defineAttribute.
	 */
	private final static int DK_ICM_MINIMUM_PRECISION = 5; 


	/**
	 * Fails if ds is not a DKDatastoreICM or the extension lookups fail; a DKException passes
	 * through unchanged, any other exception is logged and rethrown as a DKException with the same
	 * message.
	 */
	PAttrDefImpICM (dkDatastore ds, PDatastoreDefCacheICM keeper) throws DKException, Exception
	{
		_ds = (DKDatastoreICM) ds;
		_defCache = keeper;
		try {
			_icmHandle = (PConnectHandleICM) _ds.handle("DSICM").handle();
			_txMan = (PTxManagerICM) _ds.getExtension("PTxManagerICM");
		} catch (DKException ie) {
			throw ie;
		} catch (Exception de) {
			logger.error(PDKLogUtil.format_msg_exception(de));
			throw new DKException(de.getMessage());
		}
	} 
    
    /**
     * Selector 1 with component id -1 returns every definition as DKAttrDefICM objects in a
     * sequential collection.
     */
    dkCollection listAttrs()  throws DKException, Exception
	{
		_defCache.checkConnected();
		return (DKSequentialCollection)listAttrsByCaller("", (short)1, -1);
	} 
	
	/**
	 * Builds the array in the collection's iteration order; the array length comes from
	 * cardinality, so an empty result gives an empty array.
	 */
	String[] listAttrNames()  throws DKException, Exception
	{
		_defCache.checkConnected();
		dkCollection attrColl = listAttrs();
		String[] names = new String[attrColl.cardinality()];
		dkIterator iter = attrColl.createIterator ();
		DKAttrDefICM attrDef = null; 
		for (int i=0 ;iter.more();i++){
		attrDef = (DKAttrDefICM)iter.next(); 
		names[i]= attrDef.getName();
		} 
		return names;		
	}
    

	/**
	 * Selector 1 gives all definitions, 2 the first whose name equals the given name exactly, 3
	 * the last row for the given component id, 4 a collection of name strings; any other selector
	 * throws message 303. Cases 2 and 3 return null when no row qualifies.
	 */
	private Object listAttrsByCaller ( String name, short arg, int componentId)  throws DKException, Exception
	{
		if(!_ds.isConnected()){
			throw new DKDatastoreError (DKMessage.getMessage(310),310);
		} 

		Object result = null;
		DKAttrDefICM attrDef = null;
		int componentGroup = 0;
		int returnCode = 0;
		DKSequentialCollection attrNamesColl = null;
		CallableStatement stmt = null;
		ResultSet rsSelect = null;

		String listAttrSP = "ICMGETATTRTYPE"; 

		logger.trace("+ PAttrDefImpICM::listAttrByCaller() caller: ");
		// Twelve placeholders; this method sets only positions 10 to 12 directly, the rest being
		// handled through PSpParmICM.
		String listAttrSQL = "Call "+ listAttrSP + "(?,?,?,?,?,?,?,?,?,?,?,?) "; 

		try { 
			// The implicit transaction must be started before the connection is fetched and must
			// end in a commit on success or a rollback on failure.
			_txMan.startImplicitTx(); 
			_con = (Connection) _ds.handle("ICM").handle();
			stmt = _con.prepareCall(listAttrSQL); 
			// inbound parameters
			PSpParmICM spList = new PSpParmICM(stmt, _icmHandle,false);
			stmt.setString(10, _icmHandle.languageCode());
			stmt.setInt(11, componentId);
			stmt.setInt(12, componentGroup);		

            // Returns whether a result set was produced; when it was not, result stays null for
            // every selector.
            boolean haveRS = _ds.callSP(spList);
            
			// Any nonzero code aborts with message 3827 carrying the server state and code, before
			// the result set is read.
			returnCode = spList.returnCode();
			if (returnCode != 0){
				String errState = spList.getState();
				throw new DKUsageError(DKMessageICM.getMessage(3827, returnCode), 3827, errState, returnCode);
			}

			if (haveRS) {
			 	rsSelect = stmt.getResultSet();
				rsSelect.getMetaData().getColumnCount();

				DKSequentialCollection retColl = new DKSequentialCollection();

				switch(arg)
				{		
				// all attribute definitions
					case 1:
						while (rsSelect.next()) {
						attrDef = new DKAttrDefICM(_ds);
						attrDef.setGroupMemberId(rsSelect.getInt(1));

						// Column 2 holds the server's SQL type code, translated back to the
						// attribute type; unknown codes become 0 and fall into the last branch.
						short type = conConstantICMToCM(rsSelect.getShort(2));
						attrDef.setType( type );
						// Columns 3 and 4 are unpacked the way defineAttribute packed them: type 6
						// stores precision then scale, types 3 and 4 store min then max, type 1
						// stores max (also size) then min (also scale).
						if(type == 6) {
							attrDef.setPrecision(rsSelect.getInt(3));
							attrDef.setSize(rsSelect.getInt(3));
							attrDef.setScale(rsSelect.getInt(4));
						}	
						else if(type == 3 || type == 4){
							attrDef.setMin(rsSelect.getInt(3));
							attrDef.setMax(rsSelect.getInt(4));
						}
						else if(type == 1) {
							attrDef.setMax(rsSelect.getInt(3));							
							attrDef.setSize(rsSelect.getInt(3));
							attrDef.setMin(rsSelect.getInt(4));
							attrDef.setScale(rsSelect.getInt(4));
						}
						else {
							attrDef.setSize(rsSelect.getInt(3));
							attrDef.setScale(rsSelect.getInt(4));
						}
						attrDef.setStringType(rsSelect.getInt(5));
						attrDef.setName(rsSelect.getString(6));
						attrDef.setDescription(rsSelect.getString(7));
						retColl.addElement(attrDef);
						}
						result = retColl;
					break;
				// first definition with the given name
					case 2:

						while (rsSelect.next()) {

						// Exact, case-sensitive match on column 6; the break below stops at the
						// first match, so later rows with the same name are ignored.
						if (!rsSelect.getString(6).equals(name))
							continue;
						attrDef = new DKAttrDefICM(_ds);
						attrDef.setGroupMemberId(rsSelect.getInt(1));

						short type = conConstantICMToCM(rsSelect.getShort(2));
						attrDef.setType( type );
						if(type == 6) {
							attrDef.setPrecision(rsSelect.getInt(3));
							attrDef.setSize(rsSelect.getInt(3));
							attrDef.setScale(rsSelect.getInt(4));
						}	
						else if(type == 3 || type == 4){
							attrDef.setMin(rsSelect.getInt(3));
							attrDef.setMax(rsSelect.getInt(4));
						}
						else if(type == 1) {
							attrDef.setMax(rsSelect.getInt(3));							
							attrDef.setSize(rsSelect.getInt(3));
							attrDef.setMin(rsSelect.getInt(4));
							attrDef.setScale(rsSelect.getInt(4));
						}
						else {
							attrDef.setSize(rsSelect.getInt(3));
							attrDef.setScale(rsSelect.getInt(4));
						}
						attrDef.setStringType(rsSelect.getInt(5));
						attrDef.setName(rsSelect.getString(6));
						attrDef.setDescription(rsSelect.getString(7));		
						break;
						}	
						result = attrDef;
					break;
				// definition by component id; the last row wins
					case 3:

						// No break in this loop, so every row is turned into a definition and only
						// the last one is kept.
						while (rsSelect.next()) {

						attrDef = new DKAttrDefICM(_ds);
						attrDef.setGroupMemberId(rsSelect.getInt(1));

						short type = conConstantICMToCM(rsSelect.getShort(2));
						attrDef.setType( type );
						if(type == 6) {
							attrDef.setPrecision(rsSelect.getInt(3));
							attrDef.setSize(rsSelect.getInt(3));
							attrDef.setScale(rsSelect.getInt(4));
						}	
						else if(type == 3 || type == 4){
							attrDef.setMin(rsSelect.getInt(3));
							attrDef.setMax(rsSelect.getInt(4));
						}
						else if(type == 1) {
							attrDef.setMax(rsSelect.getInt(3));							
							attrDef.setSize(rsSelect.getInt(3));
							attrDef.setMin(rsSelect.getInt(4));
							attrDef.setScale(rsSelect.getInt(4));
						}
						else {
							attrDef.setSize(rsSelect.getInt(3));
							attrDef.setScale(rsSelect.getInt(4));
						}
						attrDef.setStringType(rsSelect.getInt(5));
						attrDef.setName(rsSelect.getString(6));
						attrDef.setDescription(rsSelect.getString(7));		
						}	
						result = attrDef;
					break;
				// get all attr names
					case 4:
						// Holds plain strings from column 6, not definition objects.
						attrNamesColl = new DKSequentialCollection(); 
						while (rsSelect.next()) {
							attrNamesColl.addElement(rsSelect.getString(6));
						}
						result = attrNamesColl;
					break;	
					default:
					throw new DKUsageError(new StringBuffer().append(DKMessage.getMessage(303)).append(": caller = ").append(arg).toString(), 303);					
				}
			} 
			// Closed before the commit; on failure the catch block closes them again before
			// rolling back.
			if ( rsSelect != null )
				rsSelect.close ();
			if ( stmt != null )
				stmt.close ();
			_txMan.commitImplicitTx();
		} catch (Exception ie) {
			// Close errors here are only logged so the rollback and the original exception still
			// follow.
			try { 
				if ( rsSelect != null )
					rsSelect.close ();
				if ( stmt != null )
					stmt.close ();
			}catch(Exception e){
				 logger.error(PDKLogUtil.format_msg_exception(e));
			}
			
			_txMan.rollbackImplicitTx();
			if (ie instanceof DKException) {
				throw ie;
			} else {
				logger.error(PDKLogUtil.format_msg_exception(ie));
				throw new DKException (ie.getMessage());
			}
		}
			logger.trace("- PAttrDefImpICM::listAttrsBycaller()");
        	return result;
	}
	
	// maps the server's SQL type code to the attribute type
	private short conConstantICMToCM (short type) {
		// Each code here must match the one defineAttribute sends for the same type, otherwise a
		// stored attribute reads back as type 0.
		if(type == 392) 
			return 9;
		else if(type == 448) 
			return 1;
		else if(type == 452) 
			return 2;
		else if(type == 484) 
			return 6;
		else if(type == 480) 
			return 10;
		else if(type == 496) 
			return 4;
		else if(type == 500) 
			return 3;
		else if(type == 388) 
			return 8;			
		else if(type == 384) 
			return 7;
		else if(type == 404) 
			return 18;
		else if(type == 408) 
			return 19;
		else if(type == 412) 
			return 25;
		else if(type == 492) 
			return 14;
		else 
			return 0;
	} 
 
	/**
	 * Function code 1 creates the attribute; on success the id returned by the server is written
	 * back into attrDef.
	 */
	void addAttr(dkAttrDef attrDef) throws DKException, Exception
	{
		defineAttribute(attrDef, (short)1);
	} 
	
	/**
	 * Function code 3; attributes with a member id below 1000 cannot be deleted.
	 */
	void delAttr(dkAttrDef attrDef) throws DKException, Exception
	{
		defineAttribute(attrDef, (short)3);
	} 
	
	/**
	 * Function code 2; updates to ids below 1000 are skipped without error when the language code
	 * is ENU.
	 */
	void updateAttr(dkAttrDef attrDef) throws DKException, Exception
	{
		defineAttribute(attrDef, (short)2);
	} 

	/**
	 * Runs three phases: local checks and derivation of sqlType, size and scale, then resolution
	 * of the member id, then the procedure call inside an implicit transaction. getLength and
	 * getScale may write normalized values back into attrDef before the call is made.
	 */
	private void defineAttribute(dkAttrDef attribute, short i_func) throws DKException, Exception
	{
		logger.trace("+ PAttrDefImpICM::defineAttribute()");
		int returnCode = 0;
		DKAttrDefICM attrDef = (DKAttrDefICM) attribute;
		short function = i_func;
		int returnId = 0;
		
		int memberId = attrDef.getGroupMemberId();
		String attrName = attrDef.getAttrGroupMemberName();
		int attrSize = 0;
		String description = attrDef.getDescription();
		String languageCode = _icmHandle.languageCode();
		
		// An empty or missing description is replaced by the attribute name, and the definition
		// itself is updated too.
		if (description == null || description.length() == 0) {
			description = attrName; 
			attrDef.setDescription (description);
		}

		int scale = 0;
		int userFlag = attrDef.getUserFlag();
		short type = attrDef.getType();
		short sqlType = 0;

		String attrSP = "ICMDEFINEATTRIBUTE"; 

		// Codes 1, 2 and 3 from the cache each map to a distinct usage error; any other value
		// passes.
		int isValid = _defCache.isValidName(attrName);
		if(isValid == 1){
				throw new DKUsageError (DKMessageICM.getMessage(4150), 4150);
			}
		if(isValid == 2){
				throw new DKUsageError (DKMessageICM.getMessage(3940), 3940);
		}
		if(isValid == 3){
				throw new DKUsageError (DKMessageICM.getMessage(4153), 4153);
		}			
		// Checked after the cache validation, so a reserved name that the cache also rejects
		// reports the cache error.
		if (!isValidAttribute(attrName)) {
			throw new DKUsageError( (new StringBuffer()).append(DKMessageICM.getMessage(3672)).append("   ").append(attrName).toString(), 3672);		
		}              

		// map the attribute type to the server's SQL type code and check its bounds
		if(type == 9) {
			sqlType = 392;
			attrSize = getLength(attrDef);
		}
		else if(type == 1) {
			sqlType = 448;
			attrSize = getLength(attrDef);
			scale = getScale(attrDef);
		}
		else if(type == 2) {
			sqlType = 452;
			attrSize = getLength(attrDef);
			if (attrSize > 254) {
				throw new DKException (DKMessageICM.getMessage(3971), 3971);
			}
		}
		else if(type == 6) {
			// getLength already raises the precision to the minimum; this repeats the clamp on the
			// local copy before comparing with scale.
			sqlType = 484;
			attrSize = getLength(attrDef);
			scale = getScale(attrDef);
			if(attrSize < DK_ICM_MINIMUM_PRECISION) {
				attrSize = DK_ICM_MINIMUM_PRECISION;
			}
			// With precision 5 and scale 7 this throws 4154; precision 7 and scale 7 passes.
			if(attrSize < scale) {
				throw new DKException (DKMessageICM.getMessage(4154), 4154);
			}
		}
		else if(type == 10) {
			sqlType = 480;
			attrSize = getLength(attrDef);
		}
		else if(type == 5) {
			throw new DKException(DKMessageICM.getMessage(5120), 5120);
		}
		else if(type == 14) {
			sqlType = 492;
			attrSize = getLength(attrDef);
		}
		else if(type == 4) {
			// attrSize is the min and scale the max taken from getLength and getScale, so min 10
			// with max 5 fails with 3996 at the last check.
			sqlType = 496;
			attrSize = getLength(attrDef);
			scale = getScale(attrDef);
			if(attrSize < Integer.MIN_VALUE) {		
				throw new DKUsageError(DKMessageICM.getMessage(3995), 3995);		
			}

			if(scale > Integer.MAX_VALUE) {		
				throw new DKUsageError(DKMessageICM.getMessage(3993), 3993);		
			}
			if(attrSize > scale) {		
				throw new DKUsageError(DKMessageICM.getMessage(3996), 3996);		
			}
		}
		else if(type == 3) {
			// Same min and max packing as type 4, with its own message codes for the bounds
			// checks.
			attrSize = getLength(attrDef);
			scale = getScale(attrDef);
			sqlType = 500;
			if(attrSize < Short.MIN_VALUE) {		
				throw new DKUsageError(DKMessageICM.getMessage(3994), 3994);		
			}

			if(scale > Short.MAX_VALUE) {		
				throw new DKUsageError(DKMessageICM.getMessage(3992), 3992);		
			}
			if(attrSize > scale) {		
				throw new DKUsageError(DKMessageICM.getMessage(3996), 3996);		
			}
		}
		else if(type == 8) {
			sqlType = 388;
			attrSize = getLength(attrDef);
		}
		else if(type == 7) {
			sqlType = 384;
			attrSize = getLength(attrDef);
		}
		else if(type == 18) {
			sqlType = 404;
			attrSize = getLength(attrDef);
		}
		else if(type == 19) {
			sqlType = 408;
			attrSize = getLength(attrDef);
		}
		else if(type == 25) {
			sqlType = 412;
			attrSize = getLength(attrDef);
		}
		else {
			throw new DKException(new StringBuffer().append(DKMessageICM.getMessage(5121)).append(": ").append(type).toString(), 5121);
		}

		// A create always sends member id 0; the server assigns the id and returns it in parameter
		// 11.
		if(function == 1)
		memberId = 0;
		else if(function == 3 || function == 2) {
			// A negative id means the caller gave only a name, so the id is looked up in the
			// cache; -1 from the lookup means no such attribute.
			if(memberId < 0) {
				memberId = _defCache.retrieveID((short)1, attrName);
				if(memberId == -1) {			
					throw new DKNotExistException(DKMessageICM.getMessage(3884), 3884);		
				}
			}
			// system attributes cannot be deleted; English updates of them are skipped
			if(memberId < 1000) {
				// Deleting fails with 3880; an ENU update returns before any transaction is
				// started, so nothing reaches the server.
				if(function == 3)		
					throw new DKException (DKMessageICM.getMessage(3880), 3880);		
				else if(function == 2) 
					if(languageCode.equalsIgnoreCase("ENU")) 
						return;		
			} 

		}

		// error checking ends

		String callAttrDefine = "Call "+ attrSP +"(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) "; 
		CallableStatement stmt = null; 
		try { 
			_txMan.startImplicitTx(); 
			_con = (Connection) _ds.handle("ICM").handle();
			stmt = _con.prepareCall(callAttrDefine); 
            PSpParmICM spDefine = new PSpParmICM(stmt, _icmHandle,false); 
			// Parameter 11 is both input (the member id) and output (the id the server assigns).
			stmt.registerOutParameter(11, java.sql.Types.INTEGER);
			
			stmt.setShort(10, function);
			stmt.setInt(11, memberId);
			stmt.setString(12, languageCode);
			stmt.setString(13, attrName);
			stmt.setString(14, description);
			stmt.setShort(15, sqlType);
			stmt.setInt(16, attrSize);
			stmt.setInt(17, scale);
			stmt.setInt(18, userFlag);			
			
			// The boolean result is ignored because this procedure's outcome is read only from the
			// return code and parameter 11.
			_ds.callSP(spDefine);
			  
			returnCode = spDefine.returnCode();
			// Every nonzero return code ends in an exception: cases that break out of the switch,
			// including 7123 and 7015 with other extended codes, reach the generic 303 error after
			// it.
			if (returnCode != 0) {
				String errState = spDefine.getState();
				int additionalReturnCode = spDefine.extReturnCode(); 
				switch(returnCode){
					case 7010:
					case 7027: 
						throw new DKAlreadyExistException(DKMessageICM.getMessage(4010, returnCode), 4010, errState, returnCode);
					// The extended code decides the message: unique-index violation reads as
					// already exists, delete-restrict violation reads as 3876 for an update and
					// 3972 otherwise.
					case 7015:											
						if (additionalReturnCode == DK_ICM_RC_UNIQUE_INDEX_VIOLATION)
						{
							throw new DKAlreadyExistException(DKMessageICM.getMessage(4010, returnCode), 4010, errState, returnCode);
						}
						else if (additionalReturnCode == DK_ICM_RC_DELRESTRICT_VIOLATION) 
						{
							if(i_func == 2)
							{
								throw new DKUsageError(DKMessageICM.getMessage(3876, returnCode), 3876, errState, returnCode);
							}
							else 
							{
								throw new DKUsageError(DKMessageICM.getMessage(3972, returnCode), 3972, errState, returnCode);
							}
						}
						break;
					case 7103:
						throw new DKUsageError(DKMessageICM.getMessage(3637, returnCode), 3637, errState, returnCode);
					case 7105:
						throw new DKUsageError(DKMessageICM.getMessage(3639, returnCode), 3639, errState, returnCode);
					case 7106:
						throw new DKUsageError(DKMessageICM.getMessage(3640, returnCode), 3640, errState, returnCode);
					case 7107:
						throw new DKUsageError(DKMessageICM.getMessage(3641, returnCode), 3641, errState, returnCode);
					case 7110:
						throw new DKUsageError(DKMessageICM.getMessage(3644, returnCode), 3644, errState, returnCode);
					case 7111:
						throw new DKUsageError(DKMessageICM.getMessage(3645, returnCode), 3645, errState, returnCode);
					case 7123:
						break;
					case 7131:
						throw new DKUsageError(DKMessageICM.getMessage(3665, returnCode), 3665, errState, returnCode);						
					// Picks the message from the original function code; code 7001 gets its own
					// message for delete (5193) and update (5192).
					default: 
				  		if (i_func == 1) 
							throw new DKException( (new StringBuffer()).append(DKMessageICM.getMessage(3874, returnCode)).append(": ").append(attrName).toString(), 3874, errState, returnCode);
						else if (i_func == 3) 
							if(returnCode==7001)
								throw new DKUsageError( (new StringBuffer()).append(DKMessageICM.getMessage(5193, returnCode)).append(": ").append(attrName).toString(), 5193, errState, returnCode);
							else
						        throw new DKException(DKMessageICM.getMessage(3875, returnCode), 3875);																							
						else if (i_func == 2) 
							if(returnCode==7001)
								throw new DKUsageError( (new StringBuffer()).append(DKMessageICM.getMessage(5192, returnCode)).append(": ").append(attrName).toString(), 5192, errState, returnCode);
							else
							throw new DKException( (new StringBuffer()).append(DKMessageICM.getMessage(3876, returnCode)).append(": ").append(attrName).toString(), 3876, errState, returnCode);																						                                 												
				}
				// Reached only when a case above broke out of the switch instead of throwing.
				throw new DKUsageError((new StringBuffer()).append(DKMessage.getMessage(303)).append(": ").append(attrName).append("; ").append(DKMessageLS.getMessage(returnCode)).toString(), 303, errState, returnCode);				
			}
			// Read only after a zero return code; used below to set the id on creates.
			returnId = stmt.getInt(11); 
			_txMan.commitImplicitTx();
		} catch (Exception ie) {
			// Rolls back for both server errors and local ones; DKException subclasses are
			// rethrown as they are, anything else is logged and wrapped.
			_txMan.rollbackImplicitTx();
			if (ie instanceof DKException) {
				throw ie;
			} else {
				logger.error(PDKLogUtil.format_msg_exception(ie));
				throw new DKException (ie.getMessage());
			}
		} finally 
		{ 
			// Any failure while closing the statement is ignored.
			try 
			{
				stmt.close (); 				 
			}
			catch(Exception se) 
			{ 				
			} 
		} 

		
		if (logger.isEnabled_trace()) {
			logger.trace (new StringBuffer().append("  attribute name = ").append(attrName).toString());
		} 

		// Only a create changes the id on the caller's definition; update and delete leave it as
		// given.
		if(i_func == 1 ){
			attrDef.setGroupMemberId(returnId);
		}		
		logger.trace("- PAttrDefImpICM::defineAttribute()");
	}
	
	/**
	 * Returns the value sent as the size parameter and may normalize the definition: fixed types
	 * get a fixed length written to size, type 1 and 6 may rewrite max or precision.
	 */
	private int getLength(DKAttrDefICM attrDef) {
		short type = attrDef.getType();
		int length = 0;
		if(type == 9) {
			length = 26;
			attrDef.setSize(length);
		}	
		else if(type == 1){
			boolean updateFlag = false;
		
			int size = 0;
			int max = 0;
			// Max wins when set, else size; when both are set and differ, size wins. For size 40
			// and max 30 the result is 40 and max becomes 40.
			length = attrDef.getMax();
			if(length == 0) {
				length = attrDef.getSize();
				updateFlag = true;
			}
			size = attrDef.getSize();
			max = attrDef.getMax();
			if(size != 0 && max != 0 && size != max) { 
				length = size;
				updateFlag = true;
			} 

			if(updateFlag == true)
				attrDef.setMax(length);
		}
		else if(type == 2) {
			length = attrDef.getSize();
			attrDef.setMax(length);
		}
		else if(type == 6) {
			boolean updateFlag = false;

			// Precision wins when set, else size; a result below 5 is raised to 5, so size 3 with
			// precision 0 gives 5 and precision becomes 5.
			length = attrDef.getPrecision();
			if(length == 0) {
				length = attrDef.getSize();
				updateFlag = true;
			}
			if(length < DK_ICM_MINIMUM_PRECISION) {
				length = DK_ICM_MINIMUM_PRECISION;
				updateFlag = true;
			}
			if(updateFlag == true)
				attrDef.setPrecision(length);
		}
		else if(type == 10) {
			length = 8;
			attrDef.setSize(length);
		}
		else if(type == 14) {
			length = 8;
			attrDef.setSize(length);
		}		
		else if(type == 4 || type == 3) {
			// For these types the size slot carries the minimum value, matching how
			// listAttrsByCaller reads column 3 back into min.
			length = attrDef.getMin();
		}
		else if(type == 8) {
			length = 8;
			attrDef.setSize(length);
		}
		else if(type == 7) {
			length = 10;
			attrDef.setSize(length);
		}
		else if(type == 18) {
			length = attrDef.getSize(); 
		}		
		else if(type == 19) {
			length = attrDef.getSize(); 
		}
		else if(type == 25) {
			length = attrDef.getSize(); 
		}														
		return length;
	}
	
	/**
	 * Returns the value sent as the scale parameter: the scale for type 6, the min for type 1 and
	 * the max for types 3 and 4, with fallbacks written back into the definition; other types give
	 * 0.
	 */
	private int getScale(DKAttrDefICM attrDef) {
		short type = attrDef.getType();
		int precision = 0;
		if(type == 6) {
			precision = attrDef.getScale();
		}	
		else if(type == 1){
			boolean updateFlag = false;
					
			int min = 0;
			int max = 0;
			// Min wins when set, else scale; when both are set and differ, scale wins. For min 2
			// and scale 5 the result is 5 and min becomes 5.
			precision = attrDef.getMin();
			if(precision == 0) {
				precision = attrDef.getScale();
				updateFlag = true;
			}
			min = attrDef.getMin();
			max = attrDef.getScale();
			if(min != 0 && max != 0 && min != max) { 
				precision = max;
				updateFlag = true;
			}
					
			if(updateFlag == true)
					attrDef.setMin(precision);
		}
		else if(type == 4 || type == 3) {
			boolean updateFlag = false;
		
			// A max of 0 falls back to the scale, which is then stored as the max.
			precision = attrDef.getMax();
			if(precision == 0) {
				precision = attrDef.getScale();
				updateFlag = true;
			}
					
			if(updateFlag == true)
					attrDef.setMax(precision);
		}
		return precision;					
	}				


	/**
	 * Returns null when no definition has exactly this name.
	 */
	DKAttrDefICM retrieveAttr(String attrName) throws DKNotExistException, DKException, Exception
	{  
		return (DKAttrDefICM)listAttrsByCaller(attrName, (short)2, -1);
	} 
    
	/**
	 * The id is passed to the procedure as the component id; returns the last row returned, or
	 * null when there are none.
	 */
	DKAttrDefICM retrieveAttr(int attrGroupMemberId) throws DKNotExistException, DKException, Exception
	{
		return (DKAttrDefICM)listAttrsByCaller("", (short)3, attrGroupMemberId);
	} 
    
    /**
     * Compares only against the fixed reserved list; a null name throws a NullPointerException on
     * the first comparison.
     */
    boolean isValidAttribute(String attrName) throws DKNotExistException, DKException, Exception
	{

		int count = sysAttrsArray.length;
		for (int i=0;i<count;i++){
			if(attrName.equalsIgnoreCase(sysAttrsArray[i]))
				return false;
		}
		return true;
	} 
    
	/**
	 * A missing class is rethrown as NoClassDefFoundError with the same message, so the static
	 * logger setup fails at class initialization.
	 */
	static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } 
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }     
}
