package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKAttrDefICM;
import com.ibm.mm.sdk.common.DKAttrGroupDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKMessageLS;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkAttrGroupDef;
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
import java.sql.Types;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**  Implementation of hidden class for ICM datastore attribute group definition.  <br> 
*/

public class PAttrGroupDefImpICM {

	private DKDatastoreICM _ds = null;
	private PConnectHandleICM _icmHandle = null;
	private Connection _con = null;
	private PDatastoreDefCacheICM _defCache = null;
	private static dkLog logger = DKLogAccessor.getInstance(PAttrGroupDefImpICM.class.getName());
	private PTxManagerICM _txMan = null;
	/**
	 * Compared with the extended return code of the stored procedure. A return code of 7015 counts
	 * as "already exists" only when it comes with this value.
	 */
	private static final int DK_ICM_RC_UNIQUE_INDEX_VIOLATION = -803;

	///////////////////////////////////////////////////////////////////
	//Constants
	//Member attribute IDs that mark an attribute group as a reference attribute group.
	private static final int ATTR_GROUP_RTARGETITEMID = 100;
	private static final int ATTR_GROUP_RTARGETITEMTYPEID = 101;
	private static final int ATTR_GROUP_RTARGETCOMPID = 105;
	private static final int ATTR_GROUP_RTARGETCOMPTYPEID = 110;
	private static final int ATTR_GROUP_RTARGETVERSIONID = 115;
	private static final int ATTR_GROUP_RRIID = 120;
    
    
	PAttrGroupDefImpICM(dkDatastore ds, PDatastoreDefCacheICM defCache) 
				throws DKException, Exception {
		_ds = (DKDatastoreICM)ds;
		_defCache = defCache;
		try {
			_icmHandle = (PConnectHandleICM) _ds.handle("DSICM").handle();
			_txMan = (PTxManagerICM) _ds.getExtension("PTxManagerICM");
		}
		catch (DKException e) {
			throw e;
		}
		catch (Exception e) {
			logger.error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(e.getMessage());
		}
	}

	/** 
	Method used to get an attribute group's information.  It returns a DKCollection of
	DKAttrGroupDefICM objects.  

	@return the collection of DKAttrGroupDefICM objects.
	*/ 
	dkCollection  listAttrGroups() throws DKException, Exception {
		_defCache.checkConnected();
		// Caller 1 lists every group, so the name is empty and the ID is -1.
		int caller = 1;
		String attrGroupName = "";
		return (DKSequentialCollection) listAttrGroupByCaller (attrGroupName, (short)caller, -1);
	}

	/** 
	Method used to get all attribute group names in ICM. It gets attribute 
	group information through the method listAttrGroups() and then use it
	to fill the returned array.

	@return a String[] containing the names of the existing attribute groups in ICM.
	*/ 
	String[] listAttrGroupNames()
		throws DKException, Exception {
		_defCache.checkConnected();
		dkCollection collection = listAttrGroups();
		
		// Sized from the collection's cardinality. A null element leaves a null name at that
		// position.
		String groupNames[] = new String [collection.cardinality()];
		dkIterator iter = collection.createIterator();
		int i=0;
		
		while (iter.more()) {
			Object group = iter.next();
			groupNames[i] = (group == null) ? null : ((DKAttrGroupDefICM) group).getName();
			i++;
		}
		return groupNames;
	}

