/*
 * Stores preferences as XML files under one root directory: one file for the admin level, one for
 * the instance level, and one file per user. Every lookup re-reads the relevant file into a fresh
 * map keyed by preference identifier, through loadPreferencesFromFile under that file's read lock;
 * nothing is cached between calls. Levels are linked by ID lists: an admin preference lists
 * instance preference IDs, and an instance preference lists user preference IDs, with the owning
 * user IDs at the same index. Each write goes through storePref, which reloads the level's map,
 * changes one entry and rewrites the whole file through doStore under the file's write lock. Parse
 * and write errors are only logged, never thrown.
 */
package com.ibm.mm.server.persistence.preference;

import com.ibm.mashups.ObjectID;
import com.ibm.mashups.user.User;
import com.ibm.mm.framework.log.Log;
import com.ibm.mm.framework.log.LogMgr;
import com.ibm.mm.framework.persistence.Resource;
import com.ibm.mm.framework.persistence.exceptions.ConcurrentModificationException;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;
import com.ibm.mm.framework.persistence.preference.Preference;
import com.ibm.mm.framework.persistence.preference.PreferenceHome;
import com.ibm.mm.framework.persistence.preference.PreferenceSet;
import com.ibm.mm.server.persistence.ObjectIDImpl;
import com.ibm.mm.server.persistence.locks.LockManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.ReadWriteLock;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXResult;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.xml.sax.InputSource;

public class PreferenceHomeImpl implements PreferenceHome 
{
    public static final String ADMIN_PREFERENCE_FILE = "pref_admin.xml";
    public static final String INSTANCE_PREFERENCE_FILE = "pref_instance.xml";
    /**
     * A user file name is prefix + user id + postfix; for example, user id "u42" maps to
     * "pref_user_u42.xml".
     */
    public static final String USER_PREFERENCE_FILE_PREFIX = "pref_user_";
    public static final String USER_PREFERENCE_FILE_POSTFIX = ".xml";
	
	private static final LogMgr logger = Log.get("com.ibm.mm.server.persistence.resources.Messages", PreferenceHomeImpl.class);
	
	/**
	 * Every preference file is resolved against this directory, and getAllUserPreferenceIDs lists
	 * its contents.
	 */
	private File rootDir;
	/**
	 * A new Transformer is created from this factory for each load and each write.
	 */
	protected final TransformerFactory transformerFct;
	/**
	 * Because the field is static, it serializes stores across every PreferenceHomeImpl instance,
	 * not only within this one.
	 */
	private static final Object STORE_LOCK = new Object();
	
	public PreferenceHomeImpl( File aRootDir ) 
	{
		rootDir = aRootDir;
		transformerFct = TransformerFactory.newInstance();
	}
	
	public Preference createPreferenceInstance() 
	{
		// The preference keeps this home, so its store() and delete() calls come back to this
		// object.
		return new PreferenceImpl( this );
	}

	public PreferenceSet createPreferenceSetInstance() 
	{
		return new PreferenceSetImpl();
	}
	
	public Preference getAdminPreference( String id ) 
	{
		Preference p = null;
		// Each call re-reads pref_admin.xml from disk.
		HashMap<String,Preference> adminPrefs = loadAdminPrefsMap();
		if ( adminPrefs.containsKey( id ) ) {
			p = adminPrefs.get( id );
		}
		// NOTE: null indicates no Admin Preference found with specified id...
		return p;
	}
	
	public List<String> getAllUserPreferenceIDs()
	{
		// File.listFiles returns null when rootDir is not a readable directory, and the check
		// below handles that case.
		File[] userPrefFiles = rootDir.listFiles( new UserPrefFilenameFilter() );
		if (userPrefFiles != null && userPrefFiles.length > 0) {
		    List<String> userPrefIds = new ArrayList<String>();
        
		    for (int i=0; i < userPrefFiles.length; i++) {
		        // For example, "pref_user_u42.xml" yields "u42".
		        userPrefIds.add( getUserIdFromFilename(userPrefFiles[i].getName()));
		    }
		    return userPrefIds;
		}
		
		// Returns null rather than an empty list when there are no user files, and find relies on
		// that null check.
		return null;
	}
	
