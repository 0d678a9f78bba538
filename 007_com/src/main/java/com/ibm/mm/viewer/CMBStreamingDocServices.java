package com.ibm.mm.viewer;

import com.ibm.mm.viewer.annotation.CMBAnnotationSet;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
 * CMBStreamingDocServices has utilities to manage documents to be used with the DocumentViewer,
 * such as document loading and page manipulation.
 * 
 */
public class CMBStreamingDocServices implements CMBViewerConstants, java.io.Serializable 
{
	private static final String copyright = 
		"Licensed Materials - Property of Example\n" + 
		"© Copyright Example Corp.  1998, 2006.  All Rights Reserved.\n" +
		"US Government Users Restricted Rights -\n" +
		"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
		"Contract with Example Corporation\n";	

	private Properties _engineProperties;	  
	private Vector _documents = new Vector();	  
	/**
	 * Entry i is the client object for document i. It is null until setItemHandle is called.
	 */
	private Vector _itemHandles = new Vector();
	private CMBStreamingDocServicesCallbacks _callbacks;
	/**
	 * The getters return this array itself, not a copy, so a caller's changes to it are seen here.
	 */
	private String[] _preferredFormats = { "text/html", "application/pdf", "text/plain" };
	private String[] _preferredPageFormats = 
	{ "text/html", "image/gif", "image/png", "image/jpeg", "text/plain" };
	/**
	 * Empty by default, so every document goes through the engines until a mime type or "*" is
	 * mapped.
	 */
	private Properties _conversionProperties = new Properties();

	// The last document that was operated on. The engine callbacks fall back to it
	// when a callback arrives without a document handle.
	private CMBDocument _lastDocument;
	/**
	 * Null until engines are first needed, and again after terminate(). A non-null Vector means
	 * loadEngines has already run, even if it holds no engines.
	 */
	private Vector _engines;
	private CMBOCREngine _ocrEngine;

	/**
	 * Invariant: entry i of _itemHandles belongs to entry i of _documents. Every add and remove
	 * touches both lists.
	 */
	private Object _documentsLock = new Object[0]; // Guards _documents and _itemHandles

	/**
	 * Transient, so a deserialized service starts with false. finalize sets it before terminate.
	 */
	private transient boolean _finalizing = false;


	/**
	 * Construct a document service that can be used with the DocumentViewer to manage
	 * documents.
	 */
	public CMBStreamingDocServices()
	{
		_init( null, null );
	}

	/**
	 * Construct a streaming document service that can be used with the DocumentViewer to manage
	 * documents.
	 * 
	 * <p>The properties Dictionary consists of (key, value) pairs of Strings.  The following
	 * keys are used:</p>
	 * 
	 * <ul>
	 * <li>ENGINES: the number of engines to load
	 * <li>ENGINE&lt;integer&gt;_CLASSNAME: the fully qualified name of the class that implements
	 * CMBDocumentEngine, change the number in the ENGINE&lt;integer&gt; string for multiple engines
	 * <li>ENGINE&lt;integer&gt;_DELAYINIT: true to initialize the engine only when it is first needed
	 * <li>ENGINE_&lt;key&gt;: passed as &lt;key&gt; to the properties of every engine
	 * <li>ENGINE&lt;integer&gt;_&lt;key&gt;: passed as &lt;key&gt; to the properties of that engine only
	 * <li>USEENGINE.&lt;mime-type&gt;: class name of the engine to try first for the mime type
	 * <li>OCRENGINE_CLASSNAME: the fully qualified name of the class that implements CMBOCREngine,
	 * used for performing OCR operations
	 * </ul>
	 * 
	 * <p>The engines are checked in sequence starting with the first to see if the document can be loaded.
	 * If the engine given by a USEENGINE.&lt;mime-type&gt; key cannot load the document, the other engines
	 * are checked.
	 * <p>If the properties do not contain the ENGINES key, the properties in the
	 * cmbviewerengine.properties resource are added.
	 * 
	 * @param callbacks Implementation of CMBStreamingDocServicesCallbacks
	 * @param properties Properties for the document viewer engine(s).
	 */
	public CMBStreamingDocServices( CMBStreamingDocServicesCallbacks callbacks, Properties properties )
	{
		_init( callbacks, properties );
	}

	private void _init( CMBStreamingDocServicesCallbacks callbacks, Properties properties )
	{
		_callbacks = callbacks;
		_engineProperties = properties;

		// Set before anything traces, because traceEnabled() and trace() delegate to _callbacks.
		if ( _callbacks == null )
			_callbacks = new CMBStreamingDocServicesCallbacks() { }; // Default callbacks

	
		// A null or empty argument is replaced by a new object. A non-empty one is kept, so the
		// resource defaults below are merged into the caller's own Properties.
		try 
		{			
			// insure that we have the EngineProperties
			if ( _engineProperties == null || _engineProperties.isEmpty() ) 
				_engineProperties = new Properties();

			// if we are still lacking engines then load them from cmbviewerengine.properties file
			if ( !_engineProperties.containsKey( "ENGINES" ) )   
			{
				// Read only when no ENGINES key was given. When the resource is absent, the
				// service keeps whatever properties it has, and loadEngines then finds no engines.
				URL url = getClass().getClassLoader().getResource( "cmbviewerengine.properties" ); 
				if ( url != null ) 
				{  
					URLConnection connection = url.openConnection(); 
 					connection.setUseCaches ( true );
 					InputStream in = connection.getInputStream();

 					Properties defaultProperties = new Properties();
 					try
 					{
 						defaultProperties.load( in );
 					}
 					finally
 					{
 						in.close();
 					}

 					// Resource values replace any caller values that have the same keys.
 					_engineProperties.putAll( defaultProperties );

					if ( traceEnabled() ) 
						trace ( "Default engine properties used from " + url ); 
				} 			
			} 

			// Trace out our properties if debug enabled
			if ( traceEnabled() ) 
			{
				StringBuffer sb = new StringBuffer( "Engine properties:\n" );
				for ( Enumeration e = _engineProperties.keys(); e.hasMoreElements(); ) 
				{
					String property = (String)e.nextElement();
					sb.append( "  " );
					sb.append( property );
					sb.append( "=" );
					sb.append( _engineProperties.get( property ) );
					sb.append( "\n" );
				}	       
				trace ( sb.toString() );   
			}   	  
		} 
		catch ( Exception e ) 
		{      	 
			// Any failure while reading the resource is traced and restores the argument as given,
			// or empty properties when none was given.
			if ( traceEnabled() )
				trace( "Default engine properties could not be read: " + e );
			_engineProperties = ( properties != null ) ? properties : new Properties();
		}	
	}

	// -----------------------------------------
	// Public methods
	// -----------------------------------------

	/**
	 * Gets an array of the CMBDocument instances currently managed by this document service.
	 * 
	 * @return Array of CMBDocument instances
	 */
	public CMBDocument[] getDocuments()
	{
		// Returns a new array, so callers cannot change the managed list through it. The array is
		// empty when no documents are held.
		CMBDocument[] retval = new CMBDocument[ _documents.size() ];
		_documents.copyInto( retval );
		return retval;
	}

	/**
	 * Gets the CMBDocument instance at the specified index (0-based) managed by this
	 * document service.
	 * 
	 * @param index 0-based index value
	 * @return CMBDocument instance at the specified indexed position
	 * @throws ArrayIndexOutOfBoundsException
	 */
	public CMBDocument getDocuments( int index ) throws ArrayIndexOutOfBoundsException
	{
		return (CMBDocument)_documents.elementAt( index );
	}

	/**
	 * Gets the preferred document format list.
	 * 
	 * @return Array of mime type entries
	 */
	public String[] getPreferredFormats()
	{
		return _preferredFormats;
	}

	/**
	 * Sets the preferred document format list.
	 * 
	 * @param formats Array of mime type entries
	 */
	public void setPreferredFormats( String[] formats )
	{
		_preferredFormats = formats;
	}

	/**
	 * Gets the preferred page format list.
	 * 
	 * @return Array of preferred mime type entries
	 */
	public String[] getPreferredPageFormats()
	{
		return _preferredPageFormats;
	}

	/**
	 * Sets the preferred page format list.
	 * 
	 * @param formats Array of preferred mime type entries
	 */
	public void setPreferredPageFormats( String[] formats )
	{
		_preferredPageFormats = formats;
	}

	/**
	 * Gets the conversion properties of this service.  The keys are document mime types
	 * (or "*" for all mime types); a value of "none" loads the document without an engine.
	 * 
	 * @return Properties object.
	 */
	public Properties getConversionProperties()
	{
		return _conversionProperties;
	}

	/**
	 * Sets the conversion properties of this service.  The keys are document mime types
	 * (or "*" for all mime types); a value of "none" loads the document without an engine.
	 * 
	 * @param properties Properties object that maps document mime types to conversions.
	 */
	public void setConversionProperties( Properties properties )
	{
		_conversionProperties = properties;
	}

	/**
	 * Create a new CMBDocument with only the specified mime type and with no pages associated with it.
	 * This new document will be added to the document list.
	 *
	 * @param type CMBDocument instance mime type to create.
	 * @return new CMBDocument of this mime.
	 */
	public CMBDocument createDocument(String type) throws CMBDocumentEngineException
	{
		// Engine loading, initialization and the list update run under the same lock as
		// _loadDocument, so the engines are created once and both lists stay aligned.
		synchronized(_documentsLock)
		{
			// Throws a CMBDocumentEngineException when no engine can load the type, before anything is
			// added to the list.
			CMBDocumentEngine	_engine = getEngineForMimeType (type);
			// An engine picked through a USEENGINE key comes back uninitialized, so it is
			// initialized here on first use.
			if ( !_engine.isInitialized() )
				_engine.initialize( new DocumentEngineCallbacks(), loadEngineProperties( _engine ) );
			Object			_docHandle = _engine.createDocument (); 
			CMBDocument doc = new CMBDocument( this, _engine, _docHandle, type );
			doc.setNew(true);
			// Every document added also adds a null item handle at the same index.
			_documents.addElement( doc );
			_itemHandles.addElement( null );

			// To keep track of the last manipulated document for API use
			_lastDocument = doc;

			return doc;
		}
	}

	/**
	 * Creates a new CMBDocument instance with the specified input
	 * stream which is a collection of parts that make up the entire document.
	 * 
	 * <p>The CMBDocument instance is added to the array of managed documents.
	 * 
	 * @param partStream An input stream that provides access to the first part of the document being loaded by this service.
	 * @param numberOfParts The number of parts the document being loaded is in.
	 * @param mimeType Mime type of the document being loaded.
	 * @param firstPartMimeType Mime type of the first part of the document being loaded.
	 * @param annotationStream An input stream providing access to document or page annotations to include as part of the
	 *           document being retrieved.  Specify this parameter as null if no annotations are to be loaded.
	 * @param resourcesStream An input stream providing access to the document resources, or null.
	 * @return New instance of the CMBDocument created from the streams, never <tt>null</tt>
	 * @throws IOException if a problem occurs reading the supplied streams.
	 * @throws ClassNotFoundException if an engine class cannot be found.
	 * @throws IllegalAccessException if an engine class cannot be accessed.
	 * @throws InstantiationException if an engine class cannot be instantiated.
	 */
	public synchronized CMBDocument loadDocument( InputStream partStream, int numberOfParts,
		String mimeType, String firstPartMimeType,
		InputStream annotationStream, InputStream resourcesStream )
		throws IOException, ClassNotFoundException, IllegalAccessException, InstantiationException
	{
		return loadDocument( partStream, 0, numberOfParts, mimeType, firstPartMimeType,
			annotationStream, resourcesStream );
	}

