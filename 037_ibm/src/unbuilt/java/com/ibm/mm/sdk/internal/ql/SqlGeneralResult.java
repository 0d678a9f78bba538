/*
 * Builds a SELECT list from a component result followed by computed expressions, each appended as
 * ", expression AS alias" after the text from SqlComponentResult.toString. Expression results
 * accumulate in resultList in insertion order.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

import java.util.Vector;

class SqlGeneralResult extends SqlComponentResult {

    Vector resultList;

    private SqlGeneralResult(ComponentTableAlias compTabAlias, Vector list) {
        super(compTabAlias);
        resultList = list;
    }

    SqlGeneralResult(SqlComponentResult compRes) {
        super(compRes.componentTableAlias);
        resultList = new Vector();
    }

    /**
     * Starts with no component alias, so toString expects one to be supplied later through
     * addResult(SqlComponentResult).
     */
    SqlGeneralResult(SqlArithmeticExpressionResult result) {
        super(null);
        resultList = new Vector();
        resultList.add(result);
    }

    void addResult(SqlArithmeticExpressionResult result) {
        resultList.add(result);
    }

    void addResult(SqlComponentResult compResult) throws DKQueryException {

        if ( componentTableAlias != null )
            new PQExceptionHelperICM( 5002, 3 );
        else
            componentTableAlias = compResult.componentTableAlias;
    }

    String toString(PQueryEngineICM pqeICM) throws DKQueryException, Exception {

        String returnValue;

        if ( componentTableAlias == null )
            new PQExceptionHelperICM( 5002, 4 );

        StringBuffer returnBuffer = new StringBuffer("");
        returnBuffer.append(super.toString(pqeICM));

        String aliasName;
        // With results e1 aliased A1 and e2 aliased A2, the text becomes the component text, then
        // ", e1 AS A1, e2 AS A2".
        for ( Object resultList1 : resultList ) {

            SqlArithmeticExpressionResult res = (SqlArithmeticExpressionResult) resultList1;
            aliasName = res.alias;

            returnBuffer.append( ", " + res.expression.toString(pqeICM)
                                      + " AS " + aliasName );
        }

        returnValue = returnBuffer.toString();
        return returnValue;
    }

    @Override
	Object deepCopy() throws DKQueryException {
        // Vector.clone gives a new list holding the same result objects, so adding to one copy's
        // list leaves the other unchanged.
        return new SqlGeneralResult(componentTableAlias, (Vector) resultList.clone());
    }


	@Override
	SqlArithmeticExpression getSqlArithmeticExpression() {
		return null;
	}
}
