package com.ibm.mm.viewer.inso;

import com.ibm.mm.viewer.CMBDocumentEngine;
import com.ibm.mm.viewer.CMBDocumentEngineCallbacks;
import com.ibm.mm.viewer.CMBDocumentEngineException;

import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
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
import java.util.Random;
import java.util.StringTokenizer;

public final class CMBMSTechInsoEngine extends CMBDocumentEngine
{
	CMBDocumentEngineCallbacks enginecallbacks;
	MSInsoJNI msInsoJNI=null;
	Properties prop = null;
	String Path = "";

	String mType;

	String TempFile;
   /**
    * Constructor for this class
    */
   public CMBMSTechInsoEngine()
   {
     
   }
//	 Integer for generating unique filenames
	static int g_FileCount = 0;

	static String m_sTempDirPath; 	
	 
//	 Function for creating unique filenames
		 static synchronized String GetRandomFile()
		 {
			 Random rndObj= new Random();
			 int iSeed1 = rndObj.nextInt(50000); 
			 String retFileName;
			 g_FileCount++;
			 if (g_FileCount < 1)
			 {
				g_FileCount = 1;
			 }
				 
			 // m_sTempDirPath ends with a separator. When it is empty, the name is relative to the
			 // working directory.
			 retFileName =  m_sTempDirPath + "JV" + iSeed1;
			 while(new File(retFileName).exists())
			 {
			     iSeed1 = rndObj.nextInt(50000);
				 retFileName =  m_sTempDirPath + "JV" + iSeed1;
			 }
			
			 return retFileName;
		 }
	
 /* ###########################################################################*/
   /* Begin Of VARIABLE DECLARATIONS                                             */
   /* ###########################################################################*/
	BufferedImage biImage[] = new BufferedImage[30];
	/**
	 * isUsed[i] is true while AddAnn holds biImage[i]. AddAnn clears it through m_nCount when it
	 * finishes.
	 */
	boolean isUsed[] = new boolean[30];
	BufferedImage biImage1[] = new BufferedImage[30];
	boolean isUsed1[] = new boolean[30];
	boolean m_bCanReturnDocHandle=false;
	
   /* ###########################################################################*/
   /* End Of VARIABLE DECLARATIONS                                               */
   /* ###########################################################################*/

   /**
    * Returns whether the engine is initialized
    * @return <code>boolean</code>    The status of the flag which indicates if the engine is initialized
    */
	public boolean isInitialized(){
		if(enginecallbacks!=null){
		return true;
		}
		return false;
		}
	
	String getPart(Object hDocument,int nPartNo)throws CMBDocumentEngineException
   {
	    try
	    {
	    	// Copies document part nPartNo (1-based) into a new temp file and returns its path.
	    	// The callback takes a 0-based index, hence nPartNo-1.
	    	m_bCanReturnDocHandle=true;
	    	InputStream inputStream=null;
	    	StringBuffer sb=null;
			Document DocObj = (Document)hDocument;
	    	sb=new StringBuffer(DocObj.MimeType);
			inputStream=enginecallbacks.getPart(DocObj,nPartNo-1,sb);
			byte StreamData[];
			FileDownLoad fileDownLoad = new FileDownLoad(inputStream,null,0);
			fileDownLoad.startrun();
			// Polls the download every 50 ms. Completion is checked before failure, so a download
			// that finished is used even if the failure flag is also set.
			for (;;)
	    	{			
				if (fileDownLoad.m_bDownloadCompleted == true)
				{	
					break;
				}
				if (fileDownLoad.m_isException == true)
					throw new CMBDocumentEngineException("INSO",fileDownLoad.m_Exception);
				try
				{
					Thread.sleep(50);
				}
				catch(Exception ee)
				{}
	    	}
			
				StreamData = fileDownLoad.GetFileData();
				// TempFile is an instance field. Each call replaces the path kept by the previous
				// call.
				TempFile = Path + GetRandomFile();
				FileOutputStream FOS = new FileOutputStream(TempFile);
				FOS.write(StreamData);
				FOS.close();
	    }
	    catch(Exception ee)
	    {
	    	throw new CMBDocumentEngineException("INSO",ee);
	    }
	    
		return TempFile;
   }

    

   /**
    * Loads the specified document
    * @param partStream		 The <code>InputStream</code> object representing a source stream from where a document part can be read
    * @param numberOfParts	 The number of parts of the document. If this method must be capable to read 32k at least one buffer with this size
    * @param mimeType		 The mime type of the document
    * @param annotationStream The <code>InputStream</code> object representing a source stream from where the annotations for the document parts can be read. The annotations for one part shall be followed by the annotations for the next part.
    * @param resourceStream	 The <code>InputStream</code> object representing a source stream from where the resources for the document can be read. The resources for one part shall be followed by the resources for the next part. The implementation must know for a specific part how many resources exist
    * @return  <code>Object</code>    The object handle identifying the document
    * @throws CMBDocumentEngineException
    */
   public Object loadDocument(InputStream	     partStream,
							  int			 numberOfParts,
							  String		 mimeType,
							  InputStream	 annotationStream,
							  InputStream	 resourceStream)
							  throws CMBDocumentEngineException
   {
   	
		// return the object representing the whole document
	  
	//parameter validation

	   
	   if (partStream == null)
	   {
		// A null stream and a part count below 1 are rejected before any native call.
		throw new CMBDocumentEngineException("Null InputStream in loadDocument:INSO");
	   }
	   if (numberOfParts <= 0)
	   {
		throw new CMBDocumentEngineException("Invalid number of parts in loadDocument:INSO");
	   }
	    try
			{
				Document	docObj = new Document();

				docObj.MimeType 	= mimeType;
				docObj.nNumParts	= numberOfParts;
				// One annotation slot per part. Only part 0 gets a stream here; the other slots
				// stay null.
				docObj.annPartStreams	= new InputStream[numberOfParts];
				docObj.annPopulated	= new boolean[numberOfParts];
				docObj.modca_Ann = new MSModca_Ann[numberOfParts];
				docObj.annPartStreams[0] = annotationStream;

				byte StreamData[] = null;

				// The native side is told about this engine before the document is loaded into it.
				msInsoJNI.setEngine(this);
				InputStream inputStream=partStream;
				FileDownLoad fileDownLoad = new FileDownLoad(inputStream,null,0);
				fileDownLoad.startrun();
				for (;;)
		    	{			
					if (fileDownLoad.m_bDownloadCompleted == true)
					{	
						break;
					}
					if (fileDownLoad.m_isException == true)
						throw new CMBDocumentEngineException(fileDownLoad.m_Exception.getMessage() + ":INSO",fileDownLoad.m_Exception);
					try
					{
						Thread.sleep(50);
					}
					catch(Exception ee)
					{}
		    	}
			
				// The whole first part is held in memory and then written to a temp file, because
				// the native loader takes a file path.
				StreamData = fileDownLoad.GetFileData();
					
					try {
						TempFile = Path + GetRandomFile();
					FileOutputStream FOS = new FileOutputStream(TempFile);
					FOS.write(StreamData);
					FOS.close();
					} catch (Exception ee) {
						throw new CMBDocumentEngineException(ee.getMessage() + ":INSO",ee);
					}
	            // The native handle must be stored in docObj before the threads start, because
	            // both threads receive docObj.
	            docObj.m_pDocObject	= msInsoJNI.LoadDocument(docObj,TempFile,numberOfParts);

				MSAnnThread msAnnThread=new MSAnnThread(msInsoJNI,docObj,enginecallbacks,numberOfParts);
				msAnnThread.start();

				// The load thread is stored on the document because the page, count, write and
				// drop methods all poll its m_bLoaded and m_isException flags.
				docObj.msLoadThread=new MSLoadThread(msInsoJNI,docObj,enginecallbacks,numberOfParts,TempFile);
				docObj.msLoadThread.start();


				
				return docObj;
			} catch (Exception e) {
							throw new CMBDocumentEngineException(e.getMessage() + ":INSO",e);
		  }

   }

