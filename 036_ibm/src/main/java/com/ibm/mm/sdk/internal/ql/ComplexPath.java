package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;
import com.ibm.mm.sdk.internal.PLogAccessorICM;
import com.ibm.mm.sdk.logtool.dkLog;

import java.util.Iterator;

/**
 * A path followed by one step, joined by connector. left and right are passed to error reporting
 * for this node.
 */
class ComplexPath extends Path {
	Path path;		String connector;		Step step;	int        left;		int        right;
	private dkLog logger = new PLogAccessorICM("ComplexPath").getLogger();
	ComplexPath (Path path, String connector, Step step, int left, int right) { this.path = path;
																				this.connector = connector;
																				this.step = step;
																				this.left = left;
																				this.right = right; }

	SqlStatement getSql (SqlContext context, PQueryEngineICM session) throws DKQueryException, Exception {

		/*
		 * Special Case: for optimization - a linear path whose step is an
		 * ElementNodeGenerator, evaluated in the relative context of a root
		 * component, is handled as a descendent path in that context.
		 * Without this case, retrieving the step would require retrieving
		 * all the children of the path first.
		 */
		if (path.isLinear() && (context instanceof SqlRelativeContext) &&
			session.isRootComp (((SqlRelativeContext)context).
								componentTableAlias.componentTypeId) &&
				step.nodeGen instanceof ElementNodeGenerator) {
					context.setDescendentContext();
					return step.getSql(context, session);
			}

 		// The flag stays true only if both the last node of the path with this step and the
 		// enclosing context allow it. A false set further out is never turned back to true here.
 		boolean tempWAO  = findIfWildcardAttrsOnly(getLastNodeInPath(), context, step, session) && context.wildcardAttrsOnly;
		context.wildcardAttrsOnly = tempWAO;

		SqlStatement result  = path.getSql(context, session);
		SqlStatement result2 = SqlPrimitiveStatement.emptySet(session);

		/*
		 * This loop checks whether the (primitive) SQL statements for the
		 * subsentence (node generator) are all empty and combines the
		 * sentences accordingly
		 */
		Iterator iterator = result.iterator();
		while (iterator.hasNext()) {
			SqlParentChild triple = (SqlParentChild) iterator.next();
			if (! triple.child.isEmpty()) {
				if (! (triple.child.result instanceof SqlComponentResult))
					new PQExceptionHelperICM(5009, path.left(), path.right());
				
				// The "/" connector makes a direct-child relative context; any other connector
				// passes false. Each context is rooted at the child's component table alias.
				SqlContext cnxt = new SqlRelativeContext (connector.equals("/"),
										 (	(SqlComponentResult)
										 	(	triple.child.	result
											)
										).componentTableAlias,
										triple.child.predicate != null,
										tempWAO);

				result2 = step.getSql (cnxt, session);
				// The step's statement is folded into this triple of the path's statement tree.
				triple.merge (result2, this);

			}
		}// end while
			/*
			 * Set the wildcardAttrsOnly flag to true as we exit this node gen
			 */
			context.wildcardAttrsOnly = true;

		// A primitive path statement was the only element, so the step's statement replaces it.
		// Otherwise the path's tree now holds the merged children.
		return result instanceof SqlPrimitiveStatement ? result2 : result;

	} // end getSql


	
	/**
	 * Returns null when the path is neither a ComplexPath nor a Step, once the error has been
	 * reported.
	 */
	NodeGenerator getLastNodeInPath() throws DKQueryException {
	 NodeGenerator nodeGen= null;
		if(path instanceof ComplexPath)
			nodeGen= ((ComplexPath)path).step.nodeGen;
		else if(path instanceof Step)
			nodeGen= ((Step)path).nodeGen;
		else {
			logger.error("Invalid subclass of Path.");
			new PQExceptionHelperICM(5002, left, right);
		}	
		return nodeGen;
	}




	// prepend path2's tables and predicate to path1 when path1 is joined to its context
	void merge (SqlPrimitiveStatement path1, SqlPrimitiveStatement path2){

		// Index 0 puts path2's tables ahead of path1's, and the predicate becomes path2 AND path1.
		if (! path1.isEmpty() && path1.contextJoin) {
			path1.from.components. addAll (0, path2.from.components);
			path1.predicate = combinePredicates(path2.predicate, path1.predicate, "AND");
		}
	}

	int left()				{return left;}

	int right()				{return right;}

	boolean isSet() 		{return true;}

	/**
	 * Only the "/" connector can give a singleton, and only when both sides are singletons.
	 */
	boolean isSingletonSet(){return connector.equals("/") ?
								   path.isSingletonSet() && step.isSingletonSet() : false;}

	boolean isArithmetic()	{return step.isArithmetic();}

	boolean isBoolean()		{return false;}

	boolean isAttribute()	{return step.isAttribute();}

	boolean isLogical()		{return false;}

	boolean isLinear()      {return path.isLinear() && step.isLinear();}


} // end of class definition
