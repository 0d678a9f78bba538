package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 * Only the name, description and datastore are kept. Access data is discarded, and retrieve, add,
 * update and del always throw DKUsageError 341, so an instance never reaches the database.
 */
public class DKAccessControlListDD implements DKConstantDD,
        DKMessageIdDD, Serializable
{

    /**
     * Constructs one DKAccessControlListDD object.
     * 
     * @param myDKDS
     *            The input parameter is a datastore object which is the datastore that this access control list is associated with.
     * @param name
     *            The name of this access control list.
     */
   public DKAccessControlListDD(dkDatastore myDKDS, String name)
   {
      _ds = myDKDS;
      _name = name;
      // No method other than the constructors writes this field, and none reads it, so it stays
      // null for the object's lifetime.
      _access_data = null;
      _description = null;
   } 

   /**
    * Constructs one DKAccessControlListDD object.
    */
   public DKAccessControlListDD()
   {
      _ds = null;
      _name = null;
      _access_data = null;
      _description = null;
   }

   /**
    * Sets the datastore that this access control list is associated with.
    * 
    * @param datastore
    *            The input parameter is a datastore object which is the datastore that this access control list is associated with.
    */
    public void setDatastore(dkDatastore datastore)
    {
		_ds = datastore;
    }
    
   /**
    * Gets the datastore associated with this access control list.
    * 
    * @return The datastore that this access control list is associated with.
    */
    public dkDatastore getDatastore()
    {
    	return _ds;
    }

   /**
    * Sets the name of this access control list.
    * 
    * @param name
    *            The input parameter is a string object which is the name of this access control list.
    */
    public void setName(String name)
    {
		_name = name;
    }
    
   /**
    * Sets the desption of the access control list.
    * 
    * @param description
    *            The input parameter is a string object which is the description of this access control list.
    */
    public void setDescription(String description)
    {
          _description = description;
    }
    
   /**
    * Accepts access data for this access control list; the data is not kept.
    * 
    * @param collection
    *            The input parameter is a dkCollection object which is the access data which is defiend in the access control list. You can obtained detail information about DKACLData from DKACLData attribute table.
    */
    public void setAccessData(dkCollection collection)
    {
          // Access data is not stored for this datastore.
    }
    
   /**
    * Gets the name of this access control list.
    * 
    * @return The name of this access control list.
    */
    public String getName()
    {
           return _name;
    }
    
    /**
    * Gets the descriptoin of access control list.
    * 
    * @return The desription of access control list.
    */
    public String getDescription()
    {
         return _description;       
    }
    
   /**
    * Gets the access data of this access control list.
    * 
    * @return Always a new, empty collection.
    */
    public dkCollection getAccessData()
    {
           // A new collection is built on every call, so anything a caller adds to it is not kept
           // and is not seen by the next call.
           return new DKSequentialCollection(); 
    }
    
   /**
    * Not supported; always throws.
    * 
    * @exception DKUsageError
    *                An unsupported methods.
    * @exception DKException
    *                An internal error to handle the retrieve request.
    */
   public void retrieve() throws DKException, java.lang.Exception
   {
		// All four database methods throw the same message and code, so a caller cannot tell them
		// apart by the error.
		String errorMsg = DKMessage.getMessage(341)
				+ getClass().getName() + ".del ";
		throw new DKUsageError(errorMsg, 341);       
   }
   
   /**
    * Not supported; always throws.
    * 
    * @exception DKUsageError
    *                An unsupported methods.
    * @exception DKException
    *                An internal error to handle the add request.
    */
    public void add() throws DKException, java.lang.Exception
    {
		String errorMsg = DKMessage.getMessage(341)
				+ getClass().getName() + ".del ";
		throw new DKUsageError(errorMsg, 341);      
    }
    
 	/**
    * Not supported; always throws.
    * 
    * @exception DKUsageError
    *                An unsupported methods.
    * @exception DKException
    *                An internal error to handle the update request.
    */
    public void update() throws DKException, java.lang.Exception
    {
		String errorMsg = DKMessage.getMessage(341)
				+ getClass().getName() + ".del ";
		throw new DKUsageError(errorMsg, 341);       
    }
    
    /**
    * Not supported; always throws.
    * 
    * @exception DKUsageError
    *                An unsupported methods.
    * @exception DKException
    *                An internal error to handle the delete request.
    */  
    public void del() throws DKException, java.lang.Exception
    {
		String errorMsg = DKMessage.getMessage(341)
				+ getClass().getName() + ".del ";
		throw new DKUsageError(errorMsg, 341);
    }

    protected void finalize()
    {
    	// Only the datastore reference is dropped; the name and description are left as they are.
    	_ds = null;
    }

    //---------------- private section -------------------------------
    private transient dkDatastore _ds; // Datastore

    private String _name;
    private String _description;
    private dkCollection _access_data;
    
    private static final String copyright = "\n\nLicensed Materials - Property of Example\nExample DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n"; 
}