   /**
    * Loads the specified document
    * @param partStream		 The <code>InputStream</code> object representing a source stream from where a document part can be read
    * @param numberOfParts	 The number of parts of the document. If this method must be capable to read 32k at least one buffer with this size
    * @param nPartSize		 The number of bytes form a specific part to be read from the stream (This parameter should be provided by the FileNet Viewing system)
    * @param mimeType		 The mime type of the document
    * @param annotationStream The <code>InputStream</code> object representing a source stream from where the annotations for the document parts can be read. The annotations for one part shall be followed by the annotations for the next part.
    * @param resourceStream	 The <code>InputStream</code> object representing a source stream from where the resources for the document can be read. The resources for one part shall be followed by the resources for the next part. The implementation must know for a specific part how many resources exist
    * @return  <code>Object</code>    The object handle identifying the document
    * @throws CMBDocumentEngineException
    */
  public Object loadDocument(InputStream partStream,
		  					int numberOfParts, int nPartSize,
		  					String mimeType,
		  					InputStream annotationStream,
		  					InputStream resourceStream)
		  					throws CMBDocumentEngineException
      {

				// Default support for the deprecated API: the new API is invoked
				return loadDocument(partStream,numberOfParts,mimeType,annotationStream,resourceStream);
      }

 
   /**
    * Loads a specific page of the document
    * @param hDocument	  The <code>Object</code> handle identifying the document from which the page shall be loadem
    * @param page		  The page to be loaded from the document. The first page shall be one
    * @return   <code>Object</code>     The object handle identifying the page
    * @throws CMBDocumentEngineException
    */
   public Object loadPage(Object hDocument, int page) throws CMBDocumentEngineException
   {
		if(hDocument == null)
		{
			throw new CMBDocumentEngineException("Null document in loadPage : INSO");
		}
		// Only negative page numbers are rejected; page 0 is passed to the native layer.
		if(page < 0)
		{
			throw new CMBDocumentEngineException("Invalid page number in loadPage : INSO");
		}

		try
		{
			Document doc = (Document)hDocument;
			
			// Waits until the background load finishes. A failure recorded by the load thread is
			// rethrown here.
			for (;;)
	    	{			
				if (doc.msLoadThread.m_bLoaded == true)
				{	
					break;
				}
				if (doc.msLoadThread.m_isException == true)
					throw new CMBDocumentEngineException("INSO Exception in Part download",doc.msLoadThread.m_Exception);
				try
				{
					Thread.sleep(50);
				}
				catch(Exception ee)
				{}
	    	}
			Page pageObj = new Page();

			pageObj.DocObj	= doc;
			pageObj.m_pPageObject = msInsoJNI.LoadPage(doc.m_pDocObject,page);
			pageObj.PartNo = msInsoJNI.GetPartNo(pageObj.m_pPageObject,page);
			// The part-relative page number is always set to 1 here.
			pageObj.PartPageNo  = 1;
			// PartNo from the native layer is used directly as a 0-based index into the per-part
			// arrays.
			if (doc.annPartStreams[pageObj.PartNo] != null)
			{
				// Unlike the load wait, this loop has no failure exit. It returns only once the
				// part's annotations are marked populated.
				for (;;)
				{
	  	   			if (doc.annPopulated[pageObj.PartNo] == true)
	  	   			{
	  	   				break;
	  	   			}
				  
				   	try
					{
						Thread.sleep(50);
					}
					catch(Exception ee)
					{}
			  	}
				// Check and populate the MSAnnotation pointer stored in the page object... 
				MSAnnotation temp=doc.modca_Ann[pageObj.PartNo].m_Ann;
				// Stores the annotation entry whose page number equals the requested page. If
				// there is none, m_pAnn stays null.
				while (temp != null)
				{
					if(page == temp.m_nPageNo)
					{
						pageObj.m_pAnn = temp;
						break;
					}
					if(temp.m_pNextPage == null)
						break;
					temp = temp.m_pNextPage;
				}
			}
			return pageObj;
		}
		catch(Exception e)
		{
					throw new CMBDocumentEngineException(e.getMessage() + ":INSO",e);
		}
   }



   /**
    * Returns the image for the specified page
    * @param hPage		The <code>Object</code> handle identifying the page for which the image shall be returned
    * @param rotation	The rotation of the page image.  This parameter can be ignored if the
    * canRotate(java.lang.String, java.lang.String) method returned <code>false</code>
    * @param scale		The scaling of the page image.  This parameter can be ignored if the
    * canRotate(java.lang.String, java.lang.String) method returned <code>false</code>
    * @param enhance	If enhancement of the page image shall be done
    * @param invert		If the colors of a bitonal page image shall be inverted.  This parameter can
    * be ignored if the canInvert(java.lang.Object, java.lang.String) method returned <code>false</code>
    * @param withAnnotations If annotations shall be applied on the page image
    * @return <code>Image</code>     The <code>Image</code> instance of the page
    * @throws CMBDocumentEngineException
    */
   public Image getPageImage(Object hPage,
		 					int rotation,
		 					double scale,
		 					boolean enhance,
							boolean invert,
							boolean withAnnotations)
		 					throws CMBDocumentEngineException
   {
		if(hPage == null)
		{
			throw new CMBDocumentEngineException("Null Page in call to getPageImage :INSO");
		}
		try
		{
			Page pageObj = (Page)hPage;
			// The native calls run in two passes: first the size in bytes is requested, then a
			// buffer of that size is filled.
			int nPageSize = (int)msInsoJNI.GetPageSize(pageObj,pageObj.m_pPageObject,(float)scale,enhance,invert,rotation);
			byte []  imgPageBuff = new byte[nPageSize];
			imgPageBuff = msInsoJNI.GetPage(pageObj,pageObj.m_pPageObject,imgPageBuff);
			
			int nPartPageNo = (int)msInsoJNI.GetPartPageNo(pageObj,pageObj.m_pPageObject);
			int nImageHeight = msInsoJNI.GetPageHeight(pageObj.m_pPageObject);
			int nImageWidth = msInsoJNI.GetPageWidth(pageObj.m_pPageObject);
			
			// The scaled width and height are passed because the rendered buffer is already
			// scaled.
			imgPageBuff = AddAnn(pageObj,imgPageBuff,scale,rotation,(int)(nImageWidth * scale),(int)(nImageHeight * scale),pageObj.PartNo,nPartPageNo);
			// The page, with annotations applied, is handed back to the native side, which encodes
			// it as GIF. Again the size comes first and the data second.
			int gifSize = (int)msInsoJNI.WritePage1(pageObj,pageObj.m_pPageObject,rotation,(float)scale,invert,enhance,imgPageBuff);
			byte []  imgGIFBuff = new byte[gifSize];
			imgGIFBuff = msInsoJNI.WriteGIFImage(pageObj,pageObj.m_pPageObject,imgGIFBuff);
			Image img = Toolkit.getDefaultToolkit().createImage(imgGIFBuff);
			imgPageBuff = null;
			imgGIFBuff = null;

			try
			{
				// Waits until the toolkit has decoded the GIF, so the caller receives a fully
				// loaded image. Errors and interrupts here are ignored and the image is still
				// returned.
				MediaTracker mt = new MediaTracker(new Frame());
				mt.addImage(img,0);
				mt.waitForID(0);
			}
			catch(Exception ee)
			{
			}

			return img;
		}
		catch(Exception e)
		{
					throw new CMBDocumentEngineException(e.getMessage() + ":INSO",e);
		}
    }
    
    public int getNumberOfPages(Object hDocument) throws CMBDocumentEngineException
    {
    	if(hDocument == null)
		{
			throw new CMBDocumentEngineException("Null Document object in getNumberOfPages INSO");
		}

		try
		{
			Document doc=(Document)hDocument;
			for (;;)
	    	{			
				if (doc.msLoadThread.m_bLoaded == true)
				{	
					break;
				}
				if (doc.msLoadThread.m_isException == true)
					throw new CMBDocumentEngineException(doc.msLoadThread.m_Exception.getMessage() + ":INSO",doc.msLoadThread.m_Exception);
				try
				{
					Thread.sleep(50);
				}
				catch(Exception ee)
				{}
	    	}
			// GetTotalPages is only called after the background load has completed.
			return msInsoJNI.GetTotalPages(((Document )hDocument).m_pDocObject);
		}
		catch(Exception e)
		{
			throw new CMBDocumentEngineException("INSO",e);
		}
	}

