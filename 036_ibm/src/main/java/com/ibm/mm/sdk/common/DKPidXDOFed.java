package com.ibm.mm.sdk.common;

import java.io.Serializable;

/** 
 *  DKPidXDOFed class for wrapping Federated Library Manager IDs. 
 * <br><br> 
 */
public class DKPidXDOFed extends DKPidXDO
 implements DKConstant, DKMessageId, Serializable{
  private static final String copyright =
    "\n\nLicensed Materials - Property of IBM\n" +
    "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
    "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
  
	/**
    * create a DKPidXDOFed Object
	*/
  public DKPidXDOFed() {
    // Layout is index 0 folder ID (the primary ID), 1 part number, 2 sub-part number, both numbers
    // as decimal text. Both default to 0, so a new object fails isSet until each is set non-zero.
    setIdStringCount(3);
    setFolderId("");
    setPartNumber(0);
    setPartSubNumber(0);
  }
  
	/**
    * create a DKPidXDOFed Object from the structured data of the PID string
    * @param pid Pid string
	*/
  public DKPidXDOFed(String pid) throws DKException
  {
    super(pid);
  }
  
	/**
    * create a DKPidXDOFed Object from another DKPidXDOFed Object
	*/
  public DKPidXDOFed(DKPidXDOFed pid)
  {
    super(pid);
  }
  
  /**
    * returns the primary ID string
    * @return Primary ID of the object
    */
  public String getPrimaryId(){ return getFolderId(); }
  
	/**
    * set the primary ID string
    * @param pid Primary ID string
	*/
  public void   setPrimaryId(String pid){ setFolderId(pid); }
  
  /**
    * gets the folder ID of the container
    * @return folder ID of the container
    */
  public String getFolderId()
  {
    String folderId = "";
    try {
      folderId = getIdString(0);
    } catch (DKException ex) {
      ex.printStackTrace();
    }
    return folderId;
  }
  
  /**
    * set the folder ID of the container
    * @param folderId folder ID of the container
    */
  public void setFolderId(String folderId)
  {
    try {
      setIdString(0, folderId);
    } catch (DKException ex) {
      ex.printStackTrace();
    }
  }
  
  /**
    * returns the index number associated with a folder
    * @return index number of the container
    */
  public int getPartNumber()
  {
    // The "0" is used only when the read throws DKException. A non-decimal stored string makes
    // Integer.valueOf throw NumberFormatException, which is not caught.
    String partNumber = "0";
    try
    {
      partNumber = getIdString(1);
    }
    catch (DKException e)
    {
      e.printStackTrace();
    }
    return Integer.valueOf(partNumber).intValue();
  }
  
	/**
    * set the part number to the folder
    * @param pnumber part number to be associated with the folder
	*/
  public void setPartNumber(int pnumber)
  {
    try
    {
      setIdString(1, String.valueOf(pnumber));
    }
    catch (DKException e)
    {
      e.printStackTrace();
    }
  }
  
  /**
    * returns the sub-part number to the folder
    * @return int sub-part number
    */
  public int getPartSubNumber()
  {
    // Same fallback to 0 as getPartNumber; non-decimal text still throws.
    String partSubNumber = "0";
    try
    {
      partSubNumber = getIdString(2);
    }
    catch (DKException e)
    {
      e.printStackTrace();
    }
    return Integer.valueOf(partSubNumber).intValue();
  }
  
  /**
    * set the sub-part number associated to the folder
    * @param subpnumber part number associated with the folder
    */
  public void setPartSubNumber(int subpnumber)
  {
    try
    {
      setIdString(2, String.valueOf(subpnumber));
    }
    catch (DKException e)
    {
      e.printStackTrace();
    }
  }
  
  public boolean isSet()
  {
    String folderId = getFolderId();
    int partnum = getPartNumber();
    int partsubnum = getPartSubNumber();
    // Needs a non-empty folder ID and non-zero part and sub-part numbers. Negative numbers count
    // as set.
    return (super.isSet()) && (! folderId.equals("")) && (partnum != 0) && (partsubnum != 0);
  }
  
	/**
    * Compares this pid to the specified pid.
    * @param pid The reference pid with which to compare.
    * @return true if and only if the argument is a DKPidXDOFed object and represents the same pid as this object.
    */

  public boolean equals(Object pid)
  {
    boolean b = false;
    if ((pid != null) && ((pid instanceof DKPidXDOFed)) && (super.equals((DKPidXDOFed)pid))) {
      b = true;
    }
    return b;
  }
  
  /**
    * returns the type of pid
    * @return type of pid - DKPIDXDOFED
    */
  public String pidType()
  {
    return "DKPidXDOFed";
  }
  
  public Object clone()
  {
    // Uses the copy constructor, so the copy stays a DKPidXDOFed.
    return new DKPidXDOFed(this);
  }
}
