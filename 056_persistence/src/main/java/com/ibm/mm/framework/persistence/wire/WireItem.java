/*
 * Declares one wire: its ObjectID and, for both source and target, the page, widget and event as
 * Identifiable values, with each event's name also given as a string.
 */
package com.ibm.mm.framework.persistence.wire;

import com.ibm.mashups.Identifiable;
import com.ibm.mashups.ObjectID;

public interface WireItem {

    public ObjectID getObjectID();

    public Identifiable getSourceEvent();

    public String getSourceEventName();

    public Identifiable getSourcePage();

    public Identifiable getSourceWidget();

    public Identifiable getTargetEvent();

    public String getTargetEventName();

    public Identifiable getTargetPage();

    public Identifiable getTargetWidget();
}
