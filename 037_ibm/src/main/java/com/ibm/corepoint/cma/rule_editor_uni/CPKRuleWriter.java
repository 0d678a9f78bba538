/*
 * Writes one rule as a rule element with an active attribute, an antecedent block with one
 * condition element per antecedent, a consequent block with category and confidence, and an
 * optional comment. Condition and comment output goes to writers built on the same stream, so all
 * output interleaves in call order on that one writer.
 */
package com.ibm.corepoint.cma.rule_editor_uni;

import com.ibm.corepoint.cma.rule_applier.CPKRule;
import com.ibm.corepoint.cma.xml.CPKDomWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;

public class CPKRuleWriter {
  private OutputStreamWriter oss;
  private CPKRuleConditionWriter rcw;
  private CPKRuleCommentWriter rcmw;

  final static String RULE_BEGIN = " <rule ";
  final static String RULE_END = " </rule>\n";

  final static String ACTIVE_YES = "active=\"yes\">\n";
  final static String ACTIVE_NO = "active=\"no\">\n";

  final static String ANTECEDENT_BEGIN = "  <antecedent>\n";
  final static String ANTECEDENT_END = "  </antecedent>\n";

  final static String CONSEQUENT_BEGIN = "  <consequent>\n";
  final static String CONSEQUENT_END = "  </consequent>\n";

  final static String CONFIDENCE_BEGIN = "  <confidence>";
  final static String CONFIDENCE_END = "</confidence>";

  final static String CATEGORY_BEGIN = "  <category>";
  final static String CATEGORY_END = "</category>";

  private final static String sccsid =
    "com/ibm/corepoint/cma/rule_editor_uni/CPKRuleWriter.java, ikf_analysis_cma, ikf3, IkfR3Fp1-7 1.4 02/01/29 16:16:33 @(#)";

  public CPKRuleWriter(OutputStreamWriter oss) {
  super();

  this.oss = oss;
  this.rcw = new CPKRuleConditionWriter(oss);
  this.rcmw = new CPKRuleCommentWriter(oss);
}

  public void write(CPKRule rule, CPKDomWriter domWriter)
    throws IOException {
    // The opening tag is left unclosed so the active attribute written next can finish it; both
    // ACTIVE_YES and ACTIVE_NO end with the closing bracket and a newline.
    oss.write(RULE_BEGIN, 0, RULE_BEGIN.length());

    if (rule.isActive()) {
      oss.write(ACTIVE_YES, 0, ACTIVE_YES.length());
    } else {
      oss.write(ACTIVE_NO, 0, ACTIVE_NO.length());
    }

    oss.write(ANTECEDENT_BEGIN, 0, ANTECEDENT_BEGIN.length());
    // A rule with no antecedents still gets an empty antecedent block.
    for (int i = 0; i < rule.getAntecedentSize(); i++) {
      rcw.write(rule.getAntecedent(i), domWriter);
    }
    oss.write(ANTECEDENT_END, 0, ANTECEDENT_END.length());

    oss.write(CONSEQUENT_BEGIN, 0, CONSEQUENT_BEGIN.length());
    CPKRuleFileWriter.writeLine(oss, CATEGORY_BEGIN,
	  domWriter.entityTrim(rule.getCategory()), CATEGORY_END);
    CPKRuleFileWriter.writeLine(oss, CONFIDENCE_BEGIN,
	  Float.toString(rule.getConfidence()), CONFIDENCE_END);
    oss.write(CONSEQUENT_END, 0, CONSEQUENT_END.length());

    // Rules without a comment omit the comment element entirely.
    if (rule.getComment() != null) {
      rcmw.write(rule.getComment(), domWriter);
    }

    oss.write(RULE_END, 0, RULE_END.length());
  }
}
