/*
 * Defines the hidden queue as the URLCRAWLTABLE rows with STATE_ID 1 and HIDE 1, built on
 * DB2Queue. insert keeps the parent's marking and then sets HIDE. getSQLPredicate supplies a WHERE
 * clause on the same two values that contains tests in memory. main is a command-line harness: -c
 * tests membership, -i inserts, saves and commits, -n counts, and other flags list up to 20 URLs.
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

public class DB2HiddenQueue extends DB2Queue
{

    DB2HiddenQueue()
    {
        super();
    }

    /**
     * Checks the container's own row rather than querying. It refreshes the row through the
     * transaction when it is not loaded, treats a missing STATE_ID as not present, and accepts
     * only STATE_ID 1 with HIDE 1, the values getSQLPredicate selects.
     */
    public boolean contains(DB2URLContainer u, Transaction ta)
      throws TransactionException
    {
        DB2URLRow d = u.getData();
        if (!d.loaded)
            d.refresh(ta);

        Integer stateId =  (Integer)d.data.get("STATE_ID");
        Integer hide = (Integer)d.data.get("HIDE");
        if (stateId == null)
          return false;
        else
          return ((stateId.intValue() == 1) &&
           (hide.intValue() == 1)) ? true : false;
	}

    public void insert(DB2URLContainer u)
    {
        // The parent's marking runs first, so the HIDE of 1 set after it is the value that stays
        // in the row. The row is not saved here.
        super.insert(u);
        DB2URLRow data = u.getData();
        data.setObject("HIDE",         new Integer(1));
    }

    protected String getSQLPredicate()
    {
        StringBuffer sb = new StringBuffer();
        // Rebuilt on each call, it returns " WHERE STATE_ID=1 AND HIDE=1" with a leading blank so
        // it can follow the table name. It must stay in step with contains.
        sb.append(" WHERE ").append("STATE_ID").append("=").append(1);
        sb.append(" AND ").append("HIDE").append("=1");

        return sb.toString();
    }

    private static final Logger logger = LoggerTree.getLogger("gcs.db.component");

    static public void main(String[] args)
    {
        // Every option except -n and -l needs a URL argument. With two or more arguments, any other flag
        // lists 20 entries.
        if ((args.length == 0) || ((args.length == 1) && !args[0].equals("-n") && !args[0].equals("-l")))
        {
            System.out.println("Usage:  ");
            if (logger.debug)
                logger.debug("\tjava com.ibm.gcs.db.component.DB2HiddenQueue -arg <url-string>");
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
               // Registered before the queue is used, so that the factory yields DB2URLContainer
               // objects for any code that builds containers through it.
               URLContainerFactory.setClassName("com.ibm.gcs.db.component.DB2URLContainer");
  
               String arg = args[0];
               Transaction.debug = true;
               Transaction t = new Transaction();
               DB2HiddenQueue q = new DB2HiddenQueue();
               if ((arg.equals("-i")) || (arg.equals("-c")))
               {
                   String url = args[1];
                   DB2URLContainer urlc = new DB2URLContainer(url, (Hashtable)null);
                   if (arg.equals("-c"))
                   {
                       if (logger.debug)
                           logger.debug(url + " in hidden pool? " + q.contains(urlc, t));
                   }
                   else
                   if (arg.equals("-i"))
                   {
                       if (logger.debug)
                           logger.debug("Inserting " + url + " into hidden pool.");
                       q.insert(urlc);
                       // insert only marks the row in memory; the save and commit make it
                       // persistent.
                       urlc.getData().save(t);
                       t.commit();
                   }
               }
               else
               if (arg.equals("-n"))
               {
                   if (logger.debug)
                       logger.debug("\tNumber in crawl queue=" + q.num(t));
               }
               else
               {
                   // Fetches at most 20 rows from the queue.
                   Enumeration e =  q.getURLContainers(20, t);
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
