/*
 * Holds the data for one action: an action code from the ACTION_ constants, starting as
 * ACTION_NOOP, the process instance, program, activity and correlation identifiers, a container
 * text buffer, timestamp values, and a table of branch records keyed by tag. Fields are protected
 * and set directly by code in the package. The branch table is filled through setBranchRecord and
 * read back by tag through getbLabel and getbCriertion. toString lists the main fields one per
 * line, leaving out the container, template ID, audit event and command string.
 */
package com.ibm.mm.sdk.upes;

import java.util.Hashtable;

public class UPESAction
{
	//========================================================================
	//Action 
	protected static final int ACTION_INVALID    				= 999;
	protected static final int ACTION_NOOP    					= 0;
	protected static final int ACTION_DB_COLLECTIONPT_PREREGISTRATION= 1;
	protected static final int ACTION_DB_COLLECTIONPT_REGISTRATION	= 2;
	protected static final int ACTION_DB_COLLECTIONPT_DEREGISTRATION= 3;
	protected static final int ACTION_DB_COLLECTIONPT_DEREGISTRATIONOPT= 4;
	protected static final int ACTION_DB_PROGRAM_TERMINATION	= 5;
	protected static final int ACTION_DB_PROGRAM_ACTIVITY		= 6;
	protected static final int ACTION_DB_PURGE_UPESCPBRANCH		= 7;
	protected static final int ACTION_UPES_UPDATE_TS			= 8;
	protected static final int ACTION_MQ_COLLECTIONPT_FULLFILLED  = 10;
	//========================================================================
	//Instance 
	protected static final int INSTANCE_TYPE_COLLECTION_POINTS = 0;
	protected static final int INSTANCE_TYPE_SUSPEND_FOLDERS   = 1;
	protected static final int INSTANCE_TYPE_TIMESTAMP         = 2;
	
	protected int action;
	protected String    sActImplCorrelID;
	protected String    sProcInstName;
	protected String	sProgramName;
	protected String	sPersistentID;
	protected String	sProcInstTopLevelName;
	protected String	sActivityName;
	protected String	sAuditEvent;
	
	/**
	 * Created empty by the constructor, so callers can append to it without a null check.
	 */
	protected StringBuffer sEIPContainer;
	protected String    sProcTemplateID;
	protected String	sCollectionTest;
	protected String	sEventFullFilled;
	protected String    cmdString;
	//========================================================================
	//Values for storing timestamp info
	protected short 		iType;
	protected String 		sID;
	protected long			lValue;
	
	/**
	 * Maps a tag string to its BranchRecord; 5 is only the starting capacity, and the table grows
	 * as records are added.
	 */
	protected Hashtable     hBranches;
	
	private static String lsp =  System.getProperty("line.separator"); 
	public UPESAction()
	{
		iType = 0;
		lValue = 0;
		hBranches = new Hashtable(5);
		action =  ACTION_NOOP;
		sEIPContainer = new StringBuffer();
	}

	/**
	 * Unset string fields print as the word null, since StringBuffer.append writes null references
	 * that way.
	 */
	public String toString()
	{
		StringBuffer buf = new StringBuffer();
		buf.append(">>> Action Obj Details {").append(lsp)
		   .append("  action = ").append(action).append(lsp)
		   .append("  sActImplCorrelID      = ").append(sActImplCorrelID ).append(lsp)
		   .append("  sProcInstName         = ").append(sProcInstName ).append(lsp)
		   .append("  sProgramName          = ").append(sProgramName ).append(lsp)
		   .append("  sPersistentID         = ").append(sPersistentID ).append(lsp)
		   .append("  sProcInstTopLevelName = ").append(sProcInstTopLevelName ).append(lsp)
		   .append("  sActivityName         = ").append(sActivityName ).append(lsp)
		   .append("  sCollectionTest       = ").append(sCollectionTest ).append(lsp)
		   .append("  sEventFullFilled      = ").append(sEventFullFilled ).append(lsp)
		   .append("  sID                   = ").append(sID ).append(lsp)
		   .append("  iType                 = ").append(iType ).append(lsp)
		   .append("  lValue                = ").append(lValue ).append(lsp)
		   .append("}").append(lsp);
		return buf.toString();
	}

	//========================================================================
	//Branch stores a Criterion and its corresponding Label
	public class BranchRecord
	{
		protected String bLabel;           // label attribute value
		protected String bCriterion;       // criterion
		/**
		 * BranchRecord is an inner class, so every record keeps a reference to the UPESAction that
		 * created it.
		 */
		BranchRecord(String bLabelParam, String bCriterionParam)
		{
			bLabel = bLabelParam;
			bCriterion = bCriterionParam;
		}
	}
	/**
	 * A tag already present has its record replaced, and a null tag makes Hashtable.put throw
	 * NullPointerException.
	 */
	protected void setBranchRecord(String tag, String labelParam, String criterionParam)
	{
		BranchRecord record = new BranchRecord(labelParam, criterionParam);
		hBranches.put(tag, record);
	}
	/**
	 * The tag must have been stored by setBranchRecord first: for an unknown tag get returns null,
	 * and reading bLabel then throws NullPointerException.
	 */
	protected String getbLabel(String tag)
	{
		BranchRecord rec = ((BranchRecord)hBranches.get(tag));  
		return rec.bLabel;
	}
	/**
	 * Same lookup rule as getbLabel, returning the criterion instead.
	 */
	protected String getbCriertion(String tag)
	{
		BranchRecord rec = ((BranchRecord)hBranches.get(tag));
				  
		return rec.bCriterion;
	}
}
