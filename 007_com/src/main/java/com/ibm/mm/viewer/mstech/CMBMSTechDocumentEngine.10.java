package com.ibm.mm.viewer.mstech;

import com.ibm.mm.viewer.CMBDocumentEngine;
import com.ibm.mm.viewer.CMBDocumentEngineException;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.OutputStream;

// This file shows one part of the CMBMSTechDocumentEngine class. This part handles page
// resolution, rotation, cropping, burning annotations and moving pages between documents.
// Members used here but declared elsewhere in the class:
//   public int getNumberOfPages(Object hDocument) throws CMBDocumentEngineException
//   public double getPageHeight(Object hPage) throws CMBDocumentEngineException
//   public double getPageWidth(Object hPage) throws CMBDocumentEngineException
//   public void writePage(Object hPage, int rotation, double scale, boolean enhance, boolean invert, boolean withAnnotations, OutputStream output, String destMimeType) throws IOException, CMBDocumentEngineException
//   private void loadPageData(Page PageObj) throws Exception
//   private void RenderTextOnPage(Page PageObj) throws Exception
public final class CMBMSTechDocumentEngine extends CMBDocumentEngine {		
    // last known file type and resolution, reused by getAnnotationPosition and getImageResolution
    int nPrevFileType = 0;
    /**
     * Holds the last computed resolution, possibly with a flag bit. It is the fallback when a
     * later lookup fails.
     */
    int nPrevResolution = 0;
    
    /**
     * Each mask is one flag bit, from bit 24 to bit 28, OR-ed into a scaled resolution to carry
     * its unit case.
     */
    int mask = 0x1000000;
    int mask1 = 0x2000000;
    int mask2 = 0x4000000;
    int mask3 = 0x8000000;
    int mask4 = 0x10000000;

    public void writePage(Object hPage, int rotation, double scale, boolean enhance, boolean invert,
            boolean withAnnotations, OutputStream output, String destMimeType, String resourcePrefix)
    throws IOException, CMBDocumentEngineException {
        // resourcePrefix is not passed on to the eight-argument writePage.
        writePage( hPage, rotation, scale, enhance, invert, withAnnotations, output, destMimeType );
    }
	public void writePageResource(Object hPage, String resourceId, int rotation, double scale, boolean enhance,
			boolean invert, boolean withAnnotations, OutputStream output) throws IOException, CMBDocumentEngineException
	{ 
	}
        
    /** returns the X resolution of the page */
    public int getPageXResolution(Object hPage)throws CMBDocumentEngineException{
        
        if (hPage == null)
            throw new CMBDocumentEngineException("Page Object is null in call to getPageXResolution Inso");
        try {
        Page page = (Page) hPage; 
        try{
                // Falls back from the IFD's original resolution to the page's, then to
                // m_nXResolution. Any exception in the lookup, such as a missing IFD, also yields
                // m_nXResolution.
                if (page.m_Ifd.nOriginalXRes != -1 )
                {
                        // A quarter turn swaps the axes, so the X resolution is the original Y.
                        if (page.m_iRotation == 1 || page.m_iRotation == 3)
                        {
                                return page.m_Ifd.nOriginalYRes;
                        }
                        else
                        {
                                return page.m_Ifd.nOriginalXRes;
                        }
                }
                else if(page.nOriginalXRes != -1){
                   return page.nOriginalXRes;
                }
                else
                    return  page.m_nXResolution;
            }catch(Exception e1){
                    return  page.m_nXResolution;
            }
        } catch (Exception e) {
           throw new CMBDocumentEngineException(e.getMessage(),e);               
        }
    }
        