	public List<String> getAllAdminPreferenceIDs() 
	{
		HashMap<String,Preference> prefs = loadAdminPrefsMap();
		List<String> list = new ArrayList<String>();
		// The keys are admin preference identifiers, copied into a new list.
		list.addAll((Collection<String>)prefs.keySet());
		return list;
	}
	
	public Preference findUserPreferenceByInstanceId( String instanceId, User mashupUser ) 
	{
		Preference resultPref = null;
		HashMap<String,Preference> map = loadUserPrefsMap( mashupUser.getLoginName() );
		Preference instancePref = getInstancePreference( instanceId );
		
		if ( map != null && instancePref != null ) {
			
			// The instance preference lists IDs of user preferences; the first of these found in
			// this user's file is returned. For example, associated IDs ["p1","p2"] and a user
			// file holding only p2 return p2.
			List<String> associatedIDs = ((PreferenceImpl) instancePref).getAssociatedPrefIDs();
			if (associatedIDs != null && associatedIDs.size() > 0) {
				boolean found = false;
				for (String id : associatedIDs) {
					if (map.containsKey( id )) {
						resultPref = map.get( id );
						found = true;
						break;
					}
				}
				if (!found && logger.isTraceDebugEnabled()) {
					logger.traceDebug("findUserPreferenceByIsntanceId", "No preferences found for instance id={0}, user id={1}, returning NULL", new Object[] {instanceId, mashupUser});
				}
			} else if (logger.isTraceDebugEnabled()) {
                logger.traceDebug("findUserPreferenceByInstanceId", "No associated IDs for \"{0}\", returning NULL.", new Object[] {instanceId} );
            }
			
		} else {
		    if (logger.isTraceDebugEnabled()) {
                logger.traceDebug("findUserPreferenceByInstanceId", "No instance preferences for instance id={0}, user id={1}, returning NULL", new Object[] {instanceId, mashupUser});
            }
		}
		
		return resultPref;
	}
	
	
	public List<Preference> findInstancePreferences( String adminId ) 
	{
		List<Preference> resultList = null;
		// The path is admin preference, then its associated IDs, then the matching entries in the
		// instance file.
		Preference adminPref = getAdminPreference( adminId );
		
		if (adminPref == null) {
		    if (logger.isTraceDebugEnabled()) {
                logger.traceDebug("findIsntancePreferences", "No instance preferences for admin \"{0}\", returning NULL", new Object[] {adminId} );
            }
		    return null;
		}
		
		List<String> associatedIDs = ((PreferenceImpl)adminPref).getAssociatedPrefIDs();
		if (associatedIDs == null || associatedIDs.size() == 0) {
		    if (logger.isTraceDebugEnabled()) {
                logger.traceDebug("findInstancePreferences", "No associated instance prefs for admin \"{0}\", returning NULL", new Object[] {adminId} );
            }
		    return null;
		}
		
		HashMap<String,Preference> instancePrefs = loadInstancePrefsMap();
		resultList = new ArrayList<Preference>();
		// IDs absent from the instance file are skipped, so the result can be shorter than
		// associatedIDs or even empty, but it is not null here.
		for (String id : associatedIDs) {
			if (instancePrefs.containsKey( id )) {
				resultList.add( instancePrefs.get( id ));
			}
		}
		
		return resultList;
	}
	
