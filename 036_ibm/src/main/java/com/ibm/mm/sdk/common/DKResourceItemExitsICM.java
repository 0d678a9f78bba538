package com.ibm.mm.sdk.common;

/**
 * Base for resource item exits. Every hook is an empty method, so a subclass overrides only the
 * events it needs and the others do nothing.
 */
public abstract class DKResourceItemExitsICM extends DKItemExitsICM {

  public DKResourceItemExitsICM() {
  }

  // before store content into datastore.
  public void preStoreContent(DKExitPropertiesICM cInfo) throws Exception {
  }

  // after store content into datastore.
  public void postStoreContent(DKExitPropertiesICM cInfo) throws Exception {
  }

  // the interface for content process.
  public void processContent(byte[] dataBuffer, int offset, int length) throws Exception {
  }

  // before replace content in the datastore
  public void preReplaceContent(DKExitPropertiesICM cInfo) throws Exception {
  }

  // after replace content in the datastore
  public void postReplaceContent(DKExitPropertiesICM cInfo) throws Exception {
  }

  // before retrieves content from the datastore.
  public void preRetrieveContent(DKExitPropertiesICM cInfo) throws Exception {
  }

  // after retrieves content from the datastore.
  public void postRetrieveContent(DKExitPropertiesICM cInfo) throws Exception {
  }

  // before delete content from the datastore.
  public void preDeleteContent(DKExitPropertiesICM cInfo) throws Exception {
  }

  // after delete content from the datastore.
  public void postDeleteContent(DKExitPropertiesICM cInfo) throws Exception {
  }

  /**
   * Returns the constant rather than the runtime class name, so every subclass reports
   * "DKResourceItemExitsICM" unless it overrides this.
   */
  public String getExitInterfaceName() {
    return INTERFACE_NAME;
  }

  // this is the interface name.
  public static final String INTERFACE_NAME = "DKResourceItemExitsICM";

  private static final String copyright = ("\n\n" + "Licensed Materials - Property of Examplecorp\n" + "Examplecorp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" + "(C) Copyright Examplecorp Corp. 1998, 2004. All Rights Reserved.\n" + "US Government Users Restricted Rights - Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule Contract with Examplecorp Corp.\n\n");
}
