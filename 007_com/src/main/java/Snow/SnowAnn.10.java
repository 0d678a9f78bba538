package Snow;
import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Polygon;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.Serializable;

/**
 * This class handles annotations of an image. Annotations are small graphic
 * or text objects. Annotation coordinates are in terms of image pixels and are
 * mapped to window pixels when drawn.
 *
 * To modify an object you can SANN_move_object(...), SANN_resize_object(....).
 */
public class SnowAnn implements Serializable
{
	public String ann_font_name;
	public int ann_width;
  public int ann_crop_xs;
  public int ann_crop_ys;
  public int ann_italic;
  public int ann_bold;
  public short ann_font_height;
	/**
	 * This is the head of the annotation list. The objects are linked through next, and an
	 * object's sequence number is its position here.
	 */
	public ANN_GRAPHIC_STRUCT ann_fcs;

	/**
	 * Define font name, size, style.
	 * @param font_name A font name such as "arial"
	 * @param italic Italic style
	 * @param bold Bold style
	 * @param fontheight Font height
	 */
	public int SANN_set_font(String font_name, int italic, int bold, int fontheight)
	{
	  // A null name keeps the previous font name, and the height is truncated to short. The result
	  // is always 0.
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
	  // The list is walked from ann_fcs, and graphicID is the zero-based position in it. An empty
	  // list, an index past the end or a negative index all return -7 without changing anything.
	  for(i = 0; fcs != null && i != graphicID; i++)
	  {
	    fcs = fcs.next;
	    if(fcs == null)
	      return -7;
	  }

	  // Only these types keep a point list. Its length is data_size/4, and the other types move by
	  // their rectangle alone.
	  if(fcs.graphic_id == 7 ||fcs.graphic_id == 10  ||fcs.graphic_id == 11) // move the polygon or line or freehand
	  {
	    for(i = 0; i < (fcs.data_size/4); i++)
	    {
	      // Each point is shifted by the distance from the old rc.left and rc.top to the new ones,
	      // so this must run before rc is overwritten below. With rc.left 10 and rect.left 40,
	      // every x moves by 30.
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
      // Each factor is the new extent over the old one, and the points are rescaled before rc is
      // replaced because they are measured from the old rc.left and rc.top. With old x range
      // 10..110 and new 0..50, factor_x is 0.5 and x 60 maps to 0 + 50*0.5 = 25. A zero old width
      // or height gives an infinite or NaN factor instead of an exception, since the division is
      // in double.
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


	  // Clip edges are truncated to short, so only values within the short range keep their
	  // meaning.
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
	    // In XOR mode a second identical draw restores the pixels beneath. Paint mode is reset
	    // afterwards so later graphics are not XORed, and any failure of the reset is ignored.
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

	    // The background rectangle is pulled in by 5 pixels on two sides chosen by rotation_angle,
	    // so the grey fill stays visible as a 5-pixel band on those sides.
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
      // Horizontal and vertical arrows get slope 0 so the division below never sees a zero rise.
      // Their pull-back on the flat axis is then zeroed further down.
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
	      // The shaft is pulled back about twice the line width along the steeper axis so the
	      // thick line ends under the head, not past the tip. With line_width 3, run 100 and rise
	      // 50, the slope is 2, hor_diff is 6 and ver_diff is 3. The signs then follow the arrow
	      // direction.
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

	    // The tip is stored twice, at the first and last points, so the four-point polygon closes
	    // on the tip.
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
	      // The direction is scaled so the larger component is 1. A run of 100 and a rise of 50
	      // give xf 1 and yf 0.5. The head base sits arrow_size*(xf,yf) back from the tip, and the
	      // two side points lie a quarter of arrow_size off it across the line.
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
	    // Bit 0 marks a right-to-left annotation and bit 1 a bottom-to-top one. The rectangle is
	    // normalized by swapping so oval sizes are not negative, while the quadrant keeps the
	    // pointer tip at the corner where the drag ended.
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
        // The order matters here. The pointer outline is drawn first, and the ellipse fill then
        // covers its inner part. Refilling the pointer last without an outline covers the ellipse
        // edge where the two join.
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
	    // The first point is read before the loop, so these types need at least one point even
	    // when data_size/4 is 0. Each segment starts where the previous one ended.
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

	    // A negative result from decompression skips the display, but the rotation above is still
	    // applied. finalize is called directly to release the decoder.
	    if(i >= 0)
		    il.IMG_display_bitmap(graphics, rect_image.left, rect_image.top,
		      rect_image.right - rect_image.left, rect_image.bottom - rect_image.top);
		  il.finalize();
		  il = null;
    }
	  else if(fcs.graphic_id == 17) // custom stamp
	  {
		  // This writes red into the stored annotation itself, so the foreground colour of a stamp
		  // is changed for every later use of the object, not only for this draw.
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
        // The bitmap is drawn into an offscreen image of the rectangle's size and copied over a
        // white background. Component.createImage returns null for a container that is not
        // displayable.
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
	    // The cloud size is the window diagonal over 20, in integer division. A 300 by 400
	    // rectangle gives 500/20 = 25.
	    size = (int)Math.sqrt((rect_image.right - rect_image.left)*(rect_image.right - rect_image.left) +
	      (rect_image.bottom - rect_image.top)*(rect_image.bottom - rect_image.top))/20;

	    if(fcs.edit_hwnd == null)
	      draw_cloud(graphics, rect_image, size, 5, line_width, null, 0);
      draw_edit_window(container, graphics, rect_image, fcs);
    }

	  return 0;
	}
}
