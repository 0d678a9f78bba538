package com.ibm.mm.viewer;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.image.FilteredImageSource;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.text.BadLocationException;

/**
 * One page of a CMBDocument. The engine page handle is loaded lazily. Most methods first check
 * that the document is still attached and not disposed, and call setLastDocument before every
 * engine call.
 */
public class CMBPage implements CMBViewerConstants, Serializable
{
    private static final String 	copyright = "Licensed Materials - Property of Example Corp\n\u00a9 Copyright Example Corp.  1998, 2006.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Corporation\n";
    private CMBStreamingDocServices 	_services;
    private CMBDocumentEngine 		_engine;
    private Object 					_hPage;
    private CMBDocument 			_document;
    /**
     * Page-level quarter-turns (0..3) added to the document rotation by combinedRotation. This is
     * separate from rotate(), which changes the page in the engine.
     */
    private int 					_rotation 	= 0;
    private int 					_number;
    /**
     * 100 means no change. These values are applied by the engine or by PBrightnessContrastFilter,
     * depending on canBalancePage.
     */
    private int 					brightness 	= 100;
    private int 					contrast 	= 100;

	CMBOCRLetters ocrLetters 	= null;
    
	//For Find
    Pattern 		findPattern = null;
    List<MatchResult> 		matchResults = null;
    int 			hitIndex 	= -1;
    int 			letterIndex = -1;

    CMBPage(CMBStreamingDocServices services, CMBDocumentEngine engine,
            CMBDocument doc, int pageNum)
    {
        _services = services;
        _engine = engine;
        _document = doc;
        _hPage = null;
        _number = pageNum;
    }

    /**
     * 
     * @return the containing CMBDocument
     * 
     */
    public CMBDocument getDocument ()
    {
        _validateDocument();
        return _document;
    }
    
    /**
     * 
     * @return the rotation set for this page
     * 
     */
    public int getRotation ()
    {
        _validateDocument();
        return _rotation;
    }

    /**
     * Sets the rotation for this page.  (0 = No rotation, 1 = clockwise
     * 90 degrees, 2 = clockwise 180 degrees, 3 = clockwise 270 degrees)
     * 
     * @exception IllegalArgumentException if page rotation is not allowed
     *            (check the CMBDocument canRotate property to see whether or
     *            not page rotation is allowed).
     * @exception IllegalArgumentException if the rotation ordinal is invalid.
     * 
     */
    public void setRotation (int rotation)
    {
        _validateDocument();
        // The range is checked before canRotate, so an out-of-range value reports an invalid
        // rotation even on a document that cannot rotate.
        if ( rotation < 0 || rotation > 3 )
            throw new IllegalArgumentException(PViewerUtilities.getMessage("Page.invalidRotation"));
        if ( !_document.getCanRotate() )
            throw new IllegalArgumentException(PViewerUtilities.getMessage("Page.cannotBeRotated"));
        _rotation = rotation;
    }
    
    /**
     * 
     * @return this page's page number
     * 
     */
    public int getPageNumber ()
    {
        _validateDocument();
        return _number;
    }
    
    /**
     * Retrieves the width of this page as reported by the engine.
     *
     * @return
     *        width of this page, or 0 if an I/O error occurs.
     *
     * @see com.ibm.mm.viewer.CMBPage#getHeight()
     *
     **/
    public double getWidth()
    {
        _validateDocument();
        try
        {
            _services.setLastDocument(_document);
            double width = _engine.getPageWidth(getPageHandle());
            if(_services.traceEnabled())
            	_services.trace("Engine getPageWidth  returned:"+width);
            return width;
        }
        catch (IOException e)
        {
            // Only IOException maps to 0. Runtime failures such as a dropped document propagate.
            return 0;
        }
    }
    
    /**
     * Determines whether or not this page is valid.
     *
     * @return
     *        <TT>true</TT> if the engine reports this page as valid.
     *
     **/
    public boolean isValid()
    {
        _validateDocument();
        try
        {
            _services.setLastDocument(_document);
            boolean valid = _engine.isPageValid(getPageHandle());
            if(_services.traceEnabled())
            	_services.trace("Engine isValidPage returned:"+valid);
            return valid;
        }
        catch (Exception e)
        {
            return false;
        }
    }
    
    /**
     * The letters of this page's text as the engine gives them, or null when it gives none.
     */
    CMBLetters extractText() throws IOException
    {
        _validateDocument();
        _services.setLastDocument(_document);
        return _engine.extractText(getPageHandle());
    }

