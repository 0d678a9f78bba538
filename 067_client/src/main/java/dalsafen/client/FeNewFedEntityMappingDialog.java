/*
 * Entity mapping dialog for a new federated entity whose constructor removes the default actions
 * after the parent constructor has built the dialog. Because addEvents is overridden with an empty
 * body, calling addEvents on this dialog registers nothing.
 */
package dalsafen.client;
import com.ibm.mm.admin.client.eip.FeNewFedEntityModel;
import com.ibm.mm.admin.client.eip.FeFedEntityDialog;
import com.ibm.mm.admin.client.eip.FeFedEntityMappingDialog;

import java.util.Observer;
import java.util.Vector;

import javax.swing.JFrame;

public class FeNewFedEntityMappingDialog extends FeFedEntityMappingDialog implements Observer
{
    private static final String copyright = "Enterprise Information Portal for Multiplatforms V6.1 (program number 5648-D03)\n(c) Copyright Sample Vendor Corp. 1998, 1999.\nLicensed Materials - Property of Sample Vendor\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Sample Vendor Corporation";
    Vector newAttrVector = new Vector();

    FeNewFedEntityMappingDialog( JFrame parentFrame, FeFedEntityDialog dialog, String entityName, FeNewFedEntityModel model) {
        super( parentFrame, dialog, entityName, model);

        removeDefaultActions();
    }

    protected void addEvents() {}

}
