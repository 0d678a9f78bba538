package Snow;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.io.Serializable;

/**
 * <p> Image toolkit class: viewing and printing functions.
 */
public class Snowbnd implements Serializable {

  public int dis_xs;				// display bitmap info ...
  public int dis_ys;
  public int dis_xsize;
  public int dis_ysize;
  public int dis_crop_xs;
  public int dis_crop_ys;
  public int dis_crop_xe;
  public int dis_crop_ye;
  /**
   * Only 90 and 270 swap the axes in the size math. Every other value is handled as unrotated.
   */
  public int dis_rotate;
  public int dis_width;
  public int dis_height;
  /**
   * The zoom of the last completed display, used to detect a zoom change.
   */
  int dis_zoom;
  int in_display;
  int dis_fit_to_width;
  int dis_fit_to_height;
  public boolean decomp_vect;
  int scroll_repaint;
  int just_scrolled;
  public int pdf_dpi;
  public int pdf_bits_per_pixel;
  public SnowScrollbar vsb;
  public SnowScrollbar hsb;
  ImageDisplay display;

  /**
   * Prints the current crop area to a printer.
   * @param gc Pass in the GC for printing.
   * @param xs The upper left hand screen x coordinate
   * @param ys The upper left hand screen y coordinate.
   * @param xsize Size of the window in screen pixels.
   * @param ysize Size of the window in screen pixels.
   * @param item_no Item to print.
   * @return Error Code
   **/

  public int IMG_print_bitmap(Graphics gc, int xs, int ys, int xsize, int ysize, int item_no) {

    dis_xs = xs;
    dis_ys = ys;
    dis_xsize = xsize;
    dis_ysize = ysize;
    // The sizes are stored before the check, so after a -10 return the fields hold the rejected
    // values.
    if (xsize<=0 || ysize<=0) return -10;	// VERY ambiguous error
    // decomp_vect selects the PDF renderer with pdf_dpi and pdf_bits_per_pixel.
    if (!decomp_vect)
      return display.printBitmap(gc, this, item_no, 1);
    else
      return PdfPrinter.printBitmap(this, gc, pdf_dpi, pdf_bits_per_pixel);
  }

  /**
   * Prints an applet to a printer.
   * @param panel The component that you want to print
   * @param center Whether you want to center the output on the paper
   * @return The error code
   **/


  public int IMG_print_applet(Container panel, int center) {

    try {
      // Any Throwable from printing is passed to SnowExceptions, and the call returns -38.
      return PrintHelper.printApplet(panel, this, center);
    }
    catch(Throwable t) {
      SnowExceptions(t);
    }
    return -38;
  }

  /**
   * Defines Header and Footer lines.
   * @param header Page header
   * @param footer Page footer
   * @param center Whether you want to center the output on the paper
   * @return an error code
   **/

  public int IMGLOW_set_print_header(String header, String footer,
                                    int center) {
    return PrintHelper.setPrintHeader(header, footer, center);
  }

  /**
   * Prints an applet to multiple pages if the applet is bigger than
   * your print area.
   * @param panel The component that you want to print
   * @param center Whether you want to center the output on the paper
   * @return The error code
   **/

  public int IMG_print_applet_pages(Container panel, int center) {
    try {
      // Any Throwable is passed to SnowExceptions, and the call returns -38.
      return PrintHelper.printAppletPages(panel, this, center);
    }
    catch(Throwable t) {
      SnowExceptions(t);
    }
    return -38;
  }

  /**
   * Displays a bitmap on the screen.
   * @param gcParam Pass in the GC for viewing to.
   * @param ceParam The container that displays the image.
   * @param xs The upper left hand screen x coordinate.
   * @param ys The upper left hand screen y coordinate.
   * @param xsize Size of window in screen pixels.
   * @param ysize Size of window in screen pixels.
   * @param zoom Zoom percentage.
   * @return Error code
   **/

