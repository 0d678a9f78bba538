/*
 * Describes one route between two work nodes: source and target nodes, a selection value, external
 * and internal decision rules, a precedence, and an optional extension. Nodes can be set whole or
 * by name only. Setting by name builds a new node that carries only that name.
 */
package com.ibm.mm.sdk.common;

import java.io.Serializable;

//------------------------------------------------------------------------------
//                  --- CLASS DECalRATION SECTION ---
public class DKRouteListEntryICM implements Serializable
{

  private static final String copyright = 
    "\n\nLicensed Materials - Property of Example Corp\n"
    + "Example Corp DB2 Content Manager Enterprise Edition V8"
    + "  (program number 5724-B19)\n"
    + "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n"
    + "US Government Users Restricted Rights - Use, duplication or\n"
    + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";


  //
  // public interface
  //
  public DKRouteListEntryICM()
  {
    
  }


  /**
   * Returns "" rather than null when no source node is set.
   */
  public String getFrom()
  {
    if ( _from != null )
      return _from.getName();
    else
      return "";
  }

  /**
   * Each call creates a fresh node carrying only the name, replacing any node passed to
   * setFromNode earlier.
   */
  public void setFrom(String nodeName)
  {
    _from = new DKWorkNodeICM();
    _from.setName(nodeName);
  }

 public String getTo()
  {
    if ( _to != null )
      return _to.getName();
    else
      return "";
  }

  /**
   * Same as setFrom, for the target node.
   */
  public void setTo(String nodeName)
  {
    _to = new DKWorkNodeICM();
    _to.setName(nodeName);
  }
  
  public DKWorkNodeICM getFromNode()
  {
    return _from;
  }

  public void setFromNode(DKWorkNodeICM nodeRef)
  {
    this._from = nodeRef;
  }

 public DKWorkNodeICM getToNode()
  {
    return _to;
  }

  public void setToNode(DKWorkNodeICM nodeRef)
  {
    this._to = nodeRef;
  }

 public String getSelection()
  {
    return this._selection;
  }

  /**
   * Trims the value; a null argument throws NullPointerException.
   */
  public void setSelection(String selectOption)
  {
    this._selection = selectOption.trim();
  }

  public void setExtension(DKRouteListEntryExtICM ext)
  {
     _ext = ext;
  }

  public DKRouteListEntryExtICM getExtension()
  {
     return _ext;
  }

  /**
   * Trims before storing, as setSelection does; null is not accepted.
   */
  public void setDecisionRuleExternal(String ruleStr)
  {
    this._decisionRuleExternal = ruleStr.trim();
  }
  
  public String getDecisionRuleExternal()
  {
    return this._decisionRuleExternal;
  }

  public void setDecisionRuleInternal(String ruleStr)
  {
    this._decisionRuleInternal = ruleStr.trim();
  }
  
  public String getDecisionRuleInternal()
  {
    return this._decisionRuleInternal;
  }

  public void setPrecedence(int precedance)
  {
    this._precedence = precedance;
  }
  
  public int getPrecedence()
  {
    return this._precedence;
  }

 /**
  * Stays null until setTo or setToNode is called, and getTo then returns "".
  */
 private  DKWorkNodeICM _to = null;
 private  DKWorkNodeICM _from = null;
 private  String _selection = "";
 private  String _decisionRuleExternal = "";
 private  String _decisionRuleInternal = "";
 private  int _precedence = 0;
 /**
  * Stays null until setExtension is called; it has no default instance, unlike the collection
  * inside the extension.
  */
 private DKRouteListEntryExtICM _ext = null;
 
}
