package com.ibm.mm.viewer;

import Snow.IMG_RECT;
import Snow.SNBD_SEARCH_RESULT;
import Snow.Snowbnd;

import com.ibm.mm.viewer.annotation.CMBAnnotationEngineException;
import com.ibm.mm.viewer.annotation.CMBAnnotationServices;
import com.ibm.mm.viewer.annotation.CMBAnnotationServicesCallbacks;
import com.ibm.mm.viewer.annotation.CMBAnnotationSet;
import com.ibm.mm.viewer.annotation.CMBPageAnnotation;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Properties;

import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

/**
 *  This class implements the interface to the Snowbound Imaging library.  All snow functions 
 *  should be accessed from this one file.  No other class or interface in the document viewer
 *  should use or know about Snowbound classes, methods or constants.
 */                                                                    
public final class CMBSnowboundEngine extends CMBDocumentEngine {

    /**
     * This is the constant value for the default image pixels per inch.
     */
    private static final int DEFAULT_DPI = 96;

    /**
     * This is the constant value for the default page width.
     */
    private static final double DEFAULT_PAGE_WIDTH = 8.5;

    /**
     * This is the constant value for the default page height.
     */
    private static final double DEFAULT_PAGE_HEIGHT = 11;

    /**
     * This is the maximum number of bytes used for any single image.  The image size will 
     * be reduced to stay under this value.
     */
    private final static int MAX_IMAGE_BYTES = 16 * 1024 * 1024;

    /**
     * Snowbound dpi for rendering PDF files.
     * Because PDF files are vector-based this number only affects quality; it does not have
     * to match the physical resolution at which the user is viewing the document.
     */
    private static int PDF_DPI = 200;

    /**
     * Snowbound pixel depth for rendering PDF files.
     */
    private static int PDF_PIXEL_DEPTH = 24;
    
	private static final boolean USE_SNOWBOUND_FOR_PAGE_WRITE = false;

	/**
	 * Property naming the overlay path. newSnowbnd passes it to every new instance when the
	 * property is set.
	 */
	private static final String OVERLAY_PATH_PROPERTY = "overlayPath";
	/**
	 * Property read by getData for parts of known size; the string "true" turns on the memory
	 * option of PFastStreamAccess.
	 */
	private static final String USE_MEMORY_PROPERTY = "useMemory";

	/**
     * This holds the callbacks that Snowbound needs to do its job.
     */
    private CMBDocumentEngineCallbacks callbacks;

    /**
     * This holds the initialization properties for this engine and all associated classes.
     */
    private Properties properties;

    /**
     * Whether the engine has been initialized with the one-time initialize call.
     */
    boolean initialized;

    /**
     * This holds the boolean flag for using memory streams to store large files when caching
     * or otherwise buffering the file.
     */
    boolean useMemory;

    /**
     * This is the annotation services engine being used by this document engine to provide
     * annotation functionality.
     */
    CMBAnnotationServices annotationServices;

    /**
     * This is the instance of the Snowbound engine for the drawPage method only.
     * A separate instance is kept here so drawPage does not have to create and destroy
     * one on every call.
     */
    static Snowbnd drawPageSnowbnd;

    /**
     * This is set in drawPage to adjust the fudge factor to account for the size adjustment
     * done for memory reduction.
     */
    static double drawPageAdjustFactor;

    /**
     * This holds the part of the last page drawn on the draw page instance.  This is used for
     * performance reasons, as this will not need to be re-read if drawing the same part
     * as before.
     */
    static SnowPart lastDrawnPart;

    /**
     * This holds the page number of the last page drawn on the draw page instance.  This is used for
     * performance reasons, as this will not need to be re-read if drawing the same part
     * and page number as before.
     */
    static int lastDrawnPageNumber;

    /**
     * This holds whether the page drawn last to the draw page instance was inverted.  
     * This is used for performance reasons, as if inverted, it does not need to be inverted
     * again if the last page drawn had the same inversion requested.
     */
    static boolean lastDrawnPageInverted;

    /**
     * This holds whether the external document engine user is using the drawPage method
     * or not.
     */
    boolean useDrawPage;

    /**
     * This holds whether TIFF annotation positions are computed with the resolution flags
     * derived from the TIFF header.
     */
    boolean useMSTechAnnotationPosition;

    /**
     * This holds the value of text input page DPIs.
     */
    private int textDPI = 192;
    
    /**
     * Per-page state cached in SnowDocument.loadedPages. The metadata fields stay 0 until
     * retrievePageMetaData runs, and the getters test for 0 to load them lazily.
     */
    private class SnowPage implements Cloneable {

        /**
         * This refers to the document associated with this page.
         */
        SnowDocument document;

        /**
         * This indicates whether the page has been validated.
         */
        boolean validated;

        /**
         * This indicates whether the page is valid.
         */
        boolean valid;

        /**
         * This indicates the page number (one based) in the original document.  This number never changes.
         */
        int originalPageNumber;

        /**
         * This indicates the width of the page in total pixels.
         */
        int widthPixels;

        /**
         * This indicates the height of the page in total pixels.
         */
        int heightPixels;

        /**
         * This indicates the horizontal pixels per inch for the page.
         */
        int xResolution;

        /**
         * This indicates the vertical pixels per inch for the page.
         */
        int yResolution;

        /**
         * This indicates the number of bits per pixel for the page.
         */
        int bitsPerPixel;

        /**
         * This indicates the resolution unit for the page.
         * Possible values are:  RESUNIT_NONE, RESUNIT_INCH, RESUNIT_CENTIMETER
         */
        int resolutionUnit;

        /**
         * This indicates the permanent rotation of the page, independant of the caller 
         * supplied rotation under any viewing circumstance.  This rotation is always applied
         * no matter what the caller requests.  All operations on a page will always have
         * this permanent rotation.
         * Possible values are:  0, 90, 180, 270
         */
        int permanentRotation;

        /**
         * This indicates what redactions there are on the page, if any.  These are areas
         * to black out.  Each redaction is a java.awt.Rectangle.
         */
        ArrayList redactions = new ArrayList();

        /**
         * Returns the SnowPart for this page.
         */
        public SnowPart getPart() {
            // Single-part documents skip the page counting. Example: with parts of 3 and 5 pages,
            // page 6 sees running totals of 3 then 8, so it belongs to the second part.
            if (document.parts.length == 1) return document.parts[0];
            int totalPages = 0;
            for (int i = 0; i < document.parts.length; i++) { 
                totalPages += document.parts[i].getPageCount();
                if (originalPageNumber <= totalPages) return document.parts[i];
            }
            
            // Should never get here
            return null;
        }

        /**
         * Returns the part page number for this page, that is, the page number within this
         * part's pages.
         */
        public int getPartPageNumber() {
            // Same example: page 6 gives 6 - 3 = 3 within the second part.
            if (document.parts.length == 1) return originalPageNumber;
            int totalPages = 0;
            for (int i = 0; i < document.parts.length; i++) { 
                int partPageCount = document.parts[i].getPageCount();
                if (originalPageNumber <= totalPages + partPageCount) return originalPageNumber - totalPages;
                totalPages += partPageCount;
            }
            
            // Should never get here      
            return originalPageNumber - totalPages;
        }

        /**
         * This makes the default clone operation public.
         */
        public Object clone() {
            try {
                SnowPage copy = (SnowPage)super.clone();
                copy.redactions = new ArrayList(redactions);
                return copy;
            } catch (CloneNotSupportedException e) {
                // Should never get here
                return null;
            }
        }

        /**
         * Returns the string representation of this object.
         */
        public String toString() {
            return (super.toString() + " {" +
                "validated: " + validated + 
                " valid: " + valid +
                " originalPageNumber: " + originalPageNumber + 
                "widthPixelse: " + widthPixels + 
                "heightPixels: " + heightPixels + 
                "xResolution: " + xResolution + 
                "yResolution: " + yResolution + 
                "bitsPerPixel: " + bitsPerPixel + 
                "permanentRotation: " + permanentRotation + 
                "redactions: " + redactions + 
                "}");
        }
    }

    /**
     * The opaque document handle given to callers. Rendering, writing and page-table changes
     * synchronise on this object, and pageCount 0 means not yet counted.
     */
    private class SnowDocument {

        /**
         * This indicates the mime type of this document.  It is always a single type
         * even if there are multiple parts.
         */
        String mimeType;

        /**
         * This holds the annotation set associated with this document.
         */
        CMBAnnotationSet annotationSet;

        /**
         * This indicates the total number of pages for this document.
         */
        int pageCount;

        /**
         * This is the object that this code locks on when synchronizing blocks that provide
         * access to the pageCount variable.  It is a new object for each document to increase
         * efficiency.
         */
        Object pageCountLock = new Object();

        /**
         * This indicates all the parts for this document.
         */
        SnowPart[] parts;

        /**
         * This holds all the loaded pages for this document.  When a page is loaded for the first
         * time from a call to loadPage, it is put in this hashtable.  This avoids extra work 
         * when loadPage is called multiple times for the same page.
         */
        Hashtable loadedPages = new Hashtable();

        /**
         * This indicates whether the document has had a call made to loadPage for all of it's pages.
         */
        boolean allPagesLoaded;

        /**
         * This holds the last page that was drawn from this document.
         */
        int lastDrawnPage;

        /**
     	 * This holds the Snowbnd instance of the last page that was drawn from this document.
     	 */
     	Snowbnd lastDrawnPageSnowbnd;

        /**
         * Returns the string representation of this object.
         */
        public String toString() {
            return (super.toString() + " {" +
                "mimeType: " + mimeType + 
                " annotationSet: " + annotationSet + 
                " pageCount: " + pageCount + 
                " parts: " + parts +
                " allPagesLoaded: " + allPagesLoaded + 
                " lastDrawnPage: " + lastDrawnPage +
                " lastDrawnPageSnowbnd: " + lastDrawnPageSnowbnd +
                "}");
        }
    }

    /**
     * One data part of a document. Content, size, type and encoding may start as null or -1 and
     * are then filled from the callbacks by getData. pageCount 0 means not yet counted.
     */
    private class SnowPart {

        /**
         * This holds a reference to the parent document.
         */
        SnowDocument document;

        /**
         * This indicates which part of the document this is, in the range from 0 to Document.numberOfParts.
         */
        int partNumber;

        /**
         * This is either an InputStream or a URL, depending on what was passed in to loadDocument.
         */
        private Object partContent;

        /**
         * This is the number of bytes in the part stream.
         */
        private int partSize;

        /**
         * This is the MIME type of the part stream.
         */
        private String partMimeType;

        /**
         * This is the encoding of the part stream.
         */
        private String partEncoding;

        /**
         * This is the PDataAccessInterface object that wraps the partContent and provides
         * a way for Snowbound to access this part.
         */
        private PDataAccessInterface data;

        /**
         * This indicates the number of pages in this part.
         */
        private int pageCount;

        /**
         * Creates a new instance of this object.
         */
        public SnowPart(SnowDocument document, int partNumber, Object content, int streamSize, String mimeType, String encoding) {
            this.document = document;
            this.partNumber = partNumber;
            partContent = content;
            partSize = streamSize;
            partMimeType = mimeType;
            partEncoding = encoding;
        }

        /**
         * Returns the number of pages in this part.
         */
        public int getPageCount() {
            // Zero means the count is not known yet. The callbacks are asked first, and Snowbound
            // counts the pages only when the callbacks also return 0.
            if (pageCount == 0) {
                pageCount = callbacks.getPartPageCount(document, partNumber);
                if (pageCount == 0) {
                    DataInputStream param1 = new DataInputStream(getData().getInputStream());
                    Snowbnd snowbnd = newSnowbnd(partMimeType);
                    int snowReturn = snowbnd.IMGLOW_get_pages(param1);
                    // Negative results are Snowbound error codes. -1 becomes OutOfMemoryError and
                    // anything else becomes CMBDocumentEngineException.
                    if (snowReturn < 0) { 
                        if (isOutOfMemoryRC(snowReturn)) {
                            throw new OutOfMemoryError(getMessageForSnowRC(snowReturn));
                        } else {
                            throw new CMBDocumentEngineException(getMessageForSnowRC(snowReturn));
                        }
                    }
                    pageCount = snowReturn;
                    snowbnd.finalize();
                }
            }
            return pageCount;
        }

        /**
         * Returns the Snowbound compatible data access object for this part's stream.
         */
        public synchronized PDataAccessInterface getData() {
            // Created once per part and shared by all later callers. Parts after the first have
            // null content until this point and are fetched through the callbacks on first use.
            if (data == null) {
                try {
                    if (partContent == null) {
                        StringBuffer realMimeType = new StringBuffer();
                        partContent = callbacks.getPart(document, partNumber, realMimeType);
                        partSize = callbacks.getPartSize(document, partNumber);
                        partMimeType = realMimeType.toString();
                        partEncoding = callbacks.getPartEncoding(document, partNumber);

                    }
                    // For a plain text datastream, we need to convert it to UTF-8
                    if (partMimeType.equals("text/plain")) {
                        // Text is re-encoded to UTF-8 because newSnowbnd turns on UTF-8 input for
                        // text/plain. partSize must follow the new byte length.
                        if (partEncoding == null) {  // default encoding, 
                                // convert to UTF-8
                            byte[] partByte = getContentBytes(partContent);
                            // With no encoding given, the bytes are decoded with the platform
                            // default charset.
                            String partString = new String(partByte);
                            partByte = partString.getBytes("UTF-8");
                            partContent = new ByteArrayInputStream(partByte);
                            partSize = partByte.length;
                        } else {   // an encoding was provided in mimetype
                            if (!partEncoding.equals("UTF-8")) {// user provided something other
                                        // than UTF-8, make byte stream UTF-8
                                byte[] partByte = getContentBytes(partContent);
                                // EF BB BF is the UTF-8 byte order mark. It overrides the declared
                                // encoding and remains in the bytes. The test needs at least 4
                                // bytes, so content holding only the mark keeps the declared
                                // encoding.
                                if ((partByte.length > 3) && (partByte[0] == (byte)0xEF) &&
                                        (partByte[1] == (byte)0xBB) && (partByte[2] == (byte)0xBF)) {
                                        // there is a UNICODE Byte Order Mark specifying UTF-8
                                        partEncoding = "UTF-8";
                                }
                                String partString = new String(partByte, partEncoding);
                                partByte = partString.getBytes("UTF-8");
                                partContent = new ByteArrayInputStream(partByte);
                                partSize = partByte.length;
                            }
                        }
                    }
                    // A URL is wrapped in PHttpContentAccess. Streams with no known size use
                    // PSimpleStreamAccess, and sized streams use PFastStreamAccess.
                    if (partContent instanceof URL) {
                        data = new PHttpContentAccess((URL)partContent, partSize);
                    } else {
                        InputStream partStream = (InputStream)partContent;
                        if (partSize <= 0) {
                            data = new PSimpleStreamAccess(partStream);
                        } else {
                            // useMemory is read from the properties each time a sized part is
                            // opened and stored on the engine.
                            useMemory = new Boolean(properties.getProperty(USE_MEMORY_PROPERTY, "false")).booleanValue();
                            data = new PFastStreamAccess(partStream, partSize, useMemory);
                        }
                    }
                } catch (IOException e) {
                    throw new CMBDocumentEngineException(PViewerUtilities.getMessage("DocumentEngine.errorReadingPart"), e);
                }
            }
            return data;
        }

        /**
         * Returns the MIME type of the stream for this page.
         */
        public String getMimeType() {
            return partMimeType;
        }

        /**
         * Returns the string reperesentation of this object.
         */
        public String toString() {
            return (super.toString() + " {" +
                "partNumber: " + partNumber + 
                " partContent: " + partContent + 
                " partStreamSize: " + partSize + 
                " partMimeType: " + partMimeType + 
                " partEncoding: " + partEncoding +
                " data: " + data +
                " pageCount: " + pageCount + 
                "}");
        }

        /**
         * Returns the bytes of the object passed in, whether it is an inputstream or URL.
         */
        private byte[] getContentBytes(Object content) throws IOException {
            InputStream inputStream = null;
            if (content instanceof URL) {
                inputStream = ((URL)content).openStream();
            } else {
                inputStream = (InputStream)content;
            }
            BufferedInputStream in = new BufferedInputStream(inputStream);
            // The initial buffer capacity is at least 1 MiB.
            ByteArrayOutputStream out = new ByteArrayOutputStream(Math.max(in.available(), 1024*1024));
            byte[] buffer;
            int lastByteRead = 0;
            // Each pass copies what available() reports, then reads a single byte to test for the
            // end of the stream. When available() is 0, that single-byte read waits until data or
            // the end arrives.
            while (lastByteRead != -1) {
                buffer = new byte[in.available()];
                in.read(buffer);
                out.write(buffer);
                lastByteRead = in.read();
                if (lastByteRead != -1) {
                    out.write(lastByteRead);
                }
            }
            // Closes the original stream or the stream opened on the URL, so the content must be
            // replaced afterwards, as getData does.
            inputStream.close();
            return out.toByteArray();
        }
    }

