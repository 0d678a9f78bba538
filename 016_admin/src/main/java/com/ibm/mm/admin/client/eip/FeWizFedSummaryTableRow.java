/*
 * Holds the fourteen values for one line of the summary grid and returns them by column index in
 * the order FeWizFedSummaryTableModel uses for its headers. The constructor copies each String
 * into a new String and rebuilds each Integer from its int value, while the setters store the
 * given reference as is. Because the constructor dereferences every argument, none may be null,
 * but a setter can later put null into a field.
 */
package com.ibm.mm.admin.client.eip;

public class FeWizFedSummaryTableRow
{
  String stFedEntity;
  String stFedAttr;
  String stNativeAttr;
  String stNativeEntity;
  String stServer;
  String sAttrType;
  String stSelect;
  Integer intPrec;
  Integer intMax;
  Integer intScale;
  Integer intMin;
  Integer intLength;
  String stUpdate;
  String stNull;
  String stQuery;
  String stATSearch;
  String stETSearch;

  /**
   * Parameters run in column order 0 to 13, length before precision; every one must be non-null or
   * the copy below throws NullPointerException.
   */
  public FeWizFedSummaryTableRow(String fedAttr, String nativeAttr, String nativeEntity, String server, String attrType, Integer length, Integer precision, Integer scale, Integer max, Integer min, String update, String nullable, String query, String textSearch)
  {
    this.stFedAttr = new String(fedAttr);
    this.stNativeAttr =new String(nativeAttr);
    this.stNativeEntity = new String(nativeEntity);
    this.stServer = new String(server);
    this.sAttrType = new String(attrType);
    // Unboxes and reboxes the value, so a null Integer argument throws here; fields are assigned
    // in a different order from the parameters, which does not matter.
    this.intPrec = new Integer(precision.intValue());
    this.intMax = new Integer(max.intValue());
    this.intMin = new Integer(min.intValue());
    this.intScale = new Integer(scale.intValue());
    this.intLength = new Integer(length.intValue());
    this.stUpdate = new String(update);
    this.stNull = new String(nullable);
    this.stQuery = new String(query);
    this.stATSearch = new String(textSearch);
  }

  public String getFedAttr()
  {
    return this.stFedAttr;
  }

  /**
   * Stores the reference without a copy; this value is the key that
   * FeWizFedSummaryTableModel.replaceRow matches on when given a negative index.
   */
  public void setFedAttr(String fedAttr)
  {
    this.stFedAttr = fedAttr;
  }

  public String getNativeAttr()
  {
    return this.stNativeAttr;
  }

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

  public String getAttrType()
  {
    return this.sAttrType;
  }

  public void setAttrType(String attrType)
  {
    this.sAttrType = attrType;
  }

  public Integer getAttrPrecision()
  {
    return this.intPrec;
  }

  /**
   * Setters, unlike the constructor, accept null; a null Integer is then returned as the cell
   * value for its column.
   */
  public void setAttrPrecision(Integer precision)
  {
    this.intPrec = precision;
  }

  public Integer getAttrScale()
  {
    return this.intScale;
  }

  public void setAttrScale(Integer scale)
  {
    this.intScale = scale;
  }

  public Integer getAttrMax()
  {
    return this.intMax;
  }

  public void setAttrMax(Integer max)
  {
    this.intMax = max;
  }

  public Integer getAttrMin()
  {
    return this.intMin;
  }

  public void setAttrMin(Integer min)
  {
    this.intMin = min;
  }

  public Integer getAttrLength()
  {
    return this.intLength;
  }

  public void setAttrLength(Integer length)
  {
    this.intLength = length;
  }

  public String getAttrUpdate()
  {
    return this.stUpdate;
  }

  public void setAttrUpdate(String update)
  {
    this.stUpdate = update;
  }

  public String getAttrNull()
  {
    return this.stNull;
  }

  public void setAttrNull(String nullable)
  {
    this.stNull = nullable;
  }

  public String getAttrQuery()
  {
    return this.stQuery;
  }

  public void setAttrQuery(String query)
  {
    this.stQuery = query;
  }

  public String getAttrTSearch()
  {
    return this.stATSearch;
  }

  public void setAttrTSearch(String textSearch)
  {
    this.stATSearch = textSearch;
  }

  public int getColumns()
  {
    // Must stay equal to FeWizFedSummaryTableModel.getColumnCount, which also returns 14.
    return 14;
  }

  /**
   * Maps a column index to one field; for example column 5 returns the length, 6 the precision and
   * 7 the scale, matching the header keys at the same positions in the model.
   */
  public Object getByColumn(int column)
  {
    switch(column)
    {
      case 0 :
        return this.stFedAttr;
      case 1 :
        return this.stNativeAttr;
      case 2:
        return this.stNativeEntity;
      case 3:
        return this.stServer;
      case 4:
        return this.sAttrType;
      case 5:
        return this.intLength;
      case 6:
        return this.intPrec;
      case 7:
        return this.intScale;
      case 8:
        return this.intMax;
      case 9:
        return this.intMin;
      case 10:
        return this.stUpdate;
      case 11:
        return this.stNull;
      case 12:
        return this.stQuery;
      case 13:
        return this.stATSearch;
    }

    // A column outside 0 to 13 yields an empty string instead of throwing.
    return "";
  }
}
