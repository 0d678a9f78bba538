package com.ibm.mm.viewer.mstech;

import com.ibm.mm.viewer.CMBDocumentEngine;
import com.ibm.mm.viewer.CMBDocumentEngineCallbacks;
import com.ibm.mm.viewer.CMBDocumentEngineException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Properties;

/**
 * Document engine that detects each part's format, streams it through FileDownLoad and
 * StreamingFile worker objects, and counts pages across all parts.
 */
public final class CMBMSTechDocumentEngine extends CMBDocumentEngine
{
  private boolean allowUnMasking = true;

  public static boolean m_chinese;
  CMBDocumentEngineCallbacks enginecallbacks;
  public static boolean m_bIwpmStopAtEdt;
  Properties mProperties = null;
  Properties Engineproperties = null;
  int m_nMaxWidth = 2400;
  int m_nMaxHeight = 2400;
  ImageThread m_ImageThread;
  /**
   * Defaults use the getCompression numbering: 3 is G3MR, 4 JPEG, 5 PACKED, 6 RLE8, 7 RLE4 and 8
   * UNCOMP. These fields are static, so the last initialize call sets them for every engine
   * instance.
   */
  static int TIFF_1BIT_COMPRESSION = 3;
  static int TIFF_4BIT_COMPRESSION = 5;
  static int TIFF_8BIT_COMPRESSION = 5;
  static int TIFF_24BIT_COMPRESSION = 4;
  static int TIFF_GRAY_COMPRESSION = 4;
  static int MODCA_1BIT_COMPRESSION = 3;
  static int MODCA_24BIT_COMPRESSION = 4;
  static int MODCA_GRAY_COMPRESSION = 4;
  static int BMP_1BIT_COMPRESSION = 8;
  static int BMP_4BIT_COMPRESSION = 7;
  static int BMP_8BIT_COMPRESSION = 6;

