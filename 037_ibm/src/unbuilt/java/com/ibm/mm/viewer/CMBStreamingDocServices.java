package com.ibm.mm.viewer;

import java.awt.Image;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.URL;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
 * This class is the entry point for loading documents.  CMBStreamingDoc
 * services is instantiated by an application. Once instantiated, documents
 * can be loaded from an InputStream.
 * 
 * For each loaded document, a CMBDocument object is returned.
 * 
 * <BR><B>Memory and resource management</B><BR>
 * The application is responible for freeing up memory and releasing resources
 * taken up by the documents loaded with an instance of CMBStreamingDocServices
 * using the dropDocument() or dropAllDocuments methods.
 * <BR>
 * In order to free up all memory used by an instance of this class (including
 * CMBDocument objects and their associated resources), the terminate() method
 * should be invoked.  After terminate() is invoked, applications using 
 * CMBStreamingDocServices MUST throw away their references to this class and
 * instances of its descendent classes.
 */
public class CMBStreamingDocServices implements CMBViewerConstants, Serializable {
	/** Vector of CMBDocument objects currently loaded */
	private Vector _documents = new Vector();
	/** Handles for the items loaded */
	private Vector _itemHandles = new Vector();
	/** application callbacks when needed during loadation and other operations */
	private CMBStreamingDocServicesCallbacks _callbacks;
	/** Mime Types preferred for document content. */
	private String [] _preferredFormats = new String[] {"text/html", "application/pdf", "text/plain"};
	/** Mime Types preferred for page content. */
	private String [] _preferredPageFormats = new String[] {"text/html", "image/gif", "image/jpeg", "text/plain"};
	/** A mapping of document mime type to conversion setting */
	private Properties _conversionProperties = new Properties();
	
	private Vector _engines;
	
	private Properties _engineProperties;
	
	private CMBDocument _lastDocument;
	
	private Object _documentsLock = new Object[0];
	
	private transient boolean _finalizing = false;
	
	/**
	* Creates the services with the given engine properties; if
	* cmbviewerengine.properties is found on the class path, its content
	* replaces them.
	*/
	public CMBStreamingDocServices(CMBStreamingDocServicesCallbacks callbacks, Properties engineProperties) {
		// When cmbviewerengine.properties is found, the caller's Properties object itself is
		// cleared and refilled, so the caller sees the file's content in it.
		_callbacks = callbacks;
		_engineProperties = engineProperties;			
		// Make sure that we obtain the latest engine properties if it is found in cmbviewerengine.properties
		// This conditional block handles the properties file packaged into the jar file.
		try {
			ClassLoader classLoader = this.getClass().getClassLoader();
			URL url = classLoader.getResource("cmbviewerengine.properties");
			// If the resource is absent, getResource returns null and openStream throws; the catch
			// below then keeps the properties passed in.
			InputStream engineProperties1 = url.openStream();
			if(_engineProperties == null) {
				_engineProperties = new Properties();
			}
			// Clearing first means no caller key survives: the file replaces the properties
			// entirely and is not merged into them.
			_engineProperties.clear();			
			try {
				_engineProperties.load(engineProperties1);	
			}
			finally {
				engineProperties1.close();
			}
			// confirm that properties were loaded
			if(traceEnabled())
				trace("Engine properties overridden by " + url);			
		}
		catch(Exception e) {
			// unable to load the ENGINE properties
			_engineProperties = engineProperties;
		}		
	}

	/**
	 * Returns a list of the documents handled by this CMBDocServices instance.
	 */
	public CMBDocument[] getDocuments() {
		// Returns a copy, so later loads and drops do not change the array.
		CMBDocument[] result = new CMBDocument[_documents.size()];
		_documents.copyInto(result);
		return result;
	}

	/**
	 * Vector.elementAt throws ArrayIndexOutOfBoundsException for an index outside 0..size-1.
	 */
	public CMBDocument getDocuments(int index) throws ArrayIndexOutOfBoundsException {
		return (CMBDocument) _documents.elementAt(index);
	}

	/** 
	 * Retrieve the set of mime types that are preferred when possible for document content.
	 */
	public String[] getPreferredFormats() {
		// The live array is returned, and setters keep the caller's array, so changes on either
		// side are shared.
		return _preferredFormats;
	}

	/** 
	 * Set the set of mime types that are preferred when possible for document content.
	 */
	public void setPreferredFormats(String[] mimeTypes) {
		_preferredFormats = mimeTypes;
	}	

	/** 
	 * Retrieve the set of mime types that are preferred when possible for page content.
	 */
	public String[] getPreferredPageFormats() {
		return _preferredPageFormats;
	}

	/** 
	 * Set the set of mime types that are preferred when possible for page content.
	 */
	public void setPreferredPageFormats(String[] mimeTypes) {
		_preferredPageFormats = mimeTypes;
	}

	/** 
	 * Retrieve the set of document conversion properties, i.e. the mapping from
	 * a document format to a conversion setting.
	 */
	public Properties getConversionProperties() {
		return _conversionProperties;
}

