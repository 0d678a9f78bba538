package com.ibm.mashups.widget.event;

import com.ibm.mashups.ObjectID;

import java.util.List;

/**
 * Something that has events.
 */
public interface EventProvider {

    public List<EventNode> getEvents();

    /**
     * @return the event of the id, or <code>null</code>
     */
    public EventNode getEventByID(ObjectID id);
}
