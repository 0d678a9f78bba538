package com.ibm.mm.sdk.common;

import java.io.Serializable;

/** 
 *  DKPidQBIC class for wrapping IBM Content Manager Queryby Image Content (QBIC) IDs. 
 *
 */


public class DKPidQBIC extends DKPid
 implements DKConstant, DKMessageId, Serializable{
 
 private static final String copyright =
    "\n\nLicensed Materials - Property of IBM\n" +
    "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
    "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	/**
    * create a DKPidQBIC Object
	*/
   public DKPidQBIC() {
     // Layout is index 0 item ID (the primary ID), 1 part ID as decimal text, 2 representation
     // type. The defaults store "0" and "FRN$NULL".
     setIdStringCount(3);
     setPartId(0);
     setRepType("");
   }

	/**
    * create a DKPidQBIC Object from the structured data of the PID string
    * @param pid Pid string
	*/
   public DKPidQBIC(String pid) throws DKException
   {
     super(pid);
   }

	/**
    * create a DKPidQBIC Object from another DKPidQBIC Object
	*/
   public DKPidQBIC(DKPidQBIC pid)
   {
     super(pid);
   }

    /**
    * returns the primary ID string
    * @return Primary ID of the object
    */
    public String getPrimaryId(){ return getItemId(); }

	/**
    * set the primary ID string
    * @param pid Primary ID string
	*/
    public void   setPrimaryId(String pid){ setItemId(pid); }
    
    /**
    * returns the part ID number of the library object.
    * @return ID of the part
    */
    public int getPartId(){
      String id = "";
      try {
        id = getIdString(1);
      } catch (DKException ex) {
        ex.printStackTrace();
        return 0;
      }
      // Non-decimal text makes parseInt throw NumberFormatException, which is not caught here.
      return Integer.parseInt(id,10);
    }
    
	/**
    * Set the part ID
    * @param partId ID of the part
	*/
    public void setPartId(int partId){
      try {
        // Stored as decimal text, e.g. 12 becomes "12". Failures are printed, not thrown.
        setIdString(1, String.valueOf(partId));
      } catch (DKException ex) {
        ex.printStackTrace();
      }
    }

    /**
     * Get whether the other object is same as this object
     * @param pid Will be compared to
     */

    public boolean equals( Object pid)
    {
        boolean b = false;
         if ( pid != null &&
              pid instanceof DKPidQBIC && super.equals( (DKPidQBIC)pid) ) {
            b = true;
         }
         return b;
    }
    /**
    * Creates and returns a copy of this object.
    * @return A clone of this object.
    */
    public Object clone()
    {
      return new DKPidQBIC(this);
    }

    /**
    * returns the type of pid
    * @return type of pid - DKPIDQBIC
    */
    public String pidType()
    {
      return "DKPidQBIC";
    }

    /**
    * returns the item ID of the object
    * @return ID of the object
    */
    public String getItemId()
    {
      String itemId = "";
      try {
       itemId = getIdString(0);
      } catch (DKException ex) {
        ex.printStackTrace();
      }
      return itemId;
    }

    /**
    * set the object item Id
    * @param itemId item ID of the object
    */
    public void setItemId(String itemId)
    {
      try {
        // Failures are printed, not thrown, so the item ID can stay unchanged without the caller
        // knowing.
        setIdString(0, itemId);
      } catch (DKException ex) {
        ex.printStackTrace();
      }
    }
    
    public String getRepType(){
      String repType = "";
      try {
        repType = getIdString(2);
      } catch (DKException ex) {
        ex.printStackTrace();
      }
      return repType;
    }
    
    public void setRepType(String repType){
      String reposType = "";
      // An empty type is stored as the literal "FRN$NULL", and getRepType then returns that
      // literal rather than "". A null type throws NullPointerException.
      if (repType.equals(""))
        reposType = "FRN$NULL";
      else
        reposType = repType;
      try {
        setIdString(2, reposType);
      } catch (DKException ex) {
        ex.printStackTrace();
      }
    }
}
