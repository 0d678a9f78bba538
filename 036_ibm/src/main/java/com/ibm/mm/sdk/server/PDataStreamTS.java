/*
 * Holds the state of one text-search request and turns its results into DDO objects. Callers queue
 * query and scope items. Paired getters and setters keep the search settings, stream positions,
 * handles and status values. For each result, the document id, item type name, rank, size and
 * match count setters are filled first. Then newDDO builds a flat result DDO, or newDDOCluster
 * followed by newDDOLeaf calls builds a cluster whose leaves collect in a shared collection. The
 * create and set methods for matches build a tree of matches info, section, paragraph and text
 * item, and failures of the native matches call are read from _rc, _func and _diagnosis and thrown
 * as DKDatastoreAccessError.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKConstantDL;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMatchesDocSectionTS;
import com.ibm.mm.sdk.common.DKMatchesInfoTS;
import com.ibm.mm.sdk.common.DKMatchesParagraphTS;
import com.ibm.mm.sdk.common.DKMatchesTextItemTS;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdDL;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKPidTS;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObjectBase;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PKeyStringCollection;
import com.ibm.mm.sdk.internal.PParseSeparatedString;

/**
 * Nothing here is synchronized, and every method reads or writes shared instance fields, so one
 * instance must not be used from several threads without outside locking.
 */
