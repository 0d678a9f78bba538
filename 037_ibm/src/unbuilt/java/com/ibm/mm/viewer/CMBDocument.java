package com.ibm.mm.viewer;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.PrintJob;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * This class represents a document loaded by a CMBDocumentEngine, or the raw
 * data of a part when no engine is available.  It gives access to the pages
 * of the document and to the settings used when pages are written.
*/
public class CMBDocument implements CMBViewerConstants, Serializable {

   private final static String copyright = ""+
      "Licensed Materials - Property of Examplesoft\n"+
      "Examplesoft Enterprise Information Portal  for Multiplatforms V8.1 (program number 5724-B43)\n"+
      "(c ) Copyright Examplesoft Corp. 1998, 2002.  All Rights Reserved.\n"+
      "US Government Users Restricted Rights -\n"+
      "Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
      "Contract with Examplesoft Corporation\n";

   /**
    * Pages are cached under their zero-based index as a String key, while CMBPage gets the
    * one-based page number. For example, index 0 is stored under "0" as page 1.
    */
   Hashtable _pages = new Hashtable();
   private CMBStreamingDocServices _services;
   private CMBDocumentEngine _engine;
   private String _mimeType;
   private Object _hDocument;
   private InputStream _partStream;
   private double _scale = 1.0;
   private int _rotation;
   private boolean _enhance;
   private boolean _invert;
   private boolean _withAnnotations;
   private int _resolution = 72;   // default resolution appropriate for common display
   /**
    * Filled on the first engine-less write, because the part stream can be read only once; later
    * writes reuse these bytes.
    */
   private byte [] _documentData; // cached part data, used when there is no engine

   private boolean _documentDisposed = false;
   
   // Lock that keeps writing and disposing of the document from overlapping.
   Object documentDropping = new Object[0];

   /**
    * Engine-backed document: every capability query and page operation goes through the engine
    * with _hDocument.
    */
   CMBDocument(CMBStreamingDocServices services, CMBDocumentEngine engine, Object hDocument,
               String mimeType ) {
      _services = services;
      this._engine = engine;
      _hDocument = hDocument;
      _mimeType = mimeType;
   }


   /**
    * Engine-less document: it cannot paginate, rotate, enhance, invert or print, and writing
    * copies the raw part data.
    */
   CMBDocument( CMBStreamingDocServices services, InputStream partStream, String mimeType ) {

      _services = services;
      _partStream = partStream;
      _mimeType = mimeType;

   }


   /**
    * Returns the mime-type of this document.  This is the original mime-type
    * of the document prior to the load.
    * 
    * @return The document mime-type.
   */
   public String getMimeType() {
      return _mimeType;
   }


   /**
    * True if this document can be queried for page count and/or a per page basis.
    * @return True if the document is page-based, false otherwise.
   */
   public boolean getCanPaginate() {
      // Without an engine this is always false, so every getCan* method that checks it also
      // returns false and never touches the engine.
      if (_engine==null) {
         return false;
      }
      else {
         // we will check local conversion
      
         String conv =  (String)_services.getConversionProperties().get(_mimeType);
         if (conv!=null && conv.equals("document")) {
            if (_services.traceEnabled()) {
               _services.trace("Conversion is set to :"+conv);
            }
            return false;
         }
      
         // Every call into the engine in this class is preceded by setLastDocument(this).
         _services.setLastDocument(this); 
         return _engine.canPaginate(_mimeType);
      }
   }


   /**
    * Gets the number of pages in this document.
    * @return A value >= 1 representing the number of pages.
    * @exception RuntimeException If getCanPaginate() is false.
    * @exception IOException If there is any problem obtaining number of pages.
   */
   public int getPageCount() throws IOException{
      if ( !getCanPaginate() )
         throw new RuntimeException(PViewerUtilities.getMessage("Document.cannotPaginate"));

      _services.setLastDocument(this); 
      
      int pageCount = _engine.getNumberOfPages(getDocumentHandle());
      
      if (_services.traceEnabled()) {
         _services.trace("Document page count:"+pageCount);
      }
      
      return pageCount;
   }


