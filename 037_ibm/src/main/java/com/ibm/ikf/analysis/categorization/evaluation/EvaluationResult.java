package com.ibm.ikf.analysis.categorization.evaluation;

import java.io.Serializable;
import java.util.Date;
import java.util.Vector;

/**
 An EvaluationResult stores the evaluation of a trained categorization system.
 You can use an EvaluationResult to
 a) query data about a trained categorization system, e.g. precision, recall, ...
 b) query data of how well a trained categorization system is doing, e.g. close categories,
 c) cerate methods that analyze and interpret the results
 



 <p><bl><li>public float getOverAllPrecision()</li>
 <br><li>public float getOverAllRecall()</li>
 <br><li>public java.lang.String[] getCategories()</li>
 <br><li>public float getPrecisionForCategory(java.lang.String)</li>
 <br><li>public float getRecallForCategory(java.lang.String)</li>
 <br><li>public CatDocNameElement[] getCorrectDocumentsForCategory(java.lang.String)</li>
 <br><li>public CatDocNameElement[] getInboundDocumentsForCategory(java.lang.String)</li>
 <br><li>public CatDocNameElement[] getOutboundDocumentsForCategory(java.lang.String)</li>
 <br><li>public CatDocNameElement[] getUnassignedDocumentsForCategory(java.lang.String)</li>
 <br><li>public int getNbrInboundCategoriesForCategory(java.lang.String)</li>
 <br><li>public int getNbrOutboundCategoriesForCategory(java.lang.String)</li>
 <br><li>public int getNbrCorrectDocumentsForCategory(java.lang.String)</li>
 <br><li>public int getNbrInboundDocumentsForCategory(java.lang.String)</li>
 <br><li>public int getNbrOutboundDocumentsForCategory(java.lang.String)</li>
 <br><li>public int getNbrUnassignedDocumentsForCategory(java.lang.String)</li>
 <br><li>public java.lang.String[] getWeakCategories()</li>
 <br><li>public CategoryPair[] getCloseCategories()</li>
 <br><li>public int getNbrAllDocuments()</li>
 <br><li>public int getNbrCorrectDocuments()</li>
 <br><li>public int getNbrInboundDocuments()</li>
 <br><li>public int getNbrOutboundDocuments()</li>
 <br><li>public int getNbrUnassignedDocuments()</li>
 <br><li>public int getNbrCurrentIteration()</li>
 <br><li>public int getNbrIterationsRequired()</li>
 <br><li>public int getNbrGroups()</li>
 <br><li>public boolean isCategoryGood(java.lang.String)</li>
 <br><li>public boolean isCategoryMediocre(java.lang.String)</li>
 <br><li>public boolean isCategoryWeak(java.lang.String)</li>
 <br><li>public boolean isNbrInboundDocumentsHighForCategory(java.lang.String)</li>
 <br><li>public boolean isNbrOutboundDocumentsHighForCategory(java.lang.String)</li>
 <br><li>public boolean isNbrUnassignedDocumentsHighForCategory(java.lang.String)</li>
 <br><li>public boolean isNbrCorrectDocumentsLowForCategory(java.lang.String)</li>
 <br><li>public boolean isNbrCorrectDocumentsMediumForCategory(java.lang.String)</li>
 <br><li>public boolean isNbrCorrectDocumentsHighForForCategory(java.lang.String)</li></bl></p>
 */
 
public class EvaluationResult implements Serializable {

    //nbr and lists
    private float overAllPrecision, overAllRecall;

    /**
     * The per-category vectors are parallel. Element i of precision, recall, the four document
     * vectors, inCategories and outCategories all belong to the category at index i of
     * categoryList. Reordering or resizing one without the others makes a lookup return another
     * category's data or throw ArrayIndexOutOfBoundsException. precision and recall must hold
     * Float, and each document vector must hold one Vector of CatDocNameElement per category.
     * closeCategories must hold CategoryPair, and categoryList and weakCategories must hold
     * String. Any other element type fails with ClassCastException in the getters.
     */
    private Vector
        categoryList = new Vector(),
        precision = new Vector(),
        recall = new Vector(), 
        correctDocuments = new Vector(), 
        inboundDocuments = new Vector(),
        outboundDocuments = new Vector(),
        unassignedDocuments = new Vector(),
        closeCategories = new Vector(),
        weakCategories = new Vector();
            