   /**
    * Performs an initialization of the rendering engine.
    * @param callbacks		  The realization of <code>CMBDocumentEngineCallbacks</code>
    * @param properties  Additional <code>Properties</code> object for implementation specific parameters
    * @throws CMBDocumentEngineException
    */
   public void initialize(CMBDocumentEngineCallbacks callbacks, Properties properties) throws CMBDocumentEngineException
   {
    


	try
    {
	String pt=null;
	// The temp directory is static and resolved only once per class. It falls back to "" when
	// java.io.tmpdir is unset, empty, not a directory or not writable.
	if (m_sTempDirPath == null)
    	{
    		m_sTempDirPath = System.getProperty("java.io.tmpdir");
    	 	if (m_sTempDirPath != null && !m_sTempDirPath.equals("")) {
    			File uploadDir = new File(m_sTempDirPath);
 				if (uploadDir.isDirectory() && uploadDir.canWrite()) {
 					if (!m_sTempDirPath.endsWith(File.separator)) m_sTempDirPath += File.separator;
 				} else m_sTempDirPath = "";
 			} else m_sTempDirPath = "";
    		
    	}
	 // The native library must be loaded before MSInsoJNI is created and initialised.
	 System.loadLibrary("cmbmsinso81");
	    enginecallbacks=callbacks;
	
	    msInsoJNI = new MSInsoJNI();
		msInsoJNI.Initialize();
		MERGE.CreateColorModels();
		
		if(properties != null){
		
	 // CACHE_DIR may hold several directories separated by ';'. Path ends with a '/' or '\\'
	 // separator, or is reset to "" when the first entry is not an existing directory.
	 pt=properties.getProperty("CACHE_DIR");
	 if(pt!=null){
	 StringTokenizer st=new StringTokenizer(pt,";");
	 File f;
	 // only the first directory of the list is used
	 if(st.hasMoreTokens()){
		 Path+=st.nextToken();
		 if(!Path.endsWith("\\") && !Path.endsWith("/"))
		 Path +="/";
		 f=new File(Path);
		 if(!f.isDirectory()){
		 	Path="";
		 }
		 f=null;
	 	}
	 }
		}
	 

	}
	catch(Exception e)
	{
		throw new CMBDocumentEngineException("INSO",e);
	}
	
   }

   /**
    * Terminates the rendering engine
    * @throws CMBDocumentEngineException
    */
   public void terminate() throws CMBDocumentEngineException
   {
		// perform engine-unique cleanups
		try
		{
			msInsoJNI.Terminate();
			// Clearing the callbacks makes isInitialized return false.
			this.enginecallbacks = null;
		}
		catch(Exception e)
		{
			throw new CMBDocumentEngineException("INSO",e);
		}
   }

   /**
    * Returns if the rendering engine can load a document with the specified mime type.
    * @param mimeType The mime type for which the capability must be determined
    * @return <code>boolean</code>    <code>true</code> if the document can be loaded; <code>false</code> otherwise
    * @throws CMBDocumentEngineException
    */
   public boolean canLoadDocument(String mimeType) throws CMBDocumentEngineException
   {
	    if(mimeType == null)
	    {
	    	throw new CMBDocumentEngineException("Null Mimetype in canLoadDocument :INSO");
	    }
	    	String pszMimetype=null;

	    try
		{
			pszMimetype = mimeType.toUpperCase();

			int nExtStart = pszMimetype.length();
			int i;

			// Finds the text after the last '/' or '\\'. For example, "application/msword" gives
			// "MSWORD". The comparisons are upper case because the input was upper-cased.
			for( i=nExtStart-1;( (i>=0) && (pszMimetype.charAt(i)!='/') && (pszMimetype.charAt(i)!='\\') );i--);

		  i++;

			String pchExtension =pszMimetype.substring(i);

			// These are suffix matches, so any subtype ending in one of these strings is accepted.
			// For example, "x-wmf" matches "WMF".
			if (
		   pchExtension.endsWith("HTML") ||
		   pchExtension.endsWith("HTM") ||
		   pchExtension.endsWith("FFT") ||
		   pchExtension.endsWith("RTF") ||
		   pchExtension.endsWith("MIME") ||
		   pchExtension.endsWith("WML") ||
		   pchExtension.endsWith("DX") ||
		   pchExtension.endsWith("WPL") ||
		   pchExtension.endsWith("DOC") ||
		   pchExtension.endsWith("MIF") ||
		   pchExtension.endsWith("LWP") ||
		   pchExtension.endsWith("IWP") ||
		   pchExtension.endsWith("PSD") ||
		   pchExtension.endsWith("FMV") ||
		   pchExtension.endsWith("SDW") ||
		   pchExtension.endsWith("DXF")||
		   pchExtension.endsWith("DWG")||
		   pchExtension.endsWith("RND")||
		   pchExtension.endsWith("RLE")||
		   pchExtension.endsWith("ICO")||
		   pchExtension.endsWith("CUR")||
		   pchExtension.endsWith("DIB")||
		   pchExtension.endsWith("WARP")||
		   pchExtension.endsWith("GP4")||
		   pchExtension.endsWith("CMX")||
		   pchExtension.endsWith("CDR")||
		   pchExtension.endsWith("CGM")||
		   pchExtension.endsWith("EPS")||
		   pchExtension.endsWith("GEM")||
		   pchExtension.endsWith("HPGL")||
		   pchExtension.endsWith("GDF")||
		   pchExtension.endsWith("PIF")||
		   pchExtension.endsWith("IGES")||
		   pchExtension.endsWith("FPX")||
		   pchExtension.endsWith("PCD")||
		   pchExtension.endsWith("PNTG")||
		   pchExtension.endsWith("DRW")||
		   pchExtension.endsWith("DSF")||
		   pchExtension.endsWith("DRAW")||
		   pchExtension.endsWith("MET")||
		   pchExtension.endsWith("PSP")||
		   pchExtension.endsWith("PBM")||
		   pchExtension.endsWith("PGM")||
		   pchExtension.endsWith("PNG")||
		   pchExtension.endsWith("PPM")||
		   pchExtension.endsWith("PS")||
		   pchExtension.endsWith("SRS")||
		   pchExtension.endsWith("TARGA")||
		   pchExtension.endsWith("WBMP")||
		   pchExtension.endsWith("EMF")||
		   pchExtension.endsWith("WMF")||
		   pchExtension.endsWith("WPG")||
		   pchExtension.endsWith("WPG2")||
		   pchExtension.endsWith("XBM")||
		   pchExtension.endsWith("XDM")||
		   pchExtension.endsWith("XPM")||
		   pchExtension.endsWith("ZIP")||
		   pchExtension.endsWith("EXE")||
		   pchExtension.endsWith("DLL")||
		   pchExtension.endsWith("MSG")||
		   pchExtension.endsWith("LOTUS-1-2-3")||
		   pchExtension.endsWith("MS-EXCEL") ||
		   pchExtension.endsWith("MSEXCEL") ||
		   pchExtension.endsWith("MS-POWERPOINT") ||
		   pchExtension.endsWith("MSPOWERPOINT") ||
		   pchExtension.endsWith("WORDPERFECT5.1") ||
		   pchExtension.endsWith("MSWORD")||
		   pchExtension.endsWith("MS-WORD") ||
		   pchExtension.endsWith("ENRICHED") ||
		   pchExtension.endsWith("RICHTEXT") ||
		   pchExtension.endsWith("LOTUS-WORDPRO")||
		   pchExtension.endsWith("XWD")||
		   pchExtension.endsWith("LOTUS-FREELANCE") ||
		   pchExtension.endsWith("MIXED") ||
		   pchExtension.endsWith("VND.OPENXMLFORMATS-OFFICEDOCUMENT.WORDPROCESSINGML.DOCUMENT")||
		   pchExtension.endsWith("VND.MS-WORD.DOCUMENT.MACROENABLED.12")||
		   pchExtension.endsWith("VND.OPENXMLFORMATS-OFFICEDOCUMENT.PRESENTATIONML.PRESENTATION")||
		   pchExtension.endsWith("VND.MS-POWERPOINT.PRESENTATION.MACROENABLED.12")||
		   pchExtension.endsWith("VND.OPENXMLFORMATS-OFFICEDOCUMENT.SPREADSHEETML.SHEET") ||
		   pchExtension.endsWith("VND.MS-EXCEL.SHEET.MACROENABLED.12") 
		  )
		   {
				pszMimetype = null;
				return true;
			}
		}
		catch(Exception e)
		{
			throw new CMBDocumentEngineException("INSO",e);
		}

		pszMimetype = null;
		return false;

	}
   
