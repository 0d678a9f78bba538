package com.ibm.mm.viewer;

import java.awt.Image;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
* CMB Content Manager document engine. Implementation is based on cmbeng Content Manager
* component. 
*/
public class CMBCMDocumentEngineEx extends CMBDocumentEngine {

  private static final String copyright = 
        "Licensed Materials - Property of Examplesoft\n"+
        "Examplesoft Enterprise Information Portal  for Multiplatforms V8.1 (program number 5724-B43)\n"+
        "(c ) Copyright Examplesoft Inc. 1998, 2002.  All Rights Reserved.\n"+
        "US Government Users Restricted Rights -\n"+
        "Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
        "Contract with Examplesoft Incorporated\n";
        
    /**
    * CMB capability invert
    */
  private static final int CAP_INVERT_COLORS = 5; 
    
    /**
    * CMB capability enhance
    */
  private static final int CAP_ENHANCE = 6;
  
    /**
    * CMB TYPE GIF
    */
  private static final int TYPE_GIF = 1;
  
    /**
    * CMB TYPE JPEG
    */
  private static final int TYPE_JPEG = 2;
  
    /**
    * CMB  name of the cmb bedrock viewer engine executable
    */
  private static final String _bedrockEngineName = "ibmbr.eng";
  
    /**
    * CMB   name of the cmb pixel viewer engine
    */
  private static final String _pixelEngineName = "pxtran32.eng";
  
    /**
    * CMB  name of the cmb mastersoft viewer engine
    */
  private static final String _mastersoftEngineName = "mstrsf32.eng";  
  
    /**
    * lock guarding _gccount
    */
  private static Object _gccountsync = new Object();
  
    /**
    * number of engine runs since the last forced garbage collection
    */
  private static int _gccount = 0;
  
    /**
    *  mutual exclusive access to mastersoft viewing engine 
    */
  private static Object mastersoftengine = new Object();
  
  /**
   * Chunk size used when copying a part stream to its work file.
   */
  private static final int BUF_SIZE = 10240;
  
    /**
    * Class which describes single loaded part
    */
  private class PartInfo
  {
    
    /**
    * Part number
    */
    public int partNum;
    
    /**
    * Starting page number
    */
    public int startPage;
    
    /**
    * Ending page number
    */
    public int endPage;
    
    /**
    * Viewing engine name
    */
    public String viEngName;
    
    /**
    * Name of the cmb work file
    */
    public String workFileName;
    
    /**
    * Number of currently loaded pages
    */
    public int loadedPages = 0; 
    
    /**
    * Owning document info
    */
    public DocumentInfo owningDoc = null;
    
    PartInfo(int partNum, int startPage, int endPage, 
      String viEngName, String workFileName, DocumentInfo owningDoc )
    {
      this.partNum = partNum;
      this.startPage = startPage;
      this.endPage = endPage;
      this.viEngName = viEngName;
      this.workFileName = workFileName;
      this.owningDoc = owningDoc;
    }
    
    public boolean hasPage(int pageNum)
    {
      // Both bounds are inclusive, so a part covering 6..8 has pages 6, 7 and 8.
      return (endPage >= pageNum) && (startPage <= pageNum);
    }
  }
  
    /**
    * Document description 
    */
  private class DocumentInfo
  {
        /**
        *  mutable
        */
    public int cachedCanEnhance = -1;
    
        /**
        *  mutable
        */
    public int cachedCanInvert = -1;
    
        /**
        * Vector of PartInfo objects
        */
    private Vector _partInfos = new Vector();
    
    private int getNumLoadedParts()
    {
      return _partInfos.size();
    }
    
    public void addPartInfo(PartInfo info)
    {
      _partInfos.addElement(info);
    }
    
    public PartInfo getPartInfo(int index)
    {
      // Returns null for an index past the last loaded part, which initPart uses to tell that a
      // part is new.
      if (index < _partInfos.size() ) 
        return  (PartInfo)_partInfos.elementAt(index);
      else
        return null;
    }
    
        /**
        * Name of the document annotation file. May be null.
        */
    public String annFile = null;
    
        /**
        * Unique file prefix in the working directory to which this document info corresponds
        */
    public String uniqueFilePrefix = null;
    
        /**
        * Number of document parts
        */
    public int numParts = 0;
    
        /**
        * true once all parts of the document have been loaded
        */
    public boolean loadedAllParts = false;
    
        /**
        * number of loaded pages for this document at this moment
        */
    public int numPages = 0;
    
        /**
        * The number of the last loaded part
        */
    public int lastPartLoaded = 0;
    
        /**
        * The cached files for this document. Used to delete them later
        */
    public Vector cachedFiles = new Vector();
  
        /**
        * Check if all pages from this document are dropped, so this document can safely be
        * dropped.
        */
    public boolean safeToDrop()
    {
      for (int i=0;i<getNumLoadedParts();i++)
      {
        if (getPartInfo(i).loadedPages!=0)
          return false;
      }
      return true;
    }
  }
  
    /**
    * Page description
    */
  private class PageHandle
  {
        /**
        * Page number
        */
    public int page = -1;
    
        /**
        * Handle to PartInfo in which this page resides
        */
    public PartInfo pi = null;
    
        /**
        * page cashed width parameter
        */
    public int cachedWidth = -1;
    
        /**
        * page cashed height parameter
        */
    public int cachedHeight = -1;
    
        /**
        * x resolution parameter
        */
    public int cachedXResolution = -1;
    
        /**
        * y resolution parameter
        */
    public int cachedYResolution = -1;
    
        /**
        * Max scale parameter
        */
    public double cachedMaxScale = -1.0;
    
        /**
        * Min scale parameter
        */
    public double cachedMinScale = -1.0;
    
        /**
        * Initializes PageHandle with page number and handle to PartInfo in
        * which this page resides
        */
    public PageHandle(int page, PartInfo pi)
    {
      this.page = page;
      this.pi = pi;
    }
  }
  
    /**
    * Loadable mime types mapped to the name of the viewing engine
    */
  private Hashtable _supportedLoadTypes = null;
  
  /**
   * Output MIME types for rendered pages. Only the keys are used; the "v" values are placeholders.
   */
  private Hashtable _supportedSaveTypes = null;
  
