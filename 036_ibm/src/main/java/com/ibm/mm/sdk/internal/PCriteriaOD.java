package com.ibm.mm.sdk.internal;

/*****************************************************************************
**  Represents a criteria  outdex for open.  The criteria outdex has
**  the agent id where the criteria is defined and the criteria.
*****************************************************************************/
public class PCriteriaOD  {

	public int    _agId;
	public int    _maxResults;
	public String _qry;

	/**
	 * Stores the three values as given, with no range check on maxResults and no null check on
	 * qry. The fields are public, so they can change after construction.
	 */
	public PCriteriaOD(int agId, int maxResults, String qry) {
	
		_agId = agId;
		_maxResults = maxResults;
		_qry = qry;
	}
	public int agId() { return _agId;}	
	public int maxResults() { return _maxResults;}	
	public String query() { return _qry;}	


}
