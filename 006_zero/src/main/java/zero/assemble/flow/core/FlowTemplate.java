/*
 * Pairs a Flow model with an optional source file, which is handed to the FileCacheEntry base, and
 * gives each template object its own random UUID string as its ID.
 */
package zero.assemble.flow.core;

import java.io.File;
import java.util.UUID;

import zero.assemble.flow.util.FileCacheEntry;

public class FlowTemplate extends FileCacheEntry {

	static final public String COPYRIGHT =
		"Licensed Materials - Property of Example Corp. - All Rights reserved.";
		
	private static final long serialVersionUID = 3832822824370226381L;
	
	private String id = null;
	
	private Flow flow = null;
	
	public FlowTemplate(Flow flow, File file) {
		super(file);
		this.id = UUID.randomUUID().toString();
		this.flow = flow;
	}
	
	public FlowTemplate(Flow flow) {
		this(flow, null);
	}

	public Flow getFlow() {
		return flow;
	}
	
	public String getID() {
		return id;
	}

}
