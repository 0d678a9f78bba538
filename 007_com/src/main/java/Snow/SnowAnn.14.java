package Snow;

import java.io.Serializable;

public class SnowAnn implements Serializable
{
	/**
	 * Couleur de remplissage rouge courante
	 */
	public int ann_fred;
	/**
	 * Couleur de remplissage verte courante
	 */
	public int ann_fgreen;
	/**
	 * Couleur de remplissage bleue courante
	 */
	public int ann_fblue;
	/**
	 * Couleur d'arrière plan rouge courante
	 */
	public int ann_bred;
	/**
	 * Couleur d'arrière plan verte courante
	 */
	public int ann_bgreen;
	/**
	 * Couleur d'arrière plan bleue courante
	 */
	public int ann_bblue;
	/**
	 * Epaisseur des lignes courante
	 */
	public int ann_line_width;
	
	public int ann_line_style;
	
	/** 
	 * Largeur de la Figure
	 */
	public int ann_width;
	/** 
	 * Hauteur de la Figure
	 */
	public int ann_height;
	/**
	 * Description du rectangle en cours
	 */
	public ANN_GRAPHIC_STRUCT ann_fcs;
	
	public int ann_crop_xs, ann_crop_xe, ann_crop_ys, ann_crop_ye;
	public int ann_italic;
	public int ann_bold;
	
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
	
}
