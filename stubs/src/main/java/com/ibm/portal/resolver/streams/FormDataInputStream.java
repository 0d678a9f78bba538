// Stand-in for the portal resolver framework's com.ibm.portal.resolver.streams.FormDataInputStream (vendor code, not on Maven Central).
package com.ibm.portal.resolver.streams;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.mail.BodyPart;
import javax.mail.MessagingException;
import javax.mail.internet.ContentDisposition;
import javax.mail.internet.MimeMultipart;
import javax.mail.util.ByteArrayDataSource;

/**
 * Reads the parts of a multipart/form-data body one after the other: getNextEntry moves to the next part,
 * and the read methods read the current one. The parsing is done by JavaMail's MimeMultipart.
 */
public class FormDataInputStream extends InputStream {

	private final MimeMultipart multipart;

	private int next;

	private Entry current;

	public FormDataInputStream(MultipartInputStream in) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) != -1;) {
			body.write(buf, 0, n);
		}
		try {
			multipart = new MimeMultipart(new ByteArrayDataSource(body.toByteArray(), in.getContentType()));
			multipart.getCount();
		} catch (MessagingException e) {
			throw new IOException(e);
		}
	}

	/** The next part, or null after the last. */
	public Entry getNextEntry() throws IOException {
		try {
			if (next >= multipart.getCount()) {
				current = null;
				return null;
			}
			current = new Entry(multipart.getBodyPart(next++));
			return current;
		} catch (MessagingException e) {
			throw new IOException(e);
		}
	}

	public int read() throws IOException {
		return current == null ? -1 : current.read();
	}

	public int read(byte[] b, int off, int len) throws IOException {
		return current == null ? -1 : current.read(b, off, len);
	}

	/** The rest of the current part as UTF-8 text. */
	public String readString() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		for (int n; (n = read(buf, 0, buf.length)) != -1;) {
			out.write(buf, 0, n);
		}
		return out.toString("UTF-8");
	}

	/**
	 * One part: its content, its form field name and its content disposition.
	 */
	public static class Entry extends ByteArrayInputStream {

		private final ContentDisposition disposition;

		private final String contentType;

		Entry(BodyPart part) throws IOException, MessagingException {
			super(readAll(part.getInputStream()));
			String[] header = part.getHeader("Content-Disposition");
			disposition = header == null ? new ContentDisposition("form-data") : new ContentDisposition(header[0]);
			contentType = part.getContentType();
		}

		public ContentDisposition getContentDisposition() {
			return disposition;
		}

		public String getName() {
			return disposition.getParameter("name");
		}

		public String getContentType() {
			return contentType;
		}

		private static byte[] readAll(InputStream in) throws IOException {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) != -1;) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		}
	}
}
