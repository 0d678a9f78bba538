package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PStringId;

import java.io.Serializable;

/*
 * Class: DKPidXDOOD
 * 
 * Extends: DKPidXDO
 * 
 * Persistent identifier of XDO data that, besides the DKPidXDO
 * information, carries a part id and a type.
 *
 */

public class DKPidXDOOD 
  extends DKPidXDO
  implements DKMessageId, Serializable
{
   /**
    * Zero means unset for both fields, and isSet() requires each of them to be non-zero.
    */
   private int _partId   = 0;
   private int _type     = 0;

   private static final String copyright = "\n\nLicensed Materials - Property of Example Corp\nExample Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";


  public DKPidXDOOD() {
    super();
  }

  /*
   * Builds the identifier from a pid string. The elements read are, in order:
   * datastore type, datastore name, object type, primary id, part id and type.
   * Throws a DKXDOError if the string has fewer than 6 elements.
   */
  public DKPidXDOOD(String idString) throws DKException {
    super();
	// Elements are numbered from 1, so element 1 is the datastore type.
	PStringId _xdoId = new PStringId(idString);

    // A string with fewer than six elements is rejected before any field is set.
    if ( _xdoId.numberOfElements() < 6 ) 
    {
      throw new DKXDOError( DKMessage.getMessage(303), 303 );
    }
    else
    {
      setDatastoreType( _xdoId.string( 1 ) );
      setDatastoreName( _xdoId.string( 2 ) );
      setObjectType( _xdoId.string( 3 ) );
      setPrimaryId( _xdoId.string( 4 ) );
      // Each number is parsed in base 10 and narrowed to short, so 40000 becomes -25536. A
      // non-numeric element throws NumberFormatException, not DKException.
      _partId = (short)Integer.parseInt(_xdoId.string( 5 ),10);
      _type = (short)Integer.parseInt(_xdoId.string( 6 ),10);
    }
  }
  
  public DKPidXDOOD(DKPidXDOOD aPid) {
    super (aPid);
    _partId = aPid._partId;
    _type   = aPid._type;
  }
  
  /**
   * Gets the part identifier.
   *
   *   Returns an integer.
   */
  public int getPartId() {
    return _partId;
  }

  /**
   * Sets the part identifier.
   */
  public void setPartId(int part) {
    _partId = part;
  }

  /**
   * Returns whether the base identifier, the part identifier and the type are set.
   *   - Returns boolean. True if the part identifier and the type are non-zero.
   *                      False otherwise.
   */
  public boolean isSet() {
    return (super.isSet() && _partId != 0 && _type != 0 );
  }
   
   /**
    * Returns a pid String.
    */
	public String pidString(){
		// The elements are added in the order the String constructor reads them, so the two must
		// change together.
		PStringId _xdoId = new PStringId();
		_xdoId.addString( getDatastoreType() );		  
		_xdoId.addString( getDatastoreName() );		  
		_xdoId.addString( getObjectType() );		  
		_xdoId.addString( getPrimaryId() );		  
		_xdoId.addString( String.valueOf(_partId) );		  
		_xdoId.addString( String.valueOf(_type) );		  
		return _xdoId.totalString();
	}

  /*
   *
   * copyData
   *
   *   Copies the member data from the input parameter object into this object.
   *   Throws: NullPointerException
   *
   */
  public void copyData( DKPidXDOOD dst ) throws NullPointerException
  {
    if ( dst == null )
    {
      throw new NullPointerException();
    }
    // Data flows from dst into this object, and copying an object onto itself is skipped.
    if ( this != dst )
    {
      // call the base class copy method
    	super.copyData(dst);
      _partId	= dst._partId;
      _type		= dst._type;
    }
  }

  /**
   * Determines if this object is equal to the input parameter object.
   */
  public boolean equals(Object obj)
  {
    // Besides the base fields, the part id and the type must both match.
    if (obj != null && obj instanceof DKPidXDOOD)
    {
      DKPidXDOOD pid = (DKPidXDOOD)obj;
      return ( super.equals(pid)
               && (_partId == pid._partId)
               && (_type   == pid._type)
             );
    }
    return false;
  }

  /**
   * Gets the type for the part of the object.
   * 
   * Returns an int.
   * 
   * */
   
  public int getType() {
    return _type;
  }

  /**
   * Sets the type for the part of the object.
   * 
   * Param - int - The type of the part.
   * 
   * */
  public void setType(int aType) {
    _type = aType;
  }



  
}
