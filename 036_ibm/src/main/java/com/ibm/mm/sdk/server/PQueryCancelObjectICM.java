package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.pQueryCancelObject;
import com.ibm.mm.sdk.internal.PLogAccessorICM;
import com.ibm.mm.sdk.logtool.dkLog;

/** Implementation of pQueryCancelObject for the query functionality
 * of the SDK.  It allows you to cancel the active query of a result
 * set cursor, to check whether it has been canceled and to hold a
 * time-out for the search request.
**/
public class PQueryCancelObjectICM implements pQueryCancelObject
{

	// ----------------------------------------------------------------------
	// Instance Fields
	// ----------------------------------------------------------------------

	/*
	 * Search request timeout
	 */
	private long _timeout = 0;
	/**
	 * Only setDone changes this; cancelQuery leaves it as it is.
	 */
	private boolean _isDone = false;
	private DKDatastoreICM _ds;
	private DKResultSetCursorICM _cursor;
	private dkLog logger;

	// ----------------------------------------------------------------------
	// API
	// ----------------------------------------------------------------------

	/**
	 * Builds a cancel object for the given datastore and cursor.
	**/
	PQueryCancelObjectICM( DKDatastoreICM ds, DKResultSetCursorICM cursor )
	{
		_ds = ds;
		_cursor = cursor;
		logger = new PLogAccessorICM( _ds, PQueryCancelObjectICM.class.getName() ).getLogger();
	}
	
	/**
	 * Builds a cancel object for the given datastore and cursor with a timeout.
	**/
	PQueryCancelObjectICM( DKDatastoreICM ds, DKResultSetCursorICM cursor, long timeout )
	{
		_ds = ds;
		_cursor = cursor;
		logger = new PLogAccessorICM( _ds, PQueryCancelObjectICM.class.getName() ).getLogger();
		// The timeout is only held for getTimeout; nothing here enforces it, and it stays 0 with
		// the other constructor.
		_timeout = timeout;
	}

	/**
	 * This method cancels the query associated with the PQueryCancelObject
	 * 
	 * @exception DKException
	**/
	public void cancelQuery( ) throws DKException
	{
		// With no cursor, or one already canceled, this returns before taking the lock. The check
		// is outside the lock, so two callers can both reach cursor.cancelQuery.
		try
		{
			// does nothing if there is no cursor or it is already canceled
			if ( ( _cursor == null ) || ( _cursor.isCanceled() ) )
				return;

			if ( logger.isEnabled_debug() )
				logger.debug( "  PQueryCancelObjectICM.cancelQuery(). Before synchronize block to cancel." );

			// serialize the cancellation
			synchronized ( this )
			{
				if ( logger.isEnabled_debug() )
					logger.debug( "  PQueryCancelObjectICM.cancelQuery(). In synchronize block." );

				// The lock is this object, so only cancels through the same cancel object are
				// serialized.
				_cursor.cancelQuery();
			}

			if ( logger.isEnabled_debug() )
				logger.debug( "  PQueryCancelObjectICM.cancelQuery(). After synchronize block to cancel." );
		}
		catch ( Exception e )
		{
			// Any failure, including runtime exceptions, is rewrapped with only its message.
			throw new DKException( e.getMessage() );
		}
	}

	/**
	 * This method gets the time out count for this query request.
	 * 
	 * @return Returns the timeout of the search.
	**/
	public long getTimeout() 
	{
		return _timeout;
	}

	/**
	 * This method returns whether or not the cursor has been canceled. 
	**/
	public boolean isCanceled()
	{
		boolean canceled = false;

		try
		{
			// With a null cursor or a failing check the exception is swallowed, and the query
			// counts as not canceled.
			canceled = _cursor.isCanceled();
		}
		catch ( Exception e )
		{
			// treated as not canceled
		}
		return canceled;
	}

	/**
	 * This method returns whether query has finished processing 
	 */
	public boolean isDone()
	{
		return _isDone;
	}

	/**
	 * This method sets if query has finished processing or not 
	 */
	public void setDone( boolean aFlag )
	{
		_isDone = aFlag;
	}
}