    /**
     * Creates an instance of this object.
     */
    public CMBSnowboundEngine() {
        super();
    }

    /**
     * General initialization for the plugin.  The engine can store any
     * initialization variables in this method.  No "loaded documents"
     * will be passed to this engine during this call, and it should
     * release all such resources it has if they are loaded.
     */
    public void initialize(CMBDocumentEngineCallbacks newCallbacks, Properties properties) {
        this.callbacks = newCallbacks;
        this.properties = properties;

        // useDrawPage defaults to true and useMSTechAnnotationPosition to false. properties must
        // not be null, because later lookups use it without checks.
        useDrawPage = new Boolean(properties.getProperty("useDrawPage", "true")).booleanValue();
        useMSTechAnnotationPosition = new Boolean(properties.getProperty("useMSTechAnnotationPosition", "false")).booleanValue();

        // Need to pass annotation callbacks to the annotation services object.
        annotationServices = new CMBAnnotationServices(new AnnotationServicesCallbacks(), properties);

        initialized = true;
        trace(null, "Initialized.");
    }

    /**
     * General termination for the plugin.  The engine can release
     * any objects in this method.  No "loaded documents"
     * will be passed to this engine during this call, and it should
     * release all such resources it has if they are loaded.
     */
    public void terminate() {
        // Requires the annotationServices created by initialize.
        annotationServices.terminate();
        initialized = false;
        trace(null, "Terminated.");
    }

    /**
     * Returns whether this engine has been initialized and is available
     * for use.
     *
     * @return boolean, true indicates that this engine was initialized
     *  and is available for use, false otherwise
     */
    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Indicates whether the engine can load the document
     * for the given MIME type.
     *
     * @return boolean, true indicates the engine can load the given MIME type
     */
    public boolean canLoadDocument(String mimeType) {
        // Matching is exact and case-sensitive, and a null type throws NullPointerException.
        if (mimeType.equals("image/tiff")) {
            return true;
        } else if (mimeType.equals("image/tif")) {
            return true;
        } else if (mimeType.equals("image/gif")) {
            return true;
        } else if (mimeType.equals("image/jpg")) {
            return true;
        } else if (mimeType.equals("image/jpeg")) {
            return true;
        } else if (mimeType.equals("image/jfif")) {
            return true;
        } else if (mimeType.equals("image/bmp")) {
            return true;
        } else if (mimeType.equals("image/cals")) {
            return true;
        } else if (mimeType.equals("image/x-cals")) {
            return true;
        } else if (mimeType.equals("image/png")) {
            return true;
        } else if (mimeType.equals("application/vnd.ibm.modcap")) {
            return true;
        } else if (mimeType.equals("application/pdf")) {
            return true;
        } else if (mimeType.equals("application/afp")) {
            return true;
        } else if (mimeType.equals("application/line")) {
            return true;
        } else if (mimeType.equals("text/plain")) {
            return true;
        } else if (mimeType.equals("image/pcx") || mimeType.equals("image/x-pcx")) {
            return true;
        } else if (mimeType.equals("image/dcx") || mimeType.equals("image/x-dcx")) {
            return true;
        } else if (mimeType.equals("application/dicom")) {
            return true;
        }
        return false;
    }

    /**
     * Loads a document into memory.  The engine should return an object that
     * represents this document back to this caller, as it will
     * handle page resolution later.
     *
     * @return Object, an opaque document representation of the loaded document
     * 
     * @param documentData, InputStream, an InputStream that represents
     *  the document data to be loaded
     * @param numberOfParts, int, this indicates the number of parts in this document.
     * @param firstPartMimeType, String, the MIME type of the first part of this document
     * @param fullDocumentContentType, String, this indicates the MIME type of the entire 
     * document, that is, the MIME type after all parts are combined.
     * @param existingAnnotationSet, InputStream, an existing annotation set for the
     *  document.  May be null indicating there is no part.
     * @param readOnlyFields, InputStream, this holds the raw data from a stream that 
     *  contains the read only fields for the document.  May be null indicating there 
     *  is no part.
     *
     * @exception IOException if a problem occurred reading in the data
     */
    public Object loadDocument(InputStream documentData, 
            int numberOfParts,
            String firstPartMimeType, 
            String fullDocumentContentType, 
            InputStream existingAnnotationSet, 
            InputStream readOnlyFields) throws IOException {
        return _loadDocument(documentData, -1, numberOfParts, firstPartMimeType, fullDocumentContentType,
            existingAnnotationSet, readOnlyFields, null);
    }
    
    /**
     * Loads a document into memory with the given text encoding.
     *
     * @return Object, an opaque document representation of the loaded document
     * @param documentData, InputStream, an InputStream that represents
     *  the document data to be loaded
     * @param numberOfParts, int, this indicates the number of parts in this document.
     * @param firstPartMimeType, String, the MIME type of the first part of this document
     * @param fullDocumentContentType, String, this indicates the MIME type of the entire 
     * document, that is, the MIME type after all parts are combined.
     * @param existingAnnotationSet, InputStream, an existing annotation set for the
     *  document.  May be null indicating there is no part.
     * @param readOnlyFields, InputStream, this holds the raw data from a stream that 
     *  contains the read only fields for the document.  May be null indicating there 
     *  is no part.
     * @param encoding, String, indicates the encoding of the document
     *  if it is a text/plain type of MIME type.
     *
     * @exception IOException if a problem occurred reading in the data
     */
    public Object loadDocument(InputStream documentData, 
            int numberOfParts,
            String firstPartMimeType, 
            String fullDocumentContentType, 
            InputStream existingAnnotationSet, 
            InputStream readOnlyFields, 
            String encoding) throws IOException {
        return _loadDocument(documentData, -1, numberOfParts, firstPartMimeType, fullDocumentContentType,
            existingAnnotationSet, readOnlyFields, encoding);
    }   
    
    /**
     * Loads a document of known size into memory.
     *
     * @return Object, an opaque document representation of the loaded document
     * @param documentData, InputStream, an InputStream that represents
     *  the document data to be loaded
     * @param size, int, this indicates the number of bytes in the document
     * @param numberOfParts, int, this indicates the number of parts in this document.
     * @param firstPartMimeType, String, the MIME type of the first part of this document
     * @param fullDocumentContentType, String, this indicates the MIME type of the entire 
     * document, that is, the MIME type after all parts are combined.
     * @param existingAnnotationSet, InputStream, an existing annotation set for the
     *  document.  May be null indicating there is no part.
     * @param readOnlyFields, InputStream, this holds the raw data from a stream that 
     *  contains the read only fields for the document.  May be null indicating there 
     *  is no part.
     *
     * @exception IOException if a problem occurred reading in the data
     */
    public Object loadDocument(InputStream documentData, 
            int size,
            int numberOfParts,
            String firstPartMimeType, 
            String fullDocumentContentType, 
            InputStream existingAnnotationSet, 
            InputStream readOnlyFields) throws IOException {
        return _loadDocument(documentData, size, numberOfParts, firstPartMimeType, fullDocumentContentType,
            existingAnnotationSet, readOnlyFields, null);
    }

    /** 
     * Loads a document of known size into memory with the given text encoding.
     *
     * @return Object, an opaque document representation of the loaded document
     * @param documentData, InputStream, an InputStream that represents
     *  the document data to be loaded
     * @param size, int, this indicates the number of bytes in the document
     * @param numberOfParts, int, this indicates the number of parts in this document.
     * @param firstPartMimeType, String, the MIME type of the first part of this document
     * @param fullDocumentContentType, String, this indicates the MIME type of the entire 
     * document, that is, the MIME type after all parts are combined.
     * @param existingAnnotationSet, InputStream, an existing annotation set for the
     *  document.  May be null indicating there is no part.
     * @param readOnlyFields, InputStream, this holds the raw data from a stream that 
     *  contains the read only fields for the document.  May be null indicating there 
     *  is no part.
     * @param encoding, String, indicates the encoding of the document
     *  if it is a text/plain type of MIME type.
     *
     * @exception IOException if a problem occurred reading in the data
     */
    public Object loadDocument(InputStream documentData, 
            int size,
            int numberOfParts,
            String firstPartMimeType, 
            String fullDocumentContentType, 
            InputStream existingAnnotationSet, 
            InputStream readOnlyFields, 
            String encoding) throws IOException {
        return _loadDocument(documentData, size, numberOfParts, firstPartMimeType, 
            fullDocumentContentType, existingAnnotationSet, readOnlyFields, encoding);
    }

    /** 
     * Loads a document from a URL.
     *
     * @return Object, an opaque document representation of the loaded document
     * @param documentUrl, URL, a URL that represents the document data to be loaded
     * @param size, int, this indicates the number of bytes in the document
     * @param numberOfParts, int, this indicates the number of parts in this document.
     * @param firstPartMimeType, String, the MIME type of the first part of this document
     * @param fullDocumentContentType, String, this indicates the MIME type of the entire 
     * document, that is, the MIME type after all parts are combined.
     * @param existingAnnotationSet, InputStream, an existing annotation set for the
     *  document.  May be null indicating there is no part.
     * @param readOnlyFields, InputStream, this holds the raw data from a stream that 
     *  contains the read only fields for the document.  May be null indicating there 
     *  is no part.
     * @param encoding, String, indicates the encoding of the document
     *  if it is a text/plain type of MIME type.
     *
     * @exception IOException if a problem occurred reading in the data
     */
    public Object loadDocument(URL documentUrl,
            int size,
            int numberOfParts,
            String firstPartMimeType, 
            String fullDocumentContentType, 
            InputStream existingAnnotationSet, 
            InputStream readOnlyFields,
            String encoding) throws IOException {
        return _loadDocument(documentUrl, size, numberOfParts, firstPartMimeType, 
            fullDocumentContentType, existingAnnotationSet, readOnlyFields, encoding);
    }

    /**
     * This is the method that does all of the real work of loading a document up for the other methods
     * to query.
     */
    private Object _loadDocument(Object documentData, 
            int size,
            int numberOfParts,
            String firstPartMimeType, 
            String fullDocumentContentType, 
            InputStream existingAnnotationSet, 
            InputStream readOnlyFields,
            String encoding) throws IOException {

        SnowDocument document = new SnowDocument();
        trace(document, "loadDocument invoked");
        document.mimeType = fullDocumentContentType;

        // Process document data parts
        document.parts = new SnowPart[numberOfParts];
        // Only part 0 receives the caller's data, size, type and encoding. The other parts start
        // empty with size -1 and are fetched through the callbacks when first used.
        for (int i = 0; i < document.parts.length; i++) {
            if (i == 0) {
                document.parts[i] = new SnowPart(document, i, documentData, size, firstPartMimeType, encoding);
            } else {
                document.parts[i] = new SnowPart(document, i, null, -1, null, null);
            }
        }

        // Process annotation set from discrete part
        if (existingAnnotationSet != null) {
            try {
                // The parts must be set up first, because computing the annotation position loads
                // page 1 and reads its metadata from part 0.
                document.annotationSet = annotationServices.loadAnnotationSet(existingAnnotationSet,
                    "application/vnd.ibm.modcap", getAnnotationPosition(document), 1, 1);
            } catch (Exception e) {
                throw new CMBDocumentEngineException(PViewerUtilities.getMessage("SnowboundEngine.problemParsingAnnotations"), e);
            }
        }

        trace(document, "loadDocument completed.");
        return document;
    }

    /**
     * Creates and configures a new Snowbound instance for a part of the given MIME type.
     */
    private Snowbnd newSnowbnd(String partMimeType) {
        Snowbnd snowbnd = new Snowbnd();

        // set the default input resolution (96);
        snowbnd.setXdpi(DEFAULT_DPI);
        snowbnd.setYdpi(DEFAULT_DPI);

        if ((partMimeType != null) && partMimeType.equals("text/plain")) {
            snowbnd.IMGLOW_set_UTF_8(1);
            // This also updates the engine's textDPI, which drawPage uses to scale text bitmaps. A
            // malformed numeric property throws NumberFormatException.
            textDPI = Integer.parseInt(properties.getProperty("textDPI", "192"));
            // Inch values are passed in thousandths, for example 8.5 becomes 8500 and 0.167
            // becomes 167.
            int pageWidth = (int)(Float.parseFloat(properties.getProperty("pageWidth", "8.5")) * 1000);
            int pageHeight = (int)(Float.parseFloat(properties.getProperty("pageHeight", "11.0")) * 1000);
            int leftMargin = (int)(Float.parseFloat(properties.getProperty("leftMargin", "0.5")) * 1000);
            int rightMargin = (int)(Float.parseFloat(properties.getProperty("rightMargin", "0.49")) * 1000);
            int topMargin = (int)(Float.parseFloat(properties.getProperty("topMargin", "0.167")) * 1000);
            int bottomMargin = (int)(Float.parseFloat(properties.getProperty("bottomMargin", "0.167")) * 1000);
            String fontName = properties.getProperty("fontName", "Monospaced");
            int fontHeight = Integer.parseInt(properties.getProperty("fontHeight", "30"));
            boolean fontBold = new Boolean(properties.getProperty("fontBold", "true")).booleanValue();
            boolean fontItalic = new Boolean(properties.getProperty("fontItalic", "false")).booleanValue();
            // Spacing properties are in 96 DPI pixels and are rescaled to textDPI, for example
            // 10.0 / 96 * 192 = 20.
            int lineSpacing = (int)(Float.parseFloat(properties.getProperty("lineSpacing", "10.0")) / (double)DEFAULT_DPI * (double)textDPI);
            double charSpacing = Float.parseFloat(properties.getProperty("characterSpacing", "0.0")) / (double)DEFAULT_DPI * (double)textDPI;
            int characterWidthPerLine = Integer.parseInt(properties.getProperty("charactersPerLine", "80"));
            int linesPerPage = Integer.parseInt(properties.getProperty("linesPerPage", "59"));
            int tabWidth = Integer.parseInt(properties.getProperty("spacesForTab", "8"));
            snowbnd.IMGLOW_set_ascii_attributes(textDPI, textDPI, leftMargin, rightMargin, topMargin, bottomMargin, tabWidth, pageWidth, pageHeight, fontHeight, characterWidthPerLine, linesPerPage, fontBold, fontItalic, fontName, lineSpacing, charSpacing);
        } else {
            snowbnd.IMGLOW_set_UTF_8(0);
        }
        // PDF input renders at PDF_DPI and PDF_PIXEL_DEPTH. Page sizes, find results and drawing
        // all convert from this DPI back to 96.
        snowbnd.IMGLOW_set_pdf_input(PDF_DPI, PDF_PIXEL_DEPTH);
        snowbnd.IMGLOW_set_pcl_input(200, 24);
        
        // The overlay path is set only when the property exists.
        if (properties.getProperty(OVERLAY_PATH_PROPERTY) != null) {
        	snowbnd.IMGLOW_set_overlay_path(properties.getProperty(OVERLAY_PATH_PROPERTY));
        }

        snowbnd.PrintStack = false;

        return snowbnd;
    }

    /**
     * Returns the XResolution field value read directly from the TIFF header of the first part,
     * using the given byte order.
     */
    private int getXResFieldValue(Object document, boolean switchEndian) throws IOException {
        SnowDocument snowDocument = (SnowDocument)document;
        boolean originalEndian = snowDocument.parts[0].getData().getBigEndian();
        // The argument is passed straight to setBigEndian, so true reads the header big-endian and
        // false little-endian.
        snowDocument.parts[0].getData().setBigEndian(switchEndian);
        // The TIFF header holds the first IFD offset as a 32-bit value at byte 4. The directory
        // starts with a 16-bit entry count followed by 12-byte entries.
        int ifdOffset = snowDocument.parts[0].getData().getInt(4);
        int numDirEntries = snowDocument.parts[0].getData().getShort(ifdOffset);
        int tifCount =  ifdOffset + 2;
        // Stays -1 when no XResolution entry of type RATIONAL exists. getAnnotationPosition treats
        // a negative value as 0.
        int x = -1;
        for (int i = 0; i < numDirEntries; i++) {
            int tag = snowDocument.parts[0].getData().getShort(tifCount);
            int fieldType = snowDocument.parts[0].getData().getShort(tifCount + 2);
            // Each entry holds the tag (2 bytes), field type (2), count (4) and value or offset
            // (4). For a RATIONAL, type 5, the offset points at a 32-bit numerator followed by a
            // 32-bit denominator.
            int data_offset = snowDocument.parts[0].getData().getInt(tifCount + 8);

            if (tag == 0x011A && fieldType == 5) { // XResolution
                int xRes = snowDocument.parts[0].getData().getInt(data_offset);
                int xRes2 = snowDocument.parts[0].getData().getInt(data_offset + 4);
                // Integer division truncates, for example 300/1 = 300 and 1200/7 = 171. A zero
                // denominator throws ArithmeticException.
                x = xRes / xRes2;
            }
            tifCount += 12;
        }
        // The byte order of the shared data object is restored for its other readers.
        snowDocument.parts[0].getData().setBigEndian(originalEndian);
        return x;
    }

