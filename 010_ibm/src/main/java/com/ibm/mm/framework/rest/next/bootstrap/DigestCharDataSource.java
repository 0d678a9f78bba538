/*
 * Supplies a character data source with no body: write hands back the writer it is given without
 * adding anything. Any other behaviour comes from AbstractCacheControlDataSource.
 */
package com.ibm.mm.framework.rest.next.bootstrap;

import com.ibm.mm.framework.rest.next.AbstractCacheControlDataSource;
import com.ibm.portal.resolver.data.CharDataSource;

import java.io.IOException;
import java.io.Writer;

public class DigestCharDataSource extends AbstractCacheControlDataSource
  implements CharDataSource
{
  protected static final String COPYRIGHT = 
    "Licensed Materials - Property of Example Corp, "
    + ", (C) 5724-U69 Copyright Example Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

  /**
   * Returning the same writer lets callers keep chaining writes to it.
   */
  public Writer write(Writer stream)
    throws IOException
  {
    return stream;
  }
}
