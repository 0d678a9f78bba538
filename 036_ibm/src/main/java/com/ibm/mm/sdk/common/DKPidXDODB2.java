package com.ibm.mm.sdk.common;

import java.io.Serializable;

/** 
 *  DKPidXDODB2 class is for wrapping IBM Content Manager DB2 external data IDs. 
 * <br><br> 
 */

public class DKPidXDODB2 extends DKPidXDO
 implements DKConstant, DKMessageId, Serializable{
 private static final String copyright =
    "\n\nLicensed Materials - Property of IBM\n" +
    "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
    "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
 

	/**
    * create an empty DKPidXDODB2 object
	*/
      public DKPidXDODB2() {
        // Layout is index 0 data predicate (the primary ID), 1 table name, 2 column name. The
        // count is set before the setters that write indexes 0 to 2. All three start empty, so a
        // new object is not set.
        setIdStringCount(3);
        setTable("");
        setColumn("");
        setDataPredicate("");

      }

	/**
    * create a DKPidXDODB2 object from the structured data of the PID string
    * @param pid pid string
    * @exception com.ibm.mm.sdk.common.DKException any failure
	*/
    public DKPidXDODB2(String pid) throws DKException
    {
      super(pid);
    }

	/**
    * create a DKPidXDODB2 object from another DKPidXDODB2 object
	*/
    public DKPidXDODB2(DKPidXDODB2 pid)
    {
      super(pid);
    }

	/**
    * returns the primary Id, which is data predicate
	*/
    public String getPrimaryId(){ return getDataPredicate(); }

	/**
    * set the primary Id, which is data predicate
    * @param pid primary Id string
	*/
    public void   setPrimaryId(String pid){ setDataPredicate(pid); }
    
    /**
    * Get table name
    * @return name of the table
    */
    public String getTable()
    {
      String table = "";
      try {
        // On a read failure the error is printed and "" is returned, which isSet treats as unset.
        table = getIdString(1);
      } catch (DKException ex) {
        ex.printStackTrace();
      }
      return table;
    }
    
    /**
    *Set the table name
    * @param table table name
    */
    public void setTable(String table)
    {
      try {
        setIdString(1, table);
      } catch (DKException ex) {
        ex.printStackTrace();
      }
    }
    
    /**
    * returns the predicate searching for objects
    * @return predicate string
    */
    public String getDataPredicate()
    {
      String dataPred = "";
      try {
        dataPred = getIdString(0);
      } catch (DKException ex) {
        ex.printStackTrace();
      }
      return dataPred;
    }
    
     /**
    * set predicate string to identify the object
    * @param predStr predicate string
    */
   public void setDataPredicate(String predStr)
    {
      try {
        setIdString(0, predStr);
      } catch (DKException ex) {
        ex.printStackTrace();
      }
    }

	/**
    * returns true if the object has been set
	*/
    public boolean isSet(){
      String table = getTable();
      String col   = getColumn();
      String predString = getDataPredicate();
      // Set only when the base is set and table, column and predicate are all non-empty.
      return ( super.isSet()   &&
      (!table.equals(""))      &&
      (!col.equals(""))        &&
      (!predString.equals(""))
      )
      ;
    }
    /**
	 *Creates and returns a copy of this object.
	 *@return cloned object
	 */
    public Object clone(){
		// Uses the copy constructor, so the copy stays a DKPidXDODB2.
		return new DKPidXDODB2(this);
	}
	
	 /**
    * Compares this pid to the specified pid.
    * @param pid The reference pid with which to compare.
    * @return true if and only if the argument is a DKPidXDODB2 object and represents the same pid as this object.
    */

    public boolean equals( Object pid)
    {
        boolean b = false;
         if ( pid != null &&
              pid instanceof DKPidXDODB2 && super.equals( (DKPidXDODB2)pid) ) {
            b = true;
         }
         return b;
    }

    /**
    * returns the name of the table column
    * @return name of the column
    */
    public String getColumn()
    {
      String col = "";
      try {
        col = getIdString(2);
      } catch (DKException ex) {
        ex.printStackTrace();
      }
      return col;
    }
    
    /**
    * set the name of the table column
    * @param col name of the column
    */
    public void setColumn(String col)
    {
      try {
        setIdString(2, col);
      } catch (DKException ex) {
        ex.printStackTrace();
      }
    }
    
    /**
    * returns the type of pid
    * @return type of pid - DKPIDXDODB2
    */
    public String pidType(){
      return "DKPidXDODB2";
    }
}
