/*
 * Checks and splits a parametric query into search text and option settings that callers read back
 * through the getters. The query is a semicolon-separated list of pieces named SEARCH and OPTION.
 * execute strips the parentheses from SEARCH and decodes OPTION's own CONTENT, WIPSTATUS, SUSPEND
 * and TYPE_FILTER entries into a flag, two int codes and a type name. A malformed piece raises
 * DKUsageError with a message id, often with the bad value in brackets. Status is 1 after
 * construction and becomes 0 only when execute returns.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageId;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.common.dkResultSetCursor;

import java.io.Serializable;

public class PParametricQueryOptDL implements dkQuery, DKConstant, DKMessageId, Serializable
{
	public PParametricQueryOptDL(dkDatastore newDS, String newQry)
	{
		_ds = newDS;
		_strQry = newQry;
		_status = 1;
		_parms = null;
		_iSuspend = 0;
		_iWIPStatus = 0;
		_fContent = false;
		_name = "";
	}

	/**
	 * Carries over only the datastore, the query string and the parameter list. Name, status and
	 * options restart from the same defaults as the other constructor.
	 */
	public PParametricQueryOptDL(PParametricQueryOptDL newObj)
	{
		int i = 0;
		String strName = null;
		Object oValue = null;
		boolean end = false;

		_ds = newObj.datastore();

		_strQry = newObj.queryString();
		_status = 1;
		_parms = null;
		_name = "";
		_iSuspend = 0;
		_iWIPStatus = 0;
		_fContent = false;

		if (newObj._parms != null)
		{
			i = 0;
			end = false;
			// The source array must hold a pair named End, and each earlier pair needs a non-null
			// name. With End at index e the loop ends with i = e - 1, so the new array has e + 1
			// slots.
			while (!end)
			{
				strName = newObj._parms[i].getName();
				if (strName.equals("End"))
				{
					end = true;
					i = i - 2;
				}
				i++;
			}

			_parms = new DKNVPair[i+2];

			i = 0;
			end = false;

			// Copies each pair before End to the same index, and again leaves i at e - 1.
			while (!end)
			{
				strName = newObj._parms[i].getName();
				if (strName.equals("End"))
				{
					end = true;
					i = i - 2;
				}
				else
				{
					oValue = newObj._parms[i].getValue();
					_parms[i] = new DKNVPair(strName, oValue);
				}
				i++;
			}
			oValue = null;
			// The last two slots always hold a Prepare Query pair and an End pair, both with null
			// values.
			_parms[i] = new DKNVPair("Prepare Query", oValue);
			_parms[i + 1] = new DKNVPair("End", oValue);
		}
	}

	public void prepare(DKNVPair[] newParms) throws DKException, Exception
	{
	}

	public void execute(DKNVPair[] newPairs) throws DKException, Exception
	{
		int i = 0;
		int pos = 0;
		int pos2 = 0;
		String value = null;
		String message = null;

		if (queryString() == null)
		{
			throw new DKUsageError(DKMessage.getMessage(303), 303);
		}

		// When the datastore is not connected nothing is parsed, status still becomes 0, and the
		// getters keep the constructor defaults, with a null type filter.
		if (getDatastore().isConnected())
		{
			// qlType returns 3, so this branch runs unless a subclass overrides it.
			if (qlType() == 3)
			{
				PParseSeparatedString pString = new PParseSeparatedString(queryString(), ';');

				PParseTokenString pToken = new PParseTokenString();

				// Pieces are numbered from 1. A piece with any name other than SEARCH or OPTION
				// fails with 303 before any value is read.
				for (i = 1; i <= pString.numberOfStrings(); i++)
				{
					pToken.setString(pString.string(i));
					value = pToken.name();
					if ((!value.equals("SEARCH")) && (!value.equals("OPTION")))
					{
						message = DKMessage.getMessage(303);
						message = message + " [";
						message = message + value;
						message = message + "]";
						throw new DKUsageError(message, 303);
					}
				}

				pos = pString.tokenStringNumber("SEARCH");

				if (pos == 0)
				{
					message = DKMessage.getMessage(406);
					message = message + " [";
					message = message + "SEARCH";
					message = message + "]";
					throw new DKUsageError(message, 406);
				}

				// SEARCH must be non-empty and wrapped in parentheses. The search text kept for
				// getQueryString is the text inside, so "(a=1)" becomes "a=1".
				_strSearch = pString.tokenString(pos).value();

				i = _strSearch.length();
				if (i == 0)
				{
					throw new DKUsageError(DKMessage.getMessage(331), 331);
				}

				if (_strSearch.charAt(0) != '(')
				{
					throw new DKUsageError(DKMessage.getMessage(405), 405);
				}

				if (_strSearch.charAt(i - 1) != ')')
				{
					throw new DKUsageError(DKMessage.getMessage(405), 405);
				}

				_strSearch = _strSearch.substring(1, i - 1);

				// OPTION is optional. When present, its value must be non-empty (407) and in
				// parentheses (405), and the inside is split again on semicolons.
				pos = pString.tokenStringNumber("OPTION");

				if (pos != 0)
				{
					value = pString.tokenString(pos).value();

					i = value.length();
					if (i == 0)
					{
						throw new DKUsageError(DKMessage.getMessage(407), 407);
					}

					if (value.charAt(0) != '(')
					{
						throw new DKUsageError(DKMessage.getMessage(405), 405);
					}

					if (value.charAt(i - 1) != ')')
					{
						throw new DKUsageError(DKMessage.getMessage(405), 405);
					}

					value = value.substring(1, i - 1);

					PParseSeparatedString pString2 = new PParseSeparatedString(value, ';');

					// YES sets the content flag, NO and ATTRONLY clear it, any other value fails
					// with 408, and a missing CONTENT entry sets it.
					pos2 = pString2.tokenStringNumber("CONTENT");

					if (pos2 != 0)
					{
						value = pString2.tokenString(pos2).value();

						if (value.equals("YES"))
						{
							_fContent = true;
						}
						else
						{
							if (value.equals("NO"))
							{
								_fContent = false;
							}
							else
							{
								if (value.equals("ATTRONLY"))
								{
									_fContent = false;
								}
								else
								{
									message = DKMessage.getMessage(408);
									message = message + " [";
									message = message + value;
									message = message + "]";
									throw new DKUsageError(message, 408);
								}
							}
						}
					}
					else
					{
						_fContent = true;
					}

					pos2 = pString2.tokenStringNumber("WIPSTATUS");

					if (pos2 != 0)
					{
						value = pString2.tokenString(pos2).value();

						i = value.length();
						if (i == 0)
						{
							throw new DKUsageError(DKMessage.getMessage(407), 407);
						}

						// A parenthesized list ORs bits onto the code already held, which is 0 on
						// a fresh object. For (CURRENT_WF_ITEMS,COMPLETED_WF_ITEMS) the code goes
						// 0, 4, 12. ALL resets the code to 1 and later names still add bits, so
						// (ALL,CURRENT_WF_ITEMS) gives 5.
						if (value.charAt(0) == '(')
						{
							if (value.charAt(i - 1) != ')')
							{
								throw new DKUsageError(DKMessage.getMessage(405), 405);
							}

							value = value.substring(1, i - 1);

							PParseSeparatedString pString3 = new PParseSeparatedString(value, ',');

							i = pString3.numberOfStrings();

							for (pos = 1; pos <= i; pos++)
							{
								value = pString3.string(pos);
								if (value.equals("CANCELLED_WF_ITEMS"))
								{
									_iWIPStatus |= 16;
								}
								else
								{
									if (value.equals("COMPLETED_WF_ITEMS"))
									{
										_iWIPStatus |= 8;
									}
									else
									{
										if (value.equals("CURRENT_WF_ITEMS"))
										{
											_iWIPStatus |= 4;
										}
										else
										{
											if (value.equals("ITEMS_NOT_IN_WF"))
											{
												_iWIPStatus |= 2;
											}
											else
											{
												if (value.equals("ALL"))
												{
													_iWIPStatus = 1;
												}
												else
												{

													message = DKMessage.getMessage(408);
													message = message + " [";
													message = message + value;
													message = message + "]";
													throw new DKUsageError(message, 408);
												}
											}
										}
									}
								}
							}
							// If the list yields no entries, the code is set to 1.
							if (i == 0)
							{
								_iWIPStatus = 1;
							}
						}
						else
						{
							// single value
							if (value.equals("CANCELLED_WF_ITEMS"))
							{
								// A bare name replaces the code with its single value instead of
								// OR-ing it.
								_iWIPStatus = 16;
							}
							else
							{
								if (value.equals("COMPLETED_WF_ITEMS"))
								{
									_iWIPStatus = 8;
								}
								else
								{
									if (value.equals("CURRENT_WF_ITEMS"))
									{
										_iWIPStatus = 4;
									}
									else
									{
										if (value.equals("ITEMS_NOT_IN_WF"))
										{
											_iWIPStatus = 2;
										}
										else
										{
											if (value.equals("ALL"))
											{
												_iWIPStatus = 1;
											}
											else
											{

												message = DKMessage.getMessage(408);
												message = message + " [";
												message = message + value;
												message = message + "]";
												throw new DKUsageError(message, 408);
											}
										}
									}
								}
							}
						}
					}
					else
					{
						// A missing WIPSTATUS gives 1, the same code as ALL.
						_iWIPStatus = 1;
					}

					pos2 = pString2.tokenStringNumber("SUSPEND");

					// ITEMS_SUSPENDED gives 1, ITEMS_NOT_SUSPENDED 2, and ALL or a missing entry
					// 3. Any other value fails with 408.
					if (pos2 != 0)
					{
						value = pString2.tokenString(pos2).value();

						if (value.equals("ITEMS_SUSPENDED"))
						{
							_iSuspend = 1;
						}
						else
						{
							if (value.equals("ITEMS_NOT_SUSPENDED"))
							{
								_iSuspend = 2;
							}
							else
							{
								if (value.equals("ALL"))
								{
									_iSuspend = 3;
								}
								else
								{
									message = DKMessage.getMessage(408);
									message = message + " [";
									message = message + value;
									message = message + "]";
									throw new DKUsageError(message, 408);
								}
							}
						}
					}
					else
					{
						_iSuspend = 3;
					}

					// Must be DOC, FOLDER or FOLDERDOC. A missing entry gives FOLDERDOC.
					pos2 = pString2.tokenStringNumber("TYPE_FILTER");

					if (pos2 != 0)
					{
						_strTypeFilter = pString2.tokenString(pos2).value();

						if ((!_strTypeFilter.equals("DOC")) && (!_strTypeFilter.equals("FOLDER"))
								&& (!_strTypeFilter.equals("FOLDERDOC")))
						{
							message = DKMessage.getMessage(408);
							message = message + " [";
							message = message + _strTypeFilter;
							message = message + "]";
							throw new DKUsageError(message, 408);
						}
					}
					else
					{
						_strTypeFilter = new String("FOLDERDOC");
					}
				}
				else
				{
					// default options
					_fContent = true;
					// These match the settings of an OPTION that names none of its entries.
					_strTypeFilter = new String("FOLDERDOC");
					_iWIPStatus = 1;
					_iSuspend = 3;
				}
			}
			else
			{
				throw new DKUsageError(DKMessage.getMessage(303), 303);
			}
		}
		// Reached only when no check threw, so a failed execute leaves the status it had before
		// the call.
		_status = 0;
	}

	public int status()
	{
		return _status;
	}

	public Object result() throws DKException, Exception
	{
		return null;
	}

	public dkResultSetCursor resultSetCursor() throws DKException, Exception
	{
		return null;
	}

	public short qlType()
	{
		return 3;
	}

	public String queryString()
	{
		return _strQry;
	}

	public dkDatastore datastore()
	{
		return _ds;
	}

	public dkDatastore getDatastore()
	{
		return _ds;
	}

	public void setDatastore(dkDatastore newDS) throws DKException, Exception
	{
		_ds = newDS;
	}

	public String getName()
	{
		return _name;
	}

	public void setName(String name)
	{
		_name = name;
	}

	public int numberOfResults()
	{
		return 0;
	}

	public String getTypeFilter()
	{
		return _strTypeFilter;
	}

	public String getQueryString()
	{
		// Before a successful execute, or after deserialization since _strSearch is transient,
		// this falls back to the full query string.
		return (_strSearch != null) ? _strSearch : _strQry;
	}

	public int getWIPStatus()
	{
		return _iWIPStatus;
	}

	public int getSuspend()
	{
		return _iSuspend;
	}

	public boolean getContent()
	{
		return _fContent;
	}

	/**
	 * The datastore, cursor and parsed search text are transient and so are not serialized. The
	 * query, name, status, parameters and option settings are.
	 */
	private transient dkDatastore		_ds;
	private transient dkResultSetCursor	_pCur;
	private transient String			_strSearch;
	private String					_strQry;
	private String 					_name;
	private int 					_status;
	private DKNVPair[]				_parms;
	private int						_iSuspend;
	private int						_iWIPStatus;
	private String					_strTypeFilter;
	private boolean					_fContent;

	private static final String		copyright	= "\n"
														+ "\n"
														+ "Licensed Materials - Property of IBM\n"
														+ "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
														+ "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n"
														+ "US Government Users Restricted Rights - Use, duplication or\n"
														+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"
														+ "\n";
}
