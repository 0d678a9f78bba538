package Snow;
import java.awt.Color;
import java.io.Serializable;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Reads and writes annotations. The public String fields hold the style of the object being read,
 * and they are reset to defaults for every <FnAnno> object.
 */
public class SnowAnn implements Serializable {
  public int ann_width, ann_height;
  public String annTransparent = "";
  public String fontColor = "";
  /**
   * Holds the raw point text of the last object read that had F_POINTS.
   */
  public String pointArray = "";
  public String lineWidth = "";
  /**
   * "NO_COLOR" marks a color that isn't set. Reading resets this and fillColor to it for each
   * object.
   */
  public String lineColor = "NO_COLOR";
  public String fillColor = "NO_COLOR";

  /**
   * Parses every <FnAnno> object in fd and adds those on desired_page (zero-based) through
   * SANN_add_object. Any exception ends the loop, but objects already added stay.
   */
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

    // With no size set, 2550x3300 is assumed, which leads to 300 dpi below.
    if (ann_width == 0 && ann_height == 0)
    {
      ann_width = 2550;
      ann_height = 3300;
    }
    // The shorter side is used, so portrait and landscape pages of the same size get the same dpi.
    // For example, the 2550x3300 default gives 2550, which selects 300 dpi.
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
        // Trimming the string and restarting at offset 8 (the length of "<FnAnno>") makes the next
        // search find the following object and not this one again.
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
          // Quotes are turned into spaces and trimmed away before the value is parsed. A value
          // that doesn't parse throws and ends reading of all later objects.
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
            // Sizes and positions are scaled by dpi. For example, 1.5 at 300 dpi gives 450.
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
        // A nonzero multi-page TIFF page number overrides F_PAGENUMBER.
        page_number = multi_page_number == 0 ? page_number : multi_page_number;

        // desired_page is zero-based and page numbers are one-based. A skipped object still
        // advances, because the string was already trimmed to it.
        if (status < 0 || page_number != (desired_page+1)) continue;

        String annObject = propDescNode.getChildXML();
        
        SnowXMLParser.getXMLTagValue(annObject,"F_TEXT");
        encodedTxt = SnowXMLParser.getSingleValue(annObject,"F_TEXT");
        if (encodedTxt != null && encodedTxt.length() > 0)
        {
          tempStr = encodedTxt;
          byte[] buff = tempStr.getBytes();
          // For example, 12 encoded characters give a 4-byte buffer and a data_size of 3.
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
            // Tokens are read as x y pairs. With an odd token count the last nextToken throws,
            // which stops all further reading.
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
            // Each point counts as 4 toward data_size. For example, 10 points give 40.
            new_obj.data_size = points.length * 4;
          }
          else 
            points = null;
        }
        else
          points = null;
        // A zero width or height leaves right or bottom unchanged.
        if (width != 0) rect.right = rect.left + width;
        if (height != 0) rect.bottom = rect.top + height;
        // This is a copy, so the per-type adjustments below don't change new_obj.rc.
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
        // Most cases read fg without a null check, so F_LINE_COLOR or F_FORECOLOR must have been
        // given. Otherwise the exception ends the whole read. Colors are passed blue first and red
        // last, the reverse of java.awt.Color's component order.
        switch(new_obj.graphic_id)
        {
          case 12: // arrow
            SANN_set_fcolor(fg.getBlue(),fg.getGreen(),fg.getRed());
            // Top and bottom are swapped for lines and arrows. The arrow's left and right come
            // from the start and end x values, not from F_LEFT and F_WIDTH.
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
            // Moves the corner back by the size while right and bottom stay. For example, left 600
            // and width 300 give left 300 and right 900.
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
            // For a sticky note the back color comes from fg. When this note came from a
            // back-mode-2 text object, fg and bg were already swapped.
            SANN_set_bcolor(fg.getBlue(),fg.getGreen(),fg.getRed());
            if (bg != null)
              SANN_set_fcolor(bg.getBlue(),bg.getGreen(),bg.getRed());
            SANN_set_font("Arial",new_obj.italic,new_obj.bold,new_obj.font_height);
            // The fixed 350x250 box applies only to objects of class StickyNote, not to text
            // turned into a sticky note.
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
            // Same corner shift as case 5. For example, top 600 and height 300 give top 300 with
            // bottom 900.
            rect.left -= width;
            rect.top -= height;
            // Uses bg as the fill when set, and otherwise falls back to fg.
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
            // Highlights always use fixed yellow, whatever colors were read.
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
    ByteSource fd;
    fd = new ByteSource();
    fd.open(fileName,2);
    // A failed open returns -2 before anything is written.
    if (fd.status < 0) return -2;
    // The last argument 0 writes the buffer as a whole, while the page-by-page variants pass 1.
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
      // This early return skips the close below, which is only reached after the open succeeded.
      if (fd.status < 0) return -2;
  
      // Builds the XML from all pages and writes its bytes in the platform charset.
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
    ByteSource fd = new ByteSource();
    // The header is read as the source in place of a file, and a bad header returns -2.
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
    ByteSource fd = new ByteSource();
    int returnStatus = 0;
    // A successful mode-3 open leads to a reopen in mode 1, and otherwise mode 2 is tried. A
    // failure in either returns -6.
    if (fd.open(fileName,3) != -1)
    {
      if (fd.open(fileName,1) < 0) return -6;
    }
    else if (fd.open(fileName,2) < 0) return -6;
    // The last argument 1 selects page-by-page output into buf_array.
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
    ByteSource fd = new ByteSource();
    // The fnx bytes are read as the source, and a bad header returns -2 before writing.
    fd.readHeader(fnxFile,0,3);
    if (fd.status < 0) return -2;
    returnStatus = write_ann(fd, buf_size, buf_array, 1);
    fd.close();
    return returnStatus;
  }

}