  public int IMG_display_bitmap_zoom (Graphics gcParam, Container ceParam, int xs, int ys,
                                      int xsize, int ysize, int zoom) {
    return(IMG_display_bitmap_zoom( gcParam, ceParam, xs, ys,
                                    xsize, ysize, zoom));
  }

  /**
   * Displays the image at pzoom percent while keeping its aspect. A zoom of 0 or one below the
   * initial zoom fits the whole image into the window.
   */
  public int IMG_display_bitmap_aspect (Graphics gc, Container con, int xs, int ys, int xsize, int ysize, int pzoom) {

    try {

      // A nonzero scroll_repaint swallows exactly one paint call and clears itself, so the paint
      // that follows a scroll does not redraw twice.
      if (scroll_repaint != 0) { scroll_repaint  = 0; return 0; }
      // Reentry guard: every return below, including the catch, resets in_display to 0. Any new
      // exit path must do the same, or all later paints return 0 without drawing.
      if (in_display != 0) return 0;	// prevents multiple entries or recursion
      in_display = 1;
      // Scrollbar thickness is removed first so all fitting uses only the uncovered area.
      if (vsb != null) xsize -= vsb.size().width;
      if (hsb != null) ysize -= hsb.size().height;
      Rectangle bounds = gc.getClipRect();

      // a partial repaint right after scrolling is replaced by a full repaint

      if ( bounds!=null && just_scrolled==1 &&
           (bounds.width<xsize || bounds.height<ysize) ) {
        just_scrolled = 0;
        in_display = 0;
        con.repaint();
        return 0;
      }

      just_scrolled = 0;
      if (check_handle()<0) {        // no image loaded
        in_display = 0;
        return -13;
      }
      IMG_RECT r = new IMG_RECT();
      // The previous crop extent is saved before it is recomputed, because the recentring shift
      // needs the old and new values.
      int crop_xe = this.dis_crop_xe;		// previous crop extent
      int crop_ye = this.dis_crop_ye;
      // The zoom path runs only when pzoom is nonzero, neither fit mode is set, and pzoom is at
      // least getInitialZoom. Otherwise the whole image is fitted.
      if (pzoom != 0 && dis_fit_to_width == 0 && 
          dis_fit_to_height == 0 && 
          pzoom >= getInitialZoom(xsize, ysize)) {

        if (dis_rotate!=90 && dis_rotate!=270) {
          // The crop extent is the number of image pixels visible at pzoom percent. An 800x600
          // window at 200% shows 400x300 image pixels. At 90 or 270 degrees the window axes are
          // swapped against the image axes.
          this.dis_crop_xe = 100*xsize/pzoom;
          this.dis_crop_ye = 100*ysize/pzoom;
        }
        else {
          this.dis_crop_xe = 100*ysize/pzoom;
          this.dis_crop_ye = 100*xsize/pzoom;
        }
        
        // If the crop is larger than the image, it is clamped to the image while keeping the
        // window's aspect. Image 1000x500, window 800x600 at 50% gives a crop of 1600x1200, then
        // xe=1000 and ye=750, then ye=500 and xe=666.
        if (this.dis_crop_xe > this.dis_width || this.dis_crop_ye > this.dis_height) {
          this.dis_crop_xe = this.dis_width;
          if (dis_rotate!=90 && dis_rotate!=270)
            this.dis_crop_ye = this.dis_crop_xe*ysize/xsize;
          else
            this.dis_crop_ye = this.dis_crop_xe*xsize/ysize;
          if (this.dis_crop_ye > this.dis_height) {
            this.dis_crop_ye = this.dis_height;
            if (dis_rotate!=90 && dis_rotate!=270)
              this.dis_crop_xe = this.dis_crop_ye*xsize/ysize;
            else
              this.dis_crop_xe = this.dis_crop_ye*ysize/xsize;
          }
        }
        this.dis_xsize = xsize;
        this.dis_ysize = ysize;
        
        // When the zoom changed, the crop origin moves by half the change in extent so the view
        // stays centred. For example, an old crop_xe of 800 and a new one of 400 moves dis_crop_xs
        // right by 200.
        if (this.dis_zoom != pzoom) {
          dis_crop_xs += (crop_xe - this.dis_crop_xe) / 2;
          dis_crop_ys += (crop_ye - this.dis_crop_ye) / 2;
        }

        this.dis_xs = xs;
        this.dis_ys = ys;
      }
      else {
        int full_xsize = xsize;
        int full_ysize = ysize;
        int cur_xsize, cur_ysize;
        if (dis_rotate!=90 && dis_rotate!=270) {
          cur_xsize = this.dis_width;
          cur_ysize = this.dis_height;
        }
        else {
          cur_ysize = this.dis_width;
          cur_xsize = this.dis_height;
        }
        if (dis_fit_to_height==0 && dis_fit_to_width==0) {
          // Fit on x if the scaled height still fits, else fit on y. With window 800x600 and image
          // 1000x500 the scaled height is 400, so top=100 and bottom=500.
          if (full_xsize*cur_ysize/cur_xsize <= full_ysize) {
            int scaled_ysize = full_xsize*cur_ysize/cur_xsize;	// fits if we scale x's size to y's size
            this.dis_crop_xe = this.dis_width;
            this.dis_crop_ye = this.dis_height;
            int scaled_xsize = full_xsize;
            r.left = 0;
            r.right = full_xsize;
            r.top = (full_ysize-scaled_ysize)/2;	// vertically centered
            r.bottom = r.top+scaled_ysize;
          }
          else {
            int scaled_xsize = full_ysize*cur_xsize/cur_ysize;
            this.dis_crop_xe = this.dis_width;
            this.dis_crop_ye = this.dis_height;
            int scaled_ysize = full_ysize;
            r.top = 0;
            r.bottom = full_ysize;
            r.left = (full_xsize-scaled_xsize)/2;	// horiz ctrd
            r.right = r.left+scaled_xsize;
          }
        }
        else {
          int img_ysize;
          int img_xsize;
          // Fit to height fills the window height with the image. If the visible width then
          // exceeds the image, the destination is narrowed to the image aspect and centred
          // horizontally.
          if (dis_fit_to_height != 0) {
            img_ysize = cur_ysize;
            img_xsize = xsize*img_ysize/ysize;
            if (img_xsize>cur_xsize) {
              img_xsize = cur_xsize;
              img_ysize = cur_ysize;
              int fitted = ysize*cur_xsize/cur_ysize;
              xs = (xsize-fitted)/2;
              xsize = fitted;
            }
          }
          else {
            img_xsize = cur_xsize;
            img_ysize = ysize*img_xsize/xsize;
            if (img_ysize>cur_ysize) {
              img_xsize = cur_xsize;
              img_ysize = cur_ysize;
              int fitted = xsize*cur_ysize/cur_xsize;
              ys = (ysize-fitted)/2;
              ysize = fitted;
            }
          }
          // Crop extents are in image axes, so they swap back at 90 and 270 degrees.
          if (dis_rotate!=90 && dis_rotate!=270) {
            this.dis_crop_xe = img_xsize;
            this.dis_crop_ye = img_ysize;
          }
          else {
            this.dis_crop_xe = img_ysize;
            this.dis_crop_ye = img_xsize;
          }
          if (this.dis_crop_xe > this.dis_width || this.dis_crop_ye > this.dis_height) {
            this.dis_crop_xe = this.dis_width;
            this.dis_crop_ye = this.dis_height;
          }
          r.left = xs;
          r.top = ys;
          r.right = xs+xsize;
          r.bottom = ys+ysize;
        }
        this.dis_xs = r.left;
        this.dis_ys = r.top;
        this.dis_xsize = r.right-r.left;
        this.dis_ysize = r.bottom-r.top;
        if (dis_fit_to_height==0 && dis_fit_to_width==0) {
          int fitted_crop_xe = this.dis_crop_xe;
          int fitted_crop_ye = this.dis_crop_ye;
        }
      }
      // The clamps run in this order: first negatives go to 0, then the origin is pulled back so
      // that origin plus extent stays within the image.
      if (dis_crop_xs<0) dis_crop_xs = 0;
      if (dis_crop_ys<0) dis_crop_ys = 0;
      if (this.dis_crop_xe + dis_crop_xs > this.dis_width) dis_crop_xs = this.dis_width-this.dis_crop_xe;
      if (this.dis_crop_ye + dis_crop_ys > this.dis_height) dis_crop_ys = this.dis_height-this.dis_crop_ye;

      // This is checked after the scrollbar and fit narrowing, so a window no larger than its
      // scrollbars returns -10.
      if (xsize<=0 || ysize<=0) {

        in_display = 0;
        return -10;
      }
      int rc = 0;
      // The return value selects how to draw. At 1 the scrollbar thickness is taken off the
      // destination size. At 2 a partial clip is shifted by the container insets.
      int scroll_mode = OS_set_scrollbars(con, xsize, ysize);
      if (scroll_mode == 0) {
        if (!decomp_vect)
          rc = display.printBitmap(gc, this, 0, 0);
        else
          rc = PdfPrinter.printPage(this, gc, pdf_dpi, pdf_bits_per_pixel);
      }
      else if (scroll_mode==1) {
        if (vsb != null) this.dis_xsize -= vsb.size().width;
        if (hsb != null) this.dis_ysize -= hsb.size().height;
        if (!decomp_vect)
          rc = display.printBitmap(gc, this, 0, 0);
        else
          rc = PdfPrinter.printPage(this, gc, pdf_dpi, pdf_bits_per_pixel);
      }
      else if (scroll_mode==2) {
        Insets ins = con.insets();
        if (bounds!=null && (bounds.width<xsize || bounds.height<ysize)) {
          gc.translate(-ins.left, -ins.top);
        }
        Dimension dd = con.size();
        int view_xsize = dd.width-ins.right-ins.left;
        int view_ysize = dd.height-ins.top-ins.bottom;
        if (!decomp_vect)
          rc = display.printBitmap(gc, this, 0, 0);
        else
          rc = PdfPrinter.printPage(this, gc, pdf_dpi, pdf_bits_per_pixel);
      }
      // dis_zoom is recorded only after a draw completes. The next call recentres the crop only
      // when the zoom differs from this value.
      this.dis_zoom = pzoom;
      in_display = 0;
      return rc;
    }
    catch(Throwable t) {
      in_display = 0;
      SnowExceptions(t);    
    }
    // Any Throwable is passed to SnowExceptions, and the call returns -38.
    return -38;
  }

