/*
 * Holds one community record in memory (its id, owner, linked resource, participants and dates)
 * and persists it as community.xml in a folder named after the id's unique name under the root
 * directory. store writes the file under a write lock looked up by path, records the id in the
 * home's id cache, then compares the current participants with the snapshot taken by init. It asks
 * the page instance home to add shared navigation for newcomers and to remove it for those who
 * left. delete removes the file, the cache entry and the shared navigation of every snapshot
 * participant. init has to run after participants are loaded, or the next store treats them all as
 * new.
 */
package com.ibm.mm.server.persistence.community;

import com.ibm.mashups.ModifiableObjectID;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.exceptions.CannotModifyPropertyException;
import com.ibm.mm.framework.log.Log;
import com.ibm.mm.framework.log.LogMgr;
import com.ibm.mm.framework.persistence.community.CommunityInstance;
import com.ibm.mm.framework.persistence.community.ParticipantData;
import com.ibm.mm.framework.persistence.exceptions.ConcurrentModificationException;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;
import com.ibm.mm.framework.persistence.navigation.PageInstanceHome;
import com.ibm.mm.server.persistence.community.xml.CommunityBean;
import com.ibm.mm.server.persistence.community.xml.CommunityParser;
import com.ibm.mm.server.persistence.locks.LockManager;
import com.ibm.mm.server.persistence.navigation.PageInstanceFileHome;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.ReadWriteLock;

import javax.xml.transform.TransformerException;

public class CommunityInstanceImpl implements CommunityInstance
{
    private CommunityInstanceHomeImpl          home;
    private PageInstanceFileHome               pageInstanceFileHome; 
    private ObjectID                           userId;
    private ObjectID                           linkedResource;
    private String                             ownerId;
    /**
     * Snapshot of the participants as last stored or loaded; rebuilt by init and compared with
     * participants in store and delete.
     */
    private List<ParticipantData>              originalParticipants;
    private List<ParticipantData>              participants;
    private ObjectID                           id;
    private File                               rootDir;
    private Date                               dateCreated;
    private Date                               dateLastModified;
     
    private static final LogMgr logger =
        Log.get("com.ibm.mm.server.persistence.resources.Messages", CommunityInstanceImpl.class);
    
    /**
     * Leaves id and linked resource null, so setObjectID must be called before store, delete or
     * setLinkedObjectID, which all dereference the id.
     */
    public CommunityInstanceImpl (CommunityInstanceHomeImpl home,
                                  PageInstanceHome pageInstanceHome,
                                  ObjectID         userId,
                                  File             rootDirectory) 
    {
        this(home, pageInstanceHome, null, userId, null, rootDirectory);
    } 
    
    public CommunityInstanceImpl (CommunityInstanceHomeImpl home,
                                  PageInstanceHome pageInstanceHome,
                                  ObjectID         id,
                                  ObjectID         userId,
                                  ObjectID         linkedResource,
                                  File             rootDirectory) 
    {
        this.home = home;  
        // The cast throws ClassCastException unless the home passed in is a PageInstanceFileHome,
        // whose shared navigation methods store and delete call.
        this.pageInstanceFileHome = (PageInstanceFileHome) pageInstanceHome;
        this.id = id;
        this.userId = userId;
        this.linkedResource = linkedResource;
        this.rootDir = rootDirectory;
        this.participants = new ArrayList<ParticipantData>();
        this.originalParticipants = new ArrayList<ParticipantData>();
        // Both dates start as the same Date object; each setter replaces its field with a clone of
        // its own.
        this.dateLastModified = this.dateCreated = new Date();
    }
    
    /**
     * Copies every current participant into a separate list, so adds and removes on participants
     * leave the snapshot untouched until the next init.
     */
    public void init()
    {
        originalParticipants = new ArrayList<ParticipantData>();
        for (ParticipantData data : participants)
            originalParticipants.add(new ParticipantDataImpl(data.getId(), data.isGroup(), data.getAccessLevel()));
    }
    public ObjectID getLinkedObjectID()
    {
        return this.linkedResource;
    }
    
