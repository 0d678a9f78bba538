/*
 * Holds an RM and SMS pairing, identified either by the two names or by the two short codes. Each
 * constructor fills only one of these two pairs, and plain setters change any field.
 */
package com.ibm.mm.sdk.common;

public class DKRMSMSPairDefICM 
{
	public DKRMSMSPairDefICM()
	{	
	}
	
	public DKRMSMSPairDefICM( String rmName, String smsName )
	{
		this._rmName = rmName;
		this._smsName = smsName;
	}
	
	public DKRMSMSPairDefICM( short rmCode, short smsCode )
	{
		this._rmCode = rmCode;
		this._smsCode = smsCode;
	}
	
	public String getRMName()
	{
		return _rmName;
	}
	
	public void setRMName( String rmName )
	{
		this._rmName = rmName;
	}
	
	public short getRMCode()
	{
		return _rmCode;
	}
	
	public void setRMCode( short rmCode )
	{
		this._rmCode = rmCode;
	}
	
	public String getSMSName()
	{
		return _smsName;
	}
	
	public void setSMSName( String smsName )
	{
		this._smsName = smsName;
	}
	
	public short getSMSCode()
	{
		return _smsCode;
	}
	
	public void setSMSCode( short smsCode )
	{
		this._smsCode = smsCode;
	}
	
	/**
	 * Unset names stay empty strings and unset codes stay 0. So a pair built from names reports
	 * codes of 0, and one built from codes reports empty names.
	 */
	private String _smsName = "";
	private String _rmName = "";
	private short  _smsCode = 0;
	private short  _rmCode = 0;
}
