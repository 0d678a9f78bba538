package com.ibm.mm.sdk.common.infomining.analysis.extraction;

import java.io.Serializable;

/**
 * Abstract base class for all extracted relations.
 */

public abstract class DKIKFRelation implements Serializable
{
	/**
	 * All fields declared here are static and are not part of the serialized form. Serialized
	 * state comes only from subclasses, which must keep their own fields serializable.
	 */
	private final static String sccsid = "com/ibm/mm/sdk/common/infomining/analysis/extraction/DKIKFRelation.java" + ", ikf_serviceapi, ikf3, IkfR3Fp1-7 1.4 02/01/21 10:33:23 @(" + "#)";
	private final static String copyright = "Licensed Materials - Property of Examplesoft\n" +
	"Examplesoft Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" +
	"(c) Copyright Examplesoft 1998, 2002.  All Rights Reserved.\n" +
	"US Government Users Restricted Rights -\n" +
	"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
	"Contract with Examplesoft\n";

	/**
	 * Returns the relation's name.
	 *
	 * @return the relation's name
	 */
	public abstract String getName();
	/**
	 * Returns an array of arguments specifying the relation.
	 *
	 * @return arguments
	 */
	public abstract String[] getArguments();

}
