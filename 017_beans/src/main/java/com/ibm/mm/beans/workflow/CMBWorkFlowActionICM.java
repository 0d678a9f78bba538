/*
 * A serializable bean describing a workflow action. It holds the action's name, description,
 * prompt, audit comment, shortcut key and icon bytes, a predefined flag, and user-exit details
 * given as a class name, a DLL name and a function. Getters are public while setters are
 * protected, so only subclasses and classes in this package can fill an action in.
 */
package com.ibm.mm.beans.workflow;

import java.io.Serializable;

public class CMBWorkFlowActionICM implements Serializable {
	
	public String 
	getUserExitClassName()
	{
		return this.userExitClassName;
	}
	
	protected void 
	setUserExitClassName( String aName )
	{
		userExitClassName = aName;
	}

    public String getAuditComment()
    {
    	return this.auditComment;
    }

    protected void setAuditComment( String c )
    {
    	auditComment = c;
    }

    public String getShortcut()
    {
    	return this.shortcut;
    }

    protected void setShortcut( String key )
    {
    	shortcut = key;
    }

    public byte[] getIcon()
    {
    	// The stored array itself is returned, so any change a caller makes to it shows up in this
    	// action.
    	return this.icon;
    }

    protected void setIcon( byte[] b )
    {
	    // The caller's array is kept by reference.
	    icon = b;
    }
    
	protected void 
	setPredefined( boolean b )
	{
	    predefined = b; 
	}
	
    public boolean
	isPredefined()
    {
	    // This stays false until setPredefined is called.
	    return predefined;
    }

    public String 
    getName()
    {
       return name;
    }
    
	protected void setName(String name)
    {
	    this.name = name;
    }

	protected void setDescription(String description)
    {
		this.description = description;
    }

	public String 
	getDescription()
    {
        return description;
    }

	public String
	getPrompt()
	{
		return prompt;
	}
	
	protected void 
	setPrompt( String p )
	{
		prompt = p;
	}

	public String 
	getUserExitFunction()
	{
        return function;
    }

	protected void
	setUserExitFunction( String s )
	{
		function = s;
	}

	public String 
	getUserExitDLL()
    {
        return dllName;
    }
	protected void
	setUserExitDLL( String s )
	{
		dllName = s;
	}

    /***********************************************************************
     * member    
     ***********************************************************************/
    private String  userExitClassName = null;
    /**
     * Like userExitClassName above, each field starts as null, or false for predefined, and is
     * serialized with the object because none is transient.
     */
    private String  dllName = null;
    private String  function = null;
    private String  description = null;
    private String  name = null;
	private String	auditComment = null;
	private String  shortcut = null;
	private byte[]  icon = null;
    private boolean predefined = false;
    private String  prompt = null;

    private static final String
    ibmid =
    "Licensed Materials - Property of Examplesoft"                                                  +"\n"+
    "Examplesoft Enterprise Information Portal  for Multiplatforms V8.1 (program number 5724-B43)"  +"\n"+
    "(c ) Copyright Examplesoft Corp. 1998, 2002.  All Rights Reserved."                            +"\n"+
    "US Government Users Restricted Rights -"                                                       +"\n"+
    "Use, duplication or disclosure restricted by GSA ADP Schedule"                                 +"\n"+
    "Contract with Examplesoft Corporation";    
	
}
