package com.ibm.ikf.analysis.categorization.evaluation;

import java.util.Arrays;
import java.util.Vector;

/**
 * Evaluates the result tables in one pass while it is being constructed. It flattens all
 * replications, sorts each entry into per-category document lists and derives precision, recall,
 * weak categories and close categories from them. Every per-category vector is indexed in catList
 * order.
 */
class ResultTableEvaluator {

    private Vector resultTableStore;  // stores the whole result table
    private Vector resultTable;        // stores original passed data from all replications (vector of ResultTableElements)
    private final Vector catList;               // the list of all categories
    private DocumentSource docSrc;
    private TrainingSetEvaluatorConfig config;
    private Vector correctDocuments, inboundDocuments, outboundDocuments, unassignedDocuments;  // the vectors correspond to the order of the category vector catList
    // resulting documents (CatDocNameElements) per category
    private Vector nbrCorrectDocuments, nbrInboundDocuments, nbrOutboundDocuments, nbrUnassignedDocuments;  // the vectors correspond to the order of the category vector catList
    // resulting number of documents per category
    // category statistics
    private Vector nbrInboundCategories, nbrOutboundCategories;                                  // the vectors correspond to the order of the category vector catList
    // resulting number of distinct in and out categories in the result table
    // these are the entities which store the result data only
    private int nbrAllDocuments;             // total number of documents in replication
    private int nbrAllCategories;            // total number of categories
    private int nbrAllCorrectDocuments;      // total number of documents assigned with the correct category
    private int nbrAllInboundDocuments;      // total number of documents of other categories which had been identified as this category (Inbound)
    private int nbrAllOutboundDocuments;     // total number of documents of this category which have been identified as a different category
    private int nbrAllUnassignedDocuments;   // total number of documents which were not assigned with any category
    private int currentIteration;            // current iteration number

    // the derived values
    private Vector precision;               // precision for each of the categories
    private Vector recall;                  // recall for each of the categories
    private float averagedPrecision;           // the overall precision
    private float averagedRecall;              // the overall recall
    private Vector weakCategories;        // store the weak categories in the category list
    private Vector closeCategories;     // store pairs of categories with close relationship

    private EvaluationResult er;

    // Sccsid definition
    private static final String sccsid
    = "com/ibm/ikf/analysis/categorization/evaluation/ResultTableEvaluator.java, ikf_analysis, ikf3, IkfR3Fp1-7 1.5 02/01/23 09:52:44 @(#)";

    private static final String copyright
    = "Licensed Materials - Property of Example Vendor\n"
    +"Example Vendor Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n"
    +"(c) Copyright Example Vendor 1998, 2002.  All Rights Reserved.\n"
    +"US Government Users Restricted Rights -\n"
    +"Use, duplication or disclosure restricted by GSA ADP Schedule\n"
    +"Contract with Example Vendor\n";

    /**
     * ResultTableEvaluator: Constructor
     * @param resultTableStore The stored resultTables
     * @param docSrc The DocumentSource
     * @param config the configuration for the evaluater.
     * @param currentIteration the current iteration number
     */
    ResultTableEvaluator(Vector resultTableStore, DocumentSource docSrc, TrainingSetEvaluatorConfig config, int currentIteration) {
        int i, j;
        Vector categoryResults;

        this.resultTableStore = resultTableStore;
        this.docSrc = docSrc;
        this.config = config;

        catList = docSrc.getCategories();
        this.currentIteration = currentIteration;

        resultTable = new Vector();
        // first sum up all iteration results:
        for (i = 0; i < resultTableStore.size(); i++) {
            categoryResults = (Vector) resultTableStore.elementAt(i);
            for (j = 0; j < categoryResults.size(); j++) {
                resultTable.addElement((ResultTableElement) categoryResults.elementAt(j));
            }
        }

        // the evaluation
        nbrAllDocuments = resultTable.size();
        nbrAllCategories = catList.size();

        // Order matters. The next two calls read the nbr vectors filled here,
        // calculateInOutCategories reads the document lists, and determineCloseCategories needs
        // weakCategories from the line before it.
        examineDocumentAssignment();   // creates intermediate results
        calculatePrecision();          // calculates precision based on intermediate results
        calculateRecall();             // calculates recall based on intermediate results
        calculateInOutCategories();
        determineWeakCategories();
        determineCloseCategories(weakCategories);

        // Must run last, since it reads every derived field.
        buildEvaluationResult();
    }

    EvaluationResult getEvaluationResult() {
        return er;
    }

