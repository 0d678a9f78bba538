/*
 * Provides the base for SQL tree optimizers. Subclasses implement optimize, and the overloaded
 * rewrite methods walk a parsed SQL tree to collect optimization information into OptObjCol
 * collections. The generic overloads for statements, results, logical nodes and arithmetic nodes
 * test the runtime subtype and forward to a specific overload. The specific overloads recurse into
 * their child nodes and merge what the children return with OptObjCol.combine, left to right. Leaf
 * kinds such as literals, FROM clauses, tautologies, fallacies and component table aliases return
 * null here, and the same tableCol is passed unchanged down every branch; getInOutStatusFromArg
 * reads an InOutStatus for an alias out of a collection.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageICM;

import java.util.ArrayList;
import java.util.Vector;

/**
 * The <tt>SQLTreeOptimizer</tt> class is used as the prototype
 * for SQL tree optimization.
 *
 */
abstract class SQLTreeOptimizer {

    /**
     * Constructs a <tt>SQLTreeOptimizer</tt> object.
     * @param queryEngine pointer to the query engine
     */
    public SQLTreeOptimizer(PQueryEngineICM queryEngine) {
        // Kept for subclasses, since nothing in this class reads the query engine after the
        // constructor stores it.
        m_pQueryEngine  = queryEngine;
    }

    /**
     * Optimizes the SQL query (sub)tree rooted at <tt>statement</tt>
     * @param statement target SQL query (sub)tree
     * @param infoCollector information collector
     * @return the optimized statement
     * @exception Exception errors found during query optmization
     */
    public abstract SqlStatement optimize(SqlStatement statement, OptObjCol infoCollector) throws DKException, Exception;


    /** Records optiization info and returns it in an OptCol object (general method) */
    public OptObjCol rewrite(SqlStatement node, OptObjCol tableCol) throws DKException, Exception {
        // Java chooses overloads from the static type, so this method checks the runtime type
        // itself to reach the specific overload; a null node returns null at once.
        if (null == node)
            return null;
        if (node instanceof SqlPrimitiveStatement)
            return rewrite((SqlPrimitiveStatement) node, tableCol);
        // An ORDER BY wrapper is unwrapped at the specific overload, and only the wrapped
        // statement is walked.
        if (node instanceof SqlStatementWithOrderBy)
            return rewrite((SqlStatementWithOrderBy) node, tableCol);
        if (node instanceof SqlStatementWithSetOperator)
            return rewrite((SqlStatementWithSetOperator) node, tableCol);
        // A union is walked only when its content type is 1; otherwise its overload returns null.
        if (node instanceof SqlUnionStatement)
            return rewrite((SqlUnionStatement) node, tableCol);

        new PQExceptionHelperICM(5002);
        return null;
    }

    /** Records SQL parse tree info. and returns it in an OptCol object (general method) */
    protected OptObjCol rewrite(SqlResult result, OptObjCol tableCol) throws DKException, Exception {
        // Same runtime dispatch as for statements, here applied to select-list results.
        if (null == result)
            return null;
        if (result instanceof SqlArithmeticExpressionResult)
            return rewrite((SqlArithmeticExpressionResult) result, tableCol);
        if (result instanceof SqlOneColResult)
            return rewrite((SqlOneColResult) result, tableCol);
        // The general result has to be tested before the component result, because the general
        // overload casts its node to SqlComponentResult, so it is a subtype; testing the parent
        // first would send general results to the component overload and skip their resultList.
        if (result instanceof SqlGeneralResult)
            return rewrite((SqlGeneralResult) result, tableCol);
        if (result instanceof SqlComponentResult)
            return rewrite((SqlComponentResult) result, tableCol);

        new PQExceptionHelperICM(5002);
        return null;
    }


    protected OptObjCol rewrite(SqlLogicalExpression node, OptObjCol tableCol) throws DKException, Exception {
        if (null == node)
            return null;
        if (node instanceof SqlLogicalExpressionWithBinaryOperator)
            return rewrite((SqlLogicalExpressionWithBinaryOperator) node, tableCol);
        if (node instanceof SqlLogicalTerm)
            return rewrite((SqlLogicalTerm) node, tableCol);

        new PQExceptionHelperICM(5002);
        return null;
    }

