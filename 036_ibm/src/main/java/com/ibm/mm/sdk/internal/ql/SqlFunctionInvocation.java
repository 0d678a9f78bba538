/*
 * Models a function call in the query tree and renders it as SQL text such as name(args), mapping
 * some function names to other names when built; deepCopy gives an independent copy of the node
 * and its argument list.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

class SqlFunctionInvocation extends SqlArithmeticPrimitive
{
    String                  functionName;
    SqlArithmeticExpressionList   arguments;

    SqlFunctionInvocation( String functionName, SqlArithmeticExpressionList arguments )
    {
        // Matching ignores case, so "Contains-Text" becomes "contains"; any other name is kept
        // exactly as given.
        if ( functionName.equalsIgnoreCase( "contains-text" ) ||
             functionName.equalsIgnoreCase( "contains-text-basic" ))
            this.functionName = "contains";
        else if ( functionName.equalsIgnoreCase( "score-basic" ))
            this.functionName = "score";
        else
            this.functionName = functionName;

        this.arguments = arguments;
    }

    @Override
    String toString( PQueryEngineICM queryEngine ) throws DKQueryException, Exception
    {
        String fn = functionName + ": Wrong number of arguments";

        // Arguments must be set here, because rendering is delegated to the argument list.
        return functionName + "(" + arguments.toString( queryEngine ) + ")";
    }

    @Override
    String toStringNoAlias( PQueryEngineICM queryEngine ) throws DKQueryException, Exception
    {
        return this.toString( queryEngine );
    }

    @Override
    Object deepCopy()
    {
        // Passing the already-mapped name back through the constructor keeps it unchanged.
        SqlFunctionInvocation result = new SqlFunctionInvocation( new String( functionName ), null );
        result.arguments = (SqlArithmeticExpressionList)arguments.deepCopy();
        return result;
    }

}
