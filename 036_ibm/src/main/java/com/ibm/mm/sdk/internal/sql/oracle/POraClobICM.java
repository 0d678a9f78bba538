/*
 * Holds one character value, either as an in-memory char array or as a java.sql.Clob. The writer
 * from getCharacterOutputStream updates its owner's fields. When the object is not in LOB mode and
 * a single write is at most 32512 characters, the writer reallocates buf with the characters
 * appended. Otherwise it opens the Clob's character stream once, keeps it in writer and writes
 * there. length grows with every write on either path; length() reports it and getChars uses it to
 * size its read.
 */
package com.ibm.mm.sdk.internal.sql.oracle;

import com.ibm.mm.sdk.internal.sql.PClobICM;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.sql.Clob;
import java.sql.SQLException;

import oracle.sql.CLOB;

public class POraClobICM implements PClobICM {
	private static class MyWriter extends Writer {

		private final POraClobICM owner;

		private MyWriter(POraClobICM icm) {
			owner = icm;
		}

		@Override
		public void write(char[] buffer, int offset, int length)
				throws IOException {
			int prev = owner.length;
			// length grows before the branch, so it counts characters sent to the Clob as well as
			// buffered ones.
			owner.length = prev + length;
			// The limit applies to each write on its own: two writes of 20000 characters are both
			// buffered, giving 40000.
			if (!owner.useLob && length <= 32512) {
				char[] merged = new char[prev + length];
				if (owner.buf != null) {
					System.arraycopy(owner.buf, 0, merged, 0, prev);
				}
				System.arraycopy(buffer, offset, merged, prev, length);
				owner.buf = merged;
			} else {
				try {
					if (owner.writer == null) {
						if (owner.clob instanceof CLOB) {
							// An oracle.sql.CLOB supplies its writer directly; any other Clob goes
							// through WeblogicLobWrapper.
							owner.writer = ((CLOB) owner.clob).getCharacterOutputStream();
						} else {
							owner.writer = WeblogicLobWrapper.getWriter(owner.clob);
						}
					}
					if (length != 0) {
						owner.writer.write(buffer, offset, length);
					}
				} catch (SQLException e) {
					// Writer.write cannot throw SQLException, so the failure is rethrown as an
					// IOException with its message.
					throw new IOException(e.getMessage());
				}
			}
		}

		@Override
		public void flush() throws IOException {
			if (owner.writer != null)
				owner.writer.flush();
		}

		@Override
		public void close() throws IOException {
			if (owner.writer != null)
				owner.writer.close();
		}
	}

	private Clob clob;
	private Writer writer;
	private char buf[];
	private int length;
	private boolean useLob;

	/**
	 * With useLobArg true the Clob is taken from the connection at once so writes stream to it;
	 * otherwise characters are buffered in memory.
	 */
	POraClobICM(POraConnectionICM connection, boolean useLobArg) throws SQLException {
		useLob = useLobArg;
		buf = null;
		length = 0;
		if (useLobArg) {
			clob = connection.getClob();
		}
	}

	POraClobICM(Clob clobValue) throws SQLException {
		clob = clobValue;
		if (clob != null)
			length = (int) clob.length();
		else
			length = 0;
		useLob = true;
	}

	POraClobICM(char[] charArray) {
		buf = charArray;
		length = buf.length;
		useLob = false;
	}

	public Clob getClob() {
		return clob;
	}

	public long length()
			throws SQLException {
		return (long) length;
	}

	public char[] getChars()
			throws SQLException {
		// An empty or in-memory value returns buf itself, which can be null, for example when the
		// object was built from a null Clob.
		if ((length() == 0L) || (buf != null)) {
			return buf;
		} else {
			char chars[] = new char[(int) length()];
			// Read the Clob contents into the new array; without a Clob
			// the array is returned unfilled
			if (clob != null) {
				Reader reader = clob.getCharacterStream();
				try {
					int off = 0;
					// A read may return fewer characters than asked, so the loop goes on until the
					// array is full or the stream ends.
					while (off < chars.length) {
						int n = reader.read(chars, off, chars.length - off);
						if (n < 0) {
							break;
						}
						off += n;
					}
				} catch (IOException e) {
					throw new SQLException(e.getMessage());
				} finally {
					try {
						reader.close();
					} catch (IOException e) {
						// ignore close failure
					}
				}
			}
			return chars;
		}
	}

	void getChars(long l, long l1, char chars[])
			throws SQLException {}

	public String getSubString(long l, int i)
			throws SQLException {
		return clob.getSubString(l, i);
	}

	public Reader getCharacterStream()
			throws SQLException {
		return clob.getCharacterStream();
	}

	public InputStream getAsciiStream()
			throws SQLException {
		return clob.getAsciiStream();
	}

	public long position(String s, long l)
			throws SQLException {
		return clob.position(s, l);
	}

	public long position(Clob clob1, long l)
			throws SQLException {
		return clob.position(clob1, l);
	}

	public Writer getCharacterOutputStream()
			throws SQLException {
		return new MyWriter(this);
	}

	/**
	 * Positional writes are not supported; content goes in only through getCharacterOutputStream.
	 */
	public int setString(long l, String s)
			throws SQLException {
		throw new UnsupportedOperationException();
	}

	public int setString(long l, String s, int i, int j)
			throws SQLException {
		throw new UnsupportedOperationException();
	}

	public OutputStream setAsciiStream(long l)
			throws SQLException {
		throw new UnsupportedOperationException();
	}

	public Writer setCharacterStream(long l)
			throws SQLException {
		throw new UnsupportedOperationException();
	}

	public void truncate(long l)
			throws SQLException {
		throw new UnsupportedOperationException();
	}
}
