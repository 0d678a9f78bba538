/*
 * Declares an extension contract for reading and changing a datastore's definitions: entities,
 * attributes and search templates. Lookups come in two forms: one returns a dkCollection of
 * definition objects and the other returns a String array of names. The add and del methods change
 * these definitions. Every method except getNumSearchTemplates declares both DKException and
 * Exception.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.common.dkExtension;

public interface PDatastoreDefExtOD extends dkExtension {

	public dkEntityDef getEntity(String entityName)
 	throws DKException,Exception;
  
	public dkCollection listEntities()
  	throws DKException,Exception;

	public String[] listEntityNames()
  	throws DKException,Exception;

	/**
	 * An entity is named by a string here, whereas add and del take the dkEntityDef object itself.
	 */
	public dkCollection listEntityAttrs(String entityName)
  	throws DKException,Exception;

	public String[] listEntityAttrNames(String entityName)
  	throws DKException,Exception;

 
	public void add(dkEntityDef entity)
  	throws DKException,Exception;

	public void del(dkEntityDef entity)
  	throws DKException,Exception;



	// attributes and attribute groups



	public dkCollection listAttrs()
  	throws DKException,Exception;

	public String[] listAttrNames()
  	throws DKException,Exception;

	public void addAttr(dkAttrDef attr)
  	throws DKException,Exception;

	public void delAttr(dkAttrDef attr)
  	throws DKException,Exception;


	public int getNumSearchTemplates();
	public dkCollection listSearchTemplateFields()
	throws DKException,Exception;
	public dkCollection listSearchTemplates()
	throws DKException,Exception;

}
