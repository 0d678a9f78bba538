/*
 * Presents the index classes of a V4 datastore's schema as entity definitions and attribute
 * definitions. Every listing method re-reads the schema from the DKDatastoreV4 and stores it in
 * _schema, replacing the value given to the constructor. These methods throw error 391 when the
 * datastore has no schema, and error 426 when a named class is not in it. Class and attribute data
 * are copied into DKIndexClassDefV4 and DKAttrDefV4 objects. getEntity, listAttrs and
 * listAttrNames return null, and add, del, addAttr and delAttr make no changes.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAttrDefV4;
import com.ibm.mm.sdk.common.DKConstantV4;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKIndexClassDefV4;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdV4;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.internal.PAttrInfoStructV4;
import com.ibm.mm.sdk.internal.PClassAttrStructV4;
import com.ibm.mm.sdk.internal.PClassInfoStructV4;
import com.ibm.mm.sdk.internal.PDatastoreDefExtV4;

public class PDatastoreDefImpV4 implements	PDatastoreDefExtV4,
											DKConstantV4,
											DKMessageIdV4
{
	private dkDatastore			_ds;	
	private PIndexClassSchemaV4 _schema;
	private String              _extName;

	/**
	 * The schema passed here is replaced on the first listing call, so it matters only until then.
	 */
	public PDatastoreDefImpV4(dkDatastore ds, PIndexClassSchemaV4 schema)
	{
		_ds = ds;
		_schema = schema;	
		_extName = "PDatastoreDefImpV4";	
	}

	public String getName()
		throws Exception
	{
		return _extName;
	}

	public void setName(String aName)
		throws Exception
	{
		_extName = aName;
	}

	/**
	 * Always returns null, so callers must fetch a class through listEntities or listEntityAttrs
	 * instead.
	 */
	public dkEntityDef getEntity(String name)
		throws DKException, Exception
	{
		return null;
	}

	public dkCollection listEntities() throws DKException, Exception
	{
		// get schema
		short i;
		
		// The datastore must be a DKDatastoreV4 and its schema a PIndexClassSchemaV4, or the casts
		// throw.
		_schema = ((PIndexClassSchemaV4)((DKDatastoreV4)_ds).getSchema());
		if (_schema == null)
		{
			 throw new DKUsageError(DKMessage.getMessage(391), 391);
		}

		DKSequentialCollection		entityColl = null;
		entityColl = new DKSequentialCollection();
		PIndexClassDefV4	 cdef = null;

		for( i=0 ; i < _schema.size() ; i++) {

			cdef =(PIndexClassDefV4)_schema.elementAt(i);

			// only index classes are listed
			if (cdef.type() == 1 ) {

				// Only elements whose type() is 1 are copied. Each gets a fresh definition holding
				// just the name and description, with no attributes.
				DKIndexClassDefV4	 indcdef = new DKIndexClassDefV4(_ds);
				indcdef.setName(cdef.name());
				indcdef.setDescription(cdef.description());
				entityColl.addElement(indcdef);

			}
		}	

		return (dkCollection) entityColl;
	}

	public void add(dkEntityDef schema) throws DKException, Exception
	{
		// does nothing
	}

	public void del(dkEntityDef schema)
		throws DKException, Exception
	{
		// does nothing
	}

	public void del(String name)
		throws DKException, Exception
	{
		// does nothing
	}

	/**
	 * Both attribute-list methods return null instead of an empty result.
	 */
	public dkCollection listAttrs() throws DKException, Exception
	{
		return null;
	}

	public String[] listAttrNames() throws DKException, Exception
	{
		return null;
	}

	public void addAttr(dkAttrDef attr) throws DKException, Exception
	{
	}

	public void delAttr(dkAttrDef attr) throws DKException, Exception
	{
	}

	/* method to free TS objects */
	protected void finalize() throws Throwable {
		_ds = null;
		_schema = null;
		super.finalize();
	}

	private final static String copyright =
	"\n\n"
	+ "Licensed Materials - Property of Acme\n"
	+ "Acme DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
	+ "(C) Copyright Acme Corp. 1998, 2004. All Rights Reserved.\n"
	+ "US Government Users Restricted Rights - Use, duplication or\n"
	+ "disclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n\n";	

	/**
	 * Returns the names of every class in the schema, whatever its type, so it can hold more names
	 * than listEntities returns definitions.
	 */
	public String[] listEntityNames() throws DKException, Exception
	{

		String[] names;
		short 	 i = 0;

		_schema = ((PIndexClassSchemaV4)((DKDatastoreV4)_ds).getSchema());
		if (_schema == null)
		{
 			throw new DKUsageError(DKMessage.getMessage(391), 391);
		}

		names = new String[_schema.size()];
	
		for(i=0; i< _schema.size(); i++)
			names[i] = ((PIndexClassDefV4)_schema.elementAt(i)).name();

		return names;

	}
	
	/**
	 * List entity attribute definitions, given an entity name.
	 * 
	 * @param entityName The entity name of interest.
	 * @return dkCollection A collection of dkAttrDef objects defined for the
	 *          entity.
	 * 
	 * @throws DKException
	 *          An error occurred in the datastore.
	 * @throws Exception
	 *          An error occurred in the system.
	 */

	public dkCollection listEntityAttrs(String entityName)
		throws DKException, Exception
	{

		PIndexClassDefV4    pclassdef;
		PAttrInfoStructV4		attrInfo[];
		PClassInfoStructV4		classInfo;
		PClassAttrStructV4		classAttr[];
		short					i;
		DKIndexClassDefV4		clsdef;
		DKAttrDefV4				attrDef;
		dkCollection			dklist;
		int						errcode;

		_schema = ((PIndexClassSchemaV4)((DKDatastoreV4)_ds).getSchema());
		if (_schema == null)
		{
			throw new DKUsageError(DKMessage.getMessage(391), 391);
		}
		
		// The class is found by name in the schema; an unknown name raises error 426 rather than
		// returning an empty collection.
		pclassdef = _schema.classDef(entityName);
		if ( pclassdef == null) {
			errcode = 426;
			throw new DKUsageError(DKMessage.getMessage(errcode),errcode);
		}

		attrInfo = pclassdef.getAttrInfo();
		classInfo = pclassdef.getClassInfo();
		classAttr =classInfo.pClassAttrStruct;

		dklist = new DKSequentialCollection();
		clsdef = new DKIndexClassDefV4(_ds);
		clsdef.setName(entityName);

		int scale = 0; 
		int length = 0;
		int prec = 0;
		boolean nullable;
		int	sType = 0;	
		int i32Size=11; // display width of a signed 32-bit integer
		int i16Size=6;	// display width of a signed 16-bit integer

		// Entry i of attrInfo is paired with entry i of classAttr, and usNbrAttrIds sets the
		// count; both arrays must hold at least that many entries.
		for (i = 0; i <(int) classInfo.usNbrAttrIds ; i++)
		{
			length = 0;
			sType = 0;
			prec = 0;
			scale = 0;
			// Size, precision, scale and string type are reset for each attribute and then chosen
			// by type. Types 1, 2, 7, 8 and 9 use lMax as the length, type 3 gets 6 and type 4
			// gets 11. Any other type, such as 5, keeps length 0.
			switch (attrInfo[i].usAttrType)
			{
				case 1:
				case 2:
					length = attrInfo[i].lMax;
					sType = attrInfo[i].fTypeFlags; 
					break;
				case 3:
					length = i16Size; 
					break;
				case 4:
					length = i32Size;
					break;
				// Type 6 treats lMax as precision and lMin as scale, with two extra display
				// characters. For example, lMax 10 and lMin 2 give precision 10, scale 2 and
				// length 12.
				case 6:
					prec = attrInfo[i].lMax;
					scale = attrInfo[i].lMin;
					length = prec + 2;
					sType = attrInfo[i].fTypeFlags;
					break;
				case 7:
				case 8:
				case 9:
					length = attrInfo[i].lMax;
					break;

			}
			// Each definition points back to a new class definition that holds only the entity
			// name.
			attrDef = new DKAttrDefV4(_ds);
			attrDef.setName(attrInfo[i].szAttributeName);
			attrDef.setEntity(clsdef);
			attrDef.setType(attrInfo[i].usAttrType);
			attrDef.setSize(length);
			attrDef.setId(classAttr[i].usAttrId);
			// The nullable setting is the inverse of the required-field flag. Raw lMin and lMax
			// are also stored for every type, whatever length was derived.
			nullable = !classAttr[i].fAttrRequiredField;
			attrDef.setNullable(nullable);
			attrDef.setPrecision(prec);
			attrDef.setScale(scale);
			attrDef.setStringType(sType);
			attrDef.setMin(attrInfo[i].lMin);
			attrDef.setMax(attrInfo[i].lMax);
			dklist.addElement(attrDef);
		}
		return dklist;		
	}

	public String[] listEntityAttrNames(String entityName)
		throws DKException, Exception
	{
		PIndexClassDefV4  pclassdef;
		PAttrInfoStructV4		attrInfo[];
		PClassInfoStructV4		classInfo;
		PClassAttrStructV4		classAttr[];
		short					i;
		
		String names[];
		_schema = ((PIndexClassSchemaV4)((DKDatastoreV4)_ds).getSchema());
		if (_schema == null)
		{
			throw new DKUsageError(DKMessage.getMessage(391), 391);
		}
		
		pclassdef = _schema.classDef(entityName);
		if ( pclassdef == null) {
			int errcode = 426;
			throw new DKUsageError(DKMessage.getMessage(errcode),errcode);
		}

		attrInfo = pclassdef.getAttrInfo();
		classInfo = pclassdef.getClassInfo();
		classAttr =classInfo.pClassAttrStruct;

		// Names are taken from attrInfo in order, for as many entries as usNbrAttrIds gives.
		names = new String[(int) classInfo.usNbrAttrIds ];
		for (i = 0; i <(int) classInfo.usNbrAttrIds ; i++)
		{
		  names[i]=attrInfo[i].szAttributeName;
		}
		return names;
	}

}