    /**
     * Reads the rational at data_offset little-endian and returns true when it divides to 0, for
     * example 1/2. The byte order setting is restored before returning.
     */
    private boolean isVCResZero(Object document, int data_offset) throws IOException {
        SnowDocument snowDocument = (SnowDocument)document;
        boolean originalEndian = snowDocument.parts[0].getData().getBigEndian();
        snowDocument.parts[0].getData().setBigEndian(false);
        int xRes = snowDocument.parts[0].getData().getInt(data_offset);
        int xRes2 = snowDocument.parts[0].getData().getInt(data_offset + 4);
        int x = xRes / xRes2;
        snowDocument.parts[0].getData().setBigEndian(originalEndian);
        if (x == 0) return true;  // resolution is zero
        else return false;
    }

    /**
     * Walks the first directory big-endian. It returns true when there is no XResolution entry, or
     * when either RATIONAL resolution divides to 0.
     */
    private boolean isVCResZero(Object document) throws IOException {
        SnowDocument snowDocument = (SnowDocument)document;
        boolean originalEndian = snowDocument.parts[0].getData().getBigEndian();
        snowDocument.parts[0].getData().setBigEndian(true);
        boolean foo = false;
        int ifdOffset = snowDocument.parts[0].getData().getInt(4);
        int numDirEntries = snowDocument.parts[0].getData().getShort(ifdOffset);
        int tifCount =  ifdOffset + 2;
        boolean xResCheck = false;
        for (int i = 0; i < numDirEntries; i++) {
            int tag = snowDocument.parts[0].getData().getShort(tifCount);
            int fieldType = snowDocument.parts[0].getData().getShort(tifCount + 2);
            int data_offset = snowDocument.parts[0].getData().getInt(tifCount + 8);

            if (tag == 0x011A) { // XResolution
                xResCheck = true;
                if (fieldType == 5) {
                    if (isVCResZero(document, data_offset)) foo = true;
                }
            } else if (tag == 0x011B) { // YResolution
                if (fieldType == 5) {
                    if (isVCResZero(document, data_offset)) foo = true;
                }
            }
            tifCount += 12;
        }
        snowDocument.parts[0].getData().setBigEndian(originalEndian);
        if (!xResCheck) {
            foo = true;
        }
        return foo;
    }

    /**
     * Returns the annotation position value for the document, derived from the MIME type
     * and the resolution of its first page.
     */
    public int getAnnotationPosition(Object document) {

        // Find the first page    
        SnowDocument snowDocument = (SnowDocument)document;

        try {
            SnowPage page = (SnowPage)loadPage(document, 1);
            // 1400 is the fallback whenever the first page is missing, invalid or unreadable. It
            // equals 7 * 200.
            if (page == null) return 1400;
            if (!isPageValid(page)) {
                return 1400;
            }
    
            int returnValue = 0;
            // Loading page 1 here reads its metadata from part 0. Because _loadDocument calls this
            // method, that read happens while the document is being loaded.
            int pageXResolution = getPageXResolution(page);
    
            String mimeType = snowDocument.mimeType;
            if (mimeType.equals("image/gif")) {
                returnValue = 685;
                return returnValue;
            } else if (mimeType.equals("image/jpeg") || mimeType.equals("image/jpg")) {
                // Example: a 300 DPI page gives 7 * 300 = 2100.
                returnValue = (int)(7 * pageXResolution);
                return returnValue;
            } else if (mimeType.equals("image/tiff") || mimeType.equals("image/tif")) {
                // In this mode the value is 7 times the resolution plus bit flags from 0x01000000
                // upward. The resolution part stays below those bits for any resolution up to
                // 2,396,745, since 7 * 2,396,745 < 16,777,216.
                if (useMSTechAnnotationPosition) {    
                    int returnFlags = 0x00000000;  
                    // Figure out the resolution unit.
                    int resUnit = getResolutionUnit(page);
                    // getByteOrder returns 2 for any file that does not start with 'I', so the
                    // first branch covers every other byte order. It also returns 0 on a read
                    // failure, which takes the second branch.
                    int byteOrder = getByteOrder(document);
    
                    // Figure the resolution.
                    if (byteOrder == 2) {
                        // MSB Order
                        if (resUnit != 2) {
                            // Passing byteOrder == 2 reads the header big-endian. When the unit is
                            // not inches, the raw XResolution rational replaces the value from
                            // Snowbound.
                            pageXResolution = getXResFieldValue(document, (byteOrder == 2));
                        }
                        boolean fooX = isVCResZero(document);
                        if (resUnit == 1) {
                            if (fooX) returnFlags |= 0x04000000; 
                            else returnFlags |= 0x01000000;
                        } else {
                            if (fooX || pageXResolution < 0) returnFlags |= 0x02000000;
                        }
                    } else {
                        // LSB Order / Intel Order
                        // Get the X Res in every case.
                        pageXResolution = getXResFieldValue(document, (byteOrder == 2));
                        // In this branch the raw header value, read little-endian, always replaces
                        // the value from Snowbound.
                        if (resUnit == 1) returnFlags |= 0x01000000;
                    }
                    // handle the unit of 3.
                    if (resUnit == 3) {
                        returnFlags |= 0x08000000;
                    } else if (pageXResolution == 0) {
                        returnFlags |= 0x10000000;
                        // A zero resolution is flagged and replaced by 96 before the
                        // multiplication. A unit of 3 skips this branch and keeps a zero
                        // resolution.
                        pageXResolution = 96;
                    }
                    // If the XRes is < 0 then treat as a Zero condition.
                    if (pageXResolution < 0) pageXResolution = 0;
    
                // Example: resolution 300 with flag 0x01000000 gives 2100 + 16,777,216 =
                // 16,779,316.
                returnValue = (int)(7 * pageXResolution);
                returnValue += returnFlags;
                } else {
                returnValue = (int)(7 * pageXResolution);
                }
            } else if (mimeType.equals("image/bmp")) {
                returnValue = (int)(7 * pageXResolution);
            } else if (mimeType.equals("application/afp") || mimeType.equals("application/vnd.ibm.modcap")) {
                // Example: 240 DPI gives (int)(6.93 * 240) = 1663.
                returnValue = (int)(6.93 * pageXResolution);
            } else if (mimeType.equals("application/pdf")) {
                // PDF, like GIF, uses a fixed value that does not depend on the page resolution.
                returnValue = (int)(1390);
            } else {
                returnValue = (int)(7 * pageXResolution);
            }
    
            return returnValue;
        } catch (IOException e) {
            return 1400;
        }
    }

    /**
     * Drops the given document from memory and releases all used
     * resources.
     *
     * @param document, Object, the document to be dropped from memory
     */
    public void dropDocument(Object document) {
        SnowDocument snowDocument = (SnowDocument)document;
        trace(snowDocument, "dropDocument called");
        for (int i = 0; i < snowDocument.parts.length; i++) {
            // Parts whose data was never created have nothing to dispose.
            if (snowDocument.parts[i] != null && snowDocument.parts[i].data != null) {
                snowDocument.parts[i].data.dispose();
            }
        }
        if (snowDocument.annotationSet != null) {
            annotationServices.dropAnnotationSet(snowDocument.annotationSet);
        }
        trace(snowDocument, "dropDocument completed");
    }

    /**
     * Returns the number of pages in the document.
     *
     * @param document, Object, the document for which to return the number of pages
     * @return int, the total number of pages in the document
     */
    public int getNumberOfPages(Object document) throws IOException {

        SnowDocument snowDocument = (SnowDocument)document;

        // Zero means not yet counted. A document with no parts keeps 0 and is recounted on every
        // call at no cost.
        if (snowDocument.pageCount == 0) {
            synchronized(snowDocument.pageCountLock) { // block for only the page count variable
                if (snowDocument.pageCount == 0) { // last chance check inside block to avoid race
                    // Calculate total pages by adding each part's page count.
                    int pages = 0;
                    for (int i = 0; i < snowDocument.parts.length; i++) {
                        pages += snowDocument.parts[i].getPageCount();
                    }
                    snowDocument.pageCount = pages;
                }
            }
        }
        return snowDocument.pageCount;
    }

    /**
     * Indicates whether the engine can paginate the document
     * for the given MIME type.
     *
     * @return boolean, true indicates the engine can paginate the given MIME type
     * @param documentMimeType, String, the MIME type to be considered for 
     *  pagination
     */
    public boolean canPaginate(String documentMimeType) {
        return true;
    }
    
    /**
     * Loads the given page of the document.
     *
     * @exception IOException if the page could not be loaded.
     * @param document, Object, the document to be loaded
     * @param pageNumber, int, the page number of the given document to be loaded
     * @return Object, the DocumentEngine specific representation of the page
     */
    public Object loadPage(Object document, int pageNumber) throws IOException {
        SnowDocument snowDocument = (SnowDocument)document;
        trace(snowDocument, "loadPage started, page " + pageNumber);
        Integer key = new Integer(pageNumber);
        SnowPage page = null;

        // One SnowPage per page number is cached, so redactions and rotation set on a page persist
        // across calls. The number is not range-checked. Null is returned only for a document
        // without parts when the page is not already cached.
        synchronized (snowDocument) { 
            if (snowDocument.loadedPages.containsKey(key)) {
                // Page already loaded
                page = (SnowPage)snowDocument.loadedPages.get(key);
            } else {
                if (snowDocument.parts.length == 0) return null;
                page = new SnowPage();
                page.document = snowDocument;
                page.originalPageNumber = pageNumber;
                snowDocument.loadedPages.put(key, page);
            }
        }
        trace(snowDocument, "loadPage completed");
        return page;
    }

    /**
     * Drops the given page from memory.  Nothing is held per page, so this does nothing.
     *
     * @param pageObject, Object, the page to be dropped from memory
     */
    public void dropPage(Object pageObject) {
    }

    /**
     * Indicates whether the engine can invert the document image.
     *
     * @return boolean, true indicates the engine can invert the document
     * @param page, Object, the page to be considered for inversion
     * @param documentMimeType, String, the MIME type of the document containing
     *  the page
     */
    public boolean canInvert(Object page, String documentMimeType) {
        return true;
    }

    /**
     * Indicates whether the engine can enhance the document image.
     *
     * @return boolean, true indicates the engine can enhance the document 
     * @param page, Object, the page to be considered for enhancement
     * @param documentMimeType, String, the MIME type of the document containing
     *  the page
     */
    public boolean canEnhance(Object page, String documentMimeType) {
        return true;
    }

    /**
     * Indicates whether the engine can write out page image data.
     *
     * @return boolean, true indicates the engine can write out page image data
     * @param pageMimeType, String, the MIME type of the page
     */
    public boolean canProvidePageImage(String pageMimeType) {
        return true;
    }

    /**
     * Indicates whether the engine can rotate the page.
     *
     * @return boolean, true indicates the engine can rotate the page
     * @param page, Object, the page to be considered for rotation
     * @param documentMimeType, String, the MIME type of the document containing
     *  the page
     */
    public boolean canRotate(Object page, String documentMimeType) {
        return true;
    }

    /**
     * Indicates whether the engine can balance the page for the purpose of
     * straightening the page and removing skew.
     *
     * @return boolean, true indicates the engine can balance the page
     * @param page, Object, the page to be considered for balancing
     */
    public boolean canBalancePage(Object page) {
        return true;
    }

    /**
     * Returns the width of the page, in inches, as read by the engine.
     *  
     * @param page, Object, the page for which to return the width
     * @return double, the width, in inches, of the opened page
     */
    public double getPageWidth(Object page) {
        SnowPage snowPage = ((SnowPage)page);

        // Zero width means the metadata has not been read yet.
        if (snowPage.widthPixels == 0) {
            retrievePageMetaData(snowPage);
        }
        // At 90 or 270 degrees the pixel dimensions swap, and getPageXResolution swaps too. So a
        // 2550 x 3300 page at 300 DPI rotated 90 is 11 inches wide.
        if ((snowPage.permanentRotation == 90) || (snowPage.permanentRotation == 270)) {
            return (double)snowPage.heightPixels / (double)getPageXResolution(page);
        }
        return (double)snowPage.widthPixels / (double)getPageXResolution(page);
    }

    /**
     * Returns whether the page is valid and viewable.  In Snow, this is done by
     * actually decompressing the page's bitmap and seeing if there is an error.
     */
    public boolean isPageValid(Object page) {
        SnowPage snowPage = ((SnowPage)page);
        // getPart returns null for a document without parts. That case returns below before the
        // part is used.
        SnowPart snowPart = snowPage.getPart();

        if (!snowPage.validated) {
            if (snowPage.document.parts.length == 0) {
                snowPage.valid = false;
                snowPage.validated = true;
                return false;
            }
            // The field is read directly so no counting is triggered. Once the part's count is
            // known, validity is a simple comparison.
            if (snowPart.pageCount > 0) {
                // If there have already been the total page count calculated, then we can
                // tell easily what a page's validity is.
                snowPage.valid = (snowPart.getPageCount() >= snowPage.getPartPageNumber());
            } else {
                Snowbnd snowbnd = newSnowbnd(snowPart.getMimeType());
                DataInputStream in = new DataInputStream(snowPart.getData().getInputStream());
                // A 16 x 16 decompression serves as a cheap probe of whether the page decodes.
                snowbnd.IMGLOW_set_decompsize(16, 16);  // Best approximation of seeing if valid
                int snowReturn = snowbnd.IMG_decompress_bitmap(in, snowPage.getPartPageNumber() - 1);
                snowbnd.finalize();
                if (isOutOfMemoryRC(snowReturn)) {
                    throw new OutOfMemoryError(getMessageForSnowRC(snowReturn));
                }
                snowPage.valid = (snowReturn == 0);
            }
            snowPage.validated = true;
        }
        return snowPage.valid;
    }

    /**
     * Returns the height of the page, in inches, as read by the engine.
     *  
     * @param page, Object, the page for which to return the height
     * @return double, the height, in inches, of the opened page
     */
    public double getPageHeight(Object page) {
        SnowPage snowPage = ((SnowPage)page);
        if (snowPage.heightPixels == 0) {
            retrievePageMetaData(snowPage);
        }
        if ((snowPage.permanentRotation == 90) || (snowPage.permanentRotation == 270)) {
            return (double)snowPage.widthPixels / (double)getPageYResolution(page);
        }
        return (double)snowPage.heightPixels / (double)getPageYResolution(page);
    }

    /**
     * Returns the horizontal resolution (in pixels per inch)
     * for the given page when returned as an image representation.
     *
     * @return int, the horizontal DPI for the image
     */
    public int getPageXResolution(Object page) {
        SnowPage snowPage = ((SnowPage)page);
        if (snowPage.xResolution == 0) {
            retrievePageMetaData(snowPage);
        }
        // Rotated by 90 or 270, the page's vertical resolution becomes its horizontal one.
        if ((snowPage.permanentRotation == 90) || (snowPage.permanentRotation == 270)) {
            return snowPage.yResolution;
        }
        return snowPage.xResolution;
    }

    /**
     * Returns the vertical resolution (in pixels per inch)
     * for the given page when returned as an image representation.
     *
     * @return int, the vertical DPI for this page image
     */
    public int getPageYResolution(Object page) {
        SnowPage snowPage = ((SnowPage)page);
        if (snowPage.yResolution == 0) {
            retrievePageMetaData(snowPage);
        }
        if ((snowPage.permanentRotation == 90) || (snowPage.permanentRotation == 270)) {
            return snowPage.xResolution;
        }
        return snowPage.yResolution;
    }

    /**
     * Returns the number of bits per pixel for the given page when
     * returned as an image representation.
     *
     * @return int, the number of bits per pixel for this page
     */
    private int getBitsPerPixel(Object page) {
        SnowPage snowPage = ((SnowPage)page);
        if (snowPage.bitsPerPixel == 0) {
            retrievePageMetaData(snowPage);
        }
        return snowPage.bitsPerPixel;
    }

    /**
     * Returns the resolution unit of the given page when returned as an image 
     * representation.  This is 1, 2, or 3, and matches the tiff file specification:
     *      RESUNIT_NONE = 1
     *      RESUNIT_INCH = 2
     *      RESUNIT_CENTIMETER = 3
     *
     * @return int, the tiff file resolution unit of the page
     */
    private int getResolutionUnit(Object page) {
        SnowPage snowPage = ((SnowPage)page);
        // bitsPerPixel, not resolutionUnit, tells whether the metadata was loaded, because a
        // loaded page can have unit 0.
        if (snowPage.bitsPerPixel == 0) {
            retrievePageMetaData(snowPage);
        }
        return snowPage.resolutionUnit;
    }

