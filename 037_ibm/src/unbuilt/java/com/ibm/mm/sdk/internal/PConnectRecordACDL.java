package com.ibm.mm.sdk.internal;

/**
 * This is the connect record for each access control object.
 * It holds the return codes, session and name of a call.
 */
public class PConnectRecordACDL
{
	/**
	 * Public constructor.
	 */
	public PConnectRecordACDL()
	{
		// The name and item count are not set here and keep the Java defaults, null and 0.
		_rc = 0;
		_extrc = 0;
		_reason = 0;
		_session = 0;
	}

	/**
	 * @return returns its RC.
	 */
	public int getRC()
	{
		return _rc;
	}

	/**
	 * Sets its RC
	 * @param rc <code>int</code>
	 */
	public void setRC(int rc)
	{
		// Return, extended and reason codes are stored as given, with no check on their sign.
		_rc = rc;
	}

	/**
	 * @return returns its extended RC.
	 */
	public int getExtRC()
	{
		return _extrc;
	}

	/**
	 * Sets its extended RC
	 * @param extrc <code>int</code>
	 */
	public void setExtRC(int extrc)
	{
		_extrc = extrc;
	}

	/**
	 * @return returns its reason code.
	 */
	public int getReason()
	{
		return _reason;
	}

	/**
	 * Sets its reason code
	 * @param reason <code>int</code>
	 */
	public void setReason(int reason)
	{
		_reason = reason;
	}

	/**
	 * @return returns its session.
	 */
	public int getSession()
	{
		return _session;
	}

	/**
	 * Sets its session
	 * @param session <code>int</code>
	 */
	public void setSession(int session)
	{
		_session = session;
	}

	/**
	 * @return returns number of items fetched.
	 */
	public int getNumOfItem()
	{
		return _numOfItem;
	}

	/**
	 * Sets number of items fetched
	 * @param numOfItem <code>int</code>
	 */
	public void setNumOfItem(int numOfItem)
	{
		_numOfItem = numOfItem;
	}

	/**
	 * @return returns its name.
	 */
	public String getName()
	{
		return _name;
	}

	/**
	 * Sets its name
	 * @param name <code>String</code>
	 */
	public void setName(String name)
	{
		_name = name;
	}

	// --- private attributes ---
	private int _rc;
	private int _extrc;
	private int _reason;
	private int _session;
	/**
	 * This is set only through setNumOfItem and stays 0 otherwise.
	 */
	private int _numOfItem;
	private String _name;
}
