/*
 * Declares what a crawl prioritizer must supply. It returns a priority number and a stop flag for
 * a DB2URLContainer, each worked out within a Transaction and able to fail with
 * TransactionException, plus the number of priority groups.
 */
package com.ibm.gcs.db.component;

import com.ibm.gcs.db.util.Transaction;
import com.ibm.gcs.db.util.TransactionException;

public interface Prioritizer
{
  static final String copyright =
    "Licensed Materials - Property of Example\n" +
    "Example Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
    "(c ) Copyright Example Corp. 1998,2002.  All Rights Reserved.\n" +
    "US Government Users Restricted Rights -\n" +
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
    "Contract with Example Corporation";
  /**
   * Returns the priority level of the crawler for the specified container.
   */
  public int getPriority(DB2URLContainer urlCont, Transaction t)
      throws TransactionException;

  /**
   * Takes the same container and Transaction as getPriority and can fail in the same way.
   */
  public boolean isStopUrl(DB2URLContainer urlCont, Transaction t)
      throws TransactionException;

  /**
   * Unlike the other two methods, this one takes no container or Transaction.
   */
  public int getNumPriorityGroups();

}
