/*
 * Wraps a ComponentTableAlias so it can be handled as an OptObj. isSameType matches any non-null
 * OptObj that reports itself as a ComponentTableAliasObj.
 */
package com.ibm.mm.sdk.internal.ql;

/**
 *@exclude
 **/
class ComponentTableAliasObj extends OptObj
{
    private ComponentTableAlias m_alias;

    public ComponentTableAliasObj(ComponentTableAlias alias)
    {
        m_alias = alias;
    }
    
    public boolean isComponentTableAliasObj() { return true; }

    public boolean isSameType(OptObj obj)
    {
        if (obj == null) return false;
        else return obj.isComponentTableAliasObj();
    }

    public ComponentTableAlias getComponentTableAlias()
    {
        return m_alias;
    }
}