    protected OptObjCol rewrite(SqlLogicalTerm node, OptObjCol tableCol) throws DKException, Exception {
        if (null == node)
            return null;
        if (node instanceof SqlLogicalTermWithBinaryOperator)
            return rewrite((SqlLogicalTermWithBinaryOperator) node, tableCol);
        if (node instanceof SqlLogicalPrimitive)
            return rewrite((SqlLogicalPrimitive) node, tableCol);

        new PQExceptionHelperICM(5002);
        return null;
    }

    protected OptObjCol rewrite(SqlLogicalPrimitive node, OptObjCol tableCol) throws DKException, Exception {
        if (null == node)
            return null;
        if (node instanceof SqlLogicalPrimitiveWithUnaryOperator)
            return rewrite((SqlLogicalPrimitiveWithUnaryOperator) node, tableCol);
        if (node instanceof SqlComparison)
            return rewrite((SqlComparison) node, tableCol);

        new PQExceptionHelperICM(5002);
        return null;
    }

    /**
     * The order of these tests decides which overload a node reaches when it matches more than one
     * of these types.
     */
    protected OptObjCol rewrite(SqlComparison node, OptObjCol tableCol) throws DKException, Exception {
        if (null == node)
            return null;
        if (node instanceof SqlLogicalFallacy)
            return rewrite((SqlLogicalFallacy) node, tableCol);
        if (node instanceof SqlComparisonWithOperator)
            return rewrite((SqlComparisonWithOperator) node, tableCol);
        if (node instanceof SqlComparisonWithTernaryOperator)
            return rewrite((SqlComparisonWithTernaryOperator) node, tableCol);
        if (node instanceof SqlLogicalPrimitiveSubQuery)
            return rewrite((SqlLogicalPrimitiveSubQuery) node, tableCol);
        if (node instanceof SqlLogicalTautology)
            return rewrite((SqlLogicalTautology) node, tableCol);
        // An arithmetic expression that appears where a comparison is expected is sent back down
        // to the arithmetic overloads.
        if (node instanceof SqlArithmeticExpression)
            return rewrite((SqlArithmeticExpression) node, tableCol);

        new PQExceptionHelperICM(5002);
        return null;
    }

    protected OptObjCol rewrite(SqlArithmeticExpression node, OptObjCol tableCol) throws DKException, Exception {
        if (null == node)
            return null;
        if (node instanceof SqlArithmeticExpressionWithBinaryOperator)
            return rewrite((SqlArithmeticExpressionWithBinaryOperator) node, tableCol);
        if (node instanceof SqlArithmeticTerm)
            return rewrite((SqlArithmeticTerm) node, tableCol);

        new PQExceptionHelperICM(5002);
        return null;
    }

    protected OptObjCol rewrite(SqlArithmeticTerm node, OptObjCol tableCol) throws DKException, Exception {
        if (null == node)
            return null;
        if (node instanceof SqlArithmeticTermWithBinaryOperator)
            return rewrite((SqlArithmeticTermWithBinaryOperator) node, tableCol);
        if (node instanceof SqlArithmeticFactor)
            return rewrite((SqlArithmeticFactor) node, tableCol);

        new PQExceptionHelperICM(5002);
        return null;
    }

    protected OptObjCol rewrite(SqlArithmeticFactor node, OptObjCol tableCol) throws DKException, Exception {
        if (null == node)
            return null;
        if (node instanceof SqlArithmeticFactorWithUnaryOperator)
            return rewrite((SqlArithmeticFactorWithUnaryOperator) node, tableCol);
        if (node instanceof SqlArithmeticPrimitive)
            return rewrite((SqlArithmeticPrimitive) node, tableCol);

        new PQExceptionHelperICM(5002);
        return null;
    }

    protected OptObjCol rewrite(SqlArithmeticPrimitive node, OptObjCol tableCol) throws DKException, Exception {
        if (null == node)
            return null;
        if (node instanceof SqlFunctionInvocation)
            return rewrite((SqlFunctionInvocation) node, tableCol);
        if (node instanceof SqlLiteral)
            return rewrite((SqlLiteral) node, tableCol);
        if (node instanceof SqlColumnReference)
            return rewrite((SqlColumnReference) node, tableCol);
        // A parenthesized logical expression sends the walk back up into the logical overloads, so
        // arithmetic and logical nodes can nest to any depth.
        if (node instanceof SqlParenthesizedLogicalExpression)
            return rewrite((SqlParenthesizedLogicalExpression) node, tableCol);

        new PQExceptionHelperICM(5002);
        return null;
    }


