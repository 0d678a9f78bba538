/*
 * Models the rows of URLCRAWLTABLE with STATE_ID equal to TOBECRAWLED and HIDE equal to 0, both as
 * an in-memory test and as SQL. The constructor caches a select and a count statement built from
 * getSQLPredicate, which subclasses override to change which rows belong. The select also gets an
 * ORDER BY clause from orderByColumns. contains checks a row's loaded columns against the same
 * rule, and insert sets those columns without saving the row. Any change to the predicate inputs
 * or to the ordering needs the cached strings rebuilt, or queries keep using the old text.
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
 * DB2-backed queue of the URLs that are waiting to be crawled.
 */
public class DB2Queue extends DB2Pool
{
    /**
     * Calls any subclass override of getSQLPredicate before the subclass's own fields are
     * initialized, so subclasses rebuild after setting their state.
     */
    public DB2Queue()
    {
	buildSQLSelect(); buildSQLCount();
    }

    /**
     * Loads the row through the transaction when it is not yet loaded. A null STATE_ID gives
     * false; otherwise STATE_ID must be 1 and HIDE must be 0. For example, STATE_ID 3 with HIDE 0
     * gives false.
     */
    public boolean contains( DB2URLContainer c, Transaction t )
	throws TransactionException
    {
	DB2URLRow r = c.getData();
	if ( !r.loaded )
	     r.refresh(t);
	
	Integer stateInt  = (Integer)r.data.get( "STATE_ID" );
	Integer hideInt   = (Integer)r.data.get( "HIDE" );

	boolean contains  = (stateInt == null) ?
	    false :  (stateInt.intValue() == DB2StatesDef.TOBECRAWLED &&
		      hideInt.intValue() == 0);
	return contains;
    }

     /**
      * Sets the text state, STATE_ID 1 and HIDE 0 so the row matches the predicate; the caller
      * must save the row and commit for it to appear in queries.
      */
     public void insert( DB2URLContainer c )
    {
	DB2URLRow r = c.getData();
	r.setObject( "STATE", "TOBECRAWLED" );
	r.setObject( "STATE_ID", new Integer(DB2StatesDef.TOBECRAWLED) );
	r.setObject( "HIDE", new Integer(0) );
    }

    /**
     * Returns the string from the last buildSQLSelect call, not one computed fresh.
     */
    public String getSQLSelect()
    {
	return sqlSelect;
    }

    /**
     * Returns the string from the last buildSQLCount call.
     */
    public String getSQLCount()
    {
	return sqlCount;
    }

    /**
     * Produces " WHERE STATE_ID=1 AND HIDE=0"; the count and select both embed this, so subclasses
     * change membership by overriding it.
     */
    protected String getSQLPredicate()
    {
	StringBuffer w = new StringBuffer();
	w.append( " WHERE ");
	w.append( "STATE_ID");
	w.append( "="); w.append( DB2StatesDef.TOBECRAWLED);
	w.append( " AND ");
	w.append( "HIDE");
	w.append( "=0" );
	return w.toString();
    }

    /**
     * With the default ordering the result is "SELECT * FROM URLCRAWLTABLE  WHERE STATE_ID=1 AND
     * HIDE=0  ORDER BY TIME".
     */
    protected void buildSQLSelect()
    {
	StringBuffer q = new StringBuffer();
	q.append( "SELECT * ");
	q.append( "FROM ");
	q.append( "URLCRAWLTABLE");
	q.append( " ");
	q.append( getSQLPredicate());
	q.append( " ");
	q.append( getSQLOrderBy());
	sqlSelect = q.toString();
    }

    /**
     * Has no ORDER BY, and names its single result column COUNT.
     */
    protected void buildSQLCount()
    {
	StringBuffer q = new StringBuffer();
	q.append( " SELECT COUNT(*) " );
	q.append( "AS COUNT ");
	q.append( "FROM ");
	q.append( "URLCRAWLTABLE");
	q.append( " ");
	q.append( getSQLPredicate());
	sqlCount = q.toString();
    }

