package com.ibm.mm.viewer;

/**
 * Native bridge to the viewing engines used by CMBCMDocumentEngine. Engines, files, documents and
 * pages are int handles (0 means none). setConverterCallback names the callback the native code
 * calls for part data; every call is made while holding PVIEngineBridge.class.
 */
class PVIEngineBridge {

    static {
        System.loadLibrary("cmbviengine");
    }

    static native void setConverterCallback(ConverterCallback callback);

    static native int init(String forEngine, String traceNDebugLogFile, int maxGDIBMPWidth, int maxGDIBMPHeight, int traceLevel);

    static native boolean deInit(int hEngine);

    static native boolean isFileTypeSupported(int hEngine, String fileName);

    static native boolean capability(int hEngine, int capability);

    static native int initFile(int hEngine, String fileName);

    static native boolean deInitFile(int hEngine, int hFile);

    static native int fileNumberOfPages(int hEngine, int hFile);

    static native int initDocument(int hEngine);

    static native boolean addFileToDocument(int hEngine, int hDocument, int hFile);

    static native boolean deInitDocument(int hEngine, int hDocument);

    static native int initPage(int hEngine, int hDocument, int pageNum);

    static native boolean deInitPage(int hEngine, int hVIPageHandle);

    static native int getPageWidth(int hEngine, int hVIPageHandle);

    static native int getPageHeight(int hEngine, int hVIPageHandle);

    static native int getPageHorizontalResolution(int hEngine, int hVIPageHandle);

    static native int getPageVerticalResolution(int hEngine, int hVIPageHandle);

    static native double getPageMaxScale(int hEngine, int hVIPageHandle);

    static native double getPageMinScale(int hEngine, int hVIPageHandle);

    static native boolean getCompressedImageFromPage(int hEngine, int hVIPageHandle, int relPageNum, int rotate_degrees,
            int intScale, boolean doHFlip, boolean doVFlip, String annFile2, int absPageNum, String tempFile, int type);
}
