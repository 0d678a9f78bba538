package com.ibm.mm.framework.rest.next.json;

/**
 * The value of a widget attribute in the resources feed, and whether the user may change it.
 */
public class ResourcesWidgetNVPair {

	private Object values = null;

	private boolean readOnly = false;

	public Object getValues() {
		return values;
	}

	public void setValues(Object values) {
		this.values = values;
	}

	public boolean isReadOnly() {
		return readOnly;
	}

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}
}
