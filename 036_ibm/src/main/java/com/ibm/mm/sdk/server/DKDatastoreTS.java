package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKConstantDL;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKDatastoreDefTS;
import com.ibm.mm.sdk.common.DKDatastoreError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKIndexFuncStatusTS;
import com.ibm.mm.sdk.common.DKIndexInfoTS;
import com.ibm.mm.sdk.common.DKMatchesInfoTS;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdDL;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKQExpr;
import com.ibm.mm.sdk.common.DKQSubExpr;
import com.ibm.mm.sdk.common.DKResults;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKSystemError;
import com.ibm.mm.sdk.common.DKTextQuery;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastoreDef;
import com.ibm.mm.sdk.common.dkDatastoreIntTS;
import com.ibm.mm.sdk.common.dkExtension;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.common.dkServerDef;
import com.ibm.mm.sdk.internal.PCollection;
import com.ibm.mm.sdk.internal.PConnectRecordTS;
import com.ibm.mm.sdk.internal.PDynLoad;
import com.ibm.mm.sdk.internal.PKeyIntCollection;
import com.ibm.mm.sdk.internal.PKeyStringCollection;
import com.ibm.mm.sdk.internal.PParseSeparatedString;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Text search datastore backed by a native library. An instance holds at most one session, and it
 * tracks its cursors and callback threads so that disconnect can wait for and close them.
 */
public class DKDatastoreTS extends dkAbstractDatastore implements dkDatastoreIntTS, DKConstantDL, DKMessageIdDL
{

	/**
	 * Construct a Java object which represents a text datastore server.
	 * Sets the default options and loads the native library.
	 *
	 * @exception DKException
	 * @exception Exception
	 */
	public DKDatastoreTS() throws DKException, Exception
	{
	    String mId = "";
	    int rc = 0;

		_dynLoad = new PDynLoad();
		_datastore_type = "TS";
		_optionList = new PKeyIntCollection();

		_cursorList = new PKeyStringCollection();
    	_callbackList = new PKeyStringCollection();
        _extensionList = new PKeyStringCollection();

		// The defaults go through setOption, so each one must pass the checks in getSetOption, and
		// _optionList has to exist before these calls.
		setOption(1102, new Integer(850));
		setOption(1103, new Integer(6011));
		setOption(60, new Integer(61));
		setOption(58, new Integer(1));
		setOption(1101, new Integer(1));
		setOption(1104, new Integer(0));

        _connected = false;
        _reset = false;
        _handle = null;
        _datastore_name = "";
        _user_name = "";
        _dsDef = null;
        _dsObj = new PIndexDataStreamTS();
        _conStruct = null;

		// The native library must load before the entry structure address is read. A non-zero RC
		// throws DKSystemError 394 with the RC and the library name in the message.
		loadDLLNativeTS(_dynLoad);
		rc = _dynLoad.getRC();
		if (rc != 0)
		{
			mId = DKMessage.getMessage(394);
			mId += ":LoadLibrary Function [RC=";
			mId += rc;
			mId += ",Library=";
			mId += _dynLoad.getLibName();
			mId += "]";
			throw new DKSystemError(mId, 394, "", rc);
		}

		// Each native record gets this entry structure address before it is passed to a native
		// call: _dsObj here, and later the connect record and the server and index lists.
		int addr = _dynLoad.getApiEntryStruct();
		_dsObj.setApiEntryStruct(addr);

	}

	/**
	 * Construct a Java object which represents a text datastore server.
	 * Sets the default options and loads the native library.
	 *
	 * @param dsOpts - the list of options, separated by semicolon (;).
	 * The following options are recognized.<p>
	 * <ul>
	 * <li><b>DSNAME=</b><i>name</i><p>
	 *       Sets the datastore name.
	 * <li><b>GENFEDTEXTQRY=</b><i>YES|NO</i><p>
	 *       Controls how the text of a DKCQExpr query is enclosed.
	 * </ul>
	 *
	 * @exception DKException
	 * @exception Exception
	 */
	public DKDatastoreTS(String dsOpts) throws DKException, Exception
	{
	    String datastoreName = "";
	    int rc = 0;
	    String mId = "";

		_dynLoad = new PDynLoad();
		_datastore_type = "TS";
		_optionList = new PKeyIntCollection();

		_cursorList = new PKeyStringCollection();
    	_callbackList = new PKeyStringCollection();
        _extensionList = new PKeyStringCollection();

		setOption(1102, new Integer(850));
		setOption(1103, new Integer(6011));
		setOption(60, new Integer(61));
		setOption(58, new Integer(1));
		setOption(1101, new Integer(1));
		setOption(1104, new Integer(0));

        _connected = false;
        _reset = false;
        _handle = null;
        _datastore_name = "";
        _user_name = "";
        _dsDef = null;
        _dsObj = new PIndexDataStreamTS();
        _conStruct = null;

		loadDLLNativeTS(_dynLoad);
		rc = _dynLoad.getRC();
		if (rc != 0)
		{
			mId = DKMessage.getMessage(394);
			mId += ":LoadLibrary Function [RC=";
			mId += rc;
			mId += ",Library=";
			mId += _dynLoad.getLibName();
			mId += "]";
			throw new DKSystemError(mId, 394, "", rc);
		}

		int addr = _dynLoad.getApiEntryStruct();
		_dsObj.setApiEntryStruct(addr);

		PParseSeparatedString parseStr = null;
		int tmpCnt = 0;

		// dsOpts must not be null. An empty string skips parsing and keeps the defaults. DSNAME
		// only stores the name; no connection is made.
		if (!dsOpts.equals(""))
		{
			parseStr = new PParseSeparatedString(dsOpts, ';');
			tmpCnt = parseStr.tokenStringNumber("DSNAME");
			if (tmpCnt != 0)
			{
				datastoreName = parseStr.tokenString(tmpCnt).value();
				_datastore_name = datastoreName;
			}
			tmpCnt = 0;

			String tmpGenFedRetrieve = "";
			tmpCnt = parseStr.tokenStringNumber("GENFEDTEXTQRY");
			if (tmpCnt != 0)
			{
				tmpGenFedRetrieve = parseStr.tokenString(tmpCnt).value();
				// Only exactly YES or NO changes the flag; any other value leaves it at its
				// default of false.
				if (tmpGenFedRetrieve.equals("YES"))
					_genFedTextQuery = true;
				else if (tmpGenFedRetrieve.equals("NO"))
					_genFedTextQuery = false;
			}

		}
		return;
	}

  	/**
	 * Connect to a Text Search datastore.
	 * @param   datastoreName name of the datastore server.
	 * @param   userName user ID to connect to the datastore.
	 * @param   password password to connect to the datastore.
	 * @param   connectString additional parameters as a string (COMMTYPE, PORT, LIBACCESS).
	 * @exception DKDatastoreError already connected or the parameters do not form a valid combination.
	 * @exception DKDatastoreAccessError the session could not be started.
	 */
  	public void connect(
    			String datastoreName,
				String userName,
				String password,
				String connectString) throws DKException, Exception
	{
	    int diagnosis = 0;
	    int rc = 0;
        String commType = "";
        String port = "";
        int connectMode = 0;
  		String mId = "";
		PParseSeparatedString parseStr = null;
  	    PCollection  nativeLogicalServerList = new PCollection();
	    int tmpCnt = 0;

		// A second connect without a disconnect throws 309.
		if (_connected == true)
		{
		    mId = DKMessage.getMessage(309);
			throw new DKDatastoreError(mId, 309);
		}
		else
		{
			// A fresh connect record is made for every attempt. The one from the latest attempt
			// stays in _conStruct, where disconnect and listSchema use it.
			_conStruct =
			     new PConnectRecordTS(nativeLogicalServerList);
			int addr = _dynLoad.getApiEntryStruct();
			_conStruct.setApiEntryStruct(addr);
	        // Without a connect string, only the datastore name, user name and password decide the
	        // mode (see the branches after this block).
	        if ((connectString != null) && (!connectString.equals("")))
	        {
				parseStr = new PParseSeparatedString(connectString, ';');

				tmpCnt = parseStr.tokenStringNumber("COMMTYPE");
				if (tmpCnt != 0)
				{
					commType = parseStr.tokenString(tmpCnt).value();
                }
				tmpCnt = parseStr.tokenStringNumber("PORT");
				if (tmpCnt != 0)
				{
					port = parseStr.tokenString(tmpCnt).value();
                }

				String tmpLibAccess = "";
				tmpCnt = parseStr.tokenStringNumber("LIBACCESS");
				if (tmpCnt != 0)
				{
				    tmpLibAccess = parseStr.tokenString(tmpCnt).value();

				    // LIBACCESS must not be empty (303). If it starts with "(" it must also end
				    // with ")", and the parentheses are stripped, so "(a,b,c)" becomes "a,b,c".
				    int tokenLen = tmpLibAccess.length();
				    if (tokenLen == 0)
				    {
					    mId = DKMessage.getMessage(303);
						throw new DKUsageError(mId, 303);
				    }

				    if (tmpLibAccess.charAt(0) == '(')
				    {
					    if (tmpLibAccess.charAt(tokenLen-1) != ')')
					    {
						    mId = DKMessage.getMessage(303);
							throw new DKUsageError(mId, 303);
					    }

					    tmpLibAccess = tmpLibAccess.substring(1, tokenLen - 1);
				    }
				}
				// connect modes: 1 = server and port, 2 = server only,
				// 3 = server and user, 4 = server, user and port,
				// 5 = server and library access, 6 = server, port and library access
				if ((!datastoreName.equals("")) &&
					(userName.equals("")) &&
					(password.equals("")) &&
					(commType.equals(""))
					&& (port.equals(""))
					&& (tmpLibAccess.equals("")))
				{
					connectMode = 2;
				}
				else if ((!datastoreName.equals("")) &&
					     (userName.equals("")) &&
				         (password.equals("")) &&
				         (!commType.equals("")) &&
                         (!port.equals("")) &&
                         (tmpLibAccess.equals("")))
				{
					connectMode = 1;
				}
				else if ((!datastoreName.equals("")) &&
					     (!userName.equals("")) &&
					     (!password.equals("")) &&
					     (commType.equals(""))
					     && (port.equals(""))
					     && (tmpLibAccess.equals("")))
				{
					connectMode = 3;
				}
				else if ((!datastoreName.equals("")) &&
					     (!userName.equals("")) &&
					     (!password.equals("")) &&
						 (!commType.equals("")) &&
                         (!port.equals("")) &&
                         (tmpLibAccess.equals("")))
				{
					connectMode = 4;
				}
				else if ((!datastoreName.equals("")) &&
					     (userName.equals("")) &&
					     (password.equals("")) &&
					     (commType.equals(""))
					     && (port.equals("")) &&
					     (!tmpLibAccess.equals("")))
				{
				    // Each ';'-separated library access entry must have exactly three
				    // comma-separated parts, as in "x,y,z", which are added to the connect record
				    // in that order. Any other count throws 303 before the native connect runs.
				    PParseSeparatedString libAccStrTokens =
				        new PParseSeparatedString(tmpLibAccess, ';');
				    for (int i = 1; i <= libAccStrTokens.numberOfStrings();
				         i++)
				    {
					    String tmpStr1 = libAccStrTokens.string(i);
						PParseSeparatedString libAccStrTokens1 =
					    	new PParseSeparatedString(tmpStr1, ',');
						if (libAccStrTokens1.numberOfStrings() != 3)
						{
	    					mId = DKMessage.getMessage(303);
							throw new DKDatastoreError(mId, 303);
						}
						else
						{
							String tmpBufr = libAccStrTokens1.string(1);
							String objName = libAccStrTokens1.string(2);
							String password1 = libAccStrTokens1.string(3);
							_conStruct.addLibAccessItem(tmpBufr, objName, password1);
						}
					}
					connectMode = 5;
				}
				else if ((!datastoreName.equals("")) &&
					     ((userName.equals("")) &&
						  (password.equals("")) &&
						  (!commType.equals("")) &&
						  (!port.equals("")) &&
						  (!tmpLibAccess.equals(""))))
				{
				    PParseSeparatedString libAccStrTokens =
				        new PParseSeparatedString(tmpLibAccess, ';');
				    for (int i = 1; i <= libAccStrTokens.numberOfStrings();
				         i++)
				    {
					    String tmpStr1 = libAccStrTokens.string(i);
						PParseSeparatedString libAccStrTokens1 =
					    	new PParseSeparatedString(tmpStr1, ',');
						if (libAccStrTokens1.numberOfStrings() != 3)
						{
	    					mId = DKMessage.getMessage(303);
							throw new DKDatastoreError(mId, 303);
						}
						else
						{
							String tmpBufr = libAccStrTokens1.string(1);
							String objName = libAccStrTokens1.string(2);
							String password1 = libAccStrTokens1.string(3);
							_conStruct.addLibAccessItem(tmpBufr, objName, password1);
						}
					}
					connectMode = 6;
				}
				else
				{
					// Any other combination, such as a user name without a password or COMMTYPE
					// without PORT, throws 303.
					mId = DKMessage.getMessage(303);
					throw new DKDatastoreError(mId, 303);
				}
			}
	        else if (((userName.equals("")) && (password.equals(""))) &&
	                 (!datastoreName.equals("")))
			{
				connectMode = 2;
			}
	        else if (((!userName.equals("")) && (!password.equals("")))
					&& (!datastoreName.equals("")))
			{
               		connectMode = 3;
			}
			else
			{
				mId = DKMessage.getMessage(303);
				throw new DKDatastoreError(mId, 303);
			}

            connectNativeTS(datastoreName,
							  userName,
							  password,
							  commType,
                              port,
							  connectMode,
                              _conStruct);

 			// The native call reports through the connect record rather than by throwing; an RC of
 			// 0 means success.
 			rc = _conStruct.getRC();
	        if (rc != 0)
			{
				diagnosis = _conStruct.getDiagnosisInfo();
				String tmpStr2 = new Integer(diagnosis).toString();
				mId = DKMessage.getMessage(394);
				mId += ":EhwStartSession [IML=";
				mId += rc;
				mId += ",DiagnosisInfo=";
				mId += tmpStr2;
				mId += "]";

				// the password has expired
				if (rc == 16)
					mId = DKMessage.getMessage(584) + "; " + mId;

				// The diagnosis number appears in the message and is also passed as the error's
				// separate string value.
				throw new DKDatastoreAccessError(mId, 394, tmpStr2, rc);
			}
			else
			{
		        // _dsObj gets the same session handle, so index and query calls made through it
		        // use this session.
		        _connected = true;

			    int handleInt = _conStruct.getHandle();
			    Integer intHandle = new Integer(handleInt);
			    _handle = new DKHandle(intHandle, "TS");
				_datastore_name = datastoreName;
				_user_name = userName;

			    rc = 0;
			    _dsObj.setSession(handleInt);
			}
		}

	}

