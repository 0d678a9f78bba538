/*
 * Static helpers that turn PDF page content into Java2D output: they set up the page bitmap and
 * its page-to-pixel transform, build and paint paths, walk text-showing arrays and place glyphs,
 * choose and cache fonts, and decode and place images, including stencil and soft masks. There is
 * no instance state; every method works on the PdfDocumentState, FontFileReader or Snowbnd object
 * it is given, plus a few mutable static fields such as glyphCount, PIVOT_MODE, SCALE and unit
 * that all calls share. prepareBitmap creates the state that later calls draw into. Path helpers
 * such as lineTo and cubicTo add to state.path, and render then fills or strokes that path and
 * clears the mode. renderObjects replays a recorded object list into a reader, saving and
 * restoring states on a stack the caller supplies.
 */
package Snow;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferInt;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;
import java.awt.BasicStroke;
import java.awt.TexturePaint;
import java.awt.geom.Path2D;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.awt.geom.GeneralPath;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.font.FontRenderContext;
import java.awt.font.TextAttribute;
import java.awt.geom.AffineTransform;
import java.util.Hashtable;

final class BitmapHelper {

    static int RETURN_CODE = 2;
    static int CLASS_CODE = 0;
    static int SUPER_LIMIT = 100;
    static int NEW_LIMIT = 62;

    static final int NULL_CODE = 5;
    static final int OBJECT_CODE = 0;
    static final int VOID_CODE = 1;
    static final int STRING_CODE = 2;

     /**
      * Returns a fresh state in which pageInfo is the only field set here; every other field keeps
      * whatever default PdfDocumentState gives it.
      */
     static PdfDocumentState create(PDF_PAGE_INFO pageInfo) {
        PdfDocumentState bitmap = new PdfDocumentState();
        bitmap.pageInfo = pageInfo;
        return bitmap;
    }

    public static PdfDocumentState[] newArray(int n) {
        return new PdfDocumentState[n];
    }

    /**
     * Stores a clone of src at dst[idx]. If cloning is refused, the exception is swallowed and
     * dst[idx] keeps its previous content, and the caller gets no signal either way.
     */
    static final void copyInto(PdfDocumentState src, PdfDocumentState[] dst, int idx) {
        try {
            dst[idx] = (PdfDocumentState) src.clone();
        } catch (CloneNotSupportedException e) {
            return;
        }
    }

  static int  limit = 100;

  /**
   * Copies each listed field from documentstate1 into documentstate2 by plain assignment, so for
   * any object-typed field the two states then share one object. Fields not listed keep their
   * values in documentstate2.
   */
  final static
  void copyState( PdfDocumentState documentstate1, PdfDocumentState documentstate2 )
  {
    documentstate2.intClass = documentstate1.intClass;
    documentstate2.interfaceSuper = documentstate1.interfaceSuper;
    documentstate2.forObject = documentstate1.forObject;
    documentstate2.returnClass = documentstate1.returnClass;
    documentstate2.stringObject = documentstate1.stringObject;
    documentstate2.objectString = documentstate1.objectString;
    documentstate2.stringSuper = documentstate1.stringSuper;
    documentstate2.voidNew = documentstate1.voidNew;
    documentstate2.floatClass = documentstate1.floatClass;
    documentstate2.nullObject = documentstate1.nullObject;
    documentstate2.nullSuper = documentstate1.nullSuper;
    documentstate2.objectObject = documentstate1.objectObject;
    documentstate2.classObject = documentstate1.classObject;
    documentstate2.doValue = documentstate1.doValue;
    documentstate2.privateString = documentstate1.privateString;
    documentstate2.floatSuper = documentstate1.floatSuper;
    documentstate2.superReturn = documentstate1.superReturn;
    documentstate2.thisReturn = documentstate1.thisReturn;
    documentstate2.ifString = documentstate1.ifString;
    documentstate2.ifSuper = documentstate1.ifSuper;
    documentstate2.privateSuper = documentstate1.privateSuper;
    documentstate2.floatObject = documentstate1.floatObject;
    documentstate2.publicObject = documentstate1.publicObject;
    documentstate2.publicClass = documentstate1.publicClass;
    documentstate2.newString = documentstate1.newString;
    documentstate2.interfaceClass = documentstate1.interfaceClass;
    documentstate2.ifValue = documentstate1.ifValue;
    documentstate2.ifNew = documentstate1.ifNew;
    documentstate2.returnValue = documentstate1.returnValue;
    documentstate2.thisClass = documentstate1.thisClass;
    documentstate2.doClass = documentstate1.doClass;
    documentstate2.privateNew = documentstate1.privateNew;
    documentstate2.whileNew = documentstate1.whileNew;
    documentstate2.nullNew = documentstate1.nullNew;
    documentstate2.thisNew = documentstate1.thisNew;
    documentstate2.classString = documentstate1.classString;
    documentstate2.interfaceObject = documentstate1.interfaceObject;
    documentstate2.classNew = documentstate1.classNew;
    documentstate2.stringNew = documentstate1.stringNew;
    documentstate2.objectNew = documentstate1.objectNew;
    documentstate2.newNew = documentstate1.newNew;
    documentstate2.objectSuper = documentstate1.objectSuper;
    documentstate2.superSuper = documentstate1.superSuper;
    documentstate2.floatValue = documentstate1.floatValue;
    documentstate2.voidValue = documentstate1.voidValue;
    documentstate2.classValue = documentstate1.classValue;
    documentstate2.newValue = documentstate1.newValue;
    documentstate2.objectReturn = documentstate1.objectReturn;
    documentstate2.newReturn = documentstate1.newReturn;
    documentstate2.privateReturn = documentstate1.privateReturn;
    documentstate2.forReturn = documentstate1.forReturn;
    documentstate2.doObject = documentstate1.doObject;
    documentstate2.ifReturn = documentstate1.ifReturn;
    documentstate2.ifObject = documentstate1.ifObject;
    documentstate2.returnString = documentstate1.returnString;
    documentstate2.nullReturn = documentstate1.nullReturn;
    documentstate2.floatNew = documentstate1.floatNew;
    documentstate2.forSuper = documentstate1.forSuper;
    documentstate2.returnSuper = documentstate1.returnSuper;
    documentstate2.newClass = documentstate1.newClass;
    documentstate2.returnNew = documentstate1.returnNew;
    documentstate2.intSuper = documentstate1.intSuper;
    documentstate2.thisObject = documentstate1.thisObject;
    documentstate2.returnObject = documentstate1.returnObject;
    documentstate2.publicNew = documentstate1.publicNew;
    documentstate2.interfaceNew = documentstate1.interfaceNew;
    documentstate2.whileClass = documentstate1.whileClass;
    documentstate2.publicString = documentstate1.publicString;
    documentstate2.forString = documentstate1.forString;
    documentstate2.whileSuper = documentstate1.whileSuper;
    documentstate2.superString = documentstate1.superString;
    documentstate2.nullClass = documentstate1.nullClass;
    documentstate2.intReturn = documentstate1.intReturn;
    documentstate2.stringClass = documentstate1.stringClass;
    documentstate2.intString = documentstate1.intString;
    documentstate2.thisString = documentstate1.thisString;
    documentstate2.newSuper = documentstate1.newSuper;
    documentstate2.publicReturn = documentstate1.publicReturn;
    documentstate2.forValue = documentstate1.forValue;
    documentstate2.interfaceValue = documentstate1.interfaceValue;
    documentstate2.privateValue = documentstate1.privateValue;
    documentstate2.thisSuper = documentstate1.thisSuper;
    documentstate2.interfaceReturn = documentstate1.interfaceReturn;
    documentstate2.whileObject = documentstate1.whileObject;
    documentstate2.privateObject = documentstate1.privateObject;
    documentstate2.publicSuper = documentstate1.publicSuper;
    documentstate2.doNew = documentstate1.doNew;
    documentstate2.whileReturn = documentstate1.whileReturn;
    documentstate2.voidClass = documentstate1.voidClass;
    documentstate2.stringReturn = documentstate1.stringReturn;
    documentstate2.string = documentstate1.string;
    documentstate2.stringString = documentstate1.stringString;
    documentstate2.publicValue = documentstate1.publicValue;
    documentstate2.floatString = documentstate1.floatString;
    documentstate2.nullString = documentstate1.nullString;
    documentstate2.superValue = documentstate1.superValue;
    documentstate2.superNew = documentstate1.superNew;
    documentstate2.voidString = documentstate1.voidString;
    documentstate2.classSuper = documentstate1.classSuper;
    documentstate2.privateClass = documentstate1.privateClass;
    documentstate2.intObject = documentstate1.intObject;
    documentstate2.whileValue = documentstate1.whileValue;
    documentstate2.superClass = documentstate1.superClass;
    documentstate2.voidSuper = documentstate1.voidSuper;
    documentstate2.doSuper = documentstate1.doSuper;
    documentstate2.object = documentstate1.object;
    documentstate2.doReturn = documentstate1.doReturn;
    documentstate2.floatReturn = documentstate1.floatReturn;
    documentstate2.intValue = documentstate1.intValue;
    documentstate2.nullValue = documentstate1.nullValue;
    documentstate2.forClass = documentstate1.forClass;
    documentstate2.returnReturn = documentstate1.returnReturn;
  }
	/**
	 * The shorter side of the page is shrunk to one of these limits when the page bitmap cannot be
	 * allocated: 2550 at 300 dpi or more, 1728 below that. Both limits are halved after each
	 * further failure.
	 */
	private static final int MAX_SCALE_SMALL =    1728;
	private static final int MAX_SCALE_LARGE =    2550;

	static int LIMIT = 100;

	static final int ORIGIN = 0;

	/**
	 * Builds the rendering state for one page. It picks one of three targets (a byte store, the
	 * caller's surface, or a new BufferedImage), fills the page white, sets up a half-size gray
	 * overlay image, and derives the page-to-pixel transform from rotation, cropbox, mediabox and
	 * dpi. It returns null when newState fails. On success srcWidth/srcHeight hold the final pixel
	 * size, which may be padded or reduced, and dib is updated to match when the bitmap was
	 * shrunk.
	 */
	final static PdfDocumentState prepareBitmap(
		final Dib_Head dib, /* info about bitmap */ //dib->biWidth and biHeigth are the width and height in pixels
		final int bpp,	/* bits per pixel: 24=color, 8=greyscale, 1=bitonal */
		final PDF_PAGE_INFO pageInfo, // local version of mediabox and cropbox
		final int dpi,	/* resolution in dots per inch */
		final ByteStore byteStore,
		final Graphics drawing_surface,	//drawing surface if painting to screen
		final int scan_offset,      // horizontal offset of the drawing area
		final int vert_offset,      // vertical offset of the drawing area
		final boolean multi_thread,	/* draw straight onto drawing_surface instead of a bitmap */
		final boolean xPixelAlign)	/* if image needs extra pixels in x */
	{
		int Width, Height;
		int maxScaleFactor;
		Rectangle pixels = new Rectangle();

		Width = dib.biWidth;
		Height = dib.biHeight;

		/* pad the width so that each row is aligned */
		if (xPixelAlign) {
			// 1-bit rows are padded to a multiple of 32 pixels, so a width of 100 becomes 128.
			if (bpp == 1) {
				while ((Width & 0x1F) != 0){
					Width++;
				}
			} else if (bpp == 8) {
				// 8-bit rows are padded to a multiple of 4 pixels, so 101 becomes 104.
				while ((Width & 0x03) != 0){
					Width++;
				}
			} else {
				// For 24-bit, Width*3 must be a multiple of 4, which holds once Width is a
				// multiple of 4. A width of 101 steps through 303, 306 and 309 bytes and stops at
				// 104 pixels (312 bytes).
				while ((Width * 3 & 0x03) != 0){
					Width++;
				}
				// Only the 24-bit branch writes the padded width back into dib, and only when
				// ImageUtil.rowBytes gives a different byte count for it. The resize test further
				// down compares dib with Width, so this write changes what that test sees.
				if (ImageUtil.rowBytes(Width, 24)!= ImageUtil.rowBytes(dib.biWidth, 24)){
					dib.biWidth = Width;
				}
			}
		}

		//local cropbox and mediabox
		double lowerX = pageInfo.cropbox.x;
		// The cropbox corner gives the origin for unrotated pages. upperX/upperY take the mediabox
		// width and height and serve as the translation for rotated pages.
		double lowerY = pageInfo.cropbox.y;
		int rotation = pageInfo.rotation_angle;
		double upperX = pageInfo.mediabox.width;
		double upperY = pageInfo.mediabox.height;

		int maxScaleRequested;
		// newState builds the state from pageInfo, and a null result ends setup with null.
		PdfDocumentState reader = newState(pageInfo); /* new state */
		if (reader == null){
			return null;
		}

		/* set up memory for raster  */
		reader.byteStore =  byteStore; 

		// The TileRenderer holds the overlay image created further down. The three 10-byte arrays
		// are fresh scratch buffers.
		reader.buffers = new TileRenderer();
		if (reader.buffers == null){
			return null;
		}
		reader.buffers.bytesA = new byte[10];
		reader.buffers.bytesB = new byte[10];
		reader.buffers.bytesC = new byte[10];

		reader.rotation = rotation;
		reader.graphics2d = null;
		reader.savedGraphics = null;
		reader.ownsGraphics = false;

		// state stays 1 for the byte-store and bitmap targets; only the direct-to-surface target
		// sets it to 0.
		reader.state = 1;

		// With a byte store no image is created: a 2500-byte block is allocated through
		// J2C.img_fmalloc, bufferOffset starts at 0, and graphics2d stays null.
		if (reader.byteStore != null) {
			//dummy size to pre-alloc to throw error if not enough memory
			reader.bufferSize = 2500;
			reader.bufferPtr = J2C.img_fmalloc(reader.bufferSize);
			reader.bufferOffset = 0;
		} else if (multi_thread == true) {
			/* draw straight onto the supplied surface */
			reader.state = 0;
			// The cast requires drawing_surface to be a Graphics2D. The clip is cleared and then
			// set to the padded page size from the top-left, so the white fill at scan_offset,
			// vert_offset below is limited to that area.
			reader.graphics2d = (Graphics2D) drawing_surface;
			reader.graphics2d.setClip(null);
			reader.graphics2d.setClip(0, 0, Width, Height);
			configureCanvas(reader, false);
			reader.bufferedImage = null;
			reader.ownsGraphics = true;

			//draw sheet in white	//fill in rectangle area (including margins)
			reader.graphics2d.setPaintMode();
			// The background is black while fillCanvas is given white components and the page
			// rectangle is filled. Color and background are then swapped to black ink on a white
			// background for later drawing.
			reader.graphics2d.setBackground(Color.black);
			fillCanvas(255, 255, 255, reader);
			reader.graphics2d.fillRect(scan_offset, vert_offset, Width, Height);

			reader.graphics2d.setColor(Color.black);
			reader.graphics2d.setBackground(Color.white);

			reader.anchor = new Snowbnd();
		}else { /* we have the bitmap created */
			//get bitmap raster array allowing for possible byte padding and smaller scale for very large bitmaps
			maxScaleRequested = MAX_SCALE_LARGE;
			maxScaleFactor = MAX_SCALE_SMALL;
			// Allocation is retried until a BufferedImage exists. bpp 1 gives TYPE_BYTE_BINARY, 8
			// gives TYPE_BYTE_GRAY and any other value gives TYPE_3BYTE_BGR, all of them backed by
			// byte arrays.
			do {
				try {
	                if(bpp == 1){
	                	reader.bufferedImage = new BufferedImage(Width, Height, BufferedImage.TYPE_BYTE_BINARY);
	                }else if(bpp == 8){
	                	reader.bufferedImage = new BufferedImage(Width, Height, BufferedImage.TYPE_BYTE_GRAY);
	                }else{
	                	reader.bufferedImage = new BufferedImage(Width, Height, BufferedImage.TYPE_3BYTE_BGR);
	                }
				} catch (Throwable e) {

					//See if we can set a scaling factor to use
					if (dpi >= 300) {
						// Any Throwable, including OutOfMemoryError, sets the shorter side to the
						// current limit and scales the longer side to keep the aspect ratio. At
						// 300 dpi, 3000x4000 becomes 2550x3400, and padding then lifts the width
						// to 2552 for 24-bit rows.
						if (Height > Width){
							Height = (Height * maxScaleRequested) / Width;
							Width = maxScaleRequested;
						} else {
							Width = (Width * maxScaleRequested) / Height;
							Height = maxScaleRequested;
						}
					} else {
						if (Height > Width){
							Height = (Height * maxScaleFactor) / Width;
							Width = maxScaleFactor;
						}else{
							Width = (Width * maxScaleFactor) / Height;
							Height = maxScaleFactor;
						}
					}

					// Both limits are halved after each failure. A second failure therefore turns
					// 2552x3400 into 1275x1698, and the width is padded again to 1276.
					maxScaleFactor = maxScaleFactor /= 2; //reduce further to get safe size to avoid Out of Memory errors
					maxScaleRequested = (maxScaleRequested /= 2);

					/* pad the width again so that rows stay aligned */
					if(bpp == 1){
						while ((Width & 0x1F) != 0){
							Width++;
						}

					}else  if (bpp == 8) {
						while ((Width & 0x03) != 0){
							Width++;
						}

					}else{
						while ((Width * 3 & 0x03) != 0){
							Width++;
						}
					}
				}

			} while (reader.bufferedImage == null);

			// graphics2d now draws into the new image. For this target ownsGraphics becomes true
			// only when a drawing_surface was passed.
			reader.graphics2d = reader.bufferedImage.createGraphics();

			if (drawing_surface != null) {
				/* fill the bitmap */
				reader.graphics2d.setClip(null);
				configureCanvas(reader, false);
				reader.ownsGraphics = true;
			}
			//draw sheet in white	//fill in rectangle area (including margins)
			reader.graphics2d.setPaintMode();
			reader.graphics2d.setBackground(Color.black);
			fillCanvas(255, 255, 255, reader);
			reader.graphics2d.fillRect(scan_offset, vert_offset, Width, Height);

			reader.graphics2d.setColor(Color.black);
			reader.graphics2d.setBackground(Color.white);

			reader.anchor = new Snowbnd();
		}

		/* get the page start, width and height values */
		reader.buffers.width = Width/2;
		reader.buffers.height = Height/2;

		/* if page is too small enforce minimum reference level */
		if (reader.buffers.width < 350){
			reader.buffers.width = 350;
		}
		if (reader.buffers.height < 350){
			reader.buffers.height = 350;
		}

		/* check width and height are not zero */
		reader.buffers.width = Math.max(1, reader.buffers.width);
		reader.buffers.height = Math.max(1, reader.buffers.height);

		/* set up  bitmap for layer  */
		BufferedImage wideImage = new BufferedImage(reader.buffers.width, reader.buffers.height, BufferedImage.TYPE_BYTE_GRAY );

		if (wideImage != null) {
			reader.buffers.image = wideImage;
		} else {
			return null;
		}

		/* fill the bitmap for overlay graphics with black */		
		reader.buffers.graphics = reader.buffers.image.createGraphics();
		// The overlay starts all black. Its drawing color is then set to (10,10,10) over a black
		// background for later overlay drawing.
		reader.buffers.graphics.setColor(Color.black);
		reader.buffers.graphics.fillRect(0, 0, reader.buffers.width, reader.buffers.height);
		reader.buffers.graphics.setColor(new Color(10, 10, 10));
		reader.buffers.graphics.setBackground(Color.black);

		// Only the in-memory bitmap target exposes raw arrays. rasterData and buffers.data are the
		// live byte arrays behind the page image and the overlay, so writing through them changes
		// the images directly. The DataBufferByte casts hold because every page image type chosen
		// above and TYPE_BYTE_GRAY are byte-backed.
		if (reader.byteStore==null && multi_thread==false) {
			//lookup data from bufferedimage
			reader.rasterData = ((DataBufferByte)(reader.bufferedImage.getRaster().getDataBuffer())).getData();
			DataBufferByte buf = (DataBufferByte)(reader.buffers.image.getRaster().getDataBuffer());
			reader.buffers.data = buf.getData();
		}

		pixels.x = 0;
		pixels.y = 0;
		pixels.width = Width;
		pixels.height = Height;

		/* remember the bitmap size */
		reader.srcWidth = Width;
		reader.srcHeight = Height;

		reader.bpp = bpp;

		//Create the transformation matrix m00 m01 m10 m11 t_x, t_y,where m00, m10 and m01, m11 are scaling factors along the X and Y axes respectively, or rotating factors and t_x and t_y represent the translation factors.
		//Values are used by PDF so x,y origin is bottom left and y increases upwards
		if (reader.rotation== 90 || reader.rotation== -270) {
			// For 90 (or -270) the 2x2 part is m00=0, m01=-1, m10=1, m11=0, and translateY is the
			// mediabox width. The origin takes the cropbox y and the gap between the mediabox and
			// cropbox widths.
			reader.originX = lowerY;
			reader.originY = pageInfo.mediabox.width - pageInfo.cropbox.width;
			reader.m00 = 0;
			reader.m01 = -1;
			reader.m10 = 1;
			reader.m11 = 0;
			reader.translateX =0;
			reader.translateY = upperX;


		}else if (reader.rotation== -90 || reader.rotation== 270) {
			// For -90 (or 270) the signs of m01 and m10 are swapped relative to the 90 case, and
			// the translation moves to x using the mediabox height.
			reader.originX =  pageInfo.mediabox.height - pageInfo.cropbox.height;
			reader.originY = lowerX;
			reader.m00 = 0;
			reader.m01 = 1;
			reader.m10 = -1;
			reader.m11 = 0;
			reader.translateX =  upperY;
			reader.translateY = 0;

		}else if (reader.rotation == 180 || reader.rotation== -180) {
			// 180 negates both axes and translates by the full mediabox width and height.
			reader.originX =  pageInfo.mediabox.width - pageInfo.cropbox.width;
			reader.originY = pageInfo.mediabox.height - pageInfo.cropbox.height;
			reader.m00 = -1;
			reader.m01 = 0;
			reader.m10 = 0;
			reader.m11 = -1;
			reader.translateX =  upperX;
			reader.translateY = upperY;
		}else {
			// Every other rotation value, not only 0, falls to the identity matrix with the
			// cropbox corner as origin.
			reader.originX = lowerX;
			reader.originY = lowerY;
			reader.m00 = 1; //default is normal orientation
			reader.m01 =0;
			reader.m10 = 0;
			reader.m11 = 1;
			reader.translateX = 0;
			reader.translateY = 0;
		}
		
		
		
		// PDF user space has 72 units per inch, so dpi/72 gives pixels per unit: 300 dpi gives
		// about 4.1667 in each direction. setupTransform is called with these values before the
		// resize correction below.
		reader.scaleX = dpi/(double)72;  //number of pixels per point
		reader.scaleY =dpi /(double)72;

		
		setupTransform(reader, dpi);

		
		// bitmap was resized, so scale accordingly
		if(dib.biWidth !=Width && dib.biHeight !=Height) {
			// The correction runs only when both dimensions differ. The factors are then scaled by
			// the new-to-old ratio, so a dib width of 3000 reduced to 2552 multiplies scaleX by
			// about 0.85, and dib takes the reduced size.
			reader.scaleX = reader.scaleX * Width/dib.biWidth;
			reader.scaleY = reader.scaleY * Height/dib.biHeight;
			dib.biWidth = Width;
			dib.biHeight = Height;
		}
		if (drawing_surface != null) {
			
			// With a surface, the scale factors are recomputed as dib size over cropbox extent
			// (width minus x), replacing the dpi-based values. A dib width of 850 over a 612-wide
			// cropbox at x=0 gives about 1.389. Any rotation other than 0 or 180 uses the extents
			// swapped.
			if (pageInfo.rotation_angle==0 || pageInfo.rotation_angle==180) {
				reader.scaleX = (dib.biWidth)/(pageInfo.cropbox.width  - pageInfo.cropbox.x  );
				reader.scaleY = (dib.biHeight )/(pageInfo.cropbox.height- pageInfo.cropbox.y);
			}else {
				reader.scaleX = (dib.biWidth)/(pageInfo.cropbox.height- pageInfo.cropbox.y);
				reader.scaleY = (dib.biHeight )/(pageInfo.cropbox.width  - pageInfo.cropbox.x);
			}
			
			
			/* offset of the drawing area */
			reader.offsetX = (int) scan_offset;
			reader.offsetY = (int) vert_offset;


		} else {  /* other options have no offset */
			reader.offsetX = 0;
			reader.offsetY =0;
		}

		return reader;  /* return pointer to new state */

	}
    static int ROW_STEP = 2;
    static int BLOCK_SIZE = 100;
    static final int MIN_LENGTH = 5;
    static final int ZERO = 0;

