package com.ibm.mm.sdk.server;
import com.ibm.mm.sdk.common.DKCC2Mime;
import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKConstantIP;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreDefIP;
import com.ibm.mm.sdk.common.DKDatastoreError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdIP;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKResults;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDatastoreIntIP;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.internal.PConnectParmsIP;
import com.ibm.mm.sdk.internal.PKeyIntCollection;
import com.ibm.mm.sdk.internal.PKeyStringCollection;
import com.ibm.mm.sdk.internal.PParseSeparatedString;
import com.ibm.mm.sdk.internal.PParseTokenString;
import com.ibm.mm.sdk.internal.PResultRecordIP;

import java.net.URL;
import java.util.Hashtable;

import com.ibm.mm.sdk.common.DKEntityDefIP;
import com.ibm.mm.sdk.common.DKParametricQuery;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKQExpr;
import com.ibm.mm.sdk.common.DKQSubExpr;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastoreDef;
import com.ibm.mm.sdk.common.dkExtension;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import java.util.Enumeration;
import com.ibm.mm.sdk.common.DKBlobIP;
import com.ibm.mm.sdk.common.DKPidIP;
import com.ibm.mm.sdk.common.DKPidXDOIP;
import com.ibm.mm.sdk.common.dkDataObjectBase;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkStorageManageInfo;
import com.ibm.mm.sdk.common.dkXDO;
import com.ibm.mm.sdk.internal.P2ndaryIndexIP;
import com.ibm.mm.sdk.internal.PAnnotationsIP;
import com.ibm.mm.sdk.internal.PDocIDStructIP;
import com.ibm.mm.sdk.internal.PDocumentInfoIP;
import com.ibm.mm.sdk.internal.PFolderIDStructIP;
import com.ibm.mm.sdk.internal.PFolderInfoIP;
import com.ibm.mm.sdk.internal.PLocControlIP;
import com.ibm.mm.sdk.internal.PTempDocInfoIP;
import com.ibm.mm.sdk.common.DKAttrDefIP;
import com.ibm.mm.sdk.common.DKDDOBase;
import com.ibm.mm.sdk.common.DKDate;
import com.ibm.mm.sdk.common.DKMessageIP;
import com.ibm.mm.sdk.common.DKTimestamp;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.DKFolder;
import com.ibm.mm.sdk.common.DKParts;
import com.ibm.mm.sdk.internal.PPendDocIDStructIP;
import com.ibm.mm.sdk.internal.PReturnStringIP;
import com.ibm.mm.sdk.common.DKLogonFailure;
import com.ibm.mm.sdk.common.DKQTerm;
import com.ibm.mm.sdk.common.DKStorageManageInfoIP;
import com.ibm.mm.sdk.common.dkAttrMapping;
import com.ibm.mm.sdk.common.dkEntityDef;
import java.util.Vector;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.internal.PDocAttrsIP;
import com.ibm.mm.sdk.internal.PDocStorageIP;
import com.ibm.mm.sdk.internal.PFolderAttrsIP;
import com.ibm.mm.sdk.internal.PIndexDefStructIP;
import com.ibm.mm.sdk.internal.PRDefFolderAttrsIP;
import com.ibm.mm.sdk.common.DKTime;
import com.ibm.mm.sdk.internal.PDocEventIP;
import com.ibm.mm.sdk.internal.PDocTimeIdIP;
import com.ibm.mm.sdk.internal.PRDefDocAttrsIP;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;
/**
 * Datastore of type "IP" that holds at most one logon at a time. connect and disconnect switch
 * _connected, and execute turns ';' separated SEARCH/OPTION commands into DKResultSetCursorIP
 * cursors.
 */
public class DKDatastoreIP extends dkAbstractDatastore implements dkDatastoreIntIP, DKConstantIP, DKMessageIdIP {

    // --- member variables ---
    private String _datastore_name = null;
    private String _datastore_type = null;
    private DKHandle _handle = null;
    private String _user_name = null;
    private PConnectParmsIP _conStruct = null;
    private DKDatastoreDefIP _dsDef = null;

    // collections
    private PKeyIntCollection _optionList = null;
    /**
     * Holds DKResultSetCursorIP objects; disconnect destroys each one with destroyByDS and then
     * empties the list.
     */
    private PKeyStringCollection _cursorList = null;
    private PKeyStringCollection _extensionList = null;
    /**
     * Holds PCallbackThreadIP threads; disconnect waits on each live one before logging off.
     */
    private PKeyStringCollection _callbackList = null;
    private int _callbackSeq = 0;
    /**
     * Cleared on every disconnect that reaches the end of the connected branch.
     */
    private Hashtable _smap = new Hashtable();

    /**
     * connect refuses to run while this is true (309); disconnect and execute refuse to run while
     * it is false (310).
     */
    private boolean _connected;

////////////////////////////////////////////////////////////////////////////////

