package com.ibm.mm.beans;

/**
 * Builds the XML text of the XML services' replies. A begin tag opened with attributes stays open
 * until closeTag or closeEmptyTag; attribute values and element values are escaped.
 */
class CMBXMLStringBuffer {

	private StringBuffer _buffer;

	CMBXMLStringBuffer() {
		this("");
	}

	CMBXMLStringBuffer(String text) {
		_buffer = new StringBuffer(text);
	}

	/**
	 * Writes the begin tag; with attributes it stays open for addAttribute.
	 */
	void addBeginTag(String name, boolean hasAttributes) {
		_buffer.append('<').append(name);
		if (!hasAttributes)
			_buffer.append('>');
	}

	void addAttribute(String name, String value) {
		_buffer.append(' ').append(name).append("=\"")
			.append(CMBXMLServices.convertSpecialChars(value == null ? "" : value)).append('"');
	}

	void closeTag() {
		_buffer.append('>');
	}

	void closeEmptyTag() {
		_buffer.append(" />");
	}

	void addValue(String value) {
		_buffer.append(CMBXMLServices.convertSpecialChars(value == null ? "" : value));
	}

	void addEndTag(String name) {
		_buffer.append("</").append(name).append('>');
	}

	void append(String text) {
		_buffer.append(text);
	}

	public String toString() {
		return _buffer.toString();
	}
}