    /** returns the Y resolution of the page */
    public int getPageYResolution(Object hPage)throws CMBDocumentEngineException{
        if (hPage == null)
            throw new CMBDocumentEngineException("Page Object is null in call to getPageYResolution Inso");
        try {
        Page page = (Page) hPage;     
        try{
                if (page.m_Ifd.nOriginalYRes != -1)
                {
                        // A quarter turn swaps the axes, so the Y resolution is the original X.
                        if (page.m_iRotation == 1 || page.m_iRotation == 3)
                        {
                                return page.m_Ifd.nOriginalXRes;
                        }
                        else
                        {
                                return page.m_Ifd.nOriginalYRes;
                        }
                }
                else if(page.nOriginalXRes != -1) {
                        return page.nOriginalYRes;
               }    
                else
                    return  page.m_nYResolution;
        }catch(Exception e1){
                return page.m_nYResolution ;
        }   
        } catch (Exception e) {
           throw new CMBDocumentEngineException(e.getMessage(),e); 
        }     
    }

    /** returns the resolution of the document's first part, depending on the file type;
     * for TIFF files, resolution unit flags (mask..mask4) may be set in the high bits */
    public int getAnnotationPosition(Object hDoc) throws CMBDocumentEngineException {
        int nFileType = 0;
        try {
        Document doc = (Document) hDoc;
        if(doc.nFileType == null){
           // Without a type array, the type held in nPrevFileType is used.
           nFileType = nPrevFileType;
        }else{
           // Only the first part's type is used.
           nFileType = doc.nFileType[0];
        }
        IFDBLOCK   IfdBlock = null;
        int unRUnit = 0;
        switch (nFileType) {
            case 2:
                MSTiff pTif = (MSTiff) doc.PartObjects[0];
                // wait until at least one page of the stream is available
                while(doc.StreamFile[0].nTotPagesUntilNow < 1){
                    // Object.wait must be called while holding the monitor of m_o1, or it throws
                    // IllegalMonitorStateException.
                    synchronized (doc.StreamFile[0].m_o1) {
                        try{
                            doc.StreamFile[0].m_o1.m_PagesTillNow = true;
                            doc.StreamFile[0].m_o1.m_Pages = 1;
                            if(doc.StreamFile[0].bTotPagesFound)
                                throw new CMBDocumentEngineException("Invalid Input Stream Data");
                            if(doc.fileDownLoad[0].outOfMemory){
                                throw doc.fileDownLoad[0].m_MemoryError;
                            }
                            doc.StreamFile[0].m_o1.wait(10);
                        }catch (CMBDocumentEngineException ee) {
                            throw new CMBDocumentEngineException(ee.getMessage(),ee);               
                        }catch (Exception ee) {
                        }
                    }
                }
                IfdBlock = pTif.getIfdBlock(0);
                
                unRUnit = IfdBlock.unRUnit;
                // Resolutions are returned scaled by 7, so 200 dpi gives 1400. Unit flags go in
                // bits 24 to 28, so the scaled value must stay below 0x1000000.
                nPrevResolution =      IfdBlock.m_nResolution*7; 
                // A zero m_nResolution gives 1400, which the rotation check below can still
                // replace.
                if(nPrevResolution == 0)
                    nPrevResolution = 1400;

                Page tempPage = null;
                tempPage = (Page) doc.pages.get(0);
                if(tempPage != null)
                {
                        // When the first page exists, its rotation-adjusted original resolution
                        // replaces the IFD value above. Quarter turns (1 or 3) swap X and Y.
                        if (tempPage.m_iRotation == 1 || tempPage.m_iRotation == 3){
                            nPrevResolution = IfdBlock.nOriginalYRes*7;
                        }else{
                            nPrevResolution = IfdBlock.nOriginalXRes*7;
                        }
                }
                // An actualResChk of 1 always yields mask4. Otherwise a unit of 1 or 3, or a zero
                // X or Y resolution, picks one flag through addResolutionUnit. For example, 1400
                // with unit 1 and a nonzero vcXRes becomes 1400 | 0x1000000 = 16778616.
                if(((unRUnit == 1) || (unRUnit == 3))&&(IfdBlock.actualResChk != 1)){
                    nPrevResolution = addResolutionUnit(nPrevResolution,unRUnit,IfdBlock.vcXRes); 
                }
                else if(IfdBlock.actualResChk == 1){
                    nPrevResolution = nPrevResolution|mask4;
                }else if (IfdBlock.vcXRes == 0 || IfdBlock.vcYRes == 0){
                    nPrevResolution = addResolutionUnit(nPrevResolution,unRUnit,IfdBlock.vcXRes);
                }
                break;
            case 1:
                MSBmp pBmp = (MSBmp) doc.PartObjects[0];
                if (!pBmp.m_bLoaded) {
                    pBmp.LoadPage();
                }
                if (pBmp.m_nXResolution == 0) {
                    // A BMP without a resolution yields 700.
                    nPrevResolution = 700;
                } else {
                    // For example, an m_nXResolution of 3780 gives 3780 * 10000 * 0.21 / 11826 =
                    // 671 after truncation.
                    nPrevResolution = (int) ((((pBmp.m_nXResolution * 10000 * 0.21)) / 11826.0));
                }
                break;				
            case 8:
                MSJpeg pJpeg = (MSJpeg) doc.PartObjects[0];
                if (!pJpeg.m_bLoaded) {
                    pJpeg.LoadFile();
                }
                nPrevResolution = pJpeg.m_nDPI*7; 
                break;                
            case 3: 
                MSModca modca = (MSModca) doc.PartObjects[0];
                // Sleeps in 50 ms steps with no time limit until the image stream is complete.
                // Interrupts are swallowed.
                while(!doc.StreamFile[0].m_isImageComplete){
                    try {
                        Thread.sleep(50);
                    } catch (Exception e) {
                    }
                }
                nPrevResolution = modca.getImageResolution();
                break;
            case 4:
                MSDcx DcxObj = (MSDcx) doc.PartObjects[0];
                DcxObj.ReadDcxHeader(1);
                IfdBlock = DcxObj.getIfdBlock();
                nPrevResolution = IfdBlock.unXRes*7;
                break;
            case 5:
                MSPcx PcxObj = (MSPcx) doc.PartObjects[0];
                PcxObj.ReadPcxHeader(0);
                IfdBlock = PcxObj.getIfdBlock();
                nPrevResolution = IfdBlock.unXRes*7;
                break;
            case 7:
                // Type 7 and unknown types both give 685.
                nPrevResolution = 685;
                break;
            default:
                nPrevResolution = 685;
                break;
        }
       }catch (CMBDocumentEngineException ee) {
            throw new CMBDocumentEngineException(ee.getMessage(),ee);               
        }catch (Exception ee) {
        if(nPrevResolution == 0){
            nPrevResolution = 1400;
        }
       }catch(Throwable ee){
           // Errors and other throwables are wrapped in CMBDocumentEngineException.
           throw new CMBDocumentEngineException(ee.getMessage(),ee); 
       }
        return nPrevResolution;
    }
    
