package com.ibm.mm.beans;

import com.ibm.mm.sdk.common.DKAttrGroupDefICM;
import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKComponentTypeDefICM;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKFolderOD;
import com.ibm.mm.sdk.common.DKInvalidPasswordException;
import com.ibm.mm.sdk.common.DKLogonFailure;
import com.ibm.mm.sdk.common.DKLogonPromptException;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKQueryException;
import com.ibm.mm.sdk.common.DKResults;
import com.ibm.mm.sdk.common.DKSearchTemplateFed;
import com.ibm.mm.sdk.common.DKServerNotAvailable;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkAbstractCallbackCancelable;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkDatastoreIntOD;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.common.dkSearchTemplate;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * CMBQueryService contains appropriate methods to query the DB2(R) Content Manager
 * server. The query statement can be in either SQL form, or in parametric
 * form to be processed by the DB2(R) Content Manager server.
 */
public class CMBQueryService implements Serializable, CMBConnectionReplyListener, CMBSearchRequestListener, CMBBaseConstant
{
	/*
	 * No parameter constructor for JavaBeans
	 */
	public  CMBQueryService()
	{
		logSupport  = new CMBTraceSupport(this);
		if(CMBTraceSupport.isForceTraceEnabled())
		{
			setTraceEnabled(true);
		}
		errSupport  = new CMBExceptionSupport(this);
		_callback = new CMBCallback();

		// create CMBCallbackCancelable
		_callbackCancelable = new CMBCallbackCancelable();
	}

	/**
	 * Sets the CMBConnection to be used.
	 * @param connBeanNew The CMBConnection to use.
	 */
	public synchronized void setConnection(CMBConnection connBeanNew)
	{    
		_connBean = connBeanNew;
		if(connBeanNew == null)
		{
			_isConnected = false;
			return;
		}
		_isConnected = connBeanNew.isConnected();
	}

	/**
	 * Gets the CMBConnection being used.
	 * @return The CMBConnection being used.
	 */
	public CMBConnection getConnection()
	{
		return _connBean;
	}

	/** 
	 * Indicates if the query will be sent asynchronously to the server.
	 * @return true, if query is sent asynchronously; false, if query is sent synchronously.
	 */
	public boolean isAsynchSearch()
	{
		return _isAsynch;
	}


	/**
	 * Sets whether the query will be sent asynchronously to the server.
	 * @param isAsynchNew Indicates if the query will be sent asynchronously to the server.
	 */
	public synchronized void setAsynchSearch(boolean isAsynchNew)
	{        
		_isAsynch = isAsynchNew;
	}

	/** 
	 * Indicates if the current search was cancelled by the user.
	 * @return true, if the search was cancelled; otherwise, false.
	 */
	public boolean isSearchCancelled()
	{
		return _isCancelled;
	}

	/** 
	 * Returns the number of items to be returned each time callback gets called between 
	 * the server and the client. 
	 * @return The number of items to be returned each time callback gets called between the 
	 * server and the client. 
	 */
	public int getCallbackThreshold()
	{
		return _threshold;
	}


	/** 
	 * Sets the number of items to be returned each time callback gets called between  
	 * the server and the client. 
	 * @param count The number of items to be returned each time a callback gets called between the 
	 * server and the client. 
	 */
	public synchronized void setCallbackThreshold(int count)
	{
		_threshold = count;
	}

	/**
	 * Indicates if tracing is enabled for this object.
	 * @return true, if tracing is enabled for the object; false, if tracing is disabled.
	 */
	public boolean isTraceEnabled()
	{
		return _isTraceEnabled;
	}

	/**
	 * Sets the trace enablement for this CMBQueryService.
	 * @param isTraceEnabledNew Indicates if tracing is to be enabled for this object.
	 */
	public synchronized void setTraceEnabled(boolean isTraceEnabledNew)
	{  
		_isTraceEnabled = isTraceEnabledNew;
	}

	/**
	 * Gets the timeout period for the queryService.
	 * @return The queryService timeout period used when searching.     
	 */
	public int getTimeout()
	{
		return _timeout;
	}

	/**
	 * Sets the timeout period for the queryService.
	 * @param data The queryService timeout period to use when searching.
	 */
	public synchronized void setTimeout(int data)
	{
		_timeout = data;
	}

	/**
	 * Gets the maximum number of objects to be returned as a result of the query.
	 * @return The maximum number of objects to be returned as a result of the query.
	 */
	public int getMaxResults()
	{
		return _maxResults;
	}

	/**
	 * Sets the maximum number of objects to be returned as a result of the query. 
	 * @param maxResults The maximum number of objects to be returned as a result of the query.
	 */
	public synchronized void setMaxResults(int maxResults)
	{
		_maxResults = maxResults;
	}

	/**
	 * Gets the query option to be used when retrieving an ICMITEM.
	 * @return The retrieve option.
	 */
	int getRetrieveOption()
	{
		return _retrieveOption;
	}

	/**
	 * Sets the query option to be used when retrieving an ICMITEM. 
	 * @param data The retrieve option.
	 */
	synchronized void setRetrieveOption(int data)
	{
		_retrieveOption = data;
	}

	/**
     * Returns the version this CMBQueryService queries on.
     * @return the version of the CMBQueryService object.
     */
    public String getVersion()
    {
        return _version;
    }

    /**
     * Sets the version to query on. An empty string will be 
     * interpreted as "latest version". You may also use "latest-version(.)" or
	 * "LATEST_VERSION" to specify the latest version.
     * @param ver the version to query on.
     */
    public synchronized void setVersion(String ver)
    {
        _version = ver;
    }


	/**
	 * Builds a query expression of the given query type from the criteria.
	 * @param entityName The entity to search.
	 * @param queryCriterionArr The search criteria.
	 * @param queryType The query type.
	 * @param isANDQuery true to join the criteria with AND, false to join them with OR.
	 * @return The query expression.
	 * @exception CMBException Is thrown if the entity's data types cannot be looked up.
	 */
 	public String generateQueryExpression(String entityName, QueryCriterion[] queryCriterionArr, 
			short queryType, boolean isANDQuery) throws CMBException
	{
		if (_isTraceEnabled) 
			logSupport.fireCMBTraceEnter("CMBQueryService.generateQueryExpression");

		_validateConnection();

		synchronized(_connBean)
		{

			try
			{
				_lookupDataTypes(entityName,queryCriterionArr,queryType);

				switch(queryType)
				{
				case 3: // parametric
					return _generateParametricQuery(entityName,  queryCriterionArr, isANDQuery);
				                     
				case 6: // federated
					return _generateFederatedQuery(entityName,  queryCriterionArr, isANDQuery);
				case 7: // XPath
					return _generateXPathQuery(entityName, queryCriterionArr, isANDQuery);
				default:
					return _generateSQLQuery(entityName, queryCriterionArr, isANDQuery);
				}
			}
			catch(CMBException e)
			{
	    		errSupport.fireCMBException(e);  
			    if (_isTraceEnabled) 
			    { 
			        logSupport.fireCMBTrace(e); 
			        logSupport.fireCMBTraceExitAbnormal("CMBQueryService.generateQueryExpression()",  CMBResourceCenter.getMessageString("MID_FAILED") + ":" + e.getMessage());
			    };
				throw e;
			}
		}		 	
	} 		 		 	

	/**
	 * This method is used to build a QueryParameter array for use in an execute()
	 * or evaluate() call.
	 * @param applGroup The application group used for OnDemand datastores.
	 * @return A QueryParameter array that is initialized with values
	 * according to the values within this object.
	 */
	public QueryParameter[] generateQueryParams(String applGroup)
	{  
		ArrayList spvBuilder = new ArrayList();    
		QueryParameter spvNode;
	
		if (_isOnDemandDS())
		{
			spvNode = new QueryParameter("APPL_GROUP", applGroup);
			spvBuilder.add(spvNode);
		}

		if (_maxResults > 0)
		{
			spvNode = new QueryParameter("MAX_RESULTS", Integer.toString(_maxResults));
			spvBuilder.add(spvNode);
		}    

		if (_timeout > 0)
		{
			spvBuilder.add(new QueryParameter("QUERY_TIMEOUT", new Integer(_timeout)));
		}

		if(_isICMDS())
		{	    
			if(_shouldAddRetrieveLatestVersion() == true)
			{
				spvBuilder.add(new QueryParameter("RETRIEVE_OPTION", new Integer(_retrieveOption | 0x100)));
			}
			else
			{
				spvBuilder.add(new QueryParameter("RETRIEVE_OPTION", new Integer(_retrieveOption)));
			}
		}

		// put placeholder as last element

		spvBuilder.add(new QueryParameter("End", null));
		return ((QueryParameter[])spvBuilder.toArray(new QueryParameter[0]));
		
	}


	//*****************************************************************************************    
	//***** Internal Functions for Version    
	//*****************************************************************************************  
    /**
     * Checks if the QueryService should append the latest-version retrieve option.
     * Determines the latest or specified version, and checks for any specified version.
     */
	boolean _shouldAddRetrieveLatestVersion()
	{
		boolean shouldAdd = false;

		if(_isLatestVersion() == true && _isVersioningSpecified(_qryString) == false)
		{
			shouldAdd = true;
		}

		return shouldAdd;
	}


    /**
     * Checks if the version set for the QueryService is the latest version.	 
     * @return true if the version is set to "", if version is equal to "LATEST_VERSION",
	 * if version is equal to "latest-version(.)", otherwise false.
     */
    boolean _isLatestVersion()
    {
		boolean isLatest = false;    
        
		if((_version == null || _version.equals(""))
				|| _version.trim().equals("latest-version(.)")
				|| _version.trim().equalsIgnoreCase("LATEST_VERSION"))
		{
			isLatest = true;
		}

		return isLatest;
    }    

	/**
     * Checks if the query string has a @VERSIONID predicate defined.
     * @param query Query expression in SQL form or parametric form.
	 * @return false if @VERSIONID is not defined in the query.
     */
	private boolean _isVersioningSpecified(String query)
	{
		if(_isICMDS() == false)
		{
			return false;
		}

		if(query == null)
		{
			return false;
		}
		
		boolean result = true;
	
		// Find the [] brackets
		query = query.trim();
		int posLB = query.indexOf('[');
		int posVID = query.indexOf("@VERSIONID");
		int posSpace = query.indexOf(' ');

		
		// if there is no bracket, there is no attributes predicate, so we don't have
		// to worry about if versionID is there or not.
		if(posLB > -1)
		{
			if (posVID > -1)
			{
				// A versionID is already defined, don't add versioning syntax only if 
				// the versionID is not specified in the [].

				String strAttrs = null;

				int posStart = posLB + 1;
				int posEnd = posVID - 1;
				if(posStart > posEnd)
				{
					return result;
				}
				
				// contains the attributes specified up to the @versionID
				strAttrs = query.substring(posStart, posVID);				
				int counter = 0;
				
				for(int i=0; i < strAttrs.length(); i++)
				{
					if(strAttrs.charAt(i) == '"')
					{
						counter++;
					}
				}
				
				if(counter == 0)
				{
					// @versionID is outside of quotes 
					return result;
				}
				else if(counter > 0 && counter %2 == 0)
				{
					// @versionID is inside quotes
					return result;
				}
				else if(counter > 0 && counter %2 == 1)
				{
					// Number of quotes is odd, which means some left over quote from a missing pair.
					result = false;
				}
			}
			else
			{
				// There is an attr predicate, and no versionID
				result = false;
			}
		}
		else if(posSpace > -1)
		{
			// There no attr predicate.
			result = false;
		}
		else
		{
			// Only keyword parts of the query.
			result = false;
		}
		
		return result;
	}
	
	/**
	 * Incorporates this service's version attribute into query search conditions. 
	 * A version attribute of empty String or null leaves the query string 
	 * as is. You may also use "latest-version(.)" or "LATEST_VERSION" to specify the latest version.
	 * If versioning was not previously defined (@versionID not found in query), then the new query will be appended with <Br>
	 * "[@VERSIONID = version]" if a version attribute is set.
	 * @param query query to append the version info to.
	 * @return the query appended with the version info if not already specified,
	 * otherwise, the query is returned unchanged.
	 */
    private String _addQueryConditions(String query)
    {
    	if(_isICMDS() == false)
    	{
    		return query;
    	}
    	
		if(query == null)
		{
			return query;
		}
		
        // If the version string is set to all, don't alter query.
        if(!(_version == null) && !_version.equals("ALL_VERSIONS"))
        {
			// Version string set to blank/empty really means latest version, so
			// same as all versions, don't alter query.
			if(_isLatestVersion() == true)
			{						
				return query;
			}
			else
			{
				// version string is not latest version and not "all".
				String strVersion = "@VERSIONID = " + _version;
		        StringBuffer sbResult = new StringBuffer(query.trim());
		        
		        // If versionID is defined, do nothing
				String trimmedQuery = query.trim();
				int posLB = trimmedQuery.indexOf('[');
				int posVID = trimmedQuery.indexOf("@VERSIONID");
				int posSpace = trimmedQuery.indexOf(' ');

				if(posLB > -1)
				{
					if (posVID > -1)
					{
						String strAttrs = null;
		
						int posStart = posLB + 1;
						int posEnd = posVID - 1;
						if(posStart > posEnd)
						{
							return query;
						}
						
						// contains the attributes specified up to the @versionID
						strAttrs = trimmedQuery.substring(posStart, posVID);				
		
						int counter = 0;
						
						for(int i=0; i < strAttrs.length(); i++)
						{
							if(strAttrs.charAt(i) == '"')
							{
								counter++;
							}
						}
						
						if(counter == 0)
						{
							// @versionID is outside of quotes
							return query;
						}
						else if(counter > 0 && counter %2 == 0)
						{
							// @versionID is inside quotes
							return query;
						}
						else if(counter > 0 && counter %2 == 1)
						{
							// Number of quotes is odd, which means some left over quote from a missing pair.
							sbResult = sbResult.insert(posLB + 1, strVersion + " AND ");				
						}
					}
					else
					{
						// Insert result after [
						sbResult = sbResult.insert(posLB + 1, strVersion + " AND ");				
					}
				}
				// no [ found
				else if(posSpace > -1)
				{
					// Insert after first space
					// Cannot use query, because it might have a space(s) in pos 0, which will throw off the index
					sbResult = sbResult.insert(posSpace + 1, "[" + strVersion + "] ");				
				}
				else
				{
					// no brackets or spaces, so insert at end of query after a space
					// Cannot use query, because it might have spaces in pos 0, which will throw off the index
					sbResult = sbResult.append(" [" + strVersion + "]");				
				}
				
		        return sbResult.toString();
		    }
			}
        else
        {
        	return query;
        }
    }
    
    
	//*****************************************************************************************
	//**** Internal functions
	//****
	//*****************************************************************************************
	
