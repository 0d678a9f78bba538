package com.ibm.mm.viewer;

import com.ibm.mm.viewer.annotation.CMBAnnotationEngineException;
import com.ibm.mm.viewer.annotation.CMBAnnotationServices;
import com.ibm.mm.viewer.annotation.CMBAnnotationServicesCallbacks;
import com.ibm.mm.viewer.annotation.CMBAnnotationSet;
import com.ibm.mm.viewer.annotation.CMBPageAnnotation;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;

import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

/**
 * This class implements the <code>CMBDocumentEngine</code> using the Stellent/Oracle Outside In API.
 * The native library is loaded as a Windows DLL.
 */
final public class CMBOutsideInViewerEngine extends CMBDocumentEngine {
	
	/**
	 * Each part is copied into a temporary file, which is deleted when the document is dropped.
	 */
	private final static boolean USE_TEMP_FILE = true;

	/**
	 * Streaming flag for the Outside In IO callbacks.
	 */
	private final static boolean USE_FAST_STREAM = true;
	
	/**
	 * The default resolution of Outside in.
	 */
	private final static int DEFAULT_UNITS_PER_INCH = 96;
	
	/**
	 * The default page width in inches, used when Outside In reports no width.
	 */
	private final static double DEFAULT_PAGE_WIDTH = 8.5;
	
	/**
	 * The default page height in inches, used when Outside In reports no height.
	 */
	private final static double DEFAULT_PAGE_HEIGHT = 11.0;
	
	/**
	 * The callbacks.
	 */
	private CMBDocumentEngineCallbacks callbacks;
	
	/**
	 * The properties for this engine.
	 */
	private Properties properties;
	
	/**
	 * Has the engine been initialized?
	 */
	private boolean initialized;
	
	/**
	 * The annotation services.
	 */
	private CMBAnnotationServices annotationServices;
	
	/**
	 * The JNI interface.
	 */
	private POutsideInJNI outsideInJni;
    
    /**
     * The Outside In initialization handle.
     */
    private int hModule;
    
	/**
	 * Map from window handle to OutsideInPart.
	 */
	private HashMap hwndToPartMap;

    /**
     * True if a wordpro document is currently open.  This is static so that only one wordpro document is open at a time.
     */
    private static boolean wordproDocumentOpen;
    
    /**
     * Prefer drawPage() rendering.
     */
    private boolean useDrawPage;
    
	/**
	 * An instance of this class is created per document and a document may have multiple parts.
	 */
	private class OutsideInDocument {
		
		/**
		 * The parts.
		 */
		OutsideInPart[] parts;
		
		/**
		 * The mime type of the source documents.
		 */
		String mimeType;
		
		/**
		 * True if the document was loaded with the wordpro format.
		 */
		boolean wordpro;
		
		/**
		 * The annotation set.
		 */
		CMBAnnotationSet annotationSet;
		
		/**
		 * The number of pages.
		 */
		int pageCount;
	}
	
	/**
	 * An instance of this class is used to contain per document part information.
	 */
	class OutsideInPart {
		
		/**
		 * The parent document.
		 */
		OutsideInDocument document;
		
		/**
		 * The temporary disk file, if USE_TEMP_FILE is true.
		 */
		File tempFile;
		
		/**
		 * The PDataAccessInterface, is USE_FAST_STREAM is true.
		 */
		PDataAccessInterface data;
		
		/**
		 * The data offset, if  USE_FAST_STREAM is true.
		 */
		int offset;
		
		/**
		 * The file length of the document part if known, otherwise -1.
		 */
		int contentLength;
		
		/**
		 * The Outside In window handle.
		 */
		int hWnd;
		
		/**
		 * Has the element been initialized for DrawPage()?
		 */
		boolean drawPageInited;
		
		/**
		 * The last page number tested.
		 */
		int lastTestedPage;
		
		/**
		 * The first page number in the document.
		 */
		int firstPageNumber; 
		
		/**
		 * True if the page count has been determined.
		 */
		private boolean pageCountDetermined;
		
		/**
		 * True if counting of pages has started.
		 */
		private boolean pageCountingStarted;
		
		/**
		 * The number of pages in the part.
		 */
		private int pageCount;
		
		/**
		 * The viewer view.
		 */
		POutsideInFullSizeView view;
		
		/**
		 * True if the part was dropped.
		 */
		boolean isDropped;
		
		/**
		 * The thread that determines the page count.
		 */
		private Thread determinePageCountThread;
		
		/**
		 * Get the number of pages.
		 * @return The number of pages.
		 */
		public int getPageCount() {
			// Once pageCountDetermined is set, the cached count is returned. Otherwise
			// determinePageCount blocks on its lock until a counting pass finishes, possibly the
			// background one started by containsPage. A pass cut short by a drop leaves the flag
			// unset and the count partial.
			if(pageCountDetermined)
				return pageCount;
			determinePageCount();
			return pageCount;
		}
		
		/**
		 * Test if the object contains a given page number.
		 * @param page The page number (zero based)
		 * @return True if page is valid.
		 */
		public boolean containsPage(int page) {
			
			// run determinePageCount on thread if we haven't already
			if(!pageCountingStarted) {
				// pageCountingStarted is set only inside determinePageCount, so a second call made
				// before the thread gets the lock can start another thread. That thread waits on
				// the lock and then returns at once through the pageCountDetermined check.
				determinePageCountThread = new Thread() {
					public void run() {
						determinePageCount();	
					}
				};
				determinePageCountThread.setName("CMBStellentViewerEngine.determinePageCountThread");
				try {
					// A daemon thread does not keep the JVM alive. If the security manager
					// refuses, the thread still runs, as a non-daemon.
					determinePageCountThread.setDaemon(true);
				}
				catch(SecurityException e) {}
				determinePageCountThread.start();
			}
			
			// wait while determinePageCount is still counting towards the page
			while(!pageCountDetermined && pageCount <= page && determinePageCountThread != null && determinePageCountThread.isAlive()) {
				try {
					Thread.sleep(100);
				}
				catch(InterruptedException e) {}	
				
				// give up if the part was dropped
				if(isDropped)
					return false;
			}
			// If counting ended early, this answer reflects only the pages counted so far.
			return page < pageCount;
		}

		/**
		 * Lock for the determinePageCount() method.
		 */
		private Object pageCountDetermineLock = new Object();
		
		/**
		 * Determine the number of pages in the part.
		 */
		private void determinePageCount() {
			
			// only allow one thread to call determinePageCount
			synchronized(pageCountDetermineLock) {
				
				// no work to do if we've already determined the page count
				if(pageCountDetermined)
					return;	
				
				// we've started pagination
				pageCountingStarted = true;
				
				// loop till the end of the part
				int returnCode = 0;
				// pageCount doubles as the next zero-based page index. drawPage is called with a
				// null buffer and a zero output size only to probe whether the page exists. Code 0
				// counts the page and continues, 22 counts it and ends the walk, and any other
				// code fixes the count at the pages already found and throws.
				while(returnCode == 0) {
					
					// use drawPage to walk the pages till drawPage returns an error that there are no more pages
					int[] pageSize = new int[2];
					
					// let other threads run between pages
					Thread.yield();
					
					// only allow one thread to call the API at a time
					synchronized(this) {
						if(isDropped)
							return;
						// The lock is the part's own monitor, the same one retrievePageMetaData,
						// getPageImage and drawPage take. Rendering can therefore run between
						// probed pages instead of waiting for the whole walk.
						outsideInJni.getDrawPageInfo(hWnd, pageCount, DEFAULT_UNITS_PER_INCH, 0, 0, pageSize);
						returnCode = outsideInJni.drawPage(hWnd, pageCount, DEFAULT_UNITS_PER_INCH, pageSize[0], pageSize[1], 0, 0, 0, false, false, null);
					}
					
					// get out now if we've been dropped
					if(isDropped)
						return;
					
					// a return code of 22 still counts the page but ends the walk
					if(returnCode == 0 || returnCode == 22)
						pageCount++;
					
					// throw an exception for other errors
					else {
						// The flag is set before throwing, so later getPageCount calls return the
						// partial count instead of counting again.
						pageCountDetermined = true;
						throw new CMBDocumentEngineException(POutsideInJNI.getMessageForOutsideInRC(returnCode));
					}
				}
			
				// identify that we've determined the page count
				pageCountDetermined = true;
			}
		}
	}
	
