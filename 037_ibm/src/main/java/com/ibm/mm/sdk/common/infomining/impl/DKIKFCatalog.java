/*
 * Binds one catalog, known by an ID and a cached name, to a service and forwards its catalog
 * operations to that service, passing the ID and, except in getName, the cached name. Category
 * arguments are cast to the implementation category so that their internal IDs can be sent
 * together with their toString form, which is the full taxonomy path, or just the name for a
 * category without a taxonomy. Some arguments are rejected locally before any service call: a
 * document without a name, a training document without a language, an empty category array.
 * Category arrays are then flattened into two parallel arrays of IDs and names. Only setName and
 * getName change the cached name.
 */
package com.ibm.mm.sdk.common.infomining.impl;

import com.ibm.mm.sdk.common.impl.DKIKFService;
import com.ibm.mm.sdk.common.infomining.DKIKFCatalogNotTrainedException;
import com.ibm.mm.sdk.common.infomining.DKIKFDocumentLanguageNotSetException;
import com.ibm.mm.sdk.common.infomining.DKIKFDocumentNameNotSetException;
import com.ibm.mm.sdk.common.infomining.DKIKFEmptyCategoryArrayException;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCatalogException;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCategoryException;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchRecordException;
import com.ibm.mm.sdk.common.infomining.DKIKFQueryException;
import com.ibm.mm.sdk.common.infomining.DKIKFRecordAlreadyExistsException;
import com.ibm.mm.sdk.common.infomining.DKIKFSchema;
import com.ibm.mm.sdk.common.infomining.DKIKFSizeOutOfBoundsException;
import com.ibm.mm.sdk.common.infomining.DKIKFTaxonomyNotSetException;
import com.ibm.mm.sdk.common.infomining.DKIKFUnsupportedLanguageException;
import com.ibm.mm.sdk.common.infomining.ist.DKIKFCatalogAlreadyExistsException;
import com.ibm.mm.sdk.common.infomining.ist.DKIKFCategoryAlreadyExistsException;
import com.ibm.mm.sdk.common.infomining.ist.DKIKFCategoryNotEmptyException;
import com.ibm.mm.sdk.common.infomining.ist.DKIKFNoSuchTrainingDocumentException;
import com.ibm.mm.sdk.common.infomining.ist.DKIKFTrainingDocumentAlreadyExistsException;
import com.ibm.mm.sdk.common.infomining.ist.DKIKFTrainingSetNotEvaluatedException;

import java.io.Serializable;
import java.sql.Timestamp;

public class DKIKFCatalog extends com.ibm.mm.sdk.common.infomining.ist.DKIKFCatalog
{
    //------------------------------------------------------------------------
    // Instance variables
    //------------------------------------------------------------------------
    private DKIKFService ikfService;
    /**
     * Key the service uses for this catalog; no method here reassigns it after construction.
     */
    private String catalogID;
    /**
     * Last known catalog name, sent with the ID on most service calls; set by the constructor,
     * setName and getName.
     */
    private String catalogString;

    //------------------------------------------------------------------------
    // MISC
    //------------------------------------------------------------------------
    private static final String sccsid = "com/ibm/mm/sdk/common/infomining/impl/DKIKFCatalog.java, ikf_serviceapi, ikf3, IkfR3Fp1-7 1.17 02/07/23 17:15:37 @(#)";
    private static final String copyright =
            "Licensed Materials - Property of Acme\n"
            + "Acme Enterprise Information Portal  for Multiplatforms V8.1"
            + "(program number 5724-B43)\n"
            + "(c) Copyright Acme 1998, 2002.  All Rights Reserved.\n"
            + "US Government Users Restricted Rights -\n"
            + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
            + "Contract with Acme\n";



    //------------------------------------------------------------------------
    // CONSTRUCTORS
    //------------------------------------------------------------------------

    public DKIKFCatalog(com.ibm.mm.sdk.common.DKIKFService service, String catalogID, String catalogString)
    {
        // The cast requires the implementation service; any other implementation of the public
        // service type fails here with ClassCastException.
        this.ikfService = (DKIKFService)service;
        this.catalogID = catalogID;
        this.catalogString = catalogString;
    }


