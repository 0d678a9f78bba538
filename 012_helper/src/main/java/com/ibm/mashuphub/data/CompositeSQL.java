/*
 * Joins SQL parts into one statement: text() concatenates the parts' texts in the order they were
 * added, and bind() lets each part set its parameters in that same order.
 */
package com.ibm.mashuphub.data;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * SQL built from parts in order; the parameters of the parts are bound in the same order.
 */
public class CompositeSQL extends PlainSQL {
	private List<PlainSQL> parts = new ArrayList<PlainSQL>();

	public CompositeSQL() {
		super("");
	}

	public void add(String text) {
		parts.add(new PlainSQL(text));
	}

	public void add(String text, String[] more) {
		StringBuilder sb = new StringBuilder(text);
		for (String s : more) {
			sb.append(s);
		}
		add(sb.toString());
	}

	public void add(PlainSQL part) {
		parts.add(part);
	}

	public String text() {
		StringBuilder sb = new StringBuilder();
		for (PlainSQL part : parts) {
			sb.append(part.text());
		}
		return sb.toString();
	}

	/**
	 * Each part starts at the index the previous part returned; e.g. a plain part, then two
	 * IntParamSQL parts bound from 1, set 1 and 2 and return 3.
	 */
	int bind(PreparedStatement ps, int index) throws SQLException {
		for (PlainSQL part : parts) {
			index = part.bind(ps, index);
		}
		return index;
	}
}
