/*
 * A serializable bean that holds the settings of one workflow node: its name, ACL name,
 * descriptions, pid string, type, time and overload limits, and the DLL and function names used on
 * enter, overload and leave. It also holds the resume list, the container definition, the action
 * list and an extension object. It has no logic; each setter stores its argument as given and the
 * matching getter returns it. Public code can set most fields, but the long description, container
 * definition and action list have protected setters, so only subclasses and classes in this
 * package can fill them.
 */
package com.ibm.mm.beans.workflow;

import java.io.Serializable;
import java.util.Collection;

/**
 * This is the Work Item Node Bean
 */
public class CMBWorkNodeICM implements Serializable
{
	/**
	 * The body is empty, yet the checked Exception in the signature forces every caller to catch
	 * or declare it. A new node starts with all strings and collections null and all ints zero.
	 */
	public CMBWorkNodeICM() throws Exception {}
	public int getType()
	{
		return type;
	}
	public void setType( int type)
	{
		this.type = type;
	}

	// Time limit
	public int getTimeLimit()
	{
		return timeLimit;
	}
	/**
	 * The limit is stored with no range check, so zero and negative values are kept as given.
	 */
	public void setTimeLimit( int timeLimit)
	{
		this.timeLimit = timeLimit;
	}

		// Overload limit
	public void setOverloadLimit( int overloadLimit)
	{
		this.overloadLimit = overloadLimit;
	}
	public int getOverloadLimit()
	{
		return overloadLimit;
	}

	public String getPidString()
	{
		return pid;
	}
	/**
	 * The pid is kept only as a string; nothing here parses or checks its format.
	 */
	public void setPidString( String pid )
	{
		this.pid = pid;
	}

	/**
	 * The enter, overload and leave hooks each have a DLL name and a function name in separate
	 * fields, and nothing checks that both halves of a pair are set.
	 */
	public void setLeaveUserFunction( String leaveUserFunction )
	{
		this.leaveUserFunction = leaveUserFunction;
	}
	public String getLeaveUserFunction()
	{
		return leaveUserFunction;
	}
	public void setOverloadUserFunction( String overloadUserFunction )
	{
		this.overloadUserFunction = overloadUserFunction;
	}
	public String getOverloadUserFunction()
	{
		return overloadUserFunction;
	}
	public void setEnterUserFunction( String enterUserFunction )
	{
		this.enterUserFunction = enterUserFunction;
	}
	public String getEnterUserFunction()
	{
		return enterUserFunction;
	}
	public void setOverloadUserDll( String overloadUserDll )
	{
		this.overloadUserDll = overloadUserDll;
	}
	public String getOverloadUserDll()
	{
		return overloadUserDll;
	}
	public void setEnterUserDll( String enterUserDll )
	{
		this.enterUserDll = enterUserDll;
	}
	public String getEnterUserDll()
	{
		return enterUserDll;
	}
	public void setLeaveUserDll( String leaveUserDll )
	{
		this.leaveUserDll = leaveUserDll;
	}
	public String getLeaveUserDll()
	{
		return leaveUserDll;
	}


	// Description
	public String getDescription()
	{
		return description;
	}
	public void setDescription( String description)
	{
		this.description = description;
	}

	/**
	 * Only the reference is stored, so later changes the caller makes to the collection show
	 * through getCollectionResumeList.
	 */
	public void setCollectionResumeList( Collection collectionResumeList )
	{
		this.collectionResumeList = collectionResumeList;
	}
	public Collection getCollectionResumeList()
	{
		return this.collectionResumeList;
	}


	// ACL Name
	public String getACLName()
	{
		return acl;
	}
	public void setACLName( String acl)
	{
		this.acl = acl;
	}

	// Name
	public String getName()
	{
		return name;
	}
	public void setName( String name)
	{
		this.name = name;
	}

	public void setExtension( CMBWorkNodeExtICM worknodeExtension )
	{
		this.worknodeExtension = worknodeExtension;
	}
	public CMBWorkNodeExtICM getExtension()
	{
		return worknodeExtension;
	}

	public String getLongDescription()
	{
		return longDescription;
	}

	/**
	 * Protected, so callers outside this package can read the long description but cannot change
	 * it.
	 */
	protected void setLongDescription( String longDescription )
	{
		this.longDescription = longDescription;
	}

	public  Collection getContainerDef()
	{
		return  collectionContainerDef;
	}
	/**
	 * Like the other protected setters, this stores the caller's collection reference rather than
	 * a copy.
	 */
	protected void setContainerDef( Collection collectionContainerDef )
	{
		this.collectionContainerDef = collectionContainerDef;
	}

	public  String getActionList()
	{
		return  actionList;
	}
	protected void setActionList( String actionList )
	{
		this.actionList = actionList;
	}

	// internal
	private  String description = null;
	private  String longDescription = null;
	private  String actionList = null;
	// Which worknode
	private  String pid = null;

	private  String name = null;
	private  String acl = null;
	// User defined function and dll info
	private  String enterUserDll = null;
	private  String overloadUserDll = null;
	private  String leaveUserDll = null;
	private  String enterUserFunction = null;
	private  String overloadUserFunction = null;
	private  String leaveUserFunction = null;
	// information on the Resume Node
	private  Collection collectionResumeList = null ;
	private  Collection collectionContainerDef = null ;
	// The extension
	private  CMBWorkNodeExtICM worknodeExtension =  null  ;

	/**
	 * Both limits stay zero until a setter is called, so a zero read back may mean "never set".
	 */
	private  int timeLimit = 0 ;
	private  int overloadLimit = 0 ;

	private  int type = 0 ;
	// constants
	private final static String ibmid ="Licensed Materials - Property of Northwind\n" +
										"Northwind Enterprise Information Portal  for Multiplatforms V8.1 (program number 5724-B43)\n" +
										"(c ) Copyright Northwind Corp. 1998, 2002.  All Rights Reserved.\n"+
										"US Government Users Restricted Rights -\n"+
										"Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
										"Contract with Northwind Corporation";
}
