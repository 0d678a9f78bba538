/*
 * Collects form fields and an optional file and turns them into an HTTP request body for a
 * servlet. add queues fields and addBinaryDataToForm sets the file. generateByteBuffer then
 * rebuilds the shared bb buffer as either a multipart body framed by the random boundary or a
 * URL-encoded string. For a network exchange, createHTTPURLConnection stores the connection in
 * urlconn and the public makeBuffer stores the body in buffer. sendMultiPartFormDataRequest then
 * writes that body, and getHTTPResponse reads the reply over the same urlconn.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKRMInfoICM;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Random;

/**
 * Builds a multipart/form-data or URL-encoded form request body and
 * exchanges it with a servlet over an HTTP connection.
 */

public class PHTMLFormData {

	/**
	 * Any formtype other than MULTIPARTFORMDATA is built as URL-encoded data by
	 * generateByteBuffer.
	 */
	public static final int MULTIPARTFORMDATA = 1;
	public static final int WWWURLENCODEDDATA = 2;

	/**
	 * Message code passed to DKMessage and DKUsageError when the protocol is not http.
	 */
	private static final int PROTOCOLNOTSUPP = 386; // DKUsageError;

	private String boundary = "---------------------------";
	private int formtype = 0;
	/**
	 * Holds ListObj entries in the order add was called. Entries are never removed, so every
	 * generate call includes all of them.
	 */
	private LinkedList formdata;

	/**
	 * filename, mimetype and data describe the single file part; a later addBinaryDataToForm
	 * replaces them.
	 */
	private String filename;
	private String mimetype;
	private byte[] data;
	private static final int NUMERALSINBOUNDARY = 13;

	private static final String DOUBLEQUOTE = "\""; 
	private static final String CRLF = "\r\n";
	private static final byte[] CONTENTDISPHEADER = "Content-Disposition: form-data; name=".getBytes();
	private static final byte[] CONTENTDATAHEADER = "Content-Disposition: form-data; name=\"filename\"; filename="
			.getBytes();
	private static final byte[] CONTENTTYPE = "Content-Type: ".getBytes();
	private static final byte[] USERAGENT = "User-agent: ICM/8.3.0.300".getBytes();

	/**
	 * Rebuilt by each generate call. getBufferLength reads it, so that call needs a prior
	 * generateByteBuffer.
	 */
	private PByteBufferICM bb;

	/**
	 * Set only by the public makeBuffer. sendMultiPartFormDataRequest reads it for both the
	 * Content-Length header and the bytes it writes.
	 */
	private byte[] buffer;
	private URL url = null;
	private HttpURLConnection urlconn = null;

	private static final String copyright = "\n\n" + "Licensed Materials - Property of Example Vendor\n"
			+ "Example Vendor DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
			+ "(C) Copyright Example Vendor 1998, 2004. All Rights Reserved.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

	public PHTMLFormData(int formtype) {

		this.formtype = formtype;
		formdata = new LinkedList();
		if (formtype == MULTIPARTFORMDATA)
			generateBoundary();
	}

	public int getFormType() {

		return formtype;
	}

	private void generateBoundary() {

		Random r = new Random();
		int numerals = NUMERALSINBOUNDARY;
		// Each pass appends one digit from 0 to 9, giving a 13-digit suffix such as 4071935528163.
		// The constructor is the only caller, so the boundary does not keep growing.
		for (int i = 0; i < numerals; i++) {
			boundary += Integer.toString(r.nextInt(10));
		}
	}

	public String getBoundary() {

		return boundary;
	}

	public void add(String key, String value) {

		formdata.add(new ListObj(key, value));
	}

	private void addUserAgentHeader() {

		bb.append(USERAGENT);
		bb.append(CRLF.getBytes());
	}

	private void addFileDataHeader(String fileName) {

		// The file part always uses the field name "filename", and fileName goes into the quoted
		// filename parameter.
		bb.append(CONTENTDATAHEADER);
		StringBuffer sb = new StringBuffer();
		sb.append(DOUBLEQUOTE + fileName + DOUBLEQUOTE).append(CRLF);
		bb.append(sb.toString().getBytes());
	}

