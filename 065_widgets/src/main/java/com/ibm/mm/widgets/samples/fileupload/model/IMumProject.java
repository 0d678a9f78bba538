/*
 * A container that also hands out a file wrapper by name.
 */
package com.ibm.mm.widgets.samples.fileupload.model;

public interface IMumProject extends IMumContainer {

	public IMumFile getFile(String name);

}
