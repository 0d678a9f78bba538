/*
 * Holds one space's localized titles and descriptions, metadata, IDs, owner and dates in memory,
 * and saves them as XML files under a root directory. The space itself goes to spacenodes/<space
 * id>/space.xml, and users/<login name>/ownedspaces.xml lists the spaces stored by each requester.
 * The requester and their groups travel with the instance and drive access control. getAccess
 * loads the space's access file and computes permissions, getAllowedAccess caches the expanded
 * result, and store and delete refuse to run without EDITOR or MANAGER respectively. Space and
 * owned-spaces files are read and written under a per-path ReadWriteLock from LockManager.
 * Owned-spaces updates also run under one static monitor.
 */
package com.ibm.mm.server.persistence.space;

import com.ibm.mashups.ObjectID;
import com.ibm.mashups.ResourceType;
import com.ibm.mashups.TypedObjectID;
import com.ibm.mashups.ac.AcBlockType;
import com.ibm.mashups.ac.AcPermission;
import com.ibm.mashups.ac.RoleBlock;
import com.ibm.mashups.user.AdminUser;
import com.ibm.mashups.user.Group;
import com.ibm.mashups.user.User;
import com.ibm.mm.framework.persistence.ac.AcInstance;
import com.ibm.mm.framework.persistence.exceptions.ConcurrentModificationException;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;
import com.ibm.mm.framework.persistence.navigation.PageInstance;
import com.ibm.mm.framework.persistence.space.SpaceInstance;
import com.ibm.mm.server.persistence.TypedObjectIDImpl;
import com.ibm.mm.server.persistence.ac.AcInstanceImpl;
import com.ibm.mm.server.persistence.locks.LockManager;
import com.ibm.mm.server.persistence.space.xml.OwnedSpacesBean;
import com.ibm.mm.server.persistence.space.xml.OwnedSpacesParser;
import com.ibm.mm.server.persistence.space.xml.SpaceParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;

import javax.xml.transform.TransformerException;

import org.xml.sax.SAXException;

/**
 * The implementation of the SpaceInstance interface XML file-based storage.
 *  
 */
public class SpaceInstanceImpl implements SpaceInstance {

    /**
     * Base directory holding the spacenodes and users subdirectories; it stays null until set by
     * the four-argument constructor or setRootDir, and every persistence method builds its paths
     * from it.
     */
    private File rootDir;
    /**
     * Title per locale; its key set is also the set of locales the space reports as supported.
     */
    private Map<Locale, String> titles;
    private Map<Locale, String> descriptions;
    private ObjectID templateId;   
    /**
     * User on whose behalf access is computed and under whose login name owned spaces are
     * recorded; getUser, getAccess and the store and delete paths dereference it, so it must be
     * set before they run.
     */
    private User requester;
    private List<Group> requesterGroups;
    
    private ObjectID rootNavID;
    private String ownerId;

    /**
     * Space ID typed as SPACE; its identifier names the directory under spacenodes, so store,
     * delete and getAccess need it set through setObjectID first.
     */
    private TypedObjectID id;
    
    /**
     * Starts as the same Date object as dateLastModified; the setters store clones, so later
     * changes to a caller's Date do not reach this instance.
     */
    private Date dateCreated;

    private Date dateLastModified;
    
    private Map<String, String> metadata;

    /**
     * One monitor shared by all instances, held across the whole read, update and write of an
     * ownedspaces.xml file; the LockManager lock covers each read or write on its own, so without
     * this two stores could both read the old list and the later write would drop the other's
     * entry.
     */
    private static final Object OWNED_SPACES_LOCK = new Object();
    
    /**
     * Chains to the no-argument constructor so the maps and dates exist before the requester,
     * groups and root directory are assigned.
     */
    public SpaceInstanceImpl(SpaceInstanceHomeImpl home, User requester, List<Group> requesterGroups, File rootDirectory) {
        this();
        this.requester = requester;
        this.requesterGroups = requesterGroups;
        this.rootDir = rootDirectory;
    }
    
    /**
     * Starts with empty title, description and metadata maps; root directory, requester, groups,
     * IDs and owner stay null until set.
     */
    public SpaceInstanceImpl() {
        titles = new HashMap<Locale, String>();
        descriptions = new HashMap<Locale, String>();
        metadata = new HashMap<String, String>();
        // Chained assignment, so both fields refer to one Date instance until a setter or
        // storeSpace replaces one of them.
        dateCreated = dateLastModified = new Date();
    }
    
