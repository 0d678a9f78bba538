package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKACLData;
import com.ibm.mm.sdk.common.DKAccessControlListICM;
import com.ibm.mm.sdk.common.DKAdminDomainDefICM;
import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKMessageIdICM;
import com.ibm.mm.sdk.common.DKNLSKeywordDefICM;
import com.ibm.mm.sdk.common.DKPrivilegeSetICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.internal.PACLMgmtICM;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PLogAccessorICM;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.internal.sql.PConnectionICM;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;

/**
 * Handles ACL listing through the ICMLISTACL and ICMLISTUSERACL stored procedures. Each call runs
 * inside an implicit transaction taken from the datastore's transaction manager, and the statement
 * and result set are closed before that transaction ends.
 */
public class PACLMgmtImpICM implements PACLMgmtICM, DKConstantICM, DKMessageIdICM 
{
	private DKDatastoreICM _ds = null;
    private PConnectHandleICM _icmHandle ;
	/**
	 * Field initializers run in declaration order before any constructor body, so _ds is still
	 * null when this logger is built.
	 */
	private dkLog logger =
		new PLogAccessorICM(_ds,PACLMgmtImpICM.class.getName()).getLogger();
	private Connection con = null;
	private boolean lsVerQualifies = false;
    private boolean lsVer83OrHigher = false;
	
