package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKCQExpr;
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
import com.ibm.mm.sdk.internal.PLogAccessorICM;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import com.ibm.mm.sdk.logtool.dkLog;
import com.ibm.mm.sdk.server.DKDatastoreICM;

import java.util.HashMap;
import java.util.StringTokenizer;

public class PExpressionHandlerICM
{

  /**
   * Indexed directly by opcode, so the order must match the opcode values used in the switches
   * below: 1 is '=', 6 is AND and 17 is contains-text-basic. Each entry carries its own
   * surrounding spaces, so it can go straight between two operands. Index 0 holds no operator, and
   * 16 and 17 both render as contains-text-basic.
   */
  private static final String[] _opXString = { "  ", " = ", " != ", " > ", " < "
  	, " LIKE ", " AND ", " OR ", " NOT ", " NOT LIKE ",
		" BETWEEN ", " IN ", " NOT IN ", " >= ", " <= ", " NOT BETWEEN ",
		" contains-text-basic ", " contains-text-basic "};

  /**
   * Set this property to true to print debugging information.
   */
  public static boolean EXPR_DEBUG = false;

  /**
   * Returned by toXQPE when every part of the query was ignored.
   */
  private final String FICTITIOUS_XQPE = "[]";

  /**
   * Never true. It is used in place of a condition that cannot be translated, so that condition
   * matches nothing instead of being dropped.
   */
  private final String FALSE_CONDITION = "1 = 2";

  /** qexp */
  private DKCQExpr _cqexpr = null;

	/** datastore */
  private DKDatastoreICM _ds = null;

  /** dsDef */
  private DKDatastoreDefICM _dsDef = null;

  /** Collection of subexpressions (DKQSubExpr's) by nativeEntityName */
  private HashMap _subExprMap = null;

  /** maxResults */
  private int _maxResults = -1;

  /** Base string that identifies messages produced by this class */
  private final String LOG_ID = "PExpressionHandlerICM: ";

	/** Log service implementation. */
  private dkLog logger = new PLogAccessorICM(_ds, PExpressionHandlerICM.class.getName()).getLogger();

	private static final String copyright =
			"\n\nLicensed Materials - Property of Example Corp\n"
			+"Example Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
			+"(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n"
			+"US Government Users Restricted Rights - Use, duplication or\n"
			+"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";


/*******************************************************************************
 *
 * Used to obtain an XQPE query from a DKCQExpr object.
 *
 * @param expr  Collection query expression
 * @param icm   Datastore against which the query will be performed
 *
 ******************************************************************************/

  public PExpressionHandlerICM (DKCQExpr expr, DKDatastoreICM icm)
	 throws DKException, Exception
  {
  	if (logger.isEnabled_trace_entry_exit())
  		logger.trace_entry_exit(" + PExpressionHandlerICM.PExpressionHandlerICM(DKCQExpr,DKDatastoreICM)");

    // Clears every field before the arguments are stored. _dsDef must be assigned after _ds
    // because it is read from it.
    initialize();

		_cqexpr = expr;

		_ds     = icm;

		_dsDef  = (DKDatastoreDefICM) _ds.datastoreDef();

  	if (logger.isEnabled_trace_entry_exit())
  		logger.trace_entry_exit(" - PExpressionHandlerICM.PExpressionHandlerICM(DKCQExpr,DKDatastoreICM)");
  }

  private void initialize()
  {
  	if (logger.isEnabled_trace_entry_exit())
  		logger.trace_entry_exit(" + PExpressionHandlerICM.initialize()");

			_cqexpr      = null;
			_ds          = null;
			_dsDef       = null;
			_subExprMap  = null;
			_maxResults  = -1;

  	if (logger.isEnabled_trace_entry_exit())
  		logger.trace_entry_exit(" - PExpressionHandlerICM.initialize()");
  }  // initialize()

  /**
   * Translates the whole query expression into an XQPE string. The sub-expression map and the
   * maxResults value are filled as side effects of this call, so read them only afterwards. An
   * empty translation yields FICTITIOUS_XQPE instead of "".
   */
  public String toXQPE()
	 throws Exception, DKException
  {
  	if (logger.isEnabled_trace_entry_exit())
  		logger.trace_entry_exit(" + PExpressionHandlerICM.toXQPE()");

  	if (_cqexpr == null) new PQExceptionHelperICM(5268);

    StringBuffer buf = this.qExprToXQPE(_cqexpr.getQueryExpr());
    String strXQPEQuery = null;

    if (!this.isEmptyString(buf))
    {
      strXQPEQuery = buf.toString();
    } // IF we generated a non-empty XQPE query
    else
    {
      logInfo ("Generating a fictitious XQPE query since the whole query expression has been ignored.");
      strXQPEQuery = FICTITIOUS_XQPE;
    } // IF we generated an empty XQPE query

		logInfo ("    XQPE query: " + strXQPEQuery);

  	if (logger.isEnabled_trace_entry_exit())
  		logger.trace_entry_exit(" - PExpressionHandlerICM.toXQPE()");

    return strXQPEQuery;
  }  // this.toXQPE()


