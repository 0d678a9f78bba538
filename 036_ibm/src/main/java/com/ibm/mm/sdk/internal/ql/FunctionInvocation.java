/*
 * Turns one parsed function call from a query into an SQL statement. Datetime functions are handed
 * to the query engine's datetime map. Text-search names are checked against the data server type
 * and renamed. LATEST-VERSION becomes a correlated subquery. For any other function, getSql first
 * checks each argument with checkArgument. It then builds a bare call with no arguments and turns
 * each argument into SQL, rewriting text-search literals where needed. merge then folds each
 * argument into the call, so the arguments' FROM components and predicates travel with the result.
 * The isSet, isSingletonSet, isArithmetic and isBoolean answers come from the arguments or from
 * the function name.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKQueryException;
import com.ibm.mm.sdk.internal.PLogAccessorICM;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import com.ibm.mm.sdk.logtool.dkLog;

import java.util.Iterator;
import java.util.Vector;

/**
 * Kept as parsed; getSql never changes functionName and works on a local copy, so renaming for the
 * data server leaves this node untouched.
 */
class FunctionInvocation extends BasicExpression {
	String functionName;
	ExpressionList arguments;
	/**
	 * Span bounds returned by left() and right(); the other expressions' bounds are what get
	 * passed when their errors are reported.
	 */
	int left;
	int right;
	
	/**
	 * One logger shared by every instance, used for entry/exit tracing and debug output.
	 */
	private static dkLog logger = new PLogAccessorICM("FunctionInvocation").getLogger();
	
	FunctionInvocation(String functionName, ExpressionList arguments, int left, int right) {
		this.functionName = functionName;
		this.arguments = arguments;
		this.left = left;
		this.right = right;
	}
		
	/**
	 * The name is resolved in a fixed order: datetime mapping, then the database-specific rename,
	 * then the SCORE-BASIC rewrite, and only then LATEST-VERSION or the generic argument path, so
	 * later checks always see the renamed value.
	 */
	SqlStatement getSql(SqlContext c, PQueryEngineICM qe) 
		throws DKQueryException, Exception 
	{
		if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit(" + FunctionInvocation.getSql(context, queryEngine)");
		}
		
		logger.debug("functionName = " + functionName);

		String name = functionName;
		// Returns early, so datetime functions skip both the renaming and the argument validation
		// below.
		if (CMDatetimeMap.isCMDatetimeFunc(name)) {
			return qe.getDatetimeMap().mapFunction(this).getSql(c, qe);
		}

		// Get the name of the actual function to execute on the data server.
		// This is not necessarily the same as the user specified function.
		// Names meant for the other database type are rejected.
		DBType dbType = qe.dbType();
		// On DB2, SCORE-DB2 becomes score and CONTAINS-TEXT-DB2 becomes contains-text, plain score
		// passes unchanged, and the -oracle names fail with 7227. On every other type the reverse
		// holds: plain score is rejected and only the -oracle suffix is accepted.
		if (DBType.DB2 == dbType) {
			if (name.equalsIgnoreCase("score-oracle") || name.equalsIgnoreCase("contains-text-oracle")) {
				DKLogMessageInserts msgInserts = new DKLogMessageInserts();
				msgInserts.insert(name);
				int msgNumber = 7227;
				throw new DKQueryException(msgNumber, msgInserts, DKMessageICM.getMessage(msgNumber));
			}
			else if (name.equalsIgnoreCase("score-db2")) {
				name = "score";
			}
			else if (name.equalsIgnoreCase("contains-text-db2")) {
				name = "contains-text";
			}
		}
		else {
			if (name.equalsIgnoreCase("score") || name.equalsIgnoreCase("score-db2") ||
				name.equalsIgnoreCase("contains-text") || name.equalsIgnoreCase("contains-text-db2")) {
				DKLogMessageInserts msgInserts = new DKLogMessageInserts();
				msgInserts.insert(name);
				int msgNumber = 7227;
				throw new DKQueryException(msgNumber, msgInserts, DKMessageICM.getMessage(msgNumber));
			}
			else if (name.equalsIgnoreCase("score-oracle")) {
				name = "score";
			}
			else if (name.equalsIgnoreCase("contains-text-oracle")) {
				name = "contains-text";
			}
		}

