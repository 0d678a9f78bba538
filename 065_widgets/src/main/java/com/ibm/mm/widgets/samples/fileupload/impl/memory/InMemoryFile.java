/*
 * Keeps file contents as a byte array in memory. setContents reads the whole stream into a new
 * array. getContents returns a fresh stream over that array, so each reader starts at the first
 * byte.
 */
package com.ibm.mm.widgets.samples.fileupload.impl.memory;

import com.ibm.mm.util.IOUtils;
import com.ibm.mm.widgets.samples.fileupload.model.IMumFile;
import com.ibm.mm.widgets.samples.fileupload.model.IMumResource;
import com.ibm.mm.widgets.samples.fileupload.model.MumResourceException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public class InMemoryFile implements IMumFile {

	/**
	 * Starts empty, so reading before any write yields a stream with zero bytes.
	 */
	private byte[] data = {};

	public InputStream getContents() throws MumResourceException {
		return new ByteArrayInputStream(this.data);
	}

	public void setContents(InputStream stream) throws MumResourceException {
		try {
			this.data = IOUtils.toByteArray(stream);
		} catch (IOException e) {
			throw new MumResourceException(e);
		}
	}

	// Not supported by this implementation:

	public boolean exists() {
		throw new UnsupportedOperationException();
	}

	public String getDescription() {
		throw new UnsupportedOperationException();
	}

	public String getName() {
		return "inMemoryFile";
	}

	public IMumResource getParent() {
		throw new UnsupportedOperationException();
	}

	public int getType() {
		return IMumFile.FILE;
	}

}
