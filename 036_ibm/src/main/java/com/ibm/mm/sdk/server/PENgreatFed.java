/*
 * Holds three public short fields and no logic of its own; callers set them through a constructor
 * or by assigning them directly.
 */
package com.ibm.mm.sdk.server;

	public class PENgreatFed {
		public short l;
		public short c;
		public short r;
   private static final String copyright =
   "\n\nLicensed Materials - Property of Example Corp.\n" +
   "Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
   "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n" +
   "US Government Users Restricted Rights - Use, duplication or\n" +
   "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";


		/**
		 * Sets all three fields to -1 rather than Java's default of 0.
		 */
		public PENgreatFed() {
			this.l = -1;
			this.c = -1;
			this.r = -1;
		}
		
		public PENgreatFed(short l, short c, short r) {
			this.l = l;
			this.c = c;
			this.r = r;
		}
	}
