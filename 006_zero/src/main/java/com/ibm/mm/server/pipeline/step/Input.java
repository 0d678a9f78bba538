package com.ibm.mm.server.pipeline.step;

import java.io.Serializable;

/**
 * An input of a step: an optional name and, as value, the name of the variable (the step) that
 * gives it.
 */
public class Input implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	private String value;

	public Input(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
