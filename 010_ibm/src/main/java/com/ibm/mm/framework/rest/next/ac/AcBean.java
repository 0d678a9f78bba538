/*
 * Holds the state of one access-control REST request as a mutable bean: request method, URL path,
 * URI, mode, parameters, URI helper, registry context, user model, the requested and listed
 * resources, roles, members and resource permissions. Callers fill it through setters and read it
 * back through getters, and the setters store each value by reference without checking it. The
 * setters for the requested role, roles, the requested member, members, the user model and
 * permissions trace entry and exit through java.util.logging at FINER. getMembers never returns
 * null.
 */
package com.ibm.mm.framework.rest.next.ac;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.ac.AcPermission;
import com.ibm.mashups.ac.AcResource;
import com.ibm.mashups.ac.Member;
import com.ibm.mashups.ac.Role;
import com.ibm.mashups.model.UserModel;
import com.ibm.mm.framework.rest.next.ac.utils.URIHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class AcBean {

	  private static final String COPYRIGHT =
		    "Licensed Materials - Property of Example, " +
		    ", " +
		    "(C) " +
		    "5724-U69 " +
		    "Copyright Example Corp. " +
		    "2008, 2010 " +
		    "- All Rights reserved. " +
		    "US Government Users Restricted Rights - " +
		    "Use, duplication or disclosure restricted " +
		    "by GSA ADP Schedule Contract " +
		    "with Example Corp.";

	  private String requestMethod;
	  private String urlPath;

	/**
	 * Writes the class name followed by a bracketed field list, for example the full class name
	 * then [requestMethod=GET,urlPath=...,...]. A null field prints as null, and lists print
	 * through their own toString. The uri, context and permissions fields do not appear in the
	 * output.
	 */
	public String toString(){
	  	StringBuilder buffer = new StringBuilder( getClass().getName() );
	  	buffer.append("[requestMethod=");
	  	buffer.append(requestMethod);
	  	buffer.append(",urlPath=");
	  	buffer.append(urlPath);
	  	buffer.append(",mode=");
	  	buffer.append(mode);
	  	buffer.append(",params=");
	  	buffer.append(params);
	  	buffer.append(",uriHelper=");
	  	buffer.append(uriHelper);
	  	buffer.append(",userModel=");
	  	buffer.append(userModel);
	  	buffer.append(",requestedResource=");
	  	buffer.append(requestedResource);
	  	buffer.append(",resources=");
	  	buffer.append(resources);
	  	buffer.append(",requestedRole=");
	  	buffer.append(requestedRole);
	  	buffer.append(",roles=");
	  	buffer.append(roles);
	  	buffer.append(",requestedMember=");
	  	buffer.append(requestedMember);
	  	buffer.append(",members=");
	  	buffer.append(members);
	  	buffer.append("]");
	  	return buffer.toString();
	}
	  

	  /**
	   * The logger is named after this class, so its level can be set for this class alone through
	   * the logging configuration. LOG_LEVEL places every trace in this bean at FINER.
	   */
	  private static final String LOG_CLASS =
		    AcBean.class.getName();

		  private static final java.util.logging.Level LOG_LEVEL = 
			  java.util.logging.Level.FINER;

		  // Enable tracing
			private static final java.util.logging.Logger LOGGER =
			java.util.logging.Logger.getLogger(LOG_CLASS);
	  
	  
	  
	  private java.net.URI uri;

	  /**
	   * @return the mode
	   */
	  public String getMode() {
	    return mode;
	  }

	  /**
	   * @param mode the mode to set
	   */
	  public void setMode(String mode) {
	    this.mode = mode;
	  }

		private String mode;

	  /**
	   * @return the uriHelper
	   */
	  public URIHelper getUriHelper() {
	    return uriHelper;
	  }

	  /**
	   * @param uriHelper the uriHelper to set
	   */
	  public void setUriHelper(URIHelper uriHelper) {
	    this.uriHelper = uriHelper;
	  }

	  /**
	   * setContext takes the imported Context type, which is the same type as this fully qualified
	   * field.
	   */
	  private com.ibm.content.operations.registry.api.Context context;

	  /**
	   * Parameters keyed by name, each with an array of values. The map is kept by reference, so
	   * later changes to it show through getParams.
	   */
	  private Map<String,String[]> params;
	  private URIHelper uriHelper;

	  /**
	   * @return the params
	   */
	  public Map<String, String[]> getParams() {
	    return params;
	  }

	  /**
	   * @param params the params to set
	   */
	  public void setParams(Map<String, String[]> params) {
	    this.params = params;
	  }


	  /**
	   * @return the requestedResource
	   */
	  public AcResource getRequestedResource() {
	    return requestedResource;
	  }

	  /**
	   * @param requestedResource the requestedResource to set
	   */
	  public void setRequestedResource(AcResource requestedResource) {
	    this.requestedResource = requestedResource;
	  }

	  /**
	   * @return the resources
	   */
	  public List<AcResource> getResources() {
	    return resources;
	  }

	  /**
	   * @param resources the resources to set
	   */
	  public void setResources(List<AcResource> resources) {
	    this.resources = resources;
	  }

	  /**
	   * @return the requestedRole
	   */
	  public Role getRequestedRole() {
	    return requestedRole;
	  }

	  /**
	   * @param requestedRole the requestedRole to set
	   */
	  public void setRequestedRole(Role requestedRole) {
	    //Guard entry for efficiency.
	    final boolean IS_LOGGING = LOGGER.isLoggable(LOG_LEVEL);
	    if ( IS_LOGGING )
	      LOGGER.entering(LOG_CLASS, "setRequestedRole (requestedRole)",
	                      new Object[]{requestedRole});
	    this.requestedRole = requestedRole;
	    if ( IS_LOGGING )
	      LOGGER.exiting(LOG_CLASS, "setRequestedRole (requestedRole)");
	  }

	  /**
	   * @return the roles
	   */
	  public List<Role> getRoles() {
	    return roles;
	  }

	  /**
	   * @param roles the roles to set
	   */
	  public void setRoles(List<Role> roles) {
	    //Guard entry for efficiency.
	    final boolean IS_LOGGING = LOGGER.isLoggable(LOG_LEVEL);
	    if ( IS_LOGGING )
	      LOGGER.entering(LOG_CLASS, "setRoles (roles)", new Object[]{roles});
	    this.roles = roles;
	    if ( IS_LOGGING )
	      LOGGER.exiting(LOG_CLASS, "setRoles (roles)");
	  }

	  /**
	   * @return the requestedMember
	   */
	  public Member getRequestedMember() {
	    return requestedMember;
	  }

	  /**
	   * @param requestedMember the requestedMember to set
	   */
	  public void setRequestedMember(Member requestedMember) {
	    //Guard entry for efficiency.
	    final boolean IS_LOGGING = LOGGER.isLoggable(LOG_LEVEL);
	    if ( IS_LOGGING )
	      LOGGER.entering(LOG_CLASS, "setRequestedMember (requestedMember)",
	                      new Object[]{requestedMember});
	    this.requestedMember = requestedMember;
	    if ( IS_LOGGING )
	      LOGGER.exiting(LOG_CLASS, "setRequestedMember (requestedMember)");
	  }

	  /**
	   * @return the members
	   */
	  public List<Member> getMembers() {
	    // A null list means setMembers was never called or was passed null. Instead of handing
	    // back null, the method logs the caller's stack and returns an empty list.
	    if ( members == null ){
	      if ( LOGGER.isLoggable(LOG_LEVEL) )
	        LOGGER.logp(LOG_LEVEL, LOG_CLASS, "getMembers ()",
	                    "Members List is null, that is not good state, " +
	                    "log stack.", new Exception());
	      // A new list is built on every such call and is not stored, so any members added to it
	      // are lost. For example, getMembers().add(m) on a fresh bean leaves members still null.
	      // Call setMembers to keep a list.
	      return new ArrayList<Member>(0);
	    }
	    return members;
	  }

	  /**
	   * @param members the members to set
	   */
	  public void setMembers(List<Member> members) {
	    //Guard entry for efficiency.
	    final boolean IS_LOGGING = LOGGER.isLoggable(LOG_LEVEL);
	    if ( IS_LOGGING )
	      LOGGER.entering(LOG_CLASS, "setMembers (members)",
	                      new Object[]{members});
	    this.members = members;
	    if ( IS_LOGGING )
	      LOGGER.exiting(LOG_CLASS, "setMembers (members)");
	  }

	  /**
	   * @return the userModel
	   */
	  public UserModel getUserModel() {
	    return userModel;
	  }

	  /**
	   * @param userModel the userModel to set
	   */
	  public void setUserModel(UserModel userModel) {
	    // Uses the same once-only level check as the other traced setters, so entering and exiting
	    // stay paired.
	    final boolean IS_LOGGING = LOGGER.isLoggable(LOG_LEVEL);
	    if ( IS_LOGGING )
	      LOGGER.entering(LOG_CLASS, "setUserModel (userModel)",
	                      new Object[]{userModel});
	    this.userModel = userModel;
	    if ( IS_LOGGING )
	      LOGGER.exiting(LOG_CLASS, "setUserModel (userModel)");
	  }

	  /**
	   * These private fields are declared after their accessors. Inside the class, only those
	   * getters and setters and toString touch them.
	   */
	  private UserModel userModel;

	  private AcResource requestedResource;

	  private List<AcResource> resources;

	  private Role requestedRole;

	  private List<Role> roles;

	  private Member requestedMember;

	  /**
	   * @return the requestMethod
	   */
	  public String getRequestMethod() {
	    return requestMethod;
	  }

	  /**
	   * @param requestMethod the requestMethod to set
	   */
	  public void setRequestMethod(String requestMethod) {
	    this.requestMethod = requestMethod;
	  }

	  private List<Member> members;

	  /**
	   * @return the urlPath
	   */
	  public String getUrlPath() {
	    return urlPath;
	  }

	  /**
	   * @param urlPath the urlPath to set
	   */
	  public void setUrlPath(String urlPath) {
	    this.urlPath = urlPath;
	  }

	  /**
	   * @return the uri
	   */
	  public java.net.URI getURI() {
	    return uri;
	  }

	  /**
	   * @return the context
	   */
	  public com.ibm.content.operations.registry.api.Context getContext() {
	    return context;
	  }

	  /**
	   * @param uri the uri to set
	   */
	  public void setURI(java.net.URI uri) {
	    this.uri = uri;
	  }

	  /**
	   * @param context the context to set
	   */
	  public void setContext(Context context) {
	    this.context = context;
	  }

	  /**
	   * Stores the permission collection by reference, with the same FINER entry and exit tracing
	   * as the other traced setters.
	   */
	  public void setResourceAccess(Collection<AcPermission> permissions) {
		  //Guard entry for efficiency.
		  final boolean IS_LOGGING = LOGGER.isLoggable(LOG_LEVEL);
		  if ( IS_LOGGING )
		    LOGGER.entering(LOG_CLASS, "setResourceAccess (access)",
		                    new Object[]{permissions});
		  
                  this.permissions = permissions;
		  if ( IS_LOGGING )
			  LOGGER.exiting(LOG_CLASS, "setResourceAccess (access)");
	  }

	  /**
	   * Returns null until setResourceAccess has been called, because the field has no initial
	   * value.
	   */
	  public Collection<AcPermission> getResourceAccess() {
		  return permissions;
	  }
	       
          /**
           * Package-private rather than private, so other classes in this package can read or
           * assign it directly and bypass the tracing in setResourceAccess.
           */
          Collection<AcPermission> permissions;


}
