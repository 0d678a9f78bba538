/*
 * Holds three short values, l, c and r, as a mutable triple with public fields.
 */
package com.ibm.mm.sdk.internal;

class PENgreat {
	public short l;

	public short c;

	public short r;

	/**
	 * The no-argument form sets all three fields to -1 rather than the default 0.
	 */
	PENgreat() {
		l = -1;
		c = -1;
		r = -1;

	}

	/**
	 * Copies the three arguments exactly as given, with no range check.
	 */
	PENgreat(short ll, short cc,
			short rr) {
		l = ll;
		c = cc;
		r = rr;
	}

	private static final String copyright = "\n\nLicensed Materials - Property of Example Vendor\n"
			+ "Example Vendor DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
			+ "(C) Copyright Example Vendor 1998, 2004. All Rights Reserved.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
}
