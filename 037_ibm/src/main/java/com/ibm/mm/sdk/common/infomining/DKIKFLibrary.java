package com.ibm.mm.sdk.common.infomining;

import com.ibm.mm.sdk.common.DKIKFService;

/**
 * The abstract <code>DKIKFLibrary</code> object.  It represents a set of
 * catalogs managed by the repository management layer.  It offers methods to
 * retrieve global library information.  It also allows for instantiating the
 * <code>DKIKFCatalog</code> objects via {@link #getCatalog} and checking
 * the list of existing catalogs via {@link #catalogExists}.<p>
 *
 * @see DKIKFCatalog
 *
 */
public abstract class DKIKFLibrary {
	
	//SCCS id, version, and date
	private static final String sccsid =
		"com/ibm/mm/sdk/common/infomining/"+
		"DKIKFLibrary.java, ikf_serviceapi, ikf3, IkfR3Fp1-7 1.6 02/03/21 "+
		"18:43:14 @(#)";

	/**
	 * getCatalog expects catalogExists to be true for the name, yet still declares
	 * DKIKFNoSuchCatalogException. Callers must therefore handle a catalog that vanished or failed
	 * to load between the two calls. getCatalogNames and catalogExists declare no exception and
	 * report absence through their results.
	 */
	private static final String copyright =	"Licensed Materials - Property of Northwind\n" +
		"Northwind Enterprise Information Portal  for Multiplatforms V8.1" +
		"(program number 5724-B43)\n(c) Copyright Northwind Ltd. 1998, 2002.  " +
		"All Rights Reserved.\nUS Government Users Restricted Rights -\n" +
		"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
		"Contract with Northwind Ltd.\n";

	/**
	 * The default constructor of <code>DKIKFLibrary</code>.
	 */
	protected DKIKFLibrary() {
	}

	/**
	 * Gets all of the catalog names managed by this library.
	 *
	 * @return A list containing all of the catalog names managed by this
	 *         library.
	 */
	public abstract String[] getCatalogNames();

	/**
	 * Checks whether a catalog exists.
	 *
	 * @param catalogName The name of the catalog to be checked.
	 * @return Whether a catalog of the given name exists.
	 */
	public abstract boolean catalogExists(String catalogName);

	/**
	 * Gets the {@link DKIKFCatalog} object with the given name.  For the given
	 * catalog name, a call to {@link #catalogExists} must return true.
	 *
	 * @param catalogName The name of the catalog to be retrieved.
	 * @return The catalog object for the given catalog name.
	 * @exception DKIKFNoSuchCatalogException When the catalog does not exist
	 *                                        or cannot be loaded correctly.
	 */
	public abstract DKIKFCatalog getCatalog(String catalogName)
		throws DKIKFNoSuchCatalogException;

	/**
	 * Gets the service where this library is located.
	 * <p>
	 * Note that the service can be the local service object.
	 *
	 * @return the service associated with this <code>DKIKFLibrary</code>
	 * object.
	 */
	public abstract DKIKFService getService();

}