    /**
     * Allocates the per-state scratch arrays and runs initFont with value. It then fills the first
     * five bytes of the 10-byte fontName with the default name through
     * String.getBytes(int,int,byte[],int), which keeps only the low byte of each char; the
     * remaining five bytes stay zero.
     */
    static void initBuffers(PdfDocumentState reader, int value) {
        reader.header = new byte[5];
        reader.glyphTable = J2C.allocTable(1);
        reader.charMap = J2C.allocMap(256);
        reader.metrics = new double[8];
        reader.scale = new double[2];
        initFont(reader, value);
        reader.fontName = new byte[10];
        "Arial".getBytes(0, 5, reader.fontName, 0);
    }

    /**
     * Sets the first four values to 1, 0, 0, 1 and the skews and both metrics to 0. applyStyle
     * runs only when lineWidth is non-zero, and it runs before italicAngle and underline are
     * cleared, so it still sees their earlier values.
     */
    static final void applyDefaults(PdfDocumentState reader) {
        reader.xScale = 1.0;
        reader.yScale = 0.0;
        reader.xOffset = 0.0;
        reader.yOffset = 1.0;
        reader.xSkew = 0.0;
        reader.ySkew = 0.0;
        reader.ascent = 0.0;
        reader.descent = 0.0;

        if (reader.lineWidth != 0.0)
            applyStyle(reader);

        reader.italicAngle = 0.0;
        reader.underline = 0.0;
    }

    /**
     * Sends the state's image to lowLib in blocks of rows. When now is true it instead only flips
     * the image's rows in place and sends nothing. Afterwards it finalizes and drops the stream,
     * the image, the font file and the file data, so stream and fontFile.file must be non-null on
     * entry. It returns 0 after this release.
     */
    static final int renderBitmap(Snowbnd lowLib, Dib Dib, PdfDocumentState reader, boolean now) 
    {
        int startLine;
        int i;
        int rows;
        // nRow is the padded row length for the header's width and bit depth. p0 gets 100 spare
        // bytes so writeRows can clear nRow+10 bytes without overrunning.
        int nRow = RasterMath.rowBytes(Dib.header.biWidth, Dib.header.biBitCount);
        byte[] p0 = null;

        p0 = new byte[nRow + 100];
        if (p0 == null)
        {
            reader.stream = null;
            return -1;
        }

        // Copy rows of pixels into the rasterizer, a block of rows at a time
        if (Dib.header.biBitCount == 1)
            rows = 100;
        else
            rows = 10;
        // Rows go to lowLib in blocks of 100 for 1-bit images and 10 otherwise. The last block is
        // cut to what is left, so a 250-row image is sent as 100, 100 and 50.
        int[] lPic1;
        byte[] pic = null;
        DataBuffer dbuf = reader.image.getRaster().getDataBuffer();
        switch (dbuf.getDataType()) {
          // Int-backed rasters are unpacked into a new array with three bytes per pixel in blue,
          // green, red order, and the top byte is dropped: pixel 0x00112233 becomes 0x33, 0x22,
          // 0x11. Byte-backed rasters are used directly without a copy, and any other buffer type
          // fails the cast in the default case.
          case DataBuffer.TYPE_INT:
            lPic1 = ((DataBufferInt)dbuf).getData();
            pic = new byte[lPic1.length * 3];
            for (int j=0, i1=0; j < lPic1.length; j++) {
              pic[i1+2] = (byte) ((lPic1[j] >> 16) & 0xff);
              pic[i1+1] = (byte) ((lPic1[j] >> 8) & 0xff);
              pic[i1  ] = (byte) ((lPic1[j]     ) & 0xff);
              i1 += 3;
            }
            break;
          default:
            pic = ((DataBufferByte)dbuf).getData(); 
            break;
        }
        if (now == false)
        {
            // Each writeRows call starts at row i and sends rows rows.
            for (i = 0; i < Dib.header.biHeight; i += rows) { // copy, grab, copy, grab, . . .
                if (i + rows > Dib.header.biHeight)
                    rows = Dib.header.biHeight - i;
                writeRows(i, p0, Dib, nRow, rows, lowLib, pic);
            }
        } else {
            // flip the pixel rows vertically in place
            startLine = Dib.header.biHeight - 1;
            for (i = 0; i < Dib.header.biHeight / 2; i++,startLine--) {
                System.arraycopy(pic, i * nRow, p0, 0, nRow);
                System.arraycopy(pic, startLine * nRow, pic, 
                nRow * i, nRow);
                System.arraycopy(p0, 0, pic, nRow * startLine, nRow);
            }
        }
        // On both paths, explicit finalize calls release the stream and the font file before their
        // references are cleared.
        reader.stream.finalize();
        reader.stream = null;

        reader.image = null;        
        reader.fontFile.file.finalize();  
        reader.fontFile.file = null;
        reader.fontFile.input = null;
        reader.fileData = null;
        return 0;      
    }

    /**
     * Packs or copies rows starting at startLine into pBuffer one at a time and hands each to
     * lowLib.put_raster with its row number. lPic holds one byte per pixel for 1- and 8-bit images
     * and three per pixel otherwise, with rows biWidth (times 3) bytes apart. An out-of-range
     * index is caught and printed, which ends the remaining rows of this call, and the result is 0
     * in every case.
     */
    static final int writeRows(int startLine, byte[] pBuffer, Dib Dib, int nRow, 
            int rows, Snowbnd lowLib, byte[] lPic) {
        int i, index = 0;
        int lastByte;
        int firstByte;
        int short0 = 0;
        int short1 = 0;
        int end;
        int bit = (startLine & 7);

        try 
        {
            for (i = 0; i < rows; i++) 
            {
                if (Dib.header.biBitCount == 1) // 1 bit bitmaps are packed 8 pixels per byte
                { 
                    // The buffer is first set to all ones, so only dark pixels need work.
                    for (end = 0; end < nRow + 10; end++)
                    {
                        pBuffer[end] = (byte) 0xff; // set to white
                    }

                    // index is recomputed from startLine for every row, so source rows are read
                    // back to back with no padding between them.
                    index = startLine * Dib.header.biWidth; // input pointer
                    lastByte = startLine & 7; // start in row
                    firstByte = 0; // start out row
                    int mask = 0x80;
                    for (int index1 = 0; index1 < Dib.header.biWidth; 
                            index1++) 
                    {
                        // A source byte below 128 clears its bit by XOR against the preset one,
                        // packing eight pixels per byte from the high bit down. Source bytes 200,
                        // 50, 30, 220, 255, 255, 255, 255 give 0xFF ^ 0x40 ^ 0x20 = 0x9F.
                        if ((lPic[index++] & 0xff) < 128) 
                        {
                            pBuffer[firstByte] ^= mask; // grab
                        }

                        lastByte += 8;
                        mask = mask >> 1;

                        if (mask == 0) 
                        {
                            lastByte = startLine & 7; // reset
                            firstByte++;
                            mask = 0x80; // start over
                        }
                    }
                } else if (Dib.header.biBitCount == 8) {
                    System.arraycopy(lPic, startLine * Dib.header.biWidth, pBuffer, 0,
                        Dib.header.biWidth);
                }
                else           // 24 bit case
                {
                    System.arraycopy(lPic, startLine * Dib.header.biWidth * 3, pBuffer, 0,
                        Dib.header.biWidth * 3);
                }

                // startLine is advanced after each row, so the next iteration reads and writes the
                // following row.
                lowLib.put_raster(pBuffer, startLine++, nRow);
            }
        } catch (ArrayIndexOutOfBoundsException e) {System.out.println(e.toString());}

        return 0;
    }

    /**
     * Clears the state first only when flag is 1, then drops every listed reference, including the
     * font chain held by fontChainRef, which must be non-null. The result is always 0.
     */
    static final int releaseResources(PdfDocumentState reader) {
        if (reader.flag == 1) {
            clearState(reader);
        }
        if (reader.stream != null) {
            reader.stream = null;
        }   	
        reader.intCache = null;
        reader.thisCache = null;
        reader.fontChainRef.pFontChain = null;
        reader.image = null;
        reader.stream = null;
        reader.fileData = null;
        reader.fileName = null;
        reader.header = null;
        reader.glyphTable = null;
        reader.charMap = null;
        reader.handle = null;
        reader.metrics = null;
        reader.scale = null;
        Object O = (Object)null;
        return 0;
    }
    static int STATE_SLOT = 62;
    static final int PATH_FLAG = 2;

    /**
     * Adds a curve to state.path unless state.current is set, in which case nothing is recorded.
     * All eight values are stored in coords and passed through pushValues, and the curve is built
     * from entries 2 to 7 as they stand after that call. Entries 0 and 1 are not passed to
     * curveTo, which starts from the path's current point. state.coords must hold at least eight
     * entries.
     */
    static final int quadTo(
            PdfDocumentState state,
            double x1,
            double y1,
            double x2,
            double y2,
            double x3,
            double y3,
            double x4,
            double y4) {
        if (state.current != null) {
            return 0;
        } else {double[] coords = state.coords;
            prepareState(state);
            coords[0] = x1;
            coords[1] = y1;
            coords[2] = x2;
            coords[3] = y2;
            coords[4] = x3;
            coords[5] = y3;
            coords[6] = x4;
            coords[7] = y4;
            pushValues(
                    state,
                    coords,
                    8);
            double coords_0 = coords[0];
            double coords_1 = coords[1];
            double coords_2 = coords[2];
            double coords_3 = coords[3];
            double coords_4 = coords[4];
            double coords_5 = coords[5];
            double coords_6 = coords[6];
            double coords_7 = coords[7];
            state.path.curveTo((float) coords_2, (float) coords_3, (float) coords_4, (float) coords_5, (float) coords_6, (float) coords_7);

            return 0;
        }
    }

    /**
     * Unlike quadTo and lineTo, this records the curve even when state.current is set. It builds
     * the curve from the arguments as given, not from coords after pushValues.
     */
    static final int cubicTo(
            PdfDocumentState state,
            double x1,
            double y1,
            double x2,
            double y2,
            double x3,
            double y3) {
        double[] coords = state.coords;
        prepareState(state);
        coords[0] = x1;
        coords[1] = y1;
        coords[2] = x2;
        coords[3] = y2;
        coords[4] = x3;
        coords[5] = y3;
        pushValues(state, coords, 6);
        state.path.curveTo((float) x1, (float) y1, (float) x2, (float) y2, (float) x3, (float) y3);
        return 0;
    }

    /**
     * Skipped while state.current is set. Otherwise the end point is staged in coords and passed
     * through pushValues, and the line goes to coords[0], coords[1] as they stand afterwards.
     */
    static final int lineTo(
            PdfDocumentState state,
            final double x,
            final double z) {
        if (state.current != null) {
            return 0;
        } else {
            prepareState(state);
            double[] coords = state.coords;
            coords[0] = x;
            coords[1] = z;
            pushValues(state, coords, 4);
            state.path.lineTo((float) coords[0], (float) coords[1]);

            return 0;
        }
    }

    /**
     * Starts a subpath at the pen position. lastX/lastY record the pen before prepareState runs,
     * and moveTo uses coords[0..1] after pushValues has seen them.
     */
    static final int beginSubpath(
            PdfDocumentState state) {
        double[] coords = state.coords;
        state.lastX = state.penX;
        state.lastY = state.penY;
        prepareState(state);
        coords[0] = state.penX;
        coords[1] = state.penY;
        pushValues(state, coords, 2);
        state.path.moveTo((float) coords[0], (float) coords[1]);
        return 0;
    }
static int defaultMode = 2;
static int initialState = 0;
static int percentScale = 100;
static int baseOffset = 62;
static final int objectCode = 0;
static final int stringCode = 2;

    /**
     * Replaces the current path with a rectangle outline in device space. Nothing happens while a
     * clipper is set, and the result is always 0.
     */
    static final int addRectPath(FontFileReader reader, double left, double top, double right, double bottom) {

        int      rc = 0;

        if ( reader.clipper != null )
            return rc;

        double[] pts = reader.coords;

        resetPath( reader );

        reader.startX = left;
        reader.startY = top;

        pts[0] = left;
        pts[1] = top;
        pts[2] = right;
        pts[3] = bottom;

        // mapCoords converts both corners in place, and the mapped values are read back into the
        // locals.
        mapCoords( reader, pts, 4 );

        // reload the mapped values
        left   = pts[0];
        top    = pts[1];
        right  = pts[2];
        bottom = pts[3];

        // Corners that truncate to the same integer are pushed one unit apart, so 10.2 and 10.8
        // become 10.2 and 11.2 and the rectangle keeps at least one pixel of width. The same rule
        // applies to height.
        if ( (int)left == (int)right )
            right = left + 1;

        if ( (int)top == (int)bottom )
            bottom = top + 1;

        // clamp to the page
        if ( bottom < 0 )
            bottom = 0;
        // Only bottom is clamped at 0 and only right at pageWidth-1; left and top pass through as
        // mapped.
        if ( right >= reader.pageWidth)
            right = reader.pageWidth - 1;

        // The outline returns to its start with lineTo rather than closePath.
        reader.path.moveTo((float)left,(float)top);
        reader.path.lineTo((float)right,(float)top);
        reader.path.lineTo((float)right,(float)bottom);
        reader.path.lineTo((float)left,(float)bottom);
        reader.path.lineTo((float)left,(float)top);

        return rc;
    }

    /**
     * Math.round of a double gives a long, which widens to float here: 300 with a scaleFactor of
     * 4.1667 gives 72.
     */
    static float scaleRound( FontFileReader reader, double value) {
        // undo scaling factor
        return   Math.round(value / reader.scaleFactor);
    }

    static void setColorRgb( FontFileReader reader, int red, int green, int blue) {

        reader.graphics.setColor(new Color(red, green, blue));

    }

    static void applyRgb(RenderCallback callback, int red, int green, int blue) {
        RenderUtils.setColor(callback, red, green, blue);
    }

    /**
     * The same font goes to both the graphics and the graphics-state font holder, so the two stay
     * in step.
     */
    static void applyFont( FontFileReader reader ) {

            reader.graphics.setFont(reader.fontState.hFont);
            reader.graphicsState.font.setFont(reader.fontState.hFont);
    }

    static void clearState(FontFileReader reader) {}

    /**
     * The factor uses pi at float precision, so results near zero are small but not exact:
     * cosDeg(90) gives about -4.4e-8 rather than 0.
     */
    static double cosDeg(double degrees) {
        return Math.cos(degrees * 3.1415927410125732 / 180);
    }
    static double sinDeg(double degrees) {
        return Math.sin(degrees * 3.1415927410125732 / 180);
    }


