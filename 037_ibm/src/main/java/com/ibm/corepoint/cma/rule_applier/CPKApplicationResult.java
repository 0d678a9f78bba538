package com.ibm.corepoint.cma.rule_applier;

import com.ibm.corepoint.cma.resources.CPKLog;
import com.ibm.corepoint.cma.resources.CPKResources;
import com.ibm.corepoint.cma.resources.CPKRuntimeException;

import java.util.Vector;

/**
 * Collects the rules that name one category. The confidence is the highest among them. Ordering is
 * by confidence and then by category name, so an ascending sort puts the highest confidence last.
 */
public class CPKApplicationResult implements Comparable {

	private String cat = "";
	/**
	 * Starts at 0, so rules with confidence 0 or below leave it at 0.
	 */
	private float conf = 0;
	private Vector rules = new Vector();

	/**
	 * Adds a rule to this application result.
	 * @param rule The rule to add.
	 */
	public void addRule(CPKRule rule) {

		if (rule != null) {
			// Keeps the maximum. Rules at 0.4 and then 0.9 give 0.9, and a later 0.5 does not
			// lower it.
			if (rule.getConfidence() > conf) conf = rule.getConfidence();
			rules.addElement(rule);
		} else {
			CPKLog.writeToLog(CPKResources.getResExceptionMsg(
			   "NULL_RULE_0690"));
			// A null rule is refused rather than stored, so rules never holds null.
			throw new CPKRuntimeException();
		} // if (rule != null)

	} // addRule()

	/**
	 * Compares this Application-Result with the specified result. Returns
	 * a negative integer, zero, or a positive integer as this result is
	 * less than, equal to, or greater than the specified result.
   *
   * @param o the result to be compared.
   * @return a negative integer, zero, or a positive integer as this object
   * is less than, equal to, or greater than the specified object.
	 */
	public int compareTo(Object o) {

		try {

			CPKApplicationResult ar = (CPKApplicationResult) o;

			// On equal confidence the category name decides, so two results compare equal only
			// when both match.
			if (conf == ar.conf) return cat.compareTo(ar.cat);
			else if (conf < ar.conf) return -1;
			else return 1;

		} catch (ClassCastException cce) {

			CPKLog.writeToLog(CPKResources.getResExceptionMsg(
		   		"CLASSCAST_0500"), cce);
			// The cast failure is rethrown unchanged, so callers still see ClassCastException, as
			// Comparable specifies.
			throw cce;

		} catch (NullPointerException npe) {

			CPKLog.writeToLog(CPKResources.getResExceptionMsg(
				 "NULLPOINTER_0689"), npe);
			// A null argument, or a null category on either side, ends here.
			throw new CPKRuntimeException();

		} // try

	} // compareTo()

	/**
	 * Returns the Category which is associated with this object.
	 *
	 * @return The category.
	 */
	public String getCategory() { return cat; }

	/**
	 * Returns the Confidence value which is associated with this object.
	 *
	 * @return The confidence value.
	 */
	public float getConfidence() { return conf; }

	/**
	 * Returns the Rules which are associated with this object.
	 *
	 * @return The rules.
	 */
	public Vector getRules() { return rules; }

	/**
	 * Sets the Category which is associated with this object.
	 *
	 * @param cat The category.
	 */
	public void setCategory(String cat) { this.cat = cat; }

	/**
	 * This method returns a printable String of this object
	 *
	 * @return A string representation of this object.
	 */
	public String toString() {

		return "  " + cat + " @ " + conf;

	} // toString()


	static final private String sccsid =
		"com/ibm/corepoint/cma/rule_applier/CPKApplicationResult.java, " +
		"ikf_analysis_cma, ikf3, IkfR3Fp1-7 1.3 02/01/29 16:16:18 @(#)";
	static final private String copyright =
  	"Licensed Materials - Property of Exemplar\n" +
  	"Exemplar Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" +
  	"(c) Copyright Exemplar Ltd. 1998, 2002.  All Rights Reserved.\n" +
  	"US Government Users Restricted Rights -\n" +
  	"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
  	"Contract with Exemplar Ltd.\n";

} // CPKApplicationResult
