package com.ibm.mm.viewer;

import com.ibm.mm.viewer.annotation.CMBAnnotationSet;
import com.ibm.mm.viewer.annotation.CMBPageAnnotation;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterAbortException;
import java.awt.print.PrinterException;
import java.awt.print.PrinterGraphics;
import java.awt.print.PrinterJob;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.print.CancelablePrintJob;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.PageRanges;
import javax.swing.JPanel;

/**
 * PPagePrintable controls the rendering of the pages to be printed.
 */
class PPagePrintable implements Printable, Pageable {

    // Current print request attribute set for printing
    private PrintRequestAttributeSet aset = null;
    /*
     * The parent viewer for which this encapsulated page model is used.
     */
    private CMBGenericDocViewer _viewer;

    /** hold the graphics resolution */
    private static double PRINTER_GRAPHICS_RESOLUTION = 72d;

    /** the job that is processing this print request */
    private CancelablePrintJob _cpj;

    /** the pre-defined page format */
    private PageFormat _pageFormat;

    /**
     * the associated PPageModel to print
     */
    private PPageModel _pageModel;

    /** should annotations be printed? */
    private boolean _printAnno;

    /** the page scale, set at print time */
    private String _printScaleString;

    /** should we center on page or on image origin? (untransformed print) */
    private boolean _centerOnPage;

    /*
     * Cache of the currently printed image
     */
    private int cachePageNumber;
    private java.awt.Image cacheDocImage;
    private BufferedImage cachePrintImage;
    
    int pageRangeCount  = 0;

    ArrayList watermarkPrintables = new ArrayList();
    
    /**
     * constructor - initialize all protected members
     * @param model the PPageModel
     * @param pageFormat page format
     * @param viewerParent custom printing incudes the parent viewer
     */
    public PPagePrintable(final PPageModel model, PageFormat pageFormat, CMBGenericDocViewer viewerParent) {
        _pageModel = model;
        _pageFormat = pageFormat;
        _viewer = viewerParent;
    }

    /**
     * constructor - initialize all protected members and the print margins
     * @param model the PPageModel
     * @param props properties
     * @param viewerParent custom printing incudes the parent viewer
     */
    public PPagePrintable(final PPageModel model, Properties props, CMBGenericDocViewer viewerParent) {
        
        
        double leftMargin = 0.0d, rightMargin = 0.0d, topMargin = 0.0d, bottomMargin = 0.0d;

        _pageModel = model;
        _viewer = viewerParent;
        
        
        String docMIMEType = _pageModel.getDocument().getMimeType();
        // set the print margins
        String marginValues = props.getProperty("printmargins."+docMIMEType,"0,0,0,0");
        StringTokenizer marginValueTokens = new StringTokenizer(marginValues,", ");
        
        try{

            // convert margins into PostScript points if necessary (72 per inch) 
            // for Java printing
            Double margin = new Double(marginValueTokens.nextToken())*72d;
            leftMargin  =  margin<0?0:margin;

            margin = new Double(marginValueTokens.nextToken())*72d;
            topMargin  =  margin<0?0:margin;

            margin = new Double(marginValueTokens.nextToken())*72d;
            rightMargin  =  margin<0?0:margin;

            margin = new Double(marginValueTokens.nextToken())*72d;
            bottomMargin  =  margin<0?0:margin;

        } catch (NumberFormatException nfe){
            throw new CMBViewerException(PViewerUtilities.getMessage("DocumentViewer.InvalidPropertyValue", new Object[] {"printmargins."+docMIMEType}));
        } catch (NoSuchElementException nfe){
            throw new CMBViewerException(PViewerUtilities.getMessage("DocumentViewer.InvalidPropertyValue", new Object[] {"printmargins."+docMIMEType}));
        } 

        _pageFormat = PrinterJob.getPrinterJob().defaultPage();
        Paper paper = _pageFormat.getPaper();
        if (paper.getWidth()-(leftMargin+rightMargin)<0||paper.getHeight()-(topMargin+bottomMargin)<0){
            throw new CMBViewerException(PViewerUtilities.getMessage("DocumentViewer.InvalidPropertyValue", new Object[] {"printmargins."+docMIMEType}));
        }

        // set the margins
        paper.setImageableArea(
            leftMargin,
            topMargin,
            paper.getWidth()-(leftMargin+rightMargin),
            paper.getHeight()-(topMargin+bottomMargin));
            
        _pageFormat.setPaper(paper);

    }