    public static CffFontData newCffFontData(){ return new CffFontData();}

    /**
     * setRenderingHints replaces every hint on the graphics with this single antialiasing hint, so
     * any hints set earlier are dropped. The call is skipped when a clipper is set.
     */
    static void setAntialias(FontFileReader reader, boolean enabled ) {

        if ( reader.clipper != null )
            return;
        reader.graphics.setRenderingHints(new RenderingHints(RenderingHints.KEY_ANTIALIASING,
               enabled ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF ));

    }

    /**
     * Any Exception from drawImage is discarded, so the caller gets no sign that the image was not
     * drawn.
     */
    static final void drawImageSafely(FontFileReader reader,PDF_IMAGE_INFO image){

        try{
            drawImage( reader, image);
        }catch( Exception e ){}
    }

    /**
     * Returns 0 when createFont succeeds and -1 on any Exception; after a failure hFont keeps
     * whatever it held before.
     */
    static final int loadFontStatus( FontFileReader reader){

        try{
            reader.fontState.hFont = createFont( reader );
            return 0;
        }catch( Exception e ){

            e.toString();
            return -1;
        }
    }

    /**
     * Returns the measured width, or 0 when measureText throws.
     */
    static final double safeMeasure( FontFileReader reader, double fSize, double angle, int fontID, double scaling){

        double rc=0;

        try{
            rc = measureText( reader, fSize,  angle, fontID, scaling);
        }catch( Exception e ){}

        return rc;
    }

    public static PDF_FONT_CHAIN newFontChain(){ return new PDF_FONT_CHAIN();}
  static int rotationMode = 2;
  static int bufferLimit = 100;
  static final int DEFAULT_FLAG = 1;

  /**
   * Zeroes the matrix, offset and scale fields, gives the state a fresh 50-byte pixel buffer and
   * clears it, then sets the cosine/sine pair for state.rotation. 90 or -270 gives cos 0, sin -1;
   * -90 or 270 gives cos 0, sin 1; 180 or -180 gives cos -1, sin 0. Any other angle, including 45,
   * keeps the identity values and a zero centre.
   */
  static void applyRotation(PdfDocumentState state, int mode) {
    state.matrixA = 0;
    state.matrixB = 0;
    state.matrixC = 0;
    state.matrixD = 0;
    state.matrixE = 0;
    state.matrixF = 0;
    state.flipX = 0;
    state.scaleX = 0.0;
    state.skewX = 0;
    state.skewY = 0;
    state.offsetX = 0;
    state.offsetY = 0;
    state.widthScale = 0;
    state.heightScale = 0;
    state.sourceWidth = 0;
    state.pixelBuffer = new byte[50];
    clearState(state);
    state.cosValue = 1.0;
    state.sinValue = 0.0;
    state.negSinValue = 0.0;
    state.negCosValue = 1.0;
    state.centerX = 0.0;
    state.centerY = 0.0;
    if ((state.rotation == 90) || (state.rotation == -270)) {
      state.cosValue = 0.0;
      state.sinValue = -1.0;
      state.negSinValue = 1.0;
      state.negCosValue = 0.0;
      state.centerX = state.rotationSource;
      state.centerY = state.rotationTarget;
    } else {
      if ((state.rotation == -90) || (state.rotation == 270)) {
        state.cosValue = 0.0;
        state.sinValue = 1.0;
        state.negSinValue = -1.0;
        state.negCosValue = 0.0;
        state.centerX = state.rotationSource;
        state.centerY = state.rotationTarget;
      } else {
        if ((state.rotation == 180) || (state.rotation == -180)) {
          state.cosValue = -1.0;
          state.sinValue = 0.0;
          state.negSinValue = 0.0;
          state.negCosValue = -1.0;
          state.centerX = state.rotationSource;
          state.centerY = state.rotationTarget;
        }
      }
    }
    state.clipX = 0.0;
    state.clipY = 0.0;
    state.clipWidth = 0.0;
    state.clipHeight = 1.0;
    state.zoom = 100.0;
    state.alpha = 0.0;
    state.flags = 0;
    state.frameCount = 0;
    state.lastIndex = 0;
    state.pageIndex = 0;
    state.cachedBitmap = null;
    state.cachedPath = null;
    state.fontChainHolder.pFontChain = null;
  }

  /**
   * Reallocates only when widthScale, heightScale or sourceWidth differs from the values cached at
   * the last allocation, then records the new values. Repeated calls with unchanged sizes cost
   * three comparisons, and pageHeight is not part of the check.
   */
  static void refreshBuffer(PdfDocumentState state) {
    if ((state.cachedWidth != state.widthScale) || (state.cachedScale != state.heightScale) || (state.cachedSource != state.sourceWidth)) {
      allocateBuffer(state.pageHeight, state.widthScale, state.heightScale, state.sourceWidth);
      state.cachedWidth = state.widthScale;
      state.cachedScale = state.heightScale;
      state.cachedSource = state.sourceWidth;
    }
  }

    static int MAX_TOKEN_LENGTH = 100;

    static int TOKEN_END = 62;

    /**
     * Returns the next character code from a PDF string operand, or -1 at the end of a string, at
     * the end of data, at ']' or at an unexpected byte. psr carries pos, depth and state (0
     * between strings, 1 inside a literal, 2 inside a hex string) across calls, so one string is
     * read by repeated calls. In mode 2 each code is two bytes, high byte first; otherwise each
     * byte is one code.
     */
    static int readToken(PdfDocumentState psr, byte[] data)
    {
        int res = -1, nbits = (psr.mode == 2) ? 2 : 1;
        int value = 0, len = 0;
        if (psr.state == 0) {
            // Between strings, spaces and one opening '[' are skipped. Then '<' or '(' picks the
            // string kind and is consumed.
            psr.pos = PDFCommon.skipSpace(data, -1, psr.pos);
            if (psr.pos >= data.length) {
                psr.state = 0;
                return -1;
            }
            if (data[psr.pos] == ']') {
                psr.state = 0;
                return -1; // end of array
            }
            if (data[psr.pos] == '[') {
                ++psr.pos;
                psr.pos = PDFCommon.skipSpace(data, -1, psr.pos);
            }
            if (psr.pos >= data.length) {
                psr.state = 0;
                return -1;
            }
            if (data[psr.pos] == '<') {
                psr.state = 2;
            } else if (data[psr.pos] == '(') {
                psr.state = 1;
            } else {
                psr.state = 0;
                return -1;
            }
            ++psr.pos;
        }
        // Hex strings are decoded by PDFCommon.readNumber into psr.buf, nbits bytes at a time:
        // bytes 0x12, 0x34 return 0x1234, and a single byte returns itself. When nothing is read,
        // a closing '>' returns the parser to state 0.
        if (psr.state == 2) {
            psr.buf[1] = 0;
            psr.buf[0] = 0;
            psr.posRef[0] = psr.pos;
            int rv = PDFCommon.readNumber(data, 999999, psr.pos, psr.buf, 5, 0, nbits, psr.posRef);
            psr.pos = psr.posRef[0];

            if (rv > 1) {
                return ((psr.buf[0] & 0xff) << 8) | (psr.buf[1] & 0xff);
            }
            if (rv > 0) {
                return (psr.buf[0] & 0xff);
            }
            psr.pos = PDFCommon.skipSpace(data, -1, psr.pos);
            if (psr.pos < data.length && data[psr.pos] == '>') {
                ++psr.pos;
                psr.state = 0;  /* End of string */
            }
            return -1;
        }
        // For literal strings, value keeps only the last two bytes, so in mode 2 the text AB
        // returns 0x4142. A string that ends after an odd byte returns that single partial code.
        while (res == -1) {
            if (psr.pos >= data.length) {
                psr.state = 0;
                if (len > 0) {
                    return value;
                }
                return -1;
            }
            // Nested parentheses are counted and kept as data. Only a ')' at depth 0 ends the
            // string, and it is consumed.
            if (data[psr.pos] == '(') {
                ++psr.depth;
            }
            if (data[psr.pos] == ')') {
                if (psr.depth > 0) {
                    --psr.depth;
                } else if (psr.depth == 0) {
                    ++psr.pos;

                    psr.state = 0;
                    if (len > 0) {
                        return value;  // end of string
                    }

                    return -1;
                }
            }
            if (data[psr.pos] != '\\') {
                value = ((value & 0xff) << 8) | (data[psr.pos++] & 0xff);
                nbits--;
                len++;
                if (nbits == 0) {
                    return value;
                }
                continue;
            }
            ++psr.pos;
            if (psr.pos >= data.length) {
                psr.state = 0;
                if (len > 0) {
                    return value;
                }
                return -1;
            }
            // When PDFCommon.readValue reports an escape length, readEscape decodes that many
            // bytes. pos is moved to the last of them so the shared increment below steps past it.
            int escLen = PDFCommon.readValue(data, -1, psr.pos);
            int ch;
            if (escLen > 0) {
                ch = PDFCommon.readEscape(data, -1, psr.pos, escLen) & 0xff;
                psr.pos += escLen - 1;
            } else if (data[psr.pos] == 'n') {
                ch = '\n';
            } else if (data[psr.pos] == 't') {
                ch = '\t';
            } else if (data[psr.pos] == 'b') {
                ch = '\b';
            } else if (data[psr.pos] == 'f') {
                ch = '\f';
            } else if (data[psr.pos] == 'r') {
                ch = '\r';
            } else if (data[psr.pos] == '(') {
                ch = '(';
            } else if (data[psr.pos] == ')') {
                ch = ')';
            } else if (data[psr.pos] == '\\') {
                ch = '\\';
            } else {
                // a backslash before a line break continues the string on the next line
                if (data[psr.pos] == '\r' && psr.pos + 1 < data.length && data[psr.pos + 1] == '\n') {
                    psr.pos += 2;
                    continue;
                }
                if (data[psr.pos] == '\r' || data[psr.pos] == '\n') {
                    ++psr.pos;
                    continue;
                }
                // Any other escaped byte stands for itself, with the backslash dropped.
                ch = data[psr.pos] & 0xff;
            }
            ++psr.pos;
            value = ((value & 0xff) << 8) | ch;
            nbits--;
            len++;
            if (nbits == 0) {
                return value;
            }
        }

        return -1;
    }

    static final int MODE = 2;

    /**
     * Sends the bytes gathered in state.buffer (for example by writeLigature) to GlyphRenderer as
     * one run. The run is positioned from values[0] and the state's origin and baseline after
     * scaleValue. The buffer is then emptied by setting pos to 0, and nothing happens when it is
     * already empty.
     */
    public static void writeValues(PdfDocumentState state,
                                   double[] values)
    {
        if (state.pos == 0)
            return;

        // Only the first pos bytes are copied, into a buffer of exactly that length, before
        // drawing.
        byte[] buf = PDFCommon.pdfNew(state.pos);
        J2C.arraycopy(state.buffer, 0, buf, 0, state.pos);

        float ytop = scaleValue(state, values[0] - state.originX);
        float xx = scaleValue(state, state.originX) + 2f;

        float sb = scaleValue(state, (double) (state.baseY + state.offsetY));
        float sb2 = scaleValue(state, state.limitY - state.baseY);

        GlyphRenderer.writeGlyphs(
            state.glyphs,
            buf, 
            0,
            xx,
            sb2,
            ytop,
            sb,
            state.pos);

        J2C.pdfFree(buf);

        state.pos = 0;
    }

    // Expands Unicode ligature code points into their component letters.
    static void writeLigature(PdfDocumentState state,
                              int key)
    {
        // Each call appends one to three bytes and advances pos, so buffer needs that much room.
        // An unlisted key keeps only its low byte, so 0x0141 is stored as 0x41.
        switch (key) {
        case 0xFB00:
            state.buffer[state.pos++] = 'f';
            state.buffer[state.pos++] = 'f';
            break;
        case 0xFB01:
            state.buffer[state.pos++] = 'f';
            state.buffer[state.pos++] = 'i';
            break;
        case 0xFB02:
            state.buffer[state.pos++] = 'f';
            state.buffer[state.pos++] = 'l';
            break;
        case 0xFB03:
            state.buffer[state.pos++] = 'f';
            state.buffer[state.pos++] = 'f';
            state.buffer[state.pos++] = 'i';
            break;
        case 0xFB04:
            state.buffer[state.pos++] = 'f';
            state.buffer[state.pos++] = 'f';
            state.buffer[state.pos++] = 'l';
            break;
        case 0xFB05:
            state.buffer[state.pos++] = 'f';
            state.buffer[state.pos++] = 't';
            break;
        case 0xFB06:
            state.buffer[state.pos++] = 's';
            state.buffer[state.pos++] = 't';
            break;
        default:
            state.buffer[state.pos++] = (byte) key;
            break;
        }
    }

    /**
     * Returns 0 when no table is set, otherwise the table's entry for prev.
     */
    static int lookupEntry(PdfDocumentState state,
                            int prev)
    {
        return state.table == null ? 0 : state.table.getEntry(prev);
    }
    /**
     * Divisor applied to the charWidth fallback in parseStream under the ruleFlag conditions.
     */
    static int widthDivisor = 2;
    /**
     * Shared by all calls: parseStream adds one for every decoded code, and nothing here resets
     * it.
     */
    static int glyphCount = 0;
    static int fullScale = 100;
    static int fallbackValue = 62;
    static final int LEVEL_NONE = 0;
    static final int LEVEL_LOW = 1;
    static final int LEVEL_HIGH = 2;

    /**
     * Walks a text array such as [(..) -250 (..)] in data. Each string's codes are measured and
     * either drawn (no resourceRef) or collected as text bytes (resourceRef set). The pen in point
     * moves by each glyph's advance plus spacing, and numbers between strings shift it. applyOp is
     * called with true before and with false after. The walk stops at ']' or when a pass fails to
     * move pos, and the result is 0.
     */
    static final int parseStream(PdfDocumentState state, byte[] data) {
        int lastPos = -1;
        applyOp(state, true);
        // A pending font change is resolved first. If the page node is missing or resolvePage
        // fails, pageRoot is cleared, which later switches width lookups to mapped codes and to
        // the charWidth fallback.
        if (state.textState.new_font != 0) {
            if (state.pageNode == null || resolvePage(state) < 0) {
                state.pageRoot = null;
            }
            state.textState.new_font = 0;
        }

        double[] point = new double[2];
        double[] kern = new double[2];
        // Section type 3 without a resource reference returns before any glyph is processed.
        if (state.sectionType == 3 && state.resourceRef == null) {
            return 0;
        }
        // Sections 0, 2 and 4 emit and apply the name range. Every other type uses the three font
        // keys and resets the state when a resource reference exists.
        if (state.resourceMap != null) {
            switch (state.sectionType) {
                case 0:
                case 2:
                case 4:
                    emitOp(state, state.nameStart, state.nameEnd, state.nameLimit);
                    applyResource(state, state.nameStart, state.nameEnd, state.nameLimit);
                    break;
                default:
                    emitOp(state, state.fontKeyA, state.fontKeyB, state.fontKeyC);
                    applyResource(state, state.fontKeyA, state.fontKeyB, state.fontKeyC);
                    if (state.resourceRef != null) {
                        resetState(state);
                    }
            }
            emitPending(state);
        }
        point[0] = state.bboxX;
        point[1] = state.bboxY;
        transformPoint(state, point, 2);
        double fontScale;
        // fontScale uses scaleA when it is at least 1e-5 (a negative scaleA fails this test) and
        // offsetA otherwise. With scaleA 12, scaleB 1 and scaleC 0 it is 12.
        if (state.scaleA != 0.0 && !(state.scaleA < 1.0E-5)) {
            fontScale = state.scaleA * state.scaleB + state.scaleA * state.scaleC;
        }
        else {
            fontScale = state.offsetA * state.scaleB + state.offsetA * state.offsetB;
        }

        double charGap = state.gap * fontScale * state.gapScale;
        double wordGap = state.gapExtra * fontScale * state.gapScale;
        // unitWidth turns glyph-space widths in thousandths into user space: fontScale 12,
        // gapScale 1 and unitScale 1 give 0.012, so a width of 500 advances 6. The sign flip below
        // keeps unitWidth non-negative whenever fontScale*gapScale is.
        double unitWidth = fontScale * state.gapScale / 1000.0 * state.unitScale;
        if (state.unitScale < 0.0) {
            unitWidth *= -1.0;
        }
        finishStream(state);
        state.depth = 0;
        state.pos = 0;
        state.charIndex = 0;
        if (data[state.pos] == '[') {
            ++state.pos;
        }
        // The outer loop makes one pass per string in the array, each followed by an optional
        // kerning number.
        while (data[state.pos] != ']') {
            if (!state.eof) {
                state.cursor = 0;
            }
            int code;
            // nextCode yields codes until the string ends, and glyphCount counts them across all
            // states.
            while ((code = nextCode(state, data)) > -1) {
                double drawnWidth = 0.0;
                ++glyphCount;
                int charCode = code & 0xffff;
                // Two-byte codes: combine with the next byte when the first is not a known segment
                if (state.kind == 3 && state.glyphMap.getSegment(charCode) == -1) {
                    // In kind-3 fonts, a code with no known segment is joined with the next code
                    // as its low byte, so 0x81 followed by 0x40 gives 0x8140.
                    charCode = charCode << 8 & 0xff00 | nextCode(state, data);
                }
                int mapped = state.glyphMap == null ? charCode : state.glyphMap.getEntry(charCode);
                int widthCode;
                // The mapped code picks the width only in line mode when pageRoot is missing or
                // kindAlt is 1; every other case uses the raw code.
                if (state.lineMode && state.pageRoot == null || state.lineMode && state.kindAlt == 1) {
                    widthCode = mapped;
                }
                else {
                    widthCode = charCode;
                }
                int width = readNumber(state, widthCode);
                // A horizontal scale other than 100 scales the width and truncates it: 500 at 80
                // gives 400.
                if (state.hScale != 100.0) {
                    width = (int) (width * (state.hScale / 100.0));
                }
                // A carriage return that came from a literal CR byte moves the baseline down by
                // lastCheck and recomputes point instead of advancing.
                if (mapped == '\r' && data[state.pos - 1] == '\r') {
                    state.bboxY -= state.lastCheck;
                    state.accum = 0.0;
                    state.accumAlt = 0.0;
                    point[0] = state.bboxX;
                    point[1] = state.bboxY;
                    transformPoint(state, point, 2);
                }
                else {
                    // Zero widths are replaced by state.replacement only in non-strict mode with a
                    // page root and no resource reference. In the remaining zero-width cases
                    // below, charWidth measures the mapped char, halved by widthDivisor under the
                    // ruleFlag conditions.
                    if (width == 0 && !state.strict && state.pageRoot != null && state.resourceRef == null) {
                        width = state.replacement;
                    }

                    double advance = unitWidth * width;
                    if (width == 0 && (state.pageRoot == null || state.resourceRef != null)) {
                        double charAdvance = charWidth(state, (char) mapped);
                        if (state.ruleFlag == 1 && state.ruleVal != 1 && state.fontSize == 0.0) {
                            charAdvance /= (double) widthDivisor;
                        }

                        advance = charAdvance;
                    }

                    // Without a resource reference, parseValue draws the glyph and its drawn width
                    // is divided back by the horizontal scale (8 at hScale 80 becomes 10). With
                    // one, the code is collected as text while the cursor is under limit: spaces
                    // close the current word, and the first byte of a word records its start
                    // point.
                    if (state.resourceRef == null) {
                        drawnWidth = parseValue(state, point[0], point[1], charCode, advance);
                        if (state.hScale != 100.0) {
                            drawnWidth /= state.hScale / 100.0;
                        }
                    }
                    else if (!state.eof && state.cursor < state.limit) {
                        byte value = (byte) charCode;
                        if (charCode >= 0) {
                            value = (byte) (state.colorMap == null ? mapped : state.colorMap.getEntry(charCode));
                        }
                        if (value == ' ') {
                            flushWord(state, point);
                        }
                        else {
                            if (state.cursor == 0) {
                                state.lastX = (float) point[0];
                                state.lastY = (float) point[1];
                            }
                            if (charCode >= 0) {
                                writeByte(state, value);
                            }
                        }
                    }

                    // If the width tables gave nothing, the drawn width becomes the advance.
                    if (advance == 0.0) {
                        advance = drawnWidth;
                    }

                    // accum tracks the advance in text units: unitScale times advance over
                    // (unitWidth*1000), plus gap. With unitWidth 0.012 and unitScale 1, an advance
                    // of 6 adds 0.5 plus gap.
                    state.accum += state.unitScale * (advance / (unitWidth * 1000.0)) + state.gap;
                    // A non-zero fontSize is used as an angle: the absolute advance, scaled and
                    // spaced, is split along the cosine and sine of its negative. Otherwise the
                    // pen moves only in x, with word spacing added after spaces.
                    if (state.fontSize != 0.0) {
                        if (advance < 0.0) {
                            advance = -advance;
                        }

                        advance = advance * state.hScale / 100.0 + charGap;
                        if (mapped == ' ') {
                            advance += wordGap;
                            state.accum += state.gapExtra;
                        }

                        // Rotated text: advance along the baseline direction
                        point[0] += advance * cosine(-state.fontSize);
                        point[1] += advance * sine(-state.fontSize);
                    }
                    else {
                        if (mapped == ' ') {
                            point[0] += (advance + charGap + wordGap) * state.hScale / 100.0;
                            state.accum += state.gapExtra;
                        }
                        else {
                            point[0] += (advance + charGap) * state.hScale / 100.0;
                        }
                    }
                }
            }

            // If a whole pass left pos where it was, the loop ends rather than repeating on input
            // it cannot consume.
            if (state.pos == lastPos) {
                break;
            }

            lastPos = state.pos;
            if (!state.eof && state.resourceRef != null) {
                flushWord(state, point);
            }

            // The number after a string is a kerning adjustment in thousandths. With unitWidth
            // 0.012, an adjustment of 250 moves the pen left by 3 and lowers accum by 0.25 times
            // unitScale. On an angled baseline the shift is split by the cosine and sine of
            // fontSize.
            int bufSize = J2C.pdfBufSize(data);
            state.pos = PDFCommon.skipValue(data, bufSize, state.pos);
            if (PDFCommon.isValid(data, bufSize, state.pos)) {
                double adjustment = PDFCommon.readNumber(data, state.pos);
                if (state.fontSize == 0.0) {
                    kern[0] = unitWidth * adjustment;
                    point[0] -= kern[0];
                    state.accum -= adjustment * state.unitScale / 1000.0;
                }
                else {
                    double shift = unitWidth * adjustment;
                    point[0] += shift * cosine(state.fontSize);
                    point[1] -= shift * sine(state.fontSize);
                    state.accum -= adjustment * state.unitScale / 1000.0;
                }

                state.pos = PDFCommon.readInt(data, bufSize, state.pos);
                state.pos = PDFCommon.skipValue(data, bufSize, state.pos);
            }
        }

        // closeStream and applyOp(false) run after the array, mirroring finishStream and
        // applyOp(true) before it.
        closeStream(state);
        applyOp(state, false);
        return 0;
    }
  static int baseValue = 62;

