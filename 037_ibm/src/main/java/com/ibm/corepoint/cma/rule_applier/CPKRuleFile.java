/*
 * Turns rule definitions into a CPKRuleSet, reading either an XML rules document or a
 * line-oriented text file, and registers each condition's feature name in a CPKSymbolTable to get
 * its feature code. The XML path runs createRuleSetFromFile, then createRuleSetFromDocument, then
 * createCondition for each condition element. The text path is driven by
 * createRuleSetFromTextFile, which pulls lines through readNextLine and tokens through nextToken.
 * Those two helpers share a cursor held in instance fields (tokenizer, line, no_tokens, token,
 * line_count), so one instance parses one text file at a time. Malformed input raises a
 * CPKRuleApplicationException carrying a message key and arguments such as the 1-based rule
 * number, or the file name and line number.
 */
package com.ibm.corepoint.cma.rule_applier;

import com.ibm.corepoint.cma.resources.CPKLog;
import com.ibm.corepoint.cma.resources.CPKResources;
import com.ibm.corepoint.cma.resources.CPKRuntimeException;
import com.ibm.corepoint.cma.util.CPKSymbolTable;
import com.ibm.corepoint.cma.xml.CPKXMLDocument;
import com.ibm.corepoint.cma.xml.CPKXMLException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Each public create call first stores the caller's symbol table, or a new one when given null, in
 * symbols. createCondition reads that field, so it must only run after createRuleSetFromFile has
 * set it.
 */
public class CPKRuleFile
{
  
  // Table of known symbols manipulated by rules
  private CPKSymbolTable symbols;

  /**
   * Tokens are split on whitespace only, so "&", "-->" and "@" are recognised only when spaces or
   * tabs surround them; "a&b" is read as one token.
   */
  private static final String delimiters = " \t\n\r\f";

  /**
   * A text line is a comment when its first token starts with this character;
   * removeInitialCommentChars strips it before the text is stored.
   */
  public static final char comment_char = '%';

  /**
   * Text-format tokens: "&" joins the conditions of an antecedent, "-->" ends the antecedent and
   * comes before the category, and "@" introduces an optional confidence value.
   */
  public static final String conj_op = "&";
  public static final String cons_op = "-->";
  public static final String confidence_op = "@";
  
  /**
   * Cursor over the current text line; each readNextLine call replaces it, and it is set to null
   * at end of input.
   */
  private StringTokenizer tokenizer = null;
  private String line = null;             // line being processed
  /**
   * Zero for a blank line and at end of input; the text parser tests it before it touches token.
   */
  private int no_tokens = 0;              // tokens count in line being processed
  /**
   * Null when no_tokens is 0; otherwise it starts as the line's first token and nextToken advances
   * it.
   */
  private String token = null;            // token being processed.
  /**
   * The text method resets it to 0, so the first line read is 1; error arguments use it to point
   * at the offending line.
   */
  private int line_count = 0;             // line number being processed.

  private static final String sccsid = "com/ibm/corepoint/cma/rule_applier/CPKRuleFile.java, "
    + "ikf_analysis_cma, ikf3, IkfR3Fp1-7 1.3 02/01/29 16:16:25 @(#)";

  private static final String copyright = "Licensed Materials - Property of IBM\n" +
  "IBM Enterprise Information Portal  for Multiplatforms V8.1" +
  "(program number 5724-B43)\n" +
  "(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n" +
  "US Government Users Restricted Rights -\n" +
  "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
  "Contract with IBM Corporation\n";