    public void setRootDir(File rootDir) {
        this.rootDir = rootDir;
    }
    
    public File getRootDir() {
        return rootDir;
    }
    
    public void setTitle(Locale locale, String title) {
        this.titles.put(locale, title);
    }

    public void setDescription(Locale locale, String description) {
        this.descriptions.put(locale, description);
    }

    public String getTitle(Locale locale) {
        return titles.get(locale);
    }

    public String getDescription(Locale locale) {
        return descriptions.get(locale);
    }

    public void removeAllDescriptions() {
        // Replaces the map instead of clearing it; getDescriptions only hands out copies, so no
        // caller holds the old map.
        descriptions = new HashMap<Locale, String>();
    }

    public Map<Locale, String> getTitles() {
        // Returns a copy, so callers cannot change the stored titles through it.
        return new HashMap<Locale, String>(titles);
    }

    public void removeTitle(Locale locale) {
        titles.remove(locale);
  
    }

    public void removeAllTitles() {
        titles = new HashMap<Locale, String>();
        
    }

    public Map<Locale, String> getDescriptions() {
        return new HashMap<Locale, String>(descriptions);
    }

    public void removeDescription(Locale locale) {
        descriptions.remove(locale);
        
    }

    public void setUser(ObjectID id) {
        // The user is always derived from the requester, so it cannot be set on its own.
        throw new UnsupportedOperationException();
        
    }

    public ObjectID getUser() {
        // Throws NullPointerException if no requester has been set.
        return requester.getObjectID();
    }

    public TypedObjectID getObjectID() {
        return id;
    }

    public void setObjectID(ObjectID id) {
        // Keeps only the identifier and unique name of the given ID and retypes it as a SPACE
        // resource; for example, an ID with identifier 123SpaceID becomes a typed SPACE ID with
        // that same identifier.
        this.id = new TypedObjectIDImpl(id.getIdentifier(), id.getUniqueName(), ResourceType.SPACE);
    }

    public void addLocale(Locale locale, String title, String description) {
        titles.put(locale, title);
        descriptions.put(locale, description);
    }

    public void addLocale(Locale locale) {
        // An existing title and description for this locale are overwritten with empty strings,
        // and supportsLocale becomes true for it.
        titles.put(locale, "");
        descriptions.put(locale, "");
    }

    public Iterable<Locale> getLocales() {
        // Returns the title map's key set view, not a copy, so it reflects later locale changes.
        return titles.keySet();
    }

    public void removeLocale(Locale locale) {
        titles.remove(locale);
        descriptions.remove(locale);
    }

    public void removeLocales() {
        titles.clear();
        descriptions.clear();
        
    }

    public boolean supportsLocale(Locale locale) {
        // Only the title map is consulted, so a locale with a description but no title counts as
        // unsupported.
        return titles.containsKey(locale);
    }

    public ObjectID getRootNavigationID() {
        return rootNavID;
    }

    public void setRootNavigationID(ObjectID oid) {
        this.rootNavID = oid;
    }

    public ObjectID getTemplateID() {
        return templateId;
    }

    public void setTemplateID(ObjectID oid) {
        this.templateId = oid;
    }
    
    public Map<String, String> getMetaData(){
        // Returns a copy; changes go through setMetaData and the remove methods.
        return new HashMap<String, String>(metadata);
    }
    
    /**
     * Set the metadata name, value pair
     * 
     * @param name The name
     * @param value The value
     */
    public void setMetaData(String name, String value){
        metadata.put(name, value);
    }
    
    /**
     * Removes the metadata item
     * @param name The name
     */
    public void removeMetaData(String name){
        metadata.remove(name);
    }
    
    /**
     * Removes all of the metadata associated with this space instance
     */
    public void removeAllMetaDatas(){
        // Replaces the map instead of clearing it; callers only ever received copies.
        metadata = new HashMap<String, String>();
    }

    public String getOwnerID() {
        return ownerId;
    }

    public void setOwnerID(String ownerId) {
        this.ownerId = ownerId;   
    }

