package com.ibm.ikf.ist.command;

import java.io.Serializable;

/**
 * Holds all the results obtained for a particular Category
 * during the evaluation process.
 * Contains also the evaluation level constants.
 */
public class CategoryEvaluationResultSummary implements Serializable {
    
    private final String categoryName;
    private final String categoryPath;
    /**
     * Ratios are held as already formatted Strings. This class does no arithmetic on them, and
     * null means the value was never set.
     */
    private String ratCorrectDoc;
    private String ratUnassignedDoc;
    private String ratOutboundDoc;
    private String ratInboundDoc;
    
    /**
     * Counts are stored exactly as given. Only their evaluation levels are range-checked.
     */
    private int nbrOutboundCat;
    private int nbrInboundCat;
    
    /**
     * Until the matching setter runs, each level is 0, which equals EVAL_LEVEL_LOW. An unset value
     * therefore reads as low, not as missing.
     */
    private int evalLevelCorrectDoc;
    private int evalLevelUnassignedDoc;
    private int evalLevelOutboundDoc;
    private int evalLevelInboundDoc;
    
    private int evalLevelOutboundCat;
    private int evalLevelInboundCat;
        
    /**
     * Precision and recall carry no evaluation level and no check. Each is null until its setter
     * runs.
     */
    private String precision;
    private String recall;
    
    /*
     * Indicative levels of the values of the evaluation data of this class.
     */
    public static final int EVAL_LEVEL_HIGH = 2;
    public static final int EVAL_LEVEL_MEDIUM = 1;
    /**
     * checkEval relies on LOW being the smallest and HIGH the largest of these constants. A new
     * level outside 0..2 must move those bounds as well.
     */
    public static final int EVAL_LEVEL_LOW = 0;
    
    private static final String sccsid =
        "com/ibm/ikf/ist/command/CategoryEvaluationResultSummary.java, ikf_ist, ikf3, IkfR3Fp1-7 1.10 02/07/05 11:34:39"
            + " @(#)";
    private static final String copyright =
        "Licensed Materials - Property of ExampleCo\n"
            + "ExampleCo Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n"
            + "(c) Copyright ExampleCo Corp. 1998, 2002.  All Rights Reserved.\n"
            + "US Government Users Restricted Rights -\n"
            + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
            + "Contract with ExampleCo Corporation\n";


    /**
     * Constructor.
     * 
     * Sets the category's name and its path. The name is the path itself,
     * or, if the path has at least two separators, ".." followed by its 
     * last two segments.
     *
     * @param path      the whole path of the category's location in the tree.
     */
    public CategoryEvaluationResultSummary(String path) {
        categoryPath = path;
        // A null path throws NullPointerException here. Example: "a/b/c/d" gives sep = 5.
        final int sep = path.lastIndexOf('/');
        if (sep == -1) {
            categoryName = path;
        } else {
            // Finds the separator before the last one. For "a/b/c/d" the prefix "a/b/c" gives nst
            // = 3.
            final int nst = 
                path.subSequence(0, sep).toString().lastIndexOf('/');
            if (nst != -1) {
                // The kept part starts at that separator. "a/b/c/d" becomes "../c/d", and a
                // trailing slash stays, so "a/b/" becomes "../b/".
                categoryName = "..".concat(path.substring(nst));
            } else {
                // Exactly one separator: the full path is the name. For example, "a/b" stays
                // "a/b", and "/x" stays "/x" because its prefix is empty.
                categoryName = path;
            }
        }
    }
    
    /**
     * Returns the name of the associated category.
     *
     * @return the name of the associated category.
     */
    public String getCategoryName() {
        return categoryName;
    }
    
    /**
     * Returns the path of the evaluated category.
     * 
     * @return the path of the evaluated category.
     */
    public String getCategoryPath() {
        return categoryPath;
    }
    
    /**
     * Returns the current number of inbound categories of this category.
     *
     * @return the current number of inbound categories of this category.
     */
    public int getNbrInboundCategories() {
        return nbrInboundCat;
    }

