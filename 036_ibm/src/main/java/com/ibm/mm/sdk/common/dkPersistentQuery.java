/*
 * Extends dkQuery with add, del, update and retrieve, each declaring only DKException rather than
 * the broader Exception.
 */
package com.ibm.mm.sdk.common;

public interface dkPersistentQuery extends dkQuery
{
    public String getName();
    public void setName(String name);
	public void add() throws DKException;
	public void del() throws DKException;
	public void update() throws DKException;
	public void retrieve() throws DKException;
}
