package Snow;
import java.io.DataInputStream;
import java.io.Serializable;

//	--------------------------------------------------------------------------
//	int    IMGLOW_set_ooxml_license
//	int    IMGLOW_set_pdf_output
//	int    IMGLOW_set_ascii_attributes
//	SNBD_SEARCH_RESULT [] IMGLOW_search_text
//	byte [] internal_extract_text
//	byte []  IMGLOW_extract_text    from String   fname
//	byte []  IMGLOW_extract_text    from DataInputStream
//	int    IMG_antique_effect
//	int    IMG_color_gray
//	int    IMG_remove_red_eye
//	int    IMG_histogram_equalize
//	String IMGLOW_get_server_license
//	int    IMGLOW_set_imnet_page_size
//	boolean is_j2k
//	int    IMGLOW_write_tiff_stream       to file
//	int    IMGLOW_write_tiff_stream       to buffer
//	int IMG_save_document to file
//	int IMG_save_document to memory
//	SnbdWarningCode IMGLOW_get_warnings
//	void   IMGLOW_add_warning
//	reset_warnings
//	class$
//	--------------------------------------------------------------------------
//	Extract Text Workflow
//	The supplied input is wrapped into an internal stream for processing.
//	This stream is a class which can wrap a file or a buffer.
//	The extractor is chosen by the extension of the input.
//	The function returns a byte array containing the extracted text.
//	-----------------------------------------------------------------------------