    /**
     * Returns the TIFF byte order of the first part: 1 for Intel ("II"), 2 otherwise,
     * 0 if it could not be read.
     */
    private int getByteOrder(Object document) {

        SnowDocument snowDocument = (SnowDocument)document;
        int returnOrder = 0;

        try {
            // "II" marks Intel little-endian TIFF data. Every other first byte counts as 2, and 0
            // is returned only when reading fails.
            byte firstByte = snowDocument.parts[0].getData().getByte(0x00000000);
            if (firstByte == (byte)'I') returnOrder = 1;
            else returnOrder = 2;
        } catch (IOException e) {
            // === Ignored IOException ===
        }

        return returnOrder;
    }

    /**
     * Returns whichever is bigger, the page's x or y DPI.
     *
     * @param page, SnowPage, the page for which to return the max of the x or y DPI
     * @return int, the greater of the x or y DPI for this page image
     */
    private int getMaxResolution(SnowPage page) {
        return Math.max(getPageXResolution(page), getPageYResolution(page));
    }

    /**
     * This reads the resolutions, dimensions, bits per pixel and resolution unit
     * of the page from its part data.
     */
    private void retrievePageMetaData(SnowPage page) {
        SnowDocument snowDocument = page.document;
        SnowPart snowPart;
        // Synchronised on the document because the part's data and the page fields are shared with
        // drawing, validation and writing.
        synchronized (snowDocument) { 
            // The document MIME type decides this, so text documents never read their data here.
            // Every text page is 8.5 x 11 inches at 96 DPI, which is 816 x 1056 pixels at 1 bit.
            // resolutionUnit stays 0.
            if (snowDocument.mimeType.equals("text/plain")) { // ignore everything from data, use defaults
                page.xResolution = DEFAULT_DPI;
                page.yResolution = DEFAULT_DPI;
                page.widthPixels = (int)(DEFAULT_DPI * DEFAULT_PAGE_WIDTH);
                page.heightPixels = (int)(DEFAULT_DPI * DEFAULT_PAGE_HEIGHT);
                page.bitsPerPixel = 1;      // B/W
                return;
            }
            snowPart = page.getPart();
            Snowbnd snowbnd = newSnowbnd(snowPart.getMimeType());
            DataInputStream in = new DataInputStream(snowPart.getData().getInputStream());
            // The page index passed to Snowbound is zero-based.
            int snowReturn = snowbnd.IMGLOW_get_fileinfo(in, page.getPartPageNumber() - 1);
            if (snowReturn < 0) {
                if (isOutOfMemoryRC(snowReturn)) {
                    throw new OutOfMemoryError(getMessageForSnowRC(snowReturn));
                } else {
                    throw new CMBDocumentEngineException(getMessageForSnowRC(snowReturn));
                }
            }
            snowReturn = snowbnd.getXdpi();
            if (snowReturn < 0) {
                throw new CMBDocumentEngineException(getMessageForSnowRC(snowReturn));
            }
            // A resolution of 0 or 1 is replaced by 96 DPI, because the page size in inches is
            // later computed by dividing by it.
            page.xResolution = snowReturn;
            // If not set, default to 96
            if (page.xResolution <= 1) page.xResolution = DEFAULT_DPI;

            snowReturn = snowbnd.getWidth();
            if (snowReturn < 0) {
                throw new CMBDocumentEngineException(getMessageForSnowRC(snowReturn));
            }
            page.widthPixels = snowReturn;
            // A zero width falls back to 8.5 inches at 96 DPI, which is 816 pixels.
            if (page.widthPixels == 0) {
                page.widthPixels = (int)(DEFAULT_DPI * DEFAULT_PAGE_WIDTH);
            }
            // For PDF, convert to pixels at 96 DPI.
            if (snowDocument.mimeType.equals("application/pdf")) {
                // PDF pages are rendered at PDF_DPI, so their pixel size is rescaled to 96 DPI
                // using the reported resolution. For example, 1700 pixels at 200 DPI becomes 816.
                // This must run before the resolution is overwritten with 96 further down.
                page.widthPixels = (int)(page.widthPixels * (DEFAULT_DPI /(double)page.xResolution));
            }

            snowReturn = snowbnd.getYdpi();
            if (snowReturn < 0) {
                throw new CMBDocumentEngineException(getMessageForSnowRC(snowReturn));
            }
            page.yResolution = snowReturn;  
            // If not set, default to 96
            if (page.yResolution <= 1) page.yResolution = DEFAULT_DPI;

            snowReturn = snowbnd.getHeight();
            if (snowReturn < 0) {
                throw new CMBDocumentEngineException(getMessageForSnowRC(snowReturn));
            }
            page.heightPixels = snowReturn;
            if (page.heightPixels == 0) {
                page.heightPixels = (int)(DEFAULT_DPI * DEFAULT_PAGE_HEIGHT);
            }
            // For PDF, convert to pixels at 96 DPI.
            if (snowDocument.mimeType.equals("application/pdf")) {
                // Same rescaling for the height, for example 2200 pixels at 200 DPI becomes 1056.
                page.heightPixels = (int)(page.heightPixels * (DEFAULT_DPI /(double)page.yResolution));
            }

            snowReturn = snowbnd.getBitsPerPixel();
            if (snowReturn < 0) {
                throw new CMBDocumentEngineException(getMessageForSnowRC(snowReturn));
            }
            page.bitsPerPixel = snowReturn;
            if (page.bitsPerPixel == 0) {
                // Zero bits per pixel becomes 24. Because this value is always nonzero after
                // loading, getBitsPerPixel and getResolutionUnit use it to tell whether metadata
                // was read.
                page.bitsPerPixel = 24;
            }

            // TIFF tag 296 is ResolutionUnit
            int[] data = new int[1];
            // Tag 296 is read into an array that starts at 0, and the call's return value is not
            // examined, so resolutionUnit is 0 unless the call stores a value.
            snowbnd.IMGLOW_get_tiff_tag(296, 0, data, in, null, page.getPartPageNumber() - 1);
            page.resolutionUnit = data[0];
            snowbnd.finalize();
            
            // After the sizes are converted, PDF pages report 96 DPI and PDF_PIXEL_DEPTH, so the
            // width in inches is pixels / 96.
            if (snowDocument.mimeType.equals("application/pdf")) {
                page.xResolution = DEFAULT_DPI;
                page.yResolution = DEFAULT_DPI;
                page.bitsPerPixel = PDF_PIXEL_DEPTH;
            }
            
        }
    }

    /**
     * Draws the indicated page on the given graphics object.  
     * <p> 
     * The image is drawn with the upper left hand corner at
     * the current (0,0) in the coordinate system, which is indicated by any
     * translation transforms existing on the graphics object.  The given
     * scale and rotation are applied to the drawing.  Redactions are drawn
     * as black boxes, then the annotations of the page.
     * </p>
     *
     * @param pageObject, Object, the opaque object returned in a call to
     *  this engines loadPage method that represents the page to be
     *  drawn
     * @param rotation, int, indicates the rotation of the page drawing.
     *  This will be 0, 1, 2, or 3, representing 0, 90, 180, or 270 degrees
     * @param scale, double, the scale to be applied to the drawn page.
     *  1.0 indicates no scale, .1 indicates 1/10 scale, 10.1 indicates
     *  tenfold scale
     * @param antialias, boolean, indicates whether the image should be antialiased
     *  (smoothed) or not.
     * @param invert, boolean, indicates whether the image should be inverted or not.
     * @param annotate, boolean, indicates whether the image should be annotated or not.
     * @param contrast, int, a value in the range 0 to 200 where 100 is unchanged.
     * @param brightness, int, a value in the range 0 to 200 where 100 is unchanged.
     * @param graphics, Graphics2D, the graphics object on which to draw the page data
     */
    public void drawPage(Object pageObject, 
            int rotation, 
            double scale, 
            boolean antialias, 
            boolean invert, 
            boolean annotate,
            int contrast,
            int brightness,
            Graphics2D graphics) {

        SnowPage snowPage = ((SnowPage)pageObject);

        // All rendering for one document is serialised on the document object. The shared Snowbnd
        // is used only under a class-wide lock because it serves every document.
        synchronized (snowPage.document) { // one image at a time per document
            double pageWidth = getPageWidth(snowPage);
            double pageHeight = getPageHeight(snowPage);
            // The larger of the two resolutions is used for both axes, so the drawn size keeps the
            // page's proportions in inches.
            int resolution = getMaxResolution(snowPage);
            // Example: 300 DPI, 8.5 inches and scale 0.5 give 300 * 8.5 * 0.5 = 1275 pixels.
            int finalWidth = (int)((double)resolution * pageWidth * scale);
            int finalHeight = (int)((double)resolution * pageHeight * scale);
            int finalRealWidth = finalWidth;
            int finalRealHeight = finalHeight;
            if ((rotation == 1) || (rotation == 3)) {
                // Swap due to rotation to 90 or 270, implying that
                // height is now width, and width is now height.
                int temp = finalWidth;
                finalWidth = finalHeight;
                finalHeight = temp;
            }

            // Set the rotation
            int rotationAngle = snowPage.permanentRotation;
            // The caller's rotation step 0..3 is added to the page's permanent rotation. For
            // example, permanent 270 plus step 2 is 450, which the modulo reduces to 90.
            if (rotation == 0) rotationAngle += 0;
            else if (rotation == 1) rotationAngle += 90;
            else if (rotation == 2) rotationAngle += 180;
            else if (rotation == 3) rotationAngle += 270;
            rotationAngle = rotationAngle % 360;

            SnowPart snowPart = snowPage.getPart();
            // The shared Snowbnd instance for drawPage is created once, replaced for each
            // newly decompressed page, and used only under the class lock for the whole
            // drawing operation.
            // Set the current page if needed.
            synchronized (CMBSnowboundEngine.class) {
                if (drawPageSnowbnd == null) {
                    // The shared instance is first created from the MIME type of whichever part
                    // is drawn first. Each newly decompressed page then gets a fresh instance
                    // with the settings of its own part.
                    drawPageSnowbnd = newSnowbnd(snowPart.getMimeType());
                }
                int partPageNumber = snowPage.getPartPageNumber();
                // The bitmap held by the shared instance is decompressed again only when the part
                // or the page within the part changes. lastDrawnPart, lastDrawnPageNumber,
                // lastDrawnPageInverted and drawPageAdjustFactor all describe that held bitmap, so
                // they must always be updated together.
                if ((snowPart != lastDrawnPart) || (partPageNumber != lastDrawnPageNumber)) {
                    DataInputStream in = new DataInputStream(snowPart.getData().getInputStream());
                    // A fresh instance for each newly decompressed page starts from the part's own
                    // text settings and from no reduced decompression size.
                    drawPageSnowbnd.finalize();
                    drawPageSnowbnd = newSnowbnd(snowPart.getMimeType());
                    lastDrawnPart = null;
                    // If the image is larger than the threshold, then adjust the viewable size
                    // and tell Snowbound to reduce the image to fit that instead.
                    drawPageAdjustFactor = Math.max(snowPage.widthPixels * snowPage.heightPixels * (snowPage.bitsPerPixel / 8) / (double)MAX_IMAGE_BYTES, 1.0);
                    if (drawPageAdjustFactor != 1.0) {
                        drawPageSnowbnd.IMGLOW_set_decompsize((int)(snowPage.widthPixels / drawPageAdjustFactor), (int)(snowPage.heightPixels / drawPageAdjustFactor));
                    }
                    int snowReturn = drawPageSnowbnd.IMG_decompress_bitmap(in, partPageNumber - 1);
                    // Any nonzero result is a failure. The page is cached as invalid, so
                    // isPageValid and getPageImage answer from the cache without decompressing it
                    // again. The requested area is first filled with the graphics object's current
                    // colour.
                    if (snowReturn != 0) {
                        // Set to false so that in case we had an OutOfMemoryError, we do not reload the bitmap.
                        snowPage.valid = false;
                        snowPage.validated = true;
                        graphics.fillRect(0, 0, finalWidth, finalHeight);
                        if (isOutOfMemoryRC(snowReturn)) {
                            
                            throw new OutOfMemoryError(getMessageForSnowRC(snowReturn));
                        } else {
                            throw new CMBDocumentEngineException(getMessageForSnowRC(snowReturn));
                        }
                    }
                    lastDrawnPart = snowPart;
                    lastDrawnPageNumber = partPageNumber;
                    // A freshly decompressed bitmap is not inverted, so the inversion state
                    // restarts at false even when the previous page was shown inverted.
                    lastDrawnPageInverted = false;
                    snowPage.valid = true;
                    snowPage.validated = true;

                    // Set the adjustment factor for PDFs
                    if (snowPart.getMimeType().equals("application/pdf")) {
                        // From here the factor also converts 96 DPI page coordinates into bitmap
                        // pixels. PDF pages are decompressed at PDF_DPI, so with no memory
                        // reduction the factor is 96 / 200 = 0.48. Text pages at the default
                        // textDPI give 96 / 192 = 0.5.
                        drawPageAdjustFactor *= (DEFAULT_DPI /(double)PDF_DPI);
                    } else if (snowPart.getMimeType().equals("text/plain")) {
                        drawPageAdjustFactor *= (DEFAULT_DPI /(double)textDPI);
                    }

                    drawPageSnowbnd.IMG_promote_24();
                }

                if (antialias) {
                    drawPageSnowbnd.alias = 4;
                } else {
                    drawPageSnowbnd.alias = 0;
                }
                // Inversion is applied in place to the cached bitmap, so it is toggled only when
                // the requested state differs from the held one. Inverting twice restores the
                // original.
                if (invert && !lastDrawnPageInverted) {
                    drawPageSnowbnd.IMG_invert_bitmap();
                    lastDrawnPageInverted = true;
                } else if (!invert && lastDrawnPageInverted) {
                    drawPageSnowbnd.IMG_invert_bitmap();
                    lastDrawnPageInverted = false;
                }
                
                // snowbound contrast and brightness range from -255 to 255
                // our method passes them in as 0-200.  Best to translate them here rather than when they are entered.
                drawPageSnowbnd.IMGLOW_set_contrast((contrast - 100) * 255 / 200);
                drawPageSnowbnd.IMGLOW_set_brightness((brightness - 100) * 255 / 200);

                drawPageSnowbnd.display_angle(rotationAngle % 360);
                // getClipBounds returns null when the graphics object has no clip, so callers must
                // set one. The clip is trimmed so that nothing beyond finalWidth x finalHeight is
                // drawn.
                Rectangle overallClip = graphics.getClipBounds();
                if (overallClip.x + overallClip.width > finalWidth) overallClip.width = finalWidth - overallClip.x;
                if (overallClip.y + overallClip.height > finalHeight) overallClip.height = finalHeight - overallClip.y;
                // With an empty clip the method returns before any redactions or annotations are
                // drawn.
                if (overallClip.isEmpty()) return; // nothing to do

                // Adjust for pages whose vertical and horizontal resolutions differ.
                double unevenAdjust = (double)snowPage.yResolution / snowPage.xResolution;
                // Clip the given rectangle into Snowbound displayable chunks here.
                int viewableSectionX, viewableSectionY,
                    viewableSectionWidth, viewableSectionHeight;
                // The crop rectangle is expressed in the unrotated bitmap's orientation, so the
                // clip, which is in rotated screen orientation, is mapped back to it. Example at
                // 90 degrees, with finalWidth 800 and clip (100, 0, 200, 50): the section becomes
                // (0, 500, 50, 200).
                if (rotationAngle == 0) {
                    viewableSectionX = overallClip.x;
                    viewableSectionY = overallClip.y;
                    viewableSectionWidth = overallClip.width;
                    viewableSectionHeight = overallClip.height;
                } else if (rotationAngle == 90) {
                    viewableSectionX = overallClip.y;
                    viewableSectionY = finalWidth - overallClip.width - overallClip.x;
                    viewableSectionWidth = overallClip.height;
                    viewableSectionHeight = overallClip.width;
                } else if (rotationAngle == 180) {
                    viewableSectionX = finalWidth - overallClip.width - overallClip.x;
                    viewableSectionY = finalHeight - overallClip.height - overallClip.y;
                    viewableSectionWidth = overallClip.width;
                    viewableSectionHeight = overallClip.height;
                } else { // (rotationAngle == 270)
                    viewableSectionX = finalHeight - overallClip.height - overallClip.y;
                    viewableSectionY = overallClip.x;
                    viewableSectionWidth = overallClip.height;
                    viewableSectionHeight = overallClip.width;
                }

                // Converts screen pixels into bitmap pixels. Example: a PDF page at scale 1.0 with
                // no memory reduction gives (1 / 1.0) / 0.48 ≈ 2.083, so a 96 pixel span of the
                // clip covers 200 bitmap pixels.
                double fudgeFactor = (1.0d / (double)scale) / drawPageAdjustFactor;
                drawPageSnowbnd.IMG_set_croprect((int)(viewableSectionX * fudgeFactor),
                        (int)(viewableSectionY * fudgeFactor * unevenAdjust),
                        (int)(viewableSectionWidth * fudgeFactor), 
                        (int)(viewableSectionHeight * fudgeFactor * unevenAdjust));

                // Draws at the clip's screen position. The crop rectangle set just before chooses
                // which part of the bitmap fills it.
                drawPageSnowbnd.IMG_display_bitmap(graphics, overallClip.x, overallClip.y,
                        overallClip.width, overallClip.height);
                // Redactions and annotations are drawn under a temporary transform. The caller's
                // transform is restored at the end of the block.
                AffineTransform savedTransform = graphics.getTransform();
                // Rotate images as requested by the user's rotation of the document, if any.
                if (rotationAngle == 90) {
                    graphics.translate(finalRealWidth / 2, finalRealHeight / 2);
                    graphics.rotate(Math.PI / 2);
                    graphics.translate(-finalRealHeight / 2, -finalRealWidth / 2);
                    graphics.translate(0, -finalRealHeight + finalRealWidth);
                } else if (rotationAngle == 180) {
                    graphics.rotate(Math.PI, finalRealWidth / 2, finalRealHeight / 2);
                } else if (rotationAngle == 270) {
                    graphics.translate(finalRealWidth / 2, finalRealHeight / 2);
                    graphics.rotate(4.71238898038469);
                    graphics.translate(-finalRealHeight / 2, -finalRealWidth / 2);
                    graphics.translate(finalRealHeight - finalRealWidth, 0);
                }
                // Redaction rectangles and annotations are in unscaled page coordinates, so
                // scaling here places them over the scaled image.
                graphics.scale(scale, scale);

                // Yes, the redactions and the annotation set are also synchronized on the document.
                for (int i = 0; i < snowPage.redactions.size(); i++) {
                    Rectangle thisRectangle = ((Rectangle)snowPage.redactions.get(i));
                    graphics.setColor(Color.black);
                    graphics.fillRect(thisRectangle.x, thisRectangle.y, thisRectangle.width, thisRectangle.height);
                }   
                if (snowPage.document.annotationSet != null) {
                    CMBPageAnnotation[] pageAnnotations;
                    pageAnnotations = snowPage.document.annotationSet.getPageAnnotations(snowPage.originalPageNumber);
                    // Annotations are drawn from the end of the array back to index 0, so the
                    // first annotation is painted last and ends up on top.
                    for (int i = pageAnnotations.length - 1; i >= 0; i--) {
                        pageAnnotations[i].draw(graphics);
                    }
                }
                graphics.setTransform(savedTransform);
            }
        }
    }
    
