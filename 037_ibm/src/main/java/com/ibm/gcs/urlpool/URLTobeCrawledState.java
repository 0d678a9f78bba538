package com.ibm.gcs.urlpool;

import java.util.Date;

/**
URLTobeCrawledState describes the state of a resource that is still to
be crawled.  It is a non-final state.
*/
public class URLTobeCrawledState extends URLState {
   // The name used to denote this state.
   private final static String TOBECRAWLED_STATE = "TOBECRAWLED";
   
   public URLTobeCrawledState(){
      super();
   }

   /**
    * Keeps the given time stamp instead of the current time.
    */
   public URLTobeCrawledState(Date timeStamp){
      super(timeStamp);
   }

   public String getName() {return TOBECRAWLED_STATE;}
   /**
    * Non-final, unlike the summarized and failure states.
    */
   public boolean isFinal() {return false;}
   private final static String copyright = "Licensed Materials - Property of Example Vendor";

}
