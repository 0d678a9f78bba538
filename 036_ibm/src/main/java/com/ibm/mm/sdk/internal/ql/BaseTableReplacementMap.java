/*
 * Records, for one component table alias, an outer alias and a sorted set of alias numbers it maps
 * to. It identifies itself to other OptObj instances as a base-table replacement map.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

import java.util.TreeSet;

class BaseTableReplacementMap extends OptObj
{
  private ComponentTableAlias m_comp;
  private int m_outerAlias;
  private boolean m_outerAliasSet;
  private TreeSet m_aliases;

  public BaseTableReplacementMap(ComponentTableAlias comp)
  {
    this.m_comp = comp;

    // An outer alias of -1 with the flag false means none has been set yet. getOuterAlias needs
    // setOuterAlias to be called first, and the unset case goes to code 5002.
    this.m_outerAlias = -1;
    this.m_outerAliasSet = false;

    this.m_aliases = new TreeSet();
  }

  public boolean isBaseTableReplacementMap()
  {
    return true;
  }

  public boolean isSameType(OptObj ob)
  {
    // null is never treated as the same type; any other object matches only if it reports itself
    // as a replacement map.
    if (null == ob) {
      return false;
    }
    return ob.isBaseTableReplacementMap();
  }
  public void setOuterAlias(int outerAlias) {
    this.m_outerAlias = outerAlias;
    this.m_outerAliasSet = true;
  }

  public int getOuterAlias()
    throws DKQueryException
  {
    if (false == this.m_outerAliasSet)
    {
      new PQExceptionHelperICM(5002);
      return -1;
    }
    return this.m_outerAlias;
  }

  public int numAliases() {
    return this.m_aliases.size();
  }

  public void addAlias(int alias)
  {
    Integer aliasObject = new Integer(alias);

    if (!this.m_aliases.contains(aliasObject)) {
    }
    // The TreeSet keeps each alias once in ascending order, so adding a duplicate leaves
    // numAliases unchanged.
    this.m_aliases.add(aliasObject);
  }

  public ComponentTableAlias getComponentTableAlias()
  {
    return this.m_comp;
  }

  public boolean mapsToAlias(int alias)
  {
    Integer aliasObject = new Integer(alias);

    // The alias is boxed so that membership is tested by value.
    return this.m_aliases.contains(aliasObject);
  }
}