		// If the user query specified SCORE-BASIC, and we are running against an Oracle object server, we need to
		// translate SCORE-BASIC into CONTAINS-TEXT-BASIC.
		boolean returnScore = false;
		// returnScore is set for score-basic on every server and later passed to generateContains.
		// On Oracle the name also becomes contains-text-basic; on DB2 it stays score-basic.
		if (name.equalsIgnoreCase("score-basic")) {
			returnScore = true;
			if (DBType.ORACLE == dbType) {
				name = "contains-text-basic";
			}
		}

		if (name.equalsIgnoreCase("current-version")) {
			new PQExceptionHelperICM(7130);
		}
		else if (name.equalsIgnoreCase("latest-version")) {
			// Accepts exactly one argument, which must be a Dot path with no predicate; anything
			// else is reported with 7131.
			if (arguments.expressions == null || arguments.expressions.size() != 1 || 
				!(arguments.expressions.elementAt(0) instanceof BasicExpressionWithPredicate) ||
				!(((BasicExpressionWithPredicate)arguments.expressions.elementAt(0)).basicExpression instanceof Dot) ||
				((BasicExpressionWithPredicate)arguments.expressions.elementAt(0)).predicate != null)
			{
				new PQExceptionHelperICM(7131);
			}
			// The subquery below casts the context to SqlRelativeContext to read its component
			// table alias.
			if (!(c instanceof SqlRelativeContext)) {
				new PQExceptionHelperICM(7132);
			}
			// A fresh alias number is taken from the engine for each invocation, so two
			// LATEST-VERSION calls in one query get distinct correlations.
			int correlation = qe.aliasNumber();
			ComponentTableAlias cta1 = new ComponentTableAlias(-211, correlation);
			SqlColumnReference scr1 = new SqlColumnReference(cta1, -108);
			SqlArithmeticExpressionResult saer = new SqlArithmeticExpressionResult(scr1);
			Vector components = new Vector();
			components.add(cta1);
			SqlFrom sf = new SqlFrom(components);
			ComponentTableAlias cta2 = (ComponentTableAlias)((SqlRelativeContext)c).componentTableAlias.deepCopy();
			int nextId = 0;
			int iId = -1;
			// Reference status 2 compares through the reference attribute id, status 1 is reported
			// with 7133, and otherwise the column is picked by the copied alias's component type.
			int status = cta2.getReferenceStatus();
			if (status == 2) {
				nextId = cta2.getReferenceAttrID();
				iId = -61;
			}
			else if (status == 1) {
				new PQExceptionHelperICM(7133);
			}
			else if (cta2.componentTypeId == -215) {
				iId = -105;
			}
			else {
				iId = -104;
			}
			SqlColumnReference scr2 = new SqlColumnReference(cta2, nextId, iId);
			String combi = "=";
			SqlColumnReference scr3 = new SqlColumnReference(cta1, -104);
			SqlComparisonWithOperator swb = new SqlComparisonWithOperator(scr2, combi, scr3);
			SqlPrimitiveStatement result = new SqlPrimitiveStatement(saer, sf, swb, true);
			
			if (logger.isEnabled_trace_entry_exit()) {
				logger.trace_entry_exit(" - FunctionInvocation.getSql(context, queryEngine)");
			}
			
			return result;
		}
		
		Iterator iter = null;
		int numArgs = 0;
		// With no argument vector, iter stays null and numArgs stays 0, so the bare call with an
		// empty argument list is returned at the check further down.
		if (arguments.expressions != null) {
			iter = arguments.expressions.iterator();
			numArgs = arguments.expressions.size();
		}
		
		Expression argToCheck = null;
	
		// ensure all function parameters are valid input
		for (int argCntr = 0 ; argCntr < numArgs; argCntr++) {
			argToCheck = (Expression)arguments.expressions.get(argCntr);
			if (!this.checkArgument(argToCheck)) {
				DKLogMessageInserts msgInserts = new DKLogMessageInserts();
				msgInserts.insert(java.lang.Integer.toString(argCntr+1));
				msgInserts.insert(name);
				new PQExceptionHelperICM(7145, msgInserts);
			}
		}
	
		if (arguments.expressions != null) {
			iter = arguments.expressions.iterator();
		}
		Object first = null;
		
		// from starts as a primitive statement whose result is the call with no arguments, an
		// empty FROM and no predicate; each argument is merged into it in order.
		SqlFunctionInvocation sfi = new SqlFunctionInvocation(name, new SqlArithmeticExpressionList(new Vector()));
		SqlArithmeticExpressionResult saer = new SqlArithmeticExpressionResult(sfi);
		SqlFrom sfrom = new SqlFrom(new Vector());
		SqlStatement from = new SqlPrimitiveStatement(saer, sfrom, null);
			
