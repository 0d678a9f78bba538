package com.ibm.mm.widgets.samples.fileupload.impl;

import com.ibm.mm.widgets.samples.fileupload.model.IMumFile;
import com.ibm.mm.widgets.samples.fileupload.model.IMumProject;
import com.ibm.mm.widgets.samples.fileupload.model.IMumResource;

import java.io.File;
import java.io.IOException;

/**
 * Represents project (package) resource entry as part of
 * repository storage.
 */
public class MumProject extends MumDirectory implements IMumProject {

	public MumProject(File file) {
		super(file);
		// Constructing a project creates its directory on disk as a side effect.
		if(!file.exists()) {
			file.mkdirs(); // If the directory does not exist yet, create it.
		}
	}

	/** Returns a file wrapper for the given name. */
	public IMumFile getFile(String name) {
		// Names that lead outside the project, such as "../other/f", are rejected with
		// IllegalArgumentException. The canonical path must start with the base path plus a
		// separator.
		return new MumFile(resolveChild(getFile(), name));
	}

	private static File resolveChild(File base, String name) {
		File file = new File(base, name);
		try {
			String basePath = base.getCanonicalPath();
			String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
			if (file.getCanonicalPath().startsWith(prefix)) {
				return file;
			}
		} catch (IOException e) {
			throw new IllegalArgumentException("Invalid file name: " + name, e);
		}
		throw new IllegalArgumentException("Invalid file name: " + name);
	}

	public int getType() {
		return IMumResource.PROJECT;
	}

}
