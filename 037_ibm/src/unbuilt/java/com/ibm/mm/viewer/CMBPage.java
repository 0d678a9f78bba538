package com.ibm.mm.viewer;

import java.awt.Image;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;

/**
 * Represents a page of a document. A page contains references to the document it is
 * associated with (so the documents rotation and preferred scale could be used).
 * The page also handles all the requests to set/get the image and its attributes.
 * The actual loading, displaying, etc. of the page is handled by the engine that
 * was used for the parent document.
 */
public class CMBPage implements CMBViewerConstants, Serializable
{
	private static final String copyright = 
	"Licensed Materials - Property of Examplesoft\n" +
	"Examplesoft Enterprise Information Portal  for Multiplatforms V8.1 (program number 5724-B43)\n" +
	"(c ) Copyright Examplesoft Inc. 1998, 2002.  All Rights Reserved.\n"+
	"US Government Users Restricted Rights -\n" +
	"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
	"Contract with Examplesoft Inc.\n";
	
	private CMBStreamingDocServices _services;

	private CMBDocumentEngine _engine;		
	/**
	 * Engine page handle. It is null until getPageHandle loads it, and null again after dispose.
	 */
	private Object 			  _hPage;
	private CMBDocument		  _document;
	/**
	 * Always 0..3, because setRotation rejects anything else.
	 */
	private int               _rotation = 0;
	/**
	 * Passed to the engine's loadPage. It is not checked against the document's page count here.
	 */
	private int				  _number;

	// Constructs a page object
	CMBPage(CMBStreamingDocServices services, 
			CMBDocumentEngine engine, 
			CMBDocument document, 
			int pageNumber)
	{
		// Services, engine, document and number stay fixed for the life of the page. Only _hPage
		// and _rotation change.
		_services = services;
		_engine = engine;
		_document = document;
		// Pages start unloaded, and nothing goes to the engine until first use.
		_hPage = null;
		_number = pageNumber;
	}

	/**
	 * Returns the parent document of this page
	 * @return CMBDocument parent document of this page
	 */
	public CMBDocument getDocument()
	{ 
		return _document;
	}

	/**
	 * Returns the rotation of this page. It is combined with the document's rotation
	 * when the page is rendered or written.
	 * @return int  one of the constants ROTATION_NONE, ROTATION_LEFT, ROTATION_DOWN, ROTATION_RIGHT
	 * @see CMBDocument#getRotation
	 */
	public int getRotation()
	{ 
		return _rotation;
	}

	/**
	 * Sets the rotation of this page.
	 * @param rotation must be one of the constants ROTATION_NONE, ROTATION_LEFT, ROTATION_DOWN, ROTATION_RIGHT
	 * @exception IllegalArgumentException thrown if some other value is provided or if the underlying file format of the document does not allow
	 * page rotation.
	 */
	public void setRotation(int rotation)
	{ 
		// The range check comes before the capability check, so an out-of-range value is reported
		// as invalid even on documents that cannot rotate. 0..3 is the range combinedRotation
		// wraps into.
		if (rotation < 0 || rotation > 3)
			throw new IllegalArgumentException(PViewerUtilities.getMessage("Page.invalidRotation"));

		if (!_document.getCanRotate()) // Rotate only if document can be rotated
			throw new 
				IllegalArgumentException(PViewerUtilities.getMessage("Page.cannotBeRotated"));

		// No engine call happens here. The value only takes effect at render or write time, added
		// to the document's rotation.
		_rotation = rotation; 
	}

	/**
	 * Returns the current page number.
	 * @return int current page number
	 */
	public int getPageNumber() 
	{ 
		return _number; 
	}

	/**
	 * Returns the width of the page as reported by the engine.
	 * @return double the page width, 0 if it cannot be determined
	 * @see CMBPage#getHeight
	 */
	public synchronized double getWidth() 
	{ 
		try
		{
			_services.setLastDocument(_document);
			// getPageHandle may load the page here. Its IOException falls into the catch and
			// yields 0.0, while its RuntimeExceptions propagate.
			double ret = _engine.getPageWidth(getPageHandle());
			if (_services.traceEnabled())
				_services.trace("Engine getPageWidth  returned:"+ret);
			return ret;
		}
		catch (IOException e) { return 0.0; }
	}
	
