package com.ibm.mm.viewer;

import com.ibm.mm.viewer.annotation.CMBAnnotationSet;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Properties;
import java.util.Vector;

/**
 * This is the abstract base class of all document engines.
 */
public abstract class CMBDocumentEngine implements CMBViewerConstants  {

// Initialization Methods //

   /**
    * Make initialization calls to the document engine.  This
    * method is called once for the lifetime of the application.
    */
    public abstract void initialize(CMBDocumentEngineCallbacks documentEngineCallbacks,
                                    Properties props);

    /**
     * Counterpart to initialize. It has no default body, so every engine must supply one.
     */
    public abstract void terminate();

   /**
    * Return whether this engine has been initialized yet
    */
    public abstract boolean isInitialized();

// Load & Save Methods //

   /**
    * Return whether this is a format which the document engine should natively support.
    *
    * @param docType The document type. E.g. image/af
    */
    public boolean canLoadDocument(String docType) {
      // Defaults to no formats, so a bare subclass is never offered a document. Every load
      // overload below ends in the notSupported exception unless one of them is overridden.
      return(false);
    }


   /**
    * Load a non-paginated document from one stream
    *
    * @param objIn The InputStream containing the document to load.
    * @param docType The document type. E.g. image/af
    * @param annotationIn The InputStream containing the annotations to load.
    * @param formIn the InputStream of the selected form for the document
    * @returns The document handle, _if_ not _paginated_.
    * @throws IOException If an I/O error occurs
    * @exception RuntimeException
    *   The document is not supported by the document engine
    * @exception CMBDocumentEngineException
    *   The document is invalid
    */
    public Object loadDocument(InputStream objIn, int objIn_len, String docType,
                               InputStream annotationIn, InputStream formIn)
      throws IOException
      {
      // The other stream overloads all delegate down to this one, so a bare engine throws on every
      // load. RuntimeException is unchecked, so callers get it even though only IOException is
      // declared.
      throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.notSupported"));
      }

   /**
    * Load a password protected, non-paginated document from one stream
    *
    * @param objIn The InputStream containing the document to load.
    * @param docType The document type. E.g. image/af, image/tiff, etc.
    * @param password The password required to open a protected document.
    * @param annotationIn The InputStream containing the annotations to load.
    * @param formIn the InputStream of the selected form for the document
    * @returns The document handle, _if_ not _paginated_.
    * @throws IOException If an I/O error occurs
    * @exception RuntimeException
    *   The document is not supported by the document engine
    * @exception CMBDocumentEngineException
    *   The document is invalid
    */
    public Object loadDocument(InputStream objIn, int objIn_len, String docType,
                               String password, InputStream annotationIn, InputStream formIn)
      throws IOException
      {
      // The password is dropped here. An engine that opens protected documents must override this
      // overload, or the password never reaches it.
      return loadDocument(objIn, objIn_len, docType, annotationIn, formIn);
      }

   /**
    * Load a password protected, non-paginated document from one stream
    *
    * @param objIn The InputStream containing the document to load.
    * @param docType The document type. E.g. image/af
    * @param password The password required to open a protected document.
    * @param annotationIn The InputStream containing the annotations to load.
    * @param formIn the InputStream of the selected form for the document
    * @param objName The name of the document being loaded for use in messages.
    * @returns The document handle, _if_ not _paginated_.
    * @throws IOException If an I/O error occurs
    * @exception RuntimeException
    *   The document is not supported by the document engine
    * @exception CMBDocumentEngineException
    *   The document is invalid
    */
    public Object loadDocument(InputStream objIn, int objIn_len, String docType,
                               String password, InputStream annotationIn, InputStream formIn,
                               String objName)
      throws IOException
      {
      // objName only serves messages, so it is dropped and the call goes on with the password
      // kept.
      return loadDocument(objIn, objIn_len, docType, password, annotationIn, formIn);
      }

   /**
    * Load a non-paginated document from one stream
    *
    * @param objIn The InputStream containing the document to load.
    * @param docType The document type. E.g. image/af
    * @param pageCount The number of pages in a part.
    * @param annotationIn The InputStream containing the annotations to load.
    * @param formIn the InputStream of the selected form for the document
    * @returns The document handle, _if_ not _paginated_.
    * @throws IOException If an I/O error occurs
    * @exception RuntimeException
    *   The document is not supported by the document engine
    * @exception CMBDocumentEngineException
    *   The document is invalid
    */
    public Object loadDocument(InputStream objIn, int objIn_len,
                               int pageCount, String docType,
                               InputStream annotationIn, InputStream formIn)
      throws IOException
      {
      return loadDocument(objIn, objIn_len, docType, annotationIn, formIn);
      }

