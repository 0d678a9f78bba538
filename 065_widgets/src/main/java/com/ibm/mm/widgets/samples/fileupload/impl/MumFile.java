/*
 * Wraps a single file on disk. getContents opens the file for reading after checking that it
 * exists. setContents copies a stream into the file, but first clears the parent directory if the
 * file is new, so writing a new file removes every other file under that folder. Stream and lookup
 * failures are rethrown as MumResourceException.
 */
package com.ibm.mm.widgets.samples.fileupload.impl;

import com.ibm.mm.widgets.samples.fileupload.model.IMumFile;
import com.ibm.mm.widgets.samples.fileupload.model.IMumResource;
import com.ibm.mm.widgets.samples.fileupload.model.MumResourceException;
import com.ibm.mm.framework.util.io.StreamUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Represents a file resource entry as part of repository storage.
 */
public class MumFile extends MumResource implements IMumFile {

	public MumFile(File file) {
		super(file);
	}

	public InputStream getContents() throws MumResourceException {
		if (!exists()) {
			throw new MumResourceException("File does not exist");
		}
		try {
			return new FileInputStream(getFile());
		} catch (FileNotFoundException e) {
			throw new MumResourceException(e);
		}
	}

	public void setContents(InputStream inputStream) throws MumResourceException {

		// If the file doesn't exist, remove all files from the parent directory first.
		if (!exists()) {
			emptyDir(getFile().getParentFile());
		}

		// Declared outside the try so the finally block can reach it; it is still null there when
		// opening the file failed.
		FileOutputStream outputStream = null;
		try {
			outputStream = new FileOutputStream(getFile());
			StreamUtil.copyStream(inputStream, outputStream);
		} catch (FileNotFoundException e) {
			throw new MumResourceException(e);
		} catch (IOException e){
			throw new MumResourceException(e);
		} finally {
			StreamUtil.close(outputStream);
		}
	}

	/**
	 * Recurses through subdirectories and deletes only regular files; the directories themselves
	 * are left in place.
	 */
	private void emptyDir(File f) {
		if (!f.isFile()) {
			File[] subFiles = f.listFiles();
			for (int i = 0; i < subFiles.length; i++) {
				emptyDir(subFiles[i]);
			}
		} else {
			f.delete();
		}
	}

	public int getType() {
		return IMumResource.FILE;
	}

}