	private void addMimeHeader(String mimeType) {
		
		// With a type, the header is followed by a blank line. Without one, the single CRLF still
		// ends the header block after the Content-Disposition line.
		if (mimeType != null && !(mimeType.length() == 0)) {
			bb.append(CONTENTTYPE);
			StringBuffer sb = new StringBuffer();
			sb.append(mimeType).append(CRLF).append(CRLF);
			bb.append(sb.toString().getBytes());
		} else {
			bb.append(CRLF.getBytes());
		}
	}

	public void addBinaryDataToForm(String filename, String mimetype, byte[] data) {
		// Ignored for URL-encoded forms, so a file can travel only in a multipart body.
		if (formtype == MULTIPARTFORMDATA) {
			this.filename = filename;
			this.mimetype = mimetype;
			this.data = data;
		}

	}

	private void appendBoundary() {

		bb.append(boundary.getBytes());
		bb.append(CRLF.getBytes());

	}

	private void appendContentDispositionHeader() {

		bb.append(CONTENTDISPHEADER);

	}

	private void appendKey(String key) {

		bb.append(CONTENTDISPHEADER);
		StringBuffer sb = new StringBuffer();
		sb.append(DOUBLEQUOTE + key + DOUBLEQUOTE).append(CRLF).append(CRLF);
		bb.append(sb.toString().getBytes());
	}

	private void appendValue(String value) {

		// An empty value writes no bytes but still ends the part with CRLF before the next
		// boundary.
		if (!(value.length() == 0)) {
			bb.append(value.getBytes());

		}
		bb.append(CRLF.getBytes());
	}

	private void initByteBufferWithBoundary() {

		// Starts a fresh buffer with the opening boundary line, discarding any earlier body.
		bb = new PByteBufferICM(boundary.getBytes());
		bb.append(CRLF.getBytes());

	}

	/**
	 * Starts a new buffer on every call. Layout: boundary line, then each field as a header, blank
	 * line, value and boundary, then the file part if a file was added, and finally the closing
	 * boundary with "--".
	 */
	private byte[] generateMultiPartRequestBuffer() {

		// Either a name or bytes counts as a file part, which then needs a boundary after every
		// field.
		boolean hasFile = filename != null || data != null;
		initByteBufferWithBoundary();
		for (int iCount = 0; iCount < formdata.size(); iCount++) {

			ListObj l = (ListObj) formdata.get(iCount);
			appendKey(l.getKey());
			appendValue(l.getValue());

			// Without a file, the last field gets no boundary here because the closing one
			// follows. For fields a=1 and b=2 the body is: boundary, header a, blank line, 1,
			// boundary, header b, blank line, 2, then boundary followed by "--".
			if (hasFile || iCount < formdata.size() - 1)
				appendBoundary();
		}
		if (hasFile) {
			addFileDataHeader(filename);
			addMimeHeader(mimetype);
			if (data != null)
				bb.append(data);
		}
		StringBuffer sb2 = new StringBuffer();
		// The file bytes end without CRLF, so one is added before the closing delimiter line.
		if (hasFile)
			sb2.append(CRLF);
		sb2.append(getBoundary()).append("--").append(CRLF);
		bb.append(sb2.toString().getBytes());
		return bb.byteValue();
	}

	private void appendToURLEncodedFormType(String key, String value) {
		
		// A null bb marks the first pair, which gets no leading '&'. URLEncoder.encode without a
		// charset uses the platform default encoding.
		if (bb == null) {
			StringBuffer sb = new StringBuffer();
			sb.append(key).append("=").append(URLEncoder.encode(value));
			bb = new PByteBufferICM(sb.toString().getBytes());
		} else {
			StringBuffer sb = new StringBuffer();
			sb.append("&").append(key).append("=").append(URLEncoder.encode(value));
			bb.append(sb.toString().getBytes());
		}
	}

	/**
	 * Like the multipart path, this starts a new buffer on every call. Values are URL-encoded.
	 */
	private byte[] generateURLEncodedRequestBuffer() {
		
		// Clearing bb makes each call start afresh instead of appending to an older body.
		bb = null;
		for (int iCount = 0; iCount < formdata.size(); iCount++) {
			ListObj l = (ListObj) formdata.get(iCount);
			appendToURLEncodedFormType(l.getKey(), l.getValue());
		}
		// The body always ends in CRLF. With no fields it is just CRLF; otherwise it looks like
		// a=1&b=x%26y followed by CRLF.
		if (bb == null)
			bb = new PByteBufferICM(CRLF.getBytes());
		else
			bb.append(CRLF.getBytes());
		return bb.byteValue();
	}