    /**
     * Return the SQL fragment used to order
     * the selection results (for queue size).
     */
    protected String getSQLOrderBy()
    {
	// A null or blank column list yields an empty string, so the select is left unordered.
	StringBuffer q = new StringBuffer();
	if ( orderByColumns != null &&
	     orderByColumns.trim().length() > 0)
	   {
	       q.append(" ORDER BY ");
	       q.append(orderByColumns);
	   }

	return q.toString();
    }

    /**
     * Set the names of the columns used to order
     * the selection results (for queue size).
     */
    public void setOrderBy( String columns )
    {
	orderByColumns = columns;
	buildSQLSelect();
    }

    String sqlCount;
    String sqlSelect;
    /**
     * Read during the constructor's first buildSQLSelect; it is already set then because field
     * initializers run before the constructor body.
     */
    String orderByColumns = DEFAULT_ORDER;

    static final String DEFAULT_ORDER = "TIME";


     /**
      * Same command set as the priority queue, but on the plain queue with no priority filter.
      */
     public static void main( String [] arg )
    {
	// A lone argument other than -n or -l prints usage, since -i and -c need a URL.
	if ( arg.length == 0 || (arg.length == 1 && !arg[0].equals("-n") && !arg[0].equals("-l")))
	   {
	       System.out.println( "Usage:  ");//  $NON-NLS-1$
	       if (logger.debug) logger.debug( "\tjava com.ibm.gcs.db.component.DB2Queue -arg <url-string>");//  $NON-NLS-1$
	       if (logger.debug) logger.debug( "\tArgs:");//  $NON-NLS-1$
	       if (logger.debug) logger.debug( "\t-n number");//  $NON-NLS-1$
	       if (logger.debug) logger.debug( "\t-c contains <url-string>");//  $NON-NLS-1$
	       if (logger.debug) logger.debug( "\t-i insert <url-string>");//  $NON-NLS-1$
	       if (logger.debug) logger.debug( "\t-l list the first 20 in pool");//  $NON-NLS-1$
	   }
	else try
           {

	       URLContainerFactory.setClassName( "com.ibm.gcs.db.component.DB2URLContainer");//  $NON-NLS-1$
	       ConnectionManager.initialize();
	       
	       String command = arg[0];
	       
	       Transaction.debug = true;
	       Transaction t = new Transaction();
	       
	       // Its constructor has already built both SQL strings.
	       DB2Queue p = new DB2Queue();

	       if ( command.equals("-i") ||//  $NON-NLS-1$
		    command.equals("-c"))//  $NON-NLS-1$
		   {
		       String url = arg[1];
		       DB2URLContainer c = new DB2URLContainer( url, (Hashtable)null);
		       
		       if ( command.equals("-c"))//  $NON-NLS-1$
			   {
			       if (logger.debug) logger.debug( url + " in hidden pool? " +//  $NON-NLS-1$
						  p.contains(c,t));
			   }
		       
		       else if ( command.equals("-i"))//  $NON-NLS-1$
			   {
			       if (logger.debug) logger.debug( "Inserting "+url+ " into hidden pool.");//  $NON-NLS-1$ //  $NON-NLS-2$
			       p.insert( c );
			       
			       // The columns set by insert are written only by this save and the commit after
			       // it.
			       c.getData().save(t);
			       t.commit();
			   }
		   }
	       else if (command.equals("-n"))//  $NON-NLS-1$
		   {
		       if (logger.debug) logger.debug( "\tNumber in crawl queue="+p.num(t));//  $NON-NLS-1$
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
  
     private final static Logger logger = LoggerTree.getLogger("gcs.db.component");//  $NON-NLS-1$
  private final static String copyright =
           "Licensed Materials - Property of Acme\n" +//  $NON-NLS-1$
           "Acme Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n"+//  $NON-NLS-1$
           "(c ) Copyright Acme Corp. 1998,2002.  All Rights Reserved.\n" +//  $NON-NLS-1$
           "US Government Users Restricted Rights -\n"+//  $NON-NLS-1$
           "Use, duplication or disclosure restricted by GSA ADP Schedule\n"+//  $NON-NLS-1$ 
           "Contract with Acme Corporation";//  $NON-NLS-1$


 }
