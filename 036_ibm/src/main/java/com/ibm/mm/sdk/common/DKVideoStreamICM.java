package com.ibm.mm.sdk.common;

/**
 * The DKVideoStreamICM class.
 */
public class DKVideoStreamICM extends DKStreamICM 
{
	// *************************************************************************
	// ***   C L A S S   M E M B E R   F I E L D S   &   M E T H O D S         ***
	// *************************************************************************
	/**
	 * The copyright statement.
	 */
	private static final String    copyright =
		"\n\nLicensed Materials - Property of IBM\n"
		+ "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
		+ "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n"
		+ "US Government Users Restricted Rights - Use, duplication or\n"
		+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
	
	// *************************************************************************
	// ***   C   O   N   S   T   R   U   C   T   O   R   S   ***
	// *************************************************************************
		
	/**
	 * Initializes an empty instance of DKVideoStreamICM with no operations
	 * available until an active Connection object is available via 
	 * datastore(ds). 
	 *     
	 * @post $none 
	 */	
	public DKVideoStreamICM() throws DKException, Exception
	{
		super();
		// Called after super(), so any class name set during the parent constructor is overwritten
		// with this one.
		setClassName("DKVideoStreamICM");
	}
		
	/**
	 * Initializes an empty instance of DKVideoStreamICM with no operations
	 * available until an active Connection object is available via 
	 * datastore(ds). 
	 *     
	 * @param ds (dkDatastore) The datastore connection object. 
	 * @pre ds l= null 
	 * @pre ds.getClientConfig().isConnected() 
	 * @post $none 
	 */	
	public DKVideoStreamICM(dkDatastore ds) throws DKUsageError, Exception
	{
		super(ds);
		// Same naming step as the no-argument constructor; the datastore itself is handled by
		// DKStreamICM.
		setClassName("DKVideoStreamICM");
	}

	// *************************************************************************
	// ***   P U B L I C   M E T H O D S   ***
	// *************************************************************************
	
	/**
	 * Add a Video Stream object to a data store and assign it a new unique
	 * child component identifier. The data store is specified by the 
	 * datastore. The child component type and content format are those that
	 * were specified either on construction (DKConstant) or using the 
	 * method setChildMimeType and setChildContentFormat. 
	 *     
	 * @pre not locked 
	 */
	public synchronized void addFrom() throws DKException, Exception
	{
		// Only this overload is synchronized, so it holds this object's monitor for the whole
		// parent call; the other add, update and retrieve methods here do not.
		super.addFrom();
	}
    
    
	/**
	 * Add a Video Stream object from a specified file to a data store and 
	 * assign it a new unique child component identifier. The data store is 
	 * specified by the datastore. The child component type
	 * and content format are those that were specified either on construction 
	 * (DKConstant) or using the method setChildMimeType and 
	 * setChildContentFormat. 
	 *     
	 * @param dataFile (String) A qualified file name from which data is sourced. 
	 * @param options (int) Options to govern the disposition of child component data. 
	 * @param userData (String) Data to be stored with child component. 
	 * @param clientType (int) A description of the client application for auditing. 
	 * @pre dataFile l= null 
	 * @pre not locked 
	 */
	public void addFrom(String fn, String pn, String fv, String dataFile, int options, String userData, int clientType) throws DKException,Exception
	{
		// fn, pn and fv are passed through untouched to DKStreamICM.
		super.addFrom(fn, pn, fv, dataFile, options, userData, clientType);   
	}
    
	/**
	 * Add a Video Stream object from a specified file to a data store and 
	 * assign it a new unique child component identifier. The data store is 
	 * specified by the datastore. The child component type
	 * and content format are those that were specified either on construction 
	 * (DKConstant) or using the method setChildMimeType and 
	 * setChildContentFormat.This call is the Async version of addFrom;
	 * other threads must explicitly call xdo.check(timeout) or xdo.check() 
	 * to wait for this addFrom to finish
	 *     
	 * @param dataFile (String) A qualified file name from which data is sourced. 
	 * @param options (int) Options to govern the disposition of child component data. 
	 * @param userData (String) Data to be stored with child component. 
	 * @param clientType (int) A description of the client application for auditing. 
	 * @pre dataFile l= null 
	 * @pre not locked 
	 */
	public void addFromAsync(String fn, String pn, String fv, String dataFile, int options, String userData, int clientType) throws DKException,Exception
	{
		super.addFromAsync(fn, pn, fv, dataFile, options, userData, clientType);   
	}  
	