	/**
	 * Returns the height of the page as reported by the engine.
	 * 
	 * @return double the page height, 0 if it cannot be determined
	 * @see CMBPage#getWidth
	 */
	public synchronized double getHeight() 
	{	
		try
		{
			_services.setLastDocument(_document);
			double ret = _engine.getPageHeight(getPageHandle());
			if (_services.traceEnabled())
				_services.trace("Engine getPageHeight  returned:"+ret);
			return ret;
		}
		catch (IOException e) { return 0.0; }
	}

	/**
	 * Returns the horizontal resolution (usually in DPI) of the page
	 * @return the x resolution of this page, 72 if the engine provides none
	 * @see CMBPage#getPageYResolution
	 */
	public synchronized int getPageXResolution() 
	{ 			
		try
		{
			_services.setLastDocument(_document);
			int ret =  _engine.getPageXResolution(getPageHandle()) ;	
			if (_services.traceEnabled())
				_services.trace("Engine getPageXResolution returned :"+ret);
			// A zero or negative engine value, or an IOException, maps to 72. This keeps the DPI
			// divisions in the scale conversions from dividing by zero.
			return ret > 0 ? ret : 72;
		}
		catch (IOException e) { return 72; }
	}

	/**
	 * Returns the vertical resolution (usually in DPI) of the page
	 * @return the y resolution of this page, 72 if the engine provides none
	 * @see CMBPage#getPageXResolution
	 */
	public synchronized int getPageYResolution() 
	{ 
		try
		{
			_services.setLastDocument(_document);
			int ret =  _engine.getPageYResolution(getPageHandle());
			if (_services.traceEnabled())
				_services.trace("Engine getPageYResolution returned :"+ret);
			return ret > 0 ? ret : 72;
		}
		catch (IOException e) { return 72; }
	}
	
	/**
	 * Returns the minimum scale that the page should be drawn at.
	 * @return the minimum scale
	 * @see CMBPage#getMaxScale
	 */
	public synchronized double getMinScale() 
	{ 
		try
		{
			_services.setLastDocument(_document);
			// Engine limits are asked for in terms of the page's write mime type, which is null if
			// that lookup failed.
			double ret =  _engine.getPageMinScale(getPageHandle(), getWriteMimeType()); 
			if (_services.traceEnabled())
				_services.trace("Engine getPageMinScale returned:"+ret);
			// Converted into document units so getScale can compare it with the preferred scale.
			// The 1.0 returned from the catch skips this correction.
			return getCorrectedScale(ret);
		}
		catch (IOException e) { return 1.0; }
	}
	
	/**
	 * Returns the maximum scale that the page should be drawn at.
	 * @return the maximum scale
	 * @see CMBPage#getMinScale
	 */
	public synchronized double getMaxScale() 
	{ 		
		try
		{
			_services.setLastDocument(_document);
			double ret =  _engine.getPageMaxScale(getPageHandle(), getWriteMimeType()); 
			if (_services.traceEnabled())
				_services.trace("Engine getPageMaxScale returned :"+ret);
			return getCorrectedScale(ret);
		}
		catch (IOException e) { return 1.0; }
	}
	
	/**
	 * Returns the document's preferred scale, limited to the page's minimum and maximum scale.
	 */
	public double getScale() 
	{ 	// Assumption : Min & Max Scale are homogenous & represent same scale units. If not, we need to scale them to same units
		// getScale is not synchronized itself, and getMinScale and getMaxScale each take the page
		// lock separately.
		double scale = _document.getPreferredScale() ; 	
		double minScale = getMinScale() ;
		double maxScale = getMaxScale() ;
		if( scale < minScale ) scale = minScale ;
		// Max is applied last, so if min exceeds max the result is max.
		if( scale > maxScale ) scale = maxScale ;
		if ( _services.traceEnabled() )
			_services.trace("MaxScale:"+maxScale+" MinScale:"+minScale+" page scale:"+scale);
		return scale ; 
	}
	
	/**
	 * Determines if this page image can be retrieved as a Java Image object.
	 * @return boolean true if the page can be returned as a Java Image object
	 * @see CMBPage#getImage
	 * @see CMBPage#getImage(double)
	 */
	public boolean getCanGetImage() 
	{ 
		_services.setLastDocument(_document);
		// Uses the document's mime type, not getWriteMimeType, so the answer is the same for every
		// page of the document.
		boolean ret =  _engine.canProvidePageImage(_document.getMimeType()); 
		if (_services.traceEnabled())
			_services.trace("Engine canProvidePageImage(" + _document.getMimeType() + ") returned:"+ret); 
		return ret;
	}

