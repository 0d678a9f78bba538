package com.ibm.mm.sdk.internal.sql;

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
	
}