    /**
     * Sets at most one flag, by precedence: unit 1 with vcRes gives mask, unit 1 without vcRes
     * gives mask2, vcRes 0 gives mask1, unit 3 gives mask3. Any other case returns Position
     * unchanged.
     */
    private int addResolutionUnit(int Position,int ResolutionUnit,int vcRes){
        int value = Position;
        if((ResolutionUnit == 1) && (vcRes != 0)){
            value = value | mask;
            return value;
        }else if((ResolutionUnit == 1) && (vcRes == 0)){
            value = value | mask2;
            return value;
        }else if((vcRes == 0)){
            value = value | mask1;
            return value;
        }else if(ResolutionUnit == 3){
            value = value | mask3;
            return value;
        }
        return Position;
    }
    
    /**
     * Clears only the first flag found, in the order mask, mask1, ..., mask4. A value carrying two
     * flags keeps the second one.
     */
    private int removeResolutionUnit(int PositionwithResolutionUnit){
        int value =  PositionwithResolutionUnit;
        int val = 0;
        int val1 = 0;
        int val2 = 0;
        int val3 = 0;
        int val4 = 0;
        val = PositionwithResolutionUnit&mask;
        if(mask == val){
            value = PositionwithResolutionUnit&~mask;
            return value;
        }
        val1 = PositionwithResolutionUnit&mask1;
        if(mask1 == val1){
            value = PositionwithResolutionUnit&~mask1;
            return value;
        }
        val2 = PositionwithResolutionUnit&mask2;
        if(mask2 == val2){
            value = PositionwithResolutionUnit&~mask2;
            return value;
        }
        val3 = PositionwithResolutionUnit&mask3;
        if(mask3 == val3){
            value = PositionwithResolutionUnit&~mask3;
            return value;
        }
        val4 = PositionwithResolutionUnit&mask4;
        if(mask4 == val4){
            value = PositionwithResolutionUnit&~mask4;
            return value;
        }
        return PositionwithResolutionUnit;
    }
    
