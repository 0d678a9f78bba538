/*
 * Creates a new federated entity on the server, then its attributes, then its mappings, in that
 * order. serverAction adds the entity definition and records it as the new entity. It then binds
 * each attribute model to that entity and the datastore before letting the model add itself, and
 * finally passes the entity to the map model. The entity must exist first, because attributes are
 * added through it and the mappings name it. Nothing happens when the shared datastore is missing
 * or disconnected.
 */
package dalsafen.client;

import com.ibm.mm.sdk.common.DKEntityDefFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.cs.DKDatastoreFed;

import java.util.Vector;

public class FeNewFedEntityModel extends FeFedEntityModel
{
    private static final String copyright = "Enterprise Information Portal for Multiplatforms V6.1 (program number 5648-D03)\n(c) Copyright Sample Vendor Corp. 1998, 1999.\nLicensed Materials - Property of Sample Vendor\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Sample Vendor Corporation";

    /**
     * Validator class.
     */
    class Validator implements FeModelValidator
    {
        public boolean validate()
        {
            // Accepts any non-empty name; a null name or "" fails.
            return ((name != null) && (name.length() > 0));
        }
    }

    public FeNewFedEntityModel() {
        super();
        setValidator( new Validator());
    }

    public void serverAction() throws DKException, Exception
    {
        DKDatastoreFed ds = FeConnectionManager.getDatastore();

        if( ds != null && ds.isConnected())
        {
            DKEntityDefFed dkEntityDefFed = new DKEntityDefFed(ds);
            dkEntityDefFed.setName( getName());
            dkEntityDefFed.setDescription( getDescription());
            dkEntityDefFed.setType((short)0x0001);
            dkEntityDefFed.add();

            setNewEntity( dkEntityDefFed);

            Vector attrs = getAttributes();
            int sz = attrs.size();
            for (int i = 0; i < sz; i++)
            {
                // Every element must be an FeNewFedAttribModel, or the cast throws.
                FeNewFedAttribModel attribModel = (FeNewFedAttribModel)attrs.elementAt(i);
                attribModel.setEntity(dkEntityDefFed);
                attribModel.setEntityName( dkEntityDefFed.getName());
                attribModel.setDatastore(ds);
                attribModel.serverAction();
            }
            //
            // create mapping defs
            //
            createMappings( dkEntityDefFed);
        }
    }

    /**
     * create mappings
     */
    public void createMappings( DKEntityDefFed entDefFed)
        throws DKException, Exception
    {
        // The map model must be an FeNewFedEntityMappingModel; it receives the entity so that its
        // schema mappings name it.
        FeNewFedEntityMappingModel model = (FeNewFedEntityMappingModel)getMapModel();
        model.setEntity(entDefFed);
        model.serverAction();
    }
}
