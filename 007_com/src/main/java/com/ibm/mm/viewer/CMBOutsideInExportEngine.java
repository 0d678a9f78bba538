package com.ibm.mm.viewer;

import com.ibm.mm.viewer.annotation.CMBAnnotationEngineException;
import com.ibm.mm.viewer.annotation.CMBAnnotationServices;
import com.ibm.mm.viewer.annotation.CMBAnnotationServicesCallbacks;
import com.ibm.mm.viewer.annotation.CMBAnnotationSet;
import com.ibm.mm.viewer.annotation.CMBPageAnnotation;
import com.fenrirel.Export;
import com.fenrirel.ExportStatusCode;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

/**
 * This class is the implementation of <code>CMBDocumentEngine</code>
 * which provides support for the document formats supported by the
 * Stellent® ExportOIT product.
 */
public final class CMBOutsideInExportEngine extends CMBDocumentEngine {
  /**
   * Indicates we must use a temporary file to store the file we are exporting.
   */
  private static final boolean USE_TEMP_FILE = true; 
  
  /**
   * The resolution of source documents in the absence of other information.
   */
  private static final int DEFAULT_DPI = 96;
  
  
  // The following two fields provide the default page size for
  // documents which do not print, such as HTML and text documents.
  private static final double DEFAULT_PAGE_WIDTH = 8.5;
  /**
   * Letter size in inches. getPageDimensions gives these to plain text, HTML and the listed
   * word-processing types instead of rendering a page to measure it.
   */
  private static final double DEFAULT_PAGE_HEIGHT = 11.0;
  
  // The following is the property for the exe path.
  private static String EXE_PATH_PROPERTY = "exePath";

  
  // The class data members

  // The callbacks interface.
  private CMBDocumentEngineCallbacks callbacks;
  
  // The properties for this engine.
  private Properties properties;
  
  // The annotation services object.
  CMBAnnotationServices annotationServices;
  
  // Indicates the initialization state of the engine.
  private boolean initialized;
  
  
  /**
   * The internal representation of a document created by this engine.
   */
  private class OutsideInDocument {
    // The MIME type for this document.
    String mimeType;
    
    // The annotation set for this document.
    CMBAnnotationSet annotationSet;
    
    // The part objects which bind together to form the document.
    OutsideInPart[] parts;
    
    // The number of pages in this document.
    int pageCount;
  }
  
  
  /**
   * Represents a part which forms part of a multi-part document.
   */
  class OutsideInPart {
    // The content length as determined when this part was store in the temp file.
    int contentLength;

    // The pointer to the enclosing document.
    OutsideInDocument document;
    
    // The file which stores the source document for this part.
    File tempFile;
    
    // The directory which houses any resources for this part.
    File tempDirectory;
    
    // The first page number in this part.
    int firstPageNumber;
    
    // Number of pages on this part.
    private int pageCount;
    
    // Indicates if this part has been dropped, in which case the
    // temporary files which comprise this part must not be used.
    boolean isDropped;

    /**
     * Indicates if the specified pageIndex falls within this part.
     * @param pageIndex  the 0-based index to use for this check.
     */
    public boolean containsPage(int pageIndex) throws IOException {
      // Expects an index already made relative to this part; getPartForPage does this by
      // subtracting the pages of earlier parts. Only the upper bound is tested. The call may run a
      // full export to count pages.
      return (pageIndex < getPageCount());
    }
    
    
    /**
     * Returns the number of pages in this part.
     */
    public int getPageCount() throws IOException {
      // Zero means "not yet counted". The check is repeated under the part's monitor so that
      // concurrent callers run the exporter only once. If the export yields no image directories,
      // the count stays zero and the next call counts again.
      if (pageCount == 0) {
        synchronized(this) {
          if(pageCount != 0) {
            return pageCount;
          }
          // Create a temporary file so we can figure
          // out how many pages are in the document.
          File multiPageFile = File.createTempFile("PageCount", ".tif", tempDirectory);
          
          // Create a properties object so we can set properties for this conversion.
          Properties properties = new Properties();
    
          // Reads the engine's own properties. The local conversion properties declared just above
          // hide the field name.
          String exePath = getExePath(CMBOutsideInExportEngine.this.properties);
          
          // Set the path to the STELLENT exporter program.
          if(exePath != null) 
          {
    	      // The exporter binary is expected directly inside the configured directory.
    	      properties.setProperty("exepath", (exePath + "/exporter"));
          }
          else 
          {
              properties.setProperty("exepath", ("exporter"));
          }
          // Turn on export of all pages so we can determine the number of pages.
          properties.setProperty("tiffmultipage", "yes");
          // Every page must land in one multi-page TIFF, because the count below is the number of
          // image file directories in that file.
          properties.setProperty("whattoexport", "all");
          // On platforms other than Windows and AIX, export at the default
          // resolution with Packbits compression.  Otherwise, use a
          // resolution of 1 without compression, which is enough to count pages.
          if (((System.getProperty("os.name")).indexOf("Windows") < 0) && ((System.getProperty("os.name")).indexOf("AIX") < 0)) {
              // Resolution and compression change only the image data. The directory chain, and so
              // the page count, is the same either way.
              properties.setProperty("graphicoutputdpi", Integer.toString(DEFAULT_DPI));
              properties.setProperty("tiffcompression", "Packbits");
            } 
         else {
            properties.setProperty("graphicoutputdpi", "1");
            properties.setProperty("tiffcompression", "None");
          }
          properties.setProperty("preferoitrendering", "yes");
    
          // Create the Export object using the specified properties.
          Export expt = new Export(properties);
    
          // Ask STELLENT to fill our temporary file with the image data.
          ExportStatusCode status = expt.convert(tempFile.getCanonicalPath(),
                                       multiPageFile.getCanonicalPath(),
                                       "fi_tiff");
    
          // Any status other than OK aborts the count. pageCount stays zero, so a later call
          // retries the conversion.
          if (!status.equals(ExportStatusCode.SCCERR_OK))
          {
            throw new CMBDocumentEngineException(
                  PViewerUtilities.getMessage("StellentExportEngine.outsideInConversionError",
                          new String[] {status.getCodeText()}));
          }
          
          // Create a stream which we can use to read the data.
          InputStream in = new FileInputStream(multiPageFile);
          // Sized from the file length so the whole TIFF fits in memory without regrowing. The
          // directory walk below jumps to arbitrary offsets, so it needs the complete file.
          ByteArrayOutputStream out = new ByteArrayOutputStream((int) multiPageFile.length());

          // Create a byte array which will store the image information.
          byte[] buffer = new byte[1024];
          // read returns -1 at end of stream, which ends the loop. A zero-length read writes
          // nothing and the loop reads again.
          int read = 0;
          
          // Read the data into the output buffer until there is no more.
          while (read >= 0) {
            read = in.read(buffer);
            if (read > 0) {
              out.write(buffer, 0, read);
            }
          }
          in.close();

          // Get the raw bytes from the output array.
          buffer = out.toByteArray();
          
          // Determine the byte order of the image and count the IFDs in the TIFF file.
          int pageNumber = 0;
          // A TIFF header starts with "II" for little-endian or "MM" for big-endian, and 77 is the
          // character code of 'M'. Bytes 4 to 7 hold the offset of the first image file directory.
          boolean bigEndian  = (buffer[0] == 77);
          // Get the offset to the first IFD in the TIFF file.
          int offset = getInteger(buffer, 4, bigEndian);
          // Each directory is a 2-byte entry count, then 12 bytes per entry, then a 4-byte offset
          // to the next directory; an offset of 0 ends the chain. Example: a directory at offset 8
          // with 10 entries has its next-offset at 8 + 2 + 120 = 130.
          while(offset != 0)
          {
              pageNumber++;
              int extLength = getShort(buffer, offset, bigEndian);
              offset = getInteger(buffer, (offset + 2 + (12 * extLength)), bigEndian);
          }

          // Assigned only after counting finishes, so the unsynchronized check above never sees a
          // partial count.
          pageCount = pageNumber;
        }
      }
      return pageCount;
    }
  }
  
  
  /**
   * We create an object of this class when a page from a document is loaded.
   */
  private class OutsideInPage {
    // The part in which this page resides.
    OutsideInPart part;
    
