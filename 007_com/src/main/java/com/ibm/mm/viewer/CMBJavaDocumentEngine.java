package com.ibm.mm.viewer;


import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageFilter;
import java.awt.image.ImageProducer;
import java.awt.image.RGBImageFilter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import javax.imageio.ImageIO;

/**
 * This document engine handles documents that are directly displayable in Java
 * without the involvement of an external document engine.
 */
public class CMBJavaDocumentEngine extends CMBDocumentEngine
{
	private final static String copyright = "Licensed Materials - Property of Example Corp\n\u00a9 Copyright Example Corp.  1998, 2006.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Corporation\n";

	/**
	 * Holds the raw bytes of one loaded document and its MIME type. page is filled in by loadPage;
	 * there is at most one page per document.
	 */
	private class EngineDocument
	{
		public String mimeType;
		public byte[] data;
		EnginePage page;
	}

	/**
	 * A page keeps a back reference to its document and the decoded AWT image.
	 */
	private class EnginePage
	{
		public EngineDocument document;
		public Image image;
	}

	private boolean _initialized = false;
	/**
	 * This Panel is used only as the ImageObserver, as the MediaTracker target and for createImage
	 * calls; nothing in this class adds it to a container.
	 */
	private Component _mediaTrackingComponent = new Panel();

	/**
	 * Initializes the document engine.
	 * 
	 * @param callbacks Methods to be called back by engine. This field may be NULL if callbacks are not allowed.
	 * @param properties Engine specific properties for initialization. This field may be NULL if all properties are defaulted.
	 */
	@Override
	public void initialize(CMBDocumentEngineCallbacks callbacks, Properties properties )
	{
		// callbacks and properties are ignored; initialization only sets the flag.
		_initialized = true;
	}

	/**
	 * Terminates the document engine.
	 */
	@Override
	public void terminate()
	{
		_initialized = false;
	}

	/**
	 * Retrieves an indication of whether the engine has been successfully initialized or is in a terminated state.
	 * 
	 * @return true if the engine has been successfully initialized
	 */
	@Override
	public boolean isInitialized()
	{
		return _initialized;
	}

	/**
	 * Retrieves an indication if this engine can load/start this document type.
	 * 
	 * @param documentType MIME type of the document that the engine will load.
	 * @return true if this document type can be loaded by the engine.
	 */
	@Override
	public boolean canLoadDocument( String documentType )
	{
		// This check ignores case and accepts "image/jpg", as do canPaginate, canRotate, canInvert,
		// the scale limits and canProvidePageImage. A null documentType throws NullPointerException.
		return ( documentType.equalsIgnoreCase( "image/gif" ) ||
				 documentType.equalsIgnoreCase( "image/jpg"  ) ||
				 documentType.equalsIgnoreCase( "image/jpeg" ) ||
				 documentType.equalsIgnoreCase( "text/url"   ) );
	}

	// A GIF or JPEG image type, in any letter case.
	private static boolean isImageType( String mimeType )
	{
		return ( mimeType.equalsIgnoreCase( "image/gif"  ) ||
				 mimeType.equalsIgnoreCase( "image/jpg"  ) ||
				 mimeType.equalsIgnoreCase( "image/jpeg" ) );
	}

	/**
	 * Loads a document from within packetized contents. An engine should
	 * retrieve the document from the input stream.
	 * 
	 * @param is Stream to retrieve document from.
	 * @param objectLength Length of the packetized input stream associated with this document.
	 * @param documentType MIME type of the document to load or start.
	 * @param priv1 Private stream for engine use if needed.
	 * @param priv2 Private stream for engine use if needed.
	 * @return An engine document instance appropriate for the document.
	 * @exception IOException Exception reported on input stream failure.
	 */
	@Override
	public Object loadDocument( InputStream is,
								int objectLength,
								String documentType,
								InputStream priv1, InputStream priv2  )
		throws IOException
	{
		EngineDocument result = new EngineDocument();

		result.mimeType = documentType;

		// The initial capacity only sizes the first allocation; the stream grows as more data
		// arrives.
		ByteArrayOutputStream bos = new ByteArrayOutputStream( 32076 );
		byte[] buffer = new byte[32767];

		int len = 0;
		// Reads until read returns -1, so the whole stream is consumed; objectLength is not used
		// to limit it, and a read of 0 bytes just loops again. The stream is not closed here.
		while ( len >= 0 )
		{
			len = is.read( buffer );
			if ( len >= 0 )
			{
				bos.write( buffer, 0, len );
			}
		}

		// The whole document is held in memory as one byte array for as long as the EngineDocument
		// is referenced.
		result.data = bos.toByteArray();

		return result;
	}