		if (iter == null) {
			if (logger.isEnabled_trace_entry_exit()) {
				logger.trace_entry_exit(" - FunctionInvocation.getSql(context, queryEngine)");
			}
			
			return from;
		}
		
		// component starts as an empty set. If no parent/child pair in from has a non-empty child,
		// from is replaced by that empty set.
		while (iter.hasNext()) {
			SqlStatement component = SqlPrimitiveStatement.emptySet(qe);
			Expression parameter = (Expression) iter.next();
			
			// For contains-text-basic and score-basic, a plain string literal as the last argument
			// is translated into the data server's text-search syntax.
			if ( (name.equalsIgnoreCase("contains-text-basic") || name.equalsIgnoreCase("score-basic")) &&
					!iter.hasNext() &&
					(parameter instanceof BasicExpressionWithPredicate)
			   ) 
			{
				BasicExpressionWithPredicate be = (BasicExpressionWithPredicate)parameter;
				if ((be.predicate == null) && (be.basicExpression instanceof Literal)) {
					String ts = new String();
					Literal l = (Literal)(be.basicExpression);
					if (l.type == Literal.STRING_LITERAL) {
						PSimpleTextGenerateICM ptg = new PSimpleTextGenerateICM(qe.dbType());
						try {
							ts = ptg.generateContains(l.stringVal, returnScore);
						}
						catch (PQuerySyntaxExceptionICM e) {
							new PQExceptionHelperICM(e.toString(), 5015, l.left(), l.right());
						}
					}
					else {
						new PQExceptionHelperICM(5016, l.left(), l.right());
					}
					parameter = new Literal(ts, l.left(), l.right());
					((Literal)parameter).fixQuotes = false;
				}
			}
			// For contains-text and score, a plain string literal argument (on Oracle any argument,
			// otherwise only the last one) gets its single-quoted terms rewritten as double-quoted terms.
			else if ((name.equalsIgnoreCase("contains-text") || name.equalsIgnoreCase("score"))
					&&
					((DBType.ORACLE == dbType) || (!iter.hasNext()))
					&&
					(parameter instanceof BasicExpressionWithPredicate)
				)
			{
				BasicExpressionWithPredicate be = (BasicExpressionWithPredicate)parameter;
				if ((be.predicate == null) && (be.basicExpression instanceof Literal)) {
					Literal l = (Literal)(be.basicExpression);
					if (l.type == Literal.STRING_LITERAL) {
						// escape existing double quotes first
						l.stringVal = SqlLiteral.ReplaceSubstring(l.stringVal,"\"","\"\"");
						char[] argArray = l.stringVal.toCharArray();
						int j = 0;
						boolean opening = true;
						if (logger.isEnabled_debug()) {
							logger.debug("Before processing text search value for single quotes...");
							for (int k=0; k<argArray.length; k++) {
								logger.debug("argArray[" + k + "] = <" + argArray[k] + ">");
							}
							logger.debug("While processing text search value for single quotes...");
						}
						// Example: 'it''s' cat becomes "it''s" cat. The first quote opens a term;
						// inside the term, the doubled quote is skipped as a pair; the next single
						// quote closes the term. Outside a term, '' becomes "" because each quote
						// toggles the state.
						while (j < argArray.length) {
							logger.debug("argArray[" + j + "] = <" + argArray[j] + ">");
							if (argArray[j] == '\'') {
								if (opening == true) {
									logger.debug("opening single quote: replace it with double-quote");
									argArray[j] = '"';
									opening = false;
								}
								else {
									if ((j+1 < argArray.length) && (argArray[j+1] == '\'')) {
										logger.debug("a pair of single quotes to escape a single quote: skip past both of them");
										j++;
									}
									else {
										logger.debug("closing single quote: replace it with double-quote");
										argArray[j] = '"';
										opening = true;
									}
								}
							}
							j++;
						}
						if (logger.isEnabled_debug()) {
							logger.debug("After processing text search value for single quotes...");
							for (int k=0; k<argArray.length; k++) {
								logger.debug("argArray[" + k + "] = <" + argArray[k] + ">");
							}
						}
						// A term left open at the end, such as 'abc, ends the scan with opening
						// false and is reported with 5015.
						if (opening == false) {
							// unterminated single-quoted term
							logger.debug("Incorrect text search value: unterminated single-quoted term.");
							new PQExceptionHelperICM(5015, l.left(), l.right());
						}
						String searchClause = new String(argArray);
						parameter = new Literal(searchClause, l.left(), l.right());
						((Literal)parameter).fixQuotes = false;
					}
					else if (DBType.ORACLE != dbType) {
						new PQExceptionHelperICM(5016, l.left(), l.right());
					}
				}
			}
			
			// SQL is generated from the rewritten literal when a rewrite happened, not from the
			// parsed one.
			SqlStatement sqlArg = parameter.getSql(c, qe);
				
			if (sqlArg.interExcept()) {
				new PQExceptionHelperICM(5004, parameter.left(), parameter.right());
			}
				
			// Each non-empty child gets its own deep copy of the argument's SQL, so branches never
			// share one statement; this expression is passed so the pair can merge through it.
			Iterator sub = from.iterator();
			while (sub.hasNext()) {
				SqlParentChild spc = (SqlParentChild) sub.next();
				if (spc.child.isEmpty()) {
					continue;
				}
				component = (SqlStatement) sqlArg.deepCopy();
				spc.merge(component, this);
			}
				
			// While from is a primitive statement, it is replaced by the merged argument
			// statement, which now carries the call as its result; with two arguments a then b,
			// the result goes from f() to f(a) to f(a, b).
			if (from instanceof SqlPrimitiveStatement) {
				from = component;
			}
		}
			