    public boolean existsInDB() {
        // Always reports true, whether or not space.xml has been written.
        return true;
    }

    public Date getCreated() {        
        return dateCreated;
    }

    public void setCreated(Date created) {
        // Stores a clone so the caller's Date can change without affecting this instance; a null
        // argument throws NullPointerException.
        dateCreated = (Date) created.clone();        
    }

    public Date getLastModified() {        
        return dateLastModified;
    }

    public void setLastModified(Date lastModified) {
        dateLastModified = (Date) lastModified.clone();     
    }

    public User getRequester() {
        return requester;
    }

    public void setRequester(User requester) {
        this.requester = requester;
    }

    public List<Group> getRequesterGroups() {
        return requesterGroups;
    }

    public void setRequesterGroups(List<Group> requesterGroups) {
        this.requesterGroups = requesterGroups;
    }    
    
    private java.util.Collection<AcPermission> allowedAccess=null;
    private boolean loadedAccess=false;
    private boolean loadedAc=false;
    private AcInstance acInstance=null;
   

    /**
     * Computes access once per instance and then returns the cached result, even if the access
     * file or requester changes later; the cache holds the implicit expansion of getAccess(false),
     * so propagation blocks are not applied here.
     */
    public java.util.Collection<AcPermission> getAllowedAccess() throws DataBackendException{
        if (loadedAccess) return allowedAccess;
               
        Collection<AcPermission> access = getAccess(false);

        // pick implicit permissions
        allowedAccess = AcPermission.getImplicitPermissions(access);
        loadedAccess = true;       
        
        return allowedAccess;
    }

    /**
     * The order of checks decides the result: an AdminUser requester gets only ADMIN, the owner
     * gets only MANAGER, and otherwise the access file decides, giving null when there is none.
     * With applyPropagationBlocks true, each permission named by a PROPAGATION role block is
     * removed from the member access.
     */
    public Collection<AcPermission> getAccess(boolean applyPropagationBlocks)
            throws DataBackendException {

        //access file lives in the space's node directory
        File spacesDir = new File(rootDir, "spacenodes");
        File accessXmlDir = new File(spacesDir, id.getIdentifier());
        // Loaded before the admin and owner shortcuts so getAcInstance still sees the file, which
        // is null when none exists.
        acInstance = AcInstanceImpl.loadAcFile(accessXmlDir);
        loadedAc=true;

        // administrators get admin access
        if (requester instanceof AdminUser) {
            Collection<AcPermission> result = new ArrayList<AcPermission>();
            result.add(AcPermission.ADMIN);
            return result;
        }

        // check for Manager access (space owner)
        if (ownerId.equals(requester.getObjectID().getIdentifier())) {
            Collection<AcPermission> result = new ArrayList<AcPermission>();
            result.add(AcPermission.MANAGER);
            return result;
        }

        if (acInstance == null) {
            return null;
        }

        // Member access for the requester and their groups as recorded in the access file.
        Collection<AcPermission> result = acInstance.getMemberAccess(
                requester, requesterGroups);

        List<? extends RoleBlock> blocks = acInstance.getRoleBlocks();

        // apply blocks if requested and given
        if (applyPropagationBlocks && blocks != null) {
            for (RoleBlock block : blocks) {
                AcBlockType blockType = block.getBlockType();
                AcPermission permission = block.getAcPermission();
                // apply only propagation blocks
                if (blockType.equals(AcBlockType.PROPAGATION)) {
                    // For example, member access {MANAGER, EDITOR} with a PROPAGATION block on
                    // EDITOR leaves {MANAGER}; blocks of other types are ignored.
                    result.remove(permission);
                }
            }
        }
        return result;
    }

    public AcInstance getAcInstance() throws DataBackendException{
        // If the access file was never loaded, this runs the access computation, which sets
        // acInstance as a side effect.
        if (!loadedAc)getAllowedAccess();//Always get access for the ACInstance
        return acInstance;
    }   

    public void store() throws DataBackendException,
            ConcurrentModificationException {        
        // The space file is written first; if that throws (no EDITOR access or an I/O failure),
        // the owned-spaces entry is not added.
        storeSpace();
        storeSpaceOwner();
    }

