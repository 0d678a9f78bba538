package Snow;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.io.Serializable;

/**
 * Holds a singly linked list of annotation objects starting at ann_fcs, plus the page size
 * (ann_width, ann_height) that rotation maps coordinates against. Objects are addressed by their
 * zero-based position in the list.
 */
public class SnowAnn implements Serializable {
	public int ann_width;
	public int ann_height;
	public ANN_GRAPHIC_STRUCT ann_fcs;
	int in_ann_display = 0;
	static int ann_scroll_bars = 1;
	public boolean double_byte = false;

	public int draw_cloud(Graphics graphics, SANN_RECT sann_rect, int inset,
			int segments, int lineWidth, byte[] psBuffer, int offset) {
		Object object = null;
		SANN_RECT scratchRect = new SANN_RECT();
		// Integer division happens before the cast, so an odd width loses its half. For example,
		// width 25 gives halfWidth 12.0.
		double halfWidth = (double) (Math
				.abs(sann_rect.right - sann_rect.left) / 2);
		double halfHeight = (double) (Math
				.abs(sann_rect.bottom - sann_rect.top) / 2);
		double centerX = (double) ((sann_rect.left + sann_rect.right) / 2);
		double centerY = (double) ((sann_rect.top + sann_rect.bottom) / 2);
		// Boxes under 10 pixels in either half-size are drawn as a plain oval, and nothing is
		// written to psBuffer.
		if (halfWidth < 10.0 || halfHeight < 10.0) {
			graphics.drawOval(sann_rect.left, sann_rect.top,
					sann_rect.right - sann_rect.left, sann_rect.bottom
							- sann_rect.top);
			return 0;
		}
		double insetX = (double) inset;
		double insetY = (double) (inset * halfHeight / halfWidth);
		double innerHalfWidth = (double) (halfWidth - (double) inset);
		// The inset is scaled by the aspect ratio so the inner ellipse keeps the outer one's
		// shape. For example, halfWidth 40, halfHeight 20 and inset 4 give an inner ellipse of 36
		// by 18.
		double innerHalfHeight = (double) (halfHeight - (double) (inset * halfHeight / halfWidth));
		// One quadrant, a quarter turn, is split into segments steps. For example, 4 segments
		// gives steps of about 0.3927 rad. With segments 0 or less, the loop never reaches step 1
		// and nothing is drawn.
		double angleStep = 3.14159 / (double) (2 * segments);
		double prevInnerX = 0.0;
		double prevInnerY = 0.0;
		double prevOuterX = 0.0;
		double prevOuterY = 0.0;
		// Step 0 only seeds the previous points. Each later step yields one piece per quadrant
		// between the previous angle and the current one.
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
					// Each piece is written as three CR LF terminated lines: a moveto ("m"), a
					// curveto ("c") and a stroke ("S"). Numbers use Java's double formatting, such
					// as "52.5". There is no bounds check, so the caller must size psBuffer for
					// every byte.
					String string = new String(""
							+ (centerX + prevInnerX) + " " + (centerY + prevInnerY) + " m");
					// This deprecated getBytes overload keeps only the low 8 bits of each char.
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
				// Same piece mirrored below the centre (y negated).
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
				// Mirrored left of the centre (x negated).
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
				// Mirrored through the centre (x and y negated).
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
		// Returns the offset just past the last byte written. When drawing directly, the incoming
		// offset comes back unchanged.
		return offset;
	}

