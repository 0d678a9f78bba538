package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Vector;

/**
 * The simple pool manager is a small object pool manager that manages the
 * allocation of objects from the free pool, returning of objects to the free pool,
 * and the creation and destruction of objects when appropriate.  In addition
 * to managing the free pool, the SimplePool will keep track of objects that is
 * currently being used and is responsible for placing these objects back into the 
 * free pool when not in use.  This pool does support keeping track of users that
 * own the objects while in used so that when objects are returned to the free
 * pool, they are "segmented" by users.  In other words, when a caller calls for
 * an object from the free pool, the requesting caller's user credentials must match
 * with the credentials that is stored with this object.
 */

public class PSimplePool
{
	/* -------------------------------------------------------------------------
     Attributes specific to the functionality of the pool
    ------------------------------------------------------------------------- */
	private int     _maxPoolSize			= 0;
	private int     _minPoolSize            = 0;
	/**
	 * _connectionInUsedPool also counts slots reserved in get while the object is still being
	 * created, so it can briefly exceed the size of _usedPool.
	 */
	private int     _connectionInUsedPool	= 0;
	private int     _connectionInFreePool	= 0;

	/**
	 * Free objects by userId in insertion order; each value is one user segment holding a single
	 * encrypted password.
	 */
	private LinkedHashMap _freePool = new LinkedHashMap();
	/**
	 * Maps each handed-out object to the user and encrypted password it was taken for.
	 */
	private Hashtable _usedPool     = new Hashtable();

	private boolean _reclaimUnused        = false;
	private int		_maxReclaimed		  = 0;
	private boolean _validate			  = false;
	private boolean _inUse                = false;
	private boolean _globalCacheToBeCleared = false;
	private int     _timeOut              = 0;


	//-------------------------------------------------------------------------
	//Timeout thread
	//-------------------------------------------------------------------------
	private class TimeoutThread extends Thread
	{
		private boolean stopThread  = false;

		//---------------------------------------------------------------------
		//Call this method to stop the timeout thread
		//---------------------------------------------------------------------
		public void stopThread()
		{
			if( logTool.isEnabled_trace() )
			{
				logTool.trace(" ::_stopThread called.");
			}
			stopThread = true;
		}

		//---------------------------------------------------------------------
		//Triggered by the call to .start to start the thread
		//---------------------------------------------------------------------
		@Override
		public void run()
		{
			if( logTool.isEnabled_info() )
			{
				logTool.info("+ TimeoutThread::run() - timeout thread started... poolId: " + _poolId);
			}
			long    _sleepTime = 60000; //Sleeps 1 min by default if _timeout is 0.  We will still reclaim unused datastores here.
			// The loop also ends when _timeoutThread no longer points at this thread, which
			// _stopTimeoutThread causes by nulling the field. A thread started later by setTimeOut
			// holds its own reference, so an old thread does not keep running beside it.
			while( _timeoutThread == Thread.currentThread() && !stopThread )
			{
				try
				{
					if( _timeOut != 0 )
					{
						// Example: _timeOut 5 gives 300000 ms. The product is int, so _timeOut
						// must stay at or below 35791 to give a positive sleep.
						_sleepTime = _timeOut * 60000;
					}
					if( logTool.isEnabled_trace() )
					{
						logTool.trace(" TimeoutThread::run() _sleepTime=" + _sleepTime + " poolId: " + _poolId);
					}
					sleep(_sleepTime);
				}
				catch( java.lang.InterruptedException ie) {}

				// An interrupt only ends the sleep early; a reclaim pass still runs unless stop
				// was flagged.
				try
				{
					if( logTool.isEnabled_trace() )
					{
						logTool.trace(" TimeoutThread::run() Begin reclaimUnusedConnections poolId: " + _poolId);
					}
					// Checked again because stopThread may have been called during the sleep.
					if( !stopThread )
					{
						reclaimUnusedToMin();
					}
					if( logTool.isEnabled_trace() )
					{
						logTool.trace(" TimeoutThread::run() End reclaimUnusedConnections poolId: " + _poolId);
					}
				}
				catch( Exception de )
				{
					//Exceptions here should more or less be ignored.  Exceptions will be thrown if
					//a datastore could not be disconnected.
				}
			}
			if( logTool.isEnabled_info() )
			{
				logTool.info("- TimeoutThread::run() stopThread: " + stopThread + " poolId: " + _poolId);
			}
		}
	}

	//-------------------------------------------------------------------------
	// Timeout thread and object manager
	//-------------------------------------------------------------------------
	private volatile TimeoutThread   _timeoutThread      = null;
	private PooledObjectManager _objectManager     = null;

	//----------------------------------------------------------------------------------
	// Constructors
	//----------------------------------------------------------------------------------
	public PSimplePool(PooledObjectManager objectManager)
	{
		_objectManager = objectManager;
		dumpPoolStateMessage("createPool");
	}

	private static int _globalPoolId                 = 0;
	/**
	 * Ids start at 1 and come from a static counter shared by all pools; they tag log lines and
	 * state output.
	 */
	private        int _poolId                       = ++_globalPoolId;

