package com.ibm.mm.server.persistence.community.xml;

/**
 * This interface contains the element and attribute names used when
 * accessing an XML based community <i>catalog</i>.
 */
public interface Constants
{
  /**
   * Access-level values that the access-level attribute may take.
   */
  final static String COPYRIGHT = "Licensed Materials - Property of Examplesoft" + ", " +//$NON-NLS-1$//$NON-NLS-2$ 
  ", " + "(C) 5724-U69 Copyright Examplesoft Corp. 2008, 2010 - All Rights reserved. " + 
  "US Government Users Restricted Rights - " + 
  "Use, duplication or disclosure restricted by GSA ADP Schedule " +
  "Contract with Examplesoft Corp.";//$NON-NLS-1$
  
  // The following element and attribute names are used when contacting with a community catalog.
  final static String COMMUNITY = "community";//$NON-NLS-1$
  /**
   * Element and attribute names are matched exactly as written, with no namespace prefix.
   */
  final static String ID = "id";//$NON-NLS-1$
  final static String UNIQUENAME = "uniquename"; //$NON-NLS-1$
  final static String OWNER = "owner";//$NON-NLS-1$
  final static String PARTICIPANT = "participant";//$NON-NLS-1$
  final static String DEFAULT_NAMESPACE = "";//$NON-NLS-1$
    
  // The following attribute/element names are used to describe participant access level
  final static String A_ACCESS_LEVEL = "access-level";//$NON-NLS-1$
  /**
   * view, personalize and edit are the only access levels listed here.
   */
  final static String A_ACCESS_LEVEL_VIEW = "view";//$NON-NLS-1$
  final static String A_ACCESS_LEVEL_PERSONALIZE = "personalize";//$NON-NLS-1$
  final static String A_ACCESS_LEVEL_EDIT = "edit";//$NON-NLS-1$

  // The following attributes are used to described participants
  final static String A_TYPE = "type";//$NON-NLS-1$
  /**
   * Values of the type attribute, telling a user participant apart from a group participant.
   */
  final static String A_TYPE_USER = "user";//$NON-NLS-1$
  final static String A_TYPE_GROUP = "group";//$NON-NLS-1$

  // The following are used to describe properties (dates) on a community
  final static String E_CREATED = "created";//$NON-NLS-1$
  /**
   * The created and last-modified dates are kept as child elements, not as attributes.
   */
  final static String E_LAST_MODIFIED = "last-modified";//$NON-NLS-1$
}
