/*
 * Adds ACL check markers to a SQL statement tree and ANDs each marker into the statement
 * predicate. For each eligible FROM component it builds a marker literal and registers matching
 * marker info with the query engine. After that, the result component may get a marker of its own.
 * Column names come from the defaults, from fixed target names for type -215, or from
 * getColumnNames. The tree is changed in place.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKQueryException;

import java.util.Vector;

/**
 * <p>Adds the ACL check markers to the predicates of the SQL statement tree.
 */
final class TreeACLMarkOptimizer extends SQLTreeOptimizer {

	public TreeACLMarkOptimizer(PQueryEngineICM pQueryEngine) {
		super(pQueryEngine);
	}

	public SqlStatement optimize(SqlStatement sqlStatement, OptObjCol freeVarTables) throws DKException, Exception {
		rewrite(sqlStatement, freeVarTables);
		return sqlStatement;
	}

	protected OptObjCol rewrite(SqlPrimitiveStatement tree, OptObjCol freeVarTables) throws DKException, Exception {
		addACLMarksToPredicate(tree);
		// Marks are added before the base-class rewrite runs on the tree; null is returned because
		// this pass yields no free-variable table list.
		super.rewrite(tree, freeVarTables);

		// No free variable table list to be returned.
		return null;
	}

	/**
	 * addAclMarksToPredicate
	 */
	private void addACLMarksToPredicate(SqlPrimitiveStatement tree) throws DKException, Exception {

		SqlLiteral literalToBeAddedToPredicate = null;
		ComponentTableAlias component = null;
		boolean hasComponentResult = false;
		boolean resultComponentMatched = false;
		boolean override = false;
		String itemIDAttrName = null;
		String itemTypeIDAttrName = null;
		String versionIDAttrName = null;
		SqlComponentResult result = null;

		// These are the default marker column names; a -215 component swaps them for the target
		// names until the end of its iteration.
		itemIDAttrName = m_pQueryEngine.getSysAttrName(-104);
		itemTypeIDAttrName = m_pQueryEngine.getSysAttrName(-115);
		versionIDAttrName = m_pQueryEngine.getSysAttrName(-108);
		// Obtain all component table aliases from the FROM clause.
		if (tree.result instanceof SqlComponentResult) {
			hasComponentResult = true;
			result = (SqlComponentResult) tree.result;
		}
		
		Vector allComponentTableAliases = tree.from.components;

		// check the Acl for all components in the FROM clause
		for (int i = 0, n = allComponentTableAliases.size(); i < n; i++) {
			component = (ComponentTableAlias) allComponentTableAliases.get(i);
			// these component types get no ACL mark
			if (component.componentTypeId != -299 &&
				component.componentTypeId != -203 &&
				component.componentTypeId != -202 &&
				component.componentTypeId != -213 &&
				component.componentTypeId != -204) {
				// Example: FROM holds a -215 component followed by another marked one; the first
				// marker uses the three TARGET names, and the second uses the defaults restored at
				// the end of the first iteration.
				if(component.componentTypeId == -215)  {
					// generate the mark on the target columns
					override = true;
					m_pQueryEngine.getSysAttrName(-106);
					m_pQueryEngine.getSysAttrName(-58);
					m_pQueryEngine.getSysAttrName(-56);
					itemIDAttrName = "TARGETITEMID";
					itemTypeIDAttrName = "TARGETITEMTYPEID";
					versionIDAttrName = "TARGETVERSIONID";
				} else {
					if (hasComponentResult && 
						component.componentTypeId == result.componentTableAlias.componentTypeId ) {
						// A match counts only when the result alias has reference status 0;
						// otherwise the result may still be marked after the loop.
						if( result.componentTableAlias.getReferenceStatus() == 0) {
							resultComponentMatched = true;
						}
					}
				}

				// Marks only components that ask for an ACL check; a null predicate is replaced by
				// the literal rather than combined with it.
				if (component.getCompACLCheckNeeded()) {
					literalToBeAddedToPredicate = addMarker(component, itemIDAttrName, itemTypeIDAttrName, versionIDAttrName);
					// the acl mark is AND'ed with the predicate
					if (null == tree.predicate) {
						tree.predicate = literalToBeAddedToPredicate;
					} else {
						tree.predicate = LogicalOrSetExpression.combinePredicates(tree.predicate, literalToBeAddedToPredicate, "AND");
					}
				}
				// restore the default column names
				if (override) {
					// Once override is set it stays true, so every later component also resets to
					// the defaults here.
					itemIDAttrName = m_pQueryEngine.getSysAttrName(-104);
					itemTypeIDAttrName = m_pQueryEngine.getSysAttrName(-115);
					versionIDAttrName = m_pQueryEngine.getSysAttrName(-108);
				}
			}
		} //for()

		// mark the result component if it wasn't found among the components above
		if( resultComponentMatched == false && hasComponentResult &&
				result.componentTableAlias.getRefAttrACLCheckNeeded() == true ) {

			// The result alias gets its own mark only if no FROM component matched it, it needs a
			// reference-attribute ACL check, and its type is not in the excluded set.
			if(result.componentTableAlias.componentTypeId != -299 &&
					result.componentTableAlias.componentTypeId != -203 &&
					result.componentTableAlias.componentTypeId != -202 &&
					result.componentTableAlias.componentTypeId != -213 &&
					result.componentTableAlias.componentTypeId != -204) {
				SqlMarkerColumnNames colNames = getColumnNames(result.componentTableAlias);
				literalToBeAddedToPredicate = addMarker(result.componentTableAlias,
						colNames.m_itemIdColumn,
						colNames.m_itemTypeIdColumn,
						colNames.m_versionIdColumn);

				// the mark is AND'ed with the original predicate
				if( tree.predicate == null) {
					tree.predicate = literalToBeAddedToPredicate;
				} else {
					// add this mark to the predicate.
					tree.predicate = LogicalOrSetExpression.combinePredicates(
							tree.predicate, literalToBeAddedToPredicate, "AND");
				}

			}
		}
	}

