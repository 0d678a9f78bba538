/*
 * Defines access-control operations on resources, grouped into roles, members, resources and user
 * lookups. Most methods take an AcFeedType first, so the same calls serve both feeds. Reads return
 * role, member or resource objects. Writes either act directly on a resource id or go through a
 * modifiable resource that is then handed to save. Every method except setRequestResponse and
 * getUserModelProvider declares ModelException.
 */
package com.ibm.mm.framework.rest.next.ac.utils;

import java.util.Collection;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface AccessControlService {

	// ROLES
	public com.ibm.mashups.ac.Role getRole(AcFeedType feedtype, com.ibm.mashups.ac.AcResource acresource, String qRank) throws com.ibm.mashups.exceptions.ModelException;
	
	public List<com.ibm.mashups.ac.Role> getRoles(AcFeedType feedtype, com.ibm.mashups.ac.AcResource acresource, String username) throws com.ibm.mashups.exceptions.ModelException;
	
	public void createRole(AcFeedType feedtype, String resourceId, String username, String rank) throws com.ibm.mashups.exceptions.ModelException;
	
	/**
	 * Identifies the role by resource id and username only, with no rank, unlike createRole.
	 */
	public void deleteRole(AcFeedType feedtype, String resourceId, String username) throws com.ibm.mashups.exceptions.ModelException;	
	
	// MEMBERS
	public com.ibm.mashups.ac.Member getMember(AcFeedType feedtype, com.ibm.mashups.ac.AcResource acresource, String username, String rank) throws com.ibm.mashups.exceptions.ModelException;	

	public List<com.ibm.mashups.ac.Member> getMembers(AcFeedType feedtype, com.ibm.mashups.ac.AcResource acresource, String resourceId) throws com.ibm.mashups.exceptions.ModelException;	
	
	/**
	 * The caller supplies the member's identity in full: user id, display name, organization, rank
	 * and a separate member id.
	 */
	public void createMember(AcFeedType feedtype, String resourceId, String userId, String displayName, String organizationId, String rank, String memberId) throws com.ibm.mashups.exceptions.ModelException;
	
	/**
	 * Removes by member id and rank rather than by user id, unlike the role methods.
	 */
	public void deleteMember(AcFeedType feedtype, String resourceId, String memberId, String rank) throws com.ibm.mashups.exceptions.ModelException;
	
	// RESOURCES
	public com.ibm.mashups.ac.AcResource getResource(AcFeedType feedtype, String resourceId) throws com.ibm.mashups.exceptions.ModelException;

	/**
	 * Pairs with save, which takes this same modifiable type.
	 */
	public com.ibm.mashups.ac.ModifiableAcResource getModifiableResource(AcFeedType feedtype, String resourceId) throws com.ibm.mashups.exceptions.ModelException;

	public void save(com.ibm.mashups.ac.ModifiableAcResource resource) throws com.ibm.mashups.exceptions.ModelException;
		
	// OTHER
	public void setRequestResponse(HttpServletRequest request, HttpServletResponse response);

	public com.ibm.mashups.model.provider.UserModelProvider getUserModelProvider();

	public com.ibm.mashups.user.Entity getEntity(String entityId) throws com.ibm.mashups.exceptions.ModelException;
	
	/**
	 * Looks up permissions by resource id alone, with no feed type.
	 */
	public Collection<com.ibm.mashups.ac.AcPermission> getResourceAccess(String resourceId) throws com.ibm.mashups.exceptions.ModelException;
}
