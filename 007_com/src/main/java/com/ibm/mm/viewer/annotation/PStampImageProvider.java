package com.ibm.mm.viewer.annotation;

import com.ibm.mm.viewer.CMBDocumentEngine;
import com.ibm.mm.viewer.CMBDocumentEngineCallbacks;

import java.awt.Image;
import java.awt.MediaTracker;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

/**
 *	Provides stamp images from binary data. Uses the ImageIO framework to
 *	parse the image data. If this fails, falls back to the image document
 *	engine specified in the "ImageStampDocumentEngine" entry of the
 *	engine properties.
 *
 *  @see      CMBAnnotationServices
 */
class PStampImageProvider
{
    private CMBAnnotationServices annotationServices;
    private CMBDocumentEngine imageStampDocumentEngine;

	/**
	 *	Create stamp image provider.
	 *  @param  annotationServices - annotation services object.
	 */
    public PStampImageProvider( CMBAnnotationServices annotationServices )
    {
        this.annotationServices = annotationServices;
        initEngine();
    }


	private void initEngine()
	{
		// The engine class comes from the engine properties, with a default when the entry is
		// missing. It needs a public no-argument constructor.
		String className = annotationServices.getEngineProperties().getProperty( "ImageStampDocumentEngine", "com.ibm.mm.viewer.mstech.CMBMSTechDocumentEngine" );
		CMBDocumentEngineCallbacks callbacks = null;

        try {
    		// Any failure here is printed and leaves the engine null; getImage then retries on
    		// each call.
    		imageStampDocumentEngine = (CMBDocumentEngine)Class.forName(className).newInstance();
    		imageStampDocumentEngine.initialize( callbacks = new PDocEngineCallbacks(), new Properties() );
    	} catch (ClassNotFoundException e1) {
			e1.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		
	}
    
    
    /**
	 *	Release stamp image document engine (if used).
	 */
    public void dispose()
    {
        // After dispose, the next getImage creates a new engine.
        if ( imageStampDocumentEngine != null )
        {
            imageStampDocumentEngine.terminate();
            imageStampDocumentEngine = null;
        }
    }

    /**
	 *	Return image.
	 *
     *  @param  rawData - image in binary format.
     *  @return AWT image.
     */
    public Image getImage( byte[] rawData )
    {
        // lazy init
        if ( imageStampDocumentEngine == null )
            initEngine();
            
        Image image = null;

		// try the ImageIO framework first
	    ByteArrayInputStream bais = new ByteArrayInputStream( rawData );
		
		try
		{
		    // ImageIO.read returns null when no registered reader recognizes the data, which also
		    // triggers the fallback below.
		    image = ImageIO.read( bais );
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}


        Object document = null;
        Object page = null;

		if ( image == null && imageStampDocumentEngine != null )
		{
            // fall back to document engine to parse stamp
            
            try {
                // A fresh stream is needed because ImageIO may have consumed the first one.
                bais = new ByteArrayInputStream( rawData );
                // The data is passed to the engine typed as image/bmp, and page 1 is loaded.
                document = imageStampDocumentEngine.loadDocument( bais, 1, "image/bmp", "image/bmp", null, null );
                page = imageStampDocumentEngine.loadPage( document, 1 );
                image = imageStampDocumentEngine.getPageImage( page, 0, 1.0, false, false, false );
            } catch (IOException e) {
                e.printStackTrace();
            }
            
	        // Page and document are dropped even when loading failed and they are still null.
	        imageStampDocumentEngine.dropPage( page );
	        imageStampDocumentEngine.dropDocument( document );
		}
        
        // force complete load of image
        try
		{
			// Blocks until the image is fully loaded. An interrupt ends the wait early, and the
			// image is returned as is.
			MediaTracker mt = new MediaTracker( new JPanel() );
			mt.addImage( image, 0 );
			mt.waitForID( 0 );
		}
		catch ( InterruptedException e )
		{
		}
        
        return image;
    }
    
    
    private class PDocEngineCallbacks extends CMBDocumentEngineCallbacks
    {

		/**
		 * These callbacks supply no forms, parts or annotations to the engine, and tracing is off.
		 */
		public InputStream getForm(Object document, String formatName) {
			return null;
		}

		public InputStream getPart(Object document, int partID,
				StringBuffer formatNameBuffer) {
			return null;
		}

		public InputStream getAnnotation(Object document, int annotationID) {
			return null;
		}

		public boolean traceEnabled() {
			return false;
		}

		public void trace(String message) {
		}
    	
    }
    
}
