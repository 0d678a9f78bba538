/*
 * Holds the paging, zoom, rotation and print state for a page-mode document viewer, and turns
 * document pages into AWT images for display and printing. A page image comes from one of two
 * places: the page object's own renderer at a requested scale, or the document or page written to
 * bytes, decoded by the AWT toolkit when it is GIF or JPEG, and then scaled with
 * getScaledInstance. Each zoom, rotation, enhance or invert change writes the new setting to the
 * document and annotation set, clears the pageImages cache and fires a doc state changed event so
 * listeners redraw. The page count is fetched once on a background thread, which stores it and
 * fires the same event. print draws a page, optionally with its annotations, for a printer job,
 * and getPrintable hands out this model as the Printable.
 */
package com.ibm.mm.viewer;

import com.ibm.mm.viewer.annotation.CMBAnnotationSet;
import com.ibm.mm.viewer.annotation.CMBPageAnnotation;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterGraphics;
import java.awt.print.PrinterJob;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JPanel;

/**	
 * The Model component in page mode X document viewer.
 */
class PPageModel extends PDocModel
{
	private static final String copyright = "Licensed Materials - Property of Acme\n" +
										"Acme Enterprise Information Portal  for Multiplatforms V8.1 (program number 5724-B43)\n" +
										"(c ) Copyright Acme Corp. 1998, 2002.  All Rights Reserved.\n" +
										"US Government Users Restricted Rights -\n"    +
										"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
										"Contract with Acme Corporation\n"								;	

	/**
	 * When true, getScaledPageImage first asks the page object for an image at the needed scale.
	 * When false, it decodes the page image and scales it in Java.
	 */
	private static boolean _scaleWithEngine = true; // true: use engine to resize the image
											 // false: use jdk function.
	

    private static int
    DEFAULT_SCALE = (int) 1,		//100% by default
    NO_ROTATION   = (int) 0;

	/**
	 * One-based number of the displayed page. Changing it through setCurrentPageNumber notifies
	 * listeners.
	 */
	private int currentPageNumber = 1;
	/**
	 * -1 until the worker thread stores a count. getPageCount treats any value of zero or less as
	 * unknown.
	 */
	private int pageCount = -1;
    /**
     * Holds the preferred scale truncated to an int, so 1.5 is stored as 1 and 0.75 as 0. The
     * exact double lives in the document.
     */
    private int scale = DEFAULT_SCALE;
	/**
	 * Zoom limits taken from a page's min and max scale in loadPageImage. While both are still
	 * 1.0, every clamp pins the zoom to 100%.
	 */
	private double currMinScale = 1.0;
	private double currMaxScale = 1.0;
    private int rotation = NO_ROTATION;
    /**
     * Fractional zoom step: 0.1 means zoomIn multiplies the scale by 1.1 and zoomOut divides it by
     * 1.1.
     */
    private double zoomFactor = (double)0.1;

    /**
     * Stores unscaled page images. Any scale, rotation, enhance or invert change clears it, and
     * rotatePages drops only the entries for the pages it rotates.
     */
    private Hashtable pageImages = new Hashtable(); // keyed by zero-based page index
	private Image currentPageImage = null;
    private Rectangle currViewRectangle = null;
	private boolean bPrintAnno = false;
    private double printScale = (double)DEFAULT_SCALE;
    /**
     * Last option picked in the custom zoom dialog, shown preselected the next time the dialog
     * opens.
     */
    private String currentZoomOption = PViewerUtilities.getMessage("DocumentViewer.ZoomCustomInitialValue");
	/**
	 * Set once and never cleared here, so getPageCount starts at most one counting thread per
	 * model.
	 */
	private GetPageCountWorkerThread threadGetCount = null;
    
    /**
     * Creates only the listener list; the document and annotation set stay unset.
     */
    PPageModel()
    { 
        stateChangedListeners = new Vector();
    }

    PPageModel(CMBDocument doc, CMBAnnotationSet annotationSet)
    {
    	setDocument(doc);

    	annoSet = annotationSet;
    }

    boolean isMaxZoomedOut(){
    	return (document.getPreferredScale() <= currMinScale);
    }

    boolean isMaxZoomedIn(){
        return (document.getPreferredScale() >= currMaxScale);
    }