  /**
   * Walks the DKQExpr tree. Leaves become location-path conditions, AND becomes INTERSECT and OR
   * becomes UNION. Unsupported leaf types and operators produce an empty buffer, which parents
   * treat as ignored.
   */
  private StringBuffer qExprToXQPE(DKQExpr qExpr)
	 throws Exception, DKException
  {
  	if (logger.isEnabled_trace_entry_exit())
  		logger.trace_entry_exit(" + PExpressionHandlerICM.qExprToXQPE(DKQExpr)");

    short qlType = -1;
    short opCode = -1;

    DKQExpr leftQExpr = null;
    DKQExpr rightQExpr = null;
    StringBuffer leftQExprString = null;
    StringBuffer rightQExprString = null;
    StringBuffer result = new StringBuffer();

    if (qExpr == null) new PQExceptionHelperICM(7108);

    if (qExpr.isLeaf())
    {
      logDebug ("qExpr.isLeaf () == TRUE");

      qlType = qExpr.getQLType();
      switch (qlType)
      {
        case 1: // DK_CM_TEXT_QL_TYPE
        {
          logDebug ("qlType = DK_CM_TEXT_QL_TYPE");
          result.append(qExprTextToXQPE(qExpr));
          break;
        } // text search
        case 3: // DK_CM_PARAMETRIC_QL_TYPE
        {
          logDebug ("qlType = DK_CM_PARAMETRIC_QL_TYPE");
          result.append(qExprParametricToXQPE(qExpr));
          break;
        } // parametric search
        default:
        {
          logInfo ("Ignoring DKQExpr expression of unsupported type: " + qlType);
          break;
        }  // default part of the switch statement
      }

    } // IF (qExpr.isLeaf ())
    else
    {
      logDebug ("qExpr.isLeaf () == FALSE");

      opCode = qExpr.opCode();
      logDebug ("opCode = " + DKOpCode.toString(opCode));

      leftQExpr = null;
      rightQExpr = null;
      leftQExprString = null;
      rightQExprString = null;

      switch (opCode)
      {
        case 6: // AND
        {

          leftQExpr = qExpr.left();
          rightQExpr = qExpr.right();

          if ((leftQExpr == null) || (rightQExpr == null))
						{
							DKLogMessageInserts inserts = new DKLogMessageInserts();
							inserts.insert(DKOpCode.toString(opCode));
	            new PQExceptionHelperICM(7109, inserts);
						}

          logDebug ("Processing leftQExprString...");
          leftQExprString = this.qExprToXQPE(leftQExpr);
          logDebug ("leftQExprString = " + leftQExprString);

          logDebug ("Processing rightQExprString...");
          rightQExprString = this.qExprToXQPE(rightQExpr);
          logDebug ("rightQExprString = " + rightQExprString);

          // Unlike OR, an AND with one empty side produces nothing at all, so the non-empty side
          // is dropped too. Example output: "(/'A'[...]) INTERSECT (/'B'[...])".
          if (!isEmptyString(leftQExprString) && !isEmptyString(rightQExprString))
          {
            // A logical AND between expressions becomes an INTERSECT.
	    result.append("(").append(leftQExprString).append(")");
            result.append(" INTERSECT ");
            result.append("(").append(rightQExprString).append(")");
          } // IF neither string is empty
          break;
        }  // case AND
        case 7: // OR
        {

	  leftQExpr = qExpr.left();
	  rightQExpr = qExpr.right();

	  if ((leftQExpr == null) || (rightQExpr == null)) {
	    DKLogMessageInserts inserts = new DKLogMessageInserts();
	    inserts.insert(DKOpCode.toString(opCode));
	    new PQExceptionHelperICM(7109, inserts);
	  } // IF null

	  logDebug("Processing leftQExprString...");
	  leftQExprString = this.qExprToXQPE(leftQExpr);
	  logDebug("leftQExprString = " + leftQExprString);

	  logDebug("Processing rightQExprString...");
	  rightQExprString = this.qExprToXQPE(rightQExpr);
	  logDebug("rightQExprString = " + rightQExprString);

          // When one side is ignored, OR keeps the other side without parentheses. When both sides
          // are ignored, the result is empty.
          if (!isEmptyString(leftQExprString) && !isEmptyString(rightQExprString))
          {
            // A logical OR between expressions becomes a UNION.
	    result.append("(").append(leftQExprString).append(")");
            result.append(" UNION ");
            result.append("(").append(rightQExprString).append(")");
          } // IF neither is empty
	  else if (!isEmptyString(leftQExprString)) result.append(leftQExprString);
	  else if (!isEmptyString(rightQExprString)) result.append(rightQExprString);
          break;
        }  // case OR
        default:
        {

          logInfo ("Ignoring operator: " + DKOpCode.toString(opCode) + " between DKQExpr expressions.");
          break;

        }  // default part of the switch statement
      }  // switch (opCode) {
    } // IF (qExpr.isLeaf ()) ELSE

    logDebug ("result = " + result.toString());

  	if (logger.isEnabled_trace_entry_exit())
  		logger.trace_entry_exit(" - PExpressionHandlerICM.qExprToXQPE(DKQExpr)");

    return result;

  } // end of qExprToXQPE


  /**
   * Renders one parametric leaf as /'Entity'[conditions] and requires exactly one sub-query. An
   * unresolved entity name or an empty condition string yields an empty buffer, so the parent
   * ignores the leaf.
   */
  private StringBuffer qExprParametricToXQPE(DKQExpr qExpr)
	 throws Exception, DKException
  {
  	if (logger.isEnabled_trace_entry_exit())
  		logger.trace_entry_exit(" + PExpressionHandlerICM.qExprParametricToXQPE(DKQExpr)");

    StringBuffer result = new StringBuffer();
    DKQSubExpr qSubExpr = null;
    DKQTerm qTerm = null;
		String nativeEntityName = null;

    StringBuffer qTermString = null;

    if (!qExpr.isLeaf()) new PQExceptionHelperICM(7111);

    if (qExpr.subQueryCount() != 1) new PQExceptionHelperICM(7112);

    qSubExpr = qExpr.getSubQuery(0);
    if (qSubExpr == null) new PQExceptionHelperICM(7113);

    qTerm = qSubExpr.getQueryTerm();

		// Must come before the term translation. A missing mapping returns null here and ends the
		// method before qTermParametricToXQPE looks up attributes through that mapping.
		nativeEntityName = this.getNativeEntityName(qSubExpr, qExpr.getQLType());

    /* If the name of the native entity corresponding to qTerm is null, then
      ignore this part of the expression. */
    if (isEmptyString(nativeEntityName))
    {
      logInfo ("Ignoring parametric expression since native entity name is not found.");
      logDebug ("result = " + result.toString());

    	if (logger.isEnabled_trace_entry_exit())
    		logger.trace_entry_exit(" - PExpressionHandlerICM.qExprParametricToXQPE(DKQExpr)");

      return result;
    } // IF we are ignoring this part of the expression


    qTermString = this.qTermParametricToXQPE(qTerm, qSubExpr);

    if (!isEmptyString(qTermString))
    {
	    result.append("/").append(nativeEntityName);
      result.append("[");
      result.append(qTermString).append("]");
    } // IF we generated a non-empty string

    logDebug ("result = " + result.toString());

  	if (logger.isEnabled_trace_entry_exit())
  		logger.trace_entry_exit(" - PExpressionHandlerICM.qExprParametricToXQPE(DKQExpr)");

    return result;

  } // end of qExprParametricToXQPE