	/** 
	Lists all attributes belonging to an Attribute Group.
	It returns a collection of DKAttrDefICM objects that contains all
	information for an attribute inside the group.

	@param id The attribute group id.  
	@return The dkCollection containing the list.
	*/ 
	dkCollection listAttrsInGroup (int id) throws DKException, Exception {
		_defCache.checkConnected();
		// Caller 7 passes the group ID straight through. Its result is a collection of
		// DKAttrDefICM, not groups.
		int caller=7;
		Object results = null;
		String attrGroupName=null;
		return (dkCollection) listAttrGroupByCaller (attrGroupName, (short)caller, id);
	}	

	
	/**
	 * Lists or retrieves attribute groups, depending on the caller.
	 *
	 * @param attrGroupName the attribute group name
	 * @param caller 1 = list all groups, 2 = retrieve by name, 3 = retrieve by ID,
	 *               4 = list the names, 7 = list the attributes in a group
	 * @param attrGroupID  -1 means not used
	 * @return a DKSequentialCollection for callers 1, 4 and 7; a DKAttrGroupDefICM
	 *         for callers 2 and 3; null if the named group is not found
	 */
	private Object listAttrGroupByCaller(String attrGroupName, short caller, int attrGroupID) 
		throws DKException, Exception {
		logger.trace("+ PAttrGroupDefImpICM::listAttrGroupByCaller");

		PTempAttrDefCacheICM	tempAttrCache=null;

		// With auto caching on, attribute definitions are loaded into the shared cache. Otherwise
		// a temporary cache is used, and a null tempAttrCache later means look up in _defCache.
		if (_defCache.cacheIsOn()){  // auto caching
			_defCache.listAttrs();
		}
		else {
			tempAttrCache = _defCache.getTempAttrCache();
		}
		DKAttrGroupDefICM attrGroup=null;
		DKAttrDefICM attr=null;
		DKAttrDefICM attrDef=null;
		int attrGroupCode = 0;
		int attrCode2=0;
		int attrGrpCode = 0;
		int attrGroupID2 = attrGroupID;
		short attrGroupSequenceNo;
		String attrName2 = attrGroupName;
		String attrName3 = null;
		String attrGrpDesc = null;
		CallableStatement stmt = null;
		String SPname = "ICMGETATTRTYPE";

		//DKSequentialCollection is used as buffer for accumulating
		//all the selected data from SP.  
		DKSequentialCollection seqCollection=null;

		// retrieve attrGroupID from cache if needed
		if (caller == 2){
		    // Type 6 looks the name up among attribute group IDs. An unknown name returns null
		    // before any transaction is started or the stored procedure is called.
		    attrGroupID2 = _defCache.retrieveID((short) 6,attrGroupName);
		    if (attrGroupID2 == -1)
			return null;  // not found
		}
		seqCollection = new DKSequentialCollection();
		// Create the statement
		String stmtString= new StringBuffer().append("Call ")
				   .append(SPname)
				   .append("(?,?,?,?,?,?,?,?,?,?,?,?) ")
				   .toString();
		ResultSet rs = null;
		try{
			// The implicit transaction is committed after the switch, or rolled back in the catch
			// on any exception.
			_txMan.startImplicitTx();
			_con = (java.sql.Connection)_ds.handle("ICM").handle();
			stmt = _con.prepareCall(stmtString);
			PSpParmICM spParms = new PSpParmICM(stmt, _icmHandle, false);
			stmt.setString(10,_icmHandle.languageCode());
			stmt.setInt(11,attrGroupCode);
			// The group ID is -1 for callers 1 and 4, and the group code is always 0 here.
			stmt.setInt(12,attrGroupID2);

			// Call the stored procedure
			boolean	success = _ds.callSP(spParms);

			// Get the return code and check for errors
			int returnCode = spParms.returnCode();
			// Any nonzero return code becomes DKUsageError 3801. The catch rethrows it unchanged
			// after rolling back.
			if (returnCode!=0) {
				String errorState = spParms.getState();
				throw new DKUsageError(DKMessageICM.getMessage(3801), 3801,
					errorState, returnCode);
			}

	 		rs = stmt.getResultSet();
			java.sql.ResultSetMetaData rMD = rs.getMetaData();
			int numColumns = rMD.getColumnCount();
		   // If callSP reports no result, nothing is read. Callers 1, 4 and 7 then get an empty
		   // collection, and callers 2 and 3 get null.
		   if (success) {
			switch (caller) {   

			case 1:  // all attr groups
				Hashtable	attrGrpTabl = new Hashtable();
				String[] attrGrpInfo=null;
				while (rs.next()) {
					attrGrpInfo = new String[2];
					attrName2 = rs.getString(2);
					attrGrpDesc = rs.getString(3);
					attrGrpCode = rs.getInt(1);
					attrGrpInfo[0] = attrName2;
					attrGrpInfo[1] = attrGrpDesc;
					//Put name and description in hash table, keyed by the group code.
					attrGrpTabl.put(new Integer(attrGrpCode), attrGrpInfo);
				}
				//
				// Build the list from the result sets of the stored procedure.
				success = stmt.getMoreResults();
				attrGroup = null;
				attrGrpInfo=null;
				String attrGrp = null;
				while (success) {
					rs = stmt.getResultSet();

					rMD = rs.getMetaData();
					numColumns = rMD.getColumnCount();
					while (rs.next()) {
						attrGroupCode = rs.getInt(1);
						attrCode2 = rs.getInt(2);
						// The entry is removed before the zero-code check. Whatever is left in the
						// table after all result sets have been read is a group with no member
						// rows, and it is added at the end. Removing it here keeps a group from
						// being added twice.
						String [] nvpair = (String[])attrGrpTabl.remove(new Integer(attrGroupCode));
						if (attrGroupCode==0)
							continue;
						// Column 3 is the member's sequence number within the group, and 1 marks
						// the group's first row. The group built so far is added to the results
						// before a new one is started.
						if (rs.getInt(3) == 1) {  //1 means the 1st record of the atrgrp.
							// add old maintable attr group to results
							if (attrGroup != null) 
								seqCollection.addElement(attrGroup);

							attrGrp = nvpair[0];
							// create new attr def main table entry
							attrGroup = new DKAttrGroupDefICM(_ds);
							attrGroup.setID(attrGroupCode);
							attrGroup.setName(attrGrp);
							attrGroup.setDescription(nvpair[1]);
							attrGroup.setRetrieved(true);
						}
						// A member code of 0 carries no attribute. The group header from this row
						// is kept, but no attribute is added.
						if (attrCode2==0) continue;
						attrDef=null;
						if (tempAttrCache == null) 
							attrDef = _defCache.getAttr(attrCode2);	
					   	else {
							attrDef = 
								tempAttrCache.getAttr(attrCode2);
						}
						attr = new DKAttrDefICM(attrDef);
						attr.setGroupId(attrGroupCode);
						attr.setGroupMemberId(attrCode2);
						attrGroupSequenceNo = rs.getShort(3);
						attr.setGroupSequenceNo(attrGroupSequenceNo);
						// A member ID of 100, 101, 105, 110, 115 or 120 marks the whole group as a
						// reference attribute group. The flag is set only once per group.
						if ((attrCode2 == ATTR_GROUP_RRIID)			  ||
	    					(attrCode2 == ATTR_GROUP_RTARGETITEMID)	  ||
    						(attrCode2 == ATTR_GROUP_RTARGETITEMTYPEID)   ||
    						(attrCode2 == ATTR_GROUP_RTARGETCOMPID)		  ||
							(attrCode2 == ATTR_GROUP_RTARGETCOMPTYPEID)   ||
    						(attrCode2 == ATTR_GROUP_RTARGETVERSIONID))   {
							if (!attrGroup.isRefFlagSet()) {
								attrGroup.setReferenceAttributeGroup(true);
								attrGroup.setRefFlag(true);
							}
						}
 						attrName3 = attr.getName();
						if (attrGrp!=null)
							attr.setName(new StringBuffer().append(attrGrp).append(".")
								   .append(attrName3)
								   .toString());
						else
							attr.setName(attrName3);
			
						attrGroup.addAttr(attr);  // force attr objects into the attr group.
					}
					// Adds the last group built from this result set, because no later
					// first-sequence row will flush it.
					if (attrGroup != null)
						seqCollection.addElement(attrGroup);
					attrGroup = null;
					success = stmt.getMoreResults();
				}  
				if (attrGrpTabl.size()!=0) {
					Enumeration attrGrpEnum = attrGrpTabl.keys();
					while (attrGrpEnum.hasMoreElements()) {
						// need to add attr groups that were in the hashtable but not in the select statement
						Integer attrGrpCodeInt = (Integer) attrGrpEnum.nextElement();
						attrGrpCode = attrGrpCodeInt.intValue();
						attrGrpInfo = (String[])attrGrpTabl.get(attrGrpCodeInt);
						attrGroup = new DKAttrGroupDefICM(_ds);
						attrGroup.setID(attrGrpCode);
						attrGroup.setName(attrGrpInfo[0]);
						attrGroup.setDescription(attrGrpInfo[1]);
						attrGroup.setRetrieved(true);
						seqCollection.addElement(attrGroup);
					}
				}
				break;
			case 2: // by name
			case 3: // by id
				// Only the first row of the first result set describes the group. If it is absent,
				// attrGroup stays null, and null is returned for retrieve by name or ID.
				if (rs.next()) { 
				 	// get back 1st row which is the data of attgroup itself.
			  		attrGroupCode = rs.getInt(1);  //record 
					attrName2 = rs.getString(2); 
					attrGrpDesc = rs.getString(3);  // Desc of AttrGrp
					attrGroup = new DKAttrGroupDefICM(_ds);
					attrGroup.setID(attrGroupCode);
					attrGroup.setName(attrName2);
					attrGroup.setDescription(attrGrpDesc);
				}
				if (attrGroup==null) break;
				// Build the list from the result sets of the stored procedure.
				success = stmt.getMoreResults();
				while (success) {
					rs = stmt.getResultSet();

					rMD = rs.getMetaData();
					numColumns = rMD.getColumnCount();
	
		    		// getAttrInfo keeps only rows whose group code matches, so other groups'
		    		// members in the same result set are ignored.
		    		getAttrInfo(attrGroupCode, attrName2, attrGroup, null, rs, tempAttrCache);
					success = stmt.getMoreResults();
				} 
				attrGroup.setRetrieved(true);
				break;
			case 4:		// names only
				// Replaces the collection so it holds only name strings from column 2, not group
				// definitions.
				seqCollection = new DKSequentialCollection();   
				// Collect the attribute group names from the first result set
				while (rs.next()) {
		 			seqCollection.addElement(rs.getString(2));
				}
				break;
			case 7:		// listAttrsInGroup
				// Skip the first result set, which holds the attribute group rows
				while (rs.next()) {
				}
				// Build the list from the result sets of the stored procedure
				success = stmt.getMoreResults();
				while (success) {
					rs = stmt.getResultSet();

					rMD = rs.getMetaData();
					numColumns = rMD.getColumnCount();
	
			    	getAttrInfo(attrGroupID2, attrGroupName, null, seqCollection, rs, tempAttrCache);

					success = stmt.getMoreResults();
				}
				break;
			default:
				String msg = DKMessage.getMessage(303)+": caller = "+caller;
				throw new DKUsageError(msg, 303);
			}
		 }
  		_txMan.commitImplicitTx();
   		} catch (Exception exc) {
    			_txMan.rollbackImplicitTx();
    			// DKException subclasses pass through as thrown. Any other exception is logged and
    			// wrapped, keeping only its message.
    			if ( exc instanceof DKException ) throw (DKException)exc;	
    			logger.error(PDKLogUtil.format_msg_exception(exc));
                    	throw new DKException(exc.getMessage());
		}finally {
   			// Only the last result set read is closed here. Close failures are ignored so that
   			// they cannot hide an earlier exception.
   			try {
   		     if ( rs  != null ) rs.close();
     		     if ( stmt  != null ) stmt.close();
    		} catch (Exception exc) {}
   		}


		logger.trace("- PAttrGroupDefImpICM::listAttrGroupByCaller");
		// The return type depends on the caller. Callers 2 and 3 get a DKAttrGroupDefICM or null,
		// and all others get the DKSequentialCollection.
		if (caller == 2 || caller == 3)
			return (DKAttrGroupDefICM) attrGroup;
		else
		   return seqCollection; // return linked list
	}

