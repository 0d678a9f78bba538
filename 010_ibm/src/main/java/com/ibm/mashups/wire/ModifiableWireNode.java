/*
 * Declares setters for both ends of a wire (page, widget, event and event name, at source and at
 * target). These are the writable counterparts of the getters of WireNode, joined with Modifiable.
 */
package com.ibm.mashups.wire;

import com.ibm.mashups.Identifiable;
import com.ibm.mashups.Modifiable;

/**
 * A wire that can be changed.
 */
public interface ModifiableWireNode extends WireNode, Modifiable {

    public void setSourcePage(Identifiable page);

    public void setSourceWidget(Identifiable widget);

    public void setSourceEvent(Identifiable event);

    public void setSourceEventName(String name);

    public void setTargetPage(Identifiable page);

    public void setTargetWidget(Identifiable widget);

    public void setTargetEvent(Identifiable event);

    public void setTargetEventName(String name);
}
