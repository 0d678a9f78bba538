package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKMessageIdICM;
import com.ibm.mm.sdk.common.DKNLSKeywordDefICM;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PDSAdminICM;
import com.ibm.mm.sdk.internal.PLogAccessorICM;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.internal.sql.PConnectionICM;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

public class PDSAdminImpICM implements PDSAdminICM, DKConstantICM, DKMessageIdICM 
{
	// instance variables
    private DKDatastoreICM _ds = null;
    
    private String _extName = "PDSAdminImpICM";
    
    private PConnectHandleICM _icmHandle;
    
    /**
     * Field initializers run before the constructor body, so _ds is still null here; both
     * constructors rebuild the logger once _ds is set.
     */
    private dkLog logger = new PLogAccessorICM(_ds, PDSAdminImpICM.class.getName()).getLogger();
    
    /**
     * Reassigned at the start of every database call, so it only ever holds the handle fetched by
     * the most recent call.
     */
    private Connection con = null;

    /**
     * Constructor 
     * @param ds
     * @throws Exception
     */
    public PDSAdminImpICM (dkDatastore ds) throws Exception {
        _ds = (DKDatastoreICM) ds;
        logger = new PLogAccessorICM(_ds, PDSAdminImpICM.class.getName()).getLogger();
        try { 
        	// Get and save the handle
            _icmHandle = (PConnectHandleICM) (_ds.handle ("DSICM").handle()); 
        }
        catch (DKException e) { throw e; }
        catch (Exception e2) {
            // DKException passes through unchanged; any other failure is logged and rewrapped as a
            // DKException that keeps only the message text.
            logger.error(PDKLogUtil.format_msg_exception(e2));
            throw new DKException(e2.getMessage());
        }
        
        this._extName = "PDSAdminImpICM";
    }

    /**
     * Constructor with a definition cache
     * @param ds
     * @param defCache
     * @throws Exception
     */
    public PDSAdminImpICM (dkDatastore ds, PDatastoreDefCacheICM defCache) throws Exception {
        _ds = (DKDatastoreICM) ds;
        logger = new PLogAccessorICM(_ds, PDSAdminImpICM.class.getName()).getLogger();
        _defCache = defCache;
        try { 
        	// Get and save the handle
            _icmHandle = (PConnectHandleICM) (_ds.handle ("DSICM").handle()); 
        }
        catch (DKException e) { throw e; }
        catch (Exception e2) {
            logger.error(PDKLogUtil.format_msg_exception(e2));
            throw new DKException(e2.getMessage());
        }
        
        this._extName = "PDSAdminImpICM";
    }
    
    public String getName() throws Exception {
        return _extName;
    }

    public void setName(String name) throws Exception {
        this._extName = name;
    }

    /**
	 * <pre>
	 * Adds a new NLS language to the Library Server.
	 * 
	 * @param language code for add
	 *                     
	 * @param description
	 * 
	 * @return none
	 * 
	 * @exception Exception (DKException for ICMNLS errors only)
	 * 
	 * Value of SP return code, SP state, or SP SQLCODE is returned as a part of the exception
	 * 
	 * 	@see com.ibm.mm.sdk.common.DKMessageICM
	 */
    public void addNLSLanguage(String language, String description) throws DKException, Exception {
    	
    	defineNLSLanguage(language, description, ACTION_ADD);
    }

    /**
	 * <pre>
	 * Updates an NLS language for the Library Server.
	 * 
	 * @param language code for update
	 * @param new language description
	 * 
	 * @return  none
	 * 
	 * @exception Exception (DKException for ICMNLS errors only)
	 * 
	 * Value of SP return code, SP state, or SP SQLCODE is returned as a part of the exception
	 * 
	 * 	@see com.ibm.mm.sdk.common.DKMessageICM
	 */
    public void updateNLSLanguage(String languageCode, String description)  throws DKException, Exception {
    	defineNLSLanguage(languageCode, description, ACTION_UPDATE);
    }

    /**
	 * <pre>
	 * Deletes an NLS language from the Library Server.
	 * 
	 * @param language code for deletion
	 * 
	 * @return  none
	 * 
	 * @exception Exception (DKException for ICMNLS errors only)
	 * 
	 * Value of SP return code, SP state, or SP SQLCODE is returned as a part of the exception
	 * 
	 * 	@see com.ibm.mm.sdk.common.DKMessageICM
	 */
    public void deleteNLSLanguage(String languageCode)  throws DKException, Exception {
    	// Delete sends an empty description because the procedure takes the same three inputs for
    	// every action.
    	defineNLSLanguage(languageCode, "", ACTION_DELETE);
    }