    // The 1-based document page number for this page.
    int documentPageNumber;
    
    // The 1-based page number for this page in this part.
    int partPageNumber;

    // The natural width of this page.
    double width;
    // The natural height of this page.
    double height;
  }
  
  /**
   * Invoked when the engine is activated on the document viewer.
   */
  public void initialize(CMBDocumentEngineCallbacks callbacks, Properties properties) {
    // callbacks must be set before anything traces, because trace dereferences it.
    this.callbacks = callbacks;
    this.properties = properties;

    // Created here and released in terminate, so terminate relies on initialize having run first.
    this.annotationServices = new CMBAnnotationServices(new AnnotationServicesCallbacks(), properties);

    // The initialization was successful, so we are initialized.
    this.initialized = true;
    // A null document leaves the document hash out of the trace line.
    trace(null, "Initialized.");
  }

  /**
   * Invoked when the document viewer is shutting down.
   */
  public void terminate() {
    // Set initialized to false to catch invalid calls.
    initialized = false;

    // Tell the annotation services to terminate.
    annotationServices.terminate();
    
    trace(null, "Terminated.");
  }
  
  public boolean isInitialized() {
    return this.initialized;
  }
  
  /**
   * Only the top-level type is checked. Every type not starting with "audio" or "video" is
   * accepted here, and conversion failures surface later as CMBDocumentEngineException.
   */
  public boolean canLoadDocument(String mimeType) {
    // The following media types can not be supported by this engine.
    if (mimeType.startsWith("audio") || mimeType.startsWith("video")) return false;
    // All other document types are supported.
    return true;
  }
  
  public Object loadDocument(InputStream in, int partCount, String partRepositoryId, String mimeType,
                             InputStream highlightAnnotation, InputStream searchAnnotations) throws IOException
  {
    // -1 marks the content length as unknown. The value is only stored on the part.
    return loadDocument (in, -1 , partCount, partRepositoryId, mimeType,
                         highlightAnnotation, searchAnnotations);
  }
  
  /**
   * Only part 0 is read now. The other parts are fetched through the callbacks the first time a
   * page lookup or page count needs them.
   */
  public Object loadDocument(InputStream in, int contentLength, int partCount, String partRepositoryId, String mimeType,
                             InputStream highlightAnnotation, InputStream searchAnnotations) throws IOException
  {
    // Create the document which we will return.
    OutsideInDocument document = new OutsideInDocument();
    
    // Create the array of parts for this document.
    document.parts = new OutsideInPart[partCount];
    
    // Set the MIME type in the document
    document.mimeType = mimeType;

    
    // Log this activity if tracing is turned on.
    trace(document, "loadDocument invoked");
    
    // Invoke method which will copy the first (or only) part to the temp file.
    loadPart(document, 0, in, contentLength);
    
    // If annotation data was supplied, load the annotation set for this document.
    if (highlightAnnotation != null) {
      // Create the annotation set using the callbacks object for this engine.
      try {
        // The annotation stream is always parsed with the fixed annotation MIME type, starting at
        // page 1, whatever the document's own type. Any parse failure is rethrown as
        // CMBDocumentEngineException with the cause attached.
        document.annotationSet = annotationServices.loadAnnotationSet(highlightAnnotation,
          "application/vnd.ibm.modcap", getAnnotationPosition(document), 1, 1);
      }
      catch (Exception e) {
        throw new CMBDocumentEngineException(
            PViewerUtilities.getMessage("SnowboundEngine.problemParsingAnnotations"),
                e);
      }
    }
    
    // Log the fact that we completed this operation.
    trace(document, "loadDocument completed.");
    
    // Return the document.
    return document;
  }
  
