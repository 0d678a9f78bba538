/*
 * Links an RM code and an SMS collection code with a DKRMSMSPairDefICM, kept as plain mutable
 * fields with no checks.
 */
package com.ibm.mm.sdk.common;

public class DKReplicaRuleDefICM 
{
	public DKReplicaRuleDefICM()
	{
	}
	
	
	public DKReplicaRuleDefICM( short rmCode, short smsCode, DKRMSMSPairDefICM pair )
	{
		this._rmCode = rmCode;
		this._smsCode = smsCode;
		this._pair = pair;
	}

	public void setRMCode( short rmCode )
	{
		this._rmCode = rmCode;
	}
	
	public short getRMCode()
	{
		return _rmCode;
	}
	
	public void setSMSCollCode( short smsCode )
	{
		this._smsCode = smsCode;
	}
	
	public short getSMSCollCode()
	{
		return _smsCode;
	}
	
	public void setRMSMSPair( DKRMSMSPairDefICM pair )
	{
		this._pair = pair;
	}
	
	public DKRMSMSPairDefICM getRMSMSPair()
	{
		return _pair;
	}
	
	/**
	 * Both codes start at -1 and the pair at null until a setter or the three-argument constructor
	 * supplies them.
	 */
	private short _rmCode = -1;
	private short _smsCode = -1;

	private DKRMSMSPairDefICM _pair = null;
}