    //------------------------------------------------------------------------
    // METHODS
    //------------------------------------------------------------------------

    public String getCatalogID()
    {
        return this.catalogID;
    }

    public String getCatalogString()
    {
        return this.catalogString;
    }

    public void setName(String name)
            throws DKIKFNoSuchCatalogException,
            DKIKFCatalogAlreadyExistsException, DKIKFSizeOutOfBoundsException
    {
        // The cache is updated only after the service call returns, so if the rename throws,
        // catalogString keeps the old name and later calls keep sending it.
        ikfService.setCatalogName(catalogID, this.catalogString, name);
        this.catalogString = name;
    }

    public void setDescription(String description)
            throws DKIKFNoSuchCatalogException, DKIKFSizeOutOfBoundsException
    {
        // The description is not cached here; getDescription asks the service each time.
        ikfService.setCatalogDescription(catalogID, this.catalogString, description);
    }

    public com.ibm.mm.sdk.common.infomining.DKIKFCategory createCategory(com.ibm.mm.sdk.common.infomining.DKIKFCategory parent, String name)
            throws DKIKFNoSuchCatalogException, DKIKFNoSuchCategoryException,
            DKIKFCategoryAlreadyExistsException,
            DKIKFSizeOutOfBoundsException
    {
        // parent must be the implementation category or the cast throws ClassCastException; both
        // its internal ID and its toString form, the path when a taxonomy is set, are passed on.
        return ikfService.createCategory(catalogID, this.catalogString,
                ((DKIKFCategory)parent).getInternalID(),
                parent.toString(),
                name);
    }

    public void deleteCategory(com.ibm.mm.sdk.common.infomining.DKIKFCategory category)
            throws DKIKFNoSuchCatalogException, DKIKFNoSuchCategoryException, DKIKFCategoryNotEmptyException
    {
        ikfService.deleteCategory(catalogID, this.catalogString,
                ((DKIKFCategory)category).getInternalID(),
                category.toString());
    }

    public void renameCategory(com.ibm.mm.sdk.common.infomining.DKIKFCategory category, String newName)
            throws DKIKFNoSuchCatalogException, DKIKFNoSuchCategoryException,
            DKIKFCategoryAlreadyExistsException,
            DKIKFSizeOutOfBoundsException
    {
        ikfService.renameCategory(catalogID, this.catalogString,
                ((DKIKFCategory)category).getInternalID(),
                category.toString(),
                newName);
    }

    public boolean trainingDocumentExists(String name)
            throws DKIKFNoSuchCatalogException
    {
        return ikfService.trainingDocumentExists(catalogID, this.catalogString, name);
    }

    public void createTrainingDocument(com.ibm.mm.sdk.common.infomining.DKIKFTextDocument trainingDocument, com.ibm.mm.sdk.common.infomining.DKIKFCategory[] categories)
            throws DKIKFNoSuchCatalogException,
            DKIKFTrainingDocumentAlreadyExistsException,
            DKIKFUnsupportedLanguageException, DKIKFNoSuchCategoryException,
            DKIKFSizeOutOfBoundsException
    {
        // check arguments
        if (trainingDocument.getName() == null)
            throw new DKIKFDocumentNameNotSetException(9001);
        // The name is checked first because the later exceptions carry the document name; none of
        // these exceptions appear in the throws clause, so they must be unchecked.
        if (trainingDocument.getLanguage() == null)
            throw new DKIKFDocumentLanguageNotSetException(9002, trainingDocument.getName());
        // An empty array is rejected before any service call; a null array would instead fail on
        // the length read with NullPointerException.
        if (categories.length == 0)
            throw new DKIKFEmptyCategoryArrayException(9004, trainingDocument.getName());




        // Builds two parallel arrays in which index i of each describes categories[i]; for
        // categories {X, Y} the service receives IDs [id of X, id of Y] and names [X.toString(),
        // Y.toString()].
        final String[] categoryIDs = new String[categories.length];
        final String[] categoryNames = new String[categories.length];
        for (int i = 0; i < categoryIDs.length; i++)
        {
            categoryIDs[i] = ((DKIKFCategory)categories[i]).getInternalID();
            categoryNames[i] = categories[i].toString();
        }

        ikfService.createTrainingDocument(catalogID, this.catalogString,
                trainingDocument, categoryIDs, categoryNames);
    }