  /**
   * 
   * Downloads the specified part into a temporary file.
   * 
   * @param document  the partially constructed document.
   * @param partIndex  the 0-based part index we are loading.
   * @param  in  the stream containing the data for this part.
   * @param contentLength  the content length for this part.
   */
  private void loadPart(OutsideInDocument document, int partIndex, InputStream in, int contentLength) throws IOException {
    // Create a synchronized block using the document's parts array for the lock.
    // This will ensure that if multiple threads attempt to load the same part,
    // only one thread will actually download the data.
    synchronized(document.parts) {
      // If another thread has already stored this part, return immediately.
      if (document.parts[partIndex] != null) return;
      
      // Create a part object which will store information about the page.
      OutsideInPart part = new OutsideInPart();
      // Set a cyclical reference to the document we are loading into.
      part.document = document;
      // Set the calculated content length for this part into the part.
      part.contentLength = contentLength;
      
      // Get the temporary directory to use for this part if we don't already have one.
      if (part.tempDirectory == null) {
        // Create the directory in the system's default temp directory.
        part.tempDirectory = File.createTempFile("CMBOutsideInExportEngine", null);
        // Now we must delete the temp file since we need a directory.
        part.tempDirectory.delete();
        // Create the directory, since all resources can be stored here.
        if (!part.tempDirectory.mkdir()) throw new IOException(
                  PViewerUtilities.getMessage("StellentExportEngine.directoryCreateError"));
      }
      
      // The download runs while holding the parts lock, so other threads loading any part of this
      // document wait for it. Parts must be loaded in index order: a later part's firstPageNumber
      // reads the previous part, which must already be present, and counting its pages runs the
      // exporter on it.
      try {
        // Create a temporary file to store our part.
        part.tempFile = File.createTempFile("part", ".dat", part.tempDirectory);
        
        // Copy the part from the input stream into the temporary file.
        PViewerUtilities.writeStreamToFile(in, part.tempFile);
        // Be a good citizen and close the stream when we are done.
        in.close();
        
        // Trace the creation of the output file if tracing is turned on.
        trace(document, "loadPart: part copied to temp file " + part.tempFile.getCanonicalPath());
      }
      catch (IOException e) {
        // On failure the part is never stored, so its slot stays null and the next request
        // downloads it again.
        throw new CMBDocumentEngineException(
                PViewerUtilities.getMessage("StellentExportEngine.ioException"),
                    e);
      }
      
      // Calculate the first page number in this part.
      if (partIndex == 0) {
        // Always 1 for the first part.
        part.firstPageNumber = 1;
      }
      else {
        // First page is the last page of the previous part plus one.
        part.firstPageNumber = document.parts[partIndex - 1].firstPageNumber
          + document.parts[partIndex - 1].getPageCount();
      }
      // Set the part in the document.
      document.parts[partIndex] = part;
    }
  }
  
  /**
   * Invoked when the viewer is done with the specified document.  This
   * method should free any resources used by this document.  If the
   * same document is loaded again, the loadDocument method will be
   * invoked with this same document identifier.
   */
  public void dropDocument(Object document) {
    // The cast assumes an object returned by this engine's loadDocument.
    OutsideInDocument olDoc = (OutsideInDocument)document;
    // Loop through all of the parts of the document and drop them.
    trace(olDoc, "dropDocument called");
    // Slots still null were never downloaded and have no files to remove.
    for (int i = 0; i < olDoc.parts.length; i++) {
      OutsideInPart part = olDoc.parts[i];
      if (part == null) continue;
      if (part.tempFile != null) {
        // Delete the temporary file we created.
        part.tempFile.delete();
      }
      // The files go first, because File.delete cannot remove a non-empty directory.
      if (part.tempDirectory != null) {
        // Delete any extra files which STELLENT may have created while it was
        // processing pages.  If these files are left after the engine is
        // terminated, we will have left over garbage which can use up disk
        // space and possibly cause problems with future invocations of the engine.
        File[] files = part.tempDirectory.listFiles();
        for (int fileNo = 0; fileNo < files.length; fileNo++) {
          files[fileNo].delete();
        }
        // Finally, delete the temporary directory we created.
        part.tempDirectory.delete();
      }
      // Set even if a delete failed, so the part counts as gone from here on.
      part.isDropped = true;
    }
    
    // Drop the annotation set if one was loaded.
    if (olDoc.annotationSet != null) {
    	// Released through the same services object that loaded it.
    	annotationServices.dropAnnotationSet(olDoc.annotationSet);
    }

    // Trace this activity if tracing is turned on.
    trace(olDoc, "dropDocument completed");
  }
  
  /**
   * Indicates if this engine can provide the function for
   * a document of the specified type to the specified MIME type.
   * 
   * @param currentMimeType  the current MIME type of the document
   * @param targetMimeType  the MIME type for the operation
   *
   *
   */
  public boolean canWriteDocument(String currentMimeType, String targetMimeType) {
    // Allow conversions to html so that docs can be rendered in the html viewer.
    // Allow  conversions to some common image formats.
    if (targetMimeType.equals("text/html")) return true;
    else if (targetMimeType.equals("image/tiff")) return true;
    else if (targetMimeType.equals("image/gif")
        || targetMimeType.equals("image/jpeg")
        || targetMimeType.equals("image/bmp")
        || targetMimeType.equals("image/png")) {
      // GIF output is only allowed from gif or bmp source documents.
      if (currentMimeType.equals("image/gif")
          || currentMimeType.equals("image/bmp")
          || targetMimeType.equals("image/jpeg")
          || targetMimeType.equals("image/bmp")
          || targetMimeType.equals("image/png")) return true;
    }
    else if (targetMimeType.equals("text/plain")) return true;
    // Any target not listed above is refused, including image types that the inner test rejects.
    return false;
  }
  
  /**
   * Requests that the document be written with the specified MIME type.
   * 
   */
  public void writeDocument(Object document, String targetMimeType, OutputStream out) throws IOException
  {
      // A null prefix leaves the hrefprefix option unset.
      writeDocument(document, targetMimeType, out, (String) null);
  }
  
