package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

import java.util.Iterator;
import java.util.Vector;

/**
 * One path step: a node generator with an optional predicate. left and right are the values passed
 * along when an error is reported for this step.
 */
class Step extends Path {

	NodeGenerator nodeGen;

	Predicate pred;

	int left, right;

	Step(NodeGenerator nodeGen, Predicate pred, int left, int right) {
		this.nodeGen = nodeGen;
		this.pred = pred;
		this.left = left;
		this.right = right;
	}

	SqlStatement getSql(SqlContext sqlContext, PQueryEngineICM xqpe) throws DKQueryException, Exception {
	        int attrIdsSize;
		int attrId;
		int idx;
		Iterator iterator;
		Vector attrIds;
		boolean bOnlyPidAttrs;
		if (sqlContext == null) {
			new PQExceptionHelperICM(5012, left, right);
		}
		if (nodeGen instanceof ElementNodeGenerator) {
			// bPidAttrsOnly is set only on this branch; on every other path the context keeps
			// whatever value it already had.
			if ((sqlContext.child)
					&& (((ElementNodeGenerator) nodeGen).componentTypeId == -208) &&
						(xqpe.isOptimizationEnabled(1L))) {
				/* check whether the predicate only uses PID and link attributes */
                                attrIds = TreeWalker.getAttrIds(pred);
                                bOnlyPidAttrs = true;
				// A null attribute list leaves bOnlyPidAttrs true.
				if (attrIds != null) {
                                    attrIdsSize = attrIds.size();

                                    idx = 0;
				
				    // The three ids are looked up once before the loop rather than once per
				    // attribute.
				    int semanticTypeId = xqpe.getAttrID("SEMANTICTYPE", false, -1, -1);
				    int linkTypeId = xqpe.getAttrID("LINKTYPE", false, -1, -1);
				    int linkItemRefId = xqpe.getAttrID("LINKITEMREF", false, -1, -1);

				    while (idx < attrIdsSize)
				    {
				        attrId = ((Integer) attrIds.get(idx)).intValue();
					// Check to make sure that each attribute is one of the following attributes:
					//  - SEMANTICTYPE
					//  - LINKTYPE
					//  - LINKITEMREF
			                //  - a PIDAttributes by calling xqpe.isPIDAttr and passing the attrId
					// If all the attributes are one of the above then set bPidAttrsOnly to true. 
					// If any of the above attributes is not on the list then set bPidAttrsOnly to false.

					if (!(attrId == semanticTypeId || 
					      attrId == linkTypeId ||
					      attrId == linkItemRefId ||
			                      xqpe.isPIDAttr(attrId, false) == true)) {
						// One attribute outside the allowed set decides the result, so the loop
						// stops early.
						bOnlyPidAttrs = false;
						break;
					}
				        idx = idx + 1;
				    }   
				}
				sqlContext.bPidAttrsOnly = bOnlyPidAttrs;
			}
		} 
		SqlStatement sqlStatement = nodeGen.getSql(sqlContext, xqpe);

		if (pred != null) {
			// Starts as the empty set, so if every child is empty, a primitive statement yields an
			// empty result.
			SqlStatement predStatement = SqlPrimitiveStatement.emptySet(xqpe);
			iterator = sqlStatement.iterator();
			while (iterator.hasNext()) {
				SqlParentChild parentChildPair = (SqlParentChild) iterator.next();
				SqlPrimitiveStatement currentChild = parentChildPair.child;
				// Empty children are skipped and get no predicate.
				if (!currentChild.isEmpty()) {
					if (!(currentChild.result instanceof SqlComponentResult)) {
						new PQExceptionHelperICM(5009, nodeGen.left(), nodeGen.right());
					}
					// The predicate is translated relative to the child's component table alias
					// and marked as a predicate context.
					SqlContext context = new SqlRelativeContext(true, ((SqlComponentResult) currentChild.result).componentTableAlias, true);
					SqlStatement sqlChildStatement = pred.getSql(context, xqpe);

					parentChildPair.merge(sqlChildStatement, this);
					// Only the last non-empty child's statement is kept. It is returned only for a
					// primitive statement; a set-operator statement is returned as is, after the
					// merge above has run on each child.
					predStatement = sqlChildStatement;
				}
			}
			if (sqlStatement instanceof SqlPrimitiveStatement) {
				return predStatement;
			}
		}
		return sqlStatement;
	}

	/**
	 * Folds the parent into a non-empty child. Parent FROM components go first, the parent
	 * predicate is ANDed ahead of the child's, and the parent's result and context join replace
	 * the child's own.
	 */
	void merge(SqlPrimitiveStatement sqlPrimitiveStatement, SqlPrimitiveStatement mergeParentSqlPrimitiveStatement) {
		if (!sqlPrimitiveStatement.isEmpty()) {
			SqlFrom sqlFrom = sqlPrimitiveStatement.from;
			sqlFrom.components.addAll(0, mergeParentSqlPrimitiveStatement.from.components);
			sqlPrimitiveStatement.predicate = LogicalOrSetExpression.combinePredicates(mergeParentSqlPrimitiveStatement.predicate, sqlPrimitiveStatement.predicate, "AND");
			sqlPrimitiveStatement.result = mergeParentSqlPrimitiveStatement.result;
			sqlPrimitiveStatement.contextJoin = mergeParentSqlPrimitiveStatement.contextJoin;
		}
	}

	int left() {
		return left;
	}

	int right() {
		return right;
	}

	boolean isSet() {
		return true;
	}

	boolean isSingletonSet() {
		// A predicate may filter rows, so a step with a predicate is never a singleton set.
		return (pred == null) ? nodeGen.isSingletonSet() : false;
	}

	boolean isArithmetic() {
		return isAttribute();
	}

	boolean isBoolean() {
		return false;
	}

	/**
	 * True if this step uses an attribute node generator.
	 */
	boolean isAttribute() {
		if (nodeGen instanceof AttributeNodeGenerator) {
			return true;
		}
		return false;
	}

	boolean isLogical() {
		return false;
	}

	/**
	 * True if this step is an element step without a predicate.
	 */
	boolean isLinear() {
		return (nodeGen instanceof ElementNodeGenerator) && pred == null;
	}

}
