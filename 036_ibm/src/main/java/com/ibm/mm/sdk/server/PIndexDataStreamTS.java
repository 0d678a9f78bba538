/*
 * Holds the working state of one text-search indexing exchange: return and diagnosis codes,
 * handles, flags, two keyed lists of index names, and the collections and document models that the
 * exchange builds or reads. The input list records only the names passed to addIndex, while the
 * working list can also hold an integer value per name through setIndex. Several builders need
 * their target set first: addDocMsg needs setDocMsgCol, addDocModelToCol needs setDocModelCol, and
 * addDocSection needs addDocModel. getDocModel hands the current model over once and then clears
 * it.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKConstantDL;
import com.ibm.mm.sdk.common.DKDocModelTS;
import com.ibm.mm.sdk.common.DKDocSectionTS;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKIndexingDocMsgTS;
import com.ibm.mm.sdk.common.DKIndexingRulesTS;
import com.ibm.mm.sdk.common.DKMessageIdDL;
import com.ibm.mm.sdk.common.DKSearchIndexDefTS;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.internal.PKeyStringCollection;

/**
 * Internal class
 */
public class PIndexDataStreamTS implements DKConstantDL, DKMessageIdDL 
{

  /**
   * The session number, return code and diagnosis start at 0 through their field initializers;
   * both index lists start empty.
   */
  public 	PIndexDataStreamTS()
  {
    _func = 0;
    _indexHandle = 0;
    _reset = 0;
    _apiEntryStruct = 0;
    _col = null;
    _docModelcol = null;
    _docModelC = null;
    _docModel = null;
    _entTS = null;
    _indexRulesTS = null;
    _useSrvDocModel = 0;
  }

  public int getRC()
    {
      return _rc;
    }

  
  /**
   * setRC
   *
   */
  public void setRC(int rc)
  { 
    _rc = rc;
  }

  
  /**
   * getDiagnosisInfo
   *
   */
  public int getDiagnosisInfo()
  { 
    return _diagnosis;
  }

  
  /**
   * setDiagnosisInfo
   *
   */
  public void setDiagnosisInfo(int diagnosis)
  {
    _diagnosis = diagnosis;
  }


  /////////////////////////////////////////////
  // index List
  /////////////////////////////////////////////
  public int numberOfIndexes()
  {
    return (_indexList.numberOfElements());
  }
  
  
  /**
   * inputNumberOfIndexes
   *
   */
  public int inputNumberOfIndexes()
  {
    return (_inputIndexList.numberOfElements());
  }
  
  
  /**
   * addIndex
   *
   * @param idx String
   */
  public void addIndex(String idx) throws DKException
  {
    // A position of 0 means the key is absent. The name is then added with a null value to each
    // list that lacks it, so repeated calls with the same name create no duplicates.
    int val = _inputIndexList.locateElementWithKey(idx);
    Object value = null;
    if (val == 0) _inputIndexList.add(idx, value);
    val = _indexList.locateElementWithKey(idx);
    if (val == 0) _indexList.add(idx, value);
  }

  
  /**
   * removeIndex
   *
   * @param idx String
   */
  public void removeIndex(String idx) throws DKException
  {
    // A positive position means the name was found. It is removed from each list that holds it,
    // and absent names are ignored.
    int val = _inputIndexList.locateElementWithKey(idx);
    if (val > 0)  _inputIndexList.remove(val);
    val = _indexList.locateElementWithKey(idx);
    if (val > 0)  _indexList.remove(val);
  }
  
  
  ////////////////////////////////////
  ///Clean the inputlist
  ////////////////////////////////////
  public void cleanInputList()
  {
    _inputIndexList.removeAll();
  }

  
  /**
   * cleanList
   *
   */
  public void cleanList()
  {
    _indexList.removeAll();
  }
  
  
  ////////////////////////////////////////////////////////////////
  // Sets the value of the index in the list, adding it if missing
  ////////////////////////////////////////////////////////////////
  public void setIndex(String key, int value)
  {
    // An existing key keeps its position and only its value changes. For example, setIndex("x", 5)
    // adds ("x", 5), and a later setIndex("x", 7) overwrites it at the same position.
    int val = _indexList.locateElementWithKey(key);
    Object value2 = null;
    if (val != 0)  {
      Integer value3 = new Integer(value);
      _indexList.updateAt(val, value3);
    }
    else {
      Integer value3 = new Integer(value);
      _indexList.add(key, value3);
    }
  }