	/**
	 * Signals the single document engine that the specified document object is no longer needed.
	 * 
	 * @param doc Platform dependent document agent object to drop.
	 */
	@Override
	public void dropDocument( Object doc )
	{
	}

	/**
	 * Retrieves an indication if this engine can write the specified document type into the target type.
	 * 
	 * @param source Current source MIME type of the document.
	 * @param target Target MIME type of the document to write.
	 * @return true, if this document type can be written into by the engine.
	 */
	@Override
	public boolean canWriteDocument( String source, String target )
	{
		// Identical types are always reported writable, for any type; writeDocument then copies
		// the bytes out unchanged.
		if ( source.equals( target ) )
		{
			return true;
		}
		if ( source.equals( "text/url" ) && target.equals( "text/html" ) )
		{
			return true;
		}

		return false;
	}

	/**
	 * Writes a document to the output stream.
	 * This is the preferred method to use when the document will be reused in its native form and does not
	 * need to be converted into single or multi-page images.
	 *
	 * @param doc           Document object to write - either the object returned by loadDocument or by writeDocumentFromPages. 
	 * @param targetType    Target MIME type of the document to write.
	 * @param os            Stream to write the document to.
	 * @exception IOException Exception reported on output stream failure.
	 */
	@Override
	public void writeDocument( Object doc, String targetType,
                               OutputStream os )
	    throws IOException
	{
		EngineDocument document = (EngineDocument) doc;
		// Only text/url to text/html is converted. Every other target, even one that differs from
		// the source type, gets the raw bytes.
		if ( document.mimeType.equals( "text/url" ) && targetType.equals( "text/html" ) )
		{
			// new String(byte[]) and getBytes() both use the platform default charset. The URL is
			// escaped once and reused for the refresh target, the href and the link text.
			byte[] url = escapeHtml( new String( document.data ) ).getBytes();
			os.write( "<html>\n".getBytes() );
			os.write( "  <head>\n".getBytes() );
			// A delay of 0 makes the page redirect immediately; the link in the body covers
			// clients that do not follow the refresh.
			os.write( "    <meta http-equiv=\"Refresh\" content=\"0;URL=".getBytes() );
			os.write( url );
			os.write( "\">\n".getBytes() );
			os.write( "  </head>\n".getBytes() );
			os.write( "  <body>\n".getBytes() );
			os.write( "  <a href=\"".getBytes() );
			os.write( url );
			os.write( "\">".getBytes() );
			os.write( url );
			os.write( "</a>\n".getBytes() );
			os.write( "  </body>\n".getBytes() );
			os.write( "</html>".getBytes() );
		}
		else
		{
			// no conversion needed, just copy out the data
			os.write( document.data );
		}
	}

	/**
	 * Encodes text for use in HTML content and attribute values.
	 */
	private static String escapeHtml( String text )
	{
		// Sized to the input, but escapes make the result longer. For example, "a&b" (3 chars)
		// becomes "a&amp;b" (7 chars).
		StringBuilder sb = new StringBuilder( text.length() );
		for ( int i = 0; i < text.length(); i++ )
		{
			char c = text.charAt( i );
			switch ( c )
			{
				case '&':  sb.append( "&amp;" );  break;
				case '<':  sb.append( "&lt;" );   break;
				case '>':  sb.append( "&gt;" );   break;
				case '"':  sb.append( "&quot;" ); break;
				// Escaping both quote characters keeps the URL from ending a quoted attribute
				// early, whichever quote style is used.
				case '\'': sb.append( "&#39;" );  break;
				default:   sb.append( c );
			}
		}
		return sb.toString();
	}

