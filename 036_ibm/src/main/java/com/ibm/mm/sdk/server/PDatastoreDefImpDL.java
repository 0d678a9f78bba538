package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAttrDefDL;
import com.ibm.mm.sdk.common.DKConstantDL;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKDatastoreError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKIndexClassDefDL;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdDL;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PAttrInfoStructDL;
import com.ibm.mm.sdk.internal.PClassAttrStructDL;
import com.ibm.mm.sdk.internal.PClassInfoStructDL;
import com.ibm.mm.sdk.internal.PConnectRecordDL;
import com.ibm.mm.sdk.internal.PDatastoreDefExtDL;

/**
 * This is the class implementing the PDatastoreDefExtDL interface.
 */
public class PDatastoreDefImpDL
   implements PDatastoreDefExtDL, DKConstantDL, DKMessageIdDL
{
	private dkDatastore _ds;
	private PIndexClassSchemaDL _schema;
	private String _extName;
	
	private static final String copyright =

          "\n\nLicensed Materials - Property of Northwind Systems\n" +
          "Northwind Systems DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
          "(C) Copyright Northwind Systems 1998, 2004. All Rights Reserved.\n" +
          "US Government Users Restricted Rights - Use, duplication or\n" +
          "disclosure restricted by GSA ADP Schedule Contract with Northwind Systems.\n\n";

	static
	{
		// The library is loaded once, when the class initializes, so listAttrsNativeDL is bound
		// before any instance exists. If the library cannot be loaded, class initialization fails.
		System.loadLibrary("cmbdsdl81");
	}

	/**
	 * Constructor
	 * @param ds The data store used by the creator
	 * @param sm The schema manager used by the creator.
	 */
	public PDatastoreDefImpDL(dkDatastore ds, PIndexClassSchemaDL sm)
	{
		super();
		_ds = ds;
		_schema = sm;
		_extName = "PDatastoreDefImpDL";
	}
   
	/**
	 * Returns the name of this extension object.
	 */
	public String getName() throws Exception
	{
		return _extName;
	}

	/**
	 * Sets the name of this extension object.
	 *
	 * @param name The name of this extension object.
	 */
	public void setName(String name) throws Exception
	{
		_extName = name;
	}
    
   /** 
    * Gets a named entity.
    *
    * @return the dkEntityDef with the given name, or null if there is none.
    * @see dkCollection
    * @see dkEntityDef
    *
    * @exception DKException
    **/  
	public dkEntityDef getEntity(String entityName) 
	throws DKException, Exception
	{
		// Each call rebuilds the whole entity list through listEntities.
		dkEntityDef entity = null;
		dkEntityDef e = null;

        // Use listEntities to retrieve the index class collection
		dkCollection col = listEntities();

		String name = "";
		boolean fFound = false;
		dkIterator iter = col.createIterator();
		// The loop stops at the first entity whose name matches exactly, with case-sensitive
		// comparison. If no name matches, entity stays null.
		while (iter.more() && fFound == false)
		{
			e = (dkEntityDef)iter.next();
			name = e.getName();
			if (name.equals(entityName))
			{
				entity = e;
				fFound = true;
			}
		}
		return entity;
	}

	/**
	 * Gets all entities.
	 *
   * @return a dkCollection that contains dkEntityDefs.
	 * @see dkCollection
	 * @see dkEntityDef
	 * @exception DKException
	 */  
	public dkCollection listEntities() throws DKException, Exception
	{
		DKIndexClassDefDL icd;
		PIndexClassDefDL index;

		// The schema is fetched again from the datastore on every call and replaces the one given
		// to the constructor. A null schema is usage error 391.
		_schema = (PIndexClassSchemaDL)((DKDatastoreDL)_ds).getSchema();
		if (_schema == null)
        		throw new DKUsageError(DKMessage.getMessage(391),391);

		dkCollection entityList = new DKSequentialCollection();
		short collType = 0;
		String name = null;
        int sizeLim = 0;
        for (short i = 0; i < _schema.size(); i++)
		{
			index = (PIndexClassDefDL)_schema.elementAt(i);
			icd = new DKIndexClassDefDL(_ds);
			icd.setName(index.name());
			icd.setId(index.id());
			// Any schema type other than 1 or 2 maps to collection type 0.
			if (index.type() == 1)
				collType = 1;
			else if (index.type() == 2)
			{
				collType = 4098;
			}
			else
			{
				collType = 0;
			}
			icd.setType(collType);

			entityList.addElement(icd);
		}
		return entityList;
	}

	/**
 	 * Gets the names of all entities.
	 *
	 * @return a String array of all entity names.
	 * @exception DKException
	 */  
	public String[] listEntityNames() throws DKException, Exception
	{
		String[] names = null;
		PIndexClassDefDL index;
	
		_schema = (PIndexClassSchemaDL)((DKDatastoreDL)_ds).getSchema();
		if (_schema == null)
        		throw new DKUsageError(DKMessage.getMessage(391),391);

		// Names follow schema order, and an empty schema yields an empty array.
		names = new String[_schema.size()];
		for (short i = 0; i < _schema.size(); i++)
		{
			index = (PIndexClassDefDL)_schema.elementAt(i);
			names[i] = index.name();
		}
		return names;
	}
	
	/**
 	* Gets the attribute definitions of the given entity.
 	*
    	* @return a dkCollection that contains the dkAttrDefs for the given entity
    	* @exception DKException
 	*/  
	public dkCollection listEntityAttrs( String entityName )
    	throws DKException, Exception
	{
		PIndexClassDefDL cls = null;
		PClassInfoStructDL stru = null;
		PAttrInfoStructDL[] attributes = null;
		PClassAttrStructDL[] attrs = null;

		dkCollection attrColl = null;

		_schema = (PIndexClassSchemaDL)((DKDatastoreDL)_ds).getSchema();
		if (_schema == null)
    	    throw new DKUsageError(DKMessage.getMessage(391),391);

		// An entity name that is not in the schema is usage error 426.
		cls = _schema.classDef(entityName);
		if (cls == null)
		    throw new DKUsageError(DKMessage.getMessage(426),426);
		
		attributes = cls.getAttrInfo();
		stru = cls.getClassInfo();
		attrs = stru.pClassAttrStruct;

		attrColl = new DKSequentialCollection();

		// The entity is looked up once, outside the loop, and the same definition is shared by
		// every attribute.
		DKIndexClassDefDL icd = (DKIndexClassDefDL)getEntity(entityName);

		// attributes and attrs are indexed in parallel up to usNbrAttrIds, so both arrays must
		// hold at least that many entries.
		for (short i = 0; i < stru.usNbrAttrIds; i++)
		{
			int size = 0;
			int precision = 0;
			int scale = 0;
			int stringType =0;

			DKAttrDefDL adl = null;
			// Type 6 takes lMax as precision and lMin as scale, and its size is precision + 2; for
			// example, precision 10 gives size 12. Types 3 and 4 have fixed sizes, and any type
			// not listed here keeps size, precision and scale at 0.
			switch (attributes[i].usAttrType)
			{
			case 1:
	        case 2:
				size = attributes[i].lMax;
				stringType = attributes[i].fTypeFlags;
				break;
			case 3:
				size = 6;
				break;
			case 4:
				size = 11;
				break;
			case 6:
				precision = attributes[i].lMax;
				scale = attributes[i].lMin;
				size = precision + 2;
				stringType = attributes[i].fTypeFlags;
				break;
			case 7:
			case 8:
			case 9:
				size = attributes[i].lMax;
				break;
			}
			adl = new DKAttrDefDL(_ds);
			adl.setName(attributes[i].szAttributeName);
			adl.setEntity(icd);
			adl.setType(attributes[i].usAttrType);
			adl.setSize(size);		
			adl.setId(attrs[i].usAttrId);
			// An attribute is nullable exactly when it is not a required field.
			adl.setNullable(!attrs[i].fAttrRequiredField);
			adl.setPrecision(precision);
			adl.setScale(scale);
			adl.setStringType(stringType);
			// Min and max are passed through unchanged for every type, so for type 6 they repeat
			// the scale and precision.
			adl.setMin(attributes[i].lMin);
			adl.setMax(attributes[i].lMax);
			
			attrColl.addElement(adl);
		}
		return (attrColl);
	}

	/**
 	 * Gets all attribute names.
 	 *
 	 * @return a String array that contains all attribute names.
 	 * @see dkDatastore
 	 * @see com.ibm.mm.sdk.common.DKConstantDL
 	 * @exception DKException
 	 */ 
	public String[] listEntityAttrNames( String entityName )
	throws DKException, Exception
	{
		PIndexClassDefDL cls = null;
		PClassInfoStructDL stru = null;
		PAttrInfoStructDL[] attributes = null;
		PClassAttrStructDL[] attrs = null;

		String[] names = null;

        _schema = (PIndexClassSchemaDL)((DKDatastoreDL)_ds).getSchema();
        if (_schema == null)
       		throw new DKUsageError(DKMessage.getMessage(391),391);

		cls = _schema.classDef(entityName);
        if (cls == null)
            throw new DKUsageError(DKMessage.getMessage(426),426);

		attributes = cls.getAttrInfo();
		stru = cls.getClassInfo();
		attrs =stru.pClassAttrStruct;
        // The array length comes from usNbrAttrIds, and the names follow the order of the
        // attribute info.
        names = new String[stru.usNbrAttrIds];
		for (short i = 0; i < stru.usNbrAttrIds; i++){
			names[i]= attributes[i].szAttributeName;
        }
    return names;
}
    
	/**
	 * Gets all attribute definitions.
	 *
	 * @return a dkCollection for the attribute definitions
	 * @see dkAttrDef
	 * @see com.ibm.mm.sdk.common.DKConstantDL DKConstantDL
	 * @exception DKException
	 */
	public dkCollection listAttrs( )throws DKException, Exception
	{
		String methodName = null;
		int extRC = 0;
		int rc = 0;
		int reason = 0; 
		int unused = 0;
		int stringType = 0;

		int size = 0;
		int precision = 0;
		int scale = 0;
		int i = 0;
		
		// Without a connection this throws DKDatastoreError 310 rather than returning an empty
		// collection.
		if (((DKDatastoreDL)_ds).isConnected())
		{			
			PConnectRecordDL connRec = (PConnectRecordDL)((DKDatastoreDL)_ds).getConnRec();
			DKSequentialCollection attrs = new DKSequentialCollection();
			PServerListDL list = new PServerListDL(attrs);
			list.setDatastore(_ds);
			
			// The native call fills attrs through the list wrapper and leaves its status in the
			// wrapper's RC, ext RC and reason.
			listAttrsNativeDL(connRec, list);
		
			rc = list.getRC();
			if (rc != 0)
			{
				methodName = "Ip2ListAttrs";
				extRC = list.getExtRC();
                reason = list.getReason();
				
				// For example, rc 8, extRC 0 and reason 3 append ":Ip2ListAttrs
				// [FRN=8,ExtRC=0,ReasonCode=3]" to message 394. The ext RC text is also passed to
				// the exception.
				String errStr = DKMessage.getMessage(394);
				errStr +=":"+methodName+" [FRN="+rc+",ExtRC=";
				Integer i3 = new Integer(extRC);
				String fn = i3.toString();
				errStr += fn + ",ReasonCode="+reason+"]"; 

				throw new DKDatastoreAccessError(errStr,394,fn,rc);
			}

			return (attrs);

		}
		throw new DKDatastoreError(DKMessage.getMessage(310),310);

	}
	
	/**
	 * Gets the names of all attributes.
	 *
	 * @return a String array that contains all attribute names.
	 * @see dkDatastore
	 * @see com.ibm.mm.sdk.common.DKConstantDL
	 * @exception DKException
	 */
	public String[] listAttrNames() throws DKException, Exception
	{
		String[] attrNames = null;
		DKSequentialCollection attrcol = null;
		dkIterator iter = null;
		dkAttrDef adl = null;

		int i = 0;
		int size = 0;
		attrcol  = (DKSequentialCollection)listAttrs();
		// The array is sized from cardinality before iterating, so each attribute fills one slot
		// in iteration order.
		attrNames = new String[attrcol.cardinality()];
		iter = attrcol.createIterator();
		while (iter.more())
		{
			adl = (dkAttrDef)iter.next();
			attrNames[i] = adl.getName();
			i++;
		}
		return (attrNames);
	}

	/**
	 * Does nothing; entities are not added here.
	 *
     	* @param entity The entity to be added.
	 * @see DKIndexClassDefDL
    */  
	public void add (dkEntityDef entity)
        throws DKException, Exception
    {
    }
    
	/**
	 * Does nothing; entities are not deleted here.
     	*
     	* @param entity The entity to be deleted.
     	*/  
	public void del (dkEntityDef entity)
        throws DKException, Exception
    {
    }
    
    /** 
     * Does nothing; attributes are not added here.
     *
     * @param adl the new attribute definition
     * @see dkEntityDef
     * @see DKAttrDefDL
     */  
    public void addAttr (dkAttrDef adl)
        throws DKException, Exception
    {
    }
    
	/**
	 * Does nothing; attributes are not deleted here.
	 *
	 * @param adl the attribute definition to be deleted
     	*/  
	public void delAttr (dkAttrDef adl)
        throws DKException, Exception
    {
    }

	protected void finalize() throws Throwable
	{
		_ds = null;
		_schema = null;

		super.finalize();
	}

	private native void listAttrsNativeDL(PConnectRecordDL connRec, PServerListDL attrs); 
}
