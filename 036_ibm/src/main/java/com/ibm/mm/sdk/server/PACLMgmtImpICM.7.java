package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKACLData;
import com.ibm.mm.sdk.common.DKAccessControlListICM;
import com.ibm.mm.sdk.common.DKAdminDomainDefICM;
import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKMessageIdICM;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKPrivilegeSetICM;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PACLMgmtICM;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PLogAccessorICM;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.internal.sql.PConnectionICM;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.rmi.RemoteException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class PACLMgmtImpICM implements PACLMgmtICM, DKConstantICM, DKMessageIdICM {
	private DKDatastoreICM _ds = null;
	private PConnectHandleICM _icmHandle = null;
	private dkLog logger = new PLogAccessorICM(_ds, PACLMgmtImpICM.class.getName()).getLogger();
	
    private Connection con = null;
	
	public dkCollection listACLData(String aclName) throws RemoteException, DKNotExistException, DKException, Exception {
		// A return of -1 means no ACL has this name and is raised as 3789 rather than passed on as
		// an ID.
		long aclID = getACLID(aclName);
		if (aclID == -1) {
		    String errorMsg = PUtilICM.makeErrorMsg(3789, aclName);
			throw new DKNotExistException(errorMsg, 3789);
		}
		
		
		return listACLData(aclID);
	}

	public dkCollection listACLData(long aclID) throws RemoteException, DKNotExistException, DKException, Exception {
	    Vector aclData = null;
		
		// Type 4 with a final argument of -1 selects the entries of the single ACL aclID.
		return (dkCollection) listOrRetrieveACLs("", (short) 4, aclID, -1);
	}
	
	private void setACL(int objectID, DKACLData data, short objectType) throws DKException, Exception {
	   
		String userGroupName = data.getUserGroupName();
		short patronType = data.getPatronType();	
		
		DKPrivilegeSetICM privilegeSet = (DKPrivilegeSetICM) data.getPrivilegeSet();	
		// Privilege set domain reconciliation below runs only when adminDomainEnabled() is false
		// and objectType is 1 or 11; every other case binds the ACL entry directly with the
		// privilege set ID as given.
		if (_ds.adminDomainEnabled() == true || 
		    (objectType != 1 &&
		    objectType != 11))
		{
			setACL(objectID, userGroupName.toUpperCase(), patronType, privilegeSet.getID(), objectType);
			return;
		}
		
		// check if privilege set is defined in the same domain as the object
		if (privilegeSet.getID() == -1) {
			// retrieve priv set by name to get all the information
			privilegeSet = retrievePrivilegeSet(privilegeSet.getName()); 
		}
			
		// defineDomainPrivilegeSet takes an array, so the single set is wrapped in a one-element
		// array.
		int[] privilegeSetIDs = new int[1];
		privilegeSetIDs[0] = (int) privilegeSet.getID();
			
		int domainID = -1;
		PUserMgmtImpICM userMgmtImpl = (PUserMgmtImpICM) _ds.getExtension("PUserMgmtICM");	
		if (patronType == 0) {
			// retrieve the domain ID of the user
			domainID = (int) userMgmtImpl.retrieveUserDef(userGroupName).getDomainId();
			// Domain 1 is the super domain, so any privilege set may be moved into it without the
			// SystemSuperDomainAdmin check.
			if (domainID == 1) {
				// make sure priv set is in the super domain, otherwise quietly update it							
				if (inDomain(privilegeSet, domainID) == false) {
					defineDomainPrivilegeSet("", null, domainID, privilegeSetIDs, (short) 1);
				}
			}
			else {				
				if (inDomain(privilegeSet, domainID) == false) {
					// check to see if the privSet contains Super Domain Admin or not.
					// If yes, throw an exception otherwise quietly update it.
					if (contains("SystemSuperDomainAdmin",privilegeSet.getPrivileges()) == true)
					{
						String errorMsg = DKMessageICM.getMessage(4174);
						throw new DKException(errorMsg, 4174);						
					}
					else
						defineDomainPrivilegeSet("", null, domainID, privilegeSetIDs, 
						    (short) 1);
				}
			}	
		}
		else if (patronType == 1) {
			// retrieve the domain ID of the user group
			domainID = (int) userMgmtImpl.retrieveUserGroupDef(userGroupName).getDomainId();
			if (domainID == 1) {
				// make sure priv set is in the super domain, otherwise quietly update it							
				if (inDomain(privilegeSet, domainID) == false) {
					defineDomainPrivilegeSet("", null, domainID, privilegeSetIDs, (short) 1);
				}
			}
			else {				
				if (inDomain(privilegeSet, domainID) == false) {
					// check to see if the privSet contains Super Domain Admin or not.
					// If yes, throw an exception otherwise quietly update it.
					if (contains("SystemSuperDomainAdmin",privilegeSet.getPrivileges()) == true)
					{
						String errorMsg = DKMessageICM.getMessage(4174);
						throw new DKException(errorMsg, 4174);	}
					else
						defineDomainPrivilegeSet("", null, domainID, privilegeSetIDs, (short) 1);
				}
			}	
		}
			
		// Patron types other than 0 and 1 skip the domain checks but are still bound here, using
		// the reloaded ID when one was fetched.
		setACL(objectID, userGroupName.toUpperCase(), patronType, privilegeSet.getID(), objectType);
	}
	
	/**
	 * Returns true only if the privilege set lists domainID among its admin domains. The set is
	 * reloaded by ID when the ID is positive, otherwise by name, and it returns false when the set
	 * has no domains.
	 */
	private boolean inDomain(DKPrivilegeSetICM privilegeSet, int domainID) throws DKException, Exception {
        DKPrivilegeSetICM privSetWithDomain = null;
        if (privilegeSet.getID() > 0) {
        	 privSetWithDomain = retrievePrivilegeSet(privilegeSet.getID());
        }
        else {
        	privSetWithDomain = retrievePrivilegeSet(privilegeSet.getName());
        }
        
        
        dkIterator iter = privSetWithDomain.getAdminDomains().createIterator();
        DKAdminDomainDefICM domainDef = null;
        int definedDomainID = -1;
        while (iter.more()){
            domainDef = (DKAdminDomainDefICM) iter.next();
	    definedDomainID = domainDef.getID();
	    // Domains known only by name carry ID -1 and are resolved through retrieveID type 17
	    // before the comparison.
	    if (definedDomainID == -1)
	        definedDomainID = (int) retrieveID((short) 17, domainDef.getName());
            // check if the privilege set is defined in the given admin domain
            if (definedDomainID == domainID) {
		return true;
	    }    
        }
        return false;
	}
	
    public void setACL(long objectIDValue, String userGroupName, short patronType, long privilegeSetID, short objectType) throws DKException, Exception {
        int returnCode = 0;
        String errorMsg = "";
        String sqlCallString = "";
        // Both IDs are narrowed to int because the procedure takes integer parameters; values
        // beyond int range wrap.
        int objectID = (int) objectIDValue;
        CallableStatement stmt = null;

        logger.trace("+ setACL()");
        PTxManagerICM txManager = null;
        txManager = _ds.txManager();
        
        try {  
            // start the transaction
            txManager.startImplicitTx();
            
            con = (Connection)_ds.handle("ICM").handle();
            PSpParmICM parameterList = null;
            sqlCallString = "ICMSETACL";
            stmt = ((PConnectionICM) con).prepareCallByName(sqlCallString, PDBCallSpecICM.callSpec);
            parameterList = new PSpParmICM(stmt, _icmHandle, false);
            // Inputs are bound from position 10 upward in the order the procedure expects; moving
            // one call shifts every later argument.
            int paramPos = 10;
            stmt.setShort(paramPos++ , objectType);   
            stmt.setInt(paramPos++, objectID);
            stmt.setString(paramPos++, userGroupName);
            stmt.setShort(paramPos++, patronType);
            stmt.setInt(paramPos++, (int) privilegeSetID);
            
            _ds.callSP(parameterList);
            returnCode = parameterList.returnCode();
            if (returnCode != 0) {
                String sqlState = parameterList.getState();
                int localErrorCode = parameterList.extReturnCode();
                // Only return code 7015 together with extended code -803 means the entry already
                // exists; other failures map to a message by object type.
                if (returnCode == 7015 && localErrorCode == -803) {
                    errorMsg = DKMessageICM.getMessage(3794, returnCode);
                    throw new DKAlreadyExistException(errorMsg, 3794, sqlState, returnCode);    
                }
                else if (objectType == 1 || objectType == 11) {
                    errorMsg = DKMessageICM.getMessage(3760, returnCode);
                    throw new DKException(errorMsg, 3760, sqlState, returnCode);                    
                }
                else if (objectType == 2 || objectType == 12) {
                    errorMsg = DKMessageICM.getMessage(3762, returnCode);
                    throw new DKException(errorMsg, 3762, sqlState, returnCode);
                }
                else if (objectType == 3 || objectType == 13) {
                    errorMsg = DKMessageICM.getMessage(3761, returnCode);
                    throw new DKException(errorMsg, 3761, sqlState, returnCode);
                }
                
            }
            
            // close stmt
            closeStatement(stmt);
            
            // commit the transaction
            txManager.commitImplicitTx();
        }
        catch (Exception e) {
           
            // On any failure the statement is closed and the transaction rolled back. DKExceptions
            // propagate unchanged, while any other exception is logged and rethrown as a
            // DKException carrying only its message.
            closeStatement(stmt);
  
            txManager.rollbackImplicitTx();        
            
            if (e instanceof DKException) {
                throw e; 
            }
            else {
                logger.error(PDKLogUtil.format_msg_exception(e));
                throw new DKException(e.getMessage());
            }
        }
            
        logger.trace("- setACL()");
        return;
    }   
		
	private long defineACL(DKAccessControlListICM acl, short method) throws DKException, Exception {
	    long objectID = (long) acl.getID();
	    short objectType = method;
	    String name = acl.getName();
	    String description = acl.getDescription();
	    String language = _icmHandle.languageCode();
	    logger.trace("+ defineACL");
	    CallableStatement stmt = null;
	    int returnValue = 0;
	    	    
        // adjust method for current acl type
        if (acl.getACLType() == 1) {
            switch(method) {
                case 1:
                    objectType = 11;
                    break;
                case 2:
                    objectType = 12;
                    break;
                case 3:
                    objectType = 13;
                    break;
            }
	    }
	    
	    // on create the ID is assigned by the stored procedure
	    if (method == 1) {
	        objectID = 0;
	    }
	    else if (method == 3 || method == 2) {
	        if (objectID < 0) {
	            retrieveID((short) 13, name);
	            objectID = (long) getACLID(name);
	            if (objectID == -1) {
	                String errorMsg = PUtilICM.makeErrorMsg(3789, acl.getName());
	                throw new DKNotExistException(errorMsg, 3789);
	            }
	        }
	    }
        PTxManagerICM txManager = null;
        txManager = _ds.txManager();
	
	    try {
	        // start the transaction
	        txManager.startImplicitTx();
	        
	        con = (Connection)_ds.handle("ICM").handle();
	   		PSpParmICM parameterList = null;
			String sqlCallString = "ICMDEFINEACL";
			stmt = ((PConnectionICM) con).prepareCallByName(sqlCallString, PDBCallSpecICM.callSpec);
			parameterList = new PSpParmICM(stmt, _icmHandle, false);
			
			// Position 12 is both the ID input (bound third, after 10 and 11) and the output read
			// back after the call, so the input order must keep the ID at 12.
			stmt.registerOutParameter(12, Types.INTEGER);
			
			int paramPos = 10;
			stmt.setShort(paramPos++ , objectType);
			stmt.setString(paramPos++, language);
			stmt.setInt(paramPos++, (int) objectID);
			stmt.setString(paramPos++, name);
			stmt.setString(paramPos++, description);

			_ds.callSP(parameterList);	
			
			returnValue = parameterList.returnCode();
	        if(returnValue != 0) {
	            String errorMsg = "";
	            String sqlState = parameterList.getState();
	            // 7010, 7051 and 7052 are reported the same for every method; other codes are
	            // reported by method.
	            if(returnValue == 7010) {
	    		    errorMsg = DKMessageICM.getMessage(3793, returnValue) + "ACL NAME = "+name;
	    		    throw new DKAlreadyExistException(errorMsg, 3793, sqlState, returnValue);
	    		
	    	    }
	            else if (returnValue == 7051) {
	                errorMsg = DKMessageICM.getMessage(3774, returnValue) + "ACL NAME = "+name;
	                throw new DKException(errorMsg, 3774, sqlState, returnValue);
	            }
	            else if (returnValue == 7052) {
	                errorMsg = DKMessageICM.getMessage(3775, returnValue) + "ACL NAME = "+name;
	                throw new DKException(errorMsg, 3775, sqlState, returnValue);
	            }
	            else if (method == 1)
	            {
	                errorMsg = DKMessageICM.getMessage(3756, returnValue) + "ACL NAME = "+name;
	                throw new DKException(errorMsg, 3756, sqlState, returnValue);
	            }
	            else if (method == 2)
	            {
	                errorMsg = DKMessageICM.getMessage(3758, returnValue) + "ACL NAME = "+name;
	                throw new DKException(errorMsg, 3758, sqlState, returnValue);
	            }
	            else if (method == 3)
	            {
	                errorMsg = DKMessageICM.getMessage(3757, returnValue) + "ACL NAME = "+name;
	                throw new DKException(errorMsg, 3757, sqlState, returnValue);
	            }
        	    
	        }

			// After a create this is the ID the procedure assigned; for update and delete it is
			// the ID that was sent.
			objectID = (long) stmt.getInt(12);
			
			closeStatement(stmt);

			txManager.commitImplicitTx();
		}
		catch (Exception e) {
		    
		    closeStatement(stmt);

			txManager.rollbackImplicitTx();		
	    
			
			if (e instanceof DKException) {
				throw e;  
			}
			else {
				logger.error(PDKLogUtil.format_msg_exception(e));
				throw new DKException(e.getMessage());
			}
		}
	    
		logger.trace("- defineACL");

        return objectID;
    }
		
	private void defineDomainACL(String domainName, String[] semanticOperatorNames, int domainID,  int[] semanticOpIDs, short method) throws DKException, Exception {
	    String errorMsg = "";
	    logger.trace("+ defineDomainACL");

        short countSo = 0;
        int paramPos = 0;
        int returnValue = 0;

	    // A domain ID of 0 or more is used as given; -1 means resolve it from domainName, throwing
	    // 4169 if that fails.
	    if (domainID > -1) {
	        // use domainID
	    }
	    else {
	        domainID = (int) retrieveID((short) 17, domainName); 
	        
	        if (domainID == -1) {
	            errorMsg = PUtilICM.makeErrorMsg(4169, domainName);
	            throw new DKNotExistException(errorMsg, 4169);
	        }
	    }
			
	    CallableStatement stmt = null;
        PTxManagerICM txManager = null;
        txManager = _ds.txManager();

	    try {
	        // start the transaction
	        txManager.startImplicitTx();
			
	        con = (Connection)_ds.handle("ICM").handle();
	        PSpParmICM parameterList = null;
		    String sqlCallString = "ICMDEFINEDOMAINACL";
		    stmt = ((PConnectionICM) con).prepareCallByName(sqlCallString, PDBCallSpecICM.callSpec);
		    parameterList = new PSpParmICM(stmt, _icmHandle, true);
		
		    // Explicit IDs take precedence; names are used only when semanticOpIDs is null, and
		    // each name is looked up in one list fetched once for type 13.
		    if (semanticOpIDs != null) {
		        // iterate through the list and store the IDs
		        for (int i=0; i < semanticOpIDs.length; i++) {
	                parameterList.store((short) 136, semanticOpIDs[i]);
	                ++countSo;
		        }
		    }
		    else {
                int so_id;
                Vector all_ids;

                all_ids = retrieveID((short) 13);
			
                // iterate through the list and store the IDs
                for (int i=0; i < semanticOperatorNames.length; i++) {
			    
                    so_id = findId(all_ids, semanticOperatorNames[i]);
			
                    // Any unknown name aborts the whole call with 3789 before the procedure runs,
                    // and the rollback below undoes the transaction.
                    if (so_id == -1) {
                        errorMsg = PUtilICM.makeErrorMsg(3789, semanticOperatorNames[i]);
                        throw new DKNotExistException(errorMsg, 3789);
                    }
                    parameterList.store((short) 136, so_id);
				    ++countSo;
		        }
            }
			
		    // The count at position 12 must equal the number of IDs stored under code 136, and the
		    // LOB parameters follow it at 13.
		    paramPos = 10;
		    stmt.setShort(paramPos++ , method);
		    stmt.setInt(paramPos++, domainID);
		    stmt.setShort(paramPos++, countSo);
		    parameterList.setLobParameters(paramPos++);

		    _ds.callSP(parameterList);	
			
		    returnValue = parameterList.returnCode();
			// Validate the response
	        if (returnValue != 0) {
		        if (method == 1) {
	                errorMsg = DKMessageICM.getMessage(4172, returnValue);
	                throw new DKException(errorMsg, 4172, parameterList.getState(), returnValue);
	            }					
	            else if (method == 3) {
	                errorMsg = DKMessageICM.getMessage(4173, returnValue);
	                throw new DKException(errorMsg, 4173, parameterList.getState(), returnValue);
	            }
	        }
            
	        // close stmt
	        closeStatement(stmt);
            
	        // commit the transaction
            txManager.commitImplicitTx();	
            
        }
        catch (Exception e) {
			
            closeStatement(stmt);

            txManager.rollbackImplicitTx();		
            
			if (e instanceof DKException) {
				throw e;  
			}
			else {
				logger.error(PDKLogUtil.format_msg_exception(e));
				throw new DKException(e.getMessage());
			}
		}
	    
		logger.trace("- defineDomainACL");
	}
	
	// returns true if the string is not yet contained in the vector
	private boolean isNew(String name, Vector v) throws Exception {
	    // The match is exact and case-sensitive, and every element must be a String or the cast
	    // throws.
	    boolean ret = true;
	    int max = v.size();
	    
	    for (int i=0; i<max; i++) {
	        String elem = (String) v.elementAt(i);
	        if (name.equals(elem)) { ret = false; break; }
	    }
	    return ret;
	}
	
	private String[] defineUserACL(DKAccessControlListICM acl, short method, int domainID) throws DKException, Exception {
	    int returnCode = 0;
	    String errorMsg = "";
	    long objectID = (long) acl.getID();
	    String name = acl.getName();
	    String description = acl.getDescription();
	    String[] users = null;
	    short objectType = acl.getACLType();
	    Hashtable properties = acl.getACLData();
	    // The count sent at position 17 is the table size narrowed to short and must match the
	    // number of stored name/ID pairs.
	    short dataElements = (short) properties.size();
	    CallableStatement stmt = null;
	    
	    logger.trace("+ defineUserACL");
	    
        PTxManagerICM txManager = null;
        txManager = _ds.txManager();
        
  	    try {
  	        // start the transaction
    	    txManager.startImplicitTx();
		
            con = (Connection)_ds.handle("ICM").handle();
            PSpParmICM parameterList = null;
		    String sqlCallString = "ICMDEFINEUSERACL";
			stmt = ((PConnectionICM) con).prepareCallByName(sqlCallString, PDBCallSpecICM.callSpec);
			parameterList = new PSpParmICM(stmt, _icmHandle, true);
			
			// Position 14 is the object ID slot (10 method, 11 domain, 12 type, 13 language, 14
			// ID, 15 name, 16 description, 17 count), so the LOB parameters go at 18.
			stmt.registerOutParameter(14, Types.INTEGER);
			
		    int paramPos = 10;
 		    stmt.setShort(paramPos++ , method);
			stmt.setInt(paramPos++, domainID);
 		    stmt.setShort(paramPos++ , objectType);
 		    stmt.setString(paramPos++, _icmHandle.languageCode()); 
 		    stmt.setInt(paramPos++, (int) objectID); 
 		    stmt.setString(paramPos++, name); 
 		    stmt.setString(paramPos++, description);
 		    stmt.setShort(paramPos++, dataElements); 

 		    Enumeration keys = properties.keys();
 		    String key = "";
 		    
            //Sorting the keys using collections utility
            List keysList = new ArrayList(properties.size());
            while (keys.hasMoreElements())
            {
                key = (String) keys.nextElement();
                keysList.add(key.toUpperCase());
            }
            Collections.sort(keysList);
            
            //iterating with the sorted keys
            keys = Collections.enumeration(keysList);
            
 		    // set as input
 		    DKACLData userData = null;

 		    while (keys.hasMoreElements()) {
 		        key = (String) keys.nextElement();
 		        userData = (DKACLData) properties.get(key);
 		        parameterList.store((short) 105, key.toUpperCase());
 		        parameterList.store((short) 156, (int) ((DKPrivilegeSetICM) userData.getPrivilegeSet()).getID());
 		    }        
            
 		    parameterList.setLobParameters(18);
 		    _ds.callSP(parameterList);	
 		    
 		    returnCode = parameterList.returnCode();
 		    if (returnCode != 0) {
 		        String sqlState = parameterList.getState();
 		        int messageId;
 		        // Method 4 failures report 3759; every other method reports 3758.
 		        if (method == 4) {
 		            messageId = 3759;
 		        }
 		        else {
 		            messageId = 3758;
 		        }
                errorMsg = DKMessageICM.getMessage(messageId, returnCode);
                throw new DKException(errorMsg, messageId, sqlState, returnCode); 
 		    }
 		    
 		    // Method 6 commits without reading a result set and always returns null.
 		    if (method == 6) {
   	            closeStatement(stmt);
 		    	txManager.commitImplicitTx();	
 		    	return null;
 		    }  
 		    else {
  		        // return the list of added users
			    ResultSet rs = null;
			    // Column 2 names are deduplicated through the map, so the returned array has no
			    // repeats and no defined order; it stays null if the call produced no result set.
			    if ((rs = stmt.getResultSet()) != null) {
				    HashMap map = new HashMap();
				    String userName = "";
			    
				    while (rs.next()) {
					    userName = rs.getString(2);

					    if ( !map.containsKey(userName))
						    map.put(userName, userName);
				    }

				    users = new String[ map.size() ];
				    int count2 = 0;

				    Iterator iter = map.values().iterator();
					
				    while (iter.hasNext()) {
					    users[count2] = (String)iter.next();
					    count2++;
				    }
			    }

	            closeStatementAndResultSet(stmt,rs);
 		    	
 		    	txManager.commitImplicitTx();	
 		    }
        }
	    catch (Exception e) {

  	        closeStatement(stmt);
  	        
  	        txManager.rollbackImplicitTx();		

  	        if (e instanceof DKException) {
				throw e;  
			}
			else {
				logger.error(PDKLogUtil.format_msg_exception(e));
				throw new DKException(e.getMessage());
			}
		}
	    
	    logger.trace("- defineUserACL");
	    return users;
    }
}