  	/**
	 * Connect to a Text Search datastore.
	 * @param   datastoreName String name of the datastore server.
	 * @param   portNumber String port to connect to the datastore.
	 * @param   reserved char communication type
	 * @exception DKDatastoreError already connected.
	 * @exception DKDatastoreAccessError the session could not be started.
	 */
  	public void connect(
    			String datastoreName,
				String portNumber,
				char reserved) throws DKException, Exception
	{

	    int rc = 0;
	    int connectMode = 0;
		String userName = "";
		String password = "";
  		String mId = "";
        PCollection  nativeLogicalServerList = new PCollection();

		if (_connected == true)
		{
		    mId = DKMessage.getMessage(309);
		    throw new DKDatastoreError(mId, 309);
		}
		else
		{
			// The single character becomes the communication type string, so 'T' gives "T". An
			// empty port selects mode 2; any other port selects mode 1.
			Character charW = new Character(reserved);
			String commType = new String(charW.toString());
			if (!portNumber.equals(""))
            {
				connectMode = 1;
			}
			else
			{
				connectMode = 2;
			}

			_conStruct = new PConnectRecordTS(nativeLogicalServerList);
			int addr = _dynLoad.getApiEntryStruct();
			_conStruct.setApiEntryStruct(addr);
			connectNativeTS(datastoreName,
							  userName,
							  password,
							  commType,
                              portNumber,
							  connectMode,
                              _conStruct);

 			rc = _conStruct.getRC();
	        if (rc != 0)
			{
				int diagnosis1 = _conStruct.getDiagnosisInfo();
				String tmpStr = new Integer(diagnosis1).toString();
				mId = DKMessage.getMessage(394);
				mId += ":EhwStartSession [IML=";
				mId += rc;
				mId += ",DiagnosisInfo=";
				mId += tmpStr;
				mId += "]";
				throw new DKDatastoreAccessError(mId, 394, tmpStr, rc);
			}
			else
			{
		        _connected = true;

			    int handleInt = _conStruct.getHandle();
			    Integer intHandle = new Integer(handleInt);
			    _handle = new DKHandle(intHandle, "TS");

			    _datastore_name = datastoreName;
				// This form of connect never records a user name.
				_user_name = "";

				rc = 0;
			    _dsObj.setSession(handleInt);
			}
		}

	}

	/**
	* Disconnects from the datastore. Waits for running callback threads,
	* destroys the open result set cursors and ends the session.
	*/
    public void disconnect() throws DKException, Exception
	{

	    int rc = 0;
  		String mId = "";

		if (_connected == true)
		{
		    int numCount = _callbackList.numberOfElements();
	        // The loop ends only when _callbackList is empty, so every callback thread has to take
	        // itself off the list through addRemoveCallbackThread as it finishes. numCount is
	        // re-read after each scan because the list shrinks while this loop runs.
	        while (numCount > 0)
		    {
		    	boolean stopFlag = false;
		    	for (int i = 1; i <= _callbackList.numberOfElements() && stopFlag == false; i++)
		    	{
				 	PCallbackThreadTS tmpCallbk = null;
				 	synchronized (this)
				 	{
				 		if (i <= _callbackList.numberOfElements())
				 			tmpCallbk = (PCallbackThreadTS)_callbackList.elementAt(i);
				 	}
					if ((tmpCallbk != null) && tmpCallbk.isAlive())
					{
						// Raising the priority lets the thread being waited for finish sooner;
						// join then blocks the caller until it has ended.
						tmpCallbk.setPriority(Thread.MAX_PRIORITY);
						tmpCallbk.join();
                    	// After one join the scan starts again from index 1, because the joined
                    	// thread may have removed itself and shifted the positions of the entries
                    	// behind it.
                    	stopFlag = true;

					}
				}
				synchronized (this)
				{
					numCount =  _callbackList.numberOfElements();
				}
		    }
            _callbackList.removeAll();

			// Cursors are destroyed only after the callback threads have ended, so a callback
			// still holding its cursor has finished first.
			for (int i = 1; i <= _cursorList.numberOfElements(); i++)
			{
				DKResultSetCursorTS tmpRsc =
				    (DKResultSetCursorTS)_cursorList.elementAt(i);
				if (!_reset)
				{
					tmpRsc.destroyByDS();
				}
				else
				{
					tmpRsc.destroyByDSReset();
				}
			}

            _cursorList.removeAll();

			// When _reset is set, the session is treated as already gone. The native end-session
			// call is skipped and only the local state is cleared.
			if (!_reset)
		    {
        		disconnectNativeTS(_conStruct, _dsObj);
        		rc = _conStruct.getRC();
        		if (rc != 0)
				{
				    // If the native layer reports a reset, the local connection state is cleared
				    // before the error is thrown, so isConnected() returns false afterwards.
				    // Without a reset the object stays connected, and disconnect can be called
				    // again.
				    int resetIndicator = _conStruct.getReset();
					if (resetIndicator == 1)
					{
					    _connected = false;
						_handle = null;
						_datastore_name = "";
						_user_name = "";

		    			_dsObj.setSession(0);
						_conStruct.setReset(0);
					}
					int diagnosis1 = _conStruct.getDiagnosisInfo();
					Integer intRc = new Integer(rc);
					String tmpStr = new Integer(diagnosis1).toString();
					mId = DKMessage.getMessage(394);
					mId += ":EhwEndSession [IML=";
					mId += intRc;
					mId += ",DiagnosisInfo=";
					mId += tmpStr;
					mId += "]";
					throw new DKDatastoreAccessError(mId, 394, tmpStr, rc);
				}
			}
			// Local state is cleared only after the end-session call succeeded or was skipped.
			// Session 0 marks _dsObj as having no session.
			_connected = false;
			_handle = null;
			_datastore_name = "";
			_user_name = "";

			rc = 0;
		    _dsObj.setSession(rc);

			// The lists held by _dsObj are cleaned so that nothing from this session carries over
			// to the next connect.
			_dsObj.cleanInputList();
			_dsObj.cleanList();
		}
		else
		{
	        // Calling disconnect on a datastore that is not connected throws 310.
	        mId = DKMessage.getMessage(310);
    	    throw new DKDatastoreError(mId, 310);
		}
	}

    /**
     * Retrieves the value of a datastore option.
     *
     * @param optionName - the name of the option that is to be retrieved.
     * @return Object - an Object which represents the data that is stored under
     *                  this option.
     * @exception DKUsageError the option is not set
     * @exception Exception
     * @see #setOption(int, Object)
     */
    public Object getOption(int optionName) throws DKException, Exception
    {
        // Throws 311 for an option that was never set.
        Object value = null;
        value = getSetOption(optionName, value, 0);
        return (value);

    }

    /**
     * Sets the value of a datastore option.
     *
     * @param optionName - the name of the option that is to be set.
     * @param value - an Object that represents the data that is stored under
     *                  this option.
     * @exception DKUsageError the option or its value is not valid
     * @exception Exception
     * @see #getOption(int)
     */
    public void setOption(int optionName, Object value)
                  throws DKException, Exception
    {

        getSetOption(optionName, value, 1);
	}

	/**
	* Runs a query and collects all results of the result set cursor.
	* @param queryString string representing the query.
	* @param language query dialect. Must be the parametric query type.
	* @param queryParms name/value pairs that are passed to the query.
	* @return DKResults with the dkDataObject objects found.
	* @exception DKUsageError the query is not valid.
	*/
	public Object evaluate(String queryString, short language,
				DKNVPair queryParms[]) throws DKException, Exception
	{

	    // Reads the cursor until it is no longer valid, skips null rows and then destroys the
	    // cursor. Returns null if execute returned null.
	    dkCollection resultCollection = null;
	    dkDataObject dataObj = null;
	    dkResultSetCursor resultSet = null;

		DKResults resultSetLst = new DKResults(this);

		resultSet = execute(queryString, language, queryParms);
		if (resultSet != null)
		{
		    try
		    {
		    while (resultSet.isValid())
		    {
			    dataObj = resultSet.fetchNext();
				if (dataObj != null)
				{
				    resultSetLst.addElement(dataObj);
				}
			}
		    }
		    finally
		    {
			resultSet.destroy();
		    }
			resultCollection = resultSetLst;
		}
		return (resultCollection);
	}

	/**
	* Runs a query object and returns its result.
	* @param query a dkQuery of the parametric query type.
	* @return the result of the query.
	* @exception DKUsageError the query is null or not of the parametric type.
	*/
	public Object evaluate(dkQuery query) throws DKException, Exception
	{
	    Object value = null;
        DKNVPair parms[] = null;


		// Only query language type 1 is accepted. The query runs with no parameters, and its own
		// result is returned.
		if ((query != null) && (query.qlType() == 1) )
		{

		    query.execute(parms);
		    value = query.result();
		}
		else
		{
		    String tmpStr1 = DKMessage.getMessage(303);
		    throw new DKUsageError(tmpStr1, 303);
		}

		return (value);
	}