    /**
     * Retrieves the height of this page as reported by the engine.
     *
     * @return
     *        height of this page, or 0 if an I/O error occurs.
     *
     * @see com.ibm.mm.viewer.CMBPage#getWidth()
     *
     **/
    public double getHeight()
    {
        _validateDocument();
        try
        {
            _services.setLastDocument(_document);
            double height = _engine.getPageHeight(getPageHandle());
            if(_services.traceEnabled())
            	_services.trace("Engine getPageHeight  returned:"+height);
            return height;
        }
        catch (IOException e)
        {
            return 0;
        }
    }

     /**
      * A non-positive value from the engine, or an I/O error, falls back to 96.
      */
     public int getPageXResolution()
     {     
    	 int xResolution;
         _validateDocument();
         try
         {
             _services.setLastDocument(_document);
             xResolution = _engine.getPageXResolution(getPageHandle());
             if(_services.traceEnabled())
             	_services.trace("Engine getPageXResolution returned :"+xResolution);
             if(xResolution <= 0)
             	xResolution = 96;
         }
         catch (IOException e)
         {
             xResolution = 96;
         }
         return xResolution;
     }
     
     /**
      * A non-positive value from the engine, or an I/O error, falls back to 96.
      */
     public int getPageYResolution()
     {     
    	 int yResolution;
         _validateDocument();
         try
         {
             _services.setLastDocument(_document);
             yResolution = _engine.getPageYResolution(getPageHandle());
             if(_services.traceEnabled())
             	_services.trace("Engine getPageYResolution returned :"+yResolution);
             if(yResolution <= 0)
            	 yResolution = 96;
         }
         catch (IOException e)
         {
        	 yResolution = 96;
         }
         return yResolution;
     }
    
     /**
      * The larger of the two resolutions. Example: 200x100 gives 200.
      */
     int getPageResolution()
     {
    	 return Math.max(getPageXResolution(), getPageYResolution());
     }
     
    /**
     * 
     * @return the minimum scale factor for this page
     * 
     */
    public double getMinScale ()
    {
        try
        {
            _services.setLastDocument(_document);
            // The engine's limit is relative to the page resolution and the write MIME type, so it
            // goes through getCorrectedScale. An I/O error yields 1.0.
            double scale = _engine.getPageMinScale(getPageHandle(), getWriteMimeType());
            if(_services.traceEnabled())
            	_services.trace("Engine getPageMinScale returned:"+scale);
            return getCorrectedScale(scale);
        }
        catch (IOException e)
        {
            return 1.0;
        }
    }

    /**
     * 
     * @return the maximum scale factor for this page
     * 
     */
    public double getMaxScale ()
    {
        try
        {
            _services.setLastDocument(_document);
            double scale = _engine.getPageMaxScale(getPageHandle(), getWriteMimeType());
            if(_services.traceEnabled())
            	_services.trace("Engine getPageMaxScale returned :"+scale);
            return getCorrectedScale(scale);
        }
        catch (IOException e)
        {
            return 1.0;
        }
    }
    
    /**
     * 
     * @return the preferred scale for the page, as it is currently set on the document
     * 
     */
    public double getScale ()
    {
        // Clamps the document's preferred scale to the page's corrected range. Example: preferred
        // 3.0, min 0.25, max 2.0 gives 2.0. If min exceeds max, max wins because it is checked
        // last.
        double documentScale = _document.getPreferredScale();
        double scaleActual = documentScale;
        double minScale = getMinScale();
        double maxScale = getMaxScale();
        
        if (documentScale < minScale)
            scaleActual = minScale;
        if (scaleActual > maxScale)
            scaleActual = maxScale;
        if(_services.traceEnabled())
        	_services.trace("MaxScale:"+maxScale+" MinScale:"+minScale+" page scale:"+scaleActual);
        return scaleActual;
    }

    /**
     * 
     * @return <code>true</code> if page enhancement is possible
     *         and the page can be enhanced
     * 
     * @throws CMBDocumentEngineException if document engine error occurs
     * @throws <code>IOException</code> if an I/O error occurs
     * 
     */
    public boolean getCanEnhance ()
            throws CMBDocumentEngineException, IOException
    {
        boolean result = false;
        // The engine is consulted only when the document allows enhancement.
        if (getDocument().getCanEnhance())
        {
            _services.setLastDocument(_document);
            result = _engine.canEnhancePage(getPageHandle(), getWriteMimeType());
        }
        return result;
    }
    
