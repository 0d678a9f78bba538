package com.ibm.mm.sdk.internal.sql;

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

}
