package com.ibm.mm.sdk.internal.sql;

import java.io.Reader;
import java.io.StringReader;
import java.io.Writer;
import java.sql.Clob;
import java.sql.SQLException;

/**
 * Clob that also exposes its raw characters and a writer that fills them.
 */
public interface PClobICM extends Clob {
	
	public static final int MAX_VARCHAR_LENGTH = 32512;
	
	public char[] getChars() throws SQLException;
	public Writer getCharacterOutputStream() throws SQLException;

	/** Part of the characters, read from memory. */
	public default Reader getCharacterStream(long pos, long length) throws SQLException {
		return new StringReader(getSubString(pos, (int) length));
	}

	/** Nothing to release here; the connection frees temporary LOBs. */
	public default void free() throws SQLException {
	}

}