    /**
     * Add a CMBCustomPageablePrintable (methods getPrintable()) to the watermarks e.g. text to be printed.
     * @param customPageablePrintable add a watermark for printing.
     */
    public void addWatermarkPrintable(CMBCustomPageablePrintable customPageablePrintable) {
        watermarkPrintables.add(customPageablePrintable);
    }

    /**
     * print the page
     * @param graphics the Graphics context
     * @param pageFormat the pre-defined page format
     * @param pageIndex index of page within document to be printed
     * @return Printable.PAGE_EXISTS upon success or NO_SUCH_PAGE
     * otherwise
     * @throws PrinterException
     */
    public int print(
        Graphics graphics,
        PageFormat pageFormat,
        int pageIndex)
        throws PrinterException {
        
        PrinterJob pj = ((PrinterGraphics) graphics).getPrinterJob();
        if (pj.isCancelled())
            return NO_SUCH_PAGE;

        if (pageIndex >= _pageModel.getNumberOfPages())
            return NO_SUCH_PAGE;

        // get a validated pageformat for the printer.
        PageFormat pf = pj.validatePage(pageFormat);

        // get the page number for the document from the page index and page
        // positions.
        int pageNumber = _pageModel.getPageNumber(pageIndex + 1);

        // the document of the page model
        CMBDocument doc = _pageModel.getDocument();
        CMBPage page = null;

        // calculate the raw image size so that we can scale to fit  page
        double imgWidth;
        double imgHeight;
        double fitX  = 1.0, fitY  = 1.0;
        double scale = 1.0;
        double transformX = 0.0;
        double transformY = 0.0;
        double ppiRatio = 1.0;
        double gr = 72.0; 
        double wr = 1.0; 
        double hr = 1.0;
        try {
           page = doc.getPage(pageNumber);
           imgWidth = page.getWidth() * page.getPageResolution();
           imgHeight = page.getHeight() * page.getPageResolution();
           double resolution = Math.max(page.getPageXResolution(), page.getPageYResolution());
           ppiRatio  = gr/resolution;
        } catch (Exception e1) {
            e1.printStackTrace();
            return NO_SUCH_PAGE;
        }
        double pw  = pf.getImageableWidth();
        double ph  = pf.getImageableHeight();


        if (_printScaleString.compareToIgnoreCase(
            _viewer.getConfigPropertyOrMessage("zoom.item.FitPage")) 
            == 0) {

            if (imgWidth > 0.0 && imgHeight > 0.0 && pw > 0.0 && ph > 0.0) {
                fitX = pw / imgWidth;
                fitY = ph / imgHeight;
    
                // find whatever is smaller
                scale = Math.min(fitX, fitY);
                fitX = fitY = scale;
            }
            else {
                return NO_SUCH_PAGE;
            }
        }
        else if (_printScaleString.compareToIgnoreCase(
            _viewer.getConfigPropertyOrMessage("zoom.item.ActualSize")) 
            == 0) {

                scale = 1.0 * ppiRatio;
        }
        else if (_printScaleString.compareToIgnoreCase(
            _viewer.getConfigPropertyOrMessage("zoom.item.FitHeight")) 
            == 0) {

            scale = ph/imgHeight;
            
        }
        else if (_printScaleString.compareToIgnoreCase(
            _viewer.getConfigPropertyOrMessage("zoom.item.FitWidth")) 
            == 0) {
                // scale to fit width
                scale = pw/imgWidth;
        }
        else {

            if (_printScaleString.endsWith("%")) {
                String scaleStr = _printScaleString.substring(0, _printScaleString.length() - 1);
                scale = ( new Double( scaleStr.trim() )).doubleValue() / 100.0d * ppiRatio;
            }
            else {
                // scale percent given directly, with fractional scale number
                scale = Double.valueOf( _printScaleString ).doubleValue() / 100.0d * ppiRatio;
            }
        }

        // print with enhance if in effect
        boolean enhance = doc.getEnhance();
        if (doc.getCanEnhance())
            doc.setEnhance(true);

        JPanel mtPanel = new JPanel();
            
        try {
            
            // we cache the page image so that the page from the model does not
            // have to be reloaded from the document for the same page
            if (cachePageNumber != pageNumber) {
            	                
                page = null;
                if (doc.getCanPaginate()) 
                   page = doc.getPage(pageNumber);
                
                
                if (page!= null && page.getCanGetImage()) {
                    // get image for viewing from page directly
                    if (cacheDocImage != null){
                        cacheDocImage.flush();
                        cacheDocImage = null;
                        System.gc();
                    }
                    
                    cacheDocImage = page.getImage(1.0);
                } else if (cacheDocImage != null) {
                    cacheDocImage.flush();
                    cacheDocImage = null;
                }
                
                if (cacheDocImage == null) {
                    // use the scaled image in the page model in spite of the pagination setting
                	Image sourceImage = _pageModel.getPageImage(pageNumber);                	
                	
                	// image is scaled according to default pagination factor
                	// wait for the image to be loaded
                    try {
                        MediaTracker mt = new MediaTracker(mtPanel);
                        mt.addImage(sourceImage, 0);
                        mt.waitForID(0);
                    } catch (InterruptedException e) {
                        // image failed to load
                    }
                    int scaledWidth = sourceImage.getWidth(null);
                    int scaledHeight = sourceImage.getHeight(null);
                                        
	                // get the pagination scale of the document
	                double pdf = doc.getPreferredScale();
	                // calculate the image size at the print scale
	                cacheDocImage = sourceImage.getScaledInstance((int)((scaledWidth/pdf)*scale), (int)((scaledHeight/pdf)*scale), Image.SCALE_SMOOTH);
                }
                
                // wait for the image to be loaded
                try {
                    MediaTracker mt = new MediaTracker(mtPanel);
                    mt.addImage(cacheDocImage, 0);
                    mt.waitForID(0);
                } catch (InterruptedException e) {
                    // image failed to load
                }
                if (cacheDocImage == null) {
                    if (doc.getCanEnhance())
                        doc.setEnhance(enhance);
                    return NO_SUCH_PAGE; 
                }
            }

            // use Graphics2D to draw it on the page with current scale and by transform
            Graphics2D g2d = (Graphics2D) graphics;                    
                           
            
            
            // the annotationset
            CMBAnnotationSet acms = _pageModel.getAnnotationSet();  
            CMBPageAnnotation[] cmbPageAnnotations;
            
            double printAnnoScale = 1.0;

            // check to see if we need to print annotations
            if ( _printAnno                                     &&
                acms != null                                    &&
                (cmbPageAnnotations = acms.getPageAnnotations(pageNumber)).length > 0) {

                // cache the page cms in a BufferedImage in order prevent the
                // page from the model to have to be updated
                if (cachePageNumber != pageNumber) {
                    if (cachePrintImage != null) {
                       cachePrintImage.flush();
                       cachePrintImage = null;
                       System.gc();
                    }
                    
                    // if the scale is larger than 1.0, we will create a larger cache image
                    // and use a high quality scale 
                    if (scale>1.0){
                        if (fitX!=fitY)
                            cachePrintImage = new BufferedImage((int)(imgWidth*fitX), (int)(imgHeight*fitY), BufferedImage.TYPE_INT_ARGB);
                        else
                            cachePrintImage = new BufferedImage((int)(imgWidth*scale), (int)(imgHeight*scale), BufferedImage.TYPE_INT_ARGB);
                        printAnnoScale = scale;
                    } else {
                        // save as 1.0 scale
                        cachePrintImage = new BufferedImage((int)imgWidth, (int)imgHeight, BufferedImage.TYPE_INT_ARGB);
                    }
                    cachePageNumber = pageNumber;

                    // Draw original image to cache image.
                    Graphics2D cg = cachePrintImage.createGraphics();
                    AffineTransform conversionTransform = new AffineTransform();
                    conversionTransform.setToIdentity();
                    conversionTransform.scale(printAnnoScale,printAnnoScale);
                    cg.setTransform(conversionTransform);
                    
                    cg.drawImage(cacheDocImage,0,0,null);  
                    
                    // Now draw the annotations on top                    
                    CMBPageAnnotation annotation = null;
                    
                    for (Iterator iter = acms.getIterator(pageNumber); iter.hasNext(); ) {
                        annotation = (CMBPageAnnotation) iter.next();   
                        // ensure that no handles are printed
                        annotation.showHandles(false);
                        annotation.draw(cg);               
                    }   
                    
                    cg.dispose();
                    cg = null;
                }

                // draw the image with or without the annotations
                if (isCenterOnPage()){

                    // add on image
                    AffineTransform conversionTransform = new AffineTransform();
                    conversionTransform.setToIdentity();
                    double xOffset = pf.getImageableWidth()/2;
                    double yOffset = pf.getImageableHeight()/2;
                    double xImageOffset = imgWidth/2;
                    double yImageOffset = imgHeight/2;
                    if (fitX!=fitY)
                        conversionTransform.translate(xOffset-(xImageOffset*fitX)+pf.getImageableX(),yOffset-(yImageOffset*fitY)+pf.getImageableY());
                    else
                        conversionTransform.translate(xOffset-(xImageOffset*scale)+pf.getImageableX(),yOffset-(yImageOffset*scale)+pf.getImageableY());

                    // draw actual image via AffineTransform  
                    if (scale>=1.0){
                        g2d.drawImage(cachePrintImage,conversionTransform,null);
                    } else {
                        // if the scale is below 1.0, the cache image has the original scale
                        conversionTransform.scale(scale,scale);
                        g2d.drawImage(cachePrintImage,conversionTransform,null);
                    }

                }
                else {
                                                         
                    // add on image
                    AffineTransform conversionTransform = new AffineTransform();
                    conversionTransform.setToIdentity();
                    double xOffset = pf.getImageableX();
                    double yOffset = pf.getImageableY();
                    conversionTransform.translate(xOffset,yOffset);

                    // draw actual image via AffineTransform    
                    if (scale>=1.0){
                        g2d.drawImage(cachePrintImage,conversionTransform,null);
                    } else {
                        conversionTransform.scale(scale,scale);
                        g2d.drawImage(cachePrintImage,conversionTransform,null);
                    }

                
                }
            }
            // draw without annotations
            else {  
                if (isCenterOnPage()){

                    // add on image
                    AffineTransform conversionTransform = new AffineTransform();
                    conversionTransform.setToIdentity();
                    double xOffset = pf.getImageableWidth()/2;
                    double yOffset = pf.getImageableHeight()/2;
                    double xImageOffset = imgWidth/2;
                    double yImageOffset = imgHeight/2;
                    if (fitX!=fitY)
                        conversionTransform.translate(xOffset-(xImageOffset*fitX)+pf.getImageableX(),yOffset-(yImageOffset*fitY)+pf.getImageableY());
                    else
                        conversionTransform.translate(xOffset-(xImageOffset*scale)+pf.getImageableX(),yOffset-(yImageOffset*scale)+pf.getImageableY());

                    // draw actual image via AffineTransform                     
                    conversionTransform.scale(scale,scale);
                    g2d.drawImage(cacheDocImage,conversionTransform,null);                 

                }
                else {

                    // add on image
                    AffineTransform conversionTransform = new AffineTransform();
                    conversionTransform.setToIdentity();
                    double xOffset = pf.getImageableX();
                    double yOffset = pf.getImageableY();
                    conversionTransform.translate(xOffset,yOffset);

                    // draw actual image via AffineTransform                      
                    conversionTransform.scale(scale,scale);
                    g2d.drawImage(cacheDocImage,conversionTransform,null);  
                }
                
                
            }
            
            
            //cache this page number
            cachePageNumber = pageNumber;
            
            // garbage collect annotations and bufferedImages
            System.gc();
            
            // make sure we reset the docs enhance state.
            if (doc.getCanEnhance())
                doc.setEnhance(enhance);
                        
            // Draw the watermark above the page
            for (int i=0; i<watermarkPrintables.size(); i++){
                ((CMBCustomPageablePrintable)watermarkPrintables.get(i)).print(graphics, pf, pageIndex);
            }
            
            // report that the page has been printed
            if (_cpj != null)
                // the job is available send the cpj with the event.
                _viewer.fireCMBDocPrintStatusEvent( 
                    4,
                    1,
                    pageIndex + 1, 
                    _cpj,
                    doc );
            else {
                if (aset != null) {
                    PageRanges pageRange = (PageRanges) aset.get(PageRanges.class);
                    _viewer.fireCMBDocPrintStatusEvent( 
                        4,
                        1,
                        getPageNumberFromPageRange(pageRange, _pageModel.getPagePosition(pageNumber)), 
                        null,
                        doc );
                }
                else {
                    // send the event with the correct page number
                    _viewer.fireCMBDocPrintStatusEvent( 
                        4,
                        1,
                        pageNumber, 
                        null,
                        doc );
                }
            }

            return PAGE_EXISTS;
        } catch (final RuntimeException r) {
            
            if(doc.isDisposed()){
                // Document has been closed but there was a print request in progress
                // do nothing
                return NO_SUCH_PAGE;
            }
            else {
                r.printStackTrace();
                if (doc.getCanEnhance())
                    doc.setEnhance(enhance);
                // unexpect exception
                return NO_SUCH_PAGE;
            }
        } catch (final Exception ex) {

            ex.printStackTrace();
            if (doc.getCanEnhance())
                doc.setEnhance(enhance);
            // unexpect exception
            return NO_SUCH_PAGE;
        }catch (final OutOfMemoryError e) {
            e.printStackTrace();
            if (doc.getCanEnhance())
                doc.setEnhance(enhance);
            if (cachePrintImage != null){
                cachePrintImage.flush();
                cachePrintImage = null;
            }
            if (cacheDocImage != null){
                cacheDocImage.flush();
                cacheDocImage = null;
            }
            PrinterAbortException abort = new PrinterAbortException(PViewerUtilities.getMessage("DocumentViewer.outOfMemoryErrorMessage")); 
            abort.initCause(e);
            throw abort;
        }

    }

      
    /**
     * Gets the total number of pages of the source document from the
     * associated PPageModel 
     * @return int the page number
     */
    public int getNumberOfPages() {
        return _pageModel.getNumberOfPages();
    }

