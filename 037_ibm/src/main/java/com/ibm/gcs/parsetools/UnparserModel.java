/*
 * Unparser contract: Unparse turns an Unparsable document into output placed in the given
 * UnparseInto destination, and throws UnparsingException on failure.
 */
package com.ibm.gcs.parsetools;

public interface UnparserModel {
  /** The copyright notice.
   */
  static String copyright =
    "Licensed Materials - Property of ExampleSoft\n" +
    "ExampleSoft Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
    "(c ) Copyright ExampleSoft 1998,2002.  All Rights Reserved.\n" +
    "US Government Users Restricted Rights -\n" +
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
    "Contract with ExampleSoft";

	void Unparse(Unparsable document, UnparseInto dest) throws UnparsingException;
}
