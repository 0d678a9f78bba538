/*
 * Lists the index-class definitions of one session through a native call made by the constructor,
 * then answers lookups on them by name or by numeric id. Each lookup that has to scan the
 * definitions records the name, id and vector position in a small cache, and later lookups check
 * that cache first. Cached positions are used as direct vector indexes, so the definition vector
 * must keep its order and size once lookups begin. setHandle passes a new session number to every
 * definition, and cleanUpIndexClassDefs releases them all.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKConstantDL;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdDL;
import com.ibm.mm.sdk.internal.PNameIdDL;

import java.util.Vector;

/**
 * The PIndexClassSchemaDL class is used to represent all of the schema
 * definitions defined in the Document Library.
 */
public class PIndexClassSchemaDL implements DKConstantDL, DKMessageIdDL
{
  /**
   * Constructor; lists the index classes of the session through the
   * native library.
   *
   * @param connHandle - DKHandle - DKHandle containing the connection handle.
   * @exception DKDatastoreAccessError
   */
  public PIndexClassSchemaDL(DKHandle connHandle)
    throws DKDatastoreAccessError
  {
    int rc = 0;

    // The connection handle must wrap an Integer, or the cast throws. The session number is kept
    // for setHandle and is also passed to the sample definition and to the native listing.
    _hSession = ((Integer)connHandle.handle()).intValue();
    _nameIdCache = new Vector();
    _indexClassDefVector = new Vector(20);
    // sample definition that carries the native error details
    PIndexClassDefDL refIndexClassDef = new PIndexClassDefDL("sample",
                                                           (short)0, (short)0,
                                                           (short)0, _hSession);

    // The native call receives the empty definition vector and the sample definition. Any nonzero
    // return is treated as failure, and the sample is released on every path before the
    // constructor returns or throws.
    rc = cNativeListClasses(_hSession, _indexClassDefVector, refIndexClassDef);
    if (rc != 0) {    
        // A return of -375 maps straight to message 375 with no detail. Any other failure appends
        // the native code, extended code and reason to message 384; for example, rc -1, ExtRC 5
        // and reason 7 give "...SimLibListClasses, [FRN=-1,ExtRC=5,ReasonCode=7]".
        if (rc == -375) {
            refIndexClassDef.cleanUp();
            throw new DKDatastoreAccessError(DKMessage.getMessage(375), 375);
        } else {
            String prefix = "";

            // Both details are read from the sample before its cleanUp call below.
            int ds_extrc = refIndexClassDef.getExtRC();
            int ds_reas = refIndexClassDef.getReason();
            refIndexClassDef.cleanUp();
            String preString = DKMessage.getMessage(384);
            preString += "SimLibListClasses, [FRN=";
            preString += rc + ",ExtRC=";
            preString += ds_extrc + ",ReasonCode=";
            preString += ds_reas + "]";
            throw new DKDatastoreAccessError(preString, 384);
        }
    }
    // The sample definition is released here once the listing has succeeded.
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
    // The cache holds only names found by earlier lookups, so a miss here falls through to the
    // full scan. A hit in the scan caches the entry; for example, "A" at position 3 with id 12 is
    // stored as ("A", 12, 3), and the next call for "A" returns 12 from the cache. The method
    // returns 0 when no definition has the name.
    for (short i = 0; i < _nameIdCache.size(); i++) {
      PNameIdDL nameid = (PNameIdDL) _nameIdCache.elementAt(i);
      if (className.equals(nameid.name))  return nameid.id;
    }
    
    for (short j = 0; j < _indexClassDefVector.size(); j++) {
      PIndexClassDefDL indexClassDef =
                         (PIndexClassDefDL)_indexClassDefVector.elementAt(j);
      if (className.equals(indexClassDef.name())) {
        short id = indexClassDef.id();
        _nameIdCache.addElement(new PNameIdDL(className, id, j));
        return id;
      }
    }
    
    return 0;
  }

  
  /**
   * classDef
   *
   * @param classID short
   * @return  PIndexClassDefDL
   */
  public PIndexClassDefDL classDef(short classID)
  {
    // This is the same two-stage search keyed by id. A cached entry's index field selects the
    // vector element directly. The method returns null when no definition carries the id.
    for (short i = 0; i < _nameIdCache.size(); i++) {
      PNameIdDL nameid = (PNameIdDL) _nameIdCache.elementAt(i);
      if (nameid.id == classID) {
        return (PIndexClassDefDL)_indexClassDefVector.elementAt(nameid.index);
      }
    }
    
    for (short j = 0; j < _indexClassDefVector.size(); j++) {
      PIndexClassDefDL indexClassDef =
                        (PIndexClassDefDL)_indexClassDefVector.elementAt(j);
      if (indexClassDef.id() == classID) {
        _nameIdCache.addElement(new PNameIdDL(indexClassDef.name(),
                                                classID, j));
        return indexClassDef;
      }
    }
    
    return null;
  }

  
  /**
   * classDef
   *
   * @param className String
   * @return  PIndexClassDefDL
   */
  public PIndexClassDefDL classDef(String className)
  {
    // The name is searched first in the cache and then among all definitions. A scan hit caches
    // the name, id and position before the definition is returned, and the method gives null when
    // nothing matches.
    for (short i = 0; i < _nameIdCache.size(); i++) {
      PNameIdDL nameid = (PNameIdDL) _nameIdCache.elementAt(i);
      if (className.equals(nameid.name)) {
        return (PIndexClassDefDL)_indexClassDefVector.elementAt(nameid.index);
      }
    }
    
    for (short j = 0; j < _indexClassDefVector.size(); j++) {
      PIndexClassDefDL indexClassDef =
                        (PIndexClassDefDL)_indexClassDefVector.elementAt(j);
      if (className.equals(indexClassDef.name())) {
        _nameIdCache.addElement(
                        new PNameIdDL(className,
                                       indexClassDef.id(),
                                       j));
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
   * setHandle
   *
   * @param handle int
   * @return  void
   */
  public void setHandle(int handle)
  {
    _hSession  = 0;
    _hSession = handle;

    // Every definition receives the same handle, so their later work uses the new session.
    for (short i = 0; i < _indexClassDefVector.size(); i++)
    {
      PIndexClassDefDL element = (PIndexClassDefDL)_indexClassDefVector.elementAt(i);
      element.setHandle(handle);
    }

    return;
  }

  
  /**
   * cleanUpIndexClassDefs
   *
   * @return  void
   */
  public void cleanUpIndexClassDefs()
  {
    int rc = 0;

    // Each definition is released, but the vector and the cache keep their entries, so lookups
    // still return the released objects.
    for (short i = 0; i < _indexClassDefVector.size(); i++)
    {
      PIndexClassDefDL element = (PIndexClassDefDL)_indexClassDefVector.elementAt(i);

      element.cleanUp();
    }

    return;
  }

  
  private native int cNativeListClasses(int param1,
                                        Object param2,
                                        Object param3);



  /**
   * Holds one PNameIdDL per lookup that hit during a scan; entries are never removed.
   */
  private Vector _nameIdCache;
  private Vector _indexClassDefVector;
  private int _hSession = 0;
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
    // The native library is loaded once, when the class is initialized and before any constructor
    // can call cNativeListClasses.
    System.loadLibrary("cmbdsdl81");
  }

}