  public int getNumberOfPages(Object hDocument)
    throws CMBDocumentEngineException
  {
    int nTotPages = 0;
    try {
      Document Docobj = (Document)hDocument;
      // A counted document is marked self-created at the end of this method, so later calls return
      // the page list size without fetching the parts again.
      if (Docobj.m_isSelfCreated) {
        return Docobj.pages.size();
      }
      InputStream tempPartStream = null;
      int nFileType = 0;
      byte[] Header = null;

      if (Docobj == null) {
        return 0;
      }
      int nNumParts = Docobj.nNumParts;
      StreamingFile streamingFile = null;
      FileDownLoad fileDownLoad = null;
      int nPartSize = 0;

      for (int i = 0; i < nNumParts; i++)
      {
        streamingFile = Docobj.StreamFile[i];
        fileDownLoad = Docobj.fileDownLoad[i];
        nFileType = Docobj.nFileType[i];

        if (streamingFile == null) {
          // Lock on the document and re-check PartStreams[i] so only one caller fetches and starts
          // the download for a part; a concurrent caller takes the else branch and reuses the
          // objects already built.
          synchronized (Docobj) {
            if (Docobj.PartStreams[i] == null) {
              StringBuffer sb = new StringBuffer(Docobj.Mimetype);

              Docobj.PartStreams[i] = this.enginecallbacks.getPart(Docobj, i, sb);
              tempPartStream = Docobj.PartStreams[i];
              nPartSize = this.enginecallbacks.getPartSize(Docobj, i);

              if (tempPartStream == null) {
                throw new CMBDocumentEngineException("NULL partstream in callback for part number " + i);
              }

              // A new 10-byte buffer per part; the same array is given to GetFileType and then to
              // FileDownLoad.
              Header = new byte[10];

              nFileType = GetFileType(tempPartStream, Header);
              Docobj.nFileType[i] = nFileType;

              switch (nFileType) {
              case 3:
                Docobj.PartObjects[i] = null;

                fileDownLoad = Docobj.fileDownLoad[i] = new FileDownLoad(tempPartStream, Header, nPartSize);
                Docobj.fileDownLoad[i].startrun(nPartSize);

                streamingFile = Docobj.StreamFile[i] = new StreamingFile(Docobj.pages, fileDownLoad, nFileType);
                Docobj.PartObjects[i] = new MSModca(this.enginecallbacks);
                Docobj.StreamFile[i].modca = ((MSModca)Docobj.PartObjects[i]);
                Docobj.StreamFile[i].modca.fileDownLoad = Docobj.fileDownLoad[i];

                Docobj.StreamFile[i].startrun(Docobj.PartObjects[i]);
                Docobj.nFileType[i] = nFileType;

                break;
              case 2:
                fileDownLoad = Docobj.fileDownLoad[i] = new FileDownLoad(tempPartStream, Header, nPartSize);
                Docobj.fileDownLoad[i].startrun(nPartSize);

                streamingFile = Docobj.StreamFile[i] = new StreamingFile(Docobj.pages, fileDownLoad, nFileType);

                Docobj.PartObjects[i] = new MSTiff(streamingFile);
                Docobj.StreamFile[i].startrun(Docobj.PartObjects[i]);
                break;
              case 1:
                fileDownLoad = Docobj.fileDownLoad[i] = new FileDownLoad(tempPartStream, Header, nPartSize);
                Docobj.fileDownLoad[i].startrun(nPartSize);

                Docobj.PartObjects[i] = new MSBmp(fileDownLoad);

                Docobj.nTotPagesInFiles[0] = 1;
                streamingFile = Docobj.StreamFile[i] = new StreamingFile(Docobj.pages, fileDownLoad, nFileType);

                Docobj.StreamFile[i].startrun(Docobj.PartObjects[i]);
                // a bitmap is a single page; wait until its download packets are freed
                while (!fileDownLoad.bPacketsFreed) {
                  synchronized (fileDownLoad.m_o2) {
                    try {
                      if (fileDownLoad.outOfMemory) {
                        throw fileDownLoad.m_MemoryError;
                      }
                      if (fileDownLoad.m_isException) {
                        throw new CMBDocumentEngineException("Exception in File Download", fileDownLoad.m_Exception);
                      }
                      fileDownLoad.m_o2.m_PacketsFreed = true;
                      fileDownLoad.m_o2.wait(10L);
                    }
                    catch (InterruptedException ee) {
                    }
                  }
                }
                // Marking the count as found with one page lets the wait loop below exit at once
                // for a bitmap.
                streamingFile.bTotPagesFound = true;
                streamingFile.nTotPagesUntilNow = 1;
                break;
              case 4:
                Docobj.PartObjects[i] = null;

                fileDownLoad = Docobj.fileDownLoad[i] = new FileDownLoad(tempPartStream, Header, nPartSize);
                Docobj.fileDownLoad[i].startrun(nPartSize);

                streamingFile = Docobj.StreamFile[i] = new StreamingFile(Docobj.pages, fileDownLoad, nFileType);
                Docobj.PartObjects[i] = new MSDcx(Docobj.StreamFile[i]);

                Docobj.StreamFile[i].startrun(Docobj.PartObjects[i]);
                break;
              case 5:
                Docobj.PartObjects[i] = null;

                fileDownLoad = Docobj.fileDownLoad[i] = new FileDownLoad(tempPartStream, Header, nPartSize);
                Docobj.fileDownLoad[i].startrun(nPartSize);

                streamingFile = Docobj.StreamFile[i] = new StreamingFile(Docobj.pages, fileDownLoad, nFileType);
                Docobj.PartObjects[i] = new MSPcx(Docobj.StreamFile[i], true);

                Docobj.StreamFile[i].startrun(Docobj.PartObjects[i]);
                break;
              case 7:
                Docobj.PartObjects[i] = null;

                fileDownLoad = Docobj.fileDownLoad[i] = new FileDownLoad(tempPartStream, Header, nPartSize);
                Docobj.fileDownLoad[i].startrun(nPartSize);

                streamingFile = Docobj.StreamFile[i] = new StreamingFile(Docobj.pages, fileDownLoad, nFileType);

                Docobj.PartObjects[i] = new MSGif(Docobj.StreamFile[i]);

                Docobj.StreamFile[i].startrun(Docobj.PartObjects[i]);
                break;
              case 8:
                Docobj.PartObjects[i] = null;

                fileDownLoad = Docobj.fileDownLoad[i] = new FileDownLoad(tempPartStream, Header, nPartSize);
                Docobj.fileDownLoad[i].startrun(nPartSize);

                streamingFile = Docobj.StreamFile[i] = new StreamingFile(Docobj.pages, fileDownLoad, nFileType);

                Docobj.PartObjects[i] = new MSJpeg(Docobj.StreamFile[i]);

                Docobj.StreamFile[i].startrun(Docobj.PartObjects[i]);
                break;
              case 6:
                Docobj.PartObjects[i] = null;

                fileDownLoad = Docobj.fileDownLoad[i] = new FileDownLoad(tempPartStream, Header, nPartSize);
                Docobj.fileDownLoad[i].startrun(nPartSize);

                streamingFile = Docobj.StreamFile[i] = new StreamingFile(Docobj.pages, fileDownLoad, nFileType);

                Docobj.PartObjects[i] = new MSAscii(Docobj.StreamFile[i]);

                // getProperty returns null for an absent key, so these page sizes may be null.
                Docobj.StreamFile[i].MAX_GDI_BMP_WIDTH = this.mProperties.getProperty("PLAIN_TEXT_PAGE_WIDTH");
                Docobj.StreamFile[i].MAX_GDI_BMP_HEIGHT = this.mProperties.getProperty("PLAIN_TEXT_PAGE_HEIGHT");

                Docobj.StreamFile[i].startrun(Docobj.PartObjects[i]);

                String partEncoding = this.enginecallbacks.getPartEncoding(hDocument, i);

                ((MSAscii)Docobj.PartObjects[i]).partEncoding = partEncoding;
              }

            }
            else
            {
              streamingFile = Docobj.StreamFile[i];
              fileDownLoad = Docobj.fileDownLoad[i];
              nFileType = Docobj.nFileType[i];
            }
          }
        }

        if (streamingFile.isCurrupted) {
          throw new CMBDocumentEngineException("Currupted Image");
        }
        // Poll every 100 ms until the streaming thread reports the part's page count. A corrupt
        // image, a memory error or an exception recorded by either worker thread is rethrown here.
        // An interrupt is ignored, so the loop keeps waiting.
        while (!streamingFile.bTotPagesFound) {
          if (streamingFile.isCurrupted) {
            throw new CMBDocumentEngineException("Currupted Image");
          }
          synchronized (streamingFile.m_o1) {
            try {
              if (fileDownLoad.outOfMemory) {
                throw fileDownLoad.m_MemoryError;
              }
              if (fileDownLoad.m_isException) {
                throw new CMBDocumentEngineException("Exception in File Download", fileDownLoad.m_Exception);
              }
              if (streamingFile.m_isException) {
                throw new CMBDocumentEngineException("Exception in Download", streamingFile.m_Exception);
              }
              streamingFile.m_o1.m_TotPagesGot = true;
              streamingFile.m_o1.wait(100L);
            }
            catch (InterruptedException ee) {
            }
          }
        }
        // Page counts add up across parts; parts of 3 and 2 pages give 5.
        nTotPages += streamingFile.nTotPagesUntilNow;
      }
      // nTotPages must be stored before clearDocument, which walks pages 1..nTotPages to attach
      // annotation handles.
      Docobj.nTotPages = nTotPages;
      Docobj.m_isSelfCreated = true;
      clearDocument(Docobj);
      return nTotPages;
    } catch (Exception e) {
      throw new CMBDocumentEngineException(e.getMessage(), e);
    } catch (Throwable ee) {
      // Any throwable that is not an Exception, such as a rethrown download memory error, surfaces
      // as an OutOfMemoryError carrying only the message.
      throw new OutOfMemoryError(ee.getMessage());
    }
  }

