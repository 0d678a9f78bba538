/*
 * Parse tree that can be unparsed: unparseMe takes the unparser to use and the destination to
 * write into, and may throw UnparsingException.
 */
package com.ibm.gcs.parsetools;

public interface Unparsable extends ParseTreeModel {

  /** The copyright notice.
   */
  static String copyright =
    "Licensed Materials - Property of ExampleSoft\n" +
    "ExampleSoft Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
    "(c ) Copyright ExampleSoft 1998,2002.  All Rights Reserved.\n" +
    "US Government Users Restricted Rights -\n" +
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
    "Contract with ExampleSoft";

	void unparseMe(UnparserModel unparser, UnparseInto unparseInto) throws UnparsingException;
}
