/*
 * Parses the header section of a multipart/form-data body, collects plain form fields into a
 * Hashtable and stops at the file part. The stream is then left at the first byte of the file
 * data. The constructor extracts the boundary from the content type and then runs the loop: skip a
 * boundary line, read a disposition line, and either read a name/value field or, for the file
 * part, record its filename, content type and length and stop. Every consumed byte is counted in
 * lengthread, so the file length can be derived from the declared content length.
 */
package com.ibm.mm.icmrm.util;

import com.ibm.mm.icmrm.ICMRMConfiguration;
import com.ibm.mm.icmrm.ICMRMConstant;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * This class will parse the form data posted by the webbrowser to the servlet. 
 * It provides a table of Key/Value Pairs.
 * 
 *
 * @version 8.1
 */
public class MultiPartFormDataParser implements ICMRMConstant {
	static final String copyright = 
			"Licensed Materials-Property of Acme "+
		    "\nAcme Content Manager for Multiplatforms V8.1  (program number 5724-B19) "+
		    "\n(c ) Copyright Acme Ltd. 1994, 2002. All Rights Reserved. "+
		    "\nUS Government Users Restricted Rights - "+
		    "\nUse, duplication or disclosure restricted by GSA ADP Schedule "+
		    "\nContract with Acme Ltd\n";
		    
	private static final String CONTENTTYPEFORMDATA = "Content-Disposition: form-data;";
	/**
	 * A line must start with exactly this text, spacing included, to be treated as the file part,
	 * so the file field has to be named "filename".
	 */
	private static final String FILENAME = "Content-Disposition: form-data; name=\"filename\";";

	
	private BufferedInputStream bis;
	private String boundary;
	/**
	 * Bytes consumed so far; each reader adds what it took, and setFileLength subtracts this
	 * total.
	 */
	private long lengthread = 0;
	private Hashtable KVPair; // Key Value Pair
	private long contentlength;
	/**
	 * True, so every key, value and computed length is printed to standard output.
	 */
	private boolean debug = true;

	public MultiPartFormDataParser(BufferedInputStream bis, String ct, long cl) throws IOException {
		KVPair = new Hashtable();
		this.contentlength = cl;
		this.bis = bis;
		getBoundaryFromContentType(ct);
		parseMultiPartFormData();
	}

	/**
	 * Splits on ';' and lowercases each token, so "multipart/form-data; boundary=AbC" stores
	 * "abc"; if no boundary token is present, boundary stays null.
	 */
	private void getBoundaryFromContentType(String contentType) {

		StringTokenizer tokenz = new StringTokenizer(contentType, ";");
		String multipart = null;
		while (tokenz.hasMoreElements()) {
			String next = ((String) tokenz.nextElement()).trim().toLowerCase();
			if (next.startsWith("multipart/form-data")) {
				multipart = next;
			} else {
				if (next.startsWith("boundary=")) {
					int ix = next.indexOf("boundary=");
					ix += "boundary=".length();
					boundary = next.substring(ix);
				}
			}
		}
	}

	/**
	 * Loops until exactly howmuch bytes are read, because one read may return fewer; an early end
	 * of stream raises EOFException.
	 */
	private byte[] readBytes(int howmuch) throws IOException {
		byte[] b = new byte[howmuch];
		int nread = 0;
		int targetlen = howmuch;
		while (nread < howmuch) {
			int nr = bis.read(b, nread, targetlen);
			if (nr < 0) {
				throw new EOFException();
			}
			nread += nr;
			targetlen -= nr;
		}
		return b;
	}
	
	/**
	 * Skips "--", the boundary and CRLF by length alone, without checking the bytes; for boundary
	 * "abc" that is 2+3+2 = 7 bytes.
	 */
	private void readInBoundary() throws IOException{
		StringBuffer sbBoundary = new StringBuffer();
		sbBoundary.append("--").append(boundary).append("\r\n");
		String testval = sbBoundary.toString();
		int len = testval.length();
		byte[] b = readBytes(len);
		lengthread += len;			
	}
	
	private void readInContentDispositionLine() throws IOException{

		int len = CONTENTTYPEFORMDATA.length();
		byte[] b = readBytes(len);
		lengthread += len;			
	}

	
	public Hashtable getKVPairs() {
		return KVPair;
	}

	/**
	 * Reads one byte at a time so that nothing past the line end is consumed. A lone '\r' not
	 * followed by '\n' stays in the line and scanning goes on. The CRLF counts toward lengthread
	 * but is cut from the returned text, which is decoded with the platform charset.
	 */
	private String parseStreamTillEndOfLine() throws IOException {
		byte[] b = new byte[1];
		byte[] b2 = new byte[1];
		ByteArrayOutputStream sb = new ByteArrayOutputStream();
		while (true) {
			if (bis.read(b, 0, 1) < 0) {
				throw new EOFException();
			}
			lengthread++;
			sb.write(b[0]);
			if (b[0] == '\r') {
				if (bis.read(b2, 0, 1) < 0) {
					throw new EOFException();
				}
				lengthread++;
				sb.write(b2[0]);
				if (b2[0] == '\n') {
					// the line is decoded as a whole, without its \r\n
					return new String(sb.toByteArray(), 0, sb.size() - 2);
				}
			}
		}
	}

