package com.ibm.mm.sdk.server;

	/**
	 * Holder with public fields; the constructor fixes RL at two ints and BSTR at nine chars, all
	 * zero-filled by Java.
	 */
	public class PENbyteblockFed {
		public int [] RL; // array of int
		public char [] BSTR; // array of char
   private static final String copyright =
   "\n\nLicensed Materials - Property of Example Corp.\n" +
   "Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
   "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n" +
   "US Government Users Restricted Rights - Use, duplication or\n" +
   "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

		public PENbyteblockFed() {
			RL =  new int[2]; // array of int
			BSTR = new char[9]; // array of char
		}
	}
