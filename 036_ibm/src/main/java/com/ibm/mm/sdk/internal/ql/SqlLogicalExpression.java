package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

/**
 * A "logical expression" is an expression that returns a value TRUE/FALSE. Not
 * all of them return such a value in the MQ sense of the word, but they all do
 * in the SQL sense, that is, a select statement will return true or false.
 * 
 */
abstract class SqlLogicalExpression
{

    /**
     * Renders this expression as an SQL fragment for the given engine.
     */
    abstract String toString( PQueryEngineICM queryEngine ) throws DKQueryException, Exception;

    /**
     * The copy must be usable on its own when the original is rewritten.
     */
    abstract Object deepCopy() throws DKQueryException;

}
