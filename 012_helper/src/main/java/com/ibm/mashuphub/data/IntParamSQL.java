/*
 * SQL text with a single int parameter; the string value is parsed in the constructor, so a
 * non-number fails there with NumberFormatException, and bind sets it and returns index + 1.
 */
package com.ibm.mashuphub.data;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * SQL text with one integer parameter (?).
 */
public class IntParamSQL extends PlainSQL {
	private int value;

	public IntParamSQL(String text, String value) {
		super(text);
		this.value = Integer.parseInt(value);
	}

	int bind(PreparedStatement ps, int index) throws SQLException {
		ps.setInt(index, value);
		return index + 1;
	}
}