    /**
     * Indicates whether the engine should use a drawPage() (true) or getPageImage() (false)
     * to render a page to an image buffer.
     *
     * @return boolean, indicates whether to use drawPage() (true) or getPageImage() (false)
     */
    public boolean useDrawPage(Object page, 
                               int rotation, 
                               double scale, 
                               boolean antialias, 
                               boolean invert, 
                               boolean annotate,
                               int contrast,
                               int brightness) {
        return useDrawPage;
    }

    /**
     * Returns the BufferedImage that represents the page in the given
     * document.
     * <p> 
     * The returned image considers the current rotation, scale, enhancement,
     * inversion, redactions, and annotations as indicated.
     * </p> 
     *
     * @return BufferedImage, the page image, or null if the page is known to be invalid
     * @param page, Object, the page for which to return the image representation
     * @param rotation, int, indicates the rotation of the page drawing.
     *  This will be 0, 1, 2, or 3, representing 0, 90, 180, or 270 degrees
     * @param scale, double, the scale to be applied to the drawn page.
     *  1.0 indicates no scale, .1 indicates 1/10 scale, 10.1 indicates
     *  tenfold scale
     * @param antialias, boolean, indicates whether the image should be antialiased
     *  (smoothed) or not.
     * @param invert, boolean, indicates whether the image should be inverted or not.
     * @param annotate, boolean, indicates whether the image should be annotated or not.
     */
    public Image getPageImage(Object page, 
                              int rotation, 
                              double scale, 
                              boolean antialias, 
                              boolean invert, 
                              boolean annotate,
                              int contrast,
                              int brightness) {

        SnowPage snowPage = ((SnowPage)page);
        synchronized (snowPage.document) { // one image at a time per document
            // A page already found invalid returns null without another decompression attempt. A
            // page not yet validated is attempted.
            if ((snowPage.validated) && (!snowPage.valid)) return null;

            SnowPart snowPart = snowPage.getPart();
            Snowbnd snowbnd = newSnowbnd(snowPart.getMimeType());
            int partPageNumber = snowPage.getPartPageNumber();
            // If the image is larger than the threshold, then adjust the viewable size
            // and tell Snowbound to reduce the image to fit that instead.
            double imageMemoryAdjustment = scale;
            // Bytes per pixel uses integer division, so the count is 0 below 8 bits per pixel and
            // such pages skip the reduction. Example: 2550 x 3300 at 24 bits and scale 1.0 is
            // 25,245,000 bytes, so the adjustment becomes 16,777,216 / 25,245,000 ≈ 0.665. The
            // decompression scale is then kept between 1/8 and 1.
            int imageBytes = (int)(snowPage.widthPixels * snowPage.heightPixels * (snowPage.bitsPerPixel / 8) * imageMemoryAdjustment * imageMemoryAdjustment);
            if (imageBytes > MAX_IMAGE_BYTES) {
                imageMemoryAdjustment *= MAX_IMAGE_BYTES / (double)imageBytes;
            }
            // Never enlarge images here; keep the decompression scale between 1/8 and 1.
            double snowScale = Math.min(Math.max(imageMemoryAdjustment, 1 / 8.0), 1.0);
            // Overwrite the scale in the event of a DICOM part, as these images cannot be shrunk
            if (snowPart.getMimeType().equals("application/dicom")) snowScale = 1.0;
            // Render 4-bit images at full size as well
            if (snowPage.bitsPerPixel == 4) snowScale = 1.0;
            // Settings change only for a reduced decompression. For PDF the render DPI drops with
            // the scale, for example 200 * 0.5 = 100. The decompressed size becomes the scaled
            // pixel size, for example 2550 x 3300 at 0.5 gives 1275 x 1650. At 1.0 the defaults
            // from newSnowbnd stay.
            if (snowScale < 1.0) {
                if (snowPart.getMimeType().equals("application/pdf")) {
                    snowbnd.IMGLOW_set_pdf_input((int)(PDF_DPI * snowScale), PDF_PIXEL_DEPTH);
                }
                snowbnd.IMGLOW_set_decompsize((int)(snowPage.widthPixels * snowScale), (int)(snowPage.heightPixels * snowScale));
            }
            // Snowbound page indexes are zero-based, while part page numbers are one-based.
            int snowReturn = snowbnd.IMG_decompress_bitmap(new DataInputStream(snowPart.getData().getInputStream()), partPageNumber - 1);
            if (snowReturn != 0) {
                if (isOutOfMemoryRC(snowReturn)) {
                    
                    throw new OutOfMemoryError(getMessageForSnowRC(snowReturn));
                } else {
                    throw new CMBDocumentEngineException(getMessageForSnowRC(snowReturn));
                }
            }

            // Find image width and height on screen
            int resolution = getMaxResolution(snowPage);
            double pageWidth = getPageWidth(snowPage);
            double pageHeight = getPageHeight(snowPage);
            // Clamped to at least 1 because BufferedImage rejects a zero width or height.
            int finalWidth = Math.max((int)((double)resolution * pageWidth * scale), 1);
            int finalHeight = Math.max((int)((double)resolution * pageHeight * scale), 1);
            // The unswapped size is kept because the rotation transforms below are built from the
            // page's unrotated width and height.
            int finalRealWidth = finalWidth;
            int finalRealHeight = finalHeight;
            if ((rotation == 1) || (rotation == 3)) {
                // Swap due to rotation to 90 or 270, implying that
                // height is now width, and width is now height.
                int temp = finalWidth;
                finalWidth = finalHeight;
                finalHeight = temp;
            } 

            BufferedImage image;
            // A 1-bit page without annotations fits in 8-bit gray. Otherwise, any image over 16
            // MiB at 4 bytes per pixel uses an indexed type with one byte per pixel. Example: 2100
            // x 2100 * 4 = 17,640,000 bytes, which is above 16,777,216, so the image is indexed.
            if ((snowPage.bitsPerPixel == 1) && !annotate) {
                image = new BufferedImage(finalWidth, finalHeight, BufferedImage.TYPE_BYTE_GRAY);
            } else {
                if (finalWidth * finalHeight * 4 > MAX_IMAGE_BYTES) {
                    image = new BufferedImage(finalWidth, finalHeight, BufferedImage.TYPE_BYTE_INDEXED);
                } else {
                    image = new BufferedImage(finalWidth, finalHeight, BufferedImage.TYPE_3BYTE_BGR);
                }
            }
            Graphics2D g = (Graphics2D)image.getGraphics();

            // Set the rotation
            int rotationAngle = snowPage.permanentRotation;
            if (rotation == 0) rotationAngle += 0;
            else if (rotation == 1) rotationAngle += 90;
            else if (rotation == 2) rotationAngle += 180;
            else if (rotation == 3) rotationAngle += 270;
            snowbnd.display_angle(rotationAngle % 360);

            // Each call uses a new instance, so inversion, antialiasing, contrast and brightness
            // start from the defaults set by newSnowbnd. Contrast and brightness are set only when
            // they differ from 100.
            if (invert) {
                snowbnd.IMG_invert_bitmap();
            }
            if (antialias) {
                snowbnd.alias = 4;
            } else {
                snowbnd.alias = 0;
            }
            if (contrast != 100) snowbnd.IMGLOW_set_contrast((contrast - 100) * 255 / 200);
            if (brightness != 100) snowbnd.IMGLOW_set_brightness((brightness - 100) * 255 / 200);
            snowReturn = snowbnd.IMG_display_bitmap(g, 0, 0, image.getWidth(), image.getHeight());
            if (snowReturn != 0) {
                if (isOutOfMemoryRC(snowReturn)) {
                        
                    throw new OutOfMemoryError(getMessageForSnowRC(snowReturn));
                } else {
                    throw new CMBDocumentEngineException(getMessageForSnowRC(snowReturn));
                }
            }
            // Releases the Snowbound instance once the bitmap is painted. Everything after this
            // works only on the Java image.
            snowbnd.finalize();

            // Rotate images as requested by the user's rotation of the document, if any.
            if (rotationAngle == 90) {
                g.translate(finalRealWidth / 2, finalRealHeight / 2);
                g.rotate(Math.PI / 2);
                g.translate(-finalRealHeight / 2, -finalRealWidth / 2);
                g.translate(0, -finalRealHeight + finalRealWidth);
            } else if (rotationAngle == 180) {
                g.rotate(Math.PI, finalRealWidth / 2, finalRealHeight / 2);
            } else if (rotationAngle == 270) {
                g.translate(finalRealWidth / 2, finalRealHeight / 2);
                g.rotate(4.71238898038469);
                g.translate(-finalRealHeight / 2, -finalRealWidth / 2);
                g.translate(finalRealHeight - finalRealWidth, 0);
            }
            // Page coordinates are unscaled, so the scale is applied after the rotation.
            g.scale(scale, scale);

            // Yes, the redactions and the annotation set are also synchronized on the document.
            for (int i = 0; i < snowPage.redactions.size(); i++) {
                Rectangle thisRectangle = ((Rectangle)snowPage.redactions.get(i));
                g.setColor(Color.black);
                g.fillRect(thisRectangle.x, thisRectangle.y, thisRectangle.width, thisRectangle.height);
            }   
            if ((snowPage.document.annotationSet != null) && annotate) {
                CMBPageAnnotation[] pageAnnotations;
                pageAnnotations = snowPage.document.annotationSet.getPageAnnotations(snowPage.originalPageNumber);
                for (int i = pageAnnotations.length - 1; i >= 0; i--) {
                    pageAnnotations[i].draw(g);
                }
            }
            g.dispose();
            return image;
        }
    }


    /**
     * Indicates the maximum supported scale for the page.
     * 
     * @return double, the maximum scale factor for the image
     * @param page, Object, the page for which to return the maximum scale factor
     * @param mimeType, String, the MIME type of the document containing the page
     */
    public double getPageMaxScale(Object page, String mimeType) {
    
        // With drawPage the limit is based on the page resolution only.
        if (useDrawPage) {
            // Example: 96 DPI gives 10 and 300 DPI gives 3.2.
            return 960.0 / Math.max(getPageXResolution(page),getPageYResolution(page));
        }
        
        SnowPage snowPage = ((SnowPage)page);
        // The integer division happens before the logarithm. Example: 8.5 x 11 inches at 96 DPI is
        // 816 * 1056 * 4 = 3,446,784 bytes, 67,108,864 / 3,446,784 = 19, and log2(19) ≈ 4.25. The
        // result is never below 1.
        double maxScale = Math.log(MAX_IMAGE_BYTES * 4 / Math.max((int)(getPageXResolution(snowPage) * getPageWidth(snowPage)) * (int)((double)getPageYResolution(snowPage) * getPageHeight(snowPage)) * 4, 1024)) / Math.log(2);
        return Math.max(maxScale, 1);
    }

    /**
     * Indicates the minimum supported scale for the document.
     *
     * @return double, the minimum scale factor for the image
     * @param page, Object, the page for which to return the minimum scale factor
     * @param mimeType, String, the MIME type of the document containing the page
     */
    public double getPageMinScale(Object page, String mimeType) {
        return .01;
    }

    /**
     * Indicates whether pages can be deleted, copied, or moved.
     *
     * @return boolean, true indicates pages can be deleted, copied, or 
     *  moved
     * @param document, Object, the document to be considered for 
     *  page deletion, copy, or movement
     */
    public boolean canManipulatePages(Object document) {
        SnowDocument snowDocument = (SnowDocument)document;
        // PDF pages cannot be manipulated
        if (snowDocument.mimeType.equals("application/pdf")) {
            return false;
        }
        return true;
    }

    /**
     * Creates a blank, empty document with the default
     * MIME type for the engine.
     *
     * @returns Object, the blank document created
     */
    public Object createDocument() {
        SnowDocument snowDocument = new SnowDocument();
        // allPagesLoaded keeps loadAllPages from counting this empty document. Its pages arrive
        // through copyPages or movePages.
        snowDocument.allPagesLoaded = true;
        snowDocument.parts = new SnowPart[0];
        snowDocument.pageCount = 0;
        snowDocument.mimeType = "image/tiff";
        return snowDocument;
    }

    /**
     * This removes pages from the given document.
     *
     * @param document, Object, the document from which to delete the pages
     * @param startPageNumber, int, the first page to be deleted.  Guaranteed
     *  to be less than or equal to endPageNumber, and to be within the bounds
     *  of the document
     * @param endPageNumber, int, the last page to be deleted.  Guaranteed
     *  to be greater than or equal to startPageNumber, and to be within
     *  the bounds of the document
     */
    public void deletePages(Object document, int startPageNumber, int endPageNumber) {
        SnowDocument snowDocument = (SnowDocument)document;
        loadAllPages(snowDocument);
        for (int i = startPageNumber; i <= snowDocument.pageCount; i++) {
            Integer thisPageNumber = new Integer(i);
            if (i <= endPageNumber) {
                // Stuff getting deleted
                snowDocument.loadedPages.remove(thisPageNumber);
            } else {
                // Move page number down by the number of pages deleted
                SnowPage thisPage = (SnowPage)snowDocument.loadedPages.remove(thisPageNumber);
                snowDocument.loadedPages.put(new Integer(i - (endPageNumber - startPageNumber + 1)), thisPage);
            }
        }
        snowDocument.pageCount -= (endPageNumber - startPageNumber + 1);
    }

    /**
     * This copies pages from one document to another, inserting or replacing them.
     *
     * @param documentFrom, Object, the source document from which to copy the pages
     * @param startPageFrom, int, the first page to be copied.  Guaranteed
     *  to be less than or equal to endPageFrom, and to be within the bounds
     *  of the document
     * @param endPageFrom, int, the last page to be copied.  Guaranteed
     *  to be greater than or equal to startPageFrom, and to be within
     *  the bounds of the document
     * @param documentTo, Object, the destination document to which to copy the pages
     * @param startPageTo, int, the point at which to add or replace pages in
     *  documentTo
     * @param insert, boolean, true indicates the pages are to be added while
     *  false indicates they are to overwrite destination pages
     */
    public void copyPages(Object documentFrom, int startPageFrom, int endPageFrom,
            Object documentTo, int startPageTo, boolean insert) {
        SnowDocument fromDocument = (SnowDocument)documentFrom;
        SnowDocument toDocument = (SnowDocument)documentTo;
        loadAllPages(fromDocument);
        loadAllPages(toDocument);
        for (int i = startPageFrom; i <= endPageFrom; i++) {
            // A cloned page is used so that the page objects already loaded for the
            // source document stay untouched.
            int toPage = startPageTo + i - startPageFrom;
            // Within one document, the copies inserted before the source push it down.
            int fromPage = (insert && (fromDocument == toDocument) && (startPageTo <= startPageFrom)) ? i + i - startPageFrom : i;
            if (insert || (toPage > toDocument.pageCount)) {
                copyPage(fromDocument, fromPage, toDocument, toPage);
            } else {
                toDocument.loadedPages.put(new Integer(toPage), ((SnowPage)fromDocument.loadedPages.get(new Integer(i))).clone());
            }
        }
    }

