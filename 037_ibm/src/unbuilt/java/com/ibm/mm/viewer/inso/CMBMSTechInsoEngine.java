/*
 * Adapts a natively loaded document library, reached through msInsoJNI, to the CMBDocumentEngine
 * contract. initialize must run first: it creates the native wrapper and picks the cache directory
 * for temporary files. loadDocument drains the incoming stream into a temporary file and returns a
 * Document at once, while a load thread and an annotation thread fill it in the background. Later
 * calls poll the load thread's m_bLoaded or the part's annPopulated flag every 50 ms before they
 * touch native handles. Pages are rendered through MSJpeg, or gathered into a multi-frame GIF,
 * with annotations drawn onto pooled indexed BufferedImages.
 */
package com.ibm.mm.viewer.inso;

import com.ibm.mm.viewer.CMBDocumentEngine;
import com.ibm.mm.viewer.CMBDocumentEngineCallbacks;
import com.ibm.mm.viewer.CMBDocumentEngineException;

import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferInt;
import java.awt.image.IndexColorModel;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.UUID;

public final class CMBMSTechInsoEngine extends CMBDocumentEngine {
	/**
	 * Set by initialize and cleared by terminate; isInitialized reports whether it is non-null,
	 * and getPart and the load threads use it to fetch part streams.
	 */
	CMBDocumentEngineCallbacks enginecallbacks;
	MSInsoJNI msInsoJNI = null;
	Properties prop = null;
	/**
	 * Prefix for temporary file names, ending in a separator when set; while it is empty, names
	 * are relative and resolve against the working directory.
	 */
	String Path = "";
	String mType;
	/**
	 * Name of the temporary file written by the most recent loadDocument; each load overwrites it.
	 */
	String TempFile;
    static {
         // Runs once when the class is initialised, so the native library must be found before any
         // engine can exist.
         System.loadLibrary("cmbmsinso81");
    }
    static int g_FileCount = 0;
    static final String g_RunId = UUID.randomUUID().toString();
	/**
	 * Gives names JV<run id>_1, JV<run id>_2, ... under this process. The counter is static and
	 * synchronized, so concurrent callers get distinct names, and the run id differs in each JVM,
	 * so names are not shared with other processes or earlier runs.
	 */
	public static synchronized String GetRandomFile(){
    	g_FileCount++;
    	// Restarts the sequence at 1 once the counter has wrapped past Integer.MAX_VALUE to a
    	// negative value.
    	if (g_FileCount < 1) { 
    		g_FileCount = 1;
		}
    	String s = "JV" + g_RunId + "_" + g_FileCount;
    	return s;
    }
	/**
	 * Two pools of 30 reusable images: biImage holds images with a caller-given palette, and
	 * biImage1 holds images with the default indexed palette. A true isUsed or isUsed1 flag marks
	 * a slot as handed out until a caller clears it.
	 */
	BufferedImage[] biImage = new BufferedImage[30];
	boolean[] isUsed = new boolean[30];
	BufferedImage[] biImage1 = new BufferedImage[30];
	boolean[] isUsed1 = new boolean[30];
	/**
	 * Slot index handed out by the last getBufferedImage or getBufferedImage1 call, or -1 for an
	 * unpooled image; DrawAnn and AddAnn release these slots through them.
	 */
	static int m_nCount = 0;
	static int m_nCount1 = 0;
	public boolean isInitialized() {
		if(enginecallbacks != null)
		  return true;
		return false;
	}
	/**
	 * Asks the callbacks for the part stream under the document's mime type, drains it completely,
	 * and returns the path of a new temporary file holding its bytes.
	 */
	public String getPart(Object obj, int pgnno)throws Exception{
		Document doc = (Document)obj;
		StringBuffer s = new StringBuffer(doc.MimeType);
		InputStream in = enginecallbacks.getPart(doc,pgnno,s);
		FileDownLoad IFTH = new FileDownLoad(in, null, 0);
		IFTH.startrun();
		String strTempFileName = "";
		// Polls every 50 ms until the downloader finishes, and rethrows its stored exception as
		// soon as one appears.
		while(!IFTH.m_bDownloadCompleted){
			if(IFTH.m_isException){
				throw IFTH.m_Exception;
			}
			try{
				Thread.sleep(50);
			}catch(Exception e){
				;
			}	
		}

		byte[] Data = IFTH.GetFileData();
        strTempFileName=Path + GetRandomFile();
		FileOutputStream fout = new FileOutputStream(strTempFileName);
		fout.write(Data);
		fout.close();
		return strTempFileName;
	}
	/**
	 * A null stream or a part count below 1 is rejected before any work starts. The Document is
	 * returned while loading still runs, so callers must wait on its flags.
	 */
	public Object loadDocument( InputStream documentStream,
								int numParts,
								String mimeType,
								InputStream firstAnnotationStream,
								InputStream firstPartStream)
	   throws CMBDocumentEngineException {
		if (documentStream == null) {
			throw new CMBDocumentEngineException("Null Document Stream in Load Document");
		}
		if (numParts <= 0) {
			throw new CMBDocumentEngineException("Invalid number of parts in Load Document");
		}
		  try
		  {
			  Document doc = new Document();
			  doc.MimeType = mimeType; // needed by getpart.
			  doc.nNumParts = numParts;
			  // The arrays get one slot per part, but only slot 0 receives a stream here.
			  doc.annPartStreams = new InputStream[numParts];
			  doc.annPopulated = new boolean[numParts];
			  doc.modca_Ann = new MSModca_Ann[numParts];
			  doc.annPartStreams[0] = firstAnnotationStream;
			  FileDownLoad mDownLoad = null;
				// msInsoJNI is null until initialize has run; calling this first makes the method
				// fail with a wrapped exception.
				msInsoJNI.setEngine(this);
				mDownLoad = new FileDownLoad(documentStream,null,0);
				mDownLoad.startrun();
				while(!mDownLoad.m_bDownloadCompleted){
					if(mDownLoad.m_isException){
						throw mDownLoad.m_Exception;
					}
					try{
						Thread.sleep(50);
					}catch(Exception e){
						;	
					}
				}
				byte[] buf = mDownLoad.GetFileData();
				// Each load gets a fresh name from GetRandomFile, so concurrent loads do not write
				// to the same file.
				TempFile=Path + GetRandomFile();
				FileOutputStream fos = new FileOutputStream(TempFile);
				fos.write(buf);
				fos.close();
				// The load thread works on the temporary file, and the annotation thread runs
				// beside it; loadPage and the other readers later wait on m_bLoaded and
				// annPopulated.
				doc.msLoadThread = new MSLoadThread(msInsoJNI,doc,enginecallbacks,numParts,TempFile, this);
				doc.msLoadThread.start();
				MSAnnThread annThread = new MSAnnThread(msInsoJNI,doc,enginecallbacks,numParts);
				annThread.start();
				return doc;
		  }
		  catch(Exception e)
			{
				throw new CMBDocumentEngineException("INSO loadDocument", e);
			}
	}
	/**
	 * Ignores start and delegates to the five-argument loadDocument.
	 */
	public Object loadDocument( InputStream tempFile,
								int numParts,
								int start,
								String mimeType,
								InputStream firstAnnotationStream,
								InputStream firstPartStream)
	   throws CMBDocumentEngineException {
		return loadDocument(tempFile,numParts,mimeType,firstAnnotationStream,firstPartStream);
	}
	/**
	 * Page numbers start at 1. The native document must be fully loaded before a page can be taken
	 * from it.
	 */
	public Object loadPage(Object obj, int pgnno) throws CMBDocumentEngineException {
	  if (obj == null){
		  throw new CMBDocumentEngineException("Null document handle in load Page Inso");
	  }
	  if (pgnno < 1)	{
		  throw new CMBDocumentEngineException("Invalid page number in load Page Inso");
	  }
	  try
	  {
		  Document doc = (Document)obj;
		 while(!doc.msLoadThread.m_bLoaded){
			if(doc.msLoadThread.m_isException){
				throw doc.msLoadThread.m_Exception;
			}
			try{
				Thread.sleep(50);
			}
			catch(Exception e){
				;	
			}
		 }				
		  Page page = new Page();
		  page.DocObj = doc;
			// A zero native handle yields a Page that has only DocObj set.
			if (doc.m_pDocObject == 0){
              return page;
			}
			else {
			  // The page count is fetched from native code once and cached in the Document for
			  // later calls.
			  if ( doc.m_iNumOfPages == 0 ) {
				  doc.m_iNumOfPages = getNumberOfPages( doc );
			  }
			  if ( doc.m_iNumOfPages < pgnno ) {
				   throw new CMBDocumentEngineException("Invalid page number in call to loadPage");
			  }
			  page.m_pPageObject = msInsoJNI.LoadPage(doc.m_pDocObject, (int)pgnno);
	          // Every page is taken from part 0, and its number within the part equals its number
	          // in the document.
	          page.PartNo = 0;
	          page.PartPageNo = pgnno;
			  page.m_nWidth = msInsoJNI.GetPageWidth(page.m_pPageObject);
			  page.m_nHeight = msInsoJNI.GetPageHeight(page.m_pPageObject);
			  // Now populate the annotation
			  if(doc.annPartStreams[(int)page.PartNo]!=null){
				// Waits without a timeout until the annotation thread has filled part 0.
				while (!doc.annPopulated[(int)page.PartNo]){
					try{
						Thread.sleep(50);
					}
					catch(Exception e){
						;
					}
				}
				page.m_pAnn = doc.modca_Ann[(int)page.PartNo].m_Ann;
				// Narrows the part's annotation list to this page's entry, or to null when the
				// page has none.
				page.m_pAnn = getAnnotationHandle(page.m_pAnn, pgnno);
			  }
	        }
		  return page;
	  }
      catch(Exception e)
		{
			throw new CMBDocumentEngineException("INSO loadPage", e);
		}
	}
  	/**
  	 * Returns null when the page has no native page object; otherwise the native rendering is
  	 * decoded into an Image.
  	 */
  	public Image getPageImage( Object pageHandle,
							   int pageNumber,
							   double scaleFactor,
							   boolean enhanceFlag,
							   boolean invertFlag,
							   boolean redactionFlag
							 ) throws CMBDocumentEngineException {
		if ( pageHandle == null )
		  throw new CMBDocumentEngineException("Null page handle in call to GetPageImage");
		try
		{
            Page page = (Page)pageHandle;
			Image TempImg = null;
            if (page.m_pPageObject != 0) {
                byte[] data = null;
                data = msInsoJNI.WritePage(page.m_pPageObject,
                                      pageNumber,
                                      (float) scaleFactor,
                                      enhanceFlag,
                                      invertFlag,
                                      redactionFlag);
                TempImg = getImage(data, pageNumber, scaleFactor, enhanceFlag, invertFlag,
               redactionFlag, page.m_nWidth, page.m_nHeight, page.m_pAnn);
            }
			return TempImg;
	  }
	  catch (Exception e)
	  {
		  if (e instanceof NullPointerException)
			  throw new CMBDocumentEngineException("OutOfMemoryError");
		  else
			  throw new CMBDocumentEngineException("INSO getPageImage", e);
	  }
	}
	  /**
	   * Synchronized on the engine. MSJpeg is built from the fixed arguments 380, 580 and 24
	   * together with the scale, and only pgnno, invert and scalefactor reach the rendering.
	   */
	  private synchronized Image getImage(byte[] data,
										  int pgnno,
									   double scalefactor,
									   boolean enhance,
									   boolean invert,
									   boolean redact,
				int width,
				int height,
				MSAnnotation ann) throws Exception
			{
		Image TempImage = null;
				MSJpeg jpg = new MSJpeg(data,380,580,24,scalefactor,null);
				TempImage = jpg.writePage(pgnno,invert,scalefactor);
		return TempImage;
			}
  	/**
  	 * Waits for the load thread, then asks native code on every call, unlike loadPage, which
  	 * caches the count.
  	 */
  	public int getNumberOfPages( Object pageHandle ) throws CMBDocumentEngineException {
  	    if( pageHandle == null )
  	        throw new CMBDocumentEngineException("Null document handle in getNumberOfPages");
  	    int NumOfPages = 0;
		try
		{
        	Document doc = (Document) pageHandle;
		    while(!doc.msLoadThread.m_bLoaded){
				if(doc.msLoadThread.m_isException){
					throw doc.msLoadThread.m_Exception;
				}
				try{
					Thread.sleep(50);
				}
				catch(Exception e){
					;
				}
			}
        	NumOfPages = (int)msInsoJNI.GetTotalPages(doc.m_pDocObject);
  	      	return NumOfPages;
		}
		catch(Exception e)
		{
			throw new CMBDocumentEngineException("INSO in getNumberOfPages",e);
		}
	}
	/**
	 * Must precede every other call. A failure at any step is wrapped, and the engine is left
	 * partly set up.
	 */
	public void initialize( CMBDocumentEngineCallbacks docEngineCallbacks,
							Properties props ) throws CMBDocumentEngineException {
		  try
		  {
    	    	this.enginecallbacks = docEngineCallbacks;

				msInsoJNI = new MSInsoJNI();
				msInsoJNI.Initialize();
				// the engine's own properties field is used only when no properties are passed
				if (props == null)
					props = prop;
				MERGE.CreateColorModels();
				String str = null;
				if (props!=null) 
					str = props.getProperty("CACHE_DIR");
				if(str != null ){
					// CACHE_DIR may hold several entries separated by ';', and only the first is
					// used.
					StringTokenizer st=new StringTokenizer(str, ";");
                    if (st.hasMoreTokens()) {
		                Path  += st.nextToken();
                        // Ensures a trailing separator, e.g. "/tmp/cache" becomes "/tmp/cache/",
                        // while "/tmp/cache/" is kept as it is.
                        if (Path.endsWith("\\") || Path.endsWith("/"))
                        ;
                        else
                        Path += "/";
                        File f = new File(Path);
                        // A path that is not an existing directory is dropped, and temporary files
                        // fall back to the working directory.
                        if (!f.isDirectory()) {
		                	Path = "";
                        }
                        str = null;
					}
				}
		  }
		  catch (Exception e)
		  {
			 throw new CMBDocumentEngineException("INSO initialize",e);
		  }
	}
	public void terminate() throws CMBDocumentEngineException {
		try{
			msInsoJNI.Terminate();
			enginecallbacks = null;
		}
		catch(Exception e)
		{
			throw new CMBDocumentEngineException("INSO terminate",e);
		}
	}
	
