package com.ibm.mm.beans;

import java.util.EventListener;

/**
 * Data request listener interface.
 * <p>This listener interface processes the CMB beans data request events.
 */
public interface CMBDataRequestListener
  extends EventListener
{

  /**
   * The implementation of onCMBDataRequest method is required.
   *
   * @param drq The CMBDataRequestEvent object propagated from CMB beans.
   */
  public void onCMBDataRequest(CMBDataRequestEvent drq);

}
