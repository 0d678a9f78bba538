package com.ibm.mm.sdk.internal;

//////////////////////////////////////////////////////////////////////////////////
//
// purpose: internal class to keep a name together with its id and index.
//
//////////////////////////////////////////////////////////////////////////////////

public class PNameIdDL {
   public String name;
   public short  id;
   public short  index;

   /**
    * Stores the arguments as given, without checks, so name may be null.
    */
   public PNameIdDL(String name, short id, short index)
   {
     this.name = name;
     this.id = id;
     this.index = index;
   }
} // PNameIdDL