    /**
    * A hash table of loaded documents as keys and "v" as value
    */
  private Hashtable _docHandles = null;
  
    /**
    * A hash table of loaded pages as keys and "v" as value
    */
  private Hashtable _pageHandles = null;
  
    /**
    * An int increased on each new unique file prefix
    */
  private static int _nextNumber = 0;
  
    /**
    * the prefix applied to all forms names
    */
  private String _engineInstanceFilePrefix;
  
    /**
    * a vector of form path names 
    */
  private Vector _formsPaths = new Vector();
  
  CMBDocumentEngineCallbacks _engCallbacks = null;
  
  private boolean _useAutoDetect = false;
  
    /**
    * Initializes this engine.
    *
    * @param callbacks callbacks object for this CMBDocumentEngine.
    * @param properties properties object used to configure this engine.
    */
  public void initialize(CMBDocumentEngineCallbacks callbacks, Properties properties)
  {
    _docHandles = new Hashtable();
    _pageHandles = new Hashtable();
    _engCallbacks = callbacks;
    _props =  properties;
    
    _supportedLoadTypes = new Hashtable();
    _supportedSaveTypes = new Hashtable();
    

    //modcap
    _supportedLoadTypes.put("application/vnd.ibm.modcap" , _bedrockEngineName );

    //tiff
    _supportedLoadTypes.put("image/tiff", _pixelEngineName);
    _supportedLoadTypes.put("image/tif", _pixelEngineName);

    //rtf
    _supportedLoadTypes.put("text/enriched", _mastersoftEngineName);
    
    //txt
    _supportedLoadTypes.put("text/plain", _bedrockEngineName);
    
    //lwk
    _supportedLoadTypes.put("application/vnd.lotus-1-2-3", _mastersoftEngineName);

    //xls
    _supportedLoadTypes.put("application/vnd.ms-excel", _mastersoftEngineName );

    //wp5
    _supportedLoadTypes.put("application/wordperfect5.1", _mastersoftEngineName);

    //doc
    _supportedLoadTypes.put("application/msword", _mastersoftEngineName);

    //wri
    _supportedLoadTypes.put("text/richtext", _mastersoftEngineName);

    //rtf
    _supportedLoadTypes.put("text/rtf", _mastersoftEngineName );

    //gif
    _supportedLoadTypes.put("image/gif", _bedrockEngineName);

    //pixel
    _supportedLoadTypes.put("image/jpeg", _pixelEngineName);

    //bmp
    _supportedLoadTypes.put("image/bmp", _bedrockEngineName);

    //pcx
    _supportedLoadTypes.put("image/pcx", _bedrockEngineName );

    //lwp
    _supportedLoadTypes.put("application/vnd.lotus-wordpro", _mastersoftEngineName );

    //htm
    _supportedLoadTypes.put("text/html", _mastersoftEngineName);

    //mime
    _supportedLoadTypes.put("multipart/mixed", _mastersoftEngineName );
    
    //jpeg
    _supportedSaveTypes.put("image/jpeg", "v");
    
    //gif
    _supportedSaveTypes.put("image/gif", "v");
    
    // Autodetect is on unless DOCTYPE_AUTODETECT is set. Boolean.valueOf treats any value other
    // than "true", ignoring case, as false. When autodetect is on, the load table only decides
    // which types are accepted, and the engine is chosen by probing the written file.
    _useAutoDetect = Boolean.valueOf(_props.getProperty("DOCTYPE_AUTODETECT","true")).booleanValue();
    trace("using autodetect on documents:" + _useAutoDetect);
  }
  
  
    /**
    * Deletes the form files written by this engine.
    */
  public void terminate()
  {
    // Deletes only the form files this instance wrote. Document files are removed by dropDocument.
    for (int i=0, size = _formsPaths.size();i<size;i++)
    {
      String formPath = (String)_formsPaths.elementAt(i);
      File file = new File(formPath);
      file.delete();
    }
  }
  
    /**
    * This method does NOT check if Content Manager backend is correctly installed on this system.
    * @return true if this engine is initialized
    */
  public boolean isInitialized()
  {
    // True once initialize has stored a properties object.
    return (_props != null);
  }
  
    /**
    * Information method which returns true or false depending on whether this
    * CMBDocumentEngine can load a document of this type.
    * @param mimeType A valid MIME type.
    * @return true the document passed as the parameter can be loaded by this engine.
    */
  public boolean canLoadDocument(String mimeType)
  {
    trace("mimeType:" + mimeType);
    boolean _ans = _supportedLoadTypes.containsKey(mimeType);

    if (_ans)
    {
      trace("Engine that supports is :" + (String)_supportedLoadTypes.get(mimeType));
    }
    else
    {
      trace("Document format not supported.");
    }
    return _ans;
  }
  
    /**
    * This method returns a handle to an in-memory document. If the mime type is not
    * supported by this CMBDocumentEngine, an IllegalArgumentException is thrown.
    * @param firstPart InputStream to the first part of the document.
    * @param numParts The number of parts of the document.
    * @param mimeType The mimetype of the document.
    * @param annotationStream An InputStream to the annotation document.
    * @param unusedStream Not used.
    * @return Document handle to the loaded document, or null if the first part cannot be loaded.
    * @throws IOException This method reads from different InputStreams. If there is a problem
    * reading from the streams, this exception is thrown.
    */
  public Object loadDocument(InputStream firstPart, int numParts, String mimeType, InputStream annotationStream,InputStream unusedStream) throws IOException
  {
    //check mime type and number of parts
    if (!_supportedLoadTypes.containsKey(mimeType))
      throw new IllegalArgumentException( mimeType + ":" +PViewerUtilities.getMessage("DocumentEngine.mimeTypeCannotBeRead")  ); 
    if (numParts < 1)
      throw new IllegalArgumentException( PViewerUtilities.getMessage("DocumentEngine.numberOfPartsCannotBeLessOne") );
        
    
    DocumentInfo info = new DocumentInfo();
    
    // All files of this document start with this path: the work directory plus an 8-digit hex
    // prefix, e.g. "<workdir>/0000001a". It is followed by "part0", "ann" or a page image name.
    info.uniqueFilePrefix = new StringBuffer().append(getWorkDir()).append(java.io.File.separator).append(getUniqueFilePrefix()).toString();
    
    // The document is registered only after its first part loads. On failure null is returned, and
    // no handle becomes valid.
    if ( initPart(info,firstPart,0, mimeType) == null)
    {
      return null;
    }
    
    //if annotations exist...
    if (annotationStream!=null)
    {
      info.annFile = new StringBuffer(info.uniqueFilePrefix).append("ann").toString();
      FileOutputStream fos = null;
      try 
      {
        fos = new FileOutputStream(info.annFile);
      } catch (FileNotFoundException fnfe)
      {
        trace(fnfe.getMessage());
        throw fnfe;
      }
      
      byte buf[] = new byte[BUF_SIZE];
      int byteCount;
      while ( (byteCount=annotationStream.read(buf)) >=0 )
      {
        fos.write(buf,0,byteCount);
      }
      fos.close();
    }

    
    //it is necessary to know how much parts are there
    info.numParts = numParts;
    // The handle tables act as sets of live handles. DocumentInfo and PageHandle keep Object
    // identity for equals and hashCode, so only the exact objects handed out pass the checks in
    // the other methods.
    _docHandles.put(info,"v");
    
    //this is a special case handling document which consists only of one part
    if (numParts == 1) 
    {
      info.loadedAllParts = true;
    }
    return info;
  }
  
