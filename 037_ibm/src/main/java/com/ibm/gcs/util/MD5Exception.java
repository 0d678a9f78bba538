/*
 * Exception type that carries only a key, passed unchanged to the NLSException superclass
 * constructor; it adds no state or behavior of its own.
 */
package com.ibm.gcs.util;

import com.ibm.gcs.component.NLSException;

/**
 *  This class is a wrapper for any MD5 exceptions
 */

public class MD5Exception extends NLSException
{
  public MD5Exception( String key )
  {
    super( key );
  }
  
  private final static String copyright=

    "Licensed Materials - Property of Acme\n"+
    "Acme Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n"+
    "(c ) Copyright Acme 1998,2002.  All Rights Reserved.\n"+
    "US Government Users Restricted Rights -\n"+
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
    "Contract with Acme";
}
