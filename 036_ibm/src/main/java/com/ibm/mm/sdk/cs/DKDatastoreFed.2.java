package com.ibm.mm.sdk.cs;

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

import java.rmi.RemoteException;

/**
 ** The DKDatastoreFed class provides the access to a Federated datastore.
**/

public class DKDatastoreFed extends dkAbstractDatastore implements DKConstantFed, DKMessageIdFed, dkFederation
{

	//Logger
    private static dkLog _logger = DKLogAccessor.getInstance();
	/**
	 * Entry and exit tracing starts switched off.
	 */
	private boolean _loggerEntryExit = false;
	
	
	/**
	 * Parses a parametric search string into a query expression. Top-level segments are separated
	 * by ';' and each must be PARAMETRIC_SEARCH or OPTION, else error 303. PARAMETRIC_SEARCH is
	 * required, or error 406 is raised.
	 */
	private DKQExpr _createPQExpr( String searchStr ) throws DKException, Exception
	{
		PParseTokenString token;
		PParseSeparatedString separatedStr;

		token = new PParseTokenString();
		separatedStr = new PParseSeparatedString( searchStr, ';' );

		// Every segment is checked before anything is built, so an unknown keyword fails with
		// nothing half-built.
		for ( int i = 1 ; i <= separatedStr.numberOfStrings(); i++ ) {
			token.setString( separatedStr.string(i) );
			if ( token.name().equals( "PARAMETRIC_SEARCH" ) ||
					token.name().equals( "OPTION" ) ) {
			}
			else
				throw new DKUsageError( DKMessage.getMessage( 303 ) +
						" [" + token.name() + "]" +
						getClass().getName() + "._createPQExpr ()", 303 );
		}


		DKQExpr  expr;

		expr = new DKQExpr();
		expr.setQLType( (short) 3 );

		int count;
		String str1;
		PParseSeparatedString tempStr;

		// A positive result means the keyword was found; it is then passed to tokenString to fetch
		// that entry.
		count = separatedStr.tokenStringNumber( "PARAMETRIC_SEARCH" );

		//at least PARAMETRIC_SEARCH is required
		if ( count > 0 ) {
			//add the querys

			token = separatedStr.tokenString( count );
			str1 = token.value();

			//parametric_search value is required
			if ( str1.length() == 0 )
				throw new DKUsageError( DKMessage.getMessage( 303 ) +
						" [" + token.name() + "]" +
						getClass().getName() + "._createPQExpr ()", 303 );

			str1 = removeParen( str1, false );

			// Each ';'-separated piece of the PARAMETRIC_SEARCH value becomes one sub-query.
			PParseSeparatedString queryStr = new PParseSeparatedString( str1, ';' );
			for ( int i = 1 ; i <= queryStr.numberOfStrings(); i++ ) {
				DKQSubExpr subExpr;

				subExpr = new DKQSubExpr();

				subExpr.setTranslation( true );

				str1 = removeParen( queryStr.string(i), true );

				// Inside a sub-query, the ENTITY, MAX_RESULTS and COND entries are separated by
				// ','.
				tempStr = new PParseSeparatedString( str1, ',' );

				count = tempStr.tokenStringNumber( "ENTITY" );
				if ( count > 0 )  {
					if ( token.value().length() > 0 ) {
						subExpr.setEntityName( tempStr.tokenString( count ).value() );
					}
				}

				count = tempStr.tokenStringNumber( "MAX_RESULTS" );
				if ( count > 0 ) {
					String str0;

					str0 =  tempStr.tokenString( count ).value();
					// An empty MAX_RESULTS value is ignored rather than rejected.
					if ( str0.length() > 0 ) {
						DKNVPair[] optList = new DKNVPair[1];
						optList[0] = new DKNVPair( "MAX_RESULTS", str0 );
						subExpr.setOptionList( optList );
					}
				}

				// COND is required in every sub-query, and an empty value raises error 331. A
				// value that becomes empty only after its parentheses are removed yields an empty
				// term instead.
				count = tempStr.tokenStringNumber( "COND" );
				if ( count > 0 ) {
					token = tempStr.tokenString( count );
					str1 = token.value();

					//cond value is required
					if ( str1.length() == 0 )
						throw new DKUsageError( DKMessage.getMessage( 331 ) + 
								getClass().getName() + "._createPQExpr ()", 331 );
					str1 = removeParen( str1, false );
					if ( str1.length() > 0 ) {
						DKQTerm qt = _createQTerm( str1 );
						subExpr.setQueryTerm( qt );
					} else {
						subExpr.setQueryTerm( new DKQTerm() );
					}
				} else {
					//cond value is required
					throw new DKUsageError( DKMessage.getMessage( 331 ) + 
							getClass().getName() + "._createPQExpr ()", 331 );
				}

				expr.addSubQuery( subExpr );
			}

			//parse option
			count = separatedStr.tokenStringNumber( "OPTION" );
			// OPTION is optional here. Only CONTENT is read from it, and its value must be YES,
			// IDONLY, NO or ATTRONLY, else error 408. An OPTION without CONTENT sets nothing.
			if ( count > 0 ) {
				token = separatedStr.tokenString( count );
				str1 = token.value();

				//option value is required
				if ( str1.length() == 0 )
					throw new DKUsageError( DKMessage.getMessage( 407 ) +
							getClass().getName() + "._createPQExpr ()", 407 );

				str1 = removeParen( str1, false );

				tempStr = new PParseSeparatedString( str1, ';' );

				count = tempStr.tokenStringNumber( "CONTENT" );
				if ( count > 0 ) {
					token = tempStr.tokenString( count );
					if ( token.value().equals( "YES" ) ||
							token.value().equals( "IDONLY" ) ||
							token.value().equals( "NO" ) ||
							token.value().equals( "ATTRONLY" ) ) {
						DKNVPair[] optList = new DKNVPair[1];
						optList[0] = new DKNVPair( "CONTENT", token.value() );
						// The option list is set on the whole expression, not on each sub-query.
						expr.setOptionList( optList );
					} else
						throw new DKUsageError( DKMessage.getMessage( 408 ) +
								" [" + token.name() + "]" +
								getClass().getName() + "._createPQExpr ()", 408 );
				}
			}
		} else
			throw new DKUsageError( DKMessage.getMessage( 406 ) +
					getClass().getName() + "._createPQExpr ()", 406 );

		return expr;
	}


