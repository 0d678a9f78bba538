package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKComponentTypeViewDefICM;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKItemTypeViewDefICM;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKPidICM;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDatastoreIntICM;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PDataBaseUtilICM;
import com.ibm.mm.sdk.internal.PEnDeCrypt;
import com.ibm.mm.sdk.internal.PKeyIntCollection;
import com.ibm.mm.sdk.internal.PKeyStringCollection;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import java.sql.Connection;
import java.util.Hashtable;
import java.util.Vector;

public class DKDatastoreICM extends dkAbstractDatastore implements dkDatastoreIntICM {
	
	private PKeyIntCollection	_optionList = null;
	private boolean				_dbconnected = false;
	private DKHandle			_handle;
	private DKHandle			_newHandle;
	private PConnectHandleICM	_icmHandle;
	private PKeyStringCollection	_cursorList = null;
	private PKeyStringCollection	_callbackList = null;
	private DKDatastoreDefICM	_dsDef = null; 
	private boolean				_destroy = false;
	private Hashtable			_smap = new Hashtable();
    private String              _schemaName = "";
    private String              _LSlanguageCode = "";
	private int					_RSCCnt = 0;
	private int					_CallbkCnt = 0;
	private boolean _jdbcAutoCommit = false;
	Connection					con = null;
	private String            	_sqlUID = "";
	private String            	_sqlPWDEncryt = "";
	private String 			    _pool_dsName = "";
	private DKPoolManagerJDBC	_poolMgr = null;
	private PDataBaseUtilICM	_dataBaseUtilObj = null;

	/**
	 * Creates a DDO for a child component of the given item type view.
	 * 
	 <p>
		This datastore instance is set as the datastore for the child DDO, and a PID holding the
		component type view name, the datastore name and the component type id is attached to it.
		The property and data change flags of the new DDO are reset.
	 </p>
	 * @param itemTypeDef {@link com.ibm.mm.sdk.common.DKItemTypeViewDefICM} which is the itemtype that the child component belongs to
	 * @param subEntityTypeDef {@link com.ibm.mm.sdk.common.DKComponentTypeViewDefICM} of the child component
	 * @param createAttrs - If it is set to true, the attributes of the componentTypeViewDef are set in the DDO, otherwise no
	 * attributes are set
	 * @return The instance {@link com.ibm.mm.sdk.common.DKDDO} that has been created as a child component.
	 * @exception DKException if there is an error.
	 * @exception Exception is for JVM errors
	 */
	protected DKDDO createChildDDO(DKItemTypeViewDefICM itemTypeDef,
								   DKComponentTypeViewDefICM subEntityTypeDef,
			                       boolean createAttrs)
		throws	DKException, Exception
	{
		String		eyecatcher = "+ DKDatastoreICM::createChildDDO(DKComponentTypeViewDefICM subEntityTypeDef, boolean createAttrs) " + this;
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(eyecatcher);
		
        if ( logger.isEnabled_debug() )
        {
        	eyecatcher = " DKDatastoreICM::createChildDDO(DKItemTypeViewDefICM,DKComponentTypeViewDefICM,boolean)" +
        	             " subEntityTypeDef=" + subEntityTypeDef + 
        	             " createAttrs=" + createAttrs + " " + this;

        	logger.debug(eyecatcher);
        }

		String		    errMsg = "";
	
		// Checks run in a fixed order: item type view, then component view, then whether the
		// component view belongs to that item type view. Each failure raises its own message.
		if (itemTypeDef == null)
		{
			errMsg = DKMessage.getMessage(303)+ " Either user does not have privilege to this itemtype view definition or itemtype view definition does not exist in database";
			throw new DKUsageError(errMsg, 303);
		}
		if (subEntityTypeDef == null)
		{
			errMsg = DKMessage.getMessage(495)+ " Either user does not have privilege to this child component view definition or child component view definition does not exist in database";
			throw new DKUsageError(errMsg, 495);
		}
		// The component view must carry the same item type view id as the given item type view.
		// This stops a child being built for a view of a different item type.
		if (itemTypeDef.getItemTypeViewId() != subEntityTypeDef.getItemTypeViewId())
		{
			errMsg = DKMessage.getMessage(495)+ " Child component view " + subEntityTypeDef.getName() + " does not belong to itemtype view " + itemTypeDef.getName();
			throw new DKUsageError(errMsg, 495);
		}
		
		DKDDO		ddo =  new  DKDDO();
		ddo.setDatastore(this);
		DKPidICM pid = new DKPidICM();
		
		pid.setObjectType(subEntityTypeDef.getName());
		pid.setDatastoreName(datastoreName());
		int componentTypeId = subEntityTypeDef.getComponentTypeId();
		// The component type id is stored in the PID as a decimal string, for example 12 becomes
		// "12".
		pid.setComponentTypeId(new Integer(componentTypeId).toString());
		ddo.setPidObject(pid);
		
		if(createAttrs)
		{
			 this.setAttributesInDDO(ddo, subEntityTypeDef, true);
		}
		
		// The change flags are reset after the PID and attributes are set up, so the new DDO
		// starts out marked as unchanged.
		ddo.resetPropertyChanged();
		ddo.resetDataChanged();

		eyecatcher = "- DKDatastoreICM::createChildDDO(DKComponentTypeViewDefICM subEntityTypeDef, boolean createAttrs) " + this;
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(eyecatcher);
		
		return (DKDDO)ddo;
	}