	/**
	 * Reads member rows for one group from rs. Each attribute goes into attrGroup if that is not
	 * null, otherwise into oneItemCollection, so one of the two must be given. Names become
	 * "group.attr", e.g. group "Addr" and attribute "City" give "Addr.City".
	 */
	void  getAttrInfo(int attrGroupCode, String attrGrp,  
						   DKAttrGroupDefICM attrGroup, dkCollection	oneItemCollection, 
							ResultSet	rs, PTempAttrDefCacheICM tempAttrCache)
									throws DKException, Exception {

					int attrCode2;
					int groupCode;
					DKAttrDefICM attrDef=null;
					DKAttrDefICM attr = null;
					short attrGroupSequenceNo;
					String attrName3;

					//Build the list from the result sets of the stored procedure
					String attrGrpName = attrGrp;
					// With no group name passed in, the name is looked up from the cache by ID. If
					// that also yields null, attributes keep their plain names.
					if (attrGrp==null)
						attrGrpName = _defCache.retrieveName((short) 6,attrGroupCode);
					while (rs.next()) {
						groupCode = rs.getInt(1);
						if (groupCode == attrGroupCode) {
							attrDef = null;
							attrCode2 = rs.getInt(2);
							if (attrCode2==0) continue;
							if (tempAttrCache == null) 
								attrDef = _defCache.getAttr(attrCode2);	
					   		else {
								attrDef = 
									tempAttrCache.getAttr(attrCode2);
							}
							attr = new DKAttrDefICM(attrDef);

							// A pointer is for managing the attribute group info along with attr in DKDatastoreDef.
							attr.setGroupId(attrGroupCode);
							attr.setGroupMemberId(attrCode2);
							attrGroupSequenceNo = rs.getShort(3);
							attr.setGroupSequenceNo(attrGroupSequenceNo);

							if (attrGroup != null) { 
								//Put attr group reference into a flag
								if (attrGroup != null) {
									if ((attrCode2 == ATTR_GROUP_RRIID)			  ||
	    							(attrCode2 == ATTR_GROUP_RTARGETITEMID)		  ||
    								(attrCode2 == ATTR_GROUP_RTARGETITEMTYPEID)   ||
    								(attrCode2 == ATTR_GROUP_RTARGETCOMPID)		  ||
									(attrCode2 == ATTR_GROUP_RTARGETCOMPTYPEID)   ||
    								(attrCode2 == ATTR_GROUP_RTARGETVERSIONID))   {
										if (!attrGroup.isRefFlagSet()) {
											attrGroup.setReferenceAttributeGroup(true);
											attrGroup.setRefFlag(true);
										}
									}	
								}
							}
 							attrName3 = attr.getName();
							if (attrGrpName!=null)
								attr.setName(new StringBuffer().append(attrGrpName).append(".")
									   .append(attrName3)
									   .toString());
							else
								attr.setName(attrName3);
			
							if (attrGroup != null)
							attrGroup.addAttr(attr);  // force attr objects into the attr group.
							else
								oneItemCollection.addElement(attr);
						}
					} 
	}

