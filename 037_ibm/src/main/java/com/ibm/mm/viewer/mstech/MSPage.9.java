package com.ibm.mm.viewer.mstech;

import com.ibm.mm.viewer.CMBDocumentEngineCallbacks;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.awt.image.IndexColorModel;
import java.util.Arrays;
import java.util.Vector;

public class MSPage
{
   // Declare variables local to this class
   Graphics2D g2D = null;

   IFDBLOCK m_IfdBlock = null;

   // Invoked medium map name for this page in the MODCA document.
   byte m_pu8InvkMedMapName[] = new byte[8];
   float m_fPagePosX;                        // Starting position of the page on the horizontal and vertical plane.
   float m_fPagePosY;
   float m_fXScrRes;                         // Horizontal and vertical resolutions in pixels/inch.
   float m_fYScrRes;

   BITMAPINFO m_pBitmapInfo = new BITMAPINFO();

   // Variables local to this class
   float m_fXPageResInch;                    // Page resolutions in Inches.
   float m_fYPageResInch;
   float m_fPageSizeXInch;
   float m_fPageSizeYInch;

   float m_fWidthDecrRatio;
   float m_fHeightDecrRatio;

   int m_nUncompSize;

   int m_nAltPageWidth;
   int m_nAltPageHeight;
   int m_nMaxBitsPerPixel;

   int m_nTotalPageSegments;
   int m_nTotalMapPageSegs;
   int m_nTotalImgObjects;
   int m_nTotalImImgObjects;

   boolean m_bIsIoca = false;
   boolean m_bIsAfp = false;
   boolean m_bDocPresent = false;   // True when a document file is present.
   boolean m_bMedBitmapStart;       // Set while a medium bitmap is being created.

   MAPPAGESEG m_pMapPageSegs;
   PAGESEGPOINTER m_pPageSegPoint;
   IMGOBJECT m_pImgObjects;
   IMIMAGE m_pImImages;
   OVERLAY m_pOverlays;    // Overlays of this page.

   float m_fIncActualSize; // Scale factor applied to the page size.
   int m_bFormOverlay;     // Non-zero when the page shows a form overlay.

   MSIoca pstIoca = null;

   FileDownLoad fileDownLoad = null;

   boolean m_bParsed;
   float m_fMedGapXInch;
   float m_fMedGapYInch;
   float m_fAltPageSizeXInch;
   float m_fAltPageSizeYInch;
   int m_nTotalOverlays;
   int m_nPageNo;
   DESCRIPTOR m_pstPageDescriptor;
   int dwReturn = 0;
   BufferedImage m_img = null;
   Vector mImageCountVector = null;
   Vector ptocaIndexes = null;
   int m_nColorDepth;

   int m_TraceLevel = 0;