	private static dkLog logTool = DKLogAccessor.getInstance("com.ibm.mm.sdk.common.PSimplePool");
	private PPoolTraceLevel _stateTraceLevel = PPoolTraceLevel.INFO;

	private static final String copyright = 
		"\n\nLicensed Materials - Property of Example Corp\n" +
		"Example Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
		"Example Content Manager Express Edition V8 (program number 5724-F73)\n" +
		"Example Content Manager for z/OS V8 (program number 5697-H60)\n" +
		"Copyright Example Corp. 1994, 2007.  All Rights Reserved.\n" +
		"Example Information Integrator for Content  V8 (program number 5724-B43)\n" +
		"Copyright Example Corp. 1998, 2007.  All Rights Reserved.\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	//----------------------------------------------------------------------------------
	// Public access methods
	//----------------------------------------------------------------------------------
	public int getPoolId()
	{
		return _poolId;
	}

	public int getMaxReclaim()
	{
		return _maxReclaimed;
	}

	public void setMaxReclaim(int maxReclaimed)
	{
		this._maxReclaimed = maxReclaimed;
	}

	public int getMaxPoolSize()
	{
		return _maxPoolSize;
	}

	public void setMaxPoolSize(int max)
		throws DKException, Exception
	{
		// Before the first object is created, negative sizes are ignored; after that, only the
		// current value may be passed again and anything else throws 552. A max of 0 means no
		// maximum.
		if( !_inUse )
		{
			if( max >= 0 )
			{
				_maxPoolSize = max;
			}
		}
		else if( max != _maxPoolSize )
		{
			//Should not reset the size if the pool is in use and the requested size
			//is different than the current size.  Throw an exception here so the
			//caller knows.
			throwUsageError(552, "setMaxPoolSize");
		}
		dumpPoolStateMessage("setMax: " + max);
	}

	public int getMinPoolSize()
	{
		return _minPoolSize;
	}

	public void setMinPoolSize(int min)
		throws DKException, Exception
	{
		// Same rule as setMaxPoolSize; a min of 0 means no minimum is kept.
		if( !_inUse )
		{
			if( min >= 0 )
			{
				_minPoolSize = min;
			}
		}
		else if( min != _minPoolSize )
		{
			//Same principle here as the one in setMax().  We should throw an exception
			//here when the caller tries to change the value of min that is different
			//from the current value and when the object pool is in use.
			throwUsageError(552, "setMinPoolSize");
		}
		dumpPoolStateMessage("setMin: " + min);
	}

	public boolean getReclaimUnusedConnection()
	{
		return _reclaimUnused;
	}

	public void setReclaimUnusedConnection(boolean val)
	{
		_reclaimUnused = val;
		dumpPoolStateMessage("setRecliam: " + val);
	}

	public int numFreeConnections()
	{
		return _connectionInFreePool;
	}

	public int numUsedConnections()
	{
		return _connectionInUsedPool;
	}

	//Synchronized this method to ensure proper caller behavior
	public int numConnections()
	{
		synchronized( this )
		{
			return _connectionInUsedPool + _connectionInFreePool;
		}
	}

	public boolean isFull()
	{
		synchronized( this )
		{
			// A max of 0 means unlimited, so the pool is never full.
			return (getMaxPoolSize() != 0 && numConnections() >= getMaxPoolSize());
		}
	}

	public boolean isAtMin()
	{
		synchronized( this )
		{
			// A min of 0 means the pool is never at its minimum.
			return (getMinPoolSize() != 0 && numConnections() <= getMinPoolSize());
		}
	}

	public boolean getValidate()
	{
		return _validate;
	}

	public void setValidate(boolean validate)
	{
		_validate = validate;
		dumpPoolStateMessage("setValidate: " + validate);
	}

	public boolean isInUse()
	{
		return _inUse;
	}

	public int getTimeOut()
	{
		return _timeOut;
	}

	public void setTimeOut(int timeout)
		throws DKException, Exception
	{
		// A positive timeout starts the thread only once; later calls just change the interval,
		// which the running thread picks up after its current sleep. Negative values are ignored.
		if( timeout > 0 )
		{
			_timeOut = timeout;
			if( _timeoutThread == null )
			{
				_timeoutThread = (new TimeoutThread());
				_timeoutThread.start();
			}
			dumpPoolStateMessage("setTimeout: " + timeout + " - Timeout thread started.");
		}
		else if( timeout == 0 )
		{
			// Stopping only flags the thread; it ends after waking from its current sleep.
			_stopTimeoutThread();
			_timeOut = 0;
			dumpPoolStateMessage("setTimeout: " + timeout + " - Timeout thread stopped.");
		}
	}

	public void setStateTraceLevel(PPoolTraceLevel stateTraceLevel)
	{
		if( logTool.isEnabled_info() )
		{
			logTool.info("+-DKDatastorePool::setStateTraceLevel - Level set to: " + stateTraceLevel + " poolId: " + _poolId);
		}
		_stateTraceLevel = stateTraceLevel;
	}

