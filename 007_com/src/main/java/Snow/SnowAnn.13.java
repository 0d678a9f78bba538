package Snow;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.PopupMenu;
import java.io.Serializable;

/**
 * Tracks one annotation gesture at a time. bTrack is 0 when idle; otherwise it is a drag flag, a
 * resize edge mask, or the number of points stored so far. Outlines are drawn in XOR mode, so
 * drawing the same shape twice removes it.
 */
public class SnowAnn implements Serializable {

	public int ann_fred;
	public int ann_fgreen;
	public int ann_fblue;
	public int ann_line_width;
	public int ann_crop_xe;

	private boolean annLinePainting = false;

	public SANN_POINT Org, Next, Prev;
	public int bTrack = 0;
	// 9001 while moving an object, 9005 while resizing one
	protected int action = 0;
	public int graphic_num = -1;
	public int graphic_id = -1;

	SANN_POINT[] point_array;

	public transient PopupMenu popup = null;


	/**
	 * Returns 0 on every path. With bTrack at 0 it only starts a pending resize.
	 */
	public int ui_wm_mousemove(Container hWnd_img, int Mou_x, int Mou_y, byte[] lpdata) {
		SANN_RECT rect;
		int w;
		Graphics hDC_img;

		if (0 == bTrack) {
			// Prev at (-1,-1) means ui_startresize asked for a resize that has not begun.
			// ui_wm_startresize overwrites Prev, so this runs once.
			if ((9005 == action) && (-1 == Prev.x) && (-1 == Prev.y)) ui_wm_startresize(hWnd_img);
			return 0;
		}
		hDC_img = getGraphics(hWnd_img);
		rect = new SANN_RECT();

		if (9001 == action) {
			ui_create_pen(hDC_img);
			// Prev at (-1,-1) is the marker ui_startmove sets, so the first move picks up the
			// object's real bounds.
			if ((-1 == Prev.x) && (-1 == Prev.y)) ui_wm_startmove(hWnd_img);
			// Erase the old outline before shifting. Shifting both corners by the same delta keeps
			// the size fixed.
			hDC_img.drawRect(Prev.x, Prev.y, Next.x - Prev.x, Next.y - Prev.y);
			Next.x += (Mou_x - Prev.x);Next.y += (Mou_y - Prev.y);
			Prev.x += (Mou_x - Prev.x);Prev.y += (Mou_y - Prev.y);
			hDC_img.drawRect(Prev.x, Prev.y, Next.x - Prev.x, Next.y - Prev.y);
		}
		else if (9005 == action) {
			ui_create_pen(hDC_img);
			// Erase the previous outline, then redraw it with the new edges.
			hDC_img.drawRect(Org.x, Org.y, Prev.x - Org.x, Prev.y - Org.y);

			// bTrack holds the edges being dragged: 1 left, 2 right, 4 top, 8 bottom
			Next.x = Mou_x;
			Next.y = Mou_y;
			// The left edge follows the mouse only while it stays more than 3 pixels left of the
			// right edge. The top edge works the same way against the bottom edge.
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
			// New-object drawing. The point is clamped to the client area, whose right and bottom
			// are exclusive.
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
				// Id 7 draws permanently as the mouse moves. Every other id draws a rubber band
				// that is erased and redrawn.
				if (7 != graphic_id) {
					ui_create_pen(hDC_img);
					// Line-style ids: erase the line to Prev, then draw the line to Next.
					if ((4 == graphic_id) || (12 == graphic_id) || (18 == graphic_id) ||
							(11 == graphic_id) || (10 == graphic_id)) {
						hDC_img.drawLine(Org.x, Org.y, Prev.x, Prev.y);
						hDC_img.drawLine(Org.x, Org.y, Next.x, Next.y);
					}
					else {
						// The first four lines erase the old rectangle and the last four draw the
						// new one.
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
					// Scales the stored width to the current client width. For example, width 2,
					// client 800 and ann_crop_xe 400 give 4. An ann_crop_xe of 0 throws
					// ArithmeticException.
					w = ann_line_width * (rect.right - rect.left) / ann_crop_xe;
					sann_draw_thick_line(Prev.x, Prev.y, Next.x, Next.y, w, hDC_img);
					Prev.x = Next.x;
					Prev.y = Next.y;
					// bTrack is the next free slot. Coordinates are cast to short, so values above
					// 32767 wrap.
					point_array[bTrack].x = (short) Next.x;
					point_array[bTrack].y = (short) Next.y;
					bTrack++;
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
			// A click more than 10 pixels away on either axis, or before two points exist, adds a
			// vertex and keeps drawing. Org moves to it so the rubber band starts there.
			if ((Next.x > 10) || (Next.y > 10) || (bTrack <= 1)) {
				point_array[bTrack].x = (short) Prev.x;
				point_array[bTrack].y = (short) Prev.y;
				Org.x = (int) Prev.x;
				Org.y = (int) Prev.y;
				bTrack++;
				return 0;
			}
			// Close the figure by storing the last click and then a copy of the first vertex.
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
		// A click with no real drag still gives a 5x5 object, grown toward the larger coordinate.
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
		// Corners are mapped one at a time because the helper takes a single point.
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
			// The length passed is four per stored point.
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
		// Id 7 was already drawn stroke by stroke during the drag.
		if (graphic_id != 7) {
			Insets insets = hWnd_img.insets();
			hDC_img.translate(insets.left, insets.top);
			Dimension size = hWnd_img.size();
			size.width -= insets.left + insets.right;
			size.height -= insets.top + insets.bottom;
			SANN_draw_object(hDC_img, hWnd_img, nIndex, 0, 0, size.width, size.height);
		}
		// Reset so the next button-up is ignored until a new gesture begins.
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
			// Erase the last XOR outline before committing the move.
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
			// Enforce at least 10 window pixels before the final draw, then at least 5 image
			// pixels after mapping.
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
		// Clear all gesture state even when no resize was tracked.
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
			// Normalise so Org is top-left and Next is bottom-right, whatever corner order the
			// bounds use.
			if (rect.left < rect.right) { Org.x = rect.left; Next.x = rect.right; }
			else { Org.x = rect.right; Next.x = rect.left; }
			if (rect.top < rect.bottom) { Org.y = rect.top; Next.y = rect.bottom; }
			else { Org.y = rect.bottom; Next.y = rect.top; }
			GetClientRect(hWnd_img, rect);
			SANN_map_image_to_wnd(rect, Org, hWnd_img);
			SANN_map_image_to_wnd(rect, Next, hWnd_img);
			// Widen a zero-width or zero-height object by one pixel on each side so its outline is
			// visible.
			if (Org.x == Next.x) { Org.x--; Next.x++; }
			if (Org.y == Next.y) { Org.y--; Next.y++; } Insets insets =
					hWnd_img.insets(); Prev.x = Org.x; Prev.y = Org.y;
			ui_create_pen(hDC_img);
			hDC_img.drawRect(Prev.x,Prev.y, Next.x - Org.x, Next.y - Org.y);
			// The insets are added only after the first outline is drawn, so every later outline
			// includes them.
			Prev.x += insets.left;
			Prev.y += insets.top;
			Next.x += insets.left;
			Next.y += insets.top;
			action = 9001; bTrack = 1;
		}
		return 0;
	}

	/**
	 * Only arms the resize. ui_wm_mousemove starts it because of the (-1,-1) marker.
	 */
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
			// Each handle is centred on its point, 6 pixels either side. The midpoints use a
			// halved width or height, so w of 40 puts the top handle at dx+14.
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

	/**
	 * XOR against white: drawing a shape a second time restores the pixels beneath it.
	 */
	void ui_create_pen(Graphics hDC_img) {
		hDC_img.setXORMode(Color.white);
		hDC_img.setColor(Color.blue);
	}

	/**
	 * Gives the area inside the insets with its origin at 0,0.
	 */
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
	}
}
