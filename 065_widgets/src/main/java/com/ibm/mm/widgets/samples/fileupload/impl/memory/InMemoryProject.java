/*
 * Holds in-memory files in a map keyed by name. getFile creates an empty InMemoryFile the first
 * time a name is requested and returns that same object afterwards. children() iterates over every
 * file created so far.
 */
package com.ibm.mm.widgets.samples.fileupload.impl.memory;

import com.ibm.mm.widgets.samples.fileupload.model.IMumFile;
import com.ibm.mm.widgets.samples.fileupload.model.IMumProject;
import com.ibm.mm.widgets.samples.fileupload.model.IMumResource;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class InMemoryProject implements IMumProject {

	private Map<String, IMumResource> cache = new HashMap<String, IMumResource>();

	public IMumFile getFile(String name) {
		if (!cache.containsKey(name)) {
			cache.put(name, new InMemoryFile());
		}
		return (IMumFile) cache.get(name);
	}

	public Iterator<IMumResource> children() {
		return cache.values().iterator();
	}

	/**
	 * This lookup does not consult the map; it returns null even for names that getFile has
	 * stored.
	 */
	public IMumResource findResource(String name) {
		return null;
	}

	// Not implemented:

	public boolean exists() {
		return false;
	}

	public String getDescription() {
		return null;
	}

	public String getName() {
		return null;
	}

	public IMumResource getParent() {
		return null;
	}

	public int getType() {
		return 0;
	}

}
