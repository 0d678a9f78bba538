/*
 * Tracks a return code, diagnosis code, handle, reset and api entry struct value together with a
 * PCollection of PLibAccessItemTS entries supplied by the caller. addLibAccessItem appends
 * entries, findItem picks one by position as the current item, and serverName, auth and userName
 * then read from that item. Because of this, findItem must be called before those three readers.
 * The collection is shared with whoever passed it in.
 */
package com.ibm.mm.sdk.internal;

public class PConnectRecordTS
{

  public PConnectRecordTS( PCollection colLibServerItems )
  {
    _rc = 0;
    _handle = 0;
    _diagnosis = 0;
    // Keeps the caller's collection reference rather than a copy, so items added here also appear
    // there, and items already in it count as access items.
    _col = colLibServerItems;
    _currentItem = null;
    _apiEntryStruct = 0;
    _reset = 0;
  }

  public int  getRC()
  { return( _rc ); }

  public void setRC(int rc)
  { _rc = rc; }

  public int  getDiagnosisInfo()
  { return( _diagnosis ); }

  public void setDiagnosisInfo(int diagnosis)
  { _diagnosis = diagnosis; }

  public int getHandle()
  { return _handle; }

  public void setHandle(int handle)
  { _handle = handle; }

  public void addLibAccessItem( String serverName, String auth, String userName)
  {
    PLibAccessItemTS item = new PLibAccessItemTS( serverName, auth, userName );
    // Appends to the shared collection; the constructor does not check it for null, so a null
    // collection fails here with NullPointerException.
    _col.add( item );
  }

 //////////////////////////////////////////////////////////////////////////
 // Function - findItem
 //       - Finds the indexed item in the collection.
 //////////////////////////////////////////////////////////////////////////
  public void findItem( int ordinalNumber )
  {
      // Get the item in the collection referenced by the index.
      // The last item accessed is stored for access to items in the item.

     _currentItem = (PLibAccessItemTS)_col.elementAt( ordinalNumber );
  }


 //////////////////////////////////////////////////////////////////////////
 // Function - serverName
 //////////////////////////////////////////////////////////////////////////
  public String serverName()
  {
     // Throws NullPointerException if findItem has not yet been called, because _currentItem
     // starts null; the same holds for auth and userName.
     return( _currentItem.getServerName() );
  }


 //////////////////////////////////////////////////////////////////////////
 // Function - Auth
 //////////////////////////////////////////////////////////////////////////
  public String auth()
  {
    return( _currentItem.getAuth() );
  }


 //////////////////////////////////////////////////////////////////////////
 // Function - userName
 //////////////////////////////////////////////////////////////////////////
  public String userName()
  {
    return( _currentItem.getUserName() );
  }


 //////////////////////////////////////////////////////////////////////////
 // Function - numberOfLibAccessItems
 //////////////////////////////////////////////////////////////////////////
  public int numberOfLibAccessItems()
  {
    // Counts every element in the shared collection, including ones the caller added before
    // construction.
    return( _col.numberOfElements() );
  }

  public int getReset()
  { return _reset; }

  public void setReset(int reset)
  { _reset = reset; }

  public int getApiEntryStruct()
  { return _apiEntryStruct; }

  public void setApiEntryStruct(int xx)
  { _apiEntryStruct = xx; }

 //== MEMBER VARS ========================================================
  private int _rc = 0;                     // return code
  private int _diagnosis;               // diagnosis code
  private int _handle = 0;                 // handle
  private PCollection _col;       // collection of items
                                                          // in server
  private PLibAccessItemTS _currentItem; // current item
  private int _reset;
  private int _apiEntryStruct;
};
