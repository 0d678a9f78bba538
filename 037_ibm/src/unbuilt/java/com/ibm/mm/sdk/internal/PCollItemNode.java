package com.ibm.mm.sdk.internal;

import java.io.Serializable;

/**
 * This is a class used for maintaining a collection's members.
 */
public class PCollItemNode implements Serializable
{
  // --- private attributes ---
  private String _pidString = "";
  private short _opCode = 0;
  private Object _member = null;

  /**
   *  Class constructor - initializes with empty values
   */
  public PCollItemNode()
  {
    // These defaults match the field initialisers: an empty PID, op code 0 and no member.
    _pidString = "";
    _opCode = 0;
    _member = null;
  }

  /**
   * Class constructor
   * @param pidString <code>String</code> PID of the item
   * @param opCode    <code>short</code>
   */
  public PCollItemNode(String pidString, short opCode)
  {
    // Values are stored as given. A null PID stays null and is not turned into "".
    _pidString = pidString;
    _opCode = opCode;
    // The member stays null until setMember is called.
    _member = null;
  }

  /**
   * Class constructor
   * @param pidString <code>String</code> PID of the item
   * @param opCode <code>short</code>
   * @param member <code>Object</code>
   */
  public PCollItemNode(String pidString, short opCode, Object member)
  {
    _pidString = pidString;
    _opCode = opCode;
    _member = member;
  }

  /**
   * @return <code>String</code> PID of the item
   */
  public String getPidString()
  {
    return _pidString;
  }

  /**
   * Sets PID of the item
   * @param pidString <code>String</code> PID of the item
   */
  public void setPidString(String pidString)
  {
    _pidString = pidString;
  }

  /**
   * @return operation code
   */
  public short getOpCode()
  {
    return _opCode;
  }

  /**
   * Sets operation code
   * @param opCode <code>short</code>
   */
  public void setOpCode(short opCode)
  {
    _opCode = opCode;
  }

  /**
   * @return an object
   */
  public Object getMember()
  {
    return _member;
  }

  /**
   * Sets an object ( member )
   * @param member <code>Object</code>
   */
  public void setMember(Object member)
  {
    _member = member;
  }
}
