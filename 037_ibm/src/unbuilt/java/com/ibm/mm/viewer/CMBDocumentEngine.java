package com.ibm.mm.viewer;

import java.awt.Image;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.Vector;

/**
 * This class is used to provide functionality to the CMBStreamingDocServices object.
 * <p>
 * Any subclasses are used to perform conversions on various mime types.
 * Typically the provisions of an engine relates to a format class(image/format,document/format,tiff,pdf)
 * but they are not necessarily bound to any one format or format class.  Classes that perform
 * different functionality for a variety of formats is ok.
*/
public abstract class CMBDocumentEngine implements CMBViewerConstants {

   /**
    * _props must be set before getWorkDir is first called, since its WORK_DIR property is read
    * there.
    */
   Properties _props = null;

   /**
    * Static, so the directory list is parsed once and shared by all engines, using the properties
    * of whichever engine calls getWorkDir first.
    */
   private static Vector _parsedWorkDirs = null;
   /**
    * The round-robin position into _parsedWorkDirs, also shared by all engines.
    */
   private static int nextDir = 0;

   /**
    * This method is called by the framework automatically.
    *
    * @param callbacks An abstract implemenation of Callback object.
    * @param props An Properties object that keeps the instance's environmental parameters.
    */
   public abstract void initialize(CMBDocumentEngineCallbacks callbacks, Properties props);

   /**
    * True if this engine has been previously initialized.  Terminate sets this to false.
    *
    * @return Returns true if the program has been previously initialized, false otherwise.
   */
   public abstract boolean isInitialized();


   /**
    * Frees resource of this Document Engine.
    *
   */
   public abstract void terminate();


   /**
    * Queries this engine to determine that a particular document can be loaded.
    *
    * @param strMimeType The mime type of the document being requested.
    *
    * @return Returns true if the document can be loaded, false otherwise.
   */
   public boolean canLoadDocument( String strMimeType ) {
      // Capability queries default to false and operations default to throwing a RuntimeException,
      // so a subclass overrides only the formats and features it supports.
      return false;
   }


   /**
    * Creates an CMBDocument from a stream containing said document in the specified format.
    * Some documents may have associated annotations.  If this is the case the annotations must
    * be supplied in the specified format.
    *
    * @param instream StreamingCMBDocument element stream.
    * @param nPartNum  part number which indicates the part.
    * @param strDocMime mimetype of the part.
    * @param formStream Form document is set into the part. in case of Note, it has the formStream for subform.
    * @param annotStream Contains part or document annotation.  Null implies none.
    *
    * @exception java.io.IOException If there is a problem reading the document.
   */
   public Object loadDocument(InputStream instream, int nPartNum, String strDocMime, InputStream formStream, InputStream annotStream) throws java.io.IOException { 
      throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.notSupported"));
   }


   /**
    * Creates an CMBDocument from a stream containing said document in the specified format.
    * Some documents may have associated annotations.  If this is the case the annotations must
    * be supplied in the specified format.
    *
    * @param instream StreamingCMBDocument element stream.
    * @param nPartNum  part number which indicates the part.
    * @param strDocMime mimetype of the part.
    * @param strDataMime mimetype of the data.
    * @param formStream Form document is set into the part. in case of Note, it has the formStream for subform.
    * @param annotStream Contains part or document annotation.  Null implies none.
    *
    * @exception java.io.IOException If there is a problem reading the document.
   */
   public Object loadDocument(InputStream instream, int nPartNum, String strDocMime, String strDataMime, InputStream formStream, InputStream annotStream) throws java.io.IOException { 
      // The data mime type is dropped here, and all four loadDocument overloads end at the
      // five-argument one. A subclass that overrides only that version serves every caller.
      return loadDocument(instream,nPartNum, strDocMime,formStream, annotStream);
   }



   /**
    * Creates an CMBDocument from a stream containing said document in the specified format.
    * Some documents may have associated annotations.  If this is the case the annotations must
    * be supplied in the specified format.
    *
    * @param instream StreamingCMBDocument element stream.
    * @param nDocNum  additional document number, not used by the default implementation.
    * @param nPartNum  part number which indicates the part.
    * @param strDocMime mimetype of the part.
    * @param formStream Form document is set into the part. in case of Note, it has the formStream for subform.
    * @param annotStream Contains part or document annotation.  Null implies none.
    *
    * @exception java.io.IOException If there is a problem reading the document.
   */
   public Object loadDocument(InputStream instream, int nDocNum, int nPartNum, String strDocMime, InputStream formStream, InputStream annotStream) throws java.io.IOException { 
      // The document number is discarded by default.
      return loadDocument(instream,nPartNum,strDocMime, formStream, annotStream);
   }