  private void clearDocument(Document Docobj)
  {
    Docobj.nNumParts = 1;
    Docobj.nTotPagesInFiles = null;

    // Each part is closed in its own try, so a failure on one part does not stop the others.
    // bAtGetBuffer is cleared before the join.
    for (int i = 0; i < Docobj.PartStreams.length; i++)
      try {
        Docobj.fileDownLoad[i].bAtGetBuffer = false;

        Docobj.fileDownLoad[i].join();

        Docobj.PartStreams[i].close();
      }
      catch (Exception e)
      {
      }
    Docobj.nFileType = null;
    try {
      if (Docobj.annPartStream != null)
        Docobj.annPartStream.close();
    } catch (Exception e) {
    }
    Docobj.annPartStream = null;

    if (Docobj.modca_Ann != null)
      for (int i = 1; i <= Docobj.nTotPages; i++)
        ((Page)Docobj.pages.get(i - 1)).m_pAnn = getAnnotationHandle(Docobj.modca_Ann.m_Ann, i);
  }

  public void initialize(CMBDocumentEngineCallbacks callbacks, Properties properties)
  {
    try {
      this.m_ImageThread = new ImageThread();
      this.m_ImageThread.start();
      this.enginecallbacks = callbacks;
      this.mProperties = properties;
      this.Engineproperties = properties;

      String pObj = properties.getProperty("TRACE_LEVEL");
      int nTraceLevel = 0;

      if (pObj != null) {
        // A malformed number throws, and the empty catch at the end abandons the rest of
        // initialize, so every later property keeps its default. The same applies to the width and
        // height below.
        nTraceLevel = Integer.parseInt(pObj);

        // Levels above 3 fall back to 0; lower values are kept as given.
        if (nTraceLevel > 3) {
          nTraceLevel = 0;
        }
        MSTechTrace.m_nTraceNo = nTraceLevel;
      }

      MSTechTrace.m_bTraceEnabled = callbacks.traceEnabled();
      MSTechTrace.m_bTraceEnabled = false;
      MSTechTrace.engineCallbacks = callbacks;

      pObj = properties.getProperty("MAX_GDI_BMP_WIDTH");

      if (pObj != null) {
        this.m_nMaxWidth = Integer.parseInt(pObj);
      }
      pObj = properties.getProperty("MAX_GDI_BMP_HEIGHT");

      if (pObj != null) {
        this.m_nMaxHeight = Integer.parseInt(pObj);
      }
      String pStr = properties.getProperty("SIMPLIFIED_CHINESE");

      if ((pStr != null) && (pStr.equalsIgnoreCase("GB18030"))) {
        // initialize only ever sets this static flag to true.
        m_chinese = true;
      }

      pObj = properties.getProperty("ALLOW_MASKING");

      if (pObj != null) {
        this.allowUnMasking = Boolean.valueOf(pObj).booleanValue();
      }

      this.allowUnMasking = true;

      int comp = 8;
      pObj = properties.getProperty("TIFF_1BIT_COMPRESSION");
      if ((pObj != null) && (!pObj.equals(""))) {
        // An unknown name maps to 0, which no checker accepts, so the default for that depth is
        // used. For example, "JPEG" for 1-bit gives 4, which is not allowed at 1 bit, so 1 is
        // stored.
        comp = getCompression(pObj);
        TIFF_1BIT_COMPRESSION = checkValidTIFFComp(comp, 1);
      }

      pObj = properties.getProperty("TIFF_4BIT_COMPRESSION");
      if ((pObj != null) && (!pObj.equals(""))) {
        comp = getCompression(pObj);
        TIFF_4BIT_COMPRESSION = checkValidTIFFComp(comp, 4);
      }

      pObj = properties.getProperty("TIFF_8BIT_COMPRESSION");
      if ((pObj != null) && (!pObj.equals(""))) {
        comp = getCompression(pObj);
        TIFF_8BIT_COMPRESSION = checkValidTIFFComp(comp, 8);
      }

      pObj = properties.getProperty("TIFF_24BIT_COMPRESSION");
      if ((pObj != null) && (!pObj.equals(""))) {
        comp = getCompression(pObj);
        TIFF_24BIT_COMPRESSION = checkValidTIFFComp(comp, 24);
      }

      pObj = properties.getProperty("TIFF_GRAY_COMPRESSION");
      // Only "UNCOMP" changes the gray setting; any other value keeps JPEG (4).
      if ((pObj != null) && (!pObj.equals("")) && (pObj.equalsIgnoreCase("UNCOMP"))) {
        TIFF_GRAY_COMPRESSION = 8;
      }

      pObj = properties.getProperty("MODCA_1BIT_COMPRESSION");
      if ((pObj != null) && (!pObj.equals(""))) {
        comp = getCompression(pObj);
        MODCA_1BIT_COMPRESSION = checkValidMODCAComp(comp, 1);
      }

      pObj = properties.getProperty("MODCA_24BIT_COMPRESSION");
      if ((pObj != null) && (!pObj.equals(""))) {
        comp = getCompression(pObj);
        MODCA_24BIT_COMPRESSION = checkValidMODCAComp(comp, 24);
      }

      pObj = properties.getProperty("MODCA_GRAY_COMPRESSION");
      if ((pObj != null) && (!pObj.equals("")) && (pObj.equalsIgnoreCase("UNCOMP"))) {
        MODCA_GRAY_COMPRESSION = 8;
      }

      pObj = properties.getProperty("BMP_1BIT_COMPRESSION");
      if ((pObj != null) && (!pObj.equals(""))) {
        comp = getCompression(pObj);
        BMP_1BIT_COMPRESSION = checkValidBMPComp(comp, 1);
      }

      pObj = properties.getProperty("BMP_4BIT_COMPRESSION");
      if ((pObj != null) && (!pObj.equals(""))) {
        comp = getCompression(pObj);
        BMP_4BIT_COMPRESSION = checkValidBMPComp(comp, 4);
      }

      pObj = properties.getProperty("BMP_8BIT_COMPRESSION");
      if ((pObj != null) && (!pObj.equals(""))) {
        comp = getCompression(pObj);
        BMP_8BIT_COMPRESSION = checkValidBMPComp(comp, 8);
      }

      pStr = properties.getProperty("IWPM_STOPAT_EDT");
      // Only "true", in any case, enables this; a missing key or any other value disables it.
      if ((pStr == null) || (!pStr.equalsIgnoreCase("true"))) {
        m_bIwpmStopAtEdt = false;
      }
      else m_bIwpmStopAtEdt = true;

    }
    catch (Exception e)
    {
    }
  }

