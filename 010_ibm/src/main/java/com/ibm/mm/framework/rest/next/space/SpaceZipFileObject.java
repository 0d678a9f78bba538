package com.ibm.mm.framework.rest.next.space;

import java.io.InputStream;

/**
 * The file of a space import, as read from a multipart request: its name and either its bytes (a ".data"
 * file) or a stream over the zip.
 */
public class SpaceZipFileObject {

	private String fileName;

	private byte[] data;

	private InputStream inputStream;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	public InputStream getInputStream() {
		return inputStream;
	}

	public void setInputStream(InputStream inputStream) {
		this.inputStream = inputStream;
	}
}