	/**
	* Runs a query expression and collects all results of the result set cursor.
	* @param query a DKCQExpr.
	* @return DKResults with the dkDataObject objects found.
	* @exception DKUsageError the query is null or not supported.
	*/
	public Object evaluate(DKCQExpr query) throws DKException, Exception
	{
	    dkCollection resultCollection = null;
	    dkDataObject dataObj = null;
	    dkResultSetCursor resultSet = null;

		if (query == null)
		{
		    String tmpStr1 = DKMessage.getMessage(303);
		    throw new DKUsageError(tmpStr1, 303);
		}

		DKResults resultSetLst = new DKResults(this);

		resultSet = execute(query);
		if (resultSet != null)
		{
		    while (resultSet.isValid())
		    {
			    dataObj = resultSet.fetchNext();
				if (dataObj != null)
				{
				    resultSetLst.addElement(dataObj);
				}
			}
			resultSet.destroy();
			resultCollection = resultSetLst;
		}
		return (resultCollection);
	}

	/**
	* Executes a query and returns a result set cursor.
	* The query string has the form
	* SEARCH=(COND=(...));OPTION=(SEARCH_INDEX=...;...)
	* @param queryString string representing the query.
	* @param language query dialect. Must be the parametric query type.
	* @param queryParms array types DKNVPair which has parameters to create, execute, and run a query.
	* @return dkResultSetCursor result set cursor as a result of the execution of the query.
	* @exception DKUsageError the query string is not valid.
	* @exception DKDatastoreError there is no session.
	* @exception DKDatastoreAccessError the index could not be opened.
	*/
	public dkResultSetCursor execute(
						String queryString,
						short language,
						DKNVPair queryParms[]) throws DKException, Exception
	{
            // Defaults for settings that OPTION does not name: MAX_RESULTS, TIME_LIMIT, THES_DEPTH
            // and CRITERION are the string "0", ranking and sorting are on, and every other flag
            // is off.
            int rc = 0;
            int diagnosis = 0;
	        int sessionHandle = 0;
    		Integer intHandle = null;
   	    	String mId = "";
			String maxResults = "0";
			String timeLimit = "0";
			String thesName = "";
			String thesDepth = "0";
			boolean clustering = false;
			boolean matchInfo = false;
			boolean matchDict = false;
			String criterionStr = "0";
			boolean ranking = true;
			boolean sort = true;
			boolean sortByDName = false;
			boolean deprecated = false;

			if (queryString == null)
			{
				mId = DKMessage.getMessage(303);
				DKUsageError tmpError = new DKUsageError(mId);
				tmpError.setErrorId(303);
				throw tmpError;
			}

			if (_connected == false)
			{
	            mId = DKMessage.getMessage(310);
    	        throw new DKDatastoreError(mId, 310);
			}

			intHandle = (Integer)_handle.handle();
		    sessionHandle = intHandle.intValue();

   	    	int indexCount = 0;
			String tmpStrSearch = "";
			String tmpStrOpt = "";
	   	    String tmpStrIndex = "";
			boolean multipleIndex = false;
   	    	String searchStr = "";
			PParseSeparatedString parseStr1 = null;
   	    	int indexHandle = 0;
			int tmpCnt = 0;
			// Only language 1 is parsed; any other value throws 303. Error codes: a missing SEARCH
			// gives 406 [SEARCH], an empty SEARCH or a missing COND gives 331, and a SEARCH or
			// OPTION value not enclosed in parentheses gives 405.
			if (language == 1)
    		{
		    	parseStr1 = new PParseSeparatedString(queryString, ';');
			    tmpCnt = parseStr1.tokenStringNumber("SEARCH");
		    	if (tmpCnt != 0)
				{
				    tmpStrSearch = parseStr1.tokenString(tmpCnt).value();
					int tokenLen = tmpStrSearch.length();
					// SEARCH must be non-empty and enclosed in parentheses. The outer parentheses
					// are stripped before COND is looked up inside, so "(COND=(x))" yields the
					// COND value "(x)".
					if (tokenLen != 0)
					{
				    	if (tmpStrSearch.charAt(0) == '(')
						{
    						if (tmpStrSearch.charAt(tokenLen-1) == ')')
							{
								tmpStrSearch = tmpStrSearch.substring(1, tokenLen - 1);
								PParseSeparatedString parseStrSearch = new PParseSeparatedString(tmpStrSearch, ';');
								tmpCnt = parseStrSearch.tokenStringNumber("COND");
	    						if (tmpCnt != 0)
								{
		    						searchStr = parseStrSearch.tokenString(tmpCnt).value();
									// OPTION is a keyword of the whole query string
									tmpCnt = parseStr1.tokenStringNumber("OPTION");
								    if (tmpCnt != 0)
        							{
            							tmpStrOpt = parseStr1.tokenString(tmpCnt).value();
										tokenLen = tmpStrOpt.length();
    									// An empty OPTION value throws 407, and a missing OPTION
    									// throws 406 [OPTION]. Inside OPTION only SEARCH_INDEX is
    									// required; without it 406 [SEARCH_INDEX] is thrown.
    									if (tokenLen == 0)
			        					{
											mId = DKMessage.getMessage(407);
											throw new DKUsageError(mId, 407);
										}
        								if (tmpStrOpt.charAt(0) == '(')
				        				{
    				    					if (tmpStrOpt.charAt(tokenLen-1) == ')')
						        			{
            				    				tmpStrOpt = tmpStrOpt.substring(1, tokenLen - 1);
		    									PParseSeparatedString parseStrOpt = new PParseSeparatedString(tmpStrOpt, ';');

												tmpCnt = parseStrOpt.tokenStringNumber("SEARCH_INDEX");
												if (tmpCnt != 0)
												{
								    				tmpStrIndex = parseStrOpt.tokenString(tmpCnt).value();
													tokenLen = tmpStrIndex.length();
													if (tokenLen == 0)
													{
														mId = DKMessage.getMessage(407);
														throw new DKUsageError(mId, 407);
													}
													if (tmpStrIndex.charAt(0) == '(')
													{
														if (tmpStrIndex.charAt(tokenLen-1) != ')')
														{
												    		mId = DKMessage.getMessage(405);
												    		throw new DKUsageError(mId, 405);
														}
														tmpStrIndex = tmpStrIndex.substring(1, tokenLen - 1);
												    	PParseSeparatedString parseStrIndex = new PParseSeparatedString(tmpStrIndex, ',');
														indexCount = parseStrIndex.numberOfStrings();
														// A parenthesised list is split on commas.
														// "(IDX1,IDX2)" adds two indexes and sets
														// multipleIndex, while "(IDX1)" adds one and behaves
														// like the bare name IDX1.
														if (indexCount > 1)
														{
															multipleIndex = true;
								    						for (int i = 1; i <= indexCount; i++)
															{
																String tmpBufr = parseStrIndex.string(i);
																_dsObj.addIndex(tmpBufr);
															}
														}
														else
														{
															_dsObj.addIndex(tmpStrIndex);
														}
													}
													else
													{
														_dsObj.addIndex(tmpStrIndex);
													}

													getIndexHandleNativeTS(_dsObj);

													rc = _dsObj.getRC();

													// A reset indicator of 1 disconnects the whole
													// datastore, and with it every open cursor, before
													// the error is thrown. The indicator is then cleared
													// so a later call does not repeat the reset.
													if (rc != 0)
													{
													    int resetIndicator = _dsObj.getReset();
														if (resetIndicator == 1)
														{
				    										reset();
															_dsObj.setReset(0);
														}
														int func = _dsObj.getFunc();
														// func tells which native step failed. 1 is reported
														// as EhwOpenIndex and 2 as EhwCreateIndexGroup, each
														// with the return code and the diagnosis number in
														// the message.
														if (func == 1)
														{
    														diagnosis = _dsObj.getDiagnosisInfo();
															Integer intRc = new Integer(rc);
															String tmpStr2 = new Integer(diagnosis).toString();
															mId = DKMessage.getMessage(394);
															mId += ":EhwOpenIndex [IML=";
															mId += intRc;
															mId += ",DiagnosisInfo=";
															mId += tmpStr2;
															mId += "]";
		    												throw new DKDatastoreAccessError(mId, 394,
													            	tmpStr2, rc);
														}
														if (func == 2)
														{
    														diagnosis = _dsObj.getDiagnosisInfo();
															Integer intRc = new Integer(rc);
															String tmpStr2 = new Integer(diagnosis).toString();
															mId = DKMessage.getMessage(394);
															mId += ":EhwCreateIndexGroup [IML=";
															mId += intRc;
															mId += ",DiagnosisInfo=";
															mId += tmpStr2;
															mId += "]";
		    												throw new DKDatastoreAccessError(mId, 394,
		           					    						tmpStr2, rc);
			  											}
													}
													else
													{
														int tmpSiHandle = _dsObj.getIndexHandle();
														indexHandle = tmpSiHandle;
													}
													// The remaining options are parsed only after the
													// index has been opened, so a bad flag value below
													// throws after the native open has already run.
													// MAX_RESULTS, TIME_LIMIT, THES_NAME, THES_DEPTH and
													// CRITERION are passed on as raw strings without
													// checks.
													tmpCnt = parseStrOpt.tokenStringNumber("MAX_RESULTS");
					   	    	    	    		if (tmpCnt != 0)
		    							        	{
                    				    				maxResults = parseStrOpt.tokenString(tmpCnt).value();
	    						        			}
													tmpCnt = parseStrOpt.tokenStringNumber("TIME_LIMIT");
		    									    if (tmpCnt != 0)
													{
				            							timeLimit = parseStrOpt.tokenString(tmpCnt).value();
				        		    				}
													tmpCnt = parseStrOpt.tokenStringNumber("THES_NAME");
		                                            if (tmpCnt != 0)
													{
					    	    						thesName = parseStrOpt.tokenString(tmpCnt).value();
				     				    			}
													tmpCnt = parseStrOpt.tokenStringNumber("THES_DEPTH");
		    							    	    if (tmpCnt != 0)
						    		            	{
        					        					thesDepth = parseStrOpt.tokenString(tmpCnt).value();
				    				        		}
													tmpCnt = 0;
		                                            // Flag options accept exactly YES or NO, and the
		                                            // match is case-sensitive. Any other value throws
		                                            // 408 with the value shown in brackets; for example,
		                                            // CLUSTERING=yes ends in " [yes]".
		                                            tmpCnt = parseStrOpt.tokenStringNumber("CLUSTERING");
		    							    	    if (tmpCnt != 0)
						    		            	{
														String tmpStr4 = parseStrOpt.tokenString(tmpCnt).value();
														if (tmpStr4.equals("YES"))
															clustering = true;
														else
															if (tmpStr4.equals("NO"))
																clustering = false;
															else
																{
																	mId = DKMessage.getMessage(408);
																	throw new DKUsageError(mId
            															+ " [" + tmpStr4 + "]",
																		408);
																}
													}
													tmpCnt = 0;
													// DEPRECATED takes ERROR or IGNORE instead of YES or
													// NO. ERROR sets the flag.
													tmpCnt = parseStrOpt.tokenStringNumber("DEPRECATED");
													if (tmpCnt != 0)
													{
														String tmpStr4 = parseStrOpt.tokenString(tmpCnt).value();
														if (tmpStr4.equals("ERROR"))
															deprecated = true;
														else
															if (tmpStr4.equals("IGNORE"))
																deprecated = false;
															else
															{
																	mId = DKMessage.getMessage(408);
																	throw new DKUsageError(mId
																		+ " [" + tmpStr4 + "]",
																		408);
															}
													}
													tmpCnt = 0;
								                    tmpCnt = parseStrOpt.tokenStringNumber("MATCH_INFO");
						                            if (tmpCnt != 0)
												    {
		               				                	String tmpStr4 = parseStrOpt.tokenString(tmpCnt).value();
													    if (tmpStr4.equals("YES"))
                    			                        	matchInfo = true;
			                    	            	    else
				            	                	    if (tmpStr4.equals("NO"))
					            	                		matchInfo = false;
						            	                else
        											 		{
																mId = DKMessage.getMessage(408);
																throw new DKUsageError(mId
																	+ " [" + tmpStr4 + "]",
																	408);
            									    		}
												    }
													tmpCnt = 0;
		                                            tmpCnt = parseStrOpt.tokenStringNumber("MATCH_DICT");
		                                            if (tmpCnt != 0)
	    							                {
		        				                        String tmpStr4 = parseStrOpt.tokenString(tmpCnt).value();
			        		                        	if (tmpStr4.equals("YES"))
					        	                        	matchDict = true;
							                            else
						        	                        if (tmpStr4.equals("NO"))
						                                		matchDict = false;
					        		            	        else
            					               	 		    {
																mId = DKMessage.getMessage(408);
																throw new DKUsageError(mId
																	+ " [" + tmpStr4 + "]",
																	408);
															}
		    							            }
													tmpCnt = 0;
													tmpCnt = parseStrOpt.tokenStringNumber("RANKING");
		       				                        if (tmpCnt != 0)
		    						                {
		        			                       		String tmpStr4 = parseStrOpt.tokenString(tmpCnt).value();
		    							            	if (tmpStr4.equals("YES"))
		    							            		ranking = true;
		    							            	else
		    						                		if (tmpStr4.equals("NO"))
		        			                           			ranking = false;
		            			            	 			else
		            			            	 			{
																	mId = DKMessage.getMessage(408);
																	throw new DKUsageError(mId
																		+ " [" + tmpStr4 + "]",
																		408);
															}
		    								        }
													tmpCnt = 0;
													tmpCnt = parseStrOpt.tokenStringNumber("SORT");
		    								        if (tmpCnt != 0)
		    						                {
		        				                    	String tmpStr4 = parseStrOpt.tokenString(tmpCnt).value();
		    							                if (tmpStr4.equals("YES"))
		    							               		 	sort = true;
		    							 				else
		    								            		if (tmpStr4.equals("NO"))
		    						                       		sort = false;
		           		 				            	    else
		           		 				            	{
  														mId = DKMessage.getMessage(408);
  														throw new DKUsageError(mId
																+ " [" + tmpStr4 + "]",
  															408);
													}
    	            	 							}

// Checks for SortByDName attribute and obtains value if present.
    	            		 						tmpCnt = 0;
													tmpCnt = parseStrOpt.tokenStringNumber("SORTBYDNAME");
		    								        if (tmpCnt != 0)
		    						                {
		        		                           		String tmpStr4 = parseStrOpt.tokenString(tmpCnt).value();
    						    	                    if (tmpStr4.equals("YES"))
		        			                           	 		sortByDName = true;
		    							 				else
                    									if (tmpStr4.equals("NO"))
                    										sortByDName = false;
		      			      			    	        else
		        	    				            	{
  														 		mId = DKMessage.getMessage(408);
  														 		throw new DKUsageError(mId
																	+ " [" + tmpStr4 + "]",
   														 			408);
		        				            			}
		    								        }

													tmpCnt = 0;
													tmpCnt = parseStrOpt.tokenStringNumber("CRITERION");
													if (tmpCnt != 0)
													{
													criterionStr = parseStrOpt.tokenString(tmpCnt).value();
													}

													// Every option has been parsed and checked before
													// the cursor is built, so a usage error never leaves
													// a cursor behind.
													return new DKResultSetCursorTS(this,
																				       searchStr,
																				       queryParms,
																				       indexHandle,
																                       multipleIndex,
                                            						                   maxResults,
																	                   timeLimit,
																			           thesName,
	    		                    												   thesDepth,
		    			                				                               clustering,
				        		            			                               matchInfo,
						        		           			                       	   matchDict,
				        		    			                                       criterionStr,
		    		        			    	            	                   ranking,
																				   sort,
		       					        							               sortByDName,
		            			            						                   deprecated,
			    		                			                   	           _dynLoad);
												}
												else
												{
										    		mId = DKMessage.getMessage(406);
													mId += " [";
													mId += "SEARCH_INDEX";
													mId += "]";
										    		throw new DKUsageError(mId, 406);
								                }
							                }
						    	            else
                				            {
								            	mId = DKMessage.getMessage(405);
											    throw new DKUsageError(mId, 405);
							                }
				    		            }
		    		                    else
		        	                	{
										mId = DKMessage.getMessage(405);
				            	    	throw new DKUsageError(mId, 405);
							        	}
									}
									else
									{
								    	mId = DKMessage.getMessage(406);
										mId += " [";
										mId += "OPTION";
										mId += "]";
							    		throw new DKUsageError(mId, 406);
									}
								}
								else
								{
							    	mId = DKMessage.getMessage(331);
									throw new DKUsageError(mId, 331);
								}
							}
							else
							{
							    mId = DKMessage.getMessage(405);
					    		throw new DKUsageError(mId, 405);
							}
						}
						else
						{
							mId = DKMessage.getMessage(405);
					    	throw new DKUsageError(mId, 405);
						}
					}
					else
					{
						mId = DKMessage.getMessage(331);
						throw new DKUsageError(mId, 331);
					}
				}
				else
				{
			        mId = DKMessage.getMessage(406);
					mId += " [";
					mId += "SEARCH";
					mId += "]";
					throw new DKUsageError(mId, 406);
				}
			}
			else
			{
			    mId = DKMessage.getMessage(303);
				throw new DKUsageError(mId, 303);
			}

	}

