/*
 * Wraps another document engine and passes each call on to it. A chosen set of calls can run under
 * a time limit and under a cap on how many run at once: document and page loading, document
 * writing, page image, width and height queries, and page validity. addTimeoutSupport decides
 * whether to wrap, and initialize reads the limits from properties and registers a per-key
 * semaphore in a static map shared by all instances. Each guarded method packs its arguments into
 * a Callable, which callWithTimeout or callVoidWithTimeout run on a one-off worker thread while
 * inTimeout marks that a guarded call is in progress. For writes on platforms flagged as thread
 * sensitive, the worker writes into a pipe and the calling thread copies the bytes into the
 * caller's stream.
 */
package com.ibm.mm.viewer;

import com.ibm.ecm.servicability.ViewerLogger;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.Pipe;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.WritableByteChannel;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Package-private, and both constructors are private, so instances come only from
 * addTimeoutSupport.
 */
class TimeoutDocumentEngine extends CMBDocumentEngine
{
	// properties
	private static String TIMEOUT_PROPERTY = "ENGINE_TIMEOUT";
	/**
	 * Milliseconds to wait for a free slot under the engine limit; a missing, unparsable, zero or
	 * negative value means waiting with no limit.
	 */
	private static String WAIT_TIMEOUT_PROPERTY = "WAIT_TIMEOUT";
	/**
	 * Maximum number of guarded calls that may hold a slot at once across all wrappers sharing one
	 * key; its presence alone, like ENGINE_TIMEOUT, makes addTimeoutSupport wrap the engine.
	 */
	private static String ENGINE_LIMIT_PROPERTY = "ENGINE_LIMIT";
    /**
     * Optional name of the shared semaphore to use instead of the wrapped engine's class name; it
     * is read only when ENGINE_LIMIT is also present.
     */
    private static String ENGINE_TIMEOUT_KEY_PROPERTY = "ENGINE_TIMEOUT_KEY";
    /**
     * Property whose value, compared case-insensitively with "true", turns on piping of written
     * output back through the calling thread.
     */
    private static String THREAD_SENSITIVE_PLATFORM = "threadSensitivePlatform";
	/**
	 * Shared by every instance in the JVM and keyed by engineTimeoutKey. The first wrapper to
	 * register a key fixes its limit, because initializeEngineLimits only adds missing entries, so
	 * a later different limit for the same key has no effect.
	 */
	private static Map<String, EngineTimeoutConfiguration> engineTimeoutMap = Collections.synchronizedMap(new HashMap<String, EngineTimeoutConfiguration>());

	// properties
	private String engineTimeoutKey;
	/**
	 * Null until a valid ENGINE_LIMIT is parsed; once it is set, a later initialize call skips
	 * reading both the limit and the key override.
	 */
	private Integer engineLimit = null;
	/**
	 * Running time limit in milliseconds for guarded calls; zero or less sends every call straight
	 * to the wrapped engine on the calling thread.
	 */
	private long timeout = 0;
	/**
	 * Used only by acquireSemaphore; it has no effect when no semaphore is registered for the key.
	 */
	private long waitTimeout = 0;
	
	/**
	 * Set while a guarded call is running on a worker thread. Guarded methods invoked while it is
	 * set skip the worker and the semaphore and call the wrapped engine directly.
	 */
	private boolean inTimeout = false;
	/**
	 * Records whether this instance currently holds a permit. releaseSemaphore gives back only a
	 * permit that was taken, and a second acquire while one is held takes nothing more.
	 */
	private boolean semaphoreAcquired = false;
	
	/**
	 * False unless initialize sees the thread sensitive property set to true; nothing resets it
	 * afterwards.
	 */
	private boolean threadSensitivePlatform = false;
	
	/**
	 * The wrapped engine that does all the real work; only the one-argument constructor sets it.
	 */
	CMBDocumentEngine documentEngine = null;
	
	/**
	 * Create the engine configuration
	 */
	private static class EngineTimeoutConfiguration
	{
		/**
		 * The key under which this configuration is stored in engineTimeoutMap.
		 */
		String configurationKey;
		/**
		 * Null when the limit is not positive; getSemaphore passes that null on, and callers treat
		 * it as no limit.
		 */
		Semaphore engineSemaphore = null;
		/**
		 * The parsed limit, kept alongside the semaphore built from it.
		 */
		Integer engineLimit = null;
		
		/**
		 * Builds the semaphore once per key; it is called only while the map lock is held.
		 */
		private EngineTimeoutConfiguration( String configurationKey, Integer engineLimit )
		{
			this.configurationKey = configurationKey;
			this.engineLimit = engineLimit;
			
			// A positive limit gives a fair semaphore with that many permits, so waiting threads
			// are granted slots in arrival order. Example: a limit of 3 lets three guarded calls
			// run while a fourth waits. Zero or negative leaves no semaphore at all.
			if( engineLimit > 0 )
			{
				this.engineSemaphore = new Semaphore( engineLimit, true );
			}
			else
			{
				this.engineSemaphore = null;
			}
		}
	}
	
	/**
	 * Leaves documentEngine null; canLoadDocument is the only method here that checks for that
	 * case.
	 */
	private TimeoutDocumentEngine( ) { }
	
	/**
	 * The default key is the wrapped engine's class name, so all wrappers around engines of the
	 * same class share one limit unless ENGINE_TIMEOUT_KEY names another key.
	 */
	private TimeoutDocumentEngine( CMBDocumentEngine documentEngine )
	{  
		this.documentEngine = documentEngine;
		this.engineTimeoutKey = documentEngine.getClass().getName();
	}
	
	public String getEngineType()
	{
		return this.documentEngine.getEngineType();
	}
	
	/**
	 * Returns a wrapper only when the properties name a timeout or an engine limit and the engine
	 * does not already report timeout support; otherwise the engine is returned as given. Because
	 * this wrapper reports true for hasTimeoutSupport, wrapping a wrapper again returns it
	 * unchanged. The limits take effect only once initialize reads the same properties.
	 */
	static CMBDocumentEngine addTimeoutSupport( CMBDocumentEngine documentEngine, Properties props )
	{  
		if( TimeoutDocumentEngine.hasTimeoutParameters( props ) && !documentEngine.hasTimeoutSupport() )
		{
			// does not have timeout support
			documentEngine = new TimeoutDocumentEngine( documentEngine );
		}
		
		return documentEngine;
	}

	/**
	 * Only the presence of the keys counts. WAIT_TIMEOUT alone does not cause wrapping, while a
	 * present but unparsable timeout still does.
	 */
	private static boolean hasTimeoutParameters( Properties props )
	{
		return props.containsKey( TIMEOUT_PROPERTY ) || props.containsKey( ENGINE_LIMIT_PROPERTY );
	}
	
	/**
	 * create the shared engine configuration for this key, if not yet present
	 * @param engineLimit
	 */
	private void initializeEngineLimits( int engineLimit )
	{
		// Holding the synchronized map's own lock makes the get and put one step. Without it, two
		// first callers with the same key could each install a configuration with its own
		// semaphore.
		synchronized( engineTimeoutMap )
		{
			EngineTimeoutConfiguration etc = engineTimeoutMap.get( this.engineTimeoutKey );
			
			if( etc == null )
			{
				etc = new EngineTimeoutConfiguration( this.engineTimeoutKey, engineLimit );
				engineTimeoutMap.put( this.engineTimeoutKey, etc);
			}
		}
	}
	
	/**
	 * Looks the key up on every call, so a change of key during initialize is picked up by the
	 * next guarded call.
	 */
	private Semaphore getSemaphore( )
	{
		Semaphore semaphore = null;
		
		EngineTimeoutConfiguration etc = engineTimeoutMap.get( this.engineTimeoutKey );
		
		if( etc != null )
		{
			semaphore = etc.engineSemaphore;
		}
		
		return semaphore;
	}
	
