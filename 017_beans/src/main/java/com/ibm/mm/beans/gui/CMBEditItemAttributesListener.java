package com.ibm.mm.beans.gui;

import java.util.EventListener;

/**
 * The item comes from the event's getItem and may be null.
 */
public interface CMBEditItemAttributesListener extends EventListener {
/**
 * onEditItemAttributes 
 *
 * @param evt An CMBEditItemAttributesEvent
 */
void onEditItemAttributes(CMBEditItemAttributesEvent evt);
}
