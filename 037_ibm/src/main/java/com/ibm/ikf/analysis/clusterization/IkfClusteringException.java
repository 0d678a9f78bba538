/*
 * Marks failures from the clustering package with a numeric message id and optional arguments,
 * which are handed unchanged to IkfTextAnalysisException; IkfClusterExeHandler throws it for
 * missing files, interrupted waits, nonzero exit codes and truncated result files.
 */
package com.ibm.ikf.analysis.clusterization;

import com.ibm.ikf.analysis.IkfTextAnalysisException;

/**
 * Use this exception to distinguish errors from the clustering
 * package.
 */
public class IkfClusteringException extends IkfTextAnalysisException {
  
  private final static String sccsid = "com/ibm/ikf/analysis/clusterization/IkfClusteringException.java, ikf_analysis, ikf3, IkfR3Fp1-7 1.3 02/01/23 09:50:55 @(#)";
  
  private final static String copyright = 
  "Licensed Materials - Property of IBM\n" +
  "IBM Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" +
  "(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n" +
  "US Government Users Restricted Rights -\n" +
  "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
  "Contract with IBM Corporation\n";
  
  public IkfClusteringException(int id) {
    super(id);
  }
  
  /**
   * IkfClusterExeHandler passes the external program's exit value as the single argument.
   */
  public IkfClusteringException(int id, Object [] args) {
    super(id, args);
  }
}
