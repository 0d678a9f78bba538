/*
 * BlockIndex selects the class FreeMemBuffer calls; MemBufIndex is passed through to it.
 */
package com.ibm.mm.viewer.msannotation;

public class MemManageIndex{
		public int MemBufIndex;
		public int BlockIndex;
	}
