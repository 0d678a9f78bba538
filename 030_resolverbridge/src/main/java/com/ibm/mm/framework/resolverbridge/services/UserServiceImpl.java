package com.ibm.mm.framework.resolverbridge.services;

import com.ibm.portal.Identifiable;
import com.ibm.portal.ObjectID;
import com.ibm.portal.ObjectType;
import com.ibm.portal.ResourceType;
import com.ibm.portal.um.exceptions.PumaException;
import com.ibm.wps.resolver.user.UserService;

import java.security.Principal;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

/**
 * An implementation of UserService that takes the current user from the
 * principal of the current request
 * (<code>getAnonymousUser</code> always returns null).
 * <br><br>
 * Related interface: {@link UserService}
 * <br>
 */
public class UserServiceImpl
  implements UserService {
  /** Copyright output. */
  protected static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, , " +
    "(C) 5724-U69 Copyright Example Vendor 2008, 2010 - All Rights reserved. US Government Users " +
    "Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule " +
    "Contract with Example Vendor.";

  private static final String LOG_CLASS = UserServiceImpl.class.getName();
  private static final Level LOG_LEVEL = Level.FINER;
  private static final Logger LOGGER = Logger.getLogger(LOG_CLASS);

  /** The (current) servlet request. */
  private ServletRequest request;

  /**
   * Resets the user service to the given request.
   */
  public void reset(
    final ServletRequest req) {

    final boolean loggable = LOGGER.isLoggable(LOG_LEVEL);
    
    if (loggable) {
      LOGGER.entering(LOG_CLASS, "reset(request)", new Object[] { req });
    }

    // A single field holds the request, so each reset replaces the user that getCurrentUser
    // returns for every caller of this instance.
    this.request = req;

    if (loggable) {
      LOGGER.exiting(LOG_CLASS, "reset(request)");
    }
  }

  /**
   * Returns the user of the current request.
   * @see com.ibm.wps.resolver.user.UserService#getCurrentUser()
   */
  public Identifiable getCurrentUser()
    throws PumaException {

    final boolean loggable = LOGGER.isLoggable(LOG_LEVEL);
    
    if (loggable) {
      LOGGER.entering(LOG_CLASS, "getCurrentUser()", new Object[] {  });
    }

    // This cast requires reset to have been given an HttpServletRequest, or it throws
    // ClassCastException. Without a prior reset, the request is null and the next line throws
    // NullPointerException.
    final HttpServletRequest httpReq  = (HttpServletRequest) this.request;
    // A new wrapper is built on every call and is never null. The principal is captured now, so a
    // later reset does not change a user that was already returned. The principal is null when the
    // request has no authenticated user.
    final UserOnRequest currentUser = new UserOnRequest(httpReq.getUserPrincipal());

    if (loggable) {
      LOGGER.exiting(LOG_CLASS, "getCurrentUser()", currentUser);
    }

    return currentUser;
  }

  /**
   * Provides the Principal for the current user.
   */
  public static class UserOnRequest
    implements Identifiable, ObjectID {

    /**
     * The Principal for the current user.
     * Could be <code>null</code> 
     */
    private final Principal user;

    /**
     * Constructs an Identifiable that returns a Principal for the current user.
     * 
     * @param user
     *        The Principal for the current user.
     *        Could be <code>null</code> 
     */
    public UserOnRequest(
      final Principal user) {

      this.user = user;
    }

    // --- Implementation of Identifiable starts here ---

    /**
     * @see com.ibm.portal.Identifiable#getObjectID()
     */
    public ObjectID getObjectID() {
      // The user serves as its own ObjectID, so its identity comes only from getUniqueName.
      return this;
    }

    /**
     * Returns the Principal for the represented user.
     * Could be <code>null</code> if no user is logged in.
     */
    public Principal getUserPrincipal() {
      final boolean loggable = LOGGER.isLoggable(LOG_LEVEL);
      
      if (loggable) {
        LOGGER.entering(LOG_CLASS, "getUserPrincipal()", new Object[] {  });
      }

      final Principal currentUser = this.user;

      if (loggable) {
        LOGGER.exiting(LOG_CLASS, "getUserPrincipal()", currentUser);
      }

      return currentUser;
    }

    // --- Implementation of ObjectID starts here ---

    /**
     * Returns null.
     * 
     * @return null.
     * @see com.ibm.portal.ObjectID#getObjectType()
     */
    public ObjectType getObjectType() {
      // There is no object or resource type, so callers must handle null for both.
      return null; 
    }

    /**
     * Returns null.
     * @see com.ibm.portal.ObjectID#getResourceType()
     */
    public ResourceType getResourceType() {
      return null;
    }

    /**
     * Returns the unique name, which is the user principal name.
     * 
     * @see com.ibm.portal.ObjectID#getUniqueName()
     */
    public String getUniqueName() {

      final boolean loggable = LOGGER.isLoggable(LOG_LEVEL);
      
      if (loggable) {
        LOGGER.entering(LOG_CLASS, "getUniqueName()", new Object[] {  });
      }

      /* retrieve the user's principal name,
       * or null if there is no principal.
       */
      final String nameUniqueUser;

      final Principal userWho = this.getUserPrincipal();

      // Without a principal the unique name is null, not an empty string.
      if (userWho != null) {
        nameUniqueUser = userWho.getName();
      }
      else {
        nameUniqueUser = null;
      }

      if (loggable) {
        LOGGER.exiting(LOG_CLASS, "getUniqueName()", nameUniqueUser);
      }

      return nameUniqueUser;
    }
  }

  /**
   * Returns null, we don't support anonymous users.
   * 
   * @see com.ibm.wps.resolver.user.UserService#getAnonymousUser()
   */
  public Identifiable getAnonymousUser()
    throws PumaException {

    final boolean loggable = LOGGER.isLoggable(LOG_LEVEL);

    if (loggable) {
      LOGGER.entering(LOG_CLASS, "getAnonymousUser()", new Object[] {  });
    }

    // There is no anonymous user, and callers get null rather than a placeholder identity.
    final Identifiable anonUser = null;

    if (loggable) {
      LOGGER.exiting(LOG_CLASS, "getAnonymousUser()", anonUser);
    }
    return anonUser;
  }
}
