package com.ibm.mm.sdk.client;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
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
import java.rmi.Remote;
import java.rmi.RemoteException;

public class DKDatastoreFed extends dkAbstractDatastore
   implements DKConstantFed, DKMessageIdFed, dkFederation, Remote
{
	// handle for logging
   private static dkLog _logger = DKLogAccessor.getInstance();

	// toggle flag for logging
   private boolean _loggerEntryExit = false;

   /**
    * Creates a DKQExpr object from a parametric search string.
    *
    * @param sb The search string
    * @return A DKQExpr object
    */
   private DKQExpr _createPQExpr(String sb)
      throws DKException, Exception
   {
      PParseTokenString tpts = new PParseTokenString();
      PParseSeparatedString psepstring = new PParseSeparatedString(sb, ';');
      // Every top-level ';'-separated token must be PARAMETRIC_SEARCH or OPTION. Any other name
      // throws 303 before anything is built. Indexes are 1-based.
      for (int i = 1; i <= psepstring.numberOfStrings(); i++) {
         // Get token
         tpts.setString(psepstring.string(i));
         // Check for PARAMETRIC_SEARCH
         if ((!tpts.name().equals("PARAMETRIC_SEARCH")) &&
             (!tpts.name().equals("OPTION")))
         {
            throw new DKUsageError(DKMessage.getMessage(303) +
                                   " [" + tpts.name() + "]" +
                                   getClass().getName() + "._createPQExpr ()",
                                   303);
         }
      }

      // Create return object
      DKQExpr rqexpr = new DKQExpr();
      // Parametric expressions are tagged with QL type 3. _createTQExpr uses 1 for text.
      rqexpr.setQLType((short) 3);

      // Get token with PARAMETRIC_SEARCH
      int psidx = psepstring.tokenStringNumber("PARAMETRIC_SEARCH");
      // A non-positive index means the token is absent, which throws 406. OPTION is only looked at
      // when PARAMETRIC_SEARCH is present.
      if (psidx > 0) {
         tpts = psepstring.tokenString(psidx);
         String tpsearch = tpts.value();
         // An empty PARAMETRIC_SEARCH value is rejected before any sub-expression is created.
         if (tpsearch.length() == 0) {
            throw new DKUsageError(DKMessage.getMessage(303) +
                                   " [" + tpts.name() + "]" +
                                   getClass().getName() + "._createPQExpr ()",
                                   303);
         }
         tpsearch = removeParen(tpsearch, false);
         PParseSeparatedString ppsstring =
            new PParseSeparatedString(tpsearch, ';');
         for (int i = 1; i <= ppsstring.numberOfStrings(); i++) {
            DKQSubExpr qexpr1 = new DKQSubExpr();
            qexpr1.setTranslation(true);
            String s1 = removeParen(ppsstring.string(i), true);
            PParseSeparatedString ppsstring1 =
               new PParseSeparatedString(s1, ',');

            // Get token with ENTITY
            int endx = ppsstring1.tokenStringNumber("ENTITY");
            if(endx > 0 && tpts.value().length() > 0) {
               tpts = ppsstring1.tokenString(endx);
               qexpr1.setEntityName(tpts.value());
            }

            // Get token with MAX_RESULTS
            int ridx = ppsstring1.tokenStringNumber("MAX_RESULTS");
            // An empty MAX_RESULTS value is silently ignored, unlike an empty COND, which throws.
            if (ridx > 0) {
               tpts = ppsstring1.tokenString(ridx);
               if (tpts.value().length() > 0) {
                  DKNVPair nvparray1[] = {new DKNVPair("MAX_RESULTS",
                                                       tpts.value())};
                  qexpr1.setOptionList(nvparray1);
               }
            }
            // Get token with COND
            int condidx = ppsstring1.tokenStringNumber("COND");
            if (condidx > 0) {
               tpts = ppsstring1.tokenString(condidx);
               String value = tpts.value();
               // A COND with a literally empty value throws 331, but braces with nothing inside
               // pass this check. They become empty after removeParen and get an empty DKQTerm.
               if (value.length() == 0)
                  throw new DKUsageError(DKMessage.getMessage(331) +
                                         getClass().getName() + "._createPQExpr ()",
				                             331);
               // Remove braces
               value = removeParen(value, false);
               // Create DKQTerm object, or an empty one for an empty condition
               if(value.length() > 0)
                  qexpr1.setQueryTerm(_createQTerm(value));
               else
                  qexpr1.setQueryTerm(new DKQTerm());
            }
            // Every ';'-separated part becomes a sub-expression, even one without COND, which then
            // has no query term.
            rqexpr.addSubQuery(qexpr1);
         }
         // Get token with OPTION
         int oidx = psepstring.tokenStringNumber("OPTION");
         if (oidx > 0) {
            String options = psepstring.tokenString(oidx).value();
            // OPTION given with an empty value throws 407 rather than being ignored.
            if(options.length() == 0)
               throw new DKUsageError(DKMessage.getMessage(407) +
                                      getClass().getName() + "._createPQExpr ()",
                                      407);
            // Remove braces
            options = removeParen(options, false);
            // Get token with CONTENT
            PParseSeparatedString ppsstring1 = new PParseSeparatedString(options, ';');
            int cidx = ppsstring1.tokenStringNumber("CONTENT");
            if (cidx > 0) {
               tpts = ppsstring1.tokenString(cidx);
               // CONTENT must be one of four exact, case-sensitive values. Any other value throws
               // 408 before the option list is set.
               if ((!tpts.value().equals("YES")) &&
                   (!tpts.value().equals("IDONLY")) &&
                   (!tpts.value().equals("NO")) &&
                   (!tpts.value().equals("ATTRONLY")) 
               ){
                  throw new DKUsageError(DKMessage.getMessage(408) +
                                         " [" + tpts.name() + "]" +
                                         getClass().getName() + "._createPQExpr ()",
                                         408);
               }

               DKNVPair nvparray1[] = {new DKNVPair("CONTENT",
                                                    tpts.value())};
               // CONTENT goes on the whole expression, not on the sub-expressions. It is the only
               // pair in that list.
               rqexpr.setOptionList(nvparray1);
            }
         }
      }
      else {
         throw new DKUsageError(DKMessage.getMessage(406) +
                                getClass().getName() + "._createPQExpr ()",
                                406);
      }

      return rqexpr;
   }

   /**
    * Creates a DKQExpr object from a text search string.
    *
    * @param sb The search string
    * @return A DKQExpr object
    */
   private DKQExpr _createTQExpr(String sb)
      throws DKException, Exception
   {
      PParseTokenString tpts = new PParseTokenString();
      PParseSeparatedString psepstring = new PParseSeparatedString(sb, ';');
      // Same gate as the parametric parser, allowing only TEXT_SEARCH and OPTION.
      for (int i = 1; i <= psepstring.numberOfStrings(); i++) {
         // Get token
         tpts.setString(psepstring.string(i));
         // Check for TEXT_SEARCH
         if ((!tpts.name().equals("TEXT_SEARCH")) &&
             (!tpts.name().equals("OPTION")))
         {
            throw new DKUsageError(DKMessage.getMessage(303) +
                                   " [" + tpts.name() + "]" +
                                   getClass().getName() + "._createTQExpr ()",
                                   303);
         }
      }
      DKQExpr rqexpr = new DKQExpr();
      rqexpr.setQLType((short) 1);

      // An empty string means the option was not given. Only non-empty values are copied into
      // option lists.
      String maxRes = "";
	  String timeLimit = "";
	  String assocEntity = "";

      // Get token with TEXT_SEARCH
      int ridx = psepstring.tokenStringNumber("TEXT_SEARCH");
      if (ridx > 0) {
         String textsearch = psepstring.tokenString(ridx).value();

		 if (textsearch.length() == 0)
		 	throw new DKUsageError(DKMessage.getMessage(331) +
			                       getClass().getName() + "._createTQExpr ()",
			331);
		textsearch = removeParen(textsearch, false);
		PParseSeparatedString ppsstring = new PParseSeparatedString(textsearch, ';');
		// COND is required inside TEXT_SEARCH. Its absence throws 331 further down.
		int forCond = ppsstring.tokenStringNumber("COND");
		if (forCond > 0) {
			 String cond = ppsstring.tokenString(forCond).value();


			// Get token with OPTION
			int oidx = psepstring.tokenStringNumber("OPTION");
			// A text search must carry OPTION. Without it the search is rejected with 406 even
			// when COND is present.
			if (oidx > 0) {
				String options = psepstring.tokenString(oidx).value();
				// Put MAX_RESULTS, TIME_LIMIT and ASSOCIATED_ENTITY into the sub expressions
				if(options.length() == 0)
				   throw new DKUsageError(DKMessage.getMessage(407) +
										  getClass().getName() + "._createTQExpr ()",
										  407);
				// Remove braces
				options = removeParen(options, false);
				// Parse the options
				PParseSeparatedString ppsstring1 = new PParseSeparatedString(options, ';');
				int saxEntity = ppsstring1.tokenStringNumber("MAX_RESULTS");
				if (saxEntity > 0) {
					maxRes = ppsstring1.tokenString(saxEntity).value();
				}
				saxEntity = ppsstring1.tokenStringNumber("ASSOCIATED_ENTITY");
				if (saxEntity > 0) {
					assocEntity = ppsstring1.tokenString(saxEntity).value();
				}
				saxEntity = ppsstring1.tokenStringNumber("TIME_LIMIT");
				if (saxEntity > 0) {
					timeLimit = ppsstring1.tokenString(saxEntity).value();
				}

				// With SEARCH_INDEX, one sub-expression is built per comma-separated index name.
				// Each gets the same condition and options.
				saxEntity = ppsstring1.tokenStringNumber("SEARCH_INDEX");
				if (saxEntity > 0) {
					textsearch = ppsstring1.tokenString(saxEntity).value();
					// Remove braces
					textsearch = removeParen(textsearch, true);
					// Create a sub expression for each index

					ppsstring1 = new PParseSeparatedString(textsearch,',');
					for (int i = 1; i <= ppsstring1.numberOfStrings(); i++)
					{
						DKQSubExpr qexpr1 = new DKQSubExpr();
						qexpr1.setTranslation(true);
						qexpr1.setEntityName(ppsstring1.string(i));
						if (!assocEntity.equals("")) { // Put ASSOCIATED_ENTITY into the sub expressions
							qexpr1.setAssociatedEntityName(assocEntity);
						}
                        cond = removeParen(cond, false);

						// If the condition is enclosed in single quotes then strip them.
						int search_len = cond.length();
						// The length check keeps charAt off an empty condition. Enclosing single
						// quotes are stripped, so 'abc' becomes abc.
						if (search_len > 0 && (cond.charAt(0) == '\'' &&
							   cond.charAt(search_len-1) == '\'')) {
							cond = cond.substring(1, search_len-1);
						}
						if(cond.length() > 0) {
							qexpr1.setQueryTerm(new DKQTerm(cond));
						}
						else {
							qexpr1.setQueryTerm(new DKQTerm());
						}
						// Only non-empty options are passed on. Both give a two-entry list, one
						// gives a single entry, and neither leaves the option list unset.
						if ((maxRes.length() > 0) && (timeLimit.length() > 0)) {
							DKNVPair nvparray1[] = new DKNVPair[2];
							nvparray1[0] = new DKNVPair("MAX_RESULTS", maxRes);
							nvparray1[1] = new DKNVPair("TIME_LIMIT", timeLimit);
							qexpr1.setOptionList(nvparray1);
						}
						else if(maxRes.length() > 0) {
							DKNVPair nvparray1[] = {new DKNVPair("MAX_RESULTS",
																 maxRes)};
							qexpr1.setOptionList(nvparray1);
						}
						else if (timeLimit.length() > 0) {
							DKNVPair nvparray1[] = {new DKNVPair("TIME_LIMIT",timeLimit)};
							qexpr1.setOptionList(nvparray1);
						}
						rqexpr.addSubQuery(qexpr1);


					}
				}
				else {
					// Without SEARCH_INDEX, ASSOCIATED_ENTITY is required. It yields a single
					// sub-expression with no entity name, and a missing value throws 406.
					if (!assocEntity.equals("")) {
						// Create DKQSubExpr sub expression
						DKQSubExpr qexpr1 = new DKQSubExpr();
						qexpr1.setTranslation(true);
						qexpr1.setAssociatedEntityName(assocEntity);

						// Remove braces
						cond = removeParen(cond, false);

						// If the condition is enclosed in single quotes then strip them.
						int text_len = cond.length();
						if (text_len > 0 && (cond.charAt(0) == '\'' &&
							cond.charAt(text_len-1) == '\'') )
						{
							cond = cond.substring(1, text_len-1);
						}

						if(cond.length() > 0) {
							qexpr1.setQueryTerm(new DKQTerm(cond));
						}
						else {
							qexpr1.setQueryTerm(new DKQTerm());
						}
						if ((maxRes.length() > 0) && (timeLimit.length() > 0)) {
							DKNVPair nvparray1[] = new DKNVPair[2];
							nvparray1[0] = new DKNVPair("MAX_RESULTS", maxRes);
							nvparray1[1] = new DKNVPair("TIME_LIMIT", timeLimit);
							qexpr1.setOptionList(nvparray1);
						}
						else if(maxRes.length() > 0) {
							DKNVPair nvparray1[] = {new DKNVPair("MAX_RESULTS",
																 maxRes)};
							qexpr1.setOptionList(nvparray1);
						}
						else if (timeLimit.length() > 0) {
							DKNVPair nvparray1[] = {new DKNVPair("TIME_LIMIT",timeLimit)};
							qexpr1.setOptionList(nvparray1);
						}
						rqexpr.addSubQuery(qexpr1);
					} else {
						throw new DKUsageError(DKMessage.getMessage(406) +
										   getClass().getName() + "._createPQExpr ()",
										   406);
					}
				}
			}
			else {
				throw new DKUsageError(DKMessage.getMessage(406) +
									   getClass().getName() + "._createPQExpr ()",
									   406);
			}
		}
		else {
			throw new DKUsageError(DKMessage.getMessage(331) +
								   getClass().getName() + "._createTQExpr ()",
								   331);
		}
	  }
      else {
         throw new DKUsageError(DKMessage.getMessage(406) +
                                " [TXT_SEARCH]" +
                                getClass().getName() + "._createTQExpr ()",
                                406);
      }
      return rqexpr;
   }


   /**
    * Creates a DKQTerm object from a search expression.
    *
    * @param sb The search expr
    * @return A DKQTerm object
    */
   private DKQTerm _createQTerm(String sb)
      throws DKException, Exception
   {
      // OR is split before AND, so AND binds tighter: "A = 1 AND B = 2 OR C = 3" becomes (A = 1
      // AND B = 2) OR C = 3. Each part is parsed again by a recursive call.
      String[] strArray = new String[1];
      strArray[0] = "OR";
      // Ignore braces
      String s1 = removeParen(sb, true);
      // Get the "OR" separated expressions
      PParseSeparatedExpr ppsexpr = new PParseSeparatedExpr(s1, strArray, false);
      if (ppsexpr.numberOfStrings() > 1) {
         DKQTerm qterm = _createQTerm(ppsexpr.string(1));
         // Terms are folded from the left, so "a OR b OR c" becomes ((a OR b) OR c), joined with
         // code 7. The AND branch does the same with code 6.
         for (int i = 2; i <= ppsexpr.numberOfStrings(); i++) {
            qterm = new DKQTerm(qterm,
                                (short) 7,
                                _createQTerm(ppsexpr.string(i)));
         }
         return qterm;
      }
      else {
         strArray = new String[1];
         strArray[0] = "AND";
         // Ignore braces
         s1 = removeParen(s1, true);
         // Get the "AND" separated terms
         ppsexpr = new PParseSeparatedExpr(s1, strArray, false);
         if (ppsexpr.numberOfStrings() > 1) {
            DKQTerm qterm = _createQTerm(ppsexpr.string(1));
            for (int i = 2; i <= ppsexpr.numberOfStrings(); i++) {
               qterm = new DKQTerm(qterm,
                                   (short) 6,
                                   _createQTerm(ppsexpr.string(i)));
            }
            return qterm;
         }
         else {
            // Leaf node, e.g. "XYZ = value"
            DKQTerm qterm = null;
			PParseTokenString tpts = new PParseTokenString(s1);

			// Remove single quotations
            s1 = removeDelim(new String(tpts.name()),
			     '\'',
				 '\'',
				 true);
            // Create QTerm object
            String ltname = new String(tpts.op()).trim();

			// The operator text is trimmed, then wrapped in single spaces before the lookup.
			short oc = DKOpCode.toOpCode(" " + ltname + " ");

			// These codes take the value as one unsplit string.
			if (oc == 1 ||
                oc == 2 ||
                oc == 4 ||
                oc == 14 ||
                oc == 3 ||
                oc == 13 ||
                oc == 5 ||
                oc == 16 ||
	            oc == 17 ||
				oc == 9)
            {
               qterm = new DKQTerm(s1, oc, tpts.value());
			}
			else if(oc == 10 ||
			        oc == 15)
			{
				// Codes 10 and 15 need exactly two space-separated values, e.g. "5 10" gives {"5",
				// "10"}. One value or three values throws 408.
				PParseSeparatedString  ppvalues = new PParseSeparatedString(tpts.value(), ' ');
				if(ppvalues.numberOfStrings() == 2)
				{
					String[] strValues = new String[ppvalues.numberOfStrings()];
					for (int i = 1; i <= ppvalues.numberOfStrings(); i++)
					{
						strValues[i-1] = ppvalues.string(i);
					}
					qterm = new DKQTerm(s1, oc, strValues);
				}
				else
				{
					throw new DKUsageError(DKMessage.getMessage(408) +
                                  " [" + tpts.op() + "]" +
                                  getClass().getName() + "._createQTerm ()",
                                  408);
				}
			}
			else if(oc == 11 ||
			        oc == 12)
			{
				// Codes 11 and 12 take a list: double quotes and braces are stripped, then the
				// rest is split on commas, so "a,b,c" gives three values. An empty list throws
				// 408.
				String values = removeDelim(new String(tpts.value()),
		   	                     '\"',
			   	                 '\"',
				  	             true);
				values = removeParen(values, true);

				if(values.length() > 0)
				{
					PParseSeparatedString  ppvalues = new PParseSeparatedString(values, ',');
					String[] strValues = new String[ppvalues.numberOfStrings()];
					for (int i = 1; i <= ppvalues.numberOfStrings(); i++)
					{
						strValues[i-1] = ppvalues.string(i);
					}
					qterm = new DKQTerm(s1, oc, strValues);
				}
				else
				{
					throw new DKUsageError(DKMessage.getMessage(408) +
                                  " [" + tpts.op() + "]" +
                                  getClass().getName() + "._createQTerm ()",
                                  408);
				}
			}
            else {
               // An operator code not listed above throws 408, so a term is never returned null.
               throw new DKUsageError(DKMessage.getMessage(408) +
                                      " [" + tpts.op() + "]" +
                                      getClass().getName() + "._createQTerm ()",
                                      408);
            }

            return qterm;
         }
      }
   }

	///
	/// This method executes the specified query.
	///
	/// @param query
	/// The query to execute.
	///
	/// @return A cursor that represents the results of the query.
	///
	/// @exception com.ibm.mm.sdk.common.DKUsageError
	/// Thrown when the query is null or of an unsupported type.
	///
	/// @see com.ibm.mm.sdk.common.dkResultSetCursor
	///
	public dkResultSetCursor execute(dkQuery query)
			throws DKException, RemoteException, Exception {
		if(_loggerEntryExit) _logger.trace_entry_exit("Entry DKDatastoreFed::execute(dkQuery) " + this);
		// Only queries of QL type 6 are accepted. Null or any other type throws 303.
		if ((query != null) &&
			(query.qlType() == 6)) {
			// The query runs with no options, and its cursor is only read afterwards.
			query.execute(null);
			dkResultSetCursor rset = query.resultSetCursor();
			// The exit trace is written only on success. The error path throws without it.
			if(_loggerEntryExit) _logger.trace_entry_exit("Exit DKDatastoreFed::execute(dkQuery) " + this);
			return rset;
		}
		else {
			throw new DKUsageError(DKMessage.getMessage(303) +
								   getClass().getName() + ".execute ()",
								   303);
		}
	}
}
