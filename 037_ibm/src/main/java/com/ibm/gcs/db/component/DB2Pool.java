package com.ibm.gcs.db.component;

import com.ibm.gcs.db.util.Transaction;
import com.ibm.gcs.db.util.TransactionException;
import com.ibm.gcs.urlpool.URLContainerFactory;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * DB2Pool maintains a pool of URLContainers, returned by the
 * getURLContainers() method.
 */
public abstract class DB2Pool
{
    /**
     * When set, the query and the row conversion are timed and logged.
     */
    public static boolean debug = false;

    static final String TIME = "TIME";

    /** URL crawl table */
    static final String TABLE = "URLCRAWLTABLE";

    /** state column, as a name */
    static final String STATE = "STATE";

    /** relative distance from starting point(s). */
    static final String DEPTH = "DEPTH";

    /** crawl pattern column */
    static final String CRAWL_PATTERN_ID = "CRAWL_PATTERN_ID";

    /** State of crawling process, as a number. */
    static final String STATE_ID = "STATE_ID";

    /** key for URLs. */
    static final String URL_KEY = "URL";

    /** priority column */
    static final String PRIORITY = "PRIORITY";

	static final String HIDE = "HIDE";

    static final String VISIT_TIME = "VISIT_TIME";

    private String sqlSelect;
    private String sqlCount;
    private String sqlPredicate;
    private String sqlOrderBy;
    private String sqlColumnList = makeSQLColumnList();

    /**
     * Returns an enumeration of URLContainers.
     *
     * @param limit the number of URLContainers desired.
     * @param ta the currently active transaction.
     */
    public Enumeration getURLContainers(int limit, Transaction ta)
      throws TransactionException
    {
        Date d1 = null;
        if (debug)
            d1 = new Date();

        // limit is passed straight through. toString passes -1 here.
        Enumeration e = ta.executeQueryT(this.getSQLSelect(), limit);

        if (debug)
        {
            if (logger.debug)
                logger.debug("Executed SQL in " + ((new Date().getTime()) - d1.getTime()) + " ms.");
        }
        Vector v = new Vector();

        if (debug)
            d1 = new Date();


        if (e.hasMoreElements())
        {
            while (e.hasMoreElements())
            {
                Hashtable d = (Hashtable)e.nextElement();
                String url = (String)d.get("URL");
                DB2URLContainer u  =
                  (DB2URLContainer)URLContainerFactory.createURLContainer();
                u.setData(url, d);

                /*
                 * A row whose URL differs from the container's URL is
                 * corrupt: mark it for deletion and, if the row for the
                 * container's URL was fetched, save that status again.
                 */
                if (!(url.equals(u.getURLString())))
                {
                  // fixError writes within ta and does not commit. The caller's transaction
                  // decides whether the delete mark is kept.
                  fixError(url, d, ta);

				  String urlString = u.getURLString();						
				  DB2URLRow row = new DB2URLRow(urlString, null);
				  row.debug = true;
				  row. refresh(ta);
				  if (row.getStatus() == 2) {
					  if ( logger.debug )
						  logger.debug("Saving");
				  
  				      DB2URLRow data = u.getData();
				      data.debug = true;						
				      data.setStatus(2);
					  data.save(ta);
					  data.debug = false;
				  }
				  
                }
                // The container is returned even when its fetched row was corrupt and has just
                // been marked for deletion.
                v.addElement(u);
            }
        }

        // Always returns an enumeration, which is empty when no rows match.
        return v.elements();
    }

    /**
     * Returns the number of URLContainers in the pool.
     *
     * @param ta the currently active transaction.
     */
    public int num(Transaction ta)
      throws TransactionException
    {
        Hashtable d = ta.executeQuery(getSQLCount());
        // The count query must alias its result AS COUNT. Without that column an
        // ImplementationException is thrown.
        Object o = d.get("COUNT");
        if (o == null)
            throw new ImplementationException(
            "DB2Pool, failed get COUNT from db table: " + getSQLCount());

        return ((Integer)o).intValue();
    }

    public abstract boolean contains(DB2URLContainer u, Transaction ta)
      throws TransactionException;

    public abstract void insert(DB2URLContainer u);

    public abstract String getSQLSelect();

    public abstract String getSQLCount();


    /**
     * Returns a String representation of all of the urls's in
     * this pool.
     */
    public String toString(Transaction ta)
      throws TransactionException
    {
        // Gives "[a, b]" for two URLs and "[]" for an empty pool. It runs getURLContainers, so it
        // can also save rows through fixError.
        StringBuffer rsb = new StringBuffer();
        rsb.append("[");
        Enumeration e = getURLContainers(-1, ta);
        if (e.hasMoreElements())
            rsb.append( ((DB2URLContainer)e.nextElement()).getURLString() );
        while (e.hasMoreElements())
        {
            rsb.append( ", " );
            rsb.append( ((DB2URLContainer)e.nextElement()).getURLString() );
        }
        rsb.append("]");
        return rsb.toString();
    }

    /*
     * Marks a corrupt row as TOBEDELETED and hides it.
     */
    private void fixError(String url, Hashtable d, Transaction ta)
      throws TransactionException
    {
        if (logger.warn)
            logger.warn("Bad data!  Lazy deleting " + url);

        // The corrupt row is rebuilt from its own fetched data, then marked TOBEDELETED with
        // STATE_ID -3 and HIDE 1, so it no longer matches STATE_ID 0 or 1.
        DB2URLRow row = new DB2URLRow(url, d);
        row.setObject("STATE",        "TOBEDELETED");
        row.setObject(STATE_ID,       new Integer(-3));
        // 1 for yes.
        row.setObject(HIDE,           new Integer(1));
        row.save(ta);
    }


    String getSQLColumnList()
    {
        return sqlColumnList;
    }

    private String makeSQLColumnList()
    {
        // Produces " URL,STATE_ID,DEPTH,PRIORITY,HIDE,CRAWL_PATTERN_ID ", with spaces at both ends
        // for splicing into SQL.
        StringBuffer sb = new StringBuffer();
        sb.append(" ");
        sb.append(URL_KEY).append(",");
        sb.append(STATE_ID).append(",");
        sb.append(DEPTH).append(",");
        sb.append(PRIORITY).append(",");
        sb.append(HIDE).append(",");
        sb.append(CRAWL_PATTERN_ID).append(" ");
        return sb.toString();
    }

    private static final Logger logger = LoggerTree.getLogger("gcs.db.component");

    private static final String copyright = (
    "Licensed Materials - Property of IBM\n" +
    "IBM Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
    "(c ) Copyright IBM Corp. 1998,2002.  All Rights Reserved.\n" +
    "US Government Users Restricted Rights -\n" +
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
    "Contract with IBM Corporation");

}
