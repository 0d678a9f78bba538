package Snow;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.io.Serializable;

public class Snowbnd implements Serializable
{
    public int alias;	  // anti-alias on
    public int dis_width;
    public int dis_height;	  // displayed w X h
    int dis_rast_size;	  // raster size in bytes
    int dis_dpos;		  // save last dy position to display
    int ydist;		  // Y distance
    int dis_DecompXsize;
    int dis_DecompYsize;
    int dis_DecompXsrect;
    int dis_DecompYsrect;
    int dis_DecompXerect;
    int dis_DecompYerect;
    int orig_width;	  // original raster width
    int orig_height;	  // original raster height
    int orig_bits_pix;	  // original bits per pixel
    int dis_onthefly;	  // save data to display at same time
    int dis_flysize;	  // lines stored since the last on-the-fly paint
    boolean dis_runs_buff;	  // if YES means to store run-length-ed buffer
    int[] lbuff;
    public int[][] dis_runs_ptrs; // run-length rows

    byte[] scratch_buff;	    // scratch used to resize bitmaps
    int[] scratch_buff2;	   // scratch used as anti-alias buffer
    public Dib dis_dib;	// display bitmap
    Container sff;
    ImageDisplay display;

    int put_raster(byte[] raster, int raster_pos, int scan_len)
    {
        int xwid, ywid;
        int bytelen;
        short bits_pix;

        int retVal;
	int mult_fact;

        bits_pix = dis_dib.header.biBitCount;

        if(!dis_runs_buff) {
            /* 1:1 ratio, copy the line as is */
            if(dis_DecompXsize == 0 && dis_DecompYsize == 0 
                   && dis_DecompXsrect == 0 && dis_DecompXerect == 0

                   && dis_DecompYsrect == 0 && dis_DecompYerect == 0) {
                bytelen = scan_len;
                // Rows are stored bottom-up as in a DIB; with dis_height 100, row 0 lands at
                // 99*dis_rast_size.
                System.arraycopy(raster, 0, 
                                 dis_dib.dib_ptr, 
                                 (dis_height - raster_pos - 1) * dis_rast_size, 
                                 bytelen);
            } else {//**** Scale the line ****
                xwid = (dis_DecompXerect == 0) ? orig_width : dis_DecompXerect;
                ywid = (dis_DecompYerect == 0) ? orig_height: dis_DecompYerect;
                bytelen = (int)bits_pix/8;
                if(dis_DecompXsrect == 0
                   && dis_DecompYsrect == 0
                   && dis_DecompXerect == 0
                   && dis_DecompYerect == 0) {
		    // mult_fact is a 16.16 fixed-point step in source pixels per output pixel; 1000 wide
		    // shown at 250 gives (1000<<16)/250 = 262144, which is 4.0.
		    mult_fact = (orig_width << 16)/dis_DecompXsize;
                } else {
		    mult_fact = (dis_DecompXsize != 0) ?
			(xwid << 16)/dis_DecompXsize : (xwid << 16)/orig_width; 
            
                    /* Decompress y size if needed */
		    if(raster_pos < dis_DecompYsrect)
			return 0;
		    if(raster_pos >= (dis_DecompYsrect + ywid))
			return -18;
		    raster_pos -=  dis_DecompYsrect;
                }
		if(dis_DecompYsize != 0) {
		    if(alias != 0 && orig_bits_pix== 24)
			display.scaleLine(dis_DecompXsize, raster, 0,
                                 scratch_buff2, 
			    mult_fact, xwid, bytelen, bytelen, dis_DecompXsrect);
		    else if(alias != 0 && orig_bits_pix == 8) {
                        // expand palette indexes to BGR before scaling
                        byte[] palexp = new byte[orig_width*3+100];
                        int xa = dis_DecompXsrect;
                        // palexp is filled from the same rectangle offset, times 3, so scaleLine
                        // reads it exactly as it would a 24-bit row.
                        int ya = 3*dis_DecompXsrect;
                        while(xa < (orig_width + dis_DecompXsrect)) {
                            int index = (((int)raster[xa]) & 255);
                            palexp[ya] = dis_dib.pRgb[index].rgbBlue;
                            palexp[ya+1] = dis_dib.pRgb[index].rgbGreen;
                            palexp[ya+2] = dis_dib.pRgb[index].rgbRed;
                            xa++;
                            ya += 3;
                        }
                        display.scaleLine(dis_DecompXsize, palexp, 0, 
                                 scratch_buff2, 
                                 mult_fact, xwid, bytelen, bytelen, dis_DecompXsrect);
                    }
		    /* **** Now scale the y to fit the amount of
                       lines into the destination raster **** */
                    raster_pos = (dis_DecompYsize * raster_pos)/orig_height;
		    ydist++;
		    // Several source rows fold into one output row; with orig_height 400 and
		    // dis_DecompYsize 100, rows 0 to 3 all map to row 0, so only the first of them goes on
		    // past here.
		    if(raster_pos == dis_dpos)
			return 0;
		}
		dis_dpos = raster_pos;
		if(dis_DecompXsize != 0) {
		    if(alias != 0
		       && dis_dib.header.biBitCount != 16) {
			int ave = (int)((xwid + (dis_DecompXsize - 1))
					/ dis_DecompXsize);
			
		   	// Clamped to 1 so the divisor is never zero.
		   	if(ydist < 1) ydist = 1;
		   	if(ave < 1) ave = 1;
                        // Divisor is source rows times source pixels per output pixel, so the
                        // summed box becomes an average; xwid 1000 and dis_DecompXsize 300 give
                        // ave (1000+299)/300 = 4.
                        int ave_per_pixel = ydist*ave;
                        int dis_dpos_offset = (dis_height - dis_dpos - 1) * dis_rast_size; 
			int a = 0;
			// Only three bytes are written per pixel; a and w advance by bytelen.
			for(int w = 0; w < (dis_width * bytelen); w += bytelen) {
			    dis_dib.dib_ptr[dis_dpos_offset + a] = (byte)(scratch_buff2[w] / ave_per_pixel);  
			    dis_dib.dib_ptr[dis_dpos_offset + a+1] = (byte)(scratch_buff2[w+1] / ave_per_pixel);  
			    dis_dib.dib_ptr[dis_dpos_offset + a+2] = (byte)(scratch_buff2[w+2] / ave_per_pixel);  
			    a += bytelen;
			}
			// The accumulator must be cleared before the next output row starts summing.
			for(int w = 0; w < (dis_width * bytelen); w++)
			    scratch_buff2[w] = 0;
			ydist = 0;
		    } else
        		/* **** Process the raster normally ***** */
                    {
                        if(dis_dib.header.biBitCount == 24) {
        		    PixelConverter.convert24(raster, 
			           dis_DecompXsrect << 16, scratch_buff, 
			    mult_fact, dis_width);
                        }
                        else if(dis_dib.header.biBitCount == 16) {
        		    PixelConverter.convert16(raster, 
                                   scratch_buff, 
			           mult_fact, 
                                   dis_width);
                        } else
        		    PixelConverter.convert8(raster, 
			           dis_DecompXsrect << 16, scratch_buff, 
			    mult_fact, dis_width);
			/* ******* Copy the data line ****** */
			System.arraycopy(scratch_buff, 0,
						 dis_dib.dib_ptr, 
                                 (dis_height - dis_dpos - 1) * dis_rast_size, 
						 dis_rast_size);
		    }
		} else
        		/* ******* Just copy data - no scaling of any type ****** */
		    System.arraycopy(raster, dis_DecompXsrect * (int)(bits_pix/8), 
				dis_dib.dib_ptr, 
				(dis_height - dis_dpos - 1) * dis_rast_size, 
				dis_rast_size);
	    }
	} else {
	    /* Run-length rows: a full-length row is decoded at once,
	       any other row is stored as it is */
	    if(scan_len == ImageLowLib.alignBytes(dis_dib.header.biWidth, dis_dib.header.biBitCount)){
         	if(lbuff == null)
		    lbuff = new int[dis_width*3+100];
		retVal = ImageLowLib.decodeRun(
			raster,
			this, 
			raster_pos,
                	dis_dib.header.biWidth,
			lbuff);
		// A negative decode result is passed back to the caller unchanged.
		if(retVal < 0)
		    return retVal;
	    } else {
		dis_runs_ptrs[raster_pos] = new int[(scan_len+1)/4];
                System.arraycopy(raster, 0,
                             dis_runs_ptrs[raster_pos], 0,
                             (scan_len+1)/2);
            }
        }
        
        if(dis_onthefly == 1)
	    display_fly(raster_pos);
        return 0;
    }