  // Draws the object list stored at the given slot of pDoc, placed by pDoc's transform.
  static final double canRenderGraphicObject(PdfDocumentState pDoc, int index)
  {
    Object o = null;
    // The slot index is masked to 0..255, so 0x105 reads slot 5. An empty or missing list, or a
    // count in entry 0 outside 0..length, returns without drawing. The result is 0.0 on every
    // path.
    PDF_GRAPHIC_OBJECT[] pObjects = (PDF_GRAPHIC_OBJECT[]) pDoc.objects[index & 0xFF];
    if (pObjects == null || pObjects.length == 0) {
        return 0.0;
    }
    // the first entry's x holds the number of objects in the list
    int y = (int) pObjects[0].x;
    if (y < 0 || y > pObjects.length) {
        return 0.0;
    }
    // A fresh 20-entry state stack holds the saves and restores made during render, and entry 0 is
    // prepared from pDoc.
    PdfDocumentState[] pStack = allocate(20);
    if (pStack == null) {
        return 0.0;
    }
    prepare(pDoc, pStack, 0);
    // Stack entry 0 gets pDoc's 2x2 matrix scaled by pDoc.scale with no translation; the
    // translation goes into origin_x/origin_y instead. The pen point (current position plus
    // margins) is mapped through matrix a..f and then through ctm a..d plus pDoc's origin. With
    // identity matrices, origin (0,0), current (10,20) and margins (5,5), the origin becomes
    // (15,25).
    setTransform(pStack[0], pDoc.matrix_a * pDoc.scale,
                 pDoc.matrix_b * pDoc.scale,
                 pDoc.matrix_c * pDoc.scale,
                 pDoc.matrix_d * pDoc.scale, 0.0, 0.0);
    double x2 = pDoc.current_x + pDoc.left_margin;
    double y2 = pDoc.current_y + pDoc.top_margin;
    double x1 = pDoc.matrix_a * x2 + pDoc.matrix_c * y2 + pDoc.matrix_e;
    double y1 = pDoc.matrix_b * x2 + pDoc.matrix_d * y2 + pDoc.matrix_f;
    pStack[0].origin_x = x1 * pDoc.ctm_a + y1 * pDoc.ctm_c
        + pDoc.origin_x;
    pStack[0].origin_y = x1 * pDoc.ctm_b + y1 * pDoc.ctm_d
        + pDoc.origin_y;
    pStack[0].set = true;
    // arrayRead is zeroed for the duration of render and restored afterwards, and set is true only
    // during the call.
    int x3 = pStack[0].arrayRead;
    pStack[0].arrayRead = 0;
    render(pStack[0], pObjects, y, pStack);
    pStack[0].arrayRead = x3;
    pStack[0].set = false;
    J2C.pdfFree(pStack[0]);
    J2C.pdfFree(pStack);
    return 0.0;
  }

  /**
   * Replays pImageInfo's object list through render with a fresh 20-entry stack. Returns -1 when
   * num_objects is negative or larger than the list, or when the stack cannot be allocated;
   * otherwise returns 0.
   */
  static final int requestGraphicObject(PdfDocumentState pDoc, PDF_IMAGE_INFO pImageInfo) {
    int available = pImageInfo.pObjList == null ? 0 : pImageInfo.pObjList.length;
    if (pImageInfo.num_objects < 0 || pImageInfo.num_objects > available)
      return -1;
    PdfDocumentState[] pStack = allocate(20);
    if (pStack == null)
      return -1;
    prepare(pDoc, pStack, 0);
    render(pStack[0], pImageInfo.pObjList, pImageInfo.num_objects, pStack);

    J2C.pdfFree(pStack[0]);
    J2C.pdfFree(pStack);
    return 0;
  }

    /**
     * PIVOT_MODE is not final. computeWidth uses it both as the divisor for derived widths and as
     * a factor in the fixed measuring position, so changing it alters both.
     */
    static int PIVOT_MODE = 2;
    static int PERCENT_BASE = 100;
    static int DEFAULT_SIZE = 62;

    /**
     * Returns the glyph width for code batchCount, choosing a scaler by fontType. Types 1 and 0
     * with a font object use GlyphScalerA or GlyphScalerB, type 3 applies font flags, and fonts
     * without an object go to renderGlyph. pfData is both the incoming width and the result; when
     * it is not positive it is derived from the measured width divided by PIVOT_MODE.
     */
    static final double computeWidth(
        FontFileReader reader,
        double x,
        double y,
        int batchCount,
        double pfData
    ) {
        if (reader.fontType == 1
            && reader.fontObject != null) {
            if (reader.flagBits
                == 0) {
                return GlyphScalerA.scaleGlyph(
                    reader,
                    x,
                    y,
                    batchCount,
                    reader.metricsA,
                    pfData
                );
            }

            // With flag bits set, the glyph is measured at a fixed position and double width and
            // then drawn by scaleGlyph. If the measure is 0, control falls through to the code
            // mapping below; for fontType 1 with a font object no later branch matches, so pfData
            // is returned as it stands.
            double w = GlyphScalerA.scaleGlyph(
                reader,
                20.0,
                reader.scaleA
                * PIVOT_MODE
                + 20,
                batchCount,
                reader.fontMetrics.baseline,
                pfData
                * 2.0
            );
            // For example, a measured width of 18 with pfData 0 gives 9 when PIVOT_MODE is 2.
            if (pfData <= 0.0)
                pfData = w / PIVOT_MODE;
            if (w != 0.0) {
                scaleGlyph(
                    reader,
                    pfData,
                    reader.scaleA,
                    (int) x,
                    (int) y,
                    (int) w
                );
                return pfData;
            }
        }

        // Map through the encoding table, if any
        int glyphIdx = reader.entryTable == null
            ? batchCount : reader.entryTable.getEntry(batchCount);

        // Type 0 fonts use the mapped index glyphIdx. A negative measure under variant 1 is
        // retried with the raw code, and a zero result returns 0.
        if (reader.fontType == 0
            && reader.fontObject != null) {
            if (reader.flagBits
                == 0) {
                return GlyphScalerB.scaleGlyph(
                    reader,
                    x,
                    y,
                    glyphIdx,
                    reader.metricsA,
                    pfData
                );
            }

            double pdex = GlyphScalerB.scaleGlyph(
                reader,
                20.0,
                reader.scaleA
                * PIVOT_MODE
                + 20,
                glyphIdx,
                reader.fontMetrics.baseline,
                pfData
                * PIVOT_MODE
            );
            // Retry with the unmapped code when the mapped one gives a negative result
            if (pdex < 0.0
                && reader.fontKind.variant == 1)
                pdex = GlyphScalerB.scaleGlyph(
                    reader,
                    20.0,
                    reader.scaleA
                    * PIVOT_MODE
                    + 20,
                    batchCount,
                    reader.fontMetrics.baseline,
                    pfData
                    * PIVOT_MODE
                );
            if (pdex == 0.0)
                return 0.0;

            if (pfData <= 0.0)
                pfData = pdex / PIVOT_MODE;
            scaleGlyph(
                reader,
                pfData,
                reader.scaleA,
                (int) x,
                (int) y,
                (int) pdex
            );
            return pfData;
        }

        // Type 3 glyphs go to applyFontFlags with the mapped index, and the width passes through
        // unchanged.
        if (reader.fontType == 3) {
            applyFontFlags(reader, glyphIdx);
            return pfData;
        }

        // Without a font object, kindTag remaps the mapped index for type 1 and the raw code for
        // other types. The width is scaled by unitsPerEm/100 before renderGlyph, so 120 turns 10
        // into 12.
        if (reader.fontObject == null) {
            if (reader.kindTag != null) {
                int resLookup =
                    reader.fontType
                        == 1 ? glyphIdx : batchCount;
                glyphIdx = reader.kindTag
                    .getEntry(resLookup);
            }

            // Scale by the percentage setting when it differs from 100
            double eoffs = pfData;
            if (reader.unitsPerEm
                != 100.0)
                eoffs *= reader.unitsPerEm
                    / 100.0;

            return renderGlyph(
                reader,
                glyphIdx,
                eoffs,
                x,
                y
            );
        }

        return pfData;
    }

    /**
     * Returns null when createTableBase does. Otherwise it sets up a 100-byte buffer and an
     * 8-entry stack, marks the table not compact, and sets hasOutlines only when
     * PDFCommon.isSupported accepts nameField.
     */
    static CffFontData createCffTable(
        FontFileReader reader
    ) {
        CffFontData table = createTableBase();
        if (table == null)
            return null;

        table.buffer = J2C
            .newByteArray(100);
        table.stackSize = J2C
            .newStack(8);
        table.isCompact = false;
        if (PDFCommon.isSupported(
            reader.nameField))
            table.hasOutlines = true;
        return table;
    }
	static int MODE_NONE = 0;
	static int MAX_DEPTH = 100;
	/**
	 * Replays nCount recorded graphic objects into ef, switching on each object's operator code in
	 * ot: path building, painting, color, text state, font selection, and save and restore. Saves
	 * use ef_stack from slot 1 upward; slot 0 is left to the caller. Unknown codes are ignored,
	 * and the result is 0.
	 */
	static int renderObjects(FontFileReader ef, PDF_GRAPHIC_OBJECT[] go, int nCount, FontFileReader[] ef_stack) {
		int st_i = 1;
		int st_over = 0;
		int i;
		for (i = 0; i < nCount; i++) {
			switch (go[i].ot) {
			case 1:
				applyOp(ef, 3, 1);
				break;
			case 2:
				applyOp(ef, 3, 0);
				break;
			case 3:
				applyOp(ef, 5, 1);
				break;
			case 4:
				applyOp(ef, 5, 0);
				break;
			case 8:
				beginText(ef);
				ef.hasFlag = 1;
				ef.fontState.new_font = 1;
				break;
			case 10:
				// Codes 10, 65 and 69 pass four points to applyOp, the first being the current
				// point. 65 repeats a,b as its last two values and 69 repeats the current point as
				// its second, and each makes its final point current.
				applyOp(ef, ef.curX, ef.curY, go[i].x, go[i].y, go[i].a, go[i].b, go[i].c, go[i].d);
				ef.curX = go[i].c;
				ef.curY = go[i].d;
				break;
			case 11:
				applyOp(ef, go[i].a, go[i].b, go[i].c, go[i].d, go[i].x, go[i].y);
				break;
			case 14:
				// Fill rule: x of 0 gives 0, 3 gives 1 and 2 gives 2; any other value leaves
				// fillRule unchanged.
				if ((int)go[i].x == 0) {
					ef.fillRule = 0;
				} else if ((int)go[i].x == 3) {
					ef.fillRule = 1;
				} else if ((int)go[i].x == 2) {
					ef.fillRule = 2;
				}
				break;
			case 15:
				ef.lineWidth = go[i].x;
				break;
			case 17:
				if (go[i].pOperData != null) {
					applyData(ef, (PDF_IMAGE_INFO)go[i].pOperData);
				}
				break;
			case 21:
				ef.hasFlag = 0;
				break;
			case 23:
				applyOp(ef, 4, 1);
				break;
			case 24:
				applyOp(ef, 4, 1);
				break;
			case 25:
				applyOp(ef, 1, 0);
				break;
			case 26:
				// The gray level x in 0..1 sets all three components, so 0.5 gives 127.
				ef.colorR = (int)(go[i].x * 255.0);
				ef.colorG = (int)(go[i].x * 255.0);
				ef.colorB = (int)(go[i].x * 255.0);
				break;
			case 27:
				ef.fillR = (int)(go[i].x * 255.0);
				ef.fillG = (int)(go[i].x * 255.0);
				ef.fillB = (int)(go[i].x * 255.0);
				break;
			case 29:
				if (ef.clipPending == 1) {
					applyOp(ef, ef.clipA, ef.clipB);
				}
				ef.curX = ef.clipA;
				ef.curY = ef.clipB;
				break;
			case 33:
				ef.lineStyle = (int)go[i].x;
				break;
			case 36:
				applyOp(ef, go[i].x, go[i].y);
				ef.curX = go[i].x;
				ef.curY = go[i].y;
				break;
			case 37:
				ef.curX = go[i].x;
				ef.curY = go[i].y;
				moveTo(ef);
				break;
			case 40:
				applyData(ef);
				break;
			case 41:
				// push the current state onto the stack
				if (ef_stack == null || st_i >= ef_stack.length) {
					// Pushes beyond the stack's length, or with no stack, are only counted in
					// st_over, so the matching pops are absorbed without touching saved states.
					// With 20 slots, pushes fill slots 1 to 19, the 20th is counted, and the next
					// pop just decrements st_over.
					st_over++;
					break;
				}
				beginGroup(ef);
				applyOp(ef, ef_stack, st_i);
				st_i++;
				break;
			case 42:
				// pop the saved state back into the reader
				if (st_over > 0) {
					st_over--;
				} else if (st_i > 1) {
					// A pop restores slot st_i-1 into ef but keeps ef's current clipPending, then
					// frees that slot. A pop with nothing saved is ignored.
					st_i--;
					int saved = ef.clipPending;
					applyOp(ef_stack[st_i], ef);
					ef.clipPending = saved;
					J2C.pdfFree(ef_stack[st_i]);
					ef_stack[st_i] = null;
					finishBlock(ef);
				}
				break;
			case 43:
				applyOp(ef, go[i].x, go[i].y, go[i].a, go[i].b);
				ef.curX = go[i].x;
				ef.curY = go[i].y;
				break;
			case 44:
			case 48:
			case 50:
				ef.colorR = (int)go[i].a;
				ef.colorG = (int)go[i].b;
				ef.colorB = (int)go[i].c;
				if (go[i].pOperData != null) {
					ef.imageInfo = (PDF_IMAGE_INFO)go[i].pOperData;
					J2C.pdfFree(ef.imageInfo.stream_data);
					J2C.pdfFree(ef.imageInfo);
				}
				else{
					ef.imageInfo = null;
				}
				
				break;
			case 45:
			case 49:
			case 51:
				ef.fillR = (int)go[i].a;
				ef.fillG = (int)go[i].b;
				ef.fillB = (int)go[i].c;
				break;
			case 46:
				applyOp(ef, 2, 1);
				break;
			case 47:
				applyOp(ef, 2, 0);
				break;
			case 52:
				ef.charSpacing = go[i].x;
				break;
			case 53:
				ef.curX += go[i].x;
				ef.curY += go[i].y;
				ef.ctrlX = 0.0;
				ef.ctrlY = 0.0;
				break;
			case 54:
				ef.curX += go[i].x;
				ef.curY += go[i].y;
				ef.ctrlX = 0.0;
				ef.ctrlY = 0.0;
				// Moving by (x, y) also sets leading to -y, so a move of (0, -14) gives a leading
				// of 14.
				ef.leading = (-go[i].y);
				break;
			case 55:
				// Font selection first clears every font field and flags a font change. It then
				// copies all of them from the attached PDF_FONT_INFO; without one the font stays
				// cleared.
				ef.fontSize = 0.0;
				ef.origFontName = null;
				ef.fontResourceOffset = 0;
				ef.fontName = null;
				ef.streamData = null;
				ef.streamSize = 0;
				ef.weight = 0;
				ef.italic = 0;
				ef.encodingType = 0;
				ef.encodingNames = null;
				ef.encodingIds = null;
				ef.fontType = 0;
				ef.fontFlags = 0;
				ef.fontHeight = 0.0;
				ef.charWidths = null;
				ef.charLut = null;
				ef.charProcs = null;
				ef.descendant = false;
				ef.useUnicodeIds = false;
				ef.defaultWidth = 0;
				ef.differences = null;
				ef.toUnicode = null;
				ef.fontState.new_font = 1;
				if (go[i].pOperData != null) {
					ef.fontSize = ((PDF_FONT_INFO) go[i].pOperData).nSize;
					ef.origFontName = ((PDF_FONT_INFO) go[i].pOperData).szOrigFontName;
					ef.fontResourceOffset = ((PDF_FONT_INFO) go[i].pOperData).nFontResourceOffset;
					ef.fontName = ((PDF_FONT_INFO) go[i].pOperData).szFontName;
					ef.streamData = ((PDF_FONT_INFO) go[i].pOperData).stream_data;
					ef.streamSize = ((PDF_FONT_INFO) go[i].pOperData).stream_size;
					ef.weight = ((PDF_FONT_INFO) go[i].pOperData).weight;
					ef.italic = ((PDF_FONT_INFO) go[i].pOperData).italic;
					ef.encodingType = ((PDF_FONT_INFO) go[i].pOperData).nEncodingType;
					ef.encodingNames = ((PDF_FONT_INFO) go[i].pOperData).pEncodingNames;
					ef.encodingIds = ((PDF_FONT_INFO) go[i].pOperData).pEncodingIds;
					ef.fontType = ((PDF_FONT_INFO) go[i].pOperData).font_type;
					ef.fontFlags = ((PDF_FONT_INFO) go[i].pOperData).flags;
					ef.fontHeight = ((PDF_FONT_INFO) go[i].pOperData).font_height;
					ef.charWidths = ((PDF_FONT_INFO) go[i].pOperData).pCharWidths;
					ef.charLut = ((PDF_FONT_INFO) go[i].pOperData).pCharLUT;
					ef.charProcs = ((PDF_FONT_INFO) go[i].pOperData).charprocs;
					ef.descendant = ((PDF_FONT_INFO) go[i].pOperData).bDescendant;
					ef.useUnicodeIds = ((PDF_FONT_INFO) go[i].pOperData).bUseUnicodeIds;
					ef.defaultWidth = ((PDF_FONT_INFO) go[i].pOperData).nDefaultWidth;
					ef.differences = ((PDF_FONT_INFO) go[i].pOperData).pDifferences;
					ef.toUnicode = ((PDF_FONT_INFO) go[i].pOperData).pToUnicode;
					ef.thaiChars = ((PDF_FONT_INFO) go[i].pOperData).bThaiChars;
					ef.fontState.new_font = 1;
				}
				break;
			case 56:
			case 57:
				if (go[i].pOperData != null) {
					applyData(ef, (byte[])go[i].pOperData);
				}
				break;
			case 58:
				ef.leading = go[i].x;
				break;
			case 59:
				ef.c1x = go[i].a;
				ef.c1y = go[i].b;
				ef.c2x = go[i].c;
				ef.c2y = go[i].d;
				ef.endX = go[i].x;
				ef.endY = go[i].y;
				ef.curX = 0.0;
				ef.curY = 0.0;
				ef.ctrlX = 0.0;
				ef.ctrlY = 0.0;
				ef.fontState.new_font = 1;
				break;
			case 60:
				ef.renderMode = (int)go[i].x;
				break;
			case 61:
				ef.wordGap = go[i].x;
				break;
			case 62:
				ef.charGap = go[i].x;
				break;
			case 63:
				if (go[i].x > 0.0) {
					// Only a positive horizontal scale is taken, but a font change is flagged
					// either way.
					ef.hScale = go[i].x;
				}
				ef.fontState.new_font = 1;
				break;
			case 64:
				// Next line: the pen drops by leading and the control values reset. Codes 70 and
				// 71 do the same before showing their string, and 71 also takes charGap and
				// charSpacing from its PDF_DQ_INFO.
				ef.curY -= ef.leading;
				ef.ctrlX = 0.0;
				ef.ctrlY = 0.0;
				break;
			case 65:
				applyOp(ef, ef.curX, ef.curY, go[i].x, go[i].y, go[i].a, go[i].b, go[i].a, go[i].b);
				ef.curX = go[i].a;
				ef.curY = go[i].b;
				break;
			case 66:
				ef.scaleFlag = go[i].x;
				if (ef.scaleFlag == 0.0) {
					ef.scaleFlag = 1.0;
				}
				break;
			case 67:
				// clipDepth is 1 only while applyClip runs and 0 afterwards. Code 67 passes 1 and
				// code 68 passes 0.
				ef.clipDepth = 1;
				if (ef.clipDepth != 0) {
					applyClip(ef, 1);
				}
				ef.clipDepth = 0;
				break;
			case 68:
				ef.clipDepth = 1;
				if (ef.clipDepth != 0) {
					applyClip(ef, 0);
				}
				ef.clipDepth = 0;
				break;
			case 69:
				applyOp(ef, ef.curX, ef.curY, ef.curX, ef.curY, go[i].a, go[i].b, go[i].c, go[i].d);
				ef.curX = go[i].c;
				ef.curY = go[i].d;
				break;
			case 70:
				if (go[i].pOperData != null) {
					ef.curX += 0.0;
					ef.curY -= ef.leading;
					ef.ctrlX = 0.0;
					ef.ctrlY = 0.0;
					applyData(ef, (byte[])go[i].pOperData);
				}
				break;
			case 71:
				if (go[i].pOperData != null) {
					ef.curX += 0.0;
					ef.curY -= ef.leading;
					ef.ctrlX = 0.0;
					ef.ctrlY = 0.0;
					ef.charGap = ((PDF_DQ_INFO) go[i].pOperData).aw;
					ef.charSpacing = ((PDF_DQ_INFO) go[i].pOperData).ac;
					applyData(ef, ((PDF_DQ_INFO) go[i].pOperData).pstring);
				}
				break;
			default:
				break;
			}
		}
		// A clip still pending at the end is applied with the same call that codes 23 and 24 use.
		if (ef.pendingClip && ef.clipPending == 1) {
			applyOp(ef, 4, 1);
		}
		// Frees slots st_i down to 1 that lie within the stack's bounds; slot 0 is not freed here.
		while (st_i > 0) {
			if (ef_stack != null && st_i < ef_stack.length) {
				J2C.pdfFree(ef_stack[st_i]);
			}
			st_i--;
		}
		return ZERO;
	}
	static final int	RESULT_OK = 0;

