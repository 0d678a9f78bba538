package com.ibm.mm.beans.gui;

import com.ibm.mm.beans.CMBEntity;

import java.util.EventObject;

public class CMBEntitySelectedEvent extends EventObject {
/**
 * CMBEntitySelectedEvent constructor 
 * @param source The source
 * @param selectedEntity The CMBEntity that was selected
 */
public CMBEntitySelectedEvent(Object source, CMBEntity selectedEntity) {
	super(source);
	// The null initializer below runs before this body, so the passed entity is kept.
	this.selectedEntity = selectedEntity;
}
	private CMBEntity selectedEntity = null;

public CMBEntity getSelectedEntity() {
	return this.selectedEntity;
}
}