    /**
    * This method removes a handle to a document and frees any resources associated with it.
    * @param docHandle Document handle to the document that is to be dropped.
    */
  public void dropDocument(Object docHandle)
  {
    if (docHandle == null || !_docHandles.containsKey(docHandle))
      throw new IllegalArgumentException( PViewerUtilities.getMessage("DocumentEngine.invalidDocHandleSupplied") );     
    DocumentInfo di = (DocumentInfo)docHandle;
    // Every page loaded from the document must be dropped first. Otherwise a RuntimeException is
    // thrown and nothing is deleted.
    if (!di.safeToDrop())
      throw new RuntimeException("document "+di+":"+ PViewerUtilities.getMessage("DocumentEngine.notAllPagesDropped"));
    
    File tempFile = null;
    // Deletes each part's work file, as written by initPart.
    for (int i=0, numParts = di.getNumLoadedParts();i<numParts;i++)
    {
      PartInfo pi = di.getPartInfo(i);
      tempFile = new File(pi.workFileName);
      tempFile.delete();
    }

    //delete the annotation file.
    _docHandles.remove(docHandle);
    if ( di.annFile!=null && !di.annFile.equals("") )
      new File(di.annFile).delete();
    

    //delete all cached images for this document
    for (int i=0,size=di.cachedFiles.size();i<size;i++)
      new File((String)di.cachedFiles.elementAt(i)).delete();
    
  }
  
    /**
    * This method allows the CMBDocumentEngine to qualify whether it can
    * write a document in a particular format to another format.
    * @param mimeType The MIME type of the loaded document.
    * @param destMimeType The desired output MIME type of the document.
    * @return always false, writing documents is not supported.
    */
  public boolean canWriteDocument(String mimeType, String destMimeType)
  {
    return false;
  }
  
  /**
  * Writing documents is not supported by this engine.
  *
  * @param docHandle Document handle of the loaded document.
  * @param mimeType Desired output MIME type.
  * @param os OutputStream to which the document must be written.
  * @throws IOException never thrown.
  */
  public void writeDocument(Object docHandle,String mimeType, OutputStream os) throws IOException
  {
    throw new RuntimeException( PViewerUtilities.getMessage("DocumentEngine.notSupported") ); 
  }
  
  /**
  * For the document type passed as the parameter, this method returns true if this 
  * CMBDocumentEngine can allow the document to be viewed, page per page.
  * @param mimeType A valid MIME type.
  * @return true if this engine is able to load a document of the format specified by this mime type.
  */
  public boolean canPaginate(String mimeType)
  {
    return _supportedLoadTypes.containsKey(mimeType);
  }
  
  /**
  * @param docHandle Document handle of the document for which the number of pages must be determined.
  * @return The number of pages in the document.
  */
  public int getNumberOfPages(Object docHandle) throws IOException
  {
    if ( docHandle == null || !_docHandles.containsKey(docHandle) )
      throw new IllegalArgumentException( PViewerUtilities.getMessage("DocumentEngine.invalidDocHandleSupplied") );

    DocumentInfo di = (DocumentInfo)docHandle;
    
    //check if all document parts are loaded
    if (di.loadedAllParts)
    {
      return di.numPages; //this is up to date
    }
    
    InputStream is = null;
    // Fetches every remaining part so that numPages covers the whole document. Part numbers are
    // 0-based, so a callback offering part numParts or beyond is rejected.
    int partNum = di.lastPartLoaded+1;
    StringBuffer mimetype = new StringBuffer();
    while ( (is=_engCallbacks.getPart(docHandle,partNum,mimetype)) != null)
    {
      if (partNum >= di.numParts)
        throw new IllegalArgumentException( PViewerUtilities.getMessage("DocumentEngine.getPartCallback2ManyParts") );
      initPart(di,is,partNum,mimetype.toString());
      partNum++;
    }    
    // From here on, calls return numPages without calling back.
    di.loadedAllParts = true;
    return di.numPages;
  }
  
