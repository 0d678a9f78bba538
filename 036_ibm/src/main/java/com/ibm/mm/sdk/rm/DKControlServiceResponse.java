package com.ibm.mm.sdk.rm;

import java.util.Map;

/**
 * This class is client class for controlService API to present result of control actions made to control services
 * of Content Manager Storage Management system. 
 *
 */
public class DKControlServiceResponse
{
	DKRMConstantSMS.CONTROL_SERVICE_RESPONSE _status;	
	/**
	 * Stays 0 unless a constructor sets it. Callers use it as the wait before they query the
	 * control service status again.
	 */
	int _timeout = 0;
	Map<String, String> _extendedstatus = null;
	
	/**
	* Constructor
	* @param status
	* @param timeout
	*/
	public DKControlServiceResponse(DKRMConstantSMS.CONTROL_SERVICE_RESPONSE status, int timeout)
	{
		_status = status;
		_timeout = timeout;
	}
	
	/**
	 * Constructor for extended status
	 * @param status 
	 * @param timeout
	 * @param statusExt
	 */
	public DKControlServiceResponse(DKRMConstantSMS.CONTROL_SERVICE_RESPONSE status, int timeout, Map<String, String> statusExt)
	{
		_status = status;
		_timeout = timeout;
		// The map is kept by reference, not copied. With the two-argument constructor it stays
		// null, so getExtendedStatus() can return null.
		_extendedstatus = statusExt;
	}
	
	/**
	 * Get the Status Value
	 * @return The status value contained by the control service response.
	 */
	public DKRMConstantSMS.CONTROL_SERVICE_RESPONSE getStatus(){
		return _status;
	}
	
	/**
	 * Get the rest time the client should wait before queries the status of the control service again if needed.
	 * @return The time used to wait between queries of control service status.
	 */
	public int getTimeout(){
		return _timeout;
	}
	
	/**
	 * Get the Extended status 
	 * @return The Map object contains extended status if available.
	 */
	public Map<String, String> getExtendedStatus() {
		return _extendedstatus;
	}
}
