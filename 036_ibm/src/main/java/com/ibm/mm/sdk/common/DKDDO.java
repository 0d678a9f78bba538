package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 *
 * <b>Object-oriented data</b><br><br>  
 *
 * The DKDDO class is an object-oriented API for the manipulation of data objects.
 * The add, retrieve, update and delete operations are delegated to the
 * datastore set on this object.
 *
 */
public class DKDDO extends DKDDOBase implements DKConstant, Serializable 
{
	/**
	 * Not serialized, so a deserialized DDO has no datastore. Every add, retrieve, update and del
	 * then throws message 422 until setDatastore is called.
	 */
	protected transient dkDatastore _ds;

	private static final String copyright =
	"\n\nLicensed Materials - Property of Sample Vendor\n" +
	"Sample Vendor DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
	"(C) Copyright Sample Vendor 1998, 2004. All Rights Reserved.\n" +
	"US Government Users Restricted Rights - Use, duplication or\n" +
	"disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n";

	/**
	 * Default constructor. Creates a new DKDDO with default values
	 * and no datastore.
	 */
	public DKDDO()
	{
		// Same default type as the other constructors that take no type.
		this((short) 10);   
		_ds = null;
	}		
	
	/**
	 * Creates a new DKDDO of the given item type with no datastore.
	 *
	 * @param nFldrItem short - the item type
	 */
	public DKDDO(short nFldrItem)
	{
		super(nFldrItem);
		_ds = null;
	}		
	
	/**
	 * Creates a new DKDDO from another DKDDO, using the same datastore.
	 * <p>
	 * Java syntax:<br>
	 *     
	 * <code>public&nbsp;DKDDO&nbsp;(DKDDO&nbsp;ddo)&nbsp;</code>	
	 *
	 * @param ddo DKDDO - the ddo being copied.
	 *
	 */
	 
	public DKDDO(DKDDO ddo)
	{
		super(ddo);
		// The copy shares the source's datastore reference, so both objects act on the same
		// datastore.
		_ds = ddo.getDatastore();
	}		
	
	/**
	 * Creates a DKDDO with name and default for other values.
	 * <p>
	 * Java syntax:<br>
	 *     
	 * <code>public&nbsp;DKDDO&nbsp;(String&nbsp;name)</code>	
	 *
	 * @param name DDO model name.
	 */
	public DKDDO(String name)
	{
		super(name, (short) 10);
		_ds = null;
	}

	/**
	 * Creates a DKDDO with name and type.
	 * <p>
	 * Java syntax:<br>
	 *     
	 * <code>public&nbsp;DKDDO&nbsp;(String&nbsp;name,&nbsp;short&nbsp;type)	
	 *
	 * @param name DKDDOBase model name.
	 * @param type DKDDO type
	 */		
	public DKDDO(String name, short type)
	{
		super(name, type);
		_ds = null;
	}

	/**
	 * Creates a DKDDO on a specific datastore with name and default
	 * values for other values.
	 * <p>
	 * Java syntax:<br>
	 *     
	 * <code>public&nbsp;DKDDO&nbsp;(dkDatastore&nbsp;ds,&nbsp;String&nbsp;name)</code>	
	 *
	 * @param ds dkDatastore - the dkDatastore object used for the object.
	 * @param name DKDDOBase model name
	 */
	 
	public DKDDO(dkDatastore ds, String name)
	{
		super(name, (short) 10);
		_ds = ds;
	}

	/**
	 * Creates a DKDDO on a specific datastore with name and type.
	 * <p>
	 * Java syntax:<br>
	 *     
	 * <code>public&nbsp;DKDDO&nbsp;(dkDatastore&nbsp;ds,&nbsp;String&nbsp;name,&nbsp;short&nbsp;type)	
	 *
	 * @param ds dkDatastore - the dkDatastore object used for the object.
	 * @param name DKDDOBase model name.
	 * @param type DKDDO type
	 */
	public DKDDO(dkDatastore ds, String name, short type)
	{
		super(name, type);
		_ds = ds;
	}

	/**
	 * Creates a DKDDO with a pid and no datastore.
	 * <p>
	 * Java syntax:<br>
	 *     
	 * <code>public&nbsp;DKDDO&nbsp;(DKPid&nbsp;pid)	</code>
	 *
	 * @param pid The pid identifying the object in the datastore.
	 */
	public DKDDO(DKPid pid)
	{
		super(pid, (short) 10);
		_ds = null;
	}

