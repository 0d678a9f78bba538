package com.ibm.mm.sdk.internal;

import java.io.Serializable;

/**
 * Public fields with no validation. Callers read and write them directly.
 */
public class PItemNode implements Serializable {

	//	   PItemNode class is used to capture a document's information.
	//	   Data members include the item's id, a reference to the item's data, and includes
	//     an opCode to specify the operation (delete, update, ...) required for the item.
	public String	   itemId;		// the item's id
	public Object	   member;		// the item's data
	public int 	 	   partNo;		// part to be updated
	public short	   opCode;    	// add, remove, replace...
	public String	   repType;	 
		private static final String copyright = 
		"\n\nLicensed Materials - Property of Example Vendor\n" +
		"Example Vendor DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
		"(C) Copyright Example Vendor 1998, 2004. All Rights Reserved.\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

	public PItemNode ( 	String    		itemId,
				  	    short			opCode)
	{
		this.itemId = itemId;
		this.opCode = opCode;
		// Without content information, member is null, partNo is -1 as a "no part" marker, and
		// repType stays null.
		this.member	= null;
		this.partNo = -1;
	}
		
	//	Constructor with the info needed to get the content of the object.
	public PItemNode ( 	String    		itemId,
				  	    short			opCode,
				  	    Object			obj, 
				  	    int 			pno, String rt)
	{
		this.itemId = itemId;
		this.opCode = opCode;
		this.member = obj;
		this.partNo = pno;
		// repType is set only by this constructor.
		this.repType = rt;
	}

}
