/*
 * Finds the access-control record of a typed resource and creates and stores one on first access.
 * The two-argument find picks an AcHandler for the resource type through
 * AcInstanceImpl.getPluginByType. It asks that handler for the directory that holds the record and
 * loads access.xml from there with AcInstanceImpl.loadAcFile. When the directory exists but has no
 * record, a new AcInstanceImpl is linked to the resource, given an owner by setAcOwner, and
 * written out by its store method.
 */
package com.ibm.mm.server.persistence.ac;

import com.ibm.mashups.ObjectID;
import com.ibm.mashups.ResourceType;
import com.ibm.mashups.TypedObjectID;
import com.ibm.mashups.service.IdentificationService;
import com.ibm.mashups.user.Group;
import com.ibm.mashups.user.User;
import com.ibm.mm.framework.persistence.Activator;
import com.ibm.mm.framework.persistence.PersistenceProvider;
import com.ibm.mm.framework.persistence.Resource;
import com.ibm.mm.framework.persistence.ResourceHome;
import com.ibm.mm.framework.persistence.ac.AcHandler;
import com.ibm.mm.framework.persistence.ac.AcInstance;
import com.ibm.mm.framework.persistence.ac.AcInstanceHome;
import com.ibm.mm.framework.persistence.exceptions.ConcurrentModificationException;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;
import com.ibm.mm.framework.persistence.filestore.FileStoreInstance;
import com.ibm.mm.framework.persistence.filestore.FileStoreInstanceHome;
import com.ibm.mm.framework.persistence.filestore.ModifiableAccessControl;
import com.ibm.mm.framework.persistence.navigation.PageInstance;
import com.ibm.mm.framework.persistence.space.SpaceInstance;
import com.ibm.mm.server.persistence.navigation.PageInstanceHomeImpl;
import com.ibm.mm.server.persistence.space.SpaceInstanceHomeImpl;

import java.io.File;
import java.util.Collection;
import java.util.List;

public class AcInstanceHomeImpl implements AcInstanceHome
{
    private static final String COPYRIGHT = 
            "Licensed Materials - Property of Sample Software Ltd., , " +
            "(C) 5724-U69 Copyright Sample Software Ltd. 2008, 2010 - " + 
            "All Rights reserved. US Government Users Restricted Rights - " +
            "Use, duplication or disclosure restricted by GSA ADP Schedule " +
            "Contract with Sample Software Ltd.";
    
    /**
     * Passed on to each AcInstanceImpl this home creates.
     */
    private final File rootDir;

    /** 
     * @param rootDir The root directory of the user.
     * @param idSrv The identification service.
     */
    public AcInstanceHomeImpl(File rootDir, IdentificationService idSrv)
    {
       this.rootDir = rootDir;
    }

    public AcInstance create()
    {
        // The new instance has no linked resource, owner or requester. Its store call throws
        // UnsupportedOperationException unless it is first linked to a page, space or WebDAV
        // resource.
        return new AcInstanceImpl(this, null, rootDir);
    }
    

    public void delete(ObjectID objectID) throws 
            DataBackendException,
            ConcurrentModificationException
    {
        AcInstance instance = (AcInstance) find(objectID);
        if (instance != null) {
            instance.delete();
        }
    }

    public boolean exists(ObjectID objectID) throws
            DataBackendException
    {
        // check if there is an instance for the passed object ID
        AcInstance instance = (AcInstance) this.find(objectID);
        if (instance != null) {
            return true;
        }
        else {
            return false;
        }
    }

    public Resource find(ObjectID objectID) throws DataBackendException
    {
        // Lookup by a bare ObjectID is not supported. Records are found through the overload that
        // takes the user, the groups and a TypedObjectID.
        throw new UnsupportedOperationException();
    }