	/**
	 * 
	 * @throws InterruptedException
	 */
	private void acquireSemaphore() throws InterruptedException
	{
		// There are three outcomes. With a semaphore and no permit held, the method waits for one,
		// for as long as needed or for up to waitTimeout ms, and records whether it got one. With
		// a permit already held, it does nothing. With no semaphore, it only sets the flag so the
		// caller proceeds as if a slot had been granted.
		Semaphore engineSemaphore = this.getSemaphore();
		
		if( engineSemaphore != null && !this.semaphoreAcquired )
		{
			boolean gotLock = false;
			
			ViewerLogger.logDebug( TimeoutDocumentEngine.class, "acquireSemaphore", "Acquiring Semaphore." );
			
			// Example: WAIT_TIMEOUT 5000 makes tryAcquire wait up to five seconds. If every permit
			// stays taken, it returns false, semaphoreAcquired stays false, and the caller throws
			// "Timed out waiting for resource."
			if( waitTimeout <= 0 )
			{
				// wait indefinitely
				engineSemaphore.acquire();
				gotLock = true;
			}
			else
			{
				// wait for waitTimeout milliseconds
				gotLock = engineSemaphore.tryAcquire( this.waitTimeout, TimeUnit.MILLISECONDS );
			}
			
			if( gotLock )
			{
				ViewerLogger.logDebug( this, "acquireSemaphore", "Semaphore acquired." );
			}
			else
			{
				ViewerLogger.logDebug( this, "acquireSemaphore", "Semaphore was not acquired." );
			}
			
			// The caller reads this flag right after the call to decide between running the task
			// and failing.
			this.semaphoreAcquired = gotLock;
		}
		else if( engineSemaphore == null )
		{
			// flag that a lock was acquired
			this.semaphoreAcquired = true;
			
			ViewerLogger.logDebug( this, "acquireSemaphore", "Processor limits are not set.  Flag that a semaphore was acquired." );
		}
	}
	
	private void releaseSemaphore()
	{
		// Gives back a permit only if this instance holds one. With no semaphore it just clears
		// the flag, and with a semaphore but no held permit it does nothing, so calling it on
		// every exit path is harmless.
		Semaphore engineSemaphore = this.getSemaphore();
		
		if( engineSemaphore != null && this.semaphoreAcquired )
		{
			engineSemaphore.release();
			
			this.semaphoreAcquired = false;
			
			ViewerLogger.logDebug( TimeoutDocumentEngine.class, "releaseSemaphore", "Semaphore released." );
		}
		else if( engineSemaphore == null )
		{
			// flag that a lock was released
			this.semaphoreAcquired = false;
			
			ViewerLogger.logDebug( this, "acquireSemaphore", "Processor limits are not set.  Flag that a semaphore was released." );
		}
	}
	
	/**
	 * Reads the limits first and then initializes the wrapped engine, which happens even when
	 * props is null. A value that fails to parse is logged and left at zero or unset, and
	 * initialization does not fail.
	 */
	public void initialize( CMBDocumentEngineCallbacks callbacks, Properties props )
	{
		String methodName = "initialize";
		
		if( props != null )
		{
			// grab the running timeout (how long this processor should run)
			String timeoutProperty = props.getProperty( TimeoutDocumentEngine.TIMEOUT_PROPERTY );
			
			if( timeoutProperty != null )
			{
				try
				{
					// new Long accepts only a decimal integer after trimming. Example: "30000"
					// gives a 30 second limit, while "30s" throws, is logged, and leaves 0, which
					// turns the time limit off.
					this.timeout = new Long( timeoutProperty.trim() );
				}
				catch( Throwable th )
				{
					ViewerLogger.logError( this, methodName, th );
					
					// default to 0
					this.timeout = 0;
				}
				
				ViewerLogger.logDebug( this, methodName, "timeout property: " + this.timeout );
			}
			
			// how long to wait for a processor
			String waitTimeoutProperty = props.getProperty( TimeoutDocumentEngine.WAIT_TIMEOUT_PROPERTY );
			
			if( waitTimeoutProperty != null )
			{
				try
				{
					// The same parsing as for the timeout; a bad value leaves 0, meaning the wait
					// for a slot has no limit.
					this.waitTimeout = new Long( waitTimeoutProperty.trim() );
				}
				catch( Throwable th )
				{
					ViewerLogger.logError( this, methodName, th );
					
					// default to 0
					this.waitTimeout = 0;
				}
				
				ViewerLogger.logDebug( this, methodName, "wait timeout property: " + this.waitTimeout );
			}
			
			// Only the first initialize that parses a valid limit registers it. A later call with
			// different ENGINE_LIMIT or ENGINE_TIMEOUT_KEY values leaves both the limit and the
			// key as they were.
			if( this.engineLimit == null )
			{
				String engineLimitProperty = props.getProperty( TimeoutDocumentEngine.ENGINE_LIMIT_PROPERTY );
				
				if( engineLimitProperty != null )
				{
					// perhaps the document passes in a specific engine timeout key
					String engineTimeoutKey = props.getProperty( TimeoutDocumentEngine.ENGINE_TIMEOUT_KEY_PROPERTY );
					
					// The override changes which shared semaphore this instance counts against, so
					// engines of different classes can share one limit under the same key.
					if( engineTimeoutKey != null )
					{
						this.engineTimeoutKey = engineTimeoutKey;
					}
					
					try
					{
						// A non-numeric value leaves engineLimit null, so no configuration is
						// registered and acquireSemaphore treats the engine as unlimited.
						this.engineLimit = new Integer( engineLimitProperty.trim());
					}
					catch( Throwable th )
					{
						ViewerLogger.logError( this, methodName, th );
						
						// invalid limit
						this.engineLimit = null;
					}
					
					// The shared entry must exist before the first guarded call, since
					// getSemaphore finds it only through the map. A limit of 0 registers an entry
					// whose semaphore is null.
					if( this.engineLimit != null )
					{
						this.initializeEngineLimits( this.engineLimit );
						
						ViewerLogger.logDebug( this, methodName, "engine limit property: " + this.engineLimit );
					}
					else
					{
						ViewerLogger.logDebug( this, methodName, "engine limit was not set." );
					}
				}
			}
			
			// on thread sensitive platforms, output written by timed calls is piped back through the calling thread
			String threadSensitiveValue = props.getProperty( TimeoutDocumentEngine.THREAD_SENSITIVE_PLATFORM );
			ViewerLogger.logDebug( this, methodName, "Value of THREAD_SENSITIVE_PLATFORM is: " + threadSensitiveValue );
			// Only the word true, in any letter case, turns piping on; any other value leaves the
			// flag as it was.
			if( threadSensitiveValue != null && threadSensitiveValue.equalsIgnoreCase( "true" ) )
			{
				this.threadSensitivePlatform = true;
			}
		}
		
		// initialize the wrapped engine
		this.documentEngine.initialize( callbacks, props );
	}
	
	/**
	 * The shared semaphore entry stays in the static map after termination.
	 */
	public void terminate()
	{
		this.documentEngine.terminate();
	}
	
	public boolean isInitialized()
	{
		return this.documentEngine.isInitialized();
	}
	
	/**
	 * Always true, which is how addTimeoutSupport avoids wrapping this wrapper a second time.
	 */
	public boolean hasTimeoutSupport()
	{
		return true;
	}
	
	public String getPageMimeType( Object hPage, String[] preferredMimeTypes )
	{
		return this.documentEngine.getPageMimeType( hPage, preferredMimeTypes );
	}

	/**
	 * Each guarded method has the same shape. With a positive timeout and no guarded call in
	 * progress, the arguments go into a Callable that callWithTimeout runs; otherwise the wrapped
	 * engine is called on this thread and no semaphore is taken.
	 */
	public Object loadDocument( InputStream partStream, int numberOfParts, String mimeType, InputStream annotationStream, InputStream resourceStream ) throws IOException
	{
		Object document = null;
		
		if( this.timeout > 0 && !this.inTimeout )
		{
			Callable<Object> callable = new CLoadObject( this.documentEngine, partStream, numberOfParts, mimeType, annotationStream, resourceStream );
			// A time-out reaches the caller as the CMBDocumentEngineException thrown by
			// callWithTimeout, and an exception from the wrapped engine arrives wrapped in a
			// RuntimeException.
			document = this.callWithTimeout( callable );
		}
		else
		{
			document = this.documentEngine.loadDocument( partStream, numberOfParts, mimeType, annotationStream, resourceStream );
		}
		
		return document;
	}

	/**
	 * This overload also passes the size of the part stream to the wrapped engine.
	 */
	public Object loadDocument( InputStream partStream, int partStreamSize, int numberOfParts, String mimeType, InputStream annotationStream, 
			InputStream resourceStream) throws IOException
	{
		Object document = null;
		
		if( this.timeout > 0 && !this.inTimeout )
		{
			Callable<Object> callable = new CLoadObject( this.documentEngine, partStream, partStreamSize, numberOfParts, mimeType, annotationStream, resourceStream );
			document = this.callWithTimeout( callable );
		}
		else
		{
			document = this.documentEngine.loadDocument( partStream, partStreamSize, numberOfParts, mimeType, annotationStream, resourceStream );
		}
		
		return document;
	}

