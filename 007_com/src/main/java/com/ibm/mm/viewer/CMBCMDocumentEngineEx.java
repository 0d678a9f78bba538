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
* Document engine that delegates document processing to the cmbeng81 viewer engine executable.
* @see com.ibm.mm.viewer.CMBDocumentEngine
*/
public class CMBCMDocumentEngineEx extends CMBDocumentEngine
{
   private static final String copyright =
    "Licensed Materials - Property of Example Corp\n" +
    "© Copyright Example Corp.  1998, 2006.  All Rights Reserved.\n" +
    "US Government Users Restricted Rights -\n" +
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
    "Contract with Example Corporation\n";

   //viewer engine constants:
   private static final int       CAP_INVERT_COLORS = 5;
   private static final int       CAP_ENHANCE       = 6;
   private static final int       TYPE_GIF          = 1;
   private static final int       TYPE_JPEG         = 2;

   private static final String    _bedrockEngineName   = "ibmbr.eng";
   private static final String    _pixelEngineName     = "pxtran32.eng";
   private static final String    _mastersoftEngineName = "mstrsf32.eng";
   private static Object         _gccountsync        = new Object();  //need to sync this access between threads. Otherwise we may get broken data in _gccount since gc is launched in more than one thread
   private static int            _gccount            = 0;
   private static Object         mastersoftengine    = new Object(); //calls to the Mastersoft engine from different threads are serialized on this object
   //number of bytes to read at a time
   private static final int       BUF_SIZE          = 10 * 1024;

   /**
    * Used as cached document information for DocumentEngine.
    */
   private class DocumentInfo
   {
      /**
       * cached result of canEnhance; -1 if not yet determined.
       */
      public int cachedCanEnhance = -1;
      /**
       * cached result of canInvert; -1 if not yet determined.
       */
      public int cachedCanInvert = -1;
      /**
       * Path to working file that contains annotations.
       */
      public String annFile         = null;
      /**
       * Path prefix used for all non-annotation work files related to this document.
       */
      public String uniqueFilePrefix= null;

      /**
       * Indexed by part number. The position in the vector must equal PartInfo.partNum.
       */
      private Vector _partInfos          = new Vector();

      private int getNumLoadedParts()
      {
         return _partInfos.size();
      }

      public void addPartInfo(PartInfo pi)
      {
         _partInfos.addElement(pi);
      }

      public PartInfo getPartInfo(int partNum)
      {
        if (partNum >= _partInfos.size())
        {
           return null;
        }
        else
        {
           return (PartInfo) _partInfos.elementAt(partNum);
        }
      }

     /**
       * Number of parts in the original document.
       */
      public int     numParts      = 0;
      /**
       * Indicates whether all parts of this document have been loaded.
       */
      public boolean loadedAllParts= false;
      /**
       * Number of pages in this document.
       */
      public int     numPages      = 0;
      /**
       * Number of the last part loaded.
       */
      public int     lastPartLoaded= 0;
      /**
       * contains the names of all output files cached for this document.
       */
      public Vector  cachedFiles   = new Vector();

      /**
       * Indicates if all of the contained pages have been dropped. After
       * this method returns true its safe to remove this DocumentInfo object.
       */
       public boolean safeToDrop()
       {
          // The document can be dropped only when every loaded part has zero outstanding page
          // handles. A document with no loaded parts counts as droppable.
          int numParts = getNumLoadedParts();
          int i;
          for (i = 0; i < numParts; i++)
          {
             PartInfo pi = getPartInfo(i);
             if (pi.loadedPages != 0)
             {
                return false;
             }
          }
          return true;
       }
   }

   /**
    * Used as cached part information for DocumentEngine.
    */
    private class PartInfo
    {
       /**
        * number of this part within the document.
        */
        public int partNum;
       /**
        * absolute number of the first page on a part
        */
        public int startPage;
       /**
        * absolute number of the last page on a part
        */
        public int endPage;

       /**
        * the filename of the actual viewer engine used.
        */
        public String viEngName;
       /**
        * the filename of the internal document format.
        */
        public String workFileName;

        PartInfo(int partNum, int startPage, int endPage, String viEngName, String workFileName, DocumentInfo owningDoc)
        {
          this.partNum = partNum;
          this.startPage = startPage;
          this.endPage = endPage;
          this.viEngName = viEngName;
          this.workFileName = workFileName;
          this.owningDoc = owningDoc;
        }

       /**
        * number of pages loaded for this partNumber.
        */
       public int loadedPages=0;

       /**
        * Indicates wether a page is part of this document part.
        * @param pageNumber is the page number to test.
        * @return true iff this part contains the given page number.
        */
       public boolean hasPage(int pageNumber)
       {
          // Both bounds are inclusive and absolute page numbers.
          if ( (this.endPage >= pageNumber) && (this.startPage <= pageNumber))
          {
             return true;
          }
          else
          {
             return false;
          }
       }

       /**
        * owning document.
        */
       public DocumentInfo owningDoc = null;
    }

   /**
    * Used as cached page handle for the DocumentEngine implementation.
    */
   private class PageHandle
   {
      /**
       * page number. Located within the containing DocumentPart.
       */
      public int  page = -1;
      /**
       * the part that contains this page.
       */
      public PartInfo pi = null;

      /**
       * cached page width.
       */
      public int cachedWidth = -1;
      /**
       * cached page height.
       */
      public int cachedHeight = -1;
      /**
       * cached page horizontal resolution.
       */
      public int cachedXResolution = -1;
      /**
       * cached page vertical resolution.
       */
      public int cachedYResolution = -1;

      /**
       * cached page max scale
       */
      public double cachedMaxScale= -1;

      /**
       * cached page min scale
       */
      public double cachedMinScale = -1;

      /**
       * Constructs a new PageHandle.
       * @param page is the page number for this page.
       * @param pi is the containing part.
       */
      public PageHandle(int page, PartInfo pi)
      {
         this.page = page;
         this.pi = pi;
      }
   }