	/**
	 * Uppercases the name, drops everything up to the last '/' or '\', and tests the rest against
	 * a suffix list. "report.doc" gives "REPORT.DOC" and matches "DOC"; "application/msword" gives
	 * "MSWORD". Matching is by suffix only, so any name ending in "PS" is accepted. A null name is
	 * wrapped as an engine exception.
	 */
	public boolean canLoadDocument( String fileName ) throws CMBDocumentEngineException {
	  try 
	  {
    	  boolean bRet = false;
    	  String  strTemp = fileName.toUpperCase();
    	  int i = strTemp.length()-1;
    	  while ( i >= 0 && strTemp.charAt(i) != '/' && strTemp.charAt(i) != '\\')
    		  i--;
    	  strTemp = strTemp.substring(i+1);
    	  if (strTemp.endsWith("HTML")
    		 || strTemp.endsWith("HTM")
    		 ||	strTemp.endsWith("FFT")
    		 ||	strTemp.endsWith("RTF")
    		 ||	strTemp.endsWith("MIME")
    		 ||	strTemp.endsWith("WML")
    		 || strTemp.endsWith("DX")
    		 || strTemp.endsWith("WPL")
    		 || strTemp.endsWith("DOC")
    		 || strTemp.endsWith("MIF")
    		 || strTemp.endsWith("LWP")
    		 || strTemp.endsWith("IWP")
    		 || strTemp.endsWith("PSD")
    		 || strTemp.endsWith("FMV")
    		 || strTemp.endsWith("SDW")
    		 || strTemp.endsWith("DXF")
    		 || strTemp.endsWith("DWG")
    		 || strTemp.endsWith("RND")
    		 || strTemp.endsWith("RLE")
    		 || strTemp.endsWith("ICO")
    		 || strTemp.endsWith("CUR")
    		 || strTemp.endsWith("DIB")
    		 || strTemp.endsWith("WARP")
    		 || strTemp.endsWith("GP4")
    		 || strTemp.endsWith("CMX")
    		 || strTemp.endsWith("CDR")
    		 || strTemp.endsWith("CGM")
    		 || strTemp.endsWith("EPS")
    		 || strTemp.endsWith("GEM")
    		 || strTemp.endsWith("HPGL")
    		 || strTemp.endsWith("GDF")
    		 || strTemp.endsWith("PIF")
    		 || strTemp.endsWith("IGES")
    		 || strTemp.endsWith("FPX")
    		 || strTemp.endsWith("PCD")
    		 || strTemp.endsWith("PNTG")
    		 || strTemp.endsWith("DRW")
    		 || strTemp.endsWith("DSF")
    		 || strTemp.endsWith("DRAW")
    		 || strTemp.endsWith("MET")
    		 || strTemp.endsWith("PSP")
    		 || strTemp.endsWith("PBM")
    		 || strTemp.endsWith("PGM")
    		 || strTemp.endsWith("PNG")
    		 || strTemp.endsWith("PPM")
    		 || strTemp.endsWith("PS")
    		 || strTemp.endsWith("SRS")
    		 || strTemp.endsWith("TARGA")
    		 || strTemp.endsWith("WBMP")
    		 || strTemp.endsWith("EMF")
    		 || strTemp.endsWith("WMF")
    		 || strTemp.endsWith("WPG")
    		 || strTemp.endsWith("WPG2")
    		 || strTemp.endsWith("XBM")
    		 || strTemp.endsWith("XDM")
    		 || strTemp.endsWith("XPM")
    		 || strTemp.endsWith("ZIP")
    		 || strTemp.endsWith("EXE")
    		 || strTemp.endsWith("DLL")
    		 || strTemp.endsWith("MSG")
    		 || strTemp.endsWith("LOTUS-1-2-3")
    		 || strTemp.endsWith("MS-EXCEL")
    		 || strTemp.endsWith("WORDPERFECT5.1")
    		 || strTemp.endsWith("MSWORD")
    		 || strTemp.endsWith("ENRICHED")
    		 || strTemp.endsWith("RICHTEXT")
    		 || strTemp.endsWith("LOTUS-WORDPRO")
    		 || strTemp.endsWith("XWD")
    		 || strTemp.endsWith("LOTUS-FREELANCE")
			 || strTemp.endsWith("MIXED")
			)
    		  	bRet = true;
    	      return bRet;
	  }
	  catch(Exception e)
	  {
			throw new CMBDocumentEngineException("INSO canLoadDocument",e);
	  }
	} // End of ms techno canloadDocument
    