    /**
	 * <pre>
	 * Retrieves a list of all supported NLS languages 
	 * in the Library Server.
	 * 
	 * @return  collection of supported NLS languages
	 * 
	 * @exception Exception (DKException for ICMNLS errors only)
	 * 
	 * Value of SP return code, SP state, or SP SQLCODE is returned as a part of the exception
	 * 
	 * 	@see com.ibm.mm.sdk.common.DKMessageICM
	 */
    public dkCollection listNLSLanguages() throws DKException, Exception {
		CallableStatement stmt = null;
		ResultSet rs = null;
		logger.trace("+ PDSAdminImpICM::listNLSLanguages");
		PTxManagerICM txMgr = _ds.txManager();
		try {
			txMgr.startImplicitTx ();
			con = (Connection) (_ds.handle("ICM").handle());
			stmt = ((PConnectionICM) con).prepareCallByName("ICMLISTNLSLANG", PDBCallSpecICM.callSpec);
			// pass header to input parameters
			PSpParmICM spParm =  new PSpParmICM(stmt, _icmHandle, false);
			// The result flag tells whether the procedure produced a result set, and it is
			// consulted only after the return code is zero.
			boolean hr = _ds.callSP(spParm);
                        
                        int retCode = spParm.returnCode();
                        if (retCode != 0) {
                                String state = spParm.getState();
                                throw new DKException(DKMessageICM.getMessage(3831, retCode),
                                        3831, state, retCode);
                        }

			dkCollection actList = null;
			rs = null;
			String[] rcArray = null;
			if (hr)
			{
				rs = stmt.getResultSet();
				actList = new DKSequentialCollection();
				
				while (rs.next()) 
				{
					// Each element is a String[2] holding columns 1 and 2 of one row.
					rcArray = new String[2];
					rcArray[0] = rs.getString(1);
					rcArray[1] = rs.getString(2);
					actList.addElement(rcArray);
				}	
				// The statement is closed before commit on both success paths.
				closeStatementAndResultSet(stmt, rs);
				txMgr.commitImplicitTx ();
				return actList;
			}
			
			closeStatementAndResultSet(stmt, rs);
			
			txMgr.commitImplicitTx ();

		}
		catch (Exception e) 
		{
			// Cleanup and rollback run for every failure. A DKException is rethrown as is so its
			// message id, state and return code survive, and anything else is logged and wrapped.
			closeStatementAndResultSet(stmt, rs);
			
			txMgr.rollbackImplicitTx();
			if (e instanceof DKException)
			{	
				throw e;
			}
			logger.error(PDKLogUtil.format_msg_exception(e));
        	throw new DKException(e.getMessage());
		}	
		
		logger.trace(" - PDSAdminImpICM::listNLSLanguages");
		// Reached only when the procedure gives no result set, so callers get null rather than an
		// empty collection.
		return null;
	}
	
	// defines a NLS language to the Library Server. The add, delete and update operations
	// on the Language Dictionary Table are coded here.
	// input: languageCode, description and action.
	// action can be add, delete or Update.
	private void defineNLSLanguage(String languageCode, String description, short action)
	    throws DKException, Exception {
		CallableStatement stmt = null;
		logger.trace("+ defineNLSLang");
		PTxManagerICM txMgr = _ds.txManager();
		try {
			txMgr.startImplicitTx ();
			con = (Connection) (_ds.handle("ICM").handle());
			stmt = ((PConnectionICM) con).prepareCallByName("ICMDEFINENLSLANG", PDBCallSpecICM.callSpec);
			// pass header to input parameters
			PSpParmICM spParm =  new PSpParmICM(stmt, _icmHandle, false);
			// Procedure-specific inputs start at position 10, after the header parameters that
			// PSpParmICM fills.
			stmt.setShort(10, action);
			stmt.setString(11,languageCode);
			stmt.setString(12,description);

			_ds.callSP(spParm);
			int retCode = spParm.returnCode();
			if (retCode != 0) {
					String state = spParm.getState();
					// The message id depends on the action: 3828 for add, 3829 for update, 3830
					// for delete.
					if (action == ACTION_ADD)
					throw new DKException(DKMessageICM.getMessage(3828, retCode),
						3828, state, retCode);
					else if (action == ACTION_UPDATE)
						throw new DKException(DKMessageICM.getMessage(3829, retCode),
						3829, state, retCode);
					else if (action == ACTION_DELETE) {
						// For return code 7123 on a delete, the language code is appended to the
						// message text.
						if (retCode == 7123)
							throw new DKException(DKMessageICM.getMessage(3830, retCode) + "Default language code " + languageCode,
							3830, state, retCode);
						else
							throw new DKException(DKMessageICM.getMessage(3830, retCode),
							3830, state, retCode);			
					}	
			}

			closeStatement(stmt);
			txMgr.commitImplicitTx ();
		}
		catch (Exception e) 
		{
			closeStatement(stmt);
			
			txMgr.rollbackImplicitTx();
			if (e instanceof DKException)
			{	
				throw e;
			}
			logger.error(PDKLogUtil.format_msg_exception(e));
        	throw new DKException(e.getMessage());
		}	
		logger.trace("- defineNLSLang");
	}	
	
