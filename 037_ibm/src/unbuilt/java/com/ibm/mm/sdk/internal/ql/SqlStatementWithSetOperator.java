/*
 * Combines two statements under a set operator such as UNION, INTERSECT or EXCEPT, forming a
 * binary tree whose leaves are SqlPrimitiveStatement objects. Rendering, flags, result types and
 * merging recurse into both operands. getPrimitiveStatements flattens the tree into SqlParentChild
 * entries that record each leaf's parent node and side, so callers can merge predicates back in.
 * When rendered, a UNION with an empty operand collapses to the other operand.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

import java.util.Iterator;
import java.util.Vector;

class SqlStatementWithSetOperator extends SqlStatement {

	SqlStatement LStatement;

	String setOperator;

	SqlStatement RStatement;

	SqlStatementWithSetOperator(SqlStatement statement, String setOperator, SqlStatement sqlStatement) {
		this.LStatement = statement;
		this.setOperator = setOperator;
		this.RStatement = sqlStatement;
	}

	/**
	 * Only a case-insensitive union is simplified: with the left side empty and the right side
	 * non-empty, the result is the right SQL alone, without parentheses; INTERSECT or EXCEPT
	 * always renders as (L) op (R).
	 */
	String toString(PQueryEngineICM xqpe) throws DKQueryException, Exception {
           boolean lIsEmpty = false;
           boolean rIsEmpty = false;
	 
	   if(setOperator.equalsIgnoreCase("union")) {
             lIsEmpty = LStatement.isEmpty();
             rIsEmpty = RStatement.isEmpty();
	     if(lIsEmpty && rIsEmpty) {
	     // When both the statements are empty return new String ("") so that EXISTS or NOT EXISTS are not added to it.
	       return new String("");
	     }
	     if(lIsEmpty & !rIsEmpty) {
	       // Just return the non-empty statement (RStatement) and skip this empty statement.
	       return RStatement.toString(xqpe);
	     }
	     if(rIsEmpty & !lIsEmpty) {
	       // Just return the non-empty statement (LStatement) and skip this empty statement.
	       return LStatement.toString(xqpe);
	     }
	   }
	  	    
	   StringBuffer ssb = new StringBuffer();
	   ssb.append("(").append(LStatement.toString(xqpe)).append(") ").append(setOperator).append(" (").append(RStatement.toString(xqpe)).append(")");
	   return ssb.toString();
	}

	String orderByString(PQueryEngineICM xqpe) {
		return "";
	}
	
	/**
	 * True if this node or any node below it uses INTERSECT or EXCEPT, compared
	 * case-insensitively.
	 */
	boolean interExcept() {
		return (setOperator.equalsIgnoreCase("INTERSECT")
				|| setOperator.equalsIgnoreCase("EXCEPT") || LStatement
				.interExcept() || RStatement.interExcept());
	}

	boolean emptyFrom() throws DKQueryException {
		return LStatement.emptyFrom() && RStatement.emptyFrom();
	}

	void setResult() {
		LStatement.setResult();
		RStatement.setResult();
	}
	
	boolean componentResult(PQueryEngineICM xqpe) {
		return LStatement.componentResult(xqpe) && RStatement.componentResult(xqpe);
	}
	
	/**
	 * A single-entry unknownType list from either side is returned unchanged, skipping the merge;
	 * the left side is checked first, so the right statement is never asked when the left is
	 * unknown. Otherwise types are merged in order without duplicates, appended into the Vector
	 * the left statement returned: for example left [3, 5] and right [5, 7] give [3, 5, 7].
	 */
	Vector getResultItemTypes(PQueryEngineICM xqpe) throws Exception {
	
	    Vector typeVector = LStatement.getResultItemTypes(xqpe);
            Integer unknownType = new Integer(-214);
              // test if unknown is only entry
              if(typeVector.size() == 1 && typeVector.indexOf(unknownType) != -1) {
	        return typeVector;
	      }        

	    Vector rvector = RStatement.getResultItemTypes(xqpe);
              // test if unknown is only entry
              if(rvector.size() == 1 && rvector.indexOf(unknownType) != -1) {
	        return rvector;
	      }        

	    // add types from RStatement into typeVector unless the type is already there
	    for (Iterator e = rvector.iterator(); e.hasNext(); )  {
	      Integer currentType = (Integer)e.next();
              if(typeVector.indexOf(currentType) == -1) {
		typeVector.add(currentType);
	      }
            }
	 	       
	return typeVector;
	}

	/**
	 * Flattens the SequentialValue.
	 */
	Vector getPrimitiveStatements() {
		// Left leaves come first, then right leaves, each tagged true for left or false for right;
		// any operand that is not a SqlPrimitiveStatement is cast to SqlStatementWithSetOperator
		// and flattened recursively.
		Vector primitiveStatements;
		if (LStatement instanceof SqlPrimitiveStatement) {
			primitiveStatements = new Vector();
			SqlPrimitiveStatement sqlPrimitiveStatement = (SqlPrimitiveStatement) LStatement;
			primitiveStatements.addElement(new SqlParentChild(sqlPrimitiveStatement, this, true));
		} else {
			primitiveStatements = ((SqlStatementWithSetOperator) LStatement).getPrimitiveStatements();
		}
		Vector rightStatements;
		if (RStatement instanceof SqlPrimitiveStatement) {
			rightStatements = new Vector();
			rightStatements.addElement(new SqlParentChild((SqlPrimitiveStatement) RStatement, this, false));
		} else {
			rightStatements = ((SqlStatementWithSetOperator) RStatement).getPrimitiveStatements();
		}
		primitiveStatements.addAll(rightStatements);
		return primitiveStatements;
	}

	void merge(SqlPrimitiveStatement sqlPrimitiveStatement, LogicalOrSetExpression predicate) throws DKQueryException {
		LStatement.merge(sqlPrimitiveStatement, predicate);
		RStatement.merge(sqlPrimitiveStatement, predicate);
	}

	Object deepCopy() throws DKQueryException {
		// Starts from nulls and fills in copies of both operands and the operator string.
		SqlStatementWithSetOperator sqlStatementWithSetOperator = new SqlStatementWithSetOperator(null, null, null);
		sqlStatementWithSetOperator.LStatement = (SqlStatement) LStatement.deepCopy();
		sqlStatementWithSetOperator.RStatement = (SqlStatement) RStatement.deepCopy();
		sqlStatementWithSetOperator.setOperator = new String(setOperator);
		return sqlStatementWithSetOperator;
	}

	/**
	 * This statement is empty when both of its operand statements are empty.
	 */
	boolean isEmpty() {
		return LStatement.isEmpty() && RStatement.isEmpty();
	}

}
