package com.ibm.mm.sdk.common;

import java.io.Serializable;

/*
 * Class: DKPidXDOV4
 *  
 * Extends: DKPidXDO 
 *
 * Persistent identifier of XDO data that holds three id strings:
 * the item id (index 0), the part id (index 1) and the rep type (index 2).
 * 
 * The primaryId for the DKPidXDOV4 is the item id.
 * 
 */

public class DKPidXDOV4
  extends	DKPidXDO
  implements 	DKConstant, DKMessageId, Serializable

{
   private static final String copyright = "\n\nLicensed Materials - Property of Example Corp\nExample Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

  /*
   * Constructor: DKPidXDOV4
   * 
   * Creates an identifier with three id strings, part id 0 and
   * the blank rep type.
   * 
   * Order of id strings:
   * "ITEM_ID,PART_ID,REP_TYPE"
   * 
   */
  public DKPidXDOV4 ()
  {
    super();
    int numOfIdString=3;
    // The count is set before index 1 is written, and part id 0 is stored as the string "0".
    setIdStringCount(numOfIdString);
    int aPartId = 0;
    setPartId(aPartId);
    // This must be exactly eight spaces, because setRepType throws for any other value.
    String aRepType = "        ";

    try {setRepType(aRepType);} 
    catch( DKException e ) 
    { 
      // The failure is printed to standard output with its stack trace, and construction
      // continues.
      System.out.println("Exception message "+e.getMessage()); 
      e.printStackTrace(); 
    }
  }
   
    
  /**
    * Constructor: DKPidXDOV4
    * Parameters:
    * str - A string form of the persistent identifier from which 
    *       a new persistent identifier is built.
    * Throws: DKException
    * 
    */
   
  public DKPidXDOV4(String str) throws DKException 
  {
    super(str);
  }

   
   /**
    * Constructor: DKPidXDOV4
    * Parameters:
    * src - An object of type DKPidXDOV4.
    * 
    */
  public DKPidXDOV4(DKPidXDOV4 src) 
  {
    super(src);
  }

  /**
   * getId
   *   Returns the item id.
   */
   public String getId() 
   {
     // getId, getPrimaryId and getItemId all read the item id at index 0.
     return getItemId();
   }

  /**
   * setId
   *   Sets the item id.
   */
   public void setId(String value) 
   {
     setItemId(value);
   }

/*
 * getPrimaryID
 *
 *   Returns the Item Id.
 */
   public String getPrimaryId() 
   {
     return getItemId();
   }

  /*
   * setPrimaryId
   *
   *   Sets the Item Id.
   */
  public void setPrimaryId(String value) 
  {
    setItemId(value);
  }


  /*
   * getPartId
   * The PartId part of the segmented structure. 
   *
   *   Returns an integer.
   * 
   */
  public int getPartId()
  {
    int aIndex=0;
    // The part id is kept as a decimal string at index 1 and parsed back here. A non-numeric
    // string makes parseInt throw NumberFormatException.
    int partIdIndex=1;
    String aPartId="";
    try
    {
      aPartId=getIdString(partIdIndex);
    }
    catch(DKException e)
    {
      System.out.println("Exception message "+e.getMessage());
      e.printStackTrace();
    }
    return Integer.parseInt(aPartId,10);   
  }

  /*
   * setPartId(int)
   * The PartId part of the segmented structure.
   *
   *   Sets the PartId.
   * 
   */ 
  public void setPartId(int aPartId)
  {	
    int aIndex=1;
    // For example, part id 42 is stored as "42".
    String partIdString = String.valueOf(aPartId);
    try
    {
      setIdString(aIndex,partIdString);
    }
    catch(DKException e)
    {
      System.out.println("Exception message "+e.getMessage());
      e.printStackTrace();
    }
  }

  /*
   * 
   * getItemId
   * The itemId part of the segmented structure. 
   *
   *   Returns the itemId information.
   * 
   */
  public String getItemId()
  {
    int aIndex=0;	
    String aItemId="";
    try
    {
      aItemId=getIdString(aIndex);
    }
    catch(DKException e)
    {
      System.out.println("Exception message "+e.getMessage());
      e.printStackTrace();
    }
    return aItemId;   
  }

  /*
   * 
   * setItemId
   * The itemId part of the segmented structure.
   *
   *   Sets the ItemId information.
   * 
   */ 
  public void setItemId(String aItemId)
  {	
    int aIndex=0;
    try
    {
      setIdString(aIndex, aItemId);
    }
    catch(DKException e)
    {
      System.out.println("Exception message "+e.getMessage());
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
    // Part id 0, the constructor default, counts as unset, and the rep type is not checked here.
    int aPartId		=getPartId();
    String aItemId	=getItemId();
    return ( super.isSet() && 
    (aPartId!=0) && (!aItemId.equals("")) );
  }

  /**
   * clone
   *
   * Clones this object.
   */
   public Object clone()
   {
     return new DKPidXDOV4(this);
   }

  /**
   * equals
   *
   * Determines whether this object is equal to the input parameter object.
   */
   	
   public boolean equals(Object obj)
   {
     // Only a DKPidXDOV4 or a subclass can be equal, and DKPidXDO compares the id strings.
     if (obj != null && obj instanceof DKPidXDOV4)
     {
       DKPidXDOV4 pid = (DKPidXDOV4)obj;
       return (super.equals(pid));
     }
     return false;
   }




  /*
   * 
   * getRepType
   * The RepType part of the segmented structure. 
   *
   *   Returns the RepType information.
   * 
   */
  public String getRepType()
  {
    int aIndex=2;	
    String aRepType="";
    try
    {
      aRepType=getIdString(aIndex);
    }
    catch(DKException e)
    {
      System.out.println("Exception message "+e.getMessage());
      e.printStackTrace();
    }
    return aRepType;   
  }

  /*
   * 
   * setRepType
   * The RepType part of the segmented structure.
   *
   *   Sets the RepType information. Only the blank rep type of eight
   *   spaces is accepted; any other value throws a DKUsageError.
   * 
   */ 
   public void setRepType(String repType) throws DKException 
   { 
     String correctRepType = "        ";
     // A null repType throws NullPointerException here. Any value other than exactly eight spaces,
     // shorter blanks included, gets error 303 before anything is written.
     if ( !repType.equals(correctRepType) )
     {
       throw new DKUsageError(DKMessage.getMessage(303),303); 
     }

     try
     {
       // The constant is stored rather than the argument, and the two are equal at this point.
       setIdString(2, correctRepType);
     }
     catch(DKException e)
     {
       // A failed write is rethrown as error 394, with the class name and the cause appended:
       // message 394 text, then "com.ibm.mm.sdk.common.DKPidXDOV4() [cause message]".
       String messageText = DKMessage.getMessage(394);
       messageText += this.getClass().getName();
       messageText += "() [";
       messageText += e.getMessage();
       messageText += "]";
       throw new DKUsageError(messageText,394);
     }
   }

  
  /**
   * pidType
   *
   * Indicates the type of identifier for this class type.
   *   Returns the DKPidXDOV4 identifier.
   */
  public String pidType()
  {
    return "DKPidXDOV4";
  }


}
