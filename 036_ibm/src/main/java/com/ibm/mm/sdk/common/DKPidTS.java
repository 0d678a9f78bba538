package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PParseSeparatedString;

import java.io.Serializable;

/**
 DKPidTS class for wrapping IDs whose id string is made of elements
 separated by a backslash.

 The second element is the primary ID, the third element is the part
 number, and the sixth element, when present, is the representation type.

*/
public class DKPidTS
extends DKPid implements DKConstant, DKMessageId, Serializable {

    private static final String copyright =
                "\n\nLicensed Materials - Property of IBM\n" +
                "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
                "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" +
                "US Government Users Restricted Rights - Use, duplication or\n" +
                "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	/**
	 Creates a DKPidTS object.
	*/
    public DKPidTS()
    {
    }

	/**
	 Creates a DKPidTS object from a string containing the structured data of the PID.

	 @param pid The DKPidTS string.
	 @exception com.ibm.mm.sdk.common.DKException
	*/
   public DKPidTS(String pid)
   throws DKException
   {
     super(pid);
   }

	/**
	 Creates a DKPidTS object from another DKPidTS object.

	 @param pid  The other DKPidTS object.
	*/
   public DKPidTS(DKPidTS pid)
   {
     super(pid);
   }


	/**
	 Get the ID (the first id string).

	 @return The ID of the object.
	*/
    public String getId() {
      String id = "";
      try {
        // Reads the first id string directly. The primary ID, part ID and representation type are
        // instead parsed out of the whole id string by backslash.
        id = getIdString(0);
      } catch (DKException ex) {
        ex.printStackTrace();
      }
      return id;
    }

	/**
	 Set the ID (the first id string) of the object.

	 @param id The ID of the object.
	*/
    public void   setId(String id) {
      try {
        setIdString(0, id);
      } catch (DKException ex) {
        ex.printStackTrace();
      }
    }

	/**
	 Get the primary ID, the second element of the id string.

	 @return The primary ID.
	*/
    public String getPrimaryId()
    {
      // Elements are numbered from 1, so element 2 is the primary ID. For example, "a\b\3\d\e\f"
      // gives primary ID "b", part ID 3 and representation type "f". An empty id string gives "".
      String docDBID = "";
      String idString = this.getIdString();
      if (! ( idString.equals("") ) ) {
        try {
          PParseSeparatedString tempId = new PParseSeparatedString ( idString, '\\');
          if (tempId.numberOfStrings() > 0){
            docDBID = tempId.string(2);
          };
        } catch (DKException ex) {
          ex.printStackTrace();
        }
      }
      return docDBID;
    }

	/**
	 Set the primary ID of the object.

	 @param pid The primary ID of the object.
	*/
    public void   setPrimaryId(String pid)
    {
      // Rebuilds the id string with element 2 replaced and the others kept, so "a\b\3" with "x"
      // becomes "a\x\3". An empty id string stays "", and a one-element string gets no primary ID
      // because the loop never reaches element 2.
      String tempStr = "";
      String idString = this.getIdString();

      if (! ( idString.equals("") ) ) {
        try {
          PParseSeparatedString tempId = new PParseSeparatedString ( idString, '\\');
          int count = tempId.numberOfStrings();
          for (int i = 1; i <= count; i++){
             if ( i == 2 ){   // the second element holds the primary ID
              	tempStr += pid;
             } else {
              	tempStr += tempId.string(i);
             }
             if (i != count) tempStr += '\\';
          }
        } catch (DKException ex) {
          ex.printStackTrace();
        }
      }
      // If parsing failed part way, the partial string built so far is still written here.
      this.setIdString(tempStr);
    }

	/**
	 Determines whether two DKPidTS objects are the same.

	 @param pid The DKPidTS object to compare against.

	 @return Whether the objects are the same.
	*/
    public boolean equals(Object pid)
    {
        boolean b = false;
         if ( pid != null &&
              pid instanceof DKPidTS && super.equals( (DKPidTS)pid) ) {
            b = true;
         }
         return b;
    }

	/**
	 Creates and returns a copy of this object.

	 @return cloned object.
	*/
    public Object clone()
    {
      return new DKPidTS(this);
    }

	/**
	 Determines the type of a DKPidTS object.

	 @return DKPidTS
	*/
    public String pidType()
    {
      return "DKPidTS";
    }

	/**
	 Gets the part ID, the third element of the id string.

	 @return The part ID.
	*/
    public int getPartId(){
      short partId = 0;

      String idString = this.getIdString();
      if ( ! ( idString.equals("") ) ) {
        try {
          PParseSeparatedString tempId = new PParseSeparatedString ( idString, '\\');
          if (tempId.numberOfStrings() > 0){
            // The value is narrowed to short, so numbers outside -32768..32767 wrap: 70000 becomes
            // 4464. NumberFormatException from parseInt is not a DKException and is not caught
            // here.
            partId = (short)Integer.parseInt(tempId.string(3),10);
          };
        } catch (DKException ex) {
          ex.printStackTrace();
        }
      }

      return partId;
    }


	/**
	Get the representation type, the sixth element of the id string.

	@return The representation type.
	*/
	public String getRepType()
	{
      String repType = "";

      String idString = this.getIdString();
      if ( ! ( idString.equals("") ) ) {
        try {
          PParseSeparatedString tempId = new PParseSeparatedString ( idString, '\\');
          int count = tempId.numberOfStrings();
          // Only a string of exactly six elements has a representation type; five or seven
          // elements give "".
          if (count > 0 && count == 6){
            repType = tempId.string(6);
          };
        } catch (DKException ex) {
          ex.printStackTrace();
        }
      }
      return repType;
	}

}
