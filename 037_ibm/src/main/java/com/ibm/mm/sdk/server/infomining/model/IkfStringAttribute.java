/*
 * Models a string-typed IkfAttribute, either wrapping an existing attribute definition or building
 * a new one with a size and an optional text-search index. The index schedule and minimum change
 * count come from DKIKFConfig.
 */
package com.ibm.mm.sdk.server.infomining.model;

import com.ibm.mm.sdk.common.DKAttrDefICM;
import com.ibm.mm.sdk.common.dkAbstractAttrDef;
import com.ibm.mm.sdk.server.infomining.DKIKFConfig;

public class IkfStringAttribute extends IkfAttribute
{
	
  private final static String sccsid = "com/ibm/mm/sdk/server/infomining/model/IkfStringAttribute.java, ikf_base, ikf3, IkfR3Fp1-7 1.9 02/01/29 16:49:14 @(#)";
  private final static String copyright = "Licensed Materials - Property of IBM\nIBM Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with IBM Corporation\n"; 	
	
  IkfStringAttribute (IkfSession session, DKAttrDefICM attrDef)
	{
		super(session, attrDef);
	}

  /**
   * Size is set through the dkAbstractAttrDef cast. For a text-searchable attribute, the update
   * frequency is the day, hour and minute config values joined by single spaces. IndexMinChanges
   * must parse as an int, or Integer.parseInt throws NumberFormatException.
   */
  IkfStringAttribute (IkfSession session, String attrname, int size, boolean textSearchable)
	{
		super(session, attrname);

		((dkAbstractAttrDef) this.getDKAttr()).setSize (size);
		
		if(textSearchable) {
			this.getDKAttr().setTextSearchable(textSearchable);
			this.getDKAttr().getTextIndexDef().setUpdateFrequency(DKIKFConfig.getString("IndexUpdateFrequencyDay")+ " " + DKIKFConfig.getString("IndexUpdateFrequencyHour")+ " " + DKIKFConfig.getString("IndexUpdateFrequencyMin"));
			this.getDKAttr().getTextIndexDef().setMinChanges(Integer.parseInt(DKIKFConfig.getString("IndexMinChanges")));
		}
	}
	
	/**
	 * The name comes from session.getAttributeId, so it always starts with "IKFA".
	 */
	public IkfStringAttribute (IkfSession session, int size, boolean textSearchable)
	{
	    this (session, session.getAttributeId(), size, textSearchable);
	}
	
  short getType ()
	{
		return 1;
	}

}