	/**
	 * An instance of this class is created per loaded page.
	 */
	private class OutsideInPage {
		
		/**
		 * The page's part.
		 */
		OutsideInPart part; 
		
		/**
		 * The page number in the document.
		 */
		int documentPageNumber;
		
		/**
		 * The page number in the part;
		 */
		int partPageNumber;

		/**
		 * The width in pixels.
		 */
		int widthPixels;
		
		/**
		 * The height in pixels.
		 */
		int heightPixels;
		
		/**
		 * The X (in units per inch) resolution.
		 */
		int xResolution;
		
		/**
		 * The Y (in units per inch) resolution.
		 */
		int yResolution;
		
		/**
		 * The best pixel format for DrawPage().
		 */
		int[] bestFormat;
	}
	
	/**
	 * Implement CMBDocumentEngine.initialize().
	 * @param callbacks The engine callbacks interface.
	 * @param properties A properties set.
	 */
	public void initialize(CMBDocumentEngineCallbacks callbacks, Properties properties) {
		// The native library is loaded on the first loadDocument, not here, so on a fresh engine
		// hModule is still 0 in this trace.
		this.callbacks = callbacks;
		this.properties = properties;
		hwndToPartMap = new HashMap();
		// Any value other than "true", ignoring case, turns drawPage rendering off.
		useDrawPage = Boolean.valueOf(properties.getProperty("useDrawPage", "true")).booleanValue();
		annotationServices = new CMBAnnotationServices(new AnnotationServicesCallbacks(), properties);
		initialized = true;
		trace(null, null, "Initialized.  Outside In HMODULE = " + hModule);
	}

	/**
	 * Implement CMBDocumentEngine.terminate().
	 */
	public void terminate() {
		// Only the native module is released; outsideInJni keeps its value and hModule is cleared.
		if(outsideInJni != null)
			outsideInJni.terminate(hModule);
		hModule = 0;
		initialized = false;
		trace(null, null, "Terminated.");
	}
	
	/**
	 * Implement CMBDocumentEngine.isInitialized().
	 * @return True if the engine is initialized.
	 */
	public boolean isInitialized() {
		return initialized;
	}
	/**
	 * Implement <code>CMBDocumentEngine.canLoadDocument()</code>.  This method evaluates the mime type to determine whether this engine can load it.
	 * @param mimeType The mime type.
	 * @return False if the mime type starts with the value "audio" or "video", otherwise true.
	 */
	public boolean canLoadDocument(String mimeType) {
		// This is a prefix test, so any type beginning with "audio" or "video" is refused. A null
		// mime type throws NullPointerException.
		if(mimeType.startsWith("audio") || mimeType.startsWith("video"))
			return false;
		return true;
	}

	/**
	 * Implement <code>CMBDocumentEngine.loadDocument()</code>
	 * @param stream The document stream.
	 * @param partCount The parts count.
	 * @param format The document's format mime type.
	 * @param mimeType The document's mime type.
	 * @param annotationStream The annotation stream.
	 * @param supplementalContentStream (ignored)
	 * @return The document handle (an OutsideInDocument object).
	 * @throws IOException if documentStream returns an IOException.
	 * @throws CMBDocumentEngineException if load page encounters an error.
	 */
	public Object loadDocument(InputStream stream, int partCount, String format, String mimeType, InputStream annotationStream, InputStream supplementalContentStream) throws IOException {
		// -1 marks the content length as unknown; ioSeek then finds the end by scanning.
		return loadDocument(stream, -1, partCount, format, mimeType, annotationStream, supplementalContentStream);
	}
	
	/**
	 * Implement <code>CMBDocumentEngine.loadDocument()</code>
	 * @param stream The document stream.
	 * @param contentLength The content length.
	 * @param partCount The parts count.
	 * @param format The document's format mime type.
	 * @param mimeType The document's mime type.
	 * @param annotationStream The annotation stream.
	 * @param supplementalContentStream (ignored)
	 * @return The document handle (an OutsideInDocument object).
	 * @throws IOException if documentStream returns an IOException.
	 * @throws CMBDocumentEngineException if load page encounters an error.
	 */
	public Object loadDocument(InputStream stream, int contentLength, int partCount, String format, String mimeType, InputStream annotationStream, InputStream supplementalContentStream) throws IOException {
		// load outside in the first time
		if(outsideInJni == null || hModule == 0) {
			try {
				// This runs on the first document and again after terminate. The JNI object is created
				// first, and the native initialize call comes only after the library is loaded.
				// Any Throwable, including a link error, is wrapped in CMBDocumentEngineException.
				outsideInJni = new POutsideInJNI(this);
				
				// handle JAR deployment
				String deployPath = callbacks.deployNativeLibrary("cmboutsidein_win.jar");
				
				// load the library from the library path
				if(deployPath == null) {
					System.loadLibrary("cmboutsideinjni");
				}
				
				// load the dll from the deployed JAR location
				else {
					// deployPath is concatenated as it is, so it must end with a path separator.
					System.load(deployPath + "cmboutsideinjni.dll");
				}
				hModule = outsideInJni.initialize(deployPath);
			}
			catch(Throwable t) {
				throw new CMBDocumentEngineException(PViewerUtilities.getMessage("StellentViewerEngine.initializationError"), t);
			}
	        
			// A zero handle from initialize is treated as failure.
			if(hModule == 0)
				throw new CMBDocumentEngineException(PViewerUtilities.getMessage("StellentViewerEngine.initializationError"));
		}
		
        // wordpro engine doesn't allow you to open more than once document at a time
        if(format.equals("application/vnd.lotus-wordpro")) {
        	// The flag is static, so the limit of one WordPro document spans every engine
        	// instance. dropDocument clears it, as does a failed load of the first part.
        	if(wordproDocumentOpen)
        		throw new CMBDocumentEngineException(PViewerUtilities.getMessage("StellentViewerEngine.multipleWordpro"));
        	else
        		wordproDocumentOpen = true;
        }
		
        // create the document
		OutsideInDocument document = new OutsideInDocument();
		// Only part 0 is loaded now. The other slots stay null until getNumberOfPages or
		// getPartForPage loads them in index order. A partCount of 0 makes the loadPart call below
		// fail with ArrayIndexOutOfBoundsException.
		document.parts = new OutsideInPart[partCount];
		document.mimeType = mimeType;
		document.wordpro = format.equals("application/vnd.lotus-wordpro");
		trace(document, null, "loadDocument invoked");
		
		// load the first part
		try {
			loadPart(document, 0, stream, contentLength, format);
		}
		catch(RuntimeException e) {
			if(document.wordpro)
				wordproDocumentOpen = false;
			throw e;
		}
		
		// get the annotation set
		if(annotationStream != null) {
			try {
				// Any parse failure, checked or unchecked, is rewrapped with its cause.
				document.annotationSet = annotationServices.loadAnnotationSet(annotationStream, "application/vnd.ibm.modcap", getAnnotationPosition(document), 1, 1);
			}
			catch(Exception e) {
				throw new CMBDocumentEngineException("A problem occured parsing the annotations", e);
			}
			trace(document, null, "loadDocument: annotations loaded");
		}
		
		// return the document instance
		trace(document, null, "loadDocument completed.");
		return document;
	}
	
