package com.ibm.mm.sdk.common.infomining;

import com.ibm.mm.sdk.common.DKIKFService;

import java.sql.Timestamp;

/**
 * The mandatory <code>DKIKFCatalog</code> object.  There is a one-to-many
 * relationship between the <code>DKIKFLibrary</code> object and the
 * <code>DKIKFCatalog</code> object.  The catalog object records collection
 * information of the <code>DKIKFRecord</code> objects.  To retrieve catalog
 * information, a <code>DKIKFCatalog</code> object must be acquired first via
 * the <code>DKIKFLibrary.getCatalog()</code> method.
 *
 * @see DKIKFLibrary
 */
public abstract class DKIKFCatalog {

	//SCCS id, version, and date
	private static final String sccsid =
		"com/ibm/mm/sdk/common/infomining/DKIKFCatalog.java, ikf_serviceapi, "+
		"ikf3, IkfR3Fp1-7 1.12 02/03/21 18:43:12 @(#)";

	/**
	 * Every method except getService reports a catalog that has vanished or cannot be loaded with
	 * DKIKFNoSuchCatalogException, even when the object came from DKIKFLibrary.getCatalog.
	 * recordExists reports a missing record by returning false. getRecord, getCategoriesForRecord,
	 * deleteRecord and the updateRecord overloads throw DKIKFNoSuchRecordException instead.
	 * updateRecord(String, DKIKFCategory[]) sets new categories without touching fields, so it is
	 * the only update that does not declare DKIKFSizeOutOfBoundsException. searchRecords is the
	 * only method that declares DKIKFTaxonomyNotSetException. createRecord needs a record whose
	 * getId is non-null and not yet present.
	 */
	private static final String copyright =	"Licensed Materials - Property of Northwind\n" +
		"Northwind Enterprise Information Portal  for Multiplatforms V8.1" +
		"(program number 5724-B43)\n(c) Copyright Northwind Ltd. 1998, 2002.  " +
		"All Rights Reserved.\nUS Government Users Restricted Rights -\n" +
		"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
		"Contract with Northwind Ltd.\n";

	/**
	 * The default constructor of <code>DKIKFCatalog</code>.
	 */
	protected DKIKFCatalog() {
	}

	/**
	 * Gets the name of this catalog.
	 *
	 * @return The name of the catalog.
	 * @exception DKIKFNoSuchCatalogException When the catalog does not exist
	 *                                        any more or cannot be loaded
	 *                                        correctly.
	 */
	public abstract String getName()
		throws DKIKFNoSuchCatalogException;

	/**
	 * Gets the description of this catalog.
	 *
	 * @return The description of the catalog.
	 * @exception DKIKFNoSuchCatalogException When the catalog does not exist
	 *                                        any more or cannot be loaded
	 *                                        correctly.
	 */
	public abstract String getDescription()
		throws DKIKFNoSuchCatalogException;

	/**
	 * Gets the timestamp of when the taxonomy of this catalog was last
	 * modified (e.g. by changing it or by loading a new taxonomy).
	 *
	 * @return When the taxonomy was last modified.
	 * @exception DKIKFNoSuchCatalogException When the catalog does not exist
	 *                                        any more or cannot be loaded
	 *                                        correctly.
	 */
	public abstract Timestamp getTaxonomyLastModified()
		throws DKIKFNoSuchCatalogException;

	/**
	 * Gets the <code>DKIKFSchema</code> object for this catalog, which holds
	 * the schema for this catalog except for the capabilities field.
	 *
	 * @return The schema object for this catalog.
	 * @exception DKIKFNoSuchCatalogException When the catalog does not exist
	 *                                        any more or cannot be loaded
	 *                                        correctly.
	 */
	public abstract DKIKFSchema getSchema()
		throws DKIKFNoSuchCatalogException;

	/**
	 * Gets the taxonomy for this catalog.
	 *
	 * @return The taxonomy of this catalog.
	 * @exception DKIKFNoSuchCatalogException When the catalog does not exist
	 *                                        any more or cannot be loaded
	 *                                        correctly.
	 */
	public abstract DKIKFTaxonomy getTaxonomy()
		throws DKIKFNoSuchCatalogException;


