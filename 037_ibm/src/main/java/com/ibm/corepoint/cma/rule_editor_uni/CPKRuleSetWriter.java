/*
 * Writes a rule set's body: one global comment line followed by each rule in index order. Every
 * rule goes through a single CPKRuleWriter that shares the same stream.
 */
package com.ibm.corepoint.cma.rule_editor_uni;

import com.ibm.corepoint.cma.rule_applier.CPKRuleApplicationException;
import com.ibm.corepoint.cma.rule_applier.CPKRuleSet;
import com.ibm.corepoint.cma.xml.CPKDomWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;

public class CPKRuleSetWriter {
  private OutputStreamWriter oss;
  private CPKRuleWriter rw;

  static final String BEGIN_COMMENT_TAG = "<global_comment>";
  static final String END_COMMENT_TAG = "</global_comment>";

  private final static String sccsid =
    "com/ibm/corepoint/cma/rule_editor_uni/CPKRuleSetWriter.java, ikf_analysis_cma, ikf3, IkfR3Fp1-7 1.3 02/01/29 16:16:32 @(#)";

  public CPKRuleSetWriter(OutputStreamWriter oss) {
    super();
	this.oss = oss;

	rw = new CPKRuleWriter(oss);
  }

  public void write(CPKRuleSet ruleSet, CPKDomWriter domWriter)
    throws CPKRuleApplicationException, IOException {

    // The global comment line is written unconditionally, so a set with no rules still produces it
    // and the loop below adds nothing.
    CPKRuleFileWriter.writeLine(oss, BEGIN_COMMENT_TAG,
	  domWriter.entityTrim(ruleSet.getComment()), END_COMMENT_TAG);
    for (int i = 0; i < ruleSet.size(); i++) {
      rw.write(ruleSet.getRule(i), domWriter);
    }
  }
}
