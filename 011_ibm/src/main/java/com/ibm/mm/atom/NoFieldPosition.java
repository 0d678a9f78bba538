/*
 * A single shared FieldPosition for field 0, used by date formatting whose reported position is
 * never read.
 */
package com.ibm.mm.atom;

import java.text.FieldPosition;

public class NoFieldPosition extends FieldPosition {
	public static final FieldPosition SINGLETON=new NoFieldPosition();

	private NoFieldPosition() {
		super(0);
	}
}
