/*
 * Declares a session with a named, typed store: connect takes the store name, store type, user
 * name and authentication, the accessors report those values, and rmStoreDef returns the
 * dkRMStoreDef that adds and deletes entity definitions.
 */
package com.ibm.mm.sdk.rm;

/**
 * Every method, isConnected included, declares DKException and java.lang.Exception, so a caller
 * must catch or rethrow them even when it only checks the connection state.
 */
public
interface	dkRMStore
{
/**
 *   rmconnect
 */
 
public 	void 	connect(java.lang.String rmStoreName, java.lang.String rmStoreType, java.lang.String userName, java.lang.String authentication) 
	throws 	com.ibm.mm.sdk.common.DKException,
	  		java.lang.Exception;
/**
 *   rmdisconnect
 */
 
public 	void	disconnect() 
	throws 	com.ibm.mm.sdk.common.DKException,
	  		java.lang.Exception;
/**
 *   isconnected
 */
 
public 	boolean	isConnected() 
	throws 	com.ibm.mm.sdk.common.DKException,
	  		java.lang.Exception;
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
 *   rmgetusername
 */
 
public java.lang.String 	userName() 
	throws 		com.ibm.mm.sdk.common.DKException,
	  		    java.lang.Exception;
/**
 *   rmgetstoredef
 */
 
public dkRMStoreDef	rmStoreDef()
	throws 		com.ibm.mm.sdk.common.DKException,
	  		    java.lang.Exception;
/**
 *   rmdestroy
 */
 
public void		destroy() 
	throws 		com.ibm.mm.sdk.common.DKException,
	  		    java.lang.Exception;
/**
 *   End of interface 
 */

} // end interface dkRMStore