   /**
    * Load a password protected, non-paginated document from one stream
    *
    * @param objIn The InputStream containing the document to load.
    * @param docType The document type. E.g. image/af
    * @param pageCount The number of pages in a part.
    * @param password The password required to open a protected document.
    * @param annotationIn The InputStream containing the annotations to load.
    * @param formIn the InputStream of the selected form for the document
    * @returns The document handle, _if_ not _paginated_.
    * @throws IOException If an I/O error occurs
    * @exception RuntimeException
    *   The document is not supported by the document engine
    * @exception CMBDocumentEngineException
    *   The document is invalid
    */
    public Object loadDocument(InputStream objIn, int objIn_len,
                               int pageCount, String docType,
                               String password, InputStream annotationIn, InputStream formIn)
      throws IOException
      {
      // The password is dropped here as well, as in the unpaginated password overload.
      return loadDocument(objIn, objIn_len, pageCount, docType, annotationIn, formIn);
      }

   /**
    * Load a password protected, non-paginated document from one stream
    *
    * @param objIn The InputStream containing the document to load.
    * @param docType The document type. E.g. image/af
    * @param pageCount The number of pages in a part.
    * @param password The password required to open a protected document.
    * @param annotationIn The InputStream containing the annotations to load.
    * @param formIn the InputStream of the selected form for the document
    * @param objName The name of the document being loaded for use in messages.
    * @returns The document handle, _if_ not _paginated_.
    * @throws IOException If an I/O error occurs
    * @exception RuntimeException
    *   The document is not supported by the document engine
    * @exception CMBDocumentEngineException
    *   The document is invalid
    */
    public Object loadDocument(InputStream objIn, int objIn_len,
                               int pageCount, String docType,
                               String password, InputStream annotationIn, InputStream formIn,
                               String objName)
      throws IOException
      {
      // objName is dropped and the password is passed on unchanged.
      return loadDocument(objIn, objIn_len, pageCount, docType, password, annotationIn, formIn);
      }

   /**
    * Load an opened document, non-paginated document from one stream.
    *
    * @param url The URL to laod.
    * @param docType The document type. E.g. image/af
    * @param pageCount The number of pages in a part.
    * @param password The password required to open a protected document.
    * @param annotationIn The InputStream containing the annotations to load.
    * @param formIn the InputStream of the selected form for the document
    * @param objName The name of the document being loaded for use in messages.
    * @throws IOException If an I/O error occurs
    * @exception RuntimeException
    *   The document is not supported by the document engine
    * @exception CMBDocumentEngineException
    *   The document is invalid
    * @returns The document handle, _if_ not _paginated_.
    */
    public Object loadDocument(URL url, int length, int pageCount, String docType,
                               String password, InputStream annotationIn, InputStream formIn,
                               String objName)
      throws IOException
      {
      // The URL is opened here and handed to the stream overload, so an engine that only overrides
      // stream loading also handles URLs. length becomes objIn_len, and an IOException from
      // opening the URL propagates before the engine sees anything.
      InputStream urlIn = url.openStream();
      try {
        return loadDocument(urlIn, length, pageCount, docType, password, annotationIn, formIn, objName);
      } catch (IOException e) {
        closeQuietly(urlIn);
        throw e;
      } catch (RuntimeException e) {
        closeQuietly(urlIn);
        throw e;
      }
      }

    /** Closes a stream or channel, if any, ignoring any error; the engines share it. */
    static void closeQuietly(Closeable c) {
      if (c != null) {
        try {
          c.close();
        } catch (IOException ignored) {
        }
      }
      }

   /**
    * Drop a non-paginated document
    *
    * @param handle The non-paginated document handle which must be dropped.
    */
    public void dropDocument(Object handle) {
      }

// Save document methods //

   /**
    * Return whether this engine supports saving documents
    * end up unformatted (e.g. no style, tables, etc) if the engine
    * can't write documents with paragraphs.
    *
    *
    * @param format The output document format. A value of null means to use
    *               the default format for the engine.
    */
    public boolean canWriteDocument(String docType, String format) {
      // Defaults to false for every type and format, matching the write overloads below, which
      // throw by default.
      return(false);
      }

   /**
    * Save a non-paginated document in a native format.
    *
    * @param handle The non-paginated document handle to save.
    * @param docType The output document type for the content.
    * @exception IOException
    *   An I/O exception occurred writing the object
    * @exception RuntimeException
    *   The class used does not provide facilities to write documents.
   */
    public void writeDocument(Object handle, String docType, OutputStream w)
      throws IOException
      {
      // The flag overloads and the native-type overload fall back to this one, so overriding it
      // enables them too.
      throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.notSupported"));
      }