   public void ParsePage_T(FileDownLoad pDownLoadPtr, int nCurPageNo, boolean bFirstCall,
                        MEDMAP pstStartMedMaps, OVERLAY pstStartResOvlys, int bfoundMMap,
                        DESCRIPTOR pstDocDescriptor, CMBDocumentEngineCallbacks provider,
                        Vector vTmpImageCount, Vector vPtocaIndexes) throws Exception
   {
      if (m_TraceLevel==2 || m_TraceLevel==3)
         MSTechTrace.engineCallbacks.trace("MSPage.ParsePage_T() entered.");

      fileDownLoad = pDownLoadPtr;
      mImageCountVector = vTmpImageCount;
      ptocaIndexes = vPtocaIndexes;
      IMGOBJECT m_pstImgObj = m_pImgObjects;
      int nTotImgObjects = 0;
      m_fIncActualSize = CSrcFile.m_fIncValue;
      pstIoca = null;
      MSIoca pstTempIoca = null;
      MSLoadOvly objLoadOvlyFile;
      OVERLAY m_pstOverlays = null;
      DESCRIPTOR pstOvlyDesc = null;

      m_pstOverlays   = m_pOverlays; // Walk the page overlays without moving the page's list head.

      m_fIncActualSize = 2.46F;

      if (m_TraceLevel==3)
         MSTechTrace.engineCallbacks.trace("Total Overlays : "+m_nTotalOverlays);
      for (int i=0; i<m_nTotalOverlays; i++)
      {
         OVERLAY oPageOverlaysLocal=m_pstOverlays;
         if (oPageOverlaysLocal.bFormOverlay)
         {
            objLoadOvlyFile = new MSLoadOvly();
            objLoadOvlyFile.LoadOvlyFile(oPageOverlaysLocal, provider, true, mImageCountVector);
         }

         if (m_pstOverlays != null)
            m_pstOverlays = m_pstOverlays.pNext;
         else
            m_pstOverlays = oPageOverlaysLocal.pNext;
      }
      if ((m_bFormOverlay == 0) || (m_bDocPresent))
         // There is a document present or no form.
         pstOvlyDesc = m_pstPageDescriptor;
      else
         // There is no document, hence the form.
         pstOvlyDesc = m_pOverlays.pstPageDescriptor;


      // Fall back to the document descriptor when the page has none.
      if (pstOvlyDesc == null)
         pstOvlyDesc = pstDocDescriptor;

      if (!m_bIsIoca)
      {
         dwReturn = ForSingleIoca(fileDownLoad);

         if (pstOvlyDesc == null)
         {
            m_pstPageDescriptor = new DESCRIPTOR();
            pstOvlyDesc = m_pstPageDescriptor;
         }

         // Page resolution and size in inches.

         if (pstOvlyDesc.nXpgBase == 0)
         m_fXPageResInch = pstOvlyDesc.nXpgUnits *
                        1.0F / 10.0F;
         else
         m_fXPageResInch = pstOvlyDesc.nXpgUnits *
                        2.54F / 10.0F;


         // Multiplied by 1.0F to ensure a floating point division.
         m_fPageSizeXInch = pstOvlyDesc.nXpgSize * 1.0F / m_fXPageResInch;


         if (pstOvlyDesc.nYpgBase == 0)
            m_fYPageResInch = pstOvlyDesc.nYpgUnits * 1.0F /
                           10.0F;
         else
            m_fYPageResInch = pstOvlyDesc.nYpgUnits * 2.54F /
                           10.0F;

         m_fPageSizeYInch = pstOvlyDesc.nYpgSize * 1.0F / m_fYPageResInch;


         // Calculate the Medium map gap...
         if ((m_pu8InvkMedMapName != null) && (pstDocDescriptor != null))
         {
            MEDMAP pstTmpMedMap = pstStartMedMaps;

            if (nCurPageNo > m_nPageNo - 1)
            {
               int nLastPageNo = m_nPageNo - 1;
            }

            for (int i = 0; i < nCurPageNo; i++)
            {
               // Use the first medium map whose name matches the invoked one.

               if (BinCompare(m_pu8InvkMedMapName, pstTmpMedMap.
                             pchMedMapName, 8))
               {
                  FindMedGap(pstDocDescriptor, pstTmpMedMap);
                  break;
               } // Only First Occurence

               pstTmpMedMap = pstTmpMedMap.pNext;
            } // End of FindMedMap.

            if (pstTmpMedMap != null)
               FindMedGap(pstDocDescriptor, pstTmpMedMap);
         } // End of Setup Medium Maps.

         //------------------------------------------------------------------

         m_nMaxBitsPerPixel = 1;
         DecompImgObjects(fileDownLoad, bFirstCall, pstTempIoca);


         // Halve the scale when the page holds no images or page segments.
         m_fIncActualSize = (m_nTotalImgObjects == 0) && (m_nTotalImImgObjects == 0) && (m_nTotalPageSegments == 0) ?
 m_fIncActualSize/2 : m_fIncActualSize;


         m_fAltPageSizeXInch = m_fPageSizeXInch * 
                              m_fIncActualSize;
         m_fAltPageSizeYInch = m_fPageSizeYInch *
                              m_fIncActualSize;

         // Convert the inches to pixels.

         m_nAltPageWidth = (int) (m_fAltPageSizeXInch * m_fXScrRes + 0.5F);
         m_nAltPageHeight = (int) (m_fAltPageSizeYInch * m_fYScrRes + 0.5F);


         m_fWidthDecrRatio = m_nAltPageWidth / (float) (pstOvlyDesc.nXpgSize);
         m_fHeightDecrRatio = m_nAltPageHeight / (float) (pstOvlyDesc.nYpgSize);



         // Add the medium map gap to the page size.
         m_fAltPageSizeXInch = (m_fPageSizeXInch +
                               m_fMedGapXInch) * 
                              m_fIncActualSize;
         m_fAltPageSizeYInch = (m_fPageSizeYInch +
                               m_fMedGapYInch) * 
                              m_fIncActualSize;

         // Convert the inches to pixels.
         m_nAltPageWidth = (int) ((m_fAltPageSizeXInch * m_fXScrRes) +
                                  0.5);
         m_nAltPageHeight = (int) ((m_fAltPageSizeYInch * m_fYScrRes) +
                                   0.5);
         if (m_TraceLevel==3)
         {
            MSTechTrace.engineCallbacks.trace(new StringBuffer().append("Page Width : ").append(m_nAltPageWidth).toString());
            MSTechTrace.engineCallbacks.trace(new StringBuffer().append("Page Height : ").append(m_nAltPageHeight).toString());
         }

         m_fPagePosX = m_fMedGapXInch * m_fXScrRes * m_fIncActualSize;

         m_fPagePosY = m_fMedGapYInch * m_fYScrRes * m_fIncActualSize;


         ExtractPtocaObjects(fileDownLoad);
      }
      else
      {
         if (m_pImgObjects.m_pstIoca == null)
         {
            pstIoca = new MSIoca();
            pstIoca.m_bIsAfp = m_bIsAfp;
            m_pImgObjects.m_pstIoca = pstIoca;
         }
         else
         {
            pstIoca = m_pImgObjects.m_pstIoca;
         }

         dwReturn = ForSingleIoca(fileDownLoad);

         if (pstIoca.m_nXRes == 0)
            m_nAltPageWidth = pstIoca.m_nImgWidth;
         else
            m_nAltPageWidth = (int) (pstIoca.m_nImgWidth / (pstIoca.m_nXRes *
               2.54 / 100.0) * m_fXScrRes + 0.5);

         if (pstIoca.m_nYRes == 0)
            m_nAltPageHeight = pstIoca.m_nImgHeight;
         else
            m_nAltPageHeight = (int) (pstIoca.m_nImgHeight / (pstIoca.m_nYRes *
               2.54 / 100.0) * m_fYScrRes + 0.5);

         m_fWidthDecrRatio = m_nAltPageWidth / (float) (pstIoca.m_nImgWidth);
         m_fHeightDecrRatio = m_nAltPageHeight / (float) (pstIoca.m_nImgHeight);


         m_nMaxBitsPerPixel = pstIoca.m_nBitsPerPixel;
      }



      if (m_bIsAfp)
      {
         if (m_nMaxBitsPerPixel == 1)
            m_nMaxBitsPerPixel = 4;
         else
            m_nMaxBitsPerPixel = 24;  // create a 24-bit color image

      }

      if (!m_bIsIoca && (dwReturn != 1))
      {
         m_nColorDepth = 8;
      }
      else if (dwReturn == 1)
      {
         m_nColorDepth = m_pImgObjects.m_pstIoca.m_nBitsPerPixel;
         m_IfdBlock.unXRes = (int) ( (float) m_pBitmapInfo.bmiHeader.biXPelsPerMeter /
                                   CSrcFile.METERTOSCALEFACTOR);
         m_IfdBlock.unYRes = (int) ( (float) m_pBitmapInfo.bmiHeader.biYPelsPerMeter /
                                   CSrcFile.METERTOSCALEFACTOR);
      }
      else
         m_nColorDepth = pstIoca.m_nBitsPerPixel;


      m_img = new BufferedImage(m_nAltPageWidth, m_nAltPageHeight,
                            BufferedImage.TYPE_BYTE_INDEXED, MERGE.GetColorModel());

      m_IfdBlock.isOurClrTbl = true;

      g2D = (Graphics2D)m_img.getGraphics();
      Arrays.fill(((DataBufferByte) m_img.getRaster().getDataBuffer()).getData(), (byte) 255);
      if (!m_bIsIoca && (dwReturn != 1))
      {
         MergeImageObjects();
         g2D = (Graphics2D)m_img.getGraphics();
         MergePtocaObjects(fileDownLoad);

         if ((m_nTotalPageSegments != 0) || (m_nTotalMapPageSegs != 0) ||
             (m_nTotalImImgObjects != 0))
            MergePageSegments(fileDownLoad, bFirstCall, m_pPageSegPoint, m_pMapPageSegs,
                           m_nTotalPageSegments, m_nTotalMapPageSegs, m_img);

         if (m_nTotalImImgObjects > 0)
               MergeRasterImages(fileDownLoad,
                                 m_pImImages, 
                                 0.0f,
                                 0.0f,
                                 bFirstCall, 
                                 m_nTotalImImgObjects, m_img);


         if ((m_pu8InvkMedMapName[0] & 0xff) > 0)
         {
            // An invoked medium map name is present.
            MEDMAP pstMedmap = pstStartMedMaps;
            int pageNo = nCurPageNo==0 ? 0 : nCurPageNo;
            pageNo = pageNo>m_nPageNo-1 ? m_nPageNo-1 : pageNo;
            pageNo = pageNo>nCurPageNo-1 ? nCurPageNo-1 : pageNo;
            for (int i = 0; i < pageNo; i++)
               pstMedmap = pstMedmap.pNext;

            if (!pstMedmap.hMediumBitmap)
            {
               m_bMedBitmapStart = true;
               CreateMediumBitmap(fileDownLoad,
                                  pstMedmap,
                                  m_pBitmapInfo,
                                  pstStartResOvlys, bfoundMMap, m_nUncompSize);
               m_bMedBitmapStart = false;

            }

            MEDMAP pstNxtMedMap = pstMedmap.pNext;
         }
         else if (nCurPageNo > 0)
         {
            MEDMAP pTmpMedMap = pstStartMedMaps;
            for (int i = 0; i < nCurPageNo - 1; i++)
               pTmpMedMap = pTmpMedMap.pNext;

            if ((pTmpMedMap.nTotMapMedOvlys > 0) &&
               (!pTmpMedMap.hMediumBitmap))
            {
               m_bMedBitmapStart = true;
               CreateMediumBitmap( fileDownLoad,
                                  pTmpMedMap,
                                  m_pBitmapInfo,
                                  pstStartResOvlys, bfoundMMap, m_nUncompSize);
               m_bMedBitmapStart = false;

            }
         }

         m_pBitmapInfo.bmiHeader.biXPelsPerMeter = 
             (int) (m_fXScrRes * m_fIncActualSize * 100.0F / 2.54 + 0.5);
         m_pBitmapInfo.bmiHeader.biYPelsPerMeter = 
             (int) (m_fYScrRes * m_fIncActualSize * 100.0F / 2.54 + 0.5);

         m_IfdBlock.unXRes = (int) ( (float) m_pBitmapInfo.bmiHeader.biXPelsPerMeter /
                                   CSrcFile.METERTOSCALEFACTOR);
         m_IfdBlock.unYRes = (int) ( (float) m_pBitmapInfo.bmiHeader.biYPelsPerMeter /
                                   CSrcFile.METERTOSCALEFACTOR);
      }
      else if (dwReturn == 1)
      {
         m_img = m_pImgObjects.m_pstIoca.getImage();
      }
      else
      {
         m_img = pstIoca.getImage();
      }

      if (m_img != null)
      {
         m_IfdBlock.nImageWidth = m_img.getWidth();
         m_IfdBlock.nImageHeight = m_img.getHeight();
         try
         {
            m_IfdBlock.pu8ImageData = ((DataBufferByte) m_img.getRaster().getDataBuffer()).getData();
            m_IfdBlock.ICM = (IndexColorModel)m_img.getColorModel();
            m_IfdBlock.nColorDepth = m_IfdBlock.ICM.getPixelSize();
         }
         catch (Exception e)
         {
            m_IfdBlock.nImageWidth = pstIoca.Attribs.nImageWidth;
            m_IfdBlock.nImageHeight = pstIoca.Attribs.nImageHeight;
            m_IfdBlock.pu8ImageData = pstIoca.Attribs.pu8ImageData;
            m_IfdBlock.ICM = null;
            m_IfdBlock.nBitsPerPixel = 24;
            m_IfdBlock.nColorDepth = 24;

         }
      }
      else
      {
         m_IfdBlock.nImageWidth = pstIoca.Attribs.nImageWidth;
         m_IfdBlock.nImageHeight = pstIoca.Attribs.nImageHeight;
         m_IfdBlock.pu8ImageData = pstIoca.Attribs.pu8ImageData;
         m_IfdBlock.ICM = null;
         m_IfdBlock.nBitsPerPixel = 24;
         m_IfdBlock.nColorDepth = 24;
      }

      m_bParsed = true;

      g2D = null;
      pstIoca = null;

      if (m_TraceLevel==2 || m_TraceLevel==3)
         MSTechTrace.engineCallbacks.trace("MSPage.ParsePage_T() exited.");
   }


