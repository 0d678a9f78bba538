package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.DKDatastoreDefFed;
import com.ibm.mm.sdk.common.DKEntityDefFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageFed;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKQExpr;
import com.ibm.mm.sdk.common.DKQSubExpr;
import com.ibm.mm.sdk.common.DKQTerm;
import com.ibm.mm.sdk.common.DKSchemaMappingFed;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkFederation;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.common.dkServerDef;
import com.ibm.mm.sdk.internal.PSchemaMappingCacheExtFed;
import java.rmi.Remote;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Federated datastore; the methods below turn one federated query into queries aimed at the single
 * servers behind each entity.
 */
public class DKDatastoreFed extends dkAbstractDatastore implements
		DKConstantFed, DKMessageIdFed, dkFederation, Remote
{
	private DKDatastoreDefFed _dsDefFed;
	/**
	 * Used only when isCached() is true.
	 */
	private PSchemaMappingCacheExtFed _schemaCach = null;
	/**
	 * Filled on first use by the combined query builder.
	 */
	DKDatastoreAdminFed dsAdmin=null;

	/**
	 * Splits a combined query into one query per data source and mapping of the entity, pairing
	 * the parametric part with the text part tq under op. Each result names the datastore that
	 * runs it.
	 */
	private DKCQExpr[] _generateBECombinedQueries(DKQExpr queryExpr, short op,
			DKQExpr tq) throws DKException, Exception
	{
		String entityName;

		String[] assocEntityList;
		DKEntityDefFed entityDef, assocEntityDefFed=null, assocEntity=null;
		String[] dataSourceNameList;
		int dataSourceListLength;
		String[] schemaMappingList, fedSchemaMappingList, fedSchemaList=null;
		dkSchemaMapping dsMapping;
		String errorMsg;
		String assocMapEntName, assocServerName, assocEntName;
		String serverType, fedServerType;
		DKQExpr pq, tq2;
		int x, y, z;

		String associatedEntityNameFromQuery = "";
		String fedServerName = null;

		String [] associatedEntityNames = queryExpr.getEntityNames();

		// The parametric query must name exactly one entity; zero or several throw 468.
		if ((associatedEntityNames.length != 1))
		{
			throw new DKUsageError(DKMessage.getMessage(468), 468);
		}
		entityName = associatedEntityNames[0];

		entityDef = (DKEntityDefFed) _dsDefFed.getEntity(entityName);
		if (entityDef == null)
		{
			throw new DKUsageError(DKMessage.getMessage(470) + entityName, 470);
		}

		assocEntityList = tq.getEntityNames();
		associatedEntityNameFromQuery = tq.getAssociatedEntityName();
		// tq must either name an associated entity or carry exactly one entity name; otherwise it
		// throws 468.
		if( ((assocEntityList == null) && (associatedEntityNameFromQuery.equals(""))) ||
			((associatedEntityNameFromQuery.equals("")) && (assocEntityList != null) && (assocEntityList.length != 1)))
		{
			throw new DKUsageError(DKMessage.getMessage(468), 468);
		}
		assocEntName="";

		int assocEntListLength = 0;
		// fedSchemaList is set only here. When the query names no entity, assocEntListLength stays
		// 0 and the server search below does not run.
		if (assocEntityList!=null && assocEntityList.length > 0)
		{
			assocEntName = (assocEntityList)[0];
			assocEntity = (DKEntityDefFed) _dsDefFed.getEntity(assocEntName);
			if (assocEntity == null)
			{
				throw new DKUsageError(DKMessage.getMessage(470) + assocEntName, 470);
			}
			fedSchemaList = assocEntity.listDataSourceNames();
			assocEntListLength = fedSchemaList.length;
		}
		if (!associatedEntityNameFromQuery.equals(""))
		{
			//get entity from associatedEntityNameFromQuery
			assocEntityDefFed = (DKEntityDefFed) _dsDefFed.getEntity(associatedEntityNameFromQuery);
			if (assocEntityDefFed == null)
			{
				throw new DKUsageError(DKMessage.getMessage(470) + associatedEntityNameFromQuery, 470);
			}
			int assocDataSourceDefListLength = assocEntityDefFed.listDataSourceNames().length;
		}
		//get schema mappings for dsName (entityName)
		dataSourceNameList = entityDef.listDataSourceNames();
		dataSourceListLength = dataSourceNameList.length;

		String dsName = null;

		Vector queryList = new Vector();

		// The admin object is fetched on first use and kept in the field for later calls.
		if(dsAdmin==null)
		{
			dsAdmin = (DKDatastoreAdminFed)_dsDefFed.datastoreAdmin();
		}

		boolean isAssociatedServerValid = false;

		//entityname= dsName
		for (x=0; x < dataSourceListLength; x++)
		{
			dsName = dataSourceNameList[x];
			schemaMappingList = entityDef.listSchemaMappingNamesByServer(dsName);

			dkIterator itl = dsAdmin.listAssocSearchServers(dsName).createIterator();
			// Reset for each data source so that a match found for one source is not reused for
			// the next.
			isAssociatedServerValid = false;

			// find a server of the associated entity that allows associated search from dsName
			for ( y=0; y < assocEntListLength; y++)
			{
				while(itl.more())
				{
						dkServerDef fedServerDef = (dkServerDef)itl.next();
						if(fedSchemaList[y].equals(fedServerDef.getName()))
						{
							fedServerName = fedSchemaList[y];
							isAssociatedServerValid = true;
							break;
						}
				}
				if(isAssociatedServerValid)
				{
					break;
				}
			}

			// A query whose associated entity is the entity itself counts as valid without a
			// matching search server.
			if (!isAssociatedServerValid && entityName.equals(associatedEntityNameFromQuery))
			{
				isAssociatedServerValid = true;
			}

			int serverDataSourceListLength = schemaMappingList.length;
			// With no valid associated server, a plain parametric query (QL type 3) is built for
			// each mapping, except when op is 6, where this source adds nothing. Either way,
			// continue skips the combined steps.
			if (!isAssociatedServerValid)
			{
				if(op != 6)
				{
					for ( y=0; y < serverDataSourceListLength; y++)
					{
						// create query for just dsName
						String  queryTypeFromServType = _lookUpServerType(dsName);
						if(queryTypeFromServType==null || queryTypeFromServType.equals(""))
						{
							throw new DKUsageError(DKMessageFed.getMessage(2434)+ dsName, 2434);
						}

						// This call changes the caller's queryExpr, and _generatePQExpr copies its
						// datastore name and type, so both setters must run before the call.
						queryExpr.setDatastoreType(queryTypeFromServType);
						queryExpr.setDatastoreName(dsName);

						pq = _generatePQExpr(queryExpr, schemaMappingList[y]);
						if (pq!=null)
						{
							DKCQExpr tempQueryExpr = new DKCQExpr(pq);
							tempQueryExpr.setDatastoreName(dsName);
							tempQueryExpr.setDatastoreType(queryTypeFromServType);
							tempQueryExpr.setQLType((short) 3);
							(queryList).addElement(tempQueryExpr);
						}
					}
				}
				continue;
			}
			// Each mapping of the associated entity on fedServerName is retrieved as type 2. Its
			// associated triple is then matched against the entity's mappings on dsName, and every
			// match becomes a combined query of QL type 6.
			if (assocEntity != null)
			{
				fedSchemaMappingList = assocEntity.listSchemaMappingNamesByServer(fedServerName);
				for ( y=0; y < fedSchemaMappingList.length; y++)
				{
					// a schema mapping name has the form mappedEntity;server;entity
					String schemaMap = (fedSchemaMappingList[y]).trim();
					// StringTokenizer skips empty tokens, so "A;;E" yields A and E with the third
					// part empty, and "A;S" also leaves the entity empty; both throw 467.
					StringTokenizer subSchemaMap = new StringTokenizer(schemaMap, String.valueOf(';'));
					String mappedEntityName = (subSchemaMap.hasMoreTokens())?(subSchemaMap.nextToken()):"";
					String serverName = (subSchemaMap.hasMoreTokens())?(subSchemaMap.nextToken()):"";
					String entityNameFromMapping = (subSchemaMap.hasMoreTokens())?(subSchemaMap.nextToken()):"";

					if (mappedEntityName.equals("") || serverName.equals("") || entityNameFromMapping.equals(""))
					{
						errorMsg = DKMessage.getMessage(467)+ schemaMap;
						throw new DKUsageError(errorMsg, 467);
					}
					dsMapping = new DKSchemaMappingFed(this);

					dsMapping.setMappedEntityName(mappedEntityName);
					dsMapping.setServerName(serverName);
					dsMapping.setEntityName(entityNameFromMapping);
					dsMapping.setMappedEntityType((short) 2);

					// retrieve reads the mapping named by the three setters above, so it must
					// follow them.
					dsMapping.retrieve();

					assocMapEntName = dsMapping.getAssocMappedEntityName();
					assocServerName = dsMapping.getAssocServerName();
					assocEntName = dsMapping.getAssocEntityName();

					//check list mappings for assoc with list of names and servename of assoc entity
					for ( z=0; z < serverDataSourceListLength; z++)
					{
						String assocSchemaMap = (schemaMappingList[z]).trim();
						StringTokenizer subAssocSchemaMap = new StringTokenizer(assocSchemaMap,
									String.valueOf(';'));
						String assocMappedEntityName = (subAssocSchemaMap.hasMoreTokens())?(subAssocSchemaMap.nextToken()):"";
						String assocServerNameFromList = (subAssocSchemaMap.hasMoreTokens())?(subAssocSchemaMap.nextToken()):"";
						String assocEntityNameFromList = (subAssocSchemaMap.hasMoreTokens())?(subAssocSchemaMap.nextToken()):"";

						if (assocMappedEntityName.equals("") || assocServerNameFromList.equals("") || assocEntityNameFromList.equals(""))
						{
							errorMsg = DKMessage.getMessage(467) + schemaMappingList[z];
							throw new DKUsageError(errorMsg, 467);
						}
						if (assocMappedEntityName.equals(assocMapEntName) && assocServerNameFromList.equals(assocServerName)
							&& assocEntityNameFromList.equals(assocEntName))
						{
							//server type for current server
							serverType = _lookUpServerType(assocServerName);
							if(serverType==null || serverType.equals(""))
							{
								throw new DKUsageError(DKMessageFed.getMessage(2434)+ dataSourceNameList[x], 2434);
							}

							queryExpr.setDatastoreType(serverType);
							queryExpr.setDatastoreName(assocServerName);
							pq = _generatePQExpr(queryExpr, assocSchemaMap);

							//server type for the associated server
							fedServerType = _lookUpServerType(fedServerName);
							if(serverType==null || serverType.equals(""))
							{
								throw new DKUsageError(DKMessageFed.getMessage(2434)+ fedServerName, 2434);
							}

							// The caller's tq is changed here as well; _generateTQExpr copies this
							// name and type into the new expression.
							tq.setDatastoreType(fedServerType);
							tq.setDatastoreName(fedServerName);
							tq2 = _generateTQExpr(tq, schemaMap);

							// Joins the parametric and text parts with the caller's operator.
							DKQExpr combExpr = new DKQExpr(pq, op, tq2);
							DKCQExpr tempQueryExpr = new DKCQExpr(combExpr);

							// The combined query takes the current data source's name but the
							// server type looked up for the associated server.
							tempQueryExpr.setDatastoreName(dataSourceNameList[x]);

							tempQueryExpr.setDatastoreType(serverType);
							tempQueryExpr.setQLType((short) 6);

							(queryList).addElement(tempQueryExpr);
						}//end if
					}//end for assoc mapping list
				}// end for
			}
			// For an associated entity given by name, only mappings whose associated entity is
			// text searchable produce a combined query, and both parts use the same mapping and
			// server.
			if( assocEntityDefFed != null)
			{
				for ( y=0; y < serverDataSourceListLength; y++)
				{
					String schemaMap = (schemaMappingList[y]).trim();
					StringTokenizer subSchemaMap = new StringTokenizer(schemaMap, String.valueOf(';'));
					String mappedEntityName = (subSchemaMap.hasMoreTokens())?(subSchemaMap.nextToken()):"";
					String serverName = (subSchemaMap.hasMoreTokens())?(subSchemaMap.nextToken()):"";
					String entityNameFromMapping = (subSchemaMap.hasMoreTokens())?(subSchemaMap.nextToken()):"";

					if (mappedEntityName.equals("") || serverName.equals("") || entityNameFromMapping.equals(""))
					{
						errorMsg = DKMessage.getMessage(467) + schemaMappingList[y];
						throw new DKUsageError(errorMsg, 467);
					}
					dsMapping = new DKSchemaMappingFed(this);

					dsMapping.setMappedEntityName(mappedEntityName);
					dsMapping.setServerName(serverName);
					dsMapping.setEntityName(entityNameFromMapping);
					dsMapping.setMappedEntityType((short) 1);

					dsMapping.retrieve();

					if (dsMapping.isAssocEntityTextSearchable())
					{
						//server type for current server
						serverType = _lookUpServerType(dataSourceNameList[x]);
						if(serverType==null || serverType.equals(""))
						{
							throw new DKUsageError(DKMessageFed.getMessage(2434)+ dataSourceNameList[x], 2434);
						}

						queryExpr.setDatastoreType(serverType);
						queryExpr.setDatastoreName(dataSourceNameList[x]);
						pq = _generatePQExpr(queryExpr, schemaMap);

						tq.setDatastoreType(serverType);
						tq.setDatastoreName(dataSourceNameList[x]);
						tq2 = _generateTQExpr(tq, schemaMap);

						if (pq!=null && tq2 != null)
						{
							//combine pq and tq into queryExpr , and do for each dsName

							DKQExpr combExpr = new DKQExpr(pq, op, tq2);
							DKCQExpr tempQueryExpr = new DKCQExpr(combExpr);

							tempQueryExpr.setDatastoreName(dataSourceNameList[x]);
							tempQueryExpr.setDatastoreType(serverType);
							tempQueryExpr.setQLType((short) 6);

							(queryList).addElement(tempQueryExpr);
						}
					}
				}//end for
			}
		}//end for source dsName

		// Returns an empty array, never null, when no query was built.
		int qListSize=queryList.size();
		DKCQExpr queryArray[] = new DKCQExpr[qListSize];
		if (qListSize > 0)
		{
			queryList.copyInto(queryArray);
		}

		return queryArray;
	}

	/**
	 * Builds a parametric expression (QL type 3) in which every sub-query uses schemaMap as
	 * mapping type 1. Query terms are cloned, while option, parameter and display lists are passed
	 * on as the getters return them.
	 */
	private DKQExpr _generatePQExpr(DKQExpr queryExpr, String schemaMap) throws DKException, Exception
	{
		DKQSubExpr pqat;

		DKQSubExpr newSubExpr;
		short qLType=(short) 3;

		DKQExpr pq = new DKQExpr();
		pq.setQLType(qLType);
		pq.setOptionList(queryExpr.getOptionList());
		pq.setParameterList(queryExpr.getParameterList());
		pq.setDatastoreName(queryExpr.getDatastoreName());
		pq.setDatastoreType(queryExpr.getDatastoreType());

		int queryCount = queryExpr.subQueryCount();
		for (int x=0; x < queryCount; x++)
		{
			pqat = queryExpr.getSubQuery(x);
			newSubExpr = new DKQSubExpr();

			newSubExpr.setEntityName(pqat.getEntityName());
			newSubExpr.setMappingName(schemaMap);
			newSubExpr.setMappingType(1);

			// The clone keeps changes to the new term from reaching the caller's sub-query.
			newSubExpr.setQueryTerm((DKQTerm)pqat.getQueryTerm().clone());
			newSubExpr.setOptionList(pqat.getOptionList());
			newSubExpr.setParameterList(pqat.getParameterList());
			newSubExpr.setTranslation(pqat.isTranslation());

			// copy the display list of the source sub-query
			newSubExpr.setDisplayList(pqat.getDisplayList());

			pq.addSubQuery(newSubExpr);
		}
		return pq;
	}
	/**
	 * Builds a text expression (QL type 1) like _generatePQExpr, but with mapping type 2 and the
	 * associated entity name of each sub-query carried over.
	 */
	private DKQExpr _generateTQExpr(DKQExpr queryExpr, String schemaMap) throws DKException,
			Exception
	{
		DKQSubExpr pqat;

		DKQSubExpr newSubExpr;
		short qLType=(short) 1;

		DKQExpr tq = new DKQExpr();
		tq.setQLType(qLType);
		tq.setOptionList(queryExpr.getOptionList());
		tq.setParameterList(queryExpr.getParameterList());
		tq.setDatastoreName(queryExpr.getDatastoreName());
		tq.setDatastoreType(queryExpr.getDatastoreType());

		int queryCount = queryExpr.subQueryCount();
		for (int x=0; x < queryCount; x++)
		{
			pqat = queryExpr.getSubQuery(x);
			newSubExpr = new DKQSubExpr();

			newSubExpr.setEntityName(pqat.getEntityName());
			newSubExpr.setAssociatedEntityName(pqat.getAssociatedEntityName());
			newSubExpr.setMappingName(schemaMap);
			newSubExpr.setMappingType(2);

			newSubExpr.setQueryTerm((DKQTerm)pqat.getQueryTerm().clone());
			newSubExpr.setOptionList(pqat.getOptionList());
			newSubExpr.setParameterList(pqat.getParameterList());
			newSubExpr.setTranslation(pqat.isTranslation());

			// copy the display list of the source sub-query
			newSubExpr.setDisplayList(pqat.getDisplayList());


			tq.addSubQuery(newSubExpr);
		}
		return tq;
	}


	/**
		Builds the text search queries for a combined query: one query for each
		schema mapping of the entity and of the associated entity, each set to the
		datastore that has to run it.
		*/

	private DKCQExpr[] _generateBETextQueries(DKCQExpr queryExpr) throws DKException, Exception
	{
		String[] assocEntityNameList;

		String entityName;
		DKEntityDefFed entityDef;
		String[] dsNameList;
		int dsNameListLength, dsNameDefListLength;
		String[] schemaMappingList;

		dkSchemaMapping pschemaMap;
		String                          localKey, errorMsg;
		String                          assocMapEntName, assocServerName, assocEntName;
		String dsName;
		int x, y;


		Vector queryList = null;

		// The outer expression only wraps the query; entity names and the associated entity name
		// are read from the inner one.
		DKQExpr queryExpr1 = queryExpr.getQueryExpr();
		assocEntityNameList = queryExpr1.getEntityNames();

		String associatedEntityNameFromQuery = queryExpr1.getAssociatedEntityName();

		// Same rule as for combined queries: either an associated entity name or exactly one
		// entity name.
		if((assocEntityNameList == null) && (associatedEntityNameFromQuery.equals("")))
		{
			throw new DKUsageError(DKMessage.getMessage(468), 468);
		}
		if (associatedEntityNameFromQuery.equals("") && assocEntityNameList!=null &&
				assocEntityNameList.length != 1)
		{
			throw new DKUsageError(DKMessage.getMessage(468), 468);
		}
		entityName="";
		queryList=null;
		if (assocEntityNameList!=null && assocEntityNameList.length > 0)
		{
			entityName = (assocEntityNameList)[0];
			entityDef = (DKEntityDefFed) _dsDefFed.getEntity(entityName);
			if (entityDef == null)
			{
				throw new DKUsageError(DKMessage.getMessage(470) + entityName, 470);
			}

			//get schema mappings for dsName (entityName)
			dsNameList = entityDef.listDataSourceNames();
			dsNameListLength = dsNameList.length;


			queryList = new Vector();
			DKQExpr tempQueryExpr=null;

			for (x=0; x < dsNameListLength; x++)
			{
				dsName = dsNameList[x];
				schemaMappingList = entityDef.listSchemaMappingNamesByServer(dsName);
				dsNameDefListLength = schemaMappingList.length;

				//check compatible text search entity mappings for each dsName
				for (y=0; y < dsNameDefListLength; y++)
				{
					// a schema mapping name has the form mappedEntity;server;entity
					String schemaMap = (schemaMappingList[y]).trim();
					StringTokenizer subSchemaMap = new StringTokenizer(schemaMap, String.valueOf(';'));
					String mappedEntityName = (subSchemaMap.hasMoreTokens())?(subSchemaMap.nextToken()):"";
					String serverName = (subSchemaMap.hasMoreTokens())?(subSchemaMap.nextToken()):"";
					String entityNameFromMapping = (subSchemaMap.hasMoreTokens())?(subSchemaMap.nextToken()):"";

					if (mappedEntityName.equals("") || serverName.equals("") || entityNameFromMapping.equals(""))
					{
						errorMsg = DKMessage.getMessage(467)+ schemaMappingList[y] ;
						throw new DKUsageError(errorMsg, 467);
					}

					// Mappings whose mapped entity is the associated entity are skipped here; the
					// second pass below builds their queries.
					if(!associatedEntityNameFromQuery.equals(mappedEntityName))
					{
						//get the entityDef from the mapped entity name
						if(isCached())
						{
							pschemaMap = _schemaCach.createSchemaMapping(serverName, mappedEntityName, entityNameFromMapping);
						}
						else
						{
							pschemaMap = new DKSchemaMappingFed(this);
							pschemaMap.setMappedEntityName(mappedEntityName);
							pschemaMap.setServerName(serverName);
							pschemaMap.setEntityName(entityNameFromMapping);
							pschemaMap.setMappedEntityType((short) 2);
							pschemaMap.retrieve();

						}
						assocMapEntName = pschemaMap.getAssocMappedEntityName();
						assocServerName = pschemaMap.getAssocServerName();
						assocEntName = pschemaMap.getAssocEntityName();
						// Rebuilds the associated mapping key in the same form as the mapping
						// names, for example "M;S;E".
						localKey = assocMapEntName + String.valueOf(';') + assocServerName +
								String.valueOf(';') + assocEntName;

						//check pqat_mapping for assoc of assocMapEntName,assocServerName and assocEntName
						if (assocMapEntName == null || assocMapEntName.equals("") || assocServerName == null ||
							assocServerName.equals("") || assocEntName == null || assocEntName.equals(""))
						{
							throw new DKUsageError(DKMessageFed.getMessage(2436)+ localKey, 2436);
						}
						// create queryExpr for BE entityName and dsName
						tempQueryExpr = _generateTQExpr(queryExpr1, schemaMap);

						// The inner query targets the mapping's own server, while its wrapper
						// targets the associated server taken from the retrieved mapping.
						tempQueryExpr.setDatastoreName(serverName);

						String serverTypeForList = _lookUpServerType(serverName);

						if(serverTypeForList==null || serverTypeForList.equals(""))
						{
							throw new DKUsageError(DKMessageFed.getMessage(2434)+ serverName, 2434);
						}

						tempQueryExpr.setDatastoreType(serverTypeForList);


						tempQueryExpr.setAssociatedMapping(localKey);

						DKCQExpr tempQueryExpr1 = new DKCQExpr(tempQueryExpr);

						// set the dsName for this associatedentity
						tempQueryExpr1.setDatastoreName(assocServerName);
						serverTypeForList = _lookUpServerType(assocServerName);
						if(serverTypeForList==null || serverTypeForList.equals(""))
						{
							throw new DKUsageError(DKMessageFed.getMessage(2434)+ assocServerName, 2434);
						}
						tempQueryExpr1.setDatastoreType(serverTypeForList);
						tempQueryExpr1.setQLType((short) 1);

						//add query to query list
						(queryList).addElement(tempQueryExpr1);
					}
				}//end for schemaMappingList
			}
		}

		if (!associatedEntityNameFromQuery.equals(""))
		{
			entityDef = (DKEntityDefFed) _dsDefFed.getEntity(associatedEntityNameFromQuery);
			if (entityDef == null)
			{
				throw new DKUsageError(DKMessage.getMessage(470) + associatedEntityNameFromQuery, 470);
			}

			//get schema mappings for dsName (entityName)
			dsNameList = entityDef.listDataSourceNames();
			dsNameListLength = dsNameList.length;

			// queryList is still null only when the first pass did not run. The checks above make
			// at least one pass run, so it is never null at the size call below.
			if(queryList==null)
			{
				queryList = new Vector();
			}

			DKQExpr tempQueryExpr1=null;


			for (x=0; x < dsNameListLength; x++)
			{
				dsName = dsNameList[x];
				schemaMappingList = entityDef.listSchemaMappingNamesByServer(dsName);
				dsNameDefListLength = schemaMappingList.length;

				//check compatible text search entity mappings for each dsName
				for (y=0; y < dsNameDefListLength; y++)
				{
					String schemaMap = (schemaMappingList[y]).trim();
					StringTokenizer subSchemaMap = new StringTokenizer(schemaMap, String.valueOf(';'));
					String mappedEntityName = (subSchemaMap.hasMoreTokens())?(subSchemaMap.nextToken()):"";
					String serverName = (subSchemaMap.hasMoreTokens())?(subSchemaMap.nextToken()):"";
					String entityNameFromMapping = (subSchemaMap.hasMoreTokens())?(subSchemaMap.nextToken()):"";

					if (mappedEntityName.equals("") || serverName.equals("") || entityNameFromMapping.equals(""))
					{
						errorMsg = DKMessage.getMessage(467) + schemaMappingList[y];
						throw new DKUsageError(errorMsg, 467);
					}

					//get the entityDef from the mapped entity name
					if(isCached())
					{
						// Cached mappings are created from the three names alone; uncached ones
						// are read as mapped entity type 1.
						pschemaMap = _schemaCach.createSchemaMapping(serverName, mappedEntityName, entityNameFromMapping);
					}
					else
					{
						pschemaMap = new DKSchemaMappingFed(this);
						pschemaMap.setMappedEntityName(mappedEntityName);
						pschemaMap.setServerName(serverName);
						pschemaMap.setEntityName(entityNameFromMapping);
						pschemaMap.setMappedEntityType((short) 1);
						pschemaMap.retrieve();

					}
					// Only mappings with a text-searchable associated entity are queried. Inner
					// and outer expressions both target the mapping's own server, and no
					// associated mapping key is set.
					if(pschemaMap.isAssocEntityTextSearchable())
					{
						// create queryExpr for BE entityName and dsName
						tempQueryExpr1 = _generateTQExpr(queryExpr1, schemaMap);

						tempQueryExpr1.setDatastoreName(serverName);

						String serverTypeForList = _lookUpServerType(serverName);

						if(serverTypeForList==null || serverTypeForList.equals(""))
						{
							throw new DKUsageError(DKMessageFed.getMessage(2434)+ serverName, 2434);
						}

						tempQueryExpr1.setDatastoreType(serverTypeForList);


						DKCQExpr tempQueryExpr2 = new DKCQExpr(tempQueryExpr1);

						// set the dsName for this associatedentity
						tempQueryExpr2.setDatastoreName(serverName);
						tempQueryExpr2.setDatastoreType(serverTypeForList);

						tempQueryExpr2.setQLType((short) 1);

						//add query to query list
						(queryList).addElement(tempQueryExpr2);
					}
				}//end for schemaMappingList
			}//end for source dsName
		}

		int qListSize=queryList.size();
		DKCQExpr queryArray[] = new DKCQExpr[qListSize];
		if (qListSize > 0)
		{
			queryList.copyInto(queryArray);
		}

		return queryArray;
	}
}
