package com.ibm.mm.sdk.cache;

import java.io.File;
import java.io.OutputStream;

/**
 * <code>CacheLoader</code> is a callback interface that is used by
 * <code>Cache</code> to retrieve an object on a cache miss or any other case
 * where an <code>CacheHandle.getObject</code> on an non-existent object could
 * occur.  <code>CacheLoader</code> should be implemented by the
 * application developer as he deems fit.  <br>
 * <br>
 * After the <code>load()</code> method is called,
 * <code>setAttributes()</code> is also called by the cache. The application
 * should override this method to set the cache object attributes; otherwise
 * default attributes values are used.
 * 
 */


public interface CacheLoader {

	/**
	 * Callback method used when an object is retrieved using Cache. This
	 * method is called by the cache when it does not find the requested items.
	 * The load method can be used to load information from another source. The
	 * load method can use an <code>OutputStream</code> to load objects. It
	 * can also treat them as ordinary objects and return them.
	 * If the application wants to
	 * process the object asynchronously, it must register the
	 * onPutObjectComplete() or onRemoveObjectComplete() methods with the region
	 * or group to receive the event when the
	 * object becomes available.
	 *
	 * @param obj Information which can be used to identify an object.
	 * @param extra User defined object required to obtain objects data
	 * @return the loaded object.
	 * @exception com.ibm.mm.sdk.cache.CacheException Something went wrong and recovery is not expected.
	 */
	public abstract Object load(Object obj, Object extra)
			throws CacheException;

	/**
	 * Callback method used when an object is already loaded and when the
	 * <code>CacheHandle.setAttributes</code> method is called. The
	 * application must implement this callback if it wants to save the
	 * attributes in the database.
	 *
	 * @param obj The key to identify the cache object.
	 * @param attrs The attribute of the cache object.
	 * @exception com.ibm.mm.sdk.cache.CacheException Something went wrong
	 *             and recovery is not expected.
	 */
   	public abstract void setAttributes(Object obj, Attributes attrs)
		throws CacheException;
    

	/**
	 * Callback method used when an object is retrieved using the putStream
	 * method. This method is called by the cache when putStream is called.
	 * The createStream method can be used to create a stream for an object
	 * cached from a input stream. If the application wants to process the
	 * object asynchronously, it must register onPutObjectComplete() or
	 * onRemoveObjectComplete() with the region or group to receive the event
	 * when it becomes available.
	 *
	 * @param obj Information which can be used to identify an object.
	 * @param attrs Attributes of object to be cached.
	 * @return OutputStream of object to be cached.
	 * @exception com.ibm.mm.sdk.cache.ObjectExistsException If object already
	 *             exists
	 */
	public abstract OutputStream createStream(Object obj, Attributes attrs)
		throws ObjectExistsException;
	
	/**
	 * Callback method used when an object is retrieved using the putStream
	 * method. This method is called by the cache when putStream is called.
	 * The createStream method can be used to create a stream for an object
	 * cached from a input stream. If the application wants to process the
	 * object asynchronously, it must register onPutObjectComplete() or
	 * onRemoveObjectComplete() with the region or group to receive the event
	 * when it becomes available.
	 *
	 * @param obj Information which can be used to identify an object.
	 * @return OutputStream of object to be cached.
	 * @exception com.ibm.mm.sdk.cache.ObjectExistsException If object already
	 *             exists
	 */
	public abstract OutputStream createStream(Object obj)
		throws ObjectExistsException;
	
	/**
	 * Callback method used when an object is retrieved using putDiskObject
	 * If the application wants to process the
	 * object asynchronously, it must register onPutObjectComplete() or
	 * onRemoveObjectComplete() with the region or group to receive the event
	 * when it becomes available.
	 *
	 * @param obj The key to identify the cache object.
	 * @param attrs The attributes of the cache object.
	 * @param fileLoc The location of the cached object on a disk
	 * @return File Object is the model for this new File.
	 * @exception com.ibm.mm.sdk.cache.ObjectExistsException If object already
	 *             exists.
	 */
	public abstract File createDiskObject(Object obj, Attributes attrs, String fileLoc)
		throws ObjectExistsException;

	/**
	 * Callback method used when an object is retrieved using putDiskObject
	 * If the application wants to process the
	 * object asynchronously, it must register onPutObjectComplete() or
	 * onRemoveObjectComplete() with the region or group to receive the event
	 * when it becomes available.
	 *
	 * @param obj The key to identify the cache object.
	 * @param fileLoc The location of the cached object on a disk
	 * @return File Object is the model for this new File.
	 * @exception com.ibm.mm.sdk.cache.ObjectExistsException If object already
	 *             exists.
	 */
	public abstract File createDiskObject(Object obj, String fileLoc)
		throws ObjectExistsException;
	
	/**
	 * Debug and recovery callback method.
	 *
	 * @param s The message to print.
	 */
	public abstract void log(String s);

	/**
	 * Handles a <code>CacheException</code> that might occur while loading
	 * objects into the <code>Cache</code>.
	 *
	 * @param msg The message to indicate to the implementor what happened.
	 * @param e The exception that was passed in.
	 * @return The CacheException to throw back to the caller.
	 */
	public abstract CacheException exceptionHandler(String msg, Exception e);
}
