package com.ibm.mm.beans.workflow;

import java.io.Serializable;

/**
 * One route between two activities, carrying its selection method, precedence and decision rules.
 */
public class
CMBRouteListEntryICM implements Serializable
{
    /**
     * Constructor.
     * @exception     Exception if an error occurs.
     */
    public
	CMBRouteListEntryICM()
		throws
			Exception
    {
       // Only Object's constructor runs, yet Exception is declared, so callers must catch it.
       super();
    }

    /**
     * Return the source activity's name of this route.
     *
     * @return String
     */
    public String
    	getFrom()
    {
        // Null until setFrom is called, unlike the rule and selection strings, which start empty.
        return from;
    }
    
    /**
     * Sets the activity where this route originates.
     * @param str the source activity of this route.
     */
    public void
    	setFrom( String str )
    {
		from = str;
    }

    /**
     * Return the destination activity's name of this route.
     *
     * @return String
     */
    public String
    	getTo()
    {
        return to;
    }
    
    /**
     * Sets the activity where this route terminates.
     * @param str the destination activity of this route.
     */
    public void setTo( String str )
    {
		to = str;
    }

    /**
     * Return the route's selection method for this route.
     *
     * @return String
     */
    public String
    	getSelection()
    {
    	return routeSelection;
    }
    
    /**
     * set the selection method for this route.
     *
     * @param str the route selection string.
     */
    public void
    	setSelection( String str )
    {
		// No check is made; passing null replaces the empty-string default.
		routeSelection = str; 
    }

	/**
	 * Sets the user extension data for this CMBRouteListEntry object.
	 *
	 * @param extension an object which contains the user defined attributes
	 */
	public void
	setExtension( CMBRouteListEntryExtICM extension )
	{
		this.extension = extension;
	}

	/**
	 * Gets the user extension data for this CMBRouteListEntry object.
	 *
	 * @return CMBRouteListEntryExtICM
	 */
	public CMBRouteListEntryExtICM
	getExtension()
	{
		// Null until setExtension is called.
		return extension;
	}
	/**
	 * set the routing precedence of the current CMBRouteListEntry.
	 *
	 * @param i the precedence
	 */
	protected void 
	setPrecedence( int i )
	{
		// Protected, so only this package and subclasses set the precedence; it starts at 0.
		precedence = i;
	}
	
    /**
     * Get a CMBRouteListEntry's precedence rating.
     *
     * @return the precedence of this CMBRouteListEntry.
     */
	public int 
	getPrecedence() 
	{
		return precedence;
	}

	/**
	 * Sets the external decision routing rule.
	 *
	 * @param str the external routing rule
	 */
	protected void
	setDecisionRuleExternal( String str )
	{
		// The external and internal rules are stored independently; setting one leaves the other
		// unchanged.
		decisionRuleExternal = str;
	}

	/**
	 * Gets the external decision routing rule.
	 *
	 * @return string the external routing rule
	 */
	public String
	getDecisionRuleExternal()
	{
		return decisionRuleExternal;
	}

	/**
	 * Sets the internal decision routing rule.
	 *
	 * @param str the internal routing rule
	 */
	protected void
	setDecisionRuleInternal( String str )
	{
		decisionRuleInternal = str;
	}

	/**
	 * Gets the internal decision routing rule.
	 *
	 * @return string the internal routing rule
	 */
	public String
	getDecisionRuleInternal()
	{
		return decisionRuleInternal;
	}
    
    //member
	private int precedence = 0;
	/**
	 * Rules and selection start as empty strings, so their getters return non-null until a setter
	 * is given null.
	 */
	private String decisionRuleInternal = "";
	private String decisionRuleExternal = "";
	private String routeSelection = "";
	
	/**
	 * Both endpoints start null.
	 */
	private String to = null;
	private String from = null;
	
	private CMBRouteListEntryExtICM extension = null;

	private static final String
	ibmid =
	"Licensed Materials - Property of Examplesoft"                            																	+"\n"+
	"Examplesoft DB2 Content Manager for Multiplatforms V8  (program number 5724-B19)"        													+"\n"+
	"Examplesoft DB2 Content Manager Express Edition V8 (program number 5724-F73)"            													+"\n"+
	"Examplesoft DB2 Content Manager for z/OS and OS/390, V8 (program number 5697-H60)"       							               	+"\n"+
	"(c ) Copyright Examplesoft Corp. 1994, 2004.  All Rights Reserved."                           			   							+"\n"+
	"US Government Users Restricted Rights -"                                              			  								+"\n"+
	"Use, duplication or disclosure restricted by GSA ADP Schedule"                                 									+"\n"+
	"Contract with Examplesoft Corporation";
	

}