	/**
	 * This overload passes separate part and document MIME types.
	 */
	public Object loadDocument( InputStream partStream, int numberOfParts, String partMimeType, String docMimeType, InputStream annotationStream, 
			InputStream resourceStream) throws IOException
	{
		Object document = null;

		if( this.timeout > 0 && !this.inTimeout )
		{
			Callable<Object> callable = new CLoadObject( this.documentEngine, partStream, numberOfParts, partMimeType, docMimeType, annotationStream, resourceStream );
			document = this.callWithTimeout( callable );
		}
		else
		{
			document = this.documentEngine.loadDocument( partStream, numberOfParts, partMimeType, docMimeType, annotationStream, resourceStream );
		}

		return document;
	}

	/**
	 * This overload adds the encoding of the first part.
	 */
	public Object loadDocument( InputStream partStream, int numberOfParts, String partMimeType, String docMimeType, InputStream annotationStream, 
			InputStream resourceStream, String firstPartEncoding) throws IOException
	{
		Object document = null;

		if( this.timeout > 0 && !this.inTimeout )
		{
			Callable<Object> callable = new CLoadObject( this.documentEngine, partStream, numberOfParts, partMimeType, docMimeType, annotationStream, resourceStream, firstPartEncoding );
			document = this.callWithTimeout( callable );
		}
		else
		{
			document = this.documentEngine.loadDocument( partStream, numberOfParts, partMimeType, docMimeType, annotationStream, resourceStream, firstPartEncoding );
		}

		return document;
	}

	/**
	 * This overload passes the part stream size and the separate MIME types.
	 */
	public Object loadDocument( InputStream partStream, int partStreamSize, int numberOfParts, String partMimeType, String docMimeType, InputStream annotationStream, 
			InputStream resourceStream) throws IOException
	{
		Object document = null;

		if( this.timeout > 0 && !this.inTimeout )
		{
			Callable<Object> callable = new CLoadObject( this.documentEngine, partStream, partStreamSize, numberOfParts, partMimeType, docMimeType, annotationStream, resourceStream );
			document = this.callWithTimeout( callable );
		}
		else
		{
			document = this.documentEngine.loadDocument( partStream, partStreamSize, numberOfParts, partMimeType, docMimeType, annotationStream, resourceStream );
		}

		return document;
	}

	/**
	 * This is the fullest stream overload, combining the size, both MIME types and the first
	 * part's encoding.
	 */
	public Object loadDocument( InputStream partStream, int partStreamSize, int numberOfParts, String partMimeType, String docMimeType, InputStream annotationStream, 
			InputStream resourceStream, String firstPartEncoding ) throws IOException
	{
		Object document = null;

		if( this.timeout > 0 && !this.inTimeout )
		{
			Callable<Object> callable = new CLoadObject( this.documentEngine, partStream, partStreamSize, numberOfParts, partMimeType, docMimeType, annotationStream, resourceStream, firstPartEncoding );
			document = this.callWithTimeout( callable );
		}
		else
		{
			document = this.documentEngine.loadDocument( partStream, partStreamSize, numberOfParts, partMimeType, docMimeType, annotationStream, resourceStream, firstPartEncoding );
		}

		return document;
	}

	/**
	 * Loads from a URL instead of a stream; the CLoadObject constructor used here declares
	 * IOException but only stores the arguments.
	 */
	public Object loadDocument( URL partURL, int partSize, int numberOfParts, String partMimeType, String docMimeType, InputStream annotationStream, 
			InputStream resourceStream, String partEncoding) throws IOException
	{
		Object document = null;

		if( this.timeout > 0 && !this.inTimeout )
		{
			Callable<Object> callable = new CLoadObject( this.documentEngine, partURL, partSize, numberOfParts, partMimeType, docMimeType, annotationStream, resourceStream, partEncoding );
			document = this.callWithTimeout( callable );
		}
		else
		{
			document = this.documentEngine.loadDocument( partURL, partSize, numberOfParts, partMimeType, docMimeType, annotationStream, resourceStream, partEncoding );
		}

		return document;
	}

	/**
	 * Writes go through callVoidWithTimeout. On a thread sensitive platform, the engine's output
	 * is sent into a pipe that this thread drains into output.
	 */
	public void writeDocument( Object document, boolean withAnnotations, String destMimeType, OutputStream output ) throws IOException
	{
		if( this.timeout > 0 && !this.inTimeout )
		{
			Callable<?> callable = new CWriteDocument( this.documentEngine, document, withAnnotations, destMimeType, output );
			this.callVoidWithTimeout( callable );
		}
		else
		{
			this.documentEngine.writeDocument( document, withAnnotations, destMimeType, output );
		}
	}

	/**
	 * The same guarded write, without the annotation flag.
	 */
	public void writeDocument( Object hDocument, String destMimeType, OutputStream output ) throws IOException
	{
		if( this.timeout > 0 && !this.inTimeout )
		{
			Callable<?> callable = new CWriteDocument( this.documentEngine, hDocument, destMimeType, output );
			this.callVoidWithTimeout( callable );
		}
		else
		{
			this.documentEngine.writeDocument( hDocument, destMimeType, output );
		}
	}

	/**
	 * Only docStream can go through the pipe on a thread sensitive platform; the worker thread
	 * writes annotationStream directly.
	 */
	public void writeDocument( Object hDocument, String destMimetype, OutputStream docStream, OutputStream annotationStream ) throws IOException
	{
		if( this.timeout > 0 && !this.inTimeout )
		{
			Callable<?> callable = new CWriteDocument( this.documentEngine, hDocument, destMimetype, docStream, annotationStream );
			this.callVoidWithTimeout( callable );
		}
		else
		{
			this.documentEngine.writeDocument( hDocument, destMimetype, docStream, annotationStream );
		}
	}

	/**
	 * The same guarded write, with an extra color flag passed through unchanged.
	 */
	public void writeDocument( Object hDocument, boolean withAnnotations, boolean originalColor, String destMimeType, OutputStream output ) throws IOException
	{
		if( this.timeout > 0 && !this.inTimeout )
		{
			Callable<?> callable = new CWriteDocument( this.documentEngine, hDocument, withAnnotations, originalColor, destMimeType, output );
			this.callVoidWithTimeout( callable );
		}
		else
		{
			this.documentEngine.writeDocument( hDocument, withAnnotations, originalColor, destMimeType, output );
		}
	}

	/**
	 * Writes the page range from startingPage to endingPage under the same guard; the page numbers
	 * are passed to the wrapped engine unchecked.
	 */
	public void writeDocumentFromPages( Object hDocument, int startingPage, int endingPage, String destMimeType, OutputStream output, boolean withAnnotations ) throws IOException
	{
		if( this.timeout > 0 && !this.inTimeout )
		{
			Callable<?> callable = new CWriteDocument( this.documentEngine, hDocument, startingPage, endingPage, destMimeType, output, withAnnotations );
			this.callVoidWithTimeout( callable );
		}
		else
		{
			this.documentEngine.writeDocumentFromPages( hDocument, startingPage, endingPage, destMimeType, output, withAnnotations );
		}
	}

	/**
	 * The same guarded write, with urlPrefix passed through to the wrapped engine.
	 */
	public void writeDocument( Object hDocument, String destMimeType, OutputStream output, String urlPrefix ) throws IOException
	{
		if( this.timeout > 0 && !this.inTimeout )
		{
			Callable<?> callable = new CWriteDocument( this.documentEngine, hDocument, destMimeType, output, urlPrefix );
			this.callVoidWithTimeout( callable );
		}
		else
		{
			this.documentEngine.writeDocument( hDocument, destMimeType, output, urlPrefix );
		}
	}

	/**
	 * Page writes, drawing and page edits are neither time limited nor counted against the engine
	 * limit. They only log entry and exit around a direct call on this thread.
	 */
	public void writePage( Object hPage, int rotation, double scale, boolean enhance, boolean invert, boolean withAnnotations, 
			OutputStream output, String destMimeType, String resourcePrefix ) throws IOException, CMBDocumentEngineException
	{
 		ViewerLogger.logEntry( this, "writePage" );
		this.documentEngine.writePage( hPage, rotation, scale, enhance, invert, withAnnotations, output, destMimeType, resourcePrefix );
		ViewerLogger.logExit( this, "writePage" );
	}

