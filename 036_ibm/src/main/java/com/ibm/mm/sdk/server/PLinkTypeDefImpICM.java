/*
 * Maps link type definitions onto NLS keyword records of keyword class 4, held through a shared
 * definition cache. Listing and lookup read keywords from the cache and copy code, name,
 * description and language code into new DKLinkTypeDefICM objects. Add, update and delete go the
 * other way: they build a DKNLSKeywordDefICM from a link type and pass it to defineNLSKeyword with
 * action code 1, 2 or 3. Add and update then also persist the link type's description map through
 * PUtilICM under the keyword id.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKLinkTypeDefICM;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKNLSKeywordDefICM;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;

import java.util.Vector;

public class PLinkTypeDefImpICM
{
//	===================
//	implementation
//	===================
	PLinkTypeDefImpICM( dkDatastore ds, PDatastoreDefCacheICM defCache )
	{
		// Both references are set only here and are read by every method; the datastore is handed
		// to each definition object the class creates.
		_ds	= ds;
		_defCache = defCache;
	}
	//============================================================================================
	dkCollection listLinkTypes() throws DKException, Exception
	{
		dkCollection cllLinkTypeDefs = null;
		DKLinkTypeDefICM linkTypeDefICM = null;
		Vector		vtrNLSKeys = null;
		DKNLSKeywordDefICM nlsKeywordDef = null;
		cllLinkTypeDefs = new DKSequentialCollection();
		// With mode 1 the cache result is cast to a Vector of keyword definitions; an empty vector
		// gives an empty collection.
		vtrNLSKeys = (Vector)_defCache.listNLSKeyword((short)4, (short)1, -1,"");
		for (int ii=0; ii < vtrNLSKeys.size(); ii++) {
			nlsKeywordDef = (DKNLSKeywordDefICM)vtrNLSKeys.elementAt(ii);
			linkTypeDefICM = new DKLinkTypeDefICM(_ds);
			linkTypeDefICM.setCode	(nlsKeywordDef.getCode());
			linkTypeDefICM.setName		(nlsKeywordDef.getName());
			linkTypeDefICM.setDescription		(nlsKeywordDef.getDescription());
			linkTypeDefICM.setLanguageCode		(nlsKeywordDef.getLanguageCode());
			cllLinkTypeDefs.addElement(linkTypeDefICM);
		}
		return cllLinkTypeDefs;
	}
	//============================================================================================
	String[] listLinkTypeNames() throws DKException, Exception {
		// The same cache call with mode 4 is cast to String[], so the result type depends on the
		// mode argument.
		String[] vLinkTypeNames = (String[])_defCache.listNLSKeyword((short)4,(short)4, -1, "");
		return vLinkTypeNames;
	}
	//============================================================================================
	int addLinkType(DKLinkTypeDefICM linkTypeDefICM) throws DKAlreadyExistException, DKException, Exception
	{
		int linkTypeId = -1;
		String linkTypeName = linkTypeDefICM.getName();
		String descr = linkTypeDefICM.getDescription();
		String langCode = linkTypeDefICM.getLanguageCode();
		DKNLSKeywordDefICM nlsKwDef = null;
		nlsKwDef = new DKNLSKeywordDefICM(_ds);
		nlsKwDef.setName(linkTypeName);
		// A null or empty description falls back to the name, so a link type "Parent" with
		// description "" is stored with description "Parent".
		if (null == descr)
			descr = linkTypeName;
		else if (descr.length() == 0)
			descr = linkTypeName;
		nlsKwDef.setDescription(descr);
		nlsKwDef.setLanguageCode(langCode);
		nlsKwDef.setKeywordClass((short)4);
		// The id returned by the cache is written back into the caller's object as its code.
		linkTypeId = _defCache.defineNLSKeyword(nlsKwDef, (short)1);
		linkTypeDefICM.setCode(linkTypeId);
		// The descriptions are saved under the new id, so this step must come after
		// defineNLSKeyword, which is what supplies the id.
		PUtilICM.persistNLSKeyWords(_ds, linkTypeId, linkTypeDefICM.descriptionsMapForAddUpdate());
		return linkTypeId;
	}
	//============================================================================================
	void delLinkType(DKLinkTypeDefICM linkTypeDefICM) throws DKNotExistException, DKException, Exception
	{
		int linkTypeId = -1;
		DKNLSKeywordDefICM nlsKwDef = null;
		linkTypeId = linkTypeDefICM.getCode();
		String linkTypeName = linkTypeDefICM.getName();
		String descr = linkTypeDefICM.getDescription();
		String langCode = linkTypeDefICM.getLanguageCode();
		nlsKwDef = new DKNLSKeywordDefICM(_ds);
		// The keyword to remove is identified by the code already held in the link type; unlike
		// add and update, the description is passed as is, with no fallback to the name.
		nlsKwDef.setCode(linkTypeId);
		nlsKwDef.setName(linkTypeName);
		nlsKwDef.setDescription(descr);
		nlsKwDef.setLanguageCode(langCode);
		nlsKwDef.setKeywordClass((short)4);
		_defCache.defineNLSKeyword(nlsKwDef, (short)3);
	}
	//============================================================================================
	void updateLinkType(DKLinkTypeDefICM linkTypeDefICM) throws DKNotExistException, DKException, Exception
	{
		int linkTypeId = -1;
		DKNLSKeywordDefICM nlsKwDef = null;
		linkTypeId = linkTypeDefICM.getCode();
		String linkTypeName = linkTypeDefICM.getName();
		String descr = linkTypeDefICM.getDescription();
		String langCode = linkTypeDefICM.getLanguageCode();
		nlsKwDef = new DKNLSKeywordDefICM(_ds);
		nlsKwDef.setCode(linkTypeId);
		nlsKwDef.setName(linkTypeName);
		if (null == descr)
			descr = linkTypeName;
		else if (descr.length() == 0)
			descr = linkTypeName;
		nlsKwDef.setDescription(descr);
		nlsKwDef.setLanguageCode(langCode);
		nlsKwDef.setKeywordClass((short)4);
		// Update keeps the existing code and does not take a new id from the cache.
		_defCache.defineNLSKeyword(nlsKwDef, (short)2);
		PUtilICM.persistNLSKeyWords(_ds,linkTypeId,linkTypeDefICM.descriptionsMapForAddUpdate());
	}
	//============================================================================================
	DKLinkTypeDefICM getLinkType(String linkTypeName) throws DKException, Exception {
		DKLinkTypeDefICM linkTypeDefICM = null;
		// A null or empty name throws DKUsageError 303, while an unknown name (retrieveID gives
		// -1) returns null instead of throwing.
		if (linkTypeName != null && !linkTypeName.equals("")) {
			int linkTypeId = _defCache.retrieveID((short)4, linkTypeName);
			if (linkTypeId != -1) {
				linkTypeDefICM = getLinkType(linkTypeId);
			}
		}
		else {
			throw new DKUsageError(DKMessage.getMessage(303), 303);
		}
		return linkTypeDefICM;
	}
	//============================================================================================
	DKLinkTypeDefICM getLinkType(int linkTypeId) throws DKException, Exception {
		DKLinkTypeDefICM linkTypeDefICM = null;
		// With mode 10 the cache returns a single keyword for the id; when that is null, this
		// method also returns null.
		DKNLSKeywordDefICM nlsKeywordDef = (DKNLSKeywordDefICM)_defCache.listNLSKeyword((short)4, (short)10, linkTypeId, "");
		if (nlsKeywordDef != null) {
			linkTypeDefICM = new DKLinkTypeDefICM(_ds);
			linkTypeDefICM.setCode(nlsKeywordDef.getCode());
			linkTypeDefICM.setName(nlsKeywordDef.getName());
			linkTypeDefICM.setDescription(nlsKeywordDef.getDescription());
			linkTypeDefICM.setLanguageCode(nlsKeywordDef.getLanguageCode());
		}
		return linkTypeDefICM;
	}
	// ----------------------------------------------------------------------
	// Members
	// ----------------------------------------------------------------------
	private dkDatastore _ds = null;
	private PDatastoreDefCacheICM		_defCache = null;
}
