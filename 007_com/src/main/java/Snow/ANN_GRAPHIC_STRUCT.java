package Snow;

import java.awt.Color;
import java.awt.Image;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Doubly linked through next and prev, so serializing one node also writes every node reachable
 * through those links.
 */
public class ANN_GRAPHIC_STRUCT implements Serializable  {

	public ANN_GRAPHIC_STRUCT next;
	public ANN_GRAPHIC_STRUCT prev;

	public SANN_RECT rc;                         /**< graphic element bounds */
	public byte[] text;                          /**< annotation text */
	/**
	 * Transient, so this is null after deserialization and must be recreated.
	 */
	public transient EdithWnd edit_hwnd;    /**< associated edit control window */
	public int data_size;                        /**< text size */
	public int fhmem;                            /**< reserved for diffrent usage */
	public int hmem;                             /**< reserved for diffrent usage */
	public int thmem;                            /**< reserved for diffrent usage */
	public int imghandle;                        /**< image handlre, may be 0, if not bitmap object */
	public String font_name;                     /**< text font */
	public int italic;                           /** italic information of the text */
	public int bold;                             /** bold information of the text */
	public int font_height;                      /**< font height */
	/**
	 * These become new Color(r, g, b) arguments in AwtEdithWnd, which throws unless each value is
	 * 0 to 255.
	 */
	public int fred;                             /**< foreground elements red color component */
	public int fgreen;                           /**< foreground elements green color component */
	public int fblue;                            /**< foreground elements blue color component */
	public int bred;                             /**< background elements red color component */
	public int bgreen;                           /**< background elements green color component */
	public int bblue;                            /**< background elements blue color component */
	public int width;                            /**< for image objects only - image width */
	public int height;                           /**< for image objects only - image height */
	public int bits_pix;                         /**< for image objects only - color depth */
	public int transp;                           /**< for image objects only - transparency */
	public int graphic_id;                       /**< SAN_ELEMENT_TYPE element type */
	public int line_width;                           /**< width of the line */
	public int line_style;                       /**< style of the line */
	public SANN_POINT[] freehnd;                     /* handles for line objects */
	public int rotation_angle;		       /* rotation angle for bitmap */	
	/**
	 * Both flags default to false until set.
	 */
	public boolean isXMLAnnotation=false;
	public boolean isSnowboundAnnotation=false;
	public Image bitmap;   //bitmap image
	public boolean isModified; //whether the bitmap was modified

	// fill color
	public Color fillColor;

	public int transParencyPercent;  // transparency percentage
	public Color lineColor;    // line color

	// the bitmap image is not written; it is null after deserialization
	private void writeObject(ObjectOutputStream out) throws IOException {
		Image b = bitmap;
		bitmap = null;
		try {
			out.defaultWriteObject();
		} finally {
			bitmap = b;
		}
	}

} /* GrathicStruct definition */