    /** returns the resolution (X and Y) of the document's image
     * @throws java.lang.Exception if an error occurs while reading the resolution of the image
     * @return the resolution in the form of a java.awt.Point
     */    
    private Point getImageResolution(Object o, int p) throws Exception {
        int res = 0;
        
        try {

        ((Document) o).nFileType[0] = nPrevFileType;
        
        res = getAnnotationPosition(o);
        res = removeResolutionUnit(res);
        // A zero resolution falls back to the stored value without its flag, then to 2100. X and Y
        // in the returned Point are always equal.
        if (res == 0) {
            nPrevResolution = removeResolutionUnit(nPrevResolution);
            if(nPrevResolution == 0)
                nPrevResolution = 2100;
            return new Point(nPrevResolution, nPrevResolution);
        }
        return new Point(res, res);
        }catch (CMBDocumentEngineException ee) {
        	throw new CMBDocumentEngineException(ee.getMessage(),ee);
        }catch (Exception ee) {
        	return new Point(2100, 2100);
        }
    }
    public boolean canManipulatePages(Object document) {
        // CMBDocumentEngineException is thrown here without a throws clause, so it is unchecked.
        // These checks return true for any non-null argument.
        if (document == null)
            throw new CMBDocumentEngineException("Document can't be null");
        return true;
    }
    public boolean canCropPage(Object page) {
        if (page == null)
            throw new CMBDocumentEngineException("Page can't be null");
        return true;
    }
    public boolean canBurnAnnotations(Object document) {
        if (document == null)
            throw new CMBDocumentEngineException("Document can't be null");
        return true;
    }
    public Object createDocument() {
        return new Document(true);
    }
    
    /** rotates the page */
    public void rotatePage(Object page, int rotation) {
        // Rotation is a count of quarter turns, from 0 to 3.
        if (rotation < 0 || rotation > 3)
            throw new CMBDocumentEngineException("Invalid Parameter: ( 0 <= Rotation <= 3 )");
        Page tPage = (Page) page;
        tPage.rotate(rotation);
        // pageModified is set only when the resulting rotation is nonzero, and it is never cleared
        // here.
        if (tPage.m_iRotation != 0)
            tPage.pageModified = true;
        // For an odd turn, both the current and the original X and Y resolutions are swapped so
        // they follow the turned axes.
        if (rotation == 1 || rotation == 3) {
            int temp = tPage.m_nXResolution;
            tPage.m_nXResolution = tPage.m_nYResolution;
            tPage.m_nYResolution = temp;
            temp = tPage.nOriginalXRes;
            tPage.nOriginalXRes = tPage.nOriginalYRes;
            tPage.nOriginalYRes = temp;
        }
    }

