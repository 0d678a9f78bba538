/*
 * Walks the result set of an already executed callable statement and turns each row into a
 * DKPidICM carrying datastore name and type, item id, version, component id, component type id and
 * object type. The constructor resolves the item type's numeric id, component type id and object
 * type once, and reads the first row ahead. After that, hasNext reports the pending row and next
 * consumes it. close releases the result set and statement, then commits the transaction manager's
 * implicit transaction, rolling back if the commit fails; finalize calls close for an iterator
 * left open. remove always throws.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKItemTypeDefICM;
import com.ibm.mm.sdk.common.DKItemTypeViewDefICM;
import com.ibm.mm.sdk.common.DKPidICM;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PLogAccessorICM;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;

public class DKResultSetIteratorICM implements Iterator<DKPidICM>
{
    /**
     * Precondition: stmt has been executed so getResultSet yields its rows, and sItemTypeName
     * names an entity in the datastore definition. The ids and object type resolved here are
     * reused for every row returned by next.
     */
    public DKResultSetIteratorICM(dkDatastore ds, CallableStatement stmt, 
    		PTxManagerICM txman, String sItemTypeName) throws DKException, Exception
    {
    	if ( logger.isEnabled_trace_entry_exit() ) {
    		logger.trace_entry_exit("+ DKResultSetIteratorICM::DKResultSetIteratorICM(dkDatastore,  ResultSet, sItemTypeName) "+this);
    	}
	    _ds = ds;
        _stmt = stmt;
        _rs = stmt.getResultSet();
        // Read-ahead: the cursor is moved to the first row now, so an empty result leaves _hasNext
        // false and hasNext answers without touching the cursor.
        _hasNext = _rs.next();
        _txMan = txman;
	    DKDatastoreDefICM dsDef = (DKDatastoreDefICM)_ds.datastoreDef(); 
        DKItemTypeDefICM dkItemTypeDef = (DKItemTypeDefICM)dsDef.retrieveEntity(sItemTypeName);
        _itemTypeId = dkItemTypeDef.getIntId();
    	if ( logger.isEnabled_trace() ) {
    		logger.trace("  DKResultSetIteratorICM::DKResultSetIteratorICM, ItemTypeId:"+_itemTypeId);
    	}

        _compTypeId = dkItemTypeDef.getComponentTypeId();
    	if ( logger.isEnabled_trace() ) {
    		logger.trace("  DKResultSetIteratorICM::DKResultSetIteratorICM, compTypeId:"+_compTypeId);
    	}

        // May store null when the item type id has no entity name or no active view; that null is
        // then set on every PID.
        _objectType = getObjectTypeFromEntityId(dsDef, _itemTypeId);
        
    	if ( logger.isEnabled_trace() ) {
    		logger.trace("  DKResultSetIteratorICM::DKResultSetIteratorICM, sObjectType:"+_objectType);
    	}
    	if ( logger.isEnabled_trace_entry_exit() ) {
    		logger.trace_entry_exit("- DKResultSetIteratorICM::DKResultSetIteratorICM(dkDatastore,  ResultSet, sItemTypeName) "+this);
    	}
    }
    
	/**
	 * False after the last row has been consumed, for an empty result, or once next has hit an
	 * error.
	 */
	public boolean hasNext() 
    {
    	return _hasNext;
    }
    
    
    /**
     * Exceptions are logged, not thrown. If reading a row fails, this returns null and sets
     * _hasNext to false, so callers must check for null.
     */
    public DKPidICM next()
    {
    	DKPidICM pid = null;
        String sItemId = null, sVersion = null, sCompId = null, sItemTypeId = null;
        
        try
        {
        	// Columns 1 to 3 are read by position as strings, so the statement's result must list
        	// item id, version and component id in that order.
        	sItemId = _rs.getString(1);
        	sVersion = _rs.getString(2);
        	sCompId = _rs.getString(3);

        	pid = createAndInitDKPidICM();
        	pid.setItemId(sItemId);
        	pid.setVersionNumber(sVersion);
        	pid.setComponentId(sCompId);
        	// Same component type id and object type for every row, taken from the constructor
        	// rather than the row.
        	pid.setComponentTypeId(String.valueOf(_compTypeId));
        	pid.setObjectType(_objectType);

        	// Advances only after the PID is built; on any exception above, the catch blocks clear
        	// _hasNext so iteration stops instead of retrying the same row.
        	_hasNext = _rs.next();
        }
        catch (java.sql.SQLException ex)
        {
        	_hasNext = false;
        	ex.printStackTrace();
			logger.error(PDKLogUtil.format_msg_exception(ex));
        }
        catch (Exception e)
        {
        	_hasNext = false;
        	e.printStackTrace();
			logger.error(PDKLogUtil.format_msg_exception(e));
        }
        
        return pid;
    }
    
    public void remove()
    {
    	throw new UnsupportedOperationException("remove operation is not " + 
    	        "supported by this Iterator");
    }

    /**
     * Close a cursor.
     */
    public void close()
    {
		if ( logger.isEnabled_trace_entry_exit() ) {
			logger.trace_entry_exit("+ DKResultSetIteratorICM::close(), _isClosed="+ this._isClosed+this);
		}

    	// Guards against running the release and commit twice, for example an explicit close
    	// followed by finalize.
    	if (!this._isClosed)
    	{
    		// Set before releasing anything, so even if a step below fails, a later call skips the
    		// whole sequence.
    		this._isClosed = true;
    		
            // close the result set.
	        try
	        {
	        	if ( _rs != null ) {
		    		if ( logger.isEnabled_debug() ) {
		    			logger.debug("  DKResultSetCursorICM::close() Closing result set "+this);
		    		}
	        		// Any failure closing the result set is swallowed so the statement is still
	        		// closed and the commit still attempted.
	        		_rs.close();
	        	    _rs = null;
	            }
        	} catch (Exception eIgnore) {}

            // close the statement.
	        try
	        {
	        	if ( _stmt != null ) {
		    		if ( logger.isEnabled_debug() ) {
		    			logger.debug("  DKResultSetCursorICM::close() Closing callable statement "+this);
		    		}
	        		_stmt.close();
	        		_stmt = null;
	            }
	        }
	        catch (Exception e)
	        {
        		logger.error(PDKLogUtil.format_msg_exception(e));
            }
            // After the cursor is closed, commit the implicit transaction.
            // If there is an exception with the commit, roll the transaction back.
            try
            {
            	// Runs only after the cursor and statement are released; a commit failure triggers
            	// a rollback whose own failure is ignored, and the commit error is logged rather
            	// than thrown.
            	_txMan.commitImplicitTx();
            }
            catch (Exception e)
            {
            	try {
            		_txMan.rollbackImplicitTx();
            	}
            	catch ( Exception eIgnore ) { ; }
        		logger.error(PDKLogUtil.format_msg_exception(e));
            }
        }
		if ( logger.isEnabled_trace_entry_exit() ) {
			logger.trace_entry_exit("- DKResultSetIteratorICM::close() "+this);
		}
    }
	
    /**
     * Fills only the datastore identity; next sets the row-specific and type fields afterwards.
     */
    private DKPidICM createAndInitDKPidICM() throws Exception
    {
    	DKPidICM pid = new DKPidICM();
    	pid.setDatastoreName(_ds.datastoreName());
    	pid.setDatastoreType(_ds.datastoreType());
    	return pid;
    }
    
	/**
	 * Two-step lookup: id to entity name through dsDef, then that name to its active item type
	 * view. Returns null if either step finds nothing; otherwise the view's name, which becomes
	 * the PID object type.
	 */
	private String getObjectTypeFromEntityId(DKDatastoreDefICM dsDef,int nEntityId) throws DKException, Exception
	{
		if ( logger.isEnabled_trace_entry_exit() ) {
			logger.trace_entry_exit("+ DKResultSetIteratorICM::getObjectTypeFromEntityId(int entityId='"+
					nEntityId+"') "+this);
		}

		String result = null;
        DKItemTypeViewDefICM dkAciv = null;
        String sEntityName = null;

        sEntityName = dsDef.getEntityNameById(nEntityId);
		if (sEntityName==null) // User privilege set does not contain this ItemType ID (component Type ID)
		{
			if ( logger.isEnabled_debug() ) {
				logger.debug( this.getClass().getName()+
					"::getObjectTypeFromEntityId: No Item Type Name was returned based on Item Type ID '"+nEntityId+
					"'.  User probably does not have the privilege.  Null will be set as the componentViewId in the PID.");
			}
			result = null;
		}
		else // default case
		{
			dkAciv = dsDef.getActiveItemTypeView(sEntityName);
			if (dkAciv==null) // User privilege set does not contain a valid item type view.
			{
				if ( logger.isEnabled_debug() ) {
					logger.debug( this.getClass().getName()+
						"::getObjectTypeFromEntityId: No Active Item Type View was found based on Comp Type ID '"+nEntityId+
						"'.  User probably does not have the privilege.  Null will be set as the componentViewId in the PID.");
				}
				result = null;
			}
			else
			{
				result = dkAciv.getName();
				if ( logger.isEnabled_debug() ) {
					logger.debug( this.getClass().getName()+
						"::getObjectTypeFromEntityId: Item Type ID: '"+nEntityId+"' -> Base Item Type Name: '"+sEntityName+
						"' -> Active Item Type View Name: '"+result+"'.");
				}
			}
		}

		if ( logger.isEnabled_trace_entry_exit() ) {
			if (result==null) {
				logger.trace_entry_exit( this.getClass().getName()+
  					"- DKResultSetIteratorICM::getObjectTypeFromEntityId(int entityId='"+
					nEntityId+"') return(null)");
			}
			else {
				logger.trace_entry_exit( this.getClass().getName()+
  					"- DKResultSetIteratorICM::getObjectTypeFromEntityId(int entityId='"+
					nEntityId+"') return("+result+")");
			}
		}
		return result;
	}


    protected void finalize() throws Throwable
    {
        // An iterator never closed explicitly only commits its implicit transaction here, when the
        // collector runs finalize.
        if (!_isClosed)
        {
        	close();
        }
        super.finalize();
    }
    
    private dkDatastore _ds = null;
    /**
     * Field initializers run before the constructor body, so the log accessor receives _ds while
     * it still holds null.
     */
    private dkLog logger = new PLogAccessorICM(_ds,DKResultSetIteratorICM.class.getName()).getLogger();
    ResultSet           _rs = null;
    CallableStatement   _stmt = null;
    PTxManagerICM		_txMan = null;
    /**
     * True while a row fetched ahead by the constructor or by next is waiting to be returned.
     */
    boolean             _hasNext = false;
    boolean             _isClosed = false;
    int                 _itemTypeId = 0;
    int                 _compTypeId = 0;
    String              _objectType = null;
}