  /**
   * Create a rule condition from Document <i>node</i>
   */
  private CPKRuleCondition createCondition( Node currentNode, int currentRuleNum )
    throws CPKRuleApplicationException
    {
      // Requires exactly one feature, one operator and one count element anywhere below the
      // condition, because getElementsByTagName searches all descendants; zero or two of any of
      // them is rejected with that element's key and currentRuleNum. The feature text is stored as
      // the name and also passed to symbols.set, whose returned code becomes the feature code.
      Element currentElement = null;
      CPKRuleCondition rv = null;

      try
      {
        // A node that is not an Element is logged and turned into an unchecked CPKRuntimeException
        // rather than a rule error.
        currentElement = (Element)currentNode;
      }
      catch(ClassCastException cce)
      {
        CPKLog.writeToLog(CPKResources.getResExceptionMsg("CLASSCAST_0606"), cce);
        throw new CPKRuntimeException();
      }

      rv = new CPKRuleCondition();

      // get feature element
      NodeList elements = currentElement.getElementsByTagName("feature");
      if(elements.getLength() != 1)
      {
        CPKRuleApplicationException rae =
          new CPKRuleApplicationException("NO_FEATURE_ERROR_0607");
        rae.addArgument(new Integer(currentRuleNum).toString());
        throw rae;
      }

      // get the text of the element.  This will be the symbolic name of the
      // feature
      String name = null;
      try
      {
        name = CPKXMLDocument.createText(elements.item(0));
      }
      catch(CPKXMLException iae)
      {
        CPKLog.writeToLog(iae.toString());
        CPKRuleApplicationException rae=
        new CPKRuleApplicationException("FEATURE_TEXT_ERROR_0608");
        rae.addArgument(new Integer(currentRuleNum).toString());
        throw rae;
       }
      rv.setFeature(name);

      try
      {
        // A symbol-table failure is logged and replaced by a key that names the rule, so the
        // original message appears only in the log.
        rv.setFeatureCode(symbols.set(name));
      }
      catch(CPKRuleApplicationException kcmnfe)
      {
        CPKLog.writeToLog(kcmnfe.getMessage());
        CPKRuleApplicationException rae =
        new CPKRuleApplicationException("SETFEATURECODE_ERROR_0609");
        rae.addArgument(new Integer(currentRuleNum).toString());
        throw rae;
       }
      
      // get operator node
      // there should be only one
      elements = currentElement.getElementsByTagName("operator");
      if(elements.getLength() != 1)
      {
        CPKRuleApplicationException rae =
          new CPKRuleApplicationException("NO_OPERATOR_ERROR_0610");
        rae.addArgument(new Integer(currentRuleNum).toString());
        throw rae;
       }
      else
      {
        String operator_string = null;

        try
        {
          operator_string = CPKXMLDocument.createText(elements.item(0));
        }
        catch(CPKXMLException iae)
        {
          CPKLog.writeToLog(iae.toString());
          CPKRuleApplicationException rae =
          new CPKRuleApplicationException("OPERATOR_TEXT_ERROR_0611");
          rae.addArgument(new Integer(currentRuleNum).toString());
          throw rae;
        }
                
        try
        {
          // An exception from getOperatorValue or setOperator is logged and reported as
          // SETOPERATOR_ERROR_0612 for this rule.
          rv.setOperator(CPKRuleCondition.getOperatorValue(operator_string));
        }
        catch(CPKRuleApplicationException iae)
        {
          CPKLog.writeToLog(iae.getMessage());
          CPKRuleApplicationException rae =
          new CPKRuleApplicationException("SETOPERATOR_ERROR_0612");
          rae.addArgument(new Integer(currentRuleNum).toString());
          throw rae;
        }
      }
      
      // get count node
      String count_string = null;
      elements = currentElement.getElementsByTagName("count");
      // there should be only one
      if(elements.getLength() != 1)
      {
        CPKRuleApplicationException rae =
          new CPKRuleApplicationException("NO_COUNT_ERROR_0613");
          rae.addArgument(new Integer(currentRuleNum).toString());
          throw rae;
      }
      else
      {
        try
        {
          count_string = CPKXMLDocument.createText(elements.item(0));
          // parseInt rejects text such as "2.5" or "two" with NumberFormatException, which is
          // reported together with the raw text. setCount signals a range failure as
          // COUNT_RANGE_ERROR_0603.
          rv.setCount(Integer.parseInt(count_string));
        }
        catch(CPKXMLException iae)
        {
          CPKLog.writeToLog(iae.toString());
          CPKRuleApplicationException rae =
            new CPKRuleApplicationException("COUNT_TEXT_ERROR_0614");
            rae.addArgument(new Integer(currentRuleNum).toString());
            throw rae;
        }
        catch(CPKRuleApplicationException esce)
        {
          // this is an exceptional case, we'll catch it and throw another one
          if((esce.getError().compareTo("COUNT_RANGE_ERROR_0603") == 0))
          {
            CPKRuleApplicationException rae =
              new CPKRuleApplicationException("RULE_COUNT_RANGE_ERROR_0615");
              rae.addArgument(new Integer(currentRuleNum).toString());
              CPKLog.writeToLog(esce.getMessage());
              throw rae;
          }

          throw esce;
        }
        catch(NumberFormatException nfe)
        {
          CPKRuleApplicationException rae =
            new CPKRuleApplicationException("COUNT_FORMAT_ERROR_0616");
          rae.addArgument(new Integer(currentRuleNum).toString());
          rae.addArgument(count_string);
          throw rae;
        }
      }
      
      return rv;
    }

