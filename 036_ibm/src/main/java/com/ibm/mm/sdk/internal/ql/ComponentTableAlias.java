/*
 * Describes one aliased component table in generated SQL: a component type id and alias number,
 * plus reference column data and two ACL-check flags that both start true. The five-argument
 * constructor validates through the setters, and deepCopy uses it. isEquivalent and equals compare
 * different field sets, so two aliases can be equivalent without being equal.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;

class ComponentTableAlias {

	int		componentTypeId;
	int		alias;

	/*
	 * Reference Column Information
	 */
	private int		referenceStatus;
	private int     referenceAttrID;
	private int     referenceTargetCompTypeID;

	/*
	 * Used to decide whether component ACL check is needed
	 */
	private boolean compACLCheckNeeded;

	/*
	 * Used to decide whether reference attribute ACL check is needed
	 */
	private boolean refAttrACLCheckNeeded;

	ComponentTableAlias (int componentTypeId, int alias) {
		this.componentTypeId = componentTypeId;
		this.alias = alias;
		/*
		 * Set Default Reference Column Information
		 */
		referenceStatus           = 0;
		referenceAttrID           = 0;
		referenceTargetCompTypeID = 0;

		/*
		 * Other defaults
		 */
		compACLCheckNeeded    = true;
		refAttrACLCheckNeeded = true;
	}

	ComponentTableAlias (int componentTypeId, int alias,
						 int referenceTableNumber, int referenceAttrID,
						 int referenceTargetCompTypeID) throws DKQueryException {
		this.componentTypeId = componentTypeId;
		this.alias = alias;
		/*
		 * Set Reference Column Information
		 */
		setReferenceStatus (referenceTableNumber);
		setReferenceAttrID (referenceAttrID);
		setReferenceTargetCompTypeID (referenceTargetCompTypeID);

		/*
		 * Other defaults
		 */
		compACLCheckNeeded    = true;
		refAttrACLCheckNeeded = true;
	}

	String getComponentName (PQueryEngineICM session) 	 throws DKQueryException, Exception {
		return session.getComponentName (new Integer(componentTypeId));
	}

	String getTableName (PQueryEngineICM session)		 throws DKQueryException, Exception {
		return session.createTableName (new Integer(componentTypeId));
	}

	/**
	 * Accepts only 0 to 3. Any other value, such as 4, goes to PQExceptionHelperICM with code
	 * 7125, and the stored status is left unchanged.
	 */
	void setReferenceStatus (int referenceTableNumber) throws DKQueryException {
		if ((referenceTableNumber != 0) &&
		    (referenceTableNumber != 1) &&
			(referenceTableNumber != 2) &&
			(referenceTableNumber != 3)) {
			DKLogMessageInserts inserts = new DKLogMessageInserts();
			inserts.insert (Integer.toString (referenceTableNumber));
			new PQExceptionHelperICM(7125, inserts);
		}
		else
		{
			this.referenceStatus = referenceTableNumber;
		}
	}

	int getReferenceStatus () {
		return referenceStatus;
	}

	/**
	 * Zero and positive ids are stored. A negative id, such as -1, goes to PQExceptionHelperICM
	 * with code 7126, and the old value is kept.
	 */
	void setReferenceAttrID (int referenceAttrID) throws DKQueryException {
		if (referenceAttrID >= 0) {
			this.referenceAttrID = referenceAttrID;
		}
		else
		{
			DKLogMessageInserts inserts = new DKLogMessageInserts();
			inserts.insert (Integer.toString (referenceAttrID));
			new PQExceptionHelperICM(7126, inserts);
		}
	}

	int getReferenceAttrID () {
		return referenceAttrID;
	}

	void setReferenceTargetCompTypeID (int referenceTargetCompTypeID) {
		this.referenceTargetCompTypeID = referenceTargetCompTypeID;
	}

	int getReferenceTargetCompTypeID() {
		return referenceTargetCompTypeID;
	}

	void setCompACLCheckNeeded (boolean compACLCheckNeeded) {
		this.compACLCheckNeeded = compACLCheckNeeded;
	}

	boolean getCompACLCheckNeeded() {
		return compACLCheckNeeded;
	}

	void setRefAttrACLCheckNeeded (boolean refAttrACLCheckNeeded) {
		this.refAttrACLCheckNeeded = refAttrACLCheckNeeded;
	}

	boolean getRefAttrACLCheckNeeded() {
		return refAttrACLCheckNeeded;
	}

	/**
	 * Builds a table alias name of at most 18 characters. It uses the component name from the
	 * session, then "_", then the alias number.
	 */
	String toString (PQueryEngineICM session) throws DKQueryException, Exception {
		/*
		 * number of digits of the alias, appended to make the name unique
		 */
		int length = new Integer(alias).toString().length();
		// With alias 7, length is 1 and the limit is 16. "ABC" gives "ABC_7". A 20-character name
		// is cut to 16 characters plus "_7", which makes 18 in total.
		String name = getComponentName(session);
		/*
		 * The whole name is kept within 18 characters: the component name is
		 * truncated to 18 - length - 1 characters before "_" and the alias
		 */
		if (name.length() < 18 - length - 1)
			return name+"_"+alias;
		else
			return name.substring(0, 18 - length - 1) + "_" + alias;
	}

	/**
	 * Goes through the validating constructor, so the copy's two ACL flags take the default true
	 * and are not copied from this alias.
	 */
	Object deepCopy() throws DKQueryException {
		return new ComponentTableAlias (this.componentTypeId, this.alias,
										this.referenceStatus, this.referenceAttrID,
										this.referenceTargetCompTypeID);
	}

	/*
	 * Return true if the alias passed into the method is equivalent to this alias.
	 * The alias number itself is not compared and can be different.
	 */
	boolean isEquivalent(ComponentTableAlias compTablAlias) {
		// Compares every field except the alias number, so two aliases on the same table and
		// reference path match. A null argument gives false.
		if (null != compTablAlias
			&& this.componentTypeId == compTablAlias.componentTypeId
			&& this.referenceAttrID == compTablAlias.referenceAttrID
			&& this.referenceStatus == compTablAlias.referenceStatus
			&& this.referenceTargetCompTypeID == compTablAlias.referenceTargetCompTypeID
			&& this.compACLCheckNeeded == compTablAlias.compACLCheckNeeded
			&& this.refAttrACLCheckNeeded == compTablAlias.refAttrACLCheckNeeded)
				{
					return true;
				}
				else
				{
					return false;
				}
	}

	/**
	 * The argument must be null or a ComponentTableAlias, because the cast rejects other types.
	 * Unlike isEquivalent, this compares the alias number but ignores both ACL flags.
	 */
	public boolean equals (Object o) {
		ComponentTableAlias alias = (ComponentTableAlias) o;
		if (null != alias
			&& this.alias == alias.alias
			&& this.componentTypeId == alias.componentTypeId
			&& this.referenceAttrID == alias.referenceAttrID
			&& this.referenceStatus == alias.referenceStatus
			&& this.referenceTargetCompTypeID == alias.referenceTargetCompTypeID)
				{
					return true;
				}
				else
				{
					return false;
				}
	}

}
