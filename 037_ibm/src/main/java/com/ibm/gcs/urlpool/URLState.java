package com.ibm.gcs.urlpool;

import java.io.Serializable;
import java.util.Date;

/**
URLState describes the state of a URL together with the time the state
was reached.  Subclasses give the name of the state and tell whether it
is a final state.
*/
public abstract class URLState implements Cloneable, Serializable  {
   protected Date timeStamp;

   /**
    * Stamps the state with the moment it is created.
    */
   public URLState(){
      timeStamp = new Date();
   }

   /**
    * The given Date is stored by reference and not checked for null.
    */
   public URLState(Date timeStamp){
      this.timeStamp = timeStamp;
   }

   public abstract String getName();
   public abstract boolean isFinal();

   /**
    * Returns the stored Date itself, so changing it changes this state.
    */
   public Date getTimeStamp(){return timeStamp;}

   public void setTimeStamp(Date timeStamp){
      this.timeStamp = timeStamp;
   }

    private final static String copyright = "Licensed Materials - Property of Example Vendor";

}// End of URLState
