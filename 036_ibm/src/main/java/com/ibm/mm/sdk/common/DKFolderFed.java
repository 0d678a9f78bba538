package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

/**
 * A DKFolderFed object is a collection of items referenced by a DKDDO 
 * for which the foldable declared service interface is performed. DKFolderFed
 * is a class that contains a collection of information objects. The 
 * DKFolderFed object represents the collection of members that are part of a
 * folder in the federated database. The DKFolderFed class is a subclass of the
 * DKFolder class and provides special methods for a DKDDO object to add and
 * remove members from the collection.
 *
 * @see DKFolder
 */
public class DKFolderFed extends DKFolder{

  private boolean _isExitEnabled = false;
  private String _exitClassName = "";
  private dkFolderExit _exitObj = null;

  private DKPid _pid=null; //pid of this folder
  private String _pidString = ""; //pid string

  private String _exitName = "";
   

  /**
   * The no-argument, short and collection constructors leave the pid null until setPid is called,
   * so exit hooks receive a null pid until then.
   */
  public DKFolderFed() {
    super();
    initialize();
  }

  public DKFolderFed(short type) {
    super(type);
    initialize();
  }

  public DKFolderFed(dkCollection dkObject) throws DKUsageError{
    super(dkObject);
    initialize();
  }

  public DKFolderFed(DKPid pid) throws DKUsageError{
    super();
    _pid=pid;
    // A null pid throws here, before the exit configuration is read.
    _pidString = pid.getIdString();
    initialize();
  }

  /**
   * Adds a member to a folder
   *
   * @param folder DKDDO representing a folder.
   * @param dkObject DKDDO representing a folder member.
   *
   * @exception <code>DKUsageError</code>
   */
  public void addMember (DKDDO folder, DKDDO dkObject) 
    throws DKUsageError, DKException 
  {

    boolean isContinue = true;
    try{
      if(_isExitEnabled && (_exitObj!=null))
      {
        // A false return skips the add. The after hook still runs either way.
        isContinue = _exitObj.beforeFolderAdd(_pid,dkObject);
      }
      if(isContinue)
      {
				// insert into collection on the application side
				super.addMember(folder, dkObject);
      }
      if(_isExitEnabled && (_exitObj!=null))
      {
        _exitObj.afterFolderAdd(_pid,dkObject);
      }
    }catch(Exception e){
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
      throw new DKException(e.getMessage());
    }
   }


	 /**
	 * Removes a member from a folder.
	 *
	 * @param folder DKDDO representing the folder.
	 * @param dkObject DKDDO representing a folder member.
	 *
	 * @exception <code>DKUsageError</code>
	 */
	public void removeMember (DKDDO folder, DKDDO dkObject) 
	  throws DKUsageError, DKException
	{
	
		boolean isContinue = true;
	
		// Unlike addMember, exceptions here are not wrapped and propagate as thrown. The after
		// hook runs even when the before hook vetoed the removal.
		if(_isExitEnabled && (_exitObj!=null))
		{
			isContinue = _exitObj.beforeFolderRemove(_pid,dkObject);
		}
	
		if(isContinue)
		{
			// remove from collection on the application side
			super.removeMember(folder, dkObject);
		}
	
		if(_isExitEnabled && (_exitObj!=null))
		{
			_exitObj.afterFolderRemove(_pid,dkObject);
		}
	
	}
	
  /**
   * set the pid for this folder
   *
   *@param pid DKPid object
   */
  public void setPid(DKPid pid)
  {
    _pid = pid;
    // The pid must be non-null. The string form is refreshed here so it stays in step with _pid.
    _pidString = pid.getIdString();
  }

  /**
   * get this folders pid
   *
   *@return DKPid of this folder
   */
  public DKPid getPid()
  {
    return _pid;
  }

  /**
   * get this folders pid in string format
   *
   *@return String representation of the DKPid of this folder
   */
  public String getPidString()
  {
    return _pidString;
  }

  private void initialize()
  {
        setName("DKFolderFed");
		_isExitEnabled = false;

		// get exit information from property file
		String exitString = PUserExitUtil.getProp("CMBEXIT_FED_FOLDER");
		// Exits are enabled only when this property equals "YES", ignoring case, and a class name
		// is also configured.
		if ((exitString != null) && (exitString.equalsIgnoreCase("YES"))){
			_isExitEnabled = true;
			exitString = PUserExitUtil.getProp("CMBEXIT_FED_FOLDER_CLASS");
			// instantiate class object
			if(exitString!=null){
				_exitName = exitString;
				try{
					// The named class needs a public no-argument constructor and must implement
					// dkFolderExit. Any failure is logged and disables exits instead of failing
					// construction.
					_exitObj = (dkFolderExit) Class.forName(_exitName).newInstance();
				}catch(Exception e){
				  DKLogAccessor.getInstance().error("Unable to get the class name");
                  _isExitEnabled = false;
				}
			}else{
				_isExitEnabled = false;
			}
		}
  }

   private final static String copyright =
          "\n\nLicensed Materials - Property of Example Corp\n"
         +"Example Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
         +"(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n"
         +"US Government Users Restricted Rights - Use, duplication or\n"
         +"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

}
