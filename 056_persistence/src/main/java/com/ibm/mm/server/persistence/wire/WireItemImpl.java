/*
 * Describes one wire between a source and a target, plus a page ID and the WireInstanceImpl it
 * belongs to. Each end is given as a widget, an event or event name, and a page. Every setter
 * stores the new value and returns the value it replaced, which is null on the first set.
 */
package com.ibm.mm.server.persistence.wire;

import com.ibm.mashups.Identifiable;
import com.ibm.mashups.ObjectID;
import com.ibm.mm.framework.persistence.wire.WireInstance;
import com.ibm.mm.framework.persistence.wire.WireItem;

public class WireItemImpl implements WireItem {

	private ObjectID id;
	private Identifiable sourceWidget;
	private Identifiable sourceEvent;
	private String sourceEventName;
	private Identifiable sourcePage;
	private Identifiable targetWidget;
	private Identifiable targetEvent;
	private String targetEventName;
	private Identifiable targetPage;
	private ObjectID pageID;
	/**
	 * Owning instance, fixed at construction; createWire passes itself here, but the wire must
	 * still be added to that instance with addWire.
	 */
	private final WireInstanceImpl wireInstanceImpl;

	
	public WireItemImpl(ObjectID wireId, WireInstanceImpl wireInstanceImpl) {
		// WireInstanceImpl.addWire keys its map by this ID, so changing it later through
		// setObjectID leaves the map entry under the old key.
		id = wireId;	
		this.wireInstanceImpl = wireInstanceImpl;
	}
	
	public WireInstance getWireInstance() {
		return wireInstanceImpl;
	}
	
	public void setObjectID(ObjectID objectID) {
		this.id = objectID;
		
	}
	
	public ObjectID getObjectID() {
		return id;	
	}

	public Identifiable getSourceWidget() {
		return sourceWidget;
	}

	public Identifiable getSourceEvent() {
		return sourceEvent;
	}

	public String getSourceEventName() {
		return sourceEventName;
	}

	public Identifiable getSourcePage() {
		return sourcePage;
	}

	public Identifiable getTargetWidget() {
		return targetWidget;
	}

	public Identifiable getTargetEvent() {
		return targetEvent;
	}

	public String getTargetEventName() {
		return targetEventName;
	}

	public Identifiable getTargetPage() {
		return targetPage;
	}
	
	public ObjectID getPageID() {
		return pageID;
	}

	public Identifiable setSourceWidget(Identifiable sourceWidget) {
		Identifiable old = this.sourceWidget;
		this.sourceWidget = sourceWidget;
		return old;
	}

	public Identifiable setSourceEvent(Identifiable sourceEvent) {
		Identifiable old = this.sourceEvent;
		this.sourceEvent = sourceEvent;
		return old;
	}

	public String setSourceEventName(String sourceEventName) {
		String old = this.sourceEventName;
		this.sourceEventName = sourceEventName;
		return old;
	}

	public Identifiable setSourcePage(Identifiable sourcePage) {
		Identifiable old = this.sourcePage;
		this.sourcePage = sourcePage;
		return old;
	}
		
	public Identifiable setTargetWidget(Identifiable targetWidget) {
		Identifiable old = this.targetWidget;
		this.targetWidget = targetWidget;
		return old;
	}

	public Identifiable setTargetEvent(Identifiable targetEvent) {
		Identifiable old = this.targetEvent;
		this.targetEvent = targetEvent;
		return old;
	}
	
	public String setTargetEventName(String targetEventName) {
		String old = this.targetEventName;
		this.targetEventName = targetEventName;
		return old;
	}	
	
	public Identifiable setTargetPage(Identifiable targetPage) {
		Identifiable old = this.targetPage;
		this.targetPage = targetPage;
		return old;
	}
	
	/**
	 * The page ID is stored apart from sourcePage and targetPage; setting one does not change the
	 * others.
	 */
	public ObjectID setPageID(ObjectID pageID) {
		ObjectID old = this.pageID;
		this.pageID = pageID;
		return old;
	}

	public int hashCode() {
		return id.hashCode();
	}

	public boolean equals(Object obj) {
		if (WireItemImpl.class.isInstance(obj))
			if (hashCode() == ((WireItemImpl)obj).hashCode())
				return true;
			else
				return false;
		return false;
	}

}
