package com.ibm.mm.viewer;

import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageFilter;
import java.awt.image.ImageProducer;
import java.awt.image.RGBImageFilter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/** 
 * The Java document engine.  It uses built-in Java support to load and
 * display images.
 *
 * <p>This Java document engine only supports GIF and JPEG images and URL
 * documents.  If an image cannot be loaded by Java no page is returned.
 * These are a few of the features that this engine does not support:
 *
 * <ul><li>Does not respect any annotations.
 *     <li>Enhancement method.
 * </ul>
 *
 */
public class CMBJavaDocumentEngine extends CMBDocumentEngine
{
    static final private String   copyright =
        "Licensed Materials - Property of IBM\n" + 
        "IBM Enterprise Information Portal  for Multiplatforms V8.1 (program number 5724-B43)\n" + 
        "(c ) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n" + 
        "US Government Users Restricted Rights -\n" + 
        "Use, duplication or disclosure restricted by GSA ADP Schedule\n" + 
        "Contract with IBM Corporation\n";

    /**
     * Only the lifecycle flag; none of the loading, writing or rendering methods in this class
     * check it.
     */
    private boolean _initialized = false;

    //
    // Document as loaded.
    //
    private class EngineDocument
    {
        public  String  mimeType;
        public  byte[]  data;
        /**
         * Set by loadPage before decoding starts, so it points at the latest page attempt even
         * when that load returned null.
         */
        EnginePage page;
    }

    //
    // Page of loaded document.
    //
    private class EnginePage
    {
        public EngineDocument document;
        public Image image;
    }    
   
    //
    // Component used for media tracking.
    //
    private Component _mediaTrackingComponent = new Panel();

    /**
     * Initialize this document engine.  The engine is now ready for loading, 
     * viewing and modifying documents and page images.
     *
     * @param callbacks Object implementing callbacks to be used to communicate
     *                  with the calling application.
     *
     * @param engineSettings  Settings specific to this document engine.
     */
    public void initialize(CMBDocumentEngineCallbacks callbacks,
                           Properties engineSettings)
    {
        _initialized = true ;
    }

    /**
     * Terminate this document engine.  After this call succeeds, this engine
     * cannot be used unless another initialize call is invoked successfully.
     */
    public void terminate()
    {
        // Loaded documents and pages are left as they are; only the flag changes.
        _initialized = false ;
    }

    /**
     * Returns whether or not this document engine is initialized (was
     * initialized by initialize() and not yet terminated by terminate()).
     *
     * @return <code>true</code> if the engine is initialized; <code>false</code> otherwise.
     */
    public boolean isInitialized()
    {
        return _initialized;
    }

    /**
     * Returns whether or not this engine can load documents of the given mime type.
     *
     * @param mimeType  The mime type of document in question.
     *
     * @return <code>true</code> if the engine supports the mimetype; <code>false</code>
     * otherwise.
     */
    public boolean canLoadDocument(String mimeType)
    {
        // This check ignores case, as do the image type checks of canPaginate, canRotate,
        // canInvert and the scale limits, which also accept "image/jpg". A null mimeType throws
        // NullPointerException.
        if (mimeType.equalsIgnoreCase("image/gif") ||
            mimeType.equalsIgnoreCase("image/jpeg") ||
            mimeType.equalsIgnoreCase("image/jpg") ||
            mimeType.equalsIgnoreCase("text/url"))
        {
            return true;
        }

        return false;
    }

    //
    // Returns whether the given MIME type names a GIF or JPEG image, ignoring case.
    //
    private static boolean isImageType(String mimeType)
    {
        return mimeType.equalsIgnoreCase("image/gif") ||
               mimeType.equalsIgnoreCase("image/jpeg") ||
               mimeType.equalsIgnoreCase("image/jpg");
    }