   /**
    * Creates an CMBDocument from a stream containing said document in the specified format.
    * Some documents may have associated annotations.  If this is the case the annotations must
    * be supplied in the specified format.
    *
    * @param instream StreamingCMBDocument element stream.
    * @param nDocNum  additional document number, not used by the default implementation.
    * @param partNum  part number which indicates the part.
    * @param strDocMime mimetype of the part.
    * @param strDataMime mimetype of the data.
    * @param formStream Form document is set into the part. in case of Note, it has the formStream for subform.
    * @param annotStream Contains part or document annotation.  Null implies none.
    *
    * @exception java.io.IOException If there is a problem reading the document.
   */
   public Object loadDocument(InputStream instream, int nDocNum, int partNum, String strDocMime, String strDataMime, InputStream formStream, InputStream annotStream) throws java.io.IOException { 
      // This drops strDataMime and delegates to the six-argument overload, which then drops
      // nDocNum.
      return loadDocument(instream,nDocNum,partNum, strDocMime,formStream, annotStream);
   }



   /**
    * Closes all streams associated with this object and drops associated resources.
    *
    * @param doc Frees up object allocated for this document.
    * @see #loadDocument(InputStream, int, int, String, String, InputStream, InputStream)
   */
   public void dropDocument(Object doc) {
   }


   /**
    * Queries this engine to determine that a particular document can be written.
    * This will depend on whether this document can be modified or turned into another mime type.
    *
    * @param strDocMime The mime type of the document which is the source document.
    * @param strRequestedMime The mime type of the document being requested.
    *
    * @return Returns True of the document can be written, False otherwise.
   */
   public boolean canWriteDocument(String strDocMime, String strRequestedMime) {
      return false;
   }


   /**
    * Writes this document to the supplied stream in the supplied format.
    *
    * @param doc Document to be written out.
    * @param strMimeType MimeType of the resulting Document.
    * @param outstream The stream this document is written to.
    *
    * @exception java.io.IOException If there is a problem writting the document.
    * @see #canWriteDocument(String, String)
   */
   public void writeDocument(Object doc, String strMimeType, OutputStream outstream) throws java.io.IOException {
      throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.notSupported"));
   }


   /**
    * Queries whether this engine supports pagination of a mime type.
    * @param strMime The mimetype in question.
    * @return True if documents of this type can be paginated, otherwise false.
   */
   public boolean canPaginate(String strMime) {
      return false;
   }


   /**
    * Gets the number of pages in this document.  If this engine does not supports pagination then this method
    * may throw a RuntimeException as it's use is not warranted.
    *
    * @param doc The document to obtain a page count for.
    *
    * @return The number of pages in this document.
    * @exception java.io.IOException If there is a problem obtaining pages.
    * @see #canPaginate(String)
   */
   public int getNumberOfPages(Object doc) throws java.io.IOException {
      throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.notSupported"));
   }


   /**
    * Loads a page of a document.
    *
    * @param doc The document to obtain a page from.
    * @param nPageNumber The page number of the document wanted.  This is a value >= 1.
    * @return The loaded page.
    * @see #canPaginate(String)
   */
   public Object loadPage(Object doc, int nPageNumber) throws java.io.IOException {
      throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.notSupported"));
   }


   /**
    * Closes all streams and drops all resources used by this page.
    *
    * @param doc The page to be dropped.
    * @see #loadPage
   */
   public void dropPage(Object doc) {
      // Unlike dropDocument, which silently does nothing by default, dropPage throws unless
      // overridden.
      throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.notSupported"));
   }


   /**
    * Gets the width of a page.
    *
    * @param pg The page to obtain width of.
    * @return The width of the page in pixels(first convert to inches, then to pixels while it has the resolution).
   */
   public double getPageWidth(Object pg) {
      throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.notSupported"));
   }


   /**
    * Gets the height of a page.
    *
    * @param doc The page to obtain height of.
    * @return The height of the page in pixels ((first convert to inches, then to pixels while it has the resolution).
   */
   public double getPageHeight(Object doc) {
      throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.notSupported"));
   }


   /**
    * Returns true if Document can be rotated.
    *
    * @param doc The page to test.
    * @param strRequestedMime The mimetype of the resulting page.
    *
    * @return True if rotation is applicable.
   */
   public boolean canRotate(Object doc, String strRequestedMime) {
      return false;
   }