    //in _supportedLoadTypes Hashtable value contains name of Viewer engine that support this MIME type
    private Hashtable    _supportedLoadTypes = null;
    private Hashtable    _supportedSaveTypes = null;
    private Hashtable    _docHandles         = null;
    private Hashtable    _pageHandles        = null;
    private static int   _nextNumber         = 0;    // this number is used to generate a UniqueFilePrefix
    private String       _engineInstanceFilePrefix;
    private Vector       _formsPaths         = new Vector();
    CMBDocumentEngineCallbacks _engCallbacks = null;
    private boolean      _useAutoDetect      = false;

   /**
    * Creates a new instance of CMBCMDocumentEngineEx
    */
    public CMBCMDocumentEngineEx()
    {
       super();
    }
    @Override
    public void initialize(CMBDocumentEngineCallbacks engCallbacks, Properties props)
     {
        _docHandles = new Hashtable();
        _pageHandles= new Hashtable();
        _engCallbacks = engCallbacks;
        _props = props;


        _supportedLoadTypes = new Hashtable();
        _supportedSaveTypes = new Hashtable();

        //supported load types:
        _supportedLoadTypes.put("application/vnd.ibm.modcap",  _bedrockEngineName);
        _supportedLoadTypes.put("image/tiff",                  _pixelEngineName);
        _supportedLoadTypes.put("image/tif",                   _pixelEngineName);
        _supportedLoadTypes.put("text/enriched",               _mastersoftEngineName);
        _supportedLoadTypes.put("text/plain",                  _bedrockEngineName);
        _supportedLoadTypes.put("application/vnd.lotus-1-2-3", _mastersoftEngineName);
        _supportedLoadTypes.put("application/vnd.ms-excel",    _mastersoftEngineName);
        _supportedLoadTypes.put("application/wordperfect5.1",  _mastersoftEngineName);
        _supportedLoadTypes.put("application/msword",          _mastersoftEngineName);
        _supportedLoadTypes.put("text/richtext",               _mastersoftEngineName);
        _supportedLoadTypes.put("text/rtf",                    _mastersoftEngineName);
        _supportedLoadTypes.put("image/gif",                   _bedrockEngineName);
        _supportedLoadTypes.put("image/jpeg",                  _pixelEngineName);
        _supportedLoadTypes.put("image/bmp",                   _bedrockEngineName);
        _supportedLoadTypes.put("image/pcx",                   _bedrockEngineName);
        _supportedLoadTypes.put("application/vnd.lotus-wordpro", _mastersoftEngineName) ;
        _supportedLoadTypes.put("text/html",                   _mastersoftEngineName) ;
        _supportedLoadTypes.put("multipart/mixed",             _mastersoftEngineName) ;

        //supported save/convert types:
        _supportedSaveTypes.put("image/jpeg", "v");
        _supportedSaveTypes.put("image/gif", "v");

        //retrieve attribute indicating that autodetect should be employed
        _useAutoDetect = new Boolean(_props.getProperty("DOCTYPE_AUTODETECT", "true")).booleanValue();
        // With DOCTYPE_AUTODETECT true (the default), each part's engine is found by probing the
        // written file. The MIME table is then used only to accept or reject the type.
        trace("using autodetect on documents:" + _useAutoDetect);
     }

    @Override
    public void terminate()
    {
       //remove all forms files
       int count    = _formsPaths.size();
       int counter  = 0;
       String fileName;
       File   file;

       for(; counter < count; counter++)
       {
          // Only form files are removed here. Per-document work files are removed by dropDocument.
          fileName = (String)_formsPaths.elementAt(counter);
          file     = new File(fileName);
          file.delete();
       }
    }

   /**
    * Determines if this engine has been properly initialized.
    */
    @Override
    public boolean isInitialized()
    {
       // True once initialize has run with non-null properties.
       return (_props != null);
    }
   /**
    * Indicates whether this engine can open the given content MIME type.
    */
    @Override
    public boolean canLoadDocument(String mimeType)
    {
       boolean rc = false;

       trace("mimeType:" + mimeType);

       if (_supportedLoadTypes.containsKey(mimeType))
       {
          rc=true;
          trace("Engine that supports is :" + (String)_supportedLoadTypes.get(mimeType)) ;
       }
       else
       {
          trace("Document format not supported.");
       }

       return rc;
     }
    /**
     * Loads a document.
     */
     @Override
     public Object loadDocument(InputStream contentStream, int numberOfParts, String mimeType, InputStream annotationsStream, InputStream noteLogStream) throws java.io.IOException
     {
        //save the contentStream to a file
        //save the annotationsStream to a file
        //initialize DocumentInfo object
        DocumentInfo docInfo  = null;

        //validate arguments:
        if (!_supportedLoadTypes.containsKey(mimeType))
        {
           throw new IllegalArgumentException (mimeType + ":" + PViewerUtilities.getMessage("DocumentEngine.mimeTypeCannotBeRead"));
        }
        if (numberOfParts < 1)
        {
           throw new IllegalArgumentException (PViewerUtilities.getMessage("DocumentEngine.numberOfPartsCannotBeLessOne"));
        }

        //open the content stream and save it into temporary file
        docInfo = new DocumentInfo();
        docInfo.uniqueFilePrefix = getWorkDir() + File.separator + getUniqueFilePrefix();

        //initialize first part of a document
        if (initPart(docInfo, contentStream, 0, mimeType) == null)
        {
          // If the first part cannot be initialized, the document is never registered and null is
          // returned. Its handle would fail every later validity check.
          return null;
        }

        //write annotations file if annotations are present
        if (annotationsStream != null)
        {
           FileOutputStream tempAnnOutputStream     = null;

           //construct path to annotations file
           docInfo.annFile= docInfo.uniqueFilePrefix + "ann";

           //open file stream and try save annotations
           try
           {
              tempAnnOutputStream = new  FileOutputStream(docInfo.annFile);
           }
           catch(FileNotFoundException e)
           {
              trace(e.getMessage());
              throw e;
           }

           byte[] data         = new byte[BUF_SIZE];
           int    read;
           while ((read = annotationsStream.read(data)) >= 0)
           {
              tempAnnOutputStream.write(data, 0, read);
           }
           tempAnnOutputStream.close();
        }

        //set up the number of parts
        docInfo.numParts = numberOfParts;

        // The handle tables are used as sets, and the "v" value is never read. The shown handle
        // classes do not override equals, so lookups match the same object only.
        _docHandles.put(docInfo,"v");

        // A single-part document is complete once part 0 is loaded. Otherwise further parts are
        // fetched lazily through getPart.
        if (numberOfParts == 1)
        {
          docInfo.loadedAllParts   = true;
        }

        return docInfo;
     }
    @Override
    public void dropDocument(Object docHandle)
    {
       //1. check if all pages from this document has been dropped
       //2. remove all parts of a document
       //3. remove document from hashtable
       //4. delete all files that are associated with this docHandle
       if ((docHandle == null) || (!_docHandles.containsKey(docHandle)))
       {
          throw new IllegalArgumentException (PViewerUtilities.getMessage("DocumentEngine.invalidDocHandleSupplied"));
       }

       DocumentInfo docInfo = (DocumentInfo)docHandle;

       // Every page handle from this document must be dropped first, otherwise the part files
       // would be deleted under live handles.
       if (!docInfo.safeToDrop())
       {
          throw new RuntimeException ("document " + docHandle + ":" + PViewerUtilities.getMessage("DocumentEngine.notAllPagesDropped") );
       }

       String      workFileName= null;
       PartInfo    pi          = null;
       File        tempFile    = null;
       int         counter     = 0;
       int         count       = docInfo.getNumLoadedParts();

       //remove all parts of a document
       for(; counter < count ;counter++)
       {
          pi          = docInfo.getPartInfo(counter);

          //remove file located in working directory
          tempFile    = new File(pi.workFileName);
          // File.delete failures are ignored, and files that cannot be deleted remain in the work
          // directory.
          tempFile.delete();
       }

       //remove docHandle from hashtable
       _docHandles.remove(docHandle);

       //delete all files that are associated with this document
       //delete annotation files:
       if ((docInfo.annFile != null) && (!docInfo.annFile.equals("")))
       {
          tempFile = new File(docInfo.annFile);
          tempFile.delete();
       }

       //remove all cached files
       count    = docInfo.cachedFiles.size();
       counter  = 0;
       for(; counter < count; counter++)
       {
          tempFile = new File((String)docInfo.cachedFiles.elementAt(counter));
          tempFile.delete();
       }
    }
    @Override
    public boolean canWriteDocument(String sourceMimeType, String destMimeType)
    {
       return false;
    }
    @Override
    public void  writeDocument(Object docHandle, String format, OutputStream os) throws java.io.IOException
    {
       throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.notSupported"));
    }