    /**
     * Load a document into this document engine.  This method in effect
     * reads the contents of inDoc and places them into a document object
     * loaded into the Java document engine.
     *
     * @param inDoc InputStream from which to read the document data.
     * @param length Length of the document data (ignored; the stream is read to its end).
     * @param mimeType MimeType of the document that is being passed.
     * @param userData User-defined data for communicating between the non engine
     *                 code and the engine.
     * @param engineData Engine-specific data (such as license or serial number).
     *
     * @return A java Object (opaque to the caller) that the engine will use
     *         to operate on the loaded document data.  If an error is encountered
     *         during load, this routine will throw an Exception.
     */
    public Object loadDocument(InputStream inDoc, int length, String mimeType,
                               InputStream userData, InputStream engineData)
        throws IOException
    {
        // Load the document into a temporary buffer.
        //
        EngineDocument document = new EngineDocument();
        document.mimeType = mimeType;

        // The length argument is not used; the stream is read until read returns -1, and an empty
        // stream yields zero-length data. The stream is not closed here.
        ByteArrayOutputStream baos = new ByteArrayOutputStream(32076);
        byte[] buffer = new byte[32767];
        int read = 0;
        // A read that returns 0 bytes just loops again; only -1 ends the loop.
        while (read >= 0)
        {
            read = inDoc.read(buffer);
            if (read >= 0)
                baos.write(buffer, 0, read);
        }
        document.data = baos.toByteArray();
        // Every other method casts the handle back to EngineDocument or EnginePage, so a handle
        // from elsewhere fails with ClassCastException.
        return document;    
    }

    /**
     * Release a document loaded into this document engine.
     *
     * @param documentHandle The java object returned from the earlier call to
     *                       loadDocument().
     */
    public void dropDocument(Object documentHandle)
    {
        // do nothing
    }

    /**
     * Determine if the engine can take documents of the given source MIME
     * type and format them into documents of the given target MIME type.
     *
     * @param sourceMimeType MIME type of the source document
     * @param targetMimeType MIME type of the target documents
     *
     * @return True if conversion is supported
     */
    public boolean canWriteDocument(String sourceMimeType, String targetMimeType)
    {
        // Comparison is case-sensitive; an identical type means the stored bytes are written back
        // unchanged.
        if (sourceMimeType.equals(targetMimeType))
        {
            return true;  // should be able to write in the native format
        }
        // The only conversion we can do is from URL to HTML
        if (sourceMimeType.equals("text/url") && targetMimeType.equals("text/html"))
            return true;
        // We don't support any other formats.
        return false;
    }

    /**
     * Write a document in the given target format.
     *
     * @param documentHandle A handle to the document to be written
     * @param mimeType Mime type of the output.
     * @param output OutputStream to be written to. 
     */
    public void writeDocument(Object documentHandle, String mimeType, OutputStream output) throws IOException
    {
        EngineDocument doc = (EngineDocument)documentHandle;
        // For text/url the stored bytes are the URL itself; it goes out escaped three times, in
        // the refresh target, the link target and the link text.
        if (doc.mimeType.equals("text/url") && mimeType.equals("text/html"))
        {
            // getBytes uses the platform default charset; these literals are ASCII, so the output
            // bytes are the same on any ASCII-compatible charset.
            output.write("<html>\n".getBytes());
            output.write("  <head>\n".getBytes());
            output.write("    <meta http-equiv=\"Refresh\" content=\"0;URL=".getBytes());
            writeEscaped(output, doc.data);
            output.write("\">\n".getBytes());
            output.write("  </head>\n".getBytes());
            output.write("  <body>\n".getBytes());
            output.write("  <a href=\"".getBytes());
            writeEscaped(output, doc.data);
            output.write("\">".getBytes());
            writeEscaped(output, doc.data);
            output.write("</a>\n".getBytes());
            output.write("  </body>\n".getBytes());
            output.write("</html>".getBytes());
        }
        else
        {
            // Every case other than url-to-HTML writes the raw bytes, even when mimeType differs
            // from the document's type.
            output.write(doc.data);
        }
    }

    //
    // Writes the given bytes with HTML special characters escaped.
    //
    private static void writeEscaped(OutputStream output, byte[] data) throws IOException
    {
        for (int i = 0; i < data.length; i++)
        {
            // Works byte by byte, so bytes of multi-byte characters, which are negative, never
            // match these cases and pass through unchanged. For example, "a&b" becomes "a&amp;b".
            switch (data[i])
            {
                case '&': output.write("&amp;".getBytes()); break;
                case '"': output.write("&quot;".getBytes()); break;
                case '<': output.write("&lt;".getBytes()); break;
                case '>': output.write("&gt;".getBytes()); break;
                // write(int) keeps the low 8 bits, so negative bytes are written back unchanged.
                default:  output.write(data[i]);
            }
        }
    }