  	/**
	 * Execute a query object.
	 * @param query a dkQuery of the parametric query type.
	 * @return the result set cursor of the query.
	 * @exception DKUsageError the query is null or not of the parametric type.
	 */
	public dkResultSetCursor execute(dkQuery query) throws DKException, Exception
	{
        dkResultSetCursor resultSetCursor = null;
        DKNVPair parms[] = null;

		// Only query language type 1 is accepted; the cursor comes from the query object itself.
		if ((query != null) && (query.qlType() == 1) )
		{
		    query.execute(parms);
		    resultSetCursor = query.resultSetCursor();
		}
		else
		{
		    String tmpStr1 = DKMessage.getMessage(303);
		    throw new DKUsageError(tmpStr1, 303);
		}

		return (resultSetCursor);
	}

	/**
	* Runs a query expression. Only single parametric queries are supported.

	* @param qry DKCQExpr expression used as a parameter.
	* @return dkResultSetCursor objects as a result of the execution of the query.
	* @exception DKDatastoreAccessError the index could not be opened.
	* @exception DKUsageError the query is null or not supported.
	*/
	public dkResultSetCursor execute(DKCQExpr qry) throws DKException, Exception
	{
	  	DKQExpr queryExpr = null;
	    DKQExpr leftQuery = null;
	    DKQExpr rightQuery = null;
        DKNVPair parms[] = null;
        DKQSubExpr subQury = null;
  		Integer intHandle = null;
    	String mId = "";
		String maxResults = "0";
		String timeLimit = "0";
		String thesName = "";
		String thesDepth = "0";
		boolean clustering = false;
		boolean matchInfo = false;
		boolean matchDict = false;
		String criterionStr =  "0";
		boolean ranking = true;
		boolean sort = true;
		boolean sortByDName = false;
	    int sessionHandle = 0;
	    String indexName = "";
		boolean deprecated = false;

	    boolean multipleIndex = false;
		if (_connected == false)
		{
			mId = DKMessage.getMessage(310);
			throw new DKDatastoreError(mId, 310);
		}
		intHandle = (Integer)_handle.handle();
		sessionHandle = intHandle.intValue();
		int indexHandle = 0;
		int rc = 0;
		int diagnosis = 0;

    	if (qry == null)
		{
		    mId = DKMessage.getMessage(303);
	    	throw new DKUsageError(mId, 303);
		}

		DKCQExpr queryTree = qry;
    	if (queryTree == null)
			return null;

		queryExpr = queryTree.getQueryExpr();
		leftQuery = queryExpr.left();
    	rightQuery = queryExpr.right();

    	// Only a single expression without left or right operands is accepted; combined queries
    	// throw 341 below.
    	if ((leftQuery == null) && (rightQuery == null))
		{
    	    int qltp = queryExpr.getQLType();
    	    switch(qltp)
			{
				// parametric query
    	    	case 1:

				// Only the first subquery is used.
				subQury = queryExpr.getSubQuery(0);

				// MAX_RESULTS is the only subquery option read here; every other setting keeps the
				// default declared above.
				DKNVPair tmpPar14 = subQury.getOption("MAX_RESULTS");
				if (tmpPar14 != null)
				{
					maxResults = (String)tmpPar14.getValue();
				}

				String tmpStr6 = "";
	    		// The text term gets quotes and parentheses when GENFEDTEXTQRY=YES was given or
	    		// the subquery has an associated entity name, so abc becomes ('abc'). Otherwise it
	    		// only gets parentheses: (abc).
	    		String txtStr =  subQury.getQueryTerm().getStringTerm();
        		String tmpPrtlId = subQury.getAssociatedEntityName();
				if (_genFedTextQuery == true)
				{
					tmpStr6 = "('" + txtStr;
					tmpStr6 += "')";
				}
				else if (!tmpPrtlId.equals(""))
				{
					tmpStr6 = "('" + txtStr;
					tmpStr6 += "')";
				}
				else
				{
					tmpStr6 = "(" + txtStr;
					tmpStr6 += ")";
				}

	    		String  anIndexName = subQury.getEntityName();
				String refToMapName = subQury.getMappingName();
		  		// A mapping name is resolved through the mappings registered with registerMapping.
		  		// If no mapping with that name is registered, the subquery's own entity name is
		  		// used as the index name.
		  		if (!refToMapName.equals(""))
				{
					dkSchemaMapping refToMap = getMapping(refToMapName);
	    			if (refToMap != null)
					{
	    			    indexName = refToMap.getEntityName();
					}
					else
					{
	    			    indexName = anIndexName;
					}
		    	}
				else
				{
	    		    indexName = anIndexName;
				}
				// This path always opens exactly one index, so multipleIndex stays false.
				_dsObj.addIndex(indexName);
				getIndexHandleNativeTS(_dsObj);
				rc = _dsObj.getRC();
				if (rc != 0)
				{
				    int resetIndicator = _dsObj.getReset();
					if (resetIndicator == 1)
					{
						reset();
						_dsObj.setReset(0);
					}
					int func = _dsObj.getFunc();
					if (func == 1)
					{
						diagnosis = _dsObj.getDiagnosisInfo();
						Integer intRc = new Integer(rc);
						String tmpStr2 = new Integer(diagnosis).toString();
						mId = DKMessage.getMessage(394);
						mId += ":EhwOpenIndex [IML=";
						mId += intRc;
						mId += ",DiagnosisInfo=";
						mId += tmpStr2;
						mId += "]";
			    		throw new DKDatastoreAccessError(mId, 394, tmpStr2, rc);
					}
					if (func == 2)
				    {
						diagnosis = _dsObj.getDiagnosisInfo();
						Integer intRc = new Integer(rc);
						String tmpStr2 = new Integer(diagnosis).toString();
						mId = DKMessage.getMessage(394);
						mId += ":EhwCreateIndexGroup [IML=";
						mId += intRc;
						mId += ",DiagnosisInfo=";
						mId += tmpStr2;
						mId += "]";
			    		throw new DKDatastoreAccessError(mId, 394,
		             		tmpStr2, rc);
				    }
				}
				else
				{
					int tmpSiHandle = _dsObj.getIndexHandle();
					indexHandle = tmpSiHandle;
				}
				return new DKResultSetCursorTS(this,
											       tmpStr6,
											       parms,
											       indexHandle,
										           multipleIndex,
    	                                            maxResults,
                                                    timeLimit,
                                                    thesName,
                                                    thesDepth,
	                                                clustering,
                                                    matchInfo,
                                                    matchDict,
                                                    criterionStr,
                                                    ranking,
													sort,
													sortByDName,
													deprecated,
                                                    _dynLoad);

       			// Any query type other than 1 throws 341 naming this method.
       			default:
            	    mId = DKMessage.getMessage(341);
           	    	throw new DKUsageError(mId + getClass().getName() + ".execute(PARAMETRIC/IMAGE query) ",
					341);
			}
		}
		else
		{
			mId = DKMessage.getMessage(341);
    	    throw new DKUsageError(mId + getClass().getName() + ".execute(combined query) ",
				341);
		}
	}

