/*
 * Specializes IkfAttribute as the integer variant with three constructors and one override. Two
 * package-level constructors hand either an existing DKAttrDefICM or an id string to the
 * superclass. The public constructor obtains its id from the session first, and getType reports
 * the subclass code.
 */
package com.ibm.mm.sdk.server.infomining.model;

import com.ibm.mm.sdk.common.DKAttrDefICM;

/**
 * This class is used to represent an Ikf Integer attribute.
 *
 */
public class IkfIntAttribute extends IkfAttribute {

  private final static String sccsid = "com/ibm/mm/sdk/server/infomining/model/IkfIntAttribute.java, ikf_base, ikf3, IkfR3Fp1-7 1.7 02/01/29 16:48:52 @(#)";

  private final static String copyright = "Licensed Materials - Property of Example Vendor\n" +
                                          "Example Vendor Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" +
                                          "(c) Copyright Example Vendor 1998, 2002.  All Rights Reserved.\n" +
                                          "US Government Users Restricted Rights -\n" +
                                          "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
                                          "Contract with Example Vendor\n";

  IkfIntAttribute(IkfSession session, DKAttrDefICM attr){
    super(session, attr);
  }

  /**
   * Passes the id string unchanged to the superclass constructor.
   */
  IkfIntAttribute(IkfSession session, String attrId) {
    super(session, attrId);
  }

  /**
   * Only public way to build one: the id comes from session.getAttributeId() and then goes through
   * the string constructor.
   */
  public IkfIntAttribute(IkfSession session){
    this(session, session.getAttributeId());
  }

  /**
   * Returns the fixed short code 4, which sets this subclass apart from IkfDoubleAttribute's 10.
   */
  short getType(){
    return 4;
  }

}
