package com.ibm.mm.sdk.common;

/**
 * Options for a text index.
 */
public interface dkTextIndexOptionsICM {
/**
 *Tells you how many options there are in the dkTextIndexOptionsICM option array            
 */
	public int 						options();
/**
 *Returns a dkTextIndexOptionICM object from the specified position
 *in the dkTextIndexOptionsICM option array            
 */
	public dkTextIndexOptionICM		option(int idx);
/**
 *Returns a dkTextIndexOptionICM object from the index options collection 
 *with the specified name.            
 */
	public dkTextIndexOptionICM 	option(String name);
} // dkTextIndexOptionsICM