  public void writeDocument(Object document, String targetMimeType, 
		  OutputStream out, String hRefPrefix) throws IOException
  {
    OutsideInDocument olDoc = (OutsideInDocument) document;
    // Only the first part is converted, even for multi-part documents. Its directory also receives
    // the output file.
    OutsideInPart part = olDoc.parts[0];
    
    // Trace this activity if tracing is turned on.
    trace(olDoc, "writeDocument called");
    
    // Create a temporary file to store our image.
    File tempFile = File.createTempFile(
        Long.toString(System.currentTimeMillis()), null, 
            part.tempDirectory);
    
    // Create a properties object so we can set properties for this conversion.
    Properties properties = new Properties();
    String exePath = getExePath(this.properties);
    // Set the path to the STELLENT exporter program.
    if(exePath != null) 
    {
      properties.setProperty("exepath", (exePath + "/exporter"));
    }
    else 
    {
        properties.setProperty("exepath", ("exporter"));
    }
      // Set properties for an HTML export operation.
    if (hRefPrefix != null)
    {
       properties.setProperty("hrefprefix",hRefPrefix);
    }
    // TIFF output is a single multi-page file at 200 dpi. Other targets get only the common
    // settings made here.
    if (targetMimeType.equals("image/tiff")) {
      properties.setProperty("tiffmultipage", "yes");
      properties.setProperty("whattoexport", "all");
      properties.setProperty("graphicoutputdpi", "200");
      properties.setProperty("tiffcompression", "Packbits");
    }
    properties.setProperty("preferoitrendering", "yes");

    // Create the Export object using the specified properties.
    Export expt = new Export(properties);

    // Also the fallback for any target type not matched below.
    String outsideinType = "fi_html";
    // If the target type is html, we don't have to set anything since this
    // is the default, otherwise, set the correct type for the
    // STELLENT export operation.
    if(targetMimeType.equals("text/html")) outsideinType = "fi_html";
    else if(targetMimeType.equals("image/tiff")) outsideinType = "fi_tiff";
    else if(targetMimeType.equals("image/gif")) outsideinType = "fi_gif";
    else if(targetMimeType.equals("image/jpeg")) outsideinType = "fi_jpeg";
    else if(targetMimeType.equals("text/plain")) outsideinType = "fi_text";
    else if(targetMimeType.equals("image/bmp")) outsideinType = "fi_bmp";
    else if(targetMimeType.equals("image/png")) outsideinType = "fi_png";

    // Ask STELLENT to fill our temporary file with the image data.
    ExportStatusCode status = expt.convert(part.tempFile.getCanonicalPath(),
                                 tempFile.getCanonicalPath(),
                                 outsideinType);

    // On failure the exporter's status text goes into the message and nothing is written to out.
    if (!status.equals(ExportStatusCode.SCCERR_OK))
    {
      throw new CMBDocumentEngineException(
            PViewerUtilities.getMessage("StellentExportEngine.outsideInConversionError",
                    new String[] {status.getCodeText()}));
    }
    
    // Write the data to the output stream.
    PViewerUtilities.writeFileToStream(tempFile, out);

    // Delete the temporary file we created.
    tempFile.delete();
    
    // Trace this activity if tracing is turned on.
    trace(olDoc, "writeDocument completed");
  }
  /**
   * Returns the MIME type of a document resource.  This
   * is used to support HTML multi-part documents.
   * 
   */
  public String getDocumentResourceMimeType(Object document, String filename) throws IOException {
	  // Every resource is reported as JPEG, whatever its filename.
	  return "image/jpeg";
  }

  /**
   * Requests a document resource by the specified file name and writes it to the stream.  This
   * is used to support HTML multi-part documents.
   * 
   */
  
  public void writeDocumentResource(Object document, String filename, OutputStream out) throws IOException {
    OutsideInDocument olDoc = (OutsideInDocument) document;
    // Resources are looked up only in part 0's directory.
    OutsideInPart part = olDoc.parts[0];

    // Trace this activity if tracing is turned on.
    trace(olDoc, "writeDocumentResource called");
    
    // Write the specified resource from the temporary directory.
    String baseDirectory = part.tempDirectory.getCanonicalPath();
    // Canonicalizing resolves "..", "." and links before the check below.
    File resourceFile = new File(baseDirectory + 
            File.separatorChar + filename).getCanonicalFile();
    // The resolved path must lie inside the part's directory. A name such as "../x" resolves
    // outside it and is refused with IOException.
    if (!resourceFile.getPath().startsWith(baseDirectory + File.separatorChar)) {
      throw new IOException("Resource not found: " + filename);
    }
    PViewerUtilities.writeFileToStream(resourceFile, out);
    
    // Trace this activity if tracing is turned on.
    trace(olDoc, "writeDocument completed");
  }
  
  /**
   * Indicates if this engine can create a copy of the document with only
   * the pages 'startingAtPage... startingAtPage + pageCount - 1'.
   * 
   * @param mimeType  the MIME type of the new document.
   * @return  true  if this engine can paginate the doc, false otherwise
   *
   *
   */
  public boolean canPaginate(String mimeType) {
    // We can always do this using the STELLENT engine.
    return true;
  }

  /**
   * Returns the part which contains the specified page.  This is 
   * is used while retrieving page objects as well as for other
   * operations which must know the part in which the page is contained.
   * 
   * @param document  the target document.
   * @param pageNumber  the page number to use for this operation.
   * @return  the part object which contains this page.
   */
  private OutsideInPart getPartForPage(OutsideInDocument document, int pageNumber)
                                                              throws IOException {
    // If the document has only a single part, then that is the
    // part which contains the result, so we return it.
    if (document.parts.length == 1) return document.parts[0];
    
    // Loop through the pages until we have found the appropriate part.
    int pageCount = 0;
    // The single-part shortcut above returns part 0 for any page number without a range check, so
    // callers only get null back for multi-part documents.
    OutsideInPart part;
    // pageNumber is 1-based. Example: with parts of 3 and 5 pages and page 5, part 0 tests index
    // 4, which is not below 3, and the running total becomes 3. Part 1 then tests 5 - 3 - 1 = 1,
    // which is below 5, so part 1 is returned.
    for (int partNumber = 0;  partNumber < document.parts.length;
         partNumber++)
    {
      // Get the current part for this loop.
      part = document.parts[partNumber];
      // If part is null, we first need to download the data for this part.
      if (part == null) {
        // Get the stream and size for this part from the callbacks and load it.
    	  loadPart(document, partNumber, 
    			callbacks.getPart(document, partNumber, new StringBuffer()), 
    			callbacks.getPartSize(document, partNumber));
        
        // Set the part.
        part = document.parts[partNumber];
      }
      // Check to see if the page specified falls in this part.  If so, we return
      // this part.  We pass pageNumber - pageCount - 1 to this method.
      if (part.containsPage(pageNumber - pageCount - 1)) {
        // Return the current part, which is the correct one for the specified page.
        return part;
      }
      // Add the current part's page count to the running total.
      pageCount += part.getPageCount();
    }
    // Page was not found in the document, so we return null.
    return null;
  }
  
  
  /**
   * Returns the number of pages in this document.
   */
  private Object numberOfPagesLock = new Object();
  /**
   * Zero means "not yet counted". After the first full pass the count is cached on the document.
   */
  public int getNumberOfPages(Object document) throws IOException {
    OutsideInDocument olDoc = (OutsideInDocument) document;
    // Use the stored page count if available.
    if (olDoc.pageCount != 0) {
      return olDoc.pageCount;
    }
    // If not stored, determine the page count and store it.
    synchronized(numberOfPagesLock) {
      // One engine-wide lock serializes counting for all documents. The fast path above reads the
      // cached value without it.
      int pageCount = 0;
      // Loop through all parts and count pages in each.
      for (int i = 0; i < olDoc.parts.length; i++) {
        OutsideInPart part = olDoc.parts[i];
        // If the part is null, get its stream and size from the callbacks and load it.
        if (part == null) {
          // Missing parts are fetched in index order, which loadPart needs in order to compute
          // each part's first page number.
          loadPart(olDoc, i, 
        		   callbacks.getPart(olDoc, i, new StringBuffer()), 
        			callbacks.getPartSize(olDoc, i));
          // Reset the part.
          part = olDoc.parts[i];
        } 
        // Each getPageCount call may run a full-document export.
        pageCount += part.getPageCount();
      }
      // A document whose parts total zero pages is never cached and is counted again on each call.
      olDoc.pageCount = pageCount;
    }
    return olDoc.pageCount;
  }
  
