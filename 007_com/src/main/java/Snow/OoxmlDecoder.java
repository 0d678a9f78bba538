package Snow;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;

// Detects DOCX and XLSX documents and opens them as streams for Snowbnd,
// converting them through docxHelper and CellsLicenseBridge where needed.
final class OoxmlDecoder {
	// output format passed to docxHelper.convert
	private static int format = 86;
	// output format passed to CellsLicenseBridge.convert
	private static int subformat = 84;

	/**
	 * Detects the document format via docxHelper, then CellsLicenseBridge.
	 *
	 * @param src_buf A byte array that contains all content of the document
	 * @return a format code between 1 and 95, otherwise a negative error code
	 */
	private static int detectBufferFormat(byte[] src_buf) {
		if (null == src_buf)
			return -2;
		if (src_buf.length <= 0)
			return -13;
		try {
			docxHelper dx = new docxHelper();
			int result = dx.getOriginalFormat(src_buf);
			// Only codes 1 to 95 count as detected; anything else falls through to the next
			// helper.
			if ((0 < result) && (96 > result))
				return result; // detected
			CellsLicenseBridge lic = new CellsLicenseBridge();
			result = lic.loadFromBytes(src_buf);
			if ((0 < result) && (96 > result))
				return result; // detected
			return -7; // neither helper recognised the document
		}
		catch (Exception error) {
		}
		// Any exception thrown by either helper is reported as -38.
		return -38;
	}

	/**
	 * Reads the whole document and detects its format.
	 *
	 * @param document The reader that holds the document source
	 * @return a format code between 1 and 95, otherwise a negative error code
	 */
	static int detectFormat(MultiSourceReader document) {
		if (null == document)
			return -2;

		if (document.length <= 0)
			return -13;

		// Rewinding ensures the full length is read from the start; a failed seek is reported as
		// -13.
		if (0 < document.position) {
			try {
				document.seek(0, 0);
			}
			catch (IOException error) {
				return -13;
			}
		}

		byte[] buffer = new byte[document.length];
		// A short read means the buffer does not hold the whole document, so -3 is returned.
		if (document.readBytes(buffer, 0, document.length) != document.length)
			return -3;

		return detectBufferFormat(buffer);
	}

	/**
	 * Returns the number of pages of a DOCX or XLSX document.
	 *
	 * @param document The reader that holds the document source
	 * @param anchorLayer Snowbnd instance used when the helpers give no page count
	 * @param decodeFormat The document format, 93 or 95
	 * @return the number of pages, otherwise a negative error code
	 */
	static int getPages(MultiSourceReader document, Snowbnd anchorLayer, int decodeFormat) {
		if (null == anchorLayer)
			return -13;

		if (null == document)
			return -2;

		if (document.length <= 0)
			return -13;

		// Only 93 and 95 get past this check.
		if ((93 != decodeFormat) && (95 != decodeFormat))
			return -7;

		if (0 < document.position) {
			try {
				document.seek(0, 0);
			}
			catch (IOException error) {
				return -13;
			}
		}

		byte[] buffer = new byte[document.length];
		if (document.readBytes(buffer, 0, document.length) != document.length)
			return -3;

		try {
			if ((93 == decodeFormat)
			|| (86 == decodeFormat)
			|| (87 == decodeFormat)) {
				docxHelper dx = new docxHelper();
				// If the DOCX probe or parse fails, or parse gives a negative count, there is no
				// early return, and Snowbnd counts the pages of the converted stream instead.
				if (0 <= dx.openAndAcceptRevisions(new ByteArrayInputStream(buffer), InputStream.class)) {
					int pages = dx.getPageCount();
					if (0 <= pages)
						return pages;
				}
			}
			else if ((95 == decodeFormat)
				  || (84 == decodeFormat)) {
				CellsLicenseBridge xlsx = new CellsLicenseBridge();
				int probeCode = xlsx.openWorkbook(new ByteArrayInputStream(buffer), InputStream.class);
				// For XLSX, a probe failure is returned directly; otherwise the page count always
				// comes from Snowbnd.
				if (0 > probeCode)
					return probeCode;
			}
			else {
				return -7;
			}
			Object result = null;
			// The buffer read above leaves the reader past the start, so openStream seeks back to
			// 0 and reads the whole document a second time.
			int pages = anchorLayer.IMGLOW_get_pages(openStream(document, decodeFormat));
			return pages;
		}
		catch (Exception err) {
			try {
				String msg = err.getMessage();
				// openStream reports failures as exceptions whose message is the error code. Only
				// codes -1 to -44 are passed back; a message of "-3" returns -3, while "-50" or a
				// non-numeric message returns -38.
				int error_code = Integer.parseInt(msg);
				if ((0 > error_code) && (44 >= Math.abs(error_code))) {
					return error_code;
				}
				else {
					return -38;
				}
			}
			catch (Exception error) {
				return -38;
			}
		}
	}