    private void storeSpace() throws DataBackendException,
            ConcurrentModificationException {
        //check if user has editor rights
        if (!this.getAllowedAccess().contains(AcPermission.EDITOR)) {
            throw new DataBackendException("NO_ACCESS_TO_SAVE_SPACE");
        }

        //space file is directly under the space directory
        File spacesDir = new File(rootDir, "spacenodes");
        // Missing parent directories are created so the first store of a space succeeds.
        if (!spacesDir.exists()) {
            spacesDir.mkdirs();
        }
        File targetDir = new File(spacesDir, id.getIdentifier());
        if (!targetDir.exists()) {
            targetDir.mkdir();
        }
        File spaceFile = new File(targetDir, "/space.xml");
        // The modification date is stamped before the parser is built over this instance, so the
        // write sees the new value.
        dateLastModified = new Date();     
               
        //Ensure the space file isn't opened for writing whilst we are trying to write it
        ReadWriteLock rwl = LockManager.getLock(spaceFile.getAbsolutePath());
        try{
            rwl.writeLock().lock();

        if (!spaceFile.exists()) {
            spaceFile.createNewFile();
        }
        // The parser is built over this instance and writes its current state to the file path.
        SpaceParser parser = new SpaceParser(this);
        parser.writeStream(spaceFile.toString());
        
        } catch (IOException e) {
            // I/O and transformer failures are wrapped under the same message key.
            throw new DataBackendException("PROBLEM_SAVING_SPACE_1",
                    new Object[] {}, e, "com.ibm.mm.server.persistence.resources.Messages",
                    this.getClass().getClassLoader());
        } catch (TransformerException e) {
            throw new DataBackendException("PROBLEM_SAVING_SPACE_1",
                    new Object[] {}, e, "com.ibm.mm.server.persistence.resources.Messages",
                    this.getClass().getClassLoader());
        } finally{
            rwl.writeLock().unlock();
        }
    }

    //Add the space to the users list of ownedSpaces - this is used to find out 
    // which spaces a given user can see
    private void storeSpaceOwner() throws DataBackendException {

        //create the user dir if it doesn't exist
        File userDirs = new File(rootDir, "users");
        if (!userDirs.exists()) {
            userDirs.mkdir();
        }
        synchronized (OWNED_SPACES_LOCK) {
        // The list is keyed by the requester's login name, not by ownerId.
        File userDir = new File(userDirs, requester.getLoginName());
        if (!userDir.exists()) {
            userDir.mkdir();
        }        
        
        File ownedSpaceFile = new File(userDir, "ownedspaces.xml");
        // Returns an empty bean when the file does not exist yet, so the first store starts a new
        // list.
        OwnedSpacesBean spaceBean = SpaceInstanceImpl.readSpaceOwnerXML(ownedSpaceFile);

        List<OwnedSpacesBean.OwnedSpaceNode> spaces = spaceBean.getSpaces();
        OwnedSpacesBean.OwnedSpaceNode foundSpace = null;
        for (OwnedSpacesBean.OwnedSpaceNode space : spaces) {
            if (space.getSpaceId().equals(id.getIdentifier())) {
                foundSpace = space;
                break;
            }
        }

        // something's new here?
        if (foundSpace == null) {
            OwnedSpacesBean.OwnedSpaceNode newOwner = spaceBean.new OwnedSpaceNode(id
                    .getIdentifier());
            spaces.add(newOwner);
            SpaceInstanceImpl.writeSpaceOwnerXML (ownedSpaceFile, spaceBean);            
        }
        }

    }    

    /**
     * Requires MANAGER in the allowed access, then removes the root navigation page and the access
     * file through the homes before deleting the space files and the owned-spaces entry; an
     * exception from any step stops the later steps.
     */
    public void delete() throws DataBackendException, ConcurrentModificationException
    {
        //check to see if user has manager access
        if (!this.getAllowedAccess().contains(AcPermission.MANAGER)) {
            throw new DataBackendException("NO_ACCESS_TO_SAVE_SPACE");
        }
        
        // delete the root navigation page if there is one
        if (this.getRootNavigationID()!=null)
        {
            PageInstance rootNav = SpaceInstanceHomeImpl.getPageHome().find(requester, requesterGroups, getRootNavigationID());
            if (rootNav!=null) rootNav.delete();
        }

        // delete the access.xml
        AcInstance ac = SpaceInstanceHomeImpl.getAcHome().find(requester, requesterGroups, getObjectID());
        if (ac!=null) ac.delete();
        
        deleteSpace();
        removeSpaceOwner();    

    }

