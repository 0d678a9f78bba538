/*
 * Wraps a caller-supplied sequential collection alongside a separate access-data collection and
 * scalar fields for name, description, authority, privilege string, return code and a current
 * access entry. Strings go into the wrapped collection either unsorted or in ascending order.
 * createIter sets the return code to the collection's size, and each fetch then copies the next
 * element's four access values into the current-entry fields.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKAccessDataDL;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdDL;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKSequentialIterator;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkIterator;

import java.io.Serializable;

/**
 * This class contains access control information.
 */
public class PListACDL implements DKMessageIdDL, Serializable {

  /**
   * Held by reference, not copied; getColl returns it, and addString and addStringWithSort change
   * it in place.
   */
  private DKSequentialCollection  _col;
  /**
   * Set by createIter to the wrapped collection's size, which bounds how many fetch calls have an
   * element to read.
   */
  private int _rc;
  private String _name;
  private String _description;
  /**
   * Stays null until createAccessDataColl or setAccessData runs.
   */
  private DKSequentialCollection _access_data;
  /**
   * Iterator that fetch reads; createIter sets it only when the wrapped collection is non-empty.
   */
  private dkIterator      _iter;
  private boolean         _authorized;
  private String          _privilege_string;
  /**
   * Command, patron type, patron and privilege name make up the current access entry, filled by
   * fetch or by their setters.
   */
  private int             _command;
  private int             _patron_type;
  private String          _patron;
  private String          _privilege_name;


  /**
   * Every field other than the collection starts null, false or zero, so the access-data
   * collection must be created or set before use.
   */
  public PListACDL(DKSequentialCollection col) {
    this._col = col;
    this._rc=0;
    this._name=null;
    this._description=null;
    this._access_data=null;
    this._authorized=false;
    this._privilege_string=null;
    this._command=0;
    this._patron_type=0;
    this._patron=null;
    this._privilege_name=null;


  }

  /**
   * Packs the four values into a new DKAccessDataDL and appends it, so createAccessDataColl or
   * setAccessData must have run first.
   */
  public void addAccessData(int command, int patron_type, String patron,
                             String privilege_name) throws DKException
  {
   DKAccessDataDL accessData = new DKAccessDataDL();
   accessData.setCommand( command );
   accessData.setPatronType( patron_type );
   accessData.setPatron( patron );
   accessData.setPrivilegeName( privilege_name );
   this._access_data.addElement(accessData);
  }

 public void addString(String s) throws DKException
 {
  this._col.addElement(s);
 }

// adds in ascending order
  public void addStringWithSort(String s) throws DKException {
    // An empty collection takes s at once; otherwise the scan below places s before the first
    // element that is greater than it.
    if (0 == this._col.cardinality()) {
      this._col.addElement(s);
      return;
    }
    // A local iterator leaves the field used by fetch untouched. With elements b, d: inserting c
    // passes b, meets d, and goes in before d; inserting e passes both and is appended at the last
    // one; inserting d throws.
    DKSequentialIterator _iter = (DKSequentialIterator)this._col.createIterator();
    while (((dkIterator) _iter).more()) {
      String item = (String)((dkIterator) _iter).next();
      // if s is greater than element...
      if (s.compareTo(item) > 0) {
        // if no more then add at end
        if (!((dkIterator) _iter).more())
        {
          this._col.addElement(s);
        }
      }
      else {
        // if s is greater than or equal to element...
        if (s.compareTo(item) >= 0) {
          // strings are the same so it's a duplicate
          String message = DKMessage.getMessage(310);
          // Only equal strings reach here, since larger ones were handled above, so a duplicate
          // leaves the collection unchanged and raises usage error 310.
          throw new DKUsageError(message,310);
        }
        else {
          // add s before element
          _iter.setToPrevious();
          // After stepping back onto item, s is inserted in front of it; break ends the scan once
          // s is placed.
          this._col.insertElementAt(s, _iter);
          break;
        }
      }
    }
  }
  public void createAccessDataColl( ) {
    this._access_data=new DKSequentialCollection();
  }

  public void createIter( ) {
    // With an empty collection the return code is 0 and the iterator keeps its earlier value.
    setRC( this._col.cardinality() );
    if ( getRC() > 0 )
    {
      this._iter = this._col.createIterator();
    }
  }

  public void fetch( )
      throws  DKUsageError, DKException
  {
   // Needs createIter first, and each element of the wrapped collection must be a DKAccessDataDL.
   // There is no check for more elements, so callers stop after getRC fetches.
   DKAccessDataDL accessData = (DKAccessDataDL)this._iter.next();
   setCommand( accessData.getCommand() );
   setPatronType( accessData.getPatronType() );
   setPatron( accessData.getPatron() );
   setPrivilegeName( accessData.getPrivilegeName() );
  }

  /**
  * Get access data
  */
  public dkCollection getAccessData()  throws DKException     {
    // Returns the collection itself, null if it was never created or set.
    return _access_data;
  }

  /**
   * Get authority
   */
  public boolean getAuthority() {
    return _authorized;
  }

  public dkCollection getColl() {
    return _col;
  }

  /**
   * Get command
   */
  public int getCommand() {
    return _command;
  }

  /**
   * Get description
   */
  public String getDescription() throws DKException
  {
    return _description;
  }
  public String getName() throws DKException
  {
    return _name;
  }
  /**
   * Get patron
   */
  public String getPatron() {
    return _patron;
  }

  /**
   * Get patron_type
   */
  public int getPatronType() {
    return _patron_type;
  }

  /**
   * Get privilege name
   */
  public String getPrivilegeName() {
    return _privilege_name;
  }

  /**
   * Get privilege string
   */
  public String getPrivilegeString() {
    return _privilege_string;
  }

  public int getRC()
  {
    return _rc;
  }

  /**
   * Set access data
   */
  public void setAccessData(DKSequentialCollection accessData) throws DKException {
    // Replaces, by reference, the collection that addAccessData appends to.
    this._access_data=accessData;
  }

  /**
   * Set authority
   */
  public void setAuthority(boolean authority){
    this._authorized=authority;
  }

  public void setCommand(int command) {
    this._command=command;
  }

  public void setDescription(String description) throws DKException
  {
     this._description=description;
  }

  public void setName(String name) throws DKException
  {
    this._name=name;
  }

  public void setPatron(String patron) {
    this._patron=patron;
  }

  public void setPatronType(int patronType) {
    this._patron_type=patronType;
  }

  public void setPrivilegeName(String privilegeName) {
    this._privilege_name=privilegeName;
  }

  public void setPrivilegeString(String privilegeString){
    this._privilege_string=privilegeString;
  }

  public void setRC( int rc )
  {
    this._rc = rc ;
  }

}
