package com.ibm.mm.sdk.server.infomining.model;

import com.ibm.mm.sdk.common.DKAttrDefICM;
import com.ibm.mm.sdk.common.dkAbstractAttrDef;
import com.ibm.mm.sdk.server.infomining.DKIKFConfig;

/**
 * This class wraps the data storage connector infrastructure for defining CLOB attributes.
 * Instances of this class encapsulate DKAttrDefICM instances with a data type of CLOB. 
 * This class provides a constructor for creating a CLOB attribute of a given size,
 * optionally text searchable; the attribute's name is taken from the session.
 *
*/

public class IkfCLOBAttribute extends IkfAttribute {

	private static final String sccsid = "com/ibm/mm/sdk/server/infomining/model/IkfCLOBAttribute.java, ikf_base, ikf3, IkfR3Fp1-7 1.9 02/01/29 16:48:36 @(#)";
	private static final String copyright =
"Licensed Materials - Property of Acme\n" +
"Acme Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" +
"(c) Copyright Acme Ltd. 1998, 2002.  All Rights Reserved.\n" +
"US Government Users Restricted Rights -\n" +
"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
"Contract with Acme Ltd.\n" ;

	IkfCLOBAttribute(IkfSession session, DKAttrDefICM attr)
	{
		super(session, attr);
	}
	
	IkfCLOBAttribute(IkfSession session, String name, int size, boolean textSearchable)
	{
		super(session, name);
		((dkAbstractAttrDef )getDKAttr()).setSize(size);
		
        // text index settings come from the InfoMining configuration
		if ( textSearchable ) {
			// Searchability is switched on before getTextIndexDef() is configured.
			this.getDKAttr().setTextSearchable(textSearchable);
            // The three configuration values are joined with single spaces, in day, hour, minute
            // order. For example, 0, 3 and 15 give "0 3 15".
            this.getDKAttr().getTextIndexDef().setUpdateFrequency(
                DKIKFConfig.getString("IndexUpdateFrequencyDay")
                + " " + DKIKFConfig.getString("IndexUpdateFrequencyHour")
                + " " + DKIKFConfig.getString("IndexUpdateFrequencyMin")
            );
            // A missing key throws MissingResourceException and a non-numeric value throws
            // NumberFormatException. Either one aborts construction.
            this.getDKAttr().getTextIndexDef().setMinChanges(
                Integer.parseInt(DKIKFConfig.getString("IndexMinChanges"))
            );
		}

	}

    public IkfCLOBAttribute(IkfSession session, int size, boolean textSearchable)
    {
        this(session, session.getAttributeId(), size, textSearchable);
    }
	
	short getType()
	{
		// Must stay 19; IkfAttribute.retrieve maps this code back to IkfCLOBAttribute.
		return 19;
	}
}
