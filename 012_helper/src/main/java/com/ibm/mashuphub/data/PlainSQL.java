package com.ibm.mashuphub.data;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * SQL text without parameters.
 */
public class PlainSQL {
	private String text;

	public PlainSQL(String text) {
		this.text = text;
	}

	public String text() {
		return text;
	}

	/**
	 * Sets this text's parameters on ps from index on and returns the next free index.
	 */
	int bind(PreparedStatement ps, int index) throws SQLException {
		return index;
	}
}
