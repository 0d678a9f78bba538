package com.ibm.mm.sdk.logtool;

public interface dkLogManagerFactory
{
   /**
    * Each implementation decides the default log name.
    */
   public dkLog makeLogManager();
       // Log manager with the default name
   public dkLog makeLogManager( String strLogName);
       // Log manager with the given log name

}
