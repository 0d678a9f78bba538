/*
 * Base class for disk-backed resources: it holds the wrapped File and answers name, existence and
 * parent from it.
 */
package com.ibm.mm.widgets.samples.fileupload.impl;

import com.ibm.mm.widgets.samples.fileupload.model.IMumResource;

import java.io.File;

/**
 * Represents a resource entry in repository storage.
 */
public abstract class MumResource implements IMumResource {

	private File file;

	public MumResource(File file) {
		this.file = file;
	}

	protected File getFile() {
		return file;
	}

	public String getDescription() {
		return null;
	}

	public String getName() {
		if (!exists()) return "";
		return file.getName();
	}

	public IMumResource getParent() {
		if (!exists()) return null;
		File f = file.getParentFile();
		// The parent is wrapped as MumProject, whose constructor creates the directory if it is
		// absent.
		return new MumProject(f);
	}

	public boolean exists() {
		return file.exists();
	}

}