  /**
  * This method returns a handle to an in-memory page in a document. The page number is the
  * number within the whole document; further parts are loaded as needed, and the returned
  * handle holds the page number relative to the part in which the page resides.
  * @return Returns the PageHandle to the loaded page. A null value is returned
  * if the requested page cannot be loaded.
  *
  * @throws IOException This exception is thrown if there is a problem loading a page.
  */
  public Object loadPage(Object docHandle, int pageNumber) throws IOException
  {
    if ( docHandle == null || !_docHandles.containsKey(docHandle) )
      throw new IllegalArgumentException( PViewerUtilities.getMessage("DocumentEngine.invalidDocHandleSupplied") );
    if ( pageNumber < 0 )
      throw new IllegalArgumentException( PViewerUtilities.getMessage("DocumentEngine.pageDoesntExist") );
    DocumentInfo di = (DocumentInfo)docHandle;
    PageHandle ph;
    
    //try to load it
    if (pageNumber > di.numPages)
    {
      if (di.loadedAllParts)
      {
        return null; //page definately does not exist
      }
      
      InputStream is = null;
      PartInfo pInfo = null;
      int partNum = di.lastPartLoaded+1;
      StringBuffer mimetype = new StringBuffer();
      // Parts are fetched in order until the document has enough pages. A null stream from the
      // callback means there are no more parts, and the document is then marked fully loaded.
      while (pageNumber > di.numPages)
      {
        is=_engCallbacks.getPart(docHandle,partNum,mimetype);
        if ( is==null )
        {
          di.loadedAllParts = true;
          trace("page "+pageNumber+" does not exist in this document:"+docHandle);
          return null;       
        }
        pInfo = initPart(di,is,partNum,mimetype.toString());
        partNum++;
      }
      // The requested page lies in the last part loaded, because loading stops as soon as numPages
      // reaches it. Pages of parts after the first are stored relative to their part, so with the
      // part starting at page 6, page 7 becomes 2.
      ph = new PageHandle(
                pInfo.partNum==0?pageNumber : pageNumber-pInfo.startPage+1,
                pInfo );
      // Each handed-out page handle counts against its part. The document cannot be dropped until
      // dropPage has been called for that handle.
      pInfo.loadedPages++;
      _pageHandles.put(ph,"v");
      return ph;
    }
    
    //page should be among loaded parts
    PartInfo pInfo = null;
    // The page is within numPages, so one of the loaded parts covers it.
    for (int i=0,partNum = di.getNumLoadedParts();i<partNum;i++)
    {      
      pInfo = di.getPartInfo(i);
      if ( pInfo.hasPage(pageNumber) )
      {
        ph = new PageHandle(
                pInfo.partNum==0 ? pageNumber : pageNumber-pInfo.startPage+1,
                pInfo );
        pInfo.loadedPages++;
        _pageHandles.put(ph,"v");
        return ph;
      }
    }
    trace("program error: cant find PageInfo for page "+pageNumber+" even though it has been loaded");
    return null;
  }
  
  /**
  * This method removes a handle to a page and frees any resources regarding this page.
  * @param pageHandle The handle to the page that will be dropped.
  */
  public void dropPage(Object pageHandle)
  {
    if ( pageHandle == null || !_pageHandles.containsKey(pageHandle) )
      throw new IllegalArgumentException( PViewerUtilities.getMessage("DocumentEngine.invalidPageHandleSupplied") );
    PartInfo pi = ((PageHandle)pageHandle).pi;
    // Balances the increment in loadPage. Once every part is back at 0, the document may be
    // dropped.
    pi.loadedPages-- ;
    _pageHandles.remove(pageHandle);
  }
  
  
  /**
  * This method returns the width of the page passed as the parameter. 
  * This is the width of the physical page, onto which a scaling factor can be applied.
  * @return The physical width of the page in pixels.
  */
  public double getPageWidth(Object pageHandle)
  {
    if ( pageHandle == null || !_pageHandles.containsKey(pageHandle) )
      throw new IllegalArgumentException( PViewerUtilities.getMessage("DocumentEngine.invalidPageHandleSupplied") );
   PageHandle ph = (PageHandle)pageHandle;
   if (ph.cachedWidth!=-1) 
   {
      return ph.cachedWidth;
   }
   PartInfo pi = ph.pi;
   // The width is the product of the two engine values, so 8 and 200 give 1600. -1 marks "not yet
   // asked", so a result of -1 would be fetched again on every call.
   ph.cachedWidth = execEngine("PAGEWIDTH", pi.viEngName, pi.workFileName, ph.page+"") *
             execEngine("PAGEHORZRES", pi.viEngName, pi.workFileName, ph.page+"");
   return ph.cachedWidth;
  }
  
  /**
  * This method returns the height of the page passed as the parameter. 
  * This is the height of the physical page, onto which a scaling factor can be applied.
  * @return The physical height of the page in pixels.
  */
  public double getPageHeight(Object pageHandle)
  {
    if ( pageHandle == null || !_pageHandles.containsKey(pageHandle) )
      throw new IllegalArgumentException( PViewerUtilities.getMessage("DocumentEngine.invalidPageHandleSupplied") );
   PageHandle ph = (PageHandle)pageHandle;
   if (ph.cachedHeight!=-1) 
   {
      return ph.cachedHeight;
   }
   PartInfo pi = ph.pi;
   // Same product as the width, using the vertical values.
   ph.cachedHeight = execEngine("PAGEHEIGHT", pi.viEngName, pi.workFileName, ph.page+"") *
             execEngine("PAGEVERTRES", pi.viEngName, pi.workFileName, ph.page+"");
   return ph.cachedHeight;
  }
  
  /**
  * This method returns the page horizontal resolution.
  * @return The horizontal page resolution in dots per inch (dpi).
  */
  public int getPageXResolution(Object pageHandle)
  {
    if ( pageHandle == null || !_pageHandles.containsKey(pageHandle) )
       throw new IllegalArgumentException( PViewerUtilities.getMessage("DocumentEngine.invalidPageHandleSupplied") );
    PageHandle ph = (PageHandle)pageHandle;
    if (ph.cachedXResolution != -1)
       return ph.cachedXResolution;
    PartInfo pi = ph.pi;
    int xres = execEngine("PAGEHORZRES", pi.viEngName, pi.workFileName, ph.page+"");
    trace("page horizontal resolution:"+xres);
    ph.cachedXResolution = xres;
    return ph.cachedXResolution;
  }
  
  /**
  * This method returns the page vertical resolution.
  * @return The vertical page resolution in dots per inch (dpi).
  */
  public int getPageYResolution(Object pageHandle)
  {
    if ( pageHandle == null || !_pageHandles.containsKey(pageHandle) )
       throw new IllegalArgumentException( PViewerUtilities.getMessage("DocumentEngine.invalidPageHandleSupplied") );
    PageHandle ph = (PageHandle)pageHandle;
    if (ph.cachedYResolution != -1)
       return ph.cachedYResolution;
    PartInfo pi = ph.pi;
    int yres = execEngine("PAGEVERTRES", pi.viEngName, pi.workFileName, ph.page+"");
    trace("page vertical resolution:"+yres);
    ph.cachedYResolution = yres;
    return ph.cachedYResolution;
  }
  