	public byte[] generateByteBuffer() {
		
		// the return buffer
		byte[] buffer = null;

		if (formtype == MULTIPARTFORMDATA) {
			buffer = generateMultiPartRequestBuffer();
		} else {
			buffer = generateURLEncodedRequestBuffer();
		}
		return buffer;
	}

	public int getBufferLength() {

		return bb.length();
	}

	public byte[] makeBuffer(Hashtable args, String binfile, String mimetype, byte[] data) {

		// Hashtable enumeration does not follow insertion order, so field order in the body can
		// differ from how args was filled.
		Enumeration keys = args.keys();
		String key = null;
		String value = null;
		PHTMLFormData fd = this;

		while (keys.hasMoreElements()) {
			key = (String) keys.nextElement();
			value = (String) args.get(key);
			// Null values and values that are blank after trim are skipped, but kept values are
			// sent untrimmed. Fields from earlier calls remain in formdata and are sent again.
			if (!(value == null) && value.trim().length() > 0)
				fd.add(key, value);
		}

		if (fd.getFormType() == PHTMLFormData.MULTIPARTFORMDATA) {
			try {
				fd.addBinaryDataToForm(binfile, mimetype, data);
			} catch (Exception e) {
				DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
			}
		}
		// Storing the body in the field is what lets sendMultiPartFormDataRequest send it.
		buffer = fd.generateByteBuffer();
		return buffer;
	}

	private byte[] makeBuffer(PHTMLFormData fd, String order, String req_id, String user, String collection,
			String instanceid, String itemid, String grouppath, String objname, String destname, String binfile,
			String mimetype, String createdate, String destpath, byte[] abResource) {

		fd.add("order", order);
		fd.add("libname", collection);
		fd.add("token", instanceid);
		fd.add("objname", objname);
		fd.add("item-id", itemid);
		fd.add("version", grouppath);
		fd.add("collection", destname);
		fd
				.add("rclist",
						"rmname:protocol:hostname:port:path:collection,rmname:protocol:hostname:port:path:collection");
		fd.add("txid", String.valueOf(req_id));
		fd.add("createdate", createdate);
		fd.add("user", user);
		fd.add("retention", "0");
		fd.addBinaryDataToForm(binfile, mimetype, abResource);
		return fd.generateByteBuffer();
	}

	private byte[] makeBuffer(PHTMLFormData fd, String order, String objname, long env, String binfile,
			int policy, int requesttype, String mimetype, int requestid, byte[] attributes) {

		fd.add("order", order);
		fd.add("objname", objname);
		// policy is sent under the name "collection" and requesttype under "versid", both as
		// decimal text.
		fd.add("collection", String.valueOf(policy));
		fd.add("versid", String.valueOf(requesttype));
		fd.addBinaryDataToForm(binfile, mimetype, attributes);
		return fd.generateByteBuffer();
	}

	public HttpURLConnection createHTTPURLConnection(String method, DKRMInfoICM rminfo) throws Exception {

		String httpProtocol = rminfo.getProtocol();
		String httpServer = rminfo.getHost();
		int httpPort = rminfo.getPort();
		String httpServlet = rminfo.getServlet();

		String functionName = "objname";
		String sObjectName = new String();
		StringBuffer sbURL = null;
		HttpURLConnection urlConnection = null;

		// Only the http scheme, matched ignoring case, is accepted; anything else raises
		// DKUsageError with code 386.
		if (httpProtocol.compareToIgnoreCase("http") == 0) {
			sbURL = new StringBuffer();

			// format URL
			if (httpPort == 0) {
				sbURL.append(httpProtocol + "://" + httpServer + httpServlet);
			} else {
				sbURL.append(httpProtocol + "://" + httpServer + ":" + String.valueOf(httpPort) + httpServlet);
			}

			// create the connection

			url = new URL(sbURL.toString());

			try {
				urlconn = (HttpURLConnection) url.openConnection();

				// set url connection params
				urlconn.setDoInput(true);
				// Output must be enabled before getOutputStream can send the body.
				urlconn.setDoOutput(true);
				urlconn.setUseCaches(false);
				// Upper-casing accepts "post". A method HttpURLConnection rejects raises
				// ProtocolException, an IOException that is rethrown below.
				urlconn.setRequestMethod(method.toUpperCase());
				urlconn.setDefaultUseCaches(false);
			} catch (IOException e) {
				// An IOException while opening the connection is passed on to the caller. The
				// connection is also kept in urlconn for the send and response calls.
				throw e;
			}
		} else
			throw new DKUsageError(DKMessage.getMessage(PROTOCOLNOTSUPP), PROTOCOLNOTSUPP);

		return urlconn;
	}

