package Snow;
import java.io.DataInputStream;
import java.io.Serializable;

/**
 * Each public call returns a status code instead of throwing: -2 for a null name or stream or a
 * failed open, -5 for an out-of-range setting, -7 for an unsupported type, -13 when check_handle
 * fails, and -38 when any Throwable is caught.
 */
public class Snowbnd implements Serializable {

	public Dib dis_dib;

	public int dis_crop_xs, dis_crop_ys, dis_crop_xe, dis_crop_ye;

	int gamma;
	int brightnes;
	int contrast;

	public boolean PrintStack; //for debug purposes

	public int IMGLOW_get_raster(int row, byte[] buf) {
		try {
			if (check_handle() < 0)
				return -13;
			int cxs, cxe, cys, cye, rows;
			cxs = dis_crop_xs;
			cys = dis_crop_ys;
			cxe = dis_crop_xe;
			cye = dis_crop_ye;
			// The crop rectangle is widened to the full image for this read and the caller's
			// rectangle is put back afterwards, so get_save_raster sees the whole image rather
			// than the caller's crop.
			dis_crop_xs = 0;
			dis_crop_ys = 0;
			dis_crop_xe = dis_dib.header.biWidth;
			dis_crop_ye = dis_dib.header.biHeight;
			// Out-of-range rows are clamped, not rejected. For example, row -5 becomes 0, and row
			// 600 on a 480-row image becomes 479.
			if (row < 0)
				row = 0;
			if (row >= dis_dib.header.biHeight)
				row = dis_dib.header.biHeight - 1;
			rows = get_save_raster(buf, row, RasterUtil.rowBytes(dis_dib.header.biWidth,
					dis_dib.header.biBitCount));
			dis_crop_xs = cxs;
			dis_crop_ys = cys;
			dis_crop_xe = cxe;
			dis_crop_ye = cye;
			return rows;
		} catch (Throwable mem) {
			SnowExceptions(mem);
			return -38;
		}
	}

	public int IMGLOW_put_raster(int row, byte[] buf) {
		try {
			if (check_handle() < 0)
				return -13;
			// Same clamping as IMGLOW_get_raster, so a bad row overwrites the first or last row.
			if (row < 0)
				row = 0;
			if (row >= dis_dib.header.biHeight)
				row = dis_dib.header.biHeight - 1;
			return put_raster(buf, row, RasterUtil.rowBytes(dis_dib.header.biWidth,
					dis_dib.header.biBitCount));
		} catch (Throwable mem) {
			SnowExceptions(mem);
			return -38;
		}
	}

	public int IMG_fill_bitmap_pattern(int cf_r, int cf_g, int cf_b, int ref_r,
			int ref_g, int ref_b, int r, int g, byte[] pattern) {
		try {
			return ColorOps.fillBitmapPattern(this, cf_r, cf_g, cf_b, ref_r, ref_g,
					ref_b, r, g, pattern);
		} catch (Throwable mem) {
			SnowExceptions(mem);
			return -38;
		}
	}

	public int IMG_rgb_to_cmyk() {
		try {
			return ColorOps.rgbToCmyk(this);
		} catch (Throwable mem) {
			SnowExceptions(mem);
			return -38;
		}
	}

	public int IMG_promote_24() {
		try {
			return ColorOps.promote24(this);
		} catch (Throwable mem) {
			SnowExceptions(mem);
			return -38;
		}
	}

	public int IMG_promote_8() {
		try {
			return ColorOps.promote8(this);
		} catch (Throwable mem) {
			SnowExceptions(mem);
			return -38;
		}
	}

	public int IMG_diffusion_mono() {
		try {
			return ColorOps.diffusionMono(this);
		} catch (Throwable mem) {
			SnowExceptions(mem);
			return -38;
		}
	}

	public int IMG_thresh_mono() {
		try {
			return ColorOps.threshMono(this);
		} catch (Throwable mem) {
			SnowExceptions(mem);
			return -38;
		}
	}

	public int IMGLOW_set_comp_quality(int quality) {
		try {
			return JpegOptions.setCompQuality(quality);
		} catch (Throwable mem) {
			SnowExceptions(mem);
			return -38;
		}
	}

