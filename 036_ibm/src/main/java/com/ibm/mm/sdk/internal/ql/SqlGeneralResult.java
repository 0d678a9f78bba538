/*
 * Combines one component's identifying columns with a list of arithmetic-expression results into a
 * single SELECT list. It can start from either a component result or an expression result, and
 * addResult supplies the other part later. toString needs the component alias by that time.
 * Rendering reuses the parent's component columns and then appends each expression with its alias.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

import java.util.Iterator;
import java.util.Vector;

/**
 * Internal use only. Holds the component and arithmetic-expression results of
 * an SQL statement.
 */
class SqlGeneralResult extends SqlComponentResult {

    Vector resultList; // of SqlArithmeticExpressionResult

    /**
     * Used only by deepCopy, to carry over an existing alias and result list.
     */
    private SqlGeneralResult (ComponentTableAlias componentTableAlias, Vector resultList)
    {
        super (componentTableAlias);
        this.resultList = resultList;
    }

    /**
     * Only the alias is taken from the given result; its column-name fields are not.
     */
    SqlGeneralResult (SqlComponentResult componentResult)
    {
        super (componentResult.componentTableAlias);
        this.resultList = new Vector ();
    }

    SqlGeneralResult (SqlArithmeticExpressionResult arithmeticExpressionResult)
    {
        // There is no component yet, so addResult(SqlComponentResult) must supply one before
        // toString.
        super (null);
        resultList = new Vector ();
        resultList.add (arithmeticExpressionResult);
    }

    //////////////////////////////////////////////////////////////////////////
    //////////////////// ACCESS METHODS ///////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////

    void addResult (SqlArithmeticExpressionResult arithmeticExpressionResult)
    {
        resultList.add (arithmeticExpressionResult);
    }

    void addResult (SqlComponentResult componentResult)
        throws DKQueryException
    {
        // A general result holds only one component. A second one leads to PQExceptionHelperICM
        // with 5002 and 3, and the existing alias is kept.
        if (null != componentTableAlias) {
            new PQExceptionHelperICM (5002, 3);
        } else {
            componentTableAlias = componentResult.componentTableAlias;
        }
    }

    //////////////////////////////////////////////////////////////////////////
    /////////////////// CREATE SQL STATEMENT METHODS //////////////////////////
    //////////////////////////////////////////////////////////////////////////

    //
    // The component columns, followed by each expression result with its alias
    //
    String toString (PQueryEngineICM queryEngine)
        throws DKQueryException, Exception
    {
        if (null == componentTableAlias) {
            // Without an alias, the parent's toString has no component to render.
            new PQExceptionHelperICM (5002, 4);
        }

        StringBuffer retString = new StringBuffer ("");

        // The parent renders the component columns and also updates the alias string and the
        // join-column fields.
        retString.append (super.toString (queryEngine));

        for (Iterator iter = resultList.iterator ();
             iter.hasNext ();
             ) 
        {
            SqlArithmeticExpressionResult result = (SqlArithmeticExpressionResult) iter.next ();
            // Each entry is rendered from its expression directly, because the entry's own
            // toString would add a SELECT prefix. Example: expression E with alias A appends ", E
            // AS A".
            retString.append
                (", " + result.expression.toString (queryEngine) +
                 " AS " + result.alias);
        }

        return (retString.toString ());
    }

    //////////////////////////////////////////////////////////////////////////
    ///////////////////////// PARSE TREE METHODS //////////////////////////////
    //////////////////////////////////////////////////////////////////////////
    /**
     * Copies with the same component alias and a shallow clone of the result
     * list.
     */
    Object deepCopy ()
        throws DKQueryException
    {
        return new SqlGeneralResult (componentTableAlias, (Vector) this.resultList.clone ());
    }

    //
    //  A general result carries no single arithmetic expression.
    //
    SqlArithmeticExpression getSqlArithmeticExpression()
    {
        return null;
    }

    //
    // Returns true if the component table aliases are equivalent and both
    // non-empty result lists hold pairwise equivalent results.
    //
    boolean isEquivalent (SqlResult b)
    {
        boolean isEquivalent = false;

        if ((null != b) &&
            (b instanceof SqlGeneralResult)) {
            ComponentTableAlias a =
                componentTableAlias;
            ComponentTableAlias refA =
                ((SqlGeneralResult) b).componentTableAlias;

            if ((null != a) &&
                (null != refA) &&
                (a.isEquivalent (refA))) 
            {
                SqlGeneralResult genTableAliasB = (SqlGeneralResult) b;

                if ((null != resultList) &&
                    (null != genTableAliasB.resultList)) 
                {
                    int sizeA = resultList.size ();
                    int sizeB = genTableAliasB.resultList.size ();

                    SqlArithmeticExpressionResult resultA = null;
                    SqlArithmeticExpressionResult resultB = null;

                    // Two empty lists never count as equivalent. Entries are compared by index, so
                    // the same expressions in another order give false, and each entry comparison
                    // succeeds only for column references.
                    if ((sizeA == sizeB) &&
                        (sizeA > 0)) {
                        isEquivalent = true;
                        // Finally, make sure each result is equivalent also!
                        for (int i = 0; i < sizeA; i++) {
                            resultA = (SqlArithmeticExpressionResult) resultList.get (i);
                            resultB = (SqlArithmeticExpressionResult) genTableAliasB.resultList.get (i);

                            if ((resultA == null) ||
                                (resultB == null) ||
                                (!(resultA.isEquivalent (resultB)))) {
                                isEquivalent = false;
                                break;
                            }
                        }

                    }
                }
            }
        }

        return (isEquivalent);
    }
}
