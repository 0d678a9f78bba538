package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKException;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * m_byCompKey maps a compkey to its TableRef. m_byJoin maps a compkey to the TableRefs joined to
 * it. m_byJoin lists are not deduplicated.
 */
class TableRefCollection {

	// ----------------------------
	// constructor method(s) 
	// ----------------------------	
	TableRefCollection() {

		// allocate a new tree map for this collection of Table Refs
		m_byCompKey = new TreeMap();
		m_byJoin = new TreeMap();
	}

	// ----------------------------
	// access method(s)
	// ----------------------------	
	void addTableRef(TableRef tableRef) throws DKException {

		QLog.traceEE("+ TableRefInfo.addTableRef(TableRef)");

		if (null == tableRef)
			PQueryUtil.internalError();

		if (QLog.m_logDebug) {
			String tmp = new StringBuffer("added TableRef:").append(tableRef.toString()).toString();
			QLog.m_logger.debug(tmp);
		}

		// save the table ref
		m_byCompKey.put(tableRef.getCompKey(), tableRef);

		// load the relationship map with the new table's join relationship
		updateJoinMap(tableRef, tableRef.getJoinedTableRefs());

		QLog.traceEE("- TableRefInfo.addTableRef(TableRef)");
	}
	TableRef getByCompKey(String compKey) {
		return (TableRef)m_byCompKey.get(compKey);
	}

	ArrayList getByJoinedCompKey(String compKey) {
		return (ArrayList)m_byJoin.get(compKey);
	}

	boolean containsCompKey(String compKey) {
		return m_byCompKey.containsKey(compKey);
	}

	/**
	 * Both keys must already be in the collection. The join is recorded in both directions: A-B
	 * adds B to A's joined set and A to B's, and appends to the m_byJoin lists for both keys.
	 * Repeating a pair leaves the joined sets unchanged but appends to the m_byJoin lists again.
	 */
	void addJoin(String leftCompKey, String rightCompKey) throws DKException {

		QLog.traceEE("+ TableRefCollection.addJoin(String, String)");
		QLog.param("CompKey1", leftCompKey);
		QLog.param("CompKey2", rightCompKey);

		TableRef leftTableRef = (TableRef)m_byCompKey.get(leftCompKey);
		TableRef rightTableRef = (TableRef)m_byCompKey.get(rightCompKey);

		// verify that both compkeys are in the collection
		if (null == leftTableRef) {
			QLog.debug("CompKey1 not found in collection");
			PQueryUtil.internalError();
		}
		if (null == rightTableRef) {
			QLog.debug("CompKey2 not found in collection");
			PQueryUtil.internalError();
		}

		addJoinToTableRef(leftTableRef, rightCompKey);
		addJoinToTableRef(rightTableRef, leftCompKey);

		QLog.traceEE("+ TableRefCollection.addJoin(String, String)");
	}

	private void addJoinToTableRef(TableRef leftTableRef, String rightCompKey) {

		// add new joined comp key to list
		leftTableRef.addJoinedCompKey(rightCompKey);

		// update the map to indicate that the rightCompKey is now joined to leftTableRef
		ArrayList tableRefList = (ArrayList)m_byJoin.get(rightCompKey);
		if (null != tableRefList) {
			// right Comp Key is already join to other comp keys, 
			// add the new left Comp Key to the existing table ref list.
			tableRefList.add(leftTableRef);
		} else {
			// need to create a new list.
			tableRefList = new ArrayList();
			tableRefList.add(leftTableRef);
			// put the list on the join map
			m_byJoin.put(rightCompKey, tableRefList);
		}

	}

	/**
	 * If the compkey is already present, the new ref's joins are copied onto the existing ref. All
	 * of them are passed to updateJoinMap, including joins the existing ref already had, so its
	 * m_byJoin lists can hold it more than once.
	 */
	void merge(TableRef newTableRef) throws DKException {

		QLog.traceEE("+ TableRefInfo.merge(TableRef)");

		// verify that the TableRef is valid
		if (null == newTableRef) {
			PQueryUtil.internalError();
		}

		String compKey = newTableRef.getCompKey();
		QLog.param("compkey of TableRef", compKey);


		// determine if already added
		TableRef alreadyExistingTableRef = getByCompKey(compKey);

		if (null == alreadyExistingTableRef) {
			// not in the collection yet, just add it.
			addTableRef(newTableRef);

		} else {

			// get the joins from the new table ref
			String joinedCompKeys[] = newTableRef.getJoinedTableRefs();

			// add them to the alreadyExistingTableRef
			alreadyExistingTableRef.addJoinedCompKeys(joinedCompKeys);

			// update the joined map so it know about the new join(s)
			updateJoinMap(alreadyExistingTableRef, joinedCompKeys);
		}

		QLog.traceEE("- TableRefInfo.merge(TableRef)");
	}

