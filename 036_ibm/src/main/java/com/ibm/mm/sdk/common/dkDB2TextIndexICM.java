package com.ibm.mm.sdk.common;

public interface dkDB2TextIndexICM extends dkTextIndexICM {
	/**
	 * This adds a third createTextIndex overload, taking a definition. It returns dkTextIndexICM,
	 * so callers cast to reach indexDefinition.
	 */
	public interface Manager extends dkTextIndexICM.Manager {
		/**
		 * Creates a dkDB2TextIndexICM using the passed in text index
		 * definition.
		 */
		public dkTextIndexICM createTextIndex(DKTextIndexDefICM dfn)
			throws DKInvalidParameterException;
	} // Manager

	/**
	 * Sets the dkDB2TextIndexICM object to use the specified index
	 * definition object.
	 */
	public void indexDefinition(DKTextIndexDefICM dfn)
		throws DKInvalidParameterException;
	/**
	 * Returns the dkDB2TextIndexICM index definition object.
	 */
	public DKTextIndexDefICM indexDefinition();
}