    private void buildEvaluationResult() {
        er = new EvaluationResult();
        er.setOverAllPrecision(averagedPrecision);
        er.setOverAllRecall(averagedRecall);
        er.setCategories(catList);
        er.setPrecision(precision);
        er.setRecall(recall);
        er.setCorrectDocuments(correctDocuments);
        er.setInboundDocuments(inboundDocuments);
        er.setOutboundDocuments(outboundDocuments);
        er.setUnassignedDocuments(unassignedDocuments);
        er.setCloseCategories(closeCategories);
        er.setWeakCategories(weakCategories);
        er.setNbrDocuments(nbrAllDocuments, nbrAllCorrectDocuments, nbrAllInboundDocuments, nbrAllOutboundDocuments, nbrAllUnassignedDocuments);
        er.setInOutCategories(nbrInboundCategories, nbrOutboundCategories);
        er.setIterationValue(currentIteration, config.getNbrOfIterations(), config.getNbrOfGroups());
        // These thresholds are fixed here and are not read from config.
        er.setCategoryEvaluation(0.8f, 0.7f);
        er.setCorrectEvaluation(0.9f, 0.75f);
        er.setInOutboundEvaluation(0.3f, 0.3f, 0.3f);
    }

    /*
     * determineWeakCategories: create a vector with the names of all weak categories
     * Categories with more than 80 % of their own documents assigned to other categories or left unassigned
     * are weak.
     * The weak categories are stored in vector weakCategories
     */
    private void determineWeakCategories() {
        weakCategories = new Vector();
        int correctDocuments, outboundDocuments, unassignedDocuments;

        for (int i = 0; i < nbrAllCategories; i++) {
            correctDocuments = ((Integer) nbrCorrectDocuments.elementAt(i)).intValue();
            outboundDocuments = ((Integer) nbrOutboundDocuments.elementAt(i)).intValue();
            unassignedDocuments = ((Integer) nbrUnassignedDocuments.elementAt(i)).intValue();
            // Strictly more than 80 % is needed. With 2 correct, 7 outbound and 1 unassigned, 8 >
            // 8.0 is false, so the category is not weak. A category with no documents of its own
            // is never weak.
            if (outboundDocuments + unassignedDocuments > 0.80f * (correctDocuments + outboundDocuments + unassignedDocuments)) {
                weakCategories.addElement((String) catList.elementAt(i));
            }
        }
    }

    // A weak category is close to another category if many of its
    // documents get assigned to the other category.
    // A hint is only given if > 50 % of the outbound documents belong to the close other category
    private void determineCloseCategories(Vector weakCategoryList) {
        // for all weak categories:
        CatDocNameElement el;


        // Each pair holds a weak category and the category its documents went to. The outbound
        // element carries the sink category, not the source.
        closeCategories = new Vector();
        for (int i = 0; i < weakCategoryList.size(); i++) {
            // determine all close categories
            String weakCategory = (String) weakCategoryList.elementAt(i);
            // This number indexes the catList-ordered vectors, so it must equal the category's
            // position in catList.
            int catNbrForCategory = docSrc.getCatNbrForCategory(weakCategory);
            int nbrOut = ((Integer) nbrOutboundDocuments.elementAt(catNbrForCategory)).intValue();
            Vector outboundDocuments = (Vector) this.outboundDocuments.elementAt(catNbrForCategory);    // (CatDocNameElements)

            for (int j = 0; j < nbrOut; j++) {
                el = (CatDocNameElement) outboundDocuments.elementAt(j);
                String category = el.getCategory();

                // now is the occurancy of this category > 50 % then it is close
                int occurancy = 1;
                // Only later elements are counted. The first occurrence of a category gets its
                // full count, and later occurrences get smaller counts that never pass where the
                // first failed.
                for (int k = j + 1; k < nbrOut; k++) {
                    el = (CatDocNameElement) outboundDocuments.elementAt(k);
                    if (el.getCategory().equals(category)) { // count identical outbound categories in vector
                        occurancy++;
                    }
                }
                // > 50% ?
                if (occurancy > 0.5f * nbrOut) {
                    // is this category not already contained as sink category in the close categories?
                    boolean vocabularUnique = true;
                    // A sink already claimed by any weak category is skipped. This also stops the
                    // same pair being added again when a later occurrence still exceeds half.
                    for (int k = 0; k < closeCategories.size(); k++) {
                        CategoryPair cPair = (CategoryPair) closeCategories.elementAt(k);
                        if (cPair.getSinkCategory().equals(category)) {
                            vocabularUnique = false;
                        }
                    }
                    if (vocabularUnique) {
                        closeCategories.addElement(new CategoryPair(weakCategory, category));
                    }
                }
            }
        }
    } // end of determineCloseCategories


