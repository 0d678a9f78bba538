package com.ibm.mm.sdk.server.infomining.model;

import com.ibm.mm.sdk.common.DKAttrDefICM;
import com.ibm.mm.sdk.common.dkAbstractAttrDef;

/**
 * This class wraps the data storage connector infrastructure for defining BLOB attributes.
 * Instances of this class encapsulate DKAttrDefICM instances with a data type of BLOB. 
 * This class provides a constructor for creating a BLOB attribute of a given size;
 * the attribute's name is taken from the session.
 *
*/

public class IkfBLOBAttribute extends IkfAttribute {

	private static final String sccsid = "com/ibm/mm/sdk/server/infomining/model/IkfBLOBAttribute.java, ikf_base, ikf3, IkfR3Fp1-7 1.7 02/01/29 16:48:24 @(#)";
	private static final String copyright =
"Licensed Materials - Property of Acme\n" +
"Acme Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" +
"(c) Copyright Acme Ltd. 1998, 2002.  All Rights Reserved.\n" +
"US Government Users Restricted Rights -\n" +
"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
"Contract with Acme Ltd.\n" ;

	IkfBLOBAttribute(IkfSession session, DKAttrDefICM attr)
	{
		super(session, attr);
	}
	
	/**
	 * The superclass constructor has already set the name and type; only the size is added here.
	 */
	IkfBLOBAttribute(IkfSession session, String name, int size)
	{
		super(session, name);
		((dkAbstractAttrDef )getDKAttr()).setSize(size);
	}
    
    /**
     * The attribute name comes from session.getAttributeId(), so callers supply only the size.
     */
    public IkfBLOBAttribute(IkfSession session, int size)
    {
        this(session, session.getAttributeId(), size);
    }
	
	short getType()
	{
		// Must stay 18; IkfAttribute.retrieve maps this code back to IkfBLOBAttribute.
		return 18;
	}
}