	/** 
	 * Set the set of document conversion properties, i.e. the mapping from
	 * a document format to a conversion setting.
	 */
	public void setConversionProperties(Properties mappings) {
		_conversionProperties = mappings;
}

	/**
	 * Load a document.
	 * @param firstPart The first part of the document, as a stream.
	 * @param firstPartSize Size passed to the engine as the document length.
	 * @param docMimeType Mime type of the document.
	 * @param partMimeType mime type of the first part of the document.
	 * @param annotations Annotations associated with the document, or null if none.
	 * @param resources Resources associated with the document, or null if none.
	 * @return A CMBDocument which represents the document that was loaded.
	 * @exception IOException The content of firstPart is inconsistent with its
	 * MIME type, or other errors occured.
	 */

	public synchronized CMBDocument loadDocument(InputStream firstPart, int firstPartSize, String docMimeType, String partMimeType, InputStream annotations, InputStream resources) throws IOException, 
		ClassNotFoundException, 
		IllegalAccessException, 
		InstantiationException {
			return loadDocument(firstPart, 0, firstPartSize, docMimeType, partMimeType, annotations, resources);
	}

	public synchronized CMBDocument loadDocument(InputStream firstPart, int firstPartSize, int lastPartSize, String docMimeType, String partMimeType, InputStream annotations, InputStream resources) throws IOException,
		ClassNotFoundException, 
		IllegalAccessException, 
		InstantiationException {
		CMBDocument result = null;
		if (firstPart == null) {
			CMBDocumentEngineException e = new CMBDocumentEngineException("", new IllegalArgumentException("First part InputStream" + 
			" is null."));
			if(traceEnabled())
				trace(e.getMessage());
			throw e;
		}

		// An unmapped type falls back to the "*" entry below.
		String conversion = (String)_conversionProperties.get(docMimeType);
		if(traceEnabled())
			trace("conversion property is "+conversion+" for doc mime type: "+docMimeType);
			
		if (traceEnabled())
			trace("First part mime type: " + partMimeType);		

		if (conversion == null) {
			// Fall back to wildcard mapping
			conversion = (String)_conversionProperties.get("*");
		}
		
		if(traceEnabled())
			trace("conversion =" + conversion);

		synchronized (_documentsLock) {
			// A conversion of "none" bypasses all engines and keeps the raw stream. A missing
			// mapping with no "*" entry falls through to the engines.
			if (conversion != null && conversion.equals("none")) {
				result = new CMBDocument(this, firstPart, partMimeType);
			}
			else {
				if (_engines == null) {
					long timeStart = 0;
					long timeEnd = 0;
					if (traceEnabled())
						timeStart = System.currentTimeMillis();
					loadEngines();
					if(traceEnabled())
					{
						timeEnd = System.currentTimeMillis();
						trace("Time taken for loading engines :"+(new Long(timeEnd-timeStart)));
					}	
				}
				int nEngines = _engines.size();
				
				boolean done = false;
				for (int i = 0; i < nEngines && !done; i++) {
					CMBDocumentEngine engine = (CMBDocumentEngine)_engines.elementAt(i);
					if (engine != null) {
						if (engine.canLoadDocument(docMimeType)) {
							if (!engine.isInitialized()) {
								// An engine marked ENGINEn_DELAYINIT=true is initialized here, the
								// first time it accepts a document type. canLoadDocument is
								// therefore asked before initialization.
								Properties engineProperties = loadEngineProperties(i); 	
								engine.initialize(new DocumentEngineCallbacks(), engineProperties);
								if (traceEnabled()) {
									if (engine instanceof SerializableDocumentEngine) {
										trace("Engine "+((SerializableDocumentEngine)engine).getEngineClassName()+
													" :initialized with properties: \n"+engineProperties);	
									}
								}								
							}
							if(traceEnabled())
							{
								if(engine instanceof SerializableDocumentEngine)
									trace("Engine "+((SerializableDocumentEngine)engine).getEngineClassName()+
										" can load "+ docMimeType);
								trace("First part size = " + firstPartSize);			
							}
							long timeEnd = 0;
							long timeStart = 0;
							Object hDocument;
							if(traceEnabled())
								timeStart = System.currentTimeMillis();
							// The first loadDocument overload always passes 0 here. For example,
							// loadDocument(s, 5000, ...) reaches the engine as the six-argument
							// call with size 5000. Note that engines take partMimeType before
							// docMimeType.
							if (firstPartSize > 0 ) {
								hDocument = engine.loadDocument(firstPart, firstPartSize, lastPartSize, partMimeType, docMimeType, annotations, resources);
							}
							else {
								hDocument = engine.loadDocument(firstPart, lastPartSize, partMimeType, docMimeType, annotations, resources);
							}
							if (traceEnabled())
							{
								timeEnd = System.currentTimeMillis();
								trace("Time taken for engine loadDocument() call :"+(new Long(timeEnd-timeStart)));
							}	
							// A null handle means this engine declined. The next engine that
							// accepts the type is then tried.
							if (hDocument != null) {
								result = new CMBDocument(this, engine, hDocument, docMimeType);
								done = true;
							}
						}
						else if(traceEnabled())
						{
							if(engine instanceof SerializableDocumentEngine)
								trace("Engine "+((SerializableDocumentEngine)engine).getEngineClassName()+
									" cannot understand "+ docMimeType + " format");
						}
					}
				}
			}
			if (result == null) {
				// No engine can render the format; keep the raw stream
				if(traceEnabled())
					trace("None of the engines can load this document format :" + docMimeType);								
				// The raw-stream document is also used when no engine is loaded or none accepts
				// the type.
				result = new CMBDocument(this, firstPart, partMimeType);
			}
			// _documents and _itemHandles are parallel: index i of each refers to the same
			// document. Every add or remove must update both.
			_documents.addElement(result);
			// New documents start with no item handle. getDocumentFromHandle skips these null
			// entries.
			_itemHandles.addElement(null);
			_lastDocument = result;
		}

		return result;
	}

