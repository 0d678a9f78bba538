/*
 * Builds file names and paths in which each character from a fixed set (slashes, asterisk, colon,
 * question mark, quote, angle brackets, bar, percent) is replaced by %XX escapes of its UTF-8
 * bytes, while all other characters are left as they are. encodeFilename runs encode only if such
 * a character occurs. addEncodedFilename joins the encoded name onto a path with one separator.
 */
package com.ibm.mm.server.persistence;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CoderResult;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.UnsupportedCharsetException;
import java.util.BitSet;

public class Util {

	private static final StringBuffer sequence = new StringBuffer().append("\\/*:?\"<>|%");

	/**
	 * Holds one bit per character in sequence, all of them below 256; a lookup for a higher char
	 * code returns false, so that character is not encoded.
	 */
	static BitSet needEncoding = new BitSet(256);

	static {
		for (int i = 0; i < sequence.length(); i++)
			needEncoding.set(sequence.charAt(i));
	}

	public static String encodeFilename(String filename) {
		int length = filename.length();
		for (int i = 0; i < length; i++) {
			char c = filename.charAt(i);
			boolean needEncoding = false;
			for (int k = 0; k < sequence.length(); k++) {
				if (c == sequence.charAt(k)) {
					needEncoding = true;
					break;
				}
			}

			if (needEncoding) {
				try {
					// Encodes the whole name once a flagged character is found, but encode changes
					// only the flagged characters, so "a:b" becomes "a%3Ab".
					return encode(filename, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					throw new RuntimeException(e);
				}
			}
		} // loop
		return filename;
	}

	public static String generateEncodedFilename(String filename) {
		return addEncodedFilename("", filename);
	}
	
	public static String addEncodedFilename(String path, String filename) {
		
		// Only one leading slash is dropped, so ("dir", "/a:b") gives "dir/a%3Ab".
		if(filename.startsWith("/")){
			filename = filename.substring(1);
		}
		
		// A name that is empty, or was only "/", leaves the path unchanged.
		if(filename.length()==0){
			return path;
		}
		
		// A separator goes only between a non-empty path and the name; an empty path, as passed by
		// generateEncodedFilename, gets none.
		if (!path.endsWith("/")&&path.length()!=0) {
			return path + "/" + Util.encodeFilename(filename);
		}else{
			return path + Util.encodeFilename(filename);
		}
	}
	

	static final String hexStr = "0123456789ABCDEF";

	private static String encode(String s, String enc) throws UnsupportedEncodingException {
		boolean needToChange = false;
		boolean wroteUnencodedChar = false;
		int maxBytesPerChar = 10; // rather arbitrary limit, but safe for now
		StringBuffer out = new StringBuffer(s.length() * 3 / 2); // 2/3rds being a guess, 3 being the factor by which
																													// a percent-encoded char goes
		ByteArrayOutputStream buf = new ByteArrayOutputStream(maxBytesPerChar);
		ResettableBufferedOutputStreamWriter writer = new ResettableBufferedOutputStreamWriter(buf, enc);

		for (int i = 0; i < s.length(); i++) {
			int c = (int) s.charAt(i);
			if (needEncoding.get(c)) {
				try {
					// Resets the encoder after plain characters have been appended, so each run of
					// encoded characters starts from a fresh encoder state.
					if (wroteUnencodedChar) {
						writer.reset();
						wroteUnencodedChar = false;
					}
					writer.write(c);
					/*
					 * If this character represents the start of a Unicode surrogate pair, then
					 * pass the next char too. If invalid surrogate pair (i.e.
					 * second char is not a valid low surrogate), then this
					 * will fail and only the first char will be encoded.
					 */
					if (c>=0xD800&&c<=0xDBFF&&i+1<s.length()) {
						int low = (int) s.charAt(i+1);
						if (low>=0xDC00&&low<=0xDFFF) {
							writer.write(low);
							++i;
						}
					}
					writer.flush();
				} catch (IOException e) {
					// If the write fails, the partly filled buffer is discarded and this character
					// is left out of the result.
					buf.reset();
					continue;
				}
				byte[] bytes = buf.toByteArray();
				for (int j = 0; j < bytes.length; j++) {
					out.append('%');
					// Masking with 0xf after the shift removes the sign extension of negative
					// bytes, so byte 0xE2 gives the digits E and 2.
					out.append(hexStr.charAt(bytes[j]>>4&0xf));
					out.append(hexStr.charAt((int) bytes[j]&0xf));
				}
				buf.reset();
				needToChange = true;
			} else {
				out.append((char) c);
				wroteUnencodedChar = true;
			}
		}
		// Returns the same string object if nothing was encoded.
		return (needToChange) ? out.toString() : s;
	}

	private static class ResettableBufferedOutputStreamWriter {

		private OutputStream out;
		private CharsetEncoder encoder;
		private CharBuffer charbuf;
		private ByteBuffer bytebuf;
		private static final int DEFAULT_BUFFER_SIZE = 2; // tiny, only needs to be large enough for a surrogate pair

		public ResettableBufferedOutputStreamWriter(OutputStream out, String charsetName) throws UnsupportedEncodingException {
			this.out = out;
			Charset cs;
			try {
				cs = Charset.forName(charsetName);
			} catch (IllegalCharsetNameException icne) {
				throw (UnsupportedEncodingException) new UnsupportedEncodingException().initCause(icne);
			} catch (UnsupportedCharsetException uce) {
				throw (UnsupportedEncodingException) new UnsupportedEncodingException().initCause(uce);
			} catch (IllegalArgumentException iae) {
				throw (UnsupportedEncodingException) new UnsupportedEncodingException().initCause(iae);
			}
			// With REPLACE set, malformed or unmappable input turns into the charset's replacement
			// bytes instead of raising an error.
			encoder = cs.newEncoder().onMalformedInput(CodingErrorAction.REPLACE).onUnmappableCharacter(CodingErrorAction.REPLACE);
			charbuf = CharBuffer.allocate(DEFAULT_BUFFER_SIZE);
			// Sized for two characters at the charset's largest bytes per character, which is
			// enough for one surrogate pair.
			bytebuf = ByteBuffer.allocate(DEFAULT_BUFFER_SIZE * (int) encoder.maxBytesPerChar());
		}

		private void flushBuffer() throws IOException {
			if (charbuf.position()==0)
				return;
			charbuf.flip();
			bytebuf.clear();
			while (true) {
				CoderResult cr = encoder.encode(charbuf, bytebuf, true);
				if (cr.isUnderflow()) {
					bytebuf.flip();
					out.write(bytebuf.array(), 0, bytebuf.limit());
					charbuf.clear();
					return;
				}
				if (cr.isOverflow()) {
					// this case should never happen
					int newSize = bytebuf.capacity() * 2;
					ByteBuffer newBytebuf = ByteBuffer.allocate(newSize);
					bytebuf.flip();
					newBytebuf.put(bytebuf);
					bytebuf = newBytebuf;
					continue;
				}
				cr.throwException();
			}
		}

		public void write(int c) throws IOException {
			// The char buffer holds only two characters, so it is encoded into the stream before a
			// third is added.
			if (!charbuf.hasRemaining()) {
				flushBuffer();
			}
			charbuf.put((char) c);
		}

		public void reset() throws IOException {
			flushBuffer();
			encoder.reset();
		}

		public void flush() throws IOException {
			flushBuffer();
			out.flush();
		}
	};
}