	public int IMGLOW_set_jpg_interleave(int horiz, int vert) {
		try {
			return JpegOptions.setJpgInterleave(horiz, vert);
		} catch (Throwable mem) {
			SnowExceptions(mem);
			return -38;
		}
	}

	public int IMGLOW_get_filetype(String filename) {
		if (filename == null)
			return -2;
		MultiSourceReader reader = new MultiSourceReader();
		reader.open(filename, 0);
		if (reader.status < 0)
			return -2;

		int gf = get_filetype(reader);
		reader.close();
		return gf;
	}

	public int IMGLOW_get_filetype(DataInputStream stream) {
		if (stream == null)
			return -2;
		MultiSourceReader reader = new MultiSourceReader();
		reader.open(stream, 0);
		if (reader.status < 0)
			return -2;
		return get_filetype(reader);
	}

	private int get_filetype(MultiSourceReader reader) {
		int filetype = -7;
		try {
			String mode = new String("          ");
			mode = get_extension(reader, 0);

			if (mode.equals(".tif")) {
				int[] compression = new int[2];
				// The return code of the tag read stays as the result when compression holds a
				// value the switch does not list.
				filetype = TiffReader.getTiffTag(reader, 259, compression, null, 20, 0);
				int comp = compression[0];
				// map the TIFF compression tag to a file type code
				switch (comp){
					case 1:
						filetype = 0;
						break;
					case 2:
						filetype = 7;
						break;
					case 3:
						filetype = 8;
						break;
					case 5:
						filetype = 9;
						break;
					case 4:
						filetype = 10;
						break;
					case 32773:
						filetype = 16;
						break;
					case 45:
						filetype = 17;
						break;
					case 6:
						filetype = 40;
						break;
					case 7:
						filetype = 73;
						break;
					case 32010:
						filetype = 46;
						break;
					case 32008:
						filetype = 47;
						break;
				}
			} else if (mode.equals(".bmp")) {
				filetype = 1;
			} else if (mode.equals(".jpg")) {
				filetype = 13;
			} else if (mode.equals(".cal")) {
				filetype = 18;
			} else if (mode.equals(".eps")) {
				filetype = 14;
			} else if (mode.equals(".ica")) {
				filetype = 24;
			} else if (mode.equals(".mca")) {
				filetype = 49;
			} else if (mode.equals(".gif")) {
				filetype = 4;
			} else if (mode.equals(".dcm")) {
				filetype = 55;
			} else if (mode.equals(".png")) {
				filetype = 43;
			} else if (mode.equals(".jed")) {
				filetype = 56;
			} else if (mode.equals(".pdf")) {
				filetype = 59;
			} else if (mode.equals(".pcl")) {
				filetype = 57;
			} else if (mode.equals(".txt")) {
				filetype = 38;
			} else if (mode.equals(".htm")) {
				filetype = 82;
			} else if (mode.equals(".msg")) {
				filetype = 89;
			} else if (mode.equals(".doc")) {
				filetype = 86;
			} else if (mode.equals(".ppt")) {
				filetype = 85;
			} else if (mode.equals(".docx")) {
				filetype = 93;
			} else if (mode.equals(".xlsx")) {
				filetype = 95;
			} else if (mode.equals(".rtf")) {
				filetype = 87;
			} else if (mode.equals(".xls")) {
				filetype = 84;
			} else if (mode.equals(".dwg")) {
				filetype = 90;
			} else if (mode.equals(".dxf")) {
				filetype = 91;
			} else if (mode.equals(".imt")) {
				// get the version info
				byte[] array = new byte[20];
				reader.seek(0, 0);
				reader.read(array, 0, 20);
				if (array[4] == (byte) 1) {
					filetype = 42;
				} else if (array[4] == (byte) 2) {
					filetype = 2042;
				} else if (array[4] == (byte) 3) {
					filetype = 1042;
				}
			}

			// This method closes the reader itself, on every path except an exception. The stream
			// overload relies on that.
			reader.close();
		} catch (Throwable o) {
			SnowExceptions(o);
			filetype = -38;
		}
		return filetype;
	}

	public int IMGLOW_get_pages(String filename) {
		if (filename == null)
			return (-2);
		MultiSourceReader reader = new MultiSourceReader();
		reader.open(filename, 0);
		if (reader.status < 0) {
			reader.close();
			return (-2);
		}
		return get_pages(reader);
	}

