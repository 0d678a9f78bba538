package com.ibm.mm.sdk.server;
import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKConstantOD;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKDatastoreError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdOD;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKResults;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDatastoreIntOD;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.common.dkSearchTemplate;
import com.ibm.mm.sdk.internal.PConnectRecordOD;
import com.ibm.mm.sdk.internal.PKeyIntCollection;
import com.ibm.mm.sdk.internal.PKeyStringCollection;
import com.ibm.mm.sdk.internal.PUtilOD;

/**
 * The DKDatastoreOD is a class that represents a datastore
 * on object-level content servers.
 * <p>
 * The options checked by setOption are:
 * <pre>
 * DK_OD_OPT_PORT            - port number, must not be negative
 * DK_OD_OPT_CONNECT         - connection type ('L', 'S' or 'T')
 * DK_OD_OPT_ENTITY_TYPE     - specifies the entity type (0 or 1)
 * DK_CM_OPT_TYPE_CONVERSION - 1 enables, 0 disables type conversion
 * DK_CM_OPT_CC2MIME
 * </pre>
 * Any other option is not stored.
 *
 * @see com.ibm.mm.sdk.common.DKConstantOD
 */
public class DKDatastoreOD extends dkAbstractDatastore
	implements dkDatastoreIntOD, DKConstantOD, DKMessageIdOD
{
  private int _entityType = 0;
  private Object dlock = new Object();
  private PKeyIntCollection _optionList;
  private boolean _connected;
  private PConnectRecordOD _conStruct;
  private DKHandle _handle;
  private String _datastore_name;
  private String _user_name;
  private PKeyStringCollection _cursorList;
  private PKeyStringCollection _callbackList;

	/**
	 * Disconnects this DKDatastoreOD object from the datastore.
	 * Waits for the running callback threads, destroys the open cursors
	 * and closes the native connection.
	 *
	 * @exception DKDatastoreAccessError - The disconnection failed.
	 * @exception DKDatastoreError - The datastore is not connected.
	 */
	public void disconnect() throws DKException, Exception
	{
		if (PUtilOD.traceOn) PUtilOD.traceEntry("***server.DKDatastoreOD.disconnect()**this="+this);
		int cnt=0,rc=0,ii=0,jj=0;
		DKResultSetCursorOD pCur=null;
		PCallbackThreadOD pCallback=null;

		synchronized(dlock)
		{
			if (_connected==false) 
                        {
                            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
                        }
			// The flag is cleared before any teardown. If the native disconnect then fails, the
			// object stays marked disconnected, and a second call throws message 310 instead of
			// retrying.
			_connected = false;

			stopRefreshThread(); //refresh thread

			//callback thread
			cnt = _callbackList.numberOfElements();
			if (PUtilOD.traceOn) PUtilOD.traceln("  --1--...cnt="+cnt);
			// The outer loop ends only when _callbackList reports no elements. cnt is re-read
			// after every entry, and after each join the scan restarts from index 1 because the
			// list may have changed meanwhile.
			for (;cnt>0;)
			{
				if (PUtilOD.traceOn) PUtilOD.traceln("  --2--");
				jj = 0;
				// The key collections are 1-based: indices run from 1 to numberOfElements(), and a
				// locate result of 0 means not found.
				for (ii=1;ii<=_callbackList.numberOfElements() && jj==0;ii++)
				{
					pCallback = (PCallbackThreadOD)_callbackList.elementAt(ii);
					if (pCallback.isAlive())
					{
						if (PUtilOD.traceOn) PUtilOD.traceln("  --3--");
						// The thread being joined gets maximum priority so that it finishes sooner
						// while dlock is held.
						pCallback.setPriority(Thread.MAX_PRIORITY);
						pCallback.join();
						if (PUtilOD.traceOn) PUtilOD.traceln("  --4--");
						jj = 1;
					}
					cnt = _callbackList.numberOfElements();
					if (PUtilOD.traceOn) PUtilOD.traceln("  --5--...cnt="+cnt);
				}
			}
			if (PUtilOD.traceOn) PUtilOD.traceln("  --6--");

			_callbackList.removeAll();
			if (PUtilOD.traceOn) PUtilOD.traceln("  --7-");

			//cursor thread
			for (ii=1;ii<=_cursorList.numberOfElements();ii++)
			{
				pCur = (DKResultSetCursorOD)_cursorList.elementAt(ii);
				if (PUtilOD.traceOn) PUtilOD.traceln("  --8--...pCur="+pCur);
				pCur.destroyByDS();
				if (PUtilOD.traceOn) PUtilOD.traceln("  --9--");
			}
			_cursorList.removeAll();

            if (PUtilOD.traceOn) PUtilOD.traceln("^^^waiting for _handle...");
			long sjd = PUtilOD.startTimer();
			// Native calls on this connection are serialized on _handle, and changePassword takes
			// the same lock. After a successful disconnect _handle is null, so a later
			// synchronized(_handle) throws NullPointerException.
			synchronized(_handle)
            {
				if (PUtilOD.tracePerf)
				{
					long wwtime = PUtilOD.getElapsedTime(sjd);
					if (wwtime>0) PUtilOD.perf_traceln(" waited "+wwtime+"ms for _handle");
				}
                if (PUtilOD.traceOn) PUtilOD.traceln("calling disconnect...");
				long sjd0 = PUtilOD.startTimer();
                rc = disconnect(_conStruct);
				if (PUtilOD.tracePerf)
				{
					long jtime = PUtilOD.getElapsedTime(sjd0);
					if (jtime>0) PUtilOD.perf_traceln(" disconnect: "+jtime+"ms");
					if (!PUtilOD.traceOn) PUtilOD.perf_traceln(">>>***server.DKDatastoreOD.disconnect()***<<<<");
				}
            }

			if (PUtilOD.traceOn) PUtilOD.traceln("  --10--");

			// The value returned by disconnect(_conStruct) is overwritten here; only the RC stored
			// in the connection record decides success.
			rc = _conStruct.getRC();
			if (rc!=0) //something went wrong
			{
				String orig = DKMessage.getMessage(394);
				String strError = orig + ":DKDatastoreOD.disconnect [RC=";
				strError += rc;
				strError += "("+PUtilOD.RC2Str(rc)+")";
				strError += ",ExtRC=";
				int extrc = _conStruct.getExtRC();
                String sAPIrc = Integer.toString(extrc);
                // A zero ExtRC gets no message text, so the tail reads ",ExtRC=0]". A nonzero one
                // such as 28 is followed by its MsgID2Str text in parentheses.
                if (extrc==0)
                {
					strError = strError + sAPIrc;
                }
                else
                {
					strError = strError + sAPIrc+"("+PUtilOD.MsgID2Str(extrc)+")";
                }
				strError += "]";
				throw new DKDatastoreAccessError(strError, 394, sAPIrc, rc);
			}
			// Reached only when the record reports RC 0. On failure the handle and the names keep
			// their old values.
			_handle = null;
			_datastore_name="";
			_user_name="";
		}
		if (PUtilOD.traceOn) PUtilOD.traceExit("***server.DKDatastoreOD.disconnect()");
	}

	/**
	 * Changes the password of a user on the current connection.
	 *
	 * @param usrid  User ID that wants to change password.
	 * @param oldpw  The user's existing password.
	 * @param newpw  The user's new password.
	 * @exception DKDatastoreError - An error occurred during the changing of the password.
	 * @exception DKUsageError - An invalid parameter is specified (missing user ID,
	 *   old password or new password, or a rejected password).
	 */
	public void changePassword(String usrid, String oldpw, String newpw) 
			throws DKException, Exception
	{
		if (PUtilOD.traceOn) PUtilOD.traceEntry("***server.DKDatastoreOD.changePassword(userId,oldPwd,newPwd)");
		if (PUtilOD.traceOn) PUtilOD.traceln("  userId="+usrid);
		String strError = null;
		String orig = null;
		String sAPIrc = null;
		int extrc = 0;
		int iDKrc = 0;
		int rc = 0;

		if (usrid==null || usrid.length()==0) 
		{
			if (PUtilOD.traceOn) PUtilOD.traceln("userId is null or empty: throw DKUsageError exception");
			{throw new DKUsageError(DKMessage.getMessage(462), 462);}
		}
		// Only null is rejected for the passwords, so empty strings go through to the native call.
		// The user ID must also be non-empty.
		if (oldpw==null) 
		{
			if (PUtilOD.traceOn) PUtilOD.traceln("old password is null: throw DKUsageError exception");
			{throw new DKUsageError(DKMessage.getMessage(463), 463);}
		}
		if (newpw==null)
		{
			if (PUtilOD.traceOn) PUtilOD.traceln("new password is null: throw DKUsageError exception");
			{throw new DKUsageError(DKMessage.getMessage(464), 464);}
		}
		if (PUtilOD.traceOn) PUtilOD.traceln("^^^waiting for _handle...");
		long sjd = PUtilOD.startTimer();
		synchronized(_handle)  
		{
			if (PUtilOD.tracePerf)
			{
				long wwtime = PUtilOD.getElapsedTime(sjd);
				if (wwtime>0) PUtilOD.perf_traceln(" waited "+wwtime+"ms for _handle");
			}
			sjd = PUtilOD.startTimer();
            rc = changePasswordNativeOD(usrid, oldpw, newpw, _conStruct);
			if (PUtilOD.tracePerf)
			{
				long jws = PUtilOD.getElapsedTime(sjd);
				if (jws>0) PUtilOD.perf_traceln(" changePasswordNativeOD: "+jws+"ms");
			}
		}
        if (PUtilOD.traceOn) PUtilOD.traceln("changePasswordNativeOD: RC="+rc);
		iDKrc = _conStruct.getRC();
    	// Unlike disconnect, success here is decided by the native return value rc, while the
    	// message reports the RC held in _conStruct; the two are read separately and can differ.
    	if (rc != 0) //something went wrong
    	{
			orig = DKMessage.getMessage(394);
			strError = orig + ":DKDatastoreOD.changePassword [RC=";
			strError += iDKrc;
			strError += "("+PUtilOD.RC2Str(iDKrc)+")";
			strError += ",ExtRC=";
			extrc = _conStruct.getExtRC();
			if (PUtilOD.traceOn) PUtilOD.traceln("extrc="+extrc);
            sAPIrc = Integer.toString(extrc);
            if (extrc==0)
            {
				strError = strError + sAPIrc;
            }
            else
            {
				strError = strError + sAPIrc+"("+PUtilOD.MsgID2Str(extrc)+")";
            }
			strError += "]";
			if (PUtilOD.traceOn) PUtilOD.traceln("strError="+strError);
            // Only these extended codes become a DKUsageError with message 464 and the API code
            // attached. Every other code becomes a plain DKDatastoreError carrying only the text.
            switch (extrc)
            {
                // server codes that reject the user or password
                case 21:
                case 28:
                case 29:
                case 30:
                case 32:
                    if (PUtilOD.traceOn) PUtilOD.traceln("throwing DKUsageError exception: DK_CM_MSG_INVPASSWORD");
                    {throw new DKUsageError(strError, 464, sAPIrc, iDKrc);}
                default:
                    if (PUtilOD.traceOn) PUtilOD.traceln("throwing DKDatastoreError exception");
                    {throw new DKDatastoreError(strError);}
            }
		}
		if (PUtilOD.traceOn) PUtilOD.traceExit("***server.DKDatastoreOD.changePassword(userId,oldPwd,newPwd)");
	}



	/**
	 * Gets the current value of an option.
	 *
	 * @param option Specifies the option to get.
	 * @return The value of the specified option.
	 * @exception DKUsageError - The option is not set.
	 */
	public Object getOption(int option) throws DKException, Exception
	{
		if (PUtilOD.traceOn) PUtilOD.traceEntry("***server.DKDatastoreOD.getOption(option)...option="+option);
		Object newval=null;
		newval = getSetOption(option, null, 0);
		if (PUtilOD.traceOn) PUtilOD.traceExit("***server.DKDatastoreOD.getOption(option)...retobj="+newval);
		return newval;
	}


	/**
	 * Sets the specified option.
	 *
	 * @param option  Specifies the option to set.
	 * @param value   The new value of the specified option.
	 * @exception DKUsageError - The value is null, of the wrong type or not valid
	 *   for the option.
	 */
	public void setOption(int option, Object value) 
			throws DKException, Exception
	{
		if (PUtilOD.traceOn) PUtilOD.traceEntry("***server.DKDatastoreOD.SetOption(option,value)...");
		if (PUtilOD.traceOn) PUtilOD.traceln("  option="+option+", value="+value);
		getSetOption(option, value, 1);
		if (PUtilOD.traceOn) PUtilOD.traceExit("***server.DKDatastoreOD.setOption(option,value)...");
	}

	// getorset: 0 gets the option, any other value sets it
    synchronized Object getSetOption(int option, Object value, int getorset) 
			throws DKException, Exception
	{
		// Synchronized on this object, not on dlock, so option access is serialized with other
		// option calls but not with disconnect. A set always returns null.
		if (PUtilOD.traceOn) PUtilOD.traceEntry("***server.DKDatastoreOD.getSetOption(option,value,action)...");
		if (PUtilOD.traceOn) PUtilOD.traceln("  option="+option+", value="+value+", action="+getorset);
		Object newval=null;
		int ii=0,opv=0;
		boolean flag=false;
		int errOptNotSet = 311;
		if (getorset==0) //get option
		{
			// Getting an option that was never stored throws 311; no default value is returned.
			ii = _optionList.locateElementWithKey(option);
			if (ii==0)
			{
				if (PUtilOD.traceOn) PUtilOD.traceln("  (A)index=0, DK_CM_MSG_OPTIONNOTSET exception");
				{throw new DKUsageError(DKMessage.getMessage(errOptNotSet), errOptNotSet);}
			}
			newval = _optionList.elementAt(ii);
		}
		else //set option
		{
			// The slot is looked up before validation, but the list changes only after the value
			// passes its checks. A rejected value keeps the previous one.
			ii = _optionList.locateElementWithKey(option);

			opv = 0;
			Integer hv = new Integer(opv);
			char hvc = 'S';
			// Null is rejected before the option is looked at, so even an option that would be
			// ignored below throws 303 for a null value.
			if (value==null)
			{
				if (PUtilOD.traceOn) PUtilOD.traceln("  (B)value=null, DK_CM_MSG_INVPARM exception");
				{throw new DKUsageError(DKMessage.getMessage(303), 303);}
			}
			switch (option)
			{
				case 50: // DK_OD_OPT_PORT
					if (!(value instanceof Integer))
					{
						if (PUtilOD.traceOn) PUtilOD.traceln("  (C)value is not an Integer, DK_CM_MSG_BADOPTTYPE exception");
						{throw new DKUsageError(DKMessage.getMessage(313), 313);}
					}
					opv = ((Integer)value).intValue();
					if (PUtilOD.traceOn) PUtilOD.traceln("  option=DK_OD_OPT_PORT, iVal="+opv);
					if (opv<0) 
					{
						if (PUtilOD.traceOn) PUtilOD.traceln("  (D)iVal<0, DK_CM_MSG_BADOPTVALUE exception");
						{throw new DKUsageError(DKMessage.getMessage(314), 314);}
					}
					break;
				case 51: // DK_OD_OPT_CONNECT
					if (!(value instanceof Character))
					{
						if (PUtilOD.traceOn) PUtilOD.traceln("  (E)value is not character, DK_CM_MSG_BADOPTTYPE exception");
						{throw new DKUsageError(DKMessage.getMessage(313), 313);}
					}
					hvc = ((Character)value).charValue();
					if (PUtilOD.traceOn) PUtilOD.traceln("  option=DK_OD_OPT_CONNECT, cVal="+hvc);
					switch(hvc)
					{
						case 'L':
						case 'S':
						case 'T':
							break;
						default:
							if (PUtilOD.traceOn) PUtilOD.traceln("  (F)unknown value, DK_CM_MSG_BADOPTVALUE exception");
							{throw new DKUsageError(DKMessage.getMessage(314), 314);}
					}
					break;
				case 53: // DK_OD_OPT_ENTITY_TYPE
					if (!(value instanceof Integer))
					{
						if (PUtilOD.traceOn) PUtilOD.traceln("  (E)value is not integer, DK_CM_MSG_BADOPTTYPE exception");
						{throw new DKUsageError(DKMessage.getMessage(313), 313);}
					}
					opv = ((Integer)value).intValue();
					if (PUtilOD.traceOn) PUtilOD.traceln("  option=DK_OD_OPT_ENTITY_TYPE, iVal="+opv);
					switch(opv)
					{
				        case 0:
				        case 1:
				        	// Only this option changes _entityType. Value 1 makes evaluate(String,
				        	// short, DKNVPair[]) refuse every command.
				        	_entityType = opv;
				        	break;
                        default:
                            if (PUtilOD.traceOn) PUtilOD.traceln("  (F)unknown value, DK_CM_MSG_BADOPTVALUE exception");
                            {throw new DKUsageError(DKMessage.getMessage(314), 314);}
				    }
					break;
				// Any non-null value of any type is stored for this option without checks.
				case 70: // DK_CM_OPT_CC2MIME
					if (PUtilOD.traceOn) PUtilOD.traceln("  option=DK_CM_OPT_CC2MIME");
					break;
				case 58: // DK_CM_OPT_TYPE_CONVERSION
					if (!(value instanceof Integer))
					{
						if (PUtilOD.traceOn) PUtilOD.traceln("  (G)value is not an Integer, DK_CM_MSG_BADOPTTYPE exception");
						{throw new DKUsageError(DKMessage.getMessage(313), 313);}
					}
					opv = ((Integer)value).intValue();
					if (PUtilOD.traceOn) PUtilOD.traceln("  option=DK_CM_OPT_TYPE_CONVERSION, iVal="+opv);
					if ((opv==1) || (opv==0))
					{
					}
					else
					{
						if (PUtilOD.traceOn) PUtilOD.traceln("  (H)unknown value, DK_CM_MSG_BADOPTVALUE exception");
						{throw new DKUsageError(DKMessage.getMessage(314), 314);}
					}
					break;
				default:
                    // An unknown option with a non-null value is accepted silently and leaves the
                    // list unchanged.
                    flag = true;
                    if (PUtilOD.traceOn) PUtilOD.traceln("  (I)unknown option");
			}

			// unknown options are not stored
			if (!flag)
			{
				if (ii!=0)
				{
					if (PUtilOD.traceOn) PUtilOD.traceln("  index="+ii+"...updating...value="+value);
					_optionList.updateAt(ii,value);
				}
				else //not found, add
				{
					if (PUtilOD.traceOn) PUtilOD.traceln("  index="+ii+"...adding...value="+value);
					_optionList.add(option, value);
				}
			}
		}
		if (PUtilOD.traceOn) PUtilOD.traceExit("***server.DKDatastoreOD.getSetOption(option,value,action)...retobj="+newval);
		return newval;
	}



	/**
	 * Executes the command and collects all fetched DDOs into a DKResults.
	 */
	public Object evaluate(String command, short commandLangType, DKNVPair[] params)
			throws DKException, Exception
	{
		if (PUtilOD.traceOn) PUtilOD.traceEntry("**server.DKDatastoreOD.evaluate(command, commandLangType, params[])...this="+this);
		if (PUtilOD.traceOn) PUtilOD.traceln("  command=>"+command+"<=");
		if (PUtilOD.traceOn) PUtilOD.traceln("  commandLangType="+commandLangType);
		if (PUtilOD.traceOn) PUtilOD.traceln("  params[]="+params);
		DKResults results = null;
		dkResultSetCursor pCur=null;
		DKResults pResults=null;
		DKDDO ddo=null;
		if (command==null || _entityType==1)
		{
			if (PUtilOD.traceOn) PUtilOD.traceln("  command is null or _entityType is DK_OD_TEMPLATES, DK_CM_MSG_INVPARM exception");
			{throw new DKUsageError(DKMessage.getMessage(303), 303);}
		}
		pResults = new DKResults(this);
		pCur = this.execute(command, commandLangType, params);
		// A null cursor makes this method return null rather than an empty DKResults. With a
		// cursor the result may be empty, and null DDOs are skipped.
		if (pCur!=null) 
		{
			for (;pCur.isValid();) {
				ddo = pCur.fetchNext();
				if (ddo!=null) pResults.addElement(ddo);
			}
			pCur.destroy();
			results = pResults;
		}

		if (PUtilOD.traceOn) PUtilOD.traceExit("**server.DKDatastoreOD.evaluate(command, commandLangType, params[])...ret="+results);
		return results;
	}

	/**
	 * Executes an SQL query and returns its result.
	 */
	public Object evaluate(dkQuery q) throws DKException, Exception
	{
		if (PUtilOD.traceOn) PUtilOD.traceEntry("**server.DKDatastoreOD.evaluate(query)...query="+q+"..this="+this);
		Object results = null;
		DKNVPair[] params = null;

		// Only query language type 4 is accepted. The query runs with null parameters, and the
		// method returns whatever q.result() holds.
		if (q==null || q.qlType() != 4 ) {
			if (PUtilOD.traceOn) PUtilOD.traceln("  query is null or query.qlType()!=DK_CM_SQL_QL_TYPE, DK_CM_MSG_INVPARM exception");
			{throw new DKUsageError(DKMessage.getMessage(303), 303);}
		}
		q.execute(params);
		results = q.result();
		if (PUtilOD.traceOn) PUtilOD.traceExit("**server.DKDatastoreOD.evaluate(query)...ret="+results);
		return results;
	}

	/**
	 * Executes the SQL form of the expression and collects all fetched DDOs into a DKResults.
	 */
	public Object evaluate(DKCQExpr q) throws DKException, Exception
	{
		if (PUtilOD.traceOn) PUtilOD.traceEntry("**server.DKDatastoreOD.evaluate(qe)...qe="+q+"...this="+this);
		DKResults results = null;
		dkResultSetCursor pCur=null;
		String command = null;
		DKNVPair[] params = null;
		DKResults pResults=null;
		DKDDO ddo=null;
		if (q==null || (command = q.toSQL())==null ) {
			if (PUtilOD.traceOn) PUtilOD.traceln("  qe is null or qe.toSQL() is null, DK_CM_MSG_INVPARM exception");
			{throw new DKUsageError(DKMessage.getMessage(303), 303);}
		}
		pResults = new DKResults(this);
		// The expression runs as language type 4, the same type the dkQuery overload requires.
		// Unlike the string form, this path does not check _entityType.
		pCur = this.execute(command, (short) 4, params);
		if (pCur!=null) 
		{
			for (;pCur.isValid();) {
				ddo = pCur.fetchNext();
				if (ddo!=null) pResults.addElement(ddo);
			}
			pCur.destroy();
			results = pResults;
		}
		if (PUtilOD.traceOn) PUtilOD.traceExit("**server.DKDatastoreOD.evaluate(qe)...ret="+results);
		return results;
	}

	/**
	 * Evaluates the search template without parameters.
	 */
	public Object evaluate(dkSearchTemplate pTemplate)
			throws DKException, Exception
	{
		if (PUtilOD.traceOn) PUtilOD.traceEntry("**server.DKDatastoreOD.evaluate(st)...st="+pTemplate);
		Object st_list = null;

		// Same as evaluating the template with a null parameter array.
		st_list = this.evaluate(pTemplate, null);

		if (PUtilOD.traceOn) PUtilOD.traceExit("**server.DKDatastoreOD.evaluate(st)...ret="+st_list);
		return st_list;
	}
}