    /**
     * Returns the current number of outbound categories of this category.
     *
     * @return the current number of outbound categories of this category.
     */
    public int getNbrOutboundCategories() {
        return nbrOutboundCat;
    }

    /**
     * Returns the ratio of correct documents
     * for this category.
     *
     * @return the ratio of correct documents
     */
    public String getRatioCorrectDocuments() {
        return ratCorrectDoc;
    }
    /**
     * Returns the current ratio of inbound documents
     * to this category.
     *
     * @return the current ratio of inbound documents
     *         to this category.
     */
    public String getRatioInboundDocuments() {
        return ratInboundDoc;
    }

    /**
     * Returns the current ratio of outbound documents
     * from this category.
     *
     * @return the current ratio of outbound documents
     *         from this category.
     */
    public String getRatioOutboundDocuments() {
        return ratOutboundDoc;
    }

    /**
     * Returns the ratio of unassigned documents from this category.
     *
     * @return the ratio of unassigned documents from this category.
     */
    public String getRatioUnassignedDocuments() {
        return ratUnassignedDoc;
    }

    /**
     * Returns the precision for this category.
     *
     * @return the precision for this category.
     */
    public String getPrecision() {
        return precision;
    }

    /**
     * Returns the recall for this category.
     *
     * @return the recall for this category.
     */
    public String getRecall() {
        return recall;
    }

    /**
     * This category's number of inbound categories and the 
     * evaluation level indicating the status of this value. 
     *  
     * @param nbr           the number of inbound categories for this category.
     * @param evalLevel     the evaluation level.
     */
    public void setInboundCategories(int nbr, int evalLevel) {
        // The check runs before any assignment, so a rejected level leaves both the count and its
        // level unchanged.
        checkEval(evalLevel);
        this.nbrInboundCat = nbr;
        evalLevelInboundCat = evalLevel;
    }

    /**
     * This category's number of outbound categories and the 
     * evaluation level indicating the status of this value. 
     *  
     * @param nbr           the number of outbound categories for this category.
     * @param evalLevel     the evaluation level.
     */
    public void setOutboundCategories(int nbr, int evalLevel) {
        checkEval(evalLevel);
        this.nbrOutboundCat = nbr;
        evalLevelOutboundCat = evalLevel;
    }

    /**
     * This category's ratio of correct Documents and 
     * the evaluation level indicating the status of 
     * this value. 
     *  
     * @param ratio         the ratio of correct Documents for this category.
     * @param evalLevel     the evaluation level.
     */
    public void setCorrectDocuments(String ratio, int evalLevel) {
        // An out-of-range level throws before either field changes; the previous ratio stays in
        // place.
        checkEval(evalLevel);
        ratCorrectDoc = ratio;
        evalLevelCorrectDoc = evalLevel;
    }

    /**
     * This category's ratio of inbound Documents and 
     * the evaluation level indicating the status of 
     * this value. 
     *  
     * @param ratio         the ratio of inbound Documents for this category.
     * @param evalLevel     the evaluation level.
     */
    public void setInboundDocuments(String ratio, int evalLevel) {
        checkEval(evalLevel);
        ratInboundDoc = ratio;
        evalLevelInboundDoc = evalLevel;
    }

    /**
     * This category's ratio of outbound Documents and 
     * the evaluation level indicating the status of 
     * this value. 
     *  
     * @param ratio         the ratio of outbound Documents for this category.
     * @param evalLevel     the evaluation level.
     */
    public void setOutboundDocuments(String ratio, int evalLevel) {
        checkEval(evalLevel);
        ratOutboundDoc = ratio;
        evalLevelOutboundDoc = evalLevel;
    }

    /**
     * This category's ratio of unassigned Documents and 
     * the evaluation level indicating the status of 
     * this value. 
     *  
     * @param ratio         the ratio of unassigned Documents for this category.
     * @param evalLevel     the evaluation level.
     */
    public void setUnassignedDocuments(String ratio, int evalLevel) {
        ratUnassignedDoc = ratio;
        evalLevelUnassignedDoc = evalLevel;
    }