  /**
  * For the output MIME type passed as the parameter, this method returns true if the 
  * CMBDocumentEngine can allow rotation of the page.
  * @param docHandle Document handle, not used.
  * @param mimeType A valid MIME type.
  * @return true if the engine can rotate the document.
  */
  public boolean canRotate(Object docHandle, String mimeType)
  {
    return _supportedSaveTypes.containsKey(mimeType);
  }
  
  
  /**
  * @return The smallest scale factor allowed for the desired output mimetype.
  */
  public double getPageMinScale(Object pageHandle, String mimeType)
  {
    if ( pageHandle == null || !_pageHandles.containsKey(pageHandle) )
      throw new IllegalArgumentException( PViewerUtilities.getMessage("DocumentEngine.invalidPageHandleSupplied") );
   PageHandle ph = (PageHandle)pageHandle;
   if (ph.cachedMinScale!=-1.0) 
   {
      return ph.cachedMinScale;
   }
   PartInfo pi = ph.pi;
   // The engine reports scales in thousandths, so 250 becomes 0.25. This matches the scale passed
   // to CONVERTPAGE in writePage.
   ph.cachedMinScale = execEngine("PAGEMINSCALE", pi.viEngName, pi.workFileName, ph.page+"")/1000.0;
   return ph.cachedMinScale;
  }
  
  /**
  * @return The largest scale factor allowed for the desired output mimetype.
  */
  public double getPageMaxScale(Object pageHandle, String mimeType)
  {
    if ( pageHandle == null || !_pageHandles.containsKey(pageHandle) )
      throw new IllegalArgumentException( PViewerUtilities.getMessage("DocumentEngine.invalidPageHandleSupplied") );
   PageHandle ph = (PageHandle)pageHandle;
   if (ph.cachedMaxScale!=-1.0) 
   {
      return ph.cachedMaxScale;
   }
   PartInfo pi = ph.pi;
   ph.cachedMaxScale = execEngine("PAGEMAXSCALE", pi.viEngName, pi.workFileName, ph.page+"")/1000.0;
   return ph.cachedMaxScale;
  }
  
  /**
  * @return true if CMBDocumentEngine can enhance the document.
  */
  public boolean canEnhance(Object docHandle, String mimeType)
  {
    if ( docHandle == null || !_docHandles.containsKey(docHandle) )
      throw new IllegalArgumentException( PViewerUtilities.getMessage("DocumentEngine.invalidDocHandleSupplied") );
    DocumentInfo di = (DocumentInfo)docHandle;
    // Only the engine of part 0 is asked, with no file name. The answer is cached for the whole
    // document as 1 (yes), 0 (no) or -1 (not yet asked).
    PartInfo pi = di.getPartInfo(0);
    if (di.cachedCanEnhance != -1)
      return di.cachedCanEnhance==1;

    
    di.cachedCanEnhance = execEngine("CAPABILITY",pi.viEngName,"",CAP_ENHANCE+"");
    return di.cachedCanEnhance == 1;
  }
  
  
  /**
  * @return true if CMBDocumentEngine can invert document colors.
  */
  public boolean canInvert(Object docHandle, String mimeType)
  {
    if ( docHandle == null || !_docHandles.containsKey(docHandle) )
      throw new IllegalArgumentException( PViewerUtilities.getMessage("DocumentEngine.invalidDocHandleSupplied") );
    DocumentInfo di = (DocumentInfo)docHandle;
    // As in canEnhance, only part 0's engine is asked, and the answer is cached per document.
    PartInfo pi = di.getPartInfo(0);
    if (di.cachedCanInvert != -1)
      return di.cachedCanInvert==1;

    
    di.cachedCanInvert = execEngine("CAPABILITY",pi.viEngName,"",CAP_INVERT_COLORS+"");
    return di.cachedCanInvert == 1;
  }
  
  /**
  * For the output MIME type passed as the parameter, this method returns true 
  * if the this CMBDocumentEngine is able to show annotations.
  * @param mimeType A valid MIME type.
  * @return true if this engine is able to show annotations.
  */
  public boolean canShowAnnotations(Object docHandle, String mimeType)
  {
    return _supportedSaveTypes.containsKey(mimeType);
  }
  
  /**
  * This method allows the CMBDocumentEngine to qualify whether it can
  * write the specified page in a particular format to another format.
  * @param mimeType A valid external MIME type for the document.
  * @param mimeType2 Desired destination MIME type.
  * @return true if the engine is able to save the document passed as the source parameter in 
  * the destination mimetype.
  */
  public boolean canWritePage(String mimeType, String mimeType2)
  {
    trace("source:"+mimeType+" destMimeType:"+mimeType2);
    // A GIF or JPEG source can only be written in its own format. Any other loadable type can be
    // written as GIF or JPEG. For example, gif to gif gives true, gif to jpeg gives false, and
    // tiff to jpeg gives true.
    if ( _supportedSaveTypes.containsKey(mimeType) && !mimeType.equals(mimeType2) ) 
      return false;
    return _supportedLoadTypes.containsKey(mimeType) && _supportedSaveTypes.containsKey(mimeType2); 
  }
  