   /**
    * Save a non-paginated document in a native format.
    *
    * @param handle The non-paginated document handle to save.
    * @param writePropChanges Weather the changed properties should be written into the document
    * @param docType The output document type for the content.
    * @exception IOException
    *   An I/O exception occurred writing the object
    * @exception RuntimeException
    *   The class used does not provide facilities to write documents.
   */
    public void writeDocument(Object handle, boolean writePropChanges, String docType, OutputStream w)
      throws IOException
      {
      // The base class cannot write property changes, so it rejects the request rather than
      // silently saving without them. With false, it is a plain write.
      if (writePropChanges) {
        throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.notSupported"));
      }
      writeDocument(handle, docType, w);
      }

   /**
    * Save a non-paginated document in a native format.
    *
    * @param handle The non-paginated document handle to save.
    * @param writePropChanges Weather the changed properties should be written into the document
    * @param writeOptions weather options such as "format for root part only" and "burn annotations into root part"
    *                     are set
    * @param docType The output document type for the content.
    * @exception IOException
    *   An I/O exception occurred writing the object
    * @exception RuntimeException
    *   The class used does not provide facilities to write documents.
   */
    public void writeDocument(Object handle, boolean writePropChanges, boolean writeOptions, String docType, OutputStream w)
      throws IOException
      {
      // Only the combination throws here. Otherwise writeOptions is dropped, and the next overload
      // still rejects writePropChanges alone, so any true writePropChanges throws in the base
      // class whatever writeOptions is.
      if (writePropChanges && writeOptions) {
        throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.notSupported"));
      }
      writeDocument(handle, writePropChanges, docType, w);
      }

   /**
    * Save a non-paginated document in a native format as well as in the viewed format.
    * The resulting composit document contains both formats.
    *
    * @param handle The non-paginated document handle to save.
    * @param docType The output document type for the content.
    * @param nw The stream for the native document content.
    * @exception IOException
    *   An I/O exception occurred writing the object
    * @exception RuntimeException
    *   The class used does not provide facilities to write documents.
   */
    public void writeDocument(Object handle, String docType, OutputStream w, OutputStream nw)
      throws IOException
      {
      // This two-stream form has no fallback to the single-stream write, so nw is never written
      // unless overridden.
      throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.notSupported"));
      }


   /**
    * Save a non-paginated document in a native format as well as in the viewed format.
    * The resulting composit document contains both formats.
    *
    * @param handle The non-paginated document handle to save.
    * @param docType The output document type for the content.
    * @param nativeDocType The output document type for the native document content.
    * @exception IOException
    *   An I/O exception occurred writing the object
    * @exception RuntimeException
    *   The class used does not provide facilities to write documents.
   */
    public void writeDocument(Object handle, String docType, OutputStream w, String nativeDocType)
      throws IOException
      {
      // nativeDocType is ignored and only the viewed format is written to w.
      writeDocument(handle, docType, w);
      }

  /**
   * Write a resource of a non-paginated document.
   *
   *@param handle The non-paginated document handle.
   *@param resource The resource name requested.
   *@exception IOException
   */
    public void writeDocumentResource(Object handle, String resource, OutputStream w)
      throws IOException
      {
      throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.notSupported"));
      }

  /**
   * Get a non-paginated MIME type for the provided resource.
   *
   *@param handle The non-paginated document handle for the opened document.
   *@param resource The resource name requested. If the parameter is the name
   *                of the document, the method returns the MIME type of 
   *				 the requested document.
   *@return MIME type of requested sub resource.
   *@exception IOException
   */
	public String getDocumentResourceMimeType(Object handle, String resource)
	  throws IOException
	{
		throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.notSupported"));
	}
	
// Load page methods //

   /**
    * Return whether this engine supports loading and saving paginated
    * documents.  Only classes that support paginated documents should define a canPaginate()
    * method & load and save() defing the other methods described in this section.
    *
    * @param docType The output page format supported by this engine.
    */
    public boolean canPaginate(String docType) {
      // Defaults to false for every type; the page methods that follow throw until overridden.
      return(false);
      }

  /**
   * Get the number of pages
   *
   * @param handle The non-paginated document handle.
   * @return The number of pages
   * @exception RuntimeException
   *   The document handle is not paginated or the document
   *   engine does not support pagination.
    */
    public int getNumberOfPages(Object handle)
      throws IOException
      {
      // Unchecked, so it escapes even though only IOException is declared.
      throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.notSupported"));
      }

  /**
   * Load a page and associated data for a paginated document.
   * The page is optionally read rotated, cropped, and filtered.
   * Annotations & redaction will be read in a later call.
   *
   * @param documentHandle The opened document handle
   * @param pageNumber The page to return. Counting starts at 0.
   * @return The page handle object
   * @exception RuntimeException
   *   The document handle is not paginated or the document
   *   engine does not support pagination.
   * @exception CMBDocumentEngineException
   *   Data on this page was invalid
    */
    public Object loadPage(Object documentHandle, int pageNumber)
      throws IOException
      {
      throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.notSupported"));
      }

