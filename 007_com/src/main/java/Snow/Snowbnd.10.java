package Snow;

import java.awt.Container;
import java.io.Serializable;

public class Snowbnd  implements Serializable {
    int gamma;
    int brightnes;
    int contrast;

    public int dis_crop_xs;//image coord of area to display
    public int dis_crop_ys;//image coord of area to display
    public int dis_crop_xe;//image coord of area to display
    public int dis_crop_ye;//image coord of area to display
    public int dis_rotate;//after conversion, before display
    public int dis_width;//width of image/runs
    public int dis_height;//heght of image/runs
    int dis_rast_size;//current num_raster_bytes_per_row
    int dis_zoom;//true - zoom, false fit area
    int dis_fit_to_width;
    int dis_fit_to_height;
    int dis_orientation;
    boolean dis_runs_buff;
    boolean window_level;
    public boolean decomp_vect;

    byte[] wl_lut8;
    short[] wl_lut16;

    public int[][] dis_runs_ptrs;
    MultiSourceReader fh_stream;

    int utf8Mode;
    PDF_PAGE_INFO dis_pPage;

    public Dib dis_dib;
    public SnowScrollbar vsb;
    public SnowScrollbar hsb;
    Container canvas;

    String error9gx = "Evaluation copy has expired.";
    String deval = "Developers version only. 12.9.11";
    String eval = "Evaluation version only. 12.9.11";

    /**
     * Sets the fast conversion flag for output modes 74 and 49.
     */
    public int IMGLOW_set_fast_convert (int fast, int mode) {
        // Only modes 74 and 49 pass the flag on; any other mode is ignored, and the result is
        // always 0.
        if ((mode == 74) || (mode == 49))
            ConvertOptions.setFastConvert (fast);

        return 0;
    }

    /**
     * Sets the UTF-8 mode.
     */
    public int IMGLOW_set_UTF_8 (int table) {
        utf8Mode = table;
        return 0;
    }

    /**
     * routine to get utf_8 mode
     */
    public int getUtf8Mode () {
        return utf8Mode;
    }

    public int IMGLOW_get_brightness () {
        return brightnes;
    }

    public int IMGLOW_get_contrast () {
        return contrast;
    }

    public int IMGLOW_get_gamma () {
        return gamma;
    }

    public void finalize ()
    {
        if (vsb != null) {
            // The field is cleared before the scrollbar is detached, so it no longer refers to the
            // scrollbar even if a detach call throws.
            SnowScrollbar v = vsb;
            vsb = null;
            v.removeAdjustmentListener ();
            v.remove (canvas);
        }
        if (hsb != null) {
            SnowScrollbar h = hsb;
            hsb = null;
            h.removeAdjustmentListener ();
            h.remove (canvas);
        }
        hsb = null;
        vsb = null;
        if (fh_stream != null)
            fh_stream.close();
        fh_stream = null;
        if (dis_dib != null) {
            // Drops the pixel buffer reference held by the Dib as well as this object's reference
            // to the Dib.
            dis_dib.dib_ptr = null;
            dis_dib = null;
        }
    }

    int OS_check_license ()
    {
        // Runs only while the global pending flag is set. The flag is reset once the check passes,
        // so later calls skip it until something sets it again.
        if (SnowGlobals.licenseCheckPending != 0) {
            int l_status = 0;
            int permissions = check_license ();
            if (permissions == 0) {
                l_status = 0;
                try {
                    // If the dialog cannot be created, the catch prints the same text to standard
                    // output instead.
                    MessageBox mb = new MessageBox (null, eval, true);
                } catch (Throwable e) {
                    System.out.println (eval);
                }

                // try to activate the license
                if (SnbdP12.isLicensed()) {
                    l_status = SnbdP12.activate();
                } else if (SnbdPA12.isLicensed()) {
                    l_status = SnbdPA12.activate();
                } else if (SnbdE12.isLicensed()) {
                    l_status = SnbdE12.activate();
                }

                // if cannot activate, then bail
                if (l_status < 0) {
                    try {
                        MessageBox mb = new MessageBox (null, error9gx, true);
                    } catch (Throwable e) {
                        System.out.println (error9gx);
                    }
                    // Returns before the pending flag is reset, so the next call repeats the whole
                    // check.
                    return -19;
                }
            }
            else if (permissions == 1)
            {
                try {
                    MessageBox mb = new MessageBox (null, deval, true);
                } catch (Throwable e) {
                    System.out.println (deval);
                }
            }
            SnowGlobals.licenseCheckPending = 0;  // reset
        }
        return(0);
    }

