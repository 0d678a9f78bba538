/*
 * Holds five strings for one line of the attribute mapping grid and returns them by column index.
 * The constructor copies each argument into a new String, so all must be non-null; the setters
 * store references unchanged.
 */
package com.ibm.mm.admin.client.eip;

public class FeWizMapAttrTableRow
{
  String stNativeAttr;
  String stNativeEntity;
  String stServer;
  String stAttrType;
  String stFedAttr;

  /**
   * Arguments start with the federated attribute, which is column 0, though the fields are filled
   * in another order.
   */
  public FeWizMapAttrTableRow(String fedAttr, String nativeAttr, String entity, String server, String type)
  {
    this.stNativeAttr = new String(nativeAttr);
    this.stNativeEntity = new String(entity);
    this.stServer = new String(server);
    this.stAttrType = new String(type);
    this.stFedAttr = new String(fedAttr);
  }

  public String getNativeAttr() {
    return this.stNativeAttr;
  }

  public void setNativeAttr(String nativeAttr) {
    this.stNativeAttr = nativeAttr;
  }

  public String getNativeEntity() {
    return this.stNativeEntity;
  }

  public void setNativeEntity(String entity) {
    this.stNativeEntity = entity; }

  public String getServer() {
    return this.stServer;
  }

  public void setServer(String server) {
    this.stServer = server;
  }

  public String getAttrType() {
    return this.stAttrType;
  }

  public void setAttrType(String type) {
    this.stAttrType = type;
  }

  public String getFedAttr() {
    return this.stFedAttr;
  }

  /**
   * FeWizMapAttrTableModel.replaceRow matches rows on this value; setting null makes that match
   * throw NullPointerException when this row is compared.
   */
  public void setFedAttr(String fedAttr) {
    this.stFedAttr = fedAttr;
  }

  public int getColumns() {
    return 5;
  }

  /**
   * Column 0 is the federated attribute, then native attribute, entity, server and type, matching
   * the model's header order.
   */
  public String getByColumn(int column) {
    switch (column) { case 0:
      return this.stFedAttr;
    case 1:
      return this.stNativeAttr;
    case 2:
      return this.stNativeEntity;
    case 3:
      return this.stServer;
    case 4:
      return this.stAttrType; }

    // Columns outside 0 to 4 give an empty string.
    return "";
  }
}
