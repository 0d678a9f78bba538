/*
 * Carries an event source plus an integer id, an integer status and two untyped payload objects to
 * listeners. The constructor overloads differ only in which of these they set; fields a
 * constructor does not set keep their declared initial values.
 */
package com.ibm.mm.beans;

import java.util.EventObject;

public class CMBEventBase extends EventObject
  implements CMBBaseConstant
{
  private static final String copyright = "Examplesoft Confidential\n" +
                                          "OCO Source Materials\n" +
                                          "\n" +
                                          "Examplesoft DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
                                          "(c ) Copyright Examplesoft 1998,2004.\n" +
                                          "\n" +
                                          "The source code for this program is not published or otherwise divested of its trade secrets, \n" +
                                          "irrespective of what has been deposited with the U.S. Copyright Office.\n";

  public static final int CMB_REPLY_NO_CONNECTION = 201;

  /**
   * Leaves status at 1 and both payloads null.
   */
  public CMBEventBase(Object source, int _id)
  {
    super(source);
    id = _id;
  }

  public CMBEventBase(Object source, int _id, Object _data)
  {
    super(source);
    id = _id;
    data = _data;
  }

  public CMBEventBase(Object source, int _id, Object _data, Object _extraData)
  {
    super(source);
    id = _id;
    data = _data;
    extraData = _extraData;
  }

  /**
   * Status-only form: data and extraData stay null.
   */
  public CMBEventBase(Object source, int _id, int _status)
  {
    super(source);
    id = _id;
    status = _status;
  }

  public CMBEventBase(Object source, int _id, int _status, Object _data)
  {
    super(source);
    id = _id;
    status = _status;
    data = _data;
  }

  public CMBEventBase(Object source, int _id, int _status, Object _data, Object _extraData)
  {
    super(source);

    id = _id;
    status = _status;
    data = _data;
    extraData = _extraData;
  }

  public int getID()
  {
    return id;
  }

  public int getStatus()
  {
    return status;
  }

  public Object getData()
  {
    return data;
  }

  public Object getExtraData()
  {
    return extraData;
  }

  /**
   * Field initializers run after super(source) and before each constructor body, so constructor
   * assignments override them. Because the fields are transient, none of them is serialized.
   * EventObject is Serializable, so on deserialization these initializers do not run: id and
   * status come back as 0 and the payloads as null.
   */
  private transient int id = -1;
  private transient int status = 1;
  private transient Object data = null;
  private transient Object extraData = null;

}