	/**
	 * Add a Video Stream object to a data store and assign it a new unique
	 * child component identifier. The data store is specified by the 
	 * datastore. The child component type and content format are those that
	 * were specified either on construction (DKConstant) or using the 
	 * method setChildMimeType and setChildContentFormat. 
	 * This call is the Async version of addFrom;
	 * other threads must explicitly call xdo.check(timeout) or xdo.check() 
	 * to wait for this addFrom to finish
	 *     
	 * @pre not locked 
	 */
	public void addFromAsync() throws DKException, Exception
	{
		super.addFromAsync();
	}
	
	/**
	 * Update the existing Video Stream object to a data store.
	 *     
	 * @param dataFile (String) A qualified file name from which data is sourced. 
	 * @param options (int) Options to govern the disposition of child component data. 
	 * @param userData (String) Data to be stored with child component. 
	 * @param clientType (int) A description of the client application for auditing. 
	 * @pre dataFile l= null 
	 * @pre not locked 
	 */
	public void updateFrom(String fn, String pn, String fv, String dataFile, int options, String userData, int clientType) throws DKException,Exception
	{
		super.updateFrom(fn, pn, fv, dataFile, options, userData, clientType);   
	}

	/**
	 * Update a Video Stream object in a data store. The data store is
	 * specified by the datastore. The child component type and content
	 * format are those that were specified either on construction
	 * (DKConstant) or using the method setChildMimeType and
	 * setChildContentFormat. 
	 *     
	 * @pre not locked 
	 */
	public void updateFrom() throws DKException, Exception
	{
		super.updateFrom();
	}

	/**
	 * Update the existing Video Stream object to a data store.
	 * This call is the Async version of updateFrom;
	 * other threads must explicitly call xdo.check(timeout) or xdo.check() 
	 * to wait for this updateFrom to finish
	 *     
	 * @param dataFile (String) A qualified file name from which data is sourced. 
	 * @param options (int) Options to govern the disposition of child component data. 
	 * @param userData (String) Data to be stored with child component. 
	 * @param clientType (int) A description of the client application for auditing. 
	 * @pre dataFile l= null 
	 * @pre not locked 
	 */
	public void updateFromAsync(String fn, String pn, String fv, String dataFile, int options, String userData, int clientType) throws DKException,Exception
	{
		super.updateFromAsync(fn, pn, fv, dataFile, options, userData, clientType);   
	}  

	/**
	 * Update the existing Video Stream object to a data store.
	 * This call is the Async version of updateFrom;
	 * other threads must explicitly call xdo.check(timeout) or xdo.check() 
	 * to wait for this updateFrom to finish
	 *     
	 * @pre not locked 
	 */
	public void updateFromAsync() throws DKException, Exception
	{
		super.updateFromAsync();
	}
    
	/**
	 * Retrieve the VideoStream object to a local file.
	 */
	public void retrieveTo() throws DKException,Exception
	{
		super.retrieveTo();
	}  

	/**
	 * Process a retrieve video command.
	 */
	public void retrieveToAsync() throws DKException,Exception
	{
		super.retrieveToAsync();
	}
    
	/**
	 * Plays the Video Stream object.
	 */
	public byte[] play() throws DKException,Exception
	{
		return super.play();
	}

	/**
	 * Sets the video frame rate to the value specified.
	 * 
	 * @param frameRate the frameRate of the video object. 
	 */
	public void setStreamFrameRate(int frameRate)
	{
		// Each setter does two steps in this order. It hands the value to setAttributesToUpdate
		// under its attribute name ("MEDIAFRAMERATE" here), then sets the same value on
		// resourceMeta for the getter. Dropping the first step changes only the local copy.
		DKNVPair nvp = new DKNVPair("MEDIAFRAMERATE", new Integer(frameRate));
		this.resourceMeta.setAttributesToUpdate(nvp);
		this.resourceMeta.setStreamFrameRate(frameRate);
	}

	/**
	 * Sets the video type.
	 * 
	 * @param mediaType a Type of the video. 
	 */
	public void setStreamMediaType(String mediaType)
	{
		// Same two steps under "MEDIATYPE"; a null mediaType is passed to both unchecked.
		DKNVPair mt = new DKNVPair("MEDIATYPE", mediaType);
		this.resourceMeta.setAttributesToUpdate(mt);
		this.resourceMeta.setStreamMediaType(mediaType);    
	}

	/**
	 * Sets the vide resolution value.
	 * 
	 * @param mediaResolution the resolution value of the video object. 
	 */
	public void setStreamMediaResolution(String mediaResolution)
	{
		// Same two steps under "MEDIARESOLUTION".
		DKNVPair mr = new DKNVPair("MEDIARESOLUTION", mediaResolution);
		this.resourceMeta.setAttributesToUpdate(mr);
		this.resourceMeta.setStreamMediaResolution(mediaResolution);
	}