		/**
		 * Both paths return false for every non-null type. As a result canWriteDocument and
		 * canWriteDocumentFromPages return false. A null type ends up as a
		 * CMBDocumentEngineException.
		 */
		public boolean CanStoreMimetype(String mimeType) throws CMBDocumentEngineException
		{
			String pszMimetype=null;

			try
			{
				pszMimetype = mimeType.toUpperCase();

				int nExtStart = pszMimetype.length();
				int i;

				for(i=nExtStart-1;((i>=0)&&(pszMimetype.charAt(i)!='/')&&(pszMimetype.charAt(i)!='\\'));i--);

				i++;

				String pchExtension=pszMimetype.substring(i);

				if (pchExtension.endsWith( "GIF"))
				{
					pszMimetype = null;
					return false;
				}
			}
			catch(Exception e)
			{
				throw new CMBDocumentEngineException("INSO",e);
			}

			pszMimetype = null;
			return false;
		}
		
   
   /**
    * Returns if the rendering engine can enhance the specified mime type
    * @param hDocument Handle identifying the document which shall be enhanced
    * @param destMimeType The mime type for which the capability must be determined.  If this
    * parameter is null the method must only test the mime type capability of the document.  If
    * the parameter is not null, then the rendering engine must guarantee that this capability is
    * supported for all possible combination of source and destination mime type
    * @return  <code>boolean</code>    <code>true</code> if the document can be enhanced; <code>false</code> otherwise
    */
   public boolean canEnhance(Object hDocument, String destMimeType)
   {
   return true;
   }

   /**
    * Returns if the rendering engine can invert the bitonal images in the specified document.
    * @param hDocument The Object handle identifying the document for which the capability
    * shall be determined
    * @param destMimeType The mime type for which the capability must be inverted.  If this
    * parameter is null the method must only test the mime type capability of the document.  If
    * the parameter is not null, then the rendering engine must guarantee that this capability is
    * supported for all possible combination of source and destination mime type
    * @return  <code>boolean</code>    <code>true</code> if the document's bitonal images can be inverted; <code>false</code> otherwise
    */
   public boolean canInvert(Object hDocument, String destMimeType)
   {
   	 return true;
   }

   /**
    * Returns if the rendering engine can break the document into pages
    * @param mimeType The mime type for which the capability must be determined
    * @return  <code>boolean</code>    <code>true</code> if the document can be broken into pages; <code>false</code> otherwise
    * @throws CMBDocumentEngineException
    */
   public boolean canPaginate(String mimeType) throws CMBDocumentEngineException
   {
   	if (mimeType == null)
	   {
		return false;
	   }
   	String pszMimetype=null;

		try
		{
			pszMimetype = mimeType.toUpperCase();											 
					
			int nExtStart = pszMimetype.length();
			int i;															 
																								 
			for( i=nExtStart-1;( (i>=0) && (pszMimetype.charAt(i)!='/') && (pszMimetype.charAt(i)!='\\') );i--);	

			i++;

			String pchExtension =pszMimetype.substring(i);

			// Single-image raster formats report false. Every other type reports true.
			if  (
				   pchExtension.endsWith("TIF") ||
				   pchExtension.endsWith("TIFF") ||
				   pchExtension.endsWith("PCX") ||
				   pchExtension.endsWith("DCX") ||
				   pchExtension.endsWith("PLAIN") ||
				   pchExtension.endsWith("GIF") ||
				   pchExtension.endsWith("MODCAP")||
				   pchExtension.endsWith("JPEG")||
				   pchExtension.endsWith("JPG")
			   )
			{
				pszMimetype = null;
				return false;
			}
		}
		catch(Exception e)
		{
			throw new CMBDocumentEngineException("INSO",e);
		}

		pszMimetype = null;

		return true;
   }

   /**
    * Returns if the rendering engine can provide a page image for the mime type
    * @param mimeType The mime type for which the capability must be determined
    * @return  <code>boolean</code>    <code>true</code> if a page image can be provided; <code>false</code> otherwise
    */
   public boolean canProvidePageImage(String mimeType) throws CMBDocumentEngineException
   {
		
		if (mimeType == null)
		{
			return false;
		}

		return canLoadDocument(mimeType);
    }

   /**
    * Returns if the rendering engine can rotate the pages of the specified document
    * @param hDocument The Object handle for which the capability shall be determined
    * @param mimeType The mime type for which the capability must be determined.  If this
    * parameter is null the method must only test the mime type capability of the document.  If
    * the parameter is not null, then the rendering engine must guarantee that this capability is
    * supported for all possible combination of source and destination mime type
    * @return  <code>boolean</code>    <code>true</code> if the page image can be rotated; <code>false</code> otherwise
    */
   public boolean canRotate(Object hDocument, String mimeType)
   {
     	return true;
   }

   /**
    * Returns if the rendering engine can apply annotations on the pages of the specified document
    * This method shall always return <code>true</code> since it is assumed that a rendering engine
    * supporting annotations shall always be able to apply annotations on a page
    * @param hDocument The Object handle for which the capability shall be determined
    * @param mimeType The mime type for which the capability shall be determined.  If this
    * parameter is not null, then the rendering engine must guarantee that this capability is
    * supported for all possible combination of source and destination mime types
    * @return  <code>boolean</code>    <code>true</code> if annotations can be applied on the page image; <code>false</code> otherwise
    */
   public boolean canShowAnnotations(Object hDocument, String mimeType)
   {
		return true;
   }

   /**
    * Returns if the rendering engine can write a document from on mime type to another
    * @param srcMimeType The mime type of the source document
    * @param mimeType	 The mime type of the destination document
    * @return  <code>boolean</code>    <code>true</code> if the document can be written to the destination stream; <code>false</code> otherwise
    * @throws CMBDocumentEngineException
    */
   public boolean canWriteDocument(String srcMimeType, String mimeType) throws CMBDocumentEngineException
   {
	if((srcMimeType == null) || (mimeType == null))
		return false;

	return (canLoadDocument(srcMimeType) && (CanStoreMimetype(mimeType)));
   }


   /**
    * Returns if the rendering engine can write a document of a given mime type from a
    * consecutive pages range
    * @param srcMimeType The mime type of the source document
    * @param mimeType	 The mime type of the destination document
    * @return  <code>boolean</code>    <code>true</code> if a range of pages of the document can be written to the destination stream; <code>false</code> otherwise
    * @throws CMBDocumentEngineException
    */
   public boolean canWriteDocumentFromPages(String srcMimeType, String mimeType) throws CMBDocumentEngineException
   {

		if((srcMimeType == null) || (mimeType == null))
			return false;

		return (canLoadDocument(srcMimeType) && (CanStoreMimetype(mimeType)));

   }
   /**
    * Returns if the rendering engine can write a page to an <code>OutputStream</code> in the given mime type
    * @param hDocument The handle identifying the document from which a page image shall be
    * written
    * @param destMimeType The mime type for which the capability shall be determined
    * @return  <code>boolean</code>    <code>true</code> if page images can be written in the specified mime type; <code>false</code> otherwise
    * @throws CMBDocumentEngineException
    */
   public boolean canWritePage(Object hDocument, String destMimeType) throws CMBDocumentEngineException
   {
		try
		{
    // A null destMimeType ends up as a CMBDocumentEngineException.
    String pszMimetype = destMimeType.toUpperCase();
    
    		int nExtStart = pszMimetype.length();
    		int i;
    
    		for( i=nExtStart-1;( (i>=0) && (pszMimetype.charAt(i)!='/') && (pszMimetype.charAt(i)!='\\') );i--);
    		i++;
    		
    		String pchExtension =pszMimetype.substring(i);

    		// Only a subtype that is exactly "GIF" is accepted, for example "image/gif". The match
    		// is not a suffix match.
    		if (! (pchExtension.equals("GIF")))
    		{
    			return false;
    		}
		}
		catch(Exception e)
		{
				throw new CMBDocumentEngineException("INSO",e);
		}
    
		return true;
   }

