/*
 * Abstract entry point that creates and deletes catalogs by name and controls a cleanup task
 * through start, stop and a running check. createCatalog takes a DKIKFSchema from this package but
 * returns the parent package's catalog type, so callers must cast to use this package's
 * DKIKFCatalog methods. The class has no state and no method bodies.
 */
package com.ibm.mm.sdk.common.infomining.ist;

import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCatalogException;
import com.ibm.mm.sdk.common.infomining.DKIKFSizeOutOfBoundsException;

public abstract class DKIKFLibrary extends com.ibm.mm.sdk.common.infomining.DKIKFLibrary
{
  private static final String sccsid = "com/ibm/mm/sdk/common/infomining/ist/DKIKFLibrary.java, ikf_serviceapi, ikf3, IkfR3Fp1-7 1.7 02/03/21 18:43:38 @(#)";
  private static final String copyright = "Licensed Materials - Property of IBM\nIBM Enterprise Information Portal " + " for Multiplatforms V8.1(program number 5724-B43)\n(c) Copyright IBM Corp. 1998, 2002.  " + "All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted " + "by GSA ADP Schedule\nContract with IBM Corporation\n";

  protected DKIKFLibrary() {}

  /**
   * Declares DKIKFCatalogAlreadyExistsException and a size bound, and passes options as a single
   * free-form string.
   */
  public abstract com.ibm.mm.sdk.common.infomining.DKIKFCatalog createCatalog(String name, String description, DKIKFSchema schema, String options) throws DKIKFCatalogAlreadyExistsException, DKIKFSizeOutOfBoundsException;

  public abstract void deleteCatalog(String name) throws DKIKFNoSuchCatalogException;

  /**
   * None of the three cleanup methods declares an exception.
   */
  public abstract void startCleanup();

  public abstract void stopCleanup();

  public abstract boolean isCleanupRunning();
}