  /**
  * This method writes a image of a page in a stream to a specified file format displaying the annotations and applying the 
  * specified rotation and size.
  * @param pageHandle Handle to the page that must be returned in the OutputStream.
  * @param rotation Amount of rotation to apply to the page, expressed in degrees.
  * @param scaleFactor Ratio of the output image dimensions to the natural width and height of the page.
  * @param invert Whether the colors should be inverted.
  * @param enhance Whether the page should be enhanced.
  * @param showAnnotations Whether annotations should be shown.
  * @param os OutputStream to which the page must be output.
  * @param mimeType The desired output MIME type. This is the MIME type of the image that must be written.
  */
  public void writePage(Object pageHandle, int rotation, double scaleFactor, boolean invert, boolean enhance, boolean showAnnotations, OutputStream os, String mimeType)
           throws IOException,CMBDocumentEngineException
  {
    if ( pageHandle == null || !_pageHandles.containsKey(pageHandle) )
      throw new IllegalArgumentException( PViewerUtilities.getMessage("DocumentEngine.invalidPageHandleSupplied") );
    if (!_supportedSaveTypes.containsKey(mimeType))
      throw new IllegalArgumentException( mimeType + ":" + PViewerUtilities.getMessage("DocumentEngine.mimeTypeCannotBeRead") );
    
    PartInfo pi = ((PageHandle)pageHandle).pi;
    String viEng = pi.viEngName;
    int page = ((PageHandle)pageHandle).page;
    // The handle keeps a part-relative page, and this turns it back into the document page. For a
    // part starting at page 6, relative page 2 is document page 7. Part 0 starts at page 1, so
    // both numbers are the same there.
    int ppage = 0;
    if (pi.partNum == 0)
      ppage = page;
    else
      ppage = page-1+pi.startPage;
        
    String annFile = pi.owningDoc.annFile;
    if (annFile!=null)
      annFile = '"'+annFile+'"';
    boolean naGif = mimeType.equals("image/gif");
    boolean naJPEG = mimeType.equals("image/jpeg");
    // _supportedSaveTypes holds only these two types, so after the check above this branch is
    // always taken.
    if (naJPEG || naGif)
    {
      // Scale is passed in thousandths and truncated: 1.5 becomes 1500, and 0.3337 becomes 333.
      int scale = (int)(scaleFactor*1000.0);
      // The cache name appends every output parameter to the document prefix. Document page 7,
      // rotation 90, scale 1500, invert on, enhance off and annotations on, as JPEG, give
      // "<prefix>7_90_1500tft.jpg".
      String fName = new StringBuffer(((PageHandle)pageHandle).pi.owningDoc.uniqueFilePrefix).append(ppage).append("_").append(rotation).append("_").append(scale).append(invert?"t":"f").append(enhance?"t":"f").append(showAnnotations?"t":"f").append(naGif?".gif" : ".jpg").toString();
      File image = new File(fName);
      // An image already rendered with the same parameters is read from disk instead of running
      // the engine again.
      if ( !image.exists() )
      {      
        // Argument order for CONVERTPAGE: part-relative page, scale, maximum bitmap width and
        // height (default 2400), rotation, invert, enhance, document page, annotation file or
        // NONE, quoted output file, format, and trace level (default 2).
        StringBuffer sb = new StringBuffer();
        sb.append(page).append(" ");
        sb.append(scale).append(" ");
        sb.append(_props.getProperty("MAX_GDI_BMP_WIDTH","2400")).append(" ");
        sb.append(_props.getProperty("MAX_GDI_BMP_HEIGHT","2400")).append(" ");
        sb.append(rotation).append(" ");
        sb.append(invert).append(" ");
        sb.append(enhance).append(" ");
        sb.append(ppage).append(" ");
        sb.append((showAnnotations && annFile!=null)?annFile : "NONE").append(" ");
        sb.append('"').append(fName).append("\" ");
        sb.append(naJPEG?"JPEG":"GIF").append(" ");
        sb.append( _props.getProperty("TRACE_LEVEL","2") );
      
        execEngine("CONVERTPAGE", viEng, pi.workFileName, sb.toString() ); 
        // Recorded so that dropDocument deletes the rendered image along with the document.
        pi.owningDoc.cachedFiles.addElement(fName);
      }
     
      FileInputStream fis = new FileInputStream(image);
      try
      {
        byte buffer []= new byte[ fis.available() ];
        fis.read(buffer);
        os.write(buffer);
      }
      finally
      {
        fis.close();
      }
    }
    
  }
  
                        
  /**
  * This method allows the CMBDocumentEngine to qualify whether it can
  * write specified pages of a document in a particular format to another format.
  * @param mimeType A valid external MIME type for the document.
  * @param destMimeType Desired destination MIME type.
  * @return always false, writing documents from pages is not supported.
  */
  public boolean canWriteDocumentFromPages(String mimeType,String destMimeType)
  {
    return false;
  }
  
  /**
  * Writing documents from pages is not supported by this engine.
  * @param docHandle Document handle.
  * @param firstPage First page.
  * @param lastPage Last page.
  * @param mimeType The desired output MIME type.
  * @param os OutputStream to which the document must be output.
  * @param showAnnotations Whether annotations should be shown.
  */
  public void writeDocumentFromPages(Object docHandle, int firstPage, int lastPage, String mimeType,
                            OutputStream os, boolean showAnnotations)
                  throws IOException
  {
    throw new RuntimeException( PViewerUtilities.getMessage("DocumentEngine.notSupported") ); 
  }
  
  
  
  /**
  * For the document type passed as the parameter, this method returns true if this CMBDocumentEngine can 
  * allow an image of a page to be retrieved in an InputStream.
  * @param mimeType Type of the page.
  * @return always false, page images are not provided.
  */
  public boolean canProvidePageImage(String mimeType)
  {
    return false;
  }
  
  /**
  * Not implemented; this method throws a RuntimeException.
  * @param pageHandle Handle to the page.
  * @param rotation Amount of rotation to apply to the page, expressed in degrees.
  * @param scaleFactor Ratio of the output image dimensions to the natural width and height of the page.
  * @param invert Whether the colors should be inverted.
  * @param enhance Whether the page should be enhanced.
  * @param showAnnotations Whether annotations should be shown.
  */
  public Image getPageImage(Object pageHandle, int rotation, double scaleFactor, boolean invert, boolean enhance, boolean showAnnotations)
  {
    throw new RuntimeException( PViewerUtilities.getMessage("DocumentEngine.notSupported") ); 
  }    
  
  
  boolean canTabulate(String mimeType) 
  {
    return false;
  }
  
  int getTableRows(Object docHandle) 
  {
    throw new RuntimeException( PViewerUtilities.getMessage("DocumentEngine.notSupported") ); 
  }

  int getTableColumns(Object docHandle)
  {
    throw new RuntimeException( PViewerUtilities.getMessage("DocumentEngine.notSupported") ); 
  }
  
  
  int getRowsPerPage(Object docHandle)
  {
    throw new RuntimeException( PViewerUtilities.getMessage("DocumentEngine.notSupported") ); 
  }
  
  String getHeaderText(Object docHandle, int column) 
  {
    throw new RuntimeException( PViewerUtilities.getMessage("DocumentEngine.notSupported") );
  }
  
  String getCellText(Object docHandle, int row, int column)
  {
    throw new RuntimeException( PViewerUtilities.getMessage("DocumentEngine.notSupported") );
  }
  
  String[] getRowsText(Object docHandle, int firstRow, int lastRow)
  {
    throw new RuntimeException( PViewerUtilities.getMessage("DocumentEngine.notSupported") );
  }
  