	public Preference findAdminPreference( String instanceId )
	{
		Preference result = null;
		// This is a linear scan for the first admin preference that lists instanceId; HashMap
		// order is unspecified, so if several list it, which one is returned is not fixed.
		Collection<Preference> adminPrefs = loadAdminPrefsMap().values();
		
		for (Preference p : adminPrefs) {
			List<String> associatedIDs = ((PreferenceImpl)p).getAssociatedPrefIDs();
			if (associatedIDs != null && associatedIDs.contains( instanceId )) {
				result = p;
				break;
			}
		}
		
		if (result == null && logger.isTraceDebugEnabled()) {
		    logger.traceDebug("findAdminPreference", "No admin preferences for instance id \"{0}\", returning NULL", new Object[] {instanceId} );
		}
		
		return result;
	}
	
	
	/**
	 * Finds all user specific preferences for a given instance id.
	 * 
	 * @param instanceId instance id 
	 * @return List of Preference objects associated w/ specified instance id
	 */
	public List<Preference> findUserInstancePreferences( String instanceId ) 
	{
		Preference instancePref = getInstancePreference( instanceId );
		
		if (instancePref == null) {
		    if (logger.isTraceDebugEnabled()) {
                logger.traceDebug("findUserInstancePreferences", "No user preferences for instance id \"{0}\", returning NULL", new Object[] {instanceId} );
            }
		    return null;
		}
		
		List<String> associatedPrefIDs = ((PreferenceImpl)instancePref).getAssociatedPrefIDs();
		if (associatedPrefIDs == null || associatedPrefIDs.size() == 0) {
		    if (logger.isTraceDebugEnabled()) {
                logger.traceDebug("findUserInstancePreferences", "No associated pref IDs for instance id \"{0}\", returning NULL", new Object[] {instanceId} );
            }
		    return null;
		}
		
		// This list runs parallel to associatedPrefIDs by index, as assignChild appends to both in
		// one call for level 1. It must be at least as long as associatedPrefIDs.
		List<String> associatedUserIDs = ((PreferenceImpl)instancePref).getAssociatedUserIDs();
		
		List<Preference> userAssociatedPrefs = new ArrayList<Preference>();
		for (int i=0; i < associatedPrefIDs.size(); i++) {
			String prefId = associatedPrefIDs.get(i);
			// One user file is read per associated ID. For example, pref IDs [p1,p2] with user IDs
			// [u1,u2] look up p1 in pref_user_u1.xml and p2 in pref_user_u2.xml.
			HashMap<String,Preference> userMap = loadUserPrefsMap( associatedUserIDs.get(i) );
			if (userMap != null && userMap.containsKey(prefId)) {
				userAssociatedPrefs.add( userMap.get(prefId) );
			}
		}
		
		return userAssociatedPrefs;
	}
	
	public Preference findInstancePreference( String instanceId ) 
	{
		Preference result = null;
		// This is the same scan as findAdminPreference, but over the instance file: it finds the
		// instance preference whose associated IDs include the given identifier.
		Collection<Preference> instancePrefs = loadInstancePrefsMap().values();
		
		for (Preference p : instancePrefs) {
			List<String> associatedIDs = ((PreferenceImpl)p).getAssociatedPrefIDs();
			if (associatedIDs != null && associatedIDs.contains( instanceId )) {
				result = p;
				break;
			}
		}
		
		if (result == null && logger.isTraceDebugEnabled()) {
		    logger.traceDebug("findInstancePreference", "Instance Preference not found for user instance id \"{0}\", returning NULL", new Object[] {instanceId} );
		}
		
		return result;
	}
	
	public Preference getInstancePreference( String instanceId ) 
	{
		Preference p = null;
		HashMap<String,Preference> m = loadInstancePrefsMap();
		
		if (m.containsKey( instanceId )) {
			p = m.get(instanceId);
		} else if (logger.isTraceDebugEnabled()) {
		    logger.traceDebug("getInstancePreference", "Instance Preference not found for instance id \"{0}\", returning NULL", new Object[] {instanceId} );
		}
		
		return p;
	}
	
	public ObjectID createObjectID( String aNamespace, String aIdentifier ) 
	{
		return new ObjectIDImpl( aNamespace, aIdentifier );
	}

	public void delete( ObjectID objectId ) throws DataBackendException, ConcurrentModificationException 
	{
		// The preference of the id is looked up first.
		Resource res = find( objectId );
		// find returns null for an unknown ID, so deleting one does nothing.
		if (res != null) {
			// This cast holds because find only returns values taken from the preference maps.
			this.delete( (Preference)res );
		}
	}
	
	public void store( Preference preference ) throws DataBackendException 
	{
		// isDelete false means the entry is added, or replaced if its identifier already exists.
		storePref( preference, false );
	}
	
	public void delete( Preference pref ) throws DataBackendException 
	{
		// A delete uses the same reload-and-rewrite path as a store, but drops the entry instead
		// of putting it.
		storePref( pref, true );
	}
	
	public boolean exists( ObjectID id ) throws DataBackendException 
	{
		return false;
	}

