package com.ibm.gcs.urlpool;

import java.util.Date;

/**
URLFailureState is the base of the final states that record the
Throwable which caused a failure.
*/
public abstract class URLFailureState extends URLState {
   protected Throwable throwable;

   /**
    * The implicit URLState constructor stamps this state with the current time.
    */
   public URLFailureState(Throwable throwable) {
      this.throwable = throwable;
   }

   public URLFailureState(Date timeStamp, Throwable throwable) {
      super(timeStamp);
      this.throwable = throwable;
   }

   /**
    * The getter and setter share the instance lock, so a throwable set in one thread is seen by a
    * later reader.
    */
   public synchronized Throwable getThrowable() {return throwable;}
   /**
    * Every failure state is final; subclasses only supply the name.
    */
   public boolean isFinal() {return true;}

   public synchronized void setThrowable(Throwable throwable) {
      this.throwable = throwable;
   }

   private static final String copyright = "Licensed Materials - Property of Example Vendor";

}
