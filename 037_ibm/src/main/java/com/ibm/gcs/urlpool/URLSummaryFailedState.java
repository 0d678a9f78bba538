package com.ibm.gcs.urlpool;

import java.util.Date;

/**
URLSummaryFailedState describes the state of a downloaded resource where
summarization failed and the resource is a final state.
*/
public class URLSummaryFailedState extends URLFailureState {
   // The name used to denote this state.
   private final static String SUMMARYFAILED_STATE = "SUMMARYFAILED";
   
   public URLSummaryFailedState(Throwable throwable){
      super(throwable);
   }

   /**
    * Keeps the given time stamp; the one-argument form records the current time instead.
    */
   public URLSummaryFailedState(Date timeStamp, Throwable throwable){
      super(timeStamp, throwable);
   }

   /**
    * Final like every URLFailureState; only this name sets it apart from the crawl failure state.
    */
   public String getName() {
      return SUMMARYFAILED_STATE;
   }
   private final static String copyright = "Licensed Materials - Property of Example Vendor";

}
