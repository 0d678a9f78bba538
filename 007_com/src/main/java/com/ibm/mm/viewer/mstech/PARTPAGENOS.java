/*
 * Pairs a part number with a page number, both -1 until assigned.
 */
package com.ibm.mm.viewer.mstech;

class PARTPAGENOS
{
	public int nPartNo = -1;
	public int nPageNo = -1;

	public PARTPAGENOS() {
			nPartNo = -1;
			nPageNo = -1;
	}
}
