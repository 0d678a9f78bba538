/*
 * Describes one resource manager: name, platform, user ids, address, code, token duration and a
 * flags word, plus a table of access types keyed by name and port. Bits of the flags word record
 * LAN cache and server availability, for admin and for the other case, and each is set or cleared
 * alone so other bits survive. Access types taken out of the table move to a second table that
 * callers can read and then clear. Adding one again takes it off that removed list.
 */
package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;

public class DKResourceMgrDefICM 
{
	public DKResourceMgrDefICM()
	{
	}
	
	public DKResourceMgrDefICM( String name )
	{
		this._name = name;
	}
	
	public DKResourceMgrDefICM( String name,
								  short platform,
								  String userid,
								  String lastChanged,
								  short flags,
								  String inetAddress,
								  short rmCode,
								  int tokenDuration )
	{
		this._name = name;
		this._platform = platform;
		this._userid = userid;
		this._lastChanged = lastChanged;
		this._flags = flags;
		this._inetAddr = inetAddress;
		this._rmCode = rmCode;
		this._duration = tokenDuration;
	}
	
	/*
	 * ------------------------------------------------------------------
	 * 	Setters/getters for DKResourceMgrDefICM data definitions
	 * ------------------------------------------------------------------
	 */
    public void 	setName( String name )
	{
		this._name = name;
	}
	
	public String 	getName()
	{
		return _name;	
	}
	
	public void 	setPlatform( short platform )
	{
		this._platform = platform;
	}
			
	public short 	getPlatform()
	{
		return _platform;
	}

	public void 	setUserid( String userid )
	{
		this._userid = userid;
	}

	public String 	getUserid()
	{
		return _userid;
	}
	
	public void 	setLastChanged( String lastChanged )
	{
		this._lastChanged = lastChanged;
	}

	public String 	getLastChanged()
	{
		return _lastChanged;
	}

	public void 	setFlags( short flags )
	{
		this._flags = flags;
	}
	
	public short 	getFlags()
	{
		return _flags;
	}

	public void 	setINETAddress( String inetAddress )
	{
		this._inetAddr = inetAddress;
	}
	
	public String	getINETAddress()
	{
		return _inetAddr;
	}

	public void 	setRMCode( short rmCode )
	{
		this._rmCode = rmCode;
	}

	public short	getRMCode()
	{
		return _rmCode;
	}
	
	public void 	setTokenDuration( int duration )
	{
		this._duration = duration;
	}

	public int 	getTokenDuration()
	{
		return _duration;
	}

	public dkCollection getAccessType()
	{
		// Builds a fresh collection on each call, so adding to or removing from it leaves the
		// table alone. The order follows Hashtable enumeration, not insertion.
		dkCollection adts = new DKSequentialCollection();
		Enumeration keys = _accessTypeTable.elements();
		while (keys.hasMoreElements())
		{
			DKAccessTypeDef adt = (DKAccessTypeDef)keys.nextElement();
			// An element that fails to add is logged and skipped, so the result can hold fewer
			// entries than the table.
			try
			{
				adts.addElement(adt);
			}
			catch (Exception e)
			{
				DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
			}
		}

		return adts;
	 } 

    public void		setLANCacheEnabled( boolean isLANCacheEnabled )
	{
		if ( isLANCacheEnabled )
		{
			// The |= sets only this bit, e.g. flags 4 becomes 5; the &= ~ below clears only it, so
			// 5 becomes 4.
			this._flags |= LAN_CACHE_ENABLED;
		}
		else 
		{
			this._flags &= ~LAN_CACHE_ENABLED;
		}
	}
    public boolean	isLANCacheEnabled()
	{
		// The > 0 test works because the mask is one positive bit, so the masked value is either 0
		// or that bit.
		if ((this._flags & LAN_CACHE_ENABLED) > 0)
			return true;
	
		return false;			
	}
    public boolean	isServerAvailable( boolean isForAdmin )
	{
		if (isForAdmin)
			return (this._flags & SERVER_AVAIL_ADMIN) > 0;	
		else 
			return (this._flags & SERVER_AVAIL_OO) > 0;
	}