   /**
    * Queries this engine to determine the minimum allowable scaling of a page.
    *
    * @param doc The page to test.
    * @param strRequestedMime The mimetype of the resulting page.
    *
    * @return The minimum allowable scale of this page.
   */
   public double getPageMinScale(Object doc, String strRequestedMime) {
      // With the default minimum and maximum both 1.0, no scale other than 1.0 is advertised.
      return 1.0;
   }


   /**
    * Queries this engine to determine the maximum allowable scaling of a page.
    *
    * @param doc The page to test.
    * @param strRequestedMime The mimetype of the resulting page.
    *
    * @return The maximum allowable scale of this page.
   */
   public double getPageMaxScale(Object doc, String strRequestedMime) {
      return 1.0;
   }


   /**
    * Returns true if this page can be enhanced.
    *
    * @param doc The document to test.
    * @param strRequestedMime The mimetype of the resulting page.
    *
    * @return True if enhancement of this pages is ok.
   */
   public boolean canEnhance(Object doc, String strRequestedMime) {
      return false;
   }


   /**
    * Returns true if the image data for this page can be inverted.  Inversion implies colour
    * reversal, eg. replacement of white with black, black with white and so on.
    *
    * @param doc The document to test.
    * @param strRequestedMime The mimetype of the resulting page.
    *
    * @return True if inversion of this page is ok.
   */
   public boolean canInvert(Object doc, String strRequestedMime) {
      return false;
   }

   /**
    * Returns true if annotations associated with this document can be rendered by this engine.
    *
    * @param doc The document to test.
    * @param strRequestedMime The mimetype of the resulting page.
    *
    * @return true if annotations can be shown, false overwise.
   */
   public boolean canShowAnnotations(Object doc, String strRequestedMime) {
      return false;
   }


   /**
    * Returns true if the document is writable in the specified mimetype.
    *
    * @param doc The document to test.
    * @param strRequestedMime The mimetype of the resulting page.
    *
    * @return True if writable, false otherwise.
   */
   public boolean canWritePage(Object doc, String strRequestedMime) {
      return false;
   }


   /**
    * True if this class can write pages from strMime source as type strMimeType requested.
    *
    * @param strMime Mimetype of the source.
    * @param strRequestedMime The mimetype of the resulting page.
    *
    * @return True if provisions for strMimeType page can be provided for a strMime source, false otherwise.
    * @see #writePage
   */
   public boolean canWritePage(String strMime, String strRequestedMime) {
      // This overload works from the source mime type, while the Object overload works from a
      // loaded document. getPageMimeType uses only the Object form.
      return false;
   }


   /**
    * Gets the preferred mimetype of the supplied document.
    *
    * @param doc The document to test.
    * @param strPreferredMimes An array of mimetypes that are most favourable for the requested setSource.
    *
    * @return The first of the preferred mimetypes that the page can be written in, or null.
    * @see #writePage
   */
   public String getPageMimeType(Object doc, String[] strPreferredMimes) {
      String strMime = null;
      // The first match in the caller's order is returned; an empty array gives null.
      for ( int i = 0; i < strPreferredMimes.length; i ++ ) {
         strMime = strPreferredMimes[i];
         if ( canWritePage(doc, strMime) )
            return strMime;
      }
      return null;
   }


   /**
    * Writes a page of a document to the supplied stream in the requested format.
    *
    * @param doc The document.
    * @param nPageNum The page number.
    * @param dScale The scale factor to multiply the page dimensions by.
    * @param dWithAnno Render annotations or not.
    * @param dEnhance Enhance or not.
    * @param dInvert the value of whether the page color can be reversed or not
    * @param outstream The stream the page is written to.
    * @param strPreferredMimes The mimetype to write the page in.
    * @see #getPageMimeType
    * @see #canWritePage
   */
   public void writePage( Object doc, int nPageNum, double dScale, boolean dWithAnno, boolean dEnhance, boolean dInvert, OutputStream outstream, String strPreferredMimes ) throws java.io.IOException, CMBDocumentEngineException {
      throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.notSupported"));
   }


   /**
    * Writes a page of a document to the supplied stream in the requested format.
    *
    * @param doc The document.
    * @param nPageNum The page number.
    * @param pScale The scale factor to multiply the page dimensions by.
    * @param dWithAnno Render annotations or not.
    * @param dEnhance Enhance or not.
    * @param dInvert the value of whether the page color can be reversed or not
    * @param outstream The stream the page is written to.
    * @param strPreferredMimes The mimetype to write the page in.
    * @param strFileName A file name for the page.
    * @see #getPageMimeType
    * @see #canWritePage
   */
   public void writePage( Object doc, int nPageNum, double pScale, boolean dWithAnno, boolean dEnhance, boolean dInvert, OutputStream outstream, String strPreferredMimes, String strFileName ) throws java.io.IOException, CMBDocumentEngineException {
      throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.notSupported"));
   }


