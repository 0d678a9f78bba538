/*
 * Translates a path of the form path, connector, step into SQL by evaluating the leading path and
 * then evaluating the step relative to each component that path yields. getSql first tries a
 * shortcut for linear paths evaluated from a root component. Otherwise it walks every non-empty
 * leaf of the path's statement tree, builds a relative context around that leaf's component alias,
 * and passes the step's statement to SqlParentChild.merge together with this object. merge joins
 * the two only when the step's statement is marked as joined to its context.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

import java.util.Iterator;

class ComplexPath extends Path
{
    //instance variables
    Path path;
    String connector;
    Step step;
    int left;
    int right;

    //constructors
    ComplexPath (Path path,
                 String connector,
                 Step step,
                 int left,
                 int right)
    {
        this.path = path;
        this.connector = connector;
        this.step = step;

        this.left = left;
        this.right = right;
    }



    //methods implementing abstract methods in SyntacticEntity

    SqlStatement getSql (SqlContext sqlContext, PQueryEngineICM pqEngineICM)
                         throws DKQueryException,
                                java.lang.Exception
    {
        SqlStatement sqlStatement = null;

        //A linear path relative to a root component followed by an element
        //step is evaluated directly in the descendent context.
        if (this.path.isLinear() &&
            (sqlContext instanceof SqlRelativeContext))
        {
            SqlRelativeContext sqlRelativeContext =
                (SqlRelativeContext) sqlContext;

            // When the context component is a root component and the step generates elements, the
            // leading path is skipped entirely. The caller's own context object is switched to
            // descendent mode in place, and only the step is evaluated in it.
            if (pqEngineICM.
                    isRootComp (sqlRelativeContext.
                                    componentTableAlias.componentTypeId) &&
                this.step.nodeGen instanceof ElementNodeGenerator)
            {
                sqlContext.setDescendentContext();
                return this.step.getSql (sqlContext, pqEngineICM);
            }
        }

        //other kinds of context.
        sqlStatement = this.path.getSql (sqlContext, pqEngineICM);
        SqlStatement newSqlStatement = SqlPrimitiveStatement.emptySet(pqEngineICM);

        for (Iterator iterator = sqlStatement.iterator();
             iterator.hasNext(); )
        {
            SqlParentChild parentChild = (SqlParentChild) iterator.next();
            if (parentChild.child.isEmpty())
                continue;
            //correctness check
            if (!(parentChild.child.result instanceof SqlComponentResult))
                new PQExceptionHelperICM (5009, this.path.left(),
                                          this.path.right());

            SqlComponentResult sqlComponentResult =
                    (SqlComponentResult) parentChild.child.result;

            // The first flag is true only when the connector is exactly "/", so any other
            // connector text gives false. The last flag records whether the leaf already carries a
            // predicate.
            SqlRelativeContext sqlRelativeContext =
                new SqlRelativeContext (
                        this.connector.equals("/"),
                        sqlComponentResult.componentTableAlias,
                        parentChild.child.predicate != null);

            newSqlStatement = this.step.getSql (sqlRelativeContext, pqEngineICM);
            parentChild.merge (newSqlStatement, this);
        }

        if (sqlStatement instanceof SqlPrimitiveStatement)
        {
            sqlStatement = newSqlStatement;
        }

        return sqlStatement;
    }



    /**
     * Does nothing for an empty LS or for one whose contextJoin flag is false. Otherwise RS's
     * tables are placed before LS's and the two predicates are ANDed with RS's first; LS's result
     * is kept.
     */
    void merge (SqlPrimitiveStatement LS, SqlPrimitiveStatement RS)
    {
        //merge only statements that are joined to their context.
        if (!LS.isEmpty() &&
            LS.contextJoin)
        {
            LS.from.components.addAll (0, RS.from.components);
            LS.predicate = LogicalOrSetExpression.combinePredicates
                               (RS.predicate, LS.predicate, "AND");
        }
    }



    int left()
    {
        return this.left;
    }



    int right()
    {
        return this.right;
    }



    //methods implementing abstract methods in Expression

    boolean isSet()
    {
        return true;
    }



    boolean isSingletonSet()
    {
        // Only a "/" connector can give a singleton, and then only when both the path and the step
        // are singletons.
        return this.connector.equals("/") ?
               this.path.isSingletonSet() && this.step.isSingletonSet()
               :
               false;
    }



    boolean isArithmetic()
    {
        return this.step.isArithmetic();
    }



    boolean isBoolean()
    {
        return false;
    }



    boolean isAttribute()
    {
        return this.step.isAttribute();
    }



    boolean isLogical()
    {
        return false;
    }



    //Methods implementing "optional" methods in Expression

    boolean isLinear()
    {
        return this.path.isLinear() &&
               this.step.isLinear();
    }
}