	public String getPageResourceMimeType( Object hPage, String resourceId )
	{
		return this.documentEngine.getPageResourceMimeType( hPage, resourceId );
	}

	public void writePageResource( Object hPage, String resourceId, int rotation, double scale, boolean enhance, 
			boolean invert, boolean withAnnotations, OutputStream output ) throws IOException, CMBDocumentEngineException
	{
		ViewerLogger.logEntry( this, "writePageResource" );
		this.documentEngine.writePageResource( hPage, resourceId, rotation, scale, enhance, invert, withAnnotations, output );
		ViewerLogger.logExit( this, "writePageResource" );
	}

	public boolean canWriteDocumentFromPages( String sourceMimeType, String destMimeType )
	{
		return this.documentEngine.canWriteDocumentFromPages( sourceMimeType, destMimeType );
	}

	/**
	 * The cast is needed because callWithTimeout returns Object; a null image from the engine
	 * passes back unchanged.
	 */
	public Image getPageImage( Object hPage, int rotation, double scale, boolean enhance, 
			boolean invert, boolean withAnnotations ) 
	{
		Image pageImage = null;
		
		if( this.timeout > 0 && !this.inTimeout )
		{
			Callable<Image> callable = new CGetPageImage( this.documentEngine, hPage, rotation, scale, enhance, invert, withAnnotations );
			pageImage = ( Image ) this.callWithTimeout( callable );
		}
		else
		{
			pageImage = this.documentEngine.getPageImage( hPage, rotation, scale, enhance, invert, withAnnotations );
		}
		
		return pageImage;
	}

	/**
	 * This is the contrast and brightness variant, and it is guarded the same way.
	 */
	public Image getPageImage( Object hPage, int rotation, double scale, boolean enhance, 
			boolean invert, boolean withAnnotations, int contrast, int brightness ) 
	{
		Image pageImage = null;
		
		if( this.timeout > 0 && !this.inTimeout )
		{
			Callable<Image> callable = new CGetPageImage( this.documentEngine, hPage, rotation, scale, enhance, invert, withAnnotations, contrast, brightness );
			pageImage = (Image) this.callWithTimeout( callable );
		}
		else
		{
			pageImage = this.documentEngine.getPageImage( hPage, rotation, scale, enhance, invert, withAnnotations, contrast, brightness );
		}
		
		return pageImage;
	}
	
	public int getAnnotationPosition( Object hDocument )
	{
		return this.documentEngine.getAnnotationPosition( hDocument );
	}

	public void dropDocument( Object hDocument )
	{
		this.documentEngine.dropDocument( hDocument );
	}

	public int getNumberOfPages(Object hDocument) throws IOException
	{
		return this.documentEngine.getNumberOfPages( hDocument );
	}

	/**
	 * Uses CLoadObject's page variant, so loading a page is time limited and counted like loading
	 * a document.
	 */
	public Object loadPage( Object hDocument, int pageNumber ) throws IOException
	{
		Object page = null;
		
		if( this.timeout > 0 && !this.inTimeout )
		{
			Callable<Object> callable = new CLoadObject( this.documentEngine, hDocument, pageNumber );
			page = this.callWithTimeout( callable );
		}
		else
		{
			page = this.documentEngine.loadPage( hDocument, pageNumber );
		}
		
		return page;
	}

	public void dropPage( Object hPage )
	{
		this.documentEngine.dropPage( hPage );
	}

	public boolean canPaginate( String mimeType )
	{
		return this.documentEngine.canPaginate( mimeType );
	}

	public boolean canEnhancePage( Object hPage, String destMimeType )
	{
		return this.documentEngine.canEnhancePage( hPage, destMimeType );
	}

	/**
	 * The only query that tolerates a missing wrapped engine, answering false instead of calling
	 * it.
	 */
	public boolean canLoadDocument( String mimeType ) 
	{
		return this.documentEngine != null ? this.documentEngine.canLoadDocument( mimeType ) : false;
	}

	public boolean canWritePage( String sourceMimeType, String destMimeType )
	{
		return this.documentEngine.canWritePage( sourceMimeType, destMimeType );
	}

	public boolean canInvert( Object hPage, String destMimeType )
	{
		return this.documentEngine.canInvert( hPage, destMimeType );
	}

	public boolean canEnhance( Object hPage, String destMimeType )
	{
		return this.documentEngine.canEnhance( hPage, destMimeType );
	}

	public boolean canProvidePageImage( String mimeType )
	{
		return this.documentEngine.canProvidePageImage( mimeType );
	}

	public boolean canRotate( Object hPage, String destMimeType )
	{
		return this.documentEngine.canRotate( hPage, destMimeType );
	}

	public boolean canBalancePage( Object hPage )
	{
		return this.documentEngine.canBalancePage( hPage );
	}

	/**
	 * The Callable boxes the width into a Double, which is unboxed again on return.
	 */
	public double getPageWidth( Object hPage )
	{
		Double value = null;
		
		if( this.timeout > 0 && !this.inTimeout )
		{
			Callable<Double> callable = new CGetPageWidth( this.documentEngine, hPage );
			value = ( Double ) this.callWithTimeout( callable );
		}
		else
		{
			value = this.documentEngine.getPageWidth( hPage );
		}
		
		return value;
	}

	/**
	 * Validity is checked on the worker thread under the time limit and returned boxed.
	 */
	public boolean isPageValid( Object hPage )
	{
		Boolean valid = null;
		
		if( this.timeout > 0 && !this.inTimeout )
		{
			Callable<Boolean> callable = new CIsPageValid( this.documentEngine, hPage );
			valid = ( Boolean ) this.callWithTimeout( callable );
		}
		else
		{
			valid = this.documentEngine.isPageValid( hPage );
		}
		
		return valid;
	}

	public boolean canBurnAnnotations(Object document)
	{
		return this.documentEngine.canBurnAnnotations( document );
	}

	public void burnAnnotations(Object page)
	{
		this.documentEngine.burnAnnotations( page );
	}

	/**
	 * Follows the same pattern as getPageWidth, using CGetPageHeight.
	 */
	public double getPageHeight( Object hPage )
	{
		Double value = null;
		
		if( this.timeout > 0 && !this.inTimeout )
		{
			Callable<Double> callable = new CGetPageHeight( this.documentEngine, hPage );
			value = ( Double ) this.callWithTimeout( callable );
		}
		else
		{
			value = this.documentEngine.getPageHeight( hPage );
		}
		
		return value;
	}

	public int getPageXResolution( Object hPage )
	{
		return this.documentEngine.getPageXResolution( hPage );
	}

	public int getPageYResolution( Object hPage )
	{
		return this.documentEngine.getPageYResolution( hPage );
	}

	/**
	 * Drawing into the caller's Graphics2D stays on the calling thread, outside any time limit.
	 */
	public void drawPage( Object hPage, int rotation, double scale, boolean enhance, boolean invert, 
			boolean withAnnotations, int contrast, int brightness, Graphics2D graphics )
	{
		ViewerLogger.logEntry( this, "drawPage" );
		this.documentEngine.drawPage( hPage, rotation, scale, enhance, invert, withAnnotations, contrast, brightness, graphics );
		ViewerLogger.logExit( this, "drawPage" );
	}

	public boolean useDrawPage( Object hPage, int rotation, double scale, boolean enhance, boolean invert, 
			boolean withAnnotations, int contrast, int brightness )
	{
		return this.documentEngine.useDrawPage( hPage, rotation, scale, enhance, invert, withAnnotations, contrast, brightness );
	}

	public double getPageMaxScale( Object hPage, String destMimetype )
	{
		return this.documentEngine.getPageMaxScale( hPage, destMimetype );
	}

	public double getPageMinScale( Object hPage, String destMimetype )
	{
		return this.documentEngine.getPageMinScale( hPage, destMimetype );
	}

	public boolean canManipulatePages( Object hDocument )
	{
		return this.documentEngine.canManipulatePages( hDocument );
	}

	public boolean canDeletePages( Object hDocument, int cnt )
	{
		return this.documentEngine.canDeletePages( hDocument, cnt );
	}

	public boolean canPastePages( Object hDocument, int cnt )
	{
		return this.documentEngine.canPastePages( hDocument, cnt );
	}

	public boolean canCropPage( Object hPage )
	{
		return this.documentEngine.canCropPage( hPage );
	}

