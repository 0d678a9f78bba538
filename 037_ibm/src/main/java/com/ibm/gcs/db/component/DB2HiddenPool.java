/*
 * Defines the hidden pool as the URLCRAWLTABLE rows with STATE_ID 0 and HIDE 1, and gives
 * DB2Pool's inherited listing and counting the SQL that selects exactly those rows. The SQL
 * strings are built once in static initialisers, and getSQLSelect and getSQLCount return them as
 * they are. insert only marks a container's row in memory, so the caller must save the row in a
 * transaction and commit, as main's -i branch does. contains loads the row first when it has not
 * been loaded yet.
 */
package com.ibm.gcs.db.component;

import com.ibm.gcs.db.util.Transaction;
import com.ibm.gcs.db.util.TransactionException;
import com.ibm.gcs.urlpool.URLContainer;
import com.ibm.gcs.urlpool.URLContainerFactory;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

import java.util.Enumeration;
import java.util.Hashtable;

public class DB2HiddenPool extends DB2Pool
{

    DB2HiddenPool()
    {
        super();
    }

    /**
     * Answers from the container's own row rather than by querying the pool. A row with no
     * STATE_ID counts as absent, and only STATE_ID 0 together with HIDE 1 counts as membership,
     * the same values the select and count predicate uses.
     */
    public boolean contains(DB2URLContainer u, Transaction ta)
      throws TransactionException
    {
        DB2URLRow d = u.getData();
        // Loads the row through the given transaction first, so the test reads stored column
        // values.
        if (!d.loaded)
            d.refresh(ta);

        Integer stateId =  (Integer)d.data.get(STATE_ID);
        Integer hide = (Integer)d.data.get(HIDE);
        if (stateId == null)
          return false;
        else
          return ((stateId.intValue() == 0) &&
           (hide.intValue() == 1)) ? true : false;
    }

    public void insert(DB2URLContainer u)
    {
        DB2URLRow data = u.getData();
        // Writes only the in-memory row; nothing reaches the table until the row's save is called
        // and the transaction commits.
        data.setObject("STATE",        "VIRGIN");
        // 1 for yes.
        data.setObject(HIDE,           new Integer(1));
        // 0 for virgin.
        data.setObject(STATE_ID,       new Integer(0));
    }

    public String getSQLSelect()
    {
        return sqlSelect;
    }

    public String getSQLCount()
    {
        return sqlCount;
    }

    static String buildSQLCount()
    {
        StringBuffer sb = new StringBuffer();
        sb.append(" SELECT COUNT(*)");
        // The alias COUNT is the key DB2Pool.num reads from the result; renaming it makes num
        // throw ImplementationException.
        sb.append(" AS COUNT ");
        sb.append(" FROM ").append(TABLE);
        sb.append(sqlPredicate);
        return sb.toString();
    }

    // make the query, selecting all columns
    static String buildSQLSelect()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("SELECT * ");
        sb.append("FROM ").append(TABLE);
        sb.append(sqlPredicate);
        return sb.toString();
    }

    static String buildSQLPredicate()
    {
        StringBuffer sb = new StringBuffer();
        // Yields "  WHERE STATE_ID=0 AND HIDE=1" with leading blanks, because it is appended
        // straight after the table name.
        sb.append(" ").append(" WHERE ");
        sb.append(STATE_ID).append("=").append(0);
        sb.append(" AND ").append(HIDE).append("=1");
        return sb.toString();
    }


    /**
     * Declaration order matters: the count and select builders read sqlPredicate, so it must be
     * initialised first. Moved below them, it would still be null and both queries would end in
     * the text "null".
     */
    static final String sqlPredicate = buildSQLPredicate();
    static final String sqlCount = buildSQLCount();
    static final String sqlSelect = buildSQLSelect();


    private static final Logger logger = LoggerTree.getLogger("gcs.db.component");

    static public void main(String[] args)
    {
        // Every option except -n and -l needs a URL argument. With two or more arguments, any flag other
        // than -i, -c or -n lists 20 entries.
        if ((args.length == 0) || ((args.length == 1) && !args[0].equals("-n") && !args[0].equals("-l")))
        {
            System.out.println("Usage:  ");
            if (logger.debug)
                logger.debug("\tjava com.ibm.gcs.db.component.DB2HiddenPool -arg <url-string>");
            if (logger.debug)
                logger.debug("\tArgs:");
            if (logger.debug)
                logger.debug("\t-n number");
            if (logger.debug)
                logger.debug("\t-c contains <url-string>");
            if (logger.debug)
                logger.debug("\t-i insert <url-string>");
            if (logger.debug)
                logger.debug("\t-l list the first 20 in pool");
       }
       else
       {
           try
           {
               // Registered before any pool method runs, since DB2Pool.getURLContainers builds
               // containers through the factory and casts them to DB2URLContainer.
               URLContainerFactory.setClassName("com.ibm.gcs.db.component.DB2URLContainer");
  
               String arg = args[0];
               Transaction.debug = true;
               Transaction t = new Transaction();
               DB2HiddenPool pool = new DB2HiddenPool();
               if ((arg.equals("-i")) || (arg.equals("-c")))
               {
                   String url = args[1];
                   // Passes no column data; contains refreshes the row from the table when it is
                   // not loaded.
                   DB2URLContainer urlc = new DB2URLContainer(url, (Hashtable)null);
                   if (arg.equals("-c"))
                   {
                       if (logger.debug)
                           logger.debug(url + " in hidden pool? " + pool.contains(urlc, t));
                   }
                   else
                   if (arg.equals("-i"))
                   {
                       if (logger.debug)
                           logger.debug("Inserting " + url + " into hidden pool.");
                       pool.insert(urlc);
                       // Saving and then committing is what makes the marks set by insert
                       // persistent.
                       urlc.getData().save(t);
                       t.commit();
                   }
               }
               else
               if (arg.equals("-n"))
               {
                   if (logger.debug)
                       logger.debug("\tNumber in crawl queue=" + pool.num(t));
               }
               else
               {
                   // Any other flag lists at most 20 URLs through the inherited select with a row
                   // limit.
                   Enumeration e =  pool.getURLContainers(20, t);
                   while (e.hasMoreElements())
                   {
                       if (logger.debug)
                           logger.debug(((URLContainer)e.nextElement()).getURLString());
                   }
               }
           }
           catch(Exception e)
           {
               e.printStackTrace();
           }
      }
    }

    private static final String copyright = (
    "Licensed Materials - Property of IBM\n" +
    "IBM Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
    "(c ) Copyright IBM Corp. 1998,2002.  All Rights Reserved.\n" +
    "US Government Users Restricted Rights -\n" +
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
    "Contract with IBM Corporation");

}