  /**
   * Iterate over a DOM created from an input stream and
   * produce a CPKRuleSet from the document
   */
  private CPKRuleSet createRuleSetFromDocument(Document doc)
    throws CPKRuleApplicationException
    {
      // Walks every rule element below the root in document order. For the rule at index j (from
      // 0), errors name rule j + 1 while setRuleNumber stores j, so the third rule reports "3" but
      // is numbered 2. Any failure stops parsing and discards the partly built set.
      Node currentRule = null;
      CPKRuleSet rule_set = new CPKRuleSet();
      CPKRule rule = null;
      
      // Get DOM Element Type "rules".  This is called the document element
      Element element = doc.getDocumentElement();
    
      // document element contains many rule elements
      NodeList rules = element.getElementsByTagName("rule");
      
      // process the global comment
      NodeList comments = element.getElementsByTagName("global_comment");
      // Zero global_comment elements leave the set's comment as the empty string, one sets it, and
      // more than one is an error. The search covers all descendants of the root, including any
      // inside rules.
      if(comments.getLength() == 1)
      {
        try
        {
          rule_set.setComment(CPKXMLDocument.createText(comments.item(0)));
        }
        catch(CPKXMLException iae)
        {
          CPKLog.writeToLog(iae.toString());
          throw new CPKRuleApplicationException("RULESET_COMMENT_TEXT_ERROR_0617");
        }
      }
      else if(comments.getLength() > 1)
      {
        // too many comments
        throw new CPKRuleApplicationException("RULESET_COMMENT_COUNT_ERROR_0618");
      }
      
      // loop over them and add them to the rule set
      try
      {
        for(int j = 0; j < rules.getLength(); j++)
        {
          currentRule = rules.item(j);
          // element now points at the current rule, so the lookups that follow search only this
          // rule's subtree.
          element = (Element) currentRule;
          rule = new CPKRule();
          NamedNodeMap at = currentRule.getAttributes();

          // getAttributes gives null only for non-element nodes; when active is absent the CPKRule
          // keeps its own default.
          if(at != null)
          {
            Attr active_attr = (Attr)at.getNamedItem("active");

            if(active_attr!=null)
            {
              // The value must be exactly "yes" or "no"; a different case such as "Yes" is
              // rejected with the value as argument.
              if(active_attr.getValue().compareTo("yes") == 0)
              {
                rule.setActive(true);
              }
              else if (active_attr.getValue().compareTo("no") == 0)
              {
                rule.setActive(false);
              }
              else
              {
                CPKRuleApplicationException cmae =
                  new CPKRuleApplicationException("ILLEGAL_ACTIVE_ATTR_VAL_0619");
                cmae.addArgument(active_attr.getValue());
                throw cmae;
              }
            }
          }

          // get antecedent node
          NodeList antecedent = element.getElementsByTagName("antecedent");
          // Exactly one antecedent element is required; errors carry the 1-based position j + 1.
          if(antecedent.getLength() != 1)
          {
            CPKRuleApplicationException rae =
              new CPKRuleApplicationException("NO_ANTECEDENT_ERROR_0620");
            rae.addArgument(
              new Integer(j + 1).toString());
            throw rae;
          }
          else
          {
            // get condition nodes
            NodeList conditions = element.getElementsByTagName("condition");
            // Conditions are gathered from the whole rule element, not only from inside the
            // antecedent. An antecedent with no conditions gives a rule to which no antecedent is
            // added.
            for(int k = 0; k < conditions.getLength(); k++)
            {
              rule.addAntecedent(createCondition(conditions.item(k),
                                                 j + 1));
            }
          }

          // get consequent node
          NodeList consequent = element.getElementsByTagName("consequent");
          if(consequent.getLength() != 1)
          {
            CPKRuleApplicationException rae =
              new CPKRuleApplicationException("NO_CONSEQUENT_ERROR_0621");
            rae.addArgument(new Integer(j + 1).toString());
            throw rae;
          }
          else
          {
            // get category node
            NodeList category = ((Element)consequent.item(0)).getElementsByTagName("category");
            // The check above guarantees a single consequent, so only its subtree is searched for
            // the category and the confidence.
            if(category.getLength() != 1)
            {
              CPKRuleApplicationException rae =
                new CPKRuleApplicationException("NO_CATEGORY_ERROR_0622");
              rae.addArgument(new Integer(j + 1).toString());
              throw rae;
            }
            else
            {
              try
              {
                rule.setCategory(CPKXMLDocument.createText(category.item(0)));
              }
              catch(CPKXMLException iae)
              {
                CPKLog.writeToLog(iae.toString());
                CPKRuleApplicationException rae =
                new CPKRuleApplicationException("CATEGORY_TEXT_ERROR_0623");
                rae.addArgument(new Integer(j + 1).toString());
                throw rae;
              }
            }
            // check for, and process if specified, confidence node
            NodeList confidence = ((Element)consequent.item(0)).getElementsByTagName("confidence");
            // Confidence is optional: zero elements leave the rule's confidence untouched, and
            // more than one is an error.
            if(confidence.getLength() > 1)
            {
              CPKRuleApplicationException rae =
                new CPKRuleApplicationException("CONFIDENCE_SPECIFICATION_ERROR_0624");
              rae.addArgument(new Integer(j + 1).toString());
              throw rae;
            }

            if(confidence.getLength() == 1)
            {
              String confidence_string = null;

              try
              {
                confidence_string = CPKXMLDocument.createText(confidence.item(0));
              }
              catch(CPKXMLException iae)
              {
                CPKLog.writeToLog(iae.toString());
                CPKRuleApplicationException rae =
                new CPKRuleApplicationException("CONFIDENCE_TEXT_ERROR_0625");
                rae.addArgument(new Integer(j + 1).toString());
                throw rae;
              }
                            
              try
              {
                // Float.valueOf accepts forms such as "0.75" or "1e-1"; other text is reported
                // with the raw string.
                rule.setConfidence(Float.valueOf(confidence_string));
              }
              catch(NumberFormatException nfe)
              {
                CPKRuleApplicationException rae =
                  new CPKRuleApplicationException("CONFIDENCE_FORMAT_ERROR_0626");
                rae.addArgument(new Integer(j + 1).toString());
                rae.addArgument(confidence_string);
                throw rae;
              }
            }
          }
           
          // process comments
          NodeList the_comments = element.getElementsByTagName("comment");
          // Any number of comment elements may appear below the rule; only the first is read and
          // the rest are ignored.
          if(the_comments.getLength() > 0)
          {
            // only the first comment is used
            CPKRuleComment rule_comment = new CPKRuleComment();
            try
            {
              rule_comment.setText(CPKXMLDocument.createText(the_comments.item(0)));
            }
            catch(CPKXMLException iae)
            {
              CPKLog.writeToLog(iae.toString());
              CPKRuleApplicationException rae =
              new CPKRuleApplicationException("COMMENT_TEXT_ERROR_0627");
              rae.addArgument(new Integer(j + 1).toString());
              throw rae;
            }
            rule.setComment(rule_comment);
          }
          
          // Rules are appended in document order to a new set, so getRule(j) on the result returns
          // the rule stored with number j.
          rule.setRuleNumber(j);
          rule_set.addRule(rule);
        }
      }
      catch(ClassCastException cce)
      {
        // Cast or null-reference failures anywhere in the loop are logged and converted to an
        // unchecked CPKRuntimeException, whereas malformed content raises a
        // CPKRuleApplicationException.
        CPKLog.writeToLog(CPKResources.getResExceptionMsg("CLASSCAST_0628"), cce);
        throw new CPKRuntimeException();
      }
      catch(NullPointerException npe)
      {
        CPKLog.writeToLog(CPKResources.getResExceptionMsg("NULLPOINTER_0629"), npe);
        throw new CPKRuntimeException();
      }

      return rule_set;
    }

