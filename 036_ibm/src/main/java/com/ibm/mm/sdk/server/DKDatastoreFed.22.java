package com.ibm.mm.sdk.server;
import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.DKDatastoreDefFed;
import com.ibm.mm.sdk.common.DKEntityDefFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageFed;
import com.ibm.mm.sdk.common.DKMessageId;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKQExpr;
import com.ibm.mm.sdk.common.DKQSubExpr;
import com.ibm.mm.sdk.common.DKQTerm;
import com.ibm.mm.sdk.common.DKSchemaMappingFed;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkFederation;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.common.dkServerDef;
import java.io.Serializable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Federated datastore. The methods here turn one federated query into back-end queries, one for
 * each data source and schema mapping that can answer it.
 */
public class DKDatastoreFed extends dkAbstractDatastore
	implements DKConstantFed, DKConstant,
			   DKMessageIdFed, DKMessageId,
			   dkFederation, Serializable
{
	/**
	 * Supplies the entity definitions and the admin object used to resolve data sources and
	 * mappings.
	 */
	private DKDatastoreDefFed	_dsDefFed;
	
		
	// obtained lazily from _dsDefFed.datastoreAdmin()
	DKDatastoreAdminFed dsAdmin = null;
	
	/**
	 * _generateBackEndQueries() returns an array of DKCQExpr objects
	 * generated from a federated query: parametric queries, text
	 * queries, or queries combining a parametric and a text part.
	 *
	 * When a search template name is set, it is copied to every
	 * generated query, and for non-ICM datastores the IDONLY content
	 * option is changed to ATTRONLY.
	 */ 
	private DKCQExpr[] _generateBackEndQueries(DKCQExpr cqExpr)
		throws DKException, Exception
	{
		DKCQExpr cqs[] = null;
		// A null request yields an empty array, never null.
		if (cqExpr == null)
		{
			cqs = new DKCQExpr[0];
			return cqs;
		}
		
		String srchTmplt = cqExpr.getSearchTemplateName();
		// A missing template counts as empty. Only a non-empty template is copied to the generated
		// queries and triggers the CONTENT rewrite.
		if (srchTmplt == null) srchTmplt = "";
		boolean restoreSrchTmplt = false;
		if (!srchTmplt.equals(""))
			restoreSrchTmplt = true;
		
		boolean owner_rol = false;
		boolean pars_cont = false;
		boolean sure = false;
		boolean entity_nam = false;
		DKQExpr leftQExpr2	= null;
		DKQExpr rightQExpr2	= null;
		String _tempId = "";
		String _tempTok = "";
		DKCQExpr cqReq = null;
		
		DKQExpr qExpr = cqExpr.getQueryExpr();
		if (qExpr == null)
		{
			String _msg = DKMessage.getMessage(480);
			throw new DKUsageError(_msg, 480);
		}
		
		short qType = qExpr.getQLType();
		if (qExpr.isLeaf())
		{
			if (qType == 3)
			{
				cqs = _generateBEQuery(cqExpr);
				int _leng;
				if (restoreSrchTmplt)
				{
					// A null result from the generator is handled as no queries.
					if (cqs != null)
						_leng = cqs.length;
					else _leng = 0;
					for (int ii=0; ii < _leng; ii++)
					{
						cqs[ii].setSearchTemplateName(srchTmplt);
						
						DKQExpr qExpr2 = cqs[ii].getQueryExpr();
						if (qExpr2 != null)
						{
							String serverType = qExpr2.getDatastoreType();
							// Only non-ICM back ends have IDONLY turned into ATTRONLY; ICM queries
							// keep their CONTENT option.
							if (!serverType.equals("ICM"))
							{
								DKNVPair opt = qExpr2.getOption("CONTENT");
								if (opt != null)
								{
									String vv = (String) opt.getValue();
									if (vv != null)
									{
										if (vv.equals("IDONLY"))
											qExpr2.setOption("CONTENT", "ATTRONLY");
									}
								}
								
								// Subqueries carry their own CONTENT option, so each is rewritten
								// as well as the top-level one.
								int qsubs = qExpr2.subQueryCount();
								for (int ij=0; ij<qsubs; ij++)
								{
									DKQSubExpr qSub = qExpr2.getSubQuery(ij);
									if (qSub != null)
									{
										DKNVPair opt2 = qSub.getOption("CONTENT");
										if (opt2 != null)
										{
											String vv = (String) opt2.getValue();
											if (vv != null)
											{
												if (vv.equals("IDONLY"))
													qSub.setOption("CONTENT", "ATTRONLY");
											}
										}
									}
								}
							}
						}
					}
				}
				return(cqs);
			}
			else if (qType == 1)
			{
				cqs = _generateBETextQueries(cqExpr);
				int _leng;
				if (restoreSrchTmplt)
				{
					if (cqs != null)
						_leng = cqs.length;
					else _leng = 0;
					for (int ii=0; ii < _leng; ii++)
					{
						cqs[ii].setSearchTemplateName(srchTmplt);
						
						DKQExpr qExpr2 = cqs[ii].getQueryExpr();
						if (qExpr2 != null)
						{
							String serverType = qExpr2.getDatastoreType();
							if (!serverType.equals("ICM"))
							{
								DKNVPair opt = qExpr2.getOption("CONTENT");
								if (opt != null)
								{
									String vv = (String) opt.getValue();
									if (vv != null)
									{
										if (vv.equals("IDONLY"))
											qExpr2.setOption("CONTENT", "ATTRONLY");
									}
								}
								
								int qsubs = qExpr2.subQueryCount();
								for (int ij=0; ij<qsubs; ij++)
								{
									DKQSubExpr qSub = qExpr2.getSubQuery(ij);
									if (qSub != null)
									{
										DKNVPair opt2 = qSub.getOption("CONTENT");
										if (opt2 != null)
										{
											String vv = (String) opt2.getValue();
											if (vv != null)
											{
												if (vv.equals("IDONLY"))
													qSub.setOption("CONTENT", "ATTRONLY");
											}
										}
									}
								}
							}
						}
					}
				}
				return(cqs);
			}
			else
			{
				// Any other leaf QL type is rejected with 471.
				String _msg = DKMessage.getMessage(471);
				throw new DKUsageError(_msg, qType, 471);
			}
		}
		else
		{
			DKQExpr leftQExpr = qExpr.left();
			DKQExpr rightQExpr = qExpr.right();			
			DKQSubExpr _psQSubExpr = null;
			DKQSubExpr _psAsQSubExpr = null;

			if ((leftQExpr == null) || (rightQExpr == null))
			{
				String _msg = DKMessage.getMessage(468);
				throw new DKUsageError(_msg, 468);
			}
			// leftQExpr2 receives the parametric part, rightQExpr2 the text part
			if ((leftQExpr.isLeaf()) && (leftQExpr.getQLType() == 3))
			{
				leftQExpr2 = leftQExpr;
				if ((rightQExpr.isLeaf()) && (rightQExpr.getQLType() == 1))
					rightQExpr2 = rightQExpr;
				else
				{
					String _msg = DKMessage.getMessage(468);
					throw new DKUsageError(_msg, 468);
				}
			}
			else if ((leftQExpr.isLeaf()) && (leftQExpr.getQLType() == 1))
			{
				// A text leaf on the left is swapped, so callers may give the operands in either
				// order and leftQExpr2 always holds the parametric part.
				rightQExpr2 = leftQExpr;
				if ((rightQExpr.isLeaf()) && (rightQExpr.getQLType() == 3))
					leftQExpr2 = rightQExpr;
				else 
				{
					String _msg = DKMessage.getMessage(468);
					throw new DKUsageError(_msg, 468);
				}
			}
			else
			{
				// Two parametric leaves, two text leaves, or a nested operand are not supported
				// and raise 468.
				String _msg = DKMessage.getMessage(468);
				throw new DKUsageError(_msg, 468);
			}
			
			short _op = qExpr.opCode();
			// Only operators 6 and 7 can join the two parts; any other raises 469.
			if ((_op == 6) || (_op == 7))
			{
				cqs = _generateBECombinedQueries(leftQExpr2, _op, rightQExpr2);
				int _leng;
				if (restoreSrchTmplt)
				{
					if (cqs != null)
						_leng = cqs.length;
					else _leng = 0;
					for (int ii=0; ii < _leng; ii++)
					{
						cqs[ii].setSearchTemplateName(srchTmplt);
						
						DKQExpr qExpr2 = cqs[ii].getQueryExpr();
						if (qExpr2 != null)
						{
							String serverType = qExpr2.getDatastoreType();
							if (!serverType.equals("ICM"))
							{
								DKNVPair opt = qExpr2.getOption("CONTENT");
								if (opt != null)
								{
									String vv = (String) opt.getValue();
									if (vv != null)
									{
										if (vv.equals("IDONLY"))
											qExpr2.setOption("CONTENT", "ATTRONLY");
									}
								}
								
								int qsubs = qExpr2.subQueryCount();
								for (int ij=0; ij<qsubs; ij++)
								{
									DKQSubExpr qSub = qExpr2.getSubQuery(ij);
									if (qSub != null)
									{
										DKNVPair opt2 = qSub.getOption("CONTENT");
										if (opt2 != null)
										{
											String vv = (String) opt2.getValue();
											if (vv != null)
											{
												if (vv.equals("IDONLY"))
													qSub.setOption("CONTENT", "ATTRONLY");
											}
										}
									}
								}
							}
						}
					}
				}
				return(cqs);
			}
			else
			{
				String _msg = DKMessage.getMessage(469);
				throw new DKUsageError(_msg, 469);
			}
		}
	}
	/**
	 * _generateBECombinedQueries() deals with queries that combine
	 * a parametric DKQExpr and a text DKQExpr.
	 *
	 */
	private DKCQExpr[] _generateBECombinedQueries(DKQExpr pQExpr,
											  short combine_op,
											  DKQExpr tQExpr) 
		throws DKException, Exception
	{
		boolean validBE = false;
		
		String[] pEntityNames = pQExpr.getEntityNames();
		// The parametric side must name exactly one entity; its definition supplies the data
		// sources to query.
		if (pEntityNames.length != 1)
		{
			String _msg = DKMessage.getMessage(468);
			throw new DKUsageError(_msg, 468);
		}
		String peName = pEntityNames[0];
		DKEntityDefFed peDef = (DKEntityDefFed) _dsDefFed.getEntity(peName);
		if (peDef == null)
		{
			String exMsg = DKMessage.getMessage(470);
			throw new DKUsageError((exMsg + peName), 470);
		}
		String[] tEntityNames = tQExpr.getEntityNames();
		String	 taEntityName = tQExpr.getAssociatedEntityName();
		
		// validBE is set when the text side is unusable: it names no associated entity and its
		// entity list is missing or does not hold exactly one name. With an associated entity
		// name, any entity list is accepted.
		if (tEntityNames == null && taEntityName.equals(""))
			validBE = true;
		if (!validBE && taEntityName.equals("") && (tEntityNames != null && tEntityNames.length != 1))
			validBE = true;
			
		if (validBE)
		{ 
			String _msg = DKMessage.getMessage(468);
			throw new DKUsageError(_msg, 468);
		}
					
		String teName = "";		
		DKEntityDefFed teDef = null;
		String taName = "";
		DKEntityDefFed taDef = null;		
		String[] tesn = null;
		int teesCnt = 0;
		int taesCnt = 0;
		// Only the first text entity is used; its data sources are the candidates for the text
		// part.
		if (tEntityNames != null && tEntityNames.length > 0)
		{
			teName = tEntityNames[0];
			teDef = (DKEntityDefFed) _dsDefFed.getEntity(teName);
			if (teDef == null)
			{
				String exMsg = DKMessage.getMessage(470);
				throw new DKUsageError((exMsg + teName), 470);
			}
			tesn = teDef.listDataSourceNames();
			teesCnt = tesn.length;
		}
		if (!taEntityName.equals(""))
		{
			taDef = (DKEntityDefFed) _dsDefFed.getEntity(taEntityName);
			if (taDef == null)
			{
				String exMsg = DKMessage.getMessage(470);
				throw new DKUsageError((exMsg + taEntityName), 470);
			}
			String[] tasn = taDef.listDataSourceNames();
			taesCnt = tasn.length;
		}
				
		DKCQExpr[] cqs = null;
		
		String[]		mcsme;	// schema mapping names of the parametric entity for one server, each as name;server;entity
				
		String[]        pdsn = peDef.listDataSourceNames();
        String          asdscn = null;
        int             pei  = pdsn.length;
        int             ncs  = 0;
        DKQExpr         qExpr = null;

        DKCQExpr        cqExpr    = null;
        Vector          cqExprs   = new Vector();
        
        // generate the set of combined PARAMETRIC and TEXT queries
        // that can be sent directly to the associate TEXT onto
        // backend
        
		String connSrvId = "";
		String srvType = "";
		DKCQExpr cqReq = null;

		String _tempId = "";
		String _tempTok = "";

		if (dsAdmin == null)
		{
			dsAdmin = (DKDatastoreAdminFed) _dsDefFed.datastoreAdmin();
		}
		
		// go through all the existing data sources
		// check if we can find text server associated
		// with each data source
		boolean ddrev = false;
		dkIterator iter = null;
		for (int es=0; es<pei; es++)
		{
			mcsme = null;
			int mmmc = 0;
			
			mcsme = peDef.listSchemaMappingNamesByServer(pdsn[es]);
			mmmc = mcsme.length;
						
			dkIterator serverList = null;			
			ddrev = false;

			serverList = dsAdmin.listAssocSearchServers(pdsn[es]).createIterator();
					
			// The first text data source found among this data source's associated search servers
			// becomes asdscn, the server the text part is sent to.
			for (int dssf=0; dssf<teesCnt; dssf++)
			{
				while (serverList.more())
				{
					dkServerDef aServer = (dkServerDef) serverList.next();
					if (tesn[dssf].equals(aServer.getName()))
					{
						asdscn = tesn[dssf];
						ddrev = true;
						break;
					}
				}
				if (ddrev)
					break;
			}
			// A parametric entity that is itself the text side's associated entity counts as
			// associated even if no text data source is listed as an associated search server.
			if (!ddrev)
			{
				if (peName.equals(taEntityName))
					ddrev = true;
			}
			// Without an association no combined query can be formed. With operator 6 this data
			// source contributes nothing; with any other operator the parametric part alone is
			// sent, once per schema mapping, as a plain QL type 3 query.
			if (!ddrev)	// no association between the two datasource
			{
				if (combine_op != 6)
				{
					for (int ss=0; ss<mmmc; ss++)
					{
						qExpr = null;
						connSrvId = null;
						srvType = null;
						cqReq = null;
						
						// look up the server type of the datastore the request goes to
						connSrvId = _lookUpServerType(pdsn[es]);
						
						if (connSrvId == null || connSrvId.equals(""))
						{
							String pdsnErr = DKMessageFed.getMessage(2434);
							throw new DKUsageError(pdsnErr + pdsn[es], 2434);
						}
						
						// pQExpr is the caller's object and is updated in place for each data
						// source; name and type must be set before _generatePQExpr, which copies
						// them into the new expression.
						pQExpr.setDatastoreType(connSrvId);
						pQExpr.setDatastoreName(pdsn[es]);
						qExpr = _generatePQExpr(pQExpr, mcsme[ss]);							
						if (qExpr != null)
						{
							cqReq = new DKCQExpr(qExpr);
							cqReq.setDatastoreName(pdsn[es]);
							cqReq.setDatastoreType(connSrvId);
							cqReq.setQLType((short) 3);									
							cqExprs.addElement(cqReq);
						}
					}
				}
				continue;
			}
			
			dkSchemaMapping aSm = null;
			String srcSchemaName = "";
			String srcServerName = "";
			String srcEntityName = "";			
			String mappingTextTokenizer = "";
			// teDef is null when the text side only names an associated entity; then only the
			// associated-entity path below can add queries.
			if (teDef != null)
			{
				String[] mapNames = teDef.listSchemaMappingNamesByServer(asdscn);
				for (int jd=0; jd<mapNames.length; jd++)
				{
					mappingTextTokenizer = mapNames[jd];
					mappingTextTokenizer = mappingTextTokenizer.trim();
					// Mapping names are split on ';' into schema, server and entity, and all three
					// are required. StringTokenizer skips empty tokens, so "m1;;e1" gives server
					// "e1" and an empty entity, which raises 467.
					StringTokenizer docst = new StringTokenizer(mappingTextTokenizer, String.valueOf(';'));
					srcSchemaName = docst.hasMoreTokens() ? docst.nextToken() : "";
					srcServerName = docst.hasMoreTokens() ? docst.nextToken() : "";
					srcEntityName = docst.hasMoreTokens() ? docst.nextToken() : "";
					if (srcSchemaName.equals("") ||
						srcServerName.equals("") ||
						srcEntityName.equals(""))
					{
						String _msg = DKMessage.getMessage(467);
						throw new DKUsageError(_msg + mappingTextTokenizer, 467);
					}

					aSm =  new DKSchemaMappingFed(this);
					aSm.setMappedEntityName(srcSchemaName);
					aSm.setServerName(srcServerName);
					aSm.setEntityName(srcEntityName);
					// Type 2 looks the mapping up as a text mapping, the mapping type
					// _generateTQExpr also uses; retrieve() fills in the associated names compared
					// below.
					aSm.setMappedEntityType((short) 2);
					aSm.retrieve();

					String assoSchemaName = aSm.getAssocMappedEntityName();
					String assoServerName = aSm.getAssocServerName();
					String assoEntityName = aSm.getAssocEntityName();
					
					for (int sr=0; sr<mmmc; sr++)
					{
						String mfcsme = "";
						mfcsme = mcsme[sr];
						mfcsme = mfcsme.trim();
						StringTokenizer mst = new StringTokenizer(mfcsme, String.valueOf(';'));
						String targetSchemaName = mst.hasMoreTokens() ? mst.nextToken() : "";
						String targetServerName = mst.hasMoreTokens() ? mst.nextToken() : "";
						String targetEntityName = mst.hasMoreTokens() ? mst.nextToken() : "";
						if (targetSchemaName.equals("") || targetServerName.equals("") || targetEntityName.equals(""))
						{
							String _msg = DKMessage.getMessage(467);
							throw new DKUsageError((_msg + mcsme[sr]), 467);
						}
						
						// A combined query is produced only for the parametric mapping that is the
						// associated target of this text mapping; the other mappings of this data
						// source are skipped here.
						if (targetSchemaName.equals(assoSchemaName)
								&&	targetServerName.equals(assoServerName)
								&&	targetEntityName.equals(assoEntityName))
						{										
							// look up the server type... will throw a usage
							// error if not a registered server
							connSrvId = _lookUpServerType(assoServerName);
							if (connSrvId == null || connSrvId.equals(""))
							{
								String _msg = DKMessageFed.getMessage(2434);
								throw new DKUsageError((_msg + pdsn[es]), 2434);
							}
							pQExpr.setDatastoreName(assoServerName);
							pQExpr.setDatastoreType(connSrvId);
							qExpr = _generatePQExpr(pQExpr, mfcsme);
							
							srvType = _lookUpServerType(asdscn);
							if (connSrvId == null || connSrvId.equals(""))
							{
								String _msg = DKMessageFed.getMessage(2434);
								throw new DKUsageError((_msg + asdscn), 2434);
							}
							tQExpr.setDatastoreName(asdscn);
							tQExpr.setDatastoreType(srvType);
							DKQExpr tQExpr2 = _generateTQExpr(tQExpr, mappingTextTokenizer);
							
							// The parametric part always goes on the left. QL type 6 marks a
							// combined query, addressed to the parametric data source.
							qExpr = new DKQExpr(qExpr, combine_op, tQExpr2);
							cqExpr = new DKCQExpr(qExpr);
							cqExpr.setDatastoreName(pdsn[es]);
							cqExpr.setDatastoreType(connSrvId);
							cqExpr.setQLType((short) 6);
							cqExprs.addElement(cqExpr);							
						} // end of if
					}
				}
			}
			
			// now check associated entity mapping
			if (taDef == null) continue;
			// Parametric mappings whose associated entity is text searchable. Both halves go to
			// the same data source pdsn[es].
			for (int nm=0; nm<mmmc; nm++)
			{
				String mappingTextTokenizer2 = mcsme[nm];
				mappingTextTokenizer2 = mappingTextTokenizer2.trim();
				StringTokenizer docst = new StringTokenizer(mappingTextTokenizer2, String.valueOf(';'));
				srcSchemaName = docst.hasMoreTokens() ? docst.nextToken() : "";
				srcServerName = docst.hasMoreTokens() ? docst.nextToken() : "";
				srcEntityName = docst.hasMoreTokens() ? docst.nextToken() : "";
				if (srcSchemaName.equals("") ||
					srcServerName.equals("") ||
					srcEntityName.equals(""))
				{
					String _msg = DKMessage.getMessage(467);
					throw new DKUsageError(_msg + mcsme[nm], 467);
				}

				aSm =  new DKSchemaMappingFed(this);
				aSm.setMappedEntityName(srcSchemaName);
				aSm.setServerName(srcServerName);
				aSm.setEntityName(srcEntityName);
				// Type 1 looks the mapping up as a parametric mapping.
				aSm.setMappedEntityType((short) 1);
				aSm.retrieve();

				boolean isTextSearch = false;
				
				isTextSearch = aSm.isAssocEntityTextSearchable();
				if (isTextSearch)
				{
					// look up the server type... will throw a usage
					// error if not a registered server
					connSrvId = _lookUpServerType(pdsn[es]);
					if (connSrvId == null || connSrvId.equals(""))
					{
						String _msg = DKMessageFed.getMessage(2434);
						throw new DKUsageError((_msg + pdsn[es]), 2434);
					}
					pQExpr.setDatastoreName(pdsn[es]);
					pQExpr.setDatastoreType(connSrvId);
					qExpr = _generatePQExpr(pQExpr, mappingTextTokenizer2);
					tQExpr.setDatastoreName(pdsn[es]);
					tQExpr.setDatastoreType(connSrvId);
					DKQExpr tQExpr2 = _generateTQExpr(tQExpr, mappingTextTokenizer2);									
					// A mapping for which either half is missing adds no query.
					if (qExpr == null || tQExpr2 == null)
						continue;

					qExpr = new DKQExpr(qExpr, combine_op, tQExpr2);
					srvType = connSrvId;														
					// set some info to the DKCQExpr
					cqExpr = new DKCQExpr(qExpr);
					cqExpr.setDatastoreName(pdsn[es]);
					cqExpr.setDatastoreType(srvType);
					cqExpr.setQLType((short) 6);
					cqExprs.addElement(cqExpr);									
				} // end of if
			}
		}
		
		// An empty Vector gives a zero-length array, never null.
		int sz = cqExprs.size();
		cqs = new DKCQExpr[sz];
		if (sz > 0) cqExprs.copyInto(cqs);
		
		cqExprs = null;
		
		return(cqs);
	}
	/**
	 *  _generatePQExpr() is used with _generateBECombinedQueries().
	 *
	 */
	private DKQExpr _generatePQExpr(DKQExpr qExpr, String mappingName) 
		throws DKException, Exception
	{		
		DKQExpr pQExpr = null;
		// QL type 3 and mapping type 1 mark the copy as the parametric half; _generateTQExpr uses
		// 1 and 2 for the text half.
		short _qType = 3;
		pQExpr = new DKQExpr();
		
		// copy the important data over to the query expr
		// that is sent to the backend
		pQExpr.setQLType(_qType);
		pQExpr.setOptionList(qExpr.getOptionList());
		pQExpr.setParameterList(qExpr.getParameterList());
		pQExpr.setDatastoreName(qExpr.getDatastoreName());
		pQExpr.setDatastoreType(qExpr.getDatastoreType());
		
		DKQSubExpr qSubExpr = null;
		DKQSubExpr qSubExpr2 = null;
		String _sn = "";
		int subs = qExpr.subQueryCount();
		for (int ss=0; ss<subs; ss++)
		{
			qSubExpr = qExpr.getSubQuery(ss);
			qSubExpr2 = new DKQSubExpr();
			qSubExpr2.setEntityName(qSubExpr.getEntityName());
			qSubExpr2.setMappingName(mappingName);
			qSubExpr2.setMappingType(1);
			// Each subquery must carry a query term. Only the term is cloned, so changes to it in
			// one generated query do not reach the caller's expression; option, parameter and
			// display lists are passed on as the getters return them.
			qSubExpr2.setQueryTerm((DKQTerm) qSubExpr.getQueryTerm().clone());
			qSubExpr2.setOptionList(qSubExpr.getOptionList());
			qSubExpr2.setParameterList(qSubExpr.getParameterList());
			qSubExpr2.setTranslation(qSubExpr.isTranslation());
			qSubExpr2.setDisplayList(qSubExpr.getDisplayList());
			pQExpr.addSubQuery(qSubExpr2);
		}
		
		return(pQExpr);
	}	
	/**
	 * _generateTQExpr() is used with _generateBECombinedQueries().
	 *
	 */
	private DKQExpr _generateTQExpr(DKQExpr qExpr, String mappingName) 
		throws DKException, Exception
	{
		DKQExpr tQExpr = null;
		short _qType = 1;
		tQExpr = new DKQExpr();
		
		// copy the important data over to the query expr
		// that is sent to the backend
		tQExpr.setQLType(_qType);
		tQExpr.setOptionList(qExpr.getOptionList());
		tQExpr.setParameterList(qExpr.getParameterList());
		tQExpr.setDatastoreName(qExpr.getDatastoreName());
		tQExpr.setDatastoreType(qExpr.getDatastoreType());
		
		DKQSubExpr qSubExpr = null;
		DKQSubExpr qSubExpr2 = null;
		String _sn = "";
		int subs = qExpr.subQueryCount();
		for (int ss=0; ss<subs; ss++)
		{
			qSubExpr = qExpr.getSubQuery(ss);
			qSubExpr2 = new DKQSubExpr();

			qSubExpr2.setEntityName(qSubExpr.getEntityName());
			// The text half also keeps the associated entity name, which the parametric half
			// leaves out.
			qSubExpr2.setAssociatedEntityName(qSubExpr.getAssociatedEntityName());

			qSubExpr2.setMappingName(mappingName);
			qSubExpr2.setMappingType(2);

			qSubExpr2.setQueryTerm((DKQTerm) qSubExpr.getQueryTerm().clone());
			qSubExpr2.setOptionList(qSubExpr.getOptionList());
			qSubExpr2.setParameterList(qSubExpr.getParameterList());
			qSubExpr2.setTranslation(qSubExpr.isTranslation());
			qSubExpr2.setDisplayList(qSubExpr.getDisplayList());
			tQExpr.addSubQuery(qSubExpr2);
		}
		return(tQExpr);
	}
}