	/**
	 * Returns the Java Image object for the page. 
	 * The rotation, enhancement, invert image and scale resolution of the image is driven by the parent 
	 * document's value for these attribute. Use CMBPage#getWidth and CMBPage#getHeight to find the size of 
	 * the page in question.
	 * @return Image Java Image object for this page
	 * @exception RuntimeException thrown if getCanGetImage() returns false
	 * @see CMBViewerConstants#IMAGE_ENHANCEMENT_ENABLED
	 * @see CMBViewerConstants#IMAGE_ENHANCEMENT_DISABLED
	 * @see CMBViewerConstants#IMAGE_INVERT_ENABLED
	 * @see CMBViewerConstants#IMAGE_INVERT_DISABLED
	 * @see CMBViewerConstants#SHOW_ANNOTATIONS_ENABLED
	 * @see CMBViewerConstants#SHOW_ANNOTATIONS_DISABLED 
	 * @see CMBViewerConstants#ROTATION_NONE
	 * @see CMBViewerConstants#ROTATION_DOWN
	 * @see CMBViewerConstants#ROTATION_LEFT
	 * @see CMBViewerConstants#ROTATION_RIGHT
	 * @see CMBPage#getImage(double)
	 * @see CMBPage#getWidth
	 * @see CMBPage#getHeight
	 */
	public synchronized Image getImage() 
		throws CMBDocumentEngineException, IOException
	{ 
		// Checked before any engine call. Callers get an unchecked exception, not one of the
		// declared ones.
		if (!getCanGetImage())
			throw new RuntimeException (PViewerUtilities.getMessage("Page.cannotGetJavaImage"));
		_services.setLastDocument(_document);

		long start1 = 0, end1 = 0;
		if (_services.traceEnabled())
		{
			// With tracing on, this logging calls getPageHandle and getScaleFromResolution. The
			// page may load here, and the scale is computed again for the real call.
			_services.trace("Engine getPageImage() called with arguments:  page handle:"+ 
				getPageHandle()+" combinedRotation:"+combinedRotation()+" scale:"+
				getScaleFromResolution()+" enhance:"+_document.getEnhance()+
				" invert:"+_document.getInvert()+" showAnnotations:"+_document.getShowAnnotations());
			start1 = System.currentTimeMillis();
		}

		// The scale is the document's preferred scale clamped to the page limits, then converted
		// to engine units.
		Image img =  _engine.getPageImage(getPageHandle(), combinedRotation(), 
						     getScaleFromResolution(), 
						     _document.getEnhance(), 
						     _document.getInvert(),
							 _document.getShowAnnotations()); 

		if (_services.traceEnabled())
		{
			end1 = System.currentTimeMillis();
			_services.trace("Time taken for engine.getPageImage() is "+(new Long(end1-start1)));
		}
		return img;
	}

	/**
	 * Returns the Java Image object for the page.
	 * The image attributes are the same as in the call to getImage(), except now the scale
	 * of the image can be specified.
	 * @param size scale to render the image at
	 * @return Image Java Image object for this page
	 * @exception RuntimeException thrown if getCanGetImage() returns false
	 * @see CMBViewerConstants#IMAGE_ENHANCEMENT_ENABLED
	 * @see CMBViewerConstants#IMAGE_ENHANCEMENT_DISABLED
	 * @see CMBViewerConstants#IMAGE_INVERT_ENABLED
	 * @see CMBViewerConstants#IMAGE_INVERT_DISABLED 
	 * @see CMBViewerConstants#SHOW_ANNOTATIONS_ENABLED
	 * @see CMBViewerConstants#SHOW_ANNOTATIONS_DISABLED  
	 * @see CMBViewerConstants#ROTATION_NONE
	 * @see CMBViewerConstants#ROTATION_DOWN
	 * @see CMBViewerConstants#ROTATION_LEFT
	 * @see CMBViewerConstants#ROTATION_RIGHT
	 * @see CMBPage#getImage
	 * @see CMBPage#getWidth
	 * @see CMBPage#getHeight
	 */
	public synchronized Image getImage(double size) 
		throws CMBDocumentEngineException, IOException
	{
		if (!getCanGetImage())
			throw new RuntimeException (PViewerUtilities.getMessage("Page.cannotGetJavaImage"));

		long start1 = 0, end1 = 0;
		_services.setLastDocument(_document);
		
		if (_services.traceEnabled())
		{
			_services.trace("getImage(scale):  page handle:"+getPageHandle()+
			 " combinedRotation:"+combinedRotation()+" scale:"+size+
			" enhance:"+_document.getEnhance()+" invert:"+_document.getInvert()+
			" showAnnotations:"+_document.getShowAnnotations());
			
			start1 = System.currentTimeMillis();
		}
		
		// size goes to the engine unchanged. It is neither clamped to getMinScale/getMaxScale nor
		// converted by display resolution, so it is in the engine's own units.
		Image img =  _engine.getPageImage(getPageHandle(), combinedRotation(), 
				      size,
				      _document.getEnhance(),
				      _document.getInvert(),
					  _document.getShowAnnotations()); 		
		
		if (_services.traceEnabled())
		{
			end1 = System.currentTimeMillis();
			_services.trace("Time taken for engine.getPageImage(scale) is "+(new Long(end1-start1)));
		}
		return img;
	}

