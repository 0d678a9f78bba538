/*
 * Poolable variant of the category data source. It keeps the pool it came from, and on dispose it
 * runs the base cleanup and then puts itself back, so the same instance, with its reused reader
 * and input source, can serve a later request after another reset.
 */
package com.ibm.mm.framework.rest.next.catalog.category;

import com.ibm.mashups.model.provider.CatalogCategoryModelProvider;
import com.ibm.mm.framework.rest.next.catalog.PooledCatalogXmlDataSource;
import com.ibm.portal.pool.ObjectPool;
import com.ibm.mashups.atom.AtomXMLReaderFactory;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.xml.sax.SAXException;

/**
 * Pooled data source for the catalog category; it returns itself to its pool on dispose. 
 */
public class PooledCatalogCategoryXmlDataSource extends CatalogCategoryXmlDataSource
{
	protected static final String COPYRIGHT =
		"Licensed Materials - Property of IBM, " +
		", (C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. " +
		"US Government Users Restricted Rights - Use, duplication or disclosure " +
		"restricted by GSA ADP Schedule Contract with IBM Corp.";

	private static final String LOG_CLASS = PooledCatalogXmlDataSource.class
			.getName();

	private static final Level LOG_LEVEL = Level.FINER;

	private static final Logger LOGGER = Logger.getLogger(LOG_CLASS);
	
	/**
	 * Pool this instance returns to, fixed at construction.
	 */
	private final ObjectPool<PooledCatalogCategoryXmlDataSource> pool;

	public PooledCatalogCategoryXmlDataSource(ObjectPool<PooledCatalogCategoryXmlDataSource> pool,
			final CatalogCategoryModelProvider catalogModelProvider, final AtomXMLReaderFactory atomFct) 
		throws SAXException
	{
		// The base constructor builds the reader and input source before the pool reference is
		// stored.
		super(catalogModelProvider, atomFct);
		final boolean tracing = LOGGER.isLoggable(LOG_LEVEL);
		
		if (tracing) LOGGER.entering(LOG_CLASS, "PooledCatalogCategoryXmlDataSource(pool, catalogModelProvider, atomFct)", 
				new Object[] {pool, catalogModelProvider, atomFct});

		this.pool = pool;

		if (tracing) LOGGER.exiting(LOG_CLASS, "PooledCatalogCategoryXmlDataSource(pool, catalogModelProvider, atomFct)");
	}

	@Override
	public void dispose() {
		// Base cleanup runs before the put, because once back in the pool the instance may go to
		// another caller. Callers must not use it after dispose.
		super.dispose();
		pool.put(this);			
	}
}
