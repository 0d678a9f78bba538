package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKConstantV4;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdV4;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.remote.PRemoteDatastoreDefV4;
import com.ibm.mm.sdk.remote.dkRemoteMain;

import java.rmi.Naming;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * This class provides the datastore definition methods for V4
 * @see com.ibm.mm.sdk.common.dkDatastoreDef
 */

public class PDatastoreDefImpV4 extends PClientDatastoreDefImpV4
 implements DKConstantV4, DKMessageIdV4, Remote {
	/**
	* Constructor to create datastore definition implementation for V4
	* 
	* @param ds the datastore which is linked to the datastore definition 
	*/
	public PDatastoreDefImpV4(dkDatastore ds ) throws DKException,RemoteException, Exception {

		// ds must be a DKDatastoreV4. The cast is outside the try, so a ClassCastException reaches
		// the caller unwrapped.
		_ds = ds;
		int dsId = ((DKDatastoreV4)_ds).get_datastoreId();
		PClientUtil util = (PClientUtil)((DKDatastoreV4) _ds).get_clientUtil();

		try
		{
			// For example, host "srv" and port 1099 give "//srv:1099/DKPortalMain". The "V4" tag
			// and dsId select the server-side extension.
			_main = (dkRemoteMain)Naming.lookup("//"+util.getRemoteHostName()+":"+util.getRemotePort()+"/DKPortalMain");
			_dsDef = (PRemoteDatastoreDefV4)_main.createDSExtension("com.ibm.mm.sdk.remote.PRemoteDatastoreDefImpV4","V4",dsId);
		}
		catch (Exception e) {
		    // Unlike the QBIC and TS wrappers, a failure here aborts construction, so no instance
		    // exists with a null _dsDef. The text is message 394, then the class name, then the
		    // cause in brackets, e.g. "...com.ibm.mm.sdk.client.PDatastoreDefImpV4() [cause]".
		    throw new DKUsageError(DKMessage.getMessage(394) +
                                   getClass().getName() + "() ["  + e.getMessage() +"]",
    		                       394);
		}
	}

	/**
	* Retrieves the name of this datastore
	* 
	* @return the name of this datastore
	*/	
	public String getName () throws RemoteException, Exception {

		return _dsDef.getName();

	}

	/**
	* Sets the name of this datastore
	* 
	* @param s the name of this datastore
	*/	
	public void setName(String s) throws RemoteException, Exception {

		_dsDef.setName(s);
	}

	/**
	* Retrieves a datastore entity, which user specifed
	* 
	* @param s name of a entity
	* @return a entity definition
	*/	
	public dkEntityDef getEntity( String s) throws DKException,RemoteException, Exception {

		dkEntityDef ed = null;

		// The remote result must be non-null, because setDatastore is called on it
		// unconditionally.
		ed = _dsDef.getEntity(s);
		ed.setDatastore(_ds);

		return ed;
	}

	/**
	* Retrieves all of datastore entities in this datastore
	* 
	* @return a collection of entity definitions
	*/	
	public dkCollection listEntities() throws DKException,RemoteException, Exception {

		dkEntityDef ed = null;

		// Each entity is reattached to _ds before the same collection is returned. An empty
		// collection is returned unchanged.
		dkCollection dec = _dsDef.listEntities();
		dkIterator iter = dec.createIterator();
		while ( iter.more() )
		{
			ed = (dkEntityDef)iter.next();
			ed.setDatastore(_ds);
		}

		return dec;
	}

	/**
	* Retrieves a list of all entity names.
	* @return a string array of entity names
	* @see #listEntities()
	*/
	public String[] listEntityNames() throws DKException,RemoteException, Exception {

		String[] names = null;

		// Names are plain strings, so nothing needs reattaching. The array is returned exactly as
		// the remote side gives it.
		names = _dsDef.listEntityNames();

		return names;
	}

	/**
	* Retrieves a list of all entity attributes associated with an existing entity.
	* @param s the entity name
	* @return collection of attribute definitions
	* @see #listEntityAttrNames(String entityName)
	*/
	public dkCollection listEntityAttrs(String s) throws DKException,RemoteException, Exception {

		dkAttrDef ad = null;

		// The attributes of entity s are reattached to _ds one by one, like entities.
		dkCollection dac = _dsDef.listEntityAttrs(s);
		dkIterator iter = dac.createIterator();
		while ( iter.more() )
		{
			ad = (dkAttrDef)iter.next();
			ad.setDatastore(_ds);
		}

		return dac;
	}

	/**
	* Retrieves a list of all entity attribute names associated with an entity.
	* @param s the entity name
	* @return a string array of attribute names
	* @see #listEntityAttrs(String entityName)
	*/
	public String[] listEntityAttrNames( String s ) throws DKException,RemoteException, Exception {

		String[] names = null;

		names = _dsDef.listEntityAttrNames(s);

		return names;
	}

	/**
	* Add an entity to this datastore
	* 
	* @param ed the entity definition 
	*/	
	public void add( dkEntityDef ed) throws DKException,RemoteException, Exception {

		_dsDef.add(ed);
	}

	/**
	* Deletes an entity from this datastore
	* 
	* @param ed the entity definition 
	*/	
	public void del( dkEntityDef ed) throws DKException,RemoteException, Exception {

		_dsDef.del(ed);
	}

	/**
	 * Retrieves all attributes defined in the datastore .
	 * @return Collection A collection of attributes
	 */
	public dkCollection listAttrs() throws DKException,RemoteException, Exception {

		dkCollection  ac = null;
		dkAttrDef atd = null;

		// This lists datastore-wide attributes rather than one entity's. Each one is pointed at
		// the local datastore.
		ac = _dsDef.listAttrs();
    	dkIterator iter = ac.createIterator();
		while ( iter.more() )
		{
			atd = (dkAttrDef)iter.next();
			atd.setDatastore(_ds);
		}

		return ac;
	} 


	/**
	 * Retrieves a list names of all attributes defined in the datastore.
	 * @return a string of names
	 */
	public String[] listAttrNames() throws DKException,RemoteException, Exception{

		String[] names = null;

		names = _dsDef.listAttrNames();

    	return names;
	}

	/**
	 * Adds an existing attribute to the datastore.
	 * @param adef attribute definition
	 */
	public void addAttr( dkAttrDef adef ) throws DKException, Exception 
	{

		// No RemoteException is declared here, but it is a subclass of Exception, so remote
		// failures still propagate through the throws Exception clause.
		_dsDef.addAttr(adef);
	}  

	/**
	 * Deletes an existing attribute from the datastore.
	 * @param adef attribute definition
	 */
	public void delAttr( dkAttrDef adef) throws DKException, Exception 
	{

		_dsDef.delAttr(adef);
	}  

	/**
	 * finalize method is called when this object is about to be garbage collected.
	 * we make sure that all references held by this object are released
	 */

	protected void finalize() throws Throwable
	{
		// release all your sources here

		_ds = null;
		_dsDef = null;
		_main = null;

		super.finalize();
	}

	private static final String copyright =
		"IBM Enterprise Information Portal for Multiplatforms V8.1 (program number 5724-B43)\n" +
		"(c) Copyright IBM Corp. 1998,2002.\n" +
		"\n" +
		"Licensed Materials - Property of IBM\n" +
		"All Rights Reserved\n" +
		"US Government Users Restricted Rights -\n" +
		"Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
		"Contract with IBM Corporation";

	private dkDatastore _ds;
	private dkRemoteMain _main;
	private PRemoteDatastoreDefV4 _dsDef;
}
