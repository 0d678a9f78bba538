/*
 * Defines four node kinds as singleton instances, each pairing an index with a printable name, and
 * keeps them singletons across Java serialization.
 */
package com.ibm.mm.server.persistence.layout.model;

import java.io.InvalidObjectException;
import java.io.ObjectStreamException;
import java.io.Serializable;

public class NodeType implements Serializable
{

	 private final static String COPYRIGHT =
	 "Licensed Materials - Property of Example Vendor, , (C) 5724-U69 Copyright Example Vendor 2008, 2010 - All Rights reserved."
	 + " US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract"
	 + " with Example Vendor.";

	public final static NodeType PAGE; 
	public final static NodeType EXTERNALURL; 
	public final static NodeType INTERNALURL; 
	public final static NodeType LABEL; 
	

	static {
		PAGE = new NodeType(0, "PAGE");
		EXTERNALURL = new NodeType(1, "EXTERNALURL");
		INTERNALURL = new NodeType(2, "INTERNALURL");
		LABEL= new NodeType(3, "LABEL");
	}

	
	public String toString()
	{
		return iDescription;
	}

	private NodeType(int aValue, String aDescription) {
		iValue = aValue;
		iDescription = aDescription;
	}

	private final int iValue;
	private final String iDescription;
	/**
	 * Must follow the static block, because static initializers run in text order and an earlier
	 * placement would fill this array with four nulls; its index order matches each constant's
	 * value.
	 */
	private final static NodeType[] TYPES = {
		PAGE,
		EXTERNALURL,
		INTERNALURL,
		LABEL
	}; 

	/**
	 * Ensure that spawned instances are "static"
	 * so equals() does an identity test.
	 */
	private Object readResolve() throws ObjectStreamException {
		try
		{
			// Maps the value read from the stream to the shared constant, so == comparisons keep
			// working; for example, a stream value of 2 resolves to INTERNALURL.
			return TYPES[this.iValue];
		}
		catch (IndexOutOfBoundsException ex)
		{
			throw new InvalidObjectException("ContentNodeType: Invalid ContentNodeType");
		}
	}

}