  /**
   * Return the integer read in big or little endian format from the byte array.
   * 
   * @param b  the byte array to read from.
   * @param offset  the offset into the byte array.
   * @param bigEndian  indicates if zero index is the the most signification byte.
   * @return  the integer value.
   *
   *
   */
  private int getInteger(byte[] b, int offset, boolean bigEndian) {
    // Each byte is masked with 0xff so the sign of Java's signed bytes does not spill into higher
    // bits. Example: bytes 00 00 00 08 give 8 big-endian, and bytes 08 00 00 00 give 8
    // little-endian.
    int value = 0;

    if (bigEndian) {
      value = 
        (((((((b[offset] & 0xff) << 8)
              + (b[offset + 1] & 0xff)) << 8)
            + (b[offset + 2] & 0xff)) << 8)
          + (b[offset + 3] & 0xff));
    }
    else {
      value = 
        (((((((b[offset + 3] & 0xff) << 8)
              + (b[offset + 2] & 0xff)) << 8)
            + (b[offset + 1] & 0xff)) << 8)
          + (b[offset] & 0xff));
    }
    return value;
  }

  /**
   * Return the short read in big or little endian format from the byte array.
   * 
   * @param b  the byte array to read from.
   * @param offset  the offset into the byte array.
   * @param bigEndian  indicates if zero index is the the most signification byte.
   * @return  the short value.
   *
   *
   */
  private int getShort(byte[] b, int offset, boolean bigEndian) {
    // Reads the two bytes at offset and offset + 1. For example, 00 0A is 10 big-endian and 0A 00
    // is 10 little-endian.
    int value = 0;

    if (bigEndian) {
      value = (((short)((b[offset] & 0xff) << 8)) + (b[offset + 1] & 0xff));
    }
    else {
      value = (((b[offset + 1] & 0xff) << 8) + (b[offset] & 0xff));
    }
    return value;
  }
  
  /**
   * Loads a page from a document.  Depending on the capabilities of the
   * viewer, the engine may be required to handle any of the following actions:
   * <ul>
   * <li> rotate individual pages </li>
   * <li> zoom individual pages </li>
   * <li> modify the display (balance, brightness and contrast) of individual pages </li>
   * <li> cut, copy, paste, clear, undo and redo </li>
   * <li> view and modify annotations </li>
   * </ul>
   * 
   * To support these buttons, we must create a page object in response
   * to this call.  In the engine, this will generally be a rasterized image,
   * but no constraints are placed on how the engine is implemented,
   * apart from needing to store the page in an object which the engine
   * can use as input when its writePage method is invoked.
   */
  public Object loadPage(Object document, int pageNumber) throws IOException {
    // Only records page numbers; no conversion happens until writePage.
    OutsideInDocument olDoc = (OutsideInDocument) document;
    trace(olDoc, "loadPage started, page " + pageNumber);

    // Get the part where the page resides.
    OutsideInPart part = getPartForPage(olDoc, pageNumber);
    // Reached only for multi-part documents whose parts together hold fewer pages than requested.
    if (part == null) {
      throw new CMBViewerException(
            PViewerUtilities.getMessage("DocumentViewerEngine.invalidPageNumber",
                    new Object[] { Integer.toString(pageNumber) }));
    }
    
    // Store the data which we need to store into the OutsideInPage object.
    OutsideInPage page = new OutsideInPage();
    
    // Store the part where this page exists so we can process the part later.
    page.part = part;
    // Store the page number respective to the document.
    page.documentPageNumber = pageNumber;
    // Store the page number respective to the part.
    page.partPageNumber = pageNumber - part.firstPageNumber + 1;

    // Example: in a part whose firstPageNumber is 4, document page 5 becomes part page 2.
    trace(olDoc, "loadPage completed");
    
    return page;
  }
  
  /**
   * Invoked by the viewer when it has no more need of the specified
   * page.  The engine should do any processing required to free
   * any resources used to store this page.  No further operations
   * will be performed on this page.
   */
  public void dropPage(Object page) {
    // Nothing is held per page, so there is nothing to free.
  }
  
  /**
   * Returns the maximum allowed scale for the specified MIME type.
   * If this method returns <code>-1.0</code>, no maximum scale applies.
   * If the MIME type is inappropriate for the current viewer, the method
   * will return <code>-1.0</code>.  It is invoked by the viewer in response
   * to a request (usually from an applet), so any parts
   * of the UI which are affected should be updated based on
   * what is already cached on the client.
   * 
   * The interface does include a reference to the current document
   * because this allows for other criteria, such as the
   * height and width of the document, amount of memory, availability
   * of disk space, etc. to be used in determining the maximum scale value.
   */
  public double getPageMaxScale(Object document, String mimeType) {
    // All documents have the same max scale.
    return 500.0;
  }
  
  /**
   * Returns the minimum allowed scale for the specified MIME type.
   * If this method returns <code>-1.0</code>, no minimum scale applies.
   * If the MIME type is inappropriate for the current viewer, the method
   * will return <code>-1.0</code>.  It is invoked by the viewer in response
   * to a request (usually from an applet), so any parts
   * of the UI which are affected should be updated based on
   * what is already cached on the client.
   * 
   * The interface does include a reference to the current document
   * because this allows for other criteria, such as the
   * height and width of the document, amount of memory, availability
   * of disk space, etc. to be used in determining the maximum scale value.
   */
  public double getPageMinScale(Object document, String mimeType) {
    // All documents have the same min scale of 0.1.
   return .10;
  }
  