	/**
	 * Creates a new CMBDocument instance with the specified input stream which is a collection
	 * of parts that make up the entire document.
	 * 
	 * <p>This CMBDocument instance is added to the array of managed documents.
	 * 
	 * @param partStream An input stream that provides access to the first part of the document 
	 *        being loaded by this service.
	 * @param firstPartSize The byte size of the first part of the input stream object.
	 * @param numberOfParts The number of parts the document being loaded is in.
	 * @param mimeType Mime type of the document being loaded.
	 * @param firstPartMimeType The MIME type of the first part of the document being loaded, such as 
	 *    the document provided by the argument "partStream".
	 * @param annotationStream An input stream providing access to document or page annotations to
	 *         include as part of the document being retrieved.  Specify this parameter as null
	 *         if no annotations are to be loaded.
	 * @param resourcesStream An input stream providing access to the document resources, or null.
	 * @return New instance of the CMBDocument created from the streams, never <tt>null</tt>
	 * @throws IOException if a problem occurs reading the supplied streams.
	 * @throws ClassNotFoundException if an engine class cannot be found.
	 * @throws IllegalAccessException if an engine class cannot be accessed.
	 * @throws InstantiationException if an engine class cannot be instantiated.
	 */
	public synchronized CMBDocument loadDocument( InputStream partStream, int firstPartSize, 
		int numberOfParts,
		String mimeType, String firstPartMimeType,
		InputStream annotationStream, InputStream resourcesStream )
		throws IOException, ClassNotFoundException, IllegalAccessException, InstantiationException
	{
		return _loadDocument( partStream, firstPartSize, numberOfParts, mimeType,
			firstPartMimeType, annotationStream, resourcesStream, null );
	}

	/**
	 * Creates a new CMBDocument instance with the specified input stream which is a collection
	 * of parts that make up the entire document.
	 * 
	 * <p>This CMBDocument instance is added to the array of managed documents.
	 * 
	 * @param partStream An input stream that provides access to the first part of the document 
	 *        being loaded by this service.
	 * @param numberOfParts The number of parts the document being loaded is in.
	 * @param mimeType Mime type of the document being loaded.
	 * @param firstPartMimeType The MIME type of the first part of the document being loaded, such as 
	 *    the document provided by the argument "partStream".
	 * @param annotationStream An input stream providing access to document or page annotations to
	 *         include as part of the document being retrieved.  Specify this parameter as null
	 *         if no annotations are to be loaded.
	 * @param resourcesStream An input stream providing access to the document resources, or null.
	 * @param options String containing options 
	 * @return New instance of the CMBDocument created from the streams, never <tt>null</tt>
	 * @throws IOException if a problem occurs reading the supplied streams.
	 * @throws ClassNotFoundException if an engine class cannot be found.
	 * @throws IllegalAccessException if an engine class cannot be accessed.
	 * @throws InstantiationException if an engine class cannot be instantiated.
	 */
	public CMBDocument loadDocument( InputStream partStream, int numberOfParts,
		String mimeType, String firstPartMimeType,
		InputStream annotationStream, InputStream resourcesStream, String options )
		throws IOException, ClassNotFoundException, IllegalAccessException, InstantiationException
	{
		return _loadDocument( partStream, 0, numberOfParts, mimeType, firstPartMimeType,
			annotationStream, resourcesStream, options );
	}

	/**
	 * Creates a new CMBDocument instance with the specified input stream which is a collection
	 * of parts that make up the entire document.
	 * 
	 * <p>This CMBDocument instance is added to the array of managed documents.
	 * 
	 * @param partStream An input stream that provides access to the first part of the document 
	 *        being loaded by this service.
	 * @param firstPartSize The byte size of the first part of the input stream object.
	 * @param numberOfParts The number of parts the document being loaded is in.
	 * @param mimeType Mime type of the document being loaded.
	 * @param firstPartMimeType The MIME type of the first part of the document being loaded, such as 
	 *    the document provided by the argument "partStream".
	 * @param annotationStream An input stream providing access to document or page annotations to
	 *         include as part of the document being retrieved.  Specify this parameter as null
	 *         if no annotations are to be loaded.
	 * @param resourcesStream An input stream providing access to the document resources, or null.
	 * @param options String containing options 
	 * @return New instance of the CMBDocument created from the streams, never <tt>null</tt>
	 * @throws IOException if a problem occurs reading the supplied streams.
	 * @throws ClassNotFoundException if an engine class cannot be found.
	 * @throws IllegalAccessException if an engine class cannot be accessed.
	 * @throws InstantiationException if an engine class cannot be instantiated.
	 */
	public CMBDocument loadDocument( InputStream partStream, int firstPartSize, int numberOfParts,
		String mimeType, String firstPartMimeType,
		InputStream annotationStream, InputStream resourcesStream, String options )
		throws IOException, ClassNotFoundException, IllegalAccessException, InstantiationException
	{
		return _loadDocument( partStream, firstPartSize, numberOfParts, mimeType,
			firstPartMimeType, annotationStream, resourcesStream, options );
	}

	/**
	 * Creates a new CMBDocument instance from the document at the specified URL.
	 * 
	 * <p>This CMBDocument instance is added to the array of managed documents.
	 * 
	 * @param url The URL location of the document to load.
	 * @param firstPartSize The size, in bytes, of the first part of the document being loaded.
	 * @param numberOfParts The number of parts the document being loaded is in
	 * @param mimeType Mime type of the document being loaded
	 * @param firstPartMimeType The MIME type of the first part of the document being loaded.
	 * @param annotationStream an input stream providing access to document or page annotations to
	 *         include as part of the document being retrieved.  Specify this parameter as null
	 *         if no annotations are to be loaded.
	 * @param resourcesStream An input stream providing access to the document resources, or null.
	 * @param options String containing options 
	 * @return new instance of the CMBDocument, never <tt>null</tt>
	 * @throws IOException if a problem occurs reading the document.
	 * @throws ClassNotFoundException if an engine class cannot be found.
	 * @throws IllegalAccessException if an engine class cannot be accessed.
	 * @throws InstantiationException if an engine class cannot be instantiated.
	 */
	public CMBDocument loadDocument( URL url, int firstPartSize,
		int numberOfParts,
		String mimeType, String firstPartMimeType,
		InputStream annotationStream, InputStream resourcesStream, String options )
		throws IOException, ClassNotFoundException, IllegalAccessException, InstantiationException
	{
		return _loadDocument( url, firstPartSize, numberOfParts, mimeType,
			firstPartMimeType, annotationStream, resourcesStream, options );
	}

	/*
	 * Method which does most of the legwork for the public loadDocument methods
	 */
	private CMBDocument _loadDocument( Object partObject, int firstPartSize, int numberOfParts,
		String mimeType, String firstPartMimeType,
		InputStream annotationStream, InputStream resourcesStream, String options )
		throws IOException, ClassNotFoundException, IllegalAccessException, InstantiationException
	{
		// Still allow null annotation and resource streams, but not null first part stream
		if ( partObject == null )
		{
			CMBDocumentEngineException de = 
				new CMBDocumentEngineException( "", new IllegalArgumentException( "First part InputStream is null." ) );
			if ( traceEnabled() )
				trace( de.getMessage() );
			throw de;
		}

		CMBDocument doc = null;
		// An exact mime-type entry wins over "*". With "*"="none" and "application/pdf"="pdf",
		// PDFs go through the engines and every other type loads without one. Only the value
		// "none" is acted on here; any other value means "use the engines".
		String conversion = (String)_conversionProperties.get( mimeType );

		if ( traceEnabled() ) 
			trace ("conversion property is " + conversion + " for doc mime type: " + mimeType ); 
		if ( traceEnabled() ) 
			trace ("First part mime type: "+ firstPartMimeType);

		// Fall back to the wildcard conversion property for all mime types
		if ( conversion == null )
			conversion = (String)_conversionProperties.get( "*" );
		if ( traceEnabled() ) 
			trace ("conversion ="+ conversion);

		// Engine loading, the engine's load call and the list update all run under this lock. Two
		// loads therefore cannot both create the engines, or leave the two lists with different
		// lengths.
		synchronized(_documentsLock) 
		{
			if ( conversion != null && conversion.equals( "none" ) )
			{
				doc = new CMBDocument( this, partObject, firstPartMimeType );
			}
			else
			{
				// See if we have engines loaded yet
				if ( _engines == null )
				{
					long startTimeForLoadingEngines = 0, endTimeForLoadingEngines = 0;
					if ( traceEnabled() )
						startTimeForLoadingEngines = System.currentTimeMillis();

					loadEngines();
					if ( traceEnabled() ){
						endTimeForLoadingEngines = System.currentTimeMillis();
						trace( "Time taken for loading engines :" + 
							new Long(endTimeForLoadingEngines - startTimeForLoadingEngines ) );
					}// traceEnabled()
				}

				CMBDocumentEngine engine = null;
				try {
					// A CMBDocumentEngineException, meaning no engine handles the type or the
					// engines failed to load, is swallowed. The document is then still created,
					// without an engine, below.
					engine = getEngineForMimeType( mimeType ); 
				} catch (CMBDocumentEngineException cmbde) {
				}
				if ( engine != null )
				{	
					// If our engine isn't initialized, initialize it here
					if ( !engine.isInitialized() )
					{
						// An engine picked through a USEENGINE key comes back uninitialized, so it
						// is initialized here on first use.
						Properties engineProperties = loadEngineProperties( engine ); // Load all the properties for this engine
						engine.initialize( new DocumentEngineCallbacks(), engineProperties );

						if ( traceEnabled() && engine instanceof SerializableDocumentEngine )
							trace( "Engine " + ((SerializableDocumentEngine)engine).getEngineClassName() + 							" :initialized with properties: \n" + engineProperties );
					}

			
					if ( traceEnabled() )
					{
						if ( engine instanceof SerializableDocumentEngine )
							trace( "Engine " + ((SerializableDocumentEngine)engine)
								.getEngineClassName() + " can load " + mimeType );
						trace("First part size = " + firstPartSize);
					}

					
					Object docHandle = null;
					long startTime = 0, endTime = 0;
					// Only the startTime assignment depends on tracing. The indented load below
					// runs in every case.
					if ( traceEnabled() )
						startTime = System.currentTimeMillis();
						// A first part size of 0 or less means "unknown" and selects the overload
						// without a size. A URL always passes the size as given.
						if ( partObject instanceof InputStream )
						{
							if ( firstPartSize > 0 )
								docHandle = engine.loadDocument( (InputStream)partObject, firstPartSize, numberOfParts,
									firstPartMimeType, mimeType, annotationStream, resourcesStream, options );
							else
								docHandle = engine.loadDocument( (InputStream)partObject, numberOfParts,
									firstPartMimeType, mimeType, annotationStream, resourcesStream, options );
						}
						else if ( partObject instanceof URL )
							docHandle = engine.loadDocument( (URL)partObject, firstPartSize, numberOfParts,
								firstPartMimeType, mimeType, annotationStream, resourcesStream, options );
					if ( traceEnabled() ){
						endTime = System.currentTimeMillis();
				
				
						trace( "Time taken for engine loadDocument() call :" + new Long(endTime - startTime ) );
					}//traceEnabled

					// A null handle leaves doc null, and the document is created without an engine
					// below.
					if( docHandle != null )
						doc = new CMBDocument( this, engine, docHandle, mimeType );
				}
			}

			// Also reached when no engine claims the type or the engine returned no handle. Such a
			// document holds the part object and the first part mime type, and has no engine.
			if ( doc == null )
			{
				if (traceEnabled() )
					trace("None of the engines can load this document format :" +mimeType );
				doc = new CMBDocument( this, partObject, firstPartMimeType );
			}

			// Added together with a null item handle, under the lock, so both lists stay
			// index-aligned.
			_documents.addElement( doc );
			_itemHandles.addElement( null );

			// To keep track of the last manipulated document for API use
			_lastDocument = doc;

		}// _documentLock

		return doc;
	}

