package Snow;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.io.DataInputStream;
import java.io.Serializable;

/**
 * last state of the image display
 */
public class Snowbnd implements Serializable {

    /**
     * Any nonzero value makes get_save_raster adjust 8, 24 and 32 bit scanlines before
     * thresholding.
     */
    int gamma, brightnes, contrast;
    /**
     * left start
     */
    public int dis_xs;
    /**
     * top start
     */
    public int dis_ys;
    /**
     * width  (neg=flip)
     */
    public int dis_xsize;
    /**
     * height (neg=flip)
     */
    public int dis_ysize;
    /**
     * crop left
     */
    public int dis_crop_xs;
    /**
     * crop top
     */
    public int dis_crop_ys;
    /**
     * crop width
     */
    public int dis_crop_xe;
    /**
     * crop height
     */
    public int dis_crop_ye;
    /**
     * rotation in degrees
     */
    public int dis_rotate;
    /**
     * gray threshold used when turning non-bilevel scanlines into runs
     */
    public int threshold;
    /**
     * bitmapwidth
     */
    public int dis_width;
    /**
     * bitmapheight
     */
    public int dis_height;
    /**
     * display in process
     */
    int in_display;
    /**
     * set while decoding on the fly
     */
    int dis_onthefly;
    /**
     * set after decoding from a stream
     */
    boolean is_applet;
    /**
     * false = bitmap (internal bitmapdecoder used), true = (pdf) stream
     */
    public boolean decomp_vect;
    /**
     * runs for each scanline of a bilevel bitmap
     */
    public int[][] dis_runs_ptrs;
    /**
     * reader kept for multipage decoding on the fly
     */
    MultiSourceReader fh_stream;
    /**
     * skip the next repaint
     */
    int scroll_repaint;
    /**
     * only valid if decomp_vect is true
     */
    public int pdf_dpi;
    /**
     * only valid if decomp_vect is true
     */
    public int pdf_bits_per_pixel;
    /**
     * only if Pdf Pagehandling
     */
    PDF_PAGE_INFO dis_pPage;
    
    /**
     * decoded bitmap
     */
    public Dib dis_dib;
    /**
     * When present, their width or height is taken off the usable window area in the mapping and
     * display methods.
     */
    public SnowScrollbar vsb, hsb;
    
    Container sff;
    ImageDisplay display;
    
