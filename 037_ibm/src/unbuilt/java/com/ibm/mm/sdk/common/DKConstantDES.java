package com.ibm.mm.sdk.common;

/**
 * This interface contains defaults for non IBM specific data source objects for
 * IBM Content Manager.
 *
 */
public interface DKConstantDES extends DKConstant {

  /**
   * This is the short data source type code for this interface's constants.
   */
  public static final String DK_DES_DSTYPE= "DES";

  // Entity Type
  public static final int
    DK_NOTES_ENTITY= 1,
    DK_WEB_ENTITY= 2,
    DK_FILESYSTEM_ENTITY= 3,
    DK_NOTESPUMP_ENTITY= 4;

  /**
   * The handle names are all distinct and each begins with "DES_". Equal strings would clash as
   * names.
   */
  public static final String
    DK_DES_SESSION_HANDLE= "DES_SESSION",
    DK_DES_BROKER_HANDLE= "DES_BROKER",
    DK_DES_REPOSITORIES_HANDLE= "DES_REPOSITORIES",
    DK_DES_RMIREF_HANDLE= "DES_RMIREF",
    DK_DES_APPID_HANDLE= "DES_APPID",
    DK_DES_APPINFO_HANDLE= "DES_APPINFO";

  // Query Type
  public static final short DK_DES_GQL_QL_TYPE= 0x58; //'X'

  // Defined property for DES executePrototype return
  public static final String DK_DES_PROPERTY_DISPNAME= "DisplayName";
  /**
   * Property names are matched as exact strings, so a change in case or spelling gives a different
   * property.
   */
  public static final String DK_DES_PROPERTY_HELPTEXT= "HelpText";
  public static final String DK_DES_PROPERTY_LANGUAGE= "Language";
  public static final String DK_DES_PROPERTY_VALUECOUNT= "ValueCount";
  public static final String DK_DES_PROPERTY_SEARCHABLE= "Searchable";
  public static final String DK_DES_PROPERTY_RETRIEVABLE= "Retrievable";
  public static final String DK_DES_PROPERTY_SEARCHOPERATOR= "SearchOperator";

  // Defined default value for the init file attribute
  public static final String
    DK_DES_CMBROOT= "CMBROOT",
    DK_DES_DATASOURCE= "DATASOURCE",
    DK_DES_PORT= "PORT",
    DK_DES_INIFILE= "cmbdes.ini",
    DK_DES_DLL_NAME= "cmbdsdes81";

    // separator between repositoryID and itemID
    public static final String  DK_DES_ITEMID_SEPARATOR = "|" ;


}
