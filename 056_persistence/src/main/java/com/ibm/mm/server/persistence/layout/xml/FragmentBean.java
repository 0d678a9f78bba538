/*
 * Carries a fragment's metadata name/value map and its created and last-modified dates between a
 * FragmentInstance and the XML code. The copying constructor takes a snapshot of an instance.
 * apply writes the bean's state back into a FragmentInstanceImpl. The parser classes fill the bean
 * or read it through the plain getters and setters.
 */
package com.ibm.mm.server.persistence.layout.xml;

import com.ibm.mm.framework.persistence.layout.FragmentInstance;
import com.ibm.mm.server.persistence.layout.FragmentInstanceImpl;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Simple java bean that holds the persistent data of a FragmentInstance
 * for the xml parser.
 * 
 */
public class FragmentBean {

	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp. (C) Copyright Example Corp. 2008 - All Rights reserved.";

    // persistent data
    private Map<String, String> metadata = new HashMap<String, String>();

    /**
     * Both dates default to the moment the bean is built and keep that value unless a setter
     * replaces them.
     */
    private Date dateCreated = new Date();

    private Date dateLastModified = new Date();

    public FragmentBean() {

    }

    /**
     * Metadata entries go into a map owned by the bean, so later puts on the bean do not reach the
     * instance's map. The two Date objects are kept by reference.
     */
    public FragmentBean(FragmentInstance instance) {
    	Set<String> metadatas;
        metadata = new HashMap<String, String>();
        Map<String, String> metadataMap = instance.getMetaData();
        metadatas = metadataMap.keySet();
        for (String name : metadatas) {
            metadata.put(name, metadataMap.get(name));
        }		
        setCreated(instance.getCreated());
        setLastModified(instance.getLastModified());
    }

    public void apply(FragmentInstanceImpl instance) {
        instance.setCreated(getCreated());
        instance.setLastModified(getLastModified());
        // The instance is cleared first so it ends up with exactly the bean's entries; without
        // this, keys missing from the bean would stay on the instance.
        instance.removeAllMetaDatas();
        for (String name : getMetaData().keySet()) {
            instance.setMetaData(name, getMetaData().get(name));
        }
    }

    public void setMetaData(String name, String value) {
        metadata.put(name, value);
    }

    public Map<String, String> getMetaData() {
        return metadata;
    }

    /**
     * Takes the caller's map by reference, so later setMetaData(name, value) calls write into that
     * same map.
     */
    public void setMetaData(Map<String, String> MetaData) {
        this.metadata = MetaData;
    }

    public void setCreated(Date created) {
        this.dateCreated = created;
    }

    public Date getCreated() {
        return dateCreated;
    }

    public void setLastModified(Date lastModified) {
        this.dateLastModified = lastModified;
    }

    public Date getLastModified() {
        return dateLastModified;
    }

}
