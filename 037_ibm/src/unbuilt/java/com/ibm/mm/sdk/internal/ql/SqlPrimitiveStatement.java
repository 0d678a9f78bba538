/*
 * Models a single SELECT ... FROM ... WHERE statement and renders it as SQL. toString writes the
 * result clause and the FROM list, then calls addACLMarksToPredicate. That method builds one
 * marker per eligible FROM component through addMarker, registers each marker on the engine, and
 * ANDs it into predicate before the WHERE text is written. The other overrides answer structural
 * questions for set operations: emptiness, component results, item types, merging and copying.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKQueryException;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;

import java.util.Vector;

class SqlPrimitiveStatement extends SqlStatement {

    SqlResult result;
    SqlFrom from;
    SqlLogicalExpression predicate;

    boolean contextJoin;

    SqlPrimitiveStatement(SqlResult rs, SqlFrom fr, SqlLogicalExpression pr) {

        result = rs;
        from = fr;
        predicate = pr;
    }

    SqlPrimitiveStatement(SqlResult rs, SqlFrom fr, SqlLogicalExpression pr,
                          boolean cj) {
        this(rs, fr, pr);
        contextJoin = cj;
    }

    /**
     * The alias gets component type -299 and a fresh alias number, the FROM list holds only that
     * alias, and the predicate renders as 1 = 2. Type -299 is skipped in both checks of
     * addACLMarksToPredicate, so rendering adds no marker and isEmpty stays true.
     */
    static SqlPrimitiveStatement emptySet( PQueryEngineICM pqeICM ) {
        // return statement which yields an empty result set
        ComponentTableAlias cta = new ComponentTableAlias( -299, pqeICM.aliasNumber() );
        SqlComponentResult result = new SqlComponentResult( cta );

        SqlFrom emptyFrom = new SqlFrom( new Vector() );
        emptyFrom.components.add( cta );
        SqlLogicalFallacy logFal = new SqlLogicalFallacy();

        SqlPrimitiveStatement emptySet = new SqlPrimitiveStatement( result, emptyFrom, logFal );

        return emptySet;
    }

    @Override
	boolean isEmpty() {
        // Only a predicate that is itself a SqlLogicalFallacy counts as empty.
        return predicate instanceof SqlLogicalFallacy;
    }

    @Override
	final String toString( PQueryEngineICM pqeICM ) throws DKQueryException, Exception {
        String statementStr = result.toString(pqeICM) + " ";

        statementStr += from.toString(pqeICM) + " ";

        // Runs before the null test because a statement without a predicate gains one here once
        // any component is marked. Each call adds another set of markers to predicate.
        addACLMarksToPredicate(pqeICM);

        if ( predicate != null ) {
            statementStr += "WHERE " + predicate.toString(pqeICM);
        }

        return statementStr;
    }

    /**
     * Method addMarker - registers a marker for the given component and
     * returns it as a predicate literal.
     *
     * @param cta ComponentTableAlias
     * @param itemIdCol String
     * @param itemTypeIdCol String
     * @param versionIdCol String
     * @param pqeICM PQueryEngineICM
     * @return SqlLiteral Predicate to restrict to working list
     * @throws DKException
     * @throws Exception
     */
    final SqlLiteral addMarker(ComponentTableAlias cta, String itemIdCol, String itemTypeIdCol,
                               String versionIdCol, PQueryEngineICM pqeICM)
            throws DKException, Exception {

        PQueryEngineICM.MarkerInfo markerInfo = new PQueryEngineICM.MarkerInfo(cta.toString(pqeICM), itemIdCol,
                                                         itemTypeIdCol,
                                                         versionIdCol);

        int compTypeId = cta.getReferenceTargetCompTypeID();

        // When the alias references a target with a non-zero component type, the target's item
        // type is registered; otherwise the alias's own component type is used.
        if ( compTypeId != 0 ) {
            markerInfo.setItemTypeInfo(compTypeId, pqeICM);
        } else {
            markerInfo.setItemTypeInfo(cta.componentTypeId, pqeICM);
        }

        // The marker text is the marker number between form-feed characters inside parentheses, so
        // number 7 gives (, form feed, 7, form feed, ). It is rendered verbatim because it becomes
        // a MARKER literal.
        String markerStr = "(" + '\f';

        markerStr += Integer.toString(pqeICM.markerNumber());

        markerStr += '\f' + ")";

        SqlLiteral marker = new SqlLiteral(markerStr);
        marker.setIsMarker();

        pqeICM.addMarker(markerInfo);

        return marker;
    }

    final void addACLMarksToPredicate( PQueryEngineICM pqeICM ) throws DKQueryException, Exception {

        // hasSameTypeRef records that the result's type already appears unreferenced in FROM.
        // componentResult records that the result is a SqlComponentResult. relevantRefComp records
        // that target column names are in use for the current component.
        boolean hasSameTypeRef = false;
        boolean componentResult = false;
        boolean relevantRefComp = false;

        String colItemId = "ITEMID";
        String colItemType = "ITEMTYPEID";
        String colVersion = "VERSIONID";

        SqlLiteral marker;

        SqlComponentResult compResult = null;

        if (result instanceof SqlComponentResult) {
            compResult = (SqlComponentResult) result;
            componentResult = true;
        }

        int components = from.components.size();

        for ( int i = 0; i < components; i++ ) {

            ComponentTableAlias cta = (ComponentTableAlias) from.components.get( i );

            // skip components that get no marker
            if (cta.componentTypeId == -299
                    || cta.componentTypeId == -203
                    || cta.componentTypeId == -202
                    || cta.componentTypeId == -213
                    ) {
                continue;
            }

            // Type -215 components are marked on their target columns and are never counted as the
            // result's own type.
            if (cta.componentTypeId == -215) {
                colItemId = "TARGETITEMID";
                colItemType = "TARGETITEMTYPEID";
                colVersion = "TARGETVERSIONID";
                relevantRefComp = true;
            }
            else {
                if ((componentResult == true)
                        && (cta.componentTypeId == compResult.componentTableAlias.componentTypeId)
                        && (compResult.componentTableAlias.getReferenceStatus() == 0)) {
                    // avoid adding a marker for type if result-item-type is already in FROM list
                    hasSameTypeRef = true;
                }
            }

            marker = addMarker(cta, colItemId, colItemType, colVersion, pqeICM);

            // Markers are ANDed in FROM order: predicate P with components X and Y becomes P
            // combined with X's marker, then with Y's.
            if (predicate == null) {
                predicate = marker;
            }
            else {
                predicate = LogicalOrSetExpression.combinePredicates(predicate, marker, "AND");
            }

            // revert to default
            if (relevantRefComp == true) {
                colItemId = "ITEMID";
                colItemType = "ITEMTYPEID";
                colVersion = "VERSIONID";
                relevantRefComp = false;
            }
        }

        // Example: FROM holds types 5 and -215, and the result is type 5 with reference status 0.
        // The loop marks both components and sets hasSameTypeRef, so nothing is added here. A
        // result type absent from FROM is marked here instead, using the result's own column
        // names.
        if ((hasSameTypeRef == false) && (componentResult == true)) {
            if (
                    (compResult.componentTableAlias.componentTypeId != -299)
                            && (compResult.componentTableAlias.componentTypeId != -203)
                            && (compResult.componentTableAlias.componentTypeId != -202)
                            && (compResult.componentTableAlias.componentTypeId != -213)
                    ) {
                marker = addMarker(compResult.componentTableAlias,
                        compResult.itemIdColumn,
                        compResult.itemTypeIdColumn,
                        compResult.versionIdColumn,
                        pqeICM);

                if (predicate == null) {
                    predicate = marker;
                } else {
                    predicate = LogicalOrSetExpression.combinePredicates(predicate, marker, "AND");
                }
            }
        }
    }

    @Override
	String orderByString(PQueryEngineICM pqeICM) {
        return "";
    }

    @Override
	boolean interExcept() {
        return false;
    }

    @Override
	boolean emptyFrom() {
        return from.components.size() == 0;
    }

    @Override
	void setResult() {
        // A missing result clause becomes a SqlOneColResult; an existing result clause is kept.
        if (result == null) {
            result = new SqlOneColResult();
        }
    }

    @Override
	boolean componentResult(PQueryEngineICM pqeICM) {

        // True for any non-system component type, and for the system types -211, -210, -215 and
        // -299.
        if (result instanceof SqlComponentResult) {

            int iCompTypeID = ((SqlComponentResult) result).componentTableAlias.componentTypeId;
            if ( !(pqeICM.isSysComp(iCompTypeID)) || (iCompTypeID == -211)
                                                  || (iCompTypeID == -210)
                                                  || (iCompTypeID == -215)
                                                  || (iCompTypeID == -299) ) {
                return true;
            }
            
            return false;
        }
        else {
            return false;
        }
    }

    @Override
	Vector getResultItemTypes(PQueryEngineICM pqeICM) throws Exception {

        // This local Vector shadows the result field, which is read below as this.result. At most
        // one item type ID is ever added.
        Vector result = new Vector();

        if ((componentResult(pqeICM)) && !isEmpty()) {

            ComponentTableAlias cta = ((SqlComponentResult) this.result).componentTableAlias;

            int compTypeId     = cta.componentTypeId;
            int refStatus      = cta.getReferenceStatus();
            int iTarCompTypeID = cta.getReferenceTargetCompTypeID();

            // Reference status 1 creates a PQExceptionHelperICM with 7124 and the type ID. Status
            // 2 adds the target's item type. Status 3 adds the item type of -208 for a -215
            // component and creates 5270 for any other component.
            if (refStatus == 1) {
                DKLogMessageInserts inserts= new DKLogMessageInserts();
                inserts.insert(Integer.toString(compTypeId));
                new PQExceptionHelperICM( 7124, inserts);
            }
            else if (refStatus == 2) {
                result.add(pqeICM.getItemTypeID(iTarCompTypeID));
            }
            else if (refStatus == 3) {
                if (compTypeId == -215) {
                    result.add(pqeICM.getItemTypeID(-208));
                }
                else {
                    new PQExceptionHelperICM(5270);
                }    
            }
            else if ((compTypeId == -215) ||
                     (compTypeId == -202) ||
                     (compTypeId == -203)) {
                new PQExceptionHelperICM(5001);
            }
            else if (compTypeId != -299)
            {
                result.add(pqeICM.getItemTypeID(compTypeId));
            }
        }

        return result;
    }

    @Override
	Vector getPrimitiveStatements() {
        Vector pS = new Vector();
        // The list contains only this statement, wrapped in a SqlParentChild built with null and
        // true.
        pS.addElement( new SqlParentChild( this, null, true ) );

        return pS;
    }


    @Override
	void merge(SqlPrimitiveStatement second, LogicalOrSetExpression logOp)
            throws DKQueryException {
        // Merging is delegated to the operator object, which receives this statement first and the
        // second statement after it.
        logOp.merge(this, second);
    }

    @Override
	Object deepCopy() throws DKQueryException {

        // Result and predicate may be null and stay null, but from must be non-null.
        SqlPrimitiveStatement cp = new SqlPrimitiveStatement( null, null, null, contextJoin );

        cp.result = (result == null) ? null : (SqlResult) result.deepCopy();
        cp.from = (SqlFrom) from.deepCopy();
        cp.predicate = (predicate == null) ? null : (SqlLogicalExpression) predicate.deepCopy();

        return cp;
    }

}
