package com.ibm.mm.viewer.msannotation;

import java.util.ArrayList;

/**
 * Splits a string at a delimiter string; each delimiter is returned as a token of its own.
 */
public class StringToken {

	ArrayList tokens = new ArrayList();
	int next = 0;

	public StringToken(String str, String delim) {
		int start = 0, pos;
		while ((pos = str.indexOf(delim, start)) >= 0) {
			if (pos > start)
				tokens.add(str.substring(start, pos));
			tokens.add(delim);
			start = pos + delim.length();
		}
		if (start < str.length())
			tokens.add(str.substring(start));
	}

	public int countTokens() {
		return tokens.size() - next;
	}

	public boolean hasMoreTokens() {
		return next < tokens.size();
	}

	public String nextToken() {
		return (String) tokens.get(next++);
	}
}
