/*
 * Finds join predicates between FROM-clause tables whose component keys were passed in the
 * arguments. The statement-level rewrite maps each of those keys to a table alias number from the
 * FROM list and stores the set under KEY_ALIAS_NUM. It then walks the predicate and removes the
 * set again. The comparison-level rewrite reads that set and returns a SqlJoinPredicate when both
 * sides are columns of mapped tables. An in/out status in the arguments limits this work to the
 * outermost statement.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKException;

import java.util.ArrayList;
import java.util.TreeMap;
import java.util.TreeSet;

class SqlJoinEvaluatorTree extends SQLTreeOptimizer {

    /**
     * Keys into the OptObjCol arguments: the alias-number set, found join predicates, the input
     * component keys as StringObj entries, and the in/out status.
     */
    static final String KEY_ALIAS_NUM = "ALIAS_NUMS";
    static final String KEY_JOIN_PRED = "JOIN_PRED";
    static final String KEY_COMPKEY = "COMPKEY";
    static final String KEY_INOUT = "INOUT";

    SqlJoinEvaluatorTree(PQueryEngineICM queryEngineICM)
    {
        super(queryEngineICM);
    }

    @Override
    public SqlStatement optimize(SqlStatement optimizerTree, OptObjCol args) throws DKException, Exception
    {
        // Only the rewrite methods are meant to be entered; calling optimize is reported as an
        // internal error.
        QLog.trace("The optimize method MUST not be called directly");
        PQueryUtil.internalError();
        return null;
    }

    @Override
    protected OptObjCol rewrite(SqlPrimitiveStatement stmnt, OptObjCol args) throws DKException, Exception
    {
        QLog.traceEE("+ SqlJoinEvaluatorTree.rewrite(SqlPrimitiveStatement)");

        if (null == stmnt || null == args) {
            QLog.trace("null argument or statement passed to method");
            PQueryUtil.internalError();
        }

        InOutStatus status = getInOutStatusFromArg(args, KEY_INOUT);
        OptObjCol predColumnAndStrings = null;

        // If the walk is already inside a statement, nested statements are skipped and null is
        // returned.
        if (!status.isInside())
        {
            // The status is set to inside before the predicate walk and back to outside after it.
            // Statements reached during the walk therefore take the skipping path.
            status.setInside();

            // The predicate is walked only when at least one compkey matched a FROM alias.
            if (0 != addAliasesForCompKeys(stmnt.from, args))
            {
                predColumnAndStrings = rewrite(stmnt.predicate, args);

                // The alias set applies to this statement only. Removing it keeps later statements
                // that share these arguments from seeing it.
                args.removeObjects(KEY_ALIAS_NUM);
            }

            status.setOutside();
        }

        QLog.traceEE("- SqlJoinEvaluatorTree.rewrite(SqlPrimitiveStatement)");
        return (predColumnAndStrings);
    }

    @Override
    protected OptObjCol rewrite(SqlComparisonWithOperator comparison, OptObjCol args) throws DKException, Exception
    {
        OptObjCol predColumnAndStrings = null;

        // This returns before any tracing, so a null comparison yields null silently.
        if (null == comparison) {
            return (predColumnAndStrings);
        }

        QLog.traceEE("+ SqlJoinEvaluatorTree.rewrite(SqlComparisonWithOperator)");

        if (null == args) {
            QLog.trace("null args passed in. Must pass in arguments.");
            PQueryUtil.internalError();
        }

        // This method needs the alias set that the statement rewrite adds. Reaching it outside
        // that walk is an internal error.
        SetObj aliasObj = (SetObj) args.getFirstObject(KEY_ALIAS_NUM);

        if (null == aliasObj) {
            QLog.debug("Aliases not passed into method in argument.");
            PQueryUtil.internalError();
        }

        // A join predicate compares two column references
        if (null != comparison.comparison &&
            null != comparison.arithmeticExpression &&
            comparison.comparison instanceof SqlColumnReference &&
            comparison.arithmeticExpression instanceof SqlColumnReference)
        {
            SqlColumnReference compColumn =
                (SqlColumnReference) comparison.comparison;
            SqlColumnReference exprColumn =
                (SqlColumnReference) comparison.arithmeticExpression;

            if ((null != compColumn.componentTableAlias) &&
                (null != exprColumn.componentTableAlias))
            {
                // Both tables must be among the mapped aliases. Example: with aliases {1, 3},
                // columns of aliases 1 and 3 give a join predicate, while columns of 1 and 2 give
                // null.
                if (aliasObj.containsKey(new Integer(compColumn.componentTableAlias.alias)) &&
                    aliasObj.containsKey(new Integer(exprColumn.componentTableAlias.alias)))
                {
                    if (QLog.m_logDebug) {
                        QLog.debug("found join between common table refs " +
                            compColumn.componentTableAlias.toString() +
                            " and " + exprColumn.componentTableAlias.toString());
                    }

                    predColumnAndStrings = new OptObjCol();
                    // The whole comparison is wrapped; its operator is not checked.
                    predColumnAndStrings.add(KEY_JOIN_PRED, new SqlJoinPredicate(comparison));

                }
            }
        }

        QLog.traceEE("- SqlJoinEvaluatorTree.rewrite(SqlComparisonWithOperator)");
        return (predColumnAndStrings);
    }

    private int addAliasesForCompKeys(SqlFrom from, OptObjCol args)
        throws DKException
    {
        QLog.traceEE("+ SqlJoinEvaluatorTree.addAliasesForCompKeys(SqlFrom, args)");
        ArrayList compKeyArg = args.getObjects(KEY_COMPKEY);
        TreeSet aliases = null;

        if (null != compKeyArg &&
            null != from &&
            null != from.components &&
            0 != from.components.size())
        {
            TreeMap compKeyAliasMap = new TreeMap();
            ComponentTableAlias compTable = null;
            String compKeyString = null;

            // build up map of compkeys->table aliases from the from clause
            for (int i = 0; i < from.components.size(); ++i)
            {
                compTable = (ComponentTableAlias) from.components.get(i);
                compKeyString = PQueryUtil.generateCompKey(compTable);

                // If several FROM entries produce the same compkey, the first one in FROM order is
                // kept.
                if (!compKeyAliasMap.containsKey(compKeyString)) {
                    compKeyAliasMap.put(compKeyString, compTable);
                }
            }

            // now run through each compkey and find the map to its table
            // alias present in the from list. Build up set of table
            // aliases from table aliases.
            for (int i = 0; i < compKeyArg.size(); ++i)
            {
                compKeyString = ((StringObj) compKeyArg.get(i)).getString();
                compTable = (ComponentTableAlias) compKeyAliasMap.get(compKeyString);

                if (null != compTable)
                {
                    if (QLog.m_logDebug) {
                        QLog.debug("Mapped compkey '" + compKeyString +
                            "' to table reference: " + compTable.toString());
                    }
                    // The set is created only on a first match. With no match, aliases stays null,
                    // so nothing is added to the arguments and 0 is returned.
                    if (null == aliases) {
                        aliases = new TreeSet();
                    }
                    // Alias numbers are deduplicated and sorted, so the returned count is the
                    // number of distinct aliases.
                    aliases.add(new Integer(compTable.alias));
                }
            }

            // if we found anything, stuff it into the argument list
            if (null != aliases) {
                args.add(KEY_ALIAS_NUM, new SetObj(aliases));
            }
        }

        QLog.traceEE("- SqlJoinEvaluatorTree.addAliasesForCompKeys(SqlFrom, args)");
        // Example: FROM entries with aliases 1 and 2 have keys K and L, and the arguments hold [K,
        // M]. Only K maps, so the set is {1} and the result is 1.
        return ((null == aliases) ? 0 : aliases.size());
    }

}