	/**
	 * Parses a text search string into a query expression. TEXT_SEARCH must hold a COND entry,
	 * else error 331. An OPTION segment is also required, else error 406, and it must give
	 * SEARCH_INDEX or ASSOCIATED_ENTITY.
	 */
	private DKQExpr _createTQExpr( String searchStr ) throws DKException, Exception
	{
		PParseSeparatedString separatedStr;
		PParseTokenString token;

		token = new PParseTokenString();

		separatedStr = new PParseSeparatedString( searchStr, ';' );
		for ( int i = 1 ; i <= separatedStr.numberOfStrings(); i++ ) {
			token.setString( separatedStr.string(i) );
			if ( token.name().equals( "TEXT_SEARCH" ) ||
					token.name().equals( "OPTION" ) ) {
			}
			else
				throw new DKUsageError( DKMessage.getMessage( 303 ) +
						" [" + token.name() + "]" +
						getClass().getName() + "._createTQExpr ()", 303 );
		}


		DKQExpr  expr;

		expr = new DKQExpr();
		expr.setQLType( (short) 1 );

		String tempStr3;
		String condStr;
		// An empty string means the option was not given; the checks below depend on this.
		String maxResult = new String();
		String timeLimit = new String();
		PParseTokenString option;
		String associatedEntity = "";
		PParseSeparatedString tempStr;

		int count = separatedStr.tokenStringNumber( "TEXT_SEARCH" );

		//at least TEXT_SEARCH is required
		if ( count > 0 ) {
			//add the querys

			procCond: {
				tempStr3 = separatedStr.tokenString( count ).value();

				//text_search value is required
				if ( tempStr3.length() == 0 )
					throw new DKUsageError( DKMessage.getMessage( 331 ) +
							getClass().getName() + "._createTQExpr ()", 331);

				tempStr3 = removeParen( tempStr3, false );

				tempStr = new PParseSeparatedString( tempStr3, ';' );

				count = tempStr.tokenStringNumber( "COND" );

				if ( count > 0 ) {
					condStr = tempStr.tokenString( count ).value();

					//parse option
					count = separatedStr.tokenStringNumber( "OPTION" );

					if ( count > 0 ) {
						option = separatedStr.tokenString( count );
						tempStr3 = option.value();

						//option value is required
						if ( tempStr3.length() == 0 )
							throw new DKUsageError( DKMessage.getMessage( 407 ) +
									getClass().getName() + "._createTQExpr ()", 407);

						tempStr3 = removeParen( tempStr3, false );

						tempStr = new PParseSeparatedString( tempStr3, ';' );

						count = tempStr.tokenStringNumber( "MAX_RESULTS" );
						if ( count > 0 ) {
							maxResult =  tempStr.tokenString( count ).value();
						}

						count = tempStr.tokenStringNumber( "ASSOCIATED_ENTITY" );
						if ( count > 0 ) {
							associatedEntity = tempStr.tokenString( count ).value();
						}

						count = tempStr.tokenStringNumber( "TIME_LIMIT" );
						if ( count > 0 ) {
							timeLimit =  tempStr.tokenString( count ).value();
						}

						count = tempStr.tokenStringNumber( "SEARCH_INDEX" );
						// Each comma-separated index name gets its own sub-query, and all of them
						// share the same condition and options.
						if ( count > 0 ) {
							tempStr3 = tempStr.tokenString( count ).value();
							tempStr3 = removeParen( tempStr3, true );
							tempStr = new PParseSeparatedString( tempStr3, ',' );

							for ( int i = 1 ; i <= tempStr.numberOfStrings(); i++ ) {
								DKQSubExpr subExpr;

								subExpr = new DKQSubExpr();

								subExpr.setTranslation( true );

								subExpr.setEntityName( tempStr.string(i) );

								//if there is associated_entity
								if ( associatedEntity.equals( "" ) == false )
									subExpr.setAssociatedEntityName( associatedEntity );

								//remove parenthese around the query terms and remove single quotes.
								condStr = removeParen( condStr, false );
								int len = condStr.length();

								if ( len > 0 && (condStr.charAt( 0 ) == 0x27) && (condStr.charAt( len - 1 ) == 0x27) )
									condStr = condStr.substring( 1, len - 1);

								//check if query terms are blank.
								if ( condStr.length() > 0 ) {
									//create dkQueryTerm
									subExpr.setQueryTerm( new DKQTerm( condStr ) );
								} else {
									//set empty term
									subExpr.setQueryTerm( new DKQTerm() );
								}

								// Only non-empty option values are passed on. When both values are
								// empty, the sub-query gets no option list.
								if ( maxResult.length() > 0 && timeLimit.length() > 0 ) {
									DKNVPair[] opts = new DKNVPair[2];

									opts[0] = new DKNVPair( "MAX_RESULTS", maxResult );
									opts[1] = new DKNVPair( "TIME_LIMIT", timeLimit );
									subExpr.setOptionList( opts );

								} else if ( maxResult.length() > 0 ) {
									DKNVPair[] opts = new DKNVPair[1];

									opts[0] = new DKNVPair( "MAX_RESULTS", maxResult );
									subExpr.setOptionList( opts );

								} else if ( timeLimit.length() > 0 ) {
									DKNVPair[] opts = new DKNVPair[1];

									opts[0] = new DKNVPair( "TIME_LIMIT", timeLimit );
									subExpr.setOptionList( opts );
								}
								expr.addSubQuery( subExpr );
							}
						} else {
							// Without SEARCH_INDEX, one sub-query is built on the associated
							// entity alone. If that entity is also absent, error 406 is raised.
							if ( associatedEntity.equals( "" ) == true )

								throw new DKUsageError( DKMessage.getMessage( 406 ) +
										getClass().getName() + "._createPQExpr ()", 406);

							DKQSubExpr subExpr;
							//create subExpr
							subExpr = new DKQSubExpr();
							//check if translation is requested
							subExpr.setTranslation( true );
							//check if association is requested
							subExpr.setAssociatedEntityName( associatedEntity );
							//remove parenthese around the query terms and remove single quotes.
							tempStr3 = removeParen( condStr, false );
							int len = tempStr3.length();
							if ( len > 0 && (tempStr3.charAt( 0 ) == 0x27) && (tempStr3.charAt( len - 1 ) == 0x27) ) {
								tempStr3 = tempStr3.substring( 1, len - 1 );
							}

							//check if query terms are blank.
							if ( tempStr3.length() > 0 ) {
								//create dkQueryTerm
								subExpr.setQueryTerm( new DKQTerm( tempStr3 ) );
							} else
								//set empty
								subExpr.setQueryTerm( new DKQTerm() );

							if ( maxResult.length() > 0 && timeLimit.length() > 0 ) {
								DKNVPair[] opts = new DKNVPair[2];

								opts[0] = new DKNVPair( "MAX_RESULTS", maxResult );
								opts[1] = new DKNVPair( "TIME_LIMIT", timeLimit );
								subExpr.setOptionList( opts );

							} else if ( maxResult.length() > 0 ) {
								DKNVPair[] opts = new DKNVPair[1];

								opts[0] = new DKNVPair( "MAX_RESULTS", maxResult );
								subExpr.setOptionList( opts );

							} else if ( timeLimit.length() > 0 ) {
								DKNVPair[] opts = new DKNVPair[1];

								opts[0] = new DKNVPair( "TIME_LIMIT", timeLimit );
								subExpr.setOptionList( opts );

							}
							expr.addSubQuery( subExpr );
						}
						// Leaves the labelled block; every other path through it throws.
						break procCond;

					} else
						throw new DKUsageError( DKMessage.getMessage( 406 ) +
								getClass().getName() + "._createPQExpr ()", 406 );
				} else
					throw new DKUsageError( DKMessage.getMessage( 331 ) +
							getClass().getName() + "._createTQExpr ()", 331 );
			}
		} else
			throw new DKUsageError( DKMessage.getMessage( 406 ) +
					" [TXT_SEARCH]" +
					getClass().getName() + "._createTQExpr ()", 406 );

		return expr;
	}