	public Resource find( ObjectID id ) throws DataBackendException 
	{
		// This value is kept only for the trace message at the end.
		String identifier = id.getIdentifier();

		// find Preference
		Preference pref = this.getAdminPreference( id.getIdentifier() ); // check admin prefs first
		if (pref != null) {
			return pref;
		} else {
			pref = getInstancePreference( id.getIdentifier() ); // check instance prefs next
			if (pref != null) {
			    return pref;
			} else { // check user prefs
			    /*
			     * Loading all maps doesnt seem ideal, but the problem is I only have the
			     * pref id approach to drill down into a unique Preference object,
			     * but I need the user id also to load the appropriate map...
			     */
			    List<String> userPrefIDs = getAllUserPreferenceIDs();

			    // if there are no user files/maps to look at, were done...
			    if (userPrefIDs == null) {
			        return null;
			    }

			    for (String userID : userPrefIDs) {
			        // The file name is rebuilt from the listed ID using the same parts as
			        // USER_PREFERENCE_FILE_PREFIX and USER_PREFERENCE_FILE_POSTFIX.
			        File f = new File( rootDir, "pref_user_" + userID + ".xml" );
			        // This check stops loadPreferencesFromFile from creating a new empty file for
			        // a user whose file vanished after the listing.
			        if (f.exists()) {
			            HashMap<String,Preference> map = loadPreferencesFromFile( f );
			            if (map.containsKey( id.getIdentifier() )) {
			                return map.get( id.getIdentifier() );
			            }
			        }
			    }
			}
		}
		
		if (logger.isTraceDebugEnabled()) {
		    logger.traceDebug("find", "Preference not found for id={0}, returning NULL", new Object[] {identifier} );
		}
		
		return null;
	}
	
	/**
	 * Find supplied list of objectIDs and load preferences with corresponding identifiers.
	 */
	public List<Resource> find( Collection<ObjectID> objectIDs ) throws DataBackendException 
	{
		List<Resource> resourceList = new ArrayList<Resource>();
		
		// Each ID goes through the full find search, so every miss scans all user files; misses
		// are dropped, and hits keep the input order.
		for (Iterator<ObjectID> iter=objectIDs.iterator(); iter != null && iter.hasNext(); ) {
			Resource res = find( iter.next() );
			if (res != null) {
			    resourceList.add(res);
			}
		}
		
		return resourceList; 
	}
	

	private String getUserIdFromFilename( String filename ) 
	{		
		// lastIndexOf keeps dots inside the ID. For "pref_user_u42.xml", the prefix length is 10
		// and the last '.' is at 13, giving substring(10,13) = "u42"; "pref_user_a.b.xml" gives
		// "a.b".
		int period = filename.lastIndexOf( '.' );
		String id = filename.substring( USER_PREFERENCE_FILE_PREFIX.length(), period );
		
		return id;
	}
	
	private HashMap<String,Preference> loadPreferencesFromFile( File aFile ) 
	{
		HashMap<String,Preference> preferenceMap = new HashMap<String,Preference>();
		XMLInputMediator mediator = new XMLInputMediator();
		
		// The lock is looked up by the file's absolute path, the same key doStore uses, so reads
		// and rewrites of one file are coordinated.
		ReadWriteLock lock = LockManager.getLock( aFile.getAbsolutePath() );
		
		try 
		{
			lock.readLock().lock();
			
			// A missing file is first written with an empty root element, so the parse below
			// yields an empty map instead of failing.
			if ( !aFile.exists() ) {
				aFile.createNewFile();
				
				FileWriter fw = new FileWriter( aFile );
				fw.write( "<preferences></preferences>" );
				fw.flush();
				fw.close();
			}
			
			Transformer zHomeTransformer = transformerFct.newTransformer();
			// The mediator fills preferenceMap as SAX events arrive from the parse.
			mediator.setPrefsMap( preferenceMap );
			mediator.setPreferenceHome( this );
			FileInputStream mStream = new FileInputStream( aFile );
			// newTransformer() with no stylesheet is an identity transform; here it streams the
			// file's XML into the mediator as SAX events.
			zHomeTransformer.transform( new StreamSource( mStream ), new SAXResult( mediator ) );
			mStream.close();
		} 
		catch ( TransformerException e ) 
		{
			// For every catch below, the error is only logged; the method still returns whatever
			// map the mediator holds, which may be partial or empty.
			handleException( e, "not required in v1.0" , aFile.getAbsolutePath() );
		} 
		catch ( FileNotFoundException e ) 
		{
			handleException( e, "not required in v1.0" , aFile.getAbsolutePath() );
		} 
		catch ( IOException e ) 
		{
			handleException( e, "not required in v1.0" , aFile.getAbsolutePath() );
		}
		catch (Exception e)
		{
			handleException( e, "not required in v1.0" , aFile.getAbsolutePath() );
		}
		finally 
		{
			// The read lock is released in finally, so a failed parse never leaves it held.
			lock.readLock().unlock(); 
		}
		
		// The map the mediator holds is returned, rather than the local reference.
		preferenceMap = mediator.getPrefsMap();
		
		return preferenceMap;
	}
	
