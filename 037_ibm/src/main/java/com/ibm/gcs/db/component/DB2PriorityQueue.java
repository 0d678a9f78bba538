/*
 * Narrows the to-be-crawled queue to rows whose PRIORITY column equals one value kept in pValue.
 * The constructor checks that value against the short range, and setPriority stores it and
 * rebuilds the cached select and count SQL, because the predicate embeds pValue. contains first
 * applies the parent's state and hide test and then compares PRIORITY. insert sets the parent's
 * queue columns and then PRIORITY. The main method runs a contains, insert, count or list command
 * against a queue for priority 6.
 */
package com.ibm.gcs.db.component;

import com.ibm.gcs.db.util.ConnectionManager;
import com.ibm.gcs.db.util.Transaction;
import com.ibm.gcs.db.util.TransactionException;
import com.ibm.gcs.urlpool.URLContainer;
import com.ibm.gcs.urlpool.URLContainerFactory;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

import java.util.Hashtable;

/**
 * Class used to access all URLs matching a given priority.
 */
 public class DB2PriorityQueue extends DB2Queue
 {

     /**
      * Gates the constructor's log line in addition to logger.debug.
      */
     boolean debug = true;

     /**
      * The parent constructor has already built the SQL by calling the overridden getSQLPredicate
      * while pValue still held 0, before the field initializer set -1. The setPriority call below
      * is what makes the SQL use the requested priority.
      */
     DB2PriorityQueue( int p )
	 throws Exception
    {	   

	// For example, 40000 is above Short.MAX_VALUE (32767), so it throws before any state changes.
	if ( p < Short.MIN_VALUE |
	     p > Short.MAX_VALUE )
	    {
		throw new Exception( "Priority value "+p+" out of range." +
				     "  Value must be between " +
				     Short.MIN_VALUE+" and " +
				     Short.MAX_VALUE );
	    }
	
	// Without this call the stored SQL would still filter on PRIORITY=0 from the parent
	// constructor.
	setPriority(p);
	if ( debug )
	   if (logger.debug) logger.debug( "DB2PriorityQueue, p = "+ getPriority() + 
		      ", SQLSelect = " + getSQLSelect());
    }
   
     /**
      * Returns the priority of this pool.  */
     public int getPriority()
    {
	return pValue;
    }

    /**
     * Set the priority on this queue.
     * 
     */
     public void setPriority( int p )
    {
	// Both strings must be rebuilt after pValue changes, because num and getURLContainers run
	// whatever strings were last built.
	pValue = p;
	buildSQLSelect();
	buildSQLCount();
    }

    /**
     * Returns false without reading PRIORITY when the row fails the parent's test; the parent also
     * loads the row from the database if needed. PRIORITY is read as an Integer and compared to
     * pValue.
     */
    public boolean contains( DB2URLContainer c, Transaction t )
	throws TransactionException
    {
	if ( super.contains(c,t) )
	    return ((Integer)c.getData().data.get("PRIORITY")).intValue() == pValue;
	return false;
    }

    /**
     * Only sets columns on the in-memory row; nothing reaches the database until the row is saved
     * in a transaction and committed, as main does.
     */
    public void insert( DB2URLContainer c )
    {
	super.insert(c);
	c.getData().setObject("PRIORITY", new Integer(pValue));
    }


     /**
      * For priority 6 this yields " WHERE STATE_ID=1 AND HIDE=0  AND PRIORITY=6", with TOBECRAWLED
      * being 1.
      */
     protected String getSQLPredicate()
    {
	StringBuffer w = new StringBuffer();
	w.append( " WHERE ");
	w.append( "STATE_ID");
	w.append( "="); w.append( DB2StatesDef.TOBECRAWLED);
	w.append( " AND ");
	w.append( "HIDE");
	w.append( "=0 ");
	w.append( " AND ");
	w.append( "PRIORITY");
	w.append( "=");
	w.append( pValue);
	
	return w.toString();
    }

     /**
      * Placeholder until the constructor calls setPriority.
      */
     int pValue = -1;


    public static void main( String [] arg )
    {
	// -i and -c need a URL after the flag, so a lone argument other than -n or -l only prints usage. Any
	// command other than -i, -c or -n lists up to 20 entries.
	if ( arg.length == 0 || (arg.length == 1 && !arg[0].equals("-n") && !arg[0].equals("-l")))
	   {
	       System.out.println( "Usage:  " );
	       if (logger.debug) logger.debug( "\tjava com.ibm.gcs.db..component.DB2PriorityQueue -arg <url-string>");
	       if (logger.debug) logger.debug( "\tArgs:");
	       if (logger.debug) logger.debug( "\t-n number");
	       if (logger.debug) logger.debug( "\t-c contains <url-string>");
	       if (logger.debug) logger.debug( "\t-i insert <url-string>");
	       if (logger.debug) logger.debug( "\t-l list the first 20 in pool");
	   }
	else try
           {

	       // The factory class name and the connection setup must come before any container or
	       // transaction is created.
	       URLContainerFactory.setClassName( "com.ibm.gcs.db.component.DB2URLContainer");
	       ConnectionManager.initialize();
	       
	       String command = arg[0];
	       
	       Transaction.debug = true;
	       Transaction t = new Transaction();
	       
	       // The command-line tool always works on priority 6.
	       DB2PriorityQueue p = new DB2PriorityQueue( 6 );
	       if (logger.debug) logger.debug( "DB2PriorityQueue: " + p.getPriority() );

	       if ( command.equals("-i") ||
		    command.equals("-c"))
		   {
		       // Only reached for -i or -c, which need the URL as the second argument.
		       String url = arg[1];
		       DB2URLContainer c = new DB2URLContainer( url, (Hashtable)null);
		       
		       if ( command.equals("-c"))
			   {
			       if (logger.debug) logger.debug( url + " in hidden pool? " +
						  p.contains(c,t));
			   }
		       
		       else if ( command.equals("-i"))
			   {
			       if (logger.debug) logger.debug( "Inserting "+url+ " into hidden pool.");
			       p.insert( c );
			       
			       // Saving and then committing is what writes the columns set by insert.
			       c.getData().save(t);
			       t.commit();
			   }
		   }
	       else if (command.equals("-n"))
		   {
		       // Runs the cached count SQL for priority 6.
		       if (logger.debug) logger.debug( "\tNumber in crawl queue="+p.num(t));
		   }
	       else
		   {
		       // -- List the ones that are hide=0 AND state=tobecrawled
		       java.util.Enumeration iter = p.getURLContainers( 20,t );

		       while ( iter.hasMoreElements() )
			  {
			      URLContainer next = (URLContainer) iter.nextElement();   // taken also when nothing is logged
			      if (logger.debug) logger.debug( next.getURLString());
			  }
		   }
	   }
	catch (Exception e )
	    {
		e.printStackTrace();
	    }
    }
  
      /**
       * Shared by the constructor's debug output and main.
       */
      private final static Logger logger = LoggerTree.getLogger("gcs.db.component");
  private final static String copyright =
           "Licensed Materials - Property of Acme\n" +
           "Acme Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n"+
           "(c ) Copyright Acme Corp. 1998,2002.  All Rights Reserved.\n" +
           "US Government Users Restricted Rights -\n"+
           "Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
           "Contract with Acme Corporation";
 }
