/*
 * Serializable record of one attribute's datastore type, owner name, type code, size, id,
 * nullability, precision, scale and string type, filled in by its single constructor.
 */
package com.ibm.mm.sdk.common;

import java.io.Serializable;

/** 
 * Represents an attribute definition.
 */



public class DKAttributeDef implements Serializable {
	
	public DKAttributeDef(String _dsType, String _attributeOf, String _name, 
		short _type, int _size, short _id, boolean _notNullable, 
		int _precision, int _scale, int _stringType) {
		this.datastoreType = _dsType;
		this.attributeOf = _attributeOf;
		this.name =	_name;
		this.type = _type;
		this.size = _size;
		this.id = _id;
		// The parameter says not-nullable, so it is inverted: passing true stores nullable as
		// false.
		this.nullable = !_notNullable;
		this.precision = _precision;
		this.scale = _scale;
		this.stringType = _stringType;
	}
	
	/**
	 * All fields are public and can be changed after construction.
	 */
	public String datastoreType;
	public String attributeOf;
	public String name;
	public short type;
	public int size;
	public short id;
	public boolean nullable;
	public int precision;
	public int scale;
	public int stringType;	

	private static final String copyright = 
        "\n\nLicensed Materials - Property of Acme Corp\n" +
        "Acme Archive Server Enterprise Edition V8  (program number 5724-B19)\n" +
        "(C) Copyright Acme Corp. 1998, 2004. All Rights Reserved." +
        "\nUS Government Users Restricted Rights - Use, duplication or" +
        "\ndisclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n\n";
}
