/*
 * Parses query strings with XqpeScanner and XqpeParser over a PQueryEngineICM whose datastore is
 * an anonymous DKDatastoreICM, then walks the resulting tree through casts and field reads. The
 * helpers check the absolute root step and its component id, an attribute step's id, and a literal
 * without a predicate. Each test asserts the shape that one construct yields, and the last expects
 * a DKQueryException for an unfinished query.
 */
package com.ibm.mm.sdk.internal.ql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.ibm.mm.sdk.common.DKComponentTypeViewDefICM;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKQueryException;
import com.ibm.mm.sdk.common.dkDatastoreDef;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.server.DKDatastoreICM;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;

/**
 * The query language: queries parse with the ICM connector's query engine, as its sqlString() parses them, into
 * the tree it translates. Translating needs the library server's table definitions, so the tests stop at the
 * tree; the ids of the names that the parse looks up come from two maps in place of the server's definitions.
 */
public class XqpeParserTest {

  /**
   * These are the names that the parse resolves. The ids are distinct, so each assertion shows
   * which name was looked up.
   */
  private static final Map<String, Integer> COMPONENTS = new HashMap<String, Integer>();
  private static final Map<String, Integer> ATTRIBUTES = new HashMap<String, Integer>();
  static {
    COMPONENTS.put("Journal", 1001);
    COMPONENTS.put("Author", 1002);
    ATTRIBUTES.put("Title", 11);
    ATTRIBUTES.put("NumPages", 12);
    ATTRIBUTES.put("LastName", 13);
  }

  private static Object parse(String query) throws Exception {
    // A fresh datastore is built for each parse, so no definition state carries over between
    // tests.
    DKDatastoreICM ds = new DKDatastoreICM() {
      private DKDatastoreDefICM def;

      public dkDatastoreDef datastoreDef() {
        // The definition is built on the first call and kept, so repeated lookups during one parse
        // share one object.
        if (def == null) {
          def = new DKDatastoreDefICM(this) {
            public dkEntityDef retrieveComponentTypeView(String name) {
              // Unknown component names give null, and unknown attribute names give -1.
              if (!COMPONENTS.containsKey(name))
                return null;
              DKComponentTypeViewDefICM view = new DKComponentTypeViewDefICM();
              view.setComponentViewId(COMPONENTS.get(name));
              return view;
            }

            public int getAttrIdByName(String name) {
              Integer id = ATTRIBUTES.get(name);
              return id == null ? -1 : id;
            }
          };
        }
        return def;
      }

      // Fixed at 0, the only database type these parses see.
      public short getDBType() {
        return 0;
      }
    };
    // value is the object that the parser's result symbol carries, the root of the tree.
    return new XqpeParser(new XqpeScanner(new StringReader(query)), new PQueryEngineICM(ds)).parse().value;
  }

  /**
   * Checks that the query starts at the root with / and that its first step generates elements of
   * the given component type id.
   */
  private static Step itemTypeStep(Object tree, int componentTypeId) {
    AbsolutePathExpression root = (AbsolutePathExpression) tree;
    assertEquals("/", root.prefix);
    Step step = (Step) root.path;
    assertEquals(componentTypeId, ((ElementNodeGenerator) step.nodeGen).componentTypeId);
    return step;
  }

  private static void assertAttribute(int attributeId, Object path) {
    assertEquals(attributeId, ((AttributeNodeGenerator) ((Step) path).nodeGen).attributeId);
  }

  /**
   * A literal operand is wrapped in a basic expression whose predicate must be absent.
   */
  private static Literal literal(Object expression) {
    BasicExpressionWithPredicate basic = (BasicExpressionWithPredicate) expression;
    assertNull(basic.predicate);
    return (Literal) basic.basicExpression;
  }

  @Test
  public void attributeConditionOnAnItemType() throws Exception {
    ComparisonWithOperator condition = (ComparisonWithOperator)
        itemTypeStep(parse("/Journal[@Title = \"x\"]"), 1001).pred.expression;
    assertAttribute(11, condition.comparison);
    assertEquals("=", condition.compareOperator);
    assertEquals("x", literal(condition.arithmeticExpression).stringVal);
  }

  @Test
  public void rangeOnAnIntegerAttributeAndTheBindingOfAndOverOr() throws Exception {
    ComparisonWithBetween between = (ComparisonWithBetween)
        itemTypeStep(parse("/Journal[@NumPages BETWEEN 10 AND 20]"), 1001).pred.expression;
    assertAttribute(12, between.comparison);
    assertEquals(Long.valueOf(10), literal(between.lowerBound).intVal);
    assertEquals(Long.valueOf(20), literal(between.upperBound).intVal);

    // A AND B OR C parses as (A AND B) OR C. The OR node's left side is the AND term, with >= on
    // its left and <= on its right, and the = comparison is the OR's right side.
    LogicalOrSetExpressionWithBinaryOperator or = (LogicalOrSetExpressionWithBinaryOperator) itemTypeStep(
        parse("/Journal[@NumPages >= 10 AND @NumPages <= 20 OR @Title = \"x\"]"), 1001).pred.expression;
    assertEquals("OR", or.binaryOperator);
    LogicalOrSetTermWithBinaryOperator and = (LogicalOrSetTermWithBinaryOperator) or.logicalOrSetExpression;
    assertEquals("AND", and.binaryOperator);
    assertEquals(">=", ((ComparisonWithOperator) and.logicalOrSetTerm).compareOperator);
    assertEquals("<=", ((ComparisonWithOperator) and.logicalOrSetPrimitive).compareOperator);
    assertEquals("=", ((ComparisonWithOperator) or.logicalOrSetTerm).compareOperator);
  }

  @Test
  public void sortByClause() throws Exception {
    ExpressionWithSortBy sorted = (ExpressionWithSortBy) parse("/Journal SORTBY (@Title DESCENDING, @NumPages)");
    itemTypeStep(sorted.logicalOrSetExpression, 1001);
    assertEquals(2, sorted.sortSpecList.sortSpecs.size());
    SortSpec first = (SortSpec) sorted.sortSpecList.sortSpecs.get(0);
    SortSpec second = (SortSpec) sorted.sortSpecList.sortSpecs.get(1);
    assertAttribute(11, first.expression);
    assertEquals("DESCENDING", first.order);
    assertAttribute(12, second.expression);
    // No order was given for @NumPages, so the parser fills in ASCENDING.
    assertEquals("ASCENDING", second.order);
  }

  @Test
  public void conditionOnAChildComponent() throws Exception {
    ComparisonWithOperator condition = (ComparisonWithOperator)
        itemTypeStep(parse("/Journal[Author/@LastName LIKE \"S%\"]"), 1001).pred.expression;
    // Author/@LastName is a complex path: its path is the Author element step (1002), joined by /
    // to the LastName attribute step (13).
    ComplexPath child = (ComplexPath) condition.comparison;
    assertEquals(1002, ((ElementNodeGenerator) ((Step) child.path).nodeGen).componentTypeId);
    assertEquals("/", child.connector);
    assertAttribute(13, child.step);
    assertEquals("LIKE", condition.compareOperator);
  }

  @Test
  public void malformedQueryGivesTheSyntaxError() throws Exception {
    try {
      // The query ends after the operator, so no right operand follows.
      parse("/Journal[@Title = ");
      fail("a query cut short parsed");
    } catch (DKQueryException e) {
      assertEquals(5020, e.getErrorId());
    }
  }
}