    public void		setServerAvailable( boolean isAvailable, boolean isForAdmin )
	{
		if (isForAdmin) {
			if (isAvailable)
				this._flags |= SERVER_AVAIL_ADMIN;
			else
				this._flags &= ~SERVER_AVAIL_ADMIN;
		}
		else {
			if (isAvailable)
				this._flags |= SERVER_AVAIL_OO;
			else
				this._flags &= ~SERVER_AVAIL_OO;
		}
	}
		

    /**
     * sets the AccessType for this IRM
     */
    
    public void addAccessType(DKAccessTypeDef adt){
		// The key joins name and port with a colon, e.g. "http:80". One name can hold several
		// ports, and adding the same name and port again replaces the earlier entry.
		String tableKey = adt.getName() + ":" + adt.getPortNumber();
		_accessTypeTable.put(tableKey, adt);
		// A re-added type leaves the removed table, so it is not reported as both present and
		// removed.
		if(_removedAccessTypeTable.containsKey(tableKey))
			_removedAccessTypeTable.remove(tableKey);
    }
    
	/**
	 * removes the AccessType for this IRM
	 */
	
	public void removeAccessType(String adnName){
		// Matches the name ignoring case and moves every matching port to the removed table. The
		// key is rebuilt from the stored type, so its casing matches the stored entry.
		Enumeration keys = _accessTypeTable.elements();
		while (keys.hasMoreElements())
		{
			DKAccessTypeDef adt = (DKAccessTypeDef)keys.nextElement();
			if (adt.getName().equalsIgnoreCase(adnName))
			{	
				String tableKey = adt.getName() + ":"+ adt.getPortNumber();
				_accessTypeTable.remove(tableKey);
				_removedAccessTypeTable.put(tableKey, adt);
			}
		}
    }
	
	public void removeAccessType(String adnName, int port){
		// Here the key uses the given name as is, so the name must match the stored casing
		// exactly; a key not found does nothing.
		String tableKey = adnName + ":"+ port;
		if (_accessTypeTable.containsKey(tableKey))
		{
			DKAccessTypeDef adt = (DKAccessTypeDef)_accessTypeTable.get(tableKey);
			_accessTypeTable.remove(tableKey);
			_removedAccessTypeTable.put(tableKey, adt);
		}
	}

 	/**
     * sets the associated IRM's Admin Domain
     */
    
    public void setAdminDomain(dkAdminDomainDef adndef)
    {
		_domain = adndef;
    }

	/**
     * gets the associated IRM's Admin Domain
     */
    
    public dkAdminDomainDef getAdminDomain() 
    {
		return _domain;
    }	
    
    public String getRMUserid() {
    	return _rmUserid;
    }
    
    public void setRMUserid(String userid) {
    	_rmUserid = userid;
    }
    
    public String getRMPasswd() {
    	return _rmPasswd;
    }
    
    public void setRMPasswd(String passwd) {
    	_rmPasswd = passwd;
    }

	/**
	 * Hashtable.values() is a view backed by the table, so a later clearRemovedAccessTypes also
	 * empties what the caller holds.
	 */
	public Collection getRemovedAccessTypes() {
		return _removedAccessTypeTable.values();
	}
	
	public void clearRemovedAccessTypes(){
		_removedAccessTypeTable.clear();
	}

	private String 	_name 		= "";
	private String 	_description 	= "";
	private short 	_platform 	= 0;
	private String 	_userid 	= "";
	private String 	_lastChanged 	= "";
	private short  	_flags 		= 0;
	private String 	_inetAddr 	= "";
	private short  	_rmCode 	= 0;
	private int   	_duration 	= 0;
	private String  _rmPasswd = "";
	private String 	_rmUserid = "";
	
	private dkAdminDomainDef _domain = null;
	/**
	 * Bit masks within _flags; each is a distinct power of two, so the three settings toggle
	 * independently.
	 */
	private static final short LAN_CACHE_ENABLED 	= 1;
	private static final short SERVER_AVAIL_OO 	= 2;
	private static final short SERVER_AVAIL_ADMIN 	= 4;
	
	
	private Hashtable 		_accessTypeTable = new Hashtable();
	private Hashtable 		_removedAccessTypeTable = new Hashtable();
    	
}