	/**
	 * Removes the ref and deletes compKey from every ref joined to it. The m_byJoin entry for
	 * compKey itself is kept. With removeOrphans, refs left with no joins are removed recursively.
	 * Example: with joins A-B and B-C, remove(B, true) leaves neither A nor C.
	 */
	void remove(String compKey, boolean removeOrphans) {

		QLog.traceEE("+ TableRefInfo.remove(String, boolean)");
		QLog.param("compkey", compKey);
		QLog.param("removeUnjoinedRefs", removeOrphans);

		TableRef tableRef = (TableRef)m_byCompKey.remove(compKey);

		if (null != tableRef) {

			ArrayList tableRefList = (ArrayList)m_byJoin.get(compKey);

			if (null != tableRefList) {

				// loop thru all of the joins to this component 
				// and delete the compkey.
				TableRef cur_tableRef = null;
				for (int i = 0; i < tableRefList.size(); i++) {

					// remove join key
					cur_tableRef = (TableRef)tableRefList.get(i);
					cur_tableRef.removeJoinTo(compKey);

					// if rule is to remove all orphaned table refs
					// then a) test to see if the table ref is now
					// orphaned b) if its orphaned remove it 
					// from the collection.
					if (true == removeOrphans) {
						// The recursion can reach a key that is already gone, for example through
						// a duplicate list entry; that call finds nothing and only logs.
						if (0 == cur_tableRef.numberJoins())
							remove(cur_tableRef.getCompKey(), removeOrphans);
					}
				} // next TableRef to remove

			} // if there are some joins with the TabelRef

		} else {
			// verify that something was actually removed
			QLog.debug("tried to remove compkey that didn't exist.");
		}

		QLog.traceEE("- TableRefInfo.remove(String, boolean)");
	}

	// -------------------------------------------
	//    utility methods 
	// -------------------------------------------	
	private void updateJoinMap(TableRef newTableRef, String[] allJoinCompKeys) throws DKException {

		QLog.traceEE("+ TableRefInfo.updateJoinMap(TableRef, String[])");
		QLog.param("new ref", newTableRef);
		QLog.param("join CompKeys", allJoinCompKeys);

		// verify that the invoked method gave a valid newTableRef
		if (null == newTableRef)
			PQueryUtil.internalError();

		// list of TableRefs joined to the current compkey
		ArrayList tableRefList = null;

		// loop thru all of the joined compkeys
		String cur_joinCompKey = null;
		// allJoinCompKeys must be non-null. getJoinedTableRefs never returns null, only a
		// zero-length array.
		if (0 != allJoinCompKeys.length) {

			for (int i = 0; i < allJoinCompKeys.length; i++) {

				cur_joinCompKey = allJoinCompKeys[i];

				// is this join comp key already in the map?
				if (m_byJoin.containsKey(cur_joinCompKey)) {
					// value im map is a list of the TableRefs joined to the cur_joinCompKey
					tableRefList = (ArrayList)m_byJoin.get(cur_joinCompKey);
				} else {
					// there are no entries in the map for the comp, make a list
					tableRefList = new ArrayList();
					m_byJoin.put(cur_joinCompKey, tableRefList);
				}

				// add newTableRef to the list for this joined compkey
				tableRefList.add(newTableRef);

			} // next joined compkey

		} // there are some joins

		// debug print the value of the table after
		if (QLog.m_logDebug) {
			String tmp = new StringBuffer("state after: ").append(newTableRef.toString()).toString();
			QLog.m_logger.debug(tmp);
		}// END-OF -- DEBUG

		QLog.traceEE("- TableRefInfo.updateJoinMap(TableRef, String[])");
	}

	// -------------------------------
	// private data members
	// -------------------------------
	private TreeMap m_byCompKey;
	private TreeMap m_byJoin;



}