public class Snowbnd
implements Serializable {

	/**
	 * These fields are read only when extracting text from a .pdf. IMGLOW_set_pdf_output does not
	 * change them.
	 */
	public int pdf_dpi;
	public int pdf_bits_per_pixel;

	private SnbdWarningCode warningCode;

	public int IMGLOW_set_ooxml_license(String  lic) {
		return OoxmlLicense.setLicense(lic);
	}

	public int IMGLOW_set_pdf_output(int dpi, int bpp) {
		return DocumentWriter.setPdfOutput(dpi, bpp);
	}

	public int IMGLOW_set_ascii_attributes(int ascii_page_width, int ascii_page_height,
						   int ascii_row_height, int ascii_char_width,
						   int ascii_row_count, int ascii_col_count,
						   int ascii_color_row_height, int ascii_color_char_width,
						   int ascii_color_row_count, int ascii_color_col_count,
						   int ascii_average_intensity, int ascii_selection_intensity,
						   boolean ascii_horizontal_offset, boolean ascii_low_frequency_rows,
						   String	ascii_brightness_map, int ascii_brightness_map_size,
						   double ascii_25D_offset_b_over_d) {

		ascii.setAttributes(ascii_page_width, ascii_page_height,
				ascii_row_height, ascii_char_width,
				ascii_row_count, ascii_col_count,
				ascii_color_row_height, ascii_color_char_width,
				ascii_color_row_count, ascii_color_col_count,
				ascii_average_intensity, ascii_selection_intensity,
				ascii_horizontal_offset, ascii_low_frequency_rows,
				ascii_brightness_map, ascii_brightness_map_size, ascii_25D_offset_b_over_d);
		// Always returns 0, whatever setAttributes does with the values.
		return 0;
	}

	public SNBD_SEARCH_RESULT [] IMGLOW_search_text (byte  []doc_buff, String text,
					 int attributes, int [] return_code) {

		// This is the preset code the caller sees unless return_search_rect overwrites it.
		return_code [0] = -42;
		return tsearch.return_search_rect(doc_buff, text, attributes, return_code);
	}

	public byte []
	internal_extract_text (MultiSourceReader   input_source,
							  int   [] buffer_len,
							  int   [] return_code,
							  int  attributes  ) {
	byte  [] buf_ret = null;
	String extension;
	int status = 0;

		if (input_source . size < 0) {
			return_code [0] = -2;
			return null;
		}
		extension = new String("          ");
		// The result is compared case-sensitively with equals. An unmatched extension leaves the
		// result null and sets -7, but the source is still closed.
		extension = get_extension(input_source, 0);
		if (extension.equals(".mca")) 
			buf_ret = McaExtractor.extractText(this, input_source,
						attributes, buffer_len, return_code);
		else if (extension.equals(".rtf")) 
			buf_ret = rtf.extractText(input_source,
					attributes, buffer_len, return_code);
		else if (extension.equals(".doc")) 
			buf_ret = doc.extractText(this,input_source,
					attributes, buffer_len, return_code);
		else if (extension.equals(".xls")) 
			buf_ret = XlsExtractor.extractText(this,input_source,
					attributes, buffer_len, return_code);
		else if (extension.equals(".ppt")) 
			buf_ret = PptExtractor.extractText(this, input_source,
					attributes, buffer_len, return_code);
		else if (extension.equals(".pcl")) 
			buf_ret = PclExtractor.extractText(input_source,
					attributes, buffer_len, return_code);
		else if (extension.equals(".pdf")) 
			buf_ret = PdfExtractor.extractText(input_source,
					attributes, pdf_dpi, pdf_bits_per_pixel,
					buffer_len, return_code);
		else if (extension.equals(".msg")) 
			buf_ret = MsgExtractor.extractText(input_source,
					attributes, buffer_len, return_code);
		else
			return_code [0] = -7;
		// The source is closed here for every recognised or unrecognised extension, so callers
		// must not reuse it.
		input_source . close();
		if (status > 0) {
			return_code [0] = 0; 
		}
		return buf_ret;
	}
	/*	------------------------------------------------------------
	*
	*       function. IMGLOW_extract_text
	*	------------------------------------------------------------
	*/

	public byte []  IMGLOW_extract_text (String fname, int   [] buffer_len,
							 int   [] return_code,
							 int  type) {

	MultiSourceReader input_source = null;

		// buffer_len and return_code are one-element out arrays. A null argument yields null, and
		// also -1 whenever return_code exists.
		if ((fname == null) || (return_code == null) || (buffer_len == null)){
			/* return dummy values */
			if (return_code != null) {
				return_code [0] = -1;
			}
			return null;
		}
		input_source = new MultiSourceReader();
		input_source . open( fname, 0 );
		return internal_extract_text(input_source, buffer_len, return_code, type);
		
	}

	public byte []  IMGLOW_extract_text (DataInputStream jin, int   [] buffer_len,
							 int   [] return_code,
							 int  type) {
	MultiSourceReader input_source = null;
	
		
		if ((jin == null) || (return_code == null) ||
				(buffer_len == null))
		{
			/* return dummy values */
			if (return_code != null) {
				return_code [0] = -1;
			}
			return null;
		}
		input_source = new MultiSourceReader();
		// Mode 0 is used for both the file and the stream form before the shared extraction path.
		input_source . open( jin, 0 );
		return internal_extract_text(input_source, buffer_len, return_code,   type);
	}


	/*	------------------------------------------------------------
	*
	*	function. image filters
	*	------------------------------------------------------------
	*/
	public int IMG_antique_effect () {
		// Any Throwable, including Errors, is reported through SnowExceptions and turned into -38.
		try {
			return ImageFilters.antiqueEffect(this);
		} catch (Throwable t) {
			SnowExceptions(t);
			return -38;
		}
	}

	public int IMG_color_gray () {
		try {
			return ImageFilters.colorGray(this);
		} catch (Throwable t) {
			SnowExceptions(t);
			return -38;
		}
	}

	public int IMG_remove_red_eye (int x, int y, int wid, int hei) {
		try {
			return ImageFilters.removeRedEye(this, x, y, wid, hei);
		} catch (Throwable t) {
			SnowExceptions(t);
			return -38;
		}
	}

	public int IMG_histogram_equalize () {
		try {
			return ImageFilters.histogramEqualize(this);
		} catch (Throwable t) {
			SnowExceptions(t);
			return -38;
		}
	}
	
	/*	------------------------------------------------------------
	*
	*	function. IMGLOW_get_server_license
	*	------------------------------------------------------------
	*/

	public static String IMGLOW_get_server_license() {
	byte  [] key = null;
	byte  [] shorten_key = null;
	int len = 0;
	int i;

		/* the key ends at the first NUL or blank byte,
		* at most 128 bytes are taken
		*/
		if (SnbdE12 . isAvailable()) {
			key = SnbdE12 . getKey();
		}
		else if (SnbdP12 . isAvailable()) {
			key = SnbdP12 . getKey();
		}
		else if (SnbdPA12 . isAvailable()) {
			key = SnbdPA12 . getKey();
		}
		else {
			return null;
		}
		
		// Stops at the first 0 or blank byte, so key bytes "AB CD" give the string "AB".
		while ((key [len] != 0) && (key [len] != ' ') && (len < 128)) {
			len ++;
		}
		shorten_key = new byte [len + 1];
		for (i = 0; i < len; i ++) {
			shorten_key [i] = key [i];
		}
		return new String(shorten_key, 0, len);
	}


	/*	------------------------------------------------------------
	*
	*	function. IMGLOW_set_imnet_page_size
	*	------------------------------------------------------------
	*/
	public int IMGLOW_set_imnet_page_size (int pageSizeID, int pageWidth, int pageHeight) {
		try {
			ImnetPage.setPageSize(pageSizeID, pageWidth, pageHeight);
			return 0;
		} catch (Throwable t) {
			SnowExceptions(t);
			return -38;
		}
	}
	/**
	 * Matches JPEG 2000 signatures: the JP2 signature box (00 00 00 0C 6A 50), a raw codestream
	 * starting with the SOC marker FF 4F, or SOC followed by a SIZ marker, where only the low
	 * bytes 4F and 51 are compared. The checks index up to data[5], so callers should pass at
	 * least six bytes.
	 */
	static boolean
	is_j2k   (byte [] data) {

		if  ((data [0] == 0x00) && (data [1] == 0x00) &&
				(data [2] == 0x00) && (data [3] == 0x0c) &&
				(data [4] == 0x6a) && (data [5] == 0x50))
			return true;
		else if  ((data [0] & 0xff) == 0xff &&
					(data [1] & 0xff) == 0x4f)
			return true;
		else if  ((data [1] == 0x4f) &&
					(data [3] == 0x51))
			return true;
		else
			return false;
	}
	/*	------------------------------------------------------------
	*	function IMGLOW_write_tiff_stream	onto a file
	*	IMGLOW_write_tiff_stream             to buffer
	*	------------------------------------------------------------
	*/
	public int IMGLOW_write_tiff_stream (Dib_Head  pattern,
						 byte [] buf, int buf_size,
						 int   compression, String output_file       ) {
	MultiSourceReader dest = null;
	int     ret_code = 0;

		if (output_file == null) {
			return -4;
		}
		dest = new MultiSourceReader();
		// A result of -1 from the mode-3 open selects a mode-2 open, and any other result selects
		// a mode-1 open. If that second open fails, the result is -6.
		if (dest . open (output_file, 3) == -1) {
			if (dest . open (output_file, 2) < 0) {
				/* open failed */
				ret_code = -6;
				return ret_code;
			}
		}
		else {
			if (dest . open (output_file, 1) < 0) {
				/* open failed */
				ret_code = -6;
				return ret_code;
			}
		}
		
		ret_code = TiffWriter.write (dest,	pattern, compression, 
						buf, buf_size );
		dest . close();
		return ret_code;
	}

	/*	--------------------------------------------------------------
	*
	*	IMGLOW_write_tiff_stream (to buffer)
	*	--------------------------------------------------------------
	*/
	public int IMGLOW_write_tiff_stream (
						 Dib_Head  pattern,
						 byte [] buf, int buf_size, int compression,
						 byte  []output_buffer) {

	MultiSourceReader dest = null;
	int     ret_code = 0;

		if (output_buffer == null) {
			return -4;
		}
		dest = new MultiSourceReader();
		// Wraps the caller's buffer at offset 0 instead of opening a file. A null buffer returns
		// -4.
		dest . init (output_buffer, 0, 3);
		ret_code = TiffWriter.write(dest, pattern, 
						compression, buf, buf_size );
		dest . close();
		return ret_code;
	}
	/*	--------------------------------------------------------------
	*
	*       IMG_save_document
	*
	*	to file
	*	to memory
	*
	*	--------------------------------------------------------------
	*/
	public int
	IMG_save_document (String  file_name,
					byte [] out_buffer,
					int  type) {

	MultiSourceReader source = null;
	int rc = 0;

		if (file_name == null) {
			return -2;
		}
		// Only document type 59 is accepted. A null name is rejected first with -2.
		if (type != 59) {
			return -7;
		}
		source = new MultiSourceReader();
		// Uses the same open sequence as the TIFF file writer: -1 from mode 3 leads to mode 2,
		// otherwise mode 1, and a failure gives -6.
		if (source . open (file_name, 3) == -1) {
			if (source . open (file_name, 2) < 0) {
				/* open failed */
				rc = -6;
				return rc;
			}
		}
		else {
			if (source . open (file_name, 1) < 0) {
				/* open failed */
				rc = -6;
				return rc;
			}
		}
		rc = DocumentWriter.save(source, out_buffer);
		source . close();
		if (rc < 0) {
			/* delete created file.
			*  Note that we are not interested in return.
			*/
			source . cleanup (file_name); 
		}
		return rc;
	}
	public int
	IMG_save_document (byte [] in_buffer,
					byte [] out_buffer,
					int  type ) {

	MultiSourceReader source = null;

		if (in_buffer == null) {
			return -2;
		}
		if (type != 59) {
			return -7;
		}
		else if (check_handle() < 0) {
			return -13;
		}
		source = new MultiSourceReader();
		source . init(in_buffer, 0, 3);

		return DocumentWriter.save(source, out_buffer);
	}
	public SnbdWarningCode IMGLOW_get_warnings() {
		// Returns the held object itself, so later additions and resets are visible through it.
		return warningCode;
	}
	
	public void IMGLOW_add_warning(int warning_type) {
		warningCode.addWarningCode(warning_type);
	}
	
	public void reset_warnings() {
		// Empties the list in place, so a reference obtained earlier also sees no codes.
		warningCode.getWarningCodes().removeAllElements();
	}
	static Class class$(String className) {
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			// Rethrows as an unchecked error, so callers need no throws clause.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
