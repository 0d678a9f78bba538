/*
 * Holds a name and description pair that is set in the constructor and read back through the two
 * getters; the class offers no setters, and its fields are package-private.
 */
package com.ibm.mm.admin.client.eip;

public class FeSTWizardUsrGrpObj
{
   private static final String copyright = 
      "IBM Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n" +
      "(c) Copyright IBM Corp. 1998, 1999, 2000.\n" +
      "Licensed Materials - Property of IBM\n" +
      "All Rights Reserved.\n" +
      "US Government Users Restricted Rights -\n" +
      "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
      "Contract with IBM Corporation";
   
   String name;
   String description;
   
   public String getName()
   {
      return name;
   }
   
   public String getDescription()
   {
      return description;
   }
   
   public FeSTWizardUsrGrpObj(String name,String description)
   {
      this.name = name;
      this.description = description;
   }
}