    /**
     * Overall counts, stored as given by setNbrDocuments. Nothing checks them against each other
     * or against the per-category vectors.
     */
    private int 
        nbrAllDoc, 
        nbrCorrectDoc, 
        nbrInboundDoc, 
        nbrOutboundDoc,
        nbrUnassignedDoc,
        nbrCurrentIteration,
        nbrIterationsRequired,
        nbrGroups;

    /**
     * Thresholds are fractions that get multiplied by a category's source document count (correct
     * + outbound + unassigned). They stay 0 until the set...Evaluation methods run. With a 0
     * threshold every "at least" test is true and every "less than" test is false.
     */
    private float 
        categoryIsGood,
        categoryIsMediocre,
        highCorrect,
        mediumCorrect,
        highInbound,
        highOutbound,
        highUnassigned;
            
    /**
     * Integer counts per category, kept in categoryList order. They must be exactly as long as
     * categoryList.
     */
    private Vector 
        inCategories = new Vector(), 
        outCategories = new Vector();
    
    /**
     * Fixed when the object is created, and no setter changes it. It therefore records
     * construction time, not the time the data were filled in.
     */
    private final java.util.Date lastEvaluationDate =
        new java.util.Date(System.currentTimeMillis());

    private static final String sccsid = "com/ibm/ikf/analysis/categorization/evaluation/EvaluationResult.java, ikf_analysis, ikf3, IkfR3Fp1-7 1.7 02/01/23 09:52:39 @(#)";

    private static final String copyright = "Licensed Materials - Property of Acme\n" +
    "Acme Enterprise Information Portal  for Multiplatforms V8.1" +
    "(program number 5724-B43)\n" +
    "(c) Copyright Acme Corp. 1998, 2002.  All Rights Reserved.\n" +
    "US Government Users Restricted Rights -\n" +
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
    "Contract with Acme Corporation\n";

    /**
     This method returns the overall precision of the categorization system.
     @return The overall precision. 
     */     
    public float getOverAllPrecision() {
        return this.overAllPrecision;
    }
             
    /**
     This method returns the overall recall of the categorization system.
     @return The overall recall. 
     */     
    public float getOverAllRecall() {
        return this.overAllRecall;
    }
     
    /**
     This method returns all categories of the categorization system.
     @return All categories. 
     */     
    public String[] getCategories() {
        // Returns a new array on each call, so changing the array does not change categoryList.
        return 
            (String[]) this.categoryList.toArray(new String[0]);
    }
     
    /**
     This method returns the precision of a category in the categorization system.

     @param category Selects category to return the precision from. 
     @return The precision value of the selected category. 
     @exception NoSuchCategoryException Thrown if category is not valid.
     */     
    public float getPrecisionForCategory(String category) throws NoSuchCategoryException {
        // getCatNbrForCat throws before any element is read. An unknown name therefore gives
        // NoSuchCategoryException, not an index or cast error.
        return 
            ((Float) this.precision.elementAt(getCatNbrForCat(category))).floatValue();                    
    }
     
    /**
     This method returns the recall of a category in the categorization system.

     @param category Selects category to return the recall from. 
     @return The recall value of the selected category. 
     @exception NoSuchCategoryException Thrown if category is not valid.
     */     
    public float getRecallForCategory(String category) throws NoSuchCategoryException {
        return 
            ((Float) this.recall.elementAt(getCatNbrForCat(category))).floatValue();                    
    }     

    /**
     This method returns an array with elements of type CatDocNameElement.
     This array is filled with all documents that were correctly classified in the selected category.

     @param category Selects category to return all correctly classified documents from. 
     @return The array of documents that were correctly classified in the selected category.
     @exception NoSuchCategoryException Thrown if category is not valid.
     @see com.ibm.ikf.analysis.categorization.evaluation.CatDocNameElement
     */     
    public CatDocNameElement[] getCorrectDocumentsForCategory(String category) throws NoSuchCategoryException {
        // Each element of correctDocuments is itself a Vector of CatDocNameElement for one
        // category.
        return 
            (CatDocNameElement[]) ((Vector) this.correctDocuments.elementAt(getCatNbrForCat(category))).toArray(new CatDocNameElement[0]);                    
    }
 