  /**
   * Returns the X resolution of this page.  This method
   * must be efficient since it is invoked by the viewer
   * whenever it is required to perform a calculation using
   * the resolution of the page.
   */
  public int getPageXResolution(Object page) {
    // Fixed at 96, the same basis as the 816-pixel width in writePage (8.5 in × 96).
    return DEFAULT_DPI;
  }
  
  /**
   * Returns the Y resolution of this page.  This method
   * must be efficient since it is invoked by the viewer
   * whenever it is required to perform a calculation using
   * the resolution of the page.
   */
  public int getPageYResolution(Object page) {
    return DEFAULT_DPI;
  }
  
  /**
   * Indicates if this engine can provide the function for
   * a document of the specified type.
   * 
   * @param page  the page to be checked.
   * @param mimeType  the MIME type for the request.
   *
   *
   */
  public boolean canWritePage(Object page, String mimeType) {
    // Currently this engine supports only the writing of a page to PNG format.
    if (mimeType.equals("image/png")) return true;
    // Only PNG is advertised, although writePage also accepts other image types.
    return false;
  }
  
  /**
   * Requests that a page be written with the specified MIME type.
   * 
   * @param documentPage  the page to be written.
   * @param orientation  an integer value indicating the rotation which is to
   *                     be applied to this page: 0 for none, 1 for 90 degrees,
   *                     2 for 180 degrees and 3 for 270 degrees.
   * @param scale  a double value indicating the scale at which the engine is
   *               to draw this page.  Will be between the result returned
   *               in response to the <code>getMinScale</code> method and the
   *               result returned in response to the <code>getMaxScale</code> method, if
   *               this engine supports the modification of scale on a page by page basis.
   * @param balance  indicates if the balance is to be applied; not used by this engine.
   * @param invert  if <code>true</code>, the image should be returned to the client in
   *                an inverted format.  Will be <code>false</code> if the engine
   *                does not claim to support the invert function on a page by page
   *                basis.
   * @param showAnnotations  if <code>true</code>, the annotations for this page should be
   *                drawn onto the image as they are rendered.  Will be <code>false</code> if
   *                the engine does not claim to support the viewing or modification of
   *                annotations on a page by page basis.
   * @param contrast  an integer value indicating the contrast to be applied to this page.
   *                 A value of 100 leaves the contrast unchanged.
   * @param brightness  an integer value indicating the brightness to be applied to this page.
   *                    A value of 100 leaves the brightness unchanged.
   * @param out  the stream to which the page is to be written
   * @param mimeType  the MIME type for the request.
   * 
   *
   */
  public void writePage(Object documentPage, int orientation, double scale,
                        boolean balance, boolean invert, boolean showAnnotations, int contrast, int brightness,
                        OutputStream out, String mimeType) throws IOException, CMBDocumentEngineException
  {
    // The contrast and brightness adjustments are applied by a filter, and the
    // remaining adjustments are performed against the returned image data before writing it to the stream.
    
    // Get the OutsideInPage object.
    OutsideInPage page = (OutsideInPage) documentPage;
    OutsideInPart part = page.part;
    OutsideInDocument document = part.document;
    // Trace this activity if tracing is turned on.
    trace(document, "writePage called for page " + page.documentPageNumber +
            " scale " + scale);
    
    // Create a temporary file to store our image.
    File tempFile = File.createTempFile(
        Long.toString(System.currentTimeMillis()), null, 
            part.tempDirectory);
    
    // Create a properties object so we can set properties for this conversion.
    Properties properties = new Properties();
    String exePath = getExePath(this.properties);
    // Set the path to the STELLENT exporter program.
    if(exePath != null) 
    {
      properties.setProperty("exepath", (exePath + "/exporter"));
    }
    else 
    {
        properties.setProperty("exepath", ("exporter"));
    }
    // Do what we can to speed the viewing of the document.
    // Specify to return a page range.
    properties.setProperty("whattoexport", "range");
    // The range uses 1-based page numbers within the part, because the exporter reads only this
    // part's temp file.
    properties.setProperty("exportstartpage", Integer.toString(page.partPageNumber));
    properties.setProperty("exportendpage", Integer.toString(page.partPageNumber));
    // Establish the size for the document based on the
    // specified scale.  We multiply the scale times the
    // resolution times the width, which is 8 and a half
    // times the standard resolution.
    properties.setProperty("graphicwidth", 
        Integer.toString((int) (816.0 * scale)));

    // Establish the tiff compression which is best for the format
    // the is being generated.
    if (mimeType.equals("image/tiff")) {
      // A single-page TIFF at 200 dpi.
      properties.setProperty("tiffmultipage", "no");
      properties.setProperty("graphicoutputdpi", "200");
      properties.setProperty("tiffcompression", "Packbits");
    } else if (mimeType.equals("image/png")
            || mimeType.equals("image/jpeg")
            || mimeType.equals("image/gif")
            || mimeType.equals("image/bmp")) {
      // At 96 dpi, a width of 816 × scale pixels matches an 8.5 in page. Scale 1.0 gives 816 px,
      // 0.5 gives 408 px and 1/48 gives 17 px.
      properties.setProperty("graphicoutputdpi", "96");
    }
    properties.setProperty("preferoitrendering", "yes");
    // Create the Export object using the specified properties.
    Export expt = new Export(properties);

    // PNG is used for any type other than GIF and JPEG.
    String outsideinType = "fi_png";
    if(mimeType.equals("image/gif")) outsideinType = "fi_gif";
    else if(mimeType.equals("image/jpeg")) outsideinType = "fi_jpeg";
    else if(mimeType.equals("image/png")) outsideinType = "fi_png";
    // Ask STELLENT to fill our temporary file with the image data.
    ExportStatusCode status = expt.convert(part.tempFile.getCanonicalPath(),
                                 tempFile.getCanonicalPath(),
                                 outsideinType);

    // Unlike the other conversions, the raw status text is the whole exception message.
    if (!status.equals(ExportStatusCode.SCCERR_OK))
    {
      throw new CMBDocumentEngineException(status.getCodeText());
    }
    
    // Perform the rest of the image processing as required by the parameters.
    // We don't need to perform image adjustment if the rotation, contrast, brightness and invert
    // are all at their default values and no annotations are involved.
    if (orientation == 0 && invert == false && contrast == 100
            && brightness == 100 && document.annotationSet == null 
            && showAnnotations == false) {
      // Write the data to the output stream.
      PViewerUtilities.writeFileToStream(tempFile, out);
      // Delete the temporary file we created.
      tempFile.delete();
    }
    else {
      // The adjusted path decodes the exporter output and always re-encodes it as PNG, whatever
      // mimeType asked for.
      BufferedImage image = ImageIO.read(tempFile);
      int width = image.getWidth();
      int height = image.getHeight();
      
      // Swap the width and height if rotating by 90 (1) or 270 (3) degrees.
      int outputWidth = width;
      int outputHeight = height;
      // For 90 and 270 degrees the output swaps its dimensions, so a 400 × 300 image becomes 300 ×
      // 400.
      if (orientation == 1 || orientation == 3) {
        outputWidth = height;
        outputHeight = width;
      }

      // Create the filter to handle the contrast and brightness values, though if they are 100 it does nothing.
      PBrightnessContrastFilter filter = new PBrightnessContrastFilter(brightness, contrast);
      
      // An image of type TYPE_INT_ARGB to hold this data.
      BufferedImage outputImage = new BufferedImage(outputWidth, outputHeight, BufferedImage.TYPE_INT_ARGB);
      
      // Call the setRGB method of the BufferedImage class to populate the array with each RGB value
      // using a vertical iteration over the height.
      for (int row = 0; row < height; row++) {
        // Each source pixel's destination depends on orientation. Example for orientation 1 with a
        // source 4 wide and 3 high: source (0,0) goes to (2,0), so top-left becomes top-right, a
        // clockwise quarter turn.
        for (int col = 0; col < width; col++) {
          // XOR with 0x00FFFFFF flips the red, green and blue bits and keeps alpha. For example,
          // opaque black 0xFF000000 becomes 0xFFFFFFFF.
          int rgb  = image.getRGB(col, row);
          // Invert for black and white if required by the caller.
          if (invert) rgb ^= 0x00FFFFFF;
          // Apply the contrast and brightness filter only if one of them is not 100%.
          if (contrast != 100 || brightness != 100) rgb = filter.filterRGB(col, row, rgb);
          
          // Position the pixel as required to handle the rotation.
          if (orientation == 1) {
            // Rotate the image by 90 degrees
            outputImage.setRGB((outputWidth - row - 1), col, rgb);
          }
          else if (orientation == 2) {
            // Rotate the image by 180 degrees
            outputImage.setRGB((outputWidth - col - 1), (outputHeight - row - 1), rgb);
          }
          else if (orientation == 3) {
            // Rotate the image by 270 degrees
            outputImage.setRGB(row, (outputHeight - col - 1), rgb);
          }
          else {
            // Do not rotate.
            outputImage.setRGB(col, row, rgb);
          }
        }
      }
      
      // If annotations are being used, we need to render them on top of the image,
      // just like we would display them if they were not modified.  We first create
      // an AffineTransform that takes the scale parameter into account, since
      // we want to render the annotations in the correct location based on the scale.
      Graphics2D g2 = (Graphics2D)outputImage.getGraphics();
      // Annotations are drawn onto the image after rotation and adjustment.
      if (document.annotationSet != null) {
        if (showAnnotations) {
          // Use an AffineTransform to scale this and the client coordinate system.
          AffineTransform at = new AffineTransform();
          // Annotation coordinates are scaled by the page scale. setTransform replaces the
          // graphics' current transform rather than composing with it.
          at.scale(scale, scale);
          // Saved and restored so that later drawing on g2 is unaffected.
          AffineTransform previousTransform = g2.getTransform();
          g2.setTransform(at);
          
          // Draw the annotations.
          CMBPageAnnotation[] annots =
            document.annotationSet.getPageAnnotations(page.documentPageNumber);

          // Render the annotations in reverse order, since we want to draw some atop others.
          for (int i = annots.length - 1; i >= 0; i--) {
            // Drawing from the end means annotation 0 is painted last and ends up on top.
            annots[i].draw(g2);
          }

          // Now that the annotations are drawn, swap the old transform back.
          g2.setTransform(previousTransform);
        }
      }

      // Write the data to the output stream.
      ImageIO.write(outputImage,  "png", out);
      // The stream is flushed but not closed; closing stays with the caller.
      out.flush();
      // Delete the temporary file we created.
      tempFile.delete();
    }
       
    // Trace this activity if tracing is turned on.
    trace(document, "writePage completed");
  }
  