    @Override
    public boolean canPaginate(String sourceMimeType)
    {
       boolean rc = false;

       if (_supportedLoadTypes.containsKey(sourceMimeType))
       {
          rc=true;
       }

       return rc;
    }
    @Override
    public int  getNumberOfPages(Object docHandle) throws java.io.IOException
    {
       DocumentInfo docInfo = null;
       int          curPart = 0;

       //check if supplied document handle is valid
       if ( (docHandle == null) || (!_docHandles.containsKey(docHandle)))
       {
          throw new IllegalArgumentException (PViewerUtilities.getMessage("DocumentEngine.invalidDocHandleSupplied"));
       }

       docInfo = (DocumentInfo)docHandle;

       //check if all parts has been loaded and return page count in this case
       if (docInfo.loadedAllParts )
       {
          return docInfo.numPages;
       }

       //load all parts here one by one:

       InputStream is       = null;
       PartInfo    curPartInfo = null;
       StringBuffer mimeType   = new StringBuffer();
       //get next part from the calbacks
       curPart = docInfo.lastPartLoaded + 1;

       while((is = _engCallbacks.getPart(docInfo, curPart, mimeType)) != null)
       {
          // Part numbers are 0-based, so a part number equal to or above the declared
          // numberOfParts means the callbacks supplied more parts than announced.
          if (curPart >=docInfo.numParts )
          {
             throw new IllegalArgumentException(PViewerUtilities.getMessage("DocumentEngine.getPartCallback2ManyParts") );
          }
          // A part that fails initialization is skipped, and loading continues with the next part
          // number.
          curPartInfo = initPart(docInfo, is, curPart, mimeType.toString());
          curPart++;
       }

      // Marked complete even when fewer parts than declared were delivered.
      docInfo.loadedAllParts = true;

      return docInfo.numPages;
    }