    /**
     * This makes an exact page copy object and puts it at the destination index.
     */
    private void copyPage(SnowDocument fromDocument, int fromPage, SnowDocument toDocument, int startPageTo) {
        // The clone has its own redactions list but shares the document reference. The copy
        // keeps reading its image from the source document's parts.
        SnowPage fromPageCopy = (SnowPage)((SnowPage)fromDocument.loadedPages.get(new Integer(fromPage))).clone();   
        // Push down all pages after
        for (int i = toDocument.pageCount; i >= startPageTo; i--) {
            // Pages are shifted starting from the highest number, so no entry is overwritten
            // before it moves. For example, with 4 pages and startPageTo 2, keys 4, 3 and 2 become
            // 5, 4 and 3.
            SnowPage thisPage = (SnowPage)toDocument.loadedPages.remove(new Integer(i));
            toDocument.loadedPages.put(new Integer(i + 1), thisPage);
        } 
        toDocument.loadedPages.put(new Integer(startPageTo), fromPageCopy);
        toDocument.pageCount++;
    }

    /**
     * This moves pages from one document to another, inserting or replacing them.
     *
     * @param documentFrom, Object, the source document from which to move the pages
     * @param startPageFrom, int, the first page to be moved.  Guaranteed
     *  to be less than or equal to endPageFrom, and to be within the bounds
     *  of the document
     * @param endPageFrom, int, the last page to be moved.  Guaranteed
     *  to be greater than or equal to startPageFrom, and to be within
     *  the bounds of the document
     * @param documentTo, Object, the destination document to which to move the pages
     * @param startPageTo, int, the point at which to add or replace pages in
     *  documentTo
     * @param insert, boolean, true indicates the pages are to be added while
     *  false indicates they are to overwrite destination pages
     */
    public void movePages(Object documentFrom, int startPageFrom, int endPageFrom,
            Object documentTo, int startPageTo, boolean insert) {
        SnowDocument fromDocument = (SnowDocument)documentFrom;
        SnowDocument toDocument = (SnowDocument)documentTo;
        loadAllPages(fromDocument);
        loadAllPages(toDocument);
        for (int i = startPageFrom; i <= endPageFrom; i++) {
            if (fromDocument != toDocument) {
                movePage(fromDocument, startPageFrom, toDocument, startPageTo + i - startPageFrom);
            } else if (startPageTo <= startPageFrom) {
                // Within one document, moving up: the pages moved so far stand before the next one.
                movePage(fromDocument, i, toDocument, startPageTo + i - startPageFrom);
            } else {
                // Moving down: each removal shifts the next page and the insert point down by one.
                movePage(fromDocument, startPageFrom, toDocument, startPageTo - 1);
            }
        }
    }

    /**
     * This moves a page from one document to the destination one at the index specified.
     */
    public void movePage(SnowDocument fromDocument, int fromPage, SnowDocument toDocument, int startPageTo) {

        // Remove the page from the source document and shift the following pages up.
        SnowPage movingPage = (SnowPage)fromDocument.loadedPages.remove(new Integer(fromPage));
        for (int i = fromPage + 1; i <= fromDocument.pageCount; i++) {
            // Pages are shifted upward from low to high, so each key is free before the next page
            // moves into it.
            SnowPage thisPage = (SnowPage)fromDocument.loadedPages.remove(new Integer(i));
            fromDocument.loadedPages.put(new Integer(i - 1), thisPage);
        }
        fromDocument.pageCount--;

         // Add pages to target document.
        for (int i = toDocument.pageCount; i >= startPageTo; i--) {
            // Shifted from the highest number down for the same reason as in copyPage.
            SnowPage thisPage = (SnowPage)toDocument.loadedPages.remove(new Integer(i));
            toDocument.loadedPages.put(new Integer(i + 1), thisPage);
        } 
        toDocument.loadedPages.put(new Integer(startPageTo), movingPage);
        toDocument.pageCount++;
    }

    /**
     * This makes sure that everything on a document that it can track is loaded.
     * Any operations on it after this must assume all pages exist and the loaded
     * pages hashtable can be queried for access.
     */
    private void loadAllPages(SnowDocument document) {
        if (!document.allPagesLoaded) {
            try {
                if ((document.parts.length > 0) && (document.pageCount == 0)) {
                    getNumberOfPages(document);
                }
                for (int i = 0; i < document.pageCount; i++) {
                    Integer thisPage = new Integer(document.pageCount);
                    if (!document.loadedPages.contains(thisPage)) {
                        loadPage(document, i + 1);
                    }
                }
            } catch (IOException e) {
                throw new CMBDocumentEngineException(e.getMessage(), e);
            }
            document.allPagesLoaded = true;
        }
    }

    /**
     * This adds the specified rotation to the page passed in.
     *
     * @param page, Object, the page to be rotated
     * @param rotationAmount, int, the amount of rotation to be done.  The value
     *  passed in is 1, 2, or 3, representing 90, 180, or 270 rotation amounts.
     */
    public void rotatePage(Object page, int rotationAmount) {
        SnowPage thisPage = (SnowPage)page;
        // Amounts other than 1, 2 or 3 leave the rotation unchanged. The result stays in 0..270,
        // for example 270 + 180 = 450 becomes 90.
        if (rotationAmount == 1) {
            thisPage.permanentRotation += 90;
        } else if (rotationAmount == 2) {
            thisPage.permanentRotation += 180;
        } else if (rotationAmount == 3) {
            thisPage.permanentRotation += 270;
        }
        thisPage.permanentRotation = thisPage.permanentRotation % 360;
    }

    /**
     * Indicates whether the engine can write a document
     * of the given MIME type.
     *
     * @return boolean, true indicates the engine can write the given MIME type
     * @param mimeType, String, the MIME type to write to
     */
    public boolean canWriteDocument(String sourceMIMEType, String mimeType) {
    
        // Return the unique MIME types which Snowbound can write
        if (mimeType.equals("image/tiff")) {
            return true;
        } 
        if (mimeType.equals("image/tif")) {
            return true;
        } 
        if (mimeType.equals("image/jpeg")) {
            return true;
        } 
        if (mimeType.equals("image/jpg")) {
            return true;
        }
        if (mimeType.equals("image/gif")) {
            return true;
        }
        if (mimeType.equals("image/bmp")) {
            return true;
        }
        if (mimeType.equals("image/png")) {
            return true;
        }
        if (mimeType.equals("application/vnd.ibm.modcap")) {
            return false;
        }
        if (mimeType.equals("application/pdf")) {
            return true;
        }
        if (mimeType.equals("text/plain")) {
            // Text output is offered only for text sources.
            return sourceMIMEType.equals("text/plain");
        }
        if (mimeType.equals("image/pcx")) {
            return true;
        }
        if (mimeType.equals("text/html")) {
            return true;
        }
        return false;
    }

    /** 
     * Writes the document as-is as the given MIME type, 
     * if this engine is capable of writing the given MIME type.
     *
     * @param document, Object, the document to be written to file
     * @param fullDocumentContentType, String, this indicates the MIME type as 
     *  which to write the document
     * @param out, OutputStream, the OutputStream to which to write the document
     *
     * @exception IOException on any IOException writing the data to file
     */
    public void writeDocument(Object document, String fullDocumentContentType, OutputStream out) throws IOException {
        writeDocument(document, false, false, fullDocumentContentType, out);
    }

    /**
     * Writes the document to the given OutputStream as the given MIME
     * type, if this engine is capable of writing the given MIME type.
     * <p>
     * If annotate is true, then all annotations in this engine's document data
     * are drawn on all pages of the document.
     * </p> 
     * <p> 
     * If originalColors is true, then the document is written at
     * the same or higher bits per pixel per page than the page itself.
     * </p>
     *
     * @param document, Object, the document to be written to file
     * @param annotate, boolean, indicates whether the image should be annotated or not.
     * @param originalColors if true then write with the same or higher bits per pixel
     * @param fullDocumentContentType, String, this indicates the MIME type as 
     *  which to write the document
     * @param out, OutputStream, the OutputStream to which to write the document
     *
     * @exception IOException on any IOException writing the data to file
     */
    public void writeDocument(Object document, boolean annotate, boolean originalColors, String fullDocumentContentType, OutputStream out) throws IOException {

        SnowDocument snowDocument = (SnowDocument)document;
        trace(snowDocument, "writeDocument called");
        // Checked before the document lock: these single-image formats accept one page only.
        if ((getNumberOfPages(document) > 1) && (fullDocumentContentType.equals("image/gif") ||
                fullDocumentContentType.equals("image/jpeg") || fullDocumentContentType.equals("image/png") || 
                fullDocumentContentType.equals("image/pcx") || fullDocumentContentType.equals("image/bmp"))) {
            throw new CMBDocumentEngineException(PViewerUtilities.getMessage("SnowboundEngine.multipageToImageWrite",
                    new String [] {fullDocumentContentType}));
        }
        
        // All pages are written under one lock, so drawing and page changes on this document wait
        // until the write ends.
        synchronized (snowDocument) { // all pages are done at once so we lock the entire document

            loadAllPages(snowDocument);
            if (fullDocumentContentType.equals("text/plain") && snowDocument.mimeType.equals("text/plain") &&
            		(snowDocument.parts.length == 1) && !annotate) { // only one text/plain datastream, easy case
                // The stored part bytes are UTF-8. They are written back in the part's original
                // encoding, or in the platform default when none was given.
                byte[] byteArray = snowDocument.parts[0].getData().getByteArray(0, snowDocument.parts[0].partSize);
                // Convert back to the part's original encoding.
                String textString = new String(byteArray, "UTF-8");
                if (snowDocument.parts[0].partEncoding == null) { // default encoding value
                    byteArray = textString.getBytes();
                } else {
                    byteArray = textString.getBytes(snowDocument.parts[0].partEncoding);
                }
                out.write(byteArray);
            } else { // convert the pages to image format 

                // Write parts out to temp location
                File tempFile = File.createTempFile("cmbview", "tmp");
                // Every page is saved to the same temporary file path, which the finally block
                // deletes.
                BufferedInputStream in = null;
                try {
	                Snowbnd snowbnd;
	                for (int i = 1; i <= snowDocument.pageCount; i++) {
	                    Integer key = new Integer(i);
	                    SnowPage snowPage = (SnowPage)snowDocument.loadedPages.get(key);
	                    SnowPart snowPart = snowPage.getPart();
	                    snowbnd = newSnowbnd(snowPart.getMimeType());
	                    DataInputStream partIn = new DataInputStream(snowPart.getData().getInputStream());
	                    double pdfAdjustFactor = 1;
	                    if (snowPart.getMimeType().equals("application/pdf")) {
	                        // PDF pages are decompressed at 200 DPI, so redrawing at 200 / 96 ≈
	                        // 2.083 keeps their full pixel size.
	                        pdfAdjustFactor = PDF_DPI / (double)DEFAULT_DPI;
	                    }
	                    
	                    int snowReturn = snowbnd.IMG_decompress_bitmap(partIn, snowPage.getPartPageNumber() - 1);
	                    if (snowReturn != 0) {
	                        // set valid to false so that we do not reload the page when we run out of memory.
	                        snowPage.valid = false;
	                        snowPage.validated = true;
	                        if (isOutOfMemoryRC(snowReturn)) {
	                            throw new OutOfMemoryError(getMessageForSnowRC(snowReturn));
	                        } else {
	                            throw new CMBDocumentEngineException(getMessageForSnowRC(snowReturn));
	                        }
	                    }
	                    snowPage.valid = true;
	                    snowPage.validated = true;
	                    if (fullDocumentContentType.equals("application/pdf")) {
	                        // The output page size is in points at 72 per inch, so 816 x 1056
	                        // pixels at 96 DPI gives 612 x 792.
	                        if (snowPage.widthPixels == 0) {
	                            retrievePageMetaData(snowPage);
	                        }
	                        // PDF output size in points (72 per inch) from 96 DPI pixels
	                        snowbnd.IMGLOW_set_pdf_output(snowPage.widthPixels * 72 / 96, snowPage.heightPixels * 72 / 96);
	                    }
	
	                    // Only pages with redactions, or with annotations when annotate is set,
	                    // are redrawn through a Java image. All other pages go straight from the
	                    // decompressed bitmap to the file.
	                    if ((annotate && (snowPage.document.annotationSet != null) &&
	                            snowPage.document.annotationSet.getPageAnnotations(snowPage.originalPageNumber).length > 0) || snowPage.redactions.size() > 0) {
	                        // Redactions and/or annotations for this page are drawn into the image.
	                        double scale = 1.0;
	                        scale = scale * pdfAdjustFactor;
	                        int rotation = 0;
	                        boolean antialias = false;
	                        int contrast = 100;
	                        int brightness = 100;
	                        boolean invert = false;
	                        int finalWidth = (int)(getPageXResolution(snowPage) * getPageWidth(snowPage) * scale);
	                        int finalHeight = (int)(getPageYResolution(snowPage) * getPageHeight(snowPage) * scale);
	                        if ((rotation == 1) || (rotation == 3)) {
	                            // Swap due to rotation to 90 or 270, implying that
	                            // height is now width, and width is now height.
	                            int temp = finalWidth;
	                            finalWidth = finalHeight;
	                            finalHeight = temp;
	                        }
	
	                        BufferedImage image = new BufferedImage(finalWidth, finalHeight, BufferedImage.TYPE_3BYTE_BGR);
	                        Graphics2D g = (Graphics2D)image.getGraphics();
	
	                        // Set the rotation
	                        int rotationAngle = snowPage.permanentRotation;
	                        if (rotation == 0) rotationAngle += 0;
	                        else if (rotation == 1) rotationAngle += 90;
	                        else if (rotation == 2) rotationAngle += 180;
	                        else if (rotation == 3) rotationAngle += 270;
	                        snowbnd.display_angle(rotationAngle % 360);
	
	                        if (invert) {
	                            snowbnd.IMG_invert_bitmap();
	                        }
	                        if (antialias) {
	                            snowbnd.alias = 4;
	                        } else {
	                            snowbnd.alias = 0;
	                        }
	                        if (contrast != 100) snowbnd.IMGLOW_set_contrast((contrast - 100) * 255 / 200);
	                        if (brightness != 100) snowbnd.IMGLOW_set_brightness((brightness - 100) * 255 / 200);
	                        snowReturn = snowbnd.IMG_display_bitmap(g, 0, 0, image.getWidth(), image.getHeight());
	                        // Dispose of the current page.
	                        snowbnd.finalize();
	                        if (snowReturn != 0) {
	                            if (isOutOfMemoryRC(snowReturn)) {
	                                throw new OutOfMemoryError(getMessageForSnowRC(snowReturn));
	                            } else {
	                                throw new CMBDocumentEngineException(getMessageForSnowRC(snowReturn));
	                            }
	                        }
	                        // Rotate images as requested by the user's rotation of the document, if any.
	                        if (rotationAngle == 90) {
	                            g.translate(finalWidth / 2, finalHeight / 2);
	                            g.rotate(Math.PI / 2);
	                            g.translate(-finalHeight / 2, -finalWidth / 2);
	                            g.translate(0, -finalHeight + finalWidth);
	                        } else if (rotationAngle == 180) {
	                            g.rotate(Math.PI, finalWidth / 2, finalHeight / 2);
	                        } else if (rotationAngle == 270) {
	                            g.translate(finalWidth / 2, finalHeight / 2);
	                            g.rotate(4.71238898038469);
	                            g.translate(-finalHeight / 2, -finalWidth / 2);
	                            g.translate(finalHeight - finalWidth, 0);
	                        }
	                        g.scale(scale, scale);
	
	                        // Yes, the redactions and the annotation set are also synchronized on the document.
	                        for (int l = 0; l < snowPage.redactions.size(); l++) {
	                            Rectangle thisRectangle = ((Rectangle)snowPage.redactions.get(l));
	                            g.setColor(Color.black);
	                            g.fillRect(thisRectangle.x, thisRectangle.y, thisRectangle.width, thisRectangle.height);
	                        }   
	                        if (snowPage.document.annotationSet != null) {
	                            CMBPageAnnotation[] pageAnnotations;
	                            pageAnnotations = snowPage.document.annotationSet.getPageAnnotations(snowPage.originalPageNumber);
	                            for (int l = pageAnnotations.length - 1; l >= 0; l--) {
	                                pageAnnotations[l].draw(g);
	                            }
	                        }
	                        g.dispose();
	                        // The redrawn image is loaded into a fresh instance. "image" is not
	                        // text/plain, so UTF-8 input is off.
	                        snowbnd = newSnowbnd("image");
	                        if (originalColors) {
	                            // With originalColors, a 1-bit page is dithered to black and white
	                            // and loaded at 1 bit, and pages of 24 bits or more stay at 24.
	                            // Other depths cannot keep their colours, so they throw.
	                            if (snowPage.bitsPerPixel == 1) {
	                                ditherToBinary(image);
	                                snowReturn = snowbnd.IMG_decompress_bitmap(image, (int)1);
	                            } else if (snowPage.bitsPerPixel >= 24) {
	                                snowReturn = snowbnd.IMG_decompress_bitmap(image, (int)24);
	                            } else {
	                                throw new CMBDocumentEngineException(PViewerUtilities.getMessage("SnowboundEngine.cannotWriteWithOriginalColors"));
	                            }
	                        } else {
	                            snowReturn = snowbnd.IMG_decompress_bitmap(image, (int)24);
	                        }
	                        if (snowReturn != 0) {
	                            if (isOutOfMemoryRC(snowReturn)) {
	                                throw new OutOfMemoryError(getMessageForSnowRC(snowReturn));
	                            } else {
	                                throw new CMBDocumentEngineException(getMessageForSnowRC(snowReturn));
	                            }
	                        }
	                        image.flush();
	                        // The image was drawn at getPageXResolution times scale pixels per
	                        // inch, so its stored DPI is scaled the same way. For a PDF page this
	                        // is 96 * 2.083 = 200.
	                        snowbnd.setXdpi((int)(snowPage.xResolution * scale));
	                        snowbnd.setYdpi((int)(snowPage.yResolution * scale));
	                        if (fullDocumentContentType.equals("application/pdf")) {
	                            // PDF output size in points (72 per inch) from 96 DPI pixels
	                            snowbnd.IMGLOW_set_pdf_output(snowPage.widthPixels * 72 / 96, snowPage.heightPixels * 72 / 96);
	                        }
	                    }
	                    if (snowPage.permanentRotation != 0) {
	                        // Example: a permanent rotation of 90 is passed as 9000.
	                        snowbnd.IMG_rotate_bitmap((int)snowPage.permanentRotation * 100);
	                    }
	                    snowReturn = snowbnd.IMG_save_bitmap(tempFile.getAbsolutePath(), getAppropriateImageType(fullDocumentContentType, snowbnd));
	                    // Dispose of the current page.
	                    snowbnd.finalize();
	                    // Only negative save results are treated as errors.
	                    if (snowReturn < 0) { // error
	                        if (isOutOfMemoryRC(snowReturn)) {
	                            throw new OutOfMemoryError(getMessageForSnowRC(snowReturn));
	                        } else {
	                            throw new CMBDocumentEngineException(getMessageForSnowRC(snowReturn));
	                        }
	                    }
	                } // for-loop processing each page
	                // Write file data out to callers stream.
	                in = new BufferedInputStream(new FileInputStream(tempFile.getAbsolutePath()));
	                byte[] buffer = new byte[1024];
	                int size = 0;
	                size = in.read(buffer);
	                while (size != -1) {
	                    out.write(buffer, 0, size);
	                    size = in.read(buffer);
	                }
                } finally {
	                if (in != null) {
	                    in.close();
	                }
	                // An IOException thrown from this finally block replaces any exception already
	                // propagating from the page loop.
	                if (tempFile.exists()) {
	                    if (!tempFile.delete()) {
	                        throw new IOException(PViewerUtilities.getMessage("DocumentEngine.tempFileDeleteFailed", 
	                                new String [] {tempFile.getAbsolutePath()}));
	                    }
	                }
                }
            }
        }
        trace(snowDocument, "writeDocument completed");
    }