	/**
	* Runs a query expression in a separate daemon thread. The resulting
	* cursor is passed to the callback.

	* @param qry DKCQExpr expression used as a parameter.
	* @param callback implements the callback interface method.
	* @exception DKUsageError the query is not valid.
	* @see com.ibm.mm.sdk.common.dkResultSetCursor
	*/
	public void executeWithCallback(DKCQExpr qry, dkCallback callback)
                                    throws DKException, Exception
	{
	    // The query runs on the caller's thread, so query errors are thrown here. Only the
	    // hand-off of the cursor to the callback runs in the new thread. As a daemon it does not
	    // keep the JVM alive, and disconnect() waits for it.
	    dkResultSetCursor tmpRsc = null;
		tmpRsc = execute(qry);
		PCallbackThreadTS tmpCallbackThread =
			new PCallbackThreadTS(this, tmpRsc, callback);
		tmpCallbackThread.setDaemon(true);
		tmpCallbackThread.start();

		return;
   	}

	/**
	* Runs a query string in a separate daemon thread. The resulting
	* cursor is passed to the callback.

	* @param query string representing the query.
	* @param queryType Must be the parametric query type.
	* @param queryParms name/value pairs that are passed to the query.
	* @param callback implements the callback interface method.
	* @exception DKUsageError the query is not valid.
	* @see com.ibm.mm.sdk.common.dkResultSetCursor
	*/
	public void executeWithCallback(String query, short queryType,
                                    DKNVPair queryParms[], dkCallback callback)
									throws DKException, Exception
	{
	    dkResultSetCursor tmpRsc = null;
		tmpRsc = execute(query, queryType, queryParms);
		PCallbackThreadTS tmpCallbackThread =
			new PCallbackThreadTS(this, tmpRsc, callback);
		tmpCallbackThread.setDaemon(true);
		tmpCallbackThread.start();

		return;
	}

	/**
	* Runs a query object in a separate daemon thread. The resulting
	* cursor is passed to the callback.

	* @param query a dkQuery.
	* @param callback implements the callback interface method.
	* @exception DKUsageError the query is not valid.
	* @see com.ibm.mm.sdk.common.dkResultSetCursor
	*/
	public void executeWithCallback(dkQuery query, dkCallback callback)
								   throws DKException, Exception
	{
	    dkResultSetCursor tmpRsc = null;
		tmpRsc = execute(query);
		PCallbackThreadTS tmpCallbackThread =
			new PCallbackThreadTS(this, tmpRsc, callback);
		tmpCallbackThread.setDaemon(true);
		tmpCallbackThread.start();

		return;
   	}

  	/**
	 * Create a query object.
	 * @param queryString query string
	 * @param language the query language
	 * @param queryParms name/value pairs which specify the database query.
	 * @see com.ibm.mm.sdk.common.dkQuery
	 */
  	public dkQuery createQuery(String queryString, short language, DKNVPair queryParms[])
                       			throws DKException, Exception
	{
    	DKTextQuery query = null;
    	query = new DKTextQuery(this, queryString);

		if (queryString == null)
		{
		    String tmpStr1 = DKMessage.getMessage(303);
			throw new DKUsageError(tmpStr1, 303);
		}

    	return query;
	}

	/**
	* Creates a dkQuery object which is built to match the query tree that is supplied as
	* a parameter to this method.
	*
	* @param query a DKCQExpr expression used as a parameter.
	* @return dkQuery object.
	* @see com.ibm.mm.sdk.common.dkQuery
	*/
	public dkQuery createQuery(DKCQExpr query) throws DKException, Exception
	{
    	DKTextQuery qry = null;

		if (query == null)
		{
		    String tmpStr1 = DKMessage.getMessage(303);
			throw new DKUsageError(tmpStr1, 303);
		}

		qry = new DKTextQuery(this, query);
        return qry;
	}

	/**
	* NOT SUPPORTED.
	*/
   	public void addObject(dkDataObject object) throws DKException, Exception
    {
            String  tmpStr1 = DKMessage.getMessage(341);
            throw new DKUsageError(tmpStr1 + getClass().getName() + ".addObject ",
							341);
	}

	/**
	* NOT SUPPORTED.
	*/
   	public void deleteObject(dkDataObject object) throws DKException, Exception
    {
            String  tmpStr1 = DKMessage.getMessage(341);
			throw new DKUsageError(tmpStr1 + getClass().getName() + ".deleteObject ",
							341);

	}

    /**
	* NOT SUPPORTED.
	*/
  	public void retrieveObject(dkDataObject object) throws DKException, Exception
   	{
            String  tmpStr1 = DKMessage.getMessage(341);
            throw new DKUsageError(tmpStr1 + getClass().getName() + ".retrieveObject ",
							341);

	}

	/**
	* NOT SUPPORTED.
	*/
   	public void updateObject(dkDataObject object) throws DKException, Exception
    {
            String  tmpStr1 = DKMessage.getMessage(341);
            throw new DKUsageError(tmpStr1 + getClass().getName() + ".updateObject ",
							341);
	}

	/**
	* NOT SUPPORTED.
	* @see #rollback()
	*/
  	public void commit() throws DKException, Exception
   	{
            String  tmpStr1 = DKMessage.getMessage(341);
            throw new DKUsageError(tmpStr1 + getClass().getName() + ".commit ",
							341);
	}

   	/**
	* NOT SUPPORTED.
	* @see #commit()
	*/
  	public void rollback() throws DKException, Exception
   	{
            String  tmpStr1 = DKMessage.getMessage(341);
            throw new DKUsageError(tmpStr1 + getClass().getName() + ".rollback ",
							341);
	}

	/**
	* Tests the connection status.
	* @return connection stated
	* @exception Exception
	* @see #connect(String, String, String, String)
	* @see #disconnect()
	*/
    public boolean isConnected() throws Exception
    {
        return (_connected);
    }

  	/**
	* Gets the name of the connected data source name.
	* @return the name of the connected data source name
	* @exception Exception
	* @see #userName()
	*/
    public String datastoreName() throws Exception
    {
        return (_datastore_name);

    }

    /**
	* Gets the name for a datastore type.
	* @return the name for a datastore type
	* @exception Exception
	*/
    public String datastoreType() throws Exception
    {
        return (_datastore_type);
    }

    /**
	* Gets the session handle.
	* @return the session handle, or null if there is no
    *  connection
	* @exception Exception
	*/
    public DKHandle connection() throws Exception
    {
        return (_handle);
    }

    /**
	* Not supported; always returns null.
	* @return null
	* @exception Exception
	*/
	public DKHandle  handle(String handleName)
		                                             throws Exception
    {
        DKHandle value = null;
        return (value);
    }

	/**
	* Gets the name for the connecting user.
	* @return the name that is used to connect.
	* @exception Exception
	* @see #datastoreName()
	*/
    public String userName() throws Exception
    {
        return (_user_name);

    }

	/**
	* Gets a collection of data sources to which a user is enabled to connect.
	* @return dkCollection of dkServerDefs objects.
	* @exception DKDatastoreAccessError the server list could not be retrieved.
	* @exception Exception
	* @see #listDataSourceNames()
	* @see #listServers()
	* @see com.ibm.mm.sdk.common.dkServerDef
	*/
    public dkCollection listDataSources() throws DKException, Exception
    {
	    // Unlike listSchema, this has no connection check; only the loaded library is used.
	    DKSequentialCollection dataSourceList = null;
	    int rc = 0;
  		String mId = "";
	    int diagnosis = 0;

		dataSourceList = new DKSequentialCollection();
		PServerListTS iml = new PServerListTS(dataSourceList);

	    int addr = _dynLoad.getApiEntryStruct();
	    iml.setApiEntryStruct(addr);
	    // Only this list is given the datastore; listServers builds the same kind of list without
	    // it.
	    iml.setDatastore(this);
		rc = 0;

		listServersNativeTS(iml);

		rc = iml.getRC();
		if (rc != 0)
		{
			diagnosis = iml.getDiagnosis();
       		Integer intRc = new Integer(rc);
	    	String tmpStr = new Integer(diagnosis).toString();
    	    mId = DKMessage.getMessage(394);
	    	mId += ":EhwListServers [IML=";
       		mId += intRc;
	    	mId += ",DiagnosisInfo=";
    	    mId += tmpStr;
        	mId += "]";
	    	throw new DKDatastoreAccessError(mId, 394,
        	    	tmpStr, rc);
    	}
    	else
		{
		    return (dataSourceList);
		}

	}

	/**
	* Gets the list of the names of data sources to which a user is enabled to connect.
	* @return String[] of servers.
	* @exception DKDatastoreAccessError the server list could not be retrieved.
	* @exception Exception
	* @see #listDataSources()
	* @see #listServers()
	* @see com.ibm.mm.sdk.common.dkServerDef
	*/
	public String[]  listDataSourceNames() throws DKException, Exception
    {
     	DKSequentialCollection serverDefs    =  null;
     	dkIterator   iterator      =  null;
     	dkServerDef  dataSource   =  null;
     	String[]     dataSourceNames =  null;
		int index = 0;

		serverDefs = (DKSequentialCollection)listDataSources();
		// The array is sized from cardinality and filled in iteration order, so every element must
		// be a dkServerDef.
		dataSourceNames = new String[serverDefs.cardinality()];
		iterator = serverDefs.createIterator();
		while (iterator.more())
		{
			dataSource = (dkServerDef)iterator.next();
			dataSourceNames[index++] = dataSource.getName();
		}
		return dataSourceNames;
    }

	/**
	* Gets the list of the servers to which a user is enabled to connect.
	* @return collection of servers.
	* @exception DKDatastoreAccessError the server list could not be retrieved.
	*/
    public Object listServers() throws DKException, Exception
    {
	    DKSequentialCollection serverList = null;
	    int rc = 0;
		PServerListTS iml = null;
  		String mId = "";
	    int diagnosis = 0;

		serverList = new DKSequentialCollection();
		iml = new PServerListTS(serverList);

	    int addr = _dynLoad.getApiEntryStruct();
	    iml.setApiEntryStruct(addr);
		rc = 0;

		listServersNativeTS(iml);

		rc = iml.getRC();
		if (rc != 0)
		{
			diagnosis = iml.getDiagnosis();
       		Integer intRc = new Integer(rc);
	    	String tmpStr = new Integer(diagnosis).toString();
    	    mId = DKMessage.getMessage(394);
	    	mId += ":EhwListServers [IML=";
       		mId += intRc;
	    	mId += ",DiagnosisInfo=";
    	    mId += tmpStr;
        	mId += "]";
	    	throw new DKDatastoreAccessError(mId, 394,
        	    	tmpStr, rc);
    	}
    	else
		{
		    return (serverList);
		}
	}

	/**
	* Gets the list of all server indexes.
	* @return collection of indexes
	* @exception Exception
	*/

    public Object listSchema() throws DKException, Exception
    {
	    DKSequentialCollection indexesList = null;
	    int handleInt = 0;

  		String mId = "";
	    int rc = 0;
	    int diagnosis = 0;

        if (isConnected())
            {
			// Uses the session handle from the latest connect record.
			handleInt = _conStruct.getHandle();
			indexesList = new DKSequentialCollection();
			PIndexListTS indexList = new PIndexListTS(indexesList,
                                                        handleInt);

			int addr = _dynLoad.getApiEntryStruct();
   	        indexList.setApiEntryStruct(addr);
            listIndexesNativeTS(indexList);
			rc = indexList.getRC();
			if ( rc != 0 )
			{
	            // A reset indicator disconnects the whole datastore before the error is thrown.
	            int resetIndicator = indexList.getReset();
				if (resetIndicator == 1)
				{
					reset();
					indexList.setReset(0);
				}
				diagnosis = indexList.getDiagnosis();
 		      	Integer intRc = new Integer(rc);
   	            String tmpStr = new Integer(diagnosis).toString();
				mId = DKMessage.getMessage(394);
				mId += ":EhwListIndexes [IML=";
		      	mId += intRc;
   	            mId += ",DiagnosisInfo=";
      	        mId += tmpStr;
        	 	mId += "]";
      	        throw new DKDatastoreAccessError(mId, 394,
           	                                     tmpStr, rc);

			}
			else
		    return (indexesList);
		}
		else
		{
            mId = DKMessage.getMessage(310);
	        throw new DKDatastoreError(mId, 310);
		}

    }