    /**
     * Deletes space.xml and navigation.xml before the directory because File.delete removes a
     * directory only when it is empty; each delete holds the write lock of its own path.
     */
    private void deleteSpace()
    throws DataBackendException, ConcurrentModificationException{
     
        File spacesDir = new File(rootDir, "spacenodes");
        File targetDir = new File(spacesDir, id.getIdentifier());
        File targetFile = new File(targetDir, "/space.xml");
        
        ReadWriteLock rwl = LockManager.getLock(targetFile.getAbsolutePath());
        
            rwl.writeLock().lock();
            targetFile.delete();
            rwl.writeLock().unlock();
        
        targetFile = new File(targetDir, "/navigation.xml");
        
        rwl = LockManager.getLock(targetFile.getAbsolutePath());
       
            rwl.writeLock().lock();
            targetFile.delete();
            rwl.writeLock().unlock();
            
        rwl = LockManager.getLock(targetDir.getAbsolutePath());
            rwl.writeLock().lock();
            targetDir.delete();
            rwl.writeLock().unlock();
       
    }
    
    private void removeSpaceOwner() throws DataBackendException, ConcurrentModificationException {

        //get the user directory
        File userDirs = new File(rootDir, "users");
        // Same monitor as storeSpaceOwner, so a store and a delete cannot interleave their read
        // and write of the list.
        synchronized (OWNED_SPACES_LOCK) {
        File userDir = new File(userDirs, requester.getLoginName());
               
        File ownedSpaceFile = new File(userDir, "ownedspaces.xml");
        OwnedSpacesBean spaceBean = SpaceInstanceImpl.readSpaceOwnerXML(ownedSpaceFile);

        List<OwnedSpacesBean.OwnedSpaceNode> spaces = spaceBean.getSpaces();
        OwnedSpacesBean.OwnedSpaceNode foundSpace = null;
        for (OwnedSpacesBean.OwnedSpaceNode space : spaces) {
            if (space.getSpaceId().equals(id.getIdentifier())) {
                foundSpace = space;
                break;
            }
        }

        // When no entry matches, remove is called with null; the file is written back in either
        // case.
        spaces.remove(foundSpace);
        
        SpaceInstanceImpl.writeSpaceOwnerXML (ownedSpaceFile, spaceBean); 
        }
    }

    /**
     * Read in an XML file which lists the spaces owned by a user
     * @param ownedSpaceFile The file to read
     * @return A bean populated with the owned spaces found in the XML file, empty if the file doesn't exist
     * @throws DataBackendException
     */
    
    static public  OwnedSpacesBean readSpaceOwnerXML(File ownedSpaceFile) throws DataBackendException{

        // A missing file yields an empty bean without taking the lock.
        if (!ownedSpaceFile.exists()) {
            return new OwnedSpacesBean();
        }
        
        //lock the file
        ReadWriteLock rwl = LockManager.getLock(ownedSpaceFile.getAbsolutePath());
        OwnedSpacesBean spaceBean=null;
        try{            
            // The read lock lets concurrent readers parse the file while keeping out a writer that
            // holds the same path's write lock.
            rwl.readLock().lock();
            spaceBean = new OwnedSpacesBean();
            FileInputStream inputStream = new FileInputStream(ownedSpaceFile);

            try {
                OwnedSpacesParser parser = new OwnedSpacesParser(spaceBean);
                parser.parseStream(inputStream);
            } finally {
                // Closed in an inner finally so the stream is released even when parsing throws.
                inputStream.close();
            }
        } catch (SAXException e) {
            // Parse and I/O failures all map to the same message key with no arguments.
            throw new DataBackendException("PROBLEM_LOADING_TEMPLATE_1",
                    new Object[] {}, e, "com.ibm.mm.server.persistence.resources.Messages",
                    SpaceInstanceImpl.class.getClassLoader());
        } catch (FileNotFoundException e) {
            throw new DataBackendException("PROBLEM_LOADING_TEMPLATE_1",
                    new Object[] {}, e, "com.ibm.mm.server.persistence.resources.Messages",
                    SpaceInstanceImpl.class.getClassLoader());
        } catch (IOException e) {
            throw new DataBackendException("PROBLEM_LOADING_TEMPLATE_1",
                    new Object[] {}, e, "com.ibm.mm.server.persistence.resources.Messages",
                    SpaceInstanceImpl.class.getClassLoader());
        }finally{
            rwl.readLock().unlock();
        }

        return spaceBean; 

    }

