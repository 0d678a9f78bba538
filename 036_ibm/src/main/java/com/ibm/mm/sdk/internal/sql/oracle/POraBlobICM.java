/*
 * Holds one binary value for a statement parameter or result, either as an in-memory byte array or
 * as a java.sql.Blob. The stream from getBinaryOutputStream writes into its owner's fields. While
 * the object is not in LOB mode and the running total stays within 32512 bytes, each write
 * reallocates buf with the new bytes appended. Otherwise the stream opens the Blob's output stream
 * once, keeps it in os and writes there. length is the count that length() reports and that
 * getBytes uses to size its read of the Blob.
 */
package com.ibm.mm.sdk.internal.sql.oracle;

import com.ibm.mm.sdk.internal.sql.PBlobICM;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Blob;
import java.sql.SQLException;

import oracle.sql.BLOB;

public class POraBlobICM implements PBlobICM {

	private static class MyOutputStream extends OutputStream {

		private final POraBlobICM owner;

		private MyOutputStream(POraBlobICM icm) {
			owner = icm;
		}

		@Override
		public void write(int b) throws IOException {}

		@Override
		public void write(byte[] byteArray, int offset, int length)
				throws IOException {
			// A null buf means nothing is buffered yet, so the count starts at 0 even if length
			// was set from a Blob.
			int prev = owner.buf == null ? 0 : owner.length;
			// Example: with 32000 bytes buffered, a 400-byte write is merged for 32400, but a
			// further 200-byte write takes the streaming branch.
			if (!owner.useLob && prev + length <= 32512) {
				byte[] merged = new byte[prev + length];
				if (prev != 0)
					System.arraycopy(owner.buf, 0, merged, 0, prev);
				System.arraycopy(byteArray, offset, merged, prev, length);
				owner.buf = merged;
				owner.length = prev + length;
			} else {
				try {
					if (owner.os == null) {
						if (owner.blob instanceof BLOB) {
							// An oracle.sql.BLOB supplies its stream directly; any other Blob goes
							// through WeblogicLobWrapper.
							owner.os = ((BLOB) owner.blob).getBinaryOutputStream();
						} else {
							owner.os = WeblogicLobWrapper.getOutputStream(owner.blob);
						}
						// Opening the stream restarts length at 0, so from then on it counts only
						// bytes streamed to the Blob, not bytes held in buf.
						owner.length = 0;
					}
					if (length != 0) {
						owner.os.write(byteArray, offset, length);
					}
					owner.length += length;
				} catch (SQLException e) {
					// OutputStream.write cannot throw SQLException, so the failure is rethrown as
					// an IOException carrying only its message.
					throw new IOException(e.getMessage());
				}
			}
		}

		@Override
		public void flush() throws IOException {
			if (owner.os != null)
				owner.os.flush();
		}

		@Override
		public void close() throws IOException {
			if (owner.os != null)
				owner.os.close();
		}
	}

	private Blob blob;
	private OutputStream os;
	private byte[] buf;
	private int length;
	private boolean useLob;

	/**
	 * With flag true the Blob comes from the connection at once so writes can stream to it; with
	 * flag false the object starts empty and buffers in memory.
	 */
	POraBlobICM(POraConnectionICM icm, boolean flag)
			throws SQLException {
		useLob = flag;
		buf = null;
		length = 0;
		if (flag) {
			blob = icm.getBlob();
		}
	}

	POraBlobICM(Blob blob2)
			throws SQLException {
		blob = blob2;
		if (blob2 != null) {
			length = (int) blob2.length();
		} else {
			length = 0;
		}
		useLob = true;
	}

	POraBlobICM(byte[] byteArray) {
		buf = byteArray;
		length = byteArray.length;
		useLob = false;
	}

	Blob getBlob() {
		return blob;
	}

	public long length()
			throws SQLException {
		return (long) length;
	}

	public byte[] getBytes()
			throws SQLException {
		// An in-memory value is returned as the same array, not a copy, so callers share it.
		if (buf != null) {
			return buf;
		} else {
			byte bytes[] = new byte[(int) length()];
			if (blob != null) {
				InputStream inputstream = blob.getBinaryStream();
				try {
					int n = 0;
					// A read may return fewer bytes than asked, so the loop goes on until the
					// array is full or the stream ends; on an early end the rest stays zero.
					while (n < bytes.length) {
						int r = inputstream.read(bytes, n, bytes.length - n);
						if (r < 0)
							break;
						n += r;
					}
				} catch (IOException ioexception) {
					throw new SQLException(ioexception.getMessage());
				} finally {
					// A close failure is ignored so it does not replace the result or an earlier
					// SQLException.
					try {
						inputstream.close();
					} catch (IOException closeexception) {
					}
				}
			}
			return bytes;
		}
	}

	public byte[] getBytes(long l, int i)
			throws SQLException {
		return blob.getBytes(l, i);
	}

	public InputStream getBinaryStream()
			throws SQLException {
		InputStream inputstream = null;
		if (blob != null) {
			inputstream = blob.getBinaryStream();
		}
		return inputstream;
	}

	public long position(byte pattern[], long l)
			throws SQLException {
		return blob.position(pattern, l);
	}

	public long position(Blob blob2, long l)
			throws SQLException {
		return blob.position(blob2, l);
	}

	public OutputStream getBinaryOutputStream()
			throws SQLException {
		return new MyOutputStream(this);
	}

	/**
	 * Writes at an offset are not supported; content goes in only through getBinaryOutputStream.
	 */
	public int setBytes(long l, byte bytes[])
			throws SQLException {
		throw new UnsupportedOperationException();
	}

	public int setBytes(long l, byte bytes[], int i, int j)
			throws SQLException {
		throw new UnsupportedOperationException();
	}

	public OutputStream setBinaryStream(long l)
			throws SQLException {
		throw new UnsupportedOperationException();
	}

	public void truncate(long l)
			throws SQLException {
		throw new UnsupportedOperationException();
	}
}