  /**
   * Renders a text-search leaf. For example, search text cat on a non-document entity 'E' gives
   * /'E'[ contains-text-basic (@'TIEREF', "cat")=1]. The term must be a single leaf with a
   * non-empty string term.
   */
  private StringBuffer qExprTextToXQPE(DKQExpr qExpr)
	 throws Exception, DKException
  {
  	if (logger.isEnabled_trace_entry_exit())
  		logger.trace_entry_exit(" + PExpressionHandlerICM.qExprTextToXQPE(DKQExpr)");

    StringBuffer result = new StringBuffer();
    DKQSubExpr qSubExpr = null;
    DKQTerm qTerm = null;
    String qTermStringTerm = null;
		String nativeEntityName = null;

    if (!qExpr.isLeaf()) new PQExceptionHelperICM(7111);
    if (qExpr.subQueryCount() != 1) new PQExceptionHelperICM(7112);
    qSubExpr = qExpr.getSubQuery(0);
    if (qSubExpr == null) new PQExceptionHelperICM(7113);

    qTerm = qSubExpr.getQueryTerm();
    if (qTerm == null) new PQExceptionHelperICM(7115);
    if (!qTerm.isLeaf()) new PQExceptionHelperICM(7116);

    /* Check whether the name of the native entity that corresponds to
       qTerm is null.  If so, then ignore this part of the expression. */
		nativeEntityName = this.getNativeEntityName(qSubExpr, qExpr.getQLType());

		if (isEmptyString(nativeEntityName))
		{
			logInfo ("Ignoring a text search condition since native entity name is not found.");
			logDebug ("result = " + result.toString());

		  	if (logger.isEnabled_trace_entry_exit())
		  		logger.trace_entry_exit(" - PExpressionHandlerICM.qExprTextToXQPE(DKQExpr)");

			return result;
		} // IF we are ignoring this part of the expression

		result.append("/").append(nativeEntityName);
    result.append("[");
    result.append(toXString((short) 17));
    result.append("(");
    // Document roots search their parts' attribute and other items search their own; see
    // textSearchAttrName.
    result.append(this.textSearchAttrName(nativeEntityName));
    result.append(", ");

    qTermStringTerm = qTerm.getStringTerm();
    if (isEmptyString(qTermStringTerm)) new PQExceptionHelperICM(5269);

    this.appendTextSearchValue(qTermStringTerm, result);

    result.append(")=1]");

    logDebug ("result = " + result.toString());

  	if (logger.isEnabled_trace_entry_exit())
  		logger.trace_entry_exit(" - PExpressionHandlerICM.qExprTextToXQPE(DKQExpr)");

    return result;
  } // end of qExprTextToXQPE


