/*
 * Extension holding management class, storage class and collection name as strings with setters
 * and getters; the store site has a setter only.
 */
package com.ibm.mm.sdk.common;

public abstract interface dkStorageManageInfo extends dkExtension
{
  public abstract void setManagementClass(String managementClass);

  public abstract String getManagementClass();

  public abstract void setStorageClass(String storageClass);

  public abstract String getStorageClass();

  public abstract String getCollectionName();

  public abstract void setCollectionName(String collectionName);

  public abstract void setStoreSite(String storeSite);
}