	/*
    * Gets column attributes from connection bean, sets QueryCriterionArr values 
    * _type and _stringType to appropriate values
    */ 
    private void _lookupDataTypes(String entityName, QueryCriterion[] queryCriterionArr, 
    								 int queryType) throws CMBNoConnectionException, CMBException
    {
       	_validateConnection();

        synchronized(_connBean)
        {
        	String XPATH_DELIMETER = "/";
		   	CMBEntity    entity  = _connBean.getSchemaManagement().getEntity(entityName);
			
			if(entity != null)
			{
				for( int i = 0; i < queryCriterionArr.length; i++ )
				{
					QueryCriterion crit = queryCriterionArr[ i ];
			    
					CMBAttribute attr = entity.getAttribute(crit._name);
					if (attr != null)
					{
						crit.setTypes(attr);
					}
					else if (queryType == 7) // XPath query
					{
						StringTokenizer toks = new StringTokenizer( crit._name, XPATH_DELIMETER);
						if(toks.countTokens() > 1)
						{
							int numToks = 0;
							CMBEntity subEntity = null;
							CMBEntity parentEntity = entity;
							while( toks.hasMoreTokens() )
							{
								String temp = toks.nextToken();
								numToks++;
								if( toks.hasMoreTokens() )
								{
									boolean foundSubEntity = false;
									CMBEntity subEntities[] = parentEntity.getSubEntities();
									if( subEntities != null )
									{
										for( int j = 0; j < subEntities.length; j++ )
										{
											CMBEntity ent = subEntities[ j ];
											if( ent.getName().equals( temp ) )
											{
												subEntity = ent;
												foundSubEntity = true;
												break;
											}
										}
										if( ! foundSubEntity )
											break;
										parentEntity = subEntity;
									}
								}
								else if( parentEntity.getAttribute( temp ) != null )
									crit.setTypes(parentEntity.getAttribute( temp ));
							}
					   
						}
					}
				}
			}
		}
    }


	
	private String _generateXPathQuery(String tableOrIndexClass, QueryCriterion []queryCriterionArr, boolean isAndQuery)
	{
		dkEntityDef tableClassEntityDef = null;
    	try
    	{
			tableClassEntityDef = PBaseUtil._getICMEntity(tableOrIndexClass, _connBean.getDatastore(), _connBean.isDisplayNamesEnabled(), _connBean.getLanguageCode());
		}
		catch(Exception e)
		{
			logSupport.fireCMBTrace(e);
			throw new IllegalArgumentException(e.getMessage());
		}
		String query = "/" + tableClassEntityDef.getName() ;
		int hasWhereClause = 0;
		String andOrStr = " AND ";
		if( ! isAndQuery )
			andOrStr = " OR ";
	
		String tempClause = "["; 
		int useParens = 0;
		if( queryCriterionArr.length > 0)
			useParens = 1;
		for( int i = 0; i < queryCriterionArr.length; i++ )
		{
			QueryCriterion queryCriterion = queryCriterionArr[ i ];
			
			if( hasWhereClause == 0 )
			{
				hasWhereClause = 1;
			}
			else
			{
				tempClause += andOrStr;
			}
	
			if( useParens != 0 )
				tempClause += "(";
	                           

			if( queryCriterion._operator.equals( "contains-text" ) || 
				queryCriterion._operator.equals( "contains-text-basic" ) )
			{
				tempClause += _generateContainsTextExpression(tableClassEntityDef, queryCriterion);
			}
			else
			{
				tempClause += _generateRegularExpression(tableClassEntityDef, queryCriterion);
			}
	
			if( useParens != 0 )
				tempClause += ")";
		}
	
		    if( _version == null || _version.equals( "ALL_VERSIONS" ) == false )
		    {
				if (hasWhereClause != 0 )
			    		tempClause += " AND ";
		   		if( _isLatestVersion() )
		   			tempClause += "@VERSIONID = latest-version(.)]";
		   		else
		   			tempClause += "@VERSIONID = " + _version + "]";
						hasWhereClause = 1;
		    }
	       else 		   	
			tempClause += "]";
	
		if( hasWhereClause != 0 )
				query += tempClause;
	
		return query;
	} 

	private String _generateContainsTextExpression( dkEntityDef tableClassEntityDef, 
                                            QueryCriterion queryCriterion )
	{
		String query = "";
		query += queryCriterion._operator + "(";
		if( queryCriterion._name.equalsIgnoreCase( ".//ICMPARTS/@TIEREF" ))
			query += queryCriterion._name;
		else
	    		query += _generateAttrSyntax( tableClassEntityDef, queryCriterion);
		query += ", \"";
		for( int i = 0; i < queryCriterion._values.length; i++ )
		{
			query += " '" + queryCriterion._values[ i ] + "' ";
			if( i < queryCriterion._values.length - 1 )
				query += " & ";
		}
		query += "\")=1";
	
		return query;
	}


	private String _generateRegularExpression( dkEntityDef tableClassEntityDef, 
                                            QueryCriterion queryCriterion )
	{
		String query = "";
		String quote = "";

		query += _generateAttrSyntax( tableClassEntityDef, queryCriterion);
		if( query.indexOf( "=>" ) < 0 )
		{
			query += " " + queryCriterion._operator + " ";

			// unary operators don't have COND values
			if( _isUnaryOperator( queryCriterion._operator ) == true )
				return query;
				
			if( _useQuotes( queryCriterion ) )
				quote = "\"";
			if( isMultiValueOperator( queryCriterion._operator ) == true )
			{
				String operatorArray[] = queryCriterion._values;
				long numValues = operatorArray.length;
				query += " (";
				for( int j = 0; j < numValues; j++ )
				{
					query += (quote + operatorArray[ j ] + quote);
					if( j + 1 < numValues )
						query += ",";
				}
				query += ")";
			}
			else
			{
				String operatorArray[] = queryCriterion._values;
				int j = 0;
				if( j < operatorArray.length )
					query += ( quote + operatorArray[ j ] + quote );
				j++;
				if( isRangeOperator( queryCriterion._operator ) == true )
					query += " AND " + quote + operatorArray[ j ] + quote;
			}
		}
		return query;
	}

	private String _generateAttrSyntax( dkEntityDef tableClassEntityDef, 
                                     QueryCriterion queryCriterion )
	{
	    	String query = null;
    		String entityName = null;
    		String attrName = null;

		if (queryCriterion._name.indexOf( "/" ) > -1)
		{
			int idx = queryCriterion._name.lastIndexOf("/");
			attrName = queryCriterion._name.substring(idx + 1);
			entityName = queryCriterion._name.substring(0,idx);
	
			if( _connBean.getDsType().equals("ICM") &&
	          _connBean.isDisplayNamesEnabled() )
      	{
				dkEntityDef ent = null;

				// find the sub-entity by its path, then the attribute's non-display name
				try
				{				
	         		ent = PBaseUtil.getICMSubEntityByPath(entityName,
	         															  			tableClassEntityDef,
	         															  			true,
	         															  			_connBean.getLanguageCode());

	      					if(ent == null)
	            		{
	               		ent = PBaseUtil.getICMSubEntityByPath(entityName,
	               																		tableClassEntityDef,
	               																		false,
	               																		_connBean.getLanguageCode());
	            		}
	      					attrName = PBaseUtil._getAttrNonDisplayName(attrName, ent, _connBean.getLanguageCode());
	   			}
	   			catch(Exception e)
	   			{
	            	attrName = queryCriterion._name.substring(idx + 1);
	   			}

	   			try
	   			{
					entityName = PBaseUtil.mapEntityDisplayNamePath(entityName,
	               													 _connBean.getDatastore(),
	               													 _connBean.getLanguageCode());
	   			}
	   			catch(Exception e)
		        	 {            			
		        		logSupport.fireCMBTrace(e);
		        		entityName = queryCriterion._name.substring(0,idx);            		
		        	 }
	    		}

			query = new String( ".//" + entityName + "/@" + attrName);
			if (_isReferenceAttribute(tableClassEntityDef, attrName))
				query += " => " + attrName;
		}
		else
		{
			attrName = queryCriterion._name;

			if( _connBean.getDsType().equals("ICM") )
          {
				try
				{
					attrName = PBaseUtil._getAttrNonDisplayName(queryCriterion._name,
																										tableClassEntityDef,
	      	                                      	_connBean.getLanguageCode());
				}
				catch(Exception e)
				{
            	logSupport.fireCMBTrace(e);
            	attrName = queryCriterion._name;
				}

			} 

			query = new String( "@" + attrName);
			if (_isReferenceAttribute(tableClassEntityDef, attrName))
				query += " => " + attrName;

		}

		return query;
	}

	private boolean _useQuotes( QueryCriterion queryCriterion )
	{
	    	boolean useQuotes = false;

		if( ( queryCriterion._stringType != 0 ) || _isQuoteNeededForType( queryCriterion._type ) )
			useQuotes = true;
		else
			useQuotes = false;
	
		return useQuotes;
	}

	/*
	 * Looks for the attribute group of tableClassEntityDef named attrName and reports
	 * whether it is a reference attribute group in ICM.
	 */
	private boolean _isReferenceAttribute(dkEntityDef tableClassEntityDef, String attrName)
	{
		boolean isReferenceAttribute = false;
		if (_connBean.getDsType().equals("ICM"))
		{
			try
			{
				dkIterator       iter  = ((DKComponentTypeDefICM)tableClassEntityDef).listAttrGroups().createIterator();
	
				while (iter.more())
				{
					DKAttrGroupDefICM attrGroup = (DKAttrGroupDefICM)iter.next();
					if (attrGroup.getName().equals(attrName))
					{
						if (attrGroup.isReferenceAttributeGroup())
							isReferenceAttribute = true;
						break;
					}
				}
			}
			catch (Exception e)
			{
				logSupport.fireCMBTrace(e);
			}
		}
		return isReferenceAttribute;
	}

	/**
	 * Builds a federated parametric search string.
	 */
	private String _generateFederatedQuery(String tableOrIndexClass, QueryCriterion[] queryCriterionArr, boolean isAndQuery)
	{
		String query = "PARAMETRIC_SEARCH=(ENTITY=" + tableOrIndexClass +",";
	
		// Set MAX_RESULTS
		if( getMaxResults() > 0 )
		{
			query += "MAX_RESULTS=" + getMaxResults() +",";
		}
	
		int hasWhereClause = 0;
		int useParens = 0;
		if( queryCriterionArr.length > 1)  
			useParens = 1;
	
		for( int i = 0; i < queryCriterionArr.length; i++ )
		{
			QueryCriterion queryCriterion = queryCriterionArr[ i ];
	
			// quote the values if the attribute type needs it
			String quote = "'";	
			if(!_isQuoteNeededForType( queryCriterion._type )  )
				quote = "";
	
			if( hasWhereClause == 0 )
			{
				query += "COND=(" ;
				hasWhereClause = 1;
			}
	
			if( hasWhereClause == 0 )
			{
				query += "COND=(" ;
				hasWhereClause = 1;
			}else if( i > 0 )
			{
				if( isAndQuery )
					query += " AND ";
				else
					query += " OR ";
			}
	
			// put a paren around this condition
			if( useParens != 0 )
				query += "(";
           
			query += "'" +queryCriterion._name+ "' ";
	
			// operator
			query += queryCriterion._operator;
	
			// values
			if( isMultiValueOperator( queryCriterion._operator ) == true)
			{
				String operatorArray[] = queryCriterion._values;
				int numValues = operatorArray.length;
	
				// put parentheses around a list of values
				if (numValues > 1)
					query += " (";
				else
					query += " ";
	
				for( int j = 0; j < numValues; j++ )
				{
					query += (quote + operatorArray[ j ] + quote);
					if( j + 1 < numValues )
						query += ",";
				}
	
	
				if (numValues > 1)
					query += ")";
			}
			else
			{
				query   += " " + quote+ queryCriterion._values[0] + quote;
				if( isRangeOperator( queryCriterion._operator ) == true )
					query += " AND " + quote+queryCriterion._values[ 1 ] +quote;
			}
	
			if( useParens != 0 )
				query += ")";
		}
		if( hasWhereClause != 0 )
			query += "));";
	
		return query;
	}