  /**
   * Recursively renders a DKQTerm tree into the condition inside [...]. A null term yields an
   * empty buffer. Otherwise the result is non-empty, with FALSE_CONDITION used for anything that
   * cannot be translated.
   */
  private StringBuffer qTermParametricToXQPE(DKQTerm qTerm, DKQSubExpr qSubExpr)
    throws Exception, DKException
  {
  	if (logger.isEnabled_trace_entry_exit())
  		logger.trace_entry_exit(" + PExpressionHandlerICM.qTermParametricToXQPE(DKQTerm,DKQSubExpr)");

    StringBuffer result = new StringBuffer();

    DKQTerm leftQTerm = null;
    DKQTerm rightQTerm = null;
    StringBuffer leftQTermString = null;
    StringBuffer rightQTermString = null;
    short opCode = -1;
    String qTermName = null;
    String qTermNativeAttrName = null;

    String[] qTermValues = null;

    if (qTerm == null)
    {
      logDebug ("result = " + result.toString());

    	if (logger.isEnabled_trace_entry_exit())
    		logger.trace_entry_exit(" - PExpressionHandlerICM.qTermParametricToXQPE(DKQTerm,DKQSubExpr)");

      return result;
    } // IF no search conditions

    leftQTerm = qTerm.getLeft();
    rightQTerm = qTerm.getRight();
    opCode = qTerm.getOpCode();
    logDebug ("opCode = " + DKOpCode.toString(opCode));


    qTermValues = qTerm.getValues();
    logDebug ("attrValues = " + arrayToString (qTermValues));

    qTermName = qTerm.getName();
    // For an inner node the name must be empty, as checked below, so this lookup returns null
    // there and goes unused.
    qTermNativeAttrName = this.nativeAttrName(qTermName, qSubExpr);

    if (qTerm.isLeaf())
    {
      logDebug ("term.isLeaf () == TRUE");

      // Opcode 17 is exempt because it targets the entity's text attribute rather than a named
      // one.
      if (isEmptyString(qTerm.getName()) && opCode != 17)
			{
				DKLogMessageInserts inserts = new DKLogMessageInserts();
				inserts.insert(DKOpCode.toString(opCode));
        new PQExceptionHelperICM(7117, inserts);
			}

      // Ignore a condition if its native attribute name is not found.
      if (isEmptyString(qTermNativeAttrName) && opCode != 17)
      {
        logInfo ("Ignoring a parametric condition with opcode " + DKOpCode.toString(opCode) + " because the native attribute name has not been found.");
        // Emitting a condition that never holds, rather than an empty string, gives the parent
        // AND, OR or NOT a non-empty operand. An empty operand would turn the whole parent into
        // FALSE_CONDITION.
        result.append(FALSE_CONDITION);

        logDebug ("result = " + result.toString());

    		if (logger.isEnabled_trace_entry_exit())
    			logger.trace_entry_exit(" - PExpressionHandlerICM.qTermParametricToXQPE(DKQTerm,DKQSubExpr)");

        return result;
      } // IF we are ignoring this native attribute name

      // Every leaf operator needs at least one value. Only the BETWEEN forms check an exact count,
      // so IN and NOT IN accept any number from one up.
      if (qTermValues == null || qTermValues.length < 1) new PQExceptionHelperICM(7118);

      // BETWEEN and NOT BETWEEN need exactly two values.
      if (DKOpCode.isMultiValueOp(opCode))
      {
	boolean invalidCount = false;
        switch (opCode)
        {
          case 10: // BETWEEN
	  case 15: // NOT BETWEEN
          {
            if (qTermValues.length != 2) invalidCount = true;
            break;
          }
        } // switch
	if (invalidCount) {
	  DKLogMessageInserts inserts = new DKLogMessageInserts();
	  inserts.insert(DKOpCode.toString(opCode));
	  new PQExceptionHelperICM(7119, inserts);
	}
      } // IF the operator takes multiple values

      // Translate the operation
      switch (opCode)
      {
	case 1: // =
        case 2: // !=
        {

          result.append(qTermNativeAttrName);

          // NULL, whether bare or quoted and in any case, becomes IS NULL or IS NOT NULL rather
          // than a comparison, e.g. "@'A' IS NOT NULL".
          if (qTermValues[0].equalsIgnoreCase("NULL") || qTermValues[0].equalsIgnoreCase("'NULL'")) {
	    result.append(" IS ");
            if (opCode == 2) result.append("NOT ");
            result.append("NULL");
          } // IF qTerm.values[0] is NULL
          else {
	    result.append(toXString(opCode));
            appendHandlingQuotes(qTermValues[0], result);
          } // IF qTerm.values[0] is not NULL

          break;
        }
        case 3: // >
        case 4: // <
        case 5: // LIKE
        case 9: // NOT LIKE
	case 13: // >=
        case 14: // <=
        {

          // These operators use only the first value; any further values are ignored.
          result.append(qTermNativeAttrName);
          result.append(toXString(opCode));
          appendHandlingQuotes(qTermValues[0], result);

          break;
        }
        case 10: // BETWEEN
        case 15: // NOT BETWEEN
        {

          result.append(qTermNativeAttrName);
          result.append(toXString(opCode));

          // Example: values {1, 5} give "@'A' BETWEEN 1 AND 5".
          appendHandlingQuotes(qTermValues[0], result);
          result.append(" AND ");
          appendHandlingQuotes(qTermValues[1], result);

          break;
        }
        case 11: // IN
        case 12: // NOT IN
        {

          int nArraySize2 = 0;

          result.append(qTermNativeAttrName);
          result.append(toXString(opCode));
          result.append("(");

          nArraySize2 = qTermValues.length;
          // Example: values {1, 'x'} give "@'A' IN (1, "x")".
          for (int i = 0; i < nArraySize2; i++)
          {

            appendHandlingQuotes(qTermValues[i], result);
            if (i < nArraySize2 - 1) result.append(", ");

          }  // for (int i = 0; i < nArraySize2; i++) {

          result.append(")");
          break;
        }
        case 16: // contains text
        case 17: // contains text basic
        {

          result.append(toXString(opCode));
          result.append("(");

          if (opCode == 17)
            result.append(this.textSearchAttrName(this.getNativeEntityName(qSubExpr, (short) 3)));
          else result.append(qTermNativeAttrName);
          result.append(", ");
	  appendHandlingQuotes(qTermValues[0], result);
          result.append(")=1");
          break;
        }
        default:
        {

	  logInfo("Ignoring operator: " + DKOpCode.toString(opCode) + "with opCode " + opCode + " between an attribute and values.");
          result.append(FALSE_CONDITION);
          break;

        } // default part of the switch statement
      } // switch (opCode)
    } // IF (qTerm.isLeaf ())
    else
    {
      logDebug("term.isLeaf () == FALSE");

      // An inner node carries only an operator and its children, never a name or values.
      if (!isEmptyString(qTerm.getName()) || qTermValues != null) new PQExceptionHelperICM(7120);

      switch (opCode)
      {
        case 6: // AND
        case 7: // OR
        {

	  if ((leftQTerm == null) || (rightQTerm == null)) {
	    DKLogMessageInserts inserts = new DKLogMessageInserts();
	    inserts.insert(DKOpCode.toString(opCode));
	    new PQExceptionHelperICM(7121, inserts);
	  } // IF left or right is null

          logDebug("Processing leftTermString...");
          leftQTermString = this.qTermParametricToXQPE(leftQTerm, qSubExpr);
          logDebug("leftTermString = " + leftQTermString);

          logDebug("Processing rightTermString...");
          rightQTermString = this.qTermParametricToXQPE(rightQTerm, qSubExpr);
          logDebug("rightTermString = " + rightQTermString);

          if (!isEmptyString(leftQTermString) && !isEmptyString(rightQTermString))
          {
	    // Each child is parenthesised, e.g. "(@'A' = 1) AND (@'B' > 2)".
	    result.append("(").append(leftQTermString).append(")");

            result.append(toXString(opCode));

	    result.append("(").append(rightQTermString).append(")");
          } // IF we have two non-empty children
          else
          {
	     logInfo("WARNING: query strings representing qTerms should not be empty.  Return a FALSE_CONDITION.");
            result.append(FALSE_CONDITION);
          } // IF we have an empty string for either child
          break;

        }  // case AND, OR
        case 8: // NOT
        {

          // NOT takes exactly one child, which may be on either side.
          if ((leftQTerm != null) && (rightQTerm != null))
	  {
	    DKLogMessageInserts inserts = new DKLogMessageInserts();
	    inserts.insert(DKOpCode.toString(opCode));
            new PQExceptionHelperICM(7122, inserts);
	  }
          else if ((leftQTerm == null) && (rightQTerm == null))
	  {
	    DKLogMessageInserts inserts = new DKLogMessageInserts();
	    inserts.insert(DKOpCode.toString(opCode));
            new PQExceptionHelperICM(7123, inserts);
	  }

          logDebug("Processing leftTermString...");
          // The missing child is null and renders as an empty buffer. Translating both children
          // and taking the non-empty result therefore picks whichever side is present.
          leftQTermString = this.qTermParametricToXQPE(leftQTerm, qSubExpr);
          logDebug("leftTermString = " + leftQTermString);

          logDebug("Processing rightTermString...");
          rightQTermString = this.qTermParametricToXQPE(rightQTerm, qSubExpr);
          logDebug("rightTermString = " + rightQTermString);

	  StringBuffer notChild = null;

	  if (!isEmptyString(leftQTermString)) notChild = leftQTermString;
          else if (!isEmptyString(rightQTermString)) notChild = rightQTermString;

	  if (!isEmptyString(notChild)) {
	    result.append(toXString(opCode));
            result.append("(").append(notChild).append(")");
          } // IF we have a non-empty string to complement
	  else {
	     logInfo ("WARNING: a query string representing a qTerm should not be empty.  Return a FALSE_CONDITION.");
	     result.append(FALSE_CONDITION);
          } // IF we have an empty string to complement
          break;
        } // case NOT
        default:
        {
          logInfo("Ignoring operator: " + DKOpCode.toString(opCode) + " between terms.");
          result.append(FALSE_CONDITION);
          break;
        } // default part of the switch statement
      } // switch (opCode)

    } // IF term.isLeaf() ELSE

    logDebug ("result = " + result.toString());

    if (logger.isEnabled_trace_entry_exit())
    	logger.trace_entry_exit(" - PExpressionHandlerICM.qTermParametricToXQPE(DKQTerm,DKQSubExpr)");

    return result;
  } // end of qTermParametricToXQPE