    /**
     * 
     * @return <code>true</code> if this component can provide a java.awt.Image
     * for this page
     * 
     * @see com.ibm.mm.viewer.CMBPage#getImage()
     * @see com.ibm.mm.viewer.CMBPage#getImage(double)
     * 
     */
    public boolean getCanGetImage ()
    {
        _services.setLastDocument(_document);
        boolean result = _engine.canProvidePageImage(_document.getMimeType());
        if(_services.traceEnabled())
        	_services.trace("Engine canProvidePageImage("+_document.getMimeType()+") returned:"+result);
        return result;
    }
    
    /**
     * Retrieves an image representing this page (combined rotation, scale factor, inversion, enhancement, and showAnnotation) for use in a
     *   Java AWT environment. 
     * 
     * @return a java.awt.Image for this page whose width and height have
     *           had the horizontal and vertical scaling factors applied.
     * 
     * @exception <code>RuntimeException</code> if the engine cannot provide
     *            this page as an java.awt.Image for AWT environments.
     * @exception <code>CMBDocumentEngineException</code>
     * @exception <code>IOException</code>
     * 
     * @see com.ibm.mm.viewer.CMBPage#getCanGetImage()
     * @see com.ibm.mm.viewer.CMBPage#getImage(double)
     * 
     */
    public Image getImage () throws CMBDocumentEngineException, IOException
    {
        Image image;
        if (!getCanGetImage())
            throw new RuntimeException(
                    PViewerUtilities.getMessage("Page.cannotGetJavaImage"));
        
        _services.setLastDocument(_document);
        long engineTimeTaken = 0;
        long numBytes = 0;
        if ( _services.traceEnabled()) 
        {
        	_services.trace("Engine getPageImage() called with arguments: "
        			+ " page handle:"		+ getPageHandle()
        			+ " combinedRotation:"	+ combinedRotation()
        			+ " scale:"				+ getScaleFromResolution()
        			+ " enhance:"			+ _document.getEnhance()
        			+ " invert:"			+ _document.getInvert()
        			+ " showAnnotations:"	+ _document.getShowAnnotations());
       		// Holds the start time here and is reused as the elapsed time below. The timing is
       		// meaningful only when tracing stays enabled at both checks.
       		engineTimeTaken = System.currentTimeMillis();
        }
        
        // Engines that can balance receive contrast and brightness directly. Otherwise the engine
        // renders without them and an AWT filter is applied afterwards.
        if(_engine.canBalancePage(getPageHandle()))
        {
	        image = _engine.getPageImage(getPageHandle(),
	                combinedRotation(),
	                getScaleFromResolution(),
	                _document.getEnhance(),
	                _document.getInvert(),
	                _document.getShowAnnotations(),
	                getContrast(), 
	                getBrightness());
        }
        else
        {
        	image = _engine.getPageImage(getPageHandle(),
	                combinedRotation(),
	                getScaleFromResolution(),
	                _document.getEnhance(),
	                _document.getInvert(),
	                _document.getShowAnnotations());
	        
	        // 100/100 is neutral, so the extra filtering pass is skipped when neither value
	        // changed.
	        if(brightness != 100 || contrast != 100)
	        {
	        	PBrightnessContrastFilter filter = new PBrightnessContrastFilter(brightness, contrast);
	            image = Toolkit.getDefaultToolkit()
                	.createImage(new FilteredImageSource(image.getSource(), filter));
	        }
        }
        
       	if(_services.traceEnabled()) 
       	{
       		long endTime = System.currentTimeMillis();
       		engineTimeTaken = endTime - engineTimeTaken;
       		_services.trace(	"Time taken for engine.getPageImage() is " + 
       				new Long(engineTimeTaken));        	        		
       	}        
             
        return image;
    }
    
    /**
     * Retrieves an image representing this page (enhanced and/or inverted if specified on the document) for use in a
     *   Java AWT environment. Applies the given scale before creating image.
     * 
     * @param scale   The scale at which to display this page.
     * 
     * @return a java.awt.Image for this page whose width and height have
     *           had the horizontal and vertical scaling factors applied.
     * 
     * @exception <code>RuntimeException</code> if the engine cannot provide
     *            this page as an java.awt.Image for AWT environments.
     * @exception CMBDocumentEngineException thrown by document engine
     * @exception <code>IOException</code> if there is an I/O error
     * 
     * @see com.ibm.mm.viewer.CMBPage#getCanGetImage()
     * @see com.ibm.mm.viewer.CMBPage#getImage()
     * 
     */
    public Image getImage (double scale)
            throws CMBDocumentEngineException, IOException
    {
    	return getImage(scale, true);
    }