    private int check_license () 
    {
        // Stays 0 when no product reports itself licensed.
        int returnVal = 0;
        if (SnbdP12.isLicensed()) {
            returnVal = SnbdP12.checkStatus ();
        } else if (SnbdPA12.isLicensed()) {
            returnVal = SnbdPA12.checkStatus ();
        } else if (SnbdE12.isLicensed()) {
            returnVal = SnbdE12.checkStatus ();
        }
        return returnVal;
    }

    private int check_handle () 
    {
        if (dis_dib == null)
            return (-1);

        if (dis_dib.header == null)
            return(-1);

        // Vector pages need only the Dib and header. Raster images need the store selected by
        // dis_runs_buff: dib_ptr when it is false, dis_runs_ptrs when it is true.
        if (decomp_vect == false)
        {
            if ((dis_dib.dib_ptr == null) && (dis_runs_buff == false))
                return(-1);

            if ((dis_runs_ptrs == null) && (dis_runs_buff == true))
                return(-1);
        }
        return(0);
    }

    /**
     * Sets window / level properties for an 8 or 16 bit image by building
     * a lookup table.
     * 
     * @param white_level
     *            - low end of the window; if both levels are 0, the
     *            minimum and maximum of the image are used.
     * @param black_level
     *            - high end of the window.
     * @param max_white_level
     *            - 0 turns window / level off.
     * 
     * @return 0 if no error, <0 on error.
     */
    public int IMG_window_level (int white_level, int black_level, int max_white_level){
        int i, val;
        int img_size;

        try{
            if (check_handle () < 0)
                return(-13);

            // The depth check comes before the switch-off test, so even turning window/level off
            // on an unsupported depth returns -21.
            if ((dis_dib.header.biBitCount != 16) && (dis_dib.header.biBitCount != 8))
                return (-21);

            if (max_white_level == 0)
            {
                wl_lut16 = null;
                wl_lut8 = null;
                window_level = false;
                return(0);
            }
            window_level = true;
            img_size = 1<<dis_dib.header.biBitCount;
            if ((white_level == 0) && (black_level == 0))
            {
                // Starting white at img_size and black at 0 lets any real pixel narrow the window.
                // The loop leaves white at the image minimum and black at the maximum.
                white_level = img_size;
                black_level = 0;
                if (dis_dib.header.biBitCount == 16)
                {
                    for (int y = 0;y < dis_dib.header.biHeight;y++)
                    {
                        // Each row starts at y*dis_rast_size, so padding bytes at the end of a row
                        // are skipped.
                        i = y*dis_rast_size;
                        for (int x = 0;x < dis_dib.header.biWidth;x++)
                        {
                            // 16-bit samples are read as two bytes, high byte first.
                            val = ((dis_dib.dib_ptr[i++] & 0xff) << 8) | ((int)dis_dib.dib_ptr[i++]) & 0xff;
                            if (val > black_level)
                                black_level = val;
                            if (val < white_level)
                                white_level = val;
                        }
                    }
                }
                else if (dis_dib.header.biBitCount == 8)
                {
                    for (int y = 0;y < dis_dib.header.biHeight;y++)
                    {
                        i = y*dis_rast_size;
                        for (int x = 0;x < dis_dib.header.biWidth;x++)
                        {
                            val = (int)dis_dib.dib_ptr[i++]&0xff;
                            if (val > black_level)
                                black_level = val;
                            if (val < white_level)
                                white_level = val;
                        }
                    }
                }
            }
            int range = black_level-white_level;
            if (dis_dib.header.biBitCount == 16)
            {
                /* 16 bit > 8 bit result */
                wl_lut16 = new short[img_size];
                // Example for 16-bit: white 1000, black 5000 give range 4000 and f = 65536/4000 =
                // 16.384. Input 3000 maps to (2000*16.384)>>8 = 128. Inputs below white clamp to
                // 0, and inputs at or above black clamp to 255. With a range of 0, f is infinite,
                // so inputs above white clamp to 255 and all others to 0.
                double f = (double)img_size/(double)range;
                for (i = 0;i < img_size;i++)
                {
                    val = (int)(((double)(i-white_level))*f)>>8;
                    if (val >= 256) val = 255;
                    if (val < 0) val = 0;
                    wl_lut16[i] = (short)val;
                }
            }
            else if (dis_dib.header.biBitCount == 8)
            {
                wl_lut8 = new byte[img_size];
                for (i = 0;i < img_size;i++)
                {
                    // Example for 8-bit: white 50, black 150 give range 100. Input 80 maps to
                    // 80*256/100 - 50 = 154, clamped to 0..255. A range of 0 throws on this
                    // integer division, and the catch returns -38.
                    val = (i*img_size)/(range)-white_level;
                    if (val > 255) val = 255;
                    if (val < 0) val = 0;
                    wl_lut8[i] = (byte)val;
                }
            }
        }
        catch (Throwable any_err) {
            SnowExceptions(any_err);
            return(-38);
        }
        return(0);
    }