	/**
	 * Moves one or more pages from a source document into another document.
	 * The pages are inserted just after the specified destination page.
	 *
	 * @param sourceDocument Document containing the pages to move. The source pages will be removed
	 *            from this document after the page move.
	 * @param firstSourcePage	First page to be moved (1 relative)
	 * @param lastSourcePage	Last page to be moved (1 relative)
	 * @param destDocument Document to which pages will be moved.
	 * @param destPage Page immediately preceding where moved pages will be inserted (0 relative).
	 * For example, 0 means the pages will be moved in as the first pages, while 5 means the
	 * pages will be moved in as pages six through sixteen, if 11 pages are being moved.
	 * destDocument can be the same as sourceDocument, but destPage cannot be within the range
	 * of firstSourcePage through lastSourcePage.
	 * @throws IOException if unable to move pages
	 */
	public void movePages( CMBDocument sourceDocument, int firstSourcePage, int lastSourcePage,
		CMBDocument destDocument, int destPage ) throws IOException
	{
		_validateMoveCopyPages( sourceDocument, firstSourcePage, lastSourcePage, destDocument, destPage );
		// Holds the CMBPage objects taken out of the source, so the same objects are added to the
		// destination. The size is the inclusive count: pages 3..5 give 3.
		CMBPage [] vp = new CMBPage [lastSourcePage - firstSourcePage +1];
		for (int i = firstSourcePage; i <= lastSourcePage; i++){
			// Take the pages out of the source document so they can be added to the destination
			vp[ i - firstSourcePage ] = sourceDocument.pageToBeRemoved( i );
		}// end for
		
		// Both counts are read before the engine moves anything. The renumbering loops below start
		// from them.
		int sourceDocPageCount = sourceDocument.getPageCount(); 
		int destDocPageCount = destDocument.getPageCount();
		
		// The engine takes a 1-based insert position, so destPage 0 becomes position 1, before the
		// current first page.
		sourceDocument.getEngine().movePages( sourceDocument.getDocumentHandle(), firstSourcePage,
			lastSourcePage, destDocument.getDocumentHandle(), destPage+1, true );
		
		int numMovedPages = lastSourcePage - firstSourcePage + 1;
		// Source pages after the range close the gap. Moving 3..5 out of 10 pages renumbers pages
		// 6..10 to 3..7.
		for( int index = lastSourcePage+1; index <= sourceDocPageCount; index++ )
			sourceDocument.pageMoved( index, index - numMovedPages );
		// Renumbered from the highest page down, so no page is given a number another page still
		// holds.
		for( int index = destDocPageCount; index > destPage; index-- )
			destDocument.pageMoved( index, index + numMovedPages );	

		// The moved pages are added in their source order, keeping their relative order.
		for (int i = 0; i < vp.length; i++)
		{
			destDocument.pageAdded( vp[i], destPage + 1 + i);
		}
		sourceDocument.setModified(true); // document modified
		destDocument.setModified (true);
	}

	/**
	 * Copies one or more pages from a source document into another document.
	 * The pages are inserted just after the specified destination page.
	 *
	 * @param sourceDocument Document containing the pages to copy.
	 * @param firstSourcePage	First page to be copied (1 relative)
	 * @param lastSourcePage	Last page to be copied (1 relative)
	 * @param destDocument Document to which pages will be copied.
	 * @param destPage Page immediately preceding where copied pages will be inserted (0 relative).
	 * For example, 0 means the pages will be copied in as the first pages, while 5 means the
	 * pages will be copied in as pages six through sixteen, if 11 pages are being copied.
	 * @throws IOException if unable to copy pages
	 */
	public void copyPages( CMBDocument sourceDocument, int firstSourcePage, int lastSourcePage,	CMBDocument destDocument, int destPage ) throws IOException
	{	
		_validateMoveCopyPages( sourceDocument, firstSourcePage, lastSourcePage, destDocument, destPage );
		int destDocPageCount = destDocument.getPageCount();
		
		// As in movePages, the engine receives destPage + 1 as a 1-based insert position.
		sourceDocument.getEngine().copyPages( sourceDocument.getDocumentHandle(), firstSourcePage,
			lastSourcePage, destDocument.getDocumentHandle(), destPage+1, true );

		int numCopiedPages = lastSourcePage - firstSourcePage + 1;
		// Renumbered from the highest page down. With 4 destination pages, destPage 1 and 2 pages
		// copied, pages 4, 3 and 2 become 6, 5 and 4, and page 1 keeps its number.
		for( int index = destDocPageCount; index > destPage; index-- )
			destDocument.pageMoved( index, index + numCopiedPages );	

		// Keeps the OCR-valid flag true by running OCR on the copied pages that have no letters
		// yet. ocrPage blocks, so this returns only after every such page is done.
		if (destDocument.isOCRValid())
		{
			for (int i = 0; i < destDocument.getPageCount(); i++)
			{
				CMBPage p = destDocument.getPage(i + 1);
				if (p.getOCRLetters() == null)
				{
					// OCR the pages that have no OCR letters yet
					ocrPage( p, null);
				}// if
		
			}// for
		}// destination document has valid OCR
		destDocument.setModified (true);
	}

	/**
	 * Gets the number of pages of the document.
	 * 
	 * @param document The document
	 * @return The number of pages of the document
	 * @exception IOException when a reading error occurs.
	 */
	public int getDocumentPageCount( CMBDocument document ) throws IOException, CMBDocumentEngineException
	{
		return document._getPageCount();
	}

	/**
	 * Throws before any page is touched. Source pages are 1-based, must lie within 1..count, and
	 * last must be at least first. destPage is 0-based, within 0..count of the destination.
	 */
	private void _validateMoveCopyPages( CMBDocument sourceDocument, int firstSourcePage, 	int lastSourcePage, CMBDocument destDocument, int destPage )
		throws IOException
	{
		sourceDocument._validateDocument(); // validate this method
		destDocument._validateDocument();
		sourceDocument._validatePageManipulation(); // Can this document manipulate pages 
		destDocument._validatePageManipulation ();
		if (firstSourcePage < 1 || firstSourcePage > sourceDocument.getPageCount() )
		{
			throw new IndexOutOfBoundsException( PViewerUtilities.getMessage( "DocumentServices.firstSourcePageInvalid" ) );
		}

		if (lastSourcePage < 1 || lastSourcePage > sourceDocument.getPageCount())
		{
			throw new IndexOutOfBoundsException( PViewerUtilities.getMessage( "DocumentServices.lastSourcePageInvalid" ) );
		}

		if (lastSourcePage < firstSourcePage)
		{
			throw new IllegalArgumentException( PViewerUtilities.getMessage( "DocumentServices.lastSourcePageLessThanFirstSourcePage" ) );
		}

		if (destPage < 0 || destPage > destDocument.getPageCount())
		{
			throw new IndexOutOfBoundsException( PViewerUtilities.getMessage( "DocumentServices.destPageInvalid" ) );
		}

		// With 10 source pages and a range of 3..5 in the same document, destPage 3, 4 or 5 is
		// refused, while 2 or 6 is accepted.
		if ( sourceDocument == destDocument && destPage >= firstSourcePage &&
			destPage <= lastSourcePage )
		{
			throw new IllegalArgumentException( PViewerUtilities.getMessage( "DocumentServices.destPageWithinSourcePages" ) );
		}

		// if the source and destination engines are not the same, do not try and copy/move pages
		if ( sourceDocument.getEngine() != destDocument.getEngine() )
		{
			// The engine moves pages only between its own handles, so both documents must share
			// one engine instance, compared by reference.
			throw new IllegalArgumentException( PViewerUtilities.getMessage( "DocumentServices.sourceAndDestDocumentsInDifferentEngines" ) ); 
		}
	}

	/**
	 * Drops the specified CMBDocument instance from the document service.  The document's
	 * stream is dropped and the document is disposed.
	 * 
	 * @param doc The CMBDocument instance
	 */
	public synchronized void dropDocument( CMBDocument doc ) 
	{
		// Lock order is this object, then _documentsLock, the same order as the synchronized
		// loadDocument overloads.
		synchronized(_documentsLock)
		{
			// Set while the document is dropped so that engine callbacks arriving without a handle
			// during dropStream or dispose resolve to it. It is cleared afterwards, even when doc
			// was not managed.
			_lastDocument = doc;  
			int index = _documents.indexOf( doc );
			if ( index >= 0 )
			{
				try
				{            
					// A failure to drop the stream is only traced. The document is still disposed
					// and removed.
					doc.dropStream(); 
				}
				catch ( IOException e ) 
				{
					if ( traceEnabled() )
						trace ( e.getMessage() );            
				}
 
				doc.dispose();
				// Removed from both lists at the same index to keep them aligned.
				_documents.removeElementAt( index );
				doc = null;
				_itemHandles.removeElementAt( index );
			}

			_lastDocument = null;
		}
	}

	/**
	 * Drops all CMBDocument (s) instances from the document service.
	 */
	public synchronized void dropAllDocuments()
	{
		// Each dropDocument call removes the element at index 0, so the list shrinks until it is
		// empty. Nothing happens when no documents are held.
		while ( _documents.size() > 0 )
		{
			CMBDocument d = (CMBDocument)_documents.elementAt( 0 );
			dropDocument( d );
		}
	}

	/**
	 * Associates a client object which refers to this document.
	 * 
	 * @param doc The CMBDocument instance
	 * @param obj The object which is associated with this document
	 */
	public synchronized void setItemHandle( CMBDocument doc, Object obj )
	{
		// Every entry equal to doc gets the handle. A document not in the list is ignored.
		int size = _documents.size();
		for ( int i = 0 ; i < size ; i ++ )
		{        
			Object elem = _documents.elementAt( i );
			if ( elem.equals( doc ) )
				_itemHandles.setElementAt( obj, i );
		}
	}

	/**
	 * Returns the object corresponding to this document.
	 * 
	 * @param doc The CMBDocument instance.
	 * @return The object which was associated with this document.
	 */
	public synchronized Object getItemHandle( CMBDocument doc )
	{
		// Returns null both for an unknown document and for one that has no handle set.
		int size = _documents.size();
		for ( int i = 0 ; i < size ; i ++ )
		{
			Object elem = _documents.elementAt( i );
			if ( elem.equals( doc ) )
				return _itemHandles.elementAt( i );
		}
		return null;
	}

	/**
	 * Returns the CMBDocument that was associated with this item object.
	 * 
	 * @param objHandle Object handle the CMBDocument was associated with.
	 * @return The CMBDocument instance that was associated to this description.
	 */
	public synchronized CMBDocument getDocumentFromHandle( Object objHandle )
	{
		// The first document whose handle equals objHandle wins. A null objHandle never matches.
		int size = _itemHandles.size();
		for ( int i = 0 ; i < size ; i ++ )
		{
			Object elem = _itemHandles.elementAt( i );
			// Documents without an associated item handle hold null
			if ( elem != null && elem.equals( objHandle ) )
				return (CMBDocument)_documents.elementAt( i );
		}

		return null;
	}

	/**
	 * Terminates the processing of the documents within CMBStreamingDocServices.  This SHOULD be called
	 * when the CMBStreamingDocServices object is no longer going to be used.
	 *  
	 * <p>The terminate method also calls the terminate() method on the initialized engines.
	 */
	public synchronized void terminate()
	{    
		// Documents are dropped first, while the engines that hold their handles are still
		// running.
		dropAllDocuments();
   
		_documents.clear();
		_itemHandles.clear();
		_lastDocument = null;
        
		// The OCR engine is terminated only if it was initialized, and is released either way, so
		// the next OCR call creates a new one.
		if(_ocrEngine!=null){
			if(_ocrEngine.isInitialized())
				_ocrEngine.terminate();
			_ocrEngine=null;
		}// ocr

		// If we never loaded any engines, there is nothing to do
		if ( _engines == null )
			return;
          
		// Only initialized engines are terminated. Engines deferred with DELAYINIT that were never
		// used are just released.
		int size = _engines.size();
		for ( int i = 0; i < size; i++ )
		{         
			CMBDocumentEngine engine = (CMBDocumentEngine)_engines.elementAt( i );
			// A wrapper still waiting to be rebuilt after deserialization has no running engine, so
			// it is skipped rather than created only to be terminated.
			if ( ((SerializableDocumentEngine)engine)._needToReinit )
				continue;
			if ( engine.isInitialized() )           
				engine.terminate();                    
          
			engine = null; // Remove object references from engine
		}

		_engines.removeAllElements();
		_engines.clear();
		// Back to null, so a later load on this service creates the engines again.
		_engines = null;
	}
  
	/**
	 * A method from superclass Object, overridden by this Class to call
	 * when the Object is being garbage collected.
	 */
	protected void finalize() throws Throwable
	{   
		// Set before terminate so that engine wrappers still waiting to be rebuilt after
		// deserialization skip terminate, dropDocument and dropPage rather than create an engine
		// only to tear it down.
		_finalizing = true;
		terminate();
    
		// Cleared only after terminate, which still walks both lists.
		_documents = null;
		_itemHandles = null; 
    
		super.finalize();
	}
  
	// ----------------------------------------
	// For use by other Viewer classes
	// ----------------------------------------

	CMBStreamingDocServicesCallbacks getServiceCallbacks()
	{
		return _callbacks;
	}

	// ----------------------------------------
	// Helper methods
	// ----------------------------------------