   /**
    * Frees the memory associated with the specified <code>Document</code> handle and terminates access
    * to it
    * @param hDocument The handle identifying the document
    * @throws CMBDocumentEngineException
    */
   public void dropDocument(Object hDocument) throws CMBDocumentEngineException
	{
    	if(hDocument == null)
		{
			throw new CMBDocumentEngineException("Null Document Handle in dropDocument INSO");
		}

			try
		{
				Document doc=(Document)hDocument;
			// The document is dropped only after the background load has ended, so the native
			// document is never freed while it is still loading.
			for (;;)
	    	{			
				if (doc.msLoadThread.m_bLoaded == true)
				{	
					break;
				}
				if (doc.msLoadThread.m_isException == true)
					throw new CMBDocumentEngineException("INSO",doc.msLoadThread.m_Exception);
				try
				{
					Thread.sleep(50);
				}
				catch(Exception ee)
				{}
	    	}
			msInsoJNI.DropDocument(doc.m_pDocObject);
			if(doc.m_pDocObject != 0)
			{
				doc.m_pDocObject = 0;
			}
			if(doc!= null)
			{
				doc = null;
			}
			

		}

		catch(Exception e)
		{
			throw new CMBDocumentEngineException("INSO",e);
		}
	}

  /**
   * Frees the memory associated with the specified <code>Page</code> handle and terminates access
   * to it
   * @param hPage The handle identifying the page
   * @throws CMBDocumentEngineException
   */
  public void dropPage(Object hPage) throws CMBDocumentEngineException
	{
		if(hPage == null)
		{
			throw new CMBDocumentEngineException("Null Page handle in dropPage INSO");
		}

		try
		{
			Page page = (Page)hPage;
			// The native page is freed first. The fields are then cleared so a later use of this
			// handle does not reach the freed page.
			msInsoJNI.DropPage(page.m_pPageObject);


			if(page != null)
			{
				page.DocObj						= null;
				page.m_pPageObject				= 0;
				page.PartPageNo					= 0;
				page.m_pAnn						= null;
				page.PartNo						= 0;
			}


		}
		catch(Exception e)
		{
			throw new CMBDocumentEngineException("INSO",e);
		}
   }
  
   
   /**
    * Returns the height of the specified page image
    * @param hPage The <code>Object</code> handle identifying the page for which the image height
    * shall be returned
    * @return <code>double</code> The height of the page image
    * @throws CMBDocumentEngineException
    */
   public double getPageHeight(Object hPage) throws CMBDocumentEngineException
   {
		if(hPage == null)
		{
			throw new CMBDocumentEngineException("Null Page Handle in call to getPageHeight INSO");
		}

		try
		{
			Page page = (Page)hPage;
			double height = msInsoJNI.GetPageHeight(page.m_pPageObject);
			return height;
		}
		catch(Exception e)
		{
			throw new CMBDocumentEngineException("INSO",e);
		}
   }

	/**
	 * Returns the maximum scale for the specified page image.
	 * @param hPage The <code>Object</code> handle identifying the page for which the image height
	 * shall be returned
	 * @param mimeType The mime type for which the capability must be determined.  If this
	 * parameter is null the method must only test the mime type.  If the parameter is not null,
	 * then the rendering engine shall return this capability for every possible combination of
	 * source and destination mime type.
	 * @return <code>double</code>     The maximum scale for the page
	 * @throws CMBDocumentEngineException
	 */
   public double getPageMaxScale(Object hPage, String mimeType) throws CMBDocumentEngineException
   {
		if(hPage == null)
		{
			throw new CMBDocumentEngineException("Null Page Handle in call to getPageMaxScale INSO");
		}

		return 2.0;

   }

	/**
	 * Returns the minimum scale for the specified page image.
	 * @param hPage The <code>Object</code> handle identifying the page for which the image height
	 * shall be returned
	 * @param mimeType The mime type for which the capability must be determined.  If this
	 * parameter is null the method must only test the mime type.  If the parameter is not null,
	 * then the rendering engine shall return this capability for every possible combination of
	 * source and destination mime type.
	 * @return <code>double</code>     The minimum scale for the page
	 * @throws CMBDocumentEngineException
	 */
   public double getPageMinScale(Object hPage, String mimeType) throws CMBDocumentEngineException
   {
		if(hPage == null)
		{
			throw new CMBDocumentEngineException("Null Page Handle in call to getPageMinScale INSO");
		}

		try
		{
			Page page = (Page)hPage;
			double height = msInsoJNI.GetPageHeight(page.m_pPageObject);
			double width  = msInsoJNI.GetPageWidth(page.m_pPageObject);
			// The smallest scale makes the shorter side 32 pixels. For example, a 800 x 1000 page
			// gives 32/800 = 0.04.
			if(width < height)
				return (double)32/width;
			return (double)32/height;
		}
		catch(Exception e)
		{
			throw new CMBDocumentEngineException("INSO",e);
		}

   }

  /**
   * Returns the mime type for a specific page resource
   * @param hPage		The <code>Object</code> handle identifying the page for which the resource mime type can be determined
   * @param resourceId	The id of the resource for which the mime type must be returned
   * @return  <code>String</code>	   The mime type of the resource
   */
   public String getPageResourceMimeType(Object hPage, String resourceId)
	{
	   return null;
	}

	/**
	 * Returns the width of the specified page image
	 * @param hPage The <code>Object</code> handle identifying the page for which the image width
	 * shall be returned
	 * @return <code>double</code> 	   The width of the page image
	 * @throws CMBDocumentEngineException
	 */
   public double getPageWidth(Object hPage) throws CMBDocumentEngineException
   {
		if(hPage == null)
		{
			throw new CMBDocumentEngineException("Null Page Handle in call to getPageWidth INSO");
		}

		try
		{
			Page page = (Page)hPage;
			double width = msInsoJNI.GetPageWidth(page.m_pPageObject);
			return width;
		}
		catch(Exception e)
		{
			throw new CMBDocumentEngineException("INSO",e);
		}
   }

   /**
    * Writes the whole document to the specifed <code>OutputStream</code> in the given mime type
    * @param hDocument The handle identifying the document from which an image shall be
    * written
    * @param mimeType The mime type for which the capability must be determined
    * @param output The <code>OutputStream</code> to write to
    * @throws CMBDocumentEngineException
    */
   public void writeDocument(Object hDocument, String mimeType, OutputStream output)
							 throws CMBDocumentEngineException
	{

		  if(hDocument == null)
		  {
				  throw new CMBDocumentEngineException("Null Document in call to write Document INSO");
		  }

		  if(output == null)
		  {
				  throw new CMBDocumentEngineException("Null OutputStream in call to writeDocument INSO");
		  }

		  try
		 {
			Document doc=(Document)hDocument;
		   
			for (;;)
	    	{			
				if (doc.msLoadThread.m_bLoaded == true)
				{	
					break;
				}
				if (doc.msLoadThread.m_isException == true)
					throw new CMBDocumentEngineException("INSO",doc.msLoadThread.m_Exception);
				try
				{
					Thread.sleep(50);
				}
				catch(Exception ee)
				{}
	    	}

		    byte[]	data = msInsoJNI.WriteDocument(hDocument,doc.m_pDocObject,false);
			  output.write(data);
		 }
		 catch(Exception e)
		 {
				  // Only the exception text goes into the message; the original exception is not
				  // attached as the cause.
				  throw new CMBDocumentEngineException("INSO" +e);
		 }

   }