	/**
	 * Drop a document instance, release all memory and resources used by the document.
	 */
	public synchronized void dropDocument(CMBDocument document) {
		// This is set before dispose, so engine callbacks during dispose that pass no handle
		// resolve to the document being dropped, even if it is not in the list.
		_lastDocument = document;
		int docIndex = _documents.indexOf(document);
		if (docIndex >= 0) {
			document.dispose();
			_documents.removeElementAt(docIndex);
			_itemHandles.removeElementAt(docIndex);
		}
	}

	/**
	 * Drop all document instances and release memory and resources used by
	 * CMBDocument instances managed by this CMBDocServices instance.
	 */
	public synchronized void dropAllDocuments() {
		while (_documents.size() > 0)
			dropDocument((CMBDocument)_documents.elementAt(0));
	}

	/**
	 * Bind an item handle with a document.
	 */
	public synchronized void setItemHandle(CMBDocument document, Object itemHandle) {
		int nDocuments = _documents.size();
		for (int i = 0; i < nDocuments; i++) {
			// Every entry equal to document is updated, not only the first.
			if (_documents.elementAt(i).equals(document))
				_itemHandles.setElementAt(itemHandle, i);
		}
	}

	/**
	 * Returns null when the document is unknown or has no handle bound.
	 */
	public synchronized Object getItemHandle(CMBDocument document) {
		int nDocuments = _documents.size();
		for (int i = 0; i < nDocuments; i++) {
			if (_documents.elementAt(i).equals(document))
				return (Object)_itemHandles.elementAt(i);
		}

		return null;
	}

	/**
	 * Returns the first document whose handle equals itemHandle, or null.
	 */
	public synchronized CMBDocument getDocumentFromHandle(Object itemHandle) {
		int nDocuments = _itemHandles.size();
		for (int i = 0; i < nDocuments; i++) {
			// documents without a bound item handle have a null entry
			Object handle = _itemHandles.elementAt(i);
			if (handle != null && handle.equals(itemHandle))
				return (CMBDocument)_documents.elementAt(i);
		}

		return null	;
	}

	public synchronized void terminate() {
		// Documents are dropped while their engines are still initialized. _engines becomes null,
		// so a later loadDocument loads the engines again.
		dropAllDocuments();
		if (_engines == null)
			return;
		
		int nEngines = _engines.size();
		for (int i = 0; i < nEngines; i++) {
			CMBDocumentEngine engine = (CMBDocumentEngine)_engines.elementAt(i);
			// Engines left uninitialized, such as delayed ones that were never used, are not
			// terminated.
			if(engine.isInitialized()) 
				engine.terminate();
		}
		_engines.removeAllElements();
		_engines = null;	 
	}
	
	protected void finalize() throws Throwable {
		// Set before terminate so that engine wrappers awaiting a rebuild skip it.
		_finalizing = true;
		terminate();
		super.finalize();
	}
	
	
	/**
	 * Object to pull document data and meta-data when needed from the caller
	 * while the document is loaded or loaded successively.
	 * Requests are forwarded to the CMBStreamingDocServicesCallbacks of the
	 * enclosing services, with the engine's handle mapped to its CMBDocument.
	 */
	private class DocumentEngineCallbacks extends CMBDocumentEngineCallbacks implements Serializable {
		/**
		 * Every callback returns null or 0 when the application gave no callbacks or the handle
		 * maps to no document.
		 */
		public InputStream getForm(Object hDoc, String name) {
			if (_callbacks == null)
				return null;
			CMBDocument doc = getCMBDocument(hDoc);
			if (doc == null)
				return null;
			 
			return _callbacks.getForm(doc, name);
		}
		
			 
		
		public int getFormSize(Object hDoc, String name) {
			if (_callbacks == null)
				return 0;
			CMBDocument doc = getCMBDocument(hDoc);
			if (doc == null)
				return 0;
			 
			return _callbacks.getFormSize(doc, name);
		}
		
