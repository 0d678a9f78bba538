/*
 * Collects the values exchanged on one connection call: return, extended and reason codes,
 * handles, transaction values, search engine and index names, SQL data-source strings, DE values
 * and a folder item id list. Each scalar sits in one private field with its own getter and setter,
 * and there are no checks and no synchronization. The folder list needs createFolderItemIdList
 * before addFolderItemId stores anything, and folderItemIdList hands back that same array.
 */
package com.ibm.mm.sdk.internal;

public class PConnectRecordDL
{
  /**
   * Gives each int field 0 and each String field the empty string, so the SQL, search and DE
   * getters return "" rather than null until set; _checkedOutUserid is the one exception and keeps
   * its Java default of null.
   */
  public PConnectRecordDL()
  {
    _rc = 0;
    _handle = 0;
    _func = 0;
    _transHandle = 0;
    _transAction = 0;
    _extrc = 0;
    _srchEngine = "";
    _srchIndex = "";
    _option = 0;
    _sqlDSType = "";
    _sqlUID = "";
    _sqlPWD = "";
    _sqlLSUID = "";
    _dehandle = 0;
    _deStrError = "";
    _deConnected = 0;
    _reason = 0;
  }

  public int getRC()
  { return( _rc ); }

  public void setRC(int rc)
  { _rc = rc; }

  public int getExtRC()
  { return( _extrc ); }

  public void setExtRC(int extrc)
  { _extrc = extrc; }

  public int getReason()
  { return( _reason ); }

  public void setReason(int reason)
  { _reason = reason; }

  public int getFunc()
  { return( _func ); }

  public void setFunc(int func)
  { _func = func; }

  public int getHandle()
  { return( _handle ); }

  public void setHandle(int handle)
  { _handle = handle; }

  public int getTransHandle()
  { return( _transHandle ); }

  public void setTransHandle(int transHandle)
  { _transHandle = transHandle; }

  public int getTransAction()
  { return( _transAction ); }

  public void setTransAction(int transAction)
  { _transAction = transAction; }

  public String getSrchEngine()
  { return( _srchEngine ); }

  public void setSrchEngine(String engine)
  { _srchEngine = engine; }

  public String getSrchIndex()
  { return( _srchIndex ); }

  public void setSrchIndex(String index)
  { _srchIndex = index; }

  public int getOption()
  { return( _option ); }

  public void setOption(int option)
  { _option = option; }

  public String getSQLDSType()
  { return( _sqlDSType ); }

  public void setSQLDSType(String sqldstype)
  { _sqlDSType = sqldstype; }

  public String getSQLUID()
  { return( _sqlUID ); }

  public void setSQLUID(String sqluid)
  { _sqlUID = sqluid; }

  public String getSQLPWD()
  { return( _sqlPWD ); }

  public void setSQLPWD(String sqlpwd)
  { _sqlPWD = sqlpwd; }

  public String getSQLLSUID()
  { return( _sqlLSUID ); }

  public void setSQLLSUID(String sqllsuid)
  { _sqlLSUID = sqllsuid; }

  public int getDEHandle()
  { return( _dehandle ); }

  public void setDEHandle(int dehandle)
  { _dehandle = dehandle; }

  public String getDEStrError()
  { return( _deStrError ); }

  public void setDEStrError(String destrerror)
  { _deStrError = destrerror; }

  public int getDEConnected()
  { return( _deConnected ); }

  public void setDEConnected(int deConnected)
  { _deConnected = deConnected; }

  /**
   * Returns null until setCheckedOutUserid is called, because the constructor leaves this field
   * unset.
   */
  public String getCheckedOutUserid()
  { return ( _checkedOutUserid ); }

  public void setCheckedOutUserid(String checkedoutuserid)
  { _checkedOutUserid = checkedoutuserid; }

  /**
   * Replaces any earlier list with a new array whose slots all start null; a size of 0 gives an
   * empty array, and a negative size throws NegativeArraySizeException.
   */
  public void createFolderItemIdList(int size)
  { _itemIdList = new String[ size ]; }

  public void addFolderItemId(int idx, String itemId)
  {
    // Before createFolderItemIdList has run, the call is silently ignored; afterwards idx must be
    // in 0..size-1, so with size 3 an idx of 3 throws ArrayIndexOutOfBoundsException.
    if ( _itemIdList != null )
    { _itemIdList[ idx ] = itemId; }
  }

  /**
   * Returns the stored array itself, or null if no list was created, so any writes the caller
   * makes to it show up in this record.
   */
  public String[] folderItemIdList()
  { return ( _itemIdList ); }

  private int _rc;
  private int _extrc;
  private int _reason;
  private int _handle;
  private int _transHandle;
  private int _transAction;
  private String _srchEngine;
  private String _srchIndex;
  private int _option;
  private String _sqlDSType;
  private String _sqlUID;
  private String _sqlPWD;
  private String _sqlLSUID;
  private String _deStrError;
  private int _func;
  private int _dehandle;
  private int _deConnected;
  private String _checkedOutUserid;

  private String[] _itemIdList = null;
};
