/*
 * A record of public mutable fields carrying one result: three integer client codes, two short
 * count fields each beside an int value field, and three host codes held as strings. It has no
 * methods, so callers fill and read every field directly.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKConstantIP;

public class PResultRecordIP implements DKConstantIP
{
  public int	ulClientRC;
  public int   	ulClientReas1;
  public int   	ulClientReas2;
  /**
   * A short, so a count above 32767 wraps to a negative number when narrowed from an int; usCount2
   * has the same limit.
   */
  public short 	usCount1;
  public int   	pRetVals1;
  public short 	usCount2;
  public int	pRetVals2;
  public String	HostRC;
  public String	HostReas1;
  public String	HostReas2;

  private static final String copyright =
      "IBM Enterprise Information Portal for Multiplatforms V8.1 (program number 5724-B43)\n" + 
      "(C) Copyright IBM Corp. 1998, 2002.\n\n" +
      "Licensed Materials - Property of IBM\n" +
      "All Rights Reserved\n" + 
      "US Government Users Restricted Rights -\n" +
      "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
      "Contract with IBM Corporation";
}
