package dalsafen.client;

public class FePropertyFedTextEntityMappingDialog {
  private static final String copyright = 
      "Acme Enterprise Information Portal for Multiplatforms V6.1 "
         + "(program number 5648-D03)\n(c) Copyright Acme Corp. 1998, 1999.\n"
         + "Licensed Materials - Property of Acme\nAll Rights Reserved.\n"
         + "US Government Users Restricted Rights -\nUse, duplication or "
         + "disclosure restricted by GSA ADP Schedule\nContract with Acme "
         + "Corporation";

  public FePropertyFedTextEntityMappingDialog() {
  }
}
