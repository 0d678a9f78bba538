package com.ibm.mm.sdk.internal;

//////////////////////////////////////////////////////////////////////////////////
//
// purpose: internal class to keep a name together with its id and index.
//
//////////////////////////////////////////////////////////////////////////////////

public class PNameIdOD
{
   public String name;
   public long   id;
   public int    index;

   /**
    * Stores the arguments as given. id is long and index is int, unlike the short fields of
    * PNameIdDL and PNameIdV4.
    */
   public PNameIdOD(String name, long id, int index)
   {
     this.name = name;
     this.id = id;
     this.index = index;
   }
} // PNameIdOD
