/*
 * Describes a datastore's definition. It is bound to a dkDatastore, reports the datastore's name
 * and type, and declares creation, lookup, listing, adding and removal of dkEntityDef entries.
 * datastoreAdmin links to the dkDatastoreAdmin facilities.
 */
package com.ibm.mm.sdk.common;

public interface dkDatastoreDef 
{
	public void setDatastore(dkDatastore ds);
	public dkDatastore getDatastore();
	public String datastoreName()
		throws Exception;
	public String datastoreType()
		throws Exception;
	public dkEntityDef createEntity()
		throws DKException, Exception;
	public dkEntityDef getEntity(String name)
		throws DKException, Exception;
	public dkEntityDef retrieveEntity(String name)
		throws DKException, Exception;
	/**
	 * Each entity listing has three overloads: no argument, an int flag, or DKNVPair parameters.
	 * This holds for all entities and searchable entities, in both collection and name-array
	 * forms.
	 */
	public dkCollection listEntities()
		throws DKException, Exception;
	public dkCollection listEntities(int flag)
		throws DKException, Exception;
	public dkCollection listEntities(DKNVPair parms[])
		throws DKException, Exception;
	public dkCollection listSearchableEntities()
		throws DKException, Exception;
	public dkCollection listSearchableEntities(int flag)
		throws DKException, Exception;
	public dkCollection listSearchableEntities(DKNVPair parms[])
		throws DKException, Exception;
	public String[] listEntityNames()
		throws DKException, Exception;
	public String[] listEntityNames(int flag)
		throws DKException, Exception;
	public String[] listEntityNames(DKNVPair parms[])
		throws DKException, Exception;
	public String[] listSearchableEntityNames()
		throws DKException, Exception;
	public String[] listSearchableEntityNames(int flag)
		throws DKException, Exception;
	public String[] listSearchableEntityNames(DKNVPair parms[])
		throws DKException, Exception;
	/**
	 * The attribute listings take the entity name, as they do on dkDatastore.
	 */
	public dkCollection listEntityAttrs(String entityName)
		throws DKException, Exception;
	public String[] listEntityAttrNames(String entityName)
		throws DKException, Exception;
	public dkCollection listSearchTemplates()
		throws DKException, Exception;
	public String[] listSearchTemplateNames()
		throws DKException, Exception;
	/**
	 * del takes the entity object, while deleteEntity takes only its name.
	 */
	public void add(dkEntityDef entity)
		throws DKException, Exception;
	public void del(dkEntityDef entity)
		throws DKException, Exception;
	public void deleteEntity(String name)
		throws DKException, Exception;
	public dkDatastoreAdmin datastoreAdmin()
		throws DKException, Exception;
  public void clearCache()
    throws DKException, Exception;
}
