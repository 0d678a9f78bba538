/*
 * Exposes the search indexes of a connected text-search datastore as entity definitions, and lets
 * callers list, fetch, create and delete them. Each operation checks the connection first, then
 * calls a native method from the library loaded at class initialisation. The outcome is read back
 * from a result holder. For single-index operations that holder is the PIndexDataStreamTS shared
 * with the datastore; listing uses a fresh PIndexListTS. A nonzero return code may trigger a
 * datastore reset and is turned into a DKDatastoreAccessError. When datastore option 1104 is 1,
 * fetched and listed index definitions are also filled with their document models from the
 * datastore admin.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKConstantDL;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKDatastoreAdminTS;
import com.ibm.mm.sdk.common.DKDatastoreDefTS;
import com.ibm.mm.sdk.common.DKDatastoreError;
import com.ibm.mm.sdk.common.DKDocModelTS;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdDL;
import com.ibm.mm.sdk.common.DKSearchIndexDefTS;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PDatastoreDefExtTS;
import com.ibm.mm.sdk.internal.PDynLoad;

public class PDatastoreDefImpTS implements PDatastoreDefExtTS,
																DKConstantDL,
																DKMessageIdDL
{
	/**
	 * The native methods declared at the end of the class bind to this library, so it must load
	 * before any instance can call them; if loading fails, class initialisation fails.
	 */
	static
	{
		System.loadLibrary("cmbdsdl81");
	}

	private dkDatastore		 _ds;
	private PDynLoad         _dynLoad;
	private PIndexDataStreamTS _dsObj;
	private String           _extName;

	/**
	 * The datastore must be a DKDatastoreTS, or the casts throw ClassCastException. The
	 * dynamic-load helper and the data-stream object are taken from it once and kept, so later
	 * calls share that datastore's stream state.
	 */
	public PDatastoreDefImpTS(dkDatastore ds)
	{
		_ds = ds;
		_dynLoad = ((DKDatastoreTS)_ds).getDynLoad();
		_dsObj = ((DKDatastoreTS)_ds).getDSObj();

		_extName = "PDatastoreDefImpTS";
	}

	public String getName()
		throws Exception
	{
		return _extName;
	}

	public void setName(String aName)
		throws Exception
	{
		_extName = aName;
	}

	/**
	 * Builds a DKSearchIndexDefTS named after the argument and has native code fill it. Throws
	 * error 310 when not connected, or DKDatastoreAccessError when the native return code is
	 * nonzero and the function indicator is 1 or 2.
	 */
	public dkEntityDef getEntity(String name)
		throws DKException, Exception
	{
		int	retCode = 0;

		DKSearchIndexDefTS indexDef = new DKSearchIndexDefTS(_ds);
		String indexName = null;
		DKSequentialCollection docModels = null;

		retCode = 0;

		/* 1. set index name */
		indexName = name;
		indexDef.setName(indexName);

		if(_ds.isConnected()){
			// get index information
			getIndexInfoNativeTS(_dsObj, indexDef);
			retCode = _dsObj.getRC();
			if(retCode != 0){
				// reset DB2 connection if necessary
				if(_dsObj.getReset()== 1){
					((DKDatastoreTS)_ds).reset();
					// The flag lives in the shared _dsObj, so it is cleared after the reset;
					// otherwise a later failing call would reset the datastore again on a stale
					// flag.
					_dsObj.setReset(0);
				}
				// The function indicator tells which native step failed: 1 builds the message
				// around EhwOpenIndex, 2 around EhwGetIndexInfo.
				int func = _dsObj.getFunc();
				if(func == 1){
					// The text is message 394 followed by the step and codes. For example, return
					// code 8 and diagnosis 12 give message 394 plus ":EhwOpenIndex
					// [IML=8,DiagnosisInfo=12]". The diagnosis string and return code are also
					// passed to the exception separately.
					String  tmpStr = DKMessage.getMessage(394);
			                tmpStr = tmpStr + ":EhwOpenIndex [IML=";
			                tmpStr = tmpStr + retCode;
			                tmpStr = tmpStr + ",DiagnosisInfo=";
			                int diagInfo = _dsObj.getDiagnosisInfo();
							Integer diagInfoAfterToString = new Integer(diagInfo);
			                tmpStr = tmpStr + diagInfoAfterToString.toString();
			                tmpStr = tmpStr + "]";
					throw new DKDatastoreAccessError(tmpStr,
									 394,
									 diagInfoAfterToString.toString(),
									 retCode);
				}else if(func == 2){
					String  tmpStr = DKMessage.getMessage(394);
                                        tmpStr = tmpStr + ":EhwGetIndexInfo [IML=";
                                        tmpStr = tmpStr + retCode;
                                        tmpStr = tmpStr + ",DiagnosisInfo=";
                                        int diagInfo = _dsObj.getDiagnosisInfo();
                                        Integer diagInfoAfterToString = new Integer(diagInfo);
                                        tmpStr = tmpStr + diagInfoAfterToString.toString();
                                        tmpStr = tmpStr + "]";
                                        throw new DKDatastoreAccessError(tmpStr,
                                                                         394,
                                                                         diagInfoAfterToString.toString(),
                                                                         retCode);
				}
			}else{
				// get the associated docmodel
				Integer value = (Integer) _ds.getOption(1104);
				// Doc models are attached only on success and only when option 1104 is 1. The
				// getOption result is cast to Integer, so that option must hold an Integer.
				if(value.intValue() == 1){
					dkIterator dmIter = null;
					// The admin is reached through the datastore definition; both casts require
					// the TS variants of those classes.
					DKDatastoreAdminTS dsAdmin = (DKDatastoreAdminTS)((DKDatastoreDefTS)_ds.datastoreDef()).datastoreAdmin();
					docModels = (DKSequentialCollection)dsAdmin.listDocModels(name);
					dmIter = docModels.createIterator();
					while(dmIter.more()){
						indexDef.addDocModel((DKDocModelTS)dmIter.next());
					}
				}
			}
		}else{
			// The connection check decides this before any native work, so a disconnected
			// datastore never reaches native code.
			throw new DKDatastoreError(DKMessage.getMessage(310), 310);
		}

		return indexDef;
	}

	/**
	 * Returns a collection of DKSearchIndexDefTS built by native code from the connection handle.
	 * When option 1104 is 1, each index in it is then given its document models.
	 */
	public dkCollection listEntities() throws DKException, Exception
	{
		int				retCode	= 0;

		int				connectionHandle;
		DKDatastoreAdminTS	dsAdmin;		
		DKSequentialCollection			resColl = null;
		DKSequentialCollection			docModels = null;
		PIndexListTS pIndexList = null;
		retCode = 0;

		dsAdmin = null;

		/* 1.get the connection handle */
		if (_ds.isConnected()) {
			// The connection handle must be an Integer; it is unwrapped to the int that
			// PIndexListTS takes.
			Integer conHdl = (Integer) _ds.connection().handle();
			connectionHandle = conHdl.intValue();
		}else{
			throw new DKDatastoreError(DKMessage.getMessage(310), 310);
		}

		resColl = new DKSequentialCollection();

		// resColl is handed to the list object. The loop below reads DKSearchIndexDefTS elements
		// from resColl, so the native listing fills it through pIndexList.
		pIndexList = new PIndexListTS(resColl, connectionHandle);
		pIndexList.setApiEntryStruct(_dynLoad.getApiEntryStruct());
		pIndexList.setDatastore(_ds);

		// Unlike the single-index methods, failure here always throws: no function indicator is
		// checked, and the message always names EhwListIndexes.
		listIndexesNativeTS(pIndexList);
		retCode = pIndexList.getRC();
		if(retCode != 0){
			// reset DB2 connection if necessary
			if(pIndexList.getReset()== 1){
				((DKDatastoreTS)_ds).reset();
				// Cleared after resetting, as in getEntity, so the flag does not carry into the
				// next listing.
				pIndexList.setReset(0);
			}
			String  tmpStr = DKMessage.getMessage(394);
		        tmpStr = tmpStr + ":EhwListIndexes [IML=";
		        tmpStr = tmpStr + retCode;
		        tmpStr = tmpStr + ",DiagnosisInfo=";
		        int diagInfo = pIndexList.getDiagnosis();
			Integer diagInfoAfterToString = new Integer(diagInfo);
		        tmpStr = tmpStr + diagInfoAfterToString.toString();
		        tmpStr = tmpStr + "]";
			throw new DKDatastoreAccessError(tmpStr,
							 394,
							 diagInfoAfterToString.toString(),
							 retCode);
		}
		/* list doc models */
		Integer value = (Integer) _ds.getOption(1104);
		// This runs one listDocModels call per listed index, so the admin cost grows with the
		// number of indexes.
		if(value.intValue() == 1){
			// get the associated docmodel
			dkIterator dmIter = null;
			dsAdmin = (DKDatastoreAdminTS)((DKDatastoreDefTS)_ds.datastoreDef()).datastoreAdmin();
			dkIterator idxIter = resColl.createIterator();
			while(idxIter.more()){
				DKSearchIndexDefTS indexDef = (DKSearchIndexDefTS)idxIter.next();
				docModels = (DKSequentialCollection)dsAdmin.listDocModels(indexDef.getName());
				dmIter = docModels.createIterator();
				while(dmIter.more()){
					indexDef.addDocModel((DKDocModelTS)dmIter.next());
				}
			}
		}
		return (dkCollection) resColl;
	}

	/**
	 * Creates the index described by schema, which must be a DKSearchIndexDefTS or the cast
	 * throws. Not being connected raises error 310.
	 */
	public void add(dkEntityDef schema) throws DKException, Exception
	{
		int				retCode;

		retCode = 0;

		if(_ds.isConnected()){
			// The index definition is stored in the shared _dsObj before the native create call
			// runs.
			_dsObj.setSrchIndex((DKSearchIndexDefTS)schema);

			// create index
			createIndexNativeTS(_dsObj, (DKSearchIndexDefTS)schema);
			retCode = _dsObj.getRC();
			if(retCode != 0){
				// reset DB2 connection if necessary
				if(_dsObj.getReset()== 1){
					((DKDatastoreTS)_ds).reset();
					_dsObj.setReset(0);
				}
				int func = _dsObj.getFunc();
				// Only function indicator 1 produces an exception here; it is reported under
				// EhwCreateIndex.
				if(func == 1){
					String  tmpStr = DKMessage.getMessage(394);
			                tmpStr = tmpStr + ":EhwCreateIndex [IML=";
			                tmpStr = tmpStr + retCode;
			                tmpStr = tmpStr + ",DiagnosisInfo=";
			                int diagInfo = _dsObj.getDiagnosisInfo();
							Integer diagInfoAfterToString = new Integer(diagInfo);
			                tmpStr = tmpStr + diagInfoAfterToString.toString();
			                tmpStr = tmpStr + "]";
					throw new DKDatastoreAccessError(tmpStr,
									 394,
									 diagInfoAfterToString.toString(),
									 retCode);

				}
			}

		}else{
			throw new DKDatastoreError(DKMessage.getMessage(310), 310);
		}
	}

	/**
	 * Deletes the index named by schema.getName(); the name is read before the connection check,
	 * so a null schema fails even when disconnected.
	 */
	public void del(dkEntityDef schema) throws DKException, Exception
	{
		int				retCode;

		DKDatastoreAdminTS	dsAdmin = null;
		String              pszSrchIndexName = null;

		retCode = 0;

		pszSrchIndexName = schema.getName();

		if(_ds.isConnected()){
			dsAdmin = (DKDatastoreAdminTS)((DKDatastoreDefTS)_ds.datastoreDef()).datastoreAdmin();

			// delete index
			deleteIndexNativeTS(_dsObj, pszSrchIndexName);

			retCode = _dsObj.getRC();
			if(retCode != 0){
				// reset DB2 connection if necessary
				if(_dsObj.getReset()== 1){
					((DKDatastoreTS)_ds).reset();
					_dsObj.setReset(0);
				}
				
				int func = _dsObj.getFunc();
				// Indicator 1 is reported as EhwCloseIndex and indicator 2 as EhwDeleteIndex,
				// matching the two steps the native delete reports on.
				if(func == 1){
					String  tmpStr = DKMessage.getMessage(394);
			                tmpStr = tmpStr + ":EhwCloseIndex [IML=";
			                tmpStr = tmpStr + retCode;
			                tmpStr = tmpStr + ",DiagnosisInfo=";
			                int diagInfo = _dsObj.getDiagnosisInfo();
							Integer diagInfoAfterToString = new Integer(diagInfo);
			                tmpStr = tmpStr + diagInfoAfterToString.toString();
			                tmpStr = tmpStr + "]";
					throw new DKDatastoreAccessError(tmpStr,
									 394,
									 diagInfoAfterToString.toString(),
									 retCode);
				}else if(func == 2){
					String  tmpStr = DKMessage.getMessage(394);
                    tmpStr = tmpStr + ":EhwDeleteIndex [IML=";
                    tmpStr = tmpStr + retCode;
                    tmpStr = tmpStr + ",DiagnosisInfo=";
                    int diagInfo = _dsObj.getDiagnosisInfo();
                    Integer diagInfoAfterToString = new Integer(diagInfo);
                    tmpStr = tmpStr + diagInfoAfterToString.toString();
                    tmpStr = tmpStr + "]";
				    throw new DKDatastoreAccessError(tmpStr,
								 394,
								 diagInfoAfterToString.toString(),
								 retCode);
				}

			}
		}else{
			throw new DKDatastoreError(DKMessage.getMessage(310), 310);
		}
	}

	/* method to free TS objects */
	protected void finalize() throws Throwable {
		// Drops the references to the datastore and its helper objects before the superclass
		// finaliser runs.
		_ds = null;
		_dynLoad = null;
		_dsObj = null;
		super.finalize();
	}

	private native void listIndexesNativeTS(PIndexListTS idxList);
	private native void getIndexInfoNativeTS(PIndexDataStreamTS dsObj, DKSearchIndexDefTS indexDef);
	private native void createIndexNativeTS(PIndexDataStreamTS dsObj, DKSearchIndexDefTS indexDef);
	private native void deleteIndexNativeTS(PIndexDataStreamTS dsObj, String pszSrchIndexName);
	private native static void fixFloat();
	
	private final static String copyright =
	"\n\n"
	+ "Licensed Materials - Property of Acme\n"
	+ "Acme DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
	+ "(C) Copyright Acme Corp. 1998, 2004. All Rights Reserved.\n"
	+ "US Government Users Restricted Rights - Use, duplication or\n"
	+ "disclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n\n";	
}