	/**
	 * Checks whether the <code>DKIKFRecord</code> with the given identity
	 * <code>recordId</code> exists in this catalog.
	 *
	 * @param recordId The identity of the record which existance to check.
	 * @return Whether the record exists.
	 * @exception DKIKFNoSuchCatalogException When the catalog does not exist
	 *                                        any more or cannot be loaded
	 *                                        correctly.
	 */
	public abstract boolean recordExists(String recordId)
		throws DKIKFNoSuchCatalogException;

	/**
	 * Creates a record.  The record must not exist in the catalog.  If it
	 * does, a <code>DKIKFRecordAlreadyExistsException</code> will be thrown.
	 * The <code>DKIKFRecord.getId()</code> must not return <code>null</code>,
	 * otherwise an error will be thrown as well.
	 * This is a convenience method.  It allows to create a record and
	 * related
	 * categories at the same time.
	 *
	 * @param record The record to create.
	 * @param categories The categories associated with this record.
	 * @exception DKIKFNoSuchCatalogException When the catalog is not found in
	 *                                        the library anymore or cannot be
	 *                                        loaded correctly.
	 * @exception DKIKFRecordAlreadyExistsException When the record already
	 *                                              exists in the catalog.
	 * @exception DKIKFNoSuchCategoryException When one of the categories
	 *                                         does not exist.
	 * @exception DKIKFSizeOutOfBoundsException When the string size of a field
	 *                                          in the record exceeds the
	 *                                          limit.
	 */
	public abstract void createRecord(DKIKFRecord record,
		DKIKFCategory[] categories) throws DKIKFNoSuchCatalogException,
		DKIKFRecordAlreadyExistsException, DKIKFNoSuchCategoryException,
		DKIKFSizeOutOfBoundsException;

	/**
	 * Deletes a record.  The <code>DKIKFRecord</code>, to which the given
	 * {@code recordId} is corresponding, will be deleted from the catalog.
	 *
	 * @param recordId The ID of the record to delete.
	 * @exception DKIKFNoSuchCatalogException When the catalog is not found in
	 *                                        the library anymore or cannot be
	 *                                        loaded correctly.
	 * @exception DKIKFNoSuchRecordException When the record does not exist in
	 *                                       the catalog.
	 */
	public abstract void deleteRecord(String recordId)
		throws DKIKFNoSuchCatalogException, DKIKFNoSuchRecordException;

	/**
	 * Updates the information of a record.  The record must exist.
	 *
	 * @param record The record to be updated.
	 * @exception DKIKFNoSuchCatalogException When the catalog is not found in
	 *                                        the library anymore or cannot be
	 *                                        loaded correctly.
	 * @exception DKIKFNoSuchRecordException When the record does not exist in
	 *                                       the catalog.
	 * @exception DKIKFSizeOutOfBoundsException When the string size of a field
	 *                                          in the record exceeds the
	 *                                          limit.
	 */
	public abstract void updateRecord(DKIKFRecord record)
		throws DKIKFNoSuchCatalogException, DKIKFNoSuchRecordException,
		DKIKFSizeOutOfBoundsException;

	/**
	 * Updates the information of a record.  The record must exist.
	 *
	 * @param record The record to be updated.
	 * @param categories The categories associated with the record.
	 * @exception DKIKFNoSuchCatalogException When the catalog is not found in
	 *                                        the library anymore or cannot be
	 *                                        loaded correctly.
	 * @exception DKIKFNoSuchRecordException When the record does not exist in
	 *                                       the catalog.
	 * @exception DKIKFNoSuchCategoryException When one of the categories
	 *                                         does not exist.
	 * @exception DKIKFSizeOutOfBoundsException When the string size of a field
	 *                                          in the record exceeds the
	 *                                          limit.
	 */
	public abstract void updateRecord(DKIKFRecord record,
		DKIKFCategory[] categories) throws DKIKFNoSuchCatalogException,
		DKIKFNoSuchRecordException, DKIKFNoSuchCategoryException,
		DKIKFSizeOutOfBoundsException;
							  
