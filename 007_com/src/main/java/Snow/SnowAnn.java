package Snow;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.PopupMenu;
import java.io.Serializable;

public class SnowAnn implements Serializable { 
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
  public static final int IDM_SANN_EDIT = 9000;
  public static final int IDM_SANN_MOVE = 9001;
  public static final int IDM_SANN_DELETE = 9002;
  public static final int IDM_SANN_EXIT = 9003;
  public static final int IDM_SANN_OK = 9004;
  public static final int IDM_SANN_RESIZE = 9005;
 
  public static final int ANN_SOLID = 0;
  public static final int SANN_POINT_SIZE = 4;
  public static final int WM_LBUTTONDOWN = 0;

  public static final int ANN_BUFF_SIZE = 10 * 1024;
  public static final int CLOUD_BUMPS = 5;
 
  public ANN_GRAPHIC_STRUCT fcs;
 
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
  public int ann_crop_xs;
  public int ann_crop_xe;
  public int ann_crop_ys;
  public int ann_crop_ye;
  public int ann_italic;
  public int ann_bold;
  public short ann_font_height;

  public boolean ann_use_exact_points = false;
  public int ann_rotation_angle = 0;
  public SANN_RECT ann_rc;

  public ANN_GRAPHIC_STRUCT ann_fcs; 

  public boolean EnableProperties = false;
  public boolean EnableEditText = false;
  private boolean annLinePainting = false;

  public boolean isFilenet = false;

 
  public SANN_POINT Org   = new SANN_POINT();// original point
  public SANN_POINT Next  = new SANN_POINT();// next point
  public SANN_POINT Prev  = new SANN_POINT();// previous point

  public int bTrack = 0;

  protected int action = 0;
  
  int highlight = 0;
  int in_ann_display = 0;

  public int graphic_num = -1;
  public int graphic_id = -1;
 
  SANN_POINT point_array[];
  public transient Component  p;

  public transient PopupMenu  popup = null;
  static int ann_scroll_bars = 1;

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

  public String lineColor = "NO_COLOR";
  public String lineStyle = "";
  public String lineTransparent = "";
  public String lineWidth = "";

  public String pointArray = "";

  public String fillColor = "NO_COLOR";
  public String fillTransparent = "";

  public String textString = "";
  public String bitmapData = "";
  public String rotationAngle = null;
	public String annotatedFileName = "ANNOTATED_FILE_NAME";
	public String annotatedDocumentID = "DOC_ID";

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

  public boolean double_byte = false;
	
	private static final String NO_COLOR = "NO_COLOR";


    /**
     * The index equals the SANN_ type constant, with 0 as "NONE". A new type constant needs its
     * name appended here in the same position.
     */
    static String typeNames[] = { "NONE", "SANN_FILLED_RECT", "SANN_HIGHLIGHT_RECT", "SANN_RECTANGLE", "SANN_LINE", "SANN_ELLIPSE", "SANN_FILLED_ELLIPSE", "SANN_FREEHAND", "SANN_BITMAP", "SANN_POSTIT", "SANN_POLYGON", "SANN_FILLED_POLYGON", "SANN_ARROW", "SANN_EDIT", "SANN_TRANSPARENT_BITMAP", "SANN_BUBBLE", "SANN_CLOUD_EDIT", "SANN_CUSTOM_STAMP", "SANN_CIRCLE" };

    static final String pToken = "<FnAnno>";


  //constructor
  public SnowAnn(int width, int height) {
  	// 2000 points are allocated up front, so point_array never holds null entries up to that size.
  	point_array = new SANN_POINT[2000];
    for(int i = 0; i < 2000; i++){
    	point_array[i] = new SANN_POINT();
    }
    graphic_num 		= -1;
    graphic_id      = -1;
    ann_fcs     = null;

    SANN_set_croprect(0, 0, width, height );
    ann_width = width;
    ann_height = height;

    // foreground color
    ann_fred   = 255;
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
    ann_font_name = new String("Helvetica");

  }

  
  /**
   * Returns clipped graphics for a SnowScrollable container, otherwise the
   * container's own graphics.
   */
  public static Graphics getGraphics(Container c) {
    return (c instanceof SnowScrollable) ? 
             ((SnowScrollable) c).getClippedGraphics() :
             c.getGraphics();
  }