    public void deleteTrainingDocument(String name)
            throws DKIKFNoSuchCatalogException,
            DKIKFNoSuchTrainingDocumentException
    {
        ikfService.deleteTrainingDocument(catalogID, this.catalogString, name);
    }

    public void updateTrainingDocument(com.ibm.mm.sdk.common.infomining.DKIKFTextDocument trainingDocument)
            throws DKIKFNoSuchCatalogException,
            DKIKFNoSuchTrainingDocumentException,
            DKIKFSizeOutOfBoundsException{
        // check argument
        if (trainingDocument.getName() == null)
            throw new DKIKFDocumentNameNotSetException(9001);

        // Only the name is checked in this overload; the language is not checked, and no category
        // arrays are sent.
        ikfService.updateTrainingDocument(catalogID, this.catalogString, trainingDocument);
    }

    public void updateTrainingDocument(com.ibm.mm.sdk.common.infomining.DKIKFTextDocument trainingDocument,
            com.ibm.mm.sdk.common.infomining.DKIKFCategory[] categories)
            throws DKIKFNoSuchCatalogException,
            DKIKFNoSuchTrainingDocumentException,
            DKIKFNoSuchCategoryException, DKIKFSizeOutOfBoundsException
    {
        // check arguments
        if (trainingDocument.getName() == null)
            throw new DKIKFDocumentNameNotSetException(9001);
        // Replacing the categories needs at least one; this is the same empty-array check as on
        // creation, reported with the document name.
        if (categories.length == 0)
            throw new DKIKFEmptyCategoryArrayException(9004, trainingDocument.getName());

        final String[] categoryIDs = new String[categories.length];
        final String[] categoryNames = new String[categories.length];
        for (int i = 0; i < categoryIDs.length; i++)
        {
            categoryIDs[i] = ((DKIKFCategory)categories[i]).getInternalID();
            categoryNames[i] = categories[i].toString();
        }
        ikfService.updateTrainingDocument(catalogID, this.catalogString,
                trainingDocument, categoryIDs, categoryNames);
    }


    /**
     * Changes only the category assignment of a document given by name, so no document object is
     * sent and no name check is made.
     */
    public void updateTrainingDocument(String documentName,
            com.ibm.mm.sdk.common.infomining.DKIKFCategory[] categories)
            throws DKIKFNoSuchCatalogException,
            DKIKFNoSuchTrainingDocumentException, DKIKFNoSuchCategoryException
    {
        if (categories.length == 0)
            throw new DKIKFEmptyCategoryArrayException(9004, documentName);

        final String[] categoryIDs = new String[categories.length];
        final String[] categoryNames = new String[categories.length];
        for (int i = 0; i < categoryIDs.length; i++)
        {
            categoryIDs[i] = ((DKIKFCategory)categories[i]).getInternalID();
            categoryNames[i] = categories[i].toString();
        }
        ikfService.updateTrainingDocument(catalogID, this.catalogString,
                documentName, categoryIDs, categoryNames);
    }


    public com.ibm.mm.sdk.common.infomining.DKIKFTextDocument getTrainingDocument(String name)
            throws DKIKFNoSuchCatalogException,
            DKIKFNoSuchTrainingDocumentException
    {
        return ikfService.getTrainingDocument(catalogID, this.catalogString, name);

    }

    public Timestamp getTrainingDocumentsLastModified()
            throws DKIKFNoSuchCatalogException{
        return ikfService.getTrainingDocumentsLastModified(catalogID, this.catalogString);
    }

    public com.ibm.mm.sdk.common.infomining.DKIKFCategory[] getCategoriesForTrainingDocument(String name)
            throws DKIKFNoSuchCatalogException,
            DKIKFNoSuchTrainingDocumentException
    {
        return ikfService.getCategoriesForTrainingDocument(catalogID, this.catalogString, name);
    }