  /**
   * Resolves the quoted native entity name for a sub-expression. Text queries use the associated
   * entity name and all others use the entity name. Without translation the name is simply quoted.
   * With translation it goes through the schema mapping, must equal the mapped entity name and
   * must have an item type view, and the sub-expression and MAX_RESULTS are recorded. Returns null
   * when the mapping name is empty or unknown.
   */
  private String getNativeEntityName(DKQSubExpr qSubExpr, short qlType)
	 throws Exception, DKException
  {
  	if (logger.isEnabled_trace_entry_exit())
  		logger.trace_entry_exit(" + PExpressionHandlerICM.nativeEntityName(DKQSubExpr,short)");

    String qSubExprEntityName = null;
    String nativeEntityName = null;
		String strMappingName = null;

    if (qlType == 1)
    {
      logDebug ("qlType = DK_CM_TEXT_QL_TYPE");
      qSubExprEntityName = qSubExpr.getAssociatedEntityName();
    } // IF the query type is text search
    else
    {
      logDebug ("qlType = " + qlType);
      qSubExprEntityName = qSubExpr.getEntityName();
    } // IF the query type is not text search

		logInfo("qSubExprEntityName = " + qSubExprEntityName);

    if (isEmptyString(qSubExprEntityName))
    {
      new PQExceptionHelperICM(7114);
    } // IF the entity name is empty

		if (!qSubExpr.isTranslation())
		{
  		logDebug ("qsubexpr.isTranslation() == FALSE");

			nativeEntityName = encloseInApostrophes(qSubExprEntityName);
			logInfo ("nativeEntityName = " + nativeEntityName);

    	if (logger.isEnabled_trace_entry_exit())
    		logger.trace_entry_exit(" - PExpressionHandlerICM.nativeEntityName(DKQSubExpr,short)");

  		return nativeEntityName;
		} // IF we are not translating
  	logDebug ("qsubexpr.isTranslation() == TRUE");

		// Fetched again only if still null; the constructor normally sets it.
		if (_dsDef == null)
		{
			logDebug ("Setting _dsDef...");
    	_dsDef = (DKDatastoreDefICM) _ds.datastoreDef();
		} // IF the _dsDef must be set

		int numDisp = 0;
 		String[] qSubExprDisplayList = qSubExpr.getDisplayList();

		if (qSubExprDisplayList == null)
		{
			logInfo (" Display list is null.");
		} // IF there is no list to print
		else
		{
	  	numDisp = qSubExprDisplayList.length;
			logInfo (" Display list size: " + numDisp);

			// Print out the display list.
			for (int ii = 0; ii < numDisp; ii++)
			{
				logInfo("  disp " + ii + ": " + qSubExprDisplayList[ii]);
			} // FOR all display list items
  	} // IF we have values to print

		strMappingName = qSubExpr.getMappingName();
		logDebug("strMappingName = " + strMappingName);
		dkSchemaMapping dkschemamapping = null;
		if ( isEmptyString(strMappingName) ||
			(dkschemamapping = _ds.getMapping(strMappingName)) == null )
		{
			logInfo ("Schema mapping not found for strMappingName = " + strMappingName);
			logDebug ("nativeEntityName = null");

    	if (logger.isEnabled_trace_entry_exit())
    		logger.trace_entry_exit(" - PExpressionHandlerICM.nativeEntityName(DKQSubExpr,short)");

  		return null;
		} // IF no mapping is found

		String mappedEntityName = (dkschemamapping).getMappedEntityName();
		logDebug("mappedEntityName = " + mappedEntityName);

		/* Throw an exception if the entityName in the query expression does not
		   match the mappedEntityName in the mapping. */
		if (!qSubExprEntityName.equals(mappedEntityName))
		{
			throw new DKUsageError(
				(DKMessage.getMessage(477)
				+ " " + strMappingName), 477);
		} // IF the mapping does not match

		nativeEntityName = (dkschemamapping).getEntityName();
		logInfo ("nativeEntityName = " + nativeEntityName);

		DKItemTypeViewDefICM itemTypeViewDef = null;
		// A lookup failure is treated like a missing view and reported by the usage error below.
		try	{itemTypeViewDef = _dsDef.retrieveItemTypeView(nativeEntityName);}
		catch (DKException dke)
		{
			logDebug ("Caught exception while retrieving item type view for nativeEntityName = " + nativeEntityName + "; exception = " + dke.toString());
		}

		if (itemTypeViewDef == null)
		{
			throw new DKUsageError(
					(DKMessage.getMessage(478) + " " + nativeEntityName), 478);
		} // IF there is no item type view

  	if (_subExprMap == null)
		{
			logDebug ("Creating a new _subExprMap...");
  		_subExprMap = new HashMap();
		} // IF _subExprMap == null

		logDebug ("Update _subExprMap with a sub-expression for nativeEntityName = " + nativeEntityName);
		// Keyed by the unquoted native entity name, so a later sub-expression on the same entity
		// replaces the earlier one. Only the translation path reaches this, so untranslated
		// queries leave the map null.
		_subExprMap.put (nativeEntityName, qSubExpr);

		logDebug ("old _maxResults = " + _maxResults);

  	DKNVPair option = qSubExpr.getOption("MAX_RESULTS");

		if ( option != null )
		{
			String max_results = (String) (option).getValue();
			logDebug ("DK_CM_PARM_MAX_RESULTS = " + max_results);

			int intMaxResults = Integer.parseInt(max_results);

			// Keeps the largest MAX_RESULTS seen across all sub-expressions, and stays -1 if none
			// sets it. Integer.parseInt throws NumberFormatException for a non-numeric value.
			if (intMaxResults > _maxResults) _maxResults = intMaxResults;
		} // IF (option != null)

		logDebug ("new _maxResults = " + _maxResults);

  	// Quoted only after the map update, so map keys stay unquoted while the caller gets 'Name' or
  	// 'a'/'b'.
  	nativeEntityName = this.encloseInApostrophes(nativeEntityName);
  	logDebug ("result nativeEntityName = " + nativeEntityName);

  	if (logger.isEnabled_trace_entry_exit())
  		logger.trace_entry_exit(" - PExpressionHandlerICM.nativeEntityName(DKQSubExpr,short)");

  	return nativeEntityName;
  } // end of this.nativeEntityName


