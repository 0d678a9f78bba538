/*
 * Lists the index-class definitions of one session through a native call in the constructor and
 * serves lookups by name or id from them. A lookup that finds a definition by scanning records its
 * name, id and vector position in a cache, and later lookups search that cache first. Cached
 * positions index the vector directly, so the vector's order must stay fixed. When listing fails,
 * the error carries only the native return code.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKConstantV4;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdV4;
import com.ibm.mm.sdk.internal.PNameIdV4;

import java.util.Vector;

public class PIndexClassSchemaV4 implements DKConstantV4, DKMessageIdV4
{
  /**
   * Constructor
   *
   * @param connHandle - DKHandle - DKHandle containing the connection handle.
   * @exception DKDatastoreAccessError
   */
  public PIndexClassSchemaV4(DKHandle connHandle)
    throws DKDatastoreAccessError
  {
    // The handle must wrap an Integer. The session number is used only inside the constructor.
    int hSession = ((Integer)connHandle.handle()).intValue();
    int rc = 0;
    
    _nameIdCache = new Vector();
    _indexClassDefVector = new Vector(20);
    PIndexClassDefV4 refIndexClassDef = 
      new PIndexClassDefV4("sample", (short)0, (short)0, (short)0, hSession);
    // A nonzero return is a failure; the sample definition is released before either error is
    // thrown, and released after success as well.
    rc = cNativeListClasses(hSession, _indexClassDefVector, refIndexClassDef);
    if (rc != 0) {
      refIndexClassDef.cleanUp();
      // A return of -375 gives message 375 alone. Any other code is appended to message 384; for
      // example, rc -2 yields "...SimLibListClasses, rc = -2".
      if (rc == -375)
        throw new DKDatastoreAccessError(
          DKMessage.getMessage(375),
          375);
      else {
        String preString = DKMessage.getMessage(384);
        preString += "SimLibListClasses, rc = " + rc;
        throw new DKDatastoreAccessError(preString, 384);
      }
    }
    // The sample definition is released here when the listing succeeded.
    refIndexClassDef.cleanUp();
  }

  
  /**
   * classID
   *
   * @param className String
   * @return  short
   */
  public short classID(String className)
  {
    // The cache is checked first, then every definition. A scan hit adds (name, id, position) to
    // the cache, so a repeat call for the same name stops in the cache. The method returns 0 when
    // the name is absent.
    for (short i = 0; i < _nameIdCache.size(); i++) {
      PNameIdV4 nameid = (PNameIdV4) _nameIdCache.elementAt(i);
      if (className.equals(nameid.name)) 
        return nameid.id;
    }
    
    for (short j = 0; j < _indexClassDefVector.size(); j++) {
      PIndexClassDefV4 indexClassDef = (PIndexClassDefV4)_indexClassDefVector.elementAt(j);
      if (className.equals(indexClassDef.name())) {
        short id = indexClassDef.id();
        _nameIdCache.addElement(new PNameIdV4(className, id, j));
        return id;
      }
    }
    
    return 0;
  }

  
  /**
   * classDef
   *
   * @param classID short
   * @return  PIndexClassDefV4
   */
  public PIndexClassDefV4 classDef(short classID)
  {
    // A cached entry's position selects the vector element directly. Otherwise the scan by id
    // caches its hit, and the method returns null when no definition has the id.
    for (short i = 0; i < _nameIdCache.size(); i++) {
      PNameIdV4 nameid = (PNameIdV4) _nameIdCache.elementAt(i);
      if (nameid.id == classID) {
        return (PIndexClassDefV4) _indexClassDefVector.elementAt(nameid.index);
      }
    }
    
    for (short j = 0; j < _indexClassDefVector.size(); j++) {
      PIndexClassDefV4 indexClassDef = (PIndexClassDefV4)_indexClassDefVector.elementAt(j);
      if (indexClassDef.id() == classID) {
        _nameIdCache.addElement(new PNameIdV4(indexClassDef.name(), classID, j));
        return indexClassDef;
      }
    }
    
    return null;
  }

  
  /**
   * classDef
   *
   * @param className String
   * @return  PIndexClassDefV4
   */
  public PIndexClassDefV4 classDef(String className)
  {
    // The name is searched in the cache, then among all definitions, caching any scan hit. The
    // method returns null when nothing matches.
    for (short i = 0; i < _nameIdCache.size(); i++) {
      PNameIdV4 nameid = (PNameIdV4) _nameIdCache.elementAt(i);
      if (className.equals(nameid.name)) {
        return (PIndexClassDefV4) _indexClassDefVector.elementAt(nameid.index);
      }
    }
    
    for (short j = 0; j < _indexClassDefVector.size(); j++) {
      PIndexClassDefV4 indexClassDef = (PIndexClassDefV4)_indexClassDefVector.elementAt(j);
      if (className.equals(indexClassDef.name())) {
        _nameIdCache.addElement(new PNameIdV4(className, indexClassDef.id(), j));
        return indexClassDef;
      }
    }

    return null;
  }

  
  /**
   * size
   *
   * @return int
   */
  public int size()
  {
    return _indexClassDefVector.size();
  }

  
  /**
   * elementAt
   *
   * @param index int
   * @return Object
   */
  public Object elementAt(int index)
  {
    return _indexClassDefVector.elementAt(index);
  }

  
  /**
   * indexClassDefVector
   *
   * @return  Vector
   */
  public Vector indexClassDefVector()
  {
    return _indexClassDefVector;
  }

  
  /**
   * cleanUpIndexClassDefs
   *
   * @return  void
   */
  public void cleanUpIndexClassDefs()
  {
    // Each definition is released, while the vector and the cache still hold them afterwards.
    for (short i = 0; i < _indexClassDefVector.size(); i++)
    {
      PIndexClassDefV4 element = (PIndexClassDefV4)_indexClassDefVector.elementAt(i);
      element.cleanUp();
    }

    return;
  }

  
  private native int cNativeListClasses(int param1,
                                        Object param2,
                                        Object param3);



  private Vector _nameIdCache;
  private Vector _indexClassDefVector;
  private static final String copyright =
"\n" +
"\n" +
"Licensed Materials - Property of Example Corp\n" +
"Example Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
"(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n" +
"US Government Users Restricted Rights - Use, duplication or\n" +
"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n" +
"\n";

  
  static {
    // The native library is loaded at class initialization, ahead of the constructor's native
    // call.
    System.loadLibrary("cmbdsv481");
  }

}