	private String _generateParametricQuery(String tableOrIndexClass, QueryCriterion[] queryCriterionArr, boolean isAndQuery)
	{
		String entityLabel = "INDEX_CLASS";
		if(_isImagePlusDS())
			entityLabel = "ENTITY";
				
		String query = "SEARCH=(" + entityLabel + "=" + tableOrIndexClass +",";
	
		if( getMaxResults() > 0 )
		{
			query += "MAX_RESULTS=" + getMaxResults() +",";
		}
	
		int hasWhereClause = 0;
		int useParens = 0;
		if( queryCriterionArr.length > 1)  
			useParens = 1;
	
		for( int i = 0; i < queryCriterionArr.length; i++ )
		{
			QueryCriterion queryCriterion = queryCriterionArr[ i ];
	
			// quote the values if the attribute type needs it
			String quote = "'";	
			if(!_isQuoteNeededForType( queryCriterion._type ) )
				quote = "";
	
			if( hasWhereClause == 0 )
			{
				query += "COND=(" ;
				hasWhereClause = 1;
			}
			else if( isAndQuery )
				query += " AND ";
			else
				query += " OR ";
	
			// put a paren around this condition
			if( useParens != 0 )
				query += "(";
           
			query += "'" +queryCriterion._name+ "' ";
	
			// operator
			query += queryCriterion._operator;
	
			// values
			if( isMultiValueOperator( queryCriterion._operator ) == true)
			{
				String operatorArray[] = queryCriterion._values;
				
				// if they are using the IN or NOT IN operator
				// add double quotes around the list of values
				if (operatorArray.length > 1)
					query += " \"(";
				else
					query += " ";
	
				for( int j = 0; j < operatorArray.length; j++ )
				{
					query += (quote + operatorArray[ j ] + quote);
					if( j + 1 < operatorArray.length )
						query += ",";
				}
	
	
				if (operatorArray.length > 1)
					query += ")\"";
			}
			else
			{
				query   += " " + quote+ queryCriterion._values[0] + quote;
				if( isRangeOperator( queryCriterion._operator ) == true )
					query += " " + quote+queryCriterion._values[ 1 ] +quote;
			}
	
			if( useParens != 0 )
				query += ")";
		}
		if( hasWhereClause != 0 )
			query += ")";
	
		return query + ");OPTION=(CONTENT=ATTRONLY)";
	}

	private String _generateSQLQuery(String tableOrIndexClass, QueryCriterion[] queryCriterionArr, boolean isAndQuery)
	{
		String query = "";
	    	if( !_isOnDemandDS() )
	    		query = "SELECT * FROM " + tableOrIndexClass;
	
		int hasWhereClause = 0;
	
		for( int i = 0; i < queryCriterionArr.length; i++ )
		{
			QueryCriterion queryCriterion = queryCriterionArr[ i ];
	
			// quote the values unless the attribute type is numeric
			String quote = "'";
	
			if( hasWhereClause == 0 )
			{
				query += " WHERE ";
				hasWhereClause = 1;
			}
			else if( isAndQuery )
				query += " AND ";
			else
				query += " OR ";

			query += queryCriterion._name;

			query += " " + queryCriterion._operator;

			// unary operators don't have COND values
			if( _isUnaryOperator( queryCriterion._operator ) == true )
				continue;


			if( _isNumericType(queryCriterion._type) )
				quote = "";

			// values
			if( isMultiValueOperator( queryCriterion._operator ) == true)
			{
				String operatorArray[] = queryCriterion._values;
	
				// put parentheses around a list of values
				if (operatorArray.length > 1)
					query += " (";
				else
					query += " ";
	
				for( int j = 0; j < operatorArray.length; j++ )
				{
					query += (quote + _escapeQuotes( operatorArray[ j ], quote ) + quote);
					if( j + 1 < operatorArray.length )
						query += ",";
				}
	
	
				if (operatorArray.length > 1)
					query += ")";
			}
			else
			{
				query   += " " + quote+ _escapeQuotes( queryCriterion._values[0], quote ) + quote;
				if( isRangeOperator( queryCriterion._operator ) == true )
					query += " AND " + quote+ _escapeQuotes( queryCriterion._values[ 1 ], quote ) +quote;
			}
		}
	
		return query;
	}

	private String _escapeQuotes( String value, String quote )
	{
		if( value == null || quote.length() == 0 )
			return value;
		StringBuffer sb = new StringBuffer();
		for( int i = 0; i < value.length(); i++ )
		{
			char c = value.charAt( i );
			sb.append( c );
			if( c == '\'' )
				sb.append( c );
		}
		return sb.toString();
	}

	private boolean _isNumericType( short type  )
	{
		return (
	
		type == 3 ||
		type == 4 ||
		type == 5 ||
		type == 6 ||
		type == 10
	
		);	
	}


	
	/**
	 * Given a type, find out if we need to put quotes around
	 * it for purpose of "=" comparisons
	 */
    private boolean _isQuoteNeededForType(int type)
    {

	    	return (
	
		type == 1 ||
		type == 2 ||
		type == 7 ||
		type == 8 ||
		type == 9 ||
		type == 19
	
		);	
		
	
    }

   /**
    * Figures out if the given operator is one of CMB's supported multi-value
    * operators.
    */
   public boolean isMultiValueOperator(String operator)
   {
       String lookupVec[] = { "IN", "NOTIN", "NOT IN" };
       String operatorIndex = null;

       for( int i = 0; i < lookupVec.length; i++ )
       {
           operatorIndex = lookupVec[ i ];
           if( operator.equals( operatorIndex ) )
           {
               return true;
           }
       }

       return false;
   }

   /**
    * Figures out if the given operator is one of CMB's supported range
    * operators.
    */
   public boolean isRangeOperator(String operator)
   {
       String retSubList[] = { "BETWEEN", "NOTBETWEEN", "NOT BETWEEN" };
       String item = null;

       for( int index = 0; index < retSubList.length; index++ )
       {
           item = retSubList[ index ];
           if( operator.equals( item ) )
           {
               return true;
           }
       }

       return false;
   }

   /**
    * Figures out if the given operator is one of CMB's supported unary operators.
    *  
    */
   private boolean _isUnaryOperator(String operator)
   {
		   String retSubList[] = { "EXISTS", "NOT EXISTS", "IS NULL", "IS NOT NULL" };
		   String item = null;
	
		   for( int index = 0; index < retSubList.length; index++ )
		   {
			   item = retSubList[ index ];
			   if( operator.equals( item ) )
			   {
				   return true;
			   }
		   }

		   return false;
	}
	
   private boolean _isICMDS()
   {
   		if ( (_connBean != null) && _connBean.getDsType().equals("ICM"))
			return true;
		else
			return false;
	}

   private boolean _isOnDemandDS()
   {
   		if ( (_connBean != null) && _connBean.getDsType().equals("OD"))
			return true;
		else
			return false;
	}

   private boolean _isImagePlusDS()
   {
   		if ( (_connBean != null) && _connBean.getDsType().equals("IP"))
			return true;
		else
			return false;
   }

   /**
    * Queries using the connection bean based on the following properties: 
    * isAsynchSearch(), getQueryString(), getQueryType(), getQueryParameters(). 
    * @exception CMBNoConnectionException Is thrown if a connection is not 
    * established.
    * @exception CMBInvalidQueryException Is thrown if the query is invalid.
    * @exception CMBConnectFailedException Is thrown if a connection is not established.
    * @exception CMBException Is thrown if a server exception occurs or no query is set.
    */
    public void runQuery() throws CMBConnectFailedException, CMBNoConnectionException,
									 CMBInvalidQueryException, CMBException
    {    
   	 
	    if (_isTraceEnabled)
	    { 
			logSupport.fireCMBTraceEnter("CMBQueryService.runQuery()");
	    } 
	
		if (!_isSet)
		{
			CMBException e2= new CMBException(CMBResourceCenter.getMessageString("MID_QS_QUERY_NOT_SET"));
		   	if(_isTraceEnabled)
		   	{
		      	logSupport.fireCMBTrace(e2);
		       logSupport.fireCMBTraceExitAbnormal("CMBQueryService.runQuery()",  e2.getMessage());
		   	}
			errSupport.fireCMBException(e2);
		   	throw e2;
		}
	
		_validateConnection();
	
		_isCancelled = false;
		
		synchronized(_connBean)
		{			
			_clearResults();	
	
			// _stObj can be null if asynch search
			boolean tempAsynch =_isAsynch;
			if (_stObj != null)
				tempAsynch = _stObj.isAsynchSearch();
	
			String qString = _qryString;
	
			if( _qryString != null )
			{    
				qString = _addQueryConditions( new String(_qryString) ); 
			}
	
			if (tempAsynch)
			{
				if (_stObj != null)
					executeWithCallback(_stObj);
				else if (_qryString != null)
					executeWithCallback(qString, _qryParams);
	
				if (_isTraceEnabled) 
				{
					logSupport.fireCMBTraceDebug("CMBQueryService.runQuery()", "asynchSearch = true");
				}
			}
			else
			{
				if (_stObj != null)
					_res = evaluate(_stObj);
				else if (qString != null)
					_res = evaluate(qString, _qryParams);
	
				if (_isTraceEnabled) 
				{
				 	logSupport.fireCMBTraceDebug("CMBQueryService.runQuery()", "asynchSearch = false");
				}
			}
		}
	    if (_isTraceEnabled)
	    { 
			logSupport.fireCMBTraceExit("CMBQueryService.runQuery()");
	    } 
    }


  /**
    * Runs the query.
    * @exception CMBNoConnectionException Is thrown if a connection is not established.
    * @exception CMBInvalidQueryException Is thrown if the query is invalid.
    * @exception CMBConnectFailedException Is thrown if a connection is not established.
    * @exception CMBException Is thrown for all other server errors.
    */
    public void runQueryWithCursor() throws CMBConnectFailedException, CMBNoConnectionException,
									 CMBInvalidQueryException, CMBException
    {    
	    if (_isTraceEnabled)
	    { 
			logSupport.fireCMBTraceEnter("CMBQueryService.runQueryWithCursor()");
	    } 
	
		if (!_isSet)
		{
			CMBException e2= new CMBException(CMBResourceCenter.getMessageString("MID_QS_QUERY_NOT_SET"));
		   	if(_isTraceEnabled)
		   	{
		      	logSupport.fireCMBTrace(e2);
		       logSupport.fireCMBTraceExitAbnormal("CMBQueryService.runQueryWithCursor()",  CMBResourceCenter.getMessageString("MID_QS_QUERY_NOT_SET"));
		   	}
			errSupport.fireCMBException(e2);
		   	throw e2;
		}
	
	
		_validateConnection();
	
		_isCancelled = false;
		
		synchronized(_connBean)
		{			
	
			_clearResults();	
			if (_stObj != null)
				_curs = execute(_stObj);
			else if( _qryString != null )
			{       
				_curs = execute( _addQueryConditions( new String(_qryString) ), _qryParams); 
			}
		}
	
	    if (_isTraceEnabled)
	    { 
			logSupport.fireCMBTraceExit("CMBQueryService.runQueryWithCursor()");
	    } 
    }

  /**
    * Runs the query.
    * @param stObj The Search Template to be used to execute the query
    * @exception CMBNoConnectionException Is thrown if a connection is not
    * established.
    * @exception CMBInvalidQueryException Is thrown if the query object cannot 
    * be converted.
    * @exception CMBConnectFailedException Is thrown if a connection is not established.
    * @exception CMBException Will be thrown for all other server errors.
    */
    public void runQuery(CMBSearchTemplate stObj) throws CMBConnectFailedException, CMBNoConnectionException,
									 CMBException
    {    
	    if (_isTraceEnabled)
	    { 
			logSupport.fireCMBTraceEnter("CMBQueryService.runQuery(stObj)");
			logSupport.fireCMBTraceDebug("CMBQueryService.runQuery(stObj)", "Search template = " + stObj);
	    } 
	_validateConnection();

	_isCancelled = false;
	
	synchronized(_connBean)
	{

		_clearResults();

		setQueryObject(stObj);
		if(stObj.isAsynchSearch())
		{
			executeWithCallback(stObj); 
		}
		else
		{
			_stObj = stObj;
			_res = evaluate(stObj);
		}
	}	
	    if (_isTraceEnabled)
	    { 
			logSupport.fireCMBTraceExit("CMBQueryService.runQuery()");
	   } 
    }

