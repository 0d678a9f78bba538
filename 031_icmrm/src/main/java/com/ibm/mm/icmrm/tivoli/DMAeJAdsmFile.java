/*
 * Holds a single private duration counter starting at 0 and has only a no-argument constructor,
 * which calls Object's constructor.
 */
package com.ibm.mm.icmrm.tivoli;

/**
 *  Class for File-Objects stored to ADSM
 */

public class DMAeJAdsmFile
{
  final static String copyright =
    "Licensed Materials-Property of Example Corp \n" +
    "Example Corp Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n" +
    "(c ) Copyright Example Corp. 1994, 2002. All Rights Reserved. \n" +
    "US Government Users Restricted Rights - \n" +
    "Use, duplication or disclosure restricted by GSA ADP Schedule \n" +
    "Contract with Example Corp\n";

  private long duration = 0;

  /**
   * Callers must handle DMAeException because it is declared, although the body cannot raise it.
   */
  public DMAeJAdsmFile ()
      throws DMAeException
    {
      super();
    }

}
