package com.ibm.mm.sdk.common.infomining.analysis.extraction;

/**
 * This class is the base class for retrieving the complete set of
 * extracted information.
 * This complete set contains the set of features and relations.
 *
 */

public abstract class DKIKFInformationExtractionResult extends com.ibm.mm.sdk.common.infomining.analysis.DKIKFInformationExtractionResult
{
	
	/**
	 * This class has the same simple name as its superclass in the parent package. The superclass
	 * must therefore be named fully qualified, because importing it would clash with this
	 * declaration.
	 */
	private final static String sccsid = "com/ibm/mm/sdk/common/infomining/analysis/extraction/DKIKFInformationExtractionResult.java" + ", ikf_serviceapi, ikf3, IkfR3Fp1-7 1.2 02/01/21 10:33:49 @(" + "#)";
	private final static String copyright = "Licensed Materials - Property of Examplesoft\n" +
	"Examplesoft Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" +
	"(c) Copyright Examplesoft 1998, 2002.  All Rights Reserved.\n" +
	"US Government Users Restricted Rights -\n" +
	"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
	"Contract with Examplesoft\n";

	/**
	 * Returns an array of Relations representing a complete set of relations.
	 *
	 * A DKIKFRelation is a relation between features.
	 * E.g.: [person]--"works for"--[organization]
	 *
	 * @return the extracted relations
	 */				
	
	public abstract DKIKFRelation[] getRelations();

}