    /**
     * Write out an XML file which lists the spaces owned by a user
     * @param ownedSpaceFile The file to write
     * @param spaceBean The owned spaces to write
     * @throws DataBackendException
     */
    
    static public void writeSpaceOwnerXML(File ownedSpaceFile,OwnedSpacesBean spaceBean)throws DataBackendException {
        
        //lock the file
        ReadWriteLock rwl = LockManager.getLock(ownedSpaceFile.getAbsolutePath());
        
        // The path's write lock keeps readers from parsing a half-written file while the parser
        // writes the bean to the path.
        try{
        //write out the xml file
        rwl.writeLock().lock();
       
        OwnedSpacesParser parser = new OwnedSpacesParser(spaceBean);                           
        parser.writeStream(ownedSpaceFile.toString()); 
        
        }
        catch (IOException e) {
            throw new DataBackendException("PROBLEM_SAVING_SPACE_1",
                    new Object[] {}, e, "com.ibm.mm.server.persistence.resources.Messages",
                    SpaceInstanceImpl.class.getClassLoader());
        } catch (TransformerException e) {
            throw new DataBackendException("PROBLEM_SAVING_SPACE_1",
                    new Object[] {}, e, "com.ibm.mm.server.persistence.resources.Messages",
                    SpaceInstanceImpl.class.getClassLoader());
        }finally{
            rwl.writeLock().unlock();
        }
    }
    
    /**
     * Load up an space file from the file system into a space bean.
     * 
     * @param user The user that is trying to load up the space
     * @param groups The groups of that user
     * @param dir The directory which the space file lives in
     * @param rootDir The root directory of the space storage
     * @return A space instance object fully loaded with the space information, or null if there is no space file
     */
    static public  SpaceInstance loadSpaceFile(User user, List<Group> groups, File dir, File rootDir)
        throws DataBackendException {

        // A missing space.xml is reported as null rather than as an exception.
        File targetFile = new File(dir, "/space.xml");
        if (!targetFile.exists()){
            return null;
        }

        ReadWriteLock rwl = LockManager.getLock(targetFile.getAbsolutePath());
        
        try{
            
            // Read lock held for the whole parse so a concurrent storeSpace cannot write the file
            // mid-read.
            rwl.readLock().lock();
            //create input stream
            FileInputStream inputStream = new FileInputStream(targetFile);

            //create parser
            SpaceParser parser = new SpaceParser();
            SpaceInstanceImpl result;
            try {
                // The parser returns the populated instance.
                result = parser.parseStream(inputStream);
            } finally {
                //close input stream
                inputStream.close();
            }

            // put root directory in order to work with the file system directly
            // later in the page instance
            result.setRootDir(rootDir);
            // Requester and groups are attached after parsing so later access checks run for the
            // loading user.
            result.setRequester(user);
            result.setRequesterGroups(groups);

            return result;
        } catch (SAXException e) {
                // The user is passed as the message argument, unlike the owned-spaces loader.
                throw new DataBackendException("PROBLEM_LOADING_TEMPLATE_1",
                        new Object[] { user }, e, "com.ibm.mm.server.persistence.resources.Messages",
                        SpaceInstanceImpl.class.getClassLoader());
            } catch (FileNotFoundException e) {
                throw new DataBackendException("PROBLEM_LOADING_TEMPLATE_1",
                        new Object[] { user }, e, "com.ibm.mm.server.persistence.resources.Messages",
                        SpaceInstanceImpl.class.getClassLoader());
            } catch (IOException e) {
                throw new DataBackendException("PROBLEM_LOADING_TEMPLATE_1",
                        new Object[] { user }, e, "com.ibm.mm.server.persistence.resources.Messages",
                        SpaceInstanceImpl.class.getClassLoader());
            }finally{
            rwl.readLock().unlock();
        }

    }

}
