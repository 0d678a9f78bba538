/*
 * Keeps a page's annotations as a doubly linked list of ANN_GRAPHIC_STRUCT nodes headed by
 * ann_fcs, and loads, edits, draws and saves them. Each reader detects its format from the first
 * four bytes and parses records. For each record it calls the SANN_set_* setters to load the
 * shared default colour, line and font fields, then SANN_add_object, which copies those defaults
 * into a new tail node, so the setters must run before each add. The list is drawn by draw_object
 * to AWT graphics or by draw_object_pdf into PDF content bytes, and written back as binary records
 * or XML. Mouse handlers share Org, Prev, Next, bTrack, action, graphic_num and graphic_id between
 * presses, drags and releases.
 */
package Snow;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.PopupMenu;
import java.io.Serializable;

import java.io.DataInputStream;
import java.awt.Color;
import java.util.Vector;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.awt.Rectangle;
import java.awt.Graphics2D;
import java.io.ByteArrayInputStream;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.Image;
import java.awt.Polygon;
import java.awt.Dimension;
import java.awt.Adjustable;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.BasicStroke;
import java.io.IOException;
import java.io.StringWriter;
import java.text.DateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
/**
 * Serializable, but p and popup are transient, so a deserialized instance has no popup host or
 * menu until do_popup_menu builds them again.
 */
public class SnowAnn implements Serializable { 
  /**
   * Menu labels shared by every instance; setPopupMenuStrings replaces them all at once. The copy,
   * cut and permissions labels start null, and do_popup_menu adds those items only when the label
   * is neither null nor empty.
   */
  public static String gCopyCommand = null;
  public static String gCutCommand = null;
  public static String gPermissionsCommand = null;
  public static String gMoveCommand = "Move";
  public static String gResizeCommand = "Resize";
  public static String gRotateCommand = "Rotate";
  public static String gDeleteCommand = "Delete";
  public static String gEditTextCommand = "Edit text";
  public static String gPropertiesCommand = "Properties";
  public static String gCancelCommand = "Cancel";
 
  /**
   * Graphic type ids stored in graphic_id. Most methods below test the literal numbers rather than
   * these names, so a change must be made in both places; typeNames lists them in the same order,
   * with index 0 as NONE.
   */
  public static final int SANN_FILLED_RECT = 1;
  public static final int SANN_HIGHLIGHT_RECT = 2;
  public static final int SANN_RECTANGLE = 3;
  public static final int SANN_LINE = 4;
  public static final int SANN_ELLIPSE = 5;
  public static final int SANN_FILLED_ELLIPSE = 6;
  public static final int SANN_FREEHAND = 7;
  public static final int SANN_BITMAP = 8;
  public static final int SANN_POSTIT = 9;
  public static final int SANN_POLYGON = 10;
  public static final int SANN_FILLED_POLYGON = 11;
  public static final int SANN_ARROW = 12;
  public static final int SANN_EDIT = 13;
  public static final int SANN_TRANSPARENT_BITMAP = 14;
  public static final int SANN_BUBBLE = 15;
  public static final int SANN_CLOUD_EDIT = 16;
  public static final int SANN_CUSTOM_STAMP = 17;
  public static final int SANN_CIRCLE = 18;
  /**
   * Menu command ids. The action field uses the literal values 9001 for a move and 9005 for a
   * resize, which equal IDM_SANN_MOVE and IDM_SANN_RESIZE.
   */
  public static final int IDM_SANN_EDIT = 9000;
  public static final int IDM_SANN_MOVE = 9001;
  public static final int IDM_SANN_DELETE = 9002;
  public static final int IDM_SANN_EXIT = 9003;
  public static final int IDM_SANN_OK = 9004;
  public static final int IDM_SANN_RESIZE = 9005;
 
  public static final int ANN_SOLID = 0;
  public static final int SANN_POINT_SIZE = 4;
  public static final int WM_LBUTTONDOWN = 0;

  /**
   * Refill size used by xml_read. The XML scanners allocate 10240-byte buffers, which equals this
   * value, so every refill fits the buffer it is given.
   */
  public static final int ANN_BUFF_SIZE = 10 * 1024;
  public static final int CLOUD_BUMPS = 5;
 
  public ANN_GRAPHIC_STRUCT fcs;
 
  /**
   * Default style fields. SANN_add_object copies them into every new node, so readers set them
   * through SANN_set_fcolor, SANN_set_bcolor, SANN_set_line_width, SANN_set_line_style and
   * SANN_set_font just before each add.
   */
  public int ann_fred;
  public int ann_fgreen;
  public int ann_fblue;
  public int ann_bred;
  public int ann_bgreen;
  public int ann_bblue;
  public int ann_line_width;
  public int ann_line_style;
  public int ann_cur_object_id;
  SANN_POINT ann_start_pt;
  SANN_POINT ann_end_pt;
  public String ann_font_name;
  public int ann_width;
  public int ann_height;
  /**
   * Crop rectangle in image pixels. The mapping methods divide by ann_crop_xe and ann_crop_ye as
   * extents, so both must be non-zero before any mapping; the constructor and the readers set them
   * to the page size.
   */
  public int ann_crop_xs;
  public int ann_crop_xe;
  public int ann_crop_ys;
  public int ann_crop_ye;
  public int ann_italic;
  public int ann_bold;
  public short ann_font_height;

  /**
   * Selects the font-size formula in sann_create_font: false scales by the larger page side, true
   * scales the stored height by the ratio of screen width to image width.
   */
  public boolean ann_use_exact_points = false;
  /**
   * Rotation for the next SANN_add_object only; the add uses it when rotationAngle is null and
   * then sets it back to 0.
   */
  public int ann_rotation_angle = 0;
  public SANN_RECT ann_rc;

  /**
   * Head of the annotation list; null means no annotations. Index arguments throughout the class
   * count nodes from this head, starting at 0.
   */
  public ANN_GRAPHIC_STRUCT ann_fcs; 

  /**
   * These flags only decide whether do_popup_menu adds the Properties and Edit text items.
   */
  public boolean EnableProperties = false;
  public boolean EnableEditText = false;
  /**
   * Cleared by ui_wm_endmove and read through annLinePainting().
   */
  private boolean annLinePainting = false;

  /**
   * Set by ann_auto_detect_fh when the FnAnno signature is seen, and written into the XML docMeta
   * section by SANN_write_ann_xml_document.
   */
  public boolean isFilenet = false;

 
  /**
   * Window-coordinate points shared by the mouse handlers. While drawing, Org is the press point
   * and Prev the last drag point; during a move, Prev and Next are the opposite corners of the
   * dragged frame; during a resize, Org and Prev are the frame corners and Next is the mouse.
   */
  public SANN_POINT Org   = new SANN_POINT();// original point
  public SANN_POINT Next  = new SANN_POINT();// next point
  public SANN_POINT Prev  = new SANN_POINT();// previous point

  /**
   * Tracking state, 0 when idle. While drawing lines or polygons it is the number of points stored
   * in point_array, during a move it is 1, and during a resize it holds the edge mask chosen in
   * ui_wm_lbuttondown (1 left, 2 right, 4 top, 8 bottom).
   */
  public int bTrack = 0;

  /**
   * 0 when idle, 9001 during a move and 9005 during a resize; ui_wm_lbuttondown, ui_wm_mousemove,
   * ui_wm_lbuttonup and SANN_display_annotations branch on it.
   */
  protected int action = 0;
  
  /**
   * Toggled by SANN_highlight_object, since each call draws the XOR frame again and so flips it on
   * or off.
   */
  int highlight = 0;
  /**
   * Re-entry guard for SANN_display_annotations; draw_edit_window also sets it while it moves an
   * editor window, so a repaint caused by that move draws nothing.
   */
  int in_ann_display = 0;

  /**
   * Index of the selected node in the list, or -1. graphic_id is instead the type of the object
   * the user is drawing, or -1 when no drawing tool is armed; ui_wm_lbuttonup sets it back to -1
   * after one object.
   */
  public int graphic_num = -1;
  public int graphic_id = -1;
 
  /**
   * Window-coordinate points gathered while drawing freehand lines and polygons; the constructor
   * fills it with 2000 objects so the handlers can write x and y directly.
   */
  SANN_POINT point_array[];
  /**
   * Component that hosts the popup menu; set by do_popup_menu and used to remove the menu later.
   */
  public transient Component  p;

  public transient PopupMenu  popup = null;
  /**
   * Scroll-bar mode passed to each EdithWnd. SANN_set_scrollbars stores it in reverse order.
   * Static, so one setting applies to every instance.
   */
  static int ann_scroll_bars = 1;

  /**
   * Scratch strings filled while parsing XML. They keep their last value between objects unless a
   * reader resets them, as read_xml_ann and read_fnx_ann do for the three colour fields.
   */
  public String pageWidth = "";
  public String pageHeight = "";
  public String annStartX = "";
  public String annStartY = "";
  public String annHeight = "";
  public String annWidth = "";
  public String annTransparent = "";
  public String annID = "";
  public String annType = "";
  public String annOrdinal = "";
  public String annDelete = ""; // true if the object is deleted.
  public String annDeleteDate = "";
  public String annDeleteUser = "";
  public String annModifyDate = "";
  public String annModifyUser = "";
  public String annCreateDate = "";
  public String annCreateUser = "";

  public String fontBold = "";
  public String fontColor = "";
  public String fontItalic = "";
  public String fontName = "";
  public String fontSize = "";
  public String fontStrike = "";
  public String fontUnderline = "";

  /**
   * NO_COLOR is the sentinel for an absent colour; read_xml_ann compares against it with
   * equalsIgnoreCase before parsing a value as hex.
   */
  public String lineColor = "NO_COLOR";
  public String lineStyle = "";
  public String lineTransparent = "";
  public String lineWidth = "";

  /**
   * Raw pointArray text from the XML; only getLineInfo and read_fnx_ann assign it.
   */
  public String pointArray = "";

  public String fillColor = "NO_COLOR";
  public String fillTransparent = "";

  public String textString = "";
  public String bitmapData = "";
  /**
   * When non-null, SANN_add_object parses this as the next object's rotation and then sets it back
   * to null, so it applies to one object only.
   */
  public String rotationAngle = null;
	/**
	 * Document id and name written into docMeta by SANN_write_ann_xml_document.
	 */
	public String annotatedFileName = "ANNOTATED_FILE_NAME";
	public String annotatedDocumentID = "DOC_ID";

	/**
	 * Page number written into pageMeta by SANN_write_ann_xml_page; callers set it before writing.
	 */
	public int pageNumber;

    public String modifyUser;

    public boolean deleted;
    private String deletedString = "false";
    public String deleteDate;
    public String deleteUser;
    public String createDate;
    public String createUser;

	private int totalPages;
	public boolean xmlannotations = true;

  /**
   * When true, text is held as two bytes per character, high byte first. Text readers widen
   * single-byte input to this form and sann_draw_text pairs the bytes back into characters.
   */
  public boolean double_byte = false;
	
	private static final String NO_COLOR = "NO_COLOR";


    /**
     * Indexed by graphic id, so element 12 is SANN_ARROW and element 0 stands for no type.
     */
    static String typeNames[] = { "NONE", "SANN_FILLED_RECT", "SANN_HIGHLIGHT_RECT", "SANN_RECTANGLE", "SANN_LINE", "SANN_ELLIPSE", "SANN_FILLED_ELLIPSE", "SANN_FREEHAND", "SANN_BITMAP", "SANN_POSTIT", "SANN_POLYGON", "SANN_FILLED_POLYGON", "SANN_ARROW", "SANN_EDIT", "SANN_TRANSPARENT_BITMAP", "SANN_BUBBLE", "SANN_CLOUD_EDIT", "SANN_CUSTOM_STAMP", "SANN_CIRCLE" };

    /**
     * The same opening tag that read_fnx_ann searches for to find each annotation block.
     */
    static final String pToken = "<FnAnno>";


  //constructor
  public SnowAnn(int width, int height) {
  	// 2000 point objects allocated up front; the drawing handlers index this array by bTrack.
  	point_array = new SANN_POINT[2000];
    for(int i = 0; i < 2000; i++){
    	point_array[i] = new SANN_POINT();
    }
    graphic_num 		= -1;
    graphic_id      = -1;
    ann_fcs     = null;

    // The crop covers the whole page at first, so the mapping methods treat the view as the full
    // image and keep its aspect ratio.
    SANN_set_croprect(0, 0, width, height );
    ann_width = width;
    ann_height = height;

    // foreground color
    ann_fred   = 255;
    // Defaults are a red foreground and a white background; the readers overwrite them before each
    // add.
    ann_fgreen = 0;
    ann_fblue  = 0;

    // background color
    ann_bred   = 255;
    ann_bgreen = 255;
    ann_bblue  = 255;
    ann_line_width = 1;
    ann_line_style = ANN_SOLID;

    ann_italic = 0;
    ann_bold   = 0;
    ann_font_height = 16;

    ann_fcs    = null;
    // The default font name is given to text objects until SANN_set_font changes it.
    ann_font_name = new String("Helvetica");

  }

  
  /**
   * Returns clipped graphics for a SnowScrollable container, otherwise the
   * container's own graphics.
   */
  public static Graphics getGraphics(Container c) {
    // Scrollable containers supply graphics already clipped to their view; every drawing and
    // rubber-band method in this class obtains its graphics through this method.
    return (c instanceof SnowScrollable) ? 
             ((SnowScrollable) c).getClippedGraphics() :
             c.getGraphics();
  }


  /**
   * Static, so all instances see the change at once. Copy, cut and permissions may be null or
   * empty to leave those items out of the menu.
   */
  public static void setPopupMenuStrings(String move, String resize, String rotate, String delete, 
                                         String edittext, String properties, String cancel, 
                                         String copy, String cut, String permissions) {
    gMoveCommand = move;
    gResizeCommand = resize;
    gRotateCommand = rotate;
    gDeleteCommand = delete;
    gEditTextCommand = edittext;
    gPropertiesCommand = properties;
    gCancelCommand = cancel; 
    
    gCopyCommand = copy;
    gCutCommand = cut;
    gPermissionsCommand = permissions;
  }

  public boolean annLinePainting() {
    return annLinePainting;
  }


  /**
   * Stores the page size only; existing objects are not moved. SANN_recalc_size is the method that
   * rescales them.
   */
  public int SANN_set_size(  int width,	int height ){
    ann_width = width;
    ann_height = height;
    return 0;
  }

  /**
   * Stores the modes in reverse: 0 becomes 3, 1 becomes 2, 2 becomes 1 and 3 becomes 0; any other
   * value leaves the setting unchanged. Always returns 0.
   */
  public int SANN_set_scrollbars(int on_off){
    if (on_off == 0)
      ann_scroll_bars = 3;
    else if (on_off == 1)
      ann_scroll_bars = 2;
    else if (on_off == 2)
      ann_scroll_bars = 1;
    else if (on_off == 3)
      ann_scroll_bars = 0;

    return 0;
  }
  
  /**
   * Multiplies by 200 and truncates toward zero; for example 1.5 gives 300 and 0.004 gives 0.
   */
  public int xml_inches_pixels(double inchcount) {
	  return (int) (inchcount * 200);
  }

  /**
   * Parses the bytes as a decimal integer after trim, which also drops trailing zero bytes, then
   * takes red from the low byte, green from the next and blue from the third. For example 65535
   * gives red 255, green 255, blue 0. Non-numeric text throws NumberFormatException out to the
   * caller.
   */
  public void xml_color(byte[] colorString, short[] red, short[] green, short[] blue) {
	  String color = new String(colorString);
	  int colorValue = (new Integer(color.trim())).intValue();
	  red[0] = (short) (colorValue & 0x000000FF);
	  green[0] = (short) ((colorValue >> 8) & 0x000000FF);
	  blue[0] = (short) ((colorValue >> 16) & 0x000000FF);
  }
  
  /**
   * Case-sensitive: only text starting with True counts, so true or TRUE give false.
   */
  public boolean xml_boolean(byte[] position) {
	  String tmp = new String(position);
	  return tmp.startsWith("True");
  }


  /**
   * Feeds one tag and its value into the graphic being built. F_ANNOTATEDID starts a fresh
   * graphic, most tags fill one field, F_POINTS keeps parsed points and their extents in the
   * count, maxX and maxY arrays between calls, and F_WIDTH finishes the graphic by computing its
   * rectangle, scaling freehand points and adding it to the list. Every key except F_ANNOTATEDID
   * writes into the graphic passed in, so an annotation's tags are expected to begin with
   * F_ANNOTATEDID.
   */
  public ANN_GRAPHIC_STRUCT xml_convert(ANN_GRAPHIC_STRUCT localGraphic, byte[] key, byte[] position, int pageNumber, int[] maxX, int[] maxY, int[] count, int[] freehndCount) {
	  // housekeeping variables
	  int					freehndCountLocal = count[0];
	  // Extents left by an earlier F_POINTS call; F_WIDTH divides by them to scale the points, and
	  // count[0], read just above, gives how many points to scale.
	  int                         maxXLocal             = maxX[0];
	  int                         maxYLocal             = maxY[0];
	  byte[]                      tmpBytes              = new byte[16];
	  int                         tmpByteNo             = 0;
	  int                         i                     = 0;
	  short[]                     red                   = new short[1];
	  short[]                     green                 = new short[1];
	  short[]                     blue                  = new short[1];
	  ANN_GRAPHIC_STRUCT          returnGraphic         = localGraphic;

	  // Keys are matched with startsWith, so where one key is a prefix of another the longer one
	  // must be tested first; F_TEXT_BACKMODE comes before F_TEXT below so it is not taken as
	  // text.
	  String keyString = new String(key);
    String positionString = new String(position);



	  if (keyString.startsWith("F_ANNOTATEDID")) {
		  // make a new one!
		  returnGraphic = new ANN_GRAPHIC_STRUCT();
		  returnGraphic.rc        = new SANN_RECT();
		  returnGraphic.rc.left   = 0;
		  returnGraphic.rc.right  = 0;
		  returnGraphic.rc.top    = 0;
		  returnGraphic.rc.bottom = 0;

		  returnGraphic.text                       = null;
		  returnGraphic.data_size                  = 0;
		  returnGraphic.fhmem                      = 0;
		  returnGraphic.rotation_angle             = 0;
		  returnGraphic.hmem                       = 0;
		  returnGraphic.thmem                      = 0;
		  // -1 marks that no image handle belongs to this graphic.
		  returnGraphic.imghandle                  = -1; // means no bitmap yet
		  returnGraphic.italic                     = 0;
		  returnGraphic.bold                       = 0;
		  returnGraphic.font_height                = 16;
		  returnGraphic.fred                       = 255;
		  returnGraphic.fgreen                     = 0;
		  returnGraphic.fblue                      = 0;
		  returnGraphic.bred                       = 255;
		  returnGraphic.bgreen                     = 255;
		  returnGraphic.bblue                      = 255;
		  returnGraphic.width                      = 0;
		  returnGraphic.height                     = 0;
		  returnGraphic.bits_pix                   = 1;
		  returnGraphic.transp                     = 0;
		  returnGraphic.graphic_id                 = -1;
		  returnGraphic.line_width                 = 1;
		  returnGraphic.edit_hwnd                  = null;
		  returnGraphic.line_style                 = 0;
		  returnGraphic.font_name                  = new String("Helvetica");
	  } else if (keyString.startsWith("F_ARROWHEAD_SIZE")) {
        // ignored
	  } else if (keyString.startsWith("F_BACKCOLOR")) {
		  // Background colour only. The foreground is set by F_BRUSHCOLOR, F_FORECOLOR and
		  // F_LINE_COLOR alike, so whichever of them comes last wins.
		  xml_color(position, red, green, blue);
		  returnGraphic.bred = red[0];
		  returnGraphic.bgreen = green[0];
		  returnGraphic.bblue = blue[0];
	  } else if ((keyString.startsWith("F_BORDER_BACKMODE")) ||
				 (keyString.startsWith("F_BORDER_COLOR")) ||
				 (keyString.startsWith("F_BORDER_STYLE")) ||
				 (keyString.startsWith("F_BORDER_WIDTH"))) {
        // ignored
	  } else if (keyString.startsWith("F_BRUSHCOLOR")) {
		  xml_color(position, red, green, blue);
		  returnGraphic.fred = red[0];
		  returnGraphic.fgreen = green[0];
		  returnGraphic.fblue = blue[0];
	  } else if (keyString.startsWith("F_CLASSNAME")) {
		  // Class names map to graphic ids: Arrow 12, Highlight 2 with transparency, Stamp and
		  // StickyNote 9, Text 13, Pen 7. StickyNote also sets a yellow background. Custom, and
		  // any name not listed, leaves the id at -1 so F_WIDTH skips adding it.
		  if (positionString.startsWith("Arrow")) {
			  returnGraphic.graphic_id = 12;
		  } else if (positionString.startsWith("Highlight")) {
			  returnGraphic.graphic_id = 2;
			  returnGraphic.transp = 1;
		  } else if (positionString.startsWith("Stamp")) {
			  returnGraphic.graphic_id = 9;
		  } else if (positionString.startsWith("Text")) {
			  returnGraphic.graphic_id = 13;
		  } else if (positionString.startsWith("Pen")) {
			  returnGraphic.graphic_id = 7;
		  } else if (positionString.startsWith("StickyNote")) {
			  returnGraphic.graphic_id = 9;
			  returnGraphic.bred = 255;
			  returnGraphic.bgreen = 255;
			  returnGraphic.bblue = 0;
		  } else if (positionString.startsWith("Custom")) {
			  // currently we're not supporting these!
			  returnGraphic.graphic_id = -1;
		  }
	  } else if (keyString.startsWith("F_CUSTOM_BYTES")) {
		  // ignored
	  } else if (keyString.startsWith("F_FONT_BOLD")) {
		  if (false == xml_boolean(position)) {
			  // Stores 400 or 800 as the bold value; SANN_set_font later copies it into the node
			  // unchanged.
			  returnGraphic.bold = 400;
		  } else {
			  returnGraphic.bold = 800;
		  }
	  } else if (keyString.startsWith("F_FONT_ITALIC")) {
		  if (xml_boolean(position)) {
			  returnGraphic.italic = 1;
		  } else {
			  returnGraphic.italic = 0;
		  }
	  } else if (keyString.startsWith("F_FONT_NAME")) {
		  // Trimmed, which also drops the trailing zero bytes of the value buffer.
		  returnGraphic.font_name = positionString.trim();
	  } else if (keyString.startsWith("F_FONT_SIZE")) {
		  // Parsed as an integer; a value such as 12.5 throws NumberFormatException.
		  returnGraphic.font_height = (new Integer(positionString.trim())).intValue();
	  } else if (keyString.startsWith("F_FONT_STRIKETHROUGH")) {
        // ignored
	  } else if (keyString.startsWith("F_FONT_UNDERLINE")) {
        // ignored
	  } else if (keyString.startsWith("F_FORECOLOR")) {
		  xml_color(position, red, green, blue);
		  returnGraphic.fred = red[0];
		  returnGraphic.fgreen = green[0];
		  returnGraphic.fblue = blue[0];
	  } else if (keyString.startsWith("F_HASBORDER")) {
		  // ignored
	  } else if (keyString.startsWith("F_HEIGHT")) {
		  // Inches become pixels; for example 2.0 gives 400. F_HEIGHT must arrive before F_WIDTH,
		  // which uses it to set the bottom edge.
		  Float t = new Float(positionString.trim());
		  int inchcount = xml_inches_pixels(t.doubleValue());
		  returnGraphic.height = inchcount;
	  } else if (keyString.startsWith("F_LEFT")) {
		  Float t = new Float(positionString.trim());
		  int inchcount = xml_inches_pixels(t.doubleValue());
		  returnGraphic.rc.left = inchcount;
	  } else if (keyString.startsWith("F_LINE_BACKMODE")) {
		  // ignored
	  } else if (keyString.startsWith("F_LINE_COLOR")) {
		  xml_color(position, red, green, blue);
		  returnGraphic.fred = red[0];
		  returnGraphic.fgreen = green[0];
		  returnGraphic.fblue = blue[0];
	  } else if (keyString.startsWith("F_LINE_END_X")) {
		  // Line end points fill the rectangle directly, which is what arrows use, since F_TOP and
		  // F_WIDTH leave an arrow's rectangle alone.
		  Float t = new Float(positionString.trim());
		  int inchcount = xml_inches_pixels(t.doubleValue());
		  returnGraphic.rc.right = inchcount;
	  } else if (keyString.startsWith("F_LINE_END_Y")) {
		  Float t = new Float(positionString.trim());
		  int inchcount = xml_inches_pixels(t.doubleValue());
		  returnGraphic.rc.bottom = inchcount;
	  } else if (keyString.startsWith("F_LINE_START_X")) {
		  Float t = new Float(positionString.trim());
		  int inchcount = xml_inches_pixels(t.doubleValue());
		  returnGraphic.rc.left = inchcount;
	  } else if (keyString.startsWith("F_LINE_START_Y")) {
		  Float t = new Float(positionString.trim());
		  int inchcount = xml_inches_pixels(t.doubleValue());
		  returnGraphic.rc.top = inchcount;
	  } else if (keyString.startsWith("F_LINE_STYLE")) {
		  // Every style value, including 0, is stored as solid.
		  int i2 = (new Integer(positionString.trim())).intValue();
		  switch (i2) {
		  case 0: {
			  returnGraphic.line_style = 0; // solid
			  break;
		  }
		  default: {
			  returnGraphic.line_style = 0; // solid
			  break;
		  }
		  }
	  } else if (keyString.startsWith("F_LINE_WIDTH")) {
		  returnGraphic.line_width = (new Integer(positionString.trim())).intValue();
	  } else if (keyString.startsWith("F_MULTIPAGETIFFPAGENUMBER")) {
		  // ignored
	  } else if (keyString.startsWith("F_ORDINAL")) {
		// ignored
	  }else if (keyString.startsWith("F_PAGENUMBER")) {
		  //value (1 = first page, 2 = second page, etc);
		  
		  if (new Integer(positionString.trim()).intValue()-1 > pageNumber) {
			  // the page number for this graphic is greater than the 
			  // the page we're looking for so the graphic doesn't belong here!
				  return returnGraphic;
		  }
	  } else if (keyString.startsWith("F_POINTS")) {
		  // turn the position into a series of points
		        SANN_POINT	tmpArray[] = new SANN_POINT[128];
				// Values are read as comma-separated numbers taken in pairs, x then y, up to the
				// first zero byte. For example 10,20,30,40 gives points (10,20) and (30,40), with
				// maxX 30 and maxY 40.
				int pointsCount   = 0;
				int points        = 0;
				maxXLocal         = 0;
				maxYLocal         = 0;

				while (points < position.length && 0 != position[points])  {
					// The point array starts at 128 entries and doubles when full, copying the
					// points read so far.
					if (pointsCount == tmpArray.length) {
						SANN_POINT grown[] = new SANN_POINT[tmpArray.length * 2];
						System.arraycopy(tmpArray, 0, grown, 0, pointsCount);
						tmpArray = grown;
					}
					tmpArray[pointsCount] = new SANN_POINT();

					tmpByteNo             = 0;
					for (i = 0; i < 16; i++) {
						tmpBytes[i] = 0;
					}
					// Byte 44 is an ASCII comma. Digits past the sixteenth are dropped so tmpBytes
					// cannot overflow; an empty x value throws NumberFormatException.
					while (points < position.length && 0 != position[points] && 44 != position[points]) {
						if (tmpByteNo < tmpBytes.length) {
							tmpBytes[tmpByteNo++] = position[points];
						}
						points++;
					}

					tmpArray[pointsCount].x = (new Integer((new String(tmpBytes)).trim())).intValue();
					if (maxXLocal < tmpArray[pointsCount].x) {
						maxXLocal = tmpArray[pointsCount].x;
					}

					// Step past the comma between x and y.
					points++;
					tmpByteNo  = 0;
					for (i = 0; i < 16; i++) {
						tmpBytes[i] = 0;
					}
					while (points < position.length && 0 != position[points] && 44 != position[points]) {
						if (tmpByteNo < tmpBytes.length) {
							tmpBytes[tmpByteNo++] = position[points];
						}
						points++;
					}
					// A missing y value at the end of the data becomes 0 instead of failing.
					if (0 == tmpByteNo) {
						tmpArray[pointsCount].y = 0;
					} else {
						tmpArray[pointsCount].y = (new Integer((new String(tmpBytes)).trim())).intValue();
					}
					if (maxYLocal < tmpArray[pointsCount].y) {
						maxYLocal = tmpArray[pointsCount].y;
					}

					// Step past the comma that ends the pair, ready for the next x.
					points++;
					pointsCount++;
				}
			// Results go back through the arrays so the later F_WIDTH call can scale them.
			returnGraphic.freehnd = tmpArray;
			count[0] = pointsCount;
			maxX[0] = maxXLocal;
			maxY[0] = maxYLocal;
		  
	  } else if (keyString.startsWith("F_ROTATION")) {
        // ignored
	  } else if (keyString.startsWith("F_TEXT_BACKMODE")) {
		  // ignored
	  } else if (keyString.startsWith("F_TEXT")) {
		  // Copies up to the first zero character. read_xml_file always leaves a zero in its
		  // 512-byte value buffer, so indexOf finds one. The copy gets its own terminating zero
		  // and data_size excludes it.
		  int i2 = positionString.indexOf(0);
		  returnGraphic.text = new byte[i2 + 1];
		  System.arraycopy(positionString.getBytes(), 0, returnGraphic.text, 0, i2);
		  returnGraphic.text[i2] = 0;
		  returnGraphic.data_size = i2;
	  } else if (keyString.startsWith("F_TOP")) {
        // Arrows take their top from F_LINE_START_Y, so F_TOP is ignored for them.
        if (SANN_ARROW != returnGraphic.graphic_id) {
			Float t = new Float(positionString.trim());
			int inchcount = xml_inches_pixels(t.doubleValue());
			returnGraphic.rc.top = inchcount;
		}
	  } else if (keyString.startsWith("F_WIDTH")) {
		  // F_WIDTH ends the annotation. Non-arrow rectangles are built from left and top plus the
		  // width and the height read earlier; for example left 200 and width 400 give right 600.
		  Float t = new Float(positionString.trim());
		  int inchcount = xml_inches_pixels(t.doubleValue());
		  returnGraphic.width = inchcount;
		  if (SANN_ARROW != returnGraphic.graphic_id) {
			  returnGraphic.rc.right = returnGraphic.rc.left + returnGraphic.width;
			  returnGraphic.rc.bottom = returnGraphic.rc.top + returnGraphic.height;
		  }
		  if (SANN_FREEHAND == returnGraphic.graphic_id) {
			// scale the freehand points into the graphic's rectangle
			SANN_POINT[] tmpPoints = returnGraphic.freehnd;
			// Freehand points are stored relative to their own extents and are mapped into the
			// rectangle: x becomes left plus x times width over maxX, rounded. For example with
			// left 200, width 400 and maxX 100, a point at 50 becomes 400.
			float deltaX = (float)returnGraphic.width/(float)maxXLocal;
			float deltaY = (float)returnGraphic.height/(float)maxYLocal;
			for (i = 0; i < freehndCountLocal; i++) {
				tmpPoints[i].x = returnGraphic.rc.left + (int)(0.5+(tmpPoints[i].x*deltaX));
				tmpPoints[i].y = returnGraphic.rc.top + (int)(0.5+(tmpPoints[i].y*deltaY));				
			}
			// Four bytes per point is the data_size convention that SANN_add_object divides back
			// into a point count.
			returnGraphic.data_size = freehndCountLocal*4;
		  }
		  // Clear the point state so the next annotation starts empty.
		  count[0] = 0;
		  maxX[0] = 0;
		  maxY[0] = 0;

		  // The setters load the shared defaults that SANN_add_object copies, so they must run
		  // before the add.
		  if (-1 != returnGraphic.graphic_id) {
			  SANN_set_fcolor(returnGraphic.fred, returnGraphic.fgreen, returnGraphic.fblue);
			  SANN_set_bcolor(returnGraphic.bred, returnGraphic.bgreen, returnGraphic.bblue);
			  SANN_set_line_width(returnGraphic.line_width);
			  SANN_set_line_style(returnGraphic.line_style);
			  SANN_set_font(returnGraphic.font_name, returnGraphic.italic, returnGraphic.bold, returnGraphic.font_height);
			  
			  SANN_add_object(returnGraphic.graphic_id, returnGraphic.rc,
							  returnGraphic.text, returnGraphic.freehnd,
							  returnGraphic.data_size);
		  }
	  }
	  
	  freehndCount[0] = 0;
	  return returnGraphic;
  }

  /**
   * Walks next links from the head; 0 for an empty list.
   */
  public int SANN_count_objects()
  {
	  ANN_GRAPHIC_STRUCT g;
	  int annotations = 0;
	  g = this.ann_fcs;
	  while (g != null)
	  {
		  annotations++;
		  g = g.next;
	  }
	  return annotations;
  }
 
  /**
   * Advances currentIndex by one byte within a buffered stream. When the index reaches nextIndex,
   * the count from the last read, a short count means the stream was exhausted and 1 is returned;
   * a full count triggers a zeroed refill of ANN_BUFF_SIZE bytes and the index restarts at 0. For
   * example after a first read of 300 bytes, 1 is returned when the index reaches 300. The buffer
   * must hold at least ANN_BUFF_SIZE bytes.
   */
  public int xml_read(ByteSource stream, byte xmlAnnotation[], 
			  int[] currentIndex, int[] nextIndex) 
  {
		int done = 0;
		
		currentIndex[0]++;
		if (currentIndex[0] == nextIndex[0]) {
			// if we got less than we intended then we're done
			if (nextIndex[0] < ANN_BUFF_SIZE) {
				done = 1;
			}
			else {
				int i = 0;
				for (i = 0; i < ANN_BUFF_SIZE; i++) {
					xmlAnnotation[i] = 0;
				}
				
				nextIndex[0] = stream.read(xmlAnnotation, 0, ANN_BUFF_SIZE);
				currentIndex[0] = 0;
			}
		}


		return done;
  }

	/*XML Functions*/
	public int xml_find_page(MultiSourceReader reader,int pn)
	{
		// Scans from the start of the source to find where page pn begins. For each '<' it reads
		// the tag name up to '>' into cdesc, skips spaces, tabs and line breaks, then reads the
		// text up to the next '<' into cdesc_value. offset counts every byte consumed, so it is an
		// absolute file position even though pos wraps at each refill.
		int[] pos = new int[1];
		int[] buffer_len = new int[1];
		int gateway,offset;
		offset = 0;
		gateway = 0;
		int dx;
		int temp;
		int done = 0;
		int found = 0;
		// Longer names and values are cut to 63 and 511 bytes; the extra bytes are still consumed.
		byte[] cdesc = new byte[64];
		byte[] cdesc_value = new byte[512];
		int gate;

		pos[0] = 0;
		buffer_len[0] = 0;
		temp = 0;

		byte[] buffer = new byte[10240];
		for (int i =0;i < 10240;i++)
		buffer[i] = 0;
		// Scanning always starts at the beginning of the source.
		reader.seek(0,0);
		buffer_len[0] = reader.read(buffer,0,10240);

		while(0 == done)
		{
			switch(buffer[pos[0]])
			{
			case 60:	// <
				gateway = xml_read(reader,buffer,pos,buffer_len);
				offset++;
				gate = 0;
				while((0 == gateway) && (62 != buffer[pos[0]]))
				{
					if(gate < cdesc.length - 1)
						cdesc[gate++] = buffer[pos[0]];
					gateway = xml_read(reader,buffer,pos,buffer_len);
					offset++;
				}
				// startsWith below only looks at the start of the string, so bytes left after this
				// zero by a longer earlier name do not matter.
				cdesc[gate] = 0;
				done = xml_read(reader,buffer,pos,buffer_len);
				offset++;
				while((0 == done && 32 == buffer[pos[0]]) || 9 ==buffer[pos[0]]
																		|| 10 == buffer[pos[0]] || 13 == buffer[pos[0]])
				{
					done = xml_read(reader,buffer,pos,buffer_len);
					offset++;
				}
				gate =0;
				for (dx = 0; dx < 512; dx++)
				cdesc_value[dx] = 0;
				while((0 == done) && (60 != buffer[pos[0]] ))
				{
					if(gate < cdesc_value.length - 1)
						cdesc_value[gate] = buffer[pos[0]];
					done = xml_read(reader,buffer,pos,buffer_len);
					offset++;
					gate++;
				}
				cdesc_value[Math.min(gate, cdesc_value.length - 1)] = 0;
				String s = new String(cdesc);
				String s1 = new String(cdesc_value);
				// offset here is the position of the '<' that follows the ClassDescription text,
				// which becomes the start position returned for this annotation.
				if(s.startsWith("ClassDescription"))
					temp = offset;	// remember where the current annotation starts
				else if(0 < gate && s.startsWith("F_PAGENUMBER"))
				{            
					// Page numbers in the file are 1-based.
					int gate2 = new Integer(s1.trim()).intValue() - 1;
					// pn is 0-based, so pn 0 matches F_PAGENUMBER 1. An equal page ends the scan
					// with the last ClassDescription position; a later page ends it with -11,
					// since pages are taken to be in order.
					if(pn == gate2)
					{
						done = 1;
						found = 1;
					}
					else if(pn < gate2)
					{
						done = 1;
						temp = -11;
					}
				}
				break;
			default:
				done = xml_read(reader,buffer,pos,buffer_len);
				offset++;
				break;
			}
		}

		// Reaching the end without a match gives -28, while -11 is kept when a later page was seen
		// first. A match returns the recorded file position.
		if(0 == found && -11 != temp)
		temp = -28;

		return temp;
	}

