package Snow;

import java.awt.geom.Rectangle2D;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * The Exporter copies an input PDF file into an output stream and appends
 * an incremental update for one page of it.
 * The update can add content streams before and after the page's own
 * contents, and FreeText annotations.
 */
public class Exporter {
	DataInputStream input;
	String fileName;

	InputStream inStream;
	OutputStream outStream;
	int objNum;
	byte[] buf = new byte[4096];
	int pagesId;
	int offset;
	MultiSourceReader memHandle;
	int maxId;
	int objCount;
	LinkedList annots;
	LinkedList prependList;
	LinkedList appendList;

	int xrefOffset;
	PdfStreamBuffer streamContents;

	PDF_XREF_ENTRY xrefEntry;

	PDF_PAGE_INFO pageInfo;
	byte[] rawBytes;

	int[] tmpInts;
	int[] scratch;


	class ObjectRef {
		int id;
		int offset;
		ObjectRef(int objectId, int off) {
			id = objectId;
			offset = off;
		}
	}

	/**
	 * Create the exporter instance.
	 */
	public Exporter() {
	}

	/**
	 * Open input file for publishing.
	 * @param inPDFInputStream The data input stream for input PDF files.
	 * @param pageNum The page number for publishing.
	 * @param slideOutputStream The output stream for the slide.
	 * @return 0 or minus value for error.
	 */
	public int open(DataInputStream inPDFInputStream, int pageNum, OutputStream slideOutputStream) throws IOException {
		int result = 0;
		int[] nTotalPages = new int[1];
		
		input = inPDFInputStream;
		memHandle = new MultiSourceReader();
		memHandle.open(input, 0);
		
		return open(pageNum, slideOutputStream);
	}


	/**
	 * Open input file for publishing.
	 * @param inPDFInputFileName The name of input PDF file.
	 * @param pageNum The page number for publishing.
	 * @param slideOutputStream The output stream for the slide.
	 * @return 0 or minus value for error.
	 */
	public int open(String inPDFInputFileName, int pageNum, OutputStream slideOutputStream) throws IOException {
		int result = 0;
		int[] nTotalPages = new int[1];
		
		memHandle = new MultiSourceReader();
		memHandle.open(inPDFInputFileName, 0);
		return open(pageNum, slideOutputStream);
	}

	/**
	 * Placeholder for a TextNote annotation; currently adds nothing.
	 * @param rc rectangle for the area for the text.
	 * @param contents contents text for the textNote.
	 * @return always 0.
	 */
	public int addTextNote(Rectangle2D.Double rc, byte[] contents) {
		return 0;
	}

