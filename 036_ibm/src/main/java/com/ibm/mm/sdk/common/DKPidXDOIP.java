package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PStringId;

import java.io.Serializable;

/** 
 *  DKPidXDOIP class for wrapping IBM Content Manager for Information 
 *    Portal LibraryPID.
 * <br><br> 
 */


public class DKPidXDOIP extends DKPidXDO
 implements DKConstantIP, DKMessageIdIP, Serializable{
  private static final String copyright =
    "\n\nLicensed Materials - Property of IBM\n" +
    "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
    "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
    
    String _docId;
    
	/**
    * create a DKPidXDOIP Object
	*/
    public DKPidXDOIP() {
      // Seven id strings. setPartId does nothing, so setPartId(0) here has no effect.
      setIdStringCount(7);
      setPartId(0);
      _docId="";
    }
	/**
    * create a DKPidXDOIP Object from the structured data of the PID string
    * @param pid Pid string
    * @exception com.ibm.mm.sdk.common.DKException any failure 
	*/
      public DKPidXDOIP(String pid)
      throws DKException
      {
        super(pid);
      }
    
	/**
    * create a DKPidXDOIP Object from another DKPidXDOIP Object
	*/
    public DKPidXDOIP(DKPidXDOIP pid)
    {
      super(pid);

      // copy the part id of the other pid
      setPartId(pid.getPartId());

      // The setPartId call above has no effect. The document ID String is shared with the source,
      // not duplicated.
      _docId = pid._docId;

    }
    
	/**
    * returns the part id of  the library object.  
    * @return part id of the object
	*/
     public int getPartId(){
       int partId = 1;
       // Always 1, whatever was passed to setPartId, so the part check in isSet always passes.
       return partId;
    }
    
	/**
    * set the part id of the library object.  
    * @param partId part id of the object
	*/
public void setPartId(int partId){
}

public String getDocId()
throws DKException {
  // Empty after the default constructor; the string constructor does not assign it.
  return _docId;
}
public void setDocId(String docId)
throws DKException {
  // A null argument throws NullPointerException.
  _docId = new String(docId);
}

public boolean isSet(){		
    int partId = getPartId();
    return (super.isSet()  && (partId!=0));
}
public String pidType(){
  return "DKPidXDOIP";
}

/**
    * copy the information from another DKPidXDOIP object to this one
	*/
public void copyData(DKPidXDOIP pid)
throws NullPointerException {
  super.copyData(pid);
  setPartId(pid.getPartId());
  _docId = pid._docId;
}
/**
    * set the id strings from the primary Id string, which must have 7 elements.
    * @param pid Primary Id string for EIP api
	* if an Exception occurs, it is ignored
	*/

 public void setPrimaryId(String id)
 { 
   try {  
	  // Null or "" clears. Otherwise exactly seven elements are required, and any other count
	  // raises error 303 before anything is written. PStringId numbers elements from 0, unlike
	  // PParseSeparatedString.
	  if (id == null || id.equals("")){
  		 this.setIdString("");
	  } else {
    	  PStringId parseId = new PStringId(id);
   	  	  int noOfTokens = parseId.numberOfElements();
   	  	  if( noOfTokens != 7 )
   	  	   throw new DKXDOError(DKMessage.getMessage(303), 303);	
		  for (int i = 0; i < noOfTokens; i++){
    		 this.setIdString(i, parseId.string(i)); 
    	  }
	  }
   } catch(DKException e) {}
 }
	/**
    * return the primary Id string for EIP api, the id strings separated by "\"
	* an id string that cannot be read is skipped
	*/
public String getPrimaryId() { 

 String id = "";
 // Unlike DKPidIP, the result is not trimmed. Seven strings a to g give "a\b\c\d\e\f\g".
 for (int i = 0; i < this.getIdStringCount(); i++){
   try {
     if (i > 0) id += "\\";
      id += this.getIdString(i);
   } catch(Exception e) { }

 }
 return id;

}
}