	/**
	 * This method loads a document part.
	 * @param document The owning document.
	 * @param partIndex The part index for the part being loaded.
	 * @param input The input stream. 
	 * @param contentLength The content length.
	 * @param format The mime type.
	 */
	private void loadPart(OutsideInDocument document, int partIndex, InputStream input, int contentLength, String format) {
		
		// only allow one thread to add the part to this document
		synchronized(document.parts) {
			
			// see if the part already exists
			if(document.parts[partIndex] == null) {
		
				// create the part
				OutsideInPart part = new OutsideInPart();
				// Callers reach this point already holding the document.parts monitor. Java
				// monitors are reentrant, so the nested lock does not block. The part is stored in
				// the array only at the end, so a null slot means the part is not loaded yet, and
				// a failed load leaves it null.
				part.document = document;
				part.contentLength = contentLength;
				
				// process outside in messages on another thread
				Thread thread = new OutsideInDispatchThread(part);
				try {
					thread.setDaemon(true);
				}
				catch(SecurityException e) {
					
				}
				thread.start();
				
				// wait until a window is produced on the thread
				try {
					// The window is created on the dispatch thread, which then pumps its messages.
					// run() sets hWnd and calls notifyAll while holding this same thread monitor,
					// so checking hWnd under it means a notification sent before the wait is not
					// lost. An interrupt ends the wait, and the code continues with whatever hWnd
					// holds.
					synchronized(thread) {
						if(part.hWnd == 0)
							thread.wait();
					}
				}
				catch(InterruptedException e) {
					
				}
				// The window handle is now in place. The options below are set before viewFile
				// attaches a file to the window.
				trace(document, null, "loadDocument: created stellent window");
				
				// set some options
				outsideInJni.setDWordOption(part.hWnd, 337785, 1170);
				outsideInJni.setDWordOption(part.hWnd, 337881, 3);
				outsideInJni.setDWordOption(part.hWnd, 338482, 28);
				
				// deal with text files (which have vastly better rendering if you set margins, fonts and page headers)
				if(format.equals("text/plain")) {
					// Margins are read in inches and converted to twips, 1440 per inch: 0.5 in
					// gives 720, and 0.167 in gives 240 after truncation. A non-numeric property
					// throws NumberFormatException.
					int leftMarginTwips = (int)(1440 * Float.parseFloat(properties.getProperty("leftMargin", "0.5")));
					int rightMarginTwips = (int)(1440 * Float.parseFloat(properties.getProperty("rightMargin", "0.5")));
					int topMarginTwips = (int)(1440 * Float.parseFloat(properties.getProperty("topMargin", "0.167")));
					int bottomMarginTwips = (int)(1440 * Float.parseFloat(properties.getProperty("bottomMargin", "0.167")));
					String fontName = properties.getProperty("fontName", "Courier New");
					int fontSize = Integer.parseInt(properties.getProperty("fontSize", "23"));
					boolean bold = Boolean.valueOf(properties.getProperty("fontBold", "true")).booleanValue();
					boolean italic = Boolean.valueOf(properties.getProperty("fontItalic", "false")).booleanValue();
					
					// adjust font names
					if(fontName.equalsIgnoreCase("Monospaced")) {
						fontName = "Courier New";	
					}
					else if(fontName.equalsIgnoreCase("Serif")) {
						fontName = "Times New Roman";
					}
					else if(fontName.equalsIgnoreCase("SansSerif")) {
						fontName = "Arial";
					}
					
					// set margins
					outsideInJni.setMarginsOption(part.hWnd, 337782, topMarginTwips, bottomMarginTwips, leftMarginTwips, rightMarginTwips);
					
					// set footer and header fonts (2 = italic, 4 = bold)
					int fontProperties = 0;
					if(italic)
						fontProperties = fontProperties + 2;
					if(bold)
						fontProperties = fontProperties + 4;
					outsideInJni.setFontOption(part.hWnd, 337780, fontName, fontSize, fontProperties);
					outsideInJni.setFontOption(part.hWnd, 337783, fontName, fontSize, fontProperties);
				}
				
				// use a temp file
				if(USE_TEMP_FILE) {
					BufferedInputStream in = null;
					BufferedOutputStream out = null;
					try {
						
						// copy the documentStream into the file
						part.tempFile = File.createTempFile(Long.toString(System.currentTimeMillis()), null);
						in = new BufferedInputStream(input);
						out = new BufferedOutputStream(new FileOutputStream(part.tempFile));
						int c = 0;
						// Each pass copies whatever available() reports and then reads one byte.
						// That single read blocks until data arrives or the stream ends, so a
						// stream that reports 0 available is still copied, one byte per pass. A
						// result of -1 ends the loop.
						while(c != -1) {
				        	byte buffer[] = new byte[in.available()];
				        	in.read(buffer);
				        	out.write(buffer);
				            c = in.read();
				            if(c != -1)
				                out.write(c);
				        }
						// The caller's input stream is closed here and must not be reused after
						// loadPart.
						in.close();
						out.close();
						trace(document, null, "loadDocument: part copied to temp file");
					}
					catch(IOException e) {
						closeQuietly(in);
						closeQuietly(out);
						releasePart(part);
						throw new CMBDocumentEngineException(PViewerUtilities.getMessage("StellentViewerEngine.ioException"), e);
					}
					
					// view the temp file
					try {
						// Unlike rendering, any nonzero code from viewFile fails the load, 22
						// included.
						int rc = outsideInJni.viewFile(part.hWnd, part.tempFile.getCanonicalPath());
						if(rc != 0) {
							releasePart(part);
							throw new CMBDocumentEngineException(POutsideInJNI.getMessageForOutsideInRC(rc));
						}
						trace(document, null, "loadDocument: viewing file in stellent window");
					}
					catch (IOException e) {
						releasePart(part);
						throw new CMBDocumentEngineException(PViewerUtilities.getMessage("StellentViewerEngine.ioException"), e);
					}
				}
				
				//	 init draw page
				if(!part.drawPageInited) {
					// This is done once per part, before page counting or rendering reaches this
					// window.
					outsideInJni.initDrawPage(part.hWnd);
					part.drawPageInited = true;
				}
				// The next step computes firstPageNumber, which is one-based and continues from
				// the previous part: if part 0 starts at 1 and has 3 pages, part 1 starts at 4. It
				// needs part partIndex - 1 already loaded and forces a full page count of that
				// part.
				trace(document, null, "loadDocument: initDrawPage completed");
				
				// compute the first page number
				if(partIndex == 0)
					part.firstPageNumber = 1;
				else
					part.firstPageNumber = document.parts[partIndex - 1].firstPageNumber  + document.parts[partIndex - 1].getPageCount();
				
				// add part to document
				document.parts[partIndex] = part;
			}
		}
	}
	
	/**
	 * Releases the window, handle map entry and temp file of a part that failed to load.
	 * @param part The part.
	 */
	private void releasePart(OutsideInPart part) {
		outsideInJni.destroyViewerWindow(part.hWnd);
		hwndToPartMap.remove(new Integer(part.hWnd));
		if(part.tempFile != null)
			part.tempFile.delete();
	}
	
	/**
	 * This thread creates the Outside In window for a part and dispatches the messages for that window.
	 */
	private class OutsideInDispatchThread extends Thread {
		
		/**
		 * The owning part.
		 */
		OutsideInPart part;
		
		/**
		 * Constructor.
		 * @param part The owning part.
		 */
		public OutsideInDispatchThread(OutsideInPart part) {
			// Runs at minimum priority and, where allowed, as a daemon, so its message loop does
			// not keep the JVM alive.
			setName("CMBOutsideInViewerEngine.OutsideInDispatchThread");
			this.part = part;
			setPriority(Thread.MIN_PRIORITY);
			try {
				setDaemon(true);
			}
			catch(SecurityException e) {
				
			}
		}
		
		/**
		 * Dispatches messages for the stellent window.
		 */
        public void run() {
 			trace(part.document, null, "dispatchThread started");
       		
			// create the stellent window
			synchronized(this) {
				// The map entry is added before notifyAll, so the part is registered before
				// loadPart can reach viewFile and the callbacks that look parts up by handle.
				part.hWnd = outsideInJni.createViewerWindow();
				hwndToPartMap.put(new Integer(part.hWnd), part);
				notifyAll();
			}
			
			// dispatch outside in messages
			outsideInJni.dispatchMessages(part.hWnd);
			trace(part.document, null, "dispatchThread completed");
       	}
	}
	
	/**
	 * Implements the IO close callback from OutsideInJNI.
	 * @param hWnd Window handle
	 * @return 0
	 */
	public int ioClose(int hWnd) {
        // The IO callbacks look the part up by handle and require it to be registered. An unknown
        // or already dropped handle gives a NullPointerException in trace.
        OutsideInPart part = (OutsideInPart)hwndToPartMap.get(new Integer(hWnd));
		trace(part.document, null, "ioClose");
		return 0;
	}

 	/**
 	 * Implements the IO read callback from OutsideInJNI.
 	 * @param hWnd Window handle
 	 * @param bytes Buffer
 	 * @param maxSize Maximum bytes to read
 	 * @param readSize Returned bytes read
 	 * @return 0 if successful, -9 for end of file, -10 for a read error.
 	 */
	public int ioRead(int hWnd, byte[] bytes, int maxSize, int[] readSize) {
        OutsideInPart part = (OutsideInPart)hwndToPartMap.get(new Integer(hWnd));
		trace(part.document, null, "ioRead, size=" + maxSize);
    	// Reads up to maxSize bytes at the current offset and advances the offset by the count
    	// actually read. It returns 0 after a read, -9 when the offset is past the data, and -10
    	// on IOException.
    	if(part.data.isValidOffset(part.offset)) {
    		try {
    			int actualSize = part.data.getByteArray(part.offset, maxSize, bytes, 0);
    			readSize[0] = actualSize;
    			part.offset = part.offset + actualSize;
    			trace(part.document, null, "ioRead, actual size=" + actualSize);
    			return 0;
    		}
    		catch(IOException e) {
    			return -10;
    		}
    	}
    	
    	// end of file
    	else {
    		trace(part.document, null, "ioRead, end of file");
    		return -9;
    	}
	}

