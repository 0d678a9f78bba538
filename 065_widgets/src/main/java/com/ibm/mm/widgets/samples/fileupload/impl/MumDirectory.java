/*
 * Wraps a file system directory as a container resource. children() lists the directory once and
 * hands out each entry through newMumResource, so subdirectories become MumDirectory and
 * everything else becomes MumFile. findResource picks one direct child by name, ignoring case.
 * Both return null when the wrapped path is missing or is not a directory.
 */
package com.ibm.mm.widgets.samples.fileupload.impl;

import com.ibm.mm.widgets.samples.fileupload.model.IMumContainer;
import com.ibm.mm.widgets.samples.fileupload.model.IMumResource;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Iterator;

public class MumDirectory extends MumResource implements IMumContainer {

	public MumDirectory(File file) {
		super(file);
	}

	public Iterator<IMumResource> children() {
		if (!isDirectory()) return null;

		// The listing is taken once here, so the returned iterator does not see entries added or
		// removed later.
		final File[] children = getFile().listFiles();
		return new Iterator<IMumResource>() {
			int i = 0;
			public void remove() {
				throw new UnsupportedOperationException();
			}
			public IMumResource next() {
				return newMumResource(children[i++]);
			}
			public boolean hasNext() {
				if (i < children.length) {
					return true;
				}
				return false;
			}
		};
	}

	// Case-insensitive lookup of a direct child by name.
	public IMumResource findResource(final String name) {
		if (!isDirectory()) return null;
		File[] files = getFile().listFiles(new FilenameFilter() {
			public boolean accept(File dir, String nextFile) {
				return name.equalsIgnoreCase(nextFile);
			}
		});
		if (files != null && files.length > 0)
			return newMumResource(files[0]);
		else
			return null;
	}

	/**
	 * The wrapper type is decided from the disk at the moment of the call.
	 */
	private IMumResource newMumResource(File file) {
		if (file.isDirectory())
			return new MumDirectory(file);
		else
			return new MumFile(file);
	}

	public int getType() {
		return IMumResource.FOLDER;
	}

	private boolean isDirectory() {
		if (exists() && getFile().isDirectory()) {
			return true;
		}
		return false;
	}

}
