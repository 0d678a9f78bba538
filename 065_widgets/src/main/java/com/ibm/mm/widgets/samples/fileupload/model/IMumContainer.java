/*
 * A resource that holds others, reachable by name or by iteration.
 */
package com.ibm.mm.widgets.samples.fileupload.model;

import java.util.Iterator;

public interface IMumContainer extends IMumResource {

	public IMumResource findResource(String name);

	public Iterator<IMumResource> children();

}
