package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKQueryException;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;

import java.util.Vector;

/**
 *  This class represents the literal part in list of literals of inside one () pair.
 */  

class InLiteralExpressions		extends	Literal
{
	/**
	 * list of expressions to be processed
	 */
	private ExpressionList	m_pExprs;
	
	/**
	 * Constructor.
	 */
	public InLiteralExpressions( ExpressionList pExprs, int left, int right ) {
		// Typed as a string literal though it holds a whole list. Its SQL text is built by getSql,
		// not taken from stringVal.
		super(left, right);
		type = Literal.STRING_LITERAL;
		m_pExprs = pExprs;
	}
	
	
	/**
	 * Function used to generate catalog SQL
	 * @param c target Context of converting
	 * @param qe instance of the Query Engine class
	 * @return SqlLiteral that contains the complete in list in csv notation
	 */
	public SqlStatement getSql( SqlContext c, PQueryEngineICM qe)
		throws DKQueryException, Exception {
		// Builds a parenthesized, comma-separated list. For example, 'x' and 5 give ('x', 5), and
		// a null or empty list gives ().
		StringBuffer strbfClauseSql = new StringBuffer( "(" );
		Expression pExpr;
		Literal pLit;
		int iExprsAmount = 0;
		int iPos	= 0;
		SqlLiteral pSqlLit;
		Vector vExprs = null;
		
		if( null != m_pExprs &&
			null != m_pExprs.expressions ) {
			iExprsAmount	= m_pExprs.expressions.size();
			vExprs			= m_pExprs.expressions;
		}
		while( iPos < iExprsAmount ) {
			if( 0 != iPos ) {
				strbfClauseSql.append( ", " );
			}
			// iPos is incremented here, so the error message below reports the 1-based position.
			pExpr	= (Expression)vExprs.elementAt( iPos++ );
			pLit	= getLiteral( pExpr );
			if( null == pLit ) {
				// list element is not a literal
				DKLogMessageInserts msgInserts	= new DKLogMessageInserts();
				msgInserts.insert( Integer.toString(iPos) );

				new PQExceptionHelperICM(
					5274,
					msgInserts, pExpr.left(), pExpr.right());
			}
			else {
				strbfClauseSql.append(getFinalString( pLit, c, qe) );
			}
		}
		strbfClauseSql.append( ")" );
		pSqlLit	= new SqlLiteral(strbfClauseSql.toString());

		// the list is already quoted element by element
		pSqlLit.fixQuotes = false;
		pSqlLit.setSurroundWithQuotes(false);
		return new SqlPrimitiveStatement( new SqlArithmeticExpressionResult(pSqlLit),
			new SqlFrom( new Vector()), null);
		
		
	}
	/**
	 * converts the expression to  a literal if possible
	 * @param pExpr	expression to be converted
	 * @return		The literal if conversion is possible, otherwise NULL
	 */
	private Literal	getLiteral( Expression pExpr )
	{
		BasicExpressionWithPredicate pBasicExprP;
		Literal pLit = null;
		if( null != pExpr &&
			pExpr instanceof BasicExpressionWithPredicate ) {
			pBasicExprP = (BasicExpressionWithPredicate)pExpr;
			if( null != pBasicExprP.basicExpression &&
				pBasicExprP.basicExpression instanceof Literal ) {
				pLit = (Literal)pBasicExprP.basicExpression;
			}
		}
		return pLit;
	}
		
	String getFinalString( Literal pLit, SqlContext c, PQueryEngineICM qe )
		throws Exception
	{
		if(Literal.STRING_LITERAL == pLit.type)
		{
			// A string waiting for datetime mapping is rendered through its own getSql. Any shape
			// other than a primitive statement with an expression result ends in internal error.
			if( pLit.needToMap() )
			{
				SqlStatement sqlStmt = pLit.getSql(c, qe);
				
				if( sqlStmt instanceof SqlPrimitiveStatement )
				{
					SqlPrimitiveStatement primStmt =
						(SqlPrimitiveStatement)sqlStmt;
						
					if( null != primStmt.result &&
						primStmt.result instanceof SqlArithmeticExpressionResult )
					{
						SqlArithmeticExpressionResult arithResult =
							(SqlArithmeticExpressionResult)primStmt.result;
						
						if( null != arithResult.expression )
						{
							return arithResult.expression.toString(qe);
						}
					}
				}
			
				PQueryUtil.internalError();
				return "";
			}
			
			if(null != pLit.stringVal)
			{
				// Embedded single quotes are doubled, so it's becomes 'it''s'.
				String strValue = "'" + SqlLiteral.ReplaceSubstring(pLit.stringVal,"'","''");
				return strValue + "'";
			}
			
			// A null string renders as empty text between its commas.
			return "";
		}
		else if(Literal.INTEGER_LITERAL == pLit.type)
		{
			return pLit.intVal.toString();
		}
		else if(Literal.FLOAT_LITERAL == pLit.type)
		{
			return pLit.floatVal.toString();
		}
		// Boolean and null literals also render as empty text.
		return "";
	}
	
	/**
	 * Used to set the target type of this particular
	 * literal that will be converted on demand.
	 *
	 * @param mapType The target datetime format for the target query
	 */
	void mapToType(short mapType)
		throws DKException
	{
		// Relies on every element being a literal, since getLiteral returns null for anything
		// else.
		Literal pLit = null;
		Vector exprs = null;
		
		if(null != m_pExprs)
		{
			exprs = m_pExprs.expressions;
			if(null != exprs)
			{
				for(int i = 0; i < exprs.size(); i++)
				{
					pLit = this.getLiteral((Expression)exprs.get(i));
					pLit.mapToType(mapType);
				}
			}
		}
	}
	
	/**
	 * Used to communicate that this particular literal
	 * has been used for conversion and may need to be cleared.
	 */
	void markMappingComplete()
	{
		Literal pLit = null;
		Vector exprs = null;
		
		if(null != m_pExprs)
		{
			exprs = m_pExprs.expressions;
			if(null != exprs)
			{
				for(int i = 0; i < exprs.size(); i++)
				{
					pLit = this.getLiteral((Expression)exprs.get(i));
					pLit.markMappingComplete();
				}
			}
		}
	}
}