		public InputStream getPart(Object hDoc, int part, StringBuffer partMimeType) {
			if (_callbacks == null)
				return null;
			CMBDocument doc = getCMBDocument(hDoc);
			if (doc == null)
				return null;
			 
			return _callbacks.getPart(doc, part, partMimeType);
		 }
		
		/**
		 * Return the size of a document part.
		 * @return Size in bytes, or 0 if the part cannot be provided.
		 */
		public int getPartSize(Object hDoc, int part) {
			if (_callbacks == null)
				return 0;
			CMBDocument doc = getCMBDocument(hDoc);
			if (doc == null)
				return 0;
			 
			return _callbacks.getPartSize(doc, part);
		}
		
			 
		/**
		 * Return the annotations associated with a part of the document.
		 * 
		 * @return A stream containing the annotations, or null if there are
		 * no annotations for this document.
		 */
		public InputStream getAnnotation(Object hDoc, int part) {
			if (_callbacks == null)
				return null;
			CMBDocument doc = getCMBDocument(hDoc);
			if (doc == null)
				return null;			
			
			return _callbacks.getAnnotation(doc, part);
		}
		
			 
			 
		/**
		 * Return the resources associated with the document.
		 * 
		 * @return Return the resources associated with the document,
		 * or null if there are no resources.
		 */
		public InputStream getResources(Object hDoc) {
			if (_callbacks == null)
				return null;
			CMBDocument doc = getCMBDocument(hDoc);
			if (doc == null)
				return null;
			
			return _callbacks.getResources(doc);
		}
		/**
		 * Return the CMBDocument corresponding to a hDoc if it exists in the current
		 * Document list, else throw a RuntimeException.
		 */
		private CMBDocument getCMBDocument(Object hDoc) {
			if (hDoc == null) {
				// No handle given; fall back to the last loaded document.
				return _lastDocument;
			}
			else {
				// Engine callbacks take only _documentsLock, never the services monitor. It is the
				// same lock loadDocument holds while it calls the engine.
				synchronized (_documentsLock) {
					int iDocNum;
					int nDocCount = _documents.size();
					
					// Documents with no handle are skipped, and the scan goes on to the
					// documents after them.
					for (iDocNum = 0; iDocNum < nDocCount; iDocNum++) {
						CMBDocument tmpDoc = (CMBDocument) _documents.elementAt(iDocNum);
						SerializableDocumentHandle tmpHandle = (SerializableDocumentHandle) tmpDoc.getDocumentHandle();
						if (tmpHandle == null) {
							// The handle is not hooked up to this doc yet, so skip it.
							continue;
						}
						else if ((tmpHandle == hDoc) || (tmpHandle.getRealHandle() == hDoc))  {
							// We found a match, return this doc
							return tmpDoc;
						}
					}
				}
			}
			// No document matches the handle
			throw new RuntimeException(PViewerUtilities.getMessage("DocumentServices.invalidPageHandle"));
		}
		
		/**
		 * Test whether or not tracing is enabled.
		 * This method delegates to the enclosing services.
		 */
		public boolean traceEnabled() {
			return CMBStreamingDocServices.this.traceEnabled();
		}
		
		/**
		 * Write trace information to the trace log.
		 * This method delegates to the enclosing services.
		 */
		public void trace(String message) {
			CMBStreamingDocServices.this.trace(message);
		} 		 
	 }
	
	// load and initialize the document viewing engines
	private void loadEngines() throws
			ClassNotFoundException,  
			IllegalAccessException, 
			InstantiationException {
		String engineClassName;
		
		// Assigned before anything can fail, so a non-null _engines means loading was attempted. A
		// missing or non-numeric ENGINES gives zero engines.
		_engines = new Vector();
		
		if(_engineProperties == null)
		// no engine properties are defined
			return;
		
		int engineCount = 0;
		try {
			engineCount = Integer.parseInt(_engineProperties.getProperty("ENGINES", "0"));
			if(traceEnabled())
				trace("Engine count from properties:"+_engineProperties.getProperty("ENGINES"));	
		}
		catch (NumberFormatException e) {
			// engine count is not a valid number
		}
		if(traceEnabled())
			trace("Engine count:"+engineCount);
		for (int i = 0; i < engineCount; i++) {
			// Property names are 1-based: index i reads ENGINE(i+1)_CLASSNAME. A missing name
			// yields "", and the wrapper constructor then throws RuntimeException.
			engineClassName = _engineProperties.getProperty("ENGINE" + String.valueOf(i + 1) + "_CLASSNAME" , "");
			CMBDocumentEngine engine = new SerializableDocumentEngine(engineClassName);

			if (traceEnabled())
				trace("Loading engine:"+engineClassName+"...");	
			
			// check if the engine needs delayed initialization
			String b = _engineProperties.getProperty("ENGINE" + String.valueOf(i + 1) + "_DELAYINIT", "false");
			boolean delayInit = false;
			if (b != null && b.equalsIgnoreCase("true"))
				delayInit = true;
			
			if(traceEnabled())
				trace("Delay Init is :"+delayInit+" for " + engineClassName+ " engine.");				
			if (!delayInit) {
				Properties engineProperties = loadEngineProperties(i); 			
				engine.initialize(new DocumentEngineCallbacks(), engineProperties);
				if (traceEnabled())
				{
					trace(engineClassName+" :initialized with properties: \n"+engineProperties);	
				}								
			}
			
			_engines.addElement(engine); 
			if(traceEnabled())
				trace("Engine  "+ engineClassName +" loaded successfully.");							
		}
		if(traceEnabled())
			trace("Document engines loaded successfully.");
	}
	
