package com.ibm.mm.admin.client.eip;

public class FeNewFedTextEntityMappingModel
{
  private final static String copyright="Example Systems Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n(c) Copyright Example Systems 1998, 1999, 2000.\nLicensed Materials - Property of Example Systems\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Systems";
}
