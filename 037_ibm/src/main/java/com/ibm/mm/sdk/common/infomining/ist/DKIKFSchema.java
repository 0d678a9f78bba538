/*
 * Holds a mutable map from field key to a small descriptor vector that records the value type and,
 * for string fields only, a storage size, a storage type code and a searchable flag. The put
 * methods write descriptors and the remaining methods read them back. Lookups on an absent key
 * throw DKIKFNoSuchKeyException with code 9005. The three string-only getters also throw
 * DKIKFInvalidTypeException with code 9006 when the key holds another type.
 * DKIKFLibrary.createCatalog takes a schema built this way.
 */
package com.ibm.mm.sdk.common.infomining.ist;

import com.ibm.mm.sdk.common.infomining.DKIKFInvalidTypeException;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchKeyException;

import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Set;
import java.util.Vector;

public class DKIKFSchema extends com.ibm.mm.sdk.common.infomining.DKIKFSchema
{
  /**
   * Ten predefined key names. Nothing in this class puts them into the map, so a new schema starts
   * empty until callers add keys with the put methods.
   */
  public static final String SCHEMA_KEY_CONTENT = "IKF_CONTENT";
  public static final String SCHEMA_KEY_TITLE = "IKF_TITLE";
  public static final String SCHEMA_KEY_AUTHOR = "IKF_AUTHOR";
  public static final String SCHEMA_KEY_CATEGORIES = "IKF_CATEGORIES";
  public static final String SCHEMA_KEY_SUMMARY = "IKF_SUMMARY";
  public static final String SCHEMA_KEY_LANGUAGE = "IKF_LANGUAGE";
  public static final String SCHEMA_KEY_FEATURES = "IKF_FEATURES";
  public static final String SCHEMA_KEY_COMMENTS = "IKF_COMMENTS";
  public static final String SCHEMA_KEY_DATE = "IKF_DATE";
  public static final String SCHEMA_KEY_IDNUMBER = "IKF_IDNUMBER";
  // Each key maps to a vector: [0] value type; for strings also [1] DB size, [2] DB type, [3] searchable flag.
  private HashMap key2ValueVectorMap = new HashMap();
  private static final String sccsid = "com/ibm/mm/sdk/common/infomining/ist/DKIKFSchema.java, ikf_serviceapi, ikf3, IkfR3Fp1-7 1.9 02/03/06 19:54:12 @(#)";
  private static final String copyright = "Licensed Materials - Property of IBM\nIBM Enterprise Information Portal " + " for Multiplatforms V8.1(program number 5724-B43)\n(c) Copyright IBM Corp. 1998, 2002.  " + "All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted " + "by GSA ADP Schedule\nContract with IBM Corporation\n";

  /**
   * HashMap.keySet returns a live view in no set order, so removing through it also drops the
   * descriptor from this schema.
   */
  public Set keySet()
  {
    return this.key2ValueVectorMap.keySet();
  }

  /**
   * Element 0 is always the type, because every put method adds the Class first.
   */
  public Class getType(String key)
  {
    if (!this.key2ValueVectorMap.containsKey(key)) throw new DKIKFNoSuchKeyException(9005, key);
    Vector vector = (Vector)this.key2ValueVectorMap.get(key);
    return (Class)vector.elementAt(0);
  }

  /**
   * HashMap.put replaces any earlier descriptor. For example, calling putInteger on a key first
   * added with putString discards its size, type and flag, and getDBStringSize then throws 9006.
   */
  public void putInteger(String key)
  {
    Vector vector = new Vector();
    vector.add(Integer.class);
    this.key2ValueVectorMap.put(key, vector);
  }

  public void putDouble(String key)
  {
    Vector vector = new Vector();
    vector.add(Double.class);
    this.key2ValueVectorMap.put(key, vector);
  }

  public void putTimestamp(String key)
  {
    Vector vector = new Vector();
    vector.add(Timestamp.class);
    this.key2ValueVectorMap.put(key, vector);
  }

  /**
   * Builds [String.class, size, type, searchable] with no range checks. For example,
   * putString("IKF_TITLE", 254, 1, true) makes getDBStringSize return 254, getDBStringType return
   * 1 and isStringSearchable return true.
   */
  public void putString(String key, int size, int type, boolean searchable)
  {
    Vector vector = new Vector();
    vector.add(String.class);
    vector.add(new Integer(size));
    vector.add(new Integer(type));
    vector.add(new Boolean(searchable));
    this.key2ValueVectorMap.put(key, vector);
  }

  /**
   * Unlike HashMap.remove, an absent key raises 9005 instead of being ignored.
   */
  public void remove(String key)
  {
    if (!this.key2ValueVectorMap.containsKey(key)) throw new DKIKFNoSuchKeyException(9005, key);
    this.key2ValueVectorMap.remove(key);
  }

  /**
   * Checks existence, then type, before reading index 1. The 9006 arguments are the key and
   * Class.toString, for example "class java.lang.Integer" for a key added with putInteger.
   */
  public int getDBStringSize(String key) {
    if (!this.key2ValueVectorMap.containsKey(key)) throw new DKIKFNoSuchKeyException(9005, key);
    Vector vector = (Vector)this.key2ValueVectorMap.get(key);
    Class valueType = (Class)vector.elementAt(0);
    if (valueType != String.class) {
      Object[] args = { key, valueType.toString() };
      throw new DKIKFInvalidTypeException(9006, args);
    }
    return ((Integer)vector.elementAt(1)).intValue();
  }

  /**
   * Same checks as getDBStringSize, but reads the type code at index 2.
   */
  public int getDBStringType(String key) {
    if (!this.key2ValueVectorMap.containsKey(key)) throw new DKIKFNoSuchKeyException(9005, key);
    Vector vector = (Vector)this.key2ValueVectorMap.get(key);
    Class valueType = (Class)vector.elementAt(0);
    if (valueType != String.class) {
      Object[] args = { key, valueType.toString() };
      throw new DKIKFInvalidTypeException(9006, args);
    }
    return ((Integer)vector.elementAt(2)).intValue();
  }

  /**
   * Same checks again, then unboxes the flag at index 3. Only putString creates a descriptor long
   * enough for that index.
   */
  public boolean isStringSearchable(String key) {
    if (!this.key2ValueVectorMap.containsKey(key)) throw new DKIKFNoSuchKeyException(9005, key);
    Vector vector = (Vector)this.key2ValueVectorMap.get(key);
    Class valueType = (Class)vector.elementAt(0);
    if (valueType != String.class) {
      Object[] args = { key, valueType.toString() };
      throw new DKIKFInvalidTypeException(9006, args);
    }
    return ((Boolean)vector.elementAt(3)).booleanValue();
  }
}
