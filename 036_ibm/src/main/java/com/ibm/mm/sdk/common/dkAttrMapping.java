/*
 * Describes a mapping between attribute definitions: a named set of mapped-from dkAttrDef entries,
 * a set of mapped-to entries, four strings of conversion information, and a checkConversion
 * result. The from side and the to side use parallel methods: add by definition, remove by name,
 * count, fetch with or without a short index, and list names.
 */
package com.ibm.mm.sdk.common;

public interface dkAttrMapping
{
  // conversion type
  public static final short NO_CONVERSION = 0;
  public static final short CONVERSION_1_1 = 1;
  public static final short CONVERSION_1_M = 2;
  public static final short CONVERSION_M_1 = 3;

  public String getName();
  public void setName(String name);
  // mapped-from attributes
  public void addMappedAttr(dkAttrDef attrDef)
    throws DKException;
  public void removeMappedAttr(String attrName);
  public short numberOfMappedAttr();
  public dkAttrDef getMappedAttr();
  public dkAttrDef getMappedAttr(short index);
  public String getMappedAttrName();
  public String getMappedAttrName(short index);
  public String[] listMappedAttrNames();
  // mapped-to attributes
  public void addMapToAttr(dkAttrDef attrDef)
    throws DKException;
  public void removeMapToAttr(String attrName);
  public short numberOfMapToAttr();
  public dkAttrDef getMapToAttr();
  public dkAttrDef getMapToAttr(short index);
  public String getMapToAttrName();
  public String getMapToAttrName(short index);
  public String[] listMapToAttrNames();

  // conversion information
  public void setToNative(String toNative);
  public String getToNative();
  public void setToNCPath(String toNCPath);
  public String getToNCPath();
  public void setFromNative(String fromNative);
  public String getFromNative();
  public void setFromNCPath(String fromNCPath);
  public String getFromNCPath();

  /**
   * The result is a short, the same type as the conversion code constants declared at the top of
   * the interface.
   */
  public short checkConversion();
  
}