	//-------------------------------------------------------
	//
	// NLS Keyword Methods implementing PDSAdminICM interface
	//
	//-------------------------------------------------------

	
	/**
	 * <pre>
	 * Retrieves the NLS keywords of a class from the Library Server.
	 * 
	 * @param language code
	 * @param NLS keyword class
	 *                  
	 * @return collection of selected NLS keywords
	 * 
	 * @exception Exception (DKException for ICMNLS errors only)
	 * 
	 * Value of SP return code, SP state, or SP SQLCODE is returned as a part of the exception
	 */	
	public dkCollection listNLSKeywords(String languageCode, short keywordClass)
	throws DKException, Exception {
		return (dkCollection) listNLSKeyword(languageCode, keywordClass, -1, RETRIEVE_ALL_KW_OBJECTS);
	}
	
	/**
	 * <pre>
	 * Retrieves a NLS keyword from the Library Server.
	 * 
	 * @param language code
	 * @param NLS keyword class
	 * @param NLS keyword name
	 *                  
	 * @return  NLS keyword
	 * 
	 * @exception Exception (DKException for ICMNLS errors only)
	 * 
	 * Value of SP return code, SP state, or SP SQLCODE is returned as a part of the exception
	 */	
	public DKNLSKeywordDefICM retrieveNLSKeyword(String languageCode, short keywordClass, String name)
	throws DKNotExistException, DKException, Exception {
		// Fetches the whole class and filters by name on the client. An exact, case-sensitive
		// match is returned, otherwise DKNotExistException 3837 is thrown.
		dkCollection keywordColl = ((dkCollection) listNLSKeyword(languageCode, keywordClass, -1, RETRIEVE_ALL_KW_OBJECTS));
		dkIterator keywordItor = keywordColl.createIterator();
		DKNLSKeywordDefICM kw = null;
		while(keywordItor.more()) {
			kw = (DKNLSKeywordDefICM) keywordItor.next();
			if (kw.getName().equals(name))
				return kw;
		}
		String msg = PUtilICM.makeErrorMsg(3837, name);
        throw new DKNotExistException(msg, 3837);
	}

	/**
	 * <pre>
	 * Retrieves a NLS keyword from the Library Server.
	 * 
	 * @param language code
	 * @param NLS keyword class
	 * @param NLS keyword code
	 *                  
	 * @return selected NLS keyword
	 * 
	 * @exception Exception (DKException for ICMNLS errors only)
	 * 
	 * Value of SP return code, SP state, or SP SQLCODE is returned as a part of the exception
	 */	
	public DKNLSKeywordDefICM retrieveNLSKeyword(String languageCode, short keywordClass, long code)
	throws DKNotExistException, DKException, Exception {

		// A code with no matching row makes listNLSKeyword return null, so this returns null
		// rather than throwing.
		return (DKNLSKeywordDefICM) listNLSKeyword(languageCode, keywordClass, code, RETRIEVE_ONE_KW_OBJECT);
	}

	/**
	 * <pre>
	 * Adds an NLS keyword to the Library Server.
	 * 
	 * @param language code
	 * @param NLS keyword class
	 * @param NLS keyword name
	 * @param NLS keyword description
	 * @return no return
	 * 
	 * @exception Exception (DKException for ICMNLS errors only)
	 * 
	 * Value of SP return code, SP state, or SP SQLCODE is returned as a part of the exception
	 */	
	public void addNLSKeyword(String language, short keywordClass, String name, String keywordDesc) 
	throws DKAlreadyExistException, DKException, Exception {
		defineNLSKeyword(language, keywordClass, name, keywordDesc, ACTION_ADD);
	}

	/**
	 * <pre>
	 * Deletes an NLS keyword from the Library Server.
	 * 
	 * @param NLS keyword class
	 * @param NLS keyword name
	 *                  
	 * @return  none
	 * 
	 * @exception Exception (DKException for ICMNLS errors only)
	 * 
	 * Value of SP return code, SP state, or SP SQLCODE is returned as a part of the exception
	 */	
	public void removeNLSKeyword(short keywordClass, String name)
	throws DKNotExistException, DKException, Exception {
		defineNLSKeyword(null, keywordClass, name, null, ACTION_DELETE);
	}