	private SqlLiteral addMarker( ComponentTableAlias anyComp,
			String itemIdAttribute,
			String itemTypeIdAttribute,
			String versionIdAttribute) throws DKException, Exception
	{

		String markerCompName = anyComp.toString(m_pQueryEngine);

		PQueryEngineICM.MarkerInfo markerAttrInfo = new PQueryEngineICM.MarkerInfo(markerCompName,
				itemIdAttribute,
				itemTypeIdAttribute,
				versionIdAttribute);

		// A nonzero reference target type takes precedence over the component's own type for the
		// item type info.
		int referenceId = anyComp.getReferenceTargetCompTypeID();
		if(referenceId != 0) {
			markerAttrInfo.setItemTypeInfo(referenceId, m_pQueryEngine); 
		} else {
			markerAttrInfo.setItemTypeInfo(anyComp.componentTypeId, m_pQueryEngine); 
		}

		// The literal is the engine's current marker number wrapped in parentheses with a
		// one-character delimiter on each side; it is built before the info is registered with the
		// engine.
		String f = (new Character(((char) 12))).toString();
		String markerCondition = "("+f;
		markerCondition = markerCondition + m_pQueryEngine.markerNumber() + f+")";
		SqlLiteral marker = new SqlLiteral(markerCondition);
		marker.setIsMarker(); // do not fix quotes or attempt to create typed object.
		marker.fixQuotes = false; // Override this as the quotes are already fixed.

		m_pQueryEngine.addMarker(markerAttrInfo);
		return marker;
	}

	private SqlMarkerColumnNames getColumnNames(ComponentTableAlias tableAlias)
		throws DKQueryException, DKException, Exception {
		// NULL is NOT allowed.
		if(null == tableAlias) {
			new PQExceptionHelperICM(5002);
		}

		SqlMarkerColumnNames result = new SqlMarkerColumnNames();
		int refAttrStatus = tableAlias.getReferenceStatus();
		Integer refAttrId = new Integer(tableAlias.getReferenceAttrID());
		Integer attrId = null;

		// Status 2 builds each column name from the reference attribute id and the id of a system
		// attribute looked up by name, so the columns belong to that reference attribute.
		if( 2 == refAttrStatus) {
			// item id column
			attrId = m_pQueryEngine.getAttrID(
					m_pQueryEngine.getSysAttrName(-61),
							false,
							-1,
							-1);
			result.m_itemIdColumn = m_pQueryEngine.createColumnName(refAttrId, attrId);

			// version id column
			attrId = m_pQueryEngine.getAttrID(
					m_pQueryEngine.getSysAttrName(-63),
							false,
							-1,
							-1);
			result.m_versionIdColumn = m_pQueryEngine.createColumnName(refAttrId, attrId);

			// item type id column
			attrId = m_pQueryEngine.getAttrID(
					m_pQueryEngine.getSysAttrName(-65),
							false,
							-1,
							-1);
			result.m_itemTypeIdColumn = m_pQueryEngine.createColumnName(refAttrId, attrId);


		} else if( 3 == refAttrStatus &&
				-215 == tableAlias.componentTypeId) {

			// Status 3 with type -215 uses a separate set of system attribute names; every other
			// case falls back to the same defaults as the marking loop.
			result.m_itemIdColumn = 
				m_pQueryEngine.getSysAttrName(-105);
			result.m_itemTypeIdColumn = 
				m_pQueryEngine.getSysAttrName(-54);
			result.m_versionIdColumn = 
				m_pQueryEngine.getSysAttrName(-52);
		} else {

			result.m_itemIdColumn = 
				m_pQueryEngine.getSysAttrName(-104); 
			result.m_itemTypeIdColumn = 
				m_pQueryEngine.getSysAttrName(-115);
			result.m_versionIdColumn = 
				m_pQueryEngine.getSysAttrName(-108);
		}
		return result;
	}
}
