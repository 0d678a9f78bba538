package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PParseSeparatedString;
import com.ibm.mm.sdk.internal.PStringId;

import java.io.Serializable;

/** 
 * ID class for information portal objects.<br> 
 * PID stands for persistent identifier. The primary ID is made of the
 * id strings of the pid, separated by a backslash.<br>
 *
 * @see com.ibm.mm.sdk.common.DKPid
 *
 */

public class DKPidIP
extends DKPid
implements DKConstantIP, DKMessageIdIP, Serializable
{
 private static final String copyright =
    "\n\nLicensed Materials - Property of IBM\n" +
    "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
    "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

  // -----------------------------------------
  // User Public Methods Part
  // -----------------------------------------

  	/**
    * create a empty DKPidIP object
  	*/
    public DKPidIP(){setIdStringCount(0);}
  	
  	/**
    * create a DKPidIP object with id string number specified.
    * @param n Number of id strings.
  	*/
    public DKPidIP(int n) {super(n);}
  	
  	/**
    * create a DKPidIP object from the structured data of the PID string
    * @param pid DKPidIP string.
    * @exception com.ibm.mm.sdk.common.DKException any failure
  	*/
    public DKPidIP(String pid)
    throws DKException {
      // The folder token and pending flag are left at "" and false here. Field initializers run
      // after super(pid) returns, so anything set on them during it is reset.
      super(pid);
    }

  	/**
    * create a DKPidIP object from another DKPidIP object
    * @param pid DKPidIP string.
  	*/
    public DKPidIP(DKPidIP pid)
    {
      // Lines 61 and 62 are needed because these two fields belong only to this class and their
      // initializers reset them after super(pid). Copying them last makes the source's values the
      // ones that remain.
      super(pid);
      this.setFolderToken(pid.getFolderToken());
      // This comes after the id strings are copied, so the source's flag wins over any value the
      // pending rule in setIdString computed meanwhile.
      this.setPending(pid.isPending());
    }

    /**
    * Create a DKPidIP object from the given data store type, name, item type, and ID string.
    * @param datastoreType The data store type
    * @param datastoreName The data store name
    * @param itemType The item type of the object
    * @param idString      ID string of the object
    * @exception com.ibm.mm.sdk.common.DKException any failure
    */
    public DKPidIP(String datastoreType, String datastoreName, String itemType, String idString)
    throws DKException {
      // Every failure, including the 303 usage error for a null or empty type, name or item type,
      // is caught below and rethrown as error 394. Callers only ever see 394 from this
      // constructor.
      try {

        // Parsing runs before the argument checks, so a failure from PStringId is also reported as
        // 394.
        PStringId tempId = new PStringId(idString);
        int tempStringCount = tempId.numberOfElements();

    	  if( (datastoreType == null || datastoreType.length() == 0) ||
            (datastoreName == null || datastoreName.length() == 0) ||
            (itemType       == null || itemType.length()       == 0) ) {

          throw new DKUsageError(DKMessage.getMessage(303), 303);
    
        } else {

          this.setDatastoreType(datastoreType);
          this.setDatastoreName(datastoreName);
          this.setObjectType(itemType);
          this.setIdString(idString);

        }
      } catch(Exception e) { 

        String s = DKMessage.getMessage(394);
    	  // Appends the runtime class name and the cause, e.g. message 394 followed by
    	  // "com.ibm.mm.sdk.common.DKPidIP() [cause text]".
    	  s += getClass().getName() + "() [" + e.getMessage() + "]";
        throw new DKUsageError( s, 394);
      }
    }

    // -------------------------------------------------
    //  Methods defined in java.lang.object
    // -------------------------------------------------

    /**
    * Compares this pid to the specified pid.
    * @param pid The reference pid with which to compare.
    * @return true if and only if the argument is a DKPidIP object and represents the same pid as this object.
    */
    public boolean equals(Object pid)
    {
        // Subclass instances pass the type check. Only what DKPid.equals compares counts, so
        // folder token and pending flag are not compared.
        boolean b = false;
         if ( pid != null &&
              pid instanceof DKPidIP && super.equals( (DKPidIP)pid) ) {
            b = true;
         }
         return b;
    }
    
    // -------------------------------------------------
    //  Methods defined in DKPid
    // -------------------------------------------------

    /**
    * Creates and returns a copy of this object.
    * @return A clone of this object.
    */
    public Object clone()
    {
      // Goes through the copy constructor, so the copy carries the folder token and pending flag.
      return new DKPidIP(this);
    }

    /**
    * returns the type of pid
    * @return type of pid - DKPIDIP
    */
    public String pidType()
    {
      return "DKPidIP";
    }

    // -------------------------------------------------
    //  User Public Methods
    // -------------------------------------------------

    public String getId()           { return getPrimaryId(); }
    /**
     * ID and primary ID are the same value for this class.
     */
    public void   setId(String id)  { setPrimaryId(id); }

	/**
    * returns the pid string with "\" separating the pid string elements
    * @return Primary ID string 
	*/
    public String getPrimaryId()
    {
     // Joins the id strings with a backslash: "A", "B", "C" gives "A\B\C", and a count of 0 gives
     // "". An unreadable string still leaves its separator, so it shows as an empty slot between
     // two backslashes. Only the whole result is trimmed.
     String id = "";
     int count = getIdStringCount();
     for (int i = 0; i < count; i++){
       try {
         if (i > 0) id += "\\";
          id += this.getIdString(i);
       } catch(Exception e) { }
     }
     return id.trim();
    }

	/**
    * set the primary ID string
    * @param id Primary ID string
	*/
    public void   setPrimaryId(String id)
    {
      // Null or "" clears through setIdString(""). Otherwise the id is split on backslash;
      // PParseSeparatedString numbers elements from 1, hence i+1. The id string count is set to
      // the number of elements first, and a failure part way keeps what was already written.
      PParseSeparatedString parseId = null ;
      if (id == null || id.equals("") ){
        this.setIdString("");
      } else {
        try {  
          parseId = new PParseSeparatedString(id, '\\' );
          int noOfTokens = parseId.numberOfStrings();
          this.setIdStringCount(noOfTokens);
          for (int i = 0; i < noOfTokens; i++){
            // This calls this class's override, so writing index 0 can change the pending flag.
            this.setIdString(i, parseId.string(i+1));
          }
        } catch(Exception e) { }
      }
    }

    /**
    * Set the value of a specific string within the string list.
    * If the pid has eight id strings, a first string of length 6
    * marks the pid as pending.
    * @param index zero-based index of the string in the list
    * @param idString id string itself
    * @see com.ibm.mm.sdk.common.DKPidIP#isPending
    * @exception com.ibm.mm.sdk.common.DKException any failure
    */
    public void setIdString(int index, String idString)
    throws DKException {
      // The pending flag changes only when index 0 of a pid with exactly 8 id strings is written.
      // A 6-character first string sets it, any other length clears it. It is updated before
      // super.setIdString runs, and a null string here throws NullPointerException.
      if ( ( getIdStringCount() == 8 ) && ( index == 0 ) ) {
        if ( idString.length() == 6 ) // check length of the first string
          this.setPending(true); // if yes, then pending Pid
        else
          this.setPending(false);
      }
      super.setIdString(index, idString);
    }


    /**
     * new String(null) throws NullPointerException, so the token can never become null.
     */
    public void setFolderToken(String token) { _folderToken = new String(token); }
    public String getFolderToken()           { return new String(_folderToken); }
    public void setPending(boolean isPending){ _isPending = isPending; }
    public boolean isPending()               { return _isPending;}
    // -------------------------------------------------
    //  Additional User Public Methods Part
    // -------------------------------------------------

    public void copyData(DKPidIP otherPid) throws NullPointerException
    {
      // The overload is picked by the argument's static type. A DKPidIP passed as a DKPid goes to
      // the other copyData, which resets token and flag instead of copying them.
      super.copyData(otherPid);
      this.setFolderToken(otherPid.getFolderToken());
      this.setPending(otherPid.isPending());
    }
    
    
    /**
    * copy the information from another pid to this pid, reset folder token and this.isPending.
    * @param pid Another pid object 
    */
    public void copyData(DKPid pid) throws NullPointerException
    {
      super.copyData(pid);
      this.setFolderToken("");
      this.setPending(false);
    }

    // -------------------------------------------------
    //  Member variables Part
    // -------------------------------------------------
    private String _folderToken = "";
    /**
     * Both defaults are applied after the superclass constructor returns.
     */
    private boolean _isPending = false;


}
