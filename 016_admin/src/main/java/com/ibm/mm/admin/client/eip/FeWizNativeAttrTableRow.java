/*
 * Holds four strings for one line of the native-attribute grid, native attribute, entity, server
 * and type, and returns them by column index.
 */
package com.ibm.mm.admin.client.eip;

public class FeWizNativeAttrTableRow
{
  String stNativeAttr;
  String stNativeEntity;
  String stServer;
  String stAttrType;
  String stSelect;

  /**
   * Every argument is copied into a new String, so passing null throws NullPointerException;
   * setters store references without copying.
   */
  public FeWizNativeAttrTableRow(String nativeAttr, String nativeEntity, String server, String attrType)
  {
    this.stNativeAttr = new String(nativeAttr);
    this.stNativeEntity = new String(nativeEntity);
    this.stServer = new String(server);
    this.stAttrType = new String(attrType);
  }

  public String getNativeAttr() {
    return this.stNativeAttr;
  }

  /**
   * This value is the key FeWizNativeAttrTableModel.replaceRow compares when given a negative
   * index.
   */
  public void setNativeAttr(String nativeAttr) {
    this.stNativeAttr = nativeAttr;
  }

  public String getNativeEntity() {
    return this.stNativeEntity;
  }

  public void setNativeEntity(String nativeEntity) {
    this.stNativeEntity = nativeEntity; 
  }

  public String getServer() {
    return this.stServer;
  }

  public void setServer(String server) {
    this.stServer = server;
  }

  public String getAttrType() {
    return this.stAttrType;
  }

  public void setAttrType(String attrType) {
    this.stAttrType = attrType;
  }

  public int getColumns() {
    return 4;
  }

  /**
   * Column 0 is the native attribute, then entity, server and type, matching the model's header
   * order.
   */
  public String getByColumn(int column) { 
    switch (column) {
    case 0:
        return this.stNativeAttr; 
    case 1:
        return this.stNativeEntity; 
    case 2:
        return this.stServer; 
    case 3:
        return this.stAttrType; 
    } 
    
    // Any column outside 0 to 3 returns an empty string.
    return ""; 
  }
}