    /**
     * Also renames the id to the linked resource's unique name, which decides the folder that
     * store and delete use. The id must be a ModifiableObjectID; if it refuses the change, the
     * failure is only logged at debug level, and linkedResource keeps the new value while the id
     * keeps its old name.
     */
    @Override
    public void setLinkedObjectID(final ObjectID oid)
    {
        this.linkedResource = oid;
        try {
            ((ModifiableObjectID) id).setUniqueName(linkedResource.getUniqueName());
        } catch (CannotModifyPropertyException e) {
            logger.traceDebug("setLinkedObjectID", "Error setting linked object id: " + oid, e);
        }
    }
        
    
    @Override
    public String getOwnerID()
    {
        return ownerId;
    }
    
    public void setOwnerID(String ownerId)
    {
        this.ownerId = ownerId;
    }
    
    @Override
    public ObjectID getObjectID()
    {
        return this.id;
    }
    
    public void setObjectID(ObjectID id)
    {
        this.id = id;
    }
    public void addParticipant(String participant, boolean isGroup, int access_level)
    {
        participants.add(new ParticipantDataImpl(participant, isGroup, access_level));
    }
    
    /**
     * Returns the live list, so changes made through it are what the next store compares against
     * the snapshot.
     */
    @Override
    public Collection<ParticipantData> getParticipants()
    {
        return participants;
    }
    
    /**
     * Removes only the first participant whose id matches; the break also stops the for-each loop
     * before its iterator sees the modified list, which could otherwise throw
     * java.util.ConcurrentModificationException.
     */
    public void removeParticipants(String participant)
    {
        for (ParticipantData data : participants)
            if (data.getId().equals(participant))
            {
                participants.remove(data);
                break;
            }
    }
    
    /**
     * Keeps only the participant with the given id, the last one if several match: for ids [a, b,
     * a] and "a" the list ends as that last a. With no match the list ends empty.
     */
    public void removeOtherParticipants(String participant)
    {
        ParticipantData match = null;
        for (ParticipantData data : participants)
            if (data.getId().equals(participant))
                match = data;
        removeParticipants();
        if (match != null)
            participants.add(match);
    }
    
    public void removeParticipants()
    {
        participants.clear();
    }

    public void store() throws DataBackendException,  ConcurrentModificationException
    {
        // The folder is named after the id's unique name; mkdir creates only that last level, so
        // rootDir must already exist.
        File targetDir = new File(rootDir, this.getObjectID().getUniqueName());
        if (!targetDir.exists())
            targetDir.mkdir();
        
        File communityFile = new File(targetDir, "/community.xml");

        // Stamped before the bean is built, so the written file carries the new modification time.
        dateLastModified = new Date();
        // The lock is looked up by the file's absolute path, the same key that delete uses.
        ReadWriteLock rwl = LockManager.getLock(communityFile.getAbsolutePath()); 
        try
        {
            // Lock the file for writing
            rwl.writeLock().lock();
            // create file if it does not exist
            if (!communityFile.exists())
                communityFile.createNewFile();
            // The bean copies this instance's fields and participants, and the parser serializes
            // that bean to the file path.
            CommunityBean    bean = new CommunityBean(this);
            CommunityParser parser = new CommunityParser(bean);
            parser.writeStream(communityFile.toString());
        } catch (IOException e) {
            // IO and transform failures alike surface as DataBackendException, with the user's
            // identifier as the message argument; the cache and navigation updates below are then
            // skipped.
            throw new DataBackendException("PROBLEM_SAVING_COMMUNITY_1", new Object[] { userId.getIdentifier() }, e,
                    "com.ibm.mm.server.persistence.resources.Messages", getClass().getClassLoader());
        } catch (TransformerException e) {
            throw new DataBackendException("PROBLEM_SAVING_COMMUNITY_1", new Object[] { userId.getIdentifier() }, e,
                    "com.ibm.mm.server.persistence.resources.Messages", getClass().getClassLoader());
        }finally {
            rwl.writeLock().unlock();
        }
        
        // The cache maps the user part of the unique name to this community's id.
        String user = home.extractUserId(this.getObjectID().getUniqueName());
        home.getIdCache().put(user, this.getObjectID());
        // Participants missing from the snapshot are new and get shared navigation. Equality is by
        // id only, so a change to the group flag or access level of an existing participant
        // triggers no call. Example: snapshot {a, b} and current {b, c} add c here and remove a
        // below.
        for (ParticipantData participant : participants)
        {
            ObjectID linkedUserId = userId;
            if (! originalParticipants.contains(participant))
                pageInstanceFileHome.addSharedNavigation(participant.getId(), participant.isGroup(), linkedUserId, this.linkedResource);
            originalParticipants.remove(participants);
        }
        for (ParticipantData participant : originalParticipants)
            if (! participants.contains(participant))
            {
                ObjectID linkedUserId = userId;
                pageInstanceFileHome.removeSharedNavigation(participant.getId(), participant.isGroup(), linkedUserId, this.linkedResource);
            }        
        // The snapshot now matches what was written, so a repeated store with no changes makes no
        // navigation calls.
        init();
    }
    