  /**
   * symbols stays null until a create method stores a table.
   */
  public CPKRuleFile()
    {
    }

  /**
   * Create a rule set from the XML file <i>filename</i>.  The features of the
   * rules are placed into <i>symbols</i>; a new table is used if it is null.
   * @param filename the name/path of the file
   */
  public CPKRuleSet createRuleSetFromFile(String filename,
                                          CPKSymbolTable symbols)
    throws CPKRuleApplicationException
    {
      // A null table is replaced by a fresh one; passing one table to several calls registers the
      // features of all of them in it.
      if(symbols == null)
      {
        symbols = new CPKSymbolTable();
      }
      this.symbols = symbols;
      Document doc = null;
      CPKXMLDocument document = new CPKXMLDocument();
      try
      {
        // Load and parse errors are logged and replaced by a single key, so their detail appears
        // only in the log.
        doc = CPKXMLDocument.createDocumentFromFileName(filename,"rules");
      }
      catch(CPKXMLException iae)
      {
       CPKLog.writeToLog(iae.getMessage());
       throw new CPKRuleApplicationException("CREATEDOCUMENTFROMFILENAME_ERROR_0630");
      }
                    
      return createRuleSetFromDocument(doc);
    }

  /**
   * Read the ascii rules file <i>rulefile</i>
   * @param rulefile the name of the file
   * @param symbols the symbol table holding the entries for this set of naming
   * conventions; a new table is used if it is null.
   */
  public synchronized CPKRuleSet createRuleSetFromTextFile(String rulefile,
                                                           CPKSymbolTable symbols)
    throws CPKRuleApplicationException
    {

      // Same null handling as createRuleSetFromFile; line_count is reset so that line numbers in
      // errors count from the start of this file.
      if(symbols == null)
      {
        symbols = new CPKSymbolTable();
      }
      this.symbols = symbols;
      line_count = 0;

      BufferedReader br = null;
      FileReader fr = null;
      File f = null;

      // Text format: optional leading % lines form the set comment when a blank line follows them.
      // Each rule is then one line, "feature op count [& feature op count ...] --> category [@
      // confidence]", which its own % lines and blank lines may precede. A rule cannot continue
      // onto the next line, because nextToken reads only the current line.
      CPKRuleSet rule_set = new CPKRuleSet();
      CPKRuleComment rule_comment = null;
      CPKRule rule = null;

      try
      {
        f = new File(rulefile);
        // A missing or unreadable file raises FileNotFoundException, caught as IOException; a null
        // file name makes new File throw NullPointerException, which has its own key.
        fr = new FileReader(f);
        br = new BufferedReader(fr);
      }
      catch(IOException ioe)
      {
        CPKLog.writeToLog(ioe.getMessage());
        CPKRuleApplicationException rae =
          new CPKRuleApplicationException("RULE_TEXT_FILE_READ_ERROR_0631");
        rae.addArgument(rulefile);
        throw rae;
      }
      catch(NullPointerException npe)
      {
        CPKRuleApplicationException rae =
          new CPKRuleApplicationException("NULLPOINTER_RULE_TEXT_FILE_READ_ERROR_0632");
        rae.addArgument(rulefile);
        rae.addArgument(npe.getMessage());
        throw rae;
      }
      
      try
      {
      // Skips leading blank lines; an empty file, or one holding only blank lines, gives an empty
      // set whose comment is the empty string. Read errors here are wrapped in
      // READNEXTLINE_ERROR_0633, while later read errors propagate with the key readNextLine
      // raises.
      try
      {
        // position on the first token of the first non-blank line
        readNextLine(br, rulefile);
        if(line == null)
        {
          return rule_set;
        }

        while(no_tokens == 0)
        {
          readNextLine(br, rulefile);
          if(line == null)
          {
            return rule_set;
          }
        }
      }
      catch(CPKRuleApplicationException mae)
      {
        CPKLog.writeToLog(mae.getMessage());
        CPKRuleApplicationException rae =
          new CPKRuleApplicationException("READNEXTLINE_ERROR_0633");
        rae.addArgument(rulefile);
        throw rae;
      }
        
      // get the beginning rule_set comment
        
      StringBuffer rule_set_comment_sb = new StringBuffer("");

      try
      {
        // Collects consecutive comment lines, each stripped of its leading % run and ended with a
        // newline; a blank line stops the loop because no_tokens is checked first. Example: "%%
        // Set A" followed by a blank line gives the comment " Set A\n".
        while(no_tokens > 0 && token.charAt(0) == comment_char)
        {
          line = removeInitialCommentChars(comment_char, line);
          rule_set_comment_sb.append(line + '\n');
          readNextLine(br, rulefile);
          if(line == null)
          {
            // A file made only of comment lines returns an empty set without storing that comment.
            return rule_set;
          }
        }
      }
      catch(IndexOutOfBoundsException se)
      {
        CPKLog.writeToLog(CPKResources.getResExceptionMsg("INDEXOUTOFBOUNDS_0634"), se);
        throw new CPKRuntimeException();
      }

      // the rule set comment is kept only when a blank line ends it
      if(no_tokens <= 0)
      {
        // If a rule line follows the comment lines directly, the collected text is dropped, and
        // that line starts the first rule with an empty comment.
        rule_set.setComment(rule_set_comment_sb.toString());
      }
        
      // check all rules
      do
      {
        // Each pass starts on a line that is already read, either by the positioning code above or
        // by the readNextLine call at the end of the previous pass.
        rule_comment = new CPKRuleComment();
          
        // create the comment for the rule
        StringBuffer rule_comment_sb = new StringBuffer("");
          
        try
        {
          // Blank lines are skipped and comment lines appended; the no_tokens test comes first, so
          // the null token of a blank line is never dereferenced. Reaching end of input here
          // returns the set, so trailing comments with no rule after them are discarded.
          while (no_tokens == 0 || token.charAt(0) == comment_char)
          {
            if(no_tokens != 0)
            {
              line = removeInitialCommentChars(comment_char, line);
              rule_comment_sb.append(line);
              rule_comment_sb.append("\n");
            }
            readNextLine(br, rulefile);
            if(line == null)
            {
              return rule_set;
            }
          }
        }
        catch(IndexOutOfBoundsException se)
        {
          CPKLog.writeToLog(CPKResources.getResExceptionMsg("INDEXOUTOFBOUNDS_0635"), se);
          throw new CPKRuntimeException();
        }
          
        rule_comment.setText(rule_comment_sb.toString());
        rule = new CPKRule();
        rule.setComment(rule_comment);
          
        // create the rule
        boolean first = false;
        // token is now the first token of a rule line; a line that starts with "-->" produces a
        // rule with no conditions.
        while(!token.equals(cons_op))
        {
          // first is false only for the first condition, so each later condition must be preceded
          // by "&"; any other token there is reported along with the file and line.
          if(first)
          {
            if(!token.equals(conj_op))
            {
              CPKRuleApplicationException cpe =
                new CPKRuleApplicationException("NO_OPERATOR_FOUND_0636");
              cpe.addArgument(rulefile);
              cpe.addArgument(new Integer(line_count).toString());
              cpe.addArgument(token);
              throw cpe;
            }
            else
            {
              nextToken(rulefile);
            }
          }

          first = true;
              
                  
          CPKRuleCondition current_condition = new CPKRuleCondition();
          // token now holds the next feature
          current_condition.setFeature(token);
          // In this path a failure from symbols.set propagates unchanged, without the rule-number
          // wrapping used for XML.
          current_condition.setFeatureCode(symbols.set(token));
                  
          nextToken(rulefile);
        
          // token now holds the operator.
          int operator_value = CPKRuleCondition.getOperatorValue(token);
        
          // A negative result is reported as ILLEGAL_OPERATOR_0637 with the file, line and token;
          // an exception thrown by getOperatorValue itself propagates unchanged.
          if(operator_value < 0)
          {
            CPKRuleApplicationException cae =
              new CPKRuleApplicationException("ILLEGAL_OPERATOR_0637");
            cae.addArgument(rulefile);
            cae.addArgument(new Integer(line_count).toString());
            cae.addArgument(token);
            throw cae;
          }
                
          current_condition.setOperator(operator_value);
                    
          nextToken(rulefile);
        
          // token now holds the count

          try
          {
            current_condition.setCount(Integer.parseInt(token));
          }
          catch(CPKRuleApplicationException esce)
          {
            // As in createCondition, only the range error is remapped, here to a key that carries
            // the file and line.
            if((esce.getError().compareTo("COUNT_RANGE_ERROR_0603") == 0))
            {
              CPKLog.writeToLog(esce.getMessage());
              CPKRuleApplicationException rae =
                new CPKRuleApplicationException("RULE_TEXT_COUNT_RANGE_ERROR_0638");
              rae.addArgument(rulefile);
              rae.addArgument(new Integer(line_count).toString());
              throw rae;
            }
            throw esce;
          }
          catch(NumberFormatException nfe)
          {
            CPKRuleApplicationException rae =
              new CPKRuleApplicationException("RULE_TEXT_COUNT_FORMAT_ERROR_0639");
            rae.addArgument(rulefile);
            rae.addArgument(new Integer(line_count).toString());
            rae.addArgument(token);
            throw rae;
          }
        
          rule.addAntecedent(current_condition);
          // After a condition the next token must be "&" or "-->"; if the line ends instead,
          // nextToken raises UNEXPECTED_END_OF_RULE_0643.
          nextToken(rulefile); // move onto next token
          // now token holds the conjunction or the consequent
        }

        // now, we have parsed the rule antecedent, create
        // its consequent
          
        // move onto the consequent
        nextToken(rulefile);
          
        // token now holds the category.
        rule.setCategory(token);
          
        // get the confidence, if it is there
        try
        {
          // The confidence is optional, so the tokenizer is called directly rather than through
          // nextToken: running out of tokens here only logs and clears token instead of failing.
          // Example: "f1 OP 2 --> catA" ends after the category, while "... --> catA @ 0.75" sets
          // confidence 0.75.
          token = tokenizer.nextToken();
        }
        catch(NoSuchElementException e)
        {
          CPKLog.writeToLog(CPKResources.getResExceptionMsg("NOSUCHELEMENT_0640"), e);
          token = null;
        }
          
        if(token != null)
        {
          if(token.equals(confidence_op))
          {
            // An "@" with nothing after it fails in nextToken with UNEXPECTED_END_OF_RULE_0643.
            nextToken(rulefile);
            try
            {
              rule.setConfidence(Float.valueOf(token));
            }
            catch(NumberFormatException nfe)
            {
              CPKRuleApplicationException rae =
                new CPKRuleApplicationException("RULE_TEXT_CONFIDENCE_FORMAT_ERROR_0641");
              rae.addArgument(rulefile);
              rae.addArgument(new Integer(line_count).toString());
              rae.addArgument(token);
              throw rae;
            }
              
          }
          else
          {
            // Any token after the category other than "@" is rejected; for example "--> catA 0.75"
            // fails because the "@" is missing.
            CPKRuleApplicationException cpe =
                new CPKRuleApplicationException("ILLEGAL_CONFIDENCE_OPERATOR_0642");
            cpe.addArgument(rulefile);
            cpe.addArgument(new Integer(line_count).toString());
            cpe.addArgument(token);
            throw cpe;
          }                       
        }       
          
        // add the rule to the ruleset
        rule_set.addRule(rule);
                    
        // correctly position for the next rule by reading the next line.
        readNextLine(br, rulefile);

      } while(line != null);
      // Reached once the line read after a rule is null, meaning that rule was on the last line.
      return rule_set;
      }
      finally
      {
        try
        {
          // br is always non-null here, because failure to open the file throws before this try.
          // Closing it also closes the FileReader, and a close failure is only logged, so it never
          // replaces the method's result or exception.
          br.close();
        }
        catch(IOException ioe)
        {
          CPKLog.writeToLog(ioe.getMessage());
        }
      }
  }


