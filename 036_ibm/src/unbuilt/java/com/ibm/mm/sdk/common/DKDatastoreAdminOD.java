package com.ibm.mm.sdk.common;

/**

  The OD administrative interface implementation for
  interfacing the functional aspects of DKDatastoreDefOD.
*/
public class DKDatastoreAdminOD 
  implements dkDatastoreAdmin,
             DKConstantOD,
             DKMessageIdOD
{
   /**
    * Transient, so the datastore connection is left out if this object is serialized.
    */
   private transient dkDatastore _ds;       
   private dkAccessControl _dsACL;

   /**
    * Constructs an object of DKDatastoreAdminOD type.
    * @param ds A dkDatastore object referencing a valid connection.
    */
   public DKDatastoreAdminOD(dkDatastore ds)
   {
       _ds = ds;
       _dsACL = null;
   }

    /**
    * @param ds object representing the datastore
    */
    public void setDatastore(dkDatastore ds) {
        _ds = ds;
    }


    /**
    * @return A reference to a dkDatastore with which this object is associated
    */
    public dkDatastore getDatastore() {
        return _ds;
    }

   /**
    * Returns a dkAccessControl object that implements the dkAccessControl 
    * interface.
    *
    * @return A dkAccessControl object that implements
    *    the dkAccessControl interface
    * @exception DKException
    * @see dkAccessControl
    */
   public dkAccessControl accessControl()
     throws DKException, Exception
   {
     // Created on first use and then reused, so every call on this object returns the same access
     // control instance.
     if (_dsACL == null)
     {
         _dsACL = new DKAccessControlOD(_ds);
     }
     return _dsACL;
   }

   /**
    * User management is not supported; always returns null.
    *
    * @return null
    * @exception DKException
    * @see dkUserManagement
    */
     public dkUserManagement userManagement()
     throws DKException, Exception
     {
       return null;
     }

   /**
      Finalizes an object.

   */
   protected void finalize()
   {
     // Drops only the datastore reference; a cached access control object keeps its own.
     _ds = null;
   }

} // end of DKDatastoreAdminOD