	// Throws a CMBDocumentEngineException if the engines cannot be loaded
	// or no engine can load the mime type
	private CMBDocumentEngine getEngineForMimeType( String mimeType ) throws CMBDocumentEngineException
	{
	
		// Load engines if they haven't been loaded yet
		if ( _engines == null )
		{
			long startTimeForLoadingEngines = 0, endTimeForLoadingEngines = 0;
			if ( traceEnabled() )
				startTimeForLoadingEngines = System.currentTimeMillis();

            // Any failure loading the engine classes is wrapped in a CMBDocumentEngineException.
            // Because loadEngines has already set _engines, the load is not tried again on later
            // calls.
            try {
			  loadEngines();
            } catch (Exception e) {
                throw new CMBDocumentEngineException (PViewerUtilities.getMessage("DocumentServices.problemLoadingEngines", new Object[]{e}));
            }
			if ( traceEnabled() )
			{
				endTimeForLoadingEngines = System.currentTimeMillis();
				trace( "Time taken for loading engines :" + new Long(endTimeForLoadingEngines - startTimeForLoadingEngines ) ) ;
			}
		}

		CMBDocumentEngine engine = null;
		int size = _engines.size();


		// A USEENGINE.<mime-type> key names the engine class to try first. It is chosen only if
		// that engine also reports it can load the type; otherwise the in-order scan below runs.
		// An engine chosen here is returned without being initialized.
		if ( _engineProperties.get("USEENGINE." + mimeType) != null ){
			// Load the engine for a particular mime type
			String className = (String ) _engineProperties.get("USEENGINE." + mimeType);           
			for ( int i = 0; i < size && engine == null; i++ )
			{    
				// The cast relies on loadEngines adding only SerializableDocumentEngine wrappers.
				SerializableDocumentEngine testEngine = (SerializableDocumentEngine)_engines.elementAt( i );
				if (testEngine != null){
	
					String classNameTestEngine = testEngine.getEngineClassName();

					if (classNameTestEngine.equals (className) && testEngine.canLoadDocument( mimeType ))
					{
						engine = testEngine;
					} 
				}
			}// for
		}
		if ( engine != null) return engine;
		
		// The first engine, in ENGINE1, ENGINE2 order, that can load the type wins. If it was
		// deferred with DELAYINIT, it is initialized here.
		for ( int i = 0; i < size && engine == null; i++ )
		{
         
			CMBDocumentEngine testEngine = (CMBDocumentEngine)_engines.elementAt( i );
			if ( testEngine != null )
			{
				// If the engine can handle the document then initialize it, if it isn't initialized already
				if ( testEngine.canLoadDocument( mimeType ) )
				{
					if ( traceEnabled() && testEngine instanceof SerializableDocumentEngine )
						trace( "Engine " + ((SerializableDocumentEngine)testEngine)
							.getEngineClassName() + " can load " + mimeType );
              
					if ( !testEngine.isInitialized() )
					{               
						Properties engineProperties = loadEngineProperties( testEngine ); // Load all the properties for this engine              
						testEngine.initialize( new DocumentEngineCallbacks(), engineProperties );

						if ( traceEnabled() && testEngine instanceof SerializableDocumentEngine )
							trace( "Engine " + ((SerializableDocumentEngine)testEngine)
								.getEngineClassName() + " :initialized with properties: \n" + engineProperties );              
					}
						   

					engine = testEngine;                 
				}
			}
		}

		// If the engine is still null we will throw an exception that represents the problem
		if ( engine == null )
		{
			if ( traceEnabled() )          
				trace( "No engine can understand " + mimeType + " format" );              

			throw new CMBDocumentEngineException( PViewerUtilities.getMessage( "DocumentServices.noEngineSupport", new Object[] { mimeType } ) );
		}

		return engine;
	}

   /**
    * Locks on the class, not the instance, so OCR engine creation is serialized across all
    * services. Returns null when OCRENGINE_CLASSNAME is absent. Otherwise the engine is created
    * once, through a constructor that takes the whole engine Properties.
    */
   private CMBOCREngine getOcrEngine() throws CMBDocumentEngineException {
      // Synchronize on engine load
      synchronized( CMBStreamingDocServices.class ){
		  
         if ( _ocrEngine == null && _engineProperties.get( "OCRENGINE_CLASSNAME" ) != null ){
            long startTime = 0, endTime = 0;
            if ( traceEnabled() )
               startTime = System.currentTimeMillis();
			// now get the ocr engine pointed to on the properties
			String enginename = (String)_engineProperties.get( "OCRENGINE_CLASSNAME" );

			trace("CMBStreamingDocServices:getOcrEngine:engineName: " + enginename);
			//Attempt to initialize by reflection the proper ocr engine
            try
            {
                // Class.forName with one argument uses the class loader that defined this class.
                Class cls = Class.forName( enginename );
				
				// setAccessible allows the constructor of a non-public engine class to be used
				Constructor cons = cls.getDeclaredConstructor(new Class[]{Properties.class});
				cons.setAccessible(true);
				_ocrEngine = (CMBOCREngine)cons.newInstance( new Object[] { _engineProperties } );
            }
            catch ( Exception e ) 
            {
               throw new CMBDocumentEngineException( PViewerUtilities.getMessage( "DocumentServices.problemLoadingOCREngine", new Object[] { e } ) );
            }
			
            if ( traceEnabled() )
            {
               endTime = System.currentTimeMillis();
               trace( "Time taken to instantiate the defined OCR engine "  + enginename +": " + new Long(endTime - startTime ) );
            }//traceEnabled
         }// engine not set
	  }// synchronized
      return _ocrEngine;
   }

   /**
    * Asks the CMBStreamingDocServices if it can do OCR on this document.  The Streaming DocServices will
    * return true if it has a valid OCR engine and an OCR engine can handle this document.
    * @param doc
    * @return boolean<code>true</code> if the OCR engine can do OCR on the document.
    */
   public boolean canOcr( CMBDocument doc ){
	   // getOcrEngine throws when the configured class cannot be created. False is returned only
	   // when no OCR class is configured or the engine refuses the document.
	   if(_ocrEngine==null)
		   getOcrEngine();
	  	   
	   if (_ocrEngine != null)
		   return _ocrEngine.canOcrDocument(doc);
      return false;
   }// can ocr

   /**
    * This is a blocking call and will not return until the page has been analyzed for OCR characters.
    * Register a status listener on this call to be notified on what is happening.  If we are not sure
    * if we can OCR this page, first call canOCR method.
    * @param page CMBPage to be analyzed for OCR text.
    * @param status StatusListener of statuses that come while it is analyzing the text. Pass in null if you
    * don't care to be notified of any statuses.
    * @return The letters of the page that were found by the OCR engine.
    */
   public synchronized CMBOCRLetters ocrPage(CMBPage page, CMBGenericDocOCRStatusListener status){
	   if(_ocrEngine==null)
		   getOcrEngine();
       // Throws rather than returning null when there is no OCR engine, the page is null, or the
       // engine refuses the page's document.
       if(_ocrEngine!=null && page!=null && _ocrEngine.canOcrDocument(page.getDocument())){
          // The listener is attached for this call only.
          if(status!=null)
             _ocrEngine.addOCRStatusListener(status);
		  
          page.ocrLetters = _ocrEngine.ocrPage(page);
		  
          if(status!=null)
             _ocrEngine.removeStatusListener(status);

          return page.ocrLetters;
       }// can ocr
       throw new CMBDocumentEngineException(PViewerUtilities.getMessage("DocumentViewer.operationNotValid"));
   }// ocr page

   /**
    * Asks the OCR Engine to forget about this page.
    * @param page
    * @param status
    */
   public void dropOcrPage(CMBPage page, CMBGenericDocOCRStatusListener status){
	   // Unlike the other OCR calls, this never creates the OCR engine. With no engine, nothing
	   // was OCRed and there is nothing to drop.
	   if(_ocrEngine==null)
		  return;
       if(status!=null)
          _ocrEngine.addOCRStatusListener(status);
       _ocrEngine.dropOCRPage(page);
       if(status!=null)
          _ocrEngine.removeStatusListener(status);
   }// dropPage


   /**
    * Performs OCR on every page of the document and stores the letters found in the pages.
    * If letters are found for every page, the document is flagged as OCR valid.
    * 
    * @param doc - The document that has pages to OCR.
    * @param status
    * @return OCR letters for every page.  If a page cannot be OCRed, its entry will be null.
    */
   public CMBOCRLetters[] ocrDocument(CMBDocument doc, CMBGenericDocOCRStatusListener status){
	   CMBOCRLetters letters[] = null;
       boolean valid = true;
	   if(_ocrEngine==null)
		   getOcrEngine();
       if(_ocrEngine!=null && _ocrEngine.canOcrDocument(doc)){
          if(status!=null)
             _ocrEngine.addOCRStatusListener(status);
          try{
			  // letters is 0-based and pages are 1-based, so letters[i-1] belongs to page i. A
			  // page with null letters keeps its previous letters and keeps the document from
			  // being flagged OCR valid.
			  letters = _ocrEngine.ocrDocument(doc);
			  CMBPage tiff;
			  for (int i = 1; i <= doc.getPageCount(); i++){
				 tiff = doc.getPage(i);
				 if (letters[i-1] == null){
					// This document is not OCR valid
                    valid = false;
				 }else{
					tiff.ocrLetters = letters[i-1];
				 }// else
			  }// for
              // The flag is only ever set here, never cleared.
              if (valid){
               doc.setOCRValid(true);
              }
          }catch(java.io.IOException ioe){
             throw new CMBDocumentEngineException( "", ioe );
		  }finally{
			  // Removed in finally, so the listener is detached even when the OCR fails.
			  if(status!=null)
				 _ocrEngine.removeStatusListener(status);
		  }// if listening for this event
          return letters;
       }// can ocr this document
       throw new CMBDocumentEngineException(PViewerUtilities.getMessage("DocumentViewer.operationNotValid"));
   }// ocr document

   /**
    * Cancels the OCR of a document.
    * @param doc
    */
   public void cancelOCR(CMBDocument doc){
          // Never creates the OCR engine, so this throws when no OCR call has created one yet or
          // the engine refuses the document.
          if(_ocrEngine!=null && _ocrEngine.canOcrDocument(doc))
             _ocrEngine.cancelOCR(doc);
          else throw new CMBDocumentEngineException(PViewerUtilities.getMessage("DocumentViewer.operationNotValid"));
   }// cancel OCRing
 
  // ----------------------------------------------------
  // DocumentEngineCallbacks Helper Class

  /*
   * DocumentEngineCallbacks called from a DocumentEngine.  Forwards the calls to the
   * CMBStreamingDocServicesCallbacks with the CMBDocument of the engine's document handle.
   */
  private class DocumentEngineCallbacks extends CMBDocumentEngineCallbacks implements Serializable
  {
    public InputStream getForm( Object documentHandle, String formName )
    {
      if ( _callbacks == null )
        return null;

      // doc is null when no managed document matches the handle, and it is passed to the callbacks
      // as null.
      CMBDocument doc = getCMBDocument( documentHandle );
      return _callbacks.getForm( doc, formName );
    }

    public int getFormSize( Object documentHandle, String formName )
    {
      if ( _callbacks == null )
        return 0;

      CMBDocument doc = getCMBDocument( documentHandle );
      return _callbacks.getFormSize( doc, formName );
    }


    public InputStream getPart( Object documentHandle, int sequence, StringBuffer contentTypeHolder )
    {
      if ( _callbacks == null )
        return null;

      CMBDocument doc = getCMBDocument( documentHandle );
      return _callbacks.getPart( doc, sequence, contentTypeHolder );
    }

	public int getPartSize( Object documentHandle, int sequence )
	{
		if ( _callbacks == null )
			return 0;

		CMBDocument doc = getCMBDocument( documentHandle );
		return _callbacks.getPartSize( doc, sequence );
	}

    public String getPartEncoding( Object documentHandle, int sequence )
    {
      if ( _callbacks == null )
        return null;

      CMBDocument doc = getCMBDocument( documentHandle );
      return _callbacks.getPartEncoding( doc, sequence );
    }

    public InputStream getAnnotation( Object documentHandle, int sequence )
    {
      if ( _callbacks == null )
        return null;

      CMBDocument doc = getCMBDocument(documentHandle);

      return _callbacks.getAnnotation( doc, sequence );
    }

    public InputStream getResources( Object documentHandle )
    {
      if ( _callbacks == null )
        return null;

      CMBDocument doc = getCMBDocument(documentHandle);
      return _callbacks.getResources( doc );
    }

    public boolean traceEnabled()
    {
      return CMBStreamingDocServices.this.traceEnabled();
    }

