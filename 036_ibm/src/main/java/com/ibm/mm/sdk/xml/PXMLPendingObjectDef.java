/*
 * Holds one deferred add or delete of an object definition with its int type code; fields are
 * fixed once constructed.
 */
package com.ibm.mm.sdk.xml;

public class PXMLPendingObjectDef 
{
  // pending action type for the object definition.
  public static final short DK_PENDING_ACTION_DELETE 	= 0;
  public static final short DK_PENDING_ACTION_ADD 		= 1;
  
  /**
   * Package-private: only this package creates these, and the action is stored unchecked.
   */
  PXMLPendingObjectDef(short action, int type, Object objDef)
  {
    _action = action;
    _type = type;
    _objDef = objDef;
  }

  public short getAction()
  {
    return _action;
  }
  
  public Object getObjDef()
  {
    return _objDef;
  }
  
  public int getType()
  {
    return _type;
  }
  
  private short  _action = -1;
  private int   _type = -1;
  private Object _objDef = null;
}