    /**
     * Inverts the bitmap.
     * 
     * @return 0 = no error, <0 error.
     */
    public int IMG_invert_bitmap(){
        try {
            return ImageOps.invertBitmap (this);
        } catch (Throwable any_err) {
            SnowExceptions(any_err);
        }
        return (-38);
    }

    /**
     * Flips bitmap left and right - Call IMG_flip_bitmapy to flip image top to
     * bottom.
     * 
     * @return 0 = no error, <0 error.
     */
    public int IMG_flip_bitmapx(){
        try {
            return ImageOps.flipBitmapX (this);
        } catch (Throwable any_err) {
            SnowExceptions(any_err);
        }
        return (-38);
    }

    /**
     * Flips bitmap top to bottom - Call IMG_flip_bitmapx to flip image left to
     * right.
     * 
     * @return 0 = no error, <0 error.
     */
    public int IMG_flip_bitmapy(){
        try {
            return ImageOps.flipBitmapY (this);
        } catch (Throwable any_err) {
            SnowExceptions(any_err);
        }
        return (-38);
    }

    /**
     * Resizes a bitmap image.
     * 
     * @param width pixels to size bitmap to.
     * @param height pixels to size bitmap to.
     * 
     * @return >=0 no error, <0 error .
     */
    public int IMG_resize_bitmap (int width, int height){
        try{
            return ImageOps.resizeBitmap (this,width, height);
        } catch (Throwable any_err) {
            SnowExceptions(any_err);
        }
        return (-38);
    }

    /**
     * Bicubic resizes a bitmap image.
     * 
     * @param width pixels to size bitmap to.
     * @param height pixels to size bitmap to.
     * 
     * @return >=0 no error, <0 error .
     */
    public int IMG_resize_bitmap_bicubic (int width, int height){
        try{
            return ImageOps.resizeBitmapBicubic (this,width,height);
        } catch (Throwable any_err) {
            SnowExceptions(any_err);
        }
        return(-38);
    }

    /**
     * Creates a thumbnail of the image; images below 24 bits per pixel,
     * except 1 bit, are promoted to 24 bits first.
     * 
     * @param width
     *            pixels to size bitmap to.
     * @param height
     *            pixels to size bitmap to.
     * 
     * @return >= 0 no error, <0 error.
     */
    public int IMG_create_thumbnail(int width, int height){
        int status;
        // Thumbnails are refused for vector pages.
        if (decomp_vect)
            return (-46);

        try {
            // 1-bit images go through the gray resize. 24 bits and up are resized directly. Depths
            // in between are promoted by IMG_promote_24 and then resized bicubically.
            if (getBitsPerPixel () == 1)
                status = ImageOps.resizeToGray (this,width, height);
            else if (getBitsPerPixel () >= 24)
                status = ImageOps.resizeBitmapBicubic (this,width, height);
            else {
                IMG_promote_24 ();
                status = ImageOps.resizeBitmapBicubic (this,width, height);
            }
        } catch (Throwable any_err) {
            SnowExceptions(any_err);
            status = (-38);
        }
        return status;
    }

    /**
     * Resizes a bitmap image to gray scale.
     * 
     * @param width pixels to size bitmap to.
     * @param height pixels to size bitmap to.
     * 
     * @return >=0 no error, <0 error .
     */
    public int IMG_resize_to_gray (int width, int height){
        try{
            return ImageOps.resizeToGray (this,width, height);
        } catch (Throwable any_err) {
            SnowExceptions(any_err);
        }
        return (-38);
    }

