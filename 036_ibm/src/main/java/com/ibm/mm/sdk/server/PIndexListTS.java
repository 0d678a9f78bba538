/*
 * Gathers index entries into a caller's collection and carries the return, diagnosis, reset and
 * entry-structure values. The session number is fixed at construction. addIndex builds a plain
 * index entry until setDatastore supplies a datastore, and after that it builds search-index
 * definitions bound to that datastore instead.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKIndexTS;
import com.ibm.mm.sdk.common.DKSearchIndexDefTS;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.dkDatastore;

/**
 * Internal class
 */
public class PIndexListTS 
{
  /**
   * All codes and values start at 0, and the collection is used as given.
   */
  public PIndexListTS(DKSequentialCollection col, 
                      int                    session)
  {
    this._col      = col;
    this._diag     = 0;
    this._session  = session;
    this._reset    = 0;  
    this._apiEntryStruct = 0;
    this._ds       = null; // no datastore by default
  }

  public int getRC()
  {
    return(_rc);
  }

  public void setRC(int rc)
  { 
    this._rc = rc; 
  }

  public int getDiagnosis()
  {
    return(_diag);
  }

  public void setDiagnosis(int diag)
  {
    this._diag = diag; 
  }

  
  /**
   * setDatastore
   *
   */
  public void setDatastore(dkDatastore ds)
  {
    this._ds = ds;
  }

  
  public void addIndex(String name, String libEntityId)
    throws DKException
  {
    DKIndexTS Index = null;
    DKSearchIndexDefTS Index1 = null;
    // Without a datastore, the name and library id go into a DKIndexTS. With one, they are set on
    // a DKSearchIndexDefTS created for that datastore.
    if (_ds == null) {
      Index = new DKIndexTS(name,libEntityId);
      _col.addElement(Index);
    } else {
      Index1 = new DKSearchIndexDefTS(_ds);
      Index1.setName(name);
      Index1.setLibraryId(libEntityId);
      _col.addElement(Index1);
    }
  }

  
  /**
   * getSession
   *
   */
  public int getSession()
  { 
    return _session; 
  }

  
  /**
   * getReset
   *
   */
  public int getReset()
  { 
    return _reset; 
  }

  
  /**
   * setReset
   *
   */
  public void setReset(int reset)
  { 
    this._reset = reset; 
  }

  
  /**
   * getApiEntryStruct
   *
   */
  public int getApiEntryStruct()
  { 
    return _apiEntryStruct; 
  }

  
  /**
   * setApiEntryStruct
   *
   */
  public void setApiEntryStruct(int structPtr)
  { 
    this._apiEntryStruct = structPtr; 
  }

  
  private int                    _session;
  private int                    _rc = 0;
  private int                    _diag;
  private int                    _reset;
  private int                    _apiEntryStruct;

  private DKSequentialCollection _col;
  private dkDatastore            _ds;
  private static final String copyright =
"\n" +
"\n" +
"Licensed Materials - Property of Example Corp\n" +
"Example Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
"(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n" +
"US Government Users Restricted Rights - Use, duplication or\n" +
"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n" +
"\n";
}
