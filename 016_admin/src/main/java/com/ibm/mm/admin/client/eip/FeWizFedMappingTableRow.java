/*
 * One row of the mapping table, holding a native attribute with its entity, server, data type,
 * numeric length, precision, scale, max and min, and four flag strings. The constructor copies
 * each argument into its own object, the setters store values as given, and getByColumn serves the
 * fields to the table model by column index.
 */
package com.ibm.mm.admin.client.eip;

public class FeWizFedMappingTableRow
{
  String stFedAttr;
  String stNativeAttr;
  String stNativeEntity;
  String stServer;
  String stAttrType;
  String stSelect;
  Integer intPrec;
  Integer intLen;
  Integer intMax;
  Integer intScale;
  Integer intMin;
  String stUpdate;
  String stNull;
  String stQuery;
  String stATSearch;

  /**
   * FeWizFedMappingTableRow constructor comment.
   */
  public FeWizFedMappingTableRow(String stNatAttr, String stNatEntity,
                           String stServer, String stAttrType,
                           Integer intLen, Integer intPrec,
                           Integer intScale, Integer intMax, Integer intMin, String stUpdate,
                           String stQuery, String stNull, String stATSearch)
  {
    // Each argument is copied into a new object, so a null for any argument throws
    // NullPointerException. The argument order is length, precision, scale, max, min, then update,
    // query, null, text search, which differs from the field order.
    this.stNativeAttr = new String(stNatAttr);
    this.stNativeEntity = new String(stNatEntity);
    this.stServer = new String(stServer);
    this.stAttrType = new String(stAttrType);
    this.intPrec = new Integer(intPrec.intValue());
    this.intLen = new Integer(intLen.intValue());
    this.intMax = new Integer(intMax.intValue());
    this.intMin = new Integer(intMin.intValue());
    this.intScale = new Integer(intScale.intValue());
    this.stUpdate = new String(stUpdate);
    this.stNull = new String(stNull);
    this.stQuery = new String(stQuery);
    this.stATSearch = new String(stATSearch);
  }
  /**
   *  getNativeAttr.
   */
  public String getNativeAttr()
  {
    return stNativeAttr;
  }
  /**
   * setNativeAttr.
   */
  public void setNativeAttr(String newValue)
  {
    stNativeAttr = newValue;
  }
  /**
   * getNativeEntity
   */
  public String getNativeEntity()
  {
    return stNativeEntity;
  }
  /**
   * setNativeEntity
   */
  public void setNativeEntity(String newValue)
  {
    stNativeEntity = newValue;
  }
  /**
   * getServer comment.
   */
  public String getServer()
  {
    return stServer;
  }
  /**
   * setServer
   */
  public void setServer(String newValue)
  {
    stServer = newValue;
  }
  /**
   * getAttrType
   */
  public String getAttrType()
  {
    return stAttrType;
  }
  /**
   * setAttrType
   */
  public void setAttrType(String newValue)
  {
    stAttrType = newValue;
  }
  /**
   * getAttrPrecision
   */
  public Integer getAttrPrecision()
  {
    return intPrec;
  }
  /**
   * setAttrPrecision
   */
  public void setAttrPrecision(Integer newValue)
  {
    // Setters store the given reference directly and accept null, unlike the constructor.
    intPrec = newValue;
  }
  /**
   * getAttrLen
   */
  public Integer getAttrLen()
  {
    return intLen;
  }
  /**
   * setAttrLen
   */
  public void setAttrLen(Integer newValue)
  {
    intLen = newValue;
  }
  /**
   * getAttrScale
   */
  public Integer getAttrScale()
  {
    return intScale;
  }
  /**
   * setAttrScale
   */
  public void setAttrScale(Integer newValue)
  {
    intScale = newValue;
  }
  /**
   * getAttrMax
   */
  public Integer getAttrMax()
  {
    return intMax;
  }
  /**
   * setAttrMax
   */
  public void setAttrMax(Integer newValue)
  {
    intMax = newValue;
  }
  /**
   * getAttrMin
   */
  public Integer getAttrMin()
  {
    return intMin;
  }
  /**
   * setAttrMin
   */
  public void setAttrMin(Integer newValue)
  {
    intMin = newValue;
  }
  /**
   * getAttrUpdate
   */
  public String getAttrUpdate()
  {
    return stUpdate;
  }
  /**
   * setAttrUpdate
   */
  public void setAttrUpdate(String newValue)
  {
    stUpdate = newValue;
  }
  /**
   * getAttrNull
   */
  public String getAttrNull()
  {
    return stNull;
  }
  /**
   * setAttrNull
   */
  public void setAttrNull(String newValue)
  {
    stNull = newValue;
  }
  /**
   * getAttrQuery
   */
  public String getAttrQuery()
  {
    return stQuery;
  }
  /**
   * setAttrQuery
   */
  public void setAttrQuery(String newValue)
  {
    stQuery = newValue;
  }
  /**
   * getAttrTSearch
   */
  public String getAttrTSearch()
  {
    return stATSearch;
  }
  /**
   * setAttrTSearch
   */
  public void setAttrTSearch(String newValue)
  {
    stATSearch = newValue;
  }
  /**
   * getColumns
   */
  public int getColumns()
  {
    // Matches the 13 columns of FeWizFedMappingTableModel and the cases of getByColumn.
    return 13;
  }
  /**
   * get By Column comment.
   */
  public Object getByColumn( int row )
  {

    Object value;

    // The argument is treated as a column index in the table's header order; for example 4 gives
    // the length, 5 the precision and 6 the scale.
    switch( row )
      {
      case 0:
        value = FeWizFedMappingTableRow.this.stNativeAttr;
        break;
      case 1:
        value = FeWizFedMappingTableRow.this.stNativeEntity;
        break;
      case 2:
        value = FeWizFedMappingTableRow.this.stServer;
        break;
      case 3:
        value = FeWizFedMappingTableRow.this.stAttrType;
        break;
      case 4:
        value = FeWizFedMappingTableRow.this.intLen;
        break;
      case 5:
        value = FeWizFedMappingTableRow.this.intPrec;
        break;
      case 6:
        value = FeWizFedMappingTableRow.this.intScale;
        break;
      case 7:
        value = FeWizFedMappingTableRow.this.intMax;
        break;
      case 8:
        value = FeWizFedMappingTableRow.this.intMin;
        break;        
      case 9:
        value = FeWizFedMappingTableRow.this.stUpdate;
        break;
      case 10:
        value = FeWizFedMappingTableRow.this.stQuery;
        break;
      case 11:
        value = FeWizFedMappingTableRow.this.stNull;
        break;
      case 12:
        value = FeWizFedMappingTableRow.this.stATSearch;
        break;
      default:
        // Any index outside 0 to 12 yields an empty string instead of an exception.
        value = "";
        break;
      }

    return value;
  }
}
