package com.ibm.mm.sdk.common;

/**
 * Class description:
 * This is a base work flow management interface. It manages one Datastore
 * object. This interface is to be used in combination with base work flow service
 * classes.
 */
public interface dkWorkFlowMgmt
{
	/**
	 * Method description: Returns active Datastore object.
	 *
	 * @returns dkDatastore      active Datastore object.
	 */
	public dkDatastore getDatastore();

	/**
	 * Method description: Sets active (not parent) Datastore object.
	 *
	 * @param ds      active Datastore object.
	 * @returns void
	 */
	public void setDatastore(dkDatastore ds) throws DKException, Exception;
}
