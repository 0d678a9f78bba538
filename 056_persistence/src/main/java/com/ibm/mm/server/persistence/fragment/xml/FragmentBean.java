package com.ibm.mm.server.persistence.fragment.xml;

import com.ibm.mm.framework.persistence.fragment.FragmentInstance;
import com.ibm.mm.server.persistence.fragment.FragmentInstanceImpl;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * This class stores the fragment metadata. It is persisted as a XML file by the {@link FragmentParser}.
 */
public class FragmentBean {

    /**
     * Copyright notice
     */
    private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, "
            + ", (C) 5724-U69 Copyright Example Vendor Ltd. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - "
            + "Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Ltd.";

    /**
     * The metadata of the fragment
     */
    private Map<String, String> metadata;

    /** The created date of the fragment */
    private Date dateCreated;

    /** The last modification date of the fragment */
    private Date dateLastModified;

    /**
     * Constructs a fragment bean with default values
     */
    public FragmentBean() {
        // Both dates default to the construction time, so a new bean always writes created and
        // last-modified elements, and a date the reader cannot parse keeps this value.
        metadata = new HashMap<String, String>();
        dateCreated = new Date();
        dateLastModified = new Date();
    }

    /**
     * Constructs the fragment bean from a {@link FragmentInstance} object
     * @param instance The fragment instance
     */
    public FragmentBean(FragmentInstance instance) {
        metadata = new HashMap<String, String>();
        // Entries are copied into a map owned by the bean, so later changes to the instance's
        // metadata do not reach the bean.
        Map<String, String> md = instance.getMetaData();
        Iterator<String> iterator = md.keySet().iterator();
        while (iterator.hasNext()) {
            String name = iterator.next();
            metadata.put(name, md.get(name));
        }

        // The Date objects are kept as given, not copied; a null date makes the writer leave out
        // that element.
        setCreated(instance.getCreated());
        setLastModified(instance.getLastModified());
    }

    /**
     * Applies the fragment bean on a {@link FragmentInstanceImpl}
     * @param instance The fragment instance
     */
    public void apply(FragmentInstanceImpl instance) {
        instance.setCreated(getCreated());
        instance.setLastModified(getLastModified());
        // Existing metadata is removed first, so the instance ends up with exactly the bean's
        // names; names missing from the bean do not survive.
        instance.removeAllMetaDatas();
        Iterator<String> iterator = getMetaData().keySet().iterator();
        while (iterator.hasNext()) {
            String name = iterator.next();
            instance.setMetaData(name, getMetaData().get(name));
        }
    }

    /**
     * Sets the metadata associated to <code>name</code> to the value <code>value</code>
     * 
     * @param name the name of the metadata
     * @param value the value of this metadata
     */
    public void setMetaData(String name, String value) {
        // A later value for the same name replaces the earlier one.
        metadata.put(name, value);
    }

    /**
     * Gets the metadata
     * 
     * @return the metadata
     */
    public Map<String, String> getMetaData() {
        // Returns the live map, so changes made through it alter the bean.
        return metadata;
    }

    /**
     * Sets the metadata <code>metadata</code>
     * 
     * @param metadata the metadata
     */
    public void setMetaData(Map<String, String> metadata) {
        // Keeps the given map itself. It must not be null, because apply and the XML writer both
        // iterate it.
        this.metadata = metadata;
    }

    /**
     * Sets the creation date
     * 
     * @param dateCreated the created date of the fragment
     */
    public void setCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    /**
     * Gets the creation date
     * 
     * @return the creation date
     */
    public Date getCreated() {
        return dateCreated;
    }

    /**
     * Sets the modification date
     * 
     * @param dateLastModified the modification date
     */
    public void setLastModified(Date dateLastModified) {
        this.dateLastModified = dateLastModified;
    }

    /**
     * Gets the modification date
     * 
     * @return the modification date
     */
    public Date getLastModified() {
        return dateLastModified;
    }
}
