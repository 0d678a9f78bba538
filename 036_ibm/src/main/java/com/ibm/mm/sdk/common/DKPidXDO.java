package com.ibm.mm.sdk.common;

import java.io.Serializable;

/** 
 *  The DKPidXDO class is the base of all the external PID data object classes 
 *    for exchange objects. The DKPIDXDO methods apply to all classes
 *    associated with exchange objects.
 *  <br><br> 
 */
public class DKPidXDO extends DKPid implements Serializable{
  private static final String copyright =
    "\n\nLicensed Materials - Property of IBM\n" +
    "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
    "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
    
    /**
		create an empty DKPidXDO object
		*/
    public DKPidXDO() {
    }
    
    /**
		create a DKPidXDo object from the structured data of the PID string
		@param pid Pid string
		@exception com.ibm.mm.sdk.common.DKException any failure
		*/
    public  DKPidXDO(String pid)
    throws DKException
    {
      super(pid);
    }
    
    /**
		create a DKPidXDO object from another DKPidXDO object
		*/
    public  DKPidXDO(DKPidXDO pid)
    {
      super(pid);
    }
    
    /**
		Checks whether setIdString method was called prior to calling this method.
		*/
    public boolean isSet(){
      // Subclasses override isSet and call this as their first condition, adding checks on their
      // own fields.
      return super.isSet();
    }
    
    /**
		returns the type of pid
		@return type of pid - DKPIDXDO
		*/
    public String pidType(){
      return "DKPidXDO";
    }
    
    /**
		Creates and returns a copy of this object.
		@return A clone of this object.
		*/
    public Object clone(){
      // Each subclass shown overrides clone. One that did not would produce a plain DKPidXDO copy.
      return new DKPidXDO(this);
    }
    
}
