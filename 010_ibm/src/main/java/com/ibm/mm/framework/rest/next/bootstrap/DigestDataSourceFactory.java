/*
 * Serves as the resolver's factory for digest sources: each newSource call builds a separate
 * DigestCharDataSource, so no state is shared between requests. Because that source writes
 * nothing, every resolved digest produces empty character content.
 */
package com.ibm.mm.framework.rest.next.bootstrap;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.portal.resolver.data.DataSource;
import com.ibm.portal.resolver.data.DataSourceFactoryEx;

import java.io.IOException;
import java.net.URI;
import java.util.Map;

public class DigestDataSourceFactory implements DataSourceFactoryEx
{
  protected static final String COPYRIGHT = 
    "Licensed Materials - Property of Example Corp, , (C) 5724-U69 Copyright Example Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

  /**
   * Returns a new digest data source; the arguments are not used.
   */
  @Override
  public DataSource newSource(URI sourceURI, String sourceClass, Map<String, String[]> entityParams, Context method)
    throws IOException
  {
    return new DigestCharDataSource();
  }
}