	/**
	Add a new Attribute Group.  groupName is required. The members of the 
	group have to exist.

	@param  attrGroup  the attrGroup being added
	@return the attrGroupID assigned by ICM for this new attr group
	 */
	int addAttrGroup(dkAttrGroupDef attrGroup)
		throws DKAlreadyExistException, DKException, Exception { 
	   return defineAttrGroup((DKAttrGroupDefICM)attrGroup, (short) 1);
	}	

	/**
	Delete an Attribute Group.  If the attr group ID is not set, it is looked up
	by the attr group name.

	@param  attrGroup  the attrGroup being deleted
	*/
	void delAttrGroup(dkAttrGroupDef attrGroup)
					 throws DKNotExistException, DKException, Exception {
		defineAttrGroup ((DKAttrGroupDefICM)attrGroup, (short) 3);
	} 

	/**
	Updates an Attribute Group.  If the groupID is not set, it is looked up by the
	group name.  The members of the group have to exist.
	@param  attrGroup the attribute group to be updated. 
	*/
	void updateAttrGroup(dkAttrGroupDef attrGroup)
		throws DKException, Exception { 
	   defineAttrGroup ((DKAttrGroupDefICM)attrGroup, (short) 2);
	}

	/** 
	defineAttrGroup - for add (1), update (2), delete (3) an attr group.
	*/
	private int defineAttrGroup(DKAttrGroupDefICM attrGroup,  short caller)
		 throws DKException, Exception {
		logger.trace("+ PAttrGroupDefImpICM::defineAttrGroup");

		short	numAttrs = 0;
		int	returnCode = 0;
		String msg;
		String stmtString;

		String	attrGroupName = attrGroup.getName();
		String 	langId = _icmHandle.languageCode();
		// isValidName returns 1 or 2 for the two kinds of rejected names, mapped to errors 4150
		// and 3940.
		int ret = _defCache.isValidName(attrGroupName);
		boolean refFlag = attrGroup.isReferenceAttributeGroup();
		if ( ret == 1 )  { // fail
			msg = DKMessageICM.getMessage(4150);
			throw new DKUsageError(msg,4150);
		}
		if (ret == 2)  {
			   msg = DKMessageICM.getMessage(3940);
			   throw new DKUsageError(msg,3940);
		}

		String desc = attrGroup.getDescription();
	
		//If description is null, nothing was given so use the name as the description
		if (desc == null || desc.length() == 0) {
			attrGroup.setDescription(attrGroupName);
			desc = attrGroupName;
		}

		int grpId = attrGroup.getID();
		if (logger.isEnabled_trace())        
        		logger.trace(new StringBuffer()
				  .append("  PAttrGroupDefImpICM::defineAttrGroup -> ")
				  .append("AttrGroup Name = ").append(attrGroupName).append(", ")
				  .append("Desc = ").append(desc).append(", ")
				  .append("ID = ").append(grpId)
				  .toString()); 

		CallableStatement stmt = null;
		String SPname = "ICMDEFATTRGROUP";

		switch (caller) {
		case 3:
		    // For delete, an unset ID is resolved from the name. IDs below 1000 are refused with
		    // 3800 before the stored procedure runs.
		    if (grpId < 0) {
			grpId = _defCache.retrieveID((short) 6,attrGroupName);
			if (grpId == -1) {  
					msg = DKMessageICM.getMessage(3798);
					throw new DKNotExistException(msg, 3798);
			}
		    }
		    if (grpId < 1000) {
			msg = DKMessageICM.getMessage(3800);
			throw new DKException(msg, 3800);
		    }
		    break;
		case 1:
			// For add, the ID is sent as 0, and the assigned ID comes back in out-parameter 14.
			grpId = 0;
			break;
		case 2:
		    if (grpId < 0) {
			grpId = _defCache.retrieveID((short) 6,attrGroupName);
			if (grpId == -1) {  
				msg = DKMessageICM.getMessage(3798);
				throw new DKNotExistException(msg, 3798);
			}
		    }
		    // For update, a group ID below 1000 with language ENU returns -1 at once, with no
		    // stored procedure call and no change. Other languages go ahead.
		    if (grpId < 1000) {
			if (langId.equalsIgnoreCase("ENU")) 
				return -1;
		    }
		   break;
		default:
			break;
		}
		// Create the statement
		stmtString = new StringBuffer().append(" Call ")
				   .append(SPname)
				   .append("(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)")
				   .toString(); 
		try {
			_txMan.startImplicitTx();
			_con = (java.sql.Connection)_ds.handle("ICM").handle();
			stmt = _con.prepareCall(stmtString);
			PSpParmICM spParms = new PSpParmICM(stmt, _icmHandle, true);
	
			if (caller==1 || caller == 2) {
				Object att=null;
				DKAttrDefICM anAttr = null;
				// Get the numbers of attributes in this group
				Vector attrs = attrGroup.getAttrs(90);
				// A null member vector leaves numAttrs at 0 and the call goes ahead. An empty
				// vector is rejected with 3797.
				if (attrs != null) {
					numAttrs = (short) attrs.size();
					if (numAttrs == 0) {	// not allowed empty group
						stmt.close();
						msg = DKMessageICM.getMessage(3797);
						throw new DKNotExistException(msg, 3797);
					}
					for (int i=0; i<numAttrs; i++){
						anAttr = (DKAttrDefICM) attrs.elementAt(i);
						if (logger.isEnabled_debug())
							logger.debug(new StringBuffer().append("  PAttrGroupDefImpICM: attr ID = ").append(anAttr.getIntId()).toString());
						// An ID of -1 means the member is known only by name. Type 1 resolves it
						// among attribute IDs, and the member ID and group ID are set on the
						// caller's attribute object.
						if (anAttr.getIntId() == -1) {	
							//Get attr info from cache
							String anAttrName = anAttr.getAttrGroupMemberName();
							if (logger.isEnabled_debug())
								logger.debug(new StringBuffer().append("  PAttrGroupDefImpICM: attr name = ").append(anAttrName).toString());
							if (anAttrName==null || anAttrName.length()==0) {
								msg= DKMessageICM.getMessage(5246);
								throw new DKException(msg,5246);
							}
			
						//	attr contain name, no ID
							int anAttrId;
							anAttrId = _defCache.retrieveID((short) 1,anAttrName);
							if (logger.isEnabled_debug())
								logger.debug(new StringBuffer().append("  PAttrGroupDefImpICM: ICM_NLS_ATTR_CLASS id = ").append(anAttrId).toString());
							if (anAttrId==-1) {		// could not find attr. in cache 
								msg= DKMessageICM.getMessage(3729);
								throw new DKNotExistException(msg,3729);
							}
							anAttr.setGroupMemberId(anAttrId);
							anAttr.setGroupId(grpId);
					    }
						
						// Get the attribute ID and add to buffer
						spParms.store((short) 16, anAttr.getGroupMemberId());
					}
				}
				
			}
			// Register the output parameter for the SP
			stmt.registerOutParameter(14, Types.INTEGER);
	
			stmt.setShort(10, caller);
			stmt.setString(11, langId);	
			stmt.setString(12, attrGroupName);	
			stmt.setString(13, desc);
			stmt.setInt(14, grpId);
			// numAttrs is a short, so the member count is cast down from the vector size.
			stmt.setShort(15, numAttrs);
			spParms.setLobParameters(16);
			// Call the stored procedure
			_ds.callSP(spParms);
			returnCode = spParms.returnCode();
			int sqlCode = spParms.extReturnCode();
			//Get attr Id returned from call if successfully added to table
			grpId = stmt.getInt(14);
			if (logger.isEnabled_trace())  
	    	   		logger.trace(new StringBuffer().append("  PAttrGroupDefImpICM::defineAttrGroup -> ")
					  .append("attrGroup name = ").append(attrGroupName).append(", ")
					  .append("attrGroup desc = ").append(desc).append(", ")
					  .append("attrGroup code = ").append(grpId)
					  .toString()); 
			// Check the SP return code
			if (returnCode != 0) {
				// An error occured - get the stored procedure state
				String errorState = spParms.getState();
				// Return codes 7010 and 7027, and 7015 paired with the unique index violation
				// code, all go to the else branch and raise DKAlreadyExistException 3799. Any
				// other nonzero code is mapped by caller: add gives 3877; delete and update give
				// 5191 and 5190 for 7001, else 3878 and 3879.
				if (returnCode != 7010 && 
					returnCode != 7027 &&
					(returnCode != 7015 || sqlCode != DK_ICM_RC_UNIQUE_INDEX_VIOLATION)) 
	    				switch (caller) {
				case 1:
					msg = DKMessageICM.getMessage(3877, returnCode);
					throw new DKException(msg, 3877,
					errorState, returnCode);
				case 3:	
					if (returnCode==7001) {
						msg = DKMessageICM.getMessage(5191);
						throw new DKAlreadyExistException(msg+
							": attrGroup = "+attrGroup.getName()+", "+
							"attrGroup ID = "+attrGroup.getID()+
							"; "+DKMessageLS.getMessage(returnCode),5191,
							errorState, returnCode);
					}
					else {
						msg = DKMessageICM.getMessage(3878, returnCode);
						throw new DKException(msg, 3878,
						errorState, returnCode);
					}
				case 2:	
					if (returnCode==7001) {
						msg = DKMessageICM.getMessage(5190);
						throw new DKAlreadyExistException(msg+
							": attrGroup = "+attrGroup.getName()+", "+
							"attrGroup ID = "+attrGroup.getID()+
							"; "+DKMessageLS.getMessage(returnCode),5190,
							errorState, returnCode);
					}
					else {
						msg = DKMessageICM.getMessage(3879, returnCode);
						throw new DKException(msg, 3879,
						errorState, returnCode);
					}
				default:
					msg = DKMessageLS.getMessage(returnCode);
					msg = msg +"; "+errorState;
					throw new DKUsageError(msg);
				}	
		  	  else {    
						// Both branches raise 3799. Only the label in the message differs for
						// reference attribute groups.
						if (refFlag==true) {
							msg = DKMessageICM.getMessage(3799);
							throw new DKAlreadyExistException(msg+ 
							": Reference Attribute = "+attrGroup.getName()+", "+
							"Reference Attribute ID = "+attrGroup.getID()+
							"; "+DKMessageLS.getMessage(returnCode),3799,
							errorState, returnCode);
						}
						else {
							msg = DKMessageICM.getMessage(3799);
							throw new DKAlreadyExistException(msg+ 
							": attrGroup = "+attrGroup.getName()+", "+
							"attrGroup ID = "+attrGroup.getID()+
							"; "+DKMessageLS.getMessage(returnCode),3799,
							errorState, returnCode);
						}
			  }
			}
			_txMan.commitImplicitTx();
		} catch (Exception  exc) {
			_txMan.rollbackImplicitTx();
			if ( exc instanceof DKException ) throw (DKException)exc;	
			logger.error(PDKLogUtil.format_msg_exception(exc));
            		throw new DKException(exc.getMessage());
		}finally {
			if ( stmt  != null ) {
					try {  stmt.close(); }
					catch (Exception exc) {}
			}
		}
		// Only an add writes the new ID back. Update and delete return grpId without changing
		// attrGroup.
		if (caller==1)
			attrGroup.setID(grpId);

		logger.trace("- PAttrGroupDefImpICM::defineAttrGroup");
		return(grpId);
	}	
        
	/** 
	Retrieve an attribute group by its name by reading the information from ICM. 

	@param name  The name of the attribute group.
	@return DKAttrGroupDefICM with the info defined for the attribute group, or null
		if no attribute group with this name exists.
	*/ 
	DKAttrGroupDefICM retrieveAttrGroup(String name)
					 throws DKException, Exception {
		return (DKAttrGroupDefICM) listAttrGroupByCaller(name, (short) 2, -1);
	}

	/** 
	Retrieve an attribute group by its ID by reading the information from ICM. 

	@param id  The attribute group id.  
	@return DKAttrGroupDefICM with the info defined for the attribute group, or null
		if nothing was found.
	*/ 
	DKAttrGroupDefICM retrieveAttrGroup(int id)
				 throws DKException, Exception {
		return (DKAttrGroupDefICM) listAttrGroupByCaller(null, (short) 3, id);
	}
}
