package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.common.infomining.DKIKFLibrary;
import com.ibm.mm.sdk.common.infomining.DKIKFServerTask;
import com.ibm.mm.sdk.common.infomining.DKIKFServerTaskException;
import com.ibm.mm.sdk.common.infomining.DKIKFServerTaskNotSetException;

import java.io.Serializable;

/**
 * Public session contract. The interface of the same name in the impl package extends it with the
 * catalog, training and analysis calls, so any change here reaches both.
 */
public interface DKIKFService extends dkService
{

	/**
	 * Connects to the DKIKFService.
	 * 
	 * @param UID
	 * 	  the user ID
	 * @param Passwd
	 *     the user password
	 * @param database
	 *     the database name
	 * @param system
	 *     the system to connect to
	 * 
	 * @exception Exception 
	 *     general exceptions
	 * @exception DKException
	 **/
	  void connect(String UID, String Passwd, String database,String system)
		throws com.ibm.mm.sdk.common.DKException, Exception;
	/**
	 * Disconnects from the DKIKFService.
	 *	 
	 * @exception Exception 
	 *     general exceptions
	 * @exception DKException
	 **/
	  void disconnect()
		throws com.ibm.mm.sdk.common.DKException, Exception;
	/**
	 * Returns true if a the DL Driver has been used to successfully connect
	 * to the DKIKFService.
	 *	 
	 * @exception Exception 
	 *     general exceptions
	 **/
	  boolean isConnected() throws Exception;

	/**
	 * Returns the library bound to this session. It declares no checked exception, so any failure
	 * has to surface unchecked.
	 */
	DKIKFLibrary getLibrary();
	
	/**
	 * Specifies a custom server task to be executed within this service session.
	 * 
	 * @param serverTask server task to be executed
	 */
	void setServerTask(DKIKFServerTask serverTask);
	
	/**
	 * Returns the server task specified in this service session.
	 * 
	 * @return server task specified in this service session
	 * @see #setServerTask(DKIKFServerTask)
	 */
	DKIKFServerTask getServerTask();
	
	/**
	 * Runs the specified server task.
	 * 
	 * @param args parameter for the task execution
	 * @return result of the task execution
	 * @throws DKIKFServerTaskNotSetException if no server task is specified
	 * @throws DKIKFServerTaskException if specified server task fails to be executed
	 * @see #setServerTask(DKIKFServerTask)
	 */
	Serializable runServerTask(Serializable args) throws DKIKFServerTaskNotSetException, DKIKFServerTaskException;

}