  /**
   * Drop a page handle
   *
   * @param handle The page handle which must be dropped.
    */
    public void dropPage(Object handle) {
      // Unlike dropDocument, which does nothing, this throws, so releasing a page through a
      // non-paging engine fails.
      throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.notSupported"));
      }

   /**
    * Return the original page width, before any rotation
    *
    * @param handle The page handle
    * @see loadPage
    */
    public double getPageWidth(Object handle) {
      throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.notSupported"));
      }

   /**
    * Return whether the given object handle is still valid.
    * This is not usually required for read-only documents.  This method
    * is used in Document engines allowing modifications of page objects,
    * because those objects must be valid for the getPage{Min, Max}Scale() methods.
    * If a page object is replaced, then the old object might be copied (moving scale 
    * limits from the old page to the new page) and be invalidated.
    *
    * @param handle The page object to test - usually a page Object, but some classes may
    *               use other types.
    * @see loadPage
    */
  public boolean isPageValid(Object handle) {
    // getPageWidth serves as a probe: any exception, including the default notSupported one,
    // counts as invalid. In this base class the result is therefore false until getPageWidth is
    // overridden.
    try {
      getPageWidth(handle);
      return true;
    } catch (Exception e) {
      return false;
    }
  }

 /**
  * Return the original page height, before any rotation
  *
  * @param handle The page handle
  * @see loadPage
  */
    public double getPageHeight(Object handle) {
      throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.notSupported"));
      }

  /**
   * Return whether the page can be incrementally rotated.
   * if this returns true, then getPage{Width,Height}() for
   * the page handle will change after a rotate.
   *
   * @paragraph handle The page handle
   * @paragraph hint Currently unused - provides information about the page model
  */
    public boolean canRotate(Object handle, String hint) {
      // With false, callers must not expect getPageWidth or getPageHeight to change after a
      // rotate.
      return(false);
      }

  /**
   * Get the minimum scale at which this page can be displayed.
   * Standard Letter and A4 size paper scanned at 600 dots per inch is a reasonable
   * minimum.
   *
   * @paragraph handle The page handle
   * @paragraph hint Currently unused - provides information about the page model
   * @return The minimum scale factor
  */
    public double getPageMinScale(Object handle, String hint) {
      // Both scale limits default to 1.0, so a bare engine allows only unscaled display. Override
      // both together and keep min no greater than max.
      return(1.0);
      }

   /**
    * Get the maximum scale at which this page can be displayed.
    * 10 is a reasonable max scale.
    *
    * @paragraph handle The page handle
    * @paragraph hint Currently unused - provides information about the page model
    * @return The maximum scale factor
    */
    public double getPageMaxScale(Object handle, String hint) {
      return(1.0);
      }

  /**
   * Return whether this page can be enhanced & filtered.
   *
   * @paragraph handle The page handle
   * @paragraph hint Currently unused - provides information about the page model
  */
    public boolean canEnhance(Object handle, String hint) {
      return(false);
      }

  /**
   * Return whether this return whether this particular page (this
   * particular instance of the specified page model) can be
   * enhanced & filtered. This can be used to deny filters (like rotate
   * or auto-crop or de-speckle only to certain pages & not to others
   *
   * @paragraph handle The page handle
   * @paragraph hint Currently unused - provides information about the page model
  */
    public boolean canEnhancePage(Object handle, String hint) {
      // True so that the per-page check vetoes nothing; the engine-wide canEnhance still returns
      // false by default.
      return(true);
      }

  /**
   * Return whether this page can be inverted.
   *
   * @paragraph handle The page handle
   * @paragraph hint Currently unused - provides information about the page model
  */
    public boolean canInvert(Object handle, String hint) {
      return(false);
      }

  /**
   * Return whether this page can show its burned in annotations.
   *
   * @paragraph handle The page handle
   * @paragraph hint Currently unused - provides information about the page model
  */
    public boolean canShowAnnotations(Object handle, String hint) {
      return(false);
      }

  /**
   * Return whether this page can use the "balance" button to
   * turn it into a text document.
   *
   * @paragraph handle The page handle
  */
    public boolean canBalancePage(Object handle) {
      return(false);
      }

  /**
   * Return whether this page can be saved in the given type.
   *
   * @paragraph handle The page handle
   * @paragraph docType The output type requested.
  */
   public boolean canWritePage(Object handle, String docType) {
     return(false);
     }

  /**
   * Return whether a page of the given type can be saved in the given type.
   *
   * @paragraph pageType The page type requested.
   * @paragraph docType The output type requested.
  */
   public boolean canWritePage(String pageType, String docType) {
     return(false);
     }