	/**
	 * <pre>
	 * Updates an NLS keyword for the Library Server.
	 * 
	 * @param language code
	 * @param NLS keyword class
	 * @param NLS keyword name
	 * @param new NLS keyword description
	 *                  
	 * @return  none
	 * 
	 * @exception Exception (DKException for ICMNLS errors only)
	 * 
	 * Value of SP return code, SP state, or SP SQLCODE is returned as a part of the exception
	 */	
	public void updateNLSKeyword(String language, short keywordClass, String name, String keywordDesc)
	throws DKAlreadyExistException, DKException, Exception {
		// The keyword is looked up by name under the given language, and its code is then used to
		// update the description.
		long keywordCode = retrieveNLSKeywordCode(language, keywordClass, name);
		if (keywordCode == -1) {
			String msg = PUtilICM.makeErrorMsg(3835, name);
        	throw new DKNotExistException(msg, 3835);
		} // end if
		// Update description
		defineNLSKeywordDescription(language, keywordClass, keywordCode, keywordDesc, ACTION_UPDATE);
	}
	
	// retrieve the code of the required NLS keyword
	private long retrieveNLSKeywordCode(String language, short keywordClass, String name)
	throws DKException, Exception {
		dkCollection nameColl = (dkCollection) listNLSKeyword(language, keywordClass, -1, RETRIEVE_ALL_KW_OBJECTS);
		nameColl.cardinality();
		dkIterator nameItor = nameColl.createIterator();
		// -1 is the not-found sentinel; the first keyword whose name matches exactly,
		// case-sensitively, wins. name must not be null.
		long code = -1;
		// loop through all keyword names and get the code of the keyword name passed
		while(nameItor.more()) {	
			DKNLSKeywordDefICM kwObj = (DKNLSKeywordDefICM) nameItor.next();
			if (name.equals(kwObj.getName())) {
				code = kwObj.getCode();
				break;
			} //end if
		} // end while
		return code;
	}

	// defines NLS keywords to the Library Server. The add, delete and update operations
	// are coded here. Input: language code, NLS keyword class, NLS keyword name, 
	// NLS keyword description and action. Action indicates Add, Update or Delete
	private long defineNLSKeyword(String languageCode, short keywordClass, 
			String name, String description, short action)
	throws DKException, Exception {

		// A null language, as sent by removeNLSKeyword, falls back to the session language held by
		// the connect handle.
		if (languageCode == null)
			languageCode = _icmHandle.languageCode();
		// The existence check runs in its own implicit transaction before the define call. A
		// result of -1 means no keyword of that name exists, and any code of 0 or more means one
		// does.
		long kwCode = retrieveNLSKeywordCode(languageCode, keywordClass, name);
		// if attempting to delete keyword which is not in Library Server
		if (kwCode == -1 && action == ACTION_DELETE) {
			String msg = PUtilICM.makeErrorMsg(3836, name);
        	throw new DKNotExistException(msg, 3836);
		}
		// if attempting to add a keyword which is already in Library Server, throw
		if (kwCode >= 0 && action == ACTION_ADD) {
			String msg = PUtilICM.makeErrorMsg(3834, name);
        	throw new DKAlreadyExistException(msg, 3834);
		}

		CallableStatement stmt = null;
		logger.trace("+ defineNLSKeyword");
		PTxManagerICM txMgr = _ds.txManager();
		try {
			txMgr.startImplicitTx ();
			con = (Connection) (_ds.handle("ICM").handle());
			stmt = ((PConnectionICM) con).prepareCallByName("ICMDEFINENLSKEYWRD", PDBCallSpecICM.callSpec);
			// pass header to input parameters
			PSpParmICM spParm =  new PSpParmICM(stmt, _icmHandle, false);
			stmt.setShort(10, action);
			stmt.setShort(11, keywordClass);
			// On an add this sends -1, since the keyword was just confirmed absent. The long is
			// narrowed to int, so codes must fit in an int.
			stmt.setInt(12, (int) kwCode);
			stmt.registerOutParameter(12, java.sql.Types.INTEGER);
			stmt.setString(13,languageCode);
			stmt.setString(14,name);
			stmt.setString(15,description);

			_ds.callSP(spParm);
			int retCode = spParm.returnCode();
			if (retCode != 0) {
					String state = spParm.getState();
					if (action == ACTION_ADD)
					throw new DKException(DKMessageICM.getMessage(3834, retCode),
						3834, state, retCode);
					else if (action == ACTION_DELETE)
						throw new DKException(DKMessageICM.getMessage(3836, retCode),
						3836, state, retCode);
			}

			// Position 12 is read back after the call, so the returned code is whatever the
			// procedure left there, not necessarily the value sent.
			kwCode = stmt.getInt(12);
			closeStatement(stmt);
			
			txMgr.commitImplicitTx ();
		}
		catch (Exception e) 
		{
			closeStatement(stmt);
			
			txMgr.rollbackImplicitTx();
			if (e instanceof DKException)
			{	
				throw e;
			}
			logger.error(PDKLogUtil.format_msg_exception(e));
        	throw new DKException(e.getMessage());
		}	
		logger.trace("- defineNLSKeyword");
		return kwCode;
	}