    /**
     * Unlike getImage(), the scale goes to the engine as given, without resolution conversion.
     * With applyFilter false, the page's contrast and brightness are ignored (neutral 100/100 is
     * sent).
     */
    Image getImage (double scale, boolean applyFilter)
	       throws CMBDocumentEngineException, IOException
	{
	  	Image image;
	  	long engineTimeTaken = 0;
	    long numBytes = 0;
	    
	    if (!getCanGetImage())
            throw new RuntimeException(
                    PViewerUtilities.getMessage("Page.cannotGetJavaImage"));

	    _services.setLastDocument(_document);
		if (_services.traceEnabled())
		{
			_services.trace("getImage(scale):  page handle:" + getPageHandle()
					+ " combinedRotation:" + combinedRotation() + " scale:"
					+ scale + " enhance:" + _document.getEnhance()
					+ " invert:" + _document.getInvert()
					+ " showAnnotations:"
					+ _document.getShowAnnotations());
			engineTimeTaken = System.currentTimeMillis();
		}
	
        if(_engine.canBalancePage(getPageHandle()))
        {
        	if(applyFilter)
        	{
        		image = _engine.getPageImage(getPageHandle(),
        				                                combinedRotation(), 
        				                                scale, 
        				                                _document.getEnhance(),
        				                                _document.getInvert(), 
        				                                _document.getShowAnnotations(),
        				                                contrast,
        				                                brightness);
        	}
        	else
        	{
        		image = _engine.getPageImage(getPageHandle(),
		                combinedRotation(), 
		                scale, 
		                _document.getEnhance(),
		                _document.getInvert(), 
		                _document.getShowAnnotations(),
		                100, 100);
        	}
        }
        else
        {
        	image = _engine.getPageImage(getPageHandle(),
					                combinedRotation(), 
					                scale, 
					                _document.getEnhance(),
					                _document.getInvert(), 
					                _document.getShowAnnotations());
	        
        	if( applyFilter && 
        		(brightness != 100 || contrast != 100))
	        {
	        	PBrightnessContrastFilter filter = new PBrightnessContrastFilter(brightness, contrast);
	            image = Toolkit.getDefaultToolkit()
                	.createImage(new FilteredImageSource(image.getSource(), filter));
	        }
        }
	    
	    if(_services.traceEnabled()) 
	   	{
	   		long endTime = System.currentTimeMillis();
	   		engineTimeTaken = endTime - engineTimeTaken;
	   		_services.trace(	"Time taken for engine.getPageImage(scale) is " 
	   				+ new Long(engineTimeTaken));        	        		
	   	}				
	    
	    return image;
	}

    /**
     * @return true if we can use drawPage renderer.
     * @see #draw(java.awt.Graphics2D)
     * 
     * Methods for directly drawing an image
     * 
     */
        public boolean getUseDraw() throws CMBDocumentEngineException, IOException
        {
            // Passes exactly the arguments draw(Graphics2D) uses, so the answer matches what draw
            // would render.
            return _engine.useDrawPage(getPageHandle(),
                    combinedRotation(),
                    getScaleFromResolution(), 
                    _document.getEnhance(), 
                    _document.getInvert(),
                    _document.getShowAnnotations(),
                    contrast, brightness);
        }

        /**
         * Draw the page using the Graphics2D context.
         * This avoids the creation of an Image, which can help save
         * memory.
         */
        public void draw(Graphics2D gc) throws CMBDocumentEngineException, IOException
        {
            _engine.drawPage(
                    getPageHandle(),
                    combinedRotation(),
                    getScaleFromResolution(), 
                    _document.getEnhance(), 
                    _document.getInvert(),
                    _document.getShowAnnotations(),
                    contrast, brightness,
                    gc);
        }

        /**
         * Draw the page using the Graphics2D context.
         * This avoids the creation of an Image, which can help save
         * memory.
         * 
         * @param scale The scale at which to draw the page.
         */
        void draw(double scale, Graphics2D gc) throws CMBDocumentEngineException, IOException
        {
            // Same conversion as getScaleFromResolution, but starting from the caller's scale
            // instead of getScale().
            _engine.drawPage(
                    getPageHandle(),
                    combinedRotation(),
                    scale * _document.getDisplayResolution() / Math.max(getPageXResolution(), getPageYResolution()), 
                    _document.getEnhance(), 
                    _document.getInvert(),
                    _document.getShowAnnotations(),
                    contrast,
                    brightness,
                    gc);
        }

