package com.ibm.ikf.ist.util;

/**
 * Helper class that implements some form of assertions.
 * <br>
 * Class holds static helper methods only
 */
public class Assert
{
   //Version control
   private final static String sccsid   = "com/ibm/ikf/ist/util/Assert.java, ikf_ist, ikf3, IkfR3Fp1-7 1.2 02/01/18 11:06:27 @(#)";
   
   /**
    * This method is used to assert cases which 
    * should not occure.
    * @param asserT - boolean assert value 
    * 
    */
   public static final void assert_(boolean asserT)
   {
        // Failed is unchecked, so callers need no throws clause. A false condition unwinds to the
        // nearest RuntimeException handler.
        if(!asserT)
        {
           throw new Failed();
        }
   }
   
   /**
    * This method is used to assert cases which 
    * should not occure.
    * @param asserT - boolean assert value 
    * @param callerDesc - An identifier indicating the location of the failed assert
    */
   public static final void assert_(boolean asserT, String callerDesc)
   {
        // callerDesc replaces the default "Assert Failed" text as the message. A null value gives
        // a null message.
        if(!asserT)
        {
           throw new Failed(callerDesc);
        }
   }
   
   /**
    * Custom assertion exception
    */
   public static class Failed 
      extends RuntimeException 
   {
      public Failed() 
      { 
          super("Assert Failed"); 
      }
      
      public Failed(String aMessage) 
      { 
          super(aMessage); 
      }
   };
}
