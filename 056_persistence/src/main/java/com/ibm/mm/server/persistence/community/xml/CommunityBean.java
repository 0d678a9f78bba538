/*
 * Carries a community's persisted fields between CommunityInstanceImpl and the XML mediators. It
 * is built from an instance before writing, or filled by the input handler and then applied to an
 * instance after reading. Access levels are held as ints and mapped to and from the words view,
 * personalize and edit.
 */
package com.ibm.mm.server.persistence.community.xml;

import com.ibm.mashups.service.IdentificationService;
import com.ibm.mm.framework.persistence.community.CommunityInstance;
import com.ibm.mm.framework.persistence.community.ParticipantData;
import com.ibm.mm.server.persistence.community.CommunityInstanceImpl;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class CommunityBean
{
    private String                identifier;
    private String                ownerId;
    /**
     * Both dates default to the bean's construction time until a setter replaces them.
     */
    private Date                  dateCreated = new Date();
    private Date                  dateLastModified = new Date();
    private List<ParticipantData> participants = new ArrayList<ParticipantData>();

    public CommunityBean()
    {
        
    }
    
    /**
     * Participants are copied into new ParticipantDataImpl objects, while the dates are kept by
     * reference.
     */
    public CommunityBean(CommunityInstance instance)
    {
        this.setIdentifier(instance.getObjectID().getIdentifier());
        this.setOwnerID(instance.getOwnerID());
        this.setCreated(instance.getCreated());
        this.setLastModified(instance.getLastModified());
        participants = new ArrayList<ParticipantData>();
        for (Iterator it = instance.getParticipants().iterator(); it.hasNext();) {
            ParticipantData data = (ParticipantData) it.next();
            participants.add(new CommunityInstanceImpl.ParticipantDataImpl(data.getId(), data.isGroup(), data.getAccessLevel()));
        }
    }
    
    /**
     * The id is regenerated from the stored identifier and the caller's unique name. Participants
     * are replaced rather than merged, and init then snapshots them; without that, the instance's
     * next store would treat every loaded participant as new and add shared navigation for each.
     * The instance clones both dates, so they must be non-null.
     */
    public void apply(CommunityInstanceImpl instance, String uniqueName, IdentificationService idService)
    {
        instance.setObjectID(idService.generateID(getIdentifier(), uniqueName));
        instance.setOwnerID(getOwnerID());
        instance.setCreated(getCreated());
        instance.setLastModified(getLastModified());
        instance.removeParticipants();
        for (Iterator it = getParticipants().iterator(); it.hasNext();)
        {
            ParticipantData data = (ParticipantData)it.next();
            instance.addParticipant(data.getId(), data.isGroup(), data.getAccessLevel());
        }
        instance.init();
    }
    
    public String getIdentifier()
    {
        return identifier;
    }
    
    public void setIdentifier(String identifier)
    {
        this.identifier = identifier;
    }
    
    public String getOwnerID()
    {
        return ownerId;
    }
    
    public void setOwnerID(String ownerId)
    {
        this.ownerId = ownerId;
    }
    
    public void addParticipant(final String name, final boolean isGroup, final int accessLevel)
    {
        participants.add(new CommunityInstanceImpl.ParticipantDataImpl(name, isGroup, accessLevel));
    }

    public List<ParticipantData> getParticipants()
    {
        return this.participants;
    }

    /**
     * Keeps the given list itself, not a copy.
     */
    public void setParticipants(final List<ParticipantData> participants)
    {
        this.participants = participants;    
    }
    
    /**
     * Any value other than 1 or 2, negatives included, falls through default into case 0 and
     * returns view, so writing level 7 and reading it back yields 0.
     */
    public static String getAccessLevelAsString(final int accessLevel)
    {
        switch (accessLevel) {
            default:
            case 0:
                return "view";
            case 1:
                return "personalize";
            case 2:
                return "edit";
        }
    }

    /**
     * Matching ignores case, so EDIT gives 2; null and unknown words give 0.
     */
    public static int getAccessLevelFromString(final String accessLevel)
    {
        if (accessLevel == null)
            return 0;
        if (accessLevel.equalsIgnoreCase("view"))
            return 0;
        else if (accessLevel.equalsIgnoreCase("personalize"))
            return 1;
        else if (accessLevel.equalsIgnoreCase("edit"))
            return 2;
        else
            return 0;
    }
    
    public void setCreated(Date dateCreated)
    {
        this.dateCreated = dateCreated;
    }
    
    public Date getCreated()
    {
        return dateCreated;
    }
    public void setLastModified(Date dateLastModified)
    {
        this.dateLastModified = dateLastModified;
    }
    
    public Date getLastModified()
    {
        return dateLastModified;
    }
    
    
}