	/**
	 * Sets the video standards value.
	 * 
	 * @param mediaStandards the standards for the video object. 
	 */
	public void setStreamMediaStandard(String mediaStandards)
	{
		// Same two steps under "MEDIASTANDARD"; note the attribute name is singular while the
		// parameter is plural.
		DKNVPair ms = new DKNVPair("MEDIASTANDARD", mediaStandards);
		this.resourceMeta.setAttributesToUpdate(ms);
		this.resourceMeta.setStreamMediaStandard(mediaStandards);
	}

	/**
	 * Sets the number of frames in the video object.
	 * 
	 * @param frameDur the total number of frames. 
	 */
	public void setStreamFrameDuration(int frameDur)
	{
		// Stored under "MEDIADURFRAMES" and boxed like the frame rate; the value is a count of
		// frames, not a time.
		DKNVPair fd = new DKNVPair("MEDIADURFRAMES", new Integer(frameDur));
		this.resourceMeta.setAttributesToUpdate(fd);
		this.resourceMeta.setStreamFrameDuration(frameDur);
	}

	/**
	 * Gets the frame rate for video.
	 * 
	 * @return frame rate for video object. 
	 */
	public int getStreamFrameRate()
	{
		// Reads resourceMeta, the same object the setters write to.
		return this.resourceMeta.getStreamFrameRate();
	}

	/**
	 * Gets a string that contains the media type.
	 * @return A string that contains the media type. 
	 */
	public String getStreamMediaType()
	{
		return this.resourceMeta.getStreamMediaType();
	}

	/**
	 * Gets a string that contains the media resolution.
	 * @return string that contains the resolution value of the video
	 */
	public String getStreamMediaResolution()
	{
		return this.resourceMeta.getStreamMediaResolution();
	}

	/**
	 * Gets a string that contains the media standard.
	 * @return The media standard value of the video
	 */
	public String getStreamMediaStandard()
	{
		return this.resourceMeta.getStreamMediaStandard();
	}

	/**
	 * Gets the frame duration for the video object.
	 * @return The frame durtaion value for the video object
	 */
	public int getStreamFrameDuration()
	{
		return this.resourceMeta.getStreamFrameDuration();
	}    

	/**
	 * This method creates a new DKVideoStreamICM object on the same
	 * datastore, carrying a clone of this object's pid and its new-version
	 * setting.
	 * @see DKStreamICM#cloneSkeleton()
	 * @see DKChildCompICM#cloneSkeleton()
	 * 
	 * @return The cloned copy of this object.
	 * @exception DKUsageError indicates a usage error in the Information Integrator for Content (IICM) library. 
	 * @exception DKException general exception thrown by the IICM library
	 * @exception Exception general exception thrown by the IICM library
	 */
	public dkXDO cloneSkeleton() throws DKUsageError, Exception
	{
		DKPidICM pidObjToBeUsed = null;
		Object retObj = null;
		
		try
		{
			dkDatastore ds = getDatastore();
			DKPidICM pidObj = (DKPidICM) getPidObject();
            
			// The copy is built through the public datastore constructor, so it gets the same
			// class name and shares this object's datastore reference rather than a copy.
			retObj = new DKVideoStreamICM(ds);
            
			// Cloned, so the new object gets its own DKPidICM instance instead of this object's. A
			// null pid throws here and is wrapped below.
			pidObjToBeUsed = (DKPidICM) pidObj.clone();
            
			((DKVideoStreamICM)retObj).setPidObject(pidObjToBeUsed);
            
            // even if this one is NEW, the skeleton must find the correct
            // version
            ((DKVideoStreamICM)retObj).setNewVersion(this.getNewVersion());
		}
		catch ( DKException e )
		{
			// Rethrown as is, so DKException subtypes keep their type and stack trace.
			throw e;
		}
		catch( Exception e )
		{
			// Any other failure, including a ClassCastException from the DKPidICM casts, becomes a
			// DKUsageError that carries only e.toString(); the original stack trace is not kept.
			throw new DKUsageError( e.toString() );
		}
		
		return (dkXDO) retObj;
	}
   
    /**
     * DKVideoStreamICM copy constructor.
     * @param xdoObj The source DKVideoStreamICM for the copy constructor.
     * @post $none
     */
    private DKVideoStreamICM(DKVideoStreamICM xdoObj)
    throws DKException, Exception
    {
    }
 
}