	// Maps codes in the 0xF000-0xF0FF range down to 0-255.
    public static int normalizeCode(int n) {
        // 61440 is 0xF000 and 61695 is 0xF0FF, so 0xF041 becomes 0x41 and codes outside the range
        // are returned unchanged. This takes back down the 0xF000 offset that fillFontName adds
        // for Wingdings 2.
        if (n >= 61440 && n <= 61695) {
            n -= 61440;
        }
        return n;
    }
	
	/**
	 * Looks up the current font in a linked list of loaded fonts held on fontDoc. A hit reuses its
	 * font_struct and selects it at the given resolution. A miss appends a node at the tail,
	 * copies the name, and builds a struct through Type0FontLoader for fontType 0 or
	 * Type1FontLoader for type 1. Returns 0 when a font is found or built, and -1 when the first
	 * node or the new struct cannot be made.
	 */
	static final int loadFont(FontFileReader offData, double dpiX, double dpiY)
	{
		int i, code;
		
		var	pChain = offData.fontDoc.pFontChain;
		PDF_FONT_CHAIN pPrev = pChain;


		// Check if there's a font chain.
		if (offData.fontDoc.pFontChain == null)
		{
			offData.fontDoc.pFontChain = newChainNode();
			
			if (offData.fontDoc.pFontChain == null)
				return -1;
			
			pChain = offData.fontDoc.pFontChain;
			pChain.next = null;
		}
		else		
		{
			
			// Search for font.
			while (pChain != null)
			{
				pPrev = pChain;				
				
				var str = PDFCommon.newStringNull(pChain.font_name);
				// A node matches only when its nFontResourceOffset equals resourceOffset, its
				// J2C.nameId equals the J2C.toGlyphIndex value of charCode, and J2C.isSame returns
				// false for the two names.
				code = J2C.toGlyphIndex(offData.charCode);
				int nameCode = J2C.nameId(str);

				if (offData.resourceOffset == pChain.nFontResourceOffset && code == nameCode
						&& !J2C.isSame(offData.charCode, 0, -1, str, nameCode))
				{
					// Font found - use it.
					J2C.pdfFree(str); str = null;
					offData.fontStruct = pChain.font_struct;
					
					// On a hit, fontType 0 selects through Type0FontLoader; every other type, not
					// just 1, goes through Type1FontLoader.
					if (offData.fontType == 0)
					{
						Type0FontLoader.selectFont(offData, offData.fontStruct, dpiX, dpiY);
					}
					else				
						Type1FontLoader.selectFont(offData, offData.fontStruct, dpiX, dpiY);

					return RESULT_OK;
				}
				
				J2C.pdfFree(str); str = null;
				pChain = pChain.next;
			}

			// Setup new font.
			pPrev.next = newChainNode();
			if (pPrev.next == null)
				return RESULT_OK;
			
			pChain = pPrev.next;			
		}

		// Record name.
		code = J2C.toGlyphIndex(offData.charCode);
		// The name array is one byte longer than the copied length, so its trailing byte stays
		// zero.
		pChain.font_name = J2C.newByteArray(1 + code);
		
		for (i = 0; i < code; i++)
			pChain.font_name[i] = offData.charCode[i];				
				
		pChain.nFontResourceOffset = offData.resourceOffset;
		pChain.font_type = offData.fontType;

		// Initialize font face.
		if (offData.fontType == 0)
		{
			// Create PDF_FONT_STRUCT.
			pChain.font_struct = Type0FontLoader.createStruct(offData, (int)dpiX, (int)dpiY);
		}
		else if (offData.fontType == 1)
		{
			// Create PDF_FONT_STRUCT.
			pChain.font_struct = Type1FontLoader.createStruct(offData, (int)dpiX, (int)dpiY);
		}
		
		// Types other than 0 and 1 get no struct and end here with -1. The node stays in the chain
		// with its first name byte cleared.
		if (pChain.font_struct == null)
		{
			pChain.font_name[0] = 0;
			offData.fontObject = null;
			return -1;
		}
		else
		{
			offData.fontStruct = pChain.font_struct;
			return 0;
		}
	}


	static int drawAll(FontFileReader offData, PDF_GRAPHIC_OBJECT[] gor, int ntGor, FontFileReader[] fa)
	{
		return 0;

	}


	// Draw the graphics objects; any error is reported as -38.
	static int drawAllSafe(FontFileReader offData, PDF_GRAPHIC_OBJECT[] gor, int ntGor, FontFileReader[] fa)
	{
		int result = RESULT_OK;
		try
		{
			result = drawObjects(offData, gor, ntGor, fa);
		}
		catch (Throwable e)
		{
            // Catching Throwable covers errors such as OutOfMemoryError as well as exceptions; the
            // message is printed before -38 is returned.
            System.out.println(e.toString());
			result = -38;
		}
		return result;

	}
	
	// Draw a single character: advance X.
	static double drawCharacter(FontFileReader offData, int c, double escX, double dpiX, double dpiY)
	{
		char []charBuf = new char[1];
		
		int mode;						// draw mode

		charBuf[0] = (char)c;

		// A space (code 32) draws nothing. Every path returns escX unchanged, so the advance is
		// left to the caller.
		if (c == 32)
			return escX;
		
		mode = offData.drawMode;
		
		if (mode == 0)
		{
			// Draw normally.
			offData.graphics.drawChars(charBuf, 0, 1, (int)dpiX, (int)dpiY);
		}
		else
		{
			// Draw into the character image.
			int w = (int)measureChar(offData, (char)c);
			// The other modes draw into charImage at x 20 and y h*MODE_FILL+20, where h is the
			// absolute line spacing: a spacing of -12 gives y 44 when MODE_FILL is 2.
			// drawCharSpaced then places the character using the measured width.
			int h = offData.lineSpacing > 0 ? offData.lineSpacing : -offData.lineSpacing;

			offData.charImage.graphics.drawChars(charBuf, 0, 1, 20, h * MODE_FILL + 20);
	        drawCharSpaced(offData, escX, offData.lineSpacing, (int)dpiX, (int)dpiY, w);
		}

		return escX;
	}

	
	/**
	 * Returns the width of c in the current font from getStringBounds, or 0 if that throws;
	 * charBuf must hold at least two chars. At ±90 degrees the absolute width is returned, and at
	 * other angles it is returned as measured.
	 */
	static final double measureChar(FontFileReader offData, char c)
	{
		offData.charBuf[0] = c;
		offData.charBuf[1] = 0;
		Rectangle2D r = null;
		
		try 
		{
			 r = offData.fontDoc.hFont.getStringBounds(offData.charBuf, 0, 1, offData.renderContext);
		}
		catch (Throwable e)
		{
			return 0;
		}
		
		if (offData.rotation == 90.0 || offData.rotation == -90.0) 
		{
			double w = r.getWidth();
			
			if (w < 0) 
				w = -w;
			
			return w;
		}
		else
		{
			return r.getWidth();
		}
	}

	
	// Transform points with the current transformation matrix.
	static final void transformPoints(FontFileReader offData, double inpCoords[], int br)
	{
		double orgX, orgY;

		// br is the count of values, two per point. Each point goes through the matrix, has the
		// offset subtracted and the scale applied, then y is flipped so row 0 is the top
		// (pageHeight 1100 and y 100 give 999), and finally the client shift is added.
		for (int ii = 0; ii < br; ii += 2)
		{
			// Get point.
			orgX = inpCoords[ii];
			orgY = inpCoords[ii + 1];
		
			// Transform with the CTM.
			inpCoords[ii] = offData.matA * orgX + offData.matB * orgY + offData.matE;
			inpCoords[ii + 1] =  offData.matC * orgX + offData.matD * orgY + offData.matF;
		
			// Translate by the origin offset.
			inpCoords[ii] -= offData.offsetX; inpCoords[ii + 1] -= offData.offsetY;

			// Adjust to corrected width and height.
			inpCoords[ii] *= offData.scaleX; inpCoords[ii + 1] *= offData.scaleY;

			// Transform for the Snow coordinate system. Y coordinates are inverted.
			inpCoords[ii + 1] = (offData.pageHeight) - inpCoords[ii + 1] - 1;	
				
			// Apply the client offset.
			inpCoords[ii] += (double) offData.shiftX; inpCoords[ii + 1] += (double) offData.shiftY;
		}
	}
	
	static int	MAX_CHAR_CODE = 62;

	/**
	 * MODE_FILL multiplies the line spacing when characters are drawn into charImage in
	 * drawCharacter.
	 */
	static int	MODE_FILL = 2;

	static int DEFAULT_SCALE = 100;

static int stateNone = 0;
static final int stateIdle                   =  0;

/**
 * Paints state.path in the chosen mode: 1 is an even-odd fill, optionally textured; 4 is a
 * non-zero fill; 2 is a stroke; 3 and 5 stroke and then fill under the non-zero or even-odd rule.
 * It does nothing while a draw is pending, and it clears mode and needsReset without painting when
 * there is no path or the state is not visible. It ends with the optional reset, clears mode and
 * needsReset, and calls finish.
 */
static final void render(PdfDocumentState state, int mode, int internal_colour_change)
{
if(state.pending != null) return;

state.mode = mode;

if(state.path == null || state.visible == 0)
   {
   	state.mode = 0; state.needsReset = 0; return;
   }

// With internal_colour_change set to 1, the overload render(state, originX, originY) runs before
// painting.
if(internal_colour_change == 1) render(state,state.originX,state.originY);


// The pen width is the product of scaleX, shearX and scaleY (or shearY when scaleY is 0),
// truncated, made positive and at least 1: scaleX 4.17, shearX 0.5 and scaleY 1 give 2. When
// scaleX is not positive the width stays 1.
int width = 1;

// line width scaled by the current transformation matrix
if(state.scaleX > 0)
     {
     if(state.scaleY != 0) width = (int)(state.scaleX*state.shearX*state.scaleY);
     else width = (int)(state.scaleX*state.shearX*state.shearY);
     if(width < 0) width*=-1;
     if(width == 0) width= 1;
     }

if(state.mode == 1)
      {
      state.path.setWindingRule(Path2D.WIND_EVEN_ODD);
      applyColor(state.ownerA,state.ownerB,state.ownerC, state);


      // A source image is decoded into a 1-bit or gray image of its own size and used as a texture
      // tile anchored at the origin. The fill is drawn in XOR mode against white, and paint mode
      // is restored afterwards. Without stream data the fill uses whatever paint is current.
      if(state.source != null)
          {
	      BufferedImage img;
	      if(state.source.bits_per_pixel == 1) img =new BufferedImage(state.source.width,state.source.height,BufferedImage.TYPE_BYTE_BINARY);
          else img =new BufferedImage(state.source.width,state.source.height,BufferedImage.TYPE_BYTE_GRAY);

	      if(img !=null && state.source.stream_data != null)
		   {
		   Snowbnd snowbnd = new Snowbnd();
           snowbnd.IMG_decompress_bitmap(new DataInputStream(new ByteArrayInputStream(state.source.stream_data)),0);
           drawBitmap(snowbnd,img.getGraphics(),0,0,state.source.width,state.source.height);
           Rectangle rect = new Rectangle (0,0,state.source.width,state.source.height);
	       TexturePaint tp = new TexturePaint(img,rect);
	       state.graphics.setPaint(tp);
           state.graphics.setXORMode(Color.WHITE);
		   }
      	 state.graphics.fill(state.path);
         state.graphics.setPaintMode();
         }
      else state.graphics.fill(state.path);

      }
else if(state.mode == 4)
      {
      applyColor(state.ownerA,state.ownerB,state.ownerC, state);
      state.path.setWindingRule(Path2D.WIND_NON_ZERO);
      state.graphics.fill(state.path);
      }
else if(state.mode == 2)
      {
      applyColor(state.strokeA,state.strokeB,state.strokeC,state);
      BasicStroke thickpen;
      // Dashed strokes use 5-unit dashes and 5-unit gaps, starting from the beginning of the path.
      if(state.dashed != 0)
         {
         float[] array={5.0f};
         thickpen = new BasicStroke(width, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER,0,array,0);
         }
      else
         {thickpen = new BasicStroke(width, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);}
      state.graphics.setStroke(thickpen);
      state.graphics.draw(state.path);
      }

else if(state.mode == 3)
      {
      state.path.setWindingRule(Path2D.WIND_NON_ZERO);
      applyColor(state.strokeA,state.strokeB,state.strokeC,state);
      BasicStroke thickpen;
      if(state.dashed != 0)
         {
         float[] array={5.0f};
         thickpen = new BasicStroke(width, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER,0,array,0);
         }
      else
         {thickpen = new BasicStroke(width, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);}
      state.graphics.setStroke(thickpen);
      state.graphics.draw(state.path);
      // Because the fill is painted after the stroke, the fill colour covers the inner half of the
      // stroke.
      applyColor(state.ownerA,state.ownerB,state.ownerC, state);
      state.graphics.fill(state.path);
      }
else if(state.mode == 5)
      {
      state.path.setWindingRule(Path2D.WIND_EVEN_ODD);
      applyColor(state.strokeA,state.strokeB,state.strokeC,state);
      BasicStroke thickpen;
      if(state.dashed != 0)
         {
         float[] array={5.0f};
         thickpen = new BasicStroke(width, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER,0,array,0);
         }
      else
         {thickpen = new BasicStroke(width, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);}
      state.graphics.setStroke(thickpen);
      state.graphics.draw(state.path);
      applyColor(state.ownerA,state.ownerB,state.ownerC, state);
      state.graphics.fill(state.path);
      }

if(state.needsReset != 0) resetState(state, 0);

state.mode = 0;
state.needsReset = 0;
finish(state);
}

    final static int STATE_IDLE = 0;
    final static int STATE_DRAWING = 2;

