/*
 * Builds one shared registry of image and document formats and answers lookups on it by name or by
 * numeric code. Each Format is built from a name, a code, two bit-depth arrays, flags, an
 * extension and a description. The first getInstance call runs the constructor, which fills two
 * Hashtables with the same Format objects: one keyed by name and one by boxed code. Every query
 * method only reads those tables. Some return null or false for an unknown key, while others use
 * the lookup result directly and throw NullPointerException.
 */
package Snow;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class FormatHash {

	private static final String TIF_EXTENSION = "tif";

	private static final String BMP_EXTENSION = "bmp";

	/**
	 * Keys are the names given to addFormat, and each value is the same Format object that
	 * formatsByCode holds for that entry.
	 */
	private Hashtable formatsByName = null;

	/**
	 * Keys are boxed Integers, and lookups box the int again; this matches because Integer
	 * equality compares values.
	 */
	private Hashtable formatsByCode = null;

	private static FormatHash instance;

	/**
	 * The first call builds the instance and registers every format; later calls return that same
	 * object.
	 */
	public static FormatHash getInstance() {
		if (instance == null)
			instance = new FormatHash();
		return instance;
	}

	private FormatHash() {
		registerFormats();
	}

	/**
	 * Arguments pass by position straight to the Format constructor. A name or code that is
	 * already present replaces the earlier entry in that one table only, so both tables can then
	 * hold different objects for one format.
	 */
	private void addFormat(String formatName, int formatCode,
			int[] saveBitDepths, boolean isVector, int[] validSaveBitDepths,
			String extension, boolean requiresSaveOptions,
			boolean hasSettings, String description) {
		Format newFormat = new Format(formatName, formatCode, saveBitDepths,
				isVector, validSaveBitDepths, extension, requiresSaveOptions,
				hasSettings, description);

		formatsByName.put(newFormat.getFormatName(), newFormat);
		formatsByCode.put(new Integer(newFormat.getFormatCode()), newFormat);
	}

	private void registerFormats() {
		// Both tables must exist before the first addFormat call, because addFormat writes into
		// both.
		formatsByName = new Hashtable();
		formatsByCode = new Hashtable();

		// After name and code, the arguments are saveBitDepths, isVector, validSaveBitDepths,
		// extension, requiresSaveOptions, hasSettings and description. The depth arrays and the
		// extension may be null, as for EPS_BITMAP_G4 or ASCII.
		addFormat("AFP", 74, new int[] { 1 }, true, new int[] { 1 }, "afp",
				true, false, "AFP");
		addFormat("ASCII", 38, new int[] { 1 }, true, null, null, true,
				false, "ASCII");
		addFormat("BMP_COMPRESSED", 12, new int[] { 4,
				8 }, false, null, null, false, false, "BMP");
		// The two depth arrays can differ: here 16 is in saveBitDepths but not in
		// validSaveBitDepths.
		addFormat("BMP_UNCOMPRESSED", 1, new int[] {
				1, 4, 8, 16, 24 }, false, new int[] { 1, 4, 8, 24 }, "bmp",
				false, false, "BMP");
		addFormat("CALS", 18, new int[] { 1 }, false, new int[] { 1 }, "cal",
				false, false, "CALS");
		addFormat("CCITT_G3", 33, new int[] { 1 }, false, null, null,
				false, false, "CCITT G3");
		addFormat("CCITT_G3_FO", 53, new int[] { 1 }, false, null,
				null, false, false, "CCITT G3 FO");
		addFormat("CCITT_G4", 34, new int[] { 1 }, false, null, null,
				false, false, "CCITT G4");
		addFormat("CCITT_G4_FO", 52, new int[] { 1 }, false, null,
				null, false, false, "CCITT G4 FO");
		addFormat("DIB", 48, new int[] { 1, 4, 8, 24 }, false, null,
				null, false, false, "DIB");
		addFormat("DICOM", 55, new int[] { 8, 16, 24 }, false, null, null,
				false, false, "DICOM");
		addFormat("EPS", 14, new int[] { 1, 4, 8, 24, 32 }, false,
				new int[] { 1 }, "eps", true, false, "EPS");
		addFormat("EPS_BITMAP_G4", 64, null, false,
				new int[] { 1 }, "eps", false, false, "EPS BITMAP G4");
		addFormat("EPS_BITMAP", 63, new int[] { 8, 24, 32 }, false,
			new int[] { 1 }, "eps", false, false, "EPS BITMAP");
		addFormat("GIF", 4, new int[] { 1, 2, 3, 4, 5, 6, 7, 8 }, true,
				new int[] { 4, 8 }, "gif", false, false, "GIF");
		addFormat("GIF_INTERLACED", 44, new int[] { 1,
				2, 3, 4, 5, 6, 7, 8 }, true, null, null, false, false,
				"GIF INTERLACED");
		addFormat("IMNET", 42, new int[] { 1 }, false, null, null, false,
				false, "IMNET");
		addFormat("IOCA", 24, new int[] { 1 }, false, new int[] { 1 },
				"ica", false, false, "IOCA");
		addFormat("JBIG", 71, new int[] { 1 }, false, null, null, false,
				false, "JBIG");
		addFormat("JEDMICS", 56, new int[] { 1 }, false, null, null,
				false, false, "JEDMICS");
		addFormat("JPEG", 13, new int[] { 8, 24, 32 }, false, new int[] {
				1, 8, 24 }, "jpg", false, false, "JPEG");
		addFormat("JPEG2000", 70, new int[] { 8, 24, 32 }, false,
				new int[] { 8, 24 }, "jp2", false, false, "JPEG 2000");
		addFormat("MODCA_IOCA", 49, new int[] { 1 }, true, new int[] {
				1 }, "mca", true, false, "MODCA IOCA");
		addFormat("NCR", 65, new int[] { 1 }, false, null, null, false,
				false, "NCR");
		addFormat("PCL_1", 57, new int[] { 1, 24 }, false, new int[] { 1 },
				"pcl", true, false, "PCL 1");
		addFormat("PCX", 2, new int[] { 1 }, true, null, null, false,
				true, "PCX");
		addFormat("PDF", 59, new int[] { 1, 2, 4, 8, 16, 24, 32 },
				true, new int[] { 1, 24 }, "pdf", true, false, "PDF");
		addFormat("PNG", 43, new int[] { 1, 4, 8, 24, 32 }, false,
				new int[] { 1, 4, 8, 24 }, "png", false, false, "PNG");
		addFormat("TARGA", 3, new int[] { 8, 24 }, true, null, null,
				false, true, "TARGA");
		addFormat("TIFF_2D", 17, new int[] { 1 }, true, null, null,
				false, true, "TIFF");
		addFormat("TIFF_ABIC", 46, new int[] { 4, 8 }, true, null,
				null, false, true, "TIFF");
		addFormat("TIFF_ABIC_BW", 47, new int[] { 1 }, true,
				null, null, false, true, "TIFF");
		// The TIFF variants all share the description "TIFF", so only their names and codes tell
		// them apart.
		addFormat("TIFF_G3_FAX", 8, new int[] { 1 }, true,
				new int[] { 1 }, TIF_EXTENSION, false, true, "TIFF");
		addFormat("TIFF_G4_FAX", 10, new int[] { 1 }, true,
				new int[] { 1 }, TIF_EXTENSION, false, true, "TIFF");
		addFormat("TIFF_G4_FAX_FO", 51, new int[] { 1 }, true,
				new int[] { 1 }, TIF_EXTENSION, false, true, "TIFF");
		addFormat("TIFF_HUFFMAN", 7, new int[] { 1 }, true,
				null, null, false, true, "TIFF");
		addFormat("TIFF_JPEG", 40, new int[] { 8, 24 }, true,
				new int[] { 8, 24 }, TIF_EXTENSION, false, true, "TIFF");
		addFormat("TIFF_LZW", 9, new int[] { 1, 4, 8, 24, 32 },
				true, new int[] { 1, 4, 8, 24 }, TIF_EXTENSION, false, true,
				"TIFF");
		addFormat("TIFF_PACK", 16, new int[] { 1, 4, 8, 16, 24,
				32 }, true, new int[] { 1 }, TIF_EXTENSION, false, true,
				"TIFF");
		addFormat("TIFF_JBIG", 66, new int[] { 1 }, true,
				new int[] { 1 }, TIF_EXTENSION, false, true, "TIFF");

		addFormat("TIFF_UNCOMPRESSED", 0,
				new int[] { 1, 2, 4, 8, 16, 24, 32 }, true, new int[] { 1, 4, 8,
						24 }, TIF_EXTENSION, false, true, "TIFF");

		addFormat("XEROX_EPS", 45, new int[] { 1 }, false, null,
				null, true, false, "XEROX EPS");
		addFormat("DOC", 86, new int[] { 1, 24 }, true, null,
				"doc", true, false, "Microsoft Word");
		addFormat("EXCEL", 84, new int[] { 1, 24 }, true, null, null,
				true, false, "Microsoft Excel");
		addFormat("POWER_POINT", 85, new int[] { 1, 24 }, true,
				null, null, true, false, "Microsoft PowerPoint");
		addFormat("RTF", 87, new int[] { 1 }, true, null, null, true,
				false, "Rich Text Format (RTF)");
		addFormat("PDF_15", 79, new int[] { 1 }, true, null, null, true,
				false, "PDF");
		addFormat("HTML", 82, new int[] { 1 }, true, null, null, true,
				false, "HTML");
		addFormat("MSG", 89, new int[] { 1 }, true, null, null, true,
				false, "MSG");
		addFormat("PCL_5", 76, new int[] { 1, 24 }, false, new int[] { 1 },
				"pcl", true, false, "PCL 5");
		addFormat("PDF_LZW", 88, new int[] { 1 }, true, new int[] { 1, 8,
				24 }, "pdf", true, false, "PDF");
		addFormat("TIFF_JPEG7", 73, new int[] { 1, 4, 8, 24, 32 },
				true, new int[] { 1, 4, 8, 24 }, TIF_EXTENSION, false, true,
				"TIFF");

		addFormat("DOCX", 93, new int[] { 1, 24 }, true, null, "docx",
				false, false, "Microsoft Word 2007");

		addFormat("XLSX", 95, new int[] { 1, 24 }, true, null, "xlsx",
				false, false, "Microsoft Excel 2007");

	}

	/**
	 * Returns the names of formats whose canSaveBitDepth accepts the given depth, or of every format
	 * for -1; if none match, the array is empty, never null.
	 */
	public String[] getAvailibleSaveFormats(int bitdepth) {
		// Results come in the Hashtable's enumeration order, which is not guaranteed to match
		// registration or alphabetical order.
		Vector retval = new Vector();
		Enumeration e = formatsByName.elements();
		while (e.hasMoreElements()) {
			Format format = (Format) e.nextElement();
			// For -1 the || short-circuits, so canSaveBitDepth is not called at all. For another
			// value, such as 16, the method keeps only those formats whose canSaveBitDepth(16) is
			// true.
			if (bitdepth == -1 || format.canSaveBitDepth(bitdepth)) {
				retval.addElement(format.getFormatName());
			}
		}
		// The array is sized to the match count, so zero matches give a length-zero array.
		String[] s = new String[retval.size()];
		for (int i = 0; i < s.length; ++i) {
			s[i] = (String) retval.elementAt(i);
		}
		return s;
	}

	public boolean isVectorFormat(int format) {
		// An unregistered code, such as 99, finds no entry and gives false instead of throwing.
		Format f = (Format) formatsByCode.get(new Integer(format));
		if (f != null)
			return f.isVectorFormat();
		else
			return false;
	}

	public Format getFormat(int format) {
		// Returns null for a code that was never registered.
		return (Format) formatsByCode.get(new Integer(format));
	}

	public Format getFormat(String format) {
		// Returns null for an unknown name, and a null name makes Hashtable.get throw
		// NullPointerException.
		return (Format) formatsByName.get(format);
	}

	public String getFormatName(int format) {
		// For example, 9 finds the entry registered as TIFF_LZW, while an unregistered code gives
		// null here.
		Format f = getFormat(format);
		if (f != null)
			return f.getFormatName();
		else
			return null;
	}

	/**
	 * Lists every save format, whatever depths it can save.
	 */
	public String[] getAvailibleSaveFormats() {
		return getAvailibleSaveFormats(-1);
	}

	public int getFormatCode(String format) {
		// There is no null check, unlike getFormatExtension(String): an unknown name makes
		// getFormat return null, and this line then throws NullPointerException.
		return getFormat(format).getFormatCode();
	}

	public String getFormatExtension(String format) {
		Format f = getFormat(format);
		// A null result can come from an unknown name or from getExtension itself, so callers
		// cannot tell the two cases apart.
		if (f != null)
			return f.getExtension();
		else
			return null;
	}

	public String getFormatExtension(int format) {
		// There is no null check here, so an unregistered code throws NullPointerException.
		return getFormat(format).getExtension();
	}

	public boolean isValidMultiFormat(String format) {
		// An unknown name throws NullPointerException, because getFormat's result is used without
		// a check.
		return getFormat(format).isMultipage();
	}

	public boolean isValidMultiFormat(int format) {
		// An unknown code throws NullPointerException, because getFormat's result is used without
		// a check.
		return getFormat(format).isMultipage();
	}
}
