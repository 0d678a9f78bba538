package com.ibm.mm.sdk.common.infomining.impl;

import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchKeyException;
import com.ibm.mm.sdk.common.infomining.DKIKFSchema;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * This class implements the DKIKFRecord interface and represents an
 * object for a keyed data record.  A DKIKFRecord object holds a
 * set of indexed data fields that can quickly be retrieved with
 * the <em>key value</em> for the data.
 */
public class DKIKFRecord
   extends com.ibm.mm.sdk.common.infomining.DKIKFRecord
{

    private String pid;
    private HashMap map;


    // SCCS version strings
    private static final String sccsid = "com/ibm/mm/sdk/common/infomining/impl/DKIKFRecord.java, ikf_serviceapi, ikf3 1.3 02/01/21 10:33:07 @(#)";
    private static final String copyright = "Licensed Materials - Property of IBM\n" +
    "IBM Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" +
    "(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n" +
    "US Government Users Restricted Rights -\n" +
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
    "Contract with IBM Corporation\n";

    /**
     * Every key of the schema starts with a null value. The set of keys is fixed here, because
     * setValue only accepts keys that already exist.
     */
    public DKIKFRecord(String pid, DKIKFSchema schema)
    {
        super();

        if (pid == null)
            throw new NullPointerException(pid);

        this.pid = pid;
        map = new HashMap();

        Iterator keyIterator = schema.keySet().iterator();

        // build up map
        for (; keyIterator.hasNext();)
            map.put((String) keyIterator.next(), (Object) null);
    }


    /**
     * The given map is used directly, not copied, so later changes to it show up in this record.
     * No check is made on pid or map.
     */
    public DKIKFRecord(String pid, HashMap map)
    {
        this.pid = pid;
        this.map = map;
    }


    
    // DKIKFRecord AND OTHER PUBLIC INTERFACE METHODS

    public String getPID()
    {
        return pid;
    }


    /**
     * This is the map's live key view; removing a key through it removes that field from the
     * record.
     */
    public Set keySet()
    {
        return map.keySet();
    }

    /**
     * Unknown keys are rejected with error 9007 rather than added, so a record never gains keys
     * after it is built.
     */
    public void setValue(String key, Object value)
    {
        if (!map.containsKey(key)) 
        {
            Object[] args = { key, pid };
            throw new DKIKFNoSuchKeyException(9007,
                                                args); 
        }
        map.put(key, value);
    }


    /**
     * A null result means the key exists but has no value; a missing key raises error 9007
     * instead.
     */
    public Object getValue(String key)
    {
        if (!map.containsKey(key)) 
        {
            Object[] args = { key, pid };
            throw new DKIKFNoSuchKeyException(9007,
                                                args); 
        }
        return map.get(key);
    }
}
