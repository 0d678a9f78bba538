/*
 * A catalog data source that, when disposed, releases its state through the parent class and then
 * puts itself back into the pool it was created with. The constructor delegates all setup to
 * CatalogXmlDataSource, stores the pool, and logs entry and exit at FINER level.
 */
package com.ibm.mm.framework.rest.next.catalog;

import com.ibm.mashups.model.provider.CatalogCategoryModelProvider;
import com.ibm.portal.pool.ObjectPool;
import com.ibm.mashups.atom.AtomXMLReaderFactory;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.xml.sax.SAXException;

/**
 * Instances are meant to be reused through the pool, so after dispose they may be handed out
 * again.
 */
public class PooledCatalogXmlDataSource extends CatalogXmlDataSource {
    protected static final String COPYRIGHT = "Licensed Materials - Property of IBM, , " + //$NON-NLS-1$
            "(C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. " + //$NON-NLS-1$
            "US Government Users Restricted Rights - Use, duplication or " + //$NON-NLS-1$
            "disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

    private static final String LOG_CLASS = PooledCatalogXmlDataSource.class.getName();
    private static final Level LOG_LEVEL = Level.FINER;

    /** Trace. */
    private static final Logger LOGGER = Logger.getLogger(LOG_CLASS);

    /** Pool this data source is returned to on dispose. */
    private final ObjectPool<PooledCatalogXmlDataSource> pool;

    public PooledCatalogXmlDataSource(final ObjectPool<PooledCatalogXmlDataSource> pool,
            final CatalogCategoryModelProvider catalogModelProvider,
            final AtomXMLReaderFactory atomFactory) throws SAXException {
        super(catalogModelProvider, atomFactory);

        // The log level is checked once so the entering and exiting calls are both skipped when
        // tracing is off.
        boolean bTrace = LOGGER.isLoggable(LOG_LEVEL);
        if (bTrace) {
            LOGGER.entering(LOG_CLASS, "PooledCatalogXmlDataSource(pool, catalogModelProvider, atomFct)", new Object[] { //$NON-NLS-1$
                        pool, catalogModelProvider, atomFactory });
        }
        this.pool = pool;

        if (bTrace) {
            LOGGER.exiting(LOG_CLASS, "PooledCatalogXmlDataSource(pool, catalogModelProvider, atomFct)"); //$NON-NLS-1$
        }
    }

    /**
     * The parent's dispose runs before the put, so the instance is fully released before another
     * borrower can take it from the pool.
     */
    @Override
    public void dispose() {
        super.dispose();
        pool.put(this);
    }
}