    /**
     This method returns an array with elements of type CatDocNameElement.
     This array is filled with all documents that were falsely classified in the selected category.

     @param category Selects category to return all incorrectly classified documents from. 
     @return The array of documents that were falsely classified in the selected category.
     @exception NoSuchCategoryException Thrown if category is not valid.
     @see com.ibm.ikf.analysis.categorization.evaluation.CatDocNameElement
     */     
    public CatDocNameElement[] getInboundDocumentsForCategory(String category) throws NoSuchCategoryException {
        return 
            (CatDocNameElement[]) ((Vector) this.inboundDocuments.elementAt(getCatNbrForCat(category))).toArray(new CatDocNameElement[0]);                    
    }
     
    /**
     This method returns an array with elements of type CatDocNameElement.
     This array is filled with all documents that should be classified in the selected category 
     but are falsely classified into other categories.

     @param category Selects category to return all documents that were falsely classified. 
     @return The array of documents that were falsely classified.
     @exception NoSuchCategoryException Thrown if category is not valid.
     @see com.ibm.ikf.analysis.categorization.evaluation.CatDocNameElement
     */     
    public CatDocNameElement[] getOutboundDocumentsForCategory(String category) throws NoSuchCategoryException {
        return 
            (CatDocNameElement[]) ((Vector) this.outboundDocuments.elementAt(getCatNbrForCat(category))).toArray(new CatDocNameElement[0]);                    
    }
     
    /**
     This method returns an array with elements of type CatDocNameElement.
     This array is filled with all documents that should be classified in the selected category 
     but could not be classified in any category.

     @param category Selects category to return all documents that were unassigned. 
     @return The array of documents that were unassigned.
     @exception NoSuchCategoryException Thrown if category is not valid.
     @see com.ibm.ikf.analysis.categorization.evaluation.CatDocNameElement
     */     
    public CatDocNameElement[] getUnassignedDocumentsForCategory(String category) throws NoSuchCategoryException {
        return 
            (CatDocNameElement[]) ((Vector) this.unassignedDocuments.elementAt(getCatNbrForCat(category))).toArray(new CatDocNameElement[0]);                    
    }
     
    /**
     This method returns the number of categories that contains inbound documents of the selected category.

     @param category Selects category to return the number of inbound categories from.
     @return The number of inbound categories.
     @exception NoSuchCategoryException Thrown if category is not valid.
     */     
    public int getNbrInboundCategoriesForCategory(String category) throws NoSuchCategoryException {
        return 
            ((Integer) this.inCategories.elementAt(getCatNbrForCat(category))).intValue();                    
    }
     
    /**
     This method returns the number of categories that contains outbound documents 
     that should be classified in the selected category.

     @param category Selects category to return the number of outbound categories from.
     @return The number of outbound categories.
     @exception NoSuchCategoryException Thrown if category is not valid.
     */     
    public int getNbrOutboundCategoriesForCategory(String category) throws NoSuchCategoryException {
        return 
            ((Integer) this.outCategories.elementAt(getCatNbrForCat(category))).intValue();                    
    }

    /**
     This method returns the number of correctly classified documents of the selected category.

     @param category Selects category to return the number of documents from.
     @return The number of documents.
     @exception NoSuchCategoryException Thrown if category is not valid.
     @see #getCorrectDocumentsForCategory(String)
     */     
    public int getNbrCorrectDocumentsForCategory(String category) throws NoSuchCategoryException {                
        // Builds the full array only to take its length, so this count always matches
        // getCorrectDocumentsForCategory.
        return 
            getCorrectDocumentsForCategory(category).length;
    }

    /**
     This method returns the number of falsely classified documents of the selected category.

     @param category Selects category to return the number of documents from.
     @return The number of documents.
     @exception NoSuchCategoryException Thrown if category is not valid.
     @see #getInboundDocumentsForCategory(String)
     */     
    public int getNbrInboundDocumentsForCategory(String category) throws NoSuchCategoryException {
        return 
            getInboundDocumentsForCategory(category).length;
    }
    
    /**
     This method returns the number of documents from the selected category that were 
     falsely classified in other categories.

     @param category Selects category to return the number of documents from.
     @return The number of documents.
     @exception NoSuchCategoryException Thrown if category is not valid.
     @see #getOutboundDocumentsForCategory(String)
     */     
    public int getNbrOutboundDocumentsForCategory(String category) throws NoSuchCategoryException {
        return 
            getOutboundDocumentsForCategory(category).length;
    }

    /**
     This method returns the number of unassigned documents of the selected category.

     @param category Selects category to return the number of documents from.
     @return The number of documents.
     @exception NoSuchCategoryException Thrown if category is not valid.
     @see #getUnassignedDocumentsForCategory(String)
     */     
    public int getNbrUnassignedDocumentsForCategory(String category) throws NoSuchCategoryException {
        return 
            getUnassignedDocumentsForCategory(category).length;
    }
            
