package com.ibm.mm.framework.resolverbridge.services.ccpp;

import javax.ccpp.Profile;
import javax.ccpp.ProfileFactory;
import javax.ccpp.ProfileFragment;
import javax.servlet.http.HttpServletRequest;

/**
 * Request and location are ignored. Each request-based call returns a new ProfileImpl, while
 * fragment-based creation returns null.
 */
public class ProfileFactoryImpl 
  extends ProfileFactory {
  
  /**
   * Creates a Profile on base of a HTTP request.
   * @see javax.ccpp.ProfileFactory#newProfile(javax.servlet.http.HttpServletRequest, int)
   */
  public Profile newProfile(HttpServletRequest req, 
                            int profLocation) {
    return new ProfileImpl();
  }

  /**
   * Returns null.
   * @see javax.ccpp.ProfileFactory#newProfile(javax.ccpp.ProfileFragment[], int)
   */
  public Profile newProfile(ProfileFragment[] profiles, 
                            int profileLocation) {
    return null;
  }
}
