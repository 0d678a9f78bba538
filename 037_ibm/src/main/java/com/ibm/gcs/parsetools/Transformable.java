package com.ibm.gcs.parsetools;

/**
 * A parse tree that a TransformerModel can rewrite; results go into a separate ParseTreeModel,
 * since the method returns nothing.
 */
public interface Transformable extends ParseTreeModel {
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
	 * This method is called to transform us using the given Transformer.  
	 * @param to Transformer to use
	 * @param into This is where to put results
	 */
	void Transform(TransformerModel to, ParseTreeModel into) throws TransformingException;
}