    /**
     *  Create a new path unless one is already in use or a fill is pending
     *
     *  @param state Snow state object
     */
    final static void beginPath(final PdfDocumentState state) {
        /**
         * if path is being used (pathState==1) just ignore
         */
        if (state.pathState == 1) {
            return;
        }
        /**
         * ignore if fill pending
         */
        if (state.fillPending == 1) {
            return;
        }

        /**
         * create new path and datastore
         */
        state.currentPath = new GeneralPath();
        state.pathCount = 0;
        // While pathState is 1, further beginPath calls do nothing until resetPath sets it back to
        // 0.
        state.pathState = 1;
        state.savedMode = state.mode;
        state.savedStyle = state.style;
    }

    /**
     * makes path state as idle to allow a new path to be
     * created.
     */
    final static void resetPath(final PdfDocumentState state) {
        state.pathState = 0;
        state.currentPath = null;
    }

    /**
     * decodes Fax image data
     *
     *  @param snowbnd class with decoder logic
     *
     * @param info Variable used to hold information from PDF image
     * object as read
     *
     */
    static int decodeFaxImage(final PDF_IMAGE_INFO info,
            final Snowbnd snowbnd) {
        int result = 0;

        // decode mode picked from the K factor, padding and end-of-line flags
        int decodeParm = -1;

        // K = -1 picks 8 with padding and 4 without. K = 0 picks 3 when end-of-line is flagged,
        // else 9 with padding, else 7. Any positive K picks 2. Other K values leave decodeParm at
        // -1, so nothing is decoded and 0 is returned.
        if (info.k_factor == -1) {
            if (info.padding == 1) {
                decodeParm = 8;
            } else {
                decodeParm = 4;
            }
        }
        else if (info.k_factor == 0) {
            if (info.eofline == 1) {
                decodeParm = 3;
            } else if (info.padding == 1) {
                decodeParm = 9;
            } else {
                decodeParm = 7;
            }

        }
        else if (info.k_factor > 0) {
            decodeParm = 2;
        }

        // result is whatever IMG_decompress_fax returns for the stream, the size, the chosen mode
        // and the fill order.
        if (decodeParm != -1) {
            result = snowbnd.IMG_decompress_fax(
                    new DataInputStream(
                            new ByteArrayInputStream(info.stream_data)),
                    info.width, info.height, decodeParm, info.fill_order, 0);
        }
        return result;
    }
    static int scratch = 100, XOBJECT_TYPE = 62;
    static final int NO_IMAGE = 0;

    /**
     * Decodes the image bytes in info into lowLib, works out rotation, size and position on the
     * page from the document matrix, and then draws the image as a stencil mask, through a soft
     * mask, or as a plain image. It returns 0 without drawing when an image cache exists, when
     * decoding fails, or when no JPEG start is found. XObjects go to decodeXObject instead.
     */
    static final int prepareImage(PdfDocumentState doc, PDF_IMAGE_INFO info)
    {

        if(doc.imageCache != null)
            return NO_IMAGE;

        if (info.xobject != 0)
            return decodeXObject(doc,info);

        int
            result = NO_IMAGE,
            width = info.width,
            height = info.height;
        Snowbnd lowLib = doc.lowLib;

        //  prepare the image data.
        do
        {
            if(info.compression == 1 ||
                    info.compression == 0 ||
                    info.compression == 256 ||
                    info.compression == 512)
            {
                // add support for CMYK images
                if ( info.components == 4 && info.compression == 1)
                {
                    // For four-component images with compression 1, the bytes are scanned for 0xFF
                    // 0xEE, stopping early at 0xFF 0xDA. Only a marker with at least 16 bytes
                    // after it is patched: the byte 15 past it is set to 6 when it was 2 and to 5
                    // otherwise.
                    int i = 0;
                    int last = info.stream_data.length - 1;

                    // detect Adobe code, stop at the start of scan
                    while (i < last && (info.stream_data[i] != (byte) 0xFF || info.stream_data[i + 1] != (byte) 0xEE))
                    {
                        i++;
                        if (i < last && info.stream_data[i] == (byte) 0xFF && info.stream_data[i + 1] == (byte) 0xDA)
                            break;
                    }

                    // patch the Adobe color transform flag
                    if (i < last && i + 15 < info.stream_data.length &&
                            info.stream_data[i] == (byte) 0xFF && info.stream_data[i + 1] == (byte) 0xEE)
                    {
                        if (info.stream_data[i + 15] == 2)
                        {
                            info.stream_data[i + 15] = 6;
                        }
                        else
                        {
                            info.stream_data[i + 15] = 5;
                        }
                    }
                }

                if(info.compression == 1)
                {
                    int i = 0;

                    // When the data does not start with 0xFF 0xD8, the first such pair is searched
                    // for and decoding starts there, so leading bytes are skipped; if none is
                    // found, 0 is returned. ByteArrayInputStream trims the length argument to what
                    // remains after the offset.
                    if (info.stream_data[i] != (byte) 255 ||
                            info.stream_data[i + 1] != (byte) 216)
                    {
                        // Find the start marker in the byte stream,
                        // return 0 if none found
                        while (info.stream_data[i] != (byte) 0xFF || info.stream_data[i + 1] != (byte) 0xD8)
                        {
                            i++;
                            if (i + 1 >= info.stream_data.length)
                                return (NO_IMAGE);			// bad jpeg data in file
                        }

                        ByteArrayInputStream jpegsubimage_data;

                        jpegsubimage_data = new ByteArrayInputStream(info.stream_data, i, info.stream_data.length);

                        DataInputStream is3;

                        is3 = new DataInputStream(jpegsubimage_data);

                        result = lowLib.IMG_decompress_bitmap(is3, 0);
                    }
                    else
                    {
                        ByteArrayInputStream jpegimage_data;

                        jpegimage_data = new ByteArrayInputStream(info.stream_data);

                        DataInputStream is4;

                        is4 = new DataInputStream(jpegimage_data);

                        result = lowLib.IMG_decompress_bitmap(is4, 0);
                    }
                }

                // Compressions 0, 256 and 512 are passed to IMG_decompress_bitmap from the first
                // byte.
                if (info.compression != 1 )
                {

                    ByteArrayInputStream imagedata;

                    imagedata = new ByteArrayInputStream(info.stream_data);

                    DataInputStream is2;

                    is2 = new DataInputStream(imagedata);


                    result = lowLib.IMG_decompress_bitmap(is2, 0);
                }
            }
            else if (info.compression == 2)
            {
                result = decodeStream(info,lowLib);
            }

            // -1 is a failed decode: retry at half size
            if (result == -1)
            {
                // On -1 the target size is halved and the decode retried: 4000x3000 becomes
                // 2000x1500, then 1000x750, and so on until a side reaches 0, which ends the loop
                // with result still -1. The decompression size is reset afterwards when the width
                // changed.
                width = width / 2;
                height = height / 2;
                if (width == 0 || height == 0)
                    break;
                lowLib.IMGLOW_set_decompsize(width, height);
            }

		  }while (result == -1);

        if (width != info.width)
            lowLib.IMGLOW_set_decompsize(0, 0);

        if (result < 0)
            return NO_IMAGE;

        int xx1;
        int yy1;
        int x_scaling;
        int y_scaling;
        int orientation = 0;
        //'default is Portrait for general images

        if (doc.matrixB == (float) 0.0 && doc.matrixC == (float) 0.0)
        {
            // A matrix with no rotation or shear counts as 180 degrees when matrixD is negative
            // and 0 otherwise.
            if (doc.matrixD < (float) 0.0)
                orientation = 180;
            else
                orientation = 0;
        }
        else
        {
            //'rotated rectangle
            int A = (int) ((doc.matrixA + doc.matrixD) / 2) ;
            // For other matrices the truncated values |(a+d)/2| and |(b+c)/2| are compared. A
            // larger first value means 0; otherwise the sign of matrixB picks 90 (negative) or
            // -90. For the 90-degree matrix a=0, b=-1, c=1, d=0 both values are 0, so matrixB
            // decides.
            int B = (int) ((doc.matrixB + doc.matrixC) / 2);

            if (A < 0)
                A = A * -1;

            if (B < 0)
                B = B * -1;

            if (A > B)
                orientation = 0;
            else if (doc.matrixB < (float) 0.0)
                orientation = 90;
            else
                orientation = -90;

        }

        if (orientation == 0 || orientation == 180) // 0 or 180 degrees
        {
            // get the image scaling
            double rf_x_scaling = ((double) doc.matrixA * (double) doc.matrixE) + ((double) doc.matrixC * (double) doc.matrixF);
            double rf_y_scaling = ((double) doc.matrixD * (double) doc.matrixF) + ((double) doc.matrixB * (double) doc.matrixE);

            // Adding 0.5 and truncating rounds half up for positive values but moves negative
            // values toward zero: -3.7 gives -3.
            x_scaling = (int) (rf_x_scaling + (double) 0.5); // rounding
            y_scaling = (int) (rf_y_scaling + (double) 0.5); // rounding

            // get the origin x and y
            double x_origin = (double) doc.originX;
            double y_origin = (double) doc.originY;

            rf_x_scaling = (double) x_origin - (double) doc.bboxX;
            rf_y_scaling = (double) y_origin - (double) doc.bboxY;

            // The position is the image origin minus the bbox corner, times matrixE and matrixF. y
            // is then flipped against pageHeight so it counts from the top: pageHeight 1100 and
            // yy1 200 give 899.
            xx1 = (int) (((double)doc.matrixE * rf_x_scaling) + 0.5);
            yy1 = (int) (((double)doc.matrixF * rf_y_scaling) + 0.5);

            yy1 = ((int)doc.pageHeight - (int)yy1)-1;
        }
        else //' rotated 90 or -90
        {
            // get the image scaling

            double rf_x_scaling = ((double) doc.matrixA * (double) doc.matrixE) + ((double) doc.matrixC * (double) doc.matrixF);
            double rf_y_scaling = ((double) doc.matrixD * (double) doc.matrixF) + ((double) doc.matrixB * (double) doc.matrixE);

            x_scaling = (int) (rf_x_scaling + (double) 0.5);           // original rounding
            y_scaling = (int) (rf_y_scaling + (double) 0.5);           // original rounding

            // get the origin x and y
            double x_origin = (double) doc.originX;
            double y_origin = (double) doc.originY;

            rf_x_scaling = (double) x_origin - (double) doc.bboxX;
            rf_y_scaling = (double) y_origin - (double) doc.bboxY;

            xx1 = (int) (((double)doc.matrixE * rf_x_scaling) + 0.5);
            yy1 = (int) (((double)doc.matrixF * rf_y_scaling) + 0.5);

            yy1 = ((int)doc.pageHeight - (int)yy1)-1;
            // In the rotated case, negative sizes are made positive and the corner is moved by
            // them so the bitmap covers the same area. The bitmap itself is rotated by orientation
            // times 100 (9000 for 90) when it has more than one row.
            if(doc.matrixB > 0.0 && doc.matrixC > 0.0)
            {
                x_scaling = -x_scaling;
                xx1 -= x_scaling;
            }
            else
            {
                if(x_scaling<0)
                {
                    x_scaling = -x_scaling;  // on the return side

                    xx1 -= x_scaling;
                }
            }

            if(y_scaling<0)
            {
                y_scaling = -y_scaling; // on the return side
                yy1 += y_scaling;
            }

            if (orientation != 0)
            {
                if(info.height > 1)
                    lowLib.IMG_rotate_bitmap(orientation * 100);
            }
            info.angle = orientation;
        }

        // position & scale the bitmap

        if(y_scaling > 0)
            yy1 -= ((int)y_scaling+1);

        // A positive height has already moved yy1 up by height+1 so the top edge is used; a
        // negative width moves xx1 left by that width.
        if(x_scaling < 0)
            xx1 += (int)x_scaling;

        // The state's page offsets are added last.
        xx1 += doc.offsetX;
        yy1 += doc.offsetY;

        // dither to mono, only without a soft mask
        if(doc.rotation==1 && info.compression == 1 && info.pSMask == null)
        {
            // The bitmap is resized to its final size before dithering, brightness is lowered by
            // 40, and bits_per_pixel becomes 1 so later steps treat the image as bitonal.
            lowLib.IMG_resize_bitmap(x_scaling, y_scaling);
            lowLib.IMGLOW_set_brightness(-40);
            lowLib.IMG_diffusion_mono();

            info.bits_per_pixel = 1;
        }

        if(info.inverted == 1 &&
                (info.compression == 1 || info.compression == 2 ||
                        info.compression == 256))
            lowLib.IMG_invert_bitmap();

        // Mask images return their builder's result; regular images return 0.
        if(info.mask == 1)  // render as stencil mask
        {
            int maskResult = buildStencilMask(xx1,
                    yy1,
                    x_scaling,
                    y_scaling,
                    doc,
                    lowLib,
                    info);
            return maskResult;
        }
        else if(info.pSMask != null)
        {
            if (info.pSMask.bits_per_component == 1)
                return buildSoftMask(xx1,
                        yy1,
                        x_scaling,
                        y_scaling,
                        doc,
                        lowLib,
                        info);
            else
                return buildImage(xx1,
                        yy1,
                        x_scaling,
                        y_scaling,
                        doc,
                        lowLib,
                        info);
        }
        else // regular images
        {
            // Antialiasing is turned off only for this placement and afterwards set to 2, whatever
            // value it held before.
            if (info.bits_per_pixel == 1 && doc.rotation ==1 )  // switch off aliasing for bitonal images
            {
                lowLib.alias = 0;
            }
            placeImage(lowLib, doc.pageRef,xx1,yy1,x_scaling,y_scaling);
            lowLib.alias = 2;
        }

        return NO_IMAGE;
    }

    /**
     * Paints image at (x, y) with the given size. When the page is not bitonal, the current color
     * is not black and there are no color key entries, or when the image is bitonal, each clear
     * bit is painted as a 1x1 rectangle in the current color. Otherwise the image is painted in
     * XOR mode against white. Negative sizes mirror the image and are made positive. Returns 0.
     */
    static final int drawImage(int x, int y, int destWidth, int destHeight, FontFileReader reader, Snowbnd image, PDF_IMAGE_INFO info) {
        int bytesPerRow;

        if (reader.bitsPerPixel != 1
                && reader.colorRed + reader.colorGreen + reader.colorBlue != 0 && info.colorKeyEntryCount <= 0
                || image.getBitsPerPixel() == 1) {
            
            if (reader.bitsPerPixel == 24) {
                bytesPerRow = reader.bitmapWidth * 3;
            } else {
                bytesPerRow = reader.bitmapWidth;
            }

            // Negative sizes flip the bitmap
            if (destWidth < 0) {
                image.IMG_flip_bitmapx();
                destWidth = -destWidth;
            }
            
            if (destHeight < 0) {
                image.IMG_flip_bitmapy();
                destHeight = -destHeight;
            }
            
            // Minimum size check
            if (destWidth == 0) {
                destWidth = 1;
            }
            
            if (destHeight == 0) {
                destHeight = 1;
            }
            
            // Wide inverted bitmaps are inverted around the resize
            if (reader.inverted) {
                // Inverted images at least 20 pixels wide are inverted, resized and inverted back;
                // narrower ones are only resized.
                if (destWidth < 20) {
                    image.IMG_resize_bitmap(destWidth, destHeight);
                } else {
                    image.IMG_invert_bitmap();
                    image.IMG_resize_bitmap(destWidth, destHeight);
                    image.IMG_invert_bitmap();
                }
            } else {
                image.IMG_resize_bitmap(destWidth, destHeight);
            }
            
            byte[] rowBuffer = new byte[image.dis_rast_size + 200];
            // Rows above the page are skipped by starting the source at row -y. A non-inverted
            // image wholly above the page (judged by bitmapHeight) or an inverted one (judged by
            // destHeight) returns 0.
            int rowOffset = 0;
            int startY = y;
            
            // --- Vertical Clipping ---
            if (y < 0 && !reader.inverted) {
                if (y + reader.bitmapHeight <= 0) return 0;
                rowOffset = -y;
                startY = 0;
                destHeight -= rowOffset;
            } else if (y < 0 && reader.inverted) {
                if (y + destHeight < 0) return 0;
                rowOffset = -y;
                startY = 0;
                destHeight -= rowOffset;
            }
            
            reader.graphics.setColor(new Color(reader.colorRed, reader.colorGreen, reader.colorBlue));
            
            // --- Render Rows ---
            int sourceY = rowOffset;
            for (int row = startY; row < (startY + destHeight) && row < reader.bitmapHeight; row++) {
                image.IMGLOW_get_raster(sourceY++, rowBuffer);
                int rowIdx = row * bytesPerRow;
                
                int byteX = 0;
                int bitMask = 128; // 1000 0000: Starts at the Most Significant Bit (MSB) for left-to-right reading
                int currentOffset = 0;
                
                // A negative x skips -x pixels by starting at that bit: x = -11 gives byte 1 and
                // mask 128 >> 3 = 16. A non-inverted image wholly left of the page returns from
                // the whole method.
                if (x < 0 && !reader.inverted) {
                    // x is negative, represents how many pixels to skip
                    if (x + reader.bitmapWidth <= 0) {
                        return 0; // Image is entirely off-screen to the left
                    }
                    currentOffset = -x;     // Absolute number of pixels to skip
                    byteX = currentOffset / 8; // Determine which byte contains the target pixel
                    bitMask = 128 >> (currentOffset & 7); // Shift the mask to the correct bit position using the modulo 8 
                    
                }else if (x < 0 && reader.inverted) {
                    // Inverted bitmaps skip the off-screen check
                    currentOffset = -x;     // Absolute number of pixels to skip
                    byteX = currentOffset / 8; // Determine which byte contains the target pixel
                    bitMask = 128 >> (currentOffset & 7); // Shift the mask to the correct bit position using the modulo 8 
                    
                } else {
                    currentOffset = 0; 
                    if (reader.bitsPerPixel == 24) {
                        currentOffset = rowIdx + (x * 3);
                    } else {
                        currentOffset = rowIdx + x;
                    }
                }
                
                // --- Draw Pixels ---
                int drawX = x < 0 ? 0 : x;
                // Columns run until the drawn width or the page width is reached. Each clear bit
                // in rowBuffer fills one pixel, and set bits leave the page as it is.
                for (int col = 0; col < destWidth - (drawX - x) && col < reader.bitmapWidth; col++) {
                    // A clear bit is painted in the current color
                    if ((bitMask & rowBuffer[byteX]) == 0) {
                        reader.graphics.fillRect(drawX + col, row, 1, 1);
                    }
                    
                    bitMask >>= 1;
                    if (bitMask == 0) {
                        byteX++;
                        bitMask = 128; // 1000 0000: Reset to MSB for the next byte
                    }
                }
            }
        } else {
            // XOR against white combines the image with what is already on the page; paint mode is
            // restored afterwards.
            reader.graphics.setXORMode(Color.white);
            
            if (destWidth < 0) {
                image.IMG_flip_bitmapx();
                destWidth = -destWidth;
            }
            
            if (destHeight < 0) {
                image.IMG_flip_bitmapy();
                destHeight = -destHeight;
            }
            
            paintBitmap(image, reader.graphics, x, y, destWidth, destHeight);
            reader.graphics.setPaintMode();
        }
        
        return 0;
    }