        /**
     * 
     * @return whether or not this page can be written by the engine      
     * @see com.ibm.mm.viewer.CMBPage#getWriteMimeType()
     *
     */
    public boolean getCanWrite ()
    {
        String mimeType = getWriteMimeType();
        if (mimeType != null) 
        	return true;
        else 
        	return false;
    }

    /**
     * 
     * @return mime type which is being used to write this page
     * 
     * @see com.ibm.mm.viewer.CMBPage#write(java.io.OutputStream)
     * @see com.ibm.mm.viewer.CMBPage#getCanWrite()
     *
     */
    public String getWriteMimeType ()
    {
        _validateDocument();
        try
        {
            _services.setLastDocument(_document);
        	// The engine picks from the service's preferred formats first. If it has none, the
        	// document's page write type is used. An I/O error returns null, which makes
        	// getCanWrite false and write throw.
        	String[] preferredMimeTypes = _services.getPreferredPageFormats();
            String mimeType = _engine.getPageMimeType(getPageHandle(), preferredMimeTypes);
            if(mimeType != null)
            {
                if(_services.traceEnabled())
                	_services.trace("Engine's preferred write mime type for this page:"+mimeType);
                return mimeType;
            }
            
            mimeType = _document.getPageWriteMimeType();
            if(_services.traceEnabled())
            	_services.trace("Document's preferred write mime type for this page:"+mimeType);
            return mimeType;
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Writes the rotated (with combined rotation, scale, inverted and/or enhanced as requested on the document) page out to
     * an outputstream, using the engine's preferred page mime type or the document's page write mime type.
     *
     * @param outputStream
     *        the stream to which the page should be written
     *
     * @exception RuntimeException if mime type cannot be determined
     * @exception CMBDocumentEngineException if document engine error occurs
     *
     * @see com.ibm.mm.viewer.CMBPage#getWriteMimeType()
     * @see com.ibm.mm.viewer.CMBPage#getCanWrite()
     *
     */
    public void write (OutputStream outputStream) throws CMBDocumentEngineException, IOException
    {
        
        long engineTimeTaken = 0;
        long numBytes = 0;
    	// Resolved before any engine work so that an unwritable page fails early with a
    	// RuntimeException.
    	String writeMimeType = getWriteMimeType();

        if(writeMimeType == null)
            throw new RuntimeException(PViewerUtilities.getMessage("Page.cannotBeWritten"));
        
        _services.setLastDocument(_document);
        if ( _services.traceEnabled()) 
        {
        	_services.trace("Engine's writePage() called with arguments: "
        			+ " page handle:"		+ getPageHandle()
        			+ " combinedRotation:"	+ combinedRotation()
        			+ " scale:"				+ getScaleFromResolution()
        			+ " enhance:"			+ _document.getEnhance()
        			+ " invert:"			+ _document.getInvert()
        			+ " showAnnotations:"	+ _document.getShowAnnotations()
        			+ " outStream:"			+ outputStream
        			+ " mimeType:"			+ writeMimeType);
        		engineTimeTaken = System.currentTimeMillis();
        }
        
        // Only a balancing engine receives contrast and brightness here. The other overload writes
        // the page without them.
        if(_engine.canBalancePage(getPageHandle()))
        {
	        _engine.writePage(getPageHandle(),
	                         combinedRotation(),
	                         getScaleFromResolution(),
	                         _document.getEnhance(),
	                         _document.getInvert(),
	                         _document.getShowAnnotations(),
	                         getContrast(),
	                         getBrightness(),
	                         outputStream,
	                         writeMimeType);
        }
        else
        {
	        _engine.writePage(getPageHandle(),
	                         combinedRotation(),
	                         getScaleFromResolution(),
	                         _document.getEnhance(),
	                         _document.getInvert(),
	                         _document.getShowAnnotations(),
	                         outputStream,
	                         writeMimeType);
        }
        
       	if(_services.traceEnabled()) 
       	{
       		long endTime = System.currentTimeMillis();
       		engineTimeTaken = endTime - engineTimeTaken;
       		_services.trace(	"Time taken for engine.writePage() is " + 
       				new Long(engineTimeTaken));        	        		
       	}
    }

    /**
     * Writes the rotated (with combined rotation, scale, inverted and/or enhanced as requested on the document)
     * page out to an outputstream.  Fixes references to local resources by adding the prefix provided.
     *
     * @param outputStream
     *        the stream to which the page should be written
     *
     * @param resourceUrlPrefix
     *        the prefix to use for appending the URL to local resources of this page
     *
     * @exception CMBDocumentEngineException if document engine error occurs
     * @exception IOException if there is an I/O error
     *
     * @see com.ibm.mm.viewer.CMBPage#getCanWrite()
     *
     */
    public void write (OutputStream outputStream, String resourceUrlPrefix) throws CMBDocumentEngineException, IOException
    {
    	String writeMimeType = getWriteMimeType();
        long engineTimeTaken = 0;
        long numBytes = 0;
        
        if(writeMimeType == null)
            throw new RuntimeException(PViewerUtilities.getMessage("Page.cannotBeWritten"));
        
        _services.setLastDocument(_document);
        if ( _services.traceEnabled() ) 
        {
        	_services.trace("Engine's writePage() called with arguments: "
        			+ " page handle:"		+ getPageHandle()
        			+ " combinedRotation:"	+ combinedRotation()
        			+ " scale:"				+ getScaleFromResolution()
        			+ " enhance:"			+ _document.getEnhance()
        			+ " invert:"			+ _document.getInvert()
        			+ " showAnnotations:"	+ _document.getShowAnnotations()
        			+ " outStream:"			+ outputStream
        			+ " mimeType:"			+ writeMimeType
        			+ " resourcePrefix:"	+ resourceUrlPrefix);
        		engineTimeTaken = System.currentTimeMillis();
        }
        
        // This overload never passes contrast or brightness, whatever the engine supports.
        _engine.writePage(getPageHandle(),
                         combinedRotation(),
                         getScaleFromResolution(),
                         _document.getEnhance(),
                         _document.getInvert(),
                         _document.getShowAnnotations(),
                         outputStream,
                         writeMimeType,
                         resourceUrlPrefix);
        
       	if(_services.traceEnabled()) 
       	{
       		long endTime = System.currentTimeMillis();
       		engineTimeTaken = endTime - engineTimeTaken;
       		_services.trace(	"Time taken for engine.writePage() is " + 
       				new Long(engineTimeTaken));        	        		
       	}
    }

    /**
     * Retrieve the MIME type of an individual resource associated with this page, identified by its resource id
     * 
     * @param resourceId - resource id
     * 
     * @return MIME type
     * 
     */
    public String getResourceMimeType (String resourceId) throws IOException
    {
        _validateDocument();
        _services.setLastDocument(_document);
        return _engine.getPageResourceMimeType(getPageHandle(), resourceId);
    }

    /**
     * Writes out a resource (image, etc) associated with this page, identified by its resource id
     * 
     * @param outputStream - stream to write to
     * @param resourceId - resource id
     * 
     */
    public void writeResource (OutputStream outputStream, String resourceId) throws CMBDocumentEngineException, IOException
    {
        _validateDocument();
        _services.setLastDocument(_document);
        if ( _services.traceEnabled() ) 
        {
        	_services.trace("Engine's writePageResource() called with arguments: "
        			+ " page handle:"		+ getPageHandle()
        			+ " combinedRotation:"	+ combinedRotation()
        			+ " scale:"				+ getScaleFromResolution()
        			+ " enhance:"			+ _document.getEnhance()
        			+ " invert:"			+ _document.getInvert()
        			+ " showAnnotations:"	+ _document.getShowAnnotations()
        			+ " outStream:"			+ outputStream);
        }  
        
        _engine.writePageResource(getPageHandle(),
                                 resourceId,
                                 combinedRotation(),
                                 getScaleFromResolution(),
                                 _document.getEnhance(),
                                 _document.getInvert(),
                                 _document.getShowAnnotations(),
                                 outputStream);
    }

    /**
     * Releases the instance of this page in the engine
     * 
     */
    public synchronized void dispose()
    {
        // Drops the handle at most once. A later engine call would load a new handle through
        // getPageHandle.
        _validateDocument();
        if( _hPage != null)
        {
            _services.setLastDocument(_document);
            _engine.dropPage( _hPage );
            _hPage = null;
        }
    }
    
    /**
     * Rotates this page in the engine and marks the document as modified.
     * 
     * @param angle - rotation passed to the engine
     * 
     * @throws IOException if an I/O error occurs
     * 
     * @see com.ibm.mm.viewer.CMBPage#getRotation()
     * @see com.ibm.mm.viewer.CMBPage#setRotation(int)
     * 
     */
    public void rotate (int angle) throws IOException
    {
        // Changes the page in the engine and marks the document modified. Unlike setRotation, this
        // affects what is saved.
        _validateDocument();
        _services.setLastDocument(_document);
        _engine.rotatePage(getPageHandle(), angle);
        _document.setModified(true);
    }

    /**
     * 
     * @return <code>true</code> if cropping is possible
     * 
     */
    public boolean getCanCrop () throws IOException
    {
        _validateDocument();
        _services.setLastDocument(_document);
        return _engine.canCropPage(getPageHandle());
    }

    /**
     * Crops this page to the given area and marks the document as modified.
     * 
     * @param rectangle - the cropping area.
     * 
     * @throws IOException if an I/O error occurs
     * 
     * @see com.ibm.mm.viewer.CMBPage#getCanCrop()
     * 
     */
    public void crop (Rectangle rectangle) throws IOException
    {
        _validateDocument();
        _services.setLastDocument(_document);
        _engine.cropPage(getPageHandle(), rectangle);
        _document.setModified(true);
    }

    /**
     * 
     * @return <code>true</code> if redaction is possible
     * 
     */
    boolean getCanRedact () throws IOException
    {
        _validateDocument();
        _services.setLastDocument(_document);
        return _engine.canRedactPage(getPageHandle());
    }

    /**
     * Redacts the given area of this page and marks the document as modified.
     * 
     * @param rectangle - the redaction area.
     * 
     * @throws IOException if an I/O error occurs
     * 
     * @see com.ibm.mm.viewer.CMBPage#getCanRedact()
     * 
     */
    public void redact (Rectangle rectangle) throws IOException
    {
        _validateDocument();
        _services.setLastDocument(_document);
        _engine.redactPage(getPageHandle(), rectangle);
        _document.setModified(true);
    }

    /**
     * 
     * @return <code>true</code> if page contrast and brightness can be adjusted
     * 
     * @see com.ibm.mm.viewer.CMBPage#getContrast()
     * @see com.ibm.mm.viewer.CMBPage#setContrast(int)
     * @see com.ibm.mm.viewer.CMBPage#getBrightness()
     * @see com.ibm.mm.viewer.CMBPage#setBrightness(int)
     * 
     */
    public boolean getCanBalance () throws IOException
    {
        _validateDocument();
        _services.setLastDocument(_document);
        return _engine.canBalancePage(getPageHandle());
    }

    /**
     * 
     * @return this page's contrast level
     * 
     * @see com.ibm.mm.viewer.CMBPage#getCanBalance()
     * @see com.ibm.mm.viewer.CMBPage#setContrast(int)
     * 
     */
    public int getContrast ()
    {
        return contrast;
    }

    /**
     * sets this page's contrast level.  100 is default.
     * 
     * @see com.ibm.mm.viewer.CMBPage#getCanBalance()
     * @see com.ibm.mm.viewer.CMBPage#getContrast()
     * 
     */
    public void setContrast (int contrast)
    {
        _validateDocument();
        this.contrast = contrast;
    }

    /**
     * 
     * @return this page's brightness level
     * 
     * @see com.ibm.mm.viewer.CMBPage#getCanBalance()
     * @see com.ibm.mm.viewer.CMBPage#setBrightness(int)
     * 
     */
    public int getBrightness ()
    {
        return brightness;
    }

    /**
     * sets this page's brightness level. 100 is default.
     * 
     * @see com.ibm.mm.viewer.CMBPage#getCanBalance()
     * @see com.ibm.mm.viewer.CMBPage#getBrightness()
     * 
     */
    public void setBrightness (int brightness)
    {
        _validateDocument();
        this.brightness = brightness;
    }
    
    /**
     * 
     * @return a string showing this page's properties
     * 
     */
    public String toString ()
    {
        StringBuilder buffer = new StringBuilder (super.toString());
        buffer.append(" {");
        buffer.append("hPage: ").append(_hPage);
        buffer.append(" rotation: ").append(_rotation);
        buffer.append(" number: ").append(_number);
        buffer.append(" brightness: ").append(brightness);
        buffer.append(" contrast: ").append(contrast);
        buffer.append("}");
        return buffer.toString();
    }

    /**
     * sets the page number for this page.
     * 
     */
    void setPageNumber (int pageNumber)
    {
        _number = pageNumber;
    }

    /**
     * Detaching with null forgets the handle without calling dropPage on it.
     */
    void setDocument (CMBDocument containingDocument)
    {
        _document = containingDocument;
        if(_document == null)
            _hPage = null;
    }

    CMBDocumentEngine getEngine ()
    {
        return _engine;
    }

    /**
     * lazy loads this page's engine-specific handle
     * by calling the engine's loadPage() method
     * 
     * @return object representing the engine's page handle
     *  for this page
     * @throws RuntimeException if document has been dropped
     *  or the engine returns no handle
     * 
     */
    private Object getPageHandle () throws IOException
    {
        // Loads the engine handle on first use. The document lock is held only while reading the
        // document handle and calling loadPage, so the document handle cannot be dropped between
        // the two. A null result from the engine is reported with the engine's class name.
        _validateDocument();
        
        if (_hPage == null)
        {
            // Synchronizing on documentDropping serializes with code that drops the document.
            synchronized (_document.documentDropping) {
                Object docHandle = _document.getDocumentHandle();
                
                // A null document handle means the document was dropped even though isDisposed()
                // did not say so.
                if (docHandle == null)
                    throw new RuntimeException(PViewerUtilities.getMessage(
                            "Page.usedAfterDocumentDropped"));
                
                _services.setLastDocument(_document);
                _hPage = _engine.loadPage( docHandle, _number );
            }
            
            if (_hPage == null)
            {
                throw new RuntimeException(PViewerUtilities.getMessage(
                                "Page.invalidPageHandle",
                                new String[] { _engine.getClass().getName() }));
            }
        }
        return _hPage;
    }

    /**
     * 
     * @return the document rotation plus the page rotation, modulo 4
     * 
     */
    int combinedRotation ()
    {
        // Sum of the document and page quarter-turns, kept in 0..3. Example: document 3 plus page
        // 2 gives 5 % 4 = 1.
        return(_document.getRotation() + _rotation) % 4;
    }
    
    /**
     * Converts the display-relative scale back to the scale the engine expects. Example: getScale
     * 1.0, display resolution 96, page resolutions 300x200 gives 1.0 * 96 / 300 = 0.32.
     */
    private double getScaleFromResolution ()
    {
        return getScale() * _document.getDisplayResolution() / Math.max(getPageXResolution(), getPageYResolution());
    }
    
    /**
     * Converts an engine scale into display terms, using only the X resolution. Example: engine
     * scale 0.32, X resolution 300, display 96 gives 0.32 * 300 / 96 = 1.0.
     */
    private double getCorrectedScale (double scale)
    {
        return scale * getPageXResolution() / _document.getDisplayResolution();
    }
    
    /**
     * Throws if the page was detached from its document (null) or the document was disposed.
     * Methods that use _document without this check would fail differently in those states.
     */
    private void _validateDocument ()
    {
        if (_document == null)
            throw new RuntimeException(PViewerUtilities.getMessage("Page.usedAfterDeleted"));
        if (_document.isDisposed())
            throw new RuntimeException(PViewerUtilities.getMessage("Page.usedAfterDocumentDropped"));
    }
    
	/**
	 * Null until OCR letters are assigned, and again after disposeOCRLetters.
	 */
	public CMBOCRLetters getOCRLetters() 
	{
		return ocrLetters;
	}

	public void disposeOCRLetters()
	{
		// Nulled after disposal so that a repeated call does nothing.
		if(ocrLetters != null)
		{
			ocrLetters.disposeOCRLetters();
			ocrLetters = null;
		}
	}

	/**
	 * Returns null when there are no OCR letters or the text range is rejected. The pattern is a
	 * regular expression, so invalid syntax throws PatternSyntaxException. The whole OCR text is
	 * searched, and the pattern and matches are kept until clearFind.
	 */
	List<MatchResult> find(String pattern, boolean matchCase)
	{
		if(ocrLetters == null)
			return null;

		String selectedTxt = null;
		try
		{
			selectedTxt= ocrLetters.getSelectedText(0,(ocrLetters.getLetters().length-1));
		}
		catch (BadLocationException ble)
		{
			return null;
		}
		
		Pattern searchPattern = null;
		if(matchCase)
			searchPattern = Pattern.compile(pattern);
		else
			searchPattern = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);

		Matcher matcher = searchPattern.matcher(selectedTxt);
		List results = new ArrayList();
		while(matcher.find()) 
		{
			results.add(matcher.toMatchResult());
		}
	
		this.findPattern = searchPattern;
		this.matchResults = results;
		
		return results;
	}

	void clearFind()
	{
		matchResults = null;
		findPattern = null;
	}
}
