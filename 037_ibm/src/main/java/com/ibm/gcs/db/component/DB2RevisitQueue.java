/*
 * Extends the crawl queue to rows with HIDE 0 that are either waiting to be crawled or were
 * processed before a cutoff timestamp, so they can be visited again. Crawl-failed rows are
 * compared by TIME, rows in states above crawl-failed by VISIT_TIME, and rows in other states are
 * never included. The cutoff is fixed in the constructor and embedded in the SQL predicate, and
 * contains applies the same rule to a loaded row. The order is DEPTH, then STATE_ID, then TIME.
 */
package com.ibm.gcs.db.component;

import com.ibm.gcs.db.util.Transaction;
import com.ibm.gcs.db.util.TransactionException;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

import java.sql.Timestamp;

public class DB2RevisitQueue extends DB2Queue
{

    public DB2RevisitQueue( java.sql.Timestamp after )
    {
	// A null argument means the cutoff is the moment of construction.
	timestamp = after == null ?
	    new Timestamp(System.currentTimeMillis()) : after;

	    // setOrderBy rebuilds only the select. The parent constructor built both strings while
	    // timestamp was still null, so the count must be rebuilt too, which the next line does
	    // along with the select.
	    setOrderBy("DEPTH, STATE_ID, TIME");//  $NON-NLS-1$
	buildSQLSelect(); buildSQLCount();

	if ( logger.debug) logger.debug( "DB2RevisitQueue, initialized with time = "+ timestamp );//  $NON-NLS-1$
    }
    
     public DB2RevisitQueue()
    {
	this( new Timestamp(System.currentTimeMillis()) );
    }

    /**
     * Mirrors the SQL predicate in memory. For example, with HIDE 0, state 5 counts when
     * VISIT_TIME is before the cutoff, and state 3 counts when TIME is before it. State 2, a
     * missing STATE_ID (treated as -1), or a missing HIDE gives false.
     */
    public boolean contains( DB2URLContainer c, Transaction t )
	throws TransactionException
    {
	DB2URLRow r = c.getData();
	if ( !r.loaded )
	     r.refresh(t);
	
	Integer stateInt  = (Integer)r.data.get( "STATE_ID" );//  $NON-NLS-1$
	Integer hideInt = (Integer)r.data.get( "HIDE" );//  $NON-NLS-1$

	int state = stateInt == null ? -1 : stateInt.intValue();

	boolean contains = false;

	if (hideInt != null && hideInt.intValue() == 0 ) // -- This is what the RevisitQueue Cursor has from the SQL SELECT
	   {
	       if ( state == DB2StatesDef.TOBECRAWLED )
		  contains = true;

	       else if ( state > DB2StatesDef.CRAWLFAILED )  // 3
		  {
		      Timestamp rtime =
			  (Timestamp)r.data.get("VISIT_TIME");//  $NON-NLS-1$

		      contains = rtime != null &&
			  rtime.before(timestamp);
		  }
	       else if ( state == DB2StatesDef.CRAWLFAILED )
		  {
		      Timestamp rtime =
			  (Timestamp)r.data.get("TIME");//  $NON-NLS-1$
		      contains = rtime != null &&
			  rtime.before(timestamp);
		  }
	   }

	return contains;
    }


     /**
      * Yields " WHERE HIDE=0 AND ((STATE_ID=1) OR (STATE_ID>3 AND VISIT_TIME<'t') OR (STATE_ID=3
      * AND TIME<'t'))", where t is the cutoff's string form, quoted.
      */
     protected String getSQLPredicate()
    {
	String time = "'" +
	    String.valueOf(timestamp) + "'";//  $NON-NLS-1$ //  $NON-NLS-2$

	StringBuffer w = new StringBuffer();
	w.append( " WHERE ");//  $NON-NLS-1$
	w.append( "HIDE");//  $NON-NLS-1$
	w.append( "=0");//  $NON-NLS-1$

	w.append( " AND ");//  $NON-NLS-1$
	w.append( "(");//  $NON-NLS-1$
	w.append( "(");//  $NON-NLS-1$
	w.append( "STATE_ID");//  $NON-NLS-1$
	w.append( "="); w.append( DB2StatesDef.TOBECRAWLED);//  $NON-NLS-1$
	w.append( ")");//  $NON-NLS-1$

	w.append( " OR ");//  $NON-NLS-1$
	w.append( "(");//  $NON-NLS-1$
	w.append( "STATE_ID");//  $NON-NLS-1$
	w.append( ">"); w.append( DB2StatesDef.CRAWLFAILED);//  $NON-NLS-1$
	w.append( " AND ");//  $NON-NLS-1$
	w.append( "VISIT_TIME");//  $NON-NLS-1$
	w.append( "<"); w.append( time);//  $NON-NLS-1$
	w.append( ")");//  $NON-NLS-1$ 
	
	w.append( " OR ");//  $NON-NLS-1$
	w.append( "(");//  $NON-NLS-1$
	w.append( "STATE_ID");//  $NON-NLS-1$
	w.append( "="); w.append( DB2StatesDef.CRAWLFAILED);//  $NON-NLS-1$
	w.append( " AND ");//  $NON-NLS-1$
	w.append( "TIME");//  $NON-NLS-1$
	w.append( "<"); w.append( time);//  $NON-NLS-1$
	w.append( ")");//  $NON-NLS-1$ 
	
	w.append( ")");//  $NON-NLS-1$

	return w.toString();
    }

    /**
     * Cutoff compared against VISIT_TIME or TIME. It cannot change after construction, so the SQL
     * built from it stays valid.
     */
    private final java.sql.Timestamp timestamp;
  
    private final static Logger logger =
	LoggerTree.getLogger("gcs.db.component.RevisitQueue");//  $NON-NLS-1$

     /**
      * Only prints the generated SQL; it opens no database connection.
      */
     public static void main( String [] arg )
    {
	DB2Queue q = new DB2RevisitQueue();
	System.out.println("DB2RevisitQueue");//  $NON-NLS-1$
	System.out.println("sql select:\n     " + q.getSQLSelect());//  $NON-NLS-1$ //  $NON-NLS-2$
	System.out.println("sql count: \n    " + q.getSQLCount());//  $NON-NLS-1$ //  $NON-NLS-2$
    }   
  private final static String copyright =
           "Licensed Materials - Property of Acme\n" +//  $NON-NLS-1$
           "Acme Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n"+//  $NON-NLS-1$
           "(c ) Copyright Acme Corp. 1998,2002.  All Rights Reserved.\n" +//  $NON-NLS-1$
           "US Government Users Restricted Rights -\n"+//  $NON-NLS-1$
           "Use, duplication or disclosure restricted by GSA ADP Schedule\n"+//  $NON-NLS-1$ 
           "Contract with Acme Corporation";//  $NON-NLS-1$
}