    public void trace( String msg )
    {
      CMBStreamingDocServices.this.trace( msg );
    }

    /**
     * A null handle resolves to _lastDocument. Otherwise each managed document's handle is
     * compared by reference, both as the wrapper and as the engine's real handle, since an engine
     * can call back with either.
     */
    private CMBDocument getCMBDocument( Object documentHandle )
    {
      if( documentHandle == null )       
        return _lastDocument;

      synchronized( _documentsLock )
      {
        int size = _documents.size();
        for ( int i = 0 ; i < size ; i++ )
        {
          CMBDocument doc = (CMBDocument)_documents.elementAt( i );

          SerializableDocumentHandle h =
            (SerializableDocumentHandle)doc.getDocumentHandle();

          // Documents loaded without an engine have no handle and cannot match
          if ( h == null )
            continue;

          if ( h == documentHandle ||
               h.getRealHandle() == documentHandle )
          {
            return doc;
          }
        }

        return null;
      }
    }
    
	public String deployNativeLibrary(String libraryName)
    {
	  if(_callbacks==null) return null;
	  return _callbacks.deployNativeLibrary(libraryName);
    }

	public int getPartPageCount (Object documentHandle, int sequence)
	{
      if ( _callbacks == null )
        return 0;

	  CMBDocument doc = getCMBDocument( documentHandle );
	  
	  // Unlike the other forwards, an unmatched handle returns 0 here instead of passing null to
	  // the callbacks.
	  if (doc == null)
		  return 0;
      return _callbacks.getPartPageCount( doc, sequence );
	}
  }// DocEngineCallbacks

  private void loadEngines() throws ClassNotFoundException, IllegalAccessException, InstantiationException
  {           
    // Set first, so _engines is non-null even when there are no properties or a class fails part
    // way through. Callers treat non-null as "already loaded" and do not load again.
    _engines = new Vector();

    if ( _engineProperties == null )
      return;
                                                                                                                                 
    // Look for properties in ENGINE1_CLASSNAME -> ENGINETOTAL_CLASSNAME if present
    int engineTotal = 0;
    // A missing ENGINES key counts as 0, and so does a non-numeric value, and then no engines are
    // loaded. ENGINES=2 reads ENGINE1_CLASSNAME and ENGINE2_CLASSNAME.
    try { 
      // This number defines how many engines exist in the properties
      engineTotal = Integer.parseInt( _engineProperties.getProperty( "ENGINES", "0" ) );
      if ( traceEnabled() )
         trace ("Engine count from properties:" + _engineProperties.getProperty( "ENGINES" ));
    }      
    catch ( NumberFormatException nfe ){ }// missing or invalid parameter ENGINES

    if ( traceEnabled() )
        trace ("Engine count:" + engineTotal);
    int engineNumber = 0;
    
    for ( int i = 0; i < engineTotal; i++ )
    {
      engineNumber = i + 1; // Engine 1, Engine 2, etc.
      CMBDocumentEngine engine = null;
      String propertyLocation = "ENGINE" + String.valueOf( engineNumber ) + "_CLASSNAME";
      String engineClassname = _engineProperties.getProperty( propertyLocation, null );
      String delayInitValue ;
      boolean delayinitDefined = false;
      // A missing ENGINE<n>_CLASSNAME is skipped, and the higher numbers are still read.
      if ( engineClassname == null )
	  {
         // Do not error if these engine properties don't exist
			trace( "Engine could not be found for class: " + engineClassname);
      }
      else
      {
		  // An engine class that cannot be created throws a RuntimeException out of loadEngines.
		  engine = new SerializableDocumentEngine( engineClassname );
				
         if ( traceEnabled() )
            trace( "Loading engine:" + engineClassname + "..." );

		 // Added before initialize because loadEngineProperties works out the engine's number from
		 // its position in _engines.
		 _engines.addElement( engine );

		 // Only "true", in any letter case, defers initialization to first use. Any other value
		 // initializes the engine now.
		 delayInitValue = _engineProperties.getProperty( "ENGINE" + String.valueOf( engineNumber ) + "_DELAYINIT", "false");	

		if ( delayInitValue != null ){
			if ( delayInitValue.equalsIgnoreCase("true")) delayinitDefined = true;
		}
		if ( traceEnabled() ) 
			trace ("Delay Init is :" + delayinitDefined + " for " + engineClassname + " engine." );
        // only initialize the engine if Delay Init is false. Otherwise the engine will be initialized later on.
        if (!delayinitDefined){
            Properties engineProperties = loadEngineProperties( engine );
            // Each engine gets its own callbacks object, which resolves handles against this
            // service's documents.
            engine.initialize( new DocumentEngineCallbacks(), engineProperties );
				
			if ( traceEnabled() )
				trace( engineClassname + " :initialized with properties: \n" + engineProperties  );
	    }//if
		
		if ( traceEnabled() )
		trace( "Engine  " + engineClassname + " loaded successfully." );
	 }// else - not null
   }// for load engines

    if ( traceEnabled() )
       trace( "Document engines loaded successfully." );
  }

   /**
    * Returns the 0-based number of the ENGINE<n>_CLASSNAME entry that created the engine at the
    * given position in _engines. loadEngines skips missing entries, so the two can differ.
    */
   private int getEngineNumber( int position )
   {
      int engineTotal = 0;
      try {
         engineTotal = Integer.parseInt( _engineProperties.getProperty( "ENGINES", "0" ) );
      }
      catch ( NumberFormatException nfe ){ }
      int found = 0;
      for ( int n = 1; n <= engineTotal; n++ )
      {
         if ( _engineProperties.getProperty( "ENGINE" + n + "_CLASSNAME" ) != null && found++ == position )
            return n - 1;
      }
      return position;
   }

   /**
    * Builds one engine's Properties. ENGINE_<key> entries shared by all engines go in first, then
    * ENGINE<n>_<key> entries, which replace shared entries with the same key. For example,
    * ENGINE_DPI=100 and ENGINE2_DPI=200 give the second engine DPI=200 and every other engine
    * DPI=100. The engine's own ENGINE<n>_CLASSNAME and ENGINE<n>_DELAYINIT entries also arrive, as
    * CLASSNAME and DELAYINIT.
    */
   private Properties loadEngineProperties( CMBDocumentEngine engine )
   {
      // Get ENGINE1_XXXX properties into Properties object as XXXX=value
      int engineNumber = 0;
      // The engine is found in _engines by reference, and its position is mapped to the number of
      // the ENGINE<n>_CLASSNAME entry that created it. The engine must therefore already be in _engines.
      for ( int i = 0; i < _engines.size(); i++ )
      {
         if ( _engines.get( i ) == engine )
            engineNumber = getEngineNumber( i );
      }   

      Properties engineProperties = new Properties();          

      // Get all the ENGINE_ settings into the properties
      for ( Enumeration infoPropertyKeys = _engineProperties.propertyNames(); infoPropertyKeys.hasMoreElements(); )
      {
         String propertyKey = (String)infoPropertyKeys.nextElement();              
                                                                     
         if ( propertyKey.startsWith( "ENGINE_" ) ) 
            engineProperties.put( propertyKey.substring( "ENGINE_".length() ), _engineProperties.getProperty( propertyKey ) );
      }

      // Get the engine specific ENGINEXX settings into the properties
      for ( Enumeration infoPropertyKeys = _engineProperties.propertyNames(); infoPropertyKeys.hasMoreElements(); )
      {
         String propertyKey = (String)infoPropertyKeys.nextElement();              
                                                                     
         // The trailing underscore keeps ENGINE1_ from matching keys that begin with ENGINE10_.
         String enginePropertyPrefix = "ENGINE" + ( engineNumber + 1 ) + "_";
         if ( propertyKey.startsWith( enginePropertyPrefix ) ) 
            engineProperties.put( propertyKey.substring( enginePropertyPrefix.length() ), _engineProperties.getProperty( propertyKey ) );
      }                 
           
      return engineProperties;
   }

  // ----------------------------------------------------
  // SerializableDocumentEngine Helper Class

  /*
   * SerializableDocumentEngine wrapper class
   * The actual DocumentEngines need not be Serializable, so the _engines Vector holds
   * instances of this class, which forwards the DocumentEngine methods to the actual
   * DocumentEngine object.  It remembers the loaded documents and pages so that after
   * being deserialized the actual engine can be recreated and the documents and pages reloaded.
   */
  private class SerializableDocumentEngine extends CMBDocumentEngine implements Serializable
  {    
    /**
     * Only the class name, callbacks, properties and the wrapper lists are serialized. The real
     * engine and every real handle are transient and are rebuilt by reinitialize.
     */
    private String _engineClassName;   
    private Properties _properties;
    private CMBDocumentEngineCallbacks _callbacks;

    // Keep track of all the loaded documents and pages so they can
    // be restored when we are deserialized
    private Vector _loadedDocuments = new Vector();
    /**
     * A wrapper stays in _loadedDocuments or _loadedPages until dropDocument or dropPage removes
     * it. Anything still listed is reloaded after deserialization.
     */
    private Vector _loadedPages = new Vector();    

    // The real engine doing all the work
    private transient CMBDocumentEngine _engine;   

    // Indicates if we need to reinitialize the actual engine when something 
    // is done with that engine
    private transient boolean _needToReinit;

    /**
     * The real engine is created at once, so a class that cannot be created fails while
     * loadEngines adds it, not at first use.
     */
    SerializableDocumentEngine( String engineClassName )
    {      
      _engineClassName = engineClassName; 
      instantiateEngine();   
    }

    /*
     * Returns the class name of the engine represented by this class 
     */   
    private String getEngineClassName()
    {
      return _engineClassName;
    }

    public String toString()
    {
      return "" + _engine;
    }

    /**
     * Keeps the callbacks and properties so reinitialize can repeat this initialize call after
     * deserialization.
     */
    public void initialize( CMBDocumentEngineCallbacks callbacks, Properties properties )
    {    
      // If we have to initialize ourselves (we were serialized for instance)
      // then reinitialize ourself
      if ( _needToReinit )
        reinitialize();

      _callbacks = callbacks;
      _properties = properties;
      _engine.initialize( callbacks, properties );      
    }

    public void terminate()
    {
      //  terminate() is called when _finalizing, so instantiating the engine
      // then terminating it would be bad
      if ( _needToReinit && _finalizing )
        return;

      // See if we have to reinit ourself
      if ( _needToReinit )
        reinitialize();
      
      _engine.terminate();      
    }

    public boolean isInitialized()
    {      
      // If we have to initialize ourselves (we were serialized for instance)
      // then reinitialize ourself
      if ( _needToReinit )
        reinitialize();

      return _engine.isInitialized();      
    }

    public boolean canLoadDocument( String mimeType )
    {
      // If we have to initialize ourselves (we were serialized for instance)
      // then reinitialize ourself
      if ( _needToReinit )
        reinitialize();

      return _engine.canLoadDocument( mimeType );
    }

    // Need to keep track of serializeable handle and keep it updated for the actual _engine
    public Object loadDocument( InputStream in,  int firstPartSize, int numParts, 
      String firstPartMime, String docMime, InputStream annotationStream, InputStream resourcesStream ) 
      throws IOException
    {
      // If we have to initialize ourselves (we were serialized for instance)
      // then reinitialize ourself
      if ( _needToReinit )
        reinitialize();

      Object docHandle;
      // The MSTech engines take the number of parts before the first part size
      if ( _engine.getClass().getName().equals( "com.ibm.mm.viewer.mstech.CMBMSTechDocumentEngine" )
      		|| _engine.getClass().getName().equals( "com.ibm.mm.viewer.inso.CMBMSTechInsoEngine" ))
          docHandle = _engine.loadDocument( in, numParts, firstPartSize,
                         firstPartMime, docMime, annotationStream, resourcesStream );
	  else
      docHandle = _engine.loadDocument( in, firstPartSize, numParts, 
        firstPartMime, docMime, annotationStream, resourcesStream );

      // A null from the engine is returned as is and never tracked. _loadDocument then creates the
      // document without an engine.
      if ( docHandle == null )
        return null;

      // The wrapper records the part count and both mime types so reloadDocuments can load the
      // document again. The engine's own handle is transient and is lost when the wrapper is
      // serialized.
      SerializableDocumentHandle serializedDocHandle = 
          new SerializableDocumentHandle( numParts, firstPartMime, docMime );
      serializedDocHandle.setRealHandle( docHandle );
      _loadedDocuments.addElement( serializedDocHandle );
      return serializedDocHandle;      
    }

