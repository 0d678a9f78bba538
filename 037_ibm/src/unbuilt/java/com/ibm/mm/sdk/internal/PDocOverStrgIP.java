/*
 * Bundles one document's content bytes, its overlay array and its annotations with an attribute id
 * and value, all as public fields without methods.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKConstantIP;

public class PDocOverStrgIP implements DKConstantIP 
{
  private static final String copyright = "Acme Enterprise Information Portal for Multiplatforms "
   + "V8.1 (program number 5724-B43)\n"
   + "(C) Copyright Acme Corp. 1998, 2002.\n\n" 
   + "Licensed Materials - Property of Acme\n"
   + "All Rights Reserved\n" 
   + "US Government Users Restricted Rights -\n"  
   + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
   + "Contract with Acme Corporation";

   public int AttrID;
   public String szAttrValue;
   /**
    * Set separately from pDocument; nothing here keeps it in step with that array's length, and
    * the same holds for ulNumOverlays and aOverlays.
    */
   public int ulDocLength; 
   public byte [] pDocument;
   public int ulNumOverlays;
   public POverlayStrgIP [] aOverlays;
   public PAnnotationsIP Annotations;

};