    /**
     * Copies image pixels into reader.rgbBuffer, three bytes per page pixel with blue first,
     * wherever the soft mask byte is non-zero. The mask is sampled in 8.8 fixed-point steps, so
     * mask and image sizes may differ. Image pixels may have 1 (palette), 3 or 4 (CMYK)
     * components. Returns 0.
     */
    static final int drawSoftMask(int x, int y, int destWidth, int destHeight, FontFileReader reader, Snowbnd image, PDF_IMAGE_INFO info) {
        int smaskWidth = info.pSMask.width;
        int r = 0, g = 0, b = 0;
        int flipY = 0; 
        
        PDFCommon.releaseImageInfo(info);
        
        // Mask rows are padded to a multiple of four bytes
        while ((smaskWidth & 3) != 0) {
            smaskWidth++;
        }
        
        // A 101-wide mask reads rows 104 bytes apart, while page rows here are three bytes per
        // pixel.
        int rowBytes = reader.bitmapWidth * 3;
        
        // Flip coordinates if needed
        if (destWidth < 0) {
            image.IMG_flip_bitmapx();
            destWidth = -destWidth;
        }
        
        if (destHeight < 0) {
            image.IMG_flip_bitmapy();
            destHeight = -destHeight;
            flipY = 1;
        }
        
        if (destWidth == 0) {
            destWidth = 1;
        }
        
        if (destHeight == 0) {
            destHeight = 1;
        }
        
        image.IMG_resize_bitmap(destWidth, destHeight);
        byte[] rowBuffer = new byte[image.dis_rast_size + 20];
        int row = 0;
        
        // --- Vertical Clipping ---
        if (y < 0) {
            if (y + reader.bitmapHeight <= 0) return 0;
            row = -y;
        }
        
        // Mask positions are fixed-point values with 8 fractional bits
        int yStep = (info.pSMask.height << 8) / destHeight;
        // Each step is mask pixels per output pixel: a 100-row mask over 400 rows gives 64, a
        // quarter row per step. Unflipped images start at the last mask row and step upward;
        // flipped ones start at row 0 and step down.
        int xStep = (info.pSMask.width << 8) / destWidth;
        int sTempY = (flipY == 0) ? ((info.pSMask.height - 1) << 8) : 0;

        
        // --- Render Rows ---
        for (; row < destHeight && y + row < reader.bitmapHeight; row++) {
            image.IMGLOW_get_raster(row, rowBuffer);
            int rOffset = (y + row) * rowBytes;
            
            // Start of the current mask row; mask pixels begin at offset 1064 of stream_data
            int maskRowStart = 1064 + (sTempY >> 8) * smaskWidth;
            
            int xOffset;
            
            // A negative x starts xOffset at -x, which makes rValue land on column 0 of the page
            // row.
            if (x < 0) {
                if (x + reader.bitmapWidth <= 0) return 0;
                xOffset = -x;
            } else {
                xOffset = 0;
            }
            
            int rValue = rOffset + (3 * (xOffset + x));
            int xPosition = xOffset * info.components;
            int sTempX = 0;
            
            // --- Draw Pixels ---
            for (; xOffset < destWidth; xOffset++) {
                // The mask index is checked against the stream length before use. An index out of
                // range, or a pixel or page position past its buffer, ends the row.
                int maskIndex = (sTempX >> 8) + maskRowStart;
                if (maskIndex < 0 || maskIndex >= info.pSMask.stream_data.length) {
                    break;
                }
                if (info.pSMask.stream_data[maskIndex] != 0) {
                    if (xPosition < 0 || xPosition + Math.max(info.components, 1) > rowBuffer.length
                            || rValue < 0 || rValue + 2 >= reader.rgbBuffer.length) {
                        break;
                    }
                    if (info.components == 3) {
                        b = rowBuffer[xPosition + 0] & 0xFF;
                        g = rowBuffer[xPosition + 1] & 0xFF;
                        r = rowBuffer[xPosition + 2] & 0xFF;
                    } else if (info.components == 4) {
                        int C = (rowBuffer[xPosition + 0] & 0xFF);
                        int M = (rowBuffer[xPosition + 1] & 0xFF);
                        int Y = (rowBuffer[xPosition + 2] & 0xFF);
                        int K = (rowBuffer[xPosition + 3] & 0xFF);
                        
                        // CMYK is converted by subtracting C+K from 255 and clamping at 0, so C
                        // 100 with K 50 gives red 105.
                        r = 255 - (C + K); if (r < 0) r = 0;
                        g = 255 - (M + K); if (g < 0) g = 0;
                        b = 255 - (Y + K); if (b < 0) b = 0;
                        
                    } else if (info.components == 1) {
                        // One-component pixels are palette indexes into the decoded DIB's color
                        // table.
                        b = image.dis_dib.pRgb[rowBuffer[xPosition] & 0xFF].rgbBlue;
                        g = image.dis_dib.pRgb[rowBuffer[xPosition] & 0xFF].rgbGreen;
                        r = image.dis_dib.pRgb[rowBuffer[xPosition] & 0xFF].rgbRed;
                    }
                    
                    reader.rgbBuffer[rValue]   = (byte) b;
                    reader.rgbBuffer[rValue+1] = (byte) g;
                    reader.rgbBuffer[rValue+2] = (byte) r;
                }
                
                rValue += 3;
                xPosition += info.components;
                sTempX += xStep;
            }
            
            if (flipY == 0) {
                sTempY -= yStep;
            } else {
                sTempY += yStep;
            }
        }
        
        J2C.pdfFree(rowBuffer);
        
        return 0;
    }
    static int code = 0x3E;

	static int currentPage = 0;

	static int aGs = 100;

	static final int DEFAULT_VALUE = 0;

	/**
	 * copies image pixels into the page wherever the 1-bit soft mask is clear
	 */
	static final int applySoftMask(int imageX, int imageY,
			int w, int h,
			PdfDocumentState state_obj,
			Snowbnd image_loader,
			PDF_IMAGE_INFO img_data) {

		Snowbnd al = null;
		// Compression 2 masks go through decodeSoftMask and 256 through IMG_decompress_bitmap. For
		// any other compression al stays null, the raster call below throws, and the catch leaves
		// maskLine at its initial zeros, so every pixel counts as clear and is copied.
		byte[] line = img_data.pSMask.stream_data;

		if (img_data.pSMask.compression == 2) {

			al = new Snowbnd();

			decodeSoftMask(img_data.pSMask, al);
		}

		if (img_data.pSMask.compression == 256) {
			al = new Snowbnd();

			al.IMG_decompress_bitmap(new DataInputStream(new ByteArrayInputStream(img_data.pSMask.stream_data)), 0);
		}

		// bytes per page row
		int page_width;
		// page_width is bytes per page row: three per pixel at 24 bits, one otherwise.
		if (state_obj.bitsPerPixel == 24)
			page_width = state_obj.width * 3;
		else
			page_width = state_obj.width;

		if (w < 0) {
			image_loader.IMG_flip_bitmapx();
			w = -w;
		}

		if (h < 0) {
			image_loader.IMG_flip_bitmapy();
			h = -h;
		}

		// Only a zero height is raised to 1. Negative sizes have already mirrored the image and
		// been made positive.
		if (h == 0)
			h = 1;

		image_loader.IMG_resize_bitmap(w, h);

		final byte[] scanline = new byte[image_loader.dis_rast_size + 20];
		final byte[] maskLine = new byte[Math.max(img_data.pSMask.width, 0)];

		int startY;
		if (imageY < 0) {
			if (imageY + state_obj.height <= 0)
				return 0;
			startY = -imageY;
		} else
			startY = 0;

		// The factors are output pixels per mask pixel, and output row y reads mask row round(y /
		// y_factor): with a 100-row mask over 400 rows, row 37 reads mask row 9.
		final double x_factor = (double) w / img_data.pSMask.width;
		final double y_factor = (double) h / img_data.pSMask.height;

		for (int y = startY; y < h && imageY + y < state_obj.height; y++) {

			image_loader.IMGLOW_get_raster(y, scanline);

			try {
				al.IMGLOW_get_raster((int) Math.round(y / y_factor), maskLine);
			} catch (Exception e) {
				// no usable mask: the mask line stays as it is
			}

			final int row = (imageY + y) * page_width;

			int x;
			if (imageX < 0) {
				if (imageX + state_obj.width <= 0)
					return 0;
				x = -imageX;
			} else
				x = 0;

			int lpos = 0;

			int offset;
			if (state_obj.bitsPerPixel == 24)
				offset = row + (imageX + x) * 3;
			else
				offset = row + (imageX + x);

			int i_pos1;
			if (img_data.bits_per_pixel == 24)
				i_pos1 = x * 3;
			else
				i_pos1 = x;

			for (; x < w && x + imageX < state_obj.width; x++) {

				// Output column x reads mask bit round(x / x_factor), high bit first: column 37 at
				// factor 4 reads bit 9, which is byte 1 under 0x40. Positions past maskLine read
				// as 0, which counts as clear.
				int sx1 = (int) Math.round(x / x_factor);
				int adjust = sx1 / 8;
				byte v = adjust < 0 || adjust >= maskLine.length ? (byte) 0 : maskLine[adjust];
				int bitClear = 0;

				switch (sx1 % 8) {

				case 0:
					bitClear = (v & 0x80) == 0 ? 1 : 0;
					break;
				case 1:
					bitClear = (v & 0x40) == 0 ? 1 : 0;
					break;
				case 2:
					bitClear = (v & 0x20) == 0 ? 1 : 0;
					break;
				case 3:
					bitClear = (v & 0x10) == 0 ? 1 : 0;
					break;
				case 4:
					bitClear = (v & 0x8) == 0 ? 1 : 0;
					break;
				case 5:
					bitClear = (v & 0x4) == 0 ? 1 : 0;
					break;
				case 6:
					bitClear = (v & 0x2) == 0 ? 1 : 0;
					break;
				case 7:
					bitClear = (v & 0x1) == 0 ? 1 : 0;
					break;
				default:
					break;
				}

				if (bitClear != 0) {
					// The source pixel is copied when its bit is clear. 24-bit to 24-bit copies
					// three bytes, 8-bit to 24-bit repeats the gray value, and 24-bit to 8-bit
					// averages the three bytes, so 30, 60 and 90 give 60.
					if (state_obj.bitsPerPixel == 24) {
						if (img_data.bits_per_pixel == 24) {
							state_obj.pixelData[offset] = scanline[i_pos1];
							state_obj.pixelData[offset + 1] = scanline[i_pos1 + 1];
							state_obj.pixelData[offset + 2] = scanline[i_pos1 + 2];
						} else {
							state_obj.pixelData[offset] = scanline[i_pos1];
							state_obj.pixelData[offset + 1] = scanline[i_pos1];
							state_obj.pixelData[offset + 2] = scanline[i_pos1];
						}
					} else {
						int gray;
						if (img_data.bits_per_pixel == 24)
							gray = ((scanline[i_pos1] & 0xff) + (scanline[i_pos1 + 1] & 0xff) + (scanline[i_pos1 + 2] & 0xff)) / 3;
						else
							gray = scanline[i_pos1] & 0xff;
						state_obj.pixelData[offset] = (byte) gray;
					}
				}

				// Source and page positions advance by their own pixel sizes, including for pixels
				// that are not copied.
				if (img_data.bits_per_pixel == 24)
					i_pos1 += 3;
				else
					i_pos1++;

				if (state_obj.bitsPerPixel == 24)
					offset += 3;
				else
					offset++;
			}

		}

		return (0);

	}

	///////////////////////////////////////////////////////////////////////////
	static void clampClipBounds(final PdfDocumentState state_obj) {
		// clipBounds is null when there is no graphics or when getClipBounds reports no clip.
		// Otherwise negative x and y are raised to 0, while width and height stay as returned.
		if (state_obj.graphics == null)
			state_obj.clipBounds = null;
		else {
			state_obj.clipBounds = state_obj.graphics.getClipBounds();
			if (state_obj.clipBounds != null) {
				if (state_obj.clipBounds.x < 0)
					state_obj.clipBounds.x = 0;

				if (state_obj.clipBounds.y < 0)
					state_obj.clipBounds.y = 0;
			}
		}
	}

	static void flushState(PdfDocumentState state_obj) {

		
	}

	/**
	 * Does nothing while clipCache is set. With a clip path, its winding rule is set to mode, so
	 * mode must be 0 (even-odd) or 1 (non-zero) or setWindingRule throws, and Graphics2D.clip
	 * intersects the path with the existing clip. Without a path, the clip is reset to the whole
	 * page. clipStatus is cleared in both cases.
	 */
	final static void applyClip(final PdfDocumentState state_obj, final int mode) {


		if(state_obj.clipCache!=null)
			return;


		// After this assignment clipArea and clipPath refer to the same object, so the winding
		// change affects both.
		state_obj.clipArea = state_obj.clipPath;

		if (state_obj.clipArea != null) {

			state_obj.clipPath.setWindingRule(mode);		

			state_obj.graphics.clip(state_obj.clipArea);

		} else {
			state_obj.graphics.setClip(null);
			state_obj.graphics.setClip(0, 0, state_obj.width, state_obj.height);

		}

		state_obj.clipStatus = 0;

	}

	/**
	 * resets the clip to the whole page, then reapplies the stored clip area
	 */
	final static void restoreClip(final PdfDocumentState state_obj) {


		if(state_obj.clipCache!=null)
			return;


		// Unlike applyClip, this uses setClip, which replaces the clip rather than intersecting
		// it, so repeated calls do not narrow it. Nothing happens without graphics or while
		// clipCache is set.
		if (state_obj.graphics != null) {
			state_obj.graphics.setClip(null);
			state_obj.graphics.setClip(0, 0, state_obj.width, state_obj.height);

			if (state_obj.clipArea != null)
				state_obj.graphics.setClip(state_obj.clipArea);
		}
	}

	///////////////////////////////////////////////////////////////////////////
	/**
	 * appends the first 4 bytes of ob<code> to original; the result is sized
	 * by the length of ob
	 * 
	 * @param original
	 *            - original array to append to
	 * @param ob
	 *            - string
	 */
	final static byte[] appendPrefix(final byte[] original,
			final String ob) {

		final byte[] data = ob.getBytes();

		// The result is sized by the char count of ob, not its byte count: a 10-byte first array
		// and "ABCDEF" give 16 bytes, the last two zero. ob needs at least four chars and four
		// bytes, or arraycopy throws IndexOutOfBoundsException.
		final byte[] result = new byte[original.length + ob.length()];
		System.arraycopy(original, 0, result, 0, original.length);
		System.arraycopy(data, 0, result, original.length, 4);

		return result;
	}

    // Scale factor for compressed font rendering
    static int SCALE = 2;
    static int MAX_WEIGHT = 100;
    static int LINE_GAP_BASE = 62;

    /**
     * Builds the font for the current text state and records its descent
     * on the canvas.
     *
     * @param state the current PDF rendering state
     * @return the derived Font
     */
    static final Font loadFontFace(PdfDocumentState state) {
        FontSpec spec = new FontSpec();
        Object face = null;
        Object r = null;
        double angle = 0;
        spec.spare0 = 0;

        // Compute rotation angle from transformation matrix
        double angle1 = state.matrixA * state.matrixB + state.matrixC * state.matrixD;
        // If angle2 and angle3 are both 0, the angle stays 0. Otherwise an angle1 of at least
        // 0.0001 gives 1/sin(angle1/angle2 taken as degrees) when angle2 is non-zero, and a
        // smaller angle1 gives 90 when angle2 > angle3 and -90 otherwise.
        double angle2 = state.matrixA * state.matrixE + state.matrixC * state.matrixF;
        double angle3 = state.matrixG * state.matrixB + state.matrixH * state.matrixD;
        double angle4 = state.matrixG * state.matrixE + state.matrixH * state.matrixF;

        double angleDeg = 0;
        if (angle2 != 0 || angle3 != 0) {
            if ((angle1 != 0) && !(angle1 < 0.0001)) {
                if (angle2 != 0)
                    angleDeg = 1 / Math.sin(angle1 / angle2 * 3.1415927410125732 / 180);
            } else {
                if (angle2 > angle3)
                    angleDeg = 90;
                else
                    angleDeg = -90;
            }
        }

        state.rotationAngle = angleDeg;
        // An angle of 90 is stored as a slant of 270, and other angles are truncated to int.
        if (angleDeg == 90)
            spec.slant = 270;
        else
            spec.slant = (int) angleDeg;

        // Weight classes map to TextAttribute weights; 800 and any unlisted value fall back to
        // regular.
        switch (state.weightClass) {
            case 100 : spec.weight = TextAttribute.WEIGHT_EXTRA_LIGHT; break;
            case 200 : spec.weight = TextAttribute.WEIGHT_EXTRA_LIGHT; break;
            case 300 : spec.weight = TextAttribute.WEIGHT_LIGHT; break;
            case 400 : spec.weight = TextAttribute.WEIGHT_REGULAR; break;
            case 500 : spec.weight = TextAttribute.WEIGHT_MEDIUM; break;
            case 600 : spec.weight = TextAttribute.WEIGHT_DEMIBOLD; break;
            case 700 : spec.weight = TextAttribute.WEIGHT_BOLD; break;
            case 900 : spec.weight = TextAttribute.WEIGHT_ULTRABOLD; break;
            case 0   : spec.weight = TextAttribute.WEIGHT_REGULAR; break;
            default  : spec.weight = TextAttribute.WEIGHT_REGULAR; break;
        }

        spec.posture = state.slantMode;
        spec.underline = 0;
        spec.strikethrough = 0;
        spec.shadow = 0;
        prepareFontName(state, spec.fontName);

        // Select font family based on flags
        if (!PDFCommon.hasFont(state.fontNameRaw, 0x0, -1, "Courier"))
        {
            // When PDFCommon.hasFont returns false for "Courier", the family becomes Courier New
            // and the flags are cleared, so the flag tests below cannot override it. Otherwise
            // flag bit 1 gives Monospaced and bit 2 gives Serif, with Serif winning when both are
            // set.
            spec.family = "Courier New";
            state.fontFlags = 0;
        }
        else
            spec.family = "Default";

        if (state.fontFlags != 0) {
            if ((state.fontFlags & 1) != 0)
                spec.family = "Monospaced";
            if ((state.fontFlags & 2) != 0)
                spec.family = "Serif";
        }

        // The size comes from scaleFactor and metricA*metricB mapped through both matrices. y2 is
        // then scaled by offsetScaleY and stored as baseOffset, and a negative value at angle 0
        // marks the text as flipped (180).
        double x = state.scaleFactor;
        double y = state.metricA * state.metricB;
        double x1 = state.matrixA * x + state.matrixG * y;
        double y1 = x * state.matrixC + y * state.matrixH;
        double x2 = x1 * state.matrixB + y1 * state.matrixD;
        double y2 = x1 * state.matrixE + y1 * state.matrixF;
        double baselineY = y2;
        x2 *= state.offsetScaleX;
        y2 *= state.offsetScaleY;

        state.baseOffset = (int) y2;

        if (y2 < 0 && state.rotationAngle == 0) {
            // FLIP
            state.rotationAngle = 180;
        }

        // Type 1 fonts with an encodingType other than 1 are drawn at SCALE times their size when
        // unrotated and when (y2/3 + baseOffset)*SCALE fits 20 units under canvas.lineHeight. y2
        // 12 with baseOffset 12 gives 32, which fits when lineHeight is at least 52. compressFlag
        // records the choice.
        if (state.fontType == 1 && state.encodingType != 1) {
            if (state.rotationAngle == 0 && (((int) (y2 / 3) + (state.baseOffset)) * BitmapHelper.SCALE <= state.canvas.lineHeight - ((int) 20))) {
                y2 *= BitmapHelper.SCALE;
                state.compressFlag = 1;
            } else
                state.compressFlag = 0;
        } else
            state.compressFlag = 0;

        // Text at ±90 takes its size from the x component instead.
        if (state.rotationAngle == 90 || state.rotationAngle == -90) {
            y2 = x2;
        }
        spec.kerning = 0;
        spec.pointSize = (int) y2;

        Hashtable hashtable = new Hashtable();
        hashtable.put(TextAttribute.SIZE, new Float(spec.pointSize));

        // Posture: regular, oblique, or the slant value
        if (spec.posture == 0 && spec.slant == 0)
            hashtable.put(TextAttribute.POSTURE, TextAttribute.POSTURE_REGULAR);
        else if (spec.posture == 1 && spec.slant == 0)
            hashtable.put(TextAttribute.POSTURE, TextAttribute.POSTURE_OBLIQUE);
        else
            hashtable.put(TextAttribute.POSTURE, new Float(spec.slant));

        hashtable.put(TextAttribute.WEIGHT, spec.weight);

        java.awt.Font font1 = null;
        Object attrs = null;

        // font is built only to learn the family Java resolves for the name, and a "Default"
        // family is replaced by that resolved family. The == test works because spec.family was
        // assigned the same interned literal.
        Font font = new Font(new String(spec.fontName).trim(), Font.PLAIN, (int) (spec.pointSize));
        if (spec.family == "Default")
        {
            if (spec.family.compareTo(font.getFamily()) != 0)
                hashtable.put(TextAttribute.FAMILY, font.getFamily());
            else
                hashtable.put(TextAttribute.FAMILY, new String(spec.family));
        }
        else
            hashtable.put(TextAttribute.FAMILY, new String(spec.family));
        hashtable.put(TextAttribute.FONT, new String(spec.fontName));

        if (state.baselineOwner != null) {
            adjustBaseline(state, x2, y2);
        }

        font1 = new Font(hashtable);

        // A non-zero slant rotates the font by -slant degrees. A skewPercent other than 100 adds
        // horizontal scaling, so 80 narrows glyphs to 0.8 of their width.
        if (spec.slant != 0) {
            AffineTransform at = AffineTransform.getRotateInstance(Math.PI * (-spec.slant) / 180);
            if (state.skewPercent != 100.0)
            	at.concatenate(new AffineTransform(state.skewPercent/100.0, 0.0, 0.0, 1.0, 0.0, 0.0));
            font1 = font1.deriveFont(at);
        } else
            if (state.skewPercent != 100.0)
                font1 = font1.deriveFont(new AffineTransform(state.skewPercent/100.0, 0.0, 0.0, 1.0, 0.0, 0.0));

        // The render context carries the same rotation with antialiasing and fractional metrics
        // on, and the descent of the final font is stored on the canvas.
        state.renderContext = new FontRenderContext(AffineTransform.getRotateInstance(Math.PI * (-spec.slant) / 180), true, true);
        if (state.drawContext != null) {
            String nameBytes = PDFCommon.newStringNull(state.fontNameRaw);
            int fX = (int) Math.round(baselineY);
            int bold = spec.weight == TextAttribute.WEIGHT_BOLD ? 1 : 0;
            int italic = spec.posture == 1 ? 1 : 0;
            TextRenderer.drawText(state.drawContext, nameBytes, fX, bold, italic, 0);
        }
        FontMetrics fontmetrics = state.canvas.graphics.getFontMetrics(font1);
        state.canvas.descentValue = fontmetrics.getDescent();
        return font1;
    }