  /**
    * Runs the query with a cursor.
    * @param stObj The Search Template to be used to run the query
    * @exception CMBNoConnectionException Is thrown if a connection is not
    * established.
    * @exception CMBInvalidQueryException Is thrown if the query object cannot be 
    * converted.
    * @exception CMBConnectFailedException Is thrown if a connection is not established.
    * @exception CMBException Is thrown for all other server errors.
    */
    public void runQueryWithCursor(CMBSearchTemplate stObj) throws CMBConnectFailedException, CMBNoConnectionException,
									 CMBException
    {    
	    if (_isTraceEnabled)
	    { 
			logSupport.fireCMBTraceEnter("CMBQueryService.runQueryWithCursor(stObj)");
			logSupport.fireCMBTraceDebug("CMBQueryService.runQuery(stObj)", "Search template = " + stObj);
	    } 
	_validateConnection();

	_isCancelled = false;
	
	synchronized(_connBean)
	{
		_clearResults();

		setQueryObject(stObj);
		if(stObj != null)
		{
			_stObj = stObj;
			_curs = execute(stObj);
		}
	}
	    if (_isTraceEnabled)
	    { 
			logSupport.fireCMBTraceExit("CMBQueryService.runQueryWithCursor(stObj)");
	    } 
    }

    /**
     * Clears the query service values for reuse.
     * The following values are cleared: queryString, queryObject and the cached results.
     */
    public synchronized void clearQuery()
    {    
	    if (_isTraceEnabled)
	    { 
			logSupport.fireCMBTraceEnter("CMBQueryService.clearQuery()");
	    } 
	    _isCancelled = false;
	    _isSet = false;
	    _qryString = null;
	    _stObj = null;

	_clearResults();	
	    if (_isTraceEnabled)
	    { 
			logSupport.fireCMBTraceExit("CMBQueryService.clearQuery()");
	    }     
    }
    
    /**
     * Clear cached results
     */
    private void _clearResults()
    {
		_resultList.removeAllElements();
		_res = null;	
		_curs = null;	
	}
	
    /**
     * Cancels the current asynchronous query.
     * @exception CMBNoConnectionException Is thrown if a connection is not 
     * established.
     * @exception CMBException Is thrown for all other server errors.
     */
    public synchronized void cancelQuery() throws CMBNoConnectionException, CMBException
    {    
	    if (_isTraceEnabled)
	    { 
			logSupport.fireCMBTraceEnter("CMBQueryService.cancelQuery()");
	    } 
	
	if (!_isSet && !_searchInProgress)
	{
		CMBException e = new CMBException(CMBResourceCenter.getMessageString("MID_QS_QUERY_NOT_SET"));
		errSupport.fireCMBException(e);
	    if (_isTraceEnabled)
	    { 
		      	logSupport.fireCMBTrace(e);
		    logSupport.fireCMBTraceExitAbnormal("CMBQueryService.cancelQuery()",  e.getMessage());
	    } 
		throw e;
	}
	
	_validateConnection();
	
		try
		{
			_isCancelled = true;
			if (_isICMDS())
			{
				_callbackCancelable.cancelQuery();
			    if (_isTraceEnabled) 
				{
					logSupport.fireCMBTrace("CMBQueryService._callbackCancelable.cancelQuery() " + CMBResourceCenter.getMessageString("MID_SUCCEEDED"));
					logSupport.fireCMBTraceExit("CMBQueryService._callbackCancelable.cancelQuery()");
				} ;
			}
			else 
			{
				_callback.cancelQuery();
			    if (_isTraceEnabled) 
				{
					logSupport.fireCMBTrace("CMBQueryService._callback.cancelQuery() " + CMBResourceCenter.getMessageString("MID_SUCCEEDED"));
					logSupport.fireCMBTraceExit("CMBQueryService._callback.cancelQuery()");
				} ;
			}
		}
		catch(Exception e)
		{
			errSupport.fireCMBException(e);
			String msg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR");
	    	if (_isTraceEnabled)
		    { 
					logSupport.fireCMBTrace(e); 
		    	logSupport.fireCMBTraceExitAbnormal("CMBQueryService.cancelQuery()",  CMBResourceCenter.getMessageString("MID_FAILED") + ":" + e.getMessage());
							}
			throw new CMBException(msg, 12, e);
		}
	}

    /**
     * Returns the object that contains the results of the query.
     * @return The object containing the results of the query. The resulting object will be of
     * type CMBResultData, or null if there are no results.
     * @exception CMBNoConnectionException Is thrown if a connection is not established.
     * @exception CMBException Is thrown for all server errors.
     */
    public Object getResults() throws CMBNoConnectionException, CMBException
    {
		_validateConnection();
		CMBResultData resultData;
	 	CMBSearchTemplate template = null;
	 	boolean tempAsynch = _isAsynch;
	
		if(_qryType == 5 && _stObj != null) // query object
	 	{
	 		template = _stObj;
	 		tempAsynch = _stObj.isAsynchSearch();
	 	}
		if (tempAsynch)
			resultData = new CMBResultData(_resultList, _qryType, template);
		else if (_res != null)
			resultData = new CMBResultData(_res, _qryType, template);
		else if (_curs != null)
			resultData = new CMBResultData(_curs, _qryType, template);
		else
			resultData = null;
		return resultData;
    }
    
 		 	    
	/**
	 * Sets the query via a query string and a CMBConnection constant number. 
	 * @param data The query string to use when searching.
	 * @param queryType  One of the values of the public variables starting with QUERY_TYPE_ 
	 * in the CMBConnection Bean. This identifies how the query string is interpreted.
	 */
	 public synchronized void setQueryString(String data, short queryType)
	 {    
	 
		_qryString = data;
		_isSet = true;
		_qryType = queryType;
	 }
 		 		 	    
	/**
	 * Sets the query string and query type.
	 * @param data The query string to use when searching.
	 * @param queryType One of the values of the public variables starting with QUERY_TYPE_ 
	 * in the CMBConnection. This identifies how the query string is interpreted. 
	 * @param p      The query parameters.
	 */
	 public synchronized void setQueryString(String data, short queryType, QueryParameter[] p)
	 {     
		// reject null entries, and null values except for the End marker
		if( p != null )
		{
			for( int i = 0; i < p.length; i++ )
			{
				QueryParameter pair = p[ i ];
				if( pair == null )
				{
					throw new NullPointerException("");
				}
				if( pair._name == null )
				{
					throw new NullPointerException("");
				}
				if( ( ! "End".equals( pair._name ) ) && ( pair._value == null ) )
				{
					throw new NullPointerException("");
				}
			}
		}
		_qryString = data;
		_isSet = true;
		_qryType = queryType;
		_qryParams = p;
	 }

    /**
     * Loads the query object that will be used with a call to runQuery().
     * @param stObj The Search Template to use to search.
     */
    public synchronized void setQueryObject(CMBSearchTemplate stObj)
    {    
    	_stObj = stObj;
    	_maxResults = stObj.getMaxResults(); 
		_isSet = true;
    	_qryType = 5; // query object
    }    
    
    /**
     * Sets the query parameter array that will be used on a call to runQuery().
     * @param p The query parameter array.
     */
     public synchronized void setQueryParameters(QueryParameter[] p)
     {    
		_qryParams = p;
 	 }    

     /**
     * Gets the query string that will be used on a call to runQuery().
     * @return The query string that will be used on a call to runQuery().
     */
     public String getQueryString()
     {    
 		return _qryString;
 	 }    

     /**
     * Gets the query type that will be used on a call to runQuery().
     * @return The query type that will be used on a call to runQuery().
     */
     public short getQueryType()
     {    
 		return _qryType;
 	 }    

     /**
     * Gets the query parameters that will be used on a call to runQuery().
     * @return The query parameters.
     */
     public QueryParameter[] getQueryParameters()
     {    
		return _qryParams;
 	 }    

     /**
     * Gets the Search Template that will be used on a call to runQuery().
     * @return The Search Template.
     */
     public CMBSearchTemplate getQueryObject()
     {  
 		return _stObj;
 	 }    

    /**
    * Registers the source when a connection event is received.
    */
   public synchronized void onCMBConnectionReply(CMBConnectionReplyEvent evt)
   {
      if (evt.getStatus() == 2) // failed
      {
	        if (_isTraceEnabled) 
           	logSupport.fireCMBTraceDebug("CMBQueryService.onCMBConnectionReply(evt)", "status = CMB_STATUS_FAILED");
         return;
      }
	        if (_isTraceEnabled) 
	      logSupport.fireCMBTraceDebug("CMBQueryService.onCMBConnectionReply(evt)", "event id=" + evt.getID());
      
      switch (evt.getID())
      {
         case 1201: // connection
         {
            Object src = evt.getSource();
            if (src instanceof CMBConnection){setConnection((CMBConnection)src);}
            _isConnected = true;
            break;
         }
         case 1202: // disconnection
         case 1203: // connection switch
         {
            clearQuery();
            _isConnected = false;
            break;
         }
         default:
            break;
      }
      return;
   }

    /**
    * Executes the query requested by the event and fires a CMBSearchReplyEvent
    * based on the search request.
    */
   public synchronized void onCMBSearchRequest(CMBSearchRequestEvent evt)
   {
	     int id = evt.getID();
	     if (_isTraceEnabled) 
	     {
	    		logSupport.fireCMBTraceDebug("CMBQueryService.onCMBSearchRequest(evt)", "event id=" + evt.getID());
	     };
	     
	     int replyID = 0;
	     int status = 3;
	     Object data = evt.getData();
	     Object objData = null;
	     CMBException exc = null;
	     
	     if (_connBean == null || _connBean.isConnected() == false ) 
	     {
	     	fireCMBSearchReplyEvent(new CMBSearchReplyEvent(this, 201,
				     										2,
				     										CMBResourceCenter.getMessageString("MID_NO_CONNECTION")));
		   if (_isTraceEnabled) logSupport.fireCMBTraceDebug("CMBQueryService.onCMBSearchRequest(evt)", CMBResourceCenter.getMessageString("MID_NO_CONNECTION"));
		   return;
	     }
	     try
	     {
	        switch(id)
	        {
	  	     	case 2101: // asynchronous search request
	  	     	{
	  	     	    if(data instanceof CMBSearchTemplate)
	  	       		{
	  	       		   executeWithCallback((CMBSearchTemplate)data);
	  	       		}
	  	     		else if(data instanceof String)
	  	     		{
	  	            	executeWithCallback((String)data, null);
	  	     		}
	  	     		objData = null;
	  	      		break;
	  	     	}
	  	     	case 2102: // synchronous search request
	  	     	{
		     		replyID = 2202;
	  	       		if(data instanceof CMBSearchTemplate)
	  	       		{
	  	          	_res = evaluate((CMBSearchTemplate)data);
	  	       		}
	  	    		else if(data instanceof String)
	  	    		{
	  	          		_res = evaluate((String)data, null);
	  	    		}
	  	    		objData = _res;
	  	      		break;
	  	     	}
	  	     	case 2103: // cursor search request
	  	     	{
	  	     	   	replyID = 2203;
	  	       		if(data instanceof CMBSearchTemplate)
	  	       		{
	  	          		_curs = execute((CMBSearchTemplate)data);
	  	       		}
	  	    		else if(data instanceof String)
	  	    		{
	  	          		_curs = execute((String)data, null);
	  	    		}
	  	    		objData = _curs;
	  	      		break;
	  	     	}   
	  	     	case 2109: // cancel search request
	  	     		replyID = 2209;
	  	     		status = 5;
		     		cancelQuery();
		     		objData = null;
		     		break;
	
	  	     	default:
	  	     		break;
	        }
  	     if (_isTraceEnabled) 
		logSupport.fireCMBTrace(CMBResourceCenter.getMessageString("MID_STARTED"));
	     }
	     catch (CMBException e)
	     {
	     	 status = 2;
	     	 objData =  e.getMessage();
	     	 exc = e;		
	     	 errSupport.fireCMBException(e);
	     	 if (_isTraceEnabled) logSupport.fireCMBTrace(e);
	     }
      fireCMBSearchReplyEvent(replyID, status, objData, exc);
   }

   //******************** Listener methods ************************************
   /**
    * Registers a new CMBSearchReplyListener for this bean. 
    * @param listener The new CMBSearchReplyListener to add.
    */
   public void addCMBSearchReplyListener(CMBSearchReplyListener listener)
   {
   	if (_listenerVector == null)
   	{
   		_listenerVector = new Vector();
   	}
   	if (!_listenerVector.contains(listener))
   	{
      _listenerVector.addElement(listener);
   	}
   }
 
   /**
    * Deregisters the specified CMBSearchReplyListener. 
    * @param listener The CMBSearchReplyListener to remove. 
    */
   public void removeCMBSearchReplyListener(CMBSearchReplyListener listener)
   {
   	if (_listenerVector == null)
   	{
   		return;
   	}
   	if (_listenerVector.contains(listener))
   	{
      _listenerVector.removeElement(listener);
   	}
   }
   
   /**
    * Registers a new CMBExceptionListener that will notified of all exception events. 
    * @param e The CMBExceptionListener to add. 
    */
   public void addCMBExceptionListener(CMBExceptionListener e)
   {
   	errSupport.addCMBExceptionListener(e);
   }

   /**
    * Deregisters a CMBExceptionListener. 
    * @param e The CMBExceptionListener to remove. 
    */
   public void removeCMBExceptionListener(CMBExceptionListener e)
   {
   	errSupport.removeCMBExceptionListener(e);
   }

   /**
    * Registers a new CMBTraceListener.
    * @param e The new CMBTraceListener to add. 
    */
   public void addCMBTraceListener(CMBTraceListener e)
   {
   	logSupport.addCMBTraceListener(e);
   }