	/**
	 * Retrieves an indication if the specified document type can actually paginate into pages. To paginate into pages,
	 * the engine must be able to provide the pageCount and loadPage calls.
	 * 
	 * @param documentType MIME type of the document.
	 * @return true, if engine can paginate into pages.
	 */
	@Override
	public boolean canPaginate( String documentType )
	{
		// text/url documents are not paged.
		return isImageType( documentType );
	}

	/**
	 * Retrieves the number of pages for the specified document. This method is called only if canPaginate
	 * reports that engine can paginate the specified document type.
	 * 
	 * @param doc Platform dependent document agent object to query.
	 * @return Number of pages for document.
	 */
	@Override
	public int getNumberOfPages( Object doc )
	{
		// Every document has exactly one page; doc is not inspected.
		return 1;
	}

	/**
	 * Loads the specified page of document. This method is called only if canPaginate reports that this
	 * document paginates into pages.
	 * 
	 * @param doc Platform dependent document agent object to load.
	 * @param page The page to load (page counting starts with 1).
	 * @return Platform dependent page agent object for the specified page of document.
	 */
	@Override
	public Object loadPage( Object doc, int page )
	{
		EngineDocument document = (EngineDocument) doc;
		EnginePage ePage = new EnginePage();
		ePage.document = document;
		// document.page is linked before decoding, so it is set even when this method goes on to
		// return null.
		document.page = ePage;
		try
		{
			// TODO Not sure if Toolkit.createImage(byte[]) will handle GIF correctly.
			ePage.image = Toolkit.getDefaultToolkit().createImage( document.data );
		}
		catch ( Exception e )
		{
			return null;
		}
		

		// Load the image using MediaTracker because this is an async operation
		try
		{
			// Toolkit.createImage only starts decoding. waitForID blocks until the image is loaded
			// or has failed; the page argument is never used.
			MediaTracker tracker = new MediaTracker( _mediaTrackingComponent );
			tracker.addImage( ePage.image, 0 );
			// An interrupt ends the wait early and is swallowed; the width check below then
			// decides whether the page is usable.
			tracker.waitForID(0);
		}
		catch (InterruptedException e)
		{
		}

		// A width of -1 (not yet known) or 0 means decoding failed or did not finish, and the
		// caller gets null.
		if ( ePage.image.getWidth( _mediaTrackingComponent ) <= 0 )
		{
			// Problem loading
			return null;
		}

		return ePage;
	}

	/**
	 * Signals the engine that the specified page object is no longer needed.
	 * 
	 * @param page Platform dependent page agent object to drop.
	 */
	@Override
	public void dropPage( Object page )
	{
		((EnginePage) page).image.flush();
	}

	/**
	 * Retrieves the width of the specified page in inches. This method is called only if canPaginate
	 * reports that this document paginates into pages.
	 * 
	 * @param page Platform dependent page agent object to query.
	 * @return Width of page in inches.
	 */
	@Override
	public double getPageWidth( Object page )
	{
		// Converts pixels to inches at 72 pixels per inch, the page resolution that the pages are
		// drawn at (getPageXResolution). For example, 1440 px gives 20.0.
		return ((EnginePage) page).image.getWidth( _mediaTrackingComponent ) / 72.0;
	}

	/**
	 * Retrieves the height of the specified page in inches. This method is called only if canPaginate
	 * reports that this document paginates into pages.
	 * 
	 * @param page Platform dependent page agent object to query.
	 * @return Height of page in inches.
	 */
	@Override
	public double getPageHeight( Object page )
	{
		// Uses the same 72 pixels per inch: 576 px gives 8.0.
		return ((EnginePage) page).image.getHeight( _mediaTrackingComponent ) / 72.0;
	}

	/**
	 * Retrieves an indication if the specified page object supports rotation.
	 * 
	 * @param doc Platform dependent document agent object.
	 * @param documentType MIME type of the document.
	 * @return Returns true if the specified page object supports rotation.
	 */
	@Override
	public boolean canRotate( Object doc, String documentType )
	{
		// The documentType argument is ignored; the type recorded at load time decides.
		EngineDocument document = (EngineDocument) doc;
		return isImageType( document.mimeType );
	}

