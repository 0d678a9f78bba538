package com.ibm.mm.sdk.internal.sql;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Blob;
import java.sql.SQLException;

/**
 * Blob that also hands out its whole content as one array or one output stream.
 */
public interface PBlobICM extends Blob {
			
	public static final int MAX_VARBINARY_LENGTH = 32512;
	
	public byte[] getBytes() throws SQLException;
	public OutputStream getBinaryOutputStream() throws SQLException;

	/** Part of the bytes, read from memory. */
	public default InputStream getBinaryStream(long pos, long length) throws SQLException {
		return new ByteArrayInputStream(getBytes(pos, (int) length));
	}

	/** Nothing to release here; the connection frees temporary LOBs. */
	public default void free() throws SQLException {
	}
	
}