 /*
  * Returns the exe path from the passed in properties.
  * 
  * @param properties 
  */
  private String getExePath(Properties properties)
  {
	  // Never returns null. The property wins when present; otherwise the directory comes from the
	  // "ibmcmconfig" resource bundle, and a missing bundle or key throws
	  // MissingResourceException.
	  String exePath = "";
		  if((properties != null) && (properties.getProperty(EXE_PATH_PROPERTY) != null))
		  {
			  exePath = properties.getProperty(EXE_PATH_PROPERTY);
			  trace(null, "exe path from property: "+exePath);
		  }
		  else
		  {
			//use the default ibm cm install location
			String workingDir = ResourceBundle.getBundle("ibmcmconfig").getString("IBMCMWorkingDirectory");
			// Uses the platform separator, unlike the "/exporter" suffix that callers add.
			exePath = workingDir+File.separator+"inso";
			trace(null, "exe path from ibmcmconfig resource bundle: "+exePath);
		  }
	  
	  return exePath;
  }
  

  
  /**
   * Writes a trace message if tracing is enabled.
   */
  private void trace(OutsideInDocument document, String msg) {
    // Requires initialize to have set callbacks. The message is built only when tracing is on.
    if (callbacks.traceEnabled()) {
      String traceMsg = "CMBOutsideInExportEngine: " + msg;
      if (document != null) {
        // The hash code is the only identifier; it lets trace lines for one document be tied
        // together.
        traceMsg += " Document: " + document.hashCode(); 
      }
      callbacks.trace(traceMsg);
    }
  }
  
  /**
   * Indicates if this implementation of a document engine is capable of
   * providing an image for a page of a document.
   * 
   * @param mimeType  the mime type of the document, so that the engine knows which conversion
   *                  software must be used.
   */
  public boolean canProvidePageImage(String mimeType) {
    // Claims every type, since getPageImage always goes through the exporter to PNG.
    return true;
  }
  