	/**
	 * Build the properties for one engine: all properties not starting with
	 * ENGINE, plus the ENGINEn_ properties of this engine with the prefix removed.
	 */
	private Properties loadEngineProperties(int engineIndex) {
		Properties engineProperties = new Properties();
		Enumeration names = _engineProperties.propertyNames();
		while (names.hasMoreElements()) {
			String name = (String)names.nextElement();
			// ENGINES and every ENGINEn_ key start with "ENGINE" and are excluded from the shared
			// set.
			if (!name.startsWith("ENGINE"))
				engineProperties.put(name, _engineProperties.get(name));
		}
		// The engine's own keys are added second, so they override a shared key of the same name.
		// For example, with DPI=150 and ENGINE2_DPI=300, index 1 gets DPI=300. The trailing "_"
		// keeps ENGINE10_ keys out of ENGINE1_.
		Enumeration engineNames = _engineProperties.propertyNames();
		while (engineNames.hasMoreElements()) {
			String name = (String)engineNames.nextElement();
			String prefix = "ENGINE" + (engineIndex + 1) + "_";
			if (name.startsWith(prefix))
				engineProperties.put(name.substring(prefix.length()), _engineProperties.get(name));
		}
		return engineProperties;
	}
	
	
	/**
	 * Serializable wrapper around a document engine. After deserialization the
	 * wrapped engine is instantiated again and its documents and pages reloaded.
	 */
	private class SerializableDocumentEngine extends CMBDocumentEngine implements Serializable {
		private String _engineClassName;
		private Properties _properties;
		private CMBDocumentEngineCallbacks _callbacks;
		
		private Vector _loadedDocuments = new Vector();
		private Vector _loadedPages = new Vector();
		
		/**
		 * Transient: after deserialization it is null until reinitialize creates it.
		 */
		private transient CMBDocumentEngine _engine;
		private transient boolean _needToReinit;
		
		SerializableDocumentEngine(String className) {
			_engineClassName = className;
			instantiateEngine();
		}
		
		private String getEngineClassName()
		{
			return _engineClassName;	
		}	
		
		public void initialize(CMBDocumentEngineCallbacks callbacks, Properties properties) {
			// Every engine call checks this first, so no call reaches a null _engine.
			if (_needToReinit)
				reinitialize();
			_callbacks = callbacks;
			_properties = properties;
			_engine.initialize(callbacks, properties);
		}

		public void terminate() {
			// During finalization, an engine that would first need rebuilding is skipped rather
			// than reloaded only to be torn down.
			if (_needToReinit && _finalizing)
				return;
			if (_needToReinit)
				reinitialize();
			_engine.terminate();
		}

		public boolean isInitialized() {
			if (_needToReinit)
				reinitialize();
			
			return _engine.isInitialized();
		}
		
		public boolean canLoadDocument(String mimeType) {
			if (_needToReinit)
				reinitialize();
			
			return _engine.canLoadDocument(mimeType);
		}

		public Object loadDocument(InputStream partStream, int partSize, String partMimeType, 
			String mimeType, InputStream annotations, InputStream resources) throws IOException {
			
			if (_needToReinit)
				reinitialize();
				
			Object hDocument = _engine.loadDocument(partStream, partSize, partMimeType, 
				mimeType, annotations, resources);
			
			if (hDocument == null)
				return null;
			
			// This records partSize, the single size given to this overload.
			SerializableDocumentHandle hHandle = new SerializableDocumentHandle(partSize, partMimeType, mimeType);
			hHandle.setRealHandle(hDocument);
			// Kept so reloadDocuments can recreate the engine document after deserialization.
			_loadedDocuments.addElement(hHandle);
				
			return hHandle;
		}
					
		public Object loadDocument(InputStream stream, int partSize, int docLength, 
				String partMimeType, String mimeType, InputStream annotations, InputStream resources) throws IOException {
				
			if (_needToReinit)
				reinitialize();
				
			Object hDocument = _engine.loadDocument(stream, partSize, docLength, partMimeType,
				mimeType, annotations, resources);
			
			if (hDocument == null)
				return null;
				
			// The handle records docLength, not partSize, and a reload passes that value as the
			// size to the six-argument engine load.
			SerializableDocumentHandle hHandle = new SerializableDocumentHandle(docLength, partMimeType, mimeType);
			hHandle.setRealHandle(hDocument);
			_loadedDocuments.addElement(hHandle);
				
			return hHandle;
		}
		