	/**
	 * Decodes a page of the document into a Snowbnd bitmap.
	 *
	 * @param header Page value; only its lower 23 bits are used
	 * @param anchorLayer Snowbnd instance that decodes the bitmap
	 * @param document The reader that holds the document source
	 * @param decodeFormat The document format, or a negative value to detect it
	 * @return the result of Snowbnd.IMG_decompress_bitmap, otherwise a negative error code
	 */
	static int decompressBitmap(int header, Snowbnd anchorLayer, MultiSourceReader document, int decodeFormat) {
		// Only the lower 23 bits are kept, so 0x800005 becomes page value 5.
		int resp = header & 0x7fffff;
		if (0 > resp)
			return -11;

		if (null == anchorLayer)
			return -13;

		if (null == document)
			return -2;

		if (document.length <= 0)
			return -13;

		try {
			return anchorLayer.IMG_decompress_bitmap(openStream(document, decodeFormat), resp);
		}
		catch (Exception err) {
			try {
				String msg = err.getMessage();
				int error_code = Integer.parseInt(msg);
				if ((0 > error_code) && (44 >= Math.abs(error_code))) {
					return error_code;
				}
				else {
					return -38;
				}
			}
			catch (Exception error) {
				return -38;
			}
		}
	}

	// Opens the document as a stream, converting DOCX and XLSX content first.
	// Failures are thrown as exceptions whose message is the error code.
	private static DataInputStream openStream(MultiSourceReader document, int decodeFormat) throws Exception {
		if (null == document)
			throw new Exception(Integer.toString(-2));

		if (document.length <= 0)
			throw new Exception(Integer.toString(-13));

		if (0 < document.position) {
			try {
				document.seek(0, 0);
			}
			catch (IOException error) {
				throw new Exception(Integer.toString(-13));
			}
		}

		byte[] buffer = new byte[document.length];
		if (document.readBytes(buffer, 0, document.length) != document.length)
			throw new Exception(Integer.toString(-3));

		// A negative format means the format is detected from the buffer, and a detection failure
		// is thrown as its own code.
		if (0 > decodeFormat) decodeFormat = detectBufferFormat(buffer);
		if (0 > decodeFormat)
			throw new Exception(Integer.toString(decodeFormat));

		if ((93 == decodeFormat)
		|| (86 == decodeFormat)
		|| (87 == decodeFormat)) {
			docxHelper dx = new docxHelper();
			ByteArrayOutputStream DXObjectStream = new ByteArrayOutputStream();
			// format defaults to 86 and can be changed by setFormat; the change holds for every
			// later DOCX conversion.
			int DXObject = dx.convert(buffer, DXObjectStream, format);
			if (0 > DXObject)
				throw new Exception(Integer.toString(DXObject));

			return new DataInputStream(new ByteArrayInputStream(DXObjectStream.toByteArray()));
		}
		else if ((95 == decodeFormat)
			  || (84 == decodeFormat)) {
			CellsLicenseBridge xlsx = new CellsLicenseBridge();
			ByteArrayOutputStream XLSObjectStream = new ByteArrayOutputStream();
			// subformat defaults to 84 and is changed the same way, for XLSX conversions.
			int XLSObject = xlsx.convert(buffer, XLSObjectStream, subformat);
			if (0 > XLSObject)
				throw new Exception(Integer.toString(XLSObject));

			return new DataInputStream(new ByteArrayInputStream(XLSObjectStream.toByteArray()));
		}

		if ((0 > decodeFormat) || (96 <= decodeFormat))
			throw new Exception(Integer.toString(-7));

		// Any other format reaches Snowbnd as the unchanged document bytes.
		return new DataInputStream(new ByteArrayInputStream(buffer));
	}