    public Object loadDocument( InputStream in,  int numParts, String firstPartMime, 
      String docMime, InputStream annotationStream, InputStream resourcesStream ) 
      throws IOException
    {
      // If we have to initialize ourselves (we were serialized for instance)
      // then reinitialize ourself
      if ( _needToReinit )
        reinitialize();

      Object docHandle = _engine.loadDocument( in, numParts, firstPartMime, 
        docMime, annotationStream, resourcesStream );

      if ( docHandle == null )
        return null;

      SerializableDocumentHandle serializedDocHandle = 
          new SerializableDocumentHandle( numParts, firstPartMime, docMime );
      serializedDocHandle.setRealHandle( docHandle );      
      _loadedDocuments.addElement( serializedDocHandle );          
      return serializedDocHandle;      
    }

    public void dropDocument( Object documentHandle )
    {      
      // terminate() is called when _finalizing, so instantiating the engine
      // then terminating it would be bad
      if ( _needToReinit && _finalizing )
        return;

      // If we have to reinit ourself, do it
      if ( _needToReinit )
        reinitialize();

      _engine.dropDocument( getRealDocHandle( documentHandle ) );
      // removeElement matches by equals, which this wrapper class does not override, so the
      // wrapper must be the same object loadDocument returned.
      _loadedDocuments.removeElement( documentHandle );
    }

    public boolean canWriteDocument( String sourceMimeType, String destMimeType )
    {
      // If we have to initialize ourselves (we were serialized for instance)
      // then reinitialize ourself
      if ( _needToReinit )
        reinitialize();

      return _engine.canWriteDocument( sourceMimeType, destMimeType );
    }

    public void writeDocument( Object documentHandle, String sourceMimeType, OutputStream os )
      throws IOException
    {
      // If we have to initialize ourselves (we were serialized for instance)
      // then reinitialize ourself
      if ( _needToReinit )
        reinitialize();

      _engine.writeDocument( getRealDocHandle( documentHandle ), sourceMimeType, os );
    }

    public void writeDocument( Object documentHandle, boolean flattenAnnotations, String sourceMimeType, OutputStream os )
      throws IOException
    {
      // If we have to initialize ourselves (we were serialized for instance)
      // then reinitialize ourself
      if ( _needToReinit )
        reinitialize();

      _engine.writeDocument( getRealDocHandle( documentHandle ), flattenAnnotations, sourceMimeType, os );
    }

    public void writeDocument( Object documentHandle, boolean includeInvisibleAnnotations, boolean flattenAnnotations, String sourceMimeType, OutputStream os )
      throws IOException
    {
      // If we have to initialize ourselves (we were serialized for instance)
      // then reinitialize ourself
      if ( _needToReinit )
        reinitialize();

      _engine.writeDocument( getRealDocHandle( documentHandle ), includeInvisibleAnnotations, flattenAnnotations, sourceMimeType, os );
    }

    public void writeDocument( Object documentHandle, String sourceMimeType, OutputStream os, OutputStream osAnnotations )
      throws IOException
    {
      // If we have to initialize ourselves (we were serialized for instance)
      // then reinitialize ourself
      if ( _needToReinit )
        reinitialize();

      _engine.writeDocument( getRealDocHandle( documentHandle ), sourceMimeType, os, osAnnotations);
    }

    public boolean canPaginate( String sourceMimeType )
    {
      // If we have to initialize ourselves (we were serialized for instance)
      // then reinitialize ourself
      if ( _needToReinit )
        reinitialize();

      return _engine.canPaginate( sourceMimeType );
    }

    public int getNumberOfPages( Object documentHandle ) throws IOException, CMBDocumentEngineException
    {
      // If we have to initialize ourselves (we were serialized for instance)
      // then reinitialize ourself
      if ( _needToReinit )
        reinitialize();
      
      int numPages = 0;
      try
      {
        // Only a CMBDocumentEngineException reaches the caller. Any other exception is traced and
        // swallowed, and the method returns 0 pages.
        numPages = _engine.getNumberOfPages( getRealDocHandle( documentHandle ) );
      }
      catch ( CMBDocumentEngineException ccme )
      {
        if ( CMBStreamingDocServices.this.traceEnabled() )
          CMBStreamingDocServices.this.trace( "Engine throwing exception getting number of pages: " + ccme );
        throw ccme;
      }
      catch ( Exception e )
      {
        if ( CMBStreamingDocServices.this.traceEnabled() )
          CMBStreamingDocServices.this.trace( "Engine throwing exception getting number of pages: " + e );
      }            
      
      return numPages;
    }

    // Need to keep track of serializeable handle and keep it updated for the actual _engine
    public Object loadPage( Object documentHandle, int page ) throws IOException
    {
      // If we have to initialize ourselves (we were serialized for instance)
      // then reinitialize ourself
      if ( _needToReinit )
        reinitialize();

      Object pageHandle = _engine.loadPage( getRealDocHandle( documentHandle ), page );

      if ( pageHandle == null )
        return null;

      // The page wrapper keeps the document wrapper rather than the real document handle, so the
      // link survives serialization. It is listed in _loadedPages so reloadPages can rebuild it.
      SerializablePageHandle serializedPageHandle = new SerializablePageHandle( (SerializableDocumentHandle)documentHandle, page );
      serializedPageHandle.setRealHandle( pageHandle );
      _loadedPages.addElement( serializedPageHandle );
      return serializedPageHandle;      
    }

    // Need to keep track of serializeable handle and keep it updated for the actual _engine
    public void dropPage( Object pageHandle )
    {
      // terminate() is called when _finalizing, so instantiating the engine
      // then terminating it would be bad 
      if ( _needToReinit && _finalizing )
        return;

      // If we have to reinit ourself, do it
      if ( _needToReinit )
        reinitialize();            

      _engine.dropPage( getRealPageHandle( pageHandle ) );
      // Matched by reference, so it must be the same wrapper that loadPage returned.
      _loadedPages.removeElement( pageHandle );
    }

    public double getPageWidth( Object pageHandle )
    {
      // If we have to initialize ourselves (we were serialized for instance)
      // then reinitialize ourself
      if ( _needToReinit )
        reinitialize();

      // For the two engine classes named below, the raw value is divided by the X resolution,
      // which getPageXResolution never returns as 0. For example, a raw 1632 at 192 gives 8.5.
      double pageWidth = _engine.getPageWidth( getRealPageHandle( pageHandle ) );
      
      // The MSTech engines return the width multiplied by the resolution
      if ( _engine.getClass().getName().equals( "com.ibm.mm.viewer.mstech.CMBMSTechDocumentEngine" ) || 
           _engine.getClass().getName().equals("com.ibm.mm.viewer.inso.CMBMSTechInsoEngine" ))
        pageWidth = pageWidth / getPageXResolution( pageHandle );
      
      return pageWidth;
    }

    public boolean isPageValid( Object pageHandle )
	{
      // If we have to initialize ourselves (we were serialized for instance)
      // then reinitialize ourself
      if ( _needToReinit )
        reinitialize();

	  return _engine.isPageValid( getRealPageHandle( pageHandle ) );
	}

    public double getPageHeight( Object pageHandle )
    {
      // If we have to initialize ourselves (we were serialized for instance)
      // then reinitialize ourself
      if ( _needToReinit )
        reinitialize();

      double pageHeight = _engine.getPageHeight( getRealPageHandle( pageHandle ) );
      
      // The MSTech engines return the height multiplied by the resolution
      if ( _engine.getClass().getName().equals( "com.ibm.mm.viewer.mstech.CMBMSTechDocumentEngine" ) || 
           _engine.getClass().getName().equals("com.ibm.mm.viewer.inso.CMBMSTechInsoEngine" ))
        pageHeight = pageHeight / getPageYResolution( pageHandle );
      
      return pageHeight;
    }

    public boolean canRotate( Object documentHandle, String mimeType )
    {  
      // If we have to initialize ourselves (we were serialized for instance)
      // then reinitialize ourself
      if ( _needToReinit )
        reinitialize();

      return _engine.canRotate( getRealDocHandle( documentHandle ), mimeType );      
    }

    public double getPageMinScale( Object pageHandle, String mimeType )
    {
      // If we have to initialize ourselves (we were serialized for instance)
      // then reinitialize ourself
      if ( _needToReinit )
        reinitialize();

      return _engine.getPageMinScale( getRealPageHandle( pageHandle ), mimeType );
    }

    public double getPageMaxScale( Object pageHandle, String mimeType )
    {
      // If we have to initialize ourselves (we were serialized for instance)
      // then reinitialize ourself
      if ( _needToReinit )
        reinitialize();

      return _engine.getPageMaxScale( getRealPageHandle( pageHandle ), mimeType );
    }

    public int getAnnotationPosition( Object documentHandle )
    {
      // If we have to initialize ourselves (we were serialized for instance)
      // then reinitialize ourself
      if ( _needToReinit )
        reinitialize();

      return _engine.getAnnotationPosition( getRealDocHandle( documentHandle ) );
    }

    public int getPageXResolution( Object pageHandle )
    {
      // If we have to initialize ourselves (we were serialized for instance)
      // then reinitialize ourself
      if ( _needToReinit )
        reinitialize();

      int resolution = _engine.getPageXResolution( getRealPageHandle( pageHandle ) );
      // An engine that reports 0 gets 96, so the divisions in getPageWidth and getPageHeight never
      // divide by zero. A raw width of 816 then gives 8.5.
      if (resolution == 0) 
        resolution = 96;
      return resolution;
    }

    public int getPageYResolution( Object pageHandle )
    {
      // If we have to initialize ourselves (we were serialized for instance)
      // then reinitialize ourself
      if ( _needToReinit )
        reinitialize();

      int resolution = _engine.getPageYResolution( getRealPageHandle( pageHandle ) );
      if (resolution == 0) 
        resolution = 96;
      return resolution;      
    }

    public boolean canEnhance( Object documentHandle, String mimeType )
    {
      // If we have to initialize ourselves (we were serialized for instance)
      // then reinitialize ourself
      if ( _needToReinit )
        reinitialize();

      return _engine.canEnhance( getRealDocHandle( documentHandle ), mimeType );
    }

    public boolean canEnhancePage( Object pageHandle, String mimeType)
    {
      // If we have to initialize ourselves (we were serialized for instance)
      // then reinitialize ourself
      if ( _needToReinit )
        reinitialize();

      return _engine.canEnhancePage( getRealPageHandle( pageHandle ), mimeType );
    }

    public boolean canInvert( Object documentHandle, String mimeType )
    {
      // If we have to initialize ourselves (we were serialized for instance)
      // then reinitialize ourself
      if ( _needToReinit )
        reinitialize();

      return _engine.canInvert( getRealDocHandle( documentHandle ), mimeType );
    }

    public boolean canShowAnnotations( Object documentHandle, String mimeType )
    {
      // If we have to initialize ourselves (we were serialized for instance)
      // then reinitialize ourself
      if ( _needToReinit )
        reinitialize();

      return _engine.canShowAnnotations( getRealDocHandle( documentHandle ), mimeType );
    }

    public boolean canWritePage( Object pageHandle, String mimeType )
    {
      // If we have to initialize ourselves (we were serialized for instance)
      // then reinitialize ourself
      if ( _needToReinit )
        reinitialize();

      return _engine.canWritePage( getRealPageHandle( pageHandle ), mimeType );
    }

    public boolean canWritePage( String sourceMimeType, String destMimeType )
    {
      // If we have to initialize ourselves (we were serialized for instance)
      // then reinitialize ourself
      if ( _needToReinit )
        reinitialize();

      return _engine.canWritePage( sourceMimeType, destMimeType );
    }

    public String getPageMimeType( Object pageHandle, String[] mimeTypes )
    {
      // If we have to initialize ourselves (we were serialized for instance)
      // then reinitialize ourself
      if ( _needToReinit )
        reinitialize();

      return _engine.getPageMimeType( getRealPageHandle( pageHandle ), mimeTypes );
    }

    public void writePage( Object pageHandle, int sourceImageType, 
      double zoomPercent, boolean invertImage, boolean highlight, boolean hasAnnotations,
      OutputStream os, String sourceMimeType ) throws IOException, CMBDocumentEngineException
    {
      // If we have to initialize ourselves (we were serialized for instance)
      // then reinitialize ourself
      if ( _needToReinit )
        reinitialize();

      _engine.writePage( getRealPageHandle( pageHandle ), sourceImageType, zoomPercent, invertImage, 
        highlight, hasAnnotations, os, sourceMimeType ); 
        
    }

