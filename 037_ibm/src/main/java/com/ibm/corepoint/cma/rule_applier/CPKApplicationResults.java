package com.ibm.corepoint.cma.rule_applier;

import com.ibm.corepoint.cma.resources.CPKLog;
import com.ibm.corepoint.cma.resources.CPKResources;
import com.ibm.corepoint.cma.resources.CPKRuntimeException;

import java.util.Arrays;
import java.util.Collection;
import java.util.Hashtable;

/**
 * This class controls a list of categories which belong 
 * to a specific text section.
 */
public class CPKApplicationResults {

	/**
	 * Sorted copy of the values in ht. It is rebuilt only while hasChanged is set.
	 */
	private CPKApplicationResult[] results = new CPKApplicationResult[0];
	private Hashtable ht = new Hashtable();
	private boolean hasChanged = false;

	/**
	 * Adds a rule to the list of categories with the category
	 * which is defined by the rule.
	 * 
	 * @param rule The rule to add.
	 */
	public void addRule(CPKRule rule) {

		Object obj = null;

		// One result per category: a second rule for the same category joins the existing result
		// instead of creating a new one.
		if (ht.containsKey(rule.getCategory())) {

			CPKApplicationResult existing;
			try {
				obj = ht.get(rule.getCategory());
				existing = (CPKApplicationResult) obj;
			} catch (ClassCastException cce) {
				CPKLog.writeToLog(CPKResources.getResExceptionMsg(
						"CLASSCAST_0501"), cce);
				throw new CPKRuntimeException();
				
			}
          existing.addRule(rule);
			
		} else {

			try {

          CPKApplicationResult ar = new CPKApplicationResult();
				ar.setCategory(rule.getCategory());
				ar.addRule(rule);
				ht.put(rule.getCategory(), ar);

			} catch (NullPointerException npe) {
				CPKLog.writeToLog(CPKResources.getResExceptionMsg(
						"NULLPOINTER_0502"), npe);
				throw new CPKRuntimeException();
				
			}
		}

		// Marks the cached array stale, so the next getResults rebuilds and re-sorts it.
		hasChanged = true;

	} // addRule()

	/**
	 * Returns the results of the categories for a section.
	 *
	 * @return The resulted category list.
	 */
	public CPKApplicationResult[] getResults() {

		if (hasChanged) {

			Collection c = ht.values();

			try {

				// Passing the old array lets toArray reuse it when it is large enough. Categories
				// are only ever added, so the count never shrinks and no null tail appears.
				results = (CPKApplicationResult[]) c.toArray(results);

			} catch (ArrayStoreException ase) {

				CPKLog.writeToLog(CPKResources.getResExceptionMsg(
						"ARRAYSTORE_0503"), ase);
				throw new CPKRuntimeException();
				
			} catch (ClassCastException cce) {

				CPKLog.writeToLog(CPKResources.getResExceptionMsg(
						"CLASSCAST_0504"), cce);
				throw new CPKRuntimeException();
				
			} // try

			// Ascending order: lowest confidence first, highest last, with ties ordered by
			// category name.
			Arrays.sort(results);

			hasChanged = false;

		} // if

		// The same array object is returned until the next addRule, so all callers share it.
		return results;

	} // getResults()


	static final private String sccsid =
		"com/ibm/corepoint/cma/rule_applier/CPKApplicationResults.java, " +
		"ikf_analysis_cma, ikf3, IkfR3Fp1-7 1.3 02/01/29 16:16:19 @(#)";
	static final private String copyright =
  	"Licensed Materials - Property of Exemplar\n" +
  	"Exemplar Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" +
  	"(c) Copyright Exemplar Ltd. 1998, 2002.  All Rights Reserved.\n" +
  	"US Government Users Restricted Rights -\n" +
  	"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
  	"Contract with Exemplar Ltd.\n";

} // CPKApplicationResults