    /// CMBDocumentEngine APIs for Paginating Documents ///
    /**
     * Determines if documents of the given mimetype can be paginated.
     *
     * @param mimeType The mime type.
     *
     * @return <code>true</code> if mimetype can be paginated; <code>false</code>
     * otherwise.
     */
    public boolean canPaginate(String mimeType)
    {
        // Like canLoadDocument, "image/jpg" and any letter case are accepted here.
        if (isImageType(mimeType))
        {
            return true;
        }

        return false;
    }

    /**
     * Returns the number of pages in the given document.  If this document
     * type does not provide pagination, then 1 should be returned.
     *
     * @param docHandle A handled to a loaded/created document.
     *
     * @return Number of pages in the document.
     */
    public int getNumberOfPages(Object docHandle)
    {
        // Always one page, which is why writeDocumentFromPages ignores its page range.
        return 1;
    }

    /**
     * Static boundaries on determining the maximum amount a page can be scaled.
     *
     * @param documentHandle A handled to a loaded/created document.
     * @param options Unused.
     *
     * @return the maximum scale factor of the page allowed.
     */
    public double getMaxScale(Object documentHandle, String options)
    {
        EngineDocument doc = (EngineDocument)documentHandle;
        if (isImageType(doc.mimeType))
            return 4.0;
        return 1.0;
    }

    /**
     * Static boundaries on determining the minimum amount a page can be scaled.
     *
     * @param documentHandle A handled to a loaded/created document.
     * @param options Unused.
     *
     * @return the minimum scale factor of the page allowed.
     */
    public double getMinScale(Object documentHandle, String options)
    {
        EngineDocument doc = (EngineDocument)documentHandle;
        if (isImageType(doc.mimeType))
            return .0125;
        return 1.0;
    }

    /**
     * Allows the caller to query the document engine as to what whether
     * or not this document type has enhancement capabilities.
     *
     * @param documentHandle A loaded document handle
     * @param options Document-engine specific options that could affect image
     *        enhancement support.
     *
     * @return <code>true</code> if document can be enhanced with image enhancement
     *         methods; <code>false</code> otherwise.
     */
    public boolean canEnhance(Object documentHandle, String options)
    {
        return false;
    }

    /**
     * Allows the caller to query the document engine as to what whether
     * or not this document type can be inverted.
     *
     * @param documentHandle A loaded document handle
     * @param options Document-engine specific options that could affect image
     *        inverting support.  Ignored.
     *
     * @return <code>true</code> if document can be inverted; <code>false</code> otherwise.
     */
    public boolean canInvert(Object documentHandle, String options)
    {
        EngineDocument doc = (EngineDocument)documentHandle;
        if (isImageType(doc.mimeType))
            return true;
        return false;
    }

    /**
     * Allows the caller to query the document engine as to what whether
     * or not this document type can be view with annotations.
     *
     * @param documentData A loaded document handle
     * @param options Document-engine specific options that could affect image
     *        annotations support.
     *
     * @return <code>true</code> if document can be viewed with annotations; <code>false</code> 
     *         otherwise.
     */
    public boolean canShowAnnotations(Object documentData, String options)
    {
        return false;
    }


    /**
     * Determine if the engine can take a page of a document of the given
     * source MIME type and format it into a single-page document of the 
     * given target MIME type.
     * 
     * @param sourceMimeType The MIME type of the source document
     * @param targetMimeType The MIME type of the single page document the given
     *         document/page is to be converted into.
     * 
     * @return <code>true</code> if the engine supports writing pages as
     *         <code>targetMimeType</code>; <code>false</code> otherwise.
     */
    public boolean canWritePage(String sourceMimeType, String targetMimeType)
    {
        // The source type is not checked; the page still has to decode through loadPage, which
        // fails for text/url data.
        if (targetMimeType.equals("image/jpeg"))
            return true;
        return false;
    }    