	// Classification 3 marks a document part.
	private boolean isDocPart(int num){
		String eyecatcher = "+ DKDatastoreICM::isDocPart(int num) " + this;
		
		if (logger.isEnabled_trace_entry_exit()) logger.trace_entry_exit(eyecatcher);
		
		boolean x_flag=false;
		

		if (num == 3) x_flag = true;

		eyecatcher = "- DKDatastoreICM::isDocPart(int num) " + this;
		
		if (logger.isEnabled_trace_entry_exit()) logger.trace_entry_exit(eyecatcher);

		return x_flag;
	}

	protected boolean isDocPart(DKDDO ddo) 
	  throws DKUsageError, Exception
	{		 
		String eyecatcher = "+ DKDatastoreICM::isDocPart(" + PLinkCRUDICM.obj2String(ddo) + ") " + this;
		
		if (logger.isEnabled_trace_entry_exit()) logger.trace_entry_exit(eyecatcher);

		int classification;
		String entityName = ddo.getPidObject().getObjectType();
		// The federated mapping is stripped from the object type before the lookup, because the
		// component view is defined under the stripped name.
		String strippedEntityName = PUtilCRUDICM.stripObjectTypeOfFedMapping(entityName);
		if (logger.isEnabled_debug())
		{
			eyecatcher = 	"DKDatastoreICM::isDocPart:  Entity Name '" + entityName
						+ "' Stripped To '" + strippedEntityName
						+ "'. "
						+ this;

			logger.debug(eyecatcher);	
		}
		
		DKItemTypeViewDefICM itdef = (DKItemTypeViewDefICM)(DKComponentTypeViewDefICM)_dsDef.retrieveComponentTypeView(strippedEntityName);
		
		// An object type with no visible component view raises error 400, with the stripped name
		// appended.
		if (itdef == null)
		{
			throw new DKUsageError(DKMessage.getMessage(400) + strippedEntityName, 400);
		}	
		
		classification = itdef.getClassification();
		
		boolean isDocPartFlag;
		if ( classification == 3 )		
			isDocPartFlag = true;		
		else
			isDocPartFlag = false;

		eyecatcher = "- DKDatastoreICM::isDocPart (" + PLinkCRUDICM.bool2String(isDocPartFlag) + ") " + this;
		
		if (logger.isEnabled_trace_entry_exit()) logger.trace_entry_exit(eyecatcher);

		return isDocPartFlag;
	}

	// Classification 1 marks a resource item.
	private boolean isResource(int num)
	{
		String eyecatcher = "+ DKDatastoreICM::isResource(int num) " + this;
		
		if (logger.isEnabled_trace_entry_exit()) logger.trace_entry_exit(eyecatcher);

		boolean		x_flag = false;

		switch (num) {
			case 1:
				x_flag = true;
				break;
		}
		
		eyecatcher = "- DKDatastoreICM::isResource(int num) " + this;
		
		if (logger.isEnabled_trace_entry_exit()) logger.trace_entry_exit(eyecatcher);

		return x_flag;
	}
	
