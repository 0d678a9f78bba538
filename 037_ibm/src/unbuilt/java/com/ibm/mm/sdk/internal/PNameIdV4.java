/*
 * Holds a name with a short id and a short index in public fields that the constructor sets and
 * any holder may change later. It also embeds a private constant notice string.
 */
package com.ibm.mm.sdk.internal;

//////////////////////////////////////////////////////////////////////////////////
//
// purpose: internal class to keep a name together with its id and index.
//
//////////////////////////////////////////////////////////////////////////////////

public class PNameIdV4 
{
   /**
    * The fields are public and non-final, so they can be reassigned after construction.
    */
   public String name;
   public short  id;
   public short  index;

   /**
    * Arguments are stored as given with no checks, so a null name or a negative id or index is
    * kept. short limits each number to -32768..32767.
    */
   public PNameIdV4(String name, short id, short index)
   {
     this.name = name;
     this.id = id;
     this.index = index;
   }

    private static final String copyright=  "Example Enterprise Information Portal for Multiplatforms V7.1  (program number 5697-G29)\n" +
                                            "(c ) Copyright Example Corp. 1998, 2000.\n" +
                                            "Example Content Manager for Multiplatforms V6.1  (program number 5648-D03)\n" +
                                            "(c ) Copyright Example Corp. 1994, 2000.\n" +
                                            "\n" +
                                            "Licensed Materials - Property of Example Corp.\n" +
                                            "All Rights Reserved.\n" +
                                            "US Government Users Restricted Rights -\n" +
                                            "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
                                            "Contract with Example Corporation";




} // PNameIdV4
