package com.ibm.mm.sdk.cs;

import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMessageId;
import com.ibm.mm.sdk.common.dkExtension;
import com.ibm.mm.sdk.common.dkService;

import java.rmi.RemoteException;

/**
 * <p>The dkAbstractService class implements all of the methods in
 * {@link com.ibm.mm.sdk.common.dkService dkService}.</p>
 * 
 * <p>Applications should not use this class directly, but should use a class that
 * extends this class.</p>
 */
public class dkAbstractService implements dkService, DKConstant, DKMessageId {

    /**
     * Default constructor for the class.
     * 
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception java.rmi.RemoteException
     * @exception java.lang.Exception
     */
    public dkAbstractService() throws DKException, RemoteException, Exception {
    }

    /**
     * Connects to a Service on a specified server.
     * 
     * @param p_serviceName         A String that represents the service name.
     * @param p_userName            A String that represents the user name.
     * @param p_password            A String that represents the user password.
     * @param p_secMechanism        A String that represents the connection string.
     */
    public void connect(String p_serviceName, String p_userName, String p_password, String p_secMechanism)
            throws DKException, RemoteException, Exception {
        // Nothing is stored, so isConnected stays false and userName stays empty after this call.
        return;
    }

    /**
     * Disconnects from the service on the server.
     * 
     */
    public void disconnect() throws DKException, RemoteException, Exception {
        // Safe to call without a prior connect, since there is no state to release.
        return;
    }

    /**
     * Returns the name of this service, for example a data store name.
     * 
     * <p>Some sources do not have a name attribute.
     * In this case the name is empty.</p>
     * 
     * @return          The name of this service.
     */
    public String serviceName() throws Exception, RemoteException {

        // An empty string, never null, so serviceId never contains the text "null" from these
        // defaults.
        return ("");
    }

    /**
     * Returns the type of this service, for example "DISCOVERY".
     * 
     * @return          The type of this service
     *
     */
    public String serviceType() throws Exception, RemoteException {

        return ("");
    }

    /**
     * Returns the unique identifier of this service, for example "dkDatastoreCM:DISCOVERY:Personell". 
     * <p>This implementation constructs the service Id from the service category,
     * the service type and the service name.</p>
     * 
     * @return          The unique Id of this service
     *
     */
    public String serviceId() throws Exception, RemoteException {

        String p_serviceId = "";
        // The parts are fetched through overridable methods, so a subclass's overrides show up in
        // the id. Order is category, type, name.
        String p_serviceCategory = serviceCategory();
        String p_serviceType = serviceType();
        String p_serviceName = serviceName();

        // For example, category "A", type "B" and name "C" give "A:B:C". With the empty defaults
        // the id is "::". If an override returns null, string concatenation puts "null" into the
        // id.
        p_serviceId = (p_serviceCategory + ":" +
                    p_serviceType + ":" +
                    p_serviceName);
        return (p_serviceId);
    }

    /**
     * Returns the top level category name of the service represented
     * by an instance of this class.
     * 
     * @return          The service category Id of this service
     *
     */
    public String serviceCategory() throws Exception, RemoteException {

        return ("");
    }

    /**
     * Returns the name of the user who opened the service.
     * 
     * @return          The user name.
     */
    public String userName() throws Exception, RemoteException {

        return ("");
    }

    /**
     * Returns the library server connection.
     *
     * @return          The connection handle.
     */
    public DKHandle connection() throws Exception, RemoteException {

        // Null, so callers must check before using the connection.
        return ((DKHandle) null);
    }

    /**
     * Queries the connection status.  
     *
     * @return          True if the service or data source
     *                  is connected to a service, false otherwise.
     */
    public boolean isConnected() throws Exception, RemoteException {

        // Always false, because connect stores nothing.
        return (false);
    }

    /**
     * Sets the name of the service.
     * 
     * @param p_name    The name of the service.
     */
    public void setServiceName(String p_name) throws Exception, RemoteException {
        // The name is ignored; serviceName still returns an empty string afterwards.
        return;
    }

    /**
     * Sets the name of the user.
     * 
     * @param p_name    The name of the user.
     */
    public void setUserName(String p_name) throws Exception, RemoteException {
        return;
    }

    /**
     * Get pointer to extensibility object for the given dkFunction.
     *
     * @param p_functionName an identifier for the desired extensisbility class instance
     *
     * @return null if no class instance is found for the function, otherwise class instance
     *
     * @exception   DKException
     * @exception   Exception
     * @exception   RemoteException
     *
     */
    public dkExtension getExtension(String p_functionName)
            throws DKException, Exception, RemoteException {
        // Null is the documented "not found" result. Because addExtension keeps nothing, every
        // lookup reports not found.
        return ((dkExtension) null);
    }

    /**
     * Register a pointer to extensibility object to the given dkFunction.
     * Replaces any prior registered extensibility object instance.
     *
     * @param p_functionName A keyword for the dkFunction supported by the class instance.
     * @param p_extensionObject the pointer to the specific class instance
     *
     * @exception   DKException
     * @exception   Exception
     * @exception   RemoteException
     *
     */
    public void addExtension(String p_functionName, dkExtension p_extensionObject)
            throws DKException, Exception, RemoteException {
        // Registers nothing, so a later getExtension returns null and listExtensionNames returns
        // null.
        return;

    }

    /**
     * Unregister the pointer to extensibility object for the given dkFunction.
     *
     * @param p_functionName A keyword for the dkFunction supported by the class instance.
     *
     * @exception   DKException
     * @exception   Exception
     * @exception   RemoteException
     *
     */
    public void removeExtension(String p_functionName)
            throws DKException, Exception, RemoteException {
        return;
    }

    /**
     * Return an array of registered extension names.
     *
     * @return Names of all registered extension classes, or null.
     *
     * @exception   DKException
     * @exception   Exception
     * @exception   RemoteException
     *
     */
    public String[] listExtensionNames() throws DKException, Exception, RemoteException {
        // Null rather than an empty array, so callers must test for null.
        return ((String[]) null);
    }


    /**
     * Disconnects from the service on the server. After a call to this method,
     * the local service instance is not available and all database connections
     * to this service are closed.
     *
     * @exception   DKException
     * @exception   Exception
     * @exception   RemoteException
     *
     */
    public void destroy() throws DKException, Exception, RemoteException {
        // Does nothing, so the instance stays usable after this call.
        return;
    }

    /**
     * The copyright notice.
     */
    private static final String copyright = 
	"\n\n" +
	"Licensed Materials - Property of IBM\n" +
	"IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
	"(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" +
	"US Government Users Restricted Rights - Use, duplication or\n" +
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n" +
	"\n";
}
