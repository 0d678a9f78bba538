package Snow;
import java.io.Serializable;

public class Snowbnd implements Serializable
	{
	int gamma;
	int brightnes;
	int contrast;
	public int alias;         // nonzero enables anti-aliasing when decompressing to a smaller size
	public int dis_crop_xs;  /* left */
	public int dis_crop_ys;  /* top */
	public int dis_crop_xe;  /* right */
	public int dis_crop_ye;  /* bottom */
	public int dis_rotate;
	int dis_transparency;
	public int dis_width;
	public int dis_height;
	int dis_rast_size;
	int dis_dpos;
	int ydist;
	int get_info;
	int dis_image_size;
	int dis_has_tcolor;
	int dis_tcolor;
	/**
	 * A zero in either dimension disables resizing on decompression.
	 */
	int dis_DecompXsize;
	int dis_DecompYsize;
	/**
	 * Start offsets of the decompression subrect; the matching Xerect/Yerect fields are used as
	 * widths and heights.
	 */
	int dis_DecompXsrect;
	int dis_DecompYsrect;
	int dis_DecompXerect;
	int dis_DecompYerect;
	int orig_width;
	int orig_height;
	int orig_bits_pix;
	int dis_color_reduce;
	int dis_flysize;
	boolean dis_runs_buff;
	public int [][] dis_runs_ptrs; /* an array of pointers to the runs */
	byte [] scratch_buff;
	int [] scratch_buff2;  /* temporary line buffer for anti-aliasing rgb*/
	PDF_PAGE_INFO dis_pPage;
	public Dib dis_dib;
	/**
	* Rotates the image a multiple of 90 degrees based on its orientation data.
	* @param rotation the orientation data for the image.
	* @return the result of the rotation, or -38 if an error occurred.
	*/
	public int IMG_auto_orient(int rotation[])
		{
		try
			{
			return ImageOrient.autoOrient(this, rotation);
			}
		catch (Throwable e)
			{
			// Any Throwable, including errors, is reported and then mapped to -38.
			SnowExceptions(e);
			}
		return -38; 
		}
	/**
	* Sets the crop rectangle.<br>
	* @param crop_xs the left side in pixels of the crop rectangle relative to the left side of the image
	* @param crop_ys the top side in pixels of the crop rectangle relative to the top of the image
	* @param crop_xe the right side in pixels of the crop rectangle relative to the left side of the image
	* @param crop_ye the bottom side in pixels of the crop rectangle relative to the top of the image
	*/	
	public void IMG_set_croprect(int crop_xs, int crop_ys, int crop_xe, int crop_ye)
		{
		// Values are stored unchecked; set_header later resets the right and bottom edges.
		dis_crop_xs = crop_xs;
		dis_crop_ys = crop_ys;
		dis_crop_xe = crop_xe;
		dis_crop_ye = crop_ye;
		}
	int set_header(Dib dib)
		{
		if (OS_check_license() < 0) return -19;
		if (dib.header.biWidth <= 0 || dib.header.biHeight <= 0 || dib.header.biBitCount <= 0) return -3;
		dis_dpos = -1;
		ydist = 0;
		dis_transparency = 0;
		gamma = 0;
		brightnes = 0;
		contrast = 0;
		if ((dib.header.biClrUsed & 0x1000) != 0)
			{
			dis_tcolor = dib.header.biClrUsed;
			dis_has_tcolor = 1;
			}
        int dst_bits_pix;
		if (dis_color_reduce != 0)
			{  
			// Reduction only goes down: 8 bits from 24 or more, 4 from 8 or more, 1 from 4 or
			// more; any other pairing switches reduction off for later calls as well.
			if (dis_color_reduce == 8 && dib.header.biBitCount >= 24)
			   dst_bits_pix = dis_color_reduce;
			else if (dis_color_reduce == 4 && dib.header.biBitCount >= 8)
			   dst_bits_pix = dis_color_reduce;
			else if (dis_color_reduce == 1 && dib.header.biBitCount >= 4)
			   dst_bits_pix = dis_color_reduce;
			else
			  {
			  dis_color_reduce = 0;
			  dst_bits_pix = dib.header.biBitCount;
			  }
			}
		else
			dst_bits_pix = dib.header.biBitCount;
		int xsize = dib.header.biWidth;
		int ysize = dib.header.biHeight;

		orig_bits_pix = dib.header.biBitCount;
		orig_width = dib.header.biWidth;
		orig_height = dib.header.biHeight;
		if (dis_DecompXsize != 0 && dis_DecompYsize !=0 && dib.header.biBitCount >= 8)
			{
			if (alias != 0)
				{
				scratch_buff2 = new int [xsize * 3];
				for (int i = 0; i < xsize * 3; i++)
					scratch_buff2[i] = 0;
				// With anti-aliasing an 8-bit source is written out at 24 bits, and scratch_buff2
				// holds three ints per source pixel.
				if (dib.header.biBitCount == 8) dst_bits_pix = 24;
				}
			// xsize is still the source width here, so the scratch row fits one full source line
			// at the output depth.
			scratch_buff = new byte [rasterUtil.rasterRowBytes(xsize, dst_bits_pix)];
			rasterUtil.clearBytes(scratch_buff, 0, rasterUtil.rasterRowBytes(xsize, dst_bits_pix));
			// Never enlarges: if the request covers the source in both directions the source size
			// is kept, otherwise the requested size is used as given.
			if (dis_DecompXsize >= dib.header.biWidth && dis_DecompYsize >= dib.header.biHeight)
				{ 
				  dis_DecompXsize = dib.header.biWidth;
				  dis_DecompYsize = dib.header.biHeight;
				}
			else
				{ 
				  xsize = dis_DecompXsize;
				  ysize = dis_DecompYsize;
				}
			// The Xerect/Yerect values act as extents, not end coordinates; they are trimmed so
			// start plus extent stays inside the source, e.g. width 1000, Xsrect 800, Xerect 400
			// gives Xerect 200.
			if ((dis_DecompXerect + dis_DecompXsrect) > dib.header.biWidth) dis_DecompXerect = dib.header.biWidth  - dis_DecompXsrect;
			if ((dis_DecompYerect + dis_DecompYsrect) > dib.header.biHeight) dis_DecompYerect = dib.header.biHeight - dis_DecompYsrect;
			if ((dis_DecompXsrect != 0) || (dis_DecompXerect != 0) || (dis_DecompYsrect != 0) || (dis_DecompYerect != 0))
				{
					orig_width = dis_DecompXerect;
					orig_height = dis_DecompYerect;
				}
			}
		else
			{
			// Without resizing, the output size is the subrect extent, trimmed to the source edge
			// when it reaches past it.
			if ((dis_DecompXsrect != 0) || (dis_DecompXerect != 0) || (dis_DecompYsrect != 0) || (dis_DecompYerect != 0))
				{
				if ((dis_DecompXerect + dis_DecompXsrect) < dib.header.biWidth)
					xsize = dis_DecompXerect;
				else
					xsize = dib.header.biWidth - dis_DecompXsrect;
				if ((dis_DecompYerect + dis_DecompYsrect) < dib.header.biHeight)
					ysize = dis_DecompYerect;
				else
					ysize = dib.header.biHeight - dis_DecompYsrect;
				}
			}
		if (dib.header.biBitCount == 1)
			{
			dis_runs_buff = true;
			int space = 200; 
			// One run slot per row or column: 200 plus 1.5 times the larger side, e.g. 2000 x 3000
			// gives 4700 entries.
			if (ysize > xsize)
				space += ysize + ysize / 2; 
			else
				space += xsize + xsize / 2;
			dis_runs_ptrs = new int[space][];
			if (dis_runs_ptrs == null) return -1;
			int workCnt = space;
			for (int i = 0; i < workCnt; i++)
				dis_runs_ptrs[i] = null;
			}
		else
			{
			dis_runs_buff = false;
			dis_runs_ptrs = null;
			}
		        
		int rast_size = rasterUtil.rasterRowBytes(xsize, dst_bits_pix);
		int data_scanlines;
		/* round the scanline count up to a multiple of 4 */
		for (data_scanlines = ysize; (data_scanlines & 3) != 0; data_scanlines++);
		int image_size;
		long required_size = (long) rast_size * data_scanlines; /* how much memory do we need */
		// When ysize is within 3 of Integer.MAX_VALUE the rounding loop wraps negative, so
		// data_scanlines < ysize catches that overflow along with an oversized product.
		if (rast_size < 0 || data_scanlines < ysize || required_size > Integer.MAX_VALUE) return -3;
		/* 1 bit images are stored as run lengths, so the buffer size is adjusted */

		if (dis_runs_buff)
			{
			// Budget for run storage of 1-bit images: rows under 1000 pixels get 8 times the
			// raster size, wider ones a quarter of it.
			if (xsize < 1000)
				required_size *= 8;
			else
				required_size /= 4;
			}
		// The same 16384-byte margin is added to the allocation below, so this check keeps that
		// sum within int range.
		if (required_size + 16384 > Integer.MAX_VALUE) return -3;
		image_size = (int) required_size;
		dis_width = xsize;
		dis_height = ysize;
		dis_rast_size = rast_size;
		// Resets the crop rectangle's right and bottom to the full output size, replacing values
		// from IMG_set_croprect; left and top are kept.
		dis_crop_xe = xsize;
		dis_crop_ye = ysize;
		dis_image_size = image_size;
		dis_dib = new Dib();
		dis_dib.header = new Dib_Head();
		dis_dib.header.biSize = dib.header.biSize;
		dis_dib.header.biPlanes = dib.header.biPlanes;
        dis_dib.header.biCompression = dib.header.biCompression;
        dis_dib.header.biXPelsPerMeter = dib.header.biXPelsPerMeter;
        dis_dib.header.biYPelsPerMeter = dib.header.biYPelsPerMeter;
        dis_dib.header.biClrUsed = dib.header.biClrUsed;
        dis_dib.header.biClrImportant = dib.header.biClrImportant;
        // Header-only query: no pixel buffer or palette is built, and the reported size is the
        // source size, not the scaled one.
        if (get_info == 1)
          {
          dis_runs_ptrs = null;
          dis_width = dib.header.biWidth;
          dis_height = dib.header.biHeight;
          dis_dib.header.biBitCount = (short)dst_bits_pix;
          return -18;
          }
        if (dib.header.biBitCount < 24)
          {
          int color_count;
          if (dib.header.biBitCount == 16)
            {
            color_count = 256;
            }
          else
            {
            color_count = 1 << dib.header.biBitCount;
            }
          dis_dib.pRgb = new Rgbquad[color_count];
          for (int colorIndex = 0; colorIndex < color_count; colorIndex++) 
            {
            dis_dib.pRgb[colorIndex] = new Rgbquad();
            // Entries beyond the source palette stay as new Rgbquad objects; the others are the
            // source's own objects, not copies.
            if (dib.pRgb != null && colorIndex < dib.pRgb.length)
              dis_dib.pRgb[colorIndex] = dib.pRgb[colorIndex];
            }
          }
        if (dib.header.biBitCount != 1) 
          {
          if (dis_dib != null) dis_dib.dib_ptr = null;
		  try
			{
          	// An allocation failure is turned into a -1 return.
          	dis_dib.dib_ptr = new byte[image_size + 16384];
			}
		  catch(Throwable e)
		    {
		    dis_dib.dib_ptr = null;
		    }
          if (dis_dib.dib_ptr == null) return -1;
		  rasterUtil.clearBytes(dis_dib.dib_ptr, 0, image_size);
          }
        dis_dib.header.biBitCount = (short)dst_bits_pix;
        dis_dib.header.biWidth = xsize;
        dis_dib.header.biHeight = ysize;
        // Uses ysize, not the rounded scanline count.
        dis_dib.header.biSizeImage = ysize * rasterUtil.rasterRowBytes(xsize, dst_bits_pix);
        // 1-bit output has no dib_ptr; 99 marks that its pixels live in dis_runs_ptrs.
        if (dis_runs_buff) 
          dis_dib.header.biCompression = 99;

        if (dis_color_reduce != 0)
          {
          if (dst_bits_pix == 8)
            rasterUtil.applyPalette(dis_dib, "332");
          else if (dst_bits_pix == 4)
            rasterUtil.applyPalette(dis_dib, "dither");
          else
            rasterUtil.applyPalette(dis_dib, "tiff");
          }
		dis_flysize = 10;
		return 0;
		}

	/**
	 * Wraps the caller's buffer as the pixel data, so it returns -1 whenever color reduction,
	 * resizing or a subrect is set.
	 */
	int set_header_and_data(Dib dib, byte[] dst_dib_ptr)
		{
		if (dis_color_reduce != 0) return -1;
		if (dis_DecompXsize == 0 || dis_DecompYsize == 0 || dib.header.biBitCount < 8)
			{
			if ((dis_DecompXsrect != 0) || (dis_DecompXerect != 0) || (dis_DecompYsrect != 0) || (dis_DecompYerect != 0))
				return -1;
			}
		else
			return -1;
	
		if (OS_check_license() < 0) return -19;
		if (dib.header.biWidth <= 0 || dib.header.biHeight <= 0 || dib.header.biBitCount <= 0) return -3;
		dis_dpos = -1;
		ydist = 0;
		dis_transparency = 0;
		gamma = 0;
		brightnes = 0;
		contrast = 0;
		int dst_bits_pix,xsize,ysize;
		dst_bits_pix = dib.header.biBitCount;


		xsize = dib.header.biWidth;
		ysize = dib.header.biHeight;

		orig_bits_pix = dib.header.biBitCount;
		orig_width = dib.header.biWidth;
		orig_height = dib.header.biHeight;

		dis_runs_buff = false;
		dis_runs_ptrs = null;
		int rast_size = rasterUtil.rasterRowBytes(xsize, dst_bits_pix);
		int data_scanlines;
		/* round the scanline count up to a multiple of 4 */
		for (data_scanlines = ysize; (data_scanlines & 3) != 0; data_scanlines++);
		int image_size;
		long required_size = (long) rast_size * data_scanlines; /* how much memory do we need */
		if (rast_size < 0 || data_scanlines < ysize || required_size > Integer.MAX_VALUE) return -3;
		image_size = (int) required_size;
		dis_width = xsize;
		dis_height = ysize;
		dis_rast_size = rast_size;
		dis_crop_xe = xsize;
		dis_crop_ye = ysize;
		dis_image_size = image_size;
		dis_dib = new Dib();
		dis_dib.header = new Dib_Head();
		dis_dib.header.biSize = dib.header.biSize;
		dis_dib.header.biPlanes = dib.header.biPlanes;
        dis_dib.header.biCompression = dib.header.biCompression;
        dis_dib.header.biXPelsPerMeter = dib.header.biXPelsPerMeter;
        dis_dib.header.biYPelsPerMeter = dib.header.biYPelsPerMeter;
        dis_dib.header.biClrUsed = dib.header.biClrUsed;
        dis_dib.header.biClrImportant = dib.header.biClrImportant;
        if (get_info == 1)
          {
          dis_runs_ptrs = null;
          dis_width = dib.header.biWidth;
          dis_height = dib.header.biHeight;
          dis_dib.header.biBitCount = (short)dst_bits_pix;
          return -18;
          }
        if (dib.header.biBitCount < 24)
          {
          int color_count;
          if (dib.header.biBitCount == 16)
            {
            color_count = 256;
            }
          else
            {
            color_count = 1 << dib.header.biBitCount;
            }
          dis_dib.pRgb = new Rgbquad[color_count];
          for (int colorIndex = 0; colorIndex < color_count; colorIndex++) 
            {
            dis_dib.pRgb[colorIndex] = new Rgbquad();
            if (dib.pRgb != null && colorIndex < dib.pRgb.length)
              dis_dib.pRgb[colorIndex] = dib.pRgb[colorIndex];
            }
          }
        if (dib.header.biBitCount != 1) 
          {
          if (dis_dib != null) dis_dib.dib_ptr = null;
		  
          // The caller's array is used directly, so pixels written through dis_dib land in it.
          dis_dib.dib_ptr = dst_dib_ptr; 
          }
        dis_dib.header.biBitCount = (short)dst_bits_pix;
        dis_dib.header.biWidth = xsize;
        dis_dib.header.biHeight = ysize;
        dis_dib.header.biSizeImage = ysize * rasterUtil.rasterRowBytes(xsize, dst_bits_pix);

        if (dis_runs_buff) 
          dis_dib.header.biCompression = 99;

		dis_flysize = 10;
		return 0;
		}

int set_header(Dib dib, PDF_PAGE_INFO pPage)
		{
		if (OS_check_license() < 0) return -19;
		if (dib.header.biWidth <= 0 || dib.header.biHeight <= 0 || dib.header.biBitCount <= 0) return -3;
		dis_pPage = pPage;
		dis_dpos = -1;
		ydist = 0;
		dis_transparency = 0;
		gamma = 0;
		brightnes = 0;
		contrast = 0;
		int xsize = dib.header.biWidth;
		int ysize = dib.header.biHeight;
		dis_runs_buff = false;
		dis_runs_ptrs = null;
		int rast_size = rasterUtil.rasterRowBytes(xsize, dib.header.biBitCount);
		dis_width = xsize;
		dis_height = ysize;
		dis_rast_size = rast_size;
		dis_crop_xe = xsize;
		dis_crop_ye = ysize;
		dis_dib = new Dib();
		// A negative angle gets 360 added once, e.g. -90 becomes 270, and the result is written
		// back into the caller's page.
		if (dis_pPage.rotation_angle < 0)
			dis_rotate = 360 + dis_pPage.rotation_angle;
		else
			dis_rotate = dis_pPage.rotation_angle;
		dis_pPage.rotation_angle = dis_rotate;
		dis_dib.header = new Dib_Head();
		dis_dib.header.biSize = dib.header.biSize;
		dis_dib.header.biPlanes = dib.header.biPlanes;
        dis_dib.header.biCompression = dib.header.biCompression;
        dis_dib.header.biXPelsPerMeter = dib.header.biXPelsPerMeter;
        dis_dib.header.biYPelsPerMeter = dib.header.biYPelsPerMeter;
        dis_dib.header.biClrUsed = dib.header.biClrUsed;
        dis_dib.header.biClrImportant = dib.header.biClrImportant;
        if (get_info == 1)
          {
          dis_runs_ptrs = null;
          dis_width = dib.header.biWidth;
          dis_height = dib.header.biHeight;
          dis_dib.header.biBitCount = dib.header.biBitCount;
          // This variant reports a header-only query with -1, not -18.
          return -1;
          }
        if (dib.header.biBitCount < 24)
          {
          int color_count;
          if (dib.header.biBitCount == 16)
            {
            color_count = 256;
            }
          else
            {
            color_count = 1<<dib.header.biBitCount;
            }
          dis_dib.pRgb = new Rgbquad[color_count];
          for (int colorIndex = 0; colorIndex < color_count; colorIndex++) 
            {
            dis_dib.pRgb[colorIndex] = new Rgbquad();
            if (dib.pRgb != null && colorIndex < dib.pRgb.length)
              dis_dib.pRgb[colorIndex] = dib.pRgb[colorIndex];
            }
          }
        // No pixel buffer is allocated in this variant.
        dis_dib.dib_ptr = null;
        dis_dib.header.biBitCount = dib.header.biBitCount;
        dis_dib.header.biWidth = dib.header.biWidth;
        dis_dib.header.biHeight = dib.header.biHeight;
        // Computed in long so a large height times row size is caught before the int cast.
        long required_size = (long) dib.header.biHeight * rasterUtil.rasterRowBytes(dib.header.biWidth, dib.header.biBitCount);
        if (required_size < 0 || required_size > Integer.MAX_VALUE) return -3;
        dis_dib.header.biSizeImage = (int) required_size;
        dis_image_size = dis_dib.header.biSizeImage;
		dis_flysize = 10;
		return 0;
		}

	void get_dib_raster(byte[] in_data, byte[] out_data, int y, int rast_size)
		{
		// A null source leaves out_data unchanged.
		if (in_data == null) return;
		System.arraycopy(in_data, y * rast_size, out_data, 0, rast_size);
		}
	/**
	 * Copies the row from out_data into in_data at row y; a null out_data returns -1 without
	 * copying.
	 */
	int put_dib_raster_mes(byte[] out_data, byte[] in_data, int y, int rast_size, int ysize)
		{
		if (out_data == null) return -1;
		System.arraycopy(out_data, 0, in_data, y * rast_size, rast_size);
		return 0;
		}
	}
