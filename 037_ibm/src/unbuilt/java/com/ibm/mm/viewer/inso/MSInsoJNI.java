/*
 * Declares the Java side of a JNI bridge whose methods mostly have native bodies, taking and
 * returning long values named as documents, pages and bitmaps, plus the byte arrays of rendered
 * images, written documents and GIF data. Values a native returns are passed back as arguments to
 * other natives, such as LoadDocument's result to LoadPage. The only Java logic is AddAnn, which
 * hands its work to the engine stored by setEngine, and getPart.
 */
package com.ibm.mm.viewer.inso;

import com.ibm.mm.viewer.CMBDocumentEngineCallbacks;

public class MSInsoJNI {

	public MSInsoJNI() {

	}

	/**
	 * Must run before AddAnn, because engine starts null and AddAnn dereferences it, so calling
	 * AddAnn first throws NullPointerException.
	 */
	public void setEngine(CMBMSTechInsoEngine tEngine) {
		engine = tEngine;
	}

	/**
	 * Each native method needs its JNI library loaded in this JVM before the first call, otherwise
	 * the call throws UnsatisfiedLinkError.
	 */
	public native long Initialize();

	public native boolean isInitialized();

	public native long LoadDocument(Object input, String type, long document);

	public native void setDocument(Object input, long document);

	public native long LoadPage(long document, long page);

	public native byte[] getPageImage(Object input, long document, int angle,
			double scale, boolean isAntialias, boolean isImageEnh,
			boolean isInvert);

	public native long GetTotalPages(long document);

	public native void Terminate();

	public native boolean CanLoadDocument(String type);

	public native boolean CanStoreMimetype(String type);

	public native boolean canEnhance(long document, String type);

	public native boolean canInvert(long document, String type);

	public native boolean canPaginate(String type);

	public native boolean canProvidePageImage(String mimeType);

	public native boolean canRotate(long document, String type);

	public native boolean canShowAnnotations(long document, String type);

	public native boolean canWriteDocument(String stype, String dtype);

	public native boolean canWriteDocumentFromPages(String stype, String dtype);

	public native boolean canWritePage(long document, String stype);

	public native void DropDocument(long document);

	public native void DropPage(long page);

	public native int GetPageHeight(long page);

	public native float GetMaxScale(long document);

	public native float GetMinScale(long document);

	public native String getPageResourceMimeType(long page, String resourceName);

	public native int GetPageWidth(long page);

	public native byte[] WriteDocument(Object input, long document, boolean cip);

	public native byte[] WriteDocumentFromPages(Object input, long document,
			long pageNum, long toPageNum, boolean cip);

	public native byte[] WritePage(long page, int angle, float scale,
			boolean isAntialias, boolean isImageEnh, boolean isInvert);

	public native byte[] WritePageResource(long page, String resName,
			double angle, boolean scale, int flag, boolean stretch);

	public native int getImageResolution(long bitmap);

	public native byte[] getColorModel(long bitmap);

	public native int getColorDepth(long bitmap);

	public native byte[] getUncompBuf(long bitmap, double angle, boolean scale,
			int flag, boolean stretch);

	public native long GetPartNo(long document);

	public native long getPartPageNo(long bitmap);

	/**
	 * These GIF-buffer natives all take the same bitmap value as their key, and some also take a
	 * page.
	 */
	public native void InitializeGifBuffer(long bitmap, long page);

	public native byte[] GetDefaultColorPalette(long bitmap);

	public native void SetGifColorPalette(long bitmap, byte[] data);

	public native byte[] Get8BitData(long bitmap, long page);

	public native void AddGifData(long bitmap, byte[] data, long page);

	public native byte[] GetTotalGifData(long bitmap);

	public native void DestroyGifData(long bitmap);

	public byte[] AddAnn(Object input, byte[] annotations, byte[] gifImage,
			double zoom, int annCount, int width, int height, int imageHeight,
			int imageWidth) {
		// Passes every argument through unchanged except that gifImage goes before annotations,
		// the reverse of this method's own parameter order.
		return engine.AddAnn(input, gifImage, annotations, zoom, annCount,
				width, height, imageHeight, imageWidth);
	}

	public void getPart(Object itemBeingLoaded, long partNo, Object stream) {
		// The only effect is this call, whose result is discarded, so a null stream throws
		// NullPointerException and anything else returns with nothing changed.
		stream.toString();

	}

	byte[] FileData;

	CMBDocumentEngineCallbacks callbacks;

	String mimeType;

	CMBMSTechInsoEngine engine;

}
