package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 * Class for reporting the status of a single index or the overall status of the text search server.
 */

public class DKIndexFuncStatusTS implements Serializable
{
	/**
	 * Holds values reported for one index or for the whole server. Nothing is validated: counts
	 * may be negative and timestamps are unparsed strings.
	 */
	private String _indexName;
	private boolean _enabled = false;
	private boolean _funcStopped;
	/**
	 * Once set to true, this completion flag is never cleared. setEnabledId(false),
	 * setFunctionStopped(true) and setScheduledDocs(0) each set it.
	 */
	private boolean _funcCompleted = false;
	private int _reasonCode;
	private String _startedLastTimestamp;
	private String _endedLastTimestamp;
	private String _startedExecutionTimestamp;
	private int _scheduledDocs;
	private int _primaryDocs;
	private int _secondaryDocs;
	private int _docMsgs;
	private static final String copyright = "\n" +
			"\n" + 
			"Licensed Materials - Property of IBM\n" + 
			"IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" + 
			"(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" + 
			"US Government Users Restricted Rights - Use, duplication or\n" + 
			"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n" + 
			"\n";

	/** Default constructor for DKIndexFuncStatusTS */
	public DKIndexFuncStatusTS()
	{
		// These values bypass the setters, so a new object is disabled yet reports not completed.
		_funcStopped = false;		
		_reasonCode = 0;
		_indexName = "";
		// An empty string means the timestamp was never set.
		_startedLastTimestamp = "";
		_endedLastTimestamp = "";
		_startedExecutionTimestamp = "";
		_scheduledDocs = 0;
		_primaryDocs = 0;
		_secondaryDocs = 0;
		_docMsgs = 0;
	}

	/** Method to retrieve the index name to which this status applies.
		@return The current value of the <code>indexName</code> field.
	*/
	public String getIndexName()
	{
		return _indexName;
	}

	/** Method to set the index name to which this status applies.
		@param indexName  The new value for the <code>indexName</code>.
	*/
	public void setIndexName(String indexName)
	{
		_indexName = indexName;
	}

	
	/** Method to retrieve the enable flag of the DKIndexFuncStatusTS object.
		@return The current value of the <code>enabled</code> field.
	 */
	public boolean getEnabledId()
	{
		return _enabled;
	}

	/** Method to set the enable flag of the DKIndexFuncStatusTS object.
		@param enabled The new value for the <code>enabled</code>.
	*/
	public void setEnabledId(boolean enabled)
	{
		// Enabling again does not reset completion.
		_enabled = enabled;
		//if the enable flag is set to false function has been completed.
		if(!_enabled)
			_funcCompleted = true;
	}
	
	/** Method to set the reason code explaining why the function stopped.
		@param reasonCode The new value for the <code>reasonCode</code>.
	*/
	public void setReasonCode(int reasonCode)
	{
		_reasonCode = reasonCode;
	}

	/** Method to retrieve the reason code explaining why the function stopped.
		@return The value of the <code>reasonCode</code>.
	*/
	public int getReasonCode()
	{
		return _reasonCode;
	}

 

	/** Method to retrieve the flag which indicates whether the index-maintenance
		 *  has completed.
	 	 @return The value of the <code>functionCompleted</code> flag.
	 	*/
	public boolean isCompleted()
	{
		// This may be true even while _enabled is true, because completion can also come from the
		// stopped flag or a zero scheduled count.
		return _funcCompleted;
	}
	/** Method to retrieve the flag which indicates whether the function stopped.
		@return The value of the <code>functionStopped</code> flag.
	*/
	public boolean getFunctionStopped()
	{
		return _funcStopped;
	}
	/** Method to set the flag which indicates whether the function stopped.
		 @param functionStopped  The stopped value for <code>functionStopped</code>.
		*/
	public void setFunctionStopped(boolean functionStopped)
	{
		// Passing false records that the function is running but leaves any earlier completion in
		// place.
		_funcStopped = functionStopped;
		//if the funcStopped flag is set to true function has been completed.
		if(_funcStopped)
			_funcCompleted = true;
	}