  /**
   * Return the mime type which the engine should use to save this page.
   * Returns null if the engine cannot save the page in any of the
   * mime types provided.
   *
   * @paragraph handle The page handle
   * @paragraph mimeTypes The mime types which the caller prefers to use when
   *                 saving. The most preferred formats should be listed first,
   *                 the least preferred last.
  */
    public String getPageMimeType(Object handle, String[] mimeTypes) {
      // The first type in the caller's order that canWritePage accepts wins. For example,
      // {"image/png", "image/tiff"} with only TIFF writable returns "image/tiff". The result is
      // null for an empty array or when none is writable; a null array throws
      // NullPointerException.
      String newFormat = null;
      for (int i=0;i<mimeTypes.length;i++) {
        String mimeType = mimeTypes[i];
        if (canWritePage(handle, mimeType)) {
          newFormat = mimeType;
          break;
          }
        }
      return(newFormat);
      }

  /**
   * Save a page of a paginated document.
   *
   * @paragraph handle The MMTF handle to write
   * @paragraph sourcePageNumber The page number in this document
   *                 which is to be written.
   * @paragraph scale The scale factor.
  */
    public void writePage(Object handle, int sourcePageNumber,
                          double scale, boolean enhance,
                          boolean invert, boolean showAnnotations,
                          OutputStream w, String docType)
      throws IOException, CMBDocumentEngineException
      {
      throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.notSupported"));
      }

  /**
   * Save a page of a paginated document with specific pixel dimensions.
   *
   * @paragraph handle The MMTF handle to write
   * @paragraph sourcePageNumber The page number in this document
   *                 which is to be written.
   * @paragraph scale The scale factor.
   * @paragraph pixelWidth If >0, then the saved image should be of this
   *                 exact width. If <=, then standard scaling occurs.
   * @paragraph pixelHeight If >0, then the saved image should be of this
   *                 exact height. If <=, then standard scaling occurs.
  */
    public void writePage(Object handle, int sourcePageNumber,
                          double scale, boolean enhance,
                          boolean invert, boolean showAnnotations,
                          int pixelWidth, int pixelHeight,
                          OutputStream w, String docTpe)
      throws IOException, CMBDocumentEngineException
      {
      // Overriding only the eight-argument writePage does not enable this sized form; it throws
      // separately.
      throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.notSupported"));
      }

  /**
   * Sized writePage; skipAdjusting is ignored by default.
  */
    public void writePage(Object handle, int sourcePageNumber,
                          double scale, boolean enhance,
                          boolean invert, boolean showAnnotations,
                          int pixelWidth, int pixelHeight,
                          OutputStream w, String docType, boolean skipAdjusting)
      throws IOException, CMBDocumentEngineException
      {
      writePage(handle, sourcePageNumber, scale, enhance, invert, showAnnotations,
                pixelWidth, pixelHeight, w, docType);
      }

  /**
   * Convenience method for writePage(.., w, docType); the native type
   * is ignored by default.
  */
    public void writePage(Object handle, int sourcePageNumber,
                          double scale, boolean enhance,
                          boolean invert, boolean showAnnotations,
                          OutputStream w, String docType, String nativeDocType)
      throws IOException, CMBDocumentEngineException
      {
      // nativeDocType is dropped, so this behaves exactly like the eight-argument writePage.
      writePage(handle, sourcePageNumber, scale, enhance,
                invert, showAnnotations, w, docType);
      }

  /**
   * 
   * Get a non-paginated MIME type for the provided resource.
   * 
   *@param handle The non-paginated page handle for the opened page.
   *@param resource The resource name requested.
   *@return MIME type of requested sub resource.
   */
	public String getPageResourceMimeType(Object handle, String resource) {
		throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.notSupported"));
	}
  /**
   * Get a non-paginated sub resource of the provided page.
   *
   *@param handle The page handle for the opened page.
   *@param resource The resource name requested.
   *@param sourcePageNumber The page number in this document
   *                 which is to be written.
   *@param scale The scale factor.
    */
    public void writePageResource(Object handle, String resource, int sourcePageNumber,
                          double scale, boolean enhance,
                          boolean invert, boolean showAnnotations,
                          OutputStream w)
      throws IOException, CMBDocumentEngineException
      {
      throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.notSupported"));
      }

  /**
   * Save the document as an unpaginated document of docType.
   */
    public boolean canWriteDocumentFromPages(String docType, String nativeDocType) {
      return(false);
      }
  /**
   * Save a paginated document as an unpaginated document of docType.
   * @paragraph handle The MMTF handle to write
   * @paragraph begin Specify 0 for all pages. Otherwise the first page index (0 is first page)
   * @paragraph end Specify 0 for all pages. Otherwise the last page index (0 is first page)
   */
    public void writeDocumentFromPages(Object handle, int begin, int end, String docType, OutputStream w, boolean includeAnnotations)
      throws IOException
      {
      // Per the method doc, begin and end of 0 select all pages; otherwise both are zero-based
      // page indexes.
      throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.notSupported"));
      }

// Page image methods //