	/**
	 * Implements the IO seek callback from OutsideInJNI.
	 * @param hWnd Window handle
	 * @param from Origin type (0 = beginning, 1 = current, 2 = end)
	 * @param offset Offset value
	 * @return 0 if successful, -1 if the resulting offset was negative.
	 */
	public int ioSeek(int hWnd, int from, int offset) {
        OutsideInPart part = (OutsideInPart)hwndToPartMap.get(new Integer(hWnd));
        trace(part.document, null, "ioSeek, from=" + from + " offset=" + offset);
    	// from 0 is absolute, 1 is relative to the current offset, and 2 is relative to the end.
    	// Any other value leaves the offset unchanged and returns 0.
    	if(from == 0) {
    		part.offset = offset;
    	}
    	else if(from == 1) {
    		part.offset = part.offset + offset;
    	}
    	else if(from == 2) {
    		// With a known length of 1000, seeking from 2 with -10 gives 990. A length of 0 counts
    		// as unknown.
    		if(part.contentLength > 0) {
    			part.offset = part.contentLength + offset;
    		}
    		else {
    			// With an unknown length, the end is found by probing offsets one byte at a time
    			// from the current offset. The result is cached in contentLength, so later seeks
    			// from the end skip the scan.
    			while(part.data.isValidOffset(part.offset))
    				part.offset = part.offset + 1;
    			part.contentLength = part.offset;
    			part.offset = part.contentLength + offset;
    		}
    	}
    	// A negative result is clamped to 0 and reported as -1.
    	if(part.offset < 0) {
    		part.offset = 0;
    		return -1;
    	}
    	return 0;
	}

	/**
	 * Implements the IO tell callback from OutsideInJNI.
	 * @param hWnd Window handle
	 * @param offset Current offset
	 * @return 0
	 */
	public int ioTell(int hWnd, int[] offset) {
        OutsideInPart part = (OutsideInPart)hwndToPartMap.get(new Integer(hWnd));
        trace(part.document, null, "ioTell");
		offset[0] = part.offset;
		return 0;
	}

	/**
	 * Implement <code>CMBDocumentEngine.dropDocument()</code>.
	 * 
	 * @param documentHandle The OutsideInDocument object.
	 */
	public void dropDocument(Object documentHandle) {
		// Only loaded parts are released: the file is closed, the window destroyed, the handle
		// unmapped and the temp file deleted. Null parts are skipped. isDropped is set under the
		// part lock before the window is closed, which stops the counting thread and any
		// containsPage poll for that part.
		OutsideInDocument document = (OutsideInDocument)documentHandle;
		
		trace(document, null, "dropDocument called");
		for(int i = 0; i < document.parts.length; i++) {
			OutsideInPart part = document.parts[i];
			if(part != null) {
				
				// close outside in resources
				synchronized(part) {
					part.isDropped = true;
					outsideInJni.closeFile(part.hWnd);
					outsideInJni.destroyViewerWindow(part.hWnd);
				}
				hwndToPartMap.remove(new Integer(part.hWnd));
				
				// delete the temp file
				if(part.tempFile != null)
					part.tempFile.delete();
				
				// note that a part was dropped
				part.isDropped = true;
			}
	    }
		
		// let another wordpro document be opened
        if(document.wordpro) {
    		wordproDocumentOpen = false;
        }
        
		trace(document, null, "dropDocument completed");
	}

	/**
	 * The number of Pages lock.
	 */
	private Object numberOfPagesLock = new Object();
	
	/**
	 * Implement <code>CMBDocumentEngine.getNumberOfPages()</code>.
	 *
	 * @param documentHandle The OutsideInDocument object.
	 * @return The number of pages.
	 * @throws IOException if documentStream returns an IOException while counting parts.
	 * @throws CMBDocumentEngineException if an error occurs while counting pages.
	 */
	public int getNumberOfPages(Object documentHandle) throws IOException {
		// A count of 0 means "not computed yet", so a document whose parts report no pages is
		// counted again on every call.
		OutsideInDocument document = (OutsideInDocument)documentHandle;
		
		// return the page count if we've already determined it
		if(document.pageCount != 0)
			return document.pageCount;
		
		// determine the number of pages in each part
		else {
			// Lock order here is numberOfPagesLock, then document.parts, then the part's own
			// counting lock.
			synchronized(numberOfPagesLock) {
				int pageCount = 0;
				for(int i = 0; i < document.parts.length; i++) {
					
					// only allow one thread to work on a part
					synchronized(document.parts) {
					
						// if necessary, load the part
						OutsideInPart part = document.parts[i];
						if(part == null) {
							// partContentType goes in empty and is read back as the part's format.
							// Parts load in index order, which the firstPageNumber step in
							// loadPart needs.
							StringBuffer partContentType = new StringBuffer();
							loadPart(document, i, callbacks.getPart(document, i, partContentType), callbacks.getPartSize(document, i), partContentType.toString());
							part = document.parts[i];
						}
						
						// add the number of pages in the part
						pageCount = pageCount + part.getPageCount();
					}
				}
				// Stored only after every part has been counted.
				document.pageCount = pageCount;
			}
			return document.pageCount;
		}
	}
	
	/**
	 * Implement <code>CMBDocumentEngine.canPaginate()</code>.  This method always returns true
	 * because the number of pages in the document can be determined by <code>getNumberOfPages()</code>.
	 * @return True.
	 */
	public boolean canPaginate(String format) {
		return true;
	}
	
	/**
	 * This method loads the part that contains the given page number.
	 * @param document The owning document.
	 * @param page The page number (one-based).
	 * @return The part that contains the page, null if the page is invalid.
	 */
	private OutsideInPart getPartForPage(OutsideInDocument document, int page) {
		
		// quick path for when there is one part
		if(document.parts.length == 1)
			return document.parts[0];
		
		// for multipart docs, ensure that the part has been load and test to see if the page is in the part
		int startPage = 0;
		// page is one-based. A single-part document returns part 0 without checking the page.
		// Otherwise startPage sums the pages of earlier parts, and each part is tested with a
		// zero-based index: page 5 with a 3-page part 0 tests index 5 - 3 - 1 = 1 in part 1, its
		// second page. Moving past a part waits for its full count.
		for(int i = 0; i < document.parts.length; i++) {
				
			// only allow one thread to work on a part
			synchronized(document.parts) {
				
				// ensure the part is loaded
				OutsideInPart part = document.parts[i];
				if(part == null) {
					StringBuffer partContentType = new StringBuffer();
					loadPart(document, i, callbacks.getPart(document, i, partContentType), callbacks.getPartSize(document, i), partContentType.toString());	
					part = document.parts[i];
				}
				
				// test if the part contains the page
				if(part.containsPage(page - startPage - 1))
					return part;
			
				// add to the number of pages processed
				startPage = startPage + part.getPageCount();
			}
		}
		
		// return null if we couldn't find the right page
		return null;
	}
	
	/**
	 * Implement <code>CMBDocumentEngine.loadPage()</code>
	 * @param documentHandle The OutsideInDocument object.
	 * @param pageNumber The page number.
	 * @return The OutsideInPage object.
	 */
	public  Object loadPage(Object documentHandle, int pageNumber) throws IOException {
		OutsideInDocument document = (OutsideInDocument)documentHandle;
		trace(document, null, "loadPage started, page " + pageNumber);
		OutsideInPart part = getPartForPage(document, pageNumber);
		// A null part means the page lies beyond every part.
		if(part == null)
			throw new CMBViewerException(PViewerUtilities.getMessage(
					"DocumentViewerEngine.invalidPageNumber",
					new Object[] { Integer.toString(pageNumber) }));
		
        OutsideInPage p = new OutsideInPage();
        p.part = part;
        p.documentPageNumber = pageNumber;
        // partPageNumber is one-based within the part: document page 5 in a part that starts at 4
        // is part page 2.
        p.partPageNumber = pageNumber - part.firstPageNumber + 1;
		trace(document, p, "loadPage completed");
        return p;
	}
	
