/*
 * Declares, as abstract methods without bodies, what a catalog adds to its superclass: renaming
 * and describing it, building a category tree, storing named training documents tagged with
 * categories, and reporting training state. Every method declares DKIKFNoSuchCatalogException, so
 * any call can fail for the catalog as a whole as well as for the reasons in its own throws
 * clause. The class keeps no state, and implementations supply all behaviour.
 */
package com.ibm.mm.sdk.common.infomining.ist;

import com.ibm.mm.sdk.common.infomining.DKIKFCatalogNotTrainedException;
import com.ibm.mm.sdk.common.infomining.DKIKFCategory;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCatalogException;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCategoryException;
import com.ibm.mm.sdk.common.infomining.DKIKFSizeOutOfBoundsException;
import com.ibm.mm.sdk.common.infomining.DKIKFTextDocument;
import com.ibm.mm.sdk.common.infomining.DKIKFUnsupportedLanguageException;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * The superclass has the same simple name in the parent package, so it is written fully qualified
 * to keep it apart from this class.
 */
public abstract class DKIKFCatalog extends com.ibm.mm.sdk.common.infomining.DKIKFCatalog
{
  private static final String sccsid = "com/ibm/mm/sdk/common/infomining/ist/DKIKFCatalog.java, ikf_serviceapi, ikf3, IkfR3Fp1-7 1.11 02/03/21 18:43:37 @(#)";
  private static final String copyright = "Licensed Materials - Property of IBM\nIBM Enterprise Information Portal " + " for Multiplatforms V8.1(program number 5724-B43)\n(c) Copyright IBM Corp. 1998, 2002.  " + "All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted " + "by GSA ADP Schedule\nContract with IBM Corporation\n";

  /**
   * Protected, so only subclasses and classes in this package can call it.
   */
  protected DKIKFCatalog() {}

  public abstract void setName(String name) throws DKIKFNoSuchCatalogException, DKIKFCatalogAlreadyExistsException, DKIKFSizeOutOfBoundsException;

  public abstract void setDescription(String description) throws DKIKFNoSuchCatalogException, DKIKFSizeOutOfBoundsException;

  /**
   * Returns the new category, and declares missing-category, duplicate-category and size-bound
   * failures.
   */
  public abstract DKIKFCategory createCategory(DKIKFCategory parent, String name) throws DKIKFNoSuchCatalogException, DKIKFNoSuchCategoryException, DKIKFCategoryAlreadyExistsException, DKIKFSizeOutOfBoundsException;

  /**
   * The only method here that declares DKIKFCategoryNotEmptyException.
   */
  public abstract void deleteCategory(DKIKFCategory category) throws DKIKFNoSuchCatalogException, DKIKFNoSuchCategoryException, DKIKFCategoryNotEmptyException;

  public abstract void renameCategory(DKIKFCategory category, String name) throws DKIKFNoSuchCatalogException, DKIKFNoSuchCategoryException, DKIKFCategoryAlreadyExistsException, DKIKFSizeOutOfBoundsException;

  public abstract boolean trainingDocumentExists(String documentName) throws DKIKFNoSuchCatalogException;

  /**
   * The only method here that declares DKIKFTrainingDocumentAlreadyExistsException or
   * DKIKFUnsupportedLanguageException, so none of the update overloads can raise them.
   */
  public abstract void createTrainingDocument(DKIKFTextDocument document, DKIKFCategory[] categories) throws DKIKFNoSuchCatalogException, DKIKFTrainingDocumentAlreadyExistsException, DKIKFUnsupportedLanguageException, DKIKFNoSuchCategoryException, DKIKFSizeOutOfBoundsException;

  public abstract void deleteTrainingDocument(String documentName) throws DKIKFNoSuchCatalogException, DKIKFNoSuchTrainingDocumentException;

  /**
   * Of the three overloads, the two taking a DKIKFTextDocument declare a size bound, and the two
   * taking categories declare DKIKFNoSuchCategoryException.
   */
  public abstract void updateTrainingDocument(DKIKFTextDocument document) throws DKIKFNoSuchCatalogException, DKIKFNoSuchTrainingDocumentException, DKIKFSizeOutOfBoundsException;

  public abstract void updateTrainingDocument(DKIKFTextDocument document, DKIKFCategory[] categories) throws DKIKFNoSuchCatalogException, DKIKFNoSuchTrainingDocumentException, DKIKFNoSuchCategoryException, DKIKFSizeOutOfBoundsException;

  public abstract void updateTrainingDocument(String documentName, DKIKFCategory[] categories) throws DKIKFNoSuchCatalogException, DKIKFNoSuchTrainingDocumentException, DKIKFNoSuchCategoryException;

  public abstract DKIKFTextDocument getTrainingDocument(String documentName) throws DKIKFNoSuchCatalogException, DKIKFNoSuchTrainingDocumentException;

  public abstract Timestamp getTrainingDocumentsLastModified() throws DKIKFNoSuchCatalogException;

  public abstract DKIKFCategory[] getCategoriesForTrainingDocument(String documentName) throws DKIKFNoSuchCatalogException, DKIKFNoSuchTrainingDocumentException;

  public abstract String[] getTrainingDocumentNames(DKIKFCategory category) throws DKIKFNoSuchCatalogException, DKIKFNoSuchCategoryException;

  public abstract boolean isTrainingRequired() throws DKIKFNoSuchCatalogException;

  /**
   * Declares DKIKFCatalogNotTrainedException, so callers must handle that exception in addition to
   * the boolean that isTrainingRequired returns.
   */
  public abstract Timestamp getLastTrained() throws DKIKFNoSuchCatalogException, DKIKFCatalogNotTrainedException;

  /**
   * Typed only as Serializable, so callers must cast the result to whatever concrete type an
   * implementation returns.
   */
  public abstract Serializable getTrainingSetEvaluationResult() throws DKIKFNoSuchCatalogException, DKIKFTrainingSetNotEvaluatedException;
}