	/**
	 * Updates the record information of a record.  The record must exist.
	 * This method does NOT affect the records' fields.
	 *
	 * @param recordId The ID of the record that needs the update.
	 * @param categories The new categories associated with the record.
	 * @exception DKIKFNoSuchCatalogException When the catalog is not found in
	 *                                        the library anymore or cannot be
	 *                                        loaded correctly.
	 * @exception DKIKFNoSuchRecordException When the record does not exist in
	 *                                       the catalog.
	 * @exception DKIKFNoSuchCategoryException When one of the categories
	 *                                         does not exist.
	 */
	public abstract void updateRecord(String recordId,
		DKIKFCategory[] categories)
		throws DKIKFNoSuchCatalogException, DKIKFNoSuchRecordException,
		DKIKFNoSuchCategoryException;


	/**
	 * Gets a record.
	 *
	 * @param recordId The ID of the record to get.
	 * @return The record with the given ID from the catalog.
	 * @exception DKIKFNoSuchCatalogException When the catalog is not found in
	 *                                        the library anymore or cannot be
	 *                                        loaded correctly.
	 * @exception DKIKFNoSuchRecordException When the record does not exist in
	 *                                       the catalog.
	 */
	public abstract DKIKFRecord getRecord(String recordId)
		throws DKIKFNoSuchCatalogException, DKIKFNoSuchRecordException;

	/** 
	 * Gets a record with the data fields specified.
	 *
	 * @param recordId The ID of the record to get.
	 * @param fieldNames The fields to get.
	 * @return The record with the given ID from the catalog.
	 * @exception DKIKFNoSuchCatalogException When the catalog is not found in
	 *                                        the library anymore or cannot be
	 *                                        loaded correctly.
	 * @exception DKIKFNoSuchRecordException When the record does not exist in
	 *                                       the catalog.
	 */
	public abstract DKIKFRecord getRecord(String recordId,
		String[] fieldNames)
		throws DKIKFNoSuchCatalogException, DKIKFNoSuchRecordException;

	/**
	 * Gets all categories for a record.
	 *
	 * @param recordId The ID of the record to get the categories from.
	 * @exception DKIKFNoSuchCatalogException When the catalog is not found in
	 *                                        the library anymore or cannot be
	 *                                        loaded correctly.
	 * @exception DKIKFNoSuchRecordException When the record does not exist in
	 *                                       the catalog.
	 */
	public abstract DKIKFCategory[] getCategoriesForRecord(String recordId)
		throws DKIKFNoSuchCatalogException, DKIKFNoSuchRecordException;

	/**
	 * Performs a search using the taxonomy for a catalog to categorize
	 * entities in the result set.  Categories included in the result set
	 * are subject to the specification of the search configuration.
	 *
	 * @param query The search string for which records are returned in
	 *              the result set.
	 * @param config The search configuration required to perform the search.
	 * @exception DKIKFNoSuchCatalogException When the catalog is not found in
	 *                                        the library anymore or cannot be
	 *                                        loaded correctly.
	 * @exception DKIKFTaxonomyNotSetException When the taxonomy has not been
	 *                                         set yet.
	 * @exception DKIKFNoSuchCategoryException When an category in the
	 *                                         configuration settings does not
	 *                                         exist.
	 * @exception DKIKFQueryException When the query string did not recieve
	 *                                successful execution.
         */
	public abstract DKIKFSearchResult searchRecords(
		String query, DKIKFSearchConfiguration config)
		throws DKIKFNoSuchCatalogException,
		DKIKFTaxonomyNotSetException, DKIKFNoSuchCategoryException,
		DKIKFQueryException;

	/**
	 * Gets the service where this catalog is located.
	 * <p>
	 * Note that the service can be the local service object.
	 *
	 * @return the service associated with this <code>DKIKFCatalog</code>
	 * object.
	 */
	public abstract DKIKFService getService();

}
