/*
 * Base implementation of a datastore definition that holds a datastore reference and an optional
 * admin object. It gives every catalog operation (entities, attributes, search templates, add,
 * delete, clearCache) a default that throws DKUsageError. Each throwing method builds its message
 * the same way: the text looked up by message id 341, then the runtime class name, then the method
 * name, so the error names the concrete subclass. The listSearchable methods forward to the
 * matching list methods, so overriding the list methods covers both. Subclasses supply real
 * behavior by overriding and, for datastoreAdmin, by assigning _dsAdmin.
 */
package com.ibm.mm.sdk.common;

public abstract class dkAbstractDatastoreDef 
	implements dkDatastoreDef, DKMessageId, java.io.Serializable
{
	/* constructors */
	public dkAbstractDatastoreDef()
	{
		_ds = null;
		_dsAdmin = null;
	} 

	/**
	 * Keeps the given datastore as it is; null is accepted and fails only later, when a method
	 * dereferences _ds.
	 */
	public dkAbstractDatastoreDef(dkDatastore ds)
	{
		_ds = ds;
		_dsAdmin = null;
	} 

	public void setDatastore(dkDatastore ds)
	{		_ds = ds;	}

	public dkDatastore getDatastore()
	{		return _ds;	}

	/* public interface */
	public String datastoreName() throws Exception
	{
		// Requires a datastore set through the constructor or setDatastore. With _ds null,
		// including after deserialization since the field is transient, this throws
		// NullPointerException.
		return _ds.datastoreName();
	}

	public String datastoreType() throws Exception
	{
		// Same precondition as datastoreName: _ds must be non-null.
		return _ds.datastoreType();
	}

	public dkEntityDef createEntity() throws DKException,Exception
	{
		// The message is the text for id 341, then the runtime class name, then ".createEntity ".
		// For a subclass named MyDef the suffix reads "MyDef.createEntity ". The same id is passed
		// to DKUsageError, and every throwing method below repeats this pattern with its own name.
		StringBuffer errStr = new StringBuffer().append(DKMessage.getMessage(341));
		errStr.append(getClass().getName());
		errStr.append(".createEntity ");
		throw new DKUsageError(errStr.toString(), 341);
	}

	public dkEntityDef getEntity(java.lang.String name)
	throws DKException,Exception
	{
		StringBuffer errStr = new StringBuffer().append(DKMessage.getMessage(341));
		errStr.append(getClass().getName());
		errStr.append(".getEntity ");
		throw new DKUsageError(errStr.toString(), 341);
	}

	public dkEntityDef retrieveEntity(java.lang.String name)
	throws DKException,Exception
	{
		StringBuffer errStr = new StringBuffer().append(DKMessage.getMessage(341));
		errStr.append(getClass().getName());
		errStr.append(".retrieveEntity ");
		throw new DKUsageError(errStr.toString(), 341);
	}

	public dkCollection listEntities() throws DKException,Exception
	{
		StringBuffer errStr = new StringBuffer().append(DKMessage.getMessage(341));
		errStr.append(getClass().getName());
		errStr.append(".listEntities ");
		throw new DKUsageError(errStr.toString(), 341);
	}
 
	public dkCollection listEntities(int entityType)
	throws DKException,Exception
	{
		StringBuffer errStr = new StringBuffer().append(DKMessage.getMessage(341));
		errStr.append(getClass().getName());
		// All three listEntities overloads append the same ".listEntities " suffix, so the message
		// does not tell which overload was called.
		errStr.append(".listEntities ");
		throw new DKUsageError(errStr.toString(), 341);
	}
 
	public dkCollection listEntities(DKNVPair properties[]) 
	throws DKException,Exception
	{
		StringBuffer errStr = new StringBuffer().append(DKMessage.getMessage(341));
		errStr.append(getClass().getName());
		errStr.append(".listEntities ");
		throw new DKUsageError(errStr.toString(), 341);
	}

	public dkCollection listSearchableEntities() throws DKException,Exception
	{
		// Forwards without filtering, so in this base every listed entity counts as searchable. An
		// error raised here names listEntities rather than listSearchableEntities.
		return listEntities();
	}
 
	public dkCollection listSearchableEntities(int entityType)
	throws DKException,Exception
	{
		return listEntities(entityType);
	}
 
	public dkCollection listSearchableEntities(DKNVPair properties[]) 
	throws DKException,Exception
	{
		return listEntities(properties);
	}

	public String[] listEntityNames() throws DKException,Exception
	{
		StringBuffer errStr = new StringBuffer().append(DKMessage.getMessage(341));
		errStr.append(getClass().getName());
		errStr.append(".listEntityNames ");
		throw new DKUsageError(errStr.toString(), 341);
	}
 
	public String[] listEntityNames(int entityType)
	throws DKException,Exception
	{
		StringBuffer errStr = new StringBuffer().append(DKMessage.getMessage(341));
		errStr.append(getClass().getName());
		errStr.append(".listEntityNames ");
		throw new DKUsageError(errStr.toString(), 341);
	}
 
	public String[] listEntityNames(DKNVPair properties[])
	throws DKException,Exception
	{
		StringBuffer errStr = new StringBuffer().append(DKMessage.getMessage(341));
		errStr.append(getClass().getName());
		errStr.append(".listEntityNames ");
		throw new DKUsageError(errStr.toString(), 341);
	}

	public String[] listSearchableEntityNames()
	throws DKException,Exception
	{
		// Same forwarding as listSearchableEntities, so overriding listEntityNames also changes
		// this result.
		return listEntityNames();
	}
 
	public String[] listSearchableEntityNames(int entityType)
	throws DKException,Exception
	{
		return listEntityNames(entityType);
	}
 
	public String[] listSearchableEntityNames(DKNVPair properties[])
	throws DKException,Exception
	{
		return listEntityNames(properties);
	}

	public dkCollection listEntityAttrs(java.lang.String entityName) 
	throws DKException,Exception
	{
		StringBuffer errStr = new StringBuffer().append(DKMessage.getMessage(341));
		errStr.append(getClass().getName());
		errStr.append(".listEntityAttrs ");
		throw new DKUsageError(errStr.toString(), 341);
	}

	public String[] listEntityAttrNames(java.lang.String entityName)
	throws DKException,Exception
	{
		StringBuffer errStr = new StringBuffer().append(DKMessage.getMessage(341));
		errStr.append(getClass().getName());
		errStr.append(".listEntityAttrNames ");
		throw new DKUsageError(errStr.toString(), 341);
	}

	public dkCollection listSearchTemplates()
	throws DKException,Exception
	{
		StringBuffer errStr = new StringBuffer().append(DKMessage.getMessage(341));
		errStr.append(getClass().getName());
		errStr.append(".listSearchTemplates ");
		throw new DKUsageError(errStr.toString(), 341);
	}

	public String[] listSearchTemplateNames()
	throws DKException,Exception
	{
		StringBuffer errStr = new StringBuffer().append(DKMessage.getMessage(341));
		errStr.append(getClass().getName());
		errStr.append(".listSearchTemplateNames ");
		throw new DKUsageError(errStr.toString(), 341);
	}

	public void add(dkEntityDef EntityDef)
	throws DKException,Exception
	{
		StringBuffer errStr = new StringBuffer().append(DKMessage.getMessage(341));
		errStr.append(getClass().getName());
		errStr.append(".add ");
		throw new DKUsageError(errStr.toString(), 341);
	}

	public void del(dkEntityDef EntityDef)
	throws DKException,Exception
	{
		StringBuffer errStr = new StringBuffer().append(DKMessage.getMessage(341));
		errStr.append(getClass().getName());
		errStr.append(".del ");
		throw new DKUsageError(errStr.toString(), 341);
	}

	public void deleteEntity(java.lang.String name)
	throws DKException,Exception
	{
		StringBuffer errStr = new StringBuffer().append(DKMessage.getMessage(341));
		errStr.append(getClass().getName());
		errStr.append(".deleteEntity ");
		throw new DKUsageError(errStr.toString(), 341);
	}

	public dkDatastoreAdmin datastoreAdmin() throws DKException,Exception
	{
		// Nothing in this class assigns _dsAdmin, so unless a subclass sets it this call always
		// throws. Once it is set, the same instance is returned on every call.
		if (_dsAdmin == null) {
			StringBuffer errStr = new StringBuffer().append(DKMessage.getMessage(341));
			errStr.append(getClass().getName());
			errStr.append(".datastoreAdmin ");
			throw new DKUsageError(errStr.toString(), 341);
		}
		return _dsAdmin;
	}

	public void clearCache() throws DKException,Exception
	{
		StringBuffer errStr = new StringBuffer().append(DKMessage.getMessage(341));
		errStr.append(getClass().getName());
		errStr.append(".clearCache ");
		throw new DKUsageError(errStr.toString(), 341);
	}

	/**
	 * Transient, so it is null after deserialization and must be set again with setDatastore
	 * before datastoreName or datastoreType is called.
	 */
	protected	transient dkDatastore _ds = null;
  	/**
  	 * Not transient, so unlike _ds it takes part in serialization of the definition.
  	 */
  	protected	dkDatastoreAdmin _dsAdmin= null;

	private final static String copyright = "\n\n" +
		 "Licensed Materials - Property of Example Corp\n" +
		 "Example DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
		 "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n" +
		 "US Government Users Restricted Rights - Use, duplication or\n" +
		 "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
}