	private boolean isResource(DKDDO ddo)
	  throws 	DKException, Exception
	{
		String eyecatcher = "+ DKDatastoreICM::isResource(DKDDO ddo) " + this;
		
		if (logger.isEnabled_trace_entry_exit()) logger.trace_entry_exit(eyecatcher);

		String consName;
		DKItemTypeViewDefICM itemTypeViewDef;
		boolean isResourceFlag = false;
		
		//get entity name from ddo
		consName = ddo.getObjectType();
		
		DKComponentTypeViewDefICM definition = (DKComponentTypeViewDefICM) _dsDef.retrieveComponentTypeView(consName);
		// checkEntityTypeDef runs before the cast and the classification read, so an unknown
		// object type is reported through it.
		checkEntityTypeDef(definition, consName);
		itemTypeViewDef = (DKItemTypeViewDefICM) definition;
	
		int classification;
		
		if (logger.isEnabled_debug())
		{
			eyecatcher = "DKDatastoreICM::isResource()--> entityName : " + consName + " " + this;
			logger.debug(eyecatcher);	

			eyecatcher = "DKDatastoreICM::isResource()--> classification : " + itemTypeViewDef.getClassification() + " " + this;
			logger.debug(eyecatcher);	
		}
	
		classification = itemTypeViewDef.getClassification();
		
		// resource items (1) and document parts (3)
		if ( ( classification == 1) || ( classification == 3) )		
			isResourceFlag = true;
		else
			isResourceFlag = false;
			
		eyecatcher = "- DKDatastoreICM::isResource(DKDDO ddo) " + this;
		
		if (logger.isEnabled_trace_entry_exit()) logger.trace_entry_exit(eyecatcher);
		
		return isResourceFlag;	
	}

	/**
	 * Destroys the datastore instance.  
	 * 
	 * <p>
		Closes the connection to the ICM Server if a connection is open and releases the internal
		references of the instance. Calling destroy again on the same instance has no effect.
	</p>
	 * @exception DKException if there is any error.
     * @exception Exception is for JVM errors
	 */
	public void destroy()
		throws	DKException, Exception
	{
		String eyecatcher = "+ DKDatastoreICM::destroy() " + this;
		
		if (logger.isEnabled_trace_entry_exit()) logger.trace_entry_exit(eyecatcher);
		
		// The _destroy flag makes a second call do nothing. finalize also calls destroy, so an
		// instance that was destroyed explicitly is not disconnected twice.
		if ( !_destroy )
		{
			// The disconnect happens before the handles are cleared, because disconnecting may
			// still need them.
			if (isConnected())
			{
				disconnect();
			}
		
			_optionList = null;
			_newHandle = null;
			_icmHandle = null;
			_cursorList = null;
			_destroy = true;
			_smap = null;
		}
		
		eyecatcher = "- DKDatastoreICM::destroy() " + this;
		
		if (logger.isEnabled_trace_entry_exit()) logger.trace_entry_exit(eyecatcher);
	}
	
	/**
	 Starts an explicit transaction through the transaction manager.

	 * @exception DKException if there is any error.
	 * @exception Exception is for JVM errors
	 **/
	public void startTransaction()
		throws DKException, Exception
	{
		String eyecatcher = "+ DKDatastoreICM::startTransaction() " + this;
		
		if (logger.isEnabled_trace_entry_exit()) logger.trace_entry_exit(eyecatcher);
		
		// The transaction stays open until it is ended through the transaction manager.
		txManager().startExplicitTx();
		
		eyecatcher = "- DKDatastoreICM::startTransaction() " + this;
		
		if (logger.isEnabled_trace_entry_exit()) logger.trace_entry_exit(eyecatcher);
	}
	