   /**
    * Gets an array of pages in this document.
    * @return An array of values where each element corresponds to the ordinal page number.
    * @exception RuntimeException If getCanPaginate() is false.
    * @exception IOException If there is any problem obtaining the pages.
   */
   public CMBPage[] getPages() throws IOException {
      if ( !getCanPaginate() )
         throw new RuntimeException(PViewerUtilities.getMessage("Document.cannotPaginate"));
      int iPageCount = getPageCount();
      CMBPage[] pages = new CMBPage[iPageCount];
      CMBPage page = null;
      for ( int i = 0; i < iPageCount; i ++ ) {
         // Cached pages are reused, so repeated calls return the same CMBPage objects for the same
         // indexes.
         page = (CMBPage)_pages.get( String.valueOf(i));
         if ( page == null ) {
            page = new CMBPage(_services,_engine,this,(i+1));
            _pages.put(String.valueOf(i),page);
         }
         pages[i] = page;
      }

      return pages;
   }


   /**
    * Gets the page in this document at the specified index.
    * @param iPageIndex The index of the page, this is 0+.
    * @return The page at the specified index position.
    * @exception ArrayIndexOutOfBoundsException If iPageIndex is invalid.
    * @exception RuntimeException If getCanPaginate() is false.
    * @exception IOException If there is any problem obtaining the page.
   */
   public CMBPage getPages( int iPageIndex ) throws ArrayIndexOutOfBoundsException, IOException{
      if ( !getCanPaginate() )
         throw new RuntimeException(PViewerUtilities.getMessage("Document.cannotPaginate"));
      // The page for index 2, for example, is created as page number 3 and cached under "2".
      CMBPage page = (CMBPage)_pages.get(String.valueOf(iPageIndex));
      if ( page == null ) {
         page = new CMBPage(_services,_engine,this,(iPageIndex+1));
         _pages.put(String.valueOf(iPageIndex),page);
      }
      return page;
   }


   /**
    * Gets the preferred scale of an output generated from this document.
    * @return The scaling to apply when writing pages to a client of the viewer.
   */
   public double getPreferredScale() {
      return _scale;
   }


   /**
    * Sets the scaling to apply when pages are written to a client of
    * the viewer.
    * 
    * @param scale New scale value.
   */
   public void setPreferredScale( double scale ) {
      _scale = scale;
   }


   /**
    * True if this document supports rotation of pages, otherwise false.
    * @return True if pages can be rotated.
   */
   public boolean getCanRotate() {
      if ( !getCanPaginate() )
         return false;
      else {
         _services.setLastDocument(this);
         return _engine.canRotate(getDocumentHandle(), getPageWriteMimeType());
      }
   }


   /**
    * Gets the rotation value used by this document, a value from 0 to 3.
    * @return The rotation of the pages in this document.
   */
   public int getRotation() {
      return _rotation;
   }


   /**
    * Sets the rotation of the pages in this document.
    * @param rot New rotation value, this must be a value from 0 to 3.
    *
    * @exception IllegalArgumentException If rotation set was out of range 0>3.
    * @exception IllegalArgumentException If getCanRotate is false.
   */
   public void setRotation(int rot) {
      // Returning early on an unchanged value means setting the current value never runs the
      // capability check. print relies on this to restore its saved settings without throwing.
      if ( rot == _rotation )
         return;
      // The range is checked before the capability, so an out-of-range value is rejected even when
      // rotation is supported.
      if ( rot < 0 || rot > 3 )
         throw new IllegalArgumentException(PViewerUtilities.getMessage("Document.invalidRotation"));
      else if ( !getCanRotate() )
         throw new IllegalArgumentException(PViewerUtilities.getMessage("Document.cannotBeRotated"));
      else
         _rotation = rot;
   }