	//----------------------------------------------------------------------------------
	// Synchronized methods
	//----------------------------------------------------------------------------------
	/**
	* Takes an object out of the free pool as specified by the userId.
	* You must call this method to get an object out of the pool.
	**/
	public Object get(String userId, String password)
		throws Exception
	{
		Object obj              = null;
		PDSourcePool     pool                = null;
		boolean      isPasswordMismatch  = false;
		boolean      newConn             = false;
		ArrayList arrayListToCleanup  = null;

		//Lock on the pool object
		synchronized( this )
		{
			if( logTool.isEnabled_trace() )
			{
				tracePoolState("  start PSimplePool::get ", userId);
			}

			try
			{
				//-------------------------------------------------------------
				// Check to see if an object is in the free pool
				//-------------------------------------------------------------
				pool = _getUserFreePool(userId, password);
			}
			catch( DKException de )
			{
				// 464 is the id _getUserFreePool throws when the user's segment holds a different
				// password; any other error goes to the caller.
				if( de.getErrorId() != 464 )
				{
					throw de;
				}
				else
				{
					isPasswordMismatch = true;
					if( logTool.isEnabled_info() )
					{
						logTool.info("  Password mismatch found for user: " + userId + " poolId: " + _poolId);
					}
				}
			}

			//-----------------------------------------------------------------
			// If there is a free object found in the pool then get it and
			// return it to the user
			//-----------------------------------------------------------------
			if( pool != null && pool.dsPool.size() > 0 )
			{
				// Each user segment is FIFO: objects leave from the front here and are appended at
				// the back by _addToUserFreePool.
				PDSourceIdTimed ds = (PDSourceIdTimed)pool.dsPool.remove(0);
				_connectionInFreePool--;
				if( logTool.isEnabled_trace() )
				{
					tracePoolState("  PSimplePool::get got object from free pool ",
						userId);
				}
				// Removing and re-putting the user moves its segment to the end of the
				// LinkedHashMap, so reclaim, which walks from the front, takes first from users
				// served least recently. An emptied segment is not put back.
				_freePool.remove(userId);
				if( pool.dsPool.size() != 0 )
				{
					_freePool.put(userId, pool);
				}
				obj = ds.ds;
			}

			if( logTool.isEnabled_trace() )
			{
				tracePoolState("after searchFree", obj);
			}

			//-----------------------------------------------------------------
			// Create an object if no free object found
			//-----------------------------------------------------------------
			if( obj == null  && 
				!isPasswordMismatch)
			{
				if( logTool.isEnabled_trace() )
				{
					logTool.trace("  if (Pool is full: " + isFull() + " and not pw mismatch: " +
						isPasswordMismatch + ") then attempt reclaim. poolId: " + _poolId);
				}

				//-------------------------------------------------------------
				//Logic here is to see if the max size has been reached so
				//that we can try to reclaim unused object.
				//-------------------------------------------------------------
				if( isFull() )
				{
					//
					// reclaim unused object...
					//
					if( !getReclaimUnusedConnection() )
					{
						//------------------------------------------------------------
						//We have reached the max size, but the caller has turned off
						//the reclaim ability.  Throw a usage error here so the caller
						//know
						//------------------------------------------------------------
						if( logTool.isEnabled_trace() )
						{
							logTool.trace("  Max pool size was reached, and reclaim " +
								"connections is not turned on. poolId: " + _poolId);
						}
						throwUsageError(553, "get");
					}
					arrayListToCleanup = _reclaimUnused();
					if( arrayListToCleanup == null || arrayListToCleanup.size() == 0 )
					{
						if( logTool.isEnabled_trace() )
						{
							logTool.trace("  Max pool size was reached, and there are no " +
								"connections to reclaim. poolId: " + _poolId);
						}
						throwUsageError(553, "::get");
					}
				}

				// The slot is counted as used while still under the lock, before the object
				// exists, so a concurrent get already sees it and cannot push the pool past the
				// max. The catch below gives the slot back if creation or validation fails.
				_connectionInUsedPool++;
				newConn = true;
			}

			if( logTool.isEnabled_trace() )
			{
				tracePoolState("  PSimplePool::get after free check and reclaim. ", userId);
			}
		}

		// Validation, destruction and creation run outside the lock so slow datastore calls do not
		// hold up other threads using the pool.
		try
		{
			if( obj != null )
			{
				if( _validate )
				{
					if( logTool.isEnabled_trace() )
					{
						logTool.trace("  ::get()- validate conn: ");
					}
					boolean valid = _objectManager.isValid(obj, userId, password);
					if( !valid )
					{
						try
						{
							_objectManager.destroy(obj, true);
						}
						catch( Exception de )
						{
							DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(de));
						}
						obj = null;
					}
				}
			}

			if( obj == null )
			{
				// Reclaimed free objects are destroyed before the replacement is created, so the
				// old ones are gone before the new one is made.
				_destroyPooledObjects(arrayListToCleanup);
				obj = _createPooledObject(userId, password);
			}

			if( obj == null )
			{
				throw new DKException( DKMessageICM.getMessage(3854),3854);
			}

			// The user's old free objects are destroyed only after creation with the new password
			// succeeded, so they stay in place if it fails.
			if( isPasswordMismatch )
			{
				if( logTool.isEnabled_info() )
				{
					logTool.info("  Password changed for user: " + userId + " poolId: " + _poolId);
				}
				ArrayList a =  _reclaimUnusedForUser(userId);
				_destroyPooledObjects(a);
			}
		}
		catch( Exception e )
		{
			if( newConn )
			{
				synchronized( this )
				{
					_connectionInUsedPool--;
				}
			}
			throw e;
		}