  /**
   * Return whether the engine supports the producing
   * images of a page model.  This may be true for
   * unpaginated models
   *
   * @paragraph docType The document type for which getPage image should be invoked
  */
    public boolean canProvidePageImage(String docType) {
      return(false);
      }

  /**
   * Get the image of a page
   *
   * @paragraph handle The MMTF handle to write
   * @paragraph scale The scale factor.
   * @return A drawable image or null.
   */
    public Image getPageImage(Object handle, int sourcePageNumber,
                              double scale, boolean enhance, boolean invert, boolean showAnnotations)
      {
      // Without an explicit size, a 100 by 100 preferred box is passed. The sized overload throws
      // by default, so engines override that one.
      return getPageImage(handle, sourcePageNumber, scale, enhance, invert, showAnnotations, 100, 100);
      }

  /**
   * Get the image of a page with size that preserves aspect ratio up to the width and height steeper
   *
   * @paragraph handle The MMTF handle to write
   * @paragraph scale The scale factor.
   * @paragraph width The preferred width of the returned image.
   * @paragraph height The preferred height of the returned image.
   * @return A drawable image or null.
   */
    public Image getPageImage(Object handle, int sourcePageNumber,
                              double scale, boolean enhance, boolean invert, boolean showAnnotations,
                              int width, int height)
      {
      throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.notSupported"));
      }

   /**
    * Check to see if this engine supports drawing for the given request.
    * @paragraph handle The page handle to check.
    * @paragraph scale The scale factor.
    * @paragraph width The preferred width of the returned image.
    * @paragraph height The preferred height of the returned image.
    */
    public boolean useDrawPage(Object handle, int sourcePageNumber,
                               double scale, boolean enhance, boolean invert, boolean showAnnotations,
                               int width, int height)
      {
      // False steers callers to getPageImage. Return true only when drawPage is overridden, since
      // the base drawPage throws.
      return false;
      }

   /**
    * Draw the given page into a graphics context. useDrawPage() should indicate
    * support for this request type by returning true.
    *
    * @paragraph handle The page handle to check.
    * @paragraph scale The scale factor.
    * @paragraph width The preferred width of the returned image.
    * @paragraph height The preferred height of the returned image.
    */
    public void drawPage(Object handle, int sourcePageNumber,
                               double scale, boolean enhance, boolean invert, boolean showAnnotations,
                               int width, int height, Graphics2D g2)
      {
      throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.notSupported"));
      }

  /**
   * Get the default orientation for new annotations
   */
   public int getAnnotationPosition(Object handle)
     {
     // The same fixed value is returned for every handle; engines with per-page placement override
     // it.
     return(1390);
     }

  /**
   * Get the horizontal resolution.
   */
   public int getPageXResolution(Object handle)
     {
     // 72 per inch matches the 72 dpi point units used by cropPage and redactPage.
     return(72);
     }

  /**
   * Get the vertical resolution.
   */
   public int getPageYResolution(Object handle)
     {
     // Same 72 per inch default as the horizontal resolution, so pages default to square units.
     return(72);
     }

// Non-Paginated Document Page Manipulation methods //

  /**
   * Return whether the engine supports losslessly manipulating the pages
   * of a paged document.
   *
   * @paragraph handle The page handle of the page which should be
   *                           created in the RTF model or null
   */
    public boolean canManipulatePages(Object handle) {
      // False by default; createDocument and the page move, copy, delete and rotate methods below
      // all throw until overridden.
      return(false);
      }

  /**
   * Return whether the given number of pages can be deleted from the document; by default
   * whether its pages can be manipulated.
   */
    public boolean canDeletePages(Object handle, int count) {
      return canManipulatePages(handle);
      }

  /**
   * Return whether the given number of pages can be pasted into the document; by default
   * whether its pages can be manipulated.
   */
    public boolean canPastePages(Object handle, int count) {
      return canManipulatePages(handle);
      }

  /**
   * The kind of this engine; by default its class name.
   */
    public String getEngineType() {
      return getClass().getName();
      }

  /**
   * Return whether the engine limits the time of its own calls; one that does not is wrapped
   * by TimeoutDocumentEngine when timeouts are set.
   */
    public boolean hasTimeoutSupport() {
      return false;
      }

  /**
   * The letters of a page's text with their places, or null when the engine gives no text.
   *
   * @paragraph handle The page handle
   */
    public CMBLetters extractText(Object handle) {
      return null;
      }

   /**
    * Create a new non-paginated document containing no pages.
    *
    * @return A non-paginated document handle or null
    */
    public Object createDocument()
      {
      throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.notSupported"));
      }

