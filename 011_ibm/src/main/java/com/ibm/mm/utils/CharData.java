/*
 * A region of a char array: its backing data, start index and length.
 */
package com.ibm.mm.utils;

public interface CharData {
	int getBegin();
	int getSize();
	char[] getData();
}