    /**
     * 
     * @param user The user that requests the access control.
     * @param objectID The TypedObjectID of the resource.
     * @return The AcInstance with the access control information of the resource.
     */
    public AcInstance find(User user, List<Group> enclosingGroups, TypedObjectID objectID) throws DataBackendException
    {
        // Determines the resource type.
    	ResourceType resourceType = objectID.getResourceType();
    	// The resource type selects the handler below, so an ID without a type is rejected before
    	// any lookup.
    	if (resourceType == null) throw new DataBackendException("NO_RESOURCE_TYPE");
    	
        // Delegate to the provider that manages the content of the resource.
        AcHandler acHandler = null;
        // Only page, space and WebDAV types map to a provider. Any other type yields null here and
        // ends in UnsupportedOperationException.
        acHandler = AcInstanceImpl.getPluginByType(resourceType);
        
        if (acHandler == null)
        {
            throw new UnsupportedOperationException();
        }
        
        // Determine the Access Control resource.
        String userId = user.getObjectID().getIdentifier();
        // The requesting user's identifier and the resource ID together locate the directory that
        // holds access.xml.
        File acResource = acHandler.getAcResourceLocation(userId, objectID);
        if (acResource == null)
        {
            throw new DataBackendException("NO_RESOURCE_FOR_ACCESS_CONTROL");
        }
        
        // Read access.xml if present at AC resource and convert it to an AcInstance representation.
        AcInstance acInstance = AcInstanceImpl.loadAcFile(acResource);
        
        // loadAcFile returns null both when the directory is missing and when it lacks access.xml.
        // Only the second case gets a new record, so a missing directory makes this method return
        // null.
        if (acInstance == null && acResource.exists() ) {
            // Create an AcInstance for this resource.
            acInstance = new AcInstanceImpl(this, null, rootDir);
            acInstance.setLinkedResourceID(objectID);
            // The owner must be set before store, because store asks the handler for the record
            // location by owner, not by requester.
            setAcOwner(acInstance,user,enclosingGroups);
            try
            {
                acInstance.store();
            }
            catch (ConcurrentModificationException e)
            {
                // This method declares only DataBackendException, so the exception from store is
                // rewrapped and only its toString text is kept.
                throw new DataBackendException(e.toString());
            }
        }
        
        return acInstance;
    }
    
    
        
        
    /**
     * Looks up the linked resource through its own persistence home and sets the owner ID and
     * owner login on the record. The linked resource ID must be set first, because its type is
     * read without a null check. For any type other than page, space or WebDAV, both values stay
     * null and setOwner(null) is called. The asserts run only with assertions enabled; otherwise a
     * home of the wrong class fails at the cast.
     */
    public void setAcOwner(AcInstance acInstance, User user, List<Group> enclosingGroups) throws DataBackendException {
    	String owner = null;
    	String login = null;
    	PersistenceProvider pp;
    	ResourceHome persistHome;
    	PageInstance page;
    	SpaceInstance space;
        ResourceType type = acInstance.getLinkedResourceID().getResourceType();

        if (type.equals(ResourceType.PAGE))
        {
            pp = Activator.getPersistenceHandlerProvider("com.ibm.mm.framework.model.navigation");
            persistHome = pp.getResourceHome();
            assert (persistHome instanceof PageInstanceHomeImpl);
            PageInstanceHomeImpl pageHome = (PageInstanceHomeImpl) persistHome;

            page = pageHome.find(user, enclosingGroups, acInstance.getLinkedResourceID());
            owner = page.getUser().getIdentifier();
            login = pageHome.getLoginNameForEntityID(owner);

        } else if (type.equals(ResourceType.SPACE))
        {
            pp = Activator.getPersistenceHandlerProvider("com.ibm.mm.framework.model.space");
            persistHome = pp.getResourceHome();
            assert (persistHome instanceof SpaceInstanceHomeImpl);
            SpaceInstanceHomeImpl spaceHome = (SpaceInstanceHomeImpl) persistHome;

            space = spaceHome.find(user, enclosingGroups, acInstance.getLinkedResourceID());
            owner = space.getOwnerID();
            login = spaceHome.getLoginNameForEntityID(owner);

        } else if (type.equals(ResourceType.WEBDAV))
        {
            pp = Activator.getPersistenceHandlerProvider("com.ibm.mm.framework.model.filestore");
            persistHome = pp.getResourceHome();
            assert (persistHome instanceof FileStoreInstanceHome);
            FileStoreInstanceHome fileStore = (FileStoreInstanceHome) persistHome;
            // The file-store home must also implement ModifiableAccessControl, which supplies the
            // owner of the resource's URI.
            ModifiableAccessControl mac = (ModifiableAccessControl) fileStore;

            FileStoreInstance fsi = (FileStoreInstance) fileStore.find(acInstance.getLinkedResourceID());
            User uOwner = mac.getOwner(fsi.getURI(), null);
            owner = uOwner.getObjectID().getIdentifier();
            // WebDAV owner identifiers are turned into login names through the space home.
            pp = Activator.getPersistenceHandlerProvider("com.ibm.mm.framework.model.space");
            persistHome = pp.getResourceHome();
            assert (persistHome instanceof SpaceInstanceHomeImpl);
            SpaceInstanceHomeImpl spaceHome = (SpaceInstanceHomeImpl) persistHome;
            login = spaceHome.getLoginNameForEntityID(owner);
        }
        // setOwner keeps the previous owner as the original owner while none is recorded.
        acInstance.setOwner(owner);
        acInstance.setOwnerLoginName(login);
    }

    public List<Resource> find(Collection<ObjectID> collectionOfObjectID) throws DataBackendException
    {
        throw new UnsupportedOperationException();
    }

}