    /**
      * Data store constructor
      * <p>
      * This constructor creates an instance of a data store.
      * <p>
      *
      * @exception DKException
      * @exception Exception
      */
    public DKDatastoreIP() throws DKException, Exception
    {
      if (logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit("+ DKDatastoreIP::DKDatastoreIP() constructor "+this);

      // data member default init
      _datastore_type    = "IP";
      _optionList        = new PKeyIntCollection();
      _cursorList         = new PKeyStringCollection();
      _callbackList      = new PKeyStringCollection();
      _extensionList     = new PKeyStringCollection();
      // Option 68 = 512 and option 1001 = 1 are read by execute as full content with attributes
      // and pending items excluded. That is the same as OPTION=(CONTENT=YES;PENDING=NO).
      setOption(60, new Integer(61)                  );
      setOption(68, new Integer(512));
      setOption(1001, new Integer(1));
      setOption(69, new Integer(1)              );
      _connected         = false;
      _handle            = null;
      _conStruct         = null;
      _datastore_name    = "";
      _user_name         = "";
      _dsDef             = null;

      // set default CC2MIME; errors are ignored
      try
      {
        setOption(70, new DKCC2Mime());
      }
      catch(DKException de) { }
      catch(Exception e) { }

      if (logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit("- DKDatastoreIP::DKDatastoreIP() constructor "+this);
    }

    /**
      * Data store constructor
      * <p>
      * This constructor creates an instance of a data store.
      * <p>
      *
      * @param configuration  A ';' separated string of datastore configuration properties
      *                       (CC2MIMEURL, CC2MIMEFILE, DSNAME).
      *
      * @exception DKException
      * @exception Exception
      */
    public DKDatastoreIP(String configuration) throws DKException, Exception
    {
      if (logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit("+ DKDatastoreIP::DKDatastoreIP(configuration) constructor "+this);

      // data member default init
      _datastore_type    = "IP";
      _optionList        = new PKeyIntCollection();
      _cursorList         = new PKeyStringCollection();
      _callbackList      = new PKeyStringCollection();
      _extensionList     = new PKeyStringCollection();
      // Same defaults as the no-argument constructor, but option 70 is set only inside the
      // configuration branch below.
      setOption(60, new Integer(61)                  );
      setOption(68, new Integer(512));
      setOption(1001, new Integer(1));
      setOption(69, new Integer(1)              );
      _connected         = false;
      _handle            = null;
      _conStruct         = null;
      _datastore_name    = "";
      _user_name         = "";
      _dsDef             = null;

      // local declares
      String cc2mime_url = "";
      String cc2mime_file = "";
      int url_tok = 0;
      int file_tok = 0;
      int name_tok = 0;
      PParseSeparatedString ss;

      // parse the configuration string
      if (!configuration.equals(""))
      {
        // break out nvpairs
        ss = new PParseSeparatedString(configuration,';');

        // get CC2MIMEURL, 1 allowed
        url_tok = ss.tokenStringNumber("CC2MIMEURL");
        // CC2MIMEURL takes precedence; CC2MIMEFILE is read only when this leaves cc2mime_url
        // empty.
        if (url_tok != 0)
        {
          cc2mime_url = ss.tokenString(url_tok).value();
          // parse to single url
          int i = 0;
          i = cc2mime_url.length();
          // An empty value after the key leaves cc2mime_url as "", so the file key is tried next.
          if (i > 0)
          {
            // must be in parens
            if (cc2mime_url.charAt(0) != '(')
            {
              String s1 = DKMessage.getMessage(303);
              s1 += " ["; s1 += cc2mime_url; s1 += "]";
              throw (new DKUsageError(s1,303));
            }
            if (cc2mime_url.charAt(i-1) != ')')
            {
              String s1 = DKMessage.getMessage(303);
              s1 += " ["; s1 += cc2mime_url; s1 += "]";
              throw (new DKUsageError(s1,303));
            }
            // Strips the parens, e.g. "(abc)" of length 5 becomes substring(1,4) = "abc". A lone
            // "(" fails the ')' check because both checks look at the same character.
            cc2mime_url = cc2mime_url.substring(1,i-1);
            // A malformed URL is thrown here, outside the try, so it leaves the constructor. Only
            // failures in building the DKCC2Mime are swallowed.
            URL url = new URL(cc2mime_url);
            // set CC2MIME value; errors are ignored
            try
            {
              setOption(70, new DKCC2Mime(url));
            }
            catch(DKException de) { }
            catch(Exception e) { }
          }
        }

        // no URL specified
        if (cc2mime_url.equals(""))
        {
          // get CC2MIMEFILE, 1 allowed
          file_tok = ss.tokenStringNumber("CC2MIMEFILE");
          // Reached only when no usable URL value was given.
          if (file_tok != 0)
          {
            cc2mime_file = ss.tokenString(file_tok).value();
            // parse to single parmfile
            int i = 0;
            i = cc2mime_file.length();
            if (i > 0)
            {
              // must be in parens
              if (cc2mime_file.charAt(0) != '(')
              {
                String s1 = DKMessage.getMessage(303);
                s1 += " ["; s1 += cc2mime_file; s1 += "]";
                throw (new DKUsageError(s1,303));
              }
              if (cc2mime_file.charAt(i-1) != ')')
              {
                String s1 = DKMessage.getMessage(303);
                s1 += " ["; s1 += cc2mime_file; s1 += "]";
                throw (new DKUsageError(s1,303));
              }
              // Same paren stripping as the URL, e.g. "(mime.ini)" becomes "mime.ini".
              cc2mime_file = cc2mime_file.substring(1,i-1);
              // set CC2MIME value; errors are ignored
              try
              {
                setOption(70, new DKCC2Mime(cc2mime_file));
              }
              catch(DKException de) { }
              catch(Exception e) { }
            }
          }
        }

        // neither url nor file specified
        if (cc2mime_url.equals("") && cc2mime_file.equals(""))
        {
          // set default CC2MIME value; errors are ignored
          try
          {
            setOption(70, new DKCC2Mime());
          }
          catch(DKException de) { }
          catch(Exception e) { }
        }

        // get the DSNAME
        name_tok = ss.tokenStringNumber("DSNAME");
        if (name_tok != 0)
        {
          // Kept verbatim with no paren stripping; a successful connect replaces it with its
          // dsname argument.
          _datastore_name = ss.tokenString(name_tok).value();
        }
      }

      if (logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit("- DKDatastoreIP::DKDatastoreIP(configuration) constructor "+this);
    }


/////////////////////////////////////////////////////////////////////////////////

    /**
      *  Connects to a data store
      * <p>
      *
      * @param dsname     The name of a data store to connect to.
      * @param user_name  A valid user id for the data store.
      * @param auth       A password for the user_name specified.
      * @param use_type   The type of connection.
      *
      * @exception DKException
      * @exception Exception
      */
    public void connect(String dsname,String user_name,String auth,String use_type)
      throws DKException, Exception
    {
      if (logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit("+ DKDatastoreIP::connect() "+this);

      if (logger.isEnabled_debug())
         logger.debug("DKDatastoreIP::connect() dsname: "+dsname+" user_name: "+user_name+" "+this);

      // local declares
      int clientrc = 0;
      PResultRecordIP fafobject = new PResultRecordIP();
      Integer conn = null;

      // basic param checks and defaults
      if (   (dsname != null) && (dsname.length() != 0)
          && (use_type != null) && (use_type.length() != 0) )
      {
        // userid param check
        if (user_name == null)
        {
          // A null user blanks the password as well, even if one was passed.
          user_name = new String("");
          auth =new String("");
        }
        // password param return check
        if (auth == null)
          auth = new String("");
      }
      else
      {
        // An empty or null dsname or use_type is reported as 303, before the already-connected
        // check.
        throw (new DKUsageError(DKMessage.getMessage(303),303));
      }

      // check for already connected
      if (_connected)
      {
        // A second connect without a disconnect in between fails with 309.
        throw (new DKDatastoreError(DKMessage.getMessage(309),309));
      }

      // call logon function
      logon(dsname,user_name,auth,"",use_type,fafobject);
      // logon reports through fafobject; ulClientRC decides success.
      clientrc = fafobject.ulClientRC;

      // 0 and 1500 are the good returns
      if ((clientrc == 0) || (clientrc == 1500))
      {
        // set up for success
        _connected = true;
        // pRetVals1 carries the connection number, which becomes the "IP" handle.
        int connnum = fafobject.pRetVals1;
        conn = new Integer(connnum);
        _handle = new DKHandle(conn,"IP");
        _datastore_name = dsname;
        _user_name = user_name;
      }
      else
      {
        // handle error return
        ProcessFafRc(clientrc,fafobject,307);
      }

      if (logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit("- DKDatastoreIP::connect() "+this);
    }

////////////////////////////////////////////////////////////////////////////////

    /**
      *  Disconnect this user from the data store
      *
      * @exception DKException
      * @exception Exception
      */
    public void disconnect() throws DKException, Exception
    {
      if (logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit("+ DKDatastoreIP::disconnect() "+this);

      // local declares
      int clientrc = 0;
      int i;
      PResultRecordIP fafobject = new PResultRecordIP();
      PCallbackThreadIP qt = null;

      // disconnect only if already connected
      if (_connected)
      {
        // Threads are waited on one at a time until the list is empty.
        int occs = _callbackList.numberOfElements();
        int found;

        // wait for the callback threads until the list is empty
        while (occs > 0)
        {
          found = 0;
          // scan the _callbackList for the first running thread
          for (i=1;(i <= _callbackList.numberOfElements())&&(found == 0);i++)
          {
            // The scan always starts again from element 1, because the list may change while a
            // thread is joined.
            qt = (PCallbackThreadIP)_callbackList.elementAt(i);
            // wait for the running thread to finish
            if (qt.isAlive())
            {
              // The priority is raised just before join on the thread being waited for.
              qt.setPriority(Thread.MAX_PRIORITY);
              qt.join();
              // Stops the scan after one join; occs is refreshed so the outer loop sees the
              // current list size.
              found = 1;
            }
            // refresh the number of elements
            occs = _callbackList.numberOfElements();
          }
          occs = _callbackList.numberOfElements();
        }
        // kill remaining
        _callbackList.removeAll();

        // make sure all cursors are purged & destroyed
        for (i=1;i<=_cursorList.numberOfElements();i++)
        {
          ((DKResultSetCursorIP)(_cursorList.elementAt(i))).destroyByDS();
        }
        // Cleared only after every cursor has been destroyed by the datastore.
        _cursorList.removeAll();

        // call logoff function
        logoff(fafobject);
        clientrc = fafobject.ulClientRC;

        // 0 and 1500 are the good returns
        if ((clientrc == 0) || (clientrc == 1500))
        {
          // set up for success
          _connected = false;
          // Resets the state so connect can be called again.
          _handle = null;
          _datastore_name = "";
          _user_name = "";
          _conStruct = null;
        }
        else
        {
          // handle error return
          ProcessFafRc(clientrc,fafobject,308);
        }

        // clean up resources
        _smap.clear();

      }
      else
      {
        // Disconnect without a connection fails with 310.
        throw (new DKDatastoreError(DKMessage.getMessage(310),310));
      }

      if (logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit("- DKDatastoreIP::disconnect() "+this);
    }

////////////////////////////////////////////////////////////////////////////////

    /**
      * Get the value of an option.
      *
      * @exception DKException
      * @exception Exception
      */
    public Object getOption(int option_id) throws DKException, Exception
    { Object obj = null; return(getSetOption(option_id,obj,0)); }

////////////////////////////////////////////////////////////////////////////////

    /**
      * Set the value of an option.
      *
      * @exception DKException
      * @exception Exception
      */
    public void setOption(int option_id,Object option_value) throws DKException, Exception
    { getSetOption(option_id,option_value,1); }

/////////////////////////////////////////////////////////////////////////////////

    /**
      * Runs the command and collects all fetched items into a result collection.
      * <p>
      *
      * @param command   The command to execute.
      * @param language  The query language type; only type 3 is accepted.
      * @param paramList The nvpair parameter list used as input to the command.
      *
      * @return Object, in this case DKResults
      *
      * @exception DKException
      * @exception Exception
      */
    public Object evaluate(String command,short language,DKNVPair[] paramList) throws DKException, Exception
    {
      if (logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit("+ DKDatastoreIP::evaluate(command,commandLangType,DKNVPair) command="+command+" "+this);

      // declares
      dkResultSetCursor rscip = null;
      DKResults rs = null;
      DKDDO ddo = null;

      // check params
      if (command == null)
      {
          String s = DKMessage.getMessage(303);
          s += " ["; s+= command; s += "]";
          throw (new DKUsageError(s,303));
      }

      // create a result set
      rs = new DKResults(this);

      // drive execute and process()
      rscip = execute(command,language,paramList);
      // With no cursor, an empty DKResults is returned.
      if (rscip != null)
      {

        // loop over cursor
        while (rscip.isValid())
        {
          // get the ddo
          ddo = rscip.fetchNext();
          // Null fetches are skipped, so the result holds only real items.
          if (ddo != null)
            rs.addElement(ddo);
        }

        // destroy the cursor
        rscip.destroy();
      }

      if (logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit("- DKDatastoreIP::evaluate(command,commandLangType,DKNVPair) "+this);

      // return the results
      return(rs);
    }

////////////////////////////////////////////////////////////////////////////////

    /**
      * Executes the query and returns its result.
      * <p>
      *
      * @param dkquery   The query to execute.
      *
      * @return Object, the result of the query
      *
      * @exception DKException
      * @exception Exception
      */
    public Object evaluate(dkQuery dkquery) throws DKException, Exception
    {
      if (logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit("+ DKDatastoreIP::evaluate(dkQuery query) "+this);

      // declares
      Object obj = null;
      // The query runs with no parameters; the result is read only after execute returns.
      DKNVPair[] pairs = null;

      // check params
      if (dkquery == null)
      {
          String s = DKMessage.getMessage(303);
          s += " ["; s+= dkquery; s += "]";
          throw (new DKUsageError(s,303));
      }

      // drive execute of query and getResult()
      dkquery.execute(pairs);
      obj = dkquery.result();

      if (logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit("- DKDatastoreIP::evaluate(dkQuery query) "+this);

      // return the results
      return(obj);
    }

////////////////////////////////////////////////////////////////////////////////

    /**
      * Runs the expression query and collects all fetched items into a result collection.
      * <p>
      *
      * @param qe   The expression query tree to execute.
      *
      * @return Object, in this case DKResults
      *
      * @exception DKException
      * @exception Exception
      */
    public Object evaluate(DKCQExpr qe) throws DKException, Exception
    {
      if (logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit("+ DKDatastoreIP::evaluate(DKCQExpr qe) "+this);

      // declares
      dkResultSetCursor rscip = null;
      DKResults rs = null;
      DKDDO ddo = null;

      // check params
      if (qe == null)
      {
          String s = DKMessage.getMessage(303);
          s += " ["; s+= qe; s += "]";
          throw (new DKUsageError(s,303));
      }

      // create a result set
      rs = new DKResults(this);

      // drive execute and process()
      rscip = execute(qe);
      // With no cursor, an empty DKResults is returned.
      if (rscip != null)
      {

        // loop over cursor
        while (rscip.isValid())
        {
          // get the ddo
          ddo = rscip.fetchNext();
          if (ddo != null)
            rs.addElement(ddo);
        }

        // destroy the cursor
        rscip.destroy();
      }

      if (logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit("- DKDatastoreIP::evaluate(DKCQExpr qe) "+this);

      // return the results
      return(rs);
    }

////////////////////////////////////////////////////////////////////////////////

    /**
     * Returns a cursor that represents the results of this search.
     * <p>
     *
     * @param command   A command of ';' separated SEARCH=(...) and OPTION=(...) pairs.
     * @param language  The query language type; only type 3 is accepted.
     * @param paramList The nvpair parameter list passed on to the cursor.
     *
     * @return DKResultSetCursorIP
     *
     * @exception DKException
     * @exception Exception
     */
    public dkResultSetCursor execute(String command,short language,DKNVPair[] paramList)
      throws DKException, Exception
    {
      if (logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit("+ DKDatastoreIP::execute(command,commandLangType,DKNVPair) command="+command+" "+this);

      // declares
      PParseSeparatedString ss;
      PParseTokenString ts;
      DKResultSetCursorIP rscip = null;
      int k = 0, m = 0;
      boolean caninc, untziled;
      String search_string, option_string, temp_string;
      String type_filter = new String("FOLDERDOC");
      String type_query = new String("STATIC");
      boolean want_content;
      boolean want_attrs;
      int cache_opt;
      int pend_opt;

      // basic param checks and defaults
      // query string param check
      if (command == null)
      {
          String s = DKMessage.getMessage(303);
          s += " ["; s+= command; s += "]";
          throw (new DKUsageError(s,303));
      }
      // A null command is reported (303) before the connection check (310).
      if (_connected == false)
      {
          throw (new DKDatastoreError(DKMessage.getMessage(310),310));
      }

      // check execute language param; must be 3
      if (language != 3)
      {
        // Any language other than 3 fails with 303 and the offending value.
        String s1 = DKMessage.getMessage(303);
        s1 += " ["; s1 += language; s1 += "]";
        throw (new DKUsageError(s1,303));
      }

      // set defaults
      search_string = new String();
      // These defaults are replaced first by options 68 and 1001 and then by any OPTION keys, so
      // explicit OPTION values win.
      want_content = true;
      want_attrs = true;
      caninc = false;
      untziled = true;
      k = 0;
      m = 0;

      // split the command into name-value tokens
      ss = new PParseSeparatedString(command,';');
      ts = new PParseTokenString();

      // loop over separated string valid tokens
      for(int i=1;i<=ss.numberOfStrings();i++)
      {
        // Every token must be named SEARCH or OPTION; this runs before either value is looked up,
        // so an unknown key fails with 303 even when SEARCH is present.
        ts.setString(ss.string(i));
        temp_string = ts.name();
        if ((temp_string.equals("SEARCH")) || (temp_string.equals("OPTION")))
        {
          // only SEARCH and OPTION are allowed
        }
        else
        {
          String s1 = DKMessage.getMessage(303);
          s1 += " ["; s1 += temp_string; s1 += "]";
          throw (new DKUsageError(s1,303));
        }
      }

      // get search string; 1 req; stored as string within parens
      k = ss.tokenStringNumber("SEARCH");
      // SEARCH is required; without it the call fails with 406.
      if (k != 0)
      {
        search_string = ss.tokenString(k).value();
      }
      else
      {
        String s = DKMessage.getMessage(406);
        s += " [SEARCH]"; 
        throw (new DKUsageError(s,406));
      }

      // check search string for parens
      m = search_string.length();
      // Emptiness is checked before the parens are stripped, so "()" passes and yields an empty
      // search string.
      if (m == 0)
      {
        throw (new DKUsageError(DKMessage.getMessage(331),331));
      }
      if (search_string.charAt(0) == '(')
      {
        if (search_string.charAt(m-1) == ')')
        {
          // E.g. "(abc)" gives "abc"; a value without surrounding parens fails with 405.
          search_string = search_string.substring(1,m-1);
        }
        else
        {
          throw (new DKUsageError(DKMessage.getMessage(405),405));
        }
      }
      else
      {
        throw (new DKUsageError(DKMessage.getMessage(405),405));
      }

      // defaults from the cache and pending options
      cache_opt = ((Integer)getOption(68)).intValue();
      // Cache option 1 acts like CONTENT=NO, 2 like CONTENT=ATTRONLY and 512 like CONTENT=YES. Any
      // other value keeps both flags true.
      if (cache_opt == 1)
      {
        want_content = false;
        want_attrs = false;
      }
      else if (cache_opt == 2)
      {
        want_content = false;
        want_attrs = true;
      }
      else if (cache_opt == 512)
      {
        want_content = true;
        want_attrs = true;
      }

      pend_opt = ((Integer)getOption(1001)).intValue();
      // Pending option 1 acts like PENDING=NO and 3 like PENDING=ONLY; any other value acts like
      // PENDING=YES.
      if (pend_opt == 1)
      {
        caninc = false;
        untziled = true;
      }
      else if (pend_opt == 3)
      {
        caninc = true;
        untziled = false;
      }
      else
      {
        caninc = true;
        untziled = true;
      }

      // get option string if exists; uses parens notation
      k = ss.tokenStringNumber("OPTION");
      // OPTION is optional, but when present it must be non-empty (407) and wrapped in parens
      // (405).
      if (k != 0)
      {
        // parse subparms
        option_string = ss.tokenString(k).value();
        m = option_string.length();

        // check for parens
        if (m == 0)
        {
          throw (new DKUsageError(DKMessage.getMessage(407),407));
        }
        if (option_string.charAt(0) == '(')
        {
          if (option_string.charAt(m-1) == ')')
          {
            option_string = option_string.substring(1,m-1);
          }
          else
          {
            throw (new DKUsageError(DKMessage.getMessage(405),405));
          }
        }
        else
        {
          throw (new DKUsageError(DKMessage.getMessage(405),405));
        }

        // continue as normal then
        PParseSeparatedString s_1 = new PParseSeparatedString(option_string,';');
        k = s_1.tokenStringNumber("CONTENT");
        if (k != 0)
        {
          // CONTENT is upper-cased, so "yes" and "YES" are equal; any other word fails with 408.
          temp_string = (s_1.tokenString(k).value()).toUpperCase();
          if (temp_string.equals("YES"))
          {
            want_content = true;
            want_attrs = true;
          }
          else if (temp_string.equals("NO"))
          {
            want_content = false;
            want_attrs = false;
          }
          else if (temp_string.equals("ATTRONLY"))
          {
            want_content = false;
            want_attrs = true;
          }
          else
          {
            String s = DKMessage.getMessage(408);
            s += " ["; s+= temp_string; s += "]";
            throw (new DKUsageError(s,408));
          }
        }

        k = s_1.tokenStringNumber("TYPE_FILTER");
        if (k != 0)
        {
          // TYPE_FILTER is compared case-sensitively; only DOC, FOLDER or FOLDERDOC are accepted,
          // and the default is FOLDERDOC.
          type_filter = s_1.tokenString(k).value();
          if (!type_filter.equals("DOC") && !type_filter.equals("FOLDER") && !type_filter.equals("FOLDERDOC"))
          {
            String s = DKMessage.getMessage(408);
            s += " ["; s+= type_filter; s += "]";
            throw (new DKUsageError(s,408));
          }
        }

        PParseSeparatedString s_2 = new PParseSeparatedString(option_string,';');
        k = s_2.tokenStringNumber("PENDING");
        if (k != 0)
        {
          // PENDING is upper-cased like CONTENT. YES sets both flags, NO clears caninc only, and
          // ONLY clears untziled only.
          temp_string = (s_2.tokenString(k).value()).toUpperCase();
          if (temp_string.equals("YES"))
          {
            caninc = true;
            untziled = true;
          }
          else if (temp_string.equals("NO"))
          {
            caninc = false;
            untziled = true;
          }
          else if (temp_string.equals("ONLY"))
          {
            caninc = true;
            untziled = false;
          }
          else
          {
            String s = DKMessage.getMessage(408);
            s += " ["; s+= temp_string; s += "]";
            throw (new DKUsageError(s,408));
          }
        }

        // query type parsing processing
        k = s_2.tokenStringNumber("TYPE_QUERY");
        if (k != 0)
        {
          // TYPE_QUERY is compared case-sensitively; only STATIC, DYNAMIC or BUILDONLY are
          // accepted, and the default is STATIC.
          type_query = s_2.tokenString(k).value();
          if (!type_query.equals("STATIC") && !type_query.equals("DYNAMIC") && !type_query.equals("BUILDONLY"))
          {
            String s = DKMessage.getMessage(408);
            s += " ["; s+= type_query; s += "]";
            throw (new DKUsageError(s,408));
          }
        }
      }

      // set up rscip and return
      rscip = new DKResultSetCursorIP(this,paramList,search_string,type_filter,type_query,want_content,want_attrs,caninc,untziled);

      if (logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit("- DKDatastoreIP::execute(command,commandLangType,DKNVPair) "+this);
      return(rscip);
    }

    private String _natObjectType;
    private dkCollection _mapping;

    /**
     * Runs a prepared query and returns its cursor. Only query language type 3 is accepted, and
     * the query always runs with null parameters.
     */
    public dkResultSetCursor execute(dkQuery query)
        throws DKException, Exception {
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("+ DKDatastoreIP::execute(dkQuery query) " + this);
        DKNVPair parms[] = null;
        // A null query is reported with message 303, and the message ends in "[null]".
        if (query == null) {
            String msg = "";
            msg = DKMessage.getMessage(303);
            msg += " [";
            msg += query;
            msg += "]";
            throw new DKUsageError(msg,303);
        }

        if (query.qlType() != 3) {
            String msg = "";
            msg = DKMessage.getMessage(303);
            msg += " [";
            msg += query.qlType();
            msg += "]";
            throw new DKUsageError(msg,303);
        }
        query.execute(parms);
        dkResultSetCursor rsc = query.resultSetCursor();
        // A query that produced no cursor still gives the caller a non-null cursor bound to this
        // datastore.
        if (rsc == null) {
            rsc = new DKResultSetCursorIP(this);
        }
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("- DKDatastoreIP::execute(dkQuery query) " + this);
        return (rsc);
    }

    /**
     * Runs a compound query expression. It returns null, not a cursor, when translation yields no
     * expression.
     */
    public dkResultSetCursor execute(DKCQExpr cqe) throws DKException, Exception {
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("+ DKDatastoreIP::execute(DKCQExpr cqe) " + this);
        if (cqe == null) {
            String msg = "";
            msg = DKMessage.getMessage(303);
            msg += " [";
            msg += cqe;
            msg += "]";
            throw new DKUsageError(msg,303);
        }
        DKCQExpr cqe_1 = null;
        DKQExpr qe = null;
        DKQExpr qe_left = null;
        DKQExpr qe_right;
        short qty;

        if (cqe.isTranslation() == true) {
            cqe_1 = translate(cqe);
        } else {
            cqe_1 = cqe;
        }
        // Translation may produce nothing. The caller then gets null instead of an exception.
        if (cqe_1 == null) {
            return null;
        }

        qe = cqe_1.getQueryExpr();
        qe_left = qe.left();
        qe_right = qe.right();
        // Only a single expression is supported. Any left or right operand makes this a combined
        // query, which is rejected with 341.
        if ((qe_left != null)|| (qe_right != null)) {
            String msg = "";
            msg = DKMessage.getMessage(341);
            msg += (getClass()).getName();
            msg += ".execute(combined query) ";
            throw new DKUsageError(msg, 341);
        }
        qty = qe.getQLType();
        switch ( qty ) {
        case 3:
            boolean qryrequested = false;
            DKQSubExpr sbqry = null;
            int numqrys = qe.subQueryCount();
            int i;

            // a query is needed when a subquery has no mapping or carries a query term
            for (i = 0; i < numqrys; i++) {
                sbqry = qe.getSubQuery(i);
                // getMappingName must not return null here, since equals is called on it directly.
                String mapname = sbqry.getMappingName();
                if (!mapname.equals("")) {
                    if ((sbqry.getQueryTerm()) != null) {
                        qryrequested = true;
                    }
                } else {
                    qryrequested = true;
                }
            }
            DKResultSetCursorIP cus_1 = null;
            // With no query needed, every subquery is mapped and carries no term, so the cursor is
            // built without the expression.
            if (qryrequested == true) {
                cus_1 = new DKResultSetCursorIP(this, qe);
            } else {
                cus_1 = new DKResultSetCursorIP(this);
            }

            if (cus_1 == null) {
                cus_1 = new DKResultSetCursorIP(this);
            }
            if (logger.isEnabled_trace_entry_exit())
                logger.trace_entry_exit("- DKDatastoreIP::execute(DKCQExpr cqe) " + this);
            return cus_1;
        default:
            String msg;
            msg = DKMessage.getMessage(303);
            msg += " [";
            msg += qty;
            msg += "]";
            throw new DKUsageError(msg,303);
        }
    }

    /**
     * The query runs on the calling thread, so its exceptions reach the caller before any thread
     * starts. Only delivery to the callback runs in the background.
     */
    public void executeWithCallback(dkQuery query, dkCallback cb)
        throws DKException, Exception {
        dkResultSetCursor rsc = null;
        PCallbackThreadIP cb_thread = null;
        rsc = execute(query);
        cb_thread = new PCallbackThreadIP(this, rsc, cb);
        // A daemon thread does not keep the JVM alive, so pending callbacks can be lost at exit.
        cb_thread.setDaemon(true);
        cb_thread.start();
    }

    public void executeWithCallback(String queryCommand, short qltype, DKNVPair parms[], dkCallback cb)
        throws DKException, Exception {
        dkResultSetCursor rsc = null;
        PCallbackThreadIP cb_thread = null;
        rsc = execute(queryCommand, qltype, parms);
        cb_thread = new PCallbackThreadIP(this, rsc, cb);
        cb_thread.setDaemon(true);
        cb_thread.start();
    }

    public void executeWithCallback(DKCQExpr cqExpr, dkCallback cb)
        throws DKException, Exception {
        dkResultSetCursor rsc = null;
        PCallbackThreadIP cb_thread = null;
        rsc = execute(cqExpr);
        cb_thread = new PCallbackThreadIP(this, rsc, cb);
        cb_thread.setDaemon(true);
        cb_thread.start();
    }

    /**
     * Only the command text is checked and used. The qltype and parms arguments do not affect the
     * query created here.
     */
    public dkQuery createQuery(String queryCommand, short qltype, DKNVPair parms[])
        throws DKException, Exception {
        dkQuery qry = null;
        if (queryCommand == null) {
            String msg = "";
            msg = DKMessage.getMessage(303);
            msg += " [";
            msg += queryCommand;
            msg += "]";
            throw new DKUsageError(msg,303);
        }
        qry = new DKParametricQuery(this, queryCommand);
        return (qry);
    }

    public dkQuery createQuery(DKCQExpr cqExpr)
        throws DKException, Exception {
        dkQuery qry = null;
        if (cqExpr == null) {
            String msg = "";
            msg = DKMessage.getMessage(303);
            msg += " [";
            msg += cqExpr;
            msg += "]";
            throw new DKUsageError(msg,303);
        }
        qry = new DKParametricQuery(this, cqExpr);
        return (qry);
    }

    /**
     * Stores a new folder or document and copies the resulting pid back onto the caller's object.
     */
    public void addObject(dkDataObject obj)
        throws DKException, Exception {
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("+ DKDatastoreIP::addObject(dkDataObject ddo) " + this);
        _verifyObject(obj);
        DKDDO ddo = (DKDDO) obj;
        DKPid pid =  ddo.getPidObject();
        boolean setPid = true;

        // A pid with zero id strings, or with only empty ones, counts as new. One non-empty id
        // string is enough to reject the object with 398.
        for ( int i1 = 0; i1 < pid.getIdStringCount(); i1++ ) {
            if ( pid.getIdString(i1).equals("") == false ) {
                setPid = false;
                break;
            }
        }
        // a new object must not carry any id strings yet
        if ( setPid == false ){
            throw new DKUsageError(DKMessage.getMessage(398),398);
        }

        String nativeObjectType = ddo.getObjectType();
        _natObjectType = nativeObjectType;
        // Cleared so that a mapping left by an earlier call is not carried into this one.
        _mapping = null;
        _getMappingInfo(ddo);
        translateDDO(ddo, _natObjectType, _mapping);
        int rc = 0;
        PResultRecordIP rr = new PResultRecordIP();
        DKEntityDefIP edef = (DKEntityDefIP) datastoreDef().getEntity(_natObjectType);
        // Folder types and the document type are the only ones that can be added. Any other type
        // is restored and then rejected with 399.
        if ((_natObjectType.equals(DK_IP_FOLD)) || (_natObjectType.equals(DK_IP_FOLDS))) {
            rc = addFolder(ddo, edef, rr);
        } else {
            if (_natObjectType.equals(DK_IP_DOC)) {
                rc = addDoc(ddo, edef, rr);
            } else {
                untranslateDDO(ddo, nativeObjectType, _mapping);
                throw new DKUsageError(DKMessage.getMessage(399),399);
            }
        }
        // The object is restored to its mapped form before the return code is checked, so it is
        // already restored if ProcessFafRc throws.
        untranslateDDO(ddo, nativeObjectType, _mapping);
        if (rc != 0) {
            // A return code of 1500 is treated like success and raises no error.
            if (rc != 1500) {
                ProcessFafRc(rc, rr, 394);
            }
        }
        ((DKDDO) obj).setPidObject(ddo.getPidObject());
        if (logger.isEnabled_debug()) {
            logger.debug(" DKDatastoreIP::addObject(dkDataObject ddo) " + "pidString: " + ((DKDDO) obj).getPidObject().pidString() + " " + this);
        }
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("- DKDatastoreIP::addObject(dkDataObject ddo) " + this);
    }

    public void deleteObject(dkDataObject obj)
        throws DKException, Exception {
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("+ DKDatastoreIP::deleteObject(dkDataObject ddo) " + this);

        int rc = 0;
        PResultRecordIP rr = new PResultRecordIP();
        _verifyObject(obj);
        DKDDO ddo = (DKDDO) obj;

        DKPid pid = ddo.getPidObject();
        if (logger.isEnabled_debug()) {
            logger.debug(" DKDatastoreIP::deleteObject(dkDataObject ddo) " + "pidString: " + pid.pidString() + " " + this);
        }
        String nativeObjectType = ddo.getObjectType();
        _natObjectType = nativeObjectType;
        _mapping = null;
        _getMappingInfo(ddo);
        translateDDO(ddo, _natObjectType, _mapping);
        if ((_natObjectType.equals(DK_IP_FOLD)) || (_natObjectType.equals(DK_IP_FOLDS))) {
            // A folder pid must have exactly 3 id strings, and the first must be non-empty.
            if (pid.getIdStringCount() != 3 ||
                pid.getIdString(0).length() == 0) {
                untranslateDDO(ddo, nativeObjectType, _mapping);
                throw new DKUsageError(DKMessage.getMessage(390), 390);
            }
            rc = deleteFolder(ddo, rr);
        } else {
            if (_natObjectType.equals(DK_IP_DOC)) {
                // A document pid needs 8 id strings, a non-empty first one, and id 2 or id 7
                // non-empty. Id 3 may be empty only when id 0 is exactly 6 characters long. For
                // example, id 0 "ABCDEF" with an empty id 3 passes, but "ABCDE" fails with 390.
                if (pid.getIdStringCount() != 8 ||
                    pid.getIdString(0).length() == 0 ||
                    (pid.getIdString(2).length() == 0 &&
                     pid.getIdString(7).length() == 0) ||
                    (pid.getIdString(3).length() == 0 &&
                     pid.getIdString(0).length() != 6)) {
                    untranslateDDO(ddo, nativeObjectType, _mapping);
                    throw new DKUsageError(DKMessage.getMessage(390), 390);
                }
                rc = deleteDoc(ddo, rr);
            } else {
                throw new DKUsageError(DKMessage.getMessage(399),399);
            }
        }
        untranslateDDO(ddo, nativeObjectType, _mapping);
        if (rc != 0) {
            if (rc != 1500) {
                ProcessFafRc(rc, rr, 394);
            }
        }
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("- DKDatastoreIP::deleteObject(dkDataObject ddo) " + this);
    }

    public void retrieveObject(dkDataObject obj)
        throws DKException, Exception {
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("+ DKDatastoreIP::retrieveObject(dkDataObject ddo) " + this);
        int rc = 0;
        PResultRecordIP rr = new PResultRecordIP();
        _verifyObject(obj);
        DKDDO ddo = (DKDDO) obj;
        DKPid pid =  ddo.getPidObject();
        if (logger.isEnabled_debug()) {
            logger.debug(" DKDatastoreIP::retrieveObject(dkDataObject ddo) " + "pidString: " + pid.pidString() + " " + this);
        }
        // The native type comes from the pid here, while the other operations read it from the
        // object.
        String nativeObjectType = pid.getObjectType();
        _natObjectType = nativeObjectType;
        _mapping = null;
        _getMappingInfo(ddo);
        translateDDO(ddo, _natObjectType, _mapping);
        DKEntityDefIP edef = (DKEntityDefIP) datastoreDef().getEntity(_natObjectType);
        // Attributes from the entity definition and mapping are added before the contents are
        // fetched.
        addAttrs(ddo, edef, _mapping, null, false);
        if ((_natObjectType.equals(DK_IP_FOLD)) || (_natObjectType.equals(DK_IP_FOLDS))) {
            if (pid.getIdStringCount() != 3 ||
                pid.getIdString(0).length() == 0) {
                untranslateDDO(ddo, nativeObjectType, _mapping);
                throw new DKUsageError(DKMessage.getMessage(390), 390);
            }
            rc = getFolderContents(ddo, nativeObjectType, edef, rr);
        } else {
            if (_natObjectType.equals(DK_IP_DOC)) {
                rc = getDocContents(ddo, edef, rr);
            } else {
                throw new DKUsageError(DKMessage.getMessage(399),399);
            }
        }
        if (rc != 0) {
            if (rc != 1500) {
                ProcessFafRc(rc, rr, 394);
            }
        }
        untranslateDDO(ddo, nativeObjectType, _mapping);
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("- DKDatastoreIP::retrieveObject(dkDataObject ddo) " + this);
    }

    public void updateObject(dkDataObject obj)
        throws DKException, Exception {
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("+ DKDatastoreIP::updateObject(dkDataObject ddo) " + this);
        _verifyObject(obj);

        DKDDO ddo = (DKDDO) obj;
        DKPid pid =  ddo.getPidObject();

        if (logger.isEnabled_debug()) {
            logger.debug(" DKDatastoreIP::updateObject(dkDataObject ddo) " + "pidString: " + pid.pidString() + " " + this);
        }
        int rc = 0;
        PResultRecordIP rr = new PResultRecordIP();
        String nativeObjectType = ddo.getObjectType();
        _natObjectType = nativeObjectType;
        _mapping = null;
        _getMappingInfo(ddo);
        translateDDO(ddo, _natObjectType, _mapping);
        DKEntityDefIP edef = (DKEntityDefIP) datastoreDef().getEntity(_natObjectType);
        if ((_natObjectType.equals(DK_IP_FOLD)) || (_natObjectType.equals(DK_IP_FOLDS))) {
            // Updating a folder also requires id 1, which delete and retrieve do not check.
            if (pid.getIdStringCount() != 3 ||
                pid.getIdString(0).length() == 0 ||
                pid.getIdString(1).length() == 0) {
                untranslateDDO(ddo, nativeObjectType, _mapping);
                throw new DKUsageError(DKMessage.getMessage(390), 390);
            }
            rc = updateFolder(ddo, edef, rr);
        } else {
            if (_natObjectType.equals(DK_IP_DOC)) {
                // For update, ids 3 and 6 must always be non-empty. The 6-character exception that
                // delete allows for id 3 does not apply here.
                if (pid.getIdStringCount() != 8 ||
                    pid.getIdString(0).length() == 0 ||
                    (pid.getIdString(2).length() == 0 &&
                     pid.getIdString(7).length() == 0) ||
                    pid.getIdString(3).length() == 0 ||
                    pid.getIdString(6).length() == 0) {
                    untranslateDDO(ddo, nativeObjectType, _mapping);
                    throw new DKUsageError(DKMessage.getMessage(390), 390);
                }
                rc = updateDoc(ddo, edef, rr);
            } else {
                untranslateDDO(ddo, nativeObjectType, _mapping);
                throw new DKUsageError(DKMessage.getMessage(399),399);
            }
        }
        untranslateDDO(ddo, nativeObjectType, _mapping);
        if (rc != 0) {
            if (rc != 1500) {
                ProcessFafRc(rc, rr, 394);
            }
        }
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("- DKDatastoreIP::updateObject(dkDataObject ddo) " + this);
    }

    public boolean isConnected() throws Exception {
        return _connected;
    }

    public String datastoreName() throws  Exception {
        return _datastore_name;
    }

    public String datastoreType() throws  Exception {
        return _datastore_type;
    }

    public DKHandle connection() throws Exception {
        return _handle;
    }

    /**
     * Always returns null, whatever name is passed.
     */
    public DKHandle handle(String datastoreName) throws Exception {
        return null;
    }

    public String userName() throws Exception {
        return _user_name;
    }

    /**
     * Always an empty collection. listServers returns the same thing.
     */
    public dkCollection listDataSources() throws DKException, Exception {
        return new DKSequentialCollection();
    }

    public String[] listDataSourceNames() throws DKException, Exception {
        return new String[0];
    }

    public Object listServers()
        throws DKException, Exception {
        return listDataSources();
    }

    public dkCollection listEntities()
        throws DKException, Exception {
        return datastoreDef().listEntities();
    }

    public String[] listEntityNames()
        throws DKException, Exception {
        return datastoreDef().listEntityNames();
    }

    public dkCollection listEntityAttrs(final String entityName)
        throws DKException, Exception {
        return datastoreDef().listEntityAttrs(entityName);
    }

    public String[] listEntityAttrNames(final String entityName)
        throws DKException, Exception {
        return datastoreDef().listEntityAttrNames(entityName);
    }

    public Object listSchema()
        throws DKException, Exception {
        return listEntities();
    }

    public Object listSchemaAttributes(final String schemaName)
        throws DKException, Exception {
        return listEntityAttrs(schemaName);
    }

    /**
     * The definition is created lazily on first use without locking, so concurrent first calls can
     * each create one.
     */
    public dkDatastoreDef datastoreDef() throws DKException, Exception {
        if (_dsDef == null) {
            _dsDef = new DKDatastoreDefIP (this);
        }
        return (_dsDef);
    }

    /**
     * Only a pair named "SCHEMA" whose value is a dkSchemaMapping is accepted. A mapping with the
     * same name replaces the earlier one. Hashtable rejects a null name with a
     * NullPointerException.
     */
    public String registerMapping(DKNVPair parms)
        throws DKException, Exception {
        String key, name, rc;
        key = parms.getName();

        if (key.equals("SCHEMA")) {
            dkSchemaMapping smap = (dkSchemaMapping)parms.getValue();
            name = rc = smap.getName();
            _smap.put(name, smap);
            return rc;
        } else {
            throw new IllegalArgumentException(key + " != SCHEMA");
        }
    }

    /**
     * Hashtable.remove throws NullPointerException for a null name. An unknown name is ignored.
     */
    public void unRegisterMapping(String name) throws DKException, Exception {
        _smap.remove(name);
    }

    public String[] listMappingNames()
        throws DKException, Exception {
        int numOfMappings = _smap.size();
        String[] rc = null;
        // With no mappings this returns null, not an empty array.
        if (numOfMappings == 0) {
            return rc;
        }
        rc = new String[numOfMappings];

        Enumeration keys = _smap.keys();

        // The array is filled from the last slot backwards in Hashtable enumeration order, so no
        // particular order is guaranteed.
        while (keys.hasMoreElements()) {
            int i = --numOfMappings;
            rc[i] = (String)keys.nextElement();
        }
        return rc;
    }

    public dkSchemaMapping getMapping(String name)
        throws DKException, Exception {
        dkSchemaMapping rc = null;
        // An empty registry returns null without looking up the name, so a null name causes no
        // error in that case.
        if (_smap != null && _smap.size() > 0) {
            rc = (dkSchemaMapping) _smap.get(name);
        }
        return rc;
    }

    public synchronized dkExtension getExtension(String extensionName)
        throws DKException, Exception {
        dkExtension ext = null;
        int index = 0;
        // An index of 0 is treated as "not found" throughout the extension methods.
        index = _extensionList.locateElementWithKey(extensionName);
        if (index != 0) {
            ext = (dkExtension) _extensionList.elementAt(index);
        } else { // create a known extension on first use
            if (extensionName.equals("PLobImpIP")) {
                ext = new PLobImpIP(this);
                // addExtension synchronizes on the same monitor, which this thread already holds,
                // so the nested call does not block. Concurrent callers get a single instance per
                // name.
                addExtension("PLobImpIP", ext);
            } else if (extensionName.equals("DATASTORE_EXTENSION")) {
                ext = new DKDatastoreExtIP(this);
                addExtension("DATASTORE_EXTENSION", ext);
            }
        }
        return ext;
    }

    public synchronized void addExtension(final String extensionName, final dkExtension ext)
        throws DKException, Exception {
        int index = 0;
        index = _extensionList.locateElementWithKey(extensionName);
        // An existing entry with the same name is replaced in place rather than duplicated.
        if (index == 0) {
            _extensionList.add(extensionName, ext);
        } else {
            _extensionList.updateAt(index, ext);
        }
    }

    public synchronized void removeExtension(final String extensionName)
        throws DKException, Exception {
        int index = 0;
        index = _extensionList.locateElementWithKey(extensionName);
        if (index != 0) {
            _extensionList.remove(index);
        }
    }
    /**
     * Keys are read from index 0 up to numberOfElements minus one.
     */
    public synchronized String[] listExtensionNames()
        throws DKException, Exception {
        String rc[] = null;
        int i = 0;
        rc = new String[_extensionList.numberOfElements()];
        for (i = 0; i < _extensionList.numberOfElements(); i++) {
            rc[i] = _extensionList.keyAt(i + 1);
        }
        return rc;
    }
  private PDatastoreImpIP _IPServer = new PDatastoreImpIP();
  private String _ApplId            = null;
  private String _TermId            = null;
  private String _FAFSite           = "";
  private String _OverlayCollect    = null;
  private String _LastCollection    = null;
  private int _StorageOptionControl = 1;
  
  /**
   * Create a DDO.
   * 
   * @param aObjectType  the object type or a mapped schema name
   * @param aFlags       the creation flags
   * @return  a DDO 
   * @exception DKException
   ***********************************************************************
   */

  public DKDDO createDDO(String aObjectType, int aFlags)
    throws DKException, Exception
  {
    if(logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit("+ DKDatastoreIP::createDDO() " + this);
    }


    dkCollection entityAttrs = null;
	dkSchemaMapping map = null;
	
    String objectType = null;

    if (aObjectType == null || aObjectType.length() == 0)
    {
      String emsg = DKMessage.getMessage(389);

      throw new DKUsageError(emsg, 389);
    }

    if(logger.isEnabled_debug())
    {
	  logger.debug(" DKDatastoreIP::createDDO() objectType: " + aObjectType + " Flags: " + aFlags + " "+ this);
    }
      
    boolean mapexist = false;
    
    // A name containing ';' is looked up as a schema mapping only when at least one mapping is
    // registered. Otherwise every name is used directly as an entity name.
    if (_smap.size() == 0) mapexist = false; else mapexist = true;
    
    objectType = aObjectType;

    if(mapexist == true)
    {
      if (!aObjectType.equals(""))
      {
        // A name without ';' is taken as an entity name as it stands.
        if (aObjectType.indexOf(String.valueOf(';')) < 0)
        {
          objectType = aObjectType;
        }
        else 
        {     
          map = getMapping(aObjectType);
          
          if (map == null)
          {
            String ip_msg = DKMessage.getMessage(476)
            + aObjectType;
            throw new DKUsageError(ip_msg, 476);
          }
          objectType = map.getEntityName();
          entityAttrs = map.listAttrMappings();

        }
      }
      else
      {
        objectType = "";
      }
    }

    DKPidIP pid = new DKPidIP();

    pid.setDatastoreType(datastoreType());
    pid.setDatastoreName(datastoreName());
    // The pid keeps the name as passed, which may be a mapped name, while attributes come from the
    // resolved entity.
    pid.setObjectType(aObjectType);
    
    int  id_string_count;
    // Document pids carry 8 id strings and all others carry 3. getDocContents and
    // getFolderContents reject pids with any other count.
    if (objectType.equals(DK_IP_DOC)) {
      id_string_count = 8;
    }
    else {
      id_string_count = 3;
    }
    
    pid.setIdStringCount(id_string_count);

    DKDDO ddo = new DKDDO(this, pid);
    
    // entityAttrs is null unless a mapping was resolved above.
    addAttrs(ddo, datastoreDef().getEntity(objectType), entityAttrs, null, true);
   
    if(logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit("- DKDatastoreIP::createDDO() " + this);
    }

    return ddo;
  }

  
  /**
   * Retrieves a form overlay as a blob.
   * 
   * @param objid         the object id of the overlay
   *
   * @exception   DKException
   * @return      the overlay blob
   ***********************************************************************
   */

  public synchronized dkXDO retrieveFormOverlay(String objid)
    throws DKException, Exception
  {
    if(logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit("+ DKDatastoreIP::retrieveFormOverlay(String objid) objid: " + objid + " " + this);
    }

    if(!_connected)
    {
      throw new DKUsageError(DKMessage.getMessage(391),
                             391);
    }

    String objectId    = "";
    int format         = 0;
    int options        = 0;
    int page           = 1;
    int offset         = 0;
    int checksum       = 0;
    int rc             = 0;
    int length         = 0;
    String Collname    = "";
    DKBlobIP blob      = null;
    PResultRecordIP result = new PResultRecordIP();
    PLocControlIP loc_control = new PLocControlIP();
    loc_control.LocOpts = 0;  
    loc_control.Annotations = new PAnnotationsIP();
    
    objectId = objid;
    
    // Check for an optional collection override
    if(_OverlayCollect != null)
    {
       Collname = _OverlayCollect;
    }
    else
    {
       Collname = _LastCollection; 
    }
    
    // The same options value is stored as text in id string 2 of the blob's pid.
    options = 32800;
    format = 1;
    
    rc = _IPServer.FafGetDocument(objectId,
                                     (short)options,
                                     Collname,
                                     "",
                                     offset,
                                     page,
                                     checksum,
                                     length,
                                     loc_control,
                                     null,
                                     result);

    if (rc != 0 && rc != 1500)
    {
       ProcessFafRc(rc, result, 394);
    }
    else
    {
      blob = new DKBlobIP(this);
      DKPidXDOIP pid = new DKPidXDOIP();
      // The pid has 7 id strings, but only the first three are set here: object id, collection
      // name and options.
      pid.setIdStringCount(7);
      pid.setIdString(0, objectId);
      pid.setIdString(1, Collname);
      pid.setIdString(2, new Integer(options).toString());
      blob.setPidObject(pid);
      blob.setContent(loc_control.pBuffer);
      blob.setSize(loc_control.ulBuflen);
      blob.setContentClass(format);
    } 
    
    if(logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit("- DKDatastoreIP::retrieveFormOverlay(String objid) " + this);
    }
      
    return (dkXDO)blob;
  }

  
  /**
   * changePassword
   * 
   * @param ltpa  id string to identify a id record with a password to change
   * @param old   old password
   * @param npw   new password
   * 
   * @exception   DKException
   ***********************************************************************
   */
   
  public void changePassword(String ltpa, String old, String npw)
    throws DKException, Exception
  {
    if (!_connected)
    {
      throw new DKDatastoreError(DKMessage.getMessage(310),
                                 310);
    }

    int rc           = 0;
    PResultRecordIP result = new PResultRecordIP();
    int currentToken = 0;

    if(ltpa == null || ltpa.length() == 0)
    {
      throw new DKUsageError(DKMessage.getMessage(462),
                             462);
    }

    if(old == null || old.length() == 0)
    {
      throw new DKUsageError(DKMessage.getMessage(463),
                             463);
    }

    if(npw == null || npw.length() == 0)
    {
      throw new DKUsageError(DKMessage.getMessage(464),
                             464);
    }

    // The current session handle is saved before the logon because logon with the new password
    // opens a separate session. It is put back after that session is logged off, so this datastore
    // keeps working on its original session.
    currentToken = _IPServer.hFSession;

    logon(_datastore_name, ltpa, old, npw, "", result);
    rc = result.ulClientRC;

    // Return code 1500 counts as success here, as with every server call in this class. Any other
    // non-zero code goes to ProcessFafRc with message id 307.
    if (rc != 0 && rc != 1500)
    {
      ProcessFafRc(rc, result, 307);
    }
    else
    {
      logoff(result);

      // need to restore the current valid token
      _IPServer.hFSession = currentToken;

      rc = result.ulClientRC;

      // A failure while logging off the temporary session is reported under message id 308,
      // separate from a failed password change.
      if(rc != 0 && rc != 1500)
      {
        ProcessFafRc(rc, result, 308);
      }
    }
  }

  public String getApplId()
  {
    return _ApplId;
  }

  public String getTermId()
  {
    return _TermId;
  }

  public String getFAFSite()
  {
    return _FAFSite;
  }

  public PDatastoreImpIP getNativeServer()
  {
    return _IPServer;
  }
  
  public void setDocCollection(String collname)
  {
    _LastCollection = collname;
  }
  
  public int getStorageOptionControl()
  {
    return _StorageOptionControl;
  }
  
 /**
   * This method is used to retrieve attributes
   * and contents of a document from a document class folder
   *
   * @param obj         the input DDO
   * @param entity      the entity definition of the document
   * @param result      the result record of the server calls
   * @return            an error reason code
   * 
   * @exception         DKException
   ***********************************************************************
   */
   
  public int getDocContents(DKDDO obj, DKEntityDefIP entity, PResultRecordIP result)
    throws DKException, Exception{
    // A document pid holds 8 id strings: 0 doc id, 1 doc name, 2 folder id, 3 receive date, 4
    // version, 5 collection name, 6 timestamp, 7 folder token.
    DKPid pid = obj.getPidObject();

    if (pid.getIdStringCount() != 8)
    {
      throw new DKUsageError (DKMessage.getMessage(472),
                              472);
    }

    String DocID       = pid.getIdString(0);
    String DocName     = pid.getIdString(1);
    String Folder      = pid.getIdString(2);
    String FolderToken = pid.getIdString(7);
    String RecvDate    = pid.getIdString(3);
    String Version     = pid.getIdString(4);
    int version        = 0;
    // An empty version means any version. A non-numeric version string throws
    // NumberFormatException here.
    if (!Version.equals("")) {
      version = (new Integer(Version)).intValue();
    }

    int rc   = 0;
    
    int start    = 0;
    
    PFolderIDStructIP FolderID  = new PFolderIDStructIP();
    FolderID.FolderID           = Folder;
    FolderID.FolderToken        = FolderToken;
    
    // document descriptors returned by the server
    PDocumentInfoIP[] DocDscr;

	int dom=0;
	
    // try to find the document
    int i=0;    
    boolean found = false;
    boolean pend = false;

    // A six-character doc id is always treated as a pending document. Otherwise only a DKPidIP can
    // mark the document as pending.
    if((DocID != null && DocID.length() == 6))
    {
        pend = true;
    }
    else
    {    	
       if(pid.pidType() == "DKPidIP")
          pend = ((DKPidIP)pid).isPending();
    }
    
    if(pend == true)
    {
       int Svr_If     = 1;
       PTempDocInfoIP tempDocDscr = new PTempDocInfoIP();
       
       DocDscr = new PDocumentInfoIP[1];
       DocDscr[0] = new PDocumentInfoIP();
       
       // Use DocID for pending Item
       String id = pid.getIdString(0);
          
       rc = _IPServer.FafFindPendDocSingle(id,
                                           Svr_If,
                                           null,
                                           result,
                                           tempDocDscr);
      
      if(rc == 1500) rc = 0;

      // The document counts as found only when the server returns exactly one record.
      if ((rc == 0)&&(result.usCount1==1)&&(result.pRetVals1>0))
      {
          found = true;
          
          // Copy TempDoc information into DocDsrc[0]
          DocDscr[0].docid = id;
          DocDscr[0].usVersion = tempDocDscr.usDocVersion;
          DocDscr[0].szDocName = DocName;
          DocDscr[0].szCollName = tempDocDscr.szCollName;
          DocDscr[0].usDocClass = 0;
          DocDscr[0].ReceiveDate = tempDocDscr.RecvDate;
          DocDscr[0].UserStatus= new Integer(tempDocDscr.usUserStatus).toString();
          DocDscr[0].usCodePage = tempDocDscr.usCodePage;
          DocDscr[0].fOrigKept = tempDocDscr.fOrigKept;
          DocDscr[0].fDocStatus = false;
          DocDscr[0].UserDate = tempDocDscr.UserDate;
          DocDscr[0].usNumPages = 0;
          DocDscr[0].FileDate = tempDocDscr.FileDate;
          DocDscr[0].szDocDesc = tempDocDscr.szDocDesc;
          DocDscr[0].usVersions = tempDocDscr.usDocVersion;
          DocDscr[0].usTabCode = tempDocDscr.usTabCode;
          DocDscr[0].usFormCode = tempDocDscr.usFormCode;
          DocDscr[0].FormNumber = tempDocDscr.szFormNumber;
          DocDscr[0].szUserData = tempDocDscr.szUserData;
          DocDscr[0].szStoreSite = tempDocDscr.szStoreSite;
          DocDscr[0].szSecClass = tempDocDscr.szSecClass;
          DocDscr[0].tsTimeChanged = "";
          
          i=0;
      }
      else
      {
          found=false;
          i=0;
      }          
    }
    else
    {
        // An empty doc id means the folder is searched by name in batches of 20, over the full
        // date range from 0001-01-01 to 9999-12-31.
        if(DocID.equals("")) 
        {
          DocDscr = new PDocumentInfoIP[20];
        
          for (i=0;i<20;i++)
             DocDscr[i] = new PDocumentInfoIP();
               
          String endDate = "9999-12-31";
           String startDate = "0001-01-01";
            
          dom = 20;
            
          // Each call fetches at most dom (20) descriptors into the same array, overwriting the
          // previous batch. Return code 1002 with a positive token means more documents remain,
          // and that token becomes the start for the next call. Any other result sets dom to 0, so
          // this batch is the last. The loop also stops as soon as a match is found, leaving i
          // pointing into the current batch.
          while ((dom > 0)&&(found==false))
          {
              int token = 0;
              rc = _IPServer.FafFindDocumentsAll(FolderID,
                          startDate,
                                    endDate,
                          start,
                          (short) dom,
                          null,
                          result,
                          DocDscr);
        
              if(rc == 1500) rc = 0;
              token = result.pRetVals2;
            
              // more documents are pending: continue with the returned token
              if ((rc == 1002)&&(result.usCount2>0)&&(result.pRetVals2>0))
              {
                  rc = 0;
                  start = token;
              }
              else dom=0;
              
            if ((rc == 0)&&(result.usCount1>0)&&(result.pRetVals1>0))
            {
                for (i = 0; i < result.usCount1; i++) 
                {
                   // With no doc id, documents are matched by name; otherwise they are matched by
                   // doc id. In both cases an empty receive date or version accepts any value.
                   if ((DocID == null||DocID.equals("")) && 
                        (DocName.equals(DocDscr[i].szDocName)))
                     {
                        if ((RecvDate.equals(""))||(RecvDate.equals(DocDscr[i].ReceiveDate)))
                    {
                    if ((Version.equals(""))||(version==DocDscr[i].usVersion))
                          {
                            found = true;
                            break;
                        }
                     }
                     }
                    else
                    {
                        if ((DocID!= null && !DocID.equals(""))&&(DocID.equals(DocDscr[i].docid))) 
                        {
                        if ((RecvDate.equals(""))||(RecvDate.equals(DocDscr[i].ReceiveDate)))
                        {
                    if ((Version.equals(""))||(version==DocDscr[i].usVersion))
                   {
                            found = true;
                            break;
                        }
                        }
                }
                   } 
                }
            }
          }
          // A non-zero start means a continuation token is still held on the server, for example
          // when the match came before the last batch. It is released here.
          if(start > 0)
          {
                PResultRecordIP tmp = new PResultRecordIP();
                _IPServer.FafFreeResource(start, tmp);
          }    
        }
        else
        {
            DocDscr = new PDocumentInfoIP[1];
            DocDscr[0] = new PDocumentInfoIP();

            PDocIDStructIP docid = new PDocIDStructIP();
            docid.DocID = DocID;
            docid.FolderID = Folder;
            docid.FolderToken = FolderToken;
        
            // Both branches make the same call; an empty version is passed as null rather than as
            // an empty string.
            if (!Version.equals(""))
              rc = _IPServer.FafFindDocumentSingle(docid,
                                RecvDate,
                                Version,
                                null,
                                result,
                                DocDscr[0]);
            else 
            {
                Version = null;
                rc = _IPServer.FafFindDocumentSingle(docid,
                                RecvDate,
                                Version,
                                null,
                                result,
                                DocDscr[0]);
            }
        
            if(rc == 1500) rc = 0;
            
            if ((rc == 0)&&(result.usCount1==1)&&(result.pRetVals1>0))
            {
                found = true;
                i = 0;
            }
        }
    }// else

    // check if document has been found ... 
    // and retrieve document attributes stored in the document ...
    if (rc == 0 && found == true)
    {
     // i is 0 in the pending and single-lookup paths, and the matching batch index in the folder
     // search.
     DocInfo2Attr(obj, DocDscr[i], entity, FolderID);

     // Id strings the caller supplied are kept; only empty ones are filled from the descriptor.
     // Collection name and timestamp are always refreshed.
     if((DocID == null || DocID.equals("")))
     {
        pid.setIdString(0, DocDscr[i].docid); // update doc id string
     }

     if((DocName == null || DocName.equals("")))
     {
        pid.setIdString(1, DocDscr[i].szDocName); // update doc name string
     }

     
     if((RecvDate == null || RecvDate.equals("")))
     {
         pid.setIdString(3, DocDscr[i].ReceiveDate);
     }
     
     if((Version == null || Version.equals("")))
     {
         Version = new Integer(DocDscr[i].usVersion).toString();
         pid.setIdString(4, Version);
     }

     pid.setIdString(5, DocDscr[i].szCollName); // update Collection name string
     pid.setIdString(6, DocDscr[i].tsTimeChanged); // update Timestamp string

     obj.setPidObject(pid)  ;
     setDocContents(obj, DocDscr[i]);
     setStoreSiteInParts(obj, DocDscr[i]);
    }

  // report the document as not found
  if (rc == 0 && found == false)
  {
       rc = 2001;
       result.HostRC = "12";
       result.HostReas1 = "1023";
       result.HostReas2 = "2067";
  }

  return rc;  
    
  }  

   // updates the store site of the resource parts of a DDO
   // from the szStoreSite element of the PDocumentInfoIP structure
   private void setStoreSiteInParts(DKDDO ddo, PDocumentInfoIP DocDscr) throws DKException, Exception
   {
     String storesite        = null;
     
	 dkDataObjectBase part = null;
	 
     dkIterator         iter  = null; //iterate through parts
     int                count = 0;    //recount number of parts
     
     
     if(ddo == null)
     {
       return; // no parent ddo available
     }
     else
     {      
       storesite = DocDscr.szStoreSite;
     }

     // Are Parts retrieved ...
     if(ddo.dataId("DKParts") == 0) // no parts available
     {
       return;
     }
     else
     {
     dkCollection coll = (dkCollection)ddo
                       .getDataByName("DKParts"); // get Parts

     if(coll != null)
     {     
        iter = coll.createIterator();

        while(iter.more())
        {
           count++; // recount parts
           
           part = (dkDataObjectBase)iter.next(); 
           
           // only parts of protocol 12 carry storage information
           if(part.protocol() == 12)
           {
			  // transfer value to storage info
              ((dkStorageManageInfo)((dkXDO)part).getExtension("DKStorageManageInfoIP")).setStoreSite(storesite);
           }
        }
     }
   }

   return;
}
  
  
public int getFolderContents(DKDDO ddo, String collectionName,
                               DKEntityDefIP entity, PResultRecordIP result)
      throws DKException, Exception
  {
  PFolderIDStructIP FolderID = new PFolderIDStructIP();

  DKPid pid = ddo.getPidObject();

  // A folder pid holds 3 id strings: 0 folder id, 1 timestamp, 2 folder token.
  if (pid.getIdStringCount() != 3)
  {
      throw new DKUsageError (DKMessage.getMessage(472),
                              472);
  }

  FolderID.FolderToken =  pid.getIdString(2);
  FolderID.FolderID = pid.getIdString(0); 
  
  int rc=0;
  
  // start to find the folder
  PFolderInfoIP FolderInfo = new PFolderInfoIP();

  String[] indexnames = new String[1];
  P2ndaryIndexIP[] indvals = new P2ndaryIndexIP[1];

  P2ndaryIndexIP indval = new P2ndaryIndexIP(); 
  indvals[0] = indval;
  
  rc = _IPServer.FafFindFolderSingle(FolderID,
                                  null,
                                  result,
                                  FolderInfo);

  if(rc == 1500) rc = 0;        

  if ( (rc == 0) && (result.usCount1 > 0) && (result.pRetVals1 > 0) )
  {
  // The token returned by the server replaces the one from the pid for the index query that
  // follows.
  FolderID.FolderToken = FolderInfo.FolderToken;

  //Query index values and add indexes and values to attributes ...
  indexnames[0]="1";

  rc = _IPServer.FafGetFolderIndexValues(FolderID,(short) 1,
                              indexnames, null, result, indvals);
  if(rc == 1500) rc = 0;

  if ( (rc == 0) && (result.usCount1 > 0) && (result.pRetVals1 > 0) )
  {
      FldInfo2Attr(ddo, FolderInfo, entity, indvals[0]);
  }
  else
  {
      FldInfo2Attr(ddo, FolderInfo, entity, null);
      rc = 0;
  }

  //add the document collection to folder ...
  setFldContents(ddo, collectionName, FolderInfo);
  
  // The timestamp is updated only when the folder was found; otherwise the pid is left unchanged.
  pid.setIdString(1, FolderInfo.tsTimeChanged); // update Timestamp string
  ddo.setPidObject(pid);

  }

  return rc;
}  

//  unlock the checked out object ...
public void unlockCheckedOut(dkDataObject obj)throws DKException, Exception
{
  // Unlocking a checked-out object is done by checking it in.
  checkIn(obj);

  return;
}

  /**
   * This method is used to check out a DKDataObject (Document or Folder).
   * See the introduction topic in the on-line documentation for details.
   *
   * @param  ( dkDataObjectBase ) dataObjectBase
   * @exception  DKException  The Information Access Foundation
   * Architecture Reference
   */
  public void checkOut(dkDataObject dataObjectBase)
      throws DKException, Exception {
    int rc = 0;
    int secIndex = 0;
    String fafFolderToken = "";
    String fafDocument_ID = "";
    PFolderIDStructIP fafFolderIDStruct = null;
    String docsite = null;
    byte[] doIndex = null;
    int[] docsize = new int[1];

    if (!_connected) {
      throw new DKUsageError(DKMessage.getMessage(310), 310);
    }
    // A null object or one that is not a DKDDOBase is rejected with error 303, and the message
    // includes the object's text.
    if (dataObjectBase != null && dataObjectBase instanceof DKDDOBase) {
      PResultRecordIP FafRc = new PResultRecordIP();
      doIndex = new byte[128];
      // Translation works on the object returned by copyDDO, while the pid is read from and
      // written back to dataObjectBase itself.
      DKDDO dataObject = copyDDO((DKDDO) dataObjectBase);
      // Determine the native Object Type
      _natObjectType = dataObject.getObjectType();
      // iterate through the attribute list of the DDO and get the
      // attribute name stored in the table as a string
      _mapping = null;
      _getMappingInfo(dataObject);
      translateDDO(dataObject, _natObjectType, _mapping);
      // Get the piDocument to get the folder token for the document
      DKPid piDocument = dataObjectBase.getPidObject();

      // Get the folder from the document
      fafFolderIDStruct = new PFolderIDStructIP();
      // The pid slot layout differs by type. A document keeps its folder ID in slot 2 and its
      // folder token in slot 7. A folder keeps its ID in slot 0 and its token in slot 2. Any other
      // object type is rejected with error 399.
      if (_natObjectType.equals(DK_IP_DOC)) {
        fafFolderIDStruct.FolderID = piDocument.getIdString(2);
        fafFolderIDStruct.FolderToken = piDocument.getIdString(7);
      }
      else if (_natObjectType.equals(DK_IP_FOLD)
               || _natObjectType.equals(DK_IP_FOLDS)) {
        fafFolderIDStruct.FolderID = piDocument.getIdString(0);
        fafFolderIDStruct.FolderToken = piDocument.getIdString(2);
      }
      else {
        throw new DKUsageError(DKMessage.getMessage(399), 399);
      }
      // A token found by the lookup is written back into the caller's pid, so later calls on the
      // same object skip the lookup.
      if (fafFolderIDStruct.FolderToken.equals("")) {
        // No folder token yet, so look the folder up
        PFolderInfoIP folderInfo = new PFolderInfoIP();
        rc = _IPServer.FafFindFolderSingle(fafFolderIDStruct, null, FafRc,
                                          folderInfo);
        // Return code 1500 counts as success, but the folder is accepted only when the result
        // record reports at least one returned value.
        if (rc == 1500) {
          rc = 0;
        }
        if (rc == 0 && FafRc.usCount1 > 0 && FafRc.pRetVals1 > 0) {
          // Got the folder back...
          fafFolderToken = folderInfo.FolderToken;
          if (_natObjectType.equals(DK_IP_DOC)) {
            piDocument.setIdString(7, fafFolderToken);
          }
          else {
            piDocument.setIdString(2, fafFolderToken);
          }
          dataObjectBase.setPidObject(piDocument);
        }
        else { // otherwise give an error..
          ProcessFafRc(rc, FafRc, 0x18A);
        }
      }
      else {
        fafFolderToken = fafFolderIDStruct.FolderToken;
      }
      String docId = "";
      int docClass = 0;
      String userIndicator = "";

      if (_natObjectType.equals(DK_IP_DOC)) {
        // Get the "TOKEN" or ID key tag for the FAF Server
        // Have to call this routine first so that we can LOCK THE ITEM
        fafDocument_ID = piDocument.getIdString(0);
        // Slot 4 holds the secondary index. Empty text means 0, and non-numeric text throws
        // NumberFormatException. The cast to short wraps values outside its range, e.g. 40000
        // becomes -25536.
        if (piDocument.getIdString(4).length() != 0) {
          secIndex = (new Integer(piDocument.getIdString(4))).intValue();
        }
        // The key must be built into doIndex before any lock call, because the lock calls identify
        // the item through doIndex.
        rc =
            _IPServer.FafCreateFEAKey(fafFolderToken, fafDocument_ID,
                                          (short) secIndex, doIndex, null,
                                          FafRc);
        if (rc != 0) {
          ProcessFafRc(rc, FafRc, 0x18A);
        }
        // retrieve the doc and first lock it
        PLocControlIP locControl = new PLocControlIP();
        locControl.LocOpts = 0x01;
        locControl.Annotations = new PAnnotationsIP();
        docId = piDocument.getIdString(1);
        String vtstamp = piDocument.getIdString(5);
        int attr_docsite_id = dataObject.dataId(DK_IP_ATTR_DOC_STRSITE);
        int attr_docclass_id = dataObject.dataId(DK_IP_ATTR_DOC_CLASS);
        // check the docsite and docclass
        if (attr_docsite_id > 0 && attr_docclass_id > 0) {
          if (dataObject.getDataByName(DK_IP_ATTR_DOC_STRSITE) != null) {
            docsite = dataObject.getDataByName(DK_IP_ATTR_DOC_STRSITE).toString();
          }
          if (dataObject.getDataByName(DK_IP_ATTR_DOC_CLASS) != null) {
            // The class is parsed from its text form and later cast to short, so a non-numeric
            // value throws NumberFormatException.
            docClass = (new Integer(dataObject.getDataByName(DK_IP_ATTR_DOC_CLASS).toString())).intValue();
          }
        }
        else {
          DKDDO dataObject2 = this.createDDO(_natObjectType, 0);
          dataObject2.setPidObject(piDocument);
          dataObject2.retrieve();

          if (dataObject2.getDataByName(DK_IP_ATTR_DOC_STRSITE) != null) {
            docsite = dataObject2.getDataByName(DK_IP_ATTR_DOC_STRSITE).toString();
          }
          if (dataObject2.getDataByName(DK_IP_ATTR_DOC_CLASS) != null) {
            docClass = (new Integer(dataObject2.getDataByName(DK_IP_ATTR_DOC_CLASS).toString())).intValue();
          }
        }
        // get the docsize
        rc =
            _IPServer.FafGetDocumentSize(docId, (short) docClass,
                vtstamp, docsite,
                                             docsize, null, FafRc);
        if (rc != 0) {
          ProcessFafRc(rc, FafRc, 0x18A);
        }
        // The lock buffer length is the document size the server just reported.
        locControl.ulBuflen = docsize[0];
        // On reason code 00BB, read the document header so the lock call
        // gets the current index buffer.
        if (FafRc.HostReas1 != null && FafRc.HostReas1.equals("00BB")) {
          int rcFGDH = 0;
          int offset = 0;
          int length = 0;
          PLocControlIP headerLocControl = new PLocControlIP();
          headerLocControl.LocOpts = 0x00;
          headerLocControl.Annotations = new PAnnotationsIP();
          try {
            rcFGDH = _IPServer.FafGetDocument( docId,
                                                    (short)
                                                    docClass,
                                                    vtstamp, docsite,
                                                    3,
                                                    1,
                                                    offset, length,
                                                    headerLocControl, null,
                                                    FafRc);
            if (rcFGDH == 0 || rcFGDH == 1500) {
              locControl.Annotations.ulIdxLength = headerLocControl.ulBuflen;
              locControl.Annotations.pIdxBuffer  = headerLocControl.pBuffer;
            }
          }
          catch (Exception e) {
            // ignored; the lock is requested without the header
          }
        }
        // lock the document with FafLockDocAnnotation
        rc =
          _IPServer.FafLockDocAnnotation((short) docClass, docId, vtstamp, docsite,
              _FAFSite, 0,
                                        doIndex, locControl, null,
                                        FafRc);
      }
      else if (_natObjectType.equals(DK_IP_FOLD)
               || _natObjectType.equals(DK_IP_FOLDS)) {
        // For folders, fafDocument_ID stays empty and secIndex stays 0, so the key names the
        // folder alone.
        rc =
            _IPServer.FafCreateFEAKey(fafFolderToken, fafDocument_ID,
                                          (short) secIndex, doIndex, null, FafRc);
        if (rc != 0) {
          ProcessFafRc(rc, FafRc, 0x18A);
        }
        // lock the item
        rc =
            _IPServer.FafUpdateItemLock(_FAFSite, 224, doIndex,
                                            null, FafRc);
      }
      else {
        throw new DKUsageError(DKMessage.getMessage(399), 399);
      }

      // Check the rc for proper return codes...
      if (rc != 0) {
        // Return code 2001 with host code "80" means the item is already locked. The holder is
        // then read back. If the holder is this user, checkOut returns without error, so a second
        // checkout by the same user succeeds. Any other holder raises error 1617 with its id
        // appended.
        if (rc == 2001 && "80".equals(FafRc.HostRC)) {
          // read who holds the lock
          _IPServer.FafCreateFEAKey(fafFolderToken, fafDocument_ID,
              (short) secIndex, doIndex, null, FafRc);
          // Action 172 is the same lock query that checkedOutUserid issues. It writes the holder
          // into doIndex.
          _IPServer.FafUpdateItemLock(_FAFSite, 172,
              doIndex, null, FafRc);
          // The holder id is the first 8 bytes of doIndex, decoded with the platform default
          // charset and compared after trimming. If _user_name is null, the comparison never
          // matches and error 1617 is thrown.
          userIndicator = new String(doIndex, 0, 8);
          if (!userIndicator.trim().equalsIgnoreCase(_user_name)) {
            throw new DKDatastoreError(DKMessageIP.getMessage(1617)+" "+userIndicator,
                                       1617);
          }
        }
        else if (rc != 1500) { // 1500 is tolerated
          ProcessFafRc(rc, FafRc, 0x18A);
        }
      }
    }
    else {
      throw new DKUsageError(DKMessage.getMessage(303)
                             + " [" + dataObjectBase + "]", 303);
    }
  }

  /**
   * This method is used to check in a DKDataObject (Document or Folder).
   * See the introduction topic in the on-line documentation for details.
   *
   * @param ( dkDataObjectBase ) dataObjectBase
   * @exception DKException The Information Access Foundation
   */
  public void checkIn(dkDataObject dataObjectBase)
      throws DKException, Exception {
    int rc = 0;
    int secIndex = 0;
    String fafFolderToken = "";
    String fafDocument_ID = "";
    PFolderIDStructIP fafFolderIDStruct = null;
    String docsite = null;
    byte[] doIndex = null;

    // only an object that is checked out is checked in
    if (isCheckedOut(dataObjectBase) == true) {
      PResultRecordIP FafRc = new PResultRecordIP();
      // Determine the native Object Type
      DKDDO dataObject = copyDDO((DKDDO) dataObjectBase);
      _natObjectType = dataObject.getObjectType();
      // iterate through the attribute list of the DDO and get the
      // attribute name stored in the table as a string
      _mapping = null;
      _getMappingInfo(dataObject);
      translateDDO(dataObject, _natObjectType, _mapping);
      // Get the piDocument to get the folder token for the document
      DKPid piDocument = dataObjectBase.getPidObject();
      // Get the folder from the document
      fafFolderIDStruct = new PFolderIDStructIP();
      if (_natObjectType.equals(DK_IP_DOC)) {
        fafFolderIDStruct.FolderID = piDocument.getIdString(2);
        fafFolderIDStruct.FolderToken = piDocument.getIdString(7);
      }
      else if (_natObjectType.equals(DK_IP_FOLD)
               || _natObjectType.equals(DK_IP_FOLDS)) {
        fafFolderIDStruct.FolderID = piDocument.getIdString(0);
        fafFolderIDStruct.FolderToken = piDocument.getIdString(2);
      }
      else {
        throw new DKUsageError(DKMessage.getMessage(399), 399);
      }
      if (fafFolderIDStruct.FolderToken.equals("")) {
        // No folder token yet, so look the folder up
        PFolderInfoIP folderInfo = new PFolderInfoIP();
        rc = _IPServer.FafFindFolderSingle(fafFolderIDStruct, null, FafRc,
                                          folderInfo);
        if (rc == 1500) {
          rc = 0;
        }
        if (rc == 0 && FafRc.usCount1 > 0 && FafRc.pRetVals1 > 0) {
          // Got the folder back...
          fafFolderToken = folderInfo.FolderToken;
          if (_natObjectType.equals(DK_IP_DOC)) {
            piDocument.setIdString(7, fafFolderToken);
          }
          else {
            piDocument.setIdString(2, fafFolderToken);
          }
          dataObjectBase.setPidObject(piDocument);
        }
        else { // otherwise give an error..
          ProcessFafRc(rc, FafRc, 0x18A);
        }
      }
      else {
        fafFolderToken = fafFolderIDStruct.FolderToken;
      }
      // Get the "TOKEN" or ID key tag for the FAF Server
      // Have to call this routine first so that we can LOCK THE ITEM
      if (_natObjectType.equals(DK_IP_DOC)) {
        fafDocument_ID = piDocument.getIdString(0);
        if (piDocument.getIdString(4).length() != 0) {
          secIndex = (new Integer(piDocument.getIdString(4))).intValue();
        }
      }
      // The key is built for folders too; for them the document ID is empty and the index is 0.
      doIndex = new byte[128];
      rc =
          _IPServer.FafCreateFEAKey(fafFolderToken, fafDocument_ID,
                                        (short) secIndex, doIndex, null, FafRc);
      if (rc != 0) {
        ProcessFafRc(rc, FafRc, 0x18A);
      }
      String docId = "";
      int docClass = 0;

      // checkIn passes 170 to FafLockDocAnnotation and 234 to FafUpdateItemLock, where checkOut
      // passes 0 and 224. The size and header steps of checkOut are not repeated here.
      if (_natObjectType.equals(DK_IP_DOC)) {
        PLocControlIP locControl = new PLocControlIP();
        locControl.LocOpts = 0x01;
        locControl.Annotations = new PAnnotationsIP();
        docId = piDocument.getIdString(1);
        String vtstamp = piDocument.getIdString(5);
        int attr_docsite_id = dataObject.dataId(DK_IP_ATTR_DOC_STRSITE);
        int attr_docclass_id = dataObject.dataId(DK_IP_ATTR_DOC_CLASS);

        // check the docsite and docclass
        if (attr_docsite_id > 0 && attr_docclass_id > 0) {
          if (dataObject.getDataByName(DK_IP_ATTR_DOC_STRSITE) != null) {
            docsite = dataObject.getDataByName(DK_IP_ATTR_DOC_STRSITE).toString();
          }
          if (dataObject.getDataByName(DK_IP_ATTR_DOC_CLASS) != null) {
            docClass = (new Integer(dataObject.getDataByName(DK_IP_ATTR_DOC_CLASS).toString())).intValue();
          }
        }
        else {
          DKDDO dataObject2 = this.createDDO(_natObjectType, 0);
          dataObject2.setPidObject(piDocument);
          dataObject2.retrieve();

          if (dataObject2.getDataByName(DK_IP_ATTR_DOC_STRSITE) != null) {
            docsite = dataObject2.getDataByName(DK_IP_ATTR_DOC_STRSITE).toString();
          }
          if (dataObject2.getDataByName(DK_IP_ATTR_DOC_CLASS) != null) {
            docClass = (new Integer(dataObject2.getDataByName(DK_IP_ATTR_DOC_CLASS).toString())).intValue();
          }
        }
        // unlock the document with FafLockDocAnnotation
        rc =
          _IPServer.FafLockDocAnnotation((short) docClass, docId, vtstamp, docsite,
              _FAFSite, 170,
                                        doIndex, locControl, null,
                                        FafRc);
      }
      else if (_natObjectType.equals(DK_IP_FOLD)
               || _natObjectType.equals(DK_IP_FOLDS)) {
        // unlock the folder
        rc =
            _IPServer.FafUpdateItemLock(_FAFSite, 234, doIndex, null, FafRc);
      }
      else {
        throw new DKUsageError(DKMessage.getMessage(399), 399);
      }
      // As in checkOut and checkedOutUserid, return code 1500 is tolerated here; other non-zero
      // codes go to ProcessFafRc.
      if (rc != 0 && rc != 1500)
      {
        ProcessFafRc(rc, FafRc, 0x18A);
      }
    }
  }

  /**
   * This method is used to test if a DKDataObject (Document or Folder)
   * is checked out.
   * See the introduction topic in the on-line documentation for details.
   *
   * @return ( boolean) checked out status
   * @param  ( dkDataObjectBase ) dataObjectBase
   * @exception  DKException  The Information Access Foundation
   * Architecture Reference
   */
  public boolean isCheckedOut(dkDataObject dataObjectBase)
      throws DKException, Exception {
    // True whenever any user holds the lock; the same errors as checkedOutUserid propagate.
    boolean status = false;
    if (checkedOutUserid(dataObjectBase).equals("")) {
      status = false;
    }
    else {
      status = true;
    }

    return status;
  }

  /**
   * This method returns the user id that holds the lock on a DKDataObject
   * (Document or Folder), or an empty string if it is not checked out.
   * See the introduction topic in the on-line documentation for details.
   *
   * @return ( String ) user id holding the lock
   * @param  ( dkDataObjectBase ) dataObjectBase
   * @exception  DKException  The Information Access Foundation
   * Architecture Reference
   */
  public String checkedOutUserid(dkDataObject dataObjectBase)
      throws DKException, Exception {
    int rc = 0;
    int secIndex = 0;
    String fafFolderToken = "";
    String fafDocument_ID = "";
    PFolderIDStructIP fafFolderIDStruct = null;
    byte[] doIndex = null;

    // Not connected gives error 391 here, where checkOut uses 310.
    if (!_connected) {
      throw new DKUsageError(DKMessage.getMessage(391), 391);
    }
    if (dataObjectBase != null && dataObjectBase instanceof DKDDOBase) {
      // This query neither copies nor translates the DDO, but it still resets _natObjectType and
      // _mapping.
      DKDDO dataObject = (DKDDO) dataObjectBase;
      DKPid piDocument = dataObject.getPidObject();
      // Determine the native Object Type
      _natObjectType = dataObject.getObjectType();
      // iterate through the attribute list of the DDO and get the
      // attribute name stored in the table as a string
      _mapping = null;
      _getMappingInfo(dataObject);
      PResultRecordIP FafRc = new PResultRecordIP();
      // Action 172 asks for the current lock holder without taking the lock.
      int lgsacn = 172;
      // Get the folder from the document
      fafFolderIDStruct = new PFolderIDStructIP();
      if (_natObjectType.equals(DK_IP_DOC)) {
        fafFolderIDStruct.FolderID = piDocument.getIdString(2);
        fafFolderIDStruct.FolderToken = piDocument.getIdString(7);
      }
      else if (_natObjectType.equals(DK_IP_FOLD)
               || _natObjectType.equals(DK_IP_FOLDS)) {
        fafFolderIDStruct.FolderID = piDocument.getIdString(0);
        fafFolderIDStruct.FolderToken = piDocument.getIdString(2);
      }
      else {
        throw new DKUsageError(DKMessage.getMessage(399), 399);
      }
      if (fafFolderIDStruct.FolderToken.equals("")) {
        // No folder token yet, so look the folder up
        PFolderInfoIP folderInfo = new PFolderInfoIP();
        rc = _IPServer.FafFindFolderSingle(fafFolderIDStruct, null, FafRc,
                                          folderInfo);
        if (rc == 1500) {
          rc = 0;
        }
        if (rc == 0 && FafRc.usCount1 > 0 && FafRc.pRetVals1 > 0) {
          // Got the folder back...
          fafFolderToken = folderInfo.FolderToken;
          if (_natObjectType.equals(DK_IP_DOC)) {
            piDocument.setIdString(7, fafFolderToken);
          }
          else {
            piDocument.setIdString(2, fafFolderToken);
          }
          dataObjectBase.setPidObject(piDocument);
        }
        else { // otherwise give an error..
          ProcessFafRc(rc, FafRc, 0x18A);
        }
      }
      else {
        fafFolderToken = fafFolderIDStruct.FolderToken;
      }
      // Get the "TOKEN" or ID key tag for the FAF Server
      // Have to call this routine first so that we can LOCK THE ITEM
      if (_natObjectType.equals(DK_IP_DOC)) {
        fafDocument_ID = piDocument.getIdString(0);
        if (piDocument.getIdString(4).length() != 0) {
          secIndex = (new Integer(piDocument.getIdString(4))).intValue();
        }
      }
      doIndex = new byte[128];
      rc =
          _IPServer.FafCreateFEAKey(fafFolderToken, fafDocument_ID,
                                        (short) secIndex, doIndex, null, FafRc);
      if (rc != 0) {
        ProcessFafRc(rc, FafRc, 0x18A);
      }
      // UpdateItemLock
      rc =
          _IPServer.FafUpdateItemLock(_FAFSite, lgsacn, doIndex, null,
                                          FafRc);
      String userIndicator = "";
      // Check the rc for proper return codes...
      if (rc != 0) {
        // Any nonzero rc with host code "80" is read as locked; checkOut additionally requires rc
        // 2001. Return code 1500 leaves the id empty, which means not checked out.
        if (FafRc.HostRC != null && FafRc.HostRC.equals("80")) {
          userIndicator = new String(doIndex, 0, 8);
        }
        else if (rc != 1500) { // 1500 is tolerated
          ProcessFafRc(rc, FafRc, 0x18A);
        }
      }
      // An empty result means no lock is held, and isCheckedOut depends on exactly that.
      userIndicator = userIndicator.trim();
      return (userIndicator);
    }
    else {
      throw new DKUsageError(DKMessage.getMessage(303)
                             + " [" + dataObjectBase + "]", 303);
    }
  }

  /**
   * This method is used for:  1) Copies attributes from a PFolderInfoIP
   * structure into a DDO (Folder). 2) Processes attributes in the mapping
   * table attributes for name transformation. 3) Adds any attributes base
   * on attribute-collection passed in.  See the introduction topic in the
   * on-line documentation for details.
   *
   * @param  ( DKDDO ) dataObject
   * @param  ( PFolderInfoIP ) fi
   * @param  ( DKEntityDefIP ) entity
   * @param  ( P2ndaryIndexIP ) sI
   * @param  ( dkCollection ) aColl - attribute collection
   * @param  ( String ) natObjectType - native object type
   * @param  ( dkCollection ) mappingCol - mapping collection
   * @exception  DKException  The Information Access Foundation
   * Architecture Reference
   */
  public void setFldAttrs(DKDDO dataObject, PFolderInfoIP fi,
                          DKEntityDefIP entity, P2ndaryIndexIP sI,
                          dkCollection aColl, String natObjectType,
                          dkCollection mappingCol)
      throws DKException, Exception {

    // create all attributes passed in as a collection and if a mapping
    // exists for them then establish the new attr name in its place
    addAttrs(dataObject, entity, mappingCol, aColl, false);
    // Copy all the attribute information form the PFolderInfoIP structure
    // to the DDO
    FldInfo2Attr(dataObject, fi, entity, sI);
    // iterate through the attribute list of the DDO and get the
    // attribute name stored in the table as a string
    untranslateDDO(dataObject, natObjectType, mappingCol);
  }

  /**
   * This method is used for:  1) Copies attributes from a PDocumentInfoIP
   * structure into a DDO (Document). 2) Processes attributes in the mapping
   * table attributes for name transformation. 3) Adds any attributes base
   * on attribute-collection passed in.  See the introduction topic in the
   * on-line documentation for details.
   *
   * @param  ( DKDDO ) dataObject
   * @param  ( PDocumentInfoIP ) di
   * @param  ( DKEntityDefIP ) entity
   * @param  ( PFolderIDStructIP ) fISt
   * @param  ( dkCollection ) aColl - attribute collection
   * @param  ( String ) natObjectType - native object type
   * @param  ( dkCollection ) mappingCol - mapping collection
   * @exception  DKException  The Information Access Foundation
   * Architecture Reference
   */
  public void setDocAttrs(DKDDO dataObject, PDocumentInfoIP di,
                          DKEntityDefIP entity, PFolderIDStructIP fISt,
                          dkCollection aColl, String natObjectType,
                          dkCollection mappingCol)
      throws DKException, Exception {
    // create all attributes passed in as a collection and if a mapping
    // exists for them then establish the new attr name in its place
    addAttrs(dataObject, entity, mappingCol, aColl, false);
    // Copy all the attribute information form the PDocumentInfoIP structure
    // to the DDO
    DocInfo2Attr(dataObject, di, entity, fISt);
    // iterate through the attribute list of the DDO and get the
    // attribute name stored in the table as a string
    untranslateDDO(dataObject, natObjectType, mappingCol);
  }

  /**
   * This method is used to set attributes from a PFolderInfoIP and an
   * optional P2ndaryIndexIP into a DDO.
   * See the introduction topic in the on-line documentation for details.
   *
   * @param  ( DKDDO ) dataObject
   * @param  ( PFolderInfoIP ) fi
   * @param  ( DKEntityDefIP ) entity
   * @param  ( P2ndaryIndexIP ) sI
   * @exception  DKException  The Information Access Foundation
   * Architecture Reference
   */
  public void FldInfo2Attr(DKDDO dataObject, PFolderInfoIP fi,
                           DKEntityDefIP entity, P2ndaryIndexIP sI)
      throws DKException, Exception {

    String attrName;
    short attrId;
    short dataId;

    // The loop walks the entity's attribute definitions. Attributes missing from the DDO (dataId
    // 0) are skipped, so the DDO decides which attributes get filled.
    dkCollection col = entity.listAttrs();

    /*************************************
     * Parse each attribute's information
     *************************************/
    dkIterator iter = col.createIterator();

    while (iter.more()) {
      // Every definition in the entity must be a DKAttrDefIP, or the cast throws
      // ClassCastException.
      dkAttrDef attrDef = (DKAttrDefIP) iter.next();
      /*******************************************
       * Name the attribute correctly
       *******************************************/
      attrName = attrDef.getName();
      attrId = attrDef.getId();
      dataId = dataObject.dataId(attrName);
      if (dataId > 0) {
        // Ids 6, 7 and 9 through 18 are handled. Any other id, including 8, on an attribute
        // present in the DDO throws error 437.
        switch (attrId) {
              case 6:
                  // For ids 6, 7, 9, 10, 12 and 16, both null and empty text are stored as null.
                  if (fi.FolderID != null && !fi.FolderID.equals(""))
                      dataObject.setData(dataId, fi.FolderID);
                  else
                      dataObject.setNull(dataId);
                  break;
              case 7:
                  // The folder token is stored as a DKTimestamp parsed from its text.
                  if (fi.FolderToken != null && !fi.FolderToken.equals(""))
                      dataObject.setData(dataId, (DKTimestamp) DKTimestamp.valueOf(fi.FolderToken));
                  else
                      dataObject.setNull(dataId);
                  break;
              case 9:
                  // sI is optional; when it is null, ids 9 and 10 are set to null. A non-numeric
                  // IndexID throws NumberFormatException.
                  if (sI != null && sI.IndexID != null && !sI.IndexID.equals(""))
                      dataObject.setData(dataId, Integer.valueOf(sI.IndexID));
                  else
                      dataObject.setNull(dataId);
                  break;
              case 10:
                  if (sI != null && sI.szIndexValue != null && !sI.szIndexValue.equals(""))
                      dataObject.setData(dataId, sI.szIndexValue);
                  else
                      dataObject.setNull(dataId);
                  break;
              case 11:
                  // Ids 11 and 13 are always set and never null.
                  dataObject.setData(dataId, new Integer(fi.usFolderType));
                  break;
              case 12:
                  if (fi.dCreateDate != null && !fi.dCreateDate.equals("") )
                      dataObject.setData(dataId, (DKDate) DKDate.valueOf(fi.dCreateDate));
                  else
                      dataObject.setNull(dataId);
                  break;
              case 13:
                  dataObject.setData(dataId, new Integer(fi.usCodePage));
                  break;
              case 14:
                  // The boolean is stored as a Short, 1 for an empty folder and 0 otherwise.
                  int tempBool = 0;
                  if (fi.fEmptyFolder)
                      tempBool = 1;
                  dataObject.setData(dataId, new Short((short) tempBool));
                  break;
              case 15:
                  // For ids 15, 17 and 18 only null becomes null; an empty string is stored as it
                  // is.
                  if (fi.szFolderSec == null)
                      dataObject.setNull(dataId);
                  else
                      dataObject.setData(dataId, fi.szFolderSec);
                  break;
              case 16:
                  if (fi.tsTimeChanged !=null && !fi.tsTimeChanged.equals(""))
                      dataObject.setData(dataId, (DKTimestamp) DKTimestamp.valueOf(fi.tsTimeChanged));
                  else
                      dataObject.setNull(dataId);
                  break;
              case 17:
                  if (fi.szFolderDesc == null)
                      dataObject.setNull(dataId);
                  else
                      dataObject.setData(dataId, fi.szFolderDesc);
                  break;
              case 18:
                  if (fi.szUserData == null)
                      dataObject.setNull(dataId);
                  else
                      dataObject.setData(dataId, fi.szUserData);
                  break;
              default:
                  throw new DKUsageError(DKMessage.getMessage(437), 437);
          }
      }
    } // end of while
  }

  private boolean _updateable = true;

  private boolean _includePending = false;

  private boolean _includeNonPending = true;

  /**
    * documentinfo to DKDDO attrList
    */
  public void DocInfo2Attr(DKDDO retVal, PDocumentInfoIP docinfo, DKEntityDefIP types, PFolderIDStructIP pFolderIDStruct)
          throws DKException, Exception {
    dkCollection attrs = types.listAttrs();
    dkIterator it;
    short dataId;
    short id;
    it = attrs.createIterator();
    DKAttrDefIP ad;
    while (it.more()) {
      ad = (DKAttrDefIP) it.next();
      id = ad.getId();
      dataId = retVal.dataId(ad.getName());
      // Attributes the DDO has no slot for are skipped, so only the DDO's own attributes are
      // filled.
      if (dataId <= 0) {
        continue;
      }
      switch (id) {
      case 19: //DK_IP_ATTR_FOLDERID
        if (pFolderIDStruct.FolderID == null || pFolderIDStruct.FolderID.equals(""))
          retVal.setNull(dataId);
        else
          retVal.setData(dataId, pFolderIDStruct.FolderID);
        break;
      case 20: //DK_IP_ATTR_FOLDERTOKEN
        if (pFolderIDStruct.FolderToken == null || pFolderIDStruct.FolderToken.equals(""))
          retVal.setNull(dataId);
        else
          retVal.setData(dataId, pFolderIDStruct.FolderToken);
        break;
      case 21: //DK_IP_ATTR_DOCID
        if (docinfo.docid == null || docinfo.docid.equals(""))
          retVal.setNull(dataId);
        else
          retVal.setData(dataId, docinfo.docid);
        break;
      case 22://DK_IP_ATTR_RECEIVEDATE
        // Dates are trimmed before the empty check, so an all-blank date becomes null. The trimmed
        // value is also written back into docinfo.
        if (docinfo.ReceiveDate != null)
          docinfo.ReceiveDate = docinfo.ReceiveDate.trim();
        if (docinfo.ReceiveDate == null || docinfo.ReceiveDate.equals(""))
          retVal.setNull(dataId);
        else
          retVal.setData(dataId, (DKDate) DKDate.valueOf(docinfo.ReceiveDate));
        break;
      case 23://DK_IP_ATTR_USTABCODE
        retVal.setData(dataId, new Integer(docinfo.usTabCode));
        break;
      case 24: //DK_IP_ATTR_USERSTATUS
        // Unlike name-like fields, this and the other free-text fields are nulled only when null.
        // An empty string is stored as is.
        if (docinfo.UserStatus == null)
          retVal.setNull(dataId);
        else
          retVal.setData(dataId, docinfo.UserStatus);
        break;
      case 25://DK_IP_ATTR_DOCNAME
        if (docinfo.szDocName == null || docinfo.szDocName.equals(""))
          retVal.setNull(dataId);
        else
          retVal.setData(dataId, docinfo.szDocName);
        break;
      case 26://DK_IP_ATTR_VERSION
        retVal.setData(dataId, new Integer(docinfo.usVersion));
        break;
      case 27://DK_IP_ATTR_COLLNAME
        if (docinfo.szCollName == null || docinfo.szCollName.equals(""))
          retVal.setNull(dataId);
        else
          retVal.setData(dataId, docinfo.szCollName);
        break;
      case 28://DK_IP_ATTR_DOCCLASS
        retVal.setData(dataId, new Integer(docinfo.usDocClass));
        break;
      case 29://DK_IP_ATTR_CODEPAGE
        retVal.setData(dataId, new Integer(docinfo.usCodePage));
        break;
      case 30://DK_IP_ATTR_ORIGKEPT
        // Boolean flags are stored as Short 1 or 0.
        retVal.setData(dataId, new Short((short) (docinfo.fOrigKept ? 1 : 0)));
        break;
      case 31://DK_IP_ATTR_DOCSTATUS
        retVal.setData(dataId, new Short((short) (docinfo.fDocStatus ? 1 : 0)));
        break;
      case 33://DK_IP_ATTR_USERDATE
        if (docinfo.UserDate != null)
          docinfo.UserDate = docinfo.UserDate.trim();
        if (docinfo.UserDate == null || docinfo.UserDate.equals(""))
          retVal.setNull(dataId);
        else
          retVal.setData(dataId, (DKDate) DKDate.valueOf(docinfo.UserDate));
        break;
      case 34://DK_IP_ATTR_FILEDATE
        if (docinfo.FileDate != null)
          docinfo.FileDate = docinfo.FileDate.trim();
        if (docinfo.FileDate == null || docinfo.FileDate.equals(""))
          retVal.setNull(dataId);
        else
          retVal.setData(dataId, (DKDate) DKDate.valueOf(docinfo.FileDate));
        break;
      case 35://DK_IP_ATTR_DOC_NUMPAGE
        retVal.setData(dataId, new Integer(docinfo.usNumPages));
        break;
      case 36://DK_IP_ATTR_DOCDESC
        if (docinfo.szDocDesc == null)
          retVal.setNull(dataId);
        else
          retVal.setData(dataId, docinfo.szDocDesc);
        break;
      case 37://DK_IP_ATTR_DOC_NUMVERS
        retVal.setData(dataId, new Integer(docinfo.usVersions));
        break;
      case 38://DK_IP_ATTR_FORMCODE
        retVal.setData(dataId, new Integer(docinfo.usFormCode));
        break;
      case 39://DK_IP_ATTR_FORMNUM
        if (docinfo.FormNumber == null)
          retVal.setNull(dataId);
        else
          retVal.setData(dataId, docinfo.FormNumber);
        break;
      case 40://DK_IP_ATTR_USERFIELD
        if (docinfo.szUserData == null)
          retVal.setNull(dataId);
        else
          retVal.setData(dataId, docinfo.szUserData);
        break;
      case 41://DK_IP_ATTR_STORAGESITE
        if (docinfo.szStoreSite == null || docinfo.szStoreSite.equals(""))
          retVal.setNull(dataId);
        else
          retVal.setData(dataId, docinfo.szStoreSite);
        break;
      case 42://DK_IP_ATTR_SECURITYCLASS
        if (docinfo.szSecClass == null)
          retVal.setNull(dataId);
        else
          retVal.setData(dataId, docinfo.szSecClass);
        break;
      case 43://DK_IP_ATTR_USERDATETIME
        if (docinfo.tsTimeChanged == null || docinfo.tsTimeChanged.equals(""))
          retVal.setNull(dataId);
        else
          retVal.setData(dataId, (DKTimestamp) DKTimestamp.valueOf(docinfo.tsTimeChanged));
        break;
      default:
        // Any attribute id not listed above fails the whole conversion with message 437.
        throw new DKUsageError(DKMessage.getMessage(437), 437);
      }
    }
  }

  /**
    * Sets the parts (content and alternate content blobs) of a non-pending document.
    */
  public void setDocContents(DKDDO retVal, PDocumentInfoIP docinfo)
          throws DKException, Exception {
    DKPid pid = retVal.getPidObject();
    DKBlobIP blob;
    DKParts part;
    int blobClass = 0;
    boolean isPendingDoc = false;
    // A pid must carry exactly eight id strings, because slots up to 7 are copied into the part
    // pids below. Any other count is rejected with message 472.
    if (pid.getIdStringCount() != 8)
      throw new DKUsageError(DKMessage.getMessage(472), 472);
    String test = pid.getIdString(0);
    // A first id string (document id) of exactly six characters marks the document as pending,
    // whatever the pid class. Pending documents get no parts.
    if ((test != null) && (test.length() == 6))
      isPendingDoc = true;
    else if (pid.pidType() == "DKPidIP") {
      DKPidIP ip_pid = (DKPidIP) pid;
      isPendingDoc = ip_pid.isPending();
    }
    // if no pending document, create blobs
    if (isPendingDoc == false) {
      int usDocClass = docinfo.usDocClass;
      blob = new DKBlobIP(this);
      part = new DKParts();
      DKPidXDOIP blobPID = new DKPidXDOIP();
      blobPID.setDatastoreType(datastoreType());
      blobPID.setDatastoreName(datastoreName());
      //DKPidXDOIP(7)
      //   0: document name
      //   1: collection name
      //   2: class
      //   3: document id
      //   4: version number
      //   5: folder id
      //   6: folder token
      blobPID.setIdStringCount(7);
      // The 8-slot document pid is remapped into the 7-slot part pid. Name comes from slot 1,
      // collection from 5, docid from 0, version from 4, folder id from 2 and folder token from 7.
      blobPID.setIdString(0, pid.getIdString(1));
      blobPID.setIdString(1, pid.getIdString(5)); // collection name
      blobPID.setIdString(2, new Integer(usDocClass).toString());
      blobPID.setIdString(3, pid.getIdString(0)); //docid
      blobPID.setIdString(4, pid.getIdString(4)); //version
      blobPID.setIdString(5, pid.getIdString(2)); //FolderID
      blobPID.setIdString(6, pid.getIdString(7)); //FolderToken
      // Worked example: an even class such as 4 gives content class 1. An odd class such as 7
      // gives (7 - 1) / 2 = 3.
      if ((usDocClass & 1) == 0)
        blobClass = 1;
      else
        blobClass = (usDocClass - 1) / 2;
      blob.setPidObject(blobPID);
      blob.setAffiliatedType(128);
      blob.setContentClass(blobClass);
      short dataId = retVal.dataId(DKConstantIP.DK_IP_ATTR_DOC_NUMPAGE);
      // The page count defaults to 1 when the DDO has no page-count attribute or it is null. A
      // value that does not parse as an integer throws NumberFormatException.
      int numPages = 1;
      if (dataId > 0) {
        if (retVal.getData(dataId) != null)
          numPages = new Integer(retVal.getData(dataId).toString()).intValue();
      }
      blob.setPageCount(numPages);
      part.addElement(blob);
      // The second part shares the document's identity but carries the fixed class -32720,
      // affiliated type 8 and content class 1.
      blob = new DKBlobIP(this);
      blobPID = new DKPidXDOIP();
      blobPID.setDatastoreType(datastoreType());
      blobPID.setDatastoreName(datastoreName());
      blobPID.setIdStringCount(7);
      blobPID.setIdString(0, pid.getIdString(1));
      blobPID.setIdString(1, pid.getIdString(5)); // collection name
      blobPID.setIdString(2, new Integer(-32720).toString());
      blobPID.setIdString(3, pid.getIdString(0)); //docid
      blobPID.setIdString(4, pid.getIdString(4)); //version
      blobPID.setIdString(5, pid.getIdString(2)); //folder id
      blobPID.setIdString(6, pid.getIdString(7)); //folder token
      blob.setPidObject(blobPID);
      blob.setAffiliatedType(8);
      blob.setContentClass(1);
      part.addElement(blob);

      test = "DKParts";
      short dataId2 = retVal.dataId(test);
      // The DKParts attribute and its properties are created only once. Its "size" records the
      // part count at creation, which is 2 here, and is not updated on later calls.
      if (dataId2 == 0) {
        dataId2 = retVal.addData(test);
        retVal.addDataProperty(dataId2, "type", new Short((short) 1073));
        retVal.addDataProperty(dataId2, "size", new Integer(part.cardinality()));
        retVal.addDataProperty(dataId2, "cardinality-min", new Integer(0));
        retVal.addDataProperty(dataId2, "cardinality-max", new Integer(2));
        retVal.addDataProperty(dataId2, "nullable", new Boolean(true));
        retVal.addDataProperty(dataId2, "access-right", new Integer(6));
      }
      retVal.setData(dataId2, part);
    }
    return;
  }

  /**
    * Fills the DKFolder attribute of a folder DDO with the documents in the folder.
    */
  public void setFldContents(DKDDO retVal, String type, PFolderInfoIP info)
          throws DKException, Exception {
    DKDDO it2;
    DKPidIP pid;
    PParseSeparatedString pss;
    PFolderIDStructIP structFF;
    PDocumentInfoIP docInfo_array[];
    PPendDocIDStructIP pendDoc_array[];
    PReturnStringIP docName_struct;
    DKFolder df = new DKFolder();
    String strSeparator;
    int opNameID = 394;
    short dataId;
    int num;
    int totalNumDoc;
    int nextRetVal = 0;
    int iterationNum = 20;
    int minTemp;
    int minDocIDTemp;
    String maxDate = "9999-12-31";
    String minDate = "0001-01-01";
    int rcValue = 0;
    int startingDocs = 0;
    String docClass = DKConstantIP.DK_IP_DOC;
    boolean findByClass = true;
    boolean mappedClass = false;
    PResultRecordIP tempStruct;
    Integer getDocs = (Integer) getOption(69);

    // Option 69 set to 0 turns off document lookup, but a one-part type below turns it back on.
    if (getDocs.intValue() == 0)
      findByClass = false; // dont get documents
    pss = new PParseSeparatedString(type, ';');
    num = pss.numberOfStrings();
    switch (num) {
    case 1: // object type only
      findByClass = true; // get everything
      break;
    case 2:
      break;
    // A three-part type looks up a mapping for "<part1>;<part2>;" plus the document type. When one
    // exists it is used as the object type of every contained document, and the lookup runs even
    // if option 69 is 0.
    case 3: // use the mapped document class, if there is one
      strSeparator = pss.string(1) + ";" + pss.string(2) + ";" + DKConstantIP.DK_IP_DOC;
      if (getMapping(strSeparator) != null) {
        mappedClass = true;
        docClass = strSeparator;
      }
      break;
    default:
      break;
    }
    if (mappedClass || findByClass) {
      // find the number of documents,
      // then only ask for that number of documents
      maxDate = "9999-12-31";
      minDate = "0001-01-01";
      nextRetVal = 0;
      rcValue = 0;
      PResultRecordIP tResultRecord = new PResultRecordIP();
      PResultRecordIP tResultRecord2 = new PResultRecordIP();
      structFF = new PFolderIDStructIP();
      structFF.FolderID = info.FolderID;
      structFF.FolderToken = info.FolderToken;
      if (_includeNonPending) {
        // The count call fixes totalNumDoc. The find loop below never adds more documents than
        // this, even if later batches return more.
        rcValue = _IPServer.FafCountDocumentsAll(structFF, false, null, tResultRecord);
        startingDocs = 0;
        totalNumDoc = tResultRecord.usCount1;
        if (totalNumDoc != 0) {
          // Documents are fetched in batches of at most 20. The result array is sized once and
          // reused by every find call.
          if (totalNumDoc > iterationNum)
            minTemp = iterationNum;
          else
            minTemp = totalNumDoc;
          docInfo_array = new PDocumentInfoIP[minTemp];
          for (int k = 0; k < minTemp; k++) {
            docInfo_array[k] = new PDocumentInfoIP();
          }
          do {
            rcValue = _IPServer.FafFindDocumentsAll(structFF, minDate, maxDate, nextRetVal, (short) minTemp, null, tResultRecord, docInfo_array);
            // A return code of 1500 is treated as success here and in the final error check.
            if (rcValue == 1500)
              rcValue = 0;
            // A 1002 return with a positive continuation handle means another batch follows from
            // that handle. Any other result sets minTemp to 0, so the loop ends after this batch
            // is added.
            if ((rcValue == 1002)
                    && (tResultRecord.usCount2 > 0)
                    && (tResultRecord.pRetVals2 > 0)) {
              nextRetVal = tResultRecord.pRetVals2;
              rcValue = 0;
            } else // no more records
            {
              minTemp = 0;
            }
            // The loop stops early on an error or an empty batch, and the error is reported after
            // the handle is freed.
            if (rcValue != 0 || tResultRecord.usCount1 <= 0)
              break;
            for (int count = 0; count < tResultRecord.usCount1 && startingDocs < totalNumDoc; count++, startingDocs++) {
              // DKPidIP(8)
              // 0: documentID
              // 1: document name
              // 2: folder id
              // 3: received date
              // 4: version number
              // 5 :collection name
              // 6 : timestamp
              // 7: folder token
              pid = new DKPidIP(8);
              pid.setDatastoreType(datastoreType());
              pid.setDatastoreName(datastoreName());
              pid.setObjectType(docClass);
              // set all document parameters
              pid.setIdString(0, docInfo_array[count].docid);
              pid.setIdString(1, docInfo_array[count].szDocName);
              pid.setIdString(2, structFF.FolderID);
              pid.setIdString(7, structFF.FolderToken);
              pid.setIdString(3, docInfo_array[count].ReceiveDate);
              pid.setIdString(4, new Integer(docInfo_array[count].usVersion).toString());
              pid.setIdString(5, docInfo_array[count].szCollName);
              pid.setIdString(6, docInfo_array[count].tsTimeChanged);
              it2 = new DKDDO(this, pid);
              it2.addProperty("item-type", new Short((short) 1));
              it2.setObjectType(docClass); // set the document type
              df.addElement(it2);
            }    // for   // set all values in contents
          } while (minTemp > 0);
          // A continuation handle left from the last batch is released on the server.
          if (nextRetVal > 0) {
            tempStruct = new PResultRecordIP();
            _IPServer.FafFreeResource(nextRetVal, tempStruct);
          }
          if (rcValue != 0)
            if (rcValue != 1500)
              this.ProcessFafRc(rcValue, tResultRecord,
                      opNameID);
        }    // if contained documents
        else if (rcValue != 0) {
          // only handle error if not expired records returned
          if (rcValue != 1500)
            this.ProcessFafRc(rcValue, tResultRecord,
                    opNameID);
        }
      }    // if include non pending
      if (_includePending) {
        // find the current pending documents
        startingDocs = 0;
        minDocIDTemp = 20;
        // Pending lookups take full timestamps instead of plain dates.
        maxDate = "9999-12-31-00.00.00.000000";
        minDate = "0001-01-01-00.00.00.000000";
        docName_struct = new PReturnStringIP();

        boolean currPend = true;
        pendDoc_array = new PPendDocIDStructIP[minDocIDTemp];
        for (int k = 0; k < minDocIDTemp; k++) {
          pendDoc_array[k] = new PPendDocIDStructIP();
        }
        do {
          // startingDocs is used here as the continuation handle passed to the pending find, not
          // as a document count.
          rcValue = _IPServer.FafFindPendDocsByFolder(structFF, minDate, maxDate, startingDocs, currPend ? 1 : 0, (short) minDocIDTemp, null, tResultRecord, pendDoc_array);
          if (rcValue == 1500)
            rcValue = 0;

          if ((rcValue == 1002)
                  && (tResultRecord.usCount2 > 0)
                  && (tResultRecord.pRetVals2 > 0)) {
            startingDocs = tResultRecord.pRetVals2;
            rcValue = 0;
          } else {
            // no more records
            minDocIDTemp = 0;
          }
          if (rcValue != 0 || tResultRecord.usCount1 <= 0)
            break;
          totalNumDoc = tResultRecord.usCount1;
          for (int count = 0; count < totalNumDoc; count++) {
            // A failed name lookup does not stop the listing. rcValue is reset so the error check
            // after the loop does not report it.
            rcValue = _IPServer.FafGetDefinedDocName(pendDoc_array[count].TempID, null, tResultRecord, docName_struct);
            // a document without a readable name gets an empty one
            if (((rcValue != 0) && (rcValue != 1500)) || (docName_struct.value == null)) {
              rcValue = 0;
              docName_struct.value = "";
            }
            // DKPidIP(8)
            // 0: documentID
            // 1: document name
            // 2: folder id
            // 3: received date
            // 4: version number
            // 5 :collection name
            // 6: timestamp
            // 7 : folder token
            pid = new DKPidIP(8);
            pid.setDatastoreType(datastoreType());
            pid.setDatastoreName(datastoreName());
            pid.setObjectType(docClass);
            // set all document parameters
            pid.setIdString(0, pendDoc_array[count].TempID);
            pid.setIdString(1, docName_struct.value);
            pid.setIdString(2, structFF.FolderID);
            pid.setIdString(7, structFF.FolderToken);
            pid.setIdString(3, "");
            pid.setIdString(4, "0");
            pid.setIdString(5, "");
            pid.setIdString(6, "");

            it2 = new DKDDO(this, pid);
            it2.addProperty("item-type", new Short((short) 1));
            it2.setObjectType(docClass); // set the document type
            df.addElement(it2);
          }   // for
        }
        while (minDocIDTemp != 0);
        if (startingDocs > 0) {
          tempStruct = new PResultRecordIP();
          _IPServer.FafFreeResource(startingDocs, tempStruct);
        }
        if (rcValue != 0) {
          if (rcValue != 1500)
            this.ProcessFafRc(rcValue, tResultRecord,
                    opNameID);
        }
      }
    }
    // The DKFolder attribute is always set, and is empty when no lookup ran. Its declared size of
    // 65535 is fixed.
    dataId = retVal.dataId("DKFolder");
    if (dataId == 0) {
      dataId = retVal.addData("DKFolder");
      retVal.addDataProperty(dataId, "type", new Short((short) 1072));
      retVal.addDataProperty(dataId, "size", new Integer(65535));
      retVal.addDataProperty(dataId, "nullable", new Boolean(true));
      retVal.addDataProperty(dataId, "access-right", new Integer(6));
    }
    retVal.setData(dataId, df);
    return;
  }

  /**
    * Gets (flag 0) or sets the value of an option.
    */
  protected synchronized Object getSetOption(int opt, Object val, int flag)
          throws DKException {
    Integer getDocuments;
    int temp;
    int count;
    Object retVal = null;
    String msgPre;
    // Flag 0 reads. An option that was never stored fails with message 311 rather than returning
    // null.
    if (flag == 0) {
      count = _optionList.locateElementWithKey(opt);
      if (count == 0)
        throw new DKUsageError(DKMessage.getMessage(311), 311);
      retVal = _optionList.elementAt(count);
    } else {
      msgPre = "";
      count = _optionList.locateElementWithKey(opt);
      getDocuments = new Integer(0);
      // Null values are rejected for every option before the option number is checked.
      if (val == null) {
        msgPre = DKMessage.getMessage(303)
                + " [" + val + "]";
        throw new DKUsageError(msgPre, 303);
      }
      switch (opt) {
      case 60:
        // Option 60 accepts only 61, which makes the datastore read-only, or 62, which makes it
        // updateable. Non-Integer values fail with 313 and other numbers with 314.
        if (val instanceof Integer) {
          temp = ((Integer) val).intValue();
          if (temp == 61) {
            _updateable = false;
          } else
          if (temp == 62) {
            _updateable = true;
          } else
            throw new DKUsageError(DKMessage.getMessage(314), 314);
        } else
          throw new DKUsageError(DKMessage.getMessage(313), 313);
        break;
      case 68:
        if (val instanceof Integer) {
          temp = ((Integer) val).intValue();
          // Option 68 accepts only 512, 2 or 1. The value is only validated and stored.
          if (temp == 512 || temp == 2 || temp == 1) {
          } else
            throw new DKUsageError(DKMessage.getMessage(314), 314);
        } else
          throw new DKUsageError(DKMessage.getMessage(313), 313);
        break;
      case 69:
        if (val instanceof Integer) {
          temp = ((Integer) val).intValue();
          if ((temp == 1) || (temp == 0)) {
          } else
            throw new DKUsageError(DKMessage.getMessage(314), 314);
        } else
          throw new DKUsageError(DKMessage.getMessage(313), 313);
        break;
      case 70:
        // Option 70 is stored without any check beyond being non-null.
        break;
      case 1001:
        // Option 1001 picks which documents a folder listing returns. 1 gives non-pending only, 2
        // gives both, and 3 gives pending only.
        if (val instanceof Integer) {
          temp = ((Integer) val).intValue();
          if (temp == 1) {
            _includePending = false;
            _includeNonPending = true;
          } else if (temp == 2) {
            _includePending = true;
            _includeNonPending = true;
          } else if (temp == 3) {
            _includePending = true;
            _includeNonPending = false;
          } else {
            throw new DKUsageError(DKMessage.getMessage(314), 314);
          }
        }
        else {
          throw new DKUsageError(DKMessage.getMessage(313), 313);
        }
        break;
      default:
        // Unknown options fail with 312 and are never stored.
        throw new DKUsageError(DKMessage.getMessage(312), 312);

      } // end switch opt
      // The value is stored only after it passes validation. An existing entry is replaced in
      // place, otherwise a new one is added. The method is synchronized so the lookup and the
      // store stay consistent.
      if (count != 0) {
        _optionList.updateAt(count, val);
      } else {
        _optionList.add(opt, val);
      }

    } // end else flag
    return retVal;
  }

  /**
    * Add and remove a callback thread.
    */
  synchronized String addRemoveCallbackThread(PCallbackThreadIP retVal, int flag)
          throws DKException, Exception {
    String sReturn = null;

    int count = 0;
    // Flag 0 adds and any other value removes.
    if (flag == 0) { // add callback thread
      // A new callback is keyed by a running count that is never reused, e.g. "3" for the third
      // one registered. That key is returned to the caller.
      count = ++_callbackSeq;
      sReturn = (new Integer(count)).toString();
      _callbackList.add(sReturn, retVal);
    } else {
      //remove callback thread
      sReturn = retVal.getCallbackName();
      count = _callbackList.locateElementWithKey(sReturn);
      _callbackList.remove(count);
    }
    return sReturn;
  }
    private DKStorageManageInfoIP   _SMS          = null;
    /**
     * 2 by default; DELDOCCONTROL=BOTH sets 1.
     */
    private int                     _docDelControl = 2;
    private boolean                 _destroy      = false;

    public void destroy() throws DKException, Exception {
        if (logger.isEnabled_trace_entry_exit()) {
           logger.trace_entry_exit("+ DKDatastoreIP::destroy() " + this);
        }
        // The _destroy flag makes repeated calls, including the one from finalize, do nothing.
        // After this every reference field is null, so other methods on this object would fail.
        if (!_destroy) {
            if (isConnected()) {
                disconnect();
            }
            _IPServer     = null;
            _SMS          = null;
            _conStruct    = null;
            _mapping      = null;
            _dsDef        = null;
            _optionList   = null;
            _cursorList   = null;
            _extensionList= null;
            _callbackList = null;
            _smap         = null;
            _destroy      = true;
        }
        if (logger.isEnabled_trace_entry_exit()) {
           logger.trace_entry_exit("- DKDatastoreIP::destroy() " + this);
        }
    }

    protected void finalize() throws Throwable {
        destroy();
        super.finalize();
    } //end finalize

    /**
     * Type 0 adds the cursor; any other type removes it. Synchronized so that counting the list
     * and adding to it happen as one step.
     */
    protected synchronized String addRemoveCursor(dkResultSetCursor rsCursor,
                                                  int               type)
                                                  throws DKException, Exception {
        String id = null;
        int    index = 0;

        int count = 0;
        DKResultSetCursorIP cur = (DKResultSetCursorIP)rsCursor;

        if (type == 0) {
            count = _cursorList.numberOfElements();
            // The new id starts one past the current size and moves past any id still in use, so
            // with 2 cursors listed the new one gets "3" or higher. Removal looks a cursor up by
            // its cursorName().
            do {
                id = new Integer(++count).toString();
            } while (_cursorList.locateElementWithKey(id) != 0);
            _cursorList.add(id, cur);
        } else {  // remove from list
            id = cur.cursorName();
            index = _cursorList.locateElementWithKey(id);
            _cursorList.remove(index);
        }
        return id;
    }

    private DKCQExpr translate(DKCQExpr cqExpr) throws DKException, Exception {
       // Expressions that do not ask for translation are passed through unchanged. A null result
       // means nothing in the query could be translated.
       if (!cqExpr.isTranslation())
          return cqExpr;

       DKQExpr qexpr = _translateQExpr(cqExpr.getQueryExpr());
       if (qexpr == null)
          return null;

       DKCQExpr cqxpr = new DKCQExpr(qexpr);
       cqxpr.setQLType(cqExpr.getQLType());
       return cqxpr;
    }

    private DKQExpr _translateQExpr(DKQExpr qExpr) throws DKException,
                                                          Exception {
       if (qExpr == null)
          return null;

       DKQExpr qexpr = null;
       DKQExpr left = null;
       DKQExpr right = null;

       // only sub-expressions that ask for translation are translated
       DKQExpr origLeft = qExpr.left();
       if ((origLeft != null) && (origLeft.isTranslation()))
          left = _translateQExpr(origLeft);

       DKQExpr origRight = qExpr.right();
       if ((origRight != null) && (origRight.isTranslation()))
          right = _translateQExpr(origRight);

       short opcode = qExpr.opCode();

       // leaf expression: translate each sub-query through its mapping
       if (origLeft == null && origRight == null)
       {
          short intoQLType = qExpr.getQLType();
          qexpr = new DKQExpr();
          qexpr.setQLType(intoQLType);
          qexpr.setOptionList(qExpr.getOptionList());
          qexpr.setParameterList(qExpr.getParameterList());
          qexpr.setDatastoreName(qExpr.getDatastoreName());
          qexpr.setDatastoreType(qExpr.getDatastoreType());
          qexpr.setAssociatedMapping(qExpr.getAssociatedMapping());

          switch(intoQLType)
          {
          case 3:
             String entityName, mappingName;
             dkSchemaMapping map;
             DKQSubExpr subExpr = null;
             DKQSubExpr subExpr2 = null;
             int count = qExpr.subQueryCount();

             for (int i=0; i<count; ++i)
             {
                subExpr = qExpr.getSubQuery(i);
                mappingName = subExpr.getMappingName();
                map = getMapping(mappingName);
                if (map == null)
                   throw new DKUsageError(DKMessage.getMessage(476)+mappingName,476);
                // The sub-query must name the same entity the mapping was built for. Only folder,
                // folders and document entities can be queried natively.
                if (!(subExpr.getEntityName().equalsIgnoreCase(map.getMappedEntityName())))
                   throw new DKUsageError(DKMessage.getMessage(477)+mappingName,477);
                subExpr2 = new DKQSubExpr();

                entityName = map.getEntityName();
                if (!((entityName.equals(DK_IP_FOLD)) ||
                     (entityName.equals(DK_IP_FOLDS)) ||
                     (entityName.equals(DK_IP_DOC))) )
                   throw new DKUsageError(DKMessage.getMessage(478)+entityName,478);

                subExpr2.setEntityName(entityName);
                subExpr2.setMappingName(subExpr.getMappingName());

                // translate the DisplayList
                String strArray[] = subExpr.getDisplayList();
                if (strArray!=null)
                {
                   Vector vector = new Vector();
                   dkAttrMapping amap = null;
                   String[] mapToAttrNames = null;
                   // Each mapped name may expand to several native names. Names with no mapping
                   // are silently dropped, so the result can be an empty array.
                   for (String str : strArray)
                   {
                      amap = map.getAttrMappingByMappedName(str);
                      if (amap != null)
                      {
                         mapToAttrNames = amap.listMapToAttrNames();
                         for (String attrName : mapToAttrNames)
                         {
                            vector.addElement(attrName);
                         }
                      }
                   }
                   String[] outputArray = new String[vector.size()];
                   vector.copyInto(outputArray);
                   subExpr2.setDisplayList(outputArray);
                }  // end of displaylist

                // translate the QTerm
                DKQTerm qTerm = subExpr.getQueryTerm();
                subExpr2.setQueryTerm(_translateQTerm(qTerm, map));

                //  Set the option and parameter list
                subExpr2.setOptionList(subExpr.getOptionList());
                subExpr2.setParameterList(subExpr.getParameterList());

                //  Save this query
                qexpr.addSubQuery(subExpr2);
             } // end of subQuery for-loop

             break;
          // Only query language type 3 can be translated; every other type throws 341.
          default:
             throw new DKUsageError(DKMessage.getMessage(341)+
                   getClass().getName()+".translate(TEXT/IMAGE query) ",341);
          }
          // end of switch statement

          return qexpr;
       }  // end of leaf expression

       // Reaching here with exactly one child, or with neither child translatable, throws 303.
       if (origLeft != null && origRight != null)
       {
          if (left != null && right != null)
          {
             // build the new query expression
             qexpr = new DKQExpr(left, opcode, right);
             qexpr.setQLType(qExpr.getQLType());
             return qexpr;

          } else if (left == null && right != null) {  // only right exists??

             // When only one side translated, just opcode 7 keeps that side as the whole result;
             // any other opcode drops the expression by returning null.
             if (opcode != 7)
                return null;
             else
                return right;
          } else if (left != null && right == null) {  // only left exists??

             if (opcode != 7)
                return null;
             else
                return left;
          }
          // neither side could be translated
          throw new DKUsageError(DKMessage.getMessage(303),303);
       }   // end of exists left and right

       // only one side of the expression is present
       throw new DKUsageError(DKMessage.getMessage(303),303);
    }    // end of method

    private DKQTerm _translateQTerm(DKQTerm qTerm, dkSchemaMapping map)
                                    throws DKException {

        if (qTerm == null)
           return null;

        DKQTerm left = null;
        DKQTerm right = null;
        DKQTerm subterm = qTerm.getLeft();

        if (subterm != null)
           left = _translateQTerm(subterm,map);

        subterm = qTerm.getRight();
        if (subterm != null)
           right = _translateQTerm(subterm,map);

        short opcode = qTerm.getOpCode();

        if (left == null && right == null)
        {
           DKQTerm term = new DKQTerm();
           String name = qTerm.getName();

           // A leaf whose name has no mapping yields null, which lets a parent under opcode 7 drop
           // just that branch.
           dkAttrMapping amap = map.getAttrMappingByMappedName(name);
           if (amap == null)
            return null;

           int convMethod = amap.checkConversion();
           switch (convMethod)
           {
           // Only conversion method 0 is handled: the term is cloned and renamed to the native
           // attribute. Every other method throws 341.
           case 0:
              term = (DKQTerm)qTerm.clone();
              term.setName(amap.getMapToAttrName());
              break;

           default:
              throw new DKUsageError(DKMessage.getMessage(341)+
                    getClass().getName()+".translate(with conversion) ",341);
           } //end switch

           return term;
        } else if (left == null && right != null) {  // only right exists??
           // A lone right term under opcode 8 stays wrapped as a one-sided term, and under opcode
           // 7 it replaces the whole term. Any other one-sided result falls through to null, which
           // the parent treats as untranslated.
           if (opcode == 8) {
             return new DKQTerm(null, (short) 8, right);
           }
           if (opcode == 7)
             return right;
        } else if ((left != null) && (right == null)) {  // only left exists??
           if (opcode == 7)
             return left;
        } else if ((left != null) && (right != null)) {
           return new DKQTerm(left, opcode, right);
        }

        return null;
    }

    private void _verifyObject(dkDataObject o) throws DKException, Exception {

       if (!_connected)
          throw new DKDatastoreError(DKMessage.getMessage(310),310);

       if (o == null)
          throw new DKUsageError(DKMessage.getMessage(385),385);

       // Only protocols 5 and 1 are accepted.
       short dataProto = o.protocol();

       if (dataProto != 5 &&
           dataProto != 1)
         throw new DKUsageError(DKMessage.getMessage(386),386);

       boolean changed = false;
       DKPid pid = ((DKDDOBase)o).getPidObject();
       String dsType = pid.getDatastoreType();
       // An empty datastore type or name in the pid is filled with this datastore's value. A
       // non-empty value that differs throws 387 or 388. The pid is written back only when
       // something was filled in.
       if (dsType.equals(""))
       {
          pid.setDatastoreType(datastoreType());
          changed = true;
       }
       else
       {
          if (!dsType.equals(datastoreType()))
            throw new DKUsageError(DKMessage.getMessage(387),387);
       }

       String dsName = pid.getDatastoreName();
       if (dsName.equals(""))
       {
          pid.setDatastoreName(datastoreName());
          changed = true;
       }
       else
       {
          if (!dsName.equals(datastoreName()))
            throw new DKUsageError(DKMessage.getMessage(388),388);
       }

       if (changed)
          ((DKDDOBase)o).setPidObject(pid);
    }

    private int logon(String aId,
                      String uId,
                      String pwd,
                      String newPwd,
                      String cStr, 
                      PResultRecordIP resRec) throws DKException {

       int rc=0;
       String strIP = null;

       int index = 0;
       String tok_name = "";
       String tok_value = "";
       String np = "";
       int count = 0;
   
       PParseSeparatedString pss = null;
       PParseTokenString ptk = null;
       String uid="";
       String upwd="";

       if (cStr != null)
       {
          if (cStr.length() != 0)
          {
             // Only the storage option is reset before parsing. The application id, terminal id,
             // site, overlays and connection parameters keep their values from an earlier logon
             // when this string omits them. A null or empty string leaves _conStruct as it was, so
             // a first logon without one fails on FAFIP.
             _StorageOptionControl = 1;
             pss = new PParseSeparatedString(cStr, ';');
             count = pss.numberOfStrings();
             _conStruct = new PConnectParmsIP();

             // Tokens are counted from 1, not 0. Quotes inside names and values become spaces and
             // are trimmed away. Names match without regard to case, and unknown names are
             // ignored.
             for (index=1;index<=count;++index)
             {
                  ptk = pss.tokenString(index);
                  tok_name = ptk.name();
                  tok_value = ptk.value();
                  tok_name = tok_name.replace('"',' ');
                  tok_name = tok_name.trim();
                  tok_value = tok_value.replace('"',' ');
                  tok_value = tok_value.trim();
                  if (tok_name.equalsIgnoreCase("FAFIP"))
                     _conStruct.szFafIP = tok_value;
                  else if (tok_name.equalsIgnoreCase("IODMIP"))
                     _conStruct.szIodmIP = tok_value;
                  else if (tok_name.equalsIgnoreCase("FAFPROT"))
                     _conStruct.FafProtocol = Integer.parseInt(tok_value);
                  else if (tok_name.equalsIgnoreCase("IODMPROT"))
                     _conStruct.IodmProtocol = Integer.parseInt(tok_value);
                  else if (tok_name.equalsIgnoreCase("FAFPORT"))
                     _conStruct.usFafIpPort = (short)Integer.parseInt(tok_value);
                  else if (tok_name.equalsIgnoreCase("IODMPORT"))
                     _conStruct.usIodmIpPort = (short)Integer.parseInt(tok_value);
                  else if (tok_name.equalsIgnoreCase("APPL"))
                     _ApplId = tok_value;
                  else if (tok_name.equalsIgnoreCase("FAFSITE"))
                     _FAFSite = tok_value.toUpperCase();
                  else if (tok_name.equalsIgnoreCase("TERMID"))
                     _TermId = tok_value;
                  else if (tok_name.equalsIgnoreCase("OVERLAYS"))
                  {
                     _OverlayCollect = tok_value.toUpperCase();
                  }
                  else if (tok_name.equalsIgnoreCase("IODMCNTL"))
                  {
                     tok_value = tok_value.toUpperCase();
                     if (tok_value.equalsIgnoreCase("OPTICAL"))
                        _StorageOptionControl = 2;
                     else if (tok_value.equalsIgnoreCase("SHELF"))
                        _StorageOptionControl = 4;
                     else
                        _StorageOptionControl = 1;
                  }
                  else if (tok_name.equalsIgnoreCase("NPWD"))
                  {
                     np = tok_value;
                  }
                  else if (tok_name.equalsIgnoreCase("DELDOCCONTROL"))
                  {
                     tok_value = tok_value.toUpperCase();
                     if(tok_value.equalsIgnoreCase("BOTH"))
                        _docDelControl = 1;
                     else
                        _docDelControl = 2;
                  }
                  else if (tok_name.equalsIgnoreCase("TRACE"))
                  {
                      tok_value = tok_value.toUpperCase();
                      if (tok_value.equalsIgnoreCase("ON"))
                      {
                          // TRACE=ON is accepted but has no effect
                      }
                  }
             }
          }
       }

       // APPL, FAFIP and IODMIP must all be present. Each missing one gets its own 1603 error that
       // names the key.
       if (_ApplId == null || _ApplId.length() == 0)
       {
          strIP = DKMessageIP.getMessage(1603);
          strIP += " [APPL]";
          throw new DKDatastoreError(strIP,1603);
       }
       if (_conStruct == null || _conStruct.szFafIP == null || _conStruct.szFafIP.length() == 0)
       {
          strIP = DKMessageIP.getMessage(1603);
          strIP += " [FAFIP]";
          throw new DKDatastoreError(strIP,1603);
       }
       if (_conStruct.szIodmIP == null || _conStruct.szIodmIP.length() == 0)
       {
          strIP = DKMessageIP.getMessage(1603);
          strIP += " [IODMIP]";
          throw new DKDatastoreError(strIP,1603);
       }

       if (np == null)
          np = "";
       if (uId == null)
          uId = "";
       if (pwd == null)
          pwd = "";
       // The terminal id defaults to the raw user id and is uppercased later along with the
       // credentials.
       if (_TermId == null)
         _TermId = uId;
       // Limits are checked after uppercasing: user id, password and new password may each hold at
       // most 8 characters. A non-empty newPwd argument overrides any NPWD token.
       uid = uId.toUpperCase();
       if (uid.length() > 8)
          throw new DKLogonFailure(DKMessage.getMessage(465),465);

       upwd = pwd.toUpperCase();
       if(upwd.length()>8)
          throw new DKLogonFailure(DKMessage.getMessage(464),464);
       if(newPwd != null && !newPwd.equals(""))
          np = newPwd;
       np = np.toUpperCase();
       if(np.length()>8)
          throw new DKUsageError(DKMessage.getMessage(464),464);
       _TermId = _TermId.toUpperCase();

       rc = _IPServer.FafSessionConnect(_ApplId, uid, upwd, np, _TermId,
                                     uid, upwd, np, _conStruct, resRec);

       return rc;
    }

    private void logoff(PResultRecordIP resRec){
       _IPServer.FafSessionDisconnect(null, resRec);
    }

    private void addAttrs(DKDDO newOb, dkEntityDef edef, 
                 dkCollection nameLstC, dkCollection mappedNameLstC,
                 boolean bExternal) 
                 throws DKException, Exception {

       dkCollection attrs = edef.listAttrs();
       String attrName = "";
       String pname = "";
       dkAttrDef adef = null;
       dkIterator iter = null;
       dkIterator iter2 = null;  // used only when mappedNameLstC is given
       boolean addNew = false;
       short dataId = 0;

       dkAttrMapping amap = null;

       // Three modes exist. With mappedNameLstC, only the requested names that match an attribute
       // or mapping are added, and names that match nothing are skipped. Without it, every
       // attribute or mapping in the source collection is added.
       if (mappedNameLstC != null)
       {
          iter = mappedNameLstC.createIterator();
          if (nameLstC == null)
          {
             iter2 = attrs.createIterator();
          }
          else
          {
             iter2 = nameLstC.createIterator();
          }
          if (iter2 == null)
             throw new DKUsageError(DKMessage.getMessage(326),326);
       }
       else if (nameLstC == null)
       {
             iter = attrs.createIterator();
       }
       else
       {
             iter = nameLstC.createIterator();
       }

       if (iter == null)
          throw new DKUsageError(DKMessage.getMessage(326),326);

       while (iter.more())
       {
          addNew = false;
          if (mappedNameLstC != null)
          {
             String aName = (String)iter.next();
             boolean found = false;
             // The inner iterator is reset for each requested name, so the whole source is
             // searched again every time.
             iter2.reset();
             while (iter2.more()) // search the collection for the attr name
             {
                if (nameLstC == null)
                {
                   adef = (DKAttrDefIP)iter2.next();
                   attrName = adef.getName();
                }
                else
                {
                   amap = (dkAttrMapping)iter2.next();
                   adef = amap.getMapToAttr();
                   // bExternal picks the mapped (external) name; otherwise the native attribute
                   // name is used.
                   if (bExternal)
                      attrName = amap.getMappedAttrName();
                   else
                      attrName = adef.getName();
                }
                if (aName.equals(attrName))
                {
                   found = true;
                   break;
                }
             }  // end of while loop ... iter2
             if (found)
             {
                dataId = newOb.dataId(attrName);
                if (dataId == 0)    // the data attr does not exist yet, need to be added
                {
                    dataId = newOb.addData(attrName);
                    addNew = true;
                }
             }
          }
          else  // mappedNameLstC is null
          {
              if (nameLstC == null)
              {
                 adef = (DKAttrDefIP)iter.next();
                 dataId = newOb.dataId(adef.getName());
                 if (dataId == 0)    // the data attr does not exist yet, need to be added
                 {
                    dataId = newOb.addData(adef.getName());
                    addNew = true;
                 }
              }
              else
              {
                 amap = (dkAttrMapping)iter.next();
                 adef = amap.getMapToAttr();
                 if (bExternal)
                    attrName = amap.getMappedAttrName();
                 else
                    attrName = adef.getName();
                 dataId = newOb.dataId(attrName);
                 if (dataId == 0)    // the data attr does not exist yet, need to be added
                 {
                    dataId = newOb.addData(attrName);
                    addNew = true;
                 }
              }
          }
          // Properties are attached only to data items created here. Items already on the object
          // keep their existing properties.
          if (addNew)
          {
             newOb.addDataProperty(dataId, "type", new Short(adef.getType()));
             newOb.addDataProperty(dataId, "size", new Integer(adef.getSize()));
             newOb.addDataProperty(dataId, "nullable", new Boolean(adef.isNullable()));
             // The access right is 2 for a read-only attribute and 6 for an updatable one.
             int aright = 2;
             if (adef.isUpdatable())
                aright = 6;
             newOb.addDataProperty(dataId, "access-right", new Integer(aright));
          }
       }   // while (iter.more())

       pname = "item-type";
       // The item type is set only if absent, and entity type 3 is recorded as 2.
       if (newOb.propertyId(pname) == 0)
       {
          short entityType = edef.getType();
          if (entityType == 3)
          {
             entityType = 2;    // for IP datastore
          }
          newOb.addProperty(pname, new Short(entityType));
       }
   }  // end of add Attrs

   private void untranslateDDO(DKDDO ddo, 
                              String entityName, dkCollection mappingCol)
                               throws DKException, Exception
   {
      if (mappingCol != null)
      {
         String dataName=null, attrName=null;
         dkAttrMapping amap = null;
         dkIterator mapIter = null;
         short ii;
         // Data ids run from 1 to dataCount. The first mapping whose native name matches renames
         // the item, and names with no match are left as they are.
         short datacount = ddo.dataCount();
         for (ii=1; ii<=datacount; ++ii)
         {
            mapIter = mappingCol.createIterator();
            attrName=null;
            dataName = ddo.getDataName(ii);
            while (mapIter.more())
            {
               amap = (dkAttrMapping)mapIter.next();
               if (dataName.equals(amap.getMapToAttrName()))
               {
                  attrName = amap.getMappedAttrName();
                  break;
               }
            }  // end of while
            if (attrName != null)
               ddo.setDataName(ii, attrName);
         }  // end of for loop
      }
      if (entityName != null)
         ddo.setObjectType(entityName);
   }

    private void _getMappingInfo(DKDDO newOb) throws DKException, Exception{

        String etName = "";
        boolean needMapping = false;
        int mCount = _smap.size();

        int index=0;
        String mapName = "";
        dkSchemaMapping schemaMap = null;

        etName = newOb.getObjectType();
        _natObjectType = etName;

        // Mapping applies only when schema mappings are registered and the object type contains
        // ';'. Such a type must resolve to a mapping, or 476 is thrown. Otherwise _mapping keeps
        // whatever an earlier call left in it.
        if (mCount == 0)
           needMapping = false;
        else
           needMapping = true;

        if (needMapping)
        {
            if (!(etName.equals("")))
            {
               index = etName.indexOf(String.valueOf(';'));
               if (index < 0)
                  needMapping = false;
               else
               {

                  schemaMap = getMapping(etName);
                  if (schemaMap == null)
                  {
                     mapName = new StringBuffer().append(DKMessage.getMessage(476)).append(etName).toString();
                     throw new DKUsageError(mapName,476);
                  }
                  _natObjectType = schemaMap.getEntityName();
                  _mapping = schemaMap.listAttrMappings();
               }
            }
            else
              needMapping = false;
        } //end if

   }

	/**
	 * Renames each named data item that matches a mapping's mapped name to its map-to name; the
	 * first matching mapping wins. A null map leaves names unchanged, and a null newObjType leaves
	 * the object type unchanged.
	 */
	private void translateDDO(DKDDO ddo, String newObjType, dkCollection map) throws DKException, Exception {

		short numAttrs = 0; // number of attributes
		short i = 0; // counter
		String attrName = null; // attribute name
		String mappedAttrName = null; // mapped attribute name
		String mapToAttrName = null; // map to attribute name
		dkIterator iter = null; // iterator to loop thru map
		dkAttrMapping mapping = null; // mapping for this attribute

		if (map != null) {
			// loop thru each attribute to see if it belongs to the mapping
			// if it does, then remap it
			numAttrs = ddo.dataCount();
			// loop thru each element
			for (i = 1; i <= numAttrs; i++) {
				// The iterator is rebuilt for every data item because the inner loop consumes it.
				// Data items are indexed from 1 to dataCount.
				iter = map.createIterator();
				attrName = ddo.getDataName(i);
				if (attrName != null) {
					// see if attrName is on the list
					mapToAttrName = null;
					while (iter.more()) {
						mapping = (dkAttrMapping)iter.next();
						mappedAttrName = mapping.getMappedAttrName();
						if (attrName.equals(mappedAttrName)) {
							// The attribute was found, so we must re-map the attribute
							// Get the mapping from this object
							mapToAttrName =  mapping.getMapToAttrName();
							// Exit while loop, since we are done -- no need to check
							// all the rest of the mappings
							break;
						}
					}
					if (mapToAttrName != null) {
						// attribute was remapped
						ddo.setDataName(i, mapToAttrName);
						}
					}
				}
			}
		if (newObjType != null) {
			// reset the objectType to the passed in value
			ddo.setObjectType(newObjType);
			}
		}

	/**************************************************************************
	 * ProcessFafRc  -  Process IP return codes from API calls
	 *
	 *
	 * @param fafRC - Return Code from IP API call
	 * @param ppResultRecord - Return output structure from IP API call
	 * @param LogonRC - request code; 307 turns host errors into logon failures
	 *
	 * @throws DKException when the return code is not 0
	 *
	 ***********************************************************************/
	public void ProcessFafRc (int fafRC,  PResultRecordIP ppResultRecord, int LogonRC)  throws DKException {
	    	int dkRC = 0;
	    	String  IPMsg = null;
    	    	String ErrMsg = null;
 
    	// Code 0 is the only return path; every other code throws. Host-side codes report the
    	// HostRC fields and client-side codes report the ulClient fields, as "<message>
    	// [rc][reason1][reason2]".
    	switch (fafRC) {
    		case 0:
    			return;   //Success
    		// This raises 1500 as an error, while addFolder and addDoc treat 1500 from their own
    		// calls as success.
    		case 1500:
    			dkRC = 1605;
    			IPMsg = DKMessageIP.getMessage(dkRC);
    			ErrMsg = IPMsg +
    				" [" + ppResultRecord.HostRC +
    				"][" + ppResultRecord.HostReas1 +
    				"][" + ppResultRecord.HostReas2 + "]";
			throw new DKDatastoreAccessError(ErrMsg, dkRC, "", fafRC);
    		case 1501:
    			dkRC = 1608;
    			IPMsg = DKMessageIP.getMessage(dkRC);
    			ErrMsg = IPMsg +
    				" [" + ppResultRecord.HostRC +
    				"][" + ppResultRecord.HostReas1 +
    				"][" + ppResultRecord.HostReas2 + "]";
			throw new DKDatastoreAccessError(ErrMsg, dkRC, "", fafRC);
    		case 2000:
    			dkRC = 1609;
    			IPMsg = DKMessageIP.getMessage(dkRC);
    			ErrMsg = IPMsg +
    				" [" + ppResultRecord.ulClientRC +
    				"][" + ppResultRecord.ulClientReas1 +
    				"][" + ppResultRecord.ulClientReas2 + "]";
			throw new DKDatastoreAccessError(ErrMsg, dkRC, "", fafRC);
    		case 2001:
    			dkRC = 1606;
    			IPMsg = DKMessageIP.getMessage(dkRC);
    			ErrMsg = IPMsg +
    				" [" + ppResultRecord.HostRC +
    				"][" + ppResultRecord.HostReas1 +
    				"][" + ppResultRecord.HostReas2 + "]";
    			// 2001 and 2011 become logon failures only when the request code is 307. Otherwise
    			// they are access errors.
    			if (LogonRC == 307){
			    throw new DKLogonFailure(ErrMsg, dkRC, "", fafRC);
    			}
			else{
			    throw new DKDatastoreAccessError(ErrMsg, dkRC, "", fafRC);
    			}
    		case 2005:
    			dkRC = 1607;
    			IPMsg = DKMessageIP.getMessage(dkRC);
    			ErrMsg = IPMsg +
    				" [" + ppResultRecord.ulClientRC +
    				"][" + ppResultRecord.ulClientReas1 +
    				"][" + ppResultRecord.ulClientReas2 + "]";
			throw new DKDatastoreAccessError(ErrMsg, dkRC, "", fafRC);
    		case 2006:
    			dkRC = 1610;
    			IPMsg = DKMessageIP.getMessage(dkRC);
    			ErrMsg = IPMsg +
    				" [" + ppResultRecord.ulClientRC +
    				"][" + ppResultRecord.ulClientReas1 +
    				"][" + ppResultRecord.ulClientReas2 + "]";
			throw new DKDatastoreAccessError(ErrMsg, dkRC, "", fafRC);
    		case 2008:
    			dkRC = 1611;
    			IPMsg = DKMessageIP.getMessage(dkRC);
    			ErrMsg = IPMsg +
    				" [" + ppResultRecord.ulClientRC +
    				"][" + ppResultRecord.ulClientReas1 +
    				"][" + ppResultRecord.ulClientReas2 + "]";
			throw new DKDatastoreAccessError(ErrMsg, dkRC, "", fafRC);
    		case 2011:
    			dkRC = 1612;
    			IPMsg = DKMessageIP.getMessage(dkRC);
    			ErrMsg = IPMsg +
    				" [" + ppResultRecord.HostRC +
    				"][" + ppResultRecord.HostReas1 +
    				"][" + ppResultRecord.HostReas2 + "]";
    			if (LogonRC == 307){
			    throw new DKLogonFailure(ErrMsg, dkRC, "", fafRC);
    			}
			else{
			    throw new DKDatastoreAccessError(ErrMsg, dkRC, "", fafRC);
    			}
    		// 2015 and 3009 carry only the message text, with no return code fields.
    		case 2015:
			dkRC = 1613;
    			IPMsg = DKMessageIP.getMessage(dkRC);
			throw new DKDatastoreAccessError(IPMsg, dkRC, "", fafRC);
    		case 3009:
			dkRC = 1614;
    			IPMsg = DKMessageIP.getMessage(dkRC);
			throw new DKDatastoreAccessError(IPMsg, dkRC, "", fafRC);
		// This group always throws DKLogonFailure, whatever LogonRC is. With host info present,
		// 3011 and 3012 map to 1608 and 3000 and 3001 map to 1615. Without host info, all four map
		// to 1618.
		case 3000:
		case 3001:
		case 3011:
		case 3012:
    			if (ppResultRecord.HostRC != null && !ppResultRecord.HostRC.equals("")){
				if (fafRC == 3011 || fafRC == 3012){
					dkRC = 1608;
					IPMsg = DKMessageIP.getMessage(dkRC);
					ErrMsg = IPMsg +
						" [" + ppResultRecord.HostRC +
						"][" + ppResultRecord.HostReas1 +
						"][" + ppResultRecord.HostReas2 + "]";
				}else{
					dkRC = 1615;
					IPMsg = DKMessageIP.getMessage(dkRC);
					ErrMsg = IPMsg +
						" [" + ppResultRecord.HostRC +
						"][" + ppResultRecord.HostReas1 +
						"][" + ppResultRecord.HostReas2 + "]";
				}
			}else{
				dkRC = 1618;
				IPMsg = DKMessageIP.getMessage(dkRC);
				ErrMsg = IPMsg +
					" [" + ppResultRecord.ulClientRC +
					"][" + ppResultRecord.ulClientReas1 +
					"][" + ppResultRecord.ulClientReas2 + "]";
			}
			throw new DKLogonFailure(ErrMsg, dkRC, "", fafRC);
		default:
    			// Unknown codes use the same host or client split, but raise access errors: 1615
    			// with a nonempty HostRC, and 1618 otherwise.
    			if (ppResultRecord.HostRC != null && !ppResultRecord.HostRC.equals(""))
			{
				dkRC = 1615;
    			IPMsg = DKMessageIP.getMessage(dkRC);
    			ErrMsg = IPMsg +
    				" [" + ppResultRecord.HostRC +
    				"][" + ppResultRecord.HostReas1 +
    				"][" + ppResultRecord.HostReas2 + "]";
			throw new DKDatastoreAccessError(ErrMsg, dkRC, "", fafRC);
			}
			else{
				dkRC = 1618;
    			IPMsg = DKMessageIP.getMessage(dkRC);
    			ErrMsg = IPMsg +
    				" [" + ppResultRecord.ulClientRC +
    				"][" + ppResultRecord.ulClientReas1 +
    				"][" + ppResultRecord.ulClientReas2 + "]";
    			throw new DKDatastoreAccessError(ErrMsg, dkRC, "", fafRC);
			}
    	} 
   }          


	/**************************************************************************
 	* addFolder
	*
	* @param DKDDO ddo   		ddo with all folder attributes.
	*			The folder id has to be set.
	* @param DKEntityDefIP edef 	All the folder attributes and properties 
	*					are defined
	* @param  PResultRecordIP fResult -Structure to hold error or warning code.
	*
	* @return 0 - success.
	*        non-zero - failure or warning for the FafDefineFolder command.
	*
	* @see PDatastoreIP
	*
	***********************************************************************/
	private int addFolder(DKDDO ddo, DKEntityDefIP edef, PResultRecordIP fResult) throws DKException, Exception {
		int	fdReturnCode = 0;
		String folderName="";

			// Get the folder Name.
			if ( ddo.getDataByName(DKConstantIP.DK_IP_ATTR_FOLD_ID) != null )
					folderName = ddo.getDataByName(DKConstantIP.DK_IP_ATTR_FOLD_ID).toString();

		// local variables and initialization for FafDefineFolder

		PReturnStringIP FolderToken = new PReturnStringIP(); // output value
		// fEmptyFolder defaults to true. The whole structure is sent only if at least one of ids
		// 11 to 18 was found; otherwise null is passed.
		PFolderAttrsIP FolderAttrs   = new PFolderAttrsIP();
		FolderAttrs.FolderType 	= null;
		FolderAttrs.dCreateDate 	= null;
		FolderAttrs.CodePage 	= null;
		FolderAttrs.fEmptyFolder = true;
		FolderAttrs.szFolderSec 	= null;
		FolderAttrs.szFolderDesc 	= null;
		FolderAttrs.szUserData 	= null;
 		boolean  	FolderAttrFlag = false;
		short	 	CntAttrs = 1;
		// There is a single index definition, sent only when id 9 or 10 is present. Otherwise the
		// count is 0 and the array is null.
		PIndexDefStructIP	IndexDef[] = new PIndexDefStructIP[CntAttrs]; 
		PIndexDefStructIP	kIndexDef = new PIndexDefStructIP();
		kIndexDef.IndexAction = 0;
		kIndexDef.IndexID = null;
		kIndexDef.szIndexValue = null;
		boolean	IndexFlag = false;

		// variables for iterating and getting data from the ddo
		dkCollection attributes = edef.listAttrs();  
		int id = 0;
		short nid = 0;
		String name = null;
		Object data = null;
		dkIterator iter = attributes.createIterator();
		DKAttrDefIP ad = null;

		// Collect all valid dk_ip_attribute_id values
		while (iter.more()) {
			ad = (DKAttrDefIP)iter.next();
			name = ad.getName();
			id = ad.getId();
			// Attributes the ddo does not hold (dataId not above 0) or holds as null are skipped.
			nid = ddo.dataId(name);
			if(nid > 0){
			  if ( (data = ddo.getData(nid)) != null )
			  {
				// Ids 9 and 10 fill the index definition and ids 11 to 18 fill folder attributes.
				// Any other id is ignored.
				switch(id)
				{
				  case 11:  // folder type
				    FolderAttrs.FolderType   = data.toString();
				    FolderAttrFlag = true;
				    break;

				  case 12:  // create date
				    FolderAttrs.dCreateDate  = data.toString();
				    FolderAttrFlag = true;
				    break;

				  case 13:  // code page
				    FolderAttrs.CodePage     = data.toString();
				    FolderAttrFlag = true;
				    break;

				  case 14:   // empty folder flag
				    // A non-numeric value throws NumberFormatException. Only 1 marks the folder
				    // empty; any other number clears the flag.
				    Short pslData = new Short(data.toString());
					if ( pslData.shortValue() == 1 ){
				      FolderAttrs.fEmptyFolder = true;
					}else{
				      FolderAttrs.fEmptyFolder = false;
					}
				    FolderAttrFlag = true;
			 	    break;

				  case 15:  // security
				    FolderAttrs.szFolderSec  = data.toString();
				    FolderAttrFlag = true;
				    break;

				  case 17:  // description
				    FolderAttrs.szFolderDesc = data.toString();
				    FolderAttrFlag = true;
				    break;

				  case 18:  // user data
				    FolderAttrs.szUserData   = data.toString();
				    FolderAttrFlag = true;
				    break;
 
				  case 9:
				    // Gets the Index definition ID.
				    kIndexDef.IndexID = data.toString();
				    IndexFlag = true;
				    break;

				  case 10:
				    // Gets the Index definition value.
				    kIndexDef.szIndexValue = data.toString();
				    IndexFlag = true;
				    break;

				  default:
				    break;
				} // endswitch
			  }
			}
		}

		if ( !FolderAttrFlag )
		{ 
			FolderAttrs = null;
 		}

		if ( !IndexFlag )
		{
			CntAttrs = 0;
			IndexDef = null;
 		}else{
			kIndexDef.IndexAction = 1;
			IndexDef[0] = kIndexDef;
		}

		fdReturnCode  = _IPServer.FafDefineFolder(
					    folderName,      	//  Folder Id
					    FolderAttrs,      	//  Folder Attributes
					    CntAttrs,      		// Cnt of Folder Index Attributes
					    IndexDef, 	// Folder Index Attributes
					    null,	              		// Handlechar
					    fResult,      		    	//  Result Info
					    FolderToken);      	        // Return Token

			// Both 0 and 1500 count as success. Any other code skips the pid and child handling
			// and is returned as is.
			if ( (fdReturnCode != 0 &&     
			       fdReturnCode != 1500))
			{
			     }else{		
				// update the pid for this object, returning the token as the pid
				DKPidIP kPid = new  DKPidIP(3);
				// The folder pid stores the folder id at index 0 and the returned token at both 1
				// and 2.
				kPid.setDatastoreType(datastoreType());
				kPid.setDatastoreName( datastoreName());
				kPid.setObjectType(ddo.getObjectType());
				kPid.setIdString(0, folderName);  // folderid
				kPid.setIdString(2, FolderToken.value);   // token
				kPid.setIdString(1, FolderToken.value);   // token
				ddo.setPidObject(kPid);

				// See if there are contents of the folder
				DKFolder list;
		
				// Children in the DKFolder item are added only after the folder exists and its pid
				// is set. Null entries are skipped.
				nid = ddo.dataId("DKFolder");
				if(nid != 0){
				   list = (DKFolder)ddo.getData(nid);
				   if(list != null && list.cardinality() > 0){
				    iter = list.createIterator();
				    dkDataObject obj;
				    short OType = 0;
				    while (iter.more())
				    { 
				      obj = (dkDataObject)iter.next();
				      if(obj != null){
					OType = obj.protocol();
					// Only DKDDOBase objects with protocol 5 or 1 are accepted. Anything else
					// raises usage error 400 after earlier children have already gone to
					// addObject.
					if((OType == 5 || OType == 1) &&
					    obj instanceof DKDDOBase){
					    	addObject(obj);	// add the child
					}else{
				    	throw new DKUsageError(
					 DKMessage.getMessage(400) + " :" + obj.getClass().getName(),
			           		400);
					}
				      }
				    }  // endwhile
				   }  // end if list
				}  // end nid
			}	

		return fdReturnCode;
	}

	/**************************************************************************
	* updateFolder
	*
	* @param  DKDDO ddo  - ddo with all folder attributes.
	*			  The folder id has to be set.
	* @param  DKEntityDefIP edef - All the folder attributes and properties 
	*					 are defined
	* @param  PResultRecordIP fResult - Structure to hold error or warning code.
	* @return 0 - success or no attributes set.
	*        non-zero - failure or warning for the FafRedefineFolderAttrs command.
	*
	* @see PDatastoreIP
	*
	***********************************************************************/
	private int updateFolder(DKDDO ddo, DKEntityDefIP edef, PResultRecordIP fResult) throws DKException, Exception {
		int	fdReturnCode = 0;
		PFolderIDStructIP Folder= new PFolderIDStructIP();  	// Folder to redefine

		// variables for iterating and getting data from the ddo
		short nid = 0;
		int id  = 0;
		String name = null;
		Object data = null;
	
		// Get the folder token and Id.
		DKPid kPid = ddo.getPidObject();
		// This relies on the pid layout that addFolder builds: index 2 is the token and index 0 is
		// the folder id. Index 1 is sent only as the name reported back on error.
		Folder.FolderToken = kPid.getIdString(2);  // token
		Folder.FolderID = kPid.getIdString(0);  // folderid
		String folderName = kPid.getIdString(1); // folderName
	

		// variables for iterating and getting data from the edef
		dkCollection attributes = edef.listAttrs();  
		dkIterator iter = attributes.createIterator();
		DKAttrDefIP ad = null;
	
		// The array has one slot per attribute definition, but attrCount counts only the filled
		// ones. For example, 5 definitions with 2 set in the ddo give an array of length 5, slots
		// 0 and 1 filled, and a count of 2 passed to the server.
		PRDefFolderAttrsIP	FolderAttrs[] = new PRDefFolderAttrsIP[(short)attributes.cardinality()]; 
		boolean FolderAttrFlag = false;  // only do define if some attr are set.
		short attrCount = 0;  

		iter.reset();
		// Check to see which attributes have been set.
		while (iter.more()) {
			// A fresh slot is made at the current index on every pass. When an attribute is
			// skipped, attrCount does not advance, so the next pass overwrites that slot.
			FolderAttrs[attrCount] = new PRDefFolderAttrsIP();
			ad = (DKAttrDefIP)iter.next();
			name = ad.getName();
			id = ad.getId();

			nid = ddo.dataId(name);
			if (nid > 0){
			  if ( (data = ddo.getData(nid)) != null )
			  {
				// Attribute ids map to server attribute codes. Index ids 9 and 10 are not
				// redefined here.
				switch(id)
				{
				  case 11:    // Folder Type
					FolderAttrs[attrCount].AttrID = 1024;
					FolderAttrs[attrCount].szAttrValue = data.toString();
					FolderAttrFlag = true;
					attrCount++;
				    break;

				  case 12:  // Folder create date
					FolderAttrs[attrCount].AttrID = 1008;
					FolderAttrs[attrCount].szAttrValue = data.toString();
					FolderAttrFlag = true; 
					attrCount++;
				    break;

				  case 13:  // Codepage
				    FolderAttrs[attrCount].AttrID = 1006;
				    FolderAttrs[attrCount].szAttrValue = data.toString();
					FolderAttrFlag = true;
					attrCount++;
				    break;

				  case 14:   // EmptyFolder
				    FolderAttrs[attrCount].AttrID = 1018;
				    FolderAttrs[attrCount].szAttrValue = data.toString();
					FolderAttrFlag = true;
					attrCount++;
				    break;

				  case 15:   // Security
				    FolderAttrs[attrCount].AttrID = 1053;
				    FolderAttrs[attrCount].szAttrValue = data.toString();
					FolderAttrFlag = true;
				    attrCount++;
				    break;

				  case 17:    // Description
				    FolderAttrs[attrCount].AttrID = 2003;
				    FolderAttrs[attrCount].szAttrValue = data.toString();
					FolderAttrFlag = true;
				    attrCount++;
				    break;

				  case 18:    // Userdata
				    FolderAttrs[attrCount].AttrID = 2012;
				    FolderAttrs[attrCount].szAttrValue = data.toString();
					FolderAttrFlag = true;
				    attrCount++;
				    break;
 
				  default:
				    break;
				} // endswitch
			  }
			}
		}

		// With nothing set, the server is not called and 0 is returned.
		if ( FolderAttrFlag )
		{
			fdReturnCode  = _IPServer.FafRedefineFolderAttrs(
					Folder,	  		// folder token structure
					attrCount,  		// Count of folder attrs to redefine
					FolderAttrs,	  	// Folder attributes redefine structure
					folderName,	  	// old folder Id, string to return for error
					null,	  	// handle character rule
					fResult);		// call result structure
		}	

		return fdReturnCode;
	}

	/**************************************************************************
	* deleteFolder  -  Function for deleting a folder
	*
	* @param  DKDDO ddo		ddo with all folder attributes
	*			The folder id has to be set.
	* @param  PResultRecordIP fResult  Structure to hold error or warning code.
	* @return 0 - success.
	*        non-zero - failure or warning for the FafDeleteFolder command.
	*
	* @see PDatastoreIP
	*
	***********************************************************************/
	private int deleteFolder(DKDDO ddo, PResultRecordIP fResult) throws DKException, Exception {
		int fdReturnCode = 0;
		PFolderIDStructIP Folder= new PFolderIDStructIP();  // Folder Structure
		PResultRecordIP cResult = new PResultRecordIP();
		int numDocs = 0;    // doc count; used to check if there are docs
		
		// Get the folder token and Id.
		DKPid kPid = ddo.getPidObject();
		Folder.FolderToken = kPid.getIdString(2);  // token
		Folder.FolderID = kPid.getIdString(0);  // folderid


		// See if there are documents in the folder. If so, throw an error
		fdReturnCode  = _IPServer.FafCountDocumentsAll( 
				Folder, 	// folder name
				false,	// Subfolder Flag 
				null,	// handle character string
				cResult);		// output


		// Counting uses its own result record, so fResult reflects only the delete. Subfolders are
		// not counted.
		numDocs = cResult.usCount1;
		// A folder that still holds documents is not deleted and raises usage error 1616. The
		// delete itself then includes subfolders.
		if (numDocs > 0) {
			String msg = DKMessageIP.getMessage(1616);
			throw new DKUsageError(msg, 1616);
		}

		fdReturnCode  = _IPServer.FafDeleteFolder(
				Folder, 		//  Folder Name
				true,		// Sub folder flag
				null,		// Handle_Char
				null,		// Replace_OldName
				fResult);		// output
		return fdReturnCode;
	}

/**************************************************************************
*
* Defines a document for the ddo, sets the resulting pid on the ddo and
* adds the XDO parts held in its DKParts collection.
*
* @param ddo - dkDDO
* @param edef - dkEntityDef
* @param fResult - Structure to hold error or warning code
* @return ReturnCode
*
***********************************************************************/
	private int addDoc(DKDDO ddo, DKEntityDefIP edef, PResultRecordIP fResult) throws DKException ,Exception {
		int	fdReturnCode = 0;
		PFolderIDStructIP Folder = new PFolderIDStructIP();  	// Folder to define in
		Folder.FolderID = null;
		Folder.FolderToken = "";

	// local variables and initialization for FafDefineDocument
	PReturnStringIP	szDocName = new PReturnStringIP();	// document name to define
	PDocStorageIP	 Storage = new PDocStorageIP(); // Tells where document is being stored
	short DocnameDup = 1;
	PDocAttrsIP 	DocAttrs = new PDocAttrsIP();
	boolean	DocAttrFlag = false;
	PReturnStringIP	szDocNumber = new PReturnStringIP();	// document number returned by the define
	szDocNumber.value = "";
	PResultRecordIP dResult = new PResultRecordIP();
	PReturnStringIP definedDocName = new PReturnStringIP();

	// Document Pid variables
	DKPidIP   kPid = null;

	// Gets the document pid.
	kPid = new  DKPidIP(8);
	kPid.setDatastoreType(datastoreType());
	kPid.setDatastoreName( datastoreName());
	kPid.setObjectType(ddo.getObjectType());

	// Gets the document file storage info.
	getDocDefineValues( ddo, kPid, Folder, szDocName, Storage, DocnameDup, DocAttrs, DocAttrFlag);
	DocAttrFlag = hasDocAttrs(DocAttrs);

	// Call the IP application interface for document define
	try{
	fdReturnCode  = _IPServer.FafDefineDocument(
			 	Folder,                 // folder to define document in
				szDocName.value,         // document name
				Storage,                // Document storage info
				DocnameDup,		// Allow Duplicate Name
				DocAttrs,                // Document attributes
				true ,          	// Auto Create folder
				DocAttrFlag,                // boolean - any attributes set
	  		 	(short) 0,		   // Document Store option
				null,
				null,
				null,
				null,
				fResult,		// Result Info
				szDocNumber);		// Doc_Number, string value to return to DDO

	}catch(Exception e){throw e;}
	// 1500 is accepted as success here, the same way addFolder accepts it.
	if ( fdReturnCode == 1500){fdReturnCode = 0;}
	// The document number goes into the pid only when the define reports returned values.
	// Otherwise index 0 of the pid is left unset.
	if ( fdReturnCode == 0 && fResult.usCount1 > 0 ){
		if ( fResult.pRetVals1 > 0  )
		{
			kPid.setIdString(0, szDocNumber.value); // set the doc id
			// Check for document name based on DS Doc Num
			fdReturnCode  = _IPServer.FafGetDefinedDocName(
					szDocNumber.value,		//  Doc number
					null,             //  Name Type
					dResult,              //  Result Info
					definedDocName);		//  Outbound Document name
			// A missing document name is not treated as an error
			if ( (fdReturnCode != 0 && fdReturnCode != 1500)
					 			||
				  	definedDocName.value == null) {
						// A failed lookup or a null name is turned into success with an empty
						// name, so the name lookup never fails the add.
						fdReturnCode = 0;
						definedDocName.value = "";
			}

				kPid.setIdString(1, definedDocName.value); // set the doc name
				ddo.setPidObject(kPid);
		}
	}

	if(fdReturnCode == 0){
			// For each dkParts, add them as a part
			short nid = 0;
			nid = ddo.dataId("DKParts");
			if(nid != 0){
			   DKParts dkp = (DKParts)ddo.getData(nid);
			   if(dkp != null){
				    dkIterator iter = dkp.createIterator();
				    dkDataObjectBase xdo;
				    DKPidXDOIP pid  = null;
				    PTempDocInfoIP TempInfo = new PTempDocInfoIP();
				    short partNumber = 1;  
				    while (iter.more())
				    {
					xdo = (dkDataObjectBase)iter.next();
					if(xdo != null){
					// Only protocol 12 objects that are dkXDO instances are accepted as parts.
					// Anything else raises usage error 400, after earlier parts may already have
					// been added.
					if(xdo.protocol() == 12 &&
					   xdo instanceof dkXDO){
							pid = (DKPidXDOIP)((dkXDO)xdo).getPidObject();
							pid.setPartId(partNumber);
							// non-content required parts
							if(((dkXDO)xdo).getAffiliatedType() == 128){
								pid.setDocId(szDocNumber.value);
								((dkXDO)xdo).setPidObject(pid);
								((dkXDO)xdo).add();   // add the part
								// After a part is added, the document pid clears index 0 and
								// carries the part number in index 4.
								kPid.setIdString(0, "");
								kPid.setIdString(4, Integer.toString(partNumber));
					       }
					    }else{
						throw new DKUsageError(
					   	DKMessage.getMessage(400) + " :" + xdo.getClass().getName(),
					   	400);
					    }
				     }
				   }  // endwhile
				   // The part references are dropped from the ddo only when the loop finishes. A
				   // DKUsageError leaves them in place.
				   dkp.deleteItemList(); // Delete the refs from DDO
			      }  // end if dkp
			   }  // end nid
			}  // end if f.r.c.

		// Set the pid on the ddo.
		ddo.setPidObject(kPid);
		return fdReturnCode;
	}

	private static final String copyright = "\n\nLicensed Materials - Property of Example Corp\nExample Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n"; //$NON-NLS-1$

	private static dkLog logger = DKLogAccessor.getInstance(DKDatastoreIP.class
			.getName());

	private boolean hasDocAttrs(PDocAttrsIP attrs) {
		return attrs.CodePage != null || attrs.ReceiveDate != null
				|| attrs.UserDate != null || attrs.FileDate != null
				|| attrs.szDocDesc != null || attrs.UserStatus != null
				|| attrs.TabCode != null || attrs.FormCode != null
				|| attrs.szUserData != null || attrs.szFormNumber != null
				|| attrs.szSecClass != null;
	}


	/**
	 *
	 * Method: copyDDO => copies an existing DKDDO to a new DKDDO
	 *
	 * @param ddo
	 *          the DKDDO to copy
	 * @return DKDDO the newly created copy of the one passed, or null if the
	 *         one passed is null
	 * @exception DKException
	 */
	public DKDDO copyDDO(DKDDO ddo) throws DKException, Exception {
		short dataLen = 0;
		short len, dLen, i, j;
		Object dObj = null;
		DKSequentialCollection dkColl = null;
		DKFolder folder = null;
		DKParts parts = null;

		if (ddo == null) { // nothing to copy
			return null;
		}

		DKDDO newDDO = new DKDDO(this, ""); //$NON-NLS-1$

		// The pid data is copied into a new DKPidIP, so the new DDO does not hold the source's pid
		// object.
		DKPid ppid = ddo.getPidObject();
		DKPidIP pid = new DKPidIP();
		pid.copyData(ppid);
		newDDO.setPidObject(pid);
		newDDO.setObjectType(ddo.getObjectType());

		// Copy metadata first!
		len = ddo.propertyCount();
		// DDO property and data indexes are 1-based, so loops run from 1 to the count inclusive.
		for (i = 1; i <= len; i++) {
			dObj = ddo.getProperty(i);
			newDDO.addProperty(ddo.getPropertyName(i), dObj);
		}

		dataLen = ddo.dataCount();
		// Copy actual data
		for (i = 1; i <= dataLen; i++) {
			dLen = ddo.dataPropertyCount(i);
			String propName = ddo.getDataName(i);
			// addData appends to newDDO, which starts empty, so the new item lands at index i and
			// addDataProperty(i, ...) writes to it. Data items must be added in source order for
			// this to hold.
			newDDO.addData(propName);
			for (j = 1; j <= dLen; j++) {
				String theProperty = ddo.getDataPropertyName(i, j);
				dObj = ddo.getDataProperty(i, j);
				newDDO.addDataProperty(i, theProperty, dObj);
			}

			Object theItem = ddo.getData(i);

			if (theItem instanceof dkCollection) {
				boolean bIsParts = false;
				dkColl = null;
				if (propName.equals("DKFolder")) { //$NON-NLS-1$
					dkColl = new DKFolder();
					folder = (DKFolder) dkColl;
					// Tracking stays off while the copied elements are added and is turned back on
					// after the loop.
					folder.setTracking(false);
				}
				else if (propName.equals("DKParts")) { //$NON-NLS-1$
					bIsParts = true;
					dkColl = new DKParts();
					parts = (DKParts) dkColl;
					parts.setTracking(false);
				}
				for (dkIterator iterator = ((dkCollection) theItem)
						.createIterator(); dkColl != null && iterator.more();) {
					dkDataObjectBase base = (dkDataObjectBase) iterator.next();
					// Nested DDOs are copied recursively, so the members of a folder or parts
					// collection get their own copies instead of being shared with the source.
					if (base.protocol() == 5) {
						// recursive call
						dObj = copyDDO((DKDDO) base);
					}
					else if (base.protocol() == 12) {
						DKBlobIP dkBlobObjAdd = (DKBlobIP) base;
						DKPidXDOIP dkTmpPid = (DKPidXDOIP) dkBlobObjAdd
								.getPidObject();
						// The blob gets a new pid restamped with this datastore's type and name,
						// so the copy belongs to this datastore whatever the source was.
						DKBlobIP dkBlobAdd = new DKBlobIP(dkBlobObjAdd);
						dkBlobAdd.setDatastore(this);
						DKPidXDOIP dkNewPid = new DKPidXDOIP();
						dkNewPid.copyData(dkTmpPid);
						dkNewPid.setDatastoreType(datastoreType());
						dkNewPid.setDatastoreName(datastoreName());
						dkBlobAdd.setPidObject(dkNewPid);
						dObj = dkBlobAdd;
					}
					// for any other protocol dObj keeps its previous value
					dkColl.addElement(dObj);
				}

				if (bIsParts == true) {
	            	((DKParts) dkColl).setTracking(true);
	            }
	            else if (dkColl != null) {
	            	((DKFolder) dkColl).setTracking(true);
	            }

				dObj = (dkColl != null) ? (Object) dkColl : theItem;
			}
			else if (theItem instanceof dkDataObjectBase) {
				dkDataObjectBase base = (dkDataObjectBase) theItem;
				Object dObjAdd = null;
				dObjAdd = copyDDO((DKDDO) base); // recursive call
				dObj = dObjAdd;
			}
			else if (theItem instanceof DKTime) {
				// The toString/valueOf round trip gives the copy its own DKTime object rather than
				// the source's instance. DKDate and DKTimestamp below do the same.
				DKTime timeObj = (DKTime) DKTime
						.valueOf(((DKTime) theItem).toString());
				DKTime dkTimeObj = timeObj;
				dObj = dkTimeObj;
			}
			else if (theItem instanceof DKDate) {
				DKDate dateObj = (DKDate) DKDate.valueOf(((DKDate) theItem)
						.toString());
				DKDate dkDateObj = dateObj;
				dObj = dkDateObj;
			}
			else if (theItem instanceof DKTimestamp) {
				DKTimestamp dkTimestampObj = (DKTimestamp) DKTimestamp
						.valueOf(((DKTimestamp) theItem).toString());
				DKTimestamp dTmpObj = dkTimestampObj;
				dObj = dTmpObj;
			}
			else {
				// Any other value is shared by reference with the source.
				dObj = theItem;
			}

			newDDO.setData(i, dObj);
		}

		return newDDO;
	}

	/**
	 * Method: updateDoc => redefines the document attributes found in the
	 * DKDDO. Return codes: 0 = OK
	 *
	 * @param ddo
	 * @param entityDef
	 * @param RC
	 * @exception DKException
	 * @return int
	 */
	private int updateDoc(DKDDO ddo, DKEntityDefIP entityDef,
			PResultRecordIP RC) throws DKException, Exception {
		int retC = 0;
		PDocIDStructIP doc = new PDocIDStructIP();
		PDocTimeIdIP tsInfo = new PDocTimeIdIP();
		PDocEventIP docEvent = new PDocEventIP();

		docEvent.EventCode = ""; //$NON-NLS-1$
		docEvent.fCreateEntry = false;
		docEvent.szEventDesc = ""; //$NON-NLS-1$
		docEvent.szEventData = ""; //$NON-NLS-1$

		DKPid pid = ddo.getPidObject();

		// Let's build the docId structure
		doc.DocID = pid.getIdString(0);
		doc.FolderID = pid.getIdString(2);
		doc.FolderToken = pid.getIdString(7);

		// time stamp info taken from the pid
		tsInfo.ReceiveDate = pid.getIdString(3);
		tsInfo.tsTimeChanged = pid.getIdString(6);

		// Now we will setup to loop over any attr in the datastore and
		// call the FafRedefineDocument to update them.

		short iEleCount = 0;

		dkCollection attrSet = entityDef.listAttrs();

		Object dtObj = null;

		String szDateD = "";

		// This first pass only counts attributes. The iterator is reset and walked again to fill
		// the array.
		dkIterator it = attrSet.createIterator();
		while (it.more()) {
			DKAttrDefIP attr = (DKAttrDefIP) it.next();
			iEleCount++;
		}

		// The array is sized for every attribute of the entity, but only the first ii entries get
		// filled. ii can never exceed iEleCount, since it grows at most once per attribute.
		PRDefDocAttrsIP[] docAttribs = new PRDefDocAttrsIP[iEleCount];

		boolean untilSup = false;
		short Id = 0;
		short iDataId = 0;

		int ii = 0;
		it.reset();
		while (it.more()) {
			// A fresh entry is placed at slot ii on each pass. If the attribute is skipped, ii
			// does not advance and the next attribute overwrites that slot.
			docAttribs[ii] = new PRDefDocAttrsIP();
			String name = "";
			dkAttrDef attr = (DKAttrDefIP) it.next();
			name = attr.getName();
			Id = attr.getId();
			iDataId = ddo.dataId(name);
			if (iDataId > 0) {
				dtObj = ddo.getData(iDataId);
				if (dtObj != null) {
					// Each supported entity attribute Id maps to one server attribute code. Other
					// Ids, missing data items and null values add nothing.
					switch (Id) {
					case 22:
						docAttribs[ii].AttrID = 1084;
						docAttribs[ii].szAttrValue = dtObj.toString();
						szDateD = dtObj.toString();
						untilSup = true;
						ii++;
						break;
					case 23:
						docAttribs[ii].AttrID = 1057;
						docAttribs[ii].szAttrValue = dtObj.toString();
						untilSup = true;
						ii++;
						break;
					case 24:
						docAttribs[ii].AttrID = 1145;
						docAttribs[ii].szAttrValue = dtObj.toString();
						untilSup = true;
						ii++;
						break;
					case 29:
						docAttribs[ii].AttrID = 1006;
						docAttribs[ii].szAttrValue = dtObj.toString();
						untilSup = true;
						ii++;
						break;
					case 30:
						docAttribs[ii].AttrID = 1041;
						docAttribs[ii].szAttrValue = dtObj.toString();
						untilSup = true;
						ii++;
						break;
					case 33:
						docAttribs[ii].AttrID = 1066;
						docAttribs[ii].szAttrValue = dtObj.toString();
						untilSup = true;
						ii++;
						break;
					case 34:
						docAttribs[ii].AttrID = 1022;
						docAttribs[ii].szAttrValue = dtObj.toString();
						untilSup = true;
						ii++;
						break;
					case 36:
						docAttribs[ii].AttrID = 2008;
						docAttribs[ii].szAttrValue = dtObj.toString();
						untilSup = true;
						ii++;
						break;
					case 38:
						docAttribs[ii].AttrID = 1025;
						docAttribs[ii].szAttrValue = dtObj.toString();
						untilSup = true;
						ii++;
						break;
					case 39:
						docAttribs[ii].AttrID = 2014;
						docAttribs[ii].szAttrValue = dtObj.toString();
						untilSup = true;
						ii++;
						break;
					case 40:
						docAttribs[ii].AttrID = 2012;
						docAttribs[ii].szAttrValue = dtObj.toString();
						untilSup = true;
						ii++;
						break;
					case 42:
						docAttribs[ii].AttrID = 1053;
						docAttribs[ii].szAttrValue = dtObj.toString();
						untilSup = true;
						ii++;
						break;
					default:
						break;
					}
				}
			}
		}

		short todo = (short) ii;
		boolean bcheckPending = false;

		// a 6-character DocID or a pending pid marks a pending document
		String tempDocID = doc.DocID;
		if (tempDocID != null && tempDocID.length() == 6) {
			bcheckPending = true;
		}
		else if ((pid.pidType()) == "DKPidIP") //$NON-NLS-1$
			bcheckPending = ((DKPidIP) pid).isPending();

		// Pending documents are never redefined, and the method then returns 0 without calling the
		// server.
		if (!bcheckPending) {
			// The server is called only when at least one attribute was mapped; otherwise 0 is
			// returned.
			if (untilSup != false) {
				retC = _IPServer.FafRedefineDocument(doc, tsInfo, todo,
						docAttribs, docEvent, null, RC);
				// Both 0 and 1500 count as success for updating the pid. The return code itself is
				// passed back unchanged.
				if ((retC == 0) || (retC == 1500)) {
					// set pid to the new receive date
					if (!szDateD.equals("")) //$NON-NLS-1$
						pid.setIdString(3, szDateD);
					ddo.setPidObject(pid);
				}
			}
		}

		return retC;
	}

	/**
	 * Method: deleteDoc => deletes the document, or the pending document.
	 * Return codes: 0 = OK
	 *
	 * @param ddo
	 * @param RC
	 * @exception DKException
	 * @return int
	 */
	private int deleteDoc(DKDDO ddo, PResultRecordIP RC) throws DKException,
			Exception {
		int retC = 0;
		PDocIDStructIP doc = new PDocIDStructIP();
		PDocTimeIdIP tsInfo = new PDocTimeIdIP();
		int psppFlag = 0;
		int instanceToUse = 3;
		// This comes from _docDelControl, which defaults to 2.
		int deleteControl = _docDelControl;

		DKPid pid = ddo.getPidObject();

		//let's build the docId structure
		doc.DocID = pid.getIdString(0);

		int iPendFlag;
		boolean bPendingCheck = false;

		// a 6-character DocID or a pending pid marks a pending document
		String tempDocID = doc.DocID;
		if (tempDocID != null && tempDocID.length() == 6) {
			bPendingCheck = true;
		}
		else if ((pid.pidType()) == "DKPidIP") //$NON-NLS-1$
			bPendingCheck = ((DKPidIP) pid).isPending();

		// A non-pending delete needs the folder, receive date, instance and change time from the
		// pid. A pending delete uses only the DocID.
		if (!bPendingCheck) {
			doc.FolderID = pid.getIdString(2);
			doc.FolderToken = pid.getIdString(7);
			tsInfo.ReceiveDate = pid.getIdString(3);
			String it = pid.getIdString(4);
			// An empty instance id at pid index 4 switches the instance selector from 3 to 2. The
			// id string is passed to the server either way.
			if (it.equals("")) //$NON-NLS-1$
				instanceToUse = 2;
			tsInfo.tsTimeChanged = pid.getIdString(6);

			retC = _IPServer.FafDeleteDocument(doc, tsInfo, instanceToUse, it,
					deleteControl, null, null, null, RC);
		}
		else {
			iPendFlag = 2;
			psppFlag = 1;
			retC = _IPServer.FafDeletePendDoc(doc.DocID, iPendFlag, psppFlag,
					null, RC);
		}

		return retC;
	}

	/**
	 * Method: getDocDefineValues => fills the pid, folder, storage and
	 * document attribute structures from the DKDDO
	 *
	 * @param ddo
	 * @param pid
	 * @param folder
	 * @param server_Name
	 * @param storage
	 * @param mimeType
	 * @param docAttribs
	 * @param forRetrieval
	 * @exception DKException
	 */
	private void getDocDefineValues(DKDDO ddo, DKPid pid,
			PFolderIDStructIP folder, PReturnStringIP server_Name,
			PDocStorageIP storage, int mimeType, PDocAttrsIP docAttribs,
			boolean forRetrieval) throws DKException, Exception {
		folder.FolderID = null;
		folder.FolderToken = ""; //$NON-NLS-1$
		boolean docFlag = false; // set when a document attribute is supplied
		DKEntityDefIP entityDef = (DKEntityDefIP) datastoreDef().getEntity(
			DK_IP_DOC);

		// All eight id strings are reset first, so no value from an earlier use of the pid
		// survives. The instance id starts at "0" and the others start empty.
		pid.setIdStringCount(8);
		pid.setIdString(0, ""); // DOCID //$NON-NLS-1$
		pid.setIdString(1, ""); // VERSION_ID //$NON-NLS-1$
		pid.setIdString(2, ""); // FOLDER_ID //$NON-NLS-1$
		pid.setIdString(7, ""); // FOLDER_TOKEN //$NON-NLS-1$
		pid.setIdString(3, ""); // PID_RECV_DATE //$NON-NLS-1$
		pid.setIdString(4, "0"); // INSTANCE_ID //$NON-NLS-1$
		pid.setIdString(5, ""); // SERVER_ID //$NON-NLS-1$
		pid.setIdString(6, ""); // PID_TIME_CHANGED //$NON-NLS-1$

		// Let's just reset all document attributes to a known initial condition
		docAttribs.CodePage = null;
		docAttribs.ReceiveDate = null;
		docAttribs.UserDate = null;
		docAttribs.FileDate = null;
		docAttribs.szDocDesc = null;
		docAttribs.UserStatus = null;
		docAttribs.TabCode = null;
		docAttribs.FormCode = null;
		docAttribs.szUserData = null;
		docAttribs.szFormNumber = null;
		docAttribs.szSecClass = null;

		if (ddo.dataId(DK_IP_ATTR_DOC_FLDID) != 0
				&& ddo.getDataByName(DK_IP_ATTR_DOC_FLDID) != null) {
			folder.FolderID = ddo.getDataByName(DK_IP_ATTR_DOC_FLDID).toString();
			pid.setIdString(2, new String(folder.FolderID));
		}

		if (ddo.dataId(DK_IP_ATTR_DOC_FLDTKN) != 0
				&& ddo.getDataByName(DK_IP_ATTR_DOC_FLDTKN) != null) {
			folder.FolderToken = ddo.getDataByName(DK_IP_ATTR_DOC_FLDTKN).toString();
			pid.setIdString(7, new String(folder.FolderToken));
		}

		// At least one of folder id or folder token must come from the DDO. FolderToken starts as
		// "", so an absent or empty token with no folder id throws usage error 417.
		if (folder.FolderID == null
				&& folder.FolderToken.equals("")) { //$NON-NLS-1$
			DKUsageError err = new DKUsageError(DKMessage.getMessage(417),
					417);
			throw err;
		}

		// Ok, now we simply build the 'PDocStorageIP
		DKStorageManageInfoIP theInfo = (DKStorageManageInfoIP) getExtension("DKStorageManageInfoIP"); //$NON-NLS-1$
		// Storage settings come from the DKStorageManageInfoIP extension when one is set,
		// otherwise from a new default instance.
		if (theInfo == null)
			theInfo = new com.ibm.mm.sdk.common.DKStorageManageInfoIP();
		storage.szCollName = theInfo.getCollectionName();
		// Retention is sent as decimal text, so 30 becomes "30".
		storage.RetPer = new Integer(theInfo.getRetention()).toString();
		storage.szMgmtCl = theInfo.getManagementClass();
		storage.szStgClass = theInfo.getStorageClass();
		storage.szStoreSite = theInfo.getStoreSite();

		// Document information from DDO
		dkCollection attrSet = entityDef.listAttrs();
		dkIterator it = attrSet.createIterator();
		while (it.more()) {
			dkAttrDef attr = (DKAttrDefIP) it.next();
			String name = attr.getName();
			short Id = attr.getId();
			short iDataId = ddo.dataId(name);
			if (iDataId > 0) {
				Object dtObj = ddo.getData(iDataId);
				if (dtObj != null) {
					switch (Id) {
					case 22:
						docAttribs.ReceiveDate = dtObj.toString();
						docFlag = true;
						break;
					case 23:
						docAttribs.TabCode = dtObj.toString();
						docFlag = true;
						break;
					case 24:
						docAttribs.UserStatus = dtObj.toString();
						docFlag = true;
						break;
					case 27:
						// a collection name from the extension takes precedence
						if (storage.szCollName != null
								&& !storage.szCollName.equals("")) //$NON-NLS-1$
							break;
						storage.szCollName = dtObj.toString();
						break;
					case 28:
						// The number is parsed and discarded, so nothing is stored. A value that
						// is not an integer still throws NumberFormatException.
						new Integer(dtObj.toString()).intValue();
						break;
					case 29:
						docAttribs.CodePage = dtObj.toString();
						docFlag = true;
						break;
					case 30:
						// This is parsed as a short and discarded, so values outside -32768..32767
						// throw as well.
						new Short(dtObj.toString()).shortValue();
						break;
					case 33:
						docAttribs.UserDate = dtObj.toString();
						docFlag = true;
						break;
					case 34:
						docAttribs.FileDate = dtObj.toString();
						docFlag = true;
						break;
					case 36:
						docAttribs.szDocDesc = dtObj.toString();
						docFlag = true;
						break;
					case 38:
						docAttribs.FormCode = dtObj.toString();
						docFlag = true;
						break;
					case 39:
						docAttribs.szFormNumber = dtObj.toString();
						docFlag = true;
						break;
					case 40:
						docAttribs.szUserData = dtObj.toString();
						docFlag = true;
						break;
					case 41:
						// a store site from the extension takes precedence
						if (storage.szStoreSite != null
								&& !storage.szStoreSite.equals("")) //$NON-NLS-1$
							break;
						storage.szStoreSite = dtObj.toString();
						break;
					case 42:
						docAttribs.szSecClass = dtObj.toString();
						docFlag = true;
						break;
					default:
						break;
					}
				}
			}
		}

		// The reported server name is the store site after any override from the DDO's attribute
		// 41.
		server_Name.value = storage.szStoreSite;
	}
}
