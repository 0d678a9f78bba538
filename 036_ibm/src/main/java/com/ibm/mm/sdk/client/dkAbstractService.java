package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMessageId;
import com.ibm.mm.sdk.common.dkExtension;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Default service with no connection and no extension registry. connect() and every setter do
 * nothing, and every getter returns a fixed value.
 */
public class dkAbstractService extends dkClientService implements DKConstant, DKMessageId, Remote
{
        /**
         *
         * Default no-arg constructor.
         */

        public dkAbstractService() throws DKException, RemoteException, Exception
        {

        }

        /**
         * Connect to the data store; does nothing here.
         *
         * @param dataStoreName The data store name.
         * @param userName      The user name.
         * @param password      The user's password.
         * @param connectType   The connection type.
         * @exception   DKException
         * @exception   RemoteException
         * @exception   Exception other errors
         */

        public void connect( String dataStoreName, String userName, String password, String connectType )
                throws DKException,RemoteException, Exception
        {

        }

        /**
         * disconnect       - disconnect from a dkService; does nothing here.
         */

        public void disconnect() throws DKException, RemoteException, Exception
        {

        }

        /**
         * Returns the service name of the dkService object; always empty here.
         *
         * @return The name of the dkService
         * @exception Exception
         * @exception RemoteException
         */

        public String serviceName() throws Exception, RemoteException
        {
                return "";
        }

        /**
         * Returns the service type; always empty here.
         *
         * @return The type of the dkService
         * @exception Exception
         * @exception RemoteException
         */

        public String serviceType() throws Exception, RemoteException
        {
                return "";
        }

        /**
         * Returns the service id as "category:type:name".
         *
         * @return The id of the dkService
         * @exception Exception
         * @exception RemoteException
         */

        public String serviceId() throws Exception, RemoteException
        {
                // Built from serviceCategory(), serviceType() and serviceName() in that order, so
                // a subclass that overrides any of them changes the id without overriding this
                // method.
                String id = "";

                String category = serviceCategory();
                String type = serviceType();
                String sname = serviceName();

                // With category "A", type "B" and name "C" the id is "A:B:C"; with the defaults
                // here it is "::". A null from an override appears as the text "null".
                id = category + ":" + type +  ":" + sname;

                return id;
        }

        /**
         * Returns the service category of the dkService object; always empty here.
         *
         * @return  The service category of the dkService
         * @exception Exception
         * @exception RemoteException
         */

        public String serviceCategory() throws Exception, RemoteException
        {
                return "";
        }

        /**
         * Returns the user name associated with the dkService object; always empty here.
         *
         * @return	The user name of the dkService
         * @exception Exception
         * @exception RemoteException
         */

        public String userName() throws Exception, RemoteException
        {
                return "";
        }

        /**
         * Gets the connection to the dkService; always null here.
         *
         * @return	the connection.
         * @exception Exception
         * @exception RemoteException
         */

        public DKHandle connection() throws Exception, RemoteException
        {
                // Returns null even after connect(), which opens nothing.
                return null;
        }

        /**
         * Indicates if the dkService is still connected to the server; always false here.
         *
         * @return	true if the datastore is connected, otherwise false
         * @exception Exception
         * @exception RemoteException
         */

        public boolean isConnected() throws Exception, RemoteException
        {
                // Returns false even right after connect() returns without error.
                return false;
        }

        /**
         * Sets the name of the dkService object; does nothing here.
         *
         * @param name	Name of the dkService
         * @exception Exception
         * @exception RemoteException
         */

        public void setServiceName( String name ) throws Exception, RemoteException
        {

        }

        /**
         * Sets the user name associated with the dkService object; does nothing here.
         *
         * @param name	The dkService user name
         * @exception Exception
         * @exception RemoteException
         */

        public void setUserName( String name ) throws Exception, RemoteException
        {

        }

        /**
         * Retrieves the extension for the specified function name; always null here.
         *
         * @param functionName	Name of the function that implements the extension.
         * @return	        the extension for function name specified
         * @exception DKException
         * @exception RemoteException
         */

        public dkExtension getExtension( String functionName )
                throws DKException, Exception, RemoteException
        {
                // Returns null for every name, even one just passed to addExtension, because
                // addExtension stores nothing.
                return null;
        }

        /**
         * Add a custom extension for the specified function name; does nothing here.
         *
         * @param name  	  Name of the function that implements the extension.
         * @param extension	  The extension object (must implement the function)
         * @exception DKException
         * @exception Exception
         * @exception RemoteException
         */

        public void addExtension( String name, dkExtension extension )
                throws DKException, Exception, RemoteException
        {

        }

        /**
         * Unregister the custom extension for the specified function name; does nothing here.
         *
         * @param name  	Name of the function that implements the extension.
         * @exception DKException
         * @exception RemoteException
         */

        public void removeExtension( String name )
                throws DKException, Exception, RemoteException
        {

        }

        /**
         * Get names for the registered custom extensions; always null here.
         *
         * @return	the extension names
         * @exception DKException
         * @exception RemoteException
         */

        public String[] listExtensionNames()
                throws DKException, Exception, RemoteException
        {
                // Returns null rather than an empty array, so callers must check before looping.
                return null;
        }

        /**
         * Explicitly destroy all the components referenced by the object; does nothing here.
         *
         * @exception DKException
         * @exception RemoteException
         */

        public void destroy() throws DKException, Exception, RemoteException
        {

        }

        private final static String copyright =
          "\n\n" +
          "Licensed Materials - Property of Northwind Systems\n" +
          "Northwind Content Server Enterprise Edition V8  (program number 5724-B19)\n" +
          "(C) Copyright Northwind Systems 1998, 2004. All Rights Reserved.\n" +
          "US Government Users Restricted Rights - Use, duplication or\n" +
          "disclosure restricted by GSA ADP Schedule Contract with Northwind Systems.\n" +
          "\n\n";
}
