/*
 * Holds one search hit: an identifier string, attribute values, a rank and an item type. Equality
 * and hashing use only the identifier, so hits that share it but differ in values or rank are
 * equal.
 */
package com.ibm.mm.beans;

import java.io.Serializable;

class CMBHitItemImp implements CMBHitItem, CMBBaseConstant, Serializable {

	CMBHitItemImp() {
		_pidString = "";
		_attrValues = new String[0];
		_rank = 0;
	}

	CMBHitItemImp(String pidString, String[] attrValues, int rank) {
		_pidString = pidString;
		_attrValues = attrValues;
		_rank = rank;
	}

	public String getPidString() {
		return _pidString;
	}

	/**
	 * Returns a new array, so a caller that edits it leaves this hit's values untouched.
	 */
	public String[] getAttrValue() {
		String[] ret = new String[_attrValues.length];

		synchronized (this) {
			System.arraycopy(_attrValues, 0, ret, 0, _attrValues.length);
		}

		return ret;
	}

	/**
	 * Only the upper bound is checked here; a negative index fails on the array access itself with
	 * the same exception type.
	 */
	public String getAttrValue(int index) throws ArrayIndexOutOfBoundsException {
		if (index >= _attrValues.length) {
			throw new ArrayIndexOutOfBoundsException(index);
		}

		return _attrValues[index];
	}

	/**
	 * Compares against any CMBHitItem implementation, not only this class, through its
	 * getPidString.
	 */
	public boolean equals(Object o) {
		if (o instanceof CMBHitItem)
			return _pidString.equals(((CMBHitItem) o).getPidString());

		return false;
	}

	/**
	 * A null identifier hashes to 0.
	 */
	public int hashCode() {
		return _pidString == null ? 0 : _pidString.hashCode();
	}

	public int getRanking() {
		return _rank;
	}

	public short getItemType() {
		return _itemType;
	}

	public void setItemType(short type) {
		_itemType = type;
	}

	private String _pidString = "";
	private short _itemType = 0;
	private String[] _attrValues = new String[0];
	private int _rank = 0;
	private static final String copyright = 
			"Exampleco Confidential\n" +
					"OCO Source Materials\n\n" +
					"Exampleco Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
					"(c ) Copyright Exampleco Corp. 1998,2002.\n\n" +
					"The source code for this program is not published or otherwise divested of its trade secrets, \n" +
					"irrespective of what has been deposited with the U.S. Copyright Office.\n";

}
