package com.ibm.mm.sdk.internal;

/**
 * This is the connect record for a connection. For each call to
 * any server, the RC positive or negative is used to set state in
 * the connect record.
 */
public class PConnectRecordDJ
{
	/**
	 * Public constructor.
	 */
	public PConnectRecordDJ()
	{
		// Every field is reset here. Strings start empty rather than null, and all numeric options
		// start at 0.
		_func = 0;
		_rc = 0;
		_code = 0;
		_state = "";
		_buffer = "";
		_cfunc = "";
		_handle = 0;
		_envHandle = 0;
		_option = 0;
		_autoCommit = 0;
		_txnIsolation = 0;
		_accessMode = 0;
	}

	/**
	 * @return returns its func.
	 */
	public int getFunc()
	{
		return _func;
	}

	/**
	 * Sets its func.
	 * @param func <code>int</code>
	 */
	public void setFunc(int func)
	{
		_func = func;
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
		_rc = rc;
	}

	/**
	 * @return returns its code.
	 */
	public int getCode()
	{
		return _code;
	}

	/**
	 * Sets its code
	 * @param code <code>int</code>
	 */
	public void setCode(int code)
	{
		_code = code;
	}

	/**
	 * @return returns its state.
	 */
	public String getState()
	{
		return _state;
	}

	/**
	 * Sets its state
	 * @param state <code>String</code>
	 */
	public void setState(String state)
	{
		// Values are stored as given. Passing null replaces the empty default with null.
		_state = state;
	}

	/**
	 * @return returns its buffer.
	 */
	public String getBuffer()
	{
		return _buffer;
	}

	/**
	 * Sets its buffer
	 * @param buffer <code>String</code>
	 */
	public void setBuffer(String buffer)
	{
		_buffer = buffer;
	}

	/**
	 * @return returns its CFunc.
	 */
	public String getCFunc()
	{
		return _cfunc;
	}

	/**
	 * Sets its CFunc
	 * @param cfunc <code>String</code>
	 */
	public void setCFunc(String cfunc)
	{
		// Passing null replaces the empty default with null.
		_cfunc = cfunc;
	}

	/**
	 * @return returns its handle.
	 */
	public int getHandle()
	{
		return _handle;
	}

	/**
	 * Sets its handle
	 * @param handle <code>int</code>
	 */
	public void setHandle(int handle)
	{
		_handle = handle;
	}

	/**
	 * @return returns its env handle.
	 */
	public int getEnvHandle()
	{
		return _envHandle;
	}

	/**
	 * Sets its env handle
	 * @param envHandle <code>int</code>
	 */
	public void setEnvHandle(int envHandle)
	{
		_envHandle = envHandle;
	}

	/**
	 * @return returns its option.
	 */
	public int getOption()
	{
		return _option;
	}

	/**
	 * Sets its option
	 * @param option <code>int</code>
	 */
	public void setOption(int option)
	{
		_option = option;
	}

	/**
	 * @return returns its autocommit (auto commit option).
	 */
	public int getAutoCommit()
	{
		return _autoCommit;
	}

	/**
	 * Sets its autocommit (auto commit option).
	 * @param autoCommit <code>int</code>
	 */
	public void setAutoCommit(int autoCommit)
	{
		_autoCommit = autoCommit;
	}

	/**
	 * @return returns its transaction isolation.
	 */
	public int getTxnIsolation()
	{
		return _txnIsolation;
	}

	/**
	 * Sets its transaction isolation
	 * @param txnIsolation <code>int</code>
	 */
	public void setTxnIsolation(int txnIsolation)
	{
		_txnIsolation = txnIsolation;
	}

	/**
	 * @return returns its access mode.
	 */
	public int getAccessMode()
	{
		return _accessMode;
	}

	/**
	 * Sets its access mode
	 * @param accessMode <code>int</code>
	 */
	public void setAccessMode(int accessMode)
	{
		_accessMode = accessMode;
	}

	// --- private attributes ---
	private int _func;
	private int _rc;
	private int _code;
	private String _state;
	private String _buffer;
	private String _cfunc;
	private int _handle;
	private int _envHandle;
	private int _option;
	private int _autoCommit = 0;
	private int _txnIsolation = 0;
	private int _accessMode = 0;
}