    @Override
    public void delete() throws DataBackendException,  ConcurrentModificationException
    {
        File targetDir = new File(rootDir, this.getObjectID().getUniqueName());
        File targetFile = new File(targetDir, "/community.xml");

        ReadWriteLock rwl = LockManager.getLock(targetFile.getAbsolutePath());
        rwl.writeLock().lock();
        // Only the file is deleted; its folder stays.
        targetFile.delete();
        rwl.writeLock().unlock();
       
        String user = home.extractUserId(this.getObjectID().getUniqueName());
        home.getIdCache().remove(user, this.getObjectID().getIdentifier());
                
        // Uses the snapshot, not the current list, so participants added since the last init or
        // store get no removal call; the extra false argument is passed through to the page
        // instance home.
        for (ParticipantData participant : originalParticipants)
        {
            ObjectID linkedUserId = userId;
            pageInstanceFileHome.removeSharedNavigation(participant.getId(), participant.isGroup(), linkedUserId, this.linkedResource, false);
        }
        init();
    }
    
    public ObjectID getUser()
    {
        return userId;
    }
    
    public void setUser(ObjectID id)
    {
        userId = id;
    }
    
    public boolean existsInDB()
    {
        return true;
    }

    @Override
    public Date getCreated()
    {
        return dateCreated;
    }
    
    /**
     * Stores a clone, so later changes to the caller's Date do not affect this instance; a null
     * argument throws NullPointerException.
     */
    public void setCreated(Date created)
    {
        dateCreated = (Date) created.clone();
    }
    
    @Override
    public Date getLastModified()
    {
        return dateLastModified;
    }
    
    public void setLastModified(Date lastModified)
    {
        dateLastModified = (Date) lastModified.clone();
    }
    
    public String getResourceType()
    {
        throw new UnsupportedOperationException();
    }
    
    public void setResourceType(String type)
    {
        throw new UnsupportedOperationException();
    }
    
    /**
     * Immutable participant entry: the id, group flag and access level are fixed at construction.
     */
    public static class ParticipantDataImpl implements ParticipantData
    {
        private String    id;
        private boolean   isGroup;
        private int       access_level;
        
        public ParticipantDataImpl(String id, boolean isGroup, int access_level)
        {
            this.id = id;
            this.access_level = access_level;
            this.isGroup = isGroup;
        }
        
        @Override
        public int getAccessLevel()
        {
            return this.access_level;
        }
    
        @Override
        public String getId()
        {
            return this.id;
        }
        
        @Override
        public boolean isGroup()
        {
            return this.isGroup;
        }
        
        /**
         * Two participants are equal when their ids match, whatever their group flag or access
         * level, and the other side may be any ParticipantData implementation.
         */
        @Override
        public boolean equals(Object object)
        {
            if (object instanceof ParticipantData)
                return id.equals(((ParticipantData) object).getId());
            else
                return false;
        }
    }
}