	/**
	 * Only a mime type ending in GIF counts as storable, case-insensitively, e.g. "image/gif"; a
	 * null argument throws NullPointerException.
	 */
	public boolean CanStoreMimetype(String mimetype)
	{
		if (mimetype.toUpperCase().endsWith("GIF"))
			return true;		
		return false;	
	}
  public boolean canEnhance (Object pageHandle,String mimetype) {
		  return (true);
  }  

	public boolean canInvert (Object pageHandle,String mimetype) {
		  return (true);
	}  

	/**
	 * Returns false for the listed single-image raster types after path stripping, and true for
	 * any other name, unknown ones included.
	 */
	public boolean canPaginate(String fileName) {
      if ( fileName == null)
			return (false);
		String strTemp = fileName.toUpperCase();
	    int i = strTemp.length()-1;
	    while ( i >= 0 && strTemp.charAt(i) != '/' && strTemp.charAt(i) != '\\')
			i--;
		strTemp = strTemp.substring(i+1);
		if (strTemp.endsWith("TIF")
			|| strTemp.endsWith("TIFF")
			|| strTemp.endsWith("PCX")
			|| strTemp.endsWith("DCX")
			|| strTemp.endsWith("PLAIN")
			|| strTemp.endsWith("GIF")
			|| strTemp.endsWith("MODCAP")
			|| strTemp.endsWith("JPEG")
			|| strTemp.endsWith("JPG")
		)
		{
			return (false);			
		}
	    return (true);
	}  
	/**
	 * A page image is offered for every name that canLoadDocument accepts.
	 */
	public boolean canProvidePageImage (String fileName)
		{
		if (fileName==null)
		  return (false);
		return canLoadDocument(fileName);
	}  
  public boolean canRotate (Object pageHandle,String mimetype) {
		  return(true);
  }  