	/**
	 * Returns whether this page can be provided through the write() function.
	 * The write() function is used to write page data in a specified mime type format to a 
	 * specified output stream.
	 * @return boolean true if this page can be written out
	 * @see CMBPage#write(OutputStream)
	 */
	public boolean getCanWrite()
	{
		// Also false when the mime type lookup fails with an IOException.
		return (getWriteMimeType() != null);
	}

	/**
	 * Returns the mime type to use for writing this page.
	 * The write() function is used to write page data in a specified mime type format to a
	 * specified output stream.
	 * @return String mime type to use, null if this page cannot be written out at the moment
	 * @see CMBPage#getCanWrite
	 * @see CMBPage#write(OutputStream)
	 */
	public String getWriteMimeType() 
	{
		try
		{
			_services.setLastDocument(_document);
			String[]preferredFormats = _services.getPreferredPageFormats();
			// The engine's choice among the preferred formats wins. The document's page write mime
			// type is only the fallback and may itself be null.
			String wmt  = _engine.getPageMimeType(getPageHandle(),preferredFormats);
			if (wmt != null)
			{
				if (_services.traceEnabled())
					_services.trace("Engine's preferred write mime type for this page:"+wmt);
				return wmt;
			}

				/* Else, Engine didnot specify, let us pick up the document mime for paging */
			wmt = _document.getPageWriteMimeType();
			if (_services.traceEnabled())
				_services.trace("Document's preferred write mime type for this page:"+wmt);
			return wmt;
		
		}
		catch (IOException e)
		{		
			// Failures are reported as null, which getCanWrite and write treat as not writable,
			// instead of being thrown.
			e.printStackTrace();
			return null;
		}
		
	}

	/**
	 * Writes this page to the provided output stream in the mime type format
	 * given by getWriteMimeType(). The page will be written out and includes any
	 * resources it may reference. Some mime types may not reference any resources.
	 * The document's rotation, enhancement, invert image and scale resolution of 
	 * the image is driven by the parent document's value for these attribute.
	 * @param out the stream to write the page data
	 * @see CMBViewerConstants#IMAGE_ENHANCEMENT_ENABLED
	 * @see CMBViewerConstants#IMAGE_ENHANCEMENT_DISABLED
	 * @see CMBViewerConstants#IMAGE_INVERT_ENABLED
	 * @see CMBViewerConstants#IMAGE_INVERT_DISABLED 
	 * @see CMBViewerConstants#SHOW_ANNOTATIONS_ENABLED
	 * @see CMBViewerConstants#SHOW_ANNOTATIONS_DISABLED 
	 * @see CMBViewerConstants#ROTATION_NONE
	 * @see CMBViewerConstants#ROTATION_DOWN
	 * @see CMBViewerConstants#ROTATION_LEFT
	 * @see CMBViewerConstants#ROTATION_RIGHT
	 * @see CMBPage#getWriteMimeType
	 * @see CMBPage#write(OutputStream, String)
	 */
	public synchronized void write(OutputStream out)
		throws CMBDocumentEngineException, IOException
	{/* Use the Page mime type, get it + pass here. */
		long start1 = 0, end1 = 0;
		// Resolved once and passed to the engine, so the written data matches the type reported at
		// this moment.
		String mt = getWriteMimeType();
		if (mt == null)
			throw new RuntimeException (PViewerUtilities.getMessage("Page.cannotBeWritten"));

		_services.setLastDocument(_document);
		if (_services.traceEnabled())
		{
			_services.trace("Engine's writePage() called with arguments: page handle:"+ 
				getPageHandle()+" combinedRotation:"+combinedRotation()+" scale:"+
				getScaleFromResolution()+" enhance:"+_document.getEnhance()+
				" invert:"+_document.getInvert()+" showAnnotations:"+
				_document.getShowAnnotations()+" outStream:"+out+" mimeType:"+mt);
			start1 = System.currentTimeMillis();
		}
		_engine.writePage(getPageHandle(), combinedRotation(), 
						  getScaleFromResolution(), 
						  _document.getEnhance(), 
						  _document.getInvert(),
						  _document.getShowAnnotations(),
						  out, mt); 
		if (_services.traceEnabled())
		{
			end1 = System.currentTimeMillis();
			_services.trace("Time taken for engine.writePage() is "+(new Long(end1-start1)));
		}
	}