	/**
	 * Reads the file at the given path and passes it to the helper of each Aspose
	 * product named in it (Aspose.Total names both).
	 *
	 * @param filePath A full path name which traces to the file
	 * @return 0, otherwise a negative error code
	 */
	static int detectFileFormat(String filePath) {
		if (null == filePath)
			return -2;

		try {
			File file = new File(filePath);
			if (file.isFile() == false)
				return -2;

			if (file.canRead() == false)
				return -12;

			char[] array = new char[(int)file.length()];
			FileReader fiReader = new FileReader(file);
			fiReader.read(array);
			String metadataManager = new String(array);

			boolean probeWords = false;
			boolean probeCells = false;
			boolean probeTotal = false;
			boolean resolved = true;
			int failureCode = 0;

			if (-1 != metadataManager.indexOf("<Product>Aspose.Words"))
				probeWords = true;

			if (-1 != metadataManager.indexOf("<Product>Aspose.Cells"))
				probeCells = true;

			// Aspose.Total runs both helpers and keeps the failure instead of returning at once.
			if (-1 != metadataManager.indexOf("<Product>Aspose.Total")) {
				probeWords = true;
				probeCells = true;
				probeTotal = true;
			}

			// If the file names neither product, no helper is called.
			if ((false == probeWords) && (false == probeCells))
				return 0;

			if (probeCells) {
				CellsLicenseBridge spreadsheetBridge = new CellsLicenseBridge();
				int resolveCode = spreadsheetBridge.openWorkbook(new FileInputStream(filePath), InputStream.class);
				if ((0 > resolveCode) && (false == probeTotal))
					return resolveCode;

				// with Aspose.Total the failure is kept and the other helper still runs
				if ((true == probeTotal) && (0 > resolveCode)) {
					failureCode = resolveCode;
					resolved = false;
				}
			}

			if (probeWords) {
				docxHelper documentBridge = new docxHelper();
				int resolveCode = documentBridge.openAndAcceptRevisions(filePath, String.class);
				if ((0 > resolveCode) && (false == probeTotal))
					return resolveCode;

				if ((true == probeTotal) && (0 > resolveCode)) {
					failureCode = resolveCode;
					resolved = false;
				}
			}

			// With Aspose.Total, a failure from the Words helper overwrites one from the Cells
			// helper, because it runs second.
			if ((false == probeTotal) || resolved)
				return 0;

			return failureCode;
		}
		catch (Exception error) {
			return -38;
		}
	}

	/**
	 * Checks the arguments and passes them to doc.deriveResolverTable.
	 *
	 * @param decodeFormat A positive value
	 * @param identifier 1, 8 or 24
	 * @return the result of doc.deriveResolverTable, otherwise -21
	 */
	static int validateMode(int decodeFormat, int identifier) {
		if (0 >= decodeFormat)
			return -21;

		// Only identifiers 1, 8 and 24 are passed on; any other value returns -21.
		if ((1 != identifier) && (8 != identifier) && (24 != identifier))
			return -21;

		return doc.sizeStub(decodeFormat, identifier);
	}

	/**
	 * Checks the arguments and passes them to doc.deriveResolverTable.
	 *
	 * @param decodeFormat A positive value
	 * @param identifier 1, 8 or 24
	 * @return the result of doc.deriveResolverTable, otherwise -21
	 */
	static int validateModeAlt(int decodeFormat, int identifier) {
		if (0 >= decodeFormat)
			return -21;

		if ((1 != identifier) && (8 != identifier) && (24 != identifier))
			return -21;

		return doc.sizeStub(decodeFormat, identifier);
	}

	/**
	 * Selects the output formats used when converting documents.
	 *
	 * @param documentFormat The source format: 93, 94 or 95
	 * @param objectFormat The output format
	 * @return 0 on success, -33 for an unsupported output format, -7 for an unsupported source format
	 */
	static int setFormat(int documentFormat, int objectFormat) {
		// Sources 59, 79, 88 and 92 all map to output 59. Source 93 changes only format, 95
		// changes only subformat, and 94 changes both.
		switch (documentFormat) {
		case 93:
			switch (objectFormat) {
				case 59:
				case 79:
				case 88:
				case 92:
					format = 59;
					return 0;

				case 86:
					format = 86;
					return 0;

				default:
					return -33;
			}

		case 94:
			switch (objectFormat) {
				case 59:
				case 79:
				case 88:
				case 92:
					format = 59;
					subformat = 59;
					return 0;

				default:
					return -33;
			}

		case 95:
			switch (objectFormat) {
				case 59:
				case 79:
				case 88:
				case 92:
					subformat = 59;
					return 0;

				case 84:
					subformat = 84;
					return 0;

				default:
					return -33;
			}

		default:
			return -7;
		}
	}
}