	/**
	 * Creates a DKDDO with pid and type.
	 * <p>
	 * Java syntax:<br>
	 *     
	 * <code>public&nbsp;DKDDO&nbsp;(DKPid&nbsp;pid,&nbsp;short&nbsp;type)	</code>	
	 *
	 * @param pid The pid identifying the object in the datastore.
	 * @param type DKDDO type defined in {@link com.ibm.mm.sdk.common.DKConstant}
	 */
	public DKDDO(DKPid pid, short type)
	{
		// _ds is not assigned here and keeps its default of null, so datastore operations throw
		// 422 until setDatastore is called.
		super(pid, type);
	}

	/**
	 * Creates a DKDDO on a specific datastore with a pid.
	 * <p>
	 * Java syntax:<br>
	 *     
	 * <code>public&nbsp;DKDDO&nbsp;(dkDatastore&nbsp;ds,&nbsp;DKPid&nbsp;pid)	</code></b>	
	 *
	 * @param ds The dkDatastore object used for the object.
	 *
	 * @param pid The pid identifying the object in the datastore.
	 */
	public DKDDO(dkDatastore ds, DKPid pid)
	{
		super(pid, (short) 10);
		_ds = ds;
	}

	/**
	 * Creates a DKDDO on a specific datastore with pid and type.
	 * <p>
	 * Java syntax:<br>
	 *     
	 * <code>public&nbsp;DKDDO&nbsp;(dkDatastore&nbsp;ds,&nbsp;DKPid&nbsp;pid,&nbsp;short&nbsp;type)	</code>	
	 *
	 * @param ds 		The datastore used for the object.
	 * @param pid		The pid identifying the object in the datastore.
	 * @param type		DKDDOBase type defined in 
	 *					{@link com.ibm.mm.sdk.common.DKConstant}
	 */
	public DKDDO(dkDatastore ds, DKPid pid, short type)
	{
		super(pid, type);
		_ds = ds;
	}
	
	/**
	 * Creates a DKDDO on a specific datastore with a definition and pid.
	 * <p>
	 * Java syntax:<br>
	 *     
	 * <code>public&nbsp;DKDDO&nbsp;(dkDatastore&nbsp;ds,&nbsp;DKPid&nbsp;pid,&nbsp;DKDDODef&nbsp;def)	</code>	
	 *
	 * @param ds The datastore object.
	 * @param pid The pid identifying the object in the datastore.
	 * @param definition 	DKDDODef object describing the data model of this DDO.
	 */
	public DKDDO(dkDatastore ds, DKPid pid, DKDDODef definition)
	{
		super(definition);
		// Assigned after super(definition), so this pid replaces whatever that constructor left in
		// _pid.
		_pid = pid;
		_ds = ds;
	}
	
	/**
	 * Creates a DKDDO from a XML NVPair.
	 * <p>
	 * Java syntax:<br>
	 *     
	 * <code>public&nbsp;DKDDO&nbsp;(DKNVPair&nbsp;parent,&nbsp;int&nbsp;options)&nbsp;throws&nbsp;DKException,&nbsp;Exception</code>	
	 *
	 * @param parent DKNVPair whose value is a string containing the concatenated XML
	 * @param options xml import options
	 */
	 
	public DKDDO(DKNVPair parent, int options) throws DKException,Exception
	{
		super(parent, options);
		_ds = null;
	}
	
	/**
	 * Creates a DKDDO from an XML NVPair
	 * <p>
	 * Java syntax:<br>
	 *     
	 * <code>public&nbsp;DKDDO&nbsp;(DKNVPair&nbsp;parent)&nbsp;throws&nbsp;DKException,&nbsp;Exception</code>	
	 *
	 * @param parent DKNVPair whose value is a string containing the XML
	 */
	 