    /**
     * Loads a document page.
     */
    @Override
    public Object loadPage(Object docHandle, int page) throws java.io.IOException
    {
       PageHandle    rc          = null;
       //find the part that contains the requested page. If part is present already then simply go to the file.
       //if the part is not loaded then call methods to load it.
       DocumentInfo docInfo      = null;
       InputStream  targetPartIS = null;
       int          numParts     = 0;
       int          counter      = 0;
       StringBuffer mimeType     = new StringBuffer();
       PartInfo     pi           = null;

       //check page document handle validity
       if ( (docHandle == null) || (!_docHandles.containsKey(docHandle)))
       {
          throw new IllegalArgumentException (PViewerUtilities.getMessage("DocumentEngine.invalidDocHandleSupplied"));
       }

       //obtain DocumentInfo object
       docInfo = (DocumentInfo)docHandle;

       if (page < 0)
       {
          throw new IllegalArgumentException(PViewerUtilities.getMessage("DocumentEngine.pageDoesntExist"));
       }

       // Page numbers are 1-based and absolute across all parts. A page beyond the pages counted
       // so far may lie in a part that has not been fetched yet.
       if (page > docInfo.numPages )
       {
          //check if all parts has been loaded
          if (!docInfo.loadedAllParts )
          {
             counter      = docInfo.lastPartLoaded + 1;
             // Fetches parts in order, starting after the last loaded one, until the page count
             // reaches the requested page. Each fetched part is written to disk and sized by the
             // engine.
             while (page > docInfo.numPages)
             {
                targetPartIS = _engCallbacks.getPart(docInfo, counter, mimeType);

                if (targetPartIS == null)
                {
                   // No more parts are available, so the document is now known to be complete and
                   // the page does not exist.
                   docInfo.loadedAllParts = true;
                   trace("page " + page + " does not exist in this document:" + docHandle);
                   return null;
                }
                pi = initPart(docInfo, targetPartIS, counter, mimeType.toString());
                counter++;
             }
          }
          else
          {
             // All parts are loaded and the page is past the end.
             return null;
          }
          //the page number of the first part is used as is,
          //for other parts we need to find the offset within the part
          if (pi.partNum == 0)
          {
              rc = new PageHandle(page, pi);
          }
          else
          {
              rc = new PageHandle(page-pi.startPage+1, pi);
          }

          // Every handle handed out raises its part's loadedPages. dropPage lowers it, and
          // dropDocument refuses to run until all counts are zero.
          pi.loadedPages++;
          _pageHandles.put(rc,"v");
       }
       else
       {
          //check if page already loaded
          PartInfo     pageInfo     = null;

          counter      = 0;
          numParts     = docInfo.getNumLoadedParts();
          while(counter < numParts )
          {
             //extract next part information
             pageInfo = docInfo.getPartInfo(counter);

             // Searches the loaded parts for the one whose absolute range covers the page.
             if (pageInfo.hasPage(page))
             {
                //we found requested page
                if (pageInfo.partNum == 0)
                {
                    rc = new PageHandle(page, pageInfo);
                }
                else
                {
                    rc = new PageHandle(page-pageInfo.startPage+1, pageInfo);
                }

                //since we found page in loaded part increase PartInfo.loadedPages counter
                pageInfo.loadedPages++;
                _pageHandles.put(rc,"v");
                break;
             }
             counter++;
          }
       }

       // Page 0 passes the negative check but no part covers it, so it ends here with a null
       // result.
       if (rc == null)
       {
          trace("program error: cant find PageInfo for page " + page + " even though it has been loaded");
       }

       return rc;
    }
    @Override
    public void dropPage(Object pageHandle)
    {
       //remove page from hashtable
       if ((pageHandle == null) || (!_pageHandles.containsKey(pageHandle)))
       {
          throw new IllegalArgumentException (PViewerUtilities.getMessage("DocumentEngine.invalidPageHandleSupplied"));
       }
       PageHandle page = (PageHandle)pageHandle;

       // Keeps the part's open-page count in step with loadPage, which safeToDrop relies on.
       page.pi.loadedPages--;

       //remove handle from hashtable
       _pageHandles.remove(pageHandle);
      }
    @Override
    public double getPageWidth(Object pageHandle)
    {
       if ((pageHandle == null) || (!_pageHandles.containsKey(pageHandle)))
       {
          throw new IllegalArgumentException (PViewerUtilities.getMessage("DocumentEngine.invalidPageHandleSupplied"));
       }

       PageHandle ph = (PageHandle)pageHandle;

       // -1 marks "not yet queried". Each cached value is fetched from the engine at most once per
       // handle.
       if (ph.cachedWidth != -1)
       {
          return ph.cachedWidth;
       }

       PartInfo       pi          = ph.pi;
       int            pagesize    = 0;
       int            pageHorzRes = 0;

       pagesize = execEngine("PAGEWIDTH", pi.viEngName, pi.workFileName, ph.page + "");
       pageHorzRes = execEngine("PAGEHORZRES", pi.viEngName, pi.workFileName, ph.page + "");

       // Width is the engine's page size times its horizontal resolution, both reported as
       // integers. For example, 8 and 300 give 2400.
       ph.cachedWidth = pagesize * pageHorzRes;
       return ph.cachedWidth;
     }
    @Override
    public double getPageHeight(Object pageHandle)
    {
       if ((pageHandle == null) || (!_pageHandles.containsKey(pageHandle)))
       {
          throw new IllegalArgumentException (PViewerUtilities.getMessage("DocumentEngine.invalidPageHandleSupplied"));
       }

       PageHandle ph = (PageHandle)pageHandle;

       if (ph.cachedHeight != -1)
       {
          return ph.cachedHeight;
       }

       PartInfo         pi        = ph.pi;
       int            pagesize      = 0;
       int            pageVertRes   = 0;

       pagesize = execEngine("PAGEHEIGHT", pi.viEngName, pi.workFileName, ph.page + "");
       pageVertRes = execEngine("PAGEVERTRES", pi.viEngName, pi.workFileName, ph.page + "");

       ph.cachedHeight = pagesize * pageVertRes;
       return ph.cachedHeight;
     }
    @Override
    public int getPageXResolution(Object pageHandle)
    {
       int  rc = -1;
       if ((pageHandle == null) || (!_pageHandles.containsKey(pageHandle)))
       {
          throw new IllegalArgumentException (PViewerUtilities.getMessage("DocumentEngine.invalidPageHandleSupplied"));
       }

       PageHandle   ph   =  (PageHandle)pageHandle;

       if (ph.cachedXResolution != -1)
       {
          return ph.cachedXResolution;
       }

       PartInfo     pi   =  ph.pi;
       String       rs   =  null;

       rs = execEngine("PAGEHORZRES", pi.viEngName, pi.workFileName, ph.page + "") + "";
       trace("page horizontal resolution:" + rs);
       // The integer result is turned into a string only for the trace and is then parsed back.
       rc = new Integer(rs).intValue();

       ph.cachedXResolution = rc;

       return ph.cachedXResolution;
    }
    @Override
    public int getPageYResolution(Object pageHandle)
    {
       int  rc = -1;
       if ((pageHandle == null) || (!_pageHandles.containsKey(pageHandle)))
       {
          throw new IllegalArgumentException (PViewerUtilities.getMessage("DocumentEngine.invalidPageHandleSupplied"));
       }

       PageHandle   ph   =  (PageHandle)pageHandle;

       if (ph.cachedYResolution != -1)
       {
          return ph.cachedYResolution;
       }

       PartInfo     pi   =  ph.pi;
       String       rs   =  null;

       rs = execEngine("PAGEVERTRES", pi.viEngName, pi.workFileName, ph.page + "") + "";

       trace("page vertical resolution:" + rs);
       rc = new Integer(rs).intValue();

       ph.cachedYResolution = rc;

       return ph.cachedYResolution;
    }
    @Override
    public boolean canRotate(Object pageHandle, String sourceMimeType)
    {
       // True only for the save types, image/jpeg and image/gif.
       return _supportedSaveTypes.containsKey(sourceMimeType);
    }

