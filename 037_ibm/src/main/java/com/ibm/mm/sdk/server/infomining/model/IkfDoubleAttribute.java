/*
 * Specializes IkfAttribute with three constructors and one override: two package-level
 * constructors pass either an existing DKAttrDefICM or an id string to the superclass. The public
 * constructor takes its id from the session. getType reports this subclass's fixed code.
 */
package com.ibm.mm.sdk.server.infomining.model;

import com.ibm.mm.sdk.common.DKAttrDefICM;

/**
 * This class is used to represent an IKF Double attribute.
 */
public class IkfDoubleAttribute extends IkfAttribute {

private final static String sccsid = "com/ibm/mm/sdk/server/infomining/model/IkfDoubleAttribute.java, ikf_base, ikf3, IkfR3Fp1-7 1.8 02/01/29 16:48:46 @(#)";

private final static String copyright = "Licensed Materials - Property of Example Vendor\n" +
                                        "Example Vendor Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" +
                                        "(c) Copyright Example Vendor 1998, 2002.  All Rights Reserved.\n" +
                                        "US Government Users Restricted Rights -\n" +
                                        "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
                                        "Contract with Example Vendor\n";

/**
 * Wraps an attribute definition that already exists; all setup is left to the superclass.
 */
IkfDoubleAttribute(IkfSession session, DKAttrDefICM attr){
    super(session, attr);
}

IkfDoubleAttribute(IkfSession session, String attrId) {
    super(session, attrId);
}

/**
 * Public constructor: asks the session for the id and chains to the string constructor, so callers
 * never supply an id themselves.
 */
public IkfDoubleAttribute(IkfSession session){
    this(session, session.getAttributeId());
}

/**
 * Returns the fixed short code 10 for this subclass, where IkfIntAttribute returns 4 from the same
 * method.
 */
short getType(){
    return 10;
}
}