	/**
	 * Returns the first entry of a component view list that is never filled, so the call
	 * fails with an ArrayIndexOutOfBoundsException.
	 * 
	 * @param itemTypeName the item type name (not used).
	 * @return the first element of the component view list.
	 * @exception DKException if there is an error.
	 */
	public String getCompViewName(String itemTypeName)
			throws DKException, Exception
	{
		String eyecatcher = "+ DKDatastoreICM::getCompViewName(String itemTypeName)";
		
		if (logger.isEnabled_trace_entry_exit()) logger.trace_entry_exit(eyecatcher);
		
		Vector compList = new Vector();
		String t;
		t=(String)compList.elementAt(0);		

		eyecatcher = "- DKDatastoreICM::getCompViewName(String itemTypeName)";
		
		if (logger.isEnabled_trace_entry_exit()) logger.trace_entry_exit(eyecatcher);

		return t;
	}
	
	/**
	 * Returns an empty string until a language code has been set on this instance.
	 */
	public String languageCode() throws Exception{ return _LSlanguageCode; }

	protected void finalize()
		throws	Throwable
	{
		String eyecatcher = "+ DKDatastoreICM::finalize() " + this;
		
		if (logger.isEnabled_trace_entry_exit()) logger.trace_entry_exit(eyecatcher);
		
		// This runs the same cleanup as an explicit destroy for instances that were never
		// destroyed by their owner.
		destroy();
		super.finalize();
		
		eyecatcher = "- DKDatastoreICM::finalize() " + this;
		
		if (logger.isEnabled_trace_entry_exit()) logger.trace_entry_exit(eyecatcher);
		
		return;
	}

	// action 0 registers the cursor under a new id; any other action removes it by its cursor name.
	synchronized String addRemoveCursor( dkResultSetCursor iCur, int action ) 
		throws	DKException, Exception
	{
		String eyecatcher = "+ DKDatastoreICM::addRemoveCursor(dkResultSetCursor iCur, int action)";
		
		if (logger.isEnabled_trace_entry_exit()) logger.trace_entry_exit(eyecatcher);
		
		if ( logger.isEnabled_debug() )
		{
			StringBuffer buf = new StringBuffer();
			buf.append( "\tiCur : " ).append( iCur );
			buf.append( ", action : " ).append( action );
			logger.debug( buf.toString() );
		}

		String id = null;
		int locid;
		int      elemid = 0;
		Object val = null;
		
		// Adding takes a fresh id from getRSCCnt and stores the cursor under that id as a string,
		// for example 42 becomes "42". The id is returned to the caller.
		if ( action == 0 )
		{ // add the cursor object:
			elemid = getRSCCnt();
			id = new Integer(elemid).toString();
			val = iCur;
			_cursorList.add(id, val);			
		}
		else
		{
            // Only a DKResultSetCursorICM supplies the cursor name that is used as the removal
            // key.
            if ( iCur.objectType().equals( "DKResultSetCursorICM" ) )
            {
                DKResultSetCursorICM rscCursor = ( DKResultSetCursorICM )iCur;
    			id = rscCursor.cursorName();
            }

			locid = _cursorList.locateElementWithKey(id);
			// locateElementWithKey returns 0 when no entry has the key, so an id that is not
			// registered is simply ignored.
			if (locid >0) _cursorList.remove(locid);	
		}
		
		eyecatcher = "- DKDatastoreICM::addRemoveCursor(dkResultSetCursor iCur, int action)";
		
		if (logger.isEnabled_trace_entry_exit()) logger.trace_entry_exit(eyecatcher);
		
		return id;
	}

