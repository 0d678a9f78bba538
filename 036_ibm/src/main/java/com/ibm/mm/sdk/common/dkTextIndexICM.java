package com.ibm.mm.sdk.common;

public interface dkTextIndexICM {
/**
 * Returns the text index type block.
 */
	public DKTextIndexTypeICM 	type();
/**
 * Adds a new text index option to the text index definition.
 */
	public void newOption(dkTextIndexOptionICM option)
		throws DKInvalidParameterException;
/**
 * Removes the named text index option from the list of text 
 * index options.
 */
	public void deleteOption(String name);
/**
 * Returns a collection of options relative to the defined text 
 * index datastore.
 */
	public dkTextIndexOptionsICM 	options();
/**
 * Creates text index and text index option objects.
 * */
public interface Manager {
	/**
	 * Only the overload that takes generic options declares DKInvalidParameterException. This
	 * no-argument form declares none.
	 */
	public dkTextIndexICM createTextIndex();
	public dkTextIndexICM createTextIndex(dkGenericTextIndexOptionsICM options)
		throws DKInvalidParameterException;
	/**
	 * This returns an option object. Its name and value setters may each throw
	 * DKInvalidParameterException.
	 */
	public dkTextIndexOptionICM createOption();
};

} // dkTextIndexICM