   	/**
	* NOT SUPPORTED.
	*/
    public Object listSchemaAttributes(String entity)
		throws DKException, Exception
    {
	    String mId = "";

            mId = DKMessage.getMessage(341);
            throw new DKUsageError(mId + getClass().getName() + ".listSchemaAttribues ", 341);
    }

	/**
	* Lists the entities that are known to the datastore definition.
	* @return dkCollection of dkEntityDef objects.
	* @exception DKException
	* @exception Exception
	* @see #listEntityNames()
	* @see com.ibm.mm.sdk.common.dkDatastoreDef
	* @see com.ibm.mm.sdk.common.dkEntityDef
	**/
	public dkCollection listEntities()
		throws DKException, Exception
	{
		dkCollection value = null;

  		// The definition is created on first use through datastoreDef(), and the same applies to
  		// the other entity listings.
  		if (_dsDef == null)
			datastoreDef();

  		value = _dsDef.listEntities();

  		return value;
	}
	/**
	* Lists the names of the entities that are known to the datastore definition.
	* @return A String[] of entity names.
	* @exception DKException
	* @exception Exception
	* @see #listEntities()
	* @see com.ibm.mm.sdk.common.dkDatastoreDef
	* @see com.ibm.mm.sdk.common.dkEntityDef
	**/
	public String[] listEntityNames()
		throws DKException, Exception
	{
		String[] value = null;

  		if (_dsDef == null)
			datastoreDef();

  		value = _dsDef.listEntityNames();

  		return value;
	}
	/**
	* Lists the attributes of the specified entity.
	* @param entityName The name of the entity.
	* @return A collection of dkAttrDef objects.
	* @exception DKException
	* @exception Exception
	* @see #listEntityAttrNames(String)
	* @see com.ibm.mm.sdk.common.dkAttrDef
	* @see com.ibm.mm.sdk.common.dkEntityDef
	**/
	public dkCollection listEntityAttrs(String entityName)
		throws DKException, Exception
	{
		dkCollection value = null;

  		if (_dsDef == null)
			datastoreDef();

  		value = _dsDef.listEntityAttrs(entityName);

  		return value;
	}
	/**
	* Lists the attribute names of the specified entity.
	* @param entityName The name of the entity
	* @return A String[] of attribute names.
	* @exception DKException
	* @exception Exception
	* @see #listEntityAttrs(String)
	* @see com.ibm.mm.sdk.common.dkAttrDef
	* @see com.ibm.mm.sdk.common.dkEntityDef
	**/
	public String[] listEntityAttrNames(String entityName)
		throws DKException, Exception
	{
		String[] value = null;

  		if (_dsDef == null)
			datastoreDef();

  		value = _dsDef.listEntityAttrNames(entityName);

  		return value;
	}

   	/**
	* Starts an update of the specified index.
	* @param indexName indexName to be updated.
	* @exception DKDatastoreError there is no session.
	* @exception DKDatastoreAccessError the index could not be opened or updated.
	*/
    public void startUpdateIndex(String indexName) throws DKException, Exception
   {
	    int rc = 0;
       	int diagnosis = 0;
  		String mId = "";

        if (isConnected())
		{
	       // The index name is added to _dsObj before the native call. func 1 is reported as
	       // EhwOpenIndex and 2 as EhwUpdateIndex.
	       _dsObj.addIndex(indexName);
           updateIndexNativeTS(_dsObj, indexName);
		   rc = _dsObj.getRC();
		   if (rc != 0)
		   {
		       int resetIndicator = _dsObj.getReset();
			   if (resetIndicator == 1)
			   {
		      		reset();
					_dsObj.setReset(0);
			   }
			   int func = _dsObj.getFunc();
			   if (func == 1)
			   {
				    diagnosis = _dsObj.getDiagnosisInfo();
				   Integer intRc = new Integer(rc);
				   String tmpStr1 = new Integer(diagnosis).toString();
       			   mId = DKMessage.getMessage(394);
       			   mId += ":EhwOpenIndex [IML=";
       			   mId += intRc;
	        		mId += ",DiagnosisInfo=";
        			mId += tmpStr1;
               		mId += "]";
	       			throw new DKDatastoreAccessError(mId, 394,
          		     	tmpStr1, rc);
			   }
			   if (func == 2)
			   {
				    diagnosis = _dsObj.getDiagnosisInfo();
				   Integer intRc = new Integer(rc);
				   String tmpStr1 = new Integer(diagnosis).toString();
       			   mId = DKMessage.getMessage(394);
       			   mId += ":EhwUpdateIndex [IML=";
       			   mId += intRc;
	        		mId += ",DiagnosisInfo=";
        			mId += tmpStr1;
               		mId += "]";
	       			throw new DKDatastoreAccessError(mId, 394,
          		     	tmpStr1, rc);
			   }
		   }
		}
		else
		{
            mId = DKMessage.getMessage(310);
   	        throw new DKDatastoreError(mId, 310);
		}
	}

	/**
	* Clears the specified index.
	* @param indexName
	* @exception Exception
	*/
    public void clearIndex(String indexName)
		throws DKException, Exception
	{
       	int rc = 0;
	   	int diagnosis = 0;
  		String mId = "";
        if (isConnected())
		{
  	       _dsObj.addIndex(indexName);
           clearIndexNativeTS(_dsObj, indexName);
		}
		else
		{
	        mId = DKMessage.getMessage(310);
		    throw new DKDatastoreError(mId, 310);
		}
		// The RC is read only on the connected path, because the other branch has already thrown.
		rc = _dsObj.getRC();
		if (rc != 0)
		{
		    int resetIndicator = _dsObj.getReset();
			if (resetIndicator == 1)
			{
				reset();
				_dsObj.setReset(0);
			}
			int func = _dsObj.getFunc();
			if (func == 1)
			{
				  diagnosis = _dsObj.getDiagnosisInfo();
				  Integer intRc = new Integer(rc);
				  String tmpStr1 = new Integer(diagnosis).toString();
				  mId = DKMessage.getMessage(394);
	   			  mId += ":EhwOpenIndex [IML=";
           		  mId += intRc;
               	mId += ",DiagnosisInfo=";
               	mId += tmpStr1;
               	mId += "]";
               	throw new DKDatastoreAccessError(mId,
                  		394,
                      	tmpStr1, rc);
			}
			if (func == 2)
			{
				diagnosis = _dsObj.getDiagnosisInfo();
				Integer intRc = new Integer(rc);
				String tmpStr1 = new Integer(diagnosis).toString();
				mId = DKMessage.getMessage(394);
				mId += ":EhwClearIndex [IML=";
           		mId += intRc;
               	mId += ",DiagnosisInfo=";
               	mId += tmpStr1;
               	mId += "]";
               	throw new DKDatastoreAccessError(mId,
                  		394,
                      	tmpStr1, rc);
			}

		}
	}

	/**
	* Creates an index.
	* @param info the index information
	* @exception Exception
	*/
    public void createIndex(DKIndexInfoTS info) throws DKException, Exception
	{
       	int rc = 0;
       	int diagnosis = 0;
  		String mId = "";

		// A null info throws 303 before the connection is checked.
		if (info == null)
		{
  		    mId = DKMessage.getMessage(303);
	    	throw new DKUsageError(mId, 303);
		}

        if (isConnected())
		{
           createIndexNativeTS(_dsObj, info);
		   rc = _dsObj.getRC();
		   if (rc != 0)
		   {
		       int resetIndicator = _dsObj.getReset();
			   if (resetIndicator == 1)
			   {
					reset();
					_dsObj.setReset(0);
			   }
			   int func = _dsObj.getFunc();
			   if (func == 1)
			   {
				    diagnosis = _dsObj.getDiagnosisInfo();
				   Integer intRc = new Integer(rc);
				   String tmpStr1 = new Integer(diagnosis).toString();

				   mId = DKMessage.getMessage(394);
				   mId += ":EhwCreateIndex [IML=";
				   mId += intRc;
	        		mId += ",DiagnosisInfo=";
        			mId += tmpStr1;
               		mId += "]";
	       			throw new DKDatastoreAccessError(mId, 394,
          		     	tmpStr1, rc);
			  }
		   }
		}
		else
		{
            mId = DKMessage.getMessage(310);
   	        throw new DKDatastoreError(mId, 310);
		}

	}

	/**
	* Clears and then deletes the specified index.
	* @param indexName
	* @exception Exception
	*/
    public void deleteIndex(String indexName)
		throws DKException, Exception
	{
       	int rc = 0;
	    String tmpStr1 = "";
   	    int diagnosis = 0;
  		String mId = "";

        if (isConnected())
		{
	   		// The index is cleared first; if clearing throws, the delete is not attempted. The RC
	   		// checked below belongs to the delete call, with func 1 reported as EhwCloseIndex and
	   		// 2 as EhwDeleteIndex.
	   		clearIndex(indexName);
           	deleteIndexNativeTS(_dsObj, indexName);
		}
		else
		{
	        mId = DKMessage.getMessage(310);
      		throw new DKDatastoreError(mId, 310);
		}
		rc = _dsObj.getRC();
		if (rc != 0)
		{
		    int resetIndicator = _dsObj.getReset();
			if (resetIndicator == 1)
			{
				reset();
				_dsObj.setReset(0);
			}
			int func = _dsObj.getFunc();
			if (func == 1)
			{
				diagnosis = _dsObj.getDiagnosisInfo();
				Integer intRc = new Integer(rc);
				tmpStr1 = new Integer(diagnosis).toString();

        		mId = DKMessage.getMessage(394);
	   			mId += ":EhwCloseIndex [IML=";
           		mId += intRc;
	        	mId += ",DiagnosisInfo=";
        		mId += tmpStr1;
               	mId += "]";
      		    throw new DKDatastoreAccessError(mId, 394,
		           		                     tmpStr1, rc);
			}
			if (func == 2)
			{
				diagnosis = _dsObj.getDiagnosisInfo();
				Integer intRc = new Integer(rc);
				tmpStr1 = new Integer(diagnosis).toString();

        		mId = DKMessage.getMessage(394);
	   			mId += ":EhwDeleteIndex [IML=";
           		mId += intRc;
	        	mId += ",DiagnosisInfo=";
        		mId += tmpStr1;
               	mId += "]";
      		    throw new DKDatastoreAccessError(mId, 394,
		           		                     tmpStr1, rc);
			}

		}
	}

	/**
	* Retrieves information about a specified index.
 	* @param indexName
	* @exception Exception
	*/
    public DKIndexInfoTS getIndexInformation(String indexName)
		throws DKException, Exception
	{
       	int rc = 0;
       	int diagnosis = 0;
  		String mId = "";

		DKIndexInfoTS info = new DKIndexInfoTS();
		info.setIndexName(indexName);
        if (isConnected())
		{
           // The native call fills info, and it is returned only when the RC is 0.
           getIndexInfoNativeTS(_dsObj, info);
		   rc = _dsObj.getRC();
		   if (rc != 0)
		   {
		       int resetIndicator = _dsObj.getReset();
			   if (resetIndicator == 1)
			   {
				reset();
				_dsObj.setReset(0);
			   }
			   int func = _dsObj.getFunc();
			   if (func == 1)
			   {
				   diagnosis = _dsObj.getDiagnosisInfo();
				   Integer intRc = new Integer(rc);
				   String tmpStr1 = new Integer(diagnosis).toString();
				   mId = DKMessage.getMessage(394);
				   mId += ":EhwOpenIndex [IML=";
				   mId += intRc;
	        		mId += ",DiagnosisInfo=";
        			mId += tmpStr1;
               		mId += "]";
	       			throw new DKDatastoreAccessError(mId, 394,
		          		tmpStr1, rc);
			   }
			   if (func == 2)
			   {
				    diagnosis = _dsObj.getDiagnosisInfo();
				   Integer intRc = new Integer(rc);
				   String tmpStr1 = new Integer(diagnosis).toString();
				   mId = DKMessage.getMessage(394);
				   mId += ":EhwGetIndexInfo [IML=";
				   mId += intRc;
	        		mId += ",DiagnosisInfo=";
        			mId += tmpStr1;
               		mId += "]";
	       			throw new DKDatastoreAccessError(mId, 394,
					tmpStr1, rc);
			   }
		   }
		}
		else
		{
		    mId = DKMessage.getMessage(310);
            throw new DKDatastoreError(mId, 310);
		}

		return info;
 	 }

