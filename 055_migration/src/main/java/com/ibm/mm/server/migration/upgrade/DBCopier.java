/*
 * Defines a single entry point, start, that can fail with a data-backend or
 * concurrent-modification exception.
 */
package com.ibm.mm.server.migration.upgrade;

import com.ibm.mm.framework.persistence.exceptions.ConcurrentModificationException;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;

public interface DBCopier {

	/**
	 * No result is returned, so callers learn of failure only through these exceptions.
	 */
	public void start() throws DataBackendException, ConcurrentModificationException;
}
