/*
 * Represents a function call inside an arithmetic expression and renders it as the function name
 * followed by its argument list in parentheses. The alias-free rendering is the same text.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

class SqlFunctionInvocation extends SqlArithmeticPrimitive {

    String functionName;
    SqlArithmeticExpressionList arguments;

    /**
     * Three input names are mapped case-insensitively: contains-text and contains-text-basic
     * become contains, and score-basic becomes score. Any other name is kept exactly as given.
     */
    SqlFunctionInvocation(String name, SqlArithmeticExpressionList args) {

        if ( name.equalsIgnoreCase("contains-text")
          || name.equalsIgnoreCase("contains-text-basic") ) {
            functionName = "contains";
        }
        else if ( name.equalsIgnoreCase("score-basic") ) {
            functionName = "score";
        }
        else {
            functionName = name;
        }

        arguments = args;
    }

    @Override
	String toString(PQueryEngineICM pqeICM) throws DKQueryException, Exception {

		// TODO needs to check whether the number of arguments is correct

		String returnStr = functionName + ": Wrong number of arguments";
		returnStr = functionName + "(" + arguments.toString(pqeICM) + ")";

		return returnStr;
	}

	@Override
	String toStringNoAlias(PQueryEngineICM pqeICM) throws DKQueryException, Exception {
		return this.toString(pqeICM);
	}

	@Override
	Object deepCopy() {
		// The copy passes the already-mapped name through the constructor, which leaves it
		// unchanged, and then deep-copies the argument list.
		SqlFunctionInvocation cp = new SqlFunctionInvocation(new String(functionName), null);
		cp.arguments = (SqlArithmeticExpressionList) arguments.deepCopy();

		return cp;
	}
}
