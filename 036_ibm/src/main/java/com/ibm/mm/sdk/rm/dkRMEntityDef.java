/*
 * Defines a named entity definition tied to a dkRMStore, with add, retrieve, update and del
 * operations on it.
 */
package com.ibm.mm.sdk.rm;

/**
 * The four operations take no arguments, so the store and name given through the setters are the
 * only inputs this interface passes them; each may throw DKException or any Exception.
 */
public
interface	dkRMEntityDef
{
/**
 *   rmsetstore
 */
 
public 	void		setRMStore(dkRMStore rmStore);
/**
 *   rmgetstore
 */

public 	dkRMStore 	getRMStore();
/**
 *   rmsetname
 */
 
public 	void		setName(java.lang.String name);
/**
 *   rmgetname
 */

public 	java.lang.String getName();
/**
 *   rmadd
 */
 
public void 		add() 
	throws 		com.ibm.mm.sdk.common.DKException,
	  		    java.lang.Exception;
/**
 *   rmretrieve
 */
 
public void 		retrieve() 
	throws 		com.ibm.mm.sdk.common.DKException,
	  		    java.lang.Exception;
/**
 *   rmupdate
 */
 
public void 		update() 
	throws 		com.ibm.mm.sdk.common.DKException,
	  		    java.lang.Exception;
/**
 *   rmdelete
 */
 
public void 		del() 
	throws 		com.ibm.mm.sdk.common.DKException,
	  		    java.lang.Exception;
/**
 *   End of interface 
 */

} // end interface dkRMEntityDef
