package com.ibm.gcs.db.component;

import com.ibm.gcs.urlpool.URLCrawlFailedState;
import com.ibm.gcs.urlpool.URLFailureState;
import com.ibm.gcs.urlpool.URLState;
import com.ibm.gcs.urlpool.URLSummarizedState;
import com.ibm.gcs.urlpool.URLSummaryFailedState;
import com.ibm.gcs.urlpool.URLTobeCrawledState;
import com.ibm.gcs.urlpool.URLTobeSummarizedState;
import com.ibm.gcs.urlpool.URLVirginState;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

import java.sql.Timestamp;

 /**
  * Numeric state ids stored in STATE_ID. The numbers are not in lifecycle order: SUMMARIZED is 5
  * while the failures are 3 and 4, so "> CRAWLFAILED" selects SUMMARYFAILED and SUMMARIZED.
  */
 public final class DB2StatesDef
{
    public static final int VIRGIN          = 0;
    public static final int TOBECRAWLED     = 1;
    public static final int TOBESUMMARIZED  = 2;
    public static final int SUMMARIZED      = 5;
    public static final int CRAWLFAILED     = 3;
    public static final int SUMMARYFAILED   = 4;
    public static final int UNKNOWNSTATE    =-1;

    /** 
     * Return the state id named by a state string.
     * @param s state string,
     * return -1  if string is unknown format.
     */

    public static int get( String s )
    {
	// Only the first letter and one fixed position are read, so s must be an uppercase state name.
	// "SUMMARIZED" has 'Z' at index 7 and "SUMMARYFAILED" has 'F'; "TOBECRAWLED" has 'C' at index
	// 4. Any other string starting with C, S, T or V is still mapped. An empty or too short one
	// throws StringIndexOutOfBoundsException, and null throws NullPointerException.
	switch ( s.charAt(0) )
	   {
	   case 'C' : // Crawl Failed
	       return DB2StatesDef.CRAWLFAILED ;
	   case 'S' : // Summary Failed or Summarized
	       switch (s.charAt(7)){
	       case 'Z':
		   return DB2StatesDef.SUMMARIZED;
	       default:
		   return DB2StatesDef.SUMMARYFAILED;
	       }
	   case 'T': // Tobecrawled or TobeSummarized
	       switch (s.charAt(4)){
	       case 'C':
		   return DB2StatesDef.TOBECRAWLED;
	       default:
		   return DB2StatesDef.TOBESUMMARIZED;
	       }
	   case 'V': // Virgin
	       return DB2StatesDef.VIRGIN ;
	       
	   default:
	       return DB2StatesDef.UNKNOWNSTATE;
	   }
    }


    /**
     * Return true if is final state, else false.
     */
    public static boolean isFinalState( URLState s )

    {
	return s.isFinal();
    }

    /**
     * Return true if is final state, else false.
     * @param s DB2StatesDef state number 
     */
    public static boolean isFinalState( int s )
    {
	// Final states are 3, 4 and 5; VIRGIN, TOBECRAWLED and TOBESUMMARIZED are not.
	return s == SUMMARIZED ||
	        s == CRAWLFAILED ||  s == SUMMARYFAILED  ;
    }
    
    /**
     * Return true if URLState corresponds to a failure state.
     */
    public static boolean isFailureState( URLState s )
    {
       return  (s instanceof URLFailureState) ;
    }

    /**
     * Return true if stateId corresponds to a failure state id.
     * @param stateId DB2StatesDef state number
     */
    public static boolean isFailureState( int stateId )
    {
       return  (stateId == CRAWLFAILED ||  stateId == SUMMARYFAILED); 
    }
    /** 
     * Creates an instance of a (sub)class of com.ibm.gcs.urlpool.URLState.
     * Different states are implemented by different classes. This factory method will allocate an object representing a state
     * @param stateId Valid states are: VIRGIN=0,TOBECRAWLED = 1, TOBESUMMARIZED=2, SUMMARIZED=5, CRAWLFAILED=3, SUMMARYFAILED=4
     * @param time may be null
     * @param reason may be null
     * @return a URLState corresponding to stateId, with the time member initialized appropriately,
     * or null for an unknown stateId.
     */
    public static URLState buildURLState( int stateId, Timestamp time, Throwable reason )   
    {
	// Stays null for an unknown id. Only the failure states take the reason.
	URLState s = null;
	
	switch ( stateId )
	   {
	   case VIRGIN :
	       s = new URLVirginState( time);
	       break;
	   case TOBECRAWLED :
	       s = new URLTobeCrawledState( time );
	       break;
	   case TOBESUMMARIZED :
	       s = new URLTobeSummarizedState( time );
	       break;
	   case SUMMARIZED :
	       s = new URLSummarizedState( time );
	       break;
	   case CRAWLFAILED :
	       s = new URLCrawlFailedState( time, reason );
	       break;
	   case SUMMARYFAILED :
	       s = new URLSummaryFailedState( time, reason );
	       break;
	   default : 
	       if ( logger.warn)
		   logger.warn( "DB2URLStatesDef:  returning null, "+
				      "UNKNOWN STATE ID: " +  stateId);//  $NON-NLS-1$
	   }
	return s;
    }

     static final Logger logger = 
	LoggerTree.getLogger("gcs.db.component.DB2URLCollection");//  $NON-NLS-1$
  private final static String copyright =
           "Licensed Materials - Property of Acme\n" +//  $NON-NLS-1$
           "Acme Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n"+//  $NON-NLS-1$
           "(c ) Copyright Acme Corp. 1998,2002.  All Rights Reserved.\n" +//  $NON-NLS-1$
           "US Government Users Restricted Rights -\n"+//  $NON-NLS-1$
           "Use, duplication or disclosure restricted by GSA ADP Schedule\n"+//  $NON-NLS-1$ 
           "Contract with Acme Corporation";//  $NON-NLS-1$

}
