/*
 * Builds the syntax tree of a query while an LR parser reduces its grammar rules. The parser calls
 * CUP$XqpeParser$do_action with a production number. The matching case reads the right-hand-side
 * values from the symbol stack, counting down from top, casts them to node types and builds one
 * node; it never pops anything itself. Each case returns a java_cup.runtime.Symbol that carries a
 * nonterminal id, the node, and the span from the leftmost to the rightmost right-hand-side
 * symbol. Rules that grow lists or predicate chains change the node already on the stack and
 * return that same object. Name lookups go through the owning parser's queryEngine, and production
 * 0 ends the parse.
 */
package com.ibm.mm.sdk.internal.ql;

import java.util.Vector;

/**
 * An instance of this class is used in a one-to-one relationship with an
 * instance of the parser. The class contains the actions associated with the
 * grammar rules.
 */
class CUP$XqpeParser$actions {

	/**
	 * This is the reference to the parser. It is used to access any of the fields
	 * of the parser that have to be referenced in the actions. 
	 */
	private final XqpeParser parser;

	/**
	 * The constructor creates an actions object related to a
	 * specific instance of the parser.
	 *
	 * @param  parser the parser object that the constructed object is related to
	 */
	CUP$XqpeParser$actions(XqpeParser parser) {
		// The actions keep this back-reference only to reach parser.queryEngine, which the
		// node-generator rules of cases 51 to 54 use to turn names into IDs. The field is final
		// and set once here, so an actions object always works for the one parser it was built
		// with.
		this.parser = parser;
	}

