/*
 * Holds one preference in memory: its level, preference set, object ID, timestamps, and two ID
 * lists that link it to other preferences and to users. store() and delete() pass the object to
 * the PreferenceHomeImpl that created it, which rewrites the file for its level. assignChild
 * builds the cross-level links that the home's find methods follow.
 */
package com.ibm.mm.server.persistence.preference;

import com.ibm.mashups.ObjectID;
import com.ibm.mm.framework.persistence.exceptions.ConcurrentModificationException;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;
import com.ibm.mm.framework.persistence.preference.Preference;
import com.ibm.mm.framework.persistence.preference.PreferenceSet;
import com.ibm.mm.server.persistence.ObjectIDImpl;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PreferenceImpl implements Preference 
{	 
	private PreferenceSet preferenceSet;
	/**
	 * This stays -1 until set, and storing a preference at that level throws IllegalStateException
	 * in the home.
	 */
	private int preferenceLevel;
	
	private ObjectID id;
	private Date created;
	private Date lastModified;
	
	/* list of associated preference id strings */
	private List<String> associatedPrereferenceIDs = null;
	
	/**
	 * For level 1, this list is kept index-aligned with associatedPrereferenceIDs by assignChild;
	 * for a user preference, its first entry names the user file.
	 */
	private List<String> associatedUserIDs = null;
	
	private PreferenceHomeImpl prefHome;
	
	
	public PreferenceImpl( PreferenceHomeImpl home ) 
	{
		preferenceSet = new PreferenceSetImpl();
		preferenceLevel = -1; // no level assigned yet
		prefHome = home;
	}
	
	public int getPreferenceLevel() 
	{	
		return preferenceLevel;
	}

	public void setPreferenceLevel( int prefLevel ) 
	{	
		this.preferenceLevel = prefLevel;
	}
	
	public PreferenceSet getPreferenceSet() 
	{
		return this.preferenceSet;
	}
	
	public void setPreferenceSet( PreferenceSet ps ) 
	{
		this.preferenceSet = ps;
	}
	
	public ObjectID getObjectID() 
	{
		return this.id;
	}
	
	public List<String> getAssociatedPrefIDs()
	{
		// This returns the field itself, so changes the caller makes to the list alter this
		// preference.
		return associatedPrereferenceIDs;
	}
	
	public void addAssociatedPrefID( String id ) 
	{
		if (associatedPrereferenceIDs == null) {
			associatedPrereferenceIDs = new ArrayList<String>();
		}
		associatedPrereferenceIDs.add( id );
	}
	
	/**
	 * Adds a user ID to the list of associated user IDs.
	 * @param userID user ID to add
	 */
	public void addAssociatedUserID( String userID )
	{
		if (associatedUserIDs == null) {
			associatedUserIDs = new ArrayList<String>();
		}
		associatedUserIDs.add( userID );
	}
	
	public List<String> getAssociatedUserIDs() 
	{
		return associatedUserIDs;
	}
	
	public void delete() throws DataBackendException, ConcurrentModificationException 
	{
		prefHome.delete( this );
	}

	public boolean existsInDB() 
	{
		return false;
	}
	public void setObjectID( ObjectID oid ) 
	{
		this.id = oid;
	}
	
	public void setObjectID( String namespace, String identifier ) 
	{
		this.id = new ObjectIDImpl( namespace, identifier );
	}
	
	public void store() throws DataBackendException,
			ConcurrentModificationException 
	{
		// The timestamp is set before the hand-off so the stored object carries it.
		this.lastModified = new Date();
		prefHome.store( this );
	}
	
	public void assignChild( Preference child )
	{
		if (associatedPrereferenceIDs == null) {
			associatedPrereferenceIDs = new ArrayList<String>();
		}
		associatedPrereferenceIDs.add( child.getObjectID().getIdentifier() );
		
		// An instance-level parent appends the child's first user ID as well, keeping both lists
		// parallel. For example, children c1 (u1) and c2 (u2) give prefIDs [c1,c2] and userIDs
		// [u1,u2].
		if (preferenceLevel == 1) {
			/*
			 * For Instance Preferences we need to add the user association as well...so when we load the instance
			 * preference we can find the users preference.
			 */
			this.addAssociatedUserID( ((PreferenceImpl)child).getAssociatedUserIDs().get(0) );
		}
	}
	
	public Date getCreated() 
	{
	    // A copy is returned, so callers cannot change the stored date.
	    return (created == null) ? null : new Date(created.getTime());
	}

	public void setCreated( Date created ) 
	{
		// A null argument is ignored and the previous value is kept.
		if (created != null) {
	        this.created = new Date(created.getTime());
		}
	}

	public Date getLastModified() 
	{		
	    return (lastModified == null) ? null : new Date(lastModified.getTime());
	}

	public void setLastModified( Date lastModified ) 
	{
		if (lastModified != null) {
	        this.lastModified = new Date(lastModified.getTime());
		}
	}

	/**
	 * TODO: NOT IMPLEMENTED
	 */
	public String getResourceType() 
	{
		return null;
	}

	/**
	 * TODO: NOT IMPLEMENTED
	 */
	public String getTitle() 
	{
		return null;
	}

	/**
	 * TODO: NOT IMPLEMENTED
	 */
	public ObjectID getUser() 
	{
		return null;
	}

	/**
	 * TODO: NOT IMPLEMENTED
	 */
	public void setResourceType( String resourceType ) 
	{}

	/**
	 * TODO: NOT IMPLEMENTED
	 */
	public void setTitle( String title ) 
	{}

	public void setUser( ObjectID user ) 
	{
		// This appends rather than replaces; for a user preference, the first user set decides
		// which file it is stored in.
		this.addAssociatedUserID( user.getIdentifier() );
	}

}
