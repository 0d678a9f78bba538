package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 * A workflow template.
 */

public class DKWorkFlowTemplateFed
implements Serializable, DKConstantFed, DKMessageIdFed {

	//constructor
	/**
	 * Creates a workflow template with the specified name as an
	 * empty, transient object; you must call the retrieve method
 	 * to fill in the object.
 	 * <p>
	 */

	public DKWorkFlowTemplateFed (dkWorkFlowServiceFed wfs, String name)
	throws DKException, Exception

	{
	 _wfs = wfs;
	 _template = 0;

	 // A null name is stored as empty, so retrieve later rejects it with message 2474.
	 if(name == null)
		_name = "";
	 else
	    _name = name;
	}
	/**
	 * Returns the name of this workflow template.
	 */
	public String name() throws DKException, Exception
	{
		return _name;
	}
	/**
	 * Returns the description of this workflow template.
	 */
	public String description() throws DKException, Exception
	{
		// Only the name is usable before retrieve. The other accessors throw 2474-family usage
		// errors until retrieve succeeds.
		if (!_retrieved)
			throw new DKUsageError(DKMessageFed.getMessage(2475),
				2475);
        return _description;
	}
	/**
	 * Returns the date this workflow template was created.
	 */
	public DKTimestamp creationTime() throws DKException, Exception
	{
		if (!_retrieved)
			throw new DKUsageError(DKMessageFed.getMessage(2475),
				2475);
        return _creation_time;
	}
	/**
	 * Returns the date this workflow template was last modified.
	 */
	public DKTimestamp modifiedTime() throws DKException, Exception
	{
		if (!_retrieved)
			throw new DKUsageError(DKMessageFed.getMessage(2475),
				2475);
        return _modified_time;
	}

	/**
	 * Retrieves the description, creation and modification dates for this
 	 * work flow template. You must use this method before performing other
 	 * operations, such as the description method.
 	 * <p>
	 */
	public synchronized void retrieve()
	throws DKException, Exception
	{
		// Rejects an empty name before any call to the workflow service.
		if (_name.equals("")) {
			throw new DKUsageError(DKMessageFed.getMessage(2474), 2474);
		}

		PListWFSFed impl=_wfs.retrieveWT(_name);

		int rc=impl.getRC();
		// On a nonzero RC nothing is copied, and the retrieved flag keeps its earlier value.
		if(rc != 0)
			{
				throw new DKUsageError(DKMessageFed.getMessage(2474)
					+ " : " + _wfs.getConnectRecord().getMessage() +
						" [RC=" + rc + "]" , 2474);
			}

		_description=impl.getDescription();
		_creation_time=impl.getCreationTime();
		_modified_time=impl.getModifiedTime();
		_template=impl.getTemplate();
		impl=null;

		// Set last, so a failure while copying the fields leaves a first-time template still
		// unretrieved.
		_retrieved=true;
	}
	/**
	 * Can be called more than once. After it runs, retrieve throws NullPointerException because
	 * the service reference is gone.
	 */
	public void destroy()
	throws DKException, Exception
	{
		if (!_destroyed)
		{
			_wfs = null;
			_destroyed=true;
		}
	}

	protected void finalize() throws Throwable
	{
		destroy();
		super.finalize();
	}

	private dkWorkFlowServiceFed _wfs;
	private String      _name="";
	private String      _description="";
	private DKTimestamp _creation_time=null;
	private DKTimestamp _modified_time=null;
	private int			_template;

	private boolean     _retrieved = false;
	private boolean     _destroyed = false;

	private static final String copyright =
	"\n\n" +
	"Licensed Materials - Property of IBM\n" +
	"IBM DB2 Content Manager Enterprise Edition V8 "+
	" (program number 5724-B19)\n" +
	"(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" +
	"US Government Users Restricted Rights - "+
	"Use, duplication or\n" +
	"disclosure restricted by GSA ADP Schedule "+
	"Contract with IBM Corp.\n\n";
}