    /**
     * This category's precision.
     *  
     * @param prec          the precision.
     */
    public void setPrecision(String prec) {
        this.precision = prec;
    }

    /**
     * This category's recall.
     *  
     * @param recall        the recall.
     */
    public void setRecall(String recall) {
        this.recall = recall;
    }

    /**
     * Returns the evaluation level of the number of inbound 
     * categories for this category.
     *
     * @return one of {@link #EVAL_LEVEL_HIGH}, 
     *         {@link #EVAL_LEVEL_MEDIUM}, 
     *         {@link #EVAL_LEVEL_LOW} 
     */
    public int getEvalLevelInboundCategories() {
        return evalLevelInboundCat;
    }

    /**
     * Returns the evaluation level of the number of outbound 
     * categories for this category.
     *
     * @return one of {@link #EVAL_LEVEL_HIGH}, 
     *         {@link #EVAL_LEVEL_MEDIUM}, 
     *         {@link #EVAL_LEVEL_LOW} 
     */
    public int getEvalLevelOutboundCategories() {
        return evalLevelOutboundCat;
    }

    /**
     * Returns the evaluation level of the ratio of inbound 
     * documents of this category.
     *
     * @return one of {@link #EVAL_LEVEL_HIGH}, 
     *         {@link #EVAL_LEVEL_MEDIUM}, 
     *         {@link #EVAL_LEVEL_LOW} 
     */
    public int getEvalLevelInboundDocuments() {
        return evalLevelInboundDoc;
    }

    /**
     * Returns the evaluation level of the ratio of outbound 
     * documents of this category.
     *
     * @return one of {@link #EVAL_LEVEL_HIGH}, 
     *         {@link #EVAL_LEVEL_MEDIUM}, 
     *         {@link #EVAL_LEVEL_LOW} 
     */
    public int getEvalLevelOutboundDocuments() {
        return evalLevelOutboundDoc;
    }
    
    /**
     * Returns the evaluation level of the ratio of correct 
     * documents of this category.
     *
     * @return one of {@link #EVAL_LEVEL_HIGH}, 
     *         {@link #EVAL_LEVEL_MEDIUM}, 
     *         {@link #EVAL_LEVEL_LOW} 
     */
    public int getEvalLevelCorrectDocuments() {
        return evalLevelCorrectDoc;
    }

    /**
     * Returns the evaluation level of the ratio of unassigned 
     * documents of this category.
     *
     * @return one of {@link #EVAL_LEVEL_HIGH}, 
     *         {@link #EVAL_LEVEL_MEDIUM}, 
     *         {@link #EVAL_LEVEL_LOW} 
     */
    public int getEvalLevelUnassignedDocuments() {
        return evalLevelUnassignedDoc;
    }
    
    /**
     * Returns the constant representing the high aspect of an
     * evaluation level.
     *
     * @return the constant representing the high aspect of an
     *         evaluation level.
     */
    public int getHighEvalLevel() {
        // Instance access to the static constant, which is 2. The medium and low getters return 1
        // and 0.
        return EVAL_LEVEL_HIGH;
    }

    /**
     * Returns the constant representing the medium aspect of an
     * evaluation level.
     *
     * @return the constant representing the medium aspect of an
     *         evaluation level
     */
    public int getMediumEvalLevel() {
        return EVAL_LEVEL_MEDIUM;
    }

    /**
     * Returns the constant representing the low aspect of an
     * evaluation level.
     *
     * @return the constant representing the low aspect of an
     *         evaluation level
     */
    public int getLowEvalLevel() {
        return EVAL_LEVEL_LOW;
    }
    /**
     * Checks that a value lies in the range of possible values 
     * for the evaluation levels.
     *  
     * @param evalLevel the value of an evaluation level.
     * 
     * @throws IllegalArgumentException if the value is not one the expected.
     */
    private void checkEval(int evalLevel) {
        // Accepts exactly 0, 1 and 2. Any other value throws an IllegalArgumentException with no
        // message.
        if (evalLevel > EVAL_LEVEL_HIGH || evalLevel < EVAL_LEVEL_LOW) {
            throw new IllegalArgumentException();
        }
    }
}