	/**
	 * Returns the text between the first pair of double quotes, lowercased: 'form-data;
	 * name="Mode"' gives "mode"; a line without quotes gives null.
	 */
	private String parseKeyFromLine(String currentline) {
		String name = null;
		String tn = null;
		StringTokenizer tokenz = new StringTokenizer(currentline, "\"");
		if (tokenz.hasMoreElements()) {
			tn = ((String) tokenz.nextElement()).trim().toLowerCase();
		}
		if (tokenz.hasMoreElements()) {
			name = ((String) tokenz.nextElement()).trim().toLowerCase();
		}
		return name;
	}

	/**
	 * Expects one blank line and then a value on a single line; both lines are consumed even when
	 * the key is null and nothing is stored.
	 */
	private void readInKeyValuePair(String currentline) throws IOException {
		String key = parseKeyFromLine(currentline);
		String blankline = parseStreamTillEndOfLine();
		String value = parseStreamTillEndOfLine();
		if (key != null) {
			if (debug) {
				System.out.println("Key = " + key + " Value = " + value);
			}
			KVPair.put(key, value);
		}
		return;
	}

	/**
	 * Takes the fourth quote-delimited token with its case kept: for '...name="filename";
	 * filename="a.TIF"' the tokens are the prefix, "filename", "; filename=" and "a.TIF".
	 * Hashtable rejects null values, so a line without a filename attribute ends in a
	 * NullPointerException.
	 */
	private void parseStreamForFileData(String currentline) {
		String name = null;
		String filename = null;
		String tn = null;
		StringTokenizer tokenz = new StringTokenizer(currentline, "\"");
		if (tokenz.hasMoreElements()) {
			tn = ((String) tokenz.nextElement()).trim().toLowerCase();
		}
		if (tokenz.hasMoreElements()) {
			name = ((String) tokenz.nextElement()).trim().toLowerCase();
		}
		if (tokenz.hasMoreElements()) {
			tn = ((String) tokenz.nextElement()).trim().toLowerCase();
		}
		if (tokenz.hasMoreElements()) {
			filename = ((String) tokenz.nextElement()).trim();
		}

		KVPair.put("filename", filename);
	}

	/**
	 * If the next line has text after its first ':' (as in "Content-Type: image/tiff" giving
	 * "image/tiff"), that is the type and true is returned. Otherwise the line was the blank
	 * separator, the type is guessed from the filename or set to "application/binary", and false
	 * is returned.
	 */
	private boolean parseStreamForContentType() throws IOException {
		String ctline = parseStreamTillEndOfLine(); // Content-Type:image/tiff
		String contentType = null;
		boolean hastypeheader = true;

		StringTokenizer tokenz = new StringTokenizer(ctline, ":");
		if (tokenz.hasMoreElements()) {
			tokenz.nextToken();
		}
		if (tokenz.hasMoreElements()) {
			contentType = tokenz.nextToken().trim();
		}
		if (contentType == null) {
			hastypeheader = false;
			contentType =
				ICMRMConfiguration.getInstance().guessMimeType((String) KVPair.get("filename"));
			if(contentType == null){
				contentType = "application/binary";
			}
		}
		KVPair.put("content-type", contentType);
		return hastypeheader;
	}

	/**
	 *  Computes the file length from the content length minus
	 *  the headers already read from the stream.
	 */
	private void setFileLength() {
		// The closing delimiter CRLF, "--", boundary, "--", CRLF adds boundary length + 8 bytes;
		// with content length 1000, 200 bytes read and a 10-character boundary, the file is 1000 -
		// (200 + 10 + 8) = 782 bytes.
		long fileLength =
			contentlength
				- (lengthread + boundary.length() + 2 + 2 + 2 + 2);
		KVPair.put("content-length", String.valueOf(fileLength));
		if (debug) {
			System.out.println("setting KVPair content-length: " + fileLength);
		}
	}

	/**
	 * Plain fields must come before the file part; a body without a file part runs until
	 * EOFException.
	 */
	private void parseMultiPartFormData() throws IOException {
		while (true) {
			readInBoundary();
			String line = parseStreamTillEndOfLine();
			if (line.startsWith(FILENAME)) {
				parseStreamForFileData(line);
				boolean hasHeader = parseStreamForContentType();
				// With a Content-Type header present, the blank line before the data is still
				// unread, so it is consumed before the length is computed.
				if (hasHeader) {
					// throw away blank line if the blank line exists
					line = parseStreamTillEndOfLine();
				}
				setFileLength();
				break;
			} else {
				readInKeyValuePair(line);
			}
		}
	}
}