    /**
     This method returns a String array that contains all categories that are considered as
     weak. 

     @return The weak categories.
     @see #isCategoryWeak(String)
     */     

    public String[] getWeakCategories() {
        return 
            ((String[]) this.weakCategories.toArray(new String[0]));    
    }

    /**
     This method returns an array with elements of type CategoryPair.
     This array is filled with all pairs of categories whose documents are falsely classified
     in each other.
     Further information about weak categories see description of method isCategoryWeak(String).

     @return The CategoryPair array.
     @see com.ibm.ikf.analysis.categorization.evaluation.CategoryPair
     @see #isCategoryWeak(String)
     */

    public CategoryPair[] getCloseCategories() {
        return 
            ((CategoryPair[]) this.closeCategories.toArray(new CategoryPair[0]));    
    }
            
    /**
     This method returns the number of all Documents.
     
     @return The number of all documents.
     */     
    public int getNbrAllDocuments() {
        return this.nbrAllDoc;
    }

    /**
     This method returns the number of all correctly classified documents.

     @return The number of correctly classified documents.
     */     
    public int getNbrCorrectDocuments() {
        return this.nbrCorrectDoc;
    }

    /**
     This method returns the number of all inbound (falsely classified) documents.

     @return The number of falsely classified documents.
     */     
    public int getNbrInboundDocuments() {
        return this.nbrInboundDoc;
    }
    
    /**
     This method returns the number of all documents that were
     falsely classified in other categories.
     
     @return The number of falsely classified documents.
     */     
    public int getNbrOutboundDocuments() {
        return this.nbrOutboundDoc;
    }
     
    /**
     This method returns the number of unassigned documents.
     
     @return The number of unassigned documents.
     */     
    public int getNbrUnassignedDocuments() {
        return this.nbrUnassignedDoc;
    }
            
    /**
     This method returns the number of the current iteration.
     
     @return The number of the current iteration.
     */     
    public int getNbrCurrentIteration() {
        return this.nbrCurrentIteration;
    }
            
    /**
     This method returns the number of iterations required 
     for splitting the whole documentset.
     
     @return The number of iterations required.
     */     
    public int getNbrIterationsRequired() {
        return this.nbrIterationsRequired;
    }
         
    /**
     This method returns the number of Groups required for splitting the whole documentset.
     
     @return The number of groups.
     */     
    public int getNbrGroups() {
        return this.nbrGroups;
    }
            
    /**
     This method returns true if the selected category has at least the defined value of 
     correctly classified documents in relation to the number of all documents from that category.

     @return True if the category is good, else false.
     @exception NoSuchCategoryException Thrown if category is not valid.
     */     
    public boolean isCategoryGood(String category) throws NoSuchCategoryException {
        // Example: with a good threshold of 0.8 and 8 correct, 1 outbound and 1 unassigned
        // document, 8 >= 0.8 * 10 holds, so the category is good. A category with no correct,
        // outbound or unassigned documents compares 0 >= 0 and counts as good.
        return 
            (getNbrCorrectDocumentsForCategory(category) >=
             getCategoryIsGoodValue() * nbrAllSourceDocPerCat(category));
    }

    /**
     This method returns true if the selected category has at least the defined value of 
     correctly classified documents in relation to the number of all documents from that category 
     but this value did not reach the goodValue.

     @return True if the category is mediocre, else false.
     @exception NoSuchCategoryException Thrown if category is not valid.
     */     
    public boolean isCategoryMediocre(String category) throws NoSuchCategoryException {
            
        float val = getNbrCorrectDocumentsForCategory(category);        
        float nbrAll = nbrAllSourceDocPerCat(category);
        // Mediocre is the half-open band [mediocre * n, good * n). Together with isCategoryGood
        // and isCategoryWeak, this puts every category into exactly one class, but only while the
        // mediocre threshold is not above the good one. Example: thresholds 0.8 and 0.5 with n =
        // 10 put 5 to 7 correct documents here.
        return ((val >= getCategoryIsMediocreValue() * nbrAll) &&
                (val < getCategoryIsGoodValue() * nbrAll));
    }

