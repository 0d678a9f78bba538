/*
 * Implements a read-only datastore whose connect, login and disconnect go through a native
 * library, while searches and document lookups go through a definition extension object.
 * Construction builds the extension, callback and option tables, stores default options, then
 * initializes the native connection record; connect must succeed before queries, listings or
 * retrieval, which check the connection first. Query strings and combined query expressions are
 * reduced to an entity name plus a CONTAINS-style statement, searched, and each hit becomes a DDO
 * in a DKResults, optionally wrapped in a cursor or passed to a callback thread. Registered schema
 * mappings, kept in one shared table, rename attributes both in the query and in the returned
 * DDOs. Adding, deleting, updating, committing, rolling back and changing passwords all throw
 * usage error 341.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAttrDefDD;
import com.ibm.mm.sdk.common.DKAttrFieldDefDD;
import com.ibm.mm.sdk.common.DKAttrProfileDefDD;
import com.ibm.mm.sdk.common.DKBlobDD;
import com.ibm.mm.sdk.common.DKCC2Mime;
import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKConstantDD;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDDOBase;
import com.ibm.mm.sdk.common.DKDatastoreDefDD;
import com.ibm.mm.sdk.common.DKDatastoreError;
import com.ibm.mm.sdk.common.DKDocumentDefDD;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKFolder;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKLogonFailure;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageDD;
import com.ibm.mm.sdk.common.DKMessageIdDD;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKOpCode;
import com.ibm.mm.sdk.common.DKParametricQuery;
import com.ibm.mm.sdk.common.DKParts;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKPidXDO;
import com.ibm.mm.sdk.common.DKQExpr;
import com.ibm.mm.sdk.common.DKQSubExpr;
import com.ibm.mm.sdk.common.DKQTerm;
import com.ibm.mm.sdk.common.DKResults;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkAttrMapping;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDataObjectBase;
import com.ibm.mm.sdk.common.dkDatastoreDef;
import com.ibm.mm.sdk.common.dkDatastoreIntDD;
import com.ibm.mm.sdk.common.dkExtension;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.internal.PConnectRecordDD;
import com.ibm.mm.sdk.internal.PDatastoreDefExtDD;
import com.ibm.mm.sdk.internal.PKeyIntCollection;
import com.ibm.mm.sdk.internal.PKeyStringCollection;
import com.ibm.mm.sdk.internal.PParseSeparatedString;

import java.io.Serializable;
import java.io.StreamTokenizer;
import java.io.StringReader;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Connection state lives in a native connection record, options in an int-keyed table, and
 * extensions and callback threads in string-keyed tables; all are created in the constructors and
 * cleared by destroy.
 */
public class DKDatastoreDD extends dkAbstractDatastore implements dkDatastoreIntDD, DKConstantDD, DKMessageIdDD, Serializable
{
  private final static String Me = "DKDatastoreDD"; //$NON-NLS-1$