   /**
    * Writes a range of pages of the document to the specified <code>OutputStream</code> in the given
    * destination mime type
    * @param hDocument The handle identifying the document from which a page image shall be
    * written
    * @param startingPage The starting page from the document to be written.
    * @param endingPage The ending page from the document to be written.
    * @param destMimeType The mime type for which the capability must be determined
    * @param output The <code>OutputStream</code> to write to
    * @param withAnnotations If annotations should be applied when writing the document
    * @throws CMBDocumentEngineException
    */
  public void writeDocumentFromPages(Object hDocument, int startingPage, int endingPage,
		 							String destMimeType, OutputStream output,
		 							boolean withAnnotations) throws CMBDocumentEngineException
   {
		if(hDocument == null)
		{
			throw new CMBDocumentEngineException("Null Document in call to writeDocumentFromPages INSO");
		}
		if(output == null)
		{
			throw new CMBDocumentEngineException("Null OutputStream in call to writeDocumentFromPages INSO");
		}

		try
		{
			Document doc=(Document)hDocument;

			for (;;)
	    	{			
				if (doc.msLoadThread.m_bLoaded == true)
				{	
					break;
				}
				if (doc.msLoadThread.m_isException == true)
					throw new CMBDocumentEngineException("INSO",doc.msLoadThread.m_Exception);
				try
				{
					Thread.sleep(50);
				}
				catch(Exception ee)
				{}
	    	}
			
			byte[] data = msInsoJNI.WriteDocumentFromPages(hDocument,doc.m_pDocObject,startingPage, endingPage, withAnnotations);
			output.write(data);
		}
		catch(Exception e)
		{
			throw new CMBDocumentEngineException("INSO" +e);
		}
   }


   /**
    * Writes a page to the specified <code>OutputStream</code>.
    * @param hPage		 The handle identifying the page from which an image shall be
    * written
    * @param rotation	 The rotation of the page image.  This parameter can be ignored if the
    * canRotate(java.lang.String, java.lang.String) method returned <code>false</code>
    * @param scale		 The scaling of the page image.  This parameter can be ignored if the
    * canScale(java.lang.String, java.lang.String) method returned <code>false</code>
    * @param enhance	 If enhancement of the page image shall be done
    * @param invert		 If the colors of a bitonal page image shall be inverted.  This parameter can
    * be ignored if the canInvert(java.lang.Object, java.lang.String) method returned <code>false</code>
    * @param withAnnotations If annotations should be applied when writing the page
    * @param output      The <code>OutputStream</code> to write to
    * @param destMimeType The mime type of the destination page image
    * @throws CMBDocumentEngineException
    */
   public void writePage(Object hPage,
		 int rotation,
		 double scale,
		 boolean enhance,
		 boolean invert,
		 boolean withAnnotations,
		 OutputStream output, String destMimeType) throws CMBDocumentEngineException
	{
    
		if(hPage == null)
		{
			throw new CMBDocumentEngineException("Null Page in call to writePage INSO");
		}

		if(output == null)
		{
			throw new CMBDocumentEngineException("Null OutputStream in call to writePage INSO");
		}

		try
		{
			Page pageObj = (Page)hPage;
			int nPageSize = (int)msInsoJNI.GetPageSize(pageObj,pageObj.m_pPageObject,(float)scale,enhance,invert,rotation);
			byte []  imgPageBuff = new byte[nPageSize];

			imgPageBuff = msInsoJNI.GetPage(pageObj,pageObj.m_pPageObject,imgPageBuff);
			
			int nPartPageNo = (int)msInsoJNI.GetPartPageNo(pageObj,pageObj.m_pPageObject);
			int nImageHeight = msInsoJNI.GetPageHeight(pageObj.m_pPageObject);
			int nImageWidth = msInsoJNI.GetPageWidth(pageObj.m_pPageObject);
			
			imgPageBuff = AddAnn(pageObj,imgPageBuff,scale,rotation,(int)(nImageWidth * scale),(int)(nImageHeight * scale),pageObj.PartNo,nPartPageNo);
			int gifSize = (int)msInsoJNI.WritePage1(pageObj,pageObj.m_pPageObject,rotation,(float)scale,invert,enhance,imgPageBuff);
			byte []  imgGIFBuff = new byte[gifSize];
			imgGIFBuff = msInsoJNI.WriteGIFImage(pageObj,pageObj.m_pPageObject,imgGIFBuff);
			// Writes the same GIF bytes that getPageImage decodes into an Image.
			output.write(imgGIFBuff);
			imgPageBuff = null;
			imgGIFBuff = null;


		}
		catch(Exception e)
		{
				  throw new CMBDocumentEngineException("INSO",e);
		}
		



    }


    
    public void writePage(Object hPage,
		 int rotation,
		 double scale,
		 boolean enhance,
		 boolean invert,
		 boolean withAnnotations,
		 OutputStream output, String destMimeType, String resourcePrefix) throws IOException, CMBDocumentEngineException
	
	{
    	// resourcePrefix is ignored; the call is forwarded to the eight-argument version.
    	writePage(hPage, rotation, scale, enhance, invert, withAnnotations, output, destMimeType);
	}
    
    
    public int getAnnotationPosition(Object hDoc)
	{
		return 1390;
	}

	private int getImageResolution(Object hDoc, int nPartNo)
	{
		return 1390;
	}

