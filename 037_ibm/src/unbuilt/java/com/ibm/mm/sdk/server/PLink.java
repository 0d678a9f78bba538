/*
 * Pairs a DKLink with a short action code. It exposes the link's source, target and link item cast
 * to DKDDO, and builds a one-line text form. The action is package-visible and has no setter.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKLink;

class PLink
{
  private DKLink link;
  short action;

  public PLink(DKLink link, short action)
  {
    this.link = link;
    this.action = action;
  }

  public DKLink getDKLink()
  {
    return this.link;
  }

  public short getAction()
  {
    return this.action;
  }

  /**
   * The cast throws ClassCastException if the link end is not a DKDDO. The same holds for the
   * target and the link item.
   */
  public DKDDO getSource()
  {
    return (DKDDO)this.link.getSource();
  }

  public DKDDO getTarget()
  {
    return (DKDDO)this.link.getTarget();
  }

  public DKDDO getLinkDDO()
  {
    return (DKDDO)this.link.getLinkItem();
  }

  public String getLinkTypeName()
  {
    return this.link.getTypeName();
  }

  /**
   * Gives, for example, "(A --(T)--> B , null)" when there is no link item. The source and target
   * must be non-null.
   */
  public String toString()
  {
    String str = "(";
    str = str + getSource().getObjectType();
    str = str + " --(" + getLinkTypeName() + ")--> ";
    str = str + getTarget().getObjectType();
    str = str + " , ";
    if (getLinkDDO() == null)
    {
      str = str + "null";
    }
    else
    {
      str = str + getLinkDDO().getObjectType();
    }
    str = str + ")";
    return str;
  }
}