   /**
    * Gets the minimum supported scale at which a page can be displayed.
    * @param pageHandle is a valid page document handle.
    * @param docMimeType is the MIME type of the page format.
    * @return Minimum supported scale.
    */
    @Override
    public double getPageMinScale(Object pageHandle, String docMimeType)
    {
       double  scale =0.0f;
       //validate Page hadle
       if ( (pageHandle == null) || (!_pageHandles.containsKey(pageHandle)) )
       {
          throw new IllegalArgumentException (PViewerUtilities.getMessage("DocumentEngine.invalidPageHandleSupplied"));
       }

       PageHandle ph = (PageHandle)pageHandle;

       if (ph.cachedMinScale != -1)
       {
          return ph.cachedMinScale;
       }

       PartInfo   pi = ph.pi;

       scale = execEngine("PAGEMINSCALE", pi.viEngName, pi.workFileName, ph.page+"");
       // The engine reports scale in thousandths. For example, 250 becomes 0.25.
       scale = scale / 1000;

       ph.cachedMinScale = scale;
       return ph.cachedMinScale;
    }

   /**
    * Gets the maximum supported scale at which a page can be displayed.
    * @param pageHandle is a valid page document handle.
    * @param docMimeType is the MIME type of the page format.
    * @return Maximum supported scale.
    */
    @Override
    public double getPageMaxScale(Object pageHandle, String docMimeType)
    {
       double scale = 0.0f;

       //validate Page hadle
       if ( (pageHandle == null) || (!_pageHandles.containsKey(pageHandle)) )
       {
          throw new IllegalArgumentException (PViewerUtilities.getMessage("DocumentEngine.invalidPageHandleSupplied"));
       }

       PageHandle ph= (PageHandle)pageHandle;

       if (ph.cachedMaxScale != -1)
       {
          return ph.cachedMaxScale;
       }

       PartInfo   pi  = ph.pi;

       scale = execEngine("PAGEMAXSCALE", pi.viEngName, pi.workFileName, ph.page + "");
       scale = scale / 1000;

       ph.cachedMaxScale = scale;
       return ph.cachedMaxScale;
    }

    @Override
    public boolean canEnhance(Object docHandle, String sourceMimeType)
    {
       int         capability = 0;

       //check page document handle validity
       if ( (docHandle == null) || (!_docHandles.containsKey(docHandle)))
       {
          throw new IllegalArgumentException (PViewerUtilities.getMessage("DocumentEngine.invalidDocHandleSupplied"));
       }

       DocumentInfo docInfo  = (DocumentInfo)docHandle;
       PartInfo     pi       = docInfo.getPartInfo(0);

       // The cached value is the raw engine result. Only 1 means supported, and any other non-(-1)
       // value is cached as unsupported.
       if (docInfo.cachedCanEnhance != -1)
       {
          return (docInfo.cachedCanEnhance == 1);
       }

       // The capability is asked of part 0's engine with no work file, so the answer applies to
       // the whole document.
       capability=execEngine("CAPABILITY", pi.viEngName, "", CAP_ENHANCE+"");
       docInfo.cachedCanEnhance = capability;

       return (capability == 1);
     }
     @Override
     public boolean canInvert(Object docHandle, String sourceMimeType)
     {
        int           capability = 0;

        //check page document handle validity
        if ( (docHandle == null) || (!_docHandles.containsKey(docHandle)))
        {
           throw new IllegalArgumentException (PViewerUtilities.getMessage("DocumentEngine.invalidDocHandleSupplied"));
        }

        DocumentInfo docInfo  = (DocumentInfo)docHandle;
        PartInfo     pi       = docInfo.getPartInfo(0);

        //return result if already in cache
        if (docInfo.cachedCanInvert != -1)
        {
           return (docInfo.cachedCanInvert == 1);
        }

        capability             = execEngine("CAPABILITY", pi.viEngName, "", CAP_INVERT_COLORS +"");

        docInfo.cachedCanInvert= capability;
        return (capability == 1);
    }
    @Override
    public boolean canShowAnnotations(Object docHandle, String sourceMimeType)
    {
       return _supportedSaveTypes.containsKey(sourceMimeType);
    }
    @Override
    public boolean canWritePage(String sourceMimeType, String destMimeType)
    {
       trace("source:" + sourceMimeType + " destMimeType:" + destMimeType);
       // A source that is itself a save type (JPEG or GIF) can only be written to its own type.
       // Other loadable types can be written to any save type. For example, TIFF to GIF is
       // allowed, but GIF to JPEG is not.
       if ( (_supportedSaveTypes.containsKey(sourceMimeType)) && (!sourceMimeType.equals(destMimeType)) )
       {
          return false;
       }

       return ((_supportedLoadTypes.containsKey(sourceMimeType)) &&
               (_supportedSaveTypes.containsKey(destMimeType)));
    }

