package com.ibm.mm.widgets.samples.fileupload.model;

import java.io.InputStream;

/**
 * Resource representing a file object as part of a
 * package resource.
 *
 */
public interface IMumFile extends IMumResource {

	/**
	 * The caller closes the returned stream.
	 */
	InputStream getContents() throws MumResourceException;

	void setContents(InputStream is) throws MumResourceException;

}