	//-------------------------------------------------------------
	//
	// NLS Keyword Description Methods implementing PDSAdminICM interface
	//
	//-------------------------------------------------------------

	/**
	 * <pre>
	 * Adds an NLS keyword description to the Library Server.
	 * 
	 * @param language code
	 * @param NLS keyword class
	 * @param NLS keyword code
	 * @param new NLS keyword description
	 *                  
	 * @return  none
	 * 
	 * @exception Exception (DKException for ICMNLS errors only)
	 * 
	 * Value of SP return code, SP state, or SP SQLCODE is returned as a part of the exception
	 */	

	public void addNLSKeywordDesc(String languageCode,short keywordClass, long code, 
			String description) throws DKException, Exception {
		defineNLSKeywordDescription(languageCode, keywordClass, code, description, ACTION_ADD);
	}

	/**
	 * <pre>
	 * Updates an NLS keyword description for the Library Server.
	 * 
	 * @param language code
	 * @param NLS keyword class
	 * @param NLS keyword code
	 * @param new NLS keyword description
	 *                  
	 * @return  none
	 * 
	 * @exception Exception (DKException for ICMNLS errors only)
	 * 
	 * Value of SP return code, SP state, or SP SQLCODE is returned as a part of the exception
	 */	

	public void updateNLSKeywordDesc(String languageCode,short keywordClass, long code, 
			String description) throws DKException, Exception {
		defineNLSKeywordDescription(languageCode, keywordClass, code, description, ACTION_UPDATE);
	}

	/**
	 * <pre>
	 * Deletes an NLS keyword description from the Library Server.
	 * 
	 * @param language code
	 * @param NLS keyword class
	 * @param NLS keyword code
	 *                  
	 * @return  none
	 * 
	 * @exception Exception (DKException for ICMNLS errors only)
	 * 
	 * Value of SP return code, SP state, or SP SQLCODE is returned as a part of the exception
	 */	

	public void deleteNLSKeywordDesc(String languageCode, short keywordClass, long code)
	throws DKException, Exception {

			defineNLSKeywordDescription(languageCode, keywordClass, code, "", ACTION_DELETE);
	}

	/**
	 * <pre>
	 * Retrieves an NLS keyword description from the Library Server.
	 * 
	 * @param language code
	 * @param class
	 * @param code
	 *                  
	 * @return  NLS keyword description
	 * 
	 * @exception Exception (DKException for ICMNLS errors only)
	 * 
	 * Value of SP return code, SP state, or SP SQLCODE is returned as a part of the exception
	 */	

	public String retrieveNLSKeywordDesc(String languageCode, short keywordClass, long code)
	throws DKException, Exception {
		return (String) listNLSKeyword(languageCode, keywordClass, code, RETRIEVE_DESCRIPTION);
	}

	/**
	 * <pre>
	 * Retrieves a list of available NLS keyword descriptions 
	 * from the Library Server.
	 * 
	 * @param language code
	 * @param NLS keyword class
	 *                  
	 * @return  collection of available NLS keyword descriptions
	 * 
	 * @exception Exception (DKException for ICMNLS errors only)
	 * 
	 * Value of SP return code, SP state, or SP SQLCODE is returned as a part of the exception
	 */	

	public Vector listNLSKeywordDesc(String languageCode, short keywordClass)
	throws DKException, Exception {
		return (Vector) listNLSKeyword(languageCode, keywordClass, -1, RETRIEVE_ALL);
	}
	