public class PDataStreamTS implements DKConstantDL, DKMessageIdDL {

private int 		_session;						// session handle
private DKDatastoreTS   _ds;                         		// the referenced datastore object
private DKDDO           _ddo;                            	// set that is returned by datastore
private DKNVPair[]	_parms;                     		// name value pairs
private short		_ccsid, _lang;
private int 		_rc, _func, _diagnosis;	
/**
 * Text of every TERM query item, joined by single spaces in the order added; empty until the first
 * TERM arrives.
 */
private String 		_tqrystr;
private PKeyStringCollection _qryList;                    	// collection of data/meta-data commands (flat structure)
private PKeyStringCollection _scopeList;                  	// collection of search scope strings (flat structure)
private int 		_rDataStream, _rDataEnd; 
private int		_rDataArea;
private int 		_rDataLen;
private int 		_indexHandle; 
private short 		_timeLimit, _maxResults, _multiIndex; 
private int 		_dataStream, _dataLen;
private int 		_scopeDataStream, _scopeDataLen;
private int 		_no_ranking; 					// replace bool in streams
private int		_resultSize;
private int		_dataArea, _scopeArea; 
/**
 * Result values for the DDO under construction, kept as decimal text; an empty string means the
 * value was not set, and the DDO builders then skip or default the matching data item.
 */
private String		_strDID, _strXNAM, _strRVAL, _strDSIZE, _strRCNT;
private int		_reset, _contrc;
private String		_thesName;
private short		_thesDepth, _clustering, _matchInfo, _matchDict, _criterion;
private short		_ranking, _sort, _sortDNAM;
private int		_resultHandle, _resultListHandle;
/**
 * Receives leaf DDOs; null until newDDOCluster creates it.
 */
private DKSequentialCollection	_pCol;
/**
 * Flags derived in the constructor: 1 when a thesaurus name or depth was given, 0 otherwise.
 */
private short		_sThesDepth, _sThesName;
/**
 * _freetxt becomes 1 once an FTERM item is added and _wildcard once an SC or MC item is added;
 * _freetxtfirst records whether a TERM has been seen yet.
 */
private int		_freetxt, _freetxtfirst, _wildcard;
private int		_debugapihandle, _apiEntryStruct;
/**
 * Current nodes of the matches tree being built; each create method hangs its new node under the
 * current node one level up.
 */
private DKMatchesInfoTS 	_pMInfo;
private DKMatchesDocSectionTS 	_pMSect;
private DKMatchesParagraphTS	_pMPara;
private DKMatchesTextItemTS	_pMText;
/**
 * Pending code page and language for the current paragraph; zero means nothing is pending.
 */
private int 		_mccsid, _mlang;

private final static String copyright =
"\n\nLicensed Materials - Property of Example Corp.\n" +
"Example Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
"(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n" +
"US Government Users Restricted Rights - Use, duplication or\n" +
"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";


/**
 * Copies the search settings and zeroes the handles, offsets and status values; _no_ranking starts
 * at 1. Fields not set here, such as _dataArea, _scopeArea and _debugapihandle, keep Java's
 * default of 0.
 */
public PDataStreamTS(int session, DKDatastoreTS ds, DKNVPair[] parms, short lang, short ccsid,		
	short timeLimit, short maxResults, short multiIndex, String thesName, short thesDepth, short clustering,
	short criterion, short matchInfo, short matchDict, short ranking, short sort) {
	_session = session;
        _tqrystr = "";
	_qryList = new PKeyStringCollection();
	_scopeList = new PKeyStringCollection();
	_ds = ds;
	_ddo = null;
	_parms = parms;
	_lang = lang;
	_ccsid = ccsid;
	_timeLimit = timeLimit;
	_maxResults = maxResults;
	_multiIndex = multiIndex;
	_thesName = thesName;
	_thesDepth = thesDepth;
	_clustering = clustering;
	_matchInfo = matchInfo;
	_matchDict = matchDict;
	_criterion = criterion;
	_rc = 0;
	_diagnosis = 0;
	_func = 0;
	_rDataStream = 0;
	_rDataEnd = 0;
	_rDataArea = 0;
	_rDataLen = 0;
	_dataStream = 0;
	_dataLen = 0;
	_scopeDataStream = 0;
	_scopeDataLen = 0;
	_no_ranking = 1;
	_resultSize = 0;
	_resultHandle = 0;
	_resultListHandle = 0;
	_strDID = "";
	_strXNAM = "";
	_strRVAL = "";
	_strDSIZE = "";
	_strRCNT = "";
	_indexHandle = 0;
	_reset = 0;
	_contrc = 0;
	_pCol = null;
	_ranking = ranking;
	_sort = sort;
	_sortDNAM = 0;
	_freetxt = 0;
	_freetxtfirst = 0;
	_wildcard = 0;
	_apiEntryStruct = 0;
	_pMInfo = null;
	_pMSect = null;
	_pMPara = null;
	_pMText = null;
	_mccsid = 0;
	_mlang = 0;

	// thesName must not be null, because equals is called on it; a non-empty name marks the name
	// as given.
	if (_thesName.equals ("")) {
		_sThesName = 0;			// not specified
	}
	else {
		_sThesName = 1;
	}
	// Depth counts as given when it is nonzero or a name was given: name "" with depth 2 gives
	// name flag 0 and depth flag 1, while "" with depth 0 gives 0 for both.
	if ((_thesDepth == 0) && (_sThesName == 0)) {
		_sThesDepth = 0;		// not specified
	}
	else {
		_sThesDepth = 1;
	}
}

public int getRC() {
	return _rc;
}
public void setRC(int rc) {
	_rc = rc;
}

public int getContModeRC() {
	return _contrc;
}
public void setContModeRC(int contrc) {
	_contrc = contrc;
}

public int getDiagnosisInfo() {
	return _diagnosis;
}
public void setDiagnosisInfo(int diagnosis) {
	_diagnosis = diagnosis;
}

public short multiIndex() {
	return _multiIndex;
}

public int numberOfQryItems() {             	// return number of items in the hash
	return _qryList.numberOfElements();
}

/**
 * Stores the item under its name, then updates the derived flags. TERM values must be Strings, or
 * the cast throws ClassCastException, and are joined: TERM "a" then TERM "b" leaves "a b". FTERM
 * sets the free-text flag, SC and MC set the wildcard flag, and any other name is only stored.
 */
public void addQryItem(String name, Object value) throws DKException, Exception {
	_qryList.add(name, value);

	String test;
	if ( name.equals ("TERM") ) {
		test = (String)value;
		// The first TERM replaces the initial empty text, so no leading space appears.
		if (_freetxtfirst == 0) {
		   _tqrystr = test;
		   _freetxtfirst = 1;
		}
		else {
		   _tqrystr += " ";
		   _tqrystr += test;
		}
	}
	else if ( name.equals ("FTERM") ) {
		_freetxt = 1;
	}
	else if ( name.equals ("SC") ) {
		_wildcard = 1;
	}
	else if ( name.equals ("MC") ) {
		_wildcard = 1;
	}
}

/**
 * Items are read back by position; the cast needs a String at that index, so items stored as
 * numbers must be read with the Short or Integer getter.
 */
public String getQryItem(int index) {
	return (String)_qryList.elementAt (index);
}

public int freetxt() {
	return _freetxt;
}
public String getTQryItem() {
	return _tqrystr;
}
public int wildcard() {
	return _wildcard;
}

/**
 * The item at this index must have been added as a Short, otherwise the cast throws
 * ClassCastException.
 */
public short getShortQryItem(int index) {
	int test = 0;
	return ((Short)_qryList.elementAt (index)).shortValue();
}

public int getIntQryITem(int index) {
	int test = 0;
	// The stored Integer is returned with its full int value.
	return ((Integer)_qryList.elementAt (index)).intValue();
}

public String getQryItemName(int index) {
	return _qryList.keyAt (index);
}

public int numberOfScopeItems() {            // return number of items in the hash
	return _scopeList.numberOfElements();
}

public void addScopeItem(String name, String value) throws DKException, Exception {
	_scopeList.add(name, value);
}

public String getScopeItem(int index) {
	return (String)_scopeList.elementAt (index);
}

public String getScopeItemName(int index) {
	return _scopeList.keyAt (index);
}

public int getIndexHandle() {
	return _indexHandle;
}
public void setIndexHandle(int indexHandle) {
	_indexHandle = indexHandle;
}

/**
 * When matches info was requested, first rethrows any error still recorded from the last native
 * matches call. With copy set, the result comes from copyDDO. Otherwise the stored DDO itself is
 * returned, which is null before newDDO or newDDOCluster has run.
 */
public DKDDO ddo(boolean copy) throws DKException, Exception {
	DKException 	dex = null;
	DKDDO 		pDDO = null;
	if (_matchInfo == 1) {
    		triggerGetMatchesError();
	}
	
	if ((_ddo != null) && (copy)) {
		pDDO = copyDDO (_ddo);
	}
	else
		pDDO = _ddo;
	return pDDO;
}

/**
 * Builds a new DDO on the same datastore that repeats the source's pid, object type, properties
 * and data items. Positions run from 1 to the count, and each addData on the copy must land at the
 * same position i as in the source, because the following calls address it by i. Null input
 * returns null.
 */
public DKDDO copyDDO(DKDDO ddo) throws DKException, Exception {
	DKDDO pDDO, rpDDO = null;
	DKSequentialCollection pCol = null;
	DKException	dex = null;
	short i, j = 0;
	short si, sj, sk = 0;
	Object temp0, temp1 = null;
        Object tmpObj1 = null;
        Object tmpObj3 = null;
        Object tmpObj4 = null;
        Object tmpObj5 = null;
        Object tmpObj6 = null;
        Object tmpObj = null;
        Object dataObj = null;
        Object valObj = null;
	dkIterator pIter;

	if (ddo == null) {
		return rpDDO;
	}
	pDDO = ddo;
	rpDDO = new DKDDO (_ds, "");

	// The pid object is passed over as is, so the copy and the source share it; the cast needs a
	// DKPidTS.
	rpDDO.setPidObject ((DKPidTS)ddo.getPidObject());

	// copy properties structure
	rpDDO.setObjectType (ddo.getObjectType());
	si = ddo.propertyCount();
	for (i = 1; i <= si; i++) {
		valObj = ddo.getProperty(i);
		rpDDO.addProperty(ddo.getPropertyName(i), valObj);
	}

	// copy collection structure
	sj = ddo.dataCount();
	for (i = 1; i <= sj; i++) {
		sk = ddo.dataPropertyCount(i);
		rpDDO.addData (ddo.getDataName(i));
		for (j = 1; j <= sk; j++) {
			tmpObj3 = ddo.getDataPropertyName (i, j);
			valObj = ddo.getDataProperty(i, j);
			rpDDO.addDataProperty(i, (String)tmpObj3, valObj);
			tmpObj3 = null;
		}  

		Object pObj = ddo.getData(i);
		// Collections are rebuilt as a new sequential collection: elements of protocol 5 are
		// copied recursively, and every other element is added as the same object.
		if (pObj instanceof dkCollection) {
			pCol = new DKSequentialCollection();

			pIter = ((dkCollection)pObj).createIterator();
			while (pIter.more()) {
				dkDataObjectBase pVal = (dkDataObjectBase)pIter.next();
				short type = pVal.protocol();				
				valObj = pVal;
				if (type == 5) {			// ddo type
					valObj = copyDDO ((DKDDO)pVal);
				}
				pCol.addElement(valObj);
			}
			valObj = pCol;
		}
		else if (pObj instanceof dkDataObjectBase){
			valObj = copyMatchesInfo ((DKMatchesInfoTS)pObj);
		}
		else {
			// Plain values such as strings and numbers are shared with the source, not copied.
			valObj = pObj;
		}
		
		
		rpDDO.setData(i, valObj);
	}
	
	return rpDDO;
}


/**
 * Rebuilds the matches tree level by level, copying the document name, section names, paragraph
 * code page and language, text, match positions and newline counts. Each new node is added to its
 * parent before its children are filled. Null input returns null.
 */
public DKMatchesInfoTS copyMatchesInfo(DKMatchesInfoTS pMatchesInfo) throws DKException, Exception {

	DKMatchesInfoTS rpMatchesInfo = null;
	DKMatchesDocSectionTS pSect = null;
	DKMatchesParagraphTS pPara = null;
	DKMatchesTextItemTS pText = null;
	DKMatchesDocSectionTS rpSect = null;
	DKMatchesParagraphTS rpPara = null;
	DKMatchesTextItemTS rpText = null;

	int i, j, k, si;
	int indx, numMatches = 0;
	int numSects, numParas, numItems = 0;
        Object tmpObj1 = null;
        Object tmpObj2 = null;
        Object tmpObj3 = null;
        Object tmpObj4 = null;
        Object tmpObj5 = null;
        Object tmpObj6 = null;

	if (pMatchesInfo == null) {
		return rpMatchesInfo;
	}
	rpMatchesInfo = new DKMatchesInfoTS();

	rpMatchesInfo.setDocumentName (pMatchesInfo.getDocumentName());	
	numSects = pMatchesInfo.numberOfSections();         // number of section (document) items in collection
	for (i = 1; i <= numSects; i++) {                    // traverse section items
		pSect = pMatchesInfo.getSection(i);	// get a section item
		rpSect = new DKMatchesDocSectionTS();	// create a new section item
		rpSect.setSectionName (pSect.getSectionName());		// set section name property
		rpMatchesInfo.addSection(rpSect);

		numParas = pSect.numberOfParagraphs();     // number of paragraph items in collection
		for (j = 1; j <= numParas; j++) {          // traverse paragraph items
			pPara = pSect.getParagraph(j);	   // get a paragraph item
			rpPara = new DKMatchesParagraphTS();	// create a new paragraph item

			rpPara.setCCSID (pPara.getCCSID());
			rpPara.setLanguageId (pPara.getLanguageId());
			rpSect.addParagraph(rpPara);

			numItems = pPara.numberOfTextItems();  // number of text items in collection
			for (k = 1; k <= numItems; k++) {      // traverse text items
				pText = pPara.getTextItem(k);	// get a text item 
				rpText = new DKMatchesTextItemTS();		// create a new text item
				rpText.setText (pText.getText());
				rpPara.addTextItem(rpText);

				// copy the matches information into the new text item
				if (pText.isMatch()) {			   // text item has matches ?
					numMatches = pText.numberOfMatches(); // number of matches in this text item
					// Offset and length are read and written through the current match index, so
					// the index is set on both items before each pair is copied; the source item
					// is left pointing at its last match.
					for (si = 1; si <= numMatches; si++) {
						pText.setMatchIndex (si);
						rpText.setMatchIndex (si);
						rpText.setOffset (pText.getOffset());
						rpText.setLength (pText.getLength());
					}
				}  
				
				// copy the newline information into the new text item
				numMatches = pText.numberOfNewLines();
				// Newlines hold no data of their own here, so the copy repeats addNewLine once per
				// newline in the source.
				for (si = 1; si <= numMatches; si++) {
					rpText.addNewLine();
				}					
			}
		}
	}	

	return rpMatchesInfo;
}	

// create a ddo for search results
public void newDDO() throws DKException, Exception {
	DKException 	dex = null;
	DKNVPair 	nv;
	DKDDO 		ddo, rDDO = null;
	DKPidTS 	pid = null;
	String		pstr, pstr2, pstr3, pstr4 = null;
	Object 		Val, temp0, pVal = null;
	int		i, len, numMatches = 0;
	short		indx;
	short 		stmp, x, y = 0;
	Short 		sObj = null;
	PParseSeparatedString pPar = null;
	int		pc = 0;
	int		val;

	// The new DDO replaces any earlier result, so ddo() returns only the most recent one.
	rDDO = new DKDDO (_ds, "");
	_ddo = rDDO;

	// This datastore option picks the form of numeric fields: 0 keeps them as strings with type 1,
	// and any other value parses them to Integer with type 4, or to Short with type 3 for
	// DKMatches. Parsing throws NumberFormatException if the text is not a number.
	val = ((Integer)_ds.getOption (58)).intValue();

	indx = 0;
	x = 0;
	y = 0;

    	// set doc parts
	if (!_strDID.equals("")) {
		pid = new DKPidTS ();
		pid.setDatastoreType (_ds.datastoreType());
		pid.setDatastoreName (_ds.datastoreName());
		len = _strDID.length();
		pid.setId(_strDID);
		rDDO.setPidObject(pid);

		// The document id is split at backslashes: piece 2 becomes DKDLItemId, piece 3 becomes
		// DKPartNo, and piece 6 becomes DKRepType only when there are at least six pieces. With
		// the option nonzero and piece 3 equal to "7", DKPartNo holds Integer 7 with type 4.
		pPar = new PParseSeparatedString (_strDID, '\\');	   	
		pc = pPar.numberOfStrings();

		pstr = pPar.string (2);
		sObj = new Short ((short) 1);
		indx = rDDO.addData ("DKDLItemId");
		rDDO.addDataProperty (indx, "type", sObj);
		rDDO.setData (indx, pstr);

		pstr2 = pPar.string (3);
		if (val == 0) {
			sObj = new Short ((short) 1);
			indx = rDDO.addData ("DKPartNo");
			rDDO.addDataProperty (indx, "type", sObj);
			rDDO.setData (indx, pstr2);
		}
		else {
			sObj = new Short ((short) 4);
			indx = rDDO.addData ("DKPartNo");
			rDDO.addDataProperty (indx, "type", sObj);
			rDDO.setData (indx, new Integer (pstr2));
		}

		if (pc >= 6) {
			pstr3 = pPar.string (6);
			sObj = new Short ((short) 1);
			indx = rDDO.addData ("DKRepType");
			rDDO.addDataProperty (indx, "type", sObj);
			rDDO.setData (indx, pstr3);
		}
	}
	
    	// set XNAM in member
	if (!_strXNAM.equals("")) {
		 rDDO.setObjectType (_strXNAM);
	}
				
	// set RVAL in attribute
	x = 0;

	// DKRank is always added. A missing rank is written back into _strRVAL as "0" and stored, and
	// the field then stays "0" for later DDOs until setRVAL is called again.
	if (!_strRVAL.equals("")) {
		if (val == 0) {
			sObj = new Short ((short) 1);
			indx = rDDO.addData ("DKRank");
			rDDO.addDataProperty (indx, "type", sObj);
			rDDO.setData (indx, _strRVAL);
		}
		else {
			sObj = new Short ((short) 4);
			indx = rDDO.addData ("DKRank");
			rDDO.addDataProperty (indx, "type", sObj);
			rDDO.setData (indx, new Integer (_strRVAL));
		}
	}	
	else {
		_strRVAL = (new Integer (0)).toString();
		if (val == 0) {
			sObj = new Short ((short) 1);
			x = rDDO.addData ("DKRank");
			rDDO.addDataProperty (x, "type", sObj);
			rDDO.setData (x, _strRVAL);
		}
		else {
			sObj = new Short ((short) 4);
			x = rDDO.addData ("DKRank");
			rDDO.addDataProperty (x, "type", sObj);
			rDDO.setData (x, new Integer (_strRVAL));
		}
	}	

	// add DSIZE in attribute	
	if (!_strDSIZE.equals("")) {
		// Only reached when a size was set; an empty size leaves DKWordOccurrences out of the DDO.
		if (val == 0) {   
			sObj = new Short ((short) 1);
			indx = rDDO.addData ("DKWordOccurrences");
			rDDO.addDataProperty (indx, "type", sObj);
			rDDO.setData (indx, _strDSIZE);
		}
		else {
			sObj = new Short ((short) 4);
			indx = rDDO.addData ("DKWordOccurrences");
			rDDO.addDataProperty (indx, "type", sObj);
			rDDO.setData (indx, new Integer (_strDSIZE));
		}
	}

	// add RCNT in attribute
	if (!_strRCNT.equals("")) {
		// RCNT comes from setRCNT as a short, so the Short parse in the numeric form always fits.
		if (val == 0) {
			sObj = new Short ((short) 1);
			indx = rDDO.addData ("DKMatches");
			rDDO.addDataProperty (indx, "type", sObj);
			rDDO.setData (indx, _strRCNT);
		}
		else {
			sObj = new Short ((short) 3);
			indx = rDDO.addData ("DKMatches");
			rDDO.addDataProperty (indx, "type", sObj);
			rDDO.setData (indx, new Short(_strRCNT));
		}
	}

	// invoke the getMatches
	if (_matchInfo == 1) {
		// Fetches matches for this document after the plain fields are set. A nonzero _rc
		// afterwards is reported under the step held in _func: with _rc 8, _diagnosis 3 and _func
		// 2 the message ends ":EhwGetMatches [IML=8,DiagnosisInfo=3]". For any _func other than 1,
		// 2 or 3 nothing is thrown and DKMatchesInfo is not added.
		getMatchesInfoNativeTS (this, _strXNAM, _strDID);
		if (_rc != 0) {
			if (_func == 1) {
				pstr = DKMessage.getMessage(394);
				pstr += ":EhwOpenDocument [IML=";
				pstr += _rc;
				pstr += ",DiagnosisInfo=";
				pstr += (new Integer (_diagnosis)).toString();
				pstr += "]";
				dex = new DKDatastoreAccessError (pstr, 394, (new Integer (_diagnosis)).toString(), _rc);
				throw dex;
			}
			else if (_func == 2) {
				pstr = DKMessage.getMessage(394);
				pstr += ":EhwGetMatches [IML=";
				pstr += _rc;
				pstr += ",DiagnosisInfo=";
				pstr += (new Integer (_diagnosis)).toString();
				pstr += "]";
				dex = new DKDatastoreAccessError (pstr, 394, (new Integer (_diagnosis)).toString(), _rc);
				throw dex;
			}
			else if (_func == 3) {
				pstr = DKMessage.getMessage(394);
				pstr += ":EhwCloseDocument [IML=";
				pstr += _rc;
				pstr += ",DiagnosisInfo=";
				pstr += (new Integer (_diagnosis)).toString();
				pstr += "]";
				dex = new DKDatastoreAccessError (pstr, 394, (new Integer (_diagnosis)).toString(), _rc);
				throw dex;
			}
		}
		else {
			// On success the current matches tree object itself, not a copy, is stored under
			// DKMatchesInfo with type 50.
			sObj = new Short ((short) 50);
			indx = rDDO.addData ("DKMatchesInfo");
			rDDO.addDataProperty (indx, "type", sObj);
			rDDO.setData (indx, _pMInfo);
		}
	}

	return;

}

/**
 * Rethrows the error recorded by the last native matches call, with the same message format as
 * newDDO. Does nothing when _rc is 0 or _func is not 1, 2 or 3, so ddo() raises a failure left in
 * these fields only in those cases.
 */
public void triggerGetMatchesError() throws DKException, Exception {
	String 		pstr = null;
	DKException 	dex = null;
	Object		pVal, pdata = null;

	if (_rc != 0) {
		if (_func == 1) {
			pstr = DKMessage.getMessage(394);
			pstr += ":EhwOpenDocument [IML=";
			pstr += _rc;
			pstr += ",DiagnosisInfo=";
			pstr += (new Integer (_diagnosis)).toString();
			pstr += "]";
			dex = new DKDatastoreAccessError (pstr, 394, (new Integer (_diagnosis)).toString(), _rc);
			throw dex;
		}
		else if (_func == 2) {
			pstr = DKMessage.getMessage(394);
			pstr += ":EhwGetMatches [IML=";
			pstr += _rc;
			pstr += ",DiagnosisInfo=";
			pstr += (new Integer (_diagnosis)).toString();
			pstr += "]";
			dex = new DKDatastoreAccessError (pstr, 394, (new Integer (_diagnosis)).toString(), _rc);
			throw dex;
		}
		else if (_func == 3) {
			pstr = DKMessage.getMessage(394);
			pstr += ":EhwCloseDocument [IML=";
			pstr += _rc;
			pstr += ",DiagnosisInfo=";
			pstr += (new Integer (_diagnosis)).toString();
			pstr += "]";
			dex = new DKDatastoreAccessError (pstr, 394, (new Integer (_diagnosis)).toString(), _rc);
			throw dex;
		}
	}
}

// retrieve the matches info of a document through the native method
public DKMatchesInfoTS getMatches(String did, String xnam, boolean matchDict) throws DKException, Exception {
	// Saves the instance's match-dictionary setting so the boolean argument can replace it for the
	// native call alone.
	short flag_matchDict = _matchDict;
	DKMatchesInfoTS pInfo;
	int flg = -1;
	Object pdata = null;

	if (matchDict) 
		flg = 1;
	else
		flg = 0;

	// The match-dictionary flag is overridden only for this native call. The caller's setting is
	// put back as soon as the call returns.
	if (flag_matchDict != flg) {
		_matchDict = (short)flg;
	}
	// Because the saved setting is put back before _rc is checked, it is already restored when one
	// of the exceptions below is thrown.
	getMatchesInfoNativeTS (this, xnam, did);
	_matchDict = flag_matchDict;
        if (_rc != 0) {				// _rc is set by the native method
        	if (_func == 1) {
			DKException 	dex = null;
			String msgtxt = DKMessage.getMessage(394);
			msgtxt += ":EhwOpenDocument [IML=";
			msgtxt += _rc;
			msgtxt += ",DiagnosisInfo=";
			msgtxt += (new Integer (_diagnosis)).toString();
			msgtxt += "]";
			dex = new DKDatastoreAccessError (msgtxt, 394, (new Integer (_diagnosis)).toString(), _rc);
			throw dex;
		}
		else if (_func == 2) {
			DKException 	dex = null;
			String msgtxt = DKMessage.getMessage(394);
			msgtxt += ":EhwGetMatches [IML=";
			msgtxt += _rc;
			msgtxt += ",DiagnosisInfo=";
			msgtxt += (new Integer (_diagnosis)).toString();
			msgtxt += "]";
			dex = new DKDatastoreAccessError (msgtxt, 394, (new Integer (_diagnosis)).toString(), _rc);
			throw dex;
		}
		else if (_func == 3) {
			DKException 	dex = null;
			String msgtxt = DKMessage.getMessage(394);
			msgtxt += ":EhwCloseDocument [IML=";
			msgtxt += _rc;
			msgtxt += ",DiagnosisInfo=";
			msgtxt += (new Integer (_diagnosis)).toString();
			msgtxt += "]";
			dex = new DKDatastoreAccessError (msgtxt, 394, (new Integer (_diagnosis)).toString(), _rc);
			throw dex;
		}
	}

	// Hands back the matches tree object this instance holds, not a copy.
	pInfo = _pMInfo;

	if (flag_matchDict != flg) {
		_matchDict = flag_matchDict;
	}
	return pInfo;
}


// create a cluster ddo that collects the leaf ddos
public void newDDOCluster() throws DKException, Exception {
	boolean		flag;
	DKDDO 		rDDO;
	DKNVPair 	nV;
	int 		val;
	DKPidTS 	pid;
	String		pstr, pstr2, pstr3, pstr4;
	short 		stmp, x, y;
	Short 		sObj;
	dkDataObjectBase	pCol = null;
	DKSequentialCollection pSCol = null;
	int i= 0;
	int indx = 0;
	DKException	dex = null;

	rDDO = new DKDDO (_ds, "");
	// A fresh leaf collection is made on each call, so leaves added by newDDOLeaf belong to the
	// most recent cluster only.
	_pCol = new DKSequentialCollection ();
	_ddo = rDDO;

	// add property Cluster-type
	sObj = new Short ((short) 1);
	// The cluster root is marked with cluster-type 1, and leaves get 2.
	rDDO.addProperty ("cluster-type", sObj);

	// add DKCluster data to rDDO
	rDDO.addData ("DKCluster", _pCol);	
}

/**
 * Builds one leaf DDO and appends it to the current cluster collection. If newDDOCluster has not
 * run, _pCol is null and the leaf is built but kept nowhere. Unlike newDDO, it leaves _ddo
 * unchanged and adds no DKRepType, DKWordOccurrences, DKMatches or matches info.
 */
public void newDDOLeaf() throws DKException, Exception {
	DKNVPair 	nV;
	DKDDO 		rDDO;
	boolean 	flag;
	short		indx, x = 0;
	short		y = 0;
	int 		val;
	short 		stmp;
	DKPidTS 	pid;
	PParseSeparatedString pPar;
	String		pstr, pstr2, pstr3, pstr4;
	int		i, len, numMatches = 0;
	Short 		sObj;
	Object 		Val, temp0 = null;

	rDDO = new DKDDO (_ds, "");

	if (_pCol != null) {
		_pCol.addElement (rDDO);
	}

	val = ((Integer)_ds.getOption (58)).intValue();

	// add property Cluster-type
	sObj = new Short ((short) 2);
	rDDO.addProperty ("cluster-type", sObj);

	// set doc parts
	if (! _strDID.equals("")) {
		pid = new DKPidTS ();
		pid.setDatastoreType (_ds.datastoreType());
		pid.setDatastoreName (_ds.datastoreName());
		len = _strDID.length();
		pid.setId(_strDID);
		rDDO.setPidObject(pid);

		// get docparts from _strDID
		pPar = new PParseSeparatedString (_strDID, '\\');			   	
		// Only pieces 2 and 3 are read here, so leaves get the item id and part number but never a
		// representation type.
		pPar.numberOfStrings();

		pstr = pPar.string (2);
		sObj = new Short ((short) 1);
		indx = rDDO.addData ("DKDLItemId");
		rDDO.addDataProperty (indx, "type", sObj);
		rDDO.setData (indx, pstr);

		pstr2 = pPar.string (3);
		if (val == 0) {
			sObj = new Short ((short) 1);
			indx = rDDO.addData ("DKPartNo");
			rDDO.addDataProperty (indx, "type", sObj);
			rDDO.setData (indx, pstr2);
		}
		else {
			sObj = new Short ((short) 4);
			indx = rDDO.addData ("DKPartNo");
			rDDO.addDataProperty (indx, "type", sObj);
			rDDO.setData (indx, new Integer (pstr2));
		}
	}
	
	// set XNAM in member
	if (!_strXNAM.equals("")) {
		rDDO.setObjectType (_strXNAM);
	}
		
	// set RVAL in attribute. some items do not have this.
	if (!_strRVAL.equals("")) {
		if (val == 0) {
			sObj = new Short ((short) 1);
			indx = rDDO.addData ("DKRank");
			rDDO.addDataProperty (indx, "type", sObj);
			rDDO.setData (indx, _strRVAL);
		}
		else {
			sObj = new Short ((short) 4);
			indx = rDDO.addData ("DKRank");
			rDDO.addDataProperty (indx, "type", sObj);
			rDDO.setData (indx, new Integer (_strRVAL));
		}
	}	
	else {
		// As in newDDO, a missing rank is stored as 0 and left in _strRVAL.
		_strRVAL = (new Integer (0)).toString();
		if (val == 0) {
			sObj = new Short ((short) 1);
			x = rDDO.addData ("DKRank");
			rDDO.addDataProperty (x, "type", sObj);
			rDDO.setData (x, _strRVAL);
		}
		else {
			sObj = new Short ((short) 4);
			x = rDDO.addData ("DKRank");
			rDDO.addDataProperty (x, "type", sObj);
			rDDO.setData (x, new Integer (_strRVAL));
		}
	}	
}


/**
 * The DDO builders split this id at backslashes; an empty id makes them add no pid, item id or
 * part number.
 */
public void setDID (String did) {
	_strDID = did;
}

public void setXNAM (String xnam) {
	_strXNAM = xnam;
}

/**
 * Numbers are kept as decimal text, so the DDO builders can store them as strings or parse them
 * back, depending on the datastore option.
 */
public void setRVAL (int rval) {
	_strRVAL = (new Integer (rval)).toString();
}

public void setDSIZE (int dsize) {
	_strDSIZE = (new Integer (dsize)).toString();
}

public void setRCNT (short rcnt) {
	_strRCNT = (new Short (rcnt)).toString();
}

public short ccsid() {
	return _ccsid;
}

public short lang() {
	return _lang;
}

public short maxResults() {
	return _maxResults;
}

public short timeLimit() {
	return _timeLimit;
}

public int getFunc() {
	return _func;
}

public void setFunc(int func) {
	_func = func;
}

/**
 * The int getters and setters from here on only hold values; none of them checks a range or
 * converts anything.
 */
public void setRDataStream(int disp) {
	_rDataStream = disp;
}

public int getRDataStream() {
	return _rDataStream;
}

public void setRDataEnd(int disp) {
	_rDataEnd = disp;
}

public int getRDataEnd() {
	return _rDataEnd;
}

public void setRDataArea(int disp) {
	_rDataArea = disp;
}

public int getRDataArea() {
	return _rDataArea;
}

public void setRDataLen(int disp) {
	_rDataLen = disp;
}

public int getRDataLen() {
	return _rDataLen;
}

public void setDataArea(int disp) {
	_dataArea = disp;
}

public int getDataArea() {
	return _dataArea;
}

public void setScopeArea(int disp) {
	_scopeArea = disp;
}

public int getScopeArea() {
	return _scopeArea;
}

public void setDataStream(int disp) {
	_dataStream = disp;
}

public int getDataStream() {
	return _dataStream;
}

public void setDataStreamLen(int disp) {
	_dataLen = disp;
}

public int getDataStreamLen() {
	return _dataLen;
}

public void setScopeDataStream(int disp) {
	_scopeDataStream = disp;
}

public int getScopeDataStream() {
	return _scopeDataStream;
}

public void setScopeDataStreamLen(int disp) {
	_scopeDataLen = disp;
}

public int getScopeDataStreamLen() {
	return _scopeDataLen;
}

/**
 * These read and write the no-ranking value that starts at 1, not the ranking setting passed to
 * the constructor, which doRanking returns.
 */
public int getRanking() {
	return _no_ranking;
}

public void setRanking(int tmp) {
	_no_ranking = tmp;
}

public int getResultSize() {
	return _resultSize;
}

public void setResultSize(int tmp) {
	_resultSize = tmp;
}

public int getResultHandle() {
	return _resultHandle;
}

public void setResultHandle(int tmp) {
	_resultHandle = tmp;
}

public int getResultListHandle() {
	return _resultListHandle;
}

public void setResultListHandle(int tmp) {
	_resultListHandle = tmp;
}

public int session() {
	return _session;
}

public int getReset() {
	return _reset;
}

public void setReset(int reset) {
	_reset = reset;
}

public void setSortDNAM(short tmp) {
	_sortDNAM = tmp;
}

/**
 * Returns the flag derived in the constructor, not the raw depth; getThesDepth gives the raw
 * value.
 */
public short thesDepthSpec() {
	return _sThesDepth;
}

public short thesNameSpec() {
	return _sThesName;
}

public String getThesName() {
	return _thesName;
}

public short getThesDepth() {
	return _thesDepth;
}

public short getClustering() {
	return _clustering;
}

public short getCriterion() {
	return _criterion;
}

public short getMatchInfo() {
	return _matchInfo;
}

public short getMatchDict() {
	return _matchDict;
}

public short doRanking() {
	return _ranking;
}

public short doSort() {
	return _sort;
}

public short doSortDNAM() {
	return _sortDNAM;
}

public int getDebugAPIHandle() {
	return _debugapihandle;
}

public void setDebugAPIHandle(int handle) {
	_debugapihandle = handle;
}

public int getApiEntryStruct() {
	return _apiEntryStruct;
}

public void setApiEntryStruct(int apiEntryStruct) {
	_apiEntryStruct = apiEntryStruct;
}

/**
 * Starts a new matches tree. The section, paragraph and text item create methods must follow in
 * that order, because each adds its node to the current parent and throws NullPointerException if
 * that parent was never created.
 */
public void createMatchesInfo() {
	_pMInfo = new DKMatchesInfoTS ();
}

public void createMatchesDocSection() {
	_pMSect = new DKMatchesDocSectionTS ();
	_pMInfo.addSection (_pMSect);
}

public void createMatchesParagraph() {
	_pMPara = new DKMatchesParagraphTS ();
	_pMSect.addParagraph (_pMPara);
	// Clearing the text item makes isMTextNull report 1 until a text item is created in the new
	// paragraph.
	_pMText = null;
}

public void createMatchesTextItem() {
	_pMText = new DKMatchesTextItemTS ();
	_pMPara.addTextItem (_pMText);
}

public void setMTextNull() {
	_pMText = null;
}

/**
 * Returns 1 when there is no current text item and 0 otherwise.
 */
public int isMTextNull() {
	int rc = 0;
	if (_pMText == null) {
		rc = 1;
	}
	return rc;
}

/**
 * This and the text setters below act on the current text item and need one to exist.
 */
public void addTextNewLine() {
	_pMText.addNewLine();
}	

public void setText (String text) {
	_pMText.setText (text);
}

public void setTextLength (int len) {
	_pMText.setLength (len);
} 

public void setTextOffset (int offs) {
	_pMText.setOffset (offs);
} 

public void setDocName (String docName) {
	_pMInfo.setDocumentName (docName);
}

public void setSectName (String sectName) {
	_pMSect.setSectionName (sectName);
}

public void setMCCSID (int ccsid) {
	_mccsid = ccsid;
}

public void setMLang (int lang) {
	_mlang = lang;
}

/**
 * Applies the pending code page and language to the current paragraph and clears them. Since 0
 * means nothing is pending, a value of 0 is never applied and the paragraph keeps its own.
 */
public void setCCSIDLangPara () {
	if (_mccsid != 0) {
		_pMPara.setCCSID (_mccsid);
		_mccsid = 0;
	}
	if (_mlang != 0) {
		_pMPara.setLanguageId (_mlang);
		_mlang = 0;
	}
} 


/**
 * Drops references to the datastore, DDOs, lists and matches nodes; afterwards, calls that use the
 * query or scope lists or build DDOs throw NullPointerException. Numeric handles and string fields
 * are left as they are.
 */
public void destroy() {
	_ds = null;
	_ddo = null;
	_parms = null;
	_qryList = null;
	_scopeList = null;
	_pCol = null;
	_pMInfo = null;
	_pMSect = null;
	_pMPara = null;
	_pMText = null;
}


// java - native connecting methods
private static native void fixFloat();
/**
 * Receives this instance. Callers then check _rc, _func and _diagnosis and read _pMInfo from its
 * fields.
 */
private native void getMatchesInfoNativeTS(PDataStreamTS bs, String xnam, String did);

static {
	// Loads the native library when the class is initialized and then calls fixFloat; if the
	// library cannot be found, class initialization fails with UnsatisfiedLinkError.
	System.loadLibrary ("cmbdsdl81");
	fixFloat ();
}											

} // end class PDataStreamTS