    /** crops the page */
    public void cropPage(Object page, Rectangle cropRect) {
        try {
            if (cropRect.x < 0)
                throw new CMBDocumentEngineException("Invalid Parameter of cropping rectangle: x should be \t( 0 <= x <= width of image )");
            if (cropRect.y < 0)
                throw new CMBDocumentEngineException("Invalid Parameter of cropping rectangle: y should be \t( 0 <= y <= height of image )");
            if (cropRect.width <= 0)
                throw new CMBDocumentEngineException("Invalid Parameter of cropping rectangle:  width should be  > 0");
            if (cropRect.height <= 0)
                throw new CMBDocumentEngineException("Invalid Parameter of cropping rectangle:  height should  be  > 0");
                
            Page tPage = (Page) page;
            // Expected buffer size in bytes is each row rounded up to whole bytes, times height
            // and depth. For example, width 100, height 50 and depth 1 give 13 * 50 = 650.
            int imgSize = (((tPage.ImageWidth + 7) / 8) * tPage.ImageHeight ) * tPage.ColorDepth;
            int tempWidth, tempHeight;
                
            loadPageData(tPage);
        
            //check if we should scale
            if (imgSize != tPage.ImageBuffer.length) {
                // A buffer that does not match is treated as stored at unequal resolutions. A
                // 1-bit page is stretched along its lower-resolution axis to square pixels: X 200,
                // Y 100 and height 1100 become height 2200 and Y 200.
                if (tPage.m_nXResolution > tPage.m_nYResolution && tPage.ColorDepth == 1) {
                    tPage.ImageHeight = (int)((double)tPage.ImageHeight * (double)((tPage.m_nXResolution * 1.0)/tPage.m_nYResolution) + 0.5);
                    tPage.m_nYResolution = tPage.m_nXResolution;
                } else if (tPage.m_nYResolution > tPage.m_nXResolution && tPage.ColorDepth == 1) {
                    tPage.ImageWidth = (int)((double)tPage.ImageWidth * (double)((tPage.m_nYResolution * 1.0)/tPage.m_nXResolution) + 0.5);
                    tPage.m_nXResolution = tPage.m_nYResolution;
                }
            }
            // Bounds are checked against the size after that stretching.
            tempWidth = (int)getPageWidth(tPage);
            tempHeight = (int)getPageHeight(tPage);
            if (cropRect.x > tempWidth)
                throw new CMBDocumentEngineException("Invalid Parameter of cropping rectangle: x should be ( 0 <= x <= width of image )");
            if (cropRect.y > tempHeight)
                throw new CMBDocumentEngineException("Invalid Parameter of cropping rectangle: y should be \t( 0 <= y <= height of image )");
            if (cropRect.width > tempWidth)
                throw new CMBDocumentEngineException("Invalid Parameter of cropping rectangle:  width should be  < image's width");
            if (cropRect.height > tempHeight)
                throw new CMBDocumentEngineException("Invalid Parameter of cropping rectangle:  height should be  < image's height");
            if ((cropRect.x + cropRect.width) > tempWidth)
                throw new CMBDocumentEngineException("Invalid Parameter: Cropping rectangle should be inside the bounds of image");
            if ((cropRect.y + cropRect.height) > tempHeight)	
                throw new CMBDocumentEngineException("Invalid Parameter: Cropping rectangle should be inside the bounds of image");
        
            // Text is rendered into the image before cropping, so it is cut along with the rest of
            // the page.
            if (!tPage.m_isLoaded && !tPage.m_bTextBurnedIn) {
                RenderTextOnPage(tPage);
            }
        
            tPage.crop(cropRect);
        }catch(Exception e){
            // Every Exception, including the parameter checks above and a null rectangle, ends
            // here, so none reaches the caller.
            System.out.println("Exception in cropPage Invalid Parameters");
        }
    }

    /** burns the annotations into the page */
    public void burnAnnotations(Object page) {
        if (page == null)
            throw new CMBDocumentEngineException("Page can't be null");
        Page tPage = (Page) page;
        tPage.burn();
    }