	/**
	 * The method does the action associated with the grammar rule specified by
	 * the production number <code>production_num</code>. 
	 *
	 * @param  production_num the action (grammar rule) number
	 * @param  lrParser lr_parser instance
	 * @param  stack symbol stack
	 * @param  top index of the top of the symbol stack
	 * @return the symbol produced by the reduction
	 */
	public final java_cup.runtime.Symbol CUP$XqpeParser$do_action(
	int production_num,
	java_cup.runtime.lr_parser lrParser,
	java.util.Stack stack,
	int top) throws java.lang.Exception {
		Object  actualResult = null;

		// Every case follows one stack rule: for a rule with n right-hand-side symbols, the
		// leftmost is at index top-(n-1) and the rightmost at top, so a three-symbol rule reads
		// top-2, top-1 and top-0. XXleft and XXright are overwritten at each read, so after the
		// last read they hold the positions of the symbol at top. That is why node constructors
		// take XXright as the end of their span. The first argument of each returned Symbol is the
		// nonterminal id, and cases that share an id are alternatives of one nonterminal.
		switch (production_num)	{
			// Accepting rule: the value of the symbol at top-1 is handed up unchanged as the whole
			// parse result, and the span runs to the right end of the symbol at top, whose value
			// is not read. done_parsing is called before the return, so the java_cup parser stops
			// its loop after this reduction instead of reading more input.
			case 0: {
					actualResult = null;
					int XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).left;
					int XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).right;
					ExpressionWithOptionalSortBy exprWithOptionalSortBy =  (ExpressionWithOptionalSortBy)((java_cup.runtime.Symbol) stack.elementAt(top - 1)).value;
					Object RESULT = exprWithOptionalSortBy;
					java_cup.runtime.Symbol RESULTs = new java_cup.runtime.Symbol(0, ((java_cup.runtime.Symbol)stack.elementAt(top - 1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).right, RESULT);
					lrParser.done_parsing();
					return RESULTs;
				}

			// Five-symbol rule that ends in a sort clause: the expression at top-4 and the
			// SortSpecList at top-1 become one ExpressionWithSortBy. The symbols at top-3 and
			// top-2 are not read, and the value at top-0 is read into dummy2 only to be ignored.
			// If the expression starts at 0 and the last symbol ends at 42, the node covers 0 to
			// 42.
			case 1: {
					actualResult = null;
					int XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 4)).left;
					int XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 4)).right;
					LogicalOrSetExpression l =  (LogicalOrSetExpression)((java_cup.runtime.Symbol) stack.elementAt(top - 4)).value;
					XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).left;
					XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).right;
					SortSpecList s =  (SortSpecList)((java_cup.runtime.Symbol) stack.elementAt(top - 1)).value;
					XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).left;
					XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).right;
					Object dummy2 =  ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).value;
					// The node's start comes straight from the left of top-4, while XXright at
					// this point holds the right of top-0, so node span and Symbol span agree.
					Object RESULT = new ExpressionWithSortBy(l, s, ((java_cup.runtime.Symbol) stack.elementAt(top - 4)).left, XXright);
					java_cup.runtime.Symbol RESULTs = new java_cup.runtime.Symbol(1, ((java_cup.runtime.Symbol)stack.elementAt(top - 4)).left, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).right, RESULT);
					return RESULTs;
				}

			// Second alternative of id 1, with no sort clause: the Expression is passed on as it
			// is. Whatever takes an id 1 value therefore gets either an ExpressionWithSortBy from
			// case 1 or a plain Expression from here.
			case 2: {
					actualResult = null;
					int XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).left;
					int XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).right;
					Expression e =  (Expression)((java_cup.runtime.Symbol) stack.elementAt(top - 0)).value;
					Object RESULT = e;
					java_cup.runtime.Symbol RESULTs = new java_cup.runtime.Symbol(1, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).right, RESULT);
					return RESULTs;
				}

			// Passes a logical or set expression up as id 2 without wrapping it; only the symbol
			// id changes, and the value and span stay those of the child.
			case 3: {
					actualResult = null;
					int XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).left;
					int XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).right;
					LogicalOrSetExpression l =  (LogicalOrSetExpression)((java_cup.runtime.Symbol) stack.elementAt(top - 0)).value;
					Object RESULT = l;
					java_cup.runtime.Symbol RESULTs = new java_cup.runtime.Symbol(2, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).right, RESULT);
					return RESULTs;
				}

			// Starts a sort list. A SortSpecList is made over a fresh empty Vector with
			// placeholder span 0,0, and then the first SortSpec is added with its own positions.
			// The list rule is left-recursive, so this case runs once for the first item and case
			// 5 once for each further item, all growing this same object.
			case 4: {
					actualResult = null;
					int XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).left;
					int XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).right;
					SortSpec s =  (SortSpec)((java_cup.runtime.Symbol) stack.elementAt(top - 0)).value;
					Object RESULT = new SortSpecList(new Vector<>(),0,0);
					((SortSpecList) RESULT).addSortSpec(s, XXleft, XXright);
					java_cup.runtime.Symbol RESULTs = new java_cup.runtime.Symbol(27, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).right, RESULT);
					return RESULTs;
				}

			// Appends the SortSpec at top-0 to the list already built at top-2 and returns that
			// very object, so nothing is copied. For items a, b, c the reductions run case 4 on a,
			// then case 5 with b, then case 5 with c, leaving one list of three entries whose
			// Symbol spans from a's left to c's right. The middle symbol at top-1 is not read.
			case 5: {
					actualResult = null;
					int XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 2)).left;
					int XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 2)).right;
					SortSpecList sl =  (SortSpecList)((java_cup.runtime.Symbol) stack.elementAt(top - 2)).value;
					XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).left;
					XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).right;
					SortSpec s =  (SortSpec)((java_cup.runtime.Symbol) stack.elementAt(top - 0)).value;
					Object RESULT = sl;
					((SortSpecList) RESULT).addSortSpec(s, XXleft, XXright);
					java_cup.runtime.Symbol RESULTs = new java_cup.runtime.Symbol(27, ((java_cup.runtime.Symbol)stack.elementAt(top - 2)).left, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).right, RESULT);
					return RESULTs;
				}

			// Sort item with no trailing token: SortSpec takes only the expression and the
			// expression's own span.
			case 6: {
					actualResult = null;
					int XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).left;
					int XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).right;
					Expression e =  (Expression)((java_cup.runtime.Symbol) stack.elementAt(top - 0)).value;
					Object RESULT = new SortSpec(e, XXleft, XXright);
					java_cup.runtime.Symbol RESULTs = new java_cup.runtime.Symbol(28, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).right, RESULT);
					return RESULTs;
				}

			// Sort item with a trailing string d. The expression at top-1 and the string at top-0
			// go to the two-value SortSpec constructor, and the span runs from the expression's
			// left to the string's right.
			case 7: {
					actualResult = null;
					int XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).left;
					int XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).right;
					Expression e =  (Expression)((java_cup.runtime.Symbol) stack.elementAt(top - 1)).value;
					XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).left;
					XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).right;
					String d =  (String)((java_cup.runtime.Symbol) stack.elementAt(top - 0)).value;
					Object RESULT = new SortSpec(e, d, ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).left, XXright);
					java_cup.runtime.Symbol RESULTs = new java_cup.runtime.Symbol(28, ((java_cup.runtime.Symbol)stack.elementAt(top - 1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).right, RESULT);
					return RESULTs;
				}

			// Same construction as case 7 for a second token kind. Both cases build an identical
			// SortSpec, so the two tokens differ in the tree only by the string value passed on.
			case 8: {
					actualResult = null;
					int XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).left;
					int XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).right;
					Expression e =  (Expression)((java_cup.runtime.Symbol) stack.elementAt(top - 1)).value;
					XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).left;
					XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).right;
					String d =  (String)((java_cup.runtime.Symbol) stack.elementAt(top - 0)).value;
					Object RESULT = new SortSpec(e, d, ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).left, XXright);
					java_cup.runtime.Symbol RESULTs = new java_cup.runtime.Symbol(28, ((java_cup.runtime.Symbol)stack.elementAt(top - 1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).right, RESULT);
					return RESULTs;
				}

			// Passes a single LogicalOrSetTerm up as id 3; this is the base of the left-recursive
			// chain that cases 10 to 13 extend.
			case 9: {
					actualResult = null;
					int XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).left;
					int XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).right;
					LogicalOrSetTerm l =  (LogicalOrSetTerm)((java_cup.runtime.Symbol) stack.elementAt(top - 0)).value;
					Object RESULT = l;
					java_cup.runtime.Symbol RESULTs = new java_cup.runtime.Symbol(3, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).right, RESULT);
					return RESULTs;
				}

			// Binary operator at the id 3 level: the expression built so far at top-2 is the left
			// operand, the term at top-0 is the right operand, and the operator text at top-1 is
			// kept verbatim. Left recursion makes the chain left-associative: for x op y op z the
			// parser first builds (x op y) and then ((x op y) op z).
			case 10: {
					actualResult = null;
					int XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 2)).left;
					int XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 2)).right;
					LogicalOrSetExpression l1 =  (LogicalOrSetExpression)((java_cup.runtime.Symbol) stack.elementAt(top - 2)).value;
					XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).left;
					XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).right;
					String op =  (String)((java_cup.runtime.Symbol) stack.elementAt(top - 1)).value;
					XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).left;
					XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).right;
					LogicalOrSetTerm l2 =  (LogicalOrSetTerm)((java_cup.runtime.Symbol) stack.elementAt(top - 0)).value;
					Object RESULT = new LogicalOrSetExpressionWithBinaryOperator(l1,op,l2, ((java_cup.runtime.Symbol) stack.elementAt(top - 2)).left, XXright);
					java_cup.runtime.Symbol RESULTs = new java_cup.runtime.Symbol(3, ((java_cup.runtime.Symbol)stack.elementAt(top - 2)).left, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).right, RESULT);
					return RESULTs;
				}

			// Same construction as case 10 for another operator token. The text in op is the only
			// thing that tells the operators apart once the node is built.
			case 11: {
					actualResult = null;
					int XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 2)).left;
					int XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 2)).right;
					LogicalOrSetExpression l1 =  (LogicalOrSetExpression)((java_cup.runtime.Symbol) stack.elementAt(top - 2)).value;
					XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).left;
					XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).right;
					String op =  (String)((java_cup.runtime.Symbol) stack.elementAt(top - 1)).value;
					XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).left;
					XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).right;
					LogicalOrSetTerm l2 =  (LogicalOrSetTerm)((java_cup.runtime.Symbol) stack.elementAt(top - 0)).value;
					Object RESULT = new LogicalOrSetExpressionWithBinaryOperator(l1, op, l2, ((java_cup.runtime.Symbol) stack.elementAt(top - 2)).left, XXright);
					java_cup.runtime.Symbol RESULTs = new java_cup.runtime.Symbol(3, ((java_cup.runtime.Symbol)stack.elementAt(top - 2)).left, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).right, RESULT);
					return RESULTs;
				}

			// Same construction as case 10 for a further operator token; the node spans from the
			// left of top-2 to the right of top-0.
			case 12: {
					actualResult = null;
					int XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 2)).left;
					int XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 2)).right;
					LogicalOrSetExpression l1 =  (LogicalOrSetExpression)((java_cup.runtime.Symbol) stack.elementAt(top - 2)).value;
					XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).left;
					XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).right;
					String op =  (String)((java_cup.runtime.Symbol) stack.elementAt(top - 1)).value;
					XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).left;
					XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).right;
					LogicalOrSetTerm l2 =  (LogicalOrSetTerm)((java_cup.runtime.Symbol) stack.elementAt(top - 0)).value;
					Object RESULT = new LogicalOrSetExpressionWithBinaryOperator(l1, op, l2, ((java_cup.runtime.Symbol) stack.elementAt(top - 2)).left, XXright);
					java_cup.runtime.Symbol RESULTs = new java_cup.runtime.Symbol(3, ((java_cup.runtime.Symbol)stack.elementAt(top - 2)).left, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).right, RESULT);
					return RESULTs;
				}

			// Fourth operator token at the id 3 level, built exactly as in case 10, with the
			// operator string carried into LogicalOrSetExpressionWithBinaryOperator.
			case 13: {
					actualResult = null;
					int XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 2)).left;
					int XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 2)).right;
					LogicalOrSetExpression l1 =  (LogicalOrSetExpression)((java_cup.runtime.Symbol) stack.elementAt(top - 2)).value;
					XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).left;
					XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).right;
					String op =  (String)((java_cup.runtime.Symbol) stack.elementAt(top - 1)).value;
					XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).left;
					XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).right;
					LogicalOrSetTerm l2 =  (LogicalOrSetTerm)((java_cup.runtime.Symbol) stack.elementAt(top - 0)).value;
					Object RESULT = new LogicalOrSetExpressionWithBinaryOperator(l1, op, l2, ((java_cup.runtime.Symbol) stack.elementAt(top - 2)).left, XXright);
					java_cup.runtime.Symbol RESULTs = new java_cup.runtime.Symbol(3, ((java_cup.runtime.Symbol)stack.elementAt(top - 2)).left, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).right, RESULT);
					return RESULTs;
				}

			// Passes a primitive up as a term. Terms (id 4) are combined inside expressions (id
			// 3), so the operators of cases 15 and 16 bind tighter than those of cases 10 to 13.
			// For example, x A y B z, with A from case 10 and B from case 15, groups as x A (y B
			// z).
			case 14: {
					actualResult = null;
					int XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).left;
					int XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).right;
					LogicalOrSetPrimitive l =  (LogicalOrSetPrimitive)((java_cup.runtime.Symbol) stack.elementAt(top - 0)).value;
					Object RESULT = l;
					java_cup.runtime.Symbol RESULTs = new java_cup.runtime.Symbol(4, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).right, RESULT);
					return RESULTs;
				}

			// Term-level binary operator, left-recursive like case 10: the term at top-2 and the
			// primitive at top-0 are joined with op into a LogicalOrSetTermWithBinaryOperator that
			// spans both.
			case 15: {
					actualResult = null;
					int XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 2)).left;
					int XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 2)).right;
					LogicalOrSetTerm l1 =  (LogicalOrSetTerm)((java_cup.runtime.Symbol) stack.elementAt(top - 2)).value;
					XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).left;
					XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).right;
					String op =  (String)((java_cup.runtime.Symbol) stack.elementAt(top - 1)).value;
					XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).left;
					XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).right;
					LogicalOrSetPrimitive l2 =  (LogicalOrSetPrimitive)((java_cup.runtime.Symbol) stack.elementAt(top - 0)).value;
					Object RESULT = new LogicalOrSetTermWithBinaryOperator(l1, op, l2, ((java_cup.runtime.Symbol) stack.elementAt(top - 2)).left, XXright);
					java_cup.runtime.Symbol RESULTs = new java_cup.runtime.Symbol(4, ((java_cup.runtime.Symbol)stack.elementAt(top - 2)).left, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).right, RESULT);
					return RESULTs;
				}

			// Same as case 15 for a second operator token at the term level.
			case 16: {
					actualResult = null;
					int XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 2)).left;
					int XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 2)).right;
					LogicalOrSetTerm l1 =  (LogicalOrSetTerm)((java_cup.runtime.Symbol) stack.elementAt(top - 2)).value;
					XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).left;
					XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).right;
					String op =  (String)((java_cup.runtime.Symbol) stack.elementAt(top - 1)).value;
					XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).left;
					XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).right;
					LogicalOrSetPrimitive l2 =  (LogicalOrSetPrimitive)((java_cup.runtime.Symbol) stack.elementAt(top - 0)).value;
					Object RESULT = new LogicalOrSetTermWithBinaryOperator(l1, op, l2, ((java_cup.runtime.Symbol) stack.elementAt(top - 2)).left, XXright);
					java_cup.runtime.Symbol RESULTs = new java_cup.runtime.Symbol(4, ((java_cup.runtime.Symbol)stack.elementAt(top - 2)).left, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).right, RESULT);
					return RESULTs;
				}

			// Primitive with no prefix operator: the SequencedValue goes up as id 5 unchanged.
			case 17: {
					actualResult = null;
					int XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).left;
					int XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).right;
					SequencedValue v =  (SequencedValue)((java_cup.runtime.Symbol) stack.elementAt(top - 0)).value;
					Object RESULT = v;
					java_cup.runtime.Symbol RESULTs = new java_cup.runtime.Symbol(5, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).right, RESULT);
					return RESULTs;
				}

			// Prefix operator: op at top-1 wraps the value at top-0 in a
			// SequencedValueWithUnaryOperator that spans from the operator's left to the value's
			// right.
			case 18: {
					actualResult = null;
					int XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).left;
					int XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).right;
					String op =  (String)((java_cup.runtime.Symbol) stack.elementAt(top - 1)).value;
					XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).left;
					XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).right;
					SequencedValue v =  (SequencedValue)((java_cup.runtime.Symbol) stack.elementAt(top - 0)).value;
					Object RESULT = new SequencedValueWithUnaryOperator(op, v, ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).left, XXright);
					java_cup.runtime.Symbol RESULTs = new java_cup.runtime.Symbol(5, ((java_cup.runtime.Symbol)stack.elementAt(top - 1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).right, RESULT);
					return RESULTs;
				}

			// Passes a ValueExpression up as id 6 unchanged.
			case 19: {
					actualResult = null;
					int XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).left;
					int XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).right;
					ValueExpression v =  (ValueExpression)((java_cup.runtime.Symbol) stack.elementAt(top - 0)).value;
					Object RESULT = v;
					java_cup.runtime.Symbol RESULTs = new java_cup.runtime.Symbol(6, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).right, RESULT);
					return RESULTs;
				}

			// Passes a Comparison up as id 7 unchanged.
			case 20: {
					actualResult = null;
					int XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).left;
					int XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).right;
					Comparison c =  (Comparison)((java_cup.runtime.Symbol) stack.elementAt(top - 0)).value;
					Object RESULT = c;
					java_cup.runtime.Symbol RESULTs = new java_cup.runtime.Symbol(7, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).right, RESULT);
					return RESULTs;
				}

			// First of the id 8 alternatives (cases 21 to 29): a bare ArithmeticExpression counts
			// as a comparison with no operator.
			case 21: {
					actualResult = null;
					int XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).left;
					int XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).right;
					ArithmeticExpression a =  (ArithmeticExpression)((java_cup.runtime.Symbol) stack.elementAt(top - 0)).value;
					Object RESULT = a;
					java_cup.runtime.Symbol RESULTs = new java_cup.runtime.Symbol(8, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).right, RESULT);
					return RESULTs;
				}

			// Five-symbol comparison with a trailing string. The left comparison is at top-4, the
			// operator text at top-3, the arithmetic operand at top-2, a symbol whose value is
			// ignored at top-1, and a string st at top-0.
			case 22: {
					actualResult = null;
					int XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 4)).left;
					int XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 4)).right;
					Comparison cl =  (Comparison)((java_cup.runtime.Symbol) stack.elementAt(top - 4)).value;
					XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 3)).left;
					XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 3)).right;
					String op =  (String)((java_cup.runtime.Symbol) stack.elementAt(top - 3)).value;
					XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 2)).left;
					XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 2)).right;
					ArithmeticExpression al =  (ArithmeticExpression)((java_cup.runtime.Symbol) stack.elementAt(top - 2)).value;
					XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).left;
					XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).right;
					Object dum =  ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).value;
					XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).left;
					XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).right;
					String st =  (String)((java_cup.runtime.Symbol) stack.elementAt(top - 0)).value;
					Object RESULT;
					// The operator check ignores case, so spellings such as LIKE or Not Like also
					// match. Any other operator reaches the PQExceptionHelperICM constructor with
					// code 5020 and the span from the left of top-4 to the right of top-0.
					if (!op.equalsIgnoreCase("like") && !op.equalsIgnoreCase("not like")) {
						new PQExceptionHelperICM(5020, ((java_cup.runtime.Symbol) stack.elementAt(top - 4)).left, XXright);
					}
					// The six-argument ComparisonWithOperator constructor is the one that also
					// takes st; case 23 uses the form without it.
					RESULT = new ComparisonWithOperator(cl, op, al, st, ((java_cup.runtime.Symbol) stack.elementAt(top - 4)).left, XXright);
					java_cup.runtime.Symbol RESULTs = new java_cup.runtime.Symbol(8, ((java_cup.runtime.Symbol)stack.elementAt(top - 4)).left, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).right, RESULT);
					return RESULTs;
				}

			// Plain binary comparison: comparison at top-2, operator at top-1 and arithmetic
			// operand at top-0 are combined by the ComparisonWithOperator constructor without a
			// trailing string.
			case 23: {
					actualResult = null;
					int XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 2)).left;
					int XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 2)).right;
					Comparison cl =  (Comparison)((java_cup.runtime.Symbol) stack.elementAt(top - 2)).value;
					XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).left;
					XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).right;
					String op =  (String)((java_cup.runtime.Symbol) stack.elementAt(top - 1)).value;
					XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).left;
					XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).right;
					ArithmeticExpression al =  (ArithmeticExpression)((java_cup.runtime.Symbol) stack.elementAt(top - 0)).value;
					Object RESULT = new ComparisonWithOperator(cl, op, al, ((java_cup.runtime.Symbol) stack.elementAt(top - 2)).left, XXright);
					java_cup.runtime.Symbol RESULTs = new java_cup.runtime.Symbol(8, ((java_cup.runtime.Symbol)stack.elementAt(top - 2)).left, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).right, RESULT);
					return RESULTs;
				}

			// Comparison with two operands after the operator: the operator is at top-3, the first
			// arithmetic operand al at top-2 and the second br at top-0. The symbol between them
			// at top-1 is not read. ComparisonWithBetween receives al and br in that order.
			case 24: {
					actualResult = null;
					int XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 4)).left;
					int XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 4)).right;
					Comparison cl =  (Comparison)((java_cup.runtime.Symbol) stack.elementAt(top - 4)).value;
					XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 3)).left;
					XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 3)).right;
					String op =  (String)((java_cup.runtime.Symbol) stack.elementAt(top - 3)).value;
					XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 2)).left;
					XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 2)).right;
					ArithmeticExpression al =  (ArithmeticExpression)((java_cup.runtime.Symbol) stack.elementAt(top - 2)).value;
					XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).left;
					XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).right;
					ArithmeticExpression br =  (ArithmeticExpression)((java_cup.runtime.Symbol) stack.elementAt(top - 0)).value;
					Object RESULT = new ComparisonWithBetween(cl, op, al, br, ((java_cup.runtime.Symbol) stack.elementAt(top - 4)).left, XXright);
					java_cup.runtime.Symbol RESULTs = new java_cup.runtime.Symbol(8, ((java_cup.runtime.Symbol)stack.elementAt(top - 4)).left, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).right, RESULT);
					return RESULTs;
				}

			// Like case 24, but with a second word s after the operator. The two are joined with
			// one space before ComparisonWithBetween sees them, so op "x" and s "y" give the
			// operator text "x y". The span starts at the left of top-5, six symbols back.
			case 25: {
					actualResult = null;
					int XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 5)).left;
					int XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 5)).right;
					Comparison cl =  (Comparison)((java_cup.runtime.Symbol) stack.elementAt(top - 5)).value;
					XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 4)).left;
					XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 4)).right;
					String op =  (String)((java_cup.runtime.Symbol) stack.elementAt(top - 4)).value;
					XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 3)).left;
					XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 3)).right;
					String s =  (String)((java_cup.runtime.Symbol) stack.elementAt(top - 3)).value;
					XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 2)).left;
					XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 2)).right;
					ArithmeticExpression al =  (ArithmeticExpression)((java_cup.runtime.Symbol) stack.elementAt(top - 2)).value;
					XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).left;
					XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).right;
					ArithmeticExpression br =  (ArithmeticExpression)((java_cup.runtime.Symbol) stack.elementAt(top - 0)).value;
					Object RESULT = new ComparisonWithBetween(cl, op + " " + s, al, br, ((java_cup.runtime.Symbol) stack.elementAt(top - 5)).left, XXright);
					java_cup.runtime.Symbol RESULTs = new java_cup.runtime.Symbol(8, ((java_cup.runtime.Symbol)stack.elementAt(top - 5)).left, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).right, RESULT);
					return RESULTs;
				}

			// Comparison whose right side is a single token whose value is never read. The Literal
			// is built from positions alone through Literal(XXleft, XXright), which here are the
			// positions of the token at top-0. The node therefore records where the token stood
			// but carries no value from it.
			case 26: {
					actualResult = null;
					int XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 2)).left;
					int XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 2)).right;
					Comparison cl =  (Comparison)((java_cup.runtime.Symbol) stack.elementAt(top - 2)).value;
					XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).left;
					XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).right;
					String op =  (String)((java_cup.runtime.Symbol) stack.elementAt(top - 1)).value;
					XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).left;
					XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).right;
					Object i =  ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).value;
					// The outer ComparisonWithOperator spans from the comparison at top-2 to the
					// token at top-0, while the inner Literal covers only that last token.
					Object RESULT = new ComparisonWithOperator(cl, op, new Literal(XXleft, XXright), ((java_cup.runtime.Symbol) stack.elementAt(top - 2)).left, XXright);
					java_cup.runtime.Symbol RESULTs = new java_cup.runtime.Symbol(8, ((java_cup.runtime.Symbol)stack.elementAt(top - 2)).left, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).right, RESULT);
					return RESULTs;
				}

			// Four-symbol form of case 26 with a second operator word. op and s are joined with a
			// space as in case 25, and the value-less Literal again takes the positions of top-0.
			case 27: {
					actualResult = null;
					int XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 3)).left;
					int XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 3)).right;
					Comparison cl =  (Comparison)((java_cup.runtime.Symbol) stack.elementAt(top - 3)).value;
					XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 2)).left;
					XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 2)).right;
					String op =  (String)((java_cup.runtime.Symbol) stack.elementAt(top - 2)).value;
					XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).left;
					XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).right;
					String s =  (String)((java_cup.runtime.Symbol) stack.elementAt(top - 1)).value;
					XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).left;
					XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).right;
					Object i =  ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).value;
					Object RESULT = new ComparisonWithOperator(cl, op + " " + s, new Literal(XXleft, XXright), ((java_cup.runtime.Symbol) stack.elementAt(top - 3)).left, XXright);
					java_cup.runtime.Symbol RESULTs = new java_cup.runtime.Symbol(8, ((java_cup.runtime.Symbol)stack.elementAt(top - 3)).left, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).right, RESULT);
					return RESULTs;
				}

			// Comparison against a delimited list. The ExpressionList at top-1 is wrapped in
			// InLiteralExpressions, whose span is the list symbol's own span and leaves out the
			// delimiters at top-2 and top-0. The outer ComparisonWithOperator spans from top-4 to
			// top-0. If the comparison starts at 10, the list covers 20 to 30 and the closing
			// symbol ends at 31, the inner node gets 20 to 30 and the outer one 10 to 31.
			case 28: {
					actualResult = null;
					int XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 4)).left;
					int XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 4)).right;
					Comparison cl =  (Comparison)((java_cup.runtime.Symbol) stack.elementAt(top - 4)).value;
					XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 3)).left;
					XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 3)).right;
					String op =  (String)((java_cup.runtime.Symbol) stack.elementAt(top - 3)).value;
					XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 2)).left;
					XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 2)).right;
					Object d =  ((java_cup.runtime.Symbol) stack.elementAt(top - 2)).value;
					XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).left;
					XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).right;
					ExpressionList el =  (ExpressionList)((java_cup.runtime.Symbol) stack.elementAt(top - 1)).value;
					XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).left;
					XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).right;
					Object dd =  ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).value;
					Object RESULT = new ComparisonWithOperator(cl, op, new InLiteralExpressions(el, ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).left, ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).right), ((java_cup.runtime.Symbol) stack.elementAt(top - 4)).left, XXright);
					java_cup.runtime.Symbol RESULTs = new java_cup.runtime.Symbol(8, ((java_cup.runtime.Symbol)stack.elementAt(top - 4)).left, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).right, RESULT);
					return RESULTs;
				}

			// Six-symbol form of case 28: op and s are joined with a space, the symbol at top-2 is
			// not read, and the outer span starts at the left of top-5.
			case 29: {
					actualResult = null;
					int XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 5)).left;
					int XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 5)).right;
					Comparison cl =  (Comparison)((java_cup.runtime.Symbol) stack.elementAt(top - 5)).value;
					XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 4)).left;
					XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 4)).right;
					String op =  (String)((java_cup.runtime.Symbol) stack.elementAt(top - 4)).value;
					XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 3)).left;
					XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 3)).right;
					String s =  (String)((java_cup.runtime.Symbol) stack.elementAt(top - 3)).value;
					XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).left;
					XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).right;
					ExpressionList el =  (ExpressionList)((java_cup.runtime.Symbol) stack.elementAt(top - 1)).value;
					XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).left;
					XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).right;
					Object dd =  ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).value;
					Object RESULT = new ComparisonWithOperator(cl, op + " " + s, new InLiteralExpressions(el, ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).left, ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).right), ((java_cup.runtime.Symbol) stack.elementAt(top - 5)).left, XXright);
					java_cup.runtime.Symbol RESULTs = new java_cup.runtime.Symbol(8, ((java_cup.runtime.Symbol)stack.elementAt(top - 5)).left, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).right, RESULT);
					return RESULTs;
				}

			// Base of the left-recursive id 9 chain: a single ArithmeticTerm is passed up
			// unchanged.
			case 30: {
					actualResult = null;
					int XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).left;
					int XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).right;
					ArithmeticTerm t =  (ArithmeticTerm)((java_cup.runtime.Symbol) stack.elementAt(top - 0)).value;
					Object RESULT = t;
					java_cup.runtime.Symbol RESULTs = new java_cup.runtime.Symbol(9, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).right, RESULT);
					return RESULTs;
				}

			// Binary arithmetic at the id 9 level, left-associative: for a op b op c the
			// reductions give ((a op b) op c), and each node spans from its leftmost operand to
			// its rightmost.
			case 31: {
					actualResult = null;
					int XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 2)).left;
					int XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 2)).right;
					ArithmeticExpression a =  (ArithmeticExpression)((java_cup.runtime.Symbol) stack.elementAt(top - 2)).value;
					XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).left;
					XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).right;
					String op =  (String)((java_cup.runtime.Symbol) stack.elementAt(top - 1)).value;
					XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).left;
					XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).right;
					ArithmeticTerm t =  (ArithmeticTerm)((java_cup.runtime.Symbol) stack.elementAt(top - 0)).value;
					Object RESULT = new ArithmeticExpressionWithBinaryOperator(a, op, t, ((java_cup.runtime.Symbol) stack.elementAt(top - 2)).left, XXright);
					java_cup.runtime.Symbol RESULTs = new java_cup.runtime.Symbol(9, ((java_cup.runtime.Symbol)stack.elementAt(top - 2)).left, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).right, RESULT);
					return RESULTs;
				}

			// Same as case 31 for a second operator token; only the op string differs in the
			// resulting node.
			case 32: {
					actualResult = null;
					int XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 2)).left;
					int XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 2)).right;
					ArithmeticExpression a =  (ArithmeticExpression)((java_cup.runtime.Symbol) stack.elementAt(top - 2)).value;
					XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).left;
					XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).right;
					String op =  (String)((java_cup.runtime.Symbol) stack.elementAt(top - 1)).value;
					XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).left;
					XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).right;
					ArithmeticTerm t =  (ArithmeticTerm)((java_cup.runtime.Symbol) stack.elementAt(top - 0)).value;
					Object RESULT = new ArithmeticExpressionWithBinaryOperator(a, op, t, ((java_cup.runtime.Symbol) stack.elementAt(top - 2)).left, XXright);
					java_cup.runtime.Symbol RESULTs = new java_cup.runtime.Symbol(9, ((java_cup.runtime.Symbol)stack.elementAt(top - 2)).left, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).right, RESULT);
					return RESULTs;
				}

			// Base of the id 10 chain: a single ArithmeticFactor becomes a term. Terms are
			// combined by cases 31 and 32, so the operators of cases 34 to 36 bind tighter than
			// those.
			case 33: {
					actualResult = null;
					int XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).left;
					int XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).right;
					ArithmeticFactor f =  (ArithmeticFactor)((java_cup.runtime.Symbol) stack.elementAt(top - 0)).value;
					Object RESULT = f;
					java_cup.runtime.Symbol RESULTs = new java_cup.runtime.Symbol(10, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).right, RESULT);
					return RESULTs;
				}

			// Term-level arithmetic: the term at top-2 and the factor at top-0 are joined with op,
			// left-associatively, into an ArithmeticTermWithBinaryOperator.
			case 34: {
					actualResult = null;
					int XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 2)).left;
					int XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 2)).right;
					ArithmeticTerm t =  (ArithmeticTerm)((java_cup.runtime.Symbol) stack.elementAt(top - 2)).value;
					XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).left;
					XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).right;
					String op =  (String)((java_cup.runtime.Symbol) stack.elementAt(top - 1)).value;
					XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).left;
					XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).right;
					ArithmeticFactor f =  (ArithmeticFactor)((java_cup.runtime.Symbol) stack.elementAt(top - 0)).value;
					Object RESULT = new ArithmeticTermWithBinaryOperator(t, op, f, ((java_cup.runtime.Symbol) stack.elementAt(top - 2)).left, XXright);
					java_cup.runtime.Symbol RESULTs = new java_cup.runtime.Symbol(10, ((java_cup.runtime.Symbol)stack.elementAt(top - 2)).left, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).right, RESULT);
					return RESULTs;
				}

			// Same as case 34 for a second operator token at the id 10 level.
			case 35: {
					actualResult = null;
					int XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 2)).left;
					int XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 2)).right;
					ArithmeticTerm t =  (ArithmeticTerm)((java_cup.runtime.Symbol) stack.elementAt(top - 2)).value;
					XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).left;
					XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).right;
					String op =  (String)((java_cup.runtime.Symbol) stack.elementAt(top - 1)).value;
					XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).left;
					XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).right;
					ArithmeticFactor f =  (ArithmeticFactor)((java_cup.runtime.Symbol) stack.elementAt(top - 0)).value;
					Object RESULT = new ArithmeticTermWithBinaryOperator(t, op, f, ((java_cup.runtime.Symbol) stack.elementAt(top - 2)).left, XXright);
					java_cup.runtime.Symbol RESULTs = new java_cup.runtime.Symbol(10, ((java_cup.runtime.Symbol)stack.elementAt(top - 2)).left, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).right, RESULT);
					return RESULTs;
				}

			// Same as case 34 for a third operator token at the id 10 level.
			case 36: {
					actualResult = null;
					int XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 2)).left;
					int XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 2)).right;
					ArithmeticTerm t =  (ArithmeticTerm)((java_cup.runtime.Symbol) stack.elementAt(top - 2)).value;
					XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).left;
					XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).right;
					String op =  (String)((java_cup.runtime.Symbol) stack.elementAt(top - 1)).value;
					XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).left;
					XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).right;
					ArithmeticFactor f =  (ArithmeticFactor)((java_cup.runtime.Symbol) stack.elementAt(top - 0)).value;
					Object RESULT = new ArithmeticTermWithBinaryOperator(t, op, f, ((java_cup.runtime.Symbol) stack.elementAt(top - 2)).left, XXright);
					java_cup.runtime.Symbol RESULTs = new java_cup.runtime.Symbol(10, ((java_cup.runtime.Symbol)stack.elementAt(top - 2)).left, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).right, RESULT);
					return RESULTs;
				}

			// A bare ArithmeticPrimitive becomes a factor (id 11) with no prefix operator.
			case 37: {
					actualResult = null;
					int XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).left;
					int XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).right;
					ArithmeticPrimitive a =  (ArithmeticPrimitive)((java_cup.runtime.Symbol) stack.elementAt(top - 0)).value;
					Object RESULT = a;
					java_cup.runtime.Symbol RESULTs = new java_cup.runtime.Symbol(11, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).right, RESULT);
					return RESULTs;
				}

			// Prefix operator on a factor: b is the operator text at top-1 and f the operand at
			// top-0. The ArithmeticFactorWithUnaryOperator spans from the operator's left to the
			// operand's right.
			case 38: {
					actualResult = null;
					int XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).left;
					int XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).right;
					String b =  (String)((java_cup.runtime.Symbol) stack.elementAt(top - 1)).value;
					XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).left;
					XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).right;
					ArithmeticFactor f =  (ArithmeticFactor)((java_cup.runtime.Symbol) stack.elementAt(top - 0)).value;
					Object RESULT = new ArithmeticFactorWithUnaryOperator(b, f, ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).left, XXright);
					java_cup.runtime.Symbol RESULTs = new java_cup.runtime.Symbol(11, ((java_cup.runtime.Symbol)stack.elementAt(top - 1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).right, RESULT);
					return RESULTs;
				}

			// Same as case 38 for a second prefix token.
			case 39: {
					actualResult = null;
					int XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).left;
					int XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).right;
					String b =  (String)((java_cup.runtime.Symbol) stack.elementAt(top - 1)).value;
					XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).left;
					XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).right;
					ArithmeticFactor f =  (ArithmeticFactor)((java_cup.runtime.Symbol) stack.elementAt(top - 0)).value;
					Object RESULT = new ArithmeticFactorWithUnaryOperator(b, f, ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).left, XXright);
					java_cup.runtime.Symbol RESULTs = new java_cup.runtime.Symbol(11, ((java_cup.runtime.Symbol)stack.elementAt(top - 1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).right, RESULT);
					return RESULTs;
				}

			// A basic expression followed by a predicate becomes BasicExpressionWithPredicate,
			// spanning from the expression's left to the predicate symbol's right. Case 41 is the
			// other id 12 alternative, a path expression alone.
			case 40: {
					actualResult = null;
					int XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).left;
					int XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).right;
					BasicExpression b =  (BasicExpression)((java_cup.runtime.Symbol) stack.elementAt(top - 1)).value;
					XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).left;
					XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).right;
					Predicate p =  (Predicate)((java_cup.runtime.Symbol) stack.elementAt(top - 0)).value;
					Object RESULT = new BasicExpressionWithPredicate(b, p, ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).left, XXright);
					java_cup.runtime.Symbol RESULTs = new java_cup.runtime.Symbol(12, ((java_cup.runtime.Symbol)stack.elementAt(top - 1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).right, RESULT);
					return RESULTs;
				}

			// A PathExpression stands as a basic expression (id 12) unchanged.
			case 41: {
					actualResult = null;
					int XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).left;
					int XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).right;
					PathExpression b =  (PathExpression)((java_cup.runtime.Symbol) stack.elementAt(top - 0)).value;
					Object RESULT = b;
					java_cup.runtime.Symbol RESULTs = new java_cup.runtime.Symbol(12, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).right, RESULT);
					return RESULTs;
				}

			// Relative path: a Path alone becomes the id 13 value, with no leading string.
			case 42: {
					actualResult = null;
					int XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).left;
					int XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).right;
					Path p =  (Path)((java_cup.runtime.Symbol) stack.elementAt(top - 0)).value;
					Object RESULT = p;
					java_cup.runtime.Symbol RESULTs = new java_cup.runtime.Symbol(13, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).right, RESULT);
					return RESULTs;
				}

			// Path with a leading string ax at top-1: both go to AbsolutePathExpression, which
			// spans from ax's left to the path's right.
			case 43: {
					actualResult = null;
					int XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).left;
					int XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).right;
					String ax =  (String)((java_cup.runtime.Symbol) stack.elementAt(top - 1)).value;
					XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).left;
					XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).right;
					Path p =  (Path)((java_cup.runtime.Symbol) stack.elementAt(top - 0)).value;
					Object RESULT = new AbsolutePathExpression(ax, p, ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).left, XXright);
					java_cup.runtime.Symbol RESULTs = new java_cup.runtime.Symbol(13, ((java_cup.runtime.Symbol)stack.elementAt(top - 1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).right, RESULT);
					return RESULTs;
				}

			// Same as case 43 for a second leading token.
			case 44: {
					actualResult = null;
					int XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).left;
					int XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).right;
					String ax =  (String)((java_cup.runtime.Symbol) stack.elementAt(top - 1)).value;
					XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).left;
					XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).right;
					Path p =  (Path)((java_cup.runtime.Symbol) stack.elementAt(top - 0)).value;
					Object RESULT = new AbsolutePathExpression(ax, p, ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).left, XXright);
					java_cup.runtime.Symbol RESULTs = new java_cup.runtime.Symbol(13, ((java_cup.runtime.Symbol)stack.elementAt(top - 1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).right, RESULT);
					return RESULTs;
				}

			// Path that continues after a filtered basic expression. The basic expression b, its
			// predicate p, the string ax and a further Path p1 sit in four symbols from top-3 to
			// top-0 and go to SpecialPathExpression in that order.
			case 45: {
					actualResult = null;
					int XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 3)).left;
					int XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 3)).right;
					BasicExpression b =  (BasicExpression)((java_cup.runtime.Symbol) stack.elementAt(top - 3)).value;
					XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 2)).left;
					XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 2)).right;
					Predicate p =  (Predicate)((java_cup.runtime.Symbol) stack.elementAt(top - 2)).value;
					XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).left;
					XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).right;
					String ax =  (String)((java_cup.runtime.Symbol) stack.elementAt(top - 1)).value;
					XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).left;
					XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).right;
					Path p1 =  (Path)((java_cup.runtime.Symbol) stack.elementAt(top - 0)).value;
					Object RESULT = new SpecialPathExpression(b, p, ax, p1, ((java_cup.runtime.Symbol) stack.elementAt(top - 3)).left, XXright);
					java_cup.runtime.Symbol RESULTs = new java_cup.runtime.Symbol(13, ((java_cup.runtime.Symbol)stack.elementAt(top - 3)).left, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).right, RESULT);
					return RESULTs;
				}

			// Same as case 45 for a second token kind in the ax position.
			case 46: {
					actualResult = null;
					int XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 3)).left;
					int XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 3)).right;
					BasicExpression b =  (BasicExpression)((java_cup.runtime.Symbol) stack.elementAt(top - 3)).value;
					XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 2)).left;
					XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 2)).right;
					Predicate p =  (Predicate)((java_cup.runtime.Symbol) stack.elementAt(top - 2)).value;
					XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).left;
					XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).right;
					String ax =  (String)((java_cup.runtime.Symbol) stack.elementAt(top - 1)).value;
					XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).left;
					XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).right;
					Path p1 =  (Path)((java_cup.runtime.Symbol) stack.elementAt(top - 0)).value;
					Object RESULT = new SpecialPathExpression(b, p, ax, p1, ((java_cup.runtime.Symbol) stack.elementAt(top - 3)).left, XXright);
					java_cup.runtime.Symbol RESULTs = new java_cup.runtime.Symbol(13, ((java_cup.runtime.Symbol)stack.elementAt(top - 3)).left, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).right, RESULT);
					return RESULTs;
				}

			// A single Step is a Path; this is the base of the left-recursive chain of cases 48
			// and 49.
			case 47: {
					actualResult = null;
					int XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).left;
					int XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).right;
					Step s =  (Step)((java_cup.runtime.Symbol) stack.elementAt(top - 0)).value;
					Object RESULT = s;
					java_cup.runtime.Symbol RESULTs = new java_cup.runtime.Symbol(14, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).right, RESULT);
					return RESULTs;
				}

			// Extends a path by one step. For steps s1 a s2 a s3 the reductions nest as
			// ComplexPath(ComplexPath(s1, a, s2), a, s3), keeping the separator string a of each
			// link.
			case 48: {
					actualResult = null;
					int XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 2)).left;
					int XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 2)).right;
					Path p =  (Path)((java_cup.runtime.Symbol) stack.elementAt(top - 2)).value;
					XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).left;
					XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).right;
					String a =  (String)((java_cup.runtime.Symbol) stack.elementAt(top - 1)).value;
					XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).left;
					XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).right;
					Step s =  (Step)((java_cup.runtime.Symbol) stack.elementAt(top - 0)).value;
					Object RESULT = new ComplexPath(p, a, s, ((java_cup.runtime.Symbol) stack.elementAt(top - 2)).left, XXright);
					java_cup.runtime.Symbol RESULTs = new java_cup.runtime.Symbol(14, ((java_cup.runtime.Symbol)stack.elementAt(top - 2)).left, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).right, RESULT);
					return RESULTs;
				}

			// Same as case 48 for a second separator token.
			case 49: {
					actualResult = null;
					int XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 2)).left;
					int XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 2)).right;
					Path p =  (Path)((java_cup.runtime.Symbol) stack.elementAt(top - 2)).value;
					XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).left;
					XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).right;
					String a =  (String)((java_cup.runtime.Symbol) stack.elementAt(top - 1)).value;
					XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).left;
					XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).right;
					Step s =  (Step)((java_cup.runtime.Symbol) stack.elementAt(top - 0)).value;
					Object RESULT = new ComplexPath(p, a, s, ((java_cup.runtime.Symbol) stack.elementAt(top - 2)).left, XXright);
					java_cup.runtime.Symbol RESULTs = new java_cup.runtime.Symbol(14, ((java_cup.runtime.Symbol)stack.elementAt(top - 2)).left, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).right, RESULT);
					return RESULTs;
				}

			// A step is a node generator followed by its predicate; both go to Step, with the span
			// running from the generator's left to the predicate symbol's right.
			case 50: {
					actualResult = null;
					int XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).left;
					int XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).right;
					NodeGenerator ng =  (NodeGenerator)((java_cup.runtime.Symbol) stack.elementAt(top - 1)).value;
					XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).left;
					XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).right;
					Predicate p =  (Predicate)((java_cup.runtime.Symbol) stack.elementAt(top - 0)).value;
					Object RESULT = new Step(ng, p, ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).left, XXright);
					java_cup.runtime.Symbol RESULTs = new java_cup.runtime.Symbol(15, ((java_cup.runtime.Symbol)stack.elementAt(top - 1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).right, RESULT);
					return RESULTs;
				}

			// Element step: the name is turned into an ID by parser.queryEngine.getComponentID,
			// which also receives the name's positions. The ElementNodeGenerator keeps that ID
			// rather than the name.
			case 51: {
					actualResult = null;
					int XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).left;
					int XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).right;
					String nm =  (String)((java_cup.runtime.Symbol) stack.elementAt(top - 0)).value;
					Object RESULT = new ElementNodeGenerator(parser.queryEngine.getComponentID(nm, XXleft, XXright), XXleft, XXright);
					java_cup.runtime.Symbol RESULTs = new java_cup.runtime.Symbol(29, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).right, RESULT);
					return RESULTs;
				}

			// Attribute step: a leading token at top-1 whose value is ignored, then a name at
			// top-0.
			case 52: {
					actualResult = null;
					int XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).left;
					int XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).right;
					Object dummy =  ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).value;
					XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).left;
					XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).right;
					String nm =  (String)((java_cup.runtime.Symbol) stack.elementAt(top - 0)).value;
					Object RESULT;
					// A name equal to "*" reaches the PQExceptionHelperICM constructor with code
					// 5019 and the name's span.
					if(nm.equals("*")) new PQExceptionHelperICM(5019, XXleft, XXright);
					// The attribute ID comes from getAttrID with false as its second argument, and
					// the same false is passed to AttributeNodeGenerator. The node's span starts
					// at the leading token, not at the name.
					RESULT = new AttributeNodeGenerator(parser.queryEngine.getAttrID(nm, false, XXleft, XXright), false, ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).left, XXright);
					java_cup.runtime.Symbol RESULTs = new java_cup.runtime.Symbol(29, ((java_cup.runtime.Symbol)stack.elementAt(top - 1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).right, RESULT);
					return RESULTs;
				}

			// Dereference step over four symbols. The string ref at top-2 is resolved by
			// getDereferenceAttrID, which takes no positions, and the name nm at top-0 by
			// getComponentID with its positions. The symbol at top-3 supplies only the span start,
			// and top-1 is not read.
			case 53: {
					actualResult = null;
					int XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 3)).left;
					int XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 3)).right;
					Object dummy =  ((java_cup.runtime.Symbol) stack.elementAt(top - 3)).value;
					XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 2)).left;
					XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 2)).right;
					String ref =  (String)((java_cup.runtime.Symbol) stack.elementAt(top - 2)).value;
					XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).left;
					XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).right;
					String nm =  (String)((java_cup.runtime.Symbol) stack.elementAt(top - 0)).value;
					Object RESULT = new DereferenceNodeGenerator(parser.queryEngine.getDereferenceAttrID(ref), parser.queryEngine.getComponentID(nm, XXleft, XXright), ((java_cup.runtime.Symbol) stack.elementAt(top - 3)).left, XXright);
					java_cup.runtime.Symbol RESULTs = new java_cup.runtime.Symbol(29, ((java_cup.runtime.Symbol)stack.elementAt(top - 3)).left, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).right, RESULT);
					return RESULTs;
				}

			// Same element-step construction as case 51 for a second name token kind.
			case 54: {
					actualResult = null;
					int XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).left;
					int XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).right;
					String nm =  (String)((java_cup.runtime.Symbol) stack.elementAt(top - 0)).value;
					Object RESULT = new ElementNodeGenerator(parser.queryEngine.getComponentID(nm, XXleft, XXright), XXleft, XXright);
					java_cup.runtime.Symbol RESULTs = new java_cup.runtime.Symbol(29, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).right, RESULT);
					return RESULTs;
				}

			// Empty predicate list: the value is null, which case 56 handles through its null
			// check as "no predicate yet".
			case 55: {
					actualResult = null;
					Object RESULT = null;
					// empty production: the symbol starts and ends where the previous one ends
					java_cup.runtime.Symbol RESULTs = new java_cup.runtime.Symbol(22, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).right, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).right, RESULT);
					return RESULTs;
				}

			// Left-recursive predicate chain: l is what has been gathered so far and r is the new
			// predicate. Starting from case 55's null, [a] yields just a. [a][b] yields
			// Predicate(ParenthesizedExpression(a) AND ParenthesizedExpression(b)). Adding [c]
			// wraps that whole expression in parentheses again and ANDs it with (c).
			case 56: {
					actualResult = null;
					int XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).left;
					int XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).right;
					Predicate l =  (Predicate)((java_cup.runtime.Symbol) stack.elementAt(top - 1)).value;
					XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).left;
					XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).right;
					Predicate r =  (Predicate)((java_cup.runtime.Symbol) stack.elementAt(top - 0)).value;
					Object RESULT;
					// Each operand is wrapped in a ParenthesizedExpression so that the combined
					// expression keeps each predicate's own grouping. The left operand takes l's
					// span at top-1, the right operand takes r's span, and the string "AND" is the
					// operator text.
					if (l == null) RESULT = r;
					else
						RESULT = new Predicate(
							new LogicalOrSetTermWithBinaryOperator(
								new ParenthesizedExpression(l.expression, ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).left, ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).right),
								"AND",
								new ParenthesizedExpression(r.expression, XXleft, XXright),
								((java_cup.runtime.Symbol) stack.elementAt(top - 1)).left,
								XXright),
							((java_cup.runtime.Symbol) stack.elementAt(top - 1)).left,
							XXright);
					// For the first predicate, top-1 is the empty symbol from case 55, so the
					// returned span starts at that zero-width position, which is the right edge of
					// the symbol before the list.
					java_cup.runtime.Symbol RESULTs = new java_cup.runtime.Symbol(22, ((java_cup.runtime.Symbol)stack.elementAt(top - 1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).right, RESULT);
					return RESULTs;
				}

			// Delimited predicate: the expression between the symbols at top-2 and top-0 becomes a
			// Predicate whose span includes both delimiters; their values are read and ignored.
			case 57: {
					actualResult = null;
					int XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 2)).left;
					int XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 2)).right;
					Object t =  ((java_cup.runtime.Symbol) stack.elementAt(top - 2)).value;
					XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).left;
					XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).right;
					Expression e =  (Expression)((java_cup.runtime.Symbol) stack.elementAt(top - 1)).value;
					XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).left;
					XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).right;
					Object rb =  ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).value;
					Object RESULT = new Predicate(e, ((java_cup.runtime.Symbol) stack.elementAt(top - 2)).left, XXright);
					java_cup.runtime.Symbol RESULTs = new java_cup.runtime.Symbol(23, ((java_cup.runtime.Symbol)stack.elementAt(top - 2)).left, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).right, RESULT);
					return RESULTs;
				}

			// A Literal stands as a primitive (id 16) unchanged.
			case 58: {
					actualResult = null;
					int XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).left;
					int XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).right;
					Literal l =  (Literal)((java_cup.runtime.Symbol) stack.elementAt(top - 0)).value;
					Object RESULT = l;
					java_cup.runtime.Symbol RESULTs = new java_cup.runtime.Symbol(16, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).right, RESULT);
					return RESULTs;
				}

			// Function call over four symbols: the name s is at top-3 and the argument list l at
			// top-1. The symbol at top-2 is not read, and the value at top-0 is ignored.
			// FunctionInvocation spans from the name's left to the last symbol's right.
			case 59: {
					actualResult = null;
					int XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 3)).left;
					int XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 3)).right;
					String s =  (String)((java_cup.runtime.Symbol) stack.elementAt(top - 3)).value;
					XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).left;
					XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).right;
					ExpressionList l =  (ExpressionList)((java_cup.runtime.Symbol) stack.elementAt(top - 1)).value;
					XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).left;
					XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).right;
					Object t =  ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).value;
					Object RESULT = new FunctionInvocation(s, l, ((java_cup.runtime.Symbol) stack.elementAt(top - 3)).left, XXright);
					java_cup.runtime.Symbol RESULTs = new java_cup.runtime.Symbol(16, ((java_cup.runtime.Symbol)stack.elementAt(top - 3)).left, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).right, RESULT);
					return RESULTs;
				}

			// Delimited expression: the ParenthesizedExpression runs from the opening symbol at
			// top-2 to XXright, the closing symbol's right, so the delimiters are inside its span.
			case 60: {
					actualResult = null;
					int XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 2)).left;
					int XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 2)).right;
					Object lp =  ((java_cup.runtime.Symbol) stack.elementAt(top - 2)).value;
					XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).left;
					XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).right;
					Expression e =  (Expression)((java_cup.runtime.Symbol) stack.elementAt(top - 1)).value;
					XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).left;
					XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).right;
					Object rp =  ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).value;
					Object RESULT = new ParenthesizedExpression(e, ((java_cup.runtime.Symbol) stack.elementAt(top - 2)).left, XXright);
					java_cup.runtime.Symbol RESULTs = new java_cup.runtime.Symbol(16, ((java_cup.runtime.Symbol)stack.elementAt(top - 2)).left, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).right, RESULT);
					return RESULTs;
				}

			// A ListConstructor stands as a primitive unchanged.
			case 61: {
					actualResult = null;
					int XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).left;
					int XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).right;
					ListConstructor l =  (ListConstructor)((java_cup.runtime.Symbol) stack.elementAt(top - 0)).value;
					Object RESULT = l;
					java_cup.runtime.Symbol RESULTs = new java_cup.runtime.Symbol(16, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).right, RESULT);
					return RESULTs;
				}

			// A single token whose value is ignored yields a Dot node that keeps only the token's
			// positions.
			case 62: {
					actualResult = null;
					int XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).left;
					int XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).right;
					Object d =  ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).value;
					Object RESULT = new Dot(XXleft, XXright);
					java_cup.runtime.Symbol RESULTs = new java_cup.runtime.Symbol(16, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).right, RESULT);
					return RESULTs;
				}

			// Passes a string up as id 17 unchanged.
			case 63: {
					actualResult = null;
					int XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).left;
					int XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).right;
					String s =  (String)((java_cup.runtime.Symbol) stack.elementAt(top - 0)).value;
					Object RESULT = s;
					java_cup.runtime.Symbol RESULTs = new java_cup.runtime.Symbol(17, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).right, RESULT);
					return RESULTs;
				}

			// Literal rules, cases 64 to 67: the Java type of the token value selects which
			// Literal constructor runs. In this case the symbol must carry a String, or the cast
			// throws ClassCastException.
			case 64: {
					actualResult = null;
					int XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).left;
					int XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).right;
					String s =  (String)((java_cup.runtime.Symbol) stack.elementAt(top - 0)).value;
					Object RESULT = new Literal(s, XXleft, XXright);
					java_cup.runtime.Symbol RESULTs = new java_cup.runtime.Symbol(24, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).right, RESULT);
					return RESULTs;
				}

			// Same as case 64, but the value must be a Long.
			case 65: {
					actualResult = null;
					int XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).left;
					int XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).right;
					Long l =  (Long)((java_cup.runtime.Symbol) stack.elementAt(top - 0)).value;
					Object RESULT = new Literal(l, XXleft, XXright);
					java_cup.runtime.Symbol RESULTs = new java_cup.runtime.Symbol(24, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).right, RESULT);
					return RESULTs;
				}

			// Same as case 64, but the value must be a Double.
			case 66: {
					actualResult = null;
					int XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).left;
					int XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).right;
					Double l =  (Double)((java_cup.runtime.Symbol) stack.elementAt(top - 0)).value;
					Object RESULT = new Literal(l, XXleft, XXright);
					java_cup.runtime.Symbol RESULTs = new java_cup.runtime.Symbol(24, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).right, RESULT);
					return RESULTs;
				}

			// Same as case 64, but the value must be a Boolean.
			case 67: {
					actualResult = null;
					int XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).left;
					int XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).right;
					Boolean l =  (Boolean)((java_cup.runtime.Symbol) stack.elementAt(top - 0)).value;
					Object RESULT = new Literal(l, XXleft, XXright);
					java_cup.runtime.Symbol RESULTs = new java_cup.runtime.Symbol(24, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).right, RESULT);
					return RESULTs;
				}

			// Cases 68 and 69 read no value from the stack. They produce Boolean true and false as
			// the id 26 value, with the span of the single token at top.
			case 68: {
					actualResult = null;
					Object RESULT = new Boolean(true);
					java_cup.runtime.Symbol RESULTs = new java_cup.runtime.Symbol(26, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).right, RESULT);
					return RESULTs;
				}

			case 69: {
					actualResult = null;
					Object RESULT = new Boolean(false);
					java_cup.runtime.Symbol RESULTs = new java_cup.runtime.Symbol(26, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).right, RESULT);
					return RESULTs;
				}

			// Empty optional expression list: the value is null rather than an empty
			// ExpressionList, so whatever takes an id 18 value sees null when nothing was written
			// there.
			case 70: {
					actualResult = null;
					Object RESULT = null;
					// empty production: the symbol starts and ends where the previous one ends
					java_cup.runtime.Symbol RESULTs = new java_cup.runtime.Symbol(18, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).right, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).right, RESULT);
					return RESULTs;
				}

			// Non-empty form of id 18: the ExpressionList from id 19 is passed on unchanged.
			case 71: {
					actualResult = null;
					int XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).left;
					int XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).right;
					ExpressionList el =  (ExpressionList)((java_cup.runtime.Symbol) stack.elementAt(top - 0)).value;
					Object RESULT = el;
					java_cup.runtime.Symbol RESULTs = new java_cup.runtime.Symbol(18, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).right, RESULT);
					return RESULTs;
				}

			// Starts an ExpressionList the same way case 4 starts a sort list: an empty Vector,
			// placeholder span 0,0, then the first expression added with its own positions.
			case 72: {
					actualResult = null;
					int XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).left;
					int XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).right;
					Expression e =  (Expression)((java_cup.runtime.Symbol) stack.elementAt(top - 0)).value;
					Object RESULT = new ExpressionList(new Vector<>(),0,0);
					((ExpressionList) RESULT).addExpression(e, XXleft, XXright);
					java_cup.runtime.Symbol RESULTs = new java_cup.runtime.Symbol(19, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).right, RESULT);
					return RESULTs;
				}

			// Appends to the list at top-2 in place. For e1, e2, e3 the same ExpressionList ends
			// up with three entries, and its Symbol spans from e1's left to e3's right; the middle
			// symbol at top-1 is not read.
			case 73: {
					actualResult = null;
					int XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 2)).left;
					int XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 2)).right;
					ExpressionList el =  (ExpressionList)((java_cup.runtime.Symbol) stack.elementAt(top - 2)).value;
					XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).left;
					XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).right;
					Expression e =  (Expression)((java_cup.runtime.Symbol) stack.elementAt(top - 0)).value;
					Object RESULT = el;
					((ExpressionList) RESULT).addExpression(e, XXleft, XXright);
					java_cup.runtime.Symbol RESULTs = new java_cup.runtime.Symbol(19, ((java_cup.runtime.Symbol)stack.elementAt(top - 2)).left, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).right, RESULT);
					return RESULTs;
				}

			// Non-empty list constructor: the ListContent at top-1 goes into a ListConstructor
			// that spans the delimiters at top-2 and top-0.
			case 74: {
					actualResult = null;
					int XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 2)).left;
					int XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 2)).right;
					Object lb =  ((java_cup.runtime.Symbol) stack.elementAt(top - 2)).value;
					XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).left;
					XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).right;
					ListContent l =  (ListContent)((java_cup.runtime.Symbol) stack.elementAt(top - 1)).value;
					XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).left;
					XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).right;
					Object rb =  ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).value;
					Object RESULT = new ListConstructor(l, ((java_cup.runtime.Symbol) stack.elementAt(top - 2)).left, XXright);
					java_cup.runtime.Symbol RESULTs = new java_cup.runtime.Symbol(20, ((java_cup.runtime.Symbol)stack.elementAt(top - 2)).left, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).right, RESULT);
					return RESULTs;
				}

			// Empty list constructor: only two delimiters are on the stack, so an empty
			// ListContent is made on the spot. It and the ListConstructor take the same span, from
			// the opening delimiter's left to the closing one's right; delimiters at 5 to 6 and 6
			// to 7 give both nodes 5 to 7.
			case 75: {
					actualResult = null;
					int XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).left;
					int XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).right;
					Object lb =  ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).value;
					XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).left;
					XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).right;
					Object rb =  ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).value;
					Object RESULT = new ListConstructor(new ListContent(new Vector<>(), ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).left, XXright), ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).left, XXright);
					java_cup.runtime.Symbol RESULTs = new java_cup.runtime.Symbol(20, ((java_cup.runtime.Symbol)stack.elementAt(top - 1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).right, RESULT);
					return RESULTs;
				}

			// First list element: a fresh ListContent with placeholder span 0,0, then the
			// expression is added through addExpression together with its positions.
			case 76: {
					actualResult = null;
					int XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).left;
					int XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).right;
					Expression e =  (Expression)((java_cup.runtime.Symbol) stack.elementAt(top - 0)).value;
					Object RESULT = new ListContent(new Vector<>(), 0, 0);
					((ListContent) RESULT).addExpression(e, XXleft, XXright);
					java_cup.runtime.Symbol RESULTs = new java_cup.runtime.Symbol(21, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).right, RESULT);
					return RESULTs;
				}

			// Each further element is appended to the ListContent at top-2, and the returned
			// Symbol spans from the list's left to the new element's right.
			case 77: {
					actualResult = null;
					int XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 2)).left;
					int XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 2)).right;
					ListContent l =  (ListContent)((java_cup.runtime.Symbol) stack.elementAt(top - 2)).value;
					XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).left;
					XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).right;
					Expression c =  (Expression)((java_cup.runtime.Symbol) stack.elementAt(top - 0)).value;
					// Unlike case 76, the element goes straight into the expressions Vector with
					// addElement instead of through addExpression, so no positions are passed with
					// it.
					Object RESULT = l;
					((ListContent) RESULT).expressions.addElement(c);
					java_cup.runtime.Symbol RESULTs = new java_cup.runtime.Symbol(21, ((java_cup.runtime.Symbol)stack.elementAt(top - 2)).left, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).right, RESULT);
					return RESULTs;
				}

			// Cases 78 and 79 pass a string up unchanged as id 30, so either token kind is
			// accepted where id 30 is expected.
			case 78: {
					actualResult = null;
					int XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).left;
					int XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).right;
					String s =  (String)((java_cup.runtime.Symbol) stack.elementAt(top - 0)).value;
					Object RESULT = s;
					java_cup.runtime.Symbol RESULTs = new java_cup.runtime.Symbol(30, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).right, RESULT);
					return RESULTs;
				}

			case 79: {
					actualResult = null;
					int XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).left;
					int XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).right;
					String s =  (String)((java_cup.runtime.Symbol) stack.elementAt(top - 0)).value;
					Object RESULT = s;
					java_cup.runtime.Symbol RESULTs = new java_cup.runtime.Symbol(30, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).right, RESULT);
					return RESULTs;
				}

			// Passes a name string up as id 31 unchanged.
			case 80: {
					actualResult = null;
					int XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).left;
					int XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).right;
					String name =  (String)((java_cup.runtime.Symbol) stack.elementAt(top - 0)).value;
					Object RESULT = name;
					java_cup.runtime.Symbol RESULTs = new java_cup.runtime.Symbol(31, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).right, RESULT);
					return RESULTs;
				}

			// Passes a name string up as id 32 unchanged.
			case 81: {
					actualResult = null;
					int XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).left;
					int XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).right;
					String name =  (String)((java_cup.runtime.Symbol) stack.elementAt(top - 0)).value;
					Object RESULT = name;
					java_cup.runtime.Symbol RESULTs = new java_cup.runtime.Symbol(32, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).right, RESULT);
					return RESULTs;
				}

			// Cases 82 to 88 each pass a name string up unchanged as id 25, so seven token kinds
			// can be used wherever id 25 is expected.
			case 82: {
					actualResult = null;
					int XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).left;
					int XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).right;
					String name =  (String)((java_cup.runtime.Symbol) stack.elementAt(top - 0)).value;
					Object RESULT = name;
					java_cup.runtime.Symbol RESULTs = new java_cup.runtime.Symbol(25, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).right, RESULT);
					return RESULTs;
				}

			case 83: {
					actualResult = null;
					int XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).left;
					int XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).right;
					String name =  (String)((java_cup.runtime.Symbol) stack.elementAt(top - 0)).value;
					Object RESULT = name;
					java_cup.runtime.Symbol RESULTs = new java_cup.runtime.Symbol(25, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).right, RESULT);
					return RESULTs;
				}

			case 84: {
					actualResult = null;
					int XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).left;
					int XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).right;
					String name =  (String)((java_cup.runtime.Symbol) stack.elementAt(top - 0)).value;
					Object RESULT = name;
					java_cup.runtime.Symbol RESULTs = new java_cup.runtime.Symbol(25, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).right, RESULT);
					return RESULTs;
				}

			case 85: {
					actualResult = null;
					int XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).left;
					int XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).right;
					String name =  (String)((java_cup.runtime.Symbol) stack.elementAt(top - 0)).value;
					Object RESULT = name;
					java_cup.runtime.Symbol RESULTs = new java_cup.runtime.Symbol(25, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).right, RESULT);
					return RESULTs;
				}

			case 86: {
					actualResult = null;
					int XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).left;
					int XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).right;
					String name =  (String)((java_cup.runtime.Symbol) stack.elementAt(top - 0)).value;
					Object RESULT = name;
					java_cup.runtime.Symbol RESULTs = new java_cup.runtime.Symbol(25, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).right, RESULT);
					return RESULTs;
				}

			case 87: {
					actualResult = null;
					int XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).left;
					int XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).right;
					String name =  (String)((java_cup.runtime.Symbol) stack.elementAt(top - 0)).value;
					Object RESULT = name;
					java_cup.runtime.Symbol RESULTs = new java_cup.runtime.Symbol(25, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).right, RESULT);
					return RESULTs;
				}

			case 88: {
					actualResult = null;
					int XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).left;
					int XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).right;
					String name =  (String)((java_cup.runtime.Symbol) stack.elementAt(top - 0)).value;
					Object RESULT = name;
					java_cup.runtime.Symbol RESULTs = new java_cup.runtime.Symbol(25, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).right, RESULT);
					return RESULTs;
				}

			// Two-word name: s1 and s2 are joined with one space, so "a" and "b" become "a b".
			// This is the only id 25 rule that combines tokens, and its span covers both words.
			case 89: {
					actualResult = null;
					int XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).left;
					int XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).right;
					String s1 =  (String)((java_cup.runtime.Symbol) stack.elementAt(top - 1)).value;
					XXleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).left;
					XXright = ((java_cup.runtime.Symbol) stack.elementAt(top - 0)).right;
					String s2 =  (String)((java_cup.runtime.Symbol) stack.elementAt(top - 0)).value;
					Object RESULT = new String(s1+" "+s2);
					java_cup.runtime.Symbol RESULTs = new java_cup.runtime.Symbol(25, ((java_cup.runtime.Symbol)stack.elementAt(top - 1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top - 0)).right, RESULT);
					return RESULTs;
				}

			// The cases cover production numbers 0 to 89 without gaps. Any other number ends the
			// parse with a checked Exception whose message points to the parse table.
			default:
				throw new Exception("Invalid action number found in internal parse table");

		}
	}
}