	/**
	* Retrieves status information about a specified index.
 	* @param indexName
	* @exception Exception
	*/
	public DKIndexFuncStatusTS getIndexFunctionStatus(String indexName)
		throws DKException, Exception
   	{
       	int rc = 0;
       	int diagnosis = 0;
  		String mId = "";

		DKIndexFuncStatusTS info = new DKIndexFuncStatusTS();
		info.setIndexName(indexName);
        if (isConnected())
		{
           getIndexFuncStatusNativeTS(_dsObj, info);
		   rc = _dsObj.getRC();
		   if (rc != 0)
		   {
		       int resetIndicator = _dsObj.getReset();
			   if (resetIndicator == 1)
			   {
					reset();
					_dsObj.setReset(0);
			   }
			   int func = _dsObj.getFunc();
			   if (func == 1)
			   {
				   diagnosis = _dsObj.getDiagnosisInfo();
				   Integer intRc = new Integer(rc);
				   String tmpStr1 = new Integer(diagnosis).toString();
				   mId = DKMessage.getMessage(394);
				   mId += ":EhwOpenIndex [IML=";
				   mId += intRc;
	        		mId += ",DiagnosisInfo=";
        			mId += tmpStr1;
               		mId += "]";
	       			throw new DKDatastoreAccessError(mId, 394,
		          		tmpStr1, rc);
			   }
			   if (func == 2)
			   {
				    diagnosis = _dsObj.getDiagnosisInfo();
				   Integer intRc = new Integer(rc);
				   String tmpStr1 = new Integer(diagnosis).toString();
				   mId = DKMessage.getMessage(394);
				   mId += ":EhwGetIndexFunctionStatus [IML=";
				   mId += intRc;
	        		mId += ",DiagnosisInfo=";
        			mId += tmpStr1;
               		mId += "]";
	       			throw new DKDatastoreAccessError(mId, 394,
					tmpStr1, rc);
			   }
			   // func 3 is reported as EhwGetIndexStatus, a third native step that only this call
			   // has.
			   if (func == 3)
			   {
				    diagnosis = _dsObj.getDiagnosisInfo();
				   Integer intRc = new Integer(rc);
				   String tmpStr1 = new Integer(diagnosis).toString();
				   mId = DKMessage.getMessage(394);
				   mId += ":EhwGetIndexStatus [IML=";
				   mId += intRc;
	        		mId += ",DiagnosisInfo=";
        			mId += tmpStr1;
               		mId += "]";
	       			throw new DKDatastoreAccessError(mId, 394,
					tmpStr1, rc);
			   }
		   }
		}
		else
		{
            mId = DKMessage.getMessage(310);
            throw new DKDatastoreError(mId, 310);
		}

		return info;
 	 }

	/**
	* Sets the function status of the specified index.
 	* @param indexName
 	* @param indexFunc
	* @exception Exception
	*/
    public void setIndexFunctionStatus(String indexName, int indexFunc)
		throws DKException, Exception
   {
       	int rc = 0;
	    String tmpStr1 = "";
   	    int diagnosis = 0;
  		String mId = "";

        if (isConnected())
		{
           setIndexFuncStatusNativeTS(_dsObj, indexName, indexFunc);
		}
		else
		{
            mId = DKMessage.getMessage(310);
            throw new DKDatastoreError(mId, 310);
		}

		rc = _dsObj.getRC();
		if (rc != 0)
		{
		    int resetIndicator = _dsObj.getReset();
			if (resetIndicator == 1)
			{
				reset();
				_dsObj.setReset(0);
			}
			int func = _dsObj.getFunc();
			if (func == 1)
			{
				  diagnosis = _dsObj.getDiagnosisInfo();
				  Integer intRc = new Integer(rc);
				  tmpStr1 = new Integer(diagnosis).toString();
				  mId = DKMessage.getMessage(394);
	   			  mId += ":EhwOpenIndex [IML=";
           		  mId += intRc;
               	mId += ",DiagnosisInfo=";
               	mId += tmpStr1;
               	mId += "]";
               	throw new DKDatastoreAccessError(mId,
                  		394,
                      	tmpStr1, rc);
			}
			if (func == 2)
			{
				diagnosis = _dsObj.getDiagnosisInfo();
				Integer intRc = new Integer(rc);
				tmpStr1 = new Integer(diagnosis).toString();
				mId = DKMessage.getMessage(394);
				mId += ":EhwSetIndexFunctionStatus [IML=";
           		mId += intRc;
               	mId += ",DiagnosisInfo=";
               	mId += tmpStr1;
               	mId += "]";
               	throw new DKDatastoreAccessError(mId,
                  		394,
                      	tmpStr1, rc);
			}
		}
	}

	/**
	* Retrieves the datastore definition, creating it on first use.
	* @return dkDatastoreDef object.
	* @exception DKException
	* @exception Exception
	* @see com.ibm.mm.sdk.common.dkDatastoreDef
	*/
    public dkDatastoreDef datastoreDef()
    	throws DKException, Exception
	{
  		if (_dsDef == null)
		{
 			_dsDef = new DKDatastoreDefTS(this);
		}

  		return _dsDef;
	}

    /**
     * Obtains a list of matches, or hit locations, for a document contained in a
     * query result set.
     *
     * @param cursor - the result set cursor from which matches are to be retrieved.
     * @param clusterKey - the key to identify the cluster group.
     * @param rowName - the row name from the result set row object.
     * @param all - the flag indicating whether all or just the positions from the
     *              primary document that matched. TRUE for all positions, and FALSE
     *              for only the primary document positions.
     * @return DKMatchesInfoTS object.
     * @exception DKDatastoreError there is no session.
     * @exception DKUsageError the cursor is not a text search cursor or is not open.
	 **/
    public DKMatchesInfoTS getMatches(dkResultSetCursor cursor,
                                      String clusterKey, String rowName,
									  boolean all)
    								  throws DKException, Exception
    {
     	DKMatchesInfoTS matches = null;

     	String mId = "";

    	if (cursor.datastoreType() != "TS")
		{
		    mId = DKMessage.getMessage(303);
	    	throw new DKUsageError(mId, 303);
		}
    	// The cursor must be a TS cursor and open, otherwise 303 is thrown. The matches come from
    	// the cursor's own data stream, not from _dsObj.
    	if (!cursor.isOpen())
		{
		    mId = DKMessage.getMessage(303);
	    	throw new DKUsageError(mId, 303);
		}
        DKResultSetCursorTS rsCursorTS = (DKResultSetCursorTS)cursor;
    	if (isConnected())
		{
             matches = rsCursorTS.getDStream().getMatches(clusterKey, rowName, all);
		}
		else
		{
	        mId = DKMessage.getMessage(310);
    	    throw new DKDatastoreError(mId, 310);
		}

		return matches;
	}

	/**
	* Registers the SCHEMA mapping used for federated search.
	* @param nvPair DKNVPair named SCHEMA whose value is the dkSchemaMapping object.
	* @return mapping name
	* @exception IllegalArgumentException the pair is not named SCHEMA
	* @see com.ibm.mm.sdk.common.dkSchemaMapping
	* @see #unRegisterMapping(String)
	* @see #listMappingNames()
	* @see #getMapping(String)
	*/
	public String registerMapping(DKNVPair nvPair)
		throws DKException, Exception
	{
		String mapName = nvPair.getName();
		// The pair name is compared ignoring case, but the mapping is stored under its own
		// getName(), replacing any earlier mapping with that name. That name is returned for later
		// lookups.
		if (mapName.equalsIgnoreCase("SCHEMA"))
		{
			dkSchemaMapping schemaMap = (dkSchemaMapping)nvPair.getValue();
			String mapName2 = schemaMap.getName();
			_smap.put(mapName2,schemaMap);
			return mapName2;
		}
		else
			throw new IllegalArgumentException(mapName + " != SCHEMA");
	}

	/**
	* Unregisters the SCHEMA mapping used for federated search.
	* @param mapName The schema mapping to unregister.
	* @exception DKException
	* @see #registerMapping(DKNVPair)
	* @see #listMappingNames()
	* @see #getMapping(String)
	* @see com.ibm.mm.sdk.common.dkSchemaMapping
	*/
	public void unRegisterMapping(String mapName)
		throws DKException, Exception
	{
		_smap.remove(mapName);
	}

	/**
	* Lists the names of all the SCHEMA mappings which are used for federated search.
	* @return String[] the array of the names of the registered schema mappings,
	*         or null if none is registered.
	* @exception DKException
	* @see #registerMapping(DKNVPair)
	* @see #unRegisterMapping(String)
	* @see #getMapping(String)
	* @see com.ibm.mm.sdk.common.dkSchemaMapping
	*/
	public String[] listMappingNames()
		throws DKException, Exception
	{
		String[] mapNames = null;
		// Returns null, not an empty array, when nothing is registered. Names are filled from the
		// end, so their order is the reverse of the Hashtable enumeration and carries no meaning.
		int size = _smap.size();
		if (size == 0)
			return null;
		
		mapNames = new String[size];
		Enumeration enumm = _smap.keys();
		while(enumm.hasMoreElements())
		{
			mapNames[--size] = (String)enumm.nextElement();	
		}

		return mapNames;
	}

	/**
	* Returns the schema mapping which is registered with the specified name.
	* @param mapName the name of the schema mapping.
	* @return dkSchemaMapping
	* @exception DKException
	* @see #registerMapping(DKNVPair)
	* @see #unRegisterMapping(String)
	* @see #listMappingNames()
	* @see com.ibm.mm.sdk.common.dkSchemaMapping
	*/
	public dkSchemaMapping getMapping(String mapName)
		throws DKException, Exception
	{
		dkSchemaMapping schemaMap = null;
		// Returns null when nothing is registered or the name is unknown.
		if (_smap.size() > 0)
		{
			schemaMap = (dkSchemaMapping)_smap.get(mapName);
		}
		return schemaMap;
	}

	/**
	* Obtains the specified extension. The definition and administration
	* extensions are created on first use.
	* @param objName the unique name of the extension within the encompassing datastore
	* @return dkExtension the extension that corresponds to the specified name
	* @exception DKException
	* @see com.ibm.mm.sdk.common.dkExtension
	*/
	public synchronized dkExtension getExtension(String objName)
		throws DKException, Exception
	{
		dkExtension ext = null;
		int i = 0;
		// Extension list positions are 1-based, and 0 means not found. Only PDatastoreDefImpTS and
		// PDatastoreAdminImpTS are created on demand; any other unknown name returns null.
		i = _extensionList.locateElementWithKey(objName);
		if (i != 0)
		{
			ext = (dkExtension)_extensionList.elementAt(i);
		}
		else if (objName.equals("PDatastoreDefImpTS"))
		{
			ext = new PDatastoreDefImpTS(this);
			addExtension("PDatastoreDefImpTS", ext);
		}
		else if (objName.equals("PDatastoreAdminImpTS"))
		{
			ext = new PDatastoreAdminImpTS(this);
			addExtension("PDatastoreAdminImpTS", ext);
		}

		return ext;
	}