	/**
	 * Returns -7 for an empty list or an index past the end. A negative index walks off the end
	 * and also gives -7.
	 */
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
		// Only graphic ids 9, 13, 15 and 16 carry text. For any other id, 0 is returned and the
		// caller's buffer is left untouched.
		if (ann_graphic_struct.graphic_id != 9
				&& (ann_graphic_struct.graphic_id != 13
						&& ann_graphic_struct.graphic_id != 15 && ann_graphic_struct.graphic_id != 16))
			return 0;
		// The caller's buffer must hold at least data_size bytes.
		System.arraycopy(ann_graphic_struct.text, 0, text, 0,
				ann_graphic_struct.data_size);
		return ann_graphic_struct.data_size;
	}

	int draw_edit_window(Container container, Graphics graphics,
			SANN_RECT sann_rect, ANN_GRAPHIC_STRUCT ann_graphic_struct) {
		int width = 0;
		int height = 0;
		SANN_RECT rotatedRect = new SANN_RECT();
		// With no edit window open, the text is painted straight onto the graphics.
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
			// in_ann_display is 1 only while the edit window's bounds and font are being set.
			in_ann_display = 1;
			ann_graphic_struct.edit_hwnd.setAnnBounds(
					sann_rect.left, sann_rect.top, sann_rect.right
							- sann_rect.left, sann_rect.bottom
							- sann_rect.top);
			// A new font is built only when the bounds actually changed. This way, repaints at the
			// same size keep the existing font.
			if (rectangle.x != sann_rect.left
					|| rectangle.y != sann_rect.top
					|| rectangle.width != sann_rect.right - sann_rect.left
					|| rectangle.height != sann_rect.bottom - sann_rect.top) {
				Font font = sann_create_font(ann_graphic_struct,
						sann_rect);
				ann_graphic_struct.edit_hwnd.setFont(font);
			}
			in_ann_display = 0;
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
		// rc may be stored with right < left or bottom < top. The smaller corner is mapped first
		// and the larger one second, so the window rectangle is always ordered.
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
		// An edit window is created only once. If the object already has one, it is left as it is.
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
		// On success this returns the object's position, which equals index. A non-text object
		// gives -7.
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
				// For example, "a\nb" becomes 00 61 00 0D 00 0A 00 62, and data_size becomes 8.
				if (double_byte) {
					// Store each char as two bytes, high byte first; newlines get a preceding CR
					char[] chars = new char[ann_graphic_struct.data_size + 5];
					// The 500 spare bytes leave room for the two extra bytes each newline adds.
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
					// Each '\n' (10) gets a preceding CR (13). For example, "a\nb" becomes 61 0D
					// 0A 62, and data_size becomes 4.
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
			// The window is dropped after its text is stored, so the next activation builds a
			// fresh one from that text.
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

	/**
	 * Returns null for an empty list or an index past the end. The returned object is the live
	 * list entry, not a copy.
	 */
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

	/**
	 * 90, 180 and 270 are turned into hundredths of a degree. Other values pass through, but only
	 * 9000, 18000 and 27000 move any coordinates.
	 */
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
				// A quarter turn maps (x, y) to (ann_height - y - 1, x), using the page height
				// from before rotation. For example, on a 100 by 50 page, (10, 5) becomes (44,
				// 10).
				if (angle == 9000) {
					// The casts to short wrap any value beyond 32767.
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
					// Angles are kept in the range 0 to 35999. For example, 27000 plus 18000 gives
					// 9000. This assumes the stored angle and the added angle are not negative.
					ann_graphic_struct.rotation_angle += angle;
					while (ann_graphic_struct.rotation_angle >= 36000)
						ann_graphic_struct.rotation_angle -= 36000;
				}
				if (ann_graphic_struct.graphic_id == 7
						|| ann_graphic_struct.graphic_id == 10
						|| ann_graphic_struct.graphic_id == 11) {
					// Each freehand point takes 4 bytes of data_size, so data_size / 4 is the
					// point count. Points are moved with the same mapping as rc.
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
		// Width and height are swapped only after every object has been mapped, because the
		// formulas above need the old dimensions.
		if (angle == 9000 || angle == 27000) {
			int oldWidth = ann_width;
			ann_width = ann_height;
			ann_height = oldWidth;
		}
		return 0;
	}

	/**
	 * Returns -7 for an empty list or an index past the end. Otherwise the result of rotate_object
	 * is returned.
	 */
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
}
