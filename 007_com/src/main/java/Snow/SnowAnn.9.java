package Snow;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;

public class SnowAnn implements Serializable {
	public int ann_fred;
	public int ann_fgreen;
	public int ann_fblue;
	public int ann_bred;
	public int ann_bgreen;
	public int ann_bblue;
	public int ann_line_width;
	public int ann_line_style;
	public int ann_width;
	public int ann_height;
	public boolean ann_use_exact_points = false;
	public ANN_GRAPHIC_STRUCT ann_fcs;
	int highlight = 0;
	public int graphic_num = -1;
	public boolean double_byte = false;

	/***************************************************************
	 * This is a helper function to set the color on a PDF document. * 
	 ***************************************************************/
	static int ann_set_pdf_color(int fg_red, int fg_green, int fg_blue, byte[] page_content, int num_bytes, int fill) {
		String output_string;
		// A fill of 1 writes "rg", the fill color; anything else writes "RG", the stroke color.
		// Components are scaled to 0..1, so 255, 0, 0 gives "1.0 0.0 0.0 rg".
		if (fill == 1)
			output_string = new String(
					"" + ((float) fg_red / 255.0) + " " + (float) (fg_green / 255.0) + " "
							+ ((float) fg_blue / 255.0) + " rg");
		else
			output_string = new String(
					"" + ((float) fg_red / 255.0) + " " + (float) (fg_green / 255.0) + " "
							+ ((float) fg_blue / 255.0) + " RG");
		// Copies the low byte of each char into page_content at num_bytes. The caller must size
		// the buffer.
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
			// With gzip >= 1 the image is reduced to 1 bit. Otherwise 4 and 8 bit images are
			// promoted to 24 bit, so /BPC 8 and the RGB swap below fit them.
			if (gzip >= 1 && bpp != 1) {
				snowbnd.IMG_thresh_mono();
				bpp = 1;
			} else if (bpp == 8 || bpp == 4) {
				snowbnd.IMG_promote_24();
				bpp = 24;
			}
			stride = RasterUtil.rowStride(snowbnd.getWidth(), bpp);
			// Only the real bytes of each row are encoded, not the padded stride. A width of 100
			// gives 13 bytes per row at 1 bpp and 300 bytes at 24 bpp.
			actual_row_stride = (snowbnd.getWidth() * bpp + 7) / 8;
			// Save graphics state.
			page_content[num_bytes++] = 'q';
			page_content[num_bytes++] = '\r';
			page_content[num_bytes++] = '\n';

			// Translate and scale image.
			output_string = new String("" + (bounding_rect.right - bounding_rect.left) + " " + 0 + " " + 0 + " "
					+ (bounding_rect.bottom - bounding_rect.top) + " " + bounding_rect.left + " " + bounding_rect.top
					+ " cm");
			// The matrix [w 0 0 h left top] maps the unit square the image is drawn into onto the
			// bounding rect.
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

			// Marks the 1-bit image as a mask, but only on the gzip path.
			if (gzip >= 1 && bpp == 1) {
				output_string = new String("/IM true");
				output_string.getBytes(0, output_string.length(), page_content, num_bytes);
				num_bytes += output_string.length();
				page_content[num_bytes++] = '\r';
				page_content[num_bytes++] = '\n';
			}
			// The run-length scheme follows the PDF RunLengthDecode filter. A length byte n of 0
			// to 127 copies the next n + 1 bytes. A byte of 129 to 255 repeats the next byte 257 -
			// n times, and 128 ends the data.
			output_string = new String("/F /RL");
			output_string.getBytes(0, output_string.length(), page_content, num_bytes);
			num_bytes += output_string.length();
			page_content[num_bytes++] = '\r';
			page_content[num_bytes++] = '\n';
			output_string = new String("ID");
			output_string.getBytes(0, output_string.length(), page_content, num_bytes);
			num_bytes += output_string.length();
			// Exactly one whitespace byte separates ID from the image data, because any further
			// byte would be read as data.
			page_content[num_bytes++] = 10;
			image_height = snowbnd.getHeight();
			image_width = actual_row_stride; // Set the image width
												// equal to the actual
												// width of the image.
												// Not the stride.

			raster_data = new byte[stride + 10];
			// Rows are emitted from the last raster row to the first, so row image_height - 1
			// becomes the first row of the inline image.
			for (row = image_height - 1; row >= 0; row--) {
				// Get the raw image data.
				snowbnd.IMGLOW_get_raster(row, raster_data);

				// Swap red and blue.
				if (bpp == 24) {
					// Swaps the first and third byte of each pixel so that red comes first, as /CS
					// /RGB expects.
					for (i = 0; i < image_width; i += 3) {
						temp_byte = raster_data[i];
						raster_data[i + 1] = raster_data[i + 1];
						raster_data[i] = raster_data[i + 2];
						raster_data[i + 2] = temp_byte;
					}
				}

				// Three cases: a literal run when the next byte differs, a repeat run when three
				// bytes match, and otherwise a literal run that starts with a matching pair. Each
				// run stops at 127 bytes.
				for (raster = 0; raster < image_width;) {
					if (raster_data[raster] != raster_data[raster + 1]) {
						run_length = 0;
						// Reserves the length byte. It is filled in once the run's size is known.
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
			// On any failure, the bytes already written stay in page_content and their count is
			// returned.
			return (num_bytes);
		}
	}

	/**********************************************************************
	 * Sets the foreground color of the graphic at index graphic_num.
	 **********************************************************************/
	public int SANN_set_fcolor(int graphic_id, int red, int green, int blue) {
		ANN_GRAPHIC_STRUCT pos = ann_fcs;
		int i;

		// Returns -7 when the list is empty or the index is past its end, including negative
		// indexes.
		if (pos == null)
			return (-7);
		i = 0;
		while (pos != null) {
			if (i == graphic_num)
				break;
			pos = pos.next;
			if (pos == null)
				return (-7);
			i++;
		} // end of while
		if (i != graphic_num)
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
		// Values outside the short range wrap, so 70000 is stored as 4464.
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

		// Returns null for an empty list or an index outside it.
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
		// Two spare chars are needed because the scan loops test tmp_char[i] before i < num_lines,
		// and a CR is skipped together with the char after it.
		tmp_char = new char[graphic.data_size + 2];
		if (double_byte) {
			num_lines = graphic.data_size / 2;
			j = 0;
			for (i = 0; i < num_lines; i++) {
				// Double-byte text is big-endian. Bytes 0x00 0x41 give 'A', and num_lines becomes
				// the char count.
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
			// Holds the rect height here, not an angle.
			rotation_angle = rect.bottom - rect.top;
			if (width < 0)
				width = -width;
			if (rotation_angle < 0)
				rotation_angle = -rotation_angle;
			width = (int) Math.sqrt(width * width + rotation_angle * rotation_angle);
			width /= 20;

			// Zones are inset 14.7% on each side plus a twentieth of the diagonal. For a 200 x 100
			// rect the diagonal is 223 and the extra is 11, so left moves in 40 and top moves in
			// 14 + 5 = 19. A zero-width rect makes the division throw ArithmeticException.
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
		// The first baseline sits one line height plus 2 below the top.
		int line_feed_height = pixel_height + 2; // Baseline of the first line.
		// Angles are in hundredths of a degree. For 9000 and 27000 the text runs vertically, so
		// width and height swap. Any other angle keeps the unrotated bounds and font.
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
				// Zones back up to the last space so words are not split. If no space is found,
				// the cut is kept.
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
			// A CR is taken to be followed by LF, so both are skipped and the next line starts at
			// zero width.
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
		// Measures with an identity transform, so the result is the width along the baseline
		// whatever the rotation. Angle 0 instead uses the font currently set on graphics.
		frc = new FontRenderContext(AffineTransform.getRotateInstance(0.0), true, true);
		try {
			bounds = font.getStringBounds(string, 0, string.length(), frc);
		} catch (Throwable e) {
			// A string that cannot be measured counts as zero width.
			return (0);
		}
		pixel_width = (int) bounds.getWidth();
		if (pixel_width < 0)
			pixel_width = -pixel_width;
		return (pixel_width);
	}

	static int ann_draw_rotated_string(ANN_GRAPHIC_STRUCT graphic, SANN_RECT rect, Graphics graphics, String string, int x, int y) {
		int x2 = x, y2 = y;

		// x is the offset along the text and y is the baseline depth. Each rotation anchors them
		// at a different corner of rect; for 9000, x2 = right - y and y2 = top + x.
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

		// The larger of ann_width and ann_height is used as the resolution.
		if (ann_width > ann_height)
			real_dpi = ann_width;
		else
			real_dpi = ann_height;
		// Only angles 0 and 180 scale by horizontal extent; all others use vertical extent.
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
		// Corners are normalized before mapping, so the frame is right even when rc was stored
		// reversed.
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
		// The frame is four nested rects in XOR mode, starting 4 px outside the object. Drawing it
		// again erases it, which is why highlight toggles.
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
		// Objects are deactivated first, so the output is drawn with none active.
		SANN_deactivate_all_objects();
		return (SANN_display_annotations(graphics, container, viewed_rect_top, viewed_rect_bottom, viewed_rect_left, viewed_rect_right));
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
		// A null font_name keeps the current name. Italic, bold and height are always set.
		if (font_name != null)
			pos.font_name = font_name;
		pos.italic = italic;
		pos.bold = bold;
		pos.font_height = (short) font_height;
		return (0);
	}
}
