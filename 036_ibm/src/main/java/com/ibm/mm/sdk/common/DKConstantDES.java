/*
 * Constants for the DES datastore: its type name, entity kind codes, handle type names, a query
 * language type, property names, configuration keys and file names, and an item ID separator.
 */
package com.ibm.mm.sdk.common;

/**
 *
 * Contains the set of DES constants.
 *
 */
public interface DKConstantDES extends DKConstant
{
  public static final String DK_DES_DSTYPE = "DES";
  /**
   * Entity kinds are numbered from 1 to 4; each code is distinct.
   */
  public final static int DK_NOTES_ENTITY         = 1;
  public final static int DK_WEB_ENTITY           = 2;
  public final static int DK_FILESYSTEM_ENTITY    = 3;
  public final static int DK_NOTESPUMP_ENTITY     = 4;

  /**
   * Handle type names; they are strings, not the int codes used for entities.
   */
  public final static String DK_DES_SESSION_HANDLE   = "DES_SESSION";
  public final static String DK_DES_BROKER_HANDLE    = "DES_BROKER";
  public final static String DK_DES_REPOSITORIES_HANDLE = "DES_REPOSITORIES";
  public final static String DK_DES_RMIREF_HANDLE    = "DES_RMIREF";
  public final static String DK_DES_APPID_HANDLE    = "DES_APPID";
  public final static String DK_DES_APPINFO_HANDLE    = "DES_APPINFO";

  /**
   * Stored as the character code of the letter, cast to short.
   */
  public final static short DK_DES_GQL_QL_TYPE = (short)('X');

  public final static String DK_DES_PROPERTY_DISPNAME      = "DisplayName";
  public final static String DK_DES_PROPERTY_HELPTEXT      = "HelpText";
  public final static String DK_DES_PROPERTY_LANGUAGE      = "Language";
  public final static String DK_DES_PROPERTY_VALUECOUNT    = "ValueCount";
  public final static String DK_DES_PROPERTY_SEARCHABLE    = "Searchable";
  public final static String DK_DES_PROPERTY_RETRIEVABLE   = "Retrievable";
  public final static String DK_DES_PROPERTY_SEARCHOPERATOR = "SearchOperator";

  public final static String DK_DES_CMBROOT="CMBROOT";
  public final static String DK_DES_DATASOURCE="DATASOURCE";
  public final static String DK_DES_PORT="PORT";
  public final static String DK_DES_INIFILE="cmbdes.ini";
  public final static String DK_DES_ESNLS_INIFILE="esNLS.ini";
  public final static String DK_DES_DLL_NAME="cmbdsdes81";
  /**
   * Separator placed between parts of an item ID.
   */
  public final static String DK_DES_ITEMID_SEPARATOR="|";



}  /* end   DKConstantDES  */