	/**
	 * Forwards the call directly, so any IllegalArgumentException from the wrapped engine reaches
	 * the caller unchanged.
	 */
	public void cropPage( Object hPage, Rectangle cropRect ) throws IllegalArgumentException
	{
		ViewerLogger.logEntry( this, "cropPage" );
		this.documentEngine.cropPage( hPage, cropRect );
		ViewerLogger.logExit( this, "cropPage" );
	}

	public Object createDocument()
	{
		return this.documentEngine.createDocument();
	}

	public void deletePages( Object hDocument, int firstPage, int lastPage )
	{
		ViewerLogger.logEntry( this, "deletePages" );
		this.documentEngine.deletePages( hDocument, firstPage, lastPage );
		ViewerLogger.logExit( this, "deletePages" );
	}

	public void copyPages( Object sourceHDocument, int firstSourcePage, int lastSourcePage, 
			Object destHDocument, int destPage, boolean withAnnotations )
	{
		ViewerLogger.logEntry( this, "copyPages" );
		this.documentEngine.copyPages( sourceHDocument, firstSourcePage, lastSourcePage, destHDocument, destPage, withAnnotations );
		ViewerLogger.logExit( this, "copyPages" );
	}
	
	public void movePages( Object sourceHDocument, int firstSourcePage, int lastSourcePage, 
			Object destHDocument, int destPage, boolean withAnnotations )
	{
		ViewerLogger.logEntry( this, "movePages" );
		this.documentEngine.movePages( sourceHDocument, firstSourcePage, lastSourcePage, destHDocument, destPage, withAnnotations );
		ViewerLogger.logExit( this, "movePages" );
	}

	public void rotatePage( Object hPage, int rotation )
	{
		ViewerLogger.logEntry( this, "rotatePage" );
		this.documentEngine.rotatePage( hPage, rotation );
		ViewerLogger.logExit( this, "rotatePage" );
	}

	public boolean canWriteDocument( String sourceMimeType, String destMimeType )
	{
		return this.documentEngine.canWriteDocument( sourceMimeType, destMimeType );
	}

	public boolean canWritePage( Object hPage, String destMimeType )
	{
		return this.documentEngine.canWritePage( hPage, destMimeType );
	}

	public void writePage( Object hPage, int rotation, double scale, boolean enhance, boolean invert, boolean withAnnotations, 
			OutputStream output, String destMimeType ) throws IOException, CMBDocumentEngineException
	{
		ViewerLogger.logEntry( this, "writePage" );
		this.documentEngine.writePage( hPage, rotation, scale, enhance, invert, withAnnotations, output, destMimeType );
		ViewerLogger.logExit( this, "writePage" );
	}

	public void writePage( Object hPage, int rotation, double scale, boolean enhance, boolean invert, boolean withAnnotations, 
			int contrast, int brightness, OutputStream output, String destMimeType ) throws IOException, CMBDocumentEngineException
	{
		ViewerLogger.logEntry( this, "writePage" );
		this.documentEngine.writePage( hPage, rotation, scale, enhance, invert, withAnnotations, contrast, brightness, output, destMimeType );
		ViewerLogger.logExit( this, "writePage" );
	}
	
	public void writePage( Object hPage, int rotation, double scale, boolean enhance, boolean invert, boolean withAnnotations, 
			int contrast, int brightness, OutputStream output, String destMimeType, boolean skipAdjusting ) throws IOException, CMBDocumentEngineException
	{
		ViewerLogger.logEntry( this, "writePage" );
		this.documentEngine.writePage( hPage, rotation, scale, enhance, invert, withAnnotations, contrast, brightness, output, destMimeType, skipAdjusting );
		ViewerLogger.logExit( this, "writePage" );

	}

	public String getDocumentResourceMimeType( Object document, String resourceId ) throws IOException
	{
		return this.documentEngine.getDocumentResourceMimeType( document, resourceId );
	}

	public void writeDocumentResource( Object hDocument, String resourceId, OutputStream output ) throws IOException
	{
		ViewerLogger.logEntry( this, "writeDocumentResource" );
		this.documentEngine.writeDocumentResource( hDocument, resourceId, output );
		ViewerLogger.logExit( this, "writeDocumentResource" );
	}

	public boolean canRedactPage( Object page )
	{
		return this.documentEngine.canRedactPage( page );
	}

	public void redactPage( Object hPage, Rectangle redactRect ) throws IllegalArgumentException
	{
		ViewerLogger.logEntry( this, "redactPage" );
		this.documentEngine.redactPage( hPage, redactRect );
		ViewerLogger.logExit( this, "redactPage" );
	}

	public boolean canFind( Object hDocument )
	{
		return this.documentEngine.canFind( hDocument );
	}

	public CMBLetters extractText( Object hPage )
	{
		return this.documentEngine.extractText( hPage );
	}

	/**
	 * position is passed by reference, so any change the wrapped engine makes to it is visible to
	 * the caller.
	 */
	public boolean find( Object hDocument, String text, int position[], boolean matchCase, boolean reverse )
	{
		return this.documentEngine.find( hDocument, text, position, matchCase, reverse );
	}

	public boolean canShowAnnotations( Object document, String destMimeType )
	{
		return this.documentEngine.canShowAnnotations( document, destMimeType );
	}
	
	/**
	 * <p>Access follows this logic:</p>
	 * <ol>
	 * <li>If there is a limit on the number of concurrent threads, grab a slot. if that slot cannot be grabbed,
	 * then return an error.
	 * <li>If there is a timeout period set, then make the call in a thread and wait for the result to complete.
	 * <li>Give up the slot so other threads can start
	 * </ol>
	 * 
	 * @param callable
	 * @return
	 */
	@SuppressWarnings("unchecked")
	private Object callWithTimeout( Callable callable ) throws CMBDocumentEngineException
	{
		// Takes a slot first, and the finally block calls releaseSemaphore on every path; that
		// call returns a permit only if one was taken. With a positive timeout and no guarded call
		// in progress, the task runs on its own thread and this thread waits up to timeout ms.
		// Otherwise it runs here, and any exception it throws becomes a
		// CMBDocumentEngineException.
		String methodName = "callWithTimeout";
		
		ViewerLogger.logEntry( this, methodName );
		
		boolean callInTimeout = false;
		Object returnValue = null;
		Future future = null;
		
		try
		{
			// An interrupt while waiting for a slot ends up as a RuntimeException from the catch
			// below.
			this.acquireSemaphore();
			
			if( this.semaphoreAcquired )
			{
				if( this.timeout > 0 && !inTimeout )
				{
					// Both flags are set before submitting. The finally block clears inTimeout
					// only if this call set it, so a call that ran inline never clears the flag of
					// an outer guarded call.
					inTimeout = true;
					callInTimeout = true;
					
					// A fresh executor gives each task its own thread. Calling shutdown right
					// after submit lets that thread end once the task finishes, without stopping
					// the task.
					final ExecutorService executor = Executors.newSingleThreadExecutor();
					future = executor.submit( callable );
					// let the worker thread end once the task is done
					executor.shutdown();
					// Example: with ENGINE_TIMEOUT 30000, a load that needs 45 seconds makes get
					// throw TimeoutException after 30 seconds, and the catch below cancels the
					// task.
					returnValue = future.get( timeout, TimeUnit.MILLISECONDS );
				}
				else
				{
					try
					{
						returnValue = callable.call(); 
					}
					catch( Exception exc )
					{
						throw new CMBDocumentEngineException( exc.getMessage(), exc );
					}
				}
			}
			else
			{
				// we could not acquire a semaphore -> thrown an exception
				throw new CMBDocumentEngineException( "Timed out waiting for resource." );
			}
		}
		catch( TimeoutException exc )
		{
			ViewerLogger.logDebug( this, methodName, "Call timed out." );
			if( future != null )
			{
				// cancel(true) interrupts the worker thread, but the engine stops only if it
				// responds to interruption. The slot is still given back in finally, so another
				// call may start while the old worker keeps running.
				future.cancel( true );
			}
			throw new CMBDocumentEngineException( "Viewing services time allotment exceeded", exc );
		}
		catch( InterruptedException exc )
		{
			// An interrupt of this waiting thread becomes an unchecked exception, because this
			// method declares only CMBDocumentEngineException.
			throw new RuntimeException( exc );
		}
		catch( ExecutionException exc )
		{
			// An exception thrown by the engine on the worker arrives wrapped in
			// ExecutionException and leaves here wrapped again in a RuntimeException.
			throw new RuntimeException( exc );
		}
		finally
		{
			if( callInTimeout )
			{
				inTimeout = false;
			}
			
			this.releaseSemaphore();
		}
		
		ViewerLogger.logExit( this, methodName );
		return returnValue;
	}
	