    @Override
    public void writePage(Object pageHandle, int degrees, double scaleFactor, boolean background, boolean displayNotelogs, boolean displayAnnotations, OutputStream os, String destMimeType) throws java.io.IOException, com.ibm.mm.viewer.CMBDocumentEngineException
    {
       //check page document handle validity
       if ( (pageHandle == null) || (!_pageHandles.containsKey(pageHandle)))
       {
          throw new IllegalArgumentException (PViewerUtilities.getMessage("DocumentEngine.invalidPageHandleSupplied"));
       }

       if (!_supportedSaveTypes.containsKey(destMimeType))
       {
          throw new IllegalArgumentException (destMimeType + ":" + PViewerUtilities.getMessage("DocumentEngine.mimeTypeCannotBeRead"));
       }

       //===============determine input parameters for cmbeng.exe===============
       String viEngName      = (((PageHandle)pageHandle).pi).viEngName;
       int    page           = ((PageHandle)pageHandle).page;
       PartInfo pi           = ((PageHandle)pageHandle).pi;
       DocumentInfo docInfo    = ((((PageHandle)pageHandle).pi).owningDoc);

       //absolute page number within the document
       int absolutePage;
       // Part 0 starts at page 1, so its relative and absolute numbers are the same.
       if (pi.partNum == 0)
       {
           absolutePage = page;
       }
       else
       {
           // Converts the part-relative page back to the document page. For example, if part 1
           // starts at page 6, relative page 2 is absolute page 7.
           absolutePage =  page-1 + pi.startPage;
       }
       //get file that contains annotations
       String  annFile = docInfo.annFile;
       if (annFile != null)
       {
           // Quoted because it goes into the space-separated parameter string.
           annFile = "\"" + annFile + "\"";
       }

       boolean isGif   = destMimeType.equals("image/gif");
       boolean isJpeg  = destMimeType.equals("image/jpeg");

       InputStream tempFIS   = null;
       File     tempFile = null;
       String   resultFile = null;

       if (isJpeg || isGif)
       {
            // Scale is passed as a truncated integer in thousandths. For example, 0.5 becomes 500
            // and 1.2345 becomes 1234.
            int    iScale = (new Double(scaleFactor * 1000)).intValue();
            // The cache file name encodes every rendering input. For example, absolute page 3, 90
            // degrees, scale 0.5 with background on, notelogs off, annotations on, as GIF, gives
            // prefix + "3_90_500tft.gif". A page rendered again with the same inputs reuses the
            // file.
            resultFile = ((((PageHandle)pageHandle).pi).owningDoc).uniqueFilePrefix + absolutePage + "_" + degrees + "_" + iScale +
                         (background ? "t" : "f") + (displayNotelogs? "t" : "f") + (displayAnnotations? "t" : "f") + (isGif ? ".gif" : ".jpg");

            tempFile = new File(resultFile);

            //check if file already exist
            if (!tempFile.exists())
            {

               // CONVERTPAGE parameters are positional and space-separated, so the order must not
               // change. Both page numbers are sent: the part-relative one first and the absolute
               // one later. The bitmap limits default to 2400 and the trace level to 2 when the
               // properties are missing.
               String params
               = page + " "
               + iScale  + " "
               + _props.getProperty("MAX_GDI_BMP_WIDTH", "2400") + " "
               + _props.getProperty("MAX_GDI_BMP_HEIGHT","2400") + " "
               + degrees + " "
               + background + " "
               + displayNotelogs + " "
               + absolutePage + " "
               + (( displayAnnotations && annFile != null ) ? (annFile) : ("NONE")) + " "
               + "\"" + resultFile + "\"" + " "
               + ((isJpeg) ? ("JPEG") : ("GIF")) + " "
               + _props.getProperty("TRACE_LEVEL", "2");
               execEngine("CONVERTPAGE", viEngName, pi.workFileName, params);

               //add the file into the list of cached files
               docInfo.cachedFiles.addElement(resultFile);
            } //if cached file exists

            //now find out the file name and write its content to the output stream:
            //open contents file:
            tempFIS= new FileInputStream(tempFile);
            try
            {
               //create a temporary array to capture data:
               byte[] buffer = new byte [tempFIS.available()];

               tempFIS.read(buffer);

               //now write content of the resultant
               //file into the user supplied OutputStream
               os.write(buffer);
            }
            finally
            {
               //close
               tempFIS.close();
            }
       }
       return;
    }//writePage


    @Override
    public boolean canWriteDocumentFromPages(String sourceMimeType, String destMimeType)
    {
       return false;
    }
    @Override
    public void     writeDocumentFromPages(Object docHandle, int firstPage, int lastPage, String destMimeType, OutputStream os, boolean writeAnnotations) throws java.io.IOException
    {
       throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.notSupported"));
    }
    @Override
    public boolean canProvidePageImage(String sourceMimeType)
    {
       return false;
    }
    @Override
    public Image    getPageImage(Object pageHandle, int degrees, double scaleFactor, boolean background, boolean displayNotelogs, boolean displayAnnotations){
       throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.notSupported"));
       }
    @Override
    boolean canTabulate(String mimeType)
    {
       return false;
    }
    @Override
    int      getTableRows(Object docHandle)
    {
       throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.notSupported"));
    }
    @Override
    int      getTableColumns(Object docHandle)
    {
       throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.notSupported"));
    }
    @Override
    int      getRowsPerPage(Object docHandle)
    {
       throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.notSupported"));
    }
    @Override
    String   getHeaderText(Object docHandle, int columnNum)
    {
       throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.notSupported"));
     }
    @Override
    String   getCellText(Object docHandle, int rowNum, int columnNum)
    {
       throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.notSupported"));
    }
    @Override
    String[] getRowsText(Object docHandle, int fromRow, int toRow)
    {
       throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.notSupported"));
    }
    @Override
    int      getPreferredColumnWidth(Object docHandle, int columnNum)
    {
       throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.notSupported"));
    }

   /**
    * Returns name of Viewer engine based on provided MIME type.
    * @return name of viewer engine; a RuntimeException is thrown if there is none.
    */
   private String   selectVIEngineBasedOnMimeType(String mimeType)
   {
      trace("selectVIEngine based on mime type:" + mimeType);
      String rc = null;

      rc = (String)_supportedLoadTypes.get(mimeType);

      if (rc != null)
      {
         if (rc.equals(_pixelEngineName))
         {
            trace("Pixel selected");
         }
         if (rc.equals(_bedrockEngineName))
         {
             trace("Bedrock selected");
         }
         if (rc.equals(_mastersoftEngineName))
         {
             trace("Mastersoft selected");
         }
         return rc;
      }
      else
      {
         // Reached only when autodetect is off and the MIME type has no entry in the load table.
         throw new RuntimeException("no corresponding engine found for mime type:" + mimeType);
      }
   }
   //asks each viewer engine in turn whether it supports the file; returns "" if none does
   private String   selectVIEngine(String pName)
   {
      String dataVIEngine = "";
      String engName      = "";
      int supported=0;
      trace("Content Manager V7 viewer engine selection process. Trying Bedrock") ;
      engName=_bedrockEngineName;

      // Engines are probed in a fixed order and the first one that reports nonzero support wins.
      supported = execEngine("ISFILESUPPORTED", engName, pName, "");

      if (supported != 0)
      {
         dataVIEngine=engName;
         return dataVIEngine;
      }
      trace("Content Manager V7 viewer engine selection process. Trying Pixel") ;
      engName = _pixelEngineName;

      supported = execEngine("ISFILESUPPORTED", engName, pName, "");

      if (supported != 0)
      {
         dataVIEngine=engName;
         return dataVIEngine;
      }
      trace("Content Manager V7 viewer engine selection process. Trying Mastersoft") ;
      engName=_mastersoftEngineName;

      supported = execEngine("ISFILESUPPORTED", engName, pName, "");

      if (supported != 0)
      {
         dataVIEngine=engName;
         return dataVIEngine;
      }
      trace("Content Manager V7 viewer engine selection process. No suitable VI engine found") ;
      dataVIEngine="";
      return dataVIEngine;
   }//selectVIEngine

