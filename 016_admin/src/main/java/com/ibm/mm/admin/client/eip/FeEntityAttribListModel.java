/*
 * Keeps a list of entity names, the attribute names of the last entity asked for, and one
 * attribute model. getEntityList reloads the names from the datastore and addEntity appends one;
 * each notifies observers with 0. getAttribList sets attribs and serves repeat requests for an
 * entity from a per-name cache. retrieveAttribute wraps one attribute definition, and getAttribute
 * builds a new model from it.
 */
package com.ibm.mm.admin.client.eip;

import com.ibm.mm.admin.client.CsaConnectionManager;
import com.ibm.mm.admin.client.CsaModelBase;
import com.ibm.mm.sdk.common.DKAttrDefFed;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDatastoreDefFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.cs.DKDatastoreFed;

import java.util.Hashtable;
import java.util.Observable;
import java.util.Vector;

public class FeEntityAttribListModel extends CsaModelBase
implements FeConstants, DKConstantFed
{
	private static final String copyright = "Sample Content Portal Admin Client\n(c) Copyright Sample Corp.\nAll Rights Reserved.";

	Vector entities = new Vector();
	String[] attribs = null;
	/**
	 * Maps an entity name to its attribute-name array. Only non-empty arrays are stored, so an
	 * entity with no attributes is asked for again on every call.
	 */
	Hashtable cache = new Hashtable();
	FeFedAttribModel attribModel = null;
	
	public void addEntity(String entity)
	{
		entities.addElement(entity);
		setChanged();
		((Observable) this).notifyObservers(new Integer(0));
	}
	
	public void serverAction()
	{
		
	}
	
	public String[] getEntities()
	{
		String[] ents = new String[entities.size()];
		for (int i = 0; i < ents.length; i++)
		{
			ents[i] = (String) entities.elementAt(i);
		}
		return ents;
	}
	
	public String[] getAttributes()
	{
		return attribs;
	}
	
	public FeFedAttribModel getAttribute()
	{
		if(attribModel!=null)
		{
			// Builds a new model around the stored definition on every call; before any
			// retrieveAttribute, a new empty model is returned instead.
			return (new FeNewFedAttribModel(attribModel.getDKAttr()));
		}
		else
		{
			return (new FeNewFedAttribModel());
		}		
	}
	
	public void changed()
	{
		setChanged();
		((Observable) this).notifyObservers();
	}
	
	public void retrieveAttribute(String entityName, String attribName) throws DKException, Exception
	{
		DKDatastoreDefFed dd = (DKDatastoreDefFed) CsaConnectionManager.getDatastoreDef();
		DKAttrDefFed attribDef = (DKAttrDefFed)dd.getEntity(entityName).getAttr(attribName);
		attribModel = new FeNewFedAttribModel(attribDef);
	}
	
	public String[] getEntityList() throws DKException, Exception
	{
		DKDatastoreFed ds = (DKDatastoreFed) CsaConnectionManager.getDatastore();
		
		String names[] = ds.listParmEntityNames();
		// Clears the list first, so it matches the latest datastore listing plus any later
		// addEntity calls.
		entities.removeAllElements();
		for (int i = 0; i < names.length; i++)
		{
			entities.addElement(names[i]);
		}
		setChanged();
		((Observable) this).notifyObservers(new Integer(0));

		return names;
	}
	
	public String[] getAttribList(String entityName) throws DKException, Exception
	{
		if ( cache.containsKey(entityName) )
		{
			attribs = (String[]) cache.get(entityName);
		}
		else
		{
			DKDatastoreFed ds = (DKDatastoreFed) CsaConnectionManager.getDatastore();
			attribs = ds.listEntityAttrNames(entityName);
			if( attribs.length > 0)
				cache.put(entityName, attribs);
		}
		return attribs;
	}
}
