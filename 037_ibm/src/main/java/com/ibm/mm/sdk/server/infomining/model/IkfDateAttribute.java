package com.ibm.mm.sdk.server.infomining.model;

import com.ibm.mm.sdk.common.DKAttrDefICM;

/**
 * The IkfDateAttribute class represents a date attribute. An attribute is assigned to an item
 * type with the IkfType.addAttr(IkfAttribute iAttr) method.
 */

public class IkfDateAttribute extends IkfAttribute
{
  /**
   * Constructor. Constructs an IkfDateAttribute object from a DKAttrDefICM handle.
   *
   * @param session the session with ICM Server.
   * @param adf the data definition handle
   */
  IkfDateAttribute(IkfSession session, DKAttrDefICM adf)
  {
    // Wraps an existing attribute definition handle.
    super(session, adf);
  }

  /**
   * Constructs an IkfDateAttribute object from an attribute name.
   *
   * @param session the session with ICM Server.
   * @param name the name of the attribute
   */
  IkfDateAttribute(IkfSession session, String name)
  {
    super(session, name);
  }

  /**
   * Constructs an IkfDateAttribute object.
   *
   * @param session the session with ICM Server.
   */
  public IkfDateAttribute(IkfSession session)
  {
    // Uses session.getAttributeId() as the attribute name.
    this(session, session.getAttributeId());
  }

  /**
   * @return the data type code associated with an IkfDateAttribute (9).
   */
  short getType()
  {
    // This is the same for every instance and does not depend on the definition handle given to
    // the other constructor.
    return 9;
  }

  private final static String sccsid =
    "com/ibm/mm/sdk/server/infomining/model/IkfDateAttribute.java" + ", ikf_base, ikf3, IkfR3Fp1-7 1.9 02/01/29 16:48:44 @(#)";

  private final static String copyright =
    "Licensed Materials - Property of Acme\n" +
      "Acme Enterprise Information Portal  for Multiplatforms V8.1" +
      "(program number 5724-B43)\n" +
      "(c) Copyright Acme Corp. 1998, 2002.  All Rights Reserved.\n" +
      "US Government Users Restricted Rights -\n" +
      "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
      "Contract with Acme Corporation\n";

}
