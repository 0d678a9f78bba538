package com.ibm.gcs.urlpool;

import java.util.Date;

/**
URLVirginState describes the state of a newly discovered URL.
It is a non-final state.
*/

public class URLVirginState extends URLState {
   /**
    * Unlike the other state names, this one is in mixed case and ends in State.
    */
   private final static String VIRGIN_STATE = "VirginState";

   public URLVirginState(){
      super();
   }

   public URLVirginState(Date timeStamp){
      super(timeStamp);
   }

   public String getName() {return VIRGIN_STATE;}
   public boolean isFinal() {return false;}
   private final static String copyright = "Licensed Materials - Property of Example Vendor";

}