   //this synchronized.. to avoid initialisations of the same document from different threads
   // by convention: initPart is called iff part is missing / Part handle was not present
   private synchronized PartInfo initPart(DocumentInfo docinfo, InputStream partStream, int partNum, String mimeType) throws IOException
   {
      //save content of a part into the temporary file
      //select engine suitable for processing of this content
      //call engine to determine number of pages in this part
      //if number of pages is greater than zero we will just add this part to docInfo
      //populate PartInfo structure
      //return PartInfo structure
      PartInfo     rc          = null;
      FileOutputStream partFOS = null;
      String       tempPartFileName = null;
      String       viEngName   = "";
      int          numPages    = 0;
      int          firstPage   = 0;
      int          lastPage    = 0;

      //check if partInfo is not in the list
      rc = docinfo.getPartInfo(partNum);

      if (rc == null)
      {
         //save content of a part in abstract format into the temporary file
         tempPartFileName = docinfo.uniqueFilePrefix + "part" + partNum;

         trace("Writing part " + partNum + " to file " +tempPartFileName) ;

         try{
               partFOS = new FileOutputStream(tempPartFileName);
            }
            catch(FileNotFoundException e)
            {
               trace(e.getMessage());
               // On an open failure the part is skipped, with null returned and nothing added to
               // docinfo.
               return null;
            }

         int    read    = 0;
         byte[] buffer     =  new byte[BUF_SIZE];

         // Copies until read returns -1. A read of 0 bytes writes nothing and the loop continues.
         try
         {
            while( read >= 0)
            {
               read = partStream.read(buffer);
               if (read >= 0)
               {
                  partFOS.write(buffer, 0, read);
               }
            }
         }
         finally
         {
            partFOS.close();
         }

         //select engine suitable for processing of this content
         if (_useAutoDetect)
            viEngName = selectVIEngine(tempPartFileName);
         else
            viEngName = selectVIEngineBasedOnMimeType(mimeType);

         // Only the autodetect path can return "". The MIME-type path throws instead when no
         // engine is mapped.
         if (viEngName.equals(""))
         {
             trace("Content Manager V7 viewer engines selection failed");
             return null;
         }

         //call engine to determine number of pages in this part
         numPages = 0;
         numPages = execEngine("NUMPAGES", viEngName, tempPartFileName, "");

         // A part with no pages, or an engine reply without "scc:", is rejected. The part is not
         // added and the caller receives null.
         if (numPages == 0)
         {
            trace("CM: First part has zero pages. Document may be corrupt or incorrect engine is used.") ;
            return null;
         }

         trace("Number of pages in " + tempPartFileName + "=" + numPages);
         // if number of pages is greater than zero we will just add this part to docInfo
         // populate PartInfo structure

         //determine number page numbers for this part
         if (partNum == 0)
         {
            firstPage  = 1;
         }
         else
         {
            // A part's pages follow on from the previous part's range. This requires parts to be
            // initialized strictly in order 0, 1, 2, and so on.
            firstPage = docinfo.numPages + 1;
         }
         // For example, 4 pages after a part ending at page 5 gives pages 6 through 9.
         lastPage   = firstPage + numPages - 1;

         docinfo.numPages        += numPages;
         docinfo.lastPartLoaded   = partNum;

         rc = new PartInfo(partNum, firstPage, lastPage, viEngName, tempPartFileName, docinfo);

         docinfo.addPartInfo(rc);
      }

      return rc;
   }
   //generates an 8 digit hexadecimal file prefix from a shared counter
   private String getUniqueFilePrefix()
   {
      String rc           = "";

      // _nextNumber is static, so the lock is taken on the class rather than the instance. This
      // keeps prefixes distinct across engine instances.
      synchronized (getClass())
      {
         rc = Integer.toHexString(_nextNumber);

         // At Integer.MAX_VALUE the counter resets to 0 and is then incremented, so after wrapping
         // it restarts at 1, not 0.
         if (_nextNumber >= Integer.MAX_VALUE)
         {
            _nextNumber=0;
         }

         _nextNumber++;
      }

      // Pads to 8 hex digits. For example, counter 26 gives "1a", which becomes "0000001a". Values
      // of 8 digits are used as they are.
      int rcLength  = rc.length();
      if (rcLength < 8)
      {
         //pad with leading zeros to 8 digits
         String postFix = "00000000";
         postFix        = postFix.substring(0, 8 - rcLength);
         rc             = postFix + rc;
      }

      return rc;
   }

   private void trace(String str)
   {
      // Tracing is skipped unless the callbacks enable it. This requires initialize to have set
      // _engCallbacks first.
      if (_engCallbacks.traceEnabled())
      {
         _engCallbacks.trace(str);
      }
   }

   private void deleteAllCachedFiles()
   {
      try
      {
         //iterate over contents of a directory and remove all files in this directory
         String dirPath = null;
         dirPath              = getWorkDir();

         File dir             = new File(dirPath);
         String files[]       = dir.list();
         int    counter       = 0;
         File   file          = null;

         if (files != null)
         {
            int length           = files.length;

            for(; counter < length; counter++)
            {
               file = new File(dirPath + File.separator +  files[counter]);
               file.delete();
            }
         }
      }
      catch(Exception e)
      {
          trace("Following error occured while trying to delete all cached files for CMBCMDocumentEngine:\r\n" + e.getMessage());
      }
   }

  /**
    * Get the file name for the file specified.
    * The file name is the unique file prefix concatenated
    * with the name of the file specified, located in the
    * work directory. The form is read through the engine
    * callbacks and written out to that location
    * if it is not already present.
    */