	// defines NLS keyword description to the Library Server. The add, delete and update operations
	// are coded here. Input: language code, NLS keyword class, NLS keyword description and action. 
	// Action indicates Add, Update or Delete
	// input: languageCode, keywordClass, code, description, action.
	private void defineNLSKeywordDescription(String languageCode,short keywordClass, long code, 
			String description, short action)
	throws DKException, Exception {
		// Holds the value of column 4, which goes into position 14, the slot defineNLSKeyword
		// fills with the keyword name. It stays empty for a delete. languageCode must not be null
		// here, because unlike defineNLSKeyword there is no fallback to the session language.
		String oldDesc = "";
		// get the NLS keyword name to pass to SP 
		if (action == ACTION_ADD || action == ACTION_UPDATE)
			oldDesc = (String) listNLSKeyword(languageCode, keywordClass, code, RETRIEVE_NAME);
		
		// Do not update NLS keyword descriptions for ENU with pre-defined keyword codes
		if (languageCode.equalsIgnoreCase("ENU") && code < 1000 && action == ACTION_UPDATE)
			return;
				
		// The lookup above runs in its own implicit transaction, so an ENU update with a code
		// below 1000 still queries the server before returning without a change.
		CallableStatement stmt = null;
		logger.trace("+ defineNLSKeywordDesc");
		PTxManagerICM txMgr = _ds.txManager();
		try {
			txMgr.startImplicitTx ();
			con = (Connection) (_ds.handle("ICM").handle());
			stmt = ((PConnectionICM) con).prepareCallByName("ICMDEFINENLSKEYWRD", PDBCallSpecICM.callSpec);
			// pass header to input parameters
			PSpParmICM spParm =  new PSpParmICM(stmt, _icmHandle, false);
			stmt.setShort(10, action);
			stmt.setShort(11, keywordClass);
			stmt.setInt(12, (int) code);
			stmt.setString(13,languageCode);
			stmt.setString(14,oldDesc);
			stmt.setString(15,description);

			// execute stored procedure
			_ds.callSP(spParm);
			int retCode = spParm.returnCode();
			if (retCode != 0) {
					String state = spParm.getState();
					if (action == ACTION_ADD)
					throw new DKException(DKMessageICM.getMessage(3834, retCode),
						3834, state, retCode);
					else if (action == ACTION_UPDATE)
						throw new DKException(DKMessageICM.getMessage(3835, retCode),
						3835, state, retCode);
					else if (action == ACTION_DELETE)
						throw new DKException(DKMessageICM.getMessage(3836, retCode),
						3836, state, retCode);
			}

			closeStatement(stmt);
			
			txMgr.commitImplicitTx ();
		}
		catch (Exception e) 
		{
			closeStatement(stmt);
			
			txMgr.rollbackImplicitTx();
			if (e instanceof DKException)
			{	
				throw e;
			}
			logger.error(PDKLogUtil.format_msg_exception(e));
        	throw new DKException(e.getMessage());
		}	
		logger.trace("- defineNLSKeywordDesc");
	}	

//	-----------------------------------------------------
	
	/**
	 * <pre>
	 * Retrieves the default Library Server locale language code of the current session from the Library Server.
	 *                  
	 * @return  default language code
	 */	
	public String getDefaultLanguage()throws DKException, Exception {
		// Read from the connect handle saved at construction, so this makes no server call.
		return _icmHandle.languageCode();
	}
	
	/**
	 * <pre>
	 * This method will retrieve the Library Server User ID name of the current connection
	 * @return	String		user id name
	 */
	public String getConnectionUserID() 
		throws DKException, Exception {
		Statement stmt = null;
		ResultSet rs = null;
		PTxManagerICM txMgr = _ds.txManager ();
		try	{
			txMgr.startImplicitTx ();
			// This uses the datastore connection handle, not the "ICM" handle used by the NLS
			// procedures.
			con = (Connection) (_ds.connection().handle());
			String platformName;
			stmt = con.createStatement();
			// Database type 0 picks its query by platform: 3 and 5 select from SYSIBM.SYSDUMMY1
			// and the rest use VALUES(USER). Type 1 selects from DUAL.
			if (_ds.getDBType() == 0) {
				if ((_ds.platform() == 3) || 
					(_ds.platform() == 5)) 	{
					platformName = "SELECT USER FROM SYSIBM.SYSDUMMY1";
				}
				else	 {
					platformName = "VALUES(USER)";
				}
			rs = stmt.executeQuery(platformName);
			} else if (_ds.getDBType() == 1) {
				// Use a hard-coded query for Oracle
				platformName = "SELECT USER FROM DUAL";
				rs = stmt.executeQuery(platformName);
			}
			// Retrieve the user id from the database
			String userId = "";
			// If several rows come back the last one wins; with no rows the result is an empty
			// string.
			while (rs.next()) {
				userId = rs.getString(1);			
			}

			if (stmt != null) { stmt.close() ; }
			if (rs != null) { rs.close(); }
			txMgr.commitImplicitTx ();
			// trim drops any leading or trailing blanks in the value the database returns.
			return userId.trim();
		} catch (Exception e) 
		{
			// Unlike the NLS methods, the original exception is rethrown unwrapped and is not
			// logged.
			if (stmt != null) { stmt.close() ; }
			if (rs != null) { rs.close(); }
			txMgr.rollbackImplicitTx ();
			throw e ;
		}		
	}
		
