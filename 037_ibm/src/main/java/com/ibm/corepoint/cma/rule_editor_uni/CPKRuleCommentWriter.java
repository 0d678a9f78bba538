/*
 * Emits a rule comment as one indented comment element line on the stream supplied at
 * construction; nothing is flushed or closed here, so the caller controls the stream's lifetime.
 */
package com.ibm.corepoint.cma.rule_editor_uni;

import com.ibm.corepoint.cma.rule_applier.CPKRuleComment;
import com.ibm.corepoint.cma.xml.CPKDomWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;

public class CPKRuleCommentWriter {
  private OutputStreamWriter oss;

  final static String COMMENT_BEGIN = "  <comment>";
  final static String COMMENT_END = "</comment>";

  private final static String sccsid =
    "com/ibm/corepoint/cma/rule_editor_uni/CPKRuleCommentWriter.java, ikf_analysis_cma, ikf3, IkfR3Fp1-7 1.3 02/01/29 16:16:28 @(#)";


  public CPKRuleCommentWriter(OutputStreamWriter oss) {
    super();

	this.oss = oss;
  }

  public void write(CPKRuleComment ruleComment, CPKDomWriter domWriter)
    throws IOException {
    // The text is passed through entityTrim before writing, and writeLine then appends the end tag
    // and a newline.
    CPKRuleFileWriter.writeLine(oss, COMMENT_BEGIN,
	  domWriter.entityTrim(ruleComment.getText()), COMMENT_END);
  }
}
