package com.ibm.gcs.urlpool;

/**
	This is an interface, with only the minimal methods needed
	to be implemented in order to be a visited pool.
*/

interface VisitedPool{

	/**
	 * Fields of an interface are implicitly public, static and final, so this is a constant.
	 */
	String copyright = "Licensed Materials - Property of Example Vendor";

/**
	Returns the number of items in the VisitedPool.

	@return The size of the VisitedPool
*/
	int size();

/**
	Indicates whether the VisitedPool is empty.

	@return isEmpty whether or not the pool is empty or not
*/
	boolean isEmpty();

/**
	Returns the corresponding URLContainer given a key

	@return the URLContainer
*/
	URLContainer get(String key);

	/**
	 * Stores urlc under key; what a repeated key does is left to the implementation.
	 */
	void put(String key,URLContainer urlc);

}
