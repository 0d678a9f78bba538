package com.ibm.mm.widgets.samples.fileupload.impl;

import com.ibm.mm.widgets.samples.Activator;
import com.ibm.mm.widgets.samples.fileupload.model.IMumProject;
import com.ibm.mm.widgets.samples.fileupload.model.IMumRepository;

import java.io.File;
import java.io.IOException;

import org.eclipse.core.runtime.Platform;

/**
 * Default repository creating a file storage area in the
 * plug-in state location.
 *
 */
public class FileRepository implements IMumRepository {

	/**
	 * Return project of given ID
	 */
	public IMumProject getProject(String projectID) {
		// The ID is resolved inside the root directory, so an ID like "../x" is rejected with
		// IllegalArgumentException. The project directory is created on disk if it is missing.
		return new MumProject(resolveChild(getRootDirectory(), projectID));
	}

	/**
	 * Accepts the child only if its canonical path lies under the base. The trailing separator
	 * keeps "/r/repo2" from passing as a child of "/r/repo", and it also rejects the base itself.
	 */
	private static File resolveChild(File base, String name) {
		File file = new File(base, name);
		try {
			String basePath = base.getCanonicalPath();
			String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
			if (file.getCanonicalPath().startsWith(prefix)) {
				return file;
			}
		} catch (IOException e) {
			throw new IllegalArgumentException("Invalid project ID: " + name, e);
		}
		throw new IllegalArgumentException("Invalid project ID: " + name);
	}

	/** Root directory for file repository. */
	private static File rootDirectory = null;

	/**
	 * Returns the file repository root directory. The location is determined
	 * using the state location directory.
	 *
	 * @return the file repository root directory
	 */
	private File getRootDirectory() {
		// The root is resolved once and then shared by all instances through the static field.
		if (rootDirectory == null) {
			// try to save in plug-in state location directory
			rootDirectory = new File(Platform.getStateLocation(Activator.getBundle()).toString() , "repository");
			if (!rootDirectory.exists()) {
				rootDirectory.mkdirs();
			}
		}
		return rootDirectory;
	}

}