  /**
   * Insert a page into the non-paginated document
   */
   public void movePages(Object sourceHandle, int firstSourceIndex, int lastSourceIndex,
                             Object targetHandle, int targetIndex, boolean includeAnnotations)
      {
      throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.notSupported"));
      }

  /**
   * Insert pages into the non-paginated document
   */
   public void copyPages(Object sourceHandle, int firstSourceIndex, int lastSourceIndex,
                             Object targetHandle, int targetIndex, boolean includeAnnotations)
      {
      throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.notSupported"));
      }

  /**
   * Delete pages from the non-paginated document.
   */
   public void deletePages(Object targetHandle, int targetIndex, int lastTargetIndex)
      {
      throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.notSupported"));
      }

  /**
   * Rotate a page within a non-paginated document.
   *
   * @paragraph page The page to be rotated.
   */
   public void rotatePage(Object targetHandle, int page)
      {
      throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.notSupported"));
      }

  /**
   * Return whether the engine supports losslessly manipulating the pages
   * of a paged document.
   *
   */
    public boolean canCropPage(Object handle) {
      return(false);
      }

  /**
   * Crop a page within a non-paginated document.
   *
   * @paragraph targetHandle The page to be cropped.
   * @paragraph cropRect The crop rectangle given in points (72 dpi) on the
   *           unrotated page with an upper left (0, 0) origin on the sourcePage's
   *           annotation coordinate system. This area is clipped to the
   *           boundaries of the page.
   */
   public void cropPage(Object targetHandle, Rectangle cropRect)
      throws IllegalArgumentException
      {
      throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.notSupported"));
      }

  /**
   * Return whether the engine supports losslessly redacting the pages
   * of an RTF document.
   *
   */
    public boolean canRedactPage(Object handle) {
      return(false);
      }

  /**
   * Redact part of a page of an RTF document.
   *
   * @paragraph targetHandle The page to be redacted
   * @paragraph redactRect The redaction rectangle given in points (72 dpi) on the
   *           unrotated page with an upper left (0, 0) origin on the sourcePage's
   *           annotation coordinate system. This area is clipped to the
   *           boundaries of the page.
   */
   public void redactPage(Object targetHandle, Rectangle redactRect)
      throws IllegalArgumentException
      {
      throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.notSupported"));
      }

  /**
   * Return whether the engine supports losslessly burning annotations
   * into the pages
   * of a paged document that contains annotations.
   *
   */
    public boolean canBurnAnnotations(Object handle) {
      return(false);
      }

  /**
   * Burn all annotation graphics into the non-paginated document.
   */
   public void burnAnnotations(Object targetHandle)
      {
      throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.notSupported"));
      }


// Utilities //

  /**
   * Return whether find is supported.
   *
   * @param handle The handle of the RTF document model.
   * @return Whether find is supported.
   */
    public boolean canFind(Object handle)
      {
      return false;
      }

  /**
   * Find the specified text, ignoring case.
   * If found, all the start location and
   * the number of pages they take up in the final view
   * should be returned in the pages array.
   * This method should return whether there was a find.
   *
   * @param handle The handle of the RTF document model.
   * @param text The text to find.
   * @param pages Starting index of the first array in the pages contain
   *              the text where the string was found.
   * @param matchCase Whether case must match to be found.
   * @param wholeWord Whether found text must not be inside another word (either single or dual byte).
   * @return Whether the text was found.
   */
    public boolean find(Object handle, String text, int[] pages,
                         boolean matchCase, boolean wholeWord)
      {
      return false;
      }


// RTF Table methods //

  /**
   * Return whether the engine supports computations on tables.
   */
    boolean canTabulate(String docType) {
      // Package-private, like the other table and viewer methods below, so only classes in this
      // package can call or override them.
      return false;
      }

   /**
    * Return the number of rows in the table.
    */
    int getTableRows(Object handle)
      {
      throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.notSupported"));
      }

   /**
    * Return the number of columns in the table.
    */
    int getTableColumns(Object handle)
      {
      throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.notSupported"));
      }

  /**
   * Return the number of rows per logical page.
   *
   * @paragraph handle The RTF document handle
   * @return The number of rows per page. This number does not include the header row.
   */
    int getRowsPerPage(Object handle)
      {
      throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.notSupported"));
      }

 /**
   * Return the header text
   */
    String getHeaderText(Object handle, int column)
    {
        throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.notSupported"));
    }

  /**
   * Return the cell text
   */
    String getCellText(Object handle, int row, int column)
    {
        throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.notSupported"));
    }

  /**
   * Return the text of the given rows
   */
    String[] getRowsText(Object handle, int startRow, int endRow)
    {
        throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.notSupported"));
    }

  /**
   * Return the preferred column width for the given column.
   */
    int getPreferredColumnWidth(Object handle, int column)
    {
        throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.notSupported"));
    }