    /**
     * Convert a page of the given docHandle into a new single-page document.
     * The image is rendered as specified by the other options and always
     * written in JPEG format.
     *
     * @param documentPage  A handle to the page of the opened document to be converted.
     * @param degree        How much clockwise rotation the image should receive
     * @param scale         How much to scale the image
     * @param enhance       Whether the image should be enhanced
     * @param invert        Whether the image should be inverted
     * @param annotations   Whether annotations should be shown on the image
     * @param output        Where to write the image.
     * @param targetType    Target document type.
     */
    public void writePage(Object documentPage, int degree, double scale, boolean enhance, 
                          boolean invert, boolean annotations, OutputStream output, String targetType)
        throws IOException
    {
        // The width and height below are only valid once the image has loaded; loadPage and
        // getPageImage wait for that with a MediaTracker. A width or height of -1 makes the
        // BufferedImage constructor throw.
        Image image = getPageImage(documentPage, degree, scale, enhance, invert, annotations);
        int width = image.getWidth(_mediaTrackingComponent);
        int height = image.getHeight(_mediaTrackingComponent);
      
        // Create a BufferedImage in a drawable format.  
        BufferedImage bImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics g = bImage.createGraphics();	    
        g.setClip(0, 0, width, height);
        // TYPE_INT_RGB has no alpha channel, so transparent pixels are filled with white instead
        // of black.
        g.drawImage(image, 0, 0, Color.white, _mediaTrackingComponent);
        g.dispose();

        // Write the image out in JPEG format.
        JPEGImageEncoder encoder =
            JPEGCodec.createJPEGEncoder(output);
        encoder.encode(bImage);      
    }    

    /**
     * Determine if the engine can take the pages of documents of the
     * given source MIME type and format them into documents of the given
     * target MIME type.
     *
     * @param sourceMimeType MIME type of the source pages
     * @param targetMimeType MIME type of the target documents
     *
     * @return True if conversion is supported
     */
    public boolean canWriteDocumentFromPages(String sourceMimeType, String targetMimeType)
    {
        return canWritePage(sourceMimeType, targetMimeType);
    }


    /**
     * Write a document in the given target format.  Only the single page
     * of the document is written.
     *
     * @param documentHandle A handle to the document to be written
     * @param firstPage The page number to be written to start writing.
     * @param lastPage Non-inclusive page number to end writing.
     * @param targetType Target document type.
     * @param output OutputStream to be written to.
     * @param bAnnotate Write out the contents with any annotations on the page/document.
     */
    public void writeDocumentFromPages(Object documentHandle, int firstPage, int lastPage, 
                                       String targetType, OutputStream output, boolean bAnnotate) 
        throws IOException
    {
        EngineDocument doc = (EngineDocument)documentHandle;
        // loadPage assigns doc.page before decoding, so a page that did not decode is loaded
        // again; if that fails too, no image can be written.
        Object page = doc.page;
        if (page == null || doc.page.image == null || doc.page.image.getWidth(_mediaTrackingComponent) <= 0)
            page = loadPage(documentHandle, 1);
        if (page == null)
            throw new IOException("The page image could not be loaded.");
        // firstPage, lastPage and targetType are unused; the single page is written unrotated at
        // scale 1.0.
        writePage(page, 0, 1.0, false, false, bAnnotate, output, targetType);
    }


    /**
     * Load a page into memory from the document handle.
     *
     * @param docHandle A handled to a loaded/created document.
     * @param pageNumber The page number to load.
     *
     * @return A document-engine handle of the page.  Null if the image cannot be loaded.
     */
    public Object loadPage(Object docHandle, int pageNumber)
    {
        EngineDocument doc = (EngineDocument)docHandle;
        EnginePage page = new EnginePage();
        page.document = doc;
        // Assigned before the image is created, so even a failed load replaces the earlier page.
        doc.page = page;
        try
        {
            // Decoding runs asynchronously; the MediaTracker wait below is what makes the size
            // available.
            page.image = Toolkit.getDefaultToolkit().createImage(doc.data);
        }
        catch (Exception e)
        {
            return null;
        }
        try
        {
            // Wait until the image is fully loaded.
            MediaTracker mediaTracker = new MediaTracker(_mediaTrackingComponent);
            mediaTracker.addImage(page.image, 0);
            // An interrupt ends the wait early, and the interrupt status is not restored; the
            // width check below then decides the result.
            mediaTracker.waitForID(0);
        }
        catch (InterruptedException ignored) {}

        // A width of -1 (unknown) or 0 means the data did not decode, which is the case for
        // text/url documents.
        if (page.image.getWidth(_mediaTrackingComponent) <= 0)
            return null;

        return page;
    }

    /**
     * Releases / Drops the page reference.
     *
     * @param docHandle A handled to a loaded page.
     */
    public void dropPage(Object docHandle)
    {
        EnginePage page = (EnginePage)docHandle;
        // flush frees the cached pixel data; the page object and the document's reference to it
        // remain.
        page.image.flush();
    }