  /**
   * Marks the last step of a path as an attribute: "'a'/'b'" gives "'a'/@'b'" and "'Phone'" gives
   * "@'Phone'". Null or empty input returns null.
   */
  private String addAtToAttr(String nativeAttrName)
  {
  	if (logger.isEnabled_trace_entry_exit())
  		logger.trace_entry_exit(" + PExpressionHandlerICM.addAtToAttr(String)");

    String nativeAttrNameWithAt = null;

    if (isEmptyString(nativeAttrName))
    {
      logDebug ("result = " + nativeAttrNameWithAt);

    	if (logger.isEnabled_trace_entry_exit())
    		logger.trace_entry_exit(" - PExpressionHandlerICM.addAtToAttr(String)");

      return nativeAttrNameWithAt;
    } // IF string is empty

    // Insert the '@' in front of the last component of the location path,
    // e.g. /document/@'PhoneNumber'.

    int indexSlash = nativeAttrName.lastIndexOf('/');

    if (indexSlash < 0)
      nativeAttrNameWithAt = "@" + nativeAttrName;
    else
	    nativeAttrNameWithAt = nativeAttrName.substring(0, indexSlash + 1) + "@" + nativeAttrName.substring(indexSlash + 1);

    logDebug ("result = " + nativeAttrNameWithAt);

  	if (logger.isEnabled_trace_entry_exit())
  		logger.trace_entry_exit(" - PExpressionHandlerICM.addAtToAttr(String)");

    return nativeAttrNameWithAt;
  } // end of this.addAtToAttr


  /**
   * Maps a query attribute name to a quoted attribute step. Without translation the name is used
   * as it stands. With translation it is looked up by mapped name, and only mappings that need no
   * conversion are accepted. Returns null for an empty name or an unmapped attribute, which the
   * caller turns into FALSE_CONDITION.
   */
  private String nativeAttrName(String qTermName, DKQSubExpr qSubExpr)
	 throws Exception, DKException
  {
  	if (logger.isEnabled_trace_entry_exit())
  		logger.trace_entry_exit(" + PExpressionHandlerICM.nativeAttrName(String,DKQSubExpr)");

    String nativeAttrName = null;

    logDebug ("attrName = " + qTermName);

    if (isEmptyString(qTermName))
    {
      logDebug ("nativeAttrName = " + nativeAttrName);

    	if (logger.isEnabled_trace_entry_exit())
    		logger.trace_entry_exit(" - PExpressionHandlerICM.nativeAttrName(String,DKQSubExpr)");

      return nativeAttrName;
    } // IF string is empty

		if (!qSubExpr.isTranslation())
		{
  		logDebug ("qsubexpr.isTranslation () == FALSE");

    	nativeAttrName = this.encloseInApostrophes(qTermName);
    	nativeAttrName = this.addAtToAttr(nativeAttrName);

  		logDebug ("nativeAttrName = " + nativeAttrName);

    	if (logger.isEnabled_trace_entry_exit())
    		logger.trace_entry_exit(" - PExpressionHandlerICM.nativeAttrName(String,DKQSubExpr)");

  		return nativeAttrName;
		} // IF we are not translating
  	logDebug ("qsubexpr.isTranslation () == TRUE");

		String strMappingName = qSubExpr.getMappingName();
		logDebug ("strMappingName = " + strMappingName);

  	dkSchemaMapping dkschemamapping;
  	dkAttrMapping dkattrmapping;
  	dkschemamapping = _ds.getMapping(strMappingName);
  	dkattrmapping = dkschemamapping.getAttrMappingByMappedName(qTermName);

  	if (dkattrmapping == null)
		{
			logInfo ("Schema mapping not found for strMappingName = " + strMappingName + "for attrName = " + qTermName);
			logDebug ("result = " + nativeAttrName);

			if (logger.isEnabled_trace_entry_exit())
				logger.trace_entry_exit(" - PExpressionHandlerICM.nativeAttrName(String,DKQSubExpr)");

			return nativeAttrName;
  	} // IF (dkattrmapping == null)

		short nConversion = dkattrmapping.checkConversion();
		logDebug ("conversion = " + nConversion);

  	switch (nConversion)
    {
      case 0: // NO_CONVERSION
      {
      	logDebug ("conversion = NO_CONVERSION");

        nativeAttrName = dkattrmapping.getMapToAttrName();

      	if (isEmptyString(nativeAttrName))
      	{
      		logInfo ("Native attribute is not set in the mapping.");

        	throw new DKUsageError(
        		(DKMessage.getMessage(477)
            + " " + strMappingName + "  ; Native attribute is not set in the mapping."), 477);
      	} // IF nativeAttrName is not set
      	else
      	{
    			nativeAttrName = this.encloseInApostrophes(nativeAttrName);
    			nativeAttrName = this.addAtToAttr(nativeAttrName);
      	} // IF nativeAttrName is set

      	break;
      } // case NO_CONVERSION

      default:
      {
      	// Any conversion value other than 0 is rejected here.
      	throw new DKUsageError(
      		(DKMessage.getMessage(341)
            + "data conversion for option = " + nConversion
            + " and attrName = " + qTermName), 341);
      } // any conversion is unsupported
    } // switch (nConversion)

		logDebug ("nativeAttrName = " + nativeAttrName);

  	if (logger.isEnabled_trace_entry_exit())
  		logger.trace_entry_exit(" - PExpressionHandlerICM.nativeAttrName(String,DKQSubExpr)");

    return nativeAttrName;
  } // end of this.nativeAttrName


