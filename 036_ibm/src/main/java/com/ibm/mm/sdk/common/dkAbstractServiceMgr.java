/*
 * Keeps a registry of service objects in one Hashtable keyed by each service's id, which every
 * method reads or writes. Registering stores a service under its serviceId and refuses an id
 * already present (message 541). Lookup and removal fail with message 542 when the id is absent.
 * The list methods return ids, either all of them or those whose category, type or server name
 * equals the given string, as a new array that is empty rather than null when nothing matches.
 */
package com.ibm.mm.sdk.common;

import java.util.Hashtable;
import java.util.Vector;

/**
 * This is the class for the service manager.
 *
 */
public abstract class dkAbstractServiceMgr
	implements dkServiceMgr, DKMessageId
{
	/**
	 * Returns the id the service was stored under, so callers can pass it to getService or
	 * unregisterService. The check before put keeps the first registration: a duplicate id throws
	 * and leaves the existing entry in place.
	 */
	public String registerService(dkService service)
	    throws DKObjectAlreadyRegistered, DKException, Exception
	{
		String serviceName = service.serviceId();

		if (_service.get(serviceName) != null )
			throw new DKObjectAlreadyRegistered (DKMessage.getMessage(541) + serviceName, 541);
		_service.put(serviceName, service);
		return serviceName;
	}

	public void unregisterService(String serviceId)
	    throws DKObjectNotRegistered, DKException, Exception
	{
		// remove returns the old value, so one call both deletes the entry and detects an unknown
		// id.
		if (_service.remove(serviceId) == null)
			throw new DKObjectNotRegistered (DKMessage.getMessage(542) + serviceId, 542);
	}

    public dkService getService(String serviceId)
        throws DKObjectNotRegistered, DKException, Exception
    {
        dkService type = null;

	    type = (dkService) _service.get(serviceId);
	    if (type == null)
			throw new DKObjectNotRegistered(DKMessage.getMessage(542) + serviceId, 542);

		return type;
	}

	public String[] listServiceIds()
	    throws Exception
	{
		int count = _service.size();
		if (count == 0)
			return new String[0];
		java.util.Enumeration keys = null;
		String[] ids = new String[count];

		// Fills the array from the last slot down: with three ids they land in slots 2, 1 and 0,
		// the reverse of the Hashtable's enumeration order, which is not sorted.
		for (keys = _service.keys();keys.hasMoreElements(); )
			ids[--count] = (String)keys.nextElement();
		keys = null;
		return ids;
	}

	public String[] listServiceIdsByCategory(String category)
	    throws Exception
	{
		int count = _service.size();
		if (count == 0)
			return new String[0];
		java.util.Enumeration elements = null;
		Vector ids = new Vector();
        String[] names = null;
        
		for (elements = _service.elements();elements.hasMoreElements(); )
		{
			dkService service = (dkService)elements.nextElement();
			// equals is called on the service's own value, so a null category argument matches
			// nothing rather than throwing.
			if ( service.serviceCategory().equals(category) )
		        ids.addElement( service.serviceId() );
		}
	    elements = null;
	    
		count = ids.size();
	    names = new String[count];
	    if ( count > 0 )
	    {
	        ids.copyInto( names );
	        ids.removeAllElements();
	    }
	    ids = null;
	    return names;
	}

	public String[] listServiceIdsByType(String type)
	    throws Exception
	{
		int count = _service.size();
		if (count == 0)
			return new String[0];
		java.util.Enumeration elements = null;
		Vector ids = new Vector();
        String[] names = null;
        
		for (elements = _service.elements();elements.hasMoreElements(); )
		{
			dkService service = (dkService)elements.nextElement();

			if ( service.serviceType().equals(type) )
		        ids.addElement( service.serviceId() );
		}
	    elements = null;
	    
		count = ids.size();
	    names = new String[count];
	    if ( count > 0 )
	    {
	        ids.copyInto( names );
	        ids.removeAllElements();
	    }
	    ids = null;
	    return names;
	}

	public String[] listServiceIdsByServer(String serverName)
	    throws Exception
	{
		int count = _service.size();
		if (count == 0)
			return new String[0];
		java.util.Enumeration elements = null;
		Vector ids = new Vector();
        String[] names = null;
        
		for (elements = _service.elements();elements.hasMoreElements(); )
		{
			dkService service = (dkService)elements.nextElement();

			// Matches the service's serviceName, not its serviceId, against the server name.
			if ( service.serviceName().equals(serverName) )
		        ids.addElement( service.serviceId() );
		}
	    elements = null;
	    
	    count = ids.size();
	    names = new String[count];
	    if ( count > 0 )
	    {
	        ids.copyInto( names );
	        ids.removeAllElements();
	    }
	    ids = null;
		return names;
	}

	private Hashtable _service = new Hashtable();
	
	private static final String copyright = "\n\nLicensed Materials - Property of Example Corp.\nExample Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
}