   /**
    * Gets whether this document can be enhanced (have its data processed in such a way as to make it clearer) or not.
    * @return True if enhancement is supported and files can be enhanced, false otherwise.
   */
   public boolean getCanEnhance() {
      if ( !getCanPaginate() )
         return false;
      else {
         _services.setLastDocument(this);
         return _engine.canEnhance(getDocumentHandle(), getPageWriteMimeType());
      }
   }


   /**
    * Gets the enhancement setting for output pages.
    * @return True if enhancement is enabled, false otherwise.
   */
   public boolean getEnhance() {
      return _enhance;
   }


   /**
    * Sets the enhancement setting used for pages of this document.
    * @param enhance True to enable enhancement of exports of pages from this document, false to disable.
    * @exception IllegalArgumentException If getCanEnhance is false.
   */
   public void setEnhance( boolean enhance ) {
      // As with rotation, re-setting the current value skips the capability check.
      if ( enhance == _enhance )
         return;
      if ( !getCanEnhance() )
         throw new IllegalArgumentException(PViewerUtilities.getMessage("Document.cannotBeEnhanced"));
      else
         _enhance = enhance;
   }


   /**
    * Gets whether this document can be inverted (have its colours reversed) or not.
    * @return True if inversion is supported, false otherwise.
   */
   public boolean getCanInvert() {
      if ( !getCanPaginate() )
         return false;
      else {
         _services.setLastDocument(this);
         return _engine.canInvert(getDocumentHandle(), getPageWriteMimeType());
      }
   }


   /**
    * Gets the inversion setting for output pages.
    * @return True if inversion is enabled, otherwise false.
   */
   public boolean getInvert() {
      return _invert;
   }


   /**
    * Sets the inversion setting used for pages of this document.
    * @param invert True to enable inversion of exports of pages from this document, false to disable.
    * @exception IllegalArgumentException If getCanInvert is false.
   */
   public void setInvert( boolean invert ) {
      if ( invert == _invert )
         return;
      if ( !getCanInvert() )
         throw new IllegalArgumentException(PViewerUtilities.getMessage("Document.cannotBeInverted"));
      else
         _invert = invert;
   }


  /**
    * Gets whether annotations can be overlaid over the top of pages of this document.
    * @return True if annotations can be shown, false otherwise.
   */
   public boolean getCanShowAnnotations() {
      if ( !getCanPaginate() )
         return false;
      else {
         _services.setLastDocument(this);
         return _engine.canShowAnnotations(getDocumentHandle(), getPageWriteMimeType());
      }
   }



   /**
    * Gets whether annotations are overlaid over the top of pages of this document.
    * @return True if annotations are enabled, false otherwise.
   */
   public boolean getShowAnnotations() {
      return _withAnnotations;
   }

   /**
    * Sets the annotation overlaying used for pages of this document.
    * @param withAnnotations True to enable overlaying of annotations over exports of pages from this document, false to disable.
    * @exception IllegalArgumentException If getCanShowAnnotations is false.
   */
   public void setShowAnnotations( boolean withAnnotations ) {
      if ( withAnnotations == _withAnnotations )
         return;
      if ( !getCanShowAnnotations() )
         throw new IllegalArgumentException(PViewerUtilities.getMessage("Document.cannotShowAnnotations"));
      else
         _withAnnotations = withAnnotations;
   }


   /**
    * Gets whether this document contains data that is suitable for printing.
    * @return True if printable, false otherwise.
   */
   public boolean getCanPrint() {
      _services.setLastDocument(this);
      // && short-circuits, so the engine is only queried when getCanPaginate is true, which
      // implies an engine exists.
      return (getCanPaginate() && _engine.canProvidePageImage(_mimeType));
   }

