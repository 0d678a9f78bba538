package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKConstantOD;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKFieldDefOD;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdOD;
import com.ibm.mm.sdk.common.DKMessageOD;
import com.ibm.mm.sdk.common.DKPredefinedValues;
import com.ibm.mm.sdk.common.DKSearchCriteria;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkAbstractEntityDef;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PFieldStructOD;
import com.ibm.mm.sdk.internal.PUtilOD;


/**
 * Folder definition whose criteria, counts and field information are filled in lazily by a native
 * load on first access. Each of _crit, _queryOrder, _displayOrder and _sortOrder has room for
 * DK_OD_MAX_CRIT entries, but only as many are valid as the matching count says.
 */
public class PFolderOD 
extends dkAbstractEntityDef
implements DKConstantOD, DKMessageIdOD {

private static final String copyright =
 "\n\nLicensed Materials - Property of Example Software\n"
+ "Example Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
+ "(C) Copyright Example Software 1998, 2004. All Rights Reserved.\n"
+ "US Government Users Restricted Rights - Use, duplication or\n"
+ "disclosure restricted by GSA ADP Schedule Contract with Example Software.\n\n";                                         

  private dkDatastore _ds;    // Associated datastore  
  private int      _hSession;   // Server session handle
                                // for ctor passed parm
  private long      _fldID;     // unique ID of folder
  private String  _fldName;   // folder name
  private String  _fldDesc;   // Description of folder
  private String  _entity;    // Entity of folder
  private short   _numCrit;   // Number of search criteria in folder

  /**
   * Fixed capacity of DK_OD_MAX_CRIT; only the first _numCrit entries are valid. setCritInfo may
   * replace this array with one of another length.
   */
  private DKSearchCriteria _crit [] = new DKSearchCriteria [DKConstantOD.DK_OD_MAX_CRIT];

  private short _numQueryCrit;                                      /* Number of query criteria in folder                 */
  private int   _queryOrder   [] = new int [DKConstantOD.DK_OD_MAX_CRIT]; /* Query order. (number of valid slots=_numQueryCrit) */

  private short _numDisplayCrit;                                    /* Number of display criteria in folder               */
  private int   _displayOrder [] = new int [DKConstantOD.DK_OD_MAX_CRIT]; /* Dispaly order (number of valid slots=_numDisplayCrit)  */

  private short _numSortCrit;                                         /* Number of sort criteria in folder                  */
  private int   _sortOrder [] = new int [DKConstantOD.DK_OD_MAX_CRIT];    /* Sort order (number of valid slots=_numSortCrit) */

  private short _critOp;                                            /* Parametric search operation                        */

  private PFieldStructOD _fldInfo [] = null; /* Field information (number of valid slots=_numQueryCrit)   */

  private PFieldStructOD _fldInfo2 [] = null; /* Field information (number of valid slots=_numCrit)        */


/**************************************************************************
**
** PFolderOD
**
** Constructs an PFolderOD object with specified
** parameters: folderName, description, session handle.
**
** Parameters:
**      name (I)
**      desc (I)
**      hSession (I)
**
** Returns:  None
*************************************************************************/

public PFolderOD(String name, 
                 String desc,
                 int    hSession) 
{
    if( PUtilOD.traceOn )PUtilOD.traceEntry("**constructor for server.PFolderOD(name,desc,hSession)..");
    if( PUtilOD.traceOn )PUtilOD.traceln("  name=>" + name + "<=, desc=>" + desc + "<=, hSession=" + hSession);
    // _ds is not set here, so setDatastore must run before any lazy load or createAttr. _fldID
    // stays 0 until a load or setId sets it.
    _hSession = hSession;
    _fldName = name;
    _fldDesc = desc;
    
    // Folder Info array creation is postponed until number of fields is known
    _fldInfo = null;
    _fldInfo2 = null;

    if( PUtilOD.traceOn )PUtilOD.traceExit("**constructor for server.PFolderOD(name,desc,hSession)..");
}

  /**************************************************************************
  **
  ** name
  **
  ** Returns the folder name of this folder object.
  **
  ** Returns:  String
  *************************************************************************/


public String name()
{
	return _fldName;
}  

  /**************************************************************************
  **
  ** getName
  **
  ** Returns the folder name of this folder object.
  **
  ** Returns:  String
  *************************************************************************/


public String getName()
{
	return _fldName;
}

  /**************************************************************************
  **
  ** setName
  **
  ** Sets the folder name of this folder object.
  **
  ** Parameters:
  **      name (I)
  **      Name of the folder.
  **
  ** Returns:  None
  *************************************************************************/


public void setName(String name)
{
	_fldName = name;
	return;
}

  /**************************************************************************
  **
  ** getDescrition
  **
  ** Returns the internal description of this folder object.
  **
  ** Returns:  String
  *************************************************************************/

  
public String getDescription()
{
	return _fldDesc;
}

  /**************************************************************************
  **
  ** setDescription
  **
  ** Sets the internal description for this folder object.
  **
  ** Parameters:
  **      desc (I)
  **      Short description text.
  **
  ** Returns:  None
  *************************************************************************/

  
public void setDescription(String desc)
{
	_fldDesc = desc;
	return;
}

public short getId()
{
	// The narrowing cast keeps only the low 16 bits. A folder id of 70000 comes back as 4464.
	return (short) getFolderId();
}

public long getFolderId()
{
	if( PUtilOD.traceOn )PUtilOD.traceEntry("server.PFolderOD.getFolderId()..");
	
	//Call _loadFieldInfo() to make sure _fldID is loaded
	if(_fldInfo == null || _fldInfo2 == null) {
		// A failed load is swallowed here, so the result is whatever _fldID already held: 0 unless
		// setId or an earlier load set it.
		try {
		_loadFieldInfo();
		} catch(Exception e) {
		}
	}
	
	if( PUtilOD.traceOn )PUtilOD.traceExit("server.PFolderOD.getFolderId().._fldID=" + _fldID);
	return _fldID;
}

public void setId(long id)
{
	if( PUtilOD.traceOn )PUtilOD.traceEntry("server.PFolderOD.setId(id).." + "id=" + id);
	_fldID = id;
	if( PUtilOD.traceOn )PUtilOD.traceExit("server.PFolderOD.setId(id)");
}

public String getEntityName()
{
	// The entity name is the folder name; setting one sets the other.
	return getName();
}

public void setEntityName(String name)
{
	setName(name);
}

public dkDatastore getDatastore() 
{
	return _ds;
}

public void setDatastore(dkDatastore ds)
{
	if( PUtilOD.traceOn )PUtilOD.traceEntry("**server.PFolderOD.setDatastore(ds).." + "ds=" + ds);
	_ds = ds;
	if( PUtilOD.traceOn )PUtilOD.traceExit("**server.PFolderOD.setDatastore(ds).." + "this=" + this);
}

  /**************************************************************************
  **
  ** addCriteria
  **
  ** Adds a DKSearchCriteria object.
  **
  ** Parameters:
  **      newCrit (I)
  **      The DKSearchCriteria to be added.
  **
  ** Returns:  None
  *************************************************************************/


public void addCriteria(DKSearchCriteria newCrit)
throws DKException
{
	if( PUtilOD.traceOn )PUtilOD.traceEntry("**server.PFolderOD.addCriteria(newCrit).." + "newCrit=" + newCrit);

	// Criteria beyond DK_OD_MAX_CRIT are dropped without an error, and _numCrit stays at the
	// maximum.
	if (_numCrit < DK_OD_MAX_CRIT) {
	if( PUtilOD.traceOn )PUtilOD.traceln("  _numCrit less than DK_OD_MAX_CRIT => _numCrit=" + _numCrit );
	_crit[_numCrit] = newCrit;
	_numCrit++;
	}

	if( PUtilOD.traceOn )PUtilOD.traceln("  _numCrit=" + _numCrit );
if( PUtilOD.traceOn )PUtilOD.traceExit("**server.PFolderOD.addCriteria(newCrit).." + "newCrit=" + newCrit);
}

  /**************************************************************************
  **
  ** getCriteria
  **
  ** Gets a DKSearchCriteria object from specified criteria name.
  **
  ** Parameters:
  **      critName (I)
  **      Name of the DKSearchCriteria to be retrieved.
  **
  ** Returns:  DKSearchCriteria
  *************************************************************************/


public DKSearchCriteria getCriteria(String critName)
throws DKException
{
if( PUtilOD.traceOn )PUtilOD.traceEntry("**server.PFolderOD.getCriteria(critName)..." + "critName=>" + critName + "<=");

	DKSearchCriteria crit = null;
	// The load is triggered only while _numCrit is 0. Once criteria have been added through
	// addCriteria or setNumCrit, no load happens here.
	if( _numCrit==0 ){
		if( PUtilOD.traceOn )PUtilOD.traceln("  _numCrit=" + _numCrit + "...calling getCritInfo()...");
		getCritInfo();
	}
	for (int i=0; i<_numCrit; i++) {
		// The first exact, case-sensitive name match wins. The result is null when no criterion
		// matches.
		if (_crit[i].getName().equals(critName)) {
			crit = _crit[i];
			break;
		}
	}
if( PUtilOD.traceOn )PUtilOD.traceExit("**server.PFolderOD.getCriteria(critName)..." + "crit=" + crit);
	return crit;
}

public DKSearchCriteria getCriteria(int critNum)
throws DKException
{
if( PUtilOD.traceOn )PUtilOD.traceEntry("**server.PFolderOD.getCriteria(critNum)..." + "critNum=" + critNum);

	DKSearchCriteria crit = null;

	if( _numCrit==0 ){
		if( PUtilOD.traceOn )PUtilOD.traceln("  _numCrit=" + _numCrit + "...calling getCritInfo()...");
		getCritInfo();
	}

	// A critNum at or above _numCrit gives null.
	if (critNum < _numCrit) crit = _crit[critNum];

if( PUtilOD.traceOn )PUtilOD.traceExit("**server.PFolderOD.getCriteria(critNum)..." + "crit=" + crit);
	return crit;
}

  /**************************************************************************
  **
  ** getQueryCriteria
  **
  ** Gets queryCritNum'th non-suppressed DKSearchCriteria object.
  **
  ** Parameters:
  **      queryCritNum (I)
  **      Index of the query operateor slot associated with the
  **		 DKSearchCriteria to be retrieved.
  **		 queryCritNum is 0-based.
  **
  ** Returns:  DKSearchCriteria
  *************************************************************************/


public DKSearchCriteria getQueryCriteria(int queryCritNum)
throws DKException
{
if( PUtilOD.traceOn )PUtilOD.traceEntry("**server.PFolderOD.getQueryCriteria(queryCritNum)..." + "queryCritNum=" + queryCritNum);

	DKSearchCriteria crit = null;

	if( _numCrit==0 ){
		if( PUtilOD.traceOn )PUtilOD.traceln("  _numCrit=" + _numCrit + "...calling getCritInfo()...");
		getCritInfo();
	}

	// The bound is _numQueryCrit, and the slot is mapped through _queryOrder to an index into _crit. A
	// mapped index outside 0.._numCrit-1 gives null.
	if (queryCritNum < _numQueryCrit) {
		int critNum = _queryOrder[queryCritNum];
		if ( critNum >=0 && critNum < _numCrit) {
			if( PUtilOD.traceOn )PUtilOD.traceln("  critNum=" + critNum);
			crit = _crit[critNum];
		}
	}

if( PUtilOD.traceOn )PUtilOD.traceExit("**server.PFolderOD.getQueryCriteria(queryCritNum)..." + "crit=" + crit);
	return crit;
}


  /**************************************************************************
  **
  ** listCriteria
  **
  ** Returns a list (DKSequentialCollection) of DKSearchCriteria objects for
  ** this folder.
  **
  ** Returns:  dkCollection
  *************************************************************************/


public dkCollection listCriteria()
throws DKException
{
	if( PUtilOD.traceOn )PUtilOD.traceEntry("**server.PFolderOD.listCriteria()..." );

	dkCollection coll=null;
	coll = new DKSequentialCollection();
	
	if( _numCrit==0 ){
		if( PUtilOD.traceOn )PUtilOD.traceln("  _numCrit=" + _numCrit + "...calling getCritInfo()...");
		// getCritInfo returns _crit itself, so this assignment keeps the same array.
		_crit = getCritInfo();
	}

	if( PUtilOD.traceOn )PUtilOD.traceln("  _numCrit=" + _numCrit );
	for (int i=0; i<_numCrit; i++) {
		if( PUtilOD.traceOn )PUtilOD.traceln("  adding _crit[" + i + "]=" + _crit[i] + "...");
		coll.addElement(_crit[i]);
	}
if( PUtilOD.traceOn )PUtilOD.traceExit("**server.PFolderOD.listCriteria()..." + "coll=" + coll);
	return coll;
}

  /**************************************************************************
  **
  ** listCriteriaNames
  **
  ** Returns an array (String[]) of DKSearchCriteria object names for
  ** this folder.
  **
  ** Returns:  String [] 
  *************************************************************************/


public String [] listCriteriaNames()
throws DKException
{
	if( PUtilOD.traceOn )PUtilOD.traceEntry("**server.PFolderOD.listCriteriaNames()..." );

	String [] names = null;
	// No load is triggered here, so the array length is the current _numCrit, 0 before any load or
	// add.
	names = new String [_numCrit];
	for (int i=0; i<_numCrit; i++) {
		names[i] = _crit[i].getName();
	}
if( PUtilOD.traceOn )PUtilOD.traceExit("**server.PFolderOD.listCriteriaNames()..." + "names=" + names);
	return names;
}

  /**************************************************************************
  **
  ** listSearchableCriteriaNames
  **
  ** Returns a list (String[]) of Searchable DKSearchCriteria object names.
  **
  ** Returns:  String [] 
  *************************************************************************/


public String [] listSearchableCriteriaNames()
throws DKException
{
	if( PUtilOD.traceOn )PUtilOD.traceEntry("**server.PFolderOD.listSearchableCriteriaNames()..." );

	String [] names = null;
	names = new String [_numQueryCrit];
	for (int i=0; i<_numQueryCrit; i++) {
		// Each of the first _numQueryCrit entries of _queryOrder is an index into _crit.
		names[i] = _crit[_queryOrder[i]].getName();
	}
if( PUtilOD.traceOn )PUtilOD.traceExit("**server.PFolderOD.listSearchableCriteriaNames()..." + "names=" + names);
	return names;
}

  /**************************************************************************
  **
  ** listDisplayNames
  **
  ** Returns an array (String[]) of DKSearchCriteria object names for displayable
  ** criteria as a result of search.
  **
  ** Returns:  String [] 
  *************************************************************************/


public String [] listDisplayNames()
throws DKException
{
	if( PUtilOD.traceOn )PUtilOD.traceEntry("**server.PFolderOD.listDisplayNames()..." );

	String [] names = null;
	names = new String [_numDisplayCrit];
	for (int i=0; i<_numDisplayCrit; i++) {
		// Each of the first _numDisplayCrit entries of _displayOrder is an index into _crit.
		names[i] = _crit[_displayOrder[i]].getName();
	}
if( PUtilOD.traceOn )PUtilOD.traceExit("**server.PFolderOD.listDisplayNames()..." + "names=" + names);
	return names;
}

public void clearCache()
throws DKException, Exception
{
}

/**************************************************************************
**
** setParametricOp
**
** Sets the search operation. Values other than 1 or 2 are ignored.
**
** Parameters:
**      op (I)
**      Search operator.
**
** Returns:  None
*************************************************************************/

public void setParametricOp(short op)
{
	// Any other value leaves the previous operation in place, which is 0 until one is set.
	switch (op) {
		case 1:
		case 2:
	                    _critOp = op;
	                    break;
	}
}

  /**************************************************************************
  **
  ** getParametricOp
  **
  ** Returns the search operation.
  **
  ** Returns:  short;
  *************************************************************************/


public short getParametricOp()
{
	return _critOp;
}

public int []  getSortOrders()
{
	// Returns the internal array itself, of length DK_OD_MAX_CRIT, with only the first
	// _numSortCrit entries meaningful. Changes made by the caller change this folder.
	return _sortOrder;
}

public int []  getSortOrder()
{
	return _sortOrder;
}

public void setSortOrders(int sOrder[])
{
	// Copies at most DK_OD_MAX_CRIT entries into the existing array, leaving later slots
	// unchanged.
	for (int i=0; i<sOrder.length && i<DK_OD_MAX_CRIT; ++i) {
		_sortOrder[i] = sOrder[i];
	}
	_numSortCrit = (short)sOrder.length;
}

  /**************************************************************************
  **
  ** setNumCrit
  **
  ** Sets the number of DKSearchCriteria objects.
  **
  ** Parameters:
  **      numCrit (I)
  **      Number of DKSearchCriteria objects.
  **
  ** Returns:  None
  *************************************************************************/

public void setNumCrit(short numCrit)
{
	// Each call allocates a fresh, empty _fldInfo2, dropping earlier entries. This is one of the
	// two steps that mark field info as loaded.
	_numCrit = numCrit;
	// allocate array to hold field informaiton:
	_fldInfo2 = new PFieldStructOD [_numCrit];
}

  /**************************************************************************
  **
  ** getNumCrit
  **
  ** Returns the Number of criteria in this folder object
  **
  ** Returns:  short
  *************************************************************************/

public short getNumCrit()
{
	return _numCrit;
}

public short getNumFields()
{
	// Same count as getNumCrit.
	return _numCrit;
}


  /**************************************************************************
  **
  ** setNumQueryCrit
  **
  ** Sets the number of queryable DKSearchCriteria objects.
  **
  ** Parameters:
  **      numQueryCrit (I)
  **      Number of queryable criteria.
  **
  ** Returns:  None
  *************************************************************************/


public void setNumQueryCrit(short numQueryCrit)
{
	// Each call allocates a fresh, empty _fldInfo, dropping earlier entries. This is the other
	// step that marks field info as loaded.
	_numQueryCrit = numQueryCrit;
	// allocate array to hold field informaiton:
	_fldInfo = new PFieldStructOD [_numQueryCrit];
}

  /**************************************************************************
  **
  ** getNumQueryCrit
  **
  ** Returns the number of DKSearchCriteria objects that passed this
  ** queryable filter.
  **
  ** Returns:  short
  *************************************************************************/

public short getNumQueryCrit()
{
	return _numQueryCrit;
}

  /**************************************************************************
  **
  ** getQueryOrder
  **
  ** Returns list of numbers that indicates the position of a queryable
  ** DKSearchCriteria object in the array.
  **
  ** Returns:  int []
  *************************************************************************/

public int []  getQueryOrder()
{
	// Returns the live internal array; only the first _numQueryCrit entries are valid.
	return _queryOrder;
}

  /**************************************************************************
  **
  ** setNumDisplayCrit
  **
  ** Sets the number of displayable DKSearchCriteria objects.
  **
  ** Parameters:
  **      numDisplayCrit (I)
  **      Number of displayable criteria upon query.
  **
  ** Returns:  None
  *************************************************************************/


public void setNumDisplayCrit(short numDisplayCrit)
{
	_numDisplayCrit = numDisplayCrit;
}

  /**************************************************************************
  **
  ** getNumDisplayCrit
  **
  ** Returns the number of DKSearchCriteria objects that passed this
  ** displayable filter.
  **
  ** Returns:  short
  *************************************************************************/


public short getNumDisplayCrit()
{
	return _numDisplayCrit;
}

  /**************************************************************************
  **
  ** getDisplayOrder
  **
  ** Returns list of numbers that indicates the position of a displayable
  ** DKSearchCriteria object in the array.
  **
  ** Returns:  int []
  *************************************************************************/


public int []  getDisplayOrder()
{
	// Returns the live internal array; only the first _numDisplayCrit entries are valid.
	return _displayOrder;
}

  /**************************************************************************
  **
  ** setNumSortCrit
  **
  ** Sets the number of sortable DKSearchCriteria objects.
  **
  ** Parameters:
  **      numSortCrit (I)
  **      Number of sortable criteria upon query return.
  **
  ** Returns:  None
  *************************************************************************/


public void setNumSortCrit(short numSortCrit)
{
	_numSortCrit = numSortCrit;
}

  /**************************************************************************
  **
  ** getNumSortCrit
  **
  ** Returns the number of DKSearchCriteria objects that passed this
  ** sortable filter.
  **
  ** Returns:  short
  *************************************************************************/


public short getNumSortCrit()
{
	return _numSortCrit;
}

   /**************************************************************************
   **
   ** setCritInfo
   **
   ** Sets the array of DKSearchCriteria objects defined in this folder.
   **
   ** Returns:  None
   *************************************************************************/

public void setCritInfo(DKSearchCriteria crit[])
{
	// Stores the reference as given and leaves _numCrit unchanged. Readers use only its first
	// _numCrit entries.
	_crit = crit;
	return ;
}

   /**************************************************************************
   **
   ** getCritInfo
   **
   ** Loads information into the _fld object, namely the _fldInfo object.
   **
   ** Returns:  DKSearchCriteria[]
   **      Array of DKSearchCriteria objects defined in this folder.
   *************************************************************************/

public DKSearchCriteria[] getCritInfo()
throws DKDatastoreAccessError
{
if( PUtilOD.traceOn )PUtilOD.traceEntry("**server.PFolderOD.getCritInfo()...");

	// Field info counts as loaded only once both setNumCrit and setNumQueryCrit have run, since
	// only they allocate _fldInfo2 and _fldInfo. Until both have run, every accessor that checks
	// this repeats the native load.
	if(_fldInfo == null || _fldInfo2 == null) {
		_loadFieldInfo();
	}

	//Print CritInfo for debugging purpose
	if( PUtilOD.traceOn )
	{
		for (int i=0; i<_numCrit; i++)
		{
		    	int i1 = i+1;
		    	PUtilOD.traceln(i1 + ". name=>" + _crit[i].getName() + "<=, dataType=" + _crit[i].getDataType());
				}
	}

if( PUtilOD.traceOn )PUtilOD.traceExit("**server.PFolderOD.getCritInfo()..." + "_crit=" + _crit);

	return _crit;
}

   /**************************************************************************
   **
   ** critName
   **
   ** Get critirion name by index from CritInfo.
   **
   ** Returns:  String
   **      Name of the DKSearchCriteria object, or null if the index is out of range.
   *************************************************************************/

public String critName(short fldId)
throws DKDatastoreAccessError
{
if( PUtilOD.traceOn )PUtilOD.traceEntry("**server.PFolderOD.critName(fldId)..." + "fldId=" + fldId);

	String ret=null;

	// Out-of-range ids, negative or at least _numCrit, give null. No load is triggered.
	if( (fldId>=0) && (fldId<_numCrit) ) {
		ret = _crit[fldId].getName();
	if( PUtilOD.traceOn )PUtilOD.traceExit("(A)**server.PFolderOD.critName(fldId)..." + "ret=" + ret);
	return ret;
	}

	if( PUtilOD.traceOn )PUtilOD.traceExit("(B)**server.PFolderOD.critName(fldId)..." + "return null");
	return ret;
}

   /**************************************************************************
   **
   ** getFieldInfo
   **
   ** Loads information into the _fld object, namely the _fldInfo object.
   **
   ** Returns:  PFieldStructOD[]
   **      Array of PFieldStructOD objects defined in this folder.
   *************************************************************************/

public PFieldStructOD[] getFieldInfo()
throws DKDatastoreAccessError
{
if( PUtilOD.traceOn )PUtilOD.traceEntry("**server.PFolderOD.getFieldInfo()...");

	if(_fldInfo == null || _fldInfo2 == null) {
		_loadFieldInfo();
	}

if( PUtilOD.traceOn )PUtilOD.traceExit("**server.PFolderOD.getFieldInfo()..." + "_fldInfo=" + _fldInfo);
	return _fldInfo;
}

public PFieldStructOD[] getFieldInfo2()
throws DKDatastoreAccessError
{
if( PUtilOD.traceOn )PUtilOD.traceEntry("**server.PFolderOD.getFieldInfo2()...");

	if(_fldInfo == null || _fldInfo2 == null) {
		_loadFieldInfo();
	}

if( PUtilOD.traceOn )PUtilOD.traceExit("**server.PFolderOD.getFieldInfo2()..." + "_fldInfo2=" + _fldInfo2);
	return _fldInfo2;
}



public short getOriginalFieldType(int index)
throws DKDatastoreAccessError
{
	if( PUtilOD.traceOn )PUtilOD.traceEntry("**server.PFolderOD.getOriginalFieldType(index)..." + "index=" + index );

	if(_fldInfo == null || _fldInfo2 == null) {
		_loadFieldInfo();
	}

	// index selects from _fldInfo, which has _numQueryCrit slots. It is a query slot, not an index
	// into _crit.
	if( PUtilOD.traceOn )PUtilOD.traceln("Field Name=>" + _fldInfo[index].szName + "<=");
	short originalType = _fldInfo[index].usOriginalType;

if( PUtilOD.traceOn )PUtilOD.traceExit("**server.PFolderOD.getOriginalFieldType(index)..." + "originalType=" + originalType);
	return originalType;
}

  /**************************************************************************
  **
  ** createAttr
  **
  ** Creates a DKAttrDef object.
  **
  ** Returns:  dkAttrDef
  *************************************************************************/


public dkAttrDef createAttr()
throws DKException, Exception
{
	// The new definition gets _ds as it stands, which is null if setDatastore has not been called.
	return new DKFieldDefOD(_ds);
}

//Loads information into the _fld object, namely the _fldInfo object.
private void _loadFieldInfo() throws DKDatastoreAccessError {

	if( PUtilOD.traceOn )PUtilOD.traceEntry("server.PFolderOD._loadFieldInfo()..");

	int rc;
    int label=0;
	DKHandle _handle=null;
    int hSession=1;
    int hStmt=1;

	if( PUtilOD.traceOn )PUtilOD.traceln("  _hSession=" + _hSession + ", _fldName=" + _fldName);

	int tracingFlag=0;
	
	// avoid simultaneous access to _handle
	try {
		_handle = _ds.connection();
	} catch(Exception e) {
		if( PUtilOD.traceOn )PUtilOD.traceln("  Exception while getting _handle...e=" + e);
		throw new DKDatastoreAccessError(DKMessage.getMessage(384) + ":connection, " + e, 384);
	}
	if( PUtilOD.traceOn )PUtilOD.traceln("^^^waiting for _handle...");
	long mTime = PUtilOD.startTimer();
	
	// Serializes this native load with other users of the same connection handle. The wait to
	// enter is what the perf trace below reports.
	synchronized(_handle) {
	
	if( PUtilOD.tracePerf ) {
		// Waits are reported only when they reach at least 1 ms.
		long pTime = PUtilOD.getElapsedTime(mTime);
		if( pTime > 0) PUtilOD.perf_traceln(" waited " + pTime + "ms for _handle");	
	}

	    if( PUtilOD.traceOn )PUtilOD.traceln("  calling: cNativeLoadFolderFieldInfo(_hSession,this,_fldName)");

		mTime = PUtilOD.startTimer();
	        // This object is passed to the native load so the load can fill in its field
	        // information. The cast requires _ds to be a DKDatastoreOD, so setDatastore must have
	        // been called with one before any lazy load.
	        rc = cNativeLoadFolderFieldInfo(_hSession,
	                                       this,
	                                        _fldName,
	                                        new PObjectFactoryOD(),
	                                        ((DKDatastoreOD)_ds).getOD390v2FolderFlag());
	        if( PUtilOD.tracePerf ) {
				long pTime = PUtilOD.getElapsedTime(mTime);
				if( pTime > 0) PUtilOD.perf_traceln("cNativeLoadFolderFieldInfo: " + pTime + "ms, _fldName=>" + _fldName + "<=");
	        }
	
	    if( PUtilOD.traceOn )PUtilOD.traceln("  cNativeLoadFolderFieldInfo returned RC=" + rc);

	}

	// A nonzero rc always ends in DKDatastoreAccessError. Only -15, -14, -8 and 37 keep their own
	// error code. Any other value is reported with code 384, and the raw rc stays in the message
	// text.
	if (rc != 0) {
	    int errcode;
	    String errmsg="";
	    switch (rc) {
			case -15:
	        	errcode = rc;
	        	errmsg = DKMessageOD.getMessage(rc);
	        	break;
			case -14:
	        	errcode = -14;
	        	errmsg = DKMessage.getMessage(427);
	        	break;
			case -8:
	        	errcode = -8;
	        	errmsg = ":DK_OD_RC_OPEN_FOLDER";
	        	break;
	        case 37:
	        	errcode = 37;
	        	errmsg = ":DK_OD_CSV_MSG_NO_APPL_GROUPS";
	        	break;
	        default:
	        	errcode = 384;
			    errmsg = DKMessage.getMessage(errcode);
	    }
	    DKDatastoreAccessError daErr =
	        new DKDatastoreAccessError(errmsg + ":cNativeLoadFolderFieldInfo, rc = " + rc, errcode);
	    if( PUtilOD.traceOn )PUtilOD.traceException(daErr);
	    throw daErr;
	}

	if( PUtilOD.traceOn )PUtilOD.traceExit("server.PFolderOD._loadFieldInfo()..");
	return;
}


   /**************************************************************************
   **
   ** setPredefinedValues
   **
   ** Helper method for setting the predefined values on a criteria
   **
   *************************************************************************/

private void setPredefinedValues(int critNum, String[] choiceValues)
{
if( PUtilOD.traceOn )PUtilOD.traceEntry("server.PFolderOD.setPredefinedValues(critNum, choiceValues)...");
if( PUtilOD.traceOn )PUtilOD.traceln("  critNum=" + critNum + ", choiceValues=" + choiceValues);

	DKSearchCriteria crit = null;
	try {
	    // A failed lookup is only traced. With no criterion or null choiceValues, nothing is
	    // added.
	    crit = getCriteria(critNum);
	} catch (DKException e) {
		if( PUtilOD.traceOn )PUtilOD.traceln("  DKException while calling getCriteria()...e=" + e);
	}

	String folderName = getName();
	String fieldName = (crit != null) ? crit.getName() : null;

	try {

	    if (crit != null && choiceValues != null) {
			if( PUtilOD.traceOn )PUtilOD.traceln("  choiceValues.length=" + choiceValues.length);
	        DKPredefinedValues pd = new DKPredefinedValues(folderName, fieldName);
	        // Every predefined value set built here gets the same fixed server name and id.
	        pd.setServerName("OD");
	        pd.setServerId(1);
	        // The blank key always comes first. Choices {"A","B"} end up as three pairs: ""/"**
	        // All **", "A"/"A", "B"/"B".
	        pd.addValuePair("", "** All **");
	        for (int i=0; i<choiceValues.length; i++) {
				pd.addValuePair(choiceValues[i], choiceValues[i]);
				if( PUtilOD.traceOn )PUtilOD.traceln("  adding value =>" + choiceValues[i] + "<=");
	        }
	        crit.addPredefinedValues(pd);
	    }

	} catch (DKException e) {
		if( PUtilOD.traceOn )PUtilOD.traceln("  DKException while setting predefined values...e=" + e);
	}

if( PUtilOD.traceOn )PUtilOD.traceExit("server.PFolderOD.setPredefinedValues(critNum, choiceValues)...");
}


   /**************************************************************************
   **
   ** addCriteria
   **
   ** Helper method for setting criteria information
   **
   *************************************************************************/

private DKSearchCriteria addCriteria(String name,
                              short   seq,
                              char    type,
                              char    qual,
                              int     itemFlags,
                              int     validOps,
                              int     defaultOp,
                              boolean fixedLen,
                              boolean noHeader,
                              int     lengthInChars,
                              int     lengthInBytes,
                              int     elemCount,
                              int	objPartCount,
                              short   queryOrder,
                              short   displayOrder)
{


    if( PUtilOD.traceOn )PUtilOD.traceEntry("server.PFolderOD.addCriteria(name,index,type,qual,numPermittedOperators,permittedOperators,defOperator,fixedDefault,rightAlignedValue,maxEntryChars,maxDisplayChars,numChoices,numSegments,queryOrder,displayOrder)...");

	if( PUtilOD.traceOn )PUtilOD.traceln("  name=>" + name + "<=, index=" + seq + ", type=" + type + ", qual=" + qual );
	if( PUtilOD.traceOn )PUtilOD.traceln("  numPermittedOperators=" + itemFlags + ", permittedOperators=" + validOps + ", defOperator=" + defaultOp);
	if( PUtilOD.traceOn )PUtilOD.traceln("  fixedDefault=" + fixedLen + ", rightAlignedValue=" + noHeader + ", maxEntryChars=" + lengthInChars + ", maxDisplayChars=" + lengthInBytes);
	if( PUtilOD.traceOn )PUtilOD.traceln("  numChoices=" + elemCount + ", numSegments=" + objPartCount + ", queryOrder=" + queryOrder + ", displayOrder=" + displayOrder);

    int dType;
    int defOp = 1;

	// seq indexes _crit directly and must lie within its length. This does not change _numCrit;
	// the count comes only from setNumCrit or the public addCriteria.
	_crit[seq] = new DKSearchCriteria();

	_crit[seq].setEntityName(getEntityName());
	_crit[seq].setName(name);

	// only qualifier 'B' is mapped by type; everything else uses data type 1
	if (qual == 'B') {
		// For example, qual 'B' with type 'N' gives 3, while any other qual with type 'N' gives 1.
		switch(type) {
			case 'B':
				dType = 14;
				break;
			case 'D':
				dType = 6;
				break;
			case 'I':
				dType = 4;
				break;
			case 'N':
				dType = 3;
				break;
			default:
				dType = 1;
				break;
		}
	} else {
		dType = 1;
	}

    if( PUtilOD.traceOn )PUtilOD.traceln("  dataType(CM)=" + dType);
    _crit[seq].setDataType((short)dType);
    if( PUtilOD.traceOn )PUtilOD.traceln("  getDataType()=" + _crit[seq].getDataType());

    // map the server's default operator bit to the CM operator code
    switch(defaultOp) {
    case 1:
      defOp = 1;
      break;
    case 2:
      defOp = 2;
      break;
    case 4:
      defOp = 4;
      break;
    case 8:
      defOp = 14;
      break;
    case 16:
      defOp = 3;
      break;
    case 32:
      defOp = 13;
      break;
    case 64:
      defOp = 11;
      break;
    case 128:
      defOp = 12;
      break;
    case 256:
      defOp = 5;
      break;
    case 512:
      defOp = 9;
      break;
    case 1024:
      defOp = 10;
      break;
    case 2048:
      defOp = 15;
      break;
    }
    // A defaultOp not listed above, including 0 or a value with several bits set, leaves defOp at
    // 1.
    _crit[seq].setDefaultOperator((short)defOp);

    // collect the CM operator codes for every valid operator bit
    short[] opsArray = new short[itemFlags];
    // opsArray has length itemFlags, so itemFlags must be at least the number of bits set in
    // validOps, or the fill throws ArrayIndexOutOfBoundsException. Any extra slots stay 0. Codes
    // are stored in ascending bit order, so validOps 0x9 gives {1, 14}.
    int count=0;
    if( (validOps & 0x1) == 0x1 ) {
       opsArray[count++]  =  1;
    }
    if( (validOps & 0x2) == 0x2 ) {
       opsArray[count++]  =  2;
    }
    if( (validOps & 0x4) == 0x4 ) {
       opsArray[count++]  =  4;
    }
    if( (validOps & 0x8) == 0x8 ) {
       opsArray[count++]  =  14;
    }
    if( (validOps & 0x10) == 0x10 ) {
       opsArray[count++]  =  3;
    }
    if( (validOps & 0x20) == 0x20 ) {
       opsArray[count++]  =  13;
    }
    if( (validOps & 0x40) == 0x40 ) {
       opsArray[count++]  =  11;
    }
    if( (validOps & 0x80) == 0x80 ) {
       opsArray[count++]  =  12;
    }
    if( (validOps & 0x100) == 0x100 ) {
       opsArray[count++]  =  5;
    }
    if( (validOps & 0x200) == 0x200 ) {
       opsArray[count++]  =  9;
    }
    if( (validOps & 0x400) == 0x400 ) {
       opsArray[count++]  =  10;
    }
    if( (validOps & 0x800) == 0x800 ) {
       opsArray[count++]  =  15;
    }

    // setDisplayName runs only if setValidOperators did not throw. Either failure is logged only
    // when tracing is on, and the criterion is still returned.
    try {
        _crit[seq].setValidOperators(opsArray);
        _crit[seq].setDisplayName(name);
    } catch (DKUsageError ue) {
        if( PUtilOD.traceOn )PUtilOD.traceln("Caught DKUsageError ue=" + ue);
    } catch (Exception e) {
        if( PUtilOD.traceOn )PUtilOD.traceln("Caught Exception e=" + e);
    }

    // Only a positive position makes the criterion queryable or displayable. The raw value, even 0
    // or negative, is still stored as its position below.
    if( queryOrder > 0){
        _crit[seq].setQueryable(true);
    }
    else {
        _crit[seq].setQueryable(false);
    }
    if( displayOrder > 0){
        _crit[seq].setDisplayable(true);
    }
    else {
        _crit[seq].setDisplayable(false);
    }
    _crit[seq].setAttrName(name);
    _crit[seq].setDisplayPosition(displayOrder);
    _crit[seq].setCriteriaPosition(queryOrder);

	DKSearchCriteria pCrit = _crit[seq];
    if( PUtilOD.traceOn )PUtilOD.traceExit("server.PFolderOD.addCriteria(name,index,type,qual,numPermittedOperators,permittedOperators,defOperator,fixedDefault,rightAlignedValue,maxEntryChars,maxDisplayChars,numChoices,numSegments,queryOrder,displayOrder)...ret=" + pCrit);
    return pCrit;
}


// ------------------------------------------------------------------------------
//  native methods
// ------------------------------------------------------------------------------

private native int cNativeLoadFolderFieldInfo(
        int             hSession,
        PFolderOD       pFolder,
        String          folderName,
        PObjectFactoryOD objFactory,
    	boolean         isODv291);

    static {
        // The native library is loaded when the class initializes. If it is not on
        // java.library.path, that throws UnsatisfiedLinkError and the class cannot be used.
        System.loadLibrary("cmbdsod81");
    }

protected void finalize() throws Throwable {
        super.finalize();
}

}
