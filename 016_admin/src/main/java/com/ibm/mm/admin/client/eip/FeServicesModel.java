/*
 * Holds the enabled state of the workflow service. It is read from the federated datastore admin
 * when the model is created and written back by updateServices. isWFEnabled tracks the user's
 * choice, oldWFFlag keeps the value first read, and isWFChanged compares the two.
 */
package com.ibm.mm.admin.client.eip;

import com.ibm.mm.admin.client.CsaConnectionManager;
import com.ibm.mm.admin.client.CsaDKExceptionHandler;
import com.ibm.mm.admin.client.CsaModelBase;
import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.DKException;

public class FeServicesModel
    extends CsaModelBase {
  private final static String copyright =
      "IBM Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n" +
      "(c) Copyright IBM Corp. 1998, 1999, 2000.\n" +
      "Licensed Materials - Property of IBM\n" +
      "All Rights Reserved.\n" +
      "US Government Users Restricted Rights -\n" +
      "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
      "Contract with IBM Corporation";

  private DKDatastoreAdminFed dsAdmin = null;

// true if workflow is enabled
  private boolean isWFEnabled = false;
// the earlier state of the isWFEnabled flag
  private boolean oldWFFlag = false;

  public FeServicesModel() {
    serverAction();
  }

  public boolean isWorkflowEnabled() {
    return this.isWFEnabled;
  }

  /**
   * Returns true only when the two flags differ; for example, a value read as true and then set to
   * false gives true.
   */
  public boolean isWFChanged() {
    if ( (oldWFFlag == true) && (isWFEnabled == true)) {
      return false;
    }
    if ( (oldWFFlag == false) && (isWFEnabled == false)) {
      return false;
    }
    else {
      return true;
    }
  }

  public void setWorkflowEnabled(boolean value) {
    this.isWFEnabled = value;
  }

// reads the current workflow service state from the datastore admin
  public void serverAction() {
    try {
      dsAdmin = (DKDatastoreAdminFed)
          CsaConnectionManager.getDatastoreAdmin();

      // Service number 2 is the same one that updateServices writes. If this call throws, neither
      // flag is updated.
      isWFEnabled = dsAdmin.isServiceAvailable(2);

      // Recording the read value here is what lets isWFChanged report false until the user changes
      // the setting.
      oldWFFlag = isWFEnabled;
    }

    catch (Exception e) {
      CsaDKExceptionHandler.handle(e);
    } // end catch
  }; // end serverAction

  /**
   * Leaves oldWFFlag untouched and passes any failure to the caller.
   */
  public void updateServices() throws DKException, Exception {
    dsAdmin.setServiceAvailable(2, this.isWFEnabled);
  }; // end updateServices

} // end FeServicesModel