	/**
	 * Loads the annotations of page pn from the tag stream. xml_find_page gives the file position
	 * of the page's first annotation, reading restarts there, and each tag with a non-empty value
	 * goes to xml_convert, which threads the graphic under construction through its return value.
	 * Negative results from xml_find_page are returned after closing the reader.
	 */
	public int read_xml_file(MultiSourceReader reader,int pn)
	{
		// gateway is the loop flag; gateway2, gateway3 and gateway4 carry maxX, maxY and the point
		// count from one xml_convert call to the next.
		int[] gateway = new int[1];
		int[] gateway2 = new int[1];
		int[] gateway3 = new int[1];
		int[] gateway4 = new int[1];
		int[] pos = new int[1];
		int[] temp = new int[1];
		int gate;
		int dx;

		byte[] cdesc = new byte[64];
		byte[] cdesc_value = new byte[512];

		Object obj = null;
		ANN_GRAPHIC_STRUCT struct = null;

		pos[0] = 0;
		temp[0] = 0;
		gateway2[0] =0;
		gateway3[0] = 0;
		gateway4[0] = 0;

		gate = xml_find_page(reader,pn);

		if(0 > gate)
		{
			temp[0] = gate;
			reader.close();
			return temp[0];
		}
		else
		{
			pos[0] = gate;
		}
		byte[] buffer = new byte[10240];
		for (int i =0;i < 10240;i++)
		buffer[i] = 0;
		// Positions the reader at the page's first annotation; pos is reset next because it now
		// indexes the fresh buffer.
		reader.seek(pos[0],0);
		temp[0] = reader.read(buffer,0,10240);

		pos[0] = 0;

		gate = 0;
		dx = 0;
		gateway[0] = 0;
		while(0 == gateway[0])
		{
			switch(buffer[pos[0]])
			{
			case 60:	// <
				gateway[0] = xml_read(reader,buffer,pos,temp);
				dx = 0;
				while((0 == gateway[0]) && (62 != buffer[pos[0]]))
				{
					if(dx < cdesc.length - 1)
						cdesc[dx++] = buffer[pos[0]];
					gateway[0] = xml_read(reader,buffer,pos,temp);
				}
				cdesc[dx] = 0;
				gateway[0] = xml_read(reader,buffer,pos,temp);					   
				while((0 == gateway[0] && 32 == buffer[pos[0]]) || 9 ==buffer[pos[0]]
																		|| 10 == buffer[pos[0]] || 13 == buffer[pos[0]])
				gateway[0] = xml_read(reader,buffer,pos,temp);
				gate =0;
				for (dx = 0; dx < 512; dx++)
				cdesc_value[dx] = 0;
				while((0 == gateway[0]) && (60 != buffer[pos[0]] ))
				{
					if(gate < cdesc_value.length - 1)
						cdesc_value[gate] = buffer[pos[0]];
					gateway[0] = xml_read(reader,buffer,pos,temp);
					gate++;
				}
				cdesc_value[Math.min(gate, cdesc_value.length - 1)] = 0;
				// Tags with no text, such as closing tags, are not passed on.
				if(0 < gate)
				{
					struct = xml_convert(struct, cdesc, cdesc_value, pn, gateway2, gateway3, gateway4, gateway);
				}
				break;
			default:
				gateway[0] = xml_read(reader,buffer,pos,temp);
				break;
			}
		}
		// Reading runs until xml_read reports the end of the stream.
		reader.close();
		return 0;
	}

	/**
	   Reads the annotation source in to memory.

	   @param sourcename A string naming the source of the annotation.
	   @return the result of the matching reader, -1 for an unknown format
	   or -2 if the source cannot be opened
	*/
	public int SANN_read_ann(String sourcename)
	{

		// Opened in mode 0 to read a named source; a negative status afterwards means the open
		// failed and -2 is returned.
		MultiSourceReader fd = new MultiSourceReader();
		int page = 0;

		fd.open(sourcename,0);

		if(fd.status < 0)
			  return -2;

		/* Check type of the annotation. */
		int vmf_ann_file_type = ann_auto_detect_fh(fd);
		if (vmf_ann_file_type == 1)
			vmf_ann_file_type = read_ann(fd, 0);	/* binary annotation file */
		else if (vmf_ann_file_type == 2)
			vmf_ann_file_type = read_xml_ann(fd, 0);/* XML annotation file */ 
		else if(vmf_ann_file_type == 3)
			vmf_ann_file_type = read_fnx_ann(fd, 0);	/* Filenet file */

		fd.close();
		return vmf_ann_file_type;
	}

	public int SANN_read_ann(String sourcename,int pnum)
	{

		MultiSourceReader fd = new MultiSourceReader();
		int page = 0;

		fd.open(sourcename,0);

		if(fd.status < 0)
			  return -2;

		/* Check type of the annotation. */
		int vmf_ann_file_type = ann_auto_detect_fh(fd);
		// read_ann's results are 0 or negative, so the separate tests for 2 and 3 that follow
		// never start a second reader after it.
		if (vmf_ann_file_type == 1)
			vmf_ann_file_type = read_ann(fd, pnum);	/* binary annotation file */

		if (vmf_ann_file_type == 2)
			vmf_ann_file_type = read_xml_ann(fd, pnum);/* XML annotation file */ 
		else if(vmf_ann_file_type == 3)
			vmf_ann_file_type = read_fnx_ann(fd, pnum);	/* Filenet file */

		fd.close();
		return vmf_ann_file_type;
	}

	/**
	   Reads an annotation source from a stream into memory.

	@param ds A DataInputStream pointing to the annotation file.
	@return the result of the matching reader, -1 for an unknown format
	or -2 if the source cannot be opened
	*/
	public int SANN_read_ann(DataInputStream ds,int pnum)
	{

		MultiSourceReader fd = new MultiSourceReader();
		int page = 0;

		// Same detection and dispatch as the name-based overloads, reading from the given stream;
		// the reader is closed here after the chosen reader returns.
		fd.open(ds,0);

		if(fd.status < 0)
			  return -2;
		/* Check type of the annotation. */
		int vmf_ann_file_type = ann_auto_detect_fh(fd);
		if (vmf_ann_file_type == 1)
			vmf_ann_file_type = read_ann(fd, pnum);	/* binary annotation file */
		else if (vmf_ann_file_type == 2)
			vmf_ann_file_type = read_xml_ann(fd, pnum);/* XML annotation file */ 
		else if(vmf_ann_file_type == 3)
			vmf_ann_file_type = read_fnx_ann(fd, pnum);	/* Filenet file */

		fd.close();
		return vmf_ann_file_type;
	}

	public int SANN_read_ann_stream(String sourcename)
	{

		MultiSourceReader fd = new MultiSourceReader();

		// Mode 4 is used by the stream variants; otherwise they match SANN_read_ann.
		fd.open(sourcename,4);

		if(fd.status < 0)
			  return -2;
		/* Check type of the annotation. */
		int vmf_ann_file_type = ann_auto_detect_fh(fd);
		if (vmf_ann_file_type == 1)
			vmf_ann_file_type = read_ann(fd, 0);	/* binary annotation file */
		else if (vmf_ann_file_type == 2)
			vmf_ann_file_type = read_xml_ann(fd, 0);/* XML annotation file */ 
		else if(vmf_ann_file_type == 3)
			vmf_ann_file_type = read_fnx_ann(fd, 0);	/* Filenet file */

		fd.close();
		return vmf_ann_file_type;
	}

	public int SANN_read_ann_stream(String sourcename,int pnum)
	{	
		MultiSourceReader fd = new MultiSourceReader();

		fd.open(sourcename,4);

		if(fd.status < 0)
			  return -2;
		/* Check type of the annotation. */
		int vmf_ann_file_type = ann_auto_detect_fh(fd);
		if (vmf_ann_file_type == 1)
			vmf_ann_file_type = read_ann(fd, pnum);	/* binary annotation file */
		else if (vmf_ann_file_type == 2)
			vmf_ann_file_type = read_xml_ann(fd, pnum);/* XML annotation file */ 
		else if(vmf_ann_file_type == 3)
			vmf_ann_file_type = read_fnx_ann(fd, pnum);	/* Filenet file */

		fd.close();
		return vmf_ann_file_type;
	}

	/**
	 * Reads the first four bytes, seeks back to the start so the chosen reader sees the whole
	 * source, and compares them with fixed signatures. The binary signature and four zero bytes
	 * both give 1; the two XML openings give 2; the FnAnno opening gives 3 and sets isFilenet.
	 * isFilenet is cleared first, so it reflects only the latest detection.
	 */
	private int ann_auto_detect_fh(MultiSourceReader rh)
	{
		byte[] fh_ann = {83, 65, 78, 78};		// "SANN"
		byte[] fh_ann_beta = {0, 0, 0, 0};
		byte[] fh_xml = {60, 63, 120, 109};		// "<?xm"
		byte[] fh_xml_filenet = {60, 70, 110, 65};	// "<FnA"
		byte[] fh_newxml_filenet = {60, 100, 111, 99};	// "<doc"
		int rc = -1;
		byte[] temp = new byte[4];
		isFilenet = false;
		for(int b = 0;b<4;b++)
		temp[b] = rh.readByte();
		rh.seek(0,0);
		
		if(temp[0] == fh_ann[0] && 
			  temp[1] == fh_ann[1] &&
			  temp[2] == fh_ann[2] &&
			  temp[3] == fh_ann[3])
		return 1;
		else if(temp[0] == fh_ann_beta[0] && 
			  temp[1] == fh_ann_beta[1] &&
			  temp[2] == fh_ann_beta[2] &&
			  temp[3] == fh_ann_beta[3])
		return 1;
		else if(temp[0] == fh_xml[0] && 
			  temp[1] == fh_xml[1] &&
			  temp[2] == fh_xml[2] &&
			  temp[3] == fh_xml[3])
		return 2;
		else if(temp[0] == fh_xml_filenet[0] && 
			  temp[1] == fh_xml_filenet[1] &&
			  temp[2] == fh_xml_filenet[2] &&
			  temp[3] == fh_xml_filenet[3])
		{
		isFilenet = true;
		return 3;
		}
		else if(temp[0] == fh_newxml_filenet[0] && 
			  temp[1] == fh_newxml_filenet[1] &&
			  temp[2] == fh_newxml_filenet[2] &&
			  temp[3] == fh_newxml_filenet[3])
		{
		return 2;
		}
		else
		{
		rc = -1;
		return rc;
		}
	}

	/**
	 * Seeks 27 bytes past the current position, reads 14 bytes and returns 1 when the first 13
	 * match a fixed byte table, else 0. The position is not restored, so it ends 41 bytes further
	 * on.
	 */
	private int ann_auto_detect_snowbound_xml(MultiSourceReader fd)
	{
		/*
		  Checks an xml file to see whether it carries the vendor's
		  own namespace string or is something else.
		*/
		int rc = 0;
		byte[] temp = new byte[14];
		fd.seek(27,1);
		for(int b = 0;b<14;b++)
		temp[b] = fd.readByte();
		if(temp[0] == 115 &&
			  temp[1] == 110 &&
			  temp[2] == 111 &&
			  temp[3] == 119 &&
			  temp[4] == 98 &&
			  temp[5] == 111 &&
			  temp[6] == 117 &&
			  temp[7] == 110 &&
			  temp[8] == 100 &&
			  temp[9] == 46 &&
			  temp[10] == 99 &&
			  temp[11] == 111 &&
			  temp[12] == 109)
		{
		rc = 1;
		}
		return rc;		
	}
    
    /**
     * Reads the binary record format. After an optional page seek it reads a 24-byte file header,
     * then one record per object, each opened by the same four-byte signature, until another
     * marker appears. The existing list is discarded first. Returns 0 after the final marker, -11
     * when the page cannot be found, and -12 for a bad record or a short read.
     */
    private int read_ann(MultiSourceReader in, int page) {
      
      ANN_FILEHEADER fh;
      ANN_GRAPHIC_STRUCT gs;
      // Any selection or armed drawing tool referred to the old list, so both are cleared.
      graphic_num=-1; //Reset ann current graphic number
      graphic_id=-1;
      
      if (page==0){
      }else{
         // page is 0-based: page 0 starts at the beginning and page 2 skips two complete pages.
         if (this.seek_ann_page(in,page)!=0) return -11;   
      }


      int i;
      byte data[];
      SANN_RECT rc;

      // Scratch buffer for decoded points, which limits point objects to 2000 points each.
      SANN_POINT points[] = new SANN_POINT [2000]; //Store multi points data
      //Create array of objects
      for (i=0;i<points.length;i++)
	points[i] = new SANN_POINT();


      //Read the file header

      fh = new ANN_FILEHEADER();
        
      fh.sig = new byte[4];
      in.readBytes(fh.sig, 0 , 4);
              
      fh.width = in.readInt();
      fh.height = in.readInt();
      fh.xdpi = in.readInt();
      fh.ydpi = in.readInt();
      fh.extra_size = in.readInt();

      // Header integers are converted with Endian.convert after reading; write_ann writes them
      // through ByteConverter.fromInt.
      fh.width = Endian.convert (fh.width);
      fh.height = Endian.convert (fh.height);
      fh.xdpi = Endian.convert (fh.xdpi);
      fh.ydpi = Endian.convert (fh.ydpi);
      fh.extra_size = Endian.convert (fh.extra_size);

      // An XML opening here hands the same reader to read_xml_file.
      if (fh.sig[0]=='<' && fh.sig[1]=='?' && (fh.sig[2]=='x' || fh.sig[2]=='X') && (fh.sig[3]=='m' || fh.sig[3]=='M')) {
        return read_xml_file(in,page);
      }

      // The && chain is true only when every one of the four bytes differs from its place in the
      // signature, so a header of four zero bytes, which ann_auto_detect_fh also accepts, reaches
      // read_acc_file.
      if (fh.sig[0]!='S' && fh.sig[1]!='A' && fh.sig[2]!='N' && fh.sig[3]!='N'){
        return read_acc_file(in); //Try to read the acc format
      }


       // From here the file header carries the binary signature; the list and defaults are reset
       // and the page size comes from the header.
       ann_fcs = null; //No object yet!
       ann_crop_xs=0;
       ann_crop_ys=0;
       ann_width=fh.width;
       ann_height=fh.height;
       ann_crop_xe=ann_width;
       ann_crop_ye=ann_height;
       ann_fred=255;
       ann_fgreen=0;
       ann_fblue=0;
       ann_bred=255;
       ann_bgreen=255;
       ann_bblue=255;
       ann_line_width=1;
       ann_line_style=0;
       ann_italic=0;
       // Bold defaults to 1 for this format, where the other readers use 0.
       ann_bold=1;

       SANN_set_croprect(0,0,ann_width,ann_height);

       // Skips the extra data that write_ann stores after the header.
       if (fh.extra_size!=0){
	 in.seek(fh.extra_size, 1);
       }

       // Reads the first object's marker; the loop below runs while it equals the signature.
       i=in.readBytes(fh.sig, 0 , 4);


      //Start object reading

      gs = new ANN_GRAPHIC_STRUCT();
      // One structure is reused for every record; SANN_add_object copies what it needs from the
      // arguments.
      gs.rotation_angle=0;
      gs.rc = new SANN_RECT();

      while (fh.sig[0]=='S' && fh.sig[1]=='A' && fh.sig[2]=='N' && fh.sig[3]=='N'){

	// Record layout mirrors write_ann: 8 filler bytes, four 16-bit rectangle values, 4 more filler
	// bytes, six integers, a 48-byte font name and seventeen 16-bit fields, followed by data_size
	// bytes of data.
	in.seek( 4+4, 1); //Skip 8 bytes

        gs.rc.left=Endian.convert(in.readWord());
   	gs.rc.top=Endian.convert(in.readWord());
        gs.rc.right=Endian.convert(in.readWord());
        gs.rc.bottom=Endian.convert(in.readWord());

        in.seek( 4, 1); //Skip 4 bytes

	//Read graphic structure
        gs.data_size=in.readInt();
        // data_size is stored twice; the second copy is the one kept.
        gs.data_size=in.readInt();
        gs.rotation_angle=in.readInt();
	gs.hmem=in.readInt();
	gs.thmem=in.readInt();
        gs.imghandle=in.readInt();

        gs.data_size=Endian.convert(gs.data_size);
	gs.rotation_angle=Endian.convert(gs.rotation_angle);
        gs.hmem=Endian.convert(gs.hmem);
	gs.thmem=Endian.convert(gs.thmem);
        gs.imghandle=Endian.convert(gs.imghandle);

      // Stored in the default rotation so SANN_add_object gives it to this object.
      this.ann_rotation_angle=gs.rotation_angle;
      byte man[] = new byte[48];

	  in.readBytes(man, 0, 48);

      //Font name is zero terminated
      String gsfontname="";
      int xj=0;
      // Stops at the first zero byte or after 48 bytes; each byte becomes one char.
      while (xj<man.length && (char)man[xj]!=0){
       gsfontname = gsfontname+String.valueOf((char)man[xj]);
       xj++;
      }

      gs.font_name=gsfontname;

      Object data_stream = null;

      gs.italic=Endian.convert(in.readWord());
      gs.bold=Endian.convert(in.readWord());
      gs.font_height=Endian.convert(in.readWord());
      // A negative stored height is made positive.
      if (gs.font_height<0)
        gs.font_height=-gs.font_height;
      gs.fred=Endian.convert(in.readWord());
      gs.fgreen=Endian.convert(in.readWord());
      gs.fblue=Endian.convert(in.readWord());
      gs.bred=Endian.convert(in.readWord());
      gs.bgreen=Endian.convert(in.readWord());
      gs.bblue=Endian.convert(in.readWord());
      gs.width=Endian.convert(in.readWord());
      gs.height=Endian.convert(in.readWord());
      gs.bits_pix=Endian.convert(in.readWord());
      gs.transp=Endian.convert(in.readWord());
      gs.graphic_id=Endian.convert(in.readWord());
      gs.line_width=Endian.convert(in.readWord());
      gs.line_style=Endian.convert(in.readWord());

      // A negative size, or a point object with more points than the 2000-entry buffer, ends the
      // read with -12 before any data is read.
      if (gs.data_size<0 ||
          ((gs.graphic_id==7 ||
            gs.graphic_id==10 ||
            gs.graphic_id==11
           ) && gs.data_size/4>points.length)) {
        in.close();
        return -12;
      }

      if (gs.data_size!=0){
         data = new byte[gs.data_size];

		 in.readBytes(data, 0, gs.data_size);

         //Widen each byte to two bytes
         if ((gs.graphic_id==13 || gs.graphic_id==9 || gs.graphic_id==16) && this.double_byte)
         {
           // Text objects are widened when the instance is in double-byte mode: each stored byte
           // becomes a zero byte followed by that byte, so AB becomes 0, A, 0, B and data_size
           // doubles.
           byte data_old[] = data;
           data = new byte[gs.data_size*2];
           for (int i2=0;i2<gs.data_size;i2++)
           {
             data[i2*2]=0;
             data[i2*2+1]=data_old[i2];
           }

           gs.data_size=gs.data_size*2;
         }

         // Point objects hold data_size/4 points, each as two little-endian 16-bit values.
         if (gs.graphic_id==7 ||
             gs.graphic_id==10 ||
             gs.graphic_id==11
            ) this.ann_data_to_points(data,0,points,gs.data_size/4);
      }else data = null;

      // The rectangle is copied so the shared gs structure can be overwritten by the next record.
      rc = new SANN_RECT();
      rc.right=gs.rc.right;
      rc.left=gs.rc.left;
      rc.top=gs.rc.top;
      rc.bottom=gs.rc.bottom;
      
      //Create the object
      this.SANN_set_fcolor(gs.fred,gs.fgreen,gs.fblue);
      this.SANN_set_bcolor(gs.bred,gs.bgreen,gs.bblue);
      this.SANN_set_line_width(gs.line_width);
      this.SANN_set_line_style(gs.line_style);
      this.SANN_set_font(gs.font_name,gs.italic,gs.bold,gs.font_height);
      // Called after the setters above, since SANN_add_object copies the defaults they set.
      this.SANN_add_object(gs.graphic_id,rc,data,points,gs.data_size);

      if (gs.data_size!=0) {
        gs.data_size=0;
        data = null;
      }

      //Read next header
      fh.sig[0] = (byte)0x58; //not "SANN"
      // The first byte was set to a non-signature value just before this read, so a short read
      // cannot leave the old marker in place and repeat the loop.
      i=in.readBytes(fh.sig, 0 , 4);

      // Fewer than 4 bytes means the data ended without a closing marker, reported as -12.
      if (i!=4) {
        in.close();
      	return -12;	
      }
      
      }

      in.close();
	return 0;
    }

// Reads the XML annotations of the given page and adds each one as an annotation object
private int read_xml_ann(MultiSourceReader file_ptr, int page_no)
                            {
                            String temp_string;
                            String temp_string2;
                            String temp_string3;
                            String doubleByteFlag;
                            byte[] file_buff;
                            byte[] data;
                            Vector annPage;
                            Vector annObject;
                            Vector docRoot;
                            String metaData;
                            String annBody;
                            String tempXML;
                            int ret=0;
                            int doubleByte=0;
                            ANN_GRAPHIC_STRUCT ann_struct;
                            SANN_RECT rc = null;
                            SANN_POINT[] points = null;
                            int ix, bindex;

                            data=null;
                            ann_struct=null;
                            file_buff=new byte[file_ptr.length];
                            temp_string="";
                            temp_string2="";
                            temp_string3="";

                            file_ptr.read(file_buff, 0, file_ptr.length);

                            try	{
                                // Get the document root object first
                                temp_string=new String(file_buff);

                                docRoot = SnowXMLParser.getXMLTagValue(temp_string, "docPages");
                                temp_string = ((XMLNode)docRoot.elementAt(0)).getChildXML();
                                annPage = SnowXMLParser.breakupPages(temp_string);

                                if(temp_string.length()!=0)
                                    {
                                    for(ix=0; ix<annPage.size(); ix++) // Loop thru all pages
                                        {
                                        tempXML = (String)annPage.elementAt(ix);
                                        temp_string = ((XMLNode)SnowXMLParser.getXMLTagValue(tempXML, "pageNumber").elementAt(0)).getChildXML();
                                        temp_string2 = ((XMLNode)SnowXMLParser.getXMLTagValue(tempXML, "pageWidth").elementAt(0)).getChildXML();
                                        temp_string3 = ((XMLNode)SnowXMLParser.getXMLTagValue(tempXML, "pageHeight").elementAt(0)).getChildXML();
                                        try
                                            {
                                            // Optional tag; a missing one throws and is ignored
                                            doubleByte=0;
                                            doubleByteFlag = ((XMLNode)SnowXMLParser.getXMLTagValue(tempXML, "doubleByte").elementAt(0)).getChildXML();
                                            }
                                        catch(Exception e)
                                            {
                                            doubleByteFlag=null;
                                            }

                                        if(doubleByteFlag != null)
                                            {
                                            if(doubleByteFlag.equals("true"))
                                                {
                                                double_byte=true;
                                                doubleByte=1;
                                                } // end if
                                            } // end if

                                        if(Integer.parseInt(temp_string)==page_no)
                                            {
                                            annObject = SnowXMLParser.getXMLTagValue(tempXML, "annObject");

                                            for(bindex=0; bindex<annObject.size(); bindex++) // Loop thru all ann under this page
                                                {
                                                ann_struct = new ANN_GRAPHIC_STRUCT();
                                                ann_struct.rc =  new SANN_RECT();
                                                // First find out about meta data as there
                                                // is no point continuing without it.
                                                // If we are able to parse it then it is a
                                                // valid annotation
                                                lineColor="NO_COLOR";
                                                fillColor="NO_COLOR";
                                                fontColor="NO_COLOR";
                                                annBody = ((XMLNode)annObject.elementAt(bindex)).getChildXML();

                                                metaData = ((XMLNode)SnowXMLParser.getXMLTagValue(annBody, "annMeta").elementAt(0)).getChildXML();
                                                ret = getAnnotationObjectData(annBody);
                                                // Start coordinates of the annotation
                                                annStartX = ((XMLNode)SnowXMLParser.getXMLTagValue(annBody, "annStartX").elementAt(0)).getChildXML();
                                                annStartY = ((XMLNode)SnowXMLParser.getXMLTagValue(annBody, "annStartY").elementAt(0)).getChildXML();
                                                annHeight = ((XMLNode)SnowXMLParser.getXMLTagValue(annBody, "annHeight").elementAt(0)).getChildXML();
                                                annWidth  = ((XMLNode)SnowXMLParser.getXMLTagValue(annBody, "annWidth").elementAt(0)).getChildXML();

                                                if(SnowXMLParser.getXMLTagValue(annBody, "annTransparent").size() > 0)
                                                    annTransparent = ((XMLNode)SnowXMLParser.getXMLTagValue(annBody, "annTransparent").elementAt(0)).getChildXML();
                                                // The font info used by the annotation
                                                ret = getFontInfo(annBody);
                                                // Line colour and line width info
                                                ret = getLineInfo(annBody);
                                                if(SnowXMLParser.getXMLTagValue(annBody, "fillColor").size() > 0)
                                                    fillColor = ((XMLNode)SnowXMLParser.getXMLTagValue(annBody, "fillColor").elementAt(0)).getChildXML();
                                                // Fill transparency flag
                                                if(SnowXMLParser.getXMLTagValue(annBody, "fillTransparent").size() > 0)
                                                    fillTransparent = ((XMLNode)SnowXMLParser.getXMLTagValue(annBody, "fillTransparent").elementAt(0)).getChildXML();
                                                // Text string used by the annotation
                                                if(SnowXMLParser.getXMLTagValue(annBody, "textString").size() > 0)
                                                    {
                                                    textString = ((XMLNode)SnowXMLParser.getXMLTagValue(annBody, "textString").elementAt(0)).getChildXML();
                                                    textString = SnowXMLWriter.decodeFromXML(textString);
                                                    }
                                                // Rotation angle
                                                if(SnowXMLParser.getXMLTagValue(annBody, "rotationAngle").size() > 0)
                                                    rotationAngle = ((XMLNode)SnowXMLParser.getXMLTagValue(annBody, "rotationAngle").elementAt(0)).getChildXML();
                                                // Gather all necessary page properties for later use
                                                ann_width = Integer.parseInt(temp_string2);
                                                ann_height = Integer.parseInt(temp_string3);

                                                if(pointArray.length() > 0)
                                                    {
                                                    // points array used with this annotation
                                                    points = getPoints(pointArray);
                                                    ann_struct.data_size = (points.length)*4;
                                                    }
                                                else
                                                    {
                                                    data = null;
                                                    }
                                                // Enter values into ann structure
                                                // First figure out what type of annotation this is
                                                // Next set all the necessary graphic parms
                                                // based on the annotation type

                                                if(annType.equalsIgnoreCase("Rectangle") == true)
                                                    {
                                                    if(fillColor.equalsIgnoreCase("NO_COLOR") && !lineColor.equalsIgnoreCase("NO_COLOR"))// Rectangle only
                                                        ann_struct.graphic_id = 3;
                                                    if(!fillColor.equalsIgnoreCase("NO_COLOR") && fillTransparent.equalsIgnoreCase("TRUE")) // Filled Transparent rectangle only
                                                        ann_struct.graphic_id = 2;
                                                    if(!fillColor.equalsIgnoreCase("NO_COLOR") && fillTransparent.equalsIgnoreCase("FALSE")) // Filled rectangle only
                                                        ann_struct.graphic_id = 1;
                                                    }
                                                else if(annType.equalsIgnoreCase("Ellipse") == true)
                                                    {
                                                    if(!fillColor.equalsIgnoreCase("NO_COLOR") && lineColor.equalsIgnoreCase("NO_COLOR"))// Filled ellipse only
                                                        ann_struct.graphic_id = 6;
                                                    if(fillColor.equalsIgnoreCase("NO_COLOR") && !lineColor.equalsIgnoreCase("NO_COLOR")) // Ellipse only
                                                        ann_struct.graphic_id = 5;
                                                    }
                                                else if(annType.equalsIgnoreCase("Polygon") == true)
                                                    {
                                                    if(fillColor.equalsIgnoreCase("NO_COLOR") && !lineColor.equalsIgnoreCase("NO_COLOR")) // Outline polygon
                                                        ann_struct.graphic_id = 10;
                                                    else
                                                        ann_struct.graphic_id = 11;
                                                    }
                                                else if(annType.equalsIgnoreCase("Line") == true) // Line only
                                                    {
                                                    if(points.length>2)
                                                        ann_struct.graphic_id = 7;
                                                    else
                                                        ann_struct.graphic_id = 4;
                                                    }
                                                else
                                                    {
                                                    ann_struct.graphic_id=getAnnTypeInteger(annType);
                                                    }
                                                ann_struct.height=Integer.parseInt(annHeight);
                                                ann_struct.width=Integer.parseInt(annWidth);
                                                if(rotationAngle == null)
													ann_struct.rotation_angle=0;
                                                else
													ann_struct.rotation_angle=Integer.parseInt(rotationAngle);

                                                ann_struct.rc.right=(Integer.parseInt(annWidth)+Integer.parseInt(annStartX));
                                                ann_struct.rc.left=(Integer.parseInt(annStartX));
                                                ann_struct.rc.top=(Integer.parseInt(annStartY));
                                                ann_struct.rc.bottom=(Integer.parseInt(annHeight)+Integer.parseInt(annStartY));
                                                // Now fill the colors
                                                Color c,fg=Color.white;

                                                if(ann_struct.graphic_id!=1 && ann_struct.graphic_id!=2 && ann_struct.graphic_id!=6 && ann_struct.graphic_id!=11 && ann_struct.graphic_id!=18)
                                                    {
                                                    if(lineColor.equals(""))
                                                        {
                                                        c=Color.red;
                                                        } else if(lineColor.equals("NO_COLOR"))
                                                        {
                                                        c=Color.red;
                                                        }
                                                    else
                                                        c=new Color(Integer.parseInt(lineColor, 16));
                                                    }
                                                else c=new Color(Integer.parseInt(fillColor, 16));

                                                if(ann_struct.graphic_id==9)
                                                    {
                                                    fg=new Color(Integer.parseInt(fontColor, 16));
                                                    ann_struct.fred=fg.getRed();
                                                    ann_struct.fgreen=fg.getGreen();
                                                    ann_struct.fblue=fg.getBlue();

                                                    fg=new Color(Integer.parseInt(fillColor, 16));
                                                    ann_struct.bred=fg.getRed();
                                                    ann_struct.bgreen=fg.getGreen();
                                                    ann_struct.bblue=fg.getBlue();
                                                    }

                                                if(ann_struct.graphic_id==13)
                                                    {
                                                    fg=new Color(Integer.parseInt(fontColor, 16));
                                                    ann_struct.fred=fg.getRed();
                                                    ann_struct.fgreen=fg.getGreen();
                                                    ann_struct.fblue=fg.getBlue();

                                                    fg=Color.white;
                                                    if(!fillColor.equals("NO_COLOR")) fg=new Color(Integer.parseInt(fillColor, 16));
                                                    ann_struct.bred=fg.getRed();
                                                    ann_struct.bgreen=fg.getGreen();
                                                    ann_struct.bblue=fg.getBlue();
                                                    }

                                                if(ann_struct.graphic_id==16)
                                                    {
                                                    fg=new Color(Integer.parseInt(fontColor, 16));
                                                    ann_struct.fred=fg.getRed();
                                                    ann_struct.fgreen=fg.getGreen();
                                                    ann_struct.fblue=fg.getBlue();

                                                    fg=Color.white;
                                                    if(!fillColor.equals("NO_COLOR")) fg=new Color(Integer.parseInt(fillColor, 16));
                                                    ann_struct.bred=fg.getRed();
                                                    ann_struct.bgreen=fg.getGreen();
                                                    ann_struct.bblue=fg.getBlue();
                                                    }

                                                if(ann_struct.graphic_id!=9 && ann_struct.graphic_id!=13 && ann_struct.graphic_id!=16)
                                                    {
                                                    ann_struct.fred=c.getRed();
                                                    ann_struct.fgreen=c.getGreen();
                                                    ann_struct.fblue=c.getBlue();
                                                    }

                                                if(ann_struct.graphic_id==8 || ann_struct.graphic_id==14)
                                                    {
                                                    // Ids 8 and 14 require a Base64 bitmapData tag. data_size
                                                    // becomes the decoded byte count, replacing any
                                                    // point-based size.
                                                    data=Base64Processor.decode(((XMLNode)SnowXMLParser.getXMLTagValue(annBody, "bitmapData").elementAt(0)).getChildXML());
                                                    ann_struct.data_size=data.length;
                                                    }
                                                else if(ann_struct.graphic_id!=13 && ann_struct.graphic_id!=15 && ann_struct.graphic_id!=1 && ann_struct.graphic_id!=2 && ann_struct.graphic_id!=6 && ann_struct.graphic_id!=9 && ann_struct.graphic_id!=18)
                                                    {
                                                    ann_struct.line_style=0;
                                                    ann_struct.line_width=Integer.parseInt(lineWidth);
                                                    }
                                                if(ann_struct.graphic_id==13 || ann_struct.graphic_id==9 || ann_struct.graphic_id==16)
                                                    {
                                                    ann_struct.font_name=fontName;
                                                    ann_struct.font_height=Integer.parseInt(fontSize);

                                                    // Double byte text is stored Base64 encoded
                                                    if(doubleByte == 1)
                                                        {
                                                        ann_struct.text = Base64Processor.decode(textString);
                                                        data = ann_struct.text;
                                                        ann_struct.data_size = ann_struct.text.length;
                                                        }
                                                    // Plain text; widened to two bytes per character
                                                    // when the document is double byte
                                                    else
                                                        {
                                                        ann_struct.text = textString.getBytes();
                                                        data = ann_struct.text;
                                                        ann_struct.data_size = ann_struct.text.length;

                                                        // Precede every byte with 0x00
                                                        if(doubleByte == 0 && double_byte == true)
                                                            {
                                                            data = new byte[ann_struct.data_size*2];

                                                            for(int i=0; i<ann_struct.data_size; i++)
                                                                {
                                                                data[i*2]=0;
                                                                data[(i*2)+1]=ann_struct.text[i];
                                                                }

                                                            ann_struct.data_size=ann_struct.data_size*2;
                                                            } // end if
                                                        } // end if

                                                    ann_struct.edit_hwnd=null;
                                                    ann_struct.bold=getBoldStyle(fontBold);
                                                    ann_struct.italic=getItalicStyle(fontItalic);
                                                    }
                                                rc = new SANN_RECT();
                                                rc.right = ann_struct.rc.right;
                                                rc.left = ann_struct.rc.left;
                                                rc.top = ann_struct.rc.top;
                                                rc.bottom = ann_struct.rc.bottom;

                                                SANN_set_fcolor(ann_struct.fred, ann_struct.fgreen, ann_struct.fblue);
                                                SANN_set_bcolor(ann_struct.bred, ann_struct.bgreen, ann_struct.bblue);
                                                SANN_set_line_width(ann_struct.line_width);
                                                SANN_set_line_style(ann_struct.line_style);

                                                SANN_set_font(ann_struct.font_name, ann_struct.italic, ann_struct.bold, ann_struct.font_height);
                                                SANN_add_object(ann_struct.graphic_id, rc, data, points, ann_struct.data_size);
                                                } // end for
                                            } // end if
                                        } // end for
                                    } // end if
                                }
                            catch(Exception e)
                                {
                                e.printStackTrace();
                                }

                            return (ret);
                            }

    static int  pdfDecodeHex(byte[] hexS, int endOffset, int offset, byte[] binS, int unusedInt, int bP, int code, int[] buffBytes)
        {
        byte        ch;
        byte        ch2;
        byte        b;
        int    val;
        int    i;
        int dBS;

        dBS = bP;

        nextByte:
        while (true)
            {
            // Stop once the output position reaches the requested limit
            if(((code >= 1) && (dBS >= code)) || (dBS >= binS.length - 1))
                {
                binS[dBS] = 0;
                if(buffBytes != null)
                    buffBytes[0] = offset;
                return(dBS - bP);
                }

            while((offset < endOffset) && ((ch = hexS[offset])!= '>'))
                {
                offset++;
                if ((ch != '\r') && (ch != '\n'))
                    {
                    val = PDFCommon.hexDigit(ch);

                    if (val < 0)
                        {
                        i = val;
                        return(i);
                        }

                    b = (byte)(val << 4);
                    while((offset < endOffset) && ((ch2 = hexS[offset])!= '>'))
                        {
                        offset++;
                        if ((ch2 != '\r') && (ch2 != '\n'))
                        {
                        val = PDFCommon.hexDigit(ch2);

                        if (val < 0)
                            {
                            i = val;
                            return(i);
                            }

                        b += (byte)val;

                        // Store only when (offset - 2) is not a multiple of 4
                        if((offset-2) % 4 != 0)
                            binS[dBS++] = b;
                        continue nextByte;
                        }
                        }

                    // No second digit follows
                    binS[dBS++] = b;
                    binS[dBS] = 0;
                    if(buffBytes != null)
                        buffBytes[0] = offset;
                    return(dBS - bP);
                    }
            } //End WHile

            binS[dBS] = 0;
            if(buffBytes != null)
                buffBytes[0] = offset;
            return(dBS - bP);
                }
        }