	private void handleException( Exception e, String fileName, String resourceId ) 
	{
		if (logger.isErrorEnabled()) {
		    // Logging happens only when error logging is enabled, and nothing is rethrown, so
		    // callers cannot tell a failed load or write from an empty one.
		    logger.error( "loadPreferencesFromFile", fileName, new Object[] { e.getClass().getName(), e.getMessage(), resourceId }, e );
		}
	}
	/**
	 * Writes a preference map to the file of the given preference level.
	 * @param preferenceMap preferences to be written
	 * @param type preference level: 0 = admin, 1 = instance, 2 = user
	 * @param userId user id (optional). Required if type is user...otherwise, ignored.
	 */
	private void doStore( HashMap<String,Preference> preferenceMap, int type, String userId ) 
	{
		String fileName = null;
		
		// The type codes match getPreferenceLevel values. For example, type 2 with userId "u42"
		// writes "pref_user_u42.xml".
		switch (type)
		{
		case 0: // admin
			fileName = ADMIN_PREFERENCE_FILE;
			break;
		case 1: // instance
			fileName = INSTANCE_PREFERENCE_FILE;
			break;
		case 2: // user
			fileName = USER_PREFERENCE_FILE_PREFIX + userId + USER_PREFERENCE_FILE_POSTFIX;
			break;
		default:
			break;
		}
		
		
		FileWriter fw = null;
		File f = new File( rootDir, fileName );
		ReadWriteLock lock = LockManager.getLock( f.getAbsolutePath() );
		
		try 
		{
			// The write lock keeps readers of this file out for the whole rewrite, because opening
			// the FileWriter truncates the file before the new content is written.
			lock.writeLock().lock();
			
			Transformer zHomeTransformer = transformerFct.newTransformer();
			XMLOutputMediator mediator = new XMLOutputMediator();
			
			// The mediator acts as the SAX source built from the map, and the identity transform
			// serializes its events into the file.
			InputSource inputSource = mediator.getInputSource( preferenceMap );
			
			SAXSource source = new SAXSource( mediator, inputSource );
			fw = new FileWriter( f );
			zHomeTransformer.transform( source , new StreamResult( fw ) );
			
			// The writer is closed again in finally; Writer.close on an already closed stream has
			// no effect.
			fw.close();
		} 
		catch ( TransformerException e ) 
		{
			handleException( e, "not required in v1.0", fileName );
		} 
		catch (IOException e) 
		{
			handleException( e, "not required in v1.0", fileName );
		}
		finally 
		{
			if (fw != null) {
				try {
					fw.close();
				} catch (IOException e) {
					handleException( e, "not required in v1.0", fileName );
				}
			}
			// The lock is released only after the writer is closed, so the next reader sees the
			// complete file.
			lock.writeLock().unlock();
		}
	}
	
