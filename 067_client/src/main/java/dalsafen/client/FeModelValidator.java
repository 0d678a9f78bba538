/*
 * Declares a single validate method that reports whether a model's current data is acceptable.
 */
package dalsafen.client;

public interface FeModelValidator {

	static final String copyright = 
		"Examplesoft Enterprise Information Portal for Multiplatforms V6.1 (program number 5648-D03)\n(c) Copyright Examplesoft Corp. 1998, 1999.\nLicensed Materials - Property of Examplesoft\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Examplesoft Corporation";

	boolean validate();

} /* FeModelValidator */