  private int read_fnx_ann(ByteSource fd, int desired_page)
  {
    byte[] buf = new byte[fd.length];
    XMLNode annoNode;
    int status = 0;
    String tempStr;
    XMLNode propDescNode;
    int top;
    int left;
    int width;
    int height;
    int multi_page_number;
    int page_number;
    String encodedTxt;
    int[] doneVal = new int[1];
    int[] bufIndex = new int[1];
    XMLNode pointArrayNode;
    StringTokenizer tokenizer;
    SANN_POINT[] points = null;
    SANN_POINT pt;
    ANN_GRAPHIC_STRUCT new_obj = null;
    SANN_RECT rect;
    int rotation_angle;
    String font_name;
    int italic;
    int bold;
    int justification;
    int line_style;
    int font_height;
    int line_width;
    int fred;
    int fgreen;
    int fblue;
    int bred;
    int bgreen;
    int bblue;
    int transparent;
    int i;
    int graphic_id;
    int data_size;
    byte[] text;
    int text_backmode;
    int is_stickynote = 0;
    int dpi = 96;
    int small_side;
    String objAttr;
    String attrSubstr;
    String attrValue;
    Color fg;
    Color bg;
    double start_x;
    double end_x;
    double start_y;
    double end_y;
    int arrowhead_size;
    int border;

    if (ann_width == 0 && ann_height == 0)
    {
      ann_width = 2550;
      ann_height = 3300;
    }
    small_side = (ann_width < ann_height ? ann_width : ann_height);
         if (small_side == 612) dpi = 72;
    else if (small_side == 816) dpi = 96;
    else if (small_side == 850) dpi = 100;
    else if (small_side == 1700) dpi = 200;
    else if (small_side == 2550) dpi = 300;
    else if (small_side > 3000) dpi = 600;
    else if (small_side < 720) dpi = 72;
    else if (small_side > 720 && small_side <= 832) dpi = 96;
    else if (small_side > 832 && small_side <= 900) dpi = 100;
    else if (small_side > 900 && small_side <= 2000) dpi = 200;
    else if (small_side > 2000 && small_side <= 3000) dpi = 300;
    else dpi = 200;
    
    fd.read(buf,0,fd.length);
    String fnx = new String(buf);
    int start_of_object = 0;
    int end_of_object = 1;
    // start reading in the xml and creating the objects
    try {
      while (start_of_object < fnx.length())
      {
        propDescNode = null;
        multi_page_number = 0;
        page_number = 0;
        left = 0;
        top = 0;
        width = 0;
        height = 0;
        fg = null;
        bg = null;
        start_x = 0.0;
        end_x = 0.0;

        new_obj = null;
        points = null;

        new_obj = new ANN_GRAPHIC_STRUCT();
        rect = new SANN_RECT();
        new_obj.rc = rect;

        lineColor = "NO_COLOR";
        fillColor = "NO_COLOR";
        fontColor = "NO_COLOR";
        annTransparent = "false";
        lineWidth = "1";

        new_obj.graphic_id = 0;
        new_obj.font_height = 12;
        
        tempStr = null;
        encodedTxt = null;
        points = null;
        pointArrayNode = null;
        annoNode = null;

        rotation_angle = 0;
        font_name = null;
        italic = 0;
        bold = 0;
        justification = 0;
        line_style = 0;
        font_height = 0;
        line_width = 0;
        fred = 0;
        fgreen = 0;
        fblue = 0;
        bred = 0;
        bgreen = 0;
        bblue = 0;
        transparent = 0;
        i = 0;
        graphic_id = 0;
        data_size = 0;
        text = null;
        text_backmode = 0;
        status = 0;

        int start_index = fnx.indexOf("<FnAnno>",start_of_object);
        if (start_index < 0 || start_index > fnx.length()) break;
        fnx = fnx.substring(start_index);
        start_of_object = 8;

        propDescNode = (XMLNode)SnowXMLParser.getXMLTagValue(fnx,"PropDesc").elementAt(0);
        if (propDescNode == null)
        {
          return -1;
        }
        Hashtable attrNodes = propDescNode.getAtttrbutes();
        Enumeration attrKeys = attrNodes.keys();
        while (attrKeys.hasMoreElements())
        {
          objAttr = (String)attrKeys.nextElement();
          attrSubstr = objAttr.trim();
          attrValue = ((String)attrNodes.get(objAttr)).replace('"',' ').trim();
          
          if (attrSubstr.equals("F_ANNOTATION_ID"))
            ;
          else if (attrSubstr.equals("F_BRUSHCOLOR"))
          {
            int rgb = Integer.parseInt(attrValue);
            bg = new Color(rgb);
          }
          else if (attrSubstr.equals("F_CLASSID"))
            ;
          else if (attrSubstr.equals("F_CLASSNAME"))
          {
            if (attrValue.equals("Text"))
              new_obj.graphic_id = 13;
            if (attrValue.equals("Arrow"))
              new_obj.graphic_id = 12;
            if (attrValue.equals("Highlight"))
              new_obj.graphic_id = 2;
            if (attrValue.equals("Pen"))
              new_obj.graphic_id = 7;
            if (attrValue.equals("Stamp"))
              new_obj.graphic_id = 13;
            if (attrValue.equals("StickyNote"))
            {
              new_obj.graphic_id = 9;
              new_obj.bred = 1;
              new_obj.bgreen = 1;
              new_obj.bblue = 0;
            }
          }
          else if (attrSubstr.equals("F_SUBCLASS"))
          {
            if (attrValue.equals("v1-Rectangle"))
              new_obj.graphic_id = 1;
            if (attrValue.equals("v1-Polygon"))	
              new_obj.graphic_id = 11;
            if (attrValue.equals("v1-Open Polygon"))
              new_obj.graphic_id = 10;
            if (attrValue.equals("v1-Highlight Polygon"))
              new_obj.graphic_id = 11;
            if (attrValue.equals("v1-Line"))
              new_obj.graphic_id = 4;
            if (attrValue.equals("v1-Oval"))	
              new_obj.graphic_id = 6;
          }
          else if (attrSubstr.equals("F_CREATOR"))
            ;
          else if (attrSubstr.equals("F_ENTRYDATE"))
            ;
          else if (attrSubstr.equals("F_HEIGHT"))
          {
            height = (int) Math.round(Double.parseDouble(attrValue) * dpi);
          }
          else if (attrSubstr.equals("F_WIDTH"))
          {
            width = (int) Math.round(Double.parseDouble(attrValue) * dpi);
          }
          else if (attrSubstr.equals("F_ID"))
            ;
          else if (attrSubstr.equals("F_LEFT"))
            rect.left = (int) Math.round(Double.parseDouble(attrValue) * dpi);
          else if (attrSubstr.equals("F_LINE_COLOR"))
          {
            int rgb = Integer.parseInt(attrValue);
            fg = new Color(rgb);
          }
          else if (attrSubstr.equals("F_LINE_WIDTH"))
          {
            SANN_set_line_style(0);
            new_obj.line_width = Integer.parseInt(attrValue);
          }
          else if (attrSubstr.equals("F_MODIFYDATE"))
            ;
          else if (attrSubstr.equals("F_MULTIPAGETIFFPAGENUMBER"))
            multi_page_number = Integer.parseInt(attrValue);
          else if (attrSubstr.equals("F_NAME"))
            ;
          else if (attrSubstr.equals("F_PAGENUMBER"))
            page_number = Integer.parseInt(attrValue);
          else if (attrSubstr.equals("F_TEXT_BACKMODE"))
            text_backmode = Integer.parseInt(attrValue);
          else if (attrSubstr.equals("F_TOP"))
            rect.top = (int) Math.round(Double.parseDouble(attrValue) * dpi);
          else if (attrSubstr.equals("F_ANNOTATEDID"))
            ;
          else if (attrSubstr.equals("F_LINE_BACKMODE"))
            ;
          else if (attrSubstr.equals("F_ARROWHEAD_SIZE"))
            arrowhead_size = (int) Math.round(Double.parseDouble(attrValue) * dpi);
          else if (attrSubstr.equals("F_LINE_START_Y"))
            start_y = (int) Math.round(Double.parseDouble(attrValue) * dpi);
          else if (attrSubstr.equals("F_LINE_START_X"))
            start_x = (int) Math.round(Double.parseDouble(attrValue) * dpi);
          else if (attrSubstr.equals("F_LINE_END_Y"))
            end_y = (int) Math.round(Double.parseDouble(attrValue) * dpi);
          else if (attrSubstr.equals("F_LINE_END_X"))
            end_x = (int) Math.round(Double.parseDouble(attrValue) * dpi);
          else if (attrSubstr.equals("F_LINE_STYLE"))
            ;
          else if (attrSubstr.equals("F_FONT_UNDERLINE"))
            ;
          else if (attrSubstr.equals("F_BORDER_WIDTH"))
            ;
          else if (attrSubstr.equals("F_BORDER_COLOR"))
            ;
          else if (attrSubstr.equals("F_BORDER_STYLE"))
            ;
          else if (attrSubstr.equals("F_FONT_ITALIC"))
            new_obj.italic = attrValue.equals("true") ? 1 : 0;
          else if (attrSubstr.equals("F_BACKCOLOR"))
          {
            int rgb = Integer.parseInt(attrValue);
            bg = new Color(rgb);
          }
          else if (attrSubstr.equals("F_FONT_SIZE"))
            new_obj.font_height = Math.round(Integer.parseInt(attrValue));
          else if (attrSubstr.equals("F_FONT_BOLD"))
            new_obj.bold = attrValue.equals("true") ? 1 : 0;
          else if (attrSubstr.equals("F_BORDER_BACKMODE"))
            ;
          else if (attrSubstr.equals("F_FORECOLOR"))
          {
            int rgb = Integer.parseInt(attrValue);
            fg = new Color(rgb);
          }
          else if (attrSubstr.equals("F_ROTATION"))
            new_obj.rotation_angle = Integer.parseInt(attrValue);
          else if (attrSubstr.equals("F_FONT_NAME"))
            new_obj.font_name = attrValue;
          else if (attrSubstr.equals("F_FONT_STRIKETHROUGH"))
            ;
          else if (attrSubstr.equals("F_HASBORDER"))
            border = 2;
          else if (attrSubstr.equals("F_BACKCOLOR"))
            ;
          else 
            System.out.println("FileNet annotation unknown attribute: " + attrSubstr);
        }
        page_number = multi_page_number == 0 ? page_number : multi_page_number;

        if (status < 0 || page_number != (desired_page+1)) continue;

        String annObject = propDescNode.getChildXML();
        
        SnowXMLParser.getXMLTagValue(annObject,"F_TEXT");
        encodedTxt = SnowXMLParser.getSingleValue(annObject,"F_TEXT");
        if (encodedTxt != null && encodedTxt.length() > 0)
        {
          tempStr = encodedTxt;
          byte[] buff = tempStr.getBytes();
          int txtsize = (int)(tempStr.length() / 4) + 1; // account for no null termination
          doneVal[0] = 0; // used for hex decoding
          bufIndex[0] = 0;
          new_obj.text = new byte[txtsize];
          pdfDecodeHex(buff, buff.length, 0, new_obj.text, new_obj.text.length, 0, txtsize, doneVal);
          new_obj.data_size = txtsize - 1;
        }
        
        pointArrayNode = (XMLNode)(SnowXMLParser.getXMLTagValue(annObject,"F_POINTS").elementAt(0));
        if (pointArrayNode != null)
        {
          pointArray = pointArrayNode.getChildXML();
          if (pointArray.length() > 0)
          {
            tokenizer = new StringTokenizer(pointArray," ");
            points = new SANN_POINT[tokenizer.countTokens() / 2];
            i = -1;
            while (tokenizer.hasMoreTokens())
            {
              i++;
              pt = new SANN_POINT();
              pt.x = Integer.parseInt(tokenizer.nextToken());
              pt.y = Integer.parseInt(tokenizer.nextToken());
              // pen points are relative to the annotation's top left corner
              if (new_obj.graphic_id == 7)
              {
                pt.x = pt.x + new_obj.rc.left;
                pt.y = pt.y + new_obj.rc.top;
              }
              points[i] = pt;
            }
            new_obj.data_size = points.length * 4;
          }
          else 
            points = null;
        }
        else
          points = null;
        if (width != 0) rect.right = rect.left + width;
        if (height != 0) rect.bottom = rect.top + height;
        rect = new SANN_RECT();
        rect.right = new_obj.rc.right;
        rect.left = new_obj.rc.left;
        rect.top = new_obj.rc.top;
        rect.bottom = new_obj.rc.bottom;
        SANN_set_fcolor(new_obj.fred,new_obj.fgreen,new_obj.fblue);
        SANN_set_bcolor(new_obj.bred,new_obj.bgreen,new_obj.bblue);
        SANN_set_line_width(new_obj.line_width);
        SANN_set_line_style(new_obj.line_style);
        SANN_set_font(new_obj.font_name,(int)new_obj.italic,(int)new_obj.bold,new_obj.font_height);
        is_stickynote = 0;
        // text with back mode 2 is drawn as a sticky note with swapped colors
        if (text_backmode == 2 && new_obj.graphic_id == 13 )
        {
          Color temp = fg;
          fg = bg;
          bg = temp;
          new_obj.graphic_id = 9;
          is_stickynote = 1;
        }
        switch(new_obj.graphic_id)
        {
          case 12: // arrow
            SANN_set_fcolor(fg.getBlue(),fg.getGreen(),fg.getRed());
            int temp = rect.top;
            rect.top = rect.bottom;
            rect.bottom = temp;
            rect.left = (int) Math.round(start_x);
            rect.right = (int) Math.round(end_x);
            break;
            
          case 4: // line
            {
              SANN_set_fcolor(fg.getBlue(),fg.getGreen(),fg.getRed());
              temp = rect.top;
              rect.top = rect.bottom;
              rect.bottom = temp;
            }
            break;
            
          case 5:
            rect.left -= width;
            rect.top -= height;
            SANN_set_fcolor(bg.getBlue(),bg.getGreen(),bg.getRed());
            break;
            
          case 13: // text
            SANN_set_fcolor(fg.getBlue(),fg.getGreen(),fg.getRed());
            SANN_set_bcolor(bg.getBlue(),bg.getGreen(),bg.getRed());
            SANN_set_font(new_obj.font_name,new_obj.italic,new_obj.bold,new_obj.font_height);
            break;
            
          case 9: // sticky note
            SANN_set_bcolor(fg.getBlue(),fg.getGreen(),fg.getRed());
            if (bg != null)
              SANN_set_fcolor(bg.getBlue(),bg.getGreen(),bg.getRed());
            SANN_set_font("Arial",new_obj.italic,new_obj.bold,new_obj.font_height);
            if (is_stickynote == 0)
            {
              rect.right = rect.left + 350;
              rect.bottom = rect.top + 250;
            }
            break;
            
          case 1: // rectangle
            if (bg == null)
            {
              SANN_set_fcolor(fg.getBlue(),fg.getGreen(),fg.getRed());
            }
            else
            {
              SANN_set_fcolor(bg.getBlue(),bg.getGreen(),bg.getRed());
            }
            break;
            
          case 6: // oval
            rect.left -= width;
            rect.top -= height;
            if (bg == null)
              SANN_set_bcolor(fg.getBlue(),fg.getGreen(),fg.getRed());
            else
              SANN_set_bcolor(bg.getBlue(),bg.getGreen(),bg.getRed());
            break;
            
          case 7: // pen
            SANN_set_fcolor(fg.getBlue(),fg.getGreen(),fg.getRed());
            break;
            
          case 10: // open polygon
            SANN_set_fcolor(fg.getBlue(),fg.getGreen(),fg.getRed());
            break;
            
          case 11: // polygon
            SANN_set_fcolor(bg.getBlue(),bg.getGreen(),bg.getRed());
            break;
            
          case 2: // highlight
            SANN_set_fcolor(255,255,0);
            break;
        }
        
        SANN_add_object(new_obj.graphic_id,rect,new_obj.text,points,new_obj.data_size);
        new_obj = null;
      }
    }
    catch (Exception ex) { ex.printStackTrace(); } // stop reading annotations on exception
    status = (start_of_object < 0 ? -1 : 0);
    return status;
  }

  // write the annotations of a file to a buffer.
  public int SANN_write_ann(
    String fileName,
    int buf_size,
    byte[] buf
  )
  {
    int returnStatus = 0;
    MultiSourceReader fd;
    fd = new MultiSourceReader();
    fd.open(fileName,2);
    if (fd.status < 0) return -2;
    returnStatus = write_ann(fd, buf_size, buf, 0);
    fd.close();
    return returnStatus;
  }

  // write the annotations as an xml document to a file.
  public int SANN_write_ann_xml(
    String fileName,
    int buf_size,
    byte[] buf
  )
  {
    int returnStatus = 0;
    ByteSource fd = null;
    try {
      fd = new ByteSource();
      fd.open(fileName,2);
      if (fd.status < 0) return -2;
  
      Writer writer = SANN_write_ann_xml_document(SANN_write_ann_xml_page(null)).getWriter();
      returnStatus = fd.write(writer.toString().getBytes(),0, writer.toString().getBytes().length);
    }
    catch (Exception ex) { ex.printStackTrace(); returnStatus = -38; }
    if (fd != null) fd.close();
    return returnStatus;
  }

  // write the annotations of a file to a buffer.
  public int SANN_write_ann(
    byte[] header,
    int buf_size, 
    byte[] buf
  )
  {
    int returnStatus = 0;
    MultiSourceReader fd = new MultiSourceReader();
    fd.readHeader(header,0,3);
    if (fd.status < 0) return -2;
    returnStatus = write_ann(fd, buf_size, buf, 0);
    fd.close();
    return returnStatus;
  }

  // write the annotations of a file to a buffer, page by page.
  public int SANN_write_ann_pages(
    String fileName,
    int buf_size,
    byte[] buf_array
  )
  {
    MultiSourceReader fd = new MultiSourceReader();
    int returnStatus = 0;
    if (fd.open(fileName,3) != -1)
    {
      if (fd.open(fileName,1) < 0) return -6;
    }
    else if (fd.open(fileName,2) < 0) return -6;
    returnStatus = write_ann(fd,buf_size,buf_array,1);
    fd.close();
    return returnStatus;
  }

  // write the annotations of a file to a buffer, page by page.
  public int SANN_write_ann_pages(
    byte[] fnxFile,
    int buf_size,
    byte[] buf_array
  )
  {
    int returnStatus = 0;
    MultiSourceReader fd = new MultiSourceReader();
    fd.readHeader(fnxFile,0,3);
    if (fd.status < 0) return -2;
    returnStatus = write_ann(fd, buf_size, buf_array, 1);
    fd.close();
    return returnStatus;
  }

	private int write_ann(MultiSourceReader mr, int extra_size, byte[] extra, int page)
	{
		mr.seek(0, 0);

		if (page != 0) this.seek_ann_page(mr, 0xffff);

		ANN_FILEHEADER fileheader = new ANN_FILEHEADER();
		fileheader.sig = new byte[4];

		fileheader.sig[0] = 'S';
		fileheader.sig[1] = 'A';
		fileheader.sig[2] = 'N';
		fileheader.sig[3] = 'N';

		fileheader.width = ann_width;
		fileheader.height = ann_height;
		fileheader.xdpi = 300;
		fileheader.ydpi = 300;
		fileheader.extra_size = extra_size;

		mr.write(fileheader.sig, 0, 4);
		mr.writeInt(ByteConverter.fromInt(fileheader.width));
		mr.writeInt(ByteConverter.fromInt(fileheader.height));
		mr.writeInt(ByteConverter.fromInt(fileheader.xdpi));
		mr.writeInt(ByteConverter.fromInt(fileheader.ydpi));
		mr.writeInt(ByteConverter.fromInt(fileheader.extra_size));
		if (mr.bytesWritten < 0)
		{
			mr.close();
			return -9;   // error writing to file
		}
		if (extra_size != 0)
		{
			mr.write(extra, 0, extra_size);  // write extra data
			if (mr.bytesWritten != extra_size)
			{
				mr.close();
				return -9;   // error writing to file
			}
		}
		ANN_GRAPHIC_STRUCT gs = this.ann_fcs;
		if(gs != null){
			gs.rc = this.ann_fcs.rc;
            do {
                mr.write(fileheader.sig, 0, 4);
                mr.seek(8, 1);

                mr.writeShort(ByteConverter.fromShort((short)(gs.rc.left)));
                mr.writeShort(ByteConverter.fromShort((short)(gs.rc.top)));
                mr.writeShort(ByteConverter.fromShort((short)(gs.rc.right)));
                mr.writeShort(ByteConverter.fromShort((short)(gs.rc.bottom)));

                mr.seek(4, 1);

                mr.writeInt(ByteConverter.fromInt(gs.data_size));
                mr.writeInt(ByteConverter.fromInt(gs.data_size));
                mr.writeInt(ByteConverter.fromInt(gs.rotation_angle));
                mr.writeInt(ByteConverter.fromInt(gs.hmem));
                mr.writeInt(ByteConverter.fromInt(gs.thmem));
                mr.writeInt(ByteConverter.fromInt(gs.imghandle));

                byte[] font_name = new byte[48];
				Object o = null;

				if (gs.font_name != null) gs.font_name.getBytes(0, gs.font_name.length(), font_name, 0);

				mr.write(font_name, 0, 48);

				mr.writeShort(ByteConverter.fromShort((short) gs.italic));
				mr.writeShort(ByteConverter.fromShort((short) gs.bold));
				mr.writeShort(ByteConverter.fromShort((short) gs.font_height));
				mr.writeShort(ByteConverter.fromShort((short) gs.fred));
				mr.writeShort(ByteConverter.fromShort((short) gs.fgreen));
				mr.writeShort(ByteConverter.fromShort((short) gs.fblue));
				mr.writeShort(ByteConverter.fromShort((short) gs.bred));
				mr.writeShort(ByteConverter.fromShort((short) gs.bgreen));
				mr.writeShort(ByteConverter.fromShort((short) gs.bblue));
				mr.writeShort(ByteConverter.fromShort((short) gs.width));
				mr.writeShort(ByteConverter.fromShort((short) gs.height));

				mr.writeShort(ByteConverter.fromShort((short) gs.bits_pix));
				mr.writeShort(ByteConverter.fromShort((short) gs.transp));
				mr.writeShort(ByteConverter.fromShort((short) gs.graphic_id));
				mr.writeShort(ByteConverter.fromShort((short) gs.line_width));
				mr.writeShort(ByteConverter.fromShort((short) gs.line_style));
				if(gs.data_size != 0){
					// point-based graphics store their coordinates, others their raw text/data
					if(gs.graphic_id == 7 || gs.graphic_id == 10 || gs.graphic_id == 11)
						for(int i = 0; i < gs.data_size/4; i++){
							mr.writeShort(ByteConverter.fromShort((short) gs.freehnd[i].x));
							mr.writeShort(ByteConverter.fromShort((short) gs.freehnd[i].y));
						}
					else
						mr.write(gs.text, 0, gs.data_size);
				}
				gs = gs.next;
			} while (gs != null);
		}

		fileheader.sig[0] = 'S';
		fileheader.sig[1] = 'E';
		fileheader.sig[2] = 'N';
		fileheader.sig[3] = 'D';
		mr.write(fileheader.sig, 0, 4);  // "SEND"
		if (mr.bytesWritten != 4)
		{
			mr.close();
			return -9;   // error writing to file
		}
		mr.close();
		return mr.length();
	}


  //add passed annotation to list
  public int SANN_add_object(int graphic_id,SANN_RECT rc,byte[] text,SANN_POINT[] freehnd,int data_size){
    int count=0;
    ANN_GRAPHIC_STRUCT fcs=this.ann_fcs;
    ANN_GRAPHIC_STRUCT ann_fcs;
    if(fcs !=null){
      //go to end of list
      while(fcs.next !=null){
        fcs=fcs.next;
        count++;
      }
      /* allocate memory for new handle*/
      fcs.next=new ANN_GRAPHIC_STRUCT();
      ann_fcs=fcs.next;
      count++;
    }
    else{
      ANN_GRAPHIC_STRUCT ann_fcs_new=new ANN_GRAPHIC_STRUCT();
      ann_fcs=ann_fcs_new;
      this.ann_fcs=ann_fcs_new;
    }
    /* initialize new annotation structure */
    ann_fcs.font_name=null;
    ann_fcs.next=null;
    //previous object is the old last one of the list (null for an empty list)
    ann_fcs.prev=fcs;
    ann_fcs.rc=new SANN_RECT();
    ann_fcs.rc.right=rc.right;
    ann_fcs.rc.left=rc.left;
    ann_fcs.rc.top=rc.top;
    ann_fcs.rc.bottom=rc.bottom;
    ann_fcs.graphic_id=graphic_id;
    /* copy annotation values set by user */
    ann_fcs.fred=ann_fred;
    ann_fcs.fgreen=ann_fgreen;
    ann_fcs.fblue=ann_fblue;
    ann_fcs.bred=ann_bred;
    ann_fcs.bgreen=ann_bgreen;
    ann_fcs.bblue=ann_bblue;
    ann_fcs.line_width=ann_line_width;
    ann_fcs.line_style=ann_line_style;
    ann_fcs.data_size=0;
    ann_fcs.italic=ann_italic;
    ann_fcs.bold=ann_bold;
    ann_fcs.font_height=ann_font_height;
    ann_fcs.thmem=0;
    if(rotationAngle !=null){
      ann_fcs.rotation_angle=Integer.parseInt(rotationAngle);
      rotationAngle=null;
    }
    else{
      ann_fcs.rotation_angle=ann_rotation_angle;
      ann_rotation_angle=0;
    }
    //reverse the bounding box coordinates of some annotation
    if(graphic_id==3 ||
        graphic_id==2 ||
        graphic_id==1 ||
        graphic_id==6 ||
        graphic_id==5 ||
        graphic_id==8 ||
        graphic_id==17 ||
        graphic_id==14 ){
      if(ann_fcs.rc.right<ann_fcs.rc.left){
        ann_fcs.rc.right=rc.left;
        ann_fcs.rc.left=rc.right;
      }
      if(ann_fcs.rc.top>ann_fcs.rc.bottom){
        ann_fcs.rc.top=rc.bottom;
        ann_fcs.rc.bottom=rc.top;
      }
    }
    if(graphic_id==9 ||
        graphic_id==13 ||
        graphic_id==15 ||
        graphic_id==16){
      //set up rectangle parameters
      if(ann_fcs.rc.right<ann_fcs.rc.left){
        ann_fcs.rc.right=rc.left;
        ann_fcs.rc.left=rc.right;
      }
      if(ann_fcs.rc.top>ann_fcs.rc.bottom){
        ann_fcs.rc.top=rc.bottom;
        ann_fcs.rc.bottom=rc.top;
      }
      ann_fcs.edit_hwnd=null;
      ann_fcs.data_size=data_size;
      ann_fcs.font_name=ann_font_name;
      if(text !=null){
        ann_fcs.text=new byte[data_size+1];
        //copy the data
        System.arraycopy(text, 0, ann_fcs.text, 0, data_size); 
        //zero terminate
        ann_fcs.text[ann_fcs.data_size]=0;
      }
      else{
        //no text - zero all data
        ann_fcs.text=null;
        ann_fcs.data_size=0;
      }
    }
    else if(graphic_id==7 ||
        graphic_id==10 ||
        graphic_id==11){
      ann_fcs.data_size=data_size;
      ann_fcs.freehnd=new SANN_POINT[(data_size/4)+100];
      //copy the data
      for(int i=0;i<(data_size/4);i++){
        ann_fcs.freehnd[i]=new SANN_POINT();
        ann_fcs.freehnd[i].x=freehnd[i].x;
        ann_fcs.freehnd[i].y=freehnd[i].y;
      }
      //calculate bounding rectangle
      ann_fcs.rc.left=ann_fcs.freehnd[0].x;
      ann_fcs.rc.right=ann_fcs.freehnd[0].x;
      ann_fcs.rc.top=ann_fcs.freehnd[0].y;
      ann_fcs.rc.bottom=ann_fcs.freehnd[0].y;
      for(int i=0;i<(data_size/4);i++){
        if(ann_fcs.freehnd[i].x<ann_fcs.rc.left)
          ann_fcs.rc.left=ann_fcs.freehnd[i].x;
        if(ann_fcs.freehnd[i].x>ann_fcs.rc.right)
          ann_fcs.rc.right=ann_fcs.freehnd[i].x;
        if(ann_fcs.freehnd[i].y<ann_fcs.rc.top)
          ann_fcs.rc.top=ann_fcs.freehnd[i].y;
        if(ann_fcs.freehnd[i].y>ann_fcs.rc.bottom)
          ann_fcs.rc.bottom=ann_fcs.freehnd[i].y;
      }
    }
    else if(graphic_id==8 ||
        graphic_id==14 ||
        graphic_id==17){
      if(text !=null){
        ann_fcs.data_size=data_size;
        ann_fcs.text=new byte[data_size+1];
        System.arraycopy(text, 0, ann_fcs.text, 0, data_size);
      }
    }
    return count;
  }
  /** delete object from list - handle given is index*/
  public int SANN_delete_object(int handle){
    int k;
    ANN_GRAPHIC_STRUCT ann_fcs=this.ann_fcs;
    /* check there are annotations to remove */
    if(ann_fcs==null)
      return -7;
    /* get reference for pointer to object to remove */
    for(k=0;ann_fcs !=null && k!=handle;k++){
      ann_fcs=ann_fcs.next;
      if(ann_fcs==null)
        return -7;
    }
    /* remove from list */
    if((ann_fcs.next !=null)&&(ann_fcs.prev==null)){
      //pointer to next object is current list handle
      ANN_GRAPHIC_STRUCT next=ann_fcs.next;
      this.ann_fcs=next;
      next.prev=null;
    }
    else if((ann_fcs.next==null)&&(ann_fcs.prev==null)){
      //list has only one object
      this.ann_fcs=null;
    }
    else if((ann_fcs.next==null)&&(ann_fcs.prev !=null)){
      //pointer to next object is null
      ann_fcs.prev.next=null;
    }
    else if((ann_fcs.next !=null)&&(ann_fcs.prev !=null)){
      //object was in middle of list
      ann_fcs.prev.next=ann_fcs.next;
      ann_fcs.next.prev=ann_fcs.prev;
    }
    /* strings of applicable annotations are released together with the removed object */
    if(ann_fcs.graphic_id==9 ||
        ann_fcs.graphic_id==13 ||
        ann_fcs.graphic_id==15){
    }
    else if(ann_fcs.graphic_id==16){
    }
    return 0;
  }//SANN_delete_object


  /** destroy all objects in list*/
  public int SANN_delete_all_objects(){
    int k=0;
    /* deactivate all objects */
    SANN_deactivate_all_objects();
    ANN_GRAPHIC_STRUCT ann_fcs=this.ann_fcs;
    /* check there are annotations to remove */
    if(ann_fcs==null)
      return -7;
    //always remove the first object of the list
    while(ann_fcs !=null){
      ANN_GRAPHIC_STRUCT next=ann_fcs.next;
      SANN_delete_object(k);
      ann_fcs=next;
    }
    this.ann_fcs=null;
    return 0;
  }//end of SANN_delete_all_objects


  /** get handle of object at position (x,y)*/
  public int SANN_get_object_num(Container hparent,int x,int y){
    SANN_RECT rc=new SANN_RECT();
    SANN_RECT tmp_rc=new SANN_RECT();
    SANN_POINT point=new SANN_POINT();
    //mapped points
    int mapped_x,mapped_y;
    //number of annotation to return
    int num=0;
    boolean found_flag=false;
    point.x=x;
    point.y=y;
    SANN_map_wnd_to_image(hparent,point);
    //get cursor position in bitmap coordinates
    mapped_x=point.x&0xFFFF;
    mapped_y=point.y&0xFFFF;
    int index=0;     
    ANN_GRAPHIC_STRUCT ann_fcs=this.ann_fcs;
    //check there are annotations to return
    if(ann_fcs==null)
      return -7;
    do{
      if(ann_fcs.rc.right<ann_fcs.rc.left){
        rc.right=ann_fcs.rc.left;
        rc.left=ann_fcs.rc.right;
      }
      else{
        rc.right=ann_fcs.rc.right;
        rc.left=ann_fcs.rc.left;
      }
      if(ann_fcs.rc.bottom<ann_fcs.rc.top){
        rc.top=ann_fcs.rc.bottom;
        rc.bottom=ann_fcs.rc.top;
      }
      else{
        rc.top=ann_fcs.rc.top;
        rc.bottom=ann_fcs.rc.bottom;
      }
      //add grab size
      rc.left-=4;
      rc.top-=4;
      rc.right+=4;
      rc.bottom+=4;
      /* check if within bounding rectangle of this object*/
      if ((mapped_x >= rc.left)&&(mapped_x < rc.right))
        if ((mapped_y > rc.top)&&(mapped_y < rc.bottom)){
          //object found
          if(!found_flag){
            found_flag=true;
            //new smallest bounding box found so far
            num=index;
            //initialise minimum bounding rectangle
            tmp_rc.right=rc.right;
            tmp_rc.left=rc.left;
            tmp_rc.top=rc.top;
            tmp_rc.bottom=rc.bottom;
          }
          else{
            if(((rc.right-rc.left)*(rc.bottom-rc.top))<((tmp_rc.right-tmp_rc.left)*(tmp_rc.bottom-tmp_rc.top))){
              tmp_rc.right=rc.right;
              tmp_rc.left=rc.left;
              tmp_rc.top=rc.top;
              tmp_rc.bottom=rc.bottom;
              //new minimum bounding rectangle                    
              num=index;
            }
          }
        }
      ann_fcs=ann_fcs.next;
      //increment object counter
      index++;
    }
    while(ann_fcs !=null);
    if(!found_flag)
      return -7;
    else
      return num;
  }//end of SANN_get_object_num

  /** Recalculate the position of each existing annotation, as the 
   *   size of the image has been modified.
   *   */ 
  public int SANN_recalc_size(int xe,int ye){
    ANN_GRAPHIC_STRUCT ann_fcs=this.ann_fcs;
    double ann_x_conv,ann_y_conv;
    if(xe==ann_width && ye==ann_height)
      return 0;
    /* set crop region to the new image size */
    ann_crop_xs=0;
    ann_crop_ys=0;
    ann_crop_xe=xe;
    ann_crop_ye=ye;
    //set conversion factors 
    if (ye>xe){
      ann_x_conv=(double)xe/ann_width;
      ann_y_conv=(double)ye/ann_height;
    }
    else{
      ann_x_conv=(double)xe/ann_height;
      ann_y_conv=(double)ye/ann_width;
    } //end vert_orient if_else
    //calculate new locations of doodles etc.
    //if there are annotations
    if(ann_fcs !=null){
      do{
        //apply scaling factor to bounding rectangle
        ann_fcs.rc.right*=ann_x_conv;
        ann_fcs.rc.left*=ann_x_conv;
        ann_fcs.rc.top*=ann_y_conv;
        ann_fcs.rc.bottom*=ann_y_conv;
        //adjust size parameters
        ann_fcs.line_width*=ann_x_conv;
        ann_fcs.font_height*=ann_x_conv;
        //handle line-drawn annotations
        if(ann_fcs.graphic_id==7 ||
            ann_fcs.graphic_id==10||
            ann_fcs.graphic_id==11){
          //change the nodes of the freehand drawn annotation
          for(int i=0;i<(ann_fcs.data_size/4);i++){
            ann_fcs.freehnd[i].x*=ann_x_conv;
            ann_fcs.freehnd[i].y*=ann_y_conv;
          }
        }//end annotation line branch
        //point to next list object
        ann_fcs=ann_fcs.next;
      } //while there are more annotations in list
      while (ann_fcs !=null);
    }//end if there exist more annotations in list
    //store new image size
    ann_width=xe;
    ann_height=ye;
    return 0;
  }

  /** Renders annotation onscreen. Current region of image specified and all annotations 
   * found in it are displayed. 
   */
  public int SANN_display_annotations(Graphics hdc,Container hwnd,int xo,int yo,int width,int height){
    //first annotation of the list
    ANN_GRAPHIC_STRUCT ann_fcs=this.ann_fcs;
    //check for recursive call 
    if(in_ann_display==1)
      return 0;
    //set flag to stop recursive call
    in_ann_display=1;
    //begin display from start of list
    if(ann_fcs !=null){
      do{
        //draw annotation
        draw_object(hdc,ann_fcs,xo,yo,width,height,hwnd);
        ann_fcs=ann_fcs.next;
      }while(ann_fcs !=null);
    }//end while additional annotations exist

    //if moving or resizing annotation
    if((action==9001)||(action==9005)){
      highlight=1;
      Rectangle rclip=hdc.getClipRect();      
      if(rclip !=null)
        if((rclip.width==width)||(rclip.height==height)){     
          if(action==9001){     
            //dashed highlight rectangle for moved annotation
            ui_wm_startmove(hwnd);
          }
          else if(action==9005){
            //highlight rectangle for resized annotation
            ui_wm_startresize(hwnd);
          }
        }
    }
    //end if move or resize
    // clear recursive flag
    in_ann_display=0;
    return 0;
  }//SANN_display_annotations

    /** Constructs byte stream containing annotation scripting. Required and current 
     *  zoom settings convert screen size into inches where required. 
     *
     */
  public byte[] SANN_output_pdf(double width_inches,double height_inches,double moveto_x,
      double moveto_y, int rotation_angle,int[] error_int){
    //pointer to PDF byte stream
    byte[] pdf_text=null;    
    int text_size=100000;
    //bytes placed in stream so far 
    int text_pos=0;
    String temp_text=null;  
    //bytes reserved for the next annotation
    int hyperlink_total=0;
    //scaled annotation x (horizontal) resolution
    double sx_resolution;
    //scaled annotation y (vertical) resolution
    double sy_resolution;
    //initialise object pointer
    ANN_GRAPHIC_STRUCT ann_fcs=this.ann_fcs;
    error_int[0]=0;
    //allocate memory to pdf data
    pdf_text=new byte[text_size];
    ANN_GRAPHIC_STRUCT start_ann_fcs=this.ann_fcs;
    // set scaling factors 
    sx_resolution=width_inches/ann_width;
    sy_resolution=height_inches/ann_height;
    // add width and height
    width_inches=ann_width*sx_resolution;
    height_inches=ann_height*sy_resolution;
    //save state
    pdf_text[text_pos++]=(byte)'q';
    pdf_text[text_pos++]=0x0D;
    pdf_text[text_pos++]=0x0A;
    if(rotation_angle==0){
      //scale image to fit page
      //start display at x=0 i.e. right justified
      temp_text=new String(""+sx_resolution+" "+0+" "+0+" "
          +(-sy_resolution)+" "+moveto_x+" "+
          (height_inches+moveto_y)+" cm");
      temp_text.getBytes(0,temp_text.length(),pdf_text,text_pos); 
      text_pos=text_pos+temp_text.length();
      // move 0 at lower left corner upwards by scaled height, then subtract scaled y resolution to alter 
      //image top to 0
      pdf_text[text_pos++]=0x0D;
      pdf_text[text_pos++]=0x0A;  
    }
    else if(rotation_angle==180){
      //scale image to fit page
      //start display at x=0 i.e. right justified
      temp_text=new String(""+sx_resolution+" "+0+" "+0+" "
          +sy_resolution+" "+moveto_x+" "+
          moveto_y+" cm");
      temp_text.getBytes(0,temp_text.length(),pdf_text,text_pos); 
      text_pos=text_pos+temp_text.length();
      pdf_text[text_pos++]=0x0D;
      pdf_text[text_pos++]=0x0A;
    }
    else if(rotation_angle==270){
      temp_text=new String("0 "+(-sx_resolution)+" "+(-sy_resolution)+" "+0+" "+
          (height_inches+moveto_x)+" "+(width_inches+
              moveto_y)+ " cm");
      temp_text.getBytes(0,temp_text.length(),pdf_text,text_pos); 
      text_pos=text_pos+temp_text.length();
      // move 0 at lower left corner upwards by scaled height, then subtract scaled y resolution to alter 
      //image top to 0
      pdf_text[text_pos++]=0x0D;
      pdf_text[text_pos++]=0x0A;  
    }
    else if(rotation_angle==90){
      //scale image to fit page
      //start display at x=0 i.e. right justified
      temp_text=new String("0 "+(sx_resolution)+" "+(sy_resolution)+" "+0+" "+
          moveto_x+" "+
          moveto_y+ " cm");
      temp_text.getBytes(0,temp_text.length(),pdf_text,text_pos); 
      text_pos=text_pos+temp_text.length();
      // move 0 at lower left corner upwards by scaled height, then subtract scaled y resolution to alter 
      //image top to 0
      pdf_text[text_pos++]=0x0D;
      pdf_text[text_pos++]=0x0A;   
    }
    if(ann_fcs !=null){
      do{
        //estimate the space needed for this annotation
        hyperlink_total=10000; 
        if(ann_fcs.data_size>0)
          hyperlink_total=ann_fcs.data_size*10;
        //add necessary memory to array
        if((text_pos+hyperlink_total)>text_size){
          text_size+=hyperlink_total;
          byte[] temp_data=null;
          //increase memory allocation
          temp_data=new byte[text_size];
          //copy the old data into new array
          System.arraycopy(pdf_text,0,temp_data,0,text_pos);
          // replace old pointer by new array pointer
          pdf_text=temp_data;
          temp_data=null;
        } //end if realloc required
        //insert annotation data into PDF byte stream 
        text_pos=draw_object_pdf(ann_fcs,pdf_text,text_pos); 
        // set object reference to next in list
        ann_fcs=ann_fcs.next;
        // reassign text size
        text_size=pdf_text.length;
      } // while there are annotations to process;
      while (ann_fcs !=null);
    } //end if are annotations to draw  
    //restore state
    pdf_text[text_pos++]=(byte)'Q';
    pdf_text[text_pos++]=0x0D;
    pdf_text[text_pos++]=0x0A;
    // reallocate text
    byte[] temp_fcs=new byte[text_pos];
    System.arraycopy(pdf_text,0,temp_fcs,0,text_pos);
    pdf_text=temp_fcs;
    temp_fcs=null;
    return pdf_text;
  }
	//**************************************************************

