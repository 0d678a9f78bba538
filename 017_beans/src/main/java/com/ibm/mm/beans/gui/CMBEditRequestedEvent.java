package com.ibm.mm.beans.gui;

import java.util.EventObject;

public class CMBEditRequestedEvent extends EventObject {
/**
 * CMBEditRequestedEvent constructor
 * @param source The source
 * @param entity The entity
 * @param attributes The attributes
 */
public CMBEditRequestedEvent(Object source, String entity, String[] attributes) {
	super(source);
	// Field initializers run before this body, so these assignments replace the defaults, even
	// with null.
	this.entity = entity;
	this.attributes = attributes;
}
	private String entity = "";
	private String[] attributes = null;
	/**
	 * Starts true; denyUpdate clears it and nothing sets it back, so one listener's denial holds
	 * for all.
	 */
	private boolean updateAllowed = true;

public String getEntity() {
    return this.entity;
}
/**
* set the entity property
*/
public void setEntity(String entity) {
    this.entity = entity;
}
public String []getAttributes() {
    return this.attributes;
}
/**
* set the attributes property
*/
public void setAttributes(String[] attributes) {
    // The array is kept by reference, so changes made through getAttributes are seen by every
    // holder.
    this.attributes = attributes;
}
/**
 * method denyUpdate
 */
public void denyUpdate() {
	this.updateAllowed = false;
}
/**
 * isUpdateAllowed
 *
 * @return TRUE if the update is allowed
 */
public boolean isUpdateAllowed() {
	return this.updateAllowed;
}
}