    private void calculateInOutCategories() {
        // init Vector structures
        nbrInboundCategories = new Vector();
        nbrOutboundCategories = new Vector();
        // Reused for both lists of every category, so it is cleared before each fill.
        Vector categories = new Vector();   // temporary vector to build category list bevor adding number
        Vector eleList = new Vector();
        int number;

        for (int i = 0; i < nbrAllCategories; i++) {
            // inbound vectors
            eleList = (Vector) inboundDocuments.elementAt(i);
            categories.clear();
            for (int j = 0; j < eleList.size(); j++) { // build the category list with all categories
                categories.addElement(((CatDocNameElement) eleList.elementAt(j)).getCategory());
            }
            // countCategories assumes a non-empty list, hence this guard.
            if (categories.size() > 0) {
                number = countCategories(categories);
            } else {
                number = 0;
            }
            nbrInboundCategories.addElement(new Integer(number));

            // outbound vectors
            eleList = (Vector) outboundDocuments.elementAt(i);
            categories.clear();
            for (int j = 0; j < eleList.size(); j++) { // build the category list with all categories
                categories.addElement(((CatDocNameElement) eleList.elementAt(j)).getCategory());
            }
            if (categories.size() > 0) {
                number = countCategories(categories);
            } else {
                number = 0;
            }
            nbrOutboundCategories.addElement(new Integer(number));
        }
    } // end of calculateInOutCategories

    /**
     * Returns the number of distinct names. It starts at 1, so an empty vector would give 1 rather
     * than 0. For ["b", "a", "b"] it returns 2.
     */
    private int countCategories(Vector categories) {
        int number = 1;
        // sort the categories alphabetically
        String cat[] = (String[]) categories.toArray(new String[0]);
        // Sorting puts equal names side by side, so each change between neighbours marks one more
        // distinct category.
        Arrays.sort(cat);
        int i;

        for (i = 0; i
                < cat.length - 1; i++) {
            if (!cat[i].equals(cat[i + 1])) {
                number++;
            }
        }
        return number;
    }


    //
    // calculatePrecision: calculates the precision of each category
    //
    // precision [0..1] can be expressed as:
    //
    //                                 assigned with the same category (correct)
    //     precision =  -----------------------------------------------------------------------------------------------------
    //                  assigned with the same category (correct) + assigned with this category from other category (inbound)
    //
    private void calculatePrecision() {
        float pr;

        precision = new Vector();

        int correctDocuments;      // number of documents of this category assigned with the correct category
        int inboundDocuments;      // number of documents of other categories which had been identified as this category (Inbound)

        for (int i = 0; i < nbrAllCategories; i++) {
            correctDocuments = ((Integer) nbrCorrectDocuments.elementAt(i)).intValue();
            inboundDocuments = ((Integer) nbrInboundDocuments.elementAt(i)).intValue();

            // A category never seen as correct or inbound gets 0 instead of a division by zero.
            if (correctDocuments + inboundDocuments == 0) {
                pr = 0.0f;
            } else {
                // With 6 correct and 2 inbound, 6 / 8 = 0.75.
                pr = (float) correctDocuments / ((float) (correctDocuments + inboundDocuments));
            }
            precision.addElement(new Float(pr));
            // The field starts at 0 and accumulates here, so this method may run only once per
            // instance. The average is unweighted: every category counts equally, including those
            // set to 0.
            averagedPrecision = averagedPrecision + pr;
        }
        if (nbrAllCategories > 0) {
            averagedPrecision = averagedPrecision / (float) nbrAllCategories;
        } else {
            averagedPrecision = 0.0f;
        }
    }// end of calculatePrecision

    //
    // calculateRecall: calculates the recall of each category
    //
    //                                 assigned with the same category (correct)
    //     recall =  -----------------------------------------------------------------------------------------------------------------------------------------------------
    //               assigned with the same category (correct) + assigned with similar category (outbound )  + not assigned with any category (unassigned)
    //
    private void calculateRecall() {
        float re;

        recall = new Vector();

        int correctDocuments;      // number of documents of this category assigned with the correct category
        int outboundDocuments;     // number of documents of this category which have been identified as a different category
        int unassignedDocuments;   // number of documents of this category which were not assigned with any category

        for (int i = 0; i < nbrAllCategories; i++) {
            correctDocuments = ((Integer) nbrCorrectDocuments.elementAt(i)).intValue();
            outboundDocuments = ((Integer) nbrOutboundDocuments.elementAt(i)).intValue();
            unassignedDocuments = ((Integer) nbrUnassignedDocuments.elementAt(i)).intValue();

            // A category with no documents of its own gets 0 instead of a division by zero.
            if (correctDocuments + outboundDocuments + unassignedDocuments == 0) {
                re = 0.0f;
            } else {
                // With 6 correct, 3 outbound and 1 unassigned, 6 / 10 = 0.6.
                re = (float) correctDocuments / ((float) (correctDocuments + outboundDocuments + unassignedDocuments));
            }

            recall.addElement(new Float(re));
            // Accumulates into the field like averagedPrecision, so this also runs only once per
            // instance.
            averagedRecall = averagedRecall + re;
        }
        if (nbrAllCategories > 0) {
            averagedRecall = averagedRecall / (float) nbrAllCategories;
        } else {
            averagedRecall = 0.0f;
        }
    }// end of calculateRecall

