/*
 * Models one SQL statement made of a result clause, a FROM clause and an optional predicate; it is
 * the leaf under set-operator statements. toString joins the three parts with spaces. emptySet
 * builds a statement whose predicate is SqlLogicalFallacy, which is what isEmpty tests for.
 * getResultItemTypes maps a component result to the item type IDs it can yield.
 * getPrimitiveStatements and merge let callers treat this leaf like a set-operator tree.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;

import java.util.Vector;

class SqlPrimitiveStatement extends SqlStatement
{
    SqlResult result;
    SqlFrom from;
    SqlLogicalExpression predicate;
    boolean contextJoin;

    SqlPrimitiveStatement(SqlResult result, SqlFrom from, SqlLogicalExpression predicate) {
        this.result = result;
        this.from = from;
        this.predicate = predicate;
    }

    SqlPrimitiveStatement(SqlResult result, 
                          SqlFrom from, 
                          SqlLogicalExpression predicate,
                          boolean contextJoin) {
        this (result, from, predicate);
        this.contextJoin = contextJoin;
    }

    /*
     * Empty statement that executes to empty result set.
     */
    static SqlPrimitiveStatement emptySet(PQueryEngineICM icm) {
        SqlComponentResult res;
        SqlFrom f;
        SqlLogicalExpression exp;
        // The alias built here has component type -299; componentResult still treats it as a
        // component result, and the last branch of getResultItemTypes adds no type for it.
        ComponentTableAlias alias =
          new ComponentTableAlias(-299, icm.aliasNumber());
        res = new SqlComponentResult(alias);
        f = new SqlFrom(new Vector<>());
        // The FROM list gets the alias, so emptyFrom is false for this statement even though
        // isEmpty is true.
        f.components.add(alias);
        exp = new SqlLogicalFallacy();
        return new SqlPrimitiveStatement(res, f, exp);
    }

    boolean isEmpty() {
        return predicate instanceof SqlLogicalFallacy;
    }

    final String toString(PQueryEngineICM icm)
    throws DKQueryException, Exception 
    {
        String retString = result.toString(icm);
        retString += " ";
        retString += from.toString(icm);
        retString += " ";
        // With no predicate the text ends in one trailing space and has no WHERE clause.
        if (predicate != null) {
            retString += "WHERE ";
            retString += predicate.toString(icm);
        }
        return retString;
    }
    
    String orderByString(PQueryEngineICM pqe_icm) {
        return "";
    }

    boolean interExcept() {
        return false;
    }

    /**
     *
     * @return boolean 'true' if the 'from' clause is empty, false otherwise.
     */
    boolean emptyFrom() {
    	return (from.components.size() == 0);
    }

    void setResult() {
        if (result == null) {
            result = new SqlOneColResult();
        }
    }

    boolean componentResult(PQueryEngineICM pqe_icm) {
        if (result == null) {
            return false;
        } else if (result instanceof SqlComponentResult) {
            int cType =
              ((SqlComponentResult)result).
                componentTableAlias.componentTypeId;
            
            // A system component yields false unless its type is -211, -210, -215 or -299; any
            // non-system component yields true.
            if (pqe_icm.isSysComp(cType) && cType != -211 && 
            	cType != -210 && cType != -215 &&
            	cType != -299){
                return false;
            }
            else{
            	return true;
            }
        }
        return false;
    }

    Vector getResultItemTypes(PQueryEngineICM pqe_icm)
    throws
      Exception
    {         
        Vector itemTypes = new Vector();

        if (componentResult(pqe_icm) && !isEmpty()) {
            SqlComponentResult cResult =
              (SqlComponentResult)result;
            ComponentTableAlias alias = cResult.componentTableAlias;                
            int compType = alias.componentTypeId;
            int refStatus = alias.getReferenceStatus();
            int refItemTypeID = alias.getReferenceTargetCompTypeID();

            // Reference status 2 adds the reference target's item type, and 3 adds the item type
            // of -208 when the component is -215. Statuses other than 1, 2 and 3 fall to the
            // component's own type.
            if (refStatus == 1) {
            	
                DKLogMessageInserts inserts = new DKLogMessageInserts();
                inserts.insert(Integer.toString(compType));
                new PQExceptionHelperICM(7124, inserts);
            }
            else if (refStatus == 2) {
            	
                // add type of item
                itemTypes.add(pqe_icm.getItemTypeID(refItemTypeID));
            }
            else if (refStatus == 3) {
            	
                if (compType == -215){
                	
                    itemTypes.add(pqe_icm.getItemTypeID(-208));
                }
                else{
                    
                	new PQExceptionHelperICM(5270);
                }
            }
            else if (compType != -215 &&
                     compType != -202 &&
                     compType != -203 &&
                     compType != -204){
                if (compType != -299) {
                    itemTypes.add(pqe_icm.getItemTypeID(compType));
                }               
            }
            else{
            	new PQExceptionHelperICM(5001);
            }
        }

        return itemTypes;
    }

    Vector getPrimitiveStatements() {
        Vector vec = new Vector();
        // A standalone leaf has no parent, so the pair records null with the true flag.
        vec.addElement(new SqlParentChild(this, null, true));
        return vec;
    }

    void merge(SqlPrimitiveStatement RStatement,
                LogicalOrSetExpression sor)
    throws DKQueryException
    {
        sor.merge(this, RStatement);
    }

    Object deepCopy() throws DKQueryException {
        SqlPrimitiveStatement retPrim = new SqlPrimitiveStatement(null, null, null, contextJoin);
        retPrim.result = result == null ? null : (SqlResult)result.deepCopy();
        // from is copied without a null check, so it must be set before deepCopy is called.
        retPrim.from = (SqlFrom)from.deepCopy();
        retPrim.predicate = predicate == null ? null : (SqlLogicalExpression)predicate.deepCopy();
        return (Object)retPrim;
    }
}
