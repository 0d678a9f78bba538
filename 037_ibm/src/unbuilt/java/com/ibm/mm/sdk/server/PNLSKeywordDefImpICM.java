/*
 * Wraps two stored procedures to read and maintain NLS keyword entries, each a row of language,
 * keyword class, code, name and description. listNLSKeyword calls ICMLISTNLSKEYWRD and shapes the
 * rows according to a caller code. retrieveName and retrieveID are thin lookups built on it.
 * defineNLSKeyword calls ICMDEFINENLSKEYWRD and may first use retrieveID to turn a name into a
 * code. loadNLSKeywordHashTables fills two caller-supplied tables from the same listing. Each
 * database call runs inside an implicit transaction on the shared transaction manager, committed
 * on its success paths and rolled back when an exception leaves the try block.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKMessageLS;
import com.ibm.mm.sdk.common.DKNLSKeywordDefICM;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.Hashtable;
import java.util.Vector;

public class PNLSKeywordDefImpICM {

	/**
	 * Set once by the constructor; gives the per-call JDBC connection and runs the stored
	 * procedures through callSP.
	 */
	private DKDatastoreICM _ds = null;
	private PDatastoreDefCacheICM _defCache = null;
	/**
	 * Shared by all methods to start, commit or roll back the implicit transaction around each
	 * stored-procedure call.
	 */
	private PTxManagerICM _txMan = null;
	private static dkLog logger = DKLogAccessor.getInstance(PNLSKeywordDefImpICM.class.getName());
	/**
	 * Supplies the default language code and is passed to every PSpParmICM built here.
	 */
	private PConnectHandleICM _icmHandle = null;
	/**
	 * Reassigned from the datastore's "ICM" handle at the start of each database method, so it
	 * holds the connection of the most recent call.
	 */
	private Connection _con = null;

	/**
	 * Takes its handles from the datastore, which must be a DKDatastoreICM. DKExceptions pass
	 * through unchanged; any other failure is logged and rethrown as a DKException with the same
	 * message.
	 */
	PNLSKeywordDefImpICM (dkDatastore dkDS, PDatastoreDefCacheICM defCache) throws DKException, Exception {
		_ds = (DKDatastoreICM)dkDS;
		_defCache = defCache;
		try {
			_icmHandle = (PConnectHandleICM) dkDS.handle("DSICM").handle();
			_txMan = (PTxManagerICM)_ds.txManager();
		}
		catch (DKException dke1) {
			throw dke1;
		}
		catch (Exception e1) {
			logger.error(PDKLogUtil.format_msg_exception(e1));
			throw new DKException(e1.getMessage());
		}
	}
	
	/**
	 * Uses caller 6, which reads only the first row's name. The result is that name, "" when the
	 * procedure returns no rows, or null when it returns no result set.
	 */
	String retrieveName(short sKeywordClass, int lKeywordCode) throws DKException, Exception {
		Object            	rc = null;
		final short TYPE_NAME_ONLY = 6;
		
		if (logger.isEnabled_trace())
		{	        
		    StringBuffer sb = new StringBuffer();
            sb.append("+ NLSKeyword::retrieveName");
            sb.append(" -> classId = ");
            sb.append(sKeywordClass);
            sb.append(", id = "); 
            sb.append(lKeywordCode);
            logger.trace(sb.toString());
		}

	    // call listNLSKeyword with the name-only caller for the given keyword code
		rc = listNLSKeyword(sKeywordClass, TYPE_NAME_ONLY, lKeywordCode,"");		

		logger.trace("- NLSKeyword::retrieveName");

	    return (String) rc;

	}
	
	/**
	 * Uses caller 5 with code -1, so the match is made on the name alone.
	 */
	int retrieveID(short sKeywordClass, String name) throws DKException, Exception {
		Object            	rc = null;
		final short TYPE_ID_ONLY = 5;		
		
		if (logger.isEnabled_trace())
		{	        
		    StringBuffer sb = new StringBuffer();
            sb.append("+ NLSKeyword::retrieveID");
            sb.append(" -> classId = ");
            sb.append(sKeywordClass);
            sb.append(", name = "); 
            sb.append(name);
     
            logger.trace(sb.toString());
		}
		
        // call listNLSKeyword with special caller and keyword code is -1
		rc = listNLSKeyword(sKeywordClass, TYPE_ID_ONLY, -1, name);		
		
		logger.trace("- NLSKeyword::retrieveID");

	    // Both "name not found" and "no result set" come back as -1, which defineNLSKeyword treats
	    // as a missing keyword.
	    if (rc == null)
	    	return -1;
	    else
	    	return ((Integer) rc).intValue();
	}

	/**
	 * Passes a null language, so the connection's language code is used.
	 */
	Object listNLSKeyword(short sKeywordClass, short sCaller, int lKeywordCode, String keyword) throws DKException, Exception {
		return listNLSKeyword(sKeywordClass, sCaller, lKeywordCode, keyword, null );
	}
	
	/**
	 * The return type depends on sCaller. 1 gives a Vector of DKNLSKeywordDefICM, 4 a String[] of
	 * names, 5 an Integer or null, 6 a String, and 10 a DKNLSKeywordDefICM or null. Any other
	 * caller, or a call with no result set, returns null.
	 */
	Object listNLSKeyword(short sKeywordClass, short sCaller, int lKeywordCode, 
			String keyword, String languageCode) throws DKException, Exception {
		
		CallableStatement       callableStmt 	= null;
		ResultSet           	rs           	= null;
		String              	sp           	= "ICMLISTNLSKEYWRD";
		final int SUCCESS = 0;
		
		if (logger.isEnabled_trace())
		{	        
		    StringBuffer sb = new StringBuffer();
            sb.append("+ NLSKeyword::listNLSKeyword");
            sb.append(" -> sKeywordClass = ");
            sb.append(sKeywordClass);
            sb.append(", caller = ");
            sb.append(sCaller);
            sb.append(", lKeywordCode = ");
            sb.append(lKeywordCode);
            sb.append(", keywrod = ");
            sb.append(keyword);
            sb.append(", langcode = ");
            sb.append(languageCode);
      
            logger.trace(sb.toString());
		}
		
		try
		{
	        _txMan.startImplicitTx();
			
			String getStmt = "Call " + sp + "(?,?,?,?,?,?,?,?,?,?,?,?) ";

			// Fetched fresh on each call rather than cached, so the statement uses the datastore's
			// current connection.
			_con = (Connection) _ds.handle("ICM").handle();
			callableStmt = _con.prepareCall(getStmt);

			PSpParmICM spParm = new PSpParmICM(callableStmt, _icmHandle, false);
			callableStmt.setShort(10,sKeywordClass);
			callableStmt.setInt(11,lKeywordCode);
			// An empty or null language falls back to the connection's language, so "" behaves
			// like null here.
			if ( languageCode == null || languageCode.length() == 0 )
			    callableStmt.setString(12,_icmHandle.languageCode());
			else
			    callableStmt.setString(12,languageCode);
			// ret tells whether the procedure produced a result set; the row-reading branches
			// below run only when it is true.
			boolean ret = _ds.callSP(spParm);

			int RC = spParm.returnCode();
			spParm.extReturnCode();
			// The throw happens inside the try, so the catch below rolls back the implicit
			// transaction and rethrows this DKException unchanged. It carries message 3772 with
			// the procedure's return code and SQL state.
			if (RC != SUCCESS)
			{
				try {  
					callableStmt.close();
				}
				catch (Exception e1) {
					logger.error(PDKLogUtil.format_msg_exception(e1));
				}
			    String state = spParm.getState();
			    String errMsg =  DKMessageICM.getMessage(3772, RC);
				throw new DKException(errMsg, 3772, state, RC);
			}
			
			boolean inList = false;
		    DKNLSKeywordDefICM obj = null;
		    int tmpLKeywordCode = 0;
		    Vector v = new Vector();

			if(ret)
			{
				rs = callableStmt.getResultSet();
				rs.getMetaData().getColumnCount();

				switch ( sCaller ) {

					// Rows whose code column (3) is 0 are skipped. The other rows become keyword
					// objects, with columns 1–5 mapped to language, class, code, name and
					// description.
					case 1: {

							while(rs.next() ) {
								if ( rs.getInt(3) == 0 )
									continue;

								obj = new DKNLSKeywordDefICM(_ds);
								obj.setLanguageCode(rs.getString(1));
								obj.setKeywordClass(rs.getShort(2));
								obj.setCode(rs.getInt(3));
								obj.setName(rs.getString(4));
								obj.setDescription(rs.getString(5));
								v.addElement(obj);
							}
							_txMan.commitImplicitTx();
							try {  
								rs.close();
								callableStmt.close();
							}
							catch (Exception e1){}
							return v;
					}

					// Same zero-code filter as caller 1, but keeps only the name column. The
					// Vector is copied into an array of exactly its size, so no rows gives a
					// zero-length array.
					case 4: {

							while(rs.next() ) {
								if ( rs.getInt(3) == 0 )
									continue;

								v.addElement(rs.getString(4));
							}
							_txMan.commitImplicitTx();
							try {  
								rs.close();
								callableStmt.close();
							}
							catch (Exception e1){}
								
							int size = v.size();
							String[] stringResults = new String[size];
							for (int i = 0; i < size; i++) {
								stringResults[i] = (String)v.elementAt(i);
							}
							return (String[])stringResults;
					}

					case 5: {

							// the first row with a matching name wins
							while(rs.next() ) {
								// The match is exact and case-sensitive. Unlike callers 1 and 4,
								// rows with code 0 are not skipped: for rows ("A",0) then
								// ("A",12), a search for "A" returns 0.
								if(rs.getString(4).equals(keyword))
								{
									inList = true;
									tmpLKeywordCode = rs.getInt(3);
									break;
								}
							}
							if (inList) {
								_txMan.commitImplicitTx();
								try {
									rs.close();
									callableStmt.close();
								}
								catch (Exception e1){}
								return new Integer(tmpLKeywordCode);
							}
							// keyword not found, return null
							_txMan.commitImplicitTx();
							try {  
								rs.close();
								callableStmt.close();
							}
							catch (Exception e1){}
							return null;
					}

					case 6: {

								// Only the first row is read, and its code is not compared with
								// lKeywordCode; the procedure's own filtering decides which row
								// that is.
								if (rs.next()) {
									String tmp = rs.getString(4);
									rs.close();
									callableStmt.close();
									_txMan.commitImplicitTx();
									return tmp;
								}
								_txMan.commitImplicitTx();
								try {  
									rs.close();
									callableStmt.close();
								}
								catch (Exception e1){}
								return "";
					}

					// Returns null when there are no rows. If the first row's code differs from
					// the request, obj stays null and null is returned too: asking for 1005 with a
					// first row of 1004 yields null.
					case 10: {

								if (!rs.next()) {
									_txMan.commitImplicitTx();
									try {  
										rs.close();
										callableStmt.close();
									}
									catch (Exception e1){}
									return null;
								}
								// only the first row is checked against the requested code
								tmpLKeywordCode = rs.getInt(3);
								if (tmpLKeywordCode == lKeywordCode) {
									obj = new DKNLSKeywordDefICM(_ds);
									obj.setLanguageCode(rs.getString(1));
									obj.setKeywordClass(rs.getShort(2));
									obj.setCode(tmpLKeywordCode);
									obj.setName(rs.getString(4));
									obj.setDescription(rs.getString(5));
								}
								_txMan.commitImplicitTx();
								try {  
									rs.close();
									callableStmt.close();
								}
								catch (Exception e1){}
								return obj;
					}

					// Commits and closes, then falls out of the switch to the null return at the
					// end.
					default: {
							_txMan.commitImplicitTx();
							try {  
								rs.close();
								callableStmt.close();
							}
							catch (Exception e1){}
						}

				}
			}
			else {
				// No result set: commits and closes, and the method returns null.
				_txMan.commitImplicitTx();
				try {
					callableStmt.close();
				}
				catch (Exception e1){}
			}
		}
		catch (Exception e) {
			// Resources are closed quietly before the rollback so that a close failure cannot hide
			// the original exception.
			try{  
				if(rs != null) 
					rs.close();
				if( callableStmt != null)
					callableStmt.close();
			}
			catch (Exception e1){}
			_txMan.rollbackImplicitTx();
			if(e instanceof DKException)
				throw e;
			logger.error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(e.getMessage());
		}

		if (logger.isEnabled_trace())
		{
			logger.trace("- NLSKeyword::listNLSKeyword");
		}

	    // Reached only by the default caller branch or the no-result-set branch; every other case
	    // returns from inside the switch.
	    return null;
	}
	
	/**
	 * sMode 1 defines, 2 deletes and 3 updates a keyword. The returned value is the code the
	 * procedure writes back into parameter 12.
	 */
	int defineNLSKeyword(DKNLSKeywordDefICM keywordDef,short sMode) throws DKException, Exception {

	    short iCppMode = sMode;
		final short DEFINE_NLS_KEYWORD = 1;
		final short DELETE_NLS_KEYWORD = 2;
		final short UPDATE_NLS_KEYWORD = 3;
    
	    short sKeywordClass = keywordDef.getKeywordClass();
	    int lKeywordCode = keywordDef.getCode();	 
	    String lang = keywordDef.getLanguageCode();
	    String name = keywordDef.getName();
	    String desc = keywordDef.getDescription();
	    
	    CallableStatement       callableStmt = null;
	    String              	sp           		= "ICMDEFINENLSKEYWRD";
	    final int SUCCESS = 0;

	    // A missing language falls back to the connection's language, and that value is both sent
	    // to the procedure and written to the trace.
	    if(lang == null || lang.length()==0) 
	    {
	    	lang =  _icmHandle.languageCode();
	    }		
		
		if (logger.isEnabled_trace())
		{	        
		    StringBuffer sb = new StringBuffer();
            sb.append("+ NLSKeyword::defineNLSKeyword");
            sb.append(" -> sKeywordClass = ");
            sb.append(sKeywordClass);
            sb.append(", lKeywordCode = ");
            sb.append(lKeywordCode);
            sb.append(", keywrod = ");
            sb.append(keywordDef);
            sb.append(", langcode = ");
            sb.append(lang);
     
            logger.trace(sb.toString());
		}

	    // Define ignores the code held by keywordDef and always sends 0 as the input code.
	    if(sMode==DEFINE_NLS_KEYWORD)
	    {
	    // new keyword, code starts at 0
	    	lKeywordCode = 0;
	    }
	    else if(sMode==DELETE_NLS_KEYWORD || sMode==UPDATE_NLS_KEYWORD )
	    {
	// negative code, look it up by name
	      if(lKeywordCode < 0) 
	      {
		       // retrieveID runs its own implicit transaction, which is committed before this
		       // method starts its own. A name it cannot find raises DKNotExistException 3859.
		       lKeywordCode = retrieveID(sKeywordClass,name);
		       if (lKeywordCode == -1)
		       {
					//UPDATE/DELETE a NLS keyword not defined in the database
			   	    throw new DKNotExistException(DKMessageICM.getMessage(3859), 3859);
		       }
	      }
		  // Codes below 1000 block only updates. For example, code 42 with mode 3 throws 3857,
		  // while code 42 with mode 2 goes on to the procedure.
		  if (lKeywordCode < 1000 )		  
		  {
		        // predefined keywords (code < 1000) cannot be updated
			  	if(sMode==UPDATE_NLS_KEYWORD )
	    			throw new DKException(DKMessageICM.getMessage(3857), 3857);
		        
	    }
	  }

	  int keywordCode;
	  try {
			 _txMan.startImplicitTx();
			 String getStmt = "call " + sp + "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ";

			 _con = (Connection) _ds.handle("ICM").handle();
			 callableStmt = _con.prepareCall(getStmt);
			 PSpParmICM spParm = new PSpParmICM(callableStmt, _icmHandle, false);
			 // set output
			 callableStmt.registerOutParameter(12,Types.INTEGER);

			 // set input
			 callableStmt.setShort(10,iCppMode);
			 callableStmt.setShort(11,sKeywordClass);
			 callableStmt.setInt(12,lKeywordCode);
			 callableStmt.setString(13,lang);
			 callableStmt.setString(14,name);
			 callableStmt.setString(15,desc);

			 _ds.callSP(spParm);
			 // The code is read before the return code is checked, so the trace below shows it
			 // even when the procedure failed.
			 keywordCode = callableStmt.getInt(12);

			 int RC = spParm.returnCode();

			 if (logger.isEnabled_trace())
			 {	        
			     StringBuffer sb = new StringBuffer();
	             sb.append("  NLSKeyword::defineNLSKeyword");
	             sb.append(" -> keyword name = ");
	             sb.append(name);
	             sb.append(", keyword desc = ");
	             sb.append(desc);
	             sb.append(", keyword code = ");
	             sb.append(keywordCode);
	      
	             logger.trace(sb.toString());
			 }

			 if (RC == SUCCESS)
			 {
				 _txMan.commitImplicitTx();
				 try
				 {  
					 callableStmt.close();
				 }
				 catch (Exception e1)
				 {}
			 }
			 else
			 {
			    try {  
						callableStmt.close();
				 }
				 catch (Exception e1){}

				 // The message suffix uses keywordDef's own code, not the one resolved by name. A
				 // name "Title" with code -1 gives ": Title(-1); " followed by the text for the
				 // return code.
				 String sqlState = spParm.getState();
				 String errMsg = new StringBuffer().append(": ")
													.append(keywordDef.getName()).append("(")
													.append(keywordDef.getCode()).append("); ")
													.append(DKMessageLS.getMessage(RC)).toString();
				 // Specific return codes map to specific errors: 7010 and 7027 give
				 // DKAlreadyExistException 3860, 7023 gives 3861, 7051 gives 3857 and 7052 gives
				 // 3858. Any other failure maps by mode to 3834, 3835 or 3836. Each throw reaches
				 // the catch below, which rolls back.
				 if (RC == 7010 || RC == 7027)
				 {					
				    throw new DKAlreadyExistException(DKMessageICM.getMessage(3860) + errMsg,
					                   					3860, sqlState, RC);
				 }
				 if (RC == 7023) {
				    throw new DKException(DKMessageICM.getMessage(3861) + errMsg,
				               					3861, sqlState, RC);
				 }
				if (RC == 7051) {
					throw new DKException(DKMessageICM.getMessage(3857) + errMsg,
							3857, sqlState, RC);
				}
				if (RC == 7052) {
					throw new DKException(DKMessageICM.getMessage(3858) + errMsg,
							3858, sqlState, RC);
				}
				 if (sMode == DEFINE_NLS_KEYWORD)
				 {
					throw new DKException(DKMessageICM.getMessage(3834) + errMsg,
				                        				3834, sqlState, RC);
				 }
				 
				 if (sMode == DELETE_NLS_KEYWORD)
				 {
					throw new DKException(DKMessageICM.getMessage(3835) + errMsg,
        		  		3835, sqlState, RC);
				 }
				 
				 if (sMode == UPDATE_NLS_KEYWORD)
	   			 {
		   					throw new DKException(DKMessageICM.getMessage(3836) + errMsg,
								   3836, sqlState, RC);
	   			 }
			 }
		}   
		catch (Exception e)
		{
		   // The statement may already be closed on the failure path; a second close is tried and
		   // any error from it is ignored.
		   try{  
				if(callableStmt != null)
					callableStmt.close();
			}
			catch (Exception e1){}
			_txMan.rollbackImplicitTx();
			if(e instanceof DKException)
				throw e;
			logger.error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(e.getMessage());
		}

		if (logger.isEnabled_trace())
		{
		    logger.trace("- NLSKeyword::defineNLSKeyword");
		}
		return keywordCode;
	}
	
	/**
	 * sCaller is sent as the keyword class, with code -1, in the connection's language. If either
	 * table is null, the method returns before touching the database. Entries are added to the
	 * given tables and nothing is removed, so existing keys are overwritten.
	 */
	public void loadNLSKeywordHashTables(short sCaller, Hashtable idToName, Hashtable nameToId)
    throws DKException, Exception
	{       
		
		if((idToName == null) || (nameToId == null))  {
			return;
		}

	    short sKeywordClass = sCaller;
	    int lKeywordCode = -1;
		CallableStatement       callableStmt 	= null;
		ResultSet           	rs           	= null;
		String              	sp           	= "ICMLISTNLSKEYWRD";
		final int SUCCESS = 0;
		
		if (logger.isEnabled_trace())
		{	        
            logger.trace("+ NLSKeyword::loadNLSKeywordHashTables");
		}
		
		try
		{
	        _txMan.startImplicitTx();
			
			String getStmt = "Call " + sp + "(?,?,?,?,?,?,?,?,?,?,?,?) ";

			_con = (Connection) _ds.handle("ICM").handle();
			callableStmt = _con.prepareCall(getStmt);

			PSpParmICM spParm = new PSpParmICM(callableStmt, _icmHandle, false);
			callableStmt.setShort(10,sKeywordClass);
			callableStmt.setInt(11,lKeywordCode);
			callableStmt.setString(12,_icmHandle.languageCode());
			boolean ret = _ds.callSP(spParm);

			int RC = spParm.returnCode();
			spParm.extReturnCode();
			// A non-zero return code is thrown inside the try, so the catch below rolls back and
			// rethrows it unchanged.
			if (RC != SUCCESS)
			{
				try {  
					callableStmt.close();
				}
				catch (Exception e1) {
					logger.error(PDKLogUtil.format_msg_exception(e1));
				}
			    String state = spParm.getState();
			    String errMsg =  DKMessageICM.getMessage(3772, RC);
				throw new DKException(errMsg, 3772, state, RC);
			}

			if(ret)
			{
				rs = callableStmt.getResultSet();
				rs.getMetaData().getColumnCount();
				
				// Only indexes 1, 2, 3 and 6 are read, as prefixes for classes 2, 3, 5 and 18.
				final String typeClass[] = {"ATTRIBUTE","ITEMTYPE","COMPVIEW", "COMPTYPE", "ATTRGROUP", "ACL","ITEMVIEW"};

				while(rs.next() ) 
				{
					// Rows with code 0 are left out of both tables.
					if ( rs.getInt(3) == 0 )
						continue;
					 
					short nlsType = rs.getShort(2);
					int nlsKey = rs.getInt(3);
					String nlsName = rs.getString(4);
					String hashName = "";

                    // id keys are offset by a per-class base; name keys carry a class prefix
                    switch (nlsType) 
					{
						case 2:
						nlsKey += 200000;
						hashName = new String(nlsName);
						idToName.put(new Integer(nlsKey), (Object) hashName);

						hashName = "";
						hashName = new String(typeClass[1] + "." + nlsName);
						hashName = hashName.trim();
						nameToId.put(hashName, new Integer(rs.getInt(3)));
						break;
						
						case 3:
						nlsKey += 300000;
						hashName = new String(nlsName);
						idToName.put(new Integer(nlsKey), hashName);

						hashName = "";
						hashName = new String(typeClass[2] + "." + nlsName);
						hashName = hashName.trim();
						nameToId.put(hashName, new Integer(rs.getInt(3)));
						break;

						case 5:
						nlsKey += 500000;
						hashName = new String(nlsName);
						idToName.put(new Integer(nlsKey), hashName);

						hashName = "";
						hashName = new String(typeClass[3] + "." + nlsName);
						hashName = hashName.trim();
						nameToId.put(hashName, new Integer(rs.getInt(3)));
						break;

						// Class 13 uses no offset and no prefix; its trimmed name is both the
						// nameToId key and the idToName value. Classes not listed in this switch
						// are ignored.
						case 13:
						hashName = new String(nlsName);
						hashName = hashName.trim();
						nameToId.put(hashName, new Integer(nlsKey));
						idToName.put(new Integer(nlsKey), (Object) hashName);
		    	
						break;

						case 18:
						nlsKey += 1800000;
						hashName = new String(nlsName);
						idToName.put(new Integer(nlsKey), hashName);

						hashName = "";
						hashName = new String(typeClass[6] + "." + nlsName);
						hashName = hashName.trim();
						nameToId.put(hashName, new Integer(rs.getInt(3)));
						break;
                    }							
				}
            } // end of if(ret)

			// Also commits when no result set was returned, in which case both tables stay
			// unchanged.
			_txMan.commitImplicitTx();
			try {  
				if (rs != null)
					rs.close();
				callableStmt.close();
			}
			catch (Exception e1){}
		} // end of try block
		catch(Exception e)
		{
			// Unlike the other methods, a non-DK exception here is wrapped with its formatted text
			// and is not logged first.
			try{  
				if(rs != null) 
					rs.close();
				if( callableStmt != null)
					callableStmt.close();
			}
			catch (Exception e1){}
			_txMan.rollbackImplicitTx();
			if(e instanceof DKException)
				throw e;
			throw new DKException(PDKLogUtil.format_msg_exception(e));
		}
		
		if (logger.isEnabled_trace())
		{
			logger.trace("- PDatastoreDefImpICM::loadNLSKeywordHashTables()");
		}
	}

}
