/*
 * Represents one column of a component table in the parse tree as a table alias plus an attribute
 * group id and an attribute id. It renders itself through the query engine's column-name builder,
 * either prefixed with the alias or bare. It also supports deep copying and a structural
 * equivalence test, which result and join code use to compare references.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKQueryException;

class SqlColumnReference extends SqlArithmeticPrimitive {

    ComponentTableAlias componentTableAlias;
    int attributeGroupId;
    int attributeId;

    //
    // The case of a column reference without an attribute group id
    //
    SqlColumnReference(ComponentTableAlias componentTableAlias, int attributeId)
    {
        this.componentTableAlias = componentTableAlias;
        this.attributeId = attributeId;
        // Group id 0 stands for "no group", so this object cannot be told apart from one built
        // with the three-argument constructor and group 0.
        this.attributeGroupId = 0;
    }

    SqlColumnReference(ComponentTableAlias componentTableAlias, int attributeGroupId, int attributeId)
    {
        this.componentTableAlias = componentTableAlias;
        this.attributeGroupId = attributeGroupId;
        this.attributeId = attributeId;
    }

    /**
     * * CREATE SQL STATEMENT METHODS
     */
    String toString(PQueryEngineICM queryEngine) throws DKException, Exception
    {
        return (componentTableAlias.toString(queryEngine) + "."
            + queryEngine.createColumnName(new Integer(attributeGroupId), new Integer(attributeId)));
    }

    String toStringNoAlias(PQueryEngineICM queryEngine) throws DKException, Exception
    {
        return (queryEngine.createColumnName(new Integer(attributeGroupId), new Integer(attributeId)));
    }

    /**
     * * PARSE TREE METHODS
     */
    Object deepCopy() throws DKQueryException
    {
        SqlColumnReference ret = new SqlColumnReference(null, attributeGroupId, attributeId);
        // The alias is copied separately after construction, so this requires a non-null alias.
        ret.componentTableAlias = (ComponentTableAlias) componentTableAlias.deepCopy();
        // ret.attributeId will have been copied
        return (ret);
    }

    //
    // Compares the attribute ids and checks the table aliases for equivalence
    //
    boolean isEquivalent (SqlColumnReference b)
    {
        boolean isEquivalent;

        // If either side has a null alias the references are never equivalent, even to themselves.
        // Otherwise both ids must match exactly and the aliases must be equivalent.
        if (null == b ||
            attributeId != b.attributeId ||
            attributeGroupId != b.attributeGroupId ||
            null == componentTableAlias ||
            null == b.componentTableAlias ||
            !(componentTableAlias.isEquivalent (b.componentTableAlias))) {
            isEquivalent = false;
        } else {
            isEquivalent = true;
        }

        return (isEquivalent);
    }
}
