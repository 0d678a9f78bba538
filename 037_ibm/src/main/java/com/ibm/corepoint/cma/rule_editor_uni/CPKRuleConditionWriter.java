/*
 * Writes one rule condition as a condition element holding feature, operator and count lines on
 * the shared stream. The begin and end tags carry their own newlines, while the inner lines get
 * theirs from writeLine.
 */
package com.ibm.corepoint.cma.rule_editor_uni;

import com.ibm.corepoint.cma.rule_applier.CPKRuleCondition;
import com.ibm.corepoint.cma.xml.CPKDomWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;

public class CPKRuleConditionWriter {
  private OutputStreamWriter oss;

  final static String CONDITION_BEGIN = "   <condition>\n";
  final static String CONDITION_END = "   </condition>\n";

  /**
   * Indexed directly by the condition's operator code, so codes 0 to 4 map to less-than through
   * greater-than, e.g. code 1 writes "&lt;="; any other code throws
   * ArrayIndexOutOfBoundsException.
   */
  static private String[] opEntity =
    {"&lt;", "&lt;=", "=", "&gt;=", "&gt;"};

  private final static String sccsid =
    "com/ibm/corepoint/cma/rule_editor_uni/CPKRuleConditionWriter.java, ikf_analysis_cma, ikf3, IkfR3Fp1-7 1.3 02/01/29 16:16:29 @(#)";

  public CPKRuleConditionWriter(OutputStreamWriter oss) {
    super();

	this.oss = oss;
  }

  public void write(CPKRuleCondition ruleCondition, CPKDomWriter domWriter)
    throws IOException {
    oss.write(CONDITION_BEGIN, 0, CONDITION_BEGIN.length());

    CPKRuleFileWriter.writeLine(oss, "    <feature>",
	  domWriter.entityTrim(ruleCondition.getFeature()), "</feature>");
    CPKRuleFileWriter.writeLine(oss, "    <operator>",
	  opEntity[ruleCondition.getOperator()], "</operator>");
    CPKRuleFileWriter.writeLine(oss, "    <count>",
	  Integer.toString(ruleCondition.getCount()), "</count>");

    oss.write(CONDITION_END, 0, CONDITION_END.length());
  }
}