		public void dropDocument(Object hDoc) {
			if (_needToReinit && _finalizing)
				return;
			if (_needToReinit)
				reinitialize();
				
			_engine.dropDocument(getRealDocHandle(hDoc));	
			// The wrapper is removed by equals, and is identity by default.
			_loadedDocuments.removeElement(hDoc);
		}
		
		public boolean canWriteDocument(String fromMimeType, String toMimeType) {
			if (_needToReinit)
				reinitialize();
			
			return _engine.canWriteDocument(fromMimeType, toMimeType);
		}
		
		public void writeDocument(Object hDoc, String mimeType, OutputStream streamTarget) throws IOException {
			if (_needToReinit)
				reinitialize();
			
			_engine.writeDocument(getRealDocHandle(hDoc), mimeType, streamTarget);
		}
		
		public boolean canPaginate(String nativeMimeType) {
			if (_needToReinit)
				reinitialize();
				
			return _engine.canPaginate(nativeMimeType);
		}
		
		public int getNumberOfPages(Object hDoc) throws IOException {
			if (_needToReinit)
				reinitialize();
				
			return _engine.getNumberOfPages(getRealDocHandle(hDoc));
		}
		
		public Object loadPage(Object hDoc, int pageNumber) throws IOException {
			if (_needToReinit)
				reinitialize();
			
			Object hPage = _engine.loadPage(getRealDocHandle(hDoc), pageNumber);
			if (hPage == null)
				return null;
			
			// The page keeps a reference to the document wrapper, not its real handle, so reloads
			// see the refreshed handle.
			SerializablePageHandle hHandle = new SerializablePageHandle((SerializableDocumentHandle)hDoc, pageNumber);	
			hHandle.setRealHandle(hPage);
			_loadedPages.addElement(hHandle);
				
			return hHandle;
		}

		public void dropPage(Object hPage) {
			if (_needToReinit && _finalizing)
				return;
			if (_needToReinit)
				reinitialize();
				
			_engine.dropPage(getRealPageHandle(hPage));
			_loadedPages.removeElement(hPage);
		}
		
		public double getPageWidth(Object hPage) {
			if (_needToReinit)
				reinitialize();
			
			return _engine.getPageWidth(getRealPageHandle(hPage));
		}
		
		public double getPageHeight(Object hPage) {
			if (_needToReinit)
				reinitialize();
			
			return _engine.getPageHeight(getRealPageHandle(hPage));
		}
		
		public boolean canRotate(Object hDoc, String mimeType) {
			if (_needToReinit)
				reinitialize();
				
			return _engine.canRotate(getRealDocHandle(hDoc), mimeType);
		}
		
		public double getPageMinScale(Object hPage, String mimeType) {
			if (_needToReinit)
				reinitialize();
				
			return _engine.getPageMinScale(getRealPageHandle(hPage), mimeType);
		}
		
		public double getPageMaxScale(Object hPage, String mimeType) {
			if (_needToReinit)
				reinitialize();
				
			return _engine.getPageMaxScale(getRealPageHandle(hPage), mimeType);
		}
		
		public int getAnnotationPosition(Object hDoc) {
			if (_needToReinit)
				reinitialize();
				
			return _engine.getAnnotationPosition(getRealDocHandle(hDoc));	
		}
		
		public int getPageXResolution(Object hPage) {
			if (_needToReinit)
				reinitialize();
				
			return _engine.getPageXResolution(getRealPageHandle(hPage));
		}
		
		public int getPageYResolution(Object hPage) {
			if (_needToReinit)
				reinitialize();
				
			return _engine.getPageYResolution(getRealPageHandle(hPage));
		}
		
		public boolean canEnhance(Object hDoc, String mimeType) {
			if (_needToReinit)
				reinitialize();
				
			return _engine.canEnhance(getRealDocHandle(hDoc), mimeType);
		} 
		
		public boolean canInvert(Object hDoc, String mimeType) {
			if (_needToReinit)
				reinitialize();
				
			return _engine.canInvert(getRealDocHandle(hDoc), mimeType);
		}
		
		public boolean canShowAnnotations(Object hDoc, String mimeType) {
			if (_needToReinit)
				reinitialize();
				
			return _engine.canShowAnnotations(getRealDocHandle(hDoc), mimeType);
		}

		public boolean canWritePage(Object hPage, String mimeType) {
			if (_needToReinit)
				reinitialize();
				
			return _engine.canWritePage(getRealPageHandle(hPage), mimeType);
		}
				
		public boolean canWritePage(String fromMimeType, String toMimeType) {
			if (_needToReinit)
				reinitialize();
				
			return _engine.canWritePage(fromMimeType, toMimeType);
		}
		
