package com.ibm.gcs.db.component;

import com.ibm.gcs.db.util.ConnectionManager;
import com.ibm.gcs.db.util.Transaction;
import com.ibm.gcs.db.util.TransactionException;
import com.ibm.gcs.urlpool.URLContainer;
import com.ibm.gcs.urlpool.URLContainerFactory;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Pool view of URLCRAWLTABLE limited to rows whose STATE_ID is above 1; both statements are built
 * once in the constructor.
 */
public class DB2VisitedPool extends DB2Pool
{
  private static final Logger logger =
    LoggerTree.getLogger("gcs.db.component");
  private static final String copyright =
    "Licensed Materials - Property of Example\n" +
    "Example Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
    "(c ) Copyright Example Corp. 1998,2002.  All Rights Reserved.\n" +
    "US Government Users Restricted Rights -\n" +
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
    "Contract with Example Corporation";
  private String sqlCount;
  private String sqlSelect;

  public DB2VisitedPool()
  {
      // getSQLPredicate is overridable and runs here during construction, before any subclass
      // fields are set, so an override must not depend on them.
      buildSQLSelect();
      buildSQLCount();
  }

  /**
   * Check to see if the url has been visited.
   * If the passed in DB2URLContainer has not been saved or retrieved from the
   * database yet, it's data will be loaded at this point.
   * @param: urlCont DB2URLContainer being checked
   * @param: t the Transaction object
   * @return boolean, true if the url is visited.  false otherwise
   */
  public boolean contains(DB2URLContainer urlCont, Transaction t)
      throws TransactionException
  {
      DB2URLRow data = urlCont.getData();
      // Side effect: an unloaded container is filled from the database, so later reads on it see
      // the stored row.
      if (! data.loaded)
        data.refresh(t);
      Integer state_id = (Integer) data.data.get("STATE_ID");
      // Same rule as getSQLPredicate: only STATE_ID greater than 1 counts as visited. A row
      // without STATE_ID is treated as not visited. Keep the two in step.
      return (state_id == null) ? false : state_id.intValue() > 1;
  }

  /**
   * Inserts a url into the db.
   * Unimplemented for this class.
   * @param: urlCont urlCont to insert into the hidden pool.
   */
  public void insert(DB2URLContainer urlCont)
  {
      // This pool only reads; rows reach the table through other pools.
      throw new RuntimeException(
              "insert: Unimplemented for this class.");
  }

  public String getSQLSelect()
  {
    return sqlSelect;
  }

  public String getSQLCount()
  {
      return sqlCount;
  }

  /**
   * Gets the SQL WHERE clause for the SQL statement.
   */
  protected String getSQLPredicate()
  {
      StringBuffer sb = new StringBuffer();
      // Shared by the select and the count, so both always cover the same rows. Example: " WHERE
      // STATE_ID > 1".
      sb.append(" WHERE ")
          .append("STATE_ID")
          .append(" > ")
          .append(1);
      return sb.toString();
  }

  /**
   * Initialize the select statement.
   */
  protected void buildSQLSelect()
  {
      StringBuffer sb = new StringBuffer();
      sb.append("SELECT * ")
              .append("FROM ").append("URLCRAWLTABLE")
              .append(" ").append(getSQLPredicate());
      sqlSelect = sb.toString();
  }

  protected void buildSQLCount()
  {
      StringBuffer sb = new StringBuffer();
      sb.append(" SELECT COUNT(*) ")
              .append("AS COUNT ")
              .append("FROM ").append("URLCRAWLTABLE")
              .append(" ").append(getSQLPredicate());
      sqlCount = sb.toString();
  }

  /**
   * Main method for quick testing
   */
  public static void main(String args[])
  {
    // Usage is shown for no arguments, or for one argument other than "-n" or "-l", since every
    // other action also needs a URL.
    if (args.length == 0 ||
        (args.length == 1 && !args[0].equals("-n") && !args[0].equals("-l"))) {
      // Command Usage
      System.out.println("Usage:  ");
      // Only "Usage:" goes to standard output; the option list appears only when debug logging is
      // on.
      if (logger.debug) logger.debug("\tjava com.ibm.gcs.db.component.DB2VisitedPool -arg <url-string>");
      if (logger.debug) logger.debug("\tArgs:");
      if (logger.debug) logger.debug("\t-n number");
      if (logger.debug) logger.debug("\t-c contains <url-string>");
      if (logger.debug) logger.debug("\t-i insert <url-string>");
      if (logger.debug) logger.debug("\t-l list the first 20 in pool");
    } else {
      try {
      	// Must run before any container is made so the factory builds DB2 containers.
      	URLContainerFactory.setClassName("com.ibm.gcs.db.component.DB2URLContainer");
      	ConnectionManager.initialize();
        String action = args[0];
        Transaction.debug = true;
        Transaction t = new Transaction();
        DB2VisitedPool pool = new DB2VisitedPool();
        if (action.equals("-i") || action.equals("-c")) {
          String url = args[1];
          DB2URLContainer urlCont = new DB2URLContainer(url, (Hashtable) null);
          if (action.equals("-c")) {
            if (logger.debug) logger.debug(url + " in hidden pool? " + pool.contains(urlCont, t));
          } else if (action.equals("-i")) {
            if (logger.debug) logger.debug("Inserting " + url + " into hidden pool.");
            pool.insert(urlCont);
            urlCont.getData().save(t);
            t.commit();
          }
        } else if (action.equals("-n")) {
          if (logger.debug) logger.debug("\tNumber in crawl queue=" + pool.num(t));
        } else {
        	// Any flag other than -i, -c or -n lists at most 20 containers.
        	Enumeration docs = pool.getURLContainers(20, t);
          while (docs.hasMoreElements()) {
            URLContainer next = (URLContainer) docs.nextElement();   // taken also when nothing is logged
            if (logger.debug) logger.debug(next.getURLString());
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}