	/**
	 * Retrieves minimum scale factor allowed by the specified page. If canPaginate reports that the
	 * engine is able to paginate into pages, this method is called to override the default fixed scales
	 * provided by the viewer.
	 * 
	 * @param page Platform dependent page agent object.
	 * @param documentType MIME type of the document.
	 * @return Minimum scale factor.
	 */
	@Override
	public double getPageMinScale( Object page, String documentType )
	{
		EngineDocument document = ((EnginePage) page).document;
		if ( isImageType( document.mimeType ) )
		{
			// Zoom ranges from 0.0125 to 4.0 (see getPageMaxScale). For example, a 1600 px wide image
			// runs from 20 px to 6400 px.
			return 0.0125;
		}
		// Other types, such as text/url, are fixed at scale 1.0.
		return 1.0;
	}

	/**
	 * Retrieves maximum scale factor allowed by the specified page. If canPaginate reports that the
	 * engine is able to paginate into pages, this method is called to override the default fixed scales
	 * provided by the viewer.
	 * 
	 * @param page Platform dependent page agent object.
	 * @param documentType MIME type of the document.
	 * @return Maximum scale factor.
	 */
	@Override
	public double getPageMaxScale( Object page, String documentType )
	{
		EngineDocument document = ((EnginePage) page).document;
		if ( isImageType( document.mimeType ) )
		{
			return 4.0;
		}
		return 1.0;
	}

	/**
	 * Retrieves if specified page supports enhancement. If false is returned then
	 * the enhancement methods are hidden from view.
	 *
	 * @param doc Platform dependent document agent object.
	 * @param documentType MIME type of the document.
	 * @return Specified page does support an enhancement method.
	 */
	@Override
	public boolean canEnhance( Object doc, String documentType )
	{
		// getPageImage throws if enhance is requested, so this must stay false while that holds.
		return false;
	}

	/**
	 * Retrieves if specified page can be inverted. 
	 *
	 * @param doc Platform dependent document agent object.
	 * @param documentType MIME type of the document.
	 * @return Specified page does support an invert methods.
	 */
	@Override
	public boolean canInvert( Object doc, String documentType )
	{
		EngineDocument document = (EngineDocument) doc;
		return isImageType( document.mimeType );
	}

	/**
	 * Retrieves if specified page supports annotations.
	 *
	 * @param doc Platform dependent document agent object.
	 * @param documentType MIME type of the document.
	 * @return Specified page does support an annotation method.
	 */
	@Override
	public boolean canShowAnnotations( Object doc, String documentType )
	{
		// getPageImage throws if visible annotations are requested, so this must stay false while
		// that holds.
		return false;
	}

	/**
	 * Retrieves an indication if this engine can write the specified page type into the target type. If
	 * canPaginate reports that the engine is able to paginate into pages, this method is queried.
	 *
	 * @param source Exact original MIME type of the document.
	 * @param target Target MIME type of the document to write.
	 * @return true, if this document type can be written into by the engine.
	 */
	@Override
	public boolean canWritePage( String source, String target )
	{
		// Any source type is accepted. writePage always encodes JPEG, whatever targetType says.
		if ( target.equals( "image/jpeg" ) )
		{
			return true;
		}
		return false;
	}

