/*
 * Gathers the string constants for the element and attribute names and values of the
 * access-control XML format, so the parser classes share one spelling of each name.
 */
package com.ibm.mm.server.persistence.ac.xml;

/**
 * Constants used by the XML parser classes
 * 
 */
public interface Constants {

  /**
   * Notice text held as a constant; it is not an element or attribute name.
   */
  public static final String COPYRIGHT = 
    "Licensed Materials - Property of Acme Software, " +
    ", (C) 5724-U69 " +
    "Copyright Acme Software 2008, 2010 - All Rights reserved. " +
    "US Government Users Restricted Rights - " +
    "Use, duplication or disclosure restricted by " +
    "GSA ADP Schedule Contract with Acme Software.";

  /** Element and attribute names and values */
  public static final String ACCESS_CONTROL = "access-control";
  public static final String ID = "id";
  public static final String OWNER = "owner";
  public static final String GROUP = "group";
  public static final String USER = "user";
  public static final String DEFAULT_NAMESPACE = "";
  /**
   * These lack modifiers yet are still public, static and final, because every interface field is
   * implicitly so.
   */
  static final String E_NAME = "name";
  static final String E_AC_LEVEL = "access-level";
  static final String E_RESOURCE_TYPE = "resource-type";
  static final String E_ROLE = "role";
  static final String E_ROLE_BLOCK = "role-block";
  static final String E_TYPE = "type";
  static final String E_MEMBER = "member";
  static final String E_CREATED = "created";
  static final String E_LAST_MODIFIED = "last-modified";
}