    void display_fly(int raster_pos)
    {
        Graphics g;
        Dimension d;
        Insets i;
	
        dis_flysize++;
        // Row 0 only clears the area inside the insets to the background and draws nothing.
        if(raster_pos == 0) {
            g = sff.getGraphics();
            d = sff.size();
            i = sff.insets();
            d.width -= (i.right + i.left);
            d.height -= (i.top + i.bottom);
            g.setColor(sff.getBackground());
            g.fillRect(0, 0, d.width, d.height);
            g.setColor(sff.getForeground());
            g.finalize();
            return;  
        }
        
        // Repaint only once an eighth of the rows have come in; with dis_height 800 that is every
        // 100 rows.
        if(dis_flysize < dis_height / 8) return;
	
   	g = sff.getGraphics();
	i = sff.insets();
	// Shifts the origin past the border so drawing starts inside the insets.
	g.translate(i.left, i.top);
        d = sff.size();
        d.width -= (i.right + i.left);
        d.height -= (i.top + i.bottom);
	IMG_display_bitmap_aspect(g, sff, 0, 0, d.width, d.height, 0);
	g.finalize();
        dis_flysize = 0;
    }

    int put_raster(int[] raster, int raster_pos, int scan_len)
    {
	// this is a user's decode of a run length file
        try {
	    dis_runs_ptrs[raster_pos] = new int[scan_len+3];
	} catch (Throwable t) {
	    // A failed allocation leaves the row null, and the method then returns -1.
	    dis_runs_ptrs[raster_pos] = null;
	}
        if(dis_runs_ptrs[raster_pos] == null)
	    return -1;
        System.arraycopy(raster, 0,
                     dis_runs_ptrs[raster_pos], 0, scan_len);
	if(dis_onthefly == 1)
	    display_fly(raster_pos);
        return 0;
    }

