package com.ibm.mm.admin.client.eip;

import com.ibm.mm.admin.client.CsaModelBase;
import com.ibm.mm.admin.client.CsaModelValidator;
import com.ibm.mm.sdk.common.DKAttrDefFed;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKEntityDefFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKSequentialIterator;
import com.ibm.mm.sdk.common.dkAbstractEntityDef;
import com.ibm.mm.sdk.common.dkIterator;

import java.util.Observable;
import java.util.Vector;

public abstract class FeFedEntityModel extends CsaModelBase implements FeConstants, DKConstantFed {


	/**
	 * FeFedEntityModel empty ctor.
	 * Creates a fresh DKEntityDefFed so that there is always an entity
	 * to work with.
	 *
	 * See also setNewEntity.
	 */
	public FeFedEntityModel() {
		super();

		this.entity = new DKEntityDefFed();
	}

	/**
	 * FeFedEntityModel non-empty ctor.
	 * Wraps an existing entity and builds the vector of its attributes.
	 * See also setNewEntity.
	 */
	public FeFedEntityModel(DKEntityDefFed entity) throws DKException, Exception {
		// Must be assigned before updateVector, which reads this.entity.
		this.entity = entity;
		updateVector();
	}


	/**
	 * set validator
	 */
	public void setValidator(CsaModelValidator validator) {
		this.validator = validator;
	}


	/**
	 * get entity
	 */
	public DKEntityDefFed getEntity() {
		return this.entity;
	}


	/**
	 * set entity
	 */
	public void setEntity(DKEntityDefFed entity, boolean attrVectorFlag) throws DKException, Exception {
		this.entity = entity;

		// True keeps the current attribute list; false rebuilds it from the new entity.
		if (!attrVectorFlag) {
			updateVector();
		}
	}


	/**
	 * set entity
	 */
	public void setNewEntity(DKEntityDefFed entity) {
		// The attribute list is left unchanged.
		this.entity = entity;
	}


	/**
	 * get entity name
	 */
	public String getName() {
		return ((dkAbstractEntityDef) this.entity).getName();
	}


	/**
	 * set entity name
	 */
	public boolean setName(String name) {
		this.name = name;
		((dkAbstractEntityDef) this.entity).setName(this.name);
		setModified(true);
		setChanged();
		notifyObservers(new Integer(3));

		// setValidator must be called first; with no validator this throws NullPointerException.
		// The same holds for removeAttribute(int) and isValid.
		return validator.validate();
	}

    /**
     * get entity description
     */
    public String getDescription() {
		return ((dkAbstractEntityDef) this.entity).getDescription();
    }


	/**
	 * set entity description
	 */
	public void setDescription(String desc) {
		((dkAbstractEntityDef) this.entity).setDescription(desc);
	}


	/**
	 * is text searchable
	 */
	public boolean isTextSearchable() {
		return ((dkAbstractEntityDef) this.entity).isTextSearchable();
	}


	/**
	 * set text searchable
	 */
	public void setTextSearchable(boolean bTextSearchable) throws DKException, Exception {
		((dkAbstractEntityDef) this.entity).setTextSearchable(bTextSearchable);
	}


    /**
     * get all attribute names
     */
    public Vector getAttributes() {
        // Returns the list itself, so changes made through it send no notification.
        return this.attrVector;
    }


    /**
     * attrExist
     */
    public boolean attrExist() {
		return (getAttributes().size() > 0);
    }


	/**
	 * add attribute
	 */
	public boolean addAttribute(FeFedAttribModel attrModel) {
		boolean exist = false;

		for (int idx = 0; idx < attrVector.size(); idx++) {
			String modelName = ((FeFedAttribModel) attrVector.elementAt(idx)).getName();
			// Names are compared case-sensitively. A duplicate returns false and sends no
			// notification.
			if (modelName.equals(attrModel.getName())) {
				exist = true;
				break;
			}
		}

		if (!exist) {
			this.attrVector.addElement(attrModel);
			setChanged();
			notifyObservers(new Integer(4));
		}

		return (!exist);
	}