	// action 0 registers the callback under a new id; any other action removes it by its callback name.
    synchronized String addRemoveCallbackThread( PCallbackThreadICM pCallback, int action )
		throws	DKException, Exception
	{
		String eyecatcher = "+ DKDatastoreICM::addRemoveCallbackThread(PCallbackThreadICM pCallback, int action)";
		
		if (logger.isEnabled_trace_entry_exit()) logger.trace_entry_exit(eyecatcher);
		
		if ( logger.isEnabled_debug() )
		{
			StringBuffer buf = new StringBuffer();
			buf.append( "\tpCallback : " ).append( pCallback );
			buf.append( ", action : " ).append( action );
			logger.debug( buf.toString() );
		}

		int locid;
		
		String id = null;		
		int      elemid = 0;
		Object val = null;
		
		// Adding registers the callback under a fresh id from getCallbkCnt. Removal looks the
		// callback up by its callback name.
		if ( action == 0 )
		{
			elemid = getCallbkCnt();
			id = new Integer(elemid).toString();			
			val = pCallback;
			_callbackList.add(id, val);			
		}
		else
		{
			id = pCallback.getCallbackName();
			locid = _callbackList.locateElementWithKey(id );
			if (locid >0) _callbackList.remove(locid);	
		}
		
		eyecatcher = "- DKDatastoreICM::addRemoveCallbackThread(PCallbackThreadICM pCallback, int action)";
		
		if (logger.isEnabled_trace_entry_exit()) logger.trace_entry_exit(eyecatcher);
		
		return id;
	}

	public synchronized int getRSCCnt(){

		String eyecatcher = "+ DKDatastoreICM::int getRSCCnt()";

		if (logger.isEnabled_trace_entry_exit()) logger.trace_entry_exit(eyecatcher);
		
		// Ids run from 1 to 90000000 and then wrap back to 1, so they are never 0 and never
		// negative. For example, with the counter at 90000000 the next call returns 1. After a
		// wrap, ids are handed out again from 1.
		++_RSCCnt;
		if ( _RSCCnt > 90000000 ){_RSCCnt = 1;}
	
		eyecatcher = "- DKDatastoreICM::int getRSCCnt()";
		
		if (logger.isEnabled_trace_entry_exit()) logger.trace_entry_exit(eyecatcher);
		
		return _RSCCnt;
	}
	public synchronized int getCallbkCnt(){
		
		String eyecatcher = "+ DKDatastoreICM::getCallbkCnt()";
		
		if (logger.isEnabled_trace_entry_exit()) logger.trace_entry_exit(eyecatcher);
		
		// Wraps the same way as getRSCCnt: after 90000000 the next id is 1.
		++_CallbkCnt;
		if ( _CallbkCnt > 90000000 ){	_CallbkCnt =1;}
		
		eyecatcher = "- DKDatastoreICM::getCallbkCnt()";
		
		if (logger.isEnabled_trace_entry_exit()) logger.trace_entry_exit(eyecatcher);
		
		return _CallbkCnt;
	}
	