	public boolean canShowAnnotations (Object pageHandle,String mimetype) {
		  return (true);
	}  
  /**
   * Requires a loadable source and a GIF target, and returns false for a null argument.
   */
  public boolean canWriteDocument (String fileName,String mimeType) 
	{
    if ((fileName == null)||(mimeType==null))
			return (false);
		return ((canLoadDocument(fileName))&&(CanStoreMimetype(mimeType)));
  }  

	public boolean canWriteDocumentFromPages (String fileName,String mimeType) {
    if ((fileName == null)||(mimeType==null))
			return (false);
		return ((canLoadDocument(fileName))&&(CanStoreMimetype(mimeType)));
	}  

	/**
	 * Unlike CanStoreMimetype, the part after the last separator must equal "GIF" exactly:
	 * "image/gif" passes, but "image/x-gif" does not.
	 */
	public boolean canWritePage (Object pageHandle,String mimeType) {
		String strTemp = mimeType.toUpperCase();
		int i = strTemp.length()-1;
		while ( i >= 0 && strTemp.charAt(i) != '/' && strTemp.charAt(i) != '\\')
			i--;
		if (strTemp.substring(i+1).equals("GIF"))
			return (true);		
		return (false);
	}  	

	/**
	 * A null handle is ignored; otherwise the Document's native handle is passed to DropDocument.
	 */
	public void dropDocument (Object pageHandle) throws CMBDocumentEngineException {
		if ( pageHandle == null)
		   return;
		   try
		   {
    		  Document doc = (Document)pageHandle;
			  msInsoJNI.DropDocument(doc.m_pDocObject);
		   }
		   catch(Exception e)
		   {
			  throw new
			  CMBDocumentEngineException("INSO dropDocument",e);
		   }
	}

