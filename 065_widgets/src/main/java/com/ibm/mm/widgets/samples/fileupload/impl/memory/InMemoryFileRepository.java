/*
 * Hands out one InMemoryProject per project ID, creating it on the first request and returning the
 * same instance afterwards.
 */
package com.ibm.mm.widgets.samples.fileupload.impl.memory;

import com.ibm.mm.widgets.samples.fileupload.model.IMumProject;
import com.ibm.mm.widgets.samples.fileupload.model.IMumRepository;

import java.util.HashMap;
import java.util.Map;

public class InMemoryFileRepository implements IMumRepository {

	private Map<String, IMumProject> cache = new HashMap<String, IMumProject>();

	public IMumProject getProject(String projectID) {
		if (!cache.containsKey(projectID)) {
			cache.put(projectID, new InMemoryProject());
		}
		return cache.get(projectID);
	}

}
