/*
 * Keeps a registry of dkService objects keyed by the id each service reports through serviceId(),
 * held in one Hashtable that the constructor creates. Registering an id that is already present
 * throws DKObjectAlreadyRegistered. Unregistering or looking up an id that is absent throws
 * DKObjectNotRegistered. The listing methods read the same table: one returns every key, and the
 * others walk the registered services and collect the ids whose category, type or name string
 * equals the argument.
 */
package com.ibm.mm.sdk.common;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public abstract class dkAbstractServiceMgr
    implements dkServiceMgr, DKMessageId
{
    public dkAbstractServiceMgr()
    {
        _service = new Hashtable();
    }

    /**
     * The id comes from the service itself, so two services that report the same serviceId()
     * cannot both be registered. The second call throws and leaves the first entry in place.
     */
    public String registerService(dkService s) throws DKObjectAlreadyRegistered, DKException, Exception
    {
        String id = "";
        id = s.serviceId();
        dkService ss = (dkService)_service.get(id);
        if(ss != null)
        {
            throw new DKObjectAlreadyRegistered(DKMessage.getMessage(541) + id, 541);
        } else
        {
            _service.put(id, s);
            return id;
        }
    }

    public void unregisterService(String serviceId)
        throws DKObjectNotRegistered, DKException, Exception
    {
        // remove deletes the entry and also shows whether it existed, so this one call is enough
        // to choose between returning normally and throwing the not-registered error.
        dkService s = (dkService)_service.remove(serviceId);
        if(s == null)
        {
            throw new DKObjectNotRegistered(DKMessage.getMessage(542) + serviceId, 542);
        } else
        {
            return;
        }
    }

    public dkService getService(String serviceId)
        throws DKObjectNotRegistered, DKException, Exception
    {
        dkService s = (dkService)_service.get(serviceId);
        if(s == null)
        {
            throw new DKObjectNotRegistered(DKMessage.getMessage(542) + serviceId, 542);
        } else
        {
            return s;
        }
    }

    /**
     * The array is filled from the end backwards. With three keys, count starts at 3 and the keys
     * land in slots 2, 1 and 0, so the result is the reverse of the Hashtable's enumeration order,
     * which has no defined order of its own.
     */
    public String[] listServiceIds()
        throws Exception
    {
        String ret[] = null;
        int count = _service.size();
        if(count == 0)
            return new String[0];
        ret = new String[count];
        for(Enumeration e = _service.keys(); e.hasMoreElements();)
            ret[--count] = (String)e.nextElement();

        Vector ret_vector = null;
        return ret;
    }

    public String[] listServiceIdsByCategory(String serviceCategory)
        throws Exception
    {
        if(_service.size() == 0)
            return new String[0];
        Vector ret_vector = null;
        ret_vector = new Vector();
        for(Enumeration e = _service.elements(); e.hasMoreElements();)
        {
            dkService s = (dkService)e.nextElement();
            // Uses equals on each service's category, so the match is exact and case-sensitive.
            if(s.serviceCategory().equals(serviceCategory))
                ret_vector.addElement(s.serviceId());
        }

        String ret[] = null;
        int count = ret_vector.size();
        ret = new String[count];
        // count is zero when no service matches. The array is still allocated, so callers get an
        // empty array rather than null.
        if(count > 0)
        {
            ret_vector.copyInto(ret);
            ret_vector.removeAllElements();
        }
        ret_vector = null;
        return ret;
    }

    public String[] listServiceIdsByType(String serviceType)
        throws Exception
    {
        if(_service.size() == 0)
            return new String[0];
        Vector ret_vector = null;
        ret_vector = new Vector();
        for(Enumeration e = _service.elements(); e.hasMoreElements();)
        {
            dkService s = (dkService)e.nextElement();
            if(s.serviceType().equals(serviceType))
                ret_vector.addElement(s.serviceId());
        }

        String ret[] = null;
        int count = ret_vector.size();
        ret = new String[count];
        if(count > 0)
        {
            ret_vector.copyInto(ret);
            ret_vector.removeAllElements();
        }
        ret_vector = null;
        return ret;
    }

    public String[] listServiceIdsByServer(String serverName)
        throws Exception
    {
        if(_service.size() == 0)
            return new String[0];
        Vector ret_vector = null;
        ret_vector = new Vector();
        for(Enumeration e = _service.elements(); e.hasMoreElements();)
        {
            dkService s = (dkService)e.nextElement();
            // Compares against each service's serviceName(), so the serverName argument is matched
            // by exact string equality with that name.
            if(s.serviceName().equals(serverName))
                ret_vector.addElement(s.serviceId());
        }

        String ret[] = null;
        int count = ret_vector.size();
        ret = new String[count];
        if(count > 0)
        {
            ret_vector.copyInto(ret);
            ret_vector.removeAllElements();
        }
        ret_vector = null;
        return ret;
    }

    /**
     * Maps each service id string to its dkService. It is created once in the constructor and
     * never replaced; every method reads or changes this one table.
     */
    private Hashtable _service;
}
