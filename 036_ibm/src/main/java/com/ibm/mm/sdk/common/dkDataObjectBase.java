/*
 * Gives data objects a short protocol, an object type name, and settable parent and root links.
 */
package com.ibm.mm.sdk.common;

public interface dkDataObjectBase
{
  public short protocol();

  public String getObjectType();
  public dkDataObjectBase getParent();
  public void setParent(dkDataObjectBase parent);
  public dkDataObjectBase getRootObject();
  public void setRootObject(dkDataObjectBase rootObject);
}