	/**
	 * Implement <code>CMBDocumentEngine.dropPage()</code>
	 * @param pageHandle The OutsideInPage object.
	 */
	public void dropPage(Object pageHandle) {
	}
	
	/**
	 * Implement <code>CMBDocumentEngine.canInvert()</code>.
	 * @param documentHandle The OutsideInDocument object.
	 * @param format The format (ignore).
	 * @return True if this document is not viewed natively.
	 */
	public boolean canInvert(Object documentHandle, String format) {
		// Natively viewed types, the ones canProvideViewer lists, cannot be inverted; canRotate
		// applies the same rule.
		if(viewingNatively((OutsideInDocument)documentHandle))
			return false;
		return true;
	}
	
    /**
	 * Implement <code>CMBDocumentEngine.canEnhance()</code>.  This method
	 * evaluates the mime type of the <b>documentHandle</b> and returns true if the mime type is image/tiff, image/tif, image/gif,
	 * image/jpeg, image/pcx or image/dcx.
	 * @param documentHandle The OutsideInDocument object.
	 * @param format The format (ignore).
	 * @return True if enhance is supported for the document's mime type.
	 */
	public boolean canEnhance(Object documentHandle, String format) {
		OutsideInDocument document = (OutsideInDocument)documentHandle;
		// Only exact, case-sensitive matches qualify.
		if(document.mimeType.equals("image/tiff") || document.mimeType.equals("image/tif")
			|| document.mimeType.equals("image/gif") || document.mimeType.equals("image/jpeg")
			|| document.mimeType.equals("image/pcx") || document.mimeType.equals("image/dcx"))
			return true;
		return false;
	}
	
	/**
	 *  Implement <code>CMBDocumentEngine.canProvidePageImage()</code>.
	 *  @return True.
	 */
	public boolean canProvidePageImage(String format) {
		return true;
	}	
	
	/**
	 * Implement <code>CMBDocumentEngine.canRotate()</code>.
	 * @param documentHandle The OutsideInDocument object.
	 * @param format The format (ignore).
	 * @return True if this document is not viewed natively.
	 */
	public boolean canRotate(Object documentHandle, String format) {
		if(viewingNatively((OutsideInDocument)documentHandle))
			return false;
		return true;
	}
	
	/**
     * Implement <code>CMBDocumentEngine.getPageWidth()</code>
     * @param pageHandle The OutsideInPage object.
     * @return The width in inches.
	 */
	public double getPageWidth(Object pageHandle) {
        OutsideInPage page = (OutsideInPage)pageHandle;
        // A width of 0 means the metadata has not been fetched yet. Inches are pixels divided by
        // resolution: the 816-pixel default at 96 gives 8.5.
        if(page.widthPixels == 0)
        	retrievePageMetaData(page);
        return (double)page.widthPixels / (double)getPageXResolution(pageHandle);
	}
	
	/**
     * Implement <code>CMBDocumentEngine.getPageHeight()</code>
     * @param pageHandle The OutsideInPage object.
     * @return The height in inches.
	 */
	public double getPageHeight(Object pageHandle) {
        OutsideInPage page = (OutsideInPage)pageHandle;
        if(page.heightPixels == 0)
        	retrievePageMetaData(page);
        return (double)page.heightPixels / (double)getPageYResolution(pageHandle);
	}
	
	/**
     * Implement <code>CMBDocumentEngine.getPageXResolution()</code>
     * @param pageHandle The OutsideInPage object.
     * @return The X resolution.
	 */
	public int getPageXResolution(Object pageHandle) {
		OutsideInPage page = (OutsideInPage)pageHandle;
		if(page.xResolution == 0)
			retrievePageMetaData(page);
		return page.xResolution;
	}
	
	/**
	 * Implement <code>CMBDocumentEngine.getPageYResolution()</code>
     * @param pageHandle The OutsideInPage object.
	 * @return The Y resolution.
	 */
	public int getPageYResolution(Object pageHandle) {
		OutsideInPage page = (OutsideInPage)pageHandle;
		if(page.yResolution == 0)
			retrievePageMetaData(page);
		return page.xResolution;
	}
	
	/**
	 * This method computes the maximum of the X/Y page resolution.
	 * @param page The OutsideInPage object.
	 * @return The maximum page resolution.
	 */
	private int getMaxResolution(OutsideInPage page) {
		return Math.max(getPageXResolution(page), getPageYResolution(page));
	}
	
	/**
	 * This sets the width, height and X/Y page resolution variable in the instance.
     * @param page The OutsideInPage object.
	 */
	private void retrievePageMetaData(OutsideInPage page) {
		
		// only allow one thread at a time to interact with the part or page
        OutsideInPart part = page.part;
		// Locks the part, the monitor shared with page counting and rendering, so native calls on
		// one window do not overlap.
		synchronized(part) {
			
			// get page size in units per inch
			int[] pageSize = new int[2];
			// pageSize starts as {0, 0}, so if nothing is filled in, the defaults below apply: 8.5
			// x 96 = 816 and 11 x 96 = 1056 pixels. While the resolution equals
			// DEFAULT_UNITS_PER_INCH, the multiply and divide leave the reported size unchanged.
			outsideInJni.getDrawPageInfo(part.hWnd, page.partPageNumber - 1, DEFAULT_UNITS_PER_INCH, 0, 0, pageSize);
			page.xResolution = DEFAULT_UNITS_PER_INCH;
			page.widthPixels = pageSize[0] * page.xResolution / DEFAULT_UNITS_PER_INCH;
			if(page.widthPixels <= 0)
				page.widthPixels = (int)(DEFAULT_PAGE_WIDTH * page.xResolution);
			page.yResolution = DEFAULT_UNITS_PER_INCH;
			page.heightPixels = pageSize[1] * page.yResolution / DEFAULT_UNITS_PER_INCH;
			if(page.heightPixels <= 0)
				page.heightPixels = (int)(DEFAULT_PAGE_HEIGHT * page.yResolution);
		}
	}
	
	/**
	 * This is used to call getPageImage on the owner page.
	 */
	private class GetPageImageRunnable implements Runnable {
		
		/**
		 * The page handle.
		 */
		public Object hPage;
		
		/**
		 * The rotation.
		 */
		public int rotation;

		/**
		 * The scale.
		 */
		public double scale;
		
		/**
		 * Should image be enhanced?
		 */
		public boolean enhance;
		
		/**
		 * Invert the page image?
		 */
		public boolean invert;
		
		/**
		 * The with annotations value.
		 */
		public boolean withAnnotations;
		
		/**
		 * The resulting image.
		 */
		public Image image;
		
		/**
		 * Any resulting throwable.
		 */
		public Throwable throwable;
		
		/**
		 * Any Throwable is kept in the throwable field instead of escaping, so whoever runs this
		 * must read image or throwable after run() returns.
		 */
		public void run() {
			try {
				image = getPageImage(hPage, rotation, scale, enhance, invert, withAnnotations);
			}
			catch(Throwable t) {
				throwable = t;
			}
		}
	}
	