    /**
     * Returns the Snow image type integer that is to be passed into image writing
     * snow methods for the given MIME type.
     */
    private int getAppropriateImageType(String fullDocumentContentType, Snowbnd snowbnd) {
        // The returned numbers are Snowbound format codes passed to IMG_save_bitmap. TIFF uses a
        // separate code for 1-bit bitmaps, and any type not listed throws.
        if (fullDocumentContentType.equals("image/gif")) {
            return 4;
        } else if (fullDocumentContentType.equals("image/jpeg")) {
            return 13;
        } else if (fullDocumentContentType.equals("image/tiff")) {
            int bpp = snowbnd.getBitsPerPixel();
            if (bpp == 1) {
                return 10;
            } else if ((bpp == 4) || (bpp == 8)) {
                return 9;
            } else {
                return 9;
            }
        } else if (fullDocumentContentType.equals("application/pdf")) {
            return 59;
        } else if (fullDocumentContentType.equals("image/pcx")) {
            return 2;
        } else if (fullDocumentContentType.equals("image/dcx")) {
            return 11;
        } else if (fullDocumentContentType.equals("image/bmp")) {
            return 1;
        } else if (fullDocumentContentType.equals("text/plain")) {
            return 38;
        } else if (fullDocumentContentType.equals("image/png")) {
            return 43;
        } else if (fullDocumentContentType.equals("application/afp")) {
            return 74;
        } else if (fullDocumentContentType.equals("application/vnd.ibm.modcap")) {
            return 74;
        }
        throw new CMBDocumentEngineException(PViewerUtilities.getMessage("DocumentEngine.mimeTypeCannotBeWritten"));
    }

