package com.ibm.corepoint.cma.rule_applier;

import com.ibm.corepoint.cma.resources.CPKLog;
import com.ibm.corepoint.cma.resources.CPKResources;
import com.ibm.corepoint.cma.resources.CPKRuntimeException;

import java.util.Vector;

/**
 * A collection of rules
 */
public class CPKRuleSet
{

  /**
   * The rules are held as raw elements and cast to CPKRule on each access. A non-rule element
   * becomes a runtime exception. Insertion order is the order of evaluation and of output.
   */
  private Vector rules = new Vector();

  /**
   * The comment starts empty rather than null.
   */
  private String comment = new String("");

  private static final String sccsid = "com/ibm/corepoint/cma/rule_applier/CPKRuleSet.java, "
    + "ikf_analysis_cma, ikf3, IkfR3Fp1-7 1.3 02/01/29 16:16:26 @(#)";

  private static final String copyright = "Licensed Materials - Property of IBM\n" +
  "IBM Enterprise Information Portal  for Multiplatforms V8.1" +
  "(program number 5724-B43)\n" +
  "(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n" +
  "US Government Users Restricted Rights -\n" +
  "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
  "Contract with IBM Corporation\n";


  /**
   * Add a rule to the set
   */
  public boolean addRule(CPKRule rule)
  {
    rules.addElement(rule);
    // This always returns true and accepts duplicates.
    return true;
  }


  /**
   * Return the results of all rules in this set which apply.
   * @param feature_vector the vector of features 
   * @return the results of all rules which apply
   */
  public CPKApplicationResult[] applies( int feature_vector[] )
  {
    CPKRule current_rule = null;
    
    CPKApplicationResults results = new CPKApplicationResults();

    // Every rule is tested and each match is added in set order; matching does not stop at the
    // first hit.
    for(int i = 0; i < rules.size(); i++)
    {
      try
      {
        current_rule = (CPKRule)rules.elementAt(i);
        if(current_rule.applies(feature_vector) == true)
        {
          results.addRule((CPKRule)rules.elementAt(i));
        }
      }
      catch (ClassCastException cce)
      {
        CPKLog.writeToLog(CPKResources.getResExceptionMsg("CLASSCAST_0646"), cce);
        throw new CPKRuntimeException();
      }
    }
    return results.getResults();
  }


  /**
   * Return the ruleset as a string, according to the format specified in the
   * internal rule text format.
   */
  public String asString()
  {
    CPKRule current_rule = null;
    StringBuffer rules_string = new StringBuffer("");

    for(int i = 0; i < rules.size(); i++)
    {
      try
      {
        current_rule = (CPKRule)rules.elementAt(i);
        // Each rule is written on its own newline-terminated line, and the set comment is not
        // included. An empty set gives "".
        rules_string.append(current_rule.asString() + "\n");
      }
      catch(ClassCastException cce)
      {
        CPKLog.writeToLog(CPKResources.getResExceptionMsg("CLASSCAST_0648"), cce);
        throw new CPKRuntimeException();
      }
    }
    return rules_string.toString();
  }

  /**
   * Get the comment associated with this rule set
   */
  public String getComment()
  {
    return comment;
  }

  /**
   * Return the rule corresponding to <i>rule_num</i>
   * @param rule_num a value in [0...size()-1]
   * @exception CPKRuleApplicationException if the row is out of bounds
   */
  public CPKRule getRule(int rule_num)
    throws CPKRuleApplicationException
  {
    // A bad index here is a checked error, while removeRule and setRule throw a runtime exception
    // instead.
    if(rule_num < 0 || rule_num >= rules.size())
    {
      throw new CPKRuleApplicationException("RULESET_OUT_OF_BOUNDS_ERROR_0650");
    }
    try
    {
      return (CPKRule)rules.elementAt(rule_num);
    }
    catch (ClassCastException cce)
    {
      CPKLog.writeToLog(CPKResources.getResExceptionMsg("CLASSCAST_0693"), cce);
      throw new CPKRuntimeException();
    }
  }


  /**
   * Remove the rule at <i>row_num</i>
   */
  public void removeRule(int row_num)
  {
    try
    {
      // Later rules shift down one index. Their stored rule numbers are not changed here.
      rules.removeElementAt(row_num);
    }
    catch(ArrayIndexOutOfBoundsException aioobe)
    {
      CPKLog.writeToLog(CPKResources.getResExceptionMsg("ARRAYINDEXOUTOFBOUNDS_0651"), aioobe);
      throw new CPKRuntimeException();
    }
  }


  /**
   * Set the global comment for this ruleset.  This is not the comment for any
   * particular rule, but a comment which is interpreted as global
   */
  public void setComment(String comment)
  {
    this.comment = comment;
  }

  /**
   * Replace the rule at <i>rule_num</i> with <i>rule</i>
   */ 
  public void setRule(int rule_num, CPKRule rule)
  {
    try
    {
      // This replaces an existing slot only. rule_num must be below size(), so it cannot append.
      rules.setElementAt(rule, rule_num);
    }
    catch(ArrayIndexOutOfBoundsException aioobe)
    {
      CPKLog.writeToLog(CPKResources.getResExceptionMsg("ARRAYINDEXOUTOFBOUNDS_0652"), aioobe);
      throw new CPKRuntimeException();
    }
  }

  /**
   * Answer the number of elements in the ruleset.
   */
  public int size()
  {
   return rules.size();
  }

} // end of CPKRuleSet
