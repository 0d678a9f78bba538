package com.ibm.mm.widgets.samples.fileupload.model;

/**
 * Resource representing a generic entry.
 */
public interface IMumResource {

	/**
	 * Each type is a distinct single bit, so values can be combined and tested as a mask. The
	 * in-memory project returns 0, which matches none of them.
	 */
	public static final int FILE = 1;
	public static final int FOLDER = 2;
	public static final int PROJECT = 4;
	public static final int ROOT = 8;

	/**
	 * Returns the type of this resource.
	 * @return type
	 */
	public abstract int getType();

	/**
	 * Returns the name of this resource.
	 * @return name
	 */
	public abstract String getName();

	/**
	 * Returns the description for this resource.
	 * @return description
	 */
	public abstract String getDescription();

	/** Returns the parent resource. */
	public abstract IMumResource getParent();

	/** Returns true if the resource exists, and false otherwise. */
	public abstract boolean exists();

}