    /**
     * Querries the page width of the loaded page handle.
     *
     * @param pageHandle A handled to a loaded/created page.
     *
     * @return Width of page in inches.
     */
    public double getPageWidth(Object pageHandle) 
    {
        EnginePage page = (EnginePage)pageHandle;
        // Assumes 150 pixels per inch; e.g. a 1200-pixel-wide image is 8.0 inches.
        return page.image.getWidth(_mediaTrackingComponent) / 150. ;
    }


    /**
     * Querries the page height of the loaded page handle.
     *
     * @param pageHandle A handled to a loaded/created page.
     *
     * @return Height of page in inches.
     */
    public double getPageHeight(Object pageHandle)
    {    
        EnginePage page = (EnginePage)pageHandle;
        return page.image.getHeight(_mediaTrackingComponent) / 150. ;
    }

    /// viewer-image specific function for working with documents ///
    /**
     * A mimetype check to determine if document can be rotated.
     *
     * @param docHandle A handled to a loaded/created document.
     * @param options Optional flags to the calling engine (unused).
     *
     * @return true if can be rotated, false otherwise
     */
    public boolean canRotate(Object docHandle, String options)
    {
        EngineDocument doc = (EngineDocument)docHandle;
        if (isImageType(doc.mimeType))
            return true;
        return false;
    }

    /**
     * RotateFilter is an ImageFilter that is used for rotating image data
     * clockwise by the given number of quarter turns.  The pixels are
     * collected into the rotated buffer and delivered when the image is complete.
     *
     */
    static class RotateFilter extends ImageFilter
    {
        /**
         * The rotation is in clockwise quarter turns, from 0 to 3. Any other value swaps the
         * dimensions and maps pixels like 3.
         */
        int _rotation;

        int _width;
        int _height;

        int _rwidth;
        int _rheight;

        ColorModel _model;

        byte[] _bytePixels;
        int[]  _intPixels;

        public RotateFilter(int rotation)
        {
            _rotation  = rotation;
        }

        public void setDimensions(int w, int h)
        {
            _width = w; 
            _height = h;
            
            // Odd quarter turns swap the sides; e.g. 200x100 becomes 100x200.
            if (_rotation == 0 || _rotation == 2)
            {
                _rwidth = _width;
                _rheight = _height;
            }
            else
            {
                _rwidth = _height;
                _rheight = _width;
            }
           
            // The consumer must get the rotated size before any pixels arrive.
            consumer.setDimensions(_rwidth, _rheight);
            _bytePixels = null;
            _intPixels = null;
        }        

        /**
         * Left empty, so a resend request is not passed to the producer; each pixel is placed by
         * its coordinates, whatever order it arrives in.
         */
        public void resendTopDownLeftRight(ImageProducer ip)
        {
        }

        public void setPixels(int x, int y, int w, int h, ColorModel model, byte[] pixels, int off, int scansize)
        {
            // Only the last model seen is kept, and it is passed on with the whole buffer.
            _model = model;
            if (_bytePixels == null)
                _bytePixels = new byte[_rwidth * _rheight];
            // Pixel i is taken as column i % w and row i / w of the delivered block, read from
            // pixels at off plus row times scansize plus column.
            for (int i = 0; i < w * h; i++)
            {
                int ox = x + (i % w);
                int oy = y + (i / w);
                
                int nx, ny;
                if (_rotation == 0)
                {
                    nx = ox;
                    ny = oy;
                }
                else if (_rotation == 1)
                {
                    // A clockwise quarter turn: in a 200x100 source (_rwidth 100), pixel (0,0)
                    // goes to (99,0), so top-left becomes top-right.
                    nx = _rwidth - oy - 1;
                    ny = ox;
                }
                else if (_rotation == 2)
                {
                    // A half turn: in a 200x100 source, (0,0) goes to (199,99).
                    nx = _rwidth - ox - 1;
                    ny = _rheight - oy - 1;
                }
                else
                {
                    // Three quarter turns: in a 200x100 source (_rheight 200), (0,0) goes to
                    // (0,199), so top-left becomes bottom-left.
                    nx = oy;
                    ny = _rheight - ox - 1;
                }

                // The target buffer is row-major with rotated row length _rwidth.
                _bytePixels[(ny * _rwidth) + nx] = pixels[off + (i / w) * scansize + (i % w)];
            }
        }