    static int BUFFER_LENGTH = 100;

    // -------------------------------------------------------------------------
    // Helper: copy font name bytes from document state into output string array
    // Always returns 0
    // -------------------------------------------------------------------------
    static final int fillFontName(PdfDocumentState doc, byte[] bs) {

        // Case 1: a font object is already set; copy its name as is
        if (doc.fixedFont != null) {
            // bs must hold at least 32 bytes, because this case and the final fallback each copy
            // exactly 32.
            for (int i = 0; i < 32; i++) {
                bs[i] = doc.fontNameBytes[i];
            }
            return 0;
        }

        // Case 2: no font name available in document
        if (doc.fontNameBytes == null) {
            String s = "Arial";
            s.getBytes(0, s.length(), bs, 0);
            return 0;
        }

        // Case 3: build normalised copy in buf
        byte[] buf = new byte[100];
        for (int i = 0; i < 99; i++) buf[i] = 0;

        // The normalised copy turns each '-' into a space and puts a space before each uppercase
        // letter after the first, so TimesNewRoman-Bold becomes "Times New Roman  Bold" with two
        // spaces before Bold. The loop bound leaves room for two bytes per step plus the
        // terminator.
        buf[0] = doc.fontNameBytes[0];
        int bi = 1, di = 1; // bi = buf index, di = doc index

        int nameLen = J2C.strlen(doc.fontNameBytes);
        while (di < nameLen && bi < buf.length - 2) {
            if (doc.fontNameBytes[di] == '-') {
                // dash becomes a space
                buf[bi++] = 32;
                di++;
            } else if (doc.fontNameBytes[di] >= 'A' && doc.fontNameBytes[di] <= 'Z') {
                // uppercase letter preceded by a space
                buf[bi++] = 32;
                buf[bi++] = doc.fontNameBytes[di++];
            } else {
                buf[bi++] = doc.fontNameBytes[di++];
            }
        }
        buf[bi] = 0; // null-terminate

        // Special case: substitute "Arial Narrow"
        if (J2C.strlenNew(doc.fontNameBytes) == 5
                && !PDFCommon.strstr(doc.fontNameBytes, 0, -1, "Arial")
                || !PDFCommon.strstr(doc.fontNameBytes, 0, -1, "MetaPlus")) {
            // The test is grouped as (length 5 and the Arial check) or the MetaPlus check, so the
            // MetaPlus check alone can select Arial Narrow. bs[12] terminates the 12-byte name.
            String s = "Arial Narrow";
            s.getBytes(0, s.length(), bs, 0);
            bs[12] = 0;
            return 0;
        }

        // Scan for known font families
        int i = 0;
        // Each offset i is tried against all four families before moving on, and the first hit
        // returns. If none hits, 32 bytes of the normalised buffer are copied, so a name of 32
        // bytes or more is cut without a terminator.
        while (i < J2C.strlen(doc.fontNameBytes)) {

            // Times family
            if (!PDFCommon.strstr(doc.fontNameBytes, i, -1, "Times")) {
                String s = "Times New Roman";
                s.getBytes(0, s.length(), bs, 0);
                bs[s.length()] = 0;
                return 0;
            }

            // Barcode free font
            else if (!PDFCommon.strstr(doc.fontNameBytes, i, -1, "Free3of9")) {
                doc.freeFontFlag = 0;
                String s = "Free 3 of 9";
                s.getBytes(0, s.length(), bs, 0);
                bs[s.length()] = 0;
                return 0;
            }

            // Symbol / Lucida family
            else if (!PDFCommon.strstr(doc.fontNameBytes, i, -1, "Symbol")) {
                String s = "Lucida";
                s.getBytes(0, s.length(), bs, 0);
                bs[s.length()] = 0;
                return 0;
            }

            // Wingdings 2
            else if (!PDFCommon.strstr(doc.fontNameBytes, i, -1, "Wingdings2")) {
                String s = "Wingdings 2";
                s.getBytes(0, s.length(), bs, 0);
                bs[s.length()] = 0;
                // build glyph map: glyphs 4–1023 offset into the private use area at 0xF000
                for (int g = 4; g < 1024; g++) {
                    // For example, code 65 maps to 0xF041, and normalizeCode brings the
                    // 0xF000–0xF0FF range back down. doc.glyphMap must exist.
                    doc.glyphMap.setEntry(g, g + 0xF000);
                }
                return 0;
            }

            i++;
        }

        // Fallback: use normalised font name
        for (int j = 0; j < 32; j++) bs[j] = buf[j];
        return 0;
    }

    // -------------------------------------------------------------------------
    // Concatenate the matrix [a b c d e f] with the current one and store result
    // in doc.matrixA..matrixF
    // -------------------------------------------------------------------------
    static final void multiplyMatrix(PdfDocumentState doc,
            double a, double b, double c, double d,
            double e, double f) {
        // The given matrix is applied before the current one. With a current scale of 2 (a=d=2, no
        // translation) and a translation of (10, 20), E becomes 20 and F becomes 40.
        double oa = doc.matrixA, ob = doc.matrixB;
        double oc = doc.matrixC, od = doc.matrixD;
        doc.matrixA = a * oa + b * oc;
        doc.matrixB = a * ob + b * od;
        doc.matrixC = c * oa + d * oc;
        doc.matrixD = c * ob + d * od;
        doc.matrixE = e * oa + f * oc + doc.matrixE;
        doc.matrixF = e * ob + f * od + doc.matrixF;
    }

    // -------------------------------------------------------------------------
    // Set the Java2D colour on the current graphics context
    // -------------------------------------------------------------------------
    static final void setColor(int r, int g, int b, PdfDocumentState doc) {
        // Each component keeps only its low 8 bits, so 256 becomes 0 and -1 becomes 255. Nothing
        // happens without graphics.
        if (doc.graphics != null) {
            Color color = new Color(r & 0xFF, g & 0xFF, b & 0xFF);
            doc.graphics.setColor(color);
        }
    }

    /**
     * Shared step factor for applyBlur: it doubles source rows and sheared row lengths and gives
     * the fixed incrementor of 512.
     */
    static int unit = 2;

    /**
     * Draws one glyph from metrics.sourceBits into destBits one output row per yc, stepping
     * through the source in 8.8 fixed point and turning each sample into a shade through the three
     * kernel tables. Empty samples take a value from their eight neighbours, and the used source
     * area is zeroed afterwards. The pass is skipped while cache is set, and any Throwable, such
     * as an index out of range, ends it silently.
     */
    final static void applyBlur(PdfDocumentState docState,double yRatio,int shape,
                                int iteration,int topLimit,int blurRadius) {

        if (docState.cache!= null)
            return;
        if (shape<0)
            shape = -shape;
        
        final double midLine = docState.metrics.scale >0 ? docState.metrics.scale : -docState.metrics.scale;

        if (yRatio< 0.0)
            yRatio =- yRatio;
        
        // incrementor is the source step per output pixel in 8.8 fixed point: a blurRadius of 10
        // over a yRatio of 20 gives 2560/20 = 128, half a source pixel. With bitmapScale set it is
        // fixed at 512, two source pixels.
        int incrementor = docState.bitmapScale == null ? (int)((blurRadius<<8)/yRatio) : BitmapHelper.unit <<8;

        final byte[] internalBitmap = docState.metrics.sourceBits;
        final byte[] linePixels = docState.destBits;
        final int yLimit = topLimit - docState.baseline;
        int bitIncrement=1;
        // 24-bit output uses three bytes per pixel, so the row width and the clip x values are
        // multiplied by 3.
        if (docState.bitDepth ==24)
            bitIncrement=3;
        final int width = docState.rowBytes * bitIncrement;
        int clipStartX=0, clipEndX=width, clipStartY=0, clipEndY = docState.maxRow;
        
        if (docState.clip != null) {
            clipStartX = docState.clip.x * bitIncrement;
            clipEndX = Math.min(width,(docState.clip.x + docState.clip.width) * bitIncrement);
            clipStartY = docState.clip.y;
            clipEndY = Math.min(docState.maxRow,docState.clip.y + docState.clip.height);
            if (clipStartY < 0)
                clipStartY = 0;
        }
        
        // Sheared text doubles yRatio, which lengthens each output row.
        if (docState.shearX !=0.0 || docState.shearY!=0.0)
            yRatio =yRatio*BitmapHelper.unit;
        
        int charStartY;
        try
        {
            final double halfRatio = yRatio / 2.0;
            final double sLoop = shape +  midLine;

            for (int yc = 0; yc < sLoop; yc++) {
                if(yLimit + yc>=clipStartY) {
                    if(yLimit + yc>clipEndY)
                        break;
                    
                    // source position in 8.8 fixed point
                    int startPixel = (yc*BitmapHelper.unit+20) * docState.metrics.pixelStep+20;
                    startPixel = startPixel<<8;
                    int i = startPixel>>8;

                    // Each row starts at source row yc*2+20, column 20, with pixelStep as the
                    // distance between source rows, so the neighbours above and below sit one
                    // pixelStep away.
                    int previousPixel = i - docState.metrics.pixelStep, nextPixel = i + docState.metrics.pixelStep;

                    charStartY= (yLimit + yc) * width;
                    int xPos = charStartY + iteration * bitIncrement;
                    
					if (yLimit + yc >= docState.maxRow) {
						break;
					}

                    for (int x=0;x<yRatio+halfRatio; x++) {

                            // A set sample maps to the strongest shade, 9. An empty one sums its
                            // eight neighbours and divides by 10, so a sum of 30 gives 3 and any
                            // sum under 10 gives 0, which is not drawn.
                            int add = internalBitmap[i];

                            // empty pixel: average of its eight neighbours
                            if(add==0) {
                                add+=internalBitmap[i-1];
                                add+=internalBitmap[i+1];
                                add+=internalBitmap[previousPixel-1];
                                add+=internalBitmap[previousPixel];
                                add+=internalBitmap[previousPixel+1];
                                add+=internalBitmap[nextPixel-1];
                                add+=internalBitmap[nextPixel];
                                add+=internalBitmap[nextPixel+1];
                                
                                add/=10;
                            } else {
                                add=9;
                            }
                            
                            
                            if(xPos-charStartY>=clipEndX)
                            break;
                            if(add!=0 && xPos-charStartY>=clipStartX) {
                                // 24-bit output takes one byte from each kernel table, and 8-bit
                                // output stores their average.
                                if(docState.bitDepth ==24){
                                    linePixels[xPos] = docState.metrics.kernelA[add];
                                    linePixels[xPos + 1] = docState.metrics.kernelB[add];
                                    linePixels[xPos + 2] = docState.metrics.kernelC[add];
                                }else {
                                    add = (docState.metrics.kernelA[add] &255) + (docState.metrics.kernelB[add] &255) + (docState.metrics.kernelC[add] &255);
                                    linePixels[xPos] = (byte) (add/3);
                                }
                            }

                            startPixel = startPixel+incrementor;
                            i=startPixel>>8;

                            previousPixel = i - docState.metrics.pixelStep;
                            nextPixel = i + docState.metrics.pixelStep;

                            xPos = xPos +bitIncrement;
                        }
            }
            }

            // The clear covers rows 10 to charHeight+40 and blurRadius+40 bytes from column 10,
            // leaving the area empty for the next glyph; sheared text widens it by half the
            // radius.
            int charHeight = (int) (shape + midLine)*BitmapHelper.unit;

            int clipLimit=40;
            if(docState.shearX !=0.0 || docState.shearY!=0.0)
                blurRadius = blurRadius + blurRadius/BitmapHelper.unit;
            
            // clear the used area of the source bitmap
            for (int k = 10; k < charHeight + clipLimit; k++) {

                charStartY = k * docState.metrics.pixelStep + 10;

                for (int x = 0; x < blurRadius + clipLimit; x++) {
                    internalBitmap[charStartY++]=0;
                }
            }
        }catch(Throwable e){}
    }
	static int threshold;

	static {
		threshold = 100;
	}

	/**
	 * Fills the ten-entry red, green and blue tables for the given color, and entry 9 always ends
	 * up as the color itself.
	 */
	static final void fillPalette(final FontFileReader fontFileReader,
			final int red, final int green, final int blue) {
		// If any component is 255, entries 0 to 8 become -1 (0xFF in every channel).
		if (red == 255 || green == 255 || blue == 255) {
			for (int i = 0; i < 10; ++i) {
				fontFileReader.table.red[i] = -1;
				fontFileReader.table.green[i] = -1;
				fontFileReader.table.blue[i] = -1;
			}
		} else if (red <= 128 && green <= 128 && blue <= 128) {
			// Dark colors (all components 128 or less) ramp down from near white: entry k is (255
			// - c)*(9 - k)/9, so black gives 226 at k=1 and 28 at k=8. Entry 0 is left as it was.
			for (int k = 1; k < 10; ++k) {
				fontFileReader.table.red[k] = (byte) ((255 - red) * (9 - k) / 9);
				fontFileReader.table.green[k] = (byte) ((255 - green) * (9 - k) / 9);
				fontFileReader.table.blue[k] = (byte) ((255 - blue) * (9 - k) / 9);
			}
		} else {
			for (int j = 1; j < 10; ++j) {
				fontFileReader.table.red[j] = 0;
				fontFileReader.table.green[j] = 0;
				fontFileReader.table.blue[j] = 0;
			}
			// Other colors use fixed fractions of the color, so red 200 gives 140, 140, 150, 150,
			// 160, 160, 180 and 200 for entries 1 to 8. Entry 0 is left as it was.
			fontFileReader.table.red[1] = (byte) (int) (red * 0.7);
			fontFileReader.table.red[2] = (byte) (int) (red * 0.7);
			fontFileReader.table.red[3] = (byte) (int) (red * 0.75);
			fontFileReader.table.red[4] = (byte) (int) (red * 0.75);
			fontFileReader.table.red[5] = (byte) (int) (red * 0.8);
			fontFileReader.table.red[6] = (byte) (int) (red * 0.8);
			fontFileReader.table.red[7] = (byte) (int) (red * 0.9);
			fontFileReader.table.red[8] = (byte) red;
			fontFileReader.table.green[1] = (byte) (int) (green * 0.7);
			fontFileReader.table.green[2] = (byte) (int) (green * 0.7);
			fontFileReader.table.green[3] = (byte) (int) (green * 0.75);
			fontFileReader.table.green[4] = (byte) (int) (green * 0.75);
			fontFileReader.table.green[5] = (byte) (int) (green * 0.8);
			fontFileReader.table.green[6] = (byte) (int) (green * 0.8);
			fontFileReader.table.green[7] = (byte) (int) (green * 0.9);
			fontFileReader.table.green[8] = (byte) green;
			fontFileReader.table.blue[1] = (byte) (int) (blue * 0.7);
			fontFileReader.table.blue[2] = (byte) (int) (blue * 0.7);
			fontFileReader.table.blue[3] = (byte) (int) (blue * 0.75);
			fontFileReader.table.blue[4] = (byte) (int) (blue * 0.75);
			fontFileReader.table.blue[5] = (byte) (int) (blue * 0.8);
			fontFileReader.table.blue[6] = (byte) (int) (blue * 0.8);
			fontFileReader.table.blue[7] = (byte) (int) (blue * 0.9);
			fontFileReader.table.blue[8] = (byte) blue;
		}
		fontFileReader.table.red[9] = (byte) red;
		fontFileReader.table.green[9] = (byte) green;
		fontFileReader.table.blue[9] = (byte) blue;
	}

	/**
	 * Paints snowbnd's bitmap on graphics at the given place and size through its display. For
	 * negative sizes it mirrors the bitmap first and, after a successful paint, mirrors it back.
	 * Returns the paint result, or -38 if painting throws.
	 */
	static int drawBitmap(final Snowbnd snowbnd,
			final Graphics graphics, final int dis_xs, final int dis_ys,
			final int dis_xsize, final int dis_ysize) {
		snowbnd.dis_xs = dis_xs;
		snowbnd.dis_ys = dis_ys;
		snowbnd.dis_xsize = dis_xsize;
		snowbnd.dis_ysize = dis_ysize;
		// a negative size mirrors the image while it is drawn
		if (dis_xsize < 0) {
			snowbnd.IMG_flip_bitmapx();
			snowbnd.dis_xsize = -dis_xsize;
		}

		if (dis_ysize < 0) {
			snowbnd.IMG_flip_bitmapy();
			snowbnd.dis_ysize = -dis_ysize;
		}

		int r;

		try {
			r = snowbnd.display.paint(graphics, snowbnd, 0, 0);
		} catch (Throwable t) {
			return -38;
		}

		// The flip-back tests the caller's arguments, because the stored sizes were made positive.
		if (dis_xsize < 0) {
			snowbnd.IMG_flip_bitmapx();
		}
		if (dis_ysize < 0) {
			snowbnd.IMG_flip_bitmapy();
		}
		return r;
	}
}