    /**
     This method returns true if the selected category does not have at least the defined value of 
     correctly classified documents in relation to the number of all documents from that category 
     and therefore did not reach the mediocreValue.

     @return True if the category is weak, else false.
     @exception NoSuchCategoryException Thrown if category is not valid.
     */     
    public boolean isCategoryWeak(String category) throws NoSuchCategoryException {
        // Strict less-than is the complement of the lower bound in isCategoryMediocre. A count
        // exactly on the boundary is therefore mediocre, not weak.
        return 
            (getNbrCorrectDocumentsForCategory(category) <
            getCategoryIsMediocreValue() * nbrAllSourceDocPerCat(category));
    }

    /**
     This method returns true if this category has a certain amount of inbound docs in relation to
     the total number of correct, outbound and unassigned docs of this category.

     @return True if nbrInboundDoc >= inboundHigh, else false.
     @exception NoSuchCategoryException Thrown if category is not valid.
     */     
    public boolean isNbrInboundDocumentsHighForCategory(String category) throws NoSuchCategoryException {
        // Inbound documents are not part of the base n, so the ratio can exceed 1. Example:
        // highInbound 0.5 with 4 source documents is reached by 2 inbound documents.
        return 
            (getNbrInboundDocumentsForCategory(category) >=
             getHighInboundValue() * nbrAllSourceDocPerCat(category));    
    }

    /**
     This method returns true if this category has a certain amount of outbound docs in relation to
     the total number of correct, outbound and unassigned docs of this category.

     @return True if nbrOutboundDoc >= outboundHigh, else false.
     @exception NoSuchCategoryException Thrown if category is not valid.
     */     
    public boolean isNbrOutboundDocumentsHighForCategory(String category) throws NoSuchCategoryException {
        return 
            (getNbrOutboundDocumentsForCategory(category) >=
             getHighOutboundValue() * nbrAllSourceDocPerCat(category));    
    }
 
    /**
     This method returns true if this category has a certain amount of unassigned docs in relation to
     the total number of outbound, unassigned and correct docs.

     @return True if nbrUnassignedDoc >= unassignedHigh, else false.
     @exception NoSuchCategoryException Thrown if category is not valid.
     */     
    public boolean isNbrUnassignedDocumentsHighForCategory(String category) throws NoSuchCategoryException {
        return 
            (getNbrUnassignedDocumentsForCategory(category) >= 
             getHighUnassignedValue() * nbrAllSourceDocPerCat(category));    
    }
 
    /**
     This method returns true if this category has less than a certain amount of correctly classified docs 
     in relation to the total number of documents from that category.

     @return True if nbrCorrectDoc < correctMedium, else false.
     @exception NoSuchCategoryException Thrown if category is not valid.
     */     
    public boolean isNbrCorrectDocumentsLowForCategory(String category) throws NoSuchCategoryException {
        // Low is tested against the medium threshold. Below medium is low, from medium up to high
        // is medium, and from high on is high.
        return 
            (getNbrCorrectDocumentsForCategory(category) <
             getMediumCorrectValue() * nbrAllSourceDocPerCat(category));
    }

    /**
     This method returns true if the selected category has at least a certain amount of correctly classified docs 
     in relation to the total number of documents from that category but did not reach the high value.

     @return True if the number of correctly classified documents is medium, else false.
     @exception NoSuchCategoryException Thrown if category is not valid.
     */     
    public boolean isNbrCorrectDocumentsMediumForCategory(String category) throws NoSuchCategoryException {
        float val = getNbrCorrectDocumentsForCategory(category);
        float nbrAll = nbrAllSourceDocPerCat(category);
        // Same half-open band as isCategoryMediocre, using the correct-document thresholds. The
        // three correct-count tests place each category exactly once only while medium is not
        // above high.
        return 
            ((val >= getMediumCorrectValue() * nbrAll) &&
             (val < getHighCorrectValue() * nbrAll));
    }

    /**
     This method returns true if this category has a certain amount of correctly classified docs 
     in relation to the total number of documents from that category.

     @return True if nbrCorrectDoc >= correctHigh, else false.
     @exception NoSuchCategoryException Thrown if category is not valid.
     */     
    public boolean isNbrCorrectDocumentsHighForForCategory(String category) throws NoSuchCategoryException {
        return 
            (getNbrCorrectDocumentsForCategory(category) >=
             getHighCorrectValue() * nbrAllSourceDocPerCat(category));
    }
 
    /**
     This method returns the date of the last evaluation.

     @return The date of the last evaluation.
     */     
    public Date getEvaluationDate() {
        // Returns the field itself. java.util.Date is mutable, so a caller calling setTime changes
        // this result's date as well.
        return this.lastEvaluationDate;        
    } 
        
