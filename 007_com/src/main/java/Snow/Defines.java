/*
 * Holds the program-wide integer constants and one flag table, all as static members with no
 * methods. The constants are file-type codes, I/O open and seek modes, info queries, display,
 * color and winding-rule options, and buffer sizes. Codes within a group only need to be distinct,
 * so callers compare against these names rather than literals. The auto-detect table is the one
 * piece of mutable state, with one flag slot per file-type code.
 */
package Snow;

public class Defines
{
	/**
	 * Not final, so any class can change this size at run time, and the change is seen
	 * program-wide.
	 */
	public static int IBUFFSZ = 30000;

	//file type
	public static final int TIFF_UNCOMPRESSED = 0;
	public static final int BMP_UNCOMPRESSED = 1;
	public static final int PCX = 2;
	public static final int TARGA = 3;
	public static final int GIF = 4;
	public static final int WPG = 5;
	public static final int WMF = 6;
	public static final int TIFF_HUFFMAN = 7;
	public static final int TIFF_G3_FAX = 8;
	public static final int TIFF_LZW = 9;
	public static final int TIFF_G4_FAX = 10;
	public static final int DCX = 11;
	public static final int BMP_COMPRESSED = 12;
	public static final int JPEG = 13;
	public static final int EPS = 14;
	public static final int PICT = 15;
	public static final int TIFF_PACK = 16;
	public static final int TIFF_2D = 17;
	public static final int CALS = 18;
	public static final int LASER_DATA = 19;
	public static final int XBM = 20;
	public static final int MACPAINT = 21;
	public static final int GX2 = 22;
	public static final int KOFAX = 23;
	public static final int IOCA = 24;
	public static final int ICONTYPE = 25;
	public static final int IFF_ILBM = 26;
	public static final int CLIP = 27;
	public static final int IMG = 28;
	public static final int BROOK_TROUT = 29;
	public static final int MSP = 30;
	public static final int CUT = 31;
	public static final int TARGA16 = 32;
	public static final int CCITT_G3 = 33;
	public static final int CCITT_G4 = 34;
	public static final int XPM = 35;
	public static final int XWD = 36;
	public static final int RAST = 37;
	public static final int ASCII = 38;
	public static final int PHOTOCD = 39;
	public static final int TIFF_JPEG = 40;
	public static final int PHOTOSHOP = 41;
	public static final int IMNET = 42;
	public static final int PNG = 43;
	public static final int GIF_INTERLACED = 44;
	public static final int XEROX_EPS = 45;
	public static final int TIFF_ABIC = 46;
	public static final int TIFF_ABIC_BW = 47;
	public static final int DIB = 48;
	public static final int MODCA_IOCA = 49;
	public static final int TIFF_G4_FAX_FO = 51;
	public static final int CCITT_G4_FO = 52;
	public static final int CCITT_G3_FO = 53;
	public static final int FLASH_PIX = 54;
	public static final int DICOM = 55;
	public static final int JEDMICS = 56;
	public static final int PCL_1 = 57;
	public static final int WINFAX = 58;
	public static final int PDF = 59;
	public static final int SCITEX = 60;
	public static final int MAG = 61;
	public static final int DCS = 62;
	public static final int EPS_BITMAP = 63;
	public static final int EPS_BITMAP_G4 = 64;
	public static final int NCR = 65;
	public static final int TIFF_JBIG = 66;
	public static final int TIFF_G4_FAX_STRIP = 67;
	public static final int WBMP = 68;
	public static final int EPS_BITMAP_LZW = 69;
	public static final int JPEG2000 = 70;
	public static final int JBIG = 71;
	public static final int COD = 72;
	public static final int TIFF_JPEG7 = 73;
	public static final int AFP = 74;
	public static final int LINE_DATA = 75;
	public static final int PCL_5 = 76;
	public static final int JBIG2 = 77;
	public static final int FILENET = 78;
	public static final int PDF_15 = 79;
	public static final int CIMS = 80;
	public static final int CIFF = 81;
	public static final int HTML = 82;
	public static final int CFF = 83;
	public static final int EXCEL = 84;
	public static final int POWER_POINT = 85;
	public static final int DOC= 86;
	public static final int RTF= 87;
	public static final int PDF_LZW= 88;
	public static final int MSG = 89;
	public static final int DWG = 90;
	public static final int DXF = 91;
	public static final int PDF_16 = 92;
	public static final int DOCX = 93;
	public static final int OOXML = 94;
	public static final int XLSX = 95;
	/**
	 * Offsetting the IMNET code by 1000 gives 1042, which lies outside the 0 to 95 file-type
	 * range, so it never collides with a real file-type code or a slot in the auto-detect table.
	 */
	public static final int IMNET_TEXT = 1000 + IMNET ;
	/**
	 * Uses the literal 42, the same value as IMNET, giving 2042 and keeping this code apart from
	 * both IMNET and IMNET_TEXT.
	 */
	public static final int IMNET_ASCII = 2000 + 42 ;
		/**
		 * Sets the size of per-type tables: g_auto_detect holds exactly this many entries, one for
		 * each code from 0 to 95.
		 */
		public static final int MAXFILTERS = 96;

	//image io related
	public static final int OS_IO_READ = 0;
	public static final int OS_IO_READ_WRITE = 1;
	public static final int OS_IO_CREATE = 2;
	public static final int OS_IO_EXIST = 3;
	public static final int OS_IO_STREAM = 4;

	/**
	 * Seek origins numbered 0, 1, 2 for start, current position and end, the same order as the C
	 * stdio SEEK constants.
	 */
	public static final int OS_SEEK_SET = 0;
	public static final int OS_SEEK_CUR = 1;
	public static final int OS_SEEK_END = 2;

	/**
	 * Selectors that name which single piece of image information a query returns.
	 */
	public static final int OS_INFO_DPI = 0;
	public static final int OS_INFO_BITSPIX = 1;
	public static final int OS_INFO_PLANES = 2;
	public static final int OS_INFO_COLORS = 3;
	public static final int OS_INFO_POSTSCRIPT = 4;

	//display mode
	public static final int OS_DISPLAY_NORMAL = 0;
	public static final int OS_DISPLAY_FAST = 1;

	//colors
	public static final int PRESERVE_BLACK = 3;
	public static final int SCALE_TO_GRAY = 2;
	public static final int SCALE_TO_COLOR = 4;

	public static final int ALPHA_CHANNEL = 200;

	public static final int MAX_PRINT_BUFF_1 = 500000;
	public static final int MAX_PRINT_BUFF = 200000;

	/**
	 * 40 bytes is the size of the standard Windows BITMAPINFOHEADER that opens a DIB.
	 */
	public static final int DIB_HEADER_SIZE = 40;

	//winding rule
	public static final int WIND_EVEN_ODD = 0;
	public static final int WIND_NON_ZERO = 1;

	//auto detection
	public static boolean[] g_auto_detect =
	{
		true, true, true, true, true, true, true, true, true, true,
		true, true, true, true, true, true, true, true, true, true,
		true, true, true, true, true, true, true, true, true, true,
		true, true, true, true, true, true, true, true, true, true,
		true, true, true, true, true, true, true, true, true, true,
		true, true, true, true, true, true, true, true, true, true,
		true, true, true, true, true, true, true, true, true, true,
		true, true, true, true, true, true, true, true, true, true,
		true, true, true, true, true, true, true, true, true, true,
		true, true, true, true, true, true
	};
}
