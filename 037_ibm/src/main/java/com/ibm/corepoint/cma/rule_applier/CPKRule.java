package com.ibm.corepoint.cma.rule_applier;

import com.ibm.corepoint.cma.resources.CPKLog;
import com.ibm.corepoint.cma.resources.CPKResources;
import com.ibm.corepoint.cma.resources.CPKRuntimeException;

import java.util.Vector;

/**
 * A rule is a list of conditions joined by AND, plus a category and an optional confidence. A rule
 * with no conditions applies to every input.
 */
public class CPKRule {

	private Vector antecedent;
	private String category;
	/**
	 * Defaults to 1.0 even when no confidence was given. hasConfidence records whether it was set
	 * explicitly, and only then does asString print it.
	 */
	private float confidence = 1.0F;
	private boolean hasConfidence = false;
	private int ruleNumber;
	private boolean active = true;
	private CPKRuleComment comment = null;

	/**
	 * create a new rule. This rule has no category and no confidence
	 * at the moment
	 */
	public CPKRule() {
		this.antecedent = new Vector();
	}


	/**
	 * Adds an antecedent.  The conditions of an antecedent
	 * are joined with an "AND".
	 *
	 * @param antecedent The antecedent to be added.
	 * @return Wether the antecedent could be added.
	 */
	public boolean addAntecedent(CPKRuleCondition antecedent) {

		// Always returns true, so callers can't use the result to detect a rejected condition.
		this.antecedent.addElement(antecedent);

		return true;
	}

	/**
	 * Checks weather the rule applies based on the count of
	 * the tokens.
	 * 
	 * @param occurrences The token-counts.
	 * @return Wether the rule applies.
	 */
	public boolean applies(int[] occurrences) {

		// Stops at the first failing condition, so later conditions are not evaluated.
		for (int i = 0; i < this.antecedent.size(); i++) {

			try {

				if (!((CPKRuleCondition) this.antecedent.elementAt(i)).
					applies(occurrences)) {

					return false;

				} // if

			} catch (ClassCastException cce) {

				CPKLog.writeToLog(CPKResources.getResExceptionMsg(
						"CLASSCAST_0561"), cce);
				throw new CPKRuntimeException();

			} // try

		} // for

		// Also reached when there are no conditions, so an empty rule applies.
		return true;

	} // applies()

	/**
	 * Returns a printable String of this rule
	 *
	 @return A String reperesentation of the rule.
	 */
	public String asString() {

		StringBuffer antece = new StringBuffer("");

		for (int i = 0; i< this.antecedent.size(); i++) {

			antece.append
								 (
									 new StringBuffer
									 (
										 getAntecedent(i).asString()).append(" ").
										 toString());

			// The separator goes only between conditions. Two conditions print as "A & B --> cat",
			// or "A & B --> cat @ 0.8" with a confidence.
			if (i < (this.antecedent.size() -1)) {
				
				antece.append("& ");
				
			}
		}
		
		antece.append("--> ");

		antece.append(this.category);
		
		if (this.hasConfidence) {
			
			antece.append(" @ " + this.confidence);
		}
		
		return antece.toString();
	} // asString()

	/**
	 * Creates a deep copy of this rule.
	 *
	 * @return A deep copy of this rule.
	 */
	public CPKRule copy() {

		 CPKRule rule = new CPKRule();

		// Requires the category to be set: the String constructor throws NullPointerException on
		// null.
		rule.category = new String (this.category);
		rule.confidence = this.confidence;
		rule.hasConfidence = this.hasConfidence;
		rule.ruleNumber = this.ruleNumber;
		rule.active = this.active;

		// The comment is copied only when present. Otherwise the copy keeps null.
		if (this.comment != null) rule.comment = this.comment.copy();

		for (int i = 0; i< this.antecedent.size(); i++) {

			try {

				// Stores the result of each condition's own copy(), not the original object.
				rule.addAntecedent(((CPKRuleCondition) (this.antecedent.elementAt(i))).copy());

			} catch (ClassCastException cce) {

				CPKLog.writeToLog(CPKResources.getResExceptionMsg(
						"CLASSCAST_0563"), cce);
				throw new CPKRuntimeException();

			} // try

		} // for

		return rule;
	} // copy()

