/*
 * Forwards writes and flush to a wrapped output stream. Close calls the base OutputStream close,
 * which does nothing, so the wrapped stream stays open.
 */
package com.ibm.mm.framework.rest.next.webdav;

import java.io.IOException;
import java.io.OutputStream;

public class FileStoreOutputStream extends OutputStream {

	private final OutputStream _delegate;
	
	public FileStoreOutputStream(OutputStream delegate) {
		_delegate = delegate;
	}
	
	@Override
	public void write(int b) throws IOException {
		_delegate.write(b);
	}
	
	@Override
	public void close() throws IOException {
		super.close();
	}

	@Override
	public void flush() throws IOException {
		_delegate.flush();
	}

	@Override
	public void write(byte[] b, int off, int len) throws IOException {
		_delegate.write(b, off, len);
	}

	@Override
	public void write(byte[] b) throws IOException {
		_delegate.write(b);
	}
	

}
