/*
 * Maps semantic types onto NLS keywords of keyword class 14 through the shared definition cache.
 * List and retrieve calls go through listNLSKeyword with a function code, and each keyword found
 * is copied field by field into a new DKSemanticTypeDefICM. Add, update and delete build a fresh
 * DKNLSKeywordDefICM from the caller's semantic type, force class 14, and pass it to
 * defineNLSKeyword with an action code. A lookup by name first resolves the name to a keyword code
 * with retrieveID, then retrieves by that code.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKNLSKeywordDefICM;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKSemanticTypeDefICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;

import java.util.Vector;

public class PSemanticTypeDefImpICM
{

  /**
   * Both references are kept for the object's lifetime: _ds goes into every definition object
   * created, and _defCache serves every lookup and change.
   */
  PSemanticTypeDefImpICM(dkDatastore ds, PDatastoreDefCacheICM defCache)
  {
    _ds = ds;
    _defCache = defCache;
  }

  dkCollection listSemanticTypes() throws DKException, Exception
  {
    Object oColl = null;
    DKSequentialCollection resultColl = new DKSequentialCollection();
    DKNLSKeywordDefICM keyword = null;
    int i;

    // keyword class 14 = semantic type, function 1 = list
    oColl =
      _defCache.listNLSKeyword(
        (short) 14,
        (short) 1,
        -1,
        "");
    // The cast expects the list function to return a Vector; any other result type throws
    // ClassCastException here.
    Vector vResults = (Vector) oColl;

    // Each keyword becomes a new semantic type with its code, name, description and language code
    // copied; an empty Vector yields an empty collection.
    for (i = 0; i < vResults.size(); i++)
    {
      keyword = (DKNLSKeywordDefICM) vResults.elementAt(i);
      DKSemanticTypeDefICM semtype = new DKSemanticTypeDefICM(_ds);
      semtype.setCode(keyword.getCode());
      semtype.setName(keyword.getName());
      semtype.setDescription(keyword.getDescription());
      semtype.setLanguageCode(keyword.getLanguageCode());
      resultColl.addElement(semtype);
    }
    return resultColl;
  }

  String[] listSemanticTypeNames() throws DKException, Exception
  {
    Object oColl = null;
    String[] resultColl = null;

    // function 4 = names only
    oColl =
      _defCache.listNLSKeyword(
        (short) 14,
        (short) 4,
        -1,
        "");
    // The cache result is returned as-is after the cast, so a null from the cache comes back as
    // null.
    resultColl = (String[]) oColl;
    return resultColl;
  }

  int addSemanticType(DKSemanticTypeDefICM semantic_type)
    throws DKAlreadyExistException, DKException, Exception
  {
    String name = semantic_type.getName();
    String desc = semantic_type.getDescription();
    String language_code = semantic_type.getLanguageCode();

    DKNLSKeywordDefICM keyword = new DKNLSKeywordDefICM(_ds);
    keyword.setName(name);
    keyword.setDescription(desc);
    keyword.setLanguageCode(language_code);
    // The class is always set to 14 here, so the caller's object cannot direct the keyword into
    // another class.
    keyword.setKeywordClass((short) 14);
    // add a Semantic Type Keyword into CM system table
    int code =
      _defCache.defineNLSKeyword(
        keyword,
        (short) 1);
    // The generated code is written back into the caller's object, so a later update or delete on
    // that same object targets the new keyword.
    semantic_type.setCode(code);

    return code;
  }

  void delSemanticType(DKSemanticTypeDefICM semantic_type)
    throws DKNotExistException, DKException, Exception
  {
    // The code from the caller's object identifies the keyword to delete; the other fields are
    // copied along with it.
    int code = semantic_type.getCode();
    String name = semantic_type.getName();
    String desc = semantic_type.getDescription();
    String language_code = semantic_type.getLanguageCode();

    DKNLSKeywordDefICM keyword = new DKNLSKeywordDefICM(_ds);
    keyword.setCode(code);
    keyword.setName(name);
    keyword.setDescription(desc);
    keyword.setLanguageCode(language_code);
    keyword.setKeywordClass((short) 14);
    // del a Keyword in CM system table
    _defCache.defineNLSKeyword(
      keyword,
      (short) 3);
  }

  void updateSemanticType(DKSemanticTypeDefICM semantic_type)
    throws DKNotExistException, DKException, Exception
  {
    // The code selects which keyword changes; name, description and language code carry the new
    // values.
    int code = semantic_type.getCode();
    String name = semantic_type.getName();
    String desc = semantic_type.getDescription();
    String language_code = semantic_type.getLanguageCode();

    DKNLSKeywordDefICM keyword = new DKNLSKeywordDefICM(_ds);
    keyword.setCode(code);
    keyword.setName(name);
    keyword.setDescription(desc);
    keyword.setLanguageCode(language_code);
    keyword.setKeywordClass((short) 14);
    // update a Keyword in CM system table
    _defCache.defineNLSKeyword(
      keyword,
      (short) 2);
  }

  DKSemanticTypeDefICM getSemanticType(String name)
    throws DKException, Exception
  {
    // -1 is the sentinel that retrieveID returns when no keyword matches the name.
    int code = -1;
    // check null or empty string
    if ((name == null) || name.equals(""))
    {
      // A null or empty name is rejected before any cache call is made.
      throw new DKUsageError(
        DKMessage.getMessage(303),
        303);
    }
    // get its keyword code

    code = _defCache.retrieveID((short) 14, name);
    // An unknown name returns null rather than throwing, so callers must check the result.
    if (code == -1) // semantic type name not found
      return null;
    return getSemanticType(code);
  }

  DKSemanticTypeDefICM getSemanticType(int code) throws DKException, Exception
  {
    Object oColl = null;
    DKNLSKeywordDefICM keyword = null;

    // function 10 = retrieve by code
    oColl =
      _defCache.listNLSKeyword(
        (short) 14,
        (short) 10,
        code,
        "");
    // The retrieve-by-code function yields a single keyword or null; the cast expects exactly that
    // type.
    keyword = (DKNLSKeywordDefICM) oColl;

    DKSemanticTypeDefICM resultColl = null;
    // When no keyword exists for the code, resultColl stays null and null is returned.
    if (keyword != null)
    {
      resultColl = new DKSemanticTypeDefICM(_ds);
      resultColl.setCode(keyword.getCode());
      resultColl.setName(keyword.getName());
      resultColl.setDescription(keyword.getDescription());
      resultColl.setLanguageCode(keyword.getLanguageCode());
    }

    return resultColl;
  }

  private dkDatastore _ds = null;
  private PDatastoreDefCacheICM _defCache = null;

}
