package com.ibm.corepoint.cma.rule_applier;

import com.ibm.corepoint.cma.resources.CPKLog;
import com.ibm.corepoint.cma.resources.CPKResources;
import com.ibm.corepoint.cma.resources.CPKRuntimeException;
import com.ibm.corepoint.cma.util.CPKSymbolTable;

import java.util.Vector;

/**
 * main data structure for a rule application system.
 * The class is set up in the following manner:
 * First create CPKRuleApplier object.
 * <code>CPKRuleApplier ruleApplier = new CPKRuleApplier();</code>
 * Now you can add rules to this object.
 * <code>ruleApplier.addRuleFile(java.lang.String filename);</code>
 * After adding rules the CPKRuleApplier can use the rules to set the categories.
 * <code>ruleApplier.applies(int[] tokenCount)</code>
 */
public class CPKRuleApplier {

	/**
	 * Passed to every rule file load, so all rulesets are built against this one table.
	 */
	private CPKSymbolTable symbols = new CPKSymbolTable();
	private Vector rulesets = new Vector();

    /** 
     * Adds a ruleset to the RuleApplier.
     * @param filename The filename with the rules.
     * @return The index of the added ruleset.
     * */
	public synchronized int addRuleFile(String filename)
		throws CPKRuleApplicationException {

		CPKRuleFile rfile = new CPKRuleFile();

		CPKRuleSet tmpRS = new CPKRuleSet();

		// The empty set created above is replaced by the one built from the file.
		tmpRS = rfile.createRuleSetFromFile(filename, this.symbols);

		return addRuleSet(tmpRS);

	} // addRuleFile()

	/**
	 * Adds a ruleset to the RuleApplier.
	 * @param rs The CPKRuleSet to add.
	 * @return The index of the added ruleset.
	 * */
	public int addRuleSet(CPKRuleSet rs) {

		this.rulesets.addElement(rs);

		// The index is the position in rulesets and also the row of this set in the array returned
		// by applies.
		return this.rulesets.size() - 1;

	} // addRuleSet()

	/**
	 * After adding the rules invoke this method to calculate
	 * the categories.
	 * @param tokenCounts the counts of the tokens in a specific text section.
	 * @return All matching categories with weights for the text 
	 *   section of all rules.
	 */
	public CPKApplicationResult[][] applies(int[] tokenCounts) {

		// One row per ruleset, in the order they were added. The inner arrays are whatever each
		// ruleset returns.
		CPKApplicationResult[][] results = 
										new CPKApplicationResult[this.rulesets.size()][];

		try {

			for (int i = 0; i < this.rulesets.size(); i++) {

				results[i] = ((CPKRuleSet) this.rulesets.elementAt(i)).
					applies(tokenCounts);

			}
		} catch (ClassCastException cce) {
			CPKLog.writeToLog(CPKResources.getResExceptionMsg(
					"CLASSCAST_0572"), cce);
			throw new CPKRuntimeException();
		} // try

		return results;

	} // applies()

	/**
	 * @return All rulesets.
	 */
	public Vector getRuleSets() {
	
		return this.rulesets;

	} // getRuleSets()
	
	/**
	 * @return The symbol table.
	 */
	public CPKSymbolTable getSymbolTable() {

		return this.symbols;

	} // getSymbolTable()

	/**
	 * Main
	 * @param args A set of RuleBase files.
	 */
	public static void main(String[] args) {
		
		CPKRuleApplier rapplier = new CPKRuleApplier();
		
		for (int i = 0; i < args.length; i++) {

			try {
				// A file that fails with CPKRuleApplicationException is logged and skipped. Any
				// other exception stops loading altogether.
				rapplier.addRuleFile(args[i]);

			} catch (CPKRuleApplicationException cpkrae) {

				CPKLog.writeToLog(cpkrae.toString());

				CPKLog.writeToLog(CPKResources.getResExceptionMsg(
						"CPKRULEAPPLICATIONEXCEPTION_0574"));

			} catch (Exception e) {

				CPKLog.writeToLog(e);
				CPKLog.writeToLog(CPKResources.getResExceptionMsg(
						"EXCEPTION_0575"));
				e.printStackTrace();
				// Returns without printing anything, even for rulesets already loaded.
				return;

			} // try

		} // for

		// Also reached when every file failed, which then prints the no-ruleset message.
		if (rapplier.rulesets.size() == 0) {

			System.out.println(CPKResources.getResExceptionMsg(
					"NO_RULE_SETS_0599"));

		} else {

			try {

				for (int i = 0; i < rapplier.rulesets.size(); i++) {

					CPKRuleSet rs = (CPKRuleSet) rapplier.rulesets.elementAt(i);

					System.out.println(rs.asString());
				}

			} catch (ClassCastException cce) {

				CPKLog.writeToLog(CPKResources.getResExceptionMsg(
						"CLASSCAST_0601"), cce);
				return;

			} // try

		}
	} // main()


	static final private String sccsid =
		"com/ibm/corepoint/cma/rule_applier/CPKRuleApplier.java, " +
		"ikf_analysis_cma, ikf3, IkfR3Fp1-7 1.3 02/01/29 16:16:23 @(#)";
	static final private String copyright =
  	"Licensed Materials - Property of Exemplar\n" +
  	"Exemplar Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" +
  	"(c) Copyright Exemplar Ltd. 1998, 2002.  All Rights Reserved.\n" +
  	"US Government Users Restricted Rights -\n" +
  	"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
  	"Contract with Exemplar Ltd.\n";

}