	/**
	 * Document root entities search the attribute on their descendant parts; every other entity
	 * uses the item's own attribute.
	 */
	private String textSearchAttrName(String nativeEntityName)
	 throws DKException, Exception
	{
		if (logger.isEnabled_trace_entry_exit())
	   		logger.trace_entry_exit(" + PExpressionHandlerICM.textSearchAttrName(String)");

		String attrName = null;

		logDebug ("nativeEntityName = " + nativeEntityName);


    if (this.isDocument(nativeEntityName))
    {
    	/* Generate the following condition: .//'ICMPARTS'/@'TIEREF' */
  		attrName = ".//'ICMPARTS'/@'TIEREF'";
    } // IF this is a Document
		else
    {
    	/* Generate the following condition: @'TIEREF' */
  		attrName= "@'TIEREF'";
    } // IF this is an Item


		logDebug ("attrName = " + attrName);

		if (logger.isEnabled_trace_entry_exit())
	   		logger.trace_entry_exit(" - PExpressionHandlerICM.textSearchAttrName(String)");

		return attrName;
	} // end of textSearchAttrName


	/**
	 * True only for a root component view with classification 2. Throws a usage error if no view
	 * exists for the name.
	 */
	boolean isDocument(String nativeEntityName)
	 throws DKException, Exception
	{
	  	if (logger.isEnabled_trace_entry_exit())
	     	logger.trace_entry_exit(" + PExpressionHandlerICM.isDocument(String)");

	  	boolean isDocument = false;
		String name_without_quotes = null;
		String nameToUse = nativeEntityName;

		logDebug ("nativeEntityName = " + nativeEntityName);

	    /* Suppose nativeEntityName could be 'name' or name. */
	    if (!isEmptyString(nativeEntityName) && nativeEntityName.startsWith("'") && nativeEntityName.endsWith("'"))
	    {
	      // Names arrive quoted from getNativeEntityName, but the view lookup needs the bare name,
	      // so "'Doc'" becomes "Doc".
	      name_without_quotes = stripBeginEnd(nativeEntityName);
	      nameToUse = name_without_quotes;
		logDebug ("nativeEntityName without quotes = " + name_without_quotes);
	    } // IF we have preceded and followed nativeEntityName with a single quote

  		DKComponentTypeViewDefICM componentTypeView =
  			(DKComponentTypeViewDefICM) _dsDef.retrieveComponentTypeView(nameToUse);

  		if (componentTypeView == null)
  		{
  			throw new DKUsageError(
  					(DKMessage.getMessage(478) + " " + nameToUse), 478);
  		} // IF we cannot retrieve a component type view

  		if (componentTypeView.isRoot())
  		{
	    	logDebug ("componentTypeView.isRoot () == TRUE");

	    	short classification = ((DKItemTypeViewDefICM) componentTypeView).getClassification();
	    	logDebug ("classification = " + classification);

	    	if (classification == 2) isDocument = true;
	    } // IF this is the Document Root
  		else
		{
  			logDebug ("componentTypeView.isRoot () == FALSE");
		} // IF this is not the Document Root

  		logDebug ("result = " + isDocument);

  		if (logger.isEnabled_trace_entry_exit())
  			logger.trace_entry_exit(" - PExpressionHandlerICM.isDocument(String)");

  		return isDocument;
	} // end of isDocument


	/**
	 * Writes a value literal. A value in single quotes becomes a double-quoted string with inner
	 * double quotes doubled, so 'O"K' gives "O""K". Any other value, such as a number, is copied
	 * unchanged. An empty or null value gives "".
	 */
	private void appendHandlingQuotes(String attrValue, StringBuffer result)
	{
	  	if (logger.isEnabled_trace_entry_exit())
	     	logger.trace_entry_exit(" + PExpressionHandlerICM.appendHandlingQuotes(String,StringBuffer)");

		logDebug ("start attrValue = " + attrValue);
		logDebug ("start result = " + result.toString());

		if ( isEmptyString(attrValue))
		{
			result.append("\"\"");
		}
		else

		/* If the string value starts and ends with a single-quote, then
		   strip the single-quotes and enclose in double-quotes, doubling
		   any double-quotes inside the value. */
		if (attrValue.length() > 1 && attrValue.startsWith("'") && attrValue.endsWith("'"))
		{
			result.append("\"");
			appendDoublingQuotes(stripBeginEnd(attrValue), result);
			result.append("\"");
		} // IF attrValue is quoted
		else
		{
			result.append(attrValue);
		} // IF attrValue is not quoted

		logDebug ("end attrValue = " + attrValue);
		logDebug ("end result = " + result.toString());

		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(" - PExpressionHandlerICM.appendHandlingQuotes(String,StringBuffer)");
	} // end of appendHandlingQuotes


	/**
	 * Doubling is how a double quote is written inside a double-quoted literal.
	 */
	private void appendDoublingQuotes(String value, StringBuffer result)
	{
		for (int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			if (c == '"') result.append('"');
			result.append(c);
		}
	} // end of appendDoublingQuotes


	/**
	 * Text search values are always emitted as strings: cat and 'cat' both give "cat".
	 */
	private void appendTextSearchValue(String textSearchValue, StringBuffer result)
	{
	  	if (logger.isEnabled_trace_entry_exit())
	     	logger.trace_entry_exit(" + PExpressionHandlerICM.appendTextSearchValue(String,StringBuffer)");

		logDebug ("start textSearchValue = " + textSearchValue);
		logDebug ("start result = " + result.toString());

		/*
		    A value already enclosed in single quotes is passed on as it is;
		    otherwise it is enclosed in single quotes first.  Either way the
		    quotes end up replaced by double quotes.
		*/
		if (textSearchValue.length() > 1 && textSearchValue.startsWith("'") && textSearchValue.endsWith("'"))
		{
			appendHandlingQuotes(textSearchValue, result);
		} // IF textSearchValue is quoted
		else
		{
			appendHandlingQuotes("'" + textSearchValue + "'", result);
		} // IF textSearchValue is not quoted

		logDebug ("end textSearchValue = " + textSearchValue);
		logDebug ("end result = " + result.toString());

		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(" - PExpressionHandlerICM.appendTextSearchValue(String,StringBuffer)");
	} // end of appendTextSearchValue


	/**
	 * opCode must lie in 0..17, the range of _opXString, or the array index throws.
	 */
	private String toXString(short opCode)
	{
		if (logger.isEnabled_trace_entry_exit())
	     	logger.trace_entry_exit(" + PExpressionHandlerICM.toXString(short)");

	  	logDebug ("opCode = " + opCode);

	  	String xOpCode = _opXString[opCode];
	  	logDebug ("xOpCode = " + xOpCode);

	  	if (logger.isEnabled_trace_entry_exit())
	     	logger.trace_entry_exit(" - PExpressionHandlerICM.toXString(short)");

		return xOpCode;
	} // end of toXString