  /**
   * 1-bit accepts 1, 3, 10 or 8 and falls back to 1. 24-bit accepts 4 or 8 and falls back to 4.
   * Any other depth gives 0.
   */
  private int checkValidMODCAComp(int comp, int bitDepth)
  {
    switch (bitDepth) {
    case 1:
      if ((comp != 1) && (comp != 3) && (comp != 10) && (comp != 8))
      {
        return 1;
      }
      return comp;
    case 24:
      if ((comp != 4) && (comp != 8))
      {
        return 4;
      }
      return comp;
    }

    return 0;
  }

  /**
   * 1-bit keeps only 3 and otherwise becomes 8. 4-bit accepts 7 or 8 and falls back to 7. 8-bit
   * accepts 6 or 8 and falls back to 6. 24-bit is always 8.
   */
  private int checkValidBMPComp(int comp, int bitDepth)
  {
    switch (bitDepth) {
    case 1:
      if (comp == 3)
        return comp;
      return 8;
    case 4:
      if ((comp != 7) && (comp != 8))
      {
        return 7;
      }
      return comp;
    case 8:
      if ((comp != 6) && (comp != 8))
      {
        return 6;
      }
      return comp;
    case 24:
      return 8;
    }

    return 0;
  }

  /**
   * 4-bit and 8-bit share one rule: 5 or 8, falling back to 5.
   */
  private int checkValidTIFFComp(int comp, int bitDepth)
  {
    switch (bitDepth) {
    case 1:
      if ((comp != 1) && (comp != 3) && (comp != 2) && (comp != 8) && (comp != 5))
      {
        return 1;
      }
      return comp;
    case 4:
    case 8:
      if ((comp != 5) && (comp != 8))
      {
        return 5;
      }
      return comp;
    case 24:
      if ((comp != 4) && (comp != 8) && (comp != 5))
      {
        return 4;
      }
      return comp;
    }

    return 0;
  }

