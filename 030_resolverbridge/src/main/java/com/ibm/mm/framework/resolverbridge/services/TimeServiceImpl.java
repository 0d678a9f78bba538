package com.ibm.mm.framework.resolverbridge.services;

import com.ibm.wps.services.time.TimeService;

/**
 * An implementation of the TimeService abstract class utilizing the local clock.
 * <br><br>
 * Related class: {@link TimeService}
 * <br>
 */
public class TimeServiceImpl
  extends TimeService {

  /** Copyright output. */
  protected static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, , " +
    "(C) 5724-U69 Copyright Example Vendor 2008, 2010 - All Rights reserved. US Government Users " +
    "Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule " +
    "Contract with Example Vendor.";

  /**
   * @see com.ibm.wps.services.time.TimeService#getCurrentTime()
   */
  public long getCurrentTime() {
    // Wall-clock milliseconds since the epoch. This value can move backwards if the system clock
    // is adjusted.
    return System.currentTimeMillis();
  }
}
