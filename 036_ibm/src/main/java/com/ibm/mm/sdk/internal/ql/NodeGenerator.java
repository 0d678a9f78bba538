/*
 * Abstract contract whose subclasses report whether they yield a singleton set, build a
 * SqlStatement from a context and engine, and expose left and right integers.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

abstract class NodeGenerator
{
	abstract boolean isSingletonSet();
	abstract SqlStatement getSql(SqlContext context,PQueryEngineICM engine) throws DKQueryException,Exception;

	abstract int left();
	abstract int right();
}