        public void setPixels(int x, int y, int w, int h, ColorModel model, int[] pixels, int off, int scansize)
        {
            _model = model;
            if (_intPixels == null)
                _intPixels = new int[_rwidth * _rheight];
            for (int i = 0; i < w * h; i++)
            {
                int ox = x + (i % w);
                int oy = y + (i / w);                
                
                int nx, ny;
                if (_rotation == 0)
                {
                    nx = ox;
                    ny = oy;
                }
                else if (_rotation == 1)
                {
                    nx = _rwidth - oy - 1;
                    ny = ox;
                }
                else if (_rotation == 2)
                {
                    nx = _rwidth - ox - 1;
                    ny = _rheight - oy - 1;
                }
                else
                {
                    nx = oy;
                    ny = _rheight - ox - 1;
                }

                _intPixels[(ny * _rwidth) + nx] = pixels[off + (i / w) * scansize + (i % w)];
            }
        }

        public void imageComplete(int status)
        {            
            // Pixels are held back until the source is complete. If the producer delivered both
            // pixel types, the int pixels are sent second and overwrite the byte pixels.
            if (_bytePixels != null)
                consumer.setPixels(0, 0, _rwidth, _rheight, _model, _bytePixels, 0, _rwidth);
            if (_intPixels != null)
                consumer.setPixels(0, 0, _rwidth, _rheight, _model, _intPixels, 0, _rwidth);
            // The status is passed on unchanged, error statuses included.
            consumer.imageComplete(status);
        }
    }

    /**
     * Get a java.awt.Image representing the loaded page.
     *
     * @param pageObject A page handle of a loaded page.
     * @param degree Rotation in clockwise quarter turns (0 to 3).
     * @param scale Scale of current image (70% == .7)
     * @param enhance True if the image should be enhanced for this page.
     * @param invert True if the image should be inverted.
     * @param annotations True if the image should be shown with annotations.
     *
     * @return java.awt.Image Runtime representation of the image as a java.awt.Image.
     */
    public Image getPageImage(Object pageObject, int degree, double scale, boolean enhance, 
                              boolean invert, boolean annotations)
    {
        EnginePage page = (EnginePage)pageObject;
        Image renderedImage = page.image;
        int imgW = renderedImage.getWidth(_mediaTrackingComponent);
        int imgH = renderedImage.getHeight(_mediaTrackingComponent);

        // These options are rejected before any work is done; canEnhance and canShowAnnotations
        // always return false, so callers can check first.
        if (enhance)
            throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.enhanceNotSupported"));
        if (annotations)
            throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.annotationsNotSupported"));

        // Scaling happens before rotation, and fractional sizes are truncated; e.g. scale 0.7 on a
        // 333x100 image gives 233x70.
        if (scale != 1.0D)
            renderedImage = renderedImage.getScaledInstance((int)(scale * imgW), 
                                                            (int)(scale * imgH), 
                                                            Image.SCALE_DEFAULT);
        if (degree != 0)
        {
            // The parameter named degree is used as a count of quarter turns, not as degrees.
            RotateFilter filter = new RotateFilter(degree);
            renderedImage = _mediaTrackingComponent.createImage(new FilteredImageSource(renderedImage.getSource(), 
                                                                                    filter));
        }
        if (invert)
        {
            InvertFilter filter = new InvertFilter();
            renderedImage = _mediaTrackingComponent.createImage(new FilteredImageSource(renderedImage.getSource(),
                                                                                    filter));
        }
        // The original image was already waited for in loadPage; a filtered or scaled copy still
        // has to be produced here, or callers such as writePage would read -1 for width and
        // height.
        if (renderedImage != page.image)
        {
            try
            {
                // Wait until the transformed image is fully produced.
                MediaTracker mediaTracker = new MediaTracker(_mediaTrackingComponent);
                mediaTracker.addImage(renderedImage, 0);
                mediaTracker.waitForID(0);
            }
            catch (InterruptedException e)
            {
                Thread.currentThread().interrupt();
            }
        }

        return renderedImage;
    }

    /**
     * InvertFilter is an RGBImageFilter that inverts the RGB components of
     * each pixel, leaving the alpha component unchanged.
     *
     */
    static class InvertFilter extends RGBImageFilter
    {
        public InvertFilter()
        {
            // This lets RGBImageFilter filter palette entries once instead of every pixel, so
            // filterRGB may be called with x and y of -1.
            canFilterIndexColorModel = true;
        }

        public int filterRGB(int x, int y, int rgb)
        {
            // XOR flips the low 24 bits and keeps alpha; e.g. 0xFF102030 becomes 0xFFEFDFCF.
            return rgb ^ 0xffffff;
        }
    }
}
