/*
 * Holds two public int fields, set either through the two-argument constructor or to a fixed
 * starting value.
 */
package com.ibm.mm.sdk.server;

	public class PENimmenseFed {
		public int l;
		public int r;
   private static final String copyright =
   "\n\nLicensed Materials - Property of Example Corp.\n" +
   "Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
   "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n" +
   "US Government Users Restricted Rights - Use, duplication or\n" +
   "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";


		/**
		 * Both fields start at -1 here instead of Java's default of 0.
		 */
		public PENimmenseFed() {
			this.l = -1;
			this.r = -1;
		}

		public PENimmenseFed(int l, int r) {
			this.l = l;
			this.r = r;
		}
	}