    /**
     * returns runs for any bitmap, with no black pixel at end of a scanline
     * <br>r[0]= length of the runs in bytes, then the run starts, ending in the end of vector
     * 
     * @param r returns runs of black/white bits
     * @param y0 scanline
     * @param bpp bytes per scanline always
     */
    int get_save_raster(int r[], int y0, int bpp) {
        int cnt, x, x0, color = 0, inv;
        int[] runs;
        if (dis_dib.header.biBitCount == 1) {
            cnt = 1;
            x = 1;
            runs = dis_runs_ptrs[y0 + dis_crop_ys];
            /* runs immer weiss anfangend */
            inv = 0;
            // Skips the run entries left of the crop; each skipped entry flips inv, so an odd
            // count means the crop's left edge falls inside a black run.
            while (runs[x] < dis_crop_xs) {
                ++x;
                inv ^= 1;
            }
            // Inside a black run: if that run ends exactly at the left edge it is dropped;
            // otherwise a transition at 0 is written, so the output starts black at column 0.
            if (inv != 0) {          /* is real pattern here */
                if (runs[x] == dis_crop_xs) ++x;
                else {
                    r[cnt++] = 0;
                }

            }
            // Copies only transitions inside the crop width, shifted so column 0 is the crop's
            // left edge.
            while (runs[x] < dis_crop_xe + dis_crop_xs) {
                r[cnt++] = (runs[x++] - dis_crop_xs);
            }
            // Pads the run list with end markers at and past the crop width; r needs room for
            // these extra entries beyond the copied transitions.
            r[cnt++] = dis_crop_xe;
            r[cnt++] = dis_crop_xe;
            r[cnt++] = dis_crop_xe;
            r[cnt++] = dis_crop_xe + 2;
            r[cnt++] = dis_crop_xe + 2;
            r[cnt++] = dis_crop_xe + 2;
        } else {
            byte bits[] = new byte[bpp];
            int ret = get_save_raster(bits, y0, bpp);
            //since we return bgr!!!!, if contrast|brightness|gamma are set any, we change
            if ((dis_dib.header.biBitCount == 24 || dis_dib.header.biBitCount == 32 || dis_dib.header.biBitCount == 8)
                    && (contrast != 0 || brightnes != 0 || gamma != 0)) {
                //fill display.adjustLevels
                display.adjustPixels(this,display.adjustLevels);
                PixelFilter.apply(bits, display.adjustLevels, bpp);
            }
            if (ret < 0) {
                return ret;
            }

            /* create runs for display */
            int col_mid = 128;
            cnt = 1;
            x = 0;
            int pos = 0;
            // x always equals x0 here, so each transition is a crop-relative column.
            for (x0 = 0; x0 < dis_crop_xe; x0++) {             //rgbs sind schon zugeschnitten durch get_save_raster
                // For 4 bits, an even column takes the high nibble and an odd column the low
                // nibble; pos advances only after the odd one.
                if (dis_dib.header.biBitCount == 4) {
                    int pal;
                    if ((x0 & 1) != 0) {
                        pal = bits[pos++] & 0x0f;
                    } else {
                        pal = ((bits[pos] >> 4) & 0x0f);
                    }
                    color = ((dis_dib.pRgb[pal].rgbRed & 0xff) * 38 + (dis_dib.pRgb[pal].rgbGreen & 0xff) * 75 + (dis_dib.pRgb[pal].rgbBlue & 0xff) * 14) / 100;
                } else if (dis_dib.header.biBitCount == 8) {
                    int pal = bits[pos++] & 0xff;
                    color = ((dis_dib.pRgb[pal].rgbRed & 0xff) * 25 + (dis_dib.pRgb[pal].rgbGreen & 0xff) * 59 + (dis_dib.pRgb[pal].rgbBlue & 0xff) * 14) / 100;
                } else {/* RGB or 32bits */
                    if (dis_dib.header.biBitCount == 24) {
                        // 24 bit gray is the plain mean of the three bytes, so channel order does
                        // not matter; 32 bit also averages the fourth byte.
                        color = ((bits[pos++] & 0xff) + (bits[pos++] & 0xff) + (bits[pos++] & 0xff)) / 3;
                    } else if (dis_dib.header.biBitCount == 32) {
                        color = ((bits[pos++] & 0xff) + (bits[pos++] & 0xff) + (bits[pos++] & 0xff) + (bits[pos++] & 0xff)) / 4;
                    }
                }
                // col_mid 128 means the current run is white. A pixel at or below threshold starts
                // a black run and a brighter one ends it, so the entries alternate starting white,
                // as in the bilevel branch.
                if (col_mid != 0) {
                    if (color <= threshold) {/* is the bit set ? */
                        r[cnt++] = x;
                        col_mid = 0;
                    }
                    x++;
                } else {/* end of run */
                    if (color > threshold) {
                        r[cnt++] = x;
                        col_mid = 128;
                    }
                    x++;
                }
            }
            r[cnt++] = dis_crop_xe;
            r[cnt++] = dis_crop_xe;
            r[cnt++] = dis_crop_xe;
            r[cnt++] = dis_crop_xe + 2;
            r[cnt++] = dis_crop_xe + 2;
        }
        // r[0] stores the used length in bytes, counting r[0] itself; 10 used entries give 40.
        r[0] = cnt * (Integer.SIZE / 8);

        return cnt * (Integer.SIZE / 8);
    }
    
    /**
     * @param stream input data
     * @param pgno bitmap = page number
     */
    public int IMG_decompress_bitmap(DataInputStream stream, int pgno) {
        if (stream == null)
            return -2;

        MultiSourceReader fh = new MultiSourceReader();
        fh.open(stream, 0);
        //read header
        if (fh.status < 0)
            return -2;

        int ret = decompress_bitmap(fh, 0, pgno, this);
        fh.close();
        return ret;
    }
    