  int getPreferredColumnWidth(Object docHandle, int column)
  {
    throw new RuntimeException( PViewerUtilities.getMessage("DocumentEngine.notSupported") );
  }
  
    /**
    * Selects the appropriate cmb engine for specified file by mime type 
    */
  private String selectVIEngineBasedOnMimeType(String mimeType)
  {
    trace("selectVIEngine based on mime type:"+mimeType);
    String ve = (String)_supportedLoadTypes.get(mimeType);
    if (ve != null)  
    {
      if (ve.equals(_pixelEngineName))
        trace("Pixel selected");
      if (ve.equals(_bedrockEngineName))
        trace("Bedrock selected");
      if (ve.equals(_mastersoftEngineName))
        trace("Mastersoft selected");
      return ve;
    }
    else
    {
      // Reached for a part whose MIME type is not in the load table. loadDocument checks the type
      // only for the first part.
      throw new RuntimeException("no corresponding engine found for mime type:"+mimeType);
    }    

  }
  
    /**
    * Selects the appropriate cmb engine for specified file by trying to recognize them
    * with cm engine
    */
  private String selectVIEngine(String filename)
  {
    String fileName = filename;
    String VIEngine = _bedrockEngineName; 
    
    int result = 0;

    // Engines are probed in a fixed order: Bedrock, Pixel, Mastersoft. The first one to return a
    // nonzero ISFILESUPPORTED result wins, so a file that several engines accept always goes to
    // Bedrock. An empty string means none accepted it, and initPart treats that as a failure.
    trace("CM Engine selection process. Trying Bedrock");
    result = execEngine( "ISFILESUPPORTED" , VIEngine , fileName , "");
    if (result != 0)
      return VIEngine;
    
    trace("CM Engine selection process. Trying Pixel");    
    VIEngine = _pixelEngineName;
    result = execEngine( "ISFILESUPPORTED" , VIEngine , fileName , "");
    if (result != 0)
      return VIEngine;

    trace("CM Engine selection process. Trying Mastersoft");
    VIEngine = _mastersoftEngineName; 
    result = execEngine( "ISFILESUPPORTED" , VIEngine , fileName , ""); 
    if (result != 0)
      return VIEngine;
    
    trace("CM Engine selection process. No suitable VI engine found");
    return "";
  }
  
  /**
   * Writes part partNum to "<prefix>part<partNum>", picks a viewing engine and records the part's
   * page range. Parts must arrive in the order 0, 1, 2 and so on. A part's index in the document's
   * list is its number, and its first page follows the previous part's last page. Returns null and
   * records nothing when the file cannot be created, no engine accepts it, or the engine reports
   * zero pages.
   */
  private synchronized PartInfo initPart(
        DocumentInfo di, InputStream inp, int partNum, String docMimeType) throws IOException 
  {
    // An already loaded part is returned as is, so asking twice neither rewrites the file nor
    // counts its pages twice.
    PartInfo pi = di.getPartInfo(partNum);
    //don't init it twice
    if (pi!=null)
      return pi; 
    String str  = new StringBuffer(di.uniqueFilePrefix).append("part").append(partNum).toString();
    trace(new StringBuffer("Writing part ").append(partNum).append(" to file ").append(str).toString());
    String fileName = str;
    FileOutputStream fos = null;
    try 
    {
      fos = new FileOutputStream(str);
    } catch (FileNotFoundException fnfe)
    {
      trace(fnfe.getMessage());
      return null;
    }
    int byteCount=0;
    byte buf[] = new byte[BUF_SIZE];
    // Copies the stream in BUF_SIZE chunks until read returns -1, so the stream is consumed to its
    // end.
    while ( (byteCount=inp.read(buf)) >=0 )
    {
      fos.write(buf,0,byteCount);
    }
    fos.close();
    int result = 0;
    String viEngName = "";
    
    if (_useAutoDetect)
    {
      viEngName = selectVIEngine(str);
    }
    else
    {
      viEngName = selectVIEngineBasedOnMimeType(docMimeType);
    }
    
    //check if engine selection succeeded
    if (viEngName.equals(""))
    {
      trace("CM engines selection failed");
      return null;    
    }
    
    //get number of pages
    result = execEngine( "NUMPAGES", viEngName, fileName, "" );
    if (result == 0)
    {
      trace("CM: First part has zero pages. Document may be corrupt or incorrect engine is used.");
      return null;
    }
    
    
    trace( "Number of pages in " + fileName + "=" + result );
    
    // Page numbers are 1-based across the whole document. With 5 pages in part 0 and 3 in part 1,
    // the ranges are 1..5 and 6..8, and numPages becomes 8.
    int startPage =0;
    if (partNum==0)
      startPage = 1;
    else
    {
      PartInfo tempPartInfo = (PartInfo)di.getPartInfo(partNum-1);
      startPage = tempPartInfo.endPage + 1;
    }    
    
    int endPage = startPage + result - 1;
    
    //add res.
    di.numPages += result;
    //increase number of loaded parts
    di.lastPartLoaded = partNum;
    //remember it
    pi = new PartInfo(partNum, startPage, endPage, viEngName, fileName, di );
    di.addPartInfo(pi);
    return pi;
  }  
  
  /**
   * Returns an 8-digit lowercase hex number, zero-padded, so 26 gives "0000001a". The counter is
   * static, so each call gets a new number whichever instance makes it. After Integer.MAX_VALUE
   * ("7fffffff") is handed out, numbering restarts at 1, so the increment never overflows.
   */
  private String getUniqueFilePrefix()
  {
    int num;
    synchronized(getClass())
    {
      num = _nextNumber;
      if (_nextNumber >= Integer.MAX_VALUE) 
        _nextNumber = 0; 
      _nextNumber++;
    }
    String res = Integer.toHexString(num);
    int len = res.length();
    if (len<8)
      res = "00000000".substring(0,8-len) + res;
    return res;
  }
  
  private void trace(String str)
  {
    if (_engCallbacks.traceEnabled()) 
      _engCallbacks.trace(str);
  }
  
