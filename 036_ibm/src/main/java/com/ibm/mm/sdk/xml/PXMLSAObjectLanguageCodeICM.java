/*
 * Collects the datastore's NLS languages into a table keyed by the first string of each returned
 * pair, with the second as the value. The collection getters expose either the keys as language
 * codes or the values as names. The constructor resolves the datastore definition and admin object
 * that the table fill needs, and the fill only runs against a DKDatastoreAdminICM. The static
 * getLanguageCodeNames overloads do not use this table: they read the keys of a common utility's
 * language table instead.
 */
package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.DKAttrDefICM;
import com.ibm.mm.sdk.common.DKAttrGroupDefICM;
import com.ibm.mm.sdk.common.DKDatastoreAdminICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKItemTypeViewDefICM;
import com.ibm.mm.sdk.common.DKLSCfgDefICM;
import com.ibm.mm.sdk.common.DKLinkTypeDefICM;
import com.ibm.mm.sdk.common.DKMimeTypeDefICM;
import com.ibm.mm.sdk.common.DKSemanticTypeDefICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKXMLException;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkDatastoreAdmin;
import com.ibm.mm.sdk.common.dkDatastoreDef;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

public class PXMLSAObjectLanguageCodeICM { 
	/**
	 * Shared by both getters and filled by getLanguageNamesTable; it stays empty when the admin
	 * object is not a DKDatastoreAdminICM.
	 */
	private Hashtable _htLanguageNames = new Hashtable();
	private dkDatastore _ds = null;
	private dkDatastoreDef _dsDef = null;
	private dkDatastoreAdmin _dsAdm = null;

	// Trace Logger setup
	private static dkLog logger = 
		DKLogAccessor.getInstance(PXMLSAObjectLanguageCodeICM.class.getName());

