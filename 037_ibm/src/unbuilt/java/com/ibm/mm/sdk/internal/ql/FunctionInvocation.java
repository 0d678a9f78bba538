/*
 * Turns a parsed function call into an SQL statement and validates its arguments. getSql first
 * handles two special names: current-version, which is refused, and latest-version, which builds
 * its own subquery against a component table joined to the relative context's alias. For any other
 * name it checks each argument with checkArgument. It then starts from a statement whose result is
 * the function with an empty argument list and, for each argument in order, builds that argument's
 * SQL and merges it in, so arguments accumulate left to right. Text-search functions get their
 * last literal argument rewritten before it is translated.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import com.ibm.mm.sdk.logtool.dkLog;

import java.util.Iterator;
import java.util.Vector;

/**
 * Node for a call such as name(arg1, arg2); left and right are its source positions, returned by
 * left() and right().
 */
class FunctionInvocation extends BasicExpression {
	String functionName;
	ExpressionList arguments;
	int left;
	int right;
	/**
	 * Cached Class object, filled lazily through loadClass when the logger below is created.
	 */
	static Class class$com$ibm$mm$sdk$internal$ql$FunctionInvocation;
	private static dkLog logger = DKLogAccessor.getInstance((class$com$ibm$mm$sdk$internal$ql$FunctionInvocation == null ? (class$com$ibm$mm$sdk$internal$ql$FunctionInvocation = loadClass("com.ibm.mm.sdk.internal.ql.FunctionInvocation")) : class$com$ibm$mm$sdk$internal$ql$FunctionInvocation).getName());

	FunctionInvocation(String functionName, ExpressionList arguments, int left, int right) {
		this.functionName = functionName;
		this.arguments = arguments;
		this.left = left;
		this.right = right;
	}

