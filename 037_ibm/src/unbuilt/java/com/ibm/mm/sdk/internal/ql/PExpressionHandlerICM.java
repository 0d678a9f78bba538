/*
 * Turns a combined query expression (DKCQExpr) into an XQPE string, an XPath-like query in which
 * each leaf becomes a path of the form /Entity[predicate]. toXQPE starts a recursion over the
 * DKQExpr boolean tree. Leaves go to the text or parametric builders, and parametric leaves
 * recurse again over their DKQTerm tree. Entity and attribute names are resolved either as given
 * or through a named schema mapping. Resolving a translated sub-expression has side effects: it
 * records the sub-expression in _subExprMap and raises _maxResults, so subExprMap() and
 * maxResults() only hold results after toXQPE has run.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKComponentTypeDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeViewDefICM;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKItemTypeViewDefICM;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKOpCode;
import com.ibm.mm.sdk.common.DKQExpr;
import com.ibm.mm.sdk.common.DKQSubExpr;
import com.ibm.mm.sdk.common.DKQTerm;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkAttrMapping;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import com.ibm.mm.sdk.logtool.dkLog;
import com.ibm.mm.sdk.server.DKDatastoreICM;

import java.util.HashMap;

/**
 * Converts DKCQExpr objects to the native XML query syntax, referred to as XQPE.
 */
public class PExpressionHandlerICM
{

   //
   // XPath operator strings, indexed by opcode
   private static final String[] _opXString =
   {
      "  ", " = ", " != ", " > ", " < ", " LIKE ", " AND ", " OR ",
      " NOT ", " NOT LIKE ", " BETWEEN ", " = ", " != ", " >= ",
      " <= ", " NOT BETWEEN ", " contains-text-basic ", " contains-text-basic "
   };
   
   /**
    * When true, logInfo and logDebug also print every message to standard output, in addition to
    * the logger; it is static, so it affects all instances.
    */
   public static boolean EXPR_DEBUG = false;
   
   // a fictitious XPath expression that represents the whole query expression
   private final String FICTITIOUS_XQPE = "[]";
   // a fictitious XPath condition that is logically always false 
   // It is used instead of an empty or invalid query expression.
   private final String FALSE_CONDITION = "1 = 2";

   /**
    * The query being converted; toXQPE reads its top-level expression as the root of the
    * recursion.
    */
   private DKCQExpr        _cqexpr = null;
   /**
    * Supplies the datastore definition and the schema mappings that are looked up by mapping name
    * for translated sub-expressions and attributes.
    */
   private DKDatastoreICM  _ds = null;
   /**
    * Set in the constructor and fetched again in getNativeEntityName if null; used for the item
    * type and component type view lookups.
    */
   private DKDatastoreDefICM _dsDef = null;
   /**
    * Created lazily, so it stays null until a translated sub-expression resolves through a
    * mapping; keyed by native entity name, and a second sub-expression for the same entity
    * replaces the first.
    */
   private HashMap         _subExprMap = null;
   /**
    * -1 means no MAX_RESULTS option has been seen; otherwise holds the largest value found, e.g.
    * options 50 then 20 leave 50.
    */
   private int             _maxResults = -1;

   /**
    * Prefix put in front of every message by logInfo and logDebug so this class's lines can be
    * told apart in a shared log.
    */
   private final String LOG_ID = "PExpressionHandlerICM: ";
   /**
    * Resolves the class object through the cached static field, loading it by name on first use,
    * and takes a logger named after the class.
    */
   private static dkLog logger = 
     DKLogAccessor.getInstance((PExpressionHandlerICM.pExpressionHandlerICMClass != null ? PExpressionHandlerICM.pExpressionHandlerICMClass 
                                 : (PExpressionHandlerICM.pExpressionHandlerICMClass = loadClass("com.ibm.mm.sdk.internal.ql.PExpressionHandlerICM"))).getName());