	/**
	 * Writes a page as a JPEG image.
	 *
	 * @param page Platform dependent page agent object to write.
	 * @param rotation How to rotate the image.
	 * @param scale Scaling factor to apply to page built by engine.
	 * @param enhance Indicator that the output should be enhanced (not supported).
	 * @param invert Indicator that page colors should be inverted.
	 * @param annotationsChecked If true, then annotations should be displayed in image (not supported).
	 * @param os Output stream for result.
	 * @param targetType Target MIME type (must be given the type passed into canWritePage).
	 * @exception IOException Thrown on io failure.
	 */
	@Override
	public void writePage( Object page,
						   int rotation, double scale,
						   boolean enhance, boolean invert,
						   boolean annotationsChecked,
                           OutputStream os,
                           String targetType )
	    throws IOException 
	{
		// Get the java.awt.Image for the page
		Image image = getPageImage( page, rotation, scale, enhance, invert, annotationsChecked );

		// These are the dimensions after scaling and rotation. BufferedImage throws
		// IllegalArgumentException if either is not positive.
		int imageWidth = image.getWidth( _mediaTrackingComponent );
		int imageHeight = image.getHeight( _mediaTrackingComponent );

		// Get the image data into a BufferedImage.
		BufferedImage iop = new BufferedImage( imageWidth, imageHeight, BufferedImage.TYPE_INT_RGB );
		Graphics2D g = iop.createGraphics();  
		// TYPE_INT_RGB has no alpha channel, hence the background colour in the drawImage call
		// below.
		g.setClip( 0, 0, imageWidth, imageHeight );
		// By drawing with white background color, transparent areas show up as white.
		g.drawImage( image, 0, 0, Color.white, _mediaTrackingComponent );
		// The graphics context is released before encoding; the BufferedImage keeps the drawn
		// pixels.
		g.dispose();

		// Now convert the BufferedImage to JPEG
		// No JPEG parameters are passed, so the writer's defaults apply.
		ImageIO.write( iop, "jpeg", os );
	}

	/**
	 * Retrieves an indication if this engine can write the document type into the given target type by
	 * assembling pages.
	 * 
	 * @param source Exact original MIME type of the document.
	 * @param target Desired Target MIME type of the document to write.
	 * @return true, if this document type can be written by assembling pages.
	 */
	@Override
	public boolean canWriteDocumentFromPages( String source, String target )
	{
		// The single page is the whole document, so assembling pages follows the same rule as
		// writing one page.
		return canWritePage( source, target );
	}

	/**
	 * Converts document pages into target MIME document and writes it to the output stream.
	 * 
	 * @param doc Platform dependent document agent object to convert from.
	 * @param pageStart Number of first source page to convert to target type.
	 * @param pageEnd Number of last source page to convert to target type.
	 * @param targetType Target MIME type of the document to write.
	 * @param os Output stream to write document to.
	 * @param writeAnnot <em>TRUE </em>to write annotations to the document.
	 * @exception IOException Exception reported on output stream failure.
	 */
	@Override
	public void writeDocumentFromPages( Object doc,
										int pageStart, int pageEnd,
                                        String targetType, OutputStream os, boolean writeAnnot )
	    throws IOException
	{
		EngineDocument document = (EngineDocument) doc;

		if ( document.page == null )
		{
			// The return value is ignored; the page is read back from document.page, which
			// loadPage sets before decoding.
			loadPage( doc, 1 );
		}
		if ( document.page.image == null
		  || document.page.image.getWidth( _mediaTrackingComponent ) <= 0 )
		{
			throw new IOException( "Page image could not be loaded" );
		}

		// pageStart and pageEnd are ignored, and the page is written at its native size, unrotated
		// and uninverted. writeAnnot is passed as annotationsChecked, so true makes getPageImage
		// throw.
		writePage( document.page,
				   0, 1.0, false, false, writeAnnot, os, targetType );
	}

	/**
	 * Retrieves an indication of whether the specified document can provide access to its pixel(raster)
	 * data in the form of image objects.
	 * 
	 * @param mimeType The mime type of the document for which this engine might be able to provide
	 *          image access.
	 * @return <em>True </em>if the document engine is able to provide access to the document image;
	 *         otherwise return <em>false</em>.
	 */
	@Override
	public boolean canProvidePageImage( String mimeType )
	{
		return isImageType( mimeType );
	}