	/**
	 * Returns the rules's antecedent for the specified index.
	 *
	 * @param index The index of the antecedent.
	 * @return The rule's antecedent<p>
	 * @throws CPKRuntimeException if index is out of bounds.
	 */
	public CPKRuleCondition getAntecedent(int index) {

		// The bounds are checked here, so a bad index gives CPKRuntimeException rather than the
		// Vector's own index exception.
		if (index >= 0 && index < this.antecedent.size()) {

			try {

				return (CPKRuleCondition) this.antecedent.elementAt(index);

			} catch (ClassCastException cce) {

				CPKLog.writeToLog(CPKResources.getResExceptionMsg(
						"CLASSCAST_0566"), cce);
				throw new CPKRuntimeException();

			} // try

		} else {
			
			CPKLog.writeToLog(CPKResources.getResExceptionMsg(
					"RULE_OUT_OF_BOUNDS_0564"));
			
			throw new CPKRuntimeException();
			
		} // if

	} // getAntecedent()
	
	/**
	 * Returns the rules's antecedent size.
	 *
	 * @return The rule's anticedent size
	 *         
	 */
	public int getAntecedentSize() {

		return this.antecedent.size();

	} // getAntecedentSize()
	
	/**
	 * Returns the rules's category
	 *
	 * @return The rule's category.
	 */
	public String getCategory() { return this.category; }

	/**
	 * Returns the rule's comment
	 *
	 * @return The rule's comment.
	 */
	public CPKRuleComment getComment() { return this.comment; }

	/**
	 * Returns the rules's confidence
	 *
	 * @return The rule's confidence.
	 */
	public float getConfidence() { return this.confidence; }

	/**
	 * Returns whether a confidence has been set for this rule.
	 *
	 * @return Wether the rule has confidence.
	 */
	public boolean getConfidenceFlag() { return this.hasConfidence; }

	/**
	 * Returns the rule-number.
	 *
	 * @return The rule's number.
	 */
	public int getRuleNumber() { return this.ruleNumber; }

	/**
	 * Returns whether the rule is active (not commented out).
	 *
	 * @return Wether the rule is active.
	 */
	public boolean isActive() { return this.active; }

	/**
	 * Removes the antecedent at the specified index.
	 * 
	 * @param index The index to the antecedent.
	 */
	public void removeAntecedent(int index) {

		try {

			// Vector reports a bad index with ArrayIndexOutOfBoundsException, which is turned into
			// CPKRuntimeException here.
			this.antecedent.removeElementAt(index);

		} catch (ArrayIndexOutOfBoundsException aioobe) {

			CPKLog.writeToLog(CPKResources.getResExceptionMsg(
					"ARRAYINDEXOUTOFBOUNDS_0567"), aioobe);
	   		throw new CPKRuntimeException();

		} // try

	} // removeAntecedent()

	/**
	 * Sets the active flag of this rule.
	 * 
	 * @param active Wether the rule is active.
	 */
	public void setActive(boolean active) { this.active = active; }

	/**
	 * Sets the Category of this rule.
	 * 
	 * @param category The category.
	 */
	public void setCategory(String category) { this.category = category; }

	/**
	 * Sets the comment for this rule.
	 * 
	 * @param comment The comment.
	 */
	public void setComment(CPKRuleComment comment) { this.comment = comment; }

	/**
	 * Sets the confidence for this rule.
	 * 
	 * @param confidence The confidence.
	 */
	public void setConfidence(float confidence) {

		this.confidence = confidence;
		// Setting a value also marks it explicit. A later setConfidenceFlag(false) hides it from
		// asString but keeps the value.
		this.hasConfidence = true;
	}

	/**
	 * Sets the confidence flag for this rule.
	 * 
	 * @param hasConfidence Wether the rule has a confidence.
	 */
	public void setConfidenceFlag(boolean hasConfidence) {

		// Changes only the flag. The stored confidence stays as it is.
		this.hasConfidence = hasConfidence;
	}

	/**
	 * Sets the rule-number of this rule.
	 * 
	 * @param num The number.
	 */
	public void setRuleNumber(int num) {

		this.ruleNumber = num;
		
	} // setRuleNumber()

	static final private String sccsid =
		"com/ibm/corepoint/cma/rule_applier/CPKRule.java, " +
		"ikf_analysis_cma, ikf3, IkfR3Fp1-7 1.3 02/01/29 16:16:21 @(#)";
	static final private String copyright =
  	"Licensed Materials - Property of Exemplar\n" +
  	"Exemplar Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" +
  	"(c) Copyright Exemplar Ltd. 1998, 2002.  All Rights Reserved.\n" +
  	"US Government Users Restricted Rights -\n" +
  	"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
  	"Contract with Exemplar Ltd.\n";

}