	/**
	 * Returns one of three results: the latest-version subquery, the bare function with no
	 * arguments when the argument list has no vector, or the statement built by merging every
	 * argument into the function call.
	 */
	SqlStatement getSql(SqlContext context, PQueryEngineICM queryEngine) throws DKQueryException, Exception {
		if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit("\u002B FunctionInvocation.getSql(context, queryEngine)");
		}
		logger.debug("functionName = " + functionName);
		if (functionName.equalsIgnoreCase("current-version")) {
			new PQExceptionHelperICM(7130);
		}
		else {
			if (functionName.equalsIgnoreCase("latest-version")) {
				// latest-version takes exactly one argument, which must be a predicate-free Dot
				// path; any other shape is passed to PQExceptionHelperICM with code 7131.
				if (arguments.expressions == null || arguments.expressions.size() != 1 || !(arguments.expressions.elementAt(0) instanceof BasicExpressionWithPredicate) || !(((BasicExpressionWithPredicate) arguments.expressions.elementAt(0)).basicExpression instanceof Dot) || ((BasicExpressionWithPredicate) arguments.expressions.elementAt(0)).predicate != null) {
					new PQExceptionHelperICM(7131);
				}
				// It also needs a relative context, because the comparison below reads that
				// context's component table alias.
				if (!(context instanceof SqlRelativeContext)) {
					new PQExceptionHelperICM(7132);
				}
				// The subquery reads from a new alias whose number comes from the query engine, so
				// it is distinct from aliases already in the statement.
				ComponentTableAlias sqlAlias = new ComponentTableAlias(-211, queryEngine.aliasNumber());
				SqlColumnReference sqlColumnRef = new SqlColumnReference(sqlAlias, -108);
				SqlArithmeticExpressionResult result = new SqlArithmeticExpressionResult(sqlColumnRef);
				Vector<SqlTableAlias> componentsList = new Vector<SqlTableAlias>();
				componentsList.add(sqlAlias);
				SqlFrom from = new SqlFrom(componentsList);
				// A deep copy is used so the column reference built below does not share the
				// context's alias object.
				ComponentTableAlias relativeSqlAlias = (ComponentTableAlias) ((SqlRelativeContext) context).componentTableAlias.deepCopy();
				int colId = 0;
				int columnType = -1;
				// Picks the context column to compare: status 2 uses the reference attribute id
				// with type -61, and status 1 is refused with 7133. Otherwise colId stays 0 and
				// the type depends on whether the component type id is -215.
				int refStatus = relativeSqlAlias.getReferenceStatus();
				if (refStatus == 2) {
					colId = relativeSqlAlias.getReferenceAttrID();
					columnType = -61;
				}
				else if (refStatus == 1) {
					new PQExceptionHelperICM(7133);
				}
				else if (relativeSqlAlias.componentTypeId == -215) {
					columnType = -105;
				}
				else {
					columnType = -104;
				}
				SqlColumnReference relativeColumnRef = new SqlColumnReference(relativeSqlAlias, colId, columnType);
				String relOp = "=";
				SqlColumnReference attrColumnRef = new SqlColumnReference(sqlAlias, -104);
				// Correlates the subquery: the chosen context column must equal column -104 of the
				// new alias.
				SqlComparisonWithOperator predicate = new SqlComparisonWithOperator(relativeColumnRef, relOp, attrColumnRef);
				SqlStatement toReturn = new SqlPrimitiveStatement(result, from, predicate, true);
				if (logger.isEnabled_trace_entry_exit()) {
					logger.trace_entry_exit(" - FunctionInvocation.getSql(context, queryEngine)");
				}
				return toReturn;
			}
		}
		Iterator<Expression> i = null;
		int numExprs = 0;
		char[] argArray = null;
		// A null expressions vector leaves i null and numExprs 0, so no argument is checked and
		// the early return below gives the call with no arguments.
		if (arguments.expressions != null) {
			i = arguments.expressions.iterator();
			numExprs = arguments.expressions.size();
		}
		for (int j = 0; j < numExprs; ++j) {
			// Arguments are indexed from 0 here but reported 1-based, so a bad second argument
			// appears as 2 in message 7145.
			if (!checkArgument(arguments.expressions.get(j), j)) {
				DKLogMessageInserts msgInserts = new DKLogMessageInserts();
				msgInserts.insert(Integer.toString(j + 1));
				msgInserts.insert(functionName);
				new PQExceptionHelperICM(7145, msgInserts);
			}
		}
		// A fresh iterator is taken for the translation loop; the one created above is never
		// advanced.
		if (arguments.expressions != null) {
			i = arguments.expressions.iterator();
		}
		Expression expr = null;
		// Seed statement: the function with an empty argument list and an empty FROM; each
		// argument is appended to that list as it is merged.
		SqlArithmeticExpressionResult result = new SqlArithmeticExpressionResult(new SqlFunctionInvocation(functionName, new SqlArithmeticExpressionList(new Vector<SqlArithmeticExpression>())));
		SqlStatement emptyStmt = new SqlPrimitiveStatement(result, new SqlFrom(new Vector<SqlTableAlias>()), null);
		SqlStatement toReturn = emptyStmt;
		if (i == null) {
			if (logger.isEnabled_trace_entry_exit()) {
				logger.trace_entry_exit(" - FunctionInvocation.getSql(context, queryEngine)");
			}
			return toReturn;
		}
		while (i.hasNext()) {
			// Stays the empty set unless some parent-child pair below has a non-empty child to
			// merge into.
			SqlStatement stmtToMerge = SqlPrimitiveStatement.emptySet(queryEngine);
			expr = i.next();
			// contains-text-basic and score-basic rewrite only their last argument, and only when
			// it is a literal without a predicate; score-basic passes true to generateContains,
			// contains-text-basic passes false.
			if ((functionName.equalsIgnoreCase("contains-text-basic") || functionName.equalsIgnoreCase("score-basic")) && !i.hasNext() && expr instanceof BasicExpressionWithPredicate) {
				BasicExpressionWithPredicate bExpr = (BasicExpressionWithPredicate) expr;
				if (bExpr.predicate == null && bExpr.basicExpression instanceof Literal) {
					String ctString = new String();
					Literal literal = (Literal) bExpr.basicExpression;
					if (literal.type == 0) {
						PSimpleTextGenerateICM textGen = new PSimpleTextGenerateICM();
						try {
							if (functionName.equalsIgnoreCase("score-basic")) {
								ctString = textGen.generateContains(literal.stringVal, true);
							}
							else {
								ctString = textGen.generateContains(literal.stringVal, false);
							}
						}
						catch (PQuerySyntaxExceptionICM e) {
							new PQExceptionHelperICM(e.toString(), 5015, literal.left(), literal.right());
						}
					}
					else {
						// A literal of any type other than string is refused with 5016 at the
						// literal's own source position.
						new PQExceptionHelperICM(5016, literal.left(), literal.right());
					}
					// The generated text replaces the argument. fixQuotes is cleared, and
					// Literal.getSql copies that flag onto its SqlLiteral.
					expr = new Literal(ctString.toString(), literal.left(), literal.right());
					((Literal) expr).fixQuotes = false;
				}
			}
			else if (!(functionName.equalsIgnoreCase("contains-text") || functionName.equalsIgnoreCase("score")) || i.hasNext() || !(expr instanceof BasicExpressionWithPredicate)) {
				;
			}
			else {
				BasicExpressionWithPredicate bExpr = (BasicExpressionWithPredicate) expr;
				if (bExpr.predicate == null && bExpr.basicExpression instanceof Literal) {
					Literal literal = (Literal) bExpr.basicExpression;
					if (literal.type == 0) {
						// Every double quote in the search text is doubled first, before
						// single-quoted terms are turned into double-quoted ones below.
						literal.stringVal = SqlLiteral.ReplaceSubstring(literal.stringVal, "\"", "\"\"");
						argArray = literal.stringVal.toCharArray();
						boolean outsideQuotes = true;
						if (logger.isEnabled_debug()) {
							logger.debug("Before processing text search value for single quotes...");
							for (int k = 0; k < argArray.length; ++k) {
								logger.debug("argArray[" + k + "] = <" + argArray[k] + ">");
							}
							logger.debug("While processing text search value for single quotes...");
						}
						// single-quoted terms become double-quoted; a doubled single quote inside a term is kept as is
						for (int k = 0; k < argArray.length; ++k) {
							logger.debug("argArray[" + k + "] = <" + argArray[k] + ">");
							// Example: 'a b' and 'it''s' becomes "a b" and "it''s". The first
							// quote of each term opens it, the doubled pair is skipped by moving k
							// past both quotes, and the next lone quote closes the term.
							if (argArray[k] != '\'') {
								continue;
							}
							if (outsideQuotes) {
								logger.debug("opening single quote: replace it with double-quote");
								argArray[k] = '\"';
								outsideQuotes = false;
								continue;
							}
							if (k + 1 < argArray.length && argArray[k + 1] == '\'') {
								logger.debug("a pair of single quotes to escape a single quote: skip past both of them");
								++k;
								continue;
							}
							logger.debug("closing single quote: replace it with double-quote");
							argArray[k] = '\"';
							outsideQuotes = true;
						}
						if (logger.isEnabled_debug()) {
							logger.debug("After processing text search value for single quotes...");
							for (int k = 0; k < argArray.length; ++k) {
								logger.debug("argArray[" + k + "] = <" + argArray[k] + ">");
							}
						}
						// If a term was opened but never closed, as in 'abc, outsideQuotes is
						// still false and the value is reported with 5015.
						if (!outsideQuotes) {
							logger.debug("Incorrect text search value: unterminated single-quoted term.");
							new PQExceptionHelperICM(5015, literal.left(), literal.right());
						}
						String fixedLiteralVal = new String(argArray);
						// The rewritten text replaces the argument with fixQuotes off, as in the
						// basic-search branch.
						expr = new Literal(fixedLiteralVal, literal.left(), literal.right());
						((Literal) expr).fixQuotes = false;
					}
					else {
						new PQExceptionHelperICM(5016, literal.left(), literal.right());
					}
				}
			}
			// Each argument is translated in the caller's context, after any rewrite above.
			SqlStatement exprSqlStmt = expr.getSql(context, queryEngine);
			// An argument whose SQL reports interExcept is refused with 5004 at that argument's
			// source position.
			if (exprSqlStmt.interExcept()) {
				new PQExceptionHelperICM(5004, expr.left(), expr.right());
			}
			// Each parent-child pair with a non-empty child gets its own deep copy of the
			// argument's statement, so no two merges share one object. This invocation is passed
			// along to pc.merge.
			Iterator<SqlParentChild> j = toReturn.iterator();
			while (j.hasNext()) {
				SqlParentChild pc = j.next();
				if (!pc.child.isEmpty()) {
					stmtToMerge = (SqlStatement) exprSqlStmt.deepCopy();
					pc.merge(stmtToMerge, this);
				}
			}
			// Whenever toReturn is a primitive statement, it is replaced by the last merged copy,
			// or by the empty set if nothing was merged in this pass.
			if (toReturn instanceof SqlPrimitiveStatement) {
				toReturn = stmtToMerge;
			}
		}
		if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit(" - FunctionInvocation.getSql(context, queryEngine)");
		}
		return toReturn;
	}

	/**
	 * Appends the argument held in toMergeTo to the function call held in mergeIn. mergeIn's FROM
	 * entries go in front of toMergeTo's, and the two predicates are ANDed with mergeIn's first.
	 * toMergeTo's result then becomes the next argument of a copy of mergeIn's call. Example:
	 * merging x into f(a) yields f(a, x) with both FROM lists and both predicates. An empty
	 * toMergeTo is left unchanged.
	 */
	void merge(SqlPrimitiveStatement toMergeTo, SqlPrimitiveStatement mergeIn) throws DKQueryException {
		if (toMergeTo.isEmpty()) {
			return;
		}
		toMergeTo.from.components.addAll(0, mergeIn.from.components);
		toMergeTo.predicate = LogicalOrSetExpression.combinePredicates(mergeIn.predicate, toMergeTo.predicate, "AND");
		// A copy is taken so the call in mergeIn is not changed; its expression must be a
		// SqlFunctionInvocation for the cast below.
		SqlArithmeticExpressionResult result = mergeIn.result == null ? null : (SqlArithmeticExpressionResult) mergeIn.result.deepCopy();
		((SqlFunctionInvocation) result.expression).arguments.expressions.addElement(toMergeTo.result.getSqlArithmeticExpression());
		toMergeTo.result = result;
	}

	/**
	 * Walks an argument's expression tree and returns true only when every node is of an accepted
	 * kind. null stands for an absent part, such as a missing predicate, and counts as valid.
	 * Literals, attribute node generators and nested function calls end the walk as valid, while
	 * comparisons are reported at once with 5263. Any type not listed gives false, which getSql
	 * reports as 7145.
	 */
	boolean checkArgument(Object expr, int argNumber) throws DKQueryException {
		boolean result = false;
		if (expr == null) {
			result = true;
			return result;
		}
		if (expr instanceof LogicalOrSetExpressionWithBinaryOperator) {
			LogicalOrSetExpressionWithBinaryOperator lose = (LogicalOrSetExpressionWithBinaryOperator) expr;
			result = checkArgument(lose.logicalOrSetExpression, argNumber) && checkArgument(lose.logicalOrSetTerm, argNumber);
		}
		else if (expr instanceof LogicalOrSetTermWithBinaryOperator) {
			LogicalOrSetTermWithBinaryOperator lose = (LogicalOrSetTermWithBinaryOperator) expr;
			result = checkArgument(lose.logicalOrSetTerm, argNumber) && checkArgument(lose.logicalOrSetPrimitive, argNumber);
		}
		else if (expr instanceof SequencedValueWithUnaryOperator) {
			result = checkArgument(((SequencedValueWithUnaryOperator) expr).sequencedValue, argNumber);
		}
		else if (expr instanceof ArithmeticExpressionWithBinaryOperator) {
			ArithmeticExpressionWithBinaryOperator ae = (ArithmeticExpressionWithBinaryOperator) expr;
			result = checkArgument(ae.arithmeticExpression, argNumber) && checkArgument(ae.arithmeticTerm, argNumber);
		}
		else if (expr instanceof ArithmeticTermWithBinaryOperator) {
			ArithmeticTermWithBinaryOperator at = (ArithmeticTermWithBinaryOperator) expr;
			result = checkArgument(at.arithmeticTerm, argNumber) && checkArgument(at.arithmeticFactor, argNumber);
		}
		else if (expr instanceof ArithmeticFactorWithUnaryOperator) {
			ArithmeticFactorWithUnaryOperator af = (ArithmeticFactorWithUnaryOperator) expr;
			result = checkArgument(af.arithmeticFactor, argNumber);
		}
		else if (expr instanceof BasicExpressionWithPredicate) {
			BasicExpressionWithPredicate be = (BasicExpressionWithPredicate) expr;
			result = checkArgument(be.basicExpression, argNumber) && checkArgument(be.predicate, argNumber);
		}
		else if (expr instanceof AttributeNodeGenerator) {
			result = true;
		}
		else if (expr instanceof FunctionInvocation) {
			result = true;
		}
		else if (expr instanceof ParenthesizedExpression) {
			result = checkArgument(((ParenthesizedExpression) expr).expr, argNumber);
		}
		else if (expr instanceof ListContent) {
			Vector<Expression> listElems = ((ListContent) expr).expressions;
			int numElems = listElems.size();
			boolean recurseOK = true;
			Expression listElem = null;
			for (int j = 0; j < numElems; ++j) {
				listElem = listElems.get(j);
				if (!checkArgument(listElem, argNumber)) {
					recurseOK = false;
					break;
				}
			}
			result = recurseOK;
		}
		else if (expr instanceof ListConstructor) {
			result = checkArgument(((ListConstructor) expr).content, argNumber);
		}
		else if (expr instanceof Literal) {
			result = true;
		}
		else if (expr instanceof Predicate) {
			result = checkArgument(((Predicate) expr).expression, argNumber);
		}
		else if (expr instanceof SpecialPathExpression) {
			// Only one branch is followed: the path when it is set, otherwise the basic
			// expression. ComplexPath below does the same with step and path.
			SpecialPathExpression spe = (SpecialPathExpression) expr;
			if (spe.path != null) {
				result = checkArgument(spe.path, argNumber);
			}
			else {
				result = checkArgument(spe.basicExpression, argNumber);
			}
		}
		else if (expr instanceof AbsolutePathExpression) {
			AbsolutePathExpression ape = (AbsolutePathExpression) expr;
			result = checkArgument(ape.path, argNumber);
		}
		else if (expr instanceof ComplexPath) {
			ComplexPath complexPath = (ComplexPath) expr;
			if (complexPath.step != null) {
				result = checkArgument(complexPath.step, argNumber);
			}
			else {
				result = checkArgument(complexPath.path, argNumber);
			}
		}
		else if (expr instanceof Step) {
			Step step = (Step) expr;
			result = checkArgument(step.nodeGen, argNumber);
		}
		else if (expr instanceof ComparisonWithOperator || expr instanceof ComparisonWithBetween) {
			if (logger.isEnabled_trace()) {
				String outMsg = "FunctionInvocation.checkArgument(): Function " + functionName;
				outMsg = outMsg + ", argument ";
				outMsg = outMsg + argNumber;
				outMsg = outMsg + " invalid. An actual argument can not be a comparison.";
				logger.trace(outMsg);
			}
			String functionInvocation = functionName;
			DKLogMessageInserts inserts = new DKLogMessageInserts();
			String argument = functionInvocation + "(arg ";
			argument = argument + argNumber;
			argument = argument + ")";
			inserts.insert(argument);
			new PQExceptionHelperICM(5263, inserts);
		}
		else {
			result = false;
		}
		return result;
	}

	int left() {
		return left;
	}

	int right() {
		return right;
	}

	/**
	 * True as soon as any argument is a set; with no arguments it is false.
	 */
	boolean isSet() {
		Iterator<Expression> i = arguments.expressions.iterator();
		while (i.hasNext()) {
			if (!i.next().isSet()) {
				continue;
			}
			return true;
		}
		return false;
	}

	/**
	 * True only when at least one argument is a set and every set argument is a singleton. For
	 * f(1, s) with s a singleton set it is true, and a single non-singleton set argument makes it
	 * false.
	 */
	boolean isSingletonSet() {
		Iterator<Expression> i = arguments.expressions.iterator();
		while (i.hasNext()) {
			Expression nextArg = i.next();
			if (!nextArg.isSet() || nextArg.isSingletonSet()) continue;
			return false;
		}
		return isSet();
	}

	/**
	 * LIKE and BETWEEN are matched without regard to case and count as boolean; every other name
	 * counts as arithmetic. isBoolean below gives the exact opposite answer.
	 */
	boolean isArithmetic() {
		if (functionName.equalsIgnoreCase("LIKE") || functionName.equalsIgnoreCase("BETWEEN")) {
			return false;
		}
		return true;
	}

	boolean isBoolean() {
		if (functionName.equalsIgnoreCase("LIKE") || functionName.equalsIgnoreCase("BETWEEN")) {
			return true;
		}
		return false;
	}

	boolean isLogical() {
		return false;
	}

	/**
	 * Resolves a class by name for the cached field above, turning ClassNotFoundException into
	 * NoClassDefFoundError.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
