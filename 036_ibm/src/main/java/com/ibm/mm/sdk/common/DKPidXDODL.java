package com.ibm.mm.sdk.common;

import java.io.Serializable;

/** 
 *  DKPidXDODL class for wrapping IBM Content Manager Document 
 *   	LinkPID. This is the id for objects via the Document Links
 *    exchange.
 * <br><br> 
 */

public class DKPidXDODL extends DKPidXDO
 implements DKConstant, DKMessageId, Serializable{
 
 private static final String copyright =
    "\n\nLicensed Materials - Property of IBM\n" +
    "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
    "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
 
 /**
    * Create a DKPidXDODL object
	*/
   public DKPidXDODL() {
     // Layout is index 0 item ID, used as both ID and primary ID; 1 part ID as decimal text; 2
     // representation type. The defaults are "0" and "FRN$NULL", so a new object fails isSet until
     // a non-zero part ID and an item ID are set.
     setIdStringCount(3);
     setPartId(0);
     setRepType("");
   }
   
   /**
    * create a DKPidXDODL object from the structured data of the PID string
    * @param pid Pid string
    * @exception com.ibm.mm.sdk.common.DKException
   */
  public DKPidXDODL(String pid) throws DKException
  {
    super(pid);
  }

	/**
    * create a DKPidXDODL object from another DKPidXDODL object
	*/
   public DKPidXDODL(DKPidXDODL pid)
   {
     super(pid);
   }

    /**
    * returns the ID string, which is the item ID
    * @return ID of the object
    */
    public String getId(){ return getItemId(); }

	/**
    * set the  ID string
    * @param pid  ID string
	*/
    public void   setId(String pid){ setItemId(pid); }
    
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
      }
      // A missing or empty element gives 0, which isSet reports as unset.
      if (id == null || id.equals(""))
        return 0;
      // Non-decimal text makes parseInt throw NumberFormatException, which is not caught here.
      return Integer.parseInt(id,10);
    }
    
	/**
    * Set the part ID
    * @param partId ID of the part
	*/
    public void setPartId(int partId){
      try {
        // Stored as decimal text. Failures are printed, not thrown.
        setIdString(1, String.valueOf(partId));
      } catch (DKException ex) {
        ex.printStackTrace();
      }
    }

	/**
	 * Get whether the other object is same as this object.
	 * @param pid Will be compared to
	 */
	public boolean equals( Object pid)
	{
	    boolean b = false;
	     if ( pid != null &&
	          pid instanceof DKPidXDODL && super.equals( (DKPidXDODL)pid) ) {
	        b = true;
	     }
	     return b;
	}
	
    /**
     *Creates and returns a copy of this object.
     *@return A clone of this object.
     */
    public Object clone()
    {
      return new DKPidXDODL(this);
    }

    /**
    * returns the type of pid
    * @return type of pid - DKPIDXDODL
    */
    public String pidType()
    {
      return "DKPidXDODL";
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
        setIdString(0, itemId);
      } catch (DKException ex) {
        ex.printStackTrace();
      }
    }

	/**
	* Check whether the pid has been fully set.
	* @return Whether the pid has been fully set.
	*/

	public boolean isSet()
	{
	 	// The representation type is not checked. Any non-zero part ID, negative included, counts
	 	// as set.
	 	int  partId = getPartId();
	 	String itemId = getItemId();
	    return ( super.isSet()   &&
	    (partId != 0) &&
	    (!itemId.equals(""))
	    )
	    ;
 }

    /**
    * returns the representation type used for the object
    * @return  name for representation type
    */
    public String getRepType(){
      String repType = "";
      try {
        repType = getIdString(2);
      } catch (DKException ex) {
        ex.printStackTrace();
      }
      return repType;
    }
    
    /**
    * set the representation type for the object
    * @param repType Name for represntation type
    */
    public void setRepType(String repType){
      String reposType = "";
      // An empty type is stored as the literal "FRN$NULL", which getRepType returns as is. A null
      // type throws NullPointerException.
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
