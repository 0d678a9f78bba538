package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 * The DKImageICM class represents image data found inside a Content Manager
 * (ICM) object.
 */
public class DKImageICM extends DKLobICM implements DKMessageIdICM,
		Serializable
{
	private static final String copyright = "\n" +
			"\n" + 
			"Licensed Materials - Property of IBM\n" + 
			"IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" + 
			"(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" + 
			"US Government Users Restricted Rights - Use, duplication or\n" + 
			"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n" + 
			"\n";

	/** The DKImageICM() constructor creates a DKImageICM instance. */
	public DKImageICM() throws DKUsageError, Exception
	{
		super();
		setClassName("DKImageICM");
	}

	/**
	 * The DKImageICM() constructor creates a DKImageICM instance.
	 * 
	 * @param dsArg
	 *            The datastore associated with the object.
	 */
	public DKImageICM(dkDatastore dsArg) throws DKUsageError, Exception
	{
		this(dsArg, null);
	}

	/**
	 * The DKImageICM() constructor creates a DKImageICM instance.
	 * 
	 * @param dsArg
	 *            The datastore associated with the object.
	 * @param connName
	 *            Not used; the superclass always receives null.
	 */
	public DKImageICM(dkDatastore dsArg, byte[] connName)
			throws DKException, Exception
	{
		// connName is ignored; the superclass always receives a null connection name.
		super(dsArg, (byte[]) null);
		setClassName("DKImageICM");
	}

	/**
	 * The cloneSkeleton method is invoked by clone methods that create an exact
	 * copy of a data object except for the object's persistent identifier. For
	 * instance, copying an object results in an identical copy except for a new
	 * persistent identifier.
	 * 
	 * @return A new DKImageICM instance excluding the pid;
	 */
	public dkXDO cloneSkeleton() throws DKUsageError, Exception
	{
		// DKException is rethrown unchanged; any other failure, including a null pid, becomes a
		// DKUsageError carrying only its text.
		dkDatastore ds = null;
		DKPidICM pid = null;
		DKImageICM image = null;
		try
		{
			// get the pid and ds for the object 
			ds = getDatastore();
			pid = (DKPidICM) getPidObject();

			// create the new Image object 
			image = new DKImageICM(ds);
			// The pid is cloned so the two objects never share one pid instance.
			image.setPidObject((DKPidICM) pid.clone());
			// The version setting carries over to the new object.
			image.setNewVersion(getNewVersion());

			return image;
		}
		catch (DKException dke)
		{
			throw dke;
		}
		catch (Exception e)
		{
			throw new DKUsageError(e.toString());
		}
	}

	private DKImageICM(DKImageICM copy) throws DKException,Exception
	{}
}