   /**
    * Deregisters a CMBTraceListener. 
    * @param e The CMBTraceListener to remove. 
    */
   public void removeCMBTraceListener(CMBTraceListener e)
   {
   	logSupport.removeCMBTraceListener(e);
   }

   /**
    * Applies the proposed property value change to this bean.
    * @param evt A PropertyChangeEvent object describing the event source and the 
    * property that is changing its value.
    * @exception PropertyVetoException Is thrown if the event has no property name.
    */
   public synchronized void vetoableChange(PropertyChangeEvent evt) throws PropertyVetoException
   {
      String propName = evt.getPropertyName();
      if (propName == null)
      {
          String msg = CMBResourceCenter.getMessageString("MID_VETO_UNKNOWN_PROP");
          if (_isTraceEnabled)
          {   
          	logSupport.fireCMBTraceDebug("CMBQueryService.vetoableChange(evt)", msg + ":" + propName);
          }
          throw new PropertyVetoException(msg, evt);
       }
      if (propName.equals("asynchSearch"))
      {
      	 setAsynchSearch(((Boolean)evt.getNewValue()).booleanValue());
      	 return;
      }
      if (propName.equals("timeout"))
      {
      	 setTimeout(((Integer)evt.getNewValue()).intValue());
      	 return;
      }
      if (propName.equals("traceEnabled"))
      {
      	 setTraceEnabled(((Boolean)evt.getNewValue()).booleanValue());
      	 return;
      }
   }

    /**
     * Gets the most recent CMBSearchReplyEvent fired by this CMBQueryService.
	 * @return The most recent CMBSearchReplyEvent fired by this CMBQueryService.
	 */
	public CMBSearchReplyEvent getSearchReplyEvent()
	{
		return searchReplyEvent;
	}	

    /**
     * Gets the most recent CMBTraceEvent fired by this CMBQueryService.
	 * @return The most recent CMBTraceEvent fired by this CMBQueryService.
	 */
	public CMBTraceEvent getTraceEvent()
	{
		return logSupport.getEvent();
	}

    /**
     * Gets the most recent CMBExceptionEvent fired by this CMBQueryService.
	 * @return The most recent CMBExceptionEvent fired by this CMBQueryService.
	 */
	public CMBExceptionEvent getExceptionEvent()
	{
		return errSupport.getEvent();
	}

	public class QueryParameter
	{
			String _name;
			Object _value;
	
		public QueryParameter(String name, Object value)
		{
			_name = name;
			_value = value;
		}
	}

	public class QueryCriterion
	{

	  		String _name;
	  		String[] _values;
	  		String _operator;
	  		short _type = 0;
	  		int _stringType = 0;
	  		CMBAttribute _attr = null;
	
		public QueryCriterion( String name,  String operator, String[] values)
		{
	     		_name = name;
	     		_operator = operator;
	     		_values = values;
		}
	
		public void setTypes(CMBAttribute attr)
		{
			_type = attr.getType();
	    	_stringType = attr.getStringType();
		}

	} // end of class QueryCriterion
	
	boolean isSearchInProgress()
	{    
		return _searchInProgress;
	}
	
	CMBResultSetCursor     execute (CMBSearchTemplate stObj) throws CMBConnectFailedException, CMBInvalidQueryException, CMBException
	{
	    if (_isTraceEnabled)
	    { 
			 logSupport.fireCMBTraceEnter("CMBQueryService.execute(stObj)");
			 logSupport.fireCMBTraceDebug("CMBQueryService.execute(stObj)", "Search template=" + stObj); 
	    } 
         
	    _validateConnection();
	
		synchronized(_connBean)
		{        	

			dkResultSetCursor dkRSetCursor = null;
	
			dkDatastore dkDs = _connBean.getDatastore();
			try
			{
				dkSearchTemplate dkSearchT = stObj.getTemplate();

				DKNVPair[] dkNVPairs = null;
	
				dkNVPairs = _processQueryParams( _qryParams );
				_connBean.setCurrentTemplate(stObj);
				if (dkSearchT instanceof DKSearchTemplateFed)
				{
					((DKSearchTemplateFed)dkSearchT).setOptionList(dkNVPairs);
					DKCQExpr dkCQE = ((DKSearchTemplateFed)dkSearchT).createQueryExpr();
					_searchInProgress = true;
						dkRSetCursor = dkDs.execute( dkCQE);
					_searchInProgress = false;
				}
				else if ( dkSearchT instanceof DKFolderOD )
				{
					_searchInProgress = true;
						dkRSetCursor = ((dkDatastoreIntOD)dkDs).execute(dkSearchT, dkNVPairs, null );
					_searchInProgress = false;
				}
				else
				{
					_searchInProgress = true;
						dkRSetCursor = dkDs.execute(dkSearchT);
					_searchInProgress = false;
				}
			    CMBResultSetCursor cmbRSetCursor = new CMBResultSetCursor(dkRSetCursor, _connBean);
			    if (_isTraceEnabled)
			    { 
					 logSupport.fireCMBTraceExit("CMBQueryService.execute(stObj)");
			    } 
				return cmbRSetCursor;
			}		
			catch( IllegalArgumentException iae )
			{
				try 
				{
					if (dkRSetCursor != null) 
					{
						dkRSetCursor.destroy();
					}
					dkRSetCursor = null;
				}
				catch (Exception e) {}
				_searchInProgress = false;
	    		errSupport.fireCMBException(iae);  
			    if (_isTraceEnabled) 
			    { 
			        logSupport.fireCMBTrace(iae); 
			        logSupport.fireCMBTraceExitAbnormal("CMBQueryService.execute(stObj)", iae.getMessage()); 
			    };
				throw iae;
			}
			catch( DKLogonPromptException e )
			{ 
				try 
				{
					if (dkRSetCursor != null)
					{
						dkRSetCursor.destroy();
					}
					dkRSetCursor = null;
				}
				catch (Exception destex) {}

				_searchInProgress = false;
		    	CMBConnectFailedException ex = new CMBConnectFailedException( CMBResourceCenter.getMessageString("MID_INVALID_USERID_PASSWORD"),   1, e.getServerName(), e.getUserId());
		    	ex.setErrorData(e);
		    	errSupport.fireCMBException(ex);  
			    if (_isTraceEnabled) 
			    { 
			        logSupport.fireCMBTrace(ex); 
			        logSupport.fireCMBTraceExitAbnormal("CMBQueryService.execute(stObj)", ex.getMessage()); 
			    };
		    		throw ex;
			}
			catch( DKLogonFailure e )
			{ 
				try 
				{
					if (dkRSetCursor != null)
					{
						dkRSetCursor.destroy();
					}
					dkRSetCursor = null;
				}
				catch (Exception destex) {}

				_searchInProgress = false;
				CMBConnectFailedException cfe = new CMBConnectFailedException( CMBResourceCenter.getMessageString("MID_INVALID_USERID_PASSWORD"),	1, e.getServerName(), e.getUserId());
		    	cfe.setErrorData(e);
		    	errSupport.fireCMBException(e);  
			    if (_isTraceEnabled) 
			    { 
			        logSupport.fireCMBTrace(cfe); 
			        logSupport.fireCMBTraceExitAbnormal("CMBQueryService.execute(stObj)", cfe.getMessage()); 
			    };
		    		throw cfe;
			}	
			catch( DKDatastoreAccessError e )
			{ 
				try 
				{
					if (dkRSetCursor != null) 
					{
						dkRSetCursor.destroy();
					}
					dkRSetCursor = null;
				}
				catch (Exception destex) {}

				_searchInProgress = false;
		    	String errMsg = e.getMessage();
		    	CMBException exc = null;
		    	if ( ((Object)e) instanceof DKServerNotAvailable )
		    	{
		    		String serverName = ((DKServerNotAvailable)(Object)e).getServerName();
		    		exc = new CMBConnectFailedException(errMsg,  2, serverName);
		    		exc.setErrorData(e);
		    	}
		    	else if (((Object)e) instanceof DKInvalidPasswordException)
		    	{
		    			if (e.getMessage() != null)
		    				exc = new CMBConnectFailedException(e.getMessage(), 1, "");
		    			else
		    				exc = new CMBConnectFailedException(CMBResourceCenter.getMessageString("MID_INVALID_USERID_PASSWORD"), 1, "");
		    			exc.setErrorData(e);
		    	}
		    	else
		    	{
		    		errMsg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR") + ": " + e.getMessage();
		    		exc = new CMBException(errMsg, 12, e);
		    	}
		    	errSupport.fireCMBException(exc);  
			    if (_isTraceEnabled) 
			    { 
			        logSupport.fireCMBTrace(exc); 
			        logSupport.fireCMBTraceExitAbnormal("CMBQueryService.execute(stObj)", exc.getMessage()); 
			    };
		    		throw exc;
			}
			catch( DKQueryException e )
			{ 
				try 
				{
					if (dkRSetCursor != null) 
					{
						dkRSetCursor.destroy();
					}
					dkRSetCursor = null;
				}
				catch (Exception destex) {}

				_searchInProgress = false;
	        CMBInvalidQueryException exc = new CMBInvalidQueryException(e);
	        errSupport.fireCMBException(exc);  
	        if (_isTraceEnabled) 
	        { 
	            logSupport.fireCMBTrace(exc); 
	            logSupport.fireCMBTraceExitAbnormal("CMBQueryService.execute(stObj)",  exc.getMessage()); 
	        } ;
	        throw exc;
			}
			catch( DKUsageError e )
			{ 
				try 
				{
					if (dkRSetCursor != null) 
					{
						dkRSetCursor.destroy();
					}
					dkRSetCursor = null;
				}
				catch (Exception destex) {}

				_searchInProgress = false;
	    		CMBInvalidQueryException exc = new CMBInvalidQueryException(e);
	    		errSupport.fireCMBException(exc);  
			    if (_isTraceEnabled) 
			    { 
					 logSupport.fireCMBTrace(exc); 
					 logSupport.fireCMBTraceExitAbnormal("CMBQueryService.execute(stObj)",  exc.getMessage()); 
					} ;
		    		throw exc;
			}
			catch( Exception e )
			{ 
				try 
				{
					if (dkRSetCursor != null) 
					{
						dkRSetCursor.destroy();
					}
					dkRSetCursor = null;
				}
				catch (Exception destex) {}

				_searchInProgress = false;
		    	String errMsg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR") + ": " + e.getMessage();
		    	CMBException exc = new CMBException (errMsg, 12, e);
		    	errSupport.fireCMBException(e);  
			    if (_isTraceEnabled) 
			    { 
		     	 logSupport.fireCMBTrace(e); 
		     	 logSupport.fireCMBTraceExitAbnormal("CMBQueryService.execute(stObj)",  errMsg); 
		    	 }
		    	 throw exc;
		    }
		}
	}


