package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

import java.io.Serializable;

/**
 * A Pid holding four id strings. Index 0 is the item id, 1 the component id, 2 the version number
 * and 3 the component type id. The named accessors map to these indices.
 */
public class DKPidICM extends DKPid implements Serializable  {
    	
   /**
    * <p>
    * This object contains the ids corresponding to the 
    * primary Id, secondary Ids and other Ids information 
    * for the Item pointed to by the Pid.
    * </p>
    * <p>
    * Creates an empty Pid.
    * </p>
    */
	
	public DKPidICM(){
		super();
		// The count must be set before the setters, so that indices 0 to 3 exist.
		int count = 4;
		// The defaults are a single space for the item and component ids, and "0" for the version
		// and type ids.
		String itemid = " ";
		String cid = " ";
		String vid = "0";
		String ctypeid = "0";
		
		setIdStringCount(count);
		setItemId(itemid);
		setComponentId(cid);
		setVersionNumber(vid);
		setComponentTypeId(ctypeid);
		
		this.setDatastoreType("ICM");
		
	} // Pid
	  
   /**
    * <p>
    * This object contains the ids corresponding to the 
    * primary Id, secondary Ids and other Ids information 
    * for the Item pointed to by the Pid.
    * </p>
    */
	
	public DKPidICM( String pidText ) throws DKException {
		super( pidText );
		
	} // Pid
	
   /**
    * <p>
    * This object contains the ids corresponding to the 
    * primary Id, secondary Ids and other Ids information 
    * for the Item pointed to by the Pid.
    * </p>
    */
	
	public DKPidICM( DKPidICM obj ) {
		super( obj );
		
	} // Pid
	
   /**
    * <p>
    * Get the primary Id string. <br>
    * The primary Id is the item Id.
    * </p>
    * @return Returns the primary Id string of this Pid.
    * @see DKPidICM#setPrimaryId
    */
	public String getPrimaryId() {
		return this.getItemId();
	}
	
   /**
    * <p>
    * Set the primary Id string. <br>
    * The primary Id is the item Id.
    * </p>
    * @param primaryId the primary Id string to set.
    * @see DKPidICM#getPrimaryId
    */
	public void setPrimaryId(String primaryId) {
		this.setItemId(primaryId);
	}
	   
   /**
    * <p>
    * Get the item Id string. <br>
    * </p>
    * @return returns the first (0 base) value as itemId.
    */
	
	public String getItemId() {
	    // Returns "" when getIdString throws. A DKException is dropped without logging, and other
	    // exceptions are logged.
	    String retVal = "";
	    int n_idx = 0;
	    try
	    {
	    	retVal = this.getIdString(n_idx);
	    }
	    catch(DKException e)
	    {
	    }
	    catch(Exception e)
	    {
	    	DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
	    }
		return retVal;
	} // getItemId
	  
   /**
    * <p>
    * Set the item Id string. <br>
    * </p>
    * @param itemId the new item Id setting.
    */
	
	public void setItemId( String itemId ) {

		int n_idx = 0;
		try
		{
			// The setters never throw. Failures are swallowed or logged, as in getItemId.
			this.setIdString(n_idx, itemId);
		}
		catch(DKException e)
		{
		}
	    catch(Exception e)
	    {
	    	DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
	    }
	} // setItemId
	  
   /**
    * <p>
    * Get the component Id string. <br>
    * </p>
    * @return returns the 2nd value as componentId.
    */
	
	public String getComponentId() {
	    String retVal = "";
        int n_idx = 1;
	    try
	    {
	    	retVal = this.getIdString(n_idx);
	    }
	    catch(DKException e)
	    {
	    }
	    catch(Exception e)
	    {
	    	DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
	    }
		return retVal;
	} // getComponentId
	  
   /**
    * <p>
    * Set the component Id string. <br>
    * </p>
    * @param componentId the component Id string to set.
    */
	
	public void setComponentId( String componentId ) {


		int n_idx = 1;
		try
		{
			this.setIdString(n_idx, componentId);
		}
		catch(DKException e)
		{
		}
	    catch(Exception e)
	    {
	    	DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
	    }
	} // setComponentId
	  
   /**
    * <p>
    * Get the version Id. 
    * </p>
    * @return the 3rd value as version Id.
    */
	 
	public String getVersionNumber() {
	    String retVal = "";
	    int n_idx = 2;
	    try
	    {
	    	retVal = this.getIdString(n_idx);
	    }
	    catch(DKException e)
	    {
	    }
	    catch(Exception e)
	    {
	    	DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
	    }
		return retVal;
	} // getVersionNumber
	  
   /**
    * <p>
    * Set the version Id. 
    * </p>
    * @param versionNumber the number for the version Id.
    */
	
	public void setVersionNumber( String versionNumber ) {

		int n_idx = 2;
		try
		{
			this.setIdString(n_idx, versionNumber);
		}
		catch(DKException e)
		{
		}
	    catch(Exception e)
	    {
	    	DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
	    }
	} // setVersionNumber
	  
   /**
    * <p>
    * Get the component Type Id string. 
    * </p>
    * @return returns the 4th value as componenet Type Id.
    */
	
	public String getComponentTypeId() {
	    String retVal = "";
	    int n_idx = 3;
	    try
	    {
	    	retVal = this.getIdString(n_idx);
	    }
	    catch(DKException e)
	    {
	    }
	    catch(Exception e)
	    {
	    	DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
	    }
		return retVal;
	} // getComponentTypeId
	  
   /**
    * <p>
    * Set the component Type Id string. 
    * </p>
    * @param componentTypeId the component Type Id string to set.
    */
	
	public void setComponentTypeId( String componentTypeId ) {


		int n_idx = 3;
		try
		{
			this.setIdString(n_idx, componentTypeId);
		}
		catch(DKException e)
		{
		}
	    catch(Exception e)
	    {
	    	DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
	    }
	} // setComponentTypeId

   /**
    * <p>
    * Compares this Pid with another DKPidICM.
    * </p>
    * @param obj the object to compare with.
    */
	
	public boolean equals( Object obj ) {


	    if (obj != null && obj instanceof DKPidICM) {
			// Only DKPidICM instances can be equal. The comparison itself is done by DKPid.
			if ( super.equals((DKPidICM)obj))
				return true;
		}
		return false;
			
	} // equals

   /**
    * <p>
    * Clone this Pid.
    * </p>
    * @return the new cloned Pid.
    */
	public Object clone() {

		// Clones through the copy constructor, so the result is always a DKPidICM.
		return (new DKPidICM(this));

	}

	public String pidType() {
		return "DKPidICM";
	}

} // DKPidICM