	public void dropPage (Object pageHandle) throws CMBDocumentEngineException {
	   if (pageHandle == null )
		  return;
	   try
	   {
		  Page  page = (Page)pageHandle;
		  msInsoJNI.DropPage(page.m_pPageObject);
	   }
	   catch(Exception e)
	   {
		  throw new CMBDocumentEngineException("INSO dropPage",e);
	   }
	}

	/**
	 * Reads the height from native code on each call instead of using the m_nHeight that loadPage
	 * stored.
	 */
	public double getPageHeight (Object pageHandle) throws CMBDocumentEngineException {
	  try
	  {
		 double len = 0;
		 Page page = (Page)pageHandle;
		 len = msInsoJNI.GetPageHeight(page.m_pPageObject);
		 return len;
	  }
	  catch(Exception e)
	  {
		  throw new CMBDocumentEngineException("INSO getPageHeight",e);
	  }
	} 
	  /**
	   * Fixed scale bounds: pages can be scaled between 0.1 and 2.0, whatever the page or type.
	   */
	  public double getPageMaxScale (Object pageHandle, String mimetype) throws CMBDocumentEngineException {
		try {
		  return 2.0;
		} catch (Exception e) {
		  throw new CMBDocumentEngineException("INSO getPageMaxScale", e);
		}
	  }

	  public double getPageMinScale (Object pageHandle, String mimetype) throws CMBDocumentEngineException {
		try {
		  return 0.1;
		} catch (Exception e) {
		  throw new CMBDocumentEngineException("INSO getPageMinScale", e);
		}
	  }
	   
	public String getPageResourceMimeType (Object pageHandle, String mimetype) {
		return null;
	}

	public double getPageWidth (Object pageHandle) throws CMBDocumentEngineException
	{
		try
		{
		   Page page = (Page)pageHandle;
		   return msInsoJNI.GetPageWidth(page.m_pPageObject);
		}
		catch(Exception e)
		{
		  throw new CMBDocumentEngineException("INSO getPageWidth",e);
		}
	}

	/**
	 * A null handle writes nothing. After the load completes, the native output bytes go to out
	 * unchanged.
	 */
	public void writeDocument (Object docHandle,
							   String mimeType,
							   OutputStream out) throws CMBDocumentEngineException
	{
		if(docHandle==null)
		   return;
		try
		{
		   Document doc = (Document)docHandle;
		   while(!doc.msLoadThread.m_bLoaded){
				if(doc.msLoadThread.m_isException){
					throw doc.msLoadThread.m_Exception;
				}
				try{
					Thread.sleep(50);
				}
				catch(Exception e){
					;	
				}
		   }
			byte[] data = msInsoJNI.WriteDocument(docHandle,doc.m_pDocObject,false);
		   out.write(data);
		}
		catch(Exception e)
		{
			throw new CMBDocumentEngineException("INSO writeDocument",e);
		}
	}

