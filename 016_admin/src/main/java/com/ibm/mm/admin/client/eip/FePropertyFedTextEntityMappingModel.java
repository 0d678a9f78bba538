/*
 * Declares a class whose only member is a private constant string; it has no state and no
 * behavior.
 */
package com.ibm.mm.admin.client.eip;

public class FePropertyFedTextEntityMappingModel {

  private static final String copyright =
  "Example Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)"+
  "\n(c) Copyright Example Corp. 1998, 1999, 2000."+
  "\nLicensed Materials - Property of Example"+
  "\nAll Rights Reserved."+
  "\nUS Government Users Restricted Rights -"+
  "\nUse, duplication or disclosure restricted by GSA ADP Schedule"+
  "\nContract with Example Corporation";
}
