package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 * A class to represent the work flow container of an action/activity
 * on a workpacket in a process.
 *
 * @see dkWorkFlowServiceFed#retrieveWC
 */
public class DKWorkFlowContainerFed implements Serializable, DKConstantFed, DKMessageIdFed
{
	/**
	 * Needed by retrieve(); destroy() clears it.
	 */
	private dkWorkFlowServiceFed _wfs;

	public DKWorkFlowContainerFed( dkWorkFlowServiceFed wfs, DKHandle handle ) throws DKException, Exception
	{
		super();
		this._wfs = wfs;
		this._handle = handle;
		// Resets every field to its declared initial value; real data is loaded only by
		// retrieve().
		_priority = 0;
		_activity_node = "";
		_activity_name = "";
		_activity_description = "";
		_workpacket_ID = "";
		_action_list = "";
		_action_performed = "";
		// Each user variable array has five slots, indices 0 to 4.
		for( int i=0; i<5; i++ )
		{
			_user_variable_prompt[i] = "";
			_user_variable_name[i] = "";
			_user_variable_value[i] = "";
			_user_variable_show_user[i] = "";
		}
		_pid_string = "";
		_semantic_classification = 0;
		_show_user_variable_dialog = "";
		_retrieved = false;
	}
	/**
	 * Set the priority of a work flow container.
	 * A priority has a validity range from 0 to 999, inclusive; values outside
	 * the range are clamped.
	 *
	 * @param priority      priority of a work flow container
	 * @exception DKException a datastore-level exception
	 * @exception Exception   any exception thrown by the Java Virtual Machine
	 */
	public void setPriority( /*[in] */int priority ) throws DKException, Exception
	{
		// Clamped rather than rejected: 1500 becomes 999 and -3 becomes 0.
		if( priority > 999 )
		{
			this._priority = 999;
		}
		else if( priority < 0 )
		{
			this._priority = 0;
		}
		else
		{
			this._priority = priority;
		}
	}
	/**
	 * Set the work packet id associated with this work flow container
	 *
	 * @param wid     work packet id
	 * @exception DKException a datastore-level exception
	 * @exception Exception   any exception thrown by the Java Virtual Machine
	 */
	public void setWorkPacketID( /*[in] */String wid ) throws DKException, Exception
	{
		this._workpacket_ID = wid;
	}
	/**
	 * Set an action list associated with this work flow container
	 *
	 * @param action_list     action list associated with this work flow container
	 * @exception DKException a datastore-level exception
	 * @exception Exception   any exception thrown by the Java Virtual Machine
	 */
	public void setActionList( /*[in] */String action_list ) throws DKException, Exception
	{
		this._action_list = action_list;
	}
	/**
	 * Set the name of an action to be performed when this work flow container is returned.
	 *
	 * @param action_performed  name of an action to be performed
	 */
	public void setActionPerformed( String action_performed ) throws DKException, Exception
	{
		this._action_performed = action_performed;
	}
	/**
	 * Add user variable prompts for an action/activity.
	 *
	 * @param prompt string prompt for this <i>occurrence</i> of the user-defined variable <i>prompt</i>
	 * @param nth    <i>nth</i> occurrence of the user-defined variable
	 * @exception DKException a datastore-level exception
	 * @exception Exception   any exception thrown by the Java Virtual Machine
	 */
	public void setUserVariablePrompt( /*[in] */String prompt, /*[in] */int nth ) throws DKException, Exception
	{
		// nth must be 0 to 4; other values throw ArrayIndexOutOfBoundsException. Setters do not
		// require retrieval, but the first retrieve() overwrites what they set.
		this._user_variable_prompt[nth] = prompt;
	}
	/**
	 * Add user variable names for an action/activity.
	 *
	 * @param name 	 string name of the user-defined variable
	 * @param nth    <i>nth</i> occurrence of the user-defined variable; the valid
	 *               values for <i>nth</i> are 0, 1, 2, 3, and 4.
	 */
	public void setUserVariableName( /*[in] */String name, /*[in] */int nth ) throws DKException, Exception
	{
		this._user_variable_name[nth] = name;
	}
	/**
	 * Add user variable values for an action/activity.
	 *
	 * @param value 	 	string value for this <i>occurrence</i> of the user-defined variable
	 * @param nth     	<i>nth</i> occurrence of the user-defined variable.
	 *                	The valid values for <i>nth</i> are 0, 1, 2, 3, and 4.
	 */
	public void setUserVariableValue( /*[in] */String value, /*[in] */int nth ) throws DKException, Exception
	{
		this._user_variable_value[nth] = value;
	}
	/**
	 * Retrieve the priority of an action.
	 *
	 * @return priority associated with this work flow container
	 * @exception DKException a datastore-level exception
	 * @exception Exception   any exception thrown by the Java Virtual Machine
	 */
	public int getPriority() throws DKException, Exception
	{
		// Every getter except handle, getName, getWorkflow and getOwner requires a successful
		// retrieve() first; otherwise it throws message 2473.
		if( !this._retrieved )
			throw new DKUsageError( DKMessageFed.getMessage( 2473 ), 2473 );
		return this._priority;
	}
	/**
	 * Retrieve the activity node associated with this work flow container.<br><br>
	 *
	 * @return activity node associated with this work flow container
	 * @exception DKException a datastore-level exception
	 * @exception Exception   any exception thrown by the Java Virtual Machine
	 */
	public String getActivityNode() throws DKException, Exception
	{
		if( !this._retrieved )
			throw new DKUsageError( DKMessageFed.getMessage( 2473 ), 2473 );
		return this._activity_node;
	}
	/**
	 * Retrieve the activity name associated with this work flow container.<br><br>
	 *
	 * @return activity name associated with this work flow container
	 * @exception DKException a datastore-level exception
	 * @exception Exception   any exception thrown by the Java Virtual Machine
	 */
	public String getActivityName() throws DKException, Exception
	{
		if( !this._retrieved )
			throw new DKUsageError( DKMessageFed.getMessage( 2473 ), 2473 );
		return this._activity_name;
	}
	/**
	 * Retrieve the work packet id associated with this work flow container.<br><br>
	 *
	 * @return work packet id associated with this work flow container
	 * @exception DKException a datastore-level exception
	 * @exception Exception   any exception thrown by the Java Virtual Machine
	 */
	public String getWorkPacketID() throws DKException, Exception
	{
		if( !this._retrieved )
			throw new DKUsageError( DKMessageFed.getMessage( 2473 ), 2473 );
		return this._workpacket_ID;
	}
	/**
	 * Retrieve the action list associated with this work flow container.<br><br>
	 *
	 * @return action list associated with this work flow container
	 * @exception DKException a datastore-level exception
	 * @exception Exception   any exception thrown by the Java Virtual Machine
	 */
	public String getActionList() throws DKException, Exception
	{
		if( !this._retrieved )
			throw new DKUsageError( DKMessageFed.getMessage( 2473 ), 2473 );
		return this._action_list;
	}
	/**
	 * Retrieve the action performed for this work flow container.<br><br>
	 *
	 * @return action to be performed associated with this work flow container
	 * @exception DKException a datastore-level exception
	 * @exception Exception   any exception thrown by the Java Virtual Machine
	 */
	public String getActionPerformed() throws DKException, Exception
	{
		if( !this._retrieved )
			throw new DKUsageError( DKMessageFed.getMessage( 2473 ), 2473 );
		return this._action_performed;
	}
	/**
	 * Retrieve a specific user variable prompt associated with this work flow container.<br><br>
	 *
	 * @param nth <i>nth</i> occurrence of the user-defined variable
	 * @return string prompt associated with this work flow container
	 * @exception DKException a datastore-level exception
	 * @exception Exception   any exception thrown by the Java Virtual Machine
	 */
	public String getUserVariablePrompt( /*[in] */int nth ) throws DKException, Exception
	{
		if( !this._retrieved )
			throw new DKUsageError( DKMessageFed.getMessage( 2473 ), 2473 );
		// An nth outside 0 to 4 throws ArrayIndexOutOfBoundsException once the retrieval check has
		// passed.
		return this._user_variable_prompt[nth];
	}
	/**
	 * Retrieve a specific user variable name associated with this work flow container.<br><br>
	 *
	 * @param nth <i>nth</i> occurrence of the user-defined variable
	 * @return name associated with this work flow container
	 * @exception DKException a datastore-level exception
	 * @exception Exception   any exception thrown by the Java Virtual Machine
	 */
	public String getUserVariableName( /*[in] */int nth ) throws DKException, Exception
	{
		if( !this._retrieved )
			throw new DKUsageError( DKMessageFed.getMessage( 2473 ), 2473 );
		return this._user_variable_name[nth];
	}
	/**
	 * Retrieve a specific user variable value associated with this work flow container.<br><br>
	 *
	 * @param nth <i>nth</i> occurrence of the user-defined variable
	 * @return value string associated with this work flow container
	 * @exception DKException a datastore-level exception
	 * @exception Exception   any exception thrown by the Java Virtual Machine
	 */
	public String getUserVariableValue( /*[in] */int nth ) throws DKException, Exception
	{
		if( !this._retrieved )
			throw new DKUsageError( DKMessageFed.getMessage( 2473 ), 2473 );
		return this._user_variable_value[nth];
	}
	/**
	 * Retrieve a specific user variable show user associated with this work flow container.<br><br>
	 *
	 * @param nth <i>nth</i> occurrence of the user-defined variable
	 * @return show user string associated with this work flow container
	 * @exception DKException a datastore-level exception
	 * @exception Exception   any exception thrown by the Java Virtual Machine
	 */
	public String getUserVariableShowUser( /*[in] */int nth ) throws DKException, Exception
	{
		if( !this._retrieved )
			throw new DKUsageError( DKMessageFed.getMessage( 2473 ), 2473 );
		return this._user_variable_show_user[nth];
	}
	/**
	 * Retrieve the persistent id string associated with this work flow container.<br><br>
	 *
	 * @return persistent id string associated with this work flow container
	 * @exception DKException a datastore-level exception
	 * @exception Exception   any exception thrown by the Java Virtual Machine
	 */
	public String getPersistentID() throws DKException, Exception
	{
		if( !this._retrieved )
			throw new DKUsageError( DKMessageFed.getMessage( 2473 ), 2473 );
		return this._pid_string;
	}
	/**
	 * Retrieve the semantic classification value associated with this work flow container.<br><br>
	 *
	 * @return classification value as an integer associated with this work flow container
	 * @exception DKException a datastore-level exception
	 * @exception Exception   any exception thrown by the Java Virtual Machine
	 */
	public int getSemanticClassification() throws DKException, Exception
	{
		if( !this._retrieved )
			throw new DKUsageError( DKMessageFed.getMessage( 2473 ), 2473 );
		return this._semantic_classification;
	}
	/**
	 * Retrieve the show user variable dialog associated with this work flow container.<br><br>
	 *
	 * @return show user variable dialog associated with this work flow container
	 * @exception DKException a datastore-level exception
	 * @exception Exception   any exception thrown by the Java Virtual Machine
	 */
	public String getShowUserVariableDialog() throws DKException, Exception
	{
		if( !this._retrieved )
			throw new DKUsageError( DKMessageFed.getMessage( 2473 ), 2473 );
		return this._show_user_variable_dialog;
	}
	public void setPersistentID( String pid ) throws DKException, Exception
	{
		this._pid_string = pid;
	}
	public void setSemanticClassification( int i ) throws DKException, Exception
	{
		this._semantic_classification = i;
	}
	public void setShowUserVariableDialog( String s ) throws DKException, Exception
	{
		this._show_user_variable_dialog = s;
	}
	/**
	 * Returns the handle for this work flow container.
	 *
	 * @return handle used by this work flow container
	 * @exception DKException a datastore-level exception
	 * @exception Exception   any exception thrown by the Java Virtual Machine
	 */
	public DKHandle handle() throws DKException, Exception
	{
		return this._handle;
	}
	/**
	 * Fetches the work flow container data from the work flow service,
	 * unless it has already been retrieved.
	 */
	public synchronized void retrieve() throws DKException, Exception
	{
		// Data is fetched only once. Later calls return without contacting the service, so changes
		// made on the server afterwards are not seen here.
		if( !_retrieved )
		{
			// The handle must wrap an Integer; its int value is passed to the service along with
			// the name and workflow.
			int hid = ((Integer)this._handle.handle() ).intValue();
			// An empty owner is passed as is; otherwise it is upper-cased and mapped through
			// PWorkflowUtil.getWorkflowUserid. A null owner, or a null _wfs after destroy(),
			// throws NullPointerException here.
			PListWFSFed listWFS = this._wfs.retrieveWC( this._handle, this._name, this._workflow, hid, ( this._owner.length() ==0 ? this._owner: PWorkflowUtil.getWorkflowUserid( this._owner.toUpperCase() ) ) );
			int rc = listWFS.getRC();
			// A non-zero return code throws message 2472 with the connection message and the code
			// appended, e.g. " [RC=5]". No field has changed at that point, so the container stays
			// unretrieved.
			if( rc != 0 )
				throw new DKUsageError( DKMessageFed.getMessage( 2472 )+ " : "+ this._wfs.getConnectRecord().getMessage() + " [RC="+rc+"]" , 2472 );

			this._priority = listWFS.getPriority();
			this._activity_node = listWFS.getActivityNode();
			this._activity_name = listWFS.getActivityName();
			this._workpacket_ID = listWFS.getWorkpacketID();
			this._action_list = listWFS.getActionList();
			this._action_performed = listWFS.getActionPerformed();
			for( int i=0; i<5; i++ )
			{
				this._user_variable_prompt[i] = listWFS.getUserVarPrompt( i );
				this._user_variable_name[i] = listWFS.getUserVarName( i );
				this._user_variable_value[i] = listWFS.getUserVarValue( i );
				this._user_variable_show_user[i] = listWFS.getUserVarShowUser( i );
			}
			this._pid_string = listWFS.getPersistentID();
			this._semantic_classification = listWFS.getSemanticClassification();
			this._show_user_variable_dialog = listWFS.getShowUserVariableDialog();
			listWFS = null;
			// Set last, so the getters unlock only after every field has been copied.
			this._retrieved = true;
		}
		return;
	}
	/** Does nothing. */
	public synchronized void update() throws DKException, Exception
	{
		// Values set locally are not sent anywhere.
		return;
	}
	public void setName( String n )
	{
		this._name = n;
	}
	public String getName()
	{
		return this._name;
	}
	public void setWorkflow( String wkfl )
	{
		this._workflow = wkfl;
	}
	public String getWorkflow()
	{
		return this._workflow;
	}
	public void setOwner( String ownr )
	{
		this._owner = ownr;
	}
	public String getOwner()
	{
		return this._owner;
	}
	/** Releases the reference to the work flow service; the handle is kept. */
	public void destroy()
	{
		if( !this._destroyed )
		{
			// After this, retrieve() on a container not yet retrieved fails with
			// NullPointerException. Data already retrieved stays readable.
			this._wfs = null;
		}
	}
	protected void finalize() throws Throwable
	{
		// Releases the service reference when the container is garbage collected.
		destroy();
		super.finalize();
	}
	// attributes
	private DKHandle _handle = null;
	private int _priority = 0;
	private String _activity_node = "";
	private String _activity_name = "";
	private String _activity_description = "";
	private String _workpacket_ID = "";
	private String _action_list = "";
	private String _action_performed = "";
	private String[] _user_variable_prompt = {"", "", "", "", ""};
	private String[] _user_variable_name =   {"", "", "", "", ""};
	private String[] _user_variable_value =  {"", "", "", "", ""};
	private String[] _user_variable_show_user =  {"", "", "", "", ""};
	/**
	 * Package-visible, so code in this package can read or set it directly.
	 */
	boolean _retrieved = false;
	boolean _destroyed = false;
	private String _pid_string= "";
	private int _semantic_classification = 0;
	private String _show_user_variable_dialog = "";
	private String _name = "";
	private String _workflow = "";
	private String _owner = "";
	private static final String copyright =
		  "\n\nLicensed Materials - Property of IBM\n"
		+ "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
		+ "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n"
		+ "US Government Users Restricted Rights - Use, duplication or\n"
		+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
}