   public int MergePageSegments(FileDownLoad pDownLoadPtr, 
                                boolean bFirstCall,
                                PAGESEGPOINTER pstPageSegPoint,
                                MAPPAGESEG pstMapPageSeg,
                                int nTotPageSegs,
                                int nTotMapPageSegs,
                                BufferedImage imgPage) throws Exception
   {
      if (MSTechTrace.m_bTraceEnabled)
         return MergePageSegments_T(pDownLoadPtr, 
                                bFirstCall,
                                pstPageSegPoint,
                                pstMapPageSeg,
                                nTotPageSegs,
                                nTotMapPageSegs,
                                imgPage);


      byte[] achPageSegName = new byte[9];
      byte[] achCurPageSegName = new byte[9];
      for (int i = 0; i < nTotPageSegs; i++)
      {
         int nTotImImages = pstPageSegPoint.pPageSegment.nTotImImages;
         
         MergeRasterImages(pDownLoadPtr, 
                           pstPageSegPoint.pPageSegment.pImImage, 
                           pstPageSegPoint.nXpsOset * 
                           m_fWidthDecrRatio, 
                           pstPageSegPoint.nYpsOset * 
                           m_fHeightDecrRatio,
                           bFirstCall, 
                           nTotImImages, imgPage);
         int nTotImgObjects = pstPageSegPoint.pPageSegment.nTotImgObjects;

         MergeAfpImgObjects(pDownLoadPtr, 
                             pstPageSegPoint.pPageSegment.pImgObjects, 
                             pstPageSegPoint.nXpsOset,
                             pstPageSegPoint.nYpsOset, 
                             nTotImgObjects, bFirstCall);

         pstPageSegPoint = pstPageSegPoint.pNext;
      }
      return 0;
   }