	/**
	 * <p>Access follows this logic:</p>
	 * <ol>
	 * <li>If there is a limit on the number of concurrent threads, grab a slot. if that slot cannot be grabbed,
	 * then return an error.
	 * <li>If there is a timeout period set, then make the call in a thread and wait for the result to complete.
	 * <li>Give up the slot so other threads can start
	 * </ol>
	 * 
	 * @param callable
	 * @throws IOException 
	 * @throws CMBDocumentEngineException 
	 */
	@SuppressWarnings("unchecked")
	private void callVoidWithTimeout( Callable callable ) throws IOException, CMBDocumentEngineException
	{
		// Handles slots and inTimeout the same way as callWithTimeout, but returns nothing, turns
		// interrupts and engine failures into IOException, and can route document output through a
		// pipe.
		String methodName = "callVoidWithTimeout";
		
		ViewerLogger.logEntry( this, methodName );
		
		boolean callInTimeout = false;
		Future future = null;
		Selector selector = null;
		SelectionKey inKey = null;
		
		try
		{
			this.acquireSemaphore();
			
			if( this.semaphoreAcquired )
			{
				if( this.timeout > 0 && !inTimeout )
				{
	    			Pipe.SourceChannel in = null;
	    			WritableByteChannel out = null;
				
	    			// on thread sensitive platforms the document is written into a pipe that is drained on this thread
	    			if( this.threadSensitivePlatform )
	    			{
	    				// A pipe is set up only for CWriteDocument. Calling getInputChannel opens
	    				// the pipe, and that also makes the task's call write into the pipe sink
	    				// instead of the caller's stream.
	    				if( callable instanceof CWriteDocument )
	    				{
	    					ViewerLogger.logDebug( this, methodName, "CWriteDocument - setting up output pipe" );
	    					CWriteDocument cwd = (CWriteDocument)callable;
				    
	    					// The caller's own stream, wrapped as a channel, is where this thread
	    					// copies the bytes read from the pipe.
	    					out = cwd.getOutputChannel();
	    					in = cwd.getInputChannel();
				    
	    					selector = Selector.open();
	    					// The source must be non-blocking before it can be registered with a
	    					// selector; register rejects a blocking channel.
	    					in.configureBlocking( false );
	    					inKey = in.register( selector, SelectionKey.OP_READ );
	    				}
	    			}
				    
	    			inTimeout = true;
	    			callInTimeout = true;
				
	    			final ExecutorService executor = Executors.newSingleThreadExecutor();
	    			future = executor.submit( callable );
	    			// let the worker thread end once the task is done
	    			executor.shutdown();
				
	    			// Without a pipe, the wait is a plain get with the timeout. With a pipe,
	    			// pipeOutputFromThread both copies the bytes and enforces the timeout by
	    			// throwing TimeoutException.
	    			if( in == null )
	    			{
	    				future.get( timeout, TimeUnit.MILLISECONDS );
	    			}
	    			else
	    			{
	    				// Must run on this thread while the worker writes; otherwise the worker
	    				// could block on a full pipe with nobody reading it.
	    				this.pipeOutputFromThread( future, in, out, selector );
	    				// the task is done here; get reports an exception thrown by the engine
	    				future.get();
	    			}
				}
				else
				{
					try
					{
						callable.call(); 
					}
					catch( Exception exc )
					{
						throw new CMBDocumentEngineException( exc.getMessage(), exc );
					}
				}
			}
			else
			{
				// we could not acquire a semaphore -> thrown an exception
				throw new CMBDocumentEngineException( "Timed out waiting for resource." );
			}
		}
		catch( TimeoutException exc )
		{
			// Reached both from get with a timeout and from pipeOutputFromThread when the selector
			// finds nothing ready in time.
			ViewerLogger.logDebug( this, methodName, "Call timed out." );
			if( future != null )
			{
				future.cancel( true );
			}
			throw new CMBDocumentEngineException( "Viewing services time allotment exceeded", exc );
		}
		catch( InterruptedException exc )
		{
			// Interrupts and engine failures leave as IOException, which this method declares.
			throw new IOException( exc );
		}
		catch( ExecutionException exc )
		{
			throw new IOException( exc );
		}
		finally
		{
			if( callInTimeout )
			{
				inTimeout = false;
			}
			
			// Runs on every exit path, including timeouts and failures, so the pipe ends are
			// closed and a worker blocked writing into a full pipe is interrupted.
			if( callable instanceof CWriteDocument && ((CWriteDocument) callable).pipe != null )
			{
				// stop a worker that is still writing, then release both ends of the pipe
				if( future != null )
				{
					future.cancel( true );
				}
				closeQuietly( ((CWriteDocument) callable).pipe.sink() );
				closeQuietly( ((CWriteDocument) callable).pipe.source() );
			}
			
			// selector stays null when no pipe was set up, so closeQuietly can be handed null
			// here.
			closeQuietly( selector );
			
			this.releaseSemaphore();
		}
		
		ViewerLogger.logExit( this, methodName );
	}

	/**
	 * Pipes output written by another thread into the given channel until the task is done
	 * or the timeout elapses.
	 * 
	 * @param future
	 * @param in
	 * @param out
	 * @param selector
	 * @throws IOException
	 * @throws TimeoutException
	 */
	private void pipeOutputFromThread( Future future, Pipe.SourceChannel in, WritableByteChannel out, Selector selector  ) throws IOException, TimeoutException
	{
		// Runs on the calling thread while the worker writes into the pipe sink. While the task is
		// running, it waits on the selector for at most the remaining time, copies readable bytes
		// to out, and then recomputes the remaining time from the start. Once the task is done, it
		// drains what is left in the pipe until a read reports end of stream.
		String methodName = "pipeOutputFromThread";
		
		ViewerLogger.logEntry( this, methodName );
		
		// A 16 KB buffer reused for every copy. Flip before the write and compact after it, so
		// bytes that out did not take are kept for the next round.
		ByteBuffer buffer = ByteBuffer.allocateDirect( 16 * 1024 );
		// Time is measured from here, so the limit covers the whole streaming phase rather than
		// each single wait.
		long startTime = System.currentTimeMillis();
		int nRead;
		int retryCount = 0;
		// Never zero or negative when handed to select: it starts at the positive timeout, and the
		// loop throws before a used-up value could reach select, where 0 would wait forever.
		long remainingTimeout = this.timeout;
		
		ViewerLogger.logDebug( this, methodName, "Streaming output from pipe..." );
		
		while( !future.isDone() )
		{
			// See if anything is ready to be read
			int ready = selector.select( remainingTimeout );
			Set<SelectionKey> selectedKeys = selector.selectedKeys();
			Iterator<SelectionKey> keyIterator = selectedKeys.iterator();
			
			// Nothing ready within the remaining time means the worker produced no output before
			// the limit ran out, so the write counts as timed out.
			if( ready < 1 && !keyIterator.hasNext() )
			{
				ViewerLogger.logDebug( this, methodName, "Select timed out." );
				throw new TimeoutException();
			}
			
			while( keyIterator.hasNext() )
			{
				SelectionKey key = keyIterator.next();
				
				if( key.isReadable() )
				{
					// The source is non-blocking, so the read takes only what is available now and
					// may return 0.
					nRead = in.read( buffer );
					
					buffer.flip();
					
					// Read from the pipe and write to the channel
					out.write( buffer );
					
					buffer.compact();
				}
				
				// The selector never clears its selected set itself, so each key must be removed
				// or it would be reported again after the next select.
				keyIterator.remove();
			}
			
			// Example: with a timeout of 10000 and 4000 ms gone, the next select waits at most
			// 6000 ms. Past 10000 ms with the task unfinished, a TimeoutException is thrown.
			remainingTimeout = this.timeout - (System.currentTimeMillis() - startTime);
			if( remainingTimeout <= 0 && !future.isDone() )
			{
				ViewerLogger.logDebug( this, methodName, "remainingTimeout reached zero, and task is not yet completed" );
				throw new TimeoutException();
			}
		}
		
		// The worker closes the sink at the end of its call, so read returns -1 once every byte is
		// taken, and the loop below ends there.
		nRead = in.read( buffer );
		
		// Check for more data in pipe
		while( nRead >= 0 )
		{
			if( nRead > 0 )
			{
				buffer.flip();
				
				// Read from the pipe and write to the channel
				out.write( buffer );
				
				buffer.compact();
			}
			else
			{
				// if we read zero bytes more than 10 times, then we have likely found an abandoned pipe
				retryCount++;
				// Zero-byte reads are counted over the whole drain, and data in between does not
				// reset the count. Example: the eleventh empty read stops the loop even if the
				// sink was never closed.
				if( retryCount > 10 )
				{
					ViewerLogger.logDebug( this, methodName, "suspected abandoned pipe found, exiting." );
					break;
				}
			}
			
			nRead = in.read( buffer );
		}
		
		// we are done with the selector
		selector.close();
		
		ViewerLogger.logExit( this, methodName );
	}
	
