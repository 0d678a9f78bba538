/*
 * Shows the mapping of an entity that is still being created. The constructor hands the parent
 * dialog and the new-entity model to FeFedEntityMappingDialog and then calls removeDefaultActions.
 */
package com.ibm.mm.admin.client.eip;

import java.util.Observer;
import java.util.Vector;

import javax.swing.JFrame;

public class FeNewFedEntityMappingDialog extends FeFedEntityMappingDialog implements Observer 
{
    private static final String copyright = "Sample Vendor Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n(c) Copyright Sample Vendor 1998, 1999, 2000.\nLicensed Materials - Property of Sample Vendor\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Sample Vendor";
    Vector			newAttrVector = new Vector();
    FeNewFedEntityMappingDialog(JFrame parent, FeFedEntityDialog fedEntityDialog, String title, FeNewFedEntityModel fedEntityModel)
    {
        super(parent, fedEntityDialog, title, fedEntityModel);
		removeDefaultActions();
    }
    /**
     * Left empty, so this dialog attaches no listeners of its own.
     */
    protected void addEvents()
    {
    }    
}