	/**
	 * Returns a Java image.Image instance providing access to the document image data for a page or for an
	 * image document.
	 * 
	 * @param page Platform dependent page agent object to query.
	 * @param rotation How to rotate the image.
	 * @param scale Scaling factor to apply to page built by engine.
	 * @param enhance Indicator that the output should be enhanced (not supported).
	 * @param invert Indicator that page colors should be inverted.
	 * @param visibleAnnotation Controls whether the annotations associated with this document are 
	 *          displayed (not supported).
	 * @return image.Image instance providing access to the document image data of the page or the image
	 *         document.
	 */
	@Override
	public Image getPageImage( Object page,
										int rotation, double scale,
										boolean enhance, boolean invert,
										boolean visibleAnnotation )
	{
		EnginePage ePage = (EnginePage) page;
		Image image = ePage.image;
		int imageWidth = image.getWidth( _mediaTrackingComponent );
		int imageHeight = image.getHeight( _mediaTrackingComponent );

		// Unsupported options are refused with a RuntimeException carrying a localized message
		// rather than silently ignored.
		if ( enhance )
		{
			throw new RuntimeException( PViewerUtilities.getMessage("DocumentEngine.enhanceNotSupported") );
		}

		if (visibleAnnotation)
		{
			throw new RuntimeException( PViewerUtilities.getMessage("DocumentEngine.annotationsNotSupported") );
		}

		// Do scaling
		if ( scale != 1.0 )
		{
			// Must resample the image for this
			image = image.getScaledInstance(Math.max( 1, (int)(scale*(double)imageWidth) ),
						                    Math.max( 1, (int)(scale*(double)imageHeight) ),
						                    Image.SCALE_DEFAULT);
		}

		// Do rotation if needed
		if ( rotation != 0 )
		{
			// Rotation runs after scaling, so the filter's setDimensions sees the scaled size. 1
			// is a clockwise quarter turn, 2 a half turn, and any other nonzero value a
			// counter-clockwise quarter turn.
			RotateFilter rf = new RotateFilter( rotation );
			image = _mediaTrackingComponent.createImage( new FilteredImageSource( image.getSource(), rf ) );
		}

		// Do inversion if needed
		if ( invert )
		{
			InvertFilter invf = new InvertFilter();

			// Inversion runs last and works on the rotated pixels.
			image = _mediaTrackingComponent.createImage( new FilteredImageSource( image.getSource(), invf ) );
		}

		// If we had to do something, need to load it with MediaTracker because it is an async op
		if ( image != ePage.image )
		{
			try
			{
				MediaTracker tracker = new MediaTracker( _mediaTrackingComponent );
				// An interrupt restores the thread's interrupt status and ends the call with a
				// RuntimeException rather than returning a partly loaded image.
				tracker.addImage( image, 0 );

				// TODO Does this handle image errors?
				tracker.waitForID(0);
			}
			catch (InterruptedException e)
			{
				Thread.currentThread().interrupt();
				throw new RuntimeException( e );
			}
		}

		// When nothing was requested, this is the page's own Image, not a copy; flushing it
		// affects the page.
		return image;
	}

	class RotateFilter extends ImageFilter
	{
		/**
		 * _width and _height are recorded, but pixel placement uses only the rotated sizes _rwidth
		 * and _rheight.
		 */
		int _rotation, _width, _height, _rwidth, _rheight;
		ColorModel _model;
		byte[] _bytePixels;
		int[] _intPixels;

		/**
		 *  This filter rotates the image by separating the 
		 *  incoming width/heights from the ones being sent
		 *  to the consumer.It then calculates the x and y
		 *  differently based on the rotation angle.
		 */
		public RotateFilter( int rotation )
		{
			_rotation = rotation;
		}

		@Override
		public void setDimensions( int width, int height )
		{
			_width = width;
			_height = height;
			// Rotations 0 and 2 keep the shape; any other value swaps it. For example, 800x600
			// with rotation 1 becomes 600x800.
			if ( _rotation == 0 || _rotation == 2 )
			{
				_rwidth = width;
				_rheight = height;
			}
			else
			{
				_rwidth = height;
				_rheight = width;
			}
			consumer.setDimensions( _rwidth, _rheight );
			// Buffers are dropped so that the first setPixels after new dimensions allocates
			// arrays of the new size.
			_bytePixels = null;
			_intPixels = null;
		}