	/**
	 * Does add, update and delete complete with locks.
	 * @param pref Preference object to be persisted
	 * @param isDelete is this a delete op (or update) 
	 */
	private void storePref( Preference pref, boolean isDelete ) throws DataBackendException 
	{
		// Each store reads the whole level's map, changes one entry and rewrites the whole file.
		// The load and the write each take the file lock on their own; STORE_LOCK is held across
		// both.
		synchronized (STORE_LOCK) {
		// The level picks the file: 0 is admin, 1 is instance, 2 is the user's own file.
		int level = pref.getPreferenceLevel();
		
		switch( level )
		{
		case 0: // admin
		{
			// read map
			HashMap<String,Preference> map = loadAdminPrefsMap();
			
			// remove/add using pref id as key
			if (map.containsKey( pref.getObjectID().getIdentifier() )) {
				map.remove( pref.getObjectID().getIdentifier() );
			}
			
			// do remove OR add
			if (!isDelete) {
				// For example, storing p1 into {p1:old, p2} gives {p1:new, p2}, and deleting p1
				// gives {p2}. Deleting an absent ID rewrites the file unchanged.
				map.put( pref.getObjectID().getIdentifier(), pref );
			}
			
			// do write
			doStore( map, 0, null );
			
			break;
		}
		case 1: // instance
		{
			// read map
			HashMap<String,Preference> map = loadInstancePrefsMap();
			
			// remove/add using pref id as key
			if (map.containsKey( pref.getObjectID().getIdentifier() )) {
				map.remove( pref.getObjectID().getIdentifier() );
			}
			
			// do remove OR add
			if (!isDelete) {
				map.put( pref.getObjectID().getIdentifier(), pref );
			}
			
			// do write
			doStore( map, 1, null );
			
			break;
		}
		case 2: // user
		{
			// get user id -- single entry should exist.  Error if nothing is there
			String userId = ((PreferenceImpl)pref).getAssociatedUserIDs().get(0); 
			
			// read map
			HashMap<String,Preference> map = loadUserPrefsMap( userId );
			
			// remove/add using pref id as key
			if (map.containsKey( pref.getObjectID().getIdentifier() )) {
				map.remove( pref.getObjectID().getIdentifier() );
			}
			
			// do remove OR add
			if (!isDelete) {
				map.put( pref.getObjectID().getIdentifier(), pref );
			}
			
			// do write
			doStore( map, 2, userId );
			
			break;
		}
		default:
			// The unassigned level -1 from PreferenceImpl, and any other value, end here, and no
			// file is written.
			throw new IllegalStateException();
		}
		}
	}
	
	private HashMap<String,Preference> loadAdminPrefsMap() 
	{
		File prefsFile = new File( rootDir, ADMIN_PREFERENCE_FILE );
		HashMap<String,Preference> prefsMap = loadPreferencesFromFile( prefsFile );
			
		return prefsMap;
	}
	
	private HashMap<String,Preference> loadInstancePrefsMap() 
	{
		File prefsFile = new File( rootDir, INSTANCE_PREFERENCE_FILE);
		HashMap<String,Preference> prefsMap = loadPreferencesFromFile( prefsFile );
			
		return prefsMap;
	}
	
	private HashMap<String,Preference> loadUserPrefsMap( String userID ) 
	{
		// The user ID is used verbatim inside the file name.
		File prefFile = new File( rootDir, USER_PREFERENCE_FILE_PREFIX + userID + USER_PREFERENCE_FILE_POSTFIX );
		HashMap<String,Preference> prefMap = loadPreferencesFromFile( prefFile );
			
		return prefMap;
	}
	
	public List<Preference> getInstancePreferences( Collection<String> instanceIDs )
	{
		List<Preference> instancePrefs = null;
		
		// A null or empty ID collection returns null, not an empty list.
		if (instanceIDs != null && instanceIDs.size() != 0) {
			HashMap<String,Preference> instanceMap = loadInstancePrefsMap();
		
			if (instanceMap == null) return null;
		
			instancePrefs = new ArrayList<Preference>();
			for (Iterator<String> iter=instanceIDs.iterator(); iter.hasNext(); ) {
				String id = iter.next();
				// IDs not in the instance file are skipped; hits keep the order of instanceIDs.
				if (instanceMap.containsKey( id )) {
					instancePrefs.add( instanceMap.get( id ));
				}
			}	
		}
		
		return instancePrefs;
	}

	public List<Preference> getAdminPreferences(
			Collection<String> adminIDs ) 
	{
		List<Preference> adminPrefs = null;
		
		// This has the same contract as getInstancePreferences, applied to the admin file.
		if (adminIDs != null && adminIDs.size() != 0) {
			HashMap<String,Preference> adminMap = loadAdminPrefsMap();
		
			if (adminMap == null) return null;
		
			adminPrefs = new ArrayList<Preference>();
			for (Iterator<String> iter=adminIDs.iterator(); iter.hasNext(); ) {
				String id = iter.next();
				if (adminMap.containsKey( id )) {
					adminPrefs.add( adminMap.get( id ));
				}
			}	
		}
		
		return adminPrefs;
	}
	
}
