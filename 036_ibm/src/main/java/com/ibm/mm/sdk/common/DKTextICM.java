package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 * This class defines the document XDO which can be used to add 
 * document objects that are text searchable.
 */

public class DKTextICM
extends DKLobICM
implements Serializable
{

	/**
	 * Cached text-search flag. getTextSearchableFlag only ever sets it to true, from the resource
	 * metadata; only setTextSearchableFlag sets it back to false.
	 */
	private boolean _TIEFlag = false;
	
	/** 
	 * Constructs an empty document XDO. 
	 */
	public DKTextICM() 
		throws DKUsageError, Exception 
	{
		super();
		setClassName("DKTextICM");
	}

	/**
	 * Constructs a document XDO.
	 *
	 * @param   ds		Datastore being referenced.
	 * @exception DKUsageError	Datastore specific error.
	 */
	public DKTextICM(dkDatastore ds) 
		throws DKUsageError, Exception 
	{
		this(ds, (byte[]) null);
	}

	/**
	 * Constructs a document XDO.
	 *
	 * @param   ds		Datastore being referenced.
	 * @param   pid		persistent identifier (not used).
	 * @exception DKException	Datastore specific error.
	 */
	public DKTextICM(dkDatastore ds, byte[] pid) 
		throws DKException, Exception 
	{
		// The pid argument is ignored: the superclass always receives null.
		super(ds, (byte[]) null);
		setClassName("DKTextICM");
	}
	
	
	/**
	 * Overrides current setting for text indexing. 
	 * @param textSearchableFlag  The TIE flag associated with the DKTextXDO object
	 */
	public void setTextSearchableFlag(boolean textSearchableFlag)
	{
		_TIEFlag = textSearchableFlag;
		
		int intTextSearchable;
		if (_TIEFlag)
			intTextSearchable=1;
		else 
			intTextSearchable = 0;        	
		        
		// The log line reads the old flag through getTextSearchable(), so it must run before
		// setTextSearchable below overwrites it.
		if (logger.isEnabled_debug())
		{
			StringBuffer message = new StringBuffer();
			message.append("DKTextICM").append("::setTextSearchableFlag()-->");
			message.append("overriding _textsearchableoption(from,to):(");
			message.append(getTextSearchable()).append(",");
			message.append(intTextSearchable).toString();

			logger.debug(message.toString());
		}
		// true is stored as 1 and false as 0 in the resource metadata's TIE flag.
		setTextSearchable((short)intTextSearchable) ;        		
	}
	
	/** 
	 * Gets the textSearchableFlag Flag.
	 * 
	 * @return the textSearchableFlag flag of this object.
	 */	
	public boolean getTextSearchableFlag()
	{
		// Any positive metadata value counts as searchable and latches the cached flag to true.
		if (resourceMeta.getTieFlag() > 0)
			_TIEFlag = true;
		
		return _TIEFlag;		
	}
	
	/**
	 * Returns the CCSID (Coded character set identifier) of this
	 * document.
	 */
	public int getCCSID()
	{
		return resourceMeta.getCCSID();
	}

	/**
	 * Returns the language code of this document.
	 */
	public String getLanguageCode()
	{
		return resourceMeta.getLanguageCode();
	}

	/**
	 * Returns the format of this document.
	 */
	public String getFormat()
	{
		return resourceMeta.getFormat();
	}

	/**
	 * Sets the CCSID (Coded character set identifier) of this
	 * document.
	 */
	public void setCCSID(int value)
	{
		resourceMeta.setCCSID(value);

		// Each setter updates the local metadata and also queues a name/value pair, so the change
		// is sent with the next update of the item.
		DKNVPair nvp = new DKNVPair("CCSID", new Integer(value));
		resourceMeta.setAttributesToUpdate(nvp);
	}

	/**
	 * Sets the format of this document.
	 */
	public void setFormat(String value)
	{
		resourceMeta.setFormat(value);

		DKNVPair nvp = new DKNVPair("FORMAT", value);
		resourceMeta.setAttributesToUpdate(nvp);
	}

	/**
	 * Sets the language code of this document.
	 */
	public void setLanguageCode(String value)
	{
		resourceMeta.setLanguageCode(value);

		DKNVPair nvp = new DKNVPair("LANGUAGECODE", value);
		resourceMeta.setAttributesToUpdate(nvp);
	}

	/**
	 * Not supported; always throws a DKUsageError.
	 * 
	 * @param docModel name of the document model
	 * @exception  DKException always
	 */
	public void setModel(String docModel) throws DKException
	{

   		throw new DKUsageError(DKMessage.getMessage(341)
   							+  getClass().getName() + ".add() ",
   				341);

	}
	
	/** 
	 * Not supported; always throws a DKUsageError.
     */
	public String getDefaultDocModel() throws DKException
	{

   		throw new DKUsageError(DKMessage.getMessage(341)
   							+  getClass().getName() + ".add() ",
   				341);	
				
	}

	/**
	 * Not supported; always throws a DKUsageError.
	 */
	public String getModel()  throws DKException
	{
   		throw new DKUsageError(DKMessage.getMessage(341)
   							+  getClass().getName() + ".add() ",
   				341);
	}
	

	
   	/**
	 * Clones the skeleton of this object. 
	 *
	 * @return skeleton of dkXDO.
	 * @exception Exception an error occurred
	 * 
	 */
	public dkXDO cloneSkeleton()
		throws DKUsageError, Exception 
	{
	// Only the pid and the new-version setting are carried over. The pid is cloned, so the copy
	// does not hold the same pid object as this one.
	dkXDO xdo = null;
	try 
		{
		dkDatastore ds   = getDatastore();
		DKPidICM oldPidO = (DKPidICM) getPidObject();

		DKTextICM clone  = new DKTextICM(ds);
		DKPidICM newPidO = (DKPidICM) oldPidO.clone() ; 

		clone.setPidObject(newPidO);
		clone.setNewVersion(getNewVersion());
				
		xdo = clone;
		}
	catch (DKException e)
		{
		// DKExceptions pass through unchanged; any other exception is rewrapped as a DKUsageError
		// carrying only its toString() text.
		throw e;
		} 
	catch (Exception e)
		{
		throw new DKUsageError(e.toString());
		}
	
	return xdo; 
	}
	
	private DKTextICM(DKTextICM src) throws DKException, Exception {
  	}
	
	/** 
	 * Sets the textsearchable flag .
	 * 
	 * @param flag The TIE flag associated with the dkTextXDO object
	 */
	public void setTextSearchable(short flag)
	{
		// Writes only the resource metadata; _TIEFlag is left as it is.
		resourceMeta.setTieFlag(flag) ;		
	}
	
	/** 
	 * Gets the textsearchable flag.
	 * 
	 * @return the flag of this xdo is textsearchable or not
	 */
	public short getTextSearchable()
	{
		return (short) resourceMeta.getTieFlag();
	}


    private static final String copyright =
    "\n" +
    "\nLicensed Materials - Property of Example Vendor" +
    "\nExample Content Server V8  (program number 0000-000)" +
    "\n(C) Copyright Example Vendor 1998, 2004. All Rights Reserved." +
    "\nUS Government Users Restricted Rights - Use, duplication or" +
    "\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor." +
    "\n" +
    "\n";


}