	/** Method to retrieve the time that the last auto indexing process started.
		@return The <code>startedLastTimestamp</code> of the <code>startedLast</code>.
	*/
	public String getStartedLast()
	{
		return _startedLastTimestamp;
	}
	/** Method to set the time that the last auto indexing process started.
		@param startedLast The new value for <code>startedLast</code>.
	*/
	public void setStartedLast(String startedLast)
	{
		_startedLastTimestamp = startedLast;
	}

	/** Method to retrieve the time that the last auto indexing process ended.
		@return The <code>endedLastTimestamp</code> of the <code>endedLast</code>.
	*/
	public String getEndedLast()
	{
		return _endedLastTimestamp;
	}
	/** Method to set the time that the last auto indexing process ended.
		@param endedLast The new value for <code>endedLast</code>.
	*/
	public void setEndedLast(String endedLast)
	{
		_endedLastTimestamp = endedLast;
	}
	/** Method to retrieve the time that the last auto indexing process started executing.
		@return The <code>startedExecutionTimestamp</code> of the <code>startedExecutionTimestamp</code>.
	*/
	public String getStartedExecution()
	{
		return _startedExecutionTimestamp;
	}
	/** Method to set the time that the last auto indexing process started executing
		@param startedExecution The new value for <code>startedExecution</code>.
	*/
	public void setStartedExecution(String startedExecution)
	{
		_startedExecutionTimestamp = startedExecution;
	}
	// *** Number of documents ***************************************************

	/** Method to set the number documents scheduled, used to determine the function
		@param scheduledDocs scheduledDocs representing the number documents are scheduled.
	*/
	public void setScheduledDocs(int scheduledDocs)
	{
		// Only an exact zero marks completion. A later nonzero count does not undo it.
		_scheduledDocs = scheduledDocs;
		// no documents are scheduled to be indexed, so indexing is completed
		if (_scheduledDocs == 0) 
			_funcCompleted = true;

	}

	/** Method to retrieve the number of scheduled documents to be indexed.
		@return The scheduledDocs method used to determine the value of the <code>'scheduledDocs'</code>.
	*/
	public int getScheduledDocs()
	{
		return _scheduledDocs;
	}

	/** Method to set the number of documents in the primary index
		@param docsInPrimaryIndex The new value for <code>docsInPrimaryIndex</code>.
	*/
	public void setDocsInPrimaryIndex(int docsInPrimaryIndex)
	{
		// The primary and secondary counts are independent; no total is kept or checked against
		// the scheduled count.
		_primaryDocs = docsInPrimaryIndex;
	}

	/** Method to retrieve the number of documents in the primary index.
		@return The docsInPrimaryIndex method used to determine the value of the <code>'docsInPrimaryIndex'</code>.
	*/
	public int getDocsInPrimaryIndex()
	{
		return _primaryDocs;
	}
	
	/** Method to set the number of documents in the secondary index
		@param docsInSecondaryIndex The new value for <code>docsInSecondaryIndex</code>.
	*/
	public void setDocsInSecondaryIndex(int docsInSecondaryIndex)
	{
		_secondaryDocs = docsInSecondaryIndex;
	}

/** Method to retrieve the number of documents in the secondary index.
		@return The docsInSecondaryIndex method used to determine the value of the <code>'docsInSecondaryIndex'</code>.
	*/
	public int getDocsInSecondaryIndex()
	{
		return _secondaryDocs;
	}
		
	// *** Message count ********************************************************

	/** Method to set the number of messages logged in the auto indexing processing
		@param docMessages The new value for <code>docMessages</code>.
	*/
	public void setDocMessages(int docMessages)
	{
		// The message count does not affect the completion flag.
		_docMsgs = docMessages;
	}

	/** Method to retrieve the number of messages logged by auto indexing processing
		@return The doc messages method used to determine the value of the <code>'docMessages'</code>.
	*/
	public int getDocMessages()
	{
		return _docMsgs;
	}
}
