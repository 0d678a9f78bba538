/*
 * Doubly linked list node wrapping a point plus a deletion flag.
 */
package com.ibm.mm.viewer.inso;

public class CREATENEWPOINT
{
	public MSPOINT stPoint = new MSPOINT();
	public boolean bDeleted = false;
	CREATENEWPOINT pNext = null;
	CREATENEWPOINT pPrevious = null;
};