	/**
	 * A DKException is rethrown unchanged. Any other failure, such as a null ds, is rethrown as a
	 * DKXMLException carrying its message.
	 */
	public PXMLSAObjectLanguageCodeICM(dkDatastore ds) throws DKXMLException, DKException {
		try {
			_ds = ds;
			_dsDef = _ds.datastoreDef();
			_dsAdm = _dsDef.datastoreAdmin();
		}catch (DKException dke) {
			throw dke;
		}
		catch (Exception e) {
			throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e.getCause());
		}

	}

	/**
	 * Refills the table on every call before reading it. Entries are keyed by code, so repeated
	 * fills replace values rather than adding duplicates. Codes come out in the Hashtable's
	 * enumeration order, not sorted.
	 */
	public dkCollection getLanguageCodes() throws DKXMLException, DKException, Exception {
		PXMLLogUtility.traceEntryExitLog(logger,"entering getLanguageCodes");
		Hashtable htLanguageNames = getLanguageNamesTable();
		dkCollection languageCodes = new DKSequentialCollection();
		String[] keys = new String[htLanguageNames.size()];
		int count = 0;
		for (Enumeration e = htLanguageNames.keys(); e.hasMoreElements();) {
			languageCodes.addElement((String) e.nextElement());
		}
		PXMLLogUtility.traceEntryExitLog(logger,"exiting getLanguageCodes");
		return languageCodes;
	}

	public dkCollection getLanguageNames() throws DKXMLException, DKException, Exception
	{
		PXMLLogUtility.traceEntryExitLog(logger,"entering getLanguageNames()");
		// the table is filled lazily on first use
		if(_htLanguageNames.isEmpty())
		{
			getLanguageNamesTable();
		}
		dkCollection languageNames = new DKSequentialCollection();
		String[] names = new String[_htLanguageNames.size()];
		int count = 0;
		// Names are gathered by walking the keys and looking each one up, so they follow the key
		// enumeration order of the table at this moment.
		for(Enumeration enu = _htLanguageNames.keys(); enu.hasMoreElements();)
		{
			String current = (String)enu.nextElement();
			names[count++] = (String)_htLanguageNames.get(current);
		}
		for(int i = 0; i < names.length; i++)
		{
			languageNames.addElement(names[i]);
		}
		PXMLLogUtility.traceEntryExitLog(logger,"exiting getLanguageNames()");
		return languageNames;
	}

	private Hashtable getLanguageNamesTable() throws Exception
	{
		PXMLLogUtility.traceEntryExitLog(logger,"entering getLanguageNamesTable()");
		// For any other admin type nothing is queried and the table is returned as it stands.
		if(_dsAdm instanceof DKDatastoreAdminICM)
		{
			dkCollection languages = ((DKDatastoreAdminICM)_dsAdm).listNLSLanguages();
			dkIterator iter = languages.createIterator();
			while (iter.more())
			{
				// Each element is a two-string array: index 0 becomes the key (the code) and index
				// 1 the value (the name).
				String[] pair = (String[])iter.next();
				_htLanguageNames.put(new String(pair[0]),new String(pair[1]));
			}
		}
		PXMLLogUtility.traceEntryExitLog(logger,"exiting getLanguageNamesTable()");
		return _htLanguageNames;
	}

	/**
	 * Builds a fresh common utility from the definition's datastore. The overloads that receive a
	 * commonUtil ignore their definition argument and delegate directly.
	 */
	public static String[] getLanguageCodeNames(DKAttrGroupDefICM agdICM)
			throws DKException, DKXMLException, Exception
	{
		PXMLSysAdminCommonUtilICM commonUtil = new PXMLSysAdminCommonUtilICM(agdICM.getDatastore());
		return getLanguageCodeNames(commonUtil);
	}

	public static String[] getLanguageCodeNames(DKItemTypeViewDefICM itvICM)
			throws DKException, DKXMLException, Exception
	{
		PXMLSysAdminCommonUtilICM commonUtil = new PXMLSysAdminCommonUtilICM(itvICM.getDatastore());
		return getLanguageCodeNames(commonUtil);
	}

	public static String[] getLanguageCodeNames(DKSemanticTypeDefICM stdICM, PXMLSysAdminCommonUtilICM commonUtil)
			throws DKException, DKXMLException, Exception
	{
		return getLanguageCodeNames(commonUtil);
	}

	public static String[] getLanguageCodeNames(DKAttrDefICM attrDefICM)
			throws DKException, DKXMLException, Exception
	{
		PXMLSysAdminCommonUtilICM commonUtil = new PXMLSysAdminCommonUtilICM(attrDefICM.getDatastore());
		return getLanguageCodeNames(commonUtil);
	}

	public static String[] getLanguageCodeNames(DKLinkTypeDefICM ltdICM, PXMLSysAdminCommonUtilICM commonUtil)
			throws DKException, DKXMLException, Exception
	{
		return getLanguageCodeNames(commonUtil);
	}

	public static String[] getLanguageCodeNames(DKLSCfgDefICM lscICM, PXMLSysAdminCommonUtilICM commonUtil)
			throws DKException, DKXMLException, Exception
	{
		return getLanguageCodeNames(commonUtil);
	}

	public static String[] getLanguageCodeNames(DKMimeTypeDefICM mtdICM, PXMLSysAdminCommonUtilICM commonUtil)
			throws DKException, DKXMLException, Exception
	{
		return getLanguageCodeNames(commonUtil);
	}

	/**
	 * Copies the keys of the utility's language table into an array sized to the key set. The
	 * order is whatever the set's iterator gives.
	 */
	public static String[] getLanguageCodeNames(PXMLSysAdminCommonUtilICM commonUtil) 
			throws DKException, DKXMLException, Exception
	{
		Set keySet = commonUtil.getLanguageNamesAndCodesTable().keySet();
		Iterator setIt = keySet.iterator();
		String[] names = new String[keySet.size()];
		int count = 0;
		while(setIt.hasNext())
		{
			names[count++] = (String) setIt.next();
		}
		return names;
	}
}
