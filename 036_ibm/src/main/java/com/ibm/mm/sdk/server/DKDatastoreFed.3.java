package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageId;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKOpCode;
import com.ibm.mm.sdk.common.DKQExpr;
import com.ibm.mm.sdk.common.DKQSubExpr;
import com.ibm.mm.sdk.common.DKQTerm;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkFederation;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.internal.PParseSeparatedExpr;
import com.ibm.mm.sdk.internal.PParseSeparatedString;
import com.ibm.mm.sdk.internal.PParseTokenString;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;
import java.io.Serializable;

/**
 * Datastore that builds query expressions and term trees from text-query strings and runs queries
 * of language type 6.
 */
public class DKDatastoreFed extends dkAbstractDatastore
                            implements DKConstantFed,
                                       DKConstant,
		                       DKMessageIdFed,
                                       DKMessageId,
                                       dkFederation,
                                       Serializable
{
	//Add Entry Exit logging
   private static dkLog _logger = DKLogAccessor.getInstance();
   private boolean _loggerEntryExit = false;

   // Private method to build DKQExpr from TEXT_QUERY
   private DKQExpr _createTQExpr (String tQueryString) throws DKException, Exception
   {
      // Declarations
      DKQExpr        expr = null;
      // The text query is a ';'-separated list whose top-level entries may only be TEXT_SEARCH or
      // OPTION; any other name fails with 303. TEXT_SEARCH with a COND and OPTION are both
      // required, otherwise 331 or 406 is raised.
      DKQSubExpr     subExpr = null;
      DKNVPair       optionPair[];
      PParseTokenString tokenString = new PParseTokenString();
      PParseSeparatedString param = new PParseSeparatedString(tQueryString, ';');

      // Validate TEXT_QUERY string
      for(int i=1; i <= param.numberOfStrings(); i++)
      {
         tokenString.setString(param.string(i));
         if (!(tokenString.name().equals("TEXT_SEARCH") ||
             (tokenString.name().equals("OPTION"))))
         {
            throw new DKUsageError(DKMessage.getMessage(303) + " [" + tokenString.name() + "]"
               + this.getClass().getName()+"._createTQExpr ()", 303);
         }
      }

      // Set DKQExpr query language type
      expr = new DKQExpr();
      expr.setQLType((short) 1);

      // Build DKQExpr object from non-duplicate parameter
      int index;
      // Options default to empty strings, so an absent option is detected later by its zero length
      // and left out of the option list.
      String maxResults = new String();
      String timeLimit = new String();
      String associatedEntityName ="";
      index = param.tokenStringNumber("TEXT_SEARCH");
      if (index > 0)
      {
         // Get text search parameters
         String textSearchString = param.tokenString(index).value();
         if (textSearchString.length() == 0)
         {
            throw new DKUsageError(DKMessage.getMessage(331) + this.getClass().getName()+"._createTQExpr ()", 331);
         }
         textSearchString = removeParen(textSearchString, false);

         PParseSeparatedString tsparam = new PParseSeparatedString(textSearchString, ';');
         String entityName;
         String condition;
         // mandatory
         index = tsparam.tokenStringNumber("COND");
         if (index > 0)
         {
            // Set condition
            condition = tsparam.tokenString(index).value();
         }
         else
         {
            // COND is mandatory inside TEXT_SEARCH and is checked before OPTION is looked at.
            throw new DKUsageError(DKMessage.getMessage(331) + this.getClass().getName()+"._createTQExpr ()", 331);
         }

         // Process option parameters
         index = param.tokenStringNumber("OPTION");
         if (index > 0)
         {
            String optionString = param.tokenString(index).value();
            if (optionString.length() == 0)
            {
               throw new DKUsageError(DKMessage.getMessage(407) + this.getClass().getName()+"._createTQExpr ()", 407);
            }
            optionString = removeParen(optionString, false);

            PParseSeparatedString optionParam = new PParseSeparatedString(optionString, ';');
            index = optionParam.tokenStringNumber("MAX_RESULTS");
            if (index > 0)
            {
               maxResults = optionParam.tokenString(index).value();
            }

            // get associated entity name
            index = optionParam.tokenStringNumber("ASSOCIATED_ENTITY");
            if (index > 0)
            {
                associatedEntityName = optionParam.tokenString(index).value();
            }

            index = optionParam.tokenStringNumber("TIME_LIMIT");
            if (index > 0)
            {
                timeLimit = optionParam.tokenString(index).value();
            }

            // process SEARCH_INDEX if it exists
            index = optionParam.tokenStringNumber("SEARCH_INDEX");
            // With SEARCH_INDEX, one sub-query is added per comma-separated index name. For
            // example, "(a,b)" gives two sub-queries that share the same condition and options.
            if (index > 0)
            {
               // Process entity names
               entityName = removeParen(optionParam.tokenString(index).value(), true);
               PParseSeparatedString collectionParam = new PParseSeparatedString(entityName, ',');
               for(int i=1; i <= collectionParam.numberOfStrings(); i++)
               {
                  // create DKQSubExpr objects
                  subExpr = new DKQSubExpr();
                  subExpr.setTranslation(true);
                  subExpr.setEntityName(collectionParam.string(i));
                  // An associated entity is attached only when ASSOCIATED_ENTITY was given.
                  if (!associatedEntityName.equals("")) {
                      subExpr.setAssociatedEntityName(associatedEntityName);
                  }
                  condition = removeParen(condition, false);
                  int  length = condition.length();
                  // After the parentheses are removed, one enclosing pair of single quotes is
                  // stripped, so "'cats'" becomes "cats". An empty result gives a term with no
                  // condition.
                  if ( (length > 0) &&
                       (condition.charAt(0) == '\'') &&
                       (condition.charAt(length-1) == '\'') )
                  {
                      condition = condition.substring(1, length-1);
                  }

                  if (condition.length() > 0)
                      subExpr.setQueryTerm(new DKQTerm(condition));
                  else
                      subExpr.setQueryTerm(new DKQTerm());

                  // add option list
                  if ( (maxResults.length() > 0) && (timeLimit.length() > 0)) {
                    // Only non-empty options go into the list, with MAX_RESULTS before TIME_LIMIT.
                    // When neither is given, no option list is set.
                    optionPair = new DKNVPair[2];
                    optionPair[0] = new DKNVPair ("MAX_RESULTS", maxResults);
                    optionPair[1] = new DKNVPair ("TIME_LIMIT", timeLimit);
                    subExpr.setOptionList(optionPair);
                  } else if (maxResults.length() > 0) {
                    optionPair = new DKNVPair[1];
                    optionPair[0] = new DKNVPair ("MAX_RESULTS", maxResults);
                    subExpr.setOptionList(optionPair);
                    }
                    else if (timeLimit.length() > 0) {
                    optionPair = new DKNVPair[1];
                    optionPair[0] = new DKNVPair ("TIME_LIMIT", timeLimit);
                    subExpr.setOptionList(optionPair);
                    }
                  // add the sub query
                  expr.addSubQuery(subExpr);
               }
            } else { // no SEARCH_INDEX: query by associated entity only
                  // Without SEARCH_INDEX, a single sub-query is built from ASSOCIATED_ENTITY
                  // alone, so that name must be non-empty.
                  if (associatedEntityName.equals("")){
                         throw new DKUsageError(DKMessage.getMessage(406) + this.getClass().getName()+"._createPQExpr ()", 406);
                  }
                  subExpr = new DKQSubExpr();
	          subExpr.setTranslation(true);
                  subExpr.setAssociatedEntityName(associatedEntityName);
                  condition = removeParen(condition, false);
                  int  length = condition.length();
                  if ( (length > 0) &&
                       (condition.charAt(0) == '\'') &&
                       (condition.charAt(length-1) == '\'') )
                  {
                      condition = condition.substring(1, length-1);
                  }

                  if (condition.length() > 0)
                      subExpr.setQueryTerm(new DKQTerm(condition));
                  else
                      subExpr.setQueryTerm(new DKQTerm());

                  // add option list
                  if ( (maxResults.length() > 0) && (timeLimit.length() > 0)) {
                    optionPair = new DKNVPair[2];
                    optionPair[0] = new DKNVPair ("MAX_RESULTS", maxResults);
                    optionPair[1] = new DKNVPair ("TIME_LIMIT", timeLimit);
                    subExpr.setOptionList(optionPair);
                  } else if (maxResults.length() > 0) {
                    optionPair = new DKNVPair[1];
                    optionPair[0] = new DKNVPair ("MAX_RESULTS", maxResults);
                    subExpr.setOptionList(optionPair);
                    }
                    else if (timeLimit.length() > 0) {
                    optionPair = new DKNVPair[1];
                    optionPair[0] = new DKNVPair ("TIME_LIMIT", timeLimit);
                    subExpr.setOptionList(optionPair);
                    }

                  // add the sub query
                  expr.addSubQuery(subExpr);

            }
         }
         else
         {
            // A text query without OPTION is rejected, because SEARCH_INDEX or ASSOCIATED_ENTITY
            // can only come from it.
            throw new DKUsageError(DKMessage.getMessage(406) + this.getClass().getName()+"._createPQExpr ()", 406);
         }

      }
      else
      {
         throw new DKUsageError(DKMessage.getMessage(406) + " [TXT_SEARCH]" + this.getClass().getName()+"._createTQExpr ()", 406);
      }

      return expr;
   }
   //Private method for creating QTerm from Query String
   private DKQTerm _createQTerm (String qTermString) throws DKException, Exception
   {
      // Declarations
      DKQTerm      qTerm = null;

      // Create DKQTerm by splitting by OR
      String [] operators = new String [1];
      operators[0] = "OR";
      String  tmp = qTermString;
      tmp = removeParen(tmp, true);

      // OR is split first, so AND binds tighter. For example, "a AND b OR c" splits into "a AND b"
      // and "c", and each piece is parsed again recursively.
      PParseSeparatedExpr orExpr = new PParseSeparatedExpr(tmp, operators, false);
      if (orExpr.numberOfStrings() > 1)
      {
         qTerm = _createQTerm(orExpr.string(1));
         for (int i=2; i <= orExpr.numberOfStrings(); i++)
         {
            // Pieces are folded left to right, so p1, p2, p3 give ((p1 op p2) op p3), with code 7
            // as the joining operator.
            qTerm = new DKQTerm (qTerm, (short) 7, _createQTerm (orExpr.string(i)));
         }
         return qTerm;
      }

      // Create DKQTerm by splitting by AND
      operators = new String [1];
      operators[0] = "AND";
      tmp = removeParen(tmp, true);

      PParseSeparatedExpr andExpr = new PParseSeparatedExpr(tmp, operators, false);
      if (andExpr.numberOfStrings() > 1)
      {
         qTerm = _createQTerm(andExpr.string(1));
         for (int i=2; i <= andExpr.numberOfStrings(); i++)
         {
            // This is the same left fold, joined with code 6. It is reached only when no top-level
            // OR was found.
            qTerm = new DKQTerm (qTerm, (short) 6, _createQTerm (andExpr.string(i)));
         }
         return qTerm;
      }

      // Create the baseQTerm by splitting by operators except AND and OR
      String opString;
      short opCode;
      PParseTokenString tokenString = new PParseTokenString(tmp);
      // Enclosing single quotes are stripped from the attribute name.
      String entity = removeDelim(new String(tokenString.name()), '\'', '\'', true);
      opString = (new String(tokenString.op())).trim();

      // The operator is trimmed and then padded with one blank on each side before the lookup.
      opCode = DKOpCode.toOpCode(" " + opString + " ");
      // validate operator

      if ((opCode == 1) ||
          (opCode == 2) ||
          (opCode == 4) ||
          (opCode == 14) ||
          (opCode == 3) ||
          (opCode == 13) ||
          (opCode == 5) ||
          (opCode == 16) ||
          (opCode == 17) ||
          (opCode == 9))
      {
         // These codes take the raw value string as their single operand.
         qTerm = new DKQTerm(entity, opCode, tokenString.value());
      }
      else if ((opCode == 11) ||
               (opCode == 12))
      {
         // operand list separated by commas
         tmp = removeDelim(new String(tokenString.value()), '"', '"', true);
         tmp = removeParen(tmp, true);

         // Codes 11 and 12 need at least one operand. If the value is empty after its double
         // quotes and parentheses are stripped, it fails with 408; otherwise each comma-separated
         // item becomes one value, in order.
         if (tmp.length() > 0)
         {
            PParseSeparatedString opParam = new PParseSeparatedString(tmp, ',');
            String []  values = new String [opParam.numberOfStrings()];
            for (int i=1; i <= opParam.numberOfStrings(); i++)
            {
               values[i-1] = opParam.string(i);
            }
            qTerm = new DKQTerm(entity, opCode, values);
         }
         else
         {
            throw new DKUsageError(DKMessage.getMessage(408) + " [" + tokenString.op() + "]" + this.getClass().getName()+"._createQTerm ()", 408);
         }
      }
      else if ((opCode == 10) ||
               (opCode == 15))

      {
         // exactly two operands separated by a blank
         PParseSeparatedString opParam = new PParseSeparatedString(tokenString.value(), ' ');

         // Codes 10 and 15 need exactly two blank-separated operands, such as "5 10"; one or three
         // operands fail with 408.
         if (opParam.numberOfStrings() == 2)
         {
            String []  values = new String [opParam.numberOfStrings()];
            for (int i=1; i <= opParam.numberOfStrings(); i++)
            {
               values[i-1] = opParam.string(i);
            }
            qTerm = new DKQTerm(entity, opCode, values);
         }
         else
         {
            throw new DKUsageError(DKMessage.getMessage(408) + " [" + tokenString.op() + "]" + this.getClass().getName()+"._createQTerm ()",  408);
         }
      }
      else
      {
         // Any operator code not listed above is rejected with 408.
         throw new DKUsageError(DKMessage.getMessage(408) + " [" + tokenString.op() + "]" + this.getClass().getName()+"._createQTerm ()", 408);
      }

      return qTerm;
   }
   /**
    * Executes the given query.
    * Only queries of query language type 6 are accepted.
    *
    * @param query      A query expression.
    */
   public dkResultSetCursor execute (dkQuery query) throws DKException, Exception
   {
	// Entry and exit tracing happens only when _loggerEntryExit is set. No exit trace is written
	// when an exception is thrown.
	if (_loggerEntryExit) {
		_logger.trace_entry_exit("Entry DKDatastoreFed::execute(dkQuery) "+this);
   	}
      dkResultSetCursor         cursor = null;

      // Process the query by QL type
      if (query != null)
      {
         // Only query language type 6 is run. The query executes itself with no parameters, and
         // its own cursor is returned; any other type, or a null query, fails with 303.
         switch (query.qlType())
         {
             case 6:
                  query.execute(null);
                  cursor = query.resultSetCursor();
                  break;
             default:
                  throw new DKUsageError(DKMessage.getMessage(303) + this.getClass().getName() + ".execute ()", 303);
         }
      }
      else
      {
         throw new DKUsageError(DKMessage.getMessage(303) + this.getClass().getName()+".execute ()", 303);
      }

        if (_loggerEntryExit) {
		_logger.trace_entry_exit("Exit DKDatastoreFed::execute(dkQuery) "+this);
   	}

      return cursor;
   }

}