 /**
  * Return whether this document can provide a specialized viewer.
  */
    boolean canProvideViewer(String docType) {
       return false;
    }

 /**
  * Return the Viewer object
  */
  PSingleDocViewer getViewerComponent(CMBGenericDocViewer observer, Object handle,
                                                    CMBDocument doc, CMBAnnotationSet set) {
      // Null matches canProvideViewer returning false; callers must check for it.
      return null;
  }

 /**
  * Get the working directory. Thread safe.
  */
	synchronized String getWorkDir() {
		synchronized (CMBDocumentEngine.class) {
		// The cache is static, so parsing, creating and clearing directories happen once for all
		// engines. Later calls only rotate through the list.
		if (_parsedWorkDirs == null) {
			// WORK_DIR is a semicolon-separated list whose entries may be wrapped in double
			// quotes. _props must be set before the first call.
			String s = _props.getProperty("WORK_DIR", "c:\\temp\\javaviewer");
			_parsedWorkDirs = new Vector();
			// The raw property value is kept so it can stand in when every entry is rejected.
			String firstDir = s;
			boolean atLastDir = false;
			boolean moreThanOneDir = true;
			// Parsing ends after a segment with no semicolon or when the remainder is empty. "a;
			// \"b c\" ;" yields "a" and "b c", then stops on the empty remainder.
			while (s.length() > 0 && atLastDir == false) {
				String oneDir;
				int seperatorNdx = s.indexOf(";");
				if (seperatorNdx != -1) {
					oneDir = s.substring(0, seperatorNdx).trim();
					s = s.substring(seperatorNdx + 1).trim();
				} else { // atLastDir
					oneDir = s.trim();
					atLastDir = true;
				}
				 int oneDirLength = oneDir.length();

				// An empty entry such as the middle of ";;" is reported and skipped; continue
				// re-tests the loop condition, so later entries are still parsed.
				if (oneDirLength == 0) {
					System.err.println("Error in WORK_DIR: empty dir specified");
					continue;
				}
				// check for quotes at beginning and '\"' specified at end
				int beginningQuoteNdx = oneDir.indexOf("\"");
				// A leading quote is stripped, and the next quote must then be the last character.
				// For example, "\"x\"y" is rejected.
				if (beginningQuoteNdx == 0) {
					oneDir = oneDir.substring(1);
					oneDirLength -= 1;
					// the next doublequote must be the last character
					int endingQuoteNdx = oneDir.indexOf("\"");
					if (endingQuoteNdx != oneDirLength -1) {
System.err.println("Error in WORK_DIR: "+oneDir+" :"+"closing quote not at end.");
						continue;
					} else {
						// remove the last quotation mark
						oneDir = oneDir.substring(0, oneDirLength-1);
						oneDirLength -= 1;
					}
				} else if (beginningQuoteNdx != -1) {
// A quote anywhere but the first character rejects the entry.
System.err.println("Error in WORK_DIR: "+oneDir+" :"+"No quote at the beginning.");
					continue;
				}
				_parsedWorkDirs.addElement(oneDir);
				if (moreThanOneDir == true) {
					firstDir = oneDir;
					moreThanOneDir = false;
				}
			}
			// If every entry was rejected, the raw value is used unparsed. The list is thus never
			// empty, so the modulo below never divides by zero.
			if (_parsedWorkDirs.size() == 0) {
				_parsedWorkDirs.addElement(firstDir);
			}
			for (int ndx = 0; ndx < _parsedWorkDirs.size(); ndx++) {
				s =(String) _parsedWorkDirs.elementAt(ndx);
				File dir = new File(s);
				if (dir.exists() == false) {
					try {
						// A failure is ignored; list() then returns null and clearing is skipped.
						dir.mkdirs();
					} catch (Exception ex) {
					}
				}
				try {
					// Every file in each work directory is deleted on the first call. Non-empty
					// subdirectories remain, since File.delete does not remove them. Point
					// WORK_DIR only at directories meant for this use.
					String files[] = dir.list();
					if (files != null) {
						int fileCount = files.length;
						for (int i = 0; i < fileCount; i++) {
							File fileUtil = new File(s
								+ File.separator + files[i]);
							fileUtil.delete();
						}
					}
				} catch (Exception ex) {
				}
			}
		}
		 // Round robin: with three directories, successive calls return the first, second, third,
		 // then the first again.
		 String result =(String) _parsedWorkDirs.elementAt(nextDir);
		nextDir = (nextDir+1)%_parsedWorkDirs.size();
		return result;
		}
	}

   /**
   * Engine properties; read by getWorkDir().
   */
    Properties _props = null;

	/**
	 * Static and shared by every engine instance, so getWorkDir() guards them with the class
	 * lock.
	 */
	private static Vector _parsedWorkDirs = null;
	private static int nextDir = 0;
}