 	CMBResultSetCursor     execute (String qString, QueryParameter[] qParms) throws CMBConnectFailedException, CMBInvalidQueryException, CMBException
	{
	    if (_isTraceEnabled)
	    { 
			logSupport.fireCMBTraceEnter("CMBQueryService.execute(qryString, params)");
	    } 
	
	    _validateConnection();
	
		synchronized(_connBean)
		{        	
	
			dkDatastore dkDs = _connBean.getDatastore();
			dkResultSetCursor dkRSetCursor = null;
	
			try 
			{
				DKNVPair[] dkNVPairs = null;
	
				dkNVPairs = _processQueryParams( qParms );
				_searchInProgress = true;
					dkRSetCursor = dkDs.execute(qString, _qryType, dkNVPairs);
				_searchInProgress = false;
			    CMBResultSetCursor cmbRSetCursor = new CMBResultSetCursor(dkRSetCursor, _connBean);
			    if (_isTraceEnabled)
			    { 
					logSupport.fireCMBTraceExit("CMBQueryService.execute(qryString, params)"); 
			    } 
				return cmbRSetCursor;
			}		
	
			catch( IllegalArgumentException iae )
			{
				try 
				{
					if (dkRSetCursor != null) 
					{
						dkRSetCursor.destroy();
					}
					dkRSetCursor = null;
				}
				catch (Exception e) {}

				_searchInProgress = false;
	    		errSupport.fireCMBException(iae);  
			    if (_isTraceEnabled) 
			    { 
			        logSupport.fireCMBTrace(iae); 
			        logSupport.fireCMBTraceExitAbnormal("CMBQueryService.execute(qryString, params)",  iae.getMessage()); 
			    };
				throw iae;
			}
			catch( DKLogonPromptException e )
			{ 
				try 
				{
					if (dkRSetCursor != null) 
					{
						dkRSetCursor.destroy();
					}
					dkRSetCursor = null;
				}
				catch (Exception exd) {}

				_searchInProgress = false;
		    	CMBConnectFailedException ex = new CMBConnectFailedException (CMBResourceCenter.getMessageString("MID_INVALID_USERID_PASSWORD"),  1, e.getServerName(), e.getUserId());
		    	ex.setErrorData(e);
		    	errSupport.fireCMBException(e);  
			    if (_isTraceEnabled) 
			    { 
					 logSupport.fireCMBTrace(ex); 
					 logSupport.fireCMBTraceExitAbnormal("CMBQueryService.execute(qryString, params)", ex.getMessage()); 
					} ;
		    		throw ex;
			}
			catch( DKLogonFailure e )
			{ 
				try 
				{
					if (dkRSetCursor != null) 
					{
						dkRSetCursor.destroy();
					}
					dkRSetCursor = null;
				}
				catch (Exception destex) {}
				_searchInProgress = false;
		    	String errMsg = e.getMessage();
		    	CMBConnectFailedException fe = new CMBConnectFailedException (errMsg, 1, e.getServerName(), e.getUserId());
		    	fe.setErrorData(e);
		    	errSupport.fireCMBException(fe);  
			    if (_isTraceEnabled) 
			    { 
					 logSupport.fireCMBTrace(fe); 
					 logSupport.fireCMBTraceExitAbnormal("CMBQueryService.execute(qryString, params)",  errMsg); 
					} ;
		    		throw fe;
			}
			catch( DKDatastoreAccessError e )
			{ 
				try 
				{
					if (dkRSetCursor != null) 
					{
						dkRSetCursor.destroy();
					}
					dkRSetCursor = null;
				}
				catch (Exception destex) {}
				_searchInProgress = false;
		    	String errMsg = e.getMessage();
		    	CMBException exc = null;
		    	if ( ((Object)e) instanceof DKServerNotAvailable ) 
		    	{
		    		String serverName = ((DKServerNotAvailable)(Object)e).getServerName();
		    		exc = new CMBConnectFailedException (errMsg,  2, serverName);
		    		exc.setErrorData(e);
		    	}                    
		    	else if (((Object)e) instanceof DKInvalidPasswordException)
		    	{
		    			if (e.getMessage() != null)
		    				exc = new CMBConnectFailedException (e.getMessage(), 1, "");
		    			else
		    				exc = new CMBConnectFailedException (CMBResourceCenter.getMessageString("MID_INVALID_USERID_PASSWORD"), 1, "");
		    			exc.setErrorData(e);
		    	}
		    	else 
		    	{
		    		errMsg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR") + ": " + e.getMessage();
		    		exc = new CMBException(errMsg, 12, e);
		    	}
		    	errSupport.fireCMBException(exc);  
			    if (_isTraceEnabled) 
			    { 
					 logSupport.fireCMBTrace(exc); 
					 logSupport.fireCMBTraceExitAbnormal("CMBQueryService.execute(qryString, params)", e.getMessage()); 
					} ;
		    		throw exc;
			}
			catch( DKQueryException e )
			{ 
				try 
				{
					if (dkRSetCursor != null) 
					{
						dkRSetCursor.destroy();
					}
					dkRSetCursor = null;
				}
				catch (Exception destex) {}
				_searchInProgress = false;
	        CMBInvalidQueryException exc = new CMBInvalidQueryException(e);
	        errSupport.fireCMBException(exc);  
	        if (_isTraceEnabled) 
	        { 
	            logSupport.fireCMBTrace(exc); 
	            logSupport.fireCMBTraceExitAbnormal("CMBQueryService.execute(stObj)",  exc.getMessage()); 
	        } ;
	        throw exc;
			}
			catch( DKUsageError e )
			{ 
				try 
				{
					if (dkRSetCursor != null) 
					{
						dkRSetCursor.destroy();
					}
					dkRSetCursor = null;
				}
				catch (Exception destex) {}
				_searchInProgress = false;
	    		CMBInvalidQueryException exc = new CMBInvalidQueryException(e);
	    		errSupport.fireCMBException(exc);  
			    if (_isTraceEnabled) 
			    { 
					 logSupport.fireCMBTrace(exc); 
					 logSupport.fireCMBTraceExitAbnormal("CMBQueryService.execute(qryString, params)",  exc.getMessage()); 
					} ;
		    		throw exc;
			}
			catch( Exception e )
			{ 
				try 
				{
					if (dkRSetCursor != null) 
					{
						dkRSetCursor.destroy();
					}
					dkRSetCursor = null;
				}
				catch (Exception destex) {}
				_searchInProgress = false;
		    	String errMsg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR");
		    	CMBException exc = new CMBException (errMsg, 12, e);
		    	errSupport.fireCMBException(exc);  
			    if (_isTraceEnabled) 
			    { 
					 logSupport.fireCMBTrace(exc); 
					 logSupport.fireCMBTraceExitAbnormal("CMBQueryService.execute(qryString, params)", errMsg); 
					} ;
		    		throw exc;
			}
		}
	}

	void     executeWithCallback (CMBSearchTemplate stObj) throws CMBConnectFailedException, CMBInvalidQueryException, CMBException
	{
	    if (_isTraceEnabled)
	    { 
			logSupport.fireCMBTraceEnter("CMBQueryService.executeWithCallback(stObj)");
	    } 
	
	    _validateConnection();
	
		synchronized(_connBean)
		{        	
			dkDatastore dkDs = _connBean.getDatastore();
			try 
			{
				dkSearchTemplate dkST = stObj.getTemplate();
	
				DKNVPair[] dkNVPairs = null;
				dkNVPairs = _processQueryParams( _qryParams );
	
				_searchInProgress = true;
				_connBean.setCurrentTemplate(stObj);
				if ( dkST instanceof DKFolderOD )
				{
					((dkDatastoreIntOD)dkDs).executeWithCallback(dkST, dkNVPairs, _callback);
				}
				else if (dkST instanceof DKSearchTemplateFed)
				{
					((DKSearchTemplateFed)dkST).setOptionList(dkNVPairs);
					dkDs.executeWithCallback(dkST, _callback);
				}
				else
					dkDs.executeWithCallback(dkST, _callback);
	
				if (_isTraceEnabled)
				{ 
					logSupport.fireCMBTraceExit("CMBQueryService.executeWithCallback(stObj)"); 
				} 
			}		
			catch( IllegalArgumentException iae )
			{
				_searchInProgress = false;
	    		errSupport.fireCMBException(iae);  
			    if (_isTraceEnabled) 
			    { 
			        logSupport.fireCMBTrace(iae); 
			        logSupport.fireCMBTraceExitAbnormal("CMBQueryService.executeWithCallback(stObj)",  iae.getMessage()); 
			    };
				throw iae;
			}
			catch( DKLogonPromptException e )
			{ 
				_searchInProgress = false;
		    	CMBConnectFailedException ex = new CMBConnectFailedException (CMBResourceCenter.getMessageString("MID_INVALID_USERID_PASSWORD"), 1, e.getServerName(), e.getUserId());
		    	ex.setErrorData(e);
		    	errSupport.fireCMBException(e);  
			    if (_isTraceEnabled) 
			    { 
					 logSupport.fireCMBTrace(ex); 
					 logSupport.fireCMBTraceExitAbnormal("CMBQueryService.executeWithCallback(stObj)",  ex.getMessage()); 
					} ;
		    		throw ex;
			}	
			catch( DKLogonFailure e )
			{ 
				_searchInProgress = false;
		    	String errMsg = e.getMessage();
		    	CMBConnectFailedException fe = new CMBConnectFailedException(errMsg, 1, e.getServerName(), e.getUserId());
		    	fe.setErrorData(e);
		    	errSupport.fireCMBException(fe);  
			    if (_isTraceEnabled) 
			    { 
					 logSupport.fireCMBTrace(e); 
					 logSupport.fireCMBTraceExitAbnormal("CMBQueryService.executeWithCallback(stObj)",  fe.getMessage()); 
					} ;
		    		throw fe;
			}
			catch( DKDatastoreAccessError e )
			{ 
				_searchInProgress = false;
		    	String errMsg = e.getMessage();
		    	CMBException exc = null;
		    	if ( ((Object)e) instanceof DKServerNotAvailable )
		    	{
		    		String serverName = ((DKServerNotAvailable)(Object)e).getServerName();
		    		exc = new CMBConnectFailedException(errMsg, 2, serverName);
		    		exc.setErrorData(e);
		    	}
		    	else if (((Object)e) instanceof DKInvalidPasswordException)
		    	{
		    			if (e.getMessage() != null)
		    				exc = new CMBConnectFailedException (e.getMessage(), 1, "");
		    			else 
		    				exc = new CMBConnectFailedException (CMBResourceCenter.getMessageString("MID_INVALID_USERID_PASSWORD"),1, "");
		    			exc.setErrorData(e);
		    	}
		    	else 
		    	{
		    		errMsg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR") + ": " + e.getMessage();
		    		exc = new CMBException(errMsg, 12, e);
		     	}    
		    	errSupport.fireCMBException(exc);  
			    if (_isTraceEnabled) 
			    { 
					 logSupport.fireCMBTrace(e); 
					 logSupport.fireCMBTraceExitAbnormal("CMBQueryService.executeWithCallback(stObj)",  exc.getMessage()); 
					} ;
		    		throw exc;
			}
			catch( DKQueryException e )
			{ 
				_searchInProgress = false;
	        CMBInvalidQueryException exc = new CMBInvalidQueryException(e);
	        errSupport.fireCMBException(exc);  
	        if (_isTraceEnabled) 
	        { 
	            logSupport.fireCMBTrace(exc); 
	            logSupport.fireCMBTraceExitAbnormal("CMBQueryService.execute(stObj)",  exc.getMessage()); 
	        } ;
	        throw exc;
			}
			catch( DKUsageError e )
			{ 
				_searchInProgress = false;
	    		CMBInvalidQueryException exc = new CMBInvalidQueryException(e);
	    		errSupport.fireCMBException(exc);  
			    if (_isTraceEnabled) 
			    { 
					 logSupport.fireCMBTrace(e); 
					 logSupport.fireCMBTraceExitAbnormal("CMBQueryService.executeWithCallback(stObj)",  exc.getMessage()); 
					} ;
		    		throw exc;
			}
			catch( Exception e )
			{ 
				_searchInProgress = false;
		    	String errMsg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR");
		    	CMBException exc = new CMBException(errMsg, 12, e);
		    	errSupport.fireCMBException(exc);  
			    if (_isTraceEnabled) 
			    { 
					 logSupport.fireCMBTrace(e); 
					 logSupport.fireCMBTraceExitAbnormal("CMBQueryService.executeWithCallback(stObj)",  exc.getMessage()); 
					} ;
		     	throw exc;
			}
		}
	}


  void     executeWithCallback (String qString, QueryParameter[] qParms) throws CMBConnectFailedException, CMBInvalidQueryException, CMBException
	{
	    if (_isTraceEnabled)
	    { 
			logSupport.fireCMBTraceEnter("CMBQueryService.executeWithCallback(qryString, params)");
	    } 
	
	    _validateConnection();
	
		synchronized(_connBean)
		{        	
			dkDatastore dkDs = _connBean.getDatastore();
			try 
			{
				DKNVPair[] dkNVPairs = null;
				dkNVPairs = _processQueryParams( qParms );
	
				_searchInProgress = true;
	
				if (_isICMDS())
				{
					dkDs.executeWithCallback(qString, _qryType, dkNVPairs, _callbackCancelable);
				    if (_isTraceEnabled) 
					{
						logSupport.fireCMBTraceExit("CMBQueryService.executeWithCallback(qryString, params) with _callbackCancelable."); 
					} ;
				}
				else
				{
					dkDs.executeWithCallback(qString, _qryType, dkNVPairs, _callback);
					if (_isTraceEnabled) 
					{
						logSupport.fireCMBTraceExit("CMBQueryService.executeWithCallback(qryString, params) with _callback."); 
					} ;
				}
			    
			    if (_isTraceEnabled)
			    { 
					logSupport.fireCMBTraceExit("CMBQueryService.executeWithCallback(qryString, params)"); 
			    } 
			}		
	
			catch( IllegalArgumentException iae )
			{
				_searchInProgress = false;
	    		errSupport.fireCMBException(iae);  
			    if (_isTraceEnabled) 
			    { 
			        logSupport.fireCMBTrace(iae); 
			        logSupport.fireCMBTraceExitAbnormal("CMBQueryService.executeWithCallback(qryString, params)",  iae.getMessage()); 
			    };
				throw iae;
			}
			catch( DKLogonPromptException e )
			{ 
				_searchInProgress = false;
		    	CMBConnectFailedException ex = new CMBConnectFailedException (CMBResourceCenter.getMessageString("MID_INVALID_USERID_PASSWORD"), 1, e.getServerName(), e.getUserId());
		    	ex.setErrorData(e);
		    	errSupport.fireCMBException(e);  
			    if (_isTraceEnabled) 
			    { 
					 logSupport.fireCMBTrace(ex); 
					 logSupport.fireCMBTraceExitAbnormal("CMBQueryService.executeWithCallback(qryString, params)",  ex.getMessage()); 
					} ;
		    		throw ex;
			}
			catch( DKLogonFailure e )
			{ 
				_searchInProgress = false;
		    	String errMsg = e.getMessage();
		    	CMBConnectFailedException fe = new CMBConnectFailedException (errMsg, 1,  e.getServerName(), e.getUserId());
		    	fe.setErrorData(e);
		    	errSupport.fireCMBException(fe);  
			    if (_isTraceEnabled) 
			    { 
					 logSupport.fireCMBTrace(fe); 
					 logSupport.fireCMBTraceExitAbnormal("CMBQueryService.executeWithCallback(qryString, params)",  fe.getMessage()); 
					} ;
		    		throw fe;
			}
			catch( DKDatastoreAccessError e )
			{ 
				_searchInProgress = false;
		    	String errMsg = e.getMessage();
		    	CMBException exc = null;
		    	if ( ((Object)e) instanceof DKServerNotAvailable )
		    	{
		    		String serverName = ((DKServerNotAvailable)(Object)e).getServerName();
		    		exc = new CMBConnectFailedException (errMsg, 2, serverName);
		    		exc.setErrorData(e);
		    	}
		    	else if (((Object)e) instanceof DKInvalidPasswordException)
		    	{
		    			if (e.getMessage() != null)
		    				exc = new CMBConnectFailedException (e.getMessage(), 1, "");
		    			else
		    				exc = new CMBConnectFailedException (CMBResourceCenter.getMessageString("MID_INVALID_USERID_PASSWORD"), 1, "");
		    			exc.setErrorData(e);
		    	}
		    	else 
		    	{
		    		errMsg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR") + ": " + e.getMessage();
		    		exc = new CMBException(errMsg, 12, e);
		    	}
		    	errSupport.fireCMBException(exc);  
			    if (_isTraceEnabled) 
			    { 
					 logSupport.fireCMBTrace(exc); 
					 logSupport.fireCMBTraceExitAbnormal("CMBQueryService.executeWithCallback(qryString, params)",  exc.getMessage()); 
					} ;
		    		throw exc;
			}
			catch( DKQueryException e )
			{ 
				_searchInProgress = false;
	        CMBInvalidQueryException exc = new CMBInvalidQueryException(e);
	        errSupport.fireCMBException(exc);  
	        if (_isTraceEnabled) 
	        { 
	            logSupport.fireCMBTrace(exc); 
	            logSupport.fireCMBTraceExitAbnormal("CMBQueryService.execute(stObj)",  exc.getMessage()); 
	        } ;
	        throw exc;
			}
			catch( DKUsageError e )
			{ 
				_searchInProgress = false;
	    		CMBInvalidQueryException exc = new CMBInvalidQueryException(e);
	    		errSupport.fireCMBException(exc);  
			    if (_isTraceEnabled) 
			    { 
					 logSupport.fireCMBTrace(exc); 
					 logSupport.fireCMBTraceExitAbnormal("CMBQueryService.executeWithCallback(qryString, params)",  exc.getMessage()); 
					} ;
		    		throw exc;
			}
			catch( Exception e )
			{ 
				_searchInProgress = false;
		    	String errMsg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR");
		    	CMBException exc = new CMBException (errMsg, 12, e);
		    	errSupport.fireCMBException(exc);  
			    if (_isTraceEnabled) 
			    { 
					 logSupport.fireCMBTrace(exc); 
					 logSupport.fireCMBTraceExitAbnormal("CMBQueryService.executeWithCallback(qryString, params)",  exc.getMessage()); 
					} ;
		    		throw exc;
			}
		}
	}

