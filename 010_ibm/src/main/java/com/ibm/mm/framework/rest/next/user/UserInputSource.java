/*
 * Carries one request's state into the SAX reader that writes the user feed: the servlet request,
 * parsed feed options, query parameters and user model provider. getUsers, getGroups and
 * getMembership run the lookup the options call for on first use and cache the sorted result
 * behind a flag, so later calls in the same request return the same set. reset clears every cached
 * value and flag so the instance can serve the next request; the setters must then be called again
 * before any lookup.
 */
package com.ibm.mm.framework.rest.next.user;

import com.ibm.mashups.ListModel;
import com.ibm.mashups.Locator;
import com.ibm.mashups.MetaData;
import com.ibm.mashups.ModifiableMetaData;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.exceptions.ModelException;
import com.ibm.mashups.model.provider.UserModelProvider;
import com.ibm.mashups.service.IdentificationService;
import com.ibm.mashups.user.Entity;
import com.ibm.mashups.user.Group;
import com.ibm.mashups.user.GroupLocator;
import com.ibm.mashups.user.User;
import com.ibm.mashups.user.UserLocator;
import com.ibm.mm.framework.rest.next.Activator;
import com.ibm.mm.framework.rest.next.exception.LocalizedSAXException;

import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.servlet.http.HttpServletRequest;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class UserInputSource extends InputSource {
	
	private static final String COPYRIGHT = "Licensed Materials - Property of IBM, , " + //$NON-NLS-1$ 
	"(C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. " + //$NON-NLS-1$
	"US Government Users Restricted Rights - Use, duplication or disclosure restricted " + //$NON-NLS-1$
	"by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	protected HttpServletRequest _servletRequest = null; 
	protected String _uri = null; 
	protected SortedSet<User> _profileUsers = null; 
	protected SortedSet<Group> _profileGroups = null; 
	protected UserFeedOptions _userFeedOptions;
	protected UserModelProvider _userModelProvider = null; 
	protected Map<String, String[]> _params;

	
	/**
	 * Entity that carries an ObjectID made by the identification service from a raw id, so an id
	 * from the URL can be passed where the model expects an Entity.
	 */
	public class EntityImpl implements Entity, Comparable <Entity> {
		
		private final ObjectID objectID; 
		private final Date created, lastModified; 
		
		public EntityImpl(String id, String idNamespace, Date created, Date lastModified) {
			this.objectID = getService().generateID(id, idNamespace); 
			this.created = created; 
			this.lastModified = lastModified; 
		}

		/**
		 * Orders by the displayName metadata value; a null other counts as equal.
		 */
		public int compareTo(Entity other) {
			if(other != null)
				return this.getMetaData().getValue("displayName") 
					   .compareTo(other.getMetaData().getValue("displayName")); 
			else
				return 0;
		}

		public ObjectID getObjectID() {
			return objectID; 
		}

		public Date getCreated() {
			return created; 
		}

		public Date getLastModified() {
			return lastModified; 
		}

		public MetaData getMetaData() {
			return null; 
		}

		public ModifiableMetaData getModifiableMetaData() {
			return null; 
		}
	};

	public UserFeedOptions getUserFeedOptions() {
		return _userFeedOptions;
	}
	
	public void setUserFeedOptions(UserFeedOptions atomFeedOptions) {
		_userFeedOptions = atomFeedOptions;
	}
	
	/**
	 * The lookup flags must be cleared along with the sets, or the next request would get the
	 * previous request's cached result.
	 */
	public void reset() {
		_servletRequest = null; 
		_uri = null; 
		_profileGroups = null; 
		_profileUsers = null;
		_userFeedOptions = null; 
		checkedForLogin = false;
		checkedUser = false; 
		checkedGroup = false; 
		checkedMembership = false;
		_userModelProvider = null;
		_params = null;
	}

	public UserModelProvider getUserModelProvider() {
		return _userModelProvider;
	}

	public void setUserModelProvider(UserModelProvider userModelProvider) {
		_userModelProvider = userModelProvider;
	}

	public void setRequest(HttpServletRequest request){
		_servletRequest = request; 
	}

	public HttpServletRequest getRequest(){
		return _servletRequest; 
	}
	
    /**
     * Each of these four asks the attribute handler for the entity type and an attribute name,
     * where null asks for all attributes; any failure is rethrown unchecked.
     */
    public Set<Attribute> getsUsersAttributes( ) {
        try {
			return Activator.getAttributeHandler().getAttributes("User",null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Set<Attribute> getsUsersAttribute(String attrName){
        try {
			return Activator.getAttributeHandler().getAttributes("User",attrName);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Set<Attribute> getGroupsAttributes(){
        try {
			return Activator.getAttributeHandler().getAttributes("Group",null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Set<Attribute> getGroupsAttribute(String attrName){
        try {
			return Activator.getAttributeHandler().getAttributes("Group",attrName);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

	/**
	 * Needs the feed options and user model provider set first. At most one branch runs: a search
	 * when there is no profile id and no current-user view, a single lookup by id, or the
	 * request's logged-in user. The result is a read-only view of the cached set, sorted by the
	 * users' natural order.
	 */
	public Set<User> getUsers() throws SAXException {

		UserFeedOptions userFeedOptions = getUserFeedOptions();
		boolean currentUser = userFeedOptions.isCurrentUserProfile();
		String profileID = userFeedOptions.getProfileID(); 
		
		UserLocator locator = getUserModelProvider().getUserModel().getLocator();
	
		// Outside a profile view the search name and value are null, and the locator receives them
		// that way.
		if (!currentUser && profileID == null && !checkedUser) {
			ListModel users = null;
			try {
				users = locator.findUsersByAttribute(userFeedOptions.getSearchAttributeName(), userFeedOptions.getSearchAttributeValue());
			} catch (ModelException e) {
				// report the innermost cause
				for (Throwable ep = e; ; ep = ep.getCause()) {
					// Walks the cause chain down to the innermost throwable and reports it as a
					// 400 error.
					if (ep.getCause() == null) {
						ep.getMessage();
						ep.getLocalizedMessage();					
						throw new LocalizedSAXException (400, ep);
					}
				}
			}
			// A TreeSet needs mutually comparable users and keeps only one of any that compare
			// equal.
			_profileUsers = new TreeSet<User>();		
			Iterator<User> it = users.iterator();
			while(it.hasNext()) {
				_profileUsers.add(it.next());
			}
			checkedUser = true;
		}
		else if (!currentUser && profileID != null && !checkedUser) {
			_profileUsers = new TreeSet<User>();		
			// The profile id is resolved with a null namespace.
			ObjectID objectId = getService().generateID(profileID, null);
			Entity user = locator.findByID(objectId);
			// An id that the model doesn't know, or a group's, gives an empty set, as for no current user.
			if (user instanceof User)
				_profileUsers.add((User) user);
			checkedUser = true;
		}
		else if (currentUser && !checkedForLogin) {
			UserModelProvider provider = getUserModelProvider(); 
			User user = provider.getCurrentUser(getRequest()); 
			_profileUsers = new TreeSet<User>();		
			if(user != null)
				_profileUsers.add(user);
			// This flag is separate from checkedUser, so the current-user lookup and the other
			// user lookups are cached independently.
			checkedForLogin = true;
		}
		
		// The view is tied to the cached set itself, not to a copy.
		Set<User> returnSet = Collections.unmodifiableSortedSet(_profileUsers); 
		
		return returnSet;
	}

	/**
	 * Mirrors getUsers for groups, without a current-user case: a search when no profile id is
	 * given, otherwise a single lookup by id.
	 */
	public Set<Group> getGroups() {
		
		UserFeedOptions userFeedOptions = getUserFeedOptions();
		String profileID = userFeedOptions.getProfileID(); 

		UserModelProvider provider = getUserModelProvider(); 
		Locator locator = provider.getUserModel().getLocator();
		if (!checkedGroup && profileID == null) {
			// The locator from the user model must also implement GroupLocator for the search.
			GroupLocator groupLocator = (GroupLocator) locator;
			ListModel groups = null;
			groups = groupLocator.findGroupsByAttribute(userFeedOptions.getSearchAttributeName(), userFeedOptions.getSearchAttributeValue());
			
			_profileGroups = new TreeSet<Group>();
			Iterator<Group> it = groups.iterator();
			while(it.hasNext()) {
				_profileGroups.add(it.next());
			}
			checkedGroup = true;
		}
		else if (!checkedGroup && profileID != null) {
			_profileGroups = new TreeSet<Group>();		
			ObjectID objectId = getService().generateID(profileID, null);
			Object group = locator.findByID(objectId);
			// A user's id, or one that the model doesn't know, gives an empty set.
			if (group instanceof Group)
				_profileGroups.add((Group) group);
			checkedGroup = true;
		}
		Set<Group> returnSet = Collections.unmodifiableSortedSet(_profileGroups); 
		return returnSet;
	}

	/**
	 * Shares _profileGroups with getGroups, so whichever of the two filled it last decides what
	 * both return; with no membership id nothing is looked up and the existing set is returned.
	 */
	public Set<Group> getMembership() {
		
		UserFeedOptions userFeedOptions = getUserFeedOptions();
		String membershipID = userFeedOptions.getMembershipID();

		if (!checkedMembership && membershipID != null) {
			// Wraps the raw membership id in an EntityImpl so the model can return the groups that
			// entity belongs to.
			Entity entity = this.new EntityImpl(membershipID, null, null, null);
			ListModel groupModel = getUserModelProvider().getUserModel().getMembership(entity);
			_profileGroups = new TreeSet<Group>();
			Iterator<Group> it = groupModel.iterator();
			while(it.hasNext()) {
				_profileGroups.add(it.next());
			}
			checkedMembership = true;
		}
		
		Set<Group> returnSet = Collections.unmodifiableSortedSet(_profileGroups); 
		return returnSet;
	}

	/**
	 * One flag per lookup, set only after that lookup succeeds, so a lookup that throws runs again
	 * on the next call.
	 */
	private boolean checkedForLogin = false; 
	private boolean checkedUser = false; 
	private boolean checkedGroup = false; 
	private boolean checkedMembership = false; 
	protected IdentificationService idService = null; 

	/**
	 * Fetched lazily from the persistence bundle's activator and kept for later ids.
	 */
	protected IdentificationService getService() {
		if (this.idService == null) {
			idService = com.ibm.mm.framework.persistence.Activator.getIdentificationService();
		}
		return this.idService;
	}
	
	public Map<String, String[]> getParameters() {
		return _params;
	}
	
	public void setParameters(Map<String, String[]> params) {
		_params = params;
	}
}