	/* ---------  Start SP method definitions.  -------  */
	/**
	 * Helper that calls the ICMLISTACL stored procedure and turns its
	 * result set into the form asked for by listType.
	 * 
	 * @param aclName		acl name looked up for listType 9
	 * @param listType		the kind of result, one of:
	 *    2  acl names (Vector of String)
	 *    3  acl ids (Vector of Integer)
	 *    4  acl data, one per user group (dkCollection of DKACLData)
	 *    5  acl with the given code and its domains
	 *    7  acl with the given code, its acl data and its domains
	 *    8  nls keywords (Vector of DKNLSKeywordDefICM)
	 *    9  acl id for aclName (Integer, -1 if not found)
	 *    10 acl name for aclCode (String)
	 *    11 acls with their domains (Hashtable keyed by acl name)
	 * @param aclCode		acl code passed to the stored procedure
	 * @param langId		value passed as the tenth stored procedure parameter;
	 *                      0 or -1 also select the acl type column for listType 5
	 *
	 * @return result of the kind given above, or null for other list types
	 */
	private Object listOrRetrieveACLs(String aclName, short listType,long aclCode,int langId) throws DKException,Exception {
		_icmHandle.languageCode();
		CallableStatement stmt = null;
		ResultSet acllistRS = null;
		int curID = 0;

		if (logger.isEnabled_debug()) logger.debug(new StringBuffer(80).append("+ listACLs: -> aclName = ").
			append(aclName).append(", aclCode = ").append(aclCode).toString());
            PTxManagerICM tx = _ds.txManager();
            try {
    			tx.startImplicitTx(); 

				// The connection comes from the datastore's ICM handle. The cast to PConnectionICM
				// is needed to prepare the call by procedure name.
				con = (Connection)((DKDatastoreICM)_ds).handle("ICM").handle();
				stmt = ((PConnectionICM)con).prepareCallByName("ICMLISTACL",PDBCallSpecICM.callSpec);
							
				PSpParmICM values = new PSpParmICM(stmt, _icmHandle, false);

				// For list type 5, a langId of 0 or -1 also chooses which column holds the acl
				// type.
				stmt.setInt(10, langId);
				int aclCodeSet = 0;
                // Parameter 11 carries the acl code. aclCodeSet becomes 1 only for a positive
                // code, and later cases read the acl type only when it is 1. In the unqualified
                // path, list type 5 always sends -1, so no type is set there.
                if (lsVerQualifies)
                {
                        // qualified version
                    	stmt.setInt(11,(int)aclCode);
                    	if (aclCode > 0)
                    		aclCodeSet = 1;

                }
                else
                {
                	if (listType == 5)
                	{
                			// unqualified version 
                    	stmt.setInt(11, -1);
                	}
                	else
                	{
                			// unqualified version 
                    	stmt.setInt(11, (int)aclCode);
                    	// The (int) cast keeps only the low 32 bits of the long code.
                    	if (aclCode > 0)
                    		aclCodeSet = 1;             		
                	}
                }
                stmt.setString(12, _icmHandle.languageCode());
            	// When no result set is produced, the switch is skipped and the method commits and
            	// returns null.
            	boolean usedSP = _ds.callSP(values);
				int rc = values.returnCode();

				// A nonzero return code becomes DKException 3771 carrying the SQL state and code.
				// The catch block rethrows it unchanged.
				if (rc != 0) {
					String sqlstate = values.getState();
					throw new DKException(DKMessageICM.getMessage(3771,rc),
                                          3771,
                                          sqlstate, rc);
				}
				
				acllistRS = null;
				dkCollection aclColl = null;

        // a massive switch on the type of list to retrieve.
        if (usedSP) {
          acllistRS = stmt.getResultSet();
      	  switch (listType) {
      	
      		case 2:  {
				java.util.Vector missed = new java.util.Vector();
				while( acllistRS.next() ) {
					int tmpID = acllistRS.getInt(1);
					String tmpName = acllistRS.getString(2);
							
					// Rows are collapsed only while the id stays the same, so this relies on the
					// procedure returning rows grouped by acl id. For example, ids 5,5,7,5 give
					// three names, two of them for id 5. Since curID starts at 0, a first row with
					// id 0 is skipped.
					if ( tmpID != curID ) {
							missed.addElement( tmpName );
							curID = tmpID;
							if (logger.isEnabled_debug()) logger.debug(new StringBuffer(100).
							append("  PACLMgmtImpICM::listOrRetrieveACLs").append(",LIST_NAMES, ").
							append("added aclName to vector, aclName = ")
							.append(tmpName).toString());
					}					
				}	
						

				closeStatementAndResultSet(stmt, acllistRS);
  				tx.commitImplicitTx ();
				return missed;
				}
			case 3: {
				// curID is reset so this run check starts from 0, as in list type 2.
				curID = 0;
				java.util.Vector missed = new java.util.Vector();
				while( acllistRS.next() ) {
					int tmpID = acllistRS.getInt(1);								
					
					if ( tmpID != curID ) {
							missed.addElement( new Integer(tmpID) );
							curID = tmpID;
							if (logger.isEnabled_debug()) logger.debug(new StringBuffer(100).
									append("  PACLMgmtImpICM::listOrRetrieveACLs").
									append(",LIST_IDS, added ").append("id to vector, id = ").
									append(tmpID).toString());
					}													
				}	
				closeStatementAndResultSet(stmt, acllistRS);
				tx.commitImplicitTx ();
				return missed;
				}
			case 8: {
				java.util.Vector retV = new java.util.Vector();
				while ( acllistRS.next() ) {					
					DKNLSKeywordDefICM nlsInst = new DKNLSKeywordDefICM(_ds);
					nlsInst.setName(acllistRS.getString(2));
					nlsInst.setDescription(acllistRS.getString(3));
					nlsInst.setCode(acllistRS.getInt(1));
					retV.addElement(nlsInst);
					if (logger.isEnabled_debug()) logger.debug(new StringBuffer(120).
								append("  PACLMgmtImpICM::listOrRetrieveACLs").
								append(",RETRIEVE_NLS, added nls to the vector , ").
								append("nlsName = ").append(acllistRS.getString(2)).toString());																		
				}
				closeStatementAndResultSet(stmt, acllistRS);
				tx.commitImplicitTx ();
				return retV;
				}
			case 4:
				{
				/* 
				 * Collects the acl data of the result set, one entry per
				 * user group name; later rows for the same group are skipped.
				 */
				java.util.Hashtable  aclHash= new java.util.Hashtable();
				if ( aclColl == null )
					aclColl = new DKSequentialCollection();
				
				while ( acllistRS.next() ) {
					DKACLData daclObj = new DKACLData();
					String gName = acllistRS.getString(8);
					// The name is trimmed before it becomes the hash key and the group name, so
					// blank-padded names collapse into one entry.
					gName = gName.trim(); 
					daclObj.setUserGroupName(gName);
					short pCode = acllistRS.getShort(7);
					daclObj.setPatronType(pCode);						
					DKPrivilegeSetICM privObj = 
						new DKPrivilegeSetICM(_ds);
					privObj.setID(acllistRS.getInt(4));
					privObj.setName(acllistRS.getString(5));
					privObj.setDescription(acllistRS.getString(6));
					daclObj.setPrivilegeSet(privObj);						
					// The first row for a trimmed group name wins, and privilege sets on later
					// rows for that group are dropped.
					if (aclHash.get(gName)==null) {
						aclColl.addElement(daclObj);
						aclHash.put(gName,daclObj);
						if (logger.isEnabled_debug()) logger.debug("  PACLMgmtImpICM::listOrRetrieveACLs"+
							",LIST_ACLDATA_BY_ID"+", added acl data to both collection and acl data hashtable, " + 
							"ugName " + gName+", priv set "+
							"name " +
							acllistRS.getString(5) + 
							", priv set Id " +acllistRS.getInt(4) );
					}	
				}
				closeStatementAndResultSet(stmt, acllistRS);
				tx.commitImplicitTx ();
				return aclColl;
			}
      		case 7:  {
					
				/*
				 * Builds one ACL from all rows: its admin domains (one per
				 * domain name) and its acl data.
				 */
				DKAccessControlListICM acl = null;
				java.util.Hashtable dc = new java.util.Hashtable();
				java.util.Vector aclvec = new java.util.Vector();
                java.util.Hashtable  aclHash2= new java.util.Hashtable();
                int aclStartCnt = 0;
				while (acllistRS.next()) {
					if (acl == null) 
					{
						acl = new DKAccessControlListICM(_ds);
						acl.setID(acllistRS.getInt(1));
						acl.setName(acllistRS.getString(2));
						acl.setDescription(acllistRS.getString(3));
						// Column 14 holds the acl type only when a positive code was sent and the
						// server is at 8.3 or higher.
						if (aclCodeSet == 1 && lsVer83OrHigher)
						{
							acl.setACLType(acllistRS.getShort(14));
						}
						if (logger.isEnabled_debug()) logger.debug("  PACLMgmtImpICM::listOrRetrieveACLs"+
							",RETRIEVE_BY_ID"+", create a new ACL object, id = "+acllistRS.getInt(1)+
							", name = "+acllistRS.getString(2));
					}
					String name = acllistRS.getString(11);
					name = name.trim();
					if (logger.isEnabled_debug()) logger.debug("  PACLMgmtImpICM::listOrRetrieveACLs"+
														  ",RETRIEVE_BY_ID,domain name " + name);
					// The domain name is trimmed before it is used as the key, so names that
					// differ only in surrounding blanks count as one domain. The first row for a
					// domain supplies its id and description.
					if ( dc.get(name) == null ) {
						DKAdminDomainDefICM udObj = new DKAdminDomainDefICM(_ds);
						udObj.setID(acllistRS.getInt(10));
						udObj.setName(name);
						udObj.setDescription(acllistRS.getString(12));
						dc.put(name,udObj);
						if (logger.isEnabled_debug()) logger.debug("  PACLMgmtImpICM::listOrRetrieveACLs"+
							",RETRIEVE_BY_ID"+",added to domain hashtable, domain name " + name
							+ ", domain id "+"= "+acllistRS.getInt(10));
					}	
					if (lsVerQualifies)
					{
						// qualified version: one acl data entry per user group name
                        String gName = acllistRS.getString(8);
                        String psName = acllistRS.getString(5);
                        // Keyed on the untrimmed user group name, unlike list type 4. The stored
                        // privilege set name only marks the group as seen. The first row for each
                        // group wins.
                        if (aclHash2.get(gName)==null)
                        {
                            DKACLData daclObj = new DKACLData();
                            daclObj.setUserGroupName(gName);
                            daclObj.setPatronType(acllistRS.getShort(7));						
                            DKPrivilegeSetICM privObj = 
                                new DKPrivilegeSetICM(_ds);
                            privObj.setID(acllistRS.getInt(4));
                            privObj.setName(psName);
                            privObj.setDescription(acllistRS.getString(6));						
                            daclObj.setPrivilegeSet(privObj);						
                            aclvec.addElement(daclObj);
                            aclStartCnt++;	
                            aclHash2.put(gName, psName);

                            if (logger.isEnabled_debug()) logger.debug("  PACLMgmtImpICM::listOrRetrieveACLs"+
                                    ",RETRIEVE_BY_ID"+",version qualified, added to acl hashtable, user group name "
                                    + gName+", priv set name = " + psName+
                                    ", priv set id = "+acllistRS.getInt(4));
                        }
                            
					}
					else
					{
						// not really qualified version
						/* just keep adding acl data as is, some items in the 
						 * vector may be duplicates however.
						 */
						DKACLData daclObj = new DKACLData();
						daclObj.setUserGroupName(acllistRS.getString(8));
						daclObj.setPatronType(acllistRS.getShort(7));						
						DKPrivilegeSetICM privObj = 
							new DKPrivilegeSetICM(_ds);
						privObj.setID(acllistRS.getInt(4));
						privObj.setName(acllistRS.getString(5));
						privObj.setDescription(acllistRS.getString(6));						
						daclObj.setPrivilegeSet(privObj);
						aclvec.addElement(daclObj);
						daclObj = null;
						privObj = null;
							if (logger.isEnabled_debug()) logger.debug("  PACLMgmtImpICM::listOrRetrieveACLs"+
								",RETRIEVE_BY_ID"+", old version "+", added to acl vector, "+
								"user group "+acllistRS.getString(8)
								+", priv set name = " + acllistRS.getString(5)+", priv set id = "+
								acllistRS.getInt(4));
					}
				}
				// The statement is closed and the transaction committed before the gathered acl
				// data and domains are attached. That is why every row is first copied into aclvec
				// and dc.
				closeStatementAndResultSet(stmt, acllistRS);
				tx.commitImplicitTx ();
				for (int i = 0; i<aclvec.size(); i++) {
						acl.addACLData((DKACLData)aclvec.elementAt(i));
				}
				DKSequentialCollection dkc = 
					new DKSequentialCollection();
				// Hashtable enumeration order is not defined, so the domains in the collection
				// need not follow row order.
				java.util.Enumeration denum = dc.elements();
				while ( denum.hasMoreElements() ) {
					DKAdminDomainDefICM dobj = (DKAdminDomainDefICM)denum.nextElement();
					dkc.addElement(dobj);
						if (logger.isEnabled_debug()) logger.debug("  PACLMgmtImpICM::listOrRetrieveACLs"+
								",RETRIEVE_BY_ID"+", added domain to collection " + dobj.getName());
				}	
				/* add collection of admin domains for this ACL.
				*/
				if (acl != null) {
					acl.setAdminDomains(dkc);

				if (logger.isEnabled_debug()) {
					logger.debug("  PACLMgmtImpICM::listOrRetrieveACLs"+
								",RETRIEVE_BY_ID"+", returned acl " +
								acl.getName()+
								 ",Has number of associated domains "+dkc.cardinality());
					return acl;
				}
				}
				return acl;
			}
			
			case 9: {
				/* 
				* Gets the ID value when given an ACL name
				*/
				int tmpCode = -1;

				while ( acllistRS.next() ) {
					String tmpName = acllistRS.getString(2);
					
					// This is an exact, case-sensitive match, and the first match wins. -1 is
					// returned when no row matches.
					if ( tmpName.equals(aclName) ) {
						tmpCode = acllistRS.getInt(1);
						break;
					} 
				}		
				if (logger.isEnabled_debug()) logger.debug(new StringBuffer(120).append(
							"  PACLMgmtImpICM::").append("listOrRetrieveACLs,RETRIEVE_ID_BY_NAME" +
						", Name = ").append(aclName).append(", id = ").append(tmpCode).toString());
				closeStatementAndResultSet(stmt, acllistRS);
				tx.commitImplicitTx();				
				return new Integer(tmpCode);
				}
				
			case 10: {
				
				/* 
				* Gets the ACL name when given an ACL id
				*/
				
				String tmpCode = null;
						
				while( acllistRS.next() ) {
					int id = acllistRS.getInt(1);
												
					// The int id is widened to long, so a code outside int range never matches,
					// and null is returned.
					if ( aclCode == id ) {
						tmpCode = acllistRS.getString(2);
						break;
					}				
				}	
				if (logger.isEnabled_debug()) logger.debug(new StringBuffer(120).append(
						"  PACLMgmtImpICM::").append("listOrRetrieveACLs,RETRIEVE_NAME_BY_ID" +
					", id = ").append(aclCode).append(", name = ").append(tmpCode).toString());
				closeStatementAndResultSet(stmt, acllistRS);
				tx.commitImplicitTx();				
				return tmpCode;
				}
				
			case 5: {
				/* 
				* Builds the ACL with the given code from its rows, adding one
				* admin domain per row. Column 8 holds the acl type, column 14
				* the acl type for langId -1.
				*/
				DKAccessControlListICM acl = null;
				while (acllistRS.next()) {
					// Rows for other acl codes are skipped. Each matching row adds one domain,
					// with no check for duplicates.
					if (acllistRS.getInt(1) == aclCode)
						{
							if (acl == null)
							{
								acl = new DKAccessControlListICM(_ds);
								acl.setID(acllistRS.getInt(1));
								acl.setName(acllistRS.getString(2));
								acl.setDescription(acllistRS.getString(3));
								
								if ( aclCodeSet == 1)
								{
			            			// Which column holds the acl type depends on langId. For 0 it
			            			// is column 8 and for -1 it is column 14. Any other langId, a
			            			// code of 0 or less, or a server below 8.3 leaves the type
			            			// unset.
			            			if ((langId == 0) && lsVer83OrHigher)
			            			{
			            				acl.setACLType(acllistRS.getShort(8));
			            				
			            			}
			            			else
			            				if ((langId == -1) &&lsVer83OrHigher)
			            				{
			            					acl.setACLType(acllistRS.getShort(14));
			            				}
								}
							}
							
							DKAdminDomainDefICM udObj = new DKAdminDomainDefICM(_ds);
							// In the qualified layout the domain name is kept untrimmed and no
							// description is read.
							if (lsVerQualifies)
							{
			    				int domainCodeTmp = acllistRS.getInt(5);
				                String domainNameTemp = acllistRS.getString(6);
				                udObj.setID(domainCodeTmp);
				                udObj.setName(domainNameTemp);
							}
							else
							{
								String domName = acllistRS.getString(6);
								domName = domName.trim();
								udObj.setID(acllistRS.getInt(5));
								udObj.setName(domName);
								// may be nonempty
								udObj.setDescription(acllistRS.getString(7));
							}
							acl.getAdminDomains().addElement(udObj);
							if (logger.isEnabled_debug()) logger.debug(new StringBuffer(150).append("  PACLMgmtImpICM::listOrRetrieveACLs").append(",RETRIEVE_EMPTY_ACL_BY_ID" + ", returned acl ").append(acl.getName()).append(",added domain ").append(udObj.getName()).toString());
						}
				}
				closeStatementAndResultSet(stmt, acllistRS);
				tx.commitImplicitTx ();
				return acl;
			}
		
			case 11: {
				DKAccessControlListICM acl = null;
				DKAdminDomainDefICM ad = null;
				/* One ACL per acl name, with one admin domain added per row.
				 */
				java.util.Hashtable aclvec = new java.util.Hashtable();
				// One ACL is kept per acl name, keyed untrimmed. Every row appends a domain, so a
				// repeated row gives a repeated domain. The type comes from column 8 here, not
				// column 14.
				while( acllistRS.next() ) {
					String name = acllistRS.getString(2);
					acl = (DKAccessControlListICM)aclvec.get(name);					
					
					if ( acl == null ) {
						acl = new DKAccessControlListICM(_ds);									
						acl.setID(acllistRS.getInt(1));
						acl.setName(name);
						acl.setDescription(acllistRS.getString(3));
						if (lsVer83OrHigher)
    					{
    						acl.setACLType(acllistRS.getShort(8));
    					}
							
						aclvec.put(name,acl);
					}									
					{
						String domainName = acllistRS.getString(6);
						domainName = domainName.trim();
						
						ad = new DKAdminDomainDefICM(_ds);
						ad.setID(acllistRS.getInt(5));
						ad.setName(domainName);
						// we do have a desc field.
						ad.setDescription(acllistRS.getString(7));
                        if (logger.isEnabled_debug()) logger.debug(new StringBuffer(120).
                        		append("  PACLMgmtImpICM::").append("listOrRetrieveACLs,LIST_ACL_DOMAIN, acl Name = ").
                        		append(name).append(", domainName").append(domainName).toString());
						acl.getAdminDomains().addElement(ad);						
					}
				}	
				closeStatementAndResultSet(stmt, acllistRS);
				tx.commitImplicitTx ();
				return aclvec;
			}

	    default:
	    	break;
	    }
        }

        // Reached for list types not handled above or when no result set was read. The method then
        // returns null.
        closeStatementAndResultSet(stmt, acllistRS);
        tx.commitImplicitTx ();
            }
            
          catch (Exception e) 
        {
        	closeStatementAndResultSet(stmt, acllistRS);
        	tx.commitImplicitTx ();  // may throw exception
            // Only DKException passes through as is. Any other exception is logged and rethrown as
            // a DKException holding just its message.
            if ( e instanceof DKException ) {
           	    throw e;
            } else {
           	    logger.error(PDKLogUtil.format_msg_exception(e));
           	    throw new DKException(e.getMessage());
            }
        }
        logger.trace("- listACLs");
	return null;
	}
	
	
	/**
	 * Calls the ICMLISTUSERACL stored procedure for the given patron type
	 * and user group and returns, by ltype, a Vector of acl names (2) or a
	 * Hashtable of ACLs keyed by name, with (11) or without (15) their
	 * admin domains. Other list types give null.
	 */
	private Object listUserACLs(
		short ptype,
		String userGroup,
		short ltype)
		throws DKException, Exception {

		_icmHandle.languageCode();
		CallableStatement stmt = null;
		ResultSet acllistRS = null;

		if (logger.isEnabled_trace()) logger.trace(new StringBuffer().
						append("+ listUserACLs:").toString());
		// A null user group is sent as an empty string in parameter 13.
		if (userGroup == null) 
		{
			userGroup = "";
		}
		PTxManagerICM tx = _ds.txManager();
		try {
            tx.startImplicitTx ();		

			con = (Connection)((DKDatastoreICM)_ds).handle("ICM").handle();
			stmt =((PConnectionICM)con).prepareCallByName("ICMLISTUSERACL",PDBCallSpecICM.callSpec);

			PSpParmICM values = new PSpParmICM(stmt, _icmHandle, false);
			
			// langId is always 0 when listing a user's ACLs.
			stmt.setInt(10, 0);
			stmt.setShort(11, ptype);
			stmt.setString(12, _icmHandle.languageCode());
			stmt.setString(13, userGroup);			
			// As in listOrRetrieveACLs, no result set means the method commits and returns null.
			boolean usedSP = _ds.callSP(values);
			int rc = values.returnCode();
			if (rc != 0) {
				String sqlstate = values.getState();
				throw new DKException(DKMessageICM.getMessage(3771,rc),
                                      3771,
                                      sqlstate, rc);
			}
			
		 	acllistRS = null;
			if (usedSP) {
				acllistRS = stmt.getResultSet();
			switch(ltype) {
			
				case 2: {
									
			
					java.util.Vector missed = new java.util.Vector();
					// Duplicates are removed by name across the whole result set, in first-seen
					// order. This differs from the id-run check used by listOrRetrieveACLs.
					java.util.Set uniqueAclHash = java.util.Collections.synchronizedSet(
							new java.util.HashSet());
					while (acllistRS.next()) {

						String tmpName = acllistRS.getString(2);
						if (!uniqueAclHash.contains(tmpName)) {
							missed.addElement( tmpName );
							uniqueAclHash.add(tmpName);
						}						
					}
		            
					closeStatementAndResultSet(stmt, acllistRS);
		            tx.commitImplicitTx ();
		            
					return missed;
					
					}

				// Domains are appended per row without duplicate checks, and each domain name is
				// trimmed.
				case 11: {
					DKAccessControlListICM acl = null;					
					java.util.Hashtable missed = new java.util.Hashtable();
					while (acllistRS.next() ) {
							String name = acllistRS.getString(2);
							
							acl = (DKAccessControlListICM)missed.get(name);
														
							if ( acl == null ) {
								acl = new DKAccessControlListICM(_ds);
								acl.setID(acllistRS.getInt(1));
								acl.setName(name);
								acl.setDescription(acllistRS.getString(3));
        			    		if (lsVer83OrHigher)
    			    			{
    			    				acl.setACLType(acllistRS.getShort(8));
    			    			}
								
								missed.put(name,acl);
							} 					
							String domName = acllistRS.getString(6);
							domName = domName.trim();
							DKAdminDomainDefICM udObj = new DKAdminDomainDefICM(_ds);
							udObj.setID(acllistRS.getInt(5));
							udObj.setName(domName);
							udObj.setDescription(acllistRS.getString(7));		
							acl.getAdminDomains().addElement(udObj);
							udObj = null;
					}
					closeStatementAndResultSet(stmt, acllistRS);
		            tx.commitImplicitTx ();   
					return missed;
				}
				
				// Like list type 11 but without domains. Only the first row for each acl name is
				// used.
				case 15: {
					java.util.Hashtable missed = new java.util.Hashtable();		
					while( acllistRS.next() ) {
						String name = acllistRS.getString(2);														
						if ( (DKAccessControlListICM)missed.get(name) == null ) {
							DKAccessControlListICM acl = new DKAccessControlListICM(_ds);
							acl.setID(acllistRS.getInt(1));
							acl.setName(name);
							acl.setDescription(acllistRS.getString(3));
    			    		if (lsVer83OrHigher)
			    			{
			    				acl.setACLType(acllistRS.getShort(8));
			    			}

							missed.put(name,acl);
						}
					}
			
					closeStatementAndResultSet(stmt, acllistRS);
		            tx.commitImplicitTx ();  
					return missed;
				}

				default:
					break;
			}
			} // if (usedSP)
	    		closeStatementAndResultSet(stmt, acllistRS);
	            tx.commitImplicitTx ();    
		}
        catch (Exception e) 
		{
       		closeStatementAndResultSet(stmt, acllistRS);
       		// On failure this method rolls the implicit transaction back rather than committing
       		// it.
       		tx.rollbackImplicitTx ();  // may throw exception
            if ( e instanceof DKException ) {
           		throw e;
            } else {
		           logger.error(PDKLogUtil.format_msg_exception(e));
		           throw new DKException(e.getMessage());
            }
		}
        logger.trace("- listUserACLs");
		return null;
	}

    public void updateUserACLHash(DKAccessControlListICM dkAcl) 
             throws DKException, Exception{
    	 
    	// Any array returned by defineUserACL is discarded here.
    	defineUserACL(dkAcl,(short) 6,0) ;
    };
    
    public String[] searchUserACLHash(DKAccessControlListICM dkAcl, int userCode)
             throws DKException, Exception{
    	   // The array comes straight from defineUserACL with mode 4 and the given user code.
    	   return defineUserACL(dkAcl, (short) 4,userCode) ;
    };
    

	/* -------- End SP method Definitions ---- */

}