    /**
     * @param url name of file to decompress
     * @param pgno bitmap = page number
     */
    public int IMG_decompress_bitmap_stream_onthefly(String url, int pgno, Container canvas) {
        int ret;
        this.sff = canvas;
        // Changes a shared buffer size for every reader during this call, then sets it to 30000
        // rather than to its earlier value.
        Defines.IBUFFSZ = 5000;
        dis_onthefly = 1;
        ret = IMG_decompress_bitmap_stream(url, pgno);
        Defines.IBUFFSZ = 30000;
        dis_onthefly = 0;
        return ret;
    }
    
    /**
     * @param url name of file to decompress
     * @param pgno bitmap = page number
     */
    public int IMG_decompress_multipage_bitmap_stream_onthefly(String url, int pgno, Container canvas) {
        this.sff = canvas;
        Defines.IBUFFSZ = 5000;
        dis_onthefly = 1;
        if (url == null)
            return -2;
        //reuse the reader opened by an earlier call
        if (fh_stream == null) {
            fh_stream = new MultiSourceReader();
            fh_stream.open(url, 4);
            //read header
            if (fh_stream.status < 0)
                return -2;
        } else {
            fh_stream.seek(0, 0);
        }
        int ret = decompress_bitmap(fh_stream, 0, pgno, this);
        is_applet = true;
        Defines.IBUFFSZ = 30000;
        dis_onthefly = 0;
        return ret;
    }
    
    /**
     * @param url name of file to decompress
     * @param pgno bitmap = page number
     */
    public int IMG_decompress_bitmap_stream(String url, int pgno) {
        int ret = 0;

        if (url == null) {
            return -2;
        }
        
        MultiSourceReader fh=new MultiSourceReader();
        fh.open(url, 4);
        //read header
        if (fh.status<0){
        	return -2;
        }
        
        ret = decompress_bitmap(fh, 0, pgno, this);
        
        fh.close();
        
        is_applet = true;
        
        return ret;
    }
    
    /**
     * @return bitmap width
     */
    public int getWidth() {
        return dis_width;
    }
    
    public double getCropboxX() {
    	if(dis_pPage!=null)
    		return dis_pPage.cropbox.x;
    	else
    		return 0;
    }
    
    public double getCropboxY() {
    	if(dis_pPage!=null)
    		return dis_pPage.cropbox.y;
    	else
    		return 0;
    }
    
    public int getInitialZoom(int view_width, int view_height) {
    	int display_width, display_height;
        int zoom;
    	// A quarter turn swaps the image's width and height for display.
    	if(dis_rotate==90 || dis_rotate==270) {
    		display_width=dis_height;
    		display_height=dis_width;
    	}
    	else {
    		display_width=dis_width;
    		display_height=dis_height;
    	}
        // Avoids division by zero for a collapsed view.
        if (view_width == 0) {
            view_width = 1;
        }
        // The first zoom fits the width: a 1000 wide image in a 500x400 view gives scaled_height
        // 800 and zoom 50.
        int scaled_height = display_width * view_height / view_width;
        zoom = (100 * view_height) / scaled_height;
        //ist breite noch ok oder muss sich die hoehe anpassen ?
        if (scaled_height > display_height){
            if (view_height == 0) {
                view_height = 1;
            }
        	zoom = (100 * view_width) / (view_width * display_height / view_height);
        }
        return zoom;
    }
    
    /**
     * @return bitmap height
     */
    public int getHeight() {
        return dis_height;
    }

    /**
     * @return init 0, otherwise from bitmap file read bitmapinfoheader
     */
    public int getXdpi() {
        // Returns the header's pels-per-meter field unchanged; no unit conversion is done.
        if (dis_dib == null || dis_dib.header == null)
            return 0;
        return (dis_dib.header.biXPelsPerMeter);
    }

    /**
     * @return init 0, otherwise from bitmap file read bitmapinfoheader
     */
    public int getYdpi() {
        if (dis_dib == null || dis_dib.header == null)
            return 0;
        return (dis_dib.header.biYPelsPerMeter);
    }