  /**
   * <p>Displays a bitmap on the screen, scaled to fit the window and
   * then enlarged or reduced by the zoom percentage.
   * @param gc Pass in the GC for viewing to.
   * @param con The container that displays the image.
   * @param xs The upper left hand screen x coordinate.
   * @param ys The upper left hand screen y coordinate.
   * @param xsize Size of window in screen pixels.
   * @param ysize Size of window in screen pixels.
   * @param pzoom Percentage added to the fitted size: 0 is fit,
   * -50 is half size; values below -95 are treated as -95.
   * @return Error code
   **/

  public int IMG_display_bitmap_smooth (Graphics gc, Container con, int xs, int ys, int xsize, int ysize, int pzoom) {

    double realwidth = 0.0;

    try {

      if (scroll_repaint != 0) { scroll_repaint  = 0; return 0; }
      if (in_display != 0) return 0;	// prevents multiple entries or recursion
      in_display = 1;
      if (vsb != null) xsize -= vsb.size().width;
      if (hsb != null) ysize -= hsb.size().height;
      Rectangle bounds = gc.getClipRect();

      // a partial repaint right after scrolling is replaced by a full repaint

      if ( bounds!=null && just_scrolled==1 &&
           (bounds.width<xsize || bounds.height<ysize) ) {
        just_scrolled = 0;
        in_display = 0;
        con.repaint();
        return 0;
      }

      just_scrolled = 0;
      if (check_handle()<0) {        // no image loaded
        in_display = 0;
        return -13;
      }
      IMG_RECT r = new IMG_RECT();
      int crop_xe = this.dis_crop_xe;		// previous crop extent
      int crop_ye = this.dis_crop_ye;
      int cur_xsize = this.dis_width;
      int cur_ysize = this.dis_height;
      if (dis_fit_to_width==0 && dis_fit_to_height==0) {
        if (dis_rotate==90 || dis_rotate==270) {
          cur_xsize = this.dis_height;
          cur_ysize = this.dis_width;
        }
        this.dis_xsize = xsize;		// first assume a fit on x
        this.dis_ysize = this.dis_xsize*cur_ysize/cur_xsize;
        if (this.dis_ysize > ysize) {	// if that didn't fit, it won't fit on y
          this.dis_ysize = ysize;
          this.dis_xsize = this.dis_ysize*cur_xsize/cur_ysize;
          this.dis_ys = 0;
          this.dis_xs = (xsize-this.dis_xsize)/2;
        }
        else {
          this.dis_xs = 0;
          this.dis_ys = (ysize-this.dis_ysize)/2;
        }
        // Clamping at -95 keeps at least 5% of the fitted size, so the size stays positive. A
        // fitted width of 800 at -50 becomes 400.
        if (pzoom<=-95) pzoom = -95;
        this.dis_xsize += (this.dis_xsize*pzoom)/100;
        this.dis_ysize += (this.dis_ysize*pzoom)/100;
        // A zoomed image no larger than the window is centred and shows the full image along that
        // screen axis.
        if (this.dis_xsize <= xsize) {	// zoomed image still <= window size ?
          this.dis_xs = (xsize-this.dis_xsize)/2;
          // At 90 or 270 degrees screen x maps to image y, so the y crop is reset instead.
          if (dis_rotate!=90 && dis_rotate!=270) {
            dis_crop_xs = 0;
            this.dis_crop_xe = this.dis_width;
          }
          else {
            dis_crop_ys = 0;
            this.dis_crop_ye = this.dis_height;
          }
        }
        else {
          this.dis_xs = 0;
          if (dis_rotate!=90 && dis_rotate!=270) {
            // The crop is the part of the image that fits the window. Image width 1000, window 800
            // and zoomed width 1600 give crop_xe=500.
            this.dis_crop_xe = this.dis_width*xsize/this.dis_xsize;
            if (this.dis_zoom != pzoom)
              dis_crop_xs += (crop_xe-this.dis_crop_xe)/2;
          }
          else {
            this.dis_crop_ye = this.dis_height*xsize/this.dis_xsize;
            if (this.dis_zoom != pzoom) {
              dis_crop_ys += (crop_ye-this.dis_crop_ye)/2;
            }
          }
          this.dis_xsize = xsize;		// x is screen size now
        }
        // The same rule applies on screen y, with the crop axes swapped when rotated.
        if (this.dis_ysize <= ysize) {
          this.dis_ys = (ysize-this.dis_ysize)/2;
          if (dis_rotate!=90 && dis_rotate!=270) {
            dis_crop_ys = 0;
            this.dis_crop_ye = this.dis_height;
          }
          else {
            dis_crop_xs = 0;
            this.dis_crop_xe = this.dis_width;
          }
        }
        else {
          this.dis_ys = 0;		// y is screen size now
          if (dis_rotate!=90 && dis_rotate!=270)	{
            this.dis_crop_ye = this.dis_height*ysize/this.dis_ysize;
            if (this.dis_zoom != pzoom)
              dis_crop_ys += (crop_ye-this.dis_crop_ye)/2;
          }
          else {
            this.dis_crop_xe = this.dis_width*ysize/this.dis_ysize;
            if (this.dis_zoom != pzoom)
              dis_crop_xs += (crop_xe-this.dis_crop_xe)/2;
          }
          this.dis_ysize = ysize;
        }
      }
      else {
        int fit_xsize = xsize;
        int fit_ysize = ysize;
        if (dis_rotate!=90 && dis_rotate!=270) {
          cur_xsize = this.dis_width;
          cur_ysize = this.dis_height;
        }
        else {
          cur_ysize = this.dis_width;
          cur_xsize = this.dis_height;
        }
        int img_ysize;
        int img_xsize;
        if (dis_fit_to_height != 0) {
          img_ysize = cur_ysize;
          img_xsize = xsize*img_ysize/ysize;
          if (img_xsize>cur_xsize) {
            img_xsize = cur_xsize;
            img_ysize = cur_ysize;
            int fitted = ysize*cur_xsize/cur_ysize;
            xs = (xsize-fitted)/2;
            xsize = fitted;
          }
        }
        else {
          img_xsize = cur_xsize;
          img_ysize = ysize*img_xsize/xsize;
          if (img_ysize>cur_ysize) {
            img_xsize = cur_xsize;
            img_ysize = cur_ysize;
            int fitted = xsize*cur_ysize/cur_xsize;
            ys = (ysize-fitted)/2;
            ysize = fitted;
          }
        }
        if (dis_rotate!=90 && dis_rotate!=270) {
          this.dis_crop_xe = img_xsize;
          this.dis_crop_ye = img_ysize;
        }
        else {
          this.dis_crop_xe = img_ysize;
          this.dis_crop_ye = img_xsize;
        }
        if (this.dis_crop_xe > this.dis_width || this.dis_crop_ye > this.dis_height) {
          this.dis_crop_xe = this.dis_width;
          this.dis_crop_ye = this.dis_height;
        }
        r.left = xs;
        r.top = ys;
        r.right = xs+xsize;
        r.bottom = ys+ysize;
        this.dis_xs = r.left;
        this.dis_ys = r.top;
        this.dis_xsize = r.right-r.left;
        this.dis_ysize = r.bottom-r.top;
      }
      if (dis_crop_xs<0) dis_crop_xs = 0;
      if (dis_crop_ys<0) dis_crop_ys = 0;
      if (this.dis_crop_xe + dis_crop_xs > this.dis_width) dis_crop_xs = this.dis_width-this.dis_crop_xe;
      if (this.dis_crop_ye + dis_crop_ys > this.dis_height) dis_crop_ys = this.dis_height-this.dis_crop_ye;

      if (xsize<=0 || ysize<=0) {

        in_display = 0;
        return -10;
      }
      int rc = 0;
      int scroll_mode = OS_set_scrollbars(con, xsize, ysize);
      if (scroll_mode == 0) {
        // This method always uses the bitmap renderer, whatever decomp_vect is set to.
        rc = display.printBitmap(gc, this, 0, 0);
      }
      else if (scroll_mode==1) {
        if (vsb != null) this.dis_xsize -= vsb.size().width;
        if (hsb != null) this.dis_ysize -= hsb.size().height;
        rc = display.printBitmap(gc, this, 0, 0);
      }
      else if (scroll_mode==2) {
        Insets ins = con.insets();
        if (bounds!=null && (bounds.width<xsize || bounds.height<ysize)) {
          gc.translate(-ins.left, -ins.top);
        }
        Dimension dd = con.size();
        int view_xsize = dd.width-ins.right-ins.left;
        int view_ysize = dd.height-ins.top-ins.bottom;
        rc = display.printBitmap(gc, this, 0, 0);
      }
      this.dis_zoom = pzoom;
      in_display = 0;
      return rc;
    }
    catch(Throwable t) {
      in_display = 0;
      SnowExceptions(t);    
    }
    return -38;
  }

}
