/*
 * Hands out a ServerContextImpl per request context path, creating one on a cache miss and
 * otherwise returning the instance the cache still holds for that path. The cache belongs to the
 * factory instance and is shared by every caller, so lookup and insert happen inside one
 * synchronized block on it. A null request is mapped to the empty path. At FINER level, entry, the
 * chosen path, cache misses and the result are logged.
 */
package com.ibm.mm.framework.resolverbridge.services;

import com.ibm.mm.framework.resolverbridge.ThreadlessObjectCache;
import com.ibm.portal.cache.Cache;
import com.ibm.portal.state.accessors.url.ServerContext;
import com.ibm.wps.state.phases.ServerContextFactory;
import com.ibm.wps.state.phases.exceptions.ServerContextException;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

/**
 * A simple factory for ServerContext instances that caches one instance per
 * request context path.
 * <br><br>
 * Related interface: {@link ServerContextFactory}
 * <br>
 */
public class ServerContextFactoryImpl
  implements ServerContextFactory {
  /** Copyright output. */
  protected static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, , " +
    "(C) 5724-U69 Copyright Example Vendor 2008, 2010 - All Rights reserved. US Government Users " +
    "Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule " +
    "Contract with Example Vendor.";

  private static final String LOG_CLASS = ServerContextFactoryImpl.class.getName();
  private static final Level LOG_LEVEL = Level.FINER;
  private static final Logger LOGGER = Logger.getLogger(LOG_CLASS);

  private static final String DEFAULT_CONTEXT_PATH = "";
  
  // Cache instances by request context path
  private final Cache<String, ServerContext> contextCache = ThreadlessObjectCache.makeObjectCache();

  /**
   * @see com.ibm.wps.state.phases.ServerContextFactory#newServerContext(javax.servlet.http.HttpServletRequest)
   */
  public ServerContext newServerContext(final HttpServletRequest req) throws ServerContextException {
    // Checking the level once skips building log argument arrays and messages when FINER is off.
    final boolean loggable = LOGGER.isLoggable(LOG_LEVEL);

    if (loggable) {
      LOGGER.entering(LOG_CLASS, "newServerContext(req)", new Object[] { req });
    }

    final String contextPath;    
    // With a null request the empty path is used, so it shares one cached instance with requests
    // from the root context, whose context path is empty.
    if (req == null) {
      if (loggable) {
        LOGGER.log(LOG_LEVEL, "Request parameter is null, using default context path.");
      }
      contextPath = DEFAULT_CONTEXT_PATH;
    } else {
      contextPath = req.getContextPath();
    }
    
    if (loggable) {
      LOGGER.log(LOG_LEVEL, "Using context path [{0}]", contextPath);
    }
    
    ServerContext serverCtx = null;

    // Lookup and put must share this lock; otherwise two threads missing at once could each create
    // and store an instance, and callers for the same path would receive different objects.
    synchronized (contextCache) {
      
      if (loggable) {
        LOGGER.log(LOG_LEVEL, "Looking up context path in cache.");
      }
      serverCtx = contextCache.get(contextPath);

      if (serverCtx == null) {
        /* an instance of ServerContext is created only once per context path */
        
        if (loggable) {
          LOGGER.log(LOG_LEVEL, "No cache hit, creating new server context for context path.");
        }
        
        // The instance takes nothing from the request; its values come from the platform config
        // service.
        serverCtx = new ServerContextImpl();
        
        contextCache.put(contextPath, serverCtx);
      }
    }

    if (loggable) {
      LOGGER.exiting(LOG_CLASS, "newServerContext(req)", serverCtx);
    }

    return serverCtx;
  }
  
}
