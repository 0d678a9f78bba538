package com.ibm.mm.admin.client.eip;

	/**
	 * The FeCopyFedAttribModel class.
	 */
public class FeCopyFedAttribModel
{
  /**
   * This class holds only this constant and has no other members.
   */
  private static final String copyright =
			  "IBM Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n" +
						"(c) Copyright IBM Corp. 1998, 1999, 2000.\n" +
			  "Licensed Materials - Property of IBM\n" +
			  "All Rights Reserved.\n" +
			  "US Government Users Restricted Rights -\n" +
			  "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
			  "Contract with IBM Corporation";


}