  /**
   * Burns the annotations of one page into the rendered page buffer and returns that buffer. For
   * the 8-bit path the buffer is changed in place and the same array is returned. obj may be a
   * Page or a Document; on any failure the buffer comes back as it arrived. It is synchronized
   * because the image pools and the slot indices m_nCount and m_nCount1 are shared between
   * calls.
   */
  synchronized byte[] AddAnn(Object obj,byte unCompBuf[],double scale,int rotation,int nImageWidth,int nImageHeight,int nPartNo,int nPartPageNo)
  {

	boolean isPageObj = false;
	Page pageObj = null;
	int tempInt[] = null;
	BufferedImage img=null;
	// Callers pass dimensions multiplied by the scale. Negative values are made positive before
	// they size buffers and loops.
	nImageWidth = Math.abs(nImageWidth);
	nImageHeight = Math.abs(nImageHeight);
	Document docObj = null;
	try
	{
		// The type of obj is decided by whether this cast succeeds. If it fails, obj is treated as
		// a Document.
		pageObj = (Page)obj;
		isPageObj = true;
	}
	catch(Exception ee)
	{
		docObj = (Document)obj ;
	}

	BufferedImage bi = null;
	try
	{
		if(!isPageObj)
		{

			// Waits without a time limit until the annotations of part nPartNo are populated. Here
			// nPartNo is 1-based, so the array index is nPartNo-1.
			for (;;)
			{
			  	if (docObj.annPopulated[nPartNo-1] == true)
			  	{
			  		break;
			  	}
			  	
				try
				{
					Thread.sleep(50);
				}
				catch(Exception ee)
				{}
			}
			// Create and set the annotation to page from Document...
			pageObj = new Page();
			// A temporary Page exists only to carry the part's annotation list into the drawing
			// code below.
			pageObj.m_pAnn = docObj.modca_Ann[nPartNo-1].m_Ann;
		}
	}
	catch(Exception ee)
	{
		return unCompBuf;
	}
	
	IndexColorModel icm = null;
	
	if(unCompBuf!=null){
		// 8-bit image: the buffer starts with a 256-entry palette, 4 bytes per entry
		byte []greenBuf=new byte[256];
		byte []blueBuf=new byte[256];
		byte []redBuf=new byte[256];
		int indexA=0;
		// The buffer begins with a 256-entry palette of 4 bytes each, so the pixel rows start at
		// byte 1024. Each entry is read as three colour bytes followed by one byte that is
		// skipped.
		for(int m=0;m<256;m++){
			greenBuf[m] = unCompBuf[indexA++];
			blueBuf[m] = unCompBuf[indexA++];
			redBuf[m] = unCompBuf[indexA++];
			indexA++;
		}
		// The buffers are passed as (redBuf, blueBuf, greenBuf). In effect entry byte 0 becomes
		// blue, byte 1 green and byte 2 red. This is the same blue, green, red order the palette
		// is written back in further down.
		icm=new IndexColorModel(8,256,redBuf,blueBuf,greenBuf);

		byte []imgData = null;

		// Pixel data starts after the 1024-byte palette.
		int id = 1024;
		int index1 = 0;
		int nBoundary = 0;
		// Source rows are padded to a multiple of 4 bytes. For example, a width of 10 gives
		// nBoundary 2 and a row stride of 12. Width 12 gives no padding.
		if (nImageWidth % 4 != 0)
		{
			nBoundary = (4 - (nImageWidth % 4));
		}

		try
		{
			bi = getBufferedImage(nImageWidth,nImageHeight,icm);
			byte [] imageData = ((DataBufferByte)(bi.getRaster()).getDataBuffer()).getData();
			
			// The padding is dropped while copying, so imageData holds exactly nImageWidth bytes
			// per row.
			for(int i=0;i<nImageHeight;i++)
			{
				System.arraycopy(unCompBuf,id,imageData,index1,nImageWidth);
				id += nImageWidth + nBoundary;
				index1 += nImageWidth;
			}

			// Expands the palette indices to 3 bytes per pixel (red, green, blue) so annotations
			// can be drawn in full colour.
			byte [] data = handle8to24Annotation(imageData,nImageWidth,nImageHeight,icm);

			img = new BufferedImage(nImageWidth, nImageHeight, BufferedImage.TYPE_INT_RGB);
			tempInt = ((DataBufferInt)(img.getRaster()).getDataBuffer()).getData();

			for (int ii = 0; ii < tempInt.length; ii++)
			{
				// The bytes are signed, so each shifted value is masked to its own channel.
				// Without the masks, a byte such as 0xC8 would spread ones into the higher bits.
				tempInt[ii] = (data[3*ii] <<16)&0xFF0000|(data[3*ii+1] <<8)&0xFF00|(data[3*ii+2])&0xFF;
			}

			img.getGraphics();
			DrawAnnotations(img,getAnnotationHandle(pageObj.m_pAnn,nPartPageNo),img.getGraphics(),scale,rotation,nImageWidth,nImageHeight);
			// Re-reads the pixel array after drawing so the converted buffer includes the
			// annotations.
			tempInt = ((DataBufferInt)(img.getRaster()).getDataBuffer()).getData();
			
			imgData = new byte[tempInt.length * 3];
					
			for(int i = 0, k = 0; i < tempInt.length; i++)
			{
				imgData[k++] = (byte)((tempInt[i] >> 16) & 0xff);
				imgData[k++] = (byte)((tempInt[i] >> 8) & 0xff);
				imgData[k++] = (byte)(tempInt[i] & 0xff);
			}
			
			
		//code to write changes
			
			int[] colorTab=new int[256];
			// Drawing can add colours that are not in the original palette. The page is therefore
			// quantised again to a fixed 6x6x6 palette, and colorTab receives the new colours.
			byte[] data_8bit=convert24to8(imgData,img,colorTab);
			int i;
			id=0;
			index1=0;
			int index=0;
			// 2^8 = 256 entries. colorTab is zero-filled beyond the 216 colours that convert24to8
			// sets.
			icm=new IndexColorModel(8, (int)(Math.pow(2,8)), colorTab, 0, false, 0, 0);
			// Writes the new palette back over the first 1024 bytes in the same blue, green, red,
			// unused layout it was read in.
			for ( i=0;i<256;i++)
			{
					unCompBuf[index++] = (byte)icm.getBlue(i);
					unCompBuf[index++] = (byte)icm.getGreen(i);
					unCompBuf[index++] = (byte)icm.getRed(i);
					index++;
			}
		  
			// Restores the row padding when writing back: the source advances by nImageWidth, the
			// destination by nImageWidth + nBoundary.
			for(i=0;i<nImageHeight;i++)
			{
				System.arraycopy(data_8bit,id,unCompBuf,index,nImageWidth);
				id += nImageWidth;
				index += nImageWidth + nBoundary;
			}

			// Frees the pool slots claimed for this call. -1 means the image was not taken from a
			// pool slot, so there is nothing to free.
			if(m_nCount!=-1)	isUsed[m_nCount] = false;
			if(m_nCount1!=-1)	isUsed1[m_nCount1] = false;

			return unCompBuf;
		}
		catch (Exception esd)
		{
			// Slots must be freed on failure too, otherwise the slot stays marked in use for every
			// later call.
			if(m_nCount!=-1)	isUsed[m_nCount] = false;
			if(m_nCount1!=-1)	isUsed1[m_nCount1] = false;

			return unCompBuf;
		}
	  }
	   else{
		   bi = new BufferedImage((int)(nImageWidth * scale),(int)(nImageHeight * scale), BufferedImage.TYPE_INT_RGB);
		   int [] imageData = ((DataBufferInt)(bi.getRaster()).getDataBuffer()).getData();
      
		   int nLength = imageData.length;
		   int nUncompByteCount = 0;
		   int nCompByteCount = 0;
		   for (int ii = 0; ii < nLength; ii++)
		   {
			   imageData[nUncompByteCount++] = ((unCompBuf[nCompByteCount++] & 0xFF) << 16) |
		   	   ((unCompBuf[nCompByteCount++] & 0xFF)<< 8)|(unCompBuf[nCompByteCount++] & 0xFF);
		   }

		   DrawAnnotations(bi,getAnnotationHandle(pageObj.m_pAnn,nPartPageNo),bi.getGraphics(),scale,rotation,nImageWidth,nImageHeight);

		   nLength = imageData.length;
		   nUncompByteCount = 0;
		   nCompByteCount = 0;
		   for (int ii = 0; ii < nLength; ii++)
		   {
			   unCompBuf[nUncompByteCount++] = (byte)((imageData[ii] & 0xFF0000) >> 16);
			   unCompBuf[nUncompByteCount++] = (byte)((imageData[ii] & 0xFF00) >> 8);
			   unCompBuf[nUncompByteCount++] = (byte) (imageData[ii] & 0xFF);
		   }
		   
		   return unCompBuf;
	   }
  }

public byte [] handle8to24Annotation(byte [] imageData,int nImageWidth,int nImageHeight,IndexColorModel icm)
  {
  	  byte data []= null;
  	  int c =0;
  	  int []temp1 = new int[imageData.length];

  	  // (x<<24)>>>24 turns a signed byte into its palette index 0..255. For example, byte -1
  	  // becomes 255.
  	  for(int i=0; i<imageData.length; ++i)
		temp1[i] =  (imageData[i]<<24)>>>24;

// now temp1 has 8-bit imagebuffer...
  	  int size_data = nImageWidth*nImageHeight;

  	   // The output holds 3 bytes per pixel, in red, green, blue order.
  	   data = new byte[3*imageData.length];

		try{
  	    	int a = 0;
  		    int b = 0;

			// Form the 24-bit RGB image from the 8-bit palette indexes
			for(int i = 0; i < temp1.length;i++)
			{
				data[b++] = (byte)icm.getRed(temp1[a]);
				data[b++] = (byte)icm.getGreen(temp1[a]);
				data[b++] = (byte)icm.getBlue(temp1[a]); 
					
				a++;
			}//for(i=0;
			 }//try
		     catch (Exception e) {e.printStackTrace();}
			 
		return data;
  }

