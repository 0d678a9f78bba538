/*
 * A byte array output stream that can hand its written bytes to a reader without copying them
 * first.
 */
package zero.assemble.flow.stream.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class ByteArrayOutputStreamExt extends ByteArrayOutputStream {
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, " +
	", (C) 5724-U69 Copyright Example Vendor 2008 - All Rights reserved." +
	" US Government Users Restricted Rights - Use, duplication or disclosure" +
	" restricted by GSA ADP Schedule Contract with Example Vendor.";

	public ByteArrayOutputStreamExt() {
	}
	
	public ByteArrayOutputStreamExt(int size) {
		super(size);
	}
	
	/**
	 * The stream reads the internal buf in place and is fixed to the count bytes present now, so
	 * later writes are not seen. RewindableInputStream uses this to replay the bytes it has
	 * already buffered.
	 */
	public ByteArrayInputStream createInputStream() {
		ByteArrayInputStream bais = new ByteArrayInputStream(buf, 0, count);

	    return bais;
	}
}
