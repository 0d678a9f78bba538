package com.ibm.mm.sdk.common;

import java.io.Serializable;

/*
 * Class: DKPidXDOJDBC
 * 
 * Extends: DKPidXDO
 * 
 * Persistent identifier of XDO data kept in a JDBC table. Besides the
 * DKPidXDO information it holds three id strings: the data predicate
 * (index 0), the table (index 1) and the column (index 2).
 * The data predicate serves as the primary id.
 * 
 */

public class DKPidXDOJDBC
  extends	DKPidXDO
  implements 	DKConstant, DKMessageId, Serializable

{
   private static final String copyright = "\n\nLicensed Materials - Property of Example Corp\nExample Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";


  /*
   * Constructor: DKPidXDOJDBC
   * Creates an identifier with three empty id strings
   * (data predicate, table and column).
   * 
   */
  public DKPidXDOJDBC ()
  {
    super();

    // The count is set to three before the setters write to the fixed indexes 0, 1 and 2.
    int numOfIdString = 3;
    setIdStringCount(numOfIdString);

    // All three parts start empty, so isSet() is false until the table, column and data predicate
    // each hold a non-empty string.
    String _table = "";
    setTable(_table);

    String _column = "";
    setColumn(_column);

    String _primaryId ="";
    setDataPredicate(_primaryId);
  }

   
  /*
   * Constructor: DKPidXDOJDBC
   * Parameters:
   * str - A string form of the persistent identifier from which 
   *       a new persistent identifier is built.
   * Throws: DKException
   * 
   */
  public DKPidXDOJDBC(String str) throws DKException
  {
    super(str);
  }

   
  /*
   * Constructor: DKPidXDOJDBC
   * Parameters:
   * src - An object of type DKPidXDOJDBC.
   * 
   */
  public DKPidXDOJDBC(DKPidXDOJDBC src) 
  {
    super(src);
  }

  /*
   * 
   * getPrimaryId
   *
   *   Returns the data predicate, which serves as the primary id.
   */   

  public String getPrimaryId() 
  {
    // The primary id and the data predicate are the same id string at index 0, so setting either
    // one changes both.
    return getDataPredicate();
  }

  /*
   * 
   * setPrimaryId
   *
   *   Sets the data predicate, which serves as the primary id.
   */   

  public void setPrimaryId(String value) 
  {
    setDataPredicate(value);
  }

  /*
   * 
   * getTable
   * The table part of the segmented structure. 
   *
   *   Returns the database table.
   * 
   */
  public String getTable()
  {
    // Index 1 holds the table.
    int aIndex=1;	
    String aTable="";
    try
    {
      aTable=getIdString(aIndex);
    }
    catch(DKException e)
    {
      // A DKException is printed and the empty string is returned, so a failed read looks the same
      // as an unset table.
      e.printStackTrace();
    }
    return aTable;   
  }

  /*
   * 
   * setTable
   * The table part of the segmented structure.
   *
   *   Sets the database table.
   * 
   */ 
  public void setTable(String aTable)
  {	
    int aIndex=1;
    try
    {
      // A DKException is printed and not rethrown, so the caller is not told whether the write
      // happened.
      setIdString(aIndex, aTable);
    }
    catch(DKException e)
    {
      e.printStackTrace();
    }
  }

  /*
   *
   * getDataPredicate
   * Returns the data predicate.
   */   
  public String getDataPredicate()
  { 
    // Index 0 holds the data predicate, which is also the primary id.
    int aIndex=0;
    String aDataPredicate="";
    try
    {
      aDataPredicate=getIdString(aIndex);
    }
    catch(DKException e)
    {
      e.printStackTrace();
    }
    return aDataPredicate;
  }
   


  /*
   * 
   *setDataPredicate
   * 
   * Sets the data predicate.
   */   
  public void setDataPredicate(String aDataPredicate)
  {
    int aIndex=0;
    try
    {
      setIdString(aIndex, aDataPredicate);
    }
    catch(DKException e)
    {
      e.printStackTrace();
    }
  }

  /*
   *
   *isSet
   *
   * Returns whether this object is set.
   */   
  public boolean isSet()
  {
    // Only the empty string counts as unset; a part holding spaces counts as set.
    String aTable=getTable();
    String aColumn=getColumn();
    String aDataPredicate=getDataPredicate();
    return ( super.isSet() && 
    (!aTable.equals("")) && (!aColumn.equals("")) && (!aDataPredicate.equals("")) );
  }

  /*
   * 
   * clone
   *
   * Clones this object. 
   */   
  public Object clone()
  {
    // Cloning goes through the copy constructor, so the result is always a DKPidXDOJDBC.
    return new DKPidXDOJDBC(this);
  }

  /*
   *
   *equals 
   *
   * Determines whether this object is equal to the input parameter object.
   */   	

  public boolean equals(Object obj)
  {
    // Only a DKPidXDOJDBC or a subclass can be equal, and DKPidXDO compares the id strings.
    if (obj != null && obj instanceof DKPidXDOJDBC)
    {
      DKPidXDOJDBC pid = (DKPidXDOJDBC)obj;
      return (super.equals(pid));
    }
    return false;
  }
  /*
   * 
   * getColumn
   * The column part of the segmented structure. 
   *
   *   Returns the database column.
   * 
   */
  public String getColumn()
  {
    // Index 2 holds the column.
    int aIndex=2;	
    String aColumn="";
    try
    {
      aColumn=getIdString(aIndex);
    }
    catch(DKException e)
    {
      e.printStackTrace();
    }
    return aColumn;   
  }

  /*
   * 
   * setColumn
   * The column part of the segmented structure.
   *
   *   Sets the database column.
   * 
   */ 
  public void setColumn(String aColumn)
  {	
    int aIndex=2;
    try
    {
      setIdString(aIndex, aColumn);
    }
    catch(DKException e)
    {
      e.printStackTrace();
    }
  }
  
  /*
   *
   * pidType
   *
   *   Indicates the type of identifier for this class type.
   *   Returns the DKPidXDOJDBC identifier.
   */
  public String pidType()
  {
    // The name is a fixed literal, so a subclass reports "DKPidXDOJDBC" unless it overrides this
    // method.
    return "DKPidXDOJDBC";
  }


}
