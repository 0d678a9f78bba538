package com.ibm.gcs.urlpool;

import java.util.Date;

/**
URLSummarizedState describes the state of a downloaded resource that was
summarized and is a final state.
*/
public class URLSummarizedState extends URLState {
   // The name used to denote this state.
   private final static String SUMMARIZED_STATE = "SUMMARIZED";
   
   public URLSummarizedState(){
      super();
   }
   public URLSummarizedState(Date timeStamp){
      super(timeStamp);
   }

   public String getName() {return SUMMARIZED_STATE;}
   
   /**
    * Always returns null for this state.
    */
   public Object getInfo() {
      return null;
   }
   
   /**
    * Final like the failure states, but it carries no throwable.
    */
   public boolean isFinal() {return true;}
   private final static String copyright = "Licensed Materials - Property of Example Vendor";

}