	/**
	 * Null until toXQPE has resolved a translated sub-expression.
	 */
	public HashMap subExprMap()
	{
	  	if (logger.isEnabled_trace_entry_exit())
	     	logger.trace_entry_exit(" + PExpressionHandlerICM.subExprMap()");

	  	logDebug ("_subExprMap = " + _subExprMap);

	  	if (logger.isEnabled_trace_entry_exit())
	     	logger.trace_entry_exit(" - PExpressionHandlerICM.subExprMap()");

	  	return _subExprMap;
	} // end of subExprMap


	/**
	 * -1 unless a translated sub-expression carries MAX_RESULTS.
	 */
	public int maxResults()
	{
	  	if (logger.isEnabled_trace_entry_exit())
	     	logger.trace_entry_exit(" + PExpressionHandlerICM.maxResults()");

    logDebug ("_maxResults = " + _maxResults);

	  	if (logger.isEnabled_trace_entry_exit())
	     	logger.trace_entry_exit(" - PExpressionHandlerICM.maxResults()");

	  	return _maxResults;
	} // end of maxResults


	/**
	 * Quotes every path segment: "a/b/c" gives "'a'/'b'/'c'" and "Doc" gives "'Doc'".
	 * StringTokenizer skips empty segments, so "a//b" gives "'a'/'b'". A single-token name is
	 * quoted whole, so "/a" gives "'/a'". An empty name comes back empty.
	 */
	private String encloseInApostrophes(String name)
	{
	  	StringBuffer buffer = null;
		StringTokenizer	nameTokens = null;

		if (logger.isEnabled_trace_entry_exit())
	     	logger.trace_entry_exit(" + PExpressionHandlerICM.encloseInApostrophes(String)");

		logDebug ("name = " + name);

		if (isEmptyString(name))
		{
			buffer = new StringBuffer(name);
		} // IF we have an empty string
		else
		{
			buffer = new StringBuffer("");
			nameTokens = new StringTokenizer (name, "/");

			/* XQPE requires that each component of a multi-level fully-
				 qualified name be enclosed in single-quotation marks. */
			if (nameTokens.countTokens() > 1)
			{
				buffer.append("'");
				if (nameTokens.hasMoreTokens()) buffer.append(nameTokens.nextToken());

				while (nameTokens.hasMoreTokens())
				{
					buffer.append("'/'").append(nameTokens.nextToken());
				} // while (nameTokens.hasMoreTokens()

				buffer.append("'");
			} // IF we have a multi-level name
			else
			{
				buffer.append("'").append(name).append("'");
			} // IF we have a single-level name
		} // IF we have a non-empty string

	  	logDebug ("result = " + buffer.toString());

	  	if (logger.isEnabled_trace_entry_exit())
	     	logger.trace_entry_exit(" - PExpressionHandlerICM.encloseInApostrophes(String)");

		return buffer.toString();
	} // end of encloseInApostrophes


  /**
   * Drops the first and last characters without checking them, so callers test for the quotes
   * first. An empty string is returned unchanged.
   */
  private String stripBeginEnd(String string)
  {
  	if (logger.isEnabled_trace_entry_exit())
      	logger.trace_entry_exit(" + PExpressionHandlerICM.stripBeginEnd(String)");

    logDebug ("string = " + string);

    String result = string.toString();

    if (!isEmptyString(string)) result = string.substring(1, string.length() - 1);

    logDebug ("result of stripBeginEnd(string) =  " + result);

  	if (logger.isEnabled_trace_entry_exit())
      	logger.trace_entry_exit(" - PExpressionHandlerICM.stripBeginEnd(String)");

    return result;
  } // end of stripBeginEnd

  /**
   * Null counts as empty. The overload exists for results built in StringBuffers.
   */
  private boolean isEmptyString(StringBuffer string)
  {
    boolean result = false;

  	if (logger.isEnabled_trace_entry_exit())
      	logger.trace_entry_exit(" + PExpressionHandlerICM.isEmptyString(StringBuffer)");

    logDebug ("string = " + string);

		if ( (string == null) || (string.length() < 1) )
		  result = true;

    logDebug ("isEmpty = " + result);

  	if (logger.isEnabled_trace_entry_exit())
      	logger.trace_entry_exit(" - PExpressionHandlerICM.isEmptyString(StringBuffer)");

    return result;
  } // end of isEmptyString

  private boolean isEmptyString(String string)
  {
    boolean result = false;

  	if (logger.isEnabled_trace_entry_exit())
      	logger.trace_entry_exit(" + PExpressionHandlerICM.isEmptyString(String)");

    logDebug ("string = " + string);

		if ( (string == null) || (string.length() < 1) )
		  result = true;

    logDebug ("isEmpty = " + result);

  	if (logger.isEnabled_trace_entry_exit())
      	logger.trace_entry_exit(" - PExpressionHandlerICM.isEmptyString(String)");

    return result;
  } // end of isEmptyString


  /**
   * Formats values for logging, e.g. {a, null, b}.
   */
  private String arrayToString(Object[] array)
  {

  	StringBuffer result = new StringBuffer();
    String string = null;
    Object obj = null;

  	if (array == null)
		{
    	result.append("null");
    }
  	else
		{
    	// Print the elements in the format {element1, element2, ..., elementN}
      result.append("{");
      for (int i = 0; i < array.length; i++)
      {
        obj = array[i];
        if (obj == null)
        {
        	result.append("null");
        }
        else
        {
        	result.append(obj.toString());
        }

        if (i < array.length - 1) result.append(", ");

      } // end for (int i = 0; i < array.length; i++)

      result.append("}");

    }

    string = result.toString();
    return string;
  } // end of arrayToString


	/**
	 * When EXPR_DEBUG is set, every message also goes to standard output.
	 */
	private void logInfo(String message)
	{
		message = LOG_ID + message;
		logger.info(message);

	  	if (EXPR_DEBUG) System.out.println(message);
	} // end of logInfo


	private void logDebug(String message)
	{
		message = LOG_ID + message;
		logger.debug(message);

	  	if (EXPR_DEBUG) System.out.println(message);
	} // end of logDebug

} // end of public class PExpressionHandlerICM