    public void writePage( Object pageHandle, int sourceImageType, 
      double zoomPercent, boolean invertImage, boolean highlight, boolean hasAnnotations,
      OutputStream os, String sourceMimeType, String options ) throws IOException, CMBDocumentEngineException
    {
      // If we have to initialize ourselves (we were serialized for instance)
      // then reinitialize ourself
      if ( _needToReinit )
        reinitialize();

      _engine.writePage( getRealPageHandle( pageHandle ), sourceImageType, zoomPercent, invertImage, 
        highlight, hasAnnotations, os, sourceMimeType, options ); 
        
    }

    public String getPageResourceMimeType( Object pageHandle, String resName )
    {
      // If we have to initialize ourselves (we were serialized for instance)
      // then reinitialize ourself
      if ( _needToReinit )
        reinitialize();

      return _engine.getPageResourceMimeType( getRealPageHandle( pageHandle ), resName );
    }

    public void writePageResource( Object pageHandle, String resName, int sourceImageType, 
      double zoomPercent, boolean invertImage, boolean highlight, boolean hasAnnotations, 
      OutputStream os ) throws IOException, CMBDocumentEngineException
    {
      // If we have to initialize ourselves (we were serialized for instance)
      // then reinitialize ourself
      if ( _needToReinit )
        reinitialize();

      _engine.writePageResource( getRealPageHandle( pageHandle ), resName, sourceImageType, 
        zoomPercent, invertImage, highlight, hasAnnotations, os );
    }

    public boolean canWriteDocumentFromPages( String sourceMimeType, String destMimeType )
    {
      // If we have to initialize ourselves (we were serialized for instance)
      // then reinitialize ourself
      if ( _needToReinit )
        reinitialize();

      return _engine.canWriteDocumentFromPages( sourceMimeType, destMimeType );
    }

    public void writeDocumentFromPages( Object docHandle, int startPage, int endPage, 
      String destMimeType, OutputStream os, boolean isSourceDocument ) throws IOException
    {
      // If we have to initialize ourselves (we were serialized for instance)
      // then reinitialize ourself
      if ( _needToReinit )
        reinitialize();

      _engine.writeDocumentFromPages( getRealDocHandle( docHandle ), startPage, 
        endPage, destMimeType, os, isSourceDocument );
    }

    public boolean canProvidePageImage( String sourceMimeType )
    {
      // If we have to initialize ourselves (we were serialized for instance)
      // then reinitialize ourself
      if ( _needToReinit )
        reinitialize();

      return _engine.canProvidePageImage( sourceMimeType );
    }

    public Image getPageImage( Object pageHandle, int sourceImageType, 
      double zoomPercent, boolean invertImage, boolean highlight, boolean hasAnnotations )
    {
      // If we have to initialize ourselves (we were serialized for instance)
      // then reinitialize ourself
      if ( _needToReinit )
        reinitialize();

      Image image = null; 
      try
      {
        // The call to return the image could fail, so we have
        // to be nice and protect ourselves
        image = _engine.getPageImage( getRealPageHandle( pageHandle ), sourceImageType, 
            zoomPercent, invertImage, highlight, hasAnnotations );
      } 
      catch ( Exception e )
      {
        if ( CMBStreamingDocServices.this.traceEnabled() )
          CMBStreamingDocServices.this.trace( "Engine throwing exception getting page image: " + e );
      }            

      // The result is null when the engine returned no image or threw. The exception is traced and
      // never reaches the caller.
      return image;             
    }

    public boolean canManipulatePages( Object documentHandle )
    {
      // If we have to initialize ourselves (we were serialized for instance)
      // then reinitialize ourself
      if ( _needToReinit )
        reinitialize();

      return _engine.canManipulatePages( getRealDocHandle( documentHandle ) );
    }

    public Object createDocument() 
    {
      // If we have to initialize ourselves (we were serialized for instance)
      // then reinitialize ourself
      if ( _needToReinit )
        reinitialize();
      
      Object docHandle = _engine.createDocument();
      if ( docHandle == null)
        return null;

      // A created document records 0 parts and null mime types. After deserialization,
      // reloadDocuments passes these values to the engine's loadDocument.
      SerializableDocumentHandle serializedDocHandle = 
	  new SerializableDocumentHandle( 0, null, null );
      serializedDocHandle.setRealHandle( docHandle );
      _loadedDocuments.addElement( serializedDocHandle );
      return serializedDocHandle;
    }

    public void movePages( Object sourceDocHandle, int startPage, int endPage, 
      Object destDocHandle, int position, boolean updateBookmarks )
    {
      // If we have to initialize ourselves (we were serialized for instance)
      // then reinitialize ourself
      if ( _needToReinit )
        reinitialize();

      _engine.movePages( getRealDocHandle( sourceDocHandle ), startPage, endPage, 
        getRealDocHandle( destDocHandle ), position, updateBookmarks );
    }

    public void copyPages( Object sourceDocHandle, int startPage, int endPage, 
      Object destDocHandle, int position, boolean updateBookmarks )
    {
      // If we have to initialize ourselves (we were serialized for instance)
      // then reinitialize ourself
      if ( _needToReinit )
        reinitialize();

      _engine.copyPages( getRealDocHandle( sourceDocHandle ), startPage, endPage, 
        getRealDocHandle( destDocHandle ), position, updateBookmarks );
    }

    public void deletePages( Object documentHandle, int startPage, int endPage )
    {
      // If we have to initialize ourselves (we were serialized for instance)
      // then reinitialize ourself
      if ( _needToReinit )
        reinitialize();

      _engine.deletePages( getRealDocHandle( documentHandle ), startPage, endPage );
    }

    public void rotatePage( Object pageHandle, int rotation )
    {
      // If we have to initialize ourselves (we were serialized for instance)
      // then reinitialize ourself
      if ( _needToReinit )
        reinitialize();

      _engine.rotatePage( getRealPageHandle( pageHandle ), rotation );
    }

    public boolean canCropPage( Object pageHandle )
    {
      // If we have to initialize ourselves (we were serialized for instance)
      // then reinitialize ourself
      if ( _needToReinit )
        reinitialize();

      return _engine.canCropPage( getRealPageHandle( pageHandle ) );
    }

    public void cropPage( Object pageHandle, Rectangle rect )
      throws IllegalArgumentException
    {
      // If we have to initialize ourselves (we were serialized for instance)
      // then reinitialize ourself
      if ( _needToReinit )
        reinitialize();

      _engine.cropPage( getRealPageHandle( pageHandle ), rect );
    }

    boolean canTabulate( String mimeType )
    {
      // If we have to initialize ourselves (we were serialized for instance)
      // then reinitialize ourself
      if ( _needToReinit )
        reinitialize();

      return _engine.canTabulate( mimeType );
    }

    int getTableRows( Object docHandle )
    {
      // If we have to initialize ourselves (we were serialized for instance)
      // then reinitialize ourself
      if ( _needToReinit )
        reinitialize();

      return _engine.getTableRows( getRealDocHandle( docHandle ) );
    }

    int getTableColumns( Object docHandle )
    {
      // If we have to initialize ourselves (we were serialized for instance)
      // then reinitialize ourself
      if ( _needToReinit )
        reinitialize();

      return _engine.getTableColumns( getRealDocHandle( docHandle ) );
    }

    int getRowsPerPage( Object docHandle )
    {
      // If we have to initialize ourselves (we were serialized for instance)
      // then reinitialize ourself
      if ( _needToReinit )
        reinitialize();

      return _engine.getRowsPerPage( getRealDocHandle( docHandle ) );
    }

    String getHeaderText( Object docHandle, int column )
    {
      // If we have to initialize ourselves (we were serialized for instance)
      // then reinitialize ourself
      if ( _needToReinit )
        reinitialize();

      return _engine.getHeaderText( getRealDocHandle( docHandle ), column );
    }

    String getCellText( Object docHandle, int row, int column )
    {
      // If we have to initialize ourselves (we were serialized for instance)
      // then reinitialize ourself
      if ( _needToReinit )
        reinitialize();

      return _engine.getCellText( getRealDocHandle( docHandle ), row, column );
    }

    String[] getRowsText( Object docHandle, int firstRow, int lastRow )
    {
      // If we have to initialize ourselves (we were serialized for instance)
      // then reinitialize ourself
      if ( _needToReinit )
        reinitialize();

      return _engine.getRowsText( getRealDocHandle( docHandle ), firstRow, lastRow );
    }

    int getPreferredColumnWidth( Object docHandle, int column )
    {
      // If we have to initialize ourselves (we were serialized for instance)
      // then reinitialize ourself
      if ( _needToReinit )
        reinitialize();

      return _engine.getPreferredColumnWidth( getRealDocHandle( docHandle ), column );
    }

    // -------------------------------------------------------------------------
    // Private utilities to help manage the serializable wrappers

    private Object getRealDocHandle( Object serializableDocHandle )
    {
      // The cast requires every document handle given to this engine to be a wrapper this class
      // returned. The engine's own handle is never accepted here.
      return ((SerializableDocumentHandle)serializableDocHandle).getRealHandle();
    }

    private Object getSerializableDocHandle( Object docHandle )
    {
      for ( int i = 0; i < _loadedDocuments.size(); i++ )
      {
        SerializableDocumentHandle tmpHandle = (SerializableDocumentHandle)_loadedDocuments.elementAt( i );
        if ( tmpHandle.getRealHandle() == docHandle )
          return tmpHandle;
      }

      return null;
    }

    private Object getRealPageHandle( Object serializablePageHandle )
    {
      return ((SerializablePageHandle)serializablePageHandle).getRealHandle();
    }

    // -------------------------------------------------------------------------
    // Privates to manage our own serialization

    private void instantiateEngine()
    {
      try
      {
        // Needs a constructor without arguments. Any failure becomes a RuntimeException whose
        // message names the class.
        _engine = (CMBDocumentEngine)Class.forName( _engineClassName ).newInstance();
      }
      catch ( Exception e )
      {
        e.printStackTrace();             
        throw new RuntimeException( PViewerUtilities.getMessage( "DocumentServices.engineLoadFailed", new String[] { _engineClassName } ) );
      }      
    }

    /**
     * After deserialization the transient engine and every real handle are null. They are not
     * rebuilt here; each forwarding method calls reinitialize() on first use instead.
     */
    private void readObject( ObjectInputStream in ) throws Exception
    {
      in.defaultReadObject();

      // If we ever get deserialized, we need to reinitialize any native handles
      // we had which would have been initialize() or loadDocument() related
      // So set our flag saying we need todo this
      _needToReinit = true;
    }

    // reinitialize needs to be synchronized so that only one thread is 
    // reinitializing at a time
    private synchronized void reinitialize()
    {
      // Checked again inside the lock, so a thread that waited here finds the flag already cleared
      // and does not create and reload the engine a second time.
      if ( _needToReinit )
      {
        // Order matters: the engine is created and initialized before documents are reloaded, and
        // documents before pages, because each page is reloaded from its document's new real
        // handle. The flag is cleared only after every step succeeds, so a failure leaves it set
        // and the next call tries again.
        try
        {
          // Create _engine object again
          instantiateEngine();

          // Initialize the engine that was loaded
          _engine.initialize( _callbacks, _properties );

          // Reload all our documents
          reloadDocuments();

          // Reload all our pages
          reloadPages();

          // Make sure we remember that we don't need to reinitialize again
          _needToReinit = false;
        }
        catch ( Exception e )
        {
          e.printStackTrace();             
          throw new RuntimeException( PViewerUtilities.getMessage( "DocumentServices.engineLoadFailed", new String[] { _engineClassName } ) );
        }             
      }     
    }