	/**
	 * Writes this page to the provided output stream in the mime type format
	 * given by getWriteMimeType(). The page will be written out and includes any
	 * resources it may reference. Some mime types may not reference any resources.
	 * For mime types that have external references, the given resourcePrefix is 
	 * attached before any resource URL that is generated.The document's rotation, enhancement, 
	 * invert image and scale resolution of the image is driven by the parent 
	 * document's value for these attribute.
	 * @param outStream the stream to write the page data
	 * @param resourcePrefix the prefix to attach to any resource references embedded in the page
	 * @see CMBViewerConstants#IMAGE_ENHANCEMENT_ENABLED
	 * @see CMBViewerConstants#IMAGE_ENHANCEMENT_DISABLED
	 * @see CMBViewerConstants#IMAGE_INVERT_ENABLED
	 * @see CMBViewerConstants#IMAGE_INVERT_DISABLED 
	 * @see CMBViewerConstants#SHOW_ANNOTATIONS_ENABLED
	 * @see CMBViewerConstants#SHOW_ANNOTATIONS_DISABLED 
	 * @see CMBViewerConstants#ROTATION_NONE
	 * @see CMBViewerConstants#ROTATION_DOWN
	 * @see CMBViewerConstants#ROTATION_LEFT
	 * @see CMBViewerConstants#ROTATION_RIGHT
	 * @see CMBPage#write(OutputStream)
	 * @see CMBPage#getWriteMimeType 
	 */
	public synchronized void write(OutputStream outStream, String resourcePrefix)
		throws CMBDocumentEngineException, IOException
	{	long start1 = 0, end1 = 0;

		// Same contract as write(OutputStream). resourcePrefix is passed through without any check
		// here.
		String mt = getWriteMimeType();
		if (mt == null)
			throw new RuntimeException (PViewerUtilities.getMessage("Page.cannotBeWritten"));
		_services.setLastDocument(_document);

		if (_services.traceEnabled())
		{
			_services.trace("Engine's writePage() called with arguments: page handle:"+ 
				getPageHandle()+" combinedRotation:"+combinedRotation()+" scale:"+
				getScaleFromResolution()+" enhance:"+_document.getEnhance()+
				" invert:"+_document.getInvert()+" showAnnotations:"+
				_document.getShowAnnotations()+" outStream:"+outStream+" mimeType:"+mt+
				" resourcePrefix:"+resourcePrefix);
			start1 = System.currentTimeMillis();
		}
		
		_engine.writePage(getPageHandle(), combinedRotation(), 
					getScaleFromResolution(), 
					_document.getEnhance(), 
					_document.getInvert(),
					_document.getShowAnnotations(),
					outStream, mt, resourcePrefix); 
					
		if (_services.traceEnabled())
		{
			end1 = System.currentTimeMillis();
			_services.trace("Time taken for engine.writePage() is "+(new Long(end1-start1)));
		}
	}

	/**
	 * Returns the mime type of a resource embedded in this page. The mime type
	 * returned here is specific to the resource requested.
	 * @param resourceId identifies the resource whose mime type is being retrieved, as given by the engine used.
	 * @return String the mime type of the resource identified
	 * @see CMBPage#getWriteMimeType
	 * @see CMBPage#writeResource(OutputStream, String)
	 */		 
	public synchronized String getResourceMimeType(String resourceId) throws IOException
	{
		_services.setLastDocument(_document);
		// The page may be loaded by this call.
		return _engine.getPageResourceMimeType(getPageHandle(), resourceId);
	}

