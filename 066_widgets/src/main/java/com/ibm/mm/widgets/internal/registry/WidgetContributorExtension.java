/*
 * Holds one widget registry contributor declared through an extension: the id read from its
 * configuration element and the contributor object created from its class attribute, both filled
 * in through the setters after construction.
 */
package com.ibm.mm.widgets.internal.registry;

import com.ibm.mm.widgets.registry.ILocalWidgetRegistryContributor;

public class WidgetContributorExtension
{
    private static final String COPYRIGHT =
        "Licensed Materials - Property of Example Vendor, " +
        ", " +
        "(C) Copyright Example Vendor " +
        "- All Rights reserved. " +
        "US Government Users Restricted Rights - Use, duplication or " +
        "disclosure restricted by Schedule Contract with Example Vendor.";
    
    private String id;
    /**
     * Null until setContributor runs; the manager only stores instances whose contributor was
     * created successfully.
     */
    private ILocalWidgetRegistryContributor contributor;

    public void setId(String id) {
        this.id = id;
    }
    
    /**
     * Returns the id from the extension point.
     * 
     */
    public String getId() {
        return id;
    }
    
    public void setContributor(ILocalWidgetRegistryContributor contributor) {
        this.contributor = contributor;
    }
    
    /**
     * Executable extension of the class attribute
     * 
     */
    public ILocalWidgetRegistryContributor getContributor() {
        return contributor;
    }
}