	/**
	 * Outside HTML mode the pages go out through native code. In HTML mode they are assembled into
	 * one multi-frame GIF.
	 */
	public void writeDocumentFromPages (Object docHandle,
								int firstPage,
								int lastPage,
								String mimeType,
								OutputStream out,
								boolean generateHTML ) throws IOException
	{
	   if(docHandle==null)
		  return;
	   try
	   {
		  Document doc = (Document)docHandle;
		  while(!doc.msLoadThread.m_bLoaded){
			  if(doc.msLoadThread.m_isException){
				  throw doc.msLoadThread.m_Exception;
			  }
			  try{
				  Thread.sleep(50);
			  }
			  catch(Exception e){
				  ;	
			  }
		  }
		  // Outside HTML mode the native output is written as-is, and a failed write is
		  // printed and then thrown.
		  if(!generateHTML)
		  {
			  byte[] data = msInsoJNI.WriteDocumentFromPages(docHandle, doc.m_pDocObject, firstPage, lastPage,false);
			  try{
                   out.write(data);
              }
              catch(Exception e){
					  e.printStackTrace();
					  throw e;
			  }
			  return;
		  }
		int NumOfPages = (int)msInsoJNI.GetTotalPages(doc.m_pDocObject);
		int count = 0;
		int rType = 0;
		int rasterType = 0;
		int channelCount = 0;
		int lPageW = 0;
		int lPageH = 0;
		long lPage = 0;
		int Resolution = 0;
		int nQuality = 0;
		// A range that starts below 1 or ends past the last page returns silently, and nothing is
		// written.
		if (firstPage < 1 || lastPage > NumOfPages)
			return;
		// The GIF buffer is sized for the range, e.g. pages 2 to 4 give 3 frames.
		msInsoJNI.InitializeGifBuffer(doc.m_pDocObject,(int)(lastPage-firstPage+1));
		doc.ColorTable = msInsoJNI.GetDefaultColorPalette(doc.m_pDocObject);
		for (int i=firstPage;i<=lastPage;i++)
		{
		   // The frame type is 0 for the first frame, 1 for a middle frame and 2 for the last. For
		   // pages 2 to 4, count runs 0, 1, 2, so the frames get 0, 1, 2. A one-page range in a
		   // longer document gets 2, and a one-page document always gets 0.
		   if (count!=0)
				rType = 1;
		   if (count==lastPage-firstPage)
				rType=2;
		   if (NumOfPages==1)
				rType=0;
		   lPage = msInsoJNI.LoadPage(doc.m_pDocObject,(int)i);
		   byte[] buffer = msInsoJNI.Get8BitData(doc.m_pDocObject,lPage);
		   //Annotation 
			buffer = DrawAnn(doc,(int)msInsoJNI.GetPartNo(lPage),(int)msInsoJNI.getPartPageNo(lPage),buffer);
		 	// The palette is set once, before the first frame is added, from the same default
		 	// palette that DrawAnn maps the pixels into.
		 	if (count==0){
			  byte[] pF = GetBIColorTable();
			  msInsoJNI.SetGifColorPalette(doc.m_pDocObject,pF);
		 	}
		 	count++;
		 	msInsoJNI.AddGifData(doc.m_pDocObject,buffer,rType);
          // Each native page is released as soon as its frame has been added.
          msInsoJNI.DropPage(lPage);
		}
		out.write(msInsoJNI.GetTotalGifData(doc.m_pDocObject));
	    msInsoJNI.DestroyGifData(doc.m_pDocObject);
	}
	catch(Exception e)
	{
		throw new
		CMBDocumentEngineException("INSO writeDocumentFromPages",e);
	}
	}	
	/**
	 * Lays out the default TYPE_BYTE_INDEXED palette as 256 four-byte entries, in the order red,
	 * green, blue and a zero pad byte. Entry k starts at offset 4k, e.g. entry 2 occupies bytes 8
	 * to 11.
	 */
	private byte[] GetBIColorTable() {
		byte[] g = new byte[256];
		byte[] r = new byte[256];
		byte[] b = new byte[256];
		int q = 0;
		BufferedImage BI = new BufferedImage(1,1,BufferedImage.TYPE_BYTE_INDEXED);
		IndexColorModel cModel = (IndexColorModel)BI.getColorModel();
		cModel.getReds(r);
		cModel.getBlues(b);
		cModel.getGreens(g);
		byte[] btArray = new byte[1024];
		for (int k=0;k<256;k++)	{
				btArray[q++]=r[k]; 
				btArray[q++]=g[k]; 
				btArray[q++]=b[k]; 
				q++;
		}
		return btArray;
		}
	/**
	 * Returns data re-indexed against the default indexed palette, with the annotations drawn in
	 * when the part has an annotation stream.
	 */
	private byte[] DrawAnn(Object obj,int nPartNo,int nActualPageNo,byte[] data) {
		Document doc = (Document)obj;
		{
			int pW = 380;
			int pH = 580;
			MSAnnotation pA = null;
			// Annotations are looked up only when the part has a stream, and only after the
			// annotation thread has marked the part populated.
			if(doc.annPartStreams[nPartNo]!=null) {
			while (!doc.annPopulated[nPartNo]) {
				try {
					Thread.sleep(50);
				}
				catch(Exception e) {
					;
				}
			}
			pA = getAnnotationHandle(doc.modca_Ann[nPartNo].m_Ann,nActualPageNo);
			}
			Object buff = null;
			byte r[] = new byte[256];
            byte g[] = new byte[256];
            byte b[] = new byte[256];
            int i,j = 0;
            // Reads doc.ColorTable as 4-byte entries. Because b is passed as the red array, the
            // byte at offset 4i+2 becomes red and the byte at 4i becomes blue.
            for (i=0;i<256;i++) {
				r[i] = doc.ColorTable[j++];
				g[i] = doc.ColorTable[j++];
				b[i] = doc.ColorTable[j++];
				j++;
            }
			IndexColorModel cModel = new IndexColorModel(8, 256, b,g,r);
			buff = null;
			try {
				// The class lock keeps the pool checkout, the drawing and the release of the
				// static slot indices together as one step.
				synchronized (CMBMSTechInsoEngine.class) {
				BufferedImage TBuf = getBufferedImage(pW,pH,cModel);
				BufferedImage TBuf1 = null; 
				DataBufferByte d = (DataBufferByte)TBuf.getRaster().getDataBuffer();
				j = 0;
				// Copies 220400 bytes, which is pW times pH (380 × 580), one byte per pixel of the
				// indexed image.
				System.arraycopy(data,0,d.getData(),0,220400);
				TBuf1 = getBufferedImage1(pW,pH);
				// Drawing onto TBuf1 maps the page's colours into TBuf1's default indexed palette.
				TBuf1.getGraphics().drawImage(TBuf,0,0,new Frame());
				// pA already belongs to this page, so the lookup returns pA itself. Annotations
				// are drawn at scale 1.0 with corner 0.
				DrawAnnotations(TBuf1,getAnnotationHandle(pA,nActualPageNo),TBuf1.getGraphics(),1.0,0,pW,pH);
				// The result overwrites the caller's array in place, now indexed against the
				// default palette.
				System.arraycopy(((DataBufferByte)TBuf1.getRaster().getDataBuffer()).getData(),0,data,0,220400);
				if (m_nCount!=-1)
				isUsed[m_nCount] = false;
                if (m_nCount1!=-1)
				isUsed1[m_nCount1] = false;
                return data;
				}
            }
			catch (Exception e) { 
				
			}
		}
		return null;
	}
  	public void writePage ( Object pageHandle,
                            int pageNo,
                            double scaleFactor,
                            boolean enhance,
                            boolean invert,
                            boolean redact,
                            OutputStream out,
                            String mimeType,
							String pageText  ) throws CMBDocumentEngineException {
		if(pageHandle == null)
		  return;
		Page page = (Page)pageHandle;
		// Nothing is written when the page has no native page object. Otherwise the page is
		// rendered through MSJpeg with the page's annotations and sent to out.
		if ( page.m_pPageObject != 0)
		{
		 try
		 {
              byte data[] = null;
			  data = msInsoJNI.WritePage(page.m_pPageObject,pageNo,(float)scaleFactor,enhance,invert, redact);
			  FileOutputStream fout = new FileOutputStream("tt.bin");
			  fout.write(data);
			  fout.close();
			   MSJpeg jpg = new MSJpeg(data,380,580,24,scaleFactor,null);
			  jpg.writePage_withAnn(page.m_pAnn,380,580,pageNo,invert,scaleFactor,out,redact);
		  }
		  catch(Exception e)
		  {
		   throw new CMBDocumentEngineException("INSO writePage",e);
		  }
		}
	}
  	public void writePage ( Object pageHandle,
                            int pageNo,
                            double scaleFactor,
                            boolean enhance,
                            boolean invert,
                            boolean redact,
                            OutputStream out,
                            String mimeType ) throws CMBDocumentEngineException {
		// Delegates with no page text.
		writePage( pageHandle, pageNo, scaleFactor, enhance, invert, redact, out, mimeType,null );
	}
  
