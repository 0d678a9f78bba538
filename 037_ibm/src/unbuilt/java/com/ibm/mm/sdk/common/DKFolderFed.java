package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

/**
 * A DKFolderFed is a java object that executes methods in the user exit
 * around folder member changes.
 * 
 * All functions in addMember() and removeMember() work the same as their
 * parent methods in DKFolder.
 * 
 * However, the creation, listing, update, and deletion of folders are
 * performed through the DKFolderMgmtFed class.
 * 
 * The only difference between a DKFolder and a DKFolderFed is that
 * beforeFolderAdd(), afterFolderAdd(), beforeFolderRemove(), and
 * afterFolderRemove() methods in the user exit will be invoked during the
 * addMember() and removeMember() execution time. If the user exit is not
 * defined, then the methods in the user exit will be ignored.
 * 
 * To specify the user exit for Federated solution, the following
 * properties must be set:
 * 
 * CMBEXIT_FED_FOLDER YES
 * CMBEXIT_FED_FOLDER_CLASS <package.classname>
 * 
 */
public class DKFolderFed extends DKFolder {
	/**
	 * Default constructor for folder federation
	 */
	public DKFolderFed() {
		super();
		// _init runs after super(), so its setName replaces "DKFolder".
		_init();
		return;
	}

	/**
	 * Specifies whether methods to add/remove items or elements are being
	 * tracked
	 * 
	 * @param tracking
	 * 			Can be ADD_MEMBER or REMOVE_MEMBER
	 */
	public DKFolderFed(short tracking) {
		super(tracking);
		_init();
		return;
	}
  
    /**
     * Create a DKFolderFed with a collection of dkDDO objects.
     * 
     * @param coll
     * 			dkCollection of dkDDO objects.
     * 
     * @exception DKUsageError
     * 			 is thrown if incorrect parameters are being used 
     */
    public DKFolderFed(dkCollection coll) throws DKUsageError {
        super(coll);
        _init();
        return;
    }

    /**
     * Pass in a pid object of the folder.
     * 
     * @param pid
     * 			DKPid of the DKFolderFed object being created.
     * 
     * @exception DKUsageError
     */
    public DKFolderFed(DKPid pid) throws DKUsageError {
        super();
        _pid = pid;
        // The pid must not be null; its id string is cached for getPidString.
        _pidString = pid.getIdString();
        _init();
    }
    
    /**
     * Add a dkDDO object to the input dkDDO folder.
     * 
     * @param parentFolder
     * 			dkDDO of the folder that you would like to add to.
     * @param childItem
     * 			dkDDO object of the child item to add to the folder.
     * 
     * @exception DKUsageError
     * @exception DKException
     */
    public void addMember(DKDDO parentFolder, DKDDO childItem)
        throws DKUsageError, DKException {
    	boolean rc = true;
        try {
        	// Exit hooks receive this folder's own pid, which stays null unless it was set by the
        	// DKPid constructor or setPid.
        	if (this._isExitEnabled && this._exitObj != null) { 
        	    rc = _exitObj.beforeFolderAdd( this._pid, childItem );
        	}
        	// If beforeFolderAdd returns false, the add is skipped without error, but
        	// afterFolderAdd still runs.
        	if (rc) {
        	    super.addMember(parentFolder, childItem);
        	}
        	if (this._isExitEnabled && this._exitObj != null) { 
        		_exitObj.afterFolderAdd( this._pid, childItem );
        	}
        } catch (Exception ex) {
            // Every exception, whatever its type, is logged and rethrown as a new DKException
            // carrying only its message.
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ex));
            throw new DKException(ex.getMessage());
        } 
    }
    
    /**
     * Remove a child item from the input folder.
     * 
     * @param parentFolder
     * 			dkDDO of the folder that you would like to remove a 
     * 			child from.
     * @param childItem
     * 			dkDDO object of the child item to remove from the folder.
     * 
     * @exception DKUsageError
     * @exception DKException
     */
    public void removeMember(DKDDO parentFolder, DKDDO childItem)
        throws DKUsageError, DKException {
    	boolean rc = true;
    	// Unlike addMember, exceptions here propagate unwrapped and unlogged. If
    	// beforeFolderRemove returns false, the removal is skipped, and afterFolderRemove runs
    	// regardless.
    	if (this._isExitEnabled && this._exitObj != null) { 
    		rc = _exitObj.beforeFolderRemove( this._pid, childItem );
    	}
    	if (rc) { 
    		super.removeMember(parentFolder, childItem);
    	}
    	if (this._isExitEnabled && this._exitObj != null) { 
    		_exitObj.afterFolderRemove( this._pid, childItem );
    	}
    }
    
    /**
     * This method is used internally to set the PID for this folder
     * The user should not change the PID for the folder.
     * 
     * @param pid 
     * 			DKPid for the folder.
     */
    public void setPid(DKPid pid) {
        _pid = pid;
        // This keeps _pidString in step with _pid. The pid must not be null.
        _pidString = pid.getIdString();
    }
    
    /**
     * This method is used to return the PID associated with this
     * DKFolderFed java object.
     * 
     * @return DKPid for folder.
     */
    public DKPid getPid() {
        return _pid;
    }
    
    /**
     * This method is used internally to return the pid string
     * associated with this DKFolderFed java object.
     * 
     * @return pid string
     */
    public String getPidString() {
        return _pidString;
    }
    
    private void _init() {
        this.setName("DKFolderFed");
        // Exits are on only when CMBEXIT_FED_FOLDER is YES in any letter case and a class name is
        // given. That class must also load and instantiate as a dkFolderExit through its
        // no-argument constructor; otherwise the hooks are skipped.
        this._isExitEnabled = false;
        
        /*****************************************
         * Check if user exit is defined.
         *****************************************/        
        String feddust = PUserExitUtil.getProp("CMBEXIT_FED_FOLDER");
        if (feddust != null && feddust.equalsIgnoreCase("YES") == true) {
            this._isExitEnabled = true;
            /*************************************************
             *  Get the class name to be used by the User Exit
             *************************************************/
            String pxname = PUserExitUtil.getProp("CMBEXIT_FED_FOLDER_CLASS");
            if (pxname != null) {
                this._exitName = pxname;
                try {
                    Class exit = Class.forName( this._exitName );
                    this._exitObj = (dkFolderExit) exit.newInstance();
                } catch (Exception ex) {
                	// A load failure only logs and disables exits; the folder stays usable.
                	DKLogAccessor.getInstance().error("Unable to get the class name");
                    this._isExitEnabled = false;
                }
            } else {
                this._isExitEnabled = false;
            }
        }
        return;
    }
    
    /**
     * User exit related attributes
     */
    private boolean _isExitEnabled = false;
        
    private String _exitClassName = "";
    
    private dkFolderExit _exitObj = null;
        
    private DKPid _pid = null;
    
    private String _pidString = "";
    
    private String _exitName = "";
}
