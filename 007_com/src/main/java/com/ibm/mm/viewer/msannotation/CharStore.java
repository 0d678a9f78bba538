package com.ibm.mm.viewer.msannotation;

public class CharStore {
	
  //This the global  place to hold charecter positions which will be common for all the
  //text objects which use the same ptoca in the document.

	public static chars[] charstore;
	public static boolean[] isUsed;
	
	static {
		// 1024 slots, matched by index with isUsed; every charstore entry starts null.
		charstore = new chars[1024];
		isUsed = new boolean[1024];
	}
}
