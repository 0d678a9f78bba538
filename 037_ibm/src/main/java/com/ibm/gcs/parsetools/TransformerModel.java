/*
 * Contract for a transformer that takes a Transformable and returns the resulting parse tree, or
 * throws TransformingException. Transformable's own Transform method receives such a transformer
 * together with a target tree.
 */
package com.ibm.gcs.parsetools;

public interface TransformerModel {
  /** The copyright notice.
   */
  static String copyright =
    "Licensed Materials - Property of ExampleSoft\n" +
    "ExampleSoft Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
    "(c ) Copyright ExampleSoft 1998,2002.  All Rights Reserved.\n" +
    "US Government Users Restricted Rights -\n" +
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
    "Contract with ExampleSoft";

	/**
	 * @param transformMe Transformable to transform
	 */
	ParseTreeModel Transform(Transformable transformMe) throws TransformingException;
}