	/**
	 * Implement <code>CMBDocumentEngine.getPageImage()</code>.
     * @param pageHandle The OutsideInPage object.
     * @param rotation The rotation (0, 1 = 90 degrees, 2 = 180 degrees or 3 = 270 degrees)
     * @param scale The scale.
     * @param enhance True if image should be enhanced.
     * @param invert True if image should be inverted. 
     * @param withAnnotations True if annotations should be drawn.
     * @param contrast The contrast (0 - 200).
     * @param brightness The brightness (0 - 200).      
	 */
	public Image getPageImage(Object pageHandle, int rotation, double scale, boolean enhance, boolean invert, boolean withAnnotations, int contrast, int brightness) {
    	OutsideInPage page = (OutsideInPage)pageHandle;
    	
		// only allow one thread at a time to interact with the part or page
        OutsideInPart part = page.part;
		synchronized(part) {
	
			trace(part.document, page, "getPageImage started");
			
			// get the draw page image width and height that need to be allocated
	        int width = (int)(getPageWidth(page) * getPageXResolution(page) * scale);
	        int height = (int)(getPageHeight(page) * getPageYResolution(page) * scale);  
	        // width and height describe the unrotated page in output pixels, that is inches times
	        // resolution times scale: 8.5 in at 96 and scale 0.5 gives 408. For rotations 1 and 3
	        // the buffer swaps them, so an 816 x 1056 page becomes 1056 x 816.
	        int imageWidth = width;
	        int imageHeight = height;
	    	if(rotation == 1 || rotation == 3) {
	    		imageWidth = height;
	    		imageHeight = width;
	    	}
	        
	        // create a buffered image
	        BufferedImage image = new BufferedImage(imageWidth, imageHeight, BufferedImage.TYPE_INT_RGB);
	        // TYPE_INT_RGB stores one pixel per int as 0xRRGGBB in a DataBufferInt. The native
	        // call writes straight into this array, so no copy back is needed.
	        int[] data = ((DataBufferInt)image.getRaster().getDataBuffer()).getData();
	    
	        // don't allow enhance for large scales
	        if(scale >= 2)
	        	enhance = false;
	        
	        // call drawPage        
	        trace(part.document, page, "getPageImage, buffer created");
			// bestFormat is fetched once per page and reused. Code 22 is accepted here and after
			// drawPage, just like 0. Its two values go to drawPage in the same argument positions
			// that page counting uses for the page size.
			if(page.bestFormat == null) {
				page.bestFormat = new int[2];
		        int rc = outsideInJni.getDrawPageInfo(part.hWnd, page.partPageNumber - 1, DEFAULT_UNITS_PER_INCH, 0, 0, page.bestFormat);
		        if(rc != 0 && rc != 22)
		        	throw new CMBViewerException(POutsideInJNI.getMessageForOutsideInRC(rc));
			}
			// The page index is zero-based, hence partPageNumber - 1. width and height stay
			// unrotated, while the buffer already has the rotated dimensions.
			int rc = outsideInJni.drawPage(part.hWnd, page.partPageNumber - 1, DEFAULT_UNITS_PER_INCH, page.bestFormat[0], page.bestFormat[1], width, height, rotation, enhance, invert, data);
	        if(rc != 0 && rc != 22)
	        	throw new CMBViewerException(POutsideInJNI.getMessageForOutsideInRC(rc));
	        trace(part.document, page, "getPageImage, drawPage completed");
	
			// adjust the contrast and brightness
			if(contrast != 100 || brightness != 100)
				balanceImageData(data, contrast, brightness);
			
			// draw annotations
			if(page.part.document.annotationSet != null && withAnnotations) {
				Graphics2D g2 = (Graphics2D)image.getGraphics();
		    	// Graphics2D applies the most recently added transform first. For rotation 1 the
		    	// net map is (x, y) to (height - y, x), so page point (0, 0) lands at the top
		    	// right of the height-wide image. Rotation 3 maps (x, y) to (y, width - x), and
		    	// rotation 2 maps it to (width - x, height - y). The scale is applied before
		    	// these, so annotations are drawn in unscaled page coordinates.
		    	if(rotation == 1) {
		    		g2.translate(width / 2, height / 2);
		    		g2.rotate(Math.PI / 2);
		    		g2.translate(- height / 2, - width / 2);
		    		g2.translate(0, - height + width);
		    	}
		    	else if(rotation == 2) {
		    		g2.rotate(Math.PI, width / 2, height / 2);
		    	}
		    	else if(rotation == 3) {
		    		g2.translate(width / 2, height / 2);
		    		g2.rotate(3 * (Math.PI / 2));
		    		g2.translate(- height / 2, - width / 2);
		    		g2.translate(height - width, 0);
		    	}    	
				g2.scale(scale, scale);
				// Annotations are keyed by the document page number, not the part page number.
				CMBPageAnnotation[] pageAnnotations = page.part.document.annotationSet.getPageAnnotations(page.documentPageNumber);
				for(int j = 0; j < pageAnnotations.length; j++) {
					pageAnnotations[j].draw(g2);
				}
				g2.dispose();
			}
			trace(part.document, page, "getPageImage completed");
			return image;
		}
    }
	
	/**
	 * Contrast stretches each channel around 127 by contrast / 100 and clamps the result to
	 * 0..255: at 150, red 200 becomes (int)(73 x 1.5) + 127 = 236, and red 0 becomes -63, clamped
	 * to 0. Brightness then scales the HSB brightness by brightness / 100, capped at 1, so 50
	 * halves it and 0 gives black. The HSB round trip runs even when only the contrast changes.
	 */
	private void balanceImageData(int[] data, int contrast, int brightness) {
		float contrastFactor = contrast / 100f;
		float brightnessFactor = (float)(brightness / 100.0);
		for(int i = 0; i < data.length; i++) {
			int rgb = data[i];
	
			// adjust contrast
			int r = (rgb & 0x00FF0000) >> 16;
			int g = (rgb & 0x0000FF00) >> 8;
			int b = (rgb & 0x000000FF);	
			if(contrastFactor != 1) {
				r = (int)((r - 127.0) * contrastFactor) + 127;
				if(r > 0xFF)
					r = 0xFF;
				if(r < 0)
					r = 0;
				g = (int)((g - 127.0) * contrastFactor) + 127;
				if(g > 0xFF)
					g = 0xFF;
				if(g < 0)
					g = 0;
				b = (int)((b - 127.0) * contrastFactor) + 127;
				if(b > 0xFF)
					b = 0xFF;
				if(b < 0)
					b = 0;
			}
			float hsb[] = Color.RGBtoHSB(r, g, b, null);
	
			// adjust brightness
			hsb[2] = hsb[2] * brightnessFactor;
			if(hsb[2] > 1)
				hsb[2] = 1;
			// HSBtoRGB sets the top byte to 0xFF, which TYPE_INT_RGB ignores.
			data[i] = Color.HSBtoRGB(hsb[0], hsb[1], hsb[2]);
		}	
	}

    /**
     * Implement <code>CMBDocumentEngine.getMaxPageScale()</code>.  With drawPage() the maximum
     * scale is 960 divided by the page resolution; otherwise it is computed so that the page bitmap
     * stays within 33554432 bytes, as a power of 2 no smaller than 1.
     * @param pageHandle The OutsideInPage object.
     * @param format The format
     * @return The maximum scale that should be used.
     */
	public double getPageMaxScale(Object pageHandle, String format) {
		
		// used the drawPage() resolution
		if(useDrawPage)
			return 960.0 / getMaxResolution((OutsideInPage)pageHandle);
		
		// use stream transform resolution
		else {
			// With drawPage the limit is 960 divided by the larger resolution, 10 at 96. Here it
			// is the base-2 log of how many whole page bitmaps fit in 32 MiB. An 816 x 1056 page
			// at 4 bytes per pixel is 3446784 bytes; 33554432 / 3446784 is 9 by integer division,
			// and log2 9 is about 3.17. A page over 32 MiB divides to 0, the log is negative
			// infinity, and the result is 1.
			final int MAX_BITMAP_BYTE_LENGTH = 33554432; 
			final int BYTES_PER_PIXEL = 4;
			final int MIN_SCALE = 1;
			OutsideInPage page = (OutsideInPage)pageHandle;
			double power = Math.log(MAX_BITMAP_BYTE_LENGTH / ((int)(getPageXResolution(page) * getPageWidth(page)) * (int)(getPageYResolution(page) * getPageHeight(page)) * BYTES_PER_PIXEL)) / Math.log(2);
			return Math.max(power, MIN_SCALE);
		}
	}

	/**
     * Implement <code>CMBDocumentEngine.getMinPageScale()</code>.  The minimum page scale
     * is 1% of actual page size.
     * @param pageHandle The OutsideInPage object.
     * @param format The format
     * @return The minimum scale that should be used.
     */
	public double getPageMinScale(Object pageHandle, String format) {
		final double minScale = 0.010;
		return minScale;
	}

	/**
	 * Implement <code>CMBDocumentEngine.canWriteDocument()</code>
	 * @param sourceType The source mime type.
	 * @param targetType The target mime type.
	 * @return true, if sourceType and targetType are equal, else false.
	 */
	public boolean canWriteDocument(String sourceType, String targetType) {
		
		// matching to matching ok
		if(sourceType.equals(targetType))
			return true;
		return false;
	}
	