   /**
    * Gets the mime type of the resource of the page if there is one.
    */
   public String getPageResourceMimeType(Object doc, String strMime) {
      throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.notSupported"));
   }


   /**
    * Writes out resource of the page if there are.
    */
   public void writePageResource( Object doc, String strName, int nPageNum, double pScale, boolean dWithAnno, boolean dEnhance, boolean dInvert, OutputStream outstream ) throws java.io.IOException, CMBDocumentEngineException {
      throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.notSupported"));
   }


   /**
    * Returns whether this engine can write a document in the supplied mime type from its pages.
    *
    * @param strMime Mimetype of the source.
    * @param strRequestedMime the target mime type which is required.
   */
   public boolean canWriteDocumentFromPages(String strMime, String strRequestedMime) {
      return false;
   }


   /**
    * Writes out pages from nFromPage to nToPage.
    *
    * @param doc To be written out.
    * @param nFromPage the first number of page to be written out.
    * @param nToPage the last number of page to be written out.
    * @param strRequestedMime the mime types which it writes.
    * @param outstream The output stream to which the data will be written out.
    * @param dWithAnno The switch whether or not it writes annotations
    */
   public void writeDocumentFromPages(Object doc, int nFromPage, int nToPage, String strRequestedMime, OutputStream outstream, boolean dWithAnno) throws java.io.IOException {
      throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.notSupported"));
   }


   /**
    * Returns true if this engine can provide an Image from a Document.
    *
    * @param strMimeType Mimetype of the source.
   */
   public boolean canProvidePageImage( String strMimeType ) {
      return false;
   }


   /**
    * Returns an Image from a Document.
    *
    * @param doc Document to be written out.
    * @param nPageNum Page number to be requested.
    * @param dScale Scale factor of the image returned.
    * @param bWithAnno  Whether use annotations or not.
    * @param bEnhance enhance page or not.
    * @param bInvert invert page or not.
    */
   public Image getPageImage( Object doc, int nPageNum, double dScale, boolean bWithAnno, boolean bEnhance, boolean bInvert ) {
      throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.notSupported"));
   }


   /**
    * Returns the position of annots; the default implementation returns a fixed default position.
    *
    * @param doc Document to be written out.
    */
   public int getAnnotationPosition( Object doc ) {
      return 1390;
   }


   /**
    * Returns the X resolution of the page.
    *
    * @param doc Object to be written out.
    */
   public int getPageXResolution(Object doc) {
      // 72 matches the default display resolution of CMBDocument.
      return 72;
   }


   /**
    * Returns the Y resolution of the page.
    *
    * @param doc Object to be written out.
    */
   public int getPageYResolution(Object doc) {
      return 72;
   }


   /**
    * Return true if the engine can tabulate the input type.
    * This is used to display documents as tables in the viewer.
    *
    * @param strMime Mimetype of the document
    */
   boolean canTabulate(String strMime) {
      // These table methods are package-private, so only engine subclasses in this package can
      // override them. From elsewhere they keep these defaults.
      return false;
   }


   /**
    * Return the number of rows in the table.
    * This call is only allowed after canTabulate() returns true.
    *
    * @param doc Object to be written out.
    */
   int getTableRows(Object doc) {
      throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.notSupported"));
   }


   /**
    * Return the number of columns in the table.
    * This call is only allowed after canTabulate() returns true.
    *
    * @param doc Object to be written out.
    */
   int getTableColumns(Object doc) {
      throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.notSupported"));
   }


   /**
    * Return the number of rows that fits in one page.
    * This call is only allowed after canTabulate() returns true.
    *
    * @param doc Object to be written out.
    */
   int getRowsPerPage(Object doc) {
      throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.notSupported"));
   }


   /**
    * Return the column header text.
    * This call is only allowed after canTabulate() returns true.
    *
    * @param doc Object to be written out.
    */
   String getHeaderText(Object doc, int nColumn) {
      throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.notSupported"));
   }


   /**
    * Return the text for a cell in the table.
    * This call is only allowed after canTabulate() returns true.
    *
    * @param doc Object to be written out.
    */
   String getCellText(Object doc, int nRow, int nColumn) {
      throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.notSupported"));
   }


