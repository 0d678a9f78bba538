package com.ibm.mm.sdk.common;

/**
 * Defines administrative tasks performed on a DJ datastore.<br>
 */
public class DKDatastoreAdminDJ extends dkAbstractDatastoreAdmin
                                               implements DKConstantDJ, DKMessageIdDJ {

   /**
    * Instantiate
    */
   public DKDatastoreAdminDJ(dkDatastore ds) {
      // All admin behaviour is inherited; this only binds it to the datastore.
      super(ds);
   }
}