	/**
	 * Implement <code>CMBDocumentEngine.canWritePage()</code>.  This method returns true if the
	 * format is image/png.  The page image is rendered into a buffered image, which can be
	 * written as PNG using <code>writePage()</code>.
	 * @param pageHandle The page handle.
	 * @param format The target mime type.
	 * @return True if format is image/png.
	 */
	public boolean canWritePage(Object pageHandle, String format) {

		// PNG is always ok
		if(format.equals("image/png"))
			return true;
		else
			return false;	
	}
	
	/**
	 * Implement <code>CMBDocumentEngine.writePage()</code>.  This method renders the page image
	 * and writes it as PNG.
	 * @param pageHandle The OutsideInPage object.
	 * @param rotation The image rotation.
	 * @param scale The scale value.
	 * @param enhance True if image is to be enhanced.
	 * @param invert True if page is to be inverted.
	 * @param withAnnotations True if annotations on the page are to be included.
	 * @param outputStream The target stream.
	 * @param format The target mime type.
	 * @throws IOException  if there is an IO error writing the image.
	 */
	public void writePage(Object pageHandle, int rotation, double scale, boolean enhance, boolean invert, boolean withAnnotations, OutputStream outputStream, String format) throws IOException, CMBDocumentEngineException {
		
		// get the page image
		Image pageImage = this.getPageImage(pageHandle, rotation, scale, enhance, invert, withAnnotations);
		BufferedImage bufferedImage = (BufferedImage)pageImage;
		
		// aquire a PNG writer
		Iterator iterator = ImageIO.getImageWritersByFormatName("png");
		// The format argument is not consulted, so the output is always PNG. next() throws
		// NoSuchElementException if no PNG writer is registered.
		ImageWriter writer = (ImageWriter)iterator.next();		
		ImageOutputStream imageOutputStream = ImageIO.createImageOutputStream(outputStream);
		writer.setOutput(imageOutputStream);
		try {
			writer.write(bufferedImage);
		}
		finally {
			imageOutputStream.close();
			writer.dispose();
		}
	}
	
	/**
	 * Implement <code>CMBDocumentEngine.canProvideViewer()</code>.  This method returns true for the mime types
	 * that are viewed natively in an Outside In window.
	 * @param mimeType The mime type.
	 * @return True if mime type should be viewed natively
	 */
	boolean canProvideViewer(String mimeType) {
		// These are the types treated as viewed natively by canInvert and canRotate. Matching is
		// exact and case-sensitive.
		if(mimeType.equals("text/plain"))
			return true;
		else if(mimeType.equals("text/html"))
			return true;
		else if(mimeType.equals("text/richtext") || mimeType.equals("text/rtf")  || mimeType.equals("application/rtf"))
			return true;
		else if(mimeType.equals("application/msword"))
			return true;
		else if(mimeType.equals("application/vnd.lotus-wordpro"))
			return true;
		else if(mimeType.equals("application/wordperfect5.1"))
			return true;
		else if(mimeType.equals("text/xml"))
			return true;
		else
			return false;
	}
	
	/**
	 * Implement <code>CMBDocumentEngine.getViewerComponent()</code>.  This method returns a PSingleDocViewer.
	 * @param panel The parent panel.
	 * @param hDocument The document handle.
	 * @param document The document.
	 * @param annotationSet The annotation set. 
	 * @return A PSingleDocViewer object.
	 */
	PSingleDocViewer getViewerComponent(CMBGenericDocViewer panel, Object hDocument, CMBDocument document, CMBAnnotationSet annotationSet) {
		
		// create the viewer
		OutsideInDocument native1 = (OutsideInDocument)hDocument;
		// Only part 0's window is wrapped. Storing the view on part 0 is what lets onPaint and the
		// scroll callbacks reach it.
		POutsideInDocViewer viewer = new POutsideInDocViewer(panel, document, annotationSet, "", outsideInJni, native1.parts[0].hWnd);
		native1.parts[0].view = (POutsideInFullSizeView)viewer.createFullSizeView();
		return viewer;
	}
	
	/**
	 * This methods evaluates the <b>OutsideInDocument</b> to determine whether it should be displayed natively.
	 * @param document The OutsideInDocument object.
	 * @return True is this document should be viewed natively.
	 */
	private boolean viewingNatively(OutsideInDocument document) {
		return canProvideViewer(document.mimeType);
	}
	
	/**
	 * Forwards a paint notification to the part's view.
	 * @param hWnd The window handle.
	 * @param rect The area to paint.
	 */
	void onPaint(int hWnd, Rectangle rect) {
        // A handle no longer in the map, or a part with no view yet, is ignored; the same rule
        // holds for every scroll callback below.
        OutsideInPart part = (OutsideInPart)hwndToPartMap.get(new Integer(hWnd));
		if(part != null && part.view != null)
			part.view.onPaint(rect);
	}
	
	/**
	 * Forwards a vertical scroll page size change to the part's view.
	 * @param hWnd The window handle.
	 * @param size The page size.
	 */
	void onVScrollPageSizeChanged(int hWnd, int size) {
		OutsideInPart part = (OutsideInPart)hwndToPartMap.get(new Integer(hWnd));
		if(part != null && part.view != null)
			part.view.onVScrollPageSizeChanged(size);
	}
	
	/**
	 * Forwards a vertical scroll position change to the part's view.
	 * @param hWnd The window handle.
	 * @param position The position.
	 */
	void onVScrollPositionChanged(int hWnd, int position) {
		OutsideInPart part = (OutsideInPart)hwndToPartMap.get(new Integer(hWnd));
		if(part != null && part.view != null)
			part.view.onVScrollPositionChanged(position);
	}
	
	/**
	 * Forwards a vertical scroll range change to the part's view.
	 * @param hWnd The window handle.
	 * @param minValue The minimum value.
	 * @param maxValue The maximum value.
	 */
	void onVScrollRangeChanged(int hWnd, int minValue, int maxValue) {
		OutsideInPart part = (OutsideInPart)hwndToPartMap.get(new Integer(hWnd));
		if(part != null && part.view != null)
			part.view.onVScrollRangeChanged(minValue, maxValue);
	}
	
	/**
	 * Forwards a vertical scroll state change to the part's view.
	 * @param hWnd The window handle.
	 * @param enabled The state.
	 */
	void onVScrollStateChanged(int hWnd, boolean enabled) {
		OutsideInPart part = (OutsideInPart)hwndToPartMap.get(new Integer(hWnd));
		if(part != null && part.view != null)
			part.view.onVScrollStateChanged(enabled);
	}
	
	/**
	 * Forwards a horizontal scroll page size change to the part's view.
	 * @param hWnd The window handle.
	 * @param size The page size.
	 */
	void onHScrollPageSizeChanged(int hWnd, int size) {
		OutsideInPart part = (OutsideInPart)hwndToPartMap.get(new Integer(hWnd));
		if(part != null && part.view != null)
			part.view.onHScrollPageSizeChanged(size);
	}
	
	/**
	 * Forwards a horizontal scroll position change to the part's view.
	 * @param hWnd The window handle.
	 * @param position The position.
	 */
	void onHScrollPositionChanged(int hWnd, int position) {
		OutsideInPart part = (OutsideInPart)hwndToPartMap.get(new Integer(hWnd));
		if(part != null && part.view != null)
			part.view.onHScrollPositionChanged(position);
	}

	/**
	 * Forwards a horizontal scroll range change to the part's view.
	 * @param hWnd The window handle.
	 * @param minValue The minimum value.
	 * @param maxValue The maximum value.
	 */
	void onHScrollRangeChanged(int hWnd, int minValue, int maxValue) {
		OutsideInPart part = (OutsideInPart)hwndToPartMap.get(new Integer(hWnd));
		if(part != null && part.view != null)
			part.view.onHScrollRangeChanged(minValue, maxValue);
	}

    /**
     * Forwards a horizontal scroll state change to the part's view.
     * @param hWnd The window handle.
     * @param enabled The state.
     */
	void onHScrollStateChanged(int hWnd, boolean enabled) {
		OutsideInPart part = (OutsideInPart)hwndToPartMap.get(new Integer(hWnd));
		if(part != null && part.view != null)
			part.view.onHScrollStateChanged(enabled);
	}
	
	/**
	 * Trace a message.
	 * @param document The OutsideInDocument object.
	 * @param page The OutsideInPage object.
	 * @param message The message.
	 */
	private void trace(OutsideInDocument document, OutsideInPage page, String message) {
		// The message is built only when tracing is on. Documents are told apart by identity hash
		// code.
		if(callbacks.traceEnabled()) {
			message = "CMBOutsideInViewerEngine: " + message;
			if(document != null)
				message = message + " Document: " + document.hashCode();
			if(page != null)
				message = message + " Page: " + page.documentPageNumber;
			callbacks.trace(message);
		}	
	}
	