  // native library
  static
  {
    // The native methods declared at the end of the class need this library, so it is loaded once
    // when the class is first initialized; if it cannot be found, class initialization fails
    // before any instance exists.
    System.loadLibrary("cmbdsdd81"); //$NON-NLS-1$
  }
  /**
   * Default setup: the default DKCC2Mime for option 70, no DSNAME, and the same extension set as
   * the initStr constructor.
   */
  public DKDatastoreDD() throws DKException, java.lang.Exception
  {
    // The extension list must exist before the first addExtension call and the option list before
    // the first setOption call, so both are allocated ahead of those calls.
    _extensionList = new PKeyStringCollection();
    _callbackList = new PKeyStringCollection();
    // The record is linked back to this datastore and registered as an extension, so getExtension
    // can return it by name.
    _connection = new PConnectRecordDD();
    _connection.setDatastore(this);
    addExtension("PConnectRecordDD", _connection); //$NON-NLS-1$
    _optionList = new PKeyIntCollection();
    // getOption throws 311 for any key never set, and evaluate reads option 83 unconditionally, so
    // these defaults must be stored before any query; 83 holds 1, which evaluate treats as
    // attributes plus content.
    setOption(60, new Integer(61));
    setOption(80, new Integer(0));
    setOption(81, new Integer(32));
    setOption(83, new Integer(1));
    // Any failure building the default DKCC2Mime is swallowed, so construction still succeeds but
    // option 70 then stays unset and a later getOption(70) throws 311.
    try {
      setOption(70,
                new DKCC2Mime());
    }
    catch (com.ibm.mm.sdk.common.DKException ex)
    {
    }
    catch (java.lang.Exception ex)
    {
    }
    // Native initialization needs the finished connection record; connect runs it again if the
    // record's handle is still 0.
    pInitDKDatastoreDD(_connection);
    // The definition object is built lazily by datastoreDef on first use.
    _dsDef = null;
    // This is the object that evaluate searches with and retrieveObject fetches documents from;
    // registering it under its name makes getExtension return this same instance rather than
    // building a new one.
    _dsDefExt = new PDatastoreDefImpDD(this);
    addExtension("PDatastoreDefImpDD", _dsDefExt); //$NON-NLS-1$
    _dsDDExt = new DKDatastoreExtDD(this);
    addExtension("DATASTORE_EXTENSION", _dsDDExt); //$NON-NLS-1$
  }
  /**
   * initStr is a ';'-separated list of named sections: CC2MIMEURL or CC2MIMEFILE pick the
   * DKCC2Mime for option 70, and DSNAME is kept in _initStrDatastoreName.
   */
  public DKDatastoreDD(String initStr) throws DKException, java.lang.Exception
  {
    _extensionList = new PKeyStringCollection();
    _callbackList = new PKeyStringCollection();
    _connection = new PConnectRecordDD();
    _connection.setDatastore(this);
    addExtension("PConnectRecordDD", _connection); //$NON-NLS-1$

    _optionList = new PKeyIntCollection();
    setOption(60, new Integer(61));
    setOption(80, new Integer(0));
    setOption(81, new Integer(32));
    setOption(83, new Integer(1));

    String tmpUrl = ""; //$NON-NLS-1$
    String tmpFile = ""; //$NON-NLS-1$
    int i = 0;
    PParseSeparatedString dkParse;

    // With an empty initStr none of the parsing runs, so option 70 is never set and
    // _initStrDatastoreName stays null.
    if (!initStr.equals("")) //$NON-NLS-1$
    {
      dkParse = new PParseSeparatedString(initStr, ';');
      // tokenStringNumber returns 0 when the section is absent, so a non-zero result is the
      // position to read the value from.
      if ((i = dkParse.tokenStringNumber("CC2MIMEURL"))!= 0) //$NON-NLS-1$
      {
        tmpUrl = dkParse.tokenString(i).value();
        int len = tmpUrl.length();  // length of tmpUrl.
        if (len > 0)  // non empty CC2MIMEURL section
        {
          // The value must be wrapped in parentheses, which are stripped: "(abc)" yields "abc"; a
          // missing opening or closing parenthesis throws usage error 303 with the raw value shown
          // in brackets.
          if (tmpUrl.charAt(0) != '(')
          {
            String tmpStr1 = DKMessage.getMessage(303);
            tmpStr1 = tmpStr1 + " [";  //$NON-NLS-1$
            tmpStr1 = tmpStr1 + tmpUrl;
            tmpStr1 = tmpStr1 + "]"; //$NON-NLS-1$
            throw new DKUsageError(tmpStr1, 303);
          }
          if (tmpUrl.charAt(len-1) != ')')
          {
            String tmpStr1 = DKMessage.getMessage(303);
            tmpStr1 = tmpStr1 + " [";  //$NON-NLS-1$
            tmpStr1 = tmpStr1 + tmpUrl;
            tmpStr1 = tmpStr1 + "]";  //$NON-NLS-1$
            throw new DKUsageError(tmpStr1, 303);
          }
          String tmpStr3 = tmpUrl.substring(1, len-1);
          // The URL is built outside the try, so a malformed value escapes the constructor as
          // java.net.MalformedURLException, while failures inside DKCC2Mime below are swallowed.
          URL mimeUrl = new URL(tmpStr3);
          try {
            setOption(70,
                      new DKCC2Mime(mimeUrl));
          }
          catch (com.ibm.mm.sdk.common.DKException ex)
          {
          }
          catch (java.lang.Exception ex)
          {
          }
        } // non empty CC2MIMEURL section
      }
      // The file section is consulted only when the URL value is empty, whether absent or given as
      // nothing; a non-empty URL makes any CC2MIMEFILE section ignored.
      if (tmpUrl.equals(""))  // No CC2MIMEURL section present. go to CC2MIMEFILE. //$NON-NLS-1$
      {
        if ((i = dkParse.tokenStringNumber("CC2MIMEFILE"))!= 0) //$NON-NLS-1$
        {
          tmpFile = dkParse.tokenString(i).value();
          int len = tmpFile.length(); // length of tmpFile
          if (len > 0) // non empty CC2MIMEFILE section
          {
            if (tmpFile.charAt(0) != '(')
            {
              String tmpStr1 = DKMessage.getMessage(303);
              tmpStr1 = tmpStr1 + " [";  //$NON-NLS-1$
              tmpStr1 = tmpStr1 + tmpFile;
              tmpStr1 = tmpStr1 + "]"; //$NON-NLS-1$
              throw new DKUsageError(tmpStr1, 303);
            }
            if (tmpFile.charAt(len-1) != ')')
            {
              String tmpStr1 = DKMessage.getMessage(303);
              tmpStr1 = tmpStr1 + " [";  //$NON-NLS-1$
              tmpStr1 = tmpStr1 + tmpFile;
              tmpStr1 = tmpStr1 + "]";  //$NON-NLS-1$
              throw new DKUsageError(tmpStr1, 303);
            }
            tmpFile = tmpFile.substring(1, len-1);
            try {
              setOption(70,
                        new DKCC2Mime(tmpFile));
            }
            catch (com.ibm.mm.sdk.common.DKException ex)
            {
            }
            catch (java.lang.Exception ex)
            {
            }
          } // non empty CC2MIMEFILE section
        }
      }
      // The default DKCC2Mime is used only when both values are empty; a present but malformed
      // section already threw above.
      if (tmpUrl.equals("") && tmpFile.equals("")) // No CC2MIMEFILE/CC2MIMEURL section present. use the default CC2MIME. //$NON-NLS-1$ //$NON-NLS-2$
      {
        try
        {
          setOption(70,
                    new DKCC2Mime());
        }
        catch (com.ibm.mm.sdk.common.DKException ex)
        {
        }
        catch (java.lang.Exception ex)
        {
        }
      }
      // DSNAME is only stored; connect takes its datastore name from its own argument.
      if ((i = dkParse.tokenStringNumber("DSNAME"))!= 0) //$NON-NLS-1$
      {
        _initStrDatastoreName = dkParse.tokenString(i).value();
      }
    }  // non empty DKDatastoreDD initStr.
    pInitDKDatastoreDD(_connection);
    _dsDef = null;
    _dsDefExt = new PDatastoreDefImpDD(this);
    addExtension("PDatastoreDefImpDD", _dsDefExt); //$NON-NLS-1$
    _dsDDExt = new DKDatastoreExtDD(this);
    addExtension("DATASTORE_EXTENSION", _dsDDExt); //$NON-NLS-1$
  }
  //  overridden from dkAbstractDatastore
  public void connect(String    dsName,  //  specifies the name of the DD system to be connected
                      String    userName,//  userName
                      String    auth,    //  auth
                      String initStr)
                      throws    DKException, java.lang.Exception
  {
   // All three arguments must be non-null, else usage error 1802; initStr is not examined here.
   if ((userName == null) || (auth == null) || (dsName == null))
    {
      throw new DKUsageError(DKMessageDD.getMessage(1802),
                             1802);
    }
    else if (_connection.isConnected())
    {
      // A second connect on a live connection is refused with 309 instead of opening another
      // session.
      throw new DKDatastoreError(DKMessage.getMessage(309),
                                 309);
    }
    else
    {
      // The name is stored before the native call, so datastoreName reports it even if the login
      // then fails.
      _connection.setName(dsName);
      // When the record's handle is 0 the native initialization runs again before connecting, for
      // instance on an instance whose first initialization left no handle.
      if (_connection.getIntHandle() == 0)
        pInitDKDatastoreDD(_connection);
      pConnect(dsName, userName, auth, _connection);
      // The native call reports its outcome only through the record, so success is read back from
      // isConnected; a failure with a stored exception becomes a DKLogonFailure 1803 carrying that
      // message, one without an exception becomes a plain 1804.
      if (_connection.isConnected() == false)
      {
        DKException  ex;
        String errorMessage;
        ex = _connection.getException();
        if (ex != null)
        {
          errorMessage = ex.getMessage();
          String errorMsg = new String(DKMessageDD.getMessage(1803) + " " + errorMessage); //$NON-NLS-1$
          throw new DKLogonFailure(errorMsg,1803);
        }
        else
        {
          throw new DKException(DKMessageDD.getMessage(1804),
                                1804);
        }
      }
    }
  }
  //  overridden from dkAbstractDatastore
  public void disconnect()
      throws DKException, java.lang.Exception
  {
    // Waits for callback threads before closing the native session, so no thread still walks a
    // cursor when the connection goes away.
    boolean hasRunningCallbackThreads = false;
    PCallbackThreadDD threadObj = null;
    if (_connection != null)
    {
      if (_connection.isConnected())
      {
        // wait until all callback threads have finished
        int ii = _callbackList.numberOfElements();
        // Each pass joins the first live thread found, at raised priority, then rereads the list
        // size; the loop ends only when the callback list is empty, and this class removes entries
        // only in addRemoveCallbackThread.
        while (ii > 0)
        {
          hasRunningCallbackThreads = false;
          for (int jj=1; jj<=_callbackList.numberOfElements() && hasRunningCallbackThreads==false; jj++)
          {
            threadObj = (PCallbackThreadDD)_callbackList.elementAt(jj);
            if (threadObj.isAlive())
            {
              {
                threadObj.setPriority(Thread.MAX_PRIORITY);
                threadObj.join();
              }
              hasRunningCallbackThreads = true;
            }
            ii = _callbackList.numberOfElements();
          } // for
        } // while
        // The native disconnect runs only for a live session; the reset below runs for any
        // existing record, connected or not.
        pDisconnect(_connection);
      }
      _connection.setIsConnected(false);
      _connection.setName("");       //$NON-NLS-1$
      _connection.setUserID ("");    //$NON-NLS-1$
    }
  } // disconnect
/**
 * Reads through getSetOption in get mode; a key never set throws usage error 311 rather than
 * returning null.
 */
public Object  getOption(int optionName)
                               throws DKException, java.lang.Exception
{
  Object optionValue = null;
  optionValue = getSetOption(optionName, optionValue, 0);
  return optionValue;
}
//  overridden from dkAbstractDatastore
public void  setOption (int    optionName,
                        Object optionValue)
                        throws DKException, java.lang.Exception
{
  // Set mode validates the value per option and throws on a bad one, leaving the stored value
  // unchanged.
  getSetOption(optionName, optionValue, 1);
}
//  overridden from dkAbstractDatastore
public Object  evaluate (String query,
                         short  qLang,
                         DKNVPair[] parms)
                         throws DKException, java.lang.Exception
{
  // Every query path checks the connection first and throws usage error 391 when it is down.
  if (!_connection.isConnected())
    throw new DKUsageError(DKMessage.getMessage(391), 391);
  if (query == null)
  {
    String tstr = new String(DKMessage.getMessage(303));
    throw new DKUsageError(tstr ,303);
  }

  DKResults results = new DKResults(this);
  String qTokens[] = new String[2];
  // findQTokens splits the text into the entity name and the statement; an empty statement means
  // nothing to search and is refused with 303.
  findQTokens(query, qTokens);
  String contentClasses = new String(qTokens[0]);
  String queryStatement = new String(qTokens[1]);
  if (queryStatement.compareTo("")==0) //$NON-NLS-1$
  {
    String tstr = new String(DKMessage.getMessage(303));
    throw new DKUsageError(tstr ,303);
  }

  // The search returns document definitions; parms are passed straight through here, unlike the
  // other evaluate overloads, which pass null.
  dkCollection cList = _dsDefExt.searchDocuments(queryStatement,
                                                 contentClasses,  // entityName
                                                 parms);
  boolean includeAttributes = false;
  boolean includeContent = false;
  // Option 83 chooses how much of each hit is loaded: null or 1 gives attributes and content, 2
  // gives attributes only, and 0 gives neither.
  Integer tempInt = (Integer)getOption( 83 );
  if ((tempInt == null) || (tempInt.intValue() == 1))
  {
      includeAttributes = true;
      includeContent = true;
  }
  else if (tempInt.intValue() == 2)
  {
      includeAttributes = true;
  }
  DKDocumentDefDD docObj = null;
  dkIterator i = cList.createIterator();
  while(i.more())
  {
    docObj = (DKDocumentDefDD)i.next();
    // this is just a rawDDO, dcls names are not translated
    results.addElement(docObj.toDDO(
        includeAttributes,
        includeContent,
        null,  // attrs
        null   // nvMaps
    ));
  }
  // All hits are converted before returning, so the whole result set is held in memory.
  return results;
}
//  overridden from dkAbstractDatastore
public Object evaluate(dkQuery query)
    throws DKException, java.lang.Exception
{
  if (!_connection.isConnected())
    throw new DKUsageError(DKMessage.getMessage(391), 391);
  if (query == null)
  {
    String tstr = new String(DKMessage.getMessage(303));
    throw new DKUsageError(tstr ,303);
  }
  // Same path as the string overload, using the query's own text and no parameters.
  String qStr = query.queryString();
  String qTokens[] = new String[2];
  findQTokens(qStr, qTokens);
  String contentClasses = new String(qTokens[0]);
  String queryStatement = new String(qTokens[1]);
  if (queryStatement.compareTo("")==0) //$NON-NLS-1$
  {
    String tstr = new String(DKMessage.getMessage(303));
    throw new DKUsageError(tstr ,303);
  }
  DKNVPair[] parms = null;
  DKResults results = new DKResults(this);

  dkCollection cList = _dsDefExt.searchDocuments(queryStatement,
                                                 contentClasses,
                                                 parms);
  boolean includeAttributes = false;
  boolean includeContent = false;
  Integer tempInt = (Integer)getOption( 83 );
  if ((tempInt == null) || (tempInt.intValue() == 1))
  {
      includeAttributes = true;
      includeContent = true;
  }
  else if (tempInt.intValue() == 2)
  {
      includeAttributes = true;
  }
  DKDocumentDefDD docObj = null;
  dkIterator i = cList.createIterator();
  while(i.more())
  {
    docObj = (DKDocumentDefDD)i.next();
    // this is just a rawDDO, dcls names are not translated
    results.addElement(
      docObj.toDDO(
        includeAttributes,
        includeContent,
        null,  // attrs
        null)  // nvMaps
    );
  }
  return results;
}
//  overridden from dkAbstractDatastore
public Object evaluate(DKCQExpr query)
                       throws  DKException, java.lang.Exception
{
  if (!_connection.isConnected())
    throw new DKUsageError(DKMessage.getMessage(391), 391);
  if (query == null)
  {
    String tstr = new String(DKMessage.getMessage(303));
    throw new DKUsageError(tstr ,303);
  }
  // The entity name comes from the first subquery's mapping, or is empty when there is no mapping;
  // the statement comes from translate.
  String contentClasses = getQEntityName(query);
  String queryStatement = translate(query);
  DKNVPair[] parms = null;
  DKResults results = new DKResults(this);
  dkCollection cList = _dsDefExt.searchDocuments(
      queryStatement,
      contentClasses,  // entityName
      parms
  );
  // The expression's CONTENT option chooses the load level: absent or "YES", ignoring case, gives
  // attributes and content, "ATTRONLY" gives attributes only, and any other value gives neither.
  DKNVPair retrieve = query.getQueryExpr().getOption("CONTENT"); //$NON-NLS-1$
  String retrieveLevel = null;
  if (retrieve != null)
    retrieveLevel = (String)retrieve.getValue();

  boolean includeAttributes = false;
  boolean includeContent = false;
  if (retrieveLevel == null)
  {
      includeAttributes = true;
      includeContent = true;
  }
  if (retrieveLevel != null)
  {
    if (retrieveLevel.equalsIgnoreCase("YES")) //$NON-NLS-1$
    {
        includeAttributes = true;
        includeContent = true;
    }
    else if (retrieveLevel.equalsIgnoreCase("ATTRONLY")) //$NON-NLS-1$
    {
        includeAttributes = true;
    }
  }
  DKDocumentDefDD docObj = null;
  dkIterator i = cList.createIterator();
  while(i.more())
  {
    docObj = (DKDocumentDefDD)i.next();
    Hashtable dclsMap = new Hashtable();
    Vector displayList = new Vector();
    // Unlike the string overloads, each hit gets the first subquery's display list and
    // attribute-name map, so returned DDOs carry mapped names; both are rebuilt for every hit.
    _getTranslatedNames(dclsMap, displayList, query);
    results.addElement(
      docObj.toDDO(
        includeAttributes,
        includeContent,
        displayList,
        dclsMap
      )
    );
  }
  return  results;
}
//  overridden from dkAbstractDatastore
public dkResultSetCursor execute (String    query,
                               short     qLang,
                               DKNVPair[]  parms)
    throws DKException, java.lang.Exception
{
  // The results are fully built by evaluate before the cursor wraps them.
  DKResults docObj = (DKResults)evaluate( query, qLang, parms);
  return new DKResultSetCursorDD(this, docObj);
}
//  overridden from dkAbstractDatastore
public dkResultSetCursor execute(dkQuery query)
     throws DKException, java.lang.Exception
{
  DKResults docObj = (DKResults)evaluate( query);
  return new DKResultSetCursorDD(this, docObj);
}
//  overridden from dkAbstractDatastore
public dkResultSetCursor execute(DKCQExpr query)
    throws DKException, java.lang.Exception
{
  DKResults docObj = (DKResults)evaluate( query);
  return new DKResultSetCursorDD(this, docObj);
}
//  overridden from dkAbstractDatastore
public void executeWithCallback(  dkQuery      query,
                                  dkCallback   userCB)
                                    throws DKException, java.lang.Exception
{
  // The same null checks as evaluate run here first, so a bad call throws on the caller's thread
  // instead of inside the callback thread.
  if (!_connection.isConnected())
    throw new DKUsageError(DKMessage.getMessage(391), 391);
  if (query == null)
  {
    String tstr = new String(DKMessage.getMessage(303));
    throw new DKUsageError(tstr ,303);
  }
  if (userCB == null)
  {
    String tstr = new String(DKMessage.getMessage(303));
    throw new DKUsageError(tstr ,303);
  }
  dkResultSetCursor cursor = null;
  // The search itself runs on the calling thread; the started thread receives the finished cursor
  // and the callback, and disconnect waits for such threads while they remain in the callback
  // list.
  cursor = execute(query);
  PCallbackThreadDD threadObj = null;
  threadObj = new PCallbackThreadDD(this, cursor, userCB);
  threadObj.start();
}
// overridden from dkAbstractDatastore
public void executeWithCallback(String query,
                                short qLang,
                                DKNVPair[] parms,
                                dkCallback callback)
    throws DKException, java.lang.Exception
{
  if (!_connection.isConnected())
    throw new DKUsageError(DKMessage.getMessage(391), 391);
  if (query == null)
  {
    String tstr = new String(DKMessage.getMessage(303));
    throw new DKUsageError(tstr ,303);
  }
  if (callback == null)
  {
    String tstr = new String(DKMessage.getMessage(303));
    throw new DKUsageError(tstr ,303);
  }
  dkResultSetCursor cursor = null;
  cursor = execute(query, qLang, parms);
  PCallbackThreadDD threadObj = null;
  threadObj = new PCallbackThreadDD(this, cursor, callback);
  threadObj.start();
}
// overridden from dkAbstractDatastore
public void executeWithCallback(DKCQExpr query,
                                dkCallback callback)
    throws DKException, java.lang.Exception
{
  if (!_connection.isConnected())
    throw new DKUsageError(DKMessage.getMessage(391), 391);
  if (query == null)
  {
    String tstr = new String(DKMessage.getMessage(303));
    throw new DKUsageError(tstr ,303);
  }
  if (callback == null)
  {
    String tstr = new String(DKMessage.getMessage(303));
    throw new DKUsageError(tstr ,303);
  }
  dkResultSetCursor cursor = null;
  cursor = execute(query);
  PCallbackThreadDD threadObj = null;
  threadObj = new PCallbackThreadDD(this, cursor, callback);
  threadObj.start();
}
// overridden from dkAbstractDatastore
public dkQuery createQuery(String query,
                           short  qLang,
                           DKNVPair[]    parms)
                           throws DKException, java.lang.Exception
{
  // Only query language 3 is accepted; any other value throws usage error 341 naming this method.
  if (query == null)
  {
    String tstr = new String(DKMessage.getMessage(303));
    throw new DKUsageError(tstr ,303);
  }
  if (qLang == 3) // parametric query
    return (dkQuery) new DKParametricQuery(this, query);
  else
    throw new DKUsageError(new String( DKMessage.getMessage(341)+
                                       getClass().getName()+".createQuery(commandLang != parametric) "), //$NON-NLS-1$
                                       341 );
}
// overridden from dkAbstractDatastore
public dkQuery createQuery(DKCQExpr  query)
     throws DKException, java.lang.Exception
{
  if (query == null)
  {
    String tstr = new String(DKMessage.getMessage(303));
    throw new DKUsageError(tstr ,303);
  }
  // The translated expression is prefixed with "QUERY=", the keyword findQTokens uses to start the
  // statement phrase, so the resulting parametric query carries no ENTITY phrase.
  String tstr = translate(query);
  tstr = new String("QUERY=" + tstr); //$NON-NLS-1$
  return (dkQuery) new DKParametricQuery(this, tstr);
}
public   void retrieveObject( dkDataObject dataObject)
                            throws DKException, java.lang.Exception
{
  // Checks connection, object type and protocol, and fills an empty datastore type or name in the
  // pid.
  _verifyObject(dataObject);
  DKDDO ddo = (DKDDO)dataObject;
  String fakePid = ddo.getPid().getIdString(0);
  // The id string at index 0 is used as the document key; an empty one cannot be looked up and
  // throws 390.
  if (fakePid.equals("")) //$NON-NLS-1$
  {
    throw new DKUsageError(DKMessage.getMessage(390),
                           390);
  }
  DKDocumentDefDD docObj = null;
  String xdoTypeName = ddo.getPid().getObjectType();
  // Mapped translation applies only when at least one mapping is registered and the object type
  // contains ';'; then the type must name a registered mapping, else usage error 476.
  boolean xdoTypeSpecified = (_smap.size()==0 ? false : true);
  if (xdoTypeName.equals("") || xdoTypeName.indexOf(";") < 0) //$NON-NLS-1$ //$NON-NLS-2$
    xdoTypeSpecified = false;
  dkSchemaMapping sMap = null;
  if (xdoTypeSpecified == true)
  {
    if ((sMap = getMapping(xdoTypeName)) == null)
      throw new DKUsageError(DKMessage.getMessage(476) + xdoTypeName, 476);
  }
  // The document is fetched by that key; without a mapping the null type tells fillInDDO to keep
  // stored names.
  docObj = _dsDefExt.getDocumentById(fakePid);
  Hashtable dclsMap = new Hashtable();
  if (xdoTypeSpecified)
    // translate dcls names
    _getTranslatedNames(dclsMap, xdoTypeName);
  else
    xdoTypeName = null;
  // get the content for ddo
  try {
    // Any exception while filling is passed on to the caller; a non-DKException is printed first.
    docObj.fillInDDO(
      true     // includeAttributes
      ,true    // includeContent
      ,null,    // attrs
      dclsMap,  // translate ddo
      xdoTypeName,
      ddo  // the ddo to be filled in
    );
  }
  catch (com.ibm.mm.sdk.common.DKException ex)
  {
    throw ex;
  }
  catch (java.lang.Exception ex)
  {
    ex.printStackTrace();
    throw ex;
  }
}
public boolean isConnected() throws java.lang.Exception
{
  // After destroy the record is null, so this reports false instead of failing.
  if (_connection == null)
    return false;
  else
    return _connection.isConnected();
}
public String datastoreName() throws java.lang.Exception
{
  String result = _connection.getName();
  return result;
}
public String datastoreType() throws java.lang.Exception
{
  String result ="DD"; //$NON-NLS-1$
  return result;
}
/**
 * Each call wraps the record's current handle in a new DKHandle tagged "DD".
 */
public DKHandle connection() throws java.lang.Exception
{
  // return a new handle object
  return new DKHandle(_connection.getHandle(), "DD"); //$NON-NLS-1$
}
/**
 * The type argument is ignored; the result equals connection().
 */
public DKHandle handle(String type) throws java.lang.Exception
{
  // return a new handle object
  return new DKHandle(_connection.getHandle(), "DD"); //$NON-NLS-1$
}
public String userName() throws java.lang.Exception
{
  return _connection.getUserID();
}
public dkCollection listEntities()
          throws DKException, java.lang.Exception
{
  if (!_connection.isConnected())
    throw new DKUsageError(DKMessage.getMessage(391), 391);
  // Entity listings are delegated to the lazily built definition object after the connection
  // check.
  return datastoreDef().listEntities();
}
public String[] listEntityNames()
          throws DKException, java.lang.Exception
{
  if (!_connection.isConnected())
    throw new DKUsageError(DKMessage.getMessage(391), 391);
  return datastoreDef().listEntityNames();
}
public dkCollection listSearchableEntities()
          throws DKException, java.lang.Exception
{
  if (!_connection.isConnected())
    throw new DKUsageError(DKMessage.getMessage(391), 391);
  // The cast is needed because listSearchableEntities returning a collection is declared on
  // DKDatastoreDefDD.
  return ((DKDatastoreDefDD)datastoreDef()).listSearchableEntities();
}
public String[] listSearchableEntityNames()
          throws DKException, java.lang.Exception
{
  if (!_connection.isConnected())
    throw new DKUsageError(DKMessage.getMessage(391), 391);
  return datastoreDef().listSearchableEntityNames();
}
public dkCollection listEntityAttrs( String entityName)
          throws DKException, java.lang.Exception
{
  if (!_connection.isConnected())
    throw new DKUsageError(DKMessage.getMessage(391), 391);
  return datastoreDef().listEntityAttrs(entityName);
}
public String[] listEntityAttrNames( String entityName)
          throws DKException, java.lang.Exception
{
  if (!_connection.isConnected())
    throw new DKUsageError(DKMessage.getMessage(391), 391);
  return null;
}
/**
 * Built on first call and cached until destroy clears it.
 */
public dkDatastoreDef datastoreDef()
       throws DKException, java.lang.Exception
{
  if (_dsDef == null)
  {
    _dsDef = new DKDatastoreDefDD(this);
  }
  return _dsDef;
}
/**
 * Only a pair named "SCHEMA" is accepted, else IllegalArgumentException; the mapping is stored
 * under its own name, and registering the same name again replaces the earlier one.
 */
public String registerMapping( DKNVPair smapping )
       throws DKException, java.lang.Exception
{
  String gType = smapping.getName();
  String xdoTypeName = null;
  if (gType.equals("SCHEMA")) //$NON-NLS-1$
  {
    dkSchemaMapping sMap = (dkSchemaMapping)smapping.getValue();
    xdoTypeName = sMap.getName();
    _smap.put(xdoTypeName, sMap);
  }
  else
  {
    throw new IllegalArgumentException(gType + " != SCHEMA"); //$NON-NLS-1$
  }
  return xdoTypeName;
}
public void unRegisterMapping( String xdoTypeName )
       throws DKException, java.lang.Exception
{
  // Removing an unknown name changes nothing.
  _smap.remove(xdoTypeName);
}
/**
 * Returns null, not an empty array, when no mapping is registered; names fill the array from the
 * end, so with three mappings the enumeration writes positions 2, 1 and 0.
 */
public String[] listMappingNames( )
       throws DKException, java.lang.Exception
{
  int j = _smap.size();
  if (j == 0)
    return null;
  int index = j;
  String nameList[] = new String[index];
  Enumeration enum_var = _smap.keys();
  while (enum_var.hasMoreElements())
  {
    index--;
    nameList[index] = (String)enum_var.nextElement();
  }
  return nameList;
}
/**
 * Returns null when nothing is registered or the name is unknown; callers treat null as keep the
 * names as they are.
 */
public dkSchemaMapping getMapping( String xdoTypeName)
       throws DKException, java.lang.Exception
{
  dkSchemaMapping dkSMap = null;
  if ((_smap != null) && (_smap.size()>0))
    dkSMap = (dkSchemaMapping)_smap.get(xdoTypeName);
  return dkSMap;
}
/**
 * Registered extensions are returned first; three known names are created and registered on first
 * request, and any other unknown name returns null.
 */
public dkExtension  getExtension(String extName)
         throws  DKException, java.lang.Exception
{
  dkExtension  extObj =
  null;
  int index = 0;
  if ((index = _extensionList.locateElementWithKey(extName)) != 0)
  {
    extObj = (dkExtension )_extensionList.elementAt(index);
  }
  else if (extName.equals("PLobImpDD")) //$NON-NLS-1$
  {
    extObj = new PLobImpDD(this);
    addExtension("PLobImpDD", extObj); //$NON-NLS-1$
  }
  else if (extName.equals("DATASTORE_EXTENSION")) //$NON-NLS-1$
  {
    extObj = new DKDatastoreExtDD(this);
    addExtension("DATASTORE_EXTENSION", extObj); //$NON-NLS-1$
  }
  else if (extName.equals("PDatastoreDefImpDD")) //$NON-NLS-1$
  {
    extObj = new PDatastoreDefImpDD(this);
    addExtension("PDatastoreDefImpDD", extObj); //$NON-NLS-1$
  }
  return extObj;
}
/**
 * An existing name is replaced in place, so each name maps to one extension object.
 */
public synchronized void addExtension( String      extName,
                                       dkExtension extObj)
                                       throws DKException, java.lang.Exception
{
  int index = 0;
  if ((index = _extensionList.locateElementWithKey(extName)) == 0)
    _extensionList.add(extName, extObj);
  else
    _extensionList.updateAt(index, extObj);
}
/**
 * A null or empty name throws 303; an unknown name is ignored.
 */
public synchronized void   removeExtension( String extName)
                                       throws DKException, java.lang.Exception
{
  int index = 0;
  if ((extName == null) ||(extName.equals("")) ) //$NON-NLS-1$
    throw new DKUsageError(DKMessage.getMessage(303),
                           303);
  else if ((index = _extensionList.locateElementWithKey(extName)) != 0)
    _extensionList.remove(index);
  return;
}
/**
 * The collection's positions start at 1, hence the shift from the array index.
 */
public synchronized String[]   listExtensionNames()
                                       throws DKException, java.lang.Exception
{
  String objKeyList[] =
  null;
  int  j = 0;
  j = _extensionList.numberOfElements();
  objKeyList = new String[j];
  for (int  i = 0; i < _extensionList.numberOfElements(); i++)
    objKeyList[i] = _extensionList.keyAt(i + 1);
  return objKeyList;
}
/**
 * Builds an empty DDO whose data items are the attributes of the entity named in the type string;
 * it needs a live connection, because listEntityAttrs checks one.
 */
public DKDDO  createDDO( String objectType , int flags)
                                       throws  DKException, java.lang.Exception
{
  if (objectType.equals("")) //$NON-NLS-1$
    throw new DKUsageError(DKMessage.getMessage(389)+" "+ getClass().getName()+" "+"DKDatastoreFN createDDO(), object type passed is empty ", 389); //$NON-NLS-1$ //$NON-NLS-2$
  // Only the first ';'-separated segment is used to find attributes, and StringTokenizer skips
  // empty segments: "Docs;;B" gives entity "Docs" and second segment "B".
  StringTokenizer st = new StringTokenizer(objectType, String.valueOf(';'));
  String entityName = "";   //$NON-NLS-1$
  if (st.hasMoreTokens())
  {
    entityName = st.nextToken();
  }
  String dclsName = "";   //$NON-NLS-1$
  if (st.hasMoreTokens())
  {
    dclsName = st.nextToken();
  }
  String acName = "";   //$NON-NLS-1$
  if (st.hasMoreTokens())
  {
    acName = st.nextToken();
  }
    DKPid newPid = new DKPid();
    newPid.setDatastoreType("DD");  //$NON-NLS-1$
    // The pid gets the name stored by connect; the full type string stays as the object type.
    newPid.setDatastoreName(datastoreName());
    newPid.setObjectType(objectType);
    DKDDO ddo = new DKDDO(this, newPid);
    DKAttrDefDD attrDef = null;
    DKAttrProfileDefDD attrProfile = null;
    DKAttrFieldDefDD attrFieldDef = null;

    dkCollection adList = listEntityAttrs(entityName);
    dkCollection fdList = null;
    if (adList != null)
    {
      dkIterator i = adList.createIterator();
      while(i.more())
      {
        attrDef = (DKAttrDefDD)i.next();
        // Type 8 attributes become one data item each; type 5 attributes contribute one item per
        // field and none for themselves; other types add nothing.
        if (attrDef.getDDType() == 8)  // simple attr
          addMetaDDO(ddo, ddo.addData(attrDef.getName()));
        else if (attrDef.getDDType() == 5)  // profile attr
        {
          attrProfile = (DKAttrProfileDefDD)attrDef;
          fdList = attrProfile.getFields();
          if (fdList != null && fdList.cardinality() > 0)
          {
            dkIterator j = fdList.createIterator();
            while(j.more())
            {
              attrFieldDef = (DKAttrFieldDefDD)j.next();
              addMetaDDO(ddo, ddo.addData(attrFieldDef.getName()));
            }
          }
        }
      } // while adList
     } // adList != null
    return ddo;
}
/**
 * Gives each new data item the same four properties: type, not nullable, access right and not
 * transient.
 */
private void addMetaDDO(DKDDO ddo, short dId)
                         throws  DKException, java.lang.Exception
{
   ddo.addDataProperty(dId, "type", new Short((short) 1)); //$NON-NLS-1$
   ddo.addDataProperty(dId, "nullable", new Boolean(false)); //$NON-NLS-1$
   ddo.addDataProperty(dId, "access-right", new Integer(2)); //$NON-NLS-1$
   ddo.addDataProperty(dId, "transient", new Boolean(false)); //$NON-NLS-1$
}
public dkCollection listDataSources()
                                       throws  DKException, java.lang.Exception
{
  // Unsupported here: every call throws usage error 341 naming the method, as do the write,
  // transaction and password methods that follow.
  throw new DKUsageError( new String( DKMessage.getMessage(341)+
                                       getClass().getName()+".listDataSources "), //$NON-NLS-1$
                          341 );
}
public String[] listDataSourceNames()
                                       throws  DKException, java.lang.Exception
{
  throw new DKUsageError( new String( DKMessage.getMessage(341)+
                                       getClass().getName()+".listDataSourceNames "), //$NON-NLS-1$
                          341 );
}
public   void addObject( dkDataObject ddo)
                       throws DKException, java.lang.Exception
{
  throw new DKUsageError( new String( DKMessage.getMessage(341)+
                                       getClass().getName()+".addObject "), //$NON-NLS-1$
                         341 );
}
public   void deleteObject( dkDataObject ddo)
                          throws DKException, java.lang.Exception
{
  throw new DKUsageError( new String( DKMessage.getMessage(341)+
                                       getClass().getName()+".deleteObject "), //$NON-NLS-1$
                         341 );
}
public   void updateObject( dkDataObject ddo)
                          throws DKException, java.lang.Exception
{
  throw new DKUsageError( new String( DKMessage.getMessage(341)+
                                       getClass().getName()+".updateObject "), //$NON-NLS-1$
                         341 );
}
public void commit()
                                       throws  DKException, java.lang.Exception
{
  throw new DKUsageError( new String(DKMessage.getMessage(341)+
                                     getClass().getName()+".commit "), //$NON-NLS-1$
                          341 );
}
public void rollback()
                                       throws  DKException, java.lang.Exception
{
  throw new DKUsageError( new String(DKMessage.getMessage(341)+
                                     getClass().getName()+".rollback "), //$NON-NLS-1$
                          341 );
}
public void changePassword(String    dsName,
                           String oldPW, String newPW)
                                       throws  DKException, java.lang.Exception
{
  throw new DKUsageError( new String( DKMessage.getMessage(341)+
                                       getClass().getName()+".changePassword "), //$NON-NLS-1$
                         341 );
}
// getSetFlag: 0 = get, 1 = set
protected synchronized Object getSetOption(int     optionName,
                               Object  optionValue,
                               int     getSetFlag)
                               throws DKException
{
  Object omemBits = null;
  int index = 0;
  Integer tmpInt = null;
  if (getSetFlag == 0)
  {
    // Get mode ignores optionValue and returns the stored object; set mode always returns null.
    if ((index = _optionList.locateElementWithKey(optionName)) == 0)
      throw new DKUsageError(DKMessage.getMessage(311),
                            311);
    else
      omemBits = (_optionList.elementAt(index));
  }
  else
  {
    // The position is looked up before validation so the value can be updated in place or appended
    // afterwards.
    index = _optionList.locateElementWithKey(optionName);
    tmpInt = new Integer(0);
    // A null value is refused for every option with 303, before the per-option checks.
    if (optionValue == null)
      throw new DKUsageError(DKMessage.getMessage(303),
                             303);
    switch(optionName)
    {
      // Each Integer option rejects other types with 313 and out-of-range values with 314; for 81,
      // setOption(81, new Integer(16)) throws 314, while 8, 32 and 64 pass.
      case 81:
        if (!(optionValue instanceof Integer))
          throw new DKUsageError(DKMessage.getMessage(313),
                                 313);
        tmpInt = (Integer)optionValue;
        if (!((tmpInt.intValue() == 8 ) ||
             (tmpInt.intValue() == 32 ) ||
             (tmpInt.intValue() == 64 )))
          throw new DKUsageError(DKMessage.getMessage(314),
                                 314);
        break;
      case 80:
        if (!(optionValue instanceof Integer))
          throw new DKUsageError(DKMessage.getMessage(313),
                                 313);
        tmpInt = (Integer)optionValue;
        // Any non-negative Integer is accepted for option 80, including 0.
        if (tmpInt.intValue() < 0)
          throw new DKUsageError(DKMessage.getMessage(314),
                                 314);
         break;
      case 60:
        if (!(optionValue instanceof Integer))
          throw new DKUsageError(DKMessage.getMessage(313),
                                 313);
        tmpInt = (Integer)optionValue;
        if (!((tmpInt.intValue() == 61) ||
              (tmpInt.intValue() == 62 ) ))
          throw new DKUsageError(DKMessage.getMessage(314),
                                 314);
        break;
      case 82:
        if (!(optionValue instanceof Integer))
          throw new DKUsageError(DKMessage.getMessage(313),
                                 313);
        tmpInt = (Integer)optionValue;
        if (!((tmpInt.intValue() == 512 ) ||
              (tmpInt.intValue() == 1024) ))
          throw new DKUsageError(DKMessage.getMessage(314),
                                 314);
        break;
      case 83:
        if (!(optionValue instanceof Integer))
          throw new DKUsageError(DKMessage.getMessage(313),
                                 313);
        tmpInt = (Integer)optionValue;
        // The range 0 to 2 matches the three load levels evaluate reads from option 83.
        if (tmpInt.intValue() < 0 || tmpInt.intValue() > 2)
          throw new DKUsageError(DKMessage.getMessage(314),
                                 314);
        break;
      // Options 70 and 71 take any non-null object, such as the DKCC2Mime set by the constructors,
      // without type checks.
      case 70:
      case 71:
        break;
      // Any other option number throws 312, so callers cannot store arbitrary keys.
      default:
	throw new DKUsageError(DKMessage.getMessage(312),
                               312);
    }
    if (index != 0)
      _optionList.updateAt(index, optionValue);
    else
      _optionList.add(optionName, optionValue);
  }
  return omemBits;
}
// addRemoveFlag: 0 = add, otherwise remove
synchronized String addRemoveCallbackThread(PCallbackThreadDD cbThread, int addRemoveFlag)
                                             throws DKException, java.lang.Exception
{
  int ii = 0;
  int index = 0;
  String tempStr = null;
  // Callback names are a running count that is never reused, as a string: the third thread
  // registered is "3".
  if (addRemoveFlag == 0)
  {
    // generate a new index for the callback thread
    ii = ++_callbackSeq;
    // name the new callback thread with an new index number
    Integer intObj = new Integer(ii);
    tempStr = intObj.toString();
    _callbackList.add(tempStr, cbThread);
  }
  else
  {
    // Removal finds the entry by the name the thread was given when it was added.
    tempStr = cbThread.getCallbackName();
    index = _callbackList.locateElementWithKey(tempStr);
    _callbackList.remove(index);
  }
  return tempStr;
}
// translates the combined query expression into a query string
public String translate(DKCQExpr query)
  throws DKException, java.lang.Exception
{
  String dclsName = new String("");
  dclsName = _translateQExpr(query.getQueryExpr());
  return dclsName;
}
/**
 * Walks the expression tree depth first: leaves yield a CONTAINS string, inner nodes join both
 * sides with their operator.
 */
private String _translateQExpr(DKQExpr query)
  throws DKException, java.lang.Exception
{
  String left = null;
  DKQExpr tmpLeft = query.left();
  if (tmpLeft != null)
    left = _translateQExpr(tmpLeft);
  String right = null;
  DKQExpr tmpRight = query.right();
  if (tmpRight != null)
    right = _translateQExpr(tmpRight);
  if (tmpLeft == null && tmpRight == null)
  {
    switch (query.getQLType())
    {
      // Leaf type 3 carries the subquery; any other leaf type, such as text or image queries,
      // throws 341.
      case 3 :
        // only a single subquery is supported
        int value = 0;
        DKQTerm qterm = null;
        DKQSubExpr subq = null;
        dkSchemaMapping sMap = null;
        int j = query.subQueryCount();
        // More than one subquery throws 341; with none, the case falls through and the missing
        // sides below throw 303.
        if (j > 1)
          throw new DKUsageError(
            new String(DKMessage.getMessage(341) +
            getClass().getName()+
            ".translate(more_than_1_subQuery) "), //$NON-NLS-1$
            341 );
        if (value < j)
        {
          subq = query.getSubQuery(value);
          // A null mapping keeps attribute names as written.
          sMap = getMapping(subq.getMappingName());
          qterm =  subq.getQueryTerm();
          _translateQTerm(qterm, sMap);
          String qStr = qterm.getStringTerm();
          return qStr;
        }
        break;
      default:
        throw new DKUsageError(
            new String(DKMessage.getMessage(341)+
                       getClass().getName()+".translate(TEXT/IMAGE query) "), //$NON-NLS-1$
                       341 );
    }
  }
  // An inner node with a missing or untranslated side throws 303.
  if (!(tmpLeft == null || tmpRight == null ))
  {
    if (left == null || right == null)
    {
      throw new DKUsageError(DKMessage.getMessage(303),
                             303);
    }
  }
  else
  {
    if (left == null || right == null)
    {
      throw new DKUsageError(DKMessage.getMessage(303),
                             303);
    }
  }
  if (left!=null && right!=null)
  {
    // Inner nodes are joined as left, operator text and right, separated by single spaces and
    // without added parentheses; the term strings from _translateQTerm bring their own.
    String tstr = new String(left + " " + DKOpCode.toString(query.opCode()) + " " + right); //$NON-NLS-1$ //$NON-NLS-2$
    return tstr;
  }
  else
    throw new DKUsageError(DKMessage.getMessage(303),
                             303);
}
/**
 * Translates the term tree bottom-up, storing each node's text on the node itself, so children
 * must be done before their parent reads them.
 */
private void _translateQTerm(DKQTerm root, dkSchemaMapping sMap)
                              throws  DKException, java.lang.Exception
{
  short opCode = root.getOpCode();
  // Any operator outside the seven accepted codes throws IllegalArgumentException with the
  // operator's text.
  if (!(opCode == 1 ||
        opCode == 2 ||
        opCode == 5 ||
        opCode == 9 ||
        opCode == 6 ||
        opCode == 7 ||
        opCode == 8 ) )
    throw new IllegalArgumentException(DKOpCode.toString(opCode));
  //
  // Generate the query for this node of the tree.
  //
  DKQTerm left = root.getLeft();
  if (left != null)
    _translateQTerm(left, sMap);
  DKQTerm right = root.getRight();
  if (right != null)
    _translateQTerm(right, sMap);
  if (left == null && right == null)
  {
    String fullName = new String("");
    // A leaf searches one attribute, translated through the mapping, with a CONTAINS test.
    String attrName =  translateAttrName(root.getName(), sMap);
    String oValue = root.getValue();
    String qStr = new String( fullName +
                              "([" + attrName + "] CONTAINS ");  //$NON-NLS-1$  //$NON-NLS-2$
    // '%' becomes '*': for name "title" and value "rep%", "rep*" is formatted by
    // DKQTerm.formatWithoutSingleQuotes and the term reads "([title] CONTAINS " plus that result
    // plus ")".
    oValue = oValue.replace('%', '*');
    oValue = DKQTerm.formatWithoutSingleQuotes(oValue);
    qStr = qStr + oValue + ")"; //$NON-NLS-1$
    // Operators 2 and 9 negate the leaf, producing for instance "(NOT([title] CONTAINS x))".
    if ( opCode == 2 || opCode == 9 )
      qStr = new String("(NOT" + qStr + ")");  //$NON-NLS-1$ //$NON-NLS-2$
    root.setStringTerm(qStr);
    return;
  }
  // Operator 8 with only a right child negates that child's finished text.
  if ((left == null) && (right != null ) && (root.getOpCode() == 8))
  {
    String fullName = new String("");
    String oValue = right.getStringTerm();
    String qStr = new String( fullName + "(NOT" + oValue + ")" );  //$NON-NLS-1$ //$NON-NLS-2$
    root.setStringTerm(qStr);
    return;
  }
  // Binary nodes wrap both children and the operator text in parentheses, so nesting is kept.
  if (left != null && right != null )
  {
    String fullName = new String("");
    String lTerm = left.getStringTerm();
    String rTerm = right.getStringTerm();
    String lOp = DKOpCode.toString(root.getOpCode());
    String qStr = new String( fullName + "(" +
                             lTerm+ " " +
                             lOp+ " " +
                             rTerm +")"); //$NON-NLS-1$  //$NON-NLS-2$
    root.setStringTerm(qStr);
  }
}
/**
 * Maps a name used in the query to the datastore's attribute name; with no mapping, or no entry
 * for the name, the name is returned unchanged.
 */
private String translateAttrName(String attrName, dkSchemaMapping sMap)
                           throws  DKException, java.lang.Exception
{
  String name = attrName;
  if (sMap == null)
    return name;
  dkAttrMapping aMap = sMap.getAttrMappingByMappedName(name);
  if (aMap == null)
    return name;
  else
    return aMap.getMapToAttrName();
}
// splits a parametric query into entity name (queryTokens[0]) and query statement (queryTokens[1])
private void findQTokens(String queryStmt, String [] queryTokens)
                          throws  DKException, java.lang.Exception
{
  String contentClasses = new String("");
  String queryStatement = new String("");
  queryStmt = queryStmt.trim();
  int queryPhrase = 0;
  StringReader reader =  null;
  StreamTokenizer tokenizer = null;
  reader = new StringReader(queryStmt);
  // A default StreamTokenizer returns letters as words, digits as numbers, double-quoted text as
  // one token, and '=' and other symbols as single characters.
  tokenizer = new StreamTokenizer(reader);
  int num = 0;
  try {
    for (num = tokenizer.nextToken(); num != -1; num = tokenizer.nextToken())
    {
      switch(num)
      {
        case -1:  // end of stream
          break;
        case StreamTokenizer.TT_WORD:
        {
          if (queryPhrase == 1)
          {
            contentClasses = contentClasses.concat(tokenizer.sval);
            queryPhrase = 2;
          }
          else if(queryPhrase == 2)
          {
            // Inside the statement the word QUERY is dropped, which skips the keyword when QUERY
            // comes after ENTITY.
            if(tokenizer.sval.equalsIgnoreCase("QUERY"))    //$NON-NLS-1$
               break;
            queryStatement = queryStatement.concat(" ");    //$NON-NLS-1$
            queryStatement = queryStatement.concat(tokenizer.sval);
            // CONTAINS gets an extra trailing space, so its operand is kept apart from it.
            if((tokenizer.sval.equalsIgnoreCase("Contains")) )  //$NON-NLS-1$
              queryStatement = queryStatement.concat(" ");  //$NON-NLS-1$
          }
          else
          {
            // the first keyword decides which phrase follows
            if(tokenizer.sval.equalsIgnoreCase("ENTITY"))    // ENTITY  //$NON-NLS-1$
            {
              queryPhrase = 1;
            }
            if(tokenizer.sval.equalsIgnoreCase("QUERY"))    //$NON-NLS-1$
            {
              queryPhrase = 2;
            }
          }
         }
           break;
        case StreamTokenizer.TT_NUMBER:
          if(queryPhrase == 1)
          {
            // Numbers come back as doubles, so a literal 5 is appended as "5.0".
            contentClasses = contentClasses.concat( ""+tokenizer.nval); //$NON-NLS-1$
            queryPhrase = 2;
          }
          else if (queryPhrase == 2)
          {
            queryStatement = queryStatement.concat( ""+tokenizer.nval); //$NON-NLS-1$
          }
          break;
        case StreamTokenizer.TT_EOL:
        case '=':
          break;
        // Quoted text goes to the entity without quotes but to the statement with its double
        // quotes restored.
        case '\"':
          if (queryPhrase == 1)
          {
            contentClasses = contentClasses.concat(tokenizer.sval);
            queryPhrase = 2;
          }
          else if(queryPhrase == 2)
          {
            queryStatement = queryStatement.concat(("\"" +tokenizer.sval+"\""));  //$NON-NLS-1$ //$NON-NLS-2$
          }
          break;
        // Other single characters, such as parentheses or ';', are appended as they are.
        default:
          {
            char  aChar[] = new char[1];
            aChar[0] = (char)num;
            if (queryPhrase == 1)
            {
              contentClasses = contentClasses.concat(new String(aChar));
              queryPhrase = 2;
            }
            else if(queryPhrase == 2)
            {
              queryStatement = queryStatement.concat(new String(aChar) );
            }
          }
        break;
      }
    }  // for
  // An empty statement makes charAt throw, which the catch below turns into usage error 303;
  // evaluate relies on this for statements with nothing after QUERY.
  contentClasses = contentClasses.trim();
  queryStatement = queryStatement.trim();
  //  remove a leading ';' from the queryStatement
  if(queryStatement.charAt(0) == ';')
    queryStatement = queryStatement.substring(1, queryStatement.length());
  } catch (Exception e) {
    e.printStackTrace();
    throw new DKUsageError(
            DKMessage.getMessage(303),
                303);
  }
  queryTokens[0] = contentClasses;
  queryTokens[1] = queryStatement;
}
/**
 * Returns the entity name of the first subquery's mapping, or an empty string when there is no
 * subquery, no mapping or any exception.
 */
private String getQEntityName(DKCQExpr query)
{
  DKQExpr qExpr = null;
  String tstr = new String("");
  try {
    qExpr = query.getQueryExpr();
    int value = 0;
    DKQSubExpr subq = null;
    dkSchemaMapping sMap = null;
    int j = qExpr.subQueryCount();
    if (value < j)
    {
      subq = qExpr.getSubQuery(value);
      sMap = getMapping(subq.getMappingName());
      if (sMap != null)
        tstr = sMap.getEntityName();
    }
  }
  catch (Exception ex){}
  return tstr;
}
// collects the display list and the attribute name map of the first subquery
private void _getTranslatedNames(Hashtable dclsMap, Vector displayList, DKCQExpr query)
     throws DKException, java.lang.Exception
{
  String xdoTypeName = null;
  DKQExpr qExpr = query.getQueryExpr();
  int value = 0;
  DKQSubExpr subq = null;
  int j = qExpr.subQueryCount();
  if (value < j)
  {
    subq = qExpr.getSubQuery(value);
    xdoTypeName = subq.getMappingName();
    String[] getDList = subq.getDisplayList();
    if (getDList != null)
    {
      if (getDList.length > 0)
        for (int i=0; i<getDList.length; i++)
          displayList.addElement(getDList[i]);
    }
  }
  if (xdoTypeName != null)
    _getTranslatedNames(dclsMap, xdoTypeName);
}
/**
 * Fills dclsMap keyed by the datastore attribute name with the mapped name as value, the reverse
 * of translateAttrName, so returned DDOs show mapped names; an unknown mapping leaves the map
 * empty.
 */
private void  _getTranslatedNames(Hashtable dclsMap, String xdoTypeName)
     throws DKException, java.lang.Exception
{
  dkSchemaMapping sMap = getMapping(xdoTypeName);
  if (sMap != null)
  {
    dkAttrMapping aMap = null;
    dkCollection attrMapList = sMap.listAttrMappings();
    dkIterator i = attrMapList.createIterator();
    while (i.more())
    {
      aMap = (dkAttrMapping)i.next();
      String dclsName = aMap .getMappedAttrName();
      dclsMap.put(aMap.getMapToAttrName(), dclsName);
    }
  }
}
/**
 * Ensures the object belongs to this datastore before it is filled: a live connection, a DKDDOBase
 * with protocol 5 or 1, and a pid whose type and name are empty or match this datastore.
 */
private void _verifyObject(dkDataObject obj)
                            throws DKException, java.lang.Exception
{
  if (!_connection.isConnected())
    throw new DKUsageError(DKMessage.getMessage(391), 391);
  if (obj == null || !(obj instanceof DKDDOBase))
    throw new DKUsageError(DKMessage.getMessage(385),
                           385);
  short proto = obj.protocol();
  if (!(proto == 5 || proto == 1))
    throw new DKUsageError(DKMessage.getMessage(386),
                           386);
  boolean pidSet = false;
  DKPid pid = ((DKDDOBase)obj).getPid();
  String dsType = pid.getDatastoreType();
  // Empty type or name fields are filled from this datastore; non-empty ones must match or throw
  // 387 or 388.
  if (dsType.equals(""))
  {
    pid.setDatastoreType(this.datastoreType());
    pidSet = true;
  }
  else if (!dsType.equals(this.datastoreType()))
    throw new DKUsageError(DKMessage.getMessage(387),
                           387);
  String dsName = pid.getDatastoreName();
  if (dsName.equals(""))
  {
    pid.setDatastoreName(this.datastoreName());
    pidSet = true;
  }
  else if (!dsName.equals(this.datastoreName()))
    throw new DKUsageError(DKMessage.getMessage(388),
                           388);
  // The pid is written back only when a field was filled in.
  if (pidSet)
  {
    obj.setPid(pid);
  }
  return;
}
/**
 * Disconnects, waiting for callback threads, then drops every table and extension, so the instance
 * cannot be used again; a second call, for example from finalize, finds isConnected false and only
 * clears the fields again.
 */
public void destroy() throws DKException, java.lang.Exception
{
  if (isConnected())
    disconnect();
  _connection  = null;
  _optionList  = null;
  _dsDef       = null;
  _dsDefExt    = null;
  _dsDDExt     = null;
  _extensionList = null;
  _callbackList  = null;
  _smap          = null;
  _initStrDatastoreName = null;
  _destroy = true;
}
/**
 * Copies pid, type, properties and data items from fromDDO into toDDO, copying nested DDOs and
 * collections; a null fromDDO returns toDDO untouched.
 */
public DKDDO copyDDO(DKDDO fromDDO, DKDDO toDDO)
                      throws DKException, java.lang.Exception
{
  String pidStr;
  DKDDO fromDDO1=fromDDO;
  Object temp = null;
  Object ddata = null;
  Object objData = null;
  DKSequentialCollection objColl11 = null;
  if (fromDDO != null)
  {
    DKPid newDDOPid = new DKPid();
    toDDO.setPidObject(fromDDO1.getPidObject ());
    toDDO.setObjectType(fromDDO1.getObjectType ());
    short propertyCount = fromDDO1.propertyCount();
    for (short ii=1; ii<=propertyCount; ii++)
    {
      ddata = fromDDO1.getProperty(ii);
      pidStr = fromDDO1.getPropertyName (ii);
      // addProperty throws when the name already exists on the target; then the value is set by
      // position.
      try
      {
          toDDO.addProperty(pidStr, ddata);
      }
      catch(DKException e)
      {
          toDDO.setProperty(ii, ddata);
      }
    }
    short numDataDesc = fromDDO1.dataCount();
    for ( short ii=1; ii <= numDataDesc; ii++ )
    {
      short numProperty = fromDDO1.dataPropertyCount (ii);
      pidStr = fromDDO1.getDataName(ii);
      // Data properties are addressed by the source index, so toDDO must start with no data items
      // for its indices to line up.
      toDDO.addData(pidStr);
      for (short jj=1; jj <= numProperty; jj++)
      {
        String tempPropertyName;
        tempPropertyName = fromDDO1.getDataPropertyName(ii, jj);
        temp = fromDDO1.getDataProperty(ii, jj);
        try
        {
           toDDO.addDataProperty(ii, tempPropertyName, temp);
        }
        catch (DKException ex)
        {
           toDDO.setDataProperty(ii, jj, temp);
        }
      }
      temp = fromDDO1.getData(ii);
      // Collections are rebuilt: a "DKParts" item becomes a DKParts, any other becomes a DKFolder,
      // with tracking off while filling and turned on afterwards.
      if (temp instanceof dkCollection)
      {
        boolean isParts = false;
        if (pidStr.equals("DKParts")) //$NON-NLS-1$
        {
          isParts = true;
          objColl11 = new DKParts();
          ((DKParts)objColl11).setTracking(false);
        }
        else
          objColl11 = new DKFolder();
        dkIterator iterObj1 = ((dkCollection)temp).createIterator();
        while (iterObj1.more())
        {
          //  get next object from collection
          dkDataObjectBase temp1 = (dkDataObjectBase)iterObj1.next();
          objData = temp1;
          // Protocol 5 members are copied recursively into fresh DDOs, protocol 12 members become
          // new DKBlobDD objects that are retrieved again, and any other member is added as the
          // same object.
          if(temp1.protocol() == 5)
          {
            DKDDO copiedDDO = new DKDDO(this, "");
            // CALL copyDDO recursively
            copiedDDO = copyDDO((DKDDO)temp1, copiedDDO);
            objData = copiedDDO;
          }
          else if (temp1.protocol() == 12)
          {
            DKPidXDO objPid = (DKPidXDO)((DKBlobDD)temp1).getPidObject();
            DKBlobDD  newCont = new DKBlobDD(this);
            DKPidXDO tempPid1 = new DKPidXDO(objPid);
            newCont.setPidObject(objPid);
            newCont.retrieve("");
            objData = newCont;
          }
          objColl11.addElement(objData);
        }
        if (isParts)
          ((DKParts)objColl11).setTracking(true);
        else
          ((DKFolder)objColl11).setTracking(true);
        temp = objColl11;
      } // if instanceof dkCollection
      else if (temp instanceof DKDDO)
      {
        // A single nested DKDDO is copied recursively into a fresh DKDDO.
        DKDDO tempDdo = (DKDDO)temp;
        DKDDO toDDO1 = new DKDDO(this, "");
        // CALL copyDDO recursively
        toDDO1 = copyDDO(tempDdo,toDDO1);
        temp = toDDO1;
      }
      // The copied or original value replaces the item's data at the same index.
      toDDO.setData(ii, temp);
    } // for attributes
  } // if ddo != null
  return toDDO;
}
/**
 * Garbage collection runs destroy, which disconnects a still-connected session.
 */
protected void finalize() throws java.lang.Throwable
{
  destroy();
}
/**
 * Native entry points; each reads or updates the given connection record, and connect and
 * disconnect read their results back from it.
 */
private native void pInitDKDatastoreDD(PConnectRecordDD cRec);
private native void pConnect(String dsName, String userName, String auth, PConnectRecordDD cRec);
private native void pDisconnect(PConnectRecordDD cRec);
private native void doUnitTest(PConnectRecordDD cRec);

/**
 * The transient fields are not written by Java serialization.
 */
private transient PConnectRecordDD _connection;
private transient PKeyIntCollection _optionList;
private transient DKDatastoreDefDD _dsDef;
private transient PDatastoreDefExtDD _dsDefExt;
private transient DKDatastoreExtDD _dsDDExt;
private transient PKeyStringCollection _extensionList;
private transient PKeyStringCollection _callbackList;
/**
 * Running counter for callback thread names; it only grows, so names are never reused.
 */
private int _callbackSeq = 0;
/**
 * Registered schema mappings keyed by mapping name, shared by queries, retrieval and the
 * name-translation helpers.
 */
private transient Hashtable _smap = new Hashtable();
/**
 * Holds the DSNAME section of the constructor's initStr, or null.
 */
private String _initStrDatastoreName = null;
/**
 * Set once destroy has run.
 */
private boolean _destroy = false;
static private final boolean _DEBUG = false;

} // DKDatastoreDD