  /**
   * Matching ignores case; an unrecognised name returns 0.
   */
  private int getCompression(String comp)
  {
    if (comp.equalsIgnoreCase("MMR"))
      return 10;
    if (comp.equalsIgnoreCase("G4"))
      return 1;
    if (comp.equalsIgnoreCase("G3MH"))
      return 2;
    if (comp.equalsIgnoreCase("G3MR"))
      return 3;
    if (comp.equalsIgnoreCase("JPEG"))
      return 4;
    if (comp.equalsIgnoreCase("PACKED"))
      return 5;
    if (comp.equalsIgnoreCase("RLE4"))
      return 7;
    if (comp.equalsIgnoreCase("RLE8"))
      return 6;
    if (comp.equalsIgnoreCase("UNCOMP")) {
      return 8;
    }

    return 0;
  }

  /**
   * Uses the same numbers as getCompression, but with long names matched exactly and
   * case-sensitively; 9 exists only here.
   */
  private int getCompressionValue(String comp)
  {
    if (comp.equals("G4_COMPRESSION"))
      return 1;
    if (comp.equals("HUFFMAN_COMPRESSION"))
      return 2;
    if (comp.equals("G3_COMPRESSION"))
      return 3;
    if (comp.equals("JPEG_COMPRESSION"))
      return 4;
    if (comp.equals("PACKEDBITS"))
      return 5;
    if (comp.equals("RLE8_COMPRESSION"))
      return 6;
    if (comp.equals("RLE4_COMPRESSION"))
      return 7;
    if (comp.equals("UNCOMPRESSED"))
      return 8;
    if (comp.equals("LZW_COMPRESSION"))
      return 9;
    if (comp.equals("MMR_COMPRESSION")) {
      return 10;
    }

    return 0;
  }

