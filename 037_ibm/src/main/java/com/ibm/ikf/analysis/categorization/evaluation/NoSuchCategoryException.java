/*
 * Checked exception that carries only a message; EvaluationResult throws it when a requested
 * category name is not in its category list, so every per-category query can fail this way.
 */
package com.ibm.ikf.analysis.categorization.evaluation;

public class NoSuchCategoryException extends Exception {

    private static final String sccsid = "com/ibm/ikf/analysis/categorization/evaluation/NoSuchCategoryException.java, ikf_analysis, ikf3, IkfR3Fp1-7 1.4 02/01/23 09:52:41 @(#)";

    private static final String copyright = "Licensed Materials - Property of Acme\n" +
        "Acme Enterprise Information Portal  for Multiplatforms V8.1" +
        "(program number 5724-B43)\n" +
        "(c) Copyright Acme Corp. 1998, 2002.  All Rights Reserved.\n" +
        "US Government Users Restricted Rights -\n" +
        "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
        "Contract with Acme Corporation\n";

    public NoSuchCategoryException(String msg) {
        super(msg);
    }
    
}
