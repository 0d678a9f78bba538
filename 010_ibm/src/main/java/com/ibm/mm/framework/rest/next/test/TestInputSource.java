package com.ibm.mm.framework.rest.next.test;

import org.xml.sax.InputSource;

/**
 * The input of the test site map: the id of the fragment it lists.
 */
public class TestInputSource extends InputSource {

	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
