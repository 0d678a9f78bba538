/*
 * Loads and saves the schema mappings of a property federated entity. The constructor reads every
 * attribute mapping of the entity into FeEntityAttribPair objects, names them from their schema
 * mapping's name and registers itself as the entity model's map model. serverAction writes the
 * grouped pairs back by updating or creating schema mappings. Unless the model is a copy, it then
 * removes the attribute mappings recorded as removed.
 */
package dalsafen.client;
import com.ibm.mm.admin.client.eip.FeEntityAttribPair;
import com.ibm.mm.admin.client.CsaDKExceptionHandler;

import com.ibm.mm.sdk.common.DKAttrMappingFed;
import com.ibm.mm.sdk.common.DKEntityDefFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKSchemaMappingFed;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.cs.DKDatastoreFed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class FePropertyFedEntityMappingModel extends FeFedEntityMappingModel implements FeConstants
{
 	private static final String copyright=
	"IBM Enterprise Information Portal for Multiplatforms V6.1 (program number 5648-D03)\n"+
	"(c) Copyright IBM Corp. 1998, 1999.\n"+
	"Licensed Materials - Property of IBM\n"+
	"All Rights Reserved.\n"+
	"US Government Users Restricted Rights -\n"+ 
	"Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
	"Contract with IBM Corporation";
  
	FePropertyFedEntityModel entityModel;
	/**
	 * When true, serverAction skips the pass that deletes removed attribute mappings.
	 */
	boolean isCopy = false;

	public FePropertyFedEntityMappingModel(FePropertyFedEntityModel model, boolean copy)
	{
		isCopy = copy;
		entityModel = model;
		initializationServerAction();
	}

	private void initializationServerAction()
	{
		try
		{
			dkIterator iter =
				((FeFedEntityModel) entityModel).getEntity().listSchemaMappings().createIterator();
			while (iter.more())
			{
				DKSchemaMappingFed sMapFed = (DKSchemaMappingFed) iter.next();
				dkIterator attrIter = sMapFed.listAttrMappings().createIterator();
				while (attrIter.more())
				{
					DKAttrMappingFed attrFed = (DKAttrMappingFed) attrIter.next();
					FeEntityAttribPair pair =
						new FeEntityAttribPair(attrFed.getMappedAttr(), attrFed.getMapToAttr());
					// Names are filled in before addMapping so the pair is stored already carrying
					// its federated entity, server and native entity.
					processMap(sMapFed, pair);
					addMapping(pair);
				}
			}

			((FeFedEntityModel) entityModel).setMapModel(this);
		}
		catch (DKException dke)
		{
			CsaDKExceptionHandler.handle(dke);
		}
		catch (Exception e)
		{
			CsaDKExceptionHandler.handleWithoutGUI(e);
		}
	}

	/**
	 * Splits the schema mapping name on ';' into federated entity, native server and native
	 * entity; e.g. "Fed;Srv;Nat" gives Fed, Srv and Nat. Tokens after the third are ignored. Fewer
	 * than three throw NoSuchElementException, which the caller's handler catches, ending the
	 * load.
	 */
	private void processMap(DKSchemaMappingFed sMapFed, FeEntityAttribPair pair)
	{
		String pairName = sMapFed.getName();
		StringTokenizer tokens = new StringTokenizer(pairName, ";");
		pair.setFedEntityName(tokens.nextToken());
		pair.setNatServerName(tokens.nextToken());
		pair.setNatEntityName(tokens.nextToken());
		pair.setPropertyPair(true);
	}

	public void serverAction()
	{
		try
		{
			DKDatastoreFed datastore = FeConnectionManager.getDatastore();
			DKEntityDefFed fedEntity = entity;
			FeFedEntityMappingModel model =
				(FePropertyFedEntityMappingModel) ((FeFedEntityModel) entityModel).getMapModel();
			Hashtable entities = model.getSchemaMappings();
			Enumeration entEnum = entities.keys();

			while (entEnum.hasMoreElements())
			{
				String entName = (String) entEnum.nextElement();
				// Schema mapping names join the federated entity name and the key with ';'; e.g.
				// entity "Fed" and key "K" give "Fed;K".
				String sMapName = fedEntity.getName() + ";" + entName;
				DKSchemaMappingFed mapFed = null;
				boolean isExisting = false;
				// Any exception from the lookup counts as no existing mapping, so a new one is
				// created below.
				try
				{
					mapFed = (DKSchemaMappingFed) fedEntity.getSchemaMapping(sMapName);
					isExisting = true;
				}
				catch (DKUsageError dkue)
				{
					isExisting = false;
				}
				catch (DKException dke)
				{
					isExisting = false;
				}
				catch (Exception e)
				{
					isExisting = false;
				}
				if (isExisting)
				{
					// Map exists
					Vector attrPairs = (Vector) entities.get(entName);
					boolean changed = false;
					// Only pairs flagged modified are added, and update runs once, only if at
					// least one was; e.g. three pairs with one modified add one attribute mapping
					// and send one update.
					for (int i = 0; i < attrPairs.size(); i++)
					{
						FeEntityAttribPair pair = (FeEntityAttribPair) attrPairs.elementAt(i);
						if (pair.isModified())
						{
							DKAttrMappingFed attrMapping = new DKAttrMappingFed();
							attrMapping.addMappedAttr(pair.getFedAttr());
							attrMapping.addMapToAttr(pair.getNativeAttr());
							mapFed.addAttrMapping(attrMapping);
							changed = true;
						}
					}
					if (changed)
					{
						mapFed.update();
					}
				}
				else
				{
					// New Map
					DKSchemaMappingFed fedMapping = new DKSchemaMappingFed(datastore);
					fedMapping.setMappedEntityName(fedEntity.getName());

					Vector attrPairs = (Vector) entities.get(entName);
					for (int i = 0; i < attrPairs.size(); i++)
					{
						FeEntityAttribPair pair = (FeEntityAttribPair) attrPairs.elementAt(i);
						pair.setFedEntityName(fedEntity.getName());
						// The new mapping takes its native entity and server from the first pair,
						// so all pairs under one key are treated as sharing them.
						if (i == 0)
						{
							fedMapping.setEntityName(pair.getNatEntityName());
							fedMapping.setServerName(pair.getNatServerName());
						}
						DKAttrMappingFed attrMapping = new DKAttrMappingFed();
						// Attribute definitions are pointed at their entities before being added,
						// linking the federated attribute to this entity and the native one to its
						// native entity.
						pair.getFedAttr().setEntity(fedEntity);
						pair.getFedAttr().setEntityName(fedEntity.getName());
						pair.getNativeAttr().setEntityName(pair.getNatEntityName());
						attrMapping.addMappedAttr(pair.getFedAttr());
						attrMapping.addMapToAttr(pair.getNativeAttr());
						fedMapping.addAttrMapping(attrMapping);
					}
					// Creates the new schema mapping on the server together with all its attribute
					// mappings.
					fedMapping.add();
				}
			}
			if (!isCopy)
			{
				Hashtable removedMaps = model.getRemovedMappings();
				Enumeration remEnum = removedMaps.keys();
				while (remEnum.hasMoreElements())
				{
					String entName = (String) remEnum.nextElement();
					String sMapName = fedEntity.getName() + ";" + entName;
					boolean isExisting = false;
					DKSchemaMappingFed mapFed = null;
					// A failed lookup means there is nothing on the server to remove from.
					try
					{
						mapFed = (DKSchemaMappingFed) fedEntity.getSchemaMapping(sMapName);
						isExisting = true;
					}
					catch (Exception e)
					{
						isExisting = false;
					}

					if (isExisting)
					{
						Vector attrs = (Vector) removedMaps.get(entName);
						for (int i = 0; i < attrs.size(); i++)
						{
							FeEntityAttribPair attr = (FeEntityAttribPair) attrs.elementAt(i);
							// Attribute mappings are removed by federated attribute name, and the
							// mapping is updated once after all removals.
							mapFed.removeAttrMapping(attr.getFedAttr().getName());
						}
						mapFed.update();
					}
				}
			}
		}
		catch (DKException dke)
		{
			CsaDKExceptionHandler.handle(dke);
		}
		catch (Exception e)
		{
			CsaDKExceptionHandler.handleWithoutGUI(e);
		}
	}

}