  public byte [] convert24to8(byte []imgData, BufferedImage img,int[] colorTab)
	{
		byte []data_8bit = new byte[imgData.length / 3];

		int []imbuf = new int[img.getWidth()*img.getHeight()];
		int g=0;
		int aa=0;
		// Six levels per channel give 6*6*6 = 216 palette colours, which fits in an 8-bit index.
		int no_of_bits=6;
		// Dividing by no_of_bits-1 (5) spreads the six levels across the full range 0..255.
		int devider=no_of_bits==1 ? 1:no_of_bits-1;;
		
		int no_of_colors=256;
		int []colors=new int[no_of_colors];
		int temp=0;
		int diff=(int)Math.ceil(255.0f/(no_of_colors-1));
		for(int im=0;im<no_of_colors;im++)
	 	{
			colors[im]=temp;
			temp+=diff;
		}
		
		int colorMapIdx=0;
		int redVal=0;
		int greenVal=0;
		int blueVal=0;
		int y=0;
		int redIdx;int nGreenIdx;int blueIdx;
		// Builds colorTab with red changing fastest, then green, then blue. So the entry index is
		// blue*36 + green*6 + red, the same formula used for position below. Only 216 entries are
		// filled, so the checks against 256 never stop these loops early.
		for(blueIdx=0;blueIdx<no_of_bits;blueIdx++)
		{
			for(nGreenIdx=0;nGreenIdx<no_of_bits;nGreenIdx++)
			{
				for(redIdx=0;redIdx<no_of_bits;redIdx++)
				{
					// The levels are 0, 51, 102, 153, 204 and 255.
					redVal=(redIdx*255)/devider;
					greenVal=(nGreenIdx*255)/devider;
					blueVal=(blueIdx*255)/devider;
					

					colorTab[colorMapIdx] = (0xFF000000)|
											((redVal&0xFF)<<16) |
										  	((greenVal&0xFF)<<8) |
										  	(blueVal&0xFF);
					colorMapIdx++;
					if(colorMapIdx==256)
					break;
				}
				if(colorMapIdx==256){y=1;break;}
			}
			if(y==1)
			break;
		}
		int a=0;
		int b=0;
		int c=0;
		int i=0;
		int position=0;
		redVal=0;
		greenVal=0;
		blueVal=0;
		int yi=0;
		try
		{
				do
				{
		
					 // map each 0..255 component to no_of_bits levels
					 a=(imgData[g++]&0xFF);
					 // Each 0..255 component is mapped to a level 0..5. Example: pixel (200, 100,
					 // 30) gives red 1200/256 = 4, green 600/256 = 2 and blue 180/256 = 0. The
					 // position is then 0*36 + 2*6 + 4 = 16, and colorTab[16] is (204, 102, 0).
					 redVal=(a*no_of_bits)/256;
		
					 // The shifts cancel out, so this is just the low byte of the green component.
					 b=((imgData[g++]&0xFF)<<8)>>8&0xFF;
					 greenVal=(b*no_of_bits)/256;
		
					 c=((imgData[g++]&0xFF)<<16)>>16&0xFF;
					 blueVal=(c*no_of_bits)/256;
		
			
					 // get the pos in the colors vector.
					 position =  ( (blueVal&0xFF)*(int)Math.pow(no_of_bits,2) ) +
								 ( (greenVal&0xFF)*no_of_bits ) +  
								 ( redVal&0xFF );
		
					// With levels 0..5 the position is at most 5*36 + 5*6 + 5 = 215. The clamp
					// keeps the result a valid byte index in any case.
					position = (position < 0)? 0: ((position > 255)?255:position);
					imbuf[aa++]=position;
					i++;
				}while(g<imgData.length);
		}
		catch(Exception q)
		{
			yi=0;
		}
		// One output index per pixel. The input holds 3 bytes per pixel, so data_8bit is one third
		// of its length.
		for(int i1=0;i1<imbuf.length;i1++)
		data_8bit[i1]=(byte)imbuf[i1];
		
		return data_8bit;
		
	}




  /**
   * Finds the annotation entry for nPageNo in a list linked through m_pNextPage. The search stops
   * as soon as it passes a higher page number, so the list must be in ascending page order.
   * Returns null when the list is empty or the page has no entry.
   */
  private MSAnnotation getAnnotationHandle(MSAnnotation ann,int nPageNo)
  {
	MSAnnotation annTemp = ann;
	if(annTemp == null)
	{
		return null;
	}
	do
	{
		if(nPageNo == annTemp.m_nPageNo)
		{
			return annTemp;
		}
		if(nPageNo < annTemp.m_nPageNo)
		{
			break;
		}
		if(annTemp.m_pNextPage == null)
		{
			break;
		}
		annTemp = annTemp.m_pNextPage;
	}while(annTemp != null);
	return null;
  }

  /**
   * Every annotation chained through m_pNext is drawn onto the same image, in list order.
   */
  private void DrawAnnotations(BufferedImage bi,MSAnnotation pAnn, Graphics g, double scale, int nRotation, int nWidth, int nHeight)
  {
	MSAnnotation annTemp = pAnn;
	while(annTemp!= null)
	{
		annTemp.Draw(bi,g,scale,nRotation,nWidth,nHeight);
		annTemp = annTemp.m_pNext;
	}
  }

/**
 * These hold the pool slot that the most recent getBufferedImage or getBufferedImage1 call
 * claimed, or -1 if none. AddAnn reads them to free the slot.
 */
int m_nCount = 0,m_nCount1 = 0;

/**
 * Hands out a pooled 8-bit indexed image. It first reuses a free slot whose image has the same
 * size, then fills the first free slot with a new image. When all 30 slots are busy it returns an
 * image outside the pool, and m_nCount stays -1. A reused image keeps the colour model it was
 * first created with.
 */
private BufferedImage getBufferedImage(int nWidth, int nHeight,IndexColorModel icm)
{
	m_nCount = -1;
	Frame fr = new Frame();
	int i = 0;
	for(i = 0; i < 30; i++)
	{
		if(!isUsed[i])
		{
			if(biImage[i]!= null && biImage[i].getWidth(fr) == nWidth && biImage[i].getHeight(fr) == nHeight)
			{
				isUsed[i] = true;
				m_nCount = i;
				return biImage[i];
			}
		}
	}
	for(i = 0; i < 30; i++)
	{
		if(!isUsed[i])
		{
			isUsed[i] = true;
			biImage[i] = new BufferedImage(nWidth,nHeight,BufferedImage.TYPE_BYTE_INDEXED,icm);
			m_nCount = i;
			return biImage[i];
		}
	}
	return new BufferedImage(nWidth,nHeight,BufferedImage.TYPE_BYTE_INDEXED,icm);

}

/**
 * Same pooling scheme as getBufferedImage, but over biImage1 and isUsed1, and with the default
 * indexed colour model.
 */
private BufferedImage getBufferedImage1(int nWidth, int nHeight)
{
	m_nCount1 = -1;
	Frame fr = new Frame();
	int i = 0;
	for(i = 0; i < 30; i++)
	{
		if(!isUsed1[i])
		{
			if(biImage1[i]!= null && biImage1[i].getWidth(fr) == nWidth && biImage1[i].getHeight(fr) == nHeight)
			{
				isUsed1[i] = true;
				m_nCount1 = i;
				return biImage1[i];
			}
		}
	}
	for(i = 0; i < 30; i++)
	{
		if(!isUsed1[i])
		{
			isUsed1[i] = true;
			biImage1[i] = new BufferedImage(nWidth,nHeight,BufferedImage.TYPE_BYTE_INDEXED);
			m_nCount1 = i;
			return biImage1[i];
		}
	}
	return new BufferedImage(nWidth,nHeight,BufferedImage.TYPE_BYTE_INDEXED);
}

   /* The function returns the  Horizontal Resolution of the Document Page, i.e. the value of the Pixels per inch in the horizontal direction
	*/
    
      public int getPageXResolution (Object hPage)throws CMBDocumentEngineException
	{
	
	int temp=1;
	if(hPage == null)
	{
		throw new CMBDocumentEngineException("Page Object is null in call to getPageXResolution Inso");
	}
      
      temp=-1;
	
	try{
		 
		// Only the null check uses hPage. The resolution comes from the native engine without a
		// page argument.
		temp=msInsoJNI.getPageXResolution();
	   }
	catch(Exception e)
	   {
		throw new CMBDocumentEngineException("INSO",e);
	   }
	 return temp;
	}
/* description      :  The function returns the Vertical Resolution of the Document Page
 * @return         :  int                                                        
 * @param          :  handle to Page object					                      
 */

	public int getPageYResolution (Object hPage)throws CMBDocumentEngineException
	{
		int temp=1;
	
	if(hPage == null)
	{
		throw new CMBDocumentEngineException("Page Object is null in call to getPageYResolution Inso");
	}
      
       temp=-1;
	
	try{
		
	
		temp=msInsoJNI.getPageYResolution();
	   }
	catch(Exception e)
	  {
		throw new CMBDocumentEngineException("INSO",e);
	  }
	  return  temp;
	}

}