   /**
    * Gets the write MIME type to use when writing this document.  Uses the first mime type in
    * CMBStreamingDocServices that is supported, then the original mime type.
    * @return The MIME type to write with, or null if none is supported.
    * @see #write
   */
   public String getWriteMimeType() {

      // Without an engine the original mime type is reported, which matches the raw bytes that
      // write copies.
      if (_engine==null) {
         return _mimeType;
      }

      String [] MimeTypes = _services.getPreferredFormats();
      String MimeType = null;

      // Preferred formats are tried in the order the services return them, and the first one the
      // engine can convert to wins. The original format is the fallback, and null means nothing
      // can be written.
      for ( int i = 0; i < MimeTypes.length; i++ ) {
         MimeType = MimeTypes[i];
         _services.setLastDocument(this);
         if ( _engine.canWriteDocument(_mimeType, MimeType) ) {
            if (_services.traceEnabled()) {
               _services.trace("Engine canWriteDocument from "+_mimeType+" to "+MimeType);
            }
            return MimeType;
         }
      }
      
      if ( _engine.canWriteDocument(_mimeType, _mimeType) ) {
         if (_services.traceEnabled()) {
            _services.trace("Engine canWriteDocument into the original format :"+_mimeType);
         }
         return _mimeType;
      }

      return null;
   }


     /**
    * Retrieves the position of annots if there are.
    *
    * @return position of annots, 0 when there is no engine.
   */
   public int getAnnotationPosition(){
      // 0 is returned only for engine-less documents; otherwise the engine decides.
      if ( _engine == null )
         return 0;
      
      _services.setLastDocument(this);
      return _engine.getAnnotationPosition(getDocumentHandle());
   }


   /**
    * Gets the resolution (dpi) at which the document is most likely to be displayed.
    * @return The display resolution of this document
   */
   public int getDisplayResolution() {
      return _resolution;
   }


   /**
    * Sets the documents display resolution.
    
    * @param resolution The new display resolution.
   */
   public void setDisplayResolution(int resolution) {
      _resolution = resolution;
   }


   /**
    * Prints this document at actual size, without rotation, enhancement or inversion.
    * After this printing is complete the document is restored to its previous state.
    * 
    * @param pj A PrintJob used to print the document.
    * @param withAnnotations True to print annotations.
   */
   public synchronized void print(PrintJob pj, boolean withAnnotations) throws CMBDocumentEngineException, IOException {
      if ( !getCanPrint() )
         throw new RuntimeException(PViewerUtilities.getMessage("Document.cannotBePrinted"));

      // remember the current state
      double preScale = getPreferredScale();
      int preRotate = getRotation();
      boolean preAnno = getShowAnnotations();
      boolean preEnhance = getEnhance();
      boolean preInvert = getInvert();

      try {
      // set the object to print
      setPreferredScale(1.0);
      // The scale is set directly, but the other settings go through the checked setters. Asking
      // for annotations the engine cannot show makes setShowAnnotations throw before any page is
      // printed.
      setRotation(0);
      setShowAnnotations(withAnnotations);
      setEnhance(false);
      setInvert(false);

      // now print
      int iPageCount = getPageCount();
      // Each page is drawn at the origin of a fresh Graphics from the print job, and that Graphics
      // is disposed per page.
      for ( int i = 0; i < iPageCount; i++ ) {
         Image img = getPages(i).getImage();
         pj.getPageResolution();
         Graphics g = pj.getGraphics();
         g.drawImage(img,0,0,null);
         g.dispose();
      }

      } finally {
      // set the object back how it was
      setPreferredScale(preScale);
      setRotation(preRotate);
      setShowAnnotations(preAnno);
      setEnhance(preEnhance);
      setInvert(preInvert);
      }
   }

   /**
    * Gets whether this document can be written.
    * Returns true if getWriteMimeType returns a non-null string,
    * false otherwise.
    * 
    * @return True if this document can be written, false otherwise.
    * @see #write
   */
   public boolean getCanWrite() {
      return (getWriteMimeType() != null);
   }


