package com.ibm.mm.sdk.internal.ql;

import java.util.TreeSet;

/**
 * TableRef is a context object that saves a component and the compkeys
 * of the components joined to it.
 */
class TableRef {

	// ------------------
	// Property methods 
	// ------------------
	TableRef(ComponentTableAlias pri_comp) {

		// The compkey is computed once here and cached for all later lookups.
		m_priComp = pri_comp;

		// generate the compkey of pri_comp
		m_priCompKey = PQueryUtil.generateCompKey(m_priComp);
	}

	// ---------------------
	// addJoinedCompKey()  ->  saves information about the joins used during processing.
	// ---------------------
	void addJoinedCompKey(String compKey) {

		QLog.traceEE("+ TableRef.addJoinedCompKey(String)");
		QLog.param("compKey", compKey);

		// create list if it hasn't been created yet.
		if (null == m_joinedRefs) {
			// Created lazily. A null set means no joins, and every reader checks for null. As a
			// TreeSet it ignores duplicates, so adding "B" twice leaves numberJoins() at 1.
			m_joinedRefs = new TreeSet();
		}

		if (QLog.m_logDebug) {
			String tmp = new StringBuffer("new obj state: ").append(this.toString()).toString();
			QLog.m_logger.debug(tmp);
		}

		// add the compkey to the joined list
		m_joinedRefs.add(compKey);

		QLog.traceEE("- TableRef.addJoinedCompKey(String)");
	}

	/**
	 * A null array is ignored and adds nothing.
	 */
	void addJoinedCompKeys(String[] compKeys) {

		// verify that the array isn't null
		if (null == compKeys)
			return;

		// add all compkeys to the list.
		for (int i = 0; i < compKeys.length; i++) {
			addJoinedCompKey(compKeys[i]);
		}
	}

	boolean isJoinedTo(String compkey) {

		if (null == m_joinedRefs) // there are no joined keys
			return false;
		else
			return m_joinedRefs.contains(compkey);
	}

	int numberJoins() {
		if (null == m_joinedRefs)
			return 0;
		else
			return m_joinedRefs.size();
	}

	/**
	 * Returns false both when the key was absent and when no join set exists yet.
	 */
	boolean removeJoinTo(String compKey) {

		QLog.traceEE("+ TableRef.removeJoinTo(String)");
		QLog.param("compKey", compKey);

		boolean removedWasCompKeyFound = false;

		// make sure there is already a list.
		if (null != m_joinedRefs) {
			// remove the desired compkey.
			removedWasCompKeyFound = m_joinedRefs.remove(compKey);
		}

		// debug print the new state of this object
		if (QLog.m_logDebug) {
			String tmp = new StringBuffer("removed? ").append(removedWasCompKeyFound).append(", new obj state: ").append(this.toString()).toString();
			QLog.m_logger.debug(tmp);

		}// END-OF  -- DEBUG LOGGING

		QLog.traceEE("- TableRef.removeJoinTo(compkey)");

		return removedWasCompKeyFound;
	}

	/**
	 * Keys come back in sorted TreeSet order. With no joins, the shared zero-length array is
	 * returned, never null.
	 */
	String[] getJoinedTableRefs() {

		// see if there are any.

		if (null == m_joinedRefs)
			return m_EMPTY_ARRAY;
		else
			return (String[])m_joinedRefs.toArray(new String[m_joinedRefs.size()]);
	}

	String getCompKey() {
		return m_priCompKey;
	}

	public String toString() {

		StringBuffer strBuf = new StringBuffer("[Compkey: ");

		strBuf.append(m_priCompKey);
		strBuf.append(", comp: ");
		strBuf.append(m_priComp);
		strBuf.append(", joined compkeys: ");

		// list the joined compkeys.
		if (null != m_joinedRefs) {
			// add the TreeSet's outputString to this buffer
			strBuf.append(m_joinedRefs.toString());
		}

		strBuf.append("]");

		return strBuf.toString();
	}

	// -------------------
	//   Attributes
	// -------------------
	private static final String[] m_EMPTY_ARRAY = new String[0];
	private String m_priCompKey;
	private TreeSet m_joinedRefs = null;
	private ComponentTableAlias m_priComp;

}