	/**
	 * Returns a different type per mode: String for RETRIEVE_NAME and RETRIEVE_DESCRIPTION, a
	 * Vector of String[2] for RETRIEVE_ALL, a Vector of String for RETRIEVE_ALL_NAMES, a
	 * DKSequentialCollection of DKNLSKeywordDefICM for RETRIEVE_ALL_KW_OBJECTS and one
	 * DKNLSKeywordDefICM for RETRIEVE_ONE_KW_OBJECT. Callers cast to match, and a code of -1 asks
	 * for every keyword of the class.
	 */
	private Object listNLSKeyword(String languageCode, short keywordClass,
			long code, int retrievalMode)
	throws DKException, Exception {
		CallableStatement stmt = null;
		ResultSet rs = null;
		logger.trace("+ listNLSKeywrd");
		PTxManagerICM txMgr = _ds.txManager();
		try {
			txMgr.startImplicitTx ();
			con = (Connection) (_ds.handle("ICM").handle());
			stmt = ((PConnectionICM) con).prepareCallByName("ICMLISTNLSKEYWRD", PDBCallSpecICM.callSpec);
			// pass header to input parameters
			PSpParmICM spParm =  new PSpParmICM(stmt, _icmHandle, false);
			stmt.setShort(10, keywordClass);
			// The long code is narrowed to int, which keeps only the low 32 bits, so 4294967297 is
			// sent as 1.
			stmt.setInt(11, (int) code);
			stmt.setString(12,languageCode);
			
			boolean hr = _ds.callSP(spParm);

			// The return code is checked before the result set is touched, so a failed call never
			// reaches the row reading below.
			int retCode = spParm.returnCode();
			if (retCode != 0) {
				String state = spParm.getState();
				throw new DKException(DKMessageICM.getMessage(3772, retCode),
					3772, state, retCode);
			}

			String desc = null;
			String name = null;
			String[] rcArray = null;
			dkCollection keywordColl = null;
			DKNLSKeywordDefICM kwObj = null;
			Vector keywordNameVector = null;
			if (hr)
			{
				// Result columns are 1 language code, 2 keyword class, 3 code, 4 name and 5
				// description.
				rs = stmt.getResultSet();
				if(retrievalMode == RETRIEVE_NAME) {
					// Single-value modes read only the first row and ignore any further rows.
					if (rs.next()) {
							name = rs.getString(4); 
							closeStatementAndResultSet(stmt, rs);
							txMgr.commitImplicitTx ();
							return name;
					}
				}
				else if (retrievalMode == RETRIEVE_DESCRIPTION)	{
					if (rs.next()) {
							desc = rs.getString(5); 
							closeStatementAndResultSet(stmt, rs);
							txMgr.commitImplicitTx ();
							return desc;
					}
				}
				else if (retrievalMode == RETRIEVE_ALL)	{
					keywordNameVector = new Vector();
					while (rs.next()) {
						rcArray = new String[2];
						rcArray[0] = rs.getString(4);
						rcArray[1] = rs.getString(5);
						keywordNameVector.addElement(rcArray);
					}	
					closeStatementAndResultSet(stmt, rs);
					txMgr.commitImplicitTx ();
					return keywordNameVector;
				}
				else if (retrievalMode == RETRIEVE_ALL_NAMES) {
					keywordNameVector = new Vector();
					while (rs.next()) {
						keywordNameVector.addElement(rs.getString(4));
					}	
					closeStatementAndResultSet(stmt, rs);
					txMgr.commitImplicitTx ();
					return keywordNameVector;
				}
				else if (retrievalMode == RETRIEVE_ALL_KW_OBJECTS) {
					keywordColl = new DKSequentialCollection();
					while (rs.next()) {
						kwObj = new DKNLSKeywordDefICM(_ds);
						kwObj.setLanguageCode(rs.getString(1));
						kwObj.setKeywordClass(rs.getShort(2));
						kwObj.setCode(rs.getInt(3));
						kwObj.setName(rs.getString(4));
						kwObj.setDescription(rs.getString(5));
						keywordColl.addElement(kwObj);	
					}
					closeStatementAndResultSet(stmt, rs);
					txMgr.commitImplicitTx ();
					return keywordColl;
				}
				else if (retrievalMode == RETRIEVE_ONE_KW_OBJECT) {
					if (rs.next()) {
						kwObj = new DKNLSKeywordDefICM(_ds);
						kwObj.setLanguageCode(rs.getString(1));
						kwObj.setKeywordClass(rs.getShort(2));
						kwObj.setCode(rs.getInt(3));
						kwObj.setName(rs.getString(4));
						kwObj.setDescription(rs.getString(5));
						closeStatementAndResultSet(stmt, rs);
						txMgr.commitImplicitTx ();
						return kwObj;
					}
				}
			}
			// Reached when the procedure gives no result set, a single-row mode finds no row, or
			// the mode is not one of the six above; the method then returns null.
			closeStatementAndResultSet(stmt, rs);
			txMgr.commitImplicitTx ();
		}
		catch (Exception e) 
		{
			closeStatementAndResultSet(stmt, rs);
			
			txMgr.rollbackImplicitTx();
			if (e instanceof DKException)
			{	
				throw e;
			}
			logger.error(PDKLogUtil.format_msg_exception(e));
        	throw new DKException(e.getMessage());
		}	
		
		return null;
	}

