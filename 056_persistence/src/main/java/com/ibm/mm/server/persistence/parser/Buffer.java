/*
 * Captures SAX character data only between activate and deactivate, so a handler can keep the text
 * of chosen elements and drop everything else.
 */
package com.ibm.mm.server.persistence.parser;

import java.io.StringWriter;

public final class Buffer {
	
	private static final String COPYRIGHT = 
		"Licensed Materials - Property of Acme Software, " +
		", " +
		"(C) 5724-U69 " +
		"Copyright Acme Software 2008, 2010 - All Rights reserved. " +
		"US Government Users Restricted Rights - " +
		"Use, duplication or disclosure restricted by " +
		"GSA ADP Schedule Contract with Acme Software.";
	
	private final StringWriter buffer = new StringWriter();
	
	private StringWriter out = null;
	
	public Buffer() {
		
	}
	
	/**
	 * Clears the previous capture so each one starts empty, and toString still returns the last
	 * capture after deactivate.
	 */
	public final void activate() {
		out = buffer;
		buffer.getBuffer().setLength(0);
	}

	public final void deactivate() {
		out = null;
	}

	/**
	 * Text that arrives while inactive is dropped.
	 */
	public final void put(char[] ch, int off, int len) {
		if (out != null) {
			out.write(ch, off, len);
		}
	}

	@Override
	public final String toString() {
		return buffer.toString();
	}

}