	// writes the PDF drawing operators of one annotation into buff, returns the new write index
	int draw_object_pdf( ANN_GRAPHIC_STRUCT graph_struct, byte[] buff, int index ) 
	{
		
		String		temp_str;
		SANN_POINT	last_point =	new SANN_POINT();
		SANN_POINT	new_point =	new SANN_POINT();
		SANN_RECT	local_rc = new SANN_RECT();
		SANN_RECT	local_bnd_rc = new SANN_RECT();
		SANN_POINT[] polygon_points = new SANN_POINT[6];
		
		int i =0;
		for(i =0; i < 6; i++)
			polygon_points[i] = new SANN_POINT();
			
		
		local_rc.right	= graph_struct.rc.right;
		local_rc.left	= graph_struct.rc.left;
		local_rc.top	= graph_struct.rc.top;
		local_rc.bottom	= graph_struct.rc.bottom;
		int	line_width = graph_struct.line_width;
		if( line_width <= 0 )
			line_width = 1;

		buff[index++] = 'q';	buff[index++] = 0x0d;	buff[index++] = 0x0a;

		//** 1.line width
		temp_str = new String ("" + line_width + " w");
		temp_str.getBytes(0,temp_str.length(),buff,index);
		index += temp_str.length();
		buff[index++] = 0x0d;	buff[index++] = 0x0a;

		switch( graph_struct.graphic_id )
		{
			// *-----------------------*
			// |		filled			|
			// |		rectancle		|
			// *-----------------------*
			case 1:
			case 2:

				index = ann_set_pdf_color (graph_struct.fred, graph_struct.fgreen, graph_struct.fblue, buff, index, 1);

				// start drawing rect
				temp_str = new String (""+local_rc.left+" "+local_rc.top+" m");
				temp_str.getBytes(0,temp_str.length(),buff,index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				temp_str = new String (""+local_rc.left+" "+local_rc.top+" "+(local_rc.right-local_rc.left)+" "+(local_rc.bottom-local_rc.top)+" re");
				temp_str.getBytes(0,temp_str.length(),buff,index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				// fill rect
				temp_str = new String ("f");
				temp_str.getBytes(0,temp_str.length(),buff,index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

			break;
			// *-----------------------*
			// |		framed			|
			// |		rectancle		|
			// *-----------------------*
			case 3:

				index = ann_set_pdf_color( graph_struct.fred, graph_struct.fgreen, graph_struct.fblue, buff, index, 0 );
				// start drawing rect
				temp_str = new String (""+local_rc.left+" "+local_rc.top+" m");
				temp_str.getBytes(0,temp_str.length(),buff,index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				temp_str = new String (""+local_rc.left+" "+local_rc.top+" "+
										(local_rc.right-local_rc.left)+" "+
										(local_rc.bottom-local_rc.top)+" re");
				temp_str.getBytes(0,temp_str.length(),buff,index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				temp_str = new String ("S");
				temp_str.getBytes(0,temp_str.length(),buff,index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

			break;
			// *-----------------------*
			// |						|
			// |		 line			|
			// *-----------------------*
			case 4:

				index = ann_set_pdf_color (graph_struct.fred, graph_struct.fgreen, graph_struct.fblue, buff, index, 0);

				// start drawing line
				temp_str = new String (""+local_rc.left+" "+local_rc.top+" m");
				temp_str.getBytes(0,temp_str.length(),buff,index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				temp_str = new String (""+local_rc.right+" "+local_rc.bottom+" l");
				temp_str.getBytes(0,temp_str.length(),buff,index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				temp_str = new String ("S");
				temp_str.getBytes(0,temp_str.length(),buff,index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

			break;

			// filled freehand path
			case 11:

				index = ann_set_pdf_color( graph_struct.fred, graph_struct.fgreen, graph_struct.fblue, buff, index, 1 );

				new_point.x = graph_struct.freehnd[0].x;
				new_point.y = graph_struct.freehnd[0].y;

				// start drawing path
				temp_str = new String (""+new_point.x+" "+new_point.y+" m");
				temp_str.getBytes(0,temp_str.length(),buff,index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				for( i = 1; i < Math.min( graph_struct.data_size/4, graph_struct.freehnd.length ); i++ )
				{
					last_point.x = graph_struct.freehnd[i].x;
					last_point.y = graph_struct.freehnd[i].y;
					temp_str = new String (""+last_point.x+" "+last_point.y+" l");
					temp_str.getBytes(0,temp_str.length(),buff,index);
					index += temp_str.length();
					buff[index++] = 0x0d;	buff[index++] = 0x0a;
					new_point.x = last_point.x;
					new_point.y = last_point.y;
				}

				temp_str = new String ("f");
				temp_str.getBytes(0,temp_str.length(),buff,index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

			break;

			//pencil
			case 7:
			case 10:

				index = ann_set_pdf_color( graph_struct.fred, graph_struct.fgreen, graph_struct.fblue, buff, index, 0 );

				new_point.x = graph_struct.freehnd[0].x;
				new_point.y = graph_struct.freehnd[0].y;

				// start drawing line
				temp_str = new String (""+new_point.x+" "+new_point.y+" m");
				temp_str.getBytes(0,temp_str.length(),buff,index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				for( i = 1; i < Math.min( graph_struct.data_size/4, graph_struct.freehnd.length ); i++ )
				{
					last_point.x = graph_struct.freehnd[i].x;
					last_point.y = graph_struct.freehnd[i].y;
					temp_str = new String (""+last_point.x+" "+last_point.y+" l");
					temp_str.getBytes(0,temp_str.length(),buff,index);
					index += temp_str.length();
					buff[index++] = 0x0d;	buff[index++] = 0x0a;
					new_point.x = last_point.x;
					new_point.y = last_point.y;
				}

				temp_str = new String ("S");
				temp_str.getBytes(0,temp_str.length(),buff,index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

			break;


			// compressed image stored in the annotation text
			case 8: 

				Snowbnd bitmap1 = new Snowbnd();
				ByteArrayInputStream  bis = new ByteArrayInputStream( graph_struct.text );
				DataInputStream dis = new DataInputStream( bis);
				bitmap1.IMG_decompress_bitmap( dis, 0 );

				if( graph_struct.rotation_angle != 0 )
					bitmap1.IMG_rotate_bitmap( graph_struct.rotation_angle );

				index = sann_draw_pdf_bitmap( graph_struct, local_rc, buff, index, 0, bitmap1 );
				bitmap1.finalize();
				bitmap1 = null;

			break;

			// compressed image stored in the annotation text, drawn in black
			case 14: 

				bitmap1 = new Snowbnd();
				bis = new ByteArrayInputStream( graph_struct.text );
				dis = new DataInputStream( bis);
				bitmap1.IMG_decompress_bitmap( dis, 0 );

				if( graph_struct.rotation_angle != 0 )
					bitmap1.IMG_rotate_bitmap( graph_struct.rotation_angle );

				index = ann_set_pdf_color( 0, 0, 0, buff, index, 1 );
				index = sann_draw_pdf_bitmap( graph_struct, local_rc, buff, index, 1, bitmap1 );
				bitmap1.finalize();
				bitmap1 = null;

			break;

			//custom placed stamp
			case 17: 

				Snowbnd bitmap = null;

				BitmapGraphicsBinder bndr = new BitmapGraphicsBinder();

				// rendered at three times the annotation size
				int	width	= 3 * (local_rc.right - local_rc.left);
				int	height	= 3 * (local_rc.bottom - local_rc.top);

				bitmap = new Snowbnd( width, height, 24 );

				Graphics g = bndr.createGraphics( bitmap, width, height);
				g.setColor( new Color(255,255,255) );
				g.fillRect( 0, 0, width, height);

				graph_struct.fblue = 0;
				graph_struct.fgreen = 0;
				graph_struct.fred = 255;
				
				CustomStampRenderer.drawStamp( (Graphics2D) g, graph_struct.text, 0, 0, width, height, graph_struct.rotation_angle );

				bndr.release( bitmap );

				index = ann_set_pdf_color( graph_struct.fred, graph_struct.fgreen, graph_struct.fblue, buff, index, 1 );
				index = sann_draw_pdf_bitmap( graph_struct, local_rc, buff, index, 1, bitmap );

				bitmap.finalize();
				bitmap = null;
				bndr = null;

			break;

			//text
			case 13:

				bndr = new BitmapGraphicsBinder();

				// have to create image
				bitmap = new Snowbnd( local_rc.right-local_rc.left, local_rc.bottom-local_rc.top, 1 );

				g = bndr.createGraphics(bitmap, local_rc.right-local_rc.left, local_rc.bottom-local_rc.top );
				g.setColor( new Color(255,255,255) );
				g.fillRect(0, 0, local_rc.right-local_rc.left, local_rc.bottom-local_rc.top);

				local_bnd_rc.left = 0;
				local_bnd_rc.top = 0;
				local_bnd_rc.right = local_rc.right - local_rc.left;
				local_bnd_rc.bottom = local_rc.bottom - local_rc.top;

				sann_draw_text( g, local_bnd_rc, graph_struct, 0, 0, 0 );

				bndr.release( bitmap );

				index = ann_set_pdf_color( graph_struct.fred, graph_struct.fgreen, graph_struct.fblue, buff, index, 1 );
				index = sann_draw_pdf_bitmap( graph_struct, local_rc, buff, index, 1, bitmap );

				bitmap.finalize();
				bitmap = null;
				bndr = null;

			break;

			//text in a cloud border
			case 16:

				index = ann_set_pdf_color( graph_struct.fred, graph_struct.fgreen, graph_struct.fblue, buff, index, 0 );

				// cloud size follows the diagonal of the rectangle
				index = draw_cloud( null, local_rc,
						(int)Math.sqrt( (local_rc.right-local_rc.left)*(local_rc.right-local_rc.left)
								+ (local_rc.bottom-local_rc.top)*(local_rc.bottom-local_rc.top) ) / 20,
						5, line_width, buff, index );

				bndr = new BitmapGraphicsBinder();

				// have to create image
				bitmap = new Snowbnd( local_rc.right-local_rc.left, local_rc.bottom-local_rc.top, 1 );

				g = bndr.createGraphics(bitmap, local_rc.right-local_rc.left, local_rc.bottom-local_rc.top );
				g.setColor( new Color(255,255,255) );

				local_bnd_rc.left = 0;
				local_bnd_rc.top = 0;
				local_bnd_rc.right = local_rc.right - local_rc.left;
				local_bnd_rc.bottom = local_rc.bottom - local_rc.top;

				g.fillRect(0, 0, local_rc.right-local_rc.left, local_rc.bottom-local_rc.top);

				sann_draw_text( g, local_bnd_rc, graph_struct, 0, 0, 0 );

				bndr.release( bitmap );

				index = ann_set_pdf_color( graph_struct.fred, graph_struct.fgreen, graph_struct.fblue, buff, index, 1 );
				index = sann_draw_pdf_bitmap( graph_struct, local_rc, buff, index, 1, bitmap );

				bitmap.finalize();
				bitmap = null;
				bndr = null;

			break;

			//text stamp
			case 15:
			{
				short temp = 0;
				if( local_rc.right < local_rc.left )
				{
					temp = 1;
					int temp2 = local_rc.right;
					local_rc.right = local_rc.left;
					local_rc.left = temp2;
				}
				if( local_rc.top > local_rc.bottom )
				{
					temp |= 2;
					int temp3 = local_rc.top;
					local_rc.top = local_rc.bottom;
					local_rc.bottom = temp3;
				}

				if( temp == 0 )
				{
					polygon_points[0].x =  local_rc.left + (((local_rc.right-local_rc.left)*3)/4);
					polygon_points[0].y = (local_rc.top + (local_rc.bottom-local_rc.top)/2);
					polygon_points[1].x = local_rc.right;
					polygon_points[1].y = local_rc.bottom;
					polygon_points[2].x = local_rc.left + (local_rc.right-local_rc.left)/2;
					polygon_points[2].y = local_rc.top + (((local_rc.bottom-local_rc.top)*3)/4);
					polygon_points[3].x = local_rc.left + (((local_rc.right-local_rc.left)*3)/4);
					polygon_points[3].y = local_rc.top + (local_rc.bottom-local_rc.top)/2;
				}
				else if(  temp == 1 )
				{
					polygon_points[0].x =  local_rc.left + (local_rc.right-local_rc.left)/4;
					polygon_points[0].y = (local_rc.top + (local_rc.bottom-local_rc.top)/2);
					polygon_points[1].x =  local_rc.left;
					polygon_points[1].y =  local_rc.bottom;
					polygon_points[2].x =  local_rc.left + (local_rc.right-local_rc.left)/2;
					polygon_points[2].y =  local_rc.top + (((local_rc.bottom-local_rc.top)*3)/4);
					polygon_points[3].x =  local_rc.left + (local_rc.right-local_rc.left)/4;
					polygon_points[3].y =  local_rc.top + (local_rc.bottom-local_rc.top)/2;
				}
				else if(  temp == 3 )
				{
					polygon_points[0].x =  local_rc.left + (local_rc.right-local_rc.left)/4;
					polygon_points[0].y = (local_rc.top + (local_rc.bottom-local_rc.top)/2);
					polygon_points[1].x =  local_rc.left;
					polygon_points[1].y =  local_rc.top;
					polygon_points[2].x =  local_rc.left + (local_rc.right-local_rc.left)/2;
					polygon_points[2].y =  local_rc.top + (local_rc.bottom-local_rc.top)/4;
					polygon_points[3].x =  local_rc.left + (local_rc.right-local_rc.left)/4;
					polygon_points[3].y =  local_rc.top + (local_rc.bottom-local_rc.top)/2;
				}
				else if(  temp == 2 )
				{
					polygon_points[0].x =  local_rc.left + (((local_rc.right-local_rc.left)*3)/4);
					polygon_points[0].y = (local_rc.top + (local_rc.bottom-local_rc.top)/2);
					polygon_points[1].x =  local_rc.right;
					polygon_points[1].y =  local_rc.top;
					polygon_points[2].x =  local_rc.left + (local_rc.right-local_rc.left)/2;
					polygon_points[2].y =  local_rc.top + (local_rc.bottom-local_rc.top)/4;
					polygon_points[3].x =  local_rc.left + (((local_rc.right-local_rc.left)*3)/4);
					polygon_points[3].y =  local_rc.top + (local_rc.bottom-local_rc.top)/2;
				}

				index = ann_set_pdf_color(0, 0, 0, buff, index, 0);

				// pointer outline
				temp_str = new String( "" + polygon_points[0].x + " " + polygon_points[0].y + " m" );
				temp_str.getBytes(0, temp_str.length(), buff, index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				temp_str = new String( "" + polygon_points[1].x + " " + polygon_points[1].y + " l" );
				temp_str.getBytes(0, temp_str.length(), buff, index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				temp_str = new String( "" + polygon_points[2].x + " " + polygon_points[2].y + " l" );
				temp_str.getBytes(0, temp_str.length(), buff, index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				temp_str = new String( "" + polygon_points[3].x + " " + polygon_points[3].y + " l" );
				temp_str.getBytes(0, temp_str.length(), buff, index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				temp_str = new String("S");
				temp_str.getBytes(0, temp_str.length(), buff, index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				final int half_rc_width = (local_rc.right-local_rc.left)/2;
				final int half_rc_height = (local_rc.bottom-local_rc.top)/2;

				// fill ellipse
				index = ann_set_pdf_color( graph_struct.bred, graph_struct.bgreen, graph_struct.bblue, buff, index, 1 );

				temp_str = new String(""+local_rc.left+" "+(local_rc.top+half_rc_height)+" m");
				temp_str.getBytes(0,temp_str.length(),buff,index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				temp_str = new String(""+local_rc.left+" "+local_rc.top+" "+local_rc.right+" "+local_rc.top+" "+local_rc.right+" "+(local_rc.top+half_rc_height)+" c");
				temp_str.getBytes(0,temp_str.length(),buff,index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				temp_str = new String(""+local_rc.right+" "+local_rc.bottom+" "+local_rc.left+" "+local_rc.bottom+" "+local_rc.left+" "+(local_rc.top+half_rc_height)+" c");
				temp_str.getBytes(0,temp_str.length(),buff,index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				temp_str = new String("f");
				temp_str.getBytes(0,temp_str.length(),buff,index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				// ellipse border
				index = ann_set_pdf_color(0, 0, 0, buff, index, 0);

				temp_str = new String(""+local_rc.left+" "+(local_rc.top+half_rc_height)+" m");
				temp_str.getBytes(0,temp_str.length(),buff,index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				temp_str = new String(""+local_rc.left+" "+local_rc.top+" "+local_rc.right+" "+local_rc.top+" "+local_rc.right+" "+(local_rc.top+half_rc_height)+" c");
				temp_str.getBytes(0,temp_str.length(),buff,index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				temp_str = new String( "" + local_rc.right + " " + local_rc.bottom + " " + local_rc.left + " " + local_rc.bottom + " " + local_rc.left + " " + (local_rc.top + half_rc_height) + " c" );
				temp_str.getBytes(0, temp_str.length(), buff, index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				temp_str = new String("S");
				temp_str.getBytes(0,temp_str.length(),buff,index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				// fill pointer
				index = ann_set_pdf_color(graph_struct.bred, graph_struct.bgreen, graph_struct.bblue, buff, index, 1);

				temp_str = new String("" + polygon_points[0].x + " " + polygon_points[0].y + " m");
				temp_str.getBytes(0, temp_str.length(), buff, index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				temp_str = new String(""+polygon_points[1].x+" "+polygon_points[1].y+" l");
				temp_str.getBytes(0,temp_str.length(),buff,index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				temp_str = new String(""+polygon_points[2].x+" "+polygon_points[2].y+" l");
				temp_str.getBytes(0,temp_str.length(),buff,index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				temp_str = new String(""+polygon_points[3].x+" "+polygon_points[3].y+" l");
				temp_str.getBytes(0,temp_str.length(),buff,index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				temp_str = new String("f");
				temp_str.getBytes(0,temp_str.length(),buff,index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				bndr = new BitmapGraphicsBinder();

				// have to create image
				bitmap = new Snowbnd( local_rc.right-local_rc.left, local_rc.bottom-local_rc.top, 1 );

				g = bndr.createGraphics(bitmap, local_rc.right-local_rc.left, local_rc.bottom-local_rc.top );
				g.setColor( new Color(255,255,255) );
				g.fillRect(0, 0, local_rc.right - local_rc.left, local_rc.bottom - local_rc.top);

				local_bnd_rc.left = 0;
				local_bnd_rc.top = 0;
				local_bnd_rc.right = local_rc.right - local_rc.left;
				local_bnd_rc.bottom = local_rc.bottom - local_rc.top;

				sann_draw_text( g, local_bnd_rc, graph_struct, 0, 0, 0 );

				bndr.release( bitmap );

				index = ann_set_pdf_color(graph_struct.fred, graph_struct.fgreen, graph_struct.fblue, buff, index, 1);
				index = sann_draw_pdf_bitmap(graph_struct, local_rc, buff, index, 1, bitmap);

				bitmap.finalize();
				bitmap = null;
				bndr = null;
			}
			break;

			//note stamp
			case 9:

				buff[index++] = 'q';	buff[index++] = 0x0d;	buff[index++] = 0x0a;

				// grey shadow
				index = ann_set_pdf_color( 128, 128, 128, buff, index, 1 );

				// start drawing rect
				temp_str = new String( "" + local_rc.left + " " + local_rc.top + " m");
				temp_str.getBytes(0,temp_str.length(),buff,index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				temp_str = new String( "" + local_rc.left + " " + local_rc.top + " " + (local_rc.right-local_rc.left) + " " + (local_rc.bottom-local_rc.top) + " re");
				temp_str.getBytes(0,temp_str.length(),buff,index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				// fill rect
				temp_str = new String( "f" );
				temp_str.getBytes(0,temp_str.length(),buff,index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				if( graph_struct.rotation_angle == 9000 )
				{
					local_rc.bottom -= 5;
					local_rc.left += 5;
				}
				else if( graph_struct.rotation_angle == 27000 )
				{
					local_rc.top += 5;
					local_rc.right -= 5;
				}
				else if( graph_struct.rotation_angle == 18000 )
				{
					local_rc.top += 5;
					local_rc.left += 5;
				}
				else
				{
					local_rc.bottom -= 5;
					local_rc.right -= 5;
				}

				index = ann_set_pdf_color( graph_struct.bred, graph_struct.bgreen, graph_struct.bblue, buff, index, 1 );

				// start drawing rect
				temp_str = new String( "" + local_rc.left + " " + local_rc.top + " m" );
				temp_str.getBytes(0,temp_str.length(),buff,index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				temp_str = new String( "" + local_rc.left + " " + local_rc.top + " " + (local_rc.right-local_rc.left) + " " + (local_rc.bottom-local_rc.top) + " re");
				temp_str.getBytes(0,temp_str.length(),buff,index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				// fill rect
				temp_str = new String( "f" );
				temp_str.getBytes(0, temp_str.length(), buff, index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				buff[index++]= 'Q';	buff[index++]= 0x0d;	buff[index++]= 0x0a;

				bndr = new BitmapGraphicsBinder();

				// have to create image
				bitmap = new Snowbnd( local_rc.right-local_rc.left, local_rc.bottom-local_rc.top, 1 );

				g = bndr.createGraphics(bitmap, local_rc.right - local_rc.left, local_rc.bottom - local_rc.top );
				g.setColor( new Color(255,255,255) );
				g.fillRect(0, 0, local_rc.right - local_rc.left, local_rc.bottom - local_rc.top);

				local_bnd_rc.left = 0;
				local_bnd_rc.top = 0;
				local_bnd_rc.right = local_rc.right - local_rc.left;
				local_bnd_rc.bottom = local_rc.bottom - local_rc.top;

				sann_draw_text( g, local_bnd_rc, graph_struct, 0, 0, 0 );

				bndr.release( bitmap );

				index = ann_set_pdf_color(graph_struct.fred, graph_struct.fgreen, graph_struct.fblue, buff, index, 1);
				index = sann_draw_pdf_bitmap( graph_struct, local_rc, buff, index, 1, bitmap );

				bitmap.finalize();
				bitmap = null;
				bndr = null;

				local_rc.bottom += 5;
				local_rc.right += 5;

			break;

			// framed ellipse
			case 5:
			{
				final int half_rc_width = (local_rc.right-local_rc.left)/2;
				final int half_rc_height = (local_rc.bottom-local_rc.top)/2;

				index = ann_set_pdf_color(graph_struct.fred, graph_struct.fgreen, graph_struct.fblue, buff, index, 0);

				// start drawing ellipse
				temp_str = new String(""+local_rc.left+" "+(local_rc.top+half_rc_height)+" m");
				temp_str.getBytes(0,temp_str.length(),buff,index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				temp_str = new String(""+local_rc.left+" "+local_rc.top+" "+(local_rc.left+half_rc_width)+" "+local_rc.top+" y");
				temp_str.getBytes(0,temp_str.length(),buff,index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				temp_str = new String(""+local_rc.right+" "+local_rc.top+" "+local_rc.right+" "+(local_rc.top+half_rc_height)+" y");
				temp_str.getBytes(0,temp_str.length(),buff,index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				temp_str = new String(""+local_rc.right+" "+local_rc.bottom+" "+(local_rc.left+half_rc_width)+" "+local_rc.bottom+" y");
				temp_str.getBytes(0,temp_str.length(),buff,index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				temp_str = new String(""+local_rc.left+" "+local_rc.bottom+" "+local_rc.left+" "+(local_rc.top+half_rc_height)+" y");
				temp_str.getBytes(0,temp_str.length(),buff,index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				temp_str = new String("S");
				temp_str.getBytes(0,temp_str.length(),buff,index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

			}

			break;

			// filled ellipse
			case 6:
			case 18:
			{
				final int half_rc_width = (local_rc.right-local_rc.left)/2;
				final int half_rc_height = (local_rc.bottom-local_rc.top)/2;

				index = ann_set_pdf_color(graph_struct.fred, graph_struct.fgreen, graph_struct.fblue, buff, index, 1);

				// start drawing ellipse
				temp_str = new String(""+local_rc.left+" "+(local_rc.top+half_rc_height)+" m");
				temp_str.getBytes(0,temp_str.length(),buff,index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				temp_str = new String(""+local_rc.left+" "+local_rc.top+" "+(local_rc.left+half_rc_width)+" "+local_rc.top+" y");
				temp_str.getBytes(0,temp_str.length(),buff,index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				temp_str = new String(""+local_rc.right+" "+local_rc.top+" "+local_rc.right+" "+(local_rc.top+half_rc_height)+" y");
				temp_str.getBytes(0,temp_str.length(),buff,index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				temp_str = new String(""+local_rc.right+" "+local_rc.bottom+" "+(local_rc.left+half_rc_width)+" "+local_rc.bottom+" y");
				temp_str.getBytes(0,temp_str.length(),buff,index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				temp_str = new String(""+local_rc.left+" "+local_rc.bottom+" "+local_rc.left+" "+(local_rc.top+half_rc_height)+" y");
				temp_str.getBytes(0,temp_str.length(),buff,index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				temp_str = new String("f");
				temp_str.getBytes(0,temp_str.length(),buff,index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

			}

			break;

			// line with arrow head
			case 12:
			{
				index = ann_set_pdf_color(graph_struct.fred, graph_struct.fgreen, graph_struct.fblue, buff, index, 0);

				double aspect_ratio;
				if( local_rc.bottom != local_rc.top && local_rc.right != local_rc.left )
				{
					aspect_ratio = (double)(local_rc.right - local_rc.left) / (local_rc.bottom - local_rc.top);
					if( aspect_ratio < 0.0 )
						aspect_ratio *= -1.0;
				}
				else
					aspect_ratio = 0.0;

				// the line stops short of the tip so the head covers its end
				int arrow_dx;
				int arrow_dy;
				if( aspect_ratio >= 1.0 )
				{
					arrow_dx = (int)(graph_struct.line_width * 3.0);
					arrow_dy = (int)(graph_struct.line_width * 3 / aspect_ratio);
				}
				else if( aspect_ratio < 1.0 && aspect_ratio > 0.0 )
				{
					arrow_dx = (int)(graph_struct.line_width * 3 * aspect_ratio);
					arrow_dy = (int)(graph_struct.line_width * 3.0);
				}
				else
				{
					arrow_dx = (int)(graph_struct.line_width * 3.0);
					arrow_dy = (int)(graph_struct.line_width * 3.0);
				}

				if( local_rc.right < local_rc.left )
					arrow_dx *= -1;
				if( local_rc.bottom < local_rc.top )
					arrow_dy *= -1;
				if( local_rc.left == local_rc.right )
					arrow_dx = 0;
				if( local_rc.bottom == local_rc.top )
					arrow_dy = 0;

				// start drawing line
				temp_str = new String(""+local_rc.left+" "+local_rc.top+" m");
				temp_str.getBytes(0,temp_str.length(),buff,index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				temp_str = new String(""+(local_rc.right-arrow_dx)+" "+(local_rc.bottom-arrow_dy)+" l");
				temp_str.getBytes(0,temp_str.length(),buff,index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				temp_str = new String("S");
				temp_str.getBytes(0,temp_str.length(),buff,index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				local_rc.right	= graph_struct.rc.right;
				local_rc.left	= graph_struct.rc.left;
				local_rc.top	= graph_struct.rc.top;
				local_rc.bottom	= graph_struct.rc.bottom;

				int arrow_height = line_width * 2 + 20;

				polygon_points[0].x = local_rc.right;
				polygon_points[0].y = local_rc.bottom;
				polygon_points[3].x = local_rc.right;
				polygon_points[3].y = local_rc.bottom;

				double h_vector;
				double v_vector;
				if( local_rc.bottom == local_rc.top )
				{
					h_vector = 1.0;
					v_vector = 0.0;
				}
				else if( local_rc.left == local_rc.right )
				{
					h_vector = 0.0;
					v_vector = 1.0;
				}
				else
				{
					h_vector = (double)Math.abs(local_rc.right - local_rc.left) / Math.abs(local_rc.bottom - local_rc.top);
					v_vector = 1.0;
					if( h_vector > 1.0 )
					{
						v_vector = (double)Math.abs(local_rc.bottom - local_rc.top) / Math.abs(local_rc.right - local_rc.left);
						h_vector = 1.0;
					}
				}

				if( local_rc.right >= local_rc.left )
				{
					if( local_rc.top <= local_rc.bottom )
					{
						local_rc.left = local_rc.right - (short)(int)(arrow_height * h_vector);
						local_rc.top = local_rc.bottom - (short)(int)(arrow_height * v_vector);
						polygon_points[1].x = local_rc.left + (short)(int)(arrow_height * v_vector / 4.0);
						polygon_points[1].y = local_rc.top - (short)(int)(arrow_height * h_vector / 4.0);
						polygon_points[2].x = local_rc.left - (short)(int)(arrow_height * v_vector / 4.0);
						polygon_points[2].y = local_rc.top + (short)(int)(arrow_height * h_vector / 4.0);
					}
					else
					{
						local_rc.left = local_rc.right - (short)(int)(arrow_height * h_vector);
						local_rc.top = local_rc.bottom + (short)(int)(arrow_height * v_vector);
						polygon_points[1].x = local_rc.left + (short)(int)(arrow_height * v_vector / 4.0);
						polygon_points[1].y = local_rc.top + (short)(int)(arrow_height * h_vector / 4.0);
						polygon_points[2].x = local_rc.left - (short)(int)(arrow_height * v_vector / 4.0);
						polygon_points[2].y = local_rc.top - (short)(int)(arrow_height * h_vector / 4.0);
					}
				}
				else if( local_rc.top <= local_rc.bottom )
				{
					local_rc.left = local_rc.right + (short)(int)(arrow_height * h_vector);
					local_rc.top = local_rc.bottom - (short)(int)(arrow_height * v_vector);
					polygon_points[1].x = local_rc.left - (short)(int)(arrow_height * v_vector / 4.0);
					polygon_points[1].y = local_rc.top - (short)(int)(arrow_height * h_vector / 4.0);
					polygon_points[2].x = local_rc.left + (short)(int)(arrow_height * v_vector / 4.0);
					polygon_points[2].y = local_rc.top + (short)(int)(arrow_height * h_vector / 4.0);
				}
				else
				{
					local_rc.left = local_rc.right + (short)(int)(arrow_height * h_vector);
					local_rc.top = local_rc.bottom + (short)(int)(arrow_height * v_vector);
					polygon_points[1].x = local_rc.left + (short)(int)(arrow_height * v_vector / 4.0);
					polygon_points[1].y = local_rc.top - (short)(int)(arrow_height * h_vector / 4.0);
					polygon_points[2].x = local_rc.left - (short)(int)(arrow_height * v_vector / 4.0);
					polygon_points[2].y = local_rc.top + (short)(int)(arrow_height * h_vector / 4.0);
				}

				// fill arrow head
				index = ann_set_pdf_color(graph_struct.fred, graph_struct.fgreen, graph_struct.fblue, buff, index, 1);

				temp_str = new String("" + polygon_points[0].x + " " + polygon_points[0].y + " m");
				temp_str.getBytes(0, temp_str.length(), buff, index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				temp_str = new String(""+polygon_points[1].x+" "+polygon_points[1].y+" l");
				temp_str.getBytes(0,temp_str.length(),buff,index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				temp_str = new String(""+polygon_points[2].x+" "+polygon_points[2].y+" l");
				temp_str.getBytes(0,temp_str.length(),buff,index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				temp_str = new String(""+polygon_points[3].x+" "+polygon_points[3].y+" l");
				temp_str.getBytes(0,temp_str.length(),buff,index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;

				temp_str = new String("f");
				temp_str.getBytes(0,temp_str.length(),buff,index);
				index += temp_str.length();
				buff[index++] = 0x0d;	buff[index++] = 0x0a;
			}
			break;
		}

		buff[index++] = 'Q';	buff[index++] = 0x0d;	buff[index++] = 0x0a;

		return index;
	}

	/***************************************************************
	 * This is a helper function to set the color on a PDF document. * 
	 ***************************************************************/
	static int ann_set_pdf_color(int fg_red, int fg_green, int fg_blue, byte[] page_content, int num_bytes, int fill) {
		String output_string;
		if (fill == 1)
			output_string = new String(
					"" + ((float) fg_red / 255.0) + " " + (float) (fg_green / 255.0) + " "
							+ ((float) fg_blue / 255.0) + " rg");
		else
			output_string = new String(
					"" + ((float) fg_red / 255.0) + " " + (float) (fg_green / 255.0) + " "
							+ ((float) fg_blue / 255.0) + " RG");
		output_string.getBytes(0, output_string.length(), page_content, num_bytes);
		num_bytes += output_string.length();
		page_content[num_bytes++] = '\r';
		page_content[num_bytes++] = '\n';
		return (num_bytes);
	}
	/***************************************************************
	 * This is a helper function to draw a bitmap on a PDF document. * 
	 ***************************************************************/
	static int sann_draw_pdf_bitmap(ANN_GRAPHIC_STRUCT graphic, SANN_RECT bounding_rect, byte[] page_content,
			int num_bytes, int gzip, Snowbnd snowbnd) {
		int stride;
		int bpp;
		int actual_row_stride;
		String output_string;
		int image_height, image_width;
		int row;
		byte raster_data[];
		byte temp_byte;
		int i;
		int raster;
		int output_index;
		int run_length, run_length_index;

		try {
			bpp = snowbnd.getBitsPerPixel();
			if (gzip >= 1 && bpp != 1) {
				snowbnd.IMG_thresh_mono();
				bpp = 1;
			} else if (bpp == 8 || bpp == 4) {
				snowbnd.IMG_promote_24();
				bpp = 24;
			}
			stride = RasterUtil.rowStride(snowbnd.getWidth(), bpp);
			actual_row_stride = (snowbnd.getWidth() * bpp + 7) / 8;
			// Save graphics state.
			page_content[num_bytes++] = 'q';
			page_content[num_bytes++] = '\r';
			page_content[num_bytes++] = '\n';

			// Translate and scale image.
			output_string = new String("" + (bounding_rect.right - bounding_rect.left) + " " + 0 + " " + 0 + " "
					+ (bounding_rect.bottom - bounding_rect.top) + " " + bounding_rect.left + " " + bounding_rect.top
					+ " cm");
			output_string.getBytes(0, output_string.length(), page_content, num_bytes);
			num_bytes += output_string.length();
			page_content[num_bytes++] = '\r';
			page_content[num_bytes++] = '\n';
			// Begin inline image.
			output_string = new String("BI");
			output_string.getBytes(0, output_string.length(), page_content, num_bytes);
			num_bytes += output_string.length();
			page_content[num_bytes++] = '\r';
			page_content[num_bytes++] = '\n';
			// Set image width.
			output_string = new String("/W " + snowbnd.getWidth());
			output_string.getBytes(0, output_string.length(), page_content, num_bytes);
			num_bytes += output_string.length();
			page_content[num_bytes++] = '\r';
			page_content[num_bytes++] = '\n';
			// Set image height.
			output_string = new String("/H " + snowbnd.getHeight());
			output_string.getBytes(0, output_string.length(), page_content, num_bytes);
			num_bytes += output_string.length();
			page_content[num_bytes++] = '\r';
			page_content[num_bytes++] = '\n';
			// Set bits per component.
			if (bpp == 1)
				output_string = new String("/BPC " + bpp);
			else
				output_string = new String("/BPC 8");
			output_string.getBytes(0, output_string.length(), page_content, num_bytes);
			num_bytes += output_string.length();
			page_content[num_bytes++] = '\r';
			page_content[num_bytes++] = '\n';
			// Set color space.
			if (bpp == 24)
				output_string = new String("/CS /RGB");
			else
				output_string = new String("/CS /G");
			output_string.getBytes(0, output_string.length(), page_content, num_bytes);
			num_bytes += output_string.length();
			page_content[num_bytes++] = '\r';
			page_content[num_bytes++] = '\n';

			if (gzip >= 1 && bpp == 1) {
				output_string = new String("/IM true");
				output_string.getBytes(0, output_string.length(), page_content, num_bytes);
				num_bytes += output_string.length();
				page_content[num_bytes++] = '\r';
				page_content[num_bytes++] = '\n';
			}
			output_string = new String("/F /RL");
			output_string.getBytes(0, output_string.length(), page_content, num_bytes);
			num_bytes += output_string.length();
			page_content[num_bytes++] = '\r';
			page_content[num_bytes++] = '\n';
			output_string = new String("ID");
			output_string.getBytes(0, output_string.length(), page_content, num_bytes);
			num_bytes += output_string.length();
			page_content[num_bytes++] = 10;
			image_height = snowbnd.getHeight();
			image_width = actual_row_stride; // Set the image width
												// equal to the actual
												// width of the image.
												// Not the stride.

			raster_data = new byte[stride + 10];
			for (row = image_height - 1; row >= 0; row--) {
				// Get the raw image data.
				snowbnd.IMGLOW_get_raster(row, raster_data);

				// Swap red and blue.
				if (bpp == 24) {
					for (i = 0; i < image_width; i += 3) {
						temp_byte = raster_data[i];
						raster_data[i + 1] = raster_data[i + 1];
						raster_data[i] = raster_data[i + 2];
						raster_data[i + 2] = temp_byte;
					}
				}

				for (raster = 0; raster < image_width;) {
					if (raster_data[raster] != raster_data[raster + 1]) {
						run_length = 0;
						run_length_index = num_bytes++;
						while ((raster_data[raster] != raster_data[raster + 1]) && (raster < image_width)
								&& (run_length < 127)) {
							run_length++;
							page_content[num_bytes++] = raster_data[raster++];
						}
						// Set run length.
						page_content[run_length_index] = (byte) (run_length - 1);
					} else if ((raster_data[raster] == raster_data[raster + 2]) && (raster < image_width - 3)) {
						run_length = 1;
						raster++;
						while (raster_data[raster] == raster_data[raster - 1] && (raster < image_width)
								&& (run_length < 127)) {
							run_length++;
							raster++;
						}
						// Set run length.
						page_content[num_bytes++] = (byte) ((run_length - 2) ^ 0xff);
						page_content[num_bytes++] = raster_data[raster - 1];
					} else {
						run_length = 1;
						run_length_index = num_bytes++;

						output_index = num_bytes++;
						page_content[output_index++] = raster_data[raster++];
						while (raster_data[raster] != raster_data[raster + 1] && (raster < image_width)
								&& (run_length < 127)) {
							run_length++;
							page_content[num_bytes++] = raster_data[raster++];
						}
						// Set run length.
						page_content[run_length_index] = (byte) (run_length - 1);
					}

				}
			}
			// End run length encoded data.
			page_content[num_bytes++] = (byte) (128);
			page_content[num_bytes++] = '\r';
			page_content[num_bytes++] = '\n';
			// End inline image.
			output_string = new String("EI");
			output_string.getBytes(0, output_string.length(), page_content, num_bytes);
			num_bytes += output_string.length();
			page_content[num_bytes++] = '\r';
			page_content[num_bytes++] = '\n';
			// Restore graphics state.
			output_string = new String("Q");
			output_string.getBytes(0, output_string.length(), page_content, num_bytes);
			num_bytes += output_string.length();

			page_content[num_bytes++] = '\r';
			page_content[num_bytes++] = '\n';
			return (num_bytes);
		} catch (Throwable e) {
			return (num_bytes);
		}
	}

	/**********************************************************************
	 * Sets the foreground color of the graphic at index graphic_id.
	 **********************************************************************/
	public int SANN_set_fcolor(int graphic_id, int red, int green, int blue) {
		ANN_GRAPHIC_STRUCT pos = ann_fcs;
		int i;

		if (pos == null)
			return (-7);
		i = 0;
		while (pos != null) {
			if (i == graphic_id)
				break;
			pos = pos.next;
			if (pos == null)
				return (-7);
			i++;
		} // end of while
		if (i != graphic_id)
			return (-1);
		pos.fred = (short) red;
		pos.fgreen = (short) green;
		pos.fblue = (short) blue;
		return (0);
	}

	/**********************************************************************
	 * Sets the default foreground color.
	 **********************************************************************/
	public int SANN_set_fcolor(int red, int green, int blue) {
		ann_fred = (short) red;
		ann_fgreen = (short) green;
		ann_fblue = (short) blue;
		return (0);

	}

	/**********************************************************************
	 * Sets the default background color.
	 **********************************************************************/
	public int SANN_set_bcolor(int red, int green, int blue) {
		ann_bred = (short) red;
		ann_bgreen = (short) green;
		ann_bblue = (short) blue;
		return (0);

	}

	public ANN_GRAPHIC_STRUCT SANN_get_graphic_struct(int graphic_id) {
		ANN_GRAPHIC_STRUCT pos = ann_fcs;
		int i;

		if (pos == null)
			return (null);
		i = 0;
		while (pos != null) {
			if (i == graphic_id)
				break;
			pos = pos.next;
			if (pos == null)
				return (null);
			i++;
		} // end of while
		if (i != graphic_id)
			return (null);
		return (pos);
	}

	/**********************************************************************
	 * Sets the default line width.
	 **********************************************************************/
	public int SANN_set_line_width(int line_width) {
		ann_line_width = (short) line_width;
		return (0);
	}

	/**********************************************************************
	 * Sets the line width of a single graphic.
	 **********************************************************************/
	public int SANN_set_line_width(int graphic_id, int line_width) {
		ANN_GRAPHIC_STRUCT pos = ann_fcs;
		int i;

		if (pos == null)
			return (-7);
		i = 0;
		while (pos != null) {
			if (i == graphic_id)
				break;
			pos = pos.next;
			if (pos == null)
				return (-7);
			i++;
		} // end of while
		if (i != graphic_id)
			return (-1);
		pos.line_width = (short) line_width;
		return (0);
	}

	/**********************************************************************
	 * SANN_set_line_style sets the ann_line_style field.
	 **********************************************************************/
	public int SANN_set_line_style(int line_style) {
		ann_line_style = (short) line_style;
		return (0);
	}

	int sann_draw_text(Graphics graphics, SANN_RECT rect, ANN_GRAPHIC_STRUCT graphic, int rc, int gc, int bc) {
		int rotation_angle;
		SANN_RECT tmp_rect;
		String string;
		char tmp_char[];
		int num_lines;
		int i, j;
		int pixel_width;
		int pixel_height;
		int hp;
		int old_pos;
		int width;

		if (graphic.data_size <= 0) {
			return (0);
		}
		if (graphic.text == null) {
			return (0);
		}
		tmp_char = new char[graphic.data_size + 2];
		if (double_byte) {
			num_lines = graphic.data_size / 2;
			j = 0;
			for (i = 0; i < num_lines; i++) {
				tmp_char[i] = (char) ((graphic.text[j++]) & 0xff);
				tmp_char[i] <<= 8;
				tmp_char[i] |= (char) ((graphic.text[j++]) & 0xff);
			}
		} else {
			for (i = 0; i < graphic.data_size; i++) {
				tmp_char[i] = (char) ((graphic.text[i]) & 0xff);
			}
			num_lines = graphic.data_size;
		}
		graphics.setColor(new Color(rc, gc, bc));
		Font font = sann_create_font(graphic, rect);
		graphics.setFont(font);
		// Graphic ids 15 and 16 are laid out centered inside an inset zone.
		// Modify the rect as necessary to accomodate zones.
		if (graphic.graphic_id == 16 || graphic.graphic_id == 15) {
			tmp_rect = new SANN_RECT();
			width = rect.right - rect.left;
			rotation_angle = rect.bottom - rect.top;
			if (width < 0)
				width = -width;
			if (rotation_angle < 0)
				rotation_angle = -rotation_angle;
			width = (int) Math.sqrt(width * width + rotation_angle * rotation_angle);
			width /= 20;

			tmp_rect.left = rect.left + (int) (0.147 * (double) Math.abs((double) (rect.right - rect.left)));
			tmp_rect.left += width;
			tmp_rect.right = rect.right - (int) (0.147 * (double) Math.abs((double) (rect.right - rect.left)));
			tmp_rect.right -= width;
			tmp_rect.top = rect.top + (int) (0.147 * (double) Math.abs((double) (rect.bottom - rect.top)));
			tmp_rect.top += width * Math.abs(rect.bottom - rect.top) / Math.abs(rect.right - rect.left);

			tmp_rect.bottom = rect.bottom - (int) (0.147 * (double) Math.abs((double) (rect.bottom - rect.top)));
			tmp_rect.bottom -= width * Math.abs(rect.bottom - rect.top) / Math.abs(rect.right - rect.left);
			rect = tmp_rect;
		}

		FontMetrics font_metrics = graphics.getFontMetrics();
		pixel_height = font_metrics.getHeight() + 0; // Line height.
		int descender = font_metrics.getDescent();
		int ascender = font_metrics.getAscent();
		int bounding_width = rect.right - rect.left;
		int bounding_height = rect.bottom - rect.top;
		int line_feed_height = pixel_height + 2; // Baseline of the first line.
		if (graphic.rotation_angle == 9000) {
			rect.top = rect.top + 3;
			bounding_width = rect.bottom - rect.top;
			bounding_height = rect.right - rect.left;
			graphics.setFont(font.deriveFont(AffineTransform.getRotateInstance(-3.0 * Math.PI / 2.0)));
		} else if (graphic.rotation_angle == 27000) {
			rect.bottom = rect.bottom - 3;
			bounding_width = rect.bottom - rect.top;
			bounding_height = rect.right - rect.left;
			graphics.setFont(font.deriveFont(AffineTransform.getRotateInstance(-Math.PI / 2.0)));
		} else if (graphic.rotation_angle == 18000) {
			bounding_width = rect.right - rect.left;
			bounding_height = rect.bottom - rect.top;
			graphics.setFont(font.deriveFont(AffineTransform.getRotateInstance((double) -Math.PI)));
		} else if (graphic.rotation_angle == 0) {
			bounding_width = rect.right - rect.left;
			bounding_height = rect.bottom - rect.top;
			rect.left = rect.left + 3;
			graphics.setFont(font);
		}

		old_pos = 0;
		hp = line_feed_height;
		pixel_width = 0;
		i = 0;
		while (old_pos < num_lines) {
			if (graphic.graphic_id != 15 && graphic.graphic_id != 16) {
				while (tmp_char[i] != '\r' && tmp_char[i] != ' ' && i < num_lines)
					i++;
			} else {
				while (tmp_char[i] != '\r' && tmp_char[i] != '\n' && i < num_lines)
					i++;
			}
			string = new String(tmp_char, old_pos, i - old_pos);
			if (sann_get_stringWidth(graphics, string, graphic.rotation_angle, font) > bounding_width) {
				// Shorten the string until it fits.
				do {
					i--;
					string = new String(tmp_char, old_pos, i - old_pos);
				} while (sann_get_stringWidth(graphics, string, graphic.rotation_angle, font) + pixel_width > bounding_width && i > old_pos);
				if (graphic.graphic_id == 16 || graphic.graphic_id == 15) {
					j = i;
					while (tmp_char[i] != ' ' && i > old_pos)
						i--;
					if (i == old_pos) {
						i = j;
					}
					string = new String(tmp_char, old_pos, i - old_pos);
				}
				if (pixel_width != 0) {
					hp += pixel_height;
					pixel_width = 0;
					old_pos++;
					if (i <= old_pos)
						i = old_pos;
					do {
						string = new String(tmp_char, old_pos, i - old_pos);
						i++;
					} while (sann_get_stringWidth(graphics, string, graphic.rotation_angle, font) < bounding_width);
					i--;
				}
			} else if (i == old_pos) {
				i++;
			} else if (sann_get_stringWidth(graphics, string, graphic.rotation_angle, font) + pixel_width > bounding_width) {
				hp += pixel_height;
				pixel_width = 0;
				old_pos++;
				string = new String(tmp_char, old_pos, i - old_pos);
			}
			if (graphic.graphic_id == 16 || graphic.graphic_id == 15) {
				if (hp < bounding_height)
					ann_draw_rotated_string(graphic, rect, graphics, string, (bounding_width - sann_get_stringWidth(graphics, string, graphic.rotation_angle, font)) / 2, hp);
			} else if (hp < bounding_height)
				ann_draw_rotated_string(graphic, rect, graphics, string, pixel_width, hp);
			pixel_width += sann_get_stringWidth(graphics, string, graphic.rotation_angle, font);
			old_pos = i;
			if (tmp_char[i] == '\r') {
				hp += pixel_height;
				pixel_width = 0;
				i += 2;
				old_pos = i;
			} else if (tmp_char[i] == ' ') {
				i++;
				if (graphic.graphic_id == 16 || graphic.graphic_id == 15) {
					pixel_width = 0;
					hp += ascender + descender;
				}
			} else {
				pixel_width = 0;
				hp += ascender + descender;
			}
		}
		return (0);
	}

	static int sann_get_stringWidth(Graphics graphics, String string, int rotation_angle, Font font) {
		FontMetrics font_metrics = null;
		Rectangle2D bounds = null;

		if (rotation_angle == 0)
			return (graphics.getFontMetrics().stringWidth(string));
		FontRenderContext frc = null;
		int pixel_width = 0;
		rotation_angle /= 100;
		frc = new FontRenderContext(AffineTransform.getRotateInstance(0.0), true, true);
		try {
			bounds = font.getStringBounds(string, 0, string.length(), frc);
		} catch (Throwable e) {
			return (0);
		}
		pixel_width = (int) bounds.getWidth();
		if (pixel_width < 0)
			pixel_width = -pixel_width;
		return (pixel_width);
	}

	static int ann_draw_rotated_string(ANN_GRAPHIC_STRUCT graphic, SANN_RECT rect, Graphics graphics, String string, int x, int y) {
		int x2 = x, y2 = y;

		if (graphic.rotation_angle == 9000) {
			x2 = rect.right - y;
			y2 = rect.top + x;
		} else if (graphic.rotation_angle == 27000) {
			x2 = rect.left + y;
			y2 = rect.bottom - x;
		} else if (graphic.rotation_angle == 18000) {
			x2 = rect.right - x;
			y2 = rect.bottom - y;
		} else {
			x2 = x + rect.left;
			y2 = y + rect.top;
		}
		graphics.drawString(string, x2, y2);
		return (0);
	}

	// This function creates a font that is scaled to be the size
	// of the bounding rectangle specified.
	Font sann_create_font(ANN_GRAPHIC_STRUCT graphic, SANN_RECT rect) {
		int width;
		int font_width;
		int font_height;
		int max_width;
		int font_style;
		int real_dpi;

		if (ann_width > ann_height)
			real_dpi = ann_width;
		else
			real_dpi = ann_height;
		if (graphic.rotation_angle == 0 || graphic.rotation_angle == 180) {
			max_width = rect.right - rect.left;
			if (graphic.rc.right > graphic.rc.left)
				font_width = graphic.rc.right - graphic.rc.left;
			else
				font_width = graphic.rc.left - graphic.rc.right;
			// Compute new font height bounded by bounding rectangle.
			if (!ann_use_exact_points)
				width = (((graphic.font_height * real_dpi * max_width) + (font_width * 306)) / (2 * (font_width) * 306));
			else
				width = (graphic.font_height * max_width / font_width);
		} else {
			max_width = rect.bottom - rect.top;
			if (graphic.rc.bottom > graphic.rc.top)
				font_height = graphic.rc.bottom - graphic.rc.top;
			else
				font_height = graphic.rc.top - graphic.rc.bottom;
			// Compute new font width bounded by bounding rectangle.
			if (!ann_use_exact_points)
				width = (((graphic.font_height * real_dpi * max_width) + (font_height * 306)) / (2 * (font_height) * 306));
			else
				width = (graphic.font_height * max_width / font_height);
		}
		// Compute font style.
		if (graphic.bold != 0 && graphic.italic != 0)
			font_style = Font.BOLD | Font.ITALIC;
		else if (graphic.bold != 0)
			font_style = Font.BOLD;
		else if (graphic.italic != 0)
			font_style = Font.ITALIC;
		else font_style = Font.PLAIN;
		return (new Font(graphic.font_name, font_style, width));
	}

	/**********************************************************************
	 * Draws an XOR frame around the bounding rect of the given graphic
	 * and toggles the highlight flag.
	 **********************************************************************/
	public int SANN_highlight_object(Container container, SANN_RECT viewed_rect, int graphic_id) {
		Graphics graphics = getGraphics(container);
		Insets insets = container.insets();
		graphics.translate(insets.left, insets.top);

		// Get the bounding rect of the object.
		SANN_RECT rect = new SANN_RECT();
		SANN_POINT point = new SANN_POINT();
		ANN_GRAPHIC_STRUCT pos = ann_fcs;
		int i;

		if (pos == null)
			return (-7);
		i = 0;
		while (pos != null) {
			if (i == graphic_id)
				break;
			pos = pos.next;
			if (pos == null)
				return (-7);
			i++;
		} // end of while
		rect.right = pos.rc.right;
		rect.left = pos.rc.left;
		rect.top = pos.rc.top;
		rect.bottom = pos.rc.bottom;
		if (rect.left > rect.right) {
			point.x = rect.left;
			point.y = rect.right;
			rect.left = point.y;
			rect.right = point.x;
		}
		if (rect.top > rect.bottom) {
			point.x = rect.top;
			point.y = rect.bottom;
			rect.top = point.y;
			rect.bottom = point.x;
		}
		point.x = rect.left;
		point.y = rect.top;
		SANN_map_image_to_wnd(viewed_rect, point, container);
		rect.left = point.x;
		rect.top = point.y;
		point.x = rect.right;
		point.y = rect.bottom;
		SANN_map_image_to_wnd(viewed_rect, point, container);
		rect.right = point.x;
		rect.bottom = point.y;
		graphics.setXORMode(Color.blue);
		graphics.setColor(Color.white);
		rect.left -= 4;
		rect.top -= 4;
		rect.right += 4;
		rect.bottom += 4;
		graphics.drawRect(rect.left, rect.top, rect.right - rect.left, rect.bottom - rect.top);
		rect.left += 1;
		rect.top += 1;
		rect.right -= 1;
		rect.bottom -= 1;
		graphics.drawRect(rect.left, rect.top, rect.right - rect.left, rect.bottom - rect.top);
		rect.left += 1;
		rect.top += 1;
		rect.right -= 1;
		rect.bottom -= 1;
		graphics.drawRect(rect.left, rect.top, rect.right - rect.left, rect.bottom - rect.top);
		rect.left += 1;
		rect.top += 1;
		rect.right -= 1;
		rect.bottom -= 1;
		graphics.drawRect(rect.left, rect.top, rect.right - rect.left, rect.bottom - rect.top);
		graphics.setPaintMode();
		highlight ^= 1;
		return (0);
	}

	/**********************************************************************
	* This function deactivates all objects and then draws the
	* annotations.
	**********************************************************************/
	public int SANN_print_annotations(Graphics graphics, Container container, int viewed_rect_top, int viewed_rect_bottom, int viewed_rect_left, int viewed_rect_right) {
		SANN_deactivate_all_objects();
		return (SANN_display_annotations(graphics, container, viewed_rect_left, viewed_rect_top, viewed_rect_right - viewed_rect_left, viewed_rect_bottom - viewed_rect_top));
	}

	/**********************************************************************
	* SANN_set_font sets the font name, italic flag, bold flag, and
	* character height for the specified graphic_id. If the 
	* font_name parameter is null the font_name is not set. 
	**********************************************************************/
	public int SANN_set_font(int graphic_id, String font_name, int italic, int bold, int font_height) {
		int i;
		ANN_GRAPHIC_STRUCT pos = ann_fcs;

		if (pos == null)
			return (-7);
		i = 0;
		while (pos != null) {
			if (i == graphic_id)
				break;
			pos = pos.next;
			if (pos == null)
				return (-7);
			i++;
		} // end of while
		if (i != graphic_id)
			return (-1);
		if (font_name != null)
			pos.font_name = font_name;
		pos.italic = italic;
		pos.bold = bold;
		pos.font_height = (short) font_height;
		return (0);
	}

	/**
	 * Define font name, size, style.
	 * @param font_name A font name such as "arial"
	 * @param italic Italic style
	 * @param bold Bold style
	 * @param fontheight Font height
	 */
	public int SANN_set_font(String font_name, int italic, int bold, int fontheight)
	{
	  if(font_name != null)
	    ann_font_name = font_name;
	  ann_italic = italic;
	  ann_bold = bold;
	  ann_font_height = (short)fontheight;
	  return 0;
	}

	/**
	 * Move the graphic rectangle.
	 * @param graphicID The sequence number of graphic to move.
	 * @param rect The new location of rectangle.
	 */

	public int SANN_move_object(int graphicID, SANN_RECT rect)
	{
	  int i;
	  ANN_GRAPHIC_STRUCT fcs;

	  fcs = ann_fcs;

	  // find the annotation with the sequence number
	  if(fcs == null)
	    return -7;
	  for(i = 0; fcs != null && i != graphicID; i++)
	  {
	    fcs = fcs.next;
	    if(fcs == null)
	      return -7;
	  }

	  if(fcs.graphic_id == 7 ||fcs.graphic_id == 10  ||fcs.graphic_id == 11) // move the polygon or line or freehand
	  {
	    for(i = 0; i < (fcs.data_size/4); i++)
	    {
	      fcs.freehnd[i].x += rect.left - fcs.rc.left;
	      fcs.freehnd[i].y += rect.top - fcs.rc.top;
      }
    }

	  // the caller can create right top inverted rect if the left is more than the right
	  if(fcs.rc.left < fcs.rc.right)
	  {
	    fcs.rc.right = rect.right;
	    fcs.rc.left = rect.left;
	  }
	  else
	  {
	    fcs.rc.right = rect.left;
	    fcs.rc.left = rect.right;
	  }
	  if(fcs.rc.top < fcs.rc.bottom)
	  {
	    fcs.rc.top = rect.top;
	    fcs.rc.bottom = rect.bottom;
	  }
	  else
	  {
	    fcs.rc.top = rect.bottom;
	    fcs.rc.bottom = rect.top;
	  }
	  return 0;
	}

	/**
	 * Resize an annotation the graphic objects. An object inverted from normal has negative vertical or horizontal size.
	 * For text objects this does not return an error but does not automatically change the font size.
	 * @param graphicID The sequence number of graphic to move.
	 * @param rect The new location of rectangle.
	 */
	public int SANN_resize_object(int graphicID, SANN_RECT rect)
	{
	  ANN_GRAPHIC_STRUCT fcs;
	  int i;

	  fcs = ann_fcs;

	  // find the annotation with the sequence number
	  if(fcs == null)
	    return -7;
	  for (i = 0; fcs != null && i != graphicID; i++)
	  {
	    fcs = fcs.next;
	    if(fcs == null)
	      return -7;
	  }

	  return resize_object(fcs, rect);
	}

  /**
	 * Resize an annotation the graphic objects. An object inverted from normal has negative vertical or horizontal size.
	 * For text objects this does not return an error but does not automatically change the font size.
	 * @param fcs The graphic to resize.
	 * @param rect The new location of rectangle.
	 */
	public int resize_object(ANN_GRAPHIC_STRUCT fcs, SANN_RECT rect)
	{
	  int i;
	  if(fcs.graphic_id == 7 ||fcs.graphic_id == 10|| fcs.graphic_id == 11) // scale the polygon or line or freehand
	  {
	    int x0;
	    int y0;
	    double factor_x;
	    double factor_y;
      x0 = rect.left;
      y0 = rect.top;

      // scale freehand line or polygon inside the rectangle
      factor_x = (double)(rect.right - rect.left)/(fcs.rc.right - fcs.rc.left);
      factor_y = (double)(rect.bottom - rect.top)/(fcs.rc.bottom - fcs.rc.top);
	    for(i = 0; i < (fcs.data_size/4); i++)
	    {
	      fcs.freehnd[i].x = x0 + (short)(int)(((fcs.freehnd[i].x - fcs.rc.left)*factor_x));
	      fcs.freehnd[i].y = y0 + (short)(int)(((fcs.freehnd[i].y - fcs.rc.top)*factor_y));
      }
    }
	  // the caller can create right top inverted rect if the left is more than the right
	  if(fcs.rc.left < fcs.rc.right)
	  {
	    fcs.rc.right = rect.right;
	    fcs.rc.left = rect.left;
	  }
	  else
	  {
	    fcs.rc.right = rect.left;
	    fcs.rc.left = rect.right;
	  }
	  if(fcs.rc.top < fcs.rc.bottom)
	  {
	    fcs.rc.top = rect.top;
	    fcs.rc.bottom = rect.bottom;
	  }
	  else
	  {
	    fcs.rc.top = rect.bottom;
	    fcs.rc.bottom = rect.top;
	  }
	  return 0;
	}

	/**
	 * Draw annotation graphic object.
	 * @param graphics Graphics to display into.
	 * @param fcs Graphic to dislay.
	 * @param x The position of clip area on graphic context.
	 * @param y The position of clip area on graphic context.
	 * @param width Width of the clip area on graphic context.
	 * @param height Height of the clip area on graphic context.
	 * @param container The window control to draw into.
	 */
  int draw_object(Graphics graphics, ANN_GRAPHIC_STRUCT fcs, int x, int y, int width, int height, Container container)
	{
	  // display the annotation with the sequence number
	  int i;
	  SANN_POINT pt = new SANN_POINT(); // point
	  SANN_POINT pts = new SANN_POINT(); // point
	  SANN_RECT rect_image = new SANN_RECT(); // image area rectangle
	  SANN_RECT rect_draw = new SANN_RECT(); // draw area rectangle
	  SANN_RECT rect_clip = new SANN_RECT(); // clip area rectangle
	  Snowbnd il; // image display object

		Polygon pgp;
	  // allocate points for the arrow heads
	  SANN_POINT[] ppts = new SANN_POINT[6];
	  for(i = 0; i < 6; i++)
	    ppts[i] = new SANN_POINT();

	  int line_width; // line width to use in drawing graphics
	  int hor_diff;
	  int ver_diff;
	  int arrow_size;
	  double xf;
	  double yf;


	  rect_clip.left = (short)(x);
    rect_clip.right = (short)(x + width);
    rect_clip.top = (short)y;
    rect_clip.bottom = (short)(y + height);


	  // copy the annotation rectangle
	  rect_image.right = fcs.rc.right;
	  rect_image.left = fcs.rc.left;
	  rect_image.top = fcs.rc.top;
	  rect_image.bottom = fcs.rc.bottom;

	  // display the image annotation in the area given
	  // convert image pixel area to the graphic pixels
	  pt.x = (short)rect_image.left;
	  pt.y = (short)rect_image.top;
	  SANN_map_image_to_wnd(rect_clip, pt, container);

	  // map image pixels to windows pixels
	  rect_image.left = pt.x;
	  rect_image.top = pt.y;
	  pt.x = rect_image.right;
	  pt.y = rect_image.bottom;
	  SANN_map_image_to_wnd(rect_clip, pt, container);
	  rect_image.right = pt.x;
	  rect_image.bottom = pt.y;
	  // get displayed line width
	  pt.x = fcs.line_width + ann_crop_xs;
    pt.y = fcs.line_width + ann_crop_ys;
	  SANN_map_image_to_wnd(rect_clip, pt, container);
	  line_width = ((pt.x < pt.y) ? pt.x:pt.y)&0xffff;

    // subtract crop amount from line width sice this one was added already
	  pt.x = ann_crop_xs;
    pt.y = ann_crop_ys;
	  SANN_map_image_to_wnd(rect_clip, pt, container);
	  line_width -= ((pt.x < pt.y) ? pt.x:pt.y) & 0xffff;
	  if(line_width <= 0)
	    line_width = 1;

	  // draw depending on the annotation class
	  if(fcs.graphic_id == 2) // black box we use XOR mode
	  {
	    graphics.setColor(new Color(fcs.fred, fcs.fgreen, fcs.fblue));
	    graphics.setXORMode(Color.white);
		  graphics.fillRect(rect_image.left, rect_image.top,
		    rect_image.right - rect_image.left, rect_image.bottom - rect_image.top);
	    try{graphics.setPaintMode();}catch(Exception e){}
		}
	  else if(fcs.graphic_id == 11) // fill polygon
	  {
	    graphics.setColor(new Color(fcs.fred, fcs.fgreen, fcs.fblue));
      Polygon p = new Polygon();
	    for(i = 0; i < (fcs.data_size/4); i++)
	    {
	      pt.x = fcs.freehnd[i].x;
	      pt.y = fcs.freehnd[i].y;
	      SANN_map_image_to_wnd(rect_clip, pt, container);
	      p.addPoint(pt.x, pt.y);
      }
		  graphics.fillPolygon(p);
    }
	  else if(fcs.graphic_id == 9) // embedded edit rectangle
	  {
	    // display the rectangle
	    if(fcs.edit_hwnd == null)
	    {
	      graphics.setColor(new Color(128, 128, 128));
		    graphics.fillRect(rect_image.left, rect_image.top,
		      rect_image.right - rect_image.left, rect_image.bottom - rect_image.top);
	    }

	    if(fcs.rotation_angle == 9000)
	    {
	      rect_image.bottom -= 5;
	      rect_image.left += 5;
      }
	    else if(fcs.rotation_angle == 27000)
	    {
	      rect_image.top += 5;
	      rect_image.right -= 5;
      }
      else if(fcs.rotation_angle == 18000)
	    {
	      rect_image.top += 5;
	      rect_image.left += 5;
      }
	    else // 0 angle
	    {
	      rect_image.bottom -= 5;
	      rect_image.right -= 5;
      }
	    if(fcs.edit_hwnd == null)
  		{
        graphics.setColor(new Color(fcs.bred, fcs.bgreen, fcs.bblue));
  		  graphics.fillRect(rect_image.left, rect_image.top,
  		    rect_image.right - rect_image.left, rect_image.bottom - rect_image.top);
		  }
	    rect_image.bottom += 5;
	    rect_image.right += 5;
      draw_edit_window(container, graphics, rect_image, fcs);
    }
	  else if(fcs.graphic_id == 1) // black box
	  {
	    graphics.setColor(new Color(fcs.fred, fcs.fgreen, fcs.fblue));
		  graphics.fillRect(rect_image.left, rect_image.top,
		    rect_image.right - rect_image.left, rect_image.bottom - rect_image.top);
    }
	  else if(fcs.graphic_id == 3) // rectangle
	  {
	    graphics.setColor(new Color(fcs.fred, fcs.fgreen, fcs.fblue));
	    sann_draw_thick_line(rect_image.left, rect_image.top, rect_image.right, rect_image.top, line_width, graphics);
	    sann_draw_thick_line(rect_image.right, rect_image.top, rect_image.right, rect_image.bottom, line_width, graphics);
	    sann_draw_thick_line(rect_image.right, rect_image.bottom, rect_image.left, rect_image.bottom, line_width, graphics);
	    sann_draw_thick_line(rect_image.left, rect_image.bottom, rect_image.left, rect_image.top, line_width, graphics);

    }
	  else if(fcs.graphic_id == 4) // line
	  {
	    graphics.setColor(new Color(fcs.fred, fcs.fgreen, fcs.fblue));
	    sann_draw_thick_line(rect_image.left, rect_image.top, rect_image.right, rect_image.bottom, line_width, graphics);

    }
	  else if(fcs.graphic_id == 12) // arrow
	  {
	    graphics.setColor(new Color(fcs.fred, fcs.fgreen, fcs.fblue));

	    // draw the line without the arrow head with specified line thickness
	    // define the slope
	    double slope;
      if(rect_image.bottom == rect_image.top || rect_image.right == rect_image.left)
        slope = 0;
      else
      {
        slope = (double)(rect_image.right - rect_image.left)/(rect_image.bottom - rect_image.top);
	      if(slope < 0)
	        slope *= -1;
      }
	    if(slope >= 1.0)
	    {
	      hor_diff = (int)(line_width*2.0);
	      ver_diff = (int)(line_width*2/slope);
			}
	    else if(slope < 1.0 && slope > 0)
	    {
	      hor_diff = (int)(line_width*2*slope);
	      ver_diff = (int)(line_width*2.0);
			}
	    else
	    {
	      hor_diff = (int)(line_width*2.0);
	      ver_diff = (int)(line_width*2.0);
			}
	    if(rect_image.right < rect_image.left)
	      hor_diff *= -1;
	    if(rect_image.bottom < rect_image.top)
	      ver_diff *= -1;
	    if(rect_image.left == rect_image.right)
	      hor_diff = 0;
	    if(rect_image.bottom == rect_image.top)
	      ver_diff = 0;
	    sann_draw_thick_line(rect_image.left, rect_image.top, rect_image.right - hor_diff,
	      rect_image.bottom - ver_diff , line_width, graphics);

	    // make the arrow size proportional to image
	    arrow_size = ann_width/32;
	    if(arrow_size < 8)
	      arrow_size = 8;

      rect_image.right = fcs.rc.right;
	    rect_image.left = fcs.rc.left;
	    rect_image.top = fcs.rc.top;
	    rect_image.bottom = fcs.rc.bottom;

	    ppts[0].x = rect_image.right;
      ppts[0].y = rect_image.bottom;
	    ppts[3].x = rect_image.right;
      ppts[3].y = rect_image.bottom;
	    if(rect_image.bottom == rect_image.top)
	    {
	      xf = 1;
	      yf = 0;
      }
	    else if(rect_image.left == rect_image.right)
	    {
	      xf = 0;
	      yf = 1;
      }
	    else
	    {
	      xf = (double)Math.abs(rect_image.right - rect_image.left)/Math.abs(rect_image.bottom - rect_image.top);
	      yf = 1;
	      if(xf > 1)
	      {
	        yf = (double)Math.abs(rect_image.bottom - rect_image.top)/Math.abs(rect_image.right - rect_image.left);
	        xf = 1;
        }
      }
	    if (rect_image.right >= rect_image.left)
      {
	      if (rect_image.top <= rect_image.bottom)
        {
	        // arrow points down and right
	        rect_image.left = rect_image.right - (short)(int)(arrow_size*xf);
	        rect_image.top = rect_image.bottom - (short)(int)(arrow_size*yf);
	        ppts[1].x = rect_image.left + (short)(int)(arrow_size*yf/4.0);
	        ppts[1].y = rect_image.top - (short)(int)(arrow_size*xf/4.0);
	        ppts[2].x = rect_image.left - (short)(int)(arrow_size*yf/4.0);
	        ppts[2].y = rect_image.top + (short)(int)(arrow_size*xf/4.0);
        }
	      else
        {
	        // arrow points up and right
	        rect_image.left = rect_image.right - (short)(int)(arrow_size*xf);
	        rect_image.top = rect_image.bottom + (short)(int)(arrow_size*yf);
	        ppts[1].x = rect_image.left + (short)(int)(arrow_size*yf/4.0);
	        ppts[1].y = rect_image.top + (short)(int)(arrow_size*xf/4.0);
	        ppts[2].x = rect_image.left - (short)(int)(arrow_size*yf/4.0);
	        ppts[2].y = rect_image.top - (short)(int)(arrow_size*xf/4.0);
        }
      }
	    else
      {
	      if (rect_image.top <= rect_image.bottom)
        {
	        // arrow points down and left
	        rect_image.left = rect_image.right + (short)(int)(arrow_size*xf);
	        rect_image.top = rect_image.bottom - (short)(int)(arrow_size*yf);
	        ppts[1].x = rect_image.left - (short)(int)(arrow_size*yf/4.0);
	        ppts[1].y = rect_image.top - (short)(int)(arrow_size*xf/4.0);
	        ppts[2].x = rect_image.left + (short)(int)(arrow_size*yf/4.0);
	        ppts[2].y = rect_image.top + (short)(int)(arrow_size*xf/4.0);
        }
	      else
        {
	        // arrow points up and left
	        rect_image.left = rect_image.right + (short)(int)(arrow_size*xf);
	        rect_image.top = rect_image.bottom + (short)(int)(arrow_size*yf);
	        ppts[1].x = rect_image.left + (short)(int)(arrow_size*yf/4.0);
	        ppts[1].y = rect_image.top - (short)(int)(arrow_size*xf/4.0);
	        ppts[2].x = rect_image.left - (short)(int)(arrow_size*yf/4.0);
	        ppts[2].y = rect_image.top + (short)(int)(arrow_size*xf/4.0);
        }
	    }

	    SANN_map_image_to_wnd(rect_clip, ppts[0], container);
	    SANN_map_image_to_wnd(rect_clip, ppts[1], container);
	    SANN_map_image_to_wnd(rect_clip, ppts[2], container);
	    SANN_map_image_to_wnd(rect_clip, ppts[3], container);
      pgp = new Polygon();
	    pgp.addPoint(ppts[0].x, ppts[0].y);
	    pgp.addPoint(ppts[1].x, ppts[1].y);
	    pgp.addPoint(ppts[2].x, ppts[2].y);
	    pgp.addPoint(ppts[3].x, ppts[3].y);
		  graphics.fillPolygon(pgp);
  	}
	  else if(fcs.graphic_id == 15) // ellipse with a pointer
	  {
	    int quadrant;
	    // calculate the quadrant this annotation is placed into
	    quadrant = 0;
	    if(rect_image.right < rect_image.left)
	    { quadrant = 1; i = rect_image.right; rect_image.right = rect_image.left; rect_image.left = i;}
	    if(rect_image.top > rect_image.bottom)
	    { quadrant |= 2; i = rect_image.top; rect_image.top = rect_image.bottom; rect_image.bottom = i;}

	    // calculate the pointer points in the quadrant
	    if(quadrant == 0) // pointer to the bottom right
	    {
	      ppts[0].x = rect_image.left + (rect_image.right - rect_image.left)*3/4;
	      ppts[0].y = rect_image.top + (rect_image.bottom - rect_image.top)/2;
	      ppts[1].x = rect_image.right;
	      ppts[1].y = rect_image.bottom;
	      ppts[2].x = rect_image.left + (rect_image.right - rect_image.left)/2;
	      ppts[2].y = rect_image.top + (rect_image.bottom - rect_image.top)*3/4;
	      ppts[3].x = rect_image.left + (rect_image.right - rect_image.left)*3/4;
	      ppts[3].y = rect_image.top + (rect_image.bottom - rect_image.top)/2;
	    }
	    else if(quadrant == 1) // pointer to the bottom left
	    {
	      ppts[0].x = rect_image.left + (rect_image.right - rect_image.left)/4;
	      ppts[0].y = rect_image.top + (rect_image.bottom - rect_image.top)/2;
	      ppts[1].x = rect_image.left;
	      ppts[1].y = rect_image.bottom;
	      ppts[2].x = rect_image.left + (rect_image.right - rect_image.left)/2;
	      ppts[2].y = rect_image.top + (rect_image.bottom - rect_image.top)*3/4;
	      ppts[3].x = rect_image.left + (rect_image.right - rect_image.left)/4;
	      ppts[3].y = rect_image.top + (rect_image.bottom - rect_image.top)/2;
      }
	    else if(quadrant == 3) // pointer to the top left
	    {
	      ppts[0].x = rect_image.left + (rect_image.right - rect_image.left)/4;
	      ppts[0].y = rect_image.top + (rect_image.bottom - rect_image.top)/2;
	      ppts[1].x = rect_image.left;
	      ppts[1].y = rect_image.top;
	      ppts[2].x = rect_image.left + (rect_image.right - rect_image.left)/2;
	      ppts[2].y = rect_image.top + (rect_image.bottom - rect_image.top)/4;
	      ppts[3].x = rect_image.left + (rect_image.right - rect_image.left)/4;
	      ppts[3].y = rect_image.top + (rect_image.bottom - rect_image.top)/2;
      }
	    else if(quadrant == 2) // pointer to the top right
	    {
	      ppts[0].x = rect_image.left + (rect_image.right - rect_image.left)*3/4;
	      ppts[0].y = rect_image.top + (rect_image.bottom - rect_image.top)/2;
	      ppts[1].x = rect_image.right;
	      ppts[1].y = rect_image.top;
	      ppts[2].x = rect_image.left + (rect_image.right - rect_image.left)/2;
	      ppts[2].y = rect_image.top + (rect_image.bottom - rect_image.top)/4;
	      ppts[3].x = rect_image.left + (rect_image.right - rect_image.left)*3/4;
	      ppts[3].y = rect_image.top + (rect_image.bottom - rect_image.top)/2;
      }
      Polygon p = new Polygon();
	    p.addPoint(ppts[0].x, ppts[0].y);
	    p.addPoint(ppts[1].x, ppts[1].y);
	    p.addPoint(ppts[2].x, ppts[2].y);
	    p.addPoint(ppts[3].x, ppts[3].y);

	    // display the pointer outline and the ellipse
	    if(fcs.edit_hwnd == null)
  		{
        graphics.setColor(new Color(0, 0, 0));
  		  graphics.drawPolygon(p);
        graphics.setColor(new Color(fcs.bred, fcs.bgreen, fcs.bblue));
  		  graphics.fillOval(rect_image.left, rect_image.top,
  		    rect_image.right - rect_image.left, rect_image.bottom - rect_image.top);
        graphics.setColor(new Color(0, 0, 0));
  		  graphics.drawOval(rect_image.left, rect_image.top,
  		    rect_image.right - rect_image.left, rect_image.bottom - rect_image.top);

  		  graphics.setColor(new Color(fcs.bred, fcs.bgreen, fcs.bblue));
  		  graphics.fillPolygon(p);
		  }
      draw_edit_window(container, graphics, rect_image, fcs);
    }
	  else if(fcs.graphic_id == 7 ||fcs.graphic_id == 10) // line or freehand
	  {
	    graphics.setColor(new Color(fcs.fred, fcs.fgreen, fcs.fblue));
	    pts.x = fcs.freehnd[0].x;
	    pts.y = fcs.freehnd[0].y;
	    SANN_map_image_to_wnd(rect_clip, pts, container);
	    for(i = 1; i < (fcs.data_size/4); i++)
	    {
	      pt.x = fcs.freehnd[i].x;
	      pt.y = fcs.freehnd[i].y;
	      SANN_map_image_to_wnd(rect_clip, pt, container);
	      sann_draw_thick_line(pts.x, pts.y, pt.x, pt.y, line_width, graphics);
	      pts.x = pt.x;
	      pts.y = pt.y;
  	  }
    }

	  else if(fcs.graphic_id == 6) // oval
	  {
	    graphics.setColor(new Color(fcs.fred, fcs.fgreen, fcs.fblue));
		  graphics.fillOval(rect_image.left, rect_image.top,
		    rect_image.right - rect_image.left, rect_image.bottom - rect_image.top);
    }
	  else if(fcs.graphic_id == 5) // circle
	  {
	    graphics.setColor(new Color(fcs.fred, fcs.fgreen, fcs.fblue));
      sann_draw_thick_ellipse(rect_image.left, rect_image.top,
        rect_image.right - rect_image.left, rect_image.bottom - rect_image.top, line_width, graphics);
	  }
	  else if(fcs.graphic_id == 18) // spot
	  {
	    graphics.setColor(new Color(fcs.fred, fcs.fgreen, fcs.fblue));
		  graphics.fillOval(rect_image.left, rect_image.top,
		    rect_image.right - rect_image.left, rect_image.bottom - rect_image.top);
    }
	  else if(fcs.graphic_id == 8) // image used as an annotation
	  {
  		il = new Snowbnd();

		  // decompress image using image library
		  DataInputStream decomp_stream = new DataInputStream(new ByteArrayInputStream(fcs.text));
	    int jump_table = 0;
		  i = il.IMG_decompress_bitmap(decomp_stream, jump_table);
		  decomp_stream = null;

		  // rotate to what saved at 0 angle
	    if(fcs.rotation_angle != 0)
			  il.IMG_rotate_bitmap(fcs.rotation_angle);

	    if(i >= 0)
		    il.IMG_display_bitmap(graphics, rect_image.left, rect_image.top,
		      rect_image.right - rect_image.left, rect_image.bottom - rect_image.top);
		  il.finalize();
		  il = null;
    }
	  else if(fcs.graphic_id == 17) // custom stamp
	  {
		  fcs.fblue = 0;
      fcs.fgreen = 0;
      fcs.fred = 255;

      // draw the stamp in paint mode
      graphics.setPaintMode();

	    CustomStampRenderer.drawStamp(graphics, fcs.text, rect_image.left, rect_image.top,
	      rect_image.right - rect_image.left, rect_image.bottom - rect_image.top, fcs.rotation_angle);
    }
	  else if(fcs.graphic_id == 14) // embedded image
	  {
  		il = new Snowbnd();

		  // decompress image using image library
		  DataInputStream decomp_stream = new DataInputStream(new ByteArrayInputStream(fcs.text));
		  int jump_table = 0;
		  i = il.IMG_decompress_bitmap(decomp_stream, jump_table);
   		decomp_stream = null;
		  // rotate to what saved at 0 angle
	    if(fcs.rotation_angle != 0)
  			il.IMG_rotate_bitmap(fcs.rotation_angle);

		  if(i >= 0)
      {
        Image image = container.createImage(
          rect_image.right - rect_image.left, rect_image.bottom - rect_image.top);
        il.IMG_display_bitmap(image.getGraphics(), 0, 0,
		      rect_image.right - rect_image.left, rect_image.bottom - rect_image.top);
        graphics.drawImage(image, rect_image.left, rect_image.top, new Color(255, 255, 255), null);
      }
		  il.finalize();
		  il = null;
    }
	  else if(fcs.graphic_id == 13) // embedded text
	  {
      try{graphics.setPaintMode();}catch(Exception e){}
      draw_edit_window(container, graphics, rect_image, fcs);
    }
	  else if(fcs.graphic_id == 16) // clouded area
	  {
	    graphics.setColor(new Color(fcs.fred, fcs.fgreen, fcs.fblue));

	    // define typical cloud size from the rectangle diagonal
	    int size;
	    size = (int)Math.sqrt((rect_image.right - rect_image.left)*(rect_image.right - rect_image.left) +
	      (rect_image.bottom - rect_image.top)*(rect_image.bottom - rect_image.top))/20;

	    if(fcs.edit_hwnd == null)
	      draw_cloud(graphics, rect_image, size, 5, line_width, null, 0);
      draw_edit_window(container, graphics, rect_image, fcs);
    }

	  return 0;
	}

	public int draw_cloud(Graphics graphics, SANN_RECT sann_rect, int inset,
			int segments, int lineWidth, byte[] psBuffer, int offset) {
		Object object = null;
		SANN_RECT scratchRect = new SANN_RECT();
		double halfWidth = (double) (Math
				.abs(sann_rect.right - sann_rect.left) / 2);
		double halfHeight = (double) (Math
				.abs(sann_rect.bottom - sann_rect.top) / 2);
		double centerX = (double) ((sann_rect.left + sann_rect.right) / 2);
		double centerY = (double) ((sann_rect.top + sann_rect.bottom) / 2);
		// Boxes under 10 pixels in either half-size are drawn as a plain oval when graphics is
		// given, and nothing is written to psBuffer.
		if (halfWidth < 10.0 || halfHeight < 10.0) {
			if (graphics != null)
				graphics.drawOval(sann_rect.left, sann_rect.top,
					sann_rect.right - sann_rect.left, sann_rect.bottom
							- sann_rect.top);
			return offset;
		}
		double insetX = (double) inset;
		double insetY = (double) (inset * halfHeight / halfWidth);
		double innerHalfWidth = (double) (halfWidth - (double) inset);
		double innerHalfHeight = (double) (halfHeight - (double) (inset * halfHeight / halfWidth));
		double angleStep = 3.14159 / (double) (2 * segments);
		double prevInnerX = 0.0;
		double prevInnerY = 0.0;
		double prevOuterX = 0.0;
		double prevOuterY = 0.0;
		for (int step = 0; step < segments + 1; step++) {
			double angle = (double) (step) * angleStep;
			double outerX = halfWidth * Math.cos(angle);
			double outerY = halfHeight * Math.sin(angle);
			double innerX = innerHalfWidth * Math.cos(angle);
			double innerY = innerHalfHeight * Math.sin(angle);
			if (step > 0) {
				double midAngle = angleStep / 2.0 + angleStep * (double) (step - 1);
				double midX = halfWidth * Math.cos(midAngle);
				double midY = halfHeight * Math.sin(midAngle);
				// Each quadrant is either drawn directly or written to the buffer as path operators
				if (psBuffer == null)
					sann_draw_thick_curve(centerX + prevInnerX, centerY + prevInnerY, centerX
							+ prevOuterX, centerY + prevOuterY, centerX + outerX, centerY + outerY,
							centerX + innerX, centerY + innerY, lineWidth, graphics);
				else {
					String string = new String(""
							+ (centerX + prevInnerX) + " " + (centerY + prevInnerY) + " m");
					string.getBytes(0, string.length(), psBuffer, offset);
					offset += string.length();
					psBuffer[offset++] = (byte) 13;
					psBuffer[offset++] = (byte) 10;
					string = new String(""
							+ (centerX + prevOuterX) + " " + (centerY + prevOuterY) + " "
							+ (centerX + outerX) + " " + (centerY + outerY) + " "
							+ (centerX + innerX) + " " + (centerY + innerY) + " c");
					string.getBytes(0, string.length(), psBuffer, offset);
					offset += string.length();
					psBuffer[offset++] = (byte) 13;
					psBuffer[offset++] = (byte) 10;
					string = new String("S");
					string.getBytes(0, string.length(), psBuffer, offset);
					offset += string.length();
					psBuffer[offset++] = (byte) 13;
					psBuffer[offset++] = (byte) 10;
				}
				if (psBuffer == null)
					sann_draw_thick_curve(centerX + prevInnerX, centerY - prevInnerY, centerX
							+ prevOuterX, centerY - prevOuterY, centerX + outerX, centerY - outerY,
							centerX + innerX, centerY - innerY, lineWidth, graphics);
				else {
					String string = new String(""
							+ (centerX + prevInnerX) + " " + (centerY - prevInnerY) + " m");
					string.getBytes(0, string.length(), psBuffer, offset);
					offset += string.length();
					psBuffer[offset++] = (byte) 13;
					psBuffer[offset++] = (byte) 10;
					string = new String(""
							+ (centerX + prevOuterX) + " " + (centerY - prevOuterY) + " "
							+ (centerX + outerX) + " " + (centerY - outerY) + " "
							+ (centerX + innerX) + " " + (centerY - innerY) + " c");
					string.getBytes(0, string.length(), psBuffer, offset);
					offset += string.length();
					psBuffer[offset++] = (byte) 13;
					psBuffer[offset++] = (byte) 10;
					string = new String("S");
					string.getBytes(0, string.length(), psBuffer, offset);
					offset += string.length();
					psBuffer[offset++] = (byte) 13;
					psBuffer[offset++] = (byte) 10;
				}
				if (psBuffer == null)
					sann_draw_thick_curve(centerX - prevInnerX, centerY + prevInnerY, centerX
							- prevOuterX, centerY + prevOuterY, centerX - outerX, centerY + outerY,
							centerX - innerX, centerY + innerY, lineWidth, graphics);
				else {
					String string = new String(""
							+ (centerX - prevInnerX) + " " + (centerY + prevInnerY) + " m");
					string.getBytes(0, string.length(), psBuffer, offset);
					offset += string.length();
					psBuffer[offset++] = (byte) 13;
					psBuffer[offset++] = (byte) 10;
					string = new String(""
							+ (centerX - prevOuterX) + " " + (centerY + prevOuterY) + " "
							+ (centerX - outerX) + " " + (centerY + outerY) + " "
							+ (centerX - innerX) + " " + (centerY + innerY) + " c");
					string.getBytes(0, string.length(), psBuffer, offset);
					offset += string.length();
					psBuffer[offset++] = (byte) 13;
					psBuffer[offset++] = (byte) 10;
					string = new String("S");
					string.getBytes(0, string.length(), psBuffer, offset);
					offset += string.length();
					psBuffer[offset++] = (byte) 13;
					psBuffer[offset++] = (byte) 10;
				}
				if (psBuffer == null)
					sann_draw_thick_curve(centerX - prevInnerX, centerY - prevInnerY, centerX
							- prevOuterX, centerY - prevOuterY, centerX - outerX, centerY - outerY,
							centerX - innerX, centerY - innerY, lineWidth, graphics);
				else {
					String string = new String(""
							+ (centerX - prevInnerX) + " " + (centerY - prevInnerY) + " m");
					string.getBytes(0, string.length(), psBuffer, offset);
					offset += string.length();
					psBuffer[offset++] = (byte) 13;
					psBuffer[offset++] = (byte) 10;
					string = new String(""
							+ (centerX - prevOuterX) + " " + (centerY - prevOuterY) + " "
							+ (centerX - outerX) + " " + (centerY - outerY) + " "
							+ (centerX - innerX) + " " + (centerY - innerY) + " c");
					string.getBytes(0, string.length(), psBuffer, offset);
					offset += string.length();
					psBuffer[offset++] = (byte) 13;
					psBuffer[offset++] = (byte) 10;
					string = new String("S");
					string.getBytes(0, string.length(), psBuffer, offset);
					offset += string.length();
					psBuffer[offset++] = (byte) 13;
					psBuffer[offset++] = (byte) 10;
				}
			}
			prevOuterX = outerX;
			prevOuterY = outerY;
			prevInnerX = innerX;
			prevInnerY = innerY;
		}
		return offset;
	}

	public int SANN_draw_object(Graphics graphics, Container container,
			int index, int x, int y, int width, int height) {
		if (ann_fcs == null)
			return -7;
		ANN_GRAPHIC_STRUCT ann_graphic_struct = ann_fcs;
		while (ann_graphic_struct != null && index-- != 0) {
			ann_graphic_struct = ann_graphic_struct.next;
			if (ann_graphic_struct == null)
				return -7;
		}
		return draw_object(graphics, ann_graphic_struct, x, y, width,
				height, container);
	}

	public int SANN_get_object_bounds(int index, SANN_RECT sann_rect) {
		if (ann_fcs == null)
			return -7;
		ANN_GRAPHIC_STRUCT ann_graphic_struct = ann_fcs;
		while (ann_graphic_struct != null && index-- != 0) {
			ann_graphic_struct = ann_graphic_struct.next;
			if (ann_graphic_struct == null)
				return -7;
		}
		sann_rect.right = ann_graphic_struct.rc.right;
		sann_rect.left = ann_graphic_struct.rc.left;
		sann_rect.top = ann_graphic_struct.rc.top;
		sann_rect.bottom = ann_graphic_struct.rc.bottom;
		return 0;
	}

	public int SANN_get_object_data(int index, byte[] text) {
		if (ann_fcs == null)
			return -7;
		ANN_GRAPHIC_STRUCT ann_graphic_struct = ann_fcs;
		while (ann_graphic_struct != null && index-- != 0) {
			ann_graphic_struct = ann_graphic_struct.next;
			if (ann_graphic_struct == null)
				return -7;
		}
		if (ann_graphic_struct.graphic_id != 9
				&& (ann_graphic_struct.graphic_id != 13
						&& ann_graphic_struct.graphic_id != 15 && ann_graphic_struct.graphic_id != 16))
			return 0;
		System.arraycopy(ann_graphic_struct.text, 0, text, 0,
				ann_graphic_struct.data_size);
		return ann_graphic_struct.data_size;
	}

	int draw_edit_window(Container container, Graphics graphics,
			SANN_RECT sann_rect, ANN_GRAPHIC_STRUCT ann_graphic_struct) {
		int width = 0;
		int height = 0;
		SANN_RECT rotatedRect = new SANN_RECT();
		if (ann_graphic_struct.edit_hwnd == null) {
			switch (ann_graphic_struct.rotation_angle) {
			case 27000:
			case 9000:
				rotatedRect.left = sann_rect.left;
				rotatedRect.right = sann_rect.right;
				rotatedRect.top = sann_rect.top;
				rotatedRect.bottom = sann_rect.bottom;
				width = rotatedRect.right - rotatedRect.left;
				height = rotatedRect.bottom - rotatedRect.top;
			}
			sann_draw_text(graphics, sann_rect, ann_graphic_struct,
					ann_graphic_struct.fred, ann_graphic_struct.fgreen,
					ann_graphic_struct.fblue);
		} else {
			Insets insets = container.insets();
			Dimension dimension = container.size();
			dimension.width -= insets.right + insets.left;
			dimension.height -= insets.top + insets.bottom;
			graphics.translate(insets.left, insets.top);
			graphics.translate(insets.right, insets.bottom);
			sann_rect.left += insets.left;
			sann_rect.top += insets.top;
			sann_rect.right += insets.left;
			sann_rect.bottom += insets.top;
			Rectangle rectangle = ann_graphic_struct.edit_hwnd
					.getAnnBounds();
			in_ann_display = 1;
			ann_graphic_struct.edit_hwnd.setAnnBounds(
					sann_rect.left, sann_rect.top, sann_rect.right
							- sann_rect.left, sann_rect.bottom
							- sann_rect.top);
			if (rectangle.x != sann_rect.left
					|| rectangle.y != sann_rect.top
					|| rectangle.width != sann_rect.right - sann_rect.left
					|| rectangle.height != sann_rect.bottom - sann_rect.top) {
				Font font = sann_create_font(ann_graphic_struct,
						sann_rect);
				ann_graphic_struct.edit_hwnd.setFont(font);
			}
			in_ann_display = 0;
			graphics.translate(-(insets.left + insets.right), -(insets.top + insets.bottom));
		}
		return 0;
	}

	int do_edit_window(Container container,
			ANN_GRAPHIC_STRUCT ann_graphic_struct) {
		Graphics graphics = getGraphics(container);
		if (graphics == null)
			return 0;
		Insets insets = container.insets();
		if (insets != null)
			graphics.translate(insets.left, insets.top);
		SANN_RECT sann_rect = new SANN_RECT();
		SANN_RECT clientRect = new SANN_RECT();
		SANN_POINT sann_point = new SANN_POINT();
		GetClientRect(container, clientRect);
		if (ann_graphic_struct.rc.left < ann_graphic_struct.rc.right)
			sann_point.x = ann_graphic_struct.rc.left;
		else
			sann_point.x = ann_graphic_struct.rc.right;
		if (ann_graphic_struct.rc.top < ann_graphic_struct.rc.bottom)
			sann_point.y = ann_graphic_struct.rc.top;
		else
			sann_point.y = ann_graphic_struct.rc.bottom;
		SANN_map_image_to_wnd(clientRect, sann_point, container);
		sann_rect.left = sann_point.x;
		sann_rect.top = sann_point.y + insets.top;
		if (ann_graphic_struct.rc.right > ann_graphic_struct.rc.left)
			sann_point.x = ann_graphic_struct.rc.right;
		else
			sann_point.x = ann_graphic_struct.rc.left;
		if (ann_graphic_struct.rc.bottom > ann_graphic_struct.rc.top)
			sann_point.y = ann_graphic_struct.rc.bottom;
		else
			sann_point.y = ann_graphic_struct.rc.top;
		SANN_map_image_to_wnd(clientRect, sann_point, container);
		sann_rect.right = sann_point.x;
		sann_rect.bottom = sann_point.y + insets.top;
		if (ann_graphic_struct.edit_hwnd == null) {
			Container owner = container;
			ann_graphic_struct.edit_hwnd = new EdithWnd(container,
					sann_rect, ann_graphic_struct, sann_create_font(
							ann_graphic_struct, sann_rect),
					ann_scroll_bars, double_byte);
			Font font = sann_create_font(ann_graphic_struct, sann_rect);
			ann_graphic_struct.edit_hwnd.setFont(font);
			ann_graphic_struct.edit_hwnd.show();
			ann_graphic_struct.edit_hwnd.requestFocus();
		}
		return 0;
	}

	public int SANN_activate_object(Container container, int index) {
		if (ann_fcs == null)
			return -7;
		ANN_GRAPHIC_STRUCT ann_graphic_struct = ann_fcs;
		int position = 0;
		while (ann_graphic_struct != null && position != index) {
			ann_graphic_struct = ann_graphic_struct.next;
			if (ann_graphic_struct == null)
				return -7;
			position++;
		}
		if (ann_graphic_struct.graphic_id != 9
				&& (ann_graphic_struct.graphic_id != 13
						&& ann_graphic_struct.graphic_id != 15 && ann_graphic_struct.graphic_id != 16))
			return -7;
		do_edit_window(container, ann_graphic_struct);
		return position;
	}

	public int SANN_deactivate_object(int index) {
		if (ann_fcs == null)
			return -7;
		ANN_GRAPHIC_STRUCT ann_graphic_struct = ann_fcs;
		int position = 0;
		while (ann_graphic_struct != null && position != index) {
			ann_graphic_struct = ann_graphic_struct.next;
			if (ann_graphic_struct == null)
				return -7;
			position++;
		}
		if (ann_graphic_struct.graphic_id != 9
				&& (ann_graphic_struct.graphic_id != 13
						&& ann_graphic_struct.graphic_id != 15 && ann_graphic_struct.graphic_id != 16))
			return -7;
		if (ann_graphic_struct.edit_hwnd != null) {
			String string = ann_graphic_struct.edit_hwnd.getstring();
			ann_graphic_struct.data_size = string.length();
			if (string != null && ann_graphic_struct.data_size > 0) {
				if (double_byte) {
					// Store each char as two bytes, high byte first; newlines get a preceding CR
					char[] chars = new char[ann_graphic_struct.data_size + 5];
					ann_graphic_struct.text = new byte[ann_graphic_struct.data_size * 2 + 500];
					string.getChars(0, ann_graphic_struct.data_size, chars, 0);
					int outIndex = 0;
					for (int charIndex = 0; charIndex < ann_graphic_struct.data_size; charIndex++) {
						if (chars[charIndex] == '\n') {
							ann_graphic_struct.text[outIndex++] = (byte) 0;
							ann_graphic_struct.text[outIndex++] = (byte) 13;
						}
						ann_graphic_struct.text[outIndex++] = (byte) (chars[charIndex] >> 8);
						ann_graphic_struct.text[outIndex++] = (byte) (chars[charIndex] & 255);
					}
					ann_graphic_struct.data_size = outIndex;
				} else {
					byte[] text = new byte[ann_graphic_struct.data_size + 5];
					ann_graphic_struct.text = new byte[ann_graphic_struct.data_size + 500];
					string.getBytes(0, ann_graphic_struct.data_size,
							text, 0);
					int originalSize = ann_graphic_struct.data_size;
					int outIndex = 0;
					for (int byteIndex = 0; byteIndex < ann_graphic_struct.data_size; byteIndex++) {
						if (text[byteIndex] == 10)
							ann_graphic_struct.text[outIndex++] = 13;
						ann_graphic_struct.text[outIndex++] = text[byteIndex];
					}
					ann_graphic_struct.data_size = outIndex;
					if (double_byte)
						ann_graphic_struct.data_size *= 2;
				}
			} else {
				ann_graphic_struct.data_size = 0;
				ann_graphic_struct.text = null;
			}
			ann_graphic_struct.edit_hwnd.dispose();
			ann_graphic_struct.edit_hwnd.remove();
			ann_graphic_struct.edit_hwnd = null;
		}
		return position;
	}

	public int SANN_activate_all_objects(Container container) {
		if (ann_fcs == null)
			return -7;
		ANN_GRAPHIC_STRUCT ann_graphic_struct = ann_fcs;
		int i = 0;
		while (ann_graphic_struct != null) {
			if (ann_graphic_struct.graphic_id == 9
					|| (ann_graphic_struct.graphic_id == 13
							|| ann_graphic_struct.graphic_id == 15 || ann_graphic_struct.graphic_id == 16))
				SANN_activate_object(container, i);
			ann_graphic_struct = ann_graphic_struct.next;
			if (ann_graphic_struct == null)
				return -7;
			i++;
		}
		return 0;
	}

	public int SANN_deactivate_all_objects() {
		if (ann_fcs == null)
			return -7;
		ANN_GRAPHIC_STRUCT ann_graphic_struct = ann_fcs;
		int i = 0;
		while (ann_graphic_struct != null) {
			if (ann_graphic_struct.graphic_id == 9
					|| (ann_graphic_struct.graphic_id == 13
							|| ann_graphic_struct.graphic_id == 15 || ann_graphic_struct.graphic_id == 16))
				SANN_deactivate_object(i);
			ann_graphic_struct = ann_graphic_struct.next;
			if (ann_graphic_struct == null)
				return -7;
			i++;
		}
		return 0;
	}

	int sann_destroy_edit(int index) {
		return 0;
	}

	public ANN_GRAPHIC_STRUCT SANN_get_object_info(int index) {
		if (ann_fcs == null)
			return null;
		ANN_GRAPHIC_STRUCT ann_graphic_struct = ann_fcs;
		while (ann_graphic_struct != null && index-- != 0) {
			ann_graphic_struct = ann_graphic_struct.next;
			if (ann_graphic_struct == null)
				return null;
		}
		return ann_graphic_struct;
	}

	public int SANN_rotate(int angle) {
		if (angle == 90)
			angle = 9000;
		if (angle == 270)
			angle = 27000;
		if (angle == 180)
			angle = 18000;
		ANN_GRAPHIC_STRUCT ann_graphic_struct = ann_fcs;
		if (ann_graphic_struct != null) {
			int index = 0;
			ANN_GRAPHIC_STRUCT next;
			for (/**/; ann_graphic_struct != null; ann_graphic_struct = next) {
				next = ann_graphic_struct.next;
				int right = ann_graphic_struct.rc.right;
				int left = ann_graphic_struct.rc.left;
				int top = ann_graphic_struct.rc.top;
				int bottom = ann_graphic_struct.rc.bottom;
				if (angle == 9000) {
					ann_graphic_struct.rc.left = (short) (ann_height
							- bottom - 1);
					ann_graphic_struct.rc.right = (short) (ann_height
							- top - 1);
					ann_graphic_struct.rc.top = (short) left;
					ann_graphic_struct.rc.bottom = (short) right;
				} else if (angle == 18000) {
					ann_graphic_struct.rc.left = (short) (ann_width
							- right - 1);
					ann_graphic_struct.rc.top = (short) (ann_height
							- bottom - 1);
					ann_graphic_struct.rc.right = (short) (ann_width
							- left - 1);
					ann_graphic_struct.rc.bottom = (short) (ann_height
							- top - 1);
				} else if (angle == 27000) {
					ann_graphic_struct.rc.left = (short) top;
					ann_graphic_struct.rc.right = (short) bottom;
					ann_graphic_struct.rc.top = (short) (ann_width
							- right - 1);
					ann_graphic_struct.rc.bottom = (short) (ann_width
							- left - 1);
				}
				// These object types keep their start/end direction, so swap the corners back
				if (ann_graphic_struct.graphic_id == 4
						|| (ann_graphic_struct.graphic_id == 12 || ann_graphic_struct.graphic_id == 15)) {
					right = ann_graphic_struct.rc.right;
					left = ann_graphic_struct.rc.left;
					top = ann_graphic_struct.rc.top;
					bottom = ann_graphic_struct.rc.bottom;
					if (angle == 9000) {
						ann_graphic_struct.rc.left = right;
						ann_graphic_struct.rc.right = left;
					} else if (angle == 18000) {
						ann_graphic_struct.rc.left = right;
						ann_graphic_struct.rc.top = bottom;
						ann_graphic_struct.rc.bottom = top;
						ann_graphic_struct.rc.right = left;
					} else if (angle == 27000) {
						ann_graphic_struct.rc.top = bottom;
						ann_graphic_struct.rc.bottom = top;
					}
				}
				if (ann_graphic_struct.graphic_id == 13
						|| ann_graphic_struct.graphic_id == 9
						|| ann_graphic_struct.graphic_id == 17
						|| ann_graphic_struct.graphic_id == 15
						|| ann_graphic_struct.graphic_id == 16) {
					ann_graphic_struct.rotation_angle += angle;
					while (ann_graphic_struct.rotation_angle >= 36000)
						ann_graphic_struct.rotation_angle -= 36000;
				}
				if (ann_graphic_struct.graphic_id == 7
						|| ann_graphic_struct.graphic_id == 10
						|| ann_graphic_struct.graphic_id == 11) {
					for (int pointIndex = 0; pointIndex < ann_graphic_struct.data_size / 4; pointIndex++) {
						int x = ann_graphic_struct.freehnd[pointIndex].x;
						int y = ann_graphic_struct.freehnd[pointIndex].y;
						if (angle == 9000) {
							ann_graphic_struct.freehnd[pointIndex].x = (short) (ann_height
									- y - 1);
							ann_graphic_struct.freehnd[pointIndex].y = (short) x;
						} else if (angle == 18000) {
							ann_graphic_struct.freehnd[pointIndex].x = (short) (ann_width
									- x - 1);
							ann_graphic_struct.freehnd[pointIndex].y = (short) (ann_height
									- y - 1);
						} else if (angle == 27000) {
							ann_graphic_struct.freehnd[pointIndex].x = (short) y;
							ann_graphic_struct.freehnd[pointIndex].y = (short) (ann_width
									- x - 1);
						}
					}
				}
			}
		}
		if (angle == 9000 || angle == 27000) {
			int oldWidth = ann_width;
			ann_width = ann_height;
			ann_height = oldWidth;
		}
		return 0;
	}

	public int SANN_rotate_object(int index, int angle) {
		if (ann_fcs == null)
			return -7;
		ANN_GRAPHIC_STRUCT ann_graphic_struct = ann_fcs;
		while (ann_graphic_struct != null && index-- != 0) {
			ann_graphic_struct = ann_graphic_struct.next;
			if (ann_graphic_struct == null)
				return -7;
		}
		return rotate_object(ann_graphic_struct, angle);
	}




	public int ui_rotate_object(Container client, int orientation)
	{
		SANN_rotate_object(graphic_num, orientation);
		graphic_num = -1;
		return 0;
	}



	int erase_object(Graphics g, int graphic_id)
	{
		ui_create_pen(g);
		switch (graphic_id)
		{
			case 10:
			case 11:
				g.fillRect(point_array[0].x - 6, point_array[0].y - 6, 12, 12);
				for (int i = 0; i < (bTrack - 1); i++)
				{
					g.drawLine(point_array[i].x, point_array[i].y, point_array[i + 1].x, point_array[i + 1].y);
				}
				break;
			case 4:
			case 12:
			case 18:
				g.drawLine(Org.x, Org.y, Prev.x, Prev.y);
				break;
			case 1:
			case 2:
			case 3:
			case 5:
			case 6:
			case 8:
			case 9:
			case 13:
			case 14:
			case 15:
			case 16:
				g.drawLine(Org.x, Org.y, Prev.x, Org.y);
				g.drawLine(Prev.x, Org.y, Prev.x, Prev.y);
				g.drawLine(Prev.x, Prev.y, Org.x, Prev.y);
				g.drawLine(Org.x, Prev.y, Org.x, Org.y);
				break;
		}
		g.setPaintMode();
		return 0;
	}

	public int rotate_object(ANN_GRAPHIC_STRUCT obj, int orientation)
	{
		int i;
		int x_temp = 0, y_temp = 0;
		SANN_POINT origin = new SANN_POINT();
		int dx, dy;
		int xs, xe, ys, ye;
		int width, height;

		// xs = right, ys = left, xe = top, ye = bottom
		xs = (int) obj.rc.right;
		ys = (int) obj.rc.left;
		xe = (int) obj.rc.top;
		ye = (int) obj.rc.bottom;

		width = (int) obj.rc.right - obj.rc.left;
		height = (int) obj.rc.bottom - obj.rc.top;

		origin.x = obj.rc.left + (width / 2);
		origin.y = obj.rc.top + (height / 2);


		obj.rotation_angle += orientation;
		while (obj.rotation_angle >= 36000)
			obj.rotation_angle -= 36000;

		if ((orientation == 9000) || (orientation == 90))
		{
			obj.rc.left = (short) (ann_height - ye - 1);
			obj.rc.right = (short) (ann_height - xe - 1);
			obj.rc.top = (short) ys;
			obj.rc.bottom = (short) xs;
		} else if ((orientation == 18000) || (orientation == 180))
		{
			obj.rc.left = (short) (ann_width - xs - 1);
			obj.rc.top = (short) (ann_height - ye - 1);
			obj.rc.right = (short) (ann_width - ys - 1);
			obj.rc.bottom = (short) (ann_height - xe - 1);
		} else if ((orientation == 27000) || (orientation == 270))
		{
			obj.rc.left = (short) xe;
			obj.rc.right = (short) ye;
			obj.rc.top = (short) (ann_width - xs - 1);
			obj.rc.bottom = (short) (ann_width - ys - 1);
		}

		if ((obj.graphic_id == 4) ||
			(obj.graphic_id == 12) ||
			(obj.graphic_id == 15))
		{
			xs = (int) obj.rc.right;
			ys = (int) obj.rc.left;
			xe = (int) obj.rc.top;
			ye = (int) obj.rc.bottom;

			if ((orientation == 9000) || (orientation == 90))
			{
				obj.rc.left = xs;
				obj.rc.right = ys;
			} else if ((orientation == 18000) || (orientation == 180))
			{
				obj.rc.left = xs;
				obj.rc.top = ye;
				obj.rc.bottom = xe;
				obj.rc.right = ys;
			} else if ((orientation == 27000) || (orientation == 270))
			{
				obj.rc.top = ye;
				obj.rc.bottom = xe;
			}

		}

		width = (int) obj.rc.right - obj.rc.left;
		height = (int) obj.rc.bottom - obj.rc.top;

		// keep the rotated rectangle centred on the old centre
		obj.rc.top = origin.y - (height / 2);
		obj.rc.left = origin.x - (width / 2);
		obj.rc.bottom = obj.rc.top + height;
		obj.rc.right = obj.rc.left + width;


		//Rotate the freehand data points too
		if ((obj.graphic_id == 7) ||
			(obj.graphic_id == 10) ||
			(obj.graphic_id == 11))
		{
			for (i = 0; i < (obj.data_size / 4); i++)
			{
				x_temp = obj.freehnd[i].x;
				y_temp = obj.freehnd[i].y;

				dx = (x_temp - ys);
				dy = (y_temp - xe);

				if (orientation == 9000)
				{
					obj.freehnd[i].x = (short) obj.rc.right - dy;
					obj.freehnd[i].y = (short) obj.rc.top + dx;
				}
				else if (orientation == 18000)
				{
					obj.freehnd[i].x = (short) obj.rc.right - dx;
					obj.freehnd[i].y = (short) obj.rc.bottom - dy;
				}
				else if (orientation == 27000)
				{
					obj.freehnd[i].x = (short) obj.rc.left + dy;
					obj.freehnd[i].y = (short) obj.rc.bottom - dx;
				}
			}
		}

		return 0;
	}


	public int SANN_flipx()
	{
		ANN_GRAPHIC_STRUCT obj = ann_fcs;
		ANN_GRAPHIC_STRUCT next;
		int fl;
		int i;
		int x, y;

		if (ann_fcs == null) return -7;

		fl = 0;
		while (obj != null)
		{
			next = obj.next;

			x = obj.rc.right;
			y = obj.rc.left;
			fl = obj.rc.top;
			fl = obj.rc.bottom;

			obj.rc.left = (short) (ann_width - x - 1);
			obj.rc.right = (short) (ann_width - y - 1);


			if ((obj.graphic_id == 4) ||
				(obj.graphic_id == 12) ||
				(obj.graphic_id == 15))
			{
				x = obj.rc.right;
				y = obj.rc.left;
				fl = obj.rc.top;
				fl = obj.rc.bottom;

				obj.rc.left = x;
				obj.rc.right = y;
			}

			if ((obj.graphic_id == 7) ||
				(obj.graphic_id == 10) ||
				(obj.graphic_id == 11))
			{
				for (i = 0; i < (obj.data_size / 4); i++)
				{
					x = obj.freehnd[i].x;
					y = obj.freehnd[i].y;

					obj.freehnd[i].x = (short) (ann_width - x - 1);
				}
			}//freehand
			obj = next;
		}//while obj != NULL loop
		return 0;
	}//SANN_flipx function

	public int SANN_flipy()
	{
		ANN_GRAPHIC_STRUCT obj = ann_fcs;
		ANN_GRAPHIC_STRUCT next;
		int fl;
		int i;
		int x, y;

		if (ann_fcs == null) return -7;

		fl = 0;
		while (obj != null)
		{
			next = obj.next;

			x = obj.rc.right;
			x = obj.rc.left;
			y = obj.rc.top;
			fl = obj.rc.bottom;

			obj.rc.top = (short) (ann_height - fl - 1);
			obj.rc.bottom = (short) (ann_height - y - 1);

			if ((obj.graphic_id == 4) ||
				(obj.graphic_id == 12) ||
				(obj.graphic_id == 15))
			{
				x = obj.rc.right;
				x = obj.rc.left;
				y = obj.rc.top;
				fl = obj.rc.bottom;

				obj.rc.top = fl;
				obj.rc.bottom = y;
			}

			if ((obj.graphic_id == 7) ||
				(obj.graphic_id == 10) ||
				(obj.graphic_id == 11))
			{
				for (i = 0; i < (obj.data_size / 4); i++)
				{
					x = obj.freehnd[i].x;
					y = obj.freehnd[i].y;

					obj.freehnd[i].y = (short) (ann_height - y - 1);
				}
			}//freehand
			obj = next;
		}//while obj != NULL loop
		return 0;
	}//SANN_flipy function



	private int ann_data_to_points
		(byte[] data,      // I - Data buffer
		 int idx,  // I - Index into data
		 SANN_POINT[] points,      // O - Points array
		 int num_points)        // I - Number of points to convert
	{
		int i;          // Looping var

		//
		// Loop through the data and get the 2 byte x,y pairs
		//
		for (i = 0; i < num_points; i ++)
		{
			points[i].x = (short) (data[idx + 1] & 0xff);
			points[i].x <<= 8;
			points[i].x |= (data[idx] & 0xff);

			points[i].y = (short) (data[idx + 3] & 0xff);
			points[i].y <<= 8;
			points[i].y |= (data[idx + 2] & 0xff);
			idx += 4;
		}

		return (0);
	}    // ann_data_to_points

	private int ann_data_to_points_4
		(byte[] data,      // I - Data buffer
		 int idx,  // I - Index into data
		 SANN_POINT[] points,      // O - Points array
		 int num_points)        // I - Number of points to convert
	{
		int i;          // Looping var

		//
		// Loop through the data and get the 4 byte x,y pairs
		//
		for (i = 0; i < num_points; i ++)
		{
			points[i].x = (int) (data[idx + 3] & 0xff);
			points[i].x <<= 8;
			points[i].x |= (data[idx + 2] & 0xff);
			points[i].x <<= 8;
			points[i].x |= (data[idx + 1] & 0xff);
			points[i].x <<= 8;
			points[i].x |= (data[idx] & 0xff);

			points[i].y = (short) (data[idx + 7] & 0xff);
			points[i].y <<= 8;
			points[i].y |= (short) (data[idx + 6] & 0xff);
			points[i].y <<= 8;
			points[i].y |= (short) (data[idx + 5] & 0xff);
			points[i].y <<= 8;
			points[i].y |= (short) (data[idx + 4] & 0xff);

			idx += 8;
		}

		return (0);
	}    // ann_data_to_points_4


	public int SANN_map_image_to_wnd(SANN_RECT rc, SANN_POINT pt, Container parent)
	{
		//Map the point to the current window co-ordinates

		int r, t, l, b;
		int a, i;

		r = rc.right - rc.left;
		b = rc.bottom - rc.top;

		//check for scroll bars
		if (parent != null)
		{
			for (i = 0; i < parent.countComponents(); i++)
			{
				if ((parent.getComponent(i) instanceof java.awt.Adjustable))
				{
					if (((Adjustable) parent.getComponent(i)).getOrientation() == Adjustable.HORIZONTAL)
						b -= parent.getComponent(i).size().height;
					else
						r -= parent.getComponent(i).size().width;
				}
			}
		}

		l = t = 0;


		if (ann_width == ann_crop_xe && ann_height == ann_crop_ye)
		{
			//Keep the image aspect ratio and centre it in the window
			if (((r * ann_height) / ann_width) <= b)
			{
				a = (r * ann_height) / ann_width;
				t = (b - a) / 2;
				b = a;
			} else
			{
				a = (b * ann_width) / ann_height;
				l = (r - a) / 2;
				r = a;
			}
		}

		//Scale from the crop rectangle to the window and add the offsets
		t = (((pt.y - ann_crop_ys) * b) / ann_crop_ye) + t + rc.top;
		l = (((pt.x - ann_crop_xs) * r) / ann_crop_xe) + l + rc.left;


		pt.x = (short) l;
		pt.y = (short) t;

		return 0;
	}//SANN_map_image_to_wnd


	public int SANN_map_wnd_to_image(Container wnd, SANN_POINT pt)
	{
		//Map the point from the window co-ordinates to the image

		int r, t, l, b;
		int a, i;

		Insets insets = wnd.insets();
		Dimension dim = wnd.size();

		r = dim.width - (insets.right + insets.left);
		b = dim.height - (insets.top + insets.bottom);

		l = t = 0;

		//check for scroll bars
		for (i = 0; i < wnd.countComponents(); i++)
		{
			if ((wnd.getComponent(i) instanceof java.awt.Adjustable))
			{
				if (((Adjustable) wnd.getComponent(i)).getOrientation() == Adjustable.HORIZONTAL)
					b -= wnd.getComponent(i).size().height;
				else
					r -= wnd.getComponent(i).size().width;
			}
		}


		if (ann_width == ann_crop_xe && ann_height == ann_crop_ye)
		{
			//Keep the image aspect ratio and centre it in the window
			if (((r * ann_height) / ann_width) <= b)
			{
				a = (r * ann_height) / ann_width;
				t = (b - a) / 2;
				b = a;
			} else
			{
				a = (b * ann_width) / ann_height;
				l = (r - a) / 2;
				r = a;
			}
		}

		//Remove the offsets and scale from the window to the crop rectangle
		t = (((pt.y - insets.top - t) * ann_crop_ye) / b) + ann_crop_ys;
		l = (((pt.x - insets.left - l) * ann_crop_xe) / r) + ann_crop_xs;


		pt.x = (short) l;
		pt.y = (short) t;

		return 0;
	}//SANN_map_wnd_to_image


	public int SANN_set_croprect(int xs, int ys, int xe, int ye)
	{
		ann_crop_xs = xs;
		ann_crop_ys = ys;
		ann_crop_xe = xe;
		ann_crop_ye = ye;

		return 0;
	}

	public int SANN_get_croprect(SANN_RECT rc)
	{
		rc.left = ann_crop_xs;
		rc.top = ann_crop_ys;
		rc.right = ann_crop_xe;
		rc.bottom = ann_crop_ye;

		return 0;
	}


	public int ann_dblclick(Container parent, int x, int y)
	{
		//activate object
		Prev.x = x;
		Prev.y = y;

		graphic_num = SANN_get_object_num(parent, Prev.x, Prev.y);

		if (graphic_num >= 0)
		{
			SANN_activate_object(parent, graphic_num);
			graphic_num = -1;
		}
		return 0;
	}//ann_dblclick

	public int ui_delete(Container parent)
	{
		SANN_delete_object(graphic_num);
		graphic_num = -1;
		return 0;
	}//ui_delete

	public int ui_exit()
	{
		if (graphic_num >= 0)
		{
			graphic_num = -1;
		}
		return 0;
	}//ui_exit

	public int ui_wm_lbuttondown(Container parent, int x, int y, byte[] status)
	{
		Graphics g;
		ANN_GRAPHIC_STRUCT obj = ann_fcs;
		SANN_RECT destRect = new SANN_RECT();
		SANN_POINT origin = null;

		if (graphic_id >= 0)
		{
			action = 0;



			g = getGraphics(parent);


			if ((graphic_id != 7) &&
				(graphic_id != 10) &&
				(graphic_id != 11))
			{
				Org.x = x;
				Org.y = y;
				Prev.x = x;
				Prev.y = y;

				Prev.x += 2;     //to draw at least a small rectangle
				Prev.y += 2;

				ui_create_pen(g);

				if ((graphic_id == 4) ||
					(graphic_id == 12) ||
					(graphic_id == 18))
				{
					g.drawLine(Org.x, Org.y, Prev.x, Prev.y);
				} else
				{
					g.drawRect(Org.x, Org.y, Prev.x - Org.x, Prev.y - Org.y);
				}

				bTrack = 1;
			} else
			{


				if (bTrack == 0) //first draw at this point
				{
					Org.x = x;
					Org.y = y;
					Prev.x = x;
					Prev.y = y;
					bTrack = 1;

					point_array[0].x = Org.x;
					point_array[0].y = Org.y;

					ui_create_pen(g);
					if (graphic_id != 7)
						g.fillRect(Org.x - 6, Org.y - 6, 12, 12);
				}//first time draw
			}

			g.finalize();
		}//if graphic_id >= 0
		else if (action == 9001 &&
			graphic_num >= 0)
		{
			ui_wm_endmove(parent);
		}
		else if (action == 9005 &&
			graphic_num >= 0)
		{
			int i = (Prev.x - Org.x);
			int j = (Prev.y - Org.y);
			int k = 0;

			Next.x = x;
			Next.y = y;

			int x1 = (Next.x - Org.x);
			int y1 = (Next.y - Org.y);

			// flag which edges lie near the clicked point
			if (x1 < 7 && x1 > -7)
				k |= 1;

			x1 -= i;
			if (x1 < 7 && x1 > -7)
				k |= 2;

			if (y1 < 7 && y1 > -7)
				k |= 4;

			y1 -= j;
			if (y1 < 7 && y1 > -7)
				k |= 8;

			if (k != 0)
			{
				int x_Left = 6;
				int x_Dim = 12;
				int x_x = Org.x;
				int x_y = Org.y;
				int x_i = (Prev.x - Org.x);
				int x_j = (Prev.y - Org.y);

				g = getGraphics(parent);
				g.setXORMode(Color.white);
				g.setColor(Color.black);
				g.fillRect(x_x - x_Left, x_y - x_Left, x_Dim, x_Dim);
				g.fillRect(x_x + x_i - x_Left, x_y - x_Left, x_Dim, x_Dim);
				g.fillRect(x_x - x_Left, x_y + x_j - x_Left, x_Dim, x_Dim);
				g.fillRect(x_x + x_i - x_Left, x_y + x_j - x_Left, x_Dim, x_Dim);
				g.fillRect(x_x + (x_i >> 1) - x_Left, x_y - x_Left, x_Dim, x_Dim);
				g.fillRect(x_x + (x_i >> 1) - x_Left, x_y + x_j - x_Left, x_Dim, x_Dim);
				g.fillRect(x_x - x_Left, x_y + (x_j >> 1) - x_Left, x_Dim, x_Dim);
				g.fillRect(x_x + x_i - x_Left, x_y + (x_j >> 1) - x_Left, x_Dim, x_Dim);
				g.finalize();

				bTrack = k;
			}

			return 0;
		}
		else
		{
			// remember the last selected graphic
			int o_num = graphic_num;


			//Get the current graphic if any
			graphic_num =
				SANN_get_object_num(parent, x, y);

			if (graphic_num >= 0)
			{
				// highlight graphic_num object

				GetClientRect(parent, destRect);

				if (popup != null &&
					popup.isEnabled())
				{

					p.remove(popup);
					popup = null;
					parent.paint(getGraphics(parent));
				}


				Prev.x = x;
				Prev.y = y;
				SANN_highlight_object(parent, destRect, graphic_num);
				do_popup_menu(parent, x, y, graphic_num);

			} else if (popup != null &&
				popup.isEnabled())
			{

				GetClientRect(parent, destRect);
				SANN_highlight_object(parent, destRect, o_num);
				p.remove(popup);
				popup = null;
			}
		}//else
		return 0;
	}//ui_wm_lbuttondown



	//pops menu
	synchronized int do_popup_menu(Container parent, int x, int y, int graphic_num)
	{

		if (parent instanceof Component)
		{
			p = (Component) parent;
		} else
		{
			//search for a Component in the container
			int i = 0;
			while (i < parent.countComponents() &&
					!(parent.getComponent(i) instanceof Component))
				i++;

			if (i >= parent.countComponents())
			{
				p = new Panel();  //add it
				parent.add(p);
			} else
				p = parent.getComponent(i);
		}

		if (popup != null)
			parent.remove(popup);

		popup = new PopupMenu();


		popup.add(new MenuItem(gMoveCommand));


		if (gCopyCommand != null && !gCopyCommand.equals(""))
			popup.add(new MenuItem(gCopyCommand));

		if (gCutCommand != null && !gCutCommand.equals(""))
			popup.add(new MenuItem(gCutCommand));

		if (gPermissionsCommand != null && !gPermissionsCommand.equals(""))
			popup.add(new MenuItem(gPermissionsCommand));

		popup.add(new MenuItem(gResizeCommand));
		popup.add(new MenuItem(gRotateCommand));
		popup.add(new MenuItem(gDeleteCommand));


		if (EnableEditText &&
			((SANN_get_object_info(graphic_num).graphic_id == 13) ||
			(SANN_get_object_info(graphic_num).graphic_id == 9) ||
			(SANN_get_object_info(graphic_num).graphic_id == 15) ||
			(SANN_get_object_info(graphic_num).graphic_id == 16)))
		{
			popup.add(new MenuItem(gEditTextCommand));
		}

		if (EnableProperties)
			popup.add(new MenuItem(gPropertiesCommand));

		popup.add(new MenuItem(gCancelCommand));


		p.add(popup);

		popup.show(p, x, y);

		return 0;

	}


	public int ui_wm_mousemove(Container hWnd_img, int Mou_x, int Mou_y, byte[] lpdata) {
		SANN_RECT rect;
		int w;
		Graphics hDC_img;

		if (0 == bTrack) {
			if ((9005 == action) && (-1 == Prev.x) && (-1 == Prev.y)) ui_wm_startresize(hWnd_img);
			return 0;
		}
		hDC_img = getGraphics(hWnd_img);
		rect = new SANN_RECT();

		if (9001 == action) {
			ui_create_pen(hDC_img);
			if ((-1 == Prev.x) && (-1 == Prev.y)) ui_wm_startmove(hWnd_img);
			hDC_img.drawRect(Prev.x, Prev.y, Next.x - Prev.x, Next.y - Prev.y);
			Next.x += (Mou_x - Prev.x);Next.y += (Mou_y - Prev.y);
			Prev.x += (Mou_x - Prev.x);Prev.y += (Mou_y - Prev.y);
			hDC_img.drawRect(Prev.x, Prev.y, Next.x - Prev.x, Next.y - Prev.y);
		}
		else if (9005 == action) {
			ui_create_pen(hDC_img);
			hDC_img.drawRect(Org.x, Org.y, Prev.x - Org.x, Prev.y - Org.y);

			// bTrack holds the edges being dragged: 1 left, 2 right, 4 top, 8 bottom
			Next.x = Mou_x;
			Next.y = Mou_y;
			if (((bTrack & 0x01) != 0x0) && (Mou_x + 3 < Prev.x))
				Org.x = Next.x;
			else if (((bTrack & 0x02) != 0x0) && (Mou_x + 3 > Org.x))
				Prev.x = Next.x;
			if (((bTrack & 0x04) != 0x0) && (Mou_y + 3 < Prev.y))
				Org.y = Next.y;
			else if (((bTrack & 0x08) != 0x0) && (Mou_y + 3 > Org.y))
				Prev.y = Next.y;
			hDC_img.drawRect(Org.x,Org.y, Prev.x - Org.x,Prev.y - Org.y);
		}
		else
		{
			GetClientRect(hWnd_img,rect);
			Next.x = Mou_x;
			if (Next.x < rect.left)
				Next.x = rect.left;
			else if (Next.x >= rect.right)
				Next.x = rect.right - 1;

			Next.y = Mou_y;
			if (Next.y < rect.top)
				Next.y = rect.top;
			else if (Next.y >= rect.bottom)
				Next.y = rect.bottom - 1;
			if ((Next.x != Prev.x) || (Next.y != Prev.y))
			{
				if (7 != graphic_id) {
					ui_create_pen(hDC_img);
					if ((4 == graphic_id) || (12 == graphic_id) || (18 == graphic_id) ||
							(11 == graphic_id) || (10 == graphic_id)) {
						hDC_img.drawLine(Org.x, Org.y, Prev.x, Prev.y);
						hDC_img.drawLine(Org.x, Org.y, Next.x, Next.y);
					}
					else {
						hDC_img.drawLine(Org.x, Org.y, Prev.x, Org.y);
						hDC_img.drawLine(Prev.x, Org.y, Prev.x, Prev.y);
						hDC_img.drawLine(Prev.x, Prev.y, Org.x, Prev.y);
						hDC_img.drawLine(Org.x, Prev.y, Org.x, Org.y);
						hDC_img.drawLine(Org.x, Org.y, Next.x, Org.y);
						hDC_img.drawLine(Next.x, Org.y, Next.x, Next.y);
						hDC_img.drawLine(Next.x, Next.y, Org.x, Next.y);
						hDC_img.drawLine(Org.x, Next.y, Org.x, Org.y);
					}
					Prev.x = Next.x;
					Prev.y = Next.y;
				} else {
					hDC_img.setColor(new Color(ann_fred,ann_fgreen,ann_fblue));
					w = ann_line_width * (rect.right - rect.left) / ann_crop_xe;
					sann_draw_thick_line(Prev.x, Prev.y, Next.x, Next.y, w, hDC_img);
					Prev.x = Next.x;
					Prev.y = Next.y;
					if (bTrack < point_array.length) {
						point_array[bTrack].x = (short) Next.x;
						point_array[bTrack].y = (short) Next.y;
						bTrack++;
					}
				}
			}//end if
		}
		hDC_img.finalize();
		return 0;
	}

	public int ui_wm_lbuttonup(Container hWnd_img, int Mou_x, int Mou_y, byte[] lpdata) {
		int h, w, len;
		int nIndex;
		Graphics hDC_img;
		SANN_RECT rect;
		SANN_POINT p;

		if (0 == bTrack) return 0;
		hDC_img = getGraphics(hWnd_img);
		p = new SANN_POINT();
		rect = new SANN_RECT();

		if ((9001 == action) && (graphic_num >= 0))
			return 0;
		else if ((9005 == action) && (graphic_num >= 0)) {
			ui_wm_endresize(hWnd_img);
			return 0;
		}

		if ((11 == graphic_id) || (10 == graphic_id)) {
			// distance from the first point; the figure is closed once the click lands near it
			Next.x = point_array[0].x; Next.y = point_array[0].y;
			if (Prev.x >= Next.x)
				Next.x = Prev.x - Next.x;
			else
				Next.x -= Prev.x;
			if (Prev.y >= Next.y)
				Next.y = Prev.y - Next.y;
			else
				Next.y -= Prev.y;
			if ((Next.x > 10) || (Next.y > 10) || (bTrack <= 1)) {
				point_array[bTrack].x = (short) Prev.x;
				point_array[bTrack].y = (short) Prev.y;
				Org.x = (int) Prev.x;
				Org.y = (int) Prev.y;
				bTrack++;
				return 0;
			}
			point_array[bTrack].x = (short) Prev.x;
			point_array[bTrack].y = (short) Prev.y;
			bTrack++;
			point_array[bTrack].x = point_array[0].x;
			point_array[bTrack].y = point_array[0].y;
			bTrack++;
		}

		erase_object(hDC_img, graphic_id);
		Next.x = Prev.x; Next.y = Prev.y;
		rect.left = Org.x; rect.right = (int) Next.x;
		rect.top = Org.y; rect.bottom = (int) Next.y;
		if (rect.right >= rect.left)
			w = rect.right - rect.left;
		else
			w = rect.left - rect.right;
		if (rect.bottom >= rect.top)
			h = rect.bottom - rect.top;
		else
			h = rect.top - rect.bottom;
		if ((w < 5) && (h < 5)) {
			if (rect.bottom >= rect.top)
				rect.bottom += 5;
			else
				rect.top += 5;
			if (rect.right >= rect.left)
				rect.right += 5;
			else
				rect.left += 5;
		}
		p.x = rect.left; p.y = rect.top;
		SANN_map_wnd_to_image(hWnd_img, p);
		rect.left = (int) p.x; rect.top = (int) p.y;
		p.x = rect.right; p.y = rect.bottom;
		SANN_map_wnd_to_image(hWnd_img, p);
		rect.right = (int) p.x; rect.bottom = (int) p.y;
		if ((7 == graphic_id) || (11 == graphic_id) || (10 == graphic_id)) {
			for (int i = 0; i < bTrack; i++) {
				p.x = point_array[i].x; p.y = point_array[i].y;
				SANN_map_wnd_to_image(hWnd_img, p);
				point_array[i].x = (short) p.x; point_array[i].y = (short) p.y;
			}
			nIndex = SANN_add_object(graphic_id, rect, lpdata, point_array, bTrack * 4);
		} else {
			len = (lpdata == null) ? 0 : lpdata.length;
			if ((13 == graphic_id) || (9 == graphic_id) || (15 == graphic_id) || (16 == graphic_id) || (8 == graphic_id)) {
				nIndex = SANN_add_object(graphic_id, rect, lpdata, point_array, len);
				SANN_activate_object(hWnd_img, nIndex);
			} else if (18 == graphic_id) {
				// square centred on the dragged rectangle, its side the rectangle's diagonal
				if (rect.right > rect.left) {
					w = rect.right - rect.left;
					p.x = rect.left + (w / 2);
				} else {
					w = rect.left - rect.right;
					p.x = rect.right + (w / 2);
				}
				if (rect.bottom > rect.top) {
					h = rect.bottom - rect.top;
					p.y = rect.bottom - (h / 2);
				} else {
					h = rect.top - rect.bottom;
					p.y = rect.top - (h / 2);
				}
				len = (int) Math.sqrt((double) (h * h + w * w));
				rect.left = p.x - (len / 2);
				rect.right = rect.left + len;
				rect.top = p.y - (len / 2);
				rect.bottom = rect.top + len;
				nIndex = SANN_add_object(graphic_id, rect, lpdata, point_array, 0);
			}
			else {
				nIndex = SANN_add_object(graphic_id, rect, lpdata, point_array, 0);
			}
			if ((13 == graphic_id) || (9 == graphic_id) || (15 == graphic_id) ||
					(16 == graphic_id)) {
				SANN_activate_object(hWnd_img, nIndex);
			}
		}
		if (graphic_id != 7) {
			Insets insets = hWnd_img.insets();
			hDC_img.translate(insets.left, insets.top);
			Dimension size = hWnd_img.size();
			size.width -= insets.left + insets.right;
			size.height -= insets.top + insets.bottom;
			SANN_draw_object(hDC_img, hWnd_img, nIndex, 0, 0, size.width, size.height);
		}
		bTrack = 0;
		graphic_id = -1;
		return 0;
	}

	protected int ui_wm_endmove(Container hWnd_img) {
		SANN_RECT rect;

		rect = new SANN_RECT();
		Graphics hDC_img = getGraphics(hWnd_img);
		if (0 != bTrack) {
			ui_create_pen(hDC_img);
			hDC_img.drawRect(Prev.x,Prev.y, Next.x - Prev.x,Next.y - Prev.y);
			SANN_map_wnd_to_image(hWnd_img, Prev);
			SANN_map_wnd_to_image(hWnd_img, Next);

			rect.left = (int) Prev.x; rect.top = (int) Prev.y;
			rect.right = (int) Next.x; rect.bottom = (int) Next.y;
			SANN_move_object(graphic_num, rect);
			hWnd_img.repaint();
		}
		bTrack = 0;
		action = 0; graphic_num = -1; popup = null;
		annLinePainting = false;
		return 0;
	}

	protected int ui_wm_endresize(Container hWnd_img) {
		SANN_RECT rect;
		Graphics hDC_img;

		rect = new SANN_RECT();
		hDC_img = getGraphics(hWnd_img);
		if (0 != bTrack) {
			ui_create_pen(hDC_img);
			if (Prev.x < Org.x + 10) Prev.x = Org.x + 10;
			if (Prev.y < Org.y + 10) Prev.y = Org.y + 10;
			hDC_img.drawRect(Org.x,Org.y, Prev.x - Org.x, Prev.y - Org.y);
			GetClientRect(hWnd_img,rect);
			SANN_map_wnd_to_image(hWnd_img, Org);
			SANN_map_wnd_to_image(hWnd_img, Prev);
			if (Prev.x < Org.x + 5) Prev.x = Org.x + 5;
			if (Prev.y < Org.y + 5) Prev.y = Org.y + 5;
			rect.left = (int) Org.x; rect.top = (int) Org.y;
			rect.right = (int) Prev.x; rect.bottom = (int) Prev.y;
			SANN_resize_object(graphic_num, rect);
			hWnd_img.repaint();
		}
		bTrack = 0; action = 0; graphic_num = -1; popup = null;
		return 0;
	}

	int ui_wm_startmove(Container hWnd_img) {
		Graphics hDC_img = getGraphics(hWnd_img);
		SANN_RECT rect = new SANN_RECT();

		if (graphic_num >= 0) {
			if (popup != null) popup = null;
			hWnd_img.paint(hDC_img);
			SANN_get_object_bounds(graphic_num, rect);
			if (rect.left < rect.right) { Org.x = rect.left; Next.x = rect.right; }
			else { Org.x = rect.right; Next.x = rect.left; }
			if (rect.top < rect.bottom) { Org.y = rect.top; Next.y = rect.bottom; }
			else { Org.y = rect.bottom; Next.y = rect.top; }
			GetClientRect(hWnd_img, rect);
			SANN_map_image_to_wnd(rect, Org, hWnd_img);
			SANN_map_image_to_wnd(rect, Next, hWnd_img);
			if (Org.x == Next.x) { Org.x--; Next.x++; }
			if (Org.y == Next.y) { Org.y--; Next.y++; } Insets insets =
					hWnd_img.insets(); Prev.x = Org.x; Prev.y = Org.y;
			ui_create_pen(hDC_img);
			hDC_img.drawRect(Prev.x,Prev.y, Next.x - Org.x, Next.y - Org.y);
			Prev.x += insets.left;
			Prev.y += insets.top;
			Next.x += insets.left;
			Next.y += insets.top;
			action = 9001; bTrack = 1;
		}
		return 0;
	}

	public int ui_startresize(Container hWnd_img) {
		if (graphic_num >= 0) {
			Prev.x = -1; Prev.y = -1; action = 9005;
		}
		return 0;
	}

	int ui_wm_startresize(Container hWnd_img) {
		int h, w, dx, dy;
		ANN_GRAPHIC_STRUCT AnnInfo;
		Graphics hDC_img;
		SANN_RECT rect;
		Insets insets;

		hDC_img = getGraphics(hWnd_img);
		insets = hWnd_img.insets();
		if (graphic_num >= 0) {
			hWnd_img.paint(hDC_img);
			AnnInfo = SANN_get_object_info(graphic_num);
			if (AnnInfo.rc.left < AnnInfo.rc.right) {
				Org.x = AnnInfo.rc.left; Prev.x = AnnInfo.rc.right;
			}
			else {
				Org.x = AnnInfo.rc.right; Prev.x = AnnInfo.rc.left;
			}
			if (AnnInfo.rc.top < AnnInfo.rc.bottom) {
				Org.y = AnnInfo.rc.top; Prev.y = AnnInfo.rc.bottom;
			}
			else {
				Org.y = AnnInfo.rc.bottom; Prev.y = AnnInfo.rc.top;
			}
			rect = new SANN_RECT();
			GetClientRect(hWnd_img, rect);
			SANN_map_image_to_wnd(rect, Org, hWnd_img);
			SANN_map_image_to_wnd(rect, Prev, hWnd_img);
			if (Org.x == Prev.x) { Org.x--; Prev.x++; }
			if (Org.y == Prev.y) { Org.y--; Prev.y++; }
			insets = hWnd_img.insets();
			ui_create_pen(hDC_img);
			hDC_img.drawRect(Org.x,Org.y, Prev.x - Org.x, Prev.y - Org.y);
			// 12x12 handles at the corners and edge midpoints
			hDC_img.setXORMode(Color.white);
			hDC_img.setColor(Color.black);
			dx = Org.x; dy = Org.y;
			w = Prev.x - Org.x; h = Prev.y - Org.y;
			hDC_img.fillRect(dx - 6, dy - 6, 12, 12);
			hDC_img.fillRect(dx + w - 6, dy - 6, 12, 12);
			hDC_img.fillRect(dx - 6, dy + h - 6, 12, 12);
			hDC_img.fillRect(dx + w - 6,dy + h - 6 , 12, 12);
			hDC_img.fillRect(dx + (w>>1) - 6, dy - 6, 12, 12);
			hDC_img.fillRect(dx + (w>>1) - 6, dy + h - 6, 12 , 12);
			hDC_img.fillRect(dx - 6, dy + (h>>1) - 6,12 ,12);
			hDC_img.fillRect(dx + w - 6, dy + (h>>1) - 6,12 ,12);
			Prev.x += insets.left;
			Prev.y += insets.top;
			Org.x += insets.left;
			Org.y += insets.top;
			hDC_img.finalize();
			action = 9005;
		}
		return 0;
	}

	public int ui_startmove(Container hWnd_img) {
		if (graphic_num >= 0) {
			Prev.x = -1; Prev.y = -1; bTrack = 1; action = 9001;
		}
		return 0;
	}

	void ui_create_pen(Graphics hDC_img) {
		hDC_img.setXORMode(Color.white);
		hDC_img.setColor(Color.blue);
	}

	public void GetClientRect(Container hWnd_img, SANN_RECT rect)
	{
		Graphics hDC_img = getGraphics(hWnd_img);

		Insets insets = hWnd_img.insets();
		hDC_img.translate(insets.left,insets.top);

		Dimension size = hWnd_img.size();
		size.width -= insets.left + insets.right;
		size.height -= insets.top + insets.bottom;

		rect.left = 0;
		rect.top = 0;
		rect.right = size.width;
		rect.bottom = size.height;
		hDC_img.dispose();
	}
	
	private int read_acc_file(MultiSourceReader  fy)
	{
		int lSize, lSize2;
		SANN_POINT [] annpoints = new SANN_POINT [2000];
	
		for(int i=0 ; i<2000; i++)
			annpoints[i] = new SANN_POINT();
	
		fy.seek(0, 0);
		ACC_HEADER acchead = new ACC_HEADER();
		acchead.lSize = ByteUtils.readInt(fy.getSource());
		acchead.lMagic = ByteUtils.readInt(fy.getSource());
		acchead.lVersion = ByteUtils.readInt(fy.getSource());
		acchead.dwPageSize = ByteUtils.readInt(fy.getSource());
		acchead.dwPageCount = ByteUtils.readInt(fy.getSource());
		acchead.lReserved = new int[28];
	
		for (int i=0; i<28; i++)
			acchead.lReserved[i] = ByteUtils.readInt(fy.getSource());
	
		lSize = acchead.lSize;
		lSize2 = 132;
	
		if (lSize2 != lSize)
			fy.seek(lSize - lSize2, 1);
	
		AC_BLOCK blkhead = new AC_BLOCK();
		blkhead.name = new byte[8];
	
		if (acchead.lMagic != -760979556)
		{
			fy.seek(0, 0);
			// 0x4949 ("II"): little-endian TIFF header
			if ((acchead.lSize & 0xFFFF) == 0x4949)
			{
				ann_tiff_seek(fy, 0);
			}
		}
	
		int len1 = ByteUtils.readInt(fy.getSource());
		ByteUtils.readInt(fy.getSource());
	
		String []names = null;
		
		byte []dib = new byte [2];
	
		SANN_RECT rect = new SANN_RECT();
		ANN_GRAPHIC_STRUCT ann_grs = new ANN_GRAPHIC_STRUCT();
	
		ann_grs.rotation_angle = 0;
		ann_grs.rc = new SANN_RECT();
	
		ann_fcs = null;
		ann_crop_xs = 0;
		ann_crop_ys = 0;
		ann_crop_xe = ann_width;
		ann_crop_ye = ann_height;
	
		ann_fred = 255;
		ann_fgreen = 0;
		ann_fblue = 0;
		ann_bred = 255;
		ann_bgreen = 255;
		ann_bblue = 255;
		ann_line_width = 1;
		ann_line_style = 0;
		ann_italic = 0;
		ann_bold = 0;
	
		SANN_set_croprect(0, 0, ann_width, ann_height);
	
		int bytes = 4;
	
		ACC_GRAPHIC_STRUCT ags = new ACC_GRAPHIC_STRUCT();
		
		ags.rcBounds = new AC_RECT();
		ags.rgbColor1 = new AC_RGBQUAD();
		ags.rgbColor2 = new AC_RGBQUAD();
		ags.lReserved1 = new int[2];
		
		ags.lfFont = new AC_LOGFONT();
		ags.lfFont.lfFaceName = new byte[32];
		
		ags.lReserved3 = new int[11];
	
		ags.dwType = -1;
		ann_grs.graphic_id = -1;
	
		while (bytes != 0)
		{
			int hdr = ByteUtils.readInt(fy.getSource());
			ByteUtils.readInt(fy.getSource());
	
			if (hdr == 5)
			{
				ags.dwType = ByteUtils.readInt(fy.getSource());
				ags.rcBounds.left = ByteUtils.readInt(fy.getSource());
				ags.rcBounds.top = ByteUtils.readInt(fy.getSource());
				ags.rcBounds.right = ByteUtils.readInt(fy.getSource());
				ags.rcBounds.bottom = ByteUtils.readInt(fy.getSource());
	
				ags.rgbColor1.rgbBlue = fy.readByte();
				ags.rgbColor1.rgbGreen = fy.readByte();
				ags.rgbColor1.rgbRed = fy.readByte();
				ags.rgbColor1.rgbReserved = fy.readByte();
	
				ags.rgbColor2.rgbBlue = fy.readByte();
				ags.rgbColor2.rgbGreen = fy.readByte();
				ags.rgbColor2.rgbRed = fy.readByte();
				ags.rgbColor2.rgbReserved = fy.readByte();
	
				ags.bHightlighting = ByteUtils.readInt(fy.getSource());
				ags.bTransparent = ByteUtils.readInt(fy.getSource());
				ags.dwLineSize = ByteUtils.readInt(fy.getSource());
				ags.lReserved1[0] = ByteUtils.readInt(fy.getSource());
				ags.lReserved1[1] = ByteUtils.readInt(fy.getSource());
	
				ags.lfFont.lfHeight = ByteUtils.readInt(fy.getSource());
				ags.lfFont.lfWidth = ByteUtils.readInt(fy.getSource());
				ags.lfFont.lfEscapement = ByteUtils.readInt(fy.getSource());
				ags.lfFont.lfOrientation = ByteUtils.readInt(fy.getSource());
				ags.lfFont.lfWeight = ByteUtils.readInt(fy.getSource());
	
				ags.lfFont.lfItalic = fy.readByte();
				ags.lfFont.lfUnderline = fy.readByte();
				ags.lfFont.lfStrikeOut = fy.readByte();
				ags.lfFont.lfCharSet = fy.readByte();
				ags.lfFont.lfOutPrecision = fy.readByte();
				ags.lfFont.lfClipPrecision = fy.readByte();
				ags.lfFont.lfQuality = fy.readByte();
				ags.lfFont.lfPitchAndFamily = fy.readByte();
	
				int lf_len = 32;
	
				fy.readFully(ags.lfFont.lfFaceName, 0, lf_len);
	
				ags.dwReserved2 = ByteUtils.readInt(fy.getSource());
				ags.dwTime = ByteUtils.readInt(fy.getSource());
				ags.bVisible = ByteUtils.readInt(fy.getSource());
	
				for (int i=0; i<11; i++)
					ags.lReserved3[i] = ByteUtils.readInt(fy.getSource());
				hdr = ByteUtils.readInt(fy.getSource());
				ByteUtils.readInt(fy.getSource());
				ann_grs.graphic_id = -1;
			}
			fy.readFully(blkhead.name, 0, 8);
			len1 = ByteUtils.readInt(fy.getSource());
			if (fy.status < 0 || len1 < 0 || len1 > Integer.MAX_VALUE - 1000) {
				fy.close();
				return 0;
			}
			if (hdr == 6) {
				String blkhead1 = new String(blkhead.name).trim();
				if (blkhead1.compareTo("OiAnoDat") == 0) {
					dib = new byte[len1 + 1000];
					fy.readFully(dib, 0, len1);
					ann_grs.graphic_id = 1;
				} else if (blkhead1.compareTo("OiDIB") == 0) {
					dib = new byte[len1 + 1000];
					ann_grs.data_size = len1;
					bytes = fy.readFully(dib, 0, len1);
					ann_grs.graphic_id = 1;
				}
				else
				if (blkhead1.compareTo("OiAnText") == 0)
				{
					fy.seek(12, 1);
					ann_grs.data_size = ByteUtils.readInt(fy.getSource());
	
					dib = new byte[len1 + 1000];
					if (ann_grs.data_size < 0 || ann_grs.data_size >= dib.length) {
						fy.close();
						return 0;
					}
					bytes = fy.readFully(dib, 0, ann_grs.data_size);
	
					// text ends at the first CR or NUL
					int i=0;
					while ((i < ann_grs.data_size) && (dib[i] != 0x0D)
							&& (dib[i] != 0))
						i++;
					ann_grs.data_size = i;
					dib[ann_grs.data_size] = 0;
					if (acchead.lMagic == -760979556)
						ann_grs.data_size--;
					if (fy.getSource() == 0x60000)
						fy.seek(-3, 1);
					ann_grs.graphic_id = 1;
				} else {
					if ((ags.dwType == 3) || (ags.dwType == 5) || (ags.dwType == 504)
							|| (ags.dwType == 508) || (ags.dwType == 514)
							|| (ags.dwType == 6)) {
						ann_grs.graphic_id = 1;
					}
					fy.seek(len1, 1);
				}
			} else {
				fy.seek(len1, 1);
				if (ags.dwType >= 0)
					ann_grs.graphic_id = 1;
			}
			ann_grs.rc.left = ags.rcBounds.left;
			ann_grs.rc.top = ags.rcBounds.top;
			ann_grs.rc.right = ags.rcBounds.right;
			ann_grs.rc.bottom = ags.rcBounds.bottom;
	
			ann_grs.fred = ags.rgbColor1.rgbRed & 0xFF;
			ann_grs.fgreen = ags.rgbColor1.rgbGreen & 0xFF;
			ann_grs.fblue = ags.rgbColor1.rgbBlue & 0xFF;
	
			ann_grs.bred = ags.rgbColor2.rgbRed & 0xFF;
			ann_grs.bgreen = ags.rgbColor2.rgbGreen & 0xFF;
			ann_grs.bblue = ags.rgbColor2.rgbBlue & 0xFF;
	
			ann_grs.line_width = ags.dwLineSize;
			ann_grs.line_style = 0;
			ann_grs.transp = 0;
	
			if ((ags.dwType >= 0) && (ann_grs.graphic_id != -1))
			{
				// map the stored object type to a graphic id
				switch (ags.dwType)
				{
				case 11:
					ann_grs.graphic_id = -1;
					break;
				case 1:
					if (ann_grs.data_size != 0)
						ann_grs.graphic_id = 8;
					else
						ann_grs.graphic_id = -1;
					break;
				case 2:
					if (ann_grs.data_size != 0)
						ann_grs.graphic_id = 8;
					else
						ann_grs.graphic_id = -1;
					break;
				case 4:
					ann_grs.graphic_id = 7;
					break;
				case 3:
					ann_grs.graphic_id = 4;
					break;
				case 5:
					ann_grs.graphic_id = 3;
					break;
				case 6:
					if (ags.bHightlighting >= 1)
						ann_grs.graphic_id = 2;
					else
						ann_grs.graphic_id = 3;
					break;
				case 7:
					ann_grs.graphic_id = 13;
					break;
				case 8:
					ann_grs.graphic_id = 13;
					break;
				case 9:
					ann_grs.graphic_id = 13;
					break;
				case 500:
					ann_grs.graphic_id = 11;
					break;
				case 501:
					ann_grs.graphic_id = 10;
					break;
				case 502:
					ann_grs.graphic_id = 10;
					break;
				case 503:
					ann_grs.graphic_id = -1;
					break;
				case 504:
					ann_grs.graphic_id = 6;
					break;
				case 505:
					ann_grs.graphic_id = 5;
					break;
				case 506:
					ann_grs.graphic_id = 12;
					break;
				case 507:
					ann_grs.graphic_id = -1;
					break;
				case 508:
					ann_grs.graphic_id = 1;
					break;
				case 509:
					ann_grs.graphic_id = -1;
					break;
				case 510:
					ann_grs.graphic_id = -1;
					break;
				case 511:
					ann_grs.graphic_id = -1;
					break;
				case 512:
					ann_grs.graphic_id = -1;
					break;
				case 513:
					ann_grs.graphic_id = 9;
					break;
				case 514:
					ann_grs.graphic_id = 2;
					break;
				case 10:
					// foreground and background colors are swapped for this type
					ann_grs.bred = ags.rgbColor1.rgbRed & 0xFF;
					ann_grs.bgreen = ags.rgbColor1.rgbGreen & 0xFF;
					ann_grs.bblue = ags.rgbColor1.rgbBlue & 0xFF;
	
					ann_grs.fred = ags.rgbColor2.rgbRed & 0xFF;
					ann_grs.fgreen = ags.rgbColor2.rgbGreen & 0xFF;
					ann_grs.fblue = ags.rgbColor2.rgbBlue & 0xFF;
	
					ann_grs.graphic_id = 9;
					break;
				default:
					ann_grs.graphic_id = -1;
					break;
				}
				if ((ann_grs.graphic_id == 13)|| (ann_grs.graphic_id == 9))
				{
					ann_grs.font_name = new String(ags.lfFont.lfFaceName, 0, 32);
					ann_grs.italic = ags.lfFont.lfItalic;
					ann_grs.bold = ags.lfFont.lfWeight;
					ann_grs.font_height = ags.lfFont.lfHeight;
				}
				if (ann_grs.graphic_id == 4) {
					ann_data_to_points_4(dib, 8, annpoints, 2);
					ann_grs.rc.left = (annpoints[0].x + ags.rcBounds.left) & 0xFFFF;
					ann_grs.rc.right = (annpoints[1].x + ags.rcBounds.left) & 0xFFFF;
					ann_grs.rc.top = (annpoints[0].y + ags.rcBounds.top) & 0xFFFF;
					ann_grs.rc.bottom = (annpoints[1].y + ags.rcBounds.top) & 0xFFFF;
				} else {
					if (ann_grs.graphic_id == 12) {
						ann_data_to_points_4(dib, 40, annpoints, 2);
						ann_grs.rc.left = (annpoints[1].x + ags.rcBounds.left) & 0xFFFF;
						ann_grs.rc.right = (annpoints[0].x + ags.rcBounds.left) & 0xFFFF;
						ann_grs.rc.top = (annpoints[1].y + ags.rcBounds.top) & 0xFFFF;
						ann_grs.rc.bottom = (annpoints[0].y + ags.rcBounds.top) & 0xFFFF;
					} 
					else
					{
						if ((ann_grs.graphic_id == 7)|| (ann_grs.graphic_id == 10)|| (ann_grs.graphic_id == 11))
						{
							if (dib == null || dib.length < 8) {
								fy.close();
								return 0;
							}
							// point count, little-endian, at offset 4
							bytes = dib[7] & 0xFF;
							bytes = (bytes << 8) | (dib[6] & 0xFF);
							bytes = (bytes << 8) | (dib[5] & 0xFF);
							bytes = (bytes << 8) | (dib[4] & 0xFF);
							if (bytes < 0 || bytes > annpoints.length
									|| 8L + (long) bytes * 4 > dib.length) {
								fy.close();
								return 0;
							}
							ann_grs.data_size = bytes * 4;
	
							ann_data_to_points_4(dib, 8, annpoints, bytes);
	
							for (int i = 0; i < bytes; i++) {
								annpoints[i].x = (annpoints[i].x + ags.rcBounds.left) & 0xFFFF;
								annpoints[i].y = (annpoints[i].y + ags.rcBounds.top) & 0xFFFF;
							}
						}
					}
				}
	
				rect.right = ann_grs.rc.right;
				rect.left = ann_grs.rc.left;
				rect.top = ann_grs.rc.top;
				rect.bottom = ann_grs.rc.bottom;
	
				if (ann_grs.graphic_id != -1) {
					SANN_set_fcolor(ann_grs.fred, ann_grs.fgreen, ann_grs.fblue);
					SANN_set_bcolor(ann_grs.bred, ann_grs.bgreen, ann_grs.bblue);
					SANN_set_line_width(ann_grs.line_width);
					SANN_set_line_style(ann_grs.line_style);
					SANN_set_font(ann_grs.font_name, ann_grs.italic,
							ann_grs.bold, ann_grs.font_height);
					SANN_add_object(
							ann_grs.graphic_id,
							rect,
							dib,
							annpoints,
							ann_grs.data_size);
	
					if (dib != null) {
						ann_grs.data_size = 0;
						dib = null;
					}
	
					ann_grs.graphic_id = -1;
	
					ags.dwType = -1;
				}
			}
	
		}
		fy.close();
		return 0;
	}

	// 0: ok
	// -11: can't find ANN info, possibly that page has no annotations
	private int seek_ann_page(MultiSourceReader sourcereader,int page_no)  {
		
		int current_page = 0;
		ANN_FILEHEADER filehead = new ANN_FILEHEADER();
		filehead.sig = new byte[4];
		
		sourcereader.seek(0, 0);        
		sourcereader.read(filehead.sig, 0, 4);        
		        
		int bytes_read = 0;
		        
		if(filehead.sig[0]!=0x53 || filehead.sig[1]!=0x41 || 
			filehead.sig[2]!=0x4E || filehead.sig[3]!=0x4E) { // "SANN" are magic bytes
			sourcereader.seek(-4,1); // step back over the signature
			return 0;
		}
		
		sourcereader.seek(0, 0);        
		
		do
		{
			sourcereader.read(filehead.sig, 0, 4); // read sig
			     
			filehead.width=sourcereader.readInt();
			filehead.height=sourcereader.readInt();
			filehead.xdpi=sourcereader.readInt();
			filehead.ydpi=sourcereader.readInt();
			filehead.extra_size=Endian.convert(sourcereader.readInt());
			
	        // skip extra header data
	        if(filehead.extra_size != 0) {
	        	sourcereader.seek(filehead.extra_size,1);
	        }

			byte[] sig = filehead.sig;
			sig[0]=0;
			sig[1]=0;
			sig[2]=0;
			sig[3]=0;

	        // read 4 bytes
	        bytes_read = sourcereader.read(sig, 0, 4);
	        
	        ANN_GRAPHIC_STRUCT graphic = new ANN_GRAPHIC_STRUCT();
			graphic.rc = new SANN_RECT();
	        
			boolean pass_error = false;			
			
	        while(sig[0]==0x53 && sig[1]==0x41 && // ANN data marker is "SANN"
	        		sig[2]==0x4E && sig[3]==0x4E) {
	        	
	        	// handle annotation
	        	
				sourcereader.seek(20,1);        // skip annotation rect
	        	
				graphic.data_size=sourcereader.readInt();
				graphic.data_size=sourcereader.readInt();
				graphic.rotation_angle=sourcereader.readInt();
				graphic.hmem=sourcereader.readInt();
				graphic.thmem=sourcereader.readInt();
				graphic.imghandle=sourcereader.readInt();					
				
				graphic.data_size=ByteUtil.toLittleEndian(graphic.data_size);
				
				sourcereader.read(new byte[48], 0, 48);
				sourcereader.seek(32,1);
				
				if(graphic.data_size<0) {
					return -11;
				}
				
				if(graphic.data_size!=0) {
					sourcereader.seek(graphic.data_size,1); // skip annotation data
				} 
				
				if(graphic.data_size!=0) {
					graphic.data_size=0;
				}
	            
	            sig[0] = 0x58; // clear the marker before reading the next one
				bytes_read = sourcereader.read(sig, 0, 4);

	            if(bytes_read != 4) {
	            	return -11;
	            }
	            	            	
	        }    
	        
	        if(sig[0]==0x53 && sig[1]==0x45 && // and then...
	        		sig[2]==0x4E && sig[3]==0x44) { // "SEND"
	            // we found terminator!
	        	current_page++; // if we found terminator, we switched another page
	            if(current_page>=page_no) {
	                break;
	            }
	        	
	        } else {
	        	
	        	if(bytes_read == 4) {
	                 // seek back to the start of this page's header
	        		sourcereader.seek(-(28+filehead.extra_size),1);
	            }
	        	
	            // exit from while
	            pass_error = true;
	        }
	        
	        if(pass_error) {
				return -11;
			}
	            
	    
		}
        while(current_page<page_no);
		
	    return 0;		
		
	}
	
	
	// Draws an ellipse; pen widths above 2 use a thick stroke.
	private static void sann_draw_thick_ellipse(int left, int up, int right, int down,
		int midsize, Graphics biminfoheader) {
		
		Graphics2D g2 = (Graphics2D) biminfoheader;
	    if(midsize>2) {
	        g2.setStroke(new BasicStroke(midsize,BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER));
	    }
		g2.drawOval(left, up, right, down);
	    g2.setStroke(new BasicStroke(1.0f,0,0));
		
	}
	
	
	// Draws a thick cubic Bezier curve as a chain of thick line segments.
	private static void sann_draw_thick_curve(double left, double Up, double right, double Down,
			double rx2, double ry2, double lx2, double ly2,int thickness, Graphics gpen) {
		
	    int nOldx, nOldy;
	    int nMax;

	    nOldx=(int)lx2;
	    nOldy=(int)ly2;

	    if(lx2 > left) {
	        nMax = (int)(lx2 - left);
	    } else {
	        nMax = (int)(left - lx2);
	    }

	    if(ly2 > Up) {
	    		if( (int)(ly2 - Up) > nMax ) {
	    		 nMax = (int)(ly2 - Up);
	    		}
	    } else {
	    		if( (int)(Up - ly2)>nMax ) {
	    		nMax = (int)(Up - ly2);
	    		}
	    }

	    if(nMax<2) {
	        sann_draw_thick_line((int)left, (int)Up, (int)lx2, (int)ly2, thickness, gpen);
	        return;
	    }

	    //Calculate points around the Bezier curve.
	    for(int i=0; i!=nMax; i++) {
	        double dbl = (double)i / (double)(nMax - 1);
	        double dbl2 = 1 - dbl;
	        double nNewx = 
	        	dbl * dbl * dbl * left + 3 * dbl * dbl * dbl2 * right 
	        		+ 3 * dbl * dbl2 * dbl2 * rx2 + dbl2 * dbl2 * dbl2 * lx2;
	        double nNewy = 
	        	dbl * dbl * dbl * Up + 3 * dbl * dbl * dbl2 * Down
	        	+ 3 * dbl * dbl2 * dbl2 * ry2 + dbl2 * dbl2 * dbl2 * ly2;
	        
	        sann_draw_thick_line(nOldx, nOldy, (int)nNewx, (int)nNewy, thickness, gpen);
	        
	        nOldx = (int)nNewx;
	        nOldy = (int)nNewy;
	    }
	    
	}
	
	

	// Draws a thick straight line as a run of small filled circles along the line.
	private static void sann_draw_thick_line(int positionx1, int positiony1, 
			int positionx2, int positiony2,
			int thickness, Graphics gpen) {

	    int nStep, nPointX, nPointY, nFixed, nSlope;
	    int nAbsDx, nAbsDy, Dx, Dy;

	    if(thickness<=1) {
	        gpen.drawLine(positionx1, positiony1, positionx2, positiony2);
	    } 

	    if(thickness == 2) {
	        thickness=3;
	    }
	    
	    nAbsDx = ((positionx2 >= positionx1) ? (positionx2 - positionx1) : positionx1-positionx2);
	    nAbsDy = ((positiony2 >= positiony1) ? (positiony2 - positiony1) : positiony1-positiony2);

	    Dx = (positionx2 - positionx1);
	    Dy = (positiony2 - positiony1);

	    if(Dx == 0) {
	        // vertical line
	        nStep = (Dy >= 0) ? 1 : -1;
	        for(int nPtr=positiony1; nPtr!=positiony2; nPtr=nPtr+nStep) {					

	            gpen.fillOval(positionx1-(thickness>>1),nPtr-(thickness>>1),thickness,thickness);
	            
	        }
	        return;
	    }
	    
	    if(Dy == 0) {
	        // horizontal line
	        nStep = (Dx >= 0) ? 1 : -1;
	        for(int nPtr=positionx1; nPtr!=positionx2; nPtr=nPtr+nStep) {
	            
	        	gpen.fillOval(nPtr-(thickness>>1),positiony1-(thickness>>1),thickness,thickness);
	            	
	        }        
	        return;
	    }

	    // step along the longer axis, tracking the other one in 16.16 fixed point
	    if(nAbsDx >= nAbsDy) {
	        nPointY=positiony1;
	        nSlope=(Dy<<16)/nAbsDx;
	        nStep=(Dx>=0) ? 1 : -1;					

	        nFixed=(positiony1<<16) + (nPointY%(Dx/Dy)*nSlope>>16);
	        for(int nPtr=positionx1; nPtr!=positionx1+Dx; nPtr=nPtr+nStep) {
	        	
	        	gpen.fillOval(nPtr-(thickness>>1),nPointY-(thickness>>1),thickness,thickness);
	            nFixed+=nSlope;
	            nPointY=nFixed>>16;
	            
	        }
	    }
	    else {
	        nPointX=positionx1;
	        nSlope=(Dx<<16)/nAbsDy;
	        nStep=(Dy>=0) ? 1:-1; 

	        nFixed=(positionx1<<16) + (nPointX%(Dy/Dx)*nSlope>>16);
	        for(int nPtr=positiony1; nPtr!=positiony1+Dy; nPtr=nPtr+nStep) {
	        	
	            gpen.fillOval(nPointX-(thickness>>1),nPtr-(thickness>>1),thickness,thickness);
	            
	            nFixed+=nSlope;
	            nPointX=nFixed>>16;            
	        }
	    }
	    
	}
	
	/* Seeks to the annotation data of the given page in a TIFF file. */
	private static int ann_tiff_seek(MultiSourceReader r, int pagenum) {
		
		boolean notdone = true;
		short b = 0;	
		int offset = 0;
		
		b = r.readShort(); // byte order
		r.seek(2,1);
	    offset = r.readInt();
		offset = TiffUtil.readValue(offset, b);
		r.seek(offset,0);
		
		short numEntries = TiffUtil.readShort(r.readShort(), b);
	   	
	    int jx = 0;
	    int ik = 0;
	    
	    TiffDirEntry[] csdestination = new TiffDirEntry[numEntries+20];
	    
		for(int index=0; index<numEntries+20; index++) {
	    	if((csdestination[index] = new TiffDirEntry()) == null) {
	    		return -1;
	    	}
	    }
		
	    while(ik < pagenum && notdone) {

			r.seek( 12 * numEntries, 1 );
			offset = r.readInt();
			
			if(r.bytesRead != 4) { // read error
				return -3;
			}
	    	
	    	offset = TiffUtil.readValue(offset, b); // zero means there is no further directory
	        if(offset!=0) {	
	        	
	            r.seek(offset, 0);// seek next entry
	            numEntries = TiffUtil.readShort(r.readShort(), b);
	            ik++;
	        } else {
	            notdone = false;
	        }
	    }
	    
	    if(!notdone && ik < pagenum) {
	        return -11;
	    }
	    
		TiffUtil.readDirEntries(r, csdestination, numEntries);	    
		TiffUtil.readValues(csdestination, b, numEntries);
	    
		int error = -3;
		
		for(jx=0; jx<numEntries; jx++) {
			if(csdestination[jx].tag == -32604 && // annotation tag
				(csdestination[jx].type == 2 || csdestination[jx].count > 4)) { // type 2: ASCII
				r.seek(csdestination[jx].offset, 0);
				error = 0;
				break;
			}
		}
		return error;
	}
	
	
	/* Merges annotations into a bitmap */
	public int SANN_merge_annotations(Snowbnd bitmap, Container dialog) {          
        
        BitmapGraphicsBinder gdata = new BitmapGraphicsBinder();       
        int x = bitmap.getWidth();
        int y = bitmap.getHeight();
        Graphics offscreentext = gdata.init(bitmap,x,y);
        bitmap.IMG_display_bitmap(
        	offscreentext,
        	0,
        	0,
        	x,
        	y
        		);
            
        SANN_display_annotations(offscreentext, dialog,0,0,x,y);

        gdata.finish(bitmap);
        
		return(0);

		}
		
	
	public int SANN_write_ann_xml(byte[] annotation, SnowXMLWriter writer) throws IOException {
		MultiSourceReader m = new MultiSourceReader();
        m.open(annotation,0,3);
        if(m.bytesRead < 0) {
			return -2; //file read error
		}

		Writer tempwriter = writer.getWriter();

        m.write(tempwriter.toString().getBytes(),0,tempwriter.toString().getBytes().length);
        int size = m.size();
        m.close();
        return size;
	}

	/**
	 * Builds a complete XML annotation document in a new writer.
	 * The document metadata is written first, then the page content already
	 * held by the given writer is placed unchanged inside the docPages tag.
	 */

	public SnowXMLWriter SANN_write_ann_xml_document(
		SnowXMLWriter out)
		throws IOException
	{
		StringWriter writer = new StringWriter();
		SnowXMLWriter content = new SnowXMLWriter(writer);
		String pages = out.getWriter().toString();

		// Write the doc tag
		content.writeString("<?xml version=\"1.0\" encoding=\"ISO-8859-1\" ?>");
		content.writeEntity(
			"document xmlns=\"http://annotations.example/XMLSchema\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:schemaLocation=\"http://annotations.example/XMLSchema flexAnn.xsd\"");
		content.writeEntity("docMeta");
		content.writeEntity("docID").writeText(annotatedDocumentID).endEntity();
		content.writeEntity("docName").writeText(annotatedFileName).endEntity();
		content.writeEntity("isFilenet").writeText(Boolean.toString(isFilenet)).endEntity();
		content.endEntity();//docMeta
		// Layers are written as a single empty layer
		content.writeEntity("docLayers").writeXMLText("<layer/>").endEntity();
		content.writeEntity("docPages");
		content.writeInnerXML(pages);
		content.endEntity();//docPages
		content.endEntity();

		return content;
	}


	/**
	 * Returns a SnowXMLWriter holding the XML segment for the current
	 * annotation list, from
	 * <page> to
	 * </page>
	 * It contains the page metadata and the page objects list.
	 * A new writer is created when none is given. If there are no
	 * annotations, nothing is written.
	 */

	public SnowXMLWriter SANN_write_ann_xml_page(SnowXMLWriter out1)
		throws IOException
	{
		Object out = null;
		if (out1 == null)
		{
			StringWriter writer = new StringWriter();
			out = new SnowXMLWriter(writer);
		}
		else
		{
			out = out1;
		}
		// if the current object is not null build the section
		// else return a NULL section
		if (this.ann_fcs != null)
		{
			String xdb_ind = null;
			((SnowXMLWriter) out).writeEntity("page");
			if (double_byte)
				xdb_ind = "true";
			else
				xdb_ind = "false";
			((SnowXMLWriter) out).writeEntity("pageMeta")
				.writeEntity("pageNumber")
				.writeText(Integer.toString(this.pageNumber))
				.endEntity()
				.writeEntity("pageWidth")
				.writeText(Integer.toString(this.ann_width))
				.endEntity()
				.writeEntity("pageHeight")
				.writeText(Integer.toString(this.ann_height))
				.endEntity()
				.writeEntity("doubleByte")
				.writeText(xdb_ind)
				.endEntity()
				.endEntity();
			((SnowXMLWriter) out).writeEntity("pageObjects");
			//traverse through the list of annotations within page scope
			out = write_xml_annotation_object((SnowXMLWriter) out);
			((SnowXMLWriter) out).endEntity();
			((SnowXMLWriter) out).endEntity();
		} // end if
		return ((SnowXMLWriter) out);
	}

	/**
	 * Writes one annObject entry for every graphic in the annotation chain.
	 * @param out the writer to append to
	 */
	private SnowXMLWriter write_xml_annotation_object(
		SnowXMLWriter out)
		throws IOException
	{
		int ordinal = -1;
		String type = null;
		String txt = null;
		ANN_GRAPHIC_STRUCT temp = ann_fcs;
		//traverse through the list of annotations within page scope
		while (temp != null)
		{
			//Reset those values that my remain between loops
			fillColor = "NO_COLOR";
			fontColor = "NO_COLOR";
			lineColor = "NO_COLOR";
			ordinal = ordinal + 1;
			out.writeEntity("annObject");
			out.writeEntity("annMeta")
				.writeEntity("annID")
				.writeText("ANN_ID")
				.endEntity();
			//Determine the type name for XML output

			switch (temp.graphic_id)
			{
				case 1 :
				case 2 :
				case 3 :
					{
						type = "Rectangle";
						break;
					}
				case 4 :
				case 7 :
					{
						type = "Line";
						break;
					}
				case 5 :
				case 6 :
					{
						type = "Ellipse";
						break;
					}
				case 10 :
				case 11 :
					{
						type = "Polygon";
						break;
					}
				case 18 :
					{
						type = "Circle";
						break;
					}
				default :
					{
						type = getAnnTypeString(temp.graphic_id);
						break;
					}
			}
			out.writeEntity("annType").writeText(type).endEntity();
			out.writeEntity("annLayerID").writeText("ANNOTATION_LAYER_ID").endEntity();
			out.writeEntity("annOrdinal").writeText(Integer.toString(ordinal)).endEntity();
			out.writeEntity("annDelete").writeText("false").endEntity();
			// Create the history tags
			String create_date = "1999-12-31T11:59:59-05:00";
			out.writeEntity("annHistory");
			out.writeEntity("annCreateDate").writeText(create_date).endEntity();
			out.writeXMLText("<annCreateUser/>");
			out.endEntity();
			out.endEntity();
			out.writeEntity("annTransparent").writeText("false").endEntity();

			// setup the annotation colors for the different types of annotations

			switch (temp.graphic_id)
			{
				case 1 :
				case 2 :
				case 6 :
				case 11 :
				case 18 :
					{
						lineColor = "NO_COLOR";
						fillColor =
							getColorString(
								temp.fred,
								temp.fgreen,
								temp.fblue);
						break;
					}
				case 3 :
				case 4 :
				case 5 :
				case 7 :
				case 10 :
				case 12 :
					{
						fillColor = "NO_COLOR";
						lineColor =
							getColorString(
								temp.fred,
								temp.fgreen,
								temp.fblue);
						break;
					}
				case 9 :
					{
						lineColor = "NO_COLOR";
						fillColor =
							getColorString(
								temp.bred,
								temp.bgreen,
								temp.bblue);
						fontColor =
							getColorString(
								temp.fred,
								temp.fgreen,
								temp.fblue);
						break;
					}
				case 16 :
					{
						lineColor =
							getColorString(
								temp.fred,
								temp.fgreen,
								temp.fblue);
						fontColor =
							getColorString(
								temp.fred,
								temp.fgreen,
								temp.fblue);
						fillColor = "NO_COLOR";
						break;
					}
			} //end ANN switch

			// Output the font information

			if ((temp.graphic_id == 13)
				|| ((temp.graphic_id == 9))
				|| ((temp.graphic_id == 15))
				|| ((temp.graphic_id == 16)))
			{
				if (temp.text != null)
				{
					txt = new String(temp.text);
				}
				else
				{
					txt = "";
				}
				String fontColor =
					getColorString(temp.fred, temp.fgreen, temp.fblue);
				String fontName = temp.font_name;
				String fontSize = Integer.toString(temp.font_height);
				String fontBold = getBoldStyle(temp.bold);
				String fontItalic = getItalicStyle(temp.italic);
				String fontUnderline = "false";
				String fontStrike = "false";
				out.writeEntity("fontInfo");
				out.writeEntity("fontName").writeText(fontName).endEntity();
				out.writeEntity("fontSize").writeText(fontSize).endEntity();
				out.writeEntity("fontBold").writeText(fontBold).endEntity();
				out.writeEntity("fontItalic").writeText(fontItalic).endEntity();
				out.writeEntity("fontStrike").writeText(fontStrike).endEntity();
				out
					.writeEntity("fontUnderline")
					.writeText(fontUnderline)
					.endEntity();
				out.writeEntity("fontColor").writeText(fontColor).endEntity();
				out.endEntity();
			} // end if font information

			// output the line information
			if ((temp.graphic_id == 4)
				|| ((temp.graphic_id == 5))
				|| ((temp.graphic_id == 3))
				|| ((temp.graphic_id == 7))
				|| ((temp.graphic_id == 10))
				|| ((temp.graphic_id == 12))
				|| ((temp.graphic_id == 11))
				|| ((temp.graphic_id == 16)))
			{
				// Build up the various fields for line info
				String lineType = "Solid";
				String lineWidth = (Integer.toString(temp.line_width));

				out.writeEntity("lineInfo");
				out.writeEntity("lineStyle").writeText(lineType).endEntity();
				out.writeEntity("lineWidth").writeText(lineWidth).endEntity();
				// Add line color.  A filled polygon has no line color
				if (temp.graphic_id != 11)
				{
					out
						.writeEntity("lineColor")
						.writeText(lineColor)
						.endEntity();
				}
				else
				{
					out
						.writeEntity("lineColor")
						.writeText("NO_COLOR")
						.endEntity();
				}
				out
					.writeEntity("lineTransparent")
					.writeText("false")
					.endEntity();
				// add the pointArray configuration
				// Only lines, freehand and polygons carry a point list
				String pointList = "";
				if ((temp.graphic_id == 7)
					|| ((temp.graphic_id == 4))
					|| ((temp.graphic_id == 12))
					|| ((temp.graphic_id == 10))
					|| ((temp.graphic_id == 11)))
				{
					SANN_POINT[] pt = null;
					if ((temp.graphic_id == 12)
							|| ((temp.graphic_id == 4)))
					{
						// Lines and arrows use the corners of their bounding rectangle
						pt = new SANN_POINT[2];
						SANN_POINT pt2 = new SANN_POINT();
						pt2.x = temp.rc.left;
						pt2.y = temp.rc.top;
						SANN_POINT pt3 = new SANN_POINT();
						pt3.x = temp.rc.right;
						pt3.y = temp.rc.bottom;
						pt[0] = pt2;
						pt[1] = pt3;
					}
					else
					{
						pt = temp.freehnd;
					}
					if (pt != null)
					{
						for (int i = 0; i < pt.length; i++)
						{
							if (pt[i] == null)
								break;
							if (pointList.length() == 0)
								pointList =
									new StringBuffer()
										.append(pt[i].x)
										.append(",")
										.append(pt[i].y)
										.toString();
							else
								pointList =
									new StringBuffer()
										.append(pointList)
										.append(";")
										.append(pt[i].x)
										.append(",")
										.append(pt[i].y)
										.toString();
						} // end for
					}
					out.writeEntity("pointArray").writeText(pointList).endEntity();
				} // end if
				else
				{
					out.writeXMLText("<pointArray/>");
				} //end else point array
				out.endEntity();
			} //end output the line information

			//Does the object contain fill information
			if ((temp.graphic_id == 1)
				|| ((temp.graphic_id == 2))
				|| ((temp.graphic_id == 6))
				|| ((temp.graphic_id == 9))
				|| ((temp.graphic_id == 11))
				|| ((temp.graphic_id == 18))
				|| ((temp.graphic_id == 9))
				|| ((temp.graphic_id == 13)))
			{
				// The annotation has a fill color.
				out.writeEntity("fillInfo");
				out.writeEntity("fillColor").writeText(fillColor).endEntity();
				// true for a highlight rect and false for the rest

				if (temp.graphic_id == 2)
				{
					out
						.writeEntity("fillTransparent")
						.writeText("true")
						.endEntity();
				}
				else
				{
					out
						.writeEntity("fillTransparent")
						.writeText("false")
						.endEntity();
				}
				out.writeXMLText("<fillTransparentPercent/>");
				out.endEntity();
			} //end fillInfo output

			// annotations with text also output the text
			if ((temp.graphic_id == 9)
				|| (temp.graphic_id == 13)
				|| (temp.graphic_id == 15)
				|| (temp.graphic_id == 16))
			{
				if (double_byte)
				{
					String encoded = Base64Processor.encode(temp.text, temp.data_size);
					out
						.writeEntity("textString")
						.writeText(encoded)
						.endEntity();
				}
				else
				{

					out.writeEntity("textString").writeText(txt.trim()).endEntity();

				}

			}
			//  Output the annotation data for a bitmap or transparency object.
			if ((temp.graphic_id == 8)
				|| (temp.graphic_id == 14))
			{
				String encoded = Base64Processor.encode(temp.text);
				out
					.writeEntity("bitmapData")
					.writeText(encoded)
					.endEntity();
			}

			// add the rotation Angle to the document
			out
				.writeEntity("rotationAngle")
				.writeText(Integer.toString(temp.rotation_angle))
				.endEntity();

			//  add the start x,y and height and width
			out.writeEntity("annStartX").writeText(Integer.toString(temp.rc.left)).endEntity();
			out.writeEntity("annStartY").writeText(Integer.toString(temp.rc.top)).endEntity();
			out.writeEntity("annHeight").writeText(Integer.toString(temp.rc.bottom - temp.rc.top)).endEntity();
			out.writeEntity("annWidth").writeText(Integer.toString(temp.rc.right - temp.rc.left)).endEntity();

			out.endEntity();
			temp = temp.next;
		}
		return out;
	}

	private int getAnnotationObjectData(String input)
	{
		int retval = 0;
		try
		{
			if (SnowXMLParser.getXMLTagValue(input, "annID").size()  > 0)
				this.annID = ((XMLNode) SnowXMLParser.getXMLTagValue(input, "annID").elementAt(0)).getChildXML();
			this.annType = ((XMLNode) SnowXMLParser.getXMLTagValue(input, "annType").elementAt(0)).getChildXML();
			this.annOrdinal = ((XMLNode) SnowXMLParser.getXMLTagValue(input, "annOrdinal").elementAt(0)).getChildXML();
			this.annDelete = ((XMLNode) SnowXMLParser.getXMLTagValue(input, "annDelete").elementAt(0)).getChildXML();

			if (!this.annDelete.equals("false"))
			{
				this.annDeleteDate = ((XMLNode) SnowXMLParser.getXMLTagValue(input, "annDeleteDate").elementAt(0)).getChildXML();
				this.annDeleteUser= ((XMLNode) SnowXMLParser.getXMLTagValue(input, "annDeleteUser").elementAt(0)).getChildXML();
			}

			if (SnowXMLParser.getXMLTagValue(input, "oldchanges").size() > 0)
			{
				this.annModifyDate = ((XMLNode) SnowXMLParser.getXMLTagValue(input, "annModifyDate").elementAt(0)).getChildXML();
				this.annModifyUser = ((XMLNode) SnowXMLParser.getXMLTagValue(input, "annModifyUser").elementAt(0)).getChildXML();
			}
			if (SnowXMLParser.getXMLTagValue(input, "annCreateDate").size()  > 0)
				this.annCreateDate = ((XMLNode) SnowXMLParser.getXMLTagValue(input, "annCreateDate").elementAt(0)).getChildXML();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			retval = -1;
		}
		return retval;
	}

	private int getFontInfo(String input)
	{
		int retval = 0;
		try
		{
			if (SnowXMLParser.getXMLTagValue(input, "fontInfo").size()  > 0)
			{
	      this.fontBold = ((XMLNode) SnowXMLParser.getXMLTagValue(input, "fontBold").elementAt(0)).getChildXML();
	      this.fontColor = ((XMLNode) SnowXMLParser.getXMLTagValue(input, "fontColor").elementAt(0)).getChildXML();
	      this.fontItalic = ((XMLNode) SnowXMLParser.getXMLTagValue(input, "fontItalic").elementAt(0)).getChildXML();
	      this.fontName = ((XMLNode) SnowXMLParser.getXMLTagValue(input, "fontName").elementAt(0)).getChildXML();
	      this.fontSize = ((XMLNode) SnowXMLParser.getXMLTagValue(input, "fontSize").elementAt(0)).getChildXML();
	      this.fontStrike = ((XMLNode) SnowXMLParser.getXMLTagValue(input, "fontStrike").elementAt(0)).getChildXML();
	      this.fontUnderline = ((XMLNode) SnowXMLParser.getXMLTagValue(input, "fontUnderline").elementAt(0)).getChildXML();
      }
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			retval = -1;
		}
		return retval;
	}

	private int getLineInfo(String input)
	{
		int retval = 0;
		try
		{
			if (SnowXMLParser.getXMLTagValue(input, "lineInfo").size()  > 0)
			{
				this.lineColor = ((XMLNode) SnowXMLParser.getXMLTagValue(input,"lineColor").elementAt(0)).getChildXML();
				this.lineStyle = ((XMLNode) SnowXMLParser.getXMLTagValue(input, "lineStyle").elementAt(0)).getChildXML();
				if (SnowXMLParser.getXMLTagValue(input, "lineTransparent").size()  > 0)
					this.lineTransparent = ((XMLNode) SnowXMLParser.getXMLTagValue(input, "lineTransparent" ).elementAt(0)).getChildXML();
				this.lineWidth = ((XMLNode) SnowXMLParser.getXMLTagValue(input, "lineWidth").elementAt(0)).getChildXML();
				if ((!this.annType.equalsIgnoreCase("Rectangle")) &&
					  (!this.annType.equalsIgnoreCase("Ellipse")) &&
					  (!this.annType.equalsIgnoreCase("Cloud")) &&
					  (SnowXMLParser.getXMLTagValue(input, "pointArray").size() > 0))
					  this.pointArray = ((XMLNode) SnowXMLParser.getXMLTagValue(input,"pointArray").elementAt(0)).getChildXML();
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			retval = -1;
		}
		return retval;
	}

	private String getAnnTypeString(int ann_type)
	{
		String annType = "NULL";
		switch (ann_type)
		{
			case 1 :
				{
					annType = "FilledRectangle";
					break;
				}
			case 2 :
				{
					annType = "HighlightRectangle";
					break;
				}
			case 3 :
				{
					annType = "Rectangle";
					break;
				}
			case 4 :
				{
					annType = "Line";
					break;
				}
			case 5 :
				{
					annType = "Ellipse";
					break;
				}
			case 6 :
				{
					annType = "FilledEllipse";
					break;
				}
			case 7 :
				{
					annType = "Freehand";
					break;
				}
			case 8 :
				{
					annType = "Bitmap";
					break;
				}
			case 9 :
				{
					annType = "Sticky Note";
					break;
				}
			case 10 :
				{
					annType = "Polygon";
					break;
				}
			case 11 :
				{
					annType = "FilledPolygon";
					break;
				}
			case 12 :
				{
					annType = "Arrow";
					break;
				}
			case 13 :
				{
					annType = "Rubber Stamp";
					break;
				}
			case 14 :
				{
					annType = "TransparentBitmap";
					break;
				}
			case 15 :
				{
					annType = "Bubble";
					break;
				}
			case 16 :
				{
					annType = "Cloud";
					break;
				}
			case 17 :
				{
					annType = "CustomStamp";
					break;
				}
			case 18 :
				{
					annType = "Circle";
					break;
				}
		}
		return annType;
	}

	private int getAnnTypeInteger(String annType)
	{
		int intType = -1;
		if (annType.equalsIgnoreCase("FilledRectangle"))
			intType = 1;
		else if (annType.equalsIgnoreCase("HighlightRectangle"))
			intType = 2;
		else if (annType.equalsIgnoreCase("Rectangle"))
			intType = 3;
		else if (annType.equalsIgnoreCase("Line"))
			intType = 4;
		else if (annType.equalsIgnoreCase("Ellipse"))
			intType = 5;
		else if (annType.equalsIgnoreCase("FilledEllipse"))
			intType = 6;
		else if (annType.equalsIgnoreCase("Freehand"))
			intType = 7;
		else if (annType.equalsIgnoreCase("Bitmap"))
			intType = 8;
		else if (annType.equalsIgnoreCase("Sticky Note"))
			intType = 9;
		else if (annType.equalsIgnoreCase("Polygon"))
			intType = 10;
		else if (annType.equalsIgnoreCase("FilledPolygon"))
			intType = 11;
		else if (annType.equalsIgnoreCase("Arrow"))
			intType = 12;
		else if (annType.equalsIgnoreCase("Rubber Stamp"))
			intType = 13;
		else if (annType.equalsIgnoreCase("TransparentBitmap"))
			intType = 14;
		else if (annType.equalsIgnoreCase("Bubble"))
			intType = 15;
		else if (annType.equalsIgnoreCase("Cloud"))
			intType = 16;
		else if (annType.equalsIgnoreCase("CustomStamp"))
			intType = 17;
		else if (annType.equals("Circle"))
			intType = 18;

		return intType;
	}

	// Parses a point string of the form "x,y;x,y;..." into an array of points

	private static SANN_POINT[] getPoints(String ptsString)
	{
		StringTokenizer strToken = new StringTokenizer(ptsString, ";");
		SANN_POINT[] tmp_points = new SANN_POINT[strToken.countTokens()];
		SANN_POINT point = null;
		int index = -1;
		while (strToken.hasMoreTokens())
		{
			index = index + 1;
			StringTokenizer tk = new StringTokenizer(strToken.nextToken(), ",");
			point = new SANN_POINT();
			point.x = Integer.parseInt(tk.nextToken());
			point.y = Integer.parseInt(tk.nextToken());
			tmp_points[index] = point;
			point = null;
		}
		return tmp_points;
	}
	private String getColorString(int red_value, int green_value, int blue_value)
	{
		String _r = Integer.toHexString(red_value);
		String _g = Integer.toHexString(green_value);
		String _b = Integer.toHexString(blue_value);
		String rRGB = _r;
		String gRGB = _g;
		String bRGB = _b;
		// pad single hex digits so each component has two digits
		if (Integer.toHexString(red_value).length() == 1)
			rRGB = (new StringBuffer()).append("0").append(rRGB).toString();
		if (Integer.toHexString(green_value).length() == 1)
			gRGB = (new StringBuffer()).append("0").append(gRGB).toString();
		if (Integer.toHexString(blue_value).length() == 1)
			bRGB = (new StringBuffer()).append("0").append(bRGB).toString();
		String rgbString = "";
		rgbString = new StringBuffer().append(rRGB).append(gRGB).append(bRGB).toString();
		return rgbString;
	}

	private String getDate()
	{
		GregorianCalendar g = new GregorianCalendar();
		Date date = g.getTime();
		DateFormat r =
			DateFormat.getDateTimeInstance(
				DateFormat.LONG,
				DateFormat.LONG);
		String strDate = r.format(date);
		return strDate;
	}

	private String getBoldStyle(int bold)
	{
		String bld = "false";
		if (bold == 1)
			bld = "true";
		return bld;
	}

	private int getBoldStyle(String bold)
	{
		int retval = 0;
		if (bold.equalsIgnoreCase("true"))
			retval = 1;
		return retval;
	}
	private String getItalicStyle(int italic)
	{
		String bld = "false";
		if (italic == 1)
			bld = "true";
		return bld;
	}

	private int getItalicStyle(String italic)
	{
		int retval = 0;
		if (italic.equalsIgnoreCase("true"))
			retval = 1;
		return retval;
	}
}