	/**
	 * Returns the same constant for every document and level.
	 */
	public int getImageResolution( Object doc ) { 
		return getImageResolution( doc, 0 );
	}
	private int getImageResolution( Object doc,int iLevel ) {
		return 1390;
	}
	/**
	 * Draws annotations onto a page image and returns the modified buffer. doc may be a Page or a
	 * Document, and img selects the pixel layout. When img is null, pixels is read as packed
	 * 3-byte RGB at the scaled size.
	 */
	public synchronized byte[] AddAnn(Object doc,byte[] img,byte[] pixels,double factor,int flag,int w,int H,int npartno,int npageno){
		BufferedImage TBuf = null;
		boolean b = false;
		// Negative sizes are taken by magnitude, e.g. a height of -50 is handled as 50.
		w = Math.abs(w);
		H= Math.abs(H);
		Document d = null;
		MSAnnotation pA = null;
		Page p = null;
		try{
			// A failed cast sends a Document down the other branch, which waits for part npartno's
			// annotations.
			p = (Page)doc;
			d =null;
			b = true;
		}
		catch (Exception e) {
			d = (Document)doc;
		}
     	try {
			if(b)
				pA = p.m_pAnn;
			else {
				while(!d.annPopulated[npartno])
					try {
						Thread.sleep(50);
					}catch(Exception e){}
					p = new Page();
					p.m_pAnn = d.modca_Ann[npartno].m_Ann;
					pA = p.m_pAnn;
			}
		}catch(Exception e) { 
			return img; 
		}
		if(img !=null) {
			// img holds a 1024 byte palette followed by 8-bit rows padded to 4 bytes
			byte r[] = new byte[256];
            byte g[] = new byte[256];
            byte b1[] = new byte[256];
            int i,j = 0;
			for (i=0;i<256;i++) {
				r[i] = img[j++];
				g[i] = img[j++];
				b1[i] = img[j++];
				j++;
            }
			// As in DrawAnn, the entries are read as blue, green, red and a pad byte.
			IndexColorModel cModel = new IndexColorModel(8, 256, b1,g,r);
			int l = 1024,l1 = 0;
			int k = 0;
			// Rows are padded to a multiple of 4 bytes. A width of 381 gives 381 % 4 = 1, so k = 3
			// and the stride is 384.
			if((w%4) != 0)
				k = 4-(w%4);
			synchronized (CMBMSTechInsoEngine.class) {
			try {
				TBuf = getBufferedImage(w,H,cModel);
				DataBufferByte d1 = (DataBufferByte)TBuf.getRaster().getDataBuffer();
				byte[] data1 = d1.getData();
				// Copies each row without its padding into the tightly packed raster.
				for (i=0;i<H;i++){
					System.arraycopy(img,l,data1,l1,w);
					l+=(w+k);
					l1+=w;
				}
				BufferedImage TBuf1 = getBufferedImage1(w,H);
				// Reads the default palette crosswise: reds into b1, blues into g and greens into
				// r.
				IndexColorModel cModel1 = (IndexColorModel) TBuf1.getColorModel();
                cModel1.getReds(b1);
                cModel1.getBlues(g);
                cModel1.getGreens(r);
                TBuf1.getGraphics().drawImage(TBuf,0,0,new Frame());
				DrawAnnotations(TBuf1,getAnnotationHandle(pA,npageno),TBuf1.getGraphics(),factor,flag,(int)w,(int)H);
                DataBufferByte d2 = (DataBufferByte)TBuf1.getRaster().getDataBuffer();
                byte[] data = d2.getData();
                l = 0;
                l1=0;
				// Writes the palette back in the same blue, green, red and pad order in which it
				// was read, so the caller's layout is kept.
				for (i=0;i<256;i++) {
                  img[l1++] = g[i];
                  img[l1++] = r[i];
                  img[l1++] = b1[i];
                  l1++;
		       }
			   // Restores the padded stride and leaves the padding bytes as they were.
			   for(i=0;i<H;i++) {
					System.arraycopy(data,l,img,l1,w);
                    l+=w;
                    l1+=(w+k);
			  }
			  // Releases both pool slots so that later calls can reuse the images.
			  if (m_nCount!=-1)
				isUsed[m_nCount] = false;
			  if (m_nCount1!=-1)
				isUsed1[m_nCount1] = false;
			}
			catch (Exception e)
          {
			  if (m_nCount!=-1)
				isUsed[m_nCount] = false;
			  if (m_nCount1!=-1)
				isUsed1[m_nCount1] = false;
			  return img;
	 	  }
			}
			return img;
		}
		int[] pixels1 = null;
		// Draws at the scaled size: w = 100, H = 50 and factor 2.0 give 200 × 100 = 20000 pixels,
		// read from 60000 bytes of pixels.
		TBuf = new BufferedImage((int)(w*factor),(int)(H*factor),BufferedImage.TYPE_INT_RGB);
		DataBufferInt dbi = (DataBufferInt)TBuf.getRaster().getDataBuffer();
	    pixels1 = dbi.getData();
	    int l = pixels1.length,j=0,k=0;
	    for (int i=0;i<l;i++)
	    {
			// Packs three consecutive bytes as red << 16 | green << 8 | blue.
			pixels1[j++] = ((((int)(pixels[k++]))&0xFF)<<16) |((((int)(pixels[k++]))&0xFF)<<8) |((((int)pixels[k++])&0xFF));
        }
        DrawAnnotations(TBuf,getAnnotationHandle(pA,npageno),TBuf.getGraphics(),factor,flag,(int)w,(int)H);
        j = 0;
        k=0;
		l = pixels1.length;
        // Unpacks the drawn pixels back into the caller's array in the same byte order.
        for (int i=0;i<l;i++)
        {
           pixels[j++] = (byte)((pixels1[k] & 0x00FF0000)>>16);
           pixels[j++] = (byte)((pixels1[k] & 0x0000FF00)>>8);
           pixels[j++] = (byte)(pixels1[k++] & 0x000000FF);
        }
        return pixels;
   }   
	/**
	 * Walks the m_pNextPage list, which must be sorted by ascending page number, and stops early
	 * once it has passed npageno. With pages 1, 3, 5, a request for page 4 returns null upon
	 * reaching page 5.
	 */
	private MSAnnotation getAnnotationHandle(MSAnnotation p,int npageno){
		if (p==null)
			return null;
		while (p!=null){
			if(npageno == (p.m_nPageNo)) {
				return p;
			}
			else if(npageno<(p.m_nPageNo))
				return null;
			else if (p.m_pNextPage==null)
				return null;
			else
				p = p.m_pNextPage;
		}
		return null;
	}
	/**
	 * Draws every annotation in the page's m_pNext chain onto bi; a null page entry draws nothing.
	 */
	private void DrawAnnotations(BufferedImage bi,MSAnnotation p,Graphics g,double scaleFactor,int corner,int W,int H) {
	  if (p==null) 
	    return;
	  while (p!=null) {
		p.Draw(bi,g,scaleFactor,corner,W,H);
		p=p.m_pNext;
      }
	}
	/**
	 * Palettes match only when their sizes agree and every entry has the same ARGB value.
	 */
	private static boolean samePalette(IndexColorModel a, IndexColorModel b){
		if (a.getMapSize()!=b.getMapSize())
			return false;
		for (int i=0;i<a.getMapSize();i++){
			if (a.getRGB(i)!=b.getRGB(i))
				return false;
		}
		return true;
	}
	/**
	 * First reuses a free pooled image of the same size and palette. Next it fills the first free
	 * slot, replacing any cached image there. If all 30 slots are busy, it returns an unpooled
	 * image and leaves m_nCount at -1. A reused image keeps the colour model it was created with.
	 */
	private BufferedImage getBufferedImage(int w,int h,IndexColorModel cModel){
		// Reset first, so that -1 remains when no pooled slot is handed out.
		m_nCount = -1;
		Frame f = new Frame();
		BufferedImage temp = null;	
		int k = 0;
		for (int i=0;i<30;i++){
		  // A free slot is reused only when its width, its height and every palette entry match.
		  if ((!isUsed[i])&& biImage[i]!=null ){
			if ((biImage[i].getWidth(f)==w)
				&& (biImage[i].getHeight(f)==h)
				&& samePalette((IndexColorModel)biImage[i].getColorModel(),cModel)){
				temp = biImage[i];
				isUsed[i] = true;
				m_nCount = i;
				return temp;  
			}
		  }
		}
		for (int i=0;i<30;i++){
			if (!isUsed[i]){
				isUsed[i] = true;
				biImage[i] = new BufferedImage(w,h,BufferedImage.TYPE_BYTE_INDEXED,cModel);
				m_nCount = i;
				return biImage[i];
			}
		}
		return (new BufferedImage(w,h,BufferedImage.TYPE_BYTE_INDEXED,cModel));
	}
	/**
	 * Like getBufferedImage, but every image here carries the default indexed palette, so width
	 * and height alone decide reuse.
	 */
	private BufferedImage getBufferedImage1(int w,int h){
		m_nCount1 = -1;
		Frame f = new Frame();
		BufferedImage temp = null;	
		int k = 0;
		for (int i=0;i<30;i++){
		  if ((!isUsed1[i])&& biImage1[i]!=null ){
			if ((biImage1[i].getWidth(f)==w)
				&& (biImage1[i].getHeight(f)==h) ){
				temp = biImage1[i];
				isUsed1[i] = true;
				m_nCount1 = i;
				return temp;  
		    }
        }
      }
      for (int i=0;i<30;i++){
			if (!isUsed1[i]){
				isUsed1[i] = true;
				biImage1[i] = new BufferedImage(w,h,BufferedImage.TYPE_BYTE_INDEXED);
				m_nCount1 = i;
				return biImage1[i];
			}
		}
		return (new BufferedImage(w,h,BufferedImage.TYPE_BYTE_INDEXED));
	}
}