    /** Records SQL parse tree info. and returns it in an OptCol object (specific method) */
    protected OptObjCol rewrite(SqlPrimitiveStatement node, OptObjCol tableCol) throws DKException, Exception {
        if (null == node)
            return null;

        OptObjCol result = null;
        OptObjCol from = null;
        OptObjCol predicate = null;

        // Order is select list, then FROM, then WHERE predicate; the FROM part always yields null
        // because its overload does nothing.
        result = rewrite(node.result, tableCol);
        from = rewrite(node.from, tableCol);
        predicate = rewrite(node.predicate, tableCol);

        // Nested combine gives combine(combine(result, from), predicate), which keeps the select,
        // FROM, WHERE order.
        return OptObjCol.combine(OptObjCol.combine(result, from), predicate);
    }

    protected OptObjCol rewrite(SqlStatementWithOrderBy node, OptObjCol tableCol) throws DKException, Exception {
        if (null == node)
            return null;

        return rewrite(node.originalStatement, tableCol);
    }

    protected OptObjCol rewrite(SqlStatementWithSetOperator node, OptObjCol tableCol) throws DKException, Exception {
        if (null == node)
            return null;

        // The left statement is walked and merged before the right one.
        return OptObjCol.combine(rewrite(node.LStatement, tableCol), rewrite(node.RStatement, tableCol));
    }

    protected OptObjCol rewrite(SqlUnionStatement node, OptObjCol tableCol)
                                throws DKException, Exception
    {
        // only unions whose content type is 1 are processed
        if ((null == node) || (1 != node.getContentType()))
            return null;

        OptObjCol tempStmt;
        // Elements of the union are read by position, from 0 up to one less than this count.
        int iNumber = node.getNumObjects();
        // An empty union contributes nothing.
        if (0 == iNumber)
            return null;
        // The first element seeds the accumulator so the loop can merge the rest onto it; every
        // element must be a SqlSingleStatement, or the cast throws ClassCastException.
        tempStmt = rewrite(((SqlSingleStatement)node.
                               getObjectAtPosition(0)).getStatement(), tableCol);
        for (int i = 1; i < iNumber; i++) {
            // For three statements the result is combine(combine(r0, r1), r2), folded left to
            // right.
            tempStmt = OptObjCol.combine(tempStmt, rewrite(((SqlSingleStatement)node.
                       getObjectAtPosition(i)).getStatement(), tableCol));
        }
        return tempStmt;
    }


    /**
     * The FROM clause is not examined, so tables listed there add nothing to the collection.
     */
    protected OptObjCol rewrite(SqlFrom node, OptObjCol tableCol) throws DKException, Exception {
        if (null == node)
            return null;
        // No action now.
        return null;
    }



    protected OptObjCol rewrite(SqlLogicalExpressionWithBinaryOperator node, OptObjCol tableCol) throws DKException, Exception {
        if (null == node)
            return null;

        // Left operand first, then the logical term on the right.
        return OptObjCol.combine(rewrite(node.logicalExpression, tableCol), rewrite(node.logicalTerm, tableCol));
    }

    protected OptObjCol rewrite(SqlLogicalTermWithBinaryOperator node, OptObjCol tableCol) throws DKException, Exception {
        if (null == node)
            return null;

        // Same left-to-right pattern: the term, then the primitive joined to it.
        return OptObjCol.combine(rewrite(node.logicalTerm, tableCol), rewrite(node.logicalPrimitive, tableCol));
    }

    protected OptObjCol rewrite(SqlLogicalPrimitiveWithUnaryOperator node, OptObjCol tableCol) throws DKException, Exception {
        if (null == node)
            return null;

        // The unary operator adds nothing; only its operand comparison is walked.
        return rewrite(node.comparison, tableCol);
    }

    protected OptObjCol rewrite(SqlLogicalFallacy node, OptObjCol tableCol) throws DKException, Exception {
        if (null == node)
            return null;
        // No action now.
        return null;
    }

