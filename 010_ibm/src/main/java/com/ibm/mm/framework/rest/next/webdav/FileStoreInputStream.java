/*
 * Wraps another input stream and forwards every read, skip, mark, reset and available call to it.
 * Close is a no-op, so a consumer can close this wrapper without ending the underlying stream.
 */
package com.ibm.mm.framework.rest.next.webdav;

import java.io.IOException;
import java.io.InputStream;

public class FileStoreInputStream extends InputStream {

	private final InputStream _delegate;
	
	public FileStoreInputStream(InputStream delegate) {
		_delegate = delegate;
	}
	
	@Override
	public int available() throws IOException {
		return _delegate.available();
	}

	@Override
	public void close() throws IOException {
		//the delegate is left open
	}

	@Override
	public synchronized void mark(int readlimit) {
		_delegate.mark(readlimit);
	}

	@Override
	public boolean markSupported() {
		return _delegate.markSupported();
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		return _delegate.read(b, off, len);
	}

	@Override
	public int read(byte[] b) throws IOException {
		return _delegate.read(b);
	}

	@Override
	public synchronized void reset() throws IOException {
		_delegate.reset();
	}

	@Override
	public long skip(long n) throws IOException {
		return _delegate.skip(n);
	}

	@Override
	public int read() throws IOException {
		return _delegate.read();
	}
}
