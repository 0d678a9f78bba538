package com.ibm.gcs.urlpool;

import java.util.Date;

/**
URLCrawlFailedState describes the state of a downloaded resource where
crawling failed and the resource is a final state.
*/
public class URLCrawlFailedState extends URLFailureState {
   // The name used to denote this state.
   private final static String CRAWLFAILED_STATE = "CRAWLFAILED";

   /**
    * The superclass chain stamps this state with the current time when it is created.
    */
   public URLCrawlFailedState(Throwable throwable) {
      super(throwable);
   }

   /**
    * Keeps the given time stamp instead of the current time.
    */
   public URLCrawlFailedState(Date timeStamp, Throwable throwable) {
      super(timeStamp, throwable);
   }

   public String getName() {
      return CRAWLFAILED_STATE;
   }

   private static final String copyright = "Licensed Materials - Property of Example Vendor";

}