  /**
   * Advances token within the current line only; reaching the end of the line in the middle of a
   * rule is an error reported with file and line number.
   */
  private void nextToken(String rulefile)
    throws CPKRuleApplicationException 
  {
    try
    {
      token = tokenizer.nextToken();
     }
    catch(NoSuchElementException nse)
    {
      CPKRuleApplicationException rae =
        new CPKRuleApplicationException("UNEXPECTED_END_OF_RULE_0643");
      rae.addArgument(rulefile);
      rae.addArgument(new Integer(line_count).toString());
      throw rae;
    }
  }


  /**
   * Reads one line and moves the shared cursor to its first token; a blank line sets token to null
   * and no_tokens to 0. An IOException is logged and reported with the file name.
   */
  private void readNextLine(BufferedReader br, String rulefile)
    throws CPKRuleApplicationException 
  {
    try
    {
      line = br.readLine();
    }
    catch(IOException ioe)
    {
      CPKLog.writeToLog(ioe.getMessage());
      CPKRuleApplicationException rae =
        new CPKRuleApplicationException("RULE_TEXT_FILE_READ_ERROR_0644");
      rae.addArgument(rulefile);
      throw rae;
    }

    if(line != null)
    {
      line_count++;

      tokenizer = new StringTokenizer(line, delimiters);
      no_tokens = tokenizer.countTokens();

      // position on the first token of the line
      if(no_tokens == 0)
      {
        token = null;
      }
      else
      {
        try
        {
          token = tokenizer.nextToken();
        }
        catch(NoSuchElementException e)
        {
          CPKLog.writeToLog(CPKResources.getResExceptionMsg("NOSUCHELEMENT_0645"), e);
          throw new CPKRuntimeException();
        }
     }
    }
    else
    {
      // At end of input line is null and the cursor is cleared; every caller tests line for null
      // and stops before using token or tokenizer again.
      line_count = 1;
      tokenizer = null;
      no_tokens = 0;
    }
  }


  /**
   * Remove the text up to and including the first run of <i>c</i> from the
   * comment
   */
  private String removeInitialCommentChars(char c, String s)
  {
    // Scans to the first c, then past the run of c that starts there, and returns the rest,
    // keeping any spaces that follow. Example: "  %%note" gives "note" and "% a" gives " a"; a
    // string with no c gives "" because the scan reaches the end.
    int i = 0;
    boolean first = false;
    while(i < s.length())
    {
      if(first)
      {
        if(s.charAt(i) != c)
        {
          break;
        }
      }
      else
      {
        if(s.charAt(i) == c)
        {
          first = true;
        }
      }
      
      i++;
    }
    StringBuffer sb = new StringBuffer(s);
    return new String(sb.substring(i));
  }
}
