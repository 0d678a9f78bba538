/*
 * Wraps one public int field named l that any holder of the object can read or overwrite.
 */
package com.ibm.mm.sdk.server;

	public class PENlongclassFed {
		public int l;
   private static final String copyright =
   "\n\nLicensed Materials - Property of Example Corp.\n" +
   "Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
   "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n" +
   "US Government Users Restricted Rights - Use, duplication or\n" +
   "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

		/**
		 * Starts the value at -1 instead of Java's default of 0.
		 */
		public PENlongclassFed() {
			this.l = -1;
		}
		
		public PENlongclassFed(int l) {
			this.l = l;
		}
	}