    /**
     * Only -1 counts as out of memory. Callers then throw OutOfMemoryError instead of
     * CMBDocumentEngineException.
     */
    private boolean isOutOfMemoryRC(int snowReturnValue) {
        if (snowReturnValue == -1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Codes -1 to -38 map to message keys, with -15 and -17 sharing one. Any other value uses the
     * generic message with the number filled in.
     */
    private String getMessageForSnowRC(int snowReturnValue) {
        if (snowReturnValue == -1) {
            return PViewerUtilities.getMessage("SnowboundEngine.outOfMemory");
        } else if (snowReturnValue == -2) {
            return PViewerUtilities.getMessage("SnowboundEngine.openCallFailed");
        } else if (snowReturnValue == -3) {
            return PViewerUtilities.getMessage("SnowboundEngine.badFormat");
        } else if (snowReturnValue == -4) {
            return PViewerUtilities.getMessage("SnowboundEngine.invalidString");
        } else if (snowReturnValue == -5) {
            return PViewerUtilities.getMessage("SnowboundEngine.internalProblem");
        } else if (snowReturnValue == -6) {
            return PViewerUtilities.getMessage("SnowboundEngine.cantCreateFile");
        } else if (snowReturnValue == -7) {
            return PViewerUtilities.getMessage("SnowboundEngine.unrecognizedDoc");
        } else if (snowReturnValue == -8) {
            return PViewerUtilities.getMessage("SnowboundEngine.noBitmapInfo");
        } else if (snowReturnValue == -9) {
            return PViewerUtilities.getMessage("SnowboundEngine.errorWritingDisk");
        } else if (snowReturnValue == -10) {
            return PViewerUtilities.getMessage("SnowboundEngine.displayOutOfRange");
        } else if (snowReturnValue == -11) {
            return PViewerUtilities.getMessage("SnowboundEngine.pageDoesNotExist");
        } else if (snowReturnValue == -12) {
            return PViewerUtilities.getMessage("SnowboundEngine.fileTruncated");
        } else if (snowReturnValue == -13) {
            return PViewerUtilities.getMessage("SnowboundEngine.badImageHandle");
        } else if (snowReturnValue == -14) {
            return PViewerUtilities.getMessage("SnowboundEngine.noImageDataOnClipboard");
        } else if (snowReturnValue == -15) {
            return PViewerUtilities.getMessage("SnowboundEngine.twainDriverNotFound");
        } else if (snowReturnValue == -16) {
            return PViewerUtilities.getMessage("SnowboundEngine.badScannerDriver");
        } else if (snowReturnValue == -17) {
            return PViewerUtilities.getMessage("SnowboundEngine.twainDriverNotFound");
        } else if (snowReturnValue == -18) {
            return PViewerUtilities.getMessage("SnowboundEngine.userCancel");
        } else if (snowReturnValue == -19) {
            return PViewerUtilities.getMessage("SnowboundEngine.evaluationCopyExpired");
        } else if (snowReturnValue == -20) {
            return PViewerUtilities.getMessage("SnowboundEngine.noDesignMode");
        } else if (snowReturnValue == -21) {
            return PViewerUtilities.getMessage("SnowboundEngine.saveNotBPP");
        } else if (snowReturnValue == -22) {
            return PViewerUtilities.getMessage("SnowboundEngine.notSupportedPalettized");
        } else if (snowReturnValue == -23) {
            return PViewerUtilities.getMessage("SnowboundEngine.noLZWorGIF");
        } else if (snowReturnValue == -24) {
            return PViewerUtilities.getMessage("SnowboundEngine.dllNotLoaded");
        } else if (snowReturnValue == -25) {
            return PViewerUtilities.getMessage("SnowboundEngine.onTheFlyNotSupported");
        } else if (snowReturnValue == -26) {
            return PViewerUtilities.getMessage("SnowboundEngine.noTransparency");
        } else if (snowReturnValue == -27) {
            return PViewerUtilities.getMessage("SnowboundEngine.compressionNotSupported");
        } else if (snowReturnValue == -28) {
            return PViewerUtilities.getMessage("SnowboundEngine.scanningCompleted");
        } else if (snowReturnValue == -29) {
            return PViewerUtilities.getMessage("SnowboundEngine.noPagesReady");
        } else if (snowReturnValue == -30) {
            return PViewerUtilities.getMessage("SnowboundEngine.noDelayInAnimatedGIF");
        } else if (snowReturnValue == -31) {
            return PViewerUtilities.getMessage("SnowboundEngine.tiffTagNoFound");
        } else if (snowReturnValue == -32) {
            return PViewerUtilities.getMessage("SnowboundEngine.tiledTIFFNotValid");
        } else if (snowReturnValue == -33) {
            return PViewerUtilities.getMessage("SnowboundEngine.functionNotSupported");
        } else if (snowReturnValue == -34) {
            return PViewerUtilities.getMessage("SnowboundEngine.autofeedFailed");
        } else if (snowReturnValue == -35) {
            return PViewerUtilities.getMessage("SnowboundEngine.fastTransferNotSupported");
        } else if (snowReturnValue == -36) {
            return PViewerUtilities.getMessage("SnowboundEngine.noPDFSupport");
        } else if (snowReturnValue == -37) {
            return PViewerUtilities.getMessage("SnowboundEngine.noABICSupport");
        } else if (snowReturnValue == -38) {
            return PViewerUtilities.getMessage("SnowboundEngine.exception");
        } else {
            return PViewerUtilities.getMessage("SnowboundEngine.unexpected", new Object[] {new Integer(snowReturnValue)});
        }
    }

    /**
     * Indicates whether the engine can write a page
     * of the given MIME type.
     *
     * @return boolean, true indicates the engine can write the given MIME type
     * @param pageMimeType, String, the MIME type to write to
     */
    public boolean canWritePage(Object page, String pageMimeType) {
    	// Pages are drawn to a Java image and written out as PNG.
    	if (pageMimeType.equals("image/png")) return true;
    	return false; 	
    }

    /** 
     * Writes the page data as the given MIME type, at the given rotation
     * and scale, with unchanged contrast and brightness.
     *
     * @param pageObject, Object, the opaque object returned in a call to
     *  this engines loadPage method that represents the page to be
     *  drawn
     * @param rotation, int, indicates the rotation of the page drawing.
     *  This will be 0, 1, 2, or 3, representing 0, 90, 180, or 270 degrees
     * @param scale, double, the scale to be applied to the drawn page.
     * @param antialias, boolean, indicates whether the image should be antialiased
     *  (smoothed) or not.
     * @param invert, boolean, indicates whether the image should be inverted or not.
     * @param annotate, boolean, indicates whether the image should be annotated or not.
     * @param out, OutputStream, the OutputStream to which to write the document
     * @param pageMimeType, String, the MIME type to which the page will be written
     *
     * @exception IOException on any IOException writing the data to file
     * @exception CMBDocumentEngineException on any writing problem
     */
    public void writePage(Object pageObject, int rotation, double scale, boolean antialias, boolean invert, boolean annotate, OutputStream out, String pageMimeType) throws IOException, CMBDocumentEngineException {
        writePage(pageObject, rotation, scale, antialias, invert, annotate, 100, 100, out, pageMimeType);
    }

 
 	/** 
     * Writes the page data as a PNG image, at the given rotation and scale.
     *
     * @param pageObject, Object, the opaque object returned in a call to
     *  this engines loadPage method that represents the page to be
     *  drawn
     * @param rotation, int, indicates the rotation of the page drawing.
     *  This will be 0, 1, 2, or 3, representing 0, 90, 180, or 270 degrees
     * @param scale, double, the scale to be applied to the drawn page.
     * @param antialias, boolean, indicates whether the image should be antialiased
     *  (smoothed) or not.
     * @param invert, boolean, indicates whether the image should be inverted or not.
     * @param annotate, boolean, indicates whether the image should be annotated or not.
	 * @param contrast, int, a value in the range 0 to 200 where 100 is unchanged.
	 * @param brightness, int, a value in the range 0 to 200 where 100 is unchanged.
     * @param out, OutputStream, the OutputStream to which to write the document
     * @param pageMimeType, String, the MIME type to which the page will be written
     *
     * @exception IOException on any IOException writing the data to file
     * @exception CMBDocumentEngineException on any writing problem
     */
    public void writePage(Object pageObject, int rotation, double scale, boolean antialias, boolean invert, boolean annotate,
    		int contrast, int brightness, OutputStream out, String pageMimeType) throws IOException, CMBDocumentEngineException {

	    SnowPage snowPage = (SnowPage)pageObject;
	    SnowDocument snowDocument = snowPage.document;
	    trace(snowDocument, "writePage:hPage:" + pageObject + ":pageNumber:" + snowPage.getPartPageNumber() + ":enter");
	    BufferedImage pageImage = 
	    	(BufferedImage) getPageImage(pageObject, rotation, scale, antialias, invert, annotate, contrast, brightness);
    	if (pageImage == null) {
    	    throw new CMBDocumentEngineException(PViewerUtilities.getMessage("SnowboundEngine.badImageHandle"));
    	}
    	// Always writes PNG, whatever pageMimeType says. canWritePage accepts only image/png.
    	ImageWriter writer = (ImageWriter) ImageIO.getImageWritersByFormatName("png").next();
    	ImageOutputStream imageOutputStream = ImageIO.createImageOutputStream(out);
    	writer.setOutput(imageOutputStream);
    	writer.write(pageImage);
    	writer.dispose();
    	imageOutputStream.close();
	    trace(snowDocument, "writePage:hPage:" + pageObject + ":pageNumber:" + snowPage.getPartPageNumber() + ":exit");
    }
    
    private void trace(SnowDocument snowDocument, String message) {
        // Nothing is traced until initialize has set the callbacks. The document's hash code
        // identifies it in the message.
        if (callbacks != null && callbacks.traceEnabled()) {
            String callbackMessage = "CMBSnowboundEngine:" + message;
            if (snowDocument != null) callbackMessage += ":Document:" + snowDocument.hashCode();
            callbacks.trace(callbackMessage);
        }
    }

    /**
     * Callbacks for the annotation services object.  Annotation parts are not stored
     * by this engine, so these are no-ops.
     */
    private class AnnotationServicesCallbacks extends CMBAnnotationServicesCallbacks {

        /**
         * Adds a new annotation part; not stored by this engine.
         */
        public int addAnnotationPart(CMBAnnotationSet annotSet, byte[] partData) throws CMBAnnotationEngineException {
            return 0;
        }

        /**
         * Returns an annotation part; this engine has none.
         *
         * @param annotSet, CMBAnnotationSet, the annotation set for which to return the part
         * @param partID, int, the annotation part ID
         * @return InputStream, always null
         */
        public InputStream getAnnotationPart(CMBAnnotationSet annotSet, int partID) throws CMBAnnotationEngineException {
            return null;
        }

        /**
         * All privileges are granted.
         */
        public boolean getPrivilege(CMBAnnotationSet annotationSet, int privilege) throws CMBAnnotationEngineException {
            return true;
        }

        /**
         * Removes an annotation part; not stored by this engine.
         */
        public void removeAnnotationPart(CMBAnnotationSet annotationSet, int partID) throws CMBAnnotationEngineException {
        }

        /**
         * Trace messages are discarded.
         */
        public void trace(String message) {
        }

        /**
         * Tracing is disabled.
         */
        public boolean traceEnabled() {
            return false;
        }

        /**
         * Updates an annotation part; not stored by this engine.
         */
        public void updateAnnotationPart(CMBAnnotationSet annotSet, byte[] partData, int partID) throws CMBAnnotationEngineException {
        }
    }
    
    /** 
     * Returns the MIME type for the given resource in the document.
     *
     * @param document, Object, the document
     * @param resourceID, String, the unique identifier of the resource
     *
     * @returns String, the IANA MIME type of the resource
     * @exception IOException if there is any error
     */
    public String getDocumentResourceMimeType(Object document, String resourceID) throws IOException {
        return "image/png";
    }

    /**
     * Writes the document to the given OutputStream as the given MIME
     * type.  For text/html, an HTML page is written that references one
     * PNG resource per page, named with the given prefix.  Other types
     * are written as a normal document.
     *
     * @param document, Object, the document to be written to file
     * @param fullContentType, String, this indicates the MIME type as 
     *  which to write the document.
     * @param out, OutputStream, the OutputStream to which to write 
     *  the primary document resource
     * @param tempPrefix, String, the base name for links to page resources
     *
     * @exception IOException on any IOException writing the data to file
     */
    public void writeDocument(Object document, String fullContentType, OutputStream out, String tempPrefix) throws IOException {
        if (fullContentType.equals("text/html")) {
            SnowDocument snowDocument = (SnowDocument)document;
            synchronized (snowDocument) {
                loadAllPages(snowDocument);
                PrintStream html = new PrintStream(out);
                
                // write document in a simple HTML structure
                html.println("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">");
                html.println("<html>");
                html.println("<head>");
                html.println("<style type=\"text/css\">");
                html.println("\t@media print {");
                html.println("\t\t.printOnly {");
                html.println("\t\t\tdisplay: inline;");
                html.println("\t\t}");
                html.println("\t\t.screenOnly {");
                html.println("\t\t\tdisplay: none;");
                html.println("\t\t}");
                html.println("\t\tbody {");
                html.println("\t\t\tbackground-color: white;");
                html.println("\t\t}");
                html.println("\t}");
                html.println("\t@media screen {");
                html.println("\t\t.printOnly {");
                html.println("\t\t\tdisplay: none;");
                html.println("\t\t}");
                html.println("\t\t.screenOnly {");
                html.println("\t\t\tdisplay: inline;");
                html.println("\t\t}");
                html.println("\t\timg {");
                html.println("\t\t\tmargin: 4px;");
                html.println("\t\t\tborder: 1px solid #000000;");
                html.println("\t\t}");
                html.println("\t}");
                html.println("   br.pageBreak {");
                html.println("\t\tpage-break-before: always;");
                html.println("\t}");
                html.println("</style>");
                html.println("<script type=\"text/javascript\">");
                html.println("// This javascript dynamically copies the id property of page images to src property");
                html.println("// when the page is first shown.  This avoids unneeded page rendering on the server");
                html.println("// in document preview situations");
                html.println("");
                html.println("window.onload = showPages;");
                html.println("window.onscroll = showPages;");
                html.println("window.onresize = showPages;");
                html.println("");
                html.println("function showPages() {");
                html.println("\tvar images = document.body.getElementsByTagName(\"img\");");
                html.println("\tfor (var i = 0; i < images.length; i++) {");
                html.println("\t\tvar image = images[i];");
                html.println("\t\tif (image.src == \"\" && isShowing(image)) {");
                html.println("\t\t\timage.src = image.id;");
                html.println("\t\t}");
                html.println("\t}");
                html.println("}");
                html.println("");
                html.println("function isShowing(domObject) {");
                html.println("\tif (domObject.offsetTop + domObject.offsetHeight >= document.body.scrollTop) {");
                html.println("\t\tif (domObject.offsetTop <= document.body.scrollTop + document.body.clientHeight) {");
                html.println("\t\t\treturn true;");
                html.println("\t\t}");
                html.println("\t}");
                html.println("\treturn false;");
                html.println("}");
                html.println("");
                html.println("</script>");
                html.println("</head>");
                html.println("<body>");
                // pageCount is valid here because loadAllPages ran above.
                for (int i = 1; i <= snowDocument.pageCount; i++) {
                    Object page = loadPage(document, i);
                    // Sizes are in 96 DPI pixels, so 8.5 x 11 inches gives 816 x 1056.
                    int width = (int)(getPageWidth(page) * DEFAULT_DPI);
                    int height = (int)(getPageHeight(page) * DEFAULT_DPI);
                    dropPage(page);
                    // Each image's id holds its resource name and its src starts empty. The script
                    // copies id into src once the image scrolls into view. Example: prefix "doc"
                    // and page 3 give "docpage3.png".
                    html.println("<img id=\"" + tempPrefix + "page" + i + ".png\" width=" + width + " height=" + height + ">");
                    
                    // For the last page, don't print the page break
                    if (i < snowDocument.pageCount) {
                        html.println("<br class=\"pageBreak\">");
                    }
                }
                html.println("</body>");
                html.println("</html>");
            }
        } else {
            // Any type other than text/html goes through the normal writer.
            writeDocument(document, fullContentType, out);
        }
    }

    /** 
     * Writes the given page resource ("page" followed by the page number and an
     * extension) to the OutputStream as a PNG image.
     *
     * @param document, Object, the document containing the resource
     * @param resourceID, String, the identifier of the resource to be written
     * @param out, OutputStream, the OutputStream to which to write 
     *  the resource
     *
     * @exception IOException on any IOException writing the data
     */
    public void writeDocumentResource(Object document, String resourceID, OutputStream out) throws IOException {
        // resourceID must start with "page" followed by the number and a dot, so "page12.png"
        // loads page 12. An ID shorter than 4 characters, or without a dot, throws an index or
        // number format exception.
        if (!(resourceID.substring(0, 4).equals("page"))) {
            throw new CMBDocumentEngineException(PViewerUtilities.getMessage("SnowboundEngine.invalidResourceID",
                new String [] {resourceID}));
        }
        Object page = loadPage(document, Integer.parseInt(resourceID.substring(4, resourceID.indexOf("."))));
        // A scale of 96 / xdpi writes the page at 96 pixels per inch, matching the HTML size. For
        // example, a 300 DPI page uses 0.32.
        writePage(page, 0, DEFAULT_DPI / (double)getPageXResolution(page), true, false, false, 100, 100, out, "image/png");
    }

    /**
     * Indicates whether the engine can redact pages.
     *
     * @return boolean, true indicates the engine can redact pages
     */
    public boolean canRedactPage(Object page) {
        return true;
    }

    /**
     * Marks the indicated area on the given page with black in order
     * to remove that part of the image from the document for any file
     * write or user view.
     *
     * @exception IllegalArgumentException if the redaction rectangle is invalid
     *  for some reason
     * @param pageObject, Object, the page to be considered for redaction
     * @param redactionRectangle, Rectangle, the rectangular area of the page 
     *  to be redacted.
     */
    public void redactPage(Object pageObject, Rectangle redactionRectangle) throws IllegalArgumentException {
        ((SnowPage)pageObject).redactions.add(redactionRectangle);
    }

    /**
     * Indicates whether the engine can perform text searches.
     *
     * @return boolean, true indicates the engine can find
     * @param doc, Object, the document to be searched
     */
    public boolean canFind(Object doc) {
        // enableFind defaults to true, and only AFP and PDF documents are searchable.
        Boolean enableFind = new Boolean(properties.getProperty("enableFind", "true"));
        if (enableFind.booleanValue()) {
            SnowDocument snowDocument = (SnowDocument)doc;
            if (snowDocument.mimeType.equals("application/afp")) {
                return true;
            } else if (snowDocument.mimeType.equals("application/pdf")) {
                return true;
            }
        }
        return false;
    }
        
    /** 
     * Finds the string specified in the document passed in, and returns matches
     * in the matchInfo parameter.
     * Return information is {page, match number, x, y, width, height}. The page numbers 
     * are 1-based.
     *
     * @return boolean, true if a match was found
     * @param doc, Object, the opaque representation of the document
     * 	on which to find the given string
     * @param findString, String, the string to be found in the document
     * @param matchInfo, int[], identifies starting point on entry, match info
     * 	on exit
     * @param matchCase, boolean, whether to match the case of the string
     * @param searchBackward, boolean, whether to search toward the start of the document
     */
    public boolean find(Object doc, String findString, int[] matchInfo, boolean matchCase, boolean searchBackward) {
        SnowDocument snowDocument = (SnowDocument)doc;
        // On entry, matchInfo[0] is the 1-based page of the previous match (0 starts a new search)
        // and matchInfo[1] is the 1-based number of that match on its page. On success both are
        // updated, and matchInfo[2..5] receive x, y, width and height.
        int fromPageNumber = matchInfo[0];
        int fromMatchNumber = matchInfo[1];
        if (!searchBackward) {
            if (fromPageNumber == 0) {
                fromPageNumber = 1;
                fromMatchNumber = 0;
            }
            // Uses the cached pageCount without computing it, so a document whose page count was
            // never read finds nothing.
            for (; fromPageNumber <= snowDocument.pageCount; fromPageNumber++) {
                DataInputStream in = null;
                // Each page gets its own Snowbound instance. Text is read only from the first
                // part, through its data object directly, so getData must already have run for
                // that part.
                Snowbnd snowbnd = newSnowbnd(snowDocument.mimeType);

                in = new DataInputStream(snowDocument.parts[0].data.getInputStream());
                int[] pDataSize = new int[1];
                int[] pErrorCode = new int[1];
                byte[] imageText = snowbnd.IMGLOW_extract_text(in, pDataSize, pErrorCode, fromPageNumber - 1);
                // An extraction error is printed to standard error and ends the search as not
                // found.
                if (pErrorCode[0] != 0) {
                    System.err.println(getMessageForSnowRC(pErrorCode[0]));
                    return false;
                }
                // 1 = case sensitive, 0 = ignore case
                SNBD_SEARCH_RESULT[] searchInfo = snowbnd.IMGLOW_search_text(imageText, findString, matchCase ? 1 : 0, pErrorCode);
                snowbnd.finalize(); // Dispose of the current page.
                // fromMatchNumber counts the matches already returned on this page, so it is also
                // the index of the next one. Example: matchInfo {3, 2} returns searchInfo[2] as
                // match 3 of page 3.
                if ((searchInfo != null) && (searchInfo.length > fromMatchNumber)) {
                    // We found a match on this page.
                    matchInfo[0] = fromPageNumber;
                    matchInfo[1] = fromMatchNumber + 1;
                    IMG_RECT[] dumpThis = searchInfo[fromMatchNumber].rc;
                    // Only the first rectangle of a match is reported. Right and bottom are turned
                    // into width and height.
                    matchInfo[2] = dumpThis[0].left;
                    matchInfo[3] = dumpThis[0].top;
                    matchInfo[4] = dumpThis[0].right - matchInfo[2];
                    matchInfo[5] = dumpThis[0].bottom - matchInfo[3];

                    // Handle PDFs, because they are not being created at 96 dpi like we request,
                    // so we must convert to the right size for display here.
                    if (snowDocument.mimeType.equals("application/pdf")) {
                        // Text coordinates come back at the PDF render DPI, and 96 / 200 = 0.48
                        // converts them to the 96 DPI page space, so a left edge of 400 becomes
                        // 192. The compound assignment truncates each product back to int.
                        double pdfAdjustFactor = DEFAULT_DPI /(double)PDF_DPI;
                        matchInfo[2] *= pdfAdjustFactor;
                        matchInfo[3] *= pdfAdjustFactor;
                        matchInfo[4] *= pdfAdjustFactor;
                        matchInfo[5] *= pdfAdjustFactor;
                    }
                    return true;
                } else {
                    // Reset to search the next page for this search string.
                    fromMatchNumber = 0;
                }
            }
            return false; // value not found until end of document.
        } else {
            // Search backward
            if (fromPageNumber == 0) {
                // starting to backward search
                fromPageNumber = snowDocument.pageCount;
                fromMatchNumber = 0;
            } else if (fromMatchNumber == 1) {
                // found the first occurrance of the string on the page
                fromPageNumber--;
            }
            // After a match numbered 1, the search moves to the previous page. Otherwise, a match
            // number above 1 returns the previous match on the same page, and 0 or 1 returns the
            // page's last match. Example: {5, 3} returns match 2 of page 5, and {5, 1} returns the
            // last match of page 4.
            int msgCount = 0;
            for (; fromPageNumber > 0; fromPageNumber--) {
                DataInputStream in = null;

                Snowbnd snowbnd = newSnowbnd(snowDocument.mimeType);

                in = new DataInputStream(snowDocument.parts[0].data.getInputStream());
                int[] pDataSize = new int[1];
                int[] pErrorCode = new int[1];
                byte[] imageText = snowbnd.IMGLOW_extract_text(in, pDataSize, pErrorCode, fromPageNumber - 1);
                if (pErrorCode[0] != 0) {
                    System.err.println(getMessageForSnowRC(pErrorCode[0]));
                    return false;
                }
                // 1 = case sensitive, 0 = ignore case
                SNBD_SEARCH_RESULT[] searchInfo = snowbnd.IMGLOW_search_text(imageText, findString, matchCase ? 1 : 0, pErrorCode);
                snowbnd.finalize(); // Dispose of the current page.
                // A page with no matches is skipped unless an earlier match on the same page is
                // being stepped back to.
                if ((searchInfo != null) && ((fromMatchNumber > 1) || (searchInfo.length > 0))) {
                    matchInfo[0] = fromPageNumber;
                    if (fromMatchNumber <= 1) { // matches are returned from 1 for first occurrence of string
                        msgCount = searchInfo.length;
                    } else {
                        msgCount = fromMatchNumber - 1;
                    }
                    matchInfo[1] = msgCount;
                    IMG_RECT[] dumpThis = searchInfo[msgCount - 1].rc;
                    matchInfo[2] = dumpThis[0].left;
                    matchInfo[3] = dumpThis[0].top;
                    matchInfo[4] = dumpThis[0].right - matchInfo[2];
                    matchInfo[5] = dumpThis[0].bottom - matchInfo[3];

                    // Handle PDFs, because they are not being created at 96 dpi like we request,
                    // so we must convert to the right size for display here.
                    if (snowDocument.mimeType.equals("application/pdf")) {
                        double pdfAdjustFactor = DEFAULT_DPI /(double)PDF_DPI;
                        matchInfo[2] *= pdfAdjustFactor;
                        matchInfo[3] *= pdfAdjustFactor;
                        matchInfo[4] *= pdfAdjustFactor;
                        matchInfo[5] *= pdfAdjustFactor;
                    }

                    return true;
                }
                // Reset to search the next page for this search string.
                fromMatchNumber = 0;
            }
            return false; // value not found until start of document.
        }
    }   

    /**
     * Returns the string representation of this object.
     */
    public String toString() {
        return (super.toString() + " {" +
            "properties: " + properties + 
            " initialized: " + initialized +
            " useMemory: " + useMemory +
            " annotationServices: " + annotationServices +
            " drawPageSnowbnd: " + drawPageSnowbnd +
            " drawPageAdjustFactor: " + drawPageAdjustFactor +
            " lastDrawnPart: " + lastDrawnPart +
            " lastDrawnPageNumber: " + lastDrawnPageNumber +
            " lastDrawnPageInverted: " + lastDrawnPageInverted + 
            " userDrawPage: " + useDrawPage +
            "}");
    }

    /**
     * This is a utility method for this particular engine.  It converts
     * the given image to a black and white image applying a simple
     * ordered dither to the pixels.
     */
    private void ditherToBinary(BufferedImage image) {
        int width = image.getWidth();
        int height = image.getHeight();
        int[] line = new int[width];
        for (int y = 0; y < height; y++) {
            image.getRGB(0, y, width, 1, line, 0, width);
            int value = 0x00;
            for (int x = 0; x < width; x++) {
                int rgb = line[x];
                int red = (rgb & 0x00FF0000) >> 16;
                int green = (rgb & 0x0000FF00) >> 8;
                int blue = (rgb & 0x000000FF);
                // Intensity is the plain average of red, green and blue, in 0..255.
                int intensity = (red + green + blue) / 3;
                int yd = y % 4;
                int xd = x % 4;
                // The 4 x 4 map is indexed by x, then y, modulo 4, and a pixel turns white when
                // its intensity exceeds the threshold. Example: intensity 128 is white at (0, 0),
                // where the threshold is 16, and black at (0, 1), where it is 144.
                int threshold = ditherWeight[xd][yd];
                if (threshold < intensity) {
                    value = 0xFF;
                } else {
                    value = 0x00;
                }
                rgb = (value << 16) | (value << 8) | value;
                line[x] = rgb;
            }
            // The image keeps its type; only pure black or white RGB values are written back.
            image.setRGB(0, y, width, 1, line, 0, width);
        }
    }

    // 4x4 ordered dither threshold map
    private static int[][] ditherWeight = {
        {16, 144, 48, 176},
        {208, 80, 240, 112},
        {64,  192, 32, 160},
        {248, 128, 224, 96}
    }; 

    /**
     * Indicates whether the engine can show annotations on a page or not
     * for the given MIME type.  This engine always can.
     *
     * @return boolean, true indicates the engine can show annotations
     * @param page, Object, the page
     * @param pageMimeType, String, the MIME type to be considered for 
     *  annotation drawing
     */
    public boolean canShowAnnotations(Object page, String pageMimeType) {
        return true;
    }

 }
