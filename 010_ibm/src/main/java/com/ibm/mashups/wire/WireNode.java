package com.ibm.mashups.wire;

import com.ibm.mashups.Identifiable;

/**
 * A wire: an event of a widget on one page sent to the handler of a widget on the same or another page.
 */
public interface WireNode extends Identifiable {

    public Identifiable getSourcePage();

    public Identifiable getSourceWidget();

    public Identifiable getSourceEvent();

    public String getSourceEventName();

    public Identifiable getTargetPage();

    public Identifiable getTargetWidget();

    public Identifiable getTargetEvent();

    public String getTargetEventName();
}