	/**
	 * Holds the arguments of one write overload, tagged by type 1 to 6, so a worker thread can
	 * repeat the call later. The pipe fields, when set, redirect the document stream.
	 */
	private class CWriteDocument implements Callable
	{
		private CMBDocumentEngine documentEngine;
		/**
		 * Chosen by the constructor used: 1 is the document with annotation flag, 2 the plain
		 * write, 3 the write with annotation stream, 4 the write with color flag, 5 the page range
		 * and 6 the URL prefix.
		 */
		private int type;
		/**
		 * Only type 1 uses this field; every other type passes hDocument.
		 */
		private Object document;
		private Object hDocument;
		private boolean withAnnotations;
		private boolean originalColor;
		private String destMimeType;
		private OutputStream output;
		private OutputStream annotationOutput;
		private int startingPage;
		private int endingPage;
		private String urlPrefix;
		/**
		 * Created lazily from output by getOutputChannel and reused afterwards.
		 */
		private WritableByteChannel outputChannel = null;
		/**
		 * Non-null only after getInputChannel has run; call writes here instead of to output.
		 */
		private OutputStream pipeOutput = null;
		/**
		 * Created by getInputChannel, and read directly by the outer class's finally block to
		 * close both ends.
		 */
		private Pipe pipe = null;
		
		public CWriteDocument( CMBDocumentEngine documentEngine, Object document, boolean withAnnotations, String destMimeType, OutputStream output )
		{
			this.type = 1;
			this.documentEngine = documentEngine;
			this.document = document;
			this.withAnnotations = withAnnotations;
			this.destMimeType = destMimeType;
			this.output = output;
		}
		
		public CWriteDocument( CMBDocumentEngine documentEngine, Object hDocument, String destMimeType, OutputStream output )
		{
			this.type = 2;
			this.documentEngine = documentEngine;
			this.hDocument = hDocument;
			this.destMimeType = destMimeType;
			this.output = output;
		}

		public CWriteDocument( CMBDocumentEngine documentEngine, Object hDocument, String destMimeType, OutputStream docStream, OutputStream annotationStream )
		{
			this.type = 3;
			this.documentEngine = documentEngine;
			this.hDocument = hDocument;
			this.destMimeType = destMimeType;
			this.output = docStream;
			this.annotationOutput = annotationStream;
		}
		
		public CWriteDocument( CMBDocumentEngine documentEngine, Object hDocument, boolean withAnnotations, boolean originalColor, String destMimeType, OutputStream output )
		{
			this.type = 4;
			this.documentEngine = documentEngine;
			this.hDocument = hDocument;
			this.withAnnotations = withAnnotations;
			this.originalColor = originalColor;
			this.destMimeType = destMimeType;
			this.output = output;
		}
		
		public CWriteDocument( CMBDocumentEngine documentEngine, Object hDocument, int startingPage, int endingPage, String destMimeType, OutputStream output, boolean withAnnotations )
		{
			this.type = 5;
			this.documentEngine = documentEngine;
			this.hDocument = hDocument;
			this.startingPage = startingPage;
			this.endingPage = endingPage;
			this.destMimeType = destMimeType;
			this.output = output;
			this.withAnnotations = withAnnotations;
		}
		
		public CWriteDocument( CMBDocumentEngine documentEngine, Object hDocument, String destMimeType, OutputStream output, String urlPrefix )
		{
			this.type = 6;
			this.documentEngine = documentEngine;
			this.hDocument = hDocument;
			this.destMimeType = destMimeType;
			this.output = output;
			this.urlPrefix = urlPrefix;
		}
		
		/**
		 * Wraps the caller's stream only once, so repeated calls return the same channel.
		 */
		public WritableByteChannel getOutputChannel( )
		{
			if( this.outputChannel == null )
			{
				this.outputChannel = Channels.newChannel( this.output );
			}
			return this.outputChannel;
		}

		/**
		 * Must run before call for the output to be redirected, since call checks pipeOutput and
		 * only this method sets it. Repeated calls return the same source.
		 */
		public Pipe.SourceChannel getInputChannel( ) throws IOException
		{
			if( this.pipe == null )
			{
				this.pipe = Pipe.open();
				// Stream view of the sink, handed to the wrapped engine in place of the caller's
				// stream.
				this.pipeOutput = Channels.newOutputStream( this.pipe.sink() );
			}
			return this.pipe.source();
		}

		/**
		 * Picks the pipe stream when one exists, otherwise the caller's stream, and then repeats
		 * the stored write by type.
		 */
		public Object call( ) throws Exception
		{
			OutputStream output;
			
			if( this.pipeOutput != null )
			{
				output = this.pipeOutput;
			}
			else
			{
				output = this.output;
			}
			
			// An unknown type writes nothing, though the pipe sink is still flushed and closed
			// below.
			switch( this.type )
			{
			case 1:
				this.documentEngine.writeDocument( this.document, this.withAnnotations, this.destMimeType, output );
				break;
			case 2:
				this.documentEngine.writeDocument( this.hDocument, this.destMimeType, output );
				break;
			case 3:
				this.documentEngine.writeDocument( this.hDocument, this.destMimeType, output, this.annotationOutput );
				break;
			case 4:
				this.documentEngine.writeDocument( this.hDocument, this.withAnnotations, this.originalColor, this.destMimeType, output );
				break;
			case 5:
				this.documentEngine.writeDocumentFromPages( this.hDocument, this.startingPage, this.endingPage, this.destMimeType, output, this.withAnnotations );
				break;
			case 6:
				this.documentEngine.writeDocument( this.hDocument, this.destMimeType, output, this.urlPrefix );
				break;
			default:
				break;
			}
			
			if( this.pipe != null )
			{
				// Flushing first pushes out any bytes held by the stream wrapper before the sink
				// is closed.
				output.flush();
				
				// Close the sink so the reader sees the end of the pipe
				this.pipe.sink().close();
			}
			
			return null;
		}
	}
	
	/**
	 * type 1 or 2 picks the page image overload without or with contrast and brightness.
	 */
	private class CGetPageImage implements Callable<Image>
	{
		private int type;
		private CMBDocumentEngine documentEngine;
		private Object hPage;
		private int rotation;
		private double scale;
		private boolean enhance;
		private boolean invert;
		private boolean withAnnotations;
		private int contrast;
		private int brightness;
		
		public CGetPageImage( CMBDocumentEngine documentEngine, Object hPage, int rotation, double scale, boolean enhance, boolean invert, boolean withAnnotations )
		{
			this.type = 1;
			this.documentEngine = documentEngine;
			this.hPage = hPage;
			this.rotation = rotation;
			this.scale = scale;
			this.enhance = enhance;
			this.invert = invert;
			this.withAnnotations = withAnnotations;
		}
		
		public CGetPageImage( CMBDocumentEngine documentEngine, Object hPage, int rotation, double scale, boolean enhance, boolean invert, boolean withAnnotations, int contrast, int brightness )
		{
			this.type = 2;
			this.documentEngine = documentEngine;
			this.hPage = hPage;
			this.rotation = rotation;
			this.scale = scale;
			this.enhance = enhance;
			this.invert = invert;
			this.withAnnotations = withAnnotations;
			this.contrast = contrast;
			this.brightness = brightness;
		}
		
		/**
		 * Runs on the worker thread; the image it returns is handed back through Future.get.
		 */
		public Image call( )
		{
			Image image = null;
			
			switch( this.type )
			{
			case 1:
			    image = this.documentEngine.getPageImage(hPage, rotation, scale, enhance, invert, withAnnotations);
				break;
			case 2:
				image = this.documentEngine.getPageImage(hPage, rotation, scale, enhance, invert, withAnnotations, contrast, brightness);
				break;
			default:
				break;
			}
			
			return image;
		}
	}
	