    public synchronized String getFormFileName(String fileName)
    {
       //check if _engineInstanceFilePrefix defined
       if (_engineInstanceFilePrefix==null)
       {
            // The prefix is created once per engine instance, so all documents of this engine
            // share the same form files.
            _engineInstanceFilePrefix=getUniqueFilePrefix();
       }

       String path = getWorkDir() + File.separator + _engineInstanceFilePrefix +  fileName;
       File   file = new File(path);

       // A form already written to disk is reused without calling the callbacks.
       if (file.exists())
       {
          return path;
       }

       try
       {
          InputStream formIS = _engCallbacks.getForm(null, fileName);

          if (formIS == null)
          {
             trace("form " + fileName + " cannot be found.") ;
             // An empty string means the callbacks had no form with this name.
             return "";
          }

          try
          {
             //save document into file:
             FileOutputStream fos = new FileOutputStream(file);
             try
             {
                byte[] data= new byte[BUF_SIZE];
                int    read;
                while ((read = formIS.read(data)) >= 0)
                {
                   fos.write(data, 0, read);
                }
             }
             finally
             {
                fos.close();
             }
          }
          finally
          {
             formIS.close();
          }
       }
       catch(Exception e)
       {
          throw new RuntimeException(e.getMessage());
       }

       // Recorded so that terminate deletes it. Only forms written by this call are added.
       _formsPaths.addElement(path);
       return path;
    }


   /**
    * Executes the cmbeng81 exe.
    */
    private int execEngine(String action, String engineName, String tempfilePath,String params)
    {
        String rc = "";

        if (tempfilePath != null)
        {
          if (!tempfilePath.equals(""))
          {
             // Non-empty paths are wrapped in double quotes so a path containing spaces stays a
             // single positional argument. An empty path is passed unquoted, which leaves an empty
             // slot between the engine name and params.
             tempfilePath=  '"' + tempfilePath + '"';
          }
        }

        // Command layout: action, engine file name, quoted work file, extra params, all joined by
        // single spaces.
        String paramsforcmbeng=  action  + " " + engineName +  " " + tempfilePath + " " + params;

        if (engineName.equals(_mastersoftEngineName))
        {
           // Only calls to _mastersoftEngineName are serialized on this lock. The other engines
           // may run concurrently from several threads.
           synchronized (mastersoftengine)
           {
              rc = runEngExecutable(paramsforcmbeng);
           }//synchronized
        }
        else
        {
           rc = runEngExecutable(paramsforcmbeng);
        }

        // If the reply has no "scc:" line, the result stays 0. Callers treat 0 as "no pages", "not
        // supported" or "no capability".
        int rcInt = 0;

        //check for overlay files: in this case run engine again but provide form file name
        if (rc.startsWith("ovy"))
        {
           // The reply starts with "ovy" when the page needs an overlay form. The form name is
           // taken from index 4 up to one character before the first newline, so both the
           // separator after "ovy" and the character ahead of the newline are dropped. For
           // example, "ovy:F1\r\n" yields "F1".
           String formFileName = getFormFileName(rc.substring(4, rc.indexOf('\n')-1));

           // The overlay rerun repeats the same command with " -o <form path>" appended, and its
           // reply replaces the first one entirely.
           rc = runEngExecutable(paramsforcmbeng +  " -o " + formFileName);
        }

        try
        {
           String line = "";

           StringReader rs = new StringReader(rc);
           BufferedReader br = new BufferedReader(rs);

           // Each reply line is read by its 4-character prefix. "scc:" carries the integer result,
           // "err:" aborts with a RuntimeException, and "trc:" is passed to trace. Other lines are
           // ignored. If several "scc:" lines arrive, the last one wins.
           while((line = br.readLine()) != null)
           {
              if (line.startsWith("scc:"))
              {
                 rcInt = Integer.parseInt(line.substring(4));
              }
              else
              if (line.startsWith("err:"))
              {
                String errorMsg = line.substring(4);
                throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.cmbengexeErr") + " " + errorMsg);
              }
              else
              if (line.startsWith("trc:"))
              {
                String traceMsg = line.substring(4);
                trace(traceMsg);
              }
           }
        }
        catch (IOException e)
        {
           throw new RuntimeException(e.getMessage());
        }

        return rcInt;
     }

     private String runEngExecutable(String cmdString)
     {
        Process pr=null;

        try{
         trace("Executing cmbeng81 with params: " +  cmdString);

         // The whole argument list is one command string appended after "cmbeng81".
         pr = Runtime.getRuntime().exec( "cmbeng81 " + cmdString);

         final InputStream es = pr.getErrorStream();
         Thread errDrain = new Thread()
         {
            public void run()
            {
               try
               {
                  byte[] b = new byte[BUF_SIZE];
                  while (es.read(b) >= 0)
                  {
                  }
               }
               catch (IOException e)
               {
               }
            }
         };
         errDrain.setDaemon(true);
         errDrain.start();

         InputStream    is = pr.getInputStream();
         int            c = 0;
         String         rc = "";

         // Reads standard output one char at a time until end of stream, so this blocks until the
         // process closes its output.
         while((c = is.read()) != -1)
         {
            rc = rc + (char)c;
         }
         is.close();

         //close the streams on the server side
         pr.getOutputStream().close();
         pr.getErrorStream().close();

         //force garbage collection every few calls. Need to sync this access between threads. Otherwise we may get broken data in _gccount since gc is launched in more than one thread
         boolean gc=false;

         // With the counter starting at 0, the first System.gc happens on the 22nd call. After
         // that, because the reset to 0 is followed by an increment to 1, it happens every 21
         // calls.
         synchronized(_gccountsync)
         {
            if (_gccount > 20)
            {
               _gccount=0;
               gc = true;
            }
            _gccount++;
         }
         pr = null;
         if (gc)
         {
            trace("forcing garbage collection");
            System.gc();
         }

         trace("cmbeng81 reply:" + rc);
         return rc;

      }catch(IOException ioex)
      {
         throw new RuntimeException(ioex.getMessage());
      }
      finally
      {
         if (pr != null)
         {
            closeQuietly(pr.getInputStream());
            closeQuietly(pr.getOutputStream());
            closeQuietly(pr.getErrorStream());
            pr.destroy();
         }
      }
    }
}//class
