/*
 * Wraps a TreeSet as an OptObj; containsKey tests membership and gives false when no set was
 * given, and isSameType accepts any set operand.
 */
package com.ibm.mm.sdk.internal.ql;

import java.util.TreeSet;

class SetObj extends OptObj {

	SetObj(TreeSet set) {
		m_set = set;
	}

	public boolean isSetObj() {
		return true;
	}

	public boolean isSameType(OptObj obj) {
		if (null == obj)
			return false;
		return obj.isSetObj();
	}

	public boolean containsKey(Object key) {
		if (null == m_set)
			return false;
		boolean retVal = m_set.contains(key);
		return retVal;
	}

	private TreeSet m_set;
}
