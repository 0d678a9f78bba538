package com.ibm.ikf.analysis.information_extraction;

import java.io.Serializable;
import java.util.Vector;

/**
 * An IkfInformationExtractionResult instance contains all the information extracted
 * by calling the extractInformation method in the IkfInformationExtractor instance.
 * See {@link IkfInformationExtractor#extractInformation} extractInformation method.
 */
public class IkfInformationExtractionResult
implements Serializable {

	/*
	 * This class should be immutable and threadsafe.
	 */

	private IkfIExtrFeature[] features;
	private IkfIExtrRelation[] relations;

	private static final String sccsid = "com/ibm/ikf/analysis/information_extraction/IkfInformationExtractionResult.java, ikf_analysis, ikf3, IkfR3Fp1-7 1.5 02/01/23 09:51:14 @(#)";
	private static final String copyright =
	    "" +
		"Licensed Materials - Property of Northwind\n" +
		"Northwind Enterprise Information Portal " +
		" for Multiplatforms V8.1" +
		"(program number 5724-B43)\n" +
		"(c) Copyright Northwind Ltd. 1998, 2002." +
		"  All Rights Reserved.\n" +
        "US Government Users Restricted Rights -\n" +
        "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
        "Contract with Northwind Ltd\n" +
        "";


	/**
	 * Creates an information extraction result.
	 *
	 *
	 * @param featureList
	 *		The Vector containing features.
	 * @param relationList
	 *		The Vector containing relations.
	 *
	 */
	public IkfInformationExtractionResult(Vector featureList, Vector relationList)
	{
		// Both Vectors are copied into typed arrays. An empty Vector gives an empty array, not
		// null. An element of another class makes toArray throw ArrayStoreException.
		this.features = (IkfIExtrFeature[])featureList.toArray(
			new IkfIExtrFeature[featureList.size()]);
		this.relations = (IkfIExtrRelation[])relationList.toArray(
			new IkfIExtrRelation[relationList.size()]);
	}


	/**
	 * Returns an array of all the language features extracted from a document.
	 *
	 *
	 * @return
	 *		An array of the features extracted from a document.
	 */
	public IkfIExtrFeature[] getFeatures()
	{
		return features;
	}


	/**
	 * Returns an array of all the relations expressed between the extracted information extraction entities.
	 *
	 *
	 * @return
	 *		An array of the extracted relations between entities.
	 */
	public IkfIExtrRelation[] getRelations() {

		return relations;
	}
}
