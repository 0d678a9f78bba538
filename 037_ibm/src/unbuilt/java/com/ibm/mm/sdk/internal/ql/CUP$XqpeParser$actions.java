/*
 * Turns each reduction chosen by a java_cup LR parser into a node of a query syntax tree. The
 * parser calls CUP$XqpeParser$do_action with a production number and its symbol stack. The
 * matching case reads the right-hand Symbols from the top of that stack and builds a node or
 * passes one through. It returns a new Symbol tagged with the left-hand nonterminal number,
 * spanning from the first right-hand symbol's left offset to the last one's right offset. Earlier
 * nodes become children of later ones, so the tree grows bottom up until the start production
 * calls done_parsing.
 */
package com.ibm.mm.sdk.internal.ql;

import java.util.Stack;
import java.util.Vector;

import java_cup.runtime.Symbol;
import java_cup.runtime.lr_parser;

/**
 * Each instance is bound to one XqpeParser and keeps no other field, so everything a parse needs
 * between reductions travels on the Symbol stack handed in on each call.
 */
class CUP$XqpeParser$actions
{
  /**
   * Used only in cases 49 to 52, to reach parser.queryEngine and turn element, attribute and
   * dereference names into IDs while the input is still being parsed.
   */
  private final XqpeParser parser;

  CUP$XqpeParser$actions(XqpeParser p) {this.parser = p;}