		synchronized( this )
		{
			//------------------------------------------------------------------
			// We are returning an object... depending on if it is new, we need to
			// update the accounting
			//------------------------------------------------------------------
			String encryptedPswd = _encryptPw(password);
			PDSourceUser user = new PDSourceUser(userId, encryptedPswd);
			_usedPool.put(obj, user);

			// An object taken from the free pool is only counted as used here; a new one was
			// already counted above.
			if( !newConn )
			{
				_connectionInUsedPool++;
			}

			dumpPoolState("get:", obj);
		}

		if( logTool.isEnabled_trace() )
		{
			tracePoolState("  end PSimplePool:get ", obj);
		}

		return obj;
	}

	/**
	* Puts the object back into the free pool.  The object is put into the correct
	* user segment and can be retrieved through that user.
	**/
	public void put(Object obj)
		throws Exception
	{
		if( logTool.isEnabled_trace() )
		{
			tracePoolState("  start PSimplePool::put ", obj);
		}
		boolean destroyDs = false;

		synchronized( this )
		{
			//-----------------------------------------------------------------
			// Remove the connection from the used list
			//-----------------------------------------------------------------
			PDSourceUser user = _removeFromUsedPool(obj);

			//-----------------------------------------------------------------
			// Add object into the free pool
			//-----------------------------------------------------------------
			try
			{
				_addToUserFreePool(obj, user.userId, _decryptPw(user.password));
			}
			catch( DKException de )
			{
				// 464 here means the user's segment now holds another password; the object is
				// destroyed instead of pooled and put returns normally.
				if( de.getErrorId() == 464 )
				{
					//The user's free pool holds a different password, so the object
					//cannot be pooled.  This is no error from the user's perspective;
					//the datastore is destroyed instead.
					destroyDs = true;
				}
				else
				{
					throw de;
				}
			}

			// Only the first object passing through after clearCache clears the global cache; the
			// flag is then reset.
			_clearGlobalCacheIfNeeded(obj);

			//Clear local cache if destroyDs is false
			if( user.cacheToBeCleared_ && !destroyDs )
			{
				_objectManager.clearLocalCache(obj);
				// Reset so the local cache is cleared once per clearCache call, not on every later
				// return.
				user.cacheToBeCleared_  = false;
			}
			dumpPoolState("put:", obj);
		}

		//We need to put this real outside the synchronized block so
		//that the caller thread will not be stuck synchronizing
		//on the pool.
		if( destroyDs )
		{
			_objectManager.destroy(obj, true);
		}

		if( logTool.isEnabled_trace() )
		{
			tracePoolState("  end PSimplePool::put ", obj);
		}
	}

	/**
	*Remove the object from the list of objects that is being used and destroy it.
	*You cannot remove an object that is currently not maintained by this pool.
	*The object will not be put back into the free pool.
	 *@param      obj     An object to remove.
	**/
	public void remove(Object obj)
		throws Exception
	{
		if( logTool.isEnabled_trace() )
		{
			tracePoolState("  start PSimplePool::remove ", obj);
		}

		//
		// synchronize pool. Update accounting...
		//
		synchronized( this )
		{
			//-----------------------------------------------------------------
			// Remove the connection from the used list
			//-----------------------------------------------------------------
			_removeFromUsedPool(obj);
			dumpPoolState("remove:", obj);
		}

		_clearGlobalCacheIfNeeded(obj);
		//
		// finally disconnect object.
		//
		_objectManager.destroy(obj, true);

		if( logTool.isEnabled_trace() )
		{
			tracePoolState("  end   PSimplePool::remove", obj);
		}

	}

	/**
	* Reclaim unused object to minimum as we can.
	**/
	public void reclaimUnusedToMin()
		throws Exception
	{
		ArrayList arrayListToCleanup = null;

		synchronized( this )
		{
			// _maxReclaimed 0 removes without limit; otherwise at most that many free objects go
			// per pass. Example: min 2, 3 free and 2 used, limit 1 leaves 4 objects.
			arrayListToCleanup = _reclaimUnusedTo(getMinPoolSize(), _maxReclaimed);
			dumpPoolState("reclaimUnusedToMin:", null);
		}
		
		// Destroyed outside the lock for the same reason as in get.
		_destroyPooledObjects(arrayListToCleanup);
	}

	/**
	* The destroy method will destroy/cleanup everything in the pool, the free
	* objects as well as the objects in use, and stop the timeout thread.  If a
	* step fails, the remaining steps still run and the last exception is thrown
	* at the end.
	**/
	public void destroy()
		throws Exception
	{
		Exception   exc = null;

		synchronized( this )
		{
			dumpPoolState("destroy start:", null);

			//Attempt to stop the timeout thread as best as possible
			try
			{
				// The thread is stopped first so it runs no further reclaim pass on a pool being
				// torn down.
				_stopTimeoutThread();
			}
			catch( Exception e )
			{
				if( logTool.isEnabled_error() )
					logTool.error(" ::destroy() - Excpeption while stopping timeout thread.  Destroy will continue... poolId: " + _poolId);
				DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
				//Store the exception.  This exception will only be thrown at the end
				//of this method.
				exc = e;
			}

			//Reclaim and destroy all unused datastores.
			try
			{
				ArrayList arrayListToCleanup = _reclaimUnusedTo(0, 0);
				_destroyPooledObjects(arrayListToCleanup);
			}
			catch( Exception e )
			{
				if( logTool.isEnabled_error() )
					logTool.error(" ::destroy() - Excpeption while reclaiming unused datastores.  Destroy will continue... poolId: " + _poolId);
				DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
				//Overwrite any previous exception here.
				exc = e;
			}

			//Destroy the datastores that are still in use as well.
			_reclaimAllUsed();

			dumpPoolState("destroy end:", null);

			//If at this point, we have a saved exception, it means one of the following had failed.
			//- Stop timeout thread.
			//- Reclaim unused datastores.
			if( exc != null )
			{
				throw exc;
			}
		}
	}

	/**
	* Initialize the object pool with the specified number of connections.
	* Make sure we are within the bounds of the max pool size setting.
	 *@param      count     The total number of objects that you want to create
	**/
	public void reserve(int count, String userId, String password)
		throws Exception
	{
		synchronized( this )
		{
			if( logTool.isEnabled_trace() )
			{
				tracePoolState("begin initConn", null);
			}

			// The max is checked on every iteration, so a count that is too large creates objects
			// up to the max and then throws 553, leaving those already made in the free pool.
			for( int i = 0; i < count; i++ )
			{
				if( getMaxPoolSize() != 0 && numConnections() >= getMaxPoolSize() )
				{
					//--------------------------------------------------------------
					//The caller has requested more datastores than is allowed.  If
					//the max pool size is set then we should throw an exception here.
					//--------------------------------------------------------------
					throwUsageError(553, "reserve");
				}
				// Unlike get, creation here happens while holding the lock.
				_getUserFreePool(userId, password);
				Object obj = _createPooledObject(userId, password);
				_addToUserFreePool(obj, userId, password);
			}

			dumpPoolState("reserve:", "number: " + count + " userid: " + userId );
		}
		if( logTool.isEnabled_trace() )
		{
			tracePoolState("end   initConn", null);
		}
	}

	/*
	* Clear cache for this datastore pool.
	 *@exception DKException
	*/

	public void clearCache()
		throws Exception
	{
		synchronized( this )
		{
			PDSourceUser user;
			Iterator         freeListIter = null;
			PDSourcePool     pool = null;
			Vector           dsPool = null;
			Iterator         dsPoolIter = null;
			String           userId = null;
			dkDatastore      dsCurrent = null;
			PDSourceIdTimed dsIdTimed = null;

			//global cache.
			_globalCacheToBeCleared = true;
			//free pool
			if( _connectionInFreePool > 0 )
			{
				// Free objects have their local caches cleared now; the first one also clears the
				// global cache.
				freeListIter = _freePool.keySet().iterator();
				if( logTool.isEnabled_trace() )
					logTool.trace(" ::clearCache() -  freeListNotEmpty: " + freeListIter.hasNext() + " poolId: " + _poolId);
				while( freeListIter.hasNext() )
				{
					userId = (String)freeListIter.next();
					pool = (PDSourcePool)_freePool.get(userId);
					dsPool = pool.dsPool;
					dsPoolIter = dsPool.iterator();
					if( logTool.isEnabled_trace() )
						logTool.trace(" ::clearCache() -  UserId:" + userId + " userPoolSize: " + dsPool.size() + " poolId: " + _poolId);
					while( dsPoolIter.hasNext() )
					{
						dsIdTimed = (PDSourceIdTimed)dsPoolIter.next();
						dsCurrent = dsIdTimed.ds;
						if( logTool.isEnabled_trace() )
							logTool.trace(" ::clearCache - _freePool about to disconn/destroy ds for user:"
								+ userId
								+ " ds:" + dsCurrent
								+ " poolId: " + _poolId);
						_clearGlobalCacheIfNeeded(dsCurrent);
						_objectManager.clearLocalCache(dsCurrent);
					}
				}
			}
			//used pool
			if( _connectionInUsedPool > 0 )
			{
				// Objects in use are only flagged; put clears their local cache when they come
				// back.
				for( Enumeration e = _usedPool.elements(); e.hasMoreElements();  )
				{
					user = (PDSourceUser)e.nextElement();
					user.cacheToBeCleared_ = true;
				}
			}
			dumpPoolStateMessage("clearCache -  global cache cleared: " + _globalCacheToBeCleared);
		}
	}

	//----------------------------------------------------------------------------
	// Internal methods
	//----------------------------------------------------------------------------
	private void _addToUserFreePool(Object obj, String userId, String password)
		throws Exception
	{
		synchronized( this )
		{
			PDSourcePool pool = _getOrCreateUserFreePool(userId, password);
			PDSourceIdTimed dsIdTimed=new PDSourceIdTimed((dkDatastore)obj, 0, false);
			pool.dsPool.addElement(dsIdTimed);
			_connectionInFreePool++;
		}
	}

	private PDSourcePool _getOrCreateUserFreePool(String userId, String password)
		throws Exception
	{
		synchronized( this )
		{
			PDSourcePool pool = _getUserFreePool(userId, password);
			// A new segment stores the password encrypted, and every object later added to it
			// shares that password.
			if( pool == null )
			{
				String encryptedPswd = _encryptPw(password);
				pool = new PDSourcePool(encryptedPswd);
				_freePool.put(userId, pool);
			}
			return pool;
		}
	}

	private PDSourcePool _getUserFreePool(String userId, String password)
		throws Exception
	{
		synchronized( this )
		{
			PDSourcePool pool = (PDSourcePool)_freePool.get(userId);

			if( pool != null )
			{
				String decryptedPswd = _decryptPw(pool.password);

				// An existing segment with a different password throws 464; a missing segment
				// returns null.
				if( !decryptedPswd.equals(password) )
				{
					throwUsageError(464, "_getUserFreePool");
				}
			}
			return pool;
		}
	}

	private ArrayList _reclaimUnused()
		throws Exception
	{
		Object obj = null;
		synchronized( this )
		{
			// Null means nothing is free to reclaim, which get treats the same as an empty list
			// and throws 553.
			if( numFreeConnections() <= 0 )
			{
				return null;
			}
			
			/* freeConnections = N, needs to reclaim one
			 */
			return _reclaimUnusedTo(numConnections() - 1, 0);
		}
	}

	/*
	 * Takes free objects out of the free pool until the pool holds no more than maxNum
	 * objects or maxReclaim objects were taken (0 means no limit). Returns the objects
	 * to destroy.
	*/
	private ArrayList _reclaimUnusedTo(int maxNum, int maxReclaim)
		throws Exception
	{
		synchronized( this )
		{
			if( numFreeConnections() <= 0 )
			{
				//There are no objects to reclaim, just return
				if( logTool.isEnabled_trace() )
					logTool.trace("+-PSimplePool::reclaimUnusedTo() - No objects in free pool.  Input: " + maxNum + " poolId: " + _poolId);
				return null;
			}
			if( logTool.isEnabled_trace() )
				logTool.trace("+ PSimplePool::reclaimUnusedTo() " + maxNum + " maxReclaimed: " + maxReclaim + " poolId: " + _poolId);

			PDSourcePool    pool = null;
			Vector          dsPool = null;
			Iterator        freeListIter = null;
			PDSourceIdTimed dsIdTimed = null;
			dkDatastore     dsCurrent = null;
			String          userId = null;
			int             reclaimedCount = 0;

			ArrayList dsToCleanup = new ArrayList();
			freeListIter = _freePool.keySet().iterator();
			if( logTool.isEnabled_trace() )
				logTool.trace(" PSimplePool::::reclaimUnusedTo() -  freeListNotEmpty: " + freeListIter.hasNext() + " poolId: " + _poolId);
			// Stops at whichever comes first: free objects run out, the total reaches maxNum, or
			// maxReclaim objects were taken. Example: maxNum 2, 3 free, 2 used, maxReclaim 0 takes
			// all 3 free and leaves a total of 2.
			while( freeListIter.hasNext() &&
				numConnections() > maxNum &&
				(reclaimedCount < maxReclaim || maxReclaim == 0) )
			{
				userId = (String)freeListIter.next();
				pool = (PDSourcePool)_freePool.get(userId);
				dsPool = pool.dsPool;
				if( logTool.isEnabled_trace() )
					logTool.trace(" PSimplePool::::reclaimUnusedTo() -  UserId:" + userId
						+ " userPoolSize: " + dsPool.size()
						+ " poolId: " + _poolId);
				while( dsPool.size() > 0 &&
					numConnections() > maxNum &&
					(reclaimedCount < maxReclaim || maxReclaim == 0) )
				{
					dsIdTimed = (PDSourceIdTimed)dsPool.remove(0);
					_connectionInFreePool--;
					reclaimedCount++;
					dsCurrent = dsIdTimed.ds;
					if( logTool.isEnabled_trace() )
						logTool.trace(" PSimplePool::::reclaimUnusedTo() -  _freePool about to disconn/destroy ds for user:"
							+ userId
							+ " ds: " + dsCurrent
							+ " userPoolSize: " + dsPool.size()
							+ " poolId: " + _poolId);
					dsToCleanup.add(dsCurrent);
				}
				// An emptied segment leaves the map through the iterator, so the next object
				// returned for this user starts a new segment with its current password.
				if( dsPool.size() == 0 )
				{
					freeListIter.remove();
				}
			}
			if( logTool.isEnabled_trace() )
				logTool.trace("- PSimplePool::reclaimUnused() " + numFreeConnections() + " poolId: " + _poolId);
			return dsToCleanup;
		}
	}

	private ArrayList _reclaimUnusedForUser(String userId)
		throws Exception
	{
		PDSourcePool    pool = null;
		PDSourceIdTimed dsIdTimed = null;
		dkDatastore     dsCurrent = null;
		ArrayList dsToCleanup = new ArrayList();

		synchronized( this )
		{
			pool = (PDSourcePool)_freePool.get(userId);
			if( pool == null )
			{
				return dsToCleanup;
			}
			Vector dsPool = pool.dsPool;

			if( logTool.isEnabled_trace() )
				logTool.trace(" ::reclaimUnusedAllOrOneConnections() -  UserId:" + userId
					+ " userPoolSize: " + dsPool.size()
					+ " poolId: " + _poolId);
			while( dsPool.size() > 0 )
			{
				dsIdTimed = (PDSourceIdTimed)dsPool.remove(0);
				_connectionInFreePool--;
				dsCurrent = dsIdTimed.ds;
				if( logTool.isEnabled_trace() )
					logTool.trace(" ::reclaimUnusedAllOrOneConnections -  _freePool about to disconn/destroy ds for user:"
						+ userId
						+ " ds: " + dsCurrent
						+ " userPoolSize: " + dsPool.size() + " poolId: " + _poolId);
				dsToCleanup.add(dsCurrent);
			}
			_freePool.remove(userId);
			if( logTool.isEnabled_trace() )
				logTool.trace("- PSimplePool::reclaimUnused() " + numFreeConnections() + " poolId: " + _poolId);
		}
		return dsToCleanup;
	}

	private void _reclaimAllUsed()
		throws Exception
	{
		if( logTool.isEnabled_trace() )
			logTool.trace("+ DKDatastorePool::reclaimUsedAllConnections() poolId: " + _poolId);
		//usedPool.
		synchronized( this )
		{
			if( numUsedConnections() > 0 )
			{
				Exception lastException = null;
				Enumeration usedIter = _usedPool.keys();
				while( usedIter.hasMoreElements() )
				{
					dkDatastore ds = (dkDatastore)usedIter.nextElement();
					if( logTool.isEnabled_trace() )
						logTool.trace(" ::reclaimUsedAllConnections _usedPool about to disconn/destroy ds= " + ds + " poolId: " + _poolId);
					try
					{
						_objectManager.destroy(ds, true);
						_usedPool.remove(ds);
						_connectionInUsedPool--;
					}
					catch( Exception e )
					{
						lastException = e;
						DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
					}
				}
				if( lastException != null )
				{
					throw lastException;
				}
			}
		}
		if( logTool.isEnabled_trace() )
			logTool.trace("- DKDatastorePool::reclaimUsedAllConnections() poolId: " + _poolId);
	}

	private PDSourceUser _removeFromUsedPool(Object obj)
		throws DKException
	{

		synchronized( this )
		{
			// Both an empty used pool and an object this pool did not hand out throw 554.
			if( _connectionInUsedPool == 0 )
			{
				throwUsageError(554, "_removeFromUsedPool");
			}

			PDSourceUser user = (PDSourceUser)_usedPool.remove(obj);

			if( user == null )
			{
				throwUsageError(554, "_removeFromUsedPool");
			}
			_connectionInUsedPool--;
			return user;
		}
	}

	private void _clearGlobalCacheIfNeeded(Object obj)
		throws Exception
	{
		if( _globalCacheToBeCleared )
		{
			_objectManager.clearGlobalCache(obj);
			_globalCacheToBeCleared = false;
		}
	}

	private Object _createPooledObject(String userId, String password)
		throws Exception
	{
		// The first creation marks the pool in use, after which min and max can no longer be
		// changed; nothing in this class sets it back to false.
		if( !_inUse )
		{
			_inUse = true;
			dumpPoolStateMessage("createPooledObject - First datastore created.");
		}
		return _objectManager.create(userId,  password); 
	}

	private void _destroyPooledObjects(ArrayList arrayList)
		throws Exception
	{
		if( arrayList == null )
		{
			return;
		}

		Exception firstException = null;
		if( logTool.isEnabled_trace() )
			logTool.trace("  Destroy " + arrayList.size() + " objects." +
				" poolId: " + _poolId);
		// Every object is attempted even after a failure; the variable ends up holding the last
		// failure, which is rethrown.
		for( int i = 0; i < arrayList.size(); i++ )
		{
			Object obj = arrayList.get(i);
			try
			{
				// Reclaimed free objects are destroyed with disconnect false, while remove, put
				// and _reclaimAllUsed pass true.
				_objectManager.destroy(obj, false);
			}
			catch( Exception e )
			{
				firstException = e;
				DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
			}
		}
		if( firstException != null )
		{
			throw firstException;
		}
	}

	private String _encryptPw(String password)
	{
		PEnDeCrypt encryptor = new PEnDeCrypt();
		return encryptor.encrypt(password);
	}

	private String _decryptPw(String password)
	{
		PEnDeCrypt encryptor = new PEnDeCrypt();
		return encryptor.decrypt(password);
	}

	/*
	* Internal method to halt the timeout thread.  The thread is only flagged to stop;
	* it ends when it wakes up from its current sleep.
	*/
	private void _stopTimeoutThread()
		throws Exception
	{
		if( logTool.isEnabled_trace() )
			logTool.trace("+ DKDatastorePool::_stopTimeoutThread() poolId: " + _poolId);

		if( _timeoutThread != null )
		{
			_timeoutThread.stopThread();
			_timeoutThread = null;
		}

		if( logTool.isEnabled_trace() )
			logTool.trace("- DKDatastorePool::_stopTimeoutThread() poolId: " + _poolId);
	}

   public String getState()
   {
      StringBuffer b = new StringBuffer();
      
      synchronized(this)
      {
   	   // Read under the lock so the counts form one consistent snapshot.
   	   b.append(" id: ").append(this._poolId);
   	   b.append(" used: ").append(this._connectionInUsedPool);
   	   b.append(" free: ").append(this._connectionInFreePool);
   	   b.append(" total: ").append(this.numConnections());
   	   b.append(" max: ").append(this._maxPoolSize);
   	   b.append(" min: ").append(this._minPoolSize);
   	   b.append(" reclaim: ").append(this._reclaimUnused);
   	   b.append(" timeout: ").append(this._timeOut);
      }
      return b.toString();
   }
   
	/**
	 * Always throws, so callers need no return after calling it.
	 */
	private void throwUsageError(int msgid, String methodName)
			throws DKUsageError
	{
		throw new DKUsageError(DKMessage.getMessage(msgid) + 
			this.getClass().getName() + "." + methodName + " poolId: " + _poolId,
				msgid);
	}

	private void tracePoolState(String traceStatement, Object obj)
	{
		logTool.trace(traceStatement
				+ "  --> Pool state - " + getState() + "  object: " + obj);
	}

	private void dumpPoolState(String traceStatement, Object obj)
	{
		// ERROR forces the message out regardless of logger settings; the other levels log only
		// when enabled.
		if (this._stateTraceLevel == PPoolTraceLevel.ERROR)
		{
			logTool.forcedLog(40000,
					"  --> Pool state - " + traceStatement + getState()
							+ "  object: " + obj);
		} else if (this._stateTraceLevel == PPoolTraceLevel.INFO
				&& logTool.isEnabled_info())
		{
			logTool.info("  --> Pool state - " + traceStatement + getState()
					+ "  object: " + obj);
		} else if (this._stateTraceLevel == PPoolTraceLevel.PERF
				&& logTool.isEnabled_perf())
		{
			logTool.perf("  --> Pool state - " + traceStatement + getState()
					+ "  object: " + obj);
		} else if (this._stateTraceLevel == PPoolTraceLevel.TRACE
				&& logTool.isEnabled_trace())
		{
			logTool.trace("  --> Pool state - " + traceStatement + getState()
					+ "  object: " + obj);
		} else if (this._stateTraceLevel == PPoolTraceLevel.DEBUG
				&& logTool.isEnabled_debug())
		{
			logTool.debug("  --> Pool state - " + traceStatement + getState()
					+ "  object: " + obj);
		}
	}

	private void dumpPoolStateMessage(String traceStatement)
	{
		if (this._stateTraceLevel == PPoolTraceLevel.ERROR)
		{
			logTool.forcedLog(40000,
					"  --> Pool state - id: " + this._poolId + " "
							+ traceStatement);
		} else if (this._stateTraceLevel == PPoolTraceLevel.INFO
				&& logTool.isEnabled_info())
		{
			logTool.info("  --> Pool state - id: " + this._poolId + " " + traceStatement);
		} else if (this._stateTraceLevel == PPoolTraceLevel.PERF
				&& logTool.isEnabled_perf())
		{
			logTool.perf("  --> Pool state - id: " + this._poolId + " " + traceStatement);
		} else if (this._stateTraceLevel == PPoolTraceLevel.TRACE
				&& logTool.isEnabled_trace())
		{
			logTool.trace("  --> Pool state - id: " + this._poolId + " " + traceStatement);
		} else if (this._stateTraceLevel == PPoolTraceLevel.DEBUG
				&& logTool.isEnabled_debug())
		{
			logTool.debug("  --> Pool state - id: " + this._poolId + " " + traceStatement);
		}
	}

	/**
	 * Callbacks the pool uses to make, check, clear and dispose of its objects. Objects must be
	 * dkDatastore instances, since the free and used pools cast them.
	 */
	public interface PooledObjectManager
	{
		public Object create(String userId, String password) throws Exception;

		/**
		* Destroys the given object.
		 * @param disconnect  whether the object should be disconnected as well.
		*/
		public void destroy(Object object, boolean disconnect) throws Exception;

		/**
		* Checks to ensure the object is in a good state and ready to use.
		*/
		public boolean isValid(Object object, String userId, String password) 
				throws Exception;
	
		/**
		 * Called on free objects during clearCache and on used objects when returned after
		 * clearCache.
		 */
		public void clearLocalCache(Object object) throws Exception;

		/**
		 * Called once per clearCache request, with whichever object passes through first.
		 */
		public void clearGlobalCache(Object object) throws Exception;
	}
	

	/**
	 * Type-safe constants compared by identity; the private constructor keeps the set to these
	 * five.
	 */
	public static class PPoolTraceLevel
	{
		private PPoolTraceLevel()
		{
		}

		public static final PPoolTraceLevel ERROR = new PPoolTraceLevel();

		public static final PPoolTraceLevel INFO = new PPoolTraceLevel();

		public static final PPoolTraceLevel PERF = new PPoolTraceLevel();

		public static final PPoolTraceLevel TRACE = new PPoolTraceLevel();

		public static final PPoolTraceLevel DEBUG = new PPoolTraceLevel();
	}
}