  DKResults     evaluate (CMBSearchTemplate stObj) throws CMBConnectFailedException, CMBInvalidQueryException, CMBException
  {
	    if (_isTraceEnabled)
	    { 
			logSupport.fireCMBTraceEnter("CMBQueryService.evaluate(stObj)");
	    } 
	
	    _validateConnection();
	
		synchronized(_connBean)
		{        	
			dkDatastore dkDs = _connBean.getDatastore();
			try 
			{
				dkSearchTemplate dkST = stObj.getTemplate();
	
				DKNVPair[] dkNVPairs = null;
	
				dkNVPairs = _processQueryParams( _qryParams );
	
				DKResults results = null;
	
				if ( dkST instanceof DKFolderOD )
				{
					_searchInProgress = true;
					 results = (DKResults) ((dkDatastoreIntOD)dkDs).evaluate(dkST, dkNVPairs);
					_searchInProgress = false;
				}
				else 
				{
					if (dkST instanceof DKSearchTemplateFed)
						((DKSearchTemplateFed)dkST).setOptionList(dkNVPairs);
	
					_searchInProgress = true;
					_connBean.setCurrentTemplate(stObj);
					results = (DKResults) dkDs.evaluate(dkST);
					_searchInProgress = false;
				}
	
			    if (_isTraceEnabled)
			    { 
					logSupport.fireCMBTraceExit("CMBQueryService.evaluate(stObj)"); 
			    } 
				return results;
			}		
			catch( IllegalArgumentException iae )
			{
				_searchInProgress = false;
	    		errSupport.fireCMBException(iae);
			    if (_isTraceEnabled) 
			    { 
			        logSupport.fireCMBTrace(iae); 
			        logSupport.fireCMBTraceExitAbnormal("CMBQueryService.evaluate(stObj)",  iae.getMessage()); 
			    };
				throw iae;
			}
			catch( DKLogonPromptException e )
			{ 				
				_searchInProgress = false;
	    	CMBConnectFailedException ex = new CMBConnectFailedException( CMBResourceCenter.getMessageString("MID_INVALID_USERID_PASSWORD"),   1, e.getServerName(), e.getUserId());
		    	ex.setErrorData(e);
		    	errSupport.fireCMBException(e);
			    if (_isTraceEnabled) 
			    { 
			        logSupport.fireCMBTrace(ex); 
			        logSupport.fireCMBTraceExitAbnormal("CMBQueryService.evaluate(stObj)", ex.getMessage()); 
			    };
		    		throw ex;
			}	
			catch( DKLogonFailure e )
			{ 
				_searchInProgress = false;
				String errMsg = e.getMessage();
				CMBConnectFailedException cfe = new CMBConnectFailedException( errMsg,	1, e.getServerName(), e.getUserId());
		    	cfe.setErrorData(e);
		    	errSupport.fireCMBException(cfe);
			    if (_isTraceEnabled) 
			    { 
			        logSupport.fireCMBTrace(cfe); 
			        logSupport.fireCMBTraceExitAbnormal("CMBQueryService.evaluate(stObj)", cfe.getMessage()); 
			    };
		    		throw cfe;
			}
			catch( DKDatastoreAccessError e )
			{ 
				_searchInProgress = false;
	    	String errMsg = e.getMessage();
	    	CMBException exc = null;
	    	if ( ((Object)e) instanceof DKServerNotAvailable )
	    	{
	    		String serverName = ((DKServerNotAvailable)(Object)e).getServerName();
	    		exc = new CMBConnectFailedException(errMsg, 2, serverName);
	    		exc.setErrorData(e);
	    	}
	    	else if (((Object)e) instanceof DKInvalidPasswordException)
	    	{
	    			if (e.getMessage() != null)
	    				exc = new CMBConnectFailedException (e.getMessage(), 1, "");
	    			else
	    				exc = new CMBConnectFailedException (CMBResourceCenter.getMessageString("MID_INVALID_USERID_PASSWORD"), 1, "");
	    			exc.setErrorData(e);
	    	}
	    	else
	    	{
	    			errMsg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR") + ": " + e.getMessage();
	    			exc = new CMBException(errMsg, 12, e);
	    	}
				errSupport.fireCMBException(exc);
			    if (_isTraceEnabled) 
			    { 
			        logSupport.fireCMBTrace(exc); 
			        logSupport.fireCMBTraceExitAbnormal("CMBQueryService.evaluate(stObj)", exc.getMessage()); 
			    };
	    		throw exc;
	    	}
				catch( DKQueryException e )
				{ 
					_searchInProgress = false;
					CMBInvalidQueryException exc = new CMBInvalidQueryException(e);
					errSupport.fireCMBException(exc);
				    if (_isTraceEnabled) 
				    { 
				        logSupport.fireCMBTrace(exc); 
				        logSupport.fireCMBTraceExitAbnormal("CMBQueryService.execute(stObj)",  exc.getMessage()); 
				    } ;
				    throw exc;
					}
				catch( DKUsageError e )
				{ 
					_searchInProgress = false;
				CMBInvalidQueryException exc = new CMBInvalidQueryException(e);
				errSupport.fireCMBException(exc);
			    if (_isTraceEnabled) 
			    { 
			        logSupport.fireCMBTrace(exc); 
			        logSupport.fireCMBTraceExitAbnormal("CMBQueryService.evaluate(stObj)", exc.getMessage()); 
			    };
	    		throw exc;
			}
			catch( Exception e )
			{ 
				_searchInProgress = false;
	    	String errMsg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR") + ": " + e.getMessage();
	    	CMBException exc = new CMBException(errMsg, 12, e);
				errSupport.fireCMBException(exc);
			    if (_isTraceEnabled) 
			    { 
			        logSupport.fireCMBTrace(exc); 
			        logSupport.fireCMBTraceExitAbnormal("CMBQueryService.evaluate(stObj)", exc.getMessage()); 
			    };
	     		throw exc;
			}
		}
	}


    	DKResults     evaluate (String qString, QueryParameter[] qParms) throws CMBConnectFailedException, CMBInvalidQueryException, CMBException
   {
	    if (_isTraceEnabled)
	    { 
			logSupport.fireCMBTraceEnter("CMBQueryService.evaluate(qryString, params)");

	    } 
	
	    _validateConnection();
	
		synchronized(_connBean)
		{        	
			dkDatastore dkDs = _connBean.getDatastore();
			try 
			{
				DKNVPair[] dkNVPairs = null;
	
	
				dkNVPairs = _processQueryParams( qParms );
	
				_searchInProgress = true;
					DKResults results  = (DKResults) dkDs.evaluate(qString, _qryType, dkNVPairs);
				_searchInProgress = false;
				if (_isTraceEnabled)
				{ 
					logSupport.fireCMBTraceExit("CMBQueryService.evaluate(qryString, params)"); 
				} 
				return results;
			}		
	
			catch( IllegalArgumentException iae )
			{
				_searchInProgress = false;
	    		errSupport.fireCMBException(iae);
			    if (_isTraceEnabled) 
			    { 
			        logSupport.fireCMBTrace(iae); 
			        logSupport.fireCMBTraceExitAbnormal("CMBQueryService.evaluate(qryString, params)", iae.getMessage()); 
			    };
				throw iae;
			}
			catch( DKLogonPromptException e )
			{ 
				_searchInProgress = false;
	    	CMBConnectFailedException ex = new CMBConnectFailedException (CMBResourceCenter.getMessageString("MID_INVALID_USERID_PASSWORD"), 1, e.getServerName(), e.getUserId());
	    	ex.setErrorData(e);
	    	errSupport.fireCMBException(e);
			    if (_isTraceEnabled) 
			    { 
			        logSupport.fireCMBTrace(ex); 
			        logSupport.fireCMBTraceExitAbnormal("CMBQueryService.evaluate(qryString, params)", ex.getMessage()); 
			    };
		    		throw ex;
			}
			catch( DKLogonFailure e )
			{ 
				_searchInProgress = false;
	    	String errMsg = e.getMessage();
	    	CMBConnectFailedException fe = new CMBConnectFailedException (errMsg, 1,  e.getServerName(), e.getUserId());
	    	fe.setErrorData(e);
	    	errSupport.fireCMBException(fe);
			    if (_isTraceEnabled) 
			    { 
			        logSupport.fireCMBTrace(fe); 
			        logSupport.fireCMBTraceExitAbnormal("CMBQueryService.evaluate(qryString, params)", fe.getMessage()); 
			    };
	    		throw fe;
			}
			catch( DKDatastoreAccessError e )
			{ 
				_searchInProgress = false;
	    	String errMsg = e.getMessage();
	    	CMBException exc = null;
	    	if ( ((Object)e) instanceof DKServerNotAvailable )
	    	{
	    		String serverName = ((DKServerNotAvailable)(Object)e).getServerName();
	    		exc = new CMBConnectFailedException (errMsg, 2, serverName);
	    		exc.setErrorData(e);
	    	}
	    	else if (((Object)e) instanceof DKInvalidPasswordException)
	    	{
	    			if (e.getMessage() != null)
	    				exc = new CMBConnectFailedException (e.getMessage(), 1, "");
	    			else
	    				exc = new CMBConnectFailedException (CMBResourceCenter.getMessageString("MID_INVALID_USERID_PASSWORD"), 1, "");
	    			exc.setErrorData(e);
	    	}
	    	else 
	    	{
	    		errMsg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR") + ": " + e.getMessage();
	    		exc = new CMBException(errMsg, 12, e);
	    	}
	    	errSupport.fireCMBException(exc);
			    if (_isTraceEnabled) 
			    { 
			        logSupport.fireCMBTrace(exc); 
			        logSupport.fireCMBTraceExitAbnormal("CMBQueryService.evaluate(qryString, params)", exc.getMessage()); 
			    };
		    		throw exc;
			}
			catch( DKQueryException e )
			{ 
				_searchInProgress = false;
			CMBInvalidQueryException exc = new CMBInvalidQueryException(e);
			errSupport.fireCMBException(exc);
		    if (_isTraceEnabled) 
		    { 
		        logSupport.fireCMBTrace(exc); 
		        logSupport.fireCMBTraceExitAbnormal("CMBQueryService.execute(stObj)",  exc.getMessage()); 
		    } ;
		    throw exc;
				}
			catch( DKUsageError e )
			{ 
				_searchInProgress = false;
			CMBInvalidQueryException exc = new CMBInvalidQueryException(e);
			errSupport.fireCMBException(exc);
		    if (_isTraceEnabled) 
		    { 
		        logSupport.fireCMBTrace(exc); 
		        logSupport.fireCMBTraceExitAbnormal("CMBQueryService.evaluate(qryString, params)", exc.getMessage()); 
		    };
    		throw exc;
			}
			catch( Exception e )
			{ 
				_searchInProgress = false;
	    	String errMsg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR");
	    	CMBException exc = new CMBException(errMsg, 12, e);
	    	errSupport.fireCMBException(exc);
			    if (_isTraceEnabled) 
			    { 
			        logSupport.fireCMBTrace(exc); 
			        logSupport.fireCMBTraceExitAbnormal("CMBQueryService.evaluate(qryString, params)", exc.getMessage()); 
			    };
		    		throw exc;
			}
		}
    }