    /**
     * set Resolution for a bitmap
     * @param dpi normally the value stored in header
     */
    public int setXdpi(int dpi) {
        if (dis_dib == null || dis_dib.header == null)
            return 0;
        dis_dib.header.biXPelsPerMeter = (dpi);
        return 0;
    }

    /**
     * set Resolution for a bitmap
     * @param dpi normally the value stored in header
     */
    public int setYdpi(int dpi) {
        if (dis_dib == null || dis_dib.header == null)
        return 0;
        dis_dib.header.biYPelsPerMeter = (dpi);
        return 0;
    }

    public int getBitsPerPixel() {
        if (dis_dib == null || dis_dib.header == null)
            return 0;
        return (dis_dib.header.biBitCount);
    }

    /**
     * set crop square
     * @param xs left top x
     * @param ys left top y
     * @param xe width of crop
     * @param ye height of crop
     */
    public void set_croprect(int xs, int ys, int xe, int ye) {
        if (xs < 0) {xs = 0;}
        if (ys < 0) {ys = 0;}
        // A crop larger than the bitmap is ignored and the previous crop stays.
        if (xe > dis_width) {return; }
        if (ye > dis_height) { return;}
         /*set force inside */
        if ((xs + xe) > dis_width) {
            xs = dis_width - xe - 1;
            if ((xs + xe) > dis_width) {
               return;
            }
        }
        if ((ys + ye) > dis_height) {
            ys = dis_height - ye - 1;
            if ((ys + ye) > dis_height)
                return;
        }
        dis_crop_xs = xs;
        dis_crop_ys = ys;
        dis_crop_xe = xe;
        dis_crop_ye = ye;
    }
    
    public void map_wnd_to_image(Container canvas, Point point) {
        IMG_POINT ipoint = new IMG_POINT();
        ipoint.x = point.x;
        ipoint.y = point.y;
        map_wnd_to_image(canvas, ipoint);
        point.x = ipoint.x;
        point.y = ipoint.y;
    }
    
    public void map_wnd_to_image(Container canvas, IMG_POINT point) {

        Graphics g = canvas.getGraphics();
        Dimension rc = canvas.size();
        Insets pp = canvas.insets();
        g.translate(pp.left, pp.top);

        int rcWidth = rc.width - pp.right - pp.left;
        int rcHeight = rc.height - pp.top - pp.bottom;

        if (vsb != null) {
            rcWidth -= vsb.size().width;
        }
        if (hsb != null) {
            rcHeight -= hsb.size().height;
        }
        
        // Only the top inset is subtracted here; x keeps the window coordinate.
        point.y -= pp.top;
        int x = point.x;
        int y = point.y;
        
        int xexcess = 0; //no excess
        int yexcess = 0;
        // Undoes the display rotation first, so later scaling works in unrotated image axes.
        if (dis_rotate == 180) //since we input upside down so the usual image
        {
            x = rcWidth - point.x - 1;
            y = rcHeight - y - 1;
        } else if (dis_rotate == 90) {
            int x1 = rcWidth - x - 1;
            int y1 = y;
            x = y1;
            y = x1;
        } else if (dis_rotate == 270) {
            int x1 = x;
            int y1 = rcHeight - y - 1;
            x = y1;
            y = x1;
        }
        // Letterboxing is only computed when the crop covers the whole bitmap; otherwise the crop
        // is stretched over the full window.
        if (dis_width != dis_crop_xe || dis_height != dis_crop_ye) {
            //no zooming if not to viewport size
        } else {
            int display_width, display_height;
            if (dis_rotate == 90 || dis_rotate == 270) {
                display_width = dis_height;
                display_height = dis_width;
            } else {
                display_width = dis_width;
                display_height = dis_height;
            }
            //Bild genau in die hoehe+scrollbar passt
            if (((rcWidth * display_height) / (display_width)) <= rcHeight) {
                int h1 = (rcWidth * display_height) / (display_width); //height of bitmap in window
                //muss jetzt in oben und unten aufteilen
                if ((dis_ys != 0) || (dis_xs != 0)) {
                    yexcess = (rcHeight - h1) / 2;
                }
                rcHeight = h1;
            } else {
                int w1 = (display_width * rcHeight) / (display_height); //width of bitmap in window
                //muss jetzt in rechts und links aufteilen
                if ((dis_ys != 0) || (dis_xs != 0)) {
                    xexcess = (rcWidth - w1) / 2;
                }
                rcWidth = w1;
            }
        }
        
        // With a quarter turn, image x runs along the window height, so it scales by rcHeight and
        // the vertical excess.
        if (dis_rotate == 90 || dis_rotate == 270) {
            x = (x - yexcess) * dis_crop_xe / rcHeight + dis_crop_xs;
            y = (y - xexcess) * dis_crop_ye / rcWidth + dis_crop_ys;
        } else {
            x = (x - xexcess) * dis_crop_xe / rcWidth + dis_crop_xs;
            y = (y - yexcess) * dis_crop_ye / rcHeight + dis_crop_ys;
        }

        point.x = x;
        point.y = y;
    }
    