    int getNumberOfPagesToPrint(){
        if(pageRangeCount>0)
            return pageRangeCount;
        pageRangeCount = _pageModel.getNumberOfPages();
        return pageRangeCount;
    }
    
    /**
     * decode the current page and page range into its relative position
     * @param pageRanges the page range currently used in the print job
     * @param currentPage the page we were looking for
     * @return int the relative position of the current page
     */
    static int getPageNumberFromPageRange(PageRanges pageRanges, int currentPage) {
        int[][] range = pageRanges.getMembers();
        int pageNumber = 0;
        int rangeLength = range.length;
        int currentPageInRange = currentPage;

        for (int ndx = 0; ndx < rangeLength; ndx++) {
            if (currentPageInRange >= range[ndx][0] && 
                currentPageInRange <= range[ndx][1]) {

                pageNumber += currentPageInRange - range[ndx][0] + 1;
                break;
            }
            else 
                pageNumber += range[ndx][1] - range[ndx][0] + 1;
        }

        return pageNumber;
    }
    

    /**
     * Checks for annotations to be printed
     * @return boolean true if the document has annotations
     */
    public boolean hasAnnotations() {

        // check to see if we have annotations to print
        if (_pageModel.getAnnotationSet() != null
            && _pageModel.getAnnotationSet().getAnnotationCount() > 0)
            return true;
        else
            return false;
    }