    /**
    * <pre>
    * Close CallableStatement and ResultSet, checking for NULL. Avoid the need for
    * an exception block in every method closing these objects.
    *
    * @param stmt  - the CallableStatement to close
    * @param rs    - the ResultSet to close
    *
    */
    private void closeStatementAndResultSet(CallableStatement stmt, ResultSet rs)
    throws Exception
    {
       // The statement is closed before its result set, and any exception from closing is
       // swallowed so cleanup never replaces the exception already being handled.
       try {
          if (stmt != null)
             stmt.close();
          if (rs != null)
             rs.close();
       } catch (Exception e) {}
    }

    /**
    * <pre>
    * Close CallableStatement, checking for NULL. Avoid the need for
    * an exception block in every method closing the CallableStatement.
    *
    * @param stmt  - the CallableStatement to close
    *
    */
    private void closeStatement(CallableStatement stmt)
    throws Exception
    {
       try {
          if (stmt != null)
             stmt.close();
       } catch (Exception e) {}
    }

	// define on the Administration API
	private static final int RETRIEVE_DESCRIPTION = 1;
	/**
	 * Retrieval modes understood only by listNLSKeyword.
	 */
	private static final int RETRIEVE_ALL = 2;
	private static final int RETRIEVE_NAME = 3;
	private static final int RETRIEVE_ALL_KW_OBJECTS = 4;
	private static final int RETRIEVE_ALL_NAMES = 5;
	private static final int RETRIEVE_ONE_KW_OBJECT = 6;
	
	// define on the SQL layer
	private static final short ACTION_ADD    = 1;
	/**
	 * Action values are sent to the procedures in position 10.
	 */
	private static final short ACTION_UPDATE = 2;
	private static final short ACTION_DELETE = 3;	

	private static final short ICM_NLS_ATTRIBUTE_CLASS               = 1 ;   
	private static final short ICM_NLS_ITEMTYPE_CLASS                = 2 ;   
	private static final short ICM_NLS_COMPONENTVIEW_CLASS           = 3 ;   
	private static final short ICM_NLS_LINKTYPE_CLASS                = 4 ;   
	private static final short ICM_NLS_COMPONENTTYPE_CLASS           = 5 ;   
	private static final short ICM_NLS_COMPOSITEATTRIBUTE_CLASS      = 6 ;   
	private static final short ICM_NLS_ITEMTYPECLASS_CLASS           = 7 ;

	private static final short ICM_NLS_LIBRARYSERVER_CLASS           = 8 ;
	private static final short ICM_NLS_LIBRARY_CLASS                 = 9 ;   
	private static final short ICM_NLS_PRIVILEGE_CLASS               = 10 ; 
	private static final short ICM_NLS_PRIVILEGESET_CLASS            = 11 ;  
	private static final short ICM_NLS_PRIVILEGEGROUP_CLASS          = 12 ;  
	private static final short ICM_NLS_ACL_CLASS                     = 13 ;  
	private static final short ICM_NLS_SEMANTICTYPE_CLASS            = 14 ;  
	private static final short ICM_NLS_RMACCESSTYPE_CLASS            = 15 ;  
	private static final short ICM_NLS_EVENTTYPE_CLASS               = 16 ;  
	private static final short ICM_NLS_XDOCLASSID_CLASS              = 17 ;
	private static final short ICM_NLS_ITEMTYPEVIEW_CLASS            = 18 ;
	
	/**
	 * Initializers run before either constructor body, so this null never overwrites the cache
	 * stored by the second constructor; the first constructor leaves it null.
	 */
	private PDatastoreDefCacheICM _defCache = null;

}
