package com.ibm.gcs.urlpool;

import java.util.Date;

/**
URLTobeSummarizedState describes the state of a downloaded resource that
still needs to be summarized.  It is a non-final state.
*/
public class URLTobeSummarizedState extends URLState {
   // The name used to denote this state.
   private final static String TOBESUMMARIZED_STATE = "TOBESUMMARIZED";
   
   public URLTobeSummarizedState(){
      super();
   }
   /**
    * Keeps the given time stamp instead of the current time.
    */
   public URLTobeSummarizedState(Date timeStamp){
      super(timeStamp);
   }

   public String getName() {return TOBESUMMARIZED_STATE;}
   /**
    * Non-final; the final states are the summarized and failure states.
    */
   public boolean isFinal() {return false;}
   private final static String copyright = "Licensed Materials - Property of Example Vendor";

}
