package com.ibm.mashups.widget;

import com.ibm.mashups.widget.event.EventProvider;
import com.ibm.mashups.widget.event.ModifiableEventNode;
import com.ibm.mashups.widget.itemset.ModifiableItemSet;

import java.util.Collection;

/**
 * A widget node whose item sets and events can be changed.
 */
public interface ModifiableWidgetNode extends WidgetNode, EventProvider {

    public Iterable<String> getItemSetNames();

    public Collection<ModifiableItemSet> getModifiableItemSets();

    public ModifiableItemSet addItemSet(String name);

    public void removeItemSet(String name);

    public Collection<ModifiableEventNode> getModifiableEvents();

    /**
     * @return a new event of the id, not yet added
     */
    public ModifiableEventNode createEvent(String name);

    public void addEvent(ModifiableEventNode event);
}
