package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKException;

import java.util.ArrayList;
import java.util.TreeMap;

/* package */class StatementJoinPredicateInfo {

    // -------------
    // construction 
    // -------------
    StatementJoinPredicateInfo(SqlPrimitiveStatement stmt) throws DKException {

        // Validate input parameter
        if (null == stmt) {
            QLog.trace("null statement passed in");
            PQueryUtil.internalError();
        }

        // Initialize attributes
        m_stmt = stmt;
        m_tableRefs = null;

        // clear the join predicate list so the
        // determineJoinPredicates() method will do the work
        m_joinPreds = null;
    }

    // -------------------------
    // determineJoinPredicates() -
    // -------------------------
    /**
     * Determines the join predicates used in the statement
     */
    void determineJoinPredicates(OptObjCol optObjCol, PQueryEngineICM icm) throws DKException, Exception {

        QLog.traceEE("+ StatementJoinPredicateInfo.determineJoinPredicates");

        // Validate parameters
        if (null == optObjCol) {
            QLog.trace("No common table refs passed in");
            PQueryUtil.internalError();
        }

        //--------------------------------------------------
        // rewrite the statement - this will 
        // determine the join predicates
        //--------------------------------------------------
        SqlJoinEvaluatorTree joinEvalTree = new SqlJoinEvaluatorTree(icm);
        // The join evaluator rewrites m_stmt against the supplied table refs; the join predicates
        // are read from the result collection under the "JOIN_PRED" key.
        OptObjCol cstCol = joinEvalTree.rewrite(m_stmt, optObjCol);
        // Until this runs, m_joinPreds stays null, so getDependentTableRefs returns null as if the
        // statement had no joins.
        m_joinPreds = cstCol.getObjects("JOIN_PRED");

        QLog.traceEE("- StatementJoinPredicateInfo.determineJoinPredicates");
    }

    /**
     * Returns all table refs that use _dependent_ join predicates to the specified primary component
     */
    TableRefCollection getDependentTableRefs(String pri_compkey) throws DKException {

        QLog.traceEE("+ StatementJoinPredicateInfo.getDependentTableRefs(String)");
        QLog.param("primary CompKey", pri_compkey);

        // Stays null only when the statement has no join predicates at all. If joins exist but
        // none touch pri_compkey, the result is an empty collection instead.
        TableRefCollection dependentRefs = null;

        // map the joins into a tree
        TreeMap joinMap = buildJoinMap();


        // read the list of predicates where this component is used and determine if this component
        // was involved with a dependent join predicate.
        if (null != joinMap) {

            // put all dependent table refs into a collection.
            dependentRefs = new TableRefCollection();

            //--------------------------------------------
            // begin with the predicate using pri_compkey
            //--------------------------------------------
            ArrayList allJoinsToPCompKey = (ArrayList) joinMap.get(pri_compkey);
            // Every predicate in this list names pri_compkey on one side, so the first one is
            // enough to obtain its table alias.
            if (null != allJoinsToPCompKey) {

                // create a Table Ref for this Comp Key.
                // should only be one join predicate to pri_compkey
                SqlJoinPredicate jp1 = (SqlJoinPredicate) allJoinsToPCompKey.get(0);
                ComponentTableAlias pri_comp = jp1.getCompTableAlias(pri_compkey);
                TableRef pri_TableRef = new TableRef(pri_comp);

                // add the pri_comp to the list collection of Table Refs
                dependentRefs.addTableRef(pri_TableRef);

                // if there are other dependent table refs add them to the collection
                addDependentRefsToCol(pri_compkey, dependentRefs, joinMap);

            } // null != allJoinsToPCompKey
        } // null != joinMap


        QLog.traceEE("- StatementJoinPredicateInfo.getDependentTableRefs(String)");

        return dependentRefs;
    }

    /**
     * Walks the join graph outward from pri_compkey and adds every reachable component to col
     * once. Each predicate is recorded once through col.addJoin, even though the map lists it
     * under both of its keys. Precondition: col already holds the table ref for pri_compkey.
     * Predicates stay marked visited after return, so a later walk over the same predicate objects
     * skips them.
     */
    private void addDependentRefsToCol(String pri_compkey, TableRefCollection col, TreeMap joinMap) throws DKException {

        QLog.traceEE("+ StatementJoinPredicateInfo.addDependentRefsToCol(-)");

        // verify that the col initially contains the primary table ref.
        if (false == col.containsCompKey(pri_compkey)) {
            QLog.debug("col doesn't initially contain the Primary Table Ref");
            PQueryUtil.internalError();
        }

        //------------------------------------
        // initialize iteration loop variables
        //------------------------------------
        SqlJoinPredicate jP = null;
        String temp = null;
        boolean loopAgain = true;
        int i, j;
        ArrayList allJoinsToCurrCompKey = null;
        String CurrCompKey = null;
        String OtherCompKey = null;
        ArrayList listToBeProcessed = null;
        ArrayList listToBeProcessed_New = null;

        //-----------------------
        // initialize list(s)
        //-----------------------
        listToBeProcessed_New = new ArrayList();
        // A key is queued only when its table ref is first added to col, so no key enters the
        // processing list twice.
        listToBeProcessed = new ArrayList();
        listToBeProcessed.add(pri_compkey);

        //------------------------------------------
        // now start looking at all predicates for 
        // the listToBeProcessed of CompKeys
        //------------------------------------------
        while (true == loopAgain) {
            // setup the processing list(s)
            // 1. reset loop control variable.
            // 1. append listToBeProcessed_New list to the end of the list.
            // 2. drop the current new list.
            loopAgain = false;
            // Keys from earlier passes are scanned again, but their predicates are already visited
            // and are skipped. The loop stops after a pass that queues no new key. Example: with
            // joins A-B and B-C, pass 1 scans [A] and queues B, pass 2 scans [A,B] and queues C,
            // and pass 3 scans [A,B,C] and queues nothing.
            listToBeProcessed.addAll(listToBeProcessed_New);
            listToBeProcessed_New.clear();

            //---------------------------------------------
            // every compKey in listToBeProcessed is the
            // primary of a Table Ref and must be processed:
            // 1. mark all predicates that use this as visited.
            // 2. determine _other_ comp key in predicate is it
            //    hasn't already been processed add it to 
            //    listToBeProcessed_New.
            //---------------------------------------------
            for (i = 0; i < listToBeProcessed.size(); i++) {

                // read the compKey to be processed
                CurrCompKey = (String) listToBeProcessed.get(i);

                // get all other predicates this compkey is involved in
                allJoinsToCurrCompKey = (ArrayList) joinMap.get(CurrCompKey);

                // there could be no joins this comp is involved with
                if (null != allJoinsToCurrCompKey) {

                    // loop thru all other joins
                    for (j = 0; j < allJoinsToCurrCompKey.size(); j++) {

                        // read join predicate
                        jP = (SqlJoinPredicate) allJoinsToCurrCompKey.get(j);

                        // if join has already been processed just skip it
                        if (false == jP.hasBeenVisited()) {

                            // read other comp key in join
                            OtherCompKey = jP.getOtherCompKey(CurrCompKey);

                            // see if other Comp Key is already on the dependent list.
                            if (false == col.containsCompKey(OtherCompKey)) {

                                // debug printing
                                if (QLog.m_logDebug) {
                                    temp = new StringBuffer("added CompKey '").append(OtherCompKey).append("' because joined to CompKey '").append(CurrCompKey).append("'").toString();
                                    QLog.debug(temp);
                                }// END-OF  -- DEBUG LOGGING

                                // add it to the dependent list.
                                col.addTableRef(new TableRef(jP.getOtherCompTableAlias(CurrCompKey)));

                                // add key to listToBeProcessed_New
                                listToBeProcessed_New.add(OtherCompKey);

                                // there are new keys to process
                                loopAgain = true;

                            } // not already on list

                            // add the join info
                            col.addJoin(CurrCompKey, OtherCompKey);

                            // set predicate visited
                            jP.setVisited();

                        } // visited == false

                    } // next other join for the comp key

                } // there are other joins for the comp key

            } // end of list processing loop.

        } // while -- loop again for new keys to process

        QLog.traceEE("- StatementJoinPredicateInfo.addDependentRefsToCol(-)");
    }

    // ------------------
    // buildJoinMap() -
    // ------------------
    /**
     * Builds a tree map full of all the predicates in the statement.
     *
     * key: component compkeys.
     * value: list of SqlJoinPredicate objects.
     */
    private TreeMap buildJoinMap() {

        // Example: predicates p1 (A=B) and p2 (B=C) give {A:[p1], B:[p1,p2], C:[p2]}. TreeMap
        // keeps the compkeys sorted.
        QLog.traceEE("+ StatementJoinPredicateInfo.buildJoinMap()");

        // map to save results
        TreeMap joinMap = null;

        // predicate
        SqlJoinPredicate jp;
        int i;

        // A null or empty predicate list yields a null map, not an empty one, and callers treat
        // null as "no joins".
        if (null != m_joinPreds && 0 != m_joinPreds.size()) {

            // allocate the treemap.
            joinMap = new TreeMap();


            // process all join predicates
            for (i = 0; i < m_joinPreds.size(); i++) {

                // read the join predicate
                jp = ((SqlJoinPredicate) m_joinPreds.get(i));

                // add the left comp key to joinMap
                addJoinToMap(joinMap, jp.getLeftCompKey(), jp);
                // add the right comp key to joinMap
                addJoinToMap(joinMap, jp.getRightCompKey(), jp);

            } // end of predicate processing loop    

        } else {
            QLog.debug("no matching joins found in the statement");
        }// END-OF  -- IF JOIN PREDICATES FOUND

        QLog.traceEE("- StatementJoinPredicateInfo.buildJoinMap()");

        return joinMap;
    }

    /**
     * Appends jp to the list for compkey and creates the list on first use. A predicate whose left
     * and right keys are equal ends up twice in the same list.
     */
    private void addJoinToMap(TreeMap map, String compkey, SqlJoinPredicate jp) {
        // add predicate to joined list of predicates.
        ArrayList listPreds = (ArrayList) map.get(compkey);

        // check if there are already other joins for this CompKey
        if (null == listPreds) {

            // create a list, because there are no elements yet.
            listPreds = new ArrayList();

            // add it to the tree map
            map.put(compkey, listPreds);
        }

        // add predicate to list.
        listPreds.add(jp);

    }

    //----------------------
    // attribute variables
    //----------------------
    private SqlPrimitiveStatement m_stmt;
    private TableRefCollection m_tableRefs;
    private ArrayList m_joinPreds;
}
