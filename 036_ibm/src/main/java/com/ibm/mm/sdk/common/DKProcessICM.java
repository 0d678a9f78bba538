package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 * Process definition. The name, description, long description and ACL name setters trim blanks and
 * keep null as null.
 */
public class DKProcessICM implements Serializable {
	
	/**
	 * get name
	 */
	public String getName() {
   	return _name;	
 	}
	
	 /**
		* set name
		*/
	public void setName(String Name) {
		// Example: " Review " is stored as "Review".
		_name = Name == null? null : Name.trim(); 
	}
	
 
	/**
	 * get description
	 */
	public String getDescription() {
		return _desc;	
	}
		
	/**
	* set description
	*/
	public void setDescription(String Desc) {
			_desc = Desc == null? null : Desc.trim(); 
	}
	
	/**
	 * get long description
	 */
	public String getLongDescription() {
		return _longDesc;	
	}
		
	/**
	 * set long description
	 */
	public void setLongDescription(String longDesc) {
		_longDesc = longDesc == null ? null : longDesc.trim(); 
	}
	
	
	/**
	 * set PidString
	 */
	public void setPidString(String pid){
		// Unlike the other string setters, the PID string is stored untrimmed.
		_pidString	= pid;
	}
	
  		
	/**
	 * get PidString
	 */
	public String getPidString(){
		return _pidString;
	}
	
	 
	/**
	 * get ACL name
	 */
	public String getACLName(){
		return _aclName;
	}
	
	 
	/**
	 * set ACL name
	 */
	public void setACLName(String name){
		_aclName = name == null ? null : name.trim(); ; 
	}
   
	/**
	 * Gets the aCLCode attribute of the DKProcessICM object
	 * 
	 * @return The aCLCode value
	 */
	public long getACLCode(){
		return _aclCode;
	}
	 
	/**
	 * Sets the aCLCode attribute of the DKProcessICM object
	 * 
	 * @param code The new aCLCode value
	 */
	public void setACLCode(long code){
		_aclCode= code;
	}
	
	/**
	 * get the Route list attribute of the DKProcessICM object
	 * 
	 * @return collection of route list entries, or null if none
	 */
	public dkCollection getRoute() throws DKException {
			return _routeColl;
	}
 
	/**
	 * set the Route list attribute of the DKProcessICM object
	 * 
	 * @param route collection of route list entries
	 */
	public void setRoute(dkCollection route) throws DKException {
		// An empty collection is stored as null, so getRoute returns null rather than an empty
		// collection, and callers must check for null.
		if (route != null) {
			if (route.cardinality() > 0) {
				_routeColl = route;
			} else {
			// an empty route is stored as null
				_routeColl = null;
			}
		} else {
			_routeColl = route;
		}
	}	
			
	
	/**
	 * Sets the state attribute of the DKProcessICM object 
	 *
	 * @param state - active/inactive state of process
	 */
	public void setState(int state) 
	{
		_state = state ;	
	}

	/**
	 * Gets the state attribute of the DKProcessICM object
	 * 
	 * @return The state value
	 */
	public int getState() 
	{
		return _state ;
	}
	
  	/**
	 * Gets the time limit attribute of the DKProcessICM object
	 * 
	 * @return The timelimit value
	 */
	public int getTimeLimit()
	{
		return _timeLimit ;
	}		
  
		/**
	 * Sets the time limit attribute of the DKProcessICM object
	 *
	 */
	public void setTimeLimit(int limit) 
	{
		_timeLimit = limit ;	
	}
	
  	/**
	 * method to set process diagram definition
	 */
	public void setDiagramDefinition(byte[] diagDef) {
		// The array is kept by reference, so changing it afterwards changes the stored diagram.
		_DiagramDefinition	= diagDef;
	}

	/**
	 * Gets the diagramDefinition attribute of the DKProcessICM object
	 * 
	 * @return The diagramDefinition value
	 */
	public byte[] getDiagramDefinition() {
		return _DiagramDefinition;
	}

	
	/**
	 * Gets the last changed timestamp property by the current object.
	 *
	 * @return  The timestamp value.
	 */
	public DKTimestamp getLastChangedTime() {
		return _lastChanged;
	}

	/**
	 * Sets the last changed timestamp property of the current object.
	 *
	 * @param  timestamp  The timestamp value to set.
	 */
	public void setLastChangedTime(DKTimestamp timestamp) {
		_lastChanged = timestamp;
	}

	/**
	 * Set the extension information of the process object.
	 * @param     ext    The extension information.
	 */
	public void setExtension(DKProcessExtICM ext){
		_ext=ext;
	}
	/**
	 * Obtain the extension information of the process object.
	 * return The information.
	 */
	public DKProcessExtICM getExtension(){
		return _ext;
	}

  
	private String _name                          = "";        
	private String _desc                          = "";
    private String _aclName                       = "";
    /**
     * -1 until setACLCode is called.
     */
    private long _aclCode                         = -1;
	private dkCollection _routeColl                 = null;		
    private String _pidString                     = null;
	private DKRouteListEntryICM _first              = null;
	private DKTimestamp _lastChanged                = null;
	private DKProcessExtICM _ext 					= null;	
	private String _longDesc            		  = "";  	
	/**
	 * A new process starts with state 1 and a time limit of 0.
	 */
	private int _state						      = 1;
	private int _timeLimit                        = 0;		
	private int _version                          = 0;	
	private byte [] _DiagramDefinition            = null;
	
    private static final String	copyright =  "\n\nLicensed Materials - Property of Example Vendor\nContent Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright Example Vendor 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

}
