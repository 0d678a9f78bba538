/*
 * Declares the definition side of a store: it holds a reference back to its dkRMStore, reports
 * that store's name and type, and adds or deletes the dkRMEntityDef objects passed to it.
 */
package com.ibm.mm.sdk.rm;

/**
 * Unlike dkRMEntityDef, add and del here receive the entity definition as an argument.
 */
public
interface	dkRMStoreDef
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
 *   rmgetstorename
 */
 
public java.lang.String 	rmStoreName()
	throws 		com.ibm.mm.sdk.common.DKException,
	  		    java.lang.Exception;
/**
 *   rmgetstoretype
 */
 
public java.lang.String 	rmStoreType()
	throws 		com.ibm.mm.sdk.common.DKException,
	  		    java.lang.Exception;
/**
 *   rmadd
 */
 
public void 		add(dkRMEntityDef entityDef) 
	throws 		com.ibm.mm.sdk.common.DKException,
	  		    java.lang.Exception;
/**
 *   rmdel
 */
 
public void 		del(dkRMEntityDef entityDef) 
	throws 		com.ibm.mm.sdk.common.DKException,
	  		    java.lang.Exception;
/**
 *   End of interface 
 */

} // end interface dkRMStoreDef
