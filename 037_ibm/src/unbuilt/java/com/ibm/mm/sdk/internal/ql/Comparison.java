package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

/**
 * Base for comparisons. Subclasses supply SQL generation, merging of the two sides, source
 * positions and the Expression type flags.
 */
abstract class Comparison extends ValueExpression
{
    //methods implementing abstract methods in SyntacticEntity.

    abstract SqlStatement getSql (SqlContext sqlContext, PQueryEngineICM pqEngineICM)
           throws DKQueryException, java.lang.Exception;

    //methods defined in this class

    //Merges two SqlStatements when the join condition involves the result
    //of the Comparison and the second argument in the constructor.
    abstract void merge (SqlPrimitiveStatement L, SqlPrimitiveStatement R)
           throws DKQueryException;



    /**
     * left() and right() give the source positions used in error messages.
     */
    abstract int left();



    abstract int right();



    //Methods implementing abstract methods in Expression

    abstract boolean isSet();



    abstract boolean isSingletonSet();



    abstract boolean isBoolean();



    abstract boolean isArithmetic();



    abstract boolean isLogical();
}