    int put_raster(int[] raster, int raster_pos, int scan_len, int square, int lpb)
    {
        int i, pp;
	int buff_len, num_squ;
        int offst;
        int blk_pos;
        byte[] l_raster;
        
	// Number of squares across, rounded up; dis_width 1000 and square 256 give 4.
	num_squ = (dis_width + square - 1)/square;
	blk_pos = raster_pos / lpb;
	pp = blk_pos%num_squ;
	if(raster_pos == 0) scratch_buff = new byte[square*num_squ*lpb];
	buff_len = ImageLowLib.alignBytes(num_squ*square, 1);
	// One bit per pixel, so each square column is square/8 bytes wide, plus the row's place within
	// its band.
	offst = pp * (square/8) + (raster_pos%lpb) * buff_len;
	ImageLowLib.copyRow(square, raster, scratch_buff, offst);
        // a full band of squares is collected: decode its rows
        if(((raster_pos + 1)%(lpb*num_squ)) == 0) {
            if(lbuff == null) lbuff = new int[dis_width*3];
            l_raster = new byte[buff_len+10];
            raster_pos = (blk_pos/num_squ) * lpb;
            // The last band may be shorter than lpb.
            if(raster_pos+lpb > dis_height) lpb = dis_height - raster_pos;
            for(i = 0; i < lpb; i++) {
            	System.arraycopy(scratch_buff, 
                	(i * buff_len), 
                         l_raster, 0, buff_len);
            	ImageLowLib.decodeRun(l_raster, 
                                       this, 
                                       raster_pos++, 
                                       dis_dib.header.biWidth, 
                                       lbuff);
            }
	    l_raster = null;
            // The buffer is released after the bottom band is decoded.
            if(raster_pos >= dis_height)
	    	scratch_buff = null;
        }
        return 0;
    }
}