	/**
	* Adds the extension definition to the list of extensions.  An existing extension with the same name is replaced.
	* @param objName the unique name of the extension within the encompassing datastore
	* @param ex extension to be added
	* @exception DKException
	* @see #removeExtension(String)
	* @see com.ibm.mm.sdk.common.dkExtension
	*/
	public synchronized void addExtension(String objName, dkExtension ex)
		throws DKException, Exception
	{
		int i = 0;
		i = _extensionList.locateElementWithKey(objName);
		// An entry with the same name is replaced in place, so names stay unique.
		if (i == 0)
			_extensionList.add(objName, ex);
		else
			_extensionList.updateAt(i, ex);
	}

	/**
	* Removes the extension definition from the list of extensions.
	* @param objName the unique name of the extension within the encompassing datastore
	* @exception DKException
	* @see #addExtension(String, dkExtension)
	* @see com.ibm.mm.sdk.common.dkExtension
	*/
	public synchronized void removeExtension(String objName)
		throws DKException, Exception
	{
		int i = 0;
		i = _extensionList.locateElementWithKey(objName);
		if (i != 0)
			_extensionList.remove(i);
	}

	/**
	* Obtains a list of all the extensions that are known to the datastore.
	* @return String[] the unique names of extensions
	* @exception DKException
	* @see com.ibm.mm.sdk.common.dkExtension
	*/
	public synchronized String[] listExtensionNames()
		throws DKException, Exception
	{
		String[] names = null;

		names = new String[_extensionList.numberOfElements()];

		// Keys are 1-based, hence i + 1.
		for (int i = 0; i < _extensionList.numberOfElements(); i++)
			names[i] = _extensionList.keyAt(i + 1);

		return names;
	}

	/**
	* Not supported; always returns null.
	* @param entityName name of entity type
	* @param attrType type of attribute for which to create the object.
	* @return null
	*/
	public DKDDO createDDO(String entityName, int attrType)
		throws DKException, Exception
	{
		return null;
	}

	public void destroy() throws DKException, Exception
	{
		// _destroy makes a second call do nothing. The session is ended before the native library
		// is unloaded, because disconnect itself calls into the library. Afterwards the fields are
		// null and the object cannot be used again.
		if (!_destroy)
		{
			if (isConnected()) // disconnect if needed
				disconnect();
			unLoadDLLNativeTS(_dynLoad);

			_optionList = null;
			_handle = null;
			_conStruct = null;
			_dynLoad = null;
			_cursorList = null;
    		_callbackList = null;
			_dsObj = null;
			_dsDef = null;
       		_extensionList = null;
			_smap = null;

			_destroy = true;
		}
	}

	protected void finalize() throws Throwable
	{
	    // An object that was never destroyed explicitly is still disconnected, and the library
	    // unloaded, when it is collected; because destroy() is idempotent, an earlier call makes
	    // this one harmless.
	    destroy();
		super.finalize();
	}

	void reset()
	    throws DKException, Exception
	{
	    // _reset has to be set before disconnect() runs, so that open cursors are destroyed with
	    // destroyByDSReset and the native end-session call is skipped.
	    _reset = true;

		try
		{
			if (isConnected())
			{
				disconnect();
			}
		}
		finally
		{
			_reset = false;
		}
	}

	PDynLoad getDynLoad()
	{
	    return (_dynLoad);
	}

	PIndexDataStreamTS getDSObj()
	{
	    return (_dsObj);
	}

	/**
	 * An allowCallBLock of 0 registers the cursor under a fresh counter key, such as "1" for the
	 * first cursor. Any other value removes it by rsc.cursorName(), so the cursor's name must
	 * equal the key returned when it was added.
	 */
	synchronized String addRemoveCursor(dkResultSetCursor cur, int allowCallBLock)
		throws DKException, Exception
	{
	    String key = null;
   		int indx = 0;

		DKResultSetCursorTS rsc = (DKResultSetCursorTS)cur;

		if ( allowCallBLock == 0)
		{
	  		int numCur = getRSCCnt();
	  		key = new Integer(numCur).toString();
    		_cursorList.add(key, rsc);
		}
		else
		{
		    key = rsc.cursorName();
            indx = _cursorList.locateElementWithKey(key);
  	        _cursorList.remove(indx);
		}

		return key;
	}

	/**
	 * Same scheme as addRemoveCursor. An add of 0 registers the thread under a fresh key, and any
	 * other value removes it by ct.getCallbackName().
	 */
	synchronized String addRemoveCallbackThread(PCallbackThreadTS ct, int add)
		throws DKException, Exception
	{
	    String key = null;
   		int indx = 0;

		if ( add == 0)
		{
	  		int numCBTh = getCallbkCnt();
	  		key = new Integer(numCBTh).toString();
    		_callbackList.add(key, ct);
		}
		else
		{
		    key = ct.getCallbackName();
            indx = _callbackList.locateElementWithKey(key);
  	        _callbackList.remove(indx);
		}

		return key;
	}

	public synchronized int getRSCCnt()
	{
    	// The counter wraps from 90000000 back to 1, so keys have at most eight digits. A key can
    	// repeat only if one entry outlives 90 million later registrations.
    	_RSCCnt += 1;
		if (_RSCCnt > 90000000)
			_RSCCnt = 1;
   		return _RSCCnt;
	}

	public synchronized int getCallbkCnt()
	{
    	_CallbkCnt += 1;
		if (_CallbkCnt > 90000000)
			_CallbkCnt = 1;
   		return _CallbkCnt;
	}

	// getSetFlag 0 reads the option, any other value sets it
    synchronized Object getSetOption(int optionName, Object value, int getSetFlag)
        throws DKException, Exception
    {
        Object rValue = null;
	    int idx = 0;
	    int iVal = 0;
		String mId = "";

    	// A getSetFlag of 0 reads the option and throws 311 for one that was never set. The
    	// constructors set six options, so those always exist. A set call returns null.
    	if (getSetFlag == 0)
    	{
        	idx = _optionList.locateElementWithKey(optionName);
            if (idx == 0)
			{
            	mId = DKMessage.getMessage(311);
				throw new DKUsageError(mId, 311);
        	}
            rValue = _optionList.elementAt(idx);
        }
    	else
    	{
        	idx = _optionList.locateElementWithKey(optionName);
	        // Set rules: a null value throws 303, an unknown option 312, a non-Integer value 313
	        // and an out-of-range value 314. Options 58, 1101 and 1104 accept only 0 or 1, option
	        // 60 only 61 or 62, and options 1102 and 1103 any Integer.
	        if (value == null)
			{
            	mId = DKMessage.getMessage(303);
				throw new DKUsageError(mId, 303);
        	}
        	switch(optionName)
        	{
				case 58:
                	if ((value instanceof Integer) == false)
					{
                	    mId = DKMessage.getMessage(313);
	                	throw new DKUsageError(mId, 313);
                	}
                	iVal = ((Integer)value).intValue();
    	            if ((iVal != 1) &&
            	        (iVal != 0))
					{
                	    mId = DKMessage.getMessage(314);
	                	throw new DKUsageError(mId, 314);
                	}
    	            break;

				case 60:
                	if ((value instanceof Integer) == false)
					{
                	    mId = DKMessage.getMessage(313);
	                	throw new DKUsageError(mId, 313);
                	}
                	iVal = ((Integer)value).intValue();
    	            if ((iVal != 61) &&
            	        (iVal != 62))
					{
                	    mId = DKMessage.getMessage(314);
	                	throw new DKUsageError(mId, 314);
                	}
    	            break;

				case 1101:
                	if ((value instanceof Integer) == false)
					{
                	    mId = DKMessage.getMessage(313);
	                	throw new DKUsageError(mId, 313);
                	}
                	iVal = ((Integer)value).intValue();
    	            if ((iVal != 1) &&
            	        (iVal != 0))
					{
                	    mId = DKMessage.getMessage(314);
	                	throw new DKUsageError(mId, 314);
                	}
    	            break;

				case 1102:
                	if ((value instanceof Integer) == false)
					{
                	    mId = DKMessage.getMessage(313);
	                	throw new DKUsageError(mId, 313);
                	}
                	iVal = ((Integer)value).intValue();
					break;

				case 1103:
                	if ((value instanceof Integer) == false)
					{
                	    mId = DKMessage.getMessage(313);
	                	throw new DKUsageError(mId, 313);
                	}
                	iVal = ((Integer)value).intValue();
					break;

				case 1104:
                	if ((value instanceof Integer) == false)
					{
                	    mId = DKMessage.getMessage(313);
	                	throw new DKUsageError(mId, 313);
                	}
                	iVal = ((Integer)value).intValue();
    	            if ((iVal != 1) &&
            	        (iVal != 0))
					{
                	    mId = DKMessage.getMessage(314);
	                	throw new DKUsageError(mId, 314);
                	}
				    break;

        		default:
                	mId = DKMessage.getMessage(312);
	            	throw new DKUsageError(mId, 312);
        	}
        	// An existing option is replaced in place; a new one is appended.
        	if (idx != 0)
			{
            	_optionList.updateAt(idx, value);
        	}
        	else
			{
            	_optionList.add(optionName, value);
        	}
    	}

        return(rValue);
    }

	private native void connectNativeTS(
		String dsName, String userName, String password, String aclogin,
		String port, int connectMode, PConnectRecordTS connectStruct);

	private native void disconnectNativeTS( PConnectRecordTS conStruct,
		PIndexDataStreamTS dsObj);

	private native void listServersNativeTS(PServerListTS servList);

	private native void listIndexesNativeTS(PIndexListTS indxList);

	private native void getIndexHandleNativeTS(PIndexDataStreamTS dsObj);

	private native void updateIndexNativeTS(PIndexDataStreamTS dsObj,
            String fxName);

	private native void createIndexNativeTS(PIndexDataStreamTS dsStr,
								DKIndexInfoTS dkInfo);

	private native void deleteIndexNativeTS(PIndexDataStreamTS dsObj,
            String fxName);

	private native void clearIndexNativeTS(PIndexDataStreamTS dsObj,
            String fxName);

	private native void getIndexInfoNativeTS(PIndexDataStreamTS dsStr,
									 DKIndexInfoTS dkInfo);

	private native void getIndexFuncStatusNativeTS(PIndexDataStreamTS dsStr,
								  DKIndexFuncStatusTS dkStatus);

	private native void setIndexFuncStatusNativeTS(PIndexDataStreamTS dsStr,
				String indName, int stNum);

	private native void loadDLLNativeTS(PDynLoad dynLd);

	private native void unLoadDLLNativeTS(PDynLoad dynLd);

	private static native void fixFloat();

	static
	{
		// The library is loaded once, when the class initialises. If it cannot be found,
		// initialisation fails with UnsatisfiedLinkError and no instance can be created. fixFloat
		// is native, so it can only run after the load.
		System.loadLibrary("cmbdsdl81");
		DKDatastoreTS.fixFloat();
	}

	private PKeyIntCollection   _optionList;
	private boolean             _connected;
    private DKHandle             _handle;
    private String              _datastore_name;
    private String              _datastore_type;
    private String              _user_name;
    private PConnectRecordTS	_conStruct;
    private PDynLoad            _dynLoad;

	private PKeyStringCollection _cursorList;
	private PKeyStringCollection _callbackList;
	private PIndexDataStreamTS _dsObj;
	private boolean _reset;
	private dkDatastoreDef _dsDef;
	private PKeyStringCollection _extensionList;
	private boolean _destroy = false;
    private Hashtable _smap = new Hashtable();
	/**
	 * Counters behind the cursor and callback keys; they are changed only inside their
	 * synchronized getters.
	 */
	private int _CallbkCnt = 0;
	private int _RSCCnt = 0;
	/**
	 * Set only by the GENFEDTEXTQRY constructor option and read only by execute(DKCQExpr).
	 */
	private boolean _genFedTextQuery = false;
	private static final String copyright =
"\n\nLicensed Materials - Property of Example Corp\n" +
"Example Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
"(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n" +
"US Government Users Restricted Rights - Use, duplication or\n" +
"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
}