	/**
	 * remove attribute
	 */
	public void removeAttribute(FeFedAttribModel attrModel) {
		if (this.attrVector != null && this.attrVector.size() > 0) {
			this.attrVector.removeElement(attrModel);
			setChanged();
			notifyObservers(new Integer(5));
		}
	}


	/**
	 * remove attribute
	 */
	public boolean removeAttribute(int index) {
		if (this.attrVector != null && this.attrVector.size() > 0) {
			// An index outside the list throws. An empty list skips removal and notification but
			// is still validated.
			this.attrVector.removeElementAt(index);
			setChanged();
			notifyObservers(new Integer(5));
		}

		return validator.validate();
	}


	/**
	 * Replaces the definition of the attribute whose name matches oldModel
	 * with the definition held by newModel, then notifies observers.
	 */
	public void modifyAttribute(FeFedAttribModel oldModel, FeFedAttribModel newModel) {
		FeFedAttribModel attrModel = null;

		/*
		 * always look for a matching name
		 */
		for (int idx = 0; idx < this.attrVector.size(); idx++) {
			attrModel = (FeFedAttribModel) this.attrVector.elementAt(idx);
			// Only the first entry with a matching name is changed. That entry object stays in
			// place, and only its DK attribute is replaced.
			if ( attrModel.getName().equals(oldModel.getName()) ) {
				attrModel.setDKAttr(newModel.getDKAttr());
				break;
			}
		}

		// Observers are notified even if no name matched.
		setChanged();
		notifyObservers(new Integer(16));
	}


	/**
	 * returns the mapping model
	 */
	public Object getMapModel() {
		return this.mapObject;
	}


	/**
	 * set map model
	 */
	public void setMapModel(Object map) {
		this.mapObject = map;
	}


	/**
	 * generate a string from the name and description for debugging
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer("Federated Entity");
		sb.append("\n");
		sb.append("Name: " + (this.entity == null ? this.name : getName()));
		sb.append("\n");
		sb.append("Desc: " + (this.entity == null ? this.desc : getDescription()));
		return sb.toString();
	}


	/**
	 * whether or not we have a native entity too
	 */
	public boolean hasNative() {
		return this.hasNativeEnt;
	}


	/**
	 * set whether we have a native entity
	 */
	public void  setNative(boolean value) {
		this.hasNativeEnt = value;
	}


	/**
	 * report if valid
	 */
	public boolean isValid() {
		return validator.validate();
	}


	/**
	 * update vector
	 */
	private void updateVector() throws DKException, Exception {
		// Cleared first, so a null entity leaves an empty list.
		this.attrVector.removeAllElements();

		if (this.entity == null) {
			return;
		}

		// listAttrs must return a DKSequentialCollection; otherwise the cast exception reaches the
		// caller.
		dkIterator iter = (DKSequentialIterator) ((DKSequentialCollection) this.entity.listAttrs()).createIterator();
		FeFedAttribModel attrModel = null;
		while (iter.more()) {
			DKAttrDefFed attr = (DKAttrDefFed) iter.next();

			// Every attribute is wrapped as a property attribute model.
			attrModel = new FePropertyFedAttribModel(attr);

			this.attrVector.addElement(attrModel);
		}
	}

	private static final String copyright = "Examplesoft Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n(c) Copyright Examplesoft Corp. 1998, 1999, 2000.\nLicensed Materials - Property of Examplesoft\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Examplesoft Corporation";

	/**
	 * the federated entity definition this model wraps
	 */
	protected DKEntityDefFed entity = null;

	/**
	 * the entity attributes, as FeFedAttribModel objects
	 */
	protected Vector attrVector = new Vector();

	/**
	 * entity name
	 */
	protected String name = null;

	/**
	 * entity description
	 */
	protected String desc = null;

	protected Object mapObject = null;

	/**
	 * model validator
	 */
	protected CsaModelValidator validator = null;

	/**
	 * entity type
	 */
	protected short entityType = 1;


	/**
	 * whether a native entity exists (see setNative())
	 */
	protected boolean hasNativeEnt = false;

} /* end class definition */