    /**
     * Returns at once without waiting. A document that cannot paginate is fixed at 1 page.
     * Otherwise the first call starts the counting thread and returns the current value, which may
     * still be -1, and later calls return the stored count once the thread has set it.
     */
    int getPageCount()
    {
    	if (!document.getCanPaginate())
    	{
    		pageCount = 1;
    		return pageCount;
    	}
    	if (pageCount <= 0)
		{
			if (threadGetCount == null)
			{
		    	// create a thread to get the page count for this document.
				threadGetCount = new GetPageCountWorkerThread(this, "getCountThread");
	        	threadGetCount.start();
			}
		}
        return pageCount;
    }

  
    /**
     * May return -1 while the page count is still being fetched.
     */
    public int getNumberOfPages()
    {
    	if (document.getCanPaginate()){
        	return getPageCount();
    	}
    	else
    		return 1;
    }


    public PageFormat getPageFormat(int pageIndex)
    {
		// Every page uses the default page format of the default printer job, whatever the index.
		return PrinterJob.getPrinterJob().defaultPage();
    }

    public Printable getPrintable(int pageIndex)
    {
        return this;
    }

    /**
     * Cache keys are zero-based, so page 3 is stored under key 2. A miss loads the image and
     * caches it unless it is null. Any exception is printed and null is returned.
     */
    Image getPageImage(int pageNumber)
    {
        try
        {
    
            Integer key = new Integer(pageNumber - 1);
            if(!pageImages.containsKey(key))
                currentPageImage = loadPageImage(pageNumber);
            else
                currentPageImage = (Image)pageImages.get(key);
			
			if (currentPageImage != null)
			{
            	pageImages.put(new Integer(pageNumber - 1), currentPageImage);
			}
            return currentPageImage;
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

     /**
      * Either path also records the fit factor for this page in scales at index pageNumber - 1.
      */
     Image getScaledPageImage(int pageNumber, Dimension parentViewSize, Vector scales)
    {
            	
    	Image ret = null;
    	if (_scaleWithEngine)
            ret =  getScaledPageImageFromEngine(pageNumber,parentViewSize,scales);
    	else
    		ret = getScaledPageImageFromJava(pageNumber,parentViewSize,scales,Image.SCALE_DEFAULT);
    	
    	return ret;
    }
    
     /**
      * Page rotation and view rotation are summed in quarter turns modulo 4, and an odd result
      * swaps width and height. Example: page rotation 1 plus view rotation 2 gives 3, so a 600x800
      * page at scale 1.5 becomes 900x1200, then 1200x900.
      */
     private Dimension getScaledRotatedPageSize(CMBPage page){
    	 
        double pageWidth = 0.0;
        double pageHeight = 0.0;
        int width = 0;
        int height = 0;

        pageWidth = page.getWidth();
        pageHeight = page.getHeight();

        int r = (page.getRotation() + getRotation()) % 4;

        double tempScale = document.getPreferredScale();

        width = (int)(pageWidth * tempScale);
        height = (int)(pageHeight * tempScale);

        Dimension d = new Dimension (width, height);
        if ((r==1)||(r==3)){
        	d.setSize(new Dimension(height, width));
        }      
      
        return d;
     }

    /**
     * Fits the rotated, pre-scaled page into the view by comparing aspect ratios. Example: a
     * 1200x900 page (ratio 1.33) in an 800x800 view (ratio 1.0) is the wider one, so pageScale =
     * 800/1200 = 0.667, and the image is requested at 0.667 times the preferred scale. A document
     * that cannot paginate, or a page without its own renderer, falls back to Java scaling.
     */
    private Image getScaledPageImageFromEngine(int pageNumber, Dimension parentViewSize, Vector scales)
    {
    	Image returnImage = null;
    	Integer key = new Integer(pageNumber - 1);
    	CMBPage page = null;

        double pageWidth = 0.0;
        double pageHeight = 0.0;
        
        try{
 
        	
        	if (document.getCanPaginate()){
        		page = (CMBPage)document.getPages(pageNumber-1);
        	}
        	
        	if (page != null && page.getCanGetImage()) {
        		
        		float pageScale = 1.0f;

            	Dimension rotatedSize = getScaledRotatedPageSize(page);
            	pageWidth = rotatedSize.width;
            	pageHeight = rotatedSize.height;
        		
        		double widthScale = pageWidth / pageHeight;
            	double scaleScale = (double)parentViewSize.width / parentViewSize.height;
            		
            	if (widthScale > scaleScale)
            		pageScale = (float)parentViewSize.width / (float)pageWidth;
            	else
                    pageScale = (float)parentViewSize.height / (float)pageHeight;
    
            	
            	returnImage = page.getImage(pageScale * document.getPreferredScale());
            	// Folds the page's X resolution over the display resolution into the fit factor.
            	// Example: fit 0.5, page at 200 and display at 100 gives 1.0.
            	float docResScale = (float)pageScale * (float)page.getPageXResolution() / document.getDisplayResolution();
            	// Inserting at pageNumber - 1 shifts any old entry for this page to index
            	// pageNumber. The next step removes it, leaving one entry per page. The vector
            	// must already hold at least pageNumber - 1 entries, or add throws and null is
            	// returned.
            	scales.add(pageNumber - 1, new Float(docResScale));
                // Example: with 3 entries, page 2 inserts at index 1 (size 4) and removes index 2.
                // Page 4 appends (size 4), and since 4 < 4 is false, nothing is removed.
                if(pageNumber < scales.size())
                    scales.remove(pageNumber);	
            	
        	}
        	else
         	{
        		//first see if cmb Page object is null.  it could be a cmb document (tiff) or an
        		// image.  wrap in toolkit image for scales (jpeg/gif may not have rotation)
        		// and use java to scale.
         		returnImage = getScaledPageImageFromJava(pageNumber,parentViewSize,scales,Image.SCALE_SMOOTH);

        	}
    	
        }
        catch(Exception e){

            // Every failure returns null. Only a page number past a known count is left unprinted;
            // all other failures print the stack trace.
            if (pageCount != -1){
            	if (pageNumber>pageCount){
            		return null;
            	} else {
                	e.printStackTrace();
            	}
            } else {
            	e.printStackTrace();
            } 
            return null;
        }
    	return returnImage;
    }

    
    /**
     * Unlike getPageImage, a freshly loaded image is not put into the cache here. Passing -1 for
     * one side of getScaledInstance keeps the aspect ratio. Example: a 1000x500 image (ratio 2.0)
     * in an 800x600 view (ratio 1.33) is width-bound, so pageScale is 0.8 and the result is
     * 800x400.
     */
    private Image getScaledPageImageFromJava(int pageNumber, Dimension parentViewSize, Vector scales, int scaleMethod){

    	Integer key = new Integer(pageNumber - 1);
    	Image resizedImage = null;
    	Image pageImg = null;
    	int w,h1 = 0;
    	int h,w1 = 0;
    	
        try{
            if(!pageImages.containsKey(key))
            	pageImg = loadPageImage(pageNumber);
            else
                pageImg = (Image)pageImages.get(key);

            try {
          		   // Toolkit images decode asynchronously and report -1 for their size until
          		   // loaded, so this waits for the image first. MediaTracker needs a component,
          		   // hence the throwaway JPanel.
          		   java.awt.MediaTracker tracker = new java.awt.MediaTracker(new javax.swing.JPanel());
          		   tracker.addImage(pageImg, 0);
          		   tracker.waitForID(0);
          		} catch (InterruptedException e) { } //Media Tracker: wait until the image is loaded
            	
            if (pageImg == null) return null;
            
            h = pageImg.getHeight(null);
            w = pageImg.getWidth(null);
            
            float pageScale = 1.0f;
            
            float widthScale = (float)w / (float)h;
        	float scaleScale = (float)parentViewSize.width / (float)parentViewSize.height;
        		
        	if (widthScale > scaleScale){
        		pageScale = (float)parentViewSize.width / (float)w;
        		w1 = parentViewSize.width;
        		h1 = -1;
        		
        	}
        	else {
                pageScale = (float)parentViewSize.height / (float)h;
                w1 = -1;
                h1 = parentViewSize.height;
        	}

    		
    		// Same insert-then-remove protocol as the engine path, but the fit factor here has no
    		// resolution adjustment.
    		scales.add(pageNumber-1, new Float(pageScale));
            if(pageNumber < scales.size())
                scales.remove(pageNumber);
    		
    		resizedImage = pageImg.getScaledInstance(w1, h1, scaleMethod);
            
         }
         catch(Exception e){
        	 e.printStackTrace();
         }
        
    	return resizedImage;
    }
    
    /**
     * A page with its own renderer returns its native image, and the zoom limits are updated only
     * when it is the current page. Otherwise the whole document, if it cannot paginate, or the
     * single page is written into a buffer, and only GIF or JPEG bytes are decoded. Any other type
     * yields null. Page numbers are one-based.
     */
    private Image loadPageImage(int pageNumber)throws Exception
    {
    	Image retImage = null;
    	CMBPage cmbPage = null;
    	try{
    		if (document.getCanPaginate()){
    			cmbPage = (CMBPage)document.getPages(pageNumber-1);
    		}
    		
    		if (cmbPage != null && cmbPage.getCanGetImage()){
    			retImage = cmbPage.getImage();
    			if (pageNumber == currentPageNumber){
          			currMinScale = cmbPage.getMinScale();
                    currMaxScale = cmbPage.getMaxScale();
    			}
    		}else{

    			// 1000 is only the initial capacity; the buffer grows as the write needs.
    			ByteArrayOutputStream baos = new ByteArrayOutputStream(1000);
    			
    			String contentType = null;
    			if (cmbPage == null){
    				//just write the whole document
    				contentType = document.getWriteMimeType();
	    			document.write(baos);
    			}else{
        			currMinScale = cmbPage.getMinScale();
        			currMaxScale = cmbPage.getMaxScale();
    				contentType = cmbPage.getWriteMimeType();
					//now use baos to render image
					cmbPage.write(baos);
    			}

				
    			// Other MIME types leave retImage null, which callers treat as no image.
    			if (contentType.equals("image/gif") || contentType.equals("image/jpeg") ){
    				retImage = Toolkit.getDefaultToolkit().createImage(baos.toByteArray());
    			}
	
    		}
    	}
    	catch(Exception e){
    		// Releases the page object and any partial image before rethrowing, so the caller
    		// decides how to report the failure.
    		if (cmbPage != null){
    			cmbPage.dispose();
    		}
    		if (retImage != null){
    			retImage.flush();
    		}
    		throw e;
    	}
		

    	return retImage;
    }

    /**
     * Multiplier applied to the page's native size when printing.
     */
    double getPrintScale()
    {
    	return printScale;
    }
    
    void setPrintScale(double printScale)
    {
    	this.printScale = printScale;
    }
    
    boolean getPrintAnno()
    {
    	return bPrintAnno;
    }
    
    void setPrintAnno(boolean bPrintAnno)
    {
    	this.bPrintAnno = bPrintAnno;
    }

	/**
	 * Forces enhancement on while printing, where the document supports it, and restores the saved
	 * setting before each return. The page image comes from the page's renderer at printScale, or
	 * else from the decoded image rescaled from screen to print scale. It is copied into an ARGB
	 * buffer, annotations are drawn on it if asked, and it is drawn at the imageable origin.
	 * pageIndex is zero-based.
	 */
	public int print(Graphics graphics, PageFormat pageFormat, int pageIndex)
    {
		// Assumes the graphics come from a printer job; other graphics fail this cast.
		if (((PrinterGraphics)graphics).getPrinterJob().isCancelled()) {
			System.out.println("Print job has been cancelled");
			return Printable.NO_SUCH_PAGE;
		}
		
		Image img = null;
		
		//save these settings
		double tmpPrefScale = document.getPreferredScale();
		boolean tmpEnhance = document.getEnhance();
		
    	if (document.getCanEnhance()){
    		//set this for printing
    		document.setEnhance(true);
    	}
   		
    	
		try {
			JPanel panel = new JPanel();

			if (_scaleWithEngine){
				CMBPage p = null;
				if (document.getCanPaginate()){
					p = (CMBPage)document.getPages(pageIndex);
				}
				if (p != null && p.getCanGetImage()){
					img = p.getImage(printScale);
				}
			}
			if (img == null){
				

				// Converts the zero-based print index to loadPageImage's one-based page number.
				Image pageImg = loadPageImage(pageIndex+1);
				

				try {
					java.awt.MediaTracker tracker = new java.awt.MediaTracker(panel);
					tracker.addImage(pageImg, 0);
					tracker.waitForID(0);
				} catch (InterruptedException e) {
				}

				int ww = pageImg.getWidth(null); //get width (in pixels)
				int hh = pageImg.getHeight(null); //get height (in pixels)

				// Removes the on-screen preferred scale, then applies printScale. Example: a 1200
				// px wide image at preferred scale 1.5 with printScale 1.0 prints 800 px wide.
				img = pageImg.getScaledInstance((int)((ww/tmpPrefScale) * printScale), (int)((hh/tmpPrefScale) * printScale), Image.SCALE_DEFAULT);
				
			}
			// Renderer images may also load asynchronously, so this waits before their size is
			// read for the buffer.
			try {
				java.awt.MediaTracker tracker = new java.awt.MediaTracker(panel);
				tracker.addImage(img, 0);
				tracker.waitForID(0);
			} catch (InterruptedException e) {
			}

			if (img == null){
	        	if (document.getCanEnhance()){
	        		document.setEnhance(tmpEnhance);
	        	}
				return Printable.NO_SUCH_PAGE;
			}
			
			//now print the image, first convert back to bufferedimage
	        BufferedImage bufferedImg = new BufferedImage(img.getWidth(panel), img.getHeight(panel), BufferedImage.TYPE_INT_ARGB);
	        java.awt.Graphics2D g2dBuf = bufferedImg.createGraphics();
	
	        g2dBuf.drawImage(img, 0, 0, null);
	
	        // Annotation pages are one-based, hence pageIndex + 1.
	        if (bPrintAnno && this.annoSet != null){
	            Iterator itAnnots = annoSet.getIterator(pageIndex+1);
	
	            AffineTransform saveXform = g2dBuf.getTransform();
	
	            
	            double annoPrintScale = 1.0;
	
	            boolean firstAnnot = true;
	            while( itAnnots.hasNext() ){
	                CMBPageAnnotation annot = (CMBPageAnnotation)itAnnots.next();

	                // The scale is taken from the first annotation only and then used for all of
	                // them. Even quarter turns compare against its image width, odd ones against
	                // its image height. Example: a 1600 px printed image and an annotation width
	                // of 800 at rotation 0 give 2.0.
	                if (firstAnnot){
		                int r = annot.getRotation();
	                
		                if (r==0 || r==2){
		               		annoPrintScale = ((double) img.getWidth(panel)) / ((double) annot.getImageWidth() ) ;
		                }else{
		                	annoPrintScale = ((double) img.getWidth(panel)) / ((double) annot.getImageHeight() ) ;
		                }
	
		                g2dBuf.scale(annoPrintScale, annoPrintScale);	                	
	
		                firstAnnot = false;
	                }

	                
	                annot.draw(g2dBuf);
	
	            }
        
	            // Puts back the transform saved before the annotation scaling.
	            g2dBuf.setTransform(saveXform);
	        }
	
	        Graphics2D g2d = (Graphics2D)graphics;

	        // Shifts the origin past the unprintable margin. The image is drawn at its pixel size,
	        // not fitted to the page.
	        g2d.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
	
	        g2d.drawImage(bufferedImg, 0,0, null);
	        if (document.getCanEnhance()){
	        	document.setEnhance(tmpEnhance);
	        }
	        return Printable.PAGE_EXISTS;
	
		} catch(Exception e) {
			// Reports any failure as NO_SUCH_PAGE, so the printing system treats the page as
			// absent.
			System.out.println("Exception " + e);
			e.printStackTrace();
	        if (document.getCanEnhance()){
	        	document.setEnhance(tmpEnhance);
	        }
			return Printable.NO_SUCH_PAGE;
		}
    }

    int getCurrentPageNumber()
	{
    	return currentPageNumber;
	}

    /**
     * Fires an event only on a real change; the number is not range-checked.
     */
    void setCurrentPageNumber(int newPageNum)
	{
    	if (newPageNum != currentPageNumber)
        {
    		currentPageNumber = newPageNum;
    		this.fireDocStateChangedEvent();
        }
	}

    /**
     * Compares field by field, so a new Rectangle object with the same bounds fires nothing. The
     * first rectangle always fires.
     */
    void setCurrentViewRectangle(Rectangle newViewRectangle)
    {
    	if (currViewRectangle == null){
    		currViewRectangle = newViewRectangle;
    		this.fireDocStateChangedEvent();
    	} else 	if ((currViewRectangle.x != newViewRectangle.x) || (currViewRectangle.y != newViewRectangle.y) ||
    				(currViewRectangle.width != newViewRectangle.width) || (currViewRectangle.height != newViewRectangle.height)){
        		currViewRectangle = newViewRectangle;
        		this.fireDocStateChangedEvent();
        }
    }

    Rectangle getCurrentViewRectangle()
    {
    	return currViewRectangle;
    }

	void firstPage(){
		setCurrentPageNumber(1);
	}

	/**
	 * Does nothing until the page count is known.
	 */
	void lastPage(){
        if (pageCount > 0){
            setCurrentPageNumber(pageCount);
        }
	}

	/**
	 * While the count is still -1, any forward move is allowed.
	 */
	void nextPage(){
		if (pageCount == -1 || pageCount > currentPageNumber){
            setCurrentPageNumber(currentPageNumber+1);
		}
	}

	void prevPage(){
		if (currentPageNumber > 1){
            setCurrentPageNumber(currentPageNumber-1);
		}
	}

	/**
	 * If the count is unknown, this starts fetching it, but the thread runs asynchronously, so the
	 * method may return at the second check. The dialog offers "1" to the page count and
	 * preselects the current page.
	 */
	void gotoPage(Frame frame){
		if (pageCount <= 0){
			this.getPageCount();
		}
		if (pageCount <= 0){
			return;
		}
		
		Object[] options = new Object[pageCount];
		for (int i=0; i<pageCount; i++){
			options[i] = (new Integer(i + 1)).toString();
		}
		
		String selectedOption = (String)POptionPane.showInputDialog(
				frame,
				PViewerUtilities.getMessage("DocumentViewer.GoToPageMessage"),
				PViewerUtilities.getMessage("DocumentViewer.GoToPageTitle"),
				options,(new Integer(currentPageNumber)).toString());
		
		if (selectedOption == null)
			return;
		
		// The selection is one of the numeric strings built above, so it parses.
		int n = Integer.parseInt(selectedOption);
        setCurrentPageNumber(n);
	}

	/**
	 * rotation is in quarter turns. A (0, 0) range means the current page and (0, -1) means every
	 * page. Example: adding 1 to a page at rotation 3 gives (3 + 1) % 4 = 0. Only the rotated
	 * pages' cached images are dropped, and a single event fires after the loop.
	 */
	void rotatePages(int rotation, int startPage, int endPage)
	{
		CMBPage p = null;
		if (pageCount == 0){
			pageCount = this.getPageCount();
		}
		
        if (startPage == 0 && endPage == 0){
            startPage = getCurrentPageNumber();
            endPage = getCurrentPageNumber();
        }

        if (startPage == 0 && endPage == -1){
            startPage = 1;
            endPage = pageCount;
        }

		try{
			for (int j=startPage-1; j < endPage; j++){
				p = (CMBPage)document.getPages(j);
				int newRot = (p.getRotation() + rotation) % 4;
				p.setRotation(newRot);

				if (annoSet != null){
					annoSet.setRotation(newRot, j+1);
				}

				pageImages.remove(new Integer(j));	
			}

			this.fireDocStateChangedEvent();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
    int getRotation()
    {
    	return rotation;
    }

	/**
	 * Takes a one-based page and returns 0 if the page lookup fails.
	 */
	int getPageRotation(int page)
	{
		CMBPage p = null;
		int ret = NO_ROTATION;
		try{
			p = (CMBPage)document.getPages(page-1);
			ret = p.getRotation();
		}
		catch(Exception e)
		{
		}
		return ret;

			
	}

    /**
     * View-wide rotation pushed to the document and the annotation set. The whole image cache is
     * cleared because every page changes.
     */
    void setRotation(int newRotation)
    {
		if (newRotation != rotation){
			rotation = newRotation;
	        document.setRotation(rotation);
	        if (annoSet != null){
				annoSet.setRotation(rotation);
			}
	        pageImages.clear();
	        this.fireDocStateChangedEvent();
		}
    }

     int getScale()
    {
    	return scale;
    }

    /**
     * Takes a percentage: 150 becomes 1.5, is clamped to the min and max limits, and reaches
     * annotations in thousandths (1500). Zero, or a value equal to the stored int scale, is
     * ignored.
     */
    void setScale(int newScale)
    {
    	if (newScale != scale && newScale != 0){
    		double tempScale = (double)newScale / (double)100;
    		//save the scale later, after we check for constraints
    		
    		if (tempScale < currMinScale )
    			tempScale = currMinScale;
    		if (tempScale > currMaxScale )
    			tempScale = currMaxScale;

    		scale = (int)tempScale;
            if (this.annoSet != null)
            {
                annoSet.setScale((int)(tempScale * 1000));
            }

    		document.setPreferredScale(tempScale);

    		pageImages.clear();
    		fireDocStateChangedEvent();
    	}
    }

    void setZoomFactor(double d)
	{
	    zoomFactor = d;
	}

    double getZoomFactor()
	{
	     return zoomFactor;
	}

    /**
     * Example: preferred scale 1.0 with step 0.1 becomes 1.1. Only the upper limit is applied.
     */
    void zoomIn()
    {
    	double oldPrefScale = document.getPreferredScale();
        double newScale = (double)(oldPrefScale + ((double)oldPrefScale * zoomFactor));
        if (newScale <= 0 ) return;

        if (newScale >  currMaxScale)
        	newScale = currMaxScale;


        scale = (int)newScale;
        if (this.annoSet != null)
        {
            annoSet.setScale((int)(newScale * 1000));
        }

        document.setPreferredScale(newScale);

        pageImages.clear();
    	fireDocStateChangedEvent();
    }

    /**
     * Example: 1.1 divided by 1.1 gives 1.0, and 1.0 gives about 0.909. Only the lower limit is
     * applied.
     */
    void zoomOut()
    {
    	double oldPrefScale = document.getPreferredScale();
        double newScale = (double)(oldPrefScale / ((double)1 + zoomFactor));
        if (newScale <= 0 ) return;

        if (newScale <  currMinScale)
        	newScale = currMinScale;

        scale = (int)newScale;
        if (this.annoSet != null)
        {
            annoSet.setScale((int)(newScale * 1000));
        }


		document.setPreferredScale(newScale);

		pageImages.clear();
    	fireDocStateChangedEvent();
    }

    /**
     * Options come from a comma-separated message. A choice ending in the percent symbol loses its
     * last character and is parsed as a percentage, so "150%" becomes setScale(150). Other choices
     * are matched against the named fit modes, and an unmatched choice does nothing beyond being
     * remembered.
     */
    void zoomCustom(Dimension theDimension, Dimension theWindowSize, Frame frame)
    {
    	String zoomValues = PViewerUtilities.getMessage("DocumentViewer.ZoomCustomOptions");
    	
    	
    	StringTokenizer st = new StringTokenizer(zoomValues,",");
    	Object[] options = new Object[st.countTokens()];
    	
    	//fill up the options array
    	int i = 0;
    	while (st.hasMoreTokens())
    	{
    		options[i++] = st.nextToken();
    	}
    	
    	
    	String selectedOption = (String)POptionPane.showInputDialog(
    								frame,
    								PViewerUtilities.getMessage("DocumentViewer.ZoomCustomMessage"),
    								PViewerUtilities.getMessage("DocumentViewer.ZoomCustomTitle"),
    								options,currentZoomOption);
    	
    	if (selectedOption == null)
    		return;
    	
    	currentZoomOption = selectedOption;
    	
    	if (selectedOption.endsWith(PViewerUtilities.getMessage("DocumentViewer.ZoomPercentageSymbol")))
    	{
    		int n = selectedOption.length();
    		setScale(new Integer(selectedOption.substring(0,n-1)).intValue());
    	}
    	else if (selectedOption.equals(PViewerUtilities.getMessage("DocumentViewer.FitHeight")))
    	{
    		fitHeight((int)theDimension.getHeight(), (int)theWindowSize.getHeight());
    	}
    	else if (selectedOption.equals(PViewerUtilities.getMessage("DocumentViewer.FitWidth")))
    	{
    		fitWidth((int)theDimension.getWidth(), (int)theWindowSize.getWidth());
    	}
    	else if (selectedOption.equals(PViewerUtilities.getMessage("DocumentViewer.FitInWindow")))
    	{
    		fitInWindow(theDimension, (int)theWindowSize.getHeight(), (int)theWindowSize.getWidth());
    	}
    	else if (selectedOption.equals(PViewerUtilities.getMessage("DocumentViewer.ActualSize")))
    	{
    		fitActualSize();
    	}
    }

    /**
     * The new scale is the current scale times pageWidth over windowWidth, then clamped. Example:
     * 1.0 with 1000 and 500 gives 2.0. A non-positive size leaves everything unchanged.
     */
    void fitWidth(int pageWidth, int windowWidth)
    {
    	double oldPrefScale = document.getPreferredScale();
        double newScale = oldPrefScale;
        if ((windowWidth <= 0) || (pageWidth <= 0)) return;

        newScale /= windowWidth;
        newScale *= pageWidth;

		if (newScale < currMinScale)
        	newScale = currMinScale;
        
        if (newScale > currMaxScale)
        	newScale = currMaxScale;
       
        
        scale = (int)newScale;
        if (this.annoSet != null)
        {
            annoSet.setScale((int)(newScale * 1000));
        }


		document.setPreferredScale(newScale);

		pageImages.clear();
    	fireDocStateChangedEvent();

    }

    /**
     * Same arithmetic as fitWidth, using heights.
     */
    void fitHeight(int pageHeight, int windowHeight)
    {
    	double oldPrefScale = document.getPreferredScale();
        double newScale = oldPrefScale;
        if ((windowHeight <= 0) || (pageHeight <= 0)) return;

        newScale /= windowHeight;
        newScale *= pageHeight;

		if (newScale < currMinScale)
        	newScale = currMinScale;
        
        if (newScale > currMaxScale)
        	newScale = currMaxScale;


        scale = (int)newScale;
        if (this.annoSet != null)
        {
            annoSet.setScale((int)(newScale * 1000));
        }

		document.setPreferredScale(newScale);

		pageImages.clear();
    	fireDocStateChangedEvent();
    }



    /**
     * Computes width and height ratios as in fitWidth and fitHeight and keeps the smaller, so both
     * dimensions fit. Example: ratios 2.0 and 1.5 give 1.5.
     */
    void fitInWindow(Dimension pageDimension, int windowHeight, int windowWidth)
    {
    	double oldPrefScale = document.getPreferredScale();
        double newScale = oldPrefScale;
        double tempScaleHeight = oldPrefScale;
        double tempScaleWidth = oldPrefScale;

        if ((windowWidth <= 0) || (windowHeight <= 0) || (pageDimension.width <= 0) || (pageDimension.height <= 0)) return;

        tempScaleWidth = tempScaleWidth / windowWidth;
        tempScaleHeight = tempScaleHeight / windowHeight;

        tempScaleWidth *= pageDimension.width;
        tempScaleHeight *= pageDimension.height;

		newScale = (double)Math.min(tempScaleWidth, tempScaleHeight);

		if (newScale < currMinScale)
        	newScale = currMinScale;
        
        if (newScale > currMaxScale)
        	newScale = currMaxScale;


        scale = (int)newScale;
        if (this.annoSet != null)
        {
            annoSet.setScale((int)(newScale * 1000));
        }

		document.setPreferredScale(newScale);

		pageImages.clear();
    	fireDocStateChangedEvent();

    }

     /**
      * Resets to 100% without applying the min and max limits.
      */
     void fitActualSize()
    {
        scale = 1;
        if (this.annoSet != null)
        {
            annoSet.setScale(1000);
        }

		document.setPreferredScale(1);

		pageImages.clear();
    	fireDocStateChangedEvent();
    }

	boolean canEnhance()
	{
		return document.getCanEnhance();
	}
	
	/**
	 * Toggles enhancement only where the document supports it; the cache is cleared because every
	 * image changes.
	 */
	void enhance()
	{
		if (document.getCanEnhance()){
			boolean newEnhance = !(document.getEnhance());
			document.setEnhance(newEnhance);
			pageImages.clear();
			fireDocStateChangedEvent();
		}
	}

	boolean canInvert()
	{
		return document.getCanInvert();
	}

	void invert()
	{
		if (document.getCanInvert()){
			boolean newInvert = !(document.getInvert());
			document.setInvert(newInvert);
			pageImages.clear();
			fireDocStateChangedEvent();
		}
	}

	
	/**
	 * The cache is null afterwards, so no image may be requested from this model after disposal.
	 */
	void dispose()
	{
		currentPageImage = null;
		
		pageImages.clear();
		pageImages = null;
	
		super.dispose();
	}


	// A thread which goes out to a back end to get the count of the number of pages in the document.  When done it
	// fires a document state changed event.
	private static class GetPageCountWorkerThread extends Thread
	{
		private final PPageModel owner;
		
		public GetPageCountWorkerThread(PPageModel owner, String s)
		{
			super(s);
			this.owner = owner;
		}
					
		/**
		 * Falls back to a count of 1 on an IOException. The event is fired from this background
		 * thread, not the Swing event thread.
		 */
		public void run()
		{
			try
			{
				owner.pageCount = owner.document.getPageCount();
			}
			catch (IOException e)
			{
				e.printStackTrace();
				owner.pageCount = 1;
			}
	    	
		    owner.fireDocStateChangedEvent();
		}
	}

};
