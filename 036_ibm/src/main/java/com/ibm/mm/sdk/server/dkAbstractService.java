package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageId;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkExtension;
import com.ibm.mm.sdk.common.dkService;

/**
 * <em>IBM Content Manager for Multiplatforms</em>
 *
 * <p> The <code><b>dkAbstractService</b></code> is a base 
 * class that implements the <code>dkService</code> interface. Services  are used to provide an  additional set of  
 * APIs that extend the Content Manager for Multiplatforms Datastore
 * API for additional functionality.   </p> 
 *
 */
public class dkAbstractService
	implements dkService, DKConstant, DKMessageId {
  /**
   * Private notice for this class; no method here reads it.
   */
  private static final String copyright =
    "\n\nLicensed Materials - Property of IBM\n"
    + "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
    + "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n"
    + "US Government Users Restricted Rights - Use, duplication or\n"
    + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

  /**
   * Creates and initializes a service instance.
   * 
   * @exception DKException
   *     Any exception thrown from this method will be
   *     specific to implementation of the extension   
   * @exception Exception
   *     Any exception will be specific to this implementation of this method
   *     in the data store extension.
   */	
public dkAbstractService()
	throws
		DKException,
    Exception {}
	
	/**
	 * Connects a server with the specified credentials  
	 * 
	 * @param  serverName 
	 * @param  userName 
	 * @param  pw 
	 * @param  params 	 		
	 * @exception DKException
	 *     Any exception thrown from this method will be
	 *     specific to implementation of the extension  
	 * @exception Exception
	 *     Any exception will be specific to this implementation of this method
	 *     in the data store extension.
	 */	
public void connect(String serverName, String userName, String pw, String params)
	throws
		DKException,
    Exception {}
    
	/**
	 * Disconnects from a server.
	 * 
	 * @exception DKException
	 *     Any exception thrown from this method will be
	 *     specific to implementation of the extension  
	 * @exception Exception
	 *     Any exception will be specific to this implementation of this method
	 *     in the data store extension.
	 */	
public void disconnect()
	throws
		DKException,
    Exception {}
    
	/**
	 * Returns the name of this service.
	 *
	 * @return The name of this service.  
	 * @exception Exception
	 *     Any exception will be specific to this implementation of this method
	 *     in the data store extension.
	 */
public String serviceName()
	throws Exception 
{
//Return the service name
 return "";
}
	/**
	 * Returns the type of this service.
	 * 
	 * @return The type of this service.  
	 * @exception Exception
	 *     Any exception will be specific to this implementation of this method
	 *     in the data store extension.
	 */
public String serviceType()
	throws Exception
{
// Return the service type
 return "";
}
	/**
	 * Returns the ID of this service.
	 * 
	 * @return The id of this service.     
	 * @exception Exception
	 *     Any exception will be specific to this implementation of this method
	 *     in the data store extension.
	 */
public String serviceId()
	throws Exception 
	{
// Return the service id
// category:type:name
 String name = "";
 // The three parts come from overridable methods. A subclass can change the id by overriding
 // serviceCategory, serviceType or serviceName alone, without touching serviceId.
 String cat = serviceCategory();
 String type = serviceType();
 name = serviceName();
 // The format is category:type:name; for example, category "A", type "B" and name "C" give
 // "A:B:C". Empty parts still keep both separators. Colons inside a part are not escaped, so
 // splitting the id on ':' is ambiguous if any part contains one.
 String id = cat + ":" + type + ":" + name;
 return id;
}
	/**
	 * Returns the service category.
	 * 
	 * @return The service category.
	 * @exception Exception
	 *     Any exception will be specific to this implementation of this method
	 *     in the data store extension.
	 */
public String serviceCategory()
	throws Exception 
{
//Return the service category

 return "";
}
	/**
	 * Returns the user name for this service.
	 *  
	 * @return The user name of the service.  
	 * @exception Exception
	 *     Any exception will be specific to this implementation of this method
	 *     in the data store extension.
	 */
public String userName()
	throws Exception 
{
//Return the username for this service.
 return "";
}
	/**
	 * Returns  the handle for the underlying connection of the service.
	 *
	 * @return The handle for the underlying connection of the service.  
	 * @exception Exception
	 *     Any exception will be specific to this implementation of this method
	 *     in the data store extension.
	 */
public DKHandle connection()
	throws Exception 
{
	// Null even after connect, which does nothing here.
	return null;
}
	/**
	 * Determines if the service is connected to the server.
	 *
	 * @return True if connected, otherwise false.  
	 * @exception Exception
	 *     Any exception will be specific to this implementation of this method
	 *     in the data store extension.
	 */
public boolean isConnected()
	throws Exception 
{
	// Stays false after connect, because connect stores nothing. A subclass must override both
	// methods before a connect is reported here.
	return false;
}


	/**
	 * Sets the name of this service.
	 * 
	 * @param  name Name of the service. 
	 * @exception Exception
	 *     Any exception will be specific to this implementation of this method
	 *     in the data store extension.
	 */
	public void setServiceName(String name)
      	throws Exception
	{}    
    
	/**
	 * Sets the user name of this service.
	 * 
	 * @param  userName User name of the service. 
	 * @exception Exception
	 *     Any exception will be specific to this implementation of this method
	 *     in the data store extension.
	 */
	public void setUserName(String userName)
      	throws Exception {}  

	/**
	 * Gets an extension with the specified name. 
	 * 	 
	 * @param  extName specifies the extension 
	 * @return The extension.	 
	 * @exception DKException
	 *                if an error occurs, or the extention is not specified.
	 * @exception Exception
	 *                Any exception will be specific to this implementation of this method
	 *                in the data store extension
	 */
public dkExtension getExtension(String extName)
  throws DKException,
         Exception 
{ 		
  // Throws instead of returning null, so an unknown name and an unimplemented lookup raise the
  // same DKUsageError.
  throw new DKUsageError( DKMessage.getMessage(341) + this.getClass().getName() + ".getExtension ",341); 
}

	/**
	 * Add a new child extension to this parent extension.
	 *
	 * @param  extName specifies a name associated with the extension
	 * @param  anExtension specifies the child extension to be added 
	 * @exception DKException
	 *     	 	if an error occurs
	 * @exception Exception
	 *     	 	Any exception will be specific to this implementation of this method
	 *     	 	in the data store extension.
	 */
public void addExtension(String extName, dkExtension anExtension)
  throws DKException,
         Exception 
{	
  // Nothing is stored, so a later getExtension with the same name still throws.
  throw new DKUsageError( DKMessage.getMessage(341) + this.getClass().getName() + ".addExtension ",341); 
}

	/**
	 * Remove a child extension from this parent extension. 
	 *  
	 * @param  extName specifies the name of the child extension to be removed 
	 * @exception DKException
	 *     	 	if an error occurs
	 * @exception Exception
	 *     	 	Any exception will be specific to this implementation of this method
	 *     	 	in the data store extension.
	 */
public void removeExtension(String extName)
  throws DKException,
         Exception 
{	
  // Throws even for a name that was never added.
  throw new DKUsageError( DKMessage.getMessage(341) + this.getClass().getName() + ".removeExtension ",341); 
}

	/**
	 * Lists names of all child extensions for this parent extension. 
	 * 
	 * @return An array consisting of the child extensions for the parent extension. 
	 * @exception DKException
	 *     		if an error occurs
	 * @exception Exception
	 *     		Any exception will be specific to this implementation of this method
	 *     		in the data store extension.
	 */
public String[] listExtensionNames()
  throws DKException,
         Exception 
{		
  // Throws rather than returning an empty array, so a caller cannot list names on this base class.
  throw new DKUsageError( DKMessage.getMessage(341) + this.getClass().getName() + ".listExtensionNames ",341); 
}

 /**
  * Does nothing and does not call disconnect. A subclass that holds a connection must release it
  * in its own disconnect or in an override of this method.
  */
 public void destroy()
       throws DKException,
       Exception
 {}     
}