   /**
    * Outputs this document to the supplied stream in the format that
    * getWriteMimeType returns.  Without an engine the raw part data is written.
    * The supplied stream is not closed.
    *
    * @param outStream The stream to write this document to.
    * @exception IOException If there is a problem outputting this document to the supplied stream.
    * @exception CMBDocumentEngineException If there is a problem providing this formats of this document.
    * @exception RuntimeException If getWriteMimeType returns null.
    * @see #getWriteMimeType
   */
   public void write(OutputStream outStream) throws CMBDocumentEngineException, IOException {

     // This lock is shared with dispose, so the engine handle and cached data cannot be dropped
     // while a write is in progress.
     synchronized( documentDropping ) {
   
      if (_engine==null) {

         if (_services.traceEnabled()) {
            _services.trace("Engine is null, writing out the first part document data... ");
         }
         // read the part data once and keep it for later writes
         if (_documentData==null) {
         
         ByteArrayOutputStream bas = new ByteArrayOutputStream(32076);
         
         byte[] buffer = new byte[32767];
         // The loop ends only when read returns -1. A read of 0 bytes keeps looping.
         for(int count = 0; count >= 0;)
         {
            count = _partStream.read(buffer);

            if(count >= 0)
            {
               bas.write(buffer, 0, count);
            }

         }
         _documentData = bas.toByteArray();
         }
         // The supplied stream is only written, never closed; the caller owns it.
         outStream.write(_documentData);
         return;
      }

      String mimeType = getWriteMimeType();
      
      if (_services.traceEnabled()) {
         _services.trace("Engine's writeDocument called for writing document in "+mimeType+" format.");
      }

      // A null write type throws before any bytes are written.
      if ( mimeType != null ) {
         _services.setLastDocument(this);
         _engine.writeDocument(getDocumentHandle(),mimeType,outStream);
      } else {
         throw new RuntimeException(PViewerUtilities.getMessage("Document.cannotBeWritten"));
      }
     }
   }


   CMBDocumentEngine getEngine() {
      return _engine;
   }

   Object getDocumentHandle() {
      // Once disposed, every engine-backed query and write that needs the handle throws.
      if (_documentDisposed) {
         throw new RuntimeException(PViewerUtilities.getMessage("Document.usedAfterDropped"));
      }
      return _hDocument;
   }


   /**
    * Gets the write MIME type to use when writing pages of this document.
    * You can then use this value when writing the page.  If the engine
    * cannot write the page in any of the preferred page formats this method
    * will return null.
    * @return The MIME type to write with, or null if none is supported.
   */
   String getPageWriteMimeType() {
      if ( _engine == null )
         return null;

      String [] MimeTypes = _services.getPreferredPageFormats();
      String MimeType = null;

      // This walks the preferred page formats in the same first-match order as getWriteMimeType,
      // but against canWritePage.
      for ( int i = 0; i < MimeTypes.length; i ++ ) {
         MimeType = MimeTypes[i];
         _services.setLastDocument(this);
         if ( _engine.canWritePage(_mimeType, MimeType) )
            return MimeType;
      }
      return null;
   }


   /** Removes this file from being used and disposes resources.
   */
   void dispose() {

      synchronized( documentDropping ) {
            // A document without an engine never has a handle, so for it only the cached data is
            // released and it is not marked disposed. A second dispose of an engine document does
            // nothing beyond this.
            if ( _hDocument != null ) {
               CMBPage page = null;
               // dispose all our pages
               for ( Enumeration e = _pages.keys() ; e.hasMoreElements() ; ) {
                  Object o = e.nextElement();
                  page = (CMBPage)_pages.get(o);
                  _pages.remove(o);
                  page.dispose();
               }
               // now destroy this objects physical data
         
               _services.setLastDocument(this); 
               // The engine drops the handle only after all pages have been disposed.
               if (_engine != null ) _engine.dropDocument(_hDocument);
         
               // set it as null
               _hDocument = null;

               // set disposedDocument to true.
               _documentDisposed = true;
            }
         
            if (_documentData!=null) {
               _documentData=null;
            }
        }
  }

}