	/**
	 * Add freeText annotation.
	 * @param rc rectangle for the area for the text.
	 * @param contents contents text for the freeText.
	 * @return 0 or minus code for error.
	 */
	public int addFreeText(Rectangle2D.Double rc, byte[] contents) {
		StringBuffer objDef = new StringBuffer();

		// The object text begins with "\n", so "N 0 obj" starts one byte after the current offset;
		// that byte is what the xref entry must point at.
		annots.add(new ObjectRef(objCount, offset+1));
		objDef.append("\n" + objCount++ + " 0 obj\n");
		objDef.append("<<\n");
		objDef.append("/Subtype /FreeText\n");
		objDef.append("/Rect [" +rc.x +" " +rc.y +" " +(rc.x + rc.width) +" " +(rc.y + rc.height)+"] \n");
		objDef.append("/Contents (" +new String(contents).replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)") +")\n");
		objDef.append(">>\n");
		objDef.append("endobj\n");
		try {
			byte[] objBytes = objDef.toString().getBytes();
			outStream.write(objBytes);
			offset += objBytes.length;
		} catch(IOException e) {
			annots.removeLast();
			objCount--;
			return -1;
		}
		return 0;
	}

	/**
	 * Placeholder for drawing on the slide; currently adds nothing.
	 * @param rc The rectangle for the area to draw. 
	 * @param drawingDef String presentation of drawing commands.
	 * @return always 0.
	 */
	public int addWidget(Rectangle2D.Double rc, byte[] drawingDef) {
		return 0;
	}

	/**
	 * Add some contents to the slide.
	 * @param content String presentation of contents.
	 * @param target The target stack for the content.
	 * @return 0 or minus code for error.
	 */
	public int addContent(byte[] content, LinkedList target) {
		StringBuffer streamDef = new StringBuffer();

		int contentLen = content.length; 
		// Each stream gets the next object id, and its reference is later placed in the page's
		// /Contents array on the side chosen by target.
		target.add(new ObjectRef(objCount, offset+1));
		streamDef.append("\n" + objCount++ + " 0 obj\n");
		streamDef.append("<<\n");
		// /Length counts only the content bytes. The newline after "stream" and the one before
		// "endstream" are not included.
		streamDef.append("/Length " + contentLen + "\n");
		streamDef.append(">>\n");
		streamDef.append("stream\n");
		try {
			outStream.write(streamDef.toString().getBytes());
			offset += streamDef.length();
		} catch(IOException e) {
			target.removeLast();
			objCount--;
			return -1;
		}
		try {
			outStream.write(content);
			offset += content.length;
		} catch(IOException e) {
			target.removeLast();
			objCount--;
			return -1;
		}
		StringBuffer endstreamDef = new StringBuffer();
		endstreamDef.append("\nendstream\n");
		endstreamDef.append("endobj\n");
		try {
			outStream.write(endstreamDef.toString().getBytes());
			offset += endstreamDef.length();
		} catch(IOException e) {
			target.removeLast();
			objCount--;
			return -1;
		}
		return 0;
	}

	/**
	 * Add some contents to the slide.
	 * @param drawingDef String presentation of drawing commands.
	 * @return 0 or minus code for error.
	 */
	public int prependContent(byte[] drawingDef) {
		return addContent(drawingDef, prependList);
	}

	/**
	 * Add some contents to the slide.
	 * @param drawingDef String presentation of drawing commands.
	 * @return 0 or minus code for error.
	 */
	public int appendContent(byte[] drawingDef) {
		return addContent(drawingDef, appendList);
	}

	/**
	 * Add some contents to the slide.
	 * @param drawingDef String presentation of drawing commands.
	 * @return 0 or minus code for error.
	 */
	public int addContent(byte[] drawingDef) {
		return appendContent(drawingDef);
	}

	/**
	 * Close the page and finish exporting into a slide.
	 * @return The number of bytes written, or -1 for error.
	 */
	public int close()throws IOException {
		// The returned text is the page dictionary without its final ">>", so /Annots can still be
		// added before the dictionary is closed below.
		String contentsDef = buildContentStream();
		StringBuffer pageEntry = new StringBuffer();
		if (contentsDef == null)
			return -1;
		
		// The rewritten page object starts here; the xref entry for the page id points at this
		// offset, so the old page object is superseded.
		int pageEntryOffset = offset;

		pageEntry.append(contentsDef);

		StringBuffer buf = flush(pageEntry);
		
		int xrefEntryCount = annots.size() + prependList.size() + appendList.size();
		if (annots.size() > 0) {
			buf.append(" /Annots [ ");
			appendRefs(annots, buf);
			buf.append("]\n");
		}
		buf.append(">>\n");
		buf.append("endobj\n");

		buf = flush(buf);

		// Text presentation of xref.	
		xrefOffset = offset;
		// This is an incremental xref: a free head entry, the rewritten page object, then one
		// subsection beginning at maxId with one entry per added object.
		buf.append("xref\n");
		buf.append("0 1\n");
		buf.append("0000000000 65535 f\r\n");
		buf.append(pageInfo.nPageId + " 1\n");
		// Every entry must be exactly 20 bytes: a 10-digit offset, a space, a 5-digit generation,
		// a space, a keyword and CRLF.
		buf.append(pad10(pageEntryOffset) +" 00000 n\r\n");
		buf.append(maxId +" " +xrefEntryCount +"\n");	

		int[] entryOffsets = new int[xrefEntryCount];
		collectOffsets(annots, entryOffsets);
		collectOffsets(prependList, entryOffsets);
		collectOffsets(appendList, entryOffsets);
		for (int i = 0; i < entryOffsets.length; i++)
			buf.append(pad10(entryOffsets[i]) +" 00000 n\r\n");

		// Text presentation of trailer.
		buf.append("trailer\n");
		buf.append("<<\n");
		buf.append("/" +"Size  " +objCount +"\n");
		buf.append("/" +"Info  " +pageInfo.nInfoId +" 0 R\n");
		buf.append("/" +"Root  " +pageInfo.nRootId +" 0 R\n");
		// /Prev chains to the original xref table, so objects not listed here are still found
		// there.
		buf.append("/" +"Prev  " +pageInfo.nXRefOffset +"\n");
		buf.append(">>\n");

		// Text presentation of startxref.
		buf.append("startxref\n");
		// Readers locate this xref through startxref, so this must be the byte offset at which
		// "xref" was written.
		buf.append(xrefOffset +"\n");
		buf.append("%%EOF\n");

		flush(buf);
		if (writeFailed)
			return -1;

		// The total byte count of input plus update; callers use it as the length of valid output.
		return offset;
	}

	/**
	 * Open an input PDF and prepare to publish a slide.
	 * @param pageNum The page number for publishing.
	 * @param slideStream The target stream for the page.
	 * @return 0 or minus code for the error.
	 */
	public int open(int pageNum, OutputStream slideStream) throws IOException {
		int result = 0;
		int[] nTotalPages = new int[1];
		
		objNum = pageNum;
		// The whole input is copied unchanged first; its length becomes the starting offset, so
		// every later offset is absolute in the output.
		pagesId = writeFrom(objNum, slideStream);
		if (pagesId < 0) {
			return -1;
		}
		offset = pagesId;

		pageInfo = loadPage(memHandle, objNum, nTotalPages, false);
		if (pageInfo == null)
			return -1;

		pdfparse.img_seek_mem(memHandle, pagesId, 0);
		// New objects are numbered from one past the largest start+count of any xref section; a
		// single section starting at 0 with 11 entries gives 12.
		maxId = objCount = nextObjectId();
		annots = new LinkedList();
		prependList = new LinkedList();
		appendList = new LinkedList();
		// Every rewritten /Contents array begins with the prepend list and ends with the append
		// list. " q " before the page's own contents and " Q " right after them let appended
		// content start from the page's initial graphics state.
		prependContent(" q ".getBytes());
		appendContent(" Q ".getBytes());
		return result;
	}

	/**
	 * Flush the buffer into the output stream.
	 * @param buf Text to write.
	 * @return New StringBuffer just after the flushing
	 */
	private StringBuffer flush(StringBuffer buf) {
		try {
			outStream.write(buf.toString().getBytes());
			offset += buf.length();
		} catch (IOException e) {
			writeFailed = true;
		}
		return new StringBuffer();
	}

	private boolean writeFailed;

	private void collectOffsets(LinkedList list, int[] offsets) {
		Iterator iter = list.iterator();
		while(iter.hasNext()) {
			ObjectRef elem = (ObjectRef)(iter.next());
			offsets[elem.id - maxId] = elem.offset;
		}
	}

	/**
	 * Writes each object in list order as an indirect reference "id 0 R".
	 */
	private void appendRefs(LinkedList list, StringBuffer buf) {
		Iterator iter = list.iterator();
		ObjectRef elem;
		while(iter.hasNext()) {
			elem = (ObjectRef)(iter.next());
			buf.append(" " +(elem.id) +" 0 R ");
		}
	}

	/**
	 * Writes one in-use xref entry per object, using the offset recorded when the object was
	 * written.
	 */
	private void appendXrefEntries(LinkedList xrefEntryList, StringBuffer buf) {
		Iterator iter = xrefEntryList.iterator();
		ObjectRef elem;
		while(iter.hasNext()) {
			elem = (ObjectRef)(iter.next());
			buf.append(pad10(elem.offset) +" 00000 n\r\n");	
		}
	}


	private int nextObjectId() {
		int maxId = 0;	
		PdfXrefSection pdfXrefSection = pageInfo.pXrefList;
		for (; pdfXrefSection != null; pdfXrefSection = pdfXrefSection.pNext) {
			int sectionEnd = pdfXrefSection.nIdStart + pdfXrefSection.nIdCount;
			if (sectionEnd > maxId) {
				maxId = sectionEnd;
			}
		}
		return maxId + 1;
	}

	/**
	 * Only the first buf.length bytes after the page object's offset are scanned; a page
	 * dictionary longer than that yields null.
	 */
	private String buildContentStream() throws IOException {
		int read = PDFCommon.pdfRead(pageInfo, pageInfo.pPageOffset.offset, buf, 0,
							buf.length);
		int pos = 0;
		int level = 0;
		StringBuffer dict = new StringBuffer();
		// Text before the first "<<" and everything except /Contents is copied unchanged. Nesting
		// is tracked so the outermost ">>" ends the scan.
		while(pos < read) {
			if ((pos + 3 < read) &&
				(buf[pos] == '/') && 
				(buf[pos+1] == 'C') &&
				(buf[pos+2] == 'o') &&
				(buf[pos+3] == 'n')) {
				// The match tests only "/Con" but then skips the full "/Contents" key before
				// looking for its value.
				int keyPos = pos + "/Contents".length();
				keyPos = PDFCommon.findKey(buf, read, keyPos);	
				if (keyPos < 0 || keyPos >= read)
					return null;

				// Contents exist.
				dict.append(" /Contents ");

				// Contents given as an inline array of references.
				if (buf[keyPos] == '[') {
					dict.append("[");
					appendRefs(prependList, dict);
					int i;
					for (i = keyPos + 1; i < read && buf[i] != ']'; i++) {
						dict.append((char)buf[i]);
					}
					if (i >= read)
						return null;
					appendRefs(appendList, dict);
					dict.append("]");
					pos = i+1;
				}

				// Contents given as an indirect object reference.
				if (PDFCommon.isDigit(buf[keyPos])) {
					int objId = keyPos;
					int objNum = PDFCommon.readNumber(buf, read, keyPos);
					int genNum = PDFCommon.readNumber(buf, read, objNum);
					int nextPos = PDFCommon.readNumber(buf, read, genNum);
					if(nextPos < 0)
						return null;
					objId = PDFCommon.readObjectId(buf, read, objId);
	
					// Load the contents stream object
					PDF_KEY contentsKey = pdfparse.newPdfKey();
					if (PDFCommon.loadKey(pageInfo, pageInfo.pxrList, objId, contentsKey) < 0)
						return null;
	
					// Now read the /Contents
					if (contentsKey.bytes.length > 0 && contentsKey.bytes[0] == '[') {
						dict.append("[");
						appendRefs(prependList, dict);
						int i;
						for (i = 1; i < contentsKey.bytes.length && contentsKey.bytes[i] != ']'; i++) {
							dict.append((char)contentsKey.bytes[i]);
						}	
						if (i >= contentsKey.bytes.length)
							return null;
						appendRefs(appendList, dict);
						dict.append("]");
						pos = nextPos;
					} else {
						// The referenced object is a single content stream, so it becomes the one
						// middle item of a new array.
						dict.append("[");
						appendRefs(prependList, dict);
						dict.append(" " +objId +" 0 R ");
						appendRefs(appendList, dict);
						dict.append("]");
						pos = nextPos;
					}
				}
			}
			if (pos >= read)
				break;
			if ((pos + 1 < read) && (buf[pos] == '<') && (buf[pos+1] == '<')) {
				level++;
				pos += 2;
				dict.append("<<");
				continue;
			} 
			if ((pos + 1 < read) && (buf[pos] == '>') && (buf[pos+1] == '>')) {
				level--;
				// The outermost ">>" is not copied; close writes it after /Annots.
				if (level == 0)
					return dict.toString();
				pos += 2;
				dict.append(">>");
				continue;
			}
			dict.append((char)buf[pos++]);
		}
		return null;
	}

	/**
	 * Ten zeros are prefixed and the last ten characters kept, so 1234 gives "0000001234".
	 */
	private String pad10(int n) {
		String nstr = String.valueOf(n);
		String padBuf = "0000000000" + nstr;
		int padLen = padBuf.length();
		return padBuf.substring(padLen-10);
	}

	/**
	 * Copies everything memHandle yields until read returns 0 or less, and returns the total, or
	 * -1 on an IOException.
	 */
	private int writeFrom(int objNum, OutputStream outStream) {
		int size = 0;
		int bytesRead = 0;
		try {
			this.outStream = outStream;
			while ((bytesRead = 
				memHandle.readBytes(buf, 0 /* Offset */, buf.length)) > 0) {
				this.outStream.write(buf, 0, bytesRead);
				size += bytesRead;
			}
			return size;
		} catch (IOException e) {
			size = -1;
		}
		return size;
	}

	/**
	 * Each step stores its result code in nTotalPages[0]; failing steps store a negative value
	 * before calling fail.
	 */
	PDF_PAGE_INFO loadPage(MultiSourceReader	nMemHandle, int nPageNum, int[] nTotalPages, boolean bBrowse) throws IOException {
			tmpInts = J2C.newIntCell();
			scratch = J2C.newIntCell();
			pageInfo = pdfparse.newPdfPageInfo();
			pdfparse.initPageInfo(pageInfo);
			pageInfo.nMemHandle = nMemHandle;
			pageInfo.bTextSearch = false;

			int read;

			read = pdfparse.findHeaderOffset(pageInfo);
			nTotalPages[0] = read;
			if (read < 0) 
				return PDFCommon.fail(streamContents, nTotalPages, pageInfo, tmpInts, scratch);

			read = pdfparse.findStartXref(pageInfo);
			nTotalPages[0] = read;
			if (read < 0)
				return PDFCommon.fail(streamContents, nTotalPages, pageInfo, tmpInts, scratch);

			if(PdfXrefSection.load(pageInfo, pageInfo.nXRefOffset) != 0) 
				return PDFCommon.fail(streamContents, nTotalPages, pageInfo, tmpInts, scratch);

			PDFCommon.readPages(pageInfo, xrefEntry);

			read = PDFCommon.readPagesTree(pageInfo);
			nTotalPages[0] = read;
			if (read < 0)	{
				return PDFCommon.fail(streamContents, nTotalPages, pageInfo, tmpInts, scratch);
			}

			if(PDFCommon.loadTrailer(pageInfo, pageInfo.pTrailerOffset.offset) < 0)   {
				nTotalPages[0] = -44;
				return PDFCommon.fail(streamContents, nTotalPages, pageInfo, tmpInts, scratch);
			}

			read = PDFCommon.readRoot(pageInfo);
			nTotalPages[0] = read;
			if (read < 0)
				return PDFCommon.fail(streamContents, nTotalPages, pageInfo, tmpInts, scratch);

			tmpInts[0] = 0;
			// readPagesOffset reports success only as 0; any other result is replaced with -11.
			read = PDFCommon.readPagesOffset(pageInfo.pPagesOffset, pageInfo, xrefEntry, nPageNum, tmpInts);
			nTotalPages[0] = read;
			if (read != 0) {
				nTotalPages[0] = -11;
				return PDFCommon.fail(streamContents, nTotalPages, pageInfo, tmpInts, scratch);
			}

			read = PDFCommon.readPageTree(pageInfo, xrefEntry);
			nTotalPages[0] = read;
			if (read < 0)
				return PDFCommon.fail(streamContents, nTotalPages, pageInfo, tmpInts, scratch);

			PdfStreamBuffer xre;
			xre = PDFCommon.readResources(null, pageInfo, xrefEntry, "/Resources");

			pageInfo.pResourcesOffset = xre;
			if (xre == null) {

				nTotalPages[0] = -40;
				return PDFCommon.fail(streamContents, nTotalPages, pageInfo, tmpInts, scratch);
			}

			streamContents = pdfparse.newPdfStreamContents();
			if (streamContents == null) {
				nTotalPages[0] = -14;
				return PDFCommon.fail(streamContents, nTotalPages, pageInfo, tmpInts, scratch);
			}

			read = PDFCommon.readContents(pageInfo, xrefEntry, streamContents);
			nTotalPages[0] = read;

			if (read < 0) {
				return PDFCommon.fail(streamContents, nTotalPages, pageInfo, tmpInts, scratch);
			}
			return pageInfo;
	}

	public static void main(String[] args) {
		try {
			// The output name drops the last four characters of the input name, so "a.pdf" becomes
			// "aPublished.pdf".
			String OutputFileName = args[0].substring(0, args[0].length()-4) + "Published.pdf";
			File file = new File(args[0]);
			Exporter sp = new Exporter();
			// Room is reserved for the input plus the appended update.
			ByteArrayOutputStream bao = new ByteArrayOutputStream((int)file.length() + 16384);
			byte[] fileBytes = new byte[(int)file.length()];
			FileInputStream fin = new FileInputStream(args[0]);
			try {
				fin.read(fileBytes);
			} finally {
				fin.close();
			}
			if (sp.open(new DataInputStream(new ByteArrayInputStream(fileBytes)), 1, bao) < 0)
				return;
			if (sp.addContent(("100 100 200 200 re 0 g f ").getBytes()) < 0)
				return;
			if (sp.addContent(("400 100 200 200 re 0 g f ").getBytes()) < 0)
				return;
			int size = sp.close();
			if (size < 0)
				throw new Exception("Publishing failure");
			FileOutputStream fout = new FileOutputStream(OutputFileName);
			try {
				fout.write(bao.toByteArray(), 0, size);
			} finally {
				fout.close();
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
}