	/**
	 * Types 1 to 8 match the six stream load overloads, the URL overload and loadPage in that
	 * order. Each constructor sets only the fields its overload uses, and call dispatches on type.
	 */
	private class CLoadObject implements Callable<Object>
	{
		private CMBDocumentEngine documentEngine;
		private int type;
		private URL partURL;
		private int partSize;
		private InputStream partStream;
		private int partStreamSize;
		private int numberOfParts;
		private String mimeType;
		private String partMimeType;
		private String docMimeType;
		private InputStream annotationStream;
		private InputStream resourceStream;
		private String firstPartEncoding;
		private String partEncoding;
		private int pageNumber;
		private Object hDocument;
		
		public CLoadObject( CMBDocumentEngine documentEngine, InputStream partStream, int numberOfParts, String mimeType, InputStream annotationStream, InputStream resourceStream )
		{
			this.type = 1;
			this.documentEngine = documentEngine;
			this.partStream = partStream;
			this.numberOfParts = numberOfParts;
			this.mimeType = mimeType;
			this.annotationStream = annotationStream;
			this.resourceStream = resourceStream;
		}
		
		public CLoadObject( CMBDocumentEngine documentEngine, InputStream partStream, int partStreamSize, int numberOfParts, String mimeType, InputStream annotationStream, InputStream resourceStream)
		{
			this.type = 2;
			this.documentEngine = documentEngine;
			this.partStream = partStream;
			this.partStreamSize = partStreamSize;
			this.numberOfParts = numberOfParts;
			this.mimeType = mimeType;
			this.annotationStream = annotationStream;
			this.resourceStream = resourceStream;
		}
		
		public CLoadObject( CMBDocumentEngine documentEngine, InputStream partStream, int numberOfParts, String partMimeType, String docMimeType, InputStream annotationStream, InputStream resourceStream )
		{
			this.type = 3;
			this.documentEngine = documentEngine;
			this.partStream = partStream;
			this.numberOfParts = numberOfParts;
			this.partMimeType = partMimeType;
			this.docMimeType = docMimeType;
			this.annotationStream = annotationStream;
			this.resourceStream = resourceStream;
		}
		
		public CLoadObject( CMBDocumentEngine documentEngine, InputStream partStream, int numberOfParts, String partMimeType, String docMimeType, InputStream annotationStream, InputStream resourceStream, String firstPartEncoding )
		{
			this.type = 4;
			this.documentEngine = documentEngine;
			this.partStream = partStream;
			this.numberOfParts = numberOfParts;
			this.partMimeType = partMimeType;
			this.docMimeType = docMimeType;
			this.annotationStream = annotationStream;
			this.resourceStream = resourceStream;
			this.firstPartEncoding = firstPartEncoding;
		}

		public CLoadObject( CMBDocumentEngine documentEngine, InputStream partStream, int partStreamSize, int numberOfParts, String partMimeType, String docMimeType, InputStream annotationStream, InputStream resourceStream )
		{
			this.type = 5;
			this.documentEngine = documentEngine;
			this.partStream = partStream;
			this.partStreamSize = partStreamSize;
			this.numberOfParts = numberOfParts;
			this.partMimeType = partMimeType;
			this.docMimeType = docMimeType;
			this.annotationStream = annotationStream;
			this.resourceStream = resourceStream;
		}

		public CLoadObject( CMBDocumentEngine documentEngine, InputStream partStream, int partStreamSize, int numberOfParts, String partMimeType, String docMimeType, InputStream annotationStream, InputStream resourceStream, String firstPartEncoding )
		{
			this.type = 6;
			this.documentEngine = documentEngine;
			this.partStream = partStream;
			this.partStreamSize = partStreamSize;
			this.numberOfParts = numberOfParts;
			this.partMimeType = partMimeType;
			this.docMimeType = docMimeType;
			this.annotationStream = annotationStream;
			this.resourceStream = resourceStream;
			this.firstPartEncoding = firstPartEncoding;
		}
		
		/**
		 * Declares IOException but only stores the arguments; the URL is first used when call
		 * passes it to the wrapped engine.
		 */
		public CLoadObject( CMBDocumentEngine documentEngine, URL partURL, int partSize, int numberOfParts, String partMimeType, String docMimeType, InputStream annotationStream, InputStream resourceStream, String partEncoding ) throws IOException
		{
			this.type = 7;
			this.documentEngine = documentEngine;
			this.partURL = partURL;
			this.partSize = partSize;
			this.numberOfParts = numberOfParts;
			this.partMimeType = partMimeType;
			this.docMimeType = docMimeType;
			this.annotationStream = annotationStream;
			this.resourceStream = resourceStream;
			this.partEncoding = partEncoding;
		}
		
		/**
		 * Type 8 serves loadPage, so a page load goes through the same time-limited path as a
		 * document load.
		 */
		public CLoadObject( CMBDocumentEngine documentEngine, Object hDocument, int pageNumber )
		{
			this.type = 8;
			this.documentEngine = documentEngine;
			this.hDocument = hDocument;
			this.pageNumber = pageNumber;
		}
		
		/**
		 * Any checked exception from the wrapped engine is thrown from here and reaches the
		 * waiting thread as an ExecutionException.
		 */
		public Object call() throws Exception
		{
			Object object = null;
			
			switch( this.type )
			{
			case 1:
				object = this.documentEngine.loadDocument( this.partStream, this.numberOfParts, this.mimeType, this.annotationStream, this.resourceStream );
				break;
			case 2:
				object = this.documentEngine.loadDocument( this.partStream, this.partStreamSize, this.numberOfParts, this.mimeType, this.annotationStream, this.resourceStream );
				break;
			case 3:
				object = this.documentEngine.loadDocument( this.partStream, this.numberOfParts, this.partMimeType, this.docMimeType, this.annotationStream, this.resourceStream );
				break;
			case 4:
				object = this.documentEngine.loadDocument( this.partStream, this.numberOfParts, this.partMimeType, this.docMimeType, this.annotationStream, this.resourceStream, this.firstPartEncoding );
				break;
			case 5:
				object = this.documentEngine.loadDocument( this.partStream, this.partStreamSize, this.numberOfParts, this.partMimeType, this.docMimeType, this.annotationStream, this.resourceStream );
				break;
			case 6:
				object = this.documentEngine.loadDocument( this.partStream, this.partStreamSize, this.numberOfParts, this.partMimeType, this.docMimeType, this.annotationStream, this.resourceStream, this.firstPartEncoding );
				break;
			case 7:
				object = this.documentEngine.loadDocument( this.partURL, this.partSize, this.numberOfParts, this.partMimeType, this.docMimeType, this.annotationStream, this.resourceStream, this.partEncoding );
				break;
			case 8:
				object = this.documentEngine.loadPage( this.hDocument, this.pageNumber );
				break;
			default:
				break;
			}
			
			return object;
		}
	}
	
	/**
	 * Boxes the page width so it can pass through a Future; getPageWidth unboxes it.
	 */
	private class CGetPageWidth implements Callable<Double>
	{
		private CMBDocumentEngine documentEngine;
		private Object hPage;
		
		public CGetPageWidth( CMBDocumentEngine documentEngine, Object hPage )
		{
			this.documentEngine = documentEngine;
			this.hPage = hPage;
		}
		
		public Double call() throws Exception
		{
			return new Double( this.documentEngine.getPageWidth( this.hPage ) );
		}
	}
	
	/**
	 * The same as CGetPageWidth, but for page height.
	 */
	private class CGetPageHeight implements Callable<Double>
	{
		private CMBDocumentEngine documentEngine;
		private Object hPage;
		
		public CGetPageHeight( CMBDocumentEngine documentEngine, Object hPage )
		{
			this.documentEngine = documentEngine;
			this.hPage = hPage;
		}
		
		public Double call() throws Exception
		{
			return new Double( this.documentEngine.getPageHeight( this.hPage ) );
		}
	}
	
	/**
	 * Boxes the validity result for the Future; isPageValid unboxes it.
	 */
	private class CIsPageValid implements Callable<Boolean>
	{
		private CMBDocumentEngine documentEngine;
		private Object hPage;
		
		public CIsPageValid( CMBDocumentEngine documentEngine, Object hPage )
		{
			this.documentEngine = documentEngine;
			this.hPage = hPage;
		}
		
		public Boolean call() throws Exception
		{
			return new Boolean( this.documentEngine.isPageValid( this.hPage ) );
		}
	}
}
