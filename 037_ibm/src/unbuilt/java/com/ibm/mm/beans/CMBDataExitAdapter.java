/*
 * Implements every CMBDataExitListener callback as an empty method, so a subclass can override
 * only the data-exit events it needs and inherit no-ops for the rest. The handlers form five
 * pre-operation and five post-operation callbacks for create, delete, update, index and unindex.
 * The class's only field is static, so serializing an instance stores no state from this base
 * class.
 */
package com.ibm.mm.beans;

public  class CMBDataExitAdapter  implements java.io.Serializable, CMBDataExitListener 
{
	private static final String copyright = "Examplesoft Confidential\nOCO Source Materials\n\nExamplesoft Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n(c ) Copyright Examplesoft Corp. 1998,2002.\n\nThe source code for this program is not published or otherwise divested of its trade secrets, \nirrespective of what has been deposited with the U.S. Copyright Office.\n";
	/**
	 * The public no-argument constructor does nothing; subclasses that declare no constructor rely
	 * on it.
	 */
	public	CMBDataExitAdapter ()			
	{
		
	}
		
	//- * *  CMBDataExitListener * *-
	public  void  onDataCreate  (CMBDataExitEvent evt)			
	{	}			//EXIT_PRE_CREATE		7001						
	public  void  onDataDelete  ( CMBDataExitEvent evt)		
	{	}			//EXIT_PRE_DELETE	      7002						
	public  void  onDataUpdate  ( CMBDataExitEvent evt)		
	{	}			//EXIT_PRE_UPDATE  	  7003						
	public  void  onDataIndex   ( CMBDataExitEvent evt)	 			
	{	}			//EXIT_PRE_INDEX	      7004						
	public  void  onDataUnindex ( CMBDataExitEvent evt)	 			
	{	}			//EXIT_PRE_UNINDEX		7005						
	/**
	 * Each past-tense handler is the post-operation counterpart of one of the five handlers above,
	 * and is equally empty.
	 */
	public  void  onDataCreated  (CMBDataExitEvent evt)			
	{	}			//EXIT_POST_CREATE		7011					
	public  void  onDataDeleted  (CMBDataExitEvent evt)			
	{	}			//EXIT_POST_DELETE		7012					
	public  void  onDataUpdated  (CMBDataExitEvent evt)			
	{	}			//EXIT_POST_UPDATE		7013					
	public  void  onDataIndexed  (CMBDataExitEvent evt)			
	{	}			//EXIT_POST_INDEX		7014					
	public  void  onDataUnindexed(CMBDataExitEvent evt)			
	{	}			//EXIT_POST_UNINDEX		7015					
}