  ////////////////////////////////////////////////////////////////
  // Returns the index position in the list if found
  //  0 if not there
  ////////////////////////////////////////////////////////////////
  public int isIndex(String idx)
  {
    return (_indexList.locateElementWithKey(idx));
  }

  
  /**
   * getIndexValue
   *
   * @param position int
   */
  public int getIndexValue(int position)
  {
    int value = 0;
    Object value2 = null;
    Integer value3 = null;
    // Names added through addIndex carry a null value, so they read as 0 here until setIndex
    // stores a number.
    Object obj = _indexList.elementAt(position);
    if (obj != null) {
      value3 = (Integer)obj;
      value = value3.intValue();
    }
    return (value);
  }
  
    
  /**
   * getIndexKey
   *
   * @param position int
   */
  public String getIndexKey(int position)
  {
    // The key comes from the input list, so the position follows that list's order, not that of
    // the working list used by getIndexValue.
    return  _inputIndexList.keyAt(position);
  }
  
  
  /**
   * getIndexHandle
   *
   */
  public int getIndexHandle()
  { 
    return _indexHandle; 
  }

  
  /**
   * setIndexHandle
   *
   */
  public void setIndexHandle(int indexHandle)
  { 
    _indexHandle = indexHandle;
  }

  
  /**
   * getFunc
   *
   */
  public int getFunc()
  { 
    return _func; 
  }

  
  /**
   * setFunc
   *
   */
  public void setFunc(int func)
  { 
    _func = func; 
  }

  
  /**
   * getSession
   *
   */
  public int getSession()
  { 
    return _session; 
  }

  
  /**
   * setSession
   *
   */
  public void setSession(int session)
  {
    _session = session;
  }
  
  
  /**
   * getReset
   *
   */   
  public int getReset()
  {
    return _reset;
  }

  
  /**
   * setReset
   *
   */
  public void setReset(int reset)
  {
    _reset = reset;
  }

  
  /**
   * getApiEntryStruct
   *
   */
  public int getApiEntryStruct()
  {
    return _apiEntryStruct;
  }

  
  /**
   * setApiEntryStruct
   *
   */
  public void setApiEntryStruct(int apiEntryStruct)
  {
    _apiEntryStruct = apiEntryStruct;
  }

  
  /**
   * setDocMsgCol
   *
   */
  public void setDocMsgCol(DKSequentialCollection col1)
  {
    _col = col1; //set the collection
  }

  
  /**
   * clearDocMsgCol
   *
   */
  public void clearDocMsgCol()
  {
    _col = null; //clear the pointer
  }

  
  /**
   * addDocMsg
   *
   */
  public void addDocMsg(String indexName,
                        String problemTime,
                        String docId,
                        String nationalLangFileId,
                        int reasonCode)
    throws DKException
  {
    DKIndexingDocMsgTS docmsg = null;
    docmsg = new DKIndexingDocMsgTS();
    docmsg.setIndexName(indexName);
    docmsg.setReasonCode(reasonCode);
    docmsg.setDocId(docId);
    docmsg.setNationalLangFileId(nationalLangFileId);
    docmsg.setProblemTime(problemTime);

    // setDocMsgCol must be called first; once clearDocMsgCol has run, this line throws
    // NullPointerException.
    _col.addElement(docmsg);
  }

  
  /**
   * setDocModelCreate
   *
   */
  public void setDocModelCreate(DKDocModelTS docModel)
  {
    _docModelC = docModel; //set the documentmodel
  }

  
  /**
   * numberOfDocSections
   *
   */
  public int numberOfDocSections()
  {
    int size = 0;
    // This returns 0 until setDocModelCreate supplies a model.
    if (_docModelC != null)
      size = _docModelC.numberOfDocSections();

    return size;
  }

  
  /**
   * getDocSectionName
   *
   */
  public String getDocSectionName(int index)
    throws DKException
  {
    String temp = "";
    Object objTP[] = null;

    // With no model set, an empty string is returned instead of a section name; the same holds for
    // getDocSectionTag.
    if (_docModelC != null)
    {
      temp = _docModelC.getDocSection(index).getName();
    }

    return temp;
  }

  
  /**
   * getDocSectionTag
   *
   */
  public String getDocSectionTag(int index)
    throws DKException
  {
    String temp = "";
    Object objTP[] = null;

    if (_docModelC != null)
    {
      temp = _docModelC.getDocSection(index).getTag();
    }

    return temp;
  }

  
  /**
   * clearDocModelCreate
   *
   */
  public void clearDocModelCreate()
  {
    _docModelC = null;//clear the pointer
  } 

  
  /**
   * setDocModelCol
   *
   */
  public void setDocModelCol(DKSequentialCollection docModelCol)
  {
    _docModelcol = docModelCol; //set the collection
  }

  
  /**
   * clearDocModelCol
   *
   */
  public void clearDocModelCol()
  {
    _docModelcol = null; //clear the pointer
  }

  
  public void addDocModelToCol(String name, int ccsid)
    throws DKException
  {
    DKDocModelTS docmodel = null;
    docmodel = new DKDocModelTS(); //create new documentmodel
    docmodel.setCCSID(ccsid);
    docmodel.setName(name);
    // The model goes into the collection given to setDocModelCol, unlike addDocModel, which
    // replaces the single current model.
    _docModelcol.addElement(docmodel);
  }

  
  public void addDocModel(String name, int ccsid)
    throws DKException
  { 
    // Any earlier model not yet taken through getDocModel is dropped here.
    _docModel = new DKDocModelTS();
    _docModel.setCCSID(ccsid);
    _docModel.setName(name);
  }
  
  
  /**
   * addDocSection
   *
   */
  public void addDocSection(String temp, String temp2)
    throws DKException
  {
    DKDocSectionTS docSection = new DKDocSectionTS();
    docSection.setTag(temp2);
    docSection.setName(temp);
    // addDocModel must have run since the last getDocModel, or _docModel is null.
    _docModel.addDocSection(docSection);
  }
  
  
  /**
   * getDocModel
   *
   */
  public DKDocModelTS getDocModel()
  {
    DKDocModelTS docModel;
    docModel = _docModel;
    // The field is cleared, so a second call returns null until addDocModel builds a new model.
    _docModel = null;;
    return docModel;
  }

  
  /**
   * setSrchIndex
   *
   */
  public void setSrchIndex(DKSearchIndexDefTS ent)
  {
    _entTS = ent; //set the search index
  }

  
  /**
   * numberOfSrchIndexDocModels
   *
   */
  public int numberOfSrchIndexDocModels()
  {
    int size = 0;
    // Without a search index this gives 0, and the two index-based getters below return "" and 0.
    if (_entTS != null)
      size = _entTS.numberOfDocModels();

    return size;
  }
  
  
  /**
   * getSrchIndexDocModelName
   *
   */
  public String getSrchIndexDocModelName(int index)
    throws DKException
  {
    String temp = "";
    Object objTP[] = null;

    if (_entTS != null)
    {
      temp = _entTS.getDocModel(index).getName();
    }

    return temp;
  }

  
  /**
   * getSrchIndexDocModelCCSID
   *
   */
  public int getSrchIndexDocModelCCSID(int index)
    throws DKException
  {
    int temp = 0;
    Object objTP[] = null;

    if (_entTS != null)
    {
      temp = _entTS.getDocModel(index).getCCSID();
    }

    return temp;
  }

  
  /**
   * setIndexRules
   *
   */
  public void setIndexRules(DKIndexingRulesTS rules)
  {
    _indexRulesTS = rules; //set the rules
  }

  
  public void addDefaultModelForRules(String name, int ccsid)
    throws DKException
  {
    DKDocModelTS docmodel = null;
    docmodel = new DKDocModelTS(); //create new documentmodel
    docmodel.setCCSID(ccsid);
    docmodel.setName(name);
    // The model is always built, but it is attached only when setIndexRules has supplied rules;
    // otherwise it is discarded.
    if (_indexRulesTS != null)
      _indexRulesTS.setDefaultDocModel(docmodel);
  }


  public int getUseSrvDocModel()
  {
          return _useSrvDocModel;
  }
  
  
  /**
   * setUseSrvDocModel
   *
   */
  public void setUseSrvDocModel(int use)
  {
          _useSrvDocModel = use;
  }



  private int _session = 0;
  /**
   * Working list of index names, each paired with an Integer value or null.
   */
  private PKeyStringCollection _indexList = new PKeyStringCollection();
  /**
   * Names requested through addIndex, all stored with null values.
   */
  private PKeyStringCollection _inputIndexList = new PKeyStringCollection();
  private int _rc = 0;
  private int _func;
  private int _diagnosis = 0;
  private int _indexHandle;
  private int _reset;
  private int _useSrvDocModel;
  private int _apiEntryStruct;
  private DKDocModelTS _docModel;
  private DKDocModelTS _docModelC;
  private DKSearchIndexDefTS _entTS;
  private DKIndexingRulesTS _indexRulesTS;
  private DKSequentialCollection _col;
  private DKSequentialCollection _docModelcol;
  private static final String copyright =
"\n" +
"\n" +
"Licensed Materials - Property of Example Corp\n" +
"Example Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
"(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n" +
"US Government Users Restricted Rights - Use, duplication or\n" +
"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n" +
"\n";

}