		public String getPageMimeType(Object hPage, String[] preferredFormats) {
			if (_needToReinit)
				reinitialize();
				
			return _engine.getPageMimeType(getRealPageHandle(hPage), preferredFormats);
		}
		
		public void writePage(Object hPage, int rotationAngle, double scalingFactor, boolean enchanted,
				boolean revertColors, boolean annotations, OutputStream streamOut, String targetMimeType) throws IOException, 
				CMBDocumentEngineException {
			if (_needToReinit)
				reinitialize();
				
			_engine.writePage(getRealPageHandle(hPage), rotationAngle, scalingFactor, enchanted, 
				revertColors, annotations, streamOut, targetMimeType);
		}
		
		public void writePage(Object hPage, int rotationAngle, double scalingFactor, boolean enchanted,
				boolean revertColors, boolean annotations, OutputStream streamOut, String targetMimeType, String partName) throws IOException, 
				CMBDocumentEngineException {
			if (_needToReinit)
				reinitialize();
				
			_engine.writePage(getRealPageHandle(hPage), rotationAngle, scalingFactor, enchanted, 
				revertColors, annotations, streamOut, targetMimeType, partName);
		}
		
		public String getPageResourceMimeType(Object hPage, String resourceName) {
			if (_needToReinit)
				reinitialize();
				
			return _engine.getPageResourceMimeType(getRealPageHandle(hPage), resourceName);
		}
		
		public void writePageResource(Object hPage, String resourceName, int rotationAngle, double scalingFactor, 
				boolean enchant, boolean revertColors, boolean annotations, OutputStream outputStream) throws IOException, 
				CMBDocumentEngineException {
			if (_needToReinit)
				reinitialize();
				
			_engine.writePageResource(getRealPageHandle(hPage), resourceName, rotationAngle, scalingFactor, 
				enchant, revertColors, annotations, outputStream);
		}
		
		public boolean canWriteDocumentFromPages(String fromMimeType, String toMimeType) {
			if (_needToReinit)
				reinitialize();
				
			return _engine.canWriteDocumentFromPages(fromMimeType, toMimeType);
		}
		
		public void writeDocumentFromPages(Object hDoc,
				int startPage, int endPage, String targetMimeType, OutputStream outputStream ,boolean reset) throws IOException {
			if (_needToReinit)
				reinitialize();	
			
			_engine.writeDocumentFromPages(getRealDocHandle(hDoc), startPage, endPage, targetMimeType, outputStream,reset);	
		}
		
		public boolean canProvidePageImage(String mimeType) {
			if (_needToReinit)
				reinitialize();	
			
			return _engine.canProvidePageImage(mimeType);
		}
		
		public Image getPageImage(Object hPage, int rotationAngle, double scalingFactor, boolean enchant,
				boolean invertColors, boolean annotations) {
			if (_needToReinit)
				reinitialize();	
			
			return _engine.getPageImage(getRealPageHandle(hPage), rotationAngle, scalingFactor, 
				enchant, invertColors, annotations);
		}
		
		boolean canTabulate(String mimeType) {
			if (_needToReinit)
				reinitialize();	
			return _engine.canTabulate(mimeType);
		}
		
		int getTableRows(Object hDoc) {
			if (_needToReinit)
				reinitialize();	
			return _engine.getTableRows(getRealDocHandle(hDoc));
		}
		
		int getTableColumns(Object hDoc) {
			if (_needToReinit)
				reinitialize();	
			return _engine.getTableColumns(getRealDocHandle(hDoc));
		}
		
		int getRowsPerPage(Object hDoc) {
			if (_needToReinit)
				reinitialize();	
			return _engine.getRowsPerPage(getRealDocHandle(hDoc));
		}
		
		String getHeaderText(Object hDoc, int column) {
			if (_needToReinit)
				reinitialize();	
			return _engine.getHeaderText(getRealDocHandle(hDoc), column);
		}
		
		String getCellText(Object hDoc, int row, int column) {
			if (_needToReinit)
				reinitialize();	
			return _engine.getCellText(getRealDocHandle(hDoc), row, column);
		}
		
		String []getRowsText(Object hDoc, int startRow, int endRow) {
			if (_needToReinit)
				reinitialize();	
			return _engine.getRowsText(getRealDocHandle(hDoc), startRow, endRow);
		}
		
		int getPreferredColumnWidth(Object hDoc, int column) {
			if (_needToReinit)
				reinitialize();	
			return _engine.getPreferredColumnWidth(getRealDocHandle(hDoc), column);
		}

		private Object getRealDocHandle(Object hDoc) {
			return ((SerializableDocumentHandle)hDoc).getRealHandle();
		}
		
		private Object getSerializableDocHandle(Object hDoc) {
			for (int i=0; i<_loadedDocuments.size(); i++) {
				SerializableDocumentHandle hSerializableDoc = (SerializableDocumentHandle)_loadedDocuments.elementAt(i);
				if (hSerializableDoc.getRealHandle() == hDoc)
					return hSerializableDoc;
			}
			
			return null;
		}
		
