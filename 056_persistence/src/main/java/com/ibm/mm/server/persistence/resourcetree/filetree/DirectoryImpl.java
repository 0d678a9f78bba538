package com.ibm.mm.server.persistence.resourcetree.filetree;

import com.ibm.mm.server.persistence.resourcetree.Child;
import com.ibm.mm.server.persistence.resourcetree.Parent;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of a Parent by a File.
 */
public class DirectoryImpl implements Parent {

	/**
	 * The wrapped directory, fixed at construction; every lookup is resolved against it on each
	 * call, so results follow the current disk state rather than a snapshot.
	 */
	private final File dir;
	
	/**
	 * Simple constructor.  
	 * @param dir The File that is the directory.
	 */
	public DirectoryImpl(File dir) {
		this.dir = dir;
	}

	/**
	 * Gets the children (non-subdirectories) of this directory.
	 * @return The list of {@link Child}s that are directly contained in this directory.
	 */
	public List<Child> getChildren() {
		// The filter keeps regular files only, so subdirectories never show up as children.
		File[] children = dir.listFiles(nonDirectoryFilter);
		if(children == null) children = new File[0];
		List<Child> result = new ArrayList<Child>(children.length);
		// The loop variable shadows the field; inside the loop it is the child file.
		for(File dir : children) {
			result.add(new FileImpl(dir));
		}
		return result;
	}

	/**
	 * Gets the subdirectories.
	 * @return The list of Parents that are directly referenced by this Parent
	 * (that is, the intermediate nodes in a tree model.)
	 */
	public List<Parent> getSubParents() {
		File[] subdirs = dir.listFiles(directoryFilter);
		if(subdirs == null) subdirs = new File[0];
		List<Parent> subparents = new ArrayList<Parent>(subdirs.length);
		for(File dir : subdirs) {
			subparents.add(new DirectoryImpl(dir));
		}
		return subparents;
	}

	/**
	 * Gets the parent with the given name.
	 * @param name The name of the child to locate.
	 * @return The directory with the given name, null if not found.
	 */
	public Parent getNamedSubParent(String name) {
		File f = new File(dir, name);
		// Returns null both when the name is missing and when it names a plain file.
		return f.isDirectory() ? new DirectoryImpl(f) : null;
	}

	/**
	 * Gets the named child.
	 * @param name The name of the child to locate.
	 * @return The Child (file) with the given name, null if it is a directory.
	 */
	public Child getNamedChild(String name) {
		File f = new File (dir, name);
		// Only a directory yields null: a name that does not exist still gets a FileImpl, so
		// callers check existence separately.
		return !f.isDirectory() ? new FileImpl(f) : null;
	}

	/**
	 * Gets the parent of this (if this is part of a tree).
	 * @return The parent of this Parent (that is, the intermediate node above
	 * this if this is part of a tree).
	 */
	public Parent getParent() {
		return new DirectoryImpl(dir.getParentFile());
	}

	/**
	 * Gets the name.
	 * @return The name (the last segment in the path name) of this Parent.
	 */
	public String getName() {
		return dir.getName();
	}

	/**
	 * Has this as yet been written to disk?
	 * @return true if the directory exists.
	 */
	public boolean exists() {
		return dir.exists();
	}
	
	/**
	 * Gets the String form of this Parent.
	 * @return The absolute path to this directory. 
	 */
	@Override
	public String toString() {
		return dir.getAbsolutePath();
	}
	
	private static class DirectoryFilter implements FileFilter {
		public boolean accept(File file) {
			return file.isDirectory();
		}		
	}
	
	private static class NonDirectoryFilter implements FileFilter {
		public boolean accept(File file) {
			return !file.isDirectory();
		}
	}

	/**
	 * The filters hold no state, so one shared instance each serves every directory.
	 */
	private static final DirectoryFilter directoryFilter = new DirectoryFilter();	
	private static final NonDirectoryFilter nonDirectoryFilter = new NonDirectoryFilter();
}