  private void deleteAllCachedFiles()
  {
    try
    {
      String wDir = getWorkDir();
      String s[] = new File(wDir).list();
      if (s!=null)
      {
        for (int i=0,len=s.length;i<len;i++)
        {
          new File( new StringBuffer(wDir).append(java.io.File.separator).append(s[i]).toString() ).delete();
        }
      }
    } catch (Exception e)
    {
      trace(new StringBuffer("Following error occured while trying to delete all cached files for CMBCMDocumentEngine:\r\n").append(e.getMessage()).toString());
    }
  }
  
  /**
  * Writes the form to a file in the work directory, unless that file already exists.
  * @param formName name of the form, as requested from the callbacks.
  * @return the file name of this form, or an empty string if the form cannot be found.
  */
  public synchronized String getFormFileName(String formName)
  {
    // The instance prefix is made once. Every form written by this engine shares it, so repeated
    // requests for one form name map to one file.
    if (_engineInstanceFilePrefix == null)
    {
      _engineInstanceFilePrefix = getUniqueFilePrefix(); 
    } 
    String formString = new StringBuffer().append(getWorkDir()).append(java.io.File.separator).append(_engineInstanceFilePrefix).append(formName).toString();
    File formFile = new File(formString);
    
    try
    {
      // A form name that resolves outside the work directory yields an empty string, and no file
      // is written.
      if (!isInsideWorkDir(formFile))
      {
        trace("form "+formName+" cannot be found.");
        return "";
      }
    } catch (IOException e)
    {
      throw new RuntimeException( e.getMessage() );
    }
    
    //first check if that form exists and return its name if true
    if (formFile.exists())
      return formString;

    try
    {
      InputStream anForm = _engCallbacks.getForm( null, formName );
      if (anForm == null)
      {
        trace("form "+formName+" cannot be found.");
        return "";
      }
      FileOutputStream fos = new FileOutputStream(formFile);
      try
      {
        byte buf[] = new byte[BUF_SIZE];
        int byteCount;
        while ( (byteCount=anForm.read(buf)) >=0 )
        {
          fos.write(buf,0,byteCount);
        }
        fos.close();
      }
      finally
      {
        anForm.close();
      }
    } catch (Exception e)
    {
      throw new RuntimeException( e.getMessage() );
    }
    // Only forms written here are recorded, and terminate deletes exactly these.
    _formsPaths.addElement(formString);
    return formString;
  }
  
  private boolean isInsideWorkDir(File file) throws IOException
  {
    // Both paths are made canonical, so ".." segments and links are resolved before the test. The
    // trailing separator keeps a sibling such as "/w2/x" from matching a work directory "/w".
    String base = new File(getWorkDir() + java.io.File.separator).getCanonicalPath();
    if (!base.endsWith(java.io.File.separator))
      base = base + java.io.File.separator;
    return file.getCanonicalPath().startsWith(base);
  }
  
  private int execEngine(String keyword, String viName, String fileName, String args )
  {
    // A non-empty file name is wrapped in double quotes. CAPABILITY queries pass an empty name,
    // which is left as an empty field.
    if (fileName!=null && !fileName.equals(""))
    {
      fileName = '"' + fileName + '"';
    }
    String execStr = new StringBuffer(keyword).append(" ").append(viName).append(" ").append(fileName).append(" ").append(args).toString();
    
    int result = 0;
    String cmdres = "";
    // Calls into the Mastersoft engine are serialized across all engine instances through a static
    // lock. The other engines run without it.
    if (viName.equals(_mastersoftEngineName))
    {
      synchronized (mastersoftengine)
      {
        cmdres = runEngExecutable(execStr);
      }
    }
    else
    {
      cmdres = runEngExecutable(execStr);
    }
    
    //forms processing
    if (cmdres.startsWith("ovy"))
    {
      // A reply starting with "ovy" asks for a form. The name runs from index 4 up to two
      // characters before the first newline, so "ovy:FORM1\r\n" gives "FORM1". The same command is
      // then run again with "-o" and the path of the written form file.
      String formName = cmdres.substring(4, cmdres.indexOf('\n')-1 );
      String formFileName = getFormFileName(formName);
      cmdres = runEngExecutable(new StringBuffer(execStr).append(" -o ").append(formFileName).toString());
    }
    
    try
    {
      //check return code
      BufferedReader br = new BufferedReader(new StringReader(cmdres));
      String line = "";
      // Each reply line is tagged. "scc:" carries the integer result, and a later one overwrites
      // an earlier one. "err:" aborts with a RuntimeException, and "trc:" is passed to the trace.
      // A reply with no "scc:" line yields 0, which callers read as "no" or "zero pages".
      while ( (line=br.readLine())!=null  )
      {
        if (line.startsWith("scc:"))
        {
          result = Integer.parseInt( line.substring(4) );
        }
        else if (line.startsWith("err:"))
        {
          throw new RuntimeException(new StringBuffer().append(PViewerUtilities.getMessage("DocumentEngine.cmbengexeErr")).append(" ").append(line.substring(4)).toString());
        }
        else if (line.startsWith("trc:"))
        {
          trace(line.substring(4));
        }
      }
    }
    catch (IOException e)
    {
      throw new RuntimeException(e.getMessage());
    }
    return result;
  }
  
  private String runEngExecutable(String execStr)
  {
    String result="";
    try
    {
      trace("Executing cmbeng81 with params: "+execStr);
      Process p = Runtime.getRuntime().exec("cmbeng81 "+execStr);
      InputStream is = p.getInputStream();
      int rd;
      // The reply is gathered one byte at a time, each byte taken as a char, until the process
      // closes its output.
      while ( ( rd=is.read() ) != -1  )
      {
        result = new StringBuffer(result).append( (char)rd ).toString();
      }
      is.close();
      p.getOutputStream().close();
      p.getErrorStream().close();

      // Force a GC every so many runs...
      boolean forceGC = false;
      // The counter is shared by all instances and is checked before it is incremented. A GC is
      // therefore forced first on the 22nd run and then on every 21st run after that.
      synchronized (_gccountsync )
      {
       if( _gccount > 20 )
       {
        forceGC = true;
        _gccount = 0;
       }
       _gccount++;
       }
      if (forceGC)
      {
         trace( "forcing garbage collection" );
         System.gc();
      }
      trace("cmbeng81 reply:"+result);
    }
    catch (IOException e)
    {
      throw new RuntimeException(e.getMessage());
    }
    return result;
  }
}
