/*
 * Holds three separate yes/no update flags for a resource version, each with its own getter and
 * setter. No method reads or changes more than one flag, so the setters can be called in any
 * order.
 */
package com.ibm.mm.sdk.server;

public class PResourceVersionStateICM
{
  /**
   * All three flags start false, so a new instance reports no update of any kind until a setter is
   * called.
   */
  private boolean updateOnLSToCreateNewVersion = false;
  private boolean updateOnRMWithReplaceOrder   = false;
  private boolean updateOnRMWithStoreOrder     = false;

  private final static String copyright = "\n\nLicensed Materials - Property of Sample Vendor\n" +
                                          "Sample Vendor DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
                                          "(C) Copyright Sample Vendor 1998, 2004. All Rights Reserved.\n" +
                                          "US Government Users Restricted Rights - Use, duplication or\n" +
                                          "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n";


  public boolean getUpdateOnLSToCreateNewVersion()
  { return updateOnLSToCreateNewVersion; }


  /**
   * Each setter overwrites its flag with no check, and the matching getter returns the last value
   * set.
   */
  public void setUpdateOnLSToCreateNewVersion( boolean bValue )
  { updateOnLSToCreateNewVersion = bValue; }


  public boolean getUpdateOnRMWithReplaceOrder()
  { return updateOnRMWithReplaceOrder; }


  public void setUpdateOnRMWithReplaceOrder( boolean bValue )
  { updateOnRMWithReplaceOrder = bValue; }


  public boolean getUpdateOnRMWithStoreOrder()
  { return updateOnRMWithStoreOrder; }


  public void setUpdateOnRMWithStoreOrder( boolean bValue )
  { updateOnRMWithStoreOrder = bValue; }

}