	/**
	 * Writes a resource embedded in a page.
	 * @param outStream the stream to write the resource data
	 * @param resourceId identifies the resource to write, as given by the engine used
	 * @see CMBPage#write(OutputStream)
	 * @see CMBPage#getResourceMimeType
	 */
	public synchronized void writeResource(OutputStream outStream, String resourceId) 
		throws CMBDocumentEngineException, IOException
	{
		_services.setLastDocument(_document);
		if (_services.traceEnabled())
		{
			_services.trace("Engine's writePageResource() called with arguments: page handle:"+ 
				getPageHandle()+" combinedRotation:"+combinedRotation()+" scale:"+
				getScaleFromResolution()+" enhance:"+_document.getEnhance()+
				" invert:"+_document.getInvert()+" showAnnotations:"+
				_document.getShowAnnotations()+" outStream:"+outStream);
		}

		// Rendering parameters match write(), so a resource comes out with the same rotation and
		// scale as the page that references it. resourceId is passed through unchecked.
		_engine.writePageResource(getPageHandle(), resourceId,
						  combinedRotation(), 
						  getScaleFromResolution(), 
						  _document.getEnhance(), 
						  _document.getInvert(),
						  _document.getShowAnnotations(),
						  outStream); 
	}

	/**
	 * Discards all resources for this page and resets it to be loaded.
	 */
	public synchronized void dispose()
	{
		// Does nothing if the page was never loaded or was already disposed, so repeated calls
		// drop the handle only once.
		if (_hPage != null)
		{
			_services.setLastDocument(_document);
			_engine.dropPage(_hPage);
			// Cleared so the next access reloads the page instead of reusing a dropped handle.
			_hPage = null;
		}
	}

	CMBDocumentEngine getEngine()
	{
		return _engine;
	}

	//	Return the page handle of the page, loading it if necessary
	private Object getPageHandle() throws IOException
	{
		// A cached handle is reused. Null means the page is not loaded yet or was dropped by
		// dispose, and either way it is loaded again here.
		if (_hPage != null) 
			return _hPage;

		// Must load the page because it isn't available.
		// Synchronize on the document's drop lock so the document handle stays valid while loading.
		synchronized(_document.documentDropping)
		{
			// Get valid document handle
			Object dh = _document.getDocumentHandle();
			// The page has outlived its document's handle, so fail here rather than pass null to
			// the engine.
			if (dh==null) // Page still used when doc is already dropped. 
				throw new RuntimeException(PViewerUtilities.getMessage("Page.usedAfterDocumentDropped"));

			_services.setLastDocument(_document);
			_hPage = _engine.loadPage(dh, _number);
		}

		// An engine that returns no handle is reported by its class name. Nothing is cached on
		// failure, so a later call tries to load again.
		if (_hPage == null)
			throw new 
				RuntimeException (PViewerUtilities.getMessage("Page.invalidPageHandle",
				new String[]{_engine.getClass().getName()}));

		 return _hPage;
	}

	//  Returns the combined rotation of the document and page.
	private int combinedRotation()
	{
		// The sum wraps into 0..3. For example, document rotation 3 plus page rotation 2 gives 5 %
		// 4 = 1.
		return (_document.getRotation() + _rotation) % 4;
	}

	private double getScaleFromResolution()
	{
		double scale = getScale();
		int displayDpi = _document.getDisplayResolution();
		// nativeDpi is always positive because getPageXResolution falls back to 72. Only the
		// horizontal resolution is used, for both axes.
		int nativeDpi  = getPageXResolution();
		// Converts the clamped document-unit scale back into engine units. For example, scale 1.0
		// at 96 DPI display and 300 DPI native gives 1.0 * 96/300 = 0.32, which is what the engine
		// receives.
		scale *= (double)displayDpi/(double)nativeDpi;
		return scale;
	}

	private double getCorrectedScale(double sc)
	{
		int displayDpi = _document.getDisplayResolution();
		int nativeDpi  = getPageXResolution();
		// This is the inverse of getScaleFromResolution, so the engine's min and max can be
		// compared with the document's preferred scale. For example, an engine minimum of 0.32 at
		// 300 DPI native and 96 DPI display gives 0.32 * 300/96 = 1.0.
		sc *= (double)nativeDpi/(double)displayDpi;		
		return sc ;
	}
}