    protected OptObjCol rewrite(SqlComparisonWithOperator node, OptObjCol tableCol) throws DKException, Exception {
        if (null == node)
            return null;

        // Left side is the nested comparison and right side the arithmetic expression, merged in
        // that order.
        return OptObjCol.combine(rewrite(node.comparison, tableCol), rewrite(node.arithmeticExpression, tableCol));
    }

    protected OptObjCol rewrite(SqlComparisonWithTernaryOperator node, OptObjCol tableCol) throws DKException, Exception {
        if (null == node)
            return null;

        OptObjCol comparison = null;
        OptObjCol lowerBound = null;
        OptObjCol upperBound = null;

        // Walked in a fixed order: the tested comparison, then lower bound, then upper bound,
        // merged as combine(combine(c, lo), hi).
        comparison = rewrite(node.comparison, tableCol);
        lowerBound = rewrite(node.lowerBound, tableCol);
        upperBound = rewrite(node.upperBound, tableCol);

        return OptObjCol.combine(OptObjCol.combine(comparison, lowerBound), upperBound);
    }

    protected OptObjCol rewrite(SqlLogicalPrimitiveSubQuery node, OptObjCol tableCol) throws DKException, Exception {
        if (null == node)
            return null;

        // The subquery statement re-enters the generic statement dispatcher with the same
        // tableCol.
        return rewrite(node.statement, tableCol);
    }

    protected OptObjCol rewrite(SqlLogicalTautology node, OptObjCol tableCol) throws DKException, Exception {
        if (null == node)
            return null;
        // No action now.
        return null;
    }

    protected OptObjCol rewrite(SqlArithmeticExpressionWithBinaryOperator node, OptObjCol tableCol) throws DKException, Exception {
        if (null == node)
            return null;

        // Same pattern as the logical binary overloads: the expression so far, then the next term.
        return OptObjCol.combine(rewrite(node.arithmeticExpression, tableCol), rewrite(node.arithmeticTerm, tableCol));
    }

    protected OptObjCol rewrite(SqlArithmeticTermWithBinaryOperator node, OptObjCol tableCol) throws DKException, Exception {
        if (null == node)
            return null;

        return OptObjCol.combine(rewrite(node.arithmeticTerm, tableCol), rewrite(node.arithmeticFactor, tableCol));
    }

    protected OptObjCol rewrite(SqlArithmeticFactorWithUnaryOperator node, OptObjCol tableCol) throws DKException, Exception {
        if (null == node)
            return null;

        // The unary operator adds nothing; only the primitive it applies to is walked.
        return rewrite(node.arithmeticPrimitive, tableCol);
    }

    protected OptObjCol rewrite(SqlFunctionInvocation node, OptObjCol tableCol) throws DKException, Exception {
        if (null == node)
            return null;

        // Only the argument list is walked; the function itself adds nothing.
        return rewrite(node.arguments, tableCol);
    }

    protected OptObjCol rewrite(SqlLiteral node, OptObjCol tableCol) throws DKException, Exception {
        if (null == node)
            return null;
        // No action now.
        return null;
    }

    protected OptObjCol rewrite(SqlColumnReference node, OptObjCol tableCol) throws DKException, Exception {
        if (null == node)
            return null;

        // Only the column's component table alias is passed on, and that overload returns null
        // here.
        return rewrite(node.componentTableAlias, tableCol);
    }

    protected OptObjCol rewrite(SqlParenthesizedLogicalExpression node, OptObjCol tableCol) throws DKException, Exception {
        if (null == node)
            return null;

        // Unwraps the parentheses and returns to the logical expression dispatcher.
        return rewrite(node.logicalExpression, tableCol);
    }