   public int MergePageSegments_T(FileDownLoad pDownLoadPtr, 
                                boolean bFirstCall,
                                PAGESEGPOINTER pstPageSegPoint,
                                MAPPAGESEG pstMapPageSeg,
                                int nTotPageSegs,
                                int nTotMapPageSegs,
                                BufferedImage imgPage) throws Exception
   {
      if (m_TraceLevel==2 || m_TraceLevel==3)
         MSTechTrace.engineCallbacks.trace("MSPage.MergePageSegments_T() entered.");

      byte[] achPageSegName = new byte[9];
      byte[] achCurPageSegName = new byte[9];
      if (m_TraceLevel==3)
         MSTechTrace.engineCallbacks.trace(new StringBuffer().append("Total Page Segments : ").append(nTotPageSegs).toString());
      for (int i = 0; i < nTotPageSegs; i++)
      {
         int nTotImImages = pstPageSegPoint.pPageSegment.nTotImImages;
         
         MergeRasterImages(pDownLoadPtr, 
                           pstPageSegPoint.pPageSegment.pImImage, 
                           pstPageSegPoint.nXpsOset * 
                           m_fWidthDecrRatio, 
                           pstPageSegPoint.nYpsOset * 
                           m_fHeightDecrRatio,
                           bFirstCall, 
                           nTotImImages, imgPage);
         int nTotImgObjects = pstPageSegPoint.pPageSegment.nTotImgObjects;

         MergeAfpImgObjects(pDownLoadPtr, 
                             pstPageSegPoint.pPageSegment.pImgObjects, 
                             pstPageSegPoint.nXpsOset,
                             pstPageSegPoint.nYpsOset, 
                             nTotImgObjects, bFirstCall);

         pstPageSegPoint = pstPageSegPoint.pNext;
      }

      if (m_TraceLevel==2 || m_TraceLevel==3)
         MSTechTrace.engineCallbacks.trace("MSPage.MergePageSegments_T() exited.");

      return 0;
   }
}
