package Snow;

import java.awt.Adjustable;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.PopupMenu;
import java.io.Serializable;

public class SnowAnn implements Serializable
{
	public static String gCopyCommand        = null;
	public static String gCutCommand         = null;
	public static String gPermissionsCommand = null;
	public static String gMoveCommand      = "Move";
	public static String gResizeCommand    = "Resize";
	public static String gRotateCommand    = "Rotate";
	public static String gDeleteCommand    = "Delete";
	public static String gEditTextCommand  = "Edit text";
	public static String gPropertiesCommand = "Properties";
	public static String gCancelCommand     = "Cancel";

	public int ann_width;
	public int ann_height;
	public int ann_crop_xs;
	public int ann_crop_xe;
	public int ann_crop_ys;
	public int ann_crop_ye;
	public ANN_GRAPHIC_STRUCT ann_fcs;

	public boolean EnableProperties = false;
	public boolean EnableEditText = false;

	public SANN_POINT Org;
	public SANN_POINT Next;
	public SANN_POINT Prev;
	public int bTrack = 0;
	protected int action = 0;
	public int graphic_num = -1;
	public int graphic_id = -1;
	SANN_POINT[] point_array;

	/**
	 * Components and menus are transient, so they are not serialised and must be rebuilt after
	 * loading.
	 */
	public transient Component p;

	public transient PopupMenu popup = null;




	public int ui_rotate_object(Container client, int orientation)
	{
		SANN_rotate_object(graphic_num, orientation);
		// Resetting to -1 means the next click starts a new selection.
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
				// Here bTrack holds the number of recorded points, so bTrack - 1 segments are
				// drawn.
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
		// The pen may change the drawing mode, so paint mode is restored for later drawing.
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


		// The angle only wraps downward past 36000, so it stays in 0..35999 only while turns are
		// added as positive values.
		obj.rotation_angle += orientation;
		while (obj.rotation_angle >= 36000)
			obj.rotation_angle -= 36000;

		// Both forms select the same quarter turn, and the box is remapped inside the image. With
		// ann_height 100 and a top of 10 and bottom of 30, the 90 case gives left 69 and right 89.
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

		// For these ids rc holds the two line end points rather than a normalised box, so the swap
		// below keeps each end point tied to its own coordinate after the remap.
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
			// Each freehand point takes 4 bytes, so data_size / 4 is the point count. Offsets are
			// taken from the old left (ys) and top (xe), which are still the original values for
			// these ids.
			for (i = 0; i < (obj.data_size / 4); i++)
			{
				x_temp = obj.freehnd[i].x;
				y_temp = obj.freehnd[i].y;

				dx = (x_temp - ys);
				dy = (y_temp - xe);

				// Only the hundredths forms move freehand points. The 90, 180 and 270 forms leave
				// them where they were.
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

			// This mirrors across the vertical axis, and the old right becomes the new left so
			// that left stays below right. With ann_width 100, left 10 and right 30 become 69 and
			// 89.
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

				// Swapping back leaves each line end point mirrored in place: left becomes W -
				// left - 1.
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

			// This mirrors across the horizontal axis. The old bottom becomes the new top so that
			// top stays above bottom.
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
			// Each point is two little-endian 16-bit values taking 4 bytes. Bytes 0x34, 0x12 give
			// x = 0x1234. Points must already hold num_points objects, and data must hold idx + 4
			// * num_points bytes.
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
			// This variant reads 32-bit little-endian values, 8 bytes per point.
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
			// Scroll bars take space from the drawing area, so their thickness is removed before
			// any scaling.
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


		// The aspect ratio is kept only when the crop covers the whole image. For a 400x300 area
		// and a 200x100 image, the height is 200 and the top offset is 50.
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


	/**
	 * xe and ye are stored as extents and later used as divisors.
	 */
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
		// Resetting to -1 means the next click starts a new selection.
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

				// The offset of 2 makes the first outline visible before the mouse moves.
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


				// For freehand ids only the first press records the start point. Later points go
				// into point_array, and bTrack counts them.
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
				// In XOR mode, drawing these eight handles a second time removes them. The
				// 12-pixel squares are centred on the corners and edge midpoints.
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

				// A nonzero bTrack now holds the edge mask of the resize that follows.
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

				// An open menu belongs to the earlier selection, so it is taken down and the area
				// repainted before the new object is highlighted.
				if (popup != null &&
					popup.isEnabled())
				{

					parent.remove(p);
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
				parent.remove(p);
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


		// Optional commands appear only when set to a non-empty label.
		if (gCopyCommand != null && !gCopyCommand.equals(""))
			popup.add(new MenuItem(gCopyCommand));

		if (gCutCommand != null && !gCutCommand.equals(""))
			popup.add(new MenuItem(gCutCommand));

		if (gPermissionsCommand != null && !gPermissionsCommand.equals(""))
			popup.add(new MenuItem(gPermissionsCommand));

		popup.add(new MenuItem(gResizeCommand));
		popup.add(new MenuItem(gRotateCommand));
		popup.add(new MenuItem(gDeleteCommand));


		// Edit text is offered only for ids 13, 9, 15 and 16.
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

		// x and y are relative to p, the component the menu is attached to.
		popup.show(p, x, y);

		return 0;

	}
}