    /**
     The following methods are used to initialize all data in the EvaluationResult
     */     
    void setOverAllPrecision(float f) {
        this.overAllPrecision = f;
    }
         
    void setOverAllRecall(float f) {
         this.overAllRecall = f;
    }
    
    /**
     * The setters keep the passed Vector itself, not a copy, so later changes made by the caller
     * show through this object. They are package-private, so only this package fills a result.
     */
    void setCategories(Vector v) {
        this.categoryList = v;    
    }
     
    void setPrecision(Vector v) {
        this.precision = v;
    }
         
    void setRecall(Vector v) {
         this.recall = v;
    }
     
    void setCorrectDocuments(Vector v) {
        this.correctDocuments = v;
    }

    void setInboundDocuments(Vector v) {
        this.inboundDocuments = v;
    }
 
    void setOutboundDocuments(Vector v) {
        this.outboundDocuments = v;
    }
         
    void setUnassignedDocuments(Vector v) {
         this.unassignedDocuments = v;
    }
        
    void setCloseCategories(Vector v) {
        this.closeCategories = v;    
    }

    void setWeakCategories(Vector v) {
        this.weakCategories = v;    
    }

    void setNbrDocuments(int allDoc, int correctDoc, int inboundDoc, int outboundDoc, int unassignedDoc) {
        this.nbrAllDoc = allDoc;
        this.nbrCorrectDoc = correctDoc;
        this.nbrInboundDoc = inboundDoc;
        this.nbrOutboundDoc = outboundDoc;
        this.nbrUnassignedDoc = unassignedDoc;
    }
     
    void setInOutCategories(Vector in, Vector out) {
        this.inCategories = in;
        this.outCategories = out;
    }
           
    void setIterationValue(int currentIteration, int iterationsRequired, int groups) {
        this.nbrCurrentIteration = currentIteration;
        this.nbrIterationsRequired = iterationsRequired;
        this.nbrGroups = groups;
    }
       
    /**
     * Good comes first, then mediocre. The category tests rely on mediocre <= good.
     */
    void setCategoryEvaluation(float good, float mediocre) {
        this.categoryIsGood = good;
        this.categoryIsMediocre = mediocre;
    }

    void setInOutboundEvaluation(float inbound, float outbound, float unassigned) {
        this.highInbound = inbound;
        this.highOutbound = outbound;
        this.highUnassigned = unassigned;
    }

    /**
     * Higher threshold first, as in setCategoryEvaluation. The correct-count tests rely on medium
     * <= high.
     */
    void setCorrectEvaluation(float high, float medium) {
        this.highCorrect = high;
        this.mediumCorrect = medium;
    }
                                                                 
    /**
     This method gets the categoryNumber for specified category.
     
     @param category
     @return category number.
     */     
    private int getCatNbrForCat(String category) throws NoSuchCategoryException {
        //get category number
        int catNbr = this.categoryList.indexOf(category);
        // indexOf compares with equals, so the lookup is by exact, case-sensitive string value.
        // With duplicate names only the first index is ever reached.
        if (catNbr == -1) {
            throw (new NoSuchCategoryException("Category [" + category + "] is invalid !"));                
        }
        return catNbr;                
    }    
     
    private float getCategoryIsGoodValue() {
        return this.categoryIsGood;
    }
     
    private float getCategoryIsMediocreValue() {
        return this.categoryIsMediocre;
    }
     
    private float getMediumCorrectValue() {
        return this.mediumCorrect;
    }
     
    private float getHighCorrectValue() {
        return this.highCorrect;
    }
     
    private float getHighInboundValue() {
        return this.highInbound;
    }
     
    private float getHighOutboundValue() {
        return this.highOutbound;
    }

    private float getHighUnassignedValue() {
        return this.highUnassigned;
    }

    // Documents that belong to this category: correct, outbound and unassigned ones
    private int nbrAllSourceDocPerCat(String category) throws NoSuchCategoryException {
        int sumDoc = 0;
        // This is the base n for every ratio test: the documents whose source category is this
        // one. Inbound documents belong to other categories and are left out. Each call rebuilds
        // three arrays.
        return (getNbrCorrectDocumentsForCategory(category) +
                getNbrOutboundDocumentsForCategory(category) +
                getNbrUnassignedDocumentsForCategory(category));
    }
    
}
