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
}
