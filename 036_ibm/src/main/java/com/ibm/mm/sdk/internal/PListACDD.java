/*
 * Wraps a caller-supplied sequential collection together with a name, a description, an authority
 * flag, a privilege string, a separate list of access-data entries and a cursor over the main
 * collection. Strings enter the main collection through addString or the ordered
 * addStringWithSort. createIter stores the element count in the return code and opens an iterator,
 * after which each fetch reads the next element as access data and copies its four fields into
 * scalar fields exposed by getters. Access-data entries built by addAccessData go into the second
 * list, which must be created or set first.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKAccessDataDD;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdDD;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKSequentialIterator;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkIterator;

import java.io.Serializable;

public class PListACDD
   implements DKMessageIdDD, Serializable
{
   /**
    * The access-data list starts null and the iterator is left unset, so addAccessData and fetch
    * fail until createAccessDataColl or setAccessData, and createIter, have run.
    */
   public PListACDD(DKSequentialCollection col) {
      _rc			       = 0;
      _col                  = col;
      _name                 = null;
      _description          = null;
      _access_data          = null;
      _authorized           = false;
      _privilege_string     = null;
      _command              = 0;
      _patron_type          = 0;
      _patron               = null;
      _privilege_name       = null;
   }

   /**
    * Return code; createIter overwrites it with the element count, and setRC can replace it at any
    * time.
    */
   private int                   _rc;
   private DKSequentialCollection    _col;
   private String                _name;
   private String                _description;
   private DKSequentialCollection    _access_data;
   private boolean               _authorized;
   private String                _privilege_string;
   /**
    * Cursor over the main collection, opened only by createIter when the collection is non-empty.
    */
   private dkIterator                _iter;
   private int		             _command;
   private int		             _patron_type;
   private String                _patron;
   private String		         _privilege_name;

   static final String copyright = "Examplesoft Enterprise Information Portal for Multiplatforms V6.1 (program number 5648-D03)\n(c) Copyright Examplesoft 1998, 1999.\nExamplesoft Content Manager for Multiplatforms V6.1 (program number 5648-D04)\n(c) Copyright Examplesoft 1994, 1999.\n\nLicensed Materials - Property of Examplesoft\nAll Rights Reserved\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Examplesoft";

   public dkCollection getColl() {
      return _col;
   }

   public int getRC() {
      return _rc;
   }

   public void setRC( int value ) {
      _rc = value;
   }

   // Inserts the string in sorted order; a duplicate raises a usage error.
   public void addStringWithSort( String pString )
      throws DKException
   {
      DKSequentialIterator iter;
      String               x2;

      // An empty collection has no element to compare against, so the string is simply appended.
      if(_col.cardinality() == 0)
         _col.addElement( pString );
      else {
         iter = (DKSequentialIterator) _col.createIterator();
         while (iter.more()){
            x2 = (String)iter.next();
            // A larger string keeps scanning; if the element just read is the last one, the string
            // is appended at the end, e.g. "e" into [b, d] passes b and d and lands after d.
            if (pString.compareTo(x2) > 0) {
               if(iter.more() == false)
                  _col.addElement( pString );
               continue;
            }
            else if (pString.compareTo(x2) < 0) {
               // next() has already moved past x2, so the iterator is stepped back to x2 before
               // inserting there, e.g. "c" into [b, d] passes b, stops at d and yields [b, c, d].
               iter.setToPrevious();
               _col.insertElementAt( pString, iter );
               return;
            } else {
               String msg = DKMessage.getMessage( 310 );
               throw new DKUsageError( msg , 310 );
            }
         }
      }
      return;
   }

   public void addString( String pString )
      throws DKException
   {
      _col.addElement( pString );
      return;
   }

   public void addAccessData
      (
         int     command,
         int     patron_type,
         String  patron,
         String  privilege_name
      )
      throws DKException
   {
      DKAccessDataDD accessData = new DKAccessDataDD();
      accessData.setCommand(command);
      accessData.setPatronType(patron_type);
      accessData.setPatron(patron);
      accessData.setPrivilegeName(privilege_name);
      // Throws a null error unless createAccessDataColl or setAccessData ran earlier.
      _access_data.addElement( accessData );
     return;
   }

   public String getName()
      throws DKException
   {
      return _name;
   }

   public void setName( String value )
      throws DKException
   {
      _name = value;
      return;
   }

   public String getDescription()
      throws DKException
   {
      return _description;
   }

   public void setDescription( String value )
      throws DKException
   {
      _description = value;
      return;
   }

   public dkCollection getAccessData()
      throws DKException
   {
      return _access_data;
   }

   public void setAccessData( DKSequentialCollection col )
      throws DKException
   {
      _access_data = col;
      return;
   }

   public void setAuthority( boolean value )
   {
	  _authorized = value;
   }

   public boolean getAuthority()
   {
      return _authorized;
   }

   public void setPrivilegeString( String value )
   {
	  _privilege_string = value;
   }

   public String getPrivilegeString()
   {
      return _privilege_string;
   }

   public void createAccessDataColl() {
      _access_data = new DKSequentialCollection();
      return;
   }

   public void createIter()
      {
      // The count doubles as the return code, so callers can test getRC() > 0 before fetching.
      setRC(_col.cardinality());
      if( getRC() > 0 )
         _iter = _col.createIterator();
      return;
   }

   public void fetch() throws DKUsageError, DKException 
   {
      // Reads from the constructor's collection, not the access-data list, so that collection must
      // hold DKAccessDataDD entries here, and createIter must have reported a non-zero count.
      DKAccessDataDD accessData = (DKAccessDataDD) _iter.next();
      setCommand(accessData.getCommand());
      setPatronType(accessData.getPatronType());
      setPatron(accessData.getPatron());
      setPrivilegeName(accessData.getPrivilegeName());
   }

   public void setCommand(int value)
   {
	  _command = value;
   }

   public int getCommand()
   {
	  return _command;
   }

   public void setPatronType(int value)
   {
	  _patron_type = value;
   }

   public int getPatronType()
   {
	  return _patron_type;
   }

   public void setPatron(String value)
   {
	  _patron = value;
   }

   public String getPatron()
   {
	  return _patron;
   }

   public void setPrivilegeName(String value)
   {
	  _privilege_name = value;
   }

   public String getPrivilegeName()
   {
	  return _privilege_name;
   }
}