    /** moves pages (1-based) within a document or from one document to another */
    public void movePages(Object sourceDocument, int firstSourcePage, int lastSourcePage, Object destDocument, int destPage, boolean withAnnotations) {
        if (sourceDocument == null)
            throw new CMBDocumentEngineException("Source Document can't be null");
        if (destDocument == null)
            throw new CMBDocumentEngineException("Destination Document can't be null");
        if (firstSourcePage > lastSourcePage)
            throw new CMBDocumentEngineException("First page can't be greater than last page");
        if (firstSourcePage < 0 || lastSourcePage < 0 || destPage < 0)
            throw new CMBDocumentEngineException("Page number should be > 0 ");
		
        Document Src = (Document) sourceDocument;
        Document Dest = (Document) destDocument;
	
        // Page counts are refreshed before the range checks. Pages are 1-based, and destPage may
        // be one past the last page to append.
        Src.nTotPages = getNumberOfPages(Src);
        Dest.nTotPages = getNumberOfPages(Dest);
	
        if (firstSourcePage > Src.nTotPages || lastSourcePage > Src.nTotPages)
            throw new CMBDocumentEngineException("Page number can't be > total pages in source document");
        if (destPage > Dest.nTotPages + 1)
            throw new CMBDocumentEngineException("Page number can't be > total pages in destination document");
		
        Page page = null;
        
        if (Dest.equals(Src)) { //move within same document
            int temp = 0;
            int forIfdVector = 0;
            int length = lastSourcePage - firstSourcePage + 1;
            Page tempPage[] = new Page[length];
            IFDBLOCK ifds[] = new IFDBLOCK[length];
            // Removing the source range first shifts later pages down, so a later destination
            // moves back by the range length. For example, moving pages 2-3 to 5 in a 6-page
            // document inserts at 3, giving the order 1,4,2,3,5,6.
            if (destPage > firstSourcePage)
                destPage -= tempPage.length;
			
            for (int i = firstSourcePage, j = 0; i <= lastSourcePage; i++, j++) {
                // Always removes at firstSourcePage - 1, because each removal shifts the next
                // source page into that slot.
                tempPage[j] = (Page) Src.pages.get(firstSourcePage - 1);
                Src.pages.removeElementAt(firstSourcePage - 1);
                try {
                    // sac_Ifd is kept parallel to pages. A failure here, such as a document
                    // without a stream file, is ignored and leaves ifds[j] null.
                    ifds[j] = (IFDBLOCK) Src.StreamFile[0].sac_Ifd.elementAt(firstSourcePage - 1);
                    Src.StreamFile[0].sac_Ifd.removeElementAt(firstSourcePage - 1);
                }catch (Exception ignore) {}
            }
            forIfdVector = destPage;
            temp = destPage;
            for (int i = 0; i < tempPage.length; i++) {
                Src.pages.add(destPage++ - 1, tempPage[i]);
 				((Page) Src.pages.elementAt(temp++ - 1)) .pageModified = true;
		
		try {
                    Src.StreamFile[0].sac_Ifd.add(forIfdVector++ - 1, ifds[i]);
                }catch (Exception ignore) {}
            }
            tempPage = null;
            ifds = null;
        } else { //move from other document
            int temp = destPage;
            int forIfdVector = destPage;
            // All pages are inserted into Dest before any are removed from Src, so the i - 1
            // indices into Src stay valid. The same Page objects end up in Dest.
            for (int i = firstSourcePage; i <= lastSourcePage; i++) {
                page = (Page) Src.pages.get(i - 1);
                // Annotations are dropped unless requested or already burned into the image.
                if (!withAnnotations && !page.m_bAnnotationBurned)
		    page.m_pAnn = null;
                Dest.nTotPages++;
		Dest.pages.add(destPage++ - 1, page);
				((Page) Dest.pages.elementAt(temp++ - 1)) .pageModified = true;
		
		try {
                    // A null placeholder keeps Dest's sac_Ifd aligned with its pages.
                    Dest.StreamFile[0].sac_Ifd.add(forIfdVector++ - 1, null);
                }catch (Exception ignore) {}
            }
            for (int i = firstSourcePage; i <= lastSourcePage; i++) {
                Src.nTotPages--;
                Src.pages.removeElementAt(firstSourcePage - 1);
                try {
                    Src.StreamFile[0].sac_Ifd.removeElementAt(firstSourcePage - 1);
                }catch (Exception ignore) {}
            }
        }
        // isModified is set only on a document that still has pages.
        if (Src.pages.size() > 0)
        Src.isModified = true;
        if (Dest.pages.size() > 0)
        Dest.isModified = true;
    }
     }
