/*
 * Holds per-rule counters that IkfCategorizerTrainer.computeConfidenceLevels fills while replaying
 * training documents through each rule. Each rule's confidence is then set to correctFired /
 * totalFired, or to 1 when totalFired is 0. For example, 3 correct out of 4 firings gives 0.75.
 */
package com.ibm.ikf.analysis.categorization;

class IkfRuleApplicationCount {
    /**
     * Incremented only when the rule fires and the document is also labeled with the rule's
     * category, so it never exceeds totalFired.
     */
    int correctFired = 0;
    /**
     * Counts every training document whose vector makes the rule apply; a zero here means the
     * confidence falls back to 1.
     */
    int totalFired = 0;
    // Static data members
    private static final String sccsid = "com/ibm/ikf/analysis/categorization/IkfCategorizerTrainer.java, ikf_analysis, ikf3, IkfR3Fp1-7 1.21 02/07/15 15:11:34 @(#)";
    private static final String copyright = "Licensed Materials - Property of Acme\n" +
                                            "Acme Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" + 
                                            "(c) Copyright Acme Corp. 1998, 2002.  All Rights Reserved.\n" +
                                            "US Government Users Restricted Rights -\n" + "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
                                            "Contract with Acme Corporation\n";
}
