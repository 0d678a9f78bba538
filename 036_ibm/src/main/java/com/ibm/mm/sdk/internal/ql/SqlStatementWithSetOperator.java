/*
 * Joins two statements with a set operator such as UNION, INTERSECT or EXCEPT into a binary tree
 * whose leaves are primitive statements. Most methods recurse into both children: toString
 * brackets each side, and isEmpty, emptyFrom and componentResult require both sides.
 * getResultItemTypes merges the children's item types, and getPrimitiveStatements flattens the
 * leaves left to right.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

import java.util.Enumeration;
import java.util.Vector;

class SqlStatementWithSetOperator extends SqlStatement
{
    SqlStatement RStatement;
    SqlStatement LStatement;

    String setOperator;

    SqlStatementWithSetOperator(SqlStatement LStatement,
                                String setOperator,
                                SqlStatement RStatement)
    {
        this.LStatement = LStatement;
        this.setOperator = setOperator;
        this.RStatement = RStatement;
    }

    String toString(PQueryEngineICM icm)
    throws DKQueryException, Exception
    {
        String retString;
        // For UNION an empty side adds nothing, so it is dropped. Both sides empty gives an empty
        // string, and one empty side gives the other side's text without brackets.
        if (setOperator.equalsIgnoreCase("union")) {
            boolean lempty = LStatement.isEmpty();
            boolean rempty = RStatement.isEmpty();
            if (lempty && rempty) {
                return new String("");
            } else if (lempty & !rempty) {
                return RStatement.toString(icm);
            } else if (rempty & !lempty) {
                return LStatement.toString(icm);
            }
        }
        retString = setOperator;
        // Oracle spells EXCEPT as MINUS, so the keyword is swapped only for that database.
        if (retString.equalsIgnoreCase("EXCEPT") &&
            DBType.ORACLE == icm.dbType()) {
            retString = "MINUS";
        }
        // Example: left A, operator INTERSECT and right B give (A) INTERSECT (B).
        retString = "(" + LStatement.toString(icm) + ") " + retString;
        retString += " (" + RStatement.toString(icm) + ")";
        return retString;
    }

    String orderByString(PQueryEngineICM pqe_icm) {
        return "";
    }

    boolean interExcept() {
        // True when INTERSECT or EXCEPT appears anywhere in this subtree; the check ignores case.
        return (setOperator.equalsIgnoreCase("INTERSECT") ||
                setOperator.equalsIgnoreCase("EXCEPT")) ||
                LStatement.interExcept() || RStatement.interExcept();
    }

    boolean emptyFrom()
    throws DKQueryException
    {
    	return (LStatement.emptyFrom() && RStatement.emptyFrom());
    }

    void setResult() {
        LStatement.setResult();
        RStatement.setResult();
    }

    boolean componentResult(PQueryEngineICM pqe_icm)
    {
        return (LStatement.componentResult(pqe_icm)
                && RStatement.componentResult(pqe_icm));
    }

    Vector getResultItemTypes(PQueryEngineICM pqe_icm)
    throws
      Exception
    {
        // The left child's vector is returned or extended in place, so the caller gets that same
        // vector.
        Vector rv = LStatement.getResultItemTypes(pqe_icm);
        // -214 stands for "all item types"
        Integer allTypes = new Integer(-214);
        if (rv.size() == 1 && rv.indexOf(allTypes) != -1) {
            return rv;
        }
        Vector tmp = RStatement.getResultItemTypes(pqe_icm);
        if (tmp.size() == 1 && tmp.indexOf(allTypes) != -1) {
            return tmp;
        }
        // Adds each right-side type not already present, with left order first; e.g. left [3, 5]
        // and right [5, 7] give [3, 5, 7].
        for (Enumeration E = tmp.elements(); E.hasMoreElements();) {
            Integer item = (Integer)E.nextElement();
            if (rv.indexOf(item) == -1) {
                rv.add(item);
            }
        }
        return rv;
    }

    Vector getPrimitiveStatements()
    {
        Vector lvec;
        Vector rvec;
        if (LStatement instanceof SqlPrimitiveStatement) {
            lvec = new Vector();
            lvec.addElement(new SqlParentChild
                    ((SqlPrimitiveStatement)LStatement, this, true));
        } else {
            // Any child that is not primitive is cast to this class, so each child must be one or
            // the other.
            lvec = ((SqlStatementWithSetOperator)LStatement).getPrimitiveStatements();
        }
        if (RStatement instanceof SqlPrimitiveStatement) {
            rvec = new Vector();
            // The flag records the side: true for a left leaf and false for a right leaf, with
            // this statement as parent.
            rvec.addElement(new SqlParentChild
                    ((SqlPrimitiveStatement)RStatement, this, false));
        } else {
            rvec = ((SqlStatementWithSetOperator)RStatement).getPrimitiveStatements();
        }
        lvec.addAll(rvec);
        return lvec;
    }

    void merge(SqlPrimitiveStatement RStatement,
                LogicalOrSetExpression sor)
    throws DKQueryException
    {

        LStatement.merge(RStatement, sor);
        // The parameter shadows the RStatement field, so this. is needed to reach the right child;
        // both children merge the same statement.
        this.RStatement.merge(RStatement, sor);
    }

    Object deepCopy() throws DKQueryException {
        SqlStatementWithSetOperator retStatement =
          new SqlStatementWithSetOperator(null, null, null);
        retStatement.LStatement = (SqlStatement)LStatement.deepCopy();
        retStatement.RStatement = (SqlStatement)RStatement.deepCopy();
        retStatement.setOperator = new String(setOperator);
        return (Object)retStatement;
    }
    
    boolean isEmpty() {
        return LStatement.isEmpty() && RStatement.isEmpty();
    }
}
