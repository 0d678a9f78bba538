package Snow;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

final class BitmapHelper {
	private static final int MAX_SCALE_SMALL =    1728;
	private static final int MAX_SCALE_LARGE =    2550;

	static int LIMIT = 100;

	static final int ORIGIN = 0;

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
			if (bpp == 1) {
				// Rows of a 1-bit image must hold a multiple of 32 pixels, so each row is a whole
				// number of 4-byte words. For example, a width of 33 becomes 64.
				while ((Width & 0x1F) != 0){
					Width++;
				}
			} else if (bpp == 8) {
				// At 8 bits per pixel, the width is rounded up to a multiple of 4 so that each row
				// ends on a 4-byte boundary.
				while ((Width & 0x03) != 0){
					Width++;
				}
			} else {
				// At 24 bits the row is Width*3 bytes, so the width grows until that is a multiple
				// of 4. For example, a width of 5 (15 bytes) becomes 8 (24 bytes).
				while ((Width * 3 & 0x03) != 0){
					Width++;
				}
				if (ImageUtil.rowBytes(Width, 24)!= ImageUtil.rowBytes(dib.biWidth, 24)){
					dib.biWidth = Width;
				}
			}
		}

		//local cropbox and mediabox
		double lowerX = pageInfo.cropbox.x;
		double lowerY = pageInfo.cropbox.y;
		int rotation = pageInfo.rotation_angle;
		double upperX = pageInfo.mediabox.width;
		double upperY = pageInfo.mediabox.height;

		int maxScaleRequested;
		PdfDocumentState reader = newState(pageInfo); /* new state */
		if (reader == null){
			return null;
		}

		/* set up memory for raster  */
		reader.byteStore =  byteStore; 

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

		// State 1 is the default here, and only the direct-drawing path sets it to 0.
		reader.state = 1;

		if (reader.byteStore != null) {
			//dummy size to pre-alloc to throw error if not enough memory
			reader.bufferSize = 2500;
			reader.bufferPtr = J2C.img_fmalloc(reader.bufferSize);
			reader.bufferOffset = 0;
		} else if (multi_thread == true) {
			/* draw straight onto the supplied surface */
			reader.state = 0;
			reader.graphics2d = (Graphics2D) drawing_surface;
			reader.graphics2d.setClip(null);
			// Drawing on the supplied surface is limited to the padded bitmap area.
			reader.graphics2d.setClip(0, 0, Width, Height);
			configureCanvas(reader, false);
			reader.bufferedImage = null;
			reader.ownsGraphics = true;

			//draw sheet in white	//fill in rectangle area (including margins)
			reader.graphics2d.setPaintMode();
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
			// Retry until the bitmap can be allocated. Any Throwable, including running out of
			// memory, shrinks the size and tries again.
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
						// The shorter side is set to the cap and the other side keeps the aspect
						// ratio. For example, 3000x4000 at 300 dpi becomes 2550x3400.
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

					// Each failure halves both caps, so the next attempt is smaller still.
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
		reader.buffers.graphics.setColor(Color.black);
		reader.buffers.graphics.fillRect(0, 0, reader.buffers.width, reader.buffers.height);
		// The overlay is first filled black and then set to draw in dark grey.
		reader.buffers.graphics.setColor(new Color(10, 10, 10));
		reader.buffers.graphics.setBackground(Color.black);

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
			reader.originX = lowerY;
			reader.originY = pageInfo.mediabox.width - pageInfo.cropbox.width;
			reader.m00 = 0;
			reader.m01 = -1;
			reader.m10 = 1;
			reader.m11 = 0;
			reader.translateX =0;
			reader.translateY = upperX;


		}else if (reader.rotation== -90 || reader.rotation== 270) {
			reader.originX =  pageInfo.mediabox.height - pageInfo.cropbox.height;
			reader.originY = lowerX;
			reader.m00 = 0;
			reader.m01 = 1;
			reader.m10 = -1;
			reader.m11 = 0;
			reader.translateX =  upperY;
			reader.translateY = 0;

		}else if (reader.rotation == 180 || reader.rotation== -180) {
			reader.originX =  pageInfo.mediabox.width - pageInfo.cropbox.width;
			reader.originY = pageInfo.mediabox.height - pageInfo.cropbox.height;
			reader.m00 = -1;
			reader.m01 = 0;
			reader.m10 = 0;
			reader.m11 = -1;
			reader.translateX =  upperX;
			reader.translateY = upperY;
		}else {
			reader.originX = lowerX;
			reader.originY = lowerY;
			reader.m00 = 1; //default is normal orientation
			reader.m01 =0;
			reader.m10 = 0;
			reader.m11 = 1;
			reader.translateX = 0;
			reader.translateY = 0;
		}
		
		
		
		// PDF units are points, 72 to the inch. At 300 dpi this gives about 4.17 pixels per point.
		reader.scaleX = dpi/(double)72;  //number of pixels per point
		reader.scaleY =dpi /(double)72;

		
		setupTransform(reader, dpi);

		
		// bitmap was resized, so scale accordingly
		if(dib.biWidth !=Width && dib.biHeight !=Height) {
			reader.scaleX = reader.scaleX * Width/dib.biWidth;
			reader.scaleY = reader.scaleY * Height/dib.biHeight;
			dib.biWidth = Width;
			dib.biHeight = Height;
		}
		// When painting to a surface, the scale is taken from the cropbox instead. At 90 or 270
		// degrees the cropbox width and height are swapped.
		if (drawing_surface != null) {
			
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

}
