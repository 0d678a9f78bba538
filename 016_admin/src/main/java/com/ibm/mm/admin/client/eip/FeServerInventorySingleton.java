/*
 * Holds one FeServerInventoryModel, built when the class initializes, and returns that same
 * instance to every caller.
 */
package com.ibm.mm.admin.client.eip;

public class FeServerInventorySingleton {
    
   static FeServerInventoryModel model = new FeServerInventoryModel();
    protected FeServerInventorySingleton(){
    }
    public static FeServerInventoryModel getInstance(){
     return model;
    }
}
