/*
 * Collects text-search index entries into a caller-supplied collection. Alongside them it holds a
 * return code, a diagnosis, a session, a reset flag and an API entry value for the caller.
 * addIndex builds a plain index while no datastore has been set, and a search index definition
 * after setDatastore has been given a non-null datastore. Because of this, setDatastore must be
 * called before addIndex to get definitions.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKIndexTS;
import com.ibm.mm.sdk.common.DKSearchIndexDefTS;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.dkDatastore;

public class PIndexListTS
{
  private int _rc;
  private int _diag;
  private DKSequentialCollection _col;
  /**
   * Fixed at construction; there is no setter, only getSession.
   */
  private int _session;
  private int _reset;
  private int _apiEntryStruct;
  /**
   * Starts as null, which makes addIndex take the plain-index branch.
   */
  private dkDatastore _ds;

  public PIndexListTS(DKSequentialCollection collection, int session)
  {
    this._rc = 0;
    this._col = collection;
    this._diag = 0;
    this._session = session;
    this._reset = 0;
    this._apiEntryStruct = 0;
    this._ds = null;
  }

  public int getRC()
  {
    return this._rc;
  }

  public void setRC(int rc)
  {
    this._rc = rc;
  }

  public int getDiagnosis()
  {
    return this._diag;
  }

  public void setDiagnosis(int diag)
  {
    this._diag = diag;
  }

  public void setDatastore(dkDatastore datastore)
  {
    this._ds = datastore;
  }

  public void addIndex(String indexName, String libraryId)
    throws DKException
  {
    DKIndexTS index = null;
    DKSearchIndexDefTS indexDef = null;
    // The branch is decided on each call, so setting the datastore partway through gives a mixed
    // collection. Setting it back to null returns to plain indexes.
    if (this._ds == null)
    {
      index = new DKIndexTS(indexName, libraryId);
      this._col.addElement(index);
    }
    else
    {
      indexDef = new DKSearchIndexDefTS(this._ds);
      indexDef.setName(indexName);
      indexDef.setLibraryId(libraryId);
      this._col.addElement(indexDef);
    }
  }

  public int getSession()
  {
    return this._session;
  }

  public int getReset()
  {
    return this._reset;
  }

  public void setReset(int reset)
  {
    this._reset = reset;
  }

  public int getApiEntryStruct()
  {
    return this._apiEntryStruct;
  }

  public void setApiEntryStruct(int apiEntryStruct)
  {
    this._apiEntryStruct = apiEntryStruct;
  }
}