   /**
    * This returns a String array containing all cell texts
    * from pStartRow to pEndRow.
    */
   String[] getRowsText(Object doc, int pStartRow, int pEndRow) {
      throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.notSupported"));
   }


   /**
    * Return the character width of the column.
    * This call is only allowed after canTabulate() returns true.
    *
    * @param doc Object to be written out.
    */
   int getPreferredColumnWidth(Object doc, int nColumn) {
      throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.notSupported"));
   }


   /**
    * Returns the next work directory from the semicolon separated WORK_DIR property, in turn.
    * On first use the directories are parsed, created if missing and emptied.
    */
   synchronized String getWorkDir() {
      synchronized (CMBDocumentEngine.class) {

      // Parsing, creating and emptying happen only on the first call; later calls just rotate.
      if (_parsedWorkDirs==null) {
         // The built-in default path applies when WORK_DIR is absent.
         String workDirs = _props.getProperty("WORK_DIR", "c:\\temp\\javaviewer");
   
         _parsedWorkDirs = new Vector();
   
         // put each workDir into the _parsedWorkDirs vector.
         String wd = workDirs;
         int semIndex = -1;
         String singleWD;
         boolean skipSem = false;
         boolean first=true;
         // Entries are split on ';' and trimmed. For example, a; "b c" ; gives the list "a", "b
         // c". A trailing ';' leaves an empty remainder, which ends the loop without an error.
         while (wd.length()>0 && skipSem == false) {
            if ((semIndex=wd.indexOf(";"))!= -1) {
               singleWD = wd.substring(0,semIndex).trim();
               wd = wd.substring(semIndex+1).trim();
            } else {
               // we are at the last one, force to stop:
               singleWD = wd.trim();
               skipSem = true;
            }
   
            int sizeOfSWD = singleWD.length();
            if (sizeOfSWD==0) {
               System.err.println("Error in WORK_DIR: empty dir specified");
               // continue is safe here because wd has already been advanced, or skipSem set,
               // before this point.
               continue;
            }
   
            int quotePos = singleWD.indexOf("\"");
            String workDir = singleWD;
            // A quoted entry keeps its inner text only if the next quote is the last character.
            // For example, "b c" has length 5; after removing the first quote it has length 4, the
            // quote is at index 3, and the result is b c.
            if (quotePos==0) {
               workDir = singleWD.substring(1);
               sizeOfSWD--;
               if (workDir.indexOf("\"")!= (sizeOfSWD-1)) {
                  System.err.println("Error in WORK_DIR: "+workDir+" :closing quote not at end.");
                  continue;
               }
               workDir = workDir.substring(0,sizeOfSWD-1);
               sizeOfSWD--;
            }
            else if (quotePos!=-1) {
               System.err.println("Error in WORK_DIR: "+workDir+" :No quote at the beginning.");
               continue;
            }
   
            _parsedWorkDirs.addElement(workDir);
            // The first valid directory overwrites workDirs, so workDirs still holds the raw
            // property value only if every entry is rejected.
            if (first) {
               workDirs = workDir;
               first = false;
            }
         }
   
         // If every entry was rejected, the unparsed property string becomes the single work
         // directory.
         if (_parsedWorkDirs.size()==0) {
            _parsedWorkDirs.addElement(workDirs);
         }
   
         // Each directory is created if missing and then emptied of the entries directly inside
         // it. Failures are ignored, and File.delete does not remove non-empty subdirectories.
         for (int count=0;count<_parsedWorkDirs.size(); count++) {
            String wkDir=(String)_parsedWorkDirs.elementAt(count);
            File file = new File(wkDir);
            if (!file.exists()) {
               try{
                  file.mkdirs();
               }
               catch (Exception e) {
   
               }
            }
   
            try {
               String[] fileList = file.list();
   
               if ( fileList != null ) {
                  StringBuffer fullPath = null;
   
                  for ( int nTemp = 0, len = fileList.length; nTemp < len; nTemp ++ ) {
                     fullPath = new StringBuffer(wkDir).append(File.separator).append(fileList[nTemp]);
                     (new File(fullPath.toString())).delete();
                  }
               }
            }
            catch (Exception e2) {
   
            }
   
         }
      }

      // The directories rotate across calls. With two directories, successive calls return the
      // first, the second, then the first again.
      String nextWorkDir = (String)_parsedWorkDirs.elementAt(nextDir);
      nextDir = (nextDir+1)%_parsedWorkDirs.size();
      
      return nextWorkDir;
      }
   }
}