    /**
     * Rotates bitmap by an angle.
     * 
     * @param angle angle in degrees * 100.
     *
     * @return 0 = no error, <0 error.
     */
    public int IMG_rotate_bitmap (int angle) {

        if (decomp_vect) {
            
            if (dis_pPage != null) {
                // Example: dis_rotate 270, angle 18000 gives 180 and a sum of 450, which wraps to
                // 90. Only one wrap of 360 is applied, and negative sums are not wrapped.
                int angle_delta = angle / 100;
                int page_angle = dis_rotate;
                page_angle = page_angle + angle_delta;
                if (page_angle >= 360)
                    page_angle = page_angle - 360;
                // Without a page, the raw angle in hundredths of a degree goes straight to
                // display_angle.
                angle = page_angle;  // to position the page correctly
            }
            // Vector content is rotated by display angle only, so the bitmap is never touched on
            // this path.
            display_angle (angle);  // on vector does not change bitmap
            return(0);
        }

        try {
            return ImageOps.rotateBitmap (this,angle);
        } catch (Throwable any_err) {
            SnowExceptions(any_err);
        }
        return (-38);
    }

    /**
     * Deskews the bitmap.
     * 
     * @return result of the deskew, or -38 on error.
     */
    public int IMG_deskew_bitmap(int angle){
        try{
            return ImageOps.deskewBitmap (this,angle);
        } catch (Throwable any_err) {
            SnowExceptions(any_err);
        }
        return (-38);
    }

    /**
     * Finds the correction angle to straighten the bitmap for deskew.
     * 
     * @return result of the search, or -38 on error.
     */
    public int IMG_get_deskew_angle (int[] ret_angle, int up_sample_flag, int clip_flag){
        try{
            return ImageOps.getDeskewAngle (this,ret_angle, up_sample_flag, clip_flag);
        } catch (Throwable any_err) {
            SnowExceptions(any_err);
        }
        return (-38);
    }

    /**
     * Despeckles an image.
     * 
     * @return 0 = no error, <0 error
     */
    public int IMG_despeckel_bitmap (int speed){
        try {
            return ImageOps.despeckleBitmap (this,speed);
        } catch (Throwable any_err) {
            SnowExceptions(any_err);
        }
        return (-38);
    }

    /**
     * Despeckles an image.
     * 
     * @return 0 = no error, <0 error
     */
    public int IMG_despeckle_bitmap (int speed){
        try {
            // Same operation as IMG_despeckel_bitmap; both spellings call despeckleBitmap.
            return ImageOps.despeckleBitmap (this,speed);
        } catch (Throwable any_err) {
            SnowExceptions(any_err);
        }
        return (-38);
    }

    /**
     * Erases a rectangle on the bitmap.
     * 
     * @return 0 = no error, <0 for error
     */
    public int IMG_erase_rect (int x, int y, int width, int height, int line_width, int gray, int how){
        try {
            return ImageOps.eraseRect (this, x, y, width, height, line_width, gray, how);
        } catch (Throwable any_err) {
            SnowExceptions(any_err);
        }
        return (-38);
    }

    /**
     * Merges this image with the given image at the given position using
     * the given merge mode.
     * 
     * @return result of the merge, or -38 on error.
     */
    public int IMG_merge_block(Snowbnd bottom, int destX, int destY, int merge_mode){
        try{
            // The argument order is bottom first, then this image.
            return ImageOps.mergeBlock (bottom,this,destX,destY,merge_mode);
        } catch (Throwable any_err) {
            SnowExceptions(any_err);
        }
        return (-38);
    }

    /**
     * Returns current rotation state.
     * 
     * @return current orientation.
     */
    public int IMGLOW_get_image_orientation (){
        return(dis_orientation);
    }

    /**
     * Sets current rotation state.
     * 
     * @param orientation - display orientation.
     */
    public int IMGLOW_set_image_orientation (int orientation){
        return ImageOrientation.setImageOrientation (orientation);
    }