  public void terminate()
  {
    // These buffers are static fields of G3Compress, so clearing them affects every engine
    // instance.
    if (G3Compress.pu8UncompBuf != null)
      G3Compress.pu8UncompBuf = null;
    if (G3Compress.unCompBuf != null)
      G3Compress.unCompBuf = null;
    if (MSTechTrace.engineCallbacks != null)
      MSTechTrace.engineCallbacks = null;
    this.enginecallbacks = null;
    this.mProperties = null;
    if (this.m_ImageThread != null) {
      if (this.m_ImageThread.retimg != null)
        this.m_ImageThread.retimg = null;
      if (this.m_ImageThread.imgdata != null)
        this.m_ImageThread.imgdata = null;
      if (this.m_ImageThread.tk != null)
        this.m_ImageThread.tk = null;
      this.m_ImageThread = null;
    }
  }

  public boolean canLoadDocument(String mimeType)
  {
    int i;
    // Locale.ENGLISH keeps upper-casing independent of the default locale; a Turkish locale would
    // turn "tif" into a dotted capital I.
    String pszMimetype = mimeType.toUpperCase(Locale.ENGLISH);

    // the extension is whatever follows the last '/' or '\'
    int nExtStart = pszMimetype.length();
    for (i = nExtStart - 1; i >= 0; i--) {
      if ((pszMimetype.charAt(i) == '/') || (pszMimetype.charAt(i) == '\\')) {
        break;
      }
    }
    // This skips the separator. With no separator, i goes from -1 to 0 and the whole string is the
    // extension, so an empty string yields "" and false.
    i++;
    String pchExtension = pszMimetype.substring(i);

    // Suffix matching also accepts longer names, so "image/x-tiff" yields "X-TIFF" and matches.
    if ((pchExtension.endsWith("TIF")) || 
      (pchExtension.endsWith("TIFF")) || 
      (pchExtension.endsWith("PCX")) || 
      (pchExtension.endsWith("DCX")) || 
      (pchExtension.endsWith("PLAIN")) || 
      (pchExtension.endsWith("GIF")) || 
      (pchExtension.endsWith("MODCAP")) || 
      (pchExtension.endsWith("JPEG")) || 
      (pchExtension.endsWith("JPG")) || 
      (pchExtension.endsWith("BMP")))
    {
      pszMimetype = null;
      return true;
    }
    pszMimetype = null;
    return false;
  }
}
