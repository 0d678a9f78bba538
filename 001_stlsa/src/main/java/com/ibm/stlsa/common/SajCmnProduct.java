package com.ibm.stlsa.common;

/**
* This class holds the name, version and copyright of a product.
* <p>
*/
public class SajCmnProduct
{
static final private String copyright =
"IBM Enterprise Information Portal for Multiplatforms V6.1  (program number 5648-D03)\n" +
"(c ) Copyright IBM Corp. 1998, 1999.\n" +
"IBM Content Manager for Multiplatforms V6.1  (program number 5648-D04)\n" +
"(c ) Copyright IBM Corp. 1994, 1999.\n" +
"\n" +
"Licensed Materials - Property of IBM\n" +
"All Rights Reserved.\n" +
"US Government Users Restricted Rights -\n" +
"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
"Contract with IBM Corporation";

public static String IBM_Copyright()
{
  return (
"IBM Enterprise Information Portal for Multiplatforms V6.1  (program number 5648-D03)\n" +
"(c ) Copyright IBM Corp. 1998, 1999.\n" +
"IBM Content Manager for Multiplatforms V6.1  (program number 5648-D04)\n" +
"(c ) Copyright IBM Corp. 1994, 1999.\n" +
"\n" +
"Licensed Materials - Property of IBM\n" +
"All Rights Reserved.\n" +
"US Government Users Restricted Rights -\n" +
"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
"Contract with IBM Corporation");
} // IBM_Copyright

  /**
   * Values are stored as given, including null; this class does no checks.
   */
  private String _productName;
  private String _version;
  private String _copyright;

  /**
  * Initializes a Product Object.
  * @param productName Name of the Product.
  * @param version Version of the Product.
  * @param copyright Copyright for the Product.
   */
  public SajCmnProduct( String productName, String version, String copyright )
  {
    _productName = productName;
    _version = version;
    _copyright = copyright;
  } // constructor SajCmnProduct

  /**
  * Get the Product name.
  * @return Name of the Product.
   */
  public String getProductName()
  {
    return _productName;
  } // getProductName

  /**
  * Get the Product version.
  * @return Version of the Product.
   */
  public String getProductVersion()
  {
    return _version;
  } // getProductVersion

  /**
  * Get the Product copyright.
  * @return Copyright of the Product.
   */
  public String getCopyright()
  {
    return _copyright;
  } // getCopyright

  /**
  * Set the Product name.
  * @param productName Name of the Product.
   */
  public void setProductName( String productName )
  {
    // Setters replace the value without checks, so every holder of this object sees the change.
    _productName = productName;
  } // setProductName

  /**
  * Set the Product version.
  * @param version Version of the Product.
   */
  public void setProductVersion( String version )
  {
    _version = version;
  } // setProductVersion

  /**
  * Set the Product copyright.
  * @param copyright Copyright of the Product.
   */
  public void setCopyright( String copyright )
  {
    _copyright = copyright;
  } // setCopyright

}  // SajCmnProduct