	/**
	 * Annotation services callbacks that keep no annotation parts.
	 */
	@SuppressWarnings("serial")
	private class AnnotationServicesCallbacks extends CMBAnnotationServicesCallbacks {

    	/**
    	 * Annotations are never stored: adding returns part number 0, updates and removals do
    	 * nothing, reads return null, and getPrivilege returns true for reads and writes alike.
    	 */
    	public int addAnnotationPart(CMBAnnotationSet annotationSet, byte[] supplementalContent) throws CMBAnnotationEngineException {
			return 0;
    	}

    	public void updateAnnotationPart(CMBAnnotationSet annotationSet, byte[] supplementalContent, int partNumber) throws CMBAnnotationEngineException {
    	}

    	public boolean getPrivilege(CMBAnnotationSet annotationSet, int readOrWrite) throws CMBAnnotationEngineException {
    		return true;
    	}

		public InputStream getAnnotationPart(CMBAnnotationSet annotationSet, int partNumber) throws CMBAnnotationEngineException {
			return null;
		}

		public void removeAnnotationPart(CMBAnnotationSet annotationSet, int partNumber) throws CMBAnnotationEngineException {
		}
		
		public boolean traceEnabled() {
			return false;
		}
		
		public void trace(String message) {
		}
	}

	/**
	 * Implement <code>CMBDocumentEngine.writeDocument</code>.
	 * @param documentHandle The OutsideInDocument object.
	 * @param includePart  Must be false; writing with annotations is not supported.
	 * @param forceConversion (ignored)
	 * @param format  (ignored)
	 * @param outputStream The stream.
	 * @throws IOException  if there is an IO error writing the document.
	 */
	public void writeDocument(Object documentHandle, boolean includePart, boolean forceConversion, String format, OutputStream outputStream) throws IOException {
		
		// annotations not supported
    	if(includePart)
			throw new CMBDocumentEngineException(PViewerUtilities.getMessage("StellentViewerEngine.writeWithAnnotations"));
    	// Copies part 0's temp file byte for byte, so the format argument has no effect. This
    	// relies on the temp file existing, which USE_TEMP_FILE ensures. Multi-part documents are
    	// refused above.
    	OutsideInDocument document = (OutsideInDocument)documentHandle;
		
		// only support writing single part documents
		if(document.parts.length > 1) 
			throw new CMBDocumentEngineException(PViewerUtilities.getMessage("StellentViewerEngine.multipartWrite"));
		PViewerUtilities.writeFileToStream(document.parts[0].tempFile, outputStream);
	}
	
	/**
	 * Implement <code>CMBDocumentEngine.writeDocument</code> by invoking the multi-part document write method.
	 * @param documentHandle The OutsideInDocument object.
	 * @param format  (ignored)
	 * @param outputStream The stream.
	 * @throws IOException  if there is an IO error writing the document.
	 */
	public void writeDocument(Object documentHandle, String format, OutputStream outputStream) throws IOException {
		writeDocument(documentHandle, false, false, format, outputStream);
	}
	
    /**
     * Implement <code>CMBDocumentEngine.useDrawPage()</code>.
     */
	public boolean useDrawPage(Object pageHandle, int rotation, double scale, boolean enhance, boolean invert, boolean annotations, int contrast, int brightness) {
		// Returns the engine-wide property whatever the arguments are.
		return useDrawPage;
	}
	
    /**
     * Implement <code>CMBDocumentEngine.drawPage()</code>.
     */
	public  void drawPage(Object pageHandle, int rotation, double scale, boolean enhance, boolean invert, boolean annotations, int contrast, int brightness, Graphics2D graphics2D) {
    	// Renders only the clip rectangle of graphics2D, which must have a clip set; getClipBounds
    	// returns null without one.
    	OutsideInPage page = (OutsideInPage)pageHandle;
    	
		// only allow one thread at a time to interact with the part or page
        OutsideInPart part = page.part;
		synchronized(part) {
	
			trace(part.document, page, "drawPage started");
			
			// get the draw page image width and height that need to be allocated
	        int width = (int)(getPageWidth(page) * getPageXResolution(page) * scale);
	        int height = (int)(getPageHeight(page) * getPageYResolution(page) * scale);  
	        int imageWidth = width;
	        int imageHeight = height;
	    	if(rotation == 1 || rotation == 3) {
	    		imageWidth = height;
	    		imageHeight = width;
	    	}
	    	
	    	// limit the clip to the page bounds
	    	Rectangle clipBounds = graphics2D.getClipBounds();
	    	// The clip is trimmed to the rotated image size: with an 816-wide image and a clip at
	    	// x 700 with width 200, the width becomes 116. An empty result draws nothing.
	    	if(clipBounds.width + clipBounds.x > imageWidth)
	    		clipBounds.width = imageWidth - clipBounds.x;
	    	if(clipBounds.height + clipBounds.y > imageHeight)
	    		clipBounds.height = imageHeight - clipBounds.y;
	        if(clipBounds.width <= 0 || clipBounds.height <= 0)
	        	return;
	        
	        // create a buffered image
	        BufferedImage image = new BufferedImage(clipBounds.width, clipBounds.height, BufferedImage.TYPE_INT_RGB);
	        // The buffer holds only the clip area, not the whole page.
	        int[] data = ((DataBufferInt)image.getRaster().getDataBuffer()).getData();
	    
	        // don't allow enhance for large scales
	        if(scale >= 2)
	        	enhance = false;
	        
	        // call drawPage        
	        trace(part.document, page, "drawPage buffer created");
			if(page.bestFormat == null) {
				page.bestFormat = new int[2];
		        int rc = outsideInJni.getDrawPageInfo(part.hWnd, page.partPageNumber - 1, DEFAULT_UNITS_PER_INCH, 0, 0, page.bestFormat);
		        if(rc != 0 && rc != 22)
		        	throw new CMBViewerException(POutsideInJNI.getMessageForOutsideInRC(rc));
			}
			// width and height are the full unrotated scaled page. The clip offsets and sizes,
			// clamped against the rotated image size above, select which area is written into
			// data.
			int rc = outsideInJni.drawPartialPage(part.hWnd, page.partPageNumber - 1, 
					DEFAULT_UNITS_PER_INCH, page.bestFormat[0], page.bestFormat[1], width, height, 
					rotation, enhance, invert, clipBounds.x, clipBounds.y,
					clipBounds.width, clipBounds.height, data);
	        if(rc != 0 && rc != 22)
	        	throw new CMBViewerException(POutsideInJNI.getMessageForOutsideInRC(rc));
	        trace(part.document, page, "drawPage stellent drawPartialPage completed");
	
			// adjust the contrast and brightness
			if(contrast != 100 || brightness != 100)
				balanceImageData(data, contrast, brightness);
			
			// draw annotations
			if(page.part.document.annotationSet != null && annotations) {
				Graphics2D g2 = (Graphics2D)image.getGraphics();
		    	if(rotation == 1) {
		    		g2.translate(width / 2, height / 2);
		    		g2.rotate(Math.PI / 2);
		    		g2.translate(- height / 2, - width / 2);
		    		g2.translate(0, - height + width);
		    	}
		    	else if(rotation == 2) {
		    		g2.rotate(Math.PI, width / 2, height / 2);
		    	}
		    	else if(rotation == 3) {
		    		g2.translate(width / 2, height / 2);
		    		g2.rotate(3 * (Math.PI / 2));
		    		g2.translate(- height / 2, - width / 2);
		    		g2.translate(height - width, 0);
		    	}    	
				g2.scale(scale, scale);
				CMBPageAnnotation[] pageAnnotations = page.part.document.annotationSet.getPageAnnotations(page.documentPageNumber);
				for(int j = 0; j < pageAnnotations.length; j++) {
					pageAnnotations[j].draw(g2);
				}
				g2.dispose();
			}
	        // The clip-sized image is placed back at the clip origin.
	        graphics2D.drawImage(image, clipBounds.x, clipBounds.y, null);
			trace(part.document, page, "drawPage completed");
		}
    }
	
    /**
     * Implement <code>CMBDocumentEngine.canBalancePage()</code>.
     */
	public boolean canBalancePage(Object pageHandle) {
		return true;
	}
}