	// setAction 0 reads the option; any other value validates and stores it.
	synchronized Object getSetOption(int optionId,
									 Object val,
									 int setAction) 
		throws	DKException, Exception
	{
		Object o = null;
		int locid = 0;
		int num = 0;

		// setAction 0 is a read: an option never stored raises error 311, and a stored option is
		// returned as it is. On a set, the method returns null.
		if (setAction == 0) {
			locid = _optionList.locateElementWithKey(optionId);
			if (locid == 0) { // error no entry
				throw new DKUsageError(DKMessage.getMessage(311), 311);
			}
			else {
				o = _optionList.elementAt(locid);
			} 
		}
		else {

			// A position of 0 means the option is not in the list yet. That decides below between
			// updating the stored entry and adding a new one.
			locid = _optionList.locateElementWithKey(optionId);
			num = 0;
			// verify value at this point
			if (val == null) {
				throw new DKUsageError(DKMessage.getMessage(303), 303);
			}

			// Each known id fixes the boxed type it accepts and, for most ids, the exact values it
			// accepts. An unknown id falls to the default branch. Because every check runs before
			// the list is touched, a rejected value leaves the stored option unchanged.
			switch(optionId) {
				case 58:
					if ( !(val instanceof Integer ) ) {
						throw new DKUsageError(DKMessage.getMessage(313), 313);
					}
					num = ((Integer)val).intValue();
					if ( (num != 1) && 
				 		(num != 0)		) {
						throw new DKUsageError(DKMessage.getMessage(314), 314);
					}
					break;
				case 59:
					if ( !(val instanceof Integer ) ) {
						throw new DKUsageError(DKMessage.getMessage(313), 313);
					}
					num = ((Integer)val).intValue();
					if ( (num != 1) && 
				 		(num != 0)		) {
						throw new DKUsageError(DKMessage.getMessage(314), 314);
					}
					break;
				case 60:
					if ( !(val instanceof Integer ) ) {
						throw new DKUsageError(DKMessage.getMessage(313), 313);
					}
					num = ((Integer)val).intValue();
					if ( (num != 61) && 
				 		(num != 62)		) {
						throw new DKUsageError(DKMessage.getMessage(314), 314);
					}
					break;
				case 65:
					if ( !(val instanceof Integer ) ) {
						throw new DKUsageError(DKMessage.getMessage(313), 313);
					}
					num = ((Integer)val).intValue();
					if ( (num != 66) && 
				 		(num != 67)		) {
						throw new DKUsageError(DKMessage.getMessage(314), 314);
					}
					break;
				case 68:
					if ( !(val instanceof Integer ) ) {
						throw new DKUsageError(DKMessage.getMessage(313), 313);
					}
					num = ((Integer)val).intValue();
					if ( (num != 1) && 
				 		(num != 2) && 
				 		(num != 512)
						) {
						throw new DKUsageError(DKMessage.getMessage(314), 314);
					}
					break;
				case 69:
					if ( !(val instanceof Integer ) ) {
						throw new DKUsageError(DKMessage.getMessage(313), 313);
					}
					num = ((Integer)val).intValue();
					if ( (num != 1) && 
				 		(num != 0)		) {
						throw new DKUsageError(DKMessage.getMessage(314), 314);
					}
					break;
				case 71:
					if ( !(val instanceof Integer ) ) {
						throw new DKUsageError(DKMessage.getMessage(313), 313);
					}
					num = ((Integer)val).intValue();
					if ( (num != 1) && 
				 		(num != 0)		) {
						throw new DKUsageError(DKMessage.getMessage(314), 314);
					}
					break;
				// Option 74 checks only that the value is an Integer; any int value is stored.
				case 74:
					if ( !(val instanceof Integer ) ) {
						throw new DKUsageError(DKMessage.getMessage(313), 313);
					}
					num = ((Integer)val).intValue();
					break;
				case 75:
					if ( !(val instanceof Integer ) ) {
						throw new DKUsageError(DKMessage.getMessage(313), 313);
					}
					num = ((Integer)val).intValue();
					if ( (num != 1) && 
				 		(num != 0)		) {
						throw new DKUsageError(DKMessage.getMessage(314), 314);
					}
					break;
				case 76:
					if ( !(val instanceof Integer ) ) {
						throw new DKUsageError(DKMessage.getMessage(313), 313);
					}
					num = ((Integer)val).intValue();
					if ( (num != 1) && 
				 		(num != 0)		) {
						throw new DKUsageError(DKMessage.getMessage(314), 314);
					}
					break;
				case 78:
					if ( !(val instanceof Integer ) ) {
						throw new DKUsageError(DKMessage.getMessage(313), 313);
					}
					num = ((Integer)val).intValue();
					if ( (num != 1) && 
				 		(num != 0)		) {
						throw new DKUsageError(DKMessage.getMessage(314), 314);
					}
					break;
				// Options 100 to 103 check only the type (Long or Boolean), not the value.
				case 100:
					if ( !(val instanceof Long) ) {
						throw new DKUsageError(DKMessage.getMessage(313), 313);
					}
					break;
				case 101:
					if ( !(val instanceof Long) ) {
						throw new DKUsageError(DKMessage.getMessage(313), 313);
					}
					break;
				case 102:
					if ( !(val instanceof Boolean) ) {
						throw new DKUsageError(DKMessage.getMessage(313), 313);
					}
					break;
				case 103:
					if ( !(val instanceof Boolean ) ) {
						throw new DKUsageError(DKMessage.getMessage(313), 313);
					}
					break;
                case 1008:
                    if ( !(val instanceof Integer ) ) {
                        throw new DKUsageError(DKMessage.getMessage(313), 313);
                    }
                    num = ((Integer)val).intValue();
                    if ( (num != 1) &&
                        (num != 0) ) {
                        throw new DKUsageError(DKMessage.getMessage(314), 314);
                    }
                    break;
				// Option 1009 is the only one that takes a Long limited to 0 or 1. An Integer 1 is
				// rejected here with 313.
				case 1009:
					if ( !(val instanceof Long ) ) {
						throw new DKUsageError(DKMessage.getMessage(313), 313);
					}
					long longNum = ((Long)val).longValue();
					if ( (longNum != 0L) && 
				 		(longNum != 1L)		) {
						throw new DKUsageError(DKMessage.getMessage(314), 314);
					}
					break;

				default:
					// Set parameter is illegal
					throw new DKUsageError(DKMessage.getMessage(312), 312);
			}
			// attribute is valid, update or insert
			if (locid != 0 )	// found an entry
				_optionList.updateAt(locid, val);
			else 
				_optionList.add(optionId, val);
		}
		return o;
	}	
    
