package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 *  The DKUMapLDAP class is an implementation of the dkUMapMgmt interface
 *  class for registering user information in an LDAP service.
 *  
 */

public class DKUMapLDAP implements dkUMapMgmt, Serializable
{

/**
 * Returns the authentication status as a Boolean. Always returns false.
 *
 */
	public boolean isAuthenticated(){
		
		// Always false, whatever setAuthenticated was given.
		return false;
	}
/**
 * Sets the authentication status with a Boolean value. Does nothing in this implementation.
 *
 * @param authenticated Indicates whether object is authenticated: TRUE (user is authenticated) or FALSE (user is not authenticated).
 */
	public void setAuthenticated(boolean authenticated){
		
	}
/**
 * Modifies an entry. Does nothing in this implementation.
 *
 * @param name Name of the Domino or LDAP directory entry.
 * @param userid User ID of the mapping.
 * @param uidAttributeName User ID attribute name.
 * @param info Information being mapped.
 * @param infoAttributeName Information attribute name.
 * @exception DKNotExistException 
 * @exception DKException The generic Information Integrator error.
 * @exception Exception General exception.
 */
public void updateMapping(String name, String userid, String uidAttributeName, String info, String infoAttributeName)
 throws  DKNotExistException, DKException, Exception
    { 
		// A no-op that never throws, so callers cannot tell it from a successful update.
		return; 
	}
/**
 * Retrieves an entry in the user id mapping registry.
 * This implementation returns an array of two empty (null) elements.
 * 
 * @param name Name of the Domino or LDAP directory entry.
 * @param userid User ID of the mapping.
 * @param ldapAuthName Name of the LDAP authenticated user.
 * @return Information associated with the user ID parameter.
 * @exception DKNotExistException
 * @exception DKException The generic Information Integrator error.
 * @exception Exception General exception.
 */
public String[] retrieveMapping(String name, String userid, String ldapAuthName)
 throws  DKNotExistException, DKException, Exception 
    { 
		// A new two-element array on every call, with both entries null. Callers must handle null
		// entries.
		return new String[2]; 		
	}
/**
 * Deletes an entry in the user id mapping registry. Does nothing in this implementation.
 * 
 * @param name Name of the Domino or LDAP directory entry.
 * @param userid User ID of the mapping.
 * @param uidAttributeName User ID attribute name.
 * @exception DKNotExistException
 * @exception DKException The generic Information Integrator error.
 * @exception Exception General exception.
 */
public void deleteMapping(String name, String userid, String uidAttributeName)
 throws  DKNotExistException, DKException, Exception 
    { 
		// A no-op that never throws, so callers cannot tell it from a successful delete.
		return; 
	}
/**
 * Creates an entry in the user id mapping registry. Does nothing in this implementation.
 *
 * @param name Name of the Domino or LDAP directory entry.
 * @param userid User ID of the mapping.
 * @param uidAttributeName User ID attribute name.
 * @param info Information being mapped.
 * @param infoAttributeName Information attribute name.
 * @exception DKAlreadyExistException
 * @exception DKException The generic Information Integrator error.
 * @exception Exception General exception.
 */
public void addMapping(String name, String userid, String uidAttributeName, String info, String infoAttributeName)
 throws  DKAlreadyExistException, DKException, Exception 
    { 
		// A no-op that never throws. The declared DKAlreadyExistException never occurs.
		return; 
	}
/**
 * Sets the authentication information. Does nothing in this implementation.
 *
 * @param obj Authentication object.
 */
public void setAuthenticationData(Object obj)
   {
   	
    // The object is ignored and not kept.
    return;
   }
}