    /**
     * Return the format of the page.     
     * @param index The zero based index of the page whose PageFormat is being requested.
     * @return PageFormat This method returns the stored page format
     * @exception IndexOutOfBoundsException     none
     */
    public PageFormat getPageFormat(int index) throws IndexOutOfBoundsException {
        return _pageFormat;
    }

    /**
     * return the printable to be used to print the page
     * @param index index
     * @return Printable the interface it self
     * @exception IndexOutOfBoundsException   none
    */
    public Printable getPrintable(int index) throws IndexOutOfBoundsException {
        return this;
    }
    
    void setPageFormat(PageFormat pf) {
        _pageFormat = pf;
    }

    PPageModel getPageModel() {
        return _pageModel;
    }

    void setPageModel(PPageModel pm) {
        this._pageModel = pm;
    }

    boolean isPrintAnno() {
        return _printAnno;
    }

    String getPrintScaleString() {
        return _printScaleString;
    }

    void setPrintAnno(boolean printAnno) {
        _printAnno = printAnno;
    }

    void setPrintScaleString(String printScale) {
        this._printScaleString = printScale;
    }
    /**
     * @return Returns the aset.
     */
    public PrintRequestAttributeSet getAset() {
        return aset;
    }
    /**
     * @param aset The aset to set.
     */
    public void setAset(PrintRequestAttributeSet aset) {
        this.aset = aset;
    }

    /**
     * return whether to center on page or not for untransformed print
     * @return boolean if center on page.
     */
    public boolean isCenterOnPage() {
        return _centerOnPage;
    }
    /**
     * set whether to center on page or not for untransformed print
     * @param centerOnPage true or false.
     */
    public void setCenterOnPage(boolean centerOnPage) {
        this._centerOnPage = centerOnPage;
    }
    /**
     * return the CancelablePrintJob which is used to track and cancel the current job
     * @return CancelablePrintJob
     */
    public CancelablePrintJob getCpj() {
        return _cpj;
    }
    /**
     * set the CancelablePrintJob which is used to track and cancel the current job
     * @param cpj the CancelablePrintJob for the current job
     */
    public void setCpj(CancelablePrintJob cpj) {
        this._cpj = cpj;
    }
    
    public void dispose() {
        
        if (cacheDocImage != null){
            cacheDocImage.flush();
            cacheDocImage = null;
        }
        if (cachePrintImage != null){
            cachePrintImage.flush();
            cachePrintImage = null;
        }
        if(aset != null) {
            aset.clear();
            aset = null;
        }
    }
}
