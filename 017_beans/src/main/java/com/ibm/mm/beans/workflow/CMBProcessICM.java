package com.ibm.mm.beans.workflow;

import java.io.Serializable;
import java.util.Collection;

/**
 * Plain bean describing a process; every field starts null, except the time limit, which starts at
 * 0.
 */
public class CMBProcessICM implements Serializable 
{
	/**
	 * return the pid of the CMBProcess.
	 * @return       String
	 */
	public String
	getPidString()
	{
		return pidString;
	}
	/**
	 * set the pid of the CMBProcess.
	 * @param        s the pid string
	 */
	public void
	setPidString( String s )
	{
		// Stored as given, with no format check.
		pidString = s;
	}

	/**
	 * return the short name of the CMBProcess.
	 * @return       String
	 */
	public String
	getName()
	{
		return name;
	}
	/**
	 * set the short name of the CMBProcess.
	 * @param        str the short name string
	 */
	public void
	setName( String str )
	{
		name = str;
	}

	/**
	 * return the time moment when the CMBProcess has been inserted or changed.
	 * @return      String
	 */
	public String
	getLastChangedTime()
	{
		return lastChangedTime;
	}
	/**
	 * set the time moment when the CMBProcess has been inserted or changed.
	 * @param       str the last changed time string
	 */
	public void
	setLastChangedTime( String str )
	{
		// The time is kept as a string and is not parsed or checked here.
		lastChangedTime = str;
	}

	/**
	 * return the name of the access control used by the CMBProcess.
	 * @return      String
	 */
	public String
	getACLName()
	{
		return aclName;
	}
	/**
	 * set the name of the access control used by the CMBProcess.
	 * @param       str the access-control-list name
	 */
	public void
	setACLName(String str)
	{
		aclName = str;
	}

	/**
	 * return the description of the CMBProcess.
	 * @return      String
	 */
	public String
	getDescription()
	{
		return description;
	}
	/**
	 * set the description of the CMBProcess.
	 * @param       str the process description
	 */
	public void
	setDescription(String str)
	{
		description = str;
	}

	/**
	 * Get the route Collection used by this CMBProcess
	 *
	 * @return Collection of route entries
	 */
	public Collection
	getRoute()
	{
		// Returns the stored collection itself, which is null until setRoute is called.
		return route;
	}
	/**
	 * Set the route Collection used by this CMBProcess
	 *
	 * @param aRouteCollection the route collection to be set
	 */
	public void
	setRoute( Collection aRouteCollection )
	{
		// Keeps the caller's reference, so later changes to that collection show here.
		route = aRouteCollection;
	}
	
    /**
     * Set the user extension data for this CMBProcess object.
     *
     * @param processExtension the user defined attributes for the process
     */
    public void
    setExtension( CMBProcessExtICM processExtension )
    {
    		this.processExtension = processExtension;
    }
    /**
     * Return the user extension data for this CMBProcess object.
     *
     * @return CMBProcessExtICM
     */
    public CMBProcessExtICM
    getExtension()
    {
    		// Null until setExtension is called; no default extension object is created.
    		return processExtension;
    }

    public String 
    getLongDescription()
    {
        return longDescription;
    }

    public void 
    setLongDescription(String desc)
    {
	    longDescription = desc;
    }
    
    /**
     * Get the time limit of the CMBProcess object.
     *
     * @return int
     */
    public int
    getTimeLimit() 
    {        
    		// Stays 0 unless setTimeLimit is called from this package or a subclass.
    		return timeLimit;
    }

    /**
     * Set the time limit of the CMBProcess object.
     *
     * @param value the time limit
     */
    protected void 
    setTimeLimit(int value)
    {
    		// Setting is protected, so only this package or subclasses can change it; no range
    		// check is made.
    		timeLimit = value;
    }            
 
    private String description = null;
    private String longDescription = null;
    
    private String name = null;
    private String aclName = null;
    private String pidString = null;
    private String lastChangedTime = null;
    
    private Collection route = null;
    private CMBProcessExtICM processExtension = null;
    private int timeLimit = 0;	

	private static final String
	ibmid =
	"Licensed Materials - Property of Examplesoft"                                                  +"\n"+
	"Examplesoft Enterprise Information Portal  for Multiplatforms V8.1 (program number 5724-B43)"  +"\n"+
	"(c ) Copyright Examplesoft Corp. 1998, 2002.  All Rights Reserved."                            +"\n"+
	"US Government Users Restricted Rights -"                                                       +"\n"+
	"Use, duplication or disclosure restricted by GSA ADP Schedule"                                 +"\n"+
	"Contract with Examplesoft Corporation";    
	

}