    public String[] getTrainingDocumentNames(com.ibm.mm.sdk.common.infomining.DKIKFCategory category)
            throws DKIKFNoSuchCatalogException, DKIKFNoSuchCategoryException
    {
        // Splits the single category into the ID and display-form pair that the array-based
        // methods send for each element.
        final String categoryID = ((DKIKFCategory)category).getInternalID();
        final String categoryName = category.toString();
        return ikfService.getTrainingDocumentNames(catalogID, this.catalogString, categoryID, categoryName);
    }

    public boolean isTrainingRequired()
            throws DKIKFNoSuchCatalogException
    {
        return ikfService.isTrainingRequired(catalogID, this.catalogString);
    }

    public Timestamp getLastTrained()
            throws DKIKFNoSuchCatalogException,
            DKIKFCatalogNotTrainedException
    {
        return ikfService.getLastTrained(catalogID, this.catalogString);
    }

    public Serializable getTrainingSetEvaluationResult()
            throws DKIKFNoSuchCatalogException,
            DKIKFTrainingSetNotEvaluatedException
    {
        return ikfService.getTrainingSetEvaluationResult(catalogID, this.catalogString);
    }

    public String getName()
            throws DKIKFNoSuchCatalogException
    {
        // Passes null instead of the cached name, then refreshes the cache with the name the
        // service returns, so later calls on this object send the current name.
        String name = ikfService.getCatalogName(catalogID, null);
        this.catalogString = name;
        return name;
    }

    public String getDescription()
            throws DKIKFNoSuchCatalogException
    {
        return ikfService.getCatalogDescription(catalogID, this.catalogString);
    }

    public DKIKFSchema getSchema()
            throws DKIKFNoSuchCatalogException
    {
        return ikfService.getSchema(catalogID, this.catalogString);
    }

    public com.ibm.mm.sdk.common.infomining.DKIKFTaxonomy getTaxonomy()
            throws DKIKFNoSuchCatalogException
    {
        return ikfService.getTaxonomy(catalogID, this.catalogString);
    }

    public Timestamp getTaxonomyLastModified()
            throws DKIKFNoSuchCatalogException{
        return ikfService.getTaxonomyLastModified(catalogID, this.catalogString);
    }

    public boolean recordExists(String pid)
            throws DKIKFNoSuchCatalogException
    {
        return ikfService.recordExists(catalogID, this.catalogString, pid);
    }

    public void createRecord(com.ibm.mm.sdk.common.infomining.DKIKFRecord record, com.ibm.mm.sdk.common.infomining.DKIKFCategory[] categories)
            throws DKIKFNoSuchCatalogException,
            DKIKFRecordAlreadyExistsException, DKIKFNoSuchCategoryException,
            DKIKFSizeOutOfBoundsException
    {
        // Records are reported by PID and use 9008 where training documents use 9004; an empty
        // array is rejected before the service is called.
        if (categories.length == 0)
            throw new DKIKFEmptyCategoryArrayException(9008, record.getPID());

        final String[] categoryIDs = new String[categories.length];
        final String[] categoryNames = new String[categories.length];
        for (int i = 0; i < categoryIDs.length; i++)
        {
            categoryIDs[i] = ((DKIKFCategory)categories[i]).getInternalID();
            categoryNames[i] = categories[i].toString();
        }

        ikfService.createRecord(catalogID, this.catalogString, record,
                categoryIDs, categoryNames);
    }

    public void deleteRecord(String pid)
            throws DKIKFNoSuchCatalogException, DKIKFNoSuchRecordException
    {
        ikfService.deleteRecord(catalogID, this.catalogString, pid);
    }

    public void updateRecord(com.ibm.mm.sdk.common.infomining.DKIKFRecord record)
            throws DKIKFNoSuchCatalogException, DKIKFNoSuchRecordException,
            DKIKFSizeOutOfBoundsException
    {
        // This overload sends only the record and no category arrays.
        ikfService.updateRecord(catalogID, this.catalogString, record);
    }