	int get_pages(MultiSourceReader reader) {
		String mode = new String("          ");

		try {
			int pages;
			mode = get_extension(reader, 0);
			// Extensions not listed below count as one page, even if they are unreadable.
			pages = 1;
			if (mode.equals(".tif")) {
				pages = TiffReader.countPages(reader);
			} else if (mode.equals(".ica")) {
				pages = IcaReader.getPageCount(reader);
			} else if (mode.equals(".mca")) {
				pages = IcaReader.getPageCount(reader);
			} else if (mode.equals(".pdf")) {
				pages = PdfReader.getPageCount(reader); // return pdf page num via reader;
			} else if (mode.equals(".pcl")) {
				pages = PclReader.getPageCount(reader);
			} else if (mode.equals(".htm")) {
				pages = HtmlReader.getPageCount(reader, this);
			} else if (mode.equals(".txt")) {
				pages = ascii.getPageCount(reader, this);
			} else if (mode.equals(".msg")) {
				pages = MsgReader.getPageCount(reader);
			} else if (mode.equals(".rtf")) {
				pages = rtf.getPageCount(reader);
			} else if (mode.equals(".ppt")) {
				pages = PptReader.getPageCount(reader);
			} else if (mode.equals(".doc")) {
				pages = doc.getPageCount(reader, this);
			} else if (mode.equals(".xls")) {
				pages = XlsReader.getPageCount(reader, this);
			} else if (mode.equals(".dcx")) {
				pages = DcxReader.getPageCount(reader);
			} else if (mode.equals(".docx")) {
				pages = OoxmlReader.getPageCount(reader, this, 93);
			} else if (mode.equals(".xlsx")) {
				pages = OoxmlReader.getPageCount(reader, this, 95);
			} else if (mode.equals(".ooxml")) {
				pages = OoxmlReader.getPageCount(reader, this, -1);
			}
			reader.close();
			return pages;
		} catch (Throwable o) {
			SnowExceptions(o);
			// The reader is closed on failure as well, because callers hand it over and do not
			// close it.
			reader.close();
			return (-38);
		}
	}

	public int IMGLOW_get_pages(DataInputStream stream) {
		if (stream == null)
			return (-2);
		MultiSourceReader reader = new MultiSourceReader();
		reader.open(stream, 0);
		if (reader.status < 0) {
			return (-2);
		}
		return get_pages(reader);
	}

	/**
	 * Exceptions are swallowed silently unless PrintStack is set.
	 */
	void SnowExceptions(Throwable c) {
		if (PrintStack)
			c.printStackTrace();
	}

	public int IMGLOW_set_gamma(int g) {
		// Accepts 0 through 399. A rejected value leaves the stored gamma unchanged.
		if (g >= 0 && g < 400) {
			gamma = g;
			return 0;
		}
		return -5;
	}

	public int IMGLOW_set_contrast(int c) {
		// Accepts -127 through 127, one step narrower at the low end than brightness.
		if (c >= -127 && c < 128) {
			contrast = c;
			return 0;
		}
		return -5;
	}

	public int IMGLOW_set_brightness(int b) {
		// Accepts -128 through 127, which is the signed byte range.
		if (b >= -128 && b < 128) {
			brightnes = b;
			return 0;
		}
		return -5;
	}

	public int IMGLOW_get_tiff_tag(int tag, int size, int[] value, String filename,
			byte[] ascii, int page) {
		if (filename == null) {
			return (-2);
		}
		MultiSourceReader reader = new MultiSourceReader();
		reader.open(filename, 0);
		int rc;
		String mode = new String("          ");
		mode = get_extension(reader, 0);
		if (mode.equals(".tif")) {
			rc = TiffReader.getTiffTag(reader, tag, value, ascii, size, page);
		} else if (mode.equals(".afp")) {
			rc = AfpReader.getTiffTag(reader, tag, value, ascii, size, page);
		} else if (mode.equals(".mca")) {
			rc = AfpReader.getTiffTag(reader, tag, value, ascii, size, page);
		} else {
			rc = -7;
		}
		reader.close();
		return rc;
	}
}
