/*
 * Implements the resolver's lookup service with a single method, newLookup, which traces its
 * arguments through java.util.logging at FINER level and then returns null for every input.
 */
package com.ibm.mm.framework.rest.next;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.portal.resolver.Lookup;
import com.ibm.portal.resolver.LookupService;

import java.io.IOException;
import java.net.URI;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.transform.TransformerException;

/**
 * @see Lookup
 * @see LookupService
 * 
 */
public class LookupServiceImpl implements LookupService
{
    protected static final String COPYRIGHT = "<copyright notice>";
    
    private static final String LOG_CLASS= LookupServiceImpl.class.getName();
    /**
     * Entry and exit records are emitted only when this logger is enabled at FINER or finer.
     */
    private static final Level  LOG_LEVEL    = Level.FINER;
    private static final Logger LOGGER       = Logger.getLogger(LOG_CLASS);
     
     public LookupServiceImpl()
     { 
     }

     public Lookup newLookup(URI uri, String lookupType, Map<String, String[]> parameters, boolean preserveKey, boolean resolved, Context ctx) throws TransformerException, IOException
     {
          // The check keeps the argument array from being built when tracing is off.
          if (LOGGER.isLoggable(LOG_LEVEL))
          {
              // The two boolean flags are autoboxed into the Object array for the entry record.
              LOGGER.entering(LOG_CLASS, "newLookup(uri, verb, params, isProtected, isSecure, ctx)", new Object[]{uri, lookupType, parameters, preserveKey, resolved, ctx });
              LOGGER.exiting(LOG_CLASS, "newLookup(uri, verb, params, isProtected, isSecure, ctx)", null);
          }
          return null;
     }
}
