/*
 * Event describing a data exit, passing an exit ID constant, a boxed data type and a payload to
 * the base event constructor. getDataType and getData read the type and payload back through base
 * accessors, so they depend on where the base stores the third and fourth arguments.
 */
package com.ibm.mm.beans;

public  class CMBDataExitEvent extends CMBEventBase 
{
	// CMBExitID
	public	static	final int	CMB_EXIT_PRE_CREATE	=7001;
	public	static	final int	CMB_EXIT_PRE_DELETE	=7002;
	public	static	final int	CMB_EXIT_PRE_UPDATE	=7003;
	public	static	final int	CMB_EXIT_PRE_INDEX	=7004;
	public	static	final int	CMB_EXIT_PRE_UNINDEX	=7005;
	/**
	 * Post exits mirror pre exits offset by 10, e.g. PRE_UPDATE 7003 pairs with POST_UPDATE 7013.
	 */
	public	static	final int	CMB_EXIT_POST_CREATE	=7011;
	public	static	final int	CMB_EXIT_POST_DELETE	=7012;
	public	static	final int	CMB_EXIT_POST_UPDATE	=7013;
	public	static	final int	CMB_EXIT_POST_INDEX	=7014;
	public	static	final int	CMB_EXIT_POST_UNINDEX=7015;	
	/**
	 * Intended values for the dataType argument.
	 */
	public  static final int  CMB_ITEM  				  			=10;		
	public  static final int  CMB_OBJECT 							=11;		
	private static final String copyright = "Examplesoft Confidential\nOCO Source Materials\n\nExamplesoft Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n(c ) Copyright Examplesoft Corp. 1998,2002.\n\nThe source code for this program is not published or otherwise divested of its trade secrets, \nirrespective of what has been deposited with the U.S. Copyright Office.\n";
public	CMBDataExitEvent (Object source,
							int exitID,int dataType,
							Object data
						  )
	{
		// dataType is boxed so it fits the base constructor's Object argument.
		super 			(source,exitID,new Integer(dataType),data);	
	}								
	public  int 		getDataType	 () 
	{
		// The cast fails if the base data is not an Integer.
		return ((Integer)super.getData ()).intValue  ();
	}
	public    Object 	getData		() 
	{
		// Overrides the base getData, whose value getDataType reads instead.
		return 	getExtraData ();
	}
}