  /**
   * Runs the semantic action for one reduction. previousStateNumber is the index of the stack top,
   * so a production with n right-hand symbols finds them at previousStateNumber-(n-1) up to
   * previousStateNumber, leftmost deepest; a three-symbol rule reads elementAt(top-2),
   * elementAt(top-1) and elementAt(top). The method only reads the stack. The lr_parser pops the
   * right-hand symbols and pushes the returned Symbol, whose first argument picks the goto entry.
   * Any exception thrown by a node constructor or a queryEngine lookup propagates out, since the
   * method is declared to throw Exception.
   */
  public final Symbol CUP$XqpeParser$do_action(
    final int actionNumber,
    final lr_parser actionHandler,
    final Stack actionStack,
    final int previousStateNumber)
    throws Exception
  {
    // Scratch offsets reused by every case and overwritten each time a right-hand symbol is read,
    // so after the reads in a case they hold the span of the last symbol read; cases 5, 7, 8, 26,
    // 27, 54, 71 and 73 depend on that when they pass leftOffset or rightOffset on.
    int leftOffset, rightOffset;
    Object result = null;
    // Untyped slots for right-hand values, cast in each case to the node type that production
    // expects; a value of any other type fails with ClassCastException at the cast, not later in
    // the tree.
    Object value1, value2, value3, value4, value5;
    // one case per grammar production; the first Symbol argument is the reduced nonterminal
    switch (actionNumber)
    {
      // Start production: the accepted expression lies one below the top and the top holds the
      // symbol after it, so the value comes from top-1 while the span runs from that expression's
      // left edge to the top symbol's right edge.
      case 0 :
        result  = null;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).right;
        value1  = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).value;
        // Nonterminal 0 wraps the finished ExpressionWithOptionalSortBy without copying it; this
        // is the Symbol the parser hands back once done_parsing has stopped the loop.
        Symbol startSymbol = new Symbol(0,
          ((Symbol) actionStack.elementAt(previousStateNumber - 1)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right,
          (ExpressionWithOptionalSortBy)value1);
        // reducing the start production accepts the input
        actionHandler.done_parsing();
        return startSymbol;
      // Five right-hand symbols: the logical or set expression at top-4, the sort list at top-1
      // and a closing symbol at top; top-3 and top-2 are never read. The node spans from the
      // expression's left edge (leftOffset) to the closing symbol's right edge (deSR), so with the
      // expression at 0..12 and the last symbol ending at 40 the node covers 0..40.
      case 1 :
        result  = null;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 4)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 4)).right;
        value1  = ((Symbol) actionStack.elementAt(previousStateNumber - 4)).value;
        int sbSL = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).left;
        int sbSR = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).right;
        value2  = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).value;
        int deSL = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left;
        int deSR = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right;
        value3  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).value;
        // The new node is stored back into value2, replacing the sort list reference that was just
        // handed to it as a child.
        value2 = new ExpressionWithSortBy((LogicalOrSetExpression)value1,
                                          (SortSpecList)value2, leftOffset, deSR);
          // Nonterminal 1 carries either this wrapper or, through case 2, a bare Expression, so
          // code that reads it must accept both kinds.
          return new Symbol(1,
            ((Symbol) actionStack.elementAt(previousStateNumber - 4)).left,
            ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right,
            (ExpressionWithSortBy)value2);
      // An expression with no sort part is forwarded as nonterminal 1 unchanged, keeping its own
      // span, so no wrapper node is made for the common case.
      case 2 :
        result  = null;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right;
        value1  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).value;
        return new Symbol(1,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right,
          (Expression)value1);
      // Lifts a logical or set expression into nonterminal 2 unchanged; it is the same object
      // later handed to ExpressionWithSortBy in case 1.
      case 3 :
        result  = null;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right;
        value1  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).value;
        return new Symbol(2,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right,
          (LogicalOrSetExpression)value1);
      // The first sort key starts a new list. The list is built on an empty Vector with offsets 0
      // and 0, and the key's own span goes in through addSortSpec, so the list's recorded extent
      // depends on that method.
      case 4 :
        result  = null;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right;
        value1  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).value;
        value2 = new SortSpecList(new Vector(), 0, 0);
        ((SortSpecList)value2).addSortSpec((SortSpec)value1, leftOffset, rightOffset);
        return new Symbol(27,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right,
          (SortSpecList)value2);
      // Left-recursive append: the list built so far is at top-2, a separator at top-1 is never
      // read, and the new key is at top. The SortSpecList from case 4 is changed in place and
      // returned, so one instance serves the whole chain; for keys a, b, c the calls run in the
      // order a, b, c.
      case 5 :
        result  = null;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 2)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 2)).right;
        value1  = ((Symbol) actionStack.elementAt(previousStateNumber - 2)).value;
        // Reading the key at top overwrites leftOffset and rightOffset, so addSortSpec receives
        // the new key's span and not the list's.
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right;
        value2  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).value;
        ((SortSpecList)value1).addSortSpec((SortSpec)value2, leftOffset, rightOffset);
        return new Symbol(27,
          ((Symbol) actionStack.elementAt(previousStateNumber - 2)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right,
          (SortSpecList)value1);
      // A sort key with no direction word becomes a SortSpec holding only the expression and its
      // span.
      case 6 :
        result  = null;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right;
        value1  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).value;
        value2 = new SortSpec((Expression)value1, leftOffset, rightOffset);
        return new Symbol(28,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right,
          (SortSpec)value2);
      // A sort key followed by a direction token: the expression sits at top-1 and the token's
      // String value at top goes to SortSpec.
      case 7 :
        result  = null;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).right;
        value1  = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).value;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right;
        value2  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).value;
        // rightOffset holds the direction token's right edge because the second read overwrote it,
        // so with the expression at 5..9 and the token at 10..14 the SortSpec spans 5..14.
        value1 = new SortSpec((Expression)value1, (String)value2, 
                              ((Symbol) actionStack.elementAt(previousStateNumber - 1)).left, rightOffset);
          return new Symbol(28,
          ((Symbol) actionStack.elementAt(previousStateNumber - 1)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right,
          (SortSpec)value1);
      // Same shape as case 7 for the other direction token; the two productions differ only in the
      // String handed to SortSpec, so any difference in sort order has to come from that string.
      case 8 :
        result  = null;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).right;
        value1  = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).value;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right;
        value2  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).value;
        value1 = new SortSpec((Expression)value1, (String)value2, 
                              ((Symbol) actionStack.elementAt(previousStateNumber - 1)).left, rightOffset);
          return new Symbol(28,
          ((Symbol) actionStack.elementAt(previousStateNumber - 1)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right,
          (SortSpec)value1);
      // A single term becomes a logical or set expression, nonterminal 3, with no wrapper node.
      case 9 :
        result  = null;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right;
        value1  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).value;
        return new Symbol(3,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right,
          (LogicalOrSetTerm)value1);
      // Left-associative binary operator: the expression already built is at top-2, the operator
      // string at top-1 and a term at top. For a op b op c the pair a op b reduces first and
      // becomes the left child, giving ((a op b) op c).
      case 10 :
        result  = null;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 2)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 2)).right;
        value1  = ((Symbol) actionStack.elementAt(previousStateNumber - 2)).value;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).right;
        value2  = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).value;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right;
        value3  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).value;
        // The node spans from the left operand's left edge to the right operand's right edge, read
        // directly from the stack rather than from the scratch offsets.
        value1 = new LogicalOrSetExpressionWithBinaryOperator(
           (LogicalOrSetExpression)value1, 
           (String)value2, (LogicalOrSetTerm)value3,
          ((Symbol) actionStack.elementAt(previousStateNumber - 2)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right);
          return new Symbol(3,
          ((Symbol) actionStack.elementAt(previousStateNumber - 2)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right,
          (LogicalOrSetExpressionWithBinaryOperator)value1);
      // Same node type as case 10 for another operator token; the node keeps the operator String
      // exactly as the token delivered it.
      case 11 :
        result  = null;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 2)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 2)).right;
        value1  = ((Symbol) actionStack.elementAt(previousStateNumber - 2)).value;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).right;
        value2  = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).value;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right;
        value3  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).value;
        value1 = new LogicalOrSetExpressionWithBinaryOperator(
           (LogicalOrSetExpression)value1, 
           (String)value2, (LogicalOrSetTerm)value3,
          ((Symbol) actionStack.elementAt(previousStateNumber - 2)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right);
          return new Symbol(3,
          ((Symbol) actionStack.elementAt(previousStateNumber - 2)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right,
          (LogicalOrSetExpressionWithBinaryOperator)value1);
      // A third operator at the expression level; it builds the same node and associates left in
      // the same way as case 10.
      case 12 :
        result  = null;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 2)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 2)).right;
        value1  = ((Symbol) actionStack.elementAt(previousStateNumber - 2)).value;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).right;
        value2  = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).value;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right;
        value3  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).value;
        value1 = new LogicalOrSetExpressionWithBinaryOperator(
           (LogicalOrSetExpression)value1, 
           (String)value2, (LogicalOrSetTerm)value3,
          ((Symbol) actionStack.elementAt(previousStateNumber - 2)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right);
          return new Symbol(3,
          ((Symbol) actionStack.elementAt(previousStateNumber - 2)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right,
          (LogicalOrSetExpressionWithBinaryOperator)value1);
      // A fourth operator at the expression level. Cases 10 to 13 all put a term on the right, so
      // each of them binds more loosely than the term-level operators of cases 15 and 16.
      case 13 :
        result  = null;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 2)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 2)).right;
        value1  = ((Symbol) actionStack.elementAt(previousStateNumber - 2)).value;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).right;
        value2  = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).value;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right;
        value3  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).value;
        value1 = new LogicalOrSetExpressionWithBinaryOperator(
           (LogicalOrSetExpression)value1, 
           (String)value2, (LogicalOrSetTerm)value3,
          ((Symbol) actionStack.elementAt(previousStateNumber - 2)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right);
          return new Symbol(3,
          ((Symbol) actionStack.elementAt(previousStateNumber - 2)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right,
          (LogicalOrSetExpressionWithBinaryOperator)value1);
      // A primitive becomes a term, nonterminal 4. Because term operators take a primitive on the
      // right while expression operators take a term, a X b Y c with Y a term operator groups as a
      // X (b Y c).
      case 14 :
        result  = null;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right;
        value1  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).value;
        return new Symbol(4,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right,
          (LogicalOrSetPrimitive)value1);
      // Left-associative operator at the term level: term at top-2, operator at top-1, primitive
      // at top, so p Y q Y r becomes ((p Y q) Y r).
      case 15 :
        result  = null;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 2)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 2)).right;
        value1  = ((Symbol) actionStack.elementAt(previousStateNumber - 2)).value;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).right;
        value2  = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).value;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right;
        value3  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).value;
        value1 = new LogicalOrSetTermWithBinaryOperator(
           (LogicalOrSetTerm)value1, 
           (String)value2, (LogicalOrSetPrimitive)value3,
          ((Symbol) actionStack.elementAt(previousStateNumber - 2)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right);
          return new Symbol(4,
          ((Symbol) actionStack.elementAt(previousStateNumber - 2)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right,
          (LogicalOrSetTermWithBinaryOperator)value1);
      // A second term-level operator building the same node type as case 15; only the operator
      // String differs.
      case 16 :
        result  = null;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 2)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 2)).right;
        value1  = ((Symbol) actionStack.elementAt(previousStateNumber - 2)).value;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).right;
        value2  = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).value;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right;
        value3  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).value;
        value1 = new LogicalOrSetTermWithBinaryOperator(
           (LogicalOrSetTerm)value1, 
           (String)value2, (LogicalOrSetPrimitive)value3,
          ((Symbol) actionStack.elementAt(previousStateNumber - 2)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right);
          return new Symbol(4,
          ((Symbol) actionStack.elementAt(previousStateNumber - 2)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right,
          (LogicalOrSetTermWithBinaryOperator)value1);
      // A sequenced value becomes a primitive, nonterminal 5, unchanged.
      case 17 :
        result  = null;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right;
        value1  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).value;
        return new Symbol(5,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right,
          (SequencedValue)value1);
      // Prefix operator: the operator String is at top-1 and its operand at top. The operand is
      // itself nonterminal 5, so repeated prefixes nest from right to left: op op x becomes
      // op(op(x)), the inner node built first.
      case 18 :
        result  = null;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).right;
        value1  = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).value;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right;
        value2  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).value;
        value1 = new SequencedValueWithUnaryOperator(
           (String)value1, (SequencedValue)value2,
          ((Symbol) actionStack.elementAt(previousStateNumber - 1)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right);
          // The span starts at the operator, not at the operand, so a prefix at 3..5 over an
          // operand at 6..9 gives 3..9.
          return new Symbol(5,
          ((Symbol) actionStack.elementAt(previousStateNumber - 1)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right,
          (SequencedValueWithUnaryOperator)value1);
      // A value expression becomes nonterminal 6 unchanged.
      case 19 :
        result  = null;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right;
        value1  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).value;
        return new Symbol(6,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right,
          (ValueExpression)value1);
      // A comparison becomes nonterminal 7 unchanged.
      case 20 :
        result  = null;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right;
        value1  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).value;
        return new Symbol(7,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right,
          (Comparison)value1);
      // A bare arithmetic expression is itself a comparison, nonterminal 8, so a value with no
      // comparison operator still parses.
      case 21 :
        result  = null;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right;
        value1  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).value;
        return new Symbol(8,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right,
          (ArithmeticExpression)value1);
      // Five right-hand symbols: comparison at top-4, operator String at top-3, arithmetic operand
      // at top-2, a symbol at top-1 whose value is read into value4 but not passed to the node,
      // and a String at top given to ComparisonWithOperator as an extra argument. The node spans
      // from the comparison's left edge to eAR. eAL and eAR are declared here and, by switch
      // scoping, stay in scope for cases 49 to 52.
      case 22 :
        result  = null;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 4)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 4)).right;
        value1  = ((Symbol) actionStack.elementAt(previousStateNumber - 4)).value;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 3)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 3)).right;
        value2  = ((Symbol) actionStack.elementAt(previousStateNumber - 3)).value;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 2)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 2)).right;
        value3  = ((Symbol) actionStack.elementAt(previousStateNumber - 2)).value;
        int eKWL = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).left;
        int eKWR = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).right;
        value4  = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).value;
        int eAL = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left;
        int eAR = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right;
        value5  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).value;
        if (!(((String)value2).equalsIgnoreCase("like") || 
              ((String)value2).equalsIgnoreCase("not like")))
          new PQExceptionHelperICM(
           5020, ((Symbol) actionStack.elementAt(previousStateNumber - 4)).left, eAR);
        value2 = new ComparisonWithOperator((Comparison)value1, 
                 (String)value2, (ArithmeticExpression)value3, (String)value5,
                 ((Symbol) actionStack.elementAt(previousStateNumber - 4)).left, eAR);
          return new Symbol(8,
          ((Symbol) actionStack.elementAt(previousStateNumber - 4)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right,
          (ComparisonWithOperator)value2);
      // A plain comparison operator, left-recursive like the others: a op b op c becomes ((a op b)
      // op c), with the right operand always an arithmetic expression.
      case 23 :
        result  = null;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 2)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 2)).right;
        value1  = ((Symbol) actionStack.elementAt(previousStateNumber - 2)).value;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).right;
        value2  = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).value;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right;
        value3  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).value;
        value1 = new ComparisonWithOperator((Comparison)value1, 
                 (String)value2, (ArithmeticExpression)value3,
          ((Symbol) actionStack.elementAt(previousStateNumber - 2)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right);
          return new Symbol(8,
          ((Symbol) actionStack.elementAt(previousStateNumber - 2)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right,
          (ComparisonWithOperator)value1);
      // Five right-hand symbols: comparison at top-4, operator at top-3, lower bound at top-2, a
      // separator at top-1 that is never read, and upper bound at top. With x, op, 1, sep, 10 on
      // the stack the node gets x, op, 1 and 10.
      case 24 :
        result  = null;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 4)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 4)).right;
        value1  = ((Symbol) actionStack.elementAt(previousStateNumber - 4)).value;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 3)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 3)).right;
        value2  = ((Symbol) actionStack.elementAt(previousStateNumber - 3)).value;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 2)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 2)).right;
        value3  = ((Symbol) actionStack.elementAt(previousStateNumber - 2)).value;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right;
        value4  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).value;
        value1 = new ComparisonWithBetween((Comparison)value1, 
                 (String)value2, (ArithmeticExpression)value3, (ArithmeticExpression)value4,
          ((Symbol) actionStack.elementAt(previousStateNumber - 4)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right);
          return new Symbol(8,
          ((Symbol) actionStack.elementAt(previousStateNumber - 4)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right,
          (ComparisonWithBetween)value1);
      // Six right-hand symbols: the same form as case 24, except that the operator is made of two
      // tokens at top-4 and top-3.
      case 25 :
        result  = null;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 5)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 5)).right;
        value1  = ((Symbol) actionStack.elementAt(previousStateNumber - 5)).value;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 4)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 4)).right;
        value2  = ((Symbol) actionStack.elementAt(previousStateNumber - 4)).value;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 3)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 3)).right;
        value3  = ((Symbol) actionStack.elementAt(previousStateNumber - 3)).value;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 2)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 2)).right;
        value4  = ((Symbol) actionStack.elementAt(previousStateNumber - 2)).value;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right;
        value5  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).value;
        // The two operator tokens are joined with one space into a single String, the same form
        // case 22 compares against, so ComparisonWithBetween sees one operator just as it does in
        // case 24.
        value2 = value2 +  " " + value3;
        value1 = new ComparisonWithBetween((Comparison)value1, 
                 (String)value2, (ArithmeticExpression)value4, (ArithmeticExpression)value5,
          ((Symbol) actionStack.elementAt(previousStateNumber - 5)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right);
          return new Symbol(8,
          ((Symbol) actionStack.elementAt(previousStateNumber - 5)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right,
          (ComparisonWithBetween)value1);
      // Three right-hand symbols: comparison, operator String and a final token whose value is
      // read but not used. The right operand is a Literal made only from that token's span through
      // the Literal(int, int) constructor.
      case 26 :
        result  = null;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 2)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 2)).right;
        value1  = ((Symbol) actionStack.elementAt(previousStateNumber - 2)).value;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).right;
        value2  = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).value;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right;
        value3  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).value;
        // leftOffset and rightOffset hold the final token's span here, because reading the third
        // symbol overwrote them; reordering the reads would give the Literal the wrong span.
        value1 = new ComparisonWithOperator((Comparison)value1, 
                 (String)value2, new Literal(leftOffset, rightOffset),
          ((Symbol) actionStack.elementAt(previousStateNumber - 2)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right);
          return new Symbol(8,
          ((Symbol) actionStack.elementAt(previousStateNumber - 2)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right,
          (ComparisonWithOperator)value1);
      // Four-symbol form of case 26: the two operator tokens at top-2 and top-1 are joined with a
      // single space, and the Literal again takes only the last token's span.
      case 27 :
        result  = null;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 3)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 3)).right;
        value1  = ((Symbol) actionStack.elementAt(previousStateNumber - 3)).value;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 2)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 2)).right;
        value2  = ((Symbol) actionStack.elementAt(previousStateNumber - 2)).value;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).right;
        value3  = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).value;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right;
        value4  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).value;
        value2 = value2 +  " " + value3;
        value1 = new ComparisonWithOperator((Comparison)value1, 
                 (String)value2, new Literal(leftOffset, rightOffset),
          ((Symbol) actionStack.elementAt(previousStateNumber - 3)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right);
          return new Symbol(8,
          ((Symbol) actionStack.elementAt(previousStateNumber - 3)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right,
          (ComparisonWithOperator)value1);
      // An arithmetic term becomes an arithmetic expression, nonterminal 9, unchanged.
      case 28 :
        result  = null;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right;
        value1  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).value;
        return new Symbol(9,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right,
          (ArithmeticTerm)value1);
      // Left-associative operator at the loosest arithmetic level: expression at top-2, operator
      // at top-1, term at top, so three operands fold as ((a op b) op c).
      case 29 :
        result  = null;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 2)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 2)).right;
        value1  = ((Symbol) actionStack.elementAt(previousStateNumber - 2)).value;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).right;
        value2  = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).value;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right;
        value3  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).value;
        value1 = new ArithmeticExpressionWithBinaryOperator(
           (ArithmeticExpression)value1, 
           (String)value2, (ArithmeticTerm)value3,
          ((Symbol) actionStack.elementAt(previousStateNumber - 2)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right);
          return new Symbol(9,
          ((Symbol) actionStack.elementAt(previousStateNumber - 2)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right,
          (ArithmeticExpressionWithBinaryOperator)value1);
      // A second operator at the same level as case 29, with the same node type and grouping; the
      // operator String is the only difference.
      case 30 :
        result  = null;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 2)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 2)).right;
        value1  = ((Symbol) actionStack.elementAt(previousStateNumber - 2)).value;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).right;
        value2  = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).value;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right;
        value3  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).value;
        value1 = new ArithmeticExpressionWithBinaryOperator(
           (ArithmeticExpression)value1, 
           (String)value2, (ArithmeticTerm)value3,
          ((Symbol) actionStack.elementAt(previousStateNumber - 2)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right);
          return new Symbol(9,
          ((Symbol) actionStack.elementAt(previousStateNumber - 2)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right,
          (ArithmeticExpressionWithBinaryOperator)value1);
      // An arithmetic factor becomes a term, nonterminal 10, unchanged.
      case 31 :
        result  = null;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right;
        value1  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).value;
        return new Symbol(10,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right,
          (ArithmeticFactor)value1);
      // Term-level arithmetic operator, left-associative, with a factor on the right. Since case
      // 29 takes a term on the right, a op29 b op32 c groups as a op29 (b op32 c).
      case 32 :
        result  = null;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 2)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 2)).right;
        value1  = ((Symbol) actionStack.elementAt(previousStateNumber - 2)).value;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).right;
        value2  = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).value;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right;
        value3  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).value;
        value1 = new ArithmeticTermWithBinaryOperator(
           (ArithmeticTerm)value1, 
           (String)value2, (ArithmeticFactor)value3,
          ((Symbol) actionStack.elementAt(previousStateNumber - 2)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right);
          return new Symbol(10,
          ((Symbol) actionStack.elementAt(previousStateNumber - 2)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right,
          (ArithmeticTermWithBinaryOperator)value1);
      // A second term-level arithmetic operator, built like case 32 and binding equally tightly;
      // left-to-right order decides the grouping between them.
      case 33 :
        result  = null;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 2)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 2)).right;
        value1  = ((Symbol) actionStack.elementAt(previousStateNumber - 2)).value;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).right;
        value2  = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).value;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right;
        value3  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).value;
        value1 = new ArithmeticTermWithBinaryOperator(
           (ArithmeticTerm)value1, 
           (String)value2, (ArithmeticFactor)value3,
          ((Symbol) actionStack.elementAt(previousStateNumber - 2)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right);
          return new Symbol(10,
          ((Symbol) actionStack.elementAt(previousStateNumber - 2)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right,
          (ArithmeticTermWithBinaryOperator)value1);
      // A third term-level arithmetic operator. Cases 32 to 34 make the same node type and differ
      // only in the operator String kept in it.
      case 34 :
        result  = null;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 2)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 2)).right;
        value1  = ((Symbol) actionStack.elementAt(previousStateNumber - 2)).value;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).right;
        value2  = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).value;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right;
        value3  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).value;
        value1 = new ArithmeticTermWithBinaryOperator(
           (ArithmeticTerm)value1, 
           (String)value2, (ArithmeticFactor)value3,
          ((Symbol) actionStack.elementAt(previousStateNumber - 2)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right);
          return new Symbol(10,
          ((Symbol) actionStack.elementAt(previousStateNumber - 2)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right,
          (ArithmeticTermWithBinaryOperator)value1);
      // An arithmetic primitive becomes a factor, nonterminal 11, unchanged.
      case 35 :
        result  = null;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right;
        value1  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).value;
        return new Symbol(11,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right,
          (ArithmeticPrimitive)value1);
      // Prefix operator over a factor: the operator at top-1 and the operand at top, itself a
      // factor, so repeated prefixes nest with the innermost built first and the span starting at
      // the outermost operator.
      case 36 :
        result  = null;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).right;
        value1  = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).value;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right;
        value2  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).value;
        value1 = new ArithmeticFactorWithUnaryOperator(
           (String)value1, (ArithmeticFactor)value2,
          ((Symbol) actionStack.elementAt(previousStateNumber - 1)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right);
          return new Symbol(11,
          ((Symbol) actionStack.elementAt(previousStateNumber - 1)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right,
          (ArithmeticFactorWithUnaryOperator)value1);
      // The same prefix shape as case 36 for the other operator token; both make
      // ArithmeticFactorWithUnaryOperator.
      case 37 :
        result  = null;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).right;
        value1  = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).value;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right;
        value2  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).value;
        value1 = new ArithmeticFactorWithUnaryOperator(
           (String)value1, (ArithmeticFactor)value2,
          ((Symbol) actionStack.elementAt(previousStateNumber - 1)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right);
          return new Symbol(11,
          ((Symbol) actionStack.elementAt(previousStateNumber - 1)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right,
          (ArithmeticFactorWithUnaryOperator)value1);
      // A basic expression at top-1 followed by a predicate at top becomes nonterminal 12. The
      // predicate may be a single Predicate or the AND chain that case 54 builds.
      case 38 :
        result  = null;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).right;
        value1  = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).value;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right;
        value2  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).value;
        value1 = new BasicExpressionWithPredicate(
           (BasicExpression)value1, 
           (Predicate)value2,
          ((Symbol) actionStack.elementAt(previousStateNumber - 1)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right);
          return new Symbol(12,
          ((Symbol) actionStack.elementAt(previousStateNumber - 1)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right,
          (BasicExpressionWithPredicate)value1);
      // A path expression becomes nonterminal 12 unchanged, the same nonterminal as the predicated
      // form of case 38.
      case 39 :
        result  = null;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right;
        value1  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).value;
        return new Symbol(12,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right,
          (PathExpression)value1);
      // A relative path on its own becomes a path expression, nonterminal 13.
      case 40 :
        result  = null;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right;
        value1  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).value;
        return new Symbol(13,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right,
          (Path)value1);
      // A leading token whose String is at top-1, then a path at top, makes an
      // AbsolutePathExpression spanning both; the leading String is passed through as given.
      case 41 :
        result  = null;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).right;
        value1  = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).value;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right;
        value2  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).value;
        value1 = new AbsolutePathExpression(
           (String)value1, (Path)value2,
          ((Symbol) actionStack.elementAt(previousStateNumber - 1)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right);
          return new Symbol(13,
          ((Symbol) actionStack.elementAt(previousStateNumber - 1)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right,
          (AbsolutePathExpression)value1);
      // The same node as case 41 for the other leading token; the String kept in the node is what
      // tells the two apart.
      case 42 :
        result  = null;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).right;
        value1  = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).value;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right;
        value2  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).value;
        value1 = new AbsolutePathExpression(
           (String)value1, (Path)value2,
          ((Symbol) actionStack.elementAt(previousStateNumber - 1)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right);
          return new Symbol(13,
          ((Symbol) actionStack.elementAt(previousStateNumber - 1)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right,
          (AbsolutePathExpression)value1);
      // Four right-hand symbols: basic expression at top-3, predicate at top-2, separator String
      // at top-1 and path at top, all handed to SpecialPathExpression, spanning from the basic
      // expression's left edge to the path's right edge.
      case 43 :
        result  = null;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 3)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 3)).right;
        value1  = ((Symbol) actionStack.elementAt(previousStateNumber - 3)).value;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 2)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 2)).right;
        value2  = ((Symbol) actionStack.elementAt(previousStateNumber - 2)).value;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).right;
        value3  = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).value;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right;
        value4  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).value;
        value1 = new SpecialPathExpression(
           (BasicExpression)value1, 
           (Predicate)value2, (String)value3, (Path)value4,
          ((Symbol) actionStack.elementAt(previousStateNumber - 3)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right);
          return new Symbol(13,
          ((Symbol) actionStack.elementAt(previousStateNumber - 3)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right,
          (SpecialPathExpression)value1);
      // The same as case 43 for the other separator token; only the separator String differs.
      case 44 :
        result  = null;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 3)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 3)).right;
        value1  = ((Symbol) actionStack.elementAt(previousStateNumber - 3)).value;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 2)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 2)).right;
        value2  = ((Symbol) actionStack.elementAt(previousStateNumber - 2)).value;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).right;
        value3  = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).value;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right;
        value4  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).value;
        value1 = new SpecialPathExpression(
           (BasicExpression)value1, 
           (Predicate)value2, (String)value3, (Path)value4,
          ((Symbol) actionStack.elementAt(previousStateNumber - 3)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right);
          return new Symbol(13,
          ((Symbol) actionStack.elementAt(previousStateNumber - 3)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right,
          (SpecialPathExpression)value1);
      // A single step is a path, nonterminal 14, unchanged.
      case 45 :
        result  = null;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right;
        value1  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).value;
        return new Symbol(14,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right,
          (Step)value1);
      // Left-recursive path extension: path at top-2, separator String at top-1, step at top. For
      // s1 sep s2 sep s3 the result is ComplexPath(ComplexPath(s1, sep, s2), sep, s3), built from
      // the left.
      case 46 :
        result  = null;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 2)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 2)).right;
        value1  = ((Symbol) actionStack.elementAt(previousStateNumber - 2)).value;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).right;
        value2  = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).value;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right;
        value3  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).value;
        value1 = new ComplexPath(
           (Path)value1, 
           (String)value2, (Step)value3,
          ((Symbol) actionStack.elementAt(previousStateNumber - 2)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right);
          return new Symbol(14,
          ((Symbol) actionStack.elementAt(previousStateNumber - 2)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right,
          (ComplexPath)value1);
      // The same as case 46 for the other separator, so the separators can be mixed freely along
      // one path.
      case 47 :
        result  = null;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 2)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 2)).right;
        value1  = ((Symbol) actionStack.elementAt(previousStateNumber - 2)).value;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).right;
        value2  = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).value;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right;
        value3  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).value;
        value1 = new ComplexPath(
           (Path)value1, 
           (String)value2, (Step)value3,
          ((Symbol) actionStack.elementAt(previousStateNumber - 2)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right);
          return new Symbol(14,
          ((Symbol) actionStack.elementAt(previousStateNumber - 2)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right,
          (ComplexPath)value1);
      // A step is a node generator at top-1 plus a predicate at top, nonterminal 15. The predicate
      // may be null if nonterminal 22 came from its empty production (case 53).
      case 48 :
        result  = null;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).right;
        value1  = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).value;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right;
        value2  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).value;
        value1 = new Step(
           (NodeGenerator)value1, 
           (Predicate)value2,
          ((Symbol) actionStack.elementAt(previousStateNumber - 1)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right);
          return new Symbol(15,
          ((Symbol) actionStack.elementAt(previousStateNumber - 1)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right,
          (Step)value1);
      // A single name token becomes an element node generator, nonterminal 29. This assigns eAL
      // and eAR, declared in case 22, so they are definitely assigned before use.
      case 49 :
        result  = null;
        eAL = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left;
        eAR = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right;
        value1  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).value;
        // The name is resolved to a component ID as soon as this reduction runs, before the rest
        // of the query has been parsed, and the token span goes along with it; any exception from
        // getComponentID leaves do_action at once.
        value1 = new ElementNodeGenerator(
          parser.queryEngine.getComponentID((String)value1, eAL, eAR),
          eAL, eAR);
          return new Symbol(29,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right,
          (ElementNodeGenerator)value1);
      // Two right-hand symbols: a prefix token at top-1 and an attribute name at top.
      case 50 :
        result  = null;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).right;
        value1  = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).value;
        eAL = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left;
        eAR = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right;
        value2  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).value;
        if (((String)value2).equals("*"))
          new PQExceptionHelperICM(
           5019, eAL, eAR);
        // getAttrID gets only the name's span, while the node spans from the prefix's left edge to
        // the name's right edge; the same false flag is passed to both the lookup and the node.
        value1 = new AttributeNodeGenerator(
          parser.queryEngine.getAttrID((String)value2, false, eAL, eAR),
          false,
          ((Symbol) actionStack.elementAt(previousStateNumber - 1)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right);
          return new Symbol(29,
          ((Symbol) actionStack.elementAt(previousStateNumber - 1)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right,
          (AttributeNodeGenerator)value1);
      // Four right-hand symbols: top-3 is read only for its left edge, the name at top-2 goes to
      // getDereferenceAttrID with no offsets, top-1 is never read, and the name at top is resolved
      // by getComponentID with its own span.
      case 51 :
        result  = null;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 3)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 3)).right;
        value1  = ((Symbol) actionStack.elementAt(previousStateNumber - 3)).value;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 2)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 2)).right;
        value2  = ((Symbol) actionStack.elementAt(previousStateNumber - 2)).value;
        eAL = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left;
        eAR = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right;
        value4  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).value;
        value2 = new DereferenceNodeGenerator(
          parser.queryEngine.getDereferenceAttrID((String)value2),
          parser.queryEngine.getComponentID((String)value4, eAL, eAR),
          ((Symbol) actionStack.elementAt(previousStateNumber - 3)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right);
          return new Symbol(29,
          ((Symbol) actionStack.elementAt(previousStateNumber - 3)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right,
          (DereferenceNodeGenerator)value2);
      // The same as case 49 for a second kind of name token, giving the same ElementNodeGenerator.
      case 52 :
        result  = null;
        eAL = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left;
        eAR = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right;
        value1  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).value;
        value1 = new ElementNodeGenerator(
          parser.queryEngine.getComponentID((String)value1, eAL, eAR),
          eAL, eAR);
          return new Symbol(29,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right,
          (ElementNodeGenerator)value1);
      // Empty predicate list: with no right-hand symbols, the top is the symbol before, and both
      // offsets take its right edge, giving a zero-width span. If that symbol spans 3..8, this one
      // spans 8..8, and its null value tells case 54 that no predicate has been seen yet.
      case 53 :
        result  = null;
        return new Symbol(22,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right,
          null);
      // Adds one predicate to the chain: the chain so far is at top-1 and the new predicate at
      // top.
      case 54 :
        result  = null;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).right;
        value1  = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).value;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right;
        value2  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).value;
        // The first predicate is used as it is; each later one is combined as (previous) AND
        // (new). For three predicates p, q and r the value goes null, then p, then Predicate((p)
        // AND (q)), then Predicate(((p) AND (q)) AND (r)). The right ParenthesizedExpression takes
        // the new predicate's span, which is why leftOffset and rightOffset were read last.
        if (value1 == null)
          value1 = (Predicate)value2;
        else value1 = new Predicate(new LogicalOrSetTermWithBinaryOperator
                   (new ParenthesizedExpression(((Predicate)value1).expression,
                                       ((Symbol) actionStack.elementAt(previousStateNumber - 1)).left,
                                       ((Symbol) actionStack.elementAt(previousStateNumber - 1)).right),
                    "AND",
                    new ParenthesizedExpression(((Predicate)value2).expression,
                                       leftOffset, rightOffset),
          ((Symbol) actionStack.elementAt(previousStateNumber - 1)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right),
          ((Symbol) actionStack.elementAt(previousStateNumber - 1)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right);
          return new Symbol(22,
          ((Symbol) actionStack.elementAt(previousStateNumber - 1)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right,
          (Predicate)value1);
      // Three right-hand symbols: an opening symbol, an expression at top-1 and a closing symbol.
      // The Predicate spans from the opening symbol's left edge to the closing symbol's right
      // edge.
      case 55 :
        result  = null;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 2)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 2)).right;
        value1  = ((Symbol) actionStack.elementAt(previousStateNumber - 2)).value;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).right;
        value2  = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).value;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right;
        value3  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).value;
        value1 = new Predicate((Expression)value2, 
                   ((Symbol) actionStack.elementAt(previousStateNumber - 2)).left,
                   ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right);
          return new Symbol(23,
          ((Symbol) actionStack.elementAt(previousStateNumber - 2)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right,
          (Predicate)value1);
      // A literal becomes nonterminal 16 unchanged.
      case 56 :
        result  = null;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right;
        value1  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).value;
        return new Symbol(16,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right,
          (Literal)value1);
      // Function call: name String at top-3, top-2 never read, argument list at top-1, closing
      // symbol at top. The list comes from nonterminal 18, which carries null when it matched
      // nothing (case 68).
      case 57 :
        result  = null;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 3)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 3)).right;
        value1  = ((Symbol) actionStack.elementAt(previousStateNumber - 3)).value;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).right;
        value2  = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).value;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right;
        value3  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).value;
        value1 = new FunctionInvocation((String)value1, 
                 (ExpressionList)value2, 
          ((Symbol) actionStack.elementAt(previousStateNumber - 3)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right);
          return new Symbol(16,
          ((Symbol) actionStack.elementAt(previousStateNumber - 3)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right,
          (FunctionInvocation)value1);
      // A parenthesised expression whose span covers both delimiters, unlike the
      // ParenthesizedExpression nodes in case 54, which take the predicates' spans.
      case 58 :
        result  = null;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 2)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 2)).right;
        value1  = ((Symbol) actionStack.elementAt(previousStateNumber - 2)).value;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).right;
        value2  = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).value;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right;
        value3  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).value;
        value1 = new ParenthesizedExpression((Expression)value2, 
           ((Symbol) actionStack.elementAt(previousStateNumber - 2)).left,
           ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right);
          return new Symbol(16,
          ((Symbol) actionStack.elementAt(previousStateNumber - 2)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right,
          (ParenthesizedExpression)value1);
      // A list constructor is a primitive, nonterminal 16, unchanged.
      case 59 :
        result  = null;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right;
        value1  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).value;
        return new Symbol(16,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right,
          (ListConstructor)value1);
      // A single token becomes a Dot node; only its span is used and its value is ignored.
      case 60 :
        result  = null;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right;
        value1  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).value;
        value1 = new Dot(
           ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left,
           ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right);
          return new Symbol(16,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right,
          (Dot)value1);
      // A String token value becomes nonterminal 17 unchanged.
      case 61 :
        result  = null;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right;
        value1  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).value;
        return new Symbol(17,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right,
          (String)value1);
      // String literal: the token value must already be a String or the cast fails; the Literal
      // keeps the token's span.
      case 62 :
        result  = null;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right;
        value1  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).value;
        value1 = new Literal((String)value1, 
           ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left,
           ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right);
          return new Symbol(24,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right,
          (Literal)value1);
      // Integer literal: the scanner must deliver the value as a Long, since the cast gives no
      // conversion from other number types.
      case 63 :
        result  = null;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right;
        value1  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).value;
        value1 = new Literal((Long)value1, 
           ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left,
           ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right);
          return new Symbol(24,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right,
          (Literal)value1);
      // Decimal literal: the token value must be a Double, and it picks the Literal constructor
      // for that type.
      case 64 :
        result  = null;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right;
        value1  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).value;
        value1 = new Literal((Double)value1, 
           ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left,
           ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right);
          return new Symbol(24,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right,
          (Literal)value1);
      // Boolean literal: the value comes from nonterminal 26 (cases 66 and 67) and is always a
      // Boolean.
      case 65 :
        result  = null;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right;
        value1  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).value;
        value1 = new Literal((Boolean)value1, 
           ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left,
           ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right);
          return new Symbol(24,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right,
          (Literal)value1);
      // A true token becomes Boolean true, nonterminal 26; the token's own value is never read.
      case 66 :
        result  = null;
        value1 = new Boolean(true);
        return new Symbol(26,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right,
          (Boolean)value1);
      // The false counterpart of case 66, giving Boolean false with the token's span.
      case 67 :
        result  = null;
        value1 = new Boolean(false);
        return new Symbol(26,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right,
          (Boolean)value1);
      // Empty argument list: zero-width span at the preceding symbol's right edge and a null
      // value, which is what nonterminal 18 carries when a call has no arguments.
      case 68 :
        result  = null;
        return new Symbol(18,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right,
          null);
      // A non-empty expression list becomes the optional list, nonterminal 18, unchanged.
      case 69 :
        result  = null;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right;
        value1  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).value;
        return new Symbol(18,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right,
          (ExpressionList)value1);
      // The first expression starts a new ExpressionList built on an empty Vector with offsets 0
      // and 0; the expression and its span go in through addExpression.
      case 70 :
        result  = null;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right;
        value1  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).value;
        value2 = new ExpressionList(new Vector(), 0, 0);
        ((ExpressionList)value2).addExpression((Expression)value1, leftOffset, rightOffset);
        return new Symbol(19,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right,
          (ExpressionList)value2);
      // Left-recursive append: list at top-2, separator at top-1 never read, new expression at
      // top. The same ExpressionList is changed in place, so arguments keep their order.
      case 71 :
        result  = null;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 2)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 2)).right;
        value1  = ((Symbol) actionStack.elementAt(previousStateNumber - 2)).value;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right;
        value2  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).value;
        ((ExpressionList)value1).addExpression((Expression)value2, leftOffset, rightOffset);
        return new Symbol(19,
          ((Symbol) actionStack.elementAt(previousStateNumber - 2)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right,
          (ExpressionList)value1);
      // A list constructor with content between two delimiters; it spans from the opening
      // delimiter's left edge to the closing one's right edge.
      case 72 :
        result  = null;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 2)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 2)).right;
        value1  = ((Symbol) actionStack.elementAt(previousStateNumber - 2)).value;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).right;
        value2  = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).value;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right;
        value3  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).value;
        value1 = new ListConstructor((ListContent)value2, 
                 ((Symbol) actionStack.elementAt(previousStateNumber - 2)).left,
                 ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right);
          return new Symbol(20,
          ((Symbol) actionStack.elementAt(previousStateNumber - 2)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right,
          (ListConstructor)value1);
      // Empty list: just the two delimiters. A ListContent with an empty Vector spanning both is
      // built, so empty and non-empty lists give the same node shape to later code.
      case 73 :
        result  = null;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).right;
        value1  = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).value;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right;
        value2  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).value;
        value1 = new ListConstructor(new ListContent
                   (new Vector(), ((Symbol) actionStack.elementAt(previousStateNumber - 1)).left, rightOffset),
                   ((Symbol) actionStack.elementAt(previousStateNumber - 1)).left, rightOffset);
          return new Symbol(20,
          ((Symbol) actionStack.elementAt(previousStateNumber - 1)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right,
          (ListConstructor)value1);
      // The first list item starts a ListContent on an empty Vector with offsets 0 and 0, and the
      // item goes in through addExpression together with its span.
      case 74 :
        result  = null;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right;
        value1  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).value;
        value2 = new ListContent(new Vector(), 0, 0);
        ((ListContent)value2).addExpression((Expression)value1, leftOffset, rightOffset);
        return new Symbol(21,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right,
          (ListContent)value2);
      // Later items are appended straight to the ListContent's expressions Vector, not through
      // addExpression, so only the first item's offsets are ever passed in; the same instance is
      // changed in place.
      case 75 :
        result  = null;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 2)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 2)).right;
        value1  = ((Symbol) actionStack.elementAt(previousStateNumber - 2)).value;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right;
        value2  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).value;
        ((ListContent)value1).expressions.addElement((Expression)value2);
        return new Symbol(21,
          ((Symbol) actionStack.elementAt(previousStateNumber - 2)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right,
          (ListContent)value1);
      // An operator token's String becomes nonterminal 30, the operator set used by cases 10 to 13
      // or similar rules.
      case 76 :
        result  = null;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right;
        value1  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).value;
        value2 = ((String)value1);
        return new Symbol(30,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right,
          (String)value2);
      // A second token for nonterminal 30, passed through the same way.
      case 77 :
        result  = null;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right;
        value1  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).value;
        value2 = ((String)value1);
        return new Symbol(30,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right,
          (String)value2);
      // A single token String becomes nonterminal 31 unchanged.
      case 78 :
        result  = null;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right;
        value1  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).value;
        value1 = ((String)value1);
        return new Symbol(31,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right,
          (String)value1);
      // A single token String becomes nonterminal 32 unchanged.
      case 79 :
        result  = null;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right;
        value1  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).value;
        value1 = ((String)value1);
        return new Symbol(32,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right,
          (String)value1);
      // The first of seven single-token alternatives for nonterminal 25 (cases 80 to 86), each
      // passing its token's String through unchanged.
      case 80 :
        result  = null;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right;
        value1  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).value;
        value1 = ((String)value1);
        return new Symbol(25,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right,
          (String)value1);
      // A second single-token alternative for nonterminal 25, the same as case 80.
      case 81 :
        result  = null;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right;
        value1  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).value;
        value1 = ((String)value1);
        return new Symbol(25,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right,
          (String)value1);
      // A third single-token alternative for nonterminal 25.
      case 82 :
        result  = null;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right;
        value1  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).value;
        value1 = ((String)value1);
        return new Symbol(25,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right,
          (String)value1);
      // A fourth single-token alternative for nonterminal 25.
      case 83 :
        result  = null;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right;
        value1  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).value;
        value1 = ((String)value1);
        return new Symbol(25,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right,
          (String)value1);
      // A fifth single-token alternative for nonterminal 25.
      case 84 :
        result  = null;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right;
        value1  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).value;
        value1 = ((String)value1);
        return new Symbol(25,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right,
          (String)value1);
      // A sixth single-token alternative for nonterminal 25.
      case 85 :
        result  = null;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right;
        value1  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).value;
        value1 = ((String)value1);
        return new Symbol(25,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right,
          (String)value1);
      // The last single-token alternative for nonterminal 25.
      case 86 :
        result  = null;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right;
        value1  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).value;
        value1 = ((String)value1);
        return new Symbol(25,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right,
          (String)value1);
      // Two tokens make one nonterminal 25 value: token values a and b become the String "a b",
      // with one space between them, spanning from the first token's left edge to the second's
      // right edge.
      case 87 :
        result  = null;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).right;
        value1  = ((Symbol) actionStack.elementAt(previousStateNumber - 1)).value;
        leftOffset  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).left;
        rightOffset = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right;
        value2  = ((Symbol) actionStack.elementAt(previousStateNumber - 0)).value;
        value2 = (new String(value1+" "+value2));
        return new Symbol(25,
          ((Symbol) actionStack.elementAt(previousStateNumber - 1)).left,
          ((Symbol) actionStack.elementAt(previousStateNumber - 0)).right,
          (String)value2);
      // Only action numbers 0 to 87 have cases, so any other number means the parse tables and
      // this switch disagree, and the parse stops with an Exception.
      default :
        throw (new Exception("Invalid action number found in internal parse table"));
      }
    }
}
