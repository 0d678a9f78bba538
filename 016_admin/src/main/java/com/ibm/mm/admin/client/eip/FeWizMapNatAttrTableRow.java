/*
 * Holds native attribute, entity and server strings for one line of the native-attribute mapping
 * grid and returns them by column index.
 */
package com.ibm.mm.admin.client.eip;

public class FeWizMapNatAttrTableRow
{
  String stNativeAttr;
  String stNativeEntity;
  String stServer;
  String attrType;
  String stSelect;

  /**
   * Copies each argument into a new String, so none may be null; setters later store references as
   * given.
   */
  public FeWizMapNatAttrTableRow(String nativeAttr, String nativeEntity, String server)
  {
    this.stNativeAttr = new String(nativeAttr);
    this.stNativeEntity = new String(nativeEntity);
    this.stServer = new String(server);
  }

  public String getNativeAttr()
  {
    return this.stNativeAttr;
  }

  /**
   * Stores the reference as is; FeWizMapNatAttrTableModel.replaceRow uses this value as its lookup
   * key.
   */
  public void setNativeAttr(String nativeAttr)
  {
    this.stNativeAttr = nativeAttr;
  }

  public String getNativeEntity()
  {
    return this.stNativeEntity;
  }

  public void setNativeEntity(String nativeEntity)
  {
    this.stNativeEntity = nativeEntity;
  }

  public String getServer()
  {
    return this.stServer;
  }

  public void setServer(String server)
  {
    this.stServer = server;
  }

  public int getColumns()
  {
    return 3;
  }

  /**
   * Column 0 is the native attribute, 1 the entity and 2 the server, the same order as the model's
   * headers.
   */
  public String getByColumn(int column)
  {
    switch(column)
    {
      case 0 :
        return this.stNativeAttr;
      case 1 :
        return this.stNativeEntity;
      case 2:
        return this.stServer;
    }

    // Columns outside 0 to 2 return an empty string.
    return "";
  }
}
