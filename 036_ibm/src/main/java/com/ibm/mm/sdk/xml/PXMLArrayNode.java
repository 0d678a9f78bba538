/*
 * Base for entries of node arrays in which each node's stored index should equal its array
 * position; static helpers check that rule and look up nodes or names by index or by name, while
 * each instance keeps an optional array of sub-indexes that containSubIdx searches.
 */
package com.ibm.mm.sdk.xml;

/**
 * A named node in an annotation list, identified by its index in that list.
 */
public class PXMLArrayNode {
	/**
	 * Null when built with the two-argument constructor; containSubIdx then reports false for
	 * every index.
	 */
	protected int[] _subIdx;
	protected String _name;
	protected int _idx;

	PXMLArrayNode(String name, int myIdx) {
		_name = name;
		_idx = myIdx;
		_subIdx = null;
	}

	PXMLArrayNode(String name, int myIdx, int[] subIdx) {
		_name = name;
		_idx = myIdx;
		_subIdx = subIdx;
	}

	/**
	 * Returns false at the first node whose stored index differs from its position, e.g. indexes
	 * 0,1,3 fail at position 2; an empty array passes.
	 */
	public static boolean validate(PXMLArrayNode[] nodeList) {
		for (int i = 0; i < nodeList.length; i++) {
			if (nodeList[i]._idx != i)
				return false;
		}
		return true;
	}

	/**
	 * Returns the stored index of the first node with that name, or -1 when none matches.
	 */
	public static int getNodeIdx(PXMLArrayNode[] nodeList, String name) {
		for (int i = 0; i < nodeList.length; i++) {
			if (nodeList[i]._name.equals(name))
				return nodeList[i]._idx;
		}
		return -1;
	}

	public static String getNodeName(PXMLArrayNode[] nodeList, int idx) {
		String name = null;
		// Reads the array by position, relying on the rule validate checks; an index at or past
		// the length gives null.
		if (idx < nodeList.length)
			name = nodeList[idx]._name;
		return name;
	}

	public static PXMLArrayNode getNode(PXMLArrayNode[] nodeList, int idx) {
		PXMLArrayNode node = null;
		if (idx < nodeList.length)
			node = nodeList[idx];
		return node;
	}

	public static PXMLArrayNode getNode(PXMLArrayNode[] nodeList, String name) {

		PXMLArrayNode node = null;

		for (int i = 0; i < nodeList.length; i++) {
			node = nodeList[i];

			if (node._name.equals(name))
				return node;
		}
		return null;
	}

	public boolean containSubIdx(int idx) {
		return containSubIdx(_subIdx, idx);
	}

	public String getName() {
		return _name;
	}

	public int getIdx() {
		return _idx;
	}

	/**
	 * A null array or an index not present yields false; duplicates in the array make no
	 * difference.
	 */
	protected static boolean containSubIdx(int[] subIdx, int idx) {
		boolean found = false;
		if (subIdx != null) {
			for (int i = 0; i < subIdx.length; i++) {
				if (idx == subIdx[i]) {
					found = true;
					break;
				}
			}
		}
		return found;
	}

}