    //
    // examineDocumentAssignment: creates four statistic result vectors:
    //  - correctDocuments
    //  - inboundDocuments
    //  - outboundDocuments
    //  - unassignedDocuments
    //
    // how does it work?: The route sink already specifies which category a document should go to:
    // From this result vector we extract following information about each category:
    //
    // documents which where identified with the correct category:
    //    (SourceCat) and (SinkCat)
    //
    // documents which are identified by different sink categories (but are originanted with this category)
    //    (SourceCat)
    //
    // documents which where explicitely identified belonging to this category
    //    (SinkCat)
    //
    private void examineDocumentAssignment() {
        int i, j;

        correctDocuments = new Vector();     // (Vector (CatDocNameElement), ...) all need for recall and precision
        inboundDocuments = new Vector();     // (Vector (CatDocNameElement), ...) all need for recall and precision
        outboundDocuments = new Vector();    // (Vector (CatDocNameElement), ...) all need for recall and precision
        unassignedDocuments = new Vector();  // (Vector (CatDocNameElement), ...)more for confirmation

        nbrCorrectDocuments = new Vector();     // (Integer, ...) all need for recall and precision
        nbrInboundDocuments = new Vector();     // (Integer, ...) all need for recall and precision
        nbrOutboundDocuments = new Vector();    // (Integer, ...) all need for recall and precision
        nbrUnassignedDocuments = new Vector();  // (Integer, ...)more for confirmation

        Vector correctDocuments, inboundDocuments, outboundDocuments, unassignedDocuments;
        // Every document is tested against every category. The cost grows as categories times
        // documents.
        for (i = 0; i
                < nbrAllCategories; i++) {
            correctDocuments = new Vector();
            inboundDocuments = new Vector();
            outboundDocuments = new Vector();
            unassignedDocuments = new Vector();

            String category = (String) catList.elementAt(i);
            for (j = 0; j < nbrAllDocuments; j++) {
                ResultTableElement element = (ResultTableElement) resultTable.elementAt(j);
                final String sourceCategory = element.getSourceCategory();
                final String sinkCategory = element.getSinkCategory();
                final String documentName = element.getDocumentName();

                // sink category = source category = category: correct document
                if (sinkCategory.equals(sourceCategory) && sourceCategory.equals(category)) {
                    correctDocuments.addElement(new CatDocNameElement(sourceCategory, documentName));
                    // The nbrAll totals are summed over catList. A document whose source or sink
                    // is not in catList is not counted under that category.
                    nbrAllCorrectDocuments++;
                }
                // sink category = category and source category != category: inbound document
                if (!sinkCategory.equals(sourceCategory) && sinkCategory.equals(category)) {
                    inboundDocuments.addElement(new CatDocNameElement(sourceCategory, documentName));
                    nbrAllInboundDocuments++;
                }
                // source category = category and sink category != category: outbound document
                // only add to the outbound list if this is not -unassigned-
                if (!sinkCategory.equals(sourceCategory) && sourceCategory.equals(category) && !sinkCategory.equals(config.EV_UNASSIGNEDCATEGORY)) {
                    outboundDocuments.addElement(new CatDocNameElement(sinkCategory, documentName));
                    nbrAllOutboundDocuments++;
                }
                // sink category = -unassigned- and source category = category: unassigned document
                if (sourceCategory.equals(category) && sinkCategory.equals(config.EV_UNASSIGNEDCATEGORY)) {
                    // The element stores the unassigned marker as its category, not the source
                    // category.
                    unassignedDocuments.addElement(new CatDocNameElement(config.EV_UNASSIGNEDCATEGORY, documentName));
                    nbrAllUnassignedDocuments++;
                }
            }
            // add the vectors to all output vectors
            this.correctDocuments.addElement(correctDocuments);
            this.inboundDocuments.addElement(inboundDocuments);
            this.outboundDocuments.addElement(outboundDocuments);
            this.unassignedDocuments.addElement(unassignedDocuments);
            // add the number of elements to each category also
            this.nbrCorrectDocuments.addElement(new Integer(correctDocuments.size()));
            this.nbrInboundDocuments.addElement(new Integer(inboundDocuments.size()));
            this.nbrOutboundDocuments.addElement(new Integer(outboundDocuments.size()));
            this.nbrUnassignedDocuments.addElement(new Integer(unassignedDocuments.size()));
        }
    }// end of examineDocumentAssignment
} // end of class ResultTableEvaluator
