package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

/**
 * Internal use only. Holds the SQL primitive compare operator statements of an
 * SQL statement.
 * <p>
 * SQL grammar held by this object:
 * 
 *      SqlComparisonWithOperator : SqlComparison Compare Operator
 *      SqlArithmeticExpression [ ESCAPE ]
 */
class SqlComparisonWithOperator extends SqlComparison {

    SqlComparison comparison;
    String compareOperator;
    SqlArithmeticExpression arithmeticExpression;
    /**
     * Null means no ESCAPE clause is written.
     */
    String escapeChar;

    SqlComparisonWithOperator (SqlComparison comparison, 
                               String compareOperator,
                               SqlArithmeticExpression arithmeticExpression)
    {
        this.comparison = comparison;
        this.compareOperator = compareOperator;
        this.arithmeticExpression = arithmeticExpression;
        escapeChar = null;
    }

    SqlComparisonWithOperator(SqlComparison comparison, 
                              String compareOperator,
                              SqlArithmeticExpression arithmeticExpression,
                              String escapeChar)
    {
        this.comparison = comparison;
        this.compareOperator = compareOperator;
        this.arithmeticExpression = arithmeticExpression;
        this.escapeChar = escapeChar;
    }

    /**
     * * CREATE SQL STATEMENT METHODS
     */
    String toString(PQueryEngineICM queryEngine)
        throws DKQueryException, Exception
    {
        StringBuffer retString = new StringBuffer (comparison.toString (queryEngine));

        retString.append (" ");
        retString.append (getCompareOperatorAsSQLString ());
        retString.append (" ");
        retString.append (arithmeticExpression.toString (queryEngine));

        // The escape character is placed verbatim inside single quotes. With comparison "A1.C",
        // operator "LIKE", expression "'a%'" and escapeChar "!", the result is "A1.C LIKE 'a%'
        // ESCAPE '!'".
        if (escapeChar != null) {
            retString.append (" ESCAPE '");
            retString.append (escapeChar);
            retString.append ("'");
        }

        return (retString.toString ());
    }

    /**
     * * PARSE TREE METHODS
     */

    /**
     * Deep copies the comparison, the operator, the arithmetic expression and
     * the escape character.
     */
    Object deepCopy()
        throws DKQueryException
    {
        // escapeChar stays null from this constructor unless the source has one.
        SqlComparisonWithOperator ret = new SqlComparisonWithOperator(null, null, null);
        //
        // Copy all children of this parse tree node. 
        //
        ret.comparison = (SqlComparison) comparison.deepCopy();
        // compareOperator must be non-null here. new String(null) throws, and
        // getCompareOperatorAsSQLString calls equalsIgnoreCase on it.
        ret.compareOperator = new String(compareOperator);
        ret.arithmeticExpression = (SqlArithmeticExpression) arithmeticExpression.deepCopy();
        if ( escapeChar != null ) {
        	ret.escapeChar = new String(escapeChar);
        }
        return (ret);
    }

//----------------------------------------------------------------------------
//  Translate from predicate builder operator (same as ICM API ops), to SQL  
    private String getCompareOperatorAsSQLString()
    {
        String retString = compareOperator;

        //
        // Only "!=" is translated, to "<>".
        //
        if (compareOperator.equalsIgnoreCase ("!="))
        {
           retString = "<>";
        }

        return (retString);
    }
}
