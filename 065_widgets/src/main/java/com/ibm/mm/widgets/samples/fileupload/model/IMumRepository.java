/*
 * Entry point that maps a project ID to its project.
 */
package com.ibm.mm.widgets.samples.fileupload.model;

public interface IMumRepository {

	public IMumProject getProject(String projectID);

}
