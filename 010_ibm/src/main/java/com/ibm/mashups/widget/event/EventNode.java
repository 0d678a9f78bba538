package com.ibm.mashups.widget.event;

import com.ibm.mashups.Identifiable;
import com.ibm.mashups.Localized;

/**
 * An event that a widget publishes or handles.
 */
public interface EventNode extends Identifiable, Localized {

    public String getName();

    public String getAlias();

    public String getPayloadType();

    public boolean isHandled();

    public boolean isPublished();

    /**
     * @return the name of the widget's function that handles the event
     */
    public String getOnEventHandler();

    public String getOnNewWireHandler();

    public String getOnRemoveWireHandler();
}