    /*
     * we simulate auto_fitpage hier at that time
     * create croparea, set scrollbars, return the zoom factor
     */
    public int set_croprect_scroll(Container canvas, int xs, int ys, int xe, int ye,
            int center) {
        //set visible area;
        Graphics g = canvas.getGraphics();
        Dimension rc = canvas.size();
        Insets pp = canvas.insets();
        g.translate(pp.left, pp.top);

        g.finalize();
        int orgrcWidth = rc.width - pp.right - pp.left;
        int orgrcHeight = rc.height - pp.top - pp.bottom;
        int rcWidth = orgrcWidth;
        int rcHeight = orgrcHeight;
        // Widens the requested area to the window's aspect ratio and centers it. Window 400x300
        // with a 200x100 crop gives ye 150 and ys moved up by 25.
        if (center != 0) /* FITPAGE */ {
            int org_w = xe;
            int org_h = ye;
            if (dis_rotate == 90 || dis_rotate == 270) {
                int t = rcWidth;
                rcWidth = rcHeight;
                rcHeight = t;
            }
            if (xe > ye) {//because more wide then high, we fit width
                ye = (xe * rcHeight) / rcWidth;
                if (ye > dis_height) {
                    xe = (ye * rcWidth) / rcHeight;
                } else {
                    //crop by bottom = new_height
                    ys -= (ye - org_h) / 2;
                }
            } else {
                xe = (ye * rcWidth) / rcHeight;
                if (xe > dis_width) {
                    ye = ((xe * rcHeight) / rcWidth);
                } else {
                    //crop by left = new_width
                    xs -= (xe - org_w) / 2;
                }
            }
        }
        // Clamping leaves xs and ys at least 0 and xe and ye at least 1 before set_croprect checks
        // the bounds.
        if (xs < 0) {
            xs = 0;
        }
        if (ys < 0) {
            ys = 0;
        }
        if (xe <= 0) {
            xe = 1;
        }
        if (ye <= 0) {
            ye = 1;
        }
        if ((xs + xe) > dis_width) {
            xe = dis_width - xs;
        }
        if ((ys + ye) > dis_height) {
            ye = dis_height - ys;
        }
        /*set force inside */
        set_croprect(xs, ys, xe, ye);
        // Scrollbars are set up before vsb is read, so the zoom uses the width left after the
        // vertical scrollbar.
        OS_set_scrollbars(canvas,orgrcWidth,orgrcHeight);
        if (vsb != null) {
            rcWidth -= vsb.size().width;
        }

        // Percent of window width per cropped pixel; with rotation rcWidth already holds the
        // swapped window height.
        int zoomfactor = (100 * rcWidth) / dis_crop_xe;
        if (zoomfactor > 0) {
            return zoomfactor;
        }
        return 0;
    }
    
    public void map_image_to_wnd(Container canvas,Point point)
    {
        IMG_POINT ipoint = new IMG_POINT();
        ipoint.x = point.x;
        ipoint.y = point.y;
        map_image_to_wnd(canvas,ipoint);
        point.x = ipoint.x;
        point.y = ipoint.y;
    }

