/*
 * Destination variant that adds an unparseIntoMe overload taking a WriterUnparserModel, alongside
 * the inherited one that takes any UnparserModel.
 */
package com.ibm.gcs.parsetools;

public interface WriterUnparseInto extends UnparseInto {
  /** The copyright notice.
   */
  static String copyright =
    "Licensed Materials - Property of ExampleSoft\n" +
    "ExampleSoft Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
    "(c ) Copyright ExampleSoft 1998,2002.  All Rights Reserved.\n" +
    "US Government Users Restricted Rights -\n" +
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
    "Contract with ExampleSoft";

	void unparseIntoMe(Unparsable unparsMe, WriterUnparserModel by) throws UnparsingException;
}
