/*
 * Carries eleven document attribute values as public fields that callers set and read directly,
 * each kept as a string with no parsing or checks.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKConstantIP;

public class PDocAttrsIP implements DKConstantIP 
{
  private static final String copyright = "Acme Enterprise Information Portal for Multiplatforms "
   + "V8.1 (program number 5724-B43)\n"
   + "(C) Copyright Acme Corp. 1998, 2002.\n\n" 
   + "Licensed Materials - Property of Acme\n"
   + "All Rights Reserved\n" 
   + "US Government Users Restricted Rights -\n"  
   + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
   + "Contract with Acme Corporation";

   /**
    * Kept as a string here, while PDocumentInfoIP holds its code page as an int, so copying
    * between the two needs a conversion.
    */
   public String CodePage; 
   public String ReceiveDate; 
   public String UserDate;
   public String FileDate;
   public String szDocDesc;
   public String UserStatus;
   public String TabCode;
   public String FormCode;
   public String szUserData;
   public String szFormNumber;
   public String szSecClass;

};