	// Send data to the Server
	public void sendMultiPartFormDataRequest() {

		// Each delimiter line in the body is "--" plus the declared boundary, so the header
		// declares the field value minus its first two dashes.
		String boundary2 = this.boundary.substring(2);
		String contenttype = "multipart/form-data; boundary=" + boundary2;

		// The Content-type is multipart whatever formtype is. urlconn and buffer must already be
		// set by createHTTPURLConnection and the public makeBuffer.
		urlconn.setRequestProperty("Content-type", contenttype);
		urlconn.setRequestProperty("Content-Length", String.valueOf(buffer.length));
		urlconn.setRequestProperty("User-agent", "ICM/8.3.0.300");
		try {
			// Write failures are logged, not thrown, so this method gives the caller no exception.
			urlconn.getOutputStream().write(buffer);
		} catch (UnknownHostException e) {
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
		} catch (IOException e) {
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
		}
	}

	// Get response from the Server
	// result is null if there is an error or the response is not OK/Created
	public byte[] getHTTPResponse() {

		int contentLength = 0;
		int totalbytes = 0;
		int n = 0;
		int byteCount = 0;
		int bytesRead = 0;
		byte[] result = null;

		try {

			int responseCode = urlconn.getResponseCode();
			String contentType = urlconn.getContentType();
			contentLength = urlconn.getContentLength();
			System.out.println("\nPLobImpICM.getHTTPResponse: " + "\nresponse code = " + responseCode
					+ "\ncontenttype   = " + contentType + "\ncontentlength = " + contentLength);

			totalbytes = 0;
			// bytesRead counts the bytes still expected, starting at Content-Length, and byteCount
			// is where the next read lands.
			bytesRead = contentLength;

			if (responseCode == HttpURLConnection.HTTP_OK
					|| responseCode == HttpURLConnection.HTTP_CREATED) {
				// Without a usable Content-Length, the stream is read in 4096-byte blocks until it
				// ends.
				if (contentLength <= 0)
					result = new byte[4096];
				else
					result = new byte[contentLength];
				
				BufferedInputStream bi = null;
				System.out.println("DKLobICM.getHTTPResponse: OK/CREATE  !! ");

				bi = new BufferedInputStream(urlconn.getInputStream());
				try {
				if (contentLength <= 0) {
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					while ((n = bi.read(result, 0, result.length)) != -1)
						out.write(result, 0, n);
					result = out.toByteArray();
				} else {
					// The loop stops when no bytes remain, at end of stream, or when a single read
					// returns the whole length. For Content-Length 10000, reads of 8192 and 1808
					// bring bytesRead to 0.
					do {
						n = bi.read(result, byteCount, bytesRead);
						byteCount += n;
						bytesRead -= n;
					} while (n != contentLength && n != -1 && bytesRead != 0);

				}
				} finally {
					// The stream is closed even when a read throws.
					bi.close();
				}
			}
		} catch (FileNotFoundException e) {
			DKLogAccessor.getInstance().error(
					"PLobImpICM.getHTTPResponse: comm. exception it seems connection was already closed !! ");
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
		} catch (IOException e) {
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
		}
		return result;
	}

	// List object
	class ListObj {

		String key;
		String value;

		public ListObj(String key, String value) {

			this.key = key;
			this.value = value;
		}

		public String getKey() {

			return key;
		}

		public String getValue() {

			return value;
		}
	}

}
