/*
 * Adds a federated attribute to the server: both constructors install a fresh Validator, and
 * serverAction adds the wrapped attribute definition through the entity returned by getEntity. A
 * DKException is reported with a dialog and any other exception without one.
 */
package dalsafen.client;
import com.ibm.mm.admin.client.CsaDKExceptionHandler;

import com.ibm.mm.sdk.common.DKAttrDefFed;
import com.ibm.mm.sdk.common.DKException;

public class FeNewFedAttribModel extends FeFedAttribModel
{
    private static final String copyright = "Enterprise Information Portal for Multiplatforms V6.1 (program number 5648-D03)\n(c) Copyright Sample Vendor Corp. 1998, 1999.\nLicensed Materials - Property of Sample Vendor\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Sample Vendor Corporation";
    private FeFedAttribModel.Validator validator = new FeFedAttribModel.Validator();

    public FeNewFedAttribModel()
    {
        super();
        setValidator( new FeFedAttribModel.Validator());
    }

    public FeNewFedAttribModel( DKAttrDefFed dkAttrDefFed)
    {
        super( dkAttrDefFed);
        setValidator( new FeFedAttribModel.Validator());
    }

    public void serverAction()
    {
        try {
            // The entity must be set before this runs; FeNewFedEntityModel sets it on each
            // attribute model first.
            getEntity().add(dkAttrFed);
        } catch( DKException dke)
        {
            CsaDKExceptionHandler.handle(dke);
        } catch( Exception e)
        {
            CsaDKExceptionHandler.handleWithoutGUI(e);
        }
    }
}
