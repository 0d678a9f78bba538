/*
 * Defines a DKException subtype for usage errors; each constructor passes its arguments unchanged
 * to the matching DKException constructor, and the class adds only fixed results for name() and
 * exceptionId().
 */
package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.logtool.DKLogMessageInserts;

import java.io.Serializable;

/**
An instance of the DKUsageError class reports a usage error.
*/

public class DKUsageError extends DKException implements Serializable {

    private static final String copyright =
        "\n\nLicensed Materials - Property of Samplesoft\n" +
        "Samplesoft DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
        "(C) Copyright Samplesoft 1998, 2004. All Rights Reserved.\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Samplesoft.\n\n";

		/**
		 * Relies on DKException's no-argument constructor, so no message, class id or error id is
		 * set here.
		 */
		public DKUsageError() {}
		public DKUsageError(String str) {super(str);}
		public DKUsageError(String str, int classId) {super(str, classId);}
		public DKUsageError(String str, int classId, int errorId) {super(str, classId, errorId);}
		public DKUsageError(String str, int classId, String method, int errorId) {super(str, classId, method, errorId);}
        public String name() { return "DKUsageError"; }
        /**
         * Returns 4 for every instance, whichever constructor built it.
         */
        public short exceptionId() { return 4; }
        /**
         * These four overloads match the ones above but also hand a DKLogMessageInserts object
         * through to DKException.
         */
        public DKUsageError(java.lang.String str, DKLogMessageInserts inserts)
         {super(str, inserts);}
        public DKUsageError(java.lang.String str, int classId, DKLogMessageInserts inserts)
         {super(str, classId, inserts);}
        public DKUsageError(java.lang.String str, int classId, int errorId, DKLogMessageInserts inserts)
         {super(str, classId, errorId, inserts);}
        public DKUsageError(java.lang.String str, int classId, java.lang.String method, int errorId, DKLogMessageInserts inserts)
         {super(str, classId, method, errorId, inserts);}
	}
