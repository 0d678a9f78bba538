package com.ibm.mm.framework.rest.next.resource;

/**
 * The zip file of a resource import, as read from a multipart request: its name and its bytes.
 */
public class ResourceZipFileObject {

	private String fileName;

	private byte[] data;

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
}