		@Override
		public void setPixels( int x, int y, int w, int h,
                               ColorModel model, byte pixels[], int off,
                               int scansize )
		{
			_model = model;
			if ( _bytePixels == null )
			{
				// The whole rotated frame is buffered because a pixel's destination can lie
				// anywhere. It is only passed on in imageComplete.
				_bytePixels = new byte[_rwidth * _rheight];
			}

			// Each block is w by h pixels; off and scansize locate each row in the array.
			for ( int i = 0; i < w * h; i++ )
			{
				// Array index to source position. For example, with w = 4, i = 6 maps to column
				// x+2, row y+1.
				final int ox = x + i % w;
				int nx;
				final int oy = y + i / w;
				int ny;
				if ( _rotation == 0 )
				{
					nx = ox;
					ny = oy;
				}
				else if ( _rotation == 1 )
				{
					// Clockwise quarter turn. For an 800x600 source (_rwidth 600), pixel (0,0)
					// lands at (599,0).
					nx = _rwidth - oy - 1;
					ny = ox;
				}
				else if ( _rotation == 2 )
				{
					// Half turn. For 800x600, pixel (0,0) lands at (799,599).
					nx = _rwidth - ox - 1;
					ny = _rheight - oy - 1;
				}
				else
				{
					// Counter-clockwise quarter turn. For an 800x600 source (_rheight 800), pixel
					// (0,0) lands at (0,799).
					nx = oy;
					ny = _rheight - ox - 1;
				}
				// Row-major index into the rotated frame.
				_bytePixels[nx + ( ny * _rwidth )] = pixels[off + ( i / w ) * scansize + i % w];
			}
		}

		@Override
		public void setPixels( int x, int y, int w, int h,
                               ColorModel model, int pixels[], int off,
                               int scansize )
		{
			// Only the last ColorModel seen is kept and applied to the whole buffered frame.
			_model = model;
			if ( _intPixels == null )
			{
				_intPixels = new int[_rwidth * _rheight];
			}

			for ( int i = 0; i < w * h; i++ )
			{
				final int ox = x + i % w;
				int nx;
				final int oy = y + i / w;
				int ny;
				if ( _rotation == 0 )
				{
					nx = ox;
					ny = oy;
				}
				else if ( _rotation == 1 )
				{
					nx = _rwidth - oy - 1;
					ny = ox;
				}
				else if ( _rotation == 2 )
				{
					nx = _rwidth - ox - 1;
					ny = _rheight - oy - 1;
				}
				else
				{
					nx = oy;
					ny = _rheight - ox - 1;
				}
				_intPixels[nx + ( ny * _rwidth )] = pixels[off + ( i / w ) * scansize + i % w];
			}
		}

		@Override
		public void imageComplete( int status )
		{
			// If the producer sent both byte and int pixels, both buffers are delivered, each with
			// the last recorded model.
			if ( _bytePixels != null )
			{
				consumer.setPixels( 0, 0, _rwidth, _rheight, _model, _bytePixels,
                                    0, _rwidth );
			}
			if ( _intPixels != null )
			{
				consumer.setPixels( 0, 0, _rwidth, _rheight, _model, _intPixels,
                                    0, _rwidth );
			}
			// The status is forwarded as received, including error or abort statuses.
			consumer.imageComplete( status );
		}

		// Resending is ignored, since the pixels are rearranged
		// for the rotated image.
		@Override
		public void resendTopDownLeftRight( ImageProducer ip )
		{
		}
	}

	class InvertFilter extends RGBImageFilter
	{
		public InvertFilter()
		{
			// Setting canFilterIndexColorModel lets RGBImageFilter invert an indexed image's
			// palette instead of every pixel. This is valid because filterRGB ignores x and y.
			canFilterIndexColorModel = true;
		}

		/**
		 * This filter inverts the RGB components of a pixel.
		 */
		@Override
		public int filterRGB( int x, int y, int rgb )
		{
			// Flips the low 24 colour bits and keeps alpha. For example, 0xFF102030 becomes
			// 0xFFEFDFCF.
			return ( rgb ^ 0xFFFFFF );
		}
	}
}