	/**
	 * Builds a query term by recursive splitting: the text is split on OR first and only then on
	 * AND, so AND groups bind tighter. Split pieces are folded left to right, so "a OR b OR c"
	 * becomes ((a, b), c). A piece with no OR or AND becomes a single comparison term.
	 */
	private DKQTerm _createQTerm( String str ) throws DKException, Exception
	{
		PParseTokenString token;
		PParseSeparatedExpr separatedExpr;
		PParseSeparatedString separatedStr;


		// OR operater
		String str2;
		String[] oprs = new String[1];
		oprs[0] = new String( "OR" );
		str2 = removeParen( str, true );
		separatedExpr = new PParseSeparatedExpr( str2, oprs, false );

		if ( separatedExpr.numberOfStrings() > 1 ) {

			//first term
			DKQTerm term;
			//more then one condition
			term = _createQTerm( separatedExpr.string(1) );

			for ( int i = 2; i <= separatedExpr.numberOfStrings(); i++ ) {
				term = new DKQTerm( term,
						(short) 7,
						_createQTerm( separatedExpr.string(i) ) );

			}
			return term;
		}

		// AND operater
		String str3;
		String[] oprs2 = new String[1];
		oprs2[0] = new String( "AND" );
		str3 = removeParen( str2, true );
		separatedExpr = new PParseSeparatedExpr( str3, oprs2, false );

		if ( separatedExpr.numberOfStrings() > 1 ) {
			DKQTerm term;
			//more then one condition
			term = _createQTerm( separatedExpr.string(1) );

			for ( int i = 2; i <= separatedExpr.numberOfStrings(); i++ ) {
				term = new DKQTerm( term,
						(short) 6,
						_createQTerm( separatedExpr.string(i) ) );

			}
			return term;
		}

		// no more or/and contains in the str3
		// make QueryTerm
		token = new PParseTokenString( str3 );
		String str4 = new String( token.name() );
		//remove quotes from name
		str4 = removeDelim( str4, '\'', '\'', true );
		// The operator is trimmed and then padded with one space on each side, so any spacing in
		// the input reaches toOpCode in the same form.
		String operator = new String( token.op() ).trim();
		operator = " " + operator + " ";
		// convert text to code
		short operatorVal = (short)DKOpCode.toOpCode( operator );

		// single value operators
		if ( (operatorVal == 1) ||
				(operatorVal == 2) ||
				(operatorVal == 4) ||
				(operatorVal == 14) ||
				(operatorVal == 3) ||
				(operatorVal == 13) ||
				(operatorVal == 5) ||
				(operatorVal == 16) ||
				(operatorVal == 17) ||
				(operatorVal == 9) )  {

			return new DKQTerm( str4, operatorVal, token.value() );
		}

		// range operator
		else if ( (operatorVal == 10) ||
				(operatorVal == 15) )  {

			// Range operators need exactly two space-separated values; any other count raises
			// error 408.
			separatedStr = new PParseSeparatedString( token.value(), ' ' );
			if ( separatedStr.numberOfStrings() == 2 ) {
				String[] strValues = new String[separatedStr.numberOfStrings()];
				for (int i = 1; i <= separatedStr.numberOfStrings() ; i++ )  {
					strValues[i - 1] = separatedStr.string( i );
				}
				return new DKQTerm( str4, operatorVal, strValues );
			}

			throw new DKUsageError( DKMessage.getMessage( 408 ) +
					" [" + token.op() + "]" +
					getClass().getName() + "._createQTerm ()", 408 );
		}

		// "IN","NOTIN" multi-valued operators
		if ( (operatorVal == 11) ||
				(operatorVal == 12) ) {

			// Surrounding double quotes and parentheses are removed before the comma split. A list
			// that ends up empty raises error 408.
			str2 = removeParen( removeDelim( new String( token.value() ), '\"', '\"', true ), true );
			if ( str2.length() > 0 )  {
				separatedStr = new PParseSeparatedString( str2, ',' );
				String[] strValues = new String[separatedStr.numberOfStrings()];
				for ( int i = 1 ; i <= separatedStr.numberOfStrings(); i++ )  {
					strValues[i - 1] = separatedStr.string(i);
				}
				return( new DKQTerm( str4, operatorVal, strValues ) );
			}
			throw new DKUsageError( DKMessage.getMessage( 408 ) +
					" [" + token.op() + "]" +
					getClass().getName() + "._createQTerm ()", 408 );
		}
		// Any operator code outside the single-value, range and list groups is rejected with error
		// 408.
		throw new DKUsageError(DKMessage.getMessage( 408 ) +
				" [" + token.op() + "]" +
				getClass().getName() + "._createQTerm ()", 408 );
	}
	
	
	/**
	 * Accepts only a query whose qlType is 6. A null query or any other type raises error 303. The
	 * query runs with null parameters and its result cursor is returned.
	 */
	public dkResultSetCursor  execute( dkQuery dkQuery ) 		
		throws DKException, RemoteException, Exception 
	{  

		if (_loggerEntryExit) {
			_logger.trace_entry_exit("Entry DKDatastoreFed::execute(dkQuery) " + this);
		}
		
		// Exception if query is null or of the wrong type
	    	if ( (dkQuery == null) || (dkQuery.qlType() != 6) )  {
			throw new DKUsageError( DKMessage.getMessage( 303 )
					+ getClass().getName() + ".execute ()",
					303 );
		}
		
		dkQuery.execute(null);
		dkResultSetCursor resultSet = dkQuery.resultSetCursor();

		if (_loggerEntryExit) {
			_logger.trace_entry_exit("Exit DKDatastoreFed::execute(dkQuery) " + this);
		}
		
		return resultSet;
	}
    

}