    protected OptObjCol rewrite(SqlArithmeticExpressionList node, OptObjCol tableCol) throws DKException, Exception {
        if (null == node)
            return null;
        // A list without an expressions vector contributes nothing.
        if (null == node.expressions)
            return null;

        Vector expressions = node.expressions;
        // Starts as null, so the first combine receives null on its left; for two expressions the
        // result is combine(combine(null, r0), r1).
        OptObjCol result = null;
        Object obj = null;
        int size = expressions.size();
        for (int i = 0; i < size; i++)
        {
            obj = expressions.get(i); // SqlArithmeticExpressionList.expressions Vector consists of
                                      // SqlArithmeticExpression objects.  Class SqlArithmeticExpression
                                      // is of an abstract class SqlComparison.
            if (obj instanceof SqlArithmeticExpression)
                result = OptObjCol.combine(result,
                                           rewrite(((SqlArithmeticExpression)obj), tableCol));
            else // foreign objects are reported
                new PQExceptionHelperICM(5002);
        }

        return result;
    }


    protected OptObjCol rewrite(SqlArithmeticExpressionResult node, OptObjCol tableCol) throws DKException, Exception {
        if (null == node)
            return null;

        // Unwraps the result to its expression and walks it through the arithmetic dispatch.
        return rewrite(node.expression, tableCol);
    }

    protected OptObjCol rewrite(SqlComponentResult node, OptObjCol tableCol) throws DKException, Exception {
        if (null == node)
            return null;

        // A component result carries only a table alias, which yields null here.
        return rewrite(node.componentTableAlias, tableCol);
    }

    protected OptObjCol rewrite(SqlOneColResult node, OptObjCol tableCol) throws DKException, Exception {
        if (null == node)
            return null;
        // No action now.
        return null;
    }

    protected OptObjCol rewrite(SqlGeneralResult node, OptObjCol tableCol) throws DKException, Exception {
        if (null == node)
            return null;

        // The cast makes the compiler pick the SqlComponentResult overload directly; calling the
        // generic SqlResult dispatcher instead would send this node straight back into this method
        // and recurse without end.
        OptObjCol componentTableAlias = rewrite((SqlComponentResult) node, tableCol);
        // Without a result list, only the alias part is returned.
        if (null == node.resultList)
            return componentTableAlias;

        SqlResult resultingNode;
        int size = node.resultList.size();
        for (int i = 0; i < size; i++)
        {
            // Each list element must be a SqlArithmeticExpressionResult, or the cast throws
            // ClassCastException.
            resultingNode = (SqlArithmeticExpressionResult)node.resultList.get(i);
            // Every list element is folded onto the alias part in list order.
            componentTableAlias = OptObjCol.combine(componentTableAlias, rewrite((SqlArithmeticExpressionResult)resultingNode, tableCol));
        }

        return componentTableAlias;
    }


    /**
     * No null check is needed here, since the node is never used and any input, null included,
     * returns null.
     */
    protected OptObjCol rewrite(ComponentTableAlias node, OptObjCol tableCol) throws DKException, Exception {
        // No action now.
        return null;
    }



  /**
   * Find the node with the specified alias in the given OptObjCol
   * node list and return the InOutStatus to be used for further
   * optimization.
   * @param nodeList OptObjCol
   * @param alias  alias of the node to find
   * @return information node from the table structure described by OptObjCol object.
   *         Throws DKException if anything goes wrong.
   */
    protected InOutStatus getInOutStatusFromArg(OptObjCol nodeList, String alias) throws DKException
    {
        // Set only when a usable node is found; any path that leaves it unset ends in the
        // exception below.
        OptObj node = null;
        ArrayList nodeArray = null;
        boolean found = false;

        if (null != (nodeList)) {
            // Takes the list of objects recorded under the alias; for the lookup to succeed it
            // must be non-null and non-empty.
            nodeArray = nodeList.getObjects(alias);
            if (null != nodeArray) {
                if (0 < nodeArray.size()) {
                    // Only the first entry for the alias is looked at; any later entries are
                    // ignored.
                    node = (OptObj)nodeArray.get(0);
                    // The entry must be non-null and report itself as an in-out status before it
                    // is accepted.
                    if((null != node) && node.isInOutStatus())
                        found = true;
                }
            }
        }
        // A null collection, an alias with no list, an empty list, a null first entry or a first
        // entry that is not an in-out status all end here with DKException code 5002.
        if (!found)
            throw new DKException(DKMessageICM.getMessage(5002), 5002);

        // The cast relies on the isInOutStatus check above having been true for this entry.
        return(InOutStatus)node;
    }

    /** Query optimizer */
    protected PQueryEngineICM m_pQueryEngine = null;

}