		if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit(" - FunctionInvocation.getSql(context, queryEngine)");
		}
		
		return from;
	}
	
	/**
	 * to is an argument's statement and from is the call built so far. from's FROM components are
	 * put in front of to's and the two predicates are ANDed. A copy of the call gets to's
	 * expression appended as its last argument and becomes to's result. An empty to is left
	 * unchanged.
	 */
	void merge(SqlPrimitiveStatement to, SqlPrimitiveStatement from) 
		throws DKQueryException 
	{
		if (!to.isEmpty()) {
			to.from.components.addAll(0, from.from.components);
			to.predicate = LogicalOrSetExpression.combinePredicates(
						from.predicate, to.predicate,
						"AND"
			);

			// append the argument to a copy of the function invocation result
			SqlArithmeticExpressionResult tempResult = null;
			if (from.result != null) {
				tempResult = (SqlArithmeticExpressionResult)from.result.deepCopy();
			}
			
			SqlFunctionInvocation sfi = (SqlFunctionInvocation)tempResult.expression;
			SqlArithmeticExpression sae = to.result.getSqlArithmeticExpression();
			sfi.arguments.expressions.addElement(sae);

			to.result = tempResult;
		}
	}

	/** 
	 * Checks recursively whether an expression is allowed as a function argument.
	 * Comparisons and unknown expression types are rejected.
	 */
	static boolean checkArgument(Object object) { 
		boolean result = true;
		
		// A null child counts as valid, so an absent predicate on a BasicExpressionWithPredicate
		// does not fail the check.
		if (object == null) {
			result = true;
		}
		else if (object instanceof LogicalOrSetExpressionWithBinaryOperator){

			LogicalOrSetExpressionWithBinaryOperator expr = (LogicalOrSetExpressionWithBinaryOperator)object;
			result = FunctionInvocation.checkArgument(expr.logicalOrSetExpression) &&
					FunctionInvocation.checkArgument(expr.logicalOrSetTerm);
		}
		else if (object instanceof LogicalOrSetTermWithBinaryOperator){

			LogicalOrSetTermWithBinaryOperator expr = (LogicalOrSetTermWithBinaryOperator)object;
			result = FunctionInvocation.checkArgument(expr.logicalOrSetTerm) &&
				FunctionInvocation.checkArgument(expr.logicalOrSetPrimitive);
		}
		else if (object instanceof SequencedValueWithUnaryOperator){

			SequencedValueWithUnaryOperator expr = (SequencedValueWithUnaryOperator)object;
			result = FunctionInvocation.checkArgument(expr.sequencedValue);
		}
		else if (object instanceof ArithmeticExpressionWithBinaryOperator){

			ArithmeticExpressionWithBinaryOperator expr = (ArithmeticExpressionWithBinaryOperator)object;
			result = FunctionInvocation.checkArgument(expr.arithmeticExpression) &&
				FunctionInvocation.checkArgument(expr.arithmeticTerm);
		}
		else if (object instanceof ArithmeticTermWithBinaryOperator){

			ArithmeticTermWithBinaryOperator expr = (ArithmeticTermWithBinaryOperator)object;
			result = FunctionInvocation.checkArgument(expr.arithmeticTerm) &&
				FunctionInvocation.checkArgument(expr.arithmeticFactor);
		}
		else if (object instanceof ArithmeticFactorWithUnaryOperator){

			ArithmeticFactorWithUnaryOperator expr = (ArithmeticFactorWithUnaryOperator)object;
			result = FunctionInvocation.checkArgument(expr.arithmeticFactor);
		}
		else if (object instanceof BasicExpressionWithPredicate){

			BasicExpressionWithPredicate expr = (BasicExpressionWithPredicate)object;
			result = FunctionInvocation.checkArgument(expr.basicExpression) &&
				FunctionInvocation.checkArgument(expr.predicate);
		}
		else if (object instanceof AttributeNodeGenerator){

			result = true;
		}
		else if (object instanceof FunctionInvocation){
		
			result = true;
		}
		else if (object instanceof ParenthesizedExpression){
			ParenthesizedExpression expr = (ParenthesizedExpression)object;
			result = checkArgument(expr.expr);
		}
		else if (object instanceof ListContent){

			ListContent expr = (ListContent)object;
			Vector vctObj = expr.expressions;
			int vctObjSize = vctObj.size();
			boolean isElementsValid = true;
			Expression tmpObj = null;
			// Stops at the first invalid element; an empty list is valid.
			for(int ii = 0; ii < vctObjSize; ii++){

				tmpObj = (Expression)vctObj.get(ii);
				isElementsValid = checkArgument(tmpObj);
				if(isElementsValid == false){
					return false;
				}
			}
			result = true;
		}
		else if (object instanceof ListConstructor){

			ListConstructor expr = (ListConstructor)object;
			result = checkArgument(expr.content);
		}
		else if (object instanceof Literal){

			// no need to check here
			result = true;
		}
		else if (object instanceof Predicate){

			Predicate expr = (Predicate)object;
			result = checkArgument(expr.expression);
		}
		else if (object instanceof SpecialPathExpression){

			SpecialPathExpression expr = (SpecialPathExpression)object;
			// Only one branch is checked: the path when it is present, otherwise the basic
			// expression. ComplexPath below follows the same rule with step and path.
			if(expr.path != null){
				result = checkArgument(expr.path);
			}
			else{
				result = checkArgument(expr.basicExpression);
			}
		}
		else if (object instanceof AbsolutePathExpression){

			AbsolutePathExpression expr = (AbsolutePathExpression)object;
			result = checkArgument(expr.path);
		}
		else if (object instanceof ComplexPath){

			ComplexPath expr = (ComplexPath)object;
			if(expr.step != null){
				result = checkArgument(expr.step);
			}
			else{
				result = checkArgument(expr.path);
			}
		}
		else if (object instanceof Step){
			
			Step expr = (Step)object;
			result = checkArgument(expr.nodeGen);
		}
		else if ((object instanceof ComparisonWithOperator) || 
				(object instanceof ComparisonWithBetween)) {
			result = false; 

		}
		else{ 

			result = false;
		}
	
		return result;
	}

	int left()
	{
		return left;
	}
	
	int right()
	{
		return right;
	}
	
	boolean isSet()
	{
			// True as soon as any argument is a set; with an empty argument vector the call is not
			// a set.
			for (Expression e : (Vector<Expression>) arguments.expressions) {
				if (e.isSet()) 
					return true;
			}
		return false;
	}
	
	boolean isSingletonSet()
	{
		// If the arguments of this function are non-sets,
		// we should not treat the invoking function as a set item.
		for (Expression e : (Vector<Expression>) arguments.expressions) {
			if (e.isSet() && !e.isSingletonSet()) 
				return false;
		}
		return isSet();
	}
	
	boolean isArithmetic() 
	{
		// The name match ignores case. LIKE and BETWEEN are the only names treated as boolean;
		// every other name is arithmetic, and isBoolean gives the exact opposite.
		if (functionName.equalsIgnoreCase("LIKE") || functionName.equalsIgnoreCase("BETWEEN"))
			return false;
		return true;
	}
	
	boolean isBoolean()
	{
		if (functionName.equalsIgnoreCase("LIKE") || functionName.equalsIgnoreCase("BETWEEN"))
			return true;
		return false;
	}
	
	boolean isLogical()
	{
		return false;
	}
}
