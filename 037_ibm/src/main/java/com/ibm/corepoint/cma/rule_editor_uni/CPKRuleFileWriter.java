package com.ibm.corepoint.cma.rule_editor_uni;

import com.ibm.corepoint.cma.rule_applier.CPKRuleApplicationException;
import com.ibm.corepoint.cma.rule_applier.CPKRuleSet;
import com.ibm.corepoint.cma.xml.CPKDomWriter;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

/**
 * A writer class for writing an object of the
 * com.ibm.corepoint.cma.rule_applier.CPKRuleSet class into a stream
 * whose format adheres to the rule xml dtd.  This is the highest
 * level of the tree of recursive rule writer classes that write each
 * component of the classifier rules in the
 * com.ibm.corepoint.cma.rule_applier package.
 *
 * @see com.ibm.corepoint.cma.rule_applier.CPKRuleSet
 */
public class CPKRuleFileWriter {
  private OutputStreamWriter oss;
  private CPKRuleSetWriter rsw;
  private boolean ownsStream;

  private final static String rootName = "rules";

  /**
   * write() always declares UTF-8, so a writer passed to the first constructor must encode UTF-8
   * or the declaration won't match the bytes.
   */
  final static String XML_START = "<?xml version=\"1.0\" encoding=\"";
  final static String XML_END = "\" ?>";

  final static String BEGIN_TAG_START = "<";
  final static String END_TAG_START = "</";
  final static String TAG_END = ">";

  private final static String sccsid =
  "com/ibm/corepoint/cma/rule_editor_uni/CPKRuleFileWriter.java, ikf_analysis_cma, ikf3, IkfR3Fp1-7 1.3 02/01/29 16:16:30 @(#)";

/**
 * Constructor method for the CPKRuleFileWriter class.
 *
 * @param out  The OutputStreamWriter for the rule set.
 */
  public CPKRuleFileWriter(OutputStreamWriter out) {
    super();

    oss = out;
    // The set writer builds the rule, condition and comment writers on this same stream, so every
    // level appends in call order.
    rsw = new CPKRuleSetWriter(oss);
  }

/**
 * Constructor method for the CPKRuleFileWriter class.
 *
 * @param outFile  The name of the rule file to be written.
 * @exception java.io.FileNotFoundException
 * @exception java.io.UnsupportedEncodingException
 */
  public CPKRuleFileWriter(String outFile)
    throws FileNotFoundException, UnsupportedEncodingException {
	// FileOutputStream creates the named file, or truncates it if it exists.
	this(new OutputStreamWriter(new FileOutputStream(outFile), "UTF-8"));
	ownsStream = true;
  }

/**
 * Writes out the rule set.
 *
 * @param ruleSet  The object of the
 * com.ibm.corepoint.cma.rule_applier.CPKRuleSet class.
 * @exception com.ibm.corepoint.cma.rule_applier.CPKRuleApplicationException
 * @exception java.io.IOException
 */
  public void write(CPKRuleSet ruleSet)
    throws CPKRuleApplicationException, IOException {
    CPKDomWriter domWriter = new CPKDomWriter();

    try {
      writeLine(oss, XML_START, "UTF-8", XML_END);
      writeLine(oss, BEGIN_TAG_START, rootName, TAG_END);
      rsw.write(ruleSet, domWriter);
      // A stream passed in by the caller is not flushed or closed here. OutputStreamWriter buffers,
      // so that caller must flush or close it; a stream opened from a file name is closed here.
      writeLine(oss, END_TAG_START, rootName, TAG_END);
    } finally {
      if (ownsStream) {
        oss.close();
      }
    }
  }

  /**
   * Writes left tag, data and right tag, then a newline. The data is not escaped here, so callers
   * pass entityTrim output. A null string throws NullPointerException.
   */
  static void writeLine(OutputStreamWriter writer,
                        String leftTag,
                        String dataString,
                        String rightTag)
    throws IOException {

    writer.write(leftTag, 0, leftTag.length());
    writer.write(dataString, 0, dataString.length());
    writer.write(rightTag, 0, rightTag.length());
    writer.write('\n');
  }
}