		private Object getRealPageHandle(Object hPage) {
			return ((SerializablePageHandle)hPage).getRealHandle();
		
		}
		
		private void instantiateEngine() {
			try {
				// Needs a public no-argument constructor. Any failure becomes a RuntimeException
				// naming the class.
				_engine = (CMBDocumentEngine)Class.forName(_engineClassName).newInstance();
			}
			catch (Exception e) {
				e.printStackTrace();
				throw new RuntimeException(PViewerUtilities.getMessage("DocumentServices.engineLoadFailed", new String[] {_engineClassName}));
			}
		}
		
		/**
		 * After deserialization _engine and every real handle are transient and null. The flag
		 * makes the first later call rebuild them.
		 */
		private void readObject(ObjectInputStream in) throws Exception {
			in.defaultReadObject();
			
			_needToReinit = true;
		}
		
		/**
		 * The order matters. A fresh engine is created and initialized with the saved callbacks
		 * and properties, then documents are reloaded before pages, because each page reload needs
		 * its document's new real handle. The flag is cleared only after every step succeeds, so a
		 * failure throws and the next call tries again.
		 */
		private synchronized void reinitialize() {
			if (_needToReinit) {
				try {
					instantiateEngine();
					_engine.initialize(_callbacks, _properties);
					reloadDocuments();
					reloadPages();
					
					_needToReinit = false;
				}
				catch (Exception e) {
					e.printStackTrace();
					throw new RuntimeException(PViewerUtilities.getMessage("DocumentServices.engineLoadFailed", new String[] {_engineClassName}));
				}
			}
		}
		
		private void reloadDocuments() throws Exception {
			for (int i=0; i<_loadedDocuments.size();i++) {
				SerializableDocumentHandle hHandle = (SerializableDocumentHandle)_loadedDocuments.elementAt(i);
				
				// The stored size goes back to the six-argument load. Parts, annotations and
				// resources are fetched again through the callbacks for part 0, keyed by this same
				// wrapper.
				Object hDoc = _engine.loadDocument(_callbacks.getPart(hHandle, 0, null), 
						hHandle.getNumberOfParts(), hHandle.getPartMimeType(), hHandle.getDocMimeType(), 
						_callbacks.getAnnotation(hHandle, 0), _callbacks.getResources(hHandle));
				
				hHandle.setRealHandle(hDoc);
			}
		}
		
		private void reloadPages() throws Exception {
			for (int i=0; i<_loadedPages.size();i++) {
				SerializablePageHandle hHandle = (SerializablePageHandle)_loadedPages.elementAt(i);
				
				// getDocumentHandle is the shared document wrapper, so this uses the real handle
				// that reloadDocuments just set.
				Object hPage = _engine.loadPage(getRealDocHandle(hHandle.getDocumentHandle()), hHandle.getPage());
				
				hHandle.setRealHandle(hPage);
			}
		}
		
	}
	
	private class SerializableDocumentHandle implements Serializable {
		private int _numberOfParts;
		private String _partMimeType;
		private String _docMimeType;
		
		/**
		 * Transient: it is null after deserialization until reloadDocuments sets it.
		 */
		private transient Object _hDocument;
		
		SerializableDocumentHandle(int count, String partMimeType, String docMimeType) {
			_numberOfParts = count;
			_partMimeType = partMimeType;
			_docMimeType = docMimeType;
		}
		
		int getNumberOfParts() {
			return _numberOfParts;
		}
		
		String getPartMimeType() {
			return _partMimeType;
		}	
		
		String getDocMimeType() {
			return _docMimeType;
		}
		
		void setRealHandle(Object hDocument) {
			_hDocument = hDocument;
		}
		
		Object getRealHandle() {
			return _hDocument;
		}
		
	}
	
	private class SerializablePageHandle implements Serializable {
		private SerializableDocumentHandle _serializableDocumentHandle;
		private int _page;
		
		/**
		 * Transient: it is null after deserialization until reloadPages sets it.
		 */
		private transient Object _hPage;
		
		SerializablePageHandle(SerializableDocumentHandle hSerializableDocumentHandle, int page) {
			_serializableDocumentHandle = hSerializableDocumentHandle;
			_page = page;
		}
		
		SerializableDocumentHandle getDocumentHandle() {
			return _serializableDocumentHandle;
		}
		
		int getPage() {
			return _page;
		}
		
		void setRealHandle(Object hPage) {
			_hPage = hPage;
		}
		
		Object getRealHandle() {
			return _hPage;
		}
	}
	
	boolean traceEnabled() {
		// Tracing is decided entirely by the application callbacks passed to the constructor.
		return _callbacks != null && _callbacks.traceEnabled();
	}
	
	void trace(String msg) {
		_callbacks.trace(msg);
	}
	/**
	 * Sets the document used for engine callbacks that pass no document handle.
	 */
	void setLastDocument(CMBDocument doc) {
		_lastDocument = doc;
	}

}