    public void updateRecord(com.ibm.mm.sdk.common.infomining.DKIKFRecord record, com.ibm.mm.sdk.common.infomining.DKIKFCategory[] categories)
            throws DKIKFNoSuchCatalogException,
            DKIKFNoSuchRecordException, DKIKFNoSuchCategoryException,
            DKIKFSizeOutOfBoundsException
    {
        if (categories.length == 0)
            throw new DKIKFEmptyCategoryArrayException(9008, record.getPID());

        final String[] categoryIDs = new String[categories.length];
        final String[] categoryNames = new String[categories.length];
        for (int i = 0; i < categoryIDs.length; i++)
        {
            categoryIDs[i] = ((DKIKFCategory)categories[i]).getInternalID();
            categoryNames[i] = categories[i].toString();
        }

        // Same flattening as createRecord; the record and its category arrays go to the service in
        // a single call.
        ikfService.updateRecord(catalogID, this.catalogString, record,
                categoryIDs, categoryNames);
    }

    /**
     * Changes only the category assignment of the record with this PID; no record object is sent.
     */
    public void updateRecord(String pid, com.ibm.mm.sdk.common.infomining.DKIKFCategory[] categories)
            throws DKIKFNoSuchCatalogException,
            DKIKFNoSuchRecordException, DKIKFNoSuchCategoryException
    {
        if (categories.length == 0)
            throw new DKIKFEmptyCategoryArrayException(9008, pid);

        final String[] categoryIDs = new String[categories.length];
        final String[] categoryNames = new String[categories.length];
        for (int i = 0; i < categoryIDs.length; i++)
        {
            categoryIDs[i] = ((DKIKFCategory)categories[i]).getInternalID();
            categoryNames[i] = categories[i].toString();
        }
        ikfService.updateRecord(catalogID, this.catalogString, pid,
                categoryIDs, categoryNames);
    }

    public com.ibm.mm.sdk.common.infomining.DKIKFRecord getRecord(String pid)
            throws DKIKFNoSuchCatalogException, DKIKFNoSuchRecordException
    {
        // Passes null as the keys; the two-argument overload rejects null, so a null key array
        // reaches the service only through this call.
        return ikfService.getRecord(catalogID, this.catalogString, pid, null);
    }

    public com.ibm.mm.sdk.common.infomining.DKIKFRecord getRecord(String pid, String[] schemaKeys)
            throws DKIKFNoSuchCatalogException,
            DKIKFNoSuchRecordException
    {
        // Fails with a NullPointerException whose message is keys, before the service is
        // contacted.
        if (schemaKeys == null)
            throw new NullPointerException("keys");
        return ikfService.getRecord(catalogID, this.catalogString, pid, schemaKeys);

    }

    public com.ibm.mm.sdk.common.infomining.DKIKFCategory[] getCategoriesForRecord(String pid)
            throws DKIKFNoSuchCatalogException,
            DKIKFNoSuchRecordException
    {
        return ikfService.getCategoriesForRecord(catalogID, this.catalogString, pid);
    }

    public com.ibm.mm.sdk.common.infomining.DKIKFSearchResult searchRecords(String query, com.ibm.mm.sdk.common.infomining.DKIKFSearchConfiguration configuration)
            throws DKIKFNoSuchCatalogException, DKIKFTaxonomyNotSetException,
            DKIKFNoSuchCategoryException, DKIKFQueryException
    {
        // convert the query into the form expected by the service
        final DKIKFQueryConverter converter =
                new DKIKFQueryConverter(((DKIKFSearchConfiguration)configuration)
                .ikfSearchConfiguration);
        // The converter is built from the internal ikfSearchConfiguration field, so configuration
        // must be the implementation class or the cast throws ClassCastException; the query text
        // is translated before it reaches the service.
        final String queryString = converter.convertQueryString(query);

        // The search is started on the service first; the returned result object gets no result
        // data from this call, only the service and the configured result buffer size.
        ikfService.searchRecords(catalogID, this.catalogString,
                queryString, configuration);
        return new DKIKFSearchResult(ikfService, configuration.getResultBufferSize());
    }

    public com.ibm.mm.sdk.common.DKIKFService getService()
    {
        // Returns the service object given to the constructor, typed as the public service
        // interface.
        return ikfService;
    }
}
