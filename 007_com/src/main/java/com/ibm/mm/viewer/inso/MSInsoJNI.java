/*
 * Java side of a native document engine: most methods are declared native and are carried out
 * outside Java. Documents and pages are referred to by long handles and Object handles whose
 * meaning the native side defines; those values are passed back into the page, size, write and
 * drop calls. Only setEngine, AddAnn and getPart run in Java. AddAnn and getPart forward to the
 * CMBMSTechInsoEngine stored by setEngine, so setEngine has to come first or they meet a null
 * engine.
 */
package com.ibm.mm.viewer.inso;

import com.ibm.mm.viewer.CMBDocumentEngineCallbacks;

public class MSInsoJNI
{   
	CMBDocumentEngineCallbacks callbacks;
	CMBMSTechInsoEngine engine;
    	byte [] FileData;
	String mimeType;	
	
	public MSInsoJNI() 
	{
	
	}
	
	
	/**
	 * Supplies the engine that AddAnn and getPart delegate to.
	 */
	public void setEngine(CMBMSTechInsoEngine eng)
	{
		engine=eng;
	}
	
	/**
	 * Declared native, so the Java class has no body for it; the shown code puts no call order on
	 * it.
	 */
	public native void Initialize();
	public native boolean isInitialized();    
	/**
	 * Takes the document handle object, a MIME type and a callback value, and returns a long
	 * result.
	 */
	public native long LoadDocument(Object handle, String mimeType,long callback);
    public native long LoadDocumentInternal(Object handle, String mimeType,long callback,long docHandle);
    public native long WaitTillFirstPartIsLoaded(long docHandle);
    public native void setDocument(Object handle,long docHandle);
    public native long LoadPage(long docHandle,long pageNo);
    /**
     * Returns the page image as raw bytes, with zoom, stamp, invert and enhance flags passed
     * straight through.
     */
    public native byte[] getPageImage(Object handle,long pageNo,int cW, double nZ, boolean m_bIsStamp,boolean m_bInvert,boolean m_bEnhance);
    public native int GetTotalPages(long handle);
    public native void Terminate();
	public native boolean CanLoadDocument(String mimeType); 
	public native boolean CanStoreMimetype(String mimeType); 
	public native boolean canEnhance(long handle, String str); 
	public native boolean canInvert(long handle, String str); 
	public native boolean canPaginate(String mimeType); 
	public native boolean canProvidePageImage(String mimeType); 
	public native boolean canRotate(long handle, String mimeType); 
	public native boolean canShowAnnotations(long handle,  String mimeType); 
	public native boolean canWriteDocument(String str, String str1); 
	public native boolean canWriteDocumentFromPages(String str, String str1);
	public native boolean canWritePage(long handle, String mimeType);
	/**
	 * Take the long handles used by the load and query calls above.
	 */
	public native void DropDocument(long docHandle);
	public native void DropPage(long handle);
	public native int GetPageHeight(long handle);
	public native float GetMaxScale(long handle);
	public native float GetMinScale(long handle);
	public native String getPageResourceMimeType(long handle, String BitmapName);
	public native int GetPageWidth(long handle);
	public native byte[] WriteDocument(Object docmgt, long hiString, boolean bTextExport);
	public native byte[] WriteDocumentFromPages(Object strDocMgt, long hStream, long pageno, long asciiExportFlags, boolean bTextExport);
	public native byte[] WritePage(Object DocMgtObj, long pagehand, int zoomValue, float scaleSize, boolean isRTF, boolean isText, boolean contIsImage);
	public native byte[] WritePageResource(long hModel, String BitmapName, double a_sz, boolean a_bImageOut, int a_nComp, boolean exportabstracts);
	public native int getImageResolution(long pageHandle);
	public native byte[] getColorModel(long pageHandle);
    public native int getColorDepth(long pageHandle);
    /**
     * Returns an uncompressed pixel buffer for a page at the given scale, enhance, invert-zoom and
     * binarize settings.
     */
    public native byte[] getUncompBuf(long pageHandle,double scaleSize,boolean enhanceimg,int invertzoom,boolean isBinarized);
    public native int GetPartNo(long handle,int pageNo);
    public native int getPageXResolution();
    public native int getPageYResolution();

    /**
     * Runs in Java: passes the handle, FileData, zoom, invert zoom value, page width and height
     * and part numbers to engine.AddAnn and returns its bytes.
     */
    public byte [] AddAnn(Object handle,byte [] FileData,byte[] unCompBuf,double m_nZoom,int dwInvertZoomVal,int m_pPageWidth,int m_pPageHeight,int m_nPartNo,int m_nPartPageNo)
    {
    	
    	return engine.AddAnn(handle,FileData,m_nZoom,dwInvertZoomVal,m_pPageWidth,m_pPageHeight,m_nPartNo,m_nPartPageNo);
    }
	/**
	 * Returns whatever engine.getPart gives for the document and page number.
	 */
	public String getPart(Object a_hDocument,int a_nPage)
	{
		return engine.getPart(a_hDocument, a_nPage);		
	}
	/**
	 * Native counterparts that take prepared image bytes; they return either bytes or a long,
	 * depending on the call.
	 */
	public native long  WritePage1(Object DocMgtObj, long pagehand, int zoomValue, float scaleSize, boolean isRTF, boolean isText, byte[] pngImg);
	public native byte []  GetPage(Object handle, long pageNo,byte[] image);
	public native byte[]  WriteGIFImage(Object DocMgtObj, long pagehand, byte[] fileStream);
	public native long GetPageSize(Object handle, long pageHandle, float a_dZoom, boolean bIsStamp, boolean bShowAnn, int a_nRotation);
	public native long GetPartPageNo(Object a_hDocument,long a_hPage);
}
