/*
 * Writes the attribute mappings of a new federated entity to the server. serverAction reads the
 * schema-mapping table from the entity model's map model and builds one schema mapping for each
 * schema-name key. Each schema mapping gets one attribute mapping per federated and native
 * attribute pair, and is then added. The target entity must be set through setEntity beforehand,
 * as FeNewFedEntityModel.createMappings does.
 */
package dalsafen.client;
import com.ibm.mm.admin.client.eip.FeEntityAttribPair;
import com.ibm.mm.admin.client.CsaDKExceptionHandler;

import com.ibm.mm.sdk.common.DKAttrMappingFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKSchemaMappingFed;
import com.ibm.mm.sdk.common.dkAbstractEntityDef;
import com.ibm.mm.sdk.cs.DKDatastoreFed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class FeNewFedEntityMappingModel extends FeFedEntityMappingModel
{
    private static final String copyright = "Enterprise Information Portal for Multiplatforms V6.1 (program number 5648-D03)\n(c) Copyright Sample Vendor Corp. 1998, 1999.\nLicensed Materials - Property of Sample Vendor\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Sample Vendor Corporation";

    FeNewFedEntityModel entityModel;

    public FeNewFedEntityMappingModel( FeNewFedEntityModel entityModel)
    {
        super();
        this.entityModel = entityModel;
    }

    public void serverAction()
    {
        try {
            DKDatastoreFed ds = FeConnectionManager.getDatastore();

            Hashtable mapAllAttrs = ((FeNewFedEntityMappingModel)((FeFedEntityModel)(entityModel)).getMapModel()).getSchemaMappings();
            for( Enumeration e = mapAllAttrs.keys(); e.hasMoreElements(); )
            {
                String schemaName = (String)e.nextElement();
                DKSchemaMappingFed dkSchemaMappingFed = new DKSchemaMappingFed(ds);
                dkSchemaMappingFed.setMappedEntityName(((dkAbstractEntityDef)entity).getName());
                Vector mapped = (Vector)mapAllAttrs.get(schemaName);
                for (int i = 0; i < mapped.size(); i++)
                {
                    FeEntityAttribPair pair = (FeEntityAttribPair)mapped.elementAt(i);

                    // The first pair supplies the native entity and server name for the whole
                    // schema mapping; with an empty pair list these stay unset, but the mapping is
                    // still added. A key holding 2 pairs yields one schema mapping with 2
                    // attribute mappings.
                    if (i == 0)
                    {
                        dkSchemaMappingFed.setEntityName(pair.getNativeAttr().getEntityName());
                        dkSchemaMappingFed.setServerName(pair.getNativeAttr().datastoreName());
                    }

                    DKAttrMappingFed dkAttrMappingFed = new DKAttrMappingFed();

                    dkAttrMappingFed.addMappedAttr(pair.getFedAttr());
                    dkAttrMappingFed.addMapToAttr(pair.getNativeAttr());

                    dkSchemaMappingFed.addAttrMapping(dkAttrMappingFed);
                }
                dkSchemaMappingFed.add();
            }
        } catch(DKException de)
        {
            // The first failure ends the loop, so schema names after the failing one are not
            // processed.
            CsaDKExceptionHandler.handle(de);
        } catch (Exception ex)
        {
            CsaDKExceptionHandler.handleWithoutGUI(ex);
        }
    }
}