   //******************** Internal methods ************************************


   private void fireCMBSearchReplyEvent(CMBSearchReplyEvent evt)
   {
   	 this.searchReplyEvent = evt;
     Vector listenTable = null;
     synchronized (this)
     {
 		 listenTable = (Vector)_listenerVector.clone();
     }
 	int size = listenTable.size();
 	CMBSearchReplyListener client = null;
 		for (int i=0; i<size; i++)
 		{
			client = (CMBSearchReplyListener)listenTable.elementAt(i);
			client.onCMBSearchReply(evt); //propagates the event to all listeners one by one
			client = null;
  		}
   }

   private void fireCMBSearchReplyEvent(int id, int status)
   {
   	fireCMBSearchReplyEvent(new CMBSearchReplyEvent(this, id, status));
   }

   private void fireCMBSearchReplyEvent(int id, int status, Object data)
   {
		fireCMBSearchReplyEvent(new CMBSearchReplyEvent(this, id, status, data));
	}

    private void fireCMBSearchReplyEvent(int id, int status, Object data, Object exc)
    {
  		fireCMBSearchReplyEvent(new CMBSearchReplyEvent(this, id, status, data, exc));
    }

	private void _validateConnection() throws CMBNoConnectionException
	{
		if (_connBean == null || _connBean.isConnected()==false )
		{
			String msg = PBaseUtil.getNoConnectionMsgString(_connBean);
			CMBNoConnectionException e = new CMBNoConnectionException(msg);
			if (_isTraceEnabled) logSupport.fireCMBTrace(e);  
			throw e;
		}
	}


	private DKNVPair[] _processQueryParams( QueryParameter[] qParms ) throws Exception
	{
		String dsType = _connBean.getDatastore().datastoreType();

	    	ArrayList spvBuilder = new ArrayList();    
	    	QueryParameter spvNode;
	
		if(_maxResults > 0)
		{
			spvBuilder.add(new DKNVPair("MAX_RESULTS", Integer.toString(_maxResults)));
		}    
	
		if (_timeout > 0)
		{
			spvBuilder.add(new DKNVPair( "QUERY_TIMEOUT", new Integer(_timeout)));
		}
	
		if( dsType.equals( "Fed" ) )
		{
			spvBuilder.add(new DKNVPair("CONTENT", "IDONLY"));
			if(isTraceEnabled()) 
			{
				logSupport.fireCMBTraceDebug("_processQueryParams", "Added content option of \"IDONLY\"");
			};
		}
		else if( _isICMDS() )
		{
			if(_shouldAddRetrieveLatestVersion() == true)
			{
				// content IDONLY combined with latest version
				int latest = 260;
				spvBuilder.add(new DKNVPair("RETRIEVE_OPTION", new Integer( latest )));
			    if(isTraceEnabled()) 
				{
					logSupport.fireCMBTraceDebug("_processQueryParams", "Added retrieve option of DKConstant.DK_CM_CONTENT_IDONLY | DK_CM_VERSION_LATEST");
				};
			}
			else
			{
				spvBuilder.add(new DKNVPair("RETRIEVE_OPTION", new Integer(4)));  
			    if(isTraceEnabled()) 
				{
					logSupport.fireCMBTraceDebug("_processQueryParams", "Added retrieve option of DKConstant.DK_CM_CONTENT_IDONLY");
				};
			}
		}
		else
		{    	
			spvBuilder.add(new DKNVPair("CONTENT", "ATTRONLY"));
			if(isTraceEnabled()) 
			{
				logSupport.fireCMBTraceDebug("_processQueryParams", "Added content option of \"ATTRONLY\"");
			};
		}

	    if( qParms != null )
	    {
		   for( int i = 0; i < qParms.length; i++ )
		   {
		   	spvNode = qParms[i];
				   spvBuilder.add( 
					      new DKNVPair( 
						       spvNode._name, 
						       spvNode._value ) );
		   }    
	    }
		
		spvBuilder.add(new DKNVPair("End", null));
	
	    	DKNVPair[] dkNVPairs = ((DKNVPair[])spvBuilder.toArray(new DKNVPair[0]));
		
	   return dkNVPairs;
	}

	/*****************************************************
	 * 	Custom serialization methods
	 *****************************************************/
    private void writeObject(ObjectOutputStream out) throws IOException
    {
	    if (_isTraceEnabled) 
		logSupport.fireCMBTraceEnter("CMBQueryService.writeObject(stream)");

		out.defaultWriteObject();

		Vector listenerVectorClone = null;
		// Writing only serializable listeners
		synchronized( this ) //sync on this for iterating on the listener vector.
		{
			if ( _listenerVector.size() > 0 )
			{
				listenerVectorClone = (Vector)_listenerVector.clone() ;
			}
		}

		Object listener;
		if ( listenerVectorClone != null )
		{
			int size = listenerVectorClone.size();
			listener = null;
			for ( int i = 0; i < size; i++ )
			{
				listener = listenerVectorClone.elementAt( i );
				if (listener instanceof Serializable) 
				{
					out.writeObject(listener);
				}
				listener = null ;
			} 
		}
		
		//Mark the end of listener array
		out.writeObject(null);

		if (_isTraceEnabled) 
			logSupport.fireCMBTraceExit("CMBQueryService.writeObject(stream)");
	}

    private void readObject(ObjectInputStream in) throws IOException
    {
       if (_isTraceEnabled) 
            logSupport.fireCMBTraceEnter("CMBQueryService.readObject(stream)");
        
        _listenerVector = new Vector();
        
        //Set the definite values for following variables after deserialization
        _connBean = null;
		_curs = null;
		_res = null;
		_resultList = new Vector(100,10);
        
		try {
			in.defaultReadObject();

			//Read in listeners ( if there are any )
			Object so = null;
			while ( ( so = in.readObject() ) != null) 
			{
				addCMBSearchReplyListener((CMBSearchReplyListener)so);
			} //loop until the end marker is read

		} catch (ClassNotFoundException e) {
			if (_isTraceEnabled) 
			{
				logSupport.fireCMBTrace(e);
				logSupport.fireCMBTraceExitAbnormal("CMBQueryService.readObject(stream)", e.getMessage());
			};
			throw new IOException();
		}

       if (_isTraceEnabled) 
       {
           logSupport.fireCMBTraceExit("CMBQueryService.readObject(stream)");
       };
    }	

    // Properties
    private boolean _isAsynch = true;
    private boolean _isCancelled = false;
    private boolean _isTraceEnabled = false;
    private int _timeout = 0;
   private String _qryString = "";
   private short _qryType = 0;
   private QueryParameter[] _qryParams = null;
   private boolean _isSet = false;
	private boolean _searchInProgress = false;
   private CMBSearchTemplate _stObj = null;
   private boolean _isConnected = false;
	private int _maxResults = -1; // values <= 0 add no MAX_RESULTS option
	private int _retrieveOption = 4;
	private String _version = "ALL_VERSIONS";
    
    // Listeners
    private transient Vector _listenerVector   = new Vector();

    // Related classes
   private CMBConnection _connBean = null;

	// Results To Use 
	private transient CMBResultSetCursor _curs = null;
	private transient DKResults _res = null;
	private transient Vector _resultList = new Vector(100,10);
    
    private CMBTraceSupport logSupport = null;
    private CMBExceptionSupport errSupport  = null;
    private int _threshold = 10;
    private dkCallback _callback = null;
    private dkAbstractCallbackCancelable _callbackCancelable = null;  // used for ICM

    // Transients
    private transient CMBSearchReplyEvent searchReplyEvent = null;
       
   private static final String copyright="Example Inc. Confidential\nOCO Source Materials\n\nExample Inc. DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(c ) Copyright Example Inc. 1998,2004.\n\nThe source code for this program is not published or otherwise divested of its trade secrets, \nirrespective of what has been deposited with the U.S. Copyright Office.\n";


	class CMBCallbackCancelable extends dkAbstractCallbackCancelable
	{
	  	public CMBCallbackCancelable()
	  	{
	  		if(_callback == null)
	  		{
	  			_callback = new CMBCallback();
	  		}
	  	}
	
		public void setThreshold(int threshold)
		{
			_callback.setThreshold(threshold);
		}
	
		public int getThreshold()
		{
			return _callback.getThreshold();
		}
	
		public void reportException(DKException exception)
		{
			_callback.reportException(exception);
		}
	
		// delegates to the shared CMBCallback with onlyI = false
		public boolean dataCallback(dkCollection query_collection, boolean end_of_data)
		{
			return ((CMBCallback)_callback).dataCallback(query_collection, end_of_data,false);
		}
	}

	class CMBCallback implements dkCallback, Serializable
	{
	  	public CMBCallback() 
	  	{
	  	}

		public void setThreshold(int counter)
		{
			_threshold = counter;
		}

		public int getThreshold()
		{
			return _threshold;
		}

		public void cancelQuery()
		{
			_isCancelled = true;
			_isCanceled = true;
		}

		public void reportException(DKException exception)
		{
			_exception = exception;
		}

		public boolean dataCallback(dkCollection query_collection, boolean end_of_data)
		{
			return dataCallback(query_collection, end_of_data, true);
		}

		public boolean dataCallback(dkCollection query_collection, boolean end_of_data, boolean onlyI)
		{
			synchronized (CMBQueryService.this)
			{
	    			boolean searchEnded = end_of_data;
    	 			int id = 2201; // asynchronous search reply
	  				int status = 4;
	
				// clearing the previous results
				_resultList.removeAllElements();
	
		   	// first time exception handling
		   	if(_newSearch)
		   	{
		      		_newSearch = false;
		      		if(_exception != null && (_exception.getErrorId() == 7147 || _exception.getErrorId() == 7254))
		      		{
				   		_isCancelled = true;
					   	_isCanceled = true;
		      		}
		      		else
		      		{
				   		status = 3;
		      		}
		   	}
	
		   	if(_isCanceled)
		   	{
			  		id = 2209; // cancel search reply
		   	}
	
		   	if(searchEnded || _isCanceled)
		   	{
				status = 5; // completed
		   	}
	
					// add to the collection
					try
					{
					dkIterator iter = query_collection.createIterator();
					while  ( iter.more() ) 
					{
						DKDDO qItem = (DKDDO)iter.next();
						_resultList.addElement(qItem);
					}
					if(_newSearch)
					{
						CMBSearchTemplate qObj = null;
					 	if(_qryType == 5) // query object
					 	{
					 		qObj = _stObj;
					 	}
			 			CMBResultData res = new CMBResultData(_resultList, _qryType, qObj);
						CMBSearchReplyEvent evt = new CMBSearchReplyEvent(this, 
		                                                id, 
								                                 status,
								                                 res);
			    		fireCMBSearchReplyEvent(evt);
					}
					else if(_exception != null)
					{
						// only once the search has ended
			    			if(status == 5)
		        			{
	            				if(_exception.getErrorId() == 7147)
	            				{
	        						id = 2209;
	        						status = 5;
									if (_isTraceEnabled)  
									{
										logSupport.fireCMBTrace("CMBCallback::dataCallback, got expected error " 
												+ _exception.getErrorId() 
												+ " status changed to end. "
												+ CMBResourceCenter.getMessageString("MID_SUCCEEDED"));
									}; 
		        					CMBSearchReplyEvent cmbevt = new CMBSearchReplyEvent(this, 
						                                    				id, 
						                                    				status, 
						                                    				_resultList);
		            				fireCMBSearchReplyEvent(cmbevt);
	            				}    
	            				else
	            				{
	            					if(_exception.getErrorId() == 7254)
									{
				   						id = 2210;
				   					}
				    				CMBSearchReplyEvent cmbevt2 = new CMBSearchReplyEvent(this, 
																id,
																4,
																_resultList);
						    		fireCMBSearchReplyEvent(cmbevt2);
						 			// pass the exception out as well
					    			CMBSearchReplyEvent cmbevt3 = new CMBSearchReplyEvent(this, 
																id,
																_exception);
									fireCMBSearchReplyEvent(cmbevt3);
	            				}
							}
			    			_exception = null;
					}
					else 
					{
			    			CMBSearchReplyEvent cmbevt = new CMBSearchReplyEvent(this, 
						                                    			     			id, 
						                                    				status, 
						                                    				_resultList);
						fireCMBSearchReplyEvent(cmbevt);
					}
				}
				catch (Exception e)
				{
					if (_isTraceEnabled)  
					{
						logSupport.fireCMBTrace(e); 
					}; 		
			}
			if( end_of_data || _isCanceled )
			{
	   			_searchInProgress = false;
					searchEnded = true;
					_newSearch = true;
			}
	
			if( _isCanceled )
			{
				_isCanceled = false;
			}
		
			return searchEnded;
		}	
	}
	
		private boolean _isCanceled = false;
		private boolean _newSearch = true;
		private DKException _exception = null;
	}


}