    public void map_image_to_wnd(Container canvas,IMG_POINT point)
    {

        Graphics g = canvas.getGraphics();
        Dimension rc = canvas.size();
        Insets pp = canvas.insets();
        
        int rcWidth=rc.width-pp.right-pp.left;
        int rcHeight=rc.height-pp.top-pp.bottom;
        
        int x;
        int y;    

        if(vsb!=null)
            rcWidth-=vsb.size().width;
        if(hsb!=null)
            rcHeight-=hsb.size().height;

        x=point.x-dis_crop_xs;
        y=point.y-dis_crop_ys;
        
        int xexcess=0; //no excess
        int yexcess=0;
   
        if(dis_width!=dis_crop_xe || dis_height!=dis_crop_ye){}
        else
        { 
            int display_width,display_height;
            if(dis_rotate==90||dis_rotate==270)
            {
                display_width=dis_height;
                display_height=dis_width;
            }
            else
            {
                display_width=dis_width;
                display_height=dis_height;
            }
            //Bild genau in die hoehe+scrollbar passt
            if(((rcWidth*display_height)/(display_width))<=rcHeight)
            {
                int h1=(rcWidth*display_height)/(display_width); //height of bitmap in window
                //muss jetzt in oben und unten aufteilen
                yexcess=(rcHeight-h1)/2;
                rcHeight=h1;
            }
            else 
            {
                int w1=(display_width*rcHeight)/(display_height); //width of bitmap in window
                //muss jetzt in rechts und links aufteilen
                xexcess=(rcWidth-w1)/2;
                rcWidth=w1;
            }
        }
        int sx;
        int sy;
        // Inverse of map_wnd_to_image: scale first, then rotate into window coordinates.
        if(dis_rotate==90||dis_rotate==270)
        {
            sy=(x*rcHeight)/dis_crop_xe;
            sx=(y*rcWidth)/dis_crop_ye;
        }
        else
        {
            sx=(x*rcWidth)/dis_crop_xe;
            sy=(y*rcHeight)/dis_crop_ye;
        }
        
        // The letterbox offsets are only added in the unrotated case.
        if(dis_rotate==180)// since we input upside down
        {
            x=rcWidth-sx-1;
            y=rcHeight-sy-1;
        }
        else if(dis_rotate==90)
        {
            x=rcWidth-sx-1;
            y=sy;
        }
        else if(dis_rotate==270)
        {
            x=sx;
            y=rcHeight-sy-1;
        }
        else
        {
            x=sx+xexcess;
            y=sy+yexcess;
        }

        point.x=x;
        point.y=y;
    }
    
    public int IMG_display_bitmap(Graphics g, int xs, int ys, int xsize, int ysize) {
        // A set scroll_repaint swallows exactly one paint and is cleared.
        if (scroll_repaint != 0) { /* handle repaints */
            scroll_repaint = 0;
            return 0;
        }
        // Guards against a nested paint while one is running.
        if (in_display != 0)
            return 0;
        in_display = 1;

        //correct size for scrollbars
        if (vsb != null)
            xsize -= vsb.size().width;
        if (hsb != null)
            ysize -= (hsb.size().height);
        dis_xs = xs;
        dis_ys = ys;
        dis_xsize = xsize;
        dis_ysize = ysize;
        // A negative size means a mirrored display; the bitmap is flipped for this paint only,
        // dis_xsize and dis_ysize keep the magnitude, and the flip is undone after painting.
        if (xsize < 0) {
            IMG_flip_bitmapx();
            dis_xsize = -xsize;
        }
        if (ysize < 0) {
            IMG_flip_bitmapy();
            dis_ysize = -ysize;
        }
        int ret;
        try {
            if (!decomp_vect)
                ret = display.paint(g,this,0,0);
            else
                ret= VectorPainter.create(this,g,pdf_dpi,pdf_bits_per_pixel);
        } catch (Throwable t) {
            // Any failure in painting clears the busy flag and returns -38.
            SnowExceptions(t);
            in_display = 0;
            return -38;
        }
        if (xsize < 0) {
            IMG_flip_bitmapx();
        }
        if (ysize < 0) {
            IMG_flip_bitmapy();
        }
        in_display = 0;
        return ret;
    }
}
