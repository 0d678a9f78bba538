package com.ibm.mm.sdk.internal;

import java.io.Serializable;

/**
 * PCollItemNode represents an item member when iterating through an in-memory collection
 *
 * _pidString          - PID
 * _opCode             - Operation code for item.  
 * _member             - Object that represents the item
 *
 */
public class PCollItemNode implements Serializable
{
   /**
    * The PID, op code and member are held independently. No setter checks one against another or
    * rejects null.
    */
   private  String  _pidString;
   private  short   _opCode;
   private  Object  _member;

   private static final String copyright = 
     "\n\nLicensed Materials - Property of Example Corp\n"
    +"Example DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
    +"(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n"
    +"US Government Users Restricted Rights - Use, duplication or\n"
    +"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

  /**
   *
   * Constructor for the PCollItemNode default object.
   *
   */
   public PCollItemNode()
   {
      // Default node: empty PID string, op code 0 and no member.
      _pidString = "";
      _opCode = 0;
      _member = null;
   }

  /**
   *
   * Constructor for the PCollItemNode object.
   *    
   */
   public PCollItemNode(String pidStr, short opCode)
   {
      // The member stays null until setMember is called.
      _pidString = pidStr;
      _opCode = opCode;
      _member = null;
   }

  /**
   *
   * Constructor for the PCollItemNode object.
   *    
   */
   public PCollItemNode(String pidStr, short opCode, Object mem)
   {
      // The member is stored as given, so the node refers to the caller's object.
      _pidString = pidStr;
      _opCode = opCode;
      _member = mem;
   }

  /**
   * 
   * Returns string representation of the PID
   *
   * @return           String   String representation of the PID
   *
   */
   public String getPidString()
   {
      return _pidString;
   }

  /**
   * 
   * Sets PID string
   *
   *
   */
   public void setPidString(String pidStr)
   {
      _pidString = pidStr;
   }

  /**
   * 
   * Returns operation code
   *
   * @return           short  operation code
   *
   */
   public short getOpCode()
   {
     // Returns the value last set. This class gives the codes no meaning.
     return _opCode;
   }

  /**
   * 
   * Sets operation code
   *
   */
   public void setOpCode(short opCode)
   {
     _opCode = opCode;
   }

  /**
   * 
   * Returns the item member that represents the item.
   *
   * @return           Object  item member
   *
   */
   public Object getMember()
   {
      return _member;
   }

  /**
   *
   * Sets the item member
   *
   */
   public void setMember(Object member)
   {
      _member = member;
   }
}