    /**
     * Sets fit to width in window / bitmap view.
     * 
     * @param status - 0 = off, otherwise on.
     * 
     * @return 0.
     */
    public int fit_to_width (int status){
        if (status != 0)
        {
            // Fit to width and fit to height exclude each other, and either one turns zoom off.
            // Turning one off clears only its own flag and leaves zoom unchanged.
            dis_zoom = 0;
            dis_fit_to_height = 0;
            dis_fit_to_width = 1;
        }
        else
            dis_fit_to_width = 0;
        return (0);
    }

    /**
     * Returns current state of fit to height.
     * 
     * @return 0 = off >0 on.
     */
    public int get_fit_to_height (){
        return (dis_fit_to_height);
    }

    /**
     * Returns current state of fit to width.
     * 
     * @return 0 = off >0 on.
     */
    public int get_fit_to_width (){
        return (dis_fit_to_width);
    }

    /**
     * Sets fit to height in window / bitmap view.
     * 
     * @param status - 0 = off, otherwise on.
     * 
     * @return 0.
     */
    public int fit_to_height (int status){
        if (status != 0)
        {
            // Mirrors fit_to_width: setting height clears width and zoom.
            dis_zoom = 0;
            dis_fit_to_height = 1;
            dis_fit_to_width = 0;
        }
        else
            dis_fit_to_height = 0;
        return (0);
    }

    /**
     * Returns a copy of a bitmap area.
     * 
     * @param x - coord of top left corner.
     * @param y - coord of top left corner.
     * @param width of the area
     * @param height of the area
     * 
     * @return the area as a new Snowbnd, or null on error.
     */
    public Snowbnd IMG_get_bitmap_block(int x, int y, int width, int  height) {
        try {
            // The current crop is saved because the crop fields are pointed at the block while its
            // rows are read.
            int s_x = dis_crop_xs;
            int s_y = dis_crop_ys;
            int e_x = dis_crop_xe;
            int e_y = dis_crop_ye;
    
            dis_crop_xs = x;
            dis_crop_ys = y;
            // The end fields receive the block width and height, not end coordinates.
            dis_crop_xe = width;
            dis_crop_ye = height;
    
            Snowbnd snowbnd = new Snowbnd(); // image for the block
    
            // use the block size for the new header
            dis_dib.header.biWidth = width;
            dis_dib.header.biHeight = height;
            if (snowbnd.set_header(dis_dib) < 0)
            {
                dis_dib.header.biWidth = dis_width;
                dis_dib.header.biHeight = dis_height;
                return(null);
            }
            dis_dib.header.biWidth = dis_width;
            dis_dib.header.biHeight = dis_height;
    
            // bytes per row of the block
            int bytes_per_line = RasterUtil.getRowBytes (width, dis_dib.header.biBitCount);
    
            if (dis_runs_buff)
            {
                // The run buffer is sized from the full image width (dis_width*5 ints), not from
                // the block width.
                int[] buf = new int[dis_width * 5];
    
                for (int i = 0;  i < height;  i++)
                {
                    // The length handed to put_raster is derived from get_save_raster's return
                    // value as value/4+4.
                    snowbnd.put_raster (buf, i, get_save_raster (buf, i, bytes_per_line)/4+4);
                }
            }
    
            else
            {
                // Holds one block row of bytes_per_line bytes plus 5 spare bytes. Each row read is
                // written straight into the new image at the same row index.
                byte[] buf = new byte[bytes_per_line + 5];  
    
                for (int i = 0;  i < height;  i++)
                {
                    get_save_raster (buf, i, bytes_per_line);
                    snowbnd.put_raster (buf, i, bytes_per_line);
                }
            }
    
            // Restores the caller's crop before the block is returned.
            dis_crop_xs = s_x;
            dis_crop_ys = s_y;
            dis_crop_xe = e_x;
            dis_crop_ye = e_y;
            return(snowbnd);
        } catch (Throwable any_err) {
            SnowExceptions(any_err);
        }
        return(null);
    }

    /**
    * This method shifts the bitmap by the amount specified
    * does not rotate
    * 
    * @param shift_to_left - number of pixels to move left
    * @param shift_to_up - number of pixels to move top
    * 
    * @return 0 if succeeded
    *       otherwise, java error number
    */
   public int IMG_shift_bitmap(int shift_to_left, int shift_to_up){
           try{
                   return ImageOps.shiftBitmap (this,shift_to_left,shift_to_up);
           } catch (Throwable any_err) {
                   SnowExceptions(any_err);
           }
           return(-38);
   }

}