  /**
   * If a page is a type which can be converted to an <code>java.awt.Image</code>
   * object, this method should return an image representing this page.
   * If an image is returned, this method must be efficient, since it will be
   * called for a large number of pages in some case scenarios.
   */
  public Image getPageImage(Object page, int orientation, double scale,
                            boolean balance, boolean invert, boolean showAnnotations, int contrast, int brightness) {
    // Write the page out as a PNG image and then return the Image object for this.
    try {
      // The stream containing the page image.
      ByteArrayOutputStream imageStream = new ByteArrayOutputStream();
      // Write out the image.
      writePage(page, orientation, scale, balance, invert, showAnnotations, contrast, brightness, imageStream, "image/png");
      // Return the image
      return Toolkit.getDefaultToolkit().createImage(imageStream.toByteArray());
    }
    catch (IOException e) {
      // getPageImage declares no checked exceptions, so IO failures are rethrown as
      // CMBDocumentEngineException.
      throw new CMBDocumentEngineException("Unexpected error", e);
    }
  } 
  
  /**
   * Returns the natural height of this page in inches.
   */
  public double getPageHeight(Object page) {
    // If height is not yet set, need to call getPageDimensions.
    OutsideInPage olPage = (OutsideInPage) page;
    // Zero means "not computed". getPageDimensions fills width and height together.
    if (olPage.height == 0) getPageDimensions(olPage);
    return olPage.height;
  }
  
  /**
   * Returns the natural width of this page in inches.
   */
  public double getPageWidth(Object page) {
    // If width is not yet set, need to call getPageDimensions.
    OutsideInPage olPage = (OutsideInPage) page;
    if (olPage.width == 0) getPageDimensions(olPage);
    return olPage.width;
  }
  
  /**
   * Sets the page dimensions for the specified page.
   */
  private void getPageDimensions(OutsideInPage page) {
    // The document's MIME type decides whether a fixed letter size is used or a page is rendered
    // to measure it.
    String mimeType = page.part.document.mimeType;
    // HTML and text documents never have a correct page dimension, so we just set the
    // dimension as letter size.
    if (mimeType.equals("text/plain")
          || mimeType.equals("text/html")
          || mimeType.equals("text/xml")
          || mimeType.equals("text/richtext")
          || mimeType.equals("application/msword")
          || mimeType.equals("application/vnd.lotus-wordpro")
          || mimeType.equals("application/wordperfect5.1")
          ) {
      // For the page width and height, get a default page size which is 
      // appropriate for the document type.
      page.width = DEFAULT_PAGE_WIDTH;
      page.height = DEFAULT_PAGE_HEIGHT;
    }
    else {
      // Determine the dimensions for this page.
      // We use the getPageImage method, then divide the returned width and height
      // of the image by 2, matching the scale we specified in the getPageImage call.
      // The media tracker ensures that the image is loaded before we
      // ask for the size.
      synchronized(page) {
        // If these values were set while we were waiting, get out now.
        if (page.width > 0.0)return;
        // Ask the stellent engine to provide an image for the page.
        // We specify a page scale of 1/48, which produces an image
        // two pixels per inch of the natural page size.
        Image image = getPageImage(page, 0,
            .0208333333333333334, false, false, false);
        // Load the image using a media tracker, then read the height and width.
        JPanel panel = new JPanel();
        // Toolkit.createImage loads asynchronously. MediaTracker blocks until the image is ready
        // so getWidth and getHeight return real sizes. An interrupt is swallowed and measuring
        // continues.
        try {
          MediaTracker tracker = new MediaTracker(panel);
          tracker.addImage(image, 0);
          tracker.waitForID(0);
        }
        catch (InterruptedException e) {
        }
        // Now divide the height and width by 2 to get the page size in inches.
        page.width = image.getWidth(panel) / 2.0;
        // At scale 1/48 the image is 816 / 48 = 17 px wide, 2 px per inch. An 8.5 × 11 in page
        // therefore gives 17 × 22 px, and dividing by 2 restores the inches.
        page.height = image.getHeight(panel) / 2.0;
      }
    }
  }
  
  /**
   * An engine must return <code>true</code> if it claims to support the
   * modification of the balance on a page by page basis, for the document type
   * represented by the current page.
   */
  public boolean canBalancePage(Object page) {
    // We indicate support for balance, though it is not currently implemented.
    return true;
  }
  
  /**
   * An engine must return <code>true</code> if it claims to support the
   * inversion of pages.    This method allows the engine to determine
   * if this is an option for the document type represented by 
   * the current page.
   */
  public boolean canInvert(Object page, String mimeType) {
    // writePage implements inversion, rotation and annotation drawing itself, for every document
    // type.
    return true;
  }
  
  /**
   * An engine must return <code>true</code> if it claims to support the
   * rotation of pages.   This method allows the engine to determine
   * if this is an option for the document type represented by 
   * the current page.
   */
  public boolean canRotate(Object page, String mimeType) {
    return true;
  }
  
  /**
   * An engine must return <code>true</code> if it claims to support annotations.
   * This method allows the engine to determine if this is an option for
   * the document type represented by the current page.
   */
  public boolean canShowAnnotations(Object page, String mimeType) {
    return true;
  }
  
  /**
   * Annotation storage callbacks with no backing store: added parts are not kept,
   * getAnnotationPart returns no data, every privilege is granted and tracing is off.
   */
  private class AnnotationServicesCallbacks extends CMBAnnotationServicesCallbacks {
    public int addAnnotationPart(CMBAnnotationSet annotationSet, byte[] data)
                                    throws CMBAnnotationEngineException {
      // Every added part is reported as part number 0.
      return 0;
    }

    public InputStream getAnnotationPart(
      CMBAnnotationSet annotationSet, int partNo)
      throws CMBAnnotationEngineException {
      return null;
    }

    public boolean getPrivilege(
      CMBAnnotationSet annotationSet, int privilege)
      throws CMBAnnotationEngineException {
      return true;
    }

    public void removeAnnotationPart(
      CMBAnnotationSet annotationSet, int partNo)
      throws CMBAnnotationEngineException {
    }

    public void trace(String msg) {
    }

    public boolean traceEnabled() {
      return false;
    }

    public void updateAnnotationPart(
      CMBAnnotationSet annotationSet, byte[] data, int partNo)
      throws CMBAnnotationEngineException {
    }
  }
}
