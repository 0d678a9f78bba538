/*
 * Destination side of unparsing: unparseIntoMe receives the tree to unparse and the unparser doing
 * the work, and may throw UnparsingException.
 */
package com.ibm.gcs.parsetools;

public interface UnparseInto {
  /** The copyright notice.
   */
  static String copyright =
    "Licensed Materials - Property of ExampleSoft\n" +
    "ExampleSoft Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
    "(c ) Copyright ExampleSoft 1998,2002.  All Rights Reserved.\n" +
    "US Government Users Restricted Rights -\n" +
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
    "Contract with ExampleSoft";

	void unparseIntoMe(Unparsable unparsMe, UnparserModel by) throws UnparsingException;
}