  /**
   * These labels are static and shared by all annotations, so one call relabels every popup.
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


  public int SANN_set_size(  int width,	int height ){
    ann_width = width;
    ann_height = height;
    return 0;
  }

  public int SANN_set_scrollbars(int on_off){
    // The mapping is reversed: 0 gives 3, 1 gives 2, 2 gives 1 and 3 gives 0. Other values leave
    // the setting unchanged. ann_scroll_bars is static, so this affects every instance.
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
  
  public int xml_inches_pixels(double inchcount) {
	  // Inches convert at 200 pixels per inch. For example, 1.5 becomes 300.
	  return (int) (inchcount * 200);
  }

  public void xml_color(byte[] colorString, short[] red, short[] green, short[] blue) {
	  String color = new String(colorString);
	  // The color is a decimal integer. A non-numeric value throws NumberFormatException.
	  int colorValue = (new Integer(color.trim())).intValue();
	  // The low byte is red, then green, then blue. For example, 255 is pure red, 65280 is green
	  // and 16711680 is blue.
	  red[0] = (short) (colorValue & 0x000000FF);
	  green[0] = (short) ((colorValue >> 8) & 0x000000FF);
	  blue[0] = (short) ((colorValue >> 16) & 0x000000FF);
  }
  
  public boolean xml_boolean(byte[] position) {
	  String tmp = new String(position);
	  // The match is case-sensitive: only a value starting with "True" counts, so "true" reads as
	  // false.
	  return tmp.startsWith("True");
  }


  public ANN_GRAPHIC_STRUCT xml_convert(ANN_GRAPHIC_STRUCT localGraphic, byte[] key, byte[] position, int pageNumber, int[] maxX, int[] maxY, int[] count, int[] freehndCount) {
	  // housekeeping variables
	  int					freehndCountLocal = count[0];
	  // The freehand count and extents come from the earlier F_POINTS call, so the caller must
	  // pass the same count, maxX and maxY arrays for every key of one graphic.
	  int                         maxXLocal             = maxX[0];
	  int                         maxYLocal             = maxY[0];
	  byte[]                      tmpBytes              = new byte[16];
	  int                         tmpByteNo             = 0;
	  int                         i                     = 0;
	  short[]                     red                   = new short[1];
	  short[]                     green                 = new short[1];
	  short[]                     blue                  = new short[1];
	  ANN_GRAPHIC_STRUCT          returnGraphic         = localGraphic;

	  String keyString = new String(key);
    String positionString = new String(position);



	  // Keys are matched by prefix in this order, so "F_TEXT_BACKMODE" must stay ahead of
	  // "F_TEXT", or backmode values would be taken as text. F_ANNOTATEDID starts a graphic, and
	  // every other key writes into the graphic returned by the earlier call, so it must come
	  // first for each graphic.
	  if (keyString.startsWith("F_ANNOTATEDID")) {
		  // make a new one!
		  returnGraphic = new ANN_GRAPHIC_STRUCT();
		  // Each new graphic gets the same defaults as the constructor: red foreground, white
		  // background, 1-pixel solid line, 16-point Helvetica, and graphic_id -1 until
		  // F_CLASSNAME sets it.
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
		  // The ids match the SANN_ constants: 12 arrow, 2 highlight rect, 9 post-it, 13 edit, 7
		  // freehand. An unrecognised class name leaves graphic_id unchanged.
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
		  // Bold is stored as a font weight: 400 for normal, 800 for bold.
		  if (false == xml_boolean(position)) {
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
		  // The font name is kept as given, minus surrounding whitespace.
		  returnGraphic.font_name = positionString.trim();
	  } else if (keyString.startsWith("F_FONT_SIZE")) {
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
		  // Every numeric style maps to solid. A non-numeric value throws NumberFormatException.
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
				// The position is comma-separated x,y pairs ending at a zero byte or at the end of
				// the array. For example, "10,20,30,40" gives (10,20) and (30,40), with maxX 30
				// and maxY 40.
				int pointsCount   = 0;
				int points        = 0;
				maxXLocal         = 0;
				maxYLocal         = 0;

				while (points < position.length && 0 != position[points])  {
					// The array doubles from 128 entries, so the point count has no fixed cap.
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
					// Fields longer than 16 bytes are cut to their first 16 bytes. The rest is
					// skipped.
					while (points < position.length && 0 != position[points] && 44 != position[points]) {
						if (tmpByteNo < tmpBytes.length) {
							tmpBytes[tmpByteNo++] = position[points];
						}
						points++;
					}

					// trim() removes the zero padding left in tmpBytes, since it strips every char
					// at or below a space. An empty x field throws NumberFormatException.
					tmpArray[pointsCount].x = (new Integer((new String(tmpBytes)).trim())).intValue();
					if (maxXLocal < tmpArray[pointsCount].x) {
						maxXLocal = tmpArray[pointsCount].x;
					}

					// This steps past the comma, or past the terminator, which the outer loop then
					// stops on.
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
					// A missing y after the last comma reads as 0 instead of failing.
					if (0 == tmpByteNo) {
						tmpArray[pointsCount].y = 0;
					} else {
						tmpArray[pointsCount].y = (new Integer((new String(tmpBytes)).trim())).intValue();
					}
					if (maxYLocal < tmpArray[pointsCount].y) {
						maxYLocal = tmpArray[pointsCount].y;
					}

					points++;
					pointsCount++;
				}
			returnGraphic.freehnd = tmpArray;
			count[0] = pointsCount;
			maxX[0] = maxXLocal;
			maxY[0] = maxYLocal;
		  
	  } else if (keyString.startsWith("F_ROTATION")) {
        // ignored
	  } else if (keyString.startsWith("F_TEXT_BACKMODE")) {
		  // ignored
	  } else if (keyString.startsWith("F_TEXT")) {
		  // The position must hold a zero byte. The text stored is everything before it plus a
		  // terminator. For example, "Hi\0" gives {H,i,0} with data_size 2.
		  int i2 = positionString.indexOf(0);
		  returnGraphic.text = new byte[i2 + 1];
		  System.arraycopy(positionString.getBytes(), 0, returnGraphic.text, 0, i2);
		  returnGraphic.text[i2] = 0;
		  returnGraphic.data_size = i2;
	  } else if (keyString.startsWith("F_TOP")) {
        // Arrows take their rectangle from the F_LINE_START/END keys, so F_TOP is skipped for them
        // and F_WIDTH leaves their rc alone.
        if (SANN_ARROW != returnGraphic.graphic_id) {
			Float t = new Float(positionString.trim());
			int inchcount = xml_inches_pixels(t.doubleValue());
			returnGraphic.rc.top = inchcount;
		}
	  } else if (keyString.startsWith("F_WIDTH")) {
		  // F_WIDTH completes the graphic: it builds rc, scales any freehand points and adds the
		  // object. F_LEFT, F_TOP, F_HEIGHT and F_POINTS must therefore come before it.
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
			// The points are scaled from their own extent to the graphic's size. For example,
			// width 400 and maxX 100 give deltaX 4, so a point x of 25 becomes rc.left + 100.
			float deltaX = (float)returnGraphic.width/(float)maxXLocal;
			float deltaY = (float)returnGraphic.height/(float)maxYLocal;
			for (i = 0; i < freehndCountLocal; i++) {
				tmpPoints[i].x = returnGraphic.rc.left + (int)(0.5+(tmpPoints[i].x*deltaX));
				tmpPoints[i].y = returnGraphic.rc.top + (int)(0.5+(tmpPoints[i].y*deltaY));				
			}
			// Each point is counted as 4 bytes of data.
			returnGraphic.data_size = freehndCountLocal*4;
		  }
		  // This resets the accumulators so the next graphic's F_POINTS starts clean.
		  count[0] = 0;
		  maxX[0] = 0;
		  maxY[0] = 0;

		  if (-1 != returnGraphic.graphic_id) {
			  // The current colors, line and font are set before SANN_add_object so the new object
			  // uses them. A graphic_id of -1 (unset or "Custom") is never added.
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
	  
	  // The F_PAGENUMBER early return skips this reset.
	  freehndCount[0] = 0;
	  return returnGraphic;
  }

  /**
   * This walks the linked list from ann_fcs and returns 0 when the list is empty.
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
 
  public int xml_read(ByteSource stream, byte xmlAnnotation[], 
			  int[] currentIndex, int[] nextIndex) 
  {
		int done = 0;
		
		// This advances one byte. When the index reaches the number of bytes last read, the buffer
		// is either refilled or the stream is finished.
		currentIndex[0]++;
		// A read that returned fewer than ANN_BUFF_SIZE bytes means the stream is exhausted, so
		// the method returns 1.
		if (currentIndex[0] == nextIndex[0]) {
			// if we got less than we intended then we're done
			if (nextIndex[0] < ANN_BUFF_SIZE) {
				done = 1;
			}
			else {
				// The buffer is zeroed first so bytes past a short read are 0, which the parsing
				// treats as the end. xmlAnnotation must hold at least ANN_BUFF_SIZE (10240) bytes.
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

}