	public DKDDO(DKNVPair parent) throws DKException,Exception
	{
		super(parent);
		_ds = null;
	}
	
	
	/**
	  * Creates a data object from a XML string representation.  
	  *
	  * <p>
	  * Java syntax:<br><br>
	  *     
	  * <code>public&nbsp;static&nbsp;dkDataObjectBase&nbsp;fromXML(DKNVPair&nbsp;parent,&nbsp;int&nbsp;options)&nbsp;throws&nbsp;DKException,&nbsp;Exception</code>
	  *  <br><br> 
	  *
	  * @param parent DKNVPair - represents a pair where value is an XML string.
	  * @param options int - xml import options
	  *
	  * @return	dkDataObjectBase
	  *
	  * @exception DKException, Exception.
	  * This method does not add the object to the persistent storage. The programmer should call "add" API to add the object.
	  */ 
	  
	public static  dkDataObjectBase fromXML(DKNVPair parent, int options) throws DKException,Exception
	{
		dkDataObjectBase obj=null;
		obj=DKXMLUtil.xmlImport(parent,options);
		return obj;
	}
		
	public static  dkDataObjectBase fromXML(DKNVPair parent) throws DKException,Exception
	{
		dkDataObjectBase obj=null;
		// Same as fromXML(parent, options) with options 0.
		obj=DKXMLUtil.xmlImport(parent,0);
		return obj;
	}
	
	/** 
	 * Creates an XML-based object definition with optional parameters
	 * associated with this object.
	 *
	 * @param rc DKNVPair - receives the result in XML format
	 * @param tag String - the XML tag for the generated object
	 * @param options int - option that includes one of the following:
	 * {@link com.ibm.mm.sdk.common.DKConstant}
	 * @exception DKException, Exception
	 */ 
	public void toXML(DKNVPair rc, String tag,int options) throws DKException,Exception
   	{
   		super.toXML(rc,tag,options);
   	}

// *********************************
// here starts Non XDO methods
// *********************************

	/**
	 * Set the values from another DKDDO object.
	 *
	 * @param ddo DKDDO - the ddo to copy values from
	 *
	 */
	 
	public void copyData(DKDDO ddo)
	{
		// Copying an object onto itself is skipped entirely, datastore included.
		if(this != ddo)
		{
			super.copyData(ddo);
			// The datastore reference is shared, not duplicated, as in the copy constructor.
			_ds = ddo._ds;
		}
	}	

	/**
	 * Set the Datastore object to be used by this DKDDO object
	 *
	 * @param ds dkDatastore
	 *
	 */
	 
	public void setDatastore(dkDatastore ds)
	{
		_ds = ds;
	}

	/**
	 * Returns the Datastore object set to be used by this object
	 *
	 * @return dkDatastore
	 */
	public dkDatastore getDatastore()
	{
		return(_ds);
	}


	/**
	 * Returns the protocol value, which is 5.
	 *
	 * @return	short - the protocol value.
	 *
	 * @exception None
	 */
	 
	public short protocol()
	{
		// Fixed for every DKDDO; no instance state affects it.
		return(5);
	}


	//---------------------------------------------------------
	//  add(), retrieve(), update(), del()
	//  All of them call the matching functions of the dkDatastore
	//  set on this object.
	//---------------------------------------------------------

	/**
	 * Adds this data object to the datastore.
	 *
	 * @exception DKUsageError if no datastore is set
	 */
	 
	public void add() throws DKException,Exception
	{
		// Every operation below checks for a datastore first and throws message 422 before
		// anything is sent. The datastore then receives this object itself.
		if (_ds == null)
		{
			throw new DKUsageError(DKMessage.getMessage(422),422);
		}
		_ds.addObject(this);
	}

	/**
     * Adds this data object to the datastore with a specified addMode.
	 * <p>
	 * Java syntax:<br>
	 *     
	 * <code>public&nbsp;void&nbsp;add(int&nbsp;addMode)&nbsp;throws&nbsp;DKException,&nbsp;Exception</code>	
	 *
	 * @param addMode The add options passed to the datastore.
	 * @exception DKUsageError if no datastore is set
	 */
	 
	public void add(int addMode) throws DKException,Exception
	{
		if (_ds == null)
		{
			throw new DKUsageError(DKMessage.getMessage(422),422);
		}
		// addMode is passed through unchecked.
		_ds.addObject(this,addMode);
	}

	/**
	 * Adds this data object to the datastore with options.
	 * 
	 * @param options DKNVPair[] - a NVPair including one of the following:
	 * {@link com.ibm.mm.sdk.common.DKConstant}
	 * @exception DKUsageError if no datastore is set
	 */
	 