    private void reloadDocuments() throws Exception
    {
      // The streams of each document are obtained again through the engine callbacks
      CMBDocumentEngineCallbacks engineCallbacks = _callbacks;

      // Reload the _loadedDocuments
      for ( int i = 0; i < _loadedDocuments.size(); i++ )
      {
        SerializableDocumentHandle serializableDocHandle = (SerializableDocumentHandle)_loadedDocuments.elementAt( i );

        // The wrapper itself is passed to the callbacks, and getCMBDocument matches it by
        // reference against the handle each CMBDocument holds. Part 0 and annotation 0 are
        // requested, and the document is loaded again with the part count and mime types saved at
        // its first load.
        InputStream part = engineCallbacks.getPart( serializableDocHandle, 0, null );                   

        InputStream ann = null;
        InputStream res = null;
        ann = engineCallbacks.getAnnotation( serializableDocHandle, 0 );        
        res = engineCallbacks.getResources( serializableDocHandle );  

        // The wrapper object is kept and only its real handle is replaced, so CMBDocument objects
        // and page wrappers that refer to it stay valid.
        serializableDocHandle.setRealHandle( _engine.loadDocument( part, serializableDocHandle.getNumberOfParts(), 
          serializableDocHandle.getPartMimeType(), serializableDocHandle.getDocMimeType(), ann, res ) );
      }
    }

    private void reloadPages() throws Exception
    {
      // Reload the pages
      for ( int i = 0; i < _loadedPages.size(); i++ )
      {
        SerializablePageHandle serializablePageHandle = (SerializablePageHandle)_loadedPages.elementAt( i );
        // Each page is reloaded by its saved page number against the real handle its document
        // wrapper received in reloadDocuments.
        serializablePageHandle.setRealHandle( _engine.loadPage( getRealDocHandle( serializablePageHandle.getDocumentHandle() ), serializablePageHandle.getPage() ) );
      }
    } 

    public Object loadDocument( InputStream in,  int firstPartSize, int numParts, 
      String firstPartMime, String docMime, InputStream annotationStream, InputStream resourcesStream, 
      String options ) throws IOException
    {
      // If we have to initialize ourselves (we were serialized for instance)
      // then reinitialize ourself
      if ( _needToReinit )
        reinitialize();

      Object docHandle;

      // The MSTech engines take the number of parts before the first part size
      if ( _engine.getClass().getName().equals( "com.ibm.mm.viewer.mstech.CMBMSTechDocumentEngine" ) || _engine.getClass().getName().equals("com.ibm.mm.viewer.inso.CMBMSTechInsoEngine" ))
        docHandle = _engine.loadDocument( in, numParts, firstPartSize, firstPartMime, docMime, 
          annotationStream, resourcesStream, options );
      else
        docHandle = _engine.loadDocument( in, firstPartSize, numParts, firstPartMime, docMime, 
          annotationStream, resourcesStream, options );

      if ( docHandle == null )
        return null;      

      SerializableDocumentHandle serializedDocHandle = new SerializableDocumentHandle( numParts, firstPartMime, docMime );
      serializedDocHandle.setRealHandle( docHandle );
      _loadedDocuments.addElement( serializedDocHandle );
      return serializedDocHandle;      
    }

    public Object loadDocument( InputStream in,  int numParts, String firstPartMime, 
      String docMime, InputStream annotationStream, InputStream resourcesStream, 
      String options ) throws IOException
    {
      // If we have to initialize ourselves (we were serialized for instance)
      // then reinitialize ourself
      if ( _needToReinit )
        reinitialize();

      Object docHandle = _engine.loadDocument( in, numParts, firstPartMime, docMime, 
        annotationStream, resourcesStream, options );

      if ( docHandle == null )
        return null;      

      SerializableDocumentHandle serializedDocHandle = new SerializableDocumentHandle( numParts, firstPartMime, docMime );
      serializedDocHandle.setRealHandle( docHandle );
      _loadedDocuments.addElement( serializedDocHandle );
      return serializedDocHandle;      
    }

    public Object loadDocument( URL url,  int firstPartSize, int numParts, 
      String firstPartMime, String docMime, InputStream annotationStream, InputStream resourcesStream, 
      String options ) throws IOException
    {
      // If we have to initialize ourselves (we were serialized for instance)
      // then reinitialize ourself
      if ( _needToReinit )
        reinitialize();

      Object docHandle = _engine.loadDocument( url, firstPartSize, numParts, firstPartMime, docMime, 
        annotationStream, resourcesStream, options );

      if ( docHandle == null )
        return null;      

      SerializableDocumentHandle serializedDocHandle = new SerializableDocumentHandle( numParts, firstPartMime, docMime );
      serializedDocHandle.setRealHandle( docHandle );
      _loadedDocuments.addElement( serializedDocHandle );
      return serializedDocHandle;      
    }
    boolean canProvideViewer( String sourceMimeType )
    {
      // If we have to initialize ourselves (we were serialized for instance)
      // then reinitialize ourself
      if ( _needToReinit )
        reinitialize();

      return _engine.canProvideViewer( sourceMimeType );
    }

    PSingleDocViewer getViewerComponent( CMBGenericDocViewer parent, 
      Object documentHandle, CMBDocument document, CMBAnnotationSet annotationSet )
    {
      // If we have to initialize ourselves (we were serialized for instance)
      // then reinitialize ourself
      if ( _needToReinit )
        reinitialize();

      return _engine.getViewerComponent( parent, getRealDocHandle( documentHandle ), document, annotationSet );
    }
    public boolean canBalancePage( Object pageHandle )
    {
      // If we have to initialize ourselves (we were serialized for instance)
      // then reinitialize ourself
      if ( _needToReinit )
        reinitialize();

      return _engine.canBalancePage( getRealPageHandle( pageHandle ) );   
    }

    public Image getPageImage( Object pageHandle, int sourceImageType,  double zoomPercent, 
      boolean invertImage, boolean highlight, boolean hasAnnotations, int width, int height )
    {
      // If we have to initialize ourselves (we were serialized for instance)
      // then reinitialize ourself
      if ( _needToReinit )
        reinitialize();

      return _engine.getPageImage( getRealPageHandle( pageHandle ), sourceImageType, zoomPercent, invertImage, 
        highlight, hasAnnotations, width, height );
    }

    public void writePage( Object pageHandle, int sourceImageType, double zoomPercent, 
      boolean invertImage, boolean highlight, boolean hasAnnotations, int width, int height,
      OutputStream os, String sourceMimeType ) throws IOException, CMBDocumentEngineException
    {
      // If we have to initialize ourselves (we were serialized for instance)
      // then reinitialize ourself
      if ( _needToReinit )
        reinitialize();

      _engine.writePage( getRealPageHandle( pageHandle ), sourceImageType, zoomPercent, invertImage, 
        highlight, hasAnnotations, width, height, os, sourceMimeType );
    }

    public String getDocumentResourceMimeType( Object docHandle, String resName ) throws IOException
    {
      // If we have to initialize ourselves (we were serialized for instance)
      // then reinitialize ourself
      if ( _needToReinit )
        reinitialize();

      return _engine.getDocumentResourceMimeType( getRealDocHandle( docHandle ), resName );
    } 

    public void writeDocument( Object documentHandle, String sourceMimeType, 
      OutputStream os, String options ) throws IOException
    {
      // If we have to initialize ourselves (we were serialized for instance)
      // then reinitialize ourself
      if ( _needToReinit )
        reinitialize();

      _engine.writeDocument( getRealDocHandle( documentHandle ), sourceMimeType, os, options );
    }     

    public void writeDocumentResource( Object documentHandle, String resName, OutputStream os ) 
      throws IOException
    {
      // If we have to initialize ourselves (we were serialized for instance)
      // then reinitialize ourself
      if ( _needToReinit )
        reinitialize();

      _engine.writeDocumentResource( getRealDocHandle( documentHandle ), resName, os );
    }

    public void drawPage( Object pageHandle, int rotation, double zoomPercent, 
      boolean invertImage, boolean highlight, boolean hasAnnotations, int width, int height,
      Graphics2D g2d )
    {
      // If we have to initialize ourselves (we were serialized for instance)
      // then reinitialize ourself
      if ( _needToReinit )
        reinitialize();

      _engine.drawPage( getRealPageHandle( pageHandle ), rotation, zoomPercent, invertImage, 
        highlight, hasAnnotations, width, height, g2d );
    }

    public boolean useDrawPage( Object pageHandle, int sourceImageType,  double zoomPercent, 
      boolean invertImage, boolean highlight, boolean hasAnnotations, int width, int height )
    {
      // If we have to initialize ourselves (we were serialized for instance)
      // then reinitialize ourself
      if ( _needToReinit )
        reinitialize();

      return _engine.useDrawPage( getRealPageHandle( pageHandle ), sourceImageType, zoomPercent, invertImage, 
        highlight, hasAnnotations, width, height );
    }

    public boolean canRedactPage( Object pageHandle )
    {
      // If we have to initialize ourselves (we were serialized for instance)
      // then reinitialize ourself
      if ( _needToReinit )
        reinitialize();

      return _engine.canRedactPage( getRealPageHandle( pageHandle ) );
    }

    public void redactPage( Object pageHandle, Rectangle rect )
      throws IllegalArgumentException
    {
      // If we have to initialize ourselves (we were serialized for instance)
      // then reinitialize ourself
      if ( _needToReinit )
        reinitialize();

      _engine.redactPage( getRealPageHandle( pageHandle ), rect );
    }
    
    public boolean canFind ( Object documentHandle )
    {
      // If we have to initialize ourselves (we were serialized for instance)
      // then reinitialize ourself
      if ( _needToReinit )
        reinitialize();
      return _engine.canFind( getRealDocHandle( documentHandle ) );
    }

    public boolean find( Object documentHandle, String textToSearch, int[] range, boolean asSearchString, 
                           boolean returnLocation )
    {
      // If we have to initialize ourselves (we were serialized for instance)
      // then reinitialize ourself
      if ( _needToReinit )
          reinitialize();
      return _engine.find( getRealDocHandle( documentHandle ), textToSearch, range, asSearchString, returnLocation );
    }
                             
  }

  // ----------------------------------------------------
  // SerializableDocumentHandle Helper Class

  /*
   * SerializableDocumentHandle class
   * 
   * Wraps the document handle of the actual engine and keeps the information needed to
   * reload the document after the SerializableDocumentEngine is deserialized.
   */

  private class SerializableDocumentHandle implements Serializable
  {
    /**
     * As an inner class, each instance also refers to its enclosing service and is serialized with
     * it. The part count and mime types are what reloadDocuments needs. The real handle is null
     * after deserialization until the reload.
     */
    private int _numberOfParts;
    private String _partMimeType;
    private String _docMimeType;
    private transient Object _hDocument;    

    SerializableDocumentHandle( int numberOfParts, String partMimeType, String docMimeType )
    {
      _numberOfParts = numberOfParts;
      _partMimeType = partMimeType;
      _docMimeType = docMimeType;
    }

    public String toString()
    {
      return "" + _hDocument;
    }

    int getNumberOfParts()
    {
      return _numberOfParts;
    }

    String getPartMimeType()
    {
      return _partMimeType;
    }

    String getDocMimeType()
    {
      return _docMimeType;
    }

    void setRealHandle( Object hDocument )
    {
      _hDocument = hDocument;
    }

    Object getRealHandle()
    {
      return _hDocument;
    }   
  }

  // ----------------------------------------------------
  // SerializablePageHandle Helper Class

  /*
   * SerializablePageHandle class
   * 
   * Wraps the page handle of the actual engine and keeps the document handle and page
   * number needed to reload the page after the SerializableDocumentEngine is deserialized.
   */

  private class SerializablePageHandle implements Serializable
  {
    /**
     * This refers to the same document wrapper object held in _loadedDocuments, so reloading that
     * document also updates the handle this page resolves through.
     */
    private SerializableDocumentHandle _serializableDocumentHandle;
    private int _page;
    private transient Object _hPage;    

    SerializablePageHandle( SerializableDocumentHandle serializableDocumentHandle, int page  )
    {
      _serializableDocumentHandle = serializableDocumentHandle;
      _page = page;
    }

    public String toString()
    {
      return "" + _hPage;
    }

    SerializableDocumentHandle getDocumentHandle()
    {
      return _serializableDocumentHandle;
    }

    int getPage()
    {
      return _page;
    }

    void setRealHandle( Object hPage )
    {
      _hPage = hPage;
    }

    Object getRealHandle()
    {
      return _hPage;
    }   
  }

  // ---------------------------------------------------
  // Utilities

  boolean traceEnabled()
  {
    // Relies on _callbacks never being null, which _init ensures.
    return _callbacks.traceEnabled();
  }

  void trace( String msg )
  {
    _callbacks.trace( msg );
  }

/**
 * Lets other viewer classes choose which document engine callbacks resolve to when they arrive
 * without a handle.
 */
void setLastDocument(CMBDocument doc){
	_lastDocument = doc;
}

}