    /**
     * Get a pooled connection
     */
    public DKHandle getConnectionFromPool() throws DKException,  Exception {
        
        String eyecatcher = "+ DKDatastoreICM::getConnectionFromPool() " + this;
        
        if (logger.isEnabled_trace_entry_exit())   
            logger.trace_entry_exit(eyecatcher);
    
        String decryptPwd = "";
        
        //  decrypt the encrypted password:
        if (!_sqlPWDEncryt.equals(""))
        {
            PEnDeCrypt enDeCrypt = new PEnDeCrypt();
            decryptPwd = enDeCrypt.decrypt(_sqlPWDEncryt);
        }
        
        // The pool is asked for a connection only while this instance is not connected. Once
        // connected, later calls return the same handle without touching the pool.
        if ( !_dbconnected )
        {
            //  Get a connection from the pool:
            if ( logger.isEnabled_debug() )
            {
                 if (_sqlUID != null)
                 {
                 	 eyecatcher = "DKDatastoreICM::getConnectionFromPool()->poolMgr.getConnection( " + _pool_dsName + " ) dbUID: " + _sqlUID + " " + this;
                 	 logger.debug(eyecatcher);
                 }
                 else
                 {
                 	 eyecatcher = "DKDatastoreICM::getConnectionFromPool()->poolMgr.getConnection( " + _pool_dsName + " ) " + this;
                 	 logger.debug(eyecatcher);
                 }
            }             
            // The handle is assigned before setup, so any failure in the try block leaves _handle
            // set even though the instance is not marked connected.
            _handle = _poolMgr.getConnection( _pool_dsName, _sqlUID, decryptPwd);
            
            try
            {
                // ICM SQL Connection:
                _handle.setType("ICM");
                con = (Connection)_handle.handle();
                
                // Set the schema
                if ( !_schemaName.equals(""))
                    _dataBaseUtilObj.setSchemaPerSession(con,_schemaName);
                
                con.setAutoCommit( _jdbcAutoCommit );
            }
            catch ( Exception jdbcE )
            {
                if ( logger.isEnabled_error() )
                {
                    logger.error( "An error occurred with the connection obtained from the pool." );
                    logger.error( "Error:  " + jdbcE.getMessage() );
                    logger.error(  PDKLogUtil.format_msg_exception(jdbcE));
                    if ( con != null )
                    {
                        logger.error( "Connection object not null.  Handing connection back to WAS Pool." );
                    }
                    else
                    {
                        logger.error( "Connection object is null.  No need to hand connection object back to WAS Pool since it is null." );
                    }
                }
                
                // A connection that failed setup goes back to the pool before the original
                // exception is rethrown. A null connection has nothing to return.
                if ( con != null )
                {
                    returnConnectionToPool();
                }
                throw jdbcE;
            }
            // This is set only after type, schema and auto-commit have all been applied. A failed
            // setup therefore leaves the instance disconnected, and the next call tries the pool
            // again.
            _dbconnected = true;
        }
    	
        
        if (logger.isEnabled_trace_entry_exit())  
        	logger.trace_entry_exit("- DKDatastoreICM::getConnectionFromPool() " + this);
        
        return _handle;
    }
}