	public void add(DKNVPair options[]) throws DKException,Exception
	{
		if (_ds == null)
		{
			throw new DKUsageError(DKMessage.getMessage(422),422);
		}
		_ds.addObject(this,options);
	}


	/**
	 * Retrieves this object from the datastore
	 * based on the object's ID in this object's pid.
	 *
	 * @exception DKUsageError if no datastore is set
	 */
	 
	public void retrieve() throws DKException,Exception
	{
		if (_ds == null)
		{
			throw new DKUsageError(DKMessage.getMessage(422),422);
		}
		_ds.retrieveObject(this);
	}
		
	/**
	 * Retrieves this object from the datastore
	 * based on the object's ID in this object's pid.
	 * 
	 * @param options	options used to retrieve the object.
	 *
	 * @exception DKUsageError if no datastore is set
	 */
	 
	public void retrieve(int options) throws DKException,Exception
	{
		if (_ds == null)
		{
			throw new DKUsageError(DKMessage.getMessage(422),422);
		}
		// options is passed through unchecked.
		_ds.retrieveObject(this,options);
	}

	/**
	 * Retrieves this object from the datastore
	 * based on the object's ID in this object's pid.
	 * 
	 * @param options DKNVPair[] - a NVPair including one of the following:
	 * {@link com.ibm.mm.sdk.common.DKConstant}
	 * 
	 * @exception DKUsageError if no datastore is set
	 */
	 
	public void retrieve(DKNVPair options[]) throws DKException,Exception
	{
		if (_ds == null)
		{
			throw new DKUsageError(DKMessage.getMessage(422),422);
		}
		_ds.retrieveObject(this,options);
	}

	/**
	 * Updates an existing object in the datastore.
	 *
	 * @exception DKUsageError if no datastore is set
	 */
	 
	public void update() throws DKException,Exception
	{
		if (_ds == null)
		{
			throw new DKUsageError(DKMessage.getMessage(422),422);
		}
		_ds.updateObject(this);
	}

	/**
	 * Updates an existing object in the datastore with options.
	 *
	 * @param options The update options passed to the datastore.
	 * @exception DKUsageError if no datastore is set
	 */
	public void update(int options) throws DKException,Exception
  	{
		if (_ds == null)
  		{
  			throw new DKUsageError(DKMessage.getMessage(422),422);
   		}
  		// options is passed through unchecked.
  		_ds.updateObject(this,options);
  	}
	  
	   /**
		* Updates an existing object in the datastore with options.
		*
		* @param options DKNVPair[] - a NVPair including one of the following:
		* {@link com.ibm.mm.sdk.common.DKConstant}
		* @exception DKUsageError if no datastore is set
		*/
		
	public void update(DKNVPair options[]) throws DKException,Exception
		{
			if (_ds == null)
		{
			throw new DKUsageError(DKMessage.getMessage(422),422);
			}
			_ds.updateObject(this,options);
		}

	/**
	 * Deletes this object from the datastore
	 *
	 * @exception DKException, Exception
	 */
	 
	public void del() throws DKException,Exception
	{
		if (_ds == null)
		{
			throw new DKUsageError(DKMessage.getMessage(422),422);
		}
		// Same datastore check as add; the object must have been set up with a datastore before
		// deleting.
		_ds.deleteObject(this);
	}

	/**
	 * Deletes this object from the datastore
	 * <p>
	 * Java syntax:<br>
	 *    
	 *  <code>public&nbsp;void&nbsp;del(int&nbsp;options)&nbsp;throws&nbsp;DKException,&nbsp;Exception</code>	
	 *
	 * @param options Options passed to the datastore to delete this DDO.
	 */
	public void del(int options) throws DKException,Exception
	{
		if (_ds == null)
		{
			throw new DKUsageError(DKMessage.getMessage(422),422);
		}
		_ds.deleteObject(this,options);
	}

	/**
	 * Deletes this object from the datastore with options
	 *
	 * @param options - DKNVPair[] of delete options passed to the datastore.
	 * @exception DKUsageError if no datastore is set
	 */
	 
	public void del(DKNVPair options[]) throws DKException,Exception
	{
		if (_ds == null)
		{
			throw new DKUsageError(DKMessage.getMessage(422),422);
		}
		_ds.deleteObject(this,options);
	}

}// end of class