   /**
    * Resets every field through initialize, then stores the query and datastore; pDs must be
    * non-null because datastoreDef() is called on it right away.
    */
   public PExpressionHandlerICM(DKCQExpr pCQExpr, DKDatastoreICM pDs) 
               throws DKException, Exception
   {
      if ( logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit(" + PExpressionHandlerICM.PExpressionHandlerICM(DKCQExpr,DKDatastoreICM)");
      // Runs before the assignments below so that _subExprMap and _maxResults start fresh.
      initialize();
      _cqexpr = pCQExpr;
      _ds = pDs;
      _dsDef = (DKDatastoreDefICM) _ds.datastoreDef();
      if ( logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit(" - PExpressionHandlerICM.PExpressionHandlerICM(DKCQExpr,DKDatastoreICM)");
   }
   
   
   /**
    * Returns all state to its defaults, including -1 for "no maximum seen" and null for the lazily
    * created sub-expression map.
    */
   private void initialize()
   {
      if ( logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit(" + PExpressionHandlerICM.initialize()");
      _cqexpr = null;
      _ds = null;
      _dsDef = null;
      _subExprMap = null;
      _maxResults = -1;
      if ( logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit(" - PExpressionHandlerICM.initialize()");
   }

   
   /**
    * Produces the final query string and, as a side effect, fills _subExprMap and _maxResults. If
    * every branch of the tree is dropped (unsupported types, unresolved entities, AND with an
    * empty side), it returns "[]" rather than an empty string.
    */
   public String toXQPE()
                            throws Exception, DKException
   {
      if ( logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit(" + PExpressionHandlerICM.toXQPE()");
      String xqpe = null;
      if (_cqexpr == null)
         new PQExceptionHelperICM(5268);
      // An empty buffer from the recursion means nothing survived the conversion, not that an
      // error occurred.
      StringBuffer xqString = qExprToXQPE(_cqexpr.getQueryExpr());
      if (!isEmptyString(xqString)) {
         xqpe = xqString.toString();
      }
      else {
         logInfo("Generating a fictitious XQPE query since the whole query expression has been ignored.");
         // Keeps the returned query non-empty: an empty string is replaced by the "[]"
         // placeholder.
         xqpe = FICTITIOUS_XQPE; 
      }
      logInfo("    XQPE query: " + xqpe);
      if ( logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit(" - PExpressionHandlerICM.toXQPE()");
      return xqpe;
   }

   
   /**
    * Recursively converts one DKQExpr node and returns an empty buffer when the node contributes
    * nothing. Parent AND/OR nodes rely on that emptiness to drop or keep branches.
    */
   private StringBuffer qExprToXQPE(DKQExpr qExpr)
                                   throws Exception, DKException
   {
      if ( logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit(" + PExpressionHandlerICM.qExprToXQPE(DKQExpr)");
      StringBuffer result = new StringBuffer();;
      if (qExpr == null)
         new PQExceptionHelperICM(7108);
      // A leaf holds a single sub-expression and is dispatched on its query-language type.
      if (qExpr.isLeaf()) {
         // This is a leaf DKQExpr.  Convert to an XML query string.
         logDebug("qExpr.isLeaf () == TRUE");
         short qlType = qExpr.getQLType();
         // qlType 1 is logged as the text type and 3 as the parametric type; any other type yields
         // an empty buffer, so that leaf disappears from the enclosing boolean expression.
         switch (qlType) {
            case 1:
            {
               logDebug("qlType = DK_CM_TEXT_QL_TYPE");
               // Processing a leaf text DKQExpr.
               result.append( qExprTextToXQPE(qExpr));
               break;
            }
            case 3:
            {
               logDebug("qlType = DK_CM_PARAMETRIC_QL_TYPE");
               // Processing a leaf parametric DKQExpr.
               result.append( qExprParametricToXQPE(qExpr) );
               break;
            }
            default:
               logInfo("Ignoring DKQExpr expression of unsupported type: " + qlType);
               break;
         }
      }
      else {
         // Leaf DKQExpr expressions contain a single DKQSubExpr, so only 
         //  the DKQExpr boolean trees are processed here.
         logDebug("qExpr.isLeaf () == FALSE");
       
         // Get the opCode
         short opCode = qExpr.opCode();
         logDebug("opCode = " + DKOpCode.toString(opCode));

         String leftQExprString = null;
         String rightQExprString = null;
         // Only AND (6) and OR (7) are combined here. Any other operator, NOT included, makes this
         // node empty. Both children are converted before they are combined, so a left child's
         // entity lookups happen first.
         switch (opCode) {
            // AND: intersect both sub-queries
            case 6:
            {
               DKQExpr leftQExpr = qExpr.left();
               DKQExpr rightQExpr = qExpr.right();
               if (leftQExpr == null || rightQExpr == null) {
                  DKLogMessageInserts inserts = new DKLogMessageInserts();
                  inserts.insert(DKOpCode.toString(opCode));
                  new PQExceptionHelperICM(7109, inserts);
               }
               logDebug("Processing leftQExprString...");
               leftQExprString = qExprToXQPE(leftQExpr).toString();
               logDebug("leftQExprString = " + leftQExprString);
               logDebug("Processing rightQExprString...");
               rightQExprString = qExprToXQPE(rightQExpr).toString();
               logDebug("rightQExprString = " + rightQExprString);
               // AND needs both sides: with left "/A[@x = 1]" and right empty, the whole
               // intersection becomes empty rather than just the left side.
               if (!isEmptyString(leftQExprString) && !isEmptyString(rightQExprString)) {
                  result.append("(");
                  result.append(leftQExprString);
                  result.append(")");
                  result.append(" INTERSECT ");
                  result.append("(");
                  result.append(rightQExprString);
                  result.append(")");
               }
               break;
            }
            // OR: union both sub-queries, or keep the non-empty one
            case 7:
            {
               DKQExpr leftQExpr = qExpr.left();
               DKQExpr rightQExpr = qExpr.right();
               if (leftQExpr == null || rightQExpr == null) {
                  DKLogMessageInserts inserts = new DKLogMessageInserts();
                  inserts.insert(DKOpCode.toString(opCode));
                  new PQExceptionHelperICM(7109, inserts);
               }
               logDebug("Processing leftQExprString...");
               leftQExprString = qExprToXQPE(leftQExpr).toString();
               logDebug("leftQExprString = " + leftQExprString);
               logDebug("Processing rightQExprString...");
               rightQExprString = qExprToXQPE(rightQExpr).toString();
               logDebug("rightQExprString = " + rightQExprString);
               // Both sides present gives "(L) UNION (R)"; otherwise the non-empty side is kept
               // unwrapped, and if both are empty the node is empty.
               if (!isEmptyString(leftQExprString) && !isEmptyString(rightQExprString)) {
                  result.append("(");
                  result.append(leftQExprString);
                  result.append(")");
                  result.append(" UNION ");
                  result.append("(");
                  result.append(rightQExprString);
                  result.append(")");
               }
               else if (!isEmptyString(leftQExprString)) {
                  result.append(leftQExprString);
               }
               else if (!isEmptyString(rightQExprString)) {
                  result.append(rightQExprString);
               }
               break;
            }
            default:
            {
               logInfo("Ignoring operator: " + DKOpCode.toString(opCode) + " between DKQExpr expressions.");
               break;
            }
         }
      }
      logDebug("result = " + result);
      if ( logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit(" - PExpressionHandlerICM.qExprToXQPE(DKQExpr)");
      return result;
   }


   /**
    * Builds "/Entity[terms]" for a parametric leaf. If the entity name cannot be resolved, it
    * returns an empty buffer so the leaf is dropped. A term that cannot be resolved comes back as
    * the "1 = 2" condition instead, which keeps the path but matches nothing.
    */
   private StringBuffer qExprParametricToXQPE(DKQExpr qExpr)
                                             throws Exception, DKException
   {
      if ( logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit(" + PExpressionHandlerICM.qExprParametricToXQPE(DKQExpr)");
      StringBuffer result = new StringBuffer();
      String qTermString = null;
      String nativeEntityName = null;
      // qExpress has to be a leaf for a parametric query expression
      if (!qExpr.isLeaf()) {
         new PQExceptionHelperICM(7111);
      }
      // Only one sub-expression is allowed for leaf expressions
      if (qExpr.subQueryCount() != 1) {
         new PQExceptionHelperICM(7112);
      }
      // Get the first sub-expression
      DKQSubExpr qsubexpr = qExpr.getSubQuery(0);
      if (qsubexpr == null) {
         new PQExceptionHelperICM(7113);
      }
      DKQTerm qTerm = qsubexpr.getQueryTerm();
      // Resolving the entity may record this sub-expression in _subExprMap and update _maxResults
      // as a side effect.
      nativeEntityName = getNativeEntityName(qsubexpr, qExpr.getQLType());
      // If an entity name is null or empty, we cannot execute the whole query.
      if (isEmptyString(nativeEntityName)) {
         logInfo("Ignoring parametric expression since native entity name is not found.");
         logDebug("result = " + result);
         if ( logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit(" - PExpressionHandlerICM.qExprParametricToXQPE(DKQExpr)");
         return result;
      }
      // Attribute names are resolved against the same sub-expression, so a translated leaf uses
      // its mapping for both entity and attributes.
      qTermString = qTermParametricToXQPE(qTerm, qsubexpr).toString();
      // The term builder returns an empty buffer for a null term; in that case no path is emitted
      // at all.
      if (!isEmptyString(qTermString)) {
         // Create a string that represents a metadata query on the selected entity
         // For example: /ITEM[@DKCurrentStateEnum=1]
         //                 ^    ^                   ^
         result.append("/");
         result.append(nativeEntityName);
         result.append("[");
         result.append(qTermString);
         result.append("]");
      }
      logDebug("result = " + result);
      if ( logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit(" - PExpressionHandlerICM.qExprParametricToXQPE(DKQExpr)");
      return result;
   }


   private StringBuffer qExprTextToXQPE(DKQExpr qExpr)
                              throws Exception, DKException
   {
      if ( logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit(" + PExpressionHandlerICM.qExprTextToXQPE(DKQExpr)");
      StringBuffer result = new StringBuffer();;
      DKQTerm qTerm = null;
      String nativeEntityName = null;
      // qExpress has to be a leaf for a text query expression
      if (!qExpr.isLeaf()) {
         new PQExceptionHelperICM(7111);
      }
      // Only one sub-expression is allowed for leaf expressions
      if (qExpr.subQueryCount() != 1) {
         new PQExceptionHelperICM(7112);
      }
      // Get the first sub-expression
      DKQSubExpr qsubexpr = qExpr.getSubQuery(0);
      if (qsubexpr == null) {
         new PQExceptionHelperICM(7113);
      }
      qTerm = qsubexpr.getQueryTerm();
      if (qTerm == null) {
         // We have to have a valid qTerm for a text search condition
         new PQExceptionHelperICM(7115);
      }
      // The text term must be a single leaf; a tree of terms is not converted here.
      if (!qTerm.isLeaf()) {
         // We cannot have a qTree for a text search condition
         new PQExceptionHelperICM(7116);
      }
      // qlType 1 makes getNativeEntityName use the sub-expression's associated entity name instead
      // of its own entity name.
      nativeEntityName = getNativeEntityName(qsubexpr, qExpr.getQLType());
      // If an entity name is null or empty, we cannot execute the whole query.
      if (isEmptyString(nativeEntityName)) {
         logInfo("Ignoring a text search condition since native entity name is not found.");
         logDebug("result = " + result);
         if ( logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit(" - PExpressionHandlerICM.qExprTextToXQPE(DKQExpr)");
         return result;
      }
      result.append("/");
      result.append(nativeEntityName);
      result.append("[");
      // Index 17 of the operator table is " contains-text-basic ", with surrounding spaces.
      result.append(toXString((short) 17));
      result.append("(");
      // Picks the tie attribute; this looks up the entity's component type view and throws
      // DKUsageError 478 if that view is missing.
      result.append(textSearchAttrName(nativeEntityName));
      result.append(", ");
      String stringTerm = qTerm.getStringTerm();
      if (isEmptyString(stringTerm)) {
         new PQExceptionHelperICM(5269);
      }
      // Always writes a double-quoted literal, whether or not the term arrived wrapped in single
      // quotes.
      appendTextSearchValue(stringTerm, result);
      result.append(")=1]");
      logDebug("result = " + result);
      if ( logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit(" - PExpressionHandlerICM.qExprTextToXQPE(DKQExpr)");
      return result;
   }


   /**
    * Recursively converts a DKQTerm tree into a predicate string. Leaves become attribute
    * comparisons, and inner nodes combine children with AND, OR or NOT. Wherever a condition
    * cannot be resolved or its operator is unknown, it writes the always-false "1 = 2" instead of
    * dropping it, so an empty result comes back for a null term.
    */
   private StringBuffer qTermParametricToXQPE(DKQTerm qTerm, DKQSubExpr qsubexpr)
                                             throws Exception, DKException
   {
      if ( logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit(" + PExpressionHandlerICM.qTermParametricToXQPE(DKQTerm,DKQSubExpr)");
      StringBuffer result = new StringBuffer();
      String leftTermString = null;
      String rightTermString = null;
      // NOT recursion depends on this: converting its null child returns an empty string, which
      // lets the present child be chosen.
      if (qTerm == null) {
         logDebug("result = " + result);
         if ( logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit(" - PExpressionHandlerICM.qTermParametricToXQPE(DKQTerm,DKQSubExpr)");
         return result;
      }
      DKQTerm leftQTerm = qTerm.getLeft();
      DKQTerm rightQTerm = qTerm.getRight();
      short opCode = qTerm.getOpCode();
      logDebug("opCode = " + DKOpCode.toString(opCode));
      String[] attrValues = qTerm.getValues();
      logDebug("attrValues = " + arrayToString(attrValues));
      // Resolved before the leaf test; for inner terms the name is empty, so this returns null
      // without any mapping lookup.
      String nativeAttrName = nativeAttrName(qTerm.getName(), qsubexpr);
      if (qTerm.isLeaf()) {
         logDebug("term.isLeaf () == TRUE");
         // An attribute name is required for every operator except opcode 17
         if (isEmptyString(qTerm.getName())
               && opCode != 17) {
            DKLogMessageInserts inserts = new DKLogMessageInserts();
            inserts.insert(DKOpCode.toString(opCode));
            new PQExceptionHelperICM(7117, inserts);
         }
         // An attribute that has no native counterpart makes the condition false ("1 = 2") instead
         // of removing it from the surrounding AND/OR/NOT.
         if (isEmptyString(nativeAttrName) &&
             opCode != 17) {
            logInfo("Ignoring a parametric condition with opcode " + DKOpCode.toString(opCode)
                  + " because the native attribute name has not been found.");
            result.append(FALSE_CONDITION);
            logDebug("result = " + result);
            if ( logger.isEnabled_trace_entry_exit())
               logger.trace_entry_exit(" - PExpressionHandlerICM.qTermParametricToXQPE(DKQTerm,DKQSubExpr)");
            return result;
         }
         if (attrValues == null ||
             attrValues.length < 1) {
            new PQExceptionHelperICM(7118);
         }
         // Of the multi-value operators, only BETWEEN (10) and NOT BETWEEN (15) are checked for an
         // exact count of two; the in-list operators accept any number of values.
         if (DKOpCode.isMultiValueOp(opCode)) {
            // Between operators need exactly two values
            boolean reportInvalidArgs = false;
            if (opCode == 10 ||
                opCode == 15) {
               if (attrValues.length != 2) {
                  reportInvalidArgs = true;
               }
            }
            if (reportInvalidArgs == true) {
               DKLogMessageInserts inserts = new DKLogMessageInserts();
               inserts.insert(DKOpCode.toString(opCode));
               new PQExceptionHelperICM(7119, inserts);
            }
         }
         // Operator text comes from _opXString by opcode; most cases use only attrValues[0] and
         // ignore any further values.
         switch (opCode) {
            case 1:
            case 2:
            {
               result.append(nativeAttrName);
               // A NULL literal, in any case and with or without single quotes, becomes an IS
               // test: opcode 2 on @STATUS with 'null' gives "@STATUS IS NOT NULL". Other values
               // give "@STATUS = value" or "@STATUS != value".
               if (attrValues[0].equalsIgnoreCase("NULL") ||
                   attrValues[0].equalsIgnoreCase("'NULL'")) {
                  result.append(" IS ");
                  if (opCode == 2) {
                     result.append("NOT ");
                  }
                  result.append("NULL");
               }
               else {
                  result.append(toXString(opCode));
                  appendHandlingQuotes(attrValues[0], result);
               }
               break;
            }
            case 3:
            case 4:
            case 5:
            case 9:
            case 13:
            case 14:
            {
               // Binary comparisons by table entry: 3 " > ", 4 " < ", 5 " LIKE ", 9 " NOT LIKE ",
               // 13 " >= ", 14 " <= ", e.g. "@AGE >= 18".
               result.append(nativeAttrName);
               result.append(toXString(opCode));
               appendHandlingQuotes(attrValues[0], result);
               break;
            }
            case 10:
            case 15:
            {
               // For example, @PRICE with values 10 and 20 gives "@PRICE BETWEEN 10 AND 20";
               // unquoted numbers are copied as they are.
               result.append(nativeAttrName);
               result.append(toXString(opCode));
               appendHandlingQuotes(attrValues[0], result);
               result.append(" AND ");
               appendHandlingQuotes(attrValues[1], result);
               break;
            }
            case 11:
            {
               // For example: nativeAttrName = 'a' or nativeAttrName = 'b'
               for (int i = 0; i < attrValues.length; i++) {
                  // The in-list is spelled out with the "=" (1) and "OR" (7) entries: values 'a'
                  // and 'b' on @X give @X = "a" OR @X = "b". No parentheses are added around it.
                  result.append(nativeAttrName);
                  result.append(toXString((short) 1));
                  appendHandlingQuotes(attrValues[i], result);
                  if (i < attrValues.length - 1) {
                     result.append(toXString((short) 7));
                  }
               }
               break;
            }
            case 12:
            {
               // For example: not (nativeAttrName = 'a' or nativeAttrName = 'b')
               result.append(" NOT (");
               for (int i = 0; i < attrValues.length; i++) {
                  result.append(nativeAttrName);
                  result.append(toXString((short) 1));
                  appendHandlingQuotes(attrValues[i], result);
                  if (i < attrValues.length - 1) {
                     result.append(toXString((short) 7));
                  }
               }
               result.append(")");
               break;
            }
            case 16:
            case 17:
            {
               // For example:  contains-text-basic(@RK_TASK_SUBJECT, 'a sample sentence')=1
               // or
               // For example:  contains-text-basic(.//ICMPARTS/@TIEREF, 'a sample sentence')=1
               result.append(toXString(opCode));
               result.append("(");
               if (opCode == 17) {
                  // Uses the parametric entity name (qlType 3); for a translated sub-expression
                  // this repeats the map put for the same key, and _maxResults can only stay or
                  // rise.
                  String nativeEntityName = getNativeEntityName(qsubexpr, (short) 3);
                  result.append(textSearchAttrName(nativeEntityName)); // add the native tie-attribute
               }
               else {
                  result.append(nativeAttrName);
               }
               result.append(", ");
               appendHandlingQuotes(attrValues[0], result);
               result.append(")=1");
               break;
            }
            default:
            {
               logInfo("Ignoring operator: " + DKOpCode.toString(opCode) + 
                    "with opCode " + opCode + " between an attribute and values.");
               result.append(FALSE_CONDITION);
               break;
            }
         }
      }
      else {
         logDebug("term.isLeaf () == FALSE");
         // A non-leaf DKQTerm must have an empty name and null values
         if (!isEmptyString(qTerm.getName())
             || attrValues != null) {
            // An inner term is a pure operator node: a name or values on it are rejected.
            new PQExceptionHelperICM(7120);
         }
         switch (opCode) {
            case 6:
            case 7:
            {
               // AND and OR need both children; each child is converted with the same
               // sub-expression so that both share one mapping.
               if (leftQTerm == null || rightQTerm == null) {
                  DKLogMessageInserts inserts = new DKLogMessageInserts();
                  inserts.insert(DKOpCode.toString(opCode));
                  new PQExceptionHelperICM(7121, inserts);
               }
               // Continue processing a parametric query from both query Terms
               logDebug("Processing leftTermString...");
               leftTermString = qTermParametricToXQPE(leftQTerm, qsubexpr).toString();
               logDebug("leftTermString = " + leftTermString);
               logDebug("Processing rightTermString...");
               rightTermString = qTermParametricToXQPE(rightQTerm, qsubexpr).toString();
               logDebug("rightTermString = " + rightTermString);
               if (!isEmptyString(leftTermString)
                   && !isEmptyString(rightTermString)) {
                  // For example, children "@A = 1" and "@B > 2" give (@A = 1) AND (@B > 2); the
                  // parentheses keep nested precedence intact.
                  result.append("(");
                  result.append(leftTermString);
                  result.append(")");
                  result.append(toXString(opCode));
                  result.append("(");
                  result.append(rightTermString);
                  result.append(")");
               }
               else {
                  logInfo("WARNING: query strings representing qTerms should not be empty.  "
                                + "Return a FALSE_CONDITION.");
                  result.append(FALSE_CONDITION);
               }
               break;
            }
            case 8:
            {
               // NOT must have exactly one child, either left or right; having both or neither is
               // rejected.
               if (leftQTerm != null && rightQTerm != null) {
                  DKLogMessageInserts inserts = new DKLogMessageInserts();
                  inserts.insert(DKOpCode.toString(opCode));
                  new PQExceptionHelperICM(7122, inserts);
               }
               else if (leftQTerm == null && rightQTerm == null) {
                  DKLogMessageInserts inserts = new DKLogMessageInserts();
                  inserts.insert(DKOpCode.toString(opCode));
                  new PQExceptionHelperICM(7123, inserts);
               }
               // Continue processing a parametric query from a valid term   
               //  (either left or right)
               logDebug("Processing leftTermString...");
               leftTermString = qTermParametricToXQPE(leftQTerm, qsubexpr).toString();
               logDebug("leftTermString = " + leftTermString);
               logDebug("Processing rightTermString...");
               rightTermString = qTermParametricToXQPE(rightQTerm, qsubexpr).toString();
               logDebug("rightTermString = " + rightTermString);
               String termString = null;
               // The left string is preferred; since a null child converts to an empty string,
               // this picks whichever child exists, e.g. " NOT (@A = 1)".
               if (!isEmptyString(leftTermString)) {
                  termString = leftTermString;
               }
               else if (!isEmptyString(rightTermString)) {
                  termString = rightTermString;
               }
               if (!isEmptyString(termString)) {
                  result.append(toXString(opCode));
                  result.append("(");
                  result.append(termString);
                  result.append(")");
               }
               else {
                  logInfo("WARNING: a query string representing a qTerm should not be empty.  "
                                + "Return a FALSE_CONDITION.");
                  result.append(FALSE_CONDITION);
               }
               break;
            }
            default:
            {
               logInfo("Ignoring operator: " + DKOpCode.toString(opCode) + " between terms.");
               result.append(FALSE_CONDITION);
               break;
            }
         }
      }
      logDebug("result = " + result);
      if ( logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit(" - PExpressionHandlerICM.qTermParametricToXQPE(DKQTerm,DKQSubExpr)");
      return result;
   }


   /**
    * Resolves the entity name that a sub-expression targets. Sub-expressions that are not
    * translations return their own name unchanged. Translations look up the named schema mapping
    * and return the mapping's native entity, after checking that the entity has an item type view.
    * They also register the sub-expression and its MAX_RESULTS option. A missing mapping name or
    * mapping returns null, which callers treat as "drop this leaf".
    */
   private String getNativeEntityName( DKQSubExpr qSubExpr, short qlType) 
                                      throws Exception, DKException
   {
      if ( logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit(" + PExpressionHandlerICM.nativeEntityName(DKQSubExpr,short)");
      String qSubExprEntityName = null;
      String nativeEntityName = null;
      
      // Text queries (qlType 1) are resolved through the associated entity name; every other type
      // uses the entity name.
      if (qlType == 1) {
         logDebug("qlType = DK_CM_TEXT_QL_TYPE");
         qSubExprEntityName = qSubExpr.getAssociatedEntityName();
      }
      else {
         logDebug("qlType = " + qlType);
         qSubExprEntityName = qSubExpr.getEntityName();
      }
      logInfo("qSubExprEntityName = " + qSubExprEntityName);
      
      if (isEmptyString(qSubExprEntityName)) {
         // qSubExprEntityName should never be null or empty string
         new PQExceptionHelperICM(7114);
      }
      if (!qSubExpr.isTranslation()) {
         // If the sub-expression is NOT for a translation, the name should be
         //  already picked from the sub-expression that contains a valid
         //  schema-mapped entity name 
         logDebug("qsubexpr.isTranslation() == FALSE");
         // As the entityName is already resolved, pick it up from the qSubExpr
         nativeEntityName = qSubExprEntityName;
         logInfo("nativeEntityName = " + nativeEntityName);
         if ( logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit(" - PExpressionHandlerICM.nativeEntityName(DKQSubExpr,short)");
         return nativeEntityName;
      }
      logDebug("qsubexpr.isTranslation() == TRUE");
      // Translated lookups need the datastore definition, so it is fetched again if it is not set.
      if (_dsDef == null) {
         logDebug("Setting _dsDef...");
         // Initialize the _dsDef as this is a sub-expression set for a translation.
         _dsDef = (DKDatastoreDefICM) _ds.datastoreDef();
      }
      // Log the selected display list
      String[] displayList = qSubExpr.getDisplayList();
      if (displayList != null) {
         logInfo(" Display list size: " + displayList.length);
         for (int i = 0; i < displayList.length; i++) {
            logInfo("  disp " + i + ": " + displayList[i]);
         }
      }
      else {
         logInfo(" Display list is null.");
      }
      String strMappingName = qSubExpr.getMappingName();
      logDebug("strMappingName = " + strMappingName);
      dkSchemaMapping mapping = null;
      // Check if we set strMappingName for the entity that will be used.
      if (!isEmptyString(strMappingName)) {
         mapping = _ds.getMapping(strMappingName);
      }
      if (mapping != null) {
         String qSubExprMappedEntityName = mapping.getMappedEntityName();
         logDebug("mappedEntityName = " + qSubExprMappedEntityName);
         // The mapping must have been made for this very entity; a mismatch is a usage error 477
         // rather than a silent substitution.
         if (!qSubExprEntityName.equals(qSubExprMappedEntityName)) {
            throw new DKUsageError(DKMessage.getMessage(477)
                                  + " " + strMappingName, 477);
         }
         nativeEntityName = mapping.getEntityName();
         logInfo("nativeEntityName = " + nativeEntityName);

         DKItemTypeViewDefICM itemTypeView = null;
         try {
            // Any DKException from the lookup is treated the same as a missing view and ends in
            // usage error 478.
            itemTypeView = _dsDef.retrieveItemTypeView(nativeEntityName);
         } catch (DKException ed) {
            logDebug("Caught exception while retrieving item type view for " +
                     "nativeEntityName = " + nativeEntityName + "; exception = " + ed.toString());
            // itemTypeView stays null
         }
         if (itemTypeView == null) {
           throw new DKUsageError(DKMessage.getMessage(478)
                                  + " " + nativeEntityName, 478);
         }
         if (_subExprMap == null) {
            logDebug("Creating a new _subExprMap...");
            _subExprMap = new HashMap();
         }
         logDebug("Update _subExprMap with a sub-expression for nativeEntityName = " 
                         + nativeEntityName);
         // Recorded only for entities resolved through a mapping, so callers of subExprMap() see
         // translated sub-expressions only.
         _subExprMap.put(nativeEntityName, qSubExpr);
         logDebug("old _maxResults = " + _maxResults);
         DKNVPair option = qSubExpr.getOption("MAX_RESULTS");
         if (option != null) {
            String s = (String)option.getValue();
            logDebug("DK_CM_PARM_MAX_RESULTS = " + s);
            // The option value must be a decimal integer string; Integer.parseInt throws
            // NumberFormatException otherwise.
            int i = Integer.parseInt(s);
            if (i > _maxResults)
               _maxResults = i;
         }
         logDebug("new _maxResults = " + _maxResults);
         logDebug("result nativeEntityName = " + nativeEntityName);
         if ( logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit(" - PExpressionHandlerICM.nativeEntityName(DKQSubExpr,short)");
         return nativeEntityName;
      }
      logInfo("Schema mapping not found for strMappingName = " + strMappingName);
      logDebug("nativeEntityName = null");
      if ( logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit(" - PExpressionHandlerICM.nativeEntityName(DKQSubExpr,short)");
      return nativeEntityName;
   }
   
   
   private String addAtToAttr(String attrName)
   {
      if ( logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit(" + PExpressionHandlerICM.addAtToAttr(String)");
      String result = null;
      if (isEmptyString(attrName)) {
         logDebug("result = " + result);
         if ( logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit(" - PExpressionHandlerICM.addAtToAttr(String)");
         return result;
      }
      // Step 1. Find the last indexOf('/') in the attribute string
      int slashPos = attrName.lastIndexOf('/');
      // Step 2. Add "@" between the last '/' position and the end of the string
      if (slashPos < 0) {
         result = "@" + attrName;
      }
      else {
         result = attrName.substring(0, slashPos + 1) + "@" 
                             + attrName.substring(slashPos + 1);
      }
      logDebug("result = " + result);
      if ( logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit(" - PExpressionHandlerICM.addAtToAttr(String)");
      return result;
   }

   /**
    * Maps a query attribute name to its native XPath form. Without translation it only prefixes
    * the last step with "@". With translation it looks the name up among the mapping's mapped
    * names and accepts only conversion 0, which maps straight to a native attribute. A name with
    * no mapping entry returns null, which the caller turns into "1 = 2".
    */
   private String nativeAttrName(String attrName, DKQSubExpr qsubexpr)
                                throws Exception, DKException
   {
      if ( logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit(" + PExpressionHandlerICM.nativeAttrName(String,DKQSubExpr)");
      logDebug("attrName = " + attrName);
      String result = null;
      if (isEmptyString(attrName)) {
         logDebug("nativeAttrName = " + result);
         if ( logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit(" - PExpressionHandlerICM.nativeAttrName(String,DKQSubExpr)");
         return result;
      }
      if (!qsubexpr.isTranslation()) {
         logDebug("qsubexpr.isTranslation () == FALSE");
         // As no schema mapping name is set, add "@" in front of the 
         //  last '/' we can find in the attribute string.
         String nativeAttrName = addAtToAttr(attrName);
         logDebug("nativeAttrName = " + nativeAttrName);
         if ( logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit(" - PExpressionHandlerICM.nativeAttrName(String,DKQSubExpr)");
         return nativeAttrName;
      }
      logDebug("qsubexpr.isTranslation () == TRUE");
      // Continue mapping if we have strMappingName set for attribute translations
      short conversion;
      String strMappingName = qsubexpr.getMappingName();
      logDebug("strMappingName = " + strMappingName);
      dkSchemaMapping mapping = _ds.getMapping(strMappingName);
      // The lookup goes from the caller-facing (mapped) name to its entry; the native name is read
      // from that entry below.
      dkAttrMapping attrMapping = mapping.getAttrMappingByMappedName(attrName);
      if (attrMapping == null) {
         logInfo("Schema mapping not found for strMappingName = " + strMappingName
                       + "for attrName = " + attrName);
         result = null;
         logDebug("result = " + result);
         if ( logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit(" - PExpressionHandlerICM.nativeAttrName(String,DKQSubExpr)");
         return result;
      }
      //
      // if found, check for conversion
      //
      conversion = attrMapping.checkConversion();
      logDebug("conversion = " + conversion);
      // Only conversion 0 (logged as no conversion) is supported; any other value raises
      // DKUsageError 341.
      switch (conversion) {
         case 0:
         {
            logDebug("conversion = NO_CONVERSION");
            String nativeAttrName = attrMapping.getMapToAttrName();
            if (isEmptyString(nativeAttrName)) {
               logInfo("Native attribute is not set in the mapping.");
               throw new DKUsageError(DKMessage.getMessage(477)
                     + " " + strMappingName + "  ; Native attribute is not set in the mapping.",
                              477);
            }
            // The native name from the mapping gets the same "@" treatment as untranslated names,
            // e.g. "TITLE" becomes "@TITLE".
            nativeAttrName = addAtToAttr(nativeAttrName);
            logDebug("nativeAttrName = " + nativeAttrName);
            if ( logger.isEnabled_trace_entry_exit())
               logger.trace_entry_exit(" - PExpressionHandlerICM.nativeAttrName(String,DKQSubExpr)");
            return nativeAttrName;
         }
         default:
         {
            throw new DKUsageError(DKMessage.getMessage(341)
                 + "data conversion for option = " + conversion + " and attrName = " + attrName,
                              341);
         }
      } // switch
   } // nativeAttrName()

   
   private String textSearchAttrName(String nativeEntityName)
                              throws DKException, Exception
   {
      if ( logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit(" + PExpressionHandlerICM.textSearchAttrName(String)");
      logDebug("nativeEntityName = " + nativeEntityName);
      String attrName = null;
      if (isDocument(nativeEntityName)) {
         attrName = ".//ICMPARTS/@TIEREF";
      }
      else {
         attrName = "@TIEREF";
      }
      logDebug("attrName = " + attrName);
      if ( logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit(" - PExpressionHandlerICM.textSearchAttrName(String)");
      return attrName;
   }

   
   /**
    * Returns true only for a root component type whose item type view has classification 2;
    * non-root components are always false. It depends on _dsDef being set, and a missing view
    * throws DKUsageError 478.
    */
   boolean isDocument(String nativeEntityName)
                     throws DKException, Exception
   {
      if ( logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit(" + PExpressionHandlerICM.isDocument(String)");
      logDebug("nativeEntityName = " + nativeEntityName);

      boolean            result = false;
      DKComponentTypeDefICM componentTypeView = null;

      componentTypeView = (DKComponentTypeViewDefICM)_dsDef.retrieveComponentTypeView(nativeEntityName);

      if (componentTypeView == null) {
         throw new DKUsageError(DKMessage.getMessage(478)
                            + " " + nativeEntityName, 478);
      }
      if (componentTypeView.isRoot()) {
         logDebug("componentTypeView.isRoot () == TRUE");
         // Get the classification of the item type view
         short classification = 
            ((DKItemTypeViewDefICM)componentTypeView).getClassification();
         logDebug("classification = " + classification);
         if (classification == 2) {
            result = true;
         }
      }
      else {
         logDebug("componentTypeView.isRoot () == FALSE");
      }
      logDebug("result = " + result);
      if ( logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit(" - PExpressionHandlerICM.isDocument(String)");
      return result;
   }


   /**
    * Appends a value as an XPath literal in one of three ways. An empty or null value becomes "".
    * A value wrapped in single quotes becomes double-quoted with inner double quotes doubled: 'say
    * "hi"' gives "say ""hi""". Anything else, such as 42 or a lone ', is copied unchanged.
    */
   private void appendHandlingQuotes(String attrValue, StringBuffer result)
   {
      if ( logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit(" + PExpressionHandlerICM.appendHandlingQuotes(String,StringBuffer)");
      logDebug("start attrValue = " + attrValue);
      logDebug("start result = " + result);
      if (isEmptyString(attrValue)) {
         // use XPath syntax for an empty value (i.e., double quotes)
         result.append("\"\"");
      }
      else if (attrValue.length() > 1 && attrValue.startsWith("'")
          && attrValue.endsWith("'")) {
         // Substitute surrounding single quotes with XPath double quotes:
         // Single quotes must be removed.
         // Embedded double quotes are doubled inside the XPath string literal.
         result.append("\"");
         appendDoublingQuotes(attrValue.substring(1, attrValue.length() - 1), result);
         result.append("\"");
      }
      else {
         // Use other attribute values as they are
         // E.g., numbers can be represented without any quotes in XPath
         result.append(attrValue);
      }
      logDebug("end attrValue = " + attrValue);
      logDebug("end result = " + result);
      if ( logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit(" - PExpressionHandlerICM.appendHandlingQuotes(String,StringBuffer)");
   }


   /**
    * Copies the text and writes every double quote twice, which is how a double-quoted XPath
    * literal escapes it; all other characters pass through unchanged.
    */
   private void appendDoublingQuotes(String literal, StringBuffer result)
   {
      for (int i = 0; i < literal.length(); i++) {
         char c = literal.charAt(i);
         if (c == '"') {
            result.append('"');
         }
         result.append(c);
      }
   }


   /**
    * Makes sure a text search value always becomes a double-quoted literal. An already
    * single-quoted value is converted directly. Any other value is first wrapped in single quotes,
    * so budget becomes "budget". The value must be non-null, since its length is read first.
    */
   private void appendTextSearchValue(String textSearchValue, StringBuffer result)
   {
      if ( logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit(" + PExpressionHandlerICM.appendTextSearchValue(String,StringBuffer)");
      logDebug("start textSearchValue = " + textSearchValue);
      logDebug("start result = " + result);
      // Substitute surrounding single quotes with XPath double quotes
      if (textSearchValue.length() > 1 && textSearchValue.startsWith("'")
            && textSearchValue.endsWith("'")) {
         appendHandlingQuotes(textSearchValue, result);
      }
      else {
         // Add single quotes around the whole query string
         // Add single quotes around whole string including
         //  quotes which may need to be filtered out
         appendHandlingQuotes("'" + textSearchValue + "'", result);
      }
      logDebug("end textSearchValue = " + textSearchValue);
      logDebug("end result = " + result);
      if ( logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit(" - PExpressionHandlerICM.appendTextSearchValue(String,StringBuffer)");
   }


   /**
    * Direct table lookup; an opcode outside 0 to 17 throws ArrayIndexOutOfBoundsException. Several
    * entries carry surrounding spaces, which the builders rely on for spacing.
    */
   private String toXString(short opCode){
      if ( logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit(" + PExpressionHandlerICM.toXString(short)");
      logDebug("opCode = " + opCode);
      String xOpCode =  _opXString[opCode];
      logDebug("xOpCode = " + xOpCode);
      if ( logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit(" - PExpressionHandlerICM.toXString(short)");
      return xOpCode;
   }


   // get map of sub-expressions (hashed on nativeEntityName).
   public HashMap subExprMap() {
      if ( logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit(" + PExpressionHandlerICM.subExprMap()");
      logDebug("_subExprMap = " + _subExprMap);
      if ( logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit(" - PExpressionHandlerICM.subExprMap()");
      // Returns the field itself, not a copy; it is null if toXQPE has not run or no translated
      // sub-expression resolved through a mapping.
      return _subExprMap;
   }
   
   
   public int maxResults() {
      if ( logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit(" + PExpressionHandlerICM.maxResults()");
      logDebug("_maxResults = " + _maxResults);
      if ( logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit(" - PExpressionHandlerICM.maxResults()");
      // -1 when no translated sub-expression carried a MAX_RESULTS option.
      return _maxResults;
   }
   
   
   private boolean isEmptyString(StringBuffer string) {
      if ( logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit(" + PExpressionHandlerICM.isEmptyString(StringBuffer)");
      logDebug("string = " + string);
      // Only null or zero length counts as empty; a buffer holding a single space is non-empty.
      boolean isEmpty = (string == null)
                         || (string.length() < 1);
      logDebug("isEmpty = " + isEmpty);
      if ( logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit(" - PExpressionHandlerICM.isEmptyString(StringBuffer)");
      return isEmpty;
   }

   
   private boolean isEmptyString(String string) {
      if ( logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit(" + PExpressionHandlerICM.isEmptyString(String)");
      logDebug("string = " + string);
      // Only null or zero length counts as empty; whitespace such as " " is treated as a real
      // value.
      boolean isEmpty = (string == null)
                         || (string.length() < 1);
      logDebug("isEmpty = " + isEmpty);
      if ( logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit(" - PExpressionHandlerICM.isEmptyString(String)");
      return isEmpty;
   }

   
   /**
    * Formats an array for log messages only, e.g. {a, null, b}; a null array gives "null".
    */
   private String arrayToString(Object[] fromArray) {
      StringBuffer result = new StringBuffer();
      Object object = null;
      if (fromArray != null) {
         result.append("{");
         for (int i=0; i<fromArray.length; i++) {
            object = fromArray[i];
            if (object == null)
               result.append("null");
            else
               result.append(object.toString());
            if (i<fromArray.length - 1)
               result.append(", ");
         }
         result.append("}");
      }
      else {
         result.append("null");
      }
      return result.toString();
   }
   
   
   private void logInfo(String message) {
      // Every message gets the class prefix before it reaches the logger or the console.
      message = LOG_ID + message;
      logger.info(message);
      if (EXPR_DEBUG)
         System.out.println(message);
   }
   
   
   private void logDebug(String message) {
      message = LOG_ID + message;
      logger.debug(message);
      if (EXPR_DEBUG)
         System.out.println(message);
   }

   /**
    * Used by the logger initializer; a missing class is rethrown as NoClassDefFoundError so that
    * static initialization fails at once.
    */
   static Class loadClass(String s)
   {
       try
       {
           return java.lang.Class.forName(s);
       }
       catch(ClassNotFoundException classnotfoundexception)
       {
           throw new NoClassDefFoundError(classnotfoundexception.getMessage());
       }
   }
   /**
    * Holds the class object resolved by name for the logger's initializer; filled on first use.
    */
   static Class pExpressionHandlerICMClass;
}
